/*
 * Holds one port's details as mutable String fields plus a ReturnInfoVO. These cover equipment,
 * physical port, card, MDF and port collection identifiers, bound code and resource type,
 * VLAN/VPI/VCI values, the bas* port values, dslamIP, workMode and two feature fields. Each field
 * is only stored and returned by its own getter and setter; no method derives one value from
 * another or validates input. VLAN, VPI, VCI, every bas* field, dslamIP and workMode start as
 * empty strings, while every other field starts null, so readers must handle both.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 功能：互联的端口信息VO数据类
 */
public class VOPortMess {

    /**
     * Starts null; only setRtnVO assigns it.
     */
    private ReturnInfoVO rtnVO;
    /**
     * VLAN, VPI and VCI start as empty strings, so their getters return "" rather than null until
     * set; passing null to a setter still stores null.
     */
    private String VLAN = "";
    private String VPI = "";
    private String VCI = "";
    private String eqpID;               //设备ID
    private String eqpNo;               //设备编码
    /**
     * eqp97No, mdf97No and portHoriz97No are separate from eqpNo, mdfNo and portHorizNo; each pair
     * is set independently and never copied from one field to the other.
     */
    private String eqp97No;
    private String eqpTypeID;           //设备类型ID
    private String eqpModelType;        //设备型号类型
    private String portID;              //物理端口ID
    private String portNo;              //物理端口编码
    private String portName;            //物理端口名称
    private String portState;           //端口状态
    private String cardNo;              //端口所在的板件编码
    private String cardName;            //端口所在的板件名称
    private String portTypeID;          //物理端口类型ID
    /**
     * Bean introspection names this property l3No, derived from getL3No, which differs from the
     * field's spelling L3No; code that maps by field name and code that maps by property name will
     * not match.
     */
    private String L3No;                //物理端口三层编码
    private String v5Id;                //V5串电话编码
    private String eid;                 //电路ID
    private String tid;                 //线路ID
    private String mdfID;               //MDF集合
    private String mdfNo;               //MDF集合编码
    private String mdf97No;
    private String mdfTypeID;           //MDF集合类型ID
    private String portHorizID;         //租用户端口集合
    private String portHorizNo;         //租用户端口集合编码
    private String portHoriz97No;
    private String portHorizTypeID;     //租用户端口集合类型ID
    /**
     * portOprTypeID and portOprType are two separate fields, and setting one leaves the other
     * untouched.
     */
    private String portOprTypeID;       //端口操作表类型
    private String portOprType;         //端口操作表类别
    /**
     * bindCodeId, bindCodeNo and bindResTypeId have no start value, so they read null until set.
     */
    private String bindCodeId;
    private String bindCodeNo;
    private String bindResTypeId;

    /**
     * The bas* fields share the empty-string default with VLAN, VPI and VCI, so a new object
     * reports "" for each of them.
     */
    private String basNo = "";
    private String basModel = "";
    private String basPortNo = "";
    private String basPortVP = "";

    private String basPortVC = "";

    private String basPortVLAN = "";
    /**
     * dslamIP is free text; nothing here parses it or checks it as an address.
     */
    private String dslamIP = "";
    /**
     * workMode starts as "", so an unset mode is told apart from a set one by comparing with the
     * empty string, or with null if null was passed in.
     */
    private String workMode = "";
    private String fccu;
    private String portNmno;
    private String portPurpose;

    /**
     * is_e8b and is_adsl2plus are Strings, not booleans, and start null; the class gives them no
     * fixed true or false values.
     */
    private String is_e8b;           // 是否为E8B的栏位
    private String is_adsl2plus;     // 是否为ADSL2+的栏位

    /**
     * @return Returns the fccu.
     */
    public String getFccu() {
        return fccu;
    }

    /**
     * @param fccu The fccu to set.
     */
    public void setFccu(String fccu) {
        this.fccu = fccu;
    }

    /**
     * @return Returns the portNmno.
     */
    public String getPortNmno() {
        return portNmno;
    }

    /**
     * @param portNmno The portNmno to set.
     */
    public void setPortNmno(String portNmno) {
        this.portNmno = portNmno;
    }

    /**
     * @return Returns the portPurpose.
     */
    public String getPortPurpose() {
        return portPurpose;
    }

    /**
     * @param portPurpose The portPurpose to set.
     */
    public void setPortPurpose(String portPurpose) {
        this.portPurpose = portPurpose;
    }

    /**
     * @return Returns the workMode.
     */
    public String getWorkMode() {
        return workMode;
    }

    /**
     * @param workMode The workMode to set.
     */
    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    /**
     * The constructor does nothing, so the field start values above are the object's whole initial
     * state.
     */
    public VOPortMess() {
    }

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

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * The parameter shadows the field L3No, so this.L3No is needed to assign the field rather than
     * the parameter.
     */
    public void setL3No(String L3No) {
        this.L3No = L3No;
    }

