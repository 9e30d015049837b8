/*
 * Creates a tree of pipeline objects described in the request XML and reports the result.
 * processBuiz walks the element children of the input Obj breadth-first through one shared queue
 * and calls CreateObj for each of them. Because of that order, a parent's generated key is already
 * written onto its element before its children resolve their ??? references. Once every insert has
 * succeeded, writeLog records each created object and updataPipeSectAttri adjusts the hole counts
 * of the affected pipe section. An AppException marks every queued row as deleted, and in either
 * outcome an Outputs element holding an ErrorFlag and the annotated object tree becomes the
 * handler's output.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.QuickSearchObjAttr;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler entry point is processBuiz. The other methods are private helpers that processBuiz calls
 * in a fixed order: CreateObj once per queued element, then writeLog, then updataPipeSectAttri.
 */
public class CreateFromTemplate extends BuizLogicHandler implements PipeLineConstants {
    public void processBuiz() throws XMLDocException {
        //输出结果
        Element OutputObjs = null;
        Element Output = null;
        Element Data = null;
        Element outPutErrorflag = null;

        //获取输入内容元素
        Element PropFieldsElement = (Element)this.getInputContent();
        //获取输入内容中的Obj
        Element objNode = (Element)PropFieldsElement.getFirstChild();
        //获取输入XML Document
        Document inputDOM = this.getDOM();

        // Queue of every element to create. It is declared outside the try so the catch block can
        // walk the same entries and roll back whatever was queued before a failure.
        List dest = Collections.synchronizedList(new LinkedList());

        // Stays 0 on success and becomes -1 only in the AppException branch. Together with
        // errorMessage it becomes the ErrorFlag's Value and Description.
        int Error=0;
        // Default description sent back when nothing fails. It is replaced by the exception
        // message on failure.
        String errorMessage = PipeLineConstants.outdoors_error20;

        // One pending creation: the element to insert, the element it hangs under, and the
        // parent's key field name and table name. CreateObj needs the parent's key and table only
        // when it has to update the parent row.
        class ListNode{
            public Element parentNode;
            public Element thisNode;
            public String parentKeyFieldName;
            public String parentTableName;
            ListNode(Element parentNode, Element thisNode, String parentKeyFieldName, String parentTableName)
            {
                this.parentNode = parentNode;
                this.thisNode = thisNode;
                this.parentKeyFieldName = parentKeyFieldName;
                this.parentTableName = parentTableName;
            }
        }
        try
        {
            // The root Obj itself is never inserted here. Its direct children are queued with null
            // parent key and table, and they read attributes such as PIPE_SECT_ID straight from
            // the root element.
            int i;
            //遍例当前Obj的所有子节点,放入链表
            NodeList nl = objNode.getChildNodes();
            for (i=0; i<nl.getLength(); i++) {
                if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
                    dest.add(new ListNode(objNode, (Element)nl.item(i), null, null));
            }

            // The for loop below re-reads dest.size() on every pass and appends children while it
            // runs. As a result, nodes added during the pass are also visited, giving
            // breadth-first order: every parent is created before any of its children.
            i = 0;
            while(true)
            {
                // i carries over from the reset above and is never reset again. Each queue entry
                // is therefore processed exactly once.
                for (; i<dest.size(); i++) {
                    ListNode insertedNode = (ListNode) dest.get(i);
                    //创建对象
                    StringBuffer sb = new StringBuffer("");
                    // sb comes back holding the table the object was inserted into. The returned
                    // key field name and sb are handed to the children, so a Temp child can
                    // address this row when it writes values back.
                    String createdKey = CreateObj(insertedNode.parentNode, insertedNode.thisNode,
                                                  insertedNode.parentKeyFieldName, insertedNode.parentTableName, sb);
                    //遍例当前Obj的所有子节点,放入链表
                    nl = insertedNode.thisNode.getChildNodes();
                    for (int j=0; j<nl.getLength(); j++) {
                        // Only element children are queued. Text and whitespace nodes between tags
                        // are skipped.
                        if (nl.item(j).getNodeType() == Node.ELEMENT_NODE)
                            dest.add(new ListNode(insertedNode.thisNode, (Element)nl.item(j), createdKey, sb.toString()));
                    }
                }
                //写对象操作历史日志
                this.writeLog(PropFieldsElement);

                //更新管道段的管孔统计信息
                this.updataPipeSectAttri(PropFieldsElement);

                    // The surrounding while loop runs its body once. writeLog and
                    // updataPipeSectAttri run only after every insert has succeeded. An
                    // AppException thrown from either of them still reaches the rollback below.
                    break;

            }

        }
        catch (AppException ae)
        {
            // Only AppException is handled here. An XMLDocException, or an unchecked exception
            // such as NumberFormatException from parseInt, leaves processBuiz without any rollback
            // and without building the output.
            Error = -1;
            errorMessage = ae.getMessage();
            //集中处理删除错误操作
            for (int j=0; j<dest.size(); j++) {
                ListNode cmpNode = (ListNode) dest.get(j);
                Element currentNode = cmpNode.thisNode;
                if (currentNode == null)
                    continue;
                // Only the five object type constants below map to a table and key column. For any
                // other Type, the continue inside the switch moves on to the next queue entry.
                int iType = XMLDocUtils.getAttributeAsInt(currentNode, "Type", true);
                String sKeyFieldName = "", sTableName = "", sKeyFieldValue = "";
                switch (iType)
                {
                case CONST_OBJECT_PIPE_SECT:
                    sTableName = "PIP_PIPE_SECT";
                    sKeyFieldName = "PIPE_SECT_ID";
                    break;
                case CONST_OBJECT_PIPEHOLE_GROUP:
                    sTableName = "PIP_PIPE_GROUP";
                    sKeyFieldName = "PIPE_GP_ID";
                    break;
                case CONST_OBJECT_PIPEHOLE:
                    sTableName = "PIP_PIPEHOLE";
                    sKeyFieldName = "PIPEHOLE_ID";
                    break;
                case CONST_OBJECT_SUBHOLE:
                    sTableName = "PIP_SUB_HOLE";
                    sKeyFieldName = "SUB_HOLE_ID";
                    break;
                case CONST_OBJECT_OCCUPANCY:
                    sTableName = "PIP_OCCUPY";
                    sKeyFieldName = "LINE_ID";
                    break;
                default:
                    continue;
                }
                // The key is read from the element's own attribute. Elements without a usable key
                // value are skipped, so nothing is updated for them.
                sKeyFieldValue = XMLDocUtils.getAttributeAsString(currentNode, sKeyFieldName, true);
                if (sKeyFieldValue == null || sKeyFieldValue == "")
                    continue;

                //配置删除该Obj的脚本
                Element tableElement = inputDOM.createElement("Table");
                tableElement.setAttribute("Name", sTableName);

                Element FieldsElement = inputDOM.createElement("Fields");
                tableElement.appendChild(FieldsElement);

                Element FieldElement = inputDOM.createElement("Field");
                FieldsElement.appendChild(FieldElement);
                FieldElement.setAttribute("Name", sKeyFieldName);
                FieldElement.setAttribute("Value", sKeyFieldValue);
                FieldElement.setAttribute("Type", "java.lang.String");
                FieldElement.setAttribute("Condition", "=");

                FieldElement = inputDOM.createElement("Field");
                FieldsElement.appendChild(FieldElement);
                FieldElement.setAttribute("Name", "DELETE_STATE");
                FieldElement.setAttribute("Value", "1");
                FieldElement.setAttribute("Type", "java.lang.String");

                FieldElement = inputDOM.createElement("Field");
                FieldsElement.appendChild(FieldElement);
                FieldElement.setAttribute("Name", "DELETE_TIME");
                FieldElement.setAttribute("Value", "SYSDATE");
                // The returned element is not examined. Each entry is therefore attempted no
                // matter how earlier rollback updates turned out.
                DynamicDAO.UpdateModel(tableElement, inputDOM);
                System.out.println("Delete "+String.valueOf(iType)+" ID="+sKeyFieldValue);
            }
        }
        //写入返回错误数据给前台
        OutputObjs = inputDOM.createElement("Outputs");
        Output = inputDOM.createElement("Output");
        OutputObjs.appendChild(Output);
        outPutErrorflag = inputDOM.createElement("ErrorFlag");
        Output.appendChild(outPutErrorflag);
        outPutErrorflag.setAttribute("Value", String.valueOf(Error));
        outPutErrorflag.setAttribute("Description", errorMessage);
        Data = inputDOM.createElement("Data");
        Output.appendChild(Data);
        // The input Obj is moved into Data. Standard DOM appendChild first detaches a node from
        // its current parent. By now the tree carries generated keys, Id attributes and resolved
        // ??? values, and any Temp elements have been removed.
        Data.appendChild(objNode);

        setOutputContent(OutputObjs);
    }

