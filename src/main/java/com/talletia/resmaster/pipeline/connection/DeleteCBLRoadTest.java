/*
 * Reads a cable type and an ID from the first two Field elements of the input and passes them to
 * DeleteLinkRoute.DeleteCBLRoad. No output content is set.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DeleteCBLRoadTest extends BuizLogicHandler  
{
	public void processBuiz() throws AppException,XMLDocException 
	{
		Element sourcenode =(Element) this.getInputContent();
		Node srcNd;

		// getElementsByTagName searches all descendants in document order, so the type must come
		// from the first Field and the ID from the second. With fewer than two Fields, item
		// returns null and reading Value throws a NullPointerException.
		srcNd=sourcenode.getElementsByTagName("Field").item(0);
		String CBLType=((Element)srcNd).getAttribute("Value");
		srcNd=sourcenode.getElementsByTagName("Field").item(1);
		String CBLID=((Element)srcNd).getAttribute("Value");
		
		DeleteLinkRoute.DeleteCBLRoad(CBLType,CBLID);
	}
	
	public static void main(String[] args) {
		String xmlStr="<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"30101\" Type=\"java.lang.String\"/><Field Value=\"000108190000000000001364\" Type=\"java.lang.String\"/></Fields>";
		try {
			DeleteCBLRoadTest tester=new DeleteCBLRoadTest();
			
			DOMDataBusImpl da=new DOMDataBusImpl(xmlStr);
			tester.init(da,null,null);
			// The timer covers only processBuiz, so the printed milliseconds are the time of the
			// delete call alone.
			long lo=System.currentTimeMillis();
			tester.processBuiz();

			System.out.println(da.outputToXML());
			System.out.println(System.currentTimeMillis()-lo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	

}
