/*
 * Mutable holder for one transmission channel record that is also a QueryVO, so it can be passed
 * wherever a QueryVO is expected. Besides the channel's own id, number, name, rates and state, it
 * links by id to a circuit, a high-order channel, a protection channel, an optical road and a
 * segment. It also holds paired begin/end and A/Z references for rooms, regions, stations, cards,
 * subsystems, terminals, ports and network elements. Most fields are Strings starting at null;
 * is_high_channel starts false and totalRecordCount starts at 0. Every field goes through plain
 * accessors with no validation.
 */
package com.talletia.resmaster.logic.service.vo;

public class TransChannelVO extends QueryVO{
	private String channel_id;							//通道标识
	private String channel_no;							//通道编码
	private String channel_name;						//通道名称
	private String a_id;								//A端节点
	private String z_id;								//Z端节点
	/**
	 * rate and band_rate are separate text fields; neither is derived from or checked against the
	 * other.
	 */
	private String rate;								//速率
	/**
	 * circuit_id and circuit_name are set independently, so a caller that changes one must also
	 * set the other to keep them matching.
	 */
	private String circuit_id;							//电路标识
	/**
	 * As a primitive boolean this field can never be null and reads false until set. Code reading
	 * it cannot tell "not high-order" from "never set".
	 */
	private boolean is_high_channel;					//是否高端通道
	private String begin_room_id;						//起始机房
	private String end_room_id;							//终结机房
	private String a_term_id;							//A端SDH终端点
	private String z_term_id;							//Z端SDH终端点
	private String band_rate;							//带宽速率
	private String opr_state_id;						//操作状态
	private String a_trs_ne_id;							//A端传输网元
	private String z_trs_ne_id;							//Z端传输网元
	private String a_port_id;							//A端端口ID
	private String z_port_id;							//Z端端口ID
	private String alias;								//端口编码
	private String sys_type; 							//分配类型：自动化、手工保留
	/**
	 * high_channel_id and protect_channel_id refer to other channel records by id only. No object
	 * references are held, so resolving them needs a separate lookup.
	 */
	private String high_channel_id;						//高端通道
	private String protect_channel_id;					//保护通道
	private String opt_road_id;							//光路
	private String seg_id;								//路段
	private String begin_region_id;						//起始区域
	private String end_region_id;						//终结区域
	private String begin_station_id;					//起始局站
	private String end_station_id;						//终结局站
	private String begin_card_id;						//起始板卡
	private String end_card_id;							//终结板卡
	private String begin_sys_id;						//起始子系统
	private String end_sys_id;							//终结子系统
	private String cross_sys_id;						//跨接关系系统标识
	private String circuit_name;
	private String channel_type;
	/**
	 * Unlike the other fields this name is camelCase, so its bean property name is
	 * totalRecordCount. As an int it reads 0 until set, which looks the same as an empty result.
	 */
	private int totalRecordCount;
	

