package com.talletia.resmaster.pipeline.logicpair.module;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 线缆逻辑纤芯纤程 VO
 * of the table 纤程VO
 * 
 */
public class CblLogicPairRouteVO {

	private  String  pairId ; 						// 逻辑纤芯ＩＤ
	/**
	 * Position of this node along the pair's route. It defaults to 0 and is written as the
	 * SEQUENCE attribute.
	 */
	private  int  sequence; 						// 纤程序号
	private  int   nodeTypeId; 						// 电子标签设备类型（电子标签TYPE_ID）
	private String nodeTypeDesc;
	private  String  nodeId; 						// 电子标签设备ID
	private String nodeNo;
	private  int   rootTypeId;						// 对应逻辑纤芯(组)类型（逻辑纤芯为其自身的铜缆type_id）
	private String rootTypeDesc;
	private  String  rootId; 							// 对应逻辑纤芯(组)ID
	private String rootNo;
	/**
	 * default constructor;
	 */
	public  CblLogicPairRouteVO() {
		
	}
	
	/**
	 * returns the CblLogicPairRouteVO's nodeId
	 * 
	 * @return the CblLogicPairRouteVO's nodeId
	 */
	public  String  getNodeId() {
		return nodeId;
	}
	/**
	 * sets the CblLogicPairRouteVO's nodeId
	 * 
	 * @param nodeId 
	 *      the CblLogicPairRouteVO's nodeId
	 */
	public  void  setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	
	/**
	 * returns the CblLogicPairRouteVO's nodeTypeId
	 * 
	 * @return the CblLogicPairRouteVO's nodeTypeId
	 */
	public  int  getNodeTypeId() {
		return nodeTypeId;
	}
	/**
	 * sets the CblLogicPairRouteVO's nodeTypeId
	 * 
	 * @param nodeTypeId 
	 *      the CblLogicPairRouteVO's nodeTypeId
	 */
	public  void  setNodeTypeId(int nodeTypeId) {
		this.nodeTypeId = nodeTypeId;
	}
	
		
	/**
	 * returns the CblLogicPairRouteVO's pairId
	 * 
	 * @return the CblLogicPairRouteVO's pairId
	 */
	public  String  getPairId() {
		return pairId;
	}
	/**
	 * sets the CblLogicPairRouteVO's pairId
	 * 
	 * @param pairId 
	 *      the CblLogicPairRouteVO's pairId
	 */
	public  void  setPairId(String pairId) {
		this.pairId = pairId;
	}
	
	/**
	 * returns the CblLogicPairRouteVO's rootId
	 * 
	 * @return the CblLogicPairRouteVO's rootId
	 */
	public  String  getRootId() {
		return rootId;
	}
	/**
	 * sets the CblLogicPairRouteVO's rootId
	 * 
	 * @param rootId 
	 *      the CblLogicPairRouteVO's rootId
	 */
	public  void  setRootId(String rootId) {
		this.rootId = rootId;
	}
	
	/**
	 * returns the CblLogicPairRouteVO's rootTypeId
	 * 
	 * @return the CblLogicPairRouteVO's rootTypeId
	 */
	public  int  getRootTypeId() {
		return rootTypeId;
	}
	/**
	 * sets the CblLogicPairRouteVO's rootTypeId
	 * 
	 * @param rootTypeId 
	 *      the CblLogicPairRouteVO's rootTypeId
	 */
	public  void  setRootTypeId(int rootTypeId) {
		this.rootTypeId = rootTypeId;
	}
	
	/**
	 * returns the CblLogicPairRouteVO's sequence
	 * 
	 * @return the CblLogicPairRouteVO's sequence
	 */
	public  int  getSequence() {
		return sequence;
	}
	/**
	 * sets the CblLogicPairRouteVO's sequence
	 * 
	 * @param sequence 
	 *      the CblLogicPairRouteVO's sequence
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
	 * as "", so readers cannot tell an unset value from a blank one.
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
		
		// Like the other int fields, ROOT_TYPE_ID is "0" when never set.
		e.setAttribute("ROOT_TYPE_ID", Integer.toString(rootTypeId));
		
		if(rootId != null)
			e.setAttribute("ROOT_ID", rootId);
		else
			e.setAttribute("ROOT_ID", "");
		
		if(nodeTypeDesc != null)
			e.setAttribute("NOOD_TYPE_DESC", nodeTypeDesc);
		else
			e.setAttribute("NOOD_TYPE_DESC", "");
		
		if(nodeNo != null)
			e.setAttribute("NODE_NO", nodeNo);
		else
			e.setAttribute("NODE_NO", "");
		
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