    /**
     * @param VCI The vCI to set.
     */
    public void setVCI(String VCI) {
        // Replaces the empty-string default with whatever is passed, including null, as do setVPI
        // and setVLAN.
        this.VCI = VCI;
    }

    /**
     * @param VPI The vPI to set.
     */
    public void setVPI(String VPI) {
        this.VPI = VPI;
    }

    /**
     * @param VLAN The vLAN to set.
     */
    public void setVLAN(String VLAN) {
        this.VLAN = VLAN;
    }

    public String getEqpID() {
        return eqpID;
    }

    public String getEqpNo() {
        return eqpNo;
    }

    public String getEqpTypeID() {
        return eqpTypeID;
    }

    public String getPortID() {
        return portID;
    }

    public String getPortNo() {
        return portNo;
    }

    public String getPortTypeID() {
        return portTypeID;
    }

    public String getMdfID() {
        return mdfID;
    }

    public String getMdfNo() {
        return mdfNo;
    }

    public String getMdfTypeID() {
        return mdfTypeID;
    }

    public String getPortHorizID() {
        return portHorizID;
    }

    public String getPortHorizNo() {
        return portHorizNo;
    }

    public String getPortHorizTypeID() {
        return portHorizTypeID;
    }

    public String getPortOprTypeID() {
        return portOprTypeID;
    }

    public String getPortOprType() {
        return portOprType;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getBindCodeId() {
        return bindCodeId;
    }

    public String getBindCodeNo() {
        return bindCodeNo;
    }

    /**
     * @return Returns the eqpModelType.
     */
    public String getEqpModelType() {
        return eqpModelType;
    }

    /**
     * @return Returns the bindResTypeId.
     */
    public String getBindResTypeId() {
        return bindResTypeId;
    }

    /**
     * @return Returns the portName.
     */
    public String getPortName() {
        return portName;
    }

    /**
     * @return Returns the cardNo.
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @return Returns the cardName.
     */
    public String getCardName() {
        return cardName;
    }

    /**
     * @return Returns the v5Id.
     */
    public String getV5Id() {
        return v5Id;
    }

    /**
     * @return Returns the eqp97No.
     */
    public String getEqp97No() {
        return eqp97No;
    }

    /**
     * @return Returns the mdf97No.
     */
    public String getMdf97No() {
        return mdf97No;
    }

    /**
     * @return Returns the portHoriz97No.
     */
    public String getPortHoriz97No() {
        return portHoriz97No;
    }

    /**
     * @return Returns the portState.
     */
    public String getPortState() {
        return portState;
    }

    /**
     * @return Returns the eid.
     */
    public String getEid() {
        return eid;
    }

    /**
     * @return Returns the tid.
     */
    public String getTid() {
        return tid;
    }

    /**
     * @return Returns the L3No
     */
    public String getL3No() {
        return L3No;
    }

    /**
     * @return Returns the vCI.
     */
    public String getVCI() {
        return VCI;
    }

    /**
     * @return Returns the vPI.
     */
    public String getVPI() {
        return VPI;
    }

    /**
     * @return Returns the vLAN.
     */
    public String getVLAN() {
        return VLAN;
    }

    /**
     * Returns "" for a new object; basNo becomes null only if setBasNo(null) is called.
     */
    public String getBasNo() {
        return basNo;
    }

    public void setBasNo(String basNo) {
        this.basNo = basNo;
    }

    public String getBasPortNo() {
        return basPortNo;
    }

    public void setBasPortNo(String basPortNo) {
        this.basPortNo = basPortNo;
    }

    public String getBasPortVLAN() {
        return basPortVLAN;
    }

    public void setBasPortVLAN(String basPortVLAN) {
        this.basPortVLAN = basPortVLAN;
    }

    public String getBasPortVP() {
        return basPortVP;
    }

    public void setBasPortVP(String basPortVP) {
        this.basPortVP = basPortVP;
    }

    public String getDslamIP() {
        return dslamIP;
    }

    public void setDslamIP(String dslamIP) {
        this.dslamIP = dslamIP;
    }

    public String getBasModel() {
        return basModel;
    }

    public void setBasModel(String basModel) {
        this.basModel = basModel;
    }

    public String getBasPortVC() {
        return basPortVC;
    }

    /**
     * Unlike the bas* getters beside it, this getter and getIs_adsl2plus can return null, because
     * their fields have no start value.
     */
    public String getIs_e8b() {
        return is_e8b;
    }

    public String getIs_adsl2plus() {
        return is_adsl2plus;
    }

    public void setBasPortVC(String basPortVC) {
        this.basPortVC = basPortVC;
    }

    public void setIs_adsl2plus(String is_adsl2plus) {
        this.is_adsl2plus = is_adsl2plus;
    }

    public void setIs_e8b(String is_e8b) {
        this.is_e8b = is_e8b;
    }
}
