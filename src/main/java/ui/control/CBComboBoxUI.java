/*
 * Combo box UI that uses a UIHelper button with a down-arrow icon as the arrow. It builds a popup
 * whose scroller has a white list, the shared selection colour, no horizontal bar and a
 * CBScrollBarUI vertical bar. Editable combos also repaint their current value, and that repaint
 * resets the combo's font and background.
 */
package ui.control;

import images.ImageLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import ui.UIHelper;

/**
 * 
 * 自定义ComboBox样式UI
 * 
 *
 */
public class CBComboBoxUI extends BasicComboBoxUI {

	@Override
	protected JButton createArrowButton() {
		JButton btn = UIHelper.getButton("", -1, 20, 20);
		btn.setIcon(ImageLoader.getIcon("scrollIcon/south.gif"));
		return btn;
	}

	@Override
	protected ComboPopup createPopup() {
		// The popup built by super is discarded, its listeners removed, in favour of the one below.
		super.createPopup().uninstallingUI();
		return new BasicComboPopup(comboBox) {

			@Override
			protected JScrollPane createScroller() {
				JScrollPane jsp = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				list.setBackground(Color.white);
				list.setSelectionBackground(UIHelper.selectedBg);
				// Besides the NEVER policy, the horizontal bar is removed outright, leaving only
				// the styled vertical bar.
				jsp.setHorizontalScrollBar(null);
				jsp.getVerticalScrollBar().setUI(new CBScrollBarUI());
				return jsp;
			}

		};
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		// The current value is painted after super.paint, and only for editable combos.
		if (comboBox.isEditable()) {
			Rectangle r = rectangleForCurrentValue();
			paintCurrentValueBackground(g, r, hasFocus);
			paintCurrentValue(g, r, hasFocus);
		}
	}

	@Override
	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		super.paintCurrentValue(g, bounds, hasFocus);
		comboBox.setFont(UIHelper.st12);
		comboBox.setBackground(Color.white);
	}

}
