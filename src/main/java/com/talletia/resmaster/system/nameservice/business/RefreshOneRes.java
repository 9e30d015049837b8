/*
 * Renames every object of one resource type found under a start object: it recomputes each naming
 * property and writes the new value back with an SQL update. processBuiz reads the start type, the
 * start id and a relation path from the input DOM, prepares a NameBuffer and calls ReNameObj.
 * ReNameObj queries the related objects, loads the naming properties and the key property through
 * getRequireNamingProperty and getObjKeyProperty, builds each name and runs one update per
 * property. The NameBuffer is state shared across the whole run: it caches name models and serial
 * counters so that consecutive objects under one parent get successive serial parts. Each update's
 * old value, new value and success flag come back as ObjectVO entries, which processBuiz groups
 * into the output XML, while problems are added to messageList instead of being thrown.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.DataListChunk;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationPath;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.dao.NamePropertyDAO;
import com.talletia.resmaster.system.nameservice.dao.NamingDAOOracle;
import com.talletia.resmaster.system.nameservice.dao.ResTableDAO;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.nameservice.model.NameModel;
import com.talletia.resmaster.system.nameservice.model.ObjectVO;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Runs as a BuizLogicHandler, so init must supply the data bus before processBuiz reads
 * getInputContent and writes setOutputContent, as main does.
 */
public class RefreshOneRes extends BuizLogicHandler
{

    /**
     * The DAOs are created once in the constructor and reused for every call: resTableDAO gives a
     * type's chain of tables, nameDAO the Yacc flag of each property, and resobjectDAO the objects
     * along the relation path.
     */
    private ResTableDAO resTableDAO;
    private NamePropertyDAO nameDAO;
    private ResobjectDAOOracle resobjectDAO;
    private ResrelationDAOOracle resrelationDAO;
    /**
     * Collects error texts from every step, including those copied from each Naming instance;
     * processing continues after an entry is added, so this list is the only record of skipped
     * properties and failed updates.
     */
    public List messageList = Collections.synchronizedList(new LinkedList());
    /**
     * Exists only during processBuiz: it is created just before ReNameObj and is cleared and set
     * to null in processBuiz's finally block, so ReNameObj must only run inside that window. Keys
     * are either "propertyId-resTypeId" for a whole name model or the longer serial keys built in
     * ReNameObj.
     */
    private NameBuffer nameBuffer;

    /**
     * One row of PUB_OBJECT_PROPERTY as ReNameObj needs it: property id, IS_KEYFIELD value, target
     * column and table (upper-cased by the loaders), and hasYacc from nameDAO.findYacc, which
     * decides whether the NameBuffer is consulted.
     */
    class OnePropertyModel
    {

        public int PropertyID;
        public int isKeyField;
        public String FieldName;
        public String TableName;
        public boolean hasYacc;

        /**
         * Starts with empty strings rather than null, so getObjKeyProperty can return it unchanged
         * when no key row exists and callers can still concatenate FieldName and TableName.
         */
        public OnePropertyModel()
        {
            PropertyID = 0;
            isKeyField = 0;
            FieldName = new String();
            TableName = new String();
        }

        /**
         * hasYacc keeps its default of false here; only the five-argument form sets it.
         */
        public OnePropertyModel(int PID, int isKey, String FName, String TName)
        {
            PropertyID = 0;
            isKeyField = 0;
            FieldName = new String();
            TableName = new String();
            PropertyID = PID;
            isKeyField = isKey;
            FieldName = FName;
            TableName = TName;
        }

        public OnePropertyModel(int PID, int isKey, String FName, String TName, boolean Yacc)
        {
            PropertyID = 0;
            isKeyField = 0;
            FieldName = new String();
            TableName = new String();
            PropertyID = PID;
            isKeyField = isKey;
            FieldName = FName;
            TableName = TName;
            hasYacc = Yacc;
        }
    }

    /**
     * Result of ReNameObj: num is the number of objects found if the type has at least one naming
     * property, else 0, and ls holds one ObjectVO per attempted update.
     */
    class refreshVO
    {

        public List ls;
        public int num;

        public refreshVO()
        {
        }

        public refreshVO(int n, List l)
        {
            num = n;
            ls = l;
        }

        int getNum()
        {
            return num;
        }

        List getLs()
        {
            return ls;
        }
    }

    /**
     * One object to rename, together with the parent object that groups its serial numbering; the
     * parent falls back to the start object when the query row carries no key of another type.
     */
    class ObjectInfoModel
    {

        public int ResTypeID;
        public String ObjID;
        public int ParentResTypeID;
        public String ParentObjID;

        public ObjectInfoModel(int ResTypeID, String ObjID, int ParResTypeID, String ParObjID)
        {
            this.ResTypeID = ResTypeID;
            this.ObjID = ObjID;
            ParentResTypeID = ParResTypeID;
            ParentObjID = ParObjID;
        }

        public void print()
        {
            Debug.print((new StringBuffer()).append("ResID:").append(String.valueOf(ResTypeID)).append(" ObjID:").append(ObjID).append(" ParResID:").append(String.valueOf(ParentResTypeID)).append(" ParObjID:").append(ParentObjID).append("\n").toString());
        }
    }


