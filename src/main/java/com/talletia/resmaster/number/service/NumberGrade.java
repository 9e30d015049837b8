/*
 * Sends grade updates for a batch of codes and reports the graded codes back. processBuiz flattens
 * each code element's id and name into one list and passes it to NumberDAO.batchUpdateGrade. It
 * reads the returned flat list as triples of id, name and grade, writing one code element per
 * triple under a result element whose errorflag says whether anything came back. There is no
 * catch, so DAO and DOM exceptions propagate to the caller of processBuiz.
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

public class NumberGrade extends BuizLogicHandler{

    public void processBuiz() throws XMLDocException, AppException{
        
        Element xmlin = (Element)getInputContent(); 
        // getElementsByTagName matches code elements at any depth under the input, not only direct
        // children.
        NodeList code_nodes = xmlin.getElementsByTagName("code");
          
        int i, n = code_nodes.getLength();
        ArrayList ar = new ArrayList();
        // Builds a flat alternating list, so two codes give [id0, name0, id1, name1], size 4.
        // Missing attributes contribute empty strings.
        for ( i = 0; i < n; i++ ){
          
            ar.add( ( (Element) code_nodes.item(i)).getAttribute("id"));
            ar.add( ( (Element) code_nodes.item(i)).getAttribute("name"));
        }
        NumberDAO dao = new NumberDAO();
        ArrayList result = new ArrayList();
        result = dao.batchUpdateGrade(ar);
        Document doc = getDOM();
        
        Element root = doc.createElement("result");
        
        Element errorflag = doc.createElement("errorflag");
        root.appendChild(errorflag);
        
        // A null or empty result gives value -1; any non-empty list gives 1, without looking at
        // its contents.
        if (result != null && !result.isEmpty())
        {
        	errorflag.setAttribute("description","ok");
        	errorflag.setAttribute("value","1");
        }else{
        	errorflag.setAttribute("description","error");
        	errorflag.setAttribute("value","-1");
        }
        
        
        // the DAO returns flat triples of id, name and grade
        for (int j=0;result != null && j < result.size();j+=3)
        {
        	Element code  = doc.createElement("code");
            root.appendChild(code);
            String id = (String)result.get(j);
            String name = (String)result.get(j+1);
            String grade = (String)result.get(j+2);
            code.setAttribute("id",id);
            code.setAttribute("name",name);
            // A "*" grade is written as -1; every other grade string is copied unchanged.
            if (grade.equals("*"))
            {
            	code.setAttribute("grade","-1");
            }
            else
            	code.setAttribute("grade",grade);
            
        }
        
        setOutputContent(root);   

    }
    
    /**
     * Manual driver: wraps an inline input with three code elements, runs processBuiz and prints
     * the output XML.
     */
    public static void main(String[] args){

      String test = 
"<?xml version=\"1.0\" encoding=\"GB2312\"?>" 
+ "<input restypeid = \"6000\">"
+ "    <code id=\"000160030000000000000224\" name=\"57763294\"/>" 
+ "    <code id=\"000160000000000000000160\" name=\"57763294\"/>" 
+ "    <code id=\"000160000000000000000162\" name=\"57763294\"/>"
+ "</input>";

    try {
	    NumberGrade myPlugin = new NumberGrade();
	
	    DOMDataBusImpl domData = new DOMDataBusImpl( test );
	    System.out.println(test);
	
      myPlugin.init(domData, null, null);
      myPlugin.processBuiz();

      System.out.println(domData.outputToXML());	
    }
    catch (Exception e) {

      e.printStackTrace();
    }
  }
}
