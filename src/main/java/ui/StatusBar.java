/*
 * Shows a bottom status strip with a message label over a stretched background image. It registers
 * itself as "statusBar" so other classes can find it. updatePanel pulls the current message from
 * the manager center, while setText sets text directly.
 */
package ui;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager.ManagerCenter;

/**
 * 状态栏面板，显示信息
 * 
 */
public class StatusBar extends JPanel implements IBCHPanel {
    // 背景图片
    private static final String BGIMAGE = "statusBarBg.gif";
    private Image bgImage = ImageLoader.get(BGIMAGE);

    private ManagerCenter center;
    private JLabel lblMessage;

    /**
     * 带管理中心的构造器
     * 
     */
    public StatusBar(ManagerCenter center) {
	this.center = center;
	initUI();
	registerUI();
    }

    @Override
    public void initUI() {
	// Only the image height matters here; getWidth() is still 0 at construction, and the south
	// slot of MainPanel's BorderLayout stretches the width anyway.
	this.setPreferredSize(new Dimension(this.getWidth(), bgImage.getHeight(null)));
	setLayout(new BorderLayout());
	initMessage();
    }

    private void initMessage() {
	lblMessage = new JLabel();
	lblMessage.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
	lblMessage.setFont(UIHelper.st12);
	lblMessage.setForeground(new Color(250, 240, 200));
	add(lblMessage, BorderLayout.CENTER);
    }

    @Override
    public void registerUI() {
	center.getComponentManager().put("statusBar", this);
    }

    public void setText(String text) {
	lblMessage.setText(text);
    }

    @Override
    public void updatePanel() {
	lblMessage.setText(center.getMessage());
    }

    /**
     * 复写paint方法，贴图
     */
    protected void paintComponent(Graphics g) {
	// The image is scaled to the full panel size on every paint; the label is painted afterwards
	// as a child.
	g.drawImage(bgImage, 0, 0, getWidth(), getHeight(), null);
    }
}
