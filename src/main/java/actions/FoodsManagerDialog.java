/*
 * Provides the edit-mode actions for opening the dish manager dialog and deleting the selected
 * dish. Deletion asks for confirmation first. It then removes the dish from the data, from the
 * visible list model and from the selection before refreshing everything.
 */
package actions;

import entity.Food;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.DataManager;
import manager.ManagerCenter;
import manager.ModeFlag;

import ui.dialog.CBDialog;

/**
 * 菜品管理：打开菜品管理对话框，删除菜品
 */
public class FoodsManagerDialog implements IAction {
	private ManagerCenter center;
	private Action foodsManager, deleteFood;

	public FoodsManagerDialog(final ManagerCenter center) {
		this.center = center;
		foodsManager = IAction.create("foodsManager", 'G', new AbstractAction("菜品管理(G)") {
			public void actionPerformed(ActionEvent e) {
				new ui.dialog.foodsManager.FoodsManagerDialog(center);
				center.updateAll();
			}
		});
		deleteFood = IAction.create("deleteFood", 'D', new AbstractAction("删除菜品(D)") {
			public void actionPerformed(ActionEvent e) {
				deleteSelectedFood();
			}
		});
	}

	private void deleteSelectedFood() {
		DataManager dm = center.getDataManager();
		Food food = dm.getSelectedFood();
		if (food == null)
			return;
		int res = CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "删除确认", "您确认要删除此菜品吗？",
				"dialogIcon/question.png", 5);
		// Only a dialog result of 1 goes on to delete; any other result leaves the dish in place.
		if (res != 1)
			return;
		dm.deleteFood(food.getId());
		dm.getFoodListModel().removeElement(food);
		// Clearing the selection keeps later actions from using the removed dish, and the next
		// updateActions disables deleteFood because nothing is selected.
		dm.setSelectedFood(null);
		center.updateAll();
	}

	public void updateActions() {
		boolean edit = center.getCurrentModeFlag() == ModeFlag.EDIT;
		foodsManager.setEnabled(edit);
		deleteFood.setEnabled(edit && center.getDataManager().getSelectedFood() != null);
	}
}
