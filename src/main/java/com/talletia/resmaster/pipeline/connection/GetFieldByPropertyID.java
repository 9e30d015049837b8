/*
 * Maps a property ID to the table and column it updates, returned as one "TABLE.COLUMN" string. It
 * queries pub_object_property through DynamicDAO.QueryModel and joins the FIELD_UPDATE_TABLE and
 * FIELD_UPDATE_NAME values of the first result row with a dot. On failure it returns the
 * outdoors_error78 constant from PipeLineConstants.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p/>
 * <p/>
 * 根据属性取 属性字段名称
 */
public class GetFieldByPropertyID implements PipeLineConstants {

    private GetFieldByPropertyID() {

    }

    public static String GetField(String property) {
        try {
            Document doc = XMLDocUtils.createDocument();
            Element eModelTable = doc.createElement("Table");
            eModelTable.setAttribute("Name", "pub_object_property");
            Element eModelFields = doc.createElement("Fields");
            Element eModelField = doc.createElement("Field");
            eModelFields.appendChild(eModelField);
            eModelTable.appendChild(eModelFields);

            // property_id is the filter field, carrying Output="N" and a Condition. The two fields
            // after it are the ones read back.
            eModelField.setAttribute("Name", "property_id");
            eModelField.setAttribute("Output", "N");
            eModelField.setAttribute("Value", property);
            eModelField.setAttribute("Type","java.lang.String");
            eModelField.setAttribute("Condition", "=");


            Element eModelField1 = doc.createElement("Field");
            eModelFields.appendChild(eModelField1);
            eModelField1.setAttribute("Name", "FIELD_UPDATE_TABLE");
            eModelField1.setAttribute("Type", "java.lang.String");

            Element eModelField2 = doc.createElement("Field");
            eModelFields.appendChild(eModelField2);
            eModelField2.setAttribute("Name", "FIELD_UPDATE_NAME");
            eModelField2.setAttribute("Type","java.lang.String");    

            Element eReturn = DynamicDAO.QueryModel(eModelTable, doc);
            System.out.println(eReturn);
            // Values are read by position inside the first Row: Field 0 is the table and Field 1
            // the column, so a row holding T and C gives "T.C". With no Row, item(0) is null, and
            // calling getElementsByTagName on it throws into the catch.
            String strName = ((Element) ((Element) eReturn.getElementsByTagName("Row").item(0)).getElementsByTagName("Field").item(0)).getAttribute("Value");
            strName = strName + ".";
            String strField = ((Element) ((Element) eReturn.getElementsByTagName("Row").item(0)).getElementsByTagName("Field").item(1)).getAttribute("Value");
            strName = strName + strField;
            return strName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outdoors_error78;
    }

    /**
     * Prints the mapping for one sample property ID.
     */
    public static void main(String[] args) {
        System.out.println(GetField("1366"));
    }
}
