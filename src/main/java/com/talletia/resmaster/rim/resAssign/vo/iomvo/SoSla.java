/*
 * Two-string value object for a service level grade and its text, attached to ResAssignOrder
 * through setSoSla; both fields stay null unless the int constructor or the setters fill them.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

public class SoSla{
	/**服务水平等级*/
	private String netWorkGrade ;
	
	/**服务水平信息*/
	private String slaContent ;

	/**
	 * 构造函数
	 *
	 */
	public SoSla()
	{
		
	}
	
	/**
	 * 测试用构造函数
	 * @param n
	 */
	public SoSla(int n)
	{
		// Argument n is ignored; both fields get fixed literals.
		this.netWorkGrade = "netWorkGrade0001";
		this.slaContent = "显示SLA文本";
	}
	
	public void setNetWorkGrade(String netWorkGrade){
		this.netWorkGrade = netWorkGrade;
	}
	
	public void setSlaContent(String slaContent){
		this.slaContent = slaContent;
	}
	public String getNetWorkGrade(){
		return this.netWorkGrade;
	}
	
	public String getSlaContent(){
		return this.slaContent;
	}
	
}
