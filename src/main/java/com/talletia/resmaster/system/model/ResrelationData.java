/*
 * Builds an XML DOM whose root "resrelationdata" element holds one "instance" element for rows of
 * one resource type and, on request, a following "sum" element for per-field totals. The
 * constructors create or receive the Document and build this skeleton. They keep the instance
 * element in childrenDOM and the sum element in nextChildrenDOM. The paging setters then write
 * attributes onto the instance element. addRowData appends row nodes under it, and addSumData
 * appends "data" elements under the sum element. toXML serializes the whole document.
 */
package com.talletia.resmaster.system.model;

import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 用于两个资源类型之间通过关系的关联关系，做兄弟节点后代节点 处理相关模型
 * <p>
 * XML存取BEAN
 * <p>
 *
 */

public class ResrelationData {

    public static final String DTD_PUBLIC_ID = null;

    public static final String DTD_SYSTEM_ID = null;

    public static final String XML_RESRELATIONDATA = "resrelationdata";

    public static final String XML_INSTANCE = "instance";

    public static final String XML_RESTYPEID = "restypeid";

    public static final String XML_RESOBJECTID = "resobjectid";

    public static final String XML_HASMORE = "hasmore";

    public static final String XML_STARTINDEX = "startindex";

    public static final String XML_TOTALSIZE = "totalsize";

    public static final String XML_SUM = "sum";

    public static final String XML_COUNT = "count";

    private Document document;

    /**
     * The "instance" element; every paging attribute and every row appended by addRowData goes
     * here.
     */
    private Element childrenDOM;

    /**
     * The "sum" element; it is only assigned when a constructor is given isHaveSum true, and stays
     * null otherwise.
     */
    private Element nextChildrenDOM;

    /**
     * Delegates with restypeId 0 and a null resobjectId, so the root gets neither attribute and
     * only carries the instance child.
     */
    public ResrelationData(int instanceresTypeId) throws XMLDocException {

        this(0, null, instanceresTypeId);

    }

    public ResrelationData(int instanceresTypeId, boolean isHaveSum, int sumCount) throws XMLDocException {

        this(XMLDocUtils.createDocument(), 0, null, instanceresTypeId, isHaveSum, sumCount);
    }

    public ResrelationData(int restypeId, String resobjectId, int instanceresTypeId, boolean isHaveSum, int sumCount) throws XMLDocException {

        this(XMLDocUtils.createDocument(), restypeId, resobjectId, instanceresTypeId, isHaveSum, sumCount);

    }

    /**
     * The Document must not already have a document element, because appendChild of a second root
     * fails under the DOM rules.
     */
    public ResrelationData(Document document, int restypeId, String resobjectId, int instanceresTypeId, boolean isHaveSum, int sumCount) {
        this.document = document;

        Element root = document.createElement(XML_RESRELATIONDATA);
        // A restypeId of 0 or below leaves the attribute off, which is how the short constructors
        // build a bare root.
        if (restypeId > 0)
            root.setAttribute(XML_RESTYPEID, String.valueOf(restypeId));
        if (resobjectId != null)
            root.setAttribute(XML_RESOBJECTID, resobjectId);

        childrenDOM = this.document.createElement(XML_INSTANCE);
        childrenDOM.setAttribute(XML_RESTYPEID, String.valueOf(instanceresTypeId));
        root.appendChild(childrenDOM);

        this.document.appendChild(root);

        // The sum element is appended after the instance element, so it is the root's second child
        // with its count attribute set to sumCount.
        if (isHaveSum) {
            nextChildrenDOM = this.document.createElement(XML_SUM);
            nextChildrenDOM.setAttribute(XML_COUNT, String.valueOf(sumCount));
            root.appendChild(nextChildrenDOM);

            return;
        }
    }

    public ResrelationData(int restypeId, String resobjectId, int instanceresTypeId) throws XMLDocException {

        this(XMLDocUtils.createDocument(), restypeId, resobjectId, instanceresTypeId);

    }

