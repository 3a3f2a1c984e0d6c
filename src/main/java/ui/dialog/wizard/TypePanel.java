/*
 * One wizard page that edits the type list for a new book in a local list instead of the current
 * book's types. While the wizard is open it is registered as "typeManager", so the shared add,
 * update, delete and move actions land in these methods; closing the wizard window removes that
 * registration and recomputes the action states. List selection is mirrored into the DataManager's
 * selected type, but getSelected accepts only a type held in the local list, since the DataManager
 * may still point at a type of the old book. save hands the local list to the given book and
 * clears the selection.
 */
package ui.dialog.wizard;

import entity.Book;
import entity.Type;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.ActionManager;
import manager.DataManager;
import manager.ManagerCenter;

import ui.ITypePanel;
import ui.UIHelper;
import ui.dialog.CBDialog;

/**
 * 向导的一个panel：设置菜谱中的菜品类型
 * <br>向导打开期间注册为 "typeManager"，类型相关的动作都交给它处理
 */
public class TypePanel extends AbstractBasePanel implements ITypePanel {

	private static final String INTRO = "设置菜谱中的菜品类型";
	private ManagerCenter center;
	private ActionManager actManager;
	private DataManager dataManager;
	private JDialog dlg;

	/**
	 * Starts empty; every edit changes this list, and updateList rebuilds the list model from it.
	 */
	private List<Type> types = new ArrayList<Type>(); // 新菜谱的类型
	private DefaultListModel dlmType = new DefaultListModel();
	private JList list;
	private JTextField tfName;
	private JTextArea taIntro;

	public TypePanel(ManagerCenter center, JDialog dlg) {
		this.center = center;
		this.dlg = dlg;
		actManager = center.getActionManager();
		dataManager = center.getDataManager();
		initUI();
		registerUI();
		actManager.updateActions();
	}

	@Override
	protected void initUI() {
		setLayout(new BorderLayout(10, 5));
		initLeft();
		initRight();
	}

	private void registerUI() {
		center.getComponentManager().put("typeManager", this);
		dlg.addWindowListener(new WindowAdapter() {
			// 向导关闭时移除注册，并重新计算类型动作是否可用
			public void windowClosed(WindowEvent e) {
				center.getComponentManager().remove("typeManager");
				actManager.updateActions();
			}
		});
	}

