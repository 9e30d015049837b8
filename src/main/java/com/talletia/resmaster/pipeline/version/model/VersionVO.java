/*
 * Holds the attributes of one version record as nine independent strings. They are filled either
 * all at once through the nine-argument constructor or one at a time through setters, then read
 * back through getters. No method checks, converts or links any of the values.
 */
package com.talletia.resmaster.pipeline.version.model;

public class VersionVO {
	private String strOperator;
	private String strOperatorId;
	private String strSuperVisior;
	private String strProjectId;
	private String strParentVersion;
	private String strVersionState;
	private String strVersionType;
	private String strLockState;
	private String strNotes;



	/**
	 * Leaves every field null until a setter runs, so any getter may return null.
	 */
	public VersionVO() {

	}

	/**
	 * Takes the operator id first and the operator name second, the reverse of the field
	 * declarations, so positional calls must follow this parameter list.
	 */
	public VersionVO(String strOperatorId, String strOperator,
			String strSuperVisior, String strProjectId,
			String strParentVersion, String strVersionState,
			String strVersionType, String strLockState, String strNotes) {
		this.strOperatorId = strOperatorId;
		this.strOperator = strOperator;
		this.strSuperVisior = strSuperVisior;
		this.strProjectId = strProjectId;
		this.strParentVersion = strParentVersion;
		this.strVersionState = strVersionState;
		this.strVersionType = strVersionType;
		this.strLockState   = strLockState;
		this.strNotes       = strNotes;
	}


	/**
	 * The operator id, lock state and notes accessors are named without the Str prefix that the
	 * other accessors use, so callers must look them up under the shorter names.
	 */
	public String getOperatorId() {
		return strOperatorId;
	}

	public void setOperatorId(String strOperatorId) {
		this.strOperatorId = strOperatorId;
	}
	public String getLockState(){
		return this.strLockState;
	}
	public void  setLockState(String strLockState){
		this.strLockState = strLockState;
	}
	public String getNotes(){
		return this.strNotes;
	}
	/**
	 * Unlike the other setters, this one returns the string it has just stored, e.g. setNotes("x")
	 * yields "x".
	 */
	public String setNotes(String strNotes){
		return this.strNotes=strNotes;
	}

	public String getStrOperator() {
		return strOperator;
	}

	public String getStrParentVersion() {
		return strParentVersion;
	}

	public String getStrProjectId() {
		return strProjectId;
	}

	public String getStrSuperVisior() {
		return strSuperVisior;
	}

	public String getStrVersionState() {
		return strVersionState;
	}

	public void setStrVersionState(String strVersionState) {
		this.strVersionState = strVersionState;
	}

	public void setStrSuperVisior(String strSuperVisior) {
		this.strSuperVisior = strSuperVisior;
	}

	public void setStrProjectId(String strProjectId) {
		this.strProjectId = strProjectId;
	}

	public void setStrParentVersion(String strParentVersion) {
		this.strParentVersion = strParentVersion;
	}

	public void setStrOperator(String strOperator) {
		this.strOperator = strOperator;
	}
	public String getStrVersionType(){
		return this.strVersionType;
	}
	public void setStrVersionType(String strVersionType){
		this.strVersionType = strVersionType;
	}
}
