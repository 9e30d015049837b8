/*
 * Looks up the property relations for one property value and returns them as XML. processBuiz
 * reads resTypeId and queryType from the input root, and propertyId and propertyValue from the
 * first element child. It then queries the property DAO and hands the resulting collection to
 * MutableCommonModel.toXML for the output. Bad input is signalled by thrown exceptions, not by an
 * error flag in the output.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.MutableCommonModel;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//获得属性关联
public class GetPropertyRelation extends BuizLogicHandler {
	private final String RES_TYPE_ID = "resTypeId";

	private final String QUERY_TYPE = "queryType";

	private final String PROPERTY_ID = "propertyId";

	private final String PROPERTY_VALUE = "propertyValue";

	public GetPropertyRelation() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		String resTypeId = null;
		String queryType = null;
		String propertyId = null;
		String propertyValue = null;
		Element rootNode = (Element) getInputContent();
		NodeList param = rootNode.getChildNodes();
		int len = param.getLength();
		// Two checks are needed: a root with no children fails here, while a root with only text
		// children passes this one and fails the element search below.
		if (len == 0) {
			throw new XMLDocException("param节点不能空");
		} else {
			resTypeId = rootNode.getAttribute(RES_TYPE_ID);
			queryType = rootNode.getAttribute(QUERY_TYPE);
			Element item = null;
			// Stops at the first element child; any further param elements are ignored.
			for (int i = 0; i < len && item == null; i++) {
				if (param.item(i) instanceof Element) {
					item = (Element) param.item(i);
				}
			}
			if (item == null) {
				throw new XMLDocException("param节点不能空");
			}
			propertyId = item.getAttribute(PROPERTY_ID);
			propertyValue = item.getAttribute(PROPERTY_VALUE);
			Debug.println("propertyId: " + propertyId + "\n propretyValue: "
					+ propertyValue);
			Collection controls = PropertyDAOFactory.getDAO()
					.findPropertyRelation(resTypeId, Integer.parseInt(propertyId), propertyValue, queryType);
			try {
				// If building the output fails, the exception is only printed and no output
				// content is set.
				setOutputContent(MutableCommonModel.toXML(getDOM(), propertyId, controls));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void main(String args[]) {
		String str = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><objectdata queryType=\"getRelatedPropertyCondition\"><param propertyId=\"109977\" propertyValue=\"\"/></objectdata>";
		GetPropertyRelation obj = new GetPropertyRelation();
		try {
			DOMDataBusImpl defaultBus = new DOMDataBusImpl(str);
			obj.init(defaultBus, null, null);
			obj.processBuiz();
			System.out.println(defaultBus.outputToXML());

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	
}
