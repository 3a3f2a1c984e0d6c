/*
 * Registers the menu bar actions. New, open, save, save as and close delegate to DocumentManager,
 * and two toggles show or hide the banner and the status bar. Home and local food switch the right
 * panel's page, and exit saves the window state and configuration before ending the process.
 * updateActions enables save, save as and close only while a book is open.
 */
package actions;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.DocumentManager;
import manager.ManagerCenter;

import ui.RightPanel;
import ui.dialog.CBDialog;

/**
 * 菜单栏：文件操作、退出、横幅和状态栏的显示、主页和本地美食
 */
public class MenuBar implements IAction {
	private ManagerCenter center;
	private Action saveBook, saveAsBook, closeBook;

	public MenuBar(final ManagerCenter center) {
		this.center = center;
		IAction.create("newBook", 'N', new AbstractAction("新建(N)") {
			public void actionPerformed(ActionEvent e) {
				center.getDocumentManager().createBook();
			}
		});
		IAction.create("openBook", 'O', new AbstractAction("打开(O)") {
			public void actionPerformed(ActionEvent e) {
				center.getDocumentManager().openBook();
			}
		});
		saveBook = IAction.create("saveBook", 'S', new AbstractAction("保存(S)") {
			public void actionPerformed(ActionEvent e) {
				center.getDocumentManager().saveBook();
			}
		});
		saveAsBook = IAction.create("saveAsBook", 'A', new AbstractAction("另存为(A)") {
			public void actionPerformed(ActionEvent e) {
				center.getDocumentManager().saveAsBook();
			}
		});
		closeBook = IAction.create("closeBook", 'C', new AbstractAction("关闭(C)") {
			public void actionPerformed(ActionEvent e) {
				center.getDocumentManager().closeBook();
			}
		});
		IAction.create("exit", 'X', new AbstractAction("退出(X)") {
			public void actionPerformed(ActionEvent e) {
				exit();
			}
		});
		IAction.create("bannerShow", 'B', new AbstractAction("横幅(B)") {
			public void actionPerformed(ActionEvent e) {
				// Passing this lets setShow read the toggle's own SELECTED_KEY.
				setShow("bannerBox", this);
			}
		}).putValue(Action.SELECTED_KEY, Boolean.TRUE);
		IAction.create("statusBarShow", 'S', new AbstractAction("状态栏(S)") {
			public void actionPerformed(ActionEvent e) {
				setShow("statusBar", this);
			}
		}).putValue(Action.SELECTED_KEY, Boolean.TRUE);
		IAction.create("home", 'H', new AbstractAction("主页(H)") {
			public void actionPerformed(ActionEvent e) {
				RightPanel rp = (RightPanel) center.getComponentManager().get("rightPanel");
				if (rp != null)
					rp.goHomePanel();
			}
		});
		IAction.create("culture", 'C', new AbstractAction("本地美食(C)") {
			public void actionPerformed(ActionEvent e) {
				RightPanel rp = (RightPanel) center.getComponentManager().get("rightPanel");
				if (rp != null)
					rp.goCulturePanel();
			}
		});
	}

	/**
	 * 按切换动作的选中状态（菜单项已先改好）显示或隐藏组件
	 */
	private void setShow(String name, Action action) {
		Component c = center.getComponentManager().get(name);
		if (c != null)
			c.setVisible(Boolean.TRUE.equals(action.getValue(Action.SELECTED_KEY)));
	}

	/**
	 * 退出：文件有更改时先提示保存（同 closeBook），再保存界面状态和配置
	 */
	private void exit() {
		DocumentManager doc = center.getDocumentManager();
		// The prompt appears only when a book is open and marked modified; otherwise exit goes
		// straight to saving the UI state.
		if (doc.getBook() != null && doc.isModify()) {
			int result = CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "是否保存", "文件已有更动，是否保存",
					"dialogIcon/question.png", 4);
			// A result of 0 cancels the exit entirely and 2 saves first; any other result exits
			// without saving.
			if (result == 0)
				return;
			if (result == 2)
				doc.saveBook();
		}
		// UI state and configuration are written before System.exit, since nothing after that call
		// runs.
		center.getComponentManager().saveUI();
		center.getConfigManager().save(center.getComponentManager().getFrame());
		System.exit(0);
	}

	public void updateActions() {
		boolean hasBook = center.getDocumentManager().getBook() != null;
		saveBook.setEnabled(hasBook);
		saveAsBook.setEnabled(hasBook);
		closeBook.setEnabled(hasBook);
	}
}
