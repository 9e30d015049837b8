package com.talletia.resmaster.pipeline.business.space.module;

/**
 * This VO provide infor for the Segment
 */
public class SegmVO {
	/** segment id */
	public String strSegmID = "";

	/** segment name. */
	public String strSegmName = "";

	/** segment no. */
	public String strSegmNO = "";

	/** segment type. */
	public String strSegmType = "";

	/** parent segment id. */
	public String strParentSegmID = "";

	/** outside. */
	public String strOutside = "";
	
	/** Selected State. */
	public String strStatus;

	/** Out Region. */
	public String strOutRegion;
	

	/** Post code */
	public String strPostCode = "";
	
	/** Is city*/
	public String strIsCity = "";
	
	/** Is band*/
	public String strIsBand = "";
	
	/** Is user*/
	public String strIsUser = "";
	
	/** Region*/
	public String strRegionID = "";
	
	/** Standard name */
	public String strStandName = "";
	
	/** Segm Notes */
	public String strNotes = "";
	
	/**
	 * The three path arrays have no default and stay null until their setters run. toString walks
	 * all three, so it throws NullPointerException on an object built without them.
	 */
	public String[] pathType;
	
	public String[] pathId;
	
	public String[] pathName;
	
	/**
	 * Tab-separated dump of ID, name, type and the three paths. Elements within one path are
	 * joined with no separator. For example, ID "12", name "North", type "3", pathType {"a","b"},
	 * pathId {"7","9"} and pathName {"x"} give "12\tNorth\t3\tab\t79\tx".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(this.strSegmID).append("\t")
		.append(this.strSegmName).append("\t")
		.append(this.strSegmType).append("\t");
		for(int i = 0;i < this.pathType.length;i++){
			sb.append(this.pathType[i]);
		}
		sb.append("\t");
		for(int i = 0;i < this.pathId.length;i++){
			sb.append(this.pathId[i]);
		}
		sb.append("\t");
		for(int i = 0;i < this.pathName.length;i++){
			sb.append(this.pathName[i]);
		}
		return sb.toString();
	}
	
	public String getStrStandName() {
		return strStandName;
	}
	public String getStrSegmType() {
		return strSegmType;
	}
	public String getStrSegmNO() {
		return strSegmNO;
	}
	public String getStrSegmName() {
		return strSegmName;
	}
	public String getStrSegmID() {
		return strSegmID;
	}
	public String getStrRegionID() {
		return strRegionID;
	}
	public String getStrPostCode() {
		return strPostCode;
	}
	public String getStrParentSegmID() {
		return strParentSegmID;
	}
	public String getStrOutside() {
		return strOutside;
	}
	public String getStrOutRegion() {
		return strOutRegion;
	}
	public String getStrNotes() {
		return strNotes;
	}
	public String getStrIsUser() {
		return strIsUser;
	}
	public String getStrIsCity() {
		return strIsCity;
	}
	public String getStrIsBand() {
		return strIsBand;
	}
	/**
	 * The path getters return the stored array itself, not a copy. A caller that edits the
	 * returned array changes this object too.
	 */
	public String[] getPathType(){
		return this.pathType;
	}
	public String[] getPathName(){
		return this.pathName;
	}
	public String[] getPathId(){
		return this.pathId;
	}
	
	/** Standard NO */
	private String strStandNO;
	
	/**
	 * strStandNO is the only private field here and starts as null. It can only be reached through
	 * this getter and its setter.
	 */
	public String getStrStandNO() {
		return strStandNO;
	}
	
	
	/**
	 * strStatus and strOutRegion start as null, unlike most fields here, which start as "". This
	 * getter and getStrOutRegion may return null where the others return an empty string.
	 */
	public String getStrStatus() {
		return strStatus;
	}

	/**
	 * @param strStandName the strStandName to set
	 */
	public void setStrStandName(String strStandName) {
		this.strStandName = strStandName;
	}
	/**
	 * @param pathId the pathId to set
	 */
	public void setPathId(String[] pathId) {
		// The array is stored by reference, so later changes to the caller's array show up here
		// and in toString.
		this.pathId = pathId;
	}
	/**
	 * @param pathName the pathName to set
	 */
	public void setPathName(String[] pathName) {
		this.pathName = pathName;
	}
	/**
	 * @param pathType the pathType to set
	 */
	public void setPathType(String[] pathType) {
		this.pathType = pathType;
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
	 * @param strStandNO the strStandNO to set
	 */
	public void setStrStandNO(String strStandNO) {
		this.strStandNO = strStandNO;
	}
	/**
	 * @param strStatus the strStatus to set
	 */
	public void setStrStatus(String strStatus) {
		this.strStatus = strStatus;
	}
	/**
	 * @param strNotes the strNotes to set
	 */
	public void setStrNotes(String strNotes) {
		this.strNotes = strNotes;
	}
}
