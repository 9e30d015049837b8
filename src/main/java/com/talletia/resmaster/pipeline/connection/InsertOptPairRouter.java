/*
 * Rebuilds one link's entries in OPT_PAIR_ROUTER from the hops of its route in PUB_ROUTE.
 * processBuiz reads a link id and a route segment from the handler input. It first sends an update
 * for the link's OPT_PAIR_ROUTER rows carrying DELETE_STATE 0, which also carries DELETE_STATE 1
 * and the current date. It then queries PUB_ROUTE for the link's undeleted hops sorted by
 * SEQUENCE, and inserts one OPT_PAIR_ROUTER row per returned Row. Each DynamicDAO request is a
 * Table element with a Fields child, built on a document from getDOM; results are read back by
 * element position.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class InsertOptPairRouter extends BuizLogicHandler
{
	public InsertOptPairRouter()
	{
	}

	/**
	 * Runs the update, the query and the inserts in that order; the update's result never gates
	 * the later steps.
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		// The input must hold at least two Field elements: the first gives the link id and the
		// second the route segment. With fewer, item returns null and the cast value's
		// getAttribute throws NullPointerException.
		Element elInputFields = (Element) this.getInputContent();
		// Fixed route type; only PUB_ROUTE rows of this type are later copied.
		String routeTypeId = "706";	// 拓扑路由类型ID
		String linkId = ((Element) elInputFields.getElementsByTagName("Field").item(0)).getAttribute("Value");
		String routeSect = ((Element) elInputFields.getElementsByTagName("Field").item(1)).getAttribute("Value");	//路由业务号码段
		
		GregorianCalendar cal = new GregorianCalendar();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so the +1 gives the calendar month number.
		int month = cal.get(Calendar.MONTH) + 1;
		int year  = cal.get(Calendar.YEAR);
		// Parts are joined without zero padding, so month 3 and day 5 give a string ending in
		// "-3-5". DELETE_TIME receives this as a java.lang.String value.
		String deleteTime = new StringBuffer().append((Integer.toString(year))).append("-")
		.append(Integer.toString(month)).append("-").append(Integer.toString(day)).toString();
		// ***********************************************************************************
		// 更新路由业务关联光路状态表
		Document doc1 = this.getDOM();
		// Of the four fields in this request, LINK_ID and the first DELETE_STATE carry Condition
		// "=" while the second DELETE_STATE and DELETE_TIME carry none. The two same-named
		// DELETE_STATE fields differ only by that attribute and by their values, 0 and 1.
		Element elTable1 = doc1.createElement("Table");
		elTable1.setAttribute("Name", "OPT_PAIR_ROUTER");
		
		Element elFields1 = doc1.createElement("Fields");
		Element elField1  = doc1.createElement("Field");
		elFields1.appendChild(elField1);
		elTable1.appendChild(elFields1);
		elField1.setAttribute("Name", "LINK_ID");
		elField1.setAttribute("Output", "N");
		elField1.setAttribute("Value", linkId);
		elField1.setAttribute("Type", "java.lang.String");
		elField1.setAttribute("Condition", "=");

		Element elField2  = doc1.createElement("Field");
		elFields1.appendChild(elField2);
		elField2.setAttribute("Name", "DELETE_STATE");
		elField2.setAttribute("Output", "N");
		elField2.setAttribute("Value", "0");
		elField2.setAttribute("Type", "java.lang.String");
		elField2.setAttribute("Condition", "=");
		
		Element elField3 = doc1.createElement("Field");
		elFields1.appendChild(elField3);
		elField3.setAttribute("Name", "DELETE_STATE");
		elField3.setAttribute("Output", "N");
		elField3.setAttribute("Value", "1");
		elField3.setAttribute("Type", "java.lang.String");
				
		Element elField4  = doc1.createElement("Field");
		elFields1.appendChild(elField4);
		elField4.setAttribute("Name", "DELETE_TIME");
		elField4.setAttribute("Output", "N");
		elField4.setAttribute("Value", deleteTime);
		elField4.setAttribute("Type", "java.lang.String");
		
		// The returned element is only printed, so whatever it reports does not change the query
		// and inserts that follow.
		Element elResult1 = DynamicDAO.UpdateModel(elTable1, doc1);	
		System.out.println(elResult1);
		// ***********************************************************************************
		// 查询公共路由表
		Document doc2 = this.getDOM();
		// ROUTE_ID is matched against the link id, so the hops come from the link's own route of
		// type 706 in the given segment.
		Element elTable2 = doc2.createElement("Table");
		elTable2.setAttribute("Name", "PUB_ROUTE");
		
		Element elFields2 = doc2.createElement("Fields");
		Element elField11  = doc2.createElement("Field");
		elFields2.appendChild(elField11);
		elTable2.appendChild(elFields2);
		elField11.setAttribute("Name", "ROUTE_TYPE_ID");
		elField11.setAttribute("Output", "N");
		elField11.setAttribute("Value", routeTypeId);
		elField11.setAttribute("Type", "java.lang.String");
		elField11.setAttribute("Condition", "=");

		Element elField12  = doc2.createElement("Field");
		elFields2.appendChild(elField12);
		elField12.setAttribute("Name", "ROUTE_ID");
		elField12.setAttribute("Output", "N");
		elField12.setAttribute("Value", linkId);  
		elField12.setAttribute("Type", "java.lang.String");
		elField12.setAttribute("Condition", "=");
		
		Element elField13  = doc2.createElement("Field");
		elFields2.appendChild(elField13);
		elField13.setAttribute("Name", "ROUTE_SECT");
		elField13.setAttribute("Output", "N");
		elField13.setAttribute("Value", routeSect);
		elField13.setAttribute("Type", "java.lang.String");
		elField13.setAttribute("Condition", "=");
		
		// Of the seven query fields, only SEQUENCE, RES_TYPE_ID and RES_ID lack Output "N". The
		// loop below reads each row's fields by position in this same order.
		Element elField14 = doc2.createElement("Field");
		elFields2.appendChild(elField14);
		elField14.setAttribute("Name", "SEQUENCE");
		elField14.setAttribute("Order", "y");
		elField14.setAttribute("Type", "java.lang.String");  //显示序号从小到大排列

		Element elField15 = doc2.createElement("Field");
		elFields2.appendChild(elField15);
		elField15.setAttribute("Name", "RES_TYPE_ID");
		elField15.setAttribute("Type", "java.lang.String");
				
		Element elField16 = doc2.createElement("Field");
		elFields2.appendChild(elField16);
		elField16.setAttribute("Name", "RES_ID");
		elField16.setAttribute("Type", "java.lang.String");

		Element elField17 = doc2.createElement("Field");
		elFields2.appendChild(elField17);
		elField17.setAttribute("Name", "DELETE_STATE");
		elField17.setAttribute("Output", "N");
		elField17.setAttribute("Value", "0");			//未标记为删除的
		elField17.setAttribute("Type", "java.lang.String");
		elField17.setAttribute("Condition", "=");

		// Printed only; the loop below reads its Row elements directly.
		Element elResult2 = DynamicDAO.QueryModel(elTable2, doc2);	
		System.out.println(elResult2);

		// ***********************************************************************************
		// 循环插入路由业务关联光路表
	    NodeList nodeList = elResult2.getElementsByTagName("Row");

	        for (int j = 0; j < nodeList.getLength(); j++){
	            Element row = (Element) nodeList.item(j);
	            // Indexes 0, 1 and 2 are taken as sequence, resource type and resource id. A row
	            // with fewer than three Field elements makes item return null, and the
	            // getAttribute call throws.
	            Element field1 = (Element) row.getElementsByTagName("Field").item(0);
	            Element field2 = (Element) row.getElementsByTagName("Field").item(1);
	            Element field3 = (Element) row.getElementsByTagName("Field").item(2);
	            String sequence = field1.getAttribute("Value");
	            String eptTypeId = field2.getAttribute("Value");
	            String eptId = field3.getAttribute("Value");
				// Insert tables are built on doc2, the same document used for the query, and each
				// one goes to its own InsertModel call.
				Element elTable3 = doc2.createElement("Table");
				elTable3.setAttribute("Name", "OPT_PAIR_ROUTER");
				
				Element elFields3 = doc2.createElement("Fields");
				Element elField31  = doc2.createElement("Field");
				elFields3.appendChild(elField31);
				elTable3.appendChild(elFields3);
				elField31.setAttribute("Name", "LINK_ID");
				elField31.setAttribute("Value", linkId);
				elField31.setAttribute("Type", "java.lang.String");

				// SEQUENCE and EPT_TYPE_ID are sent without a Type attribute, unlike LINK_ID and
				// EPT_ID.
				Element elField32  = doc2.createElement("Field");
				elFields3.appendChild(elField32);
				elField32.setAttribute("Name", "SEQUENCE");
				elField32.setAttribute("Value", sequence);
		
				Element elField33  = doc2.createElement("Field");
				elFields3.appendChild(elField33);
				elField33.setAttribute("Name", "EPT_TYPE_ID");
				elField33.setAttribute("Value", eptTypeId);
				
				Element elField34 = doc2.createElement("Field");
				elFields3.appendChild(elField34);
				elField34.setAttribute("Name", "EPT_ID");
				elField34.setAttribute("Value", eptId);
				elField34.setAttribute("Type", "java.lang.String");
				System.out.println(elTable3);

				Element elResult3 = DynamicDAO.InsertModel(elTable3, doc2);	
				System.out.println(elResult3);
	        }
	}

	/**
	 * Runs the handler once on a two-field sample, link id "001" and segment "0". init receives
	 * the data bus built from that XML before processBuiz runs; the bus output and the elapsed
	 * milliseconds are printed afterward.
	 */
	public static void main(String[] args)
	{
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Value=\"001\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"0\" Type=\"java.lang.String\"/></Fields>";
		try
		{
			InsertOptPairRouter obj = new InsertOptPairRouter();
			DOMDataBusImpl context = new DOMDataBusImpl(xml);
			obj.init(context, null, null);

			long beginTime = System.currentTimeMillis();
			obj.processBuiz();
			System.out.println(context.outputToXML());
			System.out.println(System.currentTimeMillis() - beginTime);
		}
		catch (Exception e)
		{
			// Any failure, from parsing or from the DAO, is only printed here.
			e.printStackTrace();
		}

	}

}
