/*
 * Reads route parameters by ID from a request element, runs the nearest, cheapest or all-routes
 * search on TransRoute named by ID 1 when ID 2 is "100", and turns the list into an XML element
 * with TransDispatchXml.toXML. The nearest search here uses findRouteForNearest with SYSID and no
 * TSNUM. Any exception, whether from reading the input, parsing a limit or searching, returns
 * null.
 */
package com.talletia.resmaster.logic.dispatch.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.path.javabean.TransRoute;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransServiceForDispatch implements TransService {
    /**
     * 根据XML条件选择路由资源
     */
    public Element performService(Element input, Document document) {
        // A null request gives null before any parsing.
        if (input == null)
            return null;
        String value1 = null;
        String value2 = null;
        String value3 = null;
        String value4 = null;
        String value5 = null;
        String value6 = null;
        String sysid = null;
        // Each matching branch replaces this list with the search result; the final else passes
        // null instead.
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
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // A null ID 1 or ID 2 throws here and becomes a null return. Example: ID 1 "001" with
            // ID 2 "100" runs findRouteForNearest with the transfer limit from ID 1002 and the
            // route cap from ID 2001.
            if (value1.equals("001") && value2.equals("100")) {
                //最近
                TransRoute tds = new TransRoute(null);
                // Both limits are parsed inline, so a missing or non-numeric ID 1002 or 2001 ends
                // in the catch below.
                tempList = (List) tds.findRouteForNearest(value3, value4,
                        Integer.parseInt(value5), Integer.parseInt(value6),
                        sysid);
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
                // Mode 003 uses the same findRouteForAllForBoth search as TransPathForBoth and
                // ignores the route cap in ID 2001.
                tempList = (List) tds.findRouteForAllForBoth(value3, value4,
                        Integer.parseInt(value5),
                        sysid);
                return TransDispatchXml.toXML(document, tempList);
            } else {
                // An unrecognised mode or source type still produces an element, built from a null
                // list.
                return TransDispatchXml.toXML(document, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Manual runner: reads a request file, runs the service once on its DOM and prints elapsed
     * milliseconds and the returned element.
     */
    public static void main(String args[]) {
        System.out.println("im in!");
        String xmlStr = null;
        String digitalRegionID = "";
        TransServiceForDispatch gp = new TransServiceForDispatch();
        try {
            InputStream is = new FileInputStream("C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
            int num = is.available();
            byte[] buffer = new byte[num];
            is.read(buffer);
            is.close();
            String inputStr = new String(buffer);
            long l = System.currentTimeMillis();
            Element input = TransXMLUtils.getInput(inputStr);
            System.out.println("input:" + input);
            System.out.println();
            // Using the input's owner document makes the result belong to the request's DOM.
            Element output = gp.performService(input,
                    input.getOwnerDocument());
            long l2 = System.currentTimeMillis();
            System.out.println("end:" + (l2 - l));
            System.out.println("output:" + output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
