/*
 * Carries the parameters for assigning a line resource as a flat set of string fields, filled
 * through setters and read back through getters without any checking or conversion. Only isReserve
 * starts with a value; every other field stays null until its setter is called.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 线资源分配，相关参数VO
 */
public class AssignLineParamVO {
    //父类型ID
    private String parent_type_id;
    //父ID
    private String parent_id;
    //资源ID
    private String res_id;
    //资源类型ID
	private String res_type_id;
    private String access_id;
    //产品ID
    private String prod_id;
    //上联设备
    private String up_eqp_id;
    //上联设备的设备类型
    private String up_eqp_type_id;
    //区域
    private String region_id;
    //局站
    private String station_id;
	private String pair_id;
    //上联线段ID
    private String cbl_sect_id;
    //分配ID
    private String res_assign_id;
    private String link_id;
    //是否保留地址资源
    private String isReserve = "";
    //实例id
    private String inst_id;

    {
        // Field initializers and instance initializer blocks run in source order, so isReserve is
        // first set to the empty string by its declaration and then replaced here; a newly built
        // object therefore reports "0", and the empty string shows only if passed to setIsReserve.
        this.isReserve = "0";//默认值为"0"
    }

    public void setParent_type_id(String parent_type_id) {
        this.parent_type_id = parent_type_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public void setRes_type_id(String res_type_id) {
        this.res_type_id = res_type_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public void setUp_eqp_id(String up_eqp_id) {
        this.up_eqp_id = up_eqp_id;
    }

    public void setUp_eqp_type_id(String up_eqp_type_id) {
        this.up_eqp_type_id = up_eqp_type_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setPair_id(String pair_id) {
        this.pair_id = pair_id;
    }

    public void setCbl_sect_id(String cbl_sect_id) {
        this.cbl_sect_id = cbl_sect_id;
    }

    public void setRes_assign_id(String res_assign_id) {
        this.res_assign_id = res_assign_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }

    /**
     * Accepts any string, null or empty included, and replaces the default; nothing limits the
     * value to "0" or any other flag.
     */
    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public void setInst_id(String inst_id) {
        this.inst_id = inst_id;
    }

    /**
     * Each getter returns its field as stored, so a field whose setter was never called comes back
     * as null.
     */
    public String getParent_type_id() {
        return parent_type_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getRes_type_id() {
        return res_type_id;
    }

    public String getAccess_id() {
        return access_id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public String getUp_eqp_id() {
        return up_eqp_id;
    }

    public String getUp_eqp_type_id() {
        return up_eqp_type_id;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getPair_id() {
        return pair_id;
    }

    public String getCbl_sect_id() {
        return cbl_sect_id;
    }

    public String getRes_assign_id() {
        return res_assign_id;
    }

    public String getLink_id() {
        return link_id;
    }

    /**
     * Returns "0" on a new object until setIsReserve is called, and afterwards whatever was last
     * set, null included.
     */
    public String getIsReserve() {
        return isReserve;
    }

    public String getInst_id() {
        return inst_id;
    }
}
