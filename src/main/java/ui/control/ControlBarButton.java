/*
 * Fixed-size toggle button that paints a rounded gradient with a double frame, picking dark or
 * light colours from its Action's selected state, then lets the normal painting draw the icon on
 * top.
 */
package ui.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * ControlBarButton，展开、锁定、收缩的切换按钮
 * 
 */


public class ControlBarButton extends JToggleButton {	
	//边框与渐变颜色
	private Color frameColor1;
	private Color frameColor2;
	private Color color1;
	private Color color2;	
	
	public ControlBarButton(Action action) {		
		super(action);
		
		setAction(action);
		// The text from the Action is cleared, so only the icon is shown.
		setText("");
		setBorder(null);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusable(false);
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The size is always 30×23, whatever the icon or Action supplies.
		return new Dimension(30, 23);
	}

	@Override
	public void paintComponent(Graphics g) {		
		Graphics2D g2 = (Graphics2D) g;
		// The button needs a non-null Action whose SELECTED_KEY holds a Boolean; otherwise the
		// unboxing here throws.
		boolean selected = (Boolean) getAction().getValue(Action.SELECTED_KEY);
		if(selected) {
			frameColor1 = new Color(115, 73, 33);
			frameColor2 = new Color(60, 20, 0);
			color1 = new Color(30, 20, 0);
			color2 = new Color(120, 97, 20);			
		} else {
			frameColor1 = new Color(122, 65, 15);
			frameColor2 = new Color(200, 130, 62);
			color1 = new Color(238, 180, 140);
			color2= new Color(128, 51, 5);
		}

		//绘制渐变背景
		GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
		g2.setPaint(gp);
		// The fill and outer frame stop one pixel short of the width and height so the right and
		// bottom edges are inside the bounds; the inner frame is inset one more pixel on each
		// side.
		g2.fillRoundRect(0, 0, getWidth()-1, getHeight()-1, 5, 5);
		//绘制第一层边框
		g2.setColor(frameColor1);
		g2.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, 5, 5);
		//绘制第二层边框
		g2.setColor(frameColor2);
		g2.drawRoundRect(1, 1, getWidth()-3, getHeight()-3, 5, 5);								
		
		// Called last: with content-area filling and border painting off, super only adds the icon
		// over the custom background.
		super.paintComponent(g2);
	}
}
