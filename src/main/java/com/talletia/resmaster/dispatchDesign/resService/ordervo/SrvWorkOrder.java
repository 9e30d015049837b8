/*
 * Holds one work order as gathered for resource assignment: order and work order codes and keys,
 * product, group order, customer, staff and service details. It also carries the assignment
 * outcome as an error message, a strategy id and a return information object. It is a mutable bean
 * without a constructor or validation; the int keys start at 0 and every String and reference
 * field starts at null until set.
 */
package com.talletia.resmaster.dispatchDesign.resService.ordervo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * @function  工单自定义数据结构
 */
public class SrvWorkOrder {
    private String orderCode; // 订单编码
    private String wkOrderCode; // 工单编码
    private String prodName; // 产品名称
    private String groupCodeName; // 团单名称
    private String srvCodeName; // 订单中定义的服务名称
    private String actType; // 操作类型
    private String oprState; // 操作状态
    private String custName; // 客户名称
    private String staffName; // 营销员工
    /**
     * orderId, wkOrderId, orderType and srvId are primitive ints, so an unset value reads as 0
     * rather than null, and callers cannot tell an unset key from a real 0.
     */
    private int orderId; // 订单数据主键
    private int wkOrderId; // 工单主键ID
    /**
     * The service sequence number is kept as a String, unlike the numeric keys beside it.
     */
    private String sequence; // 服务基本序列号
    private String srvMode; // 服务方式
    private String groupCode; // 团单编码
    private int orderType; // 订单类型
    private int srvId; // 服务实例ID
    /**
     * The application time is a String, not a Date, so any formatting or parsing has to happen
     * outside this class.
     */
    private String applyTime; // 订单申请时间
    /**
     * errorMsg, strategyId and rtnVO describe the result of assignment rather than the order
     * itself, and their setters sit at the end of the class. Nothing here clears them when order
     * fields change.
     */
    private String errorMsg; // 资源指派过程中的错误信息
    private String strategyId; // 工单处理策略
    private ReturnInfoVO rtnVO; // 返回信息VO
    /**
     * groupId and prodInstId have no inline description. groupId is a separate field from
     * groupCode, and neither setter relates the two.
     */
    private String groupId;
    private String prodInstId;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getWkOrderCode() {
        return wkOrderCode;
    }

    public void setWkOrderCode(String wkOrderCode) {
        this.wkOrderCode = wkOrderCode;
    }

    public String getProdName() {
        return prodName;
    }
    
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    
    public String getGroupCodeName() {
        return groupCodeName;
    }
    
    public void setGroupCodeName(String groupCodeName) {
        this.groupCodeName = groupCodeName;
    }

    public String getSrvCodeName() {
        return srvCodeName;
    }

    public void setSrvCodeName(String srvCodeName) {
        this.srvCodeName = srvCodeName;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getOprState() {
        return oprState;
    }
    
    public void setOprState(String oprState) {
        this.oprState = oprState;
    }

    public String getCustName() {
        return custName;
    }
    
    public void setCustName(String custName) {
        this.custName = custName;
    }
    
    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getWkOrderId() {
        return wkOrderId;
    }

    public void setWkOrderId(int wkOrderId) {
        this.wkOrderId = wkOrderId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSrvMode() {
        return srvMode;
    }

    public void setSrvMode(String srvMode) {
        this.srvMode = srvMode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSrvId() {
        return srvId;
    }

    public void setSrvId(int srvId) {
        this.srvId = srvId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getGroupId() {
        return groupId;
    }
    
    public String getProdInstId() {
        return prodInstId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    /**
     * Stores the given reference as is, so later changes to that ReturnInfoVO object are visible
     * through getRtnVO.
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    public void setProdInstId(String prodInstId) {
        this.prodInstId = prodInstId;
    }
}
