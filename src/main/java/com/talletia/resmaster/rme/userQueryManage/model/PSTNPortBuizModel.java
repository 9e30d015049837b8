/*
 * Gathers the resource entries of one record as ObjValuModel items in a synchronized list. The
 * static method renders a list of such records as a DOM tree: one objectInfos element, with an
 * objectInfo child per record and a res child per entry.
 */
package com.talletia.resmaster.rme.userQueryManage.model;

import com.talletia.resmaster.rme.objcls.ObjValuModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PSTNPortBuizModel {
	private List objValuModelLst = Collections.synchronizedList(new LinkedList());

	public void add(ObjValuModel objValuModel) {
		this.objValuModelLst.add(objValuModel);
	}

	/**
	 * The name lands in objNo and the value in objName, so toXMLElemnet later writes them out as
	 * resNo and resDesc respectively.
	 */
	public void add(String objId, String name, String value) {
		ObjValuModel objValue = new ObjValuModel();
		objValue.setObjID(objId);
		objValue.setObjNo(name);
		objValue.setObjName(value);
		this.objValuModelLst.add(objValue);
	}

	public static Element toXMLElemnet(Document doc, List queryResult) {
		// ObjectInfos元素
		Element objectInfosElement = doc.createElement("objectInfos");

		Iterator it = queryResult.iterator();
		while (it.hasNext()) {
			// ObjectInfo元素
			Element objectInfoElement = doc.createElement("objectInfo");

			// Every element of queryResult must be a PSTNPortBuizModel, or this cast throws
			// ClassCastException; an empty list yields an objectInfos element with no children.
			PSTNPortBuizModel pstnPortBuizModel = (PSTNPortBuizModel) it.next();

			Iterator it1 = pstnPortBuizModel.objValuModelLst.iterator();
			while (it1.hasNext()) {
				// res元素
				Element resElement = doc.createElement("res");
				ObjValuModel resInfo = (ObjValuModel) it1.next();

				resElement.setAttribute("resId", resInfo.getObjID());
				resElement.setAttribute("resDesc", resInfo.getObjName());
				resElement.setAttribute("resNo", resInfo.getObjNo());

				objectInfoElement.appendChild(resElement);
			}

			objectInfosElement.appendChild(objectInfoElement);
		}

		return objectInfosElement;
	}
}
