/*
 * Reads a head id, a head name and an optional head type from the input element. It asks NumberDAO
 * for the number length configured for that head and, if the checks pass, asks it to generate the
 * next level of heads. Every output element carries an errorflag child whose value is -1 when a
 * lookup failed, 0 when nothing is to be generated, or the count of generated heads; on success an
 * objects child lists one head element per HeadVO. Output goes through setOutputContent, so init
 * must have attached a data bus before processBuiz runs.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.helpers.NumberConstants;
import com.talletia.resmaster.number.dao.NumberDAO;
import com.talletia.resmaster.number.model.HeadVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GenerateNextHead extends BuizLogicHandler{
	public void processBuiz() throws DOMException, AppException{ 
		try
		  {
		    Element xmlin = (Element)getInputContent();    		
		    
		    // Under the DOM API, getAttribute returns an empty string rather than null for a
		    // missing attribute, so headid and headname may be empty here.
		    String headid = xmlin.getAttribute("headid");
		    String headname = xmlin.getAttribute("headname");
		    String temp = xmlin.getAttribute("headtype");
		    // headtype defaults to 6007 when not given
		    int headtype = 6007;
		    if(temp!=null && !(temp.equalsIgnoreCase(""))) {
		    	
		    	// A non-numeric headtype makes parseInt throw NumberFormatException, which the
		    	// catch below rethrows as an AppException.
		    	headtype = Integer.parseInt(temp);
		    }
		    Document doc = getDOM();
		    Element root = doc.createElement("result");        
			Element errorflag = doc.createElement("errorflag");
			root.appendChild(errorflag);
			NumberDAO dao = new NumberDAO();
			int length = dao.getNumberLengthByHeadId(headid, headtype);  
			
			// A returned length of zero ends the call here with value -1, and the DAO is not asked
			// to generate anything.
			if (length==0){
				errorflag.setAttribute("description", NumberConstants.number_error26);
	    		errorflag.setAttribute("value", "-1");
	    	    setOutputContent(root);
	    		return;
			}
			// Stops when the configured length exceeds the name length by exactly two. For
			// example, length 4 with headname "88" gives 4-2 = 2, so the value is 0. Any other
			// difference, including a negative one, goes on to generation.
			if ((length-headname.length()) == 2){
				errorflag.setAttribute("description", NumberConstants.number_error27);
	    		errorflag.setAttribute("value", "0");
	    	    setOutputContent(root);
	    		return;
			}
			
			HeadVO vo = new HeadVO(headid,headname);
		    Collection c = dao.generateNextHead(vo);
                    
                    // A null collection is reported as -1, which keeps it apart from an empty
                    // collection, reported as 0 below.
                    if ( c == null ){
			    errorflag.setAttribute("description", NumberConstants.number_error28);
	    		    errorflag.setAttribute("value", "-1");
	    		    setOutputContent(root);
	    		    return;
                    }
		    int headnum = c.size();		                      
		    if (headnum==0) {
		    	errorflag.setAttribute("description", NumberConstants.number_error29);
	    		errorflag.setAttribute("value", "0");
		    }
		    else {
		    	// Exactly ten heads selects a fixed message. Any other positive count is placed
		    	// between two message parts; for example, 3 gives number_error30 + "3" +
		    	// number_error31.
		    	if (headnum==10)
		    	{
		    		errorflag.setAttribute("description", NumberConstants.number_error32);
		    	}
		    	else
		    	{
		    		errorflag.setAttribute("description", NumberConstants.number_error30+String.valueOf(headnum)+NumberConstants.number_error31);
		    	}
		    	errorflag.setAttribute("value",String.valueOf(headnum));
		    	
			    Element heads  = doc.createElement("objects");
		    	root.appendChild(heads);	
		    
			    Iterator it = c.iterator();
			    while ( it.hasNext() ){
			    	
			    	// Each element must be a HeadVO, or the cast throws ClassCastException and the
			    	// catch turns it into an AppException. Numeric getters are converted with
			    	// String.valueOf before being set as attributes.
			    	HeadVO headvo = (HeadVO) it.next();
			    	Element headelement = doc.createElement("head");
					headelement.setAttribute("headid"	   ,headvo.getHeadId());
					headelement.setAttribute("headname"    ,headvo.getHeadName());
					headelement.setAttribute("regioncode_id",headvo.getRegionCodeId());
					headelement.setAttribute("exchange_id" ,headvo.getExchangeId());
					headelement.setAttribute("superhead_id",headvo.getSuperHeadId());
					headelement.setAttribute("oprstate_id" ,String.valueOf(headvo.getOprStateId()));		    
					headelement.setAttribute("restypeid"   ,String.valueOf(headvo.getResTypeId()));
					headelement.setAttribute("codelen"    ,String.valueOf(headvo.getCodeLen()));  
					
					heads.appendChild(headelement);	
			    }
		}
		
		// Reached only for the zero and positive counts; the earlier exits have already set their
		// own output.
		setOutputContent(root);

		  } catch (Exception e) {
		    System.out.println(e.getMessage());
		    // Any failure, from DOM, DAO or parsing, is printed and rethrown as an AppException
		    // built from its message.
		    throw new AppException(e.getMessage());
		  }
	}
		 
    /**
     * Manual driver: wraps an inline request that has no headtype, so the default applies, runs
     * processBuiz and prints the output XML.
     */
    public static void main(String[] args){

	  String test ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
	+ "<input headid=\"000160070000000000000336\" headname=\"88\">" 
	+ "</input>";

    try {

      GenerateNextHead myPlugin = new GenerateNextHead();
	
      DOMDataBusImpl domData = new DOMDataBusImpl(test);
 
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
