/*
 * Toggle button look that sets font, transparency, padding and hand cursor on install, and after
 * normal painting adds a two-line groove along the bottom edge; the icon appears only while the
 * button is selected.
 */
package ui.control;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToggleButtonUI;

import ui.UIHelper;

/**
 * 切换按钮的绘制
 * 
 */


public class CBToggleButtonUI extends BasicToggleButtonUI{
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		c.setFont(UIHelper.st12);
		c.setOpaque(false);
		c.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 10));
		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		g.setColor(new Color(255, 240, 220));
		// The light line on the last row and the darker one above it are both inset 5 pixels from
		// each side.
		g.drawLine(5, c.getHeight()-1, c.getWidth()-5, c.getHeight()-1); 
		g.setColor(new Color(190, 170, 140));
		g.drawLine(5, c.getHeight()-2, c.getWidth()-5, c.getHeight()-2); 
	}
	
	@Override
	protected void paintIcon(Graphics g, AbstractButton b, Rectangle iconRect) {		
		// Unselected buttons skip icon painting entirely; the space from the icon layout is still
		// reserved.
		if (b.isSelected()) {
			super.paintIcon(g, b, iconRect);
		} 
	}
}
