/*
 * Holds one recipe book's cover image, descriptive text, password, image save mode, optional
 * watermark, and its dish and type lists. The lists start empty and are returned as the fields
 * themselves, so callers add or remove dishes and types through the returned list. setTypes
 * replaces the type list outright.
 */
package entity;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱：封面图标、信息、密码、图片保存方式、水印(null 为无)、菜品和类型
 */
public class Book {
	private Image bookIcon;
	private String bookName;
	private String author;
	private String url;
	private String intro;
	/**
	 * Empty rather than null, so ControlBar switches to EDIT without a password dialog for a new
	 * book.
	 */
	private String password = "";
	private ImageSaveMode imgSaveMode = ImageSaveMode.BOTH;
	private Watermark watermark;
	private List<Food> foods = new ArrayList<Food>();
	private List<Type> types = new ArrayList<Type>();

	public Image getBookIcon() {
		return bookIcon;
	}

	public void setBookIcon(Image bookIcon) {
		this.bookIcon = bookIcon;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public ImageSaveMode getImgSaveMode() {
		return imgSaveMode;
	}

	public void setImgSaveMode(ImageSaveMode imgSaveMode) {
		this.imgSaveMode = imgSaveMode;
	}

	public Watermark getWatermark() {
		return watermark;
	}

	public void setWatermark(Watermark watermark) {
		this.watermark = watermark;
	}

	public List<Food> getFoods() {
		return foods;
	}

	public List<Type> getTypes() {
		return types;
	}

	public void setTypes(List<Type> types) {
		this.types = types;
	}
}
