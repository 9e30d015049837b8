/*
 * Renames every object of one resource type found below a given top object. It reads three
 * parameters from the input XML and walks the resource-type path tree below the top type to
 * collect the matching descendant objects. For each naming property it recomputes the value and
 * writes it back with an UPDATE. processBuiz parses the input and builds the Output element,
 * ReNameObj runs the per-object and per-property loop, and getLowObjID recurses through the tree
 * level by level. getLowObjID uses getChildObjectID to query child IDs and getResRelation to find
 * the linking columns. Errors go into the shared messageList rather than propagating, and
 * nameBuffer caches NameModel values so serial parts continue numbering across objects;
 * processBuiz clears and nulls that buffer at the end, so it only holds state for one call.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.dao.ResTableDAO;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.nameservice.model.NameModel;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 描述：   重命名工具
 */
public class ReNameAllObj extends BuizLogicHandler {
    /**
     * Gathers the messages of every step: parameter errors, lookup failures, Naming messages and
     * failed updates. Each entry becomes one Message element in the output. It is never cleared,
     * so messages build up for the life of the instance.
     */
    public List messageList = Collections.synchronizedList(new LinkedList());

    /**
     * Rows read by the String overload of getResRelation as ValueModel objects carrying
     * A_RES_TYPE_ID and Z_RES_TYPE_ID fields.
     */
    private List listResRelation;

    /**
     * Keys take two forms. "propertyID-lowResTypeID" holds the lead NameModel of a property.
     * "quoteResTypeID-quoteResID-lowResTypeID-propertyID-optionID", optionally followed by a
     * divide property name and value, holds a per-scope serial counter.
     */
    private NameBuffer nameBuffer; //命名缓存

    /**
     * Shared by ReNameObj and getLowObjID to load a type's main tables in ascending order; the
     * join conditions below depend on that order, because each table is linked to the one before
     * it.
     */
    private ResTableDAO resTableDAO = new ResTableDAO();

    /**
     * Tag and attribute names used when reading Field elements from the input and when writing
     * Description attributes on the output messages.
     */
    private final static String XML_INPUT_FIELDS = "Fields";
    private final static String XML_INPUT_FIELD = "Field";
    private final static String XML_INPUT_NAME = "Name";
    private final static String XML_INPUT_VALUE = "Value";
    private final static String XML_OUTPUT_DESCRIPTION = "Description";

    /**
     * Each instance starts with an empty buffer, so serial numbering never carries over between
     * instances.
     */
    public ReNameAllObj() {
        nameBuffer = new NameBuffer();
    }

    /**
     * Reads TopResTypeID, TopObjID and LowResTypeID from the Field elements and renames through
     * ReNameObj. It always builds <Output><Data Name="UpdatNums" Value="n"/><Message
     * Description="..."/>...</Output>, even when input parsing or renaming fails, because both try
     * blocks turn exceptions into messages.
     */
    public void processBuiz() throws XMLDocException, AppException {
        // Stays 0 when parameters are missing or ReNameObj throws. Otherwise it holds the number
        // of target objects found, which is not the number of successful updates.
        long iInsertMount = 0;

        /* 参数 */
        try {
            // getElementsByTagName searches all descendants, so a Field element at any depth under
            // the input root is read.
            Element efield = (Element) this.getInputContent();
            NodeList nodeList = efield.getElementsByTagName(XML_INPUT_FIELD);
            int len = nodeList.getLength();
            String sName = new String();
            String sValue = new String();
            String iTopResTypeID = new String();
            String sTopObjID = new String();
            String iLowResTypeID = new String();

            // Names are matched case-insensitively and unknown names are ignored. When a name
            // repeats, the last Field wins, so Name="toprestypeid" Value="5" followed by
            // Name="TopResTypeID" Value="7" leaves "7".
            for (int i = 0; i < len; i++) {
                sName = ((Element) nodeList.item(i)).getAttribute(XML_INPUT_NAME);
                sValue = ((Element) nodeList.item(i)).getAttribute(XML_INPUT_VALUE);

                if (sName.equalsIgnoreCase("TopResTypeID")) iTopResTypeID = sValue;
                if (sName.equalsIgnoreCase("TopObjID")) sTopObjID = sValue;
                if (sName.equalsIgnoreCase("LowResTypeID")) iLowResTypeID = sValue;
            }

            /* 检查参数 */
            if (iTopResTypeID.equals("") || sTopObjID.equals("") || iLowResTypeID.equals("")) {
                // A missing attribute comes back from getAttribute as an empty string, so a Field
                // without a Value attribute counts as a missing parameter. The message is added
                // and the count stays 0.
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
            } else {
                try {
                    // The two type IDs must be integers. A non-numeric value throws
                    // NumberFormatException, which is caught below and its text recorded; TopObjID
                    // stays a string.
                    iInsertMount = ReNameObj(Integer.parseInt(iTopResTypeID), sTopObjID, Integer.parseInt(iLowResTypeID));
                } catch (Exception e) {
                    messageList.add(e.getMessage());
                }
            }
        } catch (Exception e) {
            // Catches failures before the parameter check, for example input content that is not
            // an Element (ClassCastException).
            messageList.add(e.getMessage());
        }

        /* 输出 */
        Element el = getDOM().createElement("Output");
        // Example: with three objects found and one failed update, the output holds one Data
        // element with Value="3" and one Message element.
        Element elData = getDOM().createElement("Data");
        el.appendChild(elData);
        elData.setAttribute("Name", "UpdatNums");
        elData.setAttribute("Value", String.valueOf(iInsertMount));

        // The size is read once; the messageList entries are only appended to by this instance's
        // own calls above.
        int iMessage = messageList.size();

        for (int i = 0; i < iMessage; i++) {
            Element elMessage = getDOM().createElement("Message");
            el.appendChild(elMessage);

            // An exception's getMessage can be null, and such entries are written with an empty
            // Description.
            if (messageList.get(i) != null)
                elMessage.setAttribute(XML_OUTPUT_DESCRIPTION, messageList.get(i).toString());
            else
                elMessage.setAttribute(XML_OUTPUT_DESCRIPTION, "");

        }

        // The Output element replaces the handler's output content.
        this.setOutputContent(el);

        // Drops the cached NameModels. The field is not recreated, so the buffer serves only this
        // processBuiz call.
        nameBuffer.clear();
        nameBuffer = null;
    }

