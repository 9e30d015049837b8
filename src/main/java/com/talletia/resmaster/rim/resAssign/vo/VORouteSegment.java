/*
 * Carries one route segment: a link ID, a segment description, an array of line entries and a
 * ReturnInfoVO. Each has a plain getter and a setter that stores the value unchanged, so all four
 * start null and the array is kept by reference.
 */
package com.talletia.resmaster.rim.resAssign.vo;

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

	public void setLinkInfo(VOcreateRouteByEndLine[] linkInfo) {
		this.linkInfo = linkInfo;
	}

	public String getLinkId() {
		return linkId;
	}

	public String getSegmentDesc() {
		return segmentDesc;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public VOcreateRouteByEndLine[] getLinkInfo() {
		return linkInfo;
	}
	
	
}
