package ui.dialog;

/**
 * 对话框面板：done、apply、cancel 由 DialogButton 的动作交给当前注册的面板
 */
public interface IDialogAction {
	void initUI();

	void registerUI();

	void done();

	void apply();

	void cancel();
}
