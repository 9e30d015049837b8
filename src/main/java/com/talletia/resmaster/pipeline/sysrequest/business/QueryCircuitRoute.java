/*
 * Answers a circuit-route query: processBuiz reads an action element and its param element, and
 * when the action name is QueryCircuitRoute it asks QueryCircuitRouteDao.findCircuitRoute for the
 * routes of the given resource type and id. Each route becomes a record of ten column elements,
 * five for the route's own resource and five for its related resource, under
 * resultdata/output/data. Any other action name yields the same wrapper with recordnum 0.
 * Exceptions are not caught here and propagate to the caller.
 */
package com.talletia.resmaster.pipeline.sysrequest.business;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.sysrequest.dao.QueryCircuitRouteDao;
import com.talletia.resmaster.pipeline.sysrequest.model.RouteVO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class QueryCircuitRoute extends BuizLogicHandler
{
	public QueryCircuitRoute()
	{
	}

	BasicDAO dao = null;

	public void processBuiz() throws AppException, XMLDocException
	{
		Debug.println("QueryCircuitRoute`s processBuiz is beging");

		// The action must be the first child node of the input and the param the first child of
		// the action, with no whitespace or comment node before them, since both are cast straight
		// to Element.
		Element node = (Element) getInputContent();
		Element action = (Element) node.getFirstChild();
		Document document = getDOM();
		String name = XMLDocUtils.getAttribute(action, "name", false);
		Element param = (Element) action.getFirstChild();
		// Both ids reach the DAO as strings; an absent attribute is passed as an empty string.
		String restype_id = param.getAttribute("res_type_id");
		String res_id = param.getAttribute("res_id");

		Element resultdata = null;
		Element output = null;
		Element data = null;
		Element record = null;
		Element column = null;

		// Compared ignoring case, so queryCircuitRoute also matches.
		if (name.equalsIgnoreCase("QueryCircuitRoute"))
		{
			QueryCircuitRouteDao currentdao = new QueryCircuitRouteDao();
			ArrayList routes = currentdao.findCircuitRoute(restype_id, res_id);
			resultdata = document.createElement("resultdata");
			output = document.createElement("output");
			resultdata.appendChild(output);
			data = document.createElement("data");
			output.appendChild(data);
			data.setAttribute("seqnumber", "1");

			// recordnum is the route count: three routes give recordnum 3 and three record
			// elements, each with ten columns matching the fixed columnnum 10.
			data.setAttribute("recordnum", Integer.toString(routes.size()));
			for (int i = 0; i < routes.size(); i++)
			{
				RouteVO route = (RouteVO) routes.get(i);
				record = document.createElement("record");
				data.appendChild(record);
				record.setAttribute("columnnum", "10");

				column = null;

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "res_type");
				column.setAttribute("value", route.getRestype());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "res_type_id");
				column.setAttribute("value", route.getRestypeid());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "res_id");
				column.setAttribute("value", route.getResid());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "res_no");
				column.setAttribute("value", route.getResno());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "res_name");
				column.setAttribute("value", route.getResname());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "parent_res_type");
				// The parent columns read getRelatedres() of each route, so every route needs a
				// related resource.
				column.setAttribute("value", route.getRelatedres().getRestype());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "parent_res_type_id");
				column.setAttribute("value", route.getRelatedres().getRestypeid());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "parent_res_id");
				column.setAttribute("value", route.getRelatedres().getResid());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "parent_res_no");
				column.setAttribute("value", route.getRelatedres().getResno());

				column = document.createElement("column");
				record.appendChild(column);
				column.setAttribute("name", "parent_res_name");
				column.setAttribute("value", route.getRelatedres().getResname());

			}
		}
		else
		{
			// Other action names produce the same wrapper, so callers see an empty result rather
			// than an error.
			resultdata = document.createElement("resultdata");
			output = document.createElement("output");
			resultdata.appendChild(output);
			data = document.createElement("data");
			output.appendChild(data);
			data.setAttribute("seqnumber", "1");
			data.setAttribute("recordnum", "0");
		}

		setOutputContent(resultdata);
	}

	/**
	 * Sends one sample QueryCircuitRoute request through a DOMDataBusImpl, calling init before
	 * processBuiz, and prints the resulting XML.
	 */
	public static void main(String[] args)
	{
		String cmd =
				"<?xml version=\"1.0\" encoding=\"GB2312\" ?>" +
				"<objectaction>" +
				"<action name=\"QueryCircuitRoute\">" +
				"<param res_type_id=\"310\" res_id=\"000103100000000000521671\"/>" +
				"</action></objectaction>";

		Debug.println(cmd);
		try
		{
			QueryCircuitRoute queryRoute = new QueryCircuitRoute();
			DOMDataBusImpl msg = new DOMDataBusImpl(cmd);
			queryRoute.init(msg, null, null);
			queryRoute.processBuiz();
			Debug.println(msg.outputToXML());
			System.out.println(msg.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
