/*
 * Holds a name and a content value as two strings. The no-argument constructor leaves both null,
 * while the int constructor ignores its argument and fills both with fixed display text.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * 客户化配置
 */
public class CustResAssign {
	
	private String resAssignName;
	
	private String resAssign;
	
	public CustResAssign(){
		
	}
	/**
	 * 构造示例数据
	 */
	public CustResAssign(int sample){
		super();
		this.resAssignName = "显示客户化配置方案名称";
		this.resAssign = "显示客户化配置方案内容";
	}
	
	public void setResAssignName(String resAssignName) {
		this.resAssignName = resAssignName;
	}
	
	public void setResAssign(String resAssign) {
		this.resAssign = resAssign;
	}
	
	public String getResAssignName() {
		return resAssignName;
	}
	
	public String getResAssign() {
		return  resAssign;
	}
	
}
