/*
 * Serializable holder for two strings, a grade code and its display text, read and written only
 * through plain accessors; the no-arg constructor leaves both null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

/**
 * SLA需求
 */

public class SoSla implements java.io.Serializable {

	/**
	 * SLA Code
	 */
	private String netWorkGrade;
	/**
	 * SLA文本显示
	 */
	private String slaContent;

	public SoSla() {
	}

	/**
	 * 以测试数据构造
	 */
	public SoSla(int i) {
		// The int argument is ignored; every call gets the same two fixed sample values.
		netWorkGrade = "netWorkGrade0001";
		slaContent = "显示SLA文本";
	}

	/**
	 * 设置SLA Code
	 */
	public void setNetWorkGrade(String netWorkGrade) {
		this.netWorkGrade = netWorkGrade;
	}

	/**
	 * 设置SLA文本显示
	 */
	public void setSlaContent(String slaContent) {
		this.slaContent = slaContent;
	}

	/**
	 * 获取SLA Code
	 */
	public String getNetWorkGrade() {
		return netWorkGrade;
	}

	/**
	 * 获取SLA文本显示
	 */
	public String getSlaContent() {
		return slaContent;
	}
}
