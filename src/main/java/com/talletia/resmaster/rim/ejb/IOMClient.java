/*
 * Wraps the remote IomInterface EJB that sends order and resource-assignment notices to IOM. The
 * constructor resolves and narrows the home interface once. Each public method then creates a
 * fresh remote object from that home, makes one call and clears its local reference. Failure to
 * create the remote object becomes a DAOException. Any exception from the remote call itself is
 * caught and turned into null, false or nothing, so a caller cannot tell a failed notice from a
 * normal answer.
 */
package com.talletia.resmaster.rim.ejb;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDataSourceHelper;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.ztesoft.oss.zterim.server.ejb.IomInterfaceHome;
import com.ztesoft.oss.zterim.server.ejb.IomInterfaceRemote;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class IOMClient {
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;
	private boolean logging = true;

	private static final String JNDI_NAME = "ejb/iom/OrderInterface";

	private IomInterfaceHome iomInterfaceHome = null;

	/**
	 * Throws NamingException if the JNDI name is not bound. The lookup runs only here, so every
	 * later call on this instance reuses the same home.
	 */
	public IOMClient() throws NamingException, RESException {
		Object objref = null;
		// create objref
		objref = RIMDataSourceHelper.singleton().getInitialContext().lookup(
				JNDI_NAME);
		// Uses narrow rather than a plain cast because an RMI-IIOP reference may be a stub that
		// must be converted. The Class argument comes from the static cache, which is filled on
		// the first construction and reused afterwards.
		iomInterfaceHome = (IomInterfaceHome) PortableRemoteObject.narrow(objref,
				iomInterfaceHomeClass == null ? (iomInterfaceHomeClass = classForName("com.ztesoft.oss.zterim.server.ejb.IomInterfaceHome"))
						: iomInterfaceHomeClass);
	}

	/**
	 * 关坏连接后第一次获取数据的处理
	 * 
	 * @param assignId
	 * @return String
	 * @throws DAOException
	 */

	public String queryOrderInfoByAssignId(java.lang.Long assignId)
			throws DAOException {
		IomInterfaceRemote iomInterfaceRemote = null;

		try {
			// Only RemoteException and CreateException from create are mapped to DAOException, and
			// only their messages are kept.
			iomInterfaceRemote = iomInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}

		try {
			String code = "";
			try {
				// Any exception here, RemoteException included, sets code to null. The caller
				// therefore receives null both when the call fails and when IOM itself returns
				// null.
				code = iomInterfaceRemote.queryOrderInfoByAssignId(assignId);
			} catch (Exception ex) {
				code = null;
			}
			return code;

		} finally {
			iomInterfaceRemote = null;
		}
	}

	/**
	 * 资源分配出错时写入IOM
	 * 
	 * @param orderId
	 * @param assignId
	 * @param remark
	 * @throws DAOException
	 */
	public void writeResAssignError(String orderId, String assignId,
			String remark) throws DAOException {
		IomInterfaceRemote iomInterfaceRemote = null;
		try {
			iomInterfaceRemote = iomInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}

		try {
			try {
				// The Long is built inside the guarded block. A non-numeric assignId such as "11a"
				// raises NumberFormatException, which is swallowed, and nothing reaches IOM. "11"
				// becomes 11.
				iomInterfaceRemote.writeResAssignError(orderId, new Long(
						assignId), remark);
			} catch (Exception ex) {
				
			}
		} finally {
			iomInterfaceRemote = null;
		}
	}
	
	/**
	 * UpdateCircuitNoBySeq
	 * 
	 * @param h
	 * @return boolean
	 */
	public boolean updateCircuitNoBySeq(HashMap h) throws DAOException {
		IomInterfaceRemote iomInterfaceRemote = null;
		// Starts true and is replaced by the remote result. Any exception during the call forces
		// false.
		boolean result = true;
		try {
			iomInterfaceRemote = iomInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				result = iomInterfaceRemote.updateCircuitNoBySeq(h);
			} catch (Exception ex) {
				result = false;
			}

		} finally {
			iomInterfaceRemote = null;
		}
		return result;
	}

	/**
	 * 根据原纤体制和新纤芯内容通知IOM
	 * 
	 * @param orderId
	 * @param oldPortDire
	 * @param newPortDire
	 * @param acctNbrId
	 * @throws DAOException
	 */
	public void synMigrateType(String orderId, String oldPortDire,
			String newPortDire, int acctNbrId) {
		IomInterfaceRemote iomInterfaceRemote = null;
		try {
			iomInterfaceRemote = iomInterfaceHome.create();

		} catch (RemoteException re) {
			throw new DAOException(re.getMessage());
		} catch (CreateException ce) {
			throw new DAOException(ce.getMessage());
		}
		try {
			try {
				// acctNbrId is boxed into an Integer to match the remote signature. Any exception
				// from the call is discarded.
				iomInterfaceRemote.dealWithMigrateType(orderId, oldPortDire,
						newPortDire, new Integer(acctNbrId));
			} catch (Exception ex) {

			}
		} finally {
			iomInterfaceRemote = null;
		}
	}



	public static void main(String[] args) throws Exception {
		IOMClient iomClient = new IOMClient();

		Long orderId = new Long(701);
		// Constructing the client performs the JNDI lookup first. This then sends an error notice
		// for order "681" with assign id 11.
		iomClient.writeResAssignError("681", "11", "remote call ejb testIII 2006-3-7");
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// Prints the message of a freshly created ReturnInfoVO, which the call above never
		// touched.
		System.out.println("rtnVO=" + rtnVO.getRtnMessage());
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
	 * constructor does not have to declare it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	static java.lang.Class iomInterfaceHomeClass;

}
