/*
 * Gathers the resource attributes for one port assignment: office, port, distribution frame and
 * cross-connect port, each with an ID, a number, a 97 code and a type. It also holds the
 * vertical-side terminal and its type IDs, the port operation type, bind code fields, a connection
 * flag and a ReturnInfoVO result holder. VOportModCreateRela embeds an instance of it as its
 * portMessages field. Two fields do not start as null: bindFlg starts at "0", and isConjunction,
 * an int, starts at 0. Each accessor reads or writes exactly one field.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 端子资源信息类
 */
public class VOportMessages {

    //返回信息对象
    private ReturnInfoVO rtnVO;

    //局向ID
    private String eqpID;

    //局向号码
    private String eqpNo;
    
    //局向97码
    private String eqp97No;

    //局向类型
    private String eqpTypeID;

    //端子ID
    private String portID;

    //端子号码
    private String portNo;
    
    //端子97码
    private String port97No;

    //端子类型
    private String portTypeID;

    //配线架编号ID
    private String mdfID;

    //配线架编号
    private String mdfNo;
    
    //配线架编号97码
    private String mdf97No;

    //配线架编号类型ID
    private String mdfTypeID;

    //修配端子ID
    private String portHorizID;

    //修配端子号码
    private String portHorizNo;

    //修配端子97码
    private String portHoriz97No;
    
    //修配端子类型
    private String portHorizTypeID;

    //连接标志
    private int isConjunction;

    //垂直端子ID
    private String mdfVerticId;

    //垂直端子类型ID
    private String mdfVerticTermTypeId;

    //垂直端子编码ID
    private String mdfVerticTermId;

    //垂直端子编码
    private String mdfVerticTermNo;

    //垂直端子类型
    private String mdfVerticTypeId;
    
    // 端子操作类型Id
    private String portOprTypeId;
    
    // 端子操作类型
    private String portOprType;
    
    // 绑定码Id
    private String bindCodeId;
    
    // 绑定码资源Id
    private String bindResTypeId;
    
    
    // 是否发送绑定码
    private String bindFlg = "0";
    
    
    //构造方法                 
    public VOportMessages() {
    }

    //局向ID方法
    public String getEqpID() {
        // Null until set, as is every String field here except bindFlg.
        return eqpID;
    }

    /**
     * Stores the ID as given; it is not checked against eqpNo or eqp97No, which are set
     * separately.
     */
    public void setEqpID(String eqpID) {
        this.eqpID = eqpID;
    }

    //局向类型方法
    public String getEqpTypeID() {
        return eqpTypeID;
    }

    public void setEqpTypeID(String eqpTypeID) {
        this.eqpTypeID = eqpTypeID;
    }

    //端子ID方法
    public String getPortID() {
        return portID;
    }

    public void setPortID(String portID) {
        this.portID = portID;
    }

    //端子类型方法
    public String getPortTypeID() {
        return portTypeID;
    }

    public void setPortTypeID(String portTypeID) {
        this.portTypeID = portTypeID;
    }

    //配线架ID方法
    public String getMdfID() {
        return mdfID;
    }

    public void setMdfID(String mdfID) {
        this.mdfID = mdfID;
    }

    //配线架类型方法
    public String getMdfTypeID() {
        return mdfTypeID;
    }

    public void setMdfTypeID(String mdfTypeID) {
        this.mdfTypeID = mdfTypeID;
    }

    //修配ID方法
    public String getPortHorizID() {
        return portHorizID;
    }

    public void setPortHorizID(String portHorizID) {
        this.portHorizID = portHorizID;
    }

    //修配类型方法
    public String getPortHorizTypeID() {
        return portHorizTypeID;
    }

    public void setPortHorizTypeID(String portHorizTypeID) {
        this.portHorizTypeID = portHorizTypeID;
    }

    //局向号码方法
    public String getEqpNo() {
        return eqpNo;
    }

    public void setEqpNo(String eqpNo) {
        this.eqpNo = eqpNo;
    }

    //配线架编码方法
    public String getMdfNo() {
        return mdfNo;
    }

    public void setMdfNo(String mdfNo) {
        this.mdfNo = mdfNo;
    }

