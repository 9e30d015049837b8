/*
 * Holds one timeslot record as strings: its own ID, name, number, state and serial numbers, the
 * logical channel and dispatch circuit it belongs to, its A-end and Z-end ports with their types,
 * its parent and upper-link timeslot IDs, its rate, the A and Z band ports and a sub count. Each
 * field has one setter and one getter that store and return the value unchanged. Numeric values
 * such as serial_no, rate and sub_count are kept as text, so sorting them as strings puts "10"
 * before "9" unless the caller parses them first.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class TrsTSVO {
	/**
	 * Every field starts as an empty string, so an unset value reads as "" until a setter replaces
	 * it.
	 */
	private String ts_id = "";//时隙ID
	private String ts_name = ""; //时隙名称
	private String ts_no = "";//时隙编号
	/**
	 * The state ID and the state text are stored separately; setting one leaves the other as it
	 * was.
	 */
	private String opr_state_id = ""; //时隙状态id
	private String opr_state = ""; //时隙状态
	/**
	 * serial_no and phy_serial_no are two separate numbers, each set on its own with no link
	 * between them.
	 */
	private String serial_no = "";//时隙序号
	private String phy_serial_no = "";//物理序号
	
	
	
	
	/**
	 * The logical channel fields and the dispatch circuit fields below are independent groups of
	 * ID, number and name; nothing here keeps them consistent.
	 */
	private String channel_id = "";// 逻辑电路ID
	private String channel_no = "";// 逻辑电路编号
	private String channel_name = "";// 逻辑电路名称

	
	private String circuit_id = "";// 调度电路ID
	private String circuit_no = "";// 调度电路编号
	private String circuit_name = "";// 调度电路名称
		
	
	/**
	 * The A-end and Z-end port groups mirror each other field for field; the port type of each end
	 * is declared further down.
	 */
	private String a_port_id = ""; // A 端端口id
	private String a_port_no = "";  //A 端端口编码
	private String a_port_name = "";//A端端口名称
	
	private String z_port_id = ""; // Z 端端口id
	private String z_port_no = "";  //Z 端端口编码
	private String z_port_name = ""; //Z 端端口名称
	
	/**
	 * Parent and upper-link timeslots are held only as ID strings, so callers link records by
	 * looking up IDs, not by object reference.
	 */
	private String parent_id = ""; //父时隙ID
	private String upper_ts_id = ""; //上联时隙id
		
	private String a_port_type = ""; //A端端口类型
	private String z_port_type = ""; //Z端端口类型
	/**
	 * Rate is split into its ID, its text and the ID of its unit, each set independently.
	 */
	private String rate_id = ""; //速率id
	private String rate = ""; //速率
	private String rate_desc_id = ""; //速率单位id
	
	/**
	 * Band port names and IDs for both ends, kept apart from the ordinary port fields above.
	 */
	private String a_band_port_name = "";
	private String z_band_port_name = "";
	private String a_band_port_id = "";
	private String z_band_port_id = "";
	/**
	 * A count held as text, for example "3"; compare it only after parsing, since as strings "12"
	 * sorts before "3".
	 */
	private String sub_count = "";
	
	
	
	public TrsTSVO(){
		
	}
	
	/**
	 * Creates one instance and returns without output.
	 */
	public static void main(String [] args){
		TrsTSVO vo = new TrsTSVO();
		
	}

	public void setTs_id(String ts_id) {
		this.ts_id = ts_id;
	}

	public void setTs_name(String ts_name) {
		this.ts_name = ts_name;
	}

	public void setTs_no(String ts_no) {
		this.ts_no = ts_no;
	}

	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}

	public void setOpr_state(String opr_state) {
		this.opr_state = opr_state;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public void setPhy_serial_no(String phy_serial_no) {
		this.phy_serial_no = phy_serial_no;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setChannel_no(String channel_no) {
		this.channel_no = channel_no;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}

	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}

	public void setCircuit_name(String circuit_name) {
		this.circuit_name = circuit_name;
	}

	public void setA_port_id(String a_port_id) {
		this.a_port_id = a_port_id;
	}

	public void setA_port_no(String a_port_no) {
		this.a_port_no = a_port_no;
	}

	public void setA_port_name(String a_port_name) {
		this.a_port_name = a_port_name;
	}

	public void setZ_port_id(String z_port_id) {
		this.z_port_id = z_port_id;
	}

	public void setZ_port_no(String z_port_no) {
		this.z_port_no = z_port_no;
	}

	public void setZ_port_name(String z_port_name) {
		this.z_port_name = z_port_name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setUpper_ts_id(String upper_ts_id) {
		this.upper_ts_id = upper_ts_id;
	}

	public void setA_port_type(String a_port_type) {
		this.a_port_type = a_port_type;
	}

	public void setZ_port_type(String z_port_type) {
		this.z_port_type = z_port_type;
	}

	public void setRate_id(String rate_id) {
		this.rate_id = rate_id;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRate_desc_id(String rate_desc_id) {
		this.rate_desc_id = rate_desc_id;
	}

	public void setA_band_port_name(String a_band_port_name) {
		this.a_band_port_name = a_band_port_name;
	}

	public void setZ_band_port_name(String z_band_port_name) {
		this.z_band_port_name = z_band_port_name;
	}

	public void setA_band_port_id(String a_band_port_id) {
		this.a_band_port_id = a_band_port_id;
	}

	public void setZ_band_port_id(String z_band_port_id) {
		this.z_band_port_id = z_band_port_id;
	}

	/**
	 * Accepts any string, including null, which then replaces the empty default.
	 */
	public void setSub_count(String sub_count) {
		this.sub_count = sub_count;
	}

	public String getTs_id() {
		return ts_id;
	}

	public String getTs_name() {
		return ts_name;
	}

	public String getTs_no() {
		return ts_no;
	}

	public String getOpr_state_id() {
		return opr_state_id;
	}

	public String getOpr_state() {
		return opr_state;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public String getPhy_serial_no() {
		return phy_serial_no;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public String getChannel_no() {
		return channel_no;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getCircuit_id() {
		return circuit_id;
	}

	public String getCircuit_no() {
		return circuit_no;
	}

	public String getCircuit_name() {
		return circuit_name;
	}

	public String getA_port_id() {
		return a_port_id;
	}

	public String getA_port_no() {
		return a_port_no;
	}

	public String getA_port_name() {
		return a_port_name;
	}

	public String getZ_port_id() {
		return z_port_id;
	}

	public String getZ_port_no() {
		return z_port_no;
	}

	public String getZ_port_name() {
		return z_port_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getUpper_ts_id() {
		return upper_ts_id;
	}

	public String getA_port_type() {
		return a_port_type;
	}

	public String getZ_port_type() {
		return z_port_type;
	}

	public String getRate_id() {
		return rate_id;
	}

	public String getRate() {
		return rate;
	}

	public String getRate_desc_id() {
		return rate_desc_id;
	}

	public String getA_band_port_name() {
		return a_band_port_name;
	}

	public String getZ_band_port_name() {
		return z_band_port_name;
	}

	public String getA_band_port_id() {
		return a_band_port_id;
	}

	public String getZ_band_port_id() {
		return z_band_port_id;
	}

	/**
	 * Returns "" if setSub_count was never called.
	 */
	public String getSub_count() {
		return sub_count;
	}


	
}
