/*
 * 组装 an "objectdata" element from a collection of value objects by reflection. The class of the
 * first item supplies the field list. Each field name is turned into a getter name, and the
 * getter's String result becomes an attribute of a "data" element, one element per item. Getter
 * names found for the first item are cached in a map and reused for the rest.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 组装在通讯中传输的"选择"数据
 *  
 */
public class MutableCommonModel {
	private static String XML_OBJECTDATA = "objectdata";
	private static String XML_DATA = "data";
    /**
     * 将对象加入XML中去。 对象应该是有明确属性的值对象。
     * @param doc XML文档
     * @param objName 对象的名称
     * @param obj 存放对象值得Collection集
     * @throws XMLDocException
     */
	public static Element toXML(Document doc, String objName, Collection obj)
		throws XMLDocException, InvocationTargetException, IllegalAccessException, NoSuchMethodException {
		Element element = doc.createElement(XML_OBJECTDATA);
		element.setAttribute("id",objName);
		if ((obj != null) && (obj.size() != 0)) {
			Iterator i = obj.iterator();
			// Only the first item's class is inspected. Each later item must be of that same
			// class, because the Method objects from c are invoked on it.
			Object item = i.next();
			Class c = item.getClass();
			// getDeclaredFields includes every declared field, private and static ones as well.
			// Each of them needs a public no-argument getter returning String, or getMethod or the
			// cast below throws.
			Field[] fields = c.getDeclaredFields();
			Map map = new HashMap();
			Element dataElement = doc.createElement(XML_DATA);
			element.appendChild(dataElement);
			for (int j = 0; j < fields.length; j++) {
				String temp = fields[j].getName();
				//得到方法名字
				StringBuffer sb = new StringBuffer("get");
				// Example: the field "userName" gives the getter name "getUserName".
				sb.append(Character.toUpperCase(temp.charAt(0)));
				sb.append(temp.substring(1));
				//得到方法体，并用当前对象执行这种方法
				Method method=c.getMethod(sb.toString());
				String value=(String)method.invoke(item);
				dataElement.setAttribute(temp,value);
				//保存方法名，以便调用
				map.put(temp, sb.toString());
			}
			while (i.hasNext()) {
				Object tempItem = i.next();
				Element oneItem = doc.createElement(XML_DATA);
				for (int j = 0; j < fields.length; j++) {
					String fieldName = fields[j].getName();
					Method method=c.getMethod(((String)map.get(fieldName)).toString());
					String value=(String)method.invoke(tempItem);
					oneItem.setAttribute(fieldName,value);
					// Appending the same node again only moves it to the end. Each later item
					// therefore adds one "data" element, provided the class has at least one
					// field.
					element.appendChild(oneItem);
				}
			}
		}

		return element;
	}
}
