/*
 * Holds a recipe type's id, name and intro, with ids drawn from a static counter shared by every
 * Type. The intro starts empty rather than null.
 */
package entity;

/**
 * 菜谱类型
 */
public class Type {
	/**
	 * 已用过的最大编号：新建的类型取下一个编号，setId 看到的编号都会抬高它，文件中读入的编号不会被重用
	 */
	private static int maxId;
	private int id;
	private String name;
	private String intro = "";

	public Type() {
		id = ++maxId;
	}

	/**
	 * 交换两个类型的全部内容(编号、名称、简介)
	 */
	public static void exchange(Type a, Type b) {
		// Because ids travel with the contents, the object passed as a afterwards carries b's
		// former id.
		int id = a.id;
		String name = a.name;
		String intro = a.intro;
		a.id = b.id;
		a.name = b.name;
		a.intro = b.intro;
		b.id = id;
		b.name = name;
		b.intro = intro;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
		maxId = Math.max(maxId, id);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	@Override
	public String toString() {
		return name;
	}
}
