/*
 * Carries the filter values for an order query: order code, customer name, product name, an
 * application time range, order state and order type. It is a plain mutable bean with no checks,
 * and each field is null until set.
 */
package com.talletia.resmaster.dispatchDesign.resService.resConfig.vo;

import java.util.Date;

/**
 * 查询条件VO对象
 */
public class QryConditionVO {
    private String orderCode; //订单编码
    private String custName; //客户名称
    private String prodName; //产品名称
    /**
     * The Date objects are stored by reference, and the setters do not check that the start
     * precedes the end, so a reversed or later-mutated range reaches the query unchanged.
     */
    private Date startApplyTime; //请求时间START
    private Date endApplyTime; //请求时间END
    private String orderState; //订单请求状态
    private String orderType; //订单类型
    
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
    
    public void setCustName(String custName) {
        this.custName = custName;
    }
    
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    
    public void setStartApplyTime(Date startApplyTime) {
        this.startApplyTime = startApplyTime;
    }
    
    public void setEndApplyTime(Date endApplyTime) {
        this.endApplyTime = endApplyTime;
    }
    
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
    
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    
    public String getOrderCode() {
        return orderCode;
    }
    
    public String getCustName() {
        return custName;
    }
    
    public String getProdName() {
        return prodName;
    }
    
    public Date getStartApplyTime() {
        return startApplyTime;
    }
    
    public Date getEndApplyTime() {
        return endApplyTime;
    }
    
    public String getOrderState() {
        return orderState;
    }
    
    public String getOrderType() {
        return orderType;
    }
}
