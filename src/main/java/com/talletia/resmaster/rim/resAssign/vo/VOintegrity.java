/*
 * Holds two counts, all resources and intact ones, both starting at 0. The setters store any int
 * without checking that inte_num stays within all_num.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 *功能子系统:资源配置
 *模块:资源建设
 */


public class VOintegrity{
	private int all_num;//全部资源数目
	private int inte_num;//完好资源数目
	
	/**
	 * 构造函数
	 */
	public VOintegrity()
	{
		this.all_num = 0;
		this.inte_num = 0;
	}
	
	/**
	 * get及set方法
	 */
	public void setAll_num(int all_num) {
		this.all_num = all_num;
	}
	public void setInte_num(int inte_num) {
		this.inte_num = inte_num;
	}
	public int getAll_num() {
		return all_num;
	}
	public int getInte_num() {
		return inte_num;
	}
	
	
}
