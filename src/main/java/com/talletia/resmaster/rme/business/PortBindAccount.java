/*
 * Binds and unbinds ports to accounts or codes, keeping each link as a row of
 * RME_EX_CUST_PORT_CODE through an RMEBaseDao. processRmeBuiz reads each InputObject element's
 * attributes and dispatches on Operation to one bind, unbind or clear-all method. It appends each
 * returned Result element to OutputData and calls cleanUp on the DAO before moving to the next
 * element. Bind operations 1 and 3 first query for a matching row and reject a duplicate with
 * RME_error212. The DAO is created lazily into the basedao field and shared by every method of one
 * instance.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PortBindAccount implements RMEBuizUtil {

	/**
	 * Filled on the first getBaseDao call. bandAccount and bandCodePorts read this field directly,
	 * so they depend on an earlier getBaseDao call; processRmeBuiz provides it through the
	 * duplicate query that runs first in cases 1 and 3.
	 */
	RMEBaseDao basedao = null;

	public Element processRmeBuiz(Document doc, Element conEle)
			throws AppException {
		Debug.println("-- RME PortBindAccount Buiz --");
		try {
			Element bodyEle = doc.createElement("OutputData");
			// 取得节点
			NodeList inputpbjcoll = conEle.getElementsByTagName("InputObject");

			int count = inputpbjcoll.getLength();
			for (int i = 0; i < count; i++) {
				if (inputpbjcoll.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) inputpbjcoll.item(i);
					int beb_restypeid = -1;
					long as_restypeid = 0, as_available = 0;
					// ResTypeID, PortType and Operation must parse as numbers for every element,
					// even for operation 5, which does not use them. A parse failure stops the
					// batch and surfaces as AppException.
					long resTypeId = Long.parseLong(element
							.getAttribute("ResTypeID"));
					String arcountid = element.getAttribute("ResObjectID");
					String portId = element.getAttribute("PortID");
					long portType = Long.parseLong(element
							.getAttribute("PortType"));
					int operation = Integer.parseInt(element
							.getAttribute("Operation"));

					
					Element resultele = null;
					switch (operation) {
					case 1:
						Debug.println("-- Band Port --");
						// The duplicate check matches port, account and code type but not
						// PortType, so an existing row for the same port and account with a
						// different PortType still blocks the bind.
						if (getAccountPort(resTypeId,arcountid,portId,portType).size() > 0) {
							throw new AppException(RMEConstants.RME_error212);
						}
						resultele = bandAccount(doc, resTypeId, arcountid, portId,portType);
						break;

					case 2:
						Debug.println("-- DisBand Port --");
						resultele = disBandAccount(doc, resTypeId, arcountid, portId,portType);
						break;

					case 3:
						Debug.println("-- Band Port --");
						// Same duplicate rule as case 1, matching port, code and code type but not
						// PortType.
						if (getCodePort(resTypeId, arcountid, portId, portType).size() > 0) {
							throw new AppException(RMEConstants.RME_error212);
						}
						// 端口绑定账号权属码
						resultele = bandCodePorts(doc, resTypeId, arcountid,portId, portType);
						break;

					case 4:
						Debug.println("-- DisBand Port --");
						// 端口取消绑定账号权属码
						resultele = disBandCodePorts(doc, resTypeId, arcountid, portId, portType);
						break;

					case 5:
						Debug.println("-- code DisBand Port --");
						// 权属码取消所有端口绑定
						resultele = disBandCodePortsForCode(doc, arcountid);
						break;

					default:

						break;

					}
					bodyEle.appendChild(resultele);
					// cleanUp runs after each element's Result is appended and before the next
					// element is read.
					this.getBaseDao().cleanUp();
				}
			}
			return bodyEle;

		} catch (Exception e) {
			// Every exception, including the RME_error212 AppException thrown above, is rewrapped
			// as a new AppException that keeps only the message.
			throw new AppException(e.getMessage());
		}
	}

	// 取消绑定账号
	public Element disBandAccount(Document doc, long resTypeID,
			String accountID, String portID, long portType)
			throws AppException {
		Element result = doc.createElement("Result");
		// Each condition field gets a value, an "=" operator and a linked condition joining it to
		// the next field; the last field has none. This delete matches port, port type, code type
		// and account together.
		ValueModel valueModel = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel.setKeyFieldValue("PORT_ID", portID);
		valueModel.setkeyFieldoperValue("PORT_ID", "=");
		valueModel.setlinkedcondition("PORT_ID","AND");
		valueModel.setKeyFieldValue("PORT_TYPE", String.valueOf(portType));
		valueModel.setkeyFieldoperValue("PORT_TYPE", "=");
		valueModel.setlinkedcondition("PORT_TYPE","AND");
		valueModel.setKeyFieldValue("CODE_TYPE", String.valueOf(resTypeID));
		valueModel.setkeyFieldoperValue("CODE_TYPE", "=");
		valueModel.setlinkedcondition("CODE_TYPE","AND");
		valueModel.setKeyFieldValue("ACCOUNT_ID", accountID);
		valueModel.setkeyFieldoperValue("ACCOUNT_ID", "=");
		try{
			this.getBaseDao().deleteModel(valueModel);
			// flag is "1" whenever deleteModel returns without throwing, whether or not any row
			// matched.
			result.setAttribute("flag", "1");
			return result;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	// 绑定账号
	public Element bandAccount(Document doc, long resTypeID, String accountID,
			String portID, long portType) throws AppException {
		Element result = doc.createElement("Result");
		// The sequence value is left-padded with zeros to at least 16 characters. For example,
		// "123" becomes thirteen zeros followed by 123. A value longer than 16 digits is kept
		// whole, not truncated.
		String seq_num = PubFunction.getSequenceNum("SEQ_RME_EX_CUST_PORT_CODE.NEXTVAL");
		//序列长度不够用0填充
		while(seq_num.length()<16){
			seq_num = "0" + seq_num;
		}
		// The fixed 8-character prefix plus 16 padded digits gives a 24-character id when the
		// sequence fits in 16 digits.
		String codePortId = "00010382" + seq_num;

		ValueModel valueModel = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel.setKeyFieldValue("PORT_ID", portID);
		valueModel.setkeyFieldoperValue("PORT_ID", "=");
		valueModel.setlinkedcondition("PORT_ID","PORT_ID");
		valueModel.setKeyFieldValue("PORT_TYPE", String.valueOf(portType));
		valueModel.setkeyFieldoperValue("PORT_TYPE", "=");
		valueModel.setlinkedcondition("PORT_TYPE","PORT_ID");
		valueModel.setKeyFieldValue("ACCOUNT_ID", accountID);
		valueModel.setkeyFieldoperValue("ACCOUNT_ID", "=");
		valueModel.setlinkedcondition("ACCOUNT_ID","AND");
		valueModel.setKeyFieldValue("CODE_PORT_ID", codePortId);
		valueModel.setkeyFieldoperValue("CODE_PORT_ID", "=");
		valueModel.setlinkedcondition("CODE_PORT_ID","AND");
		valueModel.setKeyFieldValue("CODE_TYPE", String.valueOf(resTypeID));
		valueModel.setkeyFieldoperValue("CODE_TYPE", "=");
		try{
			// Inserts one row holding the port, port type, account, generated CODE_PORT_ID and
			// code type taken from the key field values.
			this.basedao.insertModel(valueModel);
			result.setAttribute("flag", "1");
			return result;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		} 
	}

	// 查询账号是否已绑定端口
	public List getAccountPort(long resTypeID, String accountID, String portID, long portType) 
			throws AppException {
		// Returns every row matching port, account and code type; the caller only tests whether
		// the list is empty.
		ValueModel valueModel = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel.setKeyFieldValue("PORT_ID", portID);
		valueModel.setkeyFieldoperValue("PORT_ID", "=");
		valueModel.setlinkedcondition("PORT_ID","AND");
		valueModel.setKeyFieldValue("ACCOUNT_ID", accountID);
		valueModel.setkeyFieldoperValue("ACCOUNT_ID", "=");
		valueModel.setlinkedcondition("ACCOUNT_ID","AND");
		valueModel.setKeyFieldValue("CODE_TYPE", String.valueOf(resTypeID));
		valueModel.setkeyFieldoperValue("CODE_TYPE", "=");
		try {
			return this.getBaseDao().getModel(valueModel);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	// 端口取消绑定账号权属码
	public Element disBandCodePorts(Document doc, long resTypeID, String codeID,
			String portID, long portType) throws AppException {
		// The port's state in RME_PORT is checked first. If it is not 170001, a Result with flag
		// "0" and an errdesc prefixed by PORT_NO is returned, and nothing is deleted.
		Element result = doc.createElement("Result");
		
		//判断端口不能是占用状态
		ValueModel valueModel = new ValueModel("RME_PORT");
		valueModel.setKeyFieldValue("PORT_ID", portID);
		valueModel.setkeyFieldoperValue("PORT_ID", "=");
		valueModel.appendResultField("PORT_NO");
		valueModel.appendResultField("OPR_STATE_ID");
		// Only the first returned port row is examined. If the port is not found, or its
		// OPR_STATE_ID is null, the check passes and the delete below still runs.
		Iterator piter= this.getBaseDao().getModel(valueModel).iterator();
		if(piter.hasNext()){
			ValueModel value = (ValueModel)piter.next();
			int opr_state_id = 0;
			if(value.getFieldValue("OPR_STATE_ID")!=null){
				opr_state_id = Integer.parseInt(value.getFieldValue("OPR_STATE_ID").toString());
				// 170001 为空闲状态
				if(opr_state_id != 170001){
					String port_name = value.getFieldValue("PORT_NO").toString();
					result.setAttribute("flag","0");
					result.setAttribute("errdesc",port_name+" "+RMEConstants.RME_error244);
					return result;
				}
	
			}
		}
		
		// Removes only the binding that matches port, port type, code type and code id together.
		ValueModel valueModel1 = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel1.setKeyFieldValue("PORT_ID", portID);
		valueModel1.setkeyFieldoperValue("PORT_ID", "=");
		valueModel1.setlinkedcondition("PORT_ID","AND");
		valueModel1.setKeyFieldValue("PORT_TYPE", String.valueOf(portType));
		valueModel1.setkeyFieldoperValue("PORT_TYPE", "=");
		valueModel1.setlinkedcondition("PORT_TYPE","AND");
		valueModel1.setKeyFieldValue("CODE_TYPE", String.valueOf(resTypeID));
		valueModel1.setkeyFieldoperValue("CODE_TYPE", "=");
		valueModel1.setlinkedcondition("CODE_TYPE","AND");
		valueModel1.setKeyFieldValue("CODE_ID", codeID);
		valueModel1.setkeyFieldoperValue("CODE_ID", "=");
	
		try{
			this.getBaseDao().deleteModel(valueModel1);
			result.setAttribute("flag", "1");
			return result;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
		
	}

	// 权属码取消所有端口绑定
	public Element disBandCodePortsForCode(Document doc, String codeID)
			throws AppException {
		Element result = doc.createElement("Result");

		// The only condition is CODE_ID, so every binding of this code is deleted regardless of
		// port, port type or code type.
		ValueModel valueModel = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel.setKeyFieldValue("CODE_ID", codeID);
		valueModel.setkeyFieldoperValue("CODE_ID", "=");
		try{
			this.getBaseDao().deleteModel(valueModel);
			result.setAttribute("flag", "1");
			return result;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	// 查询端口是否已绑定权属码
	public List getCodePort(long resTypeID, String codeID, String portID,
			long portType) throws AppException {
		// Returns every row matching port, code and code type; processRmeBuiz uses a non-empty
		// list to reject operation 3.
		ValueModel valueModel = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel.setKeyFieldValue("PORT_ID", portID);
		valueModel.setkeyFieldoperValue("PORT_ID", "=");
		valueModel.setlinkedcondition("PORT_ID","AND");
		valueModel.setKeyFieldValue("CODE_ID", codeID);
		valueModel.setkeyFieldoperValue("CODE_ID", "=");
		valueModel.setlinkedcondition("CODE_ID","AND");
		valueModel.setKeyFieldValue("CODE_TYPE", String.valueOf(resTypeID));
		valueModel.setkeyFieldoperValue("CODE_TYPE", "=");
		try {
			List list = this.getBaseDao().getModel(valueModel);
				
			return list;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	// 端口绑定账号权属码
	public Element bandCodePorts(Document doc, long resTypeID, String codeID,
			String portID, long portType) throws AppException {
		Element result = doc.createElement("Result");
		// Builds the CODE_PORT_ID the same way as bandAccount, but the row stores CODE_ID instead
		// of ACCOUNT_ID.
		String seq_num = PubFunction.getSequenceNum("SEQ_RME_EX_CUST_PORT_CODE.NEXTVAL");
		//序列长度不够用0填充
		while(seq_num.length()<16){
			seq_num = "0" + seq_num;
		}
		String codePortId = "00010382" + seq_num;

		ValueModel valueModel = new ValueModel("RME_EX_CUST_PORT_CODE");
		valueModel.setKeyFieldValue("PORT_ID", portID);
		valueModel.setkeyFieldoperValue("PORT_ID", "=");
		valueModel.setlinkedcondition("PORT_ID","PORT_ID");
		valueModel.setKeyFieldValue("PORT_TYPE", String.valueOf(portType));
		valueModel.setkeyFieldoperValue("PORT_TYPE", "=");
		valueModel.setlinkedcondition("PORT_TYPE","PORT_ID");
		valueModel.setKeyFieldValue("CODE_ID", codeID);
		valueModel.setkeyFieldoperValue("CODE_ID", "=");
		valueModel.setlinkedcondition("CODE_ID","AND");
		valueModel.setKeyFieldValue("CODE_PORT_ID", codePortId);
		valueModel.setkeyFieldoperValue("CODE_PORT_ID", "=");
		valueModel.setlinkedcondition("CODE_PORT_ID","AND");
		valueModel.setKeyFieldValue("CODE_TYPE", String.valueOf(resTypeID));
		valueModel.setkeyFieldoperValue("CODE_TYPE", "=");
		try{
			this.basedao.insertModel(valueModel);
			result.setAttribute("flag", "1");
			return result;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		} 
	}
	/**
	 * Creates the DAO once per instance and returns the same object on later calls.
	 */
	public RMEBaseDao getBaseDao() {
		if (basedao == null)
			this.basedao = new RMEBaseDao();
		return basedao;
	}

}
