package com.talletia.resmaster.pipeline.logicpair.module;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 光缆逻辑纤芯VO of the table
 * 逻辑纤芯
 * 
 */
public class OptLogicOptPairVO {
	/**
	 * default constructor;
	 */
	public OptLogicOptPairVO() {
		// 初始化默认值
		mntStateId = 160004;
		// A freshly constructed pair starts with these maintenance and operating state codes.
		// toElement writes them unless a setter replaces them.
		oprStateId = 170001;
	}

	private String pairId; // 逻辑纤芯ＩＤ
	private int pairNo; // 逻辑纤芯编号
	private String opticId; // 光缆ＩＤ
	private int mntStateId; // 维护状态
	private int oprStateId; // 运营状态
	private String oprStateDesc;// 运营状态描述
	private String aTermId; // 端点A的逻辑端子ＩＤ
	private String aTermNo; // 端点A的逻辑端子编号
	private String zTermId; // 端点Z的逻辑端子ＩＤ
	private String zTermNo; // 端点Z的逻辑端子编号
	private String opticNo; // 对应的光缆编号
	private int pairType; // 逻辑纤芯类型
	private String pairTypeDesc; // 逻辑纤芯描述
	/**
	 * Written as the "resTypeId" attribute, which uses this exact camel-case name unlike the
	 * upper-case names of the other attributes.
	 */
	private int resTypeId = 731; // 资源总类ID，默认是主干逻辑纤芯
	private OptLogicPairRouteVO[] routeVOs; // 纤程
	private String pairNoDesc;

	private String aEQPId; // A端设备id
	private String aEQPNO; // A端设备编码
	private int aEQPType; // A端设备类型
	private String aEQPTypeDesc; // A端设备类型 描述
	  
	private String zEQPId; // Z端设备id
	private String zEQPNO; // Z端设备编码
	private int zEQPType; // Z端设备类型
	private String zEQPTypeDesc; // Z端设备类型 描述
  
	/**
	 * Defaults to 0. It is not written by toElement or toString.
	 */
	private int isNew; // 是否新增 0 为否 1 为新增
	private String optRoadID;// 光交换路由id
	private String optRoadNO;// 光交换路由编号
	private String optRoadName;// 光交换路由名称
	/**
	 * Defaults to "0". toElement writes "" for it only if it has been explicitly set to null.
	 */
	private String delete_state = "0";
	/**
	 * returns the OptLogicOptPairVO's pairNoDesc
	 * 
	 * @return the OptLogicOptPairVO's pairNoDesc
	 */
	public String getPairNoDesc() {
		return pairNoDesc;
	}

	/**
	 * sets the OptLogicOptPairVO's pairNoDesc
	 * 
	 * @param pairNoDesc
	 *            the OptLogicOptPairVO's pairNoDesc
	 */
	public void setPairNoDesc(String pairNoDesc) {
		this.pairNoDesc = pairNoDesc;
	}

	/**
	 * returns the OptLogicOptPairVO's aTermId
	 * 
	 * @return the OptLogicOptPairVO's aTermId
	 */
	public String getATermId() {
		return aTermId;
	}

	/**
	 * sets the OptLogicOptPairVO's aTermId
	 * 
	 * @param aTermId
	 *            the OptLogicOptPairVO's aTermId
	 */
	public void setATermId(String aTermId) {
		this.aTermId = aTermId;
	}

	/**
	 * returns the OptLogicOptPairVO's opticId
	 * 
	 * @return the OptLogicOptPairVO's opticId
	 */
	public String getOpticId() {
		return opticId;
	}

	/**
	 * sets the OptLogicOptPairVO's opticId
	 * 
	 * @param opticId
	 *            the OptLogicOptPairVO's opticId
	 */
	public void setOpticId(String opticId) {
		this.opticId = opticId;
	}

	/**
	 * returns the OptLogicOptPairVO's mntStateId
	 * 
	 * @return the OptLogicOptPairVO's mntStateId
	 */
	public int getMntStateId() {
		return mntStateId;
	}

