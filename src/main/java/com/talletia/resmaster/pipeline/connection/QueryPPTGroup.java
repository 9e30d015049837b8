/*
 * Builds an XML report of PPT groups for one resource. processBuiz reads the resource type and ID
 * and opens a QueryPPTDao connection. It fetches the group list and the sub resource objects, then
 * closes the connection even if a query fails. Each group with an object ID becomes a Group
 * element with Router and SubRouter children, and the sub resources go under an Optical element.
 * With no groups, only an error flag of 0 is returned, and any exception is rethrown as an
 * AppException carrying its message.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.QueryPPTDao;
import com.talletia.resmaster.pipeline.connection.module.PairGroupM;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//查询PPT组中超级节点信息
public class QueryPPTGroup extends BuizLogicHandler implements
		PipeLineConstants {
	public void processBuiz() throws AppException, XMLDocException {
		try {
			Element elementInput = (Element) this.getInputContent();
			Debug.println("QueryPPTGroup processBuiz:getInputContent()");
			// Child nodes are taken by position, so the input must be Input/Data with Type on the
			// first child and Id on the second. Whitespace text nodes in between would make the
			// Element casts fail.
			NodeList nodeList = elementInput.getChildNodes();// 0Data
			Element resNode = (Element) nodeList.item(0);
			nodeList = resNode.getChildNodes();// 2Res
			Element nodeChild = null;
			nodeChild = (Element) nodeList.item(0);
			String iType = nodeChild.getAttribute("Type");// Type
			nodeChild = (Element) nodeList.item(1);
			String ResId = nodeChild.getAttribute("Id");// Id

			// 获得数据库访问对象
			QueryPPTDao quePPTDao = new QueryPPTDao();
			// 打开数据库连接
			quePPTDao.ConnectToDB();
			Collection PPT = null;
			Collection voc = null;
			try {
			// Type must be numeric; a NumberFormatException here still runs the finally block
			// before reaching the outer catch.
			PPT = quePPTDao.GetPPTGroup(Integer.parseInt(iType), ResId);
			voc = quePPTDao.GetSubResObjectFromResId(Integer.parseInt(iType),
					ResId);
			} finally {
			// 关闭数据库连接
			quePPTDao.DisConnectToDB();
			}
			Document adom = this.getDOM();

			Element elementOutput = adom.createElement("Outputs");
			Element node = adom.createElement("Output");
			Element elementErrorFlag = adom.createElement("ErrorFlag");
			Element Data = adom.createElement("Data");
			elementOutput.appendChild(node);
			node.appendChild(elementErrorFlag);
			node.appendChild(Data);
			// The ErrorFlag Value counts every group returned, including ones that are skipped
			// below for an empty object ID.
			if (PPT != null && PPT.size() >= 1) {
				elementErrorFlag.setAttribute("Description", outdoors_error20);
				elementErrorFlag.setAttribute("Value", Integer.toString(PPT
						.size()));

				Iterator i = PPT.iterator();
				PairGroupM pptGM = null;
				while (i.hasNext()) {
					Element Group = null;
					pptGM = (PairGroupM) i.next();
					// Groups with an empty object ID are left out of Data entirely.
					if (!pptGM.getResObjId().equals("")) {
						Group = adom.createElement("Group");
						Group.setAttribute("OPTSECT", pptGM.getResObjId());
						Group.setAttribute("BEGINPAIR", Integer.toString(pptGM
								.getStartNo()));
						Group.setAttribute("ENDPAIR", Integer.toString(pptGM
								.getEndNo()));

						ArrayList PPTArr = (ArrayList) pptGM.getObjResList();// 普通路由实例
						if (PPTArr != null) {
							Element Router = null;
							for (int j = 0; j < PPTArr.size(); j++) {
								ResObjectModel pptM = (ResObjectModel) PPTArr
										.get(j);
								// Routers are written only for non-null models with a non-zero
								// type ID, and a null object number becomes an empty string.
								if (pptM != null && pptM.GetTypeId() != 0) {
									Router = adom.createElement("Router");
									Router.setAttribute("TYPE", Integer
											.toString(pptM.GetTypeId()));
									Router.setAttribute("OBJID", pptM
											.GetObjectId());
									Router.setAttribute("OBJNO", pptM
											.GetObjectNo() == null ? "" : pptM
											.GetObjectNo());
									Router.setAttribute("PairNOInfo",
											pptM.sPairNoGroupInfo);
									Group.appendChild(Router);
								}
							}
						}
						
						ArrayList PPTSub = pptGM.getRouteList();// 子顶路由实例
						Element SubRouter = null;
						Element SubRouterNode = null;
						for (int k = 0; k < PPTSub.size(); k++) {
							SubRouter = adom.createElement("SubRouter");
							Group.appendChild(SubRouter);
							// pptGM now holds the sub-route entry. Group already references the
							// element being filled, and the outer loop reassigns pptGM from its
							// iterator before reading it again.
							pptGM = (PairGroupM) PPTSub.get(k);
							// Every SubRouter gets the fixed type 701, and its PAIRSEQ is the sub
							// entry's start number.
							SubRouter.setAttribute("TYPE", "701");
							SubRouter.setAttribute("OBJID", pptGM
									.getResObjId());
							SubRouter.setAttribute("PAIRSEQ", Integer
									.toString(pptGM.getStartNo()));

							ArrayList arPPTSub = (ArrayList) pptGM
									.getObjResList();
							int nPPTSubNodeSize = arPPTSub.size();

							for (int j = 0; j < nPPTSubNodeSize; j++) {
								// Each SubRouterNode describes one model: its start type, ID and
								// number form the node itself, and the model's own type and ID
								// become PARENTTYPE and PARENTOBJID.
								SubRouterNode = adom
										.createElement("SubRouterNode");
								SubRouter.appendChild(SubRouterNode);
								SubRouterNode
										.setAttribute("TYPE", Integer
												.toString(((ResObjectModel) arPPTSub
														.get(j))
														.GetStartTypeId()));
								SubRouterNode
										.setAttribute(
												"OBJID",
												((ResObjectModel) arPPTSub
														.get(j))
														.GetStartObjectId());
								SubRouterNode.setAttribute(
										"OBJNO",
										((ResObjectModel) arPPTSub.get(j))
												.GetStartObjectNo() == null ? ""
												: ((ResObjectModel) arPPTSub
														.get(j))
														.GetStartObjectNo());
								SubRouterNode.setAttribute("PARENTTYPE", Integer
										.toString(((ResObjectModel) arPPTSub
												.get(j)).GetTypeId()));
								SubRouterNode.setAttribute("PARENTOBJID",
										(((ResObjectModel) arPPTSub.get(j))
												.GetObjectId()));
							}
						}
						Data.appendChild(Group);
					}
				}
				// Optical is built only when at least one group was found. Size is the number of
				// sub resource objects, and each one becomes an OptSect whose Begin and End
				// children come from the model's start and end fields.
				if (voc != null) {
					Element Optical = null;
					Optical = adom.createElement("Optical");
					Optical.setAttribute("Size", Integer.toString(voc.size()));

					Element OptSect = null;
					Element Begin = null;
					Element End = null;
					Iterator it = voc.iterator();
					ResObjectModel resobj = null;
					while (it.hasNext()) {
						resobj = (ResObjectModel) it.next();
						OptSect = adom.createElement("OptSect");
						OptSect.setAttribute("Type", Integer.toString(resobj
								.GetTypeId()));
						OptSect.setAttribute("ObjId", resobj.GetObjectId());
						OptSect.setAttribute("ObjNo", resobj.GetObjectNo() == null ? "" : resobj.GetObjectNo());
						Begin = adom.createElement("Begin");
						Begin.setAttribute("Type", Integer.toString(resobj
								.GetStartTypeId()));
						Begin.setAttribute("ObjId", resobj.GetStartObjectId());
						Begin.setAttribute("ObjNo", resobj.GetStartObjectNo() == null ? "" : resobj.GetStartObjectNo());
						End = adom.createElement("End");
						End.setAttribute("Type", Integer.toString(resobj
								.GetEndTypeId()));
						End.setAttribute("ObjId", resobj.GetEndObjectId());
						End.setAttribute("ObjNo", resobj.GetEndObjectNo() == null ? "" : resobj.GetEndObjectNo());
						OptSect.appendChild(Begin);
						OptSect.appendChild(End);
						Optical.appendChild(OptSect);
					}
					Data.appendChild(Optical);
				}
			} else {
				// With no groups, Data stays empty and voc is not reported even if it holds
				// entries.
				elementErrorFlag.setAttribute("Description", "error");
				elementErrorFlag.setAttribute("Value", "0");
			}
			Debug.println("elementOutput is:" +Utility.NodeToStr(elementOutput));	
			this.setOutputContent(elementOutput);
		} catch (Exception e) {
			// Only the message is carried over; the original exception's type and stack trace are
			// dropped.
			throw new AppException(e.getMessage());
		}

	}

	/**
	 * Runs processBuiz on a sample Input/Data document for a type-302 resource and prints the
	 * output XML.
	 */
	public static void main(String[] args) {
		QueryPPTGroup pptG = new QueryPPTGroup();
		// 测试数据准备

		String Value = "";
		Value = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Input>"
				+ "<Data>"
				+ "<Res Type=\"302\"/>"
				+ "<Res Id=\"000103020000000000015112\"/>"
				+ "</Data>"
				+ "</Input>";
		try {
			DOMDataBusImpl dataBusImpl = new DOMDataBusImpl(Value);
			pptG.init(dataBusImpl, null, null);
			pptG.processBuiz();
			System.out.println(dataBusImpl.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
