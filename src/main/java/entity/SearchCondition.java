/*
 * Lists the four search conditions, each paired with its display text, and maps display text back
 * to a condition.
 */
package entity;

/**
 * 搜索条件，value 为界面上显示的文字
 */
public enum SearchCondition {
	ByName("名称"), ByMaterial("原料"), ByTaste("口味"), ByGrade("评分");

	private String value;

	private SearchCondition(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * 由显示的文字得到搜索条件，找不到时返回null
	 */
	public static SearchCondition getConditionByName(String value) {
		for (SearchCondition sc : values()) {
			if (sc.value.equals(value))
				return sc;
		}
		return null;
	}
}
