/*
 * Styles top-level menus with shadowed black text. While a menu is selected, it also draws a soft
 * glow stretched over the item and shaded vertical edges. The glow image is built once per
 * instance and reused on every paint. When the menu is not selected, paintBackground draws nothing
 * and does not call the base method, so no background fill is painted.
 */
package ui.control;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.plaf.basic.BasicMenuUI;

import ui.UIHelper;

/**
 * The Class CBMenuUI.
 */
public class CBMenuUI extends BasicMenuUI {

	/** The mouse over. */
	private boolean mouseOver = false;

	/** The pressed. */
	private boolean pressed = false;

	/** The mask image. */
	private Image maskImage;

	/** The color1. */
	private Color color1 = new Color(160, 90, 45);

	/** The color2. */
	private Color color2 = new Color(87, 22, 2);

	/** The color3. */
	private Color color3 = new Color(200, 145, 55);

	/**
	 * Instantiates a new CB menu ui.
	 */
	public CBMenuUI() {
		// A 25 by 25 translucent image holding a radial gradient. It runs from a warm light color
		// at alpha 200 in the center to fully transparent at radius 12.5, the circle's edge.
		maskImage = new BufferedImage(25, 25, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = (Graphics2D) maskImage.getGraphics().create();
		Point2D center = new Point2D.Float(12.5f, 12.5f);
		float radius = 12.5f;
		float[] dist = { 0.0f, 1.0f };
		Color[] colors = { new Color(255, 235, 150, 200),
				new Color(255, 235, 150, 0) };
		RadialGradientPaint p = new RadialGradientPaint(center, radius, dist,
				colors);
		g2.setPaint(p);
		g2.fillOval(0, 0, 25, 25);
		g2.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#installComponents(javax.swing.
	 * JMenuItem)
	 */
	@Override
	protected void installComponents(JMenuItem c) {
		super.installComponents(c);
		defaultTextIconGap = 5;
		menuItem.setFont(UIHelper.st12);
		menuItem.setBorder(BorderFactory.createEmptyBorder(1, 5, 5, 5));
		menuItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicMenuItemUI#paintText(java.awt.Graphics ,
	 * javax.swing.JMenuItem, java.awt.Rectangle, java.lang.String)
	 */
	@Override
	protected void paintText(Graphics g, JMenuItem c, Rectangle rec, String txt) {
		g.setColor(new Color(225, 195, 135));
		// The string is first drawn one pixel right and down in a light tone, then in black at the
		// true position, which gives a raised look. The baseline sits the font's point size below
		// the rectangle's top.
		g.drawString(txt, rec.x + 1, rec.y + UIHelper.st12.getSize() + 1);
		g.setColor(Color.black);
		g.drawString(txt, rec.x, rec.y + UIHelper.st12.getSize());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#paintBackground(java.awt.Graphics
	 * , javax.swing.JMenuItem, java.awt.Color)
	 */
	@Override
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
		if (menuItem.isSelected()) {
			Graphics2D g2 = (Graphics2D) g;
			g2.drawImage(maskImage, 0, 0, menuItem.getWidth(),
					menuItem.getHeight(), null);

			// The cyclic gradient runs from color1 to color2 over half the item height and back,
			// shading the lines at x = 0 and x = width - 2. color3 then draws the lines at x = 1
			// and at x = width - 1.
			GradientPaint gp1 = new GradientPaint(0, 0, color1, 0,
					menuItem.getHeight() / 2, color2, true);
			g2.setPaint(gp1);
			g2.drawLine(0, 1, 0, menuItem.getHeight() - 1);
			g2.drawLine(menuItem.getWidth() - 2, 1, menuItem.getWidth() - 2,
					menuItem.getHeight() - 1);

			g2.setColor(color3);
			g2.drawLine(1, 0, 1, menuItem.getHeight() - 1);
			g2.drawLine(menuItem.getWidth() - 1, 1, menuItem.getWidth() - 1,
					menuItem.getHeight() - 1);
		}
	}

}
