/*
 * Looks up the equipment for a port ID with the stored SQL model "GetEqpByPort". It wraps the
 * first two returned values, plus a fixed type "302", in an Equipment holder. The class has only
 * static members and a private constructor, so it is never instantiated.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetEqpByPort {

    private GetEqpByPort() {

    }

    /**
     * Holder of ID, name and type strings. The getters return exactly what the constructor
     * received, including null.
     */
    public static class Equipment {
        private String strEqpID;
        private String strEqpName;
        private String strEqpType;


        public Equipment(String ANEID, String AANEDesc, String ANEType) {
            strEqpID = ANEID;
            strEqpName = AANEDesc;
            strEqpType = ANEType;
        }

        public String GetID() {
            return strEqpID;
        }

        public String GetName() {
            return strEqpName;
        }

        public String GetType() {
            return strEqpType;
        }
    }


    /**
     * The query passes strID as its only parameter. The first returned Field becomes the ID and
     * the second becomes the name. If anything throws, the trace is printed and an Equipment with
     * a null ID and name, but type "302", is still returned, so the result is never null.
     */
    public static Equipment GetEqp(String strID) {

        String strType = "302";
        String strName = null;
        String strSEQPID = null;
        String strSQL = "";
        try {
            Document doc = XMLDocUtils.createDocument();
            Element eInput = doc.createElement("Fields");
            Element eField = doc.createElement("Field");
            eInput.appendChild(eField);
            eField.setAttribute("Value", strID);
            eField.setAttribute("Type", "java.lang.String");

            Element eOutput = DynamicDAO.ExecuteSQLModel("GetEqpByPort", eInput, doc);

            System.out.println(eOutput);

            String strEQPID = ((Element) eOutput.getElementsByTagName("Field").item(0)).getAttribute("Value");
            String strDisp_id = ((Element) eOutput.getElementsByTagName("Field").item(1)).getAttribute("Value");

            strName = strDisp_id;
            strSEQPID = strEQPID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Equipment(strSEQPID, strName, strType);

    }


    /**
     * Prints the name, ID and type for one sample ID. Each line runs the query again.
     */
    public static void main(String[] args) {
        String s = "A";
        int i = 10;

        System.out.println((GetEqp("000103100000000000002963")).GetName());
        System.out.println((GetEqp("000103100000000000002963")).GetID());
        System.out.println((GetEqp("000103100000000000002963")).GetType());
    }
}
