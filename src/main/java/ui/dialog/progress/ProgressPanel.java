/*
 * This panel is the body of the undecorated save/load dialog. It shows a message, a progress bar,
 * a frame line and mirrored corner images. The constructor builds the UI and registers the panel
 * in the component manager under "progress". It then immediately asks the document manager to save
 * or load the file. Other code can find the panel by that key to set the bar's maximum and value,
 * and it calls closeDialog when the work ends. The key is removed once the dialog window has
 * closed.
 */
package ui.dialog.progress;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import manager.ManagerCenter;

import ui.UIHelper;
import ui.control.CBProgressBarUI;

public class ProgressPanel extends JPanel {
	private ManagerCenter center;
	private JDialog dlg;
	private Image sideImage;
	private boolean isSave;
	private JProgressBar progress;
	
	/**
	 * 构造
	 * @param center
	 * @param dlg
	 * @param isSave
	 * @param fileName
	 */
	public ProgressPanel(ManagerCenter center, JDialog dlg, boolean isSave, String fileName) {
		this.sideImage = ImageLoader.get("jiao.gif");
		this.center = center;
		this.dlg = dlg;
		this.isSave = isSave;
		initUI();
		registerUI();
		
		// File access starts inside the constructor, before the owning dialog has packed or shown
		// this panel.
		fileAccess(isSave, fileName);
	}
	
	private void initUI() {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		this.setBackground(UIHelper.dialogBg);
		
		JLabel lbl = new JLabel();
		lbl.setFont(UIHelper.st12);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 5));
		lbl.setText(isSave ? "文件正在保存中，请稍待……" : "文件正在载入中，请稍待……");
		this.add(lbl, BorderLayout.NORTH);
		
		progress = new JProgressBar();
		progress.setPreferredSize(new Dimension(250, 20));
		progress.setStringPainted(true);
		progress.setUI(new CBProgressBarUI());
		this.add(progress, BorderLayout.CENTER);
	}
	
	private void registerUI() {
		center.getComponentManager().put("progress", this);
		dlg.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed fires after dispose, so the key stays registered until the dialog
				// has really gone.
				center.getComponentManager().remove("progress");
			}
		});
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(UIHelper.frameColor);
		// The rectangle is inset by one pixel at the top and left and stops a few pixels short of
		// the right and bottom edges, so the line stays inside the panel.
		g2.drawRect(1, 1, getWidth()-3, getHeight()-4);
		
		g2.drawImage(sideImage, 0, 0, null);
		// The source is the 14×13 corner area of the image. Passing destination x from getWidth()
		// down to getWidth()-14 flips it horizontally into the top-right corner.
		g2.drawImage(sideImage, getWidth(), 0, getWidth()-14, 13, 0, 0, 14, 13, null);
		// Here the destination y runs from getHeight()-1 up to getHeight()-14, which flips the
		// corner vertically into the bottom-left.
		g2.drawImage(sideImage, 0, getHeight()-1, 14, getHeight()-14, 0, 0, 14, 13, null);
		// Both axes are reversed, so the corner appears rotated into the bottom-right.
		g2.drawImage(sideImage, getWidth(), getHeight()-1, getWidth()-14, getHeight()-14, 0, 0, 14, 13, null);
	}
	
	public void setMaximum(int value) {
		progress.setMaximum(value);
	}
	
	public void setValue(int value) {
		progress.setValue(value);
		// The invalidate call marks the bar for layout again after each new value.
		progress.invalidate();
	}
	
	public int getValue() {
		return progress.getValue();
	}
	
	/**
	 * 保存或加载文件
	 * @param isSave
	 * @param fileName
	 */
	private void fileAccess(boolean isSave, String fileName) {
		if(isSave)
			center.getDocumentManager().save(fileName);
		else
			center.getDocumentManager().load(fileName);
	}
	
	public void closeDialog() {
		// 文件很小时，读写线程可能在对话框显示之前就已结束：关闭放到事件队列里，在显示之后执行
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dlg.dispose();
			}
		});
	}
}
