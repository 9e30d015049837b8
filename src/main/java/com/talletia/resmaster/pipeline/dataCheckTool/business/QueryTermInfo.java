/*
 * Looks up terminal information for one module and a range of positions, taken from the first
 * Param element of the input, and returns it as DOM under an Output element.
 * ElecTermDao.getTermInfo runs the query, and a new ElecTermModel turns the resulting array into a
 * node built in the handler's own document. An XMLDocException is rethrown as a new
 * XMLDocException and anything else as AppException, each keeping only the message.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.business;

import com.talletia.resmaster.pipeline.dataCheckTool.dao.ElecTermDao;
import com.talletia.resmaster.pipeline.dataCheckTool.model.ElecTermModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryTermInfo extends BuizLogicHandler{
	
   public QueryTermInfo() {
		super();
	}
	
	public void processBuiz() throws AppException, XMLDocException {
		try {
			Debug.println("PipeLine Query Term opr_state info`s processBuiz is beging");

			Element eObjAct = (Element)getInputContent("Objectaction",false);
			// Input must be the very first child of Objectaction; whitespace before it would give
			// a Text node and fail the cast.
			Node nInput = eObjAct.getFirstChild();
			
			Element eList = (Element)nInput;
			// getElementsByTagName searches all descendants, so Param need not be a direct child;
			// only the first match is read.
			NodeList nlParam = eList.getElementsByTagName("Param");
			
			Debug.println("getDOM()...");
			Document Doc = getDOM(); 
			Node nOutput = Doc.createElement("Output");

			//1、获取输入条件参数
			Element eTermInfo = (Element)nlParam.item(0);
			
			String moduleId = XMLDocUtils.getAttribute(eTermInfo,"ModuleID",false);
			String moduleNo = XMLDocUtils.getAttribute(eTermInfo,"ModuleNo",false);
		    String startTermNum = XMLDocUtils.getAttribute(eTermInfo,"Position_str",false);
		    String endTermNum = XMLDocUtils.getAttribute(eTermInfo,"Position_end",false);
			
		    //2、调用DAO类，查询端子状态信息
		    ElecTermDao dao = new ElecTermDao();
		    // All four values go to the DAO as strings. In main the module is read for positions
		    // 401 through 425 from Position_str and Position_end.
		    ElecTermModel[] termInfo = dao.getTermInfo(moduleId,
		    		                                   moduleNo,startTermNum,
		    		                                   endTermNum);
		    
			ElecTermModel pl = new ElecTermModel();
			// The model builds the terminal array into one node that is appended under Output.
			nOutput.appendChild((Element)pl.toDOM(Doc, termInfo));
			// Output itself, with no Outputs wrapper, becomes the output content.
			setOutputContent(nOutput);
		} catch (XMLDocException e) {    
			Debug.println(e.toString());
			throw new XMLDocException(e.getMessage());
		} catch (Exception e) {
			Debug.println(e.toString());
			throw new AppException(e.getMessage());
		}
		
	}
	
	public static void main(String[] args) {
		try {
			// Sample input with one Param carrying the module id, module number and position range
			// that processBuiz reads.
			String input= "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
			"<Objectaction><Input><Param "+
			" ModuleID=\"000103130000000000313261\""+
			" ModuleNo=\"752BL.FTJ00/J002/17\""+
			" Position_str=\"401\""+
			" Position_end=\"425\"></Param></Input></Objectaction>";
			

			QueryTermInfo fdm = new QueryTermInfo();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(input);
			fdm.init(dataBus, null, null);
			fdm.processBuiz();
			Debug.println(dataBus.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
