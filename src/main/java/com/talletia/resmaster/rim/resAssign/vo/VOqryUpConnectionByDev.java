/*
 * Describes one link between a downstream device terminal and an upstream device terminal, with
 * the cable section and pair between them, the running state, terminal type details and a
 * return-info object. Every field is a string or the return-info object, written by its own setter
 * and read by its own getter with no checks or conversion, so an unset field reads as null. Both
 * sides carry type, type ID, device ID, device number and terminal number, label and alias; the
 * downstream side adds a terminal ID and the upstream side adds up_eqp_97_no. No method touches
 * more than one field.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * <p>Title: 按设备查询上游对象</p>
 *
 * <p>Description: 按设备查询上游对象</p>
 *
 *
 */
public class VOqryUpConnectionByDev {

	
	/**
	 * 下游设备 编码
	 */
	private String down_eqp_no;

	/**
	 * 下游设备 ID编码
	 */
	private String down_eqp_id;

	/**
	 * 下游设备类型
	 */
	private String down_eqp_res_type;

	/**
	 * 下游设备 类型id
	 */
	private String down_eqp_res_type_id;

	/**
	 * 下游设备 端子id
	 */
	private String down_eqp_term_id;

	/**
	 * 下游设备 端子编码
	 */
	private String down_eqp_term_no;

	/**
	 * 下游设备 端子标签
	 */
	private String down_eqp_term_label;

	/**
	 * 下游设备 端子别名
	 */
	private String down_eqp_term_alias;


	
	/**
	 * 缆段 ID
	 */
	private String cbl_sect_id; 

	/**
	 * 缆段 编码
	 */
	private String cbl_sect_no;

	/**
	 * 光纤ID
	 */
	private String cbl_pair_id;

	/**
	 * 光纤编码
	 */
	private String cbl_pair_no;

	/**
	 * Companion to cbl_pair_id and cbl_pair_no, with its own setter and getter placed further down
	 * beside the label fields.
	 */
	private String cbl_pair_cableno;

	/**
	 * 上游设备 类型
	 */
	private String up_eqp_res_type;

	/**
	 * 上游设备 类型 id
	 */
	private String up_eqp_res_type_id;

	/**
	 * 上游设备 ID
	 */
	private String up_eqp_id;

	/**
	 * 上游设备 编码
	 */
	private String up_eqp_no;

	/**
	 * 上游设备97编码
	 */
	private String up_eqp_97_no;

	/**
	 * 上游设备 端子编码
	 */
	private String up_eqp_term_no;

	/**
	 * 上游设备 端子 标签
	 */
	private String up_eqp_term_label;

	/**
	 * 上游设备 端子别名
	 */
	private String up_eqp_term_alias;


	/**
	 * 运行状态 编码
	 */
	private String opr_state_id;

	/**
	 * 运行 状态描述
	 */
	private String opr_state_desc;


	/**
	 * 返回 信息
	 */
	private ReturnInfoVO rtnVO;


	/**
	 * term_type and term_type_id follow the same value and ID pattern as the device type fields
	 * and are set separately, so nothing keeps the two consistent.
	 */
	private String term_type;


	/**
	 * The identifier and its semicolon sit on separate lines here and in its setter and getter;
	 * Java ignores the line break, so the field behaves like the others.
	 */
	private String term_type_id
;

	/**
	 * Stored as an opaque string; no method here interprets it.
	 */
	private String face_inverse;


	/**
	 * Setters are grouped by side: downstream device first, then cable section and pair, then
	 * upstream device, state, return info and terminal type.
	 */
	public void setDown_eqp_no(String down_eqp_no) {
		this.down_eqp_no = down_eqp_no;
	}

	public void setDown_eqp_id(String down_eqp_id) {
		this.down_eqp_id = down_eqp_id;
	}

	public void setDown_eqp_res_type(String down_eqp_res_type) {
		this.down_eqp_res_type = down_eqp_res_type;
	}

	public void setDown_eqp_res_type_id(String down_eqp_res_type_id) {
		this.down_eqp_res_type_id = down_eqp_res_type_id;
	}

	public void setDown_eqp_term_id(String down_eqp_term_id) {
		this.down_eqp_term_id = down_eqp_term_id;
	}

	public void setDown_eqp_term_no(String down_eqp_term_no) {
		this.down_eqp_term_no = down_eqp_term_no;
	}

	/**
	 * Cable section and pair setters sit between the downstream and upstream groups, matching the
	 * field order.
	 */
	public void setCbl_sect_id(String cbl_sect_id) {
		this.cbl_sect_id = cbl_sect_id;
	}

	public void setCbl_sect_no(String cbl_sect_no) {
		this.cbl_sect_no = cbl_sect_no;
	}

	public void setCbl_pair_id(String cbl_pair_id) {
		this.cbl_pair_id = cbl_pair_id;
	}

