/*
 * Tooltip showing a centred heading and a scrollable read-only text area, over a translucent
 * gradient panel with a frame and corner marks. The tip text set by Swing is copied into the text
 * area, so long descriptions can be scrolled instead of cut off.
 */
package ui.control;

import images.ImageLoader;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import ui.UIHelper;

/**
 * 扩展JToolTip，用于图片的简介显示
 * 
 */

public class CBToolTip extends JToolTip {
	private JTextArea taIntro; 
	//边上的小三角
	private Image sideImage;
	
	public CBToolTip() {
		// The one corner image is drawn four times in paintComponent, mirrored as needed.
		sideImage = ImageLoader.get("jiao.gif");
		setLayout(new BorderLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 15, 10));		
		
		setPreferredSize(new Dimension(300,100));
		
		JLabel lbl = new JLabel("【相关简介】");
		lbl.setFont(UIHelper.st12);
		lbl.setForeground(Color.BLACK);
		lbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		this.add(lbl,BorderLayout.NORTH);
		
		//滚动文字框
		this.add(UIHelper.getScrollComponent(taIntro = new JTextArea()));
		taIntro.setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 6));
		taIntro.setOpaque(false);
		taIntro.setEditable(false);
		//设定时间
        ToolTipManager ttm = ToolTipManager.sharedInstance(); 
        // The delay is in milliseconds (3,600,000, an hour), and because the manager is shared it
        // applies to every tooltip in the application, not just this one.
        ttm.setDismissDelay(3600000); 
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// A copy of the Graphics is used so the composite and paint set here do not leak to the
		// child components; it is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		
		// The whole background and frame are drawn at 90% opacity.
		g2.setComposite(AlphaComposite.SrcOver.derive(0.9f));
		GradientPaint gp = new GradientPaint(0, 0, new Color(255, 245, 220), getWidth(), 
				getHeight(), new Color(245, 220, 190));
		g2.setPaint(gp);
		g2.fillRect(0, 0, getWidth(), getHeight());		
		
		g2.setColor(new Color(145, 105, 55));
		g2.drawRect(1, 1, getWidth()-3, getHeight()-3);

		//四个夹角小三角		
		g2.drawImage(sideImage, 3, 3, null);
		// Each corner maps the 13×12 source into a destination whose corners are swapped, which
		// mirrors it: here horizontally for the top right.
		g2.drawImage(sideImage, getWidth()-3, 3, getWidth()-16, 15, 0, 0, 13, 12, null);
		// Bottom left: the destination's y values run upward, so the image is flipped vertically.
		g2.drawImage(sideImage, 3, getHeight()-3, 16, getHeight()-15, 0, 0, 13, 12, null);
		// Bottom right: both axes are swapped, so the image is flipped both ways.
		g2.drawImage(sideImage, getWidth()-3, getHeight()-3, getWidth()-16, getHeight()-15, 0, 0, 13, 12, null);
		
		g2.dispose();
	}	
	
	@Override
	public void setTipText(String tipText) {
		super.setTipText(tipText);
		// The text area is kept in step with the tip text, so it shows whatever text Swing later
		// asks the tooltip to display.
		taIntro.setText(tipText);
	}
}
