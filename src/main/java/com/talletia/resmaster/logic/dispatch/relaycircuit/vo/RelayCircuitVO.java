package com.talletia.resmaster.logic.dispatch.relaycircuit.vo;

/**
 * Carries one relay circuit. It is also the condition object passed to RelayCircuit.queryRelay;
 * the demo there sets only portNo.
 */
public class RelayCircuitVO {
	/**
	 * Every field is a String with no default, so an unset field stays null.
	 */
	private String relayID;
	private String relayNo; //调度电路编号
	private String dis_no; //调度号码
	private String relayName; //调度电路名称
	private String relayState; //调度电路状态
	private String relayType; //调度电路类型
	private String relayResTypeID; //电路资源类型
	private String beginNodeName; //起始业务站
	private String endNodeName; //终点业务站
	private String beginPortName; //起始业务站端口
	private String endPortName; //终点业务站端口
	/**
	 * Rate is free text; no unit or format is enforced here.
	 */
	private String relayRate; //限定速率
	
	private String custName; //客户
	private String portNo; //用户端口名称
	private String productNo; //用户电路名称
	private String mediaId;//媒体id
	
	private String relayRateId;//计费电路号
	/**
	 * billingRelayNo and formalCircuitNo are separate fields; setting one never updates the other.
	 */
	private String billingRelayNo;//指向正式电路编号
	private String formalCircuitNo;//正式电路编号
	
	private String z_info; //Z端信息
	
    private String z_route_code; //Z端资产编码
	
	public String getRelayID() {
		return relayID;
	}
	public void setRelayID(String relayID) {
		this.relayID = relayID;
	}
	/**
	 * Accessor names keep the underscores of z_info, z_route_code and dis_no. Renaming them
	 * changes the bean property names that JavaBeans introspection derives from the getters and
	 * setters.
	 */
	public String getZ_info() {
		return z_info;
	}
	public void setZ_info(String z_info) {
		this.z_info = z_info;
	}
	/**
	 * @return relayNo 调度电路编号
	 */
	public String getRelayNo() {
		return relayNo;
	}
	/**
	 * @param relayNo 调度电路编号
	 */
	public void setRelayNo(String relayNo) {
		this.relayNo = relayNo;
	}
	/**
	 * @return relayName 调度电路名称
	 */
	public String getRelayName() {
		return relayName;
	}
	/**
	 * @param relayName 调度电路名称
	 */
	public void setRelayName(String relayName) {
		this.relayName = relayName;
	}
	/**
	 * @return relayState 调度电路状态
	 */
	public String getRelayState() {
		return relayState;
	}
	/**
	 * @param relayState 调度电路状态
	 */
	public void setRelayState(String relayState) {
		this.relayState = relayState;
	}
	/**
	 * @return relayType 调度电路类型
	 */
	public String getRelayType() {
		return relayType;
	}
	/**
	 * @param relayType 调度电路类型
	 */
	public void setRelayType(String relayType) {
		this.relayType = relayType;
	}
	/**
	 * @return relayResTypeID 电路资源类型
	 */
	public String getRelayResTypeID() {
		return relayResTypeID;
	}
	/**
	 * @param relayResTypeID 电路资源类型
	 */
	public void setRelayResTypeID(String relayResTypeID) {
		this.relayResTypeID = relayResTypeID;
	}
	/**
	 * @return beginNodeName 起始业务站
	 */
	public String getBeginNodeName() {
		return beginNodeName;
	}
	/**
	 * @param beginNodeName 起始业务站
	 */
	public void setBeginNodeName(String beginNodeName) {
		this.beginNodeName = beginNodeName;
	}
	/**
	 * @return endNodeName 终点业务站
	 */
	public String getEndNodeName() {
		return endNodeName;
	}
	/**
	 * @param endNodeName 终点业务站
	 */
	public void setEndNodeName(String endNodeName) {
		this.endNodeName = endNodeName;
	}
	/**
	 * @return beginPortName 起始业务站端口
	 */
	public String getBeginPortName() {
		return beginPortName;
	}
	/**
	 * @param beginPortName 起始业务站端口
	 */
	public void setBeginPortName(String beginPortName) {
		this.beginPortName = beginPortName;
	}
	/**
	 * @return endPortName 终点业务站端口
	 */
	public String getEndPortName() {
		return endPortName;
	}
	/**
	 * @param endPortName 终点业务站端口
	 */
	public void setEndPortName(String endPortName) {
		this.endPortName = endPortName;
	}
	/**
	 * @return relayRate 限定速率
	 */
	public String getRelayRate() {
		return relayRate;
	}
	/**
	 * @param relayRate 限定速率
	 */
	public void setRelayRate(String relayRate) {
		this.relayRate = relayRate;
	}
	/**
	 * @return custName 客户
	 */
	public String getCustName() {
		return custName;
	}
	/**
	 * @param custName 客户
	 */
	public void setCustName(String custName) {
		this.custName = custName;
	}
	/**
	 * @return productNo 产品类别
	 */
	public String getProductNo() {
		return productNo;
	}
	/**
	 *  调度号码 
	 * @return
	 */
	public String getDis_no() {
		// Getter for dis_no, the dispatch number; it follows the same underscore naming as the
		// field.
		return dis_no;
	}
	/**
	 *  产品类别 
	 * @param productNo
	 */
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	/**
	 * @param dis_no 调度号码
	 */
	public void setDis_no(String dis_no) {
		this.dis_no = dis_no;
	}
	/**
	 * @return portNo 用户端口名称
	 */
	public String getPortNo() {
		return portNo;
	}
	/**
	 * @param portNo 用户端口名称
	 */
	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}
	/**
	 * 媒体id
	 * @return
	 */
	public String getMediaId() {
		return mediaId;
	}
	/**
	 * 媒体id
	 * @param mediaId
	 */
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	/**
	 * 计费电路号
	 * @return
	 */
	public String getRelayRateId() {
		return relayRateId;
	}
	/**
	 * 指向正式电路编号
	 * @return
	 */
	public String getBillingRelayNo() {
		return billingRelayNo;
	}
	/**
	 * 计费电路号
	 * @param relayRateId
	 */
	public void setRelayRateId(String relayRateId) {
		this.relayRateId = relayRateId;
	}
	/**
	 * 指向正式电路编号
	 * @param billingRelayNo
	 */
	public void setBillingRelayNo(String billingRelayNo) {
		this.billingRelayNo = billingRelayNo;
	}
	/**
	 * 正式电路编号
	 * @return
	 */
	public String getFormalCircuitNo() {
		return formalCircuitNo;
	}
	/**
	 * 正式电路编号
	 * @param formalCircuitNo
	 */
	public void setFormalCircuitNo(String formalCircuitNo) {
		this.formalCircuitNo = formalCircuitNo;
	}
	/**
	 * @return z_route_code Z端资产编码
	 */
	public String getZ_route_code() {
		// Z-end asset code, kept apart from z_info; the two are set independently.
		return z_route_code;
	}
	/**
	 * @param z_route_code Z端资产编码
	 */
  public void setZ_route_code(String z_route_code) {
		this.z_route_code = z_route_code;
	}
 
}
