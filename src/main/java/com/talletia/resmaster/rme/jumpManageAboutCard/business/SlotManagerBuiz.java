package com.talletia.resmaster.rme.jumpManageAboutCard.business;

import com.talletia.resmaster.rme.jumpManageAboutCard.dao.QuerySlotsbyShelfDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.SlotModel;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SlotManagerBuiz extends BuizLogicHandler{


	public SlotManagerBuiz() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		Element  output=null;
		try {
			Element emInput= (Element)this.getInputContent();
			Document dom =this.getDOM();
			 output = dom.createElement("Output");
			NodeList nlist = emInput.getElementsByTagName("Param");
			String strShelfID ="";
			List slots=Collections.synchronizedList(new LinkedList());
			for (int i = 0; i <nlist.getLength(); i++) {
				strShelfID = ((Element)(nlist.item(i))).getAttribute("ShelfID");
				QuerySlotsbyShelfDao dao=new QuerySlotsbyShelfDao();
				slots.addAll(dao.getSlotInfByShelfID(strShelfID));
								
			}
			output.appendChild(SlotModel.toDOM(dom,slots));
			this.setOutputContent(output);
		}
		catch(Exception e)
		{
			output.setAttribute("Error",e.toString());
			this.setOutputContent(output);
		}

	}

	/**
	 * Manual harness that queries one shelf and prints the output XML.
	 */
	public static void main(String[] args) {
		SlotManagerBuiz buiz=new SlotManagerBuiz();
		try {
			DOMDataBusImpl data = new DOMDataBusImpl("<?xml version=\"1.0\" encoding=\"GB2312\" ?>"
							+ "<Objectaction>"
							+ "<Input>"
							+ "<Param   ShelfID=\"000103050000000000006607\"></Param>"
							+ "</Input>" 
							+ "</Objectaction>");

			buiz.init(data, null, null);
			buiz.processBuiz();
			Debug.println(data.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}	}
}
