/*
 * Follows connections from a starting resource to the point at its far end, using two named SQL
 * models run through DynamicDAO. processBuiz sends the two input values to GetPairByTerm and takes
 * the first returned row as the next hop. GetNextByPair then asks GetTermByPair for that hop's
 * rows, and the call repeats while the first value of the first returned row is "702". The last
 * hop's first two values become one Data row of ResTypeID and ResID. Failures during the lookup
 * are printed and swallowed, leaving Data without a Row.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetCorrespondPoint extends BuizLogicHandler{

    public GetCorrespondPoint() {
    }
    
    /**
     * Sends eight String Fields to GetTermByPair: the four arguments in order, then the same four
     * again. It returns four entries per result row: the row's first and second Field values,
     * followed by nextresID and nexttypeID. With that layout, processBuiz can pass entries 0 to 3
     * straight back as the next call's arguments, which moves the current next hop into the now
     * position.
     */
    private static Vector GetNextByPair(String nextresID, String nexttypeID, String nowresID, String nowtypeID){
    	String prosName= "GetTermByPair";
    	Vector returnVector= new Vector();
    	try{
    		Document document = XMLDocUtils.createDocument();
    		Element arg= document.createElement("Fields");
    		Element m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nextresID);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nexttypeID);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nowresID);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nowtypeID);
    		m.setAttribute("Type", "java.lang.String");
    		
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nextresID);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nexttypeID);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nowresID);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", nowtypeID);
    		m.setAttribute("Type", "java.lang.String");
    		
    		System.out.println(arg);
    		Element e= DynamicDAO.ExecuteSQLModel(prosName, arg, document);
    		//取得rows中的错误：
    		Element e1 = (Element)e.getElementsByTagName("ErrorFlag").item(0);
    		// The ErrorFlag Value is used as the row count, so zero or a negative value yields an
    		// empty vector. A non-numeric value, or a count above the real number of Rows, throws;
    		// the catch below then returns whatever entries were added before the failure.
    		String errorCode= e1.getAttribute("Value");
    		System.out.println(e1);
    		if(Integer.parseInt(errorCode)>0){
    			for(int j=0; j<Integer.parseInt(errorCode); j++){
    				Element tempe= (Element)e.getElementsByTagName( "Row" ).item(j);
    				e1= (Element)tempe.getElementsByTagName("Field").item(0);
    				Element e2= (Element)tempe.getElementsByTagName("Field").item(1);
    				returnVector.add(e1.getAttribute("Value"));
    				returnVector.add(e2.getAttribute("Value"));
    				returnVector.add(nextresID);
    				returnVector.add(nexttypeID);
    			}
    		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return returnVector;
    }
    public void processBuiz() throws AppException, XMLDocException
    {
    	Vector resultvector= new Vector();
    	String prosName2= "GetPairByTerm";
    	try{
    		Element field = (Element)getInputContent();
    		System.out.println(field);
    		String ResID1=null;
    		String ResID2=null;
    		String ResID3=null;
    		String ResID4=null;
    		String ResID5=null;
    		String ResID6=null;
    		String ResID7=null;
    		String ResID8=null;
    		// Both inputs are read by position; the sample in main passes 315 first and a long id
    		// second.
    		ResID1=((Element)field.getElementsByTagName("Field").item(0)).getAttribute("Value");
    		ResID2=((Element)field.getElementsByTagName("Field").item(1)).getAttribute("Value");
    		
    		
    		Document document = XMLDocUtils.createDocument();
    		// GetPairByTerm receives four Fields: ResID1, ResID2, then the same pair again.
    		Element arg= document.createElement("Fields");
    		Element m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", ResID1);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", ResID2);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", ResID1);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		arg.appendChild(m);
    		m.setAttribute("Value", ResID2);
    		m.setAttribute("Type", "java.lang.String");
    		m= document.createElement("Field");
    		
    		System.out.println(arg);
    		Element e= DynamicDAO.ExecuteSQLModel(prosName2, arg, document);
    		//取得rows中的错误：
    		Element e1 = (Element)e.getElementsByTagName("ErrorFlag").item(0);
    		String errorCode= e1.getAttribute("Value");
    		System.out.println(e1);
    		// Only the first Row is used; if none comes back, tempe is null and the exception
    		// skips to the catch, so Data gets no Row.
    		Element tempe= (Element)e.getElementsByTagName( "Row" ).item(0);
    		e1= (Element)tempe.getElementsByTagName("Field").item(0);
    		Element	e2= (Element)tempe.getElementsByTagName("Field").item(1);
    		String firstresID= e1.getAttribute("Value");
    		String firsttypeID= e2.getAttribute("Value");
    		Vector tempvector;
    		// First hop: the returned row becomes next and the input pair becomes now.
    		tempvector=GetNextByPair(firstresID, firsttypeID, ResID1, ResID2);
    		// Only the first row of each result steers the walk; later rows in tempvector are
    		// ignored. Example: a result of [702, X, A, B] leads to GetNextByPair(702, X, A, B).
    		// The walk stops at the first result that is empty or whose entry 0 is not 702.
    		while(!tempvector.isEmpty() && ((String)tempvector.get(0)).equals("702")){
    			tempvector=GetNextByPair((String)tempvector.get(0), (String)tempvector.get(1), (String)tempvector.get(2), (String)tempvector.get(3));
    		}
    		System.out.println(tempvector);
    		// When the last call returns nothing, resultvector stays empty, so a chain that runs
    		// out while still on 702 produces no Row.
    		if(tempvector.size() >= 2){
    			resultvector.add(tempvector.get(0));
    			resultvector.add(tempvector.get(1));
    		}
    		
    	}
    	catch(Exception e)
		{
			e.printStackTrace();
		}
    	Document doc = getDOM();  
        Element domOutput = doc.createElement("Data");
		// Entry 0 is labelled ResTypeID and entry 1 ResID, in the order the model returned its
		// first two Fields.
		if(resultvector.size() >= 2){
		Element elemRow = doc.createElement("Row");
        domOutput.appendChild(elemRow);
		Element elemField = doc.createElement("Field");
		elemField.setAttribute("Name", "ResTypeID");
		elemField.setAttribute("Value", (String)resultvector.get(0));
		elemRow.appendChild(elemField);
		elemField = doc.createElement("Field");
		elemField.setAttribute("Name", "ResID");
		elemField.setAttribute("Value", (String)resultvector.get(1));
		elemRow.appendChild(elemField);
		}
		setOutputContent(domOutput);
    }
    
    /**
     * 测试函数
     */
    public static void main(String arg[])
    {		

		String szInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<Fields><Field Value=\"315\" Type=\"java.lang.String\"/>"
			+ "<Field Value=\"000103150000000003729547\" Type=\"java.lang.String\"/></Fields>";
			
        try { 			
			
			GetCorrespondPoint blh = new GetCorrespondPoint();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(szInput);  
			
            // The data bus built from the sample XML is bound by init before processBuiz runs, and
            // the result is printed from the same bus afterwards.
            blh.init(dataBus,null,null);
			long start = System.currentTimeMillis();
			blh.processBuiz();	
			
			System.out.println(dataBus.outputToXML());
			System.out.println(System.currentTimeMillis()-start);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}        
}
