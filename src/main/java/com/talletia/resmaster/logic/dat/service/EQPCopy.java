/*
 * Copies a resource's equipment entry and the hierarchy linked under it, and reports the outcome
 * as a true/false XML result. performService reads three positional parameters (subnet id, numeric
 * resource type, source resource id), calls EQPCopyResult and wraps its 1/0 status in an output
 * element. EQPCopyResult drives the shared static EQPCopyDAO, drawing a fresh 24-character
 * sequence id for every row it adds. It adds the equipment and its subnet link, then walks linked
 * items from rme_res_union down through rme_card and rme_port, passing each new parent id to its
 * children. Any DAO add that does not return 1 stops the walk with 0.
 */
package com.talletia.resmaster.logic.dat.service;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dat.dao.EQPCopyDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EQPCopy implements TransService {
	String desc = TransConstants.transInfo_0062;
	/**
	 * Static, so a single DAO instance serves every EQPCopy object.
	 */
	private static EQPCopyDAO eqpcdao = new EQPCopyDAO();

	/**
	 * Returns 1 when every add succeeded or nothing was linked to the source, otherwise 0. The
	 * codes 2426, 2432 and 2410 choose which linked rows each getIDList call returns and which
	 * sequence each new id is drawn from.
	 */
	int EQPCopyResult(String subnetid, int restype, String resid) {
		int retint = 0;
		//复制设备并建立与结点的关联
		String sequence = eqpcdao.getSequenceID(restype, 0);
		// Only a 24-character sequence is accepted; anything else ends the copy before any row is
		// added.
		if (sequence.length() != 24)
			return 0;
		else		
			retint=eqpcdao.addEQP(restype,resid, sequence);			
		if (retint != 1)
			return 0;
		retint = eqpcdao.addNodeEQPUnion(subnetid, sequence);
		if (retint != 1)
			return 0;

		LinkedList idlist0 = eqpcdao.getIDList("Z_RES_ID", "A_RES_ID", resid,"rme_res_union", 2426, "Z_RES_TYPE_ID");
		// No linked items under resid means only the equipment and its subnet link are added, and
		// that still counts as success.
		if (idlist0.size() == 0)
			return 1;
			
		for (int i = 0; i < idlist0.size(); i++) {
			// A sequence is drawn before the id is checked, so a skipped item still uses one up.
			// Items whose id or new sequence is not 24 characters are skipped silently instead of
			// failing the copy.
			String seq0 = eqpcdao.getSequenceID(2426, 1);
			String id0 = (String)idlist0.get(i);		
			
			if ((id0.length() != 24) || (seq0.length() != 24))
				continue;
					
			retint = eqpcdao.addCard(id0, seq0, "");
			if (retint != 1)
				return 0;
				
			retint = eqpcdao.addEQPCardUnion(restype,sequence, seq0);	
			if (retint != 1)
				return 0;				

			//复制板卡
			LinkedList idListCard = eqpcdao.getIDList("card_id", "super_card_id", id0, "rme_card", 2426, "res_type_id");
			// Type 2426 sub-items under id0 are added with seq0 as their parent, and each one's
			// ports are added with seqCard as parent, so a parent's new id always exists before
			// its children are added.
			for (int k = 0; k < idListCard.size(); k++) {
				String seqCard = eqpcdao.getSequenceID(2426, 1);
				String idCard = (String) idListCard.get(k);				
					
				if ((idCard.length() != 24) || (seqCard.length() != 24))
					continue;
					
				retint = eqpcdao.addCard(idCard, seqCard, seq0);
				if (retint != 1)
					return 0;
					
				//复制物理端口信息
				LinkedList idListPort = eqpcdao.getIDList("port_id", "card_id", idCard, "rme_port", 2410, "res_type_id");
				for (int j = 0; j < idListPort.size(); j++) {
					String seqPort = eqpcdao.getSequenceID(2410, 2);
					String idPort = (String) idListPort.get(j);
						
					if ((idPort.length() != 24) || (seqPort.length() != 24))
						continue;
						
					retint = eqpcdao.addPort(idPort, seqPort, seqCard);
					if (retint != 1)
						return 0;
				}
			}//end for k
					
			//复制其他板卡信息
			LinkedList idListCard_etc = eqpcdao.getIDList("card_id", "super_card_id", id0, "rme_card", 2432, "res_type_id");
			// Type 2432 items go through addCardEtc instead of addCard, again under seq0.
			for (int k = 0; k < idListCard_etc.size(); k++) {
				String seqCard_etc = eqpcdao.getSequenceID(2432, 1);
				String idCard_etc = (String) idListCard_etc.get(k);				
				
				if ((idCard_etc.length() != 24) || (seqCard_etc.length() != 24))
					continue;
				
				retint = eqpcdao.addCardEtc(idCard_etc, seqCard_etc, seq0);
				if (retint != 1)
					return 0;				
			}
			
			//复制其他端口信息
			LinkedList idListPort_merge = eqpcdao.getIDList("port_id", "card_id", id0, "rme_port", 2410, "res_type_id");
			// Ports attached directly to id0, not to a sub-item, are added under seq0.
			for (int n = 0; n < idListPort_merge.size(); n++) {
				String seqPort_merge = eqpcdao.getSequenceID(2410, 2);
				String idPort_merge = (String) idListPort_merge.get(n);
						
				if ((idPort_merge.length() != 24) || (seqPort_merge.length() != 24))
					continue;
						
				retint = eqpcdao.addPort(idPort_merge, seqPort_merge, seq0);
				if (retint != 1)
					return 0;
			}			
		}//end for i				
			
		return 1;
	}

	public Element performService(Element input, Document docResultDoc)
		throws TransAppException {
		Element resultDataElement = null;
		// A null input or document gives an error node instead of an exception.
		if (input == null || docResultDoc == null) {
			resultDataElement =
				TransXMLUtils.getErrorNode(
					docResultDoc,
					desc + TransConstants.transInfo_0063,
					"",
					"");

			return resultDataElement;
		}

		String subnetid = "";
		String resid = "";

		//分解传入参数
		String id1 = "";
		String id2 = "";
		String id3 = "";
		int restype = 0;
		try {
			TransParseInput tpi = new TransParseInput(input);
			id1 = tpi.getValueByID("1");
			id2 = tpi.getValueByID("2");
			id3 = tpi.getValueByID("3");
			
			// Each of the three parameters must be present and non-empty, and each one has its own
			// error message.
			if (id1 == null || id1.equals("")) {
				resultDataElement =
					TransXMLUtils.getErrorNode(
						docResultDoc,
						desc + TransConstants.transInfo_0064,
						"",
						"");
				return resultDataElement;
			}
			
			if (id2 == null || id2.equals("")) {
				resultDataElement =
					TransXMLUtils.getErrorNode(
						docResultDoc,
						desc + TransConstants.transInfo_0065,
						"",
						"");
				return resultDataElement;
			}
			
			if (id3 == null || id3.equals("")) {
				resultDataElement =
					TransXMLUtils.getErrorNode(
						docResultDoc,
						desc + TransConstants.transInfo_0066,
						"",
						"");
				return resultDataElement;
			}
			subnetid = id1;
			// A non-numeric type such as "abc" throws NumberFormatException, which the catch below
			// turns into the generic failure node.
			restype = Integer.parseInt(id2);
			resid= id3;

			int result = EQPCopyResult(subnetid, restype, resid);

			//处理输出节点
			resultDataElement = docResultDoc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element outputElement = docResultDoc.createElement(TransXMLUtils.NODE_OUTPUT);
	
			// Only status 1 maps to true; every early 0 from EQPCopyResult becomes false rather
			// than an error node.
			if (result == 1)
				outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			else
				outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "false");
	
			resultDataElement.appendChild(outputElement);
			return resultDataElement;
		} catch (Exception e) {
			// Exceptions are logged to file and not rethrown, so the caller only sees the error
			// node built after the catch.
			TransPubTools.PrintToFile("data提示", "业务接口处理失败");			
		} 
		return TransXMLUtils.getErrorNode(
			docResultDoc,
			desc + "业务接口处理失败",
			"",
			"");
	}

	/**
	 * Debug harness that parses a sample input with all three parameters and times performService;
	 * the returned element is not printed.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;

		//1.准备输入参数

		Document doc = null;
		Element element = null;
		String object_action="<?xml version=\"1.0\" encoding=\"GB2312\"?><operation><input maintype= \"Data\" subtype =\"EPQPCOPY\" ><param id= \"1\" value= \"000123000000000000005247\" type=\"string\" /><param id= \"2\" value= \"2400\" type=\"string\" /><param id= \"3\" value= \"000124000000000000008344\" type=\"string\" /></input></operation>";
		//2.准备查询对象

		EQPCopy ds = new EQPCopy();

		try {
			doc = XMLDocUtils.fromXML(object_action,false);
			element = TransXMLUtils.getChild(doc, "input");

			System.out.println("***************input********************");
			System.out.println(element);

			long btime = System.currentTimeMillis();

			//3.调用查询对象
			ds.performService(element, doc);

			System.out.println(
				"time:" + (System.currentTimeMillis() - btime));

			System.out.println("***************result********************");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
