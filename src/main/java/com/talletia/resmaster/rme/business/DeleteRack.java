/*
 * Removes a rack and the equipment recorded under it, driven by one Operation element and carried
 * out as table queries, deletes or updates through DynamicDAO. processBuiz reads the request
 * attributes, lets change rewrite the request into rme_shelf and rme_cnct_shelf queries, and
 * collects the returned shelf ids into two lists. Unless Force is "true", it then walks shelves,
 * slots, cards, ports, modules and terminals and stops with one Info answer at the first record
 * found in use or patched. Otherwise it marks or deletes everything child-first, wraps each DAO
 * result in an Info element, and deleteRecord drops blocks whose result Value is "0".
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every element built here is created from getDOM(), and getDOM() is handed to each DAO call;
 * moving DAO results into retElement needs them to belong to that same document, since DOM
 * appendChild rejects nodes of another document. A run that returns normally calls
 * setOutputContent exactly once, either with an in-use answer or with the filtered change report.
 */
public class DeleteRack extends BuizLogicHandler
{
    //  <Operation>结点中的属性如下：
    //          Type="1"       //操作类型：1为插入；2为删除；3为更新；4为查询；5为执行sql语句
    //INPUT
    //操作的表名：<Table Name="tbl_log">
    public final static String XML_INPUT_OPERATION = "Operation";
    /**
     * processBuiz and change write the literal "Table" rather than this constant, so changing the
     * constant alone does not change the tag they produce.
     */
    public final static String XML_INPUT_TABLE = "Table";
    //表中字段名称：<Field Name="ID" Value="12341102" Type="java.lang.String" Condition="=" LogicOperator="AND"/>
    public final static String XML_INPUT_NAME = "Name";
    //参数名称
    public final static String XML_INPUT_ID = "Id";
    //参数值
    public final static String XML_INPUT_VALUE = "Value";
    //参数类型
    public final static String XML_INPUT_TYPE = "Type"  ;
    //Fields域
    public final static String XML_INPUT_FIELDS = "Fields";
    //每个条件参数域
    public final static String XML_INPUT_FIELD = "Field";
    //条件运算符
    public final static String XML_INPUT_CONDITION = "Condition";

    //操作类型数值表
    public final static int XML_OPERATION_INSERT = 1  ;       //插入操作
    /**
     * Type is parsed with Integer.parseInt and matched against these five codes in the first loop
     * of processBuiz; a value outside 1 to 5 reaches the default branch and throws AppException,
     * and a non-numeric value throws NumberFormatException before any DAO call is made.
     */
    public final static int XML_OPERATION_DELETE = 2  ;       //删除操作
    public final static int XML_OPERATION_UPDATE = 3  ;       //修改操作
    /**
     * Only this code sends the two Tables from change through QueryModel and so fills shelfList
     * and cntShelfList. With 1, 2, 3 or 5 both lists stay empty, the shelf and connection-shelf
     * loops never run, and only the rack check and the rack record are processed after the switch.
     */
    public final static int XML_OPERATION_QUERY  = 4  ;       //查询操作
    /**
     * For this code the Value attribute of the Operation element is passed to ExecuteSQLModel as
     * its first argument, once for each Table that change built.
     */
    public final static int XML_OPERATION_EXECSQL  = 5  ;     //执行sql语句操作
    /**只保留结果值不为0的记录*/
    public Element deleteRecord(Element element) {
        // Builds a filtered copy: each direct child of element is expected to be an Info wrapper
        // whose first child holds the DAO result Value. Both casts assume element nodes only, so a
        // whitespace text node among the children, or an Info whose first child is text, throws
        // ClassCastException.
        NodeList nodelist = element.getChildNodes();
        // A new Output element collects copies of the kept children; element and its children are
        // read but left untouched.
        Element order = getDOM().createElement("Output");
        for(int k = 0 ; k < nodelist.getLength() ; k++){
            Element ele = (Element)nodelist.item(k);
            // ele is reused to step one level down to the result node; the kept block is
            // re-fetched with nodelist.item(k) below, so the whole Info, not just this inner node,
            // is copied.
            ele = (Element)ele.getFirstChild();
            // The test is on the string, not a number: Value "0" drops the block, while "00", "-1"
            // or a missing attribute, which getAttribute returns as an empty string, keep it.
            // Example: Info blocks whose result Values are "0", "3" and "1" give an Output holding
            // the second and third, in their original order.
            if(!ele.getAttribute(XML_INPUT_VALUE).equalsIgnoreCase("0"))
                order.appendChild(nodelist.item(k).cloneNode(true));
        }
        // The returned Output is what processBuiz finally sends out, so a block dropped here never
        // reaches the caller.
        return order;
    }

    /**
     * Rewrites inElement in place into two query Tables that share the caller's first child as
     * their condition block, then returns the same object. That first child is expected to be a
     * Fields element whose first Field carries the rack condition, because processBuiz later reads
     * rackID from exactly that position in each Table.
     */
    public Element change(Element inElement){
        // Both copies are taken before removeChild, so each Table gets its own deep clone of the
        // Fields with all its Field conditions; appending one node to two parents would instead
        // move it from the first Table to the second.
        Element shelf_CNCT_module_Temp = (Element)inElement.getFirstChild().cloneNode(true);
        Element module_Temp = (Element)inElement.getFirstChild().cloneNode(true);
        // Removing the first child leaves inElement with any later siblings plus the two new
        // Tables at the end; processBuiz dispatches every element child, so extra siblings in the
        // request would be handed to the DAO as well.
        inElement.removeChild(inElement.getChildNodes().item(0));
        Element shelf_module = getDOM().createElement("Table");
        shelf_module.setAttribute("Name", "rme_shelf");
        inElement.appendChild(shelf_module);
        // The clone is appended whole, so the request's first Field stays the first child of the
        // Fields under rme_shelf, the position processBuiz takes rackID from.
        shelf_module.appendChild(shelf_CNCT_module_Temp);
        //设置查询的ID
        Element field = getDOM().createElement("Field");
        // shelf_id has neither Value nor Condition; processBuiz afterwards collects the Value of
        // every result Field named shelf_id, which is how shelf ids reach shelfList.
        field.setAttribute("Name", "shelf_id");
        field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        shelf_CNCT_module_Temp.appendChild(field);
        //设置状态
        field = getDOM().createElement("Field");
        field.setAttribute("Name", "delete_state");
        field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        // Only rows with delete_state 0 are asked for, and the removal phase writes delete_state
        // 1, so shelves already marked by an earlier run made without Delete "true" are not listed
        // again.
        field.setAttribute("Value", "0");
        field.setAttribute("Condition", "=");
        shelf_CNCT_module_Temp.appendChild(field);
        // A second Table on rme_cnct_shelf repeats the same rack condition and the same two added
        // Fields, so its results feed cntShelfList; module_Temp is just the second clone made
        // above.
        Element connection = getDOM().createElement("Table");
        connection.setAttribute("Name", "rme_cnct_shelf");
        inElement.appendChild(connection);
        // Appending here, after rme_shelf, fixes the order: rme_shelf is dispatched first and
        // rme_cnct_shelf second, so rackID ends with the value from this second Table.
        connection.appendChild(module_Temp);
        //设置查询的ID
        field = getDOM().createElement("Field");
        field.setAttribute("Name", "shelf_id");
        field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        module_Temp.appendChild(field);
        //设置状态
        field = getDOM().createElement("Field");
        field.setAttribute("Name", "delete_state");
        field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        field.setAttribute("Value", "0");
        field.setAttribute("Condition", "=");
        module_Temp.appendChild(field);
        // orgElement in processBuiz is this same object, so its Type, Value, Delete and Force
        // attributes are unchanged; only the children were rewritten.
        return inElement;
    }

    /**处理业务逻辑的核心部分*/
    public void processBuiz() throws XMLDocException, AppException {
        // The cast assumes the bus input is the Operation element itself; its attributes steer the
        // run and its first child supplies the query conditions that change reuses.
        Element orgElement = (Element) getInputContent();
        System.out.println(orgElement);
        // Type selects the DAO operation of the first loop; Value is read only by code 5, as the
        // first argument of ExecuteSQLModel.
        String type = orgElement.getAttribute(XML_INPUT_TYPE);
        String tabName = orgElement.getAttribute(XML_INPUT_VALUE);
        // Delete and Force are compared with equalsIgnoreCase against "true"; a missing attribute
        // reads as an empty string, so the defaults are UpdateModel instead of DeleteModel and
        // checks on instead of skipped.
        String isDel = orgElement.getAttribute("Delete");
        // Force "TRUE" or "True" also skips the checks, since the comparison ignores case; any
        // other value, including "yes" or "1", keeps them on.
        String isForce = orgElement.getAttribute("Force");
        // Overwritten on every pass of the first loop with the Value of the first Field in each
        // Table; change gives both Tables the same first Field, so it ends as the request's first
        // condition value, for example the rack_ID value in main. It stays empty if no Table is
        // processed.
        String rackID = "";
        // Only a missing or empty Type is caught here; a non-numeric Type such as "x" passes this
        // test and fails at Integer.parseInt below.
        if(type.equals("")){
            throw new AppException("找不到操作类型！");
        }
        // From here inElement and orgElement are the same node, now holding the two query Tables
        // as its trailing children.
        Element inElement = change(orgElement);
        System.out.println(inElement);
        int iType = Integer.parseInt(type);
        DynamicDAO dDao = null;
        // Raw list of String ids filled only by the query branch for the rme_shelf Table; every
        // later read casts back with (String).
        List shelfList = new LinkedList();
        // Ids returned by the rme_cnct_shelf query; they drive the module and terminal checks and
        // removals, kept apart from shelfList.
        List cntShelfList = new LinkedList();
        Element rootElement = null;
        // Collects the whole response: the first DAO result object becomes the root and later
        // results are merged in by moving their children, so the root keeps whatever tag and
        // attributes that first result had.
        Element retElement = null;
        // getChildNodes is live, but this loop only reads, so nodeNum stays accurate for the whole
        // loop.
        NodeList nodeList = inElement.getChildNodes();
        int nodeNum = nodeList.getLength();
        Element temp = null;
        for (int i = 0; i < nodeNum; i++) {
            // Text nodes are skipped at this level, yet the two casts below assume the Table's
            // first child and that child's first child are elements; the Tables from change meet
            // this only when the request has no whitespace before its first Fields and before that
            // Fields' first Field.
            if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                temp = (Element) nodeList.item(i);
                Element temp2 = (Element)temp.getFirstChild();
                temp2 = (Element)temp2.getFirstChild();
                // table_Name is only consulted by the query branch, to choose which id list the
                // results go to.
                String table_Name = temp.getAttribute(XML_INPUT_NAME);
                rackID = temp2.getAttribute("Value");
                // Each Table is dispatched separately, so with change's two Tables every operation
                // runs twice, once per table, in document order.
                switch (iType) {
                    case XML_OPERATION_INSERT: {
                        System.out.println("This is a insert methord!");
                        // The first result object becomes retElement; from then on results from
                        // other Tables are merged into it.
                        if (retElement == null){
                            System.out.println(temp);
                            retElement = dDao.InsertModel(temp, getDOM());
                        }
                        else {
                            Element otemp = dDao.InsertModel(temp, getDOM());
                            NodeList elist = otemp.getChildNodes();
                            int elistlen = elist.getLength();
                            for (int k = 0; k < elistlen; k++) {
                                // appendChild moves the node out of otemp, shrinking the live
                                // list, so item(0) always yields the next unmoved child. Example:
                                // with children A, B, C and elistlen 3, the passes move A, then B,
                                // then C; indexing with k would move A, then C, and then find no
                                // node at index 2.
                                retElement.appendChild(elist.item(0));
                            }
                        }
                        break;
                    }
                    // Same first-result-then-merge pattern as the insert branch, with DeleteModel
                    // on each Table from change.
                    case XML_OPERATION_DELETE: {
                        if (retElement == null){
                            retElement = dDao.DeleteModel(temp, getDOM());
                        }
                        else {
                            Element otemp = dDao.DeleteModel(temp, getDOM());
                            NodeList elist = otemp.getChildNodes();
                            int elistlen = elist.getLength();
                            for (int k = 0; k < elistlen; k++) {
                                retElement.appendChild(elist.item(0));
                            }
                        }
                        break;
                    }
                    case XML_OPERATION_UPDATE: {
                        if(retElement == null){
                            retElement = dDao.UpdateModel(temp, getDOM());
                        }
                        else{
                            Element otemp = dDao.UpdateModel(temp, getDOM());
                            NodeList elist = otemp.getChildNodes();
                            int elistlen = elist.getLength();
                            for (int k = 0; k < elistlen; k++) {
                                retElement.appendChild(elist.item(0));
                            }
                        }
                        break;
                    }
                    // The query branch puts nothing into retElement; it only harvests ids for the
                    // check and removal phases.
                    case XML_OPERATION_QUERY: {
                        // rme_shelf results fill shelfList; any other Table name, here
                        // rme_cnct_shelf, goes to cntShelfList, so an extra Table in the request
                        // would also land in cntShelfList.
                        if(table_Name.equalsIgnoreCase("rme_shelf")){
                            Element qtemp = dDao.QueryModel(temp, getDOM());
                            // getElementsByTagName searches all descendants in document order, so
                            // every Field named shelf_id anywhere in the result is taken; repeated
                            // ids are added again, not merged.
                            NodeList shelfNode = qtemp.getElementsByTagName("Field");
                            int slen = shelfNode.getLength();
                            String value = "";
                            String name = "";
                            for(int k=0;k<slen;k++){
                                name = ((Element)shelfNode.item(k)).getAttribute(XML_INPUT_NAME);
                                value = ((Element)shelfNode.item(k)).getAttribute(XML_INPUT_VALUE);
                                // The name test ignores case, so shelf_id, SHELF_ID and Shelf_Id
                                // all match.
                                if(name.equalsIgnoreCase("shelf_id")){
                                    shelfList.add(value);
                                }
                            }
                        }
                        else{
                            Element qtemp = dDao.QueryModel(temp, getDOM());
                            NodeList shelfNode = qtemp.getElementsByTagName("Field");
                            int slen = shelfNode.getLength();
                            String value = "";
                            String name = "";
                            for(int k=0;k<slen;k++){
                                name = ((Element)shelfNode.item(k)).getAttribute(XML_INPUT_NAME);
                                value = ((Element)shelfNode.item(k)).getAttribute(XML_INPUT_VALUE);
                                if(name.equalsIgnoreCase("shelf_id")){
                                    cntShelfList.add(value);
                                }
                            }
                        }
                        break;
                    }
                    case XML_OPERATION_EXECSQL: {
                        // tabName comes from the Operation's Value attribute, not from the Table;
                        // the Table element is passed alongside it.
                        if(retElement == null)
                            retElement = dDao.ExecuteSQLModel(tabName, temp, getDOM());
                        else {
                            Element otemp = dDao.ExecuteSQLModel(tabName, temp, getDOM());
                            NodeList elist = otemp.getChildNodes();
                            int elistlen = elist.getLength();
                            for (int k = 0; k < elistlen; k++) {
                                retElement.appendChild(elist.item(0));
                            }
                        }
                        break;
                    }
                    // Any other parsed number aborts the whole run here, after change has already
                    // rewritten the input but before any output is set.
                    default: {
                        throw new AppException("找不到操作类型！");
                    }
                }
            }
        }
        // temp holds the last element child seen by the loop; the exception fires only when
        // inElement had no element child at all.
        rootElement = temp;
        if (rootElement == null) {
            throw new AppException("在Operation节点下无法找到根节点！");
        }

