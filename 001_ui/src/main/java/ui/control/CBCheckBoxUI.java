package ui.control;

import images.ImageLoader;

import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * 
 * 自定义CheckBox样式UI
 * 
 * 
 */
public class CBCheckBoxUI extends BasicCheckBoxUI {

	@Override
	public synchronized void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		JCheckBox jcb = (JCheckBox) c;
		jcb.setOpaque(false);
		jcb.setBorder(null);
		jcb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The icon is chosen during paint. A state change shows once setIcon triggers the next
		// repaint.
		jcb.setIcon(ImageLoader.getIcon(jcb.isSelected() ? "check_on.gif" : "check_off.gif"));
	}

}
