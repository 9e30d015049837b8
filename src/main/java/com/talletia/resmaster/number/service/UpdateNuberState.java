/*
 * Sets one operating state on a list of numbers and reports the outcome to the handler framework.
 * processBuiz reads the operatestate attribute of the first input element and the codeid attribute
 * of each param child, and passes both to NumberDAO.updateNuberState. It then writes an errorflag
 * element: error with -1 when the DAO returns -1, otherwise ok with the returned value. Failures
 * are rethrown as AppException.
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

public class UpdateNuberState extends BuizLogicHandler {

  public UpdateNuberState() {
  }

  public void processBuiz() throws
      XMLDocException, AppException {

    try{

      Document doc=null;
      Element operation= null;
      String stateid = new String();
      ArrayList codeidlist = new ArrayList();
      operation =(Element)this.getInputContent();
      Element input = (Element)operation.getElementsByTagName("input").item(0);
      // A missing operatestate comes back from DOM as an empty string and is passed on unchanged.
      stateid = input.getAttribute("operatestate");

      NodeList nodes = input.getElementsByTagName("param");

      int n = nodes.getLength();//获得条件的个数
      String tmpcode;
      Element tmpNode;
      //获得条件
      for(int i=0;i<n;i++){
        tmpcode ="";
        tmpNode = (Element)nodes.item(i);
        // Codes keep their document order, a missing codeid adds an empty string, and duplicates
        // are kept.
        tmpcode = tmpNode.getAttribute("codeid");
        codeidlist.add(tmpcode);
      }
      NumberDAO dao = new NumberDAO();
      // -1 is the only value treated as failure; any other number, including 0, is reported as ok
      // with that number as its value.
      int result = dao.updateNuberState(stateid,codeidlist);

      doc = this.getDOM();
      Element root = doc.createElement("result");//创建返回结果根元素
      Element errorcode = doc.createElement("errorflag");
      root.appendChild(errorcode);
      if(result ==-1){
        errorcode.setAttribute("description", "error");
        errorcode.setAttribute("value", "-1");
      }
      else{
        errorcode.setAttribute("description", "ok");
        errorcode.setAttribute("value", Integer.
                               toString(result));
      }
      this.setOutputContent(root);
    }
    catch(Exception ex){
      throw new AppException(ex.getMessage());
    }
  }
  /**
   * Runs the handler on a sample state and three codes and prints the output XML.
   */
  public static void main(String[] args){

    String xml ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                +"<operation>"
                +"  <input operatestate = \"170001\">"
                +"    <param codeid=\"000160030000000000000224\"/>"
                +"    <param codeid=\"000160000000000000000160\"/>"
                +"    <param codeid=\"000160000000000000000162\"/>"
                +"  </input>"
                +"</operation>";
    try{
       UpdateNuberState  numberstate = new UpdateNuberState();
      DOMDataBusImpl dom = new DOMDataBusImpl(xml);
      System.out.println(xml);
      numberstate.init(dom, null,null);
      numberstate.processBuiz();
      System.out.println(dom.outputToXML());
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }

}
