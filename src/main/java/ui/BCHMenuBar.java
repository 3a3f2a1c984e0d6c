/*
 * Builds the window header. An icon-only main button sits on the west. The centre holds a panel
 * with the TitleBar above an inner menu bar that carries the File, Edit, View and Help menus.
 * Every item is built from an action fetched by name from ActionManager, so text, icon and enabled
 * state come from those shared actions, and a null name becomes a separator. The search-condition
 * radio items are built twice: once in a View submenu and once in a separate popup handed out by
 * getSearchConditionPopupMenu.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.container.TitleBar;
import ui.control.CBMenuItemUI;
import ui.control.CBMenuUI;
import ui.control.CBSeparator;
import ui.control.CBSubMenuUI;

/**
 * 窗口头部：左边是主图标按钮，右边上面是标题栏，下面是菜单
 * 
 */
public class BCHMenuBar extends JMenuBar {
	// 搜索条件的动作名称
	private static final String[] CONDITIONS = { "byName", "byMaterial", "byTaste", "byGrade" };

	private ManagerCenter center;
	private JMenuBar menus; // 放菜单的内层菜单条，使菜单仍是顶层菜单
	private JPopupMenu pmCondition; // 搜索条件弹出菜单

	public BCHMenuBar(ManagerCenter center) {
		this.center = center;
		initUI();
	}

	private void initUI() {
		// BorderLayout puts the main button in WEST and the title/menu panel in CENTER, which
		// takes the remaining width.
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder());
		initMainIcon();

