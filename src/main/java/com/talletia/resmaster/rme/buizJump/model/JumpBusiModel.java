package com.talletia.resmaster.rme.buizJump.model;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 用于接收业务跳转信息
 */
public class JumpBusiModel {
	private String resTypeId = "";
	private String resObjId = "";
	private String resNo = "";
	private List busiModels = Collections.synchronizedList(new LinkedList());

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public void setResObjId(String resObjId) {
		this.resObjId = resObjId;
	}

	public String getResObjId() {
		return resObjId;
	}

	public void setResNo(String resNo) {
		this.resNo = resNo;
	}

	public String getResNo() {
		return resNo;
	}

	public void addBusiModels(AbstractModel model) {
		busiModels.add(model);
	}

	public List getBusiModels() {
		return busiModels;
	}

	public Element toDom(Document doc) {
		Element buiztree = doc.createElement("result");
		buiztree.setAttribute("restypeid", resTypeId);
		buiztree.setAttribute("resid", resObjId);
		buiztree.setAttribute("resno", resNo);
		// An empty list leaves result with only its three attributes.
		if (busiModels.size() != 0) {
			AbstractModel model = (AbstractModel) busiModels.get(0);
			buiztree.appendChild(model.toDOM(doc, this.getBusiModels()));
		}
		return buiztree;
	}

	public static void main(String[] args) {
		JumpBusiModel a = new JumpBusiModel();
	}
}
