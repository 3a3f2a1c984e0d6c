/*
 * Creates three toggle actions for the control bar: showing the type list, showing the dish list,
 * and locking the recipe book. Both list toggles ask the main panel to re-layout its split pane,
 * and the type-list toggle first shows or hides listPanel by its own selected flag. The lock
 * toggle switches the shared mode flag between VIEW and EDIT, asking for the book's password first
 * when one is set. updateActions re-syncs the lock's selected and enabled state from the current
 * mode and the open book.
 */
package actions;

import entity.Book;

import images.ImageLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.ActionManager;
import manager.ManagerCenter;
import manager.ModeFlag;

import ui.MainPanel;
import ui.dialog.password.PasswordDialog;

/**
 * 控制栏：类型列表、菜品列表的显示切换，锁定/解锁菜谱
 */
public class ControlBar implements IAction {
	private ManagerCenter center;
	private Action lock;

	public ControlBar(final ManagerCenter center) {
		this.center = center;
		create("listPanelShow", "类型列表", "controlBar/listPanelShow.gif", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				Component list = center.getComponentManager().get("listPanel");
				if (list != null)
					list.setVisible(Boolean.TRUE.equals(getValue(Action.SELECTED_KEY)));
				updateSplitPane();
			}
		});
		create("cookListPanelShow", "菜品列表", "controlBar/cookListPanelShow.gif", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				updateSplitPane();
			}
		});
		lock = create("lock", "锁定", "controlBar/lock.gif", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				switchLock();
			}
		});
	}

	/**
	 * 切换按钮：SELECTED_KEY 一开始就是 Boolean（MainPanel.updateSplitPane 和 ControlBarButton 要读）
	 */
	private Action create(String name, String text, String icon, Action action) {
		action.putValue(Action.NAME, text);
		action.putValue(Action.SHORT_DESCRIPTION, text);
		action.putValue(Action.SMALL_ICON, ImageLoader.getIcon(icon));
		action.putValue(Action.SELECTED_KEY, Boolean.TRUE);
		ActionManager.createAction(name, action);
		return action;
	}

	private void updateSplitPane() {
		MainPanel mainPanel = (MainPanel) center.getComponentManager().get("mainPanel");
		if (mainPanel != null)
			mainPanel.updateSplitPane();
	}

	/**
	 * 浏览 -> 编辑（有密码时先验证），编辑 -> 浏览
	 */
	private void switchLock() {
		Book book = center.getDocumentManager().getBook();
		// Without an open book there is nothing to lock, so the mode is left untouched.
		if (book == null)
			return;
		if (center.getCurrentModeFlag() == ModeFlag.EDIT) {
			center.setCurrentModeFlag(ModeFlag.VIEW);
		} else if (center.getCurrentModeFlag() == ModeFlag.VIEW) {
			String password = book.getPassword();
			// A null or empty password skips the dialog. When a password is set, EDIT is entered
			// only if validatePassword returns true.
			if (password != null && !password.equals("") && !new PasswordDialog(center).validatePassword()) {
				// 密码错误或取消：仍为锁定
				lock.putValue(Action.SELECTED_KEY, Boolean.TRUE);
				return;
			}
			center.setCurrentModeFlag(ModeFlag.EDIT);
		}
		// The refresh lets updateActions reset the lock's selected flag from the new mode: EDIT
		// gives false, VIEW gives true.
		center.updateAll();
	}

	public void updateActions() {
		// Selected means locked, so any mode other than EDIT shows the lock as on.
		lock.putValue(Action.SELECTED_KEY, center.getCurrentModeFlag() != ModeFlag.EDIT);
		lock.setEnabled(center.getDocumentManager().getBook() != null);
	}
}
