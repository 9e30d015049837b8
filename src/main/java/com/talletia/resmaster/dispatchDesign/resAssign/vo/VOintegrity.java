/*
 * Holds two int counts, all_num and inte_num, both starting at 0. The setters store any int,
 * including a negative one or an inte_num larger than all_num.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOintegrity {
	private int all_num = 0;

	private int inte_num = 0;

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
