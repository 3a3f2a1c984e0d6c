/*
 * Builds the strip above the lists. On the left are three icon-only buttons bound to the shared
 * listPanelShow, cookListPanelShow and lock actions; on the right is a SearchBar. The bar
 * registers itself as "controlBar" and the search bar as "searchBar" in ComponentManager. It
 * paints a dark vertical gradient behind them.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.control.ControlBarButton;

/**
 * 控制条：左边是列表显示和锁定按钮，右边是搜索条
 * 
 */
public class ControlBar extends JPanel {
	private ManagerCenter center;

	public ControlBar(ManagerCenter center) {
		this.center = center;
		initUI();
		// Registration happens after initUI, so the bar is fully built by the time it can be
		// looked up.
		center.getComponentManager().put("controlBar", this);
	}

	private void initUI() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));

		JPanel paButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
		paButtons.setOpaque(false);
		paButtons.add(getButton("listPanelShow"));
		paButtons.add(getButton("cookListPanelShow"));
		paButtons.add(getButton("lock"));
		add(paButtons, BorderLayout.WEST);

		SearchBar searchBar = new SearchBar(center);
		// The search bar is registered on its own so other code can reach it directly by name.
		center.getComponentManager().put("searchBar", searchBar);
		add(searchBar, BorderLayout.EAST);
	}

	/**
	 * 只有图标的切换按钮，动作名称作提示
	 */
	private ControlBarButton getButton(String name) {
		Action action = ActionManager.get(name);
		ControlBarButton btn = new ControlBarButton(action);
		// The tooltip takes the action's NAME, cast to String, because the button itself shows no
		// text.
		btn.setToolTipText((String) action.getValue(Action.NAME));
		return btn;
	}

	/**
	 * 渐变背景
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		GradientPaint gp = new GradientPaint(0f, 0f, new Color(200, 160, 100), 0f, getHeight(), new Color(140, 95,
				45));
		// The vertical gradient and the dark bottom line at height - 1 follow the same pattern as
		// the header and banner, with darker colours.
		g2.setPaint(gp);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(new Color(88, 40, 28));
		g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		g2.dispose();
	}
}