	/**
	 * sets the OptLogicOptPairVO's mntStateId
	 * 
	 * @param mntStateId
	 *            the OptLogicOptPairVO's mntStateId
	 */
	public void setMntStateId(int mntStateId) {
		this.mntStateId = mntStateId;
	}

	/**
	 * returns the OptLogicOptPairVO's oprStateId
	 * 
	 * @return the OptLogicOptPairVO's oprStateId
	 */
	public int getOprStateId() {
		return oprStateId;
	}

	/**
	 * sets the OptLogicOptPairVO's oprStateId
	 * 
	 * @param oprStateId
	 *            the OptLogicOptPairVO's oprStateId
	 */
	public void setOprStateId(int oprStateId) {
		this.oprStateId = oprStateId;
	}

	/**
	 * returns the OptLogicOptPairVO's pairId
	 * 
	 * @return the OptLogicOptPairVO's pairId
	 */
	public String getPairId() {
		return pairId;
	}

	/**
	 * sets the OptLogicOptPairVO's pairId
	 * 
	 * @param pairId
	 *            the OptLogicOptPairVO's pairId
	 */
	public void setPairId(String pairId) {
		this.pairId = pairId;
	}

	/**
	 * returns the OptLogicOptPairVO's pairNo
	 * 
	 * @return the OptLogicOptPairVO's pairNo
	 */
	public int getPairNo() {
		return pairNo;
	}

	/**
	 * sets the OptLogicOptPairVO's pairNo
	 * 
	 * @param pairNo
	 *            the OptLogicOptPairVO's pairNo
	 */
	public void setPairNo(int pairNo) {
		this.pairNo = pairNo;
	}

	/**
	 * returns the OptLogicOptPairVO's resTypeId
	 * 
	 * @return the OptLogicOptPairVO's resTypeId
	 */
	public int getResTypeId() {
		return resTypeId;
	}