    /**
     * Writes one history record per created object. It runs after all inserts, so it sees the
     * generated keys and Id attributes and no longer sees the Temp elements CreateObj removed.
     * Staffid and Machineip come from the operation element itself.
     */
    private void writeLog(Element operationInputs) throws XMLDocException, AppException
    {
        String staffId, machineIp, objTypeId, objId, objCode;
        staffId = operationInputs.getAttribute("Staffid");
        machineIp = operationInputs.getAttribute("Machineip");
        // The operation's first child must be the Obj element, with no text or whitespace before
        // it, or this cast fails. Only the Obj's descendants are logged, not the root Obj.
        Element rootEls = (Element)operationInputs.getFirstChild();
        List  objsArray = Collections.synchronizedList(new LinkedList());
        NodeList nl = rootEls.getChildNodes();
        for (int i=0; i<nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
                objsArray.add(nl.item(i));
        }

        objCode = null;
        objId = null;
        objTypeId = null;
        // objsArray grows while the loop runs, because each object's element children are appended
        // below. The whole subtree is therefore logged, parents before children.
        for (int i=0; i<objsArray.size(); i++)
        {
            Element objEl = (Element)objsArray.get(i);
            objTypeId = objEl.getAttribute("Type");
            //创建操作要特殊处理，不能按一般对象处理
            if (objTypeId.compareToIgnoreCase("509") == 0)
            {
                // For Type 509 the id comes from the Id attribute that CreateObj sets after a
                // successful insert, and the code comes from Description.
                objId = objEl.getAttribute("Id");
                objCode = objEl.getAttribute("Description");
            }
            else
            {
                // For other types, the id and code attribute names are looked up by type. When a
                // lookup returns null, objId or objCode keeps the value left over from the
                // previous object.
                String keyFieldName = QuickSearchObjAttr.GetKeyFieldNameFObjTypeId(objTypeId);
                String codeFieldName = QuickSearchObjAttr.GetObjNoFieldFObjTypeId(objTypeId);
                if (keyFieldName != null)
                    objId = objEl.getAttribute(keyFieldName);
                if (codeFieldName != null)
                    objCode = objEl.getAttribute(codeFieldName);
            }
            //取不到的均填为异常
            if (objCode.length() == 0)
                objCode = PipeLineConstants.outdoors_error21;
            if (objId.length() == 0)
                objId = PipeLineConstants.outdoors_error21;
            //操作类型固定为2
            WriteLog.write2Log(machineIp, staffId, "2", objTypeId, objId, objCode,
                               "", "");

            // Queuing the children here is what extends logging from the Obj's direct children
            // down to its whole subtree.
            Element objEl2 = objEl;
            NodeList nl2 = objEl2.getChildNodes();
            for (int j=0; j<nl2.getLength(); j++) {
                if (nl2.item(j).getNodeType() == Node.ELEMENT_NODE)
                    objsArray.add(nl2.item(j));
            }
        }
    }

