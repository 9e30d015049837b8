/*
 * Test client for the RIMInterface EJB. It looks up and narrows the home once. Each wrapper method
 * then creates a new remote object, forwards its arguments in order to the remote method of the
 * same name and returns the result. Creation failures and any exception thrown by the remote call
 * are both rethrown as DAOException carrying only the original message. The main method drives a
 * few of these wrappers against the JNDI setup and prints what comes back.
 */
package com.talletia.resmaster.rim.ejb;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.helpers.ClientJNDINames;
import com.talletia.resmaster.rim.dao.exception.DAOException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class implements the client application that can be used to test and
 * interact with an Enterprise JavaBean.
 */
public class RIMTestClient {
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;
	private boolean logging = true;

	/**
	 * Must match the name under which the server binds RIMInterfaceHome. If it does not, the
	 * constructor fails with NamingException.
	 */
	private static final String JNDI_NAME = "ejb/resmaster/rim/RIMInterfaceEJB";

	private RIMInterfaceHome rimInterfaceHome = null;

	/**
	 * Looks up through ClientJNDINames, so the JNDI environment it reads must be ready before
	 * construction.
	 */
	public RIMTestClient() throws NamingException, RESException {
		Object objref = null;
		// create objref
		objref = ClientJNDINames.singleton().getInitialContext().lookup(
				JNDI_NAME);
		// Uses narrow for the RMI-IIOP stub. The Class object is resolved once through the static
		// cache and reused by later instances.
		rimInterfaceHome = (RIMInterfaceHome) PortableRemoteObject
				.narrow(objref, rimInterfaceHomeClass == null ? (rimInterfaceHomeClass = classForName("com.talletia.resmaster.rim.ejb.RIMInterfaceHome"))
						: rimInterfaceHomeClass);
	}

	// =========== Begin Remote interface definition ===========

	// ---------- Begin custom method: qryExch ----------
	/**
	 * 查询交换机信息
	 * 
	 * @return
	 */
	public Collection qryExch(java.lang.String cityId) throws DAOException {
		// Returned only after the remote call succeeds. The exception path never reaches the
		// return.
		Collection returnValue = null;

		RIMInterfaceRemote rimInterfaceRemote = null;
		try {
			// A new remote object is created for every wrapper call. Nothing is pooled or reused
			// between invocations.
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}

		try {

			try {
				returnValue = rimInterfaceRemote.qryExch(cityId);

			} catch (Exception ex) {
				// Catching Exception also covers the RemoteException the remote method declares.
				// The new DAOException keeps only the message, not the original exception.
				throw new DAOException(ex.getMessage());
			}
			return returnValue;
		} finally {
			// Clears only the local variable. The return value has already been computed, so this
			// does not change what the caller gets.
			rimInterfaceRemote = null;
		}
	}

