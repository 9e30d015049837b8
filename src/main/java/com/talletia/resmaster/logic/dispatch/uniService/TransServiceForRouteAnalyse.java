/*
 * Collects route-analysis parameters by ID from "0" to "10" through TransParseInput and converts
 * them to the types RouteAnalyseDAOOracle.getBestRouteForChaTS takes. It returns the element that
 * method builds in doc. Optional numeric values fall back to defaults when empty. A parse error or
 * a DAO exception is printed and leads to a null result. main runs one call from an XML file and
 * prints the timing and the serialised output.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.RouteAnalyseDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Title: TransServiceForRouteAnalyse</p>
 */
public class TransServiceForRouteAnalyse
    implements
    TransService {

	/* （非 Javadoc）
	 * @see com.talletia.resmaster.logic.common.TransService#performService(org.w3c.dom.Element, org.w3c.dom.Document)
	 */
	public Element performService(Element element, Document doc) {
		if(null == element){
			return null;
		}
		Element resultElement = null;
		try{
			TransParseInput tpi = new TransParseInput(element);
			String flowObject = tpi.getValueByID("0");
			String endNode1 = tpi.getValueByID("1");
			String endNode2 = tpi.getValueByID("2");
			String impairTactics = tpi.getValueByID("3");
			// ID "4" is required: an empty or non-numeric value throws NumberFormatException, and
			// the method returns null.
			int diverseDegree = Integer.parseInt(tpi.getValueByID("4"));
			// These defaults, -1 except escapeType 1, are kept when IDs 5, 6 and 7 are empty.
			int spurPathID = -1;
			int jumpFiberNum = -1;
			int escapeType = 1;
			int useType = -1;
			String str = tpi.getValueByID("5");
			if(!str.equals("")){
				spurPathID = Integer.parseInt(str);
			}
			str = tpi.getValueByID("6");
			if(!str.equals("")){
				jumpFiberNum = Integer.parseInt(str);
			}
			str = tpi.getValueByID("7");
			if(!str.equals("")){
				escapeType = Integer.parseInt(str);
			}
			String[] directPipeIDs = null;
			String[] directPipeIDsDesc = null;
			str = tpi.getValueByID("8");
        	// The string is cut into 24-character IDs and any remainder is dropped. Example: 50
        	// characters give 2 IDs. A non-empty string under 24 characters gives an empty array,
        	// whereas an empty string leaves the array null.
        	if(!str.equals("")){
        		//每24位为一个编号
        		directPipeIDs = new String[str.length()/24];
        		for(int k=0;k<str.length()/24;k++){
        			directPipeIDs[k] = str.substring(k*24,(k+1)*24);
        		}
        	}
        	// ID "9" is split the same way into the second array.
        	str = tpi.getValueByID("9");
        	if(!str.equals("")){
        		directPipeIDsDesc = new String[str.length()/24];
        		for(int k=0;k<str.length()/24;k++){
        			directPipeIDsDesc[k] = str.substring(k*24,(k+1)*24);
        		}
        	}
	        // useType is parsed only for the "TS" flow object, so ID "10" must then be numeric;
	        // for other objects it stays -1.
	        if(flowObject.equals("TS")){
	        	useType = Integer.parseInt(tpi.getValueByID("10"));
	        }

			RouteAnalyseDAOOracle dao = new RouteAnalyseDAOOracle();
			// doc is passed so the DAO creates its result in the caller's document.
			resultElement = dao.getBestRouteForChaTS(flowObject,endNode1,endNode2,escapeType,jumpFiberNum,
																				diverseDegree,impairTactics,directPipeIDs,directPipeIDsDesc,spurPathID,useType,doc);
		}catch(Exception e){
			e.printStackTrace();
		}

		return resultElement;
	}

	public static void main(String[] args) {
		System.out.println("im in!");
		Element output = null;
		TransServiceForRouteAnalyse tssdcrfpg=new TransServiceForRouteAnalyse();
		try{
		    InputStream in = new FileInputStream("C:\\XXinput.xml");
		    byte[] bt = new byte[in.available()];
		    in.read(bt);
		    in.close();
		    String xml = new String(bt);
		    long startTime=System.currentTimeMillis();
		    Element input = TransXMLUtils.getInput(xml);
		    System.out.println("input:" + input);
		    System.out.println();
		    output=tssdcrfpg.performService(input,input.getOwnerDocument());
		    System.out.println("end:" + (System.currentTimeMillis() - startTime));
		    System.out.println("output:" + output);
		    Debug.println(XMLDocUtils.toXML(output,null,null));
		}catch(Exception e){
		    e.printStackTrace();
		}
	}
}
