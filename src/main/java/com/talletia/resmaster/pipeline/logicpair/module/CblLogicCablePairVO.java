/*
 * Holds one cable logical pair: pair and cable ids and numbers, maintenance and operational state
 * ids, A and Z terminals and equipment, pair type with its description, an index and route
 * entries. Callers fill it through setters after the constructor presets the state ids and the
 * resource type. setPairType keeps the type description in step with the type code. toElement
 * writes every field as an attribute of a DOM pair element, with route elements as children, while
 * toString gives a short text form.
 */
package com.talletia.resmaster.pipeline.logicpair.module;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CblLogicCablePairVO {
    private String pairId;

    private int pairNo;

    private String cableId;

    private String cableNo;

    private int mntStateId;

    private int oprStateId;

    private String aTermId;

    private String aTermNo;

    private String zTermId;

    private String zTermNo;

	/**
	 * Set only through setPairType, which also fills pairTypeDesc for the four cable pair codes in
	 * BuizConst.
	 */
	private int pairType;
	
	/**
	 * 线对类型描述。
	 */
	private String pairTypeDesc;	

	/**
	 * 路由信息。
	 */
	private CblLogicPairRouteVO[] routeVOs;
	
	/**
	 * Presets the state ids to 160004 and 170001 and the resource type to
	 * BuizConst.RES_CBLLOGICPAIR (836). The int fields not set here start at 0, and all strings
	 * and routeVOs start null.
	 */
	public CblLogicCablePairVO(){
		this.mntStateId = 160004;
		this.oprStateId = 170001;
		this.resTypeId = BuizConst.RES_CBLLOGICPAIR;
	}
	
	/**
	 * 逻辑资源类型标识。
	 */
	private int resTypeId;
	
	/**
	 * A端设备位置。
	 */
	private int aTermPosition;
	
	/**
	 * A端设备ID。
	 */
	private String aEQPId;
	
	/**
	 * A端设备NO。
	 */
	private String aEQPNO;
	
	/**
	 * A端设备类型。
	 */
	private int aEQPType;
	
	/**
	 * A端设备类型描述。
	 */
	private String aEQPTypeDesc;
	
	/**
	 * 线对名称。
	 */
	private String pairName;
	
    /**
	 * Z端设备ID。
	 */
	private String zEQPId;
	
	/**
	 * Z端设备NO。
	 */
	private String zEQPNO;
	
	/**
	 * Z端设备类型。
	 */
	private int zEQPType;
	
	/**
	 * Z端设备类型描述。
	 */
	private String zEQPTypeDesc;
	
	/**
	 * Written out as PAIR_INDEX; it reads 0 until setPairIndex is called.
	 */
	private int pairIndex;
    
	public String getATermId() {
        return this.aTermId;
    }

    public void setATermId(String termId) {
        this.aTermId = termId;
    }

    public String getCableId() {
        return this.cableId;
    }

    public void setCableId(String cableId) {
        this.cableId = cableId;
    }

    public int getMntStateId() {
        return this.mntStateId;
    }

    public void setMntStateId(int mntStateId) {
        this.mntStateId = mntStateId;
    }

    public int getOprStateId() {
        return this.oprStateId;
    }

    public void setOprStateId(int oprStateId) {
        this.oprStateId = oprStateId;
    }

    public String getPairId() {
        return this.pairId;
    }

    public void setPairId(String pairId) {
        this.pairId = pairId;
    }

    public int getPairNo() {
        return this.pairNo;
    }

    public void setPairNo(int pairNo) {
        this.pairNo = pairNo;
    }

    public String getZTermId() {
        return this.zTermId;
    }

    public void setZTermId(String termId) {
        this.zTermId = termId;
    }

	public CblLogicPairRouteVO[] getRouteVOs() {
		return routeVOs;
	}

	public void setRouteVOs(CblLogicPairRouteVO[] routeVOs) {
		this.routeVOs = routeVOs;
	}

	public int getResTypeId() {
		return resTypeId;
	}

	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getATermNo() {
		return aTermNo;
	}

	public void setATermNo(String termNo) {
		aTermNo = termNo;
	}

	public String getZTermNo() {
		return zTermNo;
	}

	public void setZTermNo(String termNo) {
		zTermNo = termNo;
	}

	public String getCableNo() {
		return cableNo;
	}

	public void setCableNo(String cableNo) {
		this.cableNo = cableNo;
	}

    public int getPairType() {
        return this.pairType;
    }

    /**
     * Looks up the code before storing it: for example, 8360002 (TYPE_CBLSUB) sets the description
     * to DESC_CBLSUB. A code outside the four cable types matches no case and leaves pairTypeDesc
     * unchanged, so a description from an earlier call or from setPairTypeDesc stays in place.
     */
    public void setPairType(int pairType) {
    	
    	switch(pairType){
    	case BuizConst.TYPE_CBLMAIN:
        	this.setPairTypeDesc(BuizConst.DESC_CBLMAIN);
        	break;
    	case BuizConst.TYPE_CBLSUB:
        	this.setPairTypeDesc(BuizConst.DESC_CBLSUB);
        	break;
    	case BuizConst.TYPE_CBLTRUNKS:
        	this.setPairTypeDesc(BuizConst.DESC_CBLTRUNKS);
        	break;
    	case BuizConst.TYPE_CBLCONN:
        	this.setPairTypeDesc(BuizConst.DESC_CBLCONN);
        	break;
    	}
    	this.pairType = pairType;
    }

	public String getPairTypeDesc() {
		return pairTypeDesc;
	}

	public int getAEQPType() {
		return aEQPType;
	}

	public String getAEQPId() {
		return aEQPId;
	}

	public int getATermPosition() {
		return aTermPosition;
	}

	public String getPairName() {
		return pairName;
	}

	public String getAEQPTypeDesc() {
		return aEQPTypeDesc;
	}

	public String getAEQPNO() {
		return aEQPNO;
	}

	/**
	 * A later setPairType call with one of the four known codes overwrites whatever is set here.
	 */
	public void setPairTypeDesc(String pairTypeDesc) {
		this.pairTypeDesc = pairTypeDesc;
	}

	public void setAEQPType(int eqptType) {
		aEQPType = eqptType;
	}

	public void setAEQPId(String eqpId) {
		aEQPId = eqpId;
	}

	public void setATermPosition(int termPosition) {
		aTermPosition = termPosition;
	}

	public void setPairName(String pairName) {
		this.pairName = pairName;
	}

	public void setAEQPTypeDesc(String eqptTypeDesc) {
		aEQPTypeDesc = eqptTypeDesc;
	}

	public void setAEQPNO(String eqpNO) {
		aEQPNO = eqpNO;
	}

	public int getPairIndex() {
		return pairIndex;
	}

	public void setPairIndex(int pairIndex) {
		this.pairIndex = pairIndex;
	}

	public String getZEQPId() {
		return zEQPId;
	}

	public void setZEQPId(String eqpId) {
		zEQPId = eqpId;
	}

	public String getZEQPNO() {
		return zEQPNO;
	}

	public void setZEQPNO(String eqpNO) {
		zEQPNO = eqpNO;
	}

	public int getZEQPType() {
		return zEQPType;
	}

	public void setZEQPType(int eqptType) {
		zEQPType = eqptType;
	}

	public String getZEQPTypeDesc() {
		return zEQPTypeDesc;
	}

	public void setZEQPTypeDesc(String eqptTypeDesc) {
		zEQPTypeDesc = eqptTypeDesc;
	}
	
    /**
     * Lists only the ids, the pair number and the state ids; term numbers, equipment, type and
     * routes are left out.
     */
    public String toString(){
    	StringBuffer	sbTmp;
    	
    	sbTmp = new StringBuffer();
    	sbTmp.append("pairId:").append(pairId)
    	     .append(", pairNo:").append(pairNo)
    	     .append(", cableId:").append(cableId)
    	     .append(", mntStateId:").append(mntStateId)
    	     .append(", oprStateId:").append(oprStateId)
    	     .append(", aTermId:").append(aTermId)
    	     .append(", zTermId").append(zTermId);
    	return sbTmp.toString();
    }    
	
	/**
	 * The element is created by the given document, so it belongs to that document, and the route
	 * children are built from the same one. Each string field maps to one attribute, with null
	 * written as an empty string, and each int is written in decimal, so every attribute is always
	 * present.
	 */
	public Element toElement(Document doc){
		Element	element;
		
		element = doc.createElement("pair");
		// For example, a null pairId becomes PAIR_ID="" while pairNo 5 becomes PAIR_NO="5".
		if(pairId != null){
			element.setAttribute("PAIR_ID", pairId);
		}else{
			element.setAttribute("PAIR_ID", "");
		}
		element.setAttribute("PAIR_NO", Integer.toString(pairNo));
		if(cableId != null){
			element.setAttribute("CABLE_ID", cableId);
		}else{
			element.setAttribute("CABLE_ID", "");
		}
		element.setAttribute("MNT_STATE_ID", Integer.toString(mntStateId));
		element.setAttribute("OPR_STATE_ID", Integer.toString(oprStateId));
		if(aTermId != null){
			element.setAttribute("A_TERM", aTermId);
		}else{
			element.setAttribute("A_TERM", "");
		}
		if(zTermId != null){
			element.setAttribute("Z_TERM", zTermId);
		}else{
			element.setAttribute("Z_TERM", "");
		}		
		if(aTermNo != null){
			element.setAttribute("A_TERM_NO", aTermNo);
		}else{
			element.setAttribute("A_TERM_NO", "");
		}	
		if(zTermNo != null){
			element.setAttribute("Z_TERM_NO", zTermNo);
		}else{
			element.setAttribute("Z_TERM_NO", "");
		}
		if(cableNo != null){
			element.setAttribute("CABLE_NO", cableNo);
		}else{
			element.setAttribute("CABLE_NO", "");
		}
		element.setAttribute("PAIR_TYPE", Integer.toString(pairType));
		if(pairTypeDesc != null){
			element.setAttribute("PAIR_TYPE_DESC", pairTypeDesc);
		}else{
			element.setAttribute("PAIR_TYPE_DESC", "");
		}
		if(aEQPId != null){
			element.setAttribute("A_EQP", aEQPId);
		}else{
			element.setAttribute("A_EQP", "");
		}
		if(aEQPNO != null){
			element.setAttribute("A_EQP_NO", aEQPNO);
		}else{
			element.setAttribute("A_EQP_NO", "");
		}
		element.setAttribute("A_EQP_TYPE", Integer.toString(aEQPType));
		if(aEQPTypeDesc != null){
			element.setAttribute("A_EQP_TYPE_DESC", aEQPTypeDesc);
		}else{
			element.setAttribute("A_EQP_TYPE_DESC", "");
		}
		if(pairName != null){
			element.setAttribute("PAIR_NAME", pairName);
		}else{
			element.setAttribute("PAIR_NAME", "");
		}
		// Only the A-side position is written, since the class has no Z-side position field.
		element.setAttribute("TERM_POSITION", Integer.toString(aTermPosition));
		if(zEQPId != null){
			element.setAttribute("Z_EQP", zEQPId);
		}else{
			element.setAttribute("Z_EQP", "");
		}
		if(zEQPNO != null){
			element.setAttribute("Z_EQP_NO", zEQPNO);
		}else{
			element.setAttribute("Z_EQP_NO", "");
		}
		element.setAttribute("Z_EQP_TYPE", Integer.toString(zEQPType));
		if(zEQPTypeDesc != null){
			element.setAttribute("Z_EQP_TYPE_DESC", zEQPTypeDesc);
		}else{
			element.setAttribute("Z_EQP_TYPE_DESC", "");
		}
		
		element.setAttribute("PAIR_INDEX", Integer.toString(pairIndex));
		
		// A null route array adds no children; otherwise one child per route is appended in array
		// order, each built by that route's own toElement.
		if(routeVOs != null){
			for(int ii = 0; ii < routeVOs.length; ii++){
				element.appendChild(routeVOs[ii].toElement(doc));
			}
		}
		// Unlike the other attribute names, this one is in camel case; its value is 836 unless
		// setResTypeId has changed it.
		element.setAttribute("resTypeId", Integer.toString(resTypeId));
		
		
		return element;
	}
}
