/*
 * Runs a batch of cutover actions taken from the input element. Each child action is routed by its
 * name attribute to a private helper, which reads that action's param children and calls a new
 * ResCuteDAO, then cleans the DAO up. processBuiz adds one ErrorFlag per action under a single
 * Output element, in input order. The two query actions also add link or Data nodes. Output is set
 * only after every action succeeds; any exception, including an unknown action name, is rethrown
 * as an AppException and no output is set.
 */
package com.talletia.resmaster.pipeline.connection;

import com.talletia.resmaster.pipeline.connection.dao.ResCuteDAO;
import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverRouteVO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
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
import org.w3c.dom.NodeList;

/**
 * The handler gets its request from getInputContent and its document from getDOM, and returns its
 * reply through setOutputContent. Implementing PipeLineConstants lets the outdoors_error constants
 * be used unqualified.
 */
public class CutOverInfo extends BuizLogicHandler implements PipeLineConstants{
	
	public void processBuiz() throws AppException, XMLDocException
	{
		Debug.println("The processBuiz of RecordCutOverInfo is begining...");
		Element sourcenode=(Element)getInputContent();
		Document doc=getDOM();
		// Output nodes are created from the handler's own DOM, so they can be appended to one
		// another and handed to setOutputContent.
		Node desnode=doc.createElement("Output");		

		NodeList nodeList=sourcenode.getChildNodes();

		try {
			Element curnd;
			int i,j;

			// Each pass handles one action and appends its nodes after those of earlier actions.
			// For example, a detail action followed by a route action yields two ErrorFlag nodes,
			// with Value 1 and then Value 0.
			for(i=0;i<nodeList.getLength();i++){
				// Every child of the input must be an element. A text or whitespace node fails
				// this cast with a ClassCastException, which the catch below turns into an
				// AppException.
				curnd=(Element)nodeList.item(i);
				String order=XMLDocUtils.getAttribute(curnd,"name",false);
				// compareToIgnoreCase returning 0 is a case-insensitive match, so "CutOverDetail"
				// selects this branch too.
				if(order.compareToIgnoreCase("cutoverdetail")==0){
					RecordDetail(curnd);
					Element errorflagnd=doc.createElement("ErrorFlag");
					desnode.appendChild(errorflagnd);
					// A recorded detail reports Value 1, while a recorded route reports Value 0.
					// Both take their description from the same constant.
					errorflagnd.setAttribute("Value","1");
					errorflagnd.setAttribute("Description",outdoors_error20);
				}
				else if(order.compareToIgnoreCase("cutoverroute")==0){
					RecordRoute(curnd);
					Element errorflagnd=doc.createElement("ErrorFlag");
					desnode.appendChild(errorflagnd);
					errorflagnd.setAttribute("Value","0");
					errorflagnd.setAttribute("Description",outdoors_error20);
				}
				else if(order.compareToIgnoreCase("queryprojlink")==0){
					String idachain=QueryProjLink(curnd);
					Element errorflagnd=doc.createElement("ErrorFlag");
					desnode.appendChild(errorflagnd);
					errorflagnd.setAttribute("Description",outdoors_error20);
					// An empty string from the DAO gives Value 0 and no link node. Any other
					// string gives Value 1, and the text is copied into a link element placed
					// after the flag.
					if(idachain.equals("")){
						errorflagnd.setAttribute("Value","0");
					}
					else{
						errorflagnd.setAttribute("Value","1");
						Element sdanode=doc.createElement("link");
						desnode.appendChild(sdanode);
						sdanode.setAttribute("value",idachain);						
					}
				}
				else if(order.compareToIgnoreCase("updateprojlink")==0){
					boolean idaresult=UpdateProjLink(curnd);
					// A false update result aborts the whole request through the catch, so no
					// Output is produced even for actions that ran earlier.
					if(!idaresult)throw new Exception(outdoors_error80);
					Element errorflagnd=doc.createElement("ErrorFlag");
					desnode.appendChild(errorflagnd);
					errorflagnd.setAttribute("Value","0");
					errorflagnd.setAttribute("Description",outdoors_error20);
				}
				else if(order.compareToIgnoreCase("updateprojlink")==0){
					boolean idaresult=UpdateProjLink(curnd);
					if(!idaresult)throw new Exception(outdoors_error80);
					Element errorflagnd=doc.createElement("ErrorFlag");
					desnode.appendChild(errorflagnd);
					errorflagnd.setAttribute("Value","0");
					errorflagnd.setAttribute("Description",outdoors_error20);
				}
				else if(order.compareToIgnoreCase("querymainres")==0){
					// The DAO returns a flat list, not one object per row, so the triples are
					// split out below.
					ArrayList idaresult=QueryMainRes(curnd);
					Element errorflagnd=doc.createElement("ErrorFlag");
					desnode.appendChild(errorflagnd);
					errorflagnd.setAttribute("Description",outdoors_error20);
					// the result list holds three entries per row
					int idasize=idaresult.size()/3;
					// Integer division drops any incomplete trailing row. For example, 7 entries
					// give Value "2", with rows read from indexes 0 to 2 and 3 to 5.
					errorflagnd.setAttribute("Value",Integer.toString(idasize));

					Element datand=doc.createElement("Data");
					desnode.appendChild(datand);
					for(j=0;j<idasize;j++){
						Element rownd=doc.createElement("Row");
						datand.appendChild(rownd);
						// Row j takes entries j*3, j*3+1 and j*3+2 as restypeid, resid and
						// curovertype. The casts need each entry to be a String.
						rownd.setAttribute("restypeid",(String)idaresult.get(j*3));
						rownd.setAttribute("resid",(String)idaresult.get(j*3+1));
						rownd.setAttribute("curovertype",(String)idaresult.get(j*3+2));						
					}

				}
				else{
					// Any action name not matched above ends the request with this constant as its
					// message.
					throw new Exception(outdoors_error81);
				}

			}

			// Prints the finished Output tree to standard output, labelled, before it is handed
			// back.
			System.out.println("查询割接信息："+Utility.NodeToStr(desnode));
			setOutputContent(desnode);

		} catch (Exception e) {
			Debug.println("user exception is "+e.getMessage());
			// Only the message is carried into the AppException; the original exception type and
			// stack trace are not passed on.
			throw new AppException(e.getMessage());
		}
	}	

