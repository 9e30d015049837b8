/*
 * Carries one route record as a plain mutable bean. Each private field has a public getter and
 * setter that read or overwrite it directly, with no validation, defaults, copying or derived
 * values. Most endpoint kinds (room, station, port, element, terminal, system) come in begin and
 * end pairs, usually an id next to a display value. Three raw lists let a caller link instances as
 * parents, children and siblings. Unset fields read as null, and the int route_character reads as
 * 0.
 */
package com.talletia.resmaster.logic.service.vo;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled one
 * setter at a time.
 */
public class CommRouteVO {

    /**
     * NORMAL and IS_PLANNING are public static final int constants, so other classes that use them
     * get the values 1 and 2 inlined when compiled; changing either value requires recompiling
     * those callers.
     */
    public final static int NORMAL=1;

    /**
     * Holds 2, distinct from NORMAL's 1; any comparison against these constants relies on the two
     * staying different.
     */
    public final static int IS_PLANNING=2;

    /**
     * key_id is stored independently of res_id, channel_id and father_id; no accessor derives one
     * of them from another.
     */
    private String key_id;

    private String channel_id;

    /**
     * parent_id, parent_no, parent_name and parent_type describe one parent as separate strings,
     * and each setter changes only its own field, so callers must update them together to keep
     * them consistent.
     */
    private String parent_id;

    private String parent_no;

    private String parent_name;

    private String parent_type;

    /**
     * Raw List with no element type, kept alongside the single parent_id; the setter stores the
     * caller's list reference, so later changes to that list show through getParent_ids().
     */
    private List parent_ids;

    private String protect_mode;

    /**
     * res_id, res_no, res_name, res_type_id and res_type follow the same id, number and name
     * pattern as the parent fields, each stored on its own.
     */
    private String res_id;

    private String res_no;

    private String res_name;

    private String res_type_id;

    private String res_type;

    /**
     * Room, port, element and station endpoints each keep an id field and a separate text field,
     * for example begin_room_id and begin_room; setting the id never fills the text, and the
     * reverse holds too.
     */
    private String begin_room_id;

    private String end_room_id;

    private String begin_room;

    private String end_room;

    private String opr_state_id;

    private String rate;

    private String father_id;

    /**
     * serial_no and the sub_serial_no fields are kept as strings, so comparing them with
     * String.compareTo orders "10" before "9".
     */
    private String serial_no;

    private String sub_serial_no;

    private String sub_serial_no_a;

    private String sub_serial_no_z;

    private String content;

    private String begin_port_id;

    private String end_port_id;

    private String begin_port;
    
    private String end_port;
    
    // A端网元Id
    private String begin_trs_ne_id;

    // Z端网元Id
    private String end_trs_ne_id;

    // A端网元编号
    private String begin_trs_ne;

    // Z端网元编号
    private String end_trs_ne;
    
    /**
     * Model, type and card type are recorded per end, apart from the element id and number above;
     * no accessor checks that they describe the same element.
     */
    private String begin_trs_ne_model;
    
    private String begin_trs_ne_type;
    
    private String begin_card_type;
    
    private String end_trs_ne_model;
    
    private String end_trs_ne_type;
    
    private String end_card_type;

    private String begin_station_id;

    private String end_station_id;

    private String begin_station;

    private String end_station;

    /**
     * Terminals are tracked in four combinations, an a and a z entry under both the begin and the
     * end side, each with an id field here and a text field below.
     */
    private String begin_term_id_a;
    
    private String begin_term_id_z;
    
    private String end_term_id_a;
    
    private String end_term_id_z;

    private String begin_term_a;
    
    private String begin_term_z;
    
    private String end_term_a;

    private String end_term_z;
    
    // 室分资源装载上级系统ID

    private String begin_sys_id;

    /**
     * end_sys_id is the far-end counterpart of begin_sys_id; like the other pairs, the two are set
     * independently.
     */
    private String end_sys_id;

    // 室分资源装载上级系统名称

    private String begin_sys_name;

    /**
     * end_sys_name is the far-end counterpart of begin_sys_name and, like it, is not filled from
     * the matching id.
     */
    private String end_sys_name;
    
    /**
     * sys_topo and upper_ts_name are single values with no begin and end split.
     */
    private String sys_topo;
    
    private String upper_ts_name;
    
    

    /**
     * The three route lists are raw and start as null rather than empty, so code reading them must
     * check for null before iterating.
     */
    private List ParentRouteList;

    private List childRouteList;

    private List brotherRouteList;

    // 适用于子父路由对应关系
    private int route_character;
    
    //用于存放电路途中的媒质主键
    private String media_id;
    
    /**
     * notes is free text that accepts any string, including null and empty.
     */
    private String notes;

    public String getProtect_mode() {
            return protect_mode;
    }

    public void setProtect_mode(String protect_mode) {
            this.protect_mode = protect_mode;
    }