    /**
     * 描述：按命名规则刷新下级资源对象的名称
     *
     * @param topResTypeID : 上级资源类型ID
     * @param topObjID : 上级对象ID
     * @param lowResTypeID : 需刷新的资源类型ID
     */
    private long ReNameObj(int topResTypeID, String topObjID, int lowResTypeID) throws DBFinderException, NumberFormatException, AppException {
        // Loads the type path tree below topResTypeID, gathers every lowResTypeID object beneath
        // topObjID, and recomputes each naming property of each object. It returns the number of
        // objects found, or 0 when the tree cannot be loaded. Missing naming rules and failed
        // updates go to messageList without changing the count.
        long iCountReName = 0;

        // getResTypePathTree returns XML text; after parsing, its root element is the tree that
        // getLowObjID walks.
        ResrelationDAOOracle oResrelationDAO = new ResrelationDAOOracle();
        String sResult = new String();
        Element elementResTreePath = null;

        /* 取资源树 */

        try {
            sResult = oResrelationDAO.getResTypePathTree(topResTypeID, 0);
            elementResTreePath = XMLDocUtils.fromXML(sResult, false).getDocumentElement();
        } catch (Exception e) {
            // A failure while fetching or parsing the tree ends the rename at once. The message
            // combines name_message28, the type ID, name_message29 and the exception text.
            messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message28") + String.valueOf(topResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message29") + e.getMessage());
            return iCountReName;
        }

        // Logs the raw tree XML for tracing.
        Debug.println(sResult);

        /* 取符合结束ResTypeID范围的xml */
        List listObjID = Collections.synchronizedList(new LinkedList());
        // Seeds the walk with only the top object; these are the parent IDs queried at the first
        // typed level of the tree.
        List listEndObjID = Collections.synchronizedList(new LinkedList());
        listEndObjID.add(topObjID);
        // Fills listObjID with one ObjectInfoModel for each lowResTypeID object found at any
        // depth, each holding the parent type and parent ID it was reached through.
        getLowObjID(lowResTypeID, elementResTreePath, listEndObjID, listObjID);

        // Captured before the loops; this is the return value whether or not the updates succeed.
        int iObjNum = listObjID.size();    //将要被刷新的对象的个数

        Debug.println("***************将要被刷新的对象*************");

        // Debug dump of the objects about to be renamed.
        for (int i = 0; i < listObjID.size(); i++) {
            ((ObjectInfoModel) listObjID.get(i)).print();
        }

        /*所有属性的信息*/
        List listProperty = getRequireNamingProperty(lowResTypeID);

        /*主表记载结构信息*/
        List listTable = resTableDAO.findRestableByRestype(lowResTypeID, "ASC");

        /*主键信息*/
        OnePropertyModel oObjKeyProperty = getObjKeyProperty(String.valueOf(lowResTypeID));

        //DAO对象 对命名字段进行修改
        AbstractRMEDAOImpl oDao = new AbstractRMEDAOImpl();

        // Objects are handled in discovery order, and that order matters. The first object seen in
        // a serial scope gets the start value and each later one advances it, so reordering
        // listObjID changes which object gets which number.
        for (int i = 0; i < listObjID.size(); i++) {
            //取出每一个对象的信息
            ObjectInfoModel oLOObjectInfo = (ObjectInfoModel) listObjID.get(i);

            /* 再处理单个对象的所有命名字段 */
            for (int j = 0; j < listProperty.size(); j++) {
                // Properties come in property_order, and FieldName and TableName are already
                // uppercased by getRequireNamingProperty.
                OnePropertyModel curProperty = (OnePropertyModel) listProperty.get(j);
                String sName = new String();

                // A POSITION field with isKeyField 6 gets a number from CalculatePosition using
                // the object's row and column. Every other property is built from its naming rule.
                if (curProperty.FieldName.equalsIgnoreCase("position") && curProperty.isKeyField == 6) {
                    String sALLTableName = new String();
                    String sGroupTable = new String();

                    // Builds the FROM list and join conditions over the type's main tables. With
                    // tables A and B, where only A has a type column, the FROM list is "A,B," and
                    // the conditions are " and A.Res_Type_ID=<type> and
                    // B.<curField>=A.<preField>". Both field names come from B's own record.
                    for (int k = 0; k < listTable.size(); k++) {
                        RestableModel curTable = (RestableModel) listTable.get(k);

                        sALLTableName += curTable.getTableName() + ",";

                        if (curTable.getHasRestypeField().equalsIgnoreCase("1")) {
                            sGroupTable += " and " + curTable.getTableName() + ".Res_Type_ID=" + oLOObjectInfo.ResTypeID;
                        }

                        if (k > 0) {
                            RestableModel curTable0 = (RestableModel) listTable.get(k - 1);
                            sGroupTable += " and " + curTable.getTableName() + "." + curTable.getCurField() + "=" + curTable0.getTableName() + "." + curTable.getPreField();
                        }
                    }

                    // Drops the trailing comma. With no main tables, substring(0,-1) throws
                    // StringIndexOutOfBoundsException; that escapes ReNameObj, and processBuiz
                    // records it, stopping the whole run.
                    sALLTableName = sALLTableName.substring(0, sALLTableName.length() - 1);

                    ValueModel oReq;

                    // The query selects ROW_NUM and COL_NUM from the joined tables where the key
                    // field equals this object's ID and DELETE_STATE is 0. The join conditions are
                    // passed as the extra condition.
                    oReq = new ValueModel(sALLTableName);

                    oReq.setKeyFieldValue(oObjKeyProperty.TableName + "." + oObjKeyProperty.FieldName, oLOObjectInfo.ObjID);
                    oReq.setkeyFieldoperValue(oObjKeyProperty.TableName + "." + oObjKeyProperty.FieldName, "=");
                    oReq.setlinkedcondition(oObjKeyProperty.TableName + "." + oObjKeyProperty.FieldName, "and");

                    oReq.setKeyFieldValue(oObjKeyProperty.TableName + "." + "DELETE_STATE", "0");
                    oReq.setkeyFieldoperValue(oObjKeyProperty.TableName + "." + "DELETE_STATE", "=");

                    oReq.appendResultField("ROW_NUM");
                    oReq.appendResultField("COL_NUM");

                    oReq.setextracondition(sGroupTable);

                    // Only the first row is used. When the row is missing, or ROW_NUM or COL_NUM
                    // is null, blank or 0, sName stays empty and no update is made. A non-numeric
                    // value throws out of ReNameObj and ends the run.
                    List ListResule = oDao.getModel(oReq);
                    ValueModel oLOResul;

                    int iRow = 0;
                    int iCol = 0;

                    if (ListResule.size() > 0) {
                        oLOResul = (ValueModel) ListResule.get(0);

                        if (!(oLOResul.getFieldValue("ROW_NUM") == null) && !oLOResul.getFieldValue("ROW_NUM").toString().equals(""))
                            iRow = Integer.parseInt(oLOResul.getFieldValue("ROW_NUM").toString());

                        if (!(oLOResul.getFieldValue("COL_NUM") == null) && !oLOResul.getFieldValue("COL_NUM").toString().equals(""))
                            iCol = Integer.parseInt(oLOResul.getFieldValue("COL_NUM").toString());

                        if (iRow != 0 && iCol != 0) {
                            CalculatePosition oCalPos = new CalculatePosition();

                            // The position number depends on the parent object and on the row and
                            // column counts read above; its string form becomes the new name.
                            sName = String.valueOf((oCalPos.GetObjSerial(oLOObjectInfo.ParentResTypeID, oLOObjectInfo.ParentObjID, iRow, iCol)));
                        }
                    }
                } else {
                    // Rule-based naming: the first object for a property computes its name fully,
                    // and later objects reuse the buffered lead NameModel.
                    int iPropertyID = curProperty.PropertyID;

                    // A new Naming is built for each object and property, so its messageList holds
                    // only this object's messages.
                    Naming oLONaming = new Naming(lowResTypeID, oLOObjectInfo.ObjID);

                    // Example: property 12 of type 315 gives "12-315". One lead NameModel per
                    // property and type is shared by every object in the run.
                    String sKey = String.valueOf(iPropertyID) + "-" + lowResTypeID;

                    String sProtertyValueFiled = "";

                    /*名称信息*/
                    NameModel oNewName = oLONaming.getNameInfo();

                    /*操作用的名称信息*/
                    NameModel oLeadName = (NameModel) nameBuffer.get(sKey);

                    // First object for this property. If no rule is found, the property is skipped
                    // for this object only; because nothing is buffered, the next object tries the
                    // rule lookup again.
                    if (oLeadName == null) //在buffer中没有找到新对象的命名规则
                    {
                        String sNameRuleID = oLONaming.getNameRule(iPropertyID);

                        if (sNameRuleID.equals("")) {
                            messageList.add(MessageManagerImpl.getSystemResource().getMessage("notGetRes") + String.valueOf(lowResTypeID) + ":" + oLOObjectInfo.ObjID + MessageManagerImpl.getSystemResource().getMessage("property1") + String.valueOf(curProperty.PropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message27"));
                            continue;
                        }

                        // The rule ID must be numeric. processName runs for the rule, then every
                        // part of type 3 (serial) is reset to its start, so the first object takes
                        // the starting serial value.
                        oNewName.setNameRule(Integer.parseInt(sNameRuleID));

                        oLONaming.processName(sNameRuleID);

                        for (int n = 0; n < oNewName.Size(); n++) {
                            if (oNewName.GetPartType(n) == 3) oNewName.SetSerialPartBegin(n);
                        }

                        sName = oNewName.GetName();

                        // Copies the Naming messages so they reach the output.
                        for (int n = 0; n < oLONaming.messageList.size(); n++) {
                            this.messageList.add(oLONaming.messageList.get(n));
                        }

                        // Once stored, later objects of this type take the else branch for this
                        // property.
                        nameBuffer.put(sKey, oNewName);

                        /*临时材料 对于所有流水段的，存入buffer中*/
                        for (int n = 0; n < oNewName.Size(); n++) {
                            // Registers a scope key for each serial part that has a quote resource
                            // ID. Example: quote type 301, quote ID "X", type 315, property 12 and
                            // option 4 give "301-X-315-12-4". With a divide property, its name and
                            // value are appended. Undivided scopes store the lead model itself,
                            // and divided scopes store a copy so that each divide value advances
                            // its own counter.
                            String sQueteId = oNewName.GetPartQuoteResID(n);
                            if (!(sQueteId == null) && oNewName.GetPartType(n) == 3) {
                                String sTemp = oNewName.GetPartQuoteResTypeID(n) + "-" + sQueteId + "-" + lowResTypeID + "-" + iPropertyID + "-" + oNewName.GetPartOptionID(n);

                                if (oNewName.GetPartType(n) == 3 && !(oNewName.GetDividePropertyName(n) == null))
                                    sTemp = oNewName.GetPartQuoteResTypeID(n) + "-" + sQueteId + "-" + lowResTypeID + "-" + iPropertyID + "-" + oNewName.GetPartOptionID(n) + oNewName.GetDividePropertyName(n) + oNewName.GetDividePropertyValue(n);

                                nameBuffer.put(sTemp, oNewName.GetDividePropertyName(n) == null ? oNewName : oNewName.copyNameModel());
                            }
                        }
                    } else { // 本对象的命名规则已存在，根据上一次计算得到的对象命名的信息计算新对象的命名

                        // Later objects reuse the lead model part by part. Types 1 and 2 fall
                        // through to case 4, so constant and operation parts are all reloaded from
                        // the rule for this object. Any type other than 1 to 4 is left unchanged.
                        for (int n = 0; n < oLeadName.Size(); n++) {
                            //不同的域类型进行不同的处理
                            switch (oLeadName.GetPartType(n)) {
                                case 1: //常量

                                case 2: //操作常量

                                case 4: //操作字段名
                                    String sRuleID = String.valueOf(oLeadName.getNameRule());
                                    oLeadName.SetPartName(n, oLONaming.getName(sRuleID, n));

                                    for (int m = 0; m < oLONaming.messageList.size(); m++) {
                                        this.messageList.add(oLONaming.messageList.get(m));
                                    }

                                    break;

                                case 3: //流水

                                    // A serial part advances or restarts depending on whether its
                                    // scope key has been seen before; with a divide property the
                                    // scope also depends on that property's value for this object.
                                    String iQuoteResType = String.valueOf(oLeadName.GetPartQuoteResTypeID(n));

                                    String sTemp = "";
                                    sProtertyValueFiled = "";

                                    // Reads this object's divide property value from the
                                    // property's own table (key field equal to the object ID,
                                    // DELETE_STATE 0). Column names are unqualified because only
                                    // one table is queried.
                                    if (!(oLeadName.GetDividePropertyName(n) == null)) {
                                        ValueModel oReqV = new ValueModel(curProperty.TableName);
                                        oReqV.setKeyFieldValue(oObjKeyProperty.FieldName, oLOObjectInfo.ObjID);
                                        oReqV.setkeyFieldoperValue(oObjKeyProperty.FieldName, "=");
                                        oReqV.setlinkedcondition(oObjKeyProperty.FieldName, "and");

                                        oReqV.setKeyFieldValue("DELETE_STATE", "0");
                                        oReqV.setkeyFieldoperValue("DELETE_STATE", "=");

                                        oReqV.appendResultField(oLeadName.GetDividePropertyName(n));
                                        List listResulOfValue = oDao.getModel(oReqV);
                                        Iterator iter_DivideKey = listResulOfValue.iterator();
                                        ValueModel oLOResul_DivideKey;

                                        if (iter_DivideKey.hasNext()) {
                                            oLOResul_DivideKey = (ValueModel) iter_DivideKey.next();

                                            if (!(oLOResul_DivideKey.getFieldValue(oLeadName.GetDividePropertyName(n)) == null))
                                                sProtertyValueFiled = oLOResul_DivideKey.getFieldValue(oLeadName.GetDividePropertyName(n)).toString();
                                        }

                                        // An empty value is reported, but the key is still built
                                        // with it, so every object missing the value shares one
                                        // serial scope.
                                        if (sProtertyValueFiled.equals(""))
                                            messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message21") + oLeadName.GetDividePropertyName(n) + MessageManagerImpl.getSystemResource().getMessage("value"));

                                        // Example: "301-X-315-12-4" + "FLOOR" + "2". A different
                                        // FLOOR value gives a different scope and its own counter.
                                        sTemp = iQuoteResType + "-" + oLeadName.GetPartQuoteResID(n) + "-" + lowResTypeID + "-" + iPropertyID + "-" + oLeadName.GetPartOptionID(n) + oLeadName.GetDividePropertyName(n) + sProtertyValueFiled;

                                        NameModel oLeadName_Temp = (NameModel) nameBuffer.get(sTemp);

                                        // A known scope advances its buffered copy and copies that
                                        // part's text into the lead. A new scope starts both the
                                        // copy and the lead at the serial start and registers the
                                        // copy. Divide values 1, 1, 2 therefore yield start, next,
                                        // start.
                                        if (!(oLeadName_Temp == null)) {
                                            oLeadName_Temp.SerialAddOneStep(n);
                                            oLeadName.SetPartName(n, oLeadName_Temp.GetPartName(n));
                                        } else {
                                            NameModel oLeadName_Copy = oLeadName.copyNameModel();
                                            oLeadName_Copy.SetSerialPartBegin(n);
                                            oLeadName.SetSerialPartBegin(n);
                                            nameBuffer.put(sTemp, oLeadName_Copy);
                                        }
                                    } else {
                                        // Without a divide property, the scope key has no suffix.
                                        // The first object seen in a scope restarts the serial,
                                        // and later objects advance the lead directly.
                                        sTemp = iQuoteResType + "-" + oLeadName.GetPartQuoteResID(n) + "-" + lowResTypeID + "-" + iPropertyID + "-" + oLeadName.GetPartOptionID(n);

                                        NameModel oLeadName_Temp = (NameModel) nameBuffer.get(sTemp);

                                        if (oLeadName_Temp == null) {
                                            oLeadName.SetSerialPartBegin(n);
                                        } else {
                                            oLeadName.SerialAddOneStep(n);
                                        }
                                    }

                                    // Only undivided parts with a quote ID are stored here;
                                    // divided scopes are tracked by their copies. When the quote
                                    // ID is null, nothing is stored under the key built from it,
                                    // so that serial part restarts for every object.
                                    if (!(oLeadName.GetPartQuoteResID(n) == null) && oLeadName.GetDividePropertyName(n) == null) nameBuffer.put(sTemp, oLeadName);

                                    break;
                            }
                        }

                        // The name is assembled from the lead model's current part values, which
                        // the next object will modify again.
                        sName = oLeadName.GetName();
                    }
                }

                // Empty names, such as an uncomputable position or a skipped rule, leave the
                // column untouched.
                if (!sName.equals("")) // 更新命名字段
                {
                    String sql = new String();

                    // 单引号转义，防止名称破坏SQL语句
                    sql = "update " + curProperty.TableName + " set " + curProperty.FieldName + "='" + sName.replace("'", "''") + "'";

                    // With one main table, the row is matched directly on the key column. With
                    // several, the filter moves into an EXISTS subquery whose FROM list omits the
                    // updated table, so references to it bind to the outer row. Example with
                    // tables A and B, name in B and key in A: "update B set NAME='x' where exists
                    // (select 1 from A where A.ID='o1' and B.cur=A.pre)".
                    if (listTable.size() == 1)
                        sql += " where " + oObjKeyProperty.FieldName + "='" + oLOObjectInfo.ObjID.replace("'", "''") + "'";
                    else {
                        sql += " where exists (select 1 from ";

                        String sTableName = new String();
                        String sInWhere = " where " + oObjKeyProperty.TableName + "." + oObjKeyProperty.FieldName + "='" + oLOObjectInfo.ObjID.replace("'", "''") + "'";

                        for (int k = 0; k < listTable.size(); k++) {
                            RestableModel curTable = (RestableModel) listTable.get(k);

                            if (!curTable.getTableName().equals(curProperty.TableName))
                                sTableName += curTable.getTableName() + ",";

                            if (k > 0) {
                                RestableModel curTable0 = (RestableModel) listTable.get(k - 1);
                                sInWhere += " and " + curTable.getTableName() + "." + curTable.getCurField() + "=" + curTable0.getTableName() + "." + curTable.getPreField();
                            }
                        }

                        sTableName = sTableName.substring(0, sTableName.length() - 1);
                        sql += sTableName + sInWhere + ")";
                    }

                    try {
                        // Each property of each object is its own statement. A failure is recorded
                        // with the type and object ID, and the loop goes on with the next
                        // property.
                        oDao.excuteSQL(sql);
                    } catch (Exception e) {
                        messageList.add("update res " + String.valueOf(lowResTypeID) + " obj " + oLOObjectInfo.ObjID + " error: " + e.getMessage());
                    }
                }
            }
        }

        // The count of objects found, not of rows updated.
        return iObjNum;
    }

    /**
     * 描述: 取需要刷新的对象id
     */
    private void getLowObjID(int iLowEndResTypeID, Element ele, List listEndObjID, List listObjID_TopLow)
    {
        // Walks the child elements depth-first. For a child whose parent element has a restypeid,
        // it finds the relation between the two types, queries every parent ID in listEndObjID for
        // child IDs, and recurses with those IDs as the next parents. Objects of the target type
        // are also added to listObjID_TopLow. A child whose parent has no restypeid is descended
        // with the same parent IDs.
        NodeList nodeList = ele.getChildNodes();
        long len = nodeList.getLength();

        // Any exception, including a missing relation, skips the remaining siblings at this level.
        // The message is recorded, and the caller's level carries on.
        try {
            for (int i = 0; i < len; i++) {
                if (nodeList.item(i).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                //该节点
                Element el = (Element) nodeList.item(i);

                //父节点
                String sParResType = ((Element) el.getParentNode()).getAttribute("restypeid");

                if(sParResType.equals(""))
                {
                    // Passes through elements under an untyped parent, such as children of the
                    // tree root, without consuming a level of IDs.
                    getLowObjID(iLowEndResTypeID, el, listEndObjID,listObjID_TopLow);
                    continue;
                }

                //子节点资源类型
                String sResTypeID = el.getAttribute("restypeid");
                String sAndResFieldName = new String();
                String sRelation = new String();

                // restypeid must be numeric; otherwise NumberFormatException ends this level.
                List listTable = resTableDAO.findRestableByRestype(Integer.parseInt(sResTypeID), "ASC");

                // A missing table list is only reported. getChildObjectID then queries the
                // relation table alone.
                if(listTable.size()==0)
                    messageList.add("not find res " + sResTypeID + " table!");

                OnePropertyModel oObjKeyProperty = getObjKeyProperty(sResTypeID);

                List listObjID = Collections.synchronizedList(new LinkedList());

                // Tries the parent-to-child direction first, then the reverse. Either way, the
                // same A field, Z field and related table are used below.
                ResrelationModel oLOResrelation = this.getResRelation(Integer.parseInt(sParResType), Integer.parseInt(sResTypeID), "");

                if (oLOResrelation == null) {
                    oLOResrelation = this.getResRelation(Integer.parseInt(sResTypeID), Integer.parseInt(sParResType), "");
                    if (oLOResrelation == null)
                    {
                        throw new AppException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + sParResType + MessageManagerImpl.getSystemResource().getMessage("and") + sResTypeID + MessageManagerImpl.getSystemResource().getMessage("noRelated"));
                    }
                }

                // The Z field holds the child IDs, the A field is matched against each parent ID,
                // and both live in the related table. A null for any of them raises AppException.
                if(oLOResrelation.getZRelatedField()==null)
                    throw new AppException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + sParResType + MessageManagerImpl.getSystemResource().getMessage("and") + sResTypeID + MessageManagerImpl.getSystemResource().getMessage("noRelatedField"));

                String sRelatedFieldName = oLOResrelation.getZRelatedField().toString();


                if(oLOResrelation.getARelatedField()==null)
                    throw new AppException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + sParResType + MessageManagerImpl.getSystemResource().getMessage("and") + sResTypeID + MessageManagerImpl.getSystemResource().getMessage("noRelatedField"));

                String sALinkedField = oLOResrelation.getARelatedField().toString();


                if(oLOResrelation.getRelatedTable()==null)
                    throw new AppException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + sParResType + MessageManagerImpl.getSystemResource().getMessage("and") + sResTypeID + MessageManagerImpl.getSystemResource().getMessage("noRelatedTable"));

                String sALinkedTable = oLOResrelation.getRelatedTable().toString();



                // Duplicate IDs are kept, so a child reached from two parents appears twice, both
                // in the next-level list and in the result.
                for (int k = 0; k < listEndObjID.size(); k++) {
                    List listObjId0 = Collections.synchronizedList(new LinkedList());

                    listObjId0 = getChildObjectID(sALinkedTable, sALinkedField, sRelatedFieldName,listEndObjID.get(k).toString(), listTable,sResTypeID,oObjKeyProperty);

                    for (int l = 0; l < listObjId0.size(); l++) {
                        ValueModel oLO = (ValueModel) listObjId0.get(l);

                        if (!(oLO.getFieldValue(sALinkedTable+"."+sRelatedFieldName) == null)) {
                            listObjID.add(oLO.getFieldValue(sALinkedTable+"."+sRelatedFieldName).toString());

                            // A target-type object records the parent type and the exact parent ID
                            // it was found under; CalculatePosition later relies on these.
                            if(Integer.parseInt(sResTypeID)== iLowEndResTypeID)
                            {
                                ObjectInfoModel oNewObj = new ObjectInfoModel(iLowEndResTypeID,oLO.getFieldValue(sALinkedTable+"."+sRelatedFieldName).toString(),Integer.parseInt(sParResType),listEndObjID.get(k).toString());

                                listObjID_TopLow.add(oNewObj);
                            }
                        }
                    }
                }

                //递归调用
                if (el.getChildNodes().getLength() != 0) {
                    // Recurses only when this level found objects; an empty level prunes the whole
                    // subtree. getChildNodes counts text nodes too, but non-element children are
                    // skipped in the loop.
                    if(listObjID.size()>0)
                    {
                        getLowObjID(iLowEndResTypeID, el, listObjID, listObjID_TopLow);
                    }
                }

            }
        } catch (Exception ex1) {
            // The recorded message may be null; processBuiz writes it as an empty Description.
            messageList.add(ex1.getMessage());
        }
    }

    /**一层
     * getChildObjectID  遍历ID拿子ID。
     */
    private List getChildObjectID(String sA_Table, String sA_Field, String sZ_Field,String sParentID,List listRestable,String sResTypeID,OnePropertyModel oObjKeyProperty)
    {
        // Builds one query for the child IDs of a single parent. If the relation table is not one
        // of the child type's main tables (case-insensitive match), it is appended to the FROM
        // list and joined to the key field. Otherwise the main tables alone are used.
        boolean isNoMainTable = true;

        for(int i=0;i<listRestable.size();i++)
        {
            RestableModel curModel = (RestableModel)listRestable.get(i) ;

            if(curModel.getTableName().equalsIgnoreCase(sA_Table)) isNoMainTable = false;
        }

        //填写sql  where 条件
        String sTableName = new String();
        String sInWhere = new String();

        // Example with main tables A and B, where B has a type column: the FROM list is "A,B," and
        // the conditions are " and B.Res_Type_ID=<type> and B.<curField>=A.<preField>".
        for (int k = 0; k < listRestable.size(); k++) {
            RestableModel curTable = (RestableModel) listRestable.get(k);

            sTableName += curTable.getTableName() + ",";

            if(!(curTable.getHasRestypeField() == null) && curTable.getHasRestypeField().equals("1")) sInWhere += " and "+curTable.getTableName() + ".Res_Type_ID="+sResTypeID;

            if (k > 0){
                RestableModel curTable0 = (RestableModel) listRestable.get(k - 1);
                sInWhere += " and " + curTable.getTableName() + "." + curTable.getCurField() + "=" + curTable0.getTableName() + "." + curTable.getPreField();
            }
        }
        String sSQL =new String();
        if(isNoMainTable)
        {
            // Example with relation table R: the FROM list is "A,B,R" plus " AND
            // K.<key>=R.<zField>". The trailing comma left by the loop is what separates R from
            // the main tables.
            sSQL = sTableName+sA_Table;
            sInWhere += " AND "+oObjKeyProperty.TableName+"."+oObjKeyProperty.FieldName+"="+sA_Table+"."+sZ_Field;
        }else
        {
            sSQL = sTableName.substring(0, sTableName.length() - 1);
        }


        // Filters the relation table's A field by the parent ID and its DELETE_STATE by 0, and
        // returns R.<zField>. getLowObjID reads each row's value back under that same qualified
        // name.
        ValueModel oReqV = new ValueModel(sSQL);
        //where 的主键
        oReqV.setKeyFieldValue(sA_Table+"."+sA_Field, sParentID);
        oReqV.setkeyFieldoperValue(sA_Table+"."+sA_Field, "=");
        oReqV.setlinkedcondition(sA_Table+"."+sA_Field, "and");
        //删除标志
        oReqV.setKeyFieldValue(sA_Table+"."+"DELETE_STATE", "0");
        oReqV.setkeyFieldoperValue(sA_Table+"."+"DELETE_STATE", "=");
        //要的字段
        oReqV.appendResultField(sA_Table+"."+sZ_Field);
        //附加sql
        oReqV.setextracondition(sInWhere);

        //查询
        AbstractRMEDAOImpl oDao = new AbstractRMEDAOImpl();

        return oDao.getModel(oReqV);
    }



    /**
     * getRequireNamingProperty 需要命名的所有物理属性拿出来了
     */
    private List getRequireNamingProperty(int iResType) {
        // Returns the type's PUB_OBJECT_PROPERTY rows with GEOMETRY_FIELD 2, ordered by
        // property_order; this is the order in which each object's properties are renamed. A null
        // PROPERTY_ID or IS_KEYFIELD becomes 0, but an empty PROPERTY_ID string throws
        // NumberFormatException.
        List listResult = Collections.synchronizedList(new LinkedList());

        ValueModel oReqV = new ValueModel("PUB_OBJECT_PROPERTY");

        //condition
        oReqV.setKeyFieldValue("RES_TYPE_ID", String.valueOf(iResType));
        oReqV.setkeyFieldoperValue("RES_TYPE_ID", "=");
        oReqV.setlinkedcondition("RES_TYPE_ID", " and ");

        oReqV.setKeyFieldValue("GEOMETRY_FIELD", "2");
        oReqV.setkeyFieldoperValue("GEOMETRY_FIELD", "=");

        //要的字段
        oReqV.appendResultField("PROPERTY_ID");
        oReqV.appendResultField("FIELD_UPDATE_NAME");
        oReqV.appendResultField("FIELD_UPDATE_TABLE");
        oReqV.appendResultField("IS_KEYFIELD");

        //附加sql
        oReqV.setextracondition("order by property_order");

        //查询
        AbstractRMEDAOImpl oDao = new AbstractRMEDAOImpl();

        Iterator iter2 = oDao.getModel(oReqV).iterator();

        //取结果
        while (iter2.hasNext()) {
            int iPropertyID = 0;
            int iKeyField = 0;
            String sFieldName = new String();
            String sTableName = new String();

            ValueModel oLOModel2 = (ValueModel) iter2.next();

            if (!(oLOModel2.getFieldValue("PROPERTY_ID") == null))
                iPropertyID = Integer.parseInt(oLOModel2.getFieldValue("PROPERTY_ID").toString());

            if (!(oLOModel2.getFieldValue("IS_KEYFIELD") == null) && !oLOModel2.getFieldValue("IS_KEYFIELD").toString().equals(""))
                iKeyField = Integer.parseInt(oLOModel2.getFieldValue("IS_KEYFIELD").toString());

            if (!(oLOModel2.getFieldValue("FIELD_UPDATE_NAME") == null)) {
                sFieldName = oLOModel2.getFieldValue("FIELD_UPDATE_NAME").toString();
                if (!sFieldName.equals("")) sFieldName = sFieldName.toUpperCase();
            }

            if (!(oLOModel2.getFieldValue("FIELD_UPDATE_TABLE") == null)) {
                sTableName = oLOModel2.getFieldValue("FIELD_UPDATE_TABLE").toString();
                if (!sTableName.equals("")) sTableName = sTableName.toUpperCase();
            }

            listResult.add(new OnePropertyModel(iPropertyID, iKeyField, sFieldName, sTableName));
        }

        return listResult;
    }

    /**
     * Returns the type's first property with IS_KEYFIELD 1, with its field and table names
     * uppercased. With no such row it returns PropertyID 0 and empty names; ReNameObj and
     * getChildObjectID build SQL from these fields either way.
     */
    private OnePropertyModel getObjKeyProperty(String iResType) {
        OnePropertyModel oLOProperty = new OnePropertyModel();

        ValueModel oReqV = new ValueModel("PUB_OBJECT_PROPERTY");

        //condition
        oReqV.setKeyFieldValue("RES_TYPE_ID", iResType);
        oReqV.setkeyFieldoperValue("RES_TYPE_ID", "=");

        oReqV.setKeyFieldValue("IS_KEYFIELD", "1");
        oReqV.setkeyFieldoperValue("IS_KEYFIELD", "=");
        oReqV.setlinkedcondition("IS_KEYFIELD", " and ");

        //要的字段
        oReqV.appendResultField("PROPERTY_ID");
        oReqV.appendResultField("FIELD_UPDATE_NAME");
        oReqV.appendResultField("FIELD_UPDATE_TABLE");

        AbstractRMEDAOImpl oDao = new AbstractRMEDAOImpl();

        Iterator iter = oDao.getModel(oReqV).iterator();

        //取结果
        if (iter.hasNext()) {
            int iPropertyID = 0;
            String sFieldName = new String();
            String sTableName = new String();

            ValueModel oLOModel = (ValueModel) iter.next();

            //PROPERTY_ID
            if (!(oLOModel.getFieldValue("PROPERTY_ID") == null))
                iPropertyID = Integer.parseInt(oLOModel.getFieldValue("PROPERTY_ID").toString());

            if (!(oLOModel.getFieldValue("FIELD_UPDATE_NAME") == null))
                sFieldName = oLOModel.getFieldValue("FIELD_UPDATE_NAME").toString();

            if (!(oLOModel.getFieldValue("FIELD_UPDATE_TABLE") == null))
                sTableName = oLOModel.getFieldValue("FIELD_UPDATE_TABLE").toString();


            oLOProperty.PropertyID = iPropertyID;
            if(!sFieldName.equals("")) oLOProperty.FieldName = sFieldName.toUpperCase();
            if(!sTableName.equals("")) oLOProperty.TableName = sTableName.toUpperCase();
        }

        return oLOProperty;
    }

    /*查找资源间关系表*/
    private ResrelationModel getResRelation(int A_ResType, int Z_ResType, String sRelatedField) throws DBFinderException, NumberFormatException {
        // Scans the relations the DAO returns for the A/Z pair and returns the first whose A and Z
        // types both match. With no exact match it returns the last row examined, or null when
        // none came back. Both callers pass "" as sRelatedField, so only the type comparison runs.
        ResrelationModel oResrelation = null;
        ValueModel oVal = new ValueModel();

        Collection listBack = ResrelationDAOFactory.getDAO().findResrelationByRestype(A_ResType, Z_ResType);

        String sTableName = "";
        String sALinkedField = "";

        if (!sRelatedField.equals("")) {
        }

        for (Iterator iter = listBack.iterator(); iter.hasNext();) {
            oResrelation = (ResrelationModel) iter.next();

            if (sRelatedField.equals(""))
            {
                if (oResrelation.getAResTypeId() == A_ResType && oResrelation.getZResTypeId() == Z_ResType)
                    return oResrelation;
            }
            else
            {
                if (oResrelation.getARelatedField().equalsIgnoreCase(sTableName) &&
                    oResrelation.getZRelatedField().equalsIgnoreCase(sALinkedField) &&
                    oResrelation.getAResTypeId() == A_ResType &&
                    oResrelation.getZResTypeId() == Z_ResType)
                    return oResrelation;
            }
        }

        return oResrelation;
    }

    //根据ResType===为目标ResType。
    private List getResRelation(String sA_ResType, String sZ_ResType) {
        // Returns a new list of the listResRelation rows whose A and Z type IDs equal the given
        // strings exactly; it is empty when none match.
        List listResult = Collections.synchronizedList(new LinkedList());
        String A_ResType = new String();
        String Z_ResType = new String();
        String A_ResRelatedField = new String();
        String Z_ResRelatedField = new String();

        for (ValueModel vObj : (List<ValueModel>) (this.listResRelation)) {
            A_ResType = vObj.getFieldValue("A_RES_TYPE_ID").toString();
            Z_ResType = vObj.getFieldValue("Z_RES_TYPE_ID").toString();

            if (A_ResType.equals(sA_ResType) && Z_ResType.equals(sZ_ResType))
                listResult.add(vObj);
        }

        return listResult;
    }


    class TableModel
    {
        public String TableName = new String();
        public String PreTable = new String();
        public String PreTableRelField = new String();
        public String ThisTableRelField = new String();
        public int HasResTypeField = 0;
    }

    /**
     * A property row as used by the rename: FieldName is the column written and TableName its
     * table. The default constructor leaves empty strings, so string concatenation with an
     * unmatched key property never prints "null".
     */
    class OnePropertyModel {
        public int PropertyID;
        public int isKeyField;
        public String FieldName;
        public String TableName;

        public OnePropertyModel() {
            PropertyID = 0;
            isKeyField = 0;
            FieldName = new String();
            TableName = new String();
        }

        public OnePropertyModel(int iPropertyID, int iKeyField, String sFieldName, String sTableName) {
            PropertyID = iPropertyID;
            isKeyField = iKeyField;
            FieldName = sFieldName;
            TableName = sTableName;
        }
    }

    /**
     * An object to rename, together with the parent type and parent ID through which getLowObjID
     * reached it.
     */
    class ObjectInfoModel {
        public int ResTypeID;
        public String ObjID;
        public int ParentResTypeID;
        public String ParentObjID;


        public ObjectInfoModel(int iResTypeID,String iObjID,int iParentResTypeID,String iParentObjID){
            ResTypeID = iResTypeID;
            ObjID = iObjID;
            ParentResTypeID = iParentResTypeID;
            ParentObjID = iParentObjID;
        }

        /**
         * Debug line showing the object and its parent.
         */
        public void print() {
            Debug.print("ResID:" + String.valueOf(this.ResTypeID) + " ObjID:" + this.ObjID + " ParResID:" + String.valueOf(this.ParentResTypeID) + " ParObjID:" + this.ParentObjID+"\n");
        }
    }


    /**
     * Runs processBuiz against one of the sample inputs through a DOMDataBusImpl and prints the
     * resulting XML; the other samples are only alternatives to switch in.
     */
    public static void main(String[] args) {
        String sinput1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"803\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000108030000000000000115\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"315\"/>" +
                "</Fields>";

        String sinput2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"305\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103050000000000007320\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"2415\"/>" +
                "</Fields>";

        String sinput3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"302\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103020000000000011626\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"308\"/>" +
                "</Fields>";

        String sinput4 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"305\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103050000000000032140\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"307\"/>" +
                "</Fields>";

        String sinput5 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"302\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103020000000000024171\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"305\"/>" +
                "</Fields>";

        String sinput6 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"301\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103010000000000027879\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"302\"/>" +
                "</Fields>";

        String sinput7 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"205\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000102050000000000007240\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"301\"/>" +
                "</Fields>";

        String sinput8 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"301\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103010000000000028240\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"302\"/>" +
                "</Fields>";

        String sinput9 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                "<Fields>" +
                "<Field Name=\"TopResTypeID\" Value=\"308\"/>" +
                "<Field Name=\"TopObjID\" Value=\"000103080000000000284372\"/>" +
                "<Field Name=\"LowResTypeID\" Value=\"1602\"/>" +
                "</Fields>";


        ReNameAllObj oReNameAllObj = new ReNameAllObj();

        DOMDataBusImpl oDOM = null;
        try {
            oDOM = new DOMDataBusImpl(sinput9);

            // init must come before processBuiz, because processBuiz reads its input content and
            // DOM from the handler.
            oReNameAllObj.init(oDOM, null, null);

            oReNameAllObj.processBuiz();

            Debug.println(oDOM.outputToXML());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes each collected message to the debug trace through toString.
     */
    private void printMessage() {
        Iterator iter = messageList.iterator();
        Object tmp;

        while (iter.hasNext()) {
            tmp = iter.next();
            Debug.println(tmp.toString());
        }
    }

    /**
     * Debug dump of a ValueModel's name followed by every field and its value.
     */
    private static void Print(ValueModel oRes) {
        Iterator iter1 = oRes.getAllFieldNames();
        Debug.println("-------"+oRes.getModelName()+"---------");

        while (iter1.hasNext()) {
            String tmp1 = (String) iter1.next();
            Debug.println(tmp1 + " = " + oRes.getFieldValue(tmp1));
        }

        Debug.println("--------------------------");
    }
}
