/*
 * Holds the attributes of one port as plain mutable fields, each with a getter and a setter. No
 * method reads or changes any field but its own, so the object keeps no rules beyond the stored
 * values. A fresh instance has 0 in every int field and null in every String field until a setter
 * runs.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class PortVO {
	/**
	 * Being an int, this value fits the int overloads of ResTableVO, such as getTableName(int),
	 * which key on Integer.toString of it.
	 */
	private  int resTypeId;                   
    private  String resId;                    
    private  int parentResTypeId;             
    private  String parentResId;              
    /**
     * The state fields from here to mindState are plain ints with no checked range, and a setter
     * stores any value. Because 0 is also what an unset field reads as, a caller cannot tell a
     * stored 0 from a field that was never set.
     */
    private  int reverseState;                
    private  int hostState;             
    private  int telephonistState;            
    private  int compatible;                  
    private  int isdnState;                   
    private  int mindState;   
    /**
     * Port and equipment numbers are Strings, so leading zeros or letters are kept exactly as
     * given.
     */
    private  String portNo;
    private  String eqpNo;
    
    
    /**
     * The rela fields pair an id with a number for the term and for the rack, but keep only an id
     * for the module. No code ties any of them to another.
     */
    private  String relaTermId;
    private  String relaTermNo;
    private  String relaRackId;
    private  String relaRackNo;
    private  String relaModuleId;
    
    public void  setResTypeId(int resTypeId){
    	 this.resTypeId = resTypeId ; 
    }
    public void setResId(String resId){
    	 this.resId = resId ; 
    }
    public void setParentResTypeId(int  parentResTypeId){
    	 this.parentResTypeId =  parentResTypeId ; 
    }
    public void  setParentResId(String parentResId){
    	 this.parentResId = parentResId ; 
    }
    public void setReverseState(int  reverseState){
    	 this.reverseState = reverseState ; 
    }
    public void  setHostState(int hostState){
    	 this.hostState = hostState ; 
    }
    
    public void setTelephonistState(int telephonistState){
    	 this.telephonistState =telephonistState ; 
    }
    public void  setCompatible(int compatible){
    	 this.compatible = compatible; 
    }
    public void  setIsdnState(int isdnState){
    	 this.isdnState = isdnState ; 
    }
    public void setPortNo(String a_portno)
    {
    	portNo=a_portno;
    }
    
    public int getResTypeId(){
   	 return resTypeId ; 
   }
   
   public String getResId(){
   	 return resId ; 
   }
 
   public int  getParentResTypeId(){
   	 return parentResTypeId ; 
   }
   
   public String getParentResId(){
   	 return parentResId ; 
   }
   public int getReverseState(){
   	 return reverseState ; 
   }
   
   public int  getHostState(){
   	 return hostState ; 
   }
   
   public int getTelephonistState(){
   	 return telephonistState ; 
   }
   
   public int  getCompatible(){
   	 return compatible ;
   }
   
   public int  getIsdnState(){
   	 return isdnState ; 
   }
   
   public String getPortNo()
   {
   		return portNo;
   }
   /**
    * @return the eqpNo
    */
   public String getEqpNo() {
     return eqpNo;
   }
   /**
    * @param a_eqpNo the eqpNo to set
    */
   public void setEqpNo(String a_eqpNo) {
     eqpNo = a_eqpNo;
   }
   /**
    * @return the relaModuleId
    */
   public String getRelaModuleId() {
     return relaModuleId;
   }
   /**
    * @param a_relaModuleId the relaModuleId to set
    */
   public void setRelaModuleId(String a_relaModuleId) {
     relaModuleId = a_relaModuleId;
   }
   /**
    * @return the relaRackId
    */
   public String getRelaRackId() {
     return relaRackId;
   }
   /**
    * @param a_relaRackId the relaRackId to set
    */
   public void setRelaRackId(String a_relaRackId) {
     relaRackId = a_relaRackId;
   }
   /**
    * @return the relaRackNo
    */
   public String getRelaRackNo() {
     return relaRackNo;
   }
   /**
    * @param a_relaRackNo the relaRackNo to set
    */
   public void setRelaRackNo(String a_relaRackNo) {
     relaRackNo = a_relaRackNo;
   }
   /**
    * @return the relaTermId
    */
   public String getRelaTermId() {
     return relaTermId;
   }
   /**
    * @param a_relaTermId the relaTermId to set
    */
   public void setRelaTermId(String a_relaTermId) {
     relaTermId = a_relaTermId;
   }
   /**
    * @return the relaTermNo
    */
   public String getRelaTermNo() {
     return relaTermNo;
   }
   /**
    * @param a_relaTermNo the relaTermNo to set
    */
   public void setRelaTermNo(String a_relaTermNo) {
     relaTermNo = a_relaTermNo;
   }
   /**
    * mindState's accessors only copy the int in and out; like the other state fields, it reads 0
    * until set.
    */
   public int getMindState() {
	return mindState;
}
   public void setMindState(int a_mindState) {
	mindState = a_mindState;
    }
}
