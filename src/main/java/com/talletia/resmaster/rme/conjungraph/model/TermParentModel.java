/*
 * Holds a terminal together with the module, shelf and equipment it sits in, as identifiers,
 * numbers, a position and a state. The no-argument constructor sets every string to "" and every
 * int to -1. The ten-argument constructor stores its arguments as given, with no checks. toString
 * renders all ten fields as labelled text.
 */
package com.talletia.resmaster.rme.conjungraph.model;

import java.io.Serializable;

public class TermParentModel implements Serializable {

	private String term_ID;

	private String term_NO;

	private int term_position;

	private int term_oprStateID;

	private String module_ID;

	private String module_NO;

	private String shelf_ID;

	private String shelf_NO;

	private int eqp_typeID;

	private String eqp_ID;

	/**
	 * -1 and "" act as unset markers, the same convention ConjGraphModel uses for the fields the
	 * two classes share.
	 */
	public TermParentModel() {
		term_ID = "";
		term_NO = "";
		term_position = -1;
		term_oprStateID = -1;
		module_ID = "";
		module_NO = "";
		shelf_ID = "";
		shelf_NO = "";
		eqp_typeID = -1;
		eqp_ID = "";
	};

	/**
	 * The argument order runs from terminal to equipment, with eqp_typeID before eqp_ID, which
	 * differs from ConjGraphModel's constructor, where the equipment type comes first.
	 */
	public TermParentModel(String term_ID, String term_NO, int term_position, int term_oprStateID, String module_ID, String module_NO, String shelf_ID, String shelf_NO, int eqp_typeID, String eqp_ID) {
		this.term_ID = term_ID;
		this.term_NO = term_NO;
		this.term_position = term_position;
		this.term_oprStateID = term_oprStateID;
		this.module_ID = module_ID;
		this.module_NO = module_NO;
		this.shelf_ID = shelf_ID;
		this.shelf_NO = shelf_NO;
		this.eqp_typeID = eqp_typeID;
		this.eqp_ID = eqp_ID;
	}

	public void setTerm_ID(String term_ID) {
		this.term_ID = term_ID;
	}

	public String getTerm_ID() {
		return term_ID;
	}

	public void setTerm_NO(String term_NO) {
		this.term_NO = term_NO;
	}

	public String getTerm_NO() {
		return term_NO;
	}

	public int getTerm_position() {
		return term_position;
	}

	public void setTerm_position(int term_position) {
		this.term_position = term_position;
	}

	public int getTerm_oprStateID() {
		return term_oprStateID;
	}

	public void setTerm_oprStateID(int term_oprStateID) {
		this.term_oprStateID = term_oprStateID;
	}

	public void setModule_ID(String module_ID) {
		this.module_ID = module_ID;
	}

	public String getModule_ID() {
		return module_ID;
	}

	public void setModule_NO(String module_NO) {
		this.module_NO = module_NO;
	}

	public String getModule_NO() {
		return module_NO;
	}

	public void setShelf_ID(String shelf_ID) {
		this.shelf_ID = shelf_ID;
	}

	public String getShelf_ID() {
		return shelf_ID;
	}

	public void setShelf_NO(String shelf_NO) {
		this.shelf_NO = shelf_NO;
	}

	public String getShelf_NO() {
		return shelf_NO;
	}

	public void setEqp_typeID(int eqp_typeID) {
		this.eqp_typeID = eqp_typeID;
	}

	public int getEqp_typeID() {
		return eqp_typeID;
	}

	public void setEqp_ID(String eqp_ID) {
		this.eqp_ID = eqp_ID;
	}

	public String getEqp_ID() {
		return eqp_ID;
	}

	/**
	 * Starts with a newline, appends labels and values without separators, and prints unset ints
	 * as -1 and null strings as "null" through StringBuffer.append.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nterm and parent:");
		sb.append("\n term_ID: ").append(term_ID).append("term_No:").append(term_NO).append("term_position:").append(term_position).append("term_opr_state:").append(term_oprStateID);
		sb.append("module_id:").append(module_ID).append("term_no:").append(module_NO);
		sb.append("shelf_ID:").append(shelf_ID).append("shelf_no:").append(shelf_NO);
		sb.append("equipemtn_type_ID:").append(eqp_typeID).append("equipemtn_ID:").append(eqp_ID);
		return sb.toString();
	}

}