    /**
     * Same skeleton as the six-argument constructor, but without a sum element, so addSumData
     * cannot be used on objects built this way.
     */
    public ResrelationData(Document document, int restypeId, String resobjectId, int instanceresTypeId) {
        this.document = document;

        Element root = document.createElement(XML_RESRELATIONDATA);
        if (restypeId > 0)
            root.setAttribute(XML_RESTYPEID, String.valueOf(restypeId));
        if (resobjectId != null)
            root.setAttribute(XML_RESOBJECTID, resobjectId);

        childrenDOM = this.document.createElement(XML_INSTANCE);
        childrenDOM.setAttribute(XML_RESTYPEID, String.valueOf(instanceresTypeId));
        root.appendChild(childrenDOM);

        this.document.appendChild(root);

    }

    /**
     * Encodes the flag as "1" or "0" rather than "true" or "false".
     */
    public void setInstanceHasMore(boolean hasMore) {
        if (hasMore) {
            childrenDOM.setAttribute(XML_HASMORE, "1");
            return;
        }
        childrenDOM.setAttribute(XML_HASMORE, "0");
    }

    public void setInstanceStartIndex(int startIndex) {
        childrenDOM.setAttribute(XML_STARTINDEX, String.valueOf(startIndex));
    }

    public void setInstanceTotalSize(int totalSize) {

        childrenDOM.setAttribute(XML_TOTALSIZE, String.valueOf(totalSize));
    }

    /**
     * Reads back the totalsize attribute through XMLDocUtils with 0 as the fallback argument; any
     * exception is swallowed and also yields 0.
     */
    public int getInstanceTotalSize() {
        try {
            return XMLDocUtils.getAttributeAsInt(childrenDOM, XML_TOTALSIZE, 0, true);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Needs the sum element, which only the isHaveSum constructors create. Each property becomes
     * one "data" element, in array order, and its "sum" attribute takes the value from
     * getMaxValue.
     */
    public void addSumData(PropertyModel[] properties) throws XMLDocException {

        for (int i = 0; i < properties.length; i++) {
            PropertyModel item = properties[i];

            Element data = document.createElement("data");
            data.setAttribute("table_name", item.getTableName());
            data.setAttribute("field_name", item.getTableFieldName());
            data.setAttribute("field_desc", item.getPropertyDesc());
            data.setAttribute("sum", String.valueOf(item.getMaxValue()));
            data.setAttribute("is_keyfield", item.getKeyFieldFlag());

            nextChildrenDOM.appendChild(data);

        }
    }

    public void addRowData(PropertyModel[] properties) throws XMLDocException {
        Node instance = MutablePropertyModel.toDOM(document, properties, 2);
        childrenDOM.appendChild(instance);
    }

    public void addRowData(PropertyModel[] properties, int id_type) throws XMLDocException {
        Node instance = MutablePropertyModel.toDOM(document, properties, 2, id_type);
        childrenDOM.appendChild(instance);
    }

    /**
     * Every element of the collection must be a PropertyModel, otherwise toArray throws
     * ArrayStoreException before any row is added.
     */
    public void addRowData(Collection datas) throws XMLDocException {
        addRowData((PropertyModel[]) datas.toArray(new PropertyModel[0]));
    }

    public void addRowData(Collection datas, int id_type) throws XMLDocException {
        addRowData((PropertyModel[]) datas.toArray(new PropertyModel[0]), id_type);
    }

    public Document getDOM() {

        return document;
    }

    public Element getChildrenDOM() {

        return childrenDOM;
    }

    public Element getNextChildrenDOM() {
        return nextChildrenDOM;
    }

    /**
     * Both DTD ids are null, so the serialized text is built without DTD identifiers.
     */
    public static String toXML(ResrelationData data) throws XMLDocException {
        return XMLDocUtils.toXML(data.getDOM(), DTD_PUBLIC_ID, DTD_SYSTEM_ID);
    }

}
