/*
 * Split pane UI that removes the pane's border, puts the divider at position 0 on install, and
 * paints the divider with a stretched background image. A light line sits one pixel in on the
 * left, and dark lines run along both edges.
 */
package ui.control;

import images.ImageLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class BCHSplitPanelUI extends BasicSplitPaneUI {
	private static final String BGIMAGE = "typePanelBg.jpg";
	private Image img = ImageLoader.get(BGIMAGE);

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		splitPane.setBorder(null);
		setDividerLocation(getSplitPane(), 0);
	}

	@Override
	public BasicSplitPaneDivider createDefaultDivider() {
		return new BasicSplitPaneDivider(this) {

			@Override
			public Border getBorder() {
				// Returning null removes the divider's border, so only the painting below shows.
				return null;
			}

			@Override
			public void paint(Graphics g) {
				super.paint(g);
				g.drawImage(img, 0, 0, getWidth(), getHeight(), null);
				g.setColor(new Color(200, 144, 87));
				g.drawLine(1, 0, 1, getHeight() - 1);
				g.setColor(new Color(87, 22, 2));
				g.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, getHeight() - 1);
				g.drawLine(0, 0, 0, this.getHeight() - 1);
			}

		};
	}

}
