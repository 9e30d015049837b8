/*
 * Finds the equipment a terminal belongs to and returns its ID, name and type. The resource type
 * picks the terminal table. The stored SQL model "GetEqpByTerm" then returns an equipment ID, a
 * type and a rack ID, and GetNameByID reads the name from a table chosen by the type. A nonempty
 * rack ID takes precedence and resolves through RME_RACK with type "302". Every path ends in a new
 * Equipment, including failures, where any fields not yet read stay null.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p/>
 * <p/>
 * 根据端子ID取 设备的信息
 */
public class GetEqpByTerm {

    private GetEqpByTerm() {

    }

    /**
     * Same shape as GetEqpByPort.Equipment but a separate type, so the two are not
     * interchangeable.
     */
    public static class Equipment {
        private String strEqpID;
        private String strEqpName;
        private String strEqpType;


        public Equipment(String strID, String strName, String strType) {
            strEqpID = strID;
            strEqpName = strName;
            strEqpType = strType;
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
     * resType must be non-null. A value other than "315" or "317" leaves the table name null, and
     * that null is still sent as the first query parameter.
     */
    public static Equipment GetEqp(String strID, String resType) {

        String strType = null;
        String strName = null;
        String strEQPID = null;
        String strTableName = null;
        String idFieldName = null;
        String nameFieldName = null;

        if (resType.equals("315")) {

            strTableName = "RME_ELEC_TERM";
        } else if (resType.equals("317")) {

            strTableName = "RME_OPTIC_TERM";
        }
        try {
            Document doc = XMLDocUtils.createDocument();
            Element eInput = doc.createElement("Fields");
            Element eField = doc.createElement("Field");
            eInput.appendChild(eField);
            eField.setAttribute("Value", strTableName);
            eField.setAttribute("Type", "java.lang.Integer");

            Element eField2 = doc.createElement("Field");
            eInput.appendChild(eField2);
            eField2.setAttribute("Value", strID);
            eField2.setAttribute("Type", "java.lang.String");

            // The query takes two positional parameters, the table name and then the terminal ID.
            // Its result is also read by position: Field 0 is the equipment ID, Field 1 its type
            // code and Field 2 a rack ID.
            Element eOutput = DynamicDAO.ExecuteSQLModel("GetEqpByTerm", eInput, doc);
            //取设备id
            strEQPID = ((Element) eOutput.getElementsByTagName("Field").item(0)).getAttribute("Value");//eqpid
            strType = ((Element) eOutput.getElementsByTagName("Field").item(1)).getAttribute("Value");
            String strRackID = ((Element) eOutput.getElementsByTagName("Field").item(2)).getAttribute("Value");
            // A rack ID wins over the equipment pair. For example, a result of (E1, 703, R9)
            // returns Equipment(R9, the RACK_NO of R9 from RME_RACK, "302"), and the 703 branch
            // below is never reached.
            if (strRackID != null && !strRackID.equals("")) {
                strType = "302";
                strEQPID = strRackID;
                nameFieldName = "RACK_NO";
                idFieldName = "RACK_ID";
                strTableName = "RME_RACK";
                strName = GetNameByID.GetName(strTableName, nameFieldName, idFieldName, strEQPID);
                return new Equipment(strEQPID, strName, strType);
            }
            // A name is looked up only when both the type and the ID are nonempty. Otherwise the
            // name is set to "" and the ID and type read above are returned as they are.
            if (strType != null && !strType.equals("") && strEQPID != null && !strEQPID.equals("")) {
                // parseInt throws on a non-numeric type. The catch below absorbs it, so the result
                // keeps the ID and type but has a null name.
                switch (Integer.parseInt(strType)) {
                    case 703: {
                        strTableName = "OPT_CONNECT_BOX";
                        idFieldName = "CNT_BOX_ID";
                        nameFieldName = "CNT_BOX_NO";
                        break;
                    }//端子盒
                    case 704: {
                        strTableName = "OPT_JNT_BOX";
                        idFieldName = "JNT_BOX_ID";
                        nameFieldName = "JNT_BOX_NO";
                        break;
                    }//接头盒
                    case 705: {
                        strTableName = "OPT_TIE_IN";
                        idFieldName = "TIE_IN_ID";
                        nameFieldName = "TIE_IN_NO";
                        break;
                    }    //主设备
                    case 803: {
                        strTableName = "CBL_CONNECT_BOX";
                        idFieldName = "CNT_BOX_ID";
                        nameFieldName = "CNT_BOX_NO";
                        break;
                    }//端子盒

                    case 804: {
                        strTableName = "CBL_JNT_BOX";
                        idFieldName = "JNT_BOX_ID";
                        nameFieldName = "JNT_BOX_NO";
                        break;
                    }            //接头盒
                    case 808: {
                        strTableName = "CBL_TIE_IN";
                        idFieldName = "TIE_IN_ID";
                        nameFieldName = "TIE_IN_NO";
                        break;
                    }//主设备
                    // An unlisted type code sets the table to null. The id and name field names
                    // also stay null, and GetNameByID is still called with them.
                    default: {
                        strTableName = null;
                        break;
                    }
                }

                // For type 704 this passes OPT_JNT_BOX, JNT_BOX_NO, JNT_BOX_ID and the equipment
                // ID to GetNameByID.GetName, in that order.
                strName = GetNameByID.GetName(strTableName, nameFieldName, idFieldName, strEQPID);

            } else {
                strName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Equipment(strEQPID, strName, strType);

    }


    /**
     * Times three lookups on sample terminal IDs with type "315", printing each result and then
     * the total milliseconds.
     */
    public static void main(String[] args) {
        String s = "A";
        int i = 10;
        long lStart = System.currentTimeMillis();
        System.out.println((GetEqp("000103150000000000030855", "315")).GetName());
        System.out.println((GetEqp("000103150000000000027091", "315")).GetID());
        System.out.println((GetEqp("000103150000000000027091", "315")).GetType());
        long lEnd = System.currentTimeMillis();
        System.out.println(lEnd - lStart);
    }
}
