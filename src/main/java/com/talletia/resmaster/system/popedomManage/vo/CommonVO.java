/*
 * A generic pair of a string id and a display name for selection lists; neither value is checked.
 */
package com.talletia.resmaster.system.popedomManage.vo;

/**
 * id/name pair (title, site, work group, area, speciality lists).
 */
public class CommonVO
{
	private String id;
	private String name;

	public String getId(){
		return id;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
}
