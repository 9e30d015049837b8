/*
 * Holds the parsed request Document that subclasses read fields from and the reply fields they
 * share. getElementsByTagName is the lookup they use on that document.
 */
package com.talletia.resmaster.number.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * CDS 接口报文的基类：保存请求文档和各报文共有的返回字段
 * (OPERATE_TYPE、RESULT、ERROR_DESC、STATE、STATE_DATE)。
 * 子类在 decode 中解析请求，在 encode 中写应答。
 */
public abstract class BaseVO
{
	private Document document;
	/**
	 * All reply fields start as empty strings, not null. operateContent, state and stateDate have
	 * no setter and no other assignment, so they always read as empty strings.
	 */
	private String operateType = "";
	private String operateContent = "";
	private String result = "";
	private String errorDesc = "";
	private String state = "";
	private String stateDate = "";

	public abstract BaseVO decode(String xmlRequest) throws XMLDocException;

	public abstract String encode() throws Exception;

	/**
	 * 取请求文档中第一个名为 tagName 的元素的内容，没有该元素时返回空串。
	 */
	public String getElementsByTagName(String tagName, boolean isCDATAElement) throws XMLDocException
	{
		// Searches all descendants of the root element and takes only the first match. setDocument
		// must have been called first, or document is null here.
		NodeList list = document.getDocumentElement().getElementsByTagName(tagName);
		return XMLDocUtils.getContentAsString((Element) list.item(0), isCDATAElement);
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateContent() {
		return operateContent;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getState() {
		return state;
	}

	public String getStateDate() {
		return stateDate;
	}
}
