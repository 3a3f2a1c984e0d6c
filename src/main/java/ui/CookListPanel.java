/*
 * Shows the foods of the selected type in a single-selection list backed by DataManager's shared
 * food list model. It keeps the list selection in step with DataManager's selected food. A user
 * click pushes the choice into DataManager and refreshes all panels. updatePanel drops foods that
 * are no longer in the open book and reselects the current food, with updating set so the listener
 * ignores that change. setListSelectFood lets other panels jump to a food by updating the type and
 * food selection and both lists.
 */
package ui;

import entity.Book;
import entity.Food;
import entity.Type;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.DataManager;
import manager.ManagerCenter;

/**
 * 菜品列表
 * 
 */
public class CookListPanel extends JPanel implements IBCHPanel {
	private ManagerCenter center;
	private DataManager dataManager;
	private JList lstFood; // 菜品列表
	private boolean updating; // 程序设置选择时不响应选择事件

	public CookListPanel(ManagerCenter center) {
		this.center = center;
		this.dataManager = center.getDataManager();
		initUI();
		registerUI();
		updatePanel();
	}

	@Override
	public void initUI() {
		setLayout(new BorderLayout());
		// The model belongs to DataManager, which fills it. This panel only removes stale entries
		// from it.
		lstFood = new JList(dataManager.getFoodListModel());
		lstFood.setFont(UIHelper.st12);
		lstFood.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstFood.setSelectionBackground(UIHelper.selectedBg);
		lstFood.setSelectionForeground(Color.BLACK);
		lstFood.setFixedCellHeight(22);
		lstFood.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		lstFood.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				Food food = (Food) lstFood.getSelectedValue();
				// 程序设置的选择、拖动中的变化、清空列表都不处理
				if (!updating && !e.getValueIsAdjusting() && food != null && food != dataManager.getSelectedFood()) {
					dataManager.setSelectedFood(food);
					center.updateAll();
				}
			}
		});
		add(UIHelper.getScrollComponent(lstFood), BorderLayout.CENTER);
	}

	@Override
	public void registerUI() {
		center.getComponentManager().put("cookListPanel", this);
	}

	@Override
	public void updatePanel() {
		updating = true;
		// 去掉不在当前菜谱中的菜(换了菜谱、菜已删除)
		DefaultListModel dlm = dataManager.getFoodListModel();
		Book book = center.getDocumentManager().getBook();
		// Walking backwards keeps removals from shifting entries not yet checked. With size 3,
		// removing index 2 leaves indices 1 and 0 unchanged.
		for (int i = dlm.size() - 1; i >= 0; i--) {
			// With no open book every entry fails the test, so the list is emptied.
			if (book == null || !book.getFoods().contains(dlm.get(i))) {
				dlm.remove(i);
			}
		}
		// A null selected food clears the selection. Passing true scrolls the chosen food into
		// view.
		lstFood.setSelectedValue(dataManager.getSelectedFood(), true);
		updating = false;
	}

	/**
	 * 在类型列表和菜品列表中选中菜品
	 */
	public void setListSelectFood(Food food) {
		// If no type matches the food's type id, type is null and the food list model is updated
		// with null.
		Type type = dataManager.getTypeById(food.getTypeId());
		dataManager.setSelectedType(type);
		dataManager.updateFoodListModel(type == null ? null : dataManager.getFoodsByType(type));
		dataManager.setSelectedFood(food);
		((ListPanel) center.getComponentManager().get("listPanel")).updatePanel();
		updatePanel();
	}
}
