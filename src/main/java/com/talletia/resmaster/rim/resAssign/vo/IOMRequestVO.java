/*
 * Holds seven String values for one request, workflow_num, accept_time, operator, res_type,
 * action, prod and prod_type. It also holds two raw ArrayLists, prod_rela and rela_prod_type.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import java.util.ArrayList;

public class IOMRequestVO{
	private String workflow_num;
	private String accept_time;
	private String operator;
	private String res_type;
	private String action;
	private String prod;
	private String prod_type;
	/**
	 * The lists are raw ArrayList, so element types are not checked at compile time and readers
	 * must cast each element. The references are stored and returned without copying.
	 */
	private ArrayList prod_rela;
	private ArrayList rela_prod_type;
	/**
	 * The explicit constructor does nothing, so both lists start null rather than empty and must
	 * be set before callers iterate them.
	 */
	public IOMRequestVO() {
	}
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
