/*
 * Carries a request's workflow number, accept time, operator, resource type, action, product and
 * product type as strings, plus two lists of related products and related product types. Values
 * are stored as given, with no parsing of the time and no check on the action.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

import java.util.ArrayList;

/**
 * IOM请求VO
 */
public class IOMRequestVO {
    private String workflow_num;
    private String accept_time;
    private String operator;
    private String res_type;
    private String action;
    private String prod;
    private String prod_type;
    /**
     * Raw ArrayList with no element type, so any objects can be stored in it and readers must cast
     * what they take out.
     */
    private ArrayList prod_rela;
    private ArrayList rela_prod_type;


    public void setWorkflow_num(String workflow_num) {
        this.workflow_num = workflow_num;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRes_type(String res_type) {
        this.res_type = res_type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }

    /**
     * The list is stored by reference, so later additions through the caller's list or through
     * getRela_prod_type show up here; nothing keeps this list and prod_rela in step in size or
     * order.
     */
    public void setRela_prod_type(ArrayList rela_prod_type) {
        this.rela_prod_type = rela_prod_type;
    }

    public void setProd_rela(ArrayList prod_rela) {
        this.prod_rela = prod_rela;
    }

    public String getWorkflow_num() {
        return workflow_num;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public String getOperator() {
        return operator;
    }

    public String getRes_type() {
        return res_type;
    }

    public String getAction() {
        return action;
    }

    public String getProd() {
        return prod;
    }

    public String getProd_type() {
        return prod_type;
    }

    public ArrayList getRela_prod_type() {
        return rela_prod_type;
    }

    public ArrayList getProd_rela() {
        return prod_rela;
    }
}