	// ---------- Begin custom method: autoResAssign ----------
	/**
	 * 自动分配
	 * 
	 * @return
	 */
	public String autoResAssign(String str) throws DAOException {

		RIMInterfaceRemote rimInterfaceRemote = null;
		// The empty-string default is never returned. Either the remote result replaces it or a
		// DAOException is thrown.
		java.lang.String returnValue = "";
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				returnValue = rimInterfaceRemote.autoResAssign(str);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	// ---------- Begin custom method: qryResAssignRela ----------
	/**
	 * 查询资源分配关系
	 * 
	 * @return
	 */
	public java.lang.String qryResAssignRela(String str, String relaType)
			throws DAOException {

		RIMInterfaceRemote rimInterfaceRemote = null;
		java.lang.String returnValue = "";
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// str is forwarded as the remote's resProdId argument, and relaType as relaType.
				returnValue = rimInterfaceRemote.qryResAssignRela(str, relaType);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	/**
	 * 获得资源套餐信息
	 * 
	 * @param tpID
	 * @return
	 * @throws DAOException
	 */
	public String[] getDireInfo(String tpID,int i) throws DAOException {

		RIMInterfaceRemote rimInterfaceRemote = null;
		String[] returnValue = null;
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				returnValue = rimInterfaceRemote.getDireInfo(tpID,i);
			} catch (Exception ex) {
				// Unlike the other wrappers, this one also prints the message to standard output
				// before rethrowing.
				System.out.println("ex.getMessage()=" + ex.getMessage());
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	/**
	 * 初始化资源编码
	 * 
	 * @param maxSeq
	 * @return
	 */
	public java.lang.String codeResInit(String maxSeq) throws DAOException {

		RIMInterfaceRemote rimInterfaceRemote = null;
		java.lang.String returnValue = "";
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// maxSeq is passed through unchanged. Any interpretation of it happens on the
				// server.
				returnValue = rimInterfaceRemote.codeResInit(maxSeq);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	// ---------- Begin custom method: qryIsONU ----------
	/**
	 * 查询电话是否是ONU电话
	 * 
	 * @return
	 */
	public java.lang.String qryIsONU(java.lang.String tel, int userID)
			throws DAOException {

		RIMInterfaceRemote rimInterfaceRemote = null;
		java.lang.String returnValue = "";
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// userID crosses as a primitive int, matching the remote signature.
				returnValue = rimInterfaceRemote.qryIsONU(tel, userID);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	/**
	 * 测试查询端口的功能,查询端口的端子状态
	 * 
	 * @param portId
	 * @return
	 * @throws DAOException
	 */
	public String[] qryPortFunc(String portId) throws DAOException {

		RIMInterfaceRemote rimInterfaceRemote = null;
		String[] returnValue = null;
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// The remote method's parameter is named tp. portId is passed in that slot.
				returnValue = rimInterfaceRemote.qryPortFunc(portId);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	/*
	 * 获取工程包括的所有资源编码列表 return List
	 */
	public Collection getProdInstByProj(String projId, String sDate)
			throws DAOException {
		RIMInterfaceRemote rimInterfaceRemote = null;
		// The empty list is only a placeholder. It is overwritten by the remote result, which may
		// itself be null, or the method throws.
		Collection returnValue = new ArrayList();
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// sDate fills the remote specId parameter, because arguments are matched by
				// position only.
				returnValue = rimInterfaceRemote.getProdInstByProj(projId,
						sDate);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	// ---------- Begin custom method: getResCutDetailByBatch
	/**
	 * 获取工程批次归档以后的详细信息
	 * 
	 * @param batchId
	 * @param result
	 * @return
	 */
	public java.lang.String getResCutDetailByBatch(java.lang.String batchId,
			java.lang.String result) {
		RIMInterfaceRemote rimInterfaceRemote = null;
		java.lang.String returnValue = "";
		try {
			rimInterfaceRemote = rimInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// Arguments go through in order: batchId fills the remote projectId parameter and
				// result fills its batchId.
				returnValue = rimInterfaceRemote.getResCutDetailByBatch(
						batchId, result);
			} catch (Exception ex) {
				throw new DAOException(ex.getMessage());
			}

			return returnValue;
		} finally {
			rimInterfaceRemote = null;
		}
	}

	public static void main(String[] args) throws Exception {
		// Set before the client is constructed, because the constructor performs the JNDI lookup
		// through ClientJNDINames.
		System.setProperty("com.talletia.resmaster.jndipropertiesfile",
				"e:/jndi.properties");

		RIMTestClient rimClient = new RIMTestClient();
		String orderOj = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResAssignOrder><WorkOrderCode>WLMQ2005110101382</WorkOrderCode><RequestTime>2005-11-01 00:00:00.0</RequestTime><StaffId></StaffId><RequestType>3</RequestType><ResAssign>208</ResAssign><OldResAssign></OldResAssign><ProductInstance>749</ProductInstance><Action>A</Action><AreaCode>991</AreaCode><IndepProdOrder><IndepProdId>11</IndepProdId><IndepProdName>普通电话</IndepProdName><OldIndepProdId></OldIndepProdId><OldIndepProdName></OldIndepProdName><IndepProdOrderAttr><CharacterId>3</CharacterId><CharacterName>电话资源属性</CharacterName><CharacterValue></CharacterValue><CharacteValueName>电话资源属性</CharacteValueName><OldCharacterValue></OldCharacterValue><OldCharacteValueName></OldCharacteValueName></IndepProdOrderAttr></IndepProdOrder><DependProdOrders><DependProdOrder><DependProdId>3</DependProdId><EvtWithProdId></EvtWithProdId></DependProdOrder></DependProdOrders><Access><AreaId>104</AreaId><ServiceAreaId>104</ServiceAreaId><ServiceAreaName>乌鲁木齐</ServiceAreaName><AddrId>000102140000000000133355</AddrId><AddrName>中亚大道</AddrName><ExchId>000100000000000000000062 </ExchId><ExchName>乌鲁木齐市局</ExchName><RefTelNbr>示例公司</RefTelNbr><BundleInstProdId>11</BundleInstProdId></Access><AccNbr><AccNbrId></AccNbrId><AccNbr>55500001</AccNbr><PriAccNbr>1234</PriAccNbr><AccNbrAb>10000</AccNbrAb><Prefix>025</Prefix><PASSWORD>111111</PASSWORD><AccNbrType>F</AccNbrType><Comments>test</Comments><Param1>张三</Param1><Param2>李四</Param2><ActType>ADD</ActType></AccNbr><SoSla><NetWorkGrade>2</NetWorkGrade><SlaContent>IOMS TEST</SlaContent></SoSla><Cust><CustId>1322</CustId><CustName>张三</CustName><ImpGradeId>1</ImpGradeId><ImpGradeName>住宅</ImpGradeName><CustType>PUB</CustType><CustTypeName>公众</CustTypeName><Email>user@mail.example</Email><Zipcode>210000</Zipcode><Address>南京</Address><UpdateDate>2005-11-01 00:00:00.0</UpdateDate><Linkman><Name>张三</Name><Surname></Surname><OfficePhone>55500002</OfficePhone><HomePhone>55500002</HomePhone><MobilePhone>13800000000</MobilePhone><Fax>55500002</Fax><ZipCode>210000</ZipCode><MailAddr>12</MailAddr><Email>示例路1号</Email><MainComm></MainComm><Comments></Comments></Linkman></Cust></ResAssignOrder>";
		String assignId = "";
		String ruleStr = "";

		try {
			// The returned detail string is not kept or printed.
			rimClient.getResCutDetailByBatch("44", "302373");
			// Assumes the remote returns an ArrayList. Each element must be an Object[] with at
			// least two entries, or a ClassCastException or ArrayIndexOutOfBoundsException escapes
			// the catch below.
			ArrayList list = (ArrayList) rimClient.qryExch("991");
			if (list != null) {
				for(int i =0;i<list.size();i++){
					Object[] exchInfo = (Object[])list.get(i);	
					System.out.println("exchInfo[0] ="+exchInfo[0]+"::::"+"exchInfo[1]"+exchInfo[1]);
					
				}
			}
			
			// With these values, "302373" fills projectId and "44" fills specId. A null result
			// would make the toString call below throw NullPointerException.
			Collection cobj = rimClient.getProdInstByProj("302373", "44");
			 System.out.println(cobj.toString());
		} catch (DAOException ex) {
			System.out.println("autoResAssign error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError so the constructor's throws clause
	 * stays limited to NamingException and RESException.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Filled lazily by the first constructor call and shared by every later instance.
	 */
	static java.lang.Class rimInterfaceHomeClass;

}
