/*
 * Returns the text form of an optical road route to the handler framework. It reads service,
 * optRoadID, BeginRoomID and EndRoomID from the first Data element of the input. Only the service
 * "getOptRoadTxtStr" does any work. For it, the DAO gets the room IDs, queries the single road,
 * builds a route string and sets it as the Result attribute of Rows under OutPut. Any other
 * service value sets no output, and every exception is printed and rethrown as AppException.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 查询路由文字串类
 */
public class OptRoadTxtRoute extends BuizLogicHandler{

	public void processBuiz() throws AppException, XMLDocException {
		String strResult = "";
		String strService;

		try{
			Element input = (Element) getInputContent();
			NodeList list = input.getElementsByTagName("Data");
			// Only the first Data element is read; further Data elements are ignored.
			Element data = (Element)list.item(0);
			strService = XMLDocUtils.getAttributeAsString(data, "service",false);

			String strOptRoadID = XMLDocUtils.getAttributeAsString(data, "optRoadID",false);
			String strBeginRoomID = XMLDocUtils.getAttributeAsString(data, "BeginRoomID",false);
			String strEndRoomID = XMLDocUtils.getAttributeAsString(data, "EndRoomID",false);

			Debug.println("service : "+strService);
			Debug.println("optRoadID : "+strOptRoadID);
			Debug.println("BeginRoomID : "+strBeginRoomID);
			Debug.println("EndRoomID : "+strEndRoomID);
			// 处理查询指定资源的路由
			if(strService.equals("getOptRoadTxtStr"))
			{
				OptRoadRouteDao m_cRouteDao = new OptRoadRouteDao();
				// Begin and end room IDs are stored on the DAO before the query and
				// string-building calls run.
				m_cRouteDao.m_begin_id = strBeginRoomID;
				m_cRouteDao.m_end_id = strEndRoomID;
				ArrayList vList = new ArrayList();
				// The batch query takes a list, so the single road ID is wrapped in one.
				vList.add(strOptRoadID);

				m_cRouteDao.BatchQryOptRoadTxtRoute(vList);
				// An empty begin room uses the no-argument conversion; otherwise the string is
				// built starting from that room.
				if( strBeginRoomID.equals(""))
					m_cRouteDao.arrRouteToStr();
				else
					m_cRouteDao.arrRouteToStr(strBeginRoomID);
				// The result is read from a DAO field that the conversion call has just filled.
				strResult = m_cRouteDao.OptRoadRouteStr;
				Debug.println("Result : "+strResult);

				Document m_cDoc = getDOM();
				Element outData =  m_cDoc.createElement("OutPut");
				Element para = m_cDoc.createElement( "Rows" );
				outData.appendChild(para);
				para.setAttribute("Result", strResult);
				setOutputContent(outData);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			Debug.println(e.getMessage());
			// Only the message is kept in the rethrown AppException; the stack trace is printed
			// above.
			throw new AppException(e.getMessage());
		}
	}

	/**
	 * Debug entry point that feeds an inline request through a data bus and prints the bus output.
	 */
	public static void main(String[] args) {
		String strInput="<?xml version=\"1.0\" encoding=\"GB2312\"?><Input><Data service=\"getOptRoadTxtStr\" optRoadID=\"000110080000000010015946\"/></Input>";

		Debug.println(strInput);

		try {
			OptRoadTxtRoute roadObj = new OptRoadTxtRoute();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(strInput);
			Document cDoc = null;
			roadObj.init(dataBus ,cDoc, null);
			roadObj.processBuiz();
			Debug.println(dataBus.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
