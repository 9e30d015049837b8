/*
 * Creates child resources in bulk: each restemplet element in the handler's input is serialized
 * back to XML and handed to a DAO, which builds a combined templet instance under the parent type
 * and object named by that element's attributes. processBuiz drives the loop and calls CreateNew
 * once per element. CreateNew rebuilds a TempletPath from the XML text and passes it to the DAO
 * that getDAO returns. The Output element with Value "1" is set only when every element succeeds;
 * any failure becomes an AppException carrying only the cause's message.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.model.TempletResultModel;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAO;
import com.talletia.resmaster.system.restemplet.dao.RestempletDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParentsCreateChildren extends BuizLogicHandler{

	public void processBuiz() throws AppException, XMLDocException {
		Element childRoot = null;
		String parentid = "";
		String parentobjid = "";
		// 取出输入
		try {
			childRoot = (Element) this.getInputContent();
			Document doc = getDOM();
			Element outPutEle = doc.createElement("Output");
			// 支持多个子资源批量创建,子资源作为<restemplet> 的资源模板部分。
			NodeList templentnl = childRoot.getElementsByTagName("restemplet");
			String createMod = "";
			String extendNo = "";

			for (int i = 0; i < templentnl.getLength(); i++) {
				if (templentnl.item(i).getNodeType() == Node.ELEMENT_NODE) {
					// 结构子资源创建
					Element restempletele = (Element) templentnl.item(i);
					// parent_restype_id must be a decimal integer: a missing attribute reads as an
					// empty string, and Integer.parseInt then throws. The remaining elements are
					// skipped, while children created for earlier elements have already been
					// passed to the DAO.
					parentid = restempletele.getAttribute("parent_restype_id");
					parentobjid = restempletele.getAttribute("parent_obj_id");
					String modetemplet = XMLDocUtils.toXML(restempletele, null,
							null);
					// 创建资源对象
					CreateNew(Integer.parseInt(parentid), parentobjid, modetemplet);
				}
			}
			// This is reached only after the loop finishes without an exception, so Value "1"
			// means every restemplet element was handed to CreateNew.
			outPutEle.setAttribute("Value", "1");
			this.setOutputContent(outPutEle);

		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}

	}

	/**
	 * The returned TempletResultModel is not used by processBuiz; success is signalled only by the
	 * absence of an exception.
	 */
	private TempletResultModel CreateNew(int resTypeId, String objectId,
			String modetemplet) throws AppException {
		TempletResultModel resultmodel = null;
		TempletPath innertemplet = null;
		RestempletDAO dao = null;
		try {
			// 开始创建资源
			dao = this.getDAO();
			innertemplet = TempletPath.fromXML(modetemplet);
			resultmodel = dao.createCombTempletInstance(resTypeId, objectId,
					innertemplet);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a TempletPath parse error, is reported as DAOSysException.
			// Its message joins RME_error75, the name of the DAO call and the cause's message.
			throw new DAOSysException(RMEConstants.RME_error75
					+ "dao.createCombTempletInstance()." + ","
					+ e.getMessage());
		}
		return resultmodel;
	}

	private RestempletDAO getDAO() throws DAOSysException {
		RestempletDAO dao = null;
		// dao is a local that is always null here, so each call asks RestempletDAOFactory for a
		// DAO.
		if (dao == null) {
			dao = RestempletDAOFactory.getDAO();
		}
		return dao;
	}

	/**
	 * Runs the handler once against a fixed XML string and prints the resulting data bus as XML.
	 */
	public static void main(String[] args) {
		ParentsCreateChildren p = new ParentsCreateChildren();
		try {
			StringBuffer buff = new StringBuffer();
			buff.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>")
					.append("</Operation>");

			DOMDataBusImpl domDataBus = new DOMDataBusImpl(buff.toString());
			p.init(domDataBus, null, null);
			p.processBuiz();
			Debug.println(domDataBus.outputToXML());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
