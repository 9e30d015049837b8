/*
 * Sums per-object refresh counts for a batch of input objects and reports the total.
 * processRmeBuiz walks every InputObject element below the given element and passes its ResTypeID
 * and ResObjectID to ExcuteFresh, then adds each returned count. ExcuteFresh picks an
 * IExtraFreshObj implementation by type ID and delegates the refresh to it. Any failure, including
 * a non-numeric ResTypeID, ends the whole batch as an AppException that carries only the original
 * message.
 */
package com.talletia.resmaster.rme.extrafresh;

import com.talletia.resmaster.rme.objcls.SlotTypeCls;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Node;

public class FreshBuiz implements RMEBuizUtil
{

    public FreshBuiz()
    {
    }

    public Element processRmeBuiz(Document dom, Element doc)
        throws AppException
    {
        Debug.println("-- RME FreshBuiz Buiz --");
        int intTemp = 0;
        int intfreshNum = -1;
        try
        {
            Element output = dom.createElement("OutputData");
            // getElementsByTagName searches all descendants, so nested InputObject elements are
            // counted too.
            NodeList list_child = doc.getElementsByTagName("InputObject");
            int list_childnum = list_child.getLength();
            for(int i = 0; i < list_childnum; i++)
                if(list_child.item(i).getNodeType() == Node.ELEMENT_NODE)
                {
                    Element op_node = (Element)list_child.item(i);
                    int M_ResTypeID = Integer.parseInt(op_node.getAttribute("ResTypeID"));
                    String M_ObjectID = op_node.getAttribute("ResObjectID");
                    intfreshNum = ExcuteFresh(M_ResTypeID, M_ObjectID);
                    intTemp += intfreshNum;
                }

            // Example: two objects returning 3 and 0 give NUM="3"; no InputObject elements give
            // NUM="0".
            output.setAttribute("NUM", String.valueOf(intTemp));
            return output;
        }
        catch(Exception e)
        {
            throw new AppException(e.getMessage());
        }
    }

    public int ExcuteFresh(int M_ResTypeID, String M_ObjectID)
        throws AppException
    {
        IExtraFreshObj obj;
        // Only type 307, handled by SlotTypeCls, is accepted; any other ID throws before a handler
        // is created.
        switch(M_ResTypeID)
        {
        case 307:
            obj = new SlotTypeCls();
            break;

        default:
            throw new AppException("wrong restype,wrong operation!");
        }
        return obj.extraFresh(M_ObjectID);
    }
}
