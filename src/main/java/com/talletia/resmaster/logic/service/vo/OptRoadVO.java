/*
 * Mutable holder for one optical road record: its id, number, name and type, the begin and end
 * rooms, the A and Z references and their ports, and the operation state. All fields are Strings
 * that start as null, and they are set and read through plain accessors with no validation.
 */
package com.talletia.resmaster.logic.service.vo;

public class OptRoadVO {
	private String opt_road_id;
	private String opt_road_no;
	private String opt_road_name;
	private String opt_road_type;			//光路类型
	private String begin_room_id;				//    起始机房标识
	private String end_room_id;				//    终结机房标识
	/**
	 * a_id and z_id are the end references, kept apart from a_port_id and z_port_id; nothing here
	 * checks that a port belongs to its end.
	 */
	private String a_id;
	private String z_id;
	private String a_port_id;
	private String z_port_id;
	private String opr_state_id;		//       操作状态
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String aId) {
		a_id = aId;
	}
	public String getA_port_id() {
		return a_port_id;
	}
	public void setA_port_id(String aPortId) {
		a_port_id = aPortId;
	}
	public String getBegin_room_id() {
		return begin_room_id;
	}
	public void setBegin_room_id(String beginRoomId) {
		begin_room_id = beginRoomId;
	}
	public String getEnd_room_id() {
		return end_room_id;
	}
	public void setEnd_room_id(String endRoomId) {
		end_room_id = endRoomId;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String oprStateId) {
		opr_state_id = oprStateId;
	}
	public String getOpt_road_id() {
		return opt_road_id;
	}
	public void setOpt_road_id(String optRoadId) {
		opt_road_id = optRoadId;
	}
	public String getOpt_road_name() {
		return opt_road_name;
	}
	public void setOpt_road_name(String optRoadName) {
		opt_road_name = optRoadName;
	}
	public String getOpt_road_no() {
		return opt_road_no;
	}
	public void setOpt_road_no(String optRoadNo) {
		opt_road_no = optRoadNo;
	}
	public String getZ_id() {
		return z_id;
	}
	public void setZ_id(String zId) {
		z_id = zId;
	}
	public String getZ_port_id() {
		return z_port_id;
	}
	public void setZ_port_id(String zPortId) {
		z_port_id = zPortId;
	}
	public String getOpt_road_type() {
		return opt_road_type;
	}
	/**
	 * The parameter shadows the field, so this. is needed here. The other setters avoid this by
	 * using camelCase parameter names.
	 */
	public void setOpt_road_type(String opt_road_type) {
		this.opt_road_type = opt_road_type;
	}
	
}
