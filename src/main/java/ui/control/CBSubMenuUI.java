/*
 * Custom Swing look for menus used as submenus: it restyles the item on install, and widens it so
 * a 16-pixel icon column fits at the left. It paints a two-tone background with a hover frame and
 * draws the text at a fixed indent. The check or radio icon is chosen from the item's Action each
 * time it paints. The inherited listener hooks and an overridden createMouseInputListener share
 * one mouseOver flag, which paintBackground reads to decide whether to draw the highlight.
 */
package ui.control;

import images.ImageLoader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicMenuUI;

import ui.UIHelper;

/**
 * CBSubMenuUI，选择条子菜单界面
 * 
 */


public class CBSubMenuUI extends BasicMenuUI {
	/**
	 * Used as the baseline offset below textRect.y in paintText; it is not taken from the font.
	 */
	protected int fontHeight = 12;
	//图标宽度
	protected int iconWidth = 16;
	/**
	 * Written by the mouse listener and read by paintBackground; it is shared by every event, so
	 * it shows only the latest enter, exit, press or release.
	 */
	protected boolean mouseOver;
	
	public CBSubMenuUI() {
		acceleratorFont = new Font("Arial", Font.BOLD, 12);
		acceleratorForeground = new Color(120, 130, 150);
		acceleratorSelectionForeground = Color.black;
	}

	@Override
	protected void installComponents(JMenuItem menuItem) {
		super.installComponents(menuItem);
		//文字与图标的间距
		defaultTextIconGap = 5;	
		// These run after super.installComponents, so they override whatever the inherited install
		// step set on the item.
		menuItem.setFont(UIHelper.st12);
		menuItem.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		menuItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		//重新指定菜单的长宽
		Dimension menuSize = menuItem.getPreferredSize();
		// The preferred size is widened by iconWidth plus the gap, 16 + 5 = 21 pixels, and then
		// fixed, so later text changes do not resize the item.
		menuSize.width = menuSize.width + iconWidth + defaultTextIconGap;
		menuItem.setPreferredSize(menuSize);
		//获取menuItem的类名
		String className=menuItem.getClass().getName();
		//设定默认图标
		updateCheckIcon(className);		
	}

	/**
	 * 设定默认图标
	 * @param className 类名
	 */
	private void updateCheckIcon(String className){
		// The menuItem field is the one the base UI stores during installUI, before
		// installComponents runs; items without an Action, or whose Action has no SELECTED_KEY,
		// keep their current checkIcon.
		if(menuItem.getAction()!=null && menuItem.getAction().getValue(Action.SELECTED_KEY)!=null){
			// The class name must match exactly, so subclasses of these menu item types fall
			// through both branches.
			if(className.equals("javax.swing.JCheckBoxMenuItem")){
				String icon=null;
				// The value is turned into a Boolean through its string form, so only a value
				// printing as "true" (in any case) counts as selected.
				if (Boolean.valueOf(menuItem.getAction().getValue(Action.SELECTED_KEY).toString())){
					icon="check_on.gif";
				} else {
					icon="check_off.gif";
				}
				checkIcon=ImageLoader.getIcon(icon);
			}
			if(className.equals("javax.swing.JRadioButtonMenuItem")){
				if (Boolean.valueOf(menuItem.getAction().getValue(Action.SELECTED_KEY).toString())){
					checkIcon=ImageLoader.getIcon("bullet.gif");
				} else {
					// An unselected radio item gets no icon at all rather than an empty marker.
					checkIcon=null;
				}
			}
		}else return;	
	}
		
	/**
	 * 鼠标监听器
	 */
	protected MouseInputListener createMouseInputListener(JComponent c) {
		// Each handler calls the base behaviour first and then sets the flag, so menu opening and
		// selection still work as in BasicMenuUI.
		return new BasicMenuUI.MouseInputHandler() {
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				mouseOver = true;
			}

			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				mouseOver = false;
			}

			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				mouseOver = true;
			}

			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
				mouseOver = false;
			}
		};
	}
	
	/**
	 * 绘制选择控制条
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		//要在此不断更新才可以不断改变图标
		updateCheckIcon(menuItem.getClass().getName());
		// The icon is refreshed before super.paint, because the inherited painting reads checkIcon
		// while laying out and drawing the item.
		super.paint(g, c);
	}

	/**
	 * 绘制背景
	 */
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
		// The inherited background is painted and then fully covered by the fill below.
		super.paintBackground(g, menuItem, bgColor);
		g.setColor(new Color(255, 245, 232));
		g.fillRect(0, 0, menuItem.getWidth(), menuItem.getHeight());
		//图标背景
		g.setColor(new Color(236, 224, 190));
		// The icon column is iconWidth plus two gaps wide, 16 + 2 × 5 = 26 pixels, over the full
		// item height.
		g.fillRect(0, 0, iconWidth + defaultTextIconGap*2, menuItem.getHeight());
		//鼠标经过
		if(mouseOver) {
			g.setColor(new Color(240, 222, 187));
			// The fill is inset by 3 pixels and the frame by 2, so the frame outlines the filled
			// area; for a 100×30 item the frame spans x 2 to 97.
			g.fillRect(3, 3, menuItem.getWidth()-7, menuItem.getHeight()-7);
			g.setColor(new Color(145, 105, 55));
			g.drawRect(2, 2, menuItem.getWidth()-5, menuItem.getHeight()-5);
		}
	}

	/**
	 * 重绘文字
	 */
	protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
		//文字向右移动的距离
		int textOffset = defaultTextIconGap + iconWidth + 10;
		g.setColor(menuItem.isEnabled() ? Color.black : new Color(100, 100, 100));

		// The x position ignores textRect.x and is always 5 + 16 + 10 = 31 pixels; disabled items
		// are drawn in grey instead of black.
		g.drawString(text, textOffset, textRect.y + fontHeight);
	}
}
