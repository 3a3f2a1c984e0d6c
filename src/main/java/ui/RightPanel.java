/*
 * Shows one content panel at a time in the right area over a painted, decorated background.
 * updatePanel clears the panel and picks the content. In manager mode it adds the file detail
 * panel when the document manager has a non-empty file name, and the home page otherwise; any
 * other mode shows the food detail panel. goHomePanel and goCulturePanel swap content directly.
 */
package ui;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

import manager.ManagerCenter;
import manager.ModeFlag;

import ui.right.FileDetailPanel;
import ui.right.FoodDetailPanel;
import ui.right.HomePanel;

/**
 * 右边面板， 主界面分为左右，其中右侧主要由各HTML面板组成
 * 
 */
public class RightPanel extends JPanel implements IBCHPanel {
	// 背景图片
	private static final String BGIMAGE = "RightBg.png";
	private static final String BOTTOMBG = "RightBottomBg.jpg";
	private static final String SIDEBG = "LouHua.png";
	/**
	 * The images are loaded once per instance when the fields are initialized and are reused on
	 * every repaint.
	 */
	private Image bgImage = ImageLoader.get(BGIMAGE);
	private Image bottomImage = ImageLoader.get(BOTTOMBG);
	private Image sideImage = ImageLoader.get(SIDEBG);

	private ManagerCenter center;

	// 几个封装好的主要面板
	private HomePanel homePanel;
	private HomePanel culturePanel;
	private FoodDetailPanel foodDetailPanel;
	private FileDetailPanel filePanel; // 文件信息界面

	public RightPanel(ManagerCenter center) {
		this.center = center;
		homePanel = new HomePanel(center, "doc/index.htm", true);
		culturePanel = new HomePanel(center, "doc/culture.htm", false);
		foodDetailPanel = new FoodDetailPanel(center);
		filePanel = new FileDetailPanel(center);
		initUI();
		registerUI();
		updatePanel();
	}

	@Override
	public void initUI() {
		setLayout(new BorderLayout());
	}

	@Override
	public void registerUI() {
		center.getComponentManager().put("rightPanel", this);
	}

	@Override
	public void updatePanel() {
		// removeAll keeps exactly one child; add with no constraint places it in BorderLayout's
		// center.
		removeAll();
		if (center.getCurrentModeFlag() == ModeFlag.MANAGER) {
			if (center.getDocumentManager().getFileName() != null
					&& !center.getDocumentManager().getFileName().equals(""))
				// 文件信息界面
			{
				add(filePanel);
				// The file panel is refreshed on each selection so it reflects the current
				// document.
				filePanel.updatePanel(); // 更新数据
			} else
				// 显示主页
			{
				add(homePanel);
			}
		} else
			// 编辑模式，显示食品详情
		{
			add(foodDetailPanel);
		}
	}

	/**
	 * 主页
	 */
	public void goHomePanel() {
		removeAll();
		add(homePanel);
		// updateUI after the swap makes the new child laid out and repainted.
		this.updateUI();
	}

	/**
	 * 本地美食
	 */
	public void goCulturePanel() {
		removeAll();
		add(culturePanel);
		this.updateUI();
	}

	/**
	 * 重画，贴图
	 */
	protected void paintComponent(Graphics g) {
		// Painting works on a copy of the graphics context, disposed at the end.
		// super.paintComponent is not called, so the background comes only from these fills.
		Graphics2D g2 = (Graphics2D) g.create();

		// The body gradient spans y=15 down to 70 pixels above the bottom. That bottom strip is
		// tiled with bottomImage every 150 pixels, e.g. at x = 0, 150 and 300 for a width of 400.
		GradientPaint gp2 = new GradientPaint(0f, 15, new Color(245, 240, 230), 0f, getHeight() - 70, new Color(250,
				250, 250));

		g2.setPaint(gp2);
		g2.fillRect(0, 15, getWidth(), getHeight() - 70);

		// 贴底图
		for (int i = 0; i < getWidth(); i += 150) {
			g2.drawImage(bottomImage, i, getHeight() - 70, null);
		}

		// 贴图
		g2.drawImage(bgImage, getWidth() - 245, getHeight() - 265, null);

		// 重画顶部条纹背景
		GradientPaint gp = new GradientPaint(0f, 0f, new Color(160, 145, 122), 0f, 15, new Color(245, 240, 230));

		g2.setPaint(gp);
		g2.fillRect(0, 0, getWidth(), 15);

		// The top 15-pixel stripe is filled with a gradient first and then tiled with sideImage
		// every 22 pixels.
		for (int i = 0; i < getWidth(); i += 22) {
			g2.drawImage(sideImage, i, 0, null);
		}

		g2.dispose();
	}
}
