/*
 * Registers the "about" action, which is always enabled, under that name in ActionManager.
 * Triggering it constructs the about dialog from ui.dialog.about with the shared ManagerCenter.
 */
package actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.ActionManager;
import manager.ManagerCenter;

/**
 * 关于：打开关于对话框
 */
public class AboutDialog implements IAction {
	private ManagerCenter center;

	public AboutDialog(final ManagerCenter center) {
		this.center = center;
		Action about = new AbstractAction("关于(A)") {
			public void actionPerformed(ActionEvent e) {
				new ui.dialog.about.AboutDialog(center);
			}
		};
		// The mnemonic is stored as an int key code: 'A' casts to 65, matching the "(A)" in the
		// label.
		about.putValue(Action.MNEMONIC_KEY, (int) 'A');
		ActionManager.createAction("about", about);
	}

	/**
	 * 关于总是可用
	 */
	public void updateActions() {
	}
}
