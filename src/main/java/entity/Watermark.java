/*
 * Holds a watermark image with its transparency and position, defaulting to a transparency of 255,
 * the top of its range, at the bottom right.
 */
package entity;

import java.awt.Image;

/**
 * 水印：图片、透明度(0-255)和位置
 */
public class Watermark {
	private Image image;
	private int transparency = 255;
	private WatermarkLocation location = WatermarkLocation.RIGHT_BOTTOM;

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public int getTransparency() {
		return transparency;
	}

	public void setTransparency(int transparency) {
		// There is no range check, so a value outside 0 to 255 is stored as given.
		this.transparency = transparency;
	}

	public WatermarkLocation getLocation() {
		return location;
	}

	public void setLocation(WatermarkLocation location) {
		this.location = location;
	}
}