    /**
     * Each handler instance owns its own DAO objects; the NameBuffer is not built here but per
     * processBuiz call.
     */
    public RefreshOneRes()
    {
        resTableDAO = new ResTableDAO();
        nameDAO = new NamePropertyDAO();
        resobjectDAO = new ResobjectDAOOracle();
        resrelationDAO = new ResrelationDAOOracle();
    }

    /**
     * Expects the input element to carry restypeid and a first child with an id, followed by a
     * sibling relation path element whose innermost path gives the target type and the buffer
     * flags. It always produces an Output element, with Value 0 and no children when nothing was
     * updated or an earlier step failed.
     */
    public void processBuiz()
        throws XMLDocException, AppException
    {
        int num = 0;
        List ls = new ArrayList();
        try
        {
            String objectid = "";
            int isNeed = 0;
            int isOrder = 0;
            int isbuffer = 0;
            int IsChangeSubPos = 1;
            Element iElement = (Element)getInputContent();
            int ResID = XMLDocUtils.getAttributeAsInt(iElement, "restypeid", false);
            objectid = XMLDocUtils.getAttribute((Element)iElement.getFirstChild(), "id", false);
            Element C = (Element)iElement.getNextSibling();
            // The descent below walks a deep copy, while C itself is later serialized whole by
            // ReNameObj to drive the object query.
            Element res_res = (Element)C.cloneNode(true);
            Element Tres_res = null;
            // descend to the innermost path element of the relation path
            if(res_res.hasChildNodes())
            {
                do
                {
                    Tres_res = (Element)res_res.getFirstChild();
                    res_res = Tres_res;
                }
                while(Tres_res.hasChildNodes());
            }
            // The innermost path's restypeid is the type whose objects are renamed. isNameBuffer
            // and ChangeSubPosFlag default to 1 when absent, so only an explicit 0 turns buffering
            // or position renaming off; xml5 in main, for example, ends at type 306 with
            // ChangeSubPosFlag 1.
            int RemubID = XMLDocUtils.getAttributeAsInt(Tres_res, "restypeid", false);
            isbuffer = XMLDocUtils.getAttributeAsInt(Tres_res, "isNameBuffer", 1, true);
            IsChangeSubPos = XMLDocUtils.getAttributeAsInt(Tres_res, "ChangeSubPosFlag", 1, true);
            // All three ids must be present and non-zero; otherwise only the lessParameter message
            // is recorded and the output reports 0.
            if(ResID != 0 && !objectid.equals("") && RemubID != 0)
                try
                {
                    // A fresh buffer per call means no cached names or serial counters carry over
                    // from an earlier request.
                    nameBuffer = new NameBuffer();
                    if(isbuffer == 0)
                        nameBuffer.setIsNeedBuffer(false);
                    if(IsChangeSubPos == 0)
                        nameBuffer.setIsChangeSubPos(false);
                    refreshVO vo = new refreshVO();
                    vo = ReNameObj(C, ResID, objectid, RemubID);
                    num = vo.getNum();
                    ls = vo.getLs();
                }
                catch(Exception e)
                {
                    // A failure anywhere in ReNameObj discards every result gathered so far,
                    // because num and ls keep their initial values; only the message survives.
                    messageList.add(e.getMessage());
                }
                finally
                {
                    // Runs whether or not ReNameObj succeeded, releasing the cached models before
                    // the output is built.
                    nameBuffer.clear();
                    nameBuffer = null;
                }
            else
                messageList.add(MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
        }
        catch(Exception e)
        {
            messageList.add(e.getMessage());
        }
        Element rootElement = getDOM().createElement("Output");
        rootElement.setAttribute("Name", "UpdateNums");
        // Value reports num, which counts objects rather than updated rows: three objects with two
        // naming properties each give Value 3 and six property elements.
        if(ls.size() > 0)
            rootElement.setAttribute("Value", String.valueOf(num));
        else
            rootElement.setAttribute("Value", "0");
        if(ls.size() > 0)
        {
            ObjectVO vo1 = (ObjectVO)ls.get(0);
            Element el0 = getDOM().createElement("objectinfo");
            rootElement.appendChild(el0);
            el0.setAttribute("restypeid", vo1.getResTypeId());
            el0.setAttribute("objectid", vo1.getObjectId());
            Element el1 = getDOM().createElement("property");
            el0.appendChild(el1);
            el1.setAttribute("oldValue", vo1.getOldValue());
            el1.setAttribute("newValue", vo1.getNewValue());
            el1.setAttribute("fieldName", vo1.getFieldName());
            el1.setAttribute("successflag", String.valueOf(vo1.getFlag()));
            // consecutive results of the same object share one objectinfo element
            for(int i = 1; i < ls.size(); i++)
            {
                // Only adjacent entries are merged. ReNameObj adds all properties of one object in
                // a row, so each object normally gets one objectinfo; object ids a, a, b, a would
                // still give three elements: a, b, a.
                ObjectVO vo3 = (ObjectVO)ls.get(i);
                if(vo3.getObjectId().equals(vo1.getObjectId()))
                {
                    Element el2 = getDOM().createElement("property");
                    el0.appendChild(el2);
                    el2.setAttribute("oldValue", vo3.getOldValue());
                    el2.setAttribute("newValue", vo3.getNewValue());
                    el2.setAttribute("fieldName", vo3.getFieldName());
                    el2.setAttribute("successflag", String.valueOf(vo3.getFlag()));
                } else
                {
                    el0 = getDOM().createElement("objectinfo");
                    rootElement.appendChild(el0);
                    el0.setAttribute("restypeid", vo3.getResTypeId());
                    el0.setAttribute("objectid", vo3.getObjectId());
                    Element el3 = getDOM().createElement("property");
                    el0.appendChild(el3);
                    el3.setAttribute("oldValue", vo3.getOldValue());
                    el3.setAttribute("newValue", vo3.getNewValue());
                    el3.setAttribute("fieldName", vo3.getFieldName());
                    el3.setAttribute("successflag", String.valueOf(vo3.getFlag()));
                }
                // vo1 now holds the entry just handled, so each comparison is against the
                // immediate predecessor.
                vo1 = new ObjectVO();
                vo1 = vo3;
            }

        }
        setOutputContent(rootElement);
    }

    /**
     * Works in three phases: collect the target objects with their parents, load the naming
     * properties, then compute a name and run an update for each object and property. ID and
     * objectid identify the start object, and ResTypeID is the type to rename; nameBuffer must
     * already be set.
     */
    private refreshVO ReNameObj(Element C, int ID, String objectid, int ResTypeID)
        throws DBFinderException, NumberFormatException, AppException, XMLDocException
    {
        int num = 0;
        List ls = new ArrayList();
        List objectinfols = Collections.synchronizedList(new LinkedList());
        DataListChunk models = new DataListChunk();
        // The path element is turned into text and parsed into a ResrelationPath, because
        // queryObject takes that model rather than a DOM node.
        String xml = XMLDocUtils.toXML(C, null, null);
        ResrelationPath pathResrelation = ResrelationPath.fromXML(xml);
        models = resobjectDAO.queryObject("0", -1, ID, objectid, pathResrelation, 1, true);
        String memuobjectid = "";
        int memuParentResid = 0;
        String memuParentobjectid = "";
        ArrayList modelsArr = (ArrayList)models.getDataList();
        // Each row is a list of PropertyModel values. A key field of the target type gives the
        // object id, and a key field of any other type gives the parent, with the last such field
        // winning. The three variables live outside the loop, so a row without a matching key
        // keeps the previous row's value.
        for(int i = 0; i < modelsArr.size(); i++)
        {
            ArrayList fieldlist = (ArrayList)modelsArr.get(i);
            for(int j = 0; j < fieldlist.size(); j++)
            {
                PropertyModel Property = (PropertyModel)fieldlist.get(j);
                if(Property.getResTypeId() == ResTypeID && Property.getKeyFieldFlag().equals("1"))
                    memuobjectid = Property.getPropertyValue().toString();
                if(Property.getResTypeId() != ResTypeID && Property.getKeyFieldFlag().equals("1"))
                {
                    memuParentobjectid = Property.getPropertyValue().toString();
                    memuParentResid = Property.getResTypeId();
                }
            }

            // With no parent key in the row, the start object becomes the parent, so all such
            // objects share one serial group.
            if(memuParentResid == 0)
                memuParentResid = ID;
            if(memuParentobjectid.equals(""))
                memuParentobjectid = objectid;
            objectinfols.add(new ObjectInfoModel(ResTypeID, memuobjectid, memuParentResid, memuParentobjectid));
        }

        // Prints every collected object through ObjectInfoModel.print before any renaming starts.
        Debug.println("***************\u5C06\u8981\u88AB\u5237\u65B0\u7684\u5BF9\u8C61*************");
        for(int i = 0; i < objectinfols.size(); i++)
            ((ObjectInfoModel)objectinfols.get(i)).print();

        // Passing isIsChangeSubPos false leaves POSITION out of the property list, so positions
        // are not recomputed.
        List ls1 = getRequireNamingProperty(ResTypeID, nameBuffer.isIsChangeSubPos());
        // If the type has no naming property, num stays 0 and the loop below does no work, giving
        // an empty result.
        if(ls1.size() > 0)
            num = objectinfols.size();
        // The table chain of the type in ascending order; its size chooses the shape of the WHERE
        // clause of every update below.
        List relationField = resTableDAO.findRestableByRestype(ResTypeID, "ASC");
        // The key column and table used to find each object by ObjID in both the lookups and the
        // updates.
        OnePropertyModel model = getObjKeyProperty(String.valueOf(ResTypeID));
        AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
        String lastParentObjectid = "";
        for(int n = 0; n < objectinfols.size(); n++)
        {
            ObjectInfoModel vo = (ObjectInfoModel)objectinfols.get(n);
            String ParentObjectid = vo.ParentObjID;
            // A change of parent clears the buffer, which restarts serial counters. Grouping
            // therefore relies on objects of one parent arriving consecutively from the query: for
            // parents P, P, Q, the first two share counters and Q starts again.
            if(!ParentObjectid.equals(lastParentObjectid))
                nameBuffer.clear();
            for(int i = 0; i < ls1.size(); i++)
            {
                OnePropertyModel onem = (OnePropertyModel)ls1.get(i);
                String name = new String();
                // This branch applies only to a POSITION field with IS_KEYFIELD 6 when the type is
                // not 306; every other property goes through its naming rule.
                if(onem.FieldName.equalsIgnoreCase("position") && onem.isKeyField == 6 && ResTypeID != 306)
                {
                    // position is computed from the object's row and column
                    String tablename = new String();
                    String str1 = new String();
                    int m;
                    // Builds a comma list of the related tables and the join conditions. A chain
                    // [T1, T2] in which only T2 has a restype field gives "T1,T2" and " and
                    // T2.Res_Type_ID=<type> and T2.<cur>=T1.<pre>".
                    for(m = 0; m < relationField.size(); m++)
                    {
                        RestableModel rt = (RestableModel)relationField.get(m);
                        tablename = (new StringBuffer()).append(tablename).append(rt.getTableName()).append(",").toString();
                        if(rt.getHasRestypeField().equalsIgnoreCase("1"))
                            str1 = (new StringBuffer()).append(str1).append(" and ").append(rt.getTableName()).append(".Res_Type_ID=").append(vo.ResTypeID).toString();
                        if(m <= 0)
                            continue;
                        RestableModel rtForAdd = (RestableModel)relationField.get(m - 1);
                        str1 = (new StringBuffer()).append(str1).append(" and ").append(rt.getTableName()).append(".").append(rt.getCurField()).append("=").append(rtForAdd.getTableName()).append(".").append(rt.getPreField()).toString();
                    }

                    // Drops the trailing comma; this assumes the chain has at least one table.
                    tablename = tablename.substring(0, tablename.length() - 1);
                    ValueModel vm = new ValueModel(tablename);
                    // Filters by the table-qualified key column and, below, by DELETE_STATE 0,
                    // because several tables share the FROM list.
                    vm.setKeyFieldValue((new StringBuffer()).append(model.TableName).append(".").append(model.FieldName).toString(), vo.ObjID);
                    vm.setkeyFieldoperValue((new StringBuffer()).append(model.TableName).append(".").append(model.FieldName).toString(), "=");
                    vm.setlinkedcondition((new StringBuffer()).append(model.TableName).append(".").append(model.FieldName).toString(), "and");
                    vm.setKeyFieldValue((new StringBuffer()).append(model.TableName).append(".").append("DELETE_STATE").toString(), "0");
                    vm.setkeyFieldoperValue((new StringBuffer()).append(model.TableName).append(".").append("DELETE_STATE").toString(), "=");
                    vm.appendResultField("ROW_NUM");
                    vm.appendResultField("COL_NUM");
                    vm.setextracondition(str1);
                    List ls3 = dao.getModel(vm);
                    if(ls3.size() > 0)
                    {
                        int row = 0;
                        int col = 0;
                        vm = (ValueModel)ls3.get(0);
                        if(!(vm.getFieldValue("ROW_NUM") == null) && !vm.getFieldValue("ROW_NUM").toString().equals(""))
                            row = Integer.parseInt(vm.getFieldValue("ROW_NUM").toString());
                        if(!(vm.getFieldValue("COL_NUM") == null) && !vm.getFieldValue("COL_NUM").toString().equals(""))
                            col = Integer.parseInt(vm.getFieldValue("COL_NUM").toString());
                        // A name is produced only when both row and column are non-zero; otherwise
                        // name stays empty and the property is skipped without an update.
                        if(row != 0 && col != 0)
                            name = String.valueOf((new CalculatePosition()).GetObjSerial(vo.ParentResTypeID, vo.ParentObjID, row, col));
                    }
                } else
                {
                    int propertyid = onem.PropertyID;
                    Naming naming = new Naming(ResTypeID, vo.ObjID);
                    // The buffer key of a whole model: property 12 on type 308 gives "12-308".
                    String ruleKey = (new StringBuffer()).append(String.valueOf(propertyid)).append("-").append(ResTypeID).toString();
                    String buffervalue = "";
                    NameModel namemodel = null;
                    Object obj = null;
                    NameModel nm = naming.getNameInfo();
                    // The buffer is consulted unless the property hasYacc and buffering is off; in
                    // that case namemodel stays null and the rule is rebuilt for every object.
                    if(!onem.hasYacc || nameBuffer.isIsNeedBuffer())
                        obj = namemodel = (NameModel)nameBuffer.get(ruleKey);
                    if(namemodel == null)
                    {
                        String rule = naming.getNameRule(propertyid);
                        // With no rule, a message names the object and property, and the property
                        // is skipped: no update and no ObjectVO.
                        if(rule.equals(""))
                        {
                            messageList.add((new StringBuffer()).append(MessageManagerImpl.getSystemResource().getMessage("notGetRes")).append(String.valueOf(ResTypeID)).append(":").append(vo.ObjID).append(MessageManagerImpl.getSystemResource().getMessage("property1")).append(String.valueOf(onem.PropertyID)).append(MessageManagerImpl.getSystemResource().getMessage("name_message27")).toString());
                            continue;
                        }
                        nm.setNameRule(Integer.parseInt(rule));
                        naming.processName(rule);
                        int serialPartnum = 0;
                        // Every part of type 3 is set to the start of its serial, since this model
                        // is the first one built for the current buffer state.
                        for(int m = 0; m < nm.Size(); m++)
                            if(nm.GetPartType(m) == 3)
                                nm.SetSerialPartBegin(m);

                        name = nm.GetName();
                        for(int m = 0; m < naming.messageList.size(); m++)
                            messageList.add(naming.messageList.get(m));

                        // The whole model is stored under ruleKey, so later objects of the same
                        // parent take the reuse branch below.
                        nameBuffer.put(ruleKey, nm);
                        for(int m = 0; m < nm.Size(); m++)
                        {
                            String PartQuoteResID = nm.GetPartQuoteResID(m);
                            if(PartQuoteResID == null || nm.GetPartType(m) != 3 && nm.GetPartType(m) != 1)
                                continue;
                            // Serial key example: quote type 305, quote id X, type 308, property
                            // 12, option 4 gives "305-X-308-12-4". With divide property D of value
                            // v, "Dv" is appended with no separator, giving "305-X-308-12-4Dv".
                            buffervalue = (new StringBuffer()).append(nm.GetPartQuoteResTypeID(m)).append("-").append(PartQuoteResID).append("-").append(ResTypeID).append("-").append(propertyid).append("-").append(nm.GetPartOptionID(m)).toString();
                            if(nm.GetPartType(m) == 3 && nm.GetDividePropertyName(m) != null)
                                buffervalue = (new StringBuffer()).append(nm.GetPartQuoteResTypeID(m)).append("-").append(PartQuoteResID).append("-").append(ResTypeID).append("-").append(propertyid).append("-").append(nm.GetPartOptionID(m)).append(nm.GetDividePropertyName(m)).append(nm.GetDividePropertyValue(m)).toString();
                            // a divide value counts in a copy of its own
                            nameBuffer.put(buffervalue, nm.GetPartType(m) != 3 || nm.GetDividePropertyName(m) == null ? nm : nm.copyNameModel());
                        }

                    } else
                    {
                        // Reuse branch: parts of types 1 and 2 are recomputed for this object,
                        // while type 3 serial parts advance from the buffered counters.
                        for(int m = 0; m < namemodel.Size(); m++)
                        {
                            int parttype = namemodel.GetPartType(m);
                            boolean refresh = false;
                            switch(parttype)
                            {
                            case 1:
                                refresh = true;
                                break;

                            case 2:
                                refresh = true;
                                break;

                            case 3:
                                // serial part: continue counting under the same parent, restart otherwise
                                if(ParentObjectid.equals(lastParentObjectid))
                                {
                                    buffervalue = (new StringBuffer()).append(namemodel.GetPartQuoteResTypeID(m)).toString();
                                    String str = "";
                                    if(namemodel.GetDividePropertyName(m) != null)
                                    {
                                        // Reads this object's value of the divide property from
                                        // the property's own table, using the key column and
                                        // DELETE_STATE 0.
                                        ValueModel vm = new ValueModel(onem.TableName);
                                        vm.setKeyFieldValue(model.FieldName, vo.ObjID);
                                        vm.setkeyFieldoperValue(model.FieldName, "=");
                                        vm.setlinkedcondition(model.FieldName, "and");
                                        vm.setKeyFieldValue("DELETE_STATE", "0");
                                        vm.setkeyFieldoperValue("DELETE_STATE", "=");
                                        vm.appendResultField(namemodel.GetDividePropertyName(m));
                                        List ls2 = dao.getModel(vm);
                                        Iterator iter = ls2.iterator();
                                        if(iter.hasNext())
                                        {
                                            vm = (ValueModel)iter.next();
                                            if(!(vm.getFieldValue(namemodel.GetDividePropertyName(m)) == null))
                                                str = vm.getFieldValue(namemodel.GetDividePropertyName(m)).toString();
                                        }
                                        // An empty divide value is reported but not fatal; the key
                                        // is then built with an empty value suffix.
                                        if(str.equals(""))
                                            messageList.add((new StringBuffer()).append(MessageManagerImpl.getSystemResource().getMessage("name_message21")).append(namemodel.GetDividePropertyName(m)).append(MessageManagerImpl.getSystemResource().getMessage("value")).toString());
                                        buffervalue = (new StringBuffer()).append(buffervalue).append("-").append(namemodel.GetPartQuoteResID(m)).append("-").append(ResTypeID).append("-").append(propertyid).append("-").append(namemodel.GetPartOptionID(m)).append(namemodel.GetDividePropertyName(m)).append(str).toString();
                                        NameModel namemodel2 = (NameModel)nameBuffer.get(buffervalue);
                                        // Each divide value keeps its own counter. A buffered
                                        // counter is stepped and its part text copied in;
                                        // otherwise a copy starts at the beginning and is stored
                                        // for the next object with that value.
                                        if(namemodel2 != null)
                                        {
                                            namemodel2.SerialAddOneStep(m);
                                            namemodel.SetPartName(m, namemodel2.GetPartName(m));
                                        } else
                                        {
                                            NameModel namemodel3 = namemodel.copyNameModel();
                                            namemodel3.SetSerialPartBegin(m);
                                            namemodel.SetSerialPartBegin(m);
                                            nameBuffer.put(buffervalue, namemodel3);
                                        }
                                    } else
                                    {
                                        buffervalue = (new StringBuffer()).append(buffervalue).append("-").append(namemodel.GetPartQuoteResID(m)).append("-").append(ResTypeID).append("-").append(propertyid).append("-").append(namemodel.GetPartOptionID(m)).toString();
                                        NameModel namemodel4 = (NameModel)nameBuffer.get(buffervalue);
                                        // Without a divide property, the first occurrence starts
                                        // the serial and later ones step namemodel itself, which
                                        // is then stored under the same key below.
                                        if(namemodel4 == null)
                                            namemodel.SetSerialPartBegin(m);
                                        else
                                            namemodel.SerialAddOneStep(m);
                                    }
                                    if(namemodel.GetPartQuoteResID(m) != null && namemodel.GetDividePropertyName(m) == null)
                                        nameBuffer.put(buffervalue, namemodel);
                                } else
                                {
                                    // Under a new parent the serial restarts at its beginning.
                                    namemodel.SetSerialPartBegin(m);
                                    if(namemodel.GetPartQuoteResID(m) != null)
                                        nameBuffer.put(buffervalue, namemodel);
                                }
                                break;
                            }
                            if(refresh)
                            {
                                // Recomputes the part text for this object from the stored rule
                                // number and the part index.
                                namemodel.SetPartName(m, naming.getName(String.valueOf(namemodel.getNameRule()), m));
                                if(namemodel.GetPartQuoteResID(m) != null)
                                    nameBuffer.put(buffervalue, namemodel);
                            }
                        }

                        // The final name joins the refreshed parts with the stepped serial parts.
                        name = namemodel.GetName();
                    }
                }
                // An empty name means there is nothing to write, so no update and no ObjectVO.
                if(name.equals(""))
                    continue;
                String sql = "";
                String CUTableName = "";
                String sql2 = "";
                String lValue = new String();
                String rValue = new String();
                NamingDAOOracle namingdaooracle = new NamingDAOOracle();
                // The current value is read before the update and reported as oldValue.
                lValue = namingdaooracle.findParentKeyFromTable(vo.ObjID, model.FieldName, onem.FieldName, onem.TableName);
                // Single quotes in the name and, below, in ObjID are doubled before being placed
                // in the statement.
                sql = (new StringBuffer()).append("update ").append(onem.TableName).append(" set ").append(onem.FieldName).append("='").append(name.replace("'", "''")).append("'").toString();
                // A single table is matched directly by the key column; for example "where
                // ID='abc'".
                if(relationField.size() == 1)
                    sql2 = (new StringBuffer()).append(" where ").append(model.FieldName).append("='").append(vo.ObjID.replace("'", "''")).append("'").toString();
                else
                if(relationField.size() == 2)
                {
                    // With two tables, the key must also match the second table's current field
                    // for the same ObjID.
                    CUTableName = (new StringBuffer()).append(" where ").append(model.TableName).append(".").append(model.FieldName).append("='").append(vo.ObjID.replace("'", "''")).append("'").toString();
                    RestableModel re = (RestableModel)relationField.get(1);
                    sql2 = (new StringBuffer()).append(CUTableName).append(" and ").append(model.TableName).append(".").append(model.FieldName).append("=(select  ").append(re.getCurField()).append("  from  ").append(re.getTableName()).append("  where  ").append(re.getTableName()).append(".").append(re.getCurField()).append("='").append(vo.ObjID.replace("'", "''")).append("')").toString();
                } else
                if(relationField.size() > 2)
                {
                    // With more than two tables, an EXISTS subquery joins every chained table
                    // except the updated one and pins the key to ObjID.
                    CUTableName = " where exists (select 1 from ";
                    String COperTable = new String();
                    String str1 = (new StringBuffer()).append(" where ").append(model.TableName).append(".").append(model.FieldName).append("='").append(vo.ObjID.replace("'", "''")).append("'").toString();
                    for(int m = 0; m < relationField.size(); m++)
                    {
                        RestableModel r1 = (RestableModel)relationField.get(m);
                        if(!r1.getTableName().equals(onem.TableName))
                            COperTable = (new StringBuffer()).append(COperTable).append(r1.getTableName()).append(",").toString();
                        if(m <= 0)
                            continue;
                        RestableModel r2 = (RestableModel)relationField.get(m - 1);
                        str1 = (new StringBuffer()).append(str1).append(" and ").append(r1.getTableName()).append(".").append(r1.getCurField()).append("=").append(r2.getTableName()).append(".").append(r1.getPreField()).toString();
                    }

                    // The substring assumes at least one chained table differs from
                    // onem.TableName.
                    CUTableName = (new StringBuffer()).append(CUTableName).append(COperTable.substring(0, COperTable.length() - 1)).append(str1).append(")").toString();
                    sql2 = CUTableName;
                }
                sql = (new StringBuffer()).append(sql).append(sql2).toString();
                ObjectVO vo1 = new ObjectVO();
                vo1.setResTypeId(String.valueOf(ResTypeID));
                vo1.setObjectId(vo.ObjID);
                vo1.setOldValue(lValue);
                vo1.setNewValue(name);
                vo1.setFieldName(onem.FieldName);
                // A failed update sets flag 1 and adds a message, then moves on to the next
                // property; success sets flag 0.
                try
                {
                    dao.excuteSQL(sql);
                    vo1.setFlag(0);
                }
                catch(Exception e)
                {
                    messageList.add((new StringBuffer()).append("update res ").append(String.valueOf(ResTypeID)).append(" objId ").append(vo.ObjID).append(" error: ").append(e.getMessage()).toString());
                    vo1.setFlag(1);
                }
                ls.add(vo1);
            }

            // The parent is remembered so the next object can tell whether to clear the buffer and
            // continue or restart its serials.
            lastParentObjectid = new String(ParentObjectid);
        }

        return new refreshVO(num, ls);
    }

    /**
     * Returns the naming properties of a type (GEOMETRY_FIELD 2) in property_order. A false bool
     * also excludes FIELD_UPDATE_NAME POSITION.
     */
    private List getRequireNamingProperty(int ResTypeID, boolean bool)
    {
        List ls = Collections.synchronizedList(new LinkedList());
        ValueModel vm = new ValueModel("PUB_OBJECT_PROPERTY");
        vm.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
        vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
        vm.setlinkedcondition("RES_TYPE_ID", " and ");
        vm.setKeyFieldValue("GEOMETRY_FIELD", "2");
        vm.setkeyFieldoperValue("GEOMETRY_FIELD", "=");
        if(!bool)
        {
            vm.setlinkedcondition("GEOMETRY_FIELD", " and ");
            vm.setKeyFieldValue("Field_UPDATE_NAME", "POSITION");
            vm.setkeyFieldoperValue("Field_UPDATE_NAME", "!=");
        }
        vm.appendResultField("PROPERTY_ID");
        vm.appendResultField("FIELD_UPDATE_NAME");
        vm.appendResultField("FIELD_UPDATE_TABLE");
        vm.appendResultField("IS_KEYFIELD");
        vm.setextracondition("order by property_order");
        AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
        List ls2 = dao.getModel(vm);
        Iterator iter = ls2.iterator();
        while(iter.hasNext()) 
        {
            int PropertyID = 0;
            int isKeyField = 0;
            String FName = new String();
            String TName = new String();
            int dataTypeFlag = 0;
            vm = (ValueModel)iter.next();
            if(vm.getFieldValue("PROPERTY_ID") != null)
                PropertyID = Integer.parseInt(vm.getFieldValue("PROPERTY_ID").toString());
            if(!(vm.getFieldValue("IS_KEYFIELD") == null) && !vm.getFieldValue("IS_KEYFIELD").toString().equals(""))
                isKeyField = Integer.parseInt(vm.getFieldValue("IS_KEYFIELD").toString());
            if(vm.getFieldValue("FIELD_UPDATE_NAME") != null)
            {
                FName = vm.getFieldValue("FIELD_UPDATE_NAME").toString();
                if(!FName.equals(""))
                    FName = FName.toUpperCase();
            }
            if(vm.getFieldValue("FIELD_UPDATE_TABLE") != null)
            {
                TName = vm.getFieldValue("FIELD_UPDATE_TABLE").toString();
                if(!TName.equals(""))
                    TName = TName.toUpperCase();
            }
            // Makes one extra findYacc lookup per property row.
            boolean yaccflag = nameDAO.findYacc(ResTypeID, PropertyID);
            ls.add(new OnePropertyModel(PropertyID, isKeyField, FName, TName, yaccflag));
        }
        return ls;
    }

    /**
     * Uses only the first IS_KEYFIELD 1 row of the type. With no row, PropertyID is 0 and the
     * names are empty strings.
     */
    private OnePropertyModel getObjKeyProperty(String ResTypeID)
    {
        OnePropertyModel model = new OnePropertyModel();
        ValueModel vm = new ValueModel("PUB_OBJECT_PROPERTY");
        vm.setKeyFieldValue("RES_TYPE_ID", ResTypeID);
        vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
        vm.setKeyFieldValue("IS_KEYFIELD", "1");
        vm.setkeyFieldoperValue("IS_KEYFIELD", "=");
        vm.setlinkedcondition("IS_KEYFIELD", " and ");
        vm.appendResultField("PROPERTY_ID");
        vm.appendResultField("FIELD_UPDATE_NAME");
        vm.appendResultField("FIELD_UPDATE_TABLE");
        AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
        List ls = dao.getModel(vm);
        Iterator iter = ls.iterator();
        if(iter.hasNext())
        {
            int PropertyID = 0;
            String FName = new String();
            String TName = new String();
            vm = (ValueModel)iter.next();
            if(vm.getFieldValue("PROPERTY_ID") != null)
                PropertyID = Integer.parseInt(vm.getFieldValue("PROPERTY_ID").toString());
            if(vm.getFieldValue("FIELD_UPDATE_NAME") != null)
                FName = vm.getFieldValue("FIELD_UPDATE_NAME").toString();
            if(vm.getFieldValue("FIELD_UPDATE_TABLE") != null)
                TName = vm.getFieldValue("FIELD_UPDATE_TABLE").toString();
            model.PropertyID = PropertyID;
            if(!FName.equals(""))
                model.FieldName = FName.toUpperCase();
            if(!TName.equals(""))
                model.TableName = TName.toUpperCase();
        }

        return model;
    }

    /**
     * Runs one sample request from the command line; the strings hold relation paths of several
     * shapes.
     */
    public static void main(String arg[])
    {
        String xml5 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object  id=\"000103020000000000091102\"/></objectinfo><resrelationpath><path restypeid=\"302\" name=\"302 \u673A\u67B6\"  where=\"\"  isneed=\"1\"  order=\"1\" ChangeSubPosFlag=\"1\"><path restypeid=\"306\" name=\"306 \u5217/\u6846\"  where=\"\" ChangeSubPosFlag=\"1\"></path></path></resrelationpath>";
        String xml4 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"305\"><object  id=\"000103050000000000067554\"/></objectinfo><resrelationpath><path restypeid=\"305\" name=\"\" isneed=\"1\" order=\"1\" isdisplay=\"1\"><path restypeid=\"307\" name=\"\"  isdisplay=\"1\" isNameBuffer=\"1\"><path restypeid=\"308\" name=\"\" isdisplay=\"1\"><path restypeid=\"2411\" name=\"\"  isdisplay=\"1\" isNameBuffer=\"1\"></path></path></path></path></resrelationpath>";
        String xml1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"305\"><object  id=\"000103050000000000015990\"/></objectinfo><resrelationpath><path restypeid=\"305\" name=\"\" isneed=\"1\" order=\"1\" isdisplay=\"1\"><path restypeid=\"307\" name=\"\"  isdisplay=\"1\"><path restypeid=\"308\" name=\"\" isdisplay=\"1\"></path></path></path></resrelationpath>";
        String xml2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\"000108030000000000000368\"/></objectinfo><resrelationpath><path restypeid=\"803\" name=\"\" isdisplay=\"1\"><path restypeid=\"306\" name=\"\" isdisplay=\"1\"><path restypeid=\"313\" isneed=\"1\" order=\"1\" name=\"\" isdisplay=\"1\"><path restypeid=\"315\" name=\"\" isdisplay=\"1\"/></path></path></path></resrelationpath>";
        String xml3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"310\"><object  id=\"000103100000000002540819\"/></objectinfo><resrelationpath><path restypeid=\"310\" isneed=\"1\" order=\"1\" name=\"\" isdisplay=\"1\"><path restypeid=\"310\" name=\"\" isdisplay=\"1\"></path></path></resrelationpath>";
        String xml10 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"308\"><object  id=\"000103080000000000424128\"/></objectinfo><resrelationpath><path restypeid=\"308\" name=\"\" isneed=\"1\" order=\"1\" isdisplay=\"1\"><path restypeid=\"310\" name=\"\"  isdisplay=\"1\" where=\"RME_PORT.SUPER_PORT_ID is null\"></path></path></resrelationpath>";
        String xml9 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object  id=\"000103020000000000001166\"/></objectinfo><resrelationpath><path restypeid=\"302\" name=\"302 \u673A\u67B6\" isNameBuffer=\"1\"  isneed=\"0\"><path restypeid=\"305\" name=\"305 \u673A\u6846\" isNameBuffer=\"1\"  isneed=\"0\"><path restypeid=\"307\" name=\"307 \u673A\u6846\u63D2\u69FD\" isNameBuffer=\"1\"  isneed=\"0\"><path restypeid=\"308\" name=\"308 \u673A\u76D8\"  where=\"\" isNameBuffer=\"1\" isneed=\"1\"><path restypeid=\"2813\" name=\"2813 \u7528\u6237\u7aef\u53e3\"  where=\"RME_PORT.SUPER_PORT_ID is null\" isNameBuffer=\"1\" isneed=\"0\"></path></path></path></path></path></resrelationpath>";
        String xml6 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"500\"><object  id=\"000105000000000000001221\"/></objectinfo><resrelationpath><path restypeid=\"500\" where=\"\" ChangeSubPosFlag=\"0\"><path restypeid=\"501\" isNameBuffer=\"1\"   ChangeSubPosFlag=\"\"></path></path></resrelationpath>";
        String xml7 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"307\"><object  id=\"000103070000000000854047\"/></objectinfo><resrelationpath><path restypeid=\"307\" name=\"\" isdisplay=\"1\"><path restypeid=\"308\" name=\"\" isdisplay=\"1\" isneed=\"1\"><path restypeid=\"310\" name=\"\" isdisplay=\"1\" where=\"RME_PORT.SUPER_PORT_ID is null\" isNameBuffer=\"1\"  ChangeSubPosFlag=\"0\"></path></path></path></resrelationpath>";
        String xml8 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"308\"><object  id=\"000103080000000000428876\"/></objectinfo><resrelationpath><path restypeid=\"308\" name=\"\" isneed=\"0\" order=\"1\" isdisplay=\"1\"><path restypeid=\"310\" name=\"\"  isdisplay=\"1\" isNameBuffer=\"1\" ChangeSubPosFlag=\"0\"></path></path></resrelationpath>";
        RefreshOneRes action = new RefreshOneRes();
        try
        {
            // Only xml5 is loaded into the bus, then it is run through init and processBuiz, with
            // the output XML printed between two timestamps.
            DOMDataBusImpl bus = new DOMDataBusImpl(xml5);
            action.init(bus, null, null);
            Debug.println((new StringBuffer()).append("StartTime:").append((new Date(System.currentTimeMillis())).toString()).toString());
            action.processBuiz();
            Debug.println(bus.outputToXML());
            Debug.println((new StringBuffer()).append("EndTime:").append((new Date(System.currentTimeMillis())).toString()).toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
