/*
 * Mutable holder for one entry of a resource link. It holds the link ID and type, seq and layer
 * values, the resource's type and ID, its parent's type and ID, a ReturnInfoVO and a conjunction
 * flag. It has only plain getters and setters, and every field is null until set except
 * isConjunction, which starts as "0".
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryAsnResLink {

    private String linkID;
    private String linkTypeID;
    /**
     * seq and layer are Strings, so sorting on them compares text: "10" comes before "9" unless
     * the values are parsed to numbers first.
     */
    private String seq;
    private String layer;
    private String resTypeID;
    private String resID;
    private String parentResTypeID;
    private String parentResID;
    private ReturnInfoVO rtnVO;
    /**
     * Kept as a String, whereas VOportMessages keeps isConjunction as an int, so moving the value
     * between the two needs a conversion.
     */
    private String isConjunction ="0";
    
	public void setLinkID(String linkID){
		this.linkID = linkID;
	}
	public String getLinkID(){
		return linkID;
	}
	public void setSeq(String seq){
		this.seq = seq;
	}
	public String getSeq(){
		return seq;
	}
	public void setLayer(String layer){
		this.layer = layer;
	}
	public String getLayer(){
		return layer;
	}
	public void setResTypeID(String resTypeID){
		this.resTypeID = resTypeID;
	}
	public String getResTypeID(){
		return resTypeID;
	}
	public void setResID(String resID){
		this.resID = resID;
	}
	public String getResID(){
		return resID;
	}
	public void setParentResTypeID(String parentResTypeID){
		this.parentResTypeID = parentResTypeID;
	}
	public String getParentResTypeID(){
		return parentResTypeID;
	}
	public void setParentResID(String parentResID){
		this.parentResID = parentResID;
	}
	public String getParentResID(){
		return parentResID;
	}
	public void setLinkTypeID(String linkTypeID){
		this.linkTypeID = linkTypeID;
	}
	public String getLinkTypeID(){
		return linkTypeID;
	}

	/** 
	 * @Description: 设置
	 * @Title: setRtnVO 
	 * @param rtnVO
	 * @return void
	*/  
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO =rtnVO;
	}
	/** 
	 * @Description: 获得
	 * @Title: getRtnVO 
	 * @return ReturnInfoVO rtnVO
	*/  
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	/**
	 * @return the isConjunction
	 */
	public String getIsConjunction() {
		return isConjunction;
	}
	/**
	 * @param isConjunction the isConjunction to set
	 */
	public void setIsConjunction(String isConjunction) {
		// No check is made here, so passing null makes getIsConjunction return null instead of the
		// default "0".
		this.isConjunction = isConjunction;
	}
}
