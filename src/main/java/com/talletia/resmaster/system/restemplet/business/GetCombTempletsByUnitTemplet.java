/*
 * Business handler that reads temp_id from the input element, asks TempletDAO for the combined
 * templets containing that unit templet, and outputs a comb_templets element with one
 * TempletPath.temp_Comb_toDOM node per result. The root has no attributes, so an empty result is a
 * bare comb_templets element. The main method shows the call order a caller needs: wrap the input
 * XML in a DOMDataBusImpl, pass it to init, run processBuiz, then read the result from the bus
 * DOM.
 */
package com.talletia.resmaster.system.restemplet.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.TempletModel;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.restemplet.dao.TempletDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Outputs all combined templets that contain the given unit templet.
 */
public class GetCombTempletsByUnitTemplet extends BuizLogicHandler {

    public void processBuiz() throws AppException, XMLDocException {
        int unitTempletId = XMLDocUtils.getAttributeAsInt((Element)getInputContent(), "temp_id", true);
        TempletDAO dao = new TempletDAO();
        Collection result = dao.findCombTempletsByTemp_id(unitTempletId);
        Element root = super.getDOM().createElement("comb_templets");
        Iterator semIt = result.iterator();
        while(semIt.hasNext()){
        	TempletModel model = (TempletModel)semIt.next();
            // Each combined templet is rendered on the handler's DOM so it can be appended to
            // root.
            Element node = (Element) TempletPath.temp_Comb_toDOM(super.getDOM(), model);
            root.appendChild(node);
        }
        super.setOutputContent(root);
    }
    public static void main(String[] args) {
    	try{

	        String inXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
	        inXML	+= "<templet temp_id=\"18205\" />";
	        GetCombTempletsByUnitTemplet h = new GetCombTempletsByUnitTemplet();
	                // The bus built from the input string is passed to init before processBuiz,
	                // and main later prints the result from that same bus's DOM.
	                DOMDataBusImpl imp = new DOMDataBusImpl(inXML);
	                h.init(imp, null, null);
	                h.processBuiz();
	                System.out.println(XMLDocUtils.toXML(imp.getDOM(), null, null));
    	}catch(Exception e){e.printStackTrace();
    	}
    }
}
