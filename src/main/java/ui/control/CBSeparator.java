/*
 * Replaces the default separator drawing with a single one-pixel brown line along the top edge,
 * spanning the component's full width.
 */
package ui.control;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * The Class CBSeparator.
 */
public class CBSeparator extends BasicSeparatorUI {

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicSeparatorUI#paint(java.awt.Graphics,
	 * javax.swing.JComponent)
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		g.setColor(new Color(145, 105, 55));
		g.drawLine(0, 0, c.getWidth(), 0);
	}
}
