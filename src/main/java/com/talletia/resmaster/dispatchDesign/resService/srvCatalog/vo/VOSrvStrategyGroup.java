/*
 * Carries a set of strategy-group fields between layers as a plain bean: thirteen String fields
 * plus one ReturnInfoVO, each read and written through a matching getter and setter. There are no
 * checks, defaults or derived values. Nothing is computed here, so field values reach callers
 * exactly as other code stored them.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

public class VOSrvStrategyGroup {

	//返回VO属性
	private ReturnInfoVO rtnVO;

	//getters&setters
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public void setStrategyGroupId(String strategyGroupId) {
		this.strategyGroupId = strategyGroupId;
	}
	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}
	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setSrvDesc(String srvDesc) {
		this.srvDesc = srvDesc;
	}
	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}
	public void setSrvSeq(String srvSeq) {
		this.srvSeq = srvSeq;
	}
	public void setSrvLayer(String srvLayer) {
		this.srvLayer = srvLayer;
	}
	public void setSrvRela(String srvRela) {
		this.srvRela = srvRela;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public String getStrategyGroupId() {
		return strategyGroupId;
	}
	public String getStrategyId() {
		return strategyId;
	}
	public String getSrvId() {
		return srvId;
	}
	public String getDeleteState() {
		return deleteState;
	}
	public String getDeleteTime() {
		return deleteTime;
	}
	public String getModifyOp() {
		return modifyOp;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public String getSrvDesc() {
		return srvDesc;
	}
	public String getStrategyDesc() {
		return strategyDesc;
	}
	public String getSrvSeq() {
		return srvSeq;
	}
	public String getSrvLayer() {
		return srvLayer;
	}
	public String getSrvRela() {
		return srvRela;
	}
	public String getRemark() {
		return remark;
	}

	//查询所需属性
	private String strategyGroupId;
	private String strategyId;
	private String srvId;
	private String deleteState;
	private String deleteTime;
	private String modifyOp;
	private String modifyDate;
	private String srvDesc;
	private String strategyDesc;
	private String srvSeq;
	private String srvLayer;
	private String srvRela;
	private String remark;
}
