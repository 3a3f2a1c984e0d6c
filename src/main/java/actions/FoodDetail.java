/*
 * Provides dish-detail actions: stepping to the previous or next dish in the current food list
 * model, toggling the selected dish as a favorite, and loading the favorites into the food list.
 * Each action reads and writes the selected dish through DataManager, then calls updateAll so
 * views and action states follow. updateActions enables navigation and favorite only when a book
 * is open and a dish is selected.
 */
package actions;

import entity.Food;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.DataManager;
import manager.ManagerCenter;

/**
 * 菜品详情：上一道、下一道、收藏和我的收藏
 */
public class FoodDetail implements IAction {
	private ManagerCenter center;
	private Action prevFood, nextFood, favorite, favoriteList;

	public FoodDetail(final ManagerCenter center) {
		this.center = center;
		prevFood = IAction.create("prevFood", 'P', new AbstractAction("上一道(P)") {
			public void actionPerformed(ActionEvent e) {
				showFood(false);
			}
		});
		nextFood = IAction.create("nextFood", 'N', new AbstractAction("下一道(N)") {
			public void actionPerformed(ActionEvent e) {
				showFood(true);
			}
		});
		favorite = IAction.create("favorite", 'F', new AbstractAction("收藏(F)") {
			public void actionPerformed(ActionEvent e) {
				Food food = center.getDataManager().getSelectedFood();
				if (food == null)
					return;
				// 已收藏则取消，否则加入收藏；保存时写入收藏文件
				center.getDocumentManager().setFavoriteId(food.getId());
				// Marking the document modified makes the favorite change part of the next save
				// and brings up the unsaved-changes prompt on exit.
				center.getDocumentManager().setModify(true);
				center.updateAll();
			}
		});
		favoriteList = IAction.create("favoriteList", 'L', new AbstractAction("我的收藏(L)") {
			public void actionPerformed(ActionEvent e) {
				DataManager dm = center.getDataManager();
				// Feeds the favorite list to updateFoodListModel, so prev and next afterwards walk
				// whatever that model now holds.
				dm.updateFoodListModel(dm.getFavorteList(100));
				center.updateAll();
			}
		});
	}

	/**
	 * 显示菜品列表中的下一道或上一道菜
	 */
	private void showFood(boolean next) {
		DataManager dm = center.getDataManager();
		Food food = dm.getSelectedFood();
		if (food == null)
			return;
		food = next ? dm.getNextFood(dm.getFoodListModel(), food) : dm.getPrevFood(dm.getFoodListModel(), food);
		// A null neighbor, such as stepping past either end, leaves the selection and the views
		// unchanged.
		if (food != null) {
			dm.setSelectedFood(food);
			center.updateAll();
		}
	}

	public void updateActions() {
		boolean hasBook = center.getDocumentManager().getBook() != null;
		boolean selected = hasBook && center.getDataManager().getSelectedFood() != null;
		prevFood.setEnabled(selected);
		nextFood.setEnabled(selected);
		favorite.setEnabled(selected);
		favoriteList.setEnabled(hasBook);
	}
}
