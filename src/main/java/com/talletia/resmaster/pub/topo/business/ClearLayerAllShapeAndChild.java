/*
 * Handles a request to clear every shape under one topology map layer, including its child layers.
 * It reads MapLayerID from the input element and passes it to the definition DAO's
 * ClearLayerAllShapeAndChild. The boolean outcome is reported as an XML node built on the caller's
 * document: a success node for true, otherwise an error node whose message starts with desc. A
 * main method runs the service on an input file for debugging and prints the result as XML.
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

/**
 * 删除某个拓扑层下的所有图元（包括子层）
 */
public class ClearLayerAllShapeAndChild implements TransService {
    /**
     * Prefix on every error message this service returns, so the caller can tell which service
     * produced it.
     */
    private final static String desc = "ClearLayerAllShapeAndChild:";

    public Element performService(Element input, Document doc) throws TransAppException 
    {
        if (input == null || doc == null) 
        {
            return TransXMLUtils.getErrorNode(doc, desc + "input parameter null", "", "");
        }
        
        PubTopoDefDaoOracle dao = null;
        TransParseInput pi = null;

        // The DAO is fetched before the parser is built, so if the factory throws, pi is still
        // null and the error node gets empty main and sub types.
        try 
        {
            dao = PubTopoDaoOracleFactory.getDefDao();
            pi = new TransParseInput(input);
        } 
        catch (PubTopoAppException e) 
        {
            e.printStackTrace();
            // pi 此时尚未创建
            return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(),
                    pi == null ? "" : pi.getMainType(), pi == null ? "" : pi.getSubType());
        }

        // Reaching here means both the DAO and pi exist, so the catch below can read pi's types.
        try 
        {
            boolean result = false;
            String MapLayerID = pi.getValueByID("MapLayerID");
            result = dao.ClearLayerAllShapeAndChild(MapLayerID);
            if(result == true){
                return TransXMLUtils.getSuccessNode(doc, pi.getMainType(), pi.getSubType());
            }
            else{
                // A false result yields an error whose message is just the prefix, with no detail
                // from the DAO.
                return TransXMLUtils.getErrorNode(doc, desc, pi.getMainType(), pi.getSubType());
            }
        } 
        catch (Exception e) {
            return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(), pi.getMainType(), pi.getSubType());
        }
    }
    
    public static void main(String[] args) {

        TransPubTools.debugFlag = true;
        String filepath = null;
        Document doc = null;

        filepath = "d:\\debug\\ClearLayerAllShapeAndChild_input.xml";
        try {
            doc = TransXMLUtils.debugGetDOMFromFile(filepath);
            Element input = TransXMLUtils.getChild(doc, "input");
            ClearLayerAllShapeAndChild fac = new ClearLayerAllShapeAndChild();

            Element result = fac.performService(input, doc);
            String str=XMLDocUtils.toXML(result, null, null);
            System.out.println(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
