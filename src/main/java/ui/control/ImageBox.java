/*
 * Panel showing an image over a rounded background with a double frame. It draws the image centred
 * at its natural size when it fits, and scaled to the panel otherwise, at an adjustable opacity.
 * The image comes from setImage or from a file path, and the path is stored alongside it.
 */
package ui.control;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import ui.UIHelper;

/**
 * 图片框，用于显示查看图片或分类选择图标
 * 
 */


public class ImageBox extends JPanel {
	//自身长短
	private int width;
	private int height;
	//图片最长与最短
	private int maxWidth;
	private int maxHeight;
	/**
	 * Opacity on a 0–255 scale, turned into a 0.0–1.0 alpha at paint time.
	 */
	private int alpha = 255;
	private Image image;
	//存放路径名，一般情况下等同于Image的来源
	private String fileName;
	
	/**
	 * 构造函数
	 * @param width 界面显示长
	 * @param height 界面显示短
	 * @param maxWidth 图片最长
	 * @param maxHeight 图片最短
	 */
	public ImageBox(int width, int height, int maxWidth, int maxHeight) {
		this.width = width;
		this.height = height;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		initUI();
	}

	private void initUI() {
		setOpaque(false);
	}

	public void setImage(Image img) {
		this.image = img;
	}

	public Image getImage() {
		return image;
	}

	/**
	 * 设置透明度
	 * @param value 透明度
	 */
	public void setAlpha(int value) {
		this.alpha = value;
		// The value is only stored here and is read again on every paint.
		updateUI();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		
		//画大底色
		g2.setColor(UIHelper.dialogBg);
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), 5, 5);
		
		// With no image only the background is drawn, for example after a failed load.
		if (image == null) {
			g2.dispose();
			return;
		}
		// For example alpha 128 gives 128 / 255, about 0.5, so the image is drawn half
		// see-through.
		g2.setComposite(AlphaComposite.SrcOver.derive((float) alpha / 255));
		//目标长短
		int tw = 0;
		int th = 0;
		
		
		int iw = image.getWidth(null);
		int ih = image.getHeight(null);
		
		int pw = getWidth();
		int ph = getHeight();

		// An image that fits in both directions is drawn unscaled and centred; if either side is
		// larger, one of the scaling branches below is used.
		if(iw <= pw && ih <= ph) {
			g2.drawImage(image, (pw-iw)/2, (ph-ih)/2, iw, ih, null);
		} else { //图片一个大于，一个小于框体		
			//图片横图
			if(iw > ih) {
				//目标长以框体为准
				tw = pw;
				//目标短比例
				th = ((tw * ih) / iw);
				// In a short box the height follows the box instead, e.g. 200x190 in 160x120 gives 126x120
				if(th > ph) { th = ph; tw = ((th * iw) / ih); }
				// For example 400×200 in a 160×120 panel: tw = 160 and th = 80, drawn at (3, 23)
				// with size 154×74; the 3-pixel shift and 6-pixel shrink keep it clear of the
				// frame.
				g2.drawImage(image, (pw-tw)/2+3, (ph-th)/2+3, tw-6, th-6, null);
			}
			//图片竖图
			if(iw < ih) {
				//目标短以框体为准				
				th = ph;
				//目标长比例
				tw = ((th * iw) / ih);
				// For example 100×300 in 160×120: th = 120 and tw = 40, drawn at (63, 3) with size
				// 34×114.
				g2.drawImage(image, (pw-tw)/2+3, 3, tw-6, th-6, null);
			}
			//图片正方形
			if(iw == ih) {
				// A square image takes the panel height on both sides, e.g. 120×120 in a 160×120
				// panel, drawn at (23, 3) with size 114×114.
				tw = ph;
				th = ph;
				g2.drawImage(image, (pw-tw)/2+3, 3, tw-6, th-6, null);
			}
		}
		
		g2.dispose();
	}
	
	protected void paintBorder(Graphics g) {
		g.setColor(UIHelper.frameColor);
		
		g.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, 5, 5);
		g.setColor(Color.WHITE);
		g.drawRoundRect(1, 1, getWidth()-3, getHeight()-3, 3, 3);
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 从文件路径加载图片
	 * @param imageURL 图片路径
	 */
	public void loadImageFromUrl(String imageURL) {
		// The path is stored before reading, so it stays set even when loading fails.
		fileName = imageURL;
		try (FileInputStream in = new FileInputStream(imageURL)) {
			// ImageIO.read returns null when no reader recognises the data, so image may be null
			// here as well as after an exception.
			image = ImageIO.read(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			image = null;
		} catch (IOException e) {
			e.printStackTrace();
			image = null;
		}
	}

	public String getImageURL() {
		return fileName;
	}

	public void setImageURL(String fileName) {
		this.fileName = fileName;
	}
}
