/*
 * Collects a run of IDs from a request element and takes the first as the source and the last as
 * the target. It then passes the full list to TransRoute.findChannelForAll with two integer limits
 * from IDs 1002 and 1001. The returned collection becomes an XML element through
 * TransDispatchXml.tochanXML. A parse failure, a non-numeric limit or an XML conversion error
 * returns null.
 */
package com.talletia.resmaster.logic.dispatch.service;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.path.javabean.TransRoute;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransSelectChannelImpl implements TransService {

  public Element performService(Element input, Document document) {
    if (input == null)
      return null;

    String value1 = null;
    String value2 = null;
    String value3 = null;
    String value4 = null;

    Collection channelList = new ArrayList();

    TransParseInput inputParser = null;
    // i holds the ID last read and starts at 1 because ID 1 is already in value2.
    int i = 1;
    try {
      inputParser = new TransParseInput(input);
      value1 = inputParser.getValueByID("1"); //中继区ID
      value2 = inputParser.getValueByID("1");
      value3 = inputParser.getValueByID("1002"); //计算路由所用的最大转接次数
      value4 = inputParser.getValueByID("1001");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    // collect the IDs "1", "2", ... until the first missing or empty one
    while (value2 != null && !value2.equals("")) {
      // Example: with ID 1 = "A", ID 2 = "B" and ID 3 absent, the list becomes [A, B] and i ends
      // at 3, giving source A and target B.
      i++;
      channelList.add(value2);
      value2 = inputParser.getValueByID(Integer.toString(i));
    }
    String sourceID = value1;
    String targetID = null;
    int channelCount = channelList.size();
    // With no IDs the list is empty and targetID stays null, yet the search still runs with those
    // values.
    if (channelCount > 0) {
      // Collection has no index access, so the last ID is read from an array copy; ArrayList keeps
      // insertion order, so that copy ends with the last ID read.
      targetID = (String)channelList.toArray()[channelCount - 1];
    }
    // The route search, and the loop's lookups above, sit outside any try. A missing or
    // non-numeric ID 1002 or 1001 returns null.
    int maxTransfer;
    int value4Num;
    try {
      maxTransfer = Integer.parseInt(value3);
      value4Num = Integer.parseInt(value4);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return null;
    }
    TransRoute tds = new TransRoute(null);
    // The source ID is also the list's first entry, so both endpoints reach the search twice: once
    // alone and once inside channelList.
    Collection tempList = tds.findChannelForAll(sourceID, targetID, channelList,
        maxTransfer, value4Num);
    try {
      return TransDispatchXml.tochanXML(document, tempList);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Manual runner: reads input.xml from the working directory, runs one call on its DOM and prints
   * the elapsed milliseconds and the element.
   */
  public static void main(String args[]) {
    System.out.println("im in!");
    String xmlStr = null;
    String digitalRegionID = "";
    TransSelectChannelImpl gp = new TransSelectChannelImpl();
    try {
      InputStream is = new FileInputStream("input.xml");
      int num = is.available();
      byte[] buffer = new byte[num];
      is.read(buffer);
      is.close();
      String inputStr = new String(buffer);
      long l = System.currentTimeMillis();
      Element input = TransXMLUtils.getInput(inputStr); //转换成DOM
      System.out.println("input:" + input);
      System.out.println();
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
