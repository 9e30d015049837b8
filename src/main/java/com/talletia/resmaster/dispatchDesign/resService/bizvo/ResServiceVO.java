/*
 * Bundles a title, an XML text and one ServiceAttr into a single mutable holder. isSchemeDesign
 * defaults to "0", and every other field is null until set.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class ResServiceVO {
	private String title;
	private String requestListTitleXML;
	private ServiceAttr serviceAttr;
	private String isSchemeDesign="0";
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setRequestListTitleXML(String requestListTitleXML) {
		this.requestListTitleXML = requestListTitleXML;
	}

	/**
	 * Stores the reference itself, so later changes made through getServiceAttr() are seen by
	 * every holder of that object.
	 */
	public void setServiceAttr(ServiceAttr serviceAttr) {
		this.serviceAttr = serviceAttr;
	}

	public void setIsSchemeDesign(String isSchemeDesign) {
		this.isSchemeDesign = isSchemeDesign;
	}

	public String getTitle() {
		return title;
	}

	public String getRequestListTitleXML() {
		return requestListTitleXML;
	}

	public ServiceAttr getServiceAttr() {
		return serviceAttr;
	}

	public String getIsSchemeDesign() {
		return isSchemeDesign;
	}

}
