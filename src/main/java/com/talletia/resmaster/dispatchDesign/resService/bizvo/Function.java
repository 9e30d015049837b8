/*
 * Mutable bean of string fields, each with a plain setter and getter and no validation, defaults
 * or derived values. Every field starts null until its setter runs. Numeric-looking values such as
 * sizes, sequences and type ids are kept as text, so callers parse them. Flag-like fields such as
 * isAssign, isPrimary and actTypeFlg are strings too, and no set of allowed values is enforced
 * here.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class Function {

	private String callType ;      
	private String method;      
	private String srvId;      
	private String srvDesc;
	private String isAssign;
	
	private String instId;          
	/**
	 * Dialog sizes are strings, so no number check happens here: "abc" is stored as readily as
	 * "400", and a caller that parses it gets the NumberFormatException.
	 */
	private String dialogWidth;     
	private String dialogHeight;   
	private String callMode;       
	/**
	 * Held as a string while BizConst defines the action codes as ints. Comparing against those
	 * constants needs a conversion, for example Integer.parseInt("101") ==
	 * BizConst.SRV_ACT_TYPE_KT.
	 */
	private String actType;        
	private String actTypeFlg;
	private String dynamicQuery;    
	private String resTypeId;

	/**
	 * srvSeq and subSequence are strings, so ordering them as text puts "10" before "9" unless
	 * they are parsed first.
	 */
	private String srvSeq;         
	private String srvLayer;        
	private String subSequence;      
	private String instResId;      
	private String instResTypeId;  
	private String isPrimary;    
	
	
	public void setCallType(String callType){
		this.callType = callType;	
	}	
	public void setMethod(String method){
		this.method = method;      
	}	
	public void setSrvId(String srvId){
		this.srvId = srvId;     
	}	
	public void setSrvDesc(String srvDesc){
		this.srvDesc = srvDesc;
	}	
	public void setIsAssign(String isAssign){
		this.isAssign = isAssign;      
	}	
	public void setInstId(String instId){
		this.instId = instId;          
	}	
	public void setDialogWidth(String dialogWidth){
		this.dialogWidth = dialogWidth;     
	}	
	public void setDialogHeight(String dialogHeight){
		this.dialogHeight = dialogHeight;       
	}	
	public void setCallMode(String callMode){
		this.callMode = callMode;         
	}	
	public void setActType(String actType){
		this.actType = actType;     
	}
	public void setDynamicQuery(String dynamicQuery){
		this.dynamicQuery = dynamicQuery;              
	}	
	public void setResTypeId(String resTypeId){
		this.resTypeId = resTypeId;            
	}	
	public void setActTypeFlg(String actTypeFlg){
		this.actTypeFlg = actTypeFlg;      
	}	
	public void setSrvSeq(String srvSeq){
		this.srvSeq = srvSeq;          
	}		
	public void setSrvLayer(String srvLayer){
		this.srvLayer = srvLayer;            
	}	
	public void setSubSequence(String subSequence){
		this.subSequence = subSequence;    
	}	
	public void setInstResId(String instResId){
		this.instResId = instResId;               
	}	
	public void setInstResTypeId(String instResTypeId){
		this.instResTypeId = instResTypeId;      
	}	
	public void setIsPrimary(String isPrimary){
		this.isPrimary = isPrimary;     
	}

	
	public String getCallType(){
		return this.callType;	
	}	
	public String getMethod(){
		return this.method;      
	}	
	public String getSrvId(){
		return this.srvId;     
	}	
	public String getSrvDesc(){
		return this.srvDesc;
	}	
	public String getIsAssign(){
		return this.isAssign;      
	}	
	public String getInstId(){
		return this.instId;          
	}	
	public String getDialogWidth(){
		return this.dialogWidth;     
	}	
	public String getDialogHeight(){
		return this.dialogHeight;       
	}	
	public String getCallMode(){
		return this.callMode;         
	}	
	public String getActType(){
		return this.actType;     
	}
	public String getDynamicQuery(){
		return this.dynamicQuery;              
	}	
	public String getResTypeId(){
		return this.resTypeId;            
	}	
	public String getActTypeFlg(){
		return this.actTypeFlg;      
	}	
	public String getSrvSeq(){
		return this.srvSeq;          
	}		
	public String getSrvLayer(){
		return this.srvLayer;            
	}	
	public String getSubSequence(){
		return this.subSequence;    
	}	
	public String getInstResId(){
		return this.instResId;               
	}	
	public String getInstResTypeId(){
		return this.instResTypeId;      
	}	
	public String getIsPrimary(){
		return this.isPrimary;     
	}
}
