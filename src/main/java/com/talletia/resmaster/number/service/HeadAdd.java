/*
 * Adds a head as a TransService. It reads three positional parameters with ids "1", "2" and "3"
 * (head name, head type and sub flag) through TransParseInput and returns an error node if any of
 * them is null or empty. The raw strings go to the shared AnalyseDao.addHead, whose integer return
 * becomes a resultdata element holding one output element. Exceptions inside the body are logged
 * to a file and answered with an error node instead of being thrown.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.number.dao.AnalyseDao;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HeadAdd implements TransService {

    /**
     * Static, so one AnalyseDao instance serves every HeadAdd instance and every call.
     */
    private static AnalyseDao anadao = new AnalyseDao();

    public Element performService(Element input, Document result) throws TransAppException {

        if (input == null || result == null) {
            // result may itself be null at this point and is passed on to getErrorNode unchanged.
            return TransXMLUtils.getErrorNode(result, "\u8f93\u5165\u4e3a\u7a7a\uff01","", "");
        }
        String headname = null;
        String headtype = null;
        String issub = null;
        try {
            TransParseInput in_parse = new TransParseInput(input);
            headname = in_parse.getValueByID("1");

            headtype = in_parse.getValueByID("2");

            issub = in_parse.getValueByID("3");

            // Checks run in parameter order, so only the first missing parameter is reported.
            if (null == headname || headname.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570headname\u4e3a\u7a7a",
                        "", "");
            }

            if (null == headtype || headtype.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570headtype\u4e3a\u7a7a",
                        "", "");
            }

            if (null == issub || issub.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570issub\u4e3a\u7a7a",
                        "", "");
            }
            // The DAO receives the strings exactly as read; none is parsed or converted here.
            int flag = anadao.addHead(headname, headtype, issub);

            // Both elements are created from the caller's result document but are not attached to
            // it; the caller decides where resultdata goes.
            Element resultdata = result.createElement(TransXMLUtils.NODE_RESULTDATA);

            Element output = result.createElement(TransXMLUtils.NODE_OUTPUT);

            // a zero return code from the DAO means success
            if (flag == 0){
                output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
            }else{
                // Any nonzero code, positive or negative, maps to "false", and the code itself is
                // not passed back to the caller.
                output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
            }


            resultdata.appendChild(output);

            return resultdata;

        } catch (Exception ex) {

            // Exceptions are logged to file with their cause and end in an error node.
            TransPubTools.PrintToFile("data\u63d0\u793a", "\u4e1a\u52a1\u63a5\u53e3\u5904\u7406\u5931\u8d25: " + ex);
            // Because the exception is swallowed here, the declared TransAppException is not
            // raised from inside this block.
            return TransXMLUtils.getErrorNode(result, "\u4e1a\u52a1\u63a5\u53e3\u5904\u7406\u5931\u8d25", "", "");
        }
    }

    /**
     * Manual driver: parses an inline request carrying all three parameters, then times one
     * performService call against the parsed document; the returned element is not printed.
     */
    public static void main(String[] args) {
        TransPubTools.debugFlag = true;
        Element input = null;
        Document doc = null;
        Element result = null;
        try {
            String example = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                + "<operation><input maintype= \"Number\" subtype =\"head_add\" >"
                + "<param id= \"1\" value= \"8463\" type=\"string\" />"
                + "<param id= \"2\" value= \"185051\" type=\"string\" />"
                + "<param id= \"3\" value= \"1\" type=\"string\" />"
                + "</input></operation>";

            doc = XMLDocUtils.fromXML(example, false);
            input = TransXMLUtils.getChild(doc, "input");
            System.out.println("***************input********************");
            System.out.println(input);

            SingleAnalyse main = new SingleAnalyse();
            long t=System.currentTimeMillis();
            result = main.performService(input, doc);
            System.out.println("time:"+(System.currentTimeMillis()-t));
            System.out.println("***************result********************");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
