/*
 * Builds the main window's content: it installs a menu bar on the frame and places a top area with
 * a banner and control bar, a central split pane and a status bar. Key components are registered
 * by name in the component manager so other classes can look them up. The center split pane shows
 * the right panel on its right side. On its left it holds either the list panel directly or a
 * nested left split pane with the list and food-list panels, chosen by mode and by two toggle
 * actions. At the end of construction, updatePanel re-lays the splits, refreshes the frame title
 * and icon, and updates the actions.
 */
package ui;

import entity.Config;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import manager.ActionManager;
import manager.ComponentManager;
import manager.ManagerCenter;
import manager.ModeFlag;

import ui.control.BCHSplitPanelUI;

/**
 * 主面板
 * 
 */
public class MainPanel extends JPanel implements IBCHPanel {
	// 管理器
	private ManagerCenter center;
	private ComponentManager comManager; // 组件管理器
	private ActionManager actManager; // 动作管理器

	private JSplitPane spaCenter; // 中间分割面板
	private JSplitPane spaLeft; // 左侧分割面板
	/**
	 * These sizes set the preferred size and seed the initial divider locations, e.g. 740/4 = 185
	 * for spaLeft and 740/2 = 370 for spaCenter.
	 */
	private int paWidth = 740; // 宽度
	private int paHeight = 480; // 高度

	/**
	 * 带管理中心的构造器
	 * 
	 * @param center
	 */
	public MainPanel(ManagerCenter center) {
		this.center = center;
		// The managers must be captured first because every init step below reads or writes
		// components through comManager.
		this.comManager = center.getComponentManager();
		this.actManager = center.getActionManager();
		initUI();
		registerUI();
		// This runs after initUI because it fetches "bannerBox", "statusBar" and "listPanel" from
		// the component manager by name, so those must already be registered.
		setPanelConfig(); // 设置界面组件状态
		// This comes last so updateSplitPane reads the "listPanelShow" selection that
		// setPanelConfig has just copied from the config.
		updatePanel(); // 更新面板
	}

	/**
	 * 创建界面组件
	 */
	public void initUI() {
		this.setLayout(new BorderLayout());
		this.setPreferredSize(new Dimension(paWidth, paHeight));
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		initMenuBar();
		initTopPanel();
		initCenter();
		initStatusBar();
	}

	/**
	 * 菜单栏
	 */
	private void initMenuBar() {
		BCHMenuBar menubar = new BCHMenuBar(center);
		// The frame must already be registered in the component manager; the menu bar is also
		// stored as "menubar", which SearchBar later casts back to BCHMenuBar.
		this.comManager.getFrame().setJMenuBar(menubar);
		this.comManager.put("menubar", menubar);
	}

	/**
	 * 顶部面板
	 */
	private void initTopPanel() {
		JPanel paTop = new JPanel(new BorderLayout());
		add(paTop, BorderLayout.NORTH);
		comManager.put("paTop", paTop);
		initBanner(paTop); // 头部面板
		initControlBar(paTop); // 编辑面板
	}

	/**
	 * 添加头面板到父面板
	 * 
	 * @param paTop
	 */
	private void initBanner(JPanel paTop) {
		BannerBox bannerBox = new BannerBox(center);
		paTop.add(bannerBox, BorderLayout.CENTER);
	}

	/**
	 * 添加编辑面板到父面板
	 * 
	 * @param paTop
	 */
	private void initControlBar(JPanel paTop) {
		ControlBar controlBar = new ControlBar(center);
		paTop.add(controlBar, BorderLayout.SOUTH);
	}

	/**
	 * 中间面板
	 */
	private void initCenter() {
		// Both panes use a 5-pixel divider; only spaCenter is attached here, and spaLeft is
		// attached by updateSplitPane when edit mode needs it.
		spaLeft = getSplitPane(5, paWidth / 4); // 左面板
		spaCenter = getSplitPane(5, paWidth / 2); // 中间面板
		this.add(spaCenter, BorderLayout.CENTER); // 添加中间面板

		// These instances are not kept; RightPanel registers itself as "rightPanel", and the list
		// panels are fetched by name in updateSplitPane.
		new ListPanel(center); // 添加列表面板
		new CookListPanel(center); // 添加食品列表面板
		new RightPanel(center); // 添加右侧面板
		spaCenter.setRightComponent(comManager.get("rightPanel")); // 默认添加右侧面板
	}

	/**
	 * 初始化状态栏
	 */
	private void initStatusBar() {
		StatusBar statusBar = new StatusBar(center);
		add(statusBar, BorderLayout.SOUTH);
	}

	public void registerUI() {
		comManager.put("mainPanel", this);
		comManager.put("spaCenter", spaCenter);
		comManager.put("spaLeft", spaLeft);
	}

	/**
	 * 创建分割面板，设置其分隔条及UI
	 * 
	 * @param size
	 * @param width
	 * @return
	 */
	private JSplitPane getSplitPane(int size, int width) {
		JSplitPane sp = new JSplitPane();
		sp.setDividerSize(size); // 默认5个像素
		sp.setDividerLocation(width);
		sp.setUI(new BCHSplitPanelUI());
		sp.setBackground(new Color(88, 40, 28));
		return sp;
	}

