/*
 * Opens the modal food management dialog over the main frame with a FoodsManagerPanel as content;
 * the constructor returns only after it closes.
 */
package ui.dialog.foodsManager;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

/**
 * 菜品管理对话框：模态，构造函数在对话框关闭后才返回
 */
public class FoodsManagerDialog extends CBDialog {

	public FoodsManagerDialog(ManagerCenter center) {
		setTitle("菜品管理");
		setResizable(true);
		setModal(true);
		// 点关闭框也要 dispose，面板才能在 windowClosed 中注销
		setContentPane(new FoodsManagerPanel(center, this));
		pack();
		setLocationRelativeTo(center.getComponentManager().getFrame());
		setVisible(true);
	}
}
