/*
 * Shows a row of food buttons in three groups: latest, highest-rated and recommended. DataManager
 * is asked for COUNT foods in each group, and each group is drawn with its own banner image.
 * updatePanel rebuilds every button from scratch on each call. It leaves the row empty in MANAGER
 * mode or when no book is open. Clicking a button selects that food through the registered
 * "cookListPanel" and then refreshes all panels.
 */
package ui;

import entity.Food;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import manager.DataManager;
import manager.ManagerCenter;
import manager.ModeFlag;

import ui.control.BannerButtonUI;

/**
 * 横幅：显示最新、评分最高、推荐的几道菜
 * 
 */
public class BannerBox extends JPanel implements IBCHPanel {
	/**
	 * Passed as the limit to each of the three DataManager queries.
	 */
	private static final int COUNT = 3; // 每类显示的数量

	private ManagerCenter center;

	public BannerBox(ManagerCenter center) {
		this.center = center;
		initUI();
		registerUI();
		updatePanel();
	}

	@Override
	public void initUI() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		setBorder(BorderFactory.createEmptyBorder(3, 5, 2, 5));
		// Only the height matters here. 90 fits the 85-pixel buttons plus the 3 + 2 pixels of
		// vertical border.
		setPreferredSize(new Dimension(getWidth(), 90));
	}

	@Override
	public void registerUI() {
		center.getComponentManager().put("bannerBox", this);
	}

	@Override
	public void updatePanel() {
		// Removing first keeps repeated updates from piling up duplicate buttons.
		removeAll();
		// 管理模式下没有菜谱，横幅为空
		if (center.getCurrentModeFlag() != ModeFlag.MANAGER && center.getDocumentManager().getBook() != null) {
			DataManager dataManager = center.getDataManager();
			addFoods(dataManager.getFoodsByLast(COUNT), "banner/last.png");
			addFoods(dataManager.getFoodsByHight(COUNT), "banner/high.png");
			addFoods(dataManager.getFoodsByRecommend(COUNT), "banner/recommend.png");
		}
		// Revalidate is needed because the set of child buttons changed; repaint clears any area
		// where old buttons were drawn.
		revalidate();
		repaint();
	}

	/**
	 * 加入一组菜品按钮，空菜谱时 foods 为 null
	 */
	private void addFoods(List<Food> foods, String bannerIcon) {
		if (foods == null) {
			return;
		}
		// food is final so the anonymous listener can capture it.
		for (final Food food : foods) {
			JButton btn = new JButton(food.getName());
			btn.setUI(new BannerButtonUI(food, bannerIcon));
			btn.setPreferredSize(new Dimension(80, 85));
			btn.setToolTipText(food.getName());
			btn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 在两个列表中选中该菜并显示
					((CookListPanel) center.getComponentManager().get("cookListPanel")).setListSelectFood(food);
					center.updateAll();
				}
			});
			add(btn);
		}
	}

	/**
	 * 渐变背景
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		GradientPaint gp = new GradientPaint(0f, 0f, new Color(250, 245, 232), 0f, getHeight(), new Color(225, 205,
				165));
		g2.setPaint(gp);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(new Color(190, 170, 130));
		g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
		g2.dispose();
	}
}
