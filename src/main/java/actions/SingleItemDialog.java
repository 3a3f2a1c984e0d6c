/*
 * Provides the edit-mode actions that open the single-dish dialog, passing true for a new dish and
 * false for editing the selected one, then refresh everything.
 */
package actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.ManagerCenter;
import manager.ModeFlag;

/**
 * 新建菜品、修改菜品：打开单个菜品的编辑对话框
 */
public class SingleItemDialog implements IAction {
	private ManagerCenter center;
	private Action newFood, modifyFood;

	public SingleItemDialog(final ManagerCenter center) {
		this.center = center;
		newFood = IAction.create("newFood", 'N', new AbstractAction("新建菜品(N)") {
			public void actionPerformed(ActionEvent e) {
				new ui.dialog.singleItem.SingleItemDialog(center, true);
				center.updateAll();
			}
		});
		modifyFood = IAction.create("modifyFood", 'M', new AbstractAction("修改菜品(M)") {
			public void actionPerformed(ActionEvent e) {
				// The selection is checked again here, so a click without a selected dish opens
				// nothing.
				if (center.getDataManager().getSelectedFood() == null)
					return;
				new ui.dialog.singleItem.SingleItemDialog(center, false);
				center.updateAll();
			}
		});
	}

	public void updateActions() {
		boolean edit = center.getCurrentModeFlag() == ModeFlag.EDIT;
		newFood.setEnabled(edit);
		modifyFood.setEnabled(edit && center.getDataManager().getSelectedFood() != null);
	}
}
