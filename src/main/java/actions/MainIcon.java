/*
 * Registers the main icon action, which opens a modal dialog holding a MainIconPanel. It also
 * registers three actions that forward to that panel while it is registered as "mainIcon". When
 * the modal dialog returns, that entry is removed from the component manager, so the forwarding
 * actions do nothing once the dialog is gone.
 */
package actions;

import images.ImageLoader;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.ManagerCenter;

import ui.container.MainIconPanel;
import ui.dialog.CBDialog;

/**
 * 主图标：打开“竹邑食坊”对话框，及其中的更新手记、作者留言、关于
 */
public class MainIcon implements IAction {
	private ManagerCenter center;

	public MainIcon(final ManagerCenter center) {
		this.center = center;
		// A mnemonic of 0 means none. This action has no text, so its icon and tooltip are set
		// just below.
		Action mainIcon = IAction.create("mainIcon", 0, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showDialog();
			}
		});
		mainIcon.putValue(Action.SMALL_ICON, ImageLoader.getIcon("mainIcon.png"));
		mainIcon.putValue(Action.SHORT_DESCRIPTION, "竹邑食坊");
		IAction.create("update", 'U', new AbstractAction("更新手记(U)") {
			public void actionPerformed(ActionEvent e) {
				MainIconPanel panel = getPanel();
				if (panel != null)
					panel.doUpdate();
			}
		});
		IAction.create("author", 'W', new AbstractAction("作者留言(W)") {
			public void actionPerformed(ActionEvent e) {
				MainIconPanel panel = getPanel();
				if (panel != null)
					panel.doAuthor();
			}
		});
		IAction.create("intro", 0, new AbstractAction("关于") {
			public void actionPerformed(ActionEvent e) {
				MainIconPanel panel = getPanel();
				if (panel != null)
					panel.doIntro();
			}
		});
	}

	private MainIconPanel getPanel() {
		return (MainIconPanel) center.getComponentManager().get("mainIcon");
	}

	private void showDialog() {
		CBDialog dlg = new CBDialog();
		dlg.setTitle("竹邑食坊");
		dlg.setModal(true);
		dlg.setResizable(false);
		dlg.setContentPane(new MainIconPanel(center, dlg));
		dlg.pack();
		dlg.setLocationRelativeTo(center.getComponentManager().getFrame());
		// setVisible blocks until the modal dialog closes, so the removal below runs only
		// afterwards.
		dlg.setVisible(true);
		// 模态对话框已关闭（“关于”用 dispose 关闭时面板不会自己注销）
		center.getComponentManager().remove("mainIcon");
	}

	/**
	 * 这些动作总是可用（面板的按钮在面板注册前就已创建）
	 */
	public void updateActions() {
	}
}
