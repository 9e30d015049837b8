/*
 * Holds one VLAN record as a mutable bean: string ids for the VLAN, its parent VLAN, business,
 * node and equipment, plus an int start and end of a VLAN number range, each read and written
 * through a plain getter and setter.
 */
package com.talletia.resmaster.logic.service.vo;

public class DataVlanVO {

    // VLANID
    private String vlan_id;

    // VLAN编号
    private String vlan_no;

    // VLAN名称
    private String vlan_name;

    // 父级VlanID
    private String parnet_vlan_id;

    // buz_id
    private String buz_id;

    // 业务类型ID
    private String buz_type_id;

    // 节点Vlan
    private String node_id;

    //设备资源ID
    private String eqp_id;

    // 起始vlan范围
    private int beg_vlan_number;

    //结束vlan范围
    private int end_vlan_number;

    //操作状态Vlan
    private String opr_state_id;

    /**
     * Both range bounds are ints that read 0 until set, and the setters accept any pair, so a
     * start above the end is stored as given.
     */
    public int getBeg_vlan_number() {
        return beg_vlan_number;
    }

    public void setBeg_vlan_number(int beg_vlan_number) {
        this.beg_vlan_number = beg_vlan_number;
    }

    public String getBuz_id() {
        return buz_id;
    }

    public void setBuz_id(String buz_id) {
        this.buz_id = buz_id;
    }

    public int getEnd_vlan_number() {
        return end_vlan_number;
    }

    public void setEnd_vlan_number(int end_vlan_number) {
        this.end_vlan_number = end_vlan_number;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getOpr_state_id() {
        return opr_state_id;
    }

    public void setOpr_state_id(String opr_state_id) {
        this.opr_state_id = opr_state_id;
    }

    /**
     * The accessor names keep the field spelling parnet_vlan_id, so any mapping by bean property
     * name must use that exact spelling.
     */
    public String getParnet_vlan_id() {
        return parnet_vlan_id;
    }

    public void setParnet_vlan_id(String parnet_vlan_id) {
        this.parnet_vlan_id = parnet_vlan_id;
    }

    public String getVlan_id() {
        return vlan_id;
    }

    public void setVlan_id(String vlan_id) {
        this.vlan_id = vlan_id;
    }

    public String getVlan_name() {
        return vlan_name;
    }

    public void setVlan_name(String vlan_name) {
        this.vlan_name = vlan_name;
    }

    public String getVlan_no() {
        return vlan_no;
    }

    public void setVlan_no(String vlan_no) {
        this.vlan_no = vlan_no;
    }

    public String getBuz_type_id() {
        return buz_type_id;
    }

    public void setBuz_type_id(String buz_type_id) {
        this.buz_type_id = buz_type_id;
    }

    /**
     * eqp_id is set independently of node_id, and nothing here links the two values.
     */
    public String getEqp_id() {
		return eqp_id;
	}

	public void setEqp_id(String eqp_id) {
		this.eqp_id = eqp_id;
	}

}
