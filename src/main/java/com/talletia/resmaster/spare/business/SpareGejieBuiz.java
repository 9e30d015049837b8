/*
 * Merges one resource object into another for a given resource type. The new object receives the
 * request's bar code, each configured child table has its link column moved from the old object's
 * id to the new one, and the old object is soft-deleted. processBuiz reads the Action attributes,
 * fetches the parent and child table configuration through the DAO, then runs the updates in that
 * order. Any exception sets the ErrorFlag to -1 with the exception's message, and the output is
 * set even when a step fails.
 */
package com.talletia.resmaster.spare.business;

import com.talletia.resmaster.spare.dao.SpareDAOFactory;
import com.talletia.resmaster.spare.dao.SpareGejieDAOOracle;
import com.talletia.resmaster.spare.model.SpareGejieModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SpareGejieBuiz extends BuizLogicHandler {

	static final String XML_ROOT = "Output";
	static final String XML_ERROR_FLAG = "ErrorFlag";
	static final String XML_VALUE = "Value";
	static final String XML_DESCRIPTION = "Description";
	static final String XML_ACTION = "Action";

	/**
	 * Filled lazily by getSpareDAO and reused by each SQL helper.
	 */
	private SpareGejieDAOOracle spareDAO = null;

	public void processBuiz() throws AppException, XMLDocException {
		Debug.println("SpareGejieBuiz' Buiz begining!");
		String resBarCode = null;
		Document doc = this.getDOM();
		Element outputContent = doc.createElement(XML_ROOT);
		Element errorFlag = doc.createElement(XML_ERROR_FLAG);
		errorFlag.setAttribute(XML_VALUE, "1");
		errorFlag.setAttribute(XML_DESCRIPTION, "正确");
		outputContent.appendChild(errorFlag);

		try {
			// 取出输入整个报文中的元素
			Element rootElement = (Element) this.getInputContent();
			NodeList actionNodes = rootElement
					.getElementsByTagName(XML_ACTION);
			// Only the first Action element is read; any further ones are ignored.
			Element actionElement = (Element) actionNodes.item(0);
			int resType = XMLDocUtils.getAttributeAsInt(actionElement,
					"ResType", true);
			String oldDeviceId = XMLDocUtils.getAttribute(actionElement,
					"OldObjectId", true);
			String newDeviceId = XMLDocUtils.getAttribute(actionElement,
					"NewObjectId", true);
			resBarCode = XMLDocUtils.getAttribute(actionElement, "BarCode",
					true);
			SpareGejieDAOOracle spareDAO = this.getSpareDAO();
			SpareGejieModel parentRes = spareDAO.getParentResInfo(resType);
			// Without configuration for the type nothing is updated, and this exception's message
			// ends up in the ErrorFlag description.
			if (parentRes == null) {
				throw new DBFinderException("在配置表spp_dispatch_conf中没有找到资源类型是"
						+ String.valueOf(resType) + "的配置数据");
			}
			ArrayList childResList = spareDAO.getChildResInfo(resType);
			// The steps run in this order, and an exception in one skips the steps after it.
			this.updateResBarCode(resBarCode, newDeviceId, parentRes);
			this.updateChildResInfo(childResList, oldDeviceId, newDeviceId);
			this.deleteOldObject(oldDeviceId, parentRes);
		} catch (Exception e) {
			errorFlag.setAttribute(XML_VALUE, "-1");
			errorFlag.setAttribute(XML_DESCRIPTION, e.getMessage());
		}

		this.setOutputContent(outputContent);
	}

	/**
	 * Sets the configured bar-code column on the new object's live row (delete_state '0'). It does
	 * nothing when the request has no bar code or the parent configuration names no bar-code
	 * column.
	 */
	private void updateResBarCode(String resBarCode, String newObjectId,
			SpareGejieModel parentRes) throws DBFinderException {
		String barCodeField = parentRes.getCodeFieldName();
		if ((resBarCode == null) || resBarCode.equals("")) {
			return;
		}
		if ((barCodeField == null) || barCodeField.equals("")) {
			return;
		}
		String tableName = parentRes.getResTableName();
		String keyField = parentRes.getKeyFieldName();

		StringBuffer sbuffer = new StringBuffer("");
		sbuffer.append("update ");
		sbuffer.append(tableName);
		sbuffer.append(" set ");
		sbuffer.append(barCodeField);
		sbuffer.append("='");
		sbuffer.append(escapeSql(resBarCode));
		sbuffer.append("' where ");
		sbuffer.append(keyField);
		sbuffer.append("='");
		sbuffer.append(escapeSql(newObjectId));
		sbuffer.append("' and delete_state='0' ");
		String sql = sbuffer.toString();
		SpareGejieDAOOracle spareDAO = this.getSpareDAO();
		spareDAO.execUpdateSql(sql);
	}

	/**
	 * For each child configuration, one UPDATE moves live rows whose link column equals the old id
	 * to the new id; an empty list runs no SQL.
	 */
	void updateChildResInfo(ArrayList childResList, String oldObjectId,
			String newObjectId) throws DBFinderException {
		SpareGejieModel res = null;
		SpareGejieDAOOracle spareDAO = this.getSpareDAO();
		int listSize = childResList.size();
		for (int i = 0; i < listSize; i++) {
			res = (SpareGejieModel) childResList.get(i);

			String tableName = res.getResTableName();
			String resLinkField = res.getLinkFieldName();

			StringBuffer sbuffer = new StringBuffer("");
			sbuffer.append("update ");
			sbuffer.append(tableName);
			sbuffer.append(" set ");
			sbuffer.append(resLinkField);
			sbuffer.append("='");
			sbuffer.append(escapeSql(newObjectId));
			sbuffer.append("' where ");
			sbuffer.append(resLinkField);
			sbuffer.append("= '");
			sbuffer.append(escapeSql(oldObjectId));
			sbuffer.append("' and delete_state='0'");
			String sql = sbuffer.toString();
			spareDAO.execUpdateSql(sql);
		}
	}

	/**
	 * Soft-deletes the old object by setting delete_state to '1' and delete_time to the database's
	 * sysdate. Only a live row matches, so a row already deleted is left untouched.
	 */
	void deleteOldObject(String oldObjectId, SpareGejieModel parentRes)
			throws DBFinderException {
		String tableName = parentRes.getResTableName();
		String keyField = parentRes.getKeyFieldName();

		StringBuffer sbuffer = new StringBuffer("");
		sbuffer.append("update ");
		sbuffer.append(tableName);
		sbuffer.append(" set delete_state='1', delete_time=sysdate where ");
		sbuffer.append(keyField);
		sbuffer.append("='");
		sbuffer.append(escapeSql(oldObjectId));
		sbuffer.append("' and delete_state='0' ");
		String sql = sbuffer.toString();
		SpareGejieDAOOracle spareDAO = this.getSpareDAO();
		spareDAO.execUpdateSql(sql);
	}

	// 将单引号加倍，防止值跳出SQL字符串
	private static String escapeSql(String value) {
		// A null value comes back as null, which StringBuffer.append writes as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	private SpareGejieDAOOracle getSpareDAO() {
		if (spareDAO == null) {
			spareDAO = SpareDAOFactory.getSpareGejieDAO();
		}
		return spareDAO;
	}

	public static void main(String[] args) {
		// Sends one merge request with a sample resource type, old and new ids and bar code, and
		// prints the output document.
		try {
			String xmlStr = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
					+ "<Objectaction>"
					+ "<Action ResType=\"302\""
					+ " OldObjectId=\"000103020000000000020240\""
					+ " NewObjectId=\"000103020000000000020241\""
					+ " BarCode=\"12434\"" + " />" + "</Objectaction>";
			SpareGejieBuiz buiz = new SpareGejieBuiz();
			BuizLogicHandler bs = (BuizLogicHandler) buiz;
			DOMDataBusImpl db = new DOMDataBusImpl(xmlStr);
			bs.init(db, null, null);
			bs.processBuiz();
			Debug.println(db.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
