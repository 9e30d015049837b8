/*
 * A mutable row object for one step of a route, with getters and setters only and no logic. It
 * holds the step's own resource, its parent, room, station, optic and logical pair data. Unlike
 * the sibling value objects in this package, every String field defaults to the empty string and
 * every int to 0. A getter therefore returns "" or 0 rather than null until a setter runs. Setters
 * store whatever they get, null included, so the non-null default holds only for fields that are
 * never set.
 */
package com.talletia.resmaster.logic.dispatch.optroad.vo;

/**
 * 查询时得到的VO对象
 */
public class OptRoadRouteVO {
    private String opt_road_id = "";
    private String ept_res_type = "";
    /**
     * Type ids are ints while the matching ids are Strings; an unset type id reads as 0, which
     * cannot be told apart from a stored 0.
     */
    private int ept_type_id = 0;
    private String ept_id = "";
    private String ept_no = "";
    private int parent_type_id = 0;
    private String parent_id = "";
    private String parent_name = "";
    private String parent_no = "";
    /**
     * Held as text, so any ordering done on it compares characters: "10" sorts before "2". The
     * same holds for pair_sequence.
     */
    private String sequence = "";
    
    private String room_name = "";
    private String pair_sequence = "";
    private String optic_no = "";
    private String optic_name = "";
    private String optic_levelDesc = "";
    
    /**
     * room_id, room_name and the station fields are set independently; nothing here ties a station
     * to a room or an id to its name.
     */
    private String room_id = "";
    
    private String station_id = "";
    private String station_name = "";
    private String station_no = "";
    
    
    
    /**
     * These four fields carry a one-letter prefix, so their accessors are getSLogPairID,
     * getILogRouteSeq and so on. Under JavaBeans introspection the property names keep the
     * capital, for example SLogPairID rather than sLogPairID. Any binding or reflection by
     * property name must use that spelling.
     */
    private String sLogPairID = "";
    /**
     * Defaults to 0 like the other ints, so an unset sequence is indistinguishable from a real
     * sequence of 0.
     */
    private int iLogRouteSeq = 0;
    
    private String sRouteText = "";
    
    private String sCompareResID = "";
    /**
     * Setters do no validation or trimming; passing null replaces the "" default with null.
     */
    public void setOpt_road_id(String opt_road_id) {
        this.opt_road_id = opt_road_id;
    }
    public void setEpt_res_type(String ept_res_type) {
        this.ept_res_type = ept_res_type;
    }
    public void setEpt_id(String ept_id) {
        this.ept_id = ept_id;
    }
    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }
    public void setPair_sequence(String pair_sequence) {
        this.pair_sequence = pair_sequence;
    }
    public void setOptic_no(String optic_no) {
        this.optic_no = optic_no;
    }
    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
    public void setEpt_no(String ept_no) {
        this.ept_no = ept_no;
    }
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
    public String getOpt_road_id() {
        return opt_road_id;
    }
    public String getEpt_res_type() {
        return ept_res_type;
    }
    public String getEpt_id() {
        return ept_id;
    }
    public String getRoom_name() {
        return room_name;
    }
    public String getPair_sequence() {
        return pair_sequence;
    }
    public String getOptic_no() {
        return optic_no;
    }
    public String getRoom_id() {
        return room_id;
    }
    public String getEpt_no() {
        return ept_no;
    }
    public String getSequence() {
        return sequence;
    }
    public String getParent_name() {
        return parent_name;
    }
    public String getParent_id() {
        return parent_id;
    }
    public String getParent_no() {
        return parent_no;
    }
    public void setParent_no(String parent_no) {
        this.parent_no = parent_no;
    }
    public String getOptic_levelDesc() {
        return optic_levelDesc;
    }
    public void setOptic_levelDesc(String optic_levelDesc) {
        this.optic_levelDesc = optic_levelDesc;
    }
    public String getOptic_name() {
        return optic_name;
    }
    public void setOptic_name(String optic_name) {
        this.optic_name = optic_name;
    }
    public int getEpt_type_id() {
        return ept_type_id;
    }
    public void setEpt_type_id(int ept_type_id) {
        this.ept_type_id = ept_type_id;
    }
    public int getILogRouteSeq() {
        return iLogRouteSeq;
    }
    public void setILogRouteSeq(int iLogRouteSeq) {
        this.iLogRouteSeq = iLogRouteSeq;
    }
    public String getSLogPairID() {
        return sLogPairID;
    }
    public void setSLogPairID(String sLogPairID) {
        this.sLogPairID = sLogPairID;
    }
    public int getParent_type_id() {
        return parent_type_id;
    }
    public void setParent_type_id(int parent_type_id) {
        this.parent_type_id = parent_type_id;
    }
    public String getStation_id() {
        return station_id;
    }
    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }
    public String getStation_name() {
        return station_name;
    }
    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }
    public String getStation_no() {
        return station_no;
    }
    public void setStation_no(String station_no) {
        this.station_no = station_no;
    }
    public String getSRouteText() {
        return sRouteText;
    }
    public void setSRouteText(String sRouteText) {
        this.sRouteText = sRouteText;
    }
    public String getSCompareResID() {
        return sCompareResID;
    }
    public void setSCompareResID(String sCompareResID) {
        this.sCompareResID = sCompareResID;
    }
    
    
}
