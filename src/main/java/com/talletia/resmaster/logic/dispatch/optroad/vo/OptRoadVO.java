/*
 * A mutable bean for one optical road as returned by a query, with getters and setters only. It
 * carries the road's ids, name, number and type, operating state, begin and end rooms, rate, atom
 * and super road ids, pair count, and A-side and Z-side customers. Every String field starts null
 * and the single boolean starts false, so callers must expect null from any getter whose setter
 * has not run. Each setter stores its argument as given, and nothing keeps related fields such as
 * an id and its display name in step.
 */
package com.talletia.resmaster.logic.dispatch.optroad.vo;

/**
 * 光路查询时得到的VO对象
 */
public class OptRoadVO {
    private String opt_road_id;
    private String opt_road_name;
    private String opt_road_no;
    private String opt_road_type;
    private String sequence;

    /**
     * The upper-case names give accessors like getOPR_STATE_ID, getRATE and getRATE_name.
     * JavaBeans keeps such names as written because the first two letters are capitals, so the
     * bean properties are OPR_STATE_ID, RATE and RATE_name.
     */
    private String OPR_STATE_ID;
    private String OPR_STATE;
    
    /**
     * Type id and type text are separate Strings; setting one does not change the other.
     */
    private String opt_road_type_id;
    private String begin_room;
    private String begin_room_id;
    private String end_room;
    private String end_room_id;
    private String RATE;
    private String RATE_name;
    private String action;
    
    private String atom_id;
    private String super_road_id;
    
    /**
     * The pair count is a String, so it must be parsed before any arithmetic, and no setter checks
     * that it is numeric.
     */
    private String opt_pair_num;
    
    /**
     * The A-side and Z-side customer ids and names are four separate fields; setting an id leaves
     * the matching name unchanged.
     */
    private String a_cust_id;
    private String a_cust;
    private String z_cust_id;
    private String z_cust;
    
    /**
     * Defaults to false. The getter is isIsSearchAtomID, so introspection strips the leading "is"
     * and reports a boolean property named isSearchAtomID, the same spelling as the field and the
     * setter.
     */
    private boolean isSearchAtomID;
    private String big_cust_seq_no;
    
    public String getOpt_road_id() {
        return opt_road_id;
    }
    public void setOpt_road_id(String opt_road_id) {
        this.opt_road_id = opt_road_id;
    }
    public String getOpt_road_name() {
        return opt_road_name;
    }
    public void setOpt_road_name(String opt_road_name) {
        this.opt_road_name = opt_road_name;
    }
    public String getOpt_road_no() {
        return opt_road_no;
    }
    public void setOpt_road_no(String opt_road_no) {
        this.opt_road_no = opt_road_no;
    }
    public String getOpt_road_type() {
        return opt_road_type;
    }
    public void setOpt_road_type(String opt_road_type) {
        this.opt_road_type = opt_road_type;
    }
    public String getSequence() {
        return sequence;
    }
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
    public String getOPR_STATE_ID() {
        return OPR_STATE_ID;
    }
    public void setOPR_STATE_ID(String s) {
        this.OPR_STATE_ID = s;
    }
    
    public String getOPR_STATE() {
        return OPR_STATE;
    }
    public void setOPR_STATE(String s) {
        this.OPR_STATE = s;
    }
    
    public String getOpt_road_type_id() {
        return opt_road_type_id;
    }
    public void setOpt_road_type_id(String opt_road_type_id) {
        this.opt_road_type_id = opt_road_type_id;
    }
    public String getBegin_room() {
        return begin_room;
    }
    public void setBegin_room(String begin_room) {
        this.begin_room = begin_room;
    }
    public String getBegin_room_id() {
        return begin_room_id;
    }
    public void setBegin_room_id(String begin_room_id) {
        this.begin_room_id = begin_room_id;
    }
    public String getEnd_room() {
        return end_room;
    }
    public void setEnd_room(String end_room) {
        this.end_room = end_room;
    }
    public String getEnd_room_id() {
        return end_room_id;
    }
    public void setEnd_room_id(String end_room_id) {
        this.end_room_id = end_room_id;
    }
    public String getRATE() {
        return RATE;
    }
    public void setRATE(String s) {
        this.RATE = s;
    }
    public String getRATE_name() {
        return RATE_name;
    }
    public void setRATE_name(String s) {
        this.RATE_name = s;
    }
        
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public String getSuper_road_id() {
        return super_road_id;
    }
    public void setSuper_road_id(String super_road_id) {
        this.super_road_id = super_road_id;
    }
	public String getOpt_pair_num() {
		return opt_pair_num;
	}
	public String getA_cust_id() {
		return a_cust_id;
	}
	public String getA_cust() {
		return a_cust;
	}
	public String getZ_cust_id() {
		return z_cust_id;
	}
	public String getZ_cust() {
		return z_cust;
	}
	public String getAtom_id() {
		return atom_id;
	}
	public void setAtom_id(String atom_id) {
		this.atom_id = atom_id;
	}
	public boolean isIsSearchAtomID() {
		return isSearchAtomID;
	}
	public String getBig_cust_seq_no() {
		return big_cust_seq_no;
	}
	public void setOpt_pair_num(String opt_pair_num) {
		this.opt_pair_num = opt_pair_num;
	}
	public void setA_cust_id(String a_cust_id) {
		this.a_cust_id = a_cust_id;
	}
	public void setA_cust(String a_cust) {
		this.a_cust = a_cust;
	}
	public void setZ_cust_id(String z_cust_id) {
		this.z_cust_id = z_cust_id;
	}
	public void setZ_cust(String z_cust) {
		this.z_cust = z_cust;
	}
	public void setIsSearchAtomID(boolean isSearchAtomID) {
		this.isSearchAtomID = isSearchAtomID;
	}
	public void setBig_cust_seq_no(String big_cust_seq_no) {
		this.big_cust_seq_no = big_cust_seq_no;
	}
	
}
