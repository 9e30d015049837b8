/*
 * Adds a range of numbers as a TransService. It reads seven positional parameters through
 * TransParseInput: code start "1", code end "2", status "3", code type "4", channel "5", grade "6"
 * and resource type "7". Each must be present and non-empty, otherwise an error node names the
 * first one found missing. All seven strings go to the shared AnalyseDao.addNumber. Its integer
 * return becomes a resultdata element whose output result is "true" only for zero. Exceptions are
 * logged to a file and answered with an error node.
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

public class NumberAdd implements TransService {

    /**
     * Static, so every NumberAdd call shares this one AnalyseDao instance.
     */
    private static AnalyseDao anadao = new AnalyseDao();

    public Element performService(Element input, Document result) throws TransAppException {

        if (input == null || result == null) {
            // result may be null here and is still passed to getErrorNode.
            return TransXMLUtils.getErrorNode(result, "\u8f93\u5165\u4e3a\u7a7a\uff01","", "");
        }

        String codestart = null;

        String codeend = null;

        String numstatus = null;

        String codetype = null;

        String numchannel = null;

        String numgrade = null;

        String restypeid=null;
        try {
            TransParseInput in_parse = new TransParseInput(input);
            // All parameters are read before any is checked, so a lookup failure in
            // TransParseInput lands in the catch as a generic error node.
            codestart = in_parse.getValueByID("1");

            codeend = in_parse.getValueByID("2");

            numstatus = in_parse.getValueByID("3");

            codetype = in_parse.getValueByID("4");

            numchannel = in_parse.getValueByID("5");

            numgrade = in_parse.getValueByID("6");
            
            restypeid = in_parse.getValueByID("7");

            // Checks do not follow reading order: restypeid is checked third, right after the
            // range bounds. With several parameters missing, the reported one follows this check
            // order, not the parameter ids.
            if (null == codestart || codestart.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570codestart\u4e3a\u7a7a",
                    "", "");
            }

            // Start and end are checked only for presence; neither their order nor their numeric
            // form is checked here. For example, "87665000" to "87664000" reaches the DAO
            // unchanged.
            if (null == codeend || codeend.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570codeend\u4e3a\u7a7a",
                    "", "");
            }
            if (null == restypeid || restypeid.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570restype\u4e3a\u7a7a",
                    "", "");
            }

            if (null == numstatus || numstatus.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570numstatus\u4e3a\u7a7a",
                    "", "");
            }

            if (null == codetype || codetype.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570codetype\u4e3a\u7a7a",
                    "", "");
            }

            if (null == numchannel || numchannel.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570numchannel\u4e3a\u7a7a",
                    "", "");
            }

            if (null == numgrade || numgrade.equals("") ) {
                return TransXMLUtils.getErrorNode(result, "\u4f20\u5165\u53c2\u6570numgrade\u4e3a\u7a7a",
                    "", "");
            }            

            // restypeid is passed last even though it is parameter "7"; this argument order must
            // match the DAO's signature.
            int flag = anadao.addNumber(codestart, codeend, numstatus, codetype,
                numchannel, numgrade,restypeid);

            Element resultdata = result.createElement(TransXMLUtils.NODE_RESULTDATA);

            Element output = result.createElement(TransXMLUtils.NODE_OUTPUT);

            // a zero return code from the DAO means success
            if (flag == 0){
                output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
            }else{
                // Any nonzero DAO code gives "false", and the code itself is lost to the caller.
                output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
            }


            resultdata.appendChild(output);

            // The elements are created from the caller's document but left unattached for the
            // caller to place.
            return resultdata;

        } catch (Exception ex) {

            // Exceptions are logged to file with their cause and end in an error node.
            TransPubTools.PrintToFile("data\u63d0\u793a", "\u4e1a\u52a1\u63a5\u53e3\u5904\u7406\u5931\u8d25: " + ex);
            return TransXMLUtils.getErrorNode(result, "\u4e1a\u52a1\u63a5\u53e3\u5904\u7406\u5931\u8d25", "", "");
        }
    }

    /**
     * Manual driver: parses an inline request for the range 87664000 to 87665000 with all seven
     * parameters, then times one performService call; the returned element is not printed.
     */
    public static void main(String[] args) {
        TransPubTools.debugFlag = true;
        Element input = null;
        Document doc = null;
        Element result = null;
        try {
            String example = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                + "<operation><input maintype= \"Number\" subtype =\"num_add\" >"
                + "<param id= \"1\" value= \"87664000\" type=\"string\" />"
                + "<param id= \"2\" value= \"87665000\" type=\"string\" />"
                + "<param id= \"3\" value= \"185031\" type=\"string\" />"
                + "<param id= \"4\" value= \"185001\" type=\"string\" />"
                + "<param id= \"5\" value= \"185041\" type=\"string\" />"
                + "<param id= \"6\" value= \"185021\" type=\"string\" />"
                + "<param id= \"7\" value= \"6000\" type=\"string\" />"
                + "</input></operation>";

            doc = XMLDocUtils.fromXML(example, false);
            input = TransXMLUtils.getChild(doc, "input");
            System.out.println("***************input********************");
            System.out.println(input);

            NumberAdd main = new NumberAdd();
            long t=System.currentTimeMillis();
            result = main.performService(input, doc);
            System.out.println("time:"+(System.currentTimeMillis()-t));

            System.out.println("***************result********************");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
