/*
 * Keeps a name-to-component registry for the main window, plus the main frame and the dialog panel
 * currently shown. updateAll refreshes each registered panel that implements IBCHPanel and then
 * the menu bar. saveUI copies the visibility of three named components, and the divider position
 * in manager mode, into the shared Config.
 */
package manager;

import entity.Config;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import ui.BCHMenuBar;
import ui.IBCHPanel;
import ui.MainFrame;
import ui.MainPanel;
import ui.dialog.IDialogAction;

public class ComponentManager {
	private ManagerCenter center;
	private MainFrame frame;
	private Map<String, Component> mapComponent;
	private IDialogAction dialogPanel; // current show dialog panel.

	public ComponentManager(ManagerCenter center) {
		this.center = center;
		mapComponent = new HashMap<String, Component>();
	}

	public void put(String name, JComponent com) {
		mapComponent.put(name, com);
	}

	public Component get(String name) {
		return mapComponent.get(name);
	}

	public void remove(String name) {
		mapComponent.remove(name);
	}

	public void addFrame(MainFrame frame) {
		this.frame = frame;
	}

	public MainFrame getFrame() {
		return frame;
	}

	/**
	 * Requires a BCHMenuBar registered under "menubar"; without it the final call throws.
	 */
	public void updateAll() {
		for (Component com : mapComponent.values()) {
			if (com instanceof IBCHPanel) {
				((IBCHPanel) com).updatePanel();
			}
		}
		((BCHMenuBar) get("menubar")).updateMenuStatus();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("mapComponents keys:");
		for (String str : mapComponent.keySet()) {
			sb.append(str + " ");
		}
		sb.append("/r/nmapDialogs keys:");
		return sb.toString();
	}

	/**
	 * Needs "statusBar", "bannerBox", "listPanel" and "mainPanel" registered. It only hands the
	 * Config back through setConfig and writes no file itself.
	 */
	public void saveUI() {
		// Runs first, so when no Config existed, the one it creates and stores is fetched again
		// and reused below.
		saveSplitLocation();
		Config cfg = center.getConfigManager().getConfig();
		if (cfg == null)
			cfg = new Config();
		cfg.setStatusBarShow(get("statusBar").isVisible());
		cfg.setBannerShow(get("bannerBox").isVisible());
		cfg.setListShow(get("listPanel").isVisible());
		center.getConfigManager().setConfig(cfg);
	}

	public void saveSplitLocation() {
		Config cfg = center.getConfigManager().getConfig();
		if (cfg == null)
			cfg = new Config();
		MainPanel mpa = (MainPanel) get("mainPanel");
		// Other modes leave the stored divider location untouched.
		if (center.getCurrentModeFlag() == ModeFlag.MANAGER) {
			cfg.setSplitManager(mpa.getSpaCenter().getDividerLocation());
		}
		center.getConfigManager().setConfig(cfg);
	}

	public void setDialogPanel(IDialogAction dlgAction) {
		dialogPanel = dlgAction;
	}

	public IDialogAction getCurrentDialogPanel() {
		return dialogPanel;
	}
}
