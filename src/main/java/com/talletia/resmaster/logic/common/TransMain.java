/*
 * Routes a request to a handler by its maintype and subtype pair, looked up in the trs_service
 * table. The string form of perform parses the request, calls the element form with a new
 * document, makes the result that document's root and serializes it, returning null on any
 * failure. The element form reads the row's class and sql values. A class name wins: it is created
 * by reflection and called as a TransService. Otherwise the SQL text is run through
 * TransXMLUtils.getOutput and wrapped in a resultData element.
 */
package com.talletia.resmaster.logic.common;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransMain {

    /**
     * Controls println only; it is on by default.
     */
    public static boolean debugFlag = true;
    static String debugTitle = "TransMain::-->";

    public TransMain() {
    }

    public static void println(String str) {
        if (debugFlag) {
            System.out.println(str);
        }
    }

    //转义SQL字符串常量中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so a request value stays inside its quoted literal, so a'b
        // becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * perform
     * 主执行模块
     * @param szInput String
     * @return String
     */
    public static String perform(String szInput){
        //得到输入
        Element input = TransXMLUtils.getInput(szInput);
        println(debugTitle + "input:" + input);
        // A request string that does not yield an input element returns null without any further
        // work.
        if (input == null)
            return null;

        //返回值定义
        Element output;
        Document xmlOut = null;

        // 创建全新的空的XML文档对象
        try {
            // The result element is created from this new document, so it can later be appended to
            // it as the root.
            xmlOut = XMLDocUtils.createDocument();

            output = perform(input, xmlOut);
        } catch (Exception ex) {
            //处理错误

            return null;
        }
        // A null result, for example from a TransService that failed, becomes a null string.
        if (output == null)
        {
            return null;
        }
        // A DOM document holds one root element, so the element form must return a single element.
        xmlOut.appendChild(output);
        try {
            return XMLDocUtils.toXML(xmlOut,null,null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * perform
     * 执行服务
     * @param input Element：业务输入
     * @param xmlInput Document：输入XML文档，用于创建Element
     * @return Element：业务返回结果
     */
    public static Element perform(Element input, Document xmlInput)
            throws
            TransAppException,
            AppException //该异常主要声明可能在数据库访问时出现的异常
    {
        // Null arguments give null rather than an error node.
        if (input == null || xmlInput == null)
            return null;

        String mainType = input.getAttribute(TransXMLUtils.NODE_INPUT_MAINTYPE);
        String subType = input.getAttribute(TransXMLUtils.NODE_INPUT_SUBTYPE);

        // DOM getAttribute returns an empty string for a missing attribute, so the empty-string
        // checks also cover absent attributes; the error node echoes both values.
        if (mainType == null || mainType.equals("") || subType == null || subType.equals("")) {
            println(debugTitle + "业务主类或子类为空！");
            return TransXMLUtils.getErrorNode(xmlInput, TransConstants.transInfo_0014, mainType, subType);
        }

        String condition = " maintype = '" + escapeSql(mainType) + "' and subtype = '" + escapeSql(subType) + "'";
        //获取service对应表trs_service在数据库中的某一单条记录的值
        String classMethod = TransPubTools.getAttrValue("trs_service", "sql",
                                                condition);
        // The same trs_service row is read twice, once for its sql column and once for its class
        // column.
        String classProcess = TransPubTools.getAttrValue("trs_service",
                "class", condition);
        // The error comes only when both columns are empty; one non-empty column is enough to go
        // on.
        if ((classMethod == null || classMethod.equals(""))
                && (classProcess == null || classProcess.equals(""))) {
            return TransXMLUtils.getErrorNode(xmlInput,
                                              TransConstants.transInfo_0015,
                                              mainType, subType);
        }

        TransService service = null;

        //现在扩展了两种获取数据的方式，用SQL语句执行或自己编写JAVA类的方法
        //优先用JAVA类的方法
        if (classProcess != null && !classProcess.equals("")) {
            try {
                // Needs a public no-argument constructor; a missing class, a failed constructor or
                // a class that is not a TransService all give the error node built from
                // transInfo_0016, the class name and transInfo_0017.
                Class clsProcess = Class.forName(classProcess);
                service = (TransService) clsProcess.newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
                return TransXMLUtils.getErrorNode(xmlInput,
                                                  TransConstants.transInfo_0016 +
                        classProcess + TransConstants.transInfo_0017, mainType,
                                                  subType);
            }

            // The service's result, null included, is returned unchanged, and its checked
            // exceptions propagate to the caller.
            return service.performService(input, xmlInput);

        } else {
            // On the SQL path the operation element is labelled with the request's own types, and
            // resultData is returned even when no operation was produced, leaving it empty.
            Element operation = TransXMLUtils.getOutput(classMethod, input, xmlInput);
            if(operation != null)
            {
                operation.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, mainType);
                operation.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, subType);

            }

            //创建<outputData></outputData>
            Element outputData = xmlInput.createElement(TransXMLUtils.
                    NODE_RESULTDATA);
            if(operation != null)
            {
                outputData.appendChild(operation);
            }

            return outputData;
        }
    }

    /**
     * Debug run: reads a request file, times the string form of perform and writes the returned
     * XML to a file.
     */
    public static void main(String[] args)
    {
        System.out.println("im in!");

        InputStream in = null;
        String input = "";
        try {

            input = "C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml";

            in = new FileInputStream(input);

            byte[] byt = new byte[in.available()];

            in.read(byt);
            in.close();

            String szIn = new String(byt);




            long currentTime=System.currentTimeMillis();

            TransPubTools.debugFlag = true;
            String str = TransMain.perform(szIn);
            System.out.println("end:"+(System.currentTimeMillis()-currentTime));
            OutputStream out = new FileOutputStream("C:\\ZXT10\\Resmaster20\\Bin\\output.xml");
            out.write(str.getBytes());
            out.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
