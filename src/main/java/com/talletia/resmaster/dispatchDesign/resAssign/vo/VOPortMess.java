/*
 * Holds the fields for one port entry: VLAN, VPI and VCI, eqp data, port and card fields, L3No and
 * v5Id, mdf and portHoriz data, an operation type, and a bound code with its resource type. Every
 * setter only assigns its argument and every getter returns the field, so a field never set reads
 * back as null. No trimming or empty-string default is applied, unlike VOResRequest.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOPortMess {
	//显示欧每个端口信息
private ReturnInfoVO rtnVO;
/**
 * VLAN, VPI and VCI are strings, so no numeric range is checked here; their setters take
 * lower-case-led parameters (vLAN, vPI, vCI) but write these upper-case fields.
 */
private String  VLAN;
private String  VPI;
private String  VCI;
/**
 * eqp, mdf and portHoriz each come as a group of ID, No, 97No and type ID strings that are set one
 * by one; nothing ties the members of a group together, and only eqp adds a model type.
 */
private String  eqpID;
private String  eqpNo;
private String  eqp97No;
private String  eqpTypeID;
private String  eqpModelType; 		
private String  portID;
private String  portNo;
/**
 * portName, portState, cardNo and cardName are independent strings; setting portID does not fill
 * any of them.
 */
private String  portName;
private String  portState;
private String  cardNo;
private String  cardName;
private String  portTypeID;
/**
 * The field name starts with an upper-case L while setL3No takes l3No; a rename has to keep
 * setL3No, getL3No and this field in step.
 */
private String  L3No;
private String v5Id;		
private String  mdfID;
private String  mdfNo;
private String  mdf97No;
private String  mdfTypeID;        
private String  portHorizID;
private String  portHorizNo;   
private String  portHoriz97No;
private String  portHorizTypeID;    
		
		/**
		 * portOprTypeID and portOprType are stored separately, so a caller that changes one must
		 * set the other itself to keep them matching.
		 */
		private String  portOprTypeID;
		private String  portOprType;
		
		//以下是绑定的端口信息
		private String bindCodeId;
		/**
		 * The bind fields are kept apart from the port fields above; setting them changes no port
		 * value.
		 */
		private String bindCodeNo;
		private String bindResTypeId;
		public void setEqpID(String eqpID) {
			this.eqpID = eqpID;
		}
		public void setEqpNo(String eqpNo) {
			this.eqpNo = eqpNo;
		}
		public void setEqpTypeID(String eqpTypeID) {
			this.eqpTypeID = eqpTypeID;
		}
		public void setPortID(String portID) {
			this.portID = portID;
		}
		public void setPortNo(String portNo) {
			this.portNo = portNo;
		}
		public void setPortTypeID(String portTypeID) {
			this.portTypeID = portTypeID;
		}

		public void setMdfID(String mdfID) {
			this.mdfID = mdfID;
		}
		public void setMdfNo(String mdfNo) {
			this.mdfNo = mdfNo;
		}
		public void setMdfTypeID(String mdfTypeID) {
			this.mdfTypeID = mdfTypeID;
		}
		public void setPortHorizID(String portHorizID) {
			this.portHorizID = portHorizID;
		}
		public void setPortHorizNo(String portHorizNo) {
			this.portHorizNo = portHorizNo;
		}
		public void setPortHorizTypeID(String portHorizTypeID) {
			this.portHorizTypeID = portHorizTypeID;
		}
		public void setPortOprTypeID(String portOprTypeID) {
			this.portOprTypeID = portOprTypeID;
		}
		public void setPortOprType(String portOprType) {
			this.portOprType = portOprType;
		}
		public void setRtnVO(ReturnInfoVO rtnVO) {
			this.rtnVO = rtnVO;
		}
		public void setBindCodeId(String bindCodeId) {
			this.bindCodeId = bindCodeId;
		}
		public void setBindCodeNo(String bindCodeNo) {
			this.bindCodeNo = bindCodeNo;
		}
		public void setEqpModelType(String eqpModelType) {
			this.eqpModelType = eqpModelType;
		}
		public void setBindResTypeId(String bindResTypeId) {
			this.bindResTypeId = bindResTypeId;
		}
		public void setPortName(String portName) {
			this.portName = portName;
		}
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public void setCardName(String cardName) {
			this.cardName = cardName;
		}
		public void setV5Id(String v5Id) {
			this.v5Id = v5Id;
		}
		public void setEqp97No(String eqp97No) {
			this.eqp97No = eqp97No;
		}
		public void setMdf97No(String mdf97No) {
			this.mdf97No = mdf97No;
		}
		public void setPortHoriz97No(String portHoriz97No) {
			this.portHoriz97No = portHoriz97No;
		}
		public void setPortState(String portState) {
			this.portState = portState;
		}
		/**
		 * Writes the upper-case L3No field; the lower-case parameter name does not create a second
		 * field.
		 */
		public void setL3No(String l3No) {
			this.L3No = l3No;
		}
		public void setVCI(String vCI) {
			this.VCI = vCI;
		}
		public void setVPI(String vPI) {
			this.VPI = vPI;
		}
		public void setVLAN(String vLAN) {
			this.VLAN = vLAN;
		}
		public String getEqpID() {
			return this.eqpID;
		}
		public String getEqpNo() {
			return this.eqpNo;
		}
		public String getEqpTypeID() {
			return this.eqpTypeID;
		}
		public String getPortID() {
			return this.portID;
		}
		public String getPortNo() {
			return this.portNo;
		}
		public String getPortTypeID() {
			return this.portTypeID;
		}

		public String getMdfID() {
			return this.mdfID;
		}
		public String getMdfNo() {
			return this.mdfNo;
		}
		public String getMdfTypeID() {
			return this.mdfTypeID;
		}
		public String getPortHorizID() {
			return this.portHorizID;
		}
		public String getPortHorizNo() {
			return this.portHorizNo;
		}
		public String getPortHorizTypeID() {
			return this.portHorizTypeID;
		}
		public String getPortOprTypeID() {
			return this.portOprTypeID;
		}
		public String getPortOprType() {
			return this.portOprType;
		}
		public ReturnInfoVO getRtnVO() {
			return this.rtnVO;
		}
		public String getBindCodeId() {
			return this.bindCodeId;
		}
		public String getBindCodeNo() {
			return this.bindCodeNo;
		}
		public String getEqpModelType() {
			return this.eqpModelType;
		}
		public String getBindResTypeId() {
			return this.bindResTypeId;
		}
		public String getPortName() {
			return this.portName;
		}
		public String getCardNo() {
			return this.cardNo;
		}
		public String getCardName() {
			return this.cardName;
		}
		public String getV5Id() {
			return this.v5Id;
		}
		public String getEqp97No() {
			return this.eqp97No;
		}
		public String getMdf97No() {
			return this.mdf97No;
		}
		public String getPortHoriz97No() {
			return this.portHoriz97No;
		}
		public String getPortState() {
			return this.portState;
		}
		public String getL3No() {
			return this.L3No;
		}
		public String getVCI() {
			return this.VCI;
		}
		public String getVPI() {
			return this.VPI;
		}
		public String getVLAN() {
			return this.VLAN;
		}

}
