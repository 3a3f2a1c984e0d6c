package actions;

/**
 * 一组动作：构造时用 ActionManager.createAction 创建，updateActions 更新其可用/选中状态
 */
public interface IAction {
	void updateActions();
}
