/*
 * Looks up object metadata in pub_object_property by resource type id and uses it to turn a key
 * value into a display value. Each Get method builds a one-table query model in a new document and
 * runs it through DynamicDAO.QueryModel. In that model, filter Fields carry a Value and Condition
 * "=", while requested Fields carry only Name and Type. The Return methods pick single Field
 * values out of those results by position. GetDiasplayValue chains the display and key lookups
 * into a second query against the table they name. Each query method prints the error and returns
 * null on any exception.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetDisplayNameValue {
    public GetDisplayNameValue() {
    }
    /**
     *返回对象值对应的显示值
     * @return
     */
    public static Element GetDisplayName(String ResTypeID) {

        // Filters on res_type_id and on is_display equal to 2. It then requests field_update_table
        // followed by field_update_name, and callers read the first result Field as the table and
        // the second as the column.
        try{
            Document oInputDocument = XMLDocUtils.createDocument();
            Element oInputTableElement = oInputDocument.createElement("Table");
            oInputTableElement.setAttribute("Name","pub_object_property");
            Element oInputFElement = oInputDocument.createElement("Fields");
            Element oInputEFielde = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde);
            oInputTableElement.appendChild(oInputFElement);
            // res_type_id is the first Field in every lookup here and carries the caller's type id
            // with Condition "=".
            oInputEFielde.setAttribute("Name", "res_type_id");
            oInputEFielde.setAttribute("Output", "N");
            oInputEFielde.setAttribute("Value", ResTypeID);
            oInputEFielde.setAttribute("Type", "java.lang.Integer");
            oInputEFielde.setAttribute("Condition", "=");

            Element oInputEFielde1 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde1);
            oInputEFielde1.setAttribute("Name", "is_display");
            oInputEFielde1.setAttribute("Output", "N");
            oInputEFielde1.setAttribute("Value", "2");
            oInputEFielde1.setAttribute("Type", "java.lang.Integer");
            oInputEFielde1.setAttribute("Condition", "=");

            Element oInputEFielde2 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde2);
            oInputEFielde2.setAttribute("Name", "field_update_table");
            oInputEFielde2.setAttribute("Type", "java.lang.String");

            Element oInputEFielde3 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde3);
            oInputEFielde3.setAttribute("Name", "field_update_name");
            oInputEFielde3.setAttribute("Type", "java.lang.String");

            // The query runs against the same document that holds the model; null comes back only
            // through the catch below.
            return  DynamicDAO.QueryModel(oInputTableElement,oInputDocument);
        }

        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     *传入对象类型ID和显示Name ，返回在其所在对象的Table名称
     * @return
     */
    public static Element GetTableNameByFieldName(String ResTypeID,String FieldNameValue) {

        // Filters on res_type_id and on field_update_name equal to FieldNameValue, and requests
        // only field_update_table.
        try{
            Document oInputDocument = XMLDocUtils.createDocument();
            Element oInputTableElement = oInputDocument.createElement("Table");
            oInputTableElement.setAttribute("Name","pub_object_property");
            Element oInputFElement = oInputDocument.createElement("Fields");
            Element oInputEFielde = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde);
            oInputTableElement.appendChild(oInputFElement);
            oInputEFielde.setAttribute("Name", "res_type_id");
            oInputEFielde.setAttribute("Output", "N");
            oInputEFielde.setAttribute("Value", ResTypeID);
            oInputEFielde.setAttribute("Type", "java.lang.Integer");
            oInputEFielde.setAttribute("Condition", "=");

            // The field_update_name filter is added before the requested field_update_table, so
            // the only Field without a condition is the table name.
            Element oInputEFielde3 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde3);
            oInputEFielde3.setAttribute("Name", "field_update_name");
            oInputEFielde3.setAttribute("Output", "N");
            oInputEFielde3.setAttribute("Value", FieldNameValue);
            oInputEFielde3.setAttribute("Type", "java.lang.String");
            oInputEFielde3.setAttribute("Condition", "=");

            Element oInputEFielde2 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde2);
            oInputEFielde2.setAttribute("Name", "field_update_table");
            oInputEFielde2.setAttribute("Type", "java.lang.String");



            return  DynamicDAO.QueryModel(oInputTableElement,oInputDocument);
        }

        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 传入对象类型和显示Name，返回对应的表名
     * @param ResTypeID
     * @return
     */
    public static String ReturnTableNameByFieldName(String ResTypeID,String Field_name){
        // Takes the first Field of the result as the table name; when the result holds no Field
        // element at all, null is returned instead of an empty string.
        Element con = GetTableNameByFieldName(ResTypeID,Field_name);
        NodeList eFieldName = con.getElementsByTagName("Field");
        Element e = (Element)eFieldName.item(0);
        if(e==null) {
            return null;
        }
        return e.getAttribute("Value");
    }

     /**
     *传入对象类型ID，返回关键字段名及其所在的Table名称
     * @return
     */
    public static Element GetKeyFieldName(String ResTypeID) {

        // Filters on res_type_id and on is_keyfield equal to "1", here typed as a String. It
        // requests field_update_name before field_update_table, the reverse of GetDisplayName's
        // order.
        try{
            Document oInputDocument = XMLDocUtils.createDocument();
            Element oInputTableElement = oInputDocument.createElement("Table");
            oInputTableElement.setAttribute("Name","pub_object_property");
            Element oInputFElement = oInputDocument.createElement("Fields");
            Element oInputEFielde = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde);
            oInputTableElement.appendChild(oInputFElement);
            oInputEFielde.setAttribute("Name", "res_type_id");
            oInputEFielde.setAttribute("Output", "N");
            oInputEFielde.setAttribute("Value", ResTypeID);
            oInputEFielde.setAttribute("Type", "java.lang.Integer");
            oInputEFielde.setAttribute("Condition", "=");

            Element oInputEFielde2 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde2);
            oInputEFielde2.setAttribute("Name", "is_keyfield");
            oInputEFielde2.setAttribute("Output", "N");
            oInputEFielde2.setAttribute("Value", "1");
            oInputEFielde2.setAttribute("Type", "java.lang.String");
            oInputEFielde2.setAttribute("Condition", "=");


            Element oInputEFielde3 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde3);
            oInputEFielde3.setAttribute("Name", "field_update_name");
            oInputEFielde3.setAttribute("Type", "java.lang.String");

            Element oInputEFielde4 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde4);
            oInputEFielde4.setAttribute("Name", "field_update_table");
            oInputEFielde4.setAttribute("Type", "java.lang.String");

            return  DynamicDAO.QueryModel(oInputTableElement,oInputDocument);
        }

        catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first result Field is taken as the key column name, because field_update_name is the
     * first field GetKeyFieldName requests without a condition.
     */
    public static String ReturnKeyName(String ResTypeID){
        String strDisplayName = "";
        Element con = GetKeyFieldName(ResTypeID);
        NodeList eFieldName = con.getElementsByTagName("Field");
        Element e = (Element)eFieldName.item(0);
        return e.getAttribute("Value");
    }
    public static String ReturnKeyTable(String ResTypeID){
       String strDisplayName = "";
       Element con = GetKeyFieldName(ResTypeID);
       NodeList eFieldName = con.getElementsByTagName("Field");
       // The second Field is taken as the table that holds the key, following GetKeyFieldName's
       // request order.
       Element e = (Element)eFieldName.item(1);
       return e.getAttribute("Value");
    }


    /**
     * 获取DisplayName
     * @param ResTypeID
     * @return
     */
    public static String ReturnDisplayName(String ResTypeID){
        Element con = GetDisplayName(ResTypeID);
        NodeList eTableName = con.getElementsByTagName("Field");
        Element eTable = (Element)eTableName.item(0);
        eTable.getAttribute("Value");
        NodeList eFieldName = con.getElementsByTagName("Field");
        Element eField = (Element)eFieldName.item(1);
        // Returns the second Field, which in GetDisplayName's request order is field_update_name,
        // the display column.
        return eField.getAttribute("Value");
    }
    public static String GetDiasplayValue(String ResTypeID, String KeyFieldValue){

        String DisplayName = "";
        Element con = GetDisplayName(ResTypeID);
        NodeList eTableName = con.getElementsByTagName("Field");
        Element eTable = (Element)eTableName.item(0);
        // Positions follow GetDisplayName's request order: item 0 is the table to query and item 1
        // is the column to show.
        String TableName = eTable.getAttribute("Value");
        eTable = (Element)eTableName.item(1);
        String FieldName = eTable.getAttribute("Value");

        Element con1 = GetKeyFieldName(ResTypeID);
        eTableName = con1.getElementsByTagName("Field");
        eTable = (Element)eTableName.item(0);
        // Only the key column name is taken from the key lookup; the display table from the first
        // lookup is the one queried with it.
        String KeyFieldName = eTable.getAttribute("Value");

        // Without a display column or a key column there is nothing to query, so an empty string
        // is returned.
        if(FieldName == null || FieldName.equals("") || KeyFieldName ==null|| KeyFieldName.equals(""))
            return "";

        try{
            Document oInputDocument = XMLDocUtils.createDocument();
            Element oInputTableElement = oInputDocument.createElement("Table");
            // Builds a query on the display table that filters on the key column equal to
            // KeyFieldValue and on delete_state equal to "0", and returns the display column.
            oInputTableElement.setAttribute("Name",TableName);

            Element oInputFElement = oInputDocument.createElement("Fields");
            Element oInputEFielde = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde);
            oInputTableElement.appendChild(oInputFElement);
            oInputEFielde.setAttribute("Name", KeyFieldName);
            oInputEFielde.setAttribute("Output", "N");
            oInputEFielde.setAttribute("Value", KeyFieldValue);
            oInputEFielde.setAttribute("Type", "java.lang.String");
            oInputEFielde.setAttribute("Condition", "=");

            Element oInputEFielde1 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde1);
            oInputEFielde1.setAttribute("Name", "delete_state");
            oInputEFielde1.setAttribute("Output", "N");
            oInputEFielde1.setAttribute("Value", "0");
            oInputEFielde1.setAttribute("Type", "java.lang.String");
            oInputEFielde1.setAttribute("Condition", "=");


            Element oInputEFielde2 = oInputDocument.createElement("Field");
            oInputFElement.appendChild(oInputEFielde2);
            oInputEFielde2.setAttribute("Name", FieldName);
            oInputEFielde2.setAttribute("Type", "java.lang.String");


            Element e = DynamicDAO.QueryModel(oInputTableElement,oInputDocument);
            // A positive ErrorFlag Value is taken as a hit, and the first Field of the result
            // supplies the display value. Zero or a negative value yields an empty string, and so
            // does any exception, which is only printed.
            Element error = (Element)e.getElementsByTagName("ErrorFlag").item(0);
            int er = Integer.parseInt(error.getAttribute("Value"));
            if(er>0)
                DisplayName = ((Element)e.getElementsByTagName("Field").item(0)).getAttribute("Value");
            else
                DisplayName = "";
        }

        catch(Exception e){
            e.printStackTrace();
        }

        return DisplayName;
    }

    public static void main(String[] args){
        // Prints the display value looked up for type 801 and one sample key value.
        System.out.println(GetDiasplayValue("801", "000108010000000000377325"));

    }
}
