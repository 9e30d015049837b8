/*
 * Declares the remote business interface of the resource-assignment bean that
 * ResAssignHome.create() returns. Most operations exchange plain strings, string arrays or
 * collections. Every method declares Exception as well as RemoteException, so any caller has to
 * catch Exception in general; ResAssignTestClient does this and rewraps each failure as a
 * DAOException.
 */
package com.talletia.resmaster.dispatchDesign.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ResAssignRemote extends EJBObject {

  public Collection  qryExch(String areaId)  throws
      Exception, java.rmi.RemoteException;



  /**
   * 根据XML格式的订单信息实现综调的核心功能
   * @param orderXml String  XML格式的订单信息
   * @return String XML格式的订单信息
   * @throws Exception
   * @throws RemoteException
   */
  public String  codeResInit(String orderXml)
      throws Exception, java.rmi.RemoteException;
      
  public String  qryResAssignRela(String assignId,String orderStr)
      throws Exception, java.rmi.RemoteException;   
      
  public String  qryResProdRela(String prodInstId,String levelFlag)
      throws Exception, java.rmi.RemoteException;  
      
  public String  qryResForeignRela(String assignId)
      throws Exception, java.rmi.RemoteException;  

  /**
   * Takes the same kind of XML order string that codeResInit documents; ResAssignTestClient.main
   * sends it a ResAssignOrder document.
   */
  public String  autoResAssign(String orderXml)
      throws Exception, java.rmi.RemoteException;

  public boolean  resAssignOpr(String order)
    throws Exception, java.rmi.RemoteException;
    
  public String[]  chkAssignResIsValid(String orderStr)
    throws Exception, java.rmi.RemoteException;
    
  public String  qryResChgDetail(String chgResult)
    throws Exception, java.rmi.RemoteException;

  /**
   * Returns nothing, so the caller learns of a failure only through a thrown exception.
   */
  public void resChgResult(String[] chgResultArray,int chgResult,String commentmsg,String operater)
    throws Exception, java.rmi.RemoteException;
    
    public String  getResAssignByProdInstOrAssignId(String type,String input)
    throws Exception, java.rmi.RemoteException;
    
    
    
   public Collection  getProdInstByProj(String prodInstId,String inputType)
    throws Exception, java.rmi.RemoteException;
    
    /**
     * Both batch operations take a Collection of records plus an end date and return a boolean;
     * the rollback variant adds an int mode.
     */
    public boolean  resCutArchiveByBatch(String batchId,Collection resDataRecord,String enddate)
    throws Exception, java.rmi.RemoteException;
    
    public String  getResCutDetailByBatch(String batchId,String batchType)
    throws Exception, java.rmi.RemoteException;  
    
    public boolean  resCutRollBackByBatch(String batchId,Collection resDataRecord,int mode,String enddate)
    throws Exception, java.rmi.RemoteException; 
      
  public String  qryIsONU(String directRes,int assignType)
       throws Exception, java.rmi.RemoteException; 
	
	public String[]  qryPortFunc(String portId)
	      throws Exception, java.rmi.RemoteException; 
	      
	      
	public String[]  getDireInfo(String resId,int orderType)
		      throws Exception, java.rmi.RemoteException; 
		      
	      
	public String  cdsPHSQuery(String prkId )
		      throws Exception, java.rmi.RemoteException;
		      
   public String[]  qryServiceRegionId(String phoneNo,String areaId)
		      throws Exception, java.rmi.RemoteException;
		      
	public String qryServiceRegionByRegionId(String regionId)
		      throws Exception, java.rmi.RemoteException;
		      
		      
	public String  qryStationByAssign(String assignId)
		      throws Exception, java.rmi.RemoteException;    
		 
	/**
	 * The VO variants take a ResAssignOrder object instead of the XML string that autoResAssign
	 * and codeResInit accept; as arguments of a remote call, these objects must be serializable.
	 */
	public String  autoResAssignVO(com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder order)throws Exception, java.rmi.RemoteException; 
	
	public String  codeResInitVO(com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder  order)
	          throws Exception, java.rmi.RemoteException;
      
}
