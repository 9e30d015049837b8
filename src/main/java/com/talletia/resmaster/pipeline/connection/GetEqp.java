/*
 * Resolves a resource, given by a type code and an ID, to equipment details by routing on the
 * type. Codes 315 and 317 go to GetEqpByTerm, 310 goes to GetInEqp.Execute, and 702 and 802 go to
 * GetSectByPair. Each of these returns an object whose ID, type or name accessor is then read.
 * processBuiz returns the ID wrapped in a Data element, and three static methods return the ID,
 * type or name as strings. Any other type code gives an empty string without calling anything.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p/>
 * <p/>
 * 根据ID 取设备 或子框 名称
 */
public class GetEqp extends BuizLogicHandler {


    /**
     * Input Fields are read by position: the first Value is the type code and the second is the
     * resource ID. With fewer than two Fields, item(1) is null and reading it throws.
     */
    public void processBuiz() throws AppException, XMLDocException {

        Element eInput = (Element) getInputContent();
        //得到当前设备的resType
        NodeList nlFieldList = eInput.getElementsByTagName("Field");
        Element eField = (Element) nlFieldList.item(0);
        String strType = eField.getAttribute("Value");

        Element eField2 = (Element) nlFieldList.item(1);
        String strID = eField2.getAttribute("Value");
        String strName = "";
        // A type code that matches none of the branches leaves strName as the empty string.
        if (strType.equals("315") || strType.equals("317")) {
            strName = GetEqpByTerm.GetEqp(strID, strType).GetID();
        } else if (strType.equals("310")) {
            strName = GetInEqp.Execute("310", strID).GetID();
        } else if (strType.equals("702") || strType.equals("802")) {
            strName = GetSectByPair.GetSect(strID, strType).GetID();
        }

        // The output is a single Data element whose Value attribute carries the result of GetID().
        Document dom = getDOM();
        Element eReturn = dom.createElement("Data");
        eReturn.setAttribute("Value", strName);
        setOutputContent(eReturn);
    }

    /**
     * Uses the same routing as processBuiz but without the DOM. For strType "315" it returns
     * GetEqpByTerm.GetEqp(strID, "315").GetID().
     */
    public static String GetEqpID(String strType, String strID) {
        String strName = "";
        if (strType.equals("315") || strType.equals("317")) {
            strName = GetEqpByTerm.GetEqp(strID, strType).GetID();
        } else if (strType.equals("310")) {
            strName = GetInEqp.Execute("310", strID).GetID();
        } else if (strType.equals("702") || strType.equals("802")) {
            strName = GetSectByPair.GetSect(strID, strType).GetID();
        }

        return strName;
    }

    /**
     * Uses the same routing, but returns the type reported by the resolved object instead of its
     * ID. A null strType throws NullPointerException from equals.
     */
    public static String GetEqpType(String strType, String strID) {
        String strName = "";
        if (strType.equals("315") || strType.equals("317")) {
            strName = GetEqpByTerm.GetEqp(strID, strType).GetType();
        } else if (strType.equals("310")) {
            strName = GetInEqp.Execute("310", strID).GetType();
        } else if (strType.equals("702") || strType.equals("802")) {
            strName = GetSectByPair.GetSect(strID, strType).GetType();
        }

        return strName;
    }

    /**
     * Uses the same routing and returns the resolved object's GetName() value.
     */
    public static String GetEqpNo(String strType, String strID) {
        String strName = "";
        if (strType.equals("315") || strType.equals("317")) {
            strName = GetEqpByTerm.GetEqp(strID, strType).GetName();
        } else if (strType.equals("310")) {
            strName = GetInEqp.Execute("310", strID).GetName();
        } else if (strType.equals("702") || strType.equals("802")) {
            strName = GetSectByPair.GetSect(strID, strType).GetName();
        }

        return strName;
    }

    /**
     * Sample run through processBuiz with a type code and an ID, followed by a direct GetEqpType
     * call.
     */
    public static void main(String[] args) {
        String strInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +

                "<Fields>" +
                "<Field Value=\"315\" Type=\"java.lang.String\"/>" +
                "<Field Value=\"000103150000000003866231\" Type=\"java.lang.String\"/>" +
                "</Fields>";

        try {
            GetEqp hand = new GetEqp();
            DOMDataBusImpl bus = new DOMDataBusImpl(strInput);
            hand.init(bus, null, null);
            long lBegin = System.currentTimeMillis();
            hand.processBuiz();
            System.out.println(bus.outputToXML());
            System.out.println(System.currentTimeMillis() - lBegin);
            System.out.println(GetEqpType("315", "000103150000000003867440"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
