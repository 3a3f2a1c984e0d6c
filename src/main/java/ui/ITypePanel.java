/*
 * ListPanel implements these operations; delete and move act on DataManager's selected type.
 */
package ui;

/**
 * 可以编辑类型列表的面板，TypeManager 的动作交给当前的 ITypePanel
 */
public interface ITypePanel {
	void addType();

	void deleteType();

	void updateType();

	void moveTypeUp();

	void moveTypeDown();
}
