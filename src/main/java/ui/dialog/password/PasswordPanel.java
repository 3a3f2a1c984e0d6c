/*
 * This panel is the content of the password dialog. It has two password fields and done and cancel
 * buttons taken from ActionManager. While open, it registers itself as the component manager's
 * dialog panel. done checks that both entries agree and equal the book's stored password, and on
 * success it closes the dialog. cancel closes the dialog and records that the user only wanted to
 * leave, which the owning dialog reads through isOnlyExit.
 */
package ui.dialog.password;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.UIHelper;
import ui.dialog.CBDialog;
import ui.dialog.IDialogAction;

public class PasswordPanel extends JPanel implements IDialogAction {
	private ManagerCenter center;
	private ActionManager actManager;
	
	private JDialog dlg;
	private JPasswordField tfPassword1;
	private JPasswordField tfPassword2;
	/**
	 * This stays null until cancel sets it to true; a null value means the dialog was not
	 * cancelled.
	 */
	private Boolean onlyExit;
	
	public PasswordPanel(ManagerCenter center, JDialog dlg) {
		this.center = center;
		this.dlg = dlg;
		initUI();
		registerUI();
	}
	
	@Override
	public void initUI() {
		this.setLayout(new BorderLayout());
		this.setBackground(UIHelper.dialogBg);
		
		initCenter();
		initBottomButtons();
	}
	
	@Override
	public void registerUI() {
		// The registration is undone only when the window is closed from its title bar; done and
		// cancel dispose the dialog without clearing it here.
		center.getComponentManager().setDialogPanel(this);
		dlg.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
				center.getComponentManager().setDialogPanel(null);
			}
		});
	}
	
	private void initCenter() {
		JPanel pa = new JPanel(new FlowLayout(FlowLayout.CENTER));
		pa.setOpaque(false);
		pa.setPreferredSize(new Dimension(300, 120));
		pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pa.add(UIHelper.getTextComponent("输入密码(P)", 'P', tfPassword1 = new JPasswordField(), 250, 38));
		pa.add(UIHelper.getTextComponent("再次输入密码以确认(A)", 'A', tfPassword2 = new JPasswordField(), 250, 38));
		this.add(pa, BorderLayout.CENTER);
	}
	
	private void initBottomButtons() {
		JPanel pa = UIHelper.getButtonPanel();
		pa.add(UIHelper.getButton(ActionManager.get("done"), 80, 25));
		pa.add(UIHelper.getButton(ActionManager.get("cancel"), 80, 25));
		this.add(pa, BorderLayout.SOUTH);
	}
	
	/**
	 * The two entries must first match in length and then character by character, and only then is
	 * the text compared with the book's password. For example, "abc" and "abd" fail on the third
	 * character before the book is consulted, and an empty pair passes the match only if the
	 * stored password is also empty.
	 */
	public boolean vaildatePassword() {
		String password = center.getDocumentManager().getBook().getPassword();
		if(tfPassword1.getPassword().length==tfPassword2.getPassword().length) {
			for(int i=0; i<tfPassword1.getPassword().length; i++)
				if(tfPassword1.getPassword()[i]!=tfPassword2.getPassword()[i])
					return false;
			return password.equals(new String(tfPassword1.getPassword()));
		}
		return false;
	}

	public Boolean isOnlyExit() {
		return onlyExit;
	}

	@Override
	public void done() {
		if(vaildatePassword())
			dlg.dispose();
		else {
			// On a mismatch, a warning is shown and both fields are emptied so the user starts
			// over from the first field.
			CBDialog.showMessageDialog(dlg.getContentPane(), "错误", "密码输入错误！", "dialogIcon/warning.png", 1);
			tfPassword1.setText("");
			tfPassword2.setText("");
			tfPassword1.requestFocus();
			tfPassword1.setFocusable(true);
		}
	}

	@Override
	public void apply() {}

	@Override
	public void cancel() {
		// The flag is set before dispose so that validatePassword sees the cancellation once the
		// modal dialog returns.
		onlyExit = true;
		dlg.dispose();
	}
}
