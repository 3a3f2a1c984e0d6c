/*
 * The implementations shown call initUI, registerUI and updatePanel in that order from their
 * constructors.
 */
package ui;

/**
 * 主界面面板：创建组件、注册到 ComponentManager、按当前数据更新
 */
public interface IBCHPanel {
	void initUI();

	void registerUI();

	void updatePanel();
}