    /**
     * Inserts one object row and annotates its element. The table comes from the element's Type,
     * and a new key is generated for that table and written onto the element. Every non-empty
     * attribute except Description, Type and PROPERTY_ID becomes an insert field, after "???"
     * references have been resolved against the parent element. For a Temp element it then updates
     * the parent row with values named by "***" attributes and removes the Temp element. It
     * returns the key field name, which the children use to read this element's new key.
     */
    private String CreateObj(Element parentNode, Element thisNode,
                             String parentKeyFieldName, String parentTableName,
                             StringBuffer nTableName)
            throws XMLDocException, AppException
    {
        int i;
        //获取输入XML Document
        Document inputDOM = this.getDOM();
        String parentTypeID = parentNode.getAttribute("Type");
        String sTableName, sKeyFieldName, sObjectTypeID;
        Element thisElement, FieldsElement, FieldElement;
        sObjectTypeID = thisNode.getAttribute("Type");
        NamedNodeMap nnm = thisNode.getAttributes();
        String Value, sKeyFieldValue;
        // The table name decides both the key column and the sequence used to generate the key
        // value, so a Type with no table mapping cannot produce a usable key.
        sTableName = QuickSearchObjAttr.GetTableNameFObjTypeId(sObjectTypeID);
        sKeyFieldName  = QuickSearchObjAttr.GetKeyFieldNameFTableName(sTableName);
        sKeyFieldValue = QuickSearchObjAttr.GenerateObjKeyFieldValue(sObjectTypeID, QuickSearchObjAttr.GetKeyFieldSeqFTableName(sTableName));
        // Appended, not assigned, so the caller must pass an empty buffer. processBuiz creates a
        // fresh one for each call.
        nTableName.append(sTableName); //返回本对象所在表的名称
        //被替换的属性
        class PropReplaceNode {
            /**
             * Maps an attribute of this element (childProp) to the parent attribute and column it
             * should overwrite (ParentProp). The pairs come from attribute values of the form
             * "***NAME" and are used only when the element is a Temp.
             */
            public String ParentProp;
            public String childProp;
            PropReplaceNode(String childProp , String ParentProp) {
                this.childProp = childProp;
                this.ParentProp = ParentProp;
            }
        }
        //待回写到父节点的属性
        List pn = Collections.synchronizedList(new LinkedList());
        //收集所有需要被回写数值的属性 - 该字段内容是"***PARENT_PROP" 形式
        for (i=0; i<nnm.getLength(); i++) {
            String propName = nnm.item(i).getNodeName();
            String propValue = nnm.item(i).getNodeValue();
            // The "***" markers are collected before the generated key is written onto the
            // element. If childProp is the key field itself, that write replaces the marker, so
            // the parent later receives the new key.
            if (propValue.startsWith("***"))
                pn.add(new PropReplaceNode(propName, propValue.substring(3)));
        }
        //将ID回写
        thisNode.setAttribute(sKeyFieldName, sKeyFieldValue);

        // 组织脚本生成待执行字段
        thisElement = inputDOM.createElement("Table");
        // The attribute map nnm is live in DOM. The key attribute just set is therefore included
        // in the loop below and inserted with the row. The setAttribute calls inside the loop only
        // replace values of attributes that already exist, so indexes do not shift.
        thisElement.setAttribute("Name", sTableName);

        FieldsElement = inputDOM.createElement("Fields");
        thisElement.appendChild(FieldsElement);

        // Empty values are dropped before anything else, so an attribute set to "" never becomes
        // an insert field.
        for (i=0; i<nnm.getLength(); i++) {
            String propName = nnm.item(i).getNodeName();
            String propValue = nnm.item(i).getNodeValue();

            //如果字段值为空则不用生成Insert脚本
            if (propValue.length() == 0)
                continue;
            //如果字段为Description或Type，不执行Insert语句
            if (propName.equals("Description") || propName.equals("Type"))
                continue;
            //特殊处理[PROPERTY_ID]存储为BLOB方式
            if (propName.equals("PROPERTY_ID")) {
                // PROPERTY_ID is never an insert field. Any value other than "none" is stored
                // separately through BlobFieldDAO under the new key and this object's Type.
                if (!propValue.equals("none")) {
                    BlobFieldDAO charDAO = new BlobFieldDAO();
                    charDAO.InsertPubProRes(sKeyFieldValue, sObjectTypeID, propValue);
                }
            }
            else if (propValue.length() != 0){
                // A value of "???A||B||C" takes the first non-empty parent attribute among A and
                // B, and otherwise the parent's C. Example: for
                // "PIPEHOLE_ID||LINE_SEAT_ID||PIPELINE_ID", the separators sit at 11 and 25. If
                // both earlier names are empty on the parent, startPos ends at 27 and the parent's
                // PIPELINE_ID is used.
                if (propValue.startsWith("???")) { //???PIPEHOLE_ID||LINE_SEAT_ID||PIPELINE_ID
                    String propValue2 = propValue.substring(3);
                    String sField, sNF;
                    int startPos=0;
                    int stopPos=0;
                    boolean valued = false;
                    // getAttribute returns "" for a missing attribute, so a name the parent lacks
                    // counts as empty and the search moves past the next "||".
                    for (stopPos = propValue2.indexOf("||", startPos);
                                 stopPos != -1;
                             stopPos = propValue2.indexOf("||", startPos)) {
                        sField = propValue2.substring(startPos, stopPos);
                        sNF = parentNode.getAttribute(sField);
                        if (!sNF.equals("")) {
                            propValue = sNF;
                            valued = true;
                            break;
                        }
                        startPos = stopPos+2;
                    }
                    // With no "||" at all, startPos stays 0 and the whole name is looked up.
                    // "???PIPE_GP_ID" thus becomes the group's key, which CreateObj wrote onto the
                    // parent before this child was dequeued.
                    if (!valued) {
                        propValue = propValue2.substring(startPos, propValue2.length());
                        if (propValue != null) {
                            propValue = parentNode.getAttribute(propValue);
                            if (propValue != null)
                                thisNode.setAttribute(propName, propValue);
                        }
                    }
                    // The resolved value is written back onto the element. Descendants, writeLog
                    // and the returned Data then see the concrete value instead of the template
                    // text. The resolved value may be empty and is still inserted.
                    thisNode.setAttribute(propName, propValue);
                }

                // Every field is sent as java.lang.String, whatever the column holds.
                FieldElement = inputDOM.createElement("Field");
                FieldsElement.appendChild(FieldElement);
                FieldElement.setAttribute("Name", propName);
                FieldElement.setAttribute("Value", propValue);
                FieldElement.setAttribute("Type", "java.lang.String");
            }
        }

        //生成要执行的Insert脚本，并获取结果
        StringBuffer sb;
        // The insert result's first child carries the status. Value -1 aborts with its Description
        // as the AppException message, which triggers the rollback in processBuiz.
        Element outputRoot = DynamicDAO.InsertModel(thisElement, this.getDOM());
        // 处理创建操作返回的内容
        outputRoot = (Element)outputRoot.getFirstChild();
        Value = outputRoot.getAttribute("Value");
        if (Value.equals("-1")) {
            sb = new StringBuffer(outputRoot.getAttribute("Description"));
            throw new AppException(sb.toString());
        }

        // Set only after a successful insert and after the field list was built, so Id is never an
        // insert column. writeLog reads it for Type 509 objects.
        thisNode.setAttribute("Id", sKeyFieldValue);
        //过程：根据parentNodeType\thisNodeType\thisNode.attributes执行两条语句
        //1.该字段内容是"???PROP1||PROP2"，线杆属性优先于管块属性
        //2.回写被替换的属性
        if (thisNode.getTagName().equals("Temp"))
        {
            // 组织脚本生成待执行字段
            thisElement = inputDOM.createElement("Table");
            // The Temp row is already inserted. This update matches the parent row by its key
            // column (parentKeyFieldName), reading the key value from the parent element where the
            // parent's own CreateObj call wrote it.
            thisElement.setAttribute("Name", parentTableName);

            FieldsElement = inputDOM.createElement("Fields");
            thisElement.appendChild(FieldsElement);

            FieldElement = inputDOM.createElement("Field");
            FieldsElement.appendChild(FieldElement);
            FieldElement.setAttribute("Name", parentKeyFieldName);
            FieldElement.setAttribute("Value", parentNode.getAttribute(parentKeyFieldName));
            FieldElement.setAttribute("Type", "java.lang.String");
            FieldElement.setAttribute("Condition", "=");

            for (i=0; i<pn.size(); i++) {
                PropReplaceNode pn1 = (PropReplaceNode) pn.get(i);
                // Each "***" pair copies this element's current attribute into the parent element
                // and into the update. A sibling queued after the Temp therefore resolves ???
                // references against the new parent value. In the sample data, a Temp with
                // SUB_HOLE_ID="***PIPELINE_ID" gives a later sibling's PIPELINE_ID fallback the
                // Temp's new key.
                parentNode.setAttribute(pn1.ParentProp,
                                        thisNode.getAttribute(pn1.childProp));

                FieldElement = inputDOM.createElement("Field");
                FieldsElement.appendChild(FieldElement);
                FieldElement.setAttribute("Name", pn1.ParentProp);
                FieldElement.setAttribute("Value",
                                        thisNode.getAttribute(pn1.childProp));
                FieldElement.setAttribute("Type", "java.lang.String");
            }
            //生成要执行的Update脚本，并获取结果
            Element outputRoot2 = DynamicDAO.UpdateModel(thisElement, inputDOM);
            // 处理更新操作返回的内容
            outputRoot2 = (Element)outputRoot2.getFirstChild();
            Value = outputRoot2.getAttribute("Value");
            if (Value.equals("-1")) {
                sb = new StringBuffer(outputRoot2.getAttribute("Description"));
                throw new AppException(sb.toString());
            }
            // The Temp element is detached once its parent row is updated. It stays in the
            // processBuiz queue, so rollback still covers it, but it is absent from the output and
            // from writeLog and the hole counting.
            parentNode.removeChild(thisNode);
        }
        // The caller uses this name to look up the parent's key on the element, not in the
        // database.
        return sKeyFieldName;
    }