	public JSplitPane getSpaCenter() {
		return spaCenter;
	}

	public JSplitPane getSpaLeft() {
		return spaLeft;
	}

	/**
	 * 更新分隔面板的尺寸
	 */
	public void updateSplitPane() {
		Config cfg = center.getConfigManager().getConfig();
		// Selection state is read from the "SwingSelectedKey" value through toString and
		// Boolean.valueOf, so any value other than "true" (ignoring case) counts as hidden.
		boolean listShow = Boolean.valueOf(ActionManager.get("listPanelShow").getValue(
				"SwingSelectedKey").toString()); // 是否显示左侧栏
		boolean itemShow = Boolean.valueOf(ActionManager.get("cookListPanelShow").getValue(
				"SwingSelectedKey").toString()); // 是否显示食品列表

		// In manager mode only the list panel can sit beside the right panel. A positive saved
		// split from the config wins; otherwise the divider goes to a third of the width, falling
		// back to 740/3 = 246 before layout, when getWidth() is 0.
		if (center.getCurrentModeFlag() == ModeFlag.MANAGER) {
			if (listShow) {
				spaCenter.setLeftComponent(comManager.get("listPanel"));
				if (cfg != null && cfg.getSplitManager() > 0) {
					spaCenter.setDividerLocation(cfg.getSplitManager());
				} else {
					spaCenter.setDividerLocation(getWidth() == 0 ? paWidth / 3 : getWidth() / 3);
				}
			} else {
				spaCenter.setLeftComponent(null);
				spaCenter.setDividerLocation(0);
			}
		} else
			// 编辑模式
			{
			// Edit mode has four exclusive cases. When both panels are shown, spaCenter's divider
			// goes to 370 and spaLeft's to half of that, 185.
			if (listShow && itemShow) {
				spaCenter.setDividerLocation(paWidth / 2);
				spaCenter.setLeftComponent(spaLeft);
				spaLeft.setLeftComponent(comManager.get("listPanel"));
				spaLeft.setRightComponent(comManager.get("cookListPanel"));
				spaLeft.setDividerLocation(spaCenter.getDividerLocation() / 2);
			}
			if (!listShow && !itemShow) {
				spaCenter.setDividerLocation(0);
				spaCenter.setLeftComponent(null);
			}
			if (listShow && !itemShow) {
				// This uses half the current width, which is 0 if the panel has not been laid out
				// yet.
				spaCenter.setDividerLocation(getWidth() / 2);
				spaCenter.setLeftComponent(spaLeft);
				spaLeft.setLeftComponent(comManager.get("listPanel"));
				spaLeft.setRightComponent(null);
			}
			if (!listShow && itemShow) {
				spaCenter.setDividerLocation(getWidth() / 2);
				spaCenter.setLeftComponent(spaLeft);
				spaLeft.setLeftComponent(null);
				spaLeft.setRightComponent(comManager.get("cookListPanel"));
			}
		}
	}

	/**
	 * 更新标题栏
	 */
	public void updateTitle() {
		String title = "竹邑食坊";
		// Outside manager mode the book name (or an untitled placeholder) is appended, plus "*"
		// when the document is modified.
		if (center.getCurrentModeFlag() != ModeFlag.MANAGER) {
			String bookTitle = center.getDocumentManager().getBook().getBookName();
			if (bookTitle == null || bookTitle.equals("")) {
				title += " - [未命名]";
			} else {
				title += " - " + bookTitle;
			}
			if (center.getDocumentManager().isModify()) {
				title += "*"; // 修改过的文档标题加入星号
			}
		}
		center.getComponentManager().getFrame().setTitle(title);
	}

	/**
	 * 更新ICON
	 */
	public void updateIcon() {
		Image icon = ImageLoader.get("mainIcon.png");
		// Outside manager mode the book's own icon replaces the default one when the book has an
		// icon.
		if (center.getCurrentModeFlag() != ModeFlag.MANAGER) {
			if (center.getDocumentManager().getBook().getBookIcon() != null) {
				icon = center.getDocumentManager().getBook().getBookIcon();
			}
		}
		center.getComponentManager().getFrame().setIconImage(icon);
	}

	public void updatePanel() {
		updateSplitPane();
		updateTitle();
		updateIcon();
		actManager.updateActions();
	}

	/**
	 * 设置界面组件状态
	 */
	public void setPanelConfig() {
		// The config drives both component visibility and the toggle actions' selected state, so
		// menu check items start in step with what is shown.
		Config cfg = center.getConfigManager().getConfig();
		comManager.get("bannerBox").setVisible(cfg.isBannerShow());
		comManager.get("statusBar").setVisible(cfg.isStatusBarShow());
		comManager.get("listPanel").setVisible(cfg.isListShow());

		ActionManager.get("bannerShow").putValue("SwingSelectedKey", cfg.isBannerShow());
		ActionManager.get("listPanelShow").putValue("SwingSelectedKey", cfg.isListShow());
		ActionManager.get("statusBarShow").putValue("SwingSelectedKey", cfg.isStatusBarShow());
	}
}
