package com.talletia.resmaster.system.restemplet.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.model.TempletModel;
import com.talletia.resmaster.system.model.TempletPath;
import com.talletia.resmaster.system.restemplet.dao.TempletDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;

/**
 * Outputs a single unit templet.
 */
public class GetUnitTempletDetail extends BuizLogicHandler {

    public void processBuiz() throws XMLDocException, AppException {
        int temp_id = XMLDocUtils.getAttributeAsInt((Element)getInputContent(), "temp_id", true);
        TempletDAO dao = new TempletDAO();
        TempletModel result = dao.findUnitTemplet(temp_id, true);
        super.setOutputContent(TempletPath.toDOM(super.getDOM(), result));
    }
    /**
     * This only constructs the handler; nothing is initialized or processed.
     */
    public static void main(String[] args) {
        GetUnitTempletDetail h = new GetUnitTempletDetail();
    }
}
