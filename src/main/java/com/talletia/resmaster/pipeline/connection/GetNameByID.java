/*
 * Reads one column value from any table by key. GetName builds a Table query that filters
 * strKeyName = strKeyValue and selects strSrcName, runs it through DynamicDAO.QueryModel, and
 * returns the first Field value of the result. Any failure comes back as an empty string.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 根据资源ID查资源名称
 */
public class GetNameByID {
	public static String GetName(String strTableName,String strSrcName,
			                   String strKeyName,String strKeyValue){
		Document docDatabusOutput=null;
		String strPartOut="";
		try {
			docDatabusOutput = XMLDocUtils.createDocument();
			Element elementSQLParsedRelValue = docDatabusOutput.createElement("Table");
			elementSQLParsedRelValue.setAttribute("Name", strTableName);
			Element elementFields = docDatabusOutput.createElement("Fields");
			elementSQLParsedRelValue.appendChild(elementFields);
			Element elementField = docDatabusOutput.createElement("Field");
			elementFields.appendChild(elementField);
			// The key field has Output N, so it acts only as the filter and leaves the selected
			// column as the first Field of the result.
			elementField.setAttribute("Name", strKeyName);
			elementField.setAttribute("Output", "N");
			elementField.setAttribute("Value", strKeyValue);
			elementField.setAttribute("Type", "java.lang.String");
			elementField.setAttribute("Condition", "=");
			elementField = docDatabusOutput.createElement("Field");
			elementFields.appendChild(elementField);
			elementField.setAttribute("Name", strSrcName);
			elementField.setAttribute("Type", "java.lang.String");
			Element elementPartToDatabus = DynamicDAO
					.QueryModel(elementSQLParsedRelValue,
							docDatabusOutput);
			// 由于此查询只能查一行一列，不需要遍历行和列，只要读出返回结果中的第一个字段就可以了
			strPartOut = ((Element) elementPartToDatabus
					.getElementsByTagName("Field").item(0))
					.getAttribute("Value");
		} catch (Exception exx) {
			// If the result holds no Field, item(0) is null and getAttribute throws; that lands
			// here too. So "" means not found or error, and a stored empty value looks the same.
			strPartOut="";
		}
		return strPartOut;
	}
	/**
	 * Manual check of two lookups against different tables, printing both results.
	 */
	public static void main(String[] args) {
		String gg="";
		gg=GetName("RME_OPTIC_TERM","TERM_NO","TERM_ID","111111111111111111111111");
		System.out.println(GetName("CBL_tie_in","tie_in_name","tie_in_id","111"));
		System.out.println(gg);
	}
}
