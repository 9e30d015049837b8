/*
 * Plain data holder for one row of a BGP query result. The constructor fills its twelve public
 * String fields in argument order. BGPQuery reads the fields directly when it writes each result
 * row.
 */
package com.talletia.resmaster.logic.dat.model;

/**BGP查询的model，用于保存和显示数据**/

public class BGPQueryModel {
	/**
	 * Arguments map one-to-one, in order, onto the fields. None is checked or trimmed, so null or
	 * empty values pass through unchanged.
	 */
	public BGPQueryModel(String a_as_no, String a_opr_no, String a_cust_name, String a_cust_no,
			String a_bgp_id, String a_ip_segment, String a_connect_type,
			String a_address_res, String a_purpose, String a_opr_state, 
			String a_notes, String a_as_number) {
		this.AS_NO = a_as_no;
		this.OPR_NO = a_opr_no;
		this.CUST_NAME = a_cust_name;
		this.CUST_NO = a_cust_no;
		this.BGP_ID = a_bgp_id;
		this.IP_SEGMENT = a_ip_segment;
		this.CONNECT_TYPE = a_connect_type;
		this.ADDRESS_RES = a_address_res;
		this.PURPOSE = a_purpose;
		this.OPR_STATE = a_opr_state;
		this.NOTES = a_notes;
		this.AS_NUMBER = a_as_number;
	}
	
	//AS号
	public String AS_NO; 
	//业务单编号
	public String OPR_NO;
	/**
	 * 客户名称
	 */
	public String CUST_NAME;
	//客户编号
	public String CUST_NO;
	/**
	 * BGP编号
	 */
	public String BGP_ID;
	//IP网段
	public String IP_SEGMENT;
	//接入类型
	public String CONNECT_TYPE;
	//地址来源
	public String ADDRESS_RES;
	//用途
	public String PURPOSE; 
	//状态
	public String OPR_STATE; 
	//备注
	public String NOTES;
	//自治域号
	public String AS_NUMBER;
}
