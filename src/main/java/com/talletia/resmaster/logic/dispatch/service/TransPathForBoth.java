/*
 * Reads route-selection parameters by ID from a request element and, when ID 2 is "100", runs one
 * of three TransRoute searches chosen by the mode in ID 1. The result list is turned into an XML
 * element by TransDispatchXml.toXML against the caller's document. Parsing and searching sit in
 * separate try blocks, and an exception in either returns null instead of an element. TSNUM is
 * read, defaulted to "1", and passed only to the nearest-route search.
 */
package com.talletia.resmaster.logic.dispatch.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.path.javabean.TransRoute;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransPathForBoth implements TransService {
    /**
     * 根据XML条件选择路由资源
     */
    public Element performService(Element input, Document document) {
        // A null request gives null, not an empty result element, so callers must handle both.
        if (input == null)
            return null;
        // Every parameter stays a string here; IDs 1002 and 2001 are parsed only inside the chosen
        // branch, so a non-numeric value is caught by the second try and returns null.
        String value1 = null;
        String value2 = null;
        String value3 = null;
        String value4 = null;
        String value5 = null;
        String value6 = null;
        String sysid = null;
        String tsnum = null;
        // Each search branch overwrites this list, and the final else passes null to toXML instead
        // of it.
        List tempList = new ArrayList();

        try {
            TransParseInput inputParser = new TransParseInput(input);
            value1 = inputParser.getValueByID("1"); //001 最近 002 最省 003 全路由
            value2 = inputParser.getValueByID("2"); //路由信源类型,目前只有 100 网元,号码系列待定义
            value3 = inputParser.getValueByID("3"); //中继区ID
            value4 = inputParser.getValueByID("4"); //中继区ID
            value5 = inputParser.getValueByID("1002"); //计算路由所用的最大转接次数
            value6 = inputParser.getValueByID("2001"); //结果集中限制返回的最大路由个数
            sysid = inputParser.getValueByID("SYSID");
            tsnum = inputParser.getValueByID("TSNUM");
            // An absent or empty TSNUM becomes "1", so the nearest search always gets a non-empty
            // count.
            if (tsnum == null || tsnum.equals(""))
                tsnum = "1";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // A null ID 1 or ID 2 throws here and the catch returns null. Example: ID 1 "002" with
            // ID 2 "100" selects findRouteForLeast, while ID 1 "001" with ID 2 "200" falls through
            // to the else.
            if (value1.equals("001") && value2.equals("100")) {
                //最近
                TransRoute tds = new TransRoute(null);

                tempList = (List) tds.findRouteForNearest_tsnum(value3, value4,
                        Integer.parseInt(value5), Integer.parseInt(value6),
                        sysid, tsnum);
                return TransDispatchXml.toXML(document, tempList);
            } else if ((value1.equals("002") && value2.equals("100"))) {
                //最省
                TransRoute tds = new TransRoute(null);
                tempList = (List) tds.findRouteForLeast(value3, value4,
                        Integer.parseInt(value5), Integer.parseInt(value6),
                        sysid);
                return TransDispatchXml.toXML(document, tempList);
            } else if ((value1.equals("003") && value2.equals("100"))) {
                //全部
                TransRoute tds = new TransRoute(null);
                // The all-routes search takes the transfer limit but not the route count, so ID
                // 2001 is never parsed for mode 003.
                tempList = (List) tds.findRouteForAllForBoth(value3, value4,
                        Integer.parseInt(value5),
                        sysid);
                return TransDispatchXml.toXML(document, tempList);
            } else {
                // An unknown mode or source type still yields an element built from a null list,
                // not the null used for errors.
                return TransDispatchXml.toXML(document, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Manual runner: reads the whole file into a buffer sized by available(), parses it with
     * TransXMLUtils.getInput, times one service call and prints the serialized output.
     */
    public static void main(String args[]) {
        System.out.println("im in!");
        String xmlStr = null;
        String digitalRegionID = "";
        TransPathForBoth gp = new TransPathForBoth();
        try {
            InputStream is = new FileInputStream("C:\\XXinput.xml");
            int num = is.available();
            byte[] buffer = new byte[num];
            is.read(buffer);
            is.close();
            String inputStr = new String(buffer);
            long l = System.currentTimeMillis();
            Element input = TransXMLUtils.getInput(inputStr);
            System.out.println("input:" + input);
            System.out.println();
            // Passing the input's owner document builds the result in the same DOM as the request.
            Element output = gp.performService(input,
                    input.getOwnerDocument());
            long l2 = System.currentTimeMillis();
            System.out.println("end:" + (l2 - l));
            System.out.println("output:" + XMLDocUtils.toXML(output, null, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
