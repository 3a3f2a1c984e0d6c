/*
 * This panel searches the book's foods and lets the user jump to one. The top bar holds a
 * condition combo box, a text field and a search button. Searching stores the chosen condition in
 * the data manager and refills a seven-column table through fillData. Selecting a row makes that
 * food the data manager's selected food. Double-clicking a row or typing a key in the table
 * refreshes the list, cook-list and detail panels for that food, then closes the dialog. The
 * static createTable and getRow fix the table's look and row layout. While open, the panel is
 * registered as the component manager's dialog panel.
 */
package ui.dialog.search;

import entity.Book;
import entity.Food;
import entity.SearchCondition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.CookListPanel;
import ui.ListPanel;
import ui.UIHelper;
import ui.control.CBComboBoxUI;
import ui.control.CBTableHeaderUI;
import ui.dialog.IDialogAction;
import ui.dialog.foodsManager.ArrowColumn;
import ui.dialog.foodsManager.LabelColumn;
import ui.right.FoodDetailPanel;

public class SearchFoodPanel extends JPanel implements IDialogAction {
	private ManagerCenter center;
	private JDialog dlg;
	/**
	 * These are the preferred sizes for the top bar's width and for the result area.
	 */
	private int width = 500;
	private int height = 200;
	/**
	 * This holds the text used by the last search, or the initial text; it may be null, and
	 * fillData passes it on unchanged.
	 */
	private String searchText;
	
	private JComboBox cboCondition;
	private JTextField tfSearch;
	private JTable table;
	private JButton btnSearch;
	private DefaultTableModel dtm;
	
	public SearchFoodPanel(ManagerCenter center, JDialog dlg, String searchText, boolean isRunImmed) {
		this.center = center;
		this.dlg = dlg;
		this.searchText = searchText;
		// The model has to exist before initUI, because initCenter hands dtm to createTable, which
		// looks columns up by their header names.
		initTableModel();
		initUI();
		registerUI();
		// When isRunImmed is false, the table stays empty until the user presses search or Enter.
		if(isRunImmed)
			fillData();
	}
	
	@Override
	public void initUI() {
		this.setLayout(new BorderLayout());
		this.setBackground(UIHelper.dialogBg);
		
		initTop();
		initCenter();
		initBottom();
	}

