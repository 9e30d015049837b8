package com.talletia.resmaster.system.restemplet.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.TempletModel;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.restemplet.dao.TempletDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Outputs a combined templet with all of its unit templets.
 */
public class GetCombTempletDetail extends BuizLogicHandler {

    public void processBuiz() throws AppException, XMLDocException {
        int temp_comb_id = XMLDocUtils.getAttributeAsInt((Element)getInputContent(), "temp_comb_id", true);
        TempletDAO dao = new TempletDAO();
        Collection result = dao.findCombTempletUnits(temp_comb_id, true);
        Element root = super.getDOM().createElement("templet_comb");
        root.setAttribute("temp_comb_id", String.valueOf(temp_comb_id));
        Iterator semIt = result.iterator();
        // An empty collection produces a templet_comb element with only the id attribute.
        while(semIt.hasNext()){
        	TempletModel model = (TempletModel)semIt.next();
            // The node is built on the handler's own DOM, which appendChild requires, since DOM
            // nodes can only be appended within the document that created them.
            Element node = (Element) TempletPath.toDOM(super.getDOM(), model);
            root.appendChild(node);
        }
        super.setOutputContent(root);
    }
    public static void main(String[] args) {
        GetCombTempletDetail h = new GetCombTempletDetail();
    }
}
