package com.talletia.resmaster.logic.dispatch.relaycircuit.vo;

/**
 * Plain holder for one port row. Every field is a String that stays null until set, and nothing is
 * validated.
 */
public class PortVO {
	private String portID;
	private String portNo; //端口名称
	private String portName; //端口编号
	private String moduleNo; //模块号
	private String alias; //端口别名
	private String portOprType; //端口操作类型
	private String relayName;  //对应调度电路名称
	private String portType; //端口类型
	private String portRate; //端口速率
	private String portState; //端口状态（已分配，可用，不可用，全部）
	private String termNo; //设备名称
	private String termID; //设备编号
	
	public String getPortID() {
		return portID;
	}
	public void setPortID(String portID) {
		this.portID = portID;
	}
	/**
	 * 端口编号
	 * @return
	 */
	public String getPortNo() {
		return portNo;
	}
	/**
	 * 端口编号
	 * @param portNo
	 */
	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}
	/**
	 * 端口名称
	 * @return
	 */
	public String getPortName() {
		return portName;
	}
	/**
	 * 端口名称
	 * @param portName
	 */
	public void setPortName(String portName) {
		this.portName = portName;
	}
	/**
	 * 模块号 <用1个数字0-255 表示箱号和槽号，8个bit映射它如下：前4位为框号，后4位为槽号>
	 * @return
	 */
	public String getModuleNo() {
		// Example: "53" is 0011 0101 in binary, so frame 3 and slot 5 (value >> 4 gives the frame,
		// value & 15 the slot). The value is kept as a String, so callers must parse it before
		// shifting.
		return moduleNo;
	}
	/**
	 * 模块号
	 * @param moduleNo
	 */
	public void setModuleNo(String moduleNo) {
		this.moduleNo = moduleNo;
	}
	/**
	 * 端口别名
	 * @return
	 */
	public String getAlias() {
		return alias;
	}
	/**
	 * 端口别名
	 * @param alias
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}
	/**
	 * 端口操作类型 0-空闲,1-占用
	 * @return
	 */
	public String getPortOprType() {
		// Holds "0" or "1" as text, not as a number.
		return portOprType;
	}
	/**
	 * 端口操作类型
	 * @param portOprType
	 */
	public void setPortOprType(String portOprType) {
		this.portOprType = portOprType;
	}
	/**
	 * @return relayName 对应调度电路名称
	 */
	public String getRelayName() {
		return relayName;
	}
	/**
	 * @param relayName 对应调度电路名称
	 */
	public void setRelayName(String relayName) {
		this.relayName = relayName;
	}
	/**
	 * @return portType 端口类型
	 */
	public String getPortType() {
		return portType;
	}
	/**
	 * @param portType 端口类型
	 */
	public void setPortType(String portType) {
		this.portType = portType;
	}
	/**
	 * @return portRate 端口速率
	 */
	public String getPortRate() {
		return portRate;
	}
	/**
	 * @param portRate 端口速率
	 */
	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}
	/**
	 * @return portState 端口状态
	 */
	public String getPortState() {
		// The field note lists allocated, available, unavailable and all as values.
		return portState;
	}
	/**
	 * @param portState 端口状态
	 */
	public void setPortState(String portState) {
		this.portState = portState;
	}
	/**
	 * @return termNo 设备名称
	 */
	public String getTermNo() {
		return termNo;
	}
	/**
	 * @param termNo 设备名称
	 */
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
	/**
	 * @return termID 设备编号
	 */
	public String getTermID() {
		return termID;
	}
	/**
	 * @param termID 设备编号
	 */
	public void setTermID(String termID) {
		this.termID = termID;
	}
	
}
