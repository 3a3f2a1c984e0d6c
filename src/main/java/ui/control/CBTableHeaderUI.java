/*
 * Header UI that fixes the table header height and paints a vertical gradient with a bottom rule
 * before the normal column headers are drawn on top.
 */
package ui.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;

import ui.UIHelper;

/**
 * 表头的界面，这里采用的是渐变的图像背景
 */

public class CBTableHeaderUI extends BasicTableHeaderUI{
	
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);			
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// The width follows the component, and the height is always 22 pixels whatever the header
		// fonts need.
		return new Dimension(c.getWidth(),22);
	}
	
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		//渐变背景画笔
		GradientPaint gp = new GradientPaint(0, 0, new Color(245,235,210), 0, c.getHeight(), new Color(205, 185, 135));
		g2.setPaint(gp);
		g2.fillRect(0, 0, c.getWidth(), c.getHeight());
		
		g2.setColor(UIHelper.frameColor);
		g2.drawLine(0, c.getHeight()-1, c.getWidth()-1, c.getHeight()-1); 
			
		// The background is painted first, so the column header renderers from super.paint draw
		// over the gradient.
		super.paint(g2, c);
	}
}