	/**
	 * 类型列表和上下移按钮
	 */
	private void initLeft() {
		JPanel pa = new JPanel(new BorderLayout(5, 5));
		pa.setOpaque(false);
		// Only the width counts: BorderLayout stretches the WEST component's height, and
		// getHeight() is still 0 while the panel is being built.
		pa.setPreferredSize(new Dimension(190, getHeight()));
		list = new JList(dlmType);
		list.setCellRenderer(new ListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// A fresh label is built for every cell, showing the type's name, so every list
				// element must be a Type.
				JLabel lbl = new JLabel(((Type) value).getName());
				lbl.setOpaque(true);
				lbl.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
				lbl.setFont(UIHelper.st14);
				lbl.setBackground(isSelected ? UIHelper.selectedBg : list.getBackground());
				return lbl;
			}
		});
		// 选中的类型交给数据管理器，动作据此更新
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				Type t = (Type) list.getSelectedValue();
				// A cleared selection also clears the DataManager's selected type; the input
				// fields then keep their text.
				dataManager.setSelectedType(t);
				if (t != null) {
					tfName.setText(t.getName());
					taIntro.setText(t.getIntro());
				}
				actManager.updateActions();
			}
		});
		pa.add(UIHelper.getTitleComponent("类型列表(L)", 'L', UIHelper.getScrollComponent(list)), BorderLayout.CENTER);
		JPanel paMove = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		paMove.setOpaque(false);
		paMove.add(UIHelper.getButton(ActionManager.get("moveTypeUp"), 80, 25));
		paMove.add(UIHelper.getButton(ActionManager.get("moveTypeDown"), 80, 25));
		pa.add(paMove, BorderLayout.SOUTH);
		add(pa, BorderLayout.WEST);
	}

	/**
	 * 类型名称、简介和操作按钮
	 */
	private void initRight() {
		JPanel pa = new JPanel(new BorderLayout(5, 5));
		pa.setOpaque(false);
		pa.add(UIHelper.getTextComponent("类型名称(N)", 'N', tfName = new JTextField()), BorderLayout.NORTH);
		pa.add(UIHelper.getTitleComponent("类型简介(I)", 'I', UIHelper.getScrollComponent(taIntro = new JTextArea())));
		JPanel paButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		paButtons.setOpaque(false);
		paButtons.add(UIHelper.getButton(ActionManager.get("addType"), 80, 25));
		paButtons.add(UIHelper.getButton(ActionManager.get("updateType"), 80, 25));
		paButtons.add(UIHelper.getButton(ActionManager.get("deleteType"), 80, 25));
		pa.add(paButtons, BorderLayout.SOUTH);
		add(pa, BorderLayout.CENTER);
	}

	/**
	 * 选中的类型：只认本页列表中的类型（数据管理器中可能还是旧菜谱的类型）
	 */
	private Type getSelected() {
		Type t = dataManager.getSelectedType();
		// A type left over from the old book is not in this list, so it yields null and the
		// actions below do nothing or warn.
		return types.contains(t) ? t : null;
	}

	/**
	 * 刷新列表并选中编号为 id 的类型，id 为 -1 时清空输入
	 */
	private void updateList(int id) {
		// The model is rebuilt from the local list each time instead of being edited row by row.
		dataManager.updateTypeListModel(dlmType, types);
		list.updateUI();
		// The fields are cleared before reselecting; selecting a type fires the list listener,
		// which fills them again. With id -1 nothing matches, so they stay empty.
		tfName.setText("");
		taIntro.setText("");
		for (Type t : types) {
			if (t.getId() == id)
				list.setSelectedValue(t, true);
		}
		actManager.updateActions();
	}

	@Override
	public void addType() {
		// Only an exactly empty name is rejected.
		if (tfName.getText().equals("")) {
			CBDialog.showMessageDialog(dlg, "错误", "请先填写类型名称！", "dialogIcon/error.png", 1);
			return;
		}
		Type newType = new Type();
		newType.setName(tfName.getText());
		newType.setIntro(taIntro.getText());
		// A false result is shown as a duplicate name; the input is kept so it can be changed,
		// while success clears it through updateList(-1).
		if (dataManager.addType(types, newType)) {
			updateList(-1);
		} else {
			CBDialog.showMessageDialog(dlg, "类型同名", "已有相同名称的类型存在，请更换名称后再次输入！", "dialogIcon/warning.png", 1);
			tfName.requestFocus();
		}
	}

	@Override
	public void deleteType() {
		Type t = getSelected();
		if (t == null)
			return;
		// Deletion goes ahead only when the confirmation dialog returns 1.
		if (CBDialog.showMessageDialog(dlg, "删除确认", "您确认要删除此类型吗？", "dialogIcon/question.png", 5) == 1) {
			dataManager.deleteType(types, t.getId());
			updateList(-1);
		}
	}

	@Override
	public void updateType() {
		Type t = getSelected();
		if (t == null) {
			CBDialog.showMessageDialog(dlg, "修改信息", "请选择需要修改的类型记录！", "dialogIcon/question.png", 1);
			return;
		}
		if (tfName.getText().equals("")) {
			CBDialog.showMessageDialog(dlg, "错误", "请先填写类型名称！", "dialogIcon/error.png", 1);
			return;
		}
		// 以选中类型的编号保存，名称与其他类型重复时失败
		Type newType = new Type();
		// Keeping the selected type's id lets saveTypeToList replace that entry instead of adding
		// a new one.
		newType.setId(t.getId());
		newType.setName(tfName.getText());
		newType.setIntro(taIntro.getText());
		if (dataManager.saveTypeToList(types, newType)) {
			CBDialog.showMessageDialog(dlg, "修改成功", "类型记录更改成功！", null, 1);
			// Reselecting by id makes the fields show the saved values.
			updateList(newType.getId());
		} else {
			CBDialog.showMessageDialog(dlg, "记录信息", "已有相同名称的类型存在，请更换名称后再次输入！", null, 1);
			tfName.requestFocus();
		}
	}

	@Override
	public void moveTypeUp() {
		Type t = getSelected();
		if (t == null)
			return;
		// 交换的是类型的内容，移动后按编号重新选中
		int id = t.getId();
		dataManager.moveTypeUp(types, t);
		updateList(id);
	}

	@Override
	public void moveTypeDown() {
		Type t = getSelected();
		if (t == null)
			return;
		// The id is taken before the move so the same type can be found and reselected afterwards.
		int id = t.getId();
		dataManager.moveTypeDown(types, t);
		updateList(id);
	}

	public String getDescString() {
		return INTRO;
	}

	/**
	 * 类型放入菜谱；清除选中的类型，主界面的列表随新菜谱重新开始
	 */
	public void save(Book book) {
		// The book receives this page's list; clearing the selected type keeps the DataManager
		// from pointing at a type of the old book.
		book.setTypes(types);
		dataManager.setSelectedType(null);
	}
}