    //修配端子编码方法
    public String getPortHorizNo() {
        return portHorizNo;
    }

    public void setPortHorizNo(String portHorizNo) {
        this.portHorizNo = portHorizNo;
    }

    //端子编码方法
    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    //获取修改模块中新参数
    public int getIsConjunction() {
        // Being a primitive int, this reads 0 on a fresh object rather than null, so a caller
        // cannot tell an unset flag from an explicit 0.
        return isConjunction;
    }

    public String getMdfVerticId() {
        return mdfVerticId;
    }

    public String getMdfVerticTermId() {
        return mdfVerticTermId;
    }

    public String getMdfVerticTermNo() {
        return mdfVerticTermNo;
    }

    public String getMdfVerticTypeId() {
        return mdfVerticTypeId;
    }

    /**
     * mdfVerticTermTypeId and mdfVerticTypeId are separate fields with similar names; this getter
     * reads the former.
     */
    public String getMdfVerticTermTypeId() {
        return mdfVerticTermTypeId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getPortOprTypeId() {
        return portOprTypeId;
    }

    public String getPortOprType() {
        return portOprType;
    }

    public String getBindCodeId() {
        return bindCodeId;
    }

    public String getBindResTypeId() {
        return bindResTypeId;
    }

    /**
     * Returns "0" on a new object because of the field initializer, and returns null only if null
     * was passed to setBindFlg.
     */
    public String getBindFlg() {
        return bindFlg;
    }
    
    /**
     * The 97-code getters are grouped after the bind code ones but read independent fields:
     * eqp97No, port97No, portHoriz97No and mdf97No are never derived from the matching number
     * fields.
     */
    public String getEqp97No() {
        return eqp97No;
    }

    public String getPort97No() {
        return port97No;
    }

    public String getPortHoriz97No() {
        return portHoriz97No;
    }

    public String getMdf97No() {
        return mdf97No;
    }

    //设置修改模块中新参数
    public void setIsConjunction(int isConjunction) {
        // Accepts any int; no range is enforced on the connection flag.
        this.isConjunction = isConjunction;
    }

    public void setMdfVerticId(String mdfVerticId) {
        this.mdfVerticId = mdfVerticId;
    }

    public void setMdfVerticTermId(String mdfVerticTermId) {
        this.mdfVerticTermId = mdfVerticTermId;
    }

    public void setMdfVerticTermNo(String mdfVerticTermNo) {
        this.mdfVerticTermNo = mdfVerticTermNo;
    }

    public void setMdfVerticTypeId(String mdfVerticTypeId) {
        // Writes mdfVerticTypeId only; setMdfVerticTermTypeId below writes the other vertical type
        // field.
        this.mdfVerticTypeId = mdfVerticTypeId;
    }

    public void setMdfVerticTermTypeId(String mdfVerticTermTypeId) {
        this.mdfVerticTermTypeId = mdfVerticTermTypeId;
    }

    /**
     * Stores the reference, so the same ReturnInfoVO object can be shared with whatever code
     * passed it in.
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setPortOprTypeId(String portOprTypeId) {
        this.portOprTypeId = portOprTypeId;
    }

    public void setPortOprType(String portOprType) {
        this.portOprType = portOprType;
    }

    /**
     * bindCodeId and bindResTypeId are set independently of bindFlg; setting a bind code does not
     * change the flag.
     */
    public void setBindCodeId(String bindCodeId) {
        this.bindCodeId = bindCodeId;
    }

    public void setBindResTypeId(String bindResTypeId) {
        this.bindResTypeId = bindResTypeId;
    }

    /**
     * Overwrites the "0" default; after null is passed here, getBindFlg returns null.
     */
    public void setBindFlg(String bindFlg) {
        this.bindFlg = bindFlg;
    }
    
    public void setEqp97No(String eqp97No) {
        this.eqp97No = eqp97No;
    }

    public void setPortHoriz97No(String portHoriz97No) {
        this.portHoriz97No = portHoriz97No;
    }

    public void setPort97No(String port97No) {
        this.port97No = port97No;
    }

    public void setMdf97No(String mdf97No) {
        this.mdf97No = mdf97No;
    }
}