    /**
     * Returns 0 on a fresh instance because int fields default to zero, and 0 matches neither
     * NORMAL nor IS_PLANNING.
     */
    public int getRoute_character() {
        return route_character;
    }

    /**
     * Accepts any int, including values other than NORMAL and IS_PLANNING.
     */
    public void setRoute_character(int route_character) {
        this.route_character = route_character;
    }

    public String getBegin_card_type() {
        return begin_card_type;
    }

    public void setBegin_card_type(String begin_card_type) {
        this.begin_card_type = begin_card_type;
    }

    public String getBegin_trs_ne_model() {
        return begin_trs_ne_model;
    }

    public void setBegin_trs_ne_model(String begin_trs_ne_model) {
        this.begin_trs_ne_model = begin_trs_ne_model;
    }

    public String getBegin_trs_ne_type() {
        return begin_trs_ne_type;
    }

    public void setBegin_trs_ne_type(String begin_trs_ne_type) {
        this.begin_trs_ne_type = begin_trs_ne_type;
    }

    public String getEnd_card_type() {
        return end_card_type;
    }

    public void setEnd_card_type(String end_card_type) {
        this.end_card_type = end_card_type;
    }

    public String getEnd_trs_ne_model() {
        return end_trs_ne_model;
    }

    public void setEnd_trs_ne_model(String end_trs_ne_model) {
        this.end_trs_ne_model = end_trs_ne_model;
    }

    public String getEnd_trs_ne_type() {
        return end_trs_ne_type;
    }

    public void setEnd_trs_ne_type(String end_trs_ne_type) {
        this.end_trs_ne_type = end_trs_ne_type;
    }

    public String getBegin_room_id() {
        return begin_room_id;
    }

    public void setBegin_room_id(String begin_room_id) {
        this.begin_room_id = begin_room_id;
    }

    public String getBegin_sys_id() {
        return begin_sys_id;
    }

    public void setBegin_sys_id(String begin_sys_id) {
        this.begin_sys_id = begin_sys_id;
    }

    public String getEnd_room_id() {
        return end_room_id;
    }

    public void setEnd_room_id(String end_room_id) {
        this.end_room_id = end_room_id;
    }

    public String getEnd_sys_id() {
        return end_sys_id;
    }

