/*
 * Wraps one stat-two value, which UpdateNewData uses both as a recipient address and as the filter
 * for that address's rows.
 */
package com.talletia.resmaster.alarm.dao.bean;

public class StatTwoBean {
	private String stattwo;

	public String getStatTwo() {
		return stattwo;
	}

	public void setStatTwo(String stattwo) {
		this.stattwo = stattwo;
	}

}
