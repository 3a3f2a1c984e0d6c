/*
 * Opens a modal image picker placed over the window that holds the target image box; the
 * ImagePanel inside writes the chosen, scaled image into that box before the dialog closes.
 */
package ui.dialog.image;

import javax.swing.SwingUtilities;

import manager.ManagerCenter;

import ui.control.ImageBox;
import ui.dialog.CBDialog;

/**
 * 选择图片对话框：选中的图片缩放后放入目标图片框
 */
public class ImageDialog extends CBDialog {
	private ManagerCenter center;
	private ImageBox target;

	public ImageDialog(ManagerCenter center, ImageBox target) {
		this.center = center;
		this.target = target;
		initDialog();
	}

	private void initDialog() {
		setTitle("选择图片");
		setResizable(false);
		setModal(true);
		// 关闭窗口时也要 dispose，windowClosed 才会交还原来的对话框面板
		setContentPane(new ImagePanel(center, this, target));
		pack();
		setLocationRelativeTo(SwingUtilities.getWindowAncestor(target));
		setVisible(true);
	}
}
