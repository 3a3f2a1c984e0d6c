/*
 * Shows an undecorated, always-on-top splash dialog sized to its background image, with a centered
 * message line at the bottom. One shared instance is created on the first getInstance call, and
 * later calls return it without using their argument. The dialog makes itself visible at the end
 * of construction.
 */
package ui;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import manager.ManagerCenter;

/**
 * 启动界面
 * 
 */
public class StartUI extends JDialog {
    // 启动界面背景图
    private static final String BGIMAGE = "splash3.jpg";

    private static StartUI startUI;
    private ManagerCenter center;

    private Image bgImage; // 自己贴图
    private int width; // 实际窗口宽度
    private int height; // 实际窗口高度
    private JLabel lblMessage; // 启动时显示信息

    public static StartUI getInstance(ManagerCenter center) {
	if (startUI == null) {
	    startUI = new StartUI(center);
	}
	return startUI;
    }

    private StartUI(ManagerCenter center) {
	this.center = center;
	bgImage = ImageLoader.get(BGIMAGE);
	// The dialog size is taken from the image's own pixel dimensions.
	width = bgImage.getWidth(null);
	height = bgImage.getHeight(null);
	initUI();
    }

    /**
     * 创建、添加组件
     */
    public void initUI() {
	lblMessage = new JLabel();
	lblMessage.setFont(UIHelper.st12);
	lblMessage.setHorizontalAlignment(SwingConstants.CENTER);

	// The content panel paints the image at its origin after its default background.
	JPanel pa = new JPanel(new BorderLayout()) {
	    protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(bgImage, 0, 0, null);
	    }
	};
	pa.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	pa.add(lblMessage, BorderLayout.SOUTH);

	this.setAlwaysOnTop(true);
	this.setUndecorated(true);
	this.setSize(new Dimension(width, height));
	this.setContentPane(pa);
	// A null reference centers the dialog on screen; this runs after setSize so centering uses the
	// final size.
	this.setLocationRelativeTo(null);
	this.setVisible(true);
    }

    public void setText(String text) {
	lblMessage.setText(text);
    }

}
