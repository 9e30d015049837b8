/*
 * Computes one requested name field of a resource object from the property values in the request.
 * processBuiz reads the parent type, parent object, type and target propertyID from the root
 * element, and turns the property elements under its first element child into PropertyModels. It
 * then asks a Naming, built with its last flag false, for that single field through
 * getResFieldName. The reply holds at most one property in fields plus any Naming messages, or
 * only the invalid-input message when there are no properties and a parent attribute is missing.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetFieldName extends BuizLogicHandler
{


    private static final String XML_OUTPUT_DESCRIPTION = "Description";
    private PropertyDAO propertyDAO;

    public GetFieldName()
    {
    }

    public void processBuiz()
        throws XMLDocException, AppException
    {
        Element Inputcontent = (Element)getInputContent();
        String sParentResTypeID = XMLDocUtils.getAttribute(Inputcontent, "parentResTypeID", false); //父资源类型ID
        String sParentResObjectID = XMLDocUtils.getAttribute(Inputcontent, "parentResObjectID", false); //父资源对象ID
        int resTypeID = XMLDocUtils.getAttributeAsInt(Inputcontent, "resTypeID", true);
        // propertyID selects the one field whose name is computed further down.
        int propertyID = XMLDocUtils.getAttributeAsInt(Inputcontent, "propertyID", true);
        
        int iParentResTypeID = -1;
        // -1 is kept only for an empty parent type; that branch builds the Naming with 0 instead.
        if(!sParentResTypeID.equals(""))
            iParentResTypeID = Integer.parseInt(sParentResTypeID);
        // Only element children of the first element child are read; whitespace text between the
        // property tags is skipped below.
        Node firstChild = Inputcontent.getFirstChild();
        while(firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE)
            firstChild = firstChild.getNextSibling();
        // If the root has no element child, its own child nodes are scanned; those contain no
        // elements, so the count is 0.
        NodeList nodelist = (firstChild != null ? firstChild : Inputcontent).getChildNodes();
        int nElemCount = 0;
        for(int i = 0; i < nodelist.getLength(); i++)
            if(nodelist.item(i).getNodeType() == Node.ELEMENT_NODE)
                nElemCount++;
        Element element = getDOM().createElement("output");
        Element fieldElem = getDOM().createElement("fields");
        Element messageElem = getDOM().createElement("messages");
        // Example: no property elements, with parentResTypeID 200 but an empty parentResObjectID,
        // gives only the invalid message; any property element, or both parent attributes set,
        // leads to naming.
        if(nElemCount == 0 && (sParentResTypeID.equals("") || sParentResObjectID.equals("")))
        {
            //输入字段无效
            
            Element element4 = getDOM().createElement("message");
            messageElem.appendChild(element4);
            element4.setAttribute("Description", MessageManagerImpl.getSystemResource().getMessage("invalidationXML"));
        } else
        {
            //名称计算
            ArrayList Idspropertys = new ArrayList();
            for(int i = 0; i < nodelist.getLength(); i++)
            {
                if(nodelist.item(i).getNodeType() != Node.ELEMENT_NODE)
                    continue;
                Element element2 = (Element)nodelist.item(i);
                int nProID = XMLDocUtils.getAttributeAsInt(element2, "id", false);
                String Value = XMLDocUtils.getAttribute(element2, "value", false);
                // Uses the four-argument PropertyModel constructor with the literal 4 and an empty
                // last argument, unlike the three-argument form in GetAllName.
                Idspropertys.add(new PropertyModel(nProID, 4, Value,""));
            }

            PropertyModel apropertymodel[] = null;
            if(Idspropertys != null)
                apropertymodel = (PropertyModel[])Idspropertys.toArray(new PropertyModel[0]);
            PropertyModel propertymodel = null;
            Naming naming; 
            if(sParentResTypeID.equals("")) //首节点
                naming = new Naming(0, "", resTypeID, apropertymodel, false);            
            else
                naming = new Naming(iParentResTypeID, sParentResObjectID, resTypeID, apropertymodel, false);            
            // A null result adds no property element, but the Naming's messages are still copied
            // below.
            propertymodel = naming.getResFieldName(propertyID,-1);
            if(propertymodel !=null)
            {
                int nPropertyID = propertymodel.getPropertyId();
                Object oValue = propertymodel.getPropertyValue();
                Element element7 = getDOM().createElement("property");
                element7.setAttribute("id", String.valueOf(nPropertyID));
                element7.setAttribute("value", oValue.toString());
                fieldElem.appendChild(element7);
            }

            // Each message is written through toString in list order, under the same messages
            // element as in the invalid case.
            if(naming.messageList.size() != 0)
            {
                int nMsgSize = naming.messageList.size();
                for(int i = 0; i < nMsgSize; i++)
                {
                    Element element3 = getDOM().createElement("message");
                    messageElem.appendChild(element3);
                    element3.setAttribute("Description", naming.messageList.get(i).toString());
                }
            }
        }
        
        // Both containers are appended even when empty, so the reply has the same shape on every
        // path that reaches here.
        element.appendChild(fieldElem);
        element.appendChild(messageElem);
        setOutputContent(element);
    }
    
    private PropertyDAO getPropertyDAO()
        throws DAOSysException
    {
        // Created on first use and reused by later calls on the same handler. If the factory
        // throws DAOSysException, the field stays null, so the next call tries again.
        if(propertyDAO == null)
            propertyDAO = PropertyDAOFactory.getDAO();
        return propertyDAO;
    }
    /**
     * Feeds a built-in request with an empty Fields element through init and processBuiz, then
     * logs the reply XML or prints the stack trace of any exception.
     */
    public static void main(String args[])
    {
        String s =
                        "<?xml version = \"1.0\" encoding = \"GB2312\" ?>" +
                        "<ResObject parentResTyPeID = \"200\" parentResObjectID = \"000102000000000000002815\" ResTypeID = \"803\" >" +
                        "<Fields>" +
                        "</Fields>" +
                        "</ResObject>";

        Debug.println(s);
        GetFieldName getfieldname = new GetFieldName();
        try
        {
            DOMDataBusImpl domdatabusimpl = new DOMDataBusImpl(s);
            getfieldname.init(domdatabusimpl, null, null);
            getfieldname.processBuiz();
            s = domdatabusimpl.outputToXML();
            Debug.println(s);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
