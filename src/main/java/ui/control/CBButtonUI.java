/*
 * Paints rounded buttons filled with a vertical four-stop gradient chosen from the button state:
 * normal, hover, pressed, or a selected toggle button. The listener sets the mouseOver and
 * mousePressed flags, and paint reads them. Checks later in paint override earlier ones, so
 * pressed or selected colours win over hover. A button counts as a toggle only when its class is
 * exactly JToggleButton.
 */
package ui.control;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

import ui.UIHelper;

/**
 * 
 * 自定义按钮样式UI
 * 
 * 
 */
public class CBButtonUI extends BasicButtonUI {
	private boolean mouseOver;
	private boolean mousePressed;
	private boolean isToggleButton;
	private Color color1 = new Color(245, 245, 220);
	private Color color2 = new Color(235, 230, 215);
	private Color color3 = new Color(205, 185, 165);
	private Color color4 = new Color(235, 225, 200);

	private Color color11 = new Color(255, 255, 230);
	private Color color21 = new Color(255, 255, 230);
	private Color color31 = new Color(230, 220, 205);
	private Color borderColor = new Color(145, 105, 55);

	private Point2D start, end;
	/**
	 * The stop fractions pair with the four colours. For a 30-high button the colours sit at y 0,
	 * 9, 15 and 30.
	 */
	private float[] dist = { 0.0f, 0.3f, 0.5f, 1.0f };

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		c.setOpaque(false);
		c.setBorder(null);
		c.setFont(UIHelper.st12);
		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		c.setForeground(Color.black);
		// An exact class-name match, so subclasses of JToggleButton leave isToggleButton false and
		// never get the selected colours.
		if (c.getClass().getName().equals("javax.swing.JToggleButton"))
			isToggleButton = true;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// Recomputed on every paint, so the gradient follows the button's current height.
		start = new Point2D.Float(0, 0);
		end = new Point2D.Float(0, c.getHeight());
		Color[] colors = { color1, color2, color3, color4 };
		Graphics2D g2 = (Graphics2D) g;
		if (mouseOver)
			colors = new Color[] { color11, color21, color31, color4 };
		if (mousePressed) {
			Color pressColor = new Color(205, 190, 170);
			colors = new Color[] { pressColor, pressColor, pressColor, color4 };
		}
		if (isToggleButton) {
			JToggleButton tbtn = (JToggleButton) c;
			if (tbtn.isSelected()) {
				Color pressColor = new Color(205, 190, 170);
				colors = new Color[] { pressColor, pressColor, pressColor, color4 };
			}
		}

		// The corner arc is half the height; a 24-high button gets 12-pixel arcs.
		int arc = c.getHeight() / 2;
		LinearGradientPaint gp = new LinearGradientPaint(start, end, dist, colors);
		g2.setPaint(gp);
		g2.fillRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arc, arc);
		// The outer outline fades from tan to dark brown. The white rounded line one pixel inside
		// adds a highlight, and super.paint draws the text over all of it.
		GradientPaint gpLine = new GradientPaint(0, 0, color3, 0, c.getHeight(), borderColor);
		g2.setPaint(gpLine);
		g2.drawRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arc, arc);
		g2.setColor(Color.white);
		g2.drawRoundRect(1, 1, c.getWidth() - 3, c.getHeight() - 3, arc, arc);
		super.paint(g, c);
	}

	@Override
	protected BasicButtonListener createButtonListener(AbstractButton ab) {
		super.createButtonListener(ab);
		// Each handler sets the flags before calling super, so any repaint that the default
		// handling triggers already sees the new state.
		return new BasicButtonListener(ab) {

			@Override
			public void mousePressed(MouseEvent e) {
				mouseOver = true;
				mousePressed = true;
				super.mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// Releasing keeps mouseOver true because the pointer is still considered over the
				// button. Only exiting clears it.
				mouseOver = true;
				mousePressed = false;
				super.mouseReleased(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				mousePressed = false;
				super.mouseEntered(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				mouseOver = false;
				mousePressed = false;
				super.mouseExited(e);
			}

		};
	}

}
