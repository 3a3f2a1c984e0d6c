/*
 * Left-hand panel that uses a CardLayout to switch between two views. In MANAGER mode it shows a
 * file list with "my books" and "recent" toggles; otherwise it shows the open book's type list. In
 * the file list, a double-click opens a book and a single click shows file details in the right
 * panel. Choosing a type stores it in DataManager, reloads the food list model and refreshes all
 * panels. updating suppresses events caused by updatePanel's own reselection. clickHandled lets a
 * mouse release reselect an already-selected type without handling the same click twice. The
 * type-editing operations mark the document modified and refresh after delete and move.
 */
package ui;

import entity.Type;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.ConfigManager;
import manager.DataManager;
import manager.DocumentManager;
import manager.ManagerCenter;
import manager.ModeFlag;

import ui.control.CBListUI;
import ui.control.CBToolTip;
import ui.control.ListRadioButtonUI;
import ui.dialog.CBDialog;
import ui.dialog.type.SimpleTypeDialog;

/**
 * 左侧列表：管理模式下是菜谱文件列表，打开菜谱后是类型列表
 * 
 */
public class ListPanel extends JPanel implements IBCHPanel, ITypePanel {
	// 两个视图的名称
	private static final String FILE_VIEW = "file";
	/**
	 * These strings are the CardLayout keys used in initUI and updatePanel.
	 */
	private static final String TYPE_VIEW = "type";

	private ManagerCenter center;
	private ConfigManager cfgManager;
	private DataManager dataManager;
	private DocumentManager docManager;

	private CardLayout card;
	private JRadioButton rbMyBooks; // 我的菜谱，否则为最近打开
	private JList lstFile; // 文件列表
	private JList lstType; // 类型列表
	private boolean updating; // 程序设置选择时不响应选择事件
	private boolean clickHandled; // 这次鼠标点击已由选择事件处理

	public ListPanel(ManagerCenter center) {
		this.center = center;
		this.cfgManager = center.getConfigManager();
		this.dataManager = center.getDataManager();
		this.docManager = center.getDocumentManager();
		initUI();
		registerUI();
		updatePanel();
	}

	@Override
	public void initUI() {
		card = new CardLayout();
		setLayout(card);
		// The file view is added first, so CardLayout shows it until updatePanel picks a view.
		add(getFileView(), FILE_VIEW);
		add(getTypeView(), TYPE_VIEW);
	}

	@Override
	public void registerUI() {
		center.getComponentManager().put("listPanel", this);
	}

