/*
 * Provides the type management actions: opening the type manager dialog, plus adding, updating,
 * deleting, moving up, moving down and searching types. Most actions forward to the ITypePanel
 * registered as "typeManager", falling back to the main "listPanel" when none is registered.
 * updateActions enables them in edit mode or whenever a type panel is open. The search button's
 * label doubles as state: "全部(S)" marks that search results are shown, which disables moving.
 */
package actions;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import manager.ManagerCenter;
import manager.ModeFlag;

import ui.ITypePanel;
import ui.dialog.type.TypeManagerDialog;
import ui.dialog.type.TypeManagerPanel;

/**
 * 类型管理：打开类型管理器，类型的增删改、移动和搜索
 */
public class TypeManager implements IAction {
	private ManagerCenter center;
	private Action typeManager, addType, updateType, deleteType, moveTypeUp, moveTypeDown, findType;

	public TypeManager(ManagerCenter center) {
		this.center = center;
		typeManager = IAction.create("typeManager", 'M', new AbstractAction("类型管理(M)") {
			public void actionPerformed(ActionEvent e) {
				// 每次打开时搜索按钮从“搜索(S)”开始
				findType.putValue(Action.NAME, "搜索(S)");
				new TypeManagerDialog(center);
				center.updateAll();
			}
		});
		addType = IAction.create("addType", 0, new AbstractAction("新建类型") {
			public void actionPerformed(ActionEvent e) {
				getTypePanel().addType();
			}
		});
		updateType = IAction.create("updateType", 0, new AbstractAction("修改类型") {
			public void actionPerformed(ActionEvent e) {
				getTypePanel().updateType();
			}
		});
		deleteType = IAction.create("deleteType", 0, new AbstractAction("删除类型") {
			public void actionPerformed(ActionEvent e) {
				getTypePanel().deleteType();
			}
		});
		moveTypeUp = IAction.create("moveTypeUp", 'U', new AbstractAction("上移(U)") {
			public void actionPerformed(ActionEvent e) {
				getTypePanel().moveTypeUp();
			}
		});
		moveTypeDown = IAction.create("moveTypeDown", 'D', new AbstractAction("下移(D)") {
			public void actionPerformed(ActionEvent e) {
				getTypePanel().moveTypeDown();
			}
		});
		findType = IAction.create("findType", 'S', new AbstractAction("搜索(S)") {
			public void actionPerformed(ActionEvent e) {
				Component c = center.getComponentManager().get("typeManager");
				if (c instanceof TypeManagerPanel)
					((TypeManagerPanel) c).searchTypeByName();
			}
		});
	}

	/**
	 * 打开的类型面板（类型管理器或向导的类型页），没有时为主界面的类型列表
	 */
	private ITypePanel getTypePanel() {
		Component c = center.getComponentManager().get("typeManager");
		if (c == null)
			c = center.getComponentManager().get("listPanel");
		// The cast requires whatever is registered under either name to implement ITypePanel.
		return (ITypePanel) c;
	}

	public void updateActions() {
		Component typePanel = center.getComponentManager().get("typeManager");
		boolean edit = center.getCurrentModeFlag() == ModeFlag.EDIT;
		// An open type panel enables add and search even outside EDIT mode, while the manager
		// dialog itself opens only in EDIT mode.
		boolean enabled = edit || typePanel != null;
		boolean selected = enabled && center.getDataManager().getSelectedType() != null;
		// 类型管理器显示搜索结果时不能移动
		boolean filtered = typePanel instanceof TypeManagerPanel && "全部(S)".equals(findType.getValue(Action.NAME));
		typeManager.setEnabled(edit);
		addType.setEnabled(enabled);
		findType.setEnabled(enabled);
		updateType.setEnabled(selected);
		deleteType.setEnabled(selected);
		moveTypeUp.setEnabled(selected && !filtered);
		moveTypeDown.setEnabled(selected && !filtered);
	}
}
