/*
 * Carries one transmission circuit as a flat set of private String properties. These cover
 * identity, type and rate, both ends' rooms, ports, network elements, customers and contacts,
 * routing numbers, region, city and station, state, and times. Nothing is parsed, defaulted or
 * checked, so a getter returns null until its setter runs, and callers convert numbers and times
 * themselves. TransTrsNEDAO.getCircuitAndRemoteSideNEFromLocalSideNE returns arrays of this class.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 传输电路的值对象（trs_circuit 一行及其A/Z端、客户、路由相关属性），各字段均按字符串保存。
 */
public class TransCircuitVO {
	/**
	 * Same name as the trs_circuit column that TransStatDAOOracle matches against
	 * trs_circuit_route.circuit_id when finding circuits routed through a network element.
	 */
	private String circuit_id;
	private String circuit_name;
	/**
	 * circuit_no and circuit_name are independent fields; setting one never changes the other.
	 */
	private String circuit_no;
	private String circuit_level;
	private String user_type;
	/**
	 * Held as text like every field, so no unit or numeric range is imposed on the rate here.
	 */
	private String circuit_rate;
	/**
	 * Room ids of the two ends. The matching display names travel separately in begin_room and
	 * end_room, and nothing keeps the two pairs in step.
	 */
	private String begin_room_id;
	private String end_room_id;
	/**
	 * Stored beside circuit_name with no link between them; setCircuit_name does not move the
	 * previous value here.
	 */
	private String circuit_name_old;
	/**
	 * Same name as the trs_circuit column that TransStatDAOOracle.getNeCirType groups on and
	 * outer-joins to pub_restriction.serial_no to get a display name.
	 */
	private String circuit_type;
	private String mnt_grade_network;
	private String protect_mode;
	private String servicelevel;
	private String mnt_grade_province_new;
	/**
	 * A String, not a date. The trs_circuit column of the same name is read in getCirAddDel
	 * through to_char(open_time,'yyyymm'), so any date conversion happens outside this class.
	 */
	private String open_time;
	/**
	 * Fields prefixed a_ and z_ come in pairs for the two circuit ends, as beg_ and end_ pairs do
	 * for city, region, station, card and system. Each side is set independently.
	 */
	private String a_cust_no;
	private String z_cust_no;
	private String long_cust_name;
	private String suffix;
	/**
	 * The state code and its display text in opr_state are separate fields, so setOpr_state_id
	 * does not refresh opr_state.
	 */
	private String opr_state_id;
	private String service_serial;
	private String busi_no;
	private String channel_no;
	private String high_channel_no;
	private String seg_no;
	private String opt_road_no;
	private String beg_city_id;
	private String end_city_id;
	/**
	 * Same names as the trs_circuit columns that getCirAddDel tests with beg_region_id = ? or
	 * end_region_id = ?. A circuit therefore counts for a region when either end lies in it, and
	 * counts once even when both ends do.
	 */
	private String beg_region_id;
	private String end_region_id;
	private String beg_station_id;
	private String end_station_id;
	private String beg_card_id;
	private String end_card_id;
	/**
	 * Port ids of the two ends; display names for the same ports are held in a_port and z_port.
	 */
	private String a_port_id;
	private String z_port_id;
	/**
	 * Ids of the A and Z network elements. Their names sit in a_trs_ne_name and z_trs_ne_name, and
	 * only the Z side has a matching number field, z_trs_ne_no.
	 */
	private String a_trs_ne_id;
	private String z_trs_ne_id;
	private String a_address;
	private String z_address;
	private String a_link_man_tel;
	private String z_link_man_tel;
	private String a_link_man;
	private String z_link_man;
	private String beg_sys_id;
	private String end_sys_id;
	private String roleRooms;
	private String a_port;
	private String z_port;
	private String a_trs_ne_name;
	private String z_trs_ne_name;
	private String begin_room;
	private String end_room;
	private String opr_state;
	private String z_trs_ne_no;
	private String z_cust_id;
	private String users;
	/**
	 * Kept as a String rather than a boolean, so any flag value is stored and compared as text.
	 */
	private String isbak;
	private String atom_id;
	private String dispatch_no;
	/**
	 * Modification and stop times are plain Strings with no format enforced; ordering them needs
	 * parsing by the caller.
	 */
	private String modify_time;
	private String stop_time;
	private String rent_circuit_property;
	/**
	 * Same names as the trs_circuit end columns that getNeCirEW and getNeCirType compare with a
	 * network element id to count circuits landing on it.
	 */
	private String a_id;
	private String z_id;
	private String a_term_id;
	private String z_term_id;
	/**
	 * The A-side customer id is declared here, well apart from z_cust_id; the pair still works
	 * like the other a_/z_ fields.
	 */
	private String a_cust_id;
	private String sponsor_cust_id;
	private String usage;
	private String trans_media;
	private String b_type_name;
	private String a_cust_user_id;
	private String z_cust_user_id;
	/**
	 * These are Strings like every other field, so numeric values must be converted before setting
	 * and parsed after getting.
	 */
	private String startNum;
	private String cirCount;
	/**
	 * Returns the stored reference with no default, so it is null until setCircuit_id runs.
	 */
	public String getCircuit_id() {
		return circuit_id;
	}
	/**
	 * Stores the argument exactly as given, including null or an empty string; there is no
	 * trimming or format check.
	 */
	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}
	public String getCircuit_name() {
		return circuit_name;
	}
	public void setCircuit_name(String circuit_name) {
		this.circuit_name = circuit_name;
	}
	public String getCircuit_no() {
		return circuit_no;
	}
	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}
	public String getCircuit_level() {
		return circuit_level;
	}
	public void setCircuit_level(String circuit_level) {
		this.circuit_level = circuit_level;
	}
	public String getUser_type() {
		return user_type;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public String getCircuit_rate() {
		return circuit_rate;
	}
	public void setCircuit_rate(String circuit_rate) {
		this.circuit_rate = circuit_rate;
	}
	public String getBegin_room_id() {
		return begin_room_id;
	}
	public void setBegin_room_id(String begin_room_id) {
		this.begin_room_id = begin_room_id;
	}
	public String getEnd_room_id() {
		return end_room_id;
	}
	public void setEnd_room_id(String end_room_id) {
		this.end_room_id = end_room_id;
	}
	public String getCircuit_name_old() {
		return circuit_name_old;
	}
	public void setCircuit_name_old(String circuit_name_old) {
		this.circuit_name_old = circuit_name_old;
	}
	public String getCircuit_type() {
		return circuit_type;
	}
	public void setCircuit_type(String circuit_type) {
		this.circuit_type = circuit_type;
	}
	public String getMnt_grade_network() {
		return mnt_grade_network;
	}
	public void setMnt_grade_network(String mnt_grade_network) {
		this.mnt_grade_network = mnt_grade_network;
	}
	public String getProtect_mode() {
		return protect_mode;
	}
	public void setProtect_mode(String protect_mode) {
		this.protect_mode = protect_mode;
	}
	public String getServicelevel() {
		return servicelevel;
	}
	public void setServicelevel(String servicelevel) {
		this.servicelevel = servicelevel;
	}
	public String getMnt_grade_province_new() {
		return mnt_grade_province_new;
	}
	public void setMnt_grade_province_new(String mnt_grade_province_new) {
		this.mnt_grade_province_new = mnt_grade_province_new;
	}
	public String getOpen_time() {
		return open_time;
	}
	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}
	public String getA_cust_no() {
		return a_cust_no;
	}
	public void setA_cust_no(String a_cust_no) {
		this.a_cust_no = a_cust_no;
	}
	public String getZ_cust_no() {
		return z_cust_no;
	}
	public void setZ_cust_no(String z_cust_no) {
		this.z_cust_no = z_cust_no;
	}
	public String getLong_cust_name() {
		return long_cust_name;
	}
	public void setLong_cust_name(String long_cust_name) {
		this.long_cust_name = long_cust_name;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}
	public String getService_serial() {
		return service_serial;
	}
	public void setService_serial(String service_serial) {
		this.service_serial = service_serial;
	}
	public String getBusi_no() {
		return busi_no;
	}
	public void setBusi_no(String busi_no) {
		this.busi_no = busi_no;
	}
	public String getChannel_no() {
		return channel_no;
	}
	public void setChannel_no(String channel_no) {
		this.channel_no = channel_no;
	}
	public String getHigh_channel_no() {
		return high_channel_no;
	}
	public void setHigh_channel_no(String high_channel_no) {
		this.high_channel_no = high_channel_no;
	}
	public String getSeg_no() {
		return seg_no;
	}
	public void setSeg_no(String seg_no) {
		this.seg_no = seg_no;
	}
	public String getOpt_road_no() {
		return opt_road_no;
	}
	public void setOpt_road_no(String opt_road_no) {
		this.opt_road_no = opt_road_no;
	}
	public String getBeg_city_id() {
		return beg_city_id;
	}
	public void setBeg_city_id(String beg_city_id) {
		this.beg_city_id = beg_city_id;
	}
	public String getEnd_city_id() {
		return end_city_id;
	}
	public void setEnd_city_id(String end_city_id) {
		this.end_city_id = end_city_id;
	}
	public String getBeg_region_id() {
		return beg_region_id;
	}
	public void setBeg_region_id(String beg_region_id) {
		this.beg_region_id = beg_region_id;
	}
	public String getEnd_region_id() {
		return end_region_id;
	}
	public void setEnd_region_id(String end_region_id) {
		this.end_region_id = end_region_id;
	}
	public String getBeg_station_id() {
		return beg_station_id;
	}
	public void setBeg_station_id(String beg_station_id) {
		this.beg_station_id = beg_station_id;
	}
	public String getEnd_station_id() {
		return end_station_id;
	}
	public void setEnd_station_id(String end_station_id) {
		this.end_station_id = end_station_id;
	}
	public String getBeg_card_id() {
		return beg_card_id;
	}
	public void setBeg_card_id(String beg_card_id) {
		this.beg_card_id = beg_card_id;
	}
	public String getEnd_card_id() {
		return end_card_id;
	}
	public void setEnd_card_id(String end_card_id) {
		this.end_card_id = end_card_id;
	}
	public String getA_port_id() {
		return a_port_id;
	}
	public void setA_port_id(String a_port_id) {
		this.a_port_id = a_port_id;
	}
	public String getZ_port_id() {
		return z_port_id;
	}
	public void setZ_port_id(String z_port_id) {
		this.z_port_id = z_port_id;
	}
	public String getA_trs_ne_id() {
		return a_trs_ne_id;
	}
	public void setA_trs_ne_id(String a_trs_ne_id) {
		this.a_trs_ne_id = a_trs_ne_id;
	}
	public String getZ_trs_ne_id() {
		return z_trs_ne_id;
	}
	public void setZ_trs_ne_id(String z_trs_ne_id) {
		this.z_trs_ne_id = z_trs_ne_id;
	}
	public String getA_address() {
		return a_address;
	}
	public void setA_address(String a_address) {
		this.a_address = a_address;
	}
	public String getZ_address() {
		return z_address;
	}
	public void setZ_address(String z_address) {
		this.z_address = z_address;
	}
	public String getA_link_man_tel() {
		return a_link_man_tel;
	}
	public void setA_link_man_tel(String a_link_man_tel) {
		this.a_link_man_tel = a_link_man_tel;
	}
	public String getZ_link_man_tel() {
		return z_link_man_tel;
	}
	public void setZ_link_man_tel(String z_link_man_tel) {
		this.z_link_man_tel = z_link_man_tel;
	}
	public String getA_link_man() {
		return a_link_man;
	}
	public void setA_link_man(String a_link_man) {
		this.a_link_man = a_link_man;
	}
	public String getZ_link_man() {
		return z_link_man;
	}
	public void setZ_link_man(String z_link_man) {
		this.z_link_man = z_link_man;
	}
	public String getBeg_sys_id() {
		return beg_sys_id;
	}
	public void setBeg_sys_id(String beg_sys_id) {
		this.beg_sys_id = beg_sys_id;
	}
	public String getEnd_sys_id() {
		return end_sys_id;
	}
	public void setEnd_sys_id(String end_sys_id) {
		this.end_sys_id = end_sys_id;
	}
	public String getRoleRooms() {
		return roleRooms;
	}
	public void setRoleRooms(String roleRooms) {
		this.roleRooms = roleRooms;
	}
	public String getA_port() {
		return a_port;
	}
	public void setA_port(String a_port) {
		this.a_port = a_port;
	}
	public String getZ_port() {
		return z_port;
	}
	public void setZ_port(String z_port) {
		this.z_port = z_port;
	}
	public String getA_trs_ne_name() {
		return a_trs_ne_name;
	}
	public void setA_trs_ne_name(String a_trs_ne_name) {
		this.a_trs_ne_name = a_trs_ne_name;
	}
	public String getZ_trs_ne_name() {
		return z_trs_ne_name;
	}
	public void setZ_trs_ne_name(String z_trs_ne_name) {
		this.z_trs_ne_name = z_trs_ne_name;
	}
	public String getBegin_room() {
		return begin_room;
	}
	public void setBegin_room(String begin_room) {
		this.begin_room = begin_room;
	}
	public String getEnd_room() {
		return end_room;
	}
	public void setEnd_room(String end_room) {
		this.end_room = end_room;
	}
	public String getOpr_state() {
		return opr_state;
	}
	public void setOpr_state(String opr_state) {
		this.opr_state = opr_state;
	}
	public String getZ_trs_ne_no() {
		return z_trs_ne_no;
	}
	public void setZ_trs_ne_no(String z_trs_ne_no) {
		this.z_trs_ne_no = z_trs_ne_no;
	}
	public String getZ_cust_id() {
		return z_cust_id;
	}
	public void setZ_cust_id(String z_cust_id) {
		this.z_cust_id = z_cust_id;
	}
	public String getUsers() {
		return users;
	}
	public void setUsers(String users) {
		this.users = users;
	}
	public String getIsbak() {
		return isbak;
	}
	public void setIsbak(String isbak) {
		this.isbak = isbak;
	}
	public String getAtom_id() {
		return atom_id;
	}
	public void setAtom_id(String atom_id) {
		this.atom_id = atom_id;
	}
	public String getDispatch_no() {
		return dispatch_no;
	}
	public void setDispatch_no(String dispatch_no) {
		this.dispatch_no = dispatch_no;
	}
	public String getModify_time() {
		return modify_time;
	}
	public void setModify_time(String modify_time) {
		this.modify_time = modify_time;
	}
	public String getStop_time() {
		return stop_time;
	}
	public void setStop_time(String stop_time) {
		this.stop_time = stop_time;
	}
	public String getRent_circuit_property() {
		return rent_circuit_property;
	}
	public void setRent_circuit_property(String rent_circuit_property) {
		this.rent_circuit_property = rent_circuit_property;
	}
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String a_id) {
		this.a_id = a_id;
	}
	public String getZ_id() {
		return z_id;
	}
	public void setZ_id(String z_id) {
		this.z_id = z_id;
	}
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
	public String getA_cust_id() {
		return a_cust_id;
	}
	public void setA_cust_id(String a_cust_id) {
		this.a_cust_id = a_cust_id;
	}
	public String getSponsor_cust_id() {
		return sponsor_cust_id;
	}
	public void setSponsor_cust_id(String sponsor_cust_id) {
		this.sponsor_cust_id = sponsor_cust_id;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getTrans_media() {
		return trans_media;
	}
	public void setTrans_media(String trans_media) {
		this.trans_media = trans_media;
	}
	public String getB_type_name() {
		return b_type_name;
	}
	public void setB_type_name(String b_type_name) {
		this.b_type_name = b_type_name;
	}
	public String getA_cust_user_id() {
		return a_cust_user_id;
	}
	public void setA_cust_user_id(String a_cust_user_id) {
		this.a_cust_user_id = a_cust_user_id;
	}
	public String getZ_cust_user_id() {
		return z_cust_user_id;
	}
	public void setZ_cust_user_id(String z_cust_user_id) {
		this.z_cust_user_id = z_cust_user_id;
	}
	public String getStartNum() {
		return startNum;
	}
	public void setStartNum(String startNum) {
		this.startNum = startNum;
	}
	public String getCirCount() {
		return cirCount;
	}
	public void setCirCount(String cirCount) {
		this.cirCount = cirCount;
	}
}
