/*
 * Mutable holder for one circuit record: its identity and classification, the A-end and Z-end
 * node, port, terminal and equipment references, the begin and end rooms, and state and assignment
 * codes. Every field is a String that starts as null. Each field has a plain getter and setter
 * that store and return the reference unchanged, with no validation, defaulting or cross-field
 * checks. No constructor, equals, hashCode or toString is declared, so instances start empty, are
 * filled through setters, and compare by identity only.
 */
package com.talletia.resmaster.logic.service.vo;

public class LogicCircuitVO {
	/**
	 * Identifiers are kept as strings, so compare them with equals rather than ==; a null here
	 * only means the value was never set.
	 */
	private String circuit_id;//电路标识
	private String circuit_no;//电路编码
	private String circuit_name;//电路名称
	private String a_node_id;//a端节点标识
	/**
	 * Z-end counterpart of a_node_id; the a_ and z_ prefixes pair up the two ends throughout the
	 * class.
	 */
	private String z_node_id;//b端节点标识
	
	private String a_node_name;
	private String z_node_name;
	private String a_term_desc;
	private String z_term_desc;
	/**
	 * Only the A end has a port alias; there is no Z-end alias field.
	 */
	private String a_port_alias;
	private String res_type_id;//电路类型
	private String speciality_id;//业务类型
	/**
	 * The rate is held as text, so ordering or arithmetic on rates needs an explicit parse first.
	 */
	private String circuit_rate;//电路速率
	private String circuit_type;
	private String circuit_level;
	private String a_port_id ;//a端端口标识-----------------------
	private String z_port_id ;//b端端口标识-----------------------
	private String a_port_no;
	private String z_port_no;
	
	private String a_term_id ;//a端端子标识-----------------------
	private String z_term_id ;//b端端子标识-----------------------
	private String a_term_no;// a端端子编码
    private String z_term_no;// b端端子编码
	
	private String a_eqp_id;//a端设备ID
	private String z_eqp_id;//z端设备ID
	
	private String a_eqp_name ;//a端设备名称------------------
	private String z_eqp_name ;//b端设备名称------------------

	private String opr_state_id ;//操作状态
	private String dis_no;	// 分配方案编码
	private String atom_id;	// 资源层电路标识
	
