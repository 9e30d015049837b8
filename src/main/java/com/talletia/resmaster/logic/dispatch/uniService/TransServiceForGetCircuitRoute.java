/*
 * Builds one text description of a circuit's route, choosing the lookup by the version function
 * code TrsPubTools returns for "4000","50". Code "5" joins the TTSD current and history routes
 * with HTML breaks. Code "3" looks up an optical road route for numbers whose characters 4–8 are
 * 1008 or 1006. Codes "4" and "6" split the input into 24-character numbers and join current and
 * history routes with newlines. Any other code uses the HZSD lookup, steered by an optional second
 * "true"/"false" param. Whatever the branch, the text goes into a single CIRCUITROUTE column
 * inside an output typed TRS/GETCIRCUITROUTE; exceptions are printed and null is returned.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.service.buiz.DispatcherBuiz;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Title: TransServiceForGetCircuitRoute </p>
 * <p>Description: 查询给定电路的电路路由</p>
 */
public class TransServiceForGetCircuitRoute
    implements
    TransService {

	/* （非 Javadoc）
	 * @see com.talletia.resmaster.logic.common.TransService#performService(org.w3c.dom.Element, org.w3c.dom.Document)
	 */
	public Element performService(Element input, Document doc) {
		if (null == input) {
			return null;
		}
		Element output = null;
		String verFun = null;
		String circutNo=null;
		String routeInfo="";
		String routeInfoHis="";
		TrsPubTools trsPubTools = null;
		UniversalServiceDAOOracle universalDAOOR = null;

		try{
			// Reparsing a copy limits the param search to the input subtree.
			Document tmpDoc = XMLDocUtils.fromXML(XMLDocUtils.toXML(input,null,null),false);
			NodeList param_nl = tmpDoc.getElementsByTagName("param");
			Element inputTmp = (Element)param_nl.item(0);
			circutNo = inputTmp.getAttribute("value");

			Element tmpData = null;
			Element tmpRec = null;
			Element tmpCol = null;

			trsPubTools = new TrsPubTools();
			universalDAOOR = new UniversalServiceDAOOracle();

			//根据“4000”、“50”取版本功能号。
			verFun = trsPubTools.getVerFunction("4000","50");

			if (verFun.equals("5")) {
				String circuitHis = "";
				// With a single param the history argument stays the empty string.
				if (param_nl.getLength() > 1) {
					Element inputHis = (Element)param_nl.item(1);
					circuitHis = inputHis.getAttribute("value");
				}

				String routeInfo_ = universalDAOOR.getCircuitRouteForTTSD(circutNo,circuitHis,false);
				routeInfo = routeInfo_;
				// The same lookup runs a second time with the third argument true, and its text
				// goes under the history heading.
				String routeInfoHis_ = universalDAOOR.getCircuitRouteForTTSD(circutNo,circuitHis,true);

				// The history heading is added only when that second lookup returned text.
				if (!routeInfoHis_.equals("")) {
			   routeInfo +="<br><br>电路历史路由为：<br><br>"+routeInfoHis_;
				}
			}else if (verFun.equals("3")) {
				//如果是1008
				if(circutNo.substring(4,8).equals("1008")){
					routeInfo = universalDAOOR.getOptRoadRouteForCNCGRP(circutNo,false);
				}

				//如果是1006
				if(circutNo.substring(4,8).equals("1006")){
					routeInfo = universalDAOOR.getOptRoadRouteForCNCGRP(circutNo,false);
				}
			}else if (verFun.equals("4")) {
					ArrayList circutNos = new ArrayList();
					circutNos.clear();

					// A 24-character number with 1007 at positions 4–8 is kept whole; anything
					// else is cut into consecutive 24-character pieces and any remainder is
					// dropped. Example: 50 characters give pieces 0–24 and 24–48, and the last 2
					// characters are lost; fewer than 24 give no pieces and an empty route.
					if(circutNo.length()==24&&circutNo.substring(4,8).equals("1007")){

						circutNos.add(new String(circutNo));
					}else{

						//每24位为一个编号
						for(int i=0;i<circutNo.length()/24;++i) {
							circutNos.add(new String(circutNo.substring(i*24,(i+1)*24)));
						}
					}
					routeInfo="";
					routeInfoHis="";
					for (int i=0; i<circutNos.size(); i++) {
						String circuitNo = (String)circutNos.get(i);

						// These three codes append to routeInfo and routeInfoHis, as the else
						// branch does.
						if((circuitNo.substring(4,8).equals("1007"))||circuitNo.substring(4,8).equals("1008")||circuitNo.substring(4,8).equals("1006")){
							// A new DispatcherBuiz is built for each matching number; 1008 numbers
							// add nothing to the history text.
							DispatcherBuiz dispatcherBuiz = new DispatcherBuiz();

							if(circuitNo.substring(4,8).equals("1007"))
							{
								routeInfo += dispatcherBuiz.getTransCircuitRoute(circuitNo);
								routeInfoHis += dispatcherBuiz.getTransCircuitRouteHis(circuitNo);
							}
							else if(circuitNo.substring(4,8).equals("1008"))
							{
								routeInfo += dispatcherBuiz.getTransOptroadRoute(circuitNo);
								routeInfoHis += "";
							}
							else//1006
							{
								routeInfo += dispatcherBuiz.getChannelRouteDesc(circuitNo);
								routeInfoHis += dispatcherBuiz.getChannelRouteDescHis(circuitNo);
							}
						}else{

							// Four lookups run per number: the two with second argument false go
							// to the current text, the two with true go to the history text, and
							// the third argument switches between the pair within each.
							routeInfo += universalDAOOR.getCircuitRouteForSHCNC(circuitNo,false,false,"\n",false);
							routeInfo += universalDAOOR.getCircuitRouteForSHCNC(circuitNo,false,true,"\n",false);
							routeInfoHis += universalDAOOR.getCircuitRouteForSHCNC(circuitNo,true,false,"\n",false);
							routeInfoHis += universalDAOOR.getCircuitRouteForSHCNC(circuitNo,true,true,"\n",false);
						}
					}

					// All history text is appended once, after every number, under a heading set
					// off by newlines.
					if (!routeInfoHis.equals("")) {
						routeInfo +="\n\n\n历史路由为：\n\n\n"+routeInfoHis;
					}
			}else if (verFun.equals("6")) {
					ArrayList circutNos = new ArrayList();
					circutNos.clear();

					// Unlike code "4", a 1007 number is kept whole here whatever the string's
					// length.
					if(circutNo.substring(4,8).equals("1007")){

						circutNos.add(new String(circutNo));
					}else{

						//每24位为一个编号
						for(int i=0;i<circutNo.length()/24;++i) {
							circutNos.add(new String(circutNo.substring(i*24,(i+1)*24)));
						}
					}
					routeInfo="";
					routeInfoHis="";
					for (int i=0; i<circutNos.size(); i++) {
						String circuitNo = (String)circutNos.get(i);

						routeInfo += universalDAOOR.getCircuitRouteForJSCNC(circuitNo,false,false);
						routeInfo += universalDAOOR.getCircuitRouteForJSCNC(circuitNo,false,true);
						routeInfoHis += universalDAOOR.getCircuitRouteForJSCNC(circuitNo,true,false);
						routeInfoHis += universalDAOOR.getCircuitRouteForJSCNC(circuitNo,true,true);

						// Each number's current route ends with four newlines. Once any history
						// text exists, every later number also adds four newlines to it, even if
						// that number had no history.
						routeInfo +="\n\n\n\n";
						if (!routeInfoHis.equals("")) {
							routeInfoHis +="\n\n\n\n";
						}
					}

					if (null != routeInfoHis && !routeInfoHis.equals("")) {
						routeInfo +="\n\n\n历史路由为：\n\n\n"+routeInfoHis;
					}
			}else {


				// isHisVal stays -1 when there is no second param or its value is neither exactly
				// "true" nor "false", which selects both lookups.
				int isHisVal = -1;
				String isHis="";
				if (param_nl.getLength() > 1) {
					Element inputHis = (Element)param_nl.item(1);
					isHis = inputHis.getAttribute("value");
					if(isHis.equals("true")) {
						isHisVal=1;
					} else if(isHis.equals("false")) {
						isHisVal=0;
					}
				}

				// 0 fetches only the current route, 1 only the history, and -1 both.
				switch(isHisVal){
					case 0:{
						routeInfo=universalDAOOR.getCircuitRouteForHZSD(circutNo,null,false,true);
						break;
					}
					case 1:{
						routeInfoHis=universalDAOOR.getCircuitRouteForHZSD(circutNo,null,true,true);
						break;
					}
					default:{
						routeInfo=universalDAOOR.getCircuitRouteForHZSD(circutNo,null,false,true);
						routeInfoHis=universalDAOOR.getCircuitRouteForHZSD(circutNo,null,true,true);
						break;
					}
				}
				// The separator line appears only when both texts are present; history alone gives
				// just its heading and text.
				if(!routeInfoHis.equals("")) {
					if(!routeInfo.equals("")) {
						routeInfo+="<br><br>"+"===================="+"<br><br>";
				}
					routeInfo+="电路历史路由为：<br><br>"+routeInfoHis;
			}
			}

			// Exactly one record is built for every branch, with the whole route text as one
			// attribute value.
			tmpData =doc.createElement(TransXMLUtils.NODE_DATA);
			tmpRec = doc.createElement(TransXMLUtils.NODE_RECORD);
			tmpCol = doc.createElement(TransXMLUtils.NODE_COLUMN);
			tmpRec.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM,"1");
			tmpCol.setAttribute("name","CIRCUITROUTE");
			tmpCol.setAttribute("value",routeInfo);
			tmpRec.appendChild(tmpCol);
			tmpData.appendChild(tmpRec);
			tmpData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,"1");
			tmpData.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,"1");

			output =doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element resultData =doc.createElement(TransXMLUtils.NODE_RESULTDATA);

			output.appendChild(tmpData);
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE,"TRS");
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,"GETCIRCUITROUTE");
			output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");

			resultData.appendChild(output);
			return resultData;

		}catch(Exception e){

			e.printStackTrace();
		}

		return null;
	}

    public static void main(String[] args) {
	System.out.println("im in!");
	Element output = null;

	TransServiceForGetCircuitRoute tssdcrfpg=new TransServiceForGetCircuitRoute();

	try{
	    InputStream in = new FileInputStream("C:\\XXinput.xml");
	    byte[] bt = new byte[in.available()];
	    in.read(bt);
	    in.close();
	    String xml = new String(bt);
	    long startTime=System.currentTimeMillis();
	    Element input = TransXMLUtils.getInput(xml);
	    System.out.println("input:" + input);
	    System.out.println();
	    output=tssdcrfpg.performService(input,input.getOwnerDocument());
	    System.out.println("end:" + (System.currentTimeMillis() - startTime));
	    System.out.println("output:" + output);
	    // Debug also prints the serialised output tree, which the toString line above does not
	    // show.
	    Debug.println(XMLDocUtils.toXML(output,null,null));
	}catch(Exception e){
	    e.printStackTrace();
	}

    }
}
