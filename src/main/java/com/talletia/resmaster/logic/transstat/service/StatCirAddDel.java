/*
 * Handles the monthly circuit addition and release statistics request. It reads the country and
 * month values from the input element, asks the DAO for the statistics element and wraps it in a
 * result node. Missing input, DAO failure, a null result and parse errors all come back as error
 * nodes in destDoc, each with its own message.
 */
package com.talletia.resmaster.logic.transstat.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.transstat.dao.TransStatDAO;
import com.talletia.resmaster.logic.transstat.dao.TransStatDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 统计每月电路新增和释放接口
 * 
 * <p>
 * 
 */
public class StatCirAddDel implements TransService {

  /** 描述信息 */
  String desc = TransConstants.transInfo_0233;

  /**
   * 执行统计每月电路新增和释放接口
   * 
   * @param source
   *            输入接口
   * @return 结果
   * @throws TransAppException
   *             异常
   */
  public Element performService(Element source, Document destDoc) throws TransAppException {

    // A missing source or destination document returns an error node instead of throwing.
    if (source == null || destDoc == null)
      return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0234, "", "");

    Element root = null;

    String country = null;
    String month = null;

    // 进行业务操作的接口对象
    TransStatDAO dao = null;
    try {
      // The DAO is created before parsing, so a factory failure is reported even for invalid
      // input.
      dao = TransStatDAOFactory.getDAO();
    }
    catch (Exception e) {
      e.printStackTrace();
      return TransXMLUtils.getErrorNode(destDoc, desc + e.getMessage(), "", "");
    }

    try {
      TransParseInput parser = new TransParseInput(source);
      // 输入参数
      country = parser.getValueByID("1");
      month = parser.getValueByID("2");

      // Country is checked first, so input missing both values reports only the country message.
      if (country == null || country.equals("")) {
        return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0235, "", "");
      }
      if (month == null || month.equals("")) {
        return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0236, "", "");
      }

      root = dao.getCirAddDel(country, month, destDoc);
      // A null DAO result is reported as an error rather than as an empty success.
      if (root == null) {
        return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0237, "", "");
      }

      // 成功输出
      Element resultData = destDoc.createElement(TransXMLUtils.NODE_RESULTDATA);
      // On success, the DAO element is nested in an output element marked result "true", inside a
      // result data element, all in destDoc.
      Element output = destDoc.createElement(TransXMLUtils.NODE_OUTPUT);
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
      output.appendChild(root);
      resultData.appendChild(output);
      return resultData;
    }
    catch (Exception e) {
      // 跟踪日志
      TransPubTools.PrintToFile("统计每月电路新增和释放", "业务接口处理失败");
      // Any exception after the DAO is obtained, parse errors included, returns an error node
      // with the exception message.
      e.printStackTrace();
      return TransXMLUtils.getErrorNode(destDoc, desc + e.getMessage(), "", "");
    }
  }

  /**
   * 本地测试用方法
   * 
   * @param argv
   *            没有数据
   */
  public static void main(String[] argv) {
    // Local test: turns on the debug flag, loads a fixed input file, runs the service, then prints
    // the serialized result, the elapsed time and the element itself.
    TransPubTools.debugFlag = true;
    String fileName = "input.xml";
    Document document = null;
    try {
      document = TransXMLUtils.debugGetDOMFromFile("C:\\ZXT10\\Resmaster20\\Bin\\XXinput.xml");
      Element inputNode = TransXMLUtils.getChild(document, "input");

      System.out.println("***************input********************");
      System.out.println(inputNode);
      StatCirAddDel test = new StatCirAddDel();

      long needTimes = 0;
      long startTime = 0;
      long endTime = 0;
      startTime = System.currentTimeMillis();
      Element result = test.performService(inputNode, document);
      String resultBuff = null;
      resultBuff = XMLDocUtils.toXML(result, null, null);
      System.out.println(resultBuff);

      // Elapsed time covers the service call plus serialization and printing of the result.
      endTime = System.currentTimeMillis();
      needTimes = endTime - startTime;
      System.out.println("time:" + needTimes);
      System.out.println("***************result********************");
      System.out.println(result);
    }
    catch (Exception e1) {
      e1.printStackTrace();
    }
  }

}
