package manager;

/**
 * 程序模式：MANAGER 文件管理(无菜谱)，VIEW 浏览已载入的菜谱(只读)，EDIT 编辑菜谱
 */
public enum ModeFlag {
	MANAGER, VIEW, EDIT
}
