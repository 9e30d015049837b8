package com.talletia.resmaster.scheduledesign;

import com.talletia.resmaster.scheduledesign.handler.CustomHandler;
import com.talletia.resmaster.scheduledesign.model.PairLinkModel;
import com.talletia.resmaster.scheduledesign.model.ResObjectValue;
import com.talletia.resmaster.scheduledesign.reconnect.ReConnectDAO;
import com.talletia.resmaster.scheduledesign.reconnect.ReConnectDAOFactory;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProcRouterQuery extends CustomHandler {
	/**
	 * Holds a resource type and ID, both set only by the constructor and exposed through getters.
	 */
	public class ResObject{
		private String strResType;
		private String strResID;

		public ResObject(String strResType, String strResID) {
			super();
			this.strResType = strResType;
			this.strResID = strResID;
		}
		public String GetResType(){
			return strResType;
		}
		public String GetResID(){
			return strResID;
		}
	}
	/**
	 * Output is set only when the input node is an Element; otherwise the method returns without
	 * writing any output. Every branch that builds a result also reaches the shared tail that
	 * stamps the attributes.
	 */
	public void processBuiz() throws AppException, XMLDocException {
		Document doc = this.getDOM();
		Element root = doc.createElement("dispatch");
		Element eErrorRoot = doc.createElement("dispatch");
		Element eError = doc.createElement("cblcableset");
		new HashMap();
		try {
			// Any failure from here on, including parse and null errors, is handled by the catch
			// below.
			Node objInput = this.getInputContent("input", false);
			Element eleInput = (objInput instanceof Element) ? (Element) objInput
					: null;
			if (eleInput != null) {
				String strIsOld = XMLDocUtils.getAttributeAsString(eleInput,
						"isold", false);
				Element eleField = XMLDocUtils.getChild(eleInput, "fields",
						false);
				String deviceid = XMLDocUtils.getAttributeAsString(eleField,
						"typeid", false);
				String objectid = XMLDocUtils.getAttributeAsString(eleField,
						"objectid", false);
				String objectno = ResObjectValue.getResObjectNo(deviceid,objectid);
				PairLinkModel[] models = null;
				Element result = null;
				// History branch: the DAO's route text is stored unchanged as the xml attribute of
				// an oldrouter child. Integer.parseInt rejects a non-numeric typeid, which leads
				// to the error output.
				if (strIsOld.equals("1")) {
					String oldXml = queryHisRouter(Integer.parseInt(deviceid),objectid);
					String error = "";
					
					result = doc.createElement("cblcableset");
					result.setAttribute("error",error);
					result.setAttribute("objectid", objectid);
					result.setAttribute("objectno", objectno);

					result.setAttribute("isold", "1");
					Element eOldRouter = doc.createElement("oldrouter");
					eOldRouter.setAttribute("xml", oldXml);
					result.appendChild(eOldRouter);
					root.appendChild(result);
					setOutputContent(root);
				} else if (deviceid.equals("803") || deviceid.equals("804")||deviceid.equals("302")||deviceid.equals("801")) { //批量查询机箱接口的当前路由
					models = batchQueryRouter(Integer.parseInt(deviceid),objectid);
					if (models != null) {
						PairLinkModel model = new PairLinkModel();
						// A null model array still yields an empty cblcableset, so the caller
						// always receives an element carrying objectid and objectno.
						result = (Element) model.toDOM(this.getDOM(), models);
					} else {
						result = doc.createElement("cblcableset");
					}
				} else if (deviceid.equals("1008")) { //查询传输系统的路由
					models = findPairRoutersInRoad(deviceid,objectid);
					if (models != null) {
						PairLinkModel model = new PairLinkModel();
						result = (Element) model.toDOM(this.getDOM(), models);
					} else {
						result = doc.createElement("cblcableset");
					}
				} 
				
				// If isold is not "1" and typeid is none of 803, 804, 302, 801 or 1008, result is
				// still null here, so setAttribute throws and the catch writes the error output.
				String error = "";
				result.setAttribute("error", error);
				result.setAttribute("objectid", objectid);
				result.setAttribute("objectno", objectno);
				
				root.appendChild(result);
				setOutputContent(root);
			}
			return;
		} catch (Exception e) {
			// The error output is built from elements created before the try, so it does not
			// depend on how far processing got.
			e.printStackTrace();
			eError.setAttribute("error", "1");
			eErrorRoot.appendChild(eError);
			this.setOutputContent(eErrorRoot);
			return;
		}
	}

	/**
	 * 根据采集点查询配对，遍历每个配对，查询配对的路由
	 * @param sect
	 */
	public PairLinkModel[] batchQueryRouter(String sect) {
		PairLinkModel[] models = null;
		ReConnectDAO dao = ReConnectDAOFactory.getDAO();
		String[] strPairid = dao.findPairBySect(sect);
		if (strPairid.length > 0) {
			models = dao.findLinkByPair(strPairid);
			for (int i = 0; i < models.length; i++) {
				List routes = dao.findRoutersFromPair(models[i].linkid, true);
				models[i].setRoutes(routes);
			}
		}
		return models;
	}

	/**
	 * 根据机箱ID查路由,支持 机架、机盘、子盘
	 * @param resType
	 * @param resid
	 */
	public PairLinkModel[] batchQueryRouter(int resType,String resid) {
		PairLinkModel[] models = null;
		ReConnectDAO dao = ReConnectDAOFactory.getDAO();
		models = dao.queryRouteByEqp(resType,resid);
		return models;
	}
	
	/**
	 * 查询历史路由
	 * @param resType
	 * @param resid
	 */
	public String queryHisRouter(int resType,String resid) {
		ReConnectDAO dao = ReConnectDAOFactory.getDAO();
		return dao.queryHisRouter(resType,resid);
	}

	
	/**
	 * 查询传输系统下所有机架的路由
	 * @param deviceid
	 * @param objectid
	 */
	public PairLinkModel[] findPairRoutersInRoad(String deviceid,String objectid) {
		PairLinkModel[] models = null;
		String routerType = "";
		
		ReConnectDAO dao = ReConnectDAOFactory.getDAO();
		models = dao.findLinkInRoad(deviceid,objectid);
		
		if(deviceid.equals("1008")){	   // 1008代表G_TX传输系统
			routerType = "706";
		}
		else{
			routerType = "818";			//SDH传输系统
		}
		
		for (int i = 0; i < models.length; i++) {
			List routes = dao.findRoutersFromPair(models[i].linkid,routerType,true);
			models[i].setRoutes(routes);
		}
		return models;
	}
	
	/**
	 * Builds the same dispatch/cblcableset structure as processBuiz but returns it as a string.
	 * Any exception, including one raised during serialization, yields an empty string.
	 */
	public String toXML(Document doc,String objectid, String objectno, PairLinkModel[] models) {
		Element root = doc.createElement("dispatch");
		Element eError = null;
		try {
			if (models != null) {
				PairLinkModel model = new PairLinkModel();
				eError = (Element) model.toDOM(doc, models);
			} else {
				eError = doc.createElement("cblcableset");
			}

			String error = "";
			eError.setAttribute("error", error);
			eError.setAttribute("objectid", objectid);
			eError.setAttribute("objectno", objectno);

			root.appendChild(eError);
			return XMLDocUtils.toXML(root, null, null);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Runs processBuiz on a fixed isold='1' input, which takes the history branch. It then prints
	 * the elapsed milliseconds and the resulting output XML.
	 */
	public static void main(String[] args) {
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\" ?> <input isold='1'> <fields typeid=\"801\" objectid=\"000108010000000003104189\"/></input>";
		ProcRouterQuery p = new ProcRouterQuery();
		try {
			DOMDataBusImpl dataBus = new DOMDataBusImpl(xml);
			p.init(dataBus, null, null);
			long start = System.currentTimeMillis();
			p.processBuiz();
			long end = System.currentTimeMillis();
			System.out.println(end-start);
			System.out.println(dataBus.outputToXML());

		} catch (Exception e) {
			Debug.println(e.getMessage());
		}
	}
}
