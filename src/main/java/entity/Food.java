/*
 * Holds one dish: its own id, the id of its type, text fields, a float grade, a recommend flag,
 * and an image with its path. Ids come from a static counter shared by every Food. The constructor
 * takes the next value and setId raises the counter, so dishes loaded with their saved ids are
 * never overlapped by later new dishes.
 */
package entity;

import java.awt.Image;

/**
 * 菜品
 */
public class Food {
	/**
	 * 已用过的最大编号，规则同 Type
	 */
	private static int maxId;
	private int id;
	private int typeId;
	private String name;
	private String taste;
	private String material;
	private String method;
	private String intro;
	private float grade;
	private boolean recommend;
	private String imageURL;
	private Image image;

	public Food() {
		// Example: a loaded dish built here and then given setId(7) raises the counter to 7, so
		// the next new Food() gets 8.
		id = ++maxId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
		maxId = Math.max(maxId, id);
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public boolean isRecommend() {
		return recommend;
	}

	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public String toString() {
		return name;
	}
}
