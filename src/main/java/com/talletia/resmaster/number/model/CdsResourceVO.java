/*
 * Converts one resource record, or a batch of them, between XML text and fields. decode parses
 * incoming XML into a DOM document held by the base class and copies only OPERATE_TYPE, ADDR_CODE
 * and BOROUGH from it. encode builds a RIM_OPERATE_PACKAGE element from that base-class document
 * and serializes it as UTF-8. The package gets one OPERATE_CONTENT block for each entry in list,
 * or a single block from this object's own fields when list is null or empty. The status fields
 * (state, result, error description) and borough always come from the object that calls encode,
 * never from the list entries.
 */
package com.talletia.resmaster.number.model;

import com.talletia.resmaster.system.tools.SystemTime;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CdsResourceVO extends BaseVO {
    /**
     * Every string field starts as "", so a field that was never set reaches appendChild as empty
     * text rather than null.
     */
    private String addrCode = "";
    private String devType = "";
    private String devNo = "";
    private String devName = "";
    private String devAddr = "";
    private String portOccupyNum = "";
    private String portFreeNum = "";
    private String borough = "";

    /**
     * Raw list of child records. encode casts each entry to CdsResourceVO, so an entry of any
     * other type throws ClassCastException partway through building the XML.
     */
    private ArrayList list;

    @Override
    public BaseVO decode(String xml) throws XMLDocException {
        Document doc_document = XMLDocUtils.fromXML(xml, false);
        // The document has to be stored before the getElementsByTagName calls below, because those
        // calls read from it. encode later creates its elements from this same document.
        super.setDocument(doc_document);
        setOperateType(super.getElementsByTagName("OPERATE_TYPE", false));
        // Only these three tags are read. The device and port fields keep their earlier values,
        // which are "" on a fresh object.
        setAddrCode(super.getElementsByTagName("ADDR_CODE", false));

        setBorough(super.getElementsByTagName("BOROUGH", false));
        return this;
    }

    public String encode() throws Exception {
        Document doc = super.getDocument();
        // The root element is never attached to the document. toXML serializes it directly further
        // down.
        Element groot = doc.createElement("RIM_OPERATE_PACKAGE");
        String elementName = "OPERATE_TYPE";
        String s = getOperateType();
        XMLDocUtils.appendChild(groot, elementName, s);

        // A null or empty list selects single-record mode. For example, a list of two entries
        // gives two OPERATE_CONTENT blocks, and an empty list gives one block built from this
        // object.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The device and port values come from the list entry, but every later value in
                // this block comes from this container object.
                CdsResourceVO vo = (CdsResourceVO) list.get(i);
                Element element = doc.createElement("OPERATE_CONTENT");
                elementName = "ADDR_CODE";
                s = vo.getAddrCode();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "DEV_TYPE";
                s = vo.getDevType();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "DEV_NO";
                s = vo.getDevNo();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "DEV_NAME";
                s = vo.getDevName();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "DEV_ADDR";
                s = vo.getDevAddr();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "PORT_OCCUPY_NUM";
                s = vo.getPortOccupyNum();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "PORT_FREE_NUM";
                s = vo.getPortFreeNum();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "STATE";
                // STATE, RESULT and ERROR_DESC are read from this object, so all blocks in a batch
                // carry the same status.
                s = getState();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "RESULT";
                s = getResult();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "ERROR_DESC";
                s = getErrorDesc();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "STATE_DATE";
                // The time is read again for each block, so blocks in one package may differ
                // slightly in STATE_DATE.
                s = SystemTime.GetSystemTime();
                XMLDocUtils.appendChild(element, elementName, s);

                elementName = "BOROUGH";
                // The container's borough is used here, not vo.getBorough(), so every block in a
                // batch gets the same BOROUGH value.
                s = borough;
                XMLDocUtils.appendChild(element, elementName, s);
                groot.appendChild(element);
            }

        }
        else {
            // Single-record mode writes the same tags in the same order as the list branch, but
            // takes the values from this object's fields.
            Element element = doc.createElement("OPERATE_CONTENT");
            elementName = "ADDR_CODE";
            s = addrCode;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "DEV_TYPE";
            s = devType;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "DEV_NO";
            s = devNo;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "DEV_NAME";
            s = devName;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "DEV_ADDR";
            s = devAddr;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "PORT_OCCUPY_NUM";
            s = portOccupyNum;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "PORT_FREE_NUM";
            s = portFreeNum;
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "STATE";
            s = getState();
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "RESULT";
            s = getResult();
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "ERROR_DESC";
            s = getErrorDesc();
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "STATE_DATE";
            s = SystemTime.GetSystemTime();
            XMLDocUtils.appendChild(element, elementName, s);

            elementName = "BOROUGH";
            s = borough;
            XMLDocUtils.appendChild(element, elementName, s);
            groot.appendChild(element);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        StreamResult sr = new StreamResult(bos);
        XMLDocUtils.toXML(groot, null, null, "UTF-8", sr);
        // The bytes are decoded with the same charset that toXML was asked to write. Any other
        // charset would corrupt non-ASCII text.
        return bos.toString("UTF-8");
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public String getDevAddr() {
        return devAddr;
    }

    public void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getPortFreeNum() {
        return portFreeNum;
    }

    public void setPortFreeNum(String portFreeNum) {
        this.portFreeNum = portFreeNum;
    }

    public String getPortOccupyNum() {
        return portOccupyNum;
    }

    public void setPortOccupyNum(String portOccupyNum) {
        this.portOccupyNum = portOccupyNum;
    }

    public ArrayList getList() {
        // Returns the stored reference itself, so changes the caller makes to it change what
        // encode will emit.
        return list;
    }

    public String getBorough() {
        return borough;
    }

    public void setList(ArrayList list) {
        // Stores the caller's list without copying it. Passing null switches encode back to
        // single-record mode.
        this.list = list;
    }

    public void setBorough(String borough) {
        this.borough = borough;
    }

}
