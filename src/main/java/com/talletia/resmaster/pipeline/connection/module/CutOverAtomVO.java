/*
 * Holds one cut-over atom as an ID, name and state, all Strings, plus an int type; setters store
 * values unchanged and getters return them.
 */
package com.talletia.resmaster.pipeline.connection.module;

/**
 * 割接原子
 */

public class CutOverAtomVO {
	/**
	 * 原子ID
	 */
	private String cutOverAtomID;
	
	/**
	 * 原子名称
	 */
	private String cutOverAtomName;
	
	/**
	 * 原子状态
	 */
	private String cutOverAtomState;
	
	/**
	 * Unlike the String fields, which read back as null when unset, this int reads back as 0.
	 */
	private int cutOverAtomType;
	
	public void setCutOverAtomID(String cutOverAtomID) {
		this.cutOverAtomID = cutOverAtomID;
	}
	
	public void setCutOverAtomName(String cutOverAtomName) {
		this.cutOverAtomName = cutOverAtomName;
	}
	
	public void setCutOverAtomState(String cutOverAtomState) {
		this.cutOverAtomState = cutOverAtomState;
	}
	
	public String getCutOverAtomID() {
		return cutOverAtomID;
	}
	
	public String getCutOverAtomName() {
		return cutOverAtomName;
	}
	
	public String getCutOverAtomState() {
		return cutOverAtomState;
	}
	
    public int getCutOverAtomType() {
        return cutOverAtomType;
    }

    public void setCutOverAtomType(int cutOverAtomType) {
        this.cutOverAtomType = cutOverAtomType;
    }
}
