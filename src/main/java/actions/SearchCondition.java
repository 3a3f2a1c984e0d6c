/*
 * Registers one selectable action per search condition, plus the search action. Choosing a
 * condition stores it in DataManager, re-syncs every condition's selected flag and refreshes the
 * search bar text. Search opens SearchFoodDialog with the bar's current text. updateActions
 * selects only the condition equal to DataManager's current one, enables everything only while a
 * book is open, and refreshes the bar's hint when the condition was changed elsewhere.
 */
package actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.SearchBar;
import ui.dialog.search.SearchFoodDialog;

/**
 * 搜索条件（名称、原料、口味、评分）和搜索
 */
public class SearchCondition implements IAction {
	// 与 entity.SearchCondition.values() 的顺序一致
	private static final String[] NAMES = { "byName", "byMaterial", "byTaste", "byGrade" };
	private ManagerCenter center;
	private Action[] conditions = new Action[NAMES.length];
	private Action search;

	public SearchCondition(final ManagerCenter center) {
		this.center = center;
		for (int i = 0; i < NAMES.length; i++) {
			// Index i pairs an action name with the enum constant at the same position, so NAMES
			// must stay in enum order. For example, index 2 pairs "byTaste" with ByTaste.
			conditions[i] = create(NAMES[i], entity.SearchCondition.values()[i]);
		}
		search = new AbstractAction("搜索(S)") {
			public void actionPerformed(ActionEvent e) {
				// 搜索框回车时不检查动作是否可用
				if (!isEnabled())
					return;
				SearchBar bar = (SearchBar) center.getComponentManager().get("searchBar");
				String s = bar == null ? null : bar.getSearchString();
				// With no search bar, the dialog gets a null string and false.
				new SearchFoodDialog(center, s, s != null);
				center.updateAll();
			}
		};
		search.putValue(Action.MNEMONIC_KEY, (int) 'S');
		ActionManager.createAction("search", search);
	}

	private Action create(String name, final entity.SearchCondition condition) {
		Action action = new AbstractAction(condition.getValue()) {
			public void actionPerformed(ActionEvent e) {
				center.getDataManager().setSearchCondition(condition);
				// updateActions clears the selected flag on the other conditions, so the group
				// behaves like radio items.
				updateActions();
				SearchBar bar = (SearchBar) center.getComponentManager().get("searchBar");
				if (bar != null)
					bar.updateTextField();
			}
		};
		action.putValue(Action.SELECTED_KEY, condition == center.getDataManager().getSearchCondition());
		ActionManager.createAction(name, action);
		return action;
	}

	public void updateActions() {
		boolean hasBook = center.getDocumentManager().getBook() != null;
		entity.SearchCondition current = center.getDataManager().getSearchCondition();
		for (int i = 0; i < conditions.length; i++) {
			conditions[i].putValue(Action.SELECTED_KEY, entity.SearchCondition.values()[i] == current);
			conditions[i].setEnabled(hasBook);
		}
		search.setEnabled(hasBook);
		// 条件在别处（如搜索对话框）改变时，搜索框的提示也随之改变
		SearchBar bar = (SearchBar) center.getComponentManager().get("searchBar");
		if (bar != null && !bar.getTipText().contains(current.getValue()))
			bar.updateTextField();
	}
}
