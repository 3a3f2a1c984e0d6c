/*
 * Base dialog with DISPOSE_ON_CLOSE, the shared dialog background and the program icon, plus a
 * static builder for modal message boxes. showMessageDialog blocks in setVisible until a button or
 * the window closes the dialog. Each button stores its value in result and disposes the dialog,
 * and the method then returns result.
 */
package ui.dialog;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.UIHelper;

/**
 * 程序的对话框基类，并提供消息对话框
 */
public class CBDialog extends JDialog {
	/**
	 * result defaults to 0, so closing the window without a button returns 0.
	 */
	private int result;

	public CBDialog() {
		// 关闭窗口时释放对话框，这样各面板在 windowClosed 中注销自己
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setBackground(UIHelper.dialogBg);
		setIconImage(ImageLoader.get("mainIcon.png"));
	}

	/**
	 * 模态消息对话框
	 * 
	 * @param icon 图片名，null 为无图标
	 * @param type 1：确定；4：是/否/取消，返回 2/1/0；5：是/否，返回 1/0。关闭窗口返回 0
	 */
	public static int showMessageDialog(Component parent, String title, String message, String icon, int type) {
		final CBDialog dlg = new CBDialog();
		dlg.setTitle(title);
		// Being modal makes setVisible block, so result is read only after the dialog is gone.
		dlg.setModal(true);
		dlg.setResizable(false);
		JPanel pa = new JPanel(new BorderLayout(10, 10));
		pa.setBackground(UIHelper.dialogBg);
		pa.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 15));
		JLabel lbl = new JLabel(message);
		lbl.setFont(UIHelper.st12);
		if (icon != null)
			lbl.setIcon(ImageLoader.getIcon(icon));
		pa.add(lbl, BorderLayout.CENTER);
		JPanel paButtons = UIHelper.getButtonPanel();
		if (type == 1) {
			paButtons.add(getResultButton(dlg, "确定", 1));
		} else if (type == 4) {
			paButtons.add(getResultButton(dlg, "是(Y)", 2));
			paButtons.add(getResultButton(dlg, "否(N)", 1));
			paButtons.add(getResultButton(dlg, "取消", 0));
		} else {
			paButtons.add(getResultButton(dlg, "是(Y)", 1));
			paButtons.add(getResultButton(dlg, "否(N)", 0));
		}
		pa.add(paButtons, BorderLayout.SOUTH);
		dlg.setContentPane(pa);
		dlg.pack();
		dlg.setLocationRelativeTo(parent);
		dlg.setVisible(true);
		return dlg.result;
	}

	private static JButton getResultButton(final CBDialog dlg, String text, final int value) {
		// The mnemonic is the character after the first '('. "是(Y)" gives 'Y', which is 89 as an
		// int; "确定" has no '(' and gives -1.
		int mnemonic = text.indexOf('(') == -1 ? -1 : text.charAt(text.indexOf('(') + 1);
		JButton btn = UIHelper.getButton(text, mnemonic, 70, 25);
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// result is set before dispose so the blocked caller reads the clicked value.
				dlg.result = value;
				dlg.dispose();
			}
		});
		return btn;
	}
}
