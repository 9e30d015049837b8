/*
 * Fills in the empty naming fields for a batch of resource objects that share one parent and one
 * resource type. processBuiz first reads the request's data element into an InputDataModel. That
 * model holds one ObjDataModel per objdata element, and each object's properties are sorted by
 * name order as it is added. A second pass writes an operation/data reply: for each empty property
 * whose geometryfield is "2", it calls that object's Naming with one NameBuffer shared across the
 * whole batch, then emits the property's id, value and the Naming message.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BatchResName extends BuizLogicHandler
{

    public BatchResName()
    {
    }

    public void processBuiz()
        throws XMLDocException, AppException
    {
        String text = "";
        // The same buffer is passed to every getResFieldNameWithBuffer call of the request, across
        // all objects, and is cleared only after the reply has been built.
        NameBuffer namebuffer = new NameBuffer();
        // Stays -1 when parentrestypeid is empty, and that -1 is what the reply echoes back in
        // that case.
        int parentResTypeId = -1;
        text = "";
        text = "";
        text = "";
        text = "";
        text = "";
        text = "";
        String field = "";
        text = "";
        String message = "";
        Element input = (Element)getInputContent();
        // item(0) is cast straight to Element, so the input content must have the data element as
        // its very first child node, with no leading text node such as whitespace.
        Element data = (Element)input.getChildNodes().item(0);
        String parentResTypeIdText = XMLDocUtils.getAttribute(data, "parentrestypeid", true);
        String parentObjId = XMLDocUtils.getAttribute(data, "parentobjid", true);
        int resTypeId = XMLDocUtils.getAttributeAsInt(data, "restypeid", true);
        // An empty parent type marks a request without a parent; non-empty text must parse as an
        // int, or NumberFormatException ends the call.
        if(!parentResTypeIdText.equals(""))
            parentResTypeId = Integer.parseInt(parentResTypeIdText);
        InputDataModel inputdatamodel = new InputDataModel(parentResTypeId, parentObjId, resTypeId);
        // getElementsByTagName searches all descendants, so objdata elements at any depth under
        // data are collected, in document order.
        NodeList objDataNodes = data.getElementsByTagName("objdata");
        int objDataCount = objDataNodes.getLength();
        for(int objIndex = 0; objIndex < objDataCount; objIndex++)
        {
            Element objData = (Element)objDataNodes.item(objIndex);
            String resObjectId = objData.getAttribute("resobjectid");
            // Likewise collects every property descendant of this objdata; a missing attribute
            // comes back from getAttribute as an empty string.
            NodeList propertyNodes = objData.getElementsByTagName("property");
            int propertyCount = propertyNodes.getLength();
            ObjDataModel objdatamodel = new ObjDataModel(resObjectId);
            for(int propIndex = 0; propIndex < propertyCount; propIndex++)
            {
                String id = ((Element)propertyNodes.item(propIndex)).getAttribute("id");
                String value = ((Element)propertyNodes.item(propIndex)).getAttribute("value");
                field = ((Element)propertyNodes.item(propIndex)).getAttribute("field");
                String displayStyle = ((Element)propertyNodes.item(propIndex)).getAttribute("displaystyle");
                String nameOrder = ((Element)propertyNodes.item(propIndex)).getAttribute("nameorder");
                String geometryField = ((Element)propertyNodes.item(propIndex)).getAttribute("geometryfield");
                Debug.println((new StringBuffer()).append("PropertyID : ").append(id).append("     Value : ").append(value).append("     DisplayStyle : ").append(displayStyle).append("     NameOrder : ").append(nameOrder).toString());
                // id and nameorder must be integer text, because AddPropertyData parses both.
                objdatamodel.AddPropertyData(id, value, field, displayStyle, nameOrder, geometryField);
            }

            // Adding sorts the object's properties by name order first, so the second pass below
            // sees them in naming sequence.
            inputdatamodel.AddObjData(objdatamodel);
        }

        Element operation = getDOM().createElement("operation");
        Element outData = getDOM().createElement("data");
        operation.appendChild(outData);
        // The reply echoes the request keys; with no parent, the type is written as -1 rather than
        // left empty.
        outData.setAttribute("parentrestypeid", String.valueOf(parentResTypeId));
        outData.setAttribute("parentobjid", parentObjId);
        outData.setAttribute("restypeid", String.valueOf(resTypeId));
        for(int objIndex = 0; objIndex < inputdatamodel.ObjData.size(); objIndex++)
        {
            ObjDataModel objdatamodel1 = (ObjDataModel)inputdatamodel.ObjData.get(objIndex);
            Element outObjData = getDOM().createElement("objdata");
            outData.appendChild(outObjData);
            outObjData.setAttribute("resobjectid", objdatamodel1.ObjID);
            // The Naming built next and the loop below both work on these same PropertyModel
            // objects, in their sorted order.
            PropertyModel apropertymodel[] = (PropertyModel[])objdatamodel1.Property.toArray(new PropertyModel[0]);
            Naming naming;
            // Without a parent type, 0 and an empty parent object id are passed instead of the -1
            // held in parentResTypeId.
            if(!parentResTypeIdText.equals(""))
                naming = new Naming(parentResTypeId, parentObjId, resTypeId, apropertymodel, true);
            else
                naming = new Naming(0, "", resTypeId, apropertymodel, true);
            // Walks in name order, so in the sample request POSITION (order 1) is handled before
            // TERM_NO (order 2).
            for(int propIndex = 0; propIndex < apropertymodel.length; propIndex++)
            {
                // only empty values of naming fields (geometryfield 2) are computed
                if((apropertymodel[propIndex].getPropertyValue() != null && !apropertymodel[propIndex].getPropertyValue().equals("")) || !apropertymodel[propIndex].getGeometryField().equals("2"))
                    continue;
                // The value attribute written below is read from the property model after this
                // call returns, and the message is read from this Naming's getMessage at that
                // point.
                naming.getResFieldNameWithBuffer(apropertymodel[propIndex], namebuffer);
                Element outProperty = getDOM().createElement("property");
                outObjData.appendChild(outProperty);
                outProperty.setAttribute("id", String.valueOf(apropertymodel[propIndex].getPropertyId()));
                outProperty.setAttribute("value", apropertymodel[propIndex].getPropertyValue().toString());
                outProperty.setAttribute("message", naming.getMessage());
            }

        }

        // Output is set once, after every object has been processed.
        setOutputContent(operation);
        namebuffer.clear();
        namebuffer = null;
    }

    /**
     * Runs the handler over a built-in request of three objects, each with empty TERM_NO and
     * POSITION fields marked geometryfield 2. It passes null for init's last two arguments and
     * logs the reply XML; any exception is only printed.
     */
    public static void main(String args[])
    {
        String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><operation><data parentrestypeid=\"313\" parentobjid=\"000103130000000000167167\" restypeid=\"315\"><objdata resobjectid=\"000103150000000003810701\"><property id=\"811\" value=\"000103150000000003810701\" field=\"TERM_ID\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"1166\" value=\"000103130000000000167167\" field=\"MODULE_ID\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"812\" value=\"\" field=\"TERM_NO\" displaystyle=\"1\" nameorder=\"2\" geometryfield=\"2\"/><property id=\"1158\" value=\"\" field=\"POSITION\" displaystyle=\"1\" nameorder=\"1\" geometryfield=\"2\"/><property id=\"1159\" value=\"1\" field=\"ROW_NUM\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"1160\" value=\"1\" field=\"COL_NUM\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/></objdata><objdata resobjectid=\"000103140000000000001576\"><property id=\"811\" value=\"000103140000000000001576\" field=\"TERM_ID\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"1166\" value=\"000103130000000000167167\" field=\"MODULE_ID\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"812\" value=\"\" field=\"TERM_NO\" displaystyle=\"1\" nameorder=\"2\" geometryfield=\"2\"/><property id=\"1158\" value=\"\" field=\"POSITION\" displaystyle=\"1\" nameorder=\"1\" geometryfield=\"2\"/><property id=\"1159\" value=\"1\" field=\"ROW_NUM\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"1160\" value=\"2\" field=\"COL_NUM\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/></objdata><objdata resobjectid=\"000103140000000000001577\"><property id=\"811\" value=\"000103140000000000001577\" field=\"TERM_ID\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"1166\" value=\"000103130000000000167167\" field=\"MODULE_ID\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"812\" value=\"\" field=\"TERM_NO\" displaystyle=\"1\" nameorder=\"2\" geometryfield=\"2\"/><property id=\"1158\" value=\"\" field=\"POSITION\" displaystyle=\"1\" nameorder=\"1\" geometryfield=\"2\"/><property id=\"1159\" value=\"2\" field=\"ROW_NUM\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/><property id=\"1160\" value=\"2\" field=\"COL_NUM\" displaystyle=\"1\" nameorder=\"0\" geometryfield=\"0\"/></objdata></data></operation>";
        Debug.println(xml);
        BatchResName batchresname = new BatchResName();
        try
        {
            DOMDataBusImpl domdatabusimpl = new DOMDataBusImpl(xml);
            batchresname.init(domdatabusimpl, null, null);
            batchresname.processBuiz();
            String output = domdatabusimpl.outputToXML();
            Debug.println(output);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Holds the request-level keys plus the objects, kept in the order their objdata elements were
     * read, in a synchronized LinkedList.
     */
    class InputDataModel
    {

        public int ParentResTypeID;
        public String ParentObjID;
        public int ResTypeID;
        List ObjData;

        /**
         * Sorting happens here, before storage, so every stored object already has its properties
         * in naming order.
         */
        public void AddObjData(ObjDataModel objDataModel)
        {
            objDataModel.OrderPropertyByNamingSequence();
            ObjData.add(objDataModel);
        }

        /**
         * Debug dump of the keys, then each object's properties through ObjDataModel.Print.
         */
        public void Print()
        {
            Debug.println("**************InPut Data**************");
            Debug.println((new StringBuffer()).append("ParentResTypeID : ").append(ParentResTypeID).append("     ParentObjID : ").append(ParentObjID).append("     ResTypeID : ").append(ResTypeID).toString());
            for(int i = 0; i < ObjData.size(); i++)
            {
                Debug.println("---------------Object Data-------------");
                ((ObjDataModel)ObjData.get(i)).Print();
            }

            Debug.println("****************************************");
        }

        public InputDataModel(int parentResTypeId, String parentObjId, int resTypeId)
        {
            ParentObjID = new String();
            ParentResTypeID = parentResTypeId;
            ParentObjID = parentObjId;
            ResTypeID = resTypeId;
            ObjData = Collections.synchronizedList(new LinkedList());
        }
    }

    /**
     * One resource object: its id and its list of PropertyModel entries.
     */
    class ObjDataModel
    {

        public String ObjID;
        public List Property;

        /**
         * Parses id and nameorder with Integer.parseInt, so empty or non-numeric text throws
         * NumberFormatException. Only id, geometryField, displayStyle, field and the order come
         * from the input; every other constructor argument is a fixed zero or empty string.
         */
        public void AddPropertyData(String id, String value, String field, String displayStyle, String nameOrder, String geometryField)
        {
            int propertyId = Integer.parseInt(id);
            int order = Integer.parseInt(nameOrder);
            PropertyModel propertymodel = new PropertyModel(propertyId, 0, "", "", "", 0, 0, geometryField, "", "", "", displayStyle, "", field, 0, 0, "", "", 0.0F, 0.0F, "", "", order);
            // The raw value is stored as is, even when empty; empty values are the ones the reply
            // loop selects.
            propertymodel.setPropertyValue(value);
            Property.add(propertymodel);
        }

        /**
         * Exchange sort into ascending getPropertyOrder: for each position i, any later entry with
         * a smaller order is swapped in. Traced on the sample orders 0,0,2,1,0,0, it yields
         * 0,0,0,0,1,2, with ROW_NUM and COL_NUM ahead of POSITION and TERM_NO. Entries with equal
         * order are not guaranteed to keep their input order.
         */
        public void OrderPropertyByNamingSequence()
        {
            for(int i = 0; i < Property.size(); i++)
            {
                for(int j = i + 1; j < Property.size(); j++)
                    if(((PropertyModel)Property.get(i)).getPropertyOrder() > ((PropertyModel)Property.get(j)).getPropertyOrder())
                    {
                        PropertyModel propertymodel = (PropertyModel)Property.get(i);
                        Property.set(i, (PropertyModel)Property.get(j));
                        Property.set(j, propertymodel);
                    }

            }

        }

        /**
         * Logs one line per property with its id, value, field, display style, name order and
         * geometry field.
         */
        public void Print()
        {
            for(int i = 0; i < Property.size(); i++)
            {
                PropertyModel propertymodel = (PropertyModel)Property.get(i);
                Debug.println((new StringBuffer()).append("PropertyID : ").append(propertymodel.getPropertyId()).append("     Value : ").append(propertymodel.getPropertyValue()).append("     field : ").append(propertymodel.getTableFieldName()).append("     DisplayStyle : ").append(propertymodel.getDisplayStyle()).append("     NameOrder : ").append(propertymodel.getPropertyOrder()).append("     GeometryField : ").append(propertymodel.getGeometryField()).toString());
            }

        }

        public ObjDataModel(String objId)
        {
            ObjID = objId;
            Property = Collections.synchronizedList(new LinkedList());
        }
    }


    /**
     * Logs the model name, then each field name with its value, in the order getAllFieldNames
     * iterates them.
     */
    private static void Print(ValueModel valuemodel)
    {
        Iterator iterator = valuemodel.getAllFieldNames();
        Debug.println((new StringBuffer()).append("-------").append(valuemodel.getModelName()).append("---------").toString());
        while(iterator.hasNext()) 
        {
            String fieldName = (String)iterator.next();
            Debug.println((new StringBuffer()).append(fieldName).append(" = ").append(valuemodel.getFieldValue(fieldName)).toString());
        }
        Debug.println("--------------------------");
    }
}
