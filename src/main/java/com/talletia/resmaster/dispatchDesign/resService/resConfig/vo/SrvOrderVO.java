/*
 * Holds one order row for display: its key and code, product and customer names, current state,
 * base sequence number and application time, plus a return information object. It is a plain
 * mutable bean with no checks.
 */
package com.talletia.resmaster.dispatchDesign.resService.resConfig.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

import java.util.Date;

/**
 * 订单信息VO对象
 */
public class SrvOrderVO {
    /**
     * orderID is a primitive long, so it reads 0 when unset. The trailing element added by
     * ResConfigQry.qrySrvOrderByCondition has 0 here and null in every field except rtnVO.
     */
    private long orderID; //订单主键
    private String orderCode; //订单编码
    private String prodName; //产品名称
    private String custName; //客户名称
    private String orderState; //目前订单状态
    private String sequence; //基本序列号
    /**
     * The Date is stored and returned by reference, so changing it through either accessor changes
     * this order.
     */
    private Date applyTime; //请求时间
    private ReturnInfoVO rtnVO; //返回信息VO 
    
    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }
    
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    
    public void setCustName(String custName) {
        this.custName = custName;
    }
    
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
    
    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }
    
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
    
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
    
    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
    
    public long getOrderID() {
        return orderID;
    }
    
    public String getProdName() {
        return prodName;
    }
    
    public String getCustName() {
        return custName;
    }
    
    public String getOrderState() {
        return orderState;
    }
    
    public Date getApplyTime() {
        return applyTime;
    }
    
    public String getOrderCode() {
        return orderCode;
    }
    
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
    
    public String getSequence() {
        return sequence;
    }
}
