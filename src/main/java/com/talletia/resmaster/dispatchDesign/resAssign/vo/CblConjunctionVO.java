/*
 * Describes a record linking an A end and a B end, each given by a resource type ID and a resource
 * ID, along with a line ID, a tie-in ID and a deletion state and time. All eight fields are
 * strings set and read through plain accessors, so no type, format or pairing rule is enforced.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 短接VO类
 *
 */
public class CblConjunctionVO {
    //线ID
    private String line_id;
    //A端资源类型ID
    private String reaTypeAId;
    //A端资源ID
    private String resAId;
    //B端资源类型ID
    private String res_typeB_ID;
    //B端资源ID
    private String resB_ID;
    private String tie_in_ID;
    //删除状态
    private String delete_state;
    //删除时间
    private String delete_time;


    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    /**
     * The A-end type and ID are set separately, so nothing keeps them consistent; the same holds
     * for the B-end pair.
     */
    public void setReaTypeAId(String reaTypeAId) {
        this.reaTypeAId = reaTypeAId;
    }

    public void setResAId(String resAId) {
        this.resAId = resAId;
    }

    public void setRes_typeB_ID(String res_typeB_ID) {
        this.res_typeB_ID = res_typeB_ID;
    }

    public void setResB_ID(String resB_ID) {
        this.resB_ID = resB_ID;
    }

    public void setTie_in_ID(String tie_in_ID) {
        this.tie_in_ID = tie_in_ID;
    }

    public void setDelete_state(String delete_state) {
        this.delete_state = delete_state;
    }

    /**
     * The deletion time is kept as a string exactly as passed; no date parsing or format check
     * happens here.
     */
    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getLine_id() {
        return line_id;
    }

    public String getReaTypeAId() {
        return reaTypeAId;
    }

    public String getResAId() {
        return resAId;
    }

    public String getRes_typeB_ID() {
        return res_typeB_ID;
    }

    public String getResB_ID() {
        return resB_ID;
    }

    public String getTie_in_ID() {
        return tie_in_ID;
    }

    public String getDelete_state() {
        return delete_state;
    }

    public String getDelete_time() {
        return delete_time;
    }
}