    //更新管道段的管孔统计及管孔状态
    private void updataPipeSectAttri(Element operation)
            throws XMLDocException, AppException
    {
        // Only the root Obj's Type decides what happens. Types 501 and 502 add the newly created
        // holes and occupancies to the section totals, type 503 counts one hole as newly used, and
        // any other type changes nothing. A Field whose Value is not numeric makes
        // Integer.parseInt throw NumberFormatException.
        Element rootEls = (Element)operation.getFirstChild();

        String type = rootEls.getAttribute("Type");

        String temp = "";
        int holeTotal = 0;
        int holeEmpty = 0;
        int holeUsed = 0;

        // Reads the current HOLE_TOTAL, HOLE_EMPTY and HOLE_USED of the non-deleted section row.
        // The Fields without a Value are the requested output columns.
        if (type.equalsIgnoreCase("501") || type.equalsIgnoreCase("502"))
        {
            String pipe_sect_id = rootEls.getAttribute("PIPE_SECT_ID");

            Document doc = this.getDOM();
            Element el0 = doc.createElement("Table");
            el0.setAttribute("Name", "PIP_PIPE_SECT");

            Element el01 = doc.createElement("Fields");
            Element el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el0.appendChild(el01);
            el02.setAttribute("Name", "PIPE_SECT_ID");
            el02.setAttribute("Value", pipe_sect_id);
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Output", "N");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "DELETE_STATE");
            el02.setAttribute("Value", "0");
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Output", "N");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_TOTAL");
            el02.setAttribute("Type", "java.lang.String");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_EMPTY");
            el02.setAttribute("Type", "java.lang.String");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_USED");
            el02.setAttribute("Type", "java.lang.String");

            Element e1 = DynamicDAO.QueryModel(el0, doc);
            System.out.println(XMLDocUtils.toXML(e1, null, null));
            Element e = (Element)e1.getElementsByTagName("ErrorFlag").item(0);
            String sErrorFlag = e.getAttribute("Value");
            // An ErrorFlag Value below 1 means no usable row came back. The method then returns
            // without changing any counts.
            int confirm = Integer.parseInt(sErrorFlag);
            if (confirm < 1)
            {
                return;
            }

            NodeList nl = e1.getElementsByTagName("Field");
            Element el = null;
            // Matching is by Name and case-insensitive. A column missing from the result leaves
            // its counter at 0.
            for (int i=0; i<nl.getLength(); i++)
            {
                el = (Element) nl.item(i);
                if (el.getAttribute("Name").equalsIgnoreCase("HOLE_TOTAL"))
                {
                    holeTotal = Integer.parseInt(el.getAttribute("Value"));
                }
                else if (el.getAttribute("Name").equalsIgnoreCase("HOLE_EMPTY"))
                {
                    holeEmpty = Integer.parseInt(el.getAttribute("Value"));
                }
                else if (el.getAttribute("Name").equalsIgnoreCase("HOLE_USED"))
                {
                    holeUsed = Integer.parseInt(el.getAttribute("Value"));
                }
            }

            //统计新建的管孔数(503)及占用数(509)
            List objsArray = Collections.synchronizedList(new LinkedList());
            nl = rootEls.getChildNodes();
            for (int i=0; i<nl.getLength(); i++) {
                if (nl.item(i).getNodeType() == Node.ELEMENT_NODE)
                    objsArray.add(nl.item(i));
            }
            int newHoles = 0;
            int newOccupies = 0;
            // Walks the whole subtree under the root breadth-first, as writeLog does. Temp
            // elements were already removed by CreateObj, so they are not counted.
            for (int i=0; i<objsArray.size(); i++)
            {
                Element objEl = (Element)objsArray.get(i);
                String objTypeId = objEl.getAttribute("Type");
                if (objTypeId.compareToIgnoreCase("509") == 0)
                    newOccupies++;
                else if (objTypeId.compareToIgnoreCase("503") == 0)
                    newHoles++;
                NodeList nl2 = objEl.getChildNodes();
                for (int j=0; j<nl2.getLength(); j++) {
                    if (nl2.item(j).getNodeType() == Node.ELEMENT_NODE)
                        objsArray.add(nl2.item(j));
                }
            }

            // Worked example: stored 10/6/4 (total/empty/used) with one new 503 and one new 509
            // gives total 11, empty 6+(1-1)=6, used 5. Each new occupancy moves one hole from
            // empty to used.
            holeTotal += newHoles;
            holeEmpty += newHoles - newOccupies;
            holeUsed += newOccupies;

            doc = this.getDOM();
            el0 = doc.createElement("Table");
            el0.setAttribute("Name", "PIP_PIPE_SECT");

            el01 = doc.createElement("Fields");
            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el0.appendChild(el01);
            el02.setAttribute("Name", "PIPE_SECT_ID");
            el02.setAttribute("Value", pipe_sect_id);
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "DELETE_STATE");
            el02.setAttribute("Value", "0");
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_TOTAL");
            el02.setAttribute("Value", String.valueOf(holeTotal));
            el02.setAttribute("Type", "java.lang.Integer");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_EMPTY");
            el02.setAttribute("Value", String.valueOf(holeEmpty));
            el02.setAttribute("Type", "java.lang.Integer");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_USED");
            el02.setAttribute("Value", String.valueOf(holeUsed));
            el02.setAttribute("Type", "java.lang.Integer");

