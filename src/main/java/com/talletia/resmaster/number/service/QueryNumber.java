/*
 * Runs a filtered number query and builds a result element for the handler framework. processBuiz
 * takes the first input element, its restypeid attribute and the condition attribute of every
 * param child. It passes them to NumberDAO.queryNumber and turns the flat result list into row
 * elements under a data node, with an errorflag node giving the row count. Any failure is rethrown
 * as AppException with the original message.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.number.dao.NumberDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryNumber extends BuizLogicHandler{

  public QueryNumber() {
  }

  public void processBuiz() throws
      XMLDocException, AppException {

    try{
      
      Element operation= null;
      operation =(Element) getInputContent();
      Element input = (Element)operation.getElementsByTagName("input").item(0);
      // DOM getAttribute returns an empty string, not null, when the attribute is absent, so a
      // missing restypeid is passed on as empty text.
      String restypeid= input.getAttribute("restypeid");
      NodeList nodes = input.getElementsByTagName("param");
      
      int n = nodes.getLength();//获得条件的个数
      ArrayList condition = new ArrayList();
      String tmpcondition;
      Element tmpNode;
      //获得条件
      for(int i=0;i<n;i++){
        tmpcondition="";
        tmpNode = (Element)nodes.item(i);
        // Conditions keep their document order, and a param without a condition attribute adds an
        // empty string to the list.
        tmpcondition = tmpNode.getAttribute("condition");
        condition.add(tmpcondition);
      }

      NumberDAO dao = new NumberDAO();

      ArrayList result = new ArrayList();

      // The DAO returns a flat list alternating id and name, so two entries make one row.
      result = dao.queryNumber(restypeid,condition);
      Document doc = getDOM();
      Element root = doc.createElement("result");//创建返回结果根元素

      Element errorcode = doc.createElement("errorflag");
      Element indata = doc.createElement("data");
      root.appendChild(errorcode);
      root.appendChild(indata);
      if(result != null&&result.size()>=0){
        errorcode.setAttribute("description", "ok");
        // The count is half the list size; e.g. [a, x, b, y] gives value 2 and two rows.
        errorcode.setAttribute("value", Integer.
                               toString(result.size()/2));
      }
      else{
        errorcode.setAttribute("description", "error");
        errorcode.setAttribute("value", "-1");
      }
      
      // 结果按 CODE_ID、CODE_NAME 两两成对排列
      for(int i=0;i<result.size();i=i+2){
          // Rows are read in pairs, so an odd-length list makes get(i + 1) throw, and the catch
          // turns that into AppException.
          Element tmpind = doc.createElement(
              "row");
          tmpind.setAttribute(
              "CODE_ID",
              (String) result.get(i));
          tmpind.setAttribute(
              "CODE_NAME",
              (String) result.get(i + 1));
           indata.appendChild(tmpind);

        }
        this.setOutputContent(root);

    }
    catch(Exception ex){
      throw new AppException(ex.getMessage());
    }
  }
  /**
   * Runs the handler on a sample request with two conditions and prints the output XML.
   */
  public static void main(String[] args){

    String xml ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                +"<operation>"
                +"  <input restypeid=\"-1\" >"
                +"    <param condition=\"CODE_NAME like '%1%'\"/>"
                +"    <param condition=\"opr_state_id = 170001\"/>"
                +"  </input>"
                +"</operation>";
    try{
      QueryNumber  numbersearch = new QueryNumber();
      DOMDataBusImpl dom = new DOMDataBusImpl(xml);
      System.out.println(xml);
      numbersearch.init(dom, null,null);
      numbersearch.processBuiz();
      System.out.println(dom.outputToXML());
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }

}