	/**
	 * 文件视图：上面是两个切换按钮，下面是文件列表
	 */
	private JComponent getFileView() {
		// GridLayout(1, 2) splits the width equally between the two toggle buttons, with a 5-pixel
		// gap.
		JPanel paButtons = new JPanel(new GridLayout(1, 2, 5, 0)) {
			@Override
			protected void paintComponent(Graphics g) {
				// 按钮文字是白色，用深色渐变作底
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setPaint(new GradientPaint(0f, 0f, new Color(160, 110, 60), 0f, getHeight(), new Color(100, 55,
						20)));
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.dispose();
			}
		};
		paButtons.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		ButtonGroup group = new ButtonGroup();
		// The inline assignment keeps the "my books" button, which getFilePath and updateFileList
		// check to decide how entries are read.
		paButtons.add(rbMyBooks = getRadioButton(group, "我的菜谱", "listIcon/myBooks.gif"));
		paButtons.add(getRadioButton(group, "最近打开", "listIcon/recent.gif"));
		// "My books" starts selected, so the first updateFileList loads that list.
		rbMyBooks.setSelected(true);

		// One model serves both file lists; ConfigManager refills it when the toggle changes.
		lstFile = new JList(cfgManager.getFileListModel());
		initList(lstFile, UIHelper.st12);
		lstFile.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				Object value = lstFile.getSelectedValue();
				// An empty-string entry is treated like no selection.
				if (value == null || value.toString().equals("")) {
					return;
				}
				String path = getFilePath(value);
				// The first click of a double-click also arrives with count 1, so the right panel
				// shows the file's details before the book is opened.
				if (e.getClickCount() == 2) {
					docManager.openBook(path); // 双击打开
				} else {
					// 单击在右侧显示文件信息
					docManager.setFileName(path);
					RightPanel rightPanel = (RightPanel) center.getComponentManager().get("rightPanel");
					rightPanel.updatePanel();
					// Revalidate and repaint because the right panel's content may have changed
					// size.
					rightPanel.revalidate();
					rightPanel.repaint();
				}
			}
		});

		JPanel pa = new JPanel(new BorderLayout());
		pa.add(paButtons, BorderLayout.NORTH);
		pa.add(UIHelper.getScrollComponent(lstFile), BorderLayout.CENTER);
		return pa;
	}

	/**
	 * 切换文件列表的单选按钮
	 */
	private JRadioButton getRadioButton(ButtonGroup group, String text, String icon) {
		// Both toggles share this body. Whichever button is selected after the click decides which
		// list updateFileList loads.
		Action action = new AbstractAction(text) {
			public void actionPerformed(ActionEvent e) {
				updateFileList();
			}
		};
		// The icon goes in LARGE_ICON_KEY, which buttons prefer over SMALL_ICON.
		action.putValue(Action.LARGE_ICON_KEY, ImageLoader.getIcon(icon));
		JRadioButton rb = new JRadioButton(action);
		rb.setUI(new ListRadioButtonUI());
		rb.setPreferredSize(new Dimension(90, 26));
		group.add(rb);
		return rb;
	}

	/**
	 * 类型视图
	 */
	private JComponent getTypeView() {
		lstType = new JList(dataManager.getTypeListModel()) {
			@Override
			public JToolTip createToolTip() {
				// 提示显示类型简介
				CBToolTip tip = new CBToolTip();
				// Binding the tooltip to this list lets it read the list's tooltip text.
				tip.setComponent(this);
				return tip;
			}
		};
		lstType.setUI(new CBListUI(lstType));
		initList(lstType, UIHelper.st14);
		lstType.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				Type t = (Type) lstType.getSelectedValue();
				// 程序设置的选择、拖动中的变化不处理
				if (!updating && !e.getValueIsAdjusting() && t != null && t != dataManager.getSelectedType()) {
					// Marks the current press as handled, so the following mouseReleased does not
					// call selectType a second time.
					clickHandled = true;
					selectType(t);
				}
			}
		});
		lstType.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Reset on each press, so only a selection event from this press can suppress the
				// release handling.
				clickHandled = false;
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// 点击已选中的类型没有选择事件，也要重新显示该类型的菜
				Type t = (Type) lstType.getSelectedValue();
				// Example: clicking the type that is already selected fires no selection event, so
				// clickHandled stays false and the release calls selectType. That clears the
				// selected food and reloads the type's foods.
				if (!clickHandled && t != null) {
					selectType(t);
				}
			}
		});
		return UIHelper.getScrollComponent(lstType);
	}

	/**
	 * 选中类型，菜品列表显示该类型的菜
	 */
	private void selectType(Type t) {
		dataManager.setSelectedType(t);
		// The food is cleared because it belonged to whatever was shown before.
		dataManager.setSelectedFood(null);
		dataManager.updateFoodListModel(dataManager.getFoodsByType(t));
		center.updateAll();
	}

	private void initList(JList list, Font font) {
		list.setFont(font);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setSelectionBackground(UIHelper.selectedBg);
		list.setSelectionForeground(Color.BLACK);
		// Cell height is the font size plus 10: 22 for st12 and 24 for st14.
		list.setFixedCellHeight(font.getSize() + 10);
		list.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
	}

	/**
	 * 我的菜谱列表中是文件名，最近打开列表中是完整路径
	 */
	private String getFilePath(Object value) {
		if (rbMyBooks.isSelected()) {
			// A "my books" entry is only a name, so it is joined to the configured book folder
			// with the platform separator. A "recent" entry is already a full path.
			return new File(cfgManager.getConfig().getBookPath(), value.toString()).getPath();
		}
		return value.toString();
	}

	/**
	 * 重新读入文件列表，并选中当前文件
	 */
	private void updateFileList() {
		if (rbMyBooks.isSelected()) {
			cfgManager.updateMyBooksListModel();
		} else {
			cfgManager.updateRecentListModel();
		}
		DefaultListModel dlm = cfgManager.getFileListModel();
		for (int i = 0; i < dlm.size(); i++) {
			// A null current file name never matches, so nothing is selected.
			if (getFilePath(dlm.get(i)).equals(docManager.getFileName())) {
				lstFile.setSelectedIndex(i);
				break;
			}
		}
	}

	@Override
	public void updatePanel() {
		// MANAGER mode shows only the file view and returns early, leaving the type selection
		// untouched.
		if (center.getCurrentModeFlag() == ModeFlag.MANAGER) {
			card.show(this, FILE_VIEW);
			updateFileList();
			return;
		}
		card.show(this, TYPE_VIEW);
		// 选中的类型已不在列表中(换了菜谱、类型已删除)，清除选择
		Type selected = dataManager.getSelectedType();
		// contains compares with equals. A type missing after a book change or delete triggers the
		// reset below.
		if (selected != null && !dataManager.getTypeListModel().contains(selected)) {
			dataManager.setSelectedType(null);
			dataManager.setSelectedFood(null);
			dataManager.updateFoodListModel(null);
			center.getActionManager().updateActions(); // 动作状态随选择更新
		}
		// updating is set around the programmatic selection so the selection listener ignores it.
		updating = true;
		lstType.setSelectedValue(dataManager.getSelectedType(), true);
		updating = false;
	}

	@Override
	public void addType() {
		// SimpleTypeDialog is created with true here and false in updateType; the dialog does the
		// rest.
		new SimpleTypeDialog(center, true);
	}

	@Override
	public void updateType() {
		new SimpleTypeDialog(center, false);
	}

	@Override
	public void deleteType() {
		// Type 5 is the yes/no box: 1 means yes, and 0 means no or a closed window.
		int res = CBDialog.showMessageDialog(center.getComponentManager().getFrame(), "删除确认",
				"删除类型将同时删除该类型下的全部菜品，确认删除吗？", "dialogIcon/question.png", 5);
		if (res == 1) {
			// Uses the selected type's id, so a type must be selected when this runs.
			dataManager.deleteType(dataManager.getTypeListModel(), dataManager.getSelectedType().getId(), true);
			// 先清除选择，使 updateAll 中各面板和动作看到一致的状态
			dataManager.setSelectedType(null);
			dataManager.setSelectedFood(null);
			dataManager.updateFoodListModel(null);
			// Marks the book as changed so it counts as unsaved.
			docManager.setModify(true);
			center.updateAll();
		}
	}

	@Override
	public void moveTypeUp() {
		moveType(true);
	}

	@Override
	public void moveTypeDown() {
		moveType(false);
	}

	/**
	 * 移动类型。DataManager 交换的是两个 Type 对象的内容，移动的类型换到了另一个对象里，按编号重新选中它
	 */
	private void moveType(boolean up) {
		// The book's own type list is reordered, and the list model is rebuilt from it afterwards.
		List<Type> types = docManager.getBook().getTypes();
		Type selected = dataManager.getSelectedType();
		// The id is read before the move. For example, if the type with id 7 moves up,
		// getTypeById(7) afterwards finds the object now holding it.
		int id = selected.getId();
		if (up) {
			dataManager.moveTypeUp(types, selected);
		} else {
			dataManager.moveTypeDown(types, selected);
		}
		// The model is rebuilt before reselecting, so the type list reflects the new order.
		dataManager.updateTypeListModel(types);
		dataManager.setSelectedType(dataManager.getTypeById(id));
		docManager.setModify(true);
		center.updateAll();
	}
}
