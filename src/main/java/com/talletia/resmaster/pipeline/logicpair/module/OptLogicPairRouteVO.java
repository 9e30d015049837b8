package com.talletia.resmaster.pipeline.logicpair.module;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 光缆逻辑纤芯纤程 VO
 * of the table 纤程VO
 * 
 */
public class OptLogicPairRouteVO {
	

	private  String  pairId ; 						// 逻辑纤芯ＩＤ
	/**
	 * Position of this node along the pair's route. It defaults to 0 and is written as the
	 * SEQUENCE attribute.
	 */
	private int sequence; 						// 纤程序号
	private int nodeTypeId; 						// 分歧设备布放方式（分歧箱、电杆等的TYPE_ID）
	private String nodeTypeDesc;
	private String nodeId; 						// 分歧设备布放方式（分歧箱、电杆的ID）
	private String nodeNo;
	private int rootTypeId; // 上级的逻辑纤芯，可以是光缆或逻辑纤芯的type_id
	private String rootTypeDesc;
	private String rootId; 							// 上级的逻辑纤芯，可以是光缆或逻辑纤芯的ID
	private String rootNo;
	/**
	 * default constructor;
	 */
	public OptLogicPairRouteVO() {
		
	}
	
	/**
	 * returns the OptLogicPairRouteVO's nodeId
	 * 
	 * @return the OptLogicPairRouteVO's nodeId
	 */
	public  String  getNodeId() {
		return nodeId;
	}
	/**
	 * sets the OptLogicPairRouteVO's nodeId
	 * 
	 * @param nodeId 
	 *      the OptLogicPairRouteVO's nodeId
	 */
	public  void  setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	
	/**
	 * returns the OptLogicPairRouteVO's nodeTypeId
	 * 
	 * @return the OptLogicPairRouteVO's nodeTypeId
	 */
	public  int  getNodeTypeId() {
		return nodeTypeId;
	}
	/**
	 * sets the OptLogicPairRouteVO's nodeTypeId
	 * 
	 * @param nodeTypeId 
	 *      the OptLogicPairRouteVO's nodeTypeId
	 */
	public  void  setNodeTypeId(int nodeTypeId) {
		this.nodeTypeId = nodeTypeId;
	}
	
		
	/**
	 * returns the OptLogicPairRouteVO's pairId
	 * 
	 * @return the OptLogicPairRouteVO's pairId
	 */
	public  String  getPairId() {
		return pairId;
	}
	/**
	 * sets the OptLogicPairRouteVO's pairId
	 * 
	 * @param pairId 
	 *      the OptLogicPairRouteVO's pairId
	 */
	public  void  setPairId(String pairId) {
		this.pairId = pairId;
	}
	
	/**
	 * returns the OptLogicPairRouteVO's rootId
	 * 
	 * @return the OptLogicPairRouteVO's rootId
	 */
	public  String  getRootId() {
		return rootId;
	}
	/**
	 * sets the OptLogicPairRouteVO's rootId
	 * 
	 * @param rootId 
	 *      the OptLogicPairRouteVO's rootId
	 */
	public  void  setRootId(String rootId) {
		this.rootId = rootId;
	}
	
	/**
	 * returns the OptLogicPairRouteVO's rootTypeId
	 * 
	 * @return the OptLogicPairRouteVO's rootTypeId
	 */
	public  int  getRootTypeId() {
		return rootTypeId;
	}
	/**
	 * sets the OptLogicPairRouteVO's rootTypeId
	 * 
	 * @param rootTypeId 
	 *      the OptLogicPairRouteVO's rootTypeId
	 */
	public  void  setRootTypeId(int rootTypeId) {
		this.rootTypeId = rootTypeId;
	}
	
	/**
	 * returns the OptLogicPairRouteVO's sequence
	 * 
	 * @return the OptLogicPairRouteVO's sequence
	 */
	public  int  getSequence() {
		return sequence;
	}
	/**
	 * sets the OptLogicPairRouteVO's sequence
	 * 
	 * @param sequence 
	 *      the OptLogicPairRouteVO's sequence
	 */
	public  void  setSequence(int sequence) {
		this.sequence = sequence;
	}
	
//	 - 扩展 -------------------------------
	
	public String getNodeNo() {
		return nodeNo;
	}

	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}

	public String getNodeTypeDesc() {
		return nodeTypeDesc;
	}

	public void setNodeTypeDesc(String nodeTypeDesc) {
		this.nodeTypeDesc = nodeTypeDesc;
	}

	public String getRootNo() {
		return rootNo;
	}

	public void setRootNo(String rootNo) {
		this.rootNo = rootNo;
	}

	public String getRootTypeDesc() {
		return rootTypeDesc;
	}

	public void setRootTypeDesc(String rootTypeDesc) {
		this.rootTypeDesc = rootTypeDesc;
	}


	/**
	 * Only the ID and sequence fields appear here. The No and Desc fields are left out, so two
	 * routes that differ only in those fields print the same.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("pairId:").append(pairId).
		append(", sequence:").append(sequence).
		append(", nodeTypeId:").append(nodeTypeId).
		append(", nodeId:").append(nodeId).
		append(", rootTypeId:").append(rootTypeId).
		append(", rootId:").append(rootId);
		
		return buff.toString();
	}
	
	/**
	 * Builds a "route" element with every attribute always present. A null string field is written
	 * as "", so an unset value and a blank one look the same to the reader of the XML.
	 */
	public Element toElement(Document doc) {
		Element e = doc.createElement("route");
		
		if(pairId != null)
			e.setAttribute("PAIR_ID", pairId);
		else
			e.setAttribute("PAIR_ID", "");
		
		// The int fields have no unset state, so a route that was never filled in is written with
		// SEQUENCE="0" and NODE_TYPE_ID="0".
		e.setAttribute("SEQUENCE", Integer.toString(sequence));
		e.setAttribute("NODE_TYPE_ID", Integer.toString(nodeTypeId));
		
		if(nodeId != null)
			e.setAttribute("NODE_ID", nodeId);
		else
			e.setAttribute("NODE_ID", "");
		
		if(nodeTypeDesc != null)
			e.setAttribute("NODE_TYPE_DESC", nodeTypeDesc);
		else
			e.setAttribute("NODE_TYPE_DESC", "");
		
		if(nodeNo != null)
			e.setAttribute("NODE_NO", nodeNo);
		else
			e.setAttribute("NODE_NO", "");
		
		// ROOT_TYPE_ID may refer to either an optical cable or a parent logical pair. It is "0"
		// when never set.
		e.setAttribute("ROOT_TYPE_ID", Integer.toString(rootTypeId));
		
		if(rootId != null)
			e.setAttribute("ROOT_ID", rootId);
		else
			e.setAttribute("ROOT_ID", "");
		
		if(rootTypeDesc != null)
			e.setAttribute("ROOT_TYPE_DESC", rootTypeDesc);
		else
			e.setAttribute("ROOT_TYPE_DESC", "");
		
		if(rootNo != null)
			e.setAttribute("ROOT_NO", rootNo);
		else
			e.setAttribute("ROOT_NO", "");
		
		return e;
	}
}
