/*
 * Deletes a topology definition. The ObjectID field of the input is handed to the definition DAO's
 * removeTopoDef, and its boolean reply becomes either a success node or an "Unknown Error" node.
 * Null arguments and DAO lookup failures return error nodes at once. Any exception during removal
 * is printed and returned as an error node carrying its message, so no exception leaves
 * performService.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.dao.PubTopoDefDaoOracle;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TopoDefRemove implements TransService {

public Element performService(Element inputXML, Document ownerDoc)
		throws TransAppException {
		
		Element result = null;
		TransParseInput transParseInput = null;
		
		
		if (inputXML == null || ownerDoc == null) {
			// getClass() renders as "class " plus the full class name, and the message text is
			// appended with no separator.
			result = TransXMLUtils.getErrorNode(ownerDoc,  
					this.getClass() + "input parameter null", "", "");
			return result;
		}
		
		PubTopoDefDaoOracle dao;
		try {
			dao = PubTopoDaoOracleFactory.getDefDao();
			// Created after the DAO lookup, so on a lookup failure it is still null and the error
			// node gets empty types.
			transParseInput = new TransParseInput(inputXML);
		} catch (PubTopoAppException e) {
			e.printStackTrace();
				result = TransXMLUtils.getErrorNode(ownerDoc, this.getClass()+"  Parse Input XML Error ", 
						transParseInput == null ? "" : transParseInput.getMainType(),
						transParseInput == null ? "" : transParseInput.getSubType());
			return result;
		}
		
		try {
			boolean retvalue = false;
			retvalue = dao.removeTopoDef(transParseInput.getValueByID("ObjectID"));
			
			// A false reply carries no detail, hence the generic message.
			if (retvalue){
				result = TransXMLUtils.getSuccessNode(ownerDoc, transParseInput.getMainType(), 
					transParseInput.getSubType());
			}else
				result = TransXMLUtils.getErrorNode(ownerDoc, "Unknown Error", transParseInput.getMainType(),
					transParseInput.getSubType());
		} catch (Exception e) {
			e.printStackTrace();
				result = TransXMLUtils.getErrorNode(ownerDoc, e.getMessage(), transParseInput.getMainType(),
				transParseInput.getSubType());
		}
		
		return result;
	}
	
	/**
	 * Debug harness running the removal on a fixed local input file and printing the result XML.
	 */
	public static void main(String[] args) {
		TransPubTools.debugFlag = true;

		Document domInput = null;
		Element input = null;
		String filepathname = "d:\\debug\\TopoDefRemove_input.xml";
		Element result = null;

		try {
			domInput = TransXMLUtils.debugGetDOMFromFile(filepathname);
			input = TransXMLUtils.getChild(domInput, "input");
			TopoDefRemove model = new TopoDefRemove();
			result = model.performService(input, domInput);
			String output = XMLDocUtils.toXML(result,null,null);
			System.out.println("Final Result : -->");
			System.out.println(output);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
