/*
 * Handles the request that counts a network element's east-west circuits by kind. It reads the
 * element id from the input, asks the DAO for the counts and wraps the returned element in a
 * result node. Missing input, DAO creation failure, a null result and any exception all come back
 * as error nodes in destDoc.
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
 * 统计网元的东西向落地、穿通、转接的电路数量接口
 * 
 * <p>
 * 
 */
public class StatCirEW implements TransService {

  /** 描述信息 */
  String desc = TransConstants.transInfo_0229;

  /**
   * 执行统计网元的东西向落地、穿通、转接的电路数量接口
   * 
   * @param source
   *            输入接口
   * @return 结果
   * @throws TransAppException
   *             异常
   */
  public Element performService(Element source, Document destDoc) throws TransAppException {

    if (source == null || destDoc == null)
      return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0230, "", "");

    Element root = null;

    String neId = null;

    // 进行业务操作的接口对象
    TransStatDAO dao = null;
    try {
      // The DAO is created before the input is read, so a factory failure is reported first.
      dao = TransStatDAOFactory.getDAO();
    }
    catch (Exception e) {
      e.printStackTrace();
      return TransXMLUtils.getErrorNode(destDoc, desc + e.getMessage(), "", "");
    }

    try {
      TransParseInput parser = new TransParseInput(source);
      // 输入参数
      neId = parser.getValueByID("1");

      // Id 1 must hold a non-empty network element id, and it is the only parameter this service
      // reads.
      if (neId == null || neId.equals("")) {
        return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0231, "", "");
      }

      root = dao.getNeCirEW(neId, destDoc);

      // The DAO result is serialized to standard output before the null check, so a null root
      // reaches toXML first.
      System.out.println(XMLDocUtils.toXML(root, null, null));
      if (root == null) {
        return TransXMLUtils.getErrorNode(destDoc, desc + TransConstants.transInfo_0232, "", "");
      }

      // 成功输出
      Element resultData = destDoc.createElement(TransXMLUtils.NODE_RESULTDATA);
      // On success, the DAO element is nested in an output element with result "true", inside a
      // result data element in destDoc.
      Element output = destDoc.createElement(TransXMLUtils.NODE_OUTPUT);
      output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
      output.appendChild(root);
      resultData.appendChild(output);
      return resultData;
    }
    catch (Exception e) {
      // 跟踪日志
      TransPubTools.PrintToFile("统计网元的东西向落地、穿通、转接的电路数量", "业务接口处理失败");
      // Any exception, including one raised while printing the result above, returns an error
      // node with the exception message.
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
    // Local test: turns on the debug flag, loads input.xml from the working directory and runs the
    // service. Its result is discarded, so only the service's own printing and the elapsed time
    // appear.
    TransPubTools.debugFlag = true;
    String fileName = "input.xml";
    Document document = null;
    try {
      document = TransXMLUtils.debugGetDOMFromFile(fileName);
      Element inputNode = TransXMLUtils.getChild(document, "input");

      System.out.println("***************input********************");
      System.out.println(inputNode);
      StatCirEW test = new StatCirEW();

      long needTimes = 0;
      long startTime = 0;
      long endTime = 0;
      startTime = System.currentTimeMillis();
      test.performService(inputNode, document);

      // Elapsed time covers only the service call, including its printing of the DAO result.
      endTime = System.currentTimeMillis();
      needTimes = endTime - startTime;
      System.out.println("time:" + needTimes);
      System.out.println("***************result********************");
    }
    catch (Exception e1) {
      e1.printStackTrace();
    }
  }

}
