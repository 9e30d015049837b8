/*
 * Holds a product group's ID, name and modify marker as three private strings, each read and
 * written only through its own getter and setter, with no checks on null or format.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * <p>
 * 文件描述： 产品组的属性
 * </p>
 */
public class ProdGroupVO {
	private String ProdGroupID;// 产品组的ID

	private String ProdGroupName;// 产品组的名称

	private String ModifyOP;// 产品组是否被修改

	public void setModifyOP(String ModifyOP) {
		this.ModifyOP = ModifyOP;
	}

	public String getModifyOP() {
		return this.ModifyOP;
	}

	public void setProdGroupName(String ProdGroupName) {
		this.ProdGroupName = ProdGroupName;
	}

	public String getProdGroupName() {
		return this.ProdGroupName;
	}

	public void setProdGroupID(String ProdGroupID) {
		this.ProdGroupID = ProdGroupID;
	}

	public String getProdGroupID() {
		return this.ProdGroupID;
	}
}