	private String begin_room_id;	// 起始机房标识
	private String end_room_id;	// 终结机房标识
	/**
	 * begin_room and end_room hold names next to begin_room_id and end_room_id, but no setter
	 * keeps a name in step with its id, so callers must set both.
	 */
	private String begin_room;	// 起始机房名称----------------------------------------
	private String end_room;	// 终结机房名称----------------------------------------
	/**
	 * Under JavaBeans introspection this getter gives the property name a_eqp_id. Removing "get"
	 * leaves "A_eqp_id", and because its second character is not upper case, the first letter is
	 * lowercased. The same rule maps every accessor here back to its field name, so renaming an
	 * accessor changes the property name that introspection-based binding sees.
	 */
	public String getA_eqp_id() {
		return a_eqp_id;
	}
	public void setA_eqp_id(String aEqpId) {
		a_eqp_id = aEqpId;
	}
	public String getA_node_id() {
		return a_node_id;
	}
	public void setA_node_id(String aNodeId) {
		a_node_id = aNodeId;
	}
	public String getA_port_no() {
		return a_port_no;
	}
	public void setA_port_no(String aPortNo) {
		a_port_no = aPortNo;
	}
	public String getA_port_id() {
		return a_port_id;
	}
	public void setA_port_id(String aPortId) {
		a_port_id = aPortId;
	}
	public String getA_term_id() {
		return a_term_id;
	}
	public void setA_term_id(String aTermId) {
		a_term_id = aTermId;
	}
	/**
	 * atom_id is a separate identifier from circuit_id; nothing here links or checks the two.
	 */
	public String getAtom_id() {
		return atom_id;
	}
	public void setAtom_id(String atomId) {
		atom_id = atomId;
	}
	public String getBegin_room() {
		return begin_room;
	}
	public void setBegin_room(String beginRoom) {
		begin_room = beginRoom;
	}
	public String getBegin_room_id() {
		return begin_room_id;
	}
	public void setBegin_room_id(String beginRoomId) {
		begin_room_id = beginRoomId;
	}
	public String getCircuit_id() {
		return circuit_id;
	}
	public void setCircuit_id(String circuitId) {
		circuit_id = circuitId;
	}
	public String getCircuit_level() {
		return circuit_level;
	}
	public void setCircuit_level(String circuitLevel) {
		circuit_level = circuitLevel;
	}
	public String getCircuit_name() {
		return circuit_name;
	}
	public void setCircuit_name(String circuitName) {
		circuit_name = circuitName;
	}
	public String getCircuit_no() {
		return circuit_no;
	}
	public void setCircuit_no(String circuitNo) {
		circuit_no = circuitNo;
	}
	public String getCircuit_rate() {
		return circuit_rate;
	}
	public void setCircuit_rate(String circuitRate) {
		circuit_rate = circuitRate;
	}
	public String getCircuit_type() {
		return circuit_type;
	}
	public void setCircuit_type(String circuitType) {
		circuit_type = circuitType;
	}
	public String getDis_no() {
		return dis_no;
	}
	public void setDis_no(String disNo) {
		dis_no = disNo;
	}
	public String getEnd_room() {
		return end_room;
	}
	public void setEnd_room(String endRoom) {
		end_room = endRoom;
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
	public String getRes_type_id() {
		return res_type_id;
	}
	public void setRes_type_id(String resTypeId) {
		res_type_id = resTypeId;
	}
	public String getSpeciality_id() {
		return speciality_id;
	}
	public void setSpeciality_id(String specialityId) {
		speciality_id = specialityId;
	}
	public String getZ_eqp_id() {
		return z_eqp_id;
	}
	public void setZ_eqp_id(String zEqpId) {
		z_eqp_id = zEqpId;
	}
	public String getZ_node_id() {
		return z_node_id;
	}
	public void setZ_node_id(String zNodeId) {
		z_node_id = zNodeId;
	}
	public String getZ_port_no() {
		return z_port_no;
	}
	public void setZ_port_no(String zPortNo) {
		z_port_no = zPortNo;
	}
	public String getZ_port_id() {
		return z_port_id;
	}
	public void setZ_port_id(String zPortId) {
		z_port_id = zPortId;
	}
	public String getZ_term_id() {
		return z_term_id;
	}
	public void setZ_term_id(String zTermId) {
		z_term_id = zTermId;
	}
	public String getA_node_name() {
		return a_node_name;
	}
	public void setA_node_name(String aNodeName) {
		a_node_name = aNodeName;
	}
	public String getZ_node_name() {
		return z_node_name;
	}
	public void setZ_node_name(String zNodeName) {
		z_node_name = zNodeName;
	}
	public String getA_term_desc() {
		return a_term_desc;
	}
	public void setA_term_desc(String aTermDesc) {
		a_term_desc = aTermDesc;
	}
	public String getZ_term_desc() {
		return z_term_desc;
	}
	public void setZ_term_desc(String zTermDesc) {
		z_term_desc = zTermDesc;
	}
	public String getA_port_alias() {
		return a_port_alias;
	}
	public void setA_port_alias(String aPortAlias) {
		a_port_alias = aPortAlias;
	}
	public String getA_eqp_name() {
		return a_eqp_name;
	}
	public void setA_eqp_name(String aEqpName) {
		a_eqp_name = aEqpName;
	}
	public String getZ_eqp_name() {
		return z_eqp_name;
	}
	public void setZ_eqp_name(String zEqpName) {
		z_eqp_name = zEqpName;
	}
	public String getA_term_no() {
		return a_term_no;
	}
	/**
	 * The parameter has the same name as the field, so the this. qualifier is what makes the
	 * assignment reach the field. Without it the parameter would be assigned to itself and
	 * a_term_no would stay null.
	 */
	public void setA_term_no(String a_term_no) {
		this.a_term_no = a_term_no;
	}
	public String getZ_term_no() {
		return z_term_no;
	}
	/**
	 * The same shadowing as in setA_term_no applies here: this. is required for the value to land
	 * in the field.
	 */
	public void setZ_term_no(String z_term_no) {
		this.z_term_no = z_term_no;
	}
	
	
}
