/*
 * Updates topology maps through the definition DAO in one of three modes chosen by the UpdateType
 * field. Mode 0 updates a map from an object id and a map-layer type. Mode 1 fills a
 * TopoDefSQLConfigBO and lets the DAO write into the success node. Mode 2 unites a source and a
 * target map layer. Modes 0 and 2 leave a boolean outcome that becomes a success or error node,
 * while a successful mode 1 returns its filled node directly. Unlike the sibling services,
 * exceptions after setup are turned into error nodes rather than rethrown.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.bo.TopoDefSQLConfigBO;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.dao.PubTopoDefDaoOracle;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <pre>
 *      	PubTopoUpdate
 * 			输入:
 * 				<input>
 * 					UpdateType      //更新类型 0, 1, 2; 为空时按 0 处理
 * 					0: ObjectID, MapLayerTypeID, ObjectName, IsUpdateAll(0:否), NodeParams, LinkParams
 * 					1: TopDefId, ObjectId, MaplayerId, MaplayerName, TopoHierarchy, NodeParams, LinkParams
 * 					2: SourceMaplayerId, TargetMaplayerId
 * 				</input>
 *      	返回:
 * 				成功节点或错误节点
 * </pre>
 */
public class PubTopoUpdate extends AbstractDAOImpl implements TransService {

	private static final String desc = "PubTopoUpdate:" + TopoConstants.topo_error20;
	
	public Element performService(Element inputXML, Document ownerDoc)
	throws TransAppException {
		
		Element result = null;
		TransParseInput transParseInput = null;
		boolean resultValue = false;
		
		// Starts as desc; a failed mode 1 overwrites it with the DAO's reply, so that reply
		// becomes the error text.
		String process_desc = desc;
		
		if (inputXML == null || ownerDoc == null) {
			result = TransXMLUtils.getErrorNode(ownerDoc, desc
					+ TopoConstants.topo_error2, "", "");

			return result;
		}
		PubTopoDefDaoOracle dao;
		// If the DAO lookup fails, transParseInput is still null, which is why the error node
		// guards the main and sub type against null.
		try {
			dao = PubTopoDaoOracleFactory.getDefDao();
			transParseInput = new TransParseInput(inputXML);
		} catch (PubTopoAppException e) {
			e.printStackTrace();
				result = TransXMLUtils.getErrorNode(ownerDoc, desc
				+ TopoConstants.topo_error21 + e.getMessage(),
				transParseInput == null ? "" : transParseInput.getMainType(),
				transParseInput == null ? "" : transParseInput.getSubType());
			return result;
		}
		
		try {
			String sql_in = XMLDocUtils.toXML(inputXML,null,null);
			System.out.println("PubTopoUpdate input xml : ");
			System.out.println(sql_in);
			System.out.println("Begin Update TopoMap...");
			System.out.println((new Date()).toGMTString());
			String updtype = transParseInput.getValueByID("UpdateType");
			
			// A missing UpdateType defaults to mode 0. A non-numeric one makes parseInt throw, and
			// the outer catch turns that into an error node carrying the exception message.
			if (updtype == null)
				updtype = "0";
			int updatetype = Integer.parseInt(updtype);
			String obj_id = null;
			String maplayer_typeid = null;
			String objectname = null;
			boolean updateall = false;
			String nodeparam = null;
			String linkparam = null;
			
			// A number outside 0 to 2, such as UpdateType "3", matches no case. resultValue then
			// stays false and the result is an error node with the default desc text.
			switch(updatetype){
				case 0:
					obj_id = transParseInput.getValueByID("ObjectID");
					maplayer_typeid = transParseInput.getValueByID("MapLayerTypeID");
					objectname = transParseInput.getValueByID("ObjectName");
					String isupdall = transParseInput.getValueByID("IsUpdateAll");
					// Any value other than "0" means update all; a null value would throw here and
					// end as an error node.
					updateall = (isupdall.equals("0")) ? false:true;
					nodeparam = transParseInput.getValueByID("NodeParams");
					linkparam = transParseInput.getValueByID("LinkParams");
					
					// MapLayerTypeID must be an integer string; otherwise parseInt throws and the
					// outer catch reports it.
					resultValue = dao.excuteMapUpdate(obj_id,Integer.parseInt(maplayer_typeid),
							objectname,updateall,nodeparam,linkparam);
					break;
				case 1:
					TopoDefSQLConfigBO extobj = new TopoDefSQLConfigBO();
					extobj.setTopoDefID(Integer.parseInt(transParseInput.getValueByID("TopDefId")));
					extobj.setObjectId(transParseInput.getValueByID("ObjectId"));
					extobj.setMaplayerId(transParseInput.getValueByID("MaplayerId"));
					extobj.setMaplayerName(transParseInput.getValueByID("MaplayerName"));
					extobj.setTopoHierarchy(Integer.parseInt(transParseInput.getValueByID("TopoHierarchy")));
					extobj.setNodeSQLParam(transParseInput.getValueByID("NodeParams"));
					extobj.setLinkSQLParam(transParseInput.getValueByID("LinkParams"));
					
					// the DAO fills the first child of the success node
					result = TransXMLUtils.getSuccessNode(ownerDoc, transParseInput.getMainType(), transParseInput.getSubType());
					// The success node must exist before this call. The DAO's reply is compared
					// with "True" ignoring case, and any other text becomes the error message.
					String _res= dao.excuteMapUpdateByDefIdEx(ownerDoc
							,(Element)result.getChildNodes().item(0) ,extobj);
					
					if(_res.equalsIgnoreCase("True")) 
						resultValue = true;
					else {
						resultValue = false;
						process_desc = _res;
					}
					// Returning here keeps the node the DAO filled, which would otherwise be
					// replaced by a fresh success node below; it also skips the closing log lines.
					if (resultValue){
						return result;
					}
					
					break;
					case 2:
						// Both layer ids are passed as strings with no check; empty or null values
						// are left to TopoUnite.
						resultValue = dao.TopoUnite(transParseInput.getValueByID("SourceMaplayerId"),
								transParseInput.getValueByID("TargetMaplayerId"));
						break;
			}
			System.out.println("End Update TopoMap...");
			System.out.println((new Date()).toGMTString());
			if (resultValue){
				result = TransXMLUtils.getSuccessNode(ownerDoc, transParseInput.getMainType(), transParseInput.getSubType());
			}else
				result = TransXMLUtils.getErrorNode(ownerDoc, process_desc, transParseInput.getMainType(),
					transParseInput.getSubType());
		} catch (Exception e) {
				// Failures from any mode, including parse errors, end here as an error node whose
				// text is the exception message, so this block never throws TransAppException.
				result = TransXMLUtils.getErrorNode(ownerDoc, e.getMessage(), transParseInput.getMainType(),
				transParseInput.getSubType());
		}
		
		return result;
	}
	
	/**
	 * Debug harness that runs the service on a fixed local file and prints the result as XML text.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		
		Document domInput = null;
		Element input = null;
		String filepathname = "c:\\zxt10\\XXinput.xml";
		Element result = null;
		
		try {
			domInput = TransXMLUtils.debugGetDOMFromFile(filepathname);
			input = TransXMLUtils.getChild(domInput, "input");
			PubTopoUpdate ps = new PubTopoUpdate();
			result = ps.performService(input, domInput);
			String output = XMLDocUtils.toXML(result,null,null);
			System.out.println(output);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
