/*
 * Serializable value object for a named item with an id and an optional parent id, set through
 * constructors and read through getters.
 */
package com.talletia.resmaster.dynamicquery.querytree.model;

import java.io.Serializable;

public class SpecialityVO implements Serializable {
	private int id;
	private String name ;
	private int superId ;
	public SpecialityVO() {
		super();
	}
	/**
	 * Leaves superId at its default of 0.
	 */
	public SpecialityVO(int id, String name) {
		super();
		this.id = id;
		this.name = name;
	}
	
	public SpecialityVO(int id, String name, int superid) {
		super();
		this.id = id;
		this.name = name;
		this.superId=superid;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getSuperId() {
		return superId;
	}
	public int hashCode() {
		return (new Integer(id)).toString().hashCode();
	}

	/**
	 * Equal when the names match, whatever the ids; any object that is not a SpecialityVO falls
	 * back to identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof SpecialityVO)
			return ((SpecialityVO) obj).getName().equals(this.name);
		return super.equals(obj);
	}

	public String toString() {
		return (new Integer(this.id)).toString();
	}
}
