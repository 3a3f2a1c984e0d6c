/*
 * Paints menu items in a warm palette, with a shaded icon column on the left, a framed highlight
 * under the mouse and text at a fixed position. installComponents sets the font, border, cursor
 * and a widened preferred size, then records the check or radio icon. paint refreshes that icon
 * before every repaint, so it follows selection changes made through the item or its action. The
 * mouse listener sets mouseOver, which paintBackground reads to decide whether to draw the hover
 * frame.
 */
package ui.control;

import images.ImageLoader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * The Class CBMenuItemUI.
 */
public class CBMenuItemUI extends BasicMenuItemUI {

	/** The font height. */
	protected int fontHeight = 12;

	/** The icon width. */
	protected int iconWidth = 16;

	/** The mouse over. */
	protected boolean mouseOver;

	/** The check flag. */
	private boolean checkFlag;

	/** The radio flag. */
	private boolean radioFlag;

	/**
	 * Instantiates a new CB menu item ui.
	 */
	public CBMenuItemUI() {
		// Accelerator text keeps the base placement but uses this bold font and a muted color, and
		// switches to black when the item is armed.
		acceleratorFont = new Font("Arial", Font.BOLD, 12);
		acceleratorForeground = new Color(120, 130, 150);
		acceleratorSelectionForeground = Color.black;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#installComponents(javax.swing.
	 * JMenuItem)
	 */
	@Override
	protected void installComponents(JMenuItem menuItem) {
		super.installComponents(menuItem);
		defaultTextIconGap = 5;
		menuItem.setFont(new Font("宋体", Font.PLAIN, fontHeight));
		menuItem.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
		menuItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// The preferred size is read after the font and border are set, then widened by iconWidth
		// plus the gap (16 + 5 = 21 pixels) for the icon column. Setting it pins the size, so
		// later text changes no longer resize the item.
		Dimension menuSize = menuItem.getPreferredSize();
		menuSize.width = menuSize.width + iconWidth + defaultTextIconGap;
		menuItem.setPreferredSize(menuSize);

		String className = menuItem.getClass().getName();
		updateCheckIcon(className);
	}

	/**
	 * Update check icon.
	 *
	 * @param className the class name
	 */
	private void updateCheckIcon(String className) {
		// Matches the exact class name, so subclasses of the check box or radio items, and plain
		// items, leave checkIcon unchanged. A SELECTED_KEY value on the action takes precedence
		// over the component's own state. That value is read through toString, so only a value
		// spelling true, in any letter case, counts as selected.
		String icon = null;
		if (className.equals("javax.swing.JCheckBoxMenuItem")) {
			if (menuItem.getAction() != null
					&& menuItem.getAction().getValue(Action.SELECTED_KEY) != null) {
				Boolean res = Boolean.valueOf(menuItem.getAction()
						.getValue(Action.SELECTED_KEY).toString());
				icon = res.booleanValue() ? "check_on.gif" : "check_off.gif";
			} else {
				JCheckBoxMenuItem cbm = (JCheckBoxMenuItem) this.menuItem;
				icon = cbm.isSelected() ? "check_on.gif" : "check_off.gif";
			}
			checkIcon = ImageLoader.getIcon(icon);
		}
		if (className.equals("javax.swing.JRadioButtonMenuItem")) {
			if (menuItem.getAction() != null
					&& menuItem.getAction().getValue(Action.SELECTED_KEY) != null) {
				Boolean res = Boolean.valueOf(menuItem.getAction()
						.getValue(Action.SELECTED_KEY).toString());
				// A radio item shows a bullet only when selected; otherwise checkIcon is null and
				// no mark is drawn.
				checkIcon = res.booleanValue() ? ImageLoader
						.getIcon("bullet.gif") : null;
			} else {
				JRadioButtonMenuItem rbm = (JRadioButtonMenuItem) this.menuItem;
				checkIcon = rbm.isSelected() ? ImageLoader
						.getIcon("bullet.gif") : null;
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicMenuItemUI#createMouseInputListener(javax
	 * .swing.JComponent)
	 */
	@Override
	protected MouseInputListener createMouseInputListener(JComponent c) {
		// Pressing keeps the hover state on and releasing clears it, so after a click the
		// highlight stays off until the mouse enters the item again.
		return new MouseInputHandler() {

			@Override
			public void mouseEntered(MouseEvent e) {
				super.mouseEntered(e);
				mouseOver = true;
			}

			@Override
			public void mouseExited(MouseEvent e) {
				super.mouseExited(e);
				mouseOver = false;

			}

			@Override
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				mouseOver = true;
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
				mouseOver = false;
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicMenuItemUI#paint(java.awt.Graphics,
	 * javax.swing.JComponent)
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		updateCheckIcon(menuItem.getClass().getName());
		super.paint(g, c);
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
		super.paintBackground(g, menuItem, bgColor);

		// Paints over whatever the base class drew, so the item's own background color never
		// shows. The darker strip is iconWidth plus two gaps wide: 16 + 10 = 26 pixels.
		g.setColor(new Color(255, 245, 232));
		g.fillRect(0, 0, menuItem.getWidth(), menuItem.getHeight());

		g.setColor(new Color(236, 224, 190));
		g.fillRect(0, 0, iconWidth + defaultTextIconGap * 2,
				menuItem.getHeight());

		// Disabled items get no hover frame. The fill is inset three pixels and the outline drawn
		// two pixels in, framing it.
		if (mouseOver && menuItem.isEnabled()) {
			g.setColor(new Color(240, 222, 187));
			g.fillRect(3, 3, menuItem.getWidth() - 7, menuItem.getHeight() - 7);

			g.setColor(new Color(145, 105, 55));
			g.drawRect(2, 2, menuItem.getWidth() - 5, menuItem.getHeight() - 5);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicMenuItemUI#paintText(java.awt.Graphics ,
	 * javax.swing.JMenuItem, java.awt.Rectangle, java.lang.String)
	 */
	@Override
	protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
			String text) {

		// textRect.x is not used, so every item's text starts at the same x: gap + icon width + 10
		// = 31 pixels, right of the icon strip. The baseline sits fontHeight below the rectangle's
		// top.
		int textOffset = defaultTextIconGap + iconWidth + 10;
		g.setColor(menuItem.isEnabled() ? Color.black : new Color(100, 100, 100));
		g.drawString(text, textOffset, textRect.y + fontHeight);
	}
}
