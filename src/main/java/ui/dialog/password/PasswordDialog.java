/*
 * A modal dialog that asks for the open book's password by showing a PasswordPanel. Callers
 * construct it, wait while it is shown, and then call validatePassword to get the outcome.
 */
package ui.dialog.password;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

public class PasswordDialog extends CBDialog {
	private ManagerCenter center;
	private PasswordPanel paPassword;

	public PasswordDialog(ManagerCenter center) {
		this.center = center;
		initDialog();
	}
	
	private void initDialog() {
		this.setTitle("密码");
		this.setResizable(false);
		this.setModal(true);
		
		this.setContentPane(paPassword = new PasswordPanel(center, this));
		
		this.pack();
		this.setLocationRelativeTo(center.getComponentManager().getFrame());
		this.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
				validatePassword();
			}
		});
		// The dialog is modal, so this call, and with it the constructor, blocks until the dialog
		// is disposed.
		this.setVisible(true);
	}

	/**
	 * 验证密码
	 */
	public boolean validatePassword() {
		// A non-null onlyExit is set only by cancel and makes this return false; otherwise the
		// typed passwords decide the result.
		if(paPassword.isOnlyExit()!=null)
			return !paPassword.isOnlyExit();
		else
			return paPassword.vaildatePassword();
	}
	
}
