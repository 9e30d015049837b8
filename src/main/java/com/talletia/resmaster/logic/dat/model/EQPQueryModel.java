/*
 * Plain data holder for one circuit-route-by-resource result. It pairs an equipment, card and port
 * triple (id, number, name) with a second triple in the Z_ fields. The constructor takes all
 * eighteen Strings in that order and assigns them unchanged.
 */
package com.talletia.resmaster.logic.dat.model;

/**电路路由by资源查询的model，用于保存和显示数据**/

public class EQPQueryModel {
	/**
	 * The first nine arguments fill the unprefixed fields and the last nine fill the Z_ fields,
	 * each group in the order eqp, card, port.
	 */
	public EQPQueryModel(String a_eqp_id, String a_eqp_no, String a_eqp_name, String a_card_id, 
			String a_card_no, String a_card_name, String a_port_id, String a_port_no, 
			String a_port_name, String a_z_eqp_id, String a_z_eqp_no, String a_z_eqp_name, 
			String a_z_card_id, String a_z_card_no, String a_z_card_name, String a_z_port_id, 
			String a_z_port_no, String a_z_port_name) {
		this.EQP_ID = a_eqp_id;
		this.EQP_NO = a_eqp_no;
		this.EQP_NAME = a_eqp_name;
		this.CARD_ID = a_card_id;
		this.CARD_NO = a_card_no;
		this.CARD_NAME = a_card_name;
		this.PORT_ID = a_port_id;
		this.PORT_NO = a_port_no;
		this.PORT_NAME = a_port_name;
		this.Z_EQP_ID = a_z_eqp_id;
		this.Z_EQP_NO = a_z_eqp_no;
		this.Z_EQP_NAME = a_z_eqp_name;
		this.Z_CARD_ID = a_z_card_id;
		this.Z_CARD_NO = a_z_card_no;
		this.Z_CARD_NAME = a_z_card_name;
		this.Z_PORT_ID = a_z_port_id;
		this.Z_PORT_NO = a_z_port_no;
		this.Z_PORT_NAME = a_z_port_name;
	}
	
	public String EQP_ID;
	public String EQP_NO;
	public String EQP_NAME;
	public String CARD_ID;
	public String CARD_NO;
	public String CARD_NAME;
	public String PORT_ID;
	//端口编号
	public String PORT_NO;
	public String PORT_NAME; 
	
	/**
	 * Second endpoint. It has the same layout as the fields above, so the two groups must be kept
	 * in step when a column is added.
	 */
	public String Z_EQP_ID;
	public String Z_EQP_NO;
	public String Z_EQP_NAME;
	public String Z_CARD_ID;
	public String Z_CARD_NO;
	public String Z_CARD_NAME;
	public String Z_PORT_ID;
	//端口编号
	public String Z_PORT_NO;
	public String Z_PORT_NAME; 
}
