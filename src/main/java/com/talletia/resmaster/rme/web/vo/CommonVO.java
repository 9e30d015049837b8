/*
 * Describes one column of a tree list: the id it shows, its display name, whether it is visible
 * and its width, all set and read through plain accessors.
 */
package com.talletia.resmaster.rme.web.vo;

/**
 * 树列表列描述：属性名、显示名、是否显示、列宽
 */
public class CommonVO {

	private String id;
	private String name;
	private boolean isvisible;
	private int width;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean getIsvisible() {
		return isvisible;
	}
	public void setIsvisible(boolean isvisible) {
		this.isvisible = isvisible;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