	/**
	 * Fills one route value object from the param children, matching each name case-insensitively
	 * and copying its value attribute. A missing param leaves that field unset, and if a name
	 * repeats, the last value wins. Params with other names are ignored.
	 */
	private void RecordRoute(Element nd){
		Element curnd,sdanand;
		NodeList children=nd.getChildNodes();
		CutOverRouteVO vo=new CutOverRouteVO();
		for(int i=0;i<children.getLength();i++){
			curnd=(Element)children.item(i);
			sdanand=curnd;
			if(sdanand.getAttribute("name").equalsIgnoreCase("project_no")){
				vo.setProjectNO(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("cutover_type")){
				vo.setCutOverType(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("is_old_route")){
				vo.setIsOldRoute(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("link_id")){
				vo.setLinkID(sdanand.getAttribute("value"));
			}
		}
		// A fresh DAO serves each insert and is cleaned up right after it, so no connection is
		// shared between actions.
		ResCuteDAO idao=new ResCuteDAO();
		idao.InsertCutOverRoute(vo);
		idao.cleanUp();
	}

	/**
	 * Works like RecordRoute, but reads the six detail fields and inserts them as a cutover detail
	 * record.
	 */
	private void RecordDetail(Element nd){
		Element curnd,sdanand;
		NodeList children=nd.getChildNodes();
		CutOverDetailVO vo=new CutOverDetailVO();
		for(int i=0;i<children.getLength();i++){
			curnd=(Element)children.item(i);
			sdanand=curnd;
			if(sdanand.getAttribute("name").equalsIgnoreCase("project_no")){
				vo.setProjectNO(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("cutover_type")){
				vo.setCutOverType(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("is_new_res")){
				vo.setIsNewRes(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("is_main_res")){
				vo.setIsMainRes(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("res_type_id")){
				vo.setResTypeID(sdanand.getAttribute("value"));
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("res_id")){
				vo.setResID(sdanand.getAttribute("value"));
			}
		}
		ResCuteDAO idao=new ResCuteDAO();
		idao.InsertCutOverDetail(vo);
		idao.cleanUp();
	}

	/**
	 * Only the first child is examined. If it is not project_no, the DAO is queried with an empty
	 * project number. If the action has no children, item(0) returns null and reading its
	 * attribute throws a NullPointerException, which processBuiz reports as an AppException.
	 */
	private String QueryProjLink(Element nd){
		Element sdanand=(Element)nd.getChildNodes().item(0);
		String project_no="";
		if(sdanand.getAttribute("name").equalsIgnoreCase("project_no")){
			project_no=sdanand.getAttribute("value");
		}
		ResCuteDAO idao=new ResCuteDAO();
		String idaresult=idao.QueryCutOverProjInfo(project_no);
		idao.cleanUp();
		return idaresult;
	}

	/**
	 * Collects project_no and link, each defaulting to "" when absent. The DAO's success flag is
	 * returned for processBuiz to check.
	 */
	private boolean UpdateProjLink(Element nd){
		Element curnd,sdanand;
		NodeList children=nd.getChildNodes();
		String project_no="";
		String link="";
		for(int i=0;i<children.getLength();i++){
			curnd=(Element)children.item(i);
			sdanand=curnd;
			if(sdanand.getAttribute("name").equalsIgnoreCase("project_no")){
				project_no=sdanand.getAttribute("value");
			}
			if(sdanand.getAttribute("name").equalsIgnoreCase("link")){
				link=sdanand.getAttribute("value");
			}
		}
		ResCuteDAO idao=new ResCuteDAO();
		boolean idaresult=idao.UpdateCutOverProjInfo(project_no,link);
		idao.cleanUp();
		return idaresult;
	}

	/**
	 * Reads only project_no and passes it to getHisRes with the fixed arguments "", "0" and "1".
	 * The returned flat list is left for processBuiz to split into triples.
	 */
	private ArrayList QueryMainRes(Element nd)throws AppException{
		Element curnd,sdanand;
		NodeList children=nd.getChildNodes();
		String project_no="";
		String link=null;
		for(int i=0;i<children.getLength();i++){
			curnd=(Element)children.item(i);
			sdanand=curnd;
			if(sdanand.getAttribute("name").equalsIgnoreCase("project_no")){
				project_no=sdanand.getAttribute("value");
			}
		}
		ResCuteDAO idao=new ResCuteDAO();
		ArrayList idaresult=idao.getHisRes(project_no,"","0","1");
		idao.cleanUp();
		return idaresult;
	}

	/**
	 * Runs the handler against a sample request. The bus is passed to init before processBuiz, and
	 * the result is then printed through the bus's outputToXML.
	 */
	public static void main(String[] args){
		String strXml="<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
					"<objectaction><action name=\"queryprojlink\" machineip=\"\" staffid=\"\">"+
					"<param name=\"project_no\" value=\"TCL交接箱接工程\"/>"+
					"</action></objectaction>";
		
		String detailXml="<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
				"<objectaction><action name=\"cutoverdetail\" machineip=\"10.42.34.44\" staffid=\"11\">"+
				"<param name=\"project_no\" value=\"testpro\"/><param name=\"cutover_type\" value=\"8000208\"/>"+
				"<param name=\"is_new_res\" value=\"0\"/><param name=\"is_main_res\" value=\"1\"/>"+
				"<param name=\"res_type_id\" value=\"801\"/><param name=\"res_id\" value=\"000108010000000003052457\"/></action>"+

				"<action name=\"cutoverroute\" machineip=\"\" staffid=\"11\"><param name=\"project_no\" value=\"testpro\"/>"+
				"<param name=\"cutover_type\" value=\"8000208\"/><param name=\"is_old_route\" value=\"1\"/>"+
				"<param name=\"link_id\" value=\"000108180000000000000002\"/></action>"+
				
				"</objectaction>";

		Debug.println(strXml);
		try {
			CutOverInfo mlm=new CutOverInfo();
			
			DOMDataBusImpl da=new DOMDataBusImpl(strXml);
			mlm.init(da,null,null);
			mlm.processBuiz();
			Debug.println(da.outputToXML());
			System.out.println(da.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
