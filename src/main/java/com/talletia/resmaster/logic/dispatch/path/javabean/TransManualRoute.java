/*
 * Serves a manual routing request: reads the ordered pass nodes, rate, rate group and network type
 * from the input element, then has TransRoute find a fewest-hop route for each consecutive pair of
 * pass nodes and joins the segments into one node list. performService does the parsing and XML
 * output, and findManualRouteForLeast does the stitching. Parsing or search failures end in a null
 * result rather than an exception. main runs the service once on a local file.
 */
package com.talletia.resmaster.logic.dispatch.path.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.path.dao.PathDAO;
import com.talletia.resmaster.logic.dispatch.path.dao.PathDAOFactory;
import com.talletia.resmaster.logic.dispatch.path.model.RouteNode;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransManualRoute implements TransService {

	/**
	 * Lazily created DAO; transient so it is not serialized.
	 */
	private transient PathDAO pathDAO = null;

	private PathDAO getDAO() throws DAOSysException {
		if (pathDAO == null) {
			pathDAO = PathDAOFactory.getDAO();
		}
		return pathDAO;
	}

	public TransManualRoute() {
	}

	/**
	 * Returns null for a null input, and also whenever parsing, number conversion or the route
	 * search throws.
	 */
	public Element performService(Element inputRoot, Document theDoc) {
		if (inputRoot == null) {
			return null;
		}

		TransParseInput parseInput = null;
		String element = null;
		String rate = null;
		String rateGroup = null;
		String nettype = null;

		String maintype = null;
		String subtype = null;

		String i = "0";
		Collection nodeIdPass = new ArrayList();

		Collection resultCollection = null;

		try {
			parseInput = new TransParseInput(inputRoot);

			element = parseInput.getValueByID("1");
			rate = parseInput.getValueByID("1002");
			rateGroup = parseInput
					.getValueByID("2001");
			nettype = parseInput.getValueByID("SYSID");
			maintype = parseInput.getMainType();
			subtype = parseInput.getSubType();

			// i holds the ID of the last node read. It becomes "1" once ID "1" is read, and the
			// loop increments it before each read, so nodes come from IDs 2, 3, ... until one is
			// missing or empty.
			i = "1";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// 依次读取编号为 1、2、3... 的途经节点，直到为空
		while (element != null && !element.equals("")) {
			i = Integer.toString(Integer.parseInt(i) + 1);
			nodeIdPass.add(element);
			element = parseInput.getValueByID(i);
		}

		try {
			// A missing or non-numeric rate makes parseInt throw, which the catch below turns into
			// null. An empty node list ends there too, because the search indexes element 0.
			nodeIdPass = findManualRouteForLeast(nodeIdPass,
					Integer.parseInt(rate), Integer.parseInt(rateGroup),
					nettype);
			resultCollection = new ArrayList();
			// The route becomes the only element of a collection of routes. An empty stitched
			// route, such as from a single pass node, is reported as no route.
			if(nodeIdPass == null || nodeIdPass.isEmpty()){
				resultCollection = null;
			}else{
				resultCollection.add(nodeIdPass);
			}

			Element returnxml = TransDispatchXml
					.toXML(theDoc, resultCollection);
			
			return returnxml;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 手工调度
	 * 
	 * @param nodeIdPass
	 *            Collection
	 * @param rate
	 *            int
	 * @param rateGroup
	 *            int
	 * @param nettype
	 *            String
	 * @return Collection
	 */
	public Collection findManualRouteForLeast(Collection nodeIdPass, int rate,
			int rateGroup, String nettype) {
		String fromnodeId;
		String toNodeId;
		int circuitRate;
		int lineTypeGroup;
		Collection nodeIdpasslist = new ArrayList();
		// 条件运输路由
		Collection circuitResult = new ArrayList();
		// With exactly one pass node the loop never runs and an empty route is returned.
		fromnodeId = (String) nodeIdPass.toArray()[0];
		circuitRate = rate;
		lineTypeGroup = rateGroup;
		TransRoute transRoute = new TransRoute(null);
		Collection temptlist = null;
		RouteNode tempRoutenode = null;
		for (int i = 1; i < nodeIdPass.size(); i++) {
			toNodeId = (String) nodeIdPass.toArray()[i];
			temptlist = transRoute.findRouteForLeast(fromnodeId,
					toNodeId, circuitRate, lineTypeGroup, nettype);
			if (temptlist != null && !temptlist.isEmpty()) {
				nodeIdpasslist = (Collection) temptlist.iterator().next();
				if (nodeIdpasslist.size() > 0) {
					RouteNode firstRoutenode = (RouteNode) nodeIdpasslist.toArray()[0];
					if (circuitResult.size() > 0) {
						tempRoutenode = (RouteNode) circuitResult.toArray()[circuitResult
								.size() - 1];
					}
					// 相邻两段路由的衔接节点只保留一次
					if (firstRoutenode.equals(tempRoutenode)) {
						// Example: pass nodes A, C, E give segments A-B-C and C-D-E. The second C
						// equals the last collected node and is dropped, yielding A-B-C-D-E. On
						// the first segment tempRoutenode is still null, so nothing is dropped.
						nodeIdpasslist.remove(firstRoutenode);
					}
					if (!nodeIdpasslist.isEmpty()) {
						circuitResult.addAll(nodeIdpasslist);
					}
				}
			} else {
				// One unreachable segment discards the whole route, so the caller gets null rather
				// than a partial path.
				circuitResult = null;
				break;
			}
			fromnodeId = toNodeId;
		}
		return circuitResult;
	}

	/**
	 * Reads input.xml from the working directory with the platform default charset, runs
	 * performService once, and prints the input, the elapsed milliseconds and the output element.
	 */
	public static void main(String[] args) {
		System.out.println("im in!");
		byte abyte0[] = null;
		InputStream inBuffer = null;
		String xml = "";
		TransManualRoute tmanual = new TransManualRoute();
		Element outelement;
		try {
			inBuffer = new FileInputStream("input.xml");
			abyte0 = new byte[inBuffer.available()];
			inBuffer.read(abyte0);
			inBuffer.close();
			xml = new String(abyte0);

			long start = System.currentTimeMillis();

			Element e = TransXMLUtils.getInput(xml);
			System.out.println("input:" + e);
			System.out.println();
			outelement = tmanual.performService(e,
					e.getOwnerDocument());
			long end = System.currentTimeMillis();
			System.out.println("end:" + (end - start));
			System.out.println("output:" + outelement);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
