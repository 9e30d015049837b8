/*
 * Pairs an alarm ID with a count; cnt is a primitive int, so it reads 0 until set, unlike the
 * String fields of the other beans.
 */
package com.talletia.resmaster.alarm.dao.bean;

public class UpdateMidData {
	
	private String alarmid;
	private int cnt;

	public void setAlarmID(String alarmid) {
		this.alarmid = alarmid;		
	}
	public String getAlarmID() {
		return alarmid;		
	}
	public void setCnt(int cnt) {
		this.cnt = cnt;		
	}
	public int getCnt() {
		return cnt;		
	}
}
