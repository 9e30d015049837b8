/*
 * Pairs a resource type with a requested count, both kept as strings. The count is never parsed
 * here, so a non-numeric value is stored as given.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * 资源转配详情
 */
@SuppressWarnings("serial")
public class AssignDetail {

	/**
	 * 分配类型
	 */
	private String resTypeId;

	/**
	 * 需要分配资源的数量
	 */
	private String count;

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public String getCount() {
		return count;
	}

}
