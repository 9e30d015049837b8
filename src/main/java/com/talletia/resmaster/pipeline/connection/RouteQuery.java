/*
 * Lists the resources on one route section by building a query description against PUB_ROUTE and
 * running it through DynamicDAO.QueryModel. The route type, route ID and section come by position
 * from the first three input Fields, and only their Value attributes are read. Rows are restricted
 * to DELETE_STATE 0 and carry SEQUENCE as the ordering column. The query result is set as the
 * output unchanged.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RouteQuery extends BuizLogicHandler {

	public void processBuiz() throws AppException, XMLDocException {

		Element inputElem = (Element) this.getInputContent();
		
		// Input Fields are taken by index, so callers must send type, ID and section in that
		// order; with fewer than three Fields, item returns null and getAttribute throws
		// NullPointerException.
		Element RouteType = (Element) inputElem.getElementsByTagName("Field").item(0);
		String RouteTypeID = RouteType.getAttribute("Value");
		Element Route = (Element) inputElem.getElementsByTagName("Field").item(1);
		String RouteID = Route.getAttribute("Value");
		Element Sect = (Element) inputElem.getElementsByTagName("Field").item(2);
		String RouteSect = Sect.getAttribute("Value");
		
		Document doc = this.getDOM();

		Element table = doc.createElement("Table");
		table.setAttribute("Name", "PUB_ROUTE");
		
		Element fields = doc.createElement("Fields");
		Element routeTypeID = doc.createElement("Field");
		fields.appendChild(routeTypeID);
		table.appendChild(fields);
		// Each filter Field is marked Output N and Condition =, pairing a column name with the
		// value it must equal.
		routeTypeID.setAttribute("Name", "ROUTE_TYPE_ID");
		routeTypeID.setAttribute("Output", "N");
		routeTypeID.setAttribute("Value", RouteTypeID);
		routeTypeID.setAttribute("Type", "java.lang.String");
		routeTypeID.setAttribute("Condition", "=");
		
		Element routeID = doc.createElement("Field");
		fields.appendChild(routeID);
		routeID.setAttribute("Name", "ROUTE_ID");
		routeID.setAttribute("Output", "N");
		routeID.setAttribute("Value", RouteID);
		routeID.setAttribute("Type", "java.lang.String");
		routeID.setAttribute("Condition", "=");
		
		
		Element routeSect = doc.createElement("Field");
		fields.appendChild(routeSect);
		routeSect.setAttribute("Name", "ROUTE_SECT");
		routeSect.setAttribute("Output", "N");
		routeSect.setAttribute("Value", RouteSect);
		routeSect.setAttribute("Type", "java.lang.String");
		routeSect.setAttribute("Condition", "=");
		
		// SEQUENCE has no Value or Condition; it only carries the Order Y flag.
		Element sequence = doc.createElement("Field");
		fields.appendChild(sequence);
		sequence.setAttribute("Name", "SEQUENCE");
		sequence.setAttribute("Type", "java.lang.String");
		sequence.setAttribute("Order", "Y");
		
		// RES_TYPE_ID and RES_ID carry only Name and Type, without the Output N that the filter
		// columns have.
		Element resTypeID = doc.createElement("Field");
		fields.appendChild(resTypeID);
		resTypeID.setAttribute("Name", "RES_TYPE_ID");
		resTypeID.setAttribute("Type", "java.lang.String");
		
		Element resID = doc.createElement("Field");
		fields.appendChild(resID);
		resID.setAttribute("Name", "RES_ID");
		resID.setAttribute("Type", "java.lang.String");
		
		// A fixed filter: only rows whose DELETE_STATE equals the string 0 are matched.
		Element deleteState = doc.createElement("Field");
		fields.appendChild(deleteState);
		deleteState.setAttribute("Name", "DELETE_STATE");
		deleteState.setAttribute("Output", "N");
		deleteState.setAttribute("Value", "0");
		deleteState.setAttribute("Type", "java.lang.String");
		deleteState.setAttribute("Condition", "=");

		Element outputElem = DynamicDAO.QueryModel(table, doc);
		System.out.println(outputElem);
		this.setOutputContent(outputElem);
	}

	/**
	 * Runs the query on sample route values and prints the data bus as XML and the elapsed
	 * milliseconds.
	 */
	public static void main(String[] args) {

		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Value=\"706\" Type=\"java.lang.String\"/><Field Value=\"001\" Type=\"java.lang.String\"/><Field Value=\"0\" Type=\"java.lang.String\"/></Fields>";
		try {
            RouteQuery BuizHandler = new RouteQuery();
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
