/*
 * Button look that keeps Swing's normal rendering and, while the mouse is over the button, adds a
 * vertical divider at its left edge that fades towards the top and bottom. The listener from
 * createButtonListener sets the mouseOver flag that paint checks.
 */
package ui.control;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 搜索按钮的绘制
 * 
 */


public class SearchButtonUI extends BasicButtonUI {
	private boolean mouseOver;
	//分割线的渐变颜色
	private Color c1 = new Color(112, 55, 5, 20);
	private Color c2 = new Color(112, 55, 5, 255);
	
	@Override
	public void installUI(JComponent c) {		
		super.installUI(c);
		c.setOpaque(false);
		c.setBorder(null);
		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		if(mouseOver) {
			Graphics2D g2 = (Graphics2D) g;
			// The cyclic gradient runs from faint at the top to opaque at half the height and back
			// to faint at the bottom.
			GradientPaint gp = new GradientPaint(0, 0, c1, 0, c.getHeight()/2, c2, true);
			g2.setPaint(gp);
			g2.drawLine(0, 2, 0, c.getHeight()-2);
		}
		
		super.paint(g, c);
	}

	@Override
	protected BasicButtonListener createButtonListener(AbstractButton ab) {
		// The base listener built here is discarded; only the one returned below is installed on
		// the button.
		super.createButtonListener(ab);
		return new BasicButtonListener(ab) {
			@Override
			public void mousePressed(MouseEvent e) {
				// The flag is set before the base handler runs, so any repaint it triggers already
				// sees the new state.
				mouseOver = true;
				super.mousePressed(e);
			}

			@Override public void mouseReleased(MouseEvent e) {
				mouseOver = true;
				super.mouseReleased(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				super.mouseEntered(e);
			}

			@Override public void mouseExited(MouseEvent e) {
				mouseOver = false;
				super.mouseExited(e);
			}
		};
	}
}
