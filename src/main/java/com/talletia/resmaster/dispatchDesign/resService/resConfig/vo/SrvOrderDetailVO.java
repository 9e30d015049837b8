/*
 * Holds one detail entry of an order: its id, a description and a value as strings, plus a return
 * information object.
 */
package com.talletia.resmaster.dispatchDesign.resService.resConfig.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 子订单详情VO对象
 */
public class SrvOrderDetailVO {
    private long orderDetailID; //订单详情ID
    private String detailDesc; //子订单描述
    private String detailValue; //子订单值
    /**
     * ResConfigQry.qrySrvOrderDetail appends a trailing element whose only set field is this one,
     * leaving its orderDetailID at 0 and its strings null.
     */
    private ReturnInfoVO rtnVO; //返回信息VO
    
    public void setOrderDetailID(long orderDetailID) {
        this.orderDetailID = orderDetailID;
    }
    
    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }
    
    public void setDetailValue(String detailValue) {
        this.detailValue = detailValue;
    }
    
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
    
    public long getOrderDetailID() {
        return orderDetailID;
    }
    
    public String getDetailDesc() {
        return detailDesc;
    }
    
    public String getDetailValue() {
        return detailValue;
    }
    
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
}
