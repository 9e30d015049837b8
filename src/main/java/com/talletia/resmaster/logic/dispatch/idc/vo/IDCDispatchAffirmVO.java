/*
 * Bundles one dispatch confirmation: ids for the action, business, old business and work order,
 * arrays of IDCResUnionVO, IDCOperationCustVO, IDCUserEqpVO and IPAddrVO records, plus errors and
 * STATE text. The array setters store the reference they receive without copying, so a caller's
 * later change to an array slot shows through the matching getter.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IDCDispatchAffirmVO {
    private String sActionId;

    private IDCResUnionVO arrResUnion[];

    private String sBusiId;

    private String sOldBusiId;

    private String sWorkOrderId;

    private IDCOperationCustVO arrOperationCust[];

    private IDCUserEqpVO arrUserEqp[];
    
    /**
     * errors is a single String, so several messages fit only if combined into one string first;
     * each call to setErrors replaces the earlier value.
     */
    private String errors;
    
    private String STATE;
    
    /**
     * arrIP starts null, so getArrIP called before setArrIP returns null rather than an empty
     * array.
     */
    private IPAddrVO arrIP[];

	public String getSActionId() {
		return sActionId;
	}

	public void setSActionId(String actionId) {
		sActionId = actionId;
	}

	public IDCResUnionVO[] getArrResUnion() {
		return arrResUnion;
	}

	public void setArrResUnion(IDCResUnionVO[] arrResUnion) {
		this.arrResUnion = arrResUnion;
	}

	public IDCUserEqpVO[] getArrUserEqp() {
		return arrUserEqp;
	}

	public void setArrUserEqp(IDCUserEqpVO[] arrUserEqp) {
		this.arrUserEqp = arrUserEqp;
	}

	public String getSBusiId() {
		return sBusiId;
	}

	public void setSBusiId(String busiId) {
		sBusiId = busiId;
	}

	public String getSWorkOrderId() {
		return sWorkOrderId;
	}

	public void setSWorkOrderId(String workOrderId) {
		sWorkOrderId = workOrderId;
	}

	public String getSOldBusiId() {
		return sOldBusiId;
	}

	public void setSOldBusiId(String oldBusiId) {
		sOldBusiId = oldBusiId;
	}

	public IDCOperationCustVO[] getArrOperationCust() {
		return arrOperationCust;
	}

	public void setArrOperationCust(IDCOperationCustVO[] arrOperationCust) {
		this.arrOperationCust = arrOperationCust;
	}

	public String getErrors() {
		return errors;
	}

	public IPAddrVO[] getArrIP() {
		return arrIP;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public void setArrIP(IPAddrVO[] arrIP) {
		this.arrIP = arrIP;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String state) {
		STATE = state;
	}
}
