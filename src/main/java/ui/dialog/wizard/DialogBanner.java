/*
 * Paints a 65-pixel-high header: a vertical gradient background, a border with an image at each
 * corner, and a gradient rule under a title drawn at (20, 20). The description text sits in a
 * right-aligned JLabel. setTitle changes painted text and calls updateUI, while setText only
 * changes the label.
 */
package ui.dialog.wizard;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.UIHelper;

/**
 * 对话框或嵌入向导页中的banner
 */
public class DialogBanner extends JPanel {
	
	// class variables
	private static final String SIDEIMAGE = "jiao.gif";
	// variables
	private Image sideImage;
	private Color color1 = new Color(230, 220, 180);
	private Color color2 = new Color(220, 200, 165);
	private Color color3 = new Color(130, 40, 30);
	private Color titColor = new Color(30, 20, 0);
	private String title;
	private JLabel lblText;
	
	/**
	 * 构造方法
	 */
	public DialogBanner() {
		// Every constructor funnels into the two-argument one, using empty strings for the missing
		// title or text.
		this("", "");
	}
	
	/**
	 * 构造方法
	 */
	public DialogBanner(String title) {
		this(title, "");
	}
	
	/**
	 * 构造方法
	 */
	public DialogBanner(String title, String text) {
		this.title = title;
		sideImage = ImageLoader.get(SIDEIMAGE);
		initUI();
		setText(text);
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI() {
		setLayout(new BorderLayout());
		// The 25-pixel top inset keeps the label below the painted title and the rule drawn at y
		// 25.
		setBorder(BorderFactory.createEmptyBorder(25, 20, 0, 20));
		add(lblText = new JLabel());
		lblText.setFont(UIHelper.st12);
		lblText.setForeground(new Color(90, 60, 30));
		lblText.setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	/**
	 * 首选大小
	 */
	public Dimension getPreferredSize() {
		// Only the 65 height is fixed. The width echoes the current size, and a stretching slot
		// such as BorderLayout NORTH overrides it.
		return new Dimension(getWidth(), 65);
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		this.title = title;
		updateUI();
	}
	
	/**
	 * 设置标签文字
	 */
	public void setText(String text) {
		lblText.setText(text);
	}
	
	/**
	 * 得到标签文字
	 */
	public String getText() {
		return lblText.getText();
	}
	
	/**
	 * JComponent的protected方法
	 */
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		GradientPaint gp = new GradientPaint(0, 0, color1, 0, getHeight(), color2);
		g2.setPaint(gp);
		g2.fillRect(0, 0, getWidth(), getHeight());	// 背景
		
		g2.setColor(color3);
		// 外边框
		g2.drawRect(1, 1, getWidth() - 3, getHeight() - 4);
		// 边框的四个角
		g2.drawImage(sideImage, 0, 0, null);
		// The 14×13 source region is drawn with swapped destination corners, which mirrors it.
		// This call flips it left-to-right for the top-right corner, the next flips it
		// top-to-bottom for the bottom-left, and the last flips both ways for the bottom-right.
		g2.drawImage(sideImage, getWidth(), 0, getWidth() - 14, 13, 0, 0, 14, 13, null);
		g2.drawImage(sideImage, 0, getHeight() - 1, 14, getHeight() - 14, 0, 0, 14, 13, null);
		g2.drawImage(sideImage, getWidth(), getHeight() - 1, getWidth() - 14, getHeight() - 14, 0, 0, 14, 13, null);

		// 横线
		GradientPaint gpLine = new GradientPaint(10, 0, color3, getWidth() - 10, 0, color2, true);
		// The cyclic gradient runs from color3 at x 10 to color2 at width minus 10, and repeats
		// past those points.
		g2.setPaint(gpLine);
        g2.drawLine(20, 25, getWidth() - 20, 25);
        
		// 标题
		g2.setFont(UIHelper.st12);
		g2.setColor(titColor);
		g2.drawString(title, 20, 20);
	}	
}
