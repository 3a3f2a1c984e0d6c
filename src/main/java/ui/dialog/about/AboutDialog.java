/*
 * Shows a modal about box with the program icon, the bold program name and a one-line description,
 * plus a close button that disposes it. The constructor builds the whole box and then blocks in
 * setVisible, so callers get control back only after the user closes it.
 */
package ui.dialog.about;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager.ManagerCenter;

import ui.UIHelper;
import ui.dialog.CBDialog;

/**
 * 关于对话框：程序名称和说明
 */
public class AboutDialog extends CBDialog {
	/**
	 * Used only to find the main frame that the box is centered over.
	 */
	private ManagerCenter center;

	public AboutDialog(ManagerCenter center) {
		this.center = center;
		initDialog();
	}

	private void initDialog() {
		setTitle("关于");
		setResizable(false);
		setModal(true);

		// Icon on the west, the two text lines in the center and the button row in the south; the
		// border has no bottom inset.
		JPanel pa = new JPanel(new BorderLayout(15, 10));
		pa.setBackground(UIHelper.dialogBg);
		pa.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 15));
		pa.add(new JLabel(ImageLoader.getIcon("mainIcon.png")), BorderLayout.WEST);
		JPanel paText = new JPanel(new GridLayout(2, 1, 5, 5));
		paText.setOpaque(false);
		JLabel lblName = new JLabel("竹邑食坊");
		lblName.setFont(UIHelper.st14.deriveFont(Font.BOLD));
		lblName.setForeground(UIHelper.frameColor);
		paText.add(lblName);
		JLabel lblIntro = new JLabel("菜谱管理程序");
		lblIntro.setFont(UIHelper.st12);
		paText.add(lblIntro);
		pa.add(paText, BorderLayout.CENTER);

		JPanel paButtons = UIHelper.getButtonPanel();
		JButton btnClose = UIHelper.getButton("关闭(C)", 'C', 80, 25);
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		paButtons.add(btnClose);
		pa.add(paButtons, BorderLayout.SOUTH);

		setContentPane(pa);
		// pack must run before setLocationRelativeTo so the final size is known when centering
		// over the frame.
		pack();
		setLocationRelativeTo(center.getComponentManager().getFrame());
		// 模态对话框，setVisible 在关闭前不返回
		setVisible(true);
	}
}