	public String getChannel_type() {
		return channel_type;
	}
	/**
	 * The parameter shadows the field, and this. makes the assignment reach it. The same holds for
	 * every setter here whose parameter keeps the underscore name.
	 */
	public void setChannel_type(String channel_type) {
		this.channel_type = channel_type;
	}
	public String getCircuit_name() {
		return circuit_name;
	}
	public void setCircuit_name(String circuit_name) {
		this.circuit_name = circuit_name;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getSys_type() {
		return sys_type;
	}
	public void setSys_type(String sys_type) {
		this.sys_type = sys_type;
	}
	public String getHigh_channel_id() {
		return high_channel_id;
	}
	public void setHigh_channel_id(String high_channel_id) {
		this.high_channel_id = high_channel_id;
	}
	public String getProtect_channel_id() {
		return protect_channel_id;
	}
	public void setProtect_channel_id(String protect_channel_id) {
		this.protect_channel_id = protect_channel_id;
	}
	public String getOpt_road_id() {
		return opt_road_id;
	}
	public void setOpt_road_id(String opt_road_id) {
		this.opt_road_id = opt_road_id;
	}
	public String getSeg_id() {
		return seg_id;
	}
	public void setSeg_id(String seg_id) {
		this.seg_id = seg_id;
	}
	public String getBegin_region_id() {
		return begin_region_id;
	}
	public void setBegin_region_id(String begin_region_id) {
		this.begin_region_id = begin_region_id;
	}
	public String getEnd_region_id() {
		return end_region_id;
	}
	public void setEnd_region_id(String end_region_id) {
		this.end_region_id = end_region_id;
	}
	public String getBegin_station_id() {
		return begin_station_id;
	}
	public void setBegin_station_id(String begin_station_id) {
		this.begin_station_id = begin_station_id;
	}
	public String getEnd_station_id() {
		return end_station_id;
	}
	public void setEnd_station_id(String end_station_id) {
		this.end_station_id = end_station_id;
	}
	public String getBegin_card_id() {
		return begin_card_id;
	}
	public void setBegin_card_id(String begin_card_id) {
		this.begin_card_id = begin_card_id;
	}
	public String getEnd_card_id() {
		return end_card_id;
	}
	public void setEnd_card_id(String end_card_id) {
		this.end_card_id = end_card_id;
	}
	public String getBegin_sys_id() {
		return begin_sys_id;
	}
	public void setBegin_sys_id(String begin_sys_id) {
		this.begin_sys_id = begin_sys_id;
	}
	public String getEnd_sys_id() {
		return end_sys_id;
	}
	public void setEnd_sys_id(String end_sys_id) {
		this.end_sys_id = end_sys_id;
	}
	public String getCross_sys_id() {
		return cross_sys_id;
	}
	public void setCross_sys_id(String cross_sys_id) {
		this.cross_sys_id = cross_sys_id;
	}
	public String getA_port_id() {
		return a_port_id;
	}
	public void setA_port_id(String aPortId) {
		a_port_id = aPortId;
	}
	public String getZ_port_id() {
		return z_port_id;
	}
	public void setZ_port_id(String zPortId) {
		z_port_id = zPortId;
	}
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String aId) {
		a_id = aId;
	}
	public String getA_term_id() {
		return a_term_id;
	}
	public void setA_term_id(String aTermId) {
		a_term_id = aTermId;
	}
	public String getBand_rate() {
		return band_rate;
	}
	public void setBand_rate(String bandRate) {
		band_rate = bandRate;
	}
	public String getBegin_room_id() {
		return begin_room_id;
	}
	public void setBegin_room_id(String beginRoomId) {
		begin_room_id = beginRoomId;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channelId) {
		channel_id = channelId;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public void setChannel_name(String channelName) {
		channel_name = channelName;
	}
	public String getChannel_no() {
		return channel_no;
	}
	public void setChannel_no(String channelNo) {
		channel_no = channelNo;
	}
	public String getCircuit_id() {
		return circuit_id;
	}
	public void setCircuit_id(String circuitId) {
		circuit_id = circuitId;
	}
	public String getEnd_room_id() {
		return end_room_id;
	}
	public void setEnd_room_id(String endRoomId) {
		end_room_id = endRoomId;
	}
	/**
	 * Because the boolean "is" prefix is added to a field already named is_..., introspection
	 * strips "is" from isIs_high_channel and lowercases "Is_high_channel". It reports the property
	 * is_high_channel, which pairs with setIs_high_channel.
	 */
	public boolean isIs_high_channel() {
		return is_high_channel;
	}
	public void setIs_high_channel(boolean is_high_channel) {
		this.is_high_channel = is_high_channel;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String oprStateId) {
		opr_state_id = oprStateId;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getZ_id() {
		return z_id;
	}
	public void setZ_id(String zId) {
		z_id = zId;
	}
	public String getZ_term_id() {
		return z_term_id;
	}
	public void setZ_term_id(String zTermId) {
		z_term_id = zTermId;
	}
	public String getZ_trs_ne_id() {
		return z_trs_ne_id;
	}
	public void setZ_trs_ne_id(String zTrsNeId) {
		z_trs_ne_id = zTrsNeId;
	}
	public String getA_trs_ne_id() {
		return a_trs_ne_id;
	}
	/**
	 * getTotalRecordCount sits between the getter and setter for a_trs_ne_id, so accessor order
	 * does not follow field order; find accessors by name when editing.
	 */
	public int getTotalRecordCount() {
		return totalRecordCount;
	}
	public void setA_trs_ne_id(String aTrsNeId) {
		a_trs_ne_id = aTrsNeId;
	}
	/**
	 * Any int is stored as given, including negative values, with no checks.
	 */
	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}
}