	/**
	 * sets the OptLogicOptPairVO's resTypeId
	 * 
	 * @param resTypeId
	 *            the OptLogicOptPairVO's resTypeId
	 */
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}

	/**
	 * returns the OptLogicOptPairVO's routeVOs
	 * 
	 * @return the OptLogicOptPairVO's routeVOs
	 */
	public OptLogicPairRouteVO[] getRouteVOs() {
		return routeVOs;
	}

	/**
	 * sets the OptLogicOptPairVO's routeVOs
	 * 
	 * @param routeVOs
	 *            the OptLogicOptPairVO's routeVOs
	 */
	public void setRouteVOs(OptLogicPairRouteVO[] routeVOs) {
		this.routeVOs = routeVOs;
	}

	/**
	 * returns the OptLogicOptPairVO's zTermId
	 * 
	 * @return the OptLogicOptPairVO's zTermId
	 */
	public String getZTermId() {
		return zTermId;
	}

	/**
	 * sets the OptLogicOptPairVO's zTermId
	 * 
	 * @param zTermId
	 *            the OptLogicOptPairVO's zTermId
	 */
	public void setZTermId(String zTermId) {
		this.zTermId = zTermId;
	}

	// - 扩展 -------------------------------

	/**
	 * @return the aTermNo
	 */
	public String getATermNo() {
		return aTermNo;
	}

	/**
	 * @param termNo
	 *            the aTermNo to set
	 */
	public void setATermNo(String termNo) {
		aTermNo = termNo;
	}

	/**
	 * @return the zTermNo
	 */
	public String getZTermNo() {
		return zTermNo;
	}

	/**
	 * @param termNo
	 *            the zTermNo to set
	 */
	public void setZTermNo(String termNo) {
		zTermNo = termNo;
	}

	/**
	 * @return the opticNo
	 */
	public String getOpticNo() {
		return opticNo;
	}

	/**
	 * @param opticNo
	 *            the opticNo to set
	 */
	public void setOpticNo(String opticNo) {
		this.opticNo = opticNo;
	}

	/**
	 * @return the pairType
	 */
	public int getPairType() {
		return pairType;
	}

	/**
	 * @param pairType
	 *            the pairType to set
	 */
	public void setPairType(int pairType) {
	    // Fills pairTypeDesc only for the four codes below. Any other code leaves pairTypeDesc
	    // unchanged, so a description from an earlier call stays in place. Calling setPairTypeDesc
	    // after this overrides the text chosen here.
	    switch(pairType){
	    	case 7310001:
	    		this.setPairTypeDesc("主干逻辑纤芯");
	    		break;
	    	case 7310002:
	    		this.setPairTypeDesc("配线逻辑纤芯");
	    		break;
	    	case 7310003:
	    		this.setPairTypeDesc("中继逻辑纤芯");
	    		break;
	    	case 7310004:
	    		this.setPairTypeDesc("联络逻辑纤芯");
	    		break;
	    }
		
		// The code is stored even when it is not one of the four known values.
		this.pairType = pairType;
	}

	public String getPairTypeDesc() {
		return pairTypeDesc;
	}

	public String getZEQPTypeDesc() {
	    return zEQPTypeDesc;
	}

	public int getZEQPType() {
	    return zEQPType;
	}

	public String getZEQPNO() {
	    return zEQPNO;
	}

	public String getZEQPId() {
	    return zEQPId;
	}

	public String getAEQPTypeDesc() {
	    return aEQPTypeDesc;
	}

	public int getAEQPType() {
	    return aEQPType;
	}

	public String getAEQPNO() {
	    return aEQPNO;
	}

	public String getAEQPId() {
	    return aEQPId;
	}

	public int getIsNew() {
	    return isNew;
	  }

	public String getOptRoadName() {
	    return optRoadName;
	}

	public String getOptRoadNO() {
	    return optRoadNO;
	}

	public String getOptRoadID() {
	    return optRoadID;
	}

	public String getOprStateDesc() {
		return oprStateDesc;
	}

	public void setPairTypeDesc(String pairTypeDesc) {
		this.pairTypeDesc = pairTypeDesc;
	}

	public void setZEQPTypeDesc(String zEQPTypeDesc) {
	    this.zEQPTypeDesc = zEQPTypeDesc;
	}

	public void setZEQPType(int zEQPType) {
	    this.zEQPType = zEQPType;
	}

	public void setZEQPNO(String zEQPNO) {
	    this.zEQPNO = zEQPNO;
	}

	public void setZEQPId(String zEQPId) {
	    this.zEQPId = zEQPId;
	}

	public void setAEQPTypeDesc(String aEQPTypeDesc) {
	    this.aEQPTypeDesc = aEQPTypeDesc;
	}

	public void setAEQPType(int aEQPType) {
	    this.aEQPType = aEQPType;
	}

	public void setAEQPNO(String aEQPNO) {
	    this.aEQPNO = aEQPNO;
	}

	public void setAEQPId(String aEQPId) {
	    this.aEQPId = aEQPId;
	}

	public void setIsNew(int isNew) {
	    this.isNew = isNew;
	  }

	public void setOptRoadName(String optRoadName) {
	    this.optRoadName = optRoadName;
	}

	public void setOptRoadNO(String optRoadNO) {
	    this.optRoadNO = optRoadNO;
	}

	public void setOptRoadID(String optRoadID) {
	    this.optRoadID = optRoadID;
	}

	public void setOprStateDesc(String oprStateDesc) {
		this.oprStateDesc = oprStateDesc;
	}

	/**
	 * Gives a short form with only the identity, state and terminal IDs. Equipment, route and
	 * description fields are left out.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("pairId:").append(pairId).append(", pairNo:").append(
				pairNo).append(", cableId:").append(opticId).append(
				", mntStateId:").append(mntStateId).append(", oprStateId:")
				.append(oprStateId).append(", aTermId:").append(aTermId)
				.append(", zTermId").append(zTermId);

		return buff.toString();
	}

	/**
	 * Builds a "pair" element with one attribute per field, writing null strings as "". Attribute
	 * names do not always match field names: aTermId is written as A_TERM and aEQPId as A_EQP. The
	 * A/Z device numbers, the device type descriptions and isNew are never written.
	 */
	public Element toElement(Document doc) {
		Element e = doc.createElement("pair");

		if (pairId != null)
			e.setAttribute("PAIR_ID", pairId);
		else
			e.setAttribute("PAIR_ID", "");

		// Int fields are always written, so an unset PAIR_NO, PAIR_TYPE or EQP type appears as
		// "0".
		e.setAttribute("PAIR_NO", Integer.toString(pairNo));

		if (opticId != null)
			e.setAttribute("OPTIC_ID", opticId);
		else
			e.setAttribute("OPTIC_ID", "");

		e.setAttribute("MNT_STATE_ID", Integer.toString(mntStateId));
		e.setAttribute("OPR_STATE_ID", Integer.toString(oprStateId));

		if (aTermId != null)
			e.setAttribute("A_TERM", aTermId);
		else
			e.setAttribute("A_TERM", "");

		if (aTermNo != null)
			e.setAttribute("A_TERM_NO", aTermNo);
		else
			e.setAttribute("A_TERM_NO", "");

		if (zTermId != null)
			e.setAttribute("Z_TERM", zTermId);
		else
			e.setAttribute("Z_TERM", "");

		if (zTermNo != null)
			e.setAttribute("Z_TERM_NO", zTermNo);
		else
			e.setAttribute("Z_TERM_NO", "");

		if (opticNo != null)
			e.setAttribute("OPTIC_NO", opticNo);
		else
			e.setAttribute("OPTIC_NO", "");

		// PAIR_TYPE_DESC below holds whatever setPairType or setPairTypeDesc left, or "" if
		// neither was called.
		e.setAttribute("PAIR_TYPE", Integer.toString(pairType));

		if (pairTypeDesc != null)
			e.setAttribute("PAIR_TYPE_DESC", pairTypeDesc);
		else
			e.setAttribute("PAIR_TYPE_DESC", "");
		
		e.setAttribute("resTypeId", Integer.toString(this.resTypeId));
		
		if (aEQPId != null)
		  e.setAttribute("A_EQP", aEQPId);
		else
		  e.setAttribute("A_EQP", "");
		
		if (zEQPId != null)
		  e.setAttribute("Z_EQP", zEQPId);
		else
		  e.setAttribute("Z_EQP", "");
		
		e.setAttribute("A_EQP_TYPE", Integer.toString(aEQPType));
		
		e.setAttribute("Z_EQP_TYPE", Integer.toString(zEQPType));

		if (pairNoDesc != null)
			e.setAttribute("PAIR_NO_DESC", pairNoDesc);
		else
			e.setAttribute("PAIR_NO_DESC", "");

		if (oprStateDesc != null)
			e.setAttribute("OPR_STATE_DESC", oprStateDesc);
		else
			e.setAttribute("OPR_STATE_DESC", "");

		if (optRoadID != null)
            e.setAttribute("OPT_ROAD_ID", optRoadID);
        else
            e.setAttribute("OPT_ROAD_ID", "");

        if (optRoadNO != null)
            e.setAttribute("OPT_ROAD_NO", optRoadNO);
        else
            e.setAttribute("OPT_ROAD_NO", "");
        
        if (optRoadName != null)
            e.setAttribute("OPT_ROAD_NAME", optRoadName);
        else
            e.setAttribute("OPT_ROAD_NAME", "");
		e.setAttribute("DELETE_STATE", delete_state==null?"":delete_state);

		// With a null array the pair has no route children. Otherwise one child is appended per
		// element in array order, without sorting by sequence. Every element must be non-null, or
		// this loop throws NullPointerException.
		if (routeVOs != null) {
			for (int i = 0; i < routeVOs.length; i++) {
				e.appendChild(routeVOs[i].toElement(doc));
			}
		}
		return e;
	}

	public String getDelete_state() {
		return delete_state;
	}

	public void setDelete_state(String delete_state) {
		this.delete_state = delete_state;
	}

}
