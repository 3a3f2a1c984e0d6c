package actions;

import javax.swing.Action;

import manager.ActionManager;

/**
 * 一组动作：构造时用 ActionManager.createAction 创建，updateActions 更新其可用/选中状态
 */
public interface IAction {
	void updateActions();

	/**
	 * 以 name 登记动作，mnemonic 为 0 时没有助记符
	 */
	static Action create(String name, int mnemonic, Action action) {
		if (mnemonic != 0)
			action.putValue(Action.MNEMONIC_KEY, mnemonic);
		ActionManager.createAction(name, action);
		return action;
	}
}
