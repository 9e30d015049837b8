/*
 * Builds a resource name from a naming rule. processBuiz reads the input Field elements and turns
 * the reserved names (rule id, is_new flag, parent type and object, resource type, sequence rule)
 * into settings. Every other non-empty field becomes a PropertyModel, and all of it goes to a
 * Naming object. Naming.processName produces the name, and a NamingDAOOracle lookup replaces it
 * when the sequence rule is "min" or "max". The result is written as an Output element holding
 * Naming's messages, the name and a description of each name part.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.nameservice.dao.NamingDAOOracle;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 根据命名规则处理名称处理
 */
public class ProcessName extends BuizLogicHandler {
    /**
     * Attribute and element names used to read each input Field element.
     */
    private static final String XML_INPUT_NAME = "Name";

    private static final String XML_INPUT_VALUE = "Value";

    private static final String XML_INPUT_DISPLAYSTYLE = "DisplayStyle";

    private static final String XML_INPUT_TYPE = "Type";

    private static final String XML_INPUT_FIELDS = "Fields";

    private static final String XML_INPUT_FIELD = "Field";

    /**
     * Attribute that carries each message text on an output Message element.
     */
    private static final String XML_OUTPUT_DESCRIPTION = "Description";

    /**
     * main calls init with a DOMDataBusImpl before calling this.
     */
    public void processBuiz() throws XMLDocException, AppException {
        // Defaults apply when a reserved field is absent or, for the id and type fields, present
        // but empty: both type ids 0, parent object empty and is_new true.
        int parentResTypeId = 0;
        String parentResObjectId = "";
        int resTypeId = 0;

        boolean bIsNew = true;
        // The default "maxcount" matches neither "min" nor "max" as tested below, so processName's
        // result is kept unless the input supplies sequenceNoRule.
        String sSeqRule = "maxcount"; //min 则取最小序列，max 则取最大序列

        String ruleId = "";
        Element root = (Element) getInputContent();
        // getElementsByTagName collects Field elements at any depth below root, in document order.
        NodeList inputFields = root.getElementsByTagName(XML_INPUT_FIELD);
        new ValueModel();
        new ValueModel();
        Collection col = new ArrayList();
        for (int i = 0; i < inputFields.getLength(); i++) {
            String sName = ((Element) inputFields.item(i)).getAttribute(XML_INPUT_NAME);
            String sValue = ((Element) inputFields.item(i)).getAttribute(XML_INPUT_VALUE);
            ((Element) inputFields.item(i)).getAttribute(XML_INPUT_DISPLAYSTYLE);
            // Field names are compared ignoring case, so the sample's is_New matches is_new.
            if (sName.equalsIgnoreCase("ruleID")) {
                ruleId = sValue;
            } else if (sName.equalsIgnoreCase("is_new")) {
                // Any value other than a case-insensitive "true", including an empty one, sets the
                // flag false; only an absent is_new field keeps the default true.
                if (sValue.equalsIgnoreCase("true")) {
                    bIsNew = true;
                } else {
                    bIsNew = false;
                }
            } else if (sName.equalsIgnoreCase("parentResTypeID")) {
                // An empty value keeps the default 0; a non-empty, non-numeric value makes
                // parseInt throw NumberFormatException, which is not caught here.
                if (!sValue.equalsIgnoreCase(""))
                    parentResTypeId = Integer.parseInt(sValue);
            } else if (sName.equalsIgnoreCase("parentResObjectID")) {
                if (!sValue.equalsIgnoreCase("")) {
                	parentResObjectId = sValue;
                }
            } else if (sName.equalsIgnoreCase("resTypeID")) {
                if (!sValue.equalsIgnoreCase("")) {
                	resTypeId = Integer.parseInt(sValue);
                }
            }else if(sName.equalsIgnoreCase("sequenceNoRule")){
                if (!sValue.equalsIgnoreCase("")) {
                	sSeqRule = sValue;
                }                
            }else {
                // Unreserved fields with empty values are skipped, so in the sample 125532 and
                // 2399 add nothing.
                if (sValue.equals("")) {
                    continue;
                }

                // Here the field name must be an integer string, or parseInt throws
                // NumberFormatException; each kept field becomes one PropertyModel with the parsed
                // name and the raw value, in input order.
                col.add(new PropertyModel(Integer.parseInt(sName), "",  4, sValue));
            }

        }

        PropertyModel[] proModel = null;

        if (col != null) {
            // toArray with a zero-length typed array returns a PropertyModel[] sized to the
            // collection; with no kept fields it is empty rather than null.
            proModel = (PropertyModel[]) col.toArray(new PropertyModel[0]);
        }
        Naming naming = new Naming(parentResTypeId, parentResObjectId, resTypeId, proModel, bIsNew);
        // Assigned before processName is called; the DAO lookups below receive this same Naming
        // object.
        naming.sSeqRule = sSeqRule;
        String nametemp = naming.processName(ruleId);
        // For exactly "min" or "max" (case-sensitive), processName's name is replaced by the DAO
        // result, and the max lookup also gets the is_new flag; any other rule, such as
        // "maxcount", keeps processName's name.
        if(sSeqRule!=null&&sSeqRule.equals("min")){
        	NamingDAOOracle dao = new NamingDAOOracle();
        	nametemp = dao.getMinName(naming);
        }else if(sSeqRule!=null&&sSeqRule.equals("max")){
          	NamingDAOOracle dao = new NamingDAOOracle();       	                        
            nametemp = dao.getMaxSeqNameByExist(naming,bIsNew);
        }

        // Output layout: zero or more Message elements, then one Data element holding a single
        // Field with the name, then one Part element.
        Element outputRoot = getDOM().createElement("Output");
        if (naming.messageList.size() != 0) {
            for (int i = 0; i < naming.messageList.size(); i++) {
                Element messageField = getDOM().createElement("Message");
                outputRoot.appendChild(messageField);
                // Each entry becomes one Message whose Description is the entry's toString, in
                // list order.
                messageField.setAttribute(XML_OUTPUT_DESCRIPTION, naming.messageList.get(i).toString());
            }

        }
        Element dataField = getDOM().createElement("Data");
        outputRoot.appendChild(dataField);
        Element dataChildField = getDOM().createElement("Field");
        dataChildField.setAttribute("Value", nametemp);
        dataField.appendChild(dataChildField);

        Element partField = getDOM().createElement("Part");
        outputRoot.appendChild(partField);
        // One Field per name part, indexed 0 to Size()-1, each with PartType and PartValue.
        for (int k = 0; k < naming.getNameInfo().Size(); k++) {
            Element valueField = getDOM().createElement("Field");
            valueField.setAttribute("PartType", String.valueOf(naming.getNameInfo().GetPartType(k)));
            // Only parts of type 3 also carry NumLen and NumBegin.
            if (naming.getNameInfo().GetPartType(k) == 3) {
                valueField.setAttribute("NumLen", String.valueOf(naming.getNameInfo().GetPartNumLen(k)));
                valueField.setAttribute("NumBegin", String.valueOf(naming.getNameInfo().GetPartNumBegin(k)));
            }
            valueField.setAttribute("PartValue", naming.getNameInfo().GetPartName(k));
            partField.appendChild(valueField);
        }

        // The element was created from getDOM, so it belongs to that document when handed over as
        // the handler's result.
        setOutputContent(outputRoot);
    }

