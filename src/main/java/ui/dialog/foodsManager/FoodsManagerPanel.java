/*
 * Lists every food of the current book in a table, with new, modify, delete and close buttons
 * backed by shared actions. While open, the panel is the current dialog panel and is registered as
 * "foodsManager", so done and cancel reach it and refreshes call updatePanel. Closing the window
 * undoes both registrations and refreshes the whole UI. Selecting a row makes that food the
 * DataManager's selected food, which the modify and delete actions then work on.
 */
package ui.dialog.foodsManager;

import entity.Book;
import entity.Food;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import manager.ActionManager;
import manager.DataManager;
import manager.ManagerCenter;

import ui.IBCHPanel;
import ui.UIHelper;
import ui.dialog.IDialogAction;
import ui.dialog.search.SearchFoodPanel;

/**
 * 菜品管理面板：表格列出菜谱中的全部菜品，可新建、修改、删除。
 * 注册为 "foodsManager"，ComponentManager.updateAll 时重新填充表格
 */
public class FoodsManagerPanel extends JPanel implements IDialogAction, IBCHPanel {
	private ManagerCenter center; //管理中心
	private DataManager dataManager;
	private JDialog dlg; //对话框

	private JTable table; //菜品表格，第 0 列为菜品编号
	private DefaultTableModel dtm;

	public FoodsManagerPanel(ManagerCenter center, JDialog dlg) {
		this.center = center;
		this.dlg = dlg;
		dataManager = center.getDataManager();

		// initUI creates the model and table that updatePanel fills, so it has to run first.
		initUI();
		registerUI();
		updatePanel();
		center.getActionManager().updateActions(); //更新动作
	}

	@Override
	public void initUI() {
		setLayout(new BorderLayout());
		setBackground(UIHelper.dialogBg);

		initCenter();
		initBottom();
	}

	@Override
	public void registerUI() {
		center.getComponentManager().setDialogPanel(this);
		center.getComponentManager().put("foodsManager", this);
		dlg.addWindowListener(new WindowAdapter() { //窗体关闭事件
			public void windowClosed(WindowEvent e) {
				center.getComponentManager().setDialogPanel(null);
				center.getComponentManager().remove("foodsManager");
				// 主界面显示表格中最后选中的菜品
				center.updateAll();
			}
		});
	}

	/**
	 * 菜品表格，列和外观与搜索对话框相同
	 */
	private void initCenter() {
		JPanel pa = new JPanel(new BorderLayout());
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pa.setPreferredSize(new Dimension(600, 300));

		dtm = new DefaultTableModel();
		// Seven columns; the rows from SearchFoodPanel.getRow must follow this order, with the
		// food id first because the selection listener reads it from column 0.
		for (String name : new String[] {"", "名称", "类型", "口味", "评分", "原料", "制作方法"})
			dtm.addColumn(name);

		table = SearchFoodPanel.createTable(dtm);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				// The row is -1 while the selection is cleared, for example when updatePanel
				// empties the model, and the selected food is then left as it was.
				if (row >= 0) { //选中的菜品交给数据管理器，修改、删除动作作用于它
					dataManager.setSelectedFood(dataManager.getFoodById((Integer) table.getValueAt(row, 0)));
					center.getActionManager().updateActions();
				}
			}
		});
		pa.add(UIHelper.getScrollComponent(table));

		add(pa, BorderLayout.CENTER);
	}

	private void initBottom() {
		JPanel pa = UIHelper.getButtonPanel();
		// These buttons share the application's actions, so their enabled state follows
		// updateActions.
		pa.add(UIHelper.getButton(ActionManager.get("newFood"), 100, 25));
		pa.add(UIHelper.getButton(ActionManager.get("modifyFood"), 100, 25));
		pa.add(UIHelper.getButton(ActionManager.get("deleteFood"), 100, 25));
		pa.add(UIHelper.getLableSepar(25));
		// Goes through the shared cancel action, which reaches cancel() of the current dialog
		// panel and disposes this dialog.
		pa.add(UIHelper.getButton("关闭(C)", 'C', ActionManager.get("cancel"), 80, 25));

		add(pa, BorderLayout.SOUTH);
	}

	/**
	 * 按菜谱重新填充表格，仍在菜谱中的选中菜品保持选中
	 */
	@Override
	public void updatePanel() {
		Book book = center.getDocumentManager().getBook();
		Food selected = dataManager.getSelectedFood();
		int selectedRow = -1;

		// Clearing the rows first means each refresh rebuilds the table from the book instead of
		// appending.
		dtm.setRowCount(0);
		for (Food food : book.getFoods()) {
			// The row count before addRow is the index the new row will get; e.g. if the selected
			// food is the third one, selectedRow becomes 2. The comparison is by identity, so only
			// the same Food object counts.
			if (food == selected)
				selectedRow = dtm.getRowCount();
			dtm.addRow(SearchFoodPanel.getRow(food, dataManager.getTypeNameById(book.getTypes(), food.getTypeId())));
		}

		if (selectedRow >= 0) {
			// Scrolls so the reselected row is in view after a refresh.
			table.setRowSelectionInterval(selectedRow, selectedRow);
			table.scrollRectToVisible(table.getCellRect(selectedRow, 0, true));
		}
	}

	@Override
	public void done() {
		// Disposing fires windowClosed, which unregisters the panel and refreshes the main UI.
		dlg.dispose();
	}

	@Override
	public void apply() {}

	@Override
	public void cancel() {
		dlg.dispose();
	}
}
