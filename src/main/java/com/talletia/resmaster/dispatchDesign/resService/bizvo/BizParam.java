/*
 * Mirrors one BizParam element of the request XML: ParamCode, Value, ParamDesc and SrvId, all
 * strings. Every field starts null, and the setters store the given reference with no checks.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class BizParam {
	
	private String paramCode;
	private String value;
	private String paramDesc;
	private String srvId;
	
	public void setParamCode(String paramCode){
	    this.paramCode = paramCode;	
	}	
	public void setValue(String value){
	    this.value = value;     
	}	
	public void setParamDesc(String paramDesc){
	    this.paramDesc = paramDesc;
	}	
	public void setSrvId(String srvId){
		this.srvId = srvId;
	}
	
	public String getParamCode(){
	    return this.paramCode;	
	}	
	public String getValue(){
	    return this.value;     
	}	
	public String getParamDesc(){
	    return this.paramDesc;
	}	
	public String getSrvId(){
		return this.srvId;
	}
	

}
