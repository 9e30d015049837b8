/*
 * Carries a plan's ID, occurrence and day frequencies, day choice and start and end dates, all as
 * strings; each setter stores its argument unchanged and each getter returns it.
 */
package com.talletia.resmaster.alarm.dao.bean;


public class PlanBean {
	private String planid;
	private String occurfreq;
	private String whichday;
	private String dayfreq;
	/**
	 * Dates are kept as text, so their format and the order of start and end are left to callers.
	 */
	private String startdate;
	private String enddate;

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public void setOccurfreq(String occurfreq) {
		this.occurfreq = occurfreq;
	}

	public void setWhichday(String whichday) {
		this.whichday = whichday;
	}

	public void setDayfreq(String dayfreq) {
		this.dayfreq = dayfreq;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getPlanid() {
		return planid;
	}

	public String getOccurfreq() {
		return occurfreq;
	}

	public String getWhichday() {
		return whichday;
	}

	public String getDayfreq() {
		return dayfreq;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}
}
