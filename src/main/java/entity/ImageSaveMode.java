package entity;

/**
 * 图片保存方式：BOTH 由每条记录决定，IMAGE 只保存图片，URL 只保存路径
 */
public enum ImageSaveMode {
	BOTH, IMAGE, URL
}
