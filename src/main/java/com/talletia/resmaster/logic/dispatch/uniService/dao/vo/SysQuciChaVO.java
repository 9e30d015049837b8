/*
 * Carries one search result: an ID, two name strings and an array of ChannelVO rows. The strings
 * start empty and the array null, so getChannelvo returns null until setChannelvo is called.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class SysQuciChaVO {
	/**
	 * 保存Search结果的数据VO
	 */
	private String sysQuciID = "";
	private String sysOrQuciName = "";
	private String quciSysName = "";

	private ChannelVO[] channelvo = null;

	public String getSysQuciID() {
		return sysQuciID;
	}

	public void setSysQuciID(String sysQuciID) {
		this.sysQuciID = sysQuciID;
	}

	public String getSysOrQuciName() {
		return sysOrQuciName;
	}

	public void setSysOrQuciName(String sysOrQuciName) {
		this.sysOrQuciName = sysOrQuciName;
	}

	public String getQuciSysName() {
		return quciSysName;
	}

	public void setQuciSysName(String quciSysName) {
		this.quciSysName = quciSysName;
	}

	public ChannelVO[] getChannelvo() {
		return channelvo;
	}

	/**
	 * The array reference is kept as given, so later changes to its elements show through
	 * getChannelvo.
	 */
	public void setChannelvo(ChannelVO[] channelvo) {
		this.channelvo = channelvo;
	}
}