    /**
     * Runs the handler once on a fixed input with ruleID 1796 and is_New false. The empty parent
     * fields stay at their defaults, and empty numbered fields are skipped.
     */
    public static void main(String[] args) {
        String sXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
            + "<Fields><Field Name=\"ruleID\" Value=\"1796\"/>"
            + "<Field Name=\"is_New\" Value=\"false\"/>"
            + "<Field Name=\"parentResTypeID\" Value=\"\"/>"
            + "<Field Name=\"parentResObjectID\" Value=\"\"/>"
            + "<Field Name=\"379\" Value=\"000105010000000000007081\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"693\" Value=\"\u4eac\u6d4e/\u5317\u4eac-\u5eca\u574a(\u60e0\u5dde-\u901a\u8fbd)\" DisplayStyle=\"6\"/>"
            + "<Field Name=\"698\" Value=\"000105000000000000001258\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"126574\" Value=\"000105010000000000007081\" DisplayStyle=\"d\"/>"
            + "<Field Name=\"2392\" Value=\"6\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2394\" Value=\"4\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125531\" Value=\"000102000000000000005024\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"125532\" Value=\"\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"2391\" Value=\"64.22\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2399\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"697\" Value=\"000102000000000000004519\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"704\" Value=\"507\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125527\" Value=\"000105070000000000000482\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"1450\" Value=\"507\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125528\" Value=\"000105070000000000000599\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"694\" Value=\"\u7ba1\u9053\u6bb5\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"696\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"699\" Value=\"\" DisplayStyle=\"5\"/>"
            + "<Field Name=\"701\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"702\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2953\" Value=\"\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"2387\" Value=\"0\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2389\" Value=\"0\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2262\" Value=\"0.99673\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2263\" Value=\"0.99673\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"123686\" Value=\"0\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125445\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125446\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"123687\" Value=\"0\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"123688\" Value=\"1\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2395\" Value=\"\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"2396\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2397\" Value=\"\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"2406\" Value=\"170001\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"2407\" Value=\"160004\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"125533\" Value=\"\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"2398\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2400\" Value=\"0.49673\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2401\" Value=\"-0.5\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2402\" Value=\"-0.5\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2403\" Value=\"0.5\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2404\" Value=\"2\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2405\" Value=\"-2\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"8590\" Value=\"\" DisplayStyle=\"6\"/>"
            + "<Field Name=\"8591\" Value=\"\" DisplayStyle=\"6\"/>"
            + "<Field Name=\"125444\" Value=\"\" DisplayStyle=\"3\"/>"
            + "<Field Name=\"125399\" Value=\"\" DisplayStyle=\"4\"/>"
            + "<Field Name=\"125400\" Value=\"\" DisplayStyle=\"4\"/>"
            + "<Field Name=\"125401\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125404\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125402\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"125403\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"2409\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"123423\" Value=\"\" DisplayStyle=\"1\"/>"
            + "<Field Name=\"123424\" Value=\"\" DisplayStyle=\"c\"/>"
            + "</Fields>";

        ProcessName process = new ProcessName();

        try {
            // The bus is built from the XML string and given to init before processBuiz; its
            // outputToXML is printed afterwards.
            DOMDataBusImpl business = new DOMDataBusImpl(sXML);

            process.init(business, null, null);

            process.processBuiz();

            Debug.println(business.outputToXML());

        } catch (Exception e) {
            // Any exception, XML or application error included, is printed and main then returns
            // normally.
            e.printStackTrace();
        }

    }
}
