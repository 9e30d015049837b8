package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 描述:调度VO
 */
public class VODispatch {
	/**
	 * 返回值VO
	 */
	private ReturnInfoVO rtnVO;
	
	/**
	 * 调度明细xml
	 */
	private String dispatchXML;
	
	/**
	 * 流水号
	 */
	private String disSeq;
	
	/**
	 * 缺省构造函数
	 */
	public VODispatch() {
		
	}

	/**
	 * 设置rtnVO
	 * @param rtnVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		// Stored as given, with no copy and no null check, so later changes made through the
		// caller's ReturnInfoVO show up through getRtnVO.
		this.rtnVO = rtnVO;
	}

	/**
	 * 设置dispatchXML
	 * @param dispatchXML
	 */
	public void setDispatchXML(String dispatchXML) {
		// Kept as raw text; nothing here checks that it is well-formed XML or non-empty.
		this.dispatchXML = dispatchXML;
	}

	/**
	 * 设置disSeq
	 * @param disSeq
	 */
	public void setDisSeq(String disSeq) {
		this.disSeq = disSeq;
	}

	/**
	 * 获取返回值VO
	 * @return
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	/**
	 * 获取调度明细xml
	 * @return
	 */
	public String getDispatchXML() {
		return dispatchXML;
	}

	/**
	 * 流水号
	 * @return
	 */
	public String getDisSeq() {
		return disSeq;
	}
	
}
