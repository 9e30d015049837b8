/*
 * Saves a route for an optical road from four packed strings. Resource IDs and parent IDs are read
 * as 24-character slices, and their type IDs as 4-character slices. Each slice pair becomes a
 * RouteVO with its parent attached as the related resource. The array is passed to
 * OptRoadRouteDao.saveOptRoadRouteToDB with the road ID and a fixed type code. Success returns a
 * result node echoing the request's main and sub type, and any exception returns an error node.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptRoadSaveRoute implements TransService {

    /**
     * Prefix for the error message returned when saving fails.
     */
    String desc = TransConstants.transInfo_0099;
    
    public Element performService(Element input, Document doc) throws TransAppException {
        //业务内部临时变量
        String optRoadID = null;
        String resIDs = null;
        String resTypeIDs = null;
        String parentResIDs = null;
        String parentResTypeIDs = null;
        //获得dao
        //光路光路路由
        OptRoadRouteDao dao = new OptRoadRouteDao();
        
        try {

            //解析输入
            TransParseInput parseInput = new TransParseInput(input);
            optRoadID = parseInput.getValueByID("optRoadID");                        
            resIDs = parseInput.getValueByID("ResIDs");
            resTypeIDs = parseInput.getValueByID("ResTypeIDs");
            parentResIDs = parseInput.getValueByID("parentResIDs");
            parentResTypeIDs = parseInput.getValueByID("parentResTypeIDs");
    	    
    	    // The pair count comes from resIDs alone: 48 characters give 2 pairs, which then needs
    	    // 8 characters of resTypeIDs and 48 of parentResIDs, or substring throws and the catch
    	    // returns an error node.
    	    int pairsnum = resIDs.length()/24;
    	    RouteVO[] arr = new RouteVO[pairsnum];
    	    RouteVO reltVo = null;
    	    for(int i=0;i<pairsnum;i++){
    	        arr[i]= new RouteVO();
    	        arr[i].setResid(resIDs.substring(0,24));
    	        resIDs = resIDs.substring(24);
    	        // Parsing and re-printing drops leading zeros, so a slice "0012" is stored as
    	        // "12".
    	        int restypeid = Integer.parseInt(resTypeIDs.substring(0,4));
    	        arr[i].setRestypeid(String.valueOf(restypeid));//资源类型ID
    	        resTypeIDs = resTypeIDs.substring(4);

    	        reltVo = new RouteVO();
    	        // The related object is attached first and filled in afterwards, which works
    	        // because the same instance is referenced.
    	        arr[i].setRelatedres(reltVo);    	        
    	        reltVo.setResid(parentResIDs.substring(0,24));
    	        parentResIDs = parentResIDs.substring(24);
    	        restypeid = Integer.parseInt(parentResTypeIDs.substring(0,4));
    	        reltVo.setRestypeid(String.valueOf(restypeid));//资源类型ID
    	        parentResTypeIDs = parentResTypeIDs.substring(4);
    	    }
           
            //保存光路路由
    	    dao.saveOptRoadRouteToDB(optRoadID,"170003",arr);
            
            //封装ResultData并返回
        
            Element out = doc.createElement(TransXMLUtils.NODE_OUTPUT);
            Element res = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
            
            // The main and sub type from the request are copied onto the output so the caller can
            // match the reply.
            out.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, parseInput.getMainType());
            out.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, parseInput.getSubType());
            out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");

            res.appendChild(out);
            return res;
        } catch (Exception e) {
            // Any parse or DAO exception ends here as an error node prefixed with desc.
            return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(), "","");
        }
    }


    /**
     * Debug entry point that runs a save from a local XML file and prints the result.
     */
    public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		Document xmldoc = null;
		String inFileName = "d:\\debug\\saveoptrourte_input.xml";
		Element inNode = null;
		try {
			xmldoc = TransXMLUtils.debugGetDOMFromFile(inFileName);
			inNode = TransXMLUtils.getChild(xmldoc, "input");
			OptRoadSaveRoute c = new OptRoadSaveRoute();
			Element re = c.performService(inNode, xmldoc);
			System.out.println(re);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
