/*
 * Updates named properties of one row, identified by table name and primary value, through the
 * property DAO. processBuiz turns each param child into a map entry and passes the map to
 * updateRelateMapProperty. The boolean result is only logged, and no output content is set.
 */
package com.talletia.resmaster.system.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * 传入xml字符串
 * <?xml version='1.0' encoding='GB2312'?>
 * <objectdata tableName="SPC_ROOM" primaryValue="000102050771000000256003">
 * <param propertyName="ROOM_NO" propertyValue="空1"/>
 * ...
 * </objectdata>
 *
 */
public class UpdateRelMapProperty extends BuizLogicHandler {
	private final String TABLE_NAME = "tableName";

	private final String PRIMARY_VALUE = "primaryValue";

	private final String PROPERTY_VALUE = "propertyValue";

	private final String PROPERTY_NAME = "propertyName";

	public void processBuiz() throws AppException, XMLDocException {
		String tableName = null;
		String primaryValue = null;
		Element rootNode = (Element) getInputContent();

		tableName = rootNode.getAttribute(TABLE_NAME);
		primaryValue = rootNode.getAttribute(PRIMARY_VALUE);

		NodeList param = rootNode.getChildNodes();
		int len = param.getLength();
		// Only an input with no children at all is rejected; one with only text children passes
		// and sends an empty map.
		if (len == 0) {
			throw new XMLDocException("param节点不能空");
		} else {

			Map map = new HashMap();
			String propertyNameStr = null, propertyValueStr = null;
			// Non-element children such as whitespace are skipped. Property names are lowercased,
			// so ROOM_NO and room_no become the same key and the later param wins. Example:
			// propertyName="ROOM_NO" propertyValue="A1" gives the entry room_no -> A1.
			for (int i = 0; i < len; i++) {
				if (!(param.item(i) instanceof Element)) {
					continue;
				}
				Element item = (Element) param.item(i);
				propertyValueStr = item.getAttribute(PROPERTY_VALUE);
				propertyNameStr = item.getAttribute(PROPERTY_NAME).toLowerCase();
				map.put(propertyNameStr, propertyValueStr);
			}
			// A false result is ignored without any message.
			if(PropertyDAOFactory.getDAO().updateRelateMapProperty(tableName, primaryValue, map)){
				Debug.println("update图形属性sucessfully");
			}
		}
	}

	/**
	 * Sample run; it prints the input DOM, since this handler writes no output.
	 */
	public static void main(String args[]) {
		String str = "<?xml version='1.0' encoding='GB2312'?><objectdata tableName=\"SPC_ROOM\" primaryValue=\"000102050771000000256003\">"
				+ "<param propertyName=\"ROOM_NO\" propertyValue=\"NHJ.WYCEP/U054\"/></objectdata>";

		UpdateRelMapProperty obj = new UpdateRelMapProperty();
		try {
			DOMDataBusImpl defaultBus = new DOMDataBusImpl(str);
			obj.init(defaultBus, null, null);
			obj.processBuiz();
			System.out.println(XMLDocUtils.toXML(defaultBus.getDOM(), null, null));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
}
