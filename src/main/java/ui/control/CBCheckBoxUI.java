package ui.control;

import images.ImageLoader;

import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.Icon;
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
	private final Icon checkOn = ImageLoader.getIcon("check_on.gif");
	private final Icon checkOff = ImageLoader.getIcon("check_off.gif");

	@Override
	public synchronized void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		JCheckBox jcb = (JCheckBox) c;
		jcb.setOpaque(false);
		jcb.setBorder(null);
		jcb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The icon is chosen during paint. Only a changed state sets another icon, whose setIcon
		// asks for the one repaint that shows it.
		jcb.setIcon(jcb.isSelected() ? checkOn : checkOff);
	}

}
