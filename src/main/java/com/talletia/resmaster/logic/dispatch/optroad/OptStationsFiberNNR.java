/*
 * Queries the route between two racks. BeginRackID and EndRackID are passed to
 * OptStationsFiberNNRDao.getNNR, and the element it returns is wrapped in output and result-data
 * nodes marked true. When the DAO returns null the caller gets an error with transInfo_0096. When
 * anything throws, the error carries the exception message. The raw input element is printed to
 * standard output before parsing.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptStationsFiberNNRDao;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 站点间光缆节点间路由查询
 */
public class OptStationsFiberNNR implements TransService {
    
    /**
     * Prefix for the error messages of this service.
     */
    String desc = TransConstants.transInfo_0095;

    public OptStationsFiberNNR() {

    }

    // 返回站点间光缆信息
    public Element performService(Element input, Document doc)
            throws TransAppException {
    	// Prints the request element before it is parsed.
    	System.out.println("输入：：");
    	System.out.println(input);
        String beginrackID = null;
        String endrackID = null;
        //获得路由查询dao
        OptStationsFiberNNRDao dao = new OptStationsFiberNNRDao();
        try {
            //解析输入
            TransParseInput parseInput = new TransParseInput(input);
            beginrackID = parseInput.getValueByID("BeginRackID");
            endrackID = parseInput.getValueByID("EndRackID");
            // Both rack IDs go to the DAO exactly as read, with no checks in this method.
            Element xml = dao.getNNR(beginrackID,endrackID, doc);
            //封装ResultData并返回
            Element out = doc.createElement(TransXMLUtils.NODE_OUTPUT);
            Element res = doc.createElement(TransXMLUtils.NODE_RESULTDATA);            
            // A null element means the DAO found nothing to return.
            if (xml != null) {
                out.appendChild(xml);
                out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,
                        "true");
                res.appendChild(out);
                return res;
            } else {
                return TransXMLUtils.getErrorNode(doc, desc + TransConstants.transInfo_0096,"", "");
            }
        } catch (Exception e) {
            // Exceptions from parsing or the DAO are reported as an error node instead of being
            // thrown.
            return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(),
                    "", "");
        }
    }

    /**
     * Debug entry point that reads a request from a local file and prints the result.
     */
    public static void main(String[] args) {
        TransPubTools.debugFlag = true;
        Document xmldoc = null;
        String inFileName = "d:\\debug\\sfinput.xml";
        Element inNode = null;
        try {
            xmldoc = TransXMLUtils.debugGetDOMFromFile(inFileName);
            inNode = TransXMLUtils.getChild(xmldoc, "input");
            OptStationsFiberNNR tmp = new OptStationsFiberNNR();
            Element retNode = tmp.performService(inNode, xmldoc);
            System.out.println("***************result********************");
            System.out.println(retNode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
