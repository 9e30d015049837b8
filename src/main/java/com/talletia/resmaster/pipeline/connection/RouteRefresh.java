/*
 * Calls the stored procedure sp_route_update with a route type, route ID and route section taken
 * by position from the first three input Fields. Whatever DynamicDAO.ExecSPModel returns is set as
 * the output.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RouteRefresh extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {

		Element inputElem = (Element) this.getInputContent();
		
		Element Type = (Element) inputElem.getElementsByTagName("Field").item(0);
		String RouteTypeID = Type.getAttribute("Value");
		
		Element RouteId = (Element) inputElem.getElementsByTagName("Field").item(1);
		String RouteID = RouteId.getAttribute("Value");
		
		Element RouteSe = (Element) inputElem.getElementsByTagName("Field").item(2);
		String RouteSect = RouteSe.getAttribute("Value");
		
		Document doc = this.getDOM();
		Element table = doc.createElement("Table");
		// The Table Name holds the JDBC call string itself. The three Fields below are appended in
		// the same order as its placeholders, so reordering them changes which argument each value
		// fills.
		table.setAttribute("Name", "{call sp_route_update(?, ?, ?)}");
		Element fields = doc.createElement("Fields");
		Element routeTypeID = doc.createElement("Field");
		fields.appendChild(routeTypeID);
		table.appendChild(fields);
		routeTypeID.setAttribute("Name", "ROUTE_TYPE_ID");		
		routeTypeID.setAttribute("Value", RouteTypeID);
		// Only the route type is declared java.lang.Integer; the Type attributes sent in the input
		// are never read, so this declaration decides the type.
		routeTypeID.setAttribute("Type","java.lang.Integer");
		// Every argument uses Condition I, where the query filters in RouteQuery use =.
		routeTypeID.setAttribute("Condition", "I");
		Element routeID = doc.createElement("Field");
		fields.appendChild(routeID);
		routeID.setAttribute("Name", "ROUTE_ID");		
		routeID.setAttribute("Value", RouteID);
		routeID.setAttribute("Type", "java.lang.String");
		routeID.setAttribute("Condition", "I");
		Element routeSect = doc.createElement("Field");
		fields.appendChild(routeSect);
		routeSect.setAttribute("Name", "ROUTE_SECT");		
		routeSect.setAttribute("Value", RouteSect);
		routeSect.setAttribute("Type", "java.lang.String");
		routeSect.setAttribute("Condition", "I");
		
		System.out.println(table);
		Element outputElem = DynamicDAO.ExecSPModel(table, doc);
		System.out.println(outputElem);
		this.setOutputContent(outputElem);
	}

	/**
	 * Runs the procedure with sample values and prints the data bus as XML and the elapsed
	 * milliseconds; the Type attributes in the sample input have no effect.
	 */
	public static void main(String[] args) {

		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"706\" Type=\"java.lang.String\"/><Field Value=\"001\" Type=\"java.lang.String\"/><Field Value=\"001\" Type=\"java.lang.Integer\"/></Fields>";

		try {
			RouteRefresh BuizHandler = new RouteRefresh();
			DOMDataBusImpl data = new DOMDataBusImpl(xml);
			BuizHandler.init(data, null, null);
			long starttime = System.currentTimeMillis();
			BuizHandler.processBuiz();
			System.out.println(data.outputToXML());
			System.out.println(System.currentTimeMillis()-starttime);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