	@Override
	public void registerUI() {
		center.getComponentManager().setDialogPanel(this);
		dlg.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosed(WindowEvent e) {
				// The registration is removed on windowClosed, which dispose triggers, so every
				// path that closes the dialog clears it.
				center.getComponentManager().setDialogPanel(null);
			}
		});
	}

	private void initTop() {
		JPanel pa = new JPanel(new FlowLayout(FlowLayout.CENTER)) {
			/**
			 * 线性渐变构造初始化
			 */
			private Color c1 = new Color(255, 230, 75), c2 = new Color(210, 110, 80);
			// The stops place c1 at 10% of the width, c2 from 20% to 80%, and c1 again at 100%.
			// The line is therefore darker in the middle and lighter toward both ends.
			private float[] dist = {0.1f, 0.2f, 0.8f, 1.0f};
			private Color[] colors = {c1, c2, c2, c1};
			@Override
			protected void paintComponent(Graphics g) {
				Point2D start = new Point2D.Float(0, 0);
				Point2D end = new Point2D.Float(getWidth(), 0);
				Graphics2D g2 = (Graphics2D)g;
				g2.setColor(new Color(240, 224, 185));
				g2.fillRect(0, 0, getWidth(), getHeight());
				LinearGradientPaint gpLine = new LinearGradientPaint(start, end, dist, colors);
				g2.setPaint(gpLine);
				// Only the bottom one-pixel line uses the gradient; the rest of the bar is a flat
				// fill.
				g2.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1);
			}
		};
		pa.setOpaque(false);
		pa.setPreferredSize(new Dimension(width, 40));
		pa.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		
		cboCondition = new JComboBox();
		cboCondition.setPreferredSize(new Dimension(90, 22));
		cboCondition.setUI(new CBComboBoxUI());
		cboCondition.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
		for(SearchCondition sc : SearchCondition.values())
			cboCondition.addItem(sc.getValue());
		// The combo box starts at the condition stored in the data manager, so it keeps the last
		// search's choice.
		cboCondition.setSelectedItem(center.getDataManager().getSearchCondition().getValue());
		pa.add(cboCondition);
		
		tfSearch = new JTextField();
		tfSearch.setPreferredSize(new Dimension(150, 22));
		tfSearch.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
		tfSearch.setSelectionColor(UIHelper.selectedBg);
		if(searchText!=null)
			tfSearch.setText(searchText);
		pa.add(tfSearch);
		
		pa.add(btnSearch = UIHelper.getButton("搜索(S)", 83, 70, 22));
		btnSearch.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				searchText = tfSearch.getText();
				// The condition is written back to the data manager before the search, because
				// fillData reads it from there and not from the combo box.
				center.getDataManager().setSearchCondition(SearchCondition.getConditionByName(cboCondition.getSelectedItem().toString()));
				fillData();
			}
		});
		// Pressing Enter in the text field reuses the search button's listener, so both run the
		// same search.
		tfSearch.addActionListener(btnSearch.getActionListeners()[0]);
		
		this.add(pa, BorderLayout.NORTH);
	}
	
	private void initCenter() {
		JPanel pa = new JPanel(new BorderLayout());
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pa.setPreferredSize(new Dimension(width, height));
		
		table = createTable(dtm);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				// getSelectedRow returns -1 when nothing is selected, for example after fillData
				// clears the rows, and that case is skipped.
				if(row>=0) {
					// Column 0 holds the food id, which is parsed back from its string form to
					// look up the Food.
					center.getDataManager().setSelectedFood(center.getDataManager().getFoodById(Integer.parseInt(table.getValueAt(row, 0).toString())));
					center.getActionManager().updateActions();
				}
			}
		});
		table.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount()>=2 && e.getButton()==MouseEvent.BUTTON1)
					locationToFood();
			}
		});
		table.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				// The table's own Enter binding would move the selection down before keyTyped.
				if(e.getKeyCode()==KeyEvent.VK_ENTER)
					e.consume();
			}
			
			// Any typed key, including Enter, jumps to the selected food and closes the dialog.
			@Override
			public void keyTyped(KeyEvent e) {
				locationToFood();
			}
		});
		pa.add(UIHelper.getScrollComponent(table));
		
		this.add(pa, BorderLayout.CENTER);
	}
	
	private void initBottom() {
		JPanel pa = UIHelper.getButtonPanel();
		pa.add(UIHelper.getButton(ActionManager.get("cancel"), 80, 25));
		
		this.add(pa, BorderLayout.SOUTH);
	}
	
	/**
	 * 菜品表格的外观和各列，菜品管理对话框也用它
	 */
	public static JTable createTable(DefaultTableModel dtm) {
		JTable table = new JTable(dtm);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(22);
		table.setShowVerticalLines(false);
		table.setGridColor(UIHelper.frameColor);
		table.setSelectionBackground(UIHelper.selectedBg);
		table.getTableHeader().setUI(new CBTableHeaderUI());
		// JTable.getColumn finds columns by identifier and throws IllegalArgumentException for an
		// unknown name. The model passed in must therefore use exactly these seven header names.
		new ArrowColumn(table.getColumn(""));
		new LabelColumn(table.getColumn("名称"), new Color(250, 240, 225), UIHelper.st12, SwingConstants.LEFT);
		new LabelColumn(table.getColumn("类型"));
		new LabelColumn(table.getColumn("口味"));
		new LabelColumn(table.getColumn("评分"), UIHelper.st12, SwingConstants.CENTER);
		new LabelColumn(table.getColumn("原料"));
		new LabelColumn(table.getColumn("制作方法"));
		return table;
	}

	/**
	 * 一道菜在表格中的一行，顺序与表格的列相同
	 */
	public static Vector getRow(Food food, String typeName) {
		// The values are added in the same order as the columns of initTableModel, with the id
		// first for column 0.
		Vector v = new Vector();
		v.add(food.getId());
		v.add(food.getName());
		v.add(typeName);
		v.add(food.getTaste());
		v.add(food.getGrade());
		v.add(food.getMaterial());
		v.add(food.getMethod());
		return v;
	}

	/**
	 * Column order must match the order of values added in getRow. Column 0, under the empty
	 * header, holds the food id.
	 */
	private void initTableModel() {
		dtm = new DefaultTableModel();
		dtm.addColumn("");
		dtm.addColumn("名称");
		dtm.addColumn("类型");
		dtm.addColumn("口味");
		dtm.addColumn("评分");
		dtm.addColumn("原料");
		dtm.addColumn("制作方法");
	}
	
	public void fillData() {
		Book book = center.getDocumentManager().getBook();
		
		List<Food> foods = center.getDataManager().searchFoods(searchText, center.getDataManager().getSearchCondition());
		// The old rows are cleared before refilling, so a search with no results leaves the table
		// empty.
		dtm.setRowCount(0);
		for(Food food : foods) {
			dtm.addRow(getRow(food, center.getDataManager().getTypeNameById(book.getTypes(), food.getTypeId())));
		}
	}
	
	private void locationToFood() {
		int row = table.getSelectedRow();
		if(row>=0) {
			// The list and cook-list panels are refreshed before the food is selected in the cook
			// list, and the detail panel is updated only after the data manager holds the new
			// selection.
			Food food = center.getDataManager().getFoodById(Integer.parseInt(table.getValueAt(row, 0).toString()));
			((ListPanel)center.getComponentManager().get("listPanel")).updatePanel();
			((CookListPanel)center.getComponentManager().get("cookListPanel")).updatePanel();
			((CookListPanel)center.getComponentManager().get("cookListPanel")).setListSelectFood(food);
			center.getDataManager().setSelectedFood(food);
			((FoodDetailPanel)center.getComponentManager().get("foodDetailPanel")).updatePanel();
			// The dialog closes only when a row was selected; otherwise the key or click does
			// nothing.
			dlg.dispose();
		}
	}

	@Override
	public void done() {}

	@Override
	public void apply() {}

	@Override
	public void cancel() {
		// Disposing fires windowClosed, which also clears the dialog-panel registration.
		dlg.dispose();
	}
}
