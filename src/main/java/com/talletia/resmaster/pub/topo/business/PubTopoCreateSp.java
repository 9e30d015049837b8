/*
 * Creates a shape and places it on a map layer by calling a stored procedure through the topology
 * DAO. The request supplies five values by position: shape name under "1", layer under "2", and X
 * position, Y position and size under "3" to "5", the last three parsed as integers. Validation
 * and stored-procedure failures come back as error nodes with empty main and sub types. Exceptions
 * inside the main step are rethrown as TransAppException instead. A main method reads input.xml
 * from the working directory, times one call and prints the input and output elements.
 */
package com.talletia.resmaster.pub.topo.business;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TopoConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.pub.topo.dao.PubTopoDao;
import com.talletia.resmaster.pub.topo.dao.PubTopoDaoOracleFactory;
import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 执行存储过程保存图元及其所在图层
 */
public class PubTopoCreateSp extends AbstractDAOImpl implements TransService {
    /**
     * Error prefix made of the service tag and a shared topology error constant; each error path
     * appends a further constant.
     */
    private final static String desc = "PubTopoCreteSp:" + TopoConstants.topo_error1;

    public static void main(String[] args)
    {
        TransPubTools.debugFlag = true;
        String filepath = null;
        Document doc = null;

        filepath = "input.xml";
        try 
        {
            doc = TransXMLUtils.debugGetDOMFromFile(filepath);
            Element input = TransXMLUtils.getChild(doc, "input");
            System.out.println("***************input********************");
            System.out.println(input);
           
            PubTopoCreateSp fac = new PubTopoCreateSp ();
            
            long t1 = System.currentTimeMillis();
            Element output = fac.performService(input, doc);
            System.out.println("time:" + (System.currentTimeMillis() - t1));
            System.out.println("***************result********************");
            System.out.println(output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public Element performService(Element input, Document doc) 
            throws TransAppException {

        if (input == null || doc == null) {
            return TransXMLUtils.getErrorNode(doc, desc
                    + TopoConstants.topo_error2, "", "");
        }
        // Only the DAO comes from the factory here; the parser is built inside the next try, so
        // factory failures never need pi.
        PubTopoDao dao = null;
        try {
            dao = PubTopoDaoOracleFactory.getDao();
        } catch (PubTopoAppException e) 
        {
            e.printStackTrace();
            return TransXMLUtils.getErrorNode(doc, desc + TopoConstants.topo_error3
                            + e.getMessage(), "","");
        }
        
        try {
            TransParseInput pi = new TransParseInput(input);
            String logicShapeName = pi.getValueByID("1");
            String logicMapLayer = pi .getValueByID("2");
            
            // The three integers are parsed before the name checks. A non-numeric value therefore
            // throws NumberFormatException and leaves through the rethrow below instead of
            // producing an error node; for example, "3" set to "12a" fails here even with a valid
            // name.
            int logicXPos = Integer.parseInt(pi
                    .getValueByID("3"));
            int logicYPos = Integer.parseInt(pi
                    .getValueByID("4"));
            int logicSize = Integer.parseInt(pi
                    .getValueByID("5"));

            // logicShapeName图对象名称
            if (logicShapeName == null || logicShapeName.equals(""))
            {   
                return TransXMLUtils.getErrorNode(doc, desc
                        + TopoConstants.topo_error4, "", "");
            }
           
            // logicMapLayerName 图层名称
            if (logicMapLayer == null || logicMapLayer.equals(""))
            {
                return TransXMLUtils.getErrorNode(doc, desc
                        + TopoConstants.topo_error4, "", "");
            }
            //执行存储过程，返回ERR表示失败
            String err = dao.executeSP(logicShapeName,logicMapLayer, logicXPos, logicYPos, logicSize);
            // trim and equalsIgnoreCase treat " err " or "Err" as failure; any other returned text
            // counts as success.
            if (err.trim().equalsIgnoreCase("ERR"))
            {
                return TransXMLUtils.getErrorNode(doc, desc
                        + TopoConstants.topo_error5, "", ""); 
            }
            
            // Only the success node carries the request's main and sub types.
            return TransXMLUtils.getSuccessNode(doc, pi.getMainType(), pi
                    .getSubType());
        } catch (Exception e) {
            // Only the message is passed on to TransAppException.
            throw new TransAppException(e.getMessage());
        }
    }

}
