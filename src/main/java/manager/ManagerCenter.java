/*
 * Starts the program and owns the managers. The constructor builds them in a fixed order while a
 * start screen reports progress, sets MANAGER mode before ActionManager and the main window are
 * created, then opens the main window and closes the start screen. Other classes reach each
 * manager, the current mode and the status message through the getters. The mode switches store
 * the new flag and then ask ComponentManager to update everything.
 */
package manager;

import ui.MainFrame;
import ui.StartUI;

/**
 * 管理中心：程序入口，创建并持有各管理器、当前模式和状态栏信息
 */
public class ManagerCenter {
	private ConfigManager configManager;
	private DataManager dataManager;
	private DocumentManager documentManager;
	private ComponentManager componentManager;
	private ActionManager actionManager;
	private ModeFlag currentModeFlag;
	private String message;

	public ManagerCenter() {
		StartUI startUI = StartUI.getInstance(this);
		startUI.setText("正在读取配置文件……");
		configManager = ConfigManager.getInstance(startUI);
		startUI.setText("正在初始化管理器……");
		dataManager = new DataManager(this);
		documentManager = new DocumentManager(this);
		componentManager = new ComponentManager(this);
		// The mode is set before ActionManager and MainFrame are built, so anything they read
		// during construction sees MANAGER rather than null.
		currentModeFlag = ModeFlag.MANAGER;
		actionManager = new ActionManager(this);
		startUI.setText("正在创建主界面……");
		// The frame is not kept here; MainFrame registers itself with ComponentManager, which is
		// how other code reaches it.
		new MainFrame(this);
		// The start screen is disposed only after MainFrame's constructor has finished, and that
		// constructor already made the window visible.
		startUI.dispose();
	}

	public static void main(String[] args) {
		new ManagerCenter();
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public DocumentManager getDocumentManager() {
		return documentManager;
	}

	public ComponentManager getComponentManager() {
		return componentManager;
	}

	public ActionManager getActionManager() {
		return actionManager;
	}

	public ModeFlag getCurrentModeFlag() {
		return currentModeFlag;
	}

	public void setCurrentModeFlag(ModeFlag modeFlag) {
		currentModeFlag = modeFlag;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 只保存信息，由 StatusBar.updatePanel 显示
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public void updateAll() {
		componentManager.updateAll();
	}

	/**
	 * 切换到编辑模式
	 */
	public void switchEdit() {
		currentModeFlag = ModeFlag.EDIT;
		// The flag must be stored before updateAll, because panels such as ListPanel and BannerBox
		// choose what to show from it.
		updateAll();
	}

	/**
	 * 切换到管理模式
	 */
	public void switchManager() {
		currentModeFlag = ModeFlag.MANAGER;
		updateAll();
	}
}