	public void setCbl_pair_no(String cbl_pair_no) {
		this.cbl_pair_no = cbl_pair_no;
	}
	

	public void setUp_eqp_res_type(String up_eqp_res_type) {
		this.up_eqp_res_type = up_eqp_res_type;
	}

	public void setUp_eqp_res_type_id(String up_eqp_res_type_id) {
		this.up_eqp_res_type_id = up_eqp_res_type_id;
	}

	public void setUp_eqp_id(String up_eqp_id) {
		this.up_eqp_id = up_eqp_id;
	}

	public void setUp_eqp_no(String up_eqp_no) {
		this.up_eqp_no = up_eqp_no;
	}

	/**
	 * opr_state_id and opr_state_desc are set independently, so a caller changing one must set the
	 * other itself to keep them matching.
	 */
	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}

	public void setOpr_state_desc(String opr_state_desc) {
		this.opr_state_desc = opr_state_desc;
	}

	/**
	 * Stores the return-info reference as given; a later call replaces what getRtnVO returns.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setTerm_type(String term_type) {
		this.term_type = term_type;
	}

	public void setTerm_type_id(String term_type_id
) {
		this.term_type_id
 = term_type_id
;
	}

	public void setFace_inverse(String face_inverse) {
		this.face_inverse = face_inverse;
	}

	/**
	 * Setters from here on follow a different order from the field declarations, covering labels,
	 * aliases, the cable pair extra and up_eqp_97_no.
	 */
	public void setDown_eqp_term_label(String down_eqp_term_label) {
		this.down_eqp_term_label = down_eqp_term_label;
	}

	public void setCbl_pair_cableno(String cbl_pair_cableno) {
		this.cbl_pair_cableno = cbl_pair_cableno;
	}

	public void setUp_eqp_term_label(String up_eqp_term_label) {
		this.up_eqp_term_label = up_eqp_term_label;
	}

	public void setUp_eqp_term_no(String up_eqp_term_no) {
		this.up_eqp_term_no = up_eqp_term_no;
	}

	public void setDown_eqp_term_alias(String down_eqp_term_alias) {
		this.down_eqp_term_alias = down_eqp_term_alias;
	}

	public void setUp_eqp_term_alias(String up_eqp_term_alias) {
		this.up_eqp_term_alias = up_eqp_term_alias;
	}

	/**
	 * Sets up_eqp_97_no, an upstream-only field with no downstream counterpart.
	 */
	public void setUp_eqp_97_no(String up_eqp_97_no) {
		this.up_eqp_97_no = up_eqp_97_no;
	}

	/**
	 * Getters follow the setter order, each returning the stored value, or null if it was never
	 * set.
	 */
	public String getDown_eqp_no() {
		return down_eqp_no;
	}

	public String getDown_eqp_id() {
		return down_eqp_id;
	}

	public String getDown_eqp_res_type() {
		return down_eqp_res_type;
	}

	public String getDown_eqp_res_type_id() {
		return down_eqp_res_type_id;
	}

	public String getDown_eqp_term_id() {
		return down_eqp_term_id;
	}

	public String getDown_eqp_term_no() {
		return down_eqp_term_no;
	}

	public String getCbl_sect_id() {
		return cbl_sect_id;
	}

	public String getCbl_sect_no() {
		return cbl_sect_no;
	}

	public String getCbl_pair_id() {
		return cbl_pair_id;
	}

	public String getCbl_pair_no() {
		return cbl_pair_no;
	}

	public String getUp_eqp_res_type() {
		return up_eqp_res_type;
	}

	public String getUp_eqp_res_type_id() {
		return up_eqp_res_type_id;
	}

	public String getUp_eqp_id() {
		return up_eqp_id;
	}

	public String getUp_eqp_no() {
		return up_eqp_no;
	}

	public String getOpr_state_id() {
		return opr_state_id;
	}

	public String getOpr_state_desc() {
		return opr_state_desc;
	}

	/**
	 * Returns the very reference setRtnVO stored, not a copy.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public String getTerm_type() {
		return term_type;
	}

	public String getTerm_type_id() {
		return term_type_id
;
	}

	public String getFace_inverse() {
		return face_inverse;
	}

	public String getDown_eqp_term_label() {
		return down_eqp_term_label;
	}

	public String getCbl_pair_cableno() {
		return cbl_pair_cableno;
	}

	public String getUp_eqp_term_label() {
		return up_eqp_term_label;
	}

	public String getUp_eqp_term_no() {
		return up_eqp_term_no;
	}

	public String getDown_eqp_term_alias() {
		return down_eqp_term_alias;
	}

	public String getUp_eqp_term_alias() {
		return up_eqp_term_alias;
	}

	public String getUp_eqp_97_no() {
		return up_eqp_97_no;
	}
}
