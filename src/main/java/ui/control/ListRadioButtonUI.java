/*
 * Radio button look for a list of type choices: it reads the label and an icon path once on
 * install, then paints its own background, hover border, white text and icon. The inherited base
 * painting is not used. A listener from createButtonListener keeps a mouseOver flag, and paint
 * reads it together with the selection state.
 */
package ui.control;

import images.ImageLoader;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicRadioButtonUI;

import ui.UIHelper;

/**
 * 列表模式下的图标类型选择单选按钮
 * 
 */


public class ListRadioButtonUI extends BasicRadioButtonUI{
	//需要显示的文字
	private String text;
	//鼠标经过
	private boolean mouseOver;
	//被选择
	private boolean selected;
	
	private Image icon;
	
	@Override
	public void installUI(JComponent c) {		
		super.installUI(c);
		c.setFont(UIHelper.st12);
		c.setOpaque(false);
		c.setBorder(null);
		
		JRadioButton tb = (JRadioButton) c;
		// Only the label present at install time is drawn; paint never asks the button for its
		// text again.
		text = tb.getText();
		selected = tb.isSelected();
		// The button needs an Action with LARGE_ICON_KEY set; the part after "images" plus one
		// separator is passed to the loader, e.g. ".../images/type/a.gif" gives "type/a.gif".
		String fileName = tb.getAction().getValue(Action.LARGE_ICON_KEY).toString();
		int location = fileName.indexOf("images");
		icon = ImageLoader.get(fileName.substring(location+7));
	}

	@Override
	protected BasicButtonListener createButtonListener(AbstractButton b) {
		return new BasicButtonListener(b) {
			@Override
			public void mousePressed(MouseEvent e) {
				super.mousePressed(e);
				mouseOver = true;
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				super.mouseReleased(e);
				mouseOver = true;
			}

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
		};
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JRadioButton rb = (JRadioButton) c;
		// The selection is read again on each paint, so the background follows the button group
		// without reinstalling.
		selected = rb.isSelected();
		
		// super.paint is not called, so this background, the text and the icon are all the button
		// shows.
		paintBackground(g, c);
		if(mouseOver) {
			paintBorder(g, c);
		}
		
		g.setColor(Color.WHITE);
		// The text is centred vertically by font size, e.g. height 30 and size 12 gives a baseline
		// at (30 − 12) / 2 + 12 = 21; the text starts at x 22, right of the icon at x 5.
		g.drawString(text, 22, (c.getHeight()-c.getFont().getSize())/2+c.getFont().getSize());
		g.drawImage(icon, 5, 5,null);
	}  
	
	public void paintBackground(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		
		// Unselected buttons get no background, and because the button is not opaque, the
		// container behind them shows through.
		if(selected) {
			Color color1 = new Color(30, 20, 0);
			Color color2 = new Color(120, 97, 20);
			GradientPaint gp = new GradientPaint(0, 0, color1, 0, c.getHeight(), color2);
			g2.setPaint(gp);
			g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), 5, 5);
			
			Color frameColor2 = new Color(60, 20, 0);
			g2.setColor(frameColor2);
			g2.drawRoundRect(1, 1, c.getWidth()-3, c.getHeight()-3, 5, 5);
		}
	}
	
	public void paintBorder(Graphics g, JComponent c) {
		Color frameColor1 = new Color(122,138,153);
		g.setColor(frameColor1);				
		g.drawRoundRect(0, 0, c.getWidth()-1, c.getHeight()-1, 5, 5);
	}	
}
