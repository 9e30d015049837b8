/*
 * Bean for one field description: a name, a description text and a display flag, all held as
 * Strings. The setters do no checking, so the display flag may hold any text, not only 1.
 */
package com.talletia.resmaster.dispatchDesign.resService.returnvo;

/**
 * FieldDesc节点: 字段名、描述、是否显示(Display=1显示)
 */
public class FieldDesc {

	// 字段名(Name)
	private String name;

	// 字段描述(Desc)
	private String desc;

	// 是否显示(Display)
	private String display;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}
}
