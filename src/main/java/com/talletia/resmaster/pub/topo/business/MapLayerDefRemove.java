/*
 * Removes one topology layer definition, identified by the request's LayerSerial value. The
 * definition DAO returns a string status. On the success status the service answers with a success
 * node, and any other string is passed to the caller unchanged as the error message. It has no
 * desc field and instead prefixes its own messages with getClass(), whose string form is "class "
 * followed by the full class name.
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
 * 删除某拓扑层定义
 */
public class MapLayerDefRemove implements TransService 
{
    
    public Element performService(Element input, Document doc) throws TransAppException 
    {
        if (input == null || doc == null) 
        {
            // No separator is added, so the message reads, for example, "class
            // com.talletia.resmaster.pub.topo.business.MapLayerDefRemoveinput parameter null".
            return TransXMLUtils.getErrorNode(doc, getClass() + "input parameter null", "", "");
        }
        
        PubTopoDefDaoOracle dao = null;
        TransParseInput pi = null;

        // The DAO is created before pi, so when the factory fails pi is still null and the error
        // node falls back to empty types.
        try 
        {
            dao = PubTopoDaoOracleFactory.getDefDao();
            pi = new TransParseInput(input);
        } 
        catch (PubTopoAppException e) 
        {
            e.printStackTrace();
            // pi 此时尚未创建
            return TransXMLUtils.getErrorNode(doc, getClass() + e.getMessage(),
                    pi == null ? "" : pi.getMainType(), pi == null ? "" : pi.getSubType());
        }
        try 
        {
            String LayerSerial = pi.getValueByID("LayerSerial");
            String result=dao.removeLayerDef(LayerSerial);
            //"1": 已删除该层定义; 其他值作为错误信息返回
            if (result.equals("1")) 
            {
                
                return TransXMLUtils.getSuccessNode(doc, pi.getMainType(), pi.getSubType());
            } 
            else
            {
                // Here the DAO's own text becomes the message, without the class prefix used for
                // the other errors.
                return TransXMLUtils.getErrorNode(doc, result, pi.getMainType(), pi.getSubType());
            }
        } 
        catch (Exception e) 
        {
            // A null status from the DAO fails at equals and also ends up here.
            return TransXMLUtils.getErrorNode(doc, getClass() + e.getMessage(), pi.getMainType(), pi.getSubType());
        }
    }

    public static void main(String[] args) {

        TransPubTools.debugFlag = true;
        String filepath = null;
        Document doc = null;

        filepath = "d:\\debug\\MapLayerDefRemove_input.xml";
        try {
            doc = TransXMLUtils.debugGetDOMFromFile(filepath);
            Element input = TransXMLUtils.getChild(doc, "input");
            MapLayerDefRemove fac = new MapLayerDefRemove();

            Element result = fac.performService(input, doc);
            String str=XMLDocUtils.toXML(result, null, null);
            System.out.println(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
