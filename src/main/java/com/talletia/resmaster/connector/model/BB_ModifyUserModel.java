/*
 * Builds the XML message for changing a broadband user's data; the changed attributes arrive as a
 * ready DOM node instead of separate fields. The caller sets resno97, gh, method and
 * attributeNode, then calls setValueByReq and convertTxtValueToXMLValue to fill BasicAttr, and
 * then buildXMLRecord. buildXMLRecord creates a fresh document in docRecord and places a copy of
 * attributeNode under param. convert97NodeToTextNode reuses docRecord to turn elements whose
 * values sit in a value attribute into elements with text content.
 */
package com.talletia.resmaster.connector.model;

import com.talletia.resmaster.connector.util.Utillity;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BB_ModifyUserModel {
    public String resno97;

    public String fwlx;
    public String gh;

    public String method;


    /**
     * Copied into the output under param, so its own name, not "attribute", names that element; it
     * must be set before buildXMLRecord.
     */
    public Node attributeNode;
    /**
     * Replaced on every buildXMLRecord call; convert97NodeToTextNode needs it non-null and creates
     * its elements in it.
     */
    private Document docRecord = null; //DOM tree            

    //MAP总报文BasicAttr的proto字段
    public HashMap BasicAttr = new HashMap();

    /**
     * fwlx is reset to "0" first, so a first letter other than K or A yields "0", while an empty
     * number returns before the reset and keeps the old value. resno97 must be assigned before
     * this call, since the only constructor leaves it null.
     */
    public void setValueByReq() {
        if (resno97.equals("")) return; //如果资源编号为空，不予处理
        char ch = resno97.charAt(0);      //获得资源编号首字母    
        fwlx = "0";
        if ((ch == 'K')) {
            fwlx = "83";
        } else if (ch == 'A') {
            fwlx = "81";
        }
    }


    public String buildXMLRecord() throws DBFinderException {
        String s_record = new String();
        try {

            docRecord = XMLDocUtils.createDocument();
            Element record = docRecord.createElement("record");
            Element param = docRecord.createElement("param");

            String[] keys = (String[]) BasicAttr.keySet().toArray(new String[]{});
            for (int i = 0; i < keys.length; i++) {
                Element e = docRecord.createElement(keys[i]);
                Utillity.createTextNode(e, (String) BasicAttr.get(keys[i]));
                param.appendChild(e);
            }


            Element attribute = docRecord.createElement("attribute");
            // The copy is made for docRecord so that it can be appended to this tree.
            attribute = (Element) XMLDocUtils.cloneNode(docRecord, attributeNode);

            param.appendChild(attribute);

            record.appendChild(param);
            docRecord.appendChild(record);

            //转换成字串
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLDocUtils.toXML(docRecord, null, null, "ISO-8859-1", new StreamResult(out));
            s_record = out.toString("ISO-8859-1");
        } catch (Exception e) {
            // Any failure is rethrown as DBFinderException carrying only the original message.
            throw new DBFinderException("" + e.getMessage());
        }
        return s_record;
    }


    /**
     * 13的txt报文转换成XML报文
     */
    public void convertTxtValueToXMLValue() {
        // Fills only BasicAttr; the attribute part comes from attributeNode, so this class keeps
        // no ExtAttr map.
        BasicAttr.put("method", method);
        BasicAttr.put("serviceid", fwlx);
        BasicAttr.put("workflow_num", resno97);
        BasicAttr.put("operator", gh);
    }

    /**
     * Returns null until docRecord exists. Otherwise it builds an element named like a_node and,
     * for each element child, a same-named element whose text is that child's value attribute,
     * which is "" when the attribute is absent; comment and text children are skipped. The result
     * belongs to docRecord but is not attached to it. Example: <req_no type="string"
     * value="A0193893793"/> becomes <req_no>A0193893793</req_no>, and the type attribute is
     * dropped.
     */
    private Node convert97NodeToTextNode(Node a_node) throws DBUpdateException {
        //参数判断，此处需要补充
        if (docRecord == null) {
            return null;
        }

        NodeList nodeList = a_node.getChildNodes();
        String attrName = a_node.getNodeName();

        Element element = docRecord.createElement(attrName);

        for (int i = 0; i < nodeList.getLength(); i++) {

            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                //取得属性名称
                String cNodeName = nodeList.item(i).getNodeName();
                //获得属性值
                String cNodeValue = ((Element) nodeList.item(i)).getAttribute("value");
                //转换
                Element e = docRecord.createElement(cNodeName);
                Utillity.createTextNode(e, cNodeValue);
                element.appendChild(e);

            }
        }
        return element;
    }

    public static void main(String[] args) {
        String nn = "<item><!--申请单编号（调度系统内部编号） --><req_no type=\"string\" value=\"A0193893793\"/><!--业务类型ID --><case_type_id type=\"string\" value=\"4\"/><!--动作类型 0－装，1－拆,2-修改用户资料 --><action_type type=\"string\" value=\"2\"/></item>";
        try {
            Element ele2 = XMLDocUtils.fromXML(nn, false).getDocumentElement();
            BB_ModifyUserModel b = new BB_ModifyUserModel();
            // docRecord is set directly because convert97NodeToTextNode returns null without it
            // and buildXMLRecord is not called here.
            b.docRecord = XMLDocUtils.createDocument();
            String dd = XMLDocUtils.toXML(b.convert97NodeToTextNode(ele2), null, null);
            System.out.println(dd);
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }

    }
}
