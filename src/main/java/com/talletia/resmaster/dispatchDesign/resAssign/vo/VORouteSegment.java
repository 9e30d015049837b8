/*
 * Pairs a linkId and segmentDesc with an array of VOcreateRouteByEndLine entries and a
 * ReturnInfoVO.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VORouteSegment {
	private ReturnInfoVO rtnVO;
	private String linkId;
	private String segmentDesc;
	private VOcreateRouteByEndLine[] linkInfo;
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setSegmentDesc(String segmentDesc) {
		this.segmentDesc = segmentDesc;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	/**
	 * Keeps the passed array itself, not a copy; it holds the same element type that VOResRequest
	 * keeps in lineInfo.
	 */
	public void setLinkInfo(VOcreateRouteByEndLine[] linkInfo) {
		this.linkInfo = linkInfo;
	}
	public String getLinkId() {
		return this.linkId;
	}
	public String getSegmentDesc() {
		return this.segmentDesc;
	}
	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}
	public VOcreateRouteByEndLine[] getLinkInfo() {
		return this.linkInfo;
	}
}
