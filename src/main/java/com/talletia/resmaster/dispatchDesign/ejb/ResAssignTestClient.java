/*
 * Test client for the resource-assignment EJB. The constructor looks up the home under a fixed
 * JNDI name through ClientJNDINames' initial context and narrows it. Each wrapper method creates a
 * new remote bean, forwards its arguments to the remote method of the same name and returns the
 * result unchanged. Every failure, whether in creating the bean or in the call, becomes a
 * DAOException that carries only the original message. main sets a JNDI properties path, builds
 * the client and sends one sample XML order through autoResAssign, printing either the reply or
 * the error.
 */
package com.talletia.resmaster.dispatchDesign.ejb;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.helpers.ClientJNDINames;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ResAssignTestClient {

   private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
   private static final int MAX_OUTPUT_LINE_LENGTH = 100;
   private boolean logging = true;
   private static final String JNDI_NAME = "ejb/resmaster/dispatchDesign/ResAssignEJB";
   /**
    * Set once in the constructor; each wrapper calls create() on it, so every call gets its own
    * bean and no remote reference is kept between calls.
    */
   private ResAssignHome rimInterfaceHome = null;

   public ResAssignTestClient() throws NamingException, RESException {
      InitialContext ctx = ClientJNDINames.singleton().getInitialContext();
      Object objref = ctx.lookup(JNDI_NAME);

      // narrow is used rather than a plain cast so the lookup works with RMI-IIOP stubs; it throws
      // ClassCastException if the bound object is not a ResAssignHome.
      rimInterfaceHome = (ResAssignHome)PortableRemoteObject.narrow(objref, ResAssignHome.class);
   }


   /**
    * The remote call sits inside the same try as create(), so the inner catch(Exception) also
    * takes RemoteException from qryExch, and the outer RemoteException and CreateException
    * branches apply only to create(). ret needs no initial value because every path either assigns
    * it or throws.
    */
   public Collection  qryExch(String areaId) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      Collection  ret;
	    try {
	      rimInterfaceRemote = rimInterfaceHome.create();
        try{
       	 ret = rimInterfaceRemote.qryExch(areaId);
        }catch(Exception e){
		       throw new DAOException(e.getMessage());
        }
	    }catch (RemoteException e) {
	      throw new DAOException(e.getMessage());
	    }catch (CreateException e) {
	      throw new DAOException(e.getMessage());
	    }finally{
	    	rimInterfaceRemote = null;
	    }
	    return ret;
}

  /**
   * Creation and the call sit in separate try blocks: a failure in create() is reported before any
   * call is made, and the finally block covers only the call.
   */
  public String  autoResAssign(String orderXml) throws DAOException {
	    ResAssignRemote rimInterfaceRemote = null;
	    String ret = "";
	    try {
	      rimInterfaceRemote = rimInterfaceHome.create();
	    }catch (RemoteException e) {
	      throw new DAOException(e.getMessage());
	    }catch (CreateException e) {
	      throw new DAOException(e.getMessage());
	    }
	    
	    try {
        try {
          ret = rimInterfaceRemote.autoResAssign(orderXml);
        }catch (Exception e) {
	        // The DAOException is built from the message alone; the original exception's type and
	        // stack trace are not chained onto it.
	        throw new DAOException(e.getMessage());
	      }
      } finally {
	    	rimInterfaceRemote = null;
	    	}
	    
      return ret;
  }


  /**
   * Same pattern as autoResAssign, but the order is sent as a ResAssignOrder object instead of an
   * XML string.
   */
  public String  autoResAssignVO(ResAssignOrder order) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      String ret = "";
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.autoResAssignVO(order);
		}catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  
  /**
   * Forwards assignId and orderStr unchanged and returns the remote string as it comes back, which
   * may be null if the bean returns null.
   */
  public String  qryResAssignRela(String assignId,String orderStr) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      String ret = "";
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.qryResAssignRela(assignId,orderStr);
		}catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  
  /**
   * The int is named direction here but is passed to the remote parameter that ResAssignRemote
   * declares as orderType.
   */
  public String[]  getDireInfo(String resId,int direction) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      String[] ret = null;
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.getDireInfo(resId,direction);
		}catch (Exception e) {
			// The message goes to standard output before it is rewrapped, so this is the one
			// wrapper that prints a failed call by itself.
			System.out.println("ex.getMessage()="+e.getMessage());
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  
  /**
   * Sends the XML order string to codeResInit and returns the remote XML reply.
   */
  public String  codeResInit(String orderXml) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      String ret = "";
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.codeResInit(orderXml);
		}catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  
  public String  qryIsONU(String directRes,int assignType) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      String ret = "";
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.qryIsONU(directRes,assignType);
		}catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  public String[]  qryPortFunc(String portId) throws DAOException {
      ResAssignRemote rimInterfaceRemote = null;
      String[] ret = null;
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.qryPortFunc(portId);
		}catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  
  /**
   * ret is replaced by the Collection the bean returns; on failure a DAOException is thrown
   * instead, so the caller gets the remote result and not the initial empty list.
   */
  public Collection  getProdInstByProj(String prodinstId,String inputType) throws DAOException {
	  ResAssignRemote rimInterfaceRemote = null;
	  Collection ret =new ArrayList();
	  try {
	    rimInterfaceRemote = rimInterfaceHome.create();
	  }catch (RemoteException e) {
	    throw new DAOException(e.getMessage());
	  }catch (CreateException e) {
	    throw new DAOException(e.getMessage());
	  }
	  
	  try {
	try {
	  ret = rimInterfaceRemote.getProdInstByProj(prodinstId,inputType);
	}catch (Exception e) {
		throw new DAOException(e.getMessage());
	}
  } finally {
	rimInterfaceRemote = null;
	}
      return ret;
    
    }
  
  /**
   * No throws clause is declared, yet DAOException still leaves this method on failures in both
   * create() and the call, so the compiler does not force callers to handle it.
   */
  public String  getResCutDetailByBatch(String batchId,String batchType) {
      ResAssignRemote rimInterfaceRemote = null;
      String ret = "";
      try {
        rimInterfaceRemote = rimInterfaceHome.create();
      }catch (RemoteException e) {
        throw new DAOException(e.getMessage());
      }catch (CreateException e) {
        throw new DAOException(e.getMessage());
      }
      
      try {
		try {
		  ret = rimInterfaceRemote.getResCutDetailByBatch(batchId,batchType);
		}catch (Exception e) {
			throw new DAOException(e.getMessage());
		}
	  } finally {
		rimInterfaceRemote = null;
		}
    
      return ret;
    }
  
  
  public static void main(String args[]) throws Exception {
	   // The property is set before the client is constructed, so it is already in place when the
	   // constructor performs its JNDI lookup.
	   System.setProperty("com.talletia.resmaster.jndipropertiesfile","d:/vss/jndi.properties");
    ResAssignTestClient client = new ResAssignTestClient();

    // A fixed sample order as one XML string, with a ResAssignOrder root and nested order,
    // product, access, number, service-level and customer sections.
    String strUR = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
    +"<ResAssignOrder>"
    +"<WorkOrderCode>WLMQ2005110101382</WorkOrderCode>"
    +"<RequestTime>2005-11-01 00:00:00.0</RequestTime>"
    +"<StaffId></StaffId>"
    +"<RequestType>3</RequestType>"
    +"<ResAssign>208</ResAssign>"
    +"<OldResAssign></OldResAssign>"
    +"<ProductInstance>749</ProductInstance>"
    +"<Action>A</Action>"
    +"<AreaCode>991</AreaCode>"
    +"<IndepProdOrder>"
    +"<IndepProdId>11</IndepProdId>"
    +"<IndepProdName>普通电话</IndepProdName>"
    +"<OldIndepProdId></OldIndepProdId>"
    +"<OldIndepProdName></OldIndepProdName>"
    +"<IndepProdOrderAttr>"
    +"<CharacterId>3</CharacterId>"
    +"<CharacterName>电话资源属性</CharacterName>"
    +"<CharacterValue></CharacterValue>"
    +"<CharacteValueName>电话资源属性</CharacteValueName>"
    +"<OldCharacterValue></OldCharacterValue>"
    +"<OldCharacteValueName></OldCharacteValueName>"
    +"</IndepProdOrderAttr>"
    +"</IndepProdOrder>"
    +"<DependProdOrders>"
    +"<DependProdOrder>"
    +"<DependProdId>3</DependProdId>"
    +"<EvtWithProdId></EvtWithProdId>"
    +"</DependProdOrder>"
    +"</DependProdOrders>"
    +"<Access>"
    +"<AreaId>104</AreaId>"
    +"<ServiceAreaId>104</ServiceAreaId>"
    +"<ServiceAreaName>乌鲁木齐</ServiceAreaName>"
    +"<AddrId>000102140000000000133355</AddrId>"
    +"<AddrName>样例路</AddrName>"
    +"<ExchId>000100000000000000000062 </ExchId>"
    +"<ExchName>乌鲁木齐市局</ExchName>"
    +"<RefTelNbr>某公司</RefTelNbr>"
    +"<BundleInstProdId>11</BundleInstProdId>"
    +"</Access>"
    +"<AccNbr>"
    +"<AccNbrId></AccNbrId>"
    +"<AccNbr>55502222</AccNbr>"
    +"<PriAccNbr>1234</PriAccNbr>"
    +"<AccNbrAb>10000</AccNbrAb>"
    +"<Prefix>025</Prefix>"
    +"<PASSWORD>111111</PASSWORD>"
    +"<AccNbrType>F</AccNbrType>"
    +"<Comments>test</Comments>"
    +"<Param1>张三</Param1>"
    +"<Param2>李四</Param2>"
    +"<ActType>ADD</ActType>"
    +"</AccNbr>"
    +"<SoSla>"
    +"<NetWorkGrade>2</NetWorkGrade>"
    +"<SlaContent>IOMS TEST</SlaContent>"
    +"</SoSla>"
    +"<Cust>"
    +"<CustId>1322</CustId>"
    +"<CustName>张三</CustName>"
    +"<ImpGradeId>1</ImpGradeId>"
    +"<ImpGradeName>住宅</ImpGradeName>"
    +"<CustType>PUB</CustType>"
    +"<CustTypeName>公众</CustTypeName>"
    +"<Email>customer@mail.example</Email>"
    +"<Zipcode>210000</Zipcode>"
    +"<Address>南京</Address>"
    +"<UpdateDate>2005-11-01 00:00:00.0</UpdateDate>"
    +"<Linkman>"
    +"<Name>张三</Name>"
    +"<Surname></Surname>"
    +"<OfficePhone>55501111</OfficePhone>"
    +"<HomePhone>55501111</HomePhone>"
    +"<MobilePhone>13900000000</MobilePhone>"
    +"<Fax>55501111</Fax>"
    +"<ZipCode>210000</ZipCode>"
    +"<MailAddr>12</MailAddr>"
    +"<Email>示例大街1号</Email>"
    +"<MainComm></MainComm>"
    +"<Comments></Comments>"
    +"</Linkman>"
    +"</Cust>"
    +"</ResAssignOrder>";
    
	String s="";
    try {
    	
       // Only DAOException is caught here; a NamingException or RESException from the constructor
       // above escapes main, which declares throws Exception.
       String strRtn = client.autoResAssign(strUR);
       
      System.out.println("strRtn="+strRtn);
    }catch (DAOException e) {
      System.out.println("autoResAssign error:" + e.getMessage());
      e.printStackTrace();
    }
  }
}
