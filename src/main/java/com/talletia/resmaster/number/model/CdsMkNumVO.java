/*
 * Turns a request holding one or more CtxjTelAssignForm elements into a list of per-form value
 * objects, and builds a short status reply. decode parses the XML, stores the document on the base
 * object, and reads each form's fields through the indexed tag lookup. encode later reuses that
 * stored document to create the reply element. decode must therefore run before encode or the
 * lookup.
 */
package com.talletia.resmaster.number.model;

import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CdsMkNumVO extends BaseVO
{
	private String areaCode = "";
	private String teleType = "";
	private String teleNo = "";
	private String othersSetCondition = "";
	/**
	 * Written out as the Count element by encode. decode never fills it, so it stays empty unless
	 * a caller sets it.
	 */
	private String count = "";
	/**
	 * Filled by decode with one CdsMkNumVO per form, in document order. The entries carry only the
	 * four form fields and no document of their own.
	 */
	private ArrayList list;

	/**
	 * Searches all descendants of the stored document's root, not one form, and returns the
	 * content of the match at position index in document order. With isCDATAElement the content is
	 * read as character data.
	 */
	public String getElementsByTagName(String tagName, boolean isCDATAElement, int index) throws XMLDocException {
		Element root = super.getDocument().getDocumentElement();
		NodeList elementList = root.getElementsByTagName(tagName);
		Element targetElement = (Element) elementList.item(index);
		String tagValue = XMLDocUtils.getContentAsString(targetElement, isCDATAElement);

		return tagValue;
	}

	public BaseVO decode(String xmlRequest) throws XMLDocException {
		Document doc = XMLDocUtils.fromXML(xmlRequest, false);

		super.setDocument(doc);
		NodeList operateContentList = doc.getDocumentElement().getElementsByTagName("CtxjTelAssignForm");

		if (operateContentList != null) {
			ArrayList ctxjTelAssignFormList = new ArrayList(operateContentList.getLength());
			CdsMkNumVO cdsCtxjTelAssignVO = null;
			for (int i = 0; i < operateContentList.getLength(); ++i) {
				cdsCtxjTelAssignVO = new CdsMkNumVO();
				// Form i takes the i-th AreaCode, TeleType, TeleNo and OthersSetCondition found
				// anywhere in the document, so the request must carry one of each tag per form, in
				// form order. With two forms, the second VO gets the second AreaCode.
				cdsCtxjTelAssignVO.setAreaCode(getElementsByTagName("AreaCode", false, i));
				cdsCtxjTelAssignVO.setTeleType(getElementsByTagName("TeleType", false, i));
				cdsCtxjTelAssignVO.setTeleNo(getElementsByTagName("TeleNo", false, i));
				cdsCtxjTelAssignVO.setOthersSetCondition(getElementsByTagName("OthersSetCondition", true, i));
				ctxjTelAssignFormList.add(cdsCtxjTelAssignVO);
			}
			// With no CtxjTelAssignForm elements the loop does nothing, and list becomes an empty
			// list rather than null.
			setList(ctxjTelAssignFormList);
		}
		return this;
	}

	public String encode()throws Exception
	{
		Document doc = super.getDocument();
		// The reply element is created by the request document but never attached to it. toXML
		// below therefore writes only this element and its children, not the request.
		Element root = doc.createElement("CtxjTelAssignForm");

		// <Count>
		XMLDocUtils.appendChild(root, "Count", count);

		// <RESULT>
		XMLDocUtils.appendChild(root, "RESULT", getResult());

		// <ERROR_DESC>
		XMLDocUtils.appendChild(root, "ERROR_DESC", getErrorDesc());

		// <STATE>
		XMLDocUtils.appendChild(root, "STATE", getState());

		// <STATE_DATE>
		XMLDocUtils.appendChild(root, "STATE_DATE", SystemTime.GetSystemTime());

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(output));
		// Decoding the bytes with the same charset that was passed to toXML keeps non-ASCII text,
		// such as the error description, intact.
		return output.toString("UTF-8");
	}

	/**
	 * @return Returns the areaCode.
	 */
	public String getAreaCode() {
		return areaCode;
	}
	/**
	 * @param areaCode The areaCode to set.
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	/**
	 * @return Returns the othersSetCondition.
	 */
	public String getOthersSetCondition() {
		return othersSetCondition;
	}
	/**
	 * @param othersSetCondition The othersSetCondition to set.
	 */
	public void setOthersSetCondition(String othersSetCondition) {
		this.othersSetCondition = othersSetCondition;
	}
	/**
	 * @return Returns the teleNo.
	 */
	public String getTeleNo() {
		return teleNo;
	}
	/**
	 * @param teleNo The teleNo to set.
	 */
	public void setTeleNo(String teleNo) {
		this.teleNo = teleNo;
	}
	/**
	 * @return Returns the teleType.
	 */
	public String getTeleType() {
		return teleType;
	}
	/**
	 * @param teleType The teleType to set.
	 */
	public void setTeleType(String teleType) {
		this.teleType = teleType;
	}
	/**
	 * @return Returns the count.
	 */
	public String getCount() {
		return count;
	}
	/**
	 * @param count The count to set.
	 */
	public void setCount(String count) {
		this.count = count;
	}
	/**
	 * @return Returns the list.
	 */
	public ArrayList getList() {
		return list;
	}
	/**
	 * @param list The list to set.
	 */
	public void setList(ArrayList list) {
		this.list = list;
	}
}
