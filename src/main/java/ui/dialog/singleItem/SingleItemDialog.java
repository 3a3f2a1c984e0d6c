package ui.dialog.singleItem;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

/**
 * 单个菜品编辑器：新建菜品或修改选中的菜品，模态
 */
public class SingleItemDialog extends CBDialog {

	/**
	 * @param isNew true 新建菜品，false 修改 DataManager 中选中的菜品
	 */
	public SingleItemDialog(ManagerCenter center, boolean isNew) {
		setTitle(isNew ? "新建菜品" : "修改菜品");
		setResizable(false);
		setModal(true);
		// 点关闭框也要 dispose，面板才能在 windowClosed 中交还对话框面板
		setContentPane(new SingleItemPanel(center, this, isNew));
		pack();
		setLocationRelativeTo(center.getComponentManager().getFrame());
		setVisible(true);
	}
}
