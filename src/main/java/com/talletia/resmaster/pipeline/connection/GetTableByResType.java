/*
 * Reads from pub_res_table the rows that describe which storage tables belong to a resource type,
 * and returns them as XML text. GetTable builds a Table query filtered on res_type_id and asks for
 * the table name, the order number, the related fields and the previous table. It runs the query
 * with DynamicDAO.QueryModel and serialises the result with XMLDocUtils.toXML. On any exception it
 * returns the constant PipeLineConstants.outdoors_error78 instead, so a caller detects failure by
 * comparing the result with that constant.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *@Function:该类为根据资源类型查找存储单元对应表的类
 */		
public class GetTableByResType implements PipeLineConstants {
    
	//禁止使用默认构造函数
	private GetTableByResType() {
	}

    //||=========================================================================||
    //|| 	           Process primaryKey and Query the record                   ||
    //||=========================================================================||
	public static String GetTable(String resType){
		try
		{
		Document doc = XMLDocUtils.createDocument();
		
        Element TableElement = doc.createElement("Table");
        TableElement.setAttribute("Name","pub_res_table");
        Element FieldsElement = doc.createElement("Fields");
        Element FieldElement  = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        TableElement.appendChild(FieldsElement);
        FieldElement.setAttribute("Name","res_type_id");
        FieldElement.setAttribute("Output","N");
        // res_type_id is the only filter condition; resType is expected to be a numeric string,
        // bound as a parameter.
        FieldElement.setAttribute("Value",resType);
        FieldElement.setAttribute("Type","java.lang.String");
        FieldElement.setAttribute("Condition", "=");
        
        // The remaining five Fields carry no Condition or Value and name the columns read back.
        // order_no alone also carries Order="Y".
        FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        FieldElement.setAttribute("Name","table_name");
        FieldElement.setAttribute("Type","java.lang.String");
 
        FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        FieldElement.setAttribute("Name","order_no");
        FieldElement.setAttribute("Type","java.lang.String");
        FieldElement.setAttribute("Order","Y");
        
        FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        FieldElement.setAttribute("Name","pre_tab_rel_field");
        FieldElement.setAttribute("Type","java.lang.String");
        
        FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        FieldElement.setAttribute("Name","this_tab_rel_field");
        FieldElement.setAttribute("Type","java.lang.String");
        
        FieldElement = doc.createElement("Field");
        FieldsElement.appendChild(FieldElement);
        FieldElement.setAttribute("Name","pre_table");
        FieldElement.setAttribute("Type","java.lang.String");
               
        Element OutputEntityFields = DynamicDAO.QueryModel(TableElement, doc);
        System.out.println(OutputEntityFields);
        //==========以下为相关输出
        return XMLDocUtils.toXML(OutputEntityFields, null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any exception, including one from serialisation, gives this constant in place of the
			// XML text.
			return PipeLineConstants.outdoors_error78;
		}

	}

    //||=========================================================================||
    //|| 	                Main Method Used for Testing Purposes                 ||
    //||=========================================================================||
    public static void main(String[] args) {
    	// Queries the sample resource type "1010" and prints either the XML or the error constant.
    	System.out.println(GetTableByResType.GetTable("1010"));
     }
}
