/*
 * Calls a remote order-interface EJB. The constructor looks up the bean's home under a fixed JNDI
 * name through RIMDataSourceHelper's initial context and narrows it. Each method then creates a
 * fresh remote bean from that home and makes one remote call. A failure to create the bean is
 * reported as a DAOException that carries only the message. A failure of the call itself depends
 * on the method: the query and error-writing methods absorb it, while the migrate-type method
 * rethrows it.
 */
package com.talletia.resmaster.dispatchDesign.ejb;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDataSourceHelper;
import com.ztesoft.oss.zterim.server.ejb.IomInterfaceHome;
import com.ztesoft.oss.zterim.server.ejb.IomInterfaceRemote;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class IOMClient {

   private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
   private static final int MAX_OUTPUT_LINE_LENGTH = 100;
   private boolean logging = true;
   private static final String JNDI_NAME = "ejb/iom/OrderInterface";
   /**
    * Set once by the constructor; every method calls create() on it, so a failed lookup leaves no
    * usable client.
    */
   private IomInterfaceHome iomInterfaceHome = null;

   public IOMClient() throws NamingException, RESException {
      Object objref = RIMDataSourceHelper.singleton().getInitialContext().lookup(JNDI_NAME);

      iomInterfaceHome = (IomInterfaceHome)PortableRemoteObject.narrow(objref, IomInterfaceHome.class);
   }


   /**
    * Only creating the bean can raise DAOException here; a RemoteException from the query itself
    * falls into the inner catch instead.
    */
   public String queryOrderInfoByAssignId(Long assignId) throws DAOException {
	    IomInterfaceRemote iomInterfaceRemote = null;
     String str = null;
	    try {
	      iomInterfaceRemote = iomInterfaceHome.create();
        try{
       	  str = iomInterfaceRemote.queryOrderInfoByAssignId(assignId);
        }catch(Exception e){
        	 // failures of the remote call are ignored, null is returned
        }
	    }catch (RemoteException e) {
	      throw new DAOException(e.getMessage());
	    }catch (CreateException e) {
	      throw new DAOException(e.getMessage());
	    }finally{
	    	iomInterfaceRemote = null;
	    }
	    return str;
  }

  public void writeResAssignError(String orderId,String assignId,String errorMsg) throws DAOException {
	    IomInterfaceRemote iomInterfaceRemote = null;
	    try {
	      iomInterfaceRemote = iomInterfaceHome.create();
        try{
        	// assignId is parsed to a Long inside the inner try, so a non-numeric value such as
        	// "abc" raises NumberFormatException, which is absorbed like a remote failure.
        	iomInterfaceRemote.writeResAssignError(orderId,new Long(assignId),errorMsg);
        }catch(Exception e){
         	 // failures of the remote call are ignored
        }
	    }catch (RemoteException e) {
	      throw new DAOException(e.getMessage());
	    }catch (CreateException e) {
	      throw new DAOException(e.getMessage());
	    }finally{
	    	iomInterfaceRemote = null;
	    }
	    
  }
  
  public void synMigrateType(String numFrom,String numTo,String areaId,int movetype){
      IomInterfaceRemote iomInterfaceRemote = null;
	    try {
	      iomInterfaceRemote = iomInterfaceHome.create();
        try{
        	// The inner catch also takes RemoteException from dealWithMigrateType, so the outer
        	// RemoteException branch is reached only from create(); DAOException still leaves the
        	// method although it declares no throws clause.
        	iomInterfaceRemote.dealWithMigrateType(numFrom,numTo,areaId,new Integer(movetype));
        }catch(Exception e){
         	 // failures of the remote call are reported to the caller
         	 throw new DAOException(e.getMessage());
        }
	    }catch (RemoteException e) {
	      throw new DAOException(e.getMessage());
	    }catch (CreateException e) {
	      throw new DAOException(e.getMessage());
	    }finally{
	    	iomInterfaceRemote = null;
	    }
	    
  	}
  

  public static void main(String args[]) throws Exception {

    IOMClient c = new IOMClient();
    String str = c.queryOrderInfoByAssignId(new Long(502));
    
    System.out.println(str);
  }
}
