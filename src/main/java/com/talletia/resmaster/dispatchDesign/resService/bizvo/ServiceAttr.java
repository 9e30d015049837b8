/*
 * Carries the attributes of one service request: a Function array, a Params object, resource and
 * service identifiers, text fields and an optional customer record. All fields start null and are
 * set and read independently.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class ServiceAttr {
	private Function[] functions;
	private Params params;
	private String resId;
	private String resTypeId;
	private String srvId;
	private String propUrl;
	private String dynamicQuery;
	private PubCustVO custInfo;
	/**
	 * The array is kept by reference, not copied, so writing to an element of getFunctions() or of
	 * the array passed in changes what this object holds.
	 */
	public void setFunctions(Function[] functions) {
		this.functions = functions;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
    public void setDynamicQuery(String dynamicQuery) {
        this.dynamicQuery = dynamicQuery;
    }
    public void setSrvId(String srvId) {
        this.srvId = srvId;
    }
 

	/**
	 * custInfo starts null; a PubCustVO set here keeps its own empty-string defaults for most
	 * fields.
	 */
	public void setCustInfo(PubCustVO custInfo) {
        this.custInfo = custInfo;
    }

    public void setPropUrl(String propUrl) {
        this.propUrl = propUrl;
    }

    public Function[] getFunctions() {
		return functions;
	}

	public Params getParams() {
		return params;
	}

	public String getResId() {
		return resId;
	}

	public String getResTypeId() {
		return resTypeId;
	}

    public String getDynamicQuery() {
        return dynamicQuery;
    }

    public String getSrvId() {
        return srvId;
    }

   
    public PubCustVO getCustInfo() {
        return custInfo;
    }

    public String getPropUrl() {
        return propUrl;
    }

 
}
