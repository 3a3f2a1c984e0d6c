/*
 * Draws a progress bar as a rounded gradient trough with a rounded fill and a centered percentage
 * label. paint replaces the base painting and fixes the order: background, then amount, then the
 * fill, then the text, then the label. The amount and text fields carry values between these
 * steps. paintDeterminate and paintString therefore read what paint stored just before calling
 * them.
 */
package ui.control;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

import ui.UIHelper;

/**
 * The Class CBProgressBarUI.
 */
public class CBProgressBarUI extends BasicProgressBarUI {

	/** The color1. */
	private Color color1 = new Color(245, 245, 220);

	/** The color2. */
	private Color color2 = new Color(235, 230, 215);

	/** The color3. */
	private Color color3 = new Color(185, 165, 145);

	/** The color4. */
	private Color color4 = new Color(235, 225, 200);

	/** The start. */
	private Point2D start;

	/** The end. */
	private Point2D end;

	/** The dist. */
	private float[] dist = { 0.0f, 0.3f, 0.5f, 1.0f };

	/** The amount. */
	private int amount;

	/** The text. */
	private String text;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicProgressBarUI#installUI(javax.swing.JComponent
	 * )
	 */
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		c.setOpaque(false);
		c.setBorder(null);
		c.setFont(UIHelper.st12);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicProgressBarUI#paint(java.awt.Graphics,
	 * javax.swing.JComponent)
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		paintBackground(g2, c);

		// getAmountFull gives the filled length in pixels for the current value. It must be stored
		// before paintDeterminate, which draws exactly that width.
		amount = getAmountFull(c.getInsets(), c.getWidth(), c.getHeight());
		paintDeterminate(g2, c);
		// The percentage comes from pixels, not from the model: amount times 100 over the full
		// width, with integer division. For example, 73 filled pixels of 200 gives 36%.
		text = new StringBuilder().append(amount * 100 / c.getWidth())
				.append("%").toString();

		FontRenderContext frc = g2.getFontRenderContext();
		Rectangle2D r2 = UIHelper.st12.getStringBounds(text, frc);
		// The label is measured in the shared font and centered horizontally. paintString below
		// uses only the x passed here, not the y, height, amount or insets.
		paintString(g2, (c.getWidth() - (int) r2.getWidth()) / 2, 0,
				(int) r2.getWidth(), 22, amount, c.getInsets());

	}

	/**
	 * Paint background.
	 *
	 * @param g2 the g2
	 * @param c the c
	 */
	private void paintBackground(Graphics2D g2, JComponent c) {
		GradientPaint gp = new GradientPaint(0, 0, new Color(220, 200, 160), 0,
				c.getHeight(), new Color(255, 255, 255));
		g2.setPaint(gp);
		g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), 5, 5);

		g2.setColor(new Color(185, 135, 85));
		g2.drawRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, 5, 5);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicProgressBarUI#paintDeterminate(java.awt.Graphics
	 * , javax.swing.JComponent)
	 */
	@Override
	protected void paintDeterminate(Graphics g, JComponent c) {

		Graphics2D g2 = (Graphics2D) g;
		start = new Point2D.Float(0, 0);
		end = new Point2D.Float(0, c.getHeight());
		Color[] colors = { color1, color2, color3, color4 };
		// Four stops at 0, 0.3, 0.5 and 1 across the bar's height give the fill a banded vertical
		// shading.
		LinearGradientPaint gp = new LinearGradientPaint(start, end, dist, colors);
		g2.setPaint(gp);
		g2.fillRoundRect(0, 0, amount, c.getHeight(), 7, 7);
		g2.setColor(new Color(145, 105, 55));
		g2.drawRoundRect(0, 0, amount - 1, c.getHeight() - 1, 5, 5);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicProgressBarUI#paintString(java.awt.Graphics,
	 * int, int, int, int, int, java.awt.Insets)
	 */
	@Override
	protected void paintString(Graphics g, int x, int y, int width, int height,
			int amountFull, Insets b) {
		g.setColor(UIHelper.frameColor);
		// Falls back to 0% if this runs before paint has built the text. The baseline is fixed at
		// 12 pixels whatever the bar's height.
		text = (text == null) ? "0%" : text;
		g.drawString(text, x, 12);
	}
}