		// TitleBar 拖动时认为标题从窗口的 x = 55 + 5, y = 5 处开始
		JPanel pa = new JPanel(new BorderLayout());
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));
		TitleBar titleBar = new TitleBar(center);
		// Registered under "titleBar" because MainFrame looks it up by that name in setTitle and
		// initBounds.
		center.getComponentManager().put("titleBar", titleBar);
		pa.add(titleBar, BorderLayout.NORTH);
		// initMenus creates the menus field, so it has to run before menus is added on the next
		// line.
		initMenus();
		pa.add(menus, BorderLayout.CENTER);
		add(pa, BorderLayout.CENTER);

		initSearchConditionPopupMenu();
	}

	/**
	 * 主图标按钮，只显示图标
	 */
	private void initMainIcon() {
		JButton btn = new JButton(ActionManager.get("mainIcon"));
		// Hides the action's name so the button shows only its icon.
		btn.setHideActionText(true);
		// The 55-pixel width is part of the title origin that TitleBar dragging assumes, together
		// with the 5-pixel inset above, so the two must change together.
		btn.setPreferredSize(new Dimension(55, 50));
		btn.setContentAreaFilled(false);
		btn.setBorderPainted(false);
		btn.setFocusable(false);
		btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(btn, BorderLayout.WEST);
	}

	/**
	 * 菜单
	 */
	private void initMenus() {
		menus = new JMenuBar();
		// Transparent and borderless, so the gradient painted by this bar shows through behind the
		// menus.
		menus.setOpaque(false);
		menus.setBorder(BorderFactory.createEmptyBorder());

		JMenu menu = getMenu("文件(F)", KeyEvent.VK_F);
		// The null entry puts a separator between the book commands and exit.
		addItems(menu, "newBook", "openBook", "saveBook", "saveAsBook", "closeBook", null, "exit");

		menu = getMenu("编辑(E)", KeyEvent.VK_E);
		addItems(menu, "addType", "updateType", "deleteType", "moveTypeUp", "moveTypeDown", "typeManager", null,
				"newFood", "modifyFood", "deleteFood", "foodsManager");

		menu = getMenu("查看(V)", KeyEvent.VK_V);
		// These four are check items, so their state follows the actions instead of being plain
		// commands.
		for (String name : new String[] { "bannerShow", "statusBarShow", "listPanelShow", "cookListPanelShow" }) {
			menu.add(getItem(new JCheckBoxMenuItem(ActionManager.get(name))));
		}
		// The leading and trailing nulls put separators around the navigation and favourite items,
		// which sets them apart from the check items before and after.
		addItems(menu, null, "prevFood", "nextFood", "favorite", "favoriteList", null);
		menu.add(getItem(new JCheckBoxMenuItem(ActionManager.get("lock"))));
		menu.add(getSeparator());
		JMenu subMenu = new JMenu("搜索条件");
		subMenu.setUI(new CBSubMenuUI());
		initPopupBorder(subMenu.getPopupMenu());
		// The conditions are added to the submenu's own popup, which also gets the shared border
		// above.
		addConditions(subMenu.getPopupMenu());
		menu.add(subMenu);
		addItems(menu, "search");

		menu = getMenu("帮助(H)", KeyEvent.VK_H);
		addItems(menu, "home", "culture", null, "about");
	}

	/**
	 * 顶层菜单
	 */
	private JMenu getMenu(String text, int mnemonic) {
		JMenu menu = new JMenu(text);
		// The VK code makes Alt plus the letter shown in brackets open the menu.
		menu.setMnemonic(mnemonic);
		menu.setUI(new CBMenuUI());
		initPopupBorder(menu.getPopupMenu());
		// Each menu is appended to the inner bar as it is created, so the menus appear in the
		// order getMenu is called.
		menus.add(menu);
		return menu;
	}

	/**
	 * 依次加入动作对应的菜单项，null 为分隔线
	 */
	private void addItems(JMenu menu, String... names) {
		for (String name : names) {
			if (name == null) {
				menu.add(getSeparator());
			} else {
				menu.add(getItem(new JMenuItem(ActionManager.get(name))));
			}
		}
	}

	/**
	 * 四个搜索条件单选项
	 */
	private void addConditions(JPopupMenu pm) {
		// Each call makes its own ButtonGroup, so the submenu copy and the popup copy are each
		// exclusive only among themselves. Any agreement between the two copies has to come
		// through the shared actions.
		ButtonGroup group = new ButtonGroup();
		for (String name : CONDITIONS) {
			JMenuItem item = getItem(new JRadioButtonMenuItem(ActionManager.get(name)));
			group.add(item);
			pm.add(item);
		}
	}

	private JMenuItem getItem(JMenuItem item) {
		item.setUI(new CBMenuItemUI());
		// 勾选项的图标位置放勾选标记，动作图标会压住文字
		if (item instanceof JCheckBoxMenuItem || item instanceof JRadioButtonMenuItem) {
			item.setIcon(null);
		}
		return item;
	}

	private JPopupMenu.Separator getSeparator() {
		JPopupMenu.Separator sep = new JPopupMenu.Separator();
		// Separators get the custom UI so they match the custom menu item look.
		sep.setUI(new CBSeparator());
		return sep;
	}

	private void initPopupBorder(JComponent pm) {
		pm.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
	}

	/**
	 * 搜索条的搜索条件菜单
	 */
	private void initSearchConditionPopupMenu() {
		pmCondition = new JPopupMenu();
		initPopupBorder(pmCondition);
		addConditions(pmCondition);
	}

	public JPopupMenu getSearchConditionPopupMenu() {
		return pmCondition;
	}

	/**
	 * 更新菜单状态：勾选图标在绘制时按动作状态取得，重画即可
	 */
	public void updateMenuStatus() {
		repaint();
	}

	/**
	 * 渐变背景
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		// Both points share x = 0, so the gradient runs vertically from the light top colour to
		// the darker bottom colour.
		GradientPaint gp = new GradientPaint(0f, 0f, new Color(245, 228, 190), 0f, getHeight(), new Color(205, 165,
				105));
		g2.setPaint(gp);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(UIHelper.frameColor);
		// The bottom border is drawn at height - 1, the last visible row, in the shared frame
		// colour.
		g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		g2.dispose();
	}
}