            float tempD = 0.0f;
            float tempC = 1.0f;
            // The ratios are fractions between 0 and 1, not multiplied by 100. For 5 used of 11
            // the stored text is about 0.4545. A zero total keeps the defaults 0.0 used and 1.0
            // empty and avoids dividing by zero.
            if (holeTotal != 0)
            {
                tempD = (float)holeUsed/holeTotal;
                tempC = (float)holeEmpty/holeTotal;
            }

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_USED_PERCENT");
            el02.setAttribute("Value", String.valueOf(tempD));
            el02.setAttribute("Type", "java.lang.Integer");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_EMPTY_PERCENT");
            el02.setAttribute("Value", String.valueOf(tempC));
            el02.setAttribute("Type", "java.lang.Integer");

            // Writes the new counts and ratios to the same non-deleted section row that was read
            // above.
            Element e2 = DynamicDAO.UpdateModel(el0, doc);
            System.out.println(XMLDocUtils.toXML(e2, null, null));
            e = (Element)e2.getElementsByTagName("ErrorFlag").item(0);
            sErrorFlag = e.getAttribute("Value");
            confirm = Integer.parseInt(sErrorFlag);
            if (confirm < 1)
            {
                return;
            }
        }
        else if (type.equalsIgnoreCase("503"))
        {
            // For a root of Type 503, the root element itself supplies the section and hole keys,
            // and the counts move by exactly one hole.
            String pipe_sect_id = rootEls.getAttribute("PIPE_SECT_ID");
            String pipeholeId = rootEls.getAttribute("PIPEHOLE_ID");

            Document doc = this.getDOM();
            Element el0 = doc.createElement("Table");
            el0.setAttribute("Name", "PIP_PIPEHOLE");

            Element el01 = doc.createElement("Fields");
            Element el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el0.appendChild(el01);
            el02.setAttribute("Name", "PIPEHOLE_ID");
            el02.setAttribute("Value", pipeholeId);
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Output", "N");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "DELETE_STATE");
            el02.setAttribute("Value", "0");
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Output", "N");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "OPR_STATE_ID");
            el02.setAttribute("Type", "java.lang.String");

            // Fetches the hole's OPR_STATE_ID first. If the result has no such field, the value
            // stays at the default assigned below.
            Element e1 = DynamicDAO.QueryModel(el0, doc);
            Element e = (Element)e1.getElementsByTagName("ErrorFlag").item(0);
            String sErrorFlag = e.getAttribute("Value");
            int confirm = Integer.parseInt(sErrorFlag);
            if (confirm < 1)
            {
                return;
            }

            int opr_state = 5030201;
            NodeList nl = e1.getElementsByTagName("Field");
            Element el = null;
            for (int i=0; i<nl.getLength(); i++)
            {
                el = (Element) nl.item(i);
                if (el.getAttribute("Name").equalsIgnoreCase("OPR_STATE_ID"))
                {
                    opr_state = Integer.parseInt(el.getAttribute("Value"));
                    break;
                }
            }

            // A hole already at 5030202 returns here, and the final update below sets that same
            // value. A later request for the same hole therefore does not count it twice.
            if (opr_state == 5030202)
            {
                return;
            }

            doc = this.getDOM();
            el0 = doc.createElement("Table");
            el0.setAttribute("Name", "PIP_PIPE_SECT");

            el01 = doc.createElement("Fields");
            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el0.appendChild(el01);
            el02.setAttribute("Name", "PIPE_SECT_ID");
            el02.setAttribute("Value", pipe_sect_id);
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Output", "N");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "DELETE_STATE");
            el02.setAttribute("Value", "0");
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Output", "N");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_TOTAL");
            el02.setAttribute("Type", "java.lang.String");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_EMPTY");
            el02.setAttribute("Type", "java.lang.String");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_USED");
            el02.setAttribute("Type", "java.lang.String");

            // Same section read as in the 501/502 branch, but here it feeds a fixed one-hole
            // adjustment.
            Element e2 = DynamicDAO.QueryModel(el0, doc);
            e = (Element)e2.getElementsByTagName("ErrorFlag").item(0);
            sErrorFlag = e.getAttribute("Value");
            confirm = Integer.parseInt(sErrorFlag);
            if (confirm < 1)
            {
                return;
            }

            nl = e2.getElementsByTagName("Field");
            el = null;
            for (int i=0; i<nl.getLength(); i++)
            {
                el = (Element) nl.item(i);
                if (el.getAttribute("Name").equalsIgnoreCase("HOLE_TOTAL"))
                {
                    holeTotal = Integer.parseInt(el.getAttribute("Value"));
                }
                else if (el.getAttribute("Name").equalsIgnoreCase("HOLE_EMPTY"))
                {
                    holeEmpty = Integer.parseInt(el.getAttribute("Value"));
                }
                else if (el.getAttribute("Name").equalsIgnoreCase("HOLE_USED"))
                {
                    holeUsed = Integer.parseInt(el.getAttribute("Value"));
                }
            }

            // Example: stored 10/6/4 becomes 10/5/5. The total is unchanged because no hole is
            // created.
            holeEmpty -= 1;
            holeUsed += 1;

            doc = this.getDOM();
            el0 = doc.createElement("Table");
            el0.setAttribute("Name", "PIP_PIPE_SECT");

            el01 = doc.createElement("Fields");
            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el0.appendChild(el01);
            el02.setAttribute("Name", "PIPE_SECT_ID");
            el02.setAttribute("Value", pipe_sect_id);
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "DELETE_STATE");
            el02.setAttribute("Value", "0");
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_TOTAL");
            el02.setAttribute("Value", String.valueOf(holeTotal));
            el02.setAttribute("Type", "java.lang.Integer");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_EMPTY");
            el02.setAttribute("Value", String.valueOf(holeEmpty));
            el02.setAttribute("Type", "java.lang.Integer");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_USED");
            el02.setAttribute("Value", String.valueOf(holeUsed));
            el02.setAttribute("Type", "java.lang.Integer");

            float tempD = 0.0f;
            float tempC = 1.0f;
            if (holeTotal != 0)
            {
                tempD = (float)holeUsed/holeTotal;
                tempC = (float)holeEmpty/holeTotal;
            }

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_USED_PERCENT");
            el02.setAttribute("Value", String.valueOf(tempD));
            el02.setAttribute("Type", "java.lang.Integer");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "HOLE_EMPTY_PERCENT");
            el02.setAttribute("Value", String.valueOf(tempC));
            el02.setAttribute("Type", "java.lang.Integer");

            Element e3 = DynamicDAO.UpdateModel(el0, doc);
            e = (Element)e3.getElementsByTagName("ErrorFlag").item(0);
            sErrorFlag = e.getAttribute("Value");
            confirm = Integer.parseInt(sErrorFlag);
            // Unlike the other checks, only -1 stops here. Any other ErrorFlag value continues on
            // to the hole update.
            if (confirm == -1)
            {
                return;
            }

            // Sets the hole's OPR_STATE_ID to 5030202. This is the value the check above tests
            // for, and the update's result is not examined.
            doc = this.getDOM();
            el0 = doc.createElement("Table");
            el0.setAttribute("Name", "PIP_PIPEHOLE");

            el01 = doc.createElement("Fields");
            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el0.appendChild(el01);
            el02.setAttribute("Name", "PIPEHOLE_ID");
            el02.setAttribute("Value", pipeholeId);
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "DELETE_STATE");
            el02.setAttribute("Value", "0");
            el02.setAttribute("Type", "java.lang.String");
            el02.setAttribute("Condition", "=");

            el02 = doc.createElement("Field");
            el01.appendChild(el02);
            el02.setAttribute("Name", "OPR_STATE_ID");
            el02.setAttribute("Value", "5030202");
            el02.setAttribute("Type", "java.lang.Integer");

            DynamicDAO.UpdateModel(el0, doc);
        }

    }

    /**
     * Runs the handler once against the XML in wise2 and prints the bus output. It needs whatever
     * DynamicDAO, QuickSearchObjAttr and BlobFieldDAO reach at run time.
     */
    public static void main(String[] args) {
        String xml1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
                      + "<Operation Staffid=\"11\" Machineip=\"10.40.50.230\">"
                      + "<Obj Type=\"501\" PIPE_SECT_ID=\"000105010000000000038238\">"
                      + "<Obj ALIAS=\"管群-1\" A_POS_X=\"0.492141425609589\" A_POS_Y=\"0.365520626306534\" Description=\"1\" GP_NAME=\"1\" HEIGHT=\"0.30\" HOLE_EMPTY=\"14\" HOLE_TOTAL=\"14\" MODIFY_OP=\"11\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" SEQUENCE=\"1\" Type=\"502\" WIDTH=\"0.60\" Z_POS_X=\"-0.0921414494514465\" Z_POS_Y=\"0.365520626306534\">";
        String xml2 =
                "<Obj A_POS_X=\"0.051770\" A_POS_Y=\"0.052160\" A_SEQUENCE=\"1\" COLOR=\"0\" DIAMETER=\"90\" Description=\"1\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.548230\" Z_POS_Y=\"0.052160\" Z_SEQUENCE=\"6\"/>";
        String xml3 =
                "<Obj A_POS_X=\"0.151770\" A_POS_Y=\"0.052160\" A_SEQUENCE=\"2\" COLOR=\"0\" DIAMETER=\"90\" Description=\"2\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.448230\" Z_POS_Y=\"0.052160\" Z_SEQUENCE=\"5\"/>";
        String xml4 =
                "<Obj A_POS_X=\"0.251770\" A_POS_Y=\"0.052160\" A_SEQUENCE=\"3\" COLOR=\"0\" DIAMETER=\"90\" Description=\"3\" PROPERTY_ID=\"none\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.348230\" Z_POS_Y=\"0.052160\" Z_SEQUENCE=\"4\"/>";
        String xml5 =
                "<Obj A_POS_X=\"0.351770\" A_POS_Y=\"0.052160\" A_SEQUENCE=\"4\" COLOR=\"0\" DIAMETER=\"90\" Description=\"4\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.248230\" Z_POS_Y=\"0.052160\" Z_SEQUENCE=\"3\"/>";
        String xml6 =
                "<Obj A_POS_X=\"0.451770\" A_POS_Y=\"0.052160\" A_SEQUENCE=\"5\" COLOR=\"0\" DIAMETER=\"90\" Description=\"5\" PROPERTY_ID=\"none\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.148230\" Z_POS_Y=\"0.052160\" Z_SEQUENCE=\"2\"/>";
        String xml7 =
                    "<Obj A_POS_X=\"0.551770\" A_POS_Y=\"0.052160\" A_SEQUENCE=\"6\" COLOR=\"0\" DIAMETER=\"90\" Description=\"6\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.048230\" Z_POS_Y=\"0.052160\" Z_SEQUENCE=\"1\"/>";
        String xml8 =
                "<Obj A_POS_X=\"0.051770\" A_POS_Y=\"0.152160\" A_SEQUENCE=\"7\" COLOR=\"0\" DIAMETER=\"90\" Description=\"7\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.548230\" Z_POS_Y=\"0.152160\" Z_SEQUENCE=\"12\"/>";
        String xml9 =
                "<Obj A_POS_X=\"0.151770\" A_POS_Y=\"0.152160\" A_SEQUENCE=\"8\" COLOR=\"0\" DIAMETER=\"90\" Description=\"8\" PROPERTY_ID=\"none\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.448230\" Z_POS_Y=\"0.152160\" Z_SEQUENCE=\"11\"/>";
        String xml10 =
                "<Obj A_POS_X=\"0.251770\" A_POS_Y=\"0.152160\" A_SEQUENCE=\"9\" COLOR=\"0\" DIAMETER=\"90\" Description=\"9\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.348230\" Z_POS_Y=\"0.152160\" Z_SEQUENCE=\"10\"/>";
        String xml11 =
                "<Obj A_POS_X=\"0.351770\" A_POS_Y=\"0.152160\" A_SEQUENCE=\"10\" COLOR=\"0\" DIAMETER=\"90\" Description=\"10\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.248230\" Z_POS_Y=\"0.152160\" Z_SEQUENCE=\"9\"/>";
        String xml12 =
                "<Obj A_POS_X=\"0.451770\" A_POS_Y=\"0.152160\" A_SEQUENCE=\"11\" COLOR=\"0\" DIAMETER=\"90\" Description=\"11\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.148230\" Z_POS_Y=\"0.152160\" Z_SEQUENCE=\"8\"/>";
        String xml13 =
                "<Obj A_POS_X=\"0.551770\" A_POS_Y=\"0.152160\" A_SEQUENCE=\"12\" COLOR=\"0\" DIAMETER=\"90\" Description=\"12\" PROPERTY_ID=\"none\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.048230\" Z_POS_Y=\"0.152160\" Z_SEQUENCE=\"7\"/>";
        String xml14 =
                "<Obj A_POS_X=\"0.451770\" A_POS_Y=\"0.252160\" A_SEQUENCE=\"13\" COLOR=\"0\" DIAMETER=\"90\" Description=\"13\" PROPERTY_ID=\"none\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.148230\" Z_POS_Y=\"0.252160\" Z_SEQUENCE=\"14\"/>";
        String xml15 =
                "<Obj A_POS_X=\"0.551770\" A_POS_Y=\"0.252160\" A_SEQUENCE=\"14\" COLOR=\"0\" DIAMETER=\"90\" Description=\"14\" PROPERTY_ID=\"65\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\" Z_POS_X=\"0.048230\" Z_POS_Y=\"0.252160\" Z_SEQUENCE=\"13\"/>";
        String xml16 = "</Obj>";
        String xml17 = "</Obj>";
        String xml18 = "</Operation>";
        String xml = (xml1 + xml2 + xml3 + xml4 + xml5 + xml6 + xml7 + xml8 +
                      xml9 + xml10 + xml11 + xml12 + xml13 + xml14 + xml15 +
                      xml16 + xml17 + xml18);
        String wise = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
        "<Operation Staffid=\"11\" Machineip=\"10.42.34.33\"><Obj Type=\"501\" PIPE_SECT_ID=\"000105010000000000072338\">" +
        "<Obj A_POS_X=\"0.306124210357666\" A_POS_Y=\"0.155112981796265\" Description=\"2\" HEIGHT=\"0.30101\" HOLE_EMPTY=\"4\" HOLE_TOTAL=\"4\"" +
        "  PIPE_SECT_ID=\"???PIPE_SECT_ID\" SEQUENCE=\"2\" Type=\"502\" WIDTH=\"0.30101\" Z_POS_X=\"0.396015763282776\" Z_POS_Y=\"0.155112981796265\"" +
        "    >" +
        "<Obj A_POS_X=\"0.35\" A_POS_Y=\"0.2\" A_SEQUENCE=\"6\" COLOR=\"0\" DIAMETER=\"90\" Description=\"6\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" PROPERTY_ID=\"none\" Type=\"503\" Z_POS_X=\"0.65\" Z_POS_Y=\"0.2\" Z_SEQUENCE=\"7\"/><Obj A_POS_X=\"0.55\" A_POS_Y=\"0.4\" A_SEQUENCE=\"9\" COLOR=\"0\" DIAMETER=\"90\" Description=\"9\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" PROPERTY_ID=\"none\" Type=\"503\" Z_POS_X=\"0.45\" Z_POS_Y=\"0.4\" Z_SEQUENCE=\"8\"/><Obj A_POS_X=\"0.35\" A_POS_Y=\"0.4\" A_SEQUENCE=\"8\" COLOR=\"0\" DIAMETER=\"90\" Description=\"8\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" PROPERTY_ID=\"none\" Type=\"503\" Z_POS_X=\"0.65\" Z_POS_Y=\"0.4\" Z_SEQUENCE=\"9\"/><Obj A_POS_X=\"0.55\" A_POS_Y=\"0.2\" A_SEQUENCE=\"7\" COLOR=\"0\" DIAMETER=\"90\" Description=\"7\" OCCUPANCY_TOTAL=\"0\" OPR_STATE_ID=\"5030201\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" PROPERTY_ID=\"none\" Type=\"503\" Z_POS_X=\"0.45\" Z_POS_Y=\"0.2\" Z_SEQUENCE=\"6\"/>" +
        "</Obj></Obj></Operation>";
        String wiseCopy = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
        + "<Operation Staffid=\"11\" Machineip=\"10.42.34.33\"><Obj Type=\"501\" PIPE_SECT_ID=\"000105010000000000098044\"><Obj A_POS_X=\"0.70471853017807\" A_POS_Y=\"0.460224717855453\" A_SEQUENCE=\"10\" COLOR=\"0\" DIAMETER=\"90\" Description=\"10\" OCCUPANCY_TOTAL=\"1\" OPR_STATE_ID=\"5030202\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" PROPERTY_ID=\"none\" Type=\"503\" Z_POS_X=\"0.294831454753876\" Z_POS_Y=\"0.460224717855453\" Z_SEQUENCE=\"9\"><Obj Description=\"752HD.JLJ00/ZGG02/01\" EQUIPMENT_ID=\"???PIPEHOLE_ID||LINE_SEAT_ID||PIPELINE_ID\" EQUIPMENT_TYPE_ID=\"503\" MODIFY_OP=\"11\"  PIPELINE_ID=\"000107010000000000000084\" PIPELINE_TYPE_ID=\"701\" Type=\"509\"/></Obj></Obj></Operation>";
        String wise1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
        "<Operation Staffid=\"11\" Machineip=\"10.42.34.33\"><Obj Type=\"509\" EQUIPMENT_ID=\"000105090000000000809644\"><Obj Description=\"长二干光缆-202-\" EQUIPMENT_ID=\"000105090000000000809644\" EQUIPMENT_TYPE_ID=\"509\" MODIFY_OP=\"510001\"  PIPELINE_ID=\"000107010000000000098874\" PIPELINE_TYPE_ID=\"701\" Type=\"509\"/></Obj></Operation>";
        String wise5 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
        "<Operation Staffid=\"11\" Machineip=\"10.42.34.33\"><Obj Type=\"503\" PIPEHOLE_ID=\"000105030000000001397571\" PIPE_SECT_ID=\"000105010000000000098044\"><Obj Description=\"子管1\" EQUIPMENT_ID=\"000105030000000001397571\" EQUIPMENT_TYPE_ID=\"503\" MODIFY_OP=\"510001\"  PIPELINE_ID=\"000105050000000000201263\" PIPELINE_TYPE_ID=\"505\" Type=\"509\"><Temp COLOR=\"0\" OCCUPANCY_TOTAL=\"1\" OPR_STATE_ID=\"170015\" PIPEHOLE_ID=\"000105030000000001375675\" SEQUENCE=\"1\" SUB_HOLE_ID=\"***PIPELINE_ID\" SUB_HOLE_NO=\"子管1\" Type=\"505\"/><Obj Description=\"长二干光缆-202-\" EQUIPMENT_ID=\"???PIPEHOLE_ID||LINE_SEAT_ID||PIPELINE_ID\" EQUIPMENT_TYPE_ID=\"505\" MODIFY_OP=\"510001\"  PIPELINE_ID=\"000107010000000000098874\" PIPELINE_TYPE_ID=\"701\" Type=\"509\"/></Obj></Obj></Operation>";

        // Tree shape: a 501 root wraps one 502 group, which wraps one 503 hole, which wraps one
        // 509 object. The group resolves PIPE_SECT_ID from the root. The 509's EQUIPMENT_ID takes
        // the hole's new PIPEHOLE_ID, the first name in its ??? chain.
        String wise2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
        "<Operation Staffid=\"11\" Machineip=\"10.42.34.60\"><Obj Type=\"501\" PIPE_SECT_ID=\"000105010000000000042900\"><Obj A_POS_X=\"0.378495335578918\" A_POS_Y=\"0.84380316734314\" Description=\"2\" HEIGHT=\"0.1\" HOLE_EMPTY=\"0\" HOLE_TOTAL=\"1\"" +
        "  PIPE_SECT_ID=\"???PIPE_SECT_ID\" SEQUENCE=\"2\" Type=\"502\" WIDTH=\"0.19951\" Z_POS_X=\"0.424984693527222\" Z_POS_Y=\"0.84380316734314\"" +
        "    >" +
        "<Obj A_POS_X=\"0.43\" A_POS_Y=\"0.9\" A_SEQUENCE=\"8\" COLOR=\"0\" COL_NUM=\"2\" DIAMETER=\"90\" Description=\"8\" OCCUPANCY_TOTAL=\"1\" OPR_STATE_ID=\"5030202\" PIPEHOLE_NO=\"0302\" PIPEHOLE_SERIAL_NO=\"7\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" PROPERTY_ID=\"none\" PROP_CHAR_ID=\"28270202\" ROW_NUM=\"3\" Type=\"503\" Z_POS_X=\"0.58\" Z_POS_Y=\"0.9\" Z_SEQUENCE=\"8\">" +
        "<Obj Description=\"哈牡光缆/敖头-海林\" EQUIPMENT_ID=\"???PIPEHOLE_ID||LINE_SEAT_ID||PIPELINE_ID\" EQUIPMENT_TYPE_ID=\"503\" PIPELINE_ID=\"000107010000000000017965\" PIPELINE_TYPE_ID=\"701\" Type=\"509\"/></Obj></Obj></Obj></Operation>";

		try {
			CreateFromTemplate obj = new CreateFromTemplate();
			// init must run before processBuiz so that getInputContent and getDOM have the parsed
			// request. outputToXML then shows the Outputs element set by setOutputContent.
			DOMDataBusImpl data = new DOMDataBusImpl(wise2);
			obj.init(data, null, null);
			obj.processBuiz();
			System.out.println(data.outputToXML());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
