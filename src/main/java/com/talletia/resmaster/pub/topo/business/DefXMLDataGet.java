/*
 * Looks up a topology definition as XML for the objectID in the request and returns it as an
 * element. The definition DAO is given the caller's document, and its non-null result is handed
 * back as is rather than wrapped in a success node. A null from the DAO, or any exception during
 * the lookup, becomes an error node carrying the request's main and sub types. A main method feeds
 * an input file through the service and prints the resulting XML for debugging.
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
 * 根据objectID得到拓扑数据定义XML文件
 */
public class DefXMLDataGet extends AbstractDAOImpl implements TransService 
{
    private final static String desc = "DefXMLDataGet:";

    public Element performService(Element input, Document doc) throws TransAppException 
    {
        if (input == null || doc == null) 
        {
            return TransXMLUtils.getErrorNode(doc, desc + "input parameter null", "", "");
        }
        
        PubTopoDefDaoOracle dao = null;
        TransParseInput pi = null;

        // If the DAO factory throws, pi has not been built yet, so the error node uses empty main
        // and sub types.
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
            Element value = null;
            String objectID = pi.getValueByID("objectID");
            
            // doc is passed so the DAO has the response document to work with; a non-null result
            // goes straight back to the caller as the output.
            value = dao.getDefXML(objectID, doc);
            
            if (value != null) 
            {
                
                return value;
            } 
            else 
            {

                return TransXMLUtils.getErrorNode(doc, desc, pi.getMainType(), pi.getSubType());
            }

        } 
        catch (Exception e) 
        {
            // Exceptions from parsing or lookup become an error node with the exception message
            // appended to the prefix, so callers get an element back rather than an exception.
            return TransXMLUtils.getErrorNode(doc, desc + e.getMessage(), pi.getMainType(), pi.getSubType());
        }
    }

    public static void main(String[] args) 
    {
        TransPubTools.debugFlag = true;
        String filepath = null;
        Document doc = null;

        filepath = "d:\\debug\\DefXMLDataGet_input.xml";
        try {
            doc = TransXMLUtils.debugGetDOMFromFile(filepath);
            Element input = TransXMLUtils.getChild(doc, "input");
            DefXMLDataGet fac = new DefXMLDataGet();

            Element result = fac.performService(input, doc);
            String str = XMLDocUtils.toXML(result, null, null);
            System.out.println(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
