/*
 * Describes one piece of equipment as a mutable bean of strings. Its ids and numbers follow a
 * hierarchy from rack, shelf and slot down to card and port, with connection-shelf, module and
 * terminal positions alongside. It also holds the business point, A-end and Z-end customers,
 * states, and TS, channel, circuit and segment names. Each getter and setter reads or overwrites
 * its field directly, and nothing fills one level from another, so a caller sets every level it
 * needs; unset fields read as null.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field null.
 */
public class EqpVO{

    // 资源ID/设备ID
    private String eqp_id;

    // 资源编号/设备编号
    private String eqp_no;

    /**
     * eqp_type is stored apart from res_type_id, and the two are never checked against each other.
     */
    private String eqp_type;

    // 上级设备ID
    private String rack_id;

    // 上级设备 编号
    private String rack_no;

    //一级子设备ID
    private String shelf_id;

    // 一级子设备编号
    private String shelf_no;

    //二级子设备ID（板卡设备ID）
    private String slot_id;

    // 二级子设备编号（板卡设备编号）
    private String slot_no;

    //(板卡)资源ID/设备ID
    private String card_id;

    // (板卡)资源编号/设备编号
    private String card_no;

    //端口资源ID/端口设备ID
    private String port_id;

    // 端口资源编号/端口设备编号
    private String port_no;

    // 业务点ID
    private String buiz_id;

    // 业务点编号
    private String buiz_no;

    // A端客户
    private String a_cust_name;

    //Z端客户
    private String z_cust_name;

    //操作状态
    private String opr_state_id;

    /**
     * opr_state is held separately from opr_state_id; setting one leaves the other unchanged, so
     * callers update both to keep them matching.
     */
    private String opr_state;

    //连接框ID
    private String cnctShelf_id;

    //连接框编号
    private String cnctShelf_no;

    //模块ID
    private String module_id;

    // 模块编号
    private String module_no;

    // 终端ID
    private String term_id;

    // 终端编号
    private String term_no;

    // 设备资源类型ID
    private String res_type_id;

    // 速率
    private String rate;

    // TS编号(TS类型)
    private String ts_no;

    // 所属通道名称(TS类型)
    private String channel_name;

    // 电路名称
    private String circuit_name;

    // 链路名称
    private String seg_name;

    // 删除状态标识
    private String delete_state;

    /**
     * rate is kept as a string, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBuiz_id() {
        return buiz_id;
    }

    public void setBuiz_id(String buiz_id) {
        this.buiz_id = buiz_id;
    }

    public String getBuiz_no() {
        return buiz_no;
    }

    public void setBuiz_no(String buiz_no) {
        this.buiz_no = buiz_no;
    }

    /**
     * The slot fields are described as the card device, yet card_id and slot_id are separate
     * fields; setting one leaves the other as it was.
     */
    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCnctShelf_id() {
        return cnctShelf_id;
    }

    public void setCnctShelf_id(String cnctShelf_id) {
        this.cnctShelf_id = cnctShelf_id;
    }

    public String getCnctShelf_no() {
        return cnctShelf_no;
    }

    public void setCnctShelf_no(String cnctShelf_no) {
        this.cnctShelf_no = cnctShelf_no;
    }

    public String getEqp_id() {
        return eqp_id;
    }

    public void setEqp_id(String eqp_id) {
        this.eqp_id = eqp_id;
    }

    public String getEqp_no() {
        return eqp_no;
    }

    public void setEqp_no(String eqp_no) {
        this.eqp_no = eqp_no;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule_no() {
        return module_no;
    }

    public void setModule_no(String module_no) {
        this.module_no = module_no;
    }

    public String getPort_id() {
        return port_id;
    }

    public void setPort_id(String port_id) {
        this.port_id = port_id;
    }

    public String getPort_no() {
        return port_no;
    }

    public void setPort_no(String port_no) {
        this.port_no = port_no;
    }

    public String getRack_id() {
        return rack_id;
    }

    public void setRack_id(String rack_id) {
        this.rack_id = rack_id;
    }

    public String getRack_no() {
        return rack_no;
    }

    public void setRack_no(String rack_no) {
        this.rack_no = rack_no;
    }

    public String getShelf_id() {
        return shelf_id;
    }

    public void setShelf_id(String shelf_id) {
        this.shelf_id = shelf_id;
    }

    public String getShelf_no() {
        return shelf_no;
    }

    public void setShelf_no(String shelf_no) {
        this.shelf_no = shelf_no;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(String slot_id) {
        this.slot_id = slot_id;
    }

    public String getSlot_no() {
        return slot_no;
    }

    public void setSlot_no(String slot_no) {
        this.slot_no = slot_no;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getTerm_no() {
        return term_no;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }

    /**
     * The A-end and Z-end customer names are independent strings, and either may be null.
     */
    public String getA_cust_name() {
        return a_cust_name;
    }

    public void setA_cust_name(String a_cust_name) {
        this.a_cust_name = a_cust_name;
    }

    public String getOpr_state_id() {
        return opr_state_id;
    }

    public void setOpr_state_id(String opr_state_id) {
        this.opr_state_id = opr_state_id;
    }

    public String getZ_cust_name() {
        return z_cust_name;
    }

    public void setZ_cust_name(String z_cust_name) {
        this.z_cust_name = z_cust_name;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getCircuit_name() {
        return circuit_name;
    }

    public void setCircuit_name(String circuit_name) {
        this.circuit_name = circuit_name;
    }

    public String getSeg_name() {
        return seg_name;
    }

    public void setSeg_name(String seg_name) {
        this.seg_name = seg_name;
    }

    /**
     * ts_no and channel_name are described as applying to TS records, but these accessors store
     * and return them whatever the equipment type.
     */
    public String getTs_no() {
        return ts_no;
    }

    public void setTs_no(String ts_no) {
        this.ts_no = ts_no;
    }

    public String getEqp_type() {
        return eqp_type;
    }

    public void setEqp_type(String eqp_type) {
        this.eqp_type = eqp_type;
    }

    public String getRes_type_id() {
        return res_type_id;
    }

    public void setRes_type_id(String res_type_id) {
        this.res_type_id = res_type_id;
    }

    /**
     * delete_state is only stored and returned; setting it changes no other field.
     */
    public String getDelete_state() {
        return delete_state;
    }

    public void setDelete_state(String delete_state) {
        this.delete_state = delete_state;
    }

    public String getOpr_state() {
        return opr_state;
    }

    public void setOpr_state(String opr_state) {
        this.opr_state = opr_state;
    }

}