        // Both counts are fixed here; the lists are not changed afterward, so the check phase and
        // the removal phase iterate the same ids in the same order.
        int shelfcount = shelfList.size();
        System.out.println(shelfcount);
        int cntshelfcount = cntShelfList.size();
        //非强制删除时，先检查机框及其下属资源是否被占用
        if(!isForce.equalsIgnoreCase("true")){
            for(int i=0;i<shelfcount;i++){
                // Usage-check query for one shelf: the id matched with =, and opr_state_id
                // compared with != against the literal 170001, the same literal used for every
                // kind of record checked in this file.
                Element modifyTemp = getDOM().createElement("Table");
                modifyTemp.setAttribute("Name", "rme_shelf");
                Element fields = getDOM().createElement("Fields");
                modifyTemp.appendChild(fields);
                //设置查询的ID
                Element field = getDOM().createElement("Field");
                field.setAttribute("Name", "shelf_id");
                field.setAttribute("Value", (String)shelfList.get(i));
                field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field.setAttribute("Condition", "=");
                // Output N is set only on the id Field of each usage check; the opr_state_id Field
                // carries no Type, just its Condition and Value.
                field.setAttribute("Output", "N");
                fields.appendChild(field);
                field = getDOM().createElement("Field");
                field.setAttribute("Name", "opr_state_id");
                field.setAttribute("Condition", "!=");
                field.setAttribute("Value", "170001");
                fields.appendChild(field);
                Element queryElement = dDao.QueryModel(modifyTemp, getDOM());
                // The first child of the result is read as a number: its Value goes through
                // Integer.parseInt, so an empty or non-numeric Value throws NumberFormatException
                // and ends the run with no output set.
                Element nodeListfirst = (Element)queryElement.getFirstChild();
                String result = nodeListfirst.getAttribute("Value");
                int valve = Integer.parseInt(result);
                // Example: a first child with Value "2" gives valve 2, so the shelf is reported
                // and the run stops; "0" lets the walk continue into the shelf's slots.
                if(valve>0){
                    // The same query is sent a second time and the answer is built from this fresh
                    // result.
                    Element rootE = dDao.QueryModel(modifyTemp, getDOM());
                    Element ele2 = (Element)rootE.getFirstChild();
                    NodeList infoList = rootE.getChildNodes();
                    // The result's first child becomes the error entry: Value is forced to -1 and
                    // Description names the shelf id with a Chinese "is occupied" message.
                    ele2.setAttribute("Value","-1");
                    ele2.setAttribute("Description", "机框"+(String)shelfList.get(i)+"被占用");
                    Element infoEle = getDOM().createElement("Info");
                    // infoList.item(0) is the same node as ele2, so the copy carries the -1 and
                    // the Description just set; only this first child is copied, and any further
                    // children of the result are left out.
                    infoEle.appendChild(infoList.item(0).cloneNode(true));
                    // An empty Data element follows the entry, giving the answer the shape Output,
                    // Info, then the entry and Data; every other in-use branch repeats this shape
                    // with its own message.
                    Element dataEle = getDOM().createElement("Data");
                    infoEle.appendChild(dataEle);
                    Element output = getDOM().createElement("Output");
                    output.appendChild(infoEle);
                    // This becomes the only output of the run; the return right after skips the
                    // removal phase entirely.
                    this.setOutputContent(output);
                    return;
                }
                else {
                    // Lists the shelf's slots that are not yet marked: shelf_id matched with =,
                    // slot_id with no Value or Condition, and delete_state = 0.
                    Element modify = getDOM().createElement("Table");
                    modify.setAttribute("Name", "rme_slot");
                    Element fieldTemp = getDOM().createElement("Fields");
                    modify.appendChild(fieldTemp);
                    //设置查询的ID
                    field = getDOM().createElement("Field");
                    field.setAttribute("Name", "shelf_id");
                    field.setAttribute("Value", (String)shelfList.get(i));
                    field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field.setAttribute("Condition", "=");
                    fieldTemp.appendChild(field);
                    //设置查询的ID
                    field = getDOM().createElement("Field");
                    field.setAttribute("Name", "slot_id");
                    field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    fieldTemp.appendChild(field);
                    //设置状态
                    field = getDOM().createElement("Field");
                    field.setAttribute("Name", "delete_state");
                    field.setAttribute("Value", "0");
                    field.setAttribute("Type", "java.lang.String");
                    field.setAttribute("Condition", "=");
                    fieldTemp.appendChild(field);

                    // The result's Fields are searched at any depth; only those named SLOT_ID,
                    // ignoring case, contribute ids.
                    NodeList fieldNode = dDao.QueryModel(modify, getDOM()).getElementsByTagName("Field");
                    int len = fieldNode.getLength();
                    String value = "";
                    String name = "";
                    List slotlist = new LinkedList();
                    for(int j=0;j<len;j++){
                        name = ((Element)fieldNode.item(j)).getAttribute(XML_INPUT_NAME);
                        value = ((Element)fieldNode.item(j)).getAttribute(XML_INPUT_VALUE);
                        if(name.equalsIgnoreCase("SLOT_ID")){
                            slotlist.add(value);
                        }
                    }
                    int slotcount = slotlist.size();
                    // Slots are checked one by one in list order, each first for its own
                    // opr_state_id and, only if clear, for its cards.
                    for(int j=0;j<slotcount;j++){
                        Element modifyT = getDOM().createElement("Table");
                        modifyT.setAttribute("Name", "rme_slot");
                        Element fieldsT = getDOM().createElement("Fields");
                        modifyT.appendChild(fieldsT);
                        //设置查询的ID
                        Element fieldT = getDOM().createElement("Field");
                        fieldT.setAttribute("Name", "slot_id");
                        fieldT.setAttribute("Value", (String)slotlist.get(j));
                        fieldT.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        fieldT.setAttribute("Condition", "=");
                        fieldT.setAttribute("Output", "N");
                        fieldsT.appendChild(fieldT);
                        Element fieldR = getDOM().createElement("Field");
                        fieldR.setAttribute("Name", "opr_state_id");
                        fieldR.setAttribute("Condition", "!=");
                        fieldR.setAttribute("Value", "170001");
                        fieldsT.appendChild(fieldR);
                        Element slotTemp = dDao.QueryModel(modifyT, getDOM());
                        Element nodeListsecond = (Element)slotTemp.getFirstChild();
                        String resulttemp = nodeListsecond.getAttribute("Value");
                        int valvetemp = Integer.parseInt(resulttemp);
                        // A slot in use stops the run with the slot id in the message; a clear
                        // slot goes on to its card links.
                        if(valvetemp>0){
                            Element rootE = dDao.QueryModel(modifyT, getDOM());
                            Element ele2 = (Element)rootE.getFirstChild();
                            NodeList infoList = rootE.getChildNodes();
                            ele2.setAttribute("Value","-1");
                            ele2.setAttribute("Description", "插槽"+(String)slotlist.get(j)+"被占用");
                            Element infoEle = getDOM().createElement("Info");
                            infoEle.appendChild(infoList.item(0).cloneNode(true));
                            Element dataEle = getDOM().createElement("Data");
                            infoEle.appendChild(dataEle);
                            Element output = getDOM().createElement("Output");
                            output.appendChild(infoEle);
                            this.setOutputContent(output);
                            return;
                        }
                        else {
                            // Looks up the cards linked to this slot through RME_SLOT_CARD, again
                            // only links with delete_state 0.
                            Element modifys = getDOM().createElement("Table");
                            modifys.setAttribute("Name", "RME_SLOT_CARD");
                            Element modifysField = getDOM().createElement("Fields");
                            modifys.appendChild(modifysField);
                            //设置查询的ID
                            Element field_rme_slot = getDOM().createElement("Field");
                            field_rme_slot.setAttribute("Name", "slot_ID");
                            field_rme_slot.setAttribute("Value", (String)slotlist.get(j));
                            field_rme_slot.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                            field_rme_slot.setAttribute("Condition", "=");
                            modifysField.appendChild(field_rme_slot);
                            //无查询条件
                            field_rme_slot = getDOM().createElement("Field");
                            field_rme_slot.setAttribute("Name", "card_ID");
                            field_rme_slot.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                            modifysField.appendChild(field_rme_slot);
                            //设置状态
                            field_rme_slot = getDOM().createElement("Field");
                            field_rme_slot.setAttribute("Name", "delete_state");
                            field_rme_slot.setAttribute("Value", "0");
                            field_rme_slot.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                            field_rme_slot.setAttribute("Condition", "=");
                            modifysField.appendChild(field_rme_slot);

                            NodeList fieldNodes = dDao.QueryModel(modifys, getDOM()).getElementsByTagName("Field");
                            List cardlist = new LinkedList();
                            // len is reassigned here for the card query; the slot loop that used
                            // it has already finished, and the outer slot loop runs on slotcount.
                            len = fieldNodes.getLength();
                            for(int z=0;z<len;z++){
                                name = ((Element)fieldNodes.item(z)).getAttribute(XML_INPUT_NAME);
                                value = ((Element)fieldNodes.item(z)).getAttribute(XML_INPUT_VALUE);
                                // Unlike the slot match this is a case-sensitive substring test: a
                                // result Field named CARD_ID or SLOT_CARD_ID matches, while
                                // card_id does not.
                                if(name.indexOf("CARD_ID") > -1){
                                    cardlist.add(value);
                                }
                            }
                            int cardcount = cardlist.size();
                            // Each card is checked for its own state first; there is no else after
                            // that check, so a clear card has its ports examined directly below in
                            // the same pass.
                            for(int z =0;z<cardcount;z++){
                                Element modifyCardT = getDOM().createElement("Table");
                                modifyCardT.setAttribute("Name", "rme_card");
                                Element fieldsCardT = getDOM().createElement("Fields");
                                modifyCardT.appendChild(fieldsCardT);
                                //设置查询的ID
                                Element fieldCardT = getDOM().createElement("Field");
                                fieldCardT.setAttribute("Name", "card_id");
                                fieldCardT.setAttribute("Value", (String)cardlist.get(z));
                                fieldCardT.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                fieldCardT.setAttribute("Condition", "=");
                                fieldCardT.setAttribute("Output", "N");
                                fieldsCardT.appendChild(fieldCardT);
                                Element fieldCardR = getDOM().createElement("Field");
                                fieldCardR.setAttribute("Name", "opr_state_id");
                                fieldCardR.setAttribute("Condition", "!=");
                                fieldCardR.setAttribute("Value", "170001");
                                fieldsCardT.appendChild(fieldCardR);
                                Element tempCard = dDao.QueryModel(modifyCardT, getDOM());
                                Element nodeListcard = (Element)tempCard.getFirstChild();
                                String resultcard = nodeListcard.getAttribute("Value");
                                int valvecard = Integer.parseInt(resultcard);
                                // A card in use ends the run before any of its ports are queried.
                                if(valvecard>0){
                                    Element rootE = dDao.QueryModel(modifyCardT, getDOM());
                                    Element ele2 = (Element)rootE.getFirstChild();
                                    NodeList infoList = rootE.getChildNodes();
                                    ele2.setAttribute("Value","-1");
                                    ele2.setAttribute("Description", "板卡"+(String)cardlist.get(z)+"被占用");
                                    Element infoEle = getDOM().createElement("Info");
                                    infoEle.appendChild(infoList.item(0).cloneNode(true));
                                    Element dataEle = getDOM().createElement("Data");
                                    infoEle.appendChild(dataEle);
                                    Element output = getDOM().createElement("Output");
                                    output.appendChild(infoEle);
                                    this.setOutputContent(output);
                                    return;
                                }
                                // Lists the card's unmarked ports: card_ID =, port_id returned,
                                // delete_state = 0; port ids are then taken from Field names
                                // containing PORT_ID, case-sensitive, as with cards.
                                Element modifyChild = getDOM().createElement("Table");
                                modifyChild.setAttribute("Name", "rme_port");
                                Element fieldChild = getDOM().createElement("Fields");
                                modifyChild.appendChild(fieldChild);
                                //设置查询的ID
                                Element fieldPort = getDOM().createElement("Field");
                                fieldPort.setAttribute("Name", "card_ID");
                                fieldPort.setAttribute("Value", (String)cardlist.get(z));
                                fieldPort.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                fieldPort.setAttribute("Condition", "=");
                                fieldChild.appendChild(fieldPort);
                                fieldPort = getDOM().createElement("Field");
                                fieldPort.setAttribute("Name", "port_id");
                                fieldPort.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                fieldChild.appendChild(fieldPort);
                                //设置状态
                                fieldPort = getDOM().createElement("Field");
                                fieldPort.setAttribute("Name", "delete_state");
                                fieldPort.setAttribute("Value", "0");
                                fieldPort.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                fieldPort.setAttribute("Condition", "=");
                                fieldChild.appendChild(fieldPort);

                                NodeList portNode = dDao.QueryModel(modifyChild, getDOM()).getElementsByTagName("Field");
                                List portList = new LinkedList();
                                int portlen = portNode.getLength();
                                String valueTemp = "";
                                String nameTemp = "";
                                for(int ln=0;ln<portlen;ln++){
                                    nameTemp = ((Element)portNode.item(ln)).getAttribute(XML_INPUT_NAME);
                                    valueTemp = ((Element)portNode.item(ln)).getAttribute(XML_INPUT_VALUE);
                                    if(nameTemp.indexOf("PORT_ID") > -1){
                                        portList.add(valueTemp);
                                    }
                                }
                                int portcount = portList.size();
                                // Every port gets two tests in turn, and the next port is reached
                                // only when both report a number of 0 or less.
                                for(int m=0;m<portcount;m++){
                                    Element modi = getDOM().createElement("Table");
                                    modi.setAttribute("Name", "rme_port");
                                    Element field_port = getDOM().createElement("Fields");
                                    modi.appendChild(field_port);
                                    //设置查询的ID
                                    Element ooport = getDOM().createElement("Field");
                                    ooport.setAttribute("Name", "port_id");
                                    ooport.setAttribute("Value", (String)portList.get(m));
                                    ooport.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                    ooport.setAttribute("Condition", "=");
                                    ooport.setAttribute("Output", "N");
                                    field_port.appendChild(ooport);
                                    Element oport = getDOM().createElement("Field");
                                    oport.setAttribute("Name", "opr_state_id");
                                    oport.setAttribute("Condition", "!=");
                                    oport.setAttribute("Value", "170001");
                                    field_port.appendChild(oport);
                                    // First port test: the usual opr_state_id check keyed by
                                    // port_id.
                                    Element tempPort = dDao.QueryModel(modi, getDOM());
                                    Element nodeListport = (Element)tempPort.getFirstChild();
                                    String resultport = nodeListport.getAttribute("Value");
                                    int valveport = Integer.parseInt(resultport);
                                    if(valveport>0){
                                        Element rootE = dDao.QueryModel(modi, getDOM());
                                        Element ele2 = (Element)rootE.getFirstChild();
                                        NodeList infoList = rootE.getChildNodes();
                                        ele2.setAttribute("Value","-1");
                                        ele2.setAttribute("Description", "端口"+(String)portList.get(m)+"被占用");
                                        Element infoEle = getDOM().createElement("Info");
                                        infoEle.appendChild(infoList.item(0).cloneNode(true));
                                        Element dataEle = getDOM().createElement("Data");
                                        infoEle.appendChild(dataEle);
                                        Element output = getDOM().createElement("Output");
                                        output.appendChild(infoEle);
                                        this.setOutputContent(output);
                                        return;
                                    }
                                    else {
                                        // Second port test, run only when the first passes: asks
                                        // rme_port for the same port_id with link_flag = 1; a
                                        // positive number ends the run with a Chinese "is patched"
                                        // message for the port.
                                        Element oondition = getDOM().createElement("Table");
                                        oondition.setAttribute("Name", "rme_port");
                                        Element field_oondition = getDOM().createElement("Fields");
                                        oondition.appendChild(field_oondition);
                                        //设置查询的ID
                                        Element tport = getDOM().createElement("Field");
                                        tport.setAttribute("Name", "port_id");
                                        tport.setAttribute("Value", (String)portList.get(m));
                                        tport.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                        tport.setAttribute("Condition", "=");
                                        tport.setAttribute("Output", "N");
                                        field_oondition.appendChild(tport);
                                        Element tback = getDOM().createElement("Field");
                                        tback.setAttribute("Name", "link_flag");
                                        tback.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                                        tback.setAttribute("Condition", "=");
                                        tback.setAttribute("Value", "1");
                                        field_oondition.appendChild(tback);
                                        Element queryResult = dDao.QueryModel(oondition, getDOM());
                                        Element nodeListoondition = (Element)queryResult.getFirstChild();
                                        String resultoondition = nodeListoondition.getAttribute("Value");
                                        int valveoondition = Integer.parseInt(resultoondition);
                                        // Example: Value "1" reports the port as patched; "0"
                                        // moves on to the next port, and after the last port to
                                        // the next card.
                                        if(valveoondition>0){
                                            Element rootE = dDao.QueryModel(oondition, getDOM());
                                            Element ele2 = (Element)rootE.getFirstChild();
                                            NodeList infoList = rootE.getChildNodes();
                                            ele2.setAttribute("Value","-1");
                                            ele2.setAttribute("Description", "端口"+(String)portList.get(m)+"被跳纤");
                                            Element infoEle = getDOM().createElement("Info");
                                            infoEle.appendChild(infoList.item(0).cloneNode(true));
                                            Element dataEle = getDOM().createElement("Data");
                                            infoEle.appendChild(dataEle);
                                            Element output = getDOM().createElement("Output");
                                            output.appendChild(infoEle);
                                            this.setOutputContent(output);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Connection shelves are checked only after every shelf in shelfList passed, since any
            // hit returns earlier; each is first checked itself, then its modules and their
            // terminals.
            for(int i=0;i<cntshelfcount;i++){
                Element cntShelfTemp = getDOM().createElement("Table");
                cntShelfTemp.setAttribute("Name", "rme_cnct_shelf");
                Element cntShelfFields = getDOM().createElement("Fields");
                cntShelfTemp.appendChild(cntShelfFields);
                //设置查询的ID
                Element field = getDOM().createElement("Field");
                field.setAttribute("Name", "shelf_id");
                field.setAttribute("Value", (String)cntShelfList.get(i));
                field.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field.setAttribute("Condition", "=");
                field.setAttribute("Output", "N");
                cntShelfFields.appendChild(field);
                field = getDOM().createElement("Field");
                field.setAttribute("Name", "opr_state_id");
                field.setAttribute("Condition", "!=");
                field.setAttribute("Value", "170001");
                cntShelfFields.appendChild(field);
                Element queryCntShelf = dDao.QueryModel(cntShelfTemp, getDOM());
                Element nodeListCntShelf = (Element)queryCntShelf.getFirstChild();
                String resultCntShelf = nodeListCntShelf.getAttribute("Value");
                int valveCntShelf = Integer.parseInt(resultCntShelf);
                // A busy connection shelf stops the run; otherwise its modules are listed, again
                // restricted to delete_state 0.
                if(valveCntShelf>0){
                    Element rootE = dDao.QueryModel(cntShelfTemp, getDOM());
                    Element ele2 = (Element)rootE.getFirstChild();
                    NodeList infoList = rootE.getChildNodes();
                    ele2.setAttribute("Value","-1");
                    ele2.setAttribute("Description", "连结机框"+(String)cntShelfList.get(i)+"被占用");
                    Element infoEle = getDOM().createElement("Info");
                    infoEle.appendChild(infoList.item(0).cloneNode(true));
                    Element dataEle = getDOM().createElement("Data");
                    infoEle.appendChild(dataEle);
                    Element output = getDOM().createElement("Output");
                    output.appendChild(infoEle);
                    this.setOutputContent(output);
                    return;
                }
                Element cntModel = getDOM().createElement("Table");
                cntModel.setAttribute("Name", "rme_module");
                Element cntModelField = getDOM().createElement("Fields");
                cntModel.appendChild(cntModelField);
                Element field_cntModel = getDOM().createElement("Field");
                field_cntModel.setAttribute("Name", "shelf_id");
                field_cntModel.setAttribute("Value", (String)cntShelfList.get(i));
                field_cntModel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_cntModel.setAttribute("Condition", "=");
                cntModelField.appendChild(field_cntModel);
                field_cntModel = getDOM().createElement("Field");
                field_cntModel.setAttribute("Name", "module_id");
                field_cntModel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                cntModelField.appendChild(field_cntModel);
                //设置状态
                field_cntModel = getDOM().createElement("Field");
                field_cntModel.setAttribute("Name", "delete_state");
                field_cntModel.setAttribute("Value", "0");
                field_cntModel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_cntModel.setAttribute("Condition", "=");
                cntModelField.appendChild(field_cntModel);

                // Module ids come from result Fields named module_id, matched ignoring case; the
                // printouts go to standard output only and do not affect the result.
                Element listOfModel = dDao.QueryModel(cntModel, getDOM());
                NodeList moduleNode = listOfModel.getElementsByTagName("Field");
                System.out.println("begin");
                System.out.println(listOfModel);
                int lensn = moduleNode.getLength();
                String valueTp = "";
                String nameTp = "";
                List moduleListTp = new LinkedList();
                for(int k=0;k<lensn;k++){
                    nameTp = ((Element)moduleNode.item(k)).getAttribute(XML_INPUT_NAME);
                    System.out.println(nameTp);
                    valueTp = ((Element)moduleNode.item(k)).getAttribute(XML_INPUT_VALUE);
                    if(nameTp.equalsIgnoreCase("module_id")){
                        System.out.println("Enter");
                        moduleListTp.add(valueTp);
                    }
                }
                int moduleCount = moduleListTp.size();
                // Each module is checked for its own state, then its connection, electric, RJ45
                // and optical terminals in that order.
                for(int k=0;k<moduleCount;k++){
                    Element modifyModule = getDOM().createElement("Table");
                    modifyModule.setAttribute("Name", "rme_module");
                    Element modifyModuleField = getDOM().createElement("Fields");
                    modifyModule.appendChild(modifyModuleField);
                    //设置查询的ID
                    Element fieldModule = getDOM().createElement("Field");
                    fieldModule.setAttribute("Name", "module_id");
                    fieldModule.setAttribute("Value", (String)moduleListTp.get(k));
                    fieldModule.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    fieldModule.setAttribute("Condition", "=");
                    fieldModule.setAttribute("Output", "N");
                    modifyModuleField.appendChild(fieldModule);
                    Element fieldModuleR = getDOM().createElement("Field");
                    fieldModuleR.setAttribute("Name", "opr_state_id");
                    fieldModuleR.setAttribute("Condition", "!=");
                    fieldModuleR.setAttribute("Value", "170001");
                    modifyModuleField.appendChild(fieldModuleR);
                    Element tempModule = dDao.QueryModel(modifyModule, getDOM());
                    Element nodeListModule = (Element)tempModule.getFirstChild();
                    String resultModule = nodeListModule.getAttribute("Value");
                    int valveModule = Integer.parseInt(resultModule);
                    if(valveModule>0){
                        Element rootE = dDao.QueryModel(modifyModule, getDOM());
                        Element ele2 = (Element)rootE.getFirstChild();
                        NodeList infoList = rootE.getChildNodes();
                        ele2.setAttribute("Value","-1");
                        ele2.setAttribute("Description", "模块"+(String)moduleListTp.get(k)+"被占用");
                        Element infoEle = getDOM().createElement("Info");
                        infoEle.appendChild(infoList.item(0).cloneNode(true));
                        Element dataEle = getDOM().createElement("Data");
                        infoEle.appendChild(dataEle);
                        Element output = getDOM().createElement("Output");
                        output.appendChild(infoEle);
                        this.setOutputContent(output);
                        return;
                    }
                    // Built once per module and later renamed for the other terminal tables:
                    // module_id =, term_id returned, delete_state = 0. Only the Table Name changes
                    // between those queries, so every terminal kind is listed by module with the
                    // same three Fields.
                    Element modifyCntTermBeginA = getDOM().createElement("Table");
                    modifyCntTermBeginA.setAttribute("Name", "rme_cnct_term");
                    Element modifyBeginField = getDOM().createElement("Fields");
                    modifyCntTermBeginA.appendChild(modifyBeginField);
                    //设置查询的ID
                    Element field_cntTerm = getDOM().createElement("Field");
                    field_cntTerm.setAttribute("Name", "module_id");
                    field_cntTerm.setAttribute("Value", (String)moduleListTp.get(k));
                    field_cntTerm.setAttribute("Condition", "=");
                    field_cntTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    modifyBeginField.appendChild(field_cntTerm);
                    //无查询条件
                    field_cntTerm = getDOM().createElement("Field");
                    field_cntTerm.setAttribute("Name", "term_id");
                    field_cntTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    modifyBeginField.appendChild(field_cntTerm);
                    //设置状态
                    field_cntTerm = getDOM().createElement("Field");
                    field_cntTerm.setAttribute("Name", "delete_state");
                    field_cntTerm.setAttribute("Value", "0");
                    field_cntTerm.setAttribute("Condition", "=");
                    field_cntTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    modifyBeginField.appendChild(field_cntTerm);

                    Element listOfcntTerm = dDao.QueryModel(modifyCntTermBeginA, getDOM());
                    NodeList termNode = listOfcntTerm.getElementsByTagName("Field");
                    int lentr = termNode.getLength();
                    String valueTr = "";
                    String nameTr = "";
                    List termList = new LinkedList();
                    for(int t=0;t<lentr;t++){
                        nameTr = ((Element)termNode.item(t)).getAttribute(XML_INPUT_NAME);
                        valueTr = ((Element)termNode.item(t)).getAttribute(XML_INPUT_VALUE);
                        // Terminal ids are matched by the name term_id ignoring case, unlike the
                        // case-sensitive substring tests used for cards and ports.
                        if(nameTr.equalsIgnoreCase("term_id")){
                            termList.add(valueTr);
                        }
                    }

                    int termCount = termList.size();
                    // Each connection terminal gets only the opr_state_id check; there is no
                    // link_flag test for this kind.
                    for(int z=0;z<termCount;z++){
                        Element modifyCntTermBegin = getDOM().createElement("Table");
                        modifyCntTermBegin.setAttribute("Name", "rme_cnct_term");
                        Element modifyTermField = getDOM().createElement("Fields");
                        modifyCntTermBegin.appendChild(modifyTermField);
                        //设置查询的ID
                        Element field_cntTermT = getDOM().createElement("Field");
                        field_cntTermT.setAttribute("Name", "term_id");
                        field_cntTermT.setAttribute("Value", (String)termList.get(z));
                        field_cntTermT.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        field_cntTermT.setAttribute("Condition", "=");
                        field_cntTermT.setAttribute("Output", "N");
                        modifyTermField.appendChild(field_cntTermT);
                        Element field_cntt = getDOM().createElement("Field");
                        field_cntt.setAttribute("Name", "opr_state_id");
                        field_cntt.setAttribute("Condition", "!=");
                        field_cntt.setAttribute("Value", "170001");
                        modifyTermField.appendChild(field_cntt);
                        Element listOfEletTerm = dDao.QueryModel(modifyCntTermBegin, getDOM());
                        Element nodeListt = (Element)listOfEletTerm.getFirstChild();
                        String resultEletTerm = nodeListt.getAttribute("Value");
                        int valveEletTerm = Integer.parseInt(resultEletTerm);
                        if(valveEletTerm>0){
                            Element rootE = dDao.QueryModel(modifyCntTermBegin, getDOM());
                            Element ele2 = (Element)rootE.getFirstChild();
                            NodeList infoList = rootE.getChildNodes();
                            ele2.setAttribute("Value","-1");
                            ele2.setAttribute("Description", "连结端子"+(String)termList.get(z)+"被占用");
                            Element infoEle = getDOM().createElement("Info");
                            infoEle.appendChild(infoList.item(0).cloneNode(true));
                            Element dataEle = getDOM().createElement("Data");
                            infoEle.appendChild(dataEle);
                            Element output = getDOM().createElement("Output");
                            output.appendChild(infoEle);
                            this.setOutputContent(output);
                            return;
                        }
                    }
                    // Renaming after the connection-terminal loop reuses the same Fields, so this
                    // query lists the module's unmarked electric terminals; the order of the
                    // renames fixes which table each list comes from.
                    modifyCntTermBeginA.setAttribute("Name", "rme_elec_term");
                    NodeList termNodes = dDao.QueryModel(modifyCntTermBeginA, getDOM()).getElementsByTagName("Field");
                    int lenterm = termNodes.getLength();
                    String valueElecT = "";
                    String nameElecT = "";
                    List elecTerm = new LinkedList();
                    for(int t=0;t<lenterm;t++){
                        nameElecT = ((Element)termNodes.item(t)).getAttribute(XML_INPUT_NAME);
                        valueElecT = ((Element)termNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                        if(nameElecT.equalsIgnoreCase("term_id")){
                            elecTerm.add(valueElecT);
                        }
                    }
                    int elecTermCount = elecTerm.size();
                    // Electric terminals get both tests: opr_state_id first, then link_flag = 1,
                    // each ending the run with its own message.
                    for(int z=0;z<elecTermCount;z++){
                        Element modifyCntTermBeginTermElec = getDOM().createElement("Table");
                        modifyCntTermBeginTermElec.setAttribute("Name", "rme_elec_term");
                        Element modifyTermElecField = getDOM().createElement("Fields");
                        modifyCntTermBeginTermElec.appendChild(modifyTermElecField);
                        //设置查询的ID
                        Element field_ElecTerm = getDOM().createElement("Field");
                        field_ElecTerm.setAttribute("Name", "term_id");
                        field_ElecTerm.setAttribute("Value", (String)elecTerm.get(z));
                        field_ElecTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        field_ElecTerm.setAttribute("Condition", "=");
                        field_ElecTerm.setAttribute("Output", "N");
                        modifyTermElecField.appendChild(field_ElecTerm);
                        Element field_mm = getDOM().createElement("Field");
                        field_mm.setAttribute("Name", "opr_state_id");
                        field_mm.setAttribute("Condition", "!=");
                        field_mm.setAttribute("Value", "170001");
                        modifyTermElecField.appendChild(field_mm);
                        Element listOfEletTerm = dDao.QueryModel(modifyCntTermBeginTermElec, getDOM());
                        Element nodeListE = (Element)listOfEletTerm.getFirstChild();
                        String resultEletTerm = nodeListE.getAttribute("Value");
                        int valveEletTerm = Integer.parseInt(resultEletTerm);
                        if(valveEletTerm>0){
                            Element rootE = dDao.QueryModel(modifyCntTermBeginTermElec, getDOM());
                            Element ele2 = (Element)rootE.getFirstChild();
                            NodeList infoList = rootE.getChildNodes();
                            ele2.setAttribute("Value","-1");
                            ele2.setAttribute("Description", "电端子"+(String)elecTerm.get(z)+"被占用");
                            Element infoEle = getDOM().createElement("Info");
                            infoEle.appendChild(infoList.item(0).cloneNode(true));
                            Element dataEle = getDOM().createElement("Data");
                            infoEle.appendChild(dataEle);
                            Element output = getDOM().createElement("Output");
                            output.appendChild(infoEle);
                            this.setOutputContent(output);
                            return;
                        }
                        else {
                            Element modifyEleeTermMo = getDOM().createElement("Table");
                            modifyEleeTermMo.setAttribute("Name", "rme_elec_term");
                            Element modifyEleTermMoField = getDOM().createElement("Fields");
                            modifyEleeTermMo.appendChild(modifyEleTermMoField);
                            //设置查询的ID
                            Element field_MoElecTerm = getDOM().createElement("Field");
                            field_MoElecTerm.setAttribute("Name", "term_id");
                            field_MoElecTerm.setAttribute("Value", (String)elecTerm.get(z));
                            field_MoElecTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                            field_MoElecTerm.setAttribute("Condition", "=");
                            field_MoElecTerm.setAttribute("Output", "N");
                            modifyEleTermMoField.appendChild(field_MoElecTerm);
                            Element field_MoElecTermT = getDOM().createElement("Field");
                            field_MoElecTermT.setAttribute("Name", "link_flag");
                            field_MoElecTermT.setAttribute("Condition", "=");
                            field_MoElecTermT.setAttribute("Value", "1");
                            modifyEleTermMoField.appendChild(field_MoElecTermT);
                            Element listOfTermMo = dDao.QueryModel(modifyEleeTermMo, getDOM());
                            Element nodeListM = (Element)listOfTermMo.getFirstChild();
                            String resultEletTermMo = nodeListM.getAttribute("Value");
                            int valveEletTermMo = Integer.parseInt(resultEletTermMo);

                            // A positive Value reports the electric terminal as patched; zero
                            // moves to the next electric terminal.
                            if(valveEletTermMo>0){
                                Element rootE = dDao.QueryModel(modifyEleeTermMo, getDOM());
                                Element ele2 = (Element)rootE.getFirstChild();
                                NodeList infoList = rootE.getChildNodes();
                                ele2.setAttribute("Value","-1");
                                ele2.setAttribute("Description", "电端子"+(String)elecTerm.get(z)+"被跳纤");
                                Element infoEle = getDOM().createElement("Info");
                                infoEle.appendChild(infoList.item(0).cloneNode(true));
                                Element dataEle = getDOM().createElement("Data");
                                infoEle.appendChild(dataEle);
                                Element output = getDOM().createElement("Output");
                                output.appendChild(infoEle);
                                this.setOutputContent(output);
                                return;
                            }
                        }
                    }
                    // RJ45 terminals are listed with the same Fields and checked only for
                    // opr_state_id; there is no link_flag test for them.
                    modifyCntTermBeginA.setAttribute("Name", "rme_rj45_term");
                    NodeList rj45TermNodes = dDao.QueryModel(modifyCntTermBeginA, getDOM()).getElementsByTagName("Field");
                    int lentermMo = rj45TermNodes.getLength();
                    String valueRJ45Term = "";
                    String nameRJ45Term = "";
                    List RJ45TermList = new LinkedList();
                    for(int t=0;t<lentermMo;t++){
                        nameRJ45Term = ((Element)rj45TermNodes.item(t)).getAttribute(XML_INPUT_NAME);
                        valueRJ45Term = ((Element)rj45TermNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                        if(nameRJ45Term.equalsIgnoreCase("term_id")){
                            RJ45TermList.add(valueRJ45Term);
                        }
                    }
                    int RJ45TermCount = RJ45TermList.size();
                    for(int z=0;z<RJ45TermCount;z++){
                        Element modifyCntTermBeginTermRJ45 = getDOM().createElement("Table");
                        modifyCntTermBeginTermRJ45.setAttribute("Name", "rme_rj45_term");
                        Element modifyRJ45TermField = getDOM().createElement("Fields");
                        modifyCntTermBeginTermRJ45.appendChild(modifyRJ45TermField);
                        //设置查询的ID
                        Element field_RJ45Term = getDOM().createElement("Field");
                        field_RJ45Term.setAttribute("Name", "term_id");
                        field_RJ45Term.setAttribute("Value", (String)RJ45TermList.get(z));
                        field_RJ45Term.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        field_RJ45Term.setAttribute("Condition", "=");
                        field_RJ45Term.setAttribute("Output", "N");
                        modifyRJ45TermField.appendChild(field_RJ45Term);
                        Element field_mName = getDOM().createElement("Field");
                        field_mName.setAttribute("Name", "opr_state_id");
                        field_mName.setAttribute("Condition", "!=");
                        field_mName.setAttribute("Value", "170001");
                        modifyRJ45TermField.appendChild(field_mName);
                        Element listOfEletTerm = dDao.QueryModel(modifyCntTermBeginTermRJ45, getDOM());
                        Element nodeListR = (Element)listOfEletTerm.getFirstChild();
                        String resultEletTerm = nodeListR.getAttribute("Value");
                        int valveEletTerm = Integer.parseInt(resultEletTerm);
                        if(valveEletTerm>0){
                            Element rootE = dDao.QueryModel(modifyCntTermBeginTermRJ45, getDOM());
                            Element ele2 = (Element)rootE.getFirstChild();
                            NodeList infoList = rootE.getChildNodes();
                            ele2.setAttribute("Value","-1");
                            ele2.setAttribute("Description", "rj45端子"+(String)RJ45TermList.get(z)+"被占用");
                            Element infoEle = getDOM().createElement("Info");
                            infoEle.appendChild(infoList.item(0).cloneNode(true));
                            Element dataEle = getDOM().createElement("Data");
                            infoEle.appendChild(dataEle);
                            Element output = getDOM().createElement("Output");
                            output.appendChild(infoEle);
                            this.setOutputContent(output);
                            return;
                        }
                    }

                    // Optical terminals are listed last and get both the opr_state_id and the
                    // link_flag = 1 test, like electric terminals.
                    modifyCntTermBeginA.setAttribute("Name", "rme_optic_term");
                    NodeList OpticTermNodes = dDao.QueryModel(modifyCntTermBeginA, getDOM()).getElementsByTagName("Field");
                    int lentermOptic = OpticTermNodes.getLength();
                    String valueOpticTerm = "";
                    String nameOpticTerm = "";
                    List OpticTermList = new LinkedList();
                    for(int t=0;t<lentermOptic;t++){
                        nameOpticTerm = ((Element)OpticTermNodes.item(t)).getAttribute(XML_INPUT_NAME);
                        valueOpticTerm = ((Element)OpticTermNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                        if(nameOpticTerm.equalsIgnoreCase("term_id")){
                            OpticTermList.add(valueOpticTerm);
                        }
                    }
                    int OpticTermCount = OpticTermList.size();
                    for(int z=0;z<OpticTermCount;z++){
                        Element modifyCntTermBeginTermOptic = getDOM().createElement("Table");
                        modifyCntTermBeginTermOptic.setAttribute("Name", "rme_optic_term");
                        Element modifyOpticTermField = getDOM().createElement("Fields");
                        modifyCntTermBeginTermOptic.appendChild(modifyOpticTermField);
                        //设置查询的ID
                        Element field_OpticTerm = getDOM().createElement("Field");
                        field_OpticTerm.setAttribute("Name", "term_id");
                        field_OpticTerm.setAttribute("Value", (String)OpticTermList.get(z));
                        field_OpticTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        field_OpticTerm.setAttribute("Condition", "=");
                        field_OpticTerm.setAttribute("Output", "N");
                        modifyOpticTermField.appendChild(field_OpticTerm);
                        Element field_oName = getDOM().createElement("Field");
                        field_oName.setAttribute("Name", "opr_state_id");
                        field_oName.setAttribute("Condition", "!=");
                        field_oName.setAttribute("Value", "170001");
                        modifyOpticTermField.appendChild(field_oName);
                        Element tempB = dDao.QueryModel(modifyCntTermBeginTermOptic, getDOM());
                        Element nodeListO = (Element)tempB.getFirstChild();
                        String resultEletTerm = nodeListO.getAttribute("Value");
                        int valveEletTerm = Integer.parseInt(resultEletTerm);
                        if(valveEletTerm>0){
                            Element rootE = dDao.QueryModel(modifyCntTermBeginTermOptic, getDOM());
                            Element ele2 = (Element)rootE.getFirstChild();
                            NodeList infoList = rootE.getChildNodes();
                            ele2.setAttribute("Value","-1");
                            ele2.setAttribute("Description", "光端子"+(String)OpticTermList.get(z)+"被占用");
                            Element infoEle = getDOM().createElement("Info");
                            infoEle.appendChild(infoList.item(0).cloneNode(true));
                            Element dataEle = getDOM().createElement("Data");
                            infoEle.appendChild(dataEle);
                            Element output = getDOM().createElement("Output");
                            output.appendChild(infoEle);
                            this.setOutputContent(output);
                            return;
                        }
                        else {
                            Element modifyOpticTermMo = getDOM().createElement("Table");
                            modifyOpticTermMo.setAttribute("Name", "rme_optic_term");
                            Element modifyOpticTermMoField = getDOM().createElement("Fields");
                            modifyOpticTermMo.appendChild(modifyOpticTermMoField);
                            //设置查询的ID
                            Element field_MoOpticTerm = getDOM().createElement("Field");
                            field_MoOpticTerm.setAttribute("Name", "term_id");
                            field_MoOpticTerm.setAttribute("Value", (String)OpticTermList.get(z));
                            field_MoOpticTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                            field_MoOpticTerm.setAttribute("Condition", "=");
                            field_MoOpticTerm.setAttribute("Output", "N");
                            modifyOpticTermMoField.appendChild(field_MoOpticTerm);
                            Element field_MoOpticTermT = getDOM().createElement("Field");
                            field_MoOpticTermT.setAttribute("Name", "link_flag");
                            field_MoOpticTermT.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                            field_MoOpticTermT.setAttribute("Condition", "=");
                            field_MoOpticTermT.setAttribute("Value", "1");
                            modifyOpticTermMoField.appendChild(field_MoOpticTermT);
                            Element listOfTermMo = dDao.QueryModel(modifyOpticTermMo, getDOM());
                            Element nodeListM = (Element)listOfTermMo.getFirstChild();
                            String resultEletTermMo = nodeListM.getAttribute("Value");
                            int valveEletTermMo = Integer.parseInt(resultEletTermMo);

                            if(valveEletTermMo>0){
                                Element rootE = dDao.QueryModel(modifyOpticTermMo, getDOM());
                                Element ele2 = (Element)rootE.getFirstChild();
                                NodeList infoList = rootE.getChildNodes();
                                ele2.setAttribute("Value","-1");
                                ele2.setAttribute("Description", "光端子"+(String)OpticTermList.get(z)+"被跳纤");
                                Element infoEle = getDOM().createElement("Info");
                                infoEle.appendChild(infoList.item(0).cloneNode(true));
                                Element dataEle = getDOM().createElement("Data");
                                infoEle.appendChild(dataEle);
                                Element output = getDOM().createElement("Output");
                                output.appendChild(infoEle);
                                this.setOutputContent(output);
                                return;
                            }
                        }
                    }
                }
            }
            // The rack itself is checked last, by rackID from the request and only when Force is
            // not "true"; it sits inside the Force block but outside both shelf loops, so it runs
            // even when both lists are empty.
            Element rackTemp = getDOM().createElement("Table");
            rackTemp.setAttribute("Name", "rme_rack");
            Element rackFields = getDOM().createElement("Fields");
            rackTemp.appendChild(rackFields);
            //设置查询的ID
            Element rackField = getDOM().createElement("Field");
            rackField.setAttribute("Name", "rack_id");
            rackField.setAttribute("Value", rackID);
            rackField.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            rackField.setAttribute("Condition", "=");
            rackField.setAttribute("Output", "N");
            rackFields.appendChild(rackField);
            rackField = getDOM().createElement("Field");
            rackField.setAttribute("Name", "opr_state_id");
            rackField.setAttribute("Condition", "!=");
            rackField.setAttribute("Value", "170001");
            rackFields.appendChild(rackField);
            Element queryRack = dDao.QueryModel(rackTemp, getDOM());
            Element nodeListRack = (Element)queryRack.getFirstChild();
            String resultRack = nodeListRack.getAttribute("Value");
            int valveRack = Integer.parseInt(resultRack);
            // A rack in use ends the run with the rack id in the message; otherwise the removal
            // phase starts.
            if(valveRack>0){
                Element rootE = dDao.QueryModel(rackTemp, getDOM());
                Element ele2 = (Element)rootE.getFirstChild();
                NodeList infoList = rootE.getChildNodes();
                ele2.setAttribute("Value","-1");
                ele2.setAttribute("Description", "机架"+rackID+"被占用");
                Element infoEle = getDOM().createElement("Info");
                infoEle.appendChild(infoList.item(0).cloneNode(true));
                Element dataEle = getDOM().createElement("Data");
                infoEle.appendChild(dataEle);
                Element output = getDOM().createElement("Output");
                output.appendChild(infoEle);
                this.setOutputContent(output);
                return;
            }
        }
        // Removal phase, reached when Force is "true" or every check passed. Per shelf it works
        // child-first: for each slot and card, the lines on each port, the port rows, the card
        // rows, then the slot, and finally the shelf, so no parent is changed before its children.
        for(int i=0;i<shelfcount;i++){
            Element deleteShelf = getDOM().createElement("Table");
            // Unlike the check phase this slot list has no delete_state filter, so slots already
            // marked in an earlier run are listed and processed again.
            deleteShelf.setAttribute("Name", "rme_slot");
            Element deleteShelfField = getDOM().createElement("Fields");
            deleteShelf.appendChild(deleteShelfField);
            //设置查询的ID
            Element field_delete_shelf = getDOM().createElement("Field");
            field_delete_shelf.setAttribute("Name", "shelf_id");
            field_delete_shelf.setAttribute("Value", (String)shelfList.get(i));
            field_delete_shelf.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            field_delete_shelf.setAttribute("Condition", "=");
            deleteShelfField.appendChild(field_delete_shelf);
            //设置查询的ID即可得插槽的ID
            field_delete_shelf = getDOM().createElement("Field");
            field_delete_shelf.setAttribute("Name", "slot_id");
            field_delete_shelf.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            deleteShelfField.appendChild(field_delete_shelf);

            NodeList slotNode = dDao.QueryModel(deleteShelf, getDOM()).getElementsByTagName("Field");
            int lensn = slotNode.getLength();
            String valueTp = "";
            String nameTp = "";
            List slotListTp = new LinkedList();
            for(int k=0;k<lensn;k++){
                nameTp = ((Element)slotNode.item(k)).getAttribute(XML_INPUT_NAME);
                valueTp = ((Element)slotNode.item(k)).getAttribute(XML_INPUT_VALUE);
                if(nameTp.equalsIgnoreCase("SLOT_ID")){
                    slotListTp.add(valueTp);
                }
            }
            // modifys collects every result for this shelf and is null until the first DAO call;
            // the first result becomes the container and each later one is appended to it as an
            // Info block.
            Element modifys = null;
            int slotcount = slotListTp.size();
            for(int k=0;k<slotcount;k++){
                Element modifySlot = getDOM().createElement("Table");
                modifySlot.setAttribute("Name", "RME_SLOT_CARD");
                Element fieldslot = getDOM().createElement("Fields");
                modifySlot.appendChild(fieldslot);
                //设置查询的ID
                Element field_slot = getDOM().createElement("Field");
                field_slot.setAttribute("Name", "slot_ID");
                field_slot.setAttribute("Value", (String)slotListTp.get(k));
                field_slot.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_slot.setAttribute("Condition", "=");
                fieldslot.appendChild(field_slot);
                //无查询条件
                field_slot = getDOM().createElement("Field");
                field_slot.setAttribute("Name", "card_ID");
                field_slot.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                fieldslot.appendChild(field_slot);

                NodeList fieldNodes = dDao.QueryModel(modifySlot, getDOM()).getElementsByTagName("Field");
                List cardListTp = new LinkedList();
                int portlentp = fieldNodes.getLength();
                for(int t=0;t<portlentp;t++){
                    String nameTemp = ((Element)fieldNodes.item(t)).getAttribute(XML_INPUT_NAME);
                    String valueTemp = ((Element)fieldNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                    // Card ids here again come from a case-sensitive substring test on CARD_ID,
                    // and port ids below from one on PORT_ID, the same tests as in the check
                    // phase.
                    if(nameTemp.indexOf("CARD_ID") > -1){
                        cardListTp.add(valueTemp);
                    }
                }
                int cardCount = cardListTp.size();
                for(int o=0;o<cardCount;o++){
                    Element modifyTCard = getDOM().createElement("Table");
                    modifyTCard.setAttribute("Name", "rme_port");
                    Element modiCard = getDOM().createElement("Fields");
                    modifyTCard.appendChild(modiCard);
                    //设置查询的ID
                    Element fieldCard = getDOM().createElement("Field");
                    fieldCard.setAttribute("Name", "card_ID");
                    fieldCard.setAttribute("Value", (String)cardListTp.get(o));
                    fieldCard.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    fieldCard.setAttribute("Condition", "=");
                    modiCard.appendChild(fieldCard);
                    //无查询条件
                    fieldCard = getDOM().createElement("Field");
                    fieldCard.setAttribute("Name", "port_ID");
                    fieldCard.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    modiCard.appendChild(fieldCard);

                    NodeList cardNodes = dDao.QueryModel(modifyTCard, getDOM()).getElementsByTagName("Field");
                    List portList = new LinkedList();
                    int cardlentp = cardNodes.getLength();
                    String valueCardTp = "";
                    String nameCardTp = "";
                    for(int e=0;e<cardlentp;e++){
                        nameCardTp = ((Element)cardNodes.item(e)).getAttribute(XML_INPUT_NAME);
                        valueCardTp = ((Element)cardNodes.item(e)).getAttribute(XML_INPUT_VALUE);
                        if(nameCardTp.indexOf("PORT_ID") > -1){
                            portList.add(valueCardTp);
                        }
                    }
                    int portcount = portList.size();
                    for(int u=0;u<portcount;u++){
                        // Electric-line change for one port: a_id = port id and a_type_id = 310
                        // are the filters; delete_state 1 and delete_time "Sysdate" carry no
                        // Condition, and delete_state 1 is the value the check phase's
                        // delete_state = 0 filters exclude.
                        Element electric = getDOM().createElement("Table");
                        electric.setAttribute("Name", "rme_elec_line");
                        Element fieldOfLine = getDOM().createElement("Fields");
                        electric.appendChild(fieldOfLine);
                        Element electLine = getDOM().createElement("Field");
                        electLine.setAttribute("Name", "a_id");
                        electLine.setAttribute("Value", (String)portList.get(u));
                        electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        electLine.setAttribute("Condition", "=");
                        fieldOfLine.appendChild(electLine);
                        electLine = getDOM().createElement("Field");
                        electLine.setAttribute("Name", "a_type_id");
                        electLine.setAttribute("Value", "310");
                        electLine.setAttribute("Condition", "=");
                        electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        fieldOfLine.appendChild(electLine);
                        electLine = getDOM().createElement("Field");
                        electLine.setAttribute("Name", "delete_state");
                        electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        electLine.setAttribute("Value", "1");
                        fieldOfLine.appendChild(electLine);
                        electLine = getDOM().createElement("Field");
                        // delete_time is given the text "Sysdate" as its Value, with no Type
                        // attribute.
                        electLine.setAttribute("Name", "delete_time");
                        Date date = new Date();
                        electLine.setAttribute("Value", "Sysdate");
                        fieldOfLine.appendChild(electLine);
                        // First result for the shelf: the DAO result itself becomes modifys. Its
                        // last child gets the table name as Name, then all its children are cloned
                        // into a new Info, the source children removed, and the Info appended.
                        // Example: a result with children R and S ends as result, Info, then
                        // copies of R and S.
                        if(modifys == null){
                            // Delete "true" sends the Table to DeleteModel; anything else sends
                            // the same Table, with its delete_state and delete_time Fields, to
                            // UpdateModel.
                            if(isDel.equalsIgnoreCase("true")){
                                modifys = dDao.DeleteModel(electric,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                            }
                            else{
                                modifys = dDao.UpdateModel(electric,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                            }
                            Element eleInfo = getDOM().createElement("Info");
                            NodeList nlist = modifys.getChildNodes();
                            int len2 = nlist.getLength();
                            // Cloning with item(s) is sound because nothing is removed during this
                            // loop; the removal loop below must use item(0) because each
                            // removeChild shrinks the live list.
                            for(int s=0;s<len2;s++){
                                eleInfo.appendChild(nlist.item(s).cloneNode(true));
                            }
                            for(int v=0;v<len2;v++){
                                modifys.removeChild(nlist.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        else{
                            // Later results: the DAO result is renamed at its second child,
                            // item(1), so it must have at least two children, and then all its
                            // children are moved into a new Info appended to modifys.
                            Element infoEle = null;
                            if(isDel.equalsIgnoreCase("true")){
                                infoEle = dDao.DeleteModel(electric,getDOM());
                            }
                            else{
                                infoEle = dDao.UpdateModel(electric,getDOM());
                            }
                            NodeList rootList = infoEle.getChildNodes();
                            ((Element)rootList.item(1)).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                            Element eleInfo = null;
                            int len8 = rootList.getLength();
                            eleInfo = getDOM().createElement("Info");
                            // Each appendChild moves rootList.item(0) out of infoEle, so len8
                            // passes of item(0) move all children in order and leave infoEle
                            // empty.
                            for(int s=0;s<len8;s++){
                                eleInfo.appendChild(rootList.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        // Renaming the first two Fields in place turns the same Table into the
                        // Z-end request: the Values stay, so the next call targets lines whose
                        // z_id is this port and z_type_id is 310. This relies on a_id and
                        // a_type_id being the first two children of the Fields.
                        NodeList eleNodeslist = fieldOfLine.getChildNodes();
                        ((Element)eleNodeslist.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                        ((Element)eleNodeslist.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                        // modifys was set just above, so from here on only the else branch can run
                        // for this port.
                        if(modifys == null){
                            if(isDel.equalsIgnoreCase("true")){
                                modifys = dDao.DeleteModel(electric,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                            }
                            else{
                                modifys = dDao.UpdateModel(electric,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                            }
                            Element eleInfo = getDOM().createElement("Info");
                            NodeList nlist = modifys.getChildNodes();
                            int len2 = nlist.getLength();
                            for(int s=0;s<len2;s++){
                                eleInfo.appendChild(nlist.item(s).cloneNode(true));
                            }
                            for(int v=0;v<len2;v++){
                                modifys.removeChild(nlist.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        else{
                            Element infoEle = null;
                            if(isDel.equalsIgnoreCase("true")){
                                infoEle = dDao.DeleteModel(electric,getDOM());
                            }
                            else{
                                infoEle = dDao.UpdateModel(electric,getDOM());
                            }
                            NodeList rootList = infoEle.getChildNodes();
                            ((Element)rootList.item(1)).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                            Element eleInfo = null;
                            int len8 = rootList.getLength();
                            eleInfo = getDOM().createElement("Info");
                            for(int s=0;s<len8;s++){
                                eleInfo.appendChild(rootList.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        // Optical lines on the port are handled the same way: A end with a_id and
                        // a_type_id 310, then the same Fields renamed for the Z end.
                        Element optic = getDOM().createElement("Table");
                        optic.setAttribute("Name", "rme_optic_line");
                        Element fieldOfLineOptic = getDOM().createElement("Fields");
                        optic.appendChild(fieldOfLineOptic);
                        Element opticLine = getDOM().createElement("Field");
                        opticLine.setAttribute("Name", "a_id");
                        opticLine.setAttribute("Value", (String)portList.get(u));
                        opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        opticLine.setAttribute("Condition", "=");
                        fieldOfLineOptic.appendChild(opticLine);
                        opticLine = getDOM().createElement("Field");
                        opticLine.setAttribute("Name", "a_type_id");
                        opticLine.setAttribute("Value", "310");
                        opticLine.setAttribute("Condition", "=");
                        opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        fieldOfLineOptic.appendChild(opticLine);
                        opticLine = getDOM().createElement("Field");
                        opticLine.setAttribute("Name", "delete_state");
                        opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        opticLine.setAttribute("Value", "1");
                        fieldOfLineOptic.appendChild(opticLine);
                        opticLine = getDOM().createElement("Field");
                        opticLine.setAttribute("Name", "delete_time");
                        Date dateOpt = new Date();
                        opticLine.setAttribute("Value", "Sysdate");
                        fieldOfLineOptic.appendChild(opticLine);
                        if(modifys == null){
                            if(isDel.equalsIgnoreCase("true")){
                                modifys = dDao.DeleteModel(optic,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                            }
                            else{
                                modifys = dDao.UpdateModel(optic,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                            }
                            Element eleInfo = getDOM().createElement("Info");
                            NodeList nlist = modifys.getChildNodes();
                            int len2 = nlist.getLength();
                            for(int s=0;s<len2;s++){
                                eleInfo.appendChild(nlist.item(s).cloneNode(true));
                            }
                            for(int v=0;v<len2;v++){
                                modifys.removeChild(nlist.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        else{
                            Element infoEle = null;
                            if(isDel.equalsIgnoreCase("true")){
                                infoEle = dDao.DeleteModel(optic,getDOM());
                            }
                            else{
                                infoEle = dDao.UpdateModel(optic,getDOM());
                            }
                            NodeList rootList = infoEle.getChildNodes();
                            ((Element)rootList.item(1)).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                            Element eleInfo = null;
                            int len8 = rootList.getLength();
                            eleInfo = getDOM().createElement("Info");
                            for(int s=0;s<len8;s++){
                                eleInfo.appendChild(rootList.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        NodeList eleNodeslistoptic = fieldOfLineOptic.getChildNodes();
                        ((Element)eleNodeslistoptic.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                        ((Element)eleNodeslistoptic.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                        if(modifys == null){
                            if(isDel.equalsIgnoreCase("true")){
                                modifys = dDao.DeleteModel(optic,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                            }
                            else{
                                modifys = dDao.UpdateModel(optic,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                            }
                            Element eleInfo = getDOM().createElement("Info");
                            NodeList nlist = modifys.getChildNodes();
                            int len2 = nlist.getLength();
                            for(int s=0;s<len2;s++){
                                eleInfo.appendChild(nlist.item(s).cloneNode(true));
                            }
                            for(int v=0;v<len2;v++){
                                modifys.removeChild(nlist.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        else{
                            Element infoEle = null;
                            if(isDel.equalsIgnoreCase("true")){
                                infoEle = dDao.DeleteModel(optic,getDOM());
                            }
                            else{
                                infoEle = dDao.UpdateModel(optic,getDOM());
                            }
                            NodeList rootList = infoEle.getChildNodes();
                            ((Element)rootList.item(1)).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                            Element eleInfo = null;
                            int len8 = rootList.getLength();
                            eleInfo = getDOM().createElement("Info");
                            for(int s=0;s<len8;s++){
                                eleInfo.appendChild(rootList.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }

                        // Transport-port change for this port: port_ID =, with delete_state 1 and
                        // delete_time as the other Fields; the same Table is later renamed to
                        // rme_power_port and then rme_port.
                        Element modifyBDD = getDOM().createElement("Table");
                        modifyBDD.setAttribute("Name", "rme_trs_port");
                        Element modifyBDDField = getDOM().createElement("Fields");
                        modifyBDD.appendChild(modifyBDDField);
                        //设置查询的ID
                        Element field_BDD_card = getDOM().createElement("Field");
                        field_BDD_card.setAttribute("Name", "port_ID");
                        field_BDD_card.setAttribute("Value", (String)portList.get(u));
                        field_BDD_card.setAttribute("Type", "java.lang.String");
                        field_BDD_card.setAttribute("Condition", "=");
                        modifyBDDField.appendChild(field_BDD_card);
                        //无查询条件
                        field_BDD_card = getDOM().createElement("Field");
                        field_BDD_card.setAttribute("Name", "delete_state");
                        field_BDD_card.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                        field_BDD_card.setAttribute("Value", "1");
                        modifyBDDField.appendChild(field_BDD_card);
                        field_BDD_card = getDOM().createElement("Field");
                        field_BDD_card.setAttribute("Name", "delete_time");
                        Date date2 = new Date();
                        field_BDD_card.setAttribute("Value", "Sysdate");
                        modifyBDDField.appendChild(field_BDD_card);
                        Element modifyB = null;
                        if(isDel.equalsIgnoreCase("true")){
                            modifyB = dDao.DeleteModel(modifyBDD,getDOM());
                        }
                        else{
                            modifyB = dDao.UpdateModel(modifyBDD,getDOM());
                        }
                        ((Element)modifyB.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_TRS_PORT");
                        // item(0) and getFirstChild return the same node, so code1 and code0
                        // always hold the same Value and exactly one of the two branches below
                        // runs.
                        String code1 = ((Element)modifyB.getChildNodes().item(0)).getAttribute("Value");
                        String code0 = ((Element)modifyB.getFirstChild()).getAttribute("Value");
                        // A result Value other than "0" keeps the transport result in modifys; a
                        // "0" result is not merged at all and the power port is tried instead.
                        if(!code1.equalsIgnoreCase("0")){
                            if(modifys == null){
                                Element eleInfob = getDOM().createElement("Info");
                                modifys = modifyB;
                                NodeList nlistb = modifys.getChildNodes();
                                int lenb = nlistb.getLength();
                                for(int s=0;s<lenb;s++){
                                    eleInfob.appendChild(nlistb.item(s).cloneNode(true));
                                }
                                for(int v=0;v<lenb;v++){
                                    modifys.removeChild(nlistb.item(0));
                                }
                                modifys.appendChild(eleInfob);
                            }
                            else{
                                // Children of modifyB are moved into a new Info the same way as
                                // the other later results; modifyB was named only through
                                // getLastChild above.
                                NodeList tempList = modifyB.getChildNodes();
                                int lenb = tempList.getLength();
                                Element eleInfobb = getDOM().createElement("Info");
                                for(int d= 0;d<lenb;d++){
                                    eleInfobb.appendChild(tempList.item(0));
                                }
                                modifys.appendChild(eleInfobb);
                            }
                        }
                        //传输端口没有记录时改为处理电源端口
                        if(code0.equalsIgnoreCase("0")){
                            // Only when the transport result Value is "0" are the same Fields sent
                            // to rme_power_port; a non-zero transport result skips the power port.
                            modifyBDD.setAttribute("Name", "rme_power_port");
                            if(modifys == null){
                                if(isDel.equalsIgnoreCase("true")){
                                    modifys = dDao.DeleteModel(modifyBDD,getDOM());
                                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_POWER_PORT");
                                }
                                else{
                                    modifys = dDao.UpdateModel(modifyBDD,getDOM());
                                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_POWER_PORT");
                                }
                                Element eleInfo2 = getDOM().createElement("Info");
                                NodeList nlist2 = modifys.getChildNodes();
                                int len2 = nlist2.getLength();
                                for(int s=0;s<len2;s++){
                                    eleInfo2.appendChild(nlist2.item(s).cloneNode(true));
                                }
                                for(int v=0;v<len2;v++){
                                    modifys.removeChild(nlist2.item(0));
                                }
                                modifys.appendChild(eleInfo2);
                            }
                            else{
                                Element infoEle = null;
                                if(isDel.equalsIgnoreCase("true")){
                                    infoEle = dDao.DeleteModel(modifyBDD,getDOM());
                                }
                                else{
                                    infoEle = dDao.UpdateModel(modifyBDD,getDOM());
                                }
                                NodeList rootList = infoEle.getChildNodes();
                                ((Element)rootList.item(1)).setAttribute(XML_INPUT_NAME,"RME_POWER_PORT");
                                Element eleInfo2 = null;
                                int len8 = rootList.getLength();
                                eleInfo2 = getDOM().createElement("Info");
                                for(int s=0;s<len8;s++){
                                    eleInfo2.appendChild(rootList.item(0));
                                }
                                modifys.appendChild(eleInfo2);
                            }
                        }

                        // The port row itself is changed last for this port, after its lines and
                        // its transport or power record.
                        modifyBDD.setAttribute("Name", "rme_port");
                        if(modifys == null){
                            if(isDel.equalsIgnoreCase("true")){
                                modifys = dDao.DeleteModel(modifyBDD,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_PORT");
                            }
                            else{
                                modifys = dDao.UpdateModel(modifyBDD,getDOM());
                                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_PORT");
                            }
                            Element eleInfo = getDOM().createElement("Info");
                            NodeList nlist = modifys.getChildNodes();
                            int len2 = nlist.getLength();
                            for(int s=0;s<len2;s++){
                                eleInfo.appendChild(nlist.item(s).cloneNode(true));
                            }
                            for(int v=0;v<len2;v++){
                                modifys.removeChild(nlist.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                        else{
                            Element infoEle = null;
                            if(isDel.equalsIgnoreCase("true")){
                                infoEle = dDao.DeleteModel(modifyBDD,getDOM());
                            }
                            else{
                                infoEle = dDao.UpdateModel(modifyBDD,getDOM());
                            }
                            NodeList rootList = infoEle.getChildNodes();
                            ((Element)rootList.item(1)).setAttribute(XML_INPUT_NAME,"RME_PORT");
                            int len8 = rootList.getLength();
                            Element eleInfo = getDOM().createElement("Info");
                            for(int s=0;s<len8;s++){
                                eleInfo.appendChild(rootList.item(0));
                            }
                            modifys.appendChild(eleInfo);
                        }
                    }
                    // After all ports of the card, its slot-card link, then the rme_trs_card and
                    // rme_card rows are changed by card_ID, each with delete_state 1.
                    Element modifyCard = getDOM().createElement("Table");
                    modifyCard.setAttribute("Name", "rme_slot_card");
                    Element modifyCardField = getDOM().createElement("Fields");
                    modifyCard.appendChild(modifyCardField);
                    //设置查询的ID
                    Element field_card = getDOM().createElement("Field");
                    field_card.setAttribute("Name", "card_ID");
                    field_card.setAttribute("Value", (String)cardListTp.get(o));
                    field_card.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field_card.setAttribute("Condition", "=");
                    modifyCardField.appendChild(field_card);
                    //无查询条件
                    field_card = getDOM().createElement("Field");
                    field_card.setAttribute("Name", "delete_state");
                    field_card.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field_card.setAttribute("Value", "1");
                    modifyCardField.appendChild(field_card);
                    field_card = getDOM().createElement("Field");
                    field_card.setAttribute("Name", "delete_time");
                    Date date1 = new Date();
                    field_card.setAttribute("Value", "Sysdate");
                    modifyCardField.appendChild(field_card);
                    // Same first-or-later merge as above: the first result becomes modifys with
                    // one Info child, a later one is renamed at item(1) and moved into a new Info.
                    if(modifys == null){
                        if(isDel.equalsIgnoreCase("true")){
                            modifys = dDao.DeleteModel(modifyCard,getDOM());
                        }
                        else{
                            modifys = dDao.UpdateModel(modifyCard,getDOM());
                        }
                        ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_SLOT_CARD");
                        Element eleInfo2 = getDOM().createElement("Info");
                        NodeList nlist = modifys.getChildNodes();
                        int len2 = nlist.getLength();
                        for(int s=0;s<len2;s++){
                            eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                        }
                        for(int v=0;v<len2;v++){
                            modifys.removeChild(nlist.item(0));
                        }
                        modifys.appendChild(eleInfo2);
                    }
                    else {
                        Element modifyTemps = null;
                        if(isDel.equalsIgnoreCase("true")){
                            modifyTemps = dDao.DeleteModel(modifyCard,getDOM());
                        }
                        else{
                            modifyTemps = dDao.UpdateModel(modifyCard,getDOM());
                        }
                        NodeList modify2 = modifyTemps.getChildNodes();
                        ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_SLOT_CARD");
                        int modifyLen = modify2.getLength();
                        Element eleInfo2 = getDOM().createElement("Info");
                        for (int s = 0;s<modifyLen;s++) {
                            eleInfo2.appendChild(modify2.item(0));
                        }
                        modifys.appendChild(eleInfo2);
                    }
                    //板卡
                    Element moCard = getDOM().createElement("Table");
                    // The rme_trs_card change uses card_ID as its only filter, like the slot-card
                    // link before it and rme_card after it.
                    moCard.setAttribute("Name", "rme_trs_card");
                    Element moCardField = getDOM().createElement("Fields");
                    moCard.appendChild(moCardField);
                    //设置查询的ID
                    Element field_qm = getDOM().createElement("Field");
                    field_qm.setAttribute("Name", "card_ID");
                    field_qm.setAttribute("Value", (String)cardListTp.get(o));
                    field_qm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field_qm.setAttribute("Condition", "=");
                    moCardField.appendChild(field_qm);
                    //无查询条件
                    field_qm = getDOM().createElement("Field");
                    field_qm.setAttribute("Name", "delete_state");
                    field_qm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field_qm.setAttribute("Value", "1");
                    moCardField.appendChild(field_qm);
                    field_qm = getDOM().createElement("Field");
                    field_qm.setAttribute("Name", "delete_time");
                    Date date3 = new Date();
                    field_qm.setAttribute("Value", "Sysdate");
                    moCardField.appendChild(field_qm);
                    if(modifys == null){
                        if(isDel.equalsIgnoreCase("true")){
                            modifys = dDao.DeleteModel(moCard,getDOM());
                        }
                        else{
                            modifys = dDao.UpdateModel(moCard,getDOM());
                        }
                        ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_TRS_CARD");
                        Element eleInfo2 = getDOM().createElement("Info");
                        NodeList nlist = modifys.getChildNodes();
                        int len2 = nlist.getLength();
                        for(int s=0;s<len2;s++){
                            eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                        }
                        for(int v=0;v<len2;v++){
                            modifys.removeChild(nlist.item(0));
                        }
                        modifys.appendChild(eleInfo2);
                    }
                    else {
                        Element modifyTemps = null;
                        if(isDel.equalsIgnoreCase("true")){
                            modifyTemps = dDao.DeleteModel(moCard,getDOM());
                        }
                        else{
                            modifyTemps = dDao.UpdateModel(moCard,getDOM());
                        }
                        NodeList modify2 = modifyTemps.getChildNodes();
                        ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_TRS_CARD");
                        int modifyLen = modify2.getLength();
                        Element eleInfo2 = getDOM().createElement("Info");
                        for (int s = 0;s<modifyLen;s++) {
                            eleInfo2.appendChild(modify2.item(0));
                        }
                        modifys.appendChild(eleInfo2);
                    }
                    Element moCards = getDOM().createElement("Table");
                    moCards.setAttribute("Name", "rme_card");
                    Element moCardFields = getDOM().createElement("Fields");
                    moCards.appendChild(moCardFields);
                    //设置查询的ID
                    Element field_qms = getDOM().createElement("Field");
                    field_qms.setAttribute("Name", "card_ID");
                    field_qms.setAttribute("Value", (String)cardListTp.get(o));
                    field_qms.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field_qms.setAttribute("Condition", "=");
                    moCardFields.appendChild(field_qms);
                    //无查询条件
                    field_qms = getDOM().createElement("Field");
                    field_qms.setAttribute("Name", "delete_state");
                    field_qms.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    field_qms.setAttribute("Value", "1");
                    moCardFields.appendChild(field_qms);
                    field_qms = getDOM().createElement("Field");
                    field_qms.setAttribute("Name", "delete_time");
                    Date date4 = new Date();
                    field_qms.setAttribute("Value", "Sysdate");
                    moCardFields.appendChild(field_qms);
                    if(modifys == null){
                        if(isDel.equalsIgnoreCase("true")){
                            modifys = dDao.DeleteModel(moCards,getDOM());
                        }
                        else{
                            modifys = dDao.UpdateModel(moCards,getDOM());
                        }
                        ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_CARD");
                        Element eleInfo2 = getDOM().createElement("Info");
                        NodeList nlist = modifys.getChildNodes();
                        int len2 = nlist.getLength();
                        for(int s=0;s<len2;s++){
                            eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                        }
                        for(int v=0;v<len2;v++){
                            modifys.removeChild(nlist.item(0));
                        }
                        modifys.appendChild(eleInfo2);
                    }
                    else {
                        Element modifyTemps = null;
                        if(isDel.equalsIgnoreCase("true")){
                            modifyTemps = dDao.DeleteModel(moCards,getDOM());
                        }
                        else{
                            modifyTemps = dDao.UpdateModel(moCards,getDOM());
                        }
                        NodeList modify2 = modifyTemps.getChildNodes();
                        ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_CARD");
                        int modifyLen = modify2.getLength();
                        Element eleInfo2 = getDOM().createElement("Info");
                        for (int s = 0;s<modifyLen;s++) {
                            eleInfo2.appendChild(modify2.item(0));
                        }
                        modifys.appendChild(eleInfo2);
                    }
                }
                // After all cards of the slot, the slot row is changed by slot_ID.
                Element modifySlotDel = getDOM().createElement("Table");
                modifySlotDel.setAttribute("Name", "rme_slot");
                Element modifySlotDelField = getDOM().createElement("Fields");
                modifySlotDel.appendChild(modifySlotDelField);
                //设置查询的ID
                Element field_slotDel = getDOM().createElement("Field");
                field_slotDel.setAttribute("Name", "slot_ID");
                field_slotDel.setAttribute("Value",(String) slotListTp.get(k));
                field_slotDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_slotDel.setAttribute("Condition", "=");
                modifySlotDelField.appendChild(field_slotDel);
                //无查询条件
                field_slotDel = getDOM().createElement("Field");
                field_slotDel.setAttribute("Name", "delete_state");
                field_slotDel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_slotDel.setAttribute("Value", "1");
                modifySlotDelField.appendChild(field_slotDel);
                field_slotDel = getDOM().createElement("Field");
                field_slotDel.setAttribute("Name", "delete_time");
                Date dateSlot = new Date();
                field_slotDel.setAttribute("Value", "Sysdate");
                modifySlotDelField.appendChild(field_slotDel);
                if(modifys == null){
                    if(isDel.equalsIgnoreCase("true")){
                        modifys = dDao.DeleteModel(modifySlotDel,getDOM());
                    }
                    else{
                        modifys = dDao.UpdateModel(modifySlotDel,getDOM());
                    }
                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_SLOT");
                    Element eleInfo2 = getDOM().createElement("Info");
                    NodeList nlist = modifys.getChildNodes();
                    int len2 = nlist.getLength();
                    for(int s=0;s<len2;s++){
                        eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                    }
                    for(int v=0;v<len2;v++){
                        modifys.removeChild(nlist.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                else {
                    Element modifyTemps = null;
                    if(isDel.equalsIgnoreCase("true")){
                        modifyTemps = dDao.DeleteModel(modifySlotDel,getDOM());
                    }
                    else{
                        modifyTemps = dDao.UpdateModel(modifySlotDel,getDOM());
                    }
                    NodeList modify2 = modifyTemps.getChildNodes();
                    ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_SLOT");
                    int modifyLen = modify2.getLength();
                    Element eleInfo2 = getDOM().createElement("Info");
                    for (int s = 0;s<modifyLen;s++) {
                        eleInfo2.appendChild(modify2.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
            }
            // Last for this shelf, the shelf row is changed by shelf_ID; modifys can still be null
            // here when the shelf had no slots, and the null branch then makes this result the
            // container.
            Element modifyShelf = getDOM().createElement("Table");
            Element modifyShelfField = getDOM().createElement("Fields");
            modifyShelf.setAttribute("Name", "rme_shelf");
            modifyShelf.appendChild(modifyShelfField);
            //设置查询的ID
            Element field_shelf = getDOM().createElement("Field");
            field_shelf.setAttribute("Name", "shelf_ID");
            field_shelf.setAttribute("Value", (String)shelfList.get(i));
            field_shelf.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            field_shelf.setAttribute("Condition", "=");
            modifyShelfField.appendChild(field_shelf);
            //无查询条件
            field_shelf = getDOM().createElement("Field");
            field_shelf.setAttribute("Name", "delete_state");
            field_shelf.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            field_shelf.setAttribute("Value", "1");
            modifyShelfField.appendChild(field_shelf);
            field_shelf = getDOM().createElement("Field");
            field_shelf.setAttribute("Name", "delete_time");
            Date dateShelf = new Date();
            field_shelf.setAttribute("Value", "Sysdate");
            modifyShelfField.appendChild(field_shelf);
            if(modifys == null){
                if(isDel.equalsIgnoreCase("true")){
                    modifys = dDao.DeleteModel(modifyShelf,getDOM());
                }
                else{
                    modifys = dDao.UpdateModel(modifyShelf,getDOM());
                }
                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_SHELF");
                Element eleInfo2 = getDOM().createElement("Info");
                NodeList nlist = modifys.getChildNodes();
                int len2 = nlist.getLength();
                for(int s=0;s<len2;s++){
                    eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                }
                for(int v=0;v<len2;v++){
                    modifys.removeChild(nlist.item(0));
                }
                modifys.appendChild(eleInfo2);
            }
            else {
                Element modifyTemps = null;
                if(isDel.equalsIgnoreCase("true")){
                    modifyTemps = dDao.DeleteModel(modifyShelf,getDOM());
                }
                else{
                    modifyTemps = dDao.UpdateModel(modifyShelf,getDOM());
                }
                NodeList modify2 = modifyTemps.getChildNodes();
                ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_SHELF");
                int modifyLen = modify2.getLength();
                Element eleInfo2 = getDOM().createElement("Info");
                for (int s = 0;s<modifyLen;s++) {
                    eleInfo2.appendChild(modify2.item(0));
                }
                modifys.appendChild(eleInfo2);
            }

            // The first shelf's modifys becomes retElement; later shelves move their Info blocks
            // into it with the item(0) idiom.
            if (retElement == null)
            {
                retElement = modifys;
            }
            else{
                NodeList elist = modifys.getChildNodes();
                int elistlen = elist.getLength();
                for (int k = 0; k < elistlen; k++)
                {
                    retElement.appendChild(elist.item(0));
                }
            }
        }
        // Removal for connection shelves: lines on every terminal of every module, the terminal
        // rows, the module rows, then the connection shelf row.
        for(int i=0;i<cntshelfcount;i++){
            // Modules are listed by shelf_id with no delete_state filter, so modules already
            // marked are processed again.
            Element cntModel = getDOM().createElement("Table");
            cntModel.setAttribute("Name", "rme_module");
            Element cntModelField = getDOM().createElement("Fields");
            cntModel.appendChild(cntModelField);
            Element field_cntModel = getDOM().createElement("Field");
            field_cntModel.setAttribute("Name", "shelf_id");
            field_cntModel.setAttribute("Value", (String)cntShelfList.get(i));
            field_cntModel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            field_cntModel.setAttribute("Condition", "=");
            cntModelField.appendChild(field_cntModel);
            field_cntModel = getDOM().createElement("Field");
            field_cntModel.setAttribute("Name", "module_id");
            field_cntModel.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            cntModelField.appendChild(field_cntModel);

            Element listOfModel = dDao.QueryModel(cntModel, getDOM());
            NodeList moduleNode = listOfModel.getElementsByTagName("Field");
            System.out.println("begin");
            System.out.println(listOfModel);
            int lensn = moduleNode.getLength();
            String valueTp = "";
            String nameTp = "";
            List moduleListTp = new LinkedList();
            for(int k=0;k<lensn;k++){
                nameTp = ((Element)moduleNode.item(k)).getAttribute(XML_INPUT_NAME);
                System.out.println(nameTp);
                valueTp = ((Element)moduleNode.item(k)).getAttribute(XML_INPUT_VALUE);
                if(nameTp.equalsIgnoreCase("module_id")){
                    System.out.println("Enter");
                    moduleListTp.add(valueTp);
                }
            }
            // Per-shelf accumulator for this connection shelf, null until the first line result.
            Element modifys = null;
            int moduleCount = moduleListTp.size();
            System.out.println(moduleCount);
            for(int k=0;k<moduleCount;k++){
                Element modifyCntTermBeginA = getDOM().createElement("Table");
                modifyCntTermBeginA.setAttribute("Name", "rme_cnct_term");
                Element modifyBeginField = getDOM().createElement("Fields");
                modifyCntTermBeginA.appendChild(modifyBeginField);
                //设置查询的ID
                Element field_cntTerm = getDOM().createElement("Field");
                field_cntTerm.setAttribute("Name", "module_id");
                field_cntTerm.setAttribute("Value", (String)moduleListTp.get(k));
                field_cntTerm.setAttribute("Condition", "=");
                field_cntTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                modifyBeginField.appendChild(field_cntTerm);
                //无查询条件
                field_cntTerm = getDOM().createElement("Field");
                field_cntTerm.setAttribute("Name", "term_id");
                field_cntTerm.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                modifyBeginField.appendChild(field_cntTerm);

                // Connection terminals of the module, again with no delete_state filter; the
                // resulting termList feeds both the electric and the optical line loops.
                Element listOfcntTerm = dDao.QueryModel(modifyCntTermBeginA, getDOM());
                NodeList termNode = listOfcntTerm.getElementsByTagName("Field");
                int lentr = termNode.getLength();
                String valueTr = "";
                String nameTr = "";
                List termList = new LinkedList();
                for(int t=0;t<lentr;t++){
                    nameTr = ((Element)termNode.item(t)).getAttribute(XML_INPUT_NAME);
                    valueTr = ((Element)termNode.item(t)).getAttribute(XML_INPUT_VALUE);
                    if(nameTr.equalsIgnoreCase("term_id")){
                        termList.add(valueTr);
                    }
                }

                int termCount = termList.size();
                // For each connection terminal, electric lines are changed at the A end and then
                // the Z end, both with type id 314.
                for(int z=0;z<termCount;z++){
                    Element electric = getDOM().createElement("Table");
                    electric.setAttribute("Name", "rme_elec_line");
                    Element fieldOfLine = getDOM().createElement("Fields");
                    electric.appendChild(fieldOfLine);
                    Element electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "a_id");
                    electLine.setAttribute("Value", (String)termList.get(z));
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Condition", "=");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "a_type_id");
                    electLine.setAttribute("Value", "314");
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Condition", "=");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "delete_state");
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Value", "1");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "delete_time");
                    Date date = new Date();
                    electLine.setAttribute("Value", "Sysdate");
                    fieldOfLine.appendChild(electLine);
                    Element lineA = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineA = dDao.DeleteModel(electric,getDOM());
                    }
                    else{
                        lineA = dDao.UpdateModel(electric,getDOM());
                    }
                    ((Element)lineA.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                    // The first A-end result becomes modifys and is rewrapped into a single Info
                    // child; later ones are moved into new Info blocks.
                    if(modifys == null){
                        modifys = lineA;
                        Element eleInfo = getDOM().createElement("Info");
                        NodeList nlist = modifys.getChildNodes();
                        int len2 = nlist.getLength();
                        for(int s=0;s<len2;s++){
                            eleInfo.appendChild(nlist.item(s).cloneNode(true));
                        }
                        for(int v=0;v<len2;v++){
                            modifys.removeChild(nlist.item(0));
                        }
                        modifys.appendChild(eleInfo);
                    }
                    else{
                        NodeList rootList = lineA.getChildNodes();
                        int len8 = rootList.getLength();
                        Element eleInfo = getDOM().createElement("Info");
                        for(int s=0;s<len8;s++){
                            eleInfo.appendChild(rootList.item(0));
                        }
                        modifys.appendChild(eleInfo);
                    }
                    NodeList eleNodeslist = fieldOfLine.getChildNodes();
                    ((Element)eleNodeslist.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                    ((Element)eleNodeslist.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                    // The Z-end result is always appended to modifys, which is non-null by now
                    // because the A-end step just set it.
                    Element lineZ = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineZ = dDao.DeleteModel(electric,getDOM());
                    }
                    else{
                        lineZ = dDao.UpdateModel(electric,getDOM());
                    }
                    ((Element)lineZ.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                    NodeList rootListZ = lineZ.getChildNodes();
                    int len9 = rootListZ.getLength();
                    Element eleInfoZ = getDOM().createElement("Info");
                    for(int s=0;s<len9;s++){
                        eleInfoZ.appendChild(rootListZ.item(0));
                    }
                    modifys.appendChild(eleInfoZ);
                }
                // Optical lines for the same connection terminals are appended straight to
                // modifys; this needs modifys to be non-null, which holds because the electric
                // loop already ran termCount times.
                for(int z=0;z<termCount;z++){
                    Element optic = getDOM().createElement("Table");
                    optic.setAttribute("Name", "rme_optic_line");
                    Element fieldOfLineOptic = getDOM().createElement("Fields");
                    optic.appendChild(fieldOfLineOptic);
                    Element opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "a_id");
                    opticLine.setAttribute("Value", (String)termList.get(z));
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Condition", "=");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "a_type_id");
                    opticLine.setAttribute("Value", "314");
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Condition", "=");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "delete_state");
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Value", "1");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "delete_time");
                    Date dateOpt = new Date();
                    opticLine.setAttribute("Value", "Sysdate");
                    fieldOfLineOptic.appendChild(opticLine);
                    Element lineA = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineA = dDao.DeleteModel(optic,getDOM());
                    }
                    else{
                        lineA = dDao.UpdateModel(optic,getDOM());
                    }
                    ((Element)lineA.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                    NodeList rootList = lineA.getChildNodes();
                    int len8 = rootList.getLength();
                    Element eleInfo = getDOM().createElement("Info");
                    for(int s=0;s<len8;s++){
                        eleInfo.appendChild(rootList.item(0));
                    }
                    modifys.appendChild(eleInfo);
                    NodeList eleNodeslistoptic = fieldOfLineOptic.getChildNodes();
                    ((Element)eleNodeslistoptic.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                    ((Element)eleNodeslistoptic.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                    Element lineZ = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineZ = dDao.DeleteModel(optic,getDOM());
                    }
                    else{
                        lineZ = dDao.UpdateModel(optic,getDOM());
                    }
                    ((Element)lineZ.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                    NodeList rootListZ = lineZ.getChildNodes();
                    int len9 = rootListZ.getLength();
                    Element eleInfoZ = getDOM().createElement("Info");
                    for(int s=0;s<len9;s++){
                        eleInfoZ.appendChild(rootListZ.item(0));
                    }
                    modifys.appendChild(eleInfoZ);
                }
                // When the module had no connection terminals, modifys is still null, so an empty
                // Output is created to hold the later Info blocks.
                if(modifys == null){
                    modifys = getDOM().createElement("Output");
                }
                // Electric terminals of the module: only electric lines are changed for them, with
                // type id 315.
                modifyCntTermBeginA.setAttribute("Name", "rme_elec_term");
                NodeList termNodes = dDao.QueryModel(modifyCntTermBeginA, getDOM()).getElementsByTagName("Field");
                int lenterm = termNodes.getLength();
                String valueElecT = "";
                String nameElecT = "";
                List elecTerm = new LinkedList();
                for(int t=0;t<lenterm;t++){
                    nameElecT = ((Element)termNodes.item(t)).getAttribute(XML_INPUT_NAME);
                    valueElecT = ((Element)termNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                    if(nameElecT.equalsIgnoreCase("term_id")){
                        elecTerm.add(valueElecT);
                    }
                }
                int elecTermCount = elecTerm.size();
                for(int z=0;z<elecTermCount;z++){
                    Element electric = getDOM().createElement("Table");
                    electric.setAttribute("Name", "rme_elec_line");
                    Element fieldOfLine = getDOM().createElement("Fields");
                    electric.appendChild(fieldOfLine);
                    Element electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "a_id");
                    electLine.setAttribute("Value", (String)elecTerm.get(z));
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Condition", "=");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "a_type_id");
                    electLine.setAttribute("Value", "315");
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Condition", "=");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "delete_state");
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Value", "1");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "delete_time");
                    Date date = new Date();
                    electLine.setAttribute("Value", "Sysdate");
                    fieldOfLine.appendChild(electLine);
                    Element lineA = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineA = dDao.DeleteModel(electric,getDOM());
                    }
                    else{
                        lineA = dDao.UpdateModel(electric,getDOM());
                    }
                    ((Element)lineA.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                    NodeList rootList = lineA.getChildNodes();
                    int len8 = rootList.getLength();
                    Element eleInfo = getDOM().createElement("Info");
                    for(int s=0;s<len8;s++){
                        eleInfo.appendChild(rootList.item(0));
                    }
                    modifys.appendChild(eleInfo);
                    NodeList eleNodeslist = fieldOfLine.getChildNodes();
                    ((Element)eleNodeslist.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                    ((Element)eleNodeslist.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                    Element lineZ = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineZ = dDao.DeleteModel(electric,getDOM());
                    }
                    else{
                        lineZ = dDao.UpdateModel(electric,getDOM());
                    }
                    ((Element)lineZ.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                    NodeList rootListZ = lineZ.getChildNodes();
                    int len9 = rootListZ.getLength();
                    Element eleInfoZ = getDOM().createElement("Info");
                    for(int s=0;s<len9;s++){
                        eleInfoZ.appendChild(rootListZ.item(0));
                    }
                    modifys.appendChild(eleInfoZ);
                }
                // RJ45 terminals get both electric and optical lines changed, with type id 316 for
                // each.
                modifyCntTermBeginA.setAttribute("Name", "rme_rj45_term");
                NodeList rj45TermNodes = dDao.QueryModel(modifyCntTermBeginA, getDOM()).getElementsByTagName("Field");
                int lentermMo = rj45TermNodes.getLength();
                String valueRJ45Term = "";
                String nameRJ45Term = "";
                List RJ45TermList = new LinkedList();
                for(int t=0;t<lentermMo;t++){
                    nameRJ45Term = ((Element)rj45TermNodes.item(t)).getAttribute(XML_INPUT_NAME);
                    valueRJ45Term = ((Element)rj45TermNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                    if(nameRJ45Term.equalsIgnoreCase("term_id")){
                        RJ45TermList.add(valueRJ45Term);
                    }
                }
                int RJ45TermCount = RJ45TermList.size();
                for(int z=0;z<RJ45TermCount;z++){
                    Element electric = getDOM().createElement("Table");
                    electric.setAttribute("Name", "rme_elec_line");
                    Element fieldOfLine = getDOM().createElement("Fields");
                    electric.appendChild(fieldOfLine);
                    Element electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "a_id");
                    electLine.setAttribute("Value", (String)RJ45TermList.get(z));
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Condition", "=");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "a_type_id");
                    electLine.setAttribute("Value", "316");
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Condition", "=");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "delete_state");
                    electLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    electLine.setAttribute("Value", "1");
                    fieldOfLine.appendChild(electLine);
                    electLine = getDOM().createElement("Field");
                    electLine.setAttribute("Name", "delete_time");
                    Date date = new Date();
                    electLine.setAttribute("Value", "Sysdate");
                    fieldOfLine.appendChild(electLine);
                    Element lineA = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineA = dDao.DeleteModel(electric,getDOM());
                    }
                    else{
                        lineA = dDao.UpdateModel(electric,getDOM());
                    }
                    ((Element)lineA.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                    NodeList rootList = lineA.getChildNodes();
                    int len8 = rootList.getLength();
                    Element eleInfo = getDOM().createElement("Info");
                    for(int s=0;s<len8;s++){
                        eleInfo.appendChild(rootList.item(0));
                    }
                    modifys.appendChild(eleInfo);
                    NodeList eleNodeslist = fieldOfLine.getChildNodes();
                    ((Element)eleNodeslist.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                    ((Element)eleNodeslist.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                    Element lineZ = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineZ = dDao.DeleteModel(electric,getDOM());
                    }
                    else{
                        lineZ = dDao.UpdateModel(electric,getDOM());
                    }
                    ((Element)lineZ.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_LINE");
                    NodeList rootListZ = lineZ.getChildNodes();
                    int len9 = rootListZ.getLength();
                    Element eleInfoZ = getDOM().createElement("Info");
                    for(int s=0;s<len9;s++){
                        eleInfoZ.appendChild(rootListZ.item(0));
                    }
                    modifys.appendChild(eleInfoZ);
                }
                for(int z=0;z<RJ45TermCount;z++){
                    Element optic = getDOM().createElement("Table");
                    optic.setAttribute("Name", "rme_optic_line");
                    Element fieldOfLineOptic = getDOM().createElement("Fields");
                    optic.appendChild(fieldOfLineOptic);
                    Element opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "a_id");
                    opticLine.setAttribute("Value", (String)RJ45TermList.get(z));
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Condition", "=");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "a_type_id");
                    opticLine.setAttribute("Value", "316");
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Condition", "=");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "delete_state");
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Value", "1");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "delete_time");
                    Date dateOpt = new Date();
                    opticLine.setAttribute("Value", "Sysdate");
                    fieldOfLineOptic.appendChild(opticLine);
                    Element lineA = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineA = dDao.DeleteModel(optic,getDOM());
                    }
                    else{
                        lineA = dDao.UpdateModel(optic,getDOM());
                    }
                    ((Element)lineA.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                    NodeList rootList = lineA.getChildNodes();
                    int len8 = rootList.getLength();
                    Element eleInfo = getDOM().createElement("Info");
                    for(int s=0;s<len8;s++){
                        eleInfo.appendChild(rootList.item(0));
                    }
                    modifys.appendChild(eleInfo);
                    NodeList eleNodeslistoptic = fieldOfLineOptic.getChildNodes();
                    ((Element)eleNodeslistoptic.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                    ((Element)eleNodeslistoptic.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                    Element lineZ = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineZ = dDao.DeleteModel(optic,getDOM());
                    }
                    else{
                        lineZ = dDao.UpdateModel(optic,getDOM());
                    }
                    ((Element)lineZ.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                    NodeList rootListZ = lineZ.getChildNodes();
                    int len9 = rootListZ.getLength();
                    Element eleInfoZ = getDOM().createElement("Info");
                    for(int s=0;s<len9;s++){
                        eleInfoZ.appendChild(rootListZ.item(0));
                    }
                    modifys.appendChild(eleInfoZ);
                }
                // Optical terminals get only optical lines changed, with type id 317.
                modifyCntTermBeginA.setAttribute("Name", "rme_optic_term");
                NodeList OpticTermNodes = dDao.QueryModel(modifyCntTermBeginA, getDOM()).getElementsByTagName("Field");
                int lentermOptic = OpticTermNodes.getLength();
                String valueOpticTerm = "";
                String nameOpticTerm = "";
                List OpticTermList = new LinkedList();
                for(int t=0;t<lentermOptic;t++){
                    nameOpticTerm = ((Element)OpticTermNodes.item(t)).getAttribute(XML_INPUT_NAME);
                    valueOpticTerm = ((Element)OpticTermNodes.item(t)).getAttribute(XML_INPUT_VALUE);
                    if(nameOpticTerm.equalsIgnoreCase("term_id")){
                        OpticTermList.add(valueOpticTerm);
                    }
                }
                int OpticTermCount = OpticTermList.size();
                for(int z=0;z<OpticTermCount;z++){
                    Element optic = getDOM().createElement("Table");
                    optic.setAttribute("Name", "rme_optic_line");
                    Element fieldOfLineOptic = getDOM().createElement("Fields");
                    optic.appendChild(fieldOfLineOptic);
                    Element opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "a_id");
                    opticLine.setAttribute("Value", (String)OpticTermList.get(z));
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Condition", "=");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "a_type_id");
                    opticLine.setAttribute("Value", "317");
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Condition", "=");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "delete_state");
                    opticLine.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                    opticLine.setAttribute("Value", "1");
                    fieldOfLineOptic.appendChild(opticLine);
                    opticLine = getDOM().createElement("Field");
                    opticLine.setAttribute("Name", "delete_time");
                    Date dateOpt = new Date();
                    opticLine.setAttribute("Value", "Sysdate");
                    fieldOfLineOptic.appendChild(opticLine);
                    Element lineA = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineA = dDao.DeleteModel(optic,getDOM());
                    }
                    else{
                        lineA = dDao.UpdateModel(optic,getDOM());
                    }
                    ((Element)lineA.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                    NodeList rootList = lineA.getChildNodes();
                    int len8 = rootList.getLength();
                    Element eleInfo = getDOM().createElement("Info");
                    for(int s=0;s<len8;s++){
                        eleInfo.appendChild(rootList.item(0));
                    }
                    modifys.appendChild(eleInfo);
                    NodeList eleNodeslistoptic = fieldOfLineOptic.getChildNodes();
                    ((Element)eleNodeslistoptic.item(0)).setAttribute(XML_INPUT_NAME, "z_id");
                    ((Element)eleNodeslistoptic.item(1)).setAttribute(XML_INPUT_NAME, "z_type_id");
                    Element lineZ = null;
                    if(isDel.equalsIgnoreCase("true")){
                        lineZ = dDao.DeleteModel(optic,getDOM());
                    }
                    else{
                        lineZ = dDao.UpdateModel(optic,getDOM());
                    }
                    ((Element)lineZ.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_LINE");
                    NodeList rootListZ = lineZ.getChildNodes();
                    int len9 = rootListZ.getLength();
                    Element eleInfoZ = getDOM().createElement("Info");
                    for(int s=0;s<len9;s++){
                        eleInfoZ.appendChild(rootListZ.item(0));
                    }
                    modifys.appendChild(eleInfoZ);
                }

                // Module-level change keyed by module_ID; the same Table is renamed in turn to
                // rme_elec_term, rme_rj45_term, rme_optic_term and rme_module, so the terminal
                // rows are changed before the module row.
                Element modify = getDOM().createElement("Table");
                Element modifyField = getDOM().createElement("Fields");
                modify.setAttribute("Name", "rme_cnct_term");
                modify.appendChild(modifyField);
                //设置查询的ID
                Element field_modify = getDOM().createElement("Field");
                field_modify.setAttribute("Name", "module_ID");
                field_modify.setAttribute("Value", (String)moduleListTp.get(k));
                field_modify.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_modify.setAttribute("Condition", "=");
                modifyField.appendChild(field_modify);
                //无查询条件
                field_modify = getDOM().createElement("Field");
                field_modify.setAttribute("Name", "delete_state");
                field_modify.setAttribute(XML_INPUT_TYPE, "java.lang.String");
                field_modify.setAttribute("Value", "1");
                modifyField.appendChild(field_modify);
                field_modify = getDOM().createElement("Field");
                field_modify.setAttribute("Name", "delete_time");
                Date date1 = new Date();
                field_modify.setAttribute("Value", "Sysdate");
                modifyField.appendChild(field_modify);
                // modifys is always non-null by now because of the empty Output created above, so
                // only the else branch of this and the next four merges runs.
                if(modifys == null){
                    if(isDel.equalsIgnoreCase("true")){
                        modifys = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifys = dDao.UpdateModel(modify,getDOM());
                    }
                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_CNCT_TERM");
                    Element eleInfo2 = getDOM().createElement("Info");
                    NodeList nlist = modifys.getChildNodes();
                    int len2 = nlist.getLength();
                    for(int s=0;s<len2;s++){
                        eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                    }
                    for(int v=0;v<len2;v++){
                        modifys.removeChild(nlist.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                else {
                    Element modifyTemps = null;
                    if(isDel.equalsIgnoreCase("true")){
                        modifyTemps = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifyTemps = dDao.UpdateModel(modify,getDOM());
                    }
                    // The second child of the DAO result gets the upper-case table name, then all
                    // children are moved into a new Info on modifys.
                    NodeList modify2 = modifyTemps.getChildNodes();
                    ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_CNCT_TERM");
                    int modifyLen = modify2.getLength();
                    Element eleInfo2 = getDOM().createElement("Info");
                    for (int s = 0;s<modifyLen;s++) {
                        eleInfo2.appendChild(modify2.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                modify.setAttribute("Name", "rme_elec_term");
                if(modifys == null){
                    if(isDel.equalsIgnoreCase("true")){
                        modifys = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifys = dDao.UpdateModel(modify,getDOM());
                    }
                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_ELEC_TERM");
                    Element eleInfo2 = getDOM().createElement("Info");
                    NodeList nlist = modifys.getChildNodes();
                    int len2 = nlist.getLength();
                    for(int s=0;s<len2;s++){
                        eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                    }
                    for(int v=0;v<len2;v++){
                        modifys.removeChild(nlist.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                else {
                    Element modifyTemps = null;
                    if(isDel.equalsIgnoreCase("true")){
                        modifyTemps = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifyTemps = dDao.UpdateModel(modify,getDOM());
                    }
                    NodeList modify2 = modifyTemps.getChildNodes();
                    ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_ELEC_TERM");
                    int modifyLen = modify2.getLength();
                    Element eleInfo2 = getDOM().createElement("Info");
                    for (int s = 0;s<modifyLen;s++) {
                        eleInfo2.appendChild(modify2.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                modify.setAttribute("Name", "rme_rj45_term");
                if(modifys == null){
                    if(isDel.equalsIgnoreCase("true")){
                        modifys = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifys = dDao.UpdateModel(modify,getDOM());
                    }
                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_RJ45_TERM");
                    Element eleInfo2 = getDOM().createElement("Info");
                    NodeList nlist = modifys.getChildNodes();
                    int len2 = nlist.getLength();
                    for(int s=0;s<len2;s++){
                        eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                    }
                    for(int v=0;v<len2;v++){
                        modifys.removeChild(nlist.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                else {
                    Element modifyTemps = null;
                    if(isDel.equalsIgnoreCase("true")){
                        modifyTemps = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifyTemps = dDao.UpdateModel(modify,getDOM());
                    }
                    NodeList modify2 = modifyTemps.getChildNodes();
                    ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_RJ45_TERM");
                    int modifyLen = modify2.getLength();
                    Element eleInfo2 = getDOM().createElement("Info");
                    for (int s = 0;s<modifyLen;s++) {
                        eleInfo2.appendChild(modify2.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                modify.setAttribute("Name", "rme_optic_term");
                if(modifys == null){
                    if(isDel.equalsIgnoreCase("true")){
                        modifys = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifys = dDao.UpdateModel(modify,getDOM());
                    }
                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_OPTIC_TERM");
                    Element eleInfo2 = getDOM().createElement("Info");
                    NodeList nlist = modifys.getChildNodes();
                    int len2 = nlist.getLength();
                    for(int s=0;s<len2;s++){
                        eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                    }
                    for(int v=0;v<len2;v++){
                        modifys.removeChild(nlist.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                else {
                    Element modifyTemps = null;
                    if(isDel.equalsIgnoreCase("true")){
                        modifyTemps = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifyTemps = dDao.UpdateModel(modify,getDOM());
                    }
                    NodeList modify2 = modifyTemps.getChildNodes();
                    ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_OPTIC_TERM");
                    int modifyLen = modify2.getLength();
                    Element eleInfo2 = getDOM().createElement("Info");
                    for (int s = 0;s<modifyLen;s++) {
                        eleInfo2.appendChild(modify2.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                modify.setAttribute("Name", "rme_module");
                if(modifys == null){
                    if(isDel.equalsIgnoreCase("true")){
                        modifys = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifys = dDao.UpdateModel(modify,getDOM());
                    }
                    ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_MODULE");
                    Element eleInfo2 = getDOM().createElement("Info");
                    NodeList nlist = modifys.getChildNodes();
                    int len2 = nlist.getLength();
                    for(int s=0;s<len2;s++){
                        eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                    }
                    for(int v=0;v<len2;v++){
                        modifys.removeChild(nlist.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
                else {
                    Element modifyTemps = null;
                    if(isDel.equalsIgnoreCase("true")){
                        modifyTemps = dDao.DeleteModel(modify,getDOM());
                    }
                    else{
                        modifyTemps = dDao.UpdateModel(modify,getDOM());
                    }
                    NodeList modify2 = modifyTemps.getChildNodes();
                    ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_MODULE");
                    int modifyLen = modify2.getLength();
                    Element eleInfo2 = getDOM().createElement("Info");
                    for (int s = 0;s<modifyLen;s++) {
                        eleInfo2.appendChild(modify2.item(0));
                    }
                    modifys.appendChild(eleInfo2);
                }
            }
            // After all modules, the connection shelf row is changed by shelf_ID; modifys is null
            // here only when the shelf had no modules.
            Element modify = getDOM().createElement("Table");
            Element modifyField = getDOM().createElement("Fields");
            modify.setAttribute("Name", "rme_cnct_shelf");
            modify.appendChild(modifyField);
            //设置查询的ID
            Element field_modify = getDOM().createElement("Field");
            field_modify.setAttribute("Name", "shelf_ID");
            field_modify.setAttribute("Value",(String)cntShelfList.get(i));
            field_modify.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            field_modify.setAttribute("Condition", "=");
            modifyField.appendChild(field_modify);
            //无查询条件
            field_modify = getDOM().createElement("Field");
            field_modify.setAttribute("Name", "delete_state");
            field_modify.setAttribute(XML_INPUT_TYPE, "java.lang.String");
            field_modify.setAttribute("Value", "1");
            modifyField.appendChild(field_modify);
            field_modify = getDOM().createElement("Field");
            field_modify.setAttribute("Name", "delete_time");
            Date date1 = new Date();
            field_modify.setAttribute("Value", "Sysdate");
            modifyField.appendChild(field_modify);
            if(modifys == null){
                if(isDel.equalsIgnoreCase("true")){
                    modifys = dDao.DeleteModel(modify,getDOM());
                }
                else{
                    modifys = dDao.UpdateModel(modify,getDOM());
                }
                ((Element)modifys.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_CNCT_SHELF");
                Element eleInfo2 = getDOM().createElement("Info");
                NodeList nlist = modifys.getChildNodes();
                int len2 = nlist.getLength();
                for(int s=0;s<len2;s++){
                    eleInfo2.appendChild(nlist.item(s).cloneNode(true));
                }
                for(int v=0;v<len2;v++){
                    modifys.removeChild(nlist.item(0));
                }
                modifys.appendChild(eleInfo2);
            }
            else {
                Element modifyTemps = null;
                if(isDel.equalsIgnoreCase("true")){
                    modifyTemps = dDao.DeleteModel(modify,getDOM());
                }
                else{
                    modifyTemps = dDao.UpdateModel(modify,getDOM());
                }
                NodeList modify2 = modifyTemps.getChildNodes();
                ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_CNCT_SHELF");
                int modifyLen = modify2.getLength();
                Element eleInfo2 = getDOM().createElement("Info");
                for (int k = 0;k<modifyLen;k++) {
                    eleInfo2.appendChild(modify2.item(0));
                }
                modifys.appendChild(eleInfo2);
            }

            // Merged into retElement the same way as for plain shelves.
            if (retElement == null)
            {
                retElement = modifys;
            }
            else{
                NodeList elist = modifys.getChildNodes();
                int elistlen = elist.getLength();
                for (int k = 0; k < elistlen; k++)
                {
                    retElement.appendChild(elist.item(0));
                }
            }
        }

        // The rack row is changed last, by rackID from the request; this runs for every operation
        // code, even when no shelf was found.
        Element modify = getDOM().createElement("Table");
        modify.setAttribute("Name", "rme_rack");
        Element modifyField = getDOM().createElement("Fields");
        modify.appendChild(modifyField);
        //设置查询的ID
        Element field_modify = getDOM().createElement("Field");
        field_modify.setAttribute("Name", "rack_id");
        field_modify.setAttribute("Value", rackID);
        field_modify.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        field_modify.setAttribute("Condition", "=");
        modifyField.appendChild(field_modify);
        //无查询条件
        field_modify = getDOM().createElement("Field");
        field_modify.setAttribute("Name", "delete_state");
        field_modify.setAttribute(XML_INPUT_TYPE, "java.lang.String");
        field_modify.setAttribute("Value", "1");
        modifyField.appendChild(field_modify);
        field_modify = getDOM().createElement("Field");
        field_modify.setAttribute("Name", "delete_time");
        Date date = new Date();
        field_modify.setAttribute("Value", "Sysdate");
        modifyField.appendChild(field_modify);
        // retElement is still null when neither the first loop nor any shelf produced a result, so
        // the rack result becomes the root with one Info child.
        if(retElement == null){
            if(isDel.equalsIgnoreCase("true")){
                retElement = dDao.DeleteModel(modify,getDOM());
            }
            else{
                retElement = dDao.UpdateModel(modify,getDOM());
            }
            ((Element)retElement.getLastChild()).setAttribute(XML_INPUT_NAME,"RME_RACK");
            Element eleInfo2 = getDOM().createElement("Info");
            NodeList nlist = retElement.getChildNodes();
            int len2 = nlist.getLength();
            for(int s=0;s<len2;s++){
                eleInfo2.appendChild(nlist.item(s).cloneNode(true));
            }
            for(int v=0;v<len2;v++){
                retElement.removeChild(nlist.item(0));
            }
            retElement.appendChild(eleInfo2);
        }
        else {
            Element modifyTemps = null;
            if(isDel.equalsIgnoreCase("true")){
                modifyTemps = dDao.DeleteModel(modify,getDOM());
            }
            else{
                modifyTemps = dDao.UpdateModel(modify,getDOM());
            }
            // Otherwise the rack result is renamed at item(1) and moved into a new Info on
            // retElement.
            NodeList modify2 = modifyTemps.getChildNodes();
            ((Element)modify2.item(1)).setAttribute(XML_INPUT_NAME,"RME_RACK");
            int modifyLen = modify2.getLength();
            Element eleInfo2 = getDOM().createElement("Info");
            for (int k = 0;k<modifyLen;k++) {
                eleInfo2.appendChild(modify2.item(0));
            }
            retElement.appendChild(eleInfo2);
        }
        /**开始处理删除标记*/
        retElement = deleteRecord(retElement);
        // retElement now holds the filtered Output from deleteRecord, so blocks whose result Value
        // is "0" never reach the caller.
        this.setOutputContent(retElement);
        return;
    }

    /**
     * Runs one request from a literal XML string: Type 4 with one rack_ID condition inside Fields,
     * then prints the output written back to the bus.
     */
    public static void main(String[] args) {
        // The request has no whitespace between tags, which the first-child casts in change and
        // processBuiz rely on.
        String str ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
"<Operation Type = \"4\" >"+
"<Fields><Field Name=\"rack_ID\" Value=\"000103020000000000000002\" Type=\"java.lang.String\" Condition=\"=\" />"+
"</Fields></Operation>";
        System.out.println(str);
        try{
            DeleteRack test = new DeleteRack();
            DOMDataBusImpl databus = new DOMDataBusImpl(str);
            // The bus is handed over with null for the two other arguments before processBuiz
            // reads its input.
            test.init(databus, null, null);
            test.processBuiz();
            // Prints whatever setOutputContent stored: either an in-use answer or the filtered
            // report.
            System.out.println(databus.outputToXML());
        }
        catch(Exception e){
            // Any exception, including AppException and NumberFormatException, only has its stack
            // trace printed.
            e.printStackTrace();
        }
    }
}
