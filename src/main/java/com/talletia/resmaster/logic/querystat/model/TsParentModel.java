/*
 * Holds a parent's ID and numeric type, with toString giving the ID and natural ordering by type
 * ascending.
 */
package com.talletia.resmaster.logic.querystat.model;

/**
 * 父级信息模型
 * 
 */
public class TsParentModel implements Comparable {

	/** 父级ID */
	private String parent_id;

	/** 父级类型 */
	private int parent_type;

	/** 
	 * @param parent_id
	 * @param parent_type
	 */
	public TsParentModel(String parent_id, int parent_type) {
		this.parent_id = parent_id;
		this.parent_type = parent_type;

	}

	/** 
	 * @return String
	 */
	public String GetParentId() {
		return parent_id;

	}

	/** 
	 * @return int
	 */
	public int GetParentType() {
		return parent_type;

	}

	public String toString() {
		return parent_id;
	}

	/**
	 * Works only against another TsParentModel; any other object throws ClassCastException.
	 * Example: type 2 against type 5 returns -3, so this sorts first.
	 */
	public int compareTo(Object o1) {
		TsParentModel pm = (TsParentModel) o1;
		int type = pm.GetParentType();

		return parent_type - type;
	}
}
