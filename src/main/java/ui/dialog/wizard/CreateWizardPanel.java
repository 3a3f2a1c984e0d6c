/*
 * Drives the four-page recipe creation wizard. It shows one page at a time under a DialogBanner
 * whose text comes from that page's getDescString, and doNext and doPrev move between pages. It
 * registers itself with the component manager as the dialog panel and as "wizardPanel", and
 * removes both when the dialog closes. done has every page save into one new Book, installs that
 * book as the current document and switches to editing.
 */
package ui.dialog.wizard;

import entity.Book;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.StatusBar;
import ui.UIHelper;
import ui.dialog.IDialogAction;

/**
 * 菜谱创建/设置向导
 * <br>将含菜谱相关信息的设置放在了一个panel中实现，此panel也作为管理点，
 * 作为IDialogAction的引用被加入到component中
 * 
 * @see IDialogAction
 * @see AbstractBasePanel
 * @see ActionManager
 * 
 */
public class CreateWizardPanel extends JPanel implements IDialogAction {
	
	// 固定面板数量
	private static final int PANELTOTAL = 4;
	
	private ActionManager actManager;
	private JDialog dlg;
	private ManagerCenter center;
	
	private int currentStep;
	private AbstractBasePanel[] panels = new AbstractBasePanel[PANELTOTAL];
	
	private DialogBanner banner;
	private JPanel paCenter;
	
	/**
	 * 构造方法
	 */
	public CreateWizardPanel(ManagerCenter center, JDialog dlg) {
		this.center = center;
		this.actManager = center.getActionManager();
		this.dlg = dlg;
		// The pages must exist before initUI, because initCenter reads panels[currentStep]. initUI
		// must in turn run before updatePanel, which needs paCenter and banner.
		panels[0] = new BookInformationPanel(center);
		panels[1] = new TypePanel(center, this.dlg);
		panels[2] = new ImageSavePanel(center);
		panels[3] = new WatermarkPanel(center);
		initUI();
		registerUI();
		updatePanel();
	}

	public void initUI() {
		setLayout(new BorderLayout());
		initTop();
		initCenter();
		initBottom();
	}
	
	public void registerUI() {
		center.getComponentManager().setDialogPanel(this);	// 作为管理点注入到Component里
		center.getComponentManager().put("wizardPanel", this);
		dlg.addWindowListener(new WindowAdapter() {
		    // 窗口关闭时移除注册的引用
		    public void windowClosed(WindowEvent e) {
				center.getComponentManager().setDialogPanel(null);
				center.getComponentManager().remove("wizardPanel");
		    }
		});
	}
	
	/**
	 * 作为banner的说明
	 */
	private void initTop() {
		banner = new DialogBanner();
		banner.setTitle("菜谱文件创建向导");
		add(banner, BorderLayout.NORTH);
	}
	
	/**
	 * 默认的主体构架
	 */
	private void initCenter() {
		paCenter = new JPanel(new BorderLayout());
		paCenter.add(panels[currentStep], BorderLayout.CENTER);
		add(paCenter);
		banner.setText(panels[currentStep].getDescString());
	}

	private void initBottom() {
		JPanel paButtons = UIHelper.getButtonPanel();
		// The buttons share named actions from ActionManager, and updateAction toggles their
		// enabled state as the step changes.
		paButtons.add(UIHelper.getButton(ActionManager.get("prev"), 80, 25));
		paButtons.add(UIHelper.getButton(ActionManager.get("next"), 80, 25));
		paButtons.add(UIHelper.getButton(ActionManager.get("done"), 80, 25));
		paButtons.add(UIHelper.getLableSepar(25));
		paButtons.add(UIHelper.getButton(ActionManager.get("cancel"), 80, 25));
		add(paButtons, BorderLayout.SOUTH);
	}

	/**
	 * 下一项
	 */
	public void doNext() {
		// The last index is 3. From step 2 the wizard advances to 3, and at step 3 nothing
		// happens; updateAction disables next under the same test.
		if (currentStep <= 2) {
			currentStep++;
			banner.setText(panels[currentStep].getDescString());
			updatePanel();
		}
	}
	
	/**
	 * 上一项
	 */
	public void doPrev() {
		if (currentStep > 0) {
			currentStep--;
			banner.setText(panels[currentStep].getDescString());
			updatePanel();
		}
	}
	
	/**
	 * 设置完毕后的操作: 设置book的信息，将主界面切换到EditPanel中
	 */
	public void done() {
		// The pages save in array order into the same Book, so a field set by two pages would keep
		// the later value.
		Book book = new Book();
		//让每个分支(子类)去完成自己的book信息设置
		for (AbstractBasePanel abp : panels) abp.save(book);
		center.getDocumentManager().setBook(book);	// 将book在documentManager中设置
		center.getDocumentManager().setFileName(null);	// 新菜谱还没有文件名，保存时另存为
		center.getDataManager().updateTypeListModel(book.getTypes());	 	
		center.switchEdit();	//切换至编辑面板
		// dispose fires windowClosed, so the listener added in registerUI removes this panel from
		// the component manager.
		dlg.dispose();
		center.setMessage("准备就绪");
		((StatusBar) center.getComponentManager().get("statusBar")).updatePanel();
	}
	
	/**
	 * 应用
	 */
	public void apply() {}
	
	/**
	 * 取消
	 * <br>dlg消失
	 */
	public void cancel() {
		dlg.dispose();
	}
	
	/**
	 * 更新向导Actions的状态
	 */
	public void updateAction() {
		ActionManager.get("next").setEnabled(currentStep <= 2);
		ActionManager.get("prev").setEnabled(currentStep > 0);
	}

	/**
	 * 更新中心显示面板
	 */
	public void updatePanel() {
		// The centre is cleared and the current page added back. updateUI then re-renders it, and
		// updateAction refreshes prev and next.
		paCenter.removeAll();
		paCenter.add(panels[currentStep]);
		paCenter.updateUI();
		updateAction();
	}
}