    public void setEnd_sys_id(String end_sys_id) {
        this.end_sys_id = end_sys_id;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public String getRes_no() {
        return res_no;
    }

    public void setRes_no(String res_no) {
        this.res_no = res_no;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's list; returns
     * null if no list was set.
     */
    public List getChildRouteList() {
        return childRouteList;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list
     * afterwards.
     */
    public void setChildRouteList(List childRouteList) {
        this.childRouteList = childRouteList;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_no() {
        return parent_no;
    }

    public void setParent_no(String parent_no) {
        this.parent_no = parent_no;
    }

    public List getParentRouteList() {
        return ParentRouteList;
    }

    /**
     * The field is named ParentRouteList with a capital P, so the lowercase parameter does not
     * shadow it and the assignment works without this.
     */
    public void setParentRouteList(List parentRouteList) {
        ParentRouteList = parentRouteList;
    }

    public String getBegin_room() {
        return begin_room;
    }

    public void setBegin_room(String begin_room) {
        this.begin_room = begin_room;
    }

    public String getBegin_station() {
        return begin_station;
    }

    public void setBegin_station(String begin_station) {
        this.begin_station = begin_station;
    }

    public String getBegin_station_id() {
        return begin_station_id;
    }

    public void setBegin_station_id(String begin_station_id) {
        this.begin_station_id = begin_station_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnd_room() {
        return end_room;
    }

    public void setEnd_room(String end_room) {
        this.end_room = end_room;
    }

    public String getEnd_station() {
        return end_station;
    }

    public void setEnd_station(String end_station) {
        this.end_station = end_station;
    }

    public String getEnd_station_id() {
        return end_station_id;
    }

    public void setEnd_station_id(String end_station_id) {
        this.end_station_id = end_station_id;
    }

    public String getOpr_state_id() {
        return opr_state_id;
    }

    public void setOpr_state_id(String opr_state_id) {
        this.opr_state_id = opr_state_id;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBegin_port_id() {
        return begin_port_id;
    }

    public void setBegin_port_id(String begin_port_id) {
        this.begin_port_id = begin_port_id;
    }

    public String getBegin_trs_ne_id() {
        return begin_trs_ne_id;
    }

    public void setBegin_trs_ne_id(String begin_trs_ne_id) {
        this.begin_trs_ne_id = begin_trs_ne_id;
    }

    public String getEnd_port_id() {
        return end_port_id;
    }

    public void setEnd_port_id(String end_port_id) {
        this.end_port_id = end_port_id;
    }

    public String getEnd_trs_ne_id() {
        return end_trs_ne_id;
    }

    public void setEnd_trs_ne_id(String end_trs_ne_id) {
        this.end_trs_ne_id = end_trs_ne_id;
    }

    public String getRes_type() {
        return res_type;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public String getRes_type_id() {
        return res_type_id;
    }

    public void setRes_type_id(String res_type_id) {
        this.res_type_id = res_type_id;
    }

    public String getSub_serial_no() {
        return sub_serial_no;
    }

    public void setSub_serial_no(String sub_serial_no) {
        this.sub_serial_no = sub_serial_no;
    }

    /**
     * Behaves like getChildRouteList: the returned list is the shared stored one, or null if never
     * set.
     */
    public List getBrotherRouteList() {
        return brotherRouteList;
    }

    public void setBrotherRouteList(List brotherRouteList) {
        this.brotherRouteList = brotherRouteList;
    }

    public String getBegin_port() {
        return begin_port;
    }

    public void setBegin_port(String begin_port) {
        this.begin_port = begin_port;
    }

    public String getBegin_trs_ne() {
        return begin_trs_ne;
    }

    public void setBegin_trs_ne(String begin_trs_ne) {
        this.begin_trs_ne = begin_trs_ne;
    }

    public String getEnd_port() {
        return end_port;
    }

    public void setEnd_port(String end_port) {
        this.end_port = end_port;
    }

    public String getBegin_term_id_a() {
        return begin_term_id_a;
    }

    public void setBegin_term_id_a(String begin_term_id_a) {
        this.begin_term_id_a = begin_term_id_a;
    }

    public String getBegin_term_id_z() {
        return begin_term_id_z;
    }

    public void setBegin_term_id_z(String begin_term_id_z) {
        this.begin_term_id_z = begin_term_id_z;
    }

    public String getEnd_term_id_a() {
        return end_term_id_a;
    }

    public void setEnd_term_id_a(String end_term_id_a) {
        this.end_term_id_a = end_term_id_a;
    }

    public String getEnd_term_id_z() {
        return end_term_id_z;
    }

    public void setEnd_term_id_z(String end_term_id_z) {
        this.end_term_id_z = end_term_id_z;
    }

    public String getBegin_term_a() {
        return begin_term_a;
    }

    public void setBegin_term_a(String begin_term_a) {
        this.begin_term_a = begin_term_a;
    }

    public String getBegin_term_z() {
        return begin_term_z;
    }

    public void setBegin_term_z(String begin_term_z) {
        this.begin_term_z = begin_term_z;
    }

    public String getEnd_term_a() {
        return end_term_a;
    }

    public void setEnd_term_a(String end_term_a) {
        this.end_term_a = end_term_a;
    }

    public String getEnd_term_z() {
        return end_term_z;
    }

    public void setEnd_term_z(String end_term_z) {
        this.end_term_z = end_term_z;
    }

    public String getEnd_trs_ne() {
        return end_trs_ne;
    }

    public void setEnd_trs_ne(String end_trs_ne) {
        this.end_trs_ne = end_trs_ne;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getFather_id() {
        return father_id;
    }

    public void setFather_id(String father_id) {
        this.father_id = father_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getParent_type() {
        return parent_type;
    }

    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }

    /**
     * Returns the list passed to setParent_ids, so edits through either reference are visible to
     * both.
     */
    public List getParent_ids() {
        return parent_ids;
    }

    public void setParent_ids(List parent_ids) {
        this.parent_ids = parent_ids;
    }

    public String getSub_serial_no_a() {
        return sub_serial_no_a;
    }

    public void setSub_serial_no_a(String sub_serial_no_a) {
        this.sub_serial_no_a = sub_serial_no_a;
    }

    public String getSub_serial_no_z() {
        return sub_serial_no_z;
    }

    public void setSub_serial_no_z(String sub_serial_no_z) {
        this.sub_serial_no_z = sub_serial_no_z;
    }

    /**
     * For the system names, topology and upper_ts_name, each setter is declared before its getter;
     * declaration order has no effect on behavior.
     */
    public void setBegin_sys_name(String begin_sys_name) {
        this.begin_sys_name = begin_sys_name;
    }

    public String getBegin_sys_name() {
        return begin_sys_name;
    }

    public void setEnd_sys_name(String end_sys_name) {
        this.end_sys_name = end_sys_name;
    }

    public String getEnd_sys_name() {
        return end_sys_name;
    }

    public void setSys_topo(String sys_topo) {
        this.sys_topo = sys_topo;
    }

    public String getSys_topo() {
        return sys_topo;
    }

    public void setUpper_ts_name(String upper_ts_name) {
        this.upper_ts_name = upper_ts_name;
    }

    public String getUpper_ts_name() {
        return upper_ts_name;
    }

	/**
	 * media_id is a single value for the whole route, with no begin and end split.
	 */
	public String getMedia_id() {
		return media_id;
	}

	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}

	public String getNotes() {
		return notes;
	}

	/**
	 * Replaces any earlier notes rather than appending to them.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
    
    
}
