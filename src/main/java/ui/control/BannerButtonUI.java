/*
 * Paints a food item's button. The top area (5-pixel inset, 55 high) shows the item's picture or a
 * placeholder, with an optional banner image in its top-right corner. The caption runs along the
 * bottom. While the pointer is over the button, a diagonal gradient with corner brackets is drawn.
 * The listener updates mouseOver and triggers a repaint; paint and paintText read it. Because the
 * food and hover state live in this object, each button needs its own instance.
 */
package ui.control;

import entity.Food;

import images.ImageLoader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

import ui.UIHelper;

/**
 * 
 * 自定义带图片和横幅图标的按钮样式UI
 * 
 * 
 */
public class BannerButtonUI extends BasicButtonUI {
	private Food food;
	private boolean mouseOver;
	private String btnText;
	/**
	 * A banner image path, or null for no banner.
	 */
	private String bannerIcon;

	public BannerButtonUI(Food food, String bannerIcon) {
		this.food = food;
		this.bannerIcon = bannerIcon;
	}

	@Override
	protected BasicButtonListener createButtonListener(final AbstractButton ac) {
		// Mouse entry and exit keep the default handling, then flag the hover state and repaint
		// the button.
		return new BasicButtonListener(ac) {
			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				mouseOver = true;
				ac.repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				mouseOver = false;
				ac.repaint();
			}

		};
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		c.setOpaque(false);
		c.setBorder(null);
		c.setFont(UIHelper.st12);
		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		defaultTextIconGap = 0;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		if (mouseOver) {
			// The gradient runs from light at the top-left to darker at the bottom-right. It is
			// filled 2 pixels in, inside a one-pixel outline. The eight lines after it draw short
			// brackets at the four inner corners; for a 100-wide button the top-right bracket
			// spans x 87 to 97.
			GradientPaint gp = new GradientPaint(0, 0, new Color(245, 240, 210), c.getWidth(), c.getHeight(), new Color(
					210, 200, 160));
			g2.setPaint(gp);
			g2.fillRect(2, 2, c.getWidth() - 3, c.getHeight() - 3);
			g2.setColor(new Color(150, 130, 110));
			g2.drawRect(0, 0, c.getWidth() - 1, c.getHeight() - 1);
			g2.drawLine(2, 2, 10, 2);
			g2.drawLine(2, 2, 2, 10);
			g2.drawLine(2, c.getHeight() - 3, 10, c.getHeight() - 3);
			g2.drawLine(2, c.getHeight() - 3, 2, c.getHeight() - 13);
			g2.drawLine(c.getWidth() - 13, 2, c.getWidth() - 3, 2);
			g2.drawLine(c.getWidth() - 3, 2, c.getWidth() - 3, 10);
			g2.drawLine(c.getWidth() - 13, c.getHeight() - 3, c.getWidth() - 3, c.getHeight() - 3);
			g2.drawLine(c.getWidth() - 3, c.getHeight() - 3, c.getWidth() - 3, c.getHeight() - 13);
		}
		// The picture area is fixed at (5,5) and 55 high, with the width reduced by 10; a 100-wide
		// button gets a 90x55 area. super.paint then lays out and draws the text.
		paintIcon(g, c, new Rectangle(5, 5, c.getWidth() - 10, 55));
		super.paint(g, c);
	}

	@Override
	protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
		Image icon = null;
		if (food.getImageURL() != null && !food.getImageURL().equals("")) {
			// A non-empty URL string is loaded as an ImageIcon, and a width of -1 means it did not
			// load. In that case, and whenever the URL is set, food.getImage() is not consulted,
			// and the placeholder is drawn.
			icon = new ImageIcon(food.getImageURL()).getImage();
			if (icon.getWidth(null) == -1)
				icon = null;
		}
		else if (food.getImage() != null)
			icon = food.getImage();
		if (icon != null)
			g.drawImage(icon, iconRect.x, iconRect.y, iconRect.width, iconRect.height, null);
		else {
			g.setColor(UIHelper.dialogBg);
			g.fillRect(iconRect.x, iconRect.y, iconRect.width, iconRect.height);
			g.setColor(new Color(200, 170, 120));
			g.fillRect(iconRect.x + 5, iconRect.y + 5, iconRect.width - 10, iconRect.height - 10);
			g.setColor(new Color(60, 40, 20));
			g.setFont(UIHelper.st12);
			final String noPicture = "无图";
			FontRenderContext frc = ((Graphics2D) g).getFontRenderContext();
			Rectangle2D r2 = UIHelper.st12.getStringBounds(noPicture, frc);
			// The placeholder text is centered horizontally. It gets +12 vertically because
			// drawString positions by baseline, not by the top edge.
			g.drawString(noPicture, iconRect.x + (iconRect.width - (int) r2.getWidth()) / 2,
					iconRect.y + (iconRect.height - (int) r2.getHeight()) / 2 + 12);
		}
		if (bannerIcon != null) {
			Image bannerImg = ImageLoader.get(bannerIcon);
			// The banner is right-aligned in the picture area: x = 5 + 90 - 30 = 65 for a 30-wide
			// banner in a 90-wide area.
			g.drawImage(bannerImg, iconRect.width - bannerImg.getWidth(null) + iconRect.x, iconRect.y, null);
		}
		g.setColor(new Color(150, 130, 110));
		// The outline is drawn last so it sits over the picture and the banner.
		g.drawRect(iconRect.x, iconRect.y, iconRect.width, iconRect.height);
	}

	@Override
	protected void paintButtonPressed(Graphics g, AbstractButton ac) {
		super.paintButtonPressed(g, ac);
	}

	@Override
	protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
		g.setColor(mouseOver ? new Color(70, 60, 40) : new Color(120, 110, 90));
		// Only textRect.x is used. The baseline is pinned 5 pixels above the button's bottom, and
		// the text darkens on hover.
		g.drawString(text, textRect.x, c.getHeight() - 5);
	}

}
