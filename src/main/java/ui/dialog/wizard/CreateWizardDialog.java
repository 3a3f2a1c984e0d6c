/*
 * Builds a fixed-size modal dialog whose content is a CreateWizardPanel. The dialog passes itself
 * to the panel, so the panel can close it on done or cancel.
 */
package ui.dialog.wizard;

import java.awt.event.WindowAdapter;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

/**
 * 主要用于创建菜谱向导
 * <br>这里创建一个dialog借用了 ：CreateWizardPanel 参见此类的说明
 */
public class CreateWizardDialog extends CBDialog {
	
	// 面板的中心
	private ManagerCenter center;
	// 视窗适配器
	private WindowAdapter windowAdapter;
	/**
	 * 构造方法
	 */
	public CreateWizardDialog(ManagerCenter center) {
		this.center = center;
		initDialog();
	}
	
	/**
	 * 初始化DIALOG
	 */
	private void initDialog() {
		setTitle("菜谱创建向导");
		setContentPane(new CreateWizardPanel(center, this));
		setResizable(false);
		// pack runs before setLocationRelativeTo, so the dialog already has its final size when it
		// is centred over the main panel.
		pack();
		setModal(true);
		setLocationRelativeTo(center.getComponentManager().get("mainPanel"));
		this.setVisible(true);
	}
}
