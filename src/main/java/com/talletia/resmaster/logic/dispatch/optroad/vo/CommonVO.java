/*
 * A plain mutable bean holding an id, a name and two resource type strings; every field starts
 * null and each setter stores its argument without checks.
 */
package com.talletia.resmaster.logic.dispatch.optroad.vo;

public class CommonVO {

	private String id;
	private String name;
	private String res_type;
	private String res_type_id;
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}
	/**
	 * The type id is kept apart from res_type, and nothing here keeps the two consistent.
	 */
	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRes_type() {
		return res_type;
	}
	public String getRes_type_id() {
		return res_type_id;
	}
	
	
}
