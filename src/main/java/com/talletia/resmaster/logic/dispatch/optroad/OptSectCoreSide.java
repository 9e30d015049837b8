/*
 * Looks up core-side data for one section. It reads SectID, lets OptSectCoreSideDao build the XML
 * element in the given document, and wraps that element in output and result-data nodes marked
 * true. A null from the DAO gives an error with transInfo_0098, and any exception gives an error
 * carrying its message.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptSectCoreSideDao;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptSectCoreSide implements TransService {
	
	/**
	 * Prefix for the error messages of this service.
	 */
	String desc = TransConstants.transInfo_0097;
	
	public OptSectCoreSide() {		
	}

	public Element performService(Element input, Document doc) throws TransAppException {		
		String id = null;
		//光路段，core侧
		OptSectCoreSideDao dao = new OptSectCoreSideDao();		
		try {
			// 解析输入
			TransParseInput parseInput = new TransParseInput(input);
			id = parseInput.getValueByID("SectID");//段ID
			// The DAO builds the element from doc, so it can be appended to nodes of the same
			// document below.
			Element xml = dao.getOptSectCoreSide(id, doc);
			//封装ResultData并返回
			Element out = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			Element res = doc.createElement(TransXMLUtils.NODE_RESULTDATA);			
			if (xml != null) {
				out.appendChild(xml);
				out.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
				res.appendChild(out);
				return res;
			} else {
				return TransXMLUtils.getErrorNode(doc,desc + TransConstants.transInfo_0098,"", "");
			}
		} catch (Exception e) {
			return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(), "", "");
		}
	}	
	
	/**
	 * Debug entry point that runs a lookup from a local file; the returned element is not printed.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;
		Document xmldoc = null;
		String inFileName = "d://input.xml";
		Element inNode = null;
		try {
			xmldoc = TransXMLUtils.debugGetDOMFromFile(inFileName);
			inNode = TransXMLUtils.getChild(xmldoc, "input");			
			OptSectCoreSide tmp = new OptSectCoreSide();
			tmp.performService(inNode, xmldoc);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
}
