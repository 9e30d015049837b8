/*
 * Carries one circuit record: identity and dispatch numbers, begin and end station, room, port, NE
 * and trs NE, type, rate and operating state, plus customer, contract, region, protection,
 * terminal and sponsor data. Accessor pairs only store and return values; nothing validates a
 * field or derives one from another. Most fields start as an empty string, but notes through
 * circuit_no3, service_no, the protection fields, circuit_status, a_cust, a_cust_id and the
 * resource type fields start null, so callers must treat both empty and null as unset.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class CircuitVO {
	/**
	 * With an empty-string default, getCircuit_id and the other getters in this block return ""
	 * rather than null on a new object, so a caller that tests only for null will treat a fresh
	 * record as filled; a setter given null still stores null.
	 */
	private String circuit_id = "";
	private String circuit_no = "";
	private String circuit_name = "";
	/**
	 * dispatch_no and job_order_no are separate strings with their own accessors; nothing here
	 * fills one from the other.
	 */
	private String dispatch_no = "";
	private String job_order_no = "";
	/**
	 * Each begin and end location is held twice, as an ID and a name such as begin_station_id and
	 * begin_station, and the two are set by separate calls, so updating only one leaves the pair
	 * out of step.
	 */
	private String begin_station_id = "";
	private String begin_station = "";
	private String end_station_id = "";
	private String end_station = "";
	private String sys_id = "";
	private String circuit_type_id = "";
	private String circuit_type = "";

	/**
	 * Rate, type and state each keep an ID and a display value; setCircuit_rate_id does not change
	 * circuit_rate, and the same holds for the type and state pairs.
	 */
	private String circuit_rate_id = "";
	private String circuit_rate = "";
	private String opr_state_id = "";
	private String opr_state = "";
	private String begin_port = "";//aport
	private String begin_port_id = "";//aportid
	private String end_port = "";//zport
	private String end_port_id = "";//zportid
	private String begin_room = "";
	private String begin_room_id = "";
	private String end_room = "";
	private String end_room_id = "";
	/**
	 * action is a free string; the codes in the trailing note are not checked here, so any value a
	 * caller sets is kept and returned.
	 */
	private String action = "";// MOD在建 DEL删除
	/**
	 * atom_id has its own accessor pair and is independent of circuit_id and circuit_no.
	 */
	private String atom_id = "";// 基本电路编号
	/**
	 * The NE fields come in four per side, NE ID, trs NE ID, NE name and trs NE name, eight
	 * strings in all, each starting empty.
	 */
	private String begin_ne_id = "";
	private String end_ne_id = "";
	private String begin_trs_ne_id = "";
	private String end_trs_ne_id = "";
	private String begin_ne = "";
	private String end_ne = "";
	private String begin_trs_ne = "";
	private String end_trs_ne = "";
	// 业务电路字段
	private String notes;
	/**
	 * From notes through circuit_no3 no initializer is given, so these getters return null until
	 * set, unlike the empty-string fields above.
	 */
	private String alias;
	private String z_cust;
	private String z_cust_id;
	private String contract_no;
	private String circuit_no1;
	private String circuit_no3;

	/**
	 * The province and city IDs start empty, as do begin_county_id and end_county_id further down,
	 * while the service_no through res_type fields declared between them start null.
	 */
	private String begin_province_id = "";
	private String begin_city_id = "";
	private String end_province_id = "";
	private String end_city_id = "";
	private String service_no;
	/**
	 * protect_circuit_id and protect_circuit_name are plain strings; nothing here checks them
	 * against circuit_id or against each other.
	 */
	private String protect_circuit_id;
	private String protect_circuit_name;
	private String circuit_status;
	private String a_cust;
	private String a_cust_id;
	private String res_type_id;
	private String res_type;
	private String begin_county_id = "";
	private String end_county_id = "";
	/**
	 * The sponsor and terminal fields all start empty, so their getters return "" rather than null
	 * on a new object.
	 */
	private String sponsor_cust_id = "";
	private String a_term_id = "";
	private String z_term_id = "";
	private String a_term_no = "";
	private String z_term_no = "";
	private String sponsor_cust = "";

	public String getCircuit_id() {
		return circuit_id;
	}

	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}

	public String getCircuit_no() {
		return circuit_no;
	}

	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}

	public String getCircuit_name() {
		return circuit_name;
	}

	public void setCircuit_name(String circuit_name) {
		this.circuit_name = circuit_name;
	}

	public String getDispatch_no() {
		return dispatch_no;
	}

	public void setDispatch_no(String dispatch_no) {
		this.dispatch_no = dispatch_no;
	}

	public String getJob_order_no() {
		return job_order_no;
	}

	public void setJob_order_no(String job_order_no) {
		this.job_order_no = job_order_no;
	}

	public String getBegin_station() {
		return begin_station;
	}

	public void setBegin_station(String begin_station) {
		this.begin_station = begin_station;
	}

	public String getEnd_station() {
		return end_station;
	}

	public void setEnd_station(String end_station) {
		this.end_station = end_station;
	}

	public String getSys_id() {
		return sys_id;
	}

	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}

	public String getCircuit_type() {
		return circuit_type;
	}

	public void setCircuit_type(String circuit_type) {
		this.circuit_type = circuit_type;
	}

	public String getCircuit_rate() {
		return circuit_rate;
	}

	public void setCircuit_rate(String circuit_rate) {
		this.circuit_rate = circuit_rate;
	}

	public String getOpr_state_id() {
		return opr_state_id;
	}

	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}

	public String getOpr_state() {
		return opr_state;
	}

	public void setOpr_state(String opr_state) {
		this.opr_state = opr_state;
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

	public String getCircuit_type_id() {
		return circuit_type_id;
	}

	public void setCircuit_type_id(String circuit_type_id) {
		this.circuit_type_id = circuit_type_id;
	}

	public String getCircuit_rate_id() {
		return circuit_rate_id;
	}

	public void setCircuit_rate_id(String circuit_rate_id) {
		this.circuit_rate_id = circuit_rate_id;
	}

	public String getBegin_port() {
		return begin_port;
	}

	public void setBegin_port(String begin_port) {
		this.begin_port = begin_port;
	}

	public String getBegin_port_id() {
		return begin_port_id;
	}

	public void setBegin_port_id(String begin_port_id) {
		this.begin_port_id = begin_port_id;
	}

	public String getEnd_port() {
		return end_port;
	}

	public void setEnd_port(String end_port) {
		this.end_port = end_port;
	}

	public String getEnd_port_id() {
		return end_port_id;
	}

	public void setEnd_port_id(String end_port_id) {
		this.end_port_id = end_port_id;
	}

	public String getBegin_room() {
		return begin_room;
	}

	public void setBegin_room(String begin_room) {
		this.begin_room = begin_room;
	}

	public String getBegin_room_id() {
		return begin_room_id;
	}

	public void setBegin_room_id(String begin_room_id) {
		this.begin_room_id = begin_room_id;
	}

	public String getEnd_room() {
		return end_room;
	}

	public void setEnd_room(String end_room) {
		this.end_room = end_room;
	}

	public String getEnd_room_id() {
		return end_room_id;
	}

	public void setEnd_room_id(String end_room_id) {
		this.end_room_id = end_room_id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAtom_id() {
		return atom_id;
	}

	public void setAtom_id(String atom_id) {
		this.atom_id = atom_id;
	}

	public String getBegin_ne_id() {
		return begin_ne_id;
	}

	public void setBegin_ne_id(String begin_ne_id) {
		this.begin_ne_id = begin_ne_id;
	}

	public String getEnd_ne_id() {
		return end_ne_id;
	}

	public void setEnd_ne_id(String end_ne_id) {
		this.end_ne_id = end_ne_id;
	}

	public String getBegin_trs_ne_id() {
		return begin_trs_ne_id;
	}

	public void setBegin_trs_ne_id(String begin_trs_ne_id) {
		this.begin_trs_ne_id = begin_trs_ne_id;
	}

	public String getEnd_trs_ne_id() {
		return end_trs_ne_id;
	}

	public void setEnd_trs_ne_id(String end_trs_ne_id) {
		this.end_trs_ne_id = end_trs_ne_id;
	}

	public String getBegin_ne() {
		return begin_ne;
	}

	public void setBegin_ne(String begin_ne) {
		this.begin_ne = begin_ne;
	}

	public String getEnd_ne() {
		return end_ne;
	}

	public void setEnd_ne(String end_ne) {
		this.end_ne = end_ne;
	}

	public String getBegin_trs_ne() {
		return begin_trs_ne;
	}

	public void setBegin_trs_ne(String begin_trs_ne) {
		this.begin_trs_ne = begin_trs_ne;
	}

	public String getEnd_trs_ne() {
		return end_trs_ne;
	}

	public void setEnd_trs_ne(String end_trs_ne) {
		this.end_trs_ne = end_trs_ne;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getZ_cust() {
		return z_cust;
	}

	public void setZ_cust(String z_cust) {
		this.z_cust = z_cust;
	}

	public String getZ_cust_id() {
		return z_cust_id;
	}

	public void setZ_cust_id(String z_cust_id) {
		this.z_cust_id = z_cust_id;
	}

	/**
	 * From here the accessors are grouped as several getters followed by the matching setters for
	 * each batch of fields; each method still touches only its own field.
	 */
	public String getContract_no() {
		return contract_no;
	}

	public String getCircuit_no3() {
		return circuit_no3;
	}

	public String getCircuit_no1() {
		return circuit_no1;
	}

	public void setContract_no(String contract_no) {
		this.contract_no = contract_no;
	}

	public void setCircuit_no3(String circuit_no3) {
		this.circuit_no3 = circuit_no3;
	}

	public void setCircuit_no1(String circuit_no1) {
		this.circuit_no1 = circuit_no1;
	}

	public String getBegin_province_id() {
		return begin_province_id;
	}

	public String getBegin_city_id() {
		return begin_city_id;
	}

	public String getEnd_province_id() {
		return end_province_id;
	}

	public String getEnd_city_id() {
		return end_city_id;
	}

	public void setBegin_province_id(String begin_province_id) {
		this.begin_province_id = begin_province_id;
	}

	public void setBegin_city_id(String begin_city_id) {
		this.begin_city_id = begin_city_id;
	}

	public void setEnd_province_id(String end_province_id) {
		this.end_province_id = end_province_id;
	}

	public void setEnd_city_id(String end_city_id) {
		this.end_city_id = end_city_id;
	}

	public String getService_no() {
		return service_no;
	}

	public String getProtect_circuit_id() {
		return protect_circuit_id;
	}

	public String getProtect_circuit_name() {
		return protect_circuit_name;
	}

	public String getCircuit_status() {
		return circuit_status;
	}

	public String getA_cust() {
		return a_cust;
	}

	public String getA_cust_id() {
		return a_cust_id;
	}

	public String getRes_type_id() {
		return res_type_id;
	}

	public String getRes_type() {
		return res_type;
	}

	public String getBegin_county_id() {
		return begin_county_id;
	}

	public String getEnd_county_id() {
		return end_county_id;
	}

	public void setService_no(String service_no) {
		this.service_no = service_no;
	}

	public void setProtect_circuit_id(String protect_circuit_id) {
		this.protect_circuit_id = protect_circuit_id;
	}

	public void setProtect_circuit_name(String protect_circuit_name) {
		this.protect_circuit_name = protect_circuit_name;
	}

	public void setCircuit_status(String circuit_status) {
		this.circuit_status = circuit_status;
	}

	public void setA_cust(String a_cust) {
		this.a_cust = a_cust;
	}

	public void setA_cust_id(String a_cust_id) {
		this.a_cust_id = a_cust_id;
	}

	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}

	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}

	public void setBegin_county_id(String begin_county_id) {
		this.begin_county_id = begin_county_id;
	}

	public void setEnd_county_id(String end_county_id) {
		this.end_county_id = end_county_id;
	}

	public String getSponsor_cust_id() {
		return sponsor_cust_id;
	}

	public void setSponsor_cust_id(String sponsor_cust_id) {
		this.sponsor_cust_id = sponsor_cust_id;
	}

	public String getSponsor_cust() {
		return sponsor_cust;
	}

	public void setSponsor_cust(String sponsor_cust) {
		this.sponsor_cust = sponsor_cust;
	}

	/**
	 * a_term_id, z_term_id, a_term_no and z_term_no are four independent fields; setting the ID on
	 * one side leaves the number and the other side unchanged.
	 */
	public String getA_term_id() {
		return a_term_id;
	}

	public void setA_term_id(String a_term_id) {
		this.a_term_id = a_term_id;
	}

	public String getZ_term_id() {
		return z_term_id;
	}

	public void setZ_term_id(String z_term_id) {
		this.z_term_id = z_term_id;
	}

	public String getA_term_no() {
		return a_term_no;
	}

	public void setA_term_no(String a_term_no) {
		this.a_term_no = a_term_no;
	}

	public String getZ_term_no() {
		return z_term_no;
	}

	public void setZ_term_no(String z_term_no) {
		this.z_term_no = z_term_no;
	}
}
