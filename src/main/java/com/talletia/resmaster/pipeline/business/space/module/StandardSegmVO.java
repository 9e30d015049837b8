package com.talletia.resmaster.pipeline.business.space.module;

/**
 * Same segment attributes as SegmVO, plus a template ID and a time. Here every field starts as
 * null rather than "", so check for null before calling string methods on a getter's result. The
 * fields are public and declared after the accessors. Direct writes to them skip the setters,
 * which add no checks anyway.
 */
public class StandardSegmVO {

	/**
	 * @return the strIsBand
	 */
	public String getStrIsBand() {
		return strIsBand;
	}

	/**
	 * @return the strIsCity
	 */
	public String getStrIsCity() {
		return strIsCity;
	}

	/**
	 * @return the strIsUser
	 */
	public String getStrIsUser() {
		return strIsUser;
	}

	/**
	 * @return the strNotes
	 */
	public String getStrNotes() {
		return strNotes;
	}

	/**
	 * @return the strOutRegion
	 */
	public String getStrOutRegion() {
		return strOutRegion;
	}

	/**
	 * @return the strOutside
	 */
	public String getStrOutside() {
		return strOutside;
	}

	/**
	 * @return the strParentSegmID
	 */
	public String getStrParentSegmID() {
		return strParentSegmID;
	}

	/**
	 * @return the strPostCode
	 */
	public String getStrPostCode() {
		return strPostCode;
	}

	/**
	 * @return the strRegionID
	 */
	public String getStrRegionID() {
		return strRegionID;
	}

	/**
	 * @return the strSegmID
	 */
	public String getStrSegmID() {
		return strSegmID;
	}

	/**
	 * @return the strSegmName
	 */
	public String getStrSegmName() {
		return strSegmName;
	}

	/**
	 * @return the strSegmNO
	 */
	public String getStrSegmNO() {
		return strSegmNO;
	}

	/**
	 * @return the strSegmType
	 */
	public String getStrSegmType() {
		return strSegmType;
	}

	/**
	 * @return the strStandName
	 */
	public String getStrStandName() {
		return strStandName;
	}

	/**
	 * @return the strStandNO
	 */
	public String getStrStandNO() {
		return strStandNO;
	}

	/**
	 * @return the strStatus
	 */
	public String getStrStatus() {
		return strStatus;
	}

	/**
	 * @return the strTemplateID
	 */
	public String getStrTemplateID() {
		// The template ID and the time exist only in this class, not in SegmVO. Both stay null
		// until set.
		return strTemplateID;
	}

	/**
	 * @return the strTime
	 */
	public String getStrTime() {
		// The last-modified time is stored as text and its format is not enforced here. Any
		// parsing or comparison must happen outside this class.
		return strTime;
	}

	/**
	 * @param strIsBand the strIsBand to set
	 */
	public void setStrIsBand(String strIsBand) {
		this.strIsBand = strIsBand;
	}

	/**
	 * @param strIsCity the strIsCity to set
	 */
	public void setStrIsCity(String strIsCity) {
		this.strIsCity = strIsCity;
	}

	/**
	 * @param strIsUser the strIsUser to set
	 */
	public void setStrIsUser(String strIsUser) {
		this.strIsUser = strIsUser;
	}

	/**
	 * @param strNotes the strNotes to set
	 */
	public void setStrNotes(String strNotes) {
		this.strNotes = strNotes;
	}

	/**
	 * @param strOutRegion the strOutRegion to set
	 */
	public void setStrOutRegion(String strOutRegion) {
		this.strOutRegion = strOutRegion;
	}

	/**
	 * @param strOutside the strOutside to set
	 */
	public void setStrOutside(String strOutside) {
		this.strOutside = strOutside;
	}

	/**
	 * @param strParentSegmID the strParentSegmID to set
	 */
	public void setStrParentSegmID(String strParentSegmID) {
		this.strParentSegmID = strParentSegmID;
	}

	/**
	 * @param strPostCode the strPostCode to set
	 */
	public void setStrPostCode(String strPostCode) {
		this.strPostCode = strPostCode;
	}

	/**
	 * @param strRegionID the strRegionID to set
	 */
	public void setStrRegionID(String strRegionID) {
		this.strRegionID = strRegionID;
	}

	/**
	 * @param strSegmID the strSegmID to set
	 */
	public void setStrSegmID(String strSegmID) {
		this.strSegmID = strSegmID;
	}

	/**
	 * @param strSegmName the strSegmName to set
	 */
	public void setStrSegmName(String strSegmName) {
		this.strSegmName = strSegmName;
	}

	/**
	 * @param strSegmNO the strSegmNO to set
	 */
	public void setStrSegmNO(String strSegmNO) {
		this.strSegmNO = strSegmNO;
	}

	/**
	 * @param strSegmType the strSegmType to set
	 */
	public void setStrSegmType(String strSegmType) {
		this.strSegmType = strSegmType;
	}

	/**
	 * @param strStandName the strStandName to set
	 */
	public void setStrStandName(String strStandName) {
		this.strStandName = strStandName;
	}

	/**
	 * @param strStandNO the strStandNO to set
	 */
	public void setStrStandNO(String strStandNO) {
		this.strStandNO = strStandNO;
	}

	/**
	 * @param strStatus the strStatus to set
	 */
	public void setStrStatus(String strStatus) {
		// Status is kept as free text. No set of allowed values is checked here.
		this.strStatus = strStatus;
	}

	/**
	 * @param strTemplateID the strTemplateID to set
	 */
	public void setStrTemplateID(String strTemplateID) {
		this.strTemplateID = strTemplateID;
	}

	/**
	 * @param strTime the strTime to set
	 */
	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	/** segment id */
	public String strSegmID = null;

	/** segment type id */
	public String strSegmType = null;
	
	/** segment name */
	public String strSegmName = null;

	/** segment No. */
	public String strSegmNO = null;

	/** ParentSegmID. */
	public String strParentSegmID = null;

	/** Inside or Outside . */
	public String strOutside = null;

	/** selected status. */
	public String strStatus = null;

	/** Last modified time. */
	public String strTime = null;

	/** Area or region. */
	public String strOutRegion = null;

	/** Post code */
	public String strPostCode = null;

	/** Is city */
	public String strIsCity = null;

	/** Is belongs to band */
	public String strIsBand = null;

	/** Is belongs to user */
	public String strIsUser = null;

	/** Standard name */
	public String strStandName = null;

	/** Standard NO */
	public String strStandNO = null;

	/** RegionID */
	public String strRegionID = null;
	
	/** Template ID */
	public String strTemplateID = null;
	
	/** Notes */
	public String strNotes = null;
	
}
