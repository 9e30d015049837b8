/*
 * Adds one hop to a route in the public route table, keyed by route type, route id and segment.
 * processBuiz reads five positional input fields, or seven when a far-end resource pair is also
 * given. With seven, it passes every value to the sp_route_insert stored procedure through
 * DynamicDAO.ExecSPModel and makes that result the handler's output. With five, it queries
 * pub_route for the route's undeleted rows, reads a sequence number from the result, and inserts a
 * pub_route row whose SEQUENCE is one higher. main runs it on a five-field sample.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InsertRoute extends BuizLogicHandler
{
	public InsertRoute()
	{
	}

	/**
	 * The input fields must come in this order: route type, route id, segment, resource type and
	 * resource id. If any of the first five is missing, item returns null and reading its Value
	 * throws.
	 */
	public void processBuiz() throws AppException, XMLDocException
	{
		//插入一条路由记录
		Element elInputFields = (Element) this.getInputContent();
		//公共路由表	
		String routeTypeId = ((Element) elInputFields.getElementsByTagName("Field").item(0)).getAttribute("Value");	
		String routeId = ((Element) elInputFields.getElementsByTagName("Field").item(1)).getAttribute("Value");	
		String routeSect = ((Element) elInputFields.getElementsByTagName("Field").item(2)).getAttribute("Value");	
		String resTypeId = ((Element) elInputFields.getElementsByTagName("Field").item(3)).getAttribute("Value");	
		String resId = ((Element) elInputFields.getElementsByTagName("Field").item(4)).getAttribute("Value");	
		// ***********************************************************************************
		if (elInputFields.getElementsByTagName("Field").getLength() > 5){
			String resTypeId2 = ((Element) elInputFields.getElementsByTagName("Field").item(5)).getAttribute("Value");	
			String resId2 = ((Element) elInputFields.getElementsByTagName("Field").item(6)).getAttribute("Value");	
			// 存在路由对端设备，通过存储过程插入
			Document doc = this.getDOM();
			Element elTable = doc.createElement("Table");
			// The name is a JDBC call escape. Its seven placeholders line up, in order, with the
			// seven Field elements appended below, each marked Condition "I". Type ids and the
			// segment are declared java.lang.Integer, while route and resource ids stay
			// java.lang.String.
			elTable.setAttribute("Name","{call sp_route_insert(?, ?, ?, ?, ?, ?, ?)}");
			
			Element elFields = doc.createElement("Fields");
			Element elField1  = doc.createElement("Field");
			elFields.appendChild(elField1);
			elTable.appendChild(elFields);
			elField1.setAttribute("Name", "ROUTE_TYPE_ID");
			elField1.setAttribute("Value", routeTypeId);
			elField1.setAttribute("Type", "java.lang.Integer");
			elField1.setAttribute("Condition", "I");

			Element elField12  = doc.createElement("Field");
			elFields.appendChild(elField12);
			elField12.setAttribute("Name", "ROUTE_ID");
			elField12.setAttribute("Value", routeId);
			elField12.setAttribute("Type", "java.lang.String");
			elField12.setAttribute("Condition", "I");
			
			Element elField13  = doc.createElement("Field");
			elFields.appendChild(elField13);
			elField13.setAttribute("Name", "ROUTE_SECT");
			elField13.setAttribute("Value", routeSect);
			elField13.setAttribute("Type", "java.lang.Integer");
			elField13.setAttribute("Condition", "I");
			
			Element elField14 = doc.createElement("Field");
			elFields.appendChild(elField14);
			elField14.setAttribute("Name", "RES_TYPE_ID");
			elField14.setAttribute("Value", resTypeId);
			elField14.setAttribute("Type", "java.lang.Integer");
			elField14.setAttribute("Condition", "I");
			
			Element elField15 = doc.createElement("Field");
			elFields.appendChild(elField15);
			elField15.setAttribute("Name", "RES_ID");
			elField15.setAttribute("Value", resId);
			elField15.setAttribute("Type", "java.lang.String");
			elField15.setAttribute("Condition", "I");
			
			Element elField23 = doc.createElement("Field");
			elFields.appendChild(elField23);
			elField23.setAttribute("Name", "RES_TYPE_ID2");
			elField23.setAttribute("Value", resTypeId2);
			elField23.setAttribute("Type", "java.lang.Integer");
			elField23.setAttribute("Condition", "I");
			
			Element elField24 = doc.createElement("Field");
			elFields.appendChild(elField24);
			elField24.setAttribute("Name", "RES_ID2");
			elField24.setAttribute("Value", resId2);
			elField24.setAttribute("Type", "java.lang.String");
			elField24.setAttribute("Condition", "I");
				
			// The procedure result is printed and becomes the handler's output content. The other
			// branch sets no output content.
			Element elResult = DynamicDAO.ExecSPModel(elTable, doc);	
			System.out.println(elTable);
			System.out.println(elResult);
			setOutputContent(elResult);
		}else {
			//不存在路由对端设备
			// **********************************************************************************
			//查询路由表，取得当前的SEQUENCE值
			Document doc = this.getDOM();
			// Filters on route type, route id and segment, counting only rows whose DELETE_STATE
			// is 0.
			Element elTable = doc.createElement("Table");
			elTable.setAttribute("Name","pub_route");
			
			Element elFields = doc.createElement("Fields");
			Element elField1  = doc.createElement("Field");
			elFields.appendChild(elField1);
			elTable.appendChild(elFields);
			elField1.setAttribute("Name", "ROUTE_TYPE_ID");
			elField1.setAttribute("Value", routeTypeId);
			elField1.setAttribute("Type", "java.lang.Integer");
			elField1.setAttribute("Condition", "=");
			
			Element elField12  = doc.createElement("Field");
			elFields.appendChild(elField12);
			elField12.setAttribute("Name", "ROUTE_ID");
			elField12.setAttribute("Value", routeId);
			elField12.setAttribute("Type", "java.lang.String");
			elField12.setAttribute("Condition", "=");
			
			Element elField13  = doc.createElement("Field");
			elFields.appendChild(elField13);
			elField13.setAttribute("Name", "ROUTE_SECT");
			elField13.setAttribute("Value", routeSect);
			elField13.setAttribute("Type", "java.lang.Integer");
			elField13.setAttribute("Condition", "=");
			
			Element elField14 = doc.createElement("Field");
			elFields.appendChild(elField14);
			elField14.setAttribute("Name", "DELETE_STATE");
			elField14.setAttribute("Output", "N");
			elField14.setAttribute("Value", "0");
			elField14.setAttribute("Type", "java.lang.String");
			elField14.setAttribute("Condition", "=");
		
			Element elResult = DynamicDAO.QueryModel(elTable, doc);	
			System.out.println(elTable);
			System.out.println(elResult);
			// The current sequence is the Value attribute of the first ErrorFlag element in the
			// query result. If that element is absent, item returns null and the read throws.
			String sequence = ((Element) elResult.getElementsByTagName("ErrorFlag").item(0)).getAttribute("Value");	

			String tmpLoaded = sequence;
			// **********************************************************************************
			// 插入路由表
			Document doc2 = this.getDOM();
			// The insert repeats the three route key fields from the query, still marked Condition
			// "=". It then adds the resource pair and appends SEQUENCE last.
			Element elTable2 = doc2.createElement("Table");
			elTable2.setAttribute("Name","pub_route"); 
			
			Element elFields2 = doc2.createElement("Fields");
			Element elField21  = doc2.createElement("Field");
			elFields2.appendChild(elField21);
			elTable2.appendChild(elFields2);
			elField21.setAttribute("Name", "ROUTE_TYPE_ID");
			elField21.setAttribute("Value", routeTypeId);
			elField21.setAttribute("Type", "java.lang.Integer");
			elField21.setAttribute("Condition", "=");
		
			Element elField22  = doc2.createElement("Field");
			elFields2.appendChild(elField22);
			elField22.setAttribute("Name", "ROUTE_ID");
			elField22.setAttribute("Value", routeId);
			elField22.setAttribute("Type", "java.lang.String");
			elField22.setAttribute("Condition", "=");
		
			Element elField23 = doc2.createElement("Field");
			elFields2.appendChild(elField23);
			elField23.setAttribute("Name", "ROUTE_SECT");
			elField23.setAttribute("Value", routeSect);
			elField23.setAttribute("Type", "java.lang.Integer");
			elField23.setAttribute("Condition", "=");
			
			Element elField24 = doc2.createElement("Field");
			elFields2.appendChild(elField24);
			elField24.setAttribute("Name", "RES_TYPE_ID");
			elField24.setAttribute("Value", resTypeId);
			elField24.setAttribute("Type", "java.lang.Integer");
					
			Element elField25 = doc2.createElement("Field");
			elFields2.appendChild(elField25);
			elField25.setAttribute("Name", "RES_ID");
			elField25.setAttribute("Value", resId);
			elField25.setAttribute("Type", "java.lang.String");
			
			//新纪录的SEQUENCE为查询所得值加1
			int newSequence = Integer.parseInt(tmpLoaded) + 1;
			Element elField26 = doc2.createElement("Field");
			elFields2.appendChild(elField26);
			elField26.setAttribute("Name", "SEQUENCE");
			elField26.setAttribute("Value", String.valueOf(newSequence));
			elField26.setAttribute("Type", "java.lang.Integer");

			// The insert result is only printed and is never set as output.
			Element elResult2 = DynamicDAO.InsertModel(elTable2, doc2);	
			System.out.println(elTable2); 
			System.out.println(elResult2);		  
		}
		
		
	}

	/**
	 * The sample holds exactly five fields, so this run takes the query-and-insert branch rather
	 * than the stored procedure.
	 */
	public static void main(String[] args)
	{
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields><Field Value=\"803\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"000110070000000000041779\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"0\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"315\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"000103150000000000012446\" Type=\"java.lang.String\"/>"
				+ "</Fields>";    

		try
		{
			InsertRoute obj = new InsertRoute();
			DOMDataBusImpl context = new DOMDataBusImpl(xml);
			// init receives the data bus parsed from the sample before processBuiz reads its input
			// content.
			obj.init(context, null, null);

			long beginTime = System.currentTimeMillis();
			obj.processBuiz();
			System.out.println(context.outputToXML());
			System.out.println(System.currentTimeMillis() - beginTime);
		}
		catch (Exception e)
		{
			// Failures from parsing, the DAO or parseInt are only printed.
			e.printStackTrace();
		}

	}

}
