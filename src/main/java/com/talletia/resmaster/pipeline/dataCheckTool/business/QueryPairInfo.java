package com.talletia.resmaster.pipeline.dataCheckTool.business;

import com.talletia.resmaster.pipeline.dataCheckTool.dao.CablePairDao;
import com.talletia.resmaster.pipeline.dataCheckTool.model.CablePairModel;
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

public class QueryPairInfo extends BuizLogicHandler{
	
	public void processBuiz() throws AppException, XMLDocException {
		try {
			Debug.println("PipeLine Query Term info`s processBuiz is beging");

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
			Element ePairInfo = (Element)nlParam.item(0);
			
			String cableSectionId = XMLDocUtils.getAttribute(ePairInfo,"CblSectID",false);
			String cableSectionNo = XMLDocUtils.getAttribute(ePairInfo,"CblSectNo",false);
		    String startPairNum = XMLDocUtils.getAttribute(ePairInfo,"LittlePair_str",false);
		    String endPairNum = XMLDocUtils.getAttribute(ePairInfo,"LittlePair_end",false);
			
		    //2、调用DAO类，查询线对信息
		    CablePairDao dao = new CablePairDao();
		    // All four values go to the DAO as strings. In main the section is read with pairs 1
		    // through 10 from LittlePair_str and LittlePair_end.
		    CablePairModel[] pairInfo = dao.getCablePairInfo(cableSectionId,
		    		                                         cableSectionNo,startPairNum,
		    		                                         endPairNum);
		    
			CablePairModel pl = CablePairModel.getInstance();
			// The model obtained from getInstance builds the pair array into one node that is
			// appended under Output.
			nOutput.appendChild((Element)pl.toDOM(Doc, pairInfo));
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
			// Sample input with one Param carrying the four attributes that processBuiz reads.
			String input= "<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
			"<Objectaction><Input><Param "+
			" CblSectID=\"000108010000000000226089\""+
			" CblSectNo=\"752HC.JBJ00/J005/PX03/05(1176-1185)\""+
			" LittlePair_str=\"1\""+
			" LittlePair_end=\"10\"></Param></Input></Objectaction>";
			

			QueryPairInfo fdm = new QueryPairInfo();
			DOMDataBusImpl dataBus = new DOMDataBusImpl(input);
			fdm.init(dataBus, null, null);
			fdm.processBuiz();
			Debug.println(dataBus.outputToXML());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
