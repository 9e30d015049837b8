/*
 * Type codes and Chinese display labels for route items. Each ID_ code pairs with the DESC_ label
 * of the same suffix, and the PARENT_DESC_ labels name the kinds of parent an item can have.
 */
package com.talletia.resmaster.logic.dispatch.channel.model;

/**
 * 普通端口以及时隙的常量
 */
public class TransChannelRouteConst {
	public static final int ID_OPTIC_TERMINAL = 10060101;
	public static final int ID_ELECTRIC_TERMINAL = 10060102;
	public static final int ID_OPTIC_PORT = 10060103;
	public static final int ID_ELECTRIC_PORT = 10060104;
	/**
	 * The validating time-slot route constructor sets this code together with DESC_TRS_TS.
	 */
	public static final int ID_TRS_TS = 10060105;
	
	public static final String DESC_OPTIC_TERMINAL = "光端子";
	public static final String DESC_ELECTRIC_TERMINAL = "电端子";
	public static final String DESC_OPTIC_PORT = "光端口";
	public static final String DESC_ELECTRIC_PORT = "电端口";
	public static final String DESC_TRS_TS = "时隙";
	
	public static final String PARENT_DESC_DEVICE = "设备";
	public static final String PARENT_DESC_NE = "网元";
	public static final String PARENT_DESC_CHANNEL = "高阶通道";
	public static final String PARENT_DESC_SEGMENT = "传输段";
}
