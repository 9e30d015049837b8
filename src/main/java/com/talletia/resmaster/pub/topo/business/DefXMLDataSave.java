/*
 * Saves a topology definition sent as an XML string in the request's strDefXML value, through the
 * definition DAO's saveDefXML. The string is echoed to standard output before the save. The
 * boolean outcome becomes a success node or an error node on the caller's document, both tagged
 * with the request's main and sub types. Setup failures and exceptions during the save are
 * reported as error nodes rather than thrown. A main method runs the service against an input file
 * for debugging.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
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
 * 保存拓扑定义XML信息
 */
public class DefXMLDataSave extends AbstractDAOImpl implements TransService 
{
    private final static String desc = "DefXMLDataSave:";

    public Element performService(Element input, Document doc) throws TransAppException 
    {
        if (input == null || doc == null) 
        {
            return TransXMLUtils.getErrorNode(doc, desc + "input parameter null", "", "");
        }
        
        
        PubTopoDefDaoOracle dao = null;
        TransParseInput pi = null;

        // Order matters for the catch below: the DAO comes first, so a factory failure leaves pi
        // null and empty types are used.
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

        try 
        {

            boolean value = false;
            
            String defStr = pi.getValueByID("strDefXML");
            // Echoes the raw definition string to standard output on every call, whatever its
            // size.
            System.out.println("strDefXML:");
            System.out.println(defStr);
            value = dao.saveDefXML(defStr);

            if (value) 
            {
                return TransXMLUtils.getSuccessNode(doc, pi.getMainType(), pi.getSubType());
            } else 
            {
                // A false return carries only the desc prefix as its message.
                return TransXMLUtils.getErrorNode(doc, desc, pi.getMainType(), pi.getSubType());
            }

        } 
        catch (Exception e) 
        {
            return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(), pi.getMainType(), pi.getSubType());
        }
    }
    
    public static void main(String[] args) {

        TransPubTools.debugFlag = true;
        String filepath = null;
        Document doc = null;
        filepath = "C:\\ZXT10\\XXinput.xml";
        try {
            doc = TransXMLUtils.debugGetDOMFromFile(filepath);
            Element input = TransXMLUtils.getChild(doc, "input");
            DefXMLDataSave fac = new DefXMLDataSave();

            Element result = fac.performService(input, doc);
            String str=XMLDocUtils.toXML(result, null, null);
            System.out.println(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
