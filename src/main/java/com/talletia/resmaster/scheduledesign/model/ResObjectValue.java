/*
 * Looks up display text for resources through the system DAOs: a type's name from its numeric type
 * ID, and an object's number by finding the property flagged with display value "2" for the type
 * and reading that property from the object's first query row. Both methods log failures through
 * Debug and return "" instead of throwing.
 */
package com.talletia.resmaster.scheduledesign.model;

import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.restype.dao.RestypeDAOFactory;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;

public class ResObjectValue {
	/**
	 * 获取资源类型名称
	 * 
	 * @param resTypeID
	 *            资源类型ID
	 * @return 资源类型名称
	 */
	public static String getRestypeName(String resTypeID) {
		String restypeName = new String();
		// A non-numeric resTypeID or an unknown type throws inside the try, so the result is ""
		// after logging.
		try {
			restypeName = RestypeDAOFactory.getDAO().findRestype(Integer
					.parseInt(resTypeID)).getResTypeName();
			return restypeName;
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}
		return "";
	}

	/**
	 * 获取资源编号
	 * 
	 * @param resTypeID
	 *            资源类型ID
	 * @param resObjectID
	 *            资源ID
	 * @return 资源编号
	 */
	public static String getResObjectNo(String resTypeID, String resObjectID) {
		String resObjectNO = new String();
		try {
			ResobjectDAO resObjectDAO = ResobjectDAOFactory.getDAO();
			PropertyDAO propertyDAO = PropertyDAOFactory.getDAO();
			PropertyModel propertyModel = null;
			// 获取该类型中设置为 资源编号的属性
			try {
				propertyModel = propertyDAO.findPropertyByRestypeAndDisplay(
						Integer.parseInt(resTypeID), "2");
			} catch (Exception e) {
				propertyModel = propertyDAO.findPropertyByRestypeAndDisplay(
						Integer.parseInt(resTypeID), "2");
			}
			// An empty result makes next() throw, which lands in the outer catch and yields ""; a
			// row is read as a collection of PropertyModel entries.
			DataListChunk data = resObjectDAO.queryObject(Integer
					.parseInt(resTypeID), resObjectID);
			// 只检查查询结果的第一行
			Object firstRow = data.getDataList().iterator().next();
			if (firstRow != null) {
				PropertyModel[] values = (PropertyModel[]) ((Collection) firstRow)
						.toArray(new PropertyModel[0]);
				for (int j = 0; j < values.length; j++) {
					if (values[j].getPropertyId() == propertyModel
							.getPropertyId()) {
						Object obj = values[j].getPropertyValue();
						switch (propertyModel.getTableFieldType()) {
						case 1:
						case 4:
							return obj.toString();
						default:
							return obj.toString();
						}
					}
				}
			}
			// Reached when no entry matches the numbering property, returning the empty string
			// made at the start.
			return resObjectNO;
		} catch (Exception e) {
			Debug.println(e.getMessage());
		}
		return "";
	}
}
