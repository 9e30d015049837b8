/*
 * Works with the network elements a channel passes through. performService reads the channel node
 * ID from input value "1", runs CirQueryDAO.NeOrdQueryByChaID and builds its reply with
 * SetSuccessNode1, or error node transInfo_0204 on a null result. getChannelNePath runs the same
 * query but wraps the result with SetDataNode1, without main or sub type. comparenepath then reads
 * the Node_ID of each record back out of such a node and compares that sequence with an expected
 * list. main chains the last two for a fixed channel and a fixed five-entry list.
 */
package com.talletia.resmaster.logic.querystat.javabean;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransParseOutput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.service.TransDispatchXml;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAO;
import com.talletia.resmaster.logic.querystat.dao.CirQueryDAOFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NeQueryByCha implements TransService {
	/**
	 * Lazily obtained and shared by performService and getChannelNePath; transient, so it is
	 * excluded from serialization.
	 */
	private transient CirQueryDAO cirqueryDAO;

	private CirQueryDAO getDAO() throws DAOSysException {
		if (this.cirqueryDAO == null) {
			this.cirqueryDAO = CirQueryDAOFactory.getDAO();
		}
		return this.cirqueryDAO;
	}

	/**
	 * <p>
	 * 根据XML中节点的类别与上层系统通信，并将来自上层系统的命令转换成调用数据库模块对数据的操作。
	 * </p>
	 * 
	 */
	public Element performService(Element inputNode, Document outputDoc) {
		// Null request returns null; parse or query failures below also return null rather than an
		// error node.
		if (inputNode == null)
			return null;

		String channel_nodeid = null;
		String mainType = null;
		String SubType = null;
		Collection nodeidlist = null;

		TransParseInput parseInput = null;
		try {
			// 获取节点信息
			parseInput = new TransParseInput(inputNode);
			channel_nodeid = parseInput.getValueByID("1");
			mainType = parseInput.getMainType();
			SubType = parseInput.getSubType();

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		// //////////////////////////////////////////
		// 业务层 - 数据库交互
		// //////////////////////////////////////////
		Collection allcircuitsMO = null;
		Element outputNode = null;
		try {
			// This reply goes through SetSuccessNode1 rather than the SetSuccessNode used by the
			// sibling query classes.
			allcircuitsMO = getDAO().NeOrdQueryByChaID(channel_nodeid);
			if (allcircuitsMO == null)
				outputNode = TransDispatchXml.SetErrorNode(outputDoc, TransConstants.transInfo_0204, mainType, SubType);
			else
				outputNode = TransDispatchXml.SetSuccessNode1(outputDoc, mainType, SubType, allcircuitsMO, "1");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return outputNode;
	}
	
	/**
	 * <p>
	 * 比较节点中各记录的 Node_ID 列表与给定列表是否一致；节点中没有记录时，仅当给定列表为 null 才算一致。
	 * </p>
	 * 
	 */
	public boolean comparenepath(Collection nodeidlist,Element outputNode) {
		String channel_nodeid = null;
		String mainType = null;
		String SubType = null;
		Collection SourceNodeIddList = new ArrayList();

		// getElementsByTagName searches all descendants, so records nested at any depth are
		// counted, in document order.
		NodeList recordNodelist = outputNode.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		// With no records, a null expected list counts as a match, but an empty non-null list does
		// not.
		if(recordNodelist == null|| recordNodelist.getLength() ==0){
			if(nodeidlist == null){
				return true;
			}
			else{
				return false;
			}
		}
		for (int i = 0; i < recordNodelist.getLength(); i++) {
			//获取参数
			String Node_id = TransParseOutput.getRecordValue((Element)recordNodelist.item(i),"Node_ID");
			// Values are trimmed before comparison, so padding in the XML does not cause a
			// mismatch.
			SourceNodeIddList.add(Node_id.trim());
		}
		// ArrayList.equals compares in order and only with another List. Records A, B against
		// expected [B, A] give false, and a non-List collection never matches.
		if(SourceNodeIddList.equals(nodeidlist)){
			return true;
		}

		return false;
	}
	
	/**
	 * 查询通路经过的网元，并生成数据节点。
	 */
	public Element getChannelNePath(String channelId,Document outputDoc) {
		Collection allcircuitsMO = null;
		Element outputNode = null;
        try {
        	// No null check on the DAO result here; it goes straight to SetDataNode1, and only an
        	// exception yields null.
        	allcircuitsMO = getDAO().NeOrdQueryByChaID(channelId);
        	outputNode = TransDispatchXml.SetDataNode1(outputDoc, allcircuitsMO,"1");
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
		return outputNode;

	}

	public static void main(String[] args) {
		System.out.println("im in!");
		String xml = "";
		NeQueryByCha test= new NeQueryByCha();

		try {
			InputStream  in = new FileInputStream("input.xml");
			byte[] readBytes = new byte[in.available()];
			in.read(readBytes);
			in.close();
			xml = new String(readBytes);

			
			long starttime = System.currentTimeMillis();
				
			Element inputNode = TransXMLUtils.getInput(xml);
			System.out.println("input:" + inputNode);
			System.out.println();
							
			// input.xml only supplies a Document to build the data node in; the parsed request
			// itself is not used for the query.
			Element Node = test.getChannelNePath("000110060000000000000730", inputNode.getOwnerDocument());
			
		    Collection NodeIdlist = new ArrayList();
		    
		    NodeIdlist.add("000110020000000000000311");
		    NodeIdlist.add("000110020000000000000314");
		    NodeIdlist.add("000110020000000000000307");
		    NodeIdlist.add("000110020000000000000308");
		    NodeIdlist.add("000110020000000000000313");
		    
            // The boolean result is not printed; only the data node is printed below.
            test.comparenepath(NodeIdlist, Node);
						
			System.out.println("end:" + (System.currentTimeMillis() - starttime));
			System.out.println("output:" + Node);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
