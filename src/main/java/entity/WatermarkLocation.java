/*
 * Pairs each watermark position with the number saved in files and the text shown in the
 * interface.
 */
package entity;

/**
 * 水印位置，number 为文件中保存的编号
 */
public enum WatermarkLocation {
	LEFT_TOP(0, "左上"), RIGHT_TOP(1, "右上"), CENTER(2, "居中"), LEFT_BOTTOM(3, "左下"), RIGHT_BOTTOM(4, "右下");

	private int number;
	private String text;

	private WatermarkLocation(int number, String text) {
		this.number = number;
		this.text = text;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * 由编号得到水印位置，找不到时返回右下
	 */
	public static WatermarkLocation getLocationByNum(int number) {
		for (WatermarkLocation wl : values()) {
			if (wl.number == number)
				return wl;
		}
		// An unknown number, such as 9, falls back to bottom right, the same as the Watermark
		// default.
		return RIGHT_BOTTOM;
	}

	@Override
	public String toString() {
		return text;
	}
}
