package com.talletia.resmaster.pipeline.business.space.module;

/**
 * Resource and address-segment data in one object. The fields are public, so callers can bypass
 * the accessors, which add no checks. Every field starts as null.
 */
public class EqpAddUnionVO {
	
	
	public String strRestypeid;
	public String strResid;
	public String strResno;
	public String strResname;
	public String strAddrsegmtype;
	public String strAddrname;
	public String strAddrno;
	/**
	 * Accessor names follow each field's exact casing: getStrAddrSegmID but getStrAddrsegmtype.
	 * Match the casing when calling them or renaming fields.
	 */
	public String strAddrSegmID;
	
	/**
	 * @return the strAddrname
	 */
	public String getStrAddrname() {
		return strAddrname;
	}

	/**
	 * @return the strAddrno
	 */
	public String getStrAddrno() {
		return strAddrno;
	}

	/**
	 * @return the strAddrSegmID
	 */
	public String getStrAddrSegmID() {
		return strAddrSegmID;
	}

	/**
	 * @return the strAddrsegmtype
	 */
	public String getStrAddrsegmtype() {
		return strAddrsegmtype;
	}

	/**
	 * @return the strResid
	 */
	public String getStrResid() {
		return strResid;
	}

	/**
	 * @return the strResname
	 */
	public String getStrResname() {
		return strResname;
	}

	/**
	 * @return the strResno
	 */
	public String getStrResno() {
		return strResno;
	}

	/**
	 * @return the strRestypeid
	 */
	public String getStrRestypeid() {
		return strRestypeid;
	}

	/**
	 * @param strAddrname the strAddrname to set
	 */
	public void setStrAddrname(String strAddrname) {
		this.strAddrname = strAddrname;
	}

	/**
	 * @param strAddrno the strAddrno to set
	 */
	public void setStrAddrno(String strAddrno) {
		this.strAddrno = strAddrno;
	}

	/**
	 * @param strAddrSegmID the strAddrSegmID to set
	 */
	public void setStrAddrSegmID(String strAddrSegmID) {
		this.strAddrSegmID = strAddrSegmID;
	}

	/**
	 * @param strResid the strResid to set
	 */
	public void setStrResid(String strResid) {
		this.strResid = strResid;
	}

	/**
	 * @param strAddrsegmtype the strAddrsegmtype to set
	 */
	public void setStrAddrsegmtype(String strAddrsegmtype) {
		this.strAddrsegmtype = strAddrsegmtype;
	}

	/**
	 * @param strResname the strResname to set
	 */
	public void setStrResname(String strResname) {
		this.strResname = strResname;
	}

	/**
	 * @param strResno the strResno to set
	 */
	public void setStrResno(String strResno) {
		this.strResno = strResno;
	}

	/**
	 * @param strRestypeid the strRestypeid to set
	 */
	public void setStrRestypeid(String strRestypeid) {
		this.strRestypeid = strRestypeid;
	}



}
