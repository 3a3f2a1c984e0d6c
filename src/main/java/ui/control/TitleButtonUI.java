/*
 * Title-bar button look that is transparent at rest. While hovered it paints a rounded four-stop
 * gradient with a border, and a flatter pressed gradient while held, before normal painting. The
 * mouseOver and mousePressed flags are written by the button's listener and read by paint.
 */
package ui.control;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

import ui.UIHelper;

/**
 * 标题按钮的绘制
 * 
 */


public class TitleButtonUI extends BasicButtonUI {
	private boolean mouseOver;
	private boolean mousePressed;
	private Color color1 = new Color(245, 245, 220);
	private Color color2 = new Color(235, 230, 215);
	private Color color3 = new Color(205, 185, 165);
	private Color color4 = new Color(235, 225, 200);
	private Color borderColor = new Color(145, 105, 55);
	private Point2D start;
	private Point2D end;
	//背景渐变颜色的分布位置
	private float[] dist = {0.0f, 0.3f, 0.5f, 1.0f};
	
	@Override
	public void installUI(JComponent c) {		
		super.installUI(c);
		c.setOpaque(false);
		c.setBorder(null);
		c.setFont(UIHelper.st12);
		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		// The gradient end points are rebuilt on each paint, so the gradient always spans the
		// current height.
		start = new Point2D.Float(0, 0);
		end = new Point2D.Float(0, c.getHeight());
		
		Color[] colors = new Color[]{color1, color2, color3, color4};
		
		Graphics2D g2 = (Graphics2D) g;
		if(mouseOver) {
			
			colors = new Color[]{color1, color2, color3, color4};
			if(mousePressed) {
				Color pressColor = new Color(205, 190, 170);
				// When pressed, the first three stops share one colour, so the top half is flat
				// and only the last stretch blends into color4.
				colors = new Color[]{pressColor, pressColor, pressColor, color4};
			}
			LinearGradientPaint gp = new LinearGradientPaint(start, end, dist, colors);		
			g2.setPaint(gp);			
			// The fill and border use the same rounded rectangle, one pixel short of the width and
			// height so the border stays inside the bounds.
			g2.fillRoundRect(0, 0, c.getWidth()-1, c.getHeight()-1, 5, 5);
			g2.setColor(borderColor);
			g2.drawRoundRect(0, 0, c.getWidth()-1, c.getHeight()-1, 5, 5);
		}
		
		// Normal text and icon painting comes last, over the hover background.
		super.paint(g, c);
	}

	@Override
	protected BasicButtonListener createButtonListener(AbstractButton ab) {
		super.createButtonListener(ab);
		return new BasicButtonListener(ab) {
			@Override
			public void mousePressed(MouseEvent e) {
				mouseOver = true;
				// Pressing also counts as hovering, so the pressed look shows even if no enter
				// event came first.
				mousePressed = true;
				super.mousePressed(e);
			}

			@Override public void mouseReleased(MouseEvent e) {
				mouseOver = true;
				mousePressed = false;
				super.mouseReleased(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				// Entering resets the pressed flag, so returning over the button after dragging
				// away shows the plain hover look.
				mousePressed = false;
				super.mouseEntered(e);
			}

			@Override public void mouseExited(MouseEvent e) {
				mouseOver = false;
				mousePressed = false;
				super.mouseExited(e);
			}
		};
	}
}
