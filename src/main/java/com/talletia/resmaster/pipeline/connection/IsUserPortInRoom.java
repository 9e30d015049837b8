/*
 * Decides whether a port belongs to a given user object. It follows the port's connection to the
 * next object, climbs from that object to its top-level holder, and compares the holder's id with
 * userID; any exception along the way yields false.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.rme.business.GetTopObjFrLow;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IsUserPortInRoom {
	
	public static boolean CheckUserPort(String perRouteID,
			String portID,String userID) throws AppException,
			XMLDocException {
		try {
			// The reply XML must contain a Data element with at least one Row; only the first row
			// is read, with its first Field taken as the object spec and its second as the object
			// id.
			String strXML = ConfigRoad.GetNextByConnLine("310", portID,
					"0", "0");
			Document docOutput = XMLDocUtils.fromXML(strXML, false);
			Element elResult = docOutput.getDocumentElement();
			Element datafield = (Element) elResult.getElementsByTagName("Data")
					.item(0);
			Element rowField = (Element) datafield.getElementsByTagName("Row")
					.item(0);
			Element obj_specElement = (Element) rowField.getElementsByTagName(
					"Field").item(0);
			String obj_spec = obj_specElement.getAttribute("Value");
			Element obj_idElement = (Element) rowField.getElementsByTagName(
					"Field").item(1);
			String obj_id = obj_idElement.getAttribute("Value");
			// resolve the top-level object of type 205 that holds the connected object
			String TopElement= new GetTopObjFrLow().getByID(obj_spec, obj_id, "205");
			// An id that differs from userID gives false; a null id throws on equals, and the
			// catch below turns that into false as well.
			if(TopElement.equals(userID)) {							
				return true;
			}else{
				return false;
			}
		} catch (Exception esx) {
			esx.printStackTrace();
			return false;
		}			

	}
	
	public static void main(String[] args) {

	    try {
	    	long stime = System.currentTimeMillis();
	    	if (CheckUserPort("2813"
					,"000128130000000000099474","000102050000000000003500")){
	    		System.out.println(System.currentTimeMillis()-stime);
	    		System.out.println("True");
	    	}else{
	    		System.out.println("False");
	    	}
	    }catch (Exception ex) {
	      ex.printStackTrace();
	    }
	}
	
}
