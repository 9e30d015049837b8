/*
 * Recomputes generated name values for resource objects and writes them back with SQL UPDATE
 * statements. processBuiz reads a root type and object ids from the input XML, walks the path tree
 * held in the input element's next sibling breadth-first, and for each node calls ReNameObj.
 * ReNameObj gathers target objects through getLowObjID and getChildObjectID, builds each naming
 * property's value, updates the row and returns one ObjectVO per update, which processBuiz groups
 * into objectinfo and property output elements. The nameBuffer field carries cached name models
 * and serial counters from one object to the next. Most failures are recorded in messageList
 * rather than thrown.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.model.RestableModel;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.dao.NamingDAOOracle;
import com.talletia.resmaster.system.nameservice.dao.ResTableDAO;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.nameservice.model.NameModel;
import com.talletia.resmaster.system.nameservice.model.ObjectVO;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handler run through BuizLogicHandler: input arrives via getInputContent, result nodes are made
 * with getDOM, and the Output element leaves via setOutputContent. The public renameObj and
 * ReNameObjAll are further entry points that reuse ReNameObj.
 */
public class ReNameAllRes extends BuizLogicHandler {
    /**
     * Collects warning and error texts from every method, including messages copied from Naming;
     * once a text is recorded here nothing rethrows it, so a caller must read this list to learn
     * what failed. Shared by all calls on the instance.
     */
    public List messageList = Collections.synchronizedList(new LinkedList());

    private List listResRelation;
    /**
     * Cache of NameModel objects keyed by strings such as "propertyId-resTypeId" or the
     * quote-based serial keys built in ReNameObj. Because it lives on the instance, counters
     * advanced for one object are seen by the next object and by later ReNameObj calls in the same
     * run.
     */
    private NameBuffer nameBuffer;

    /**
     * Supplies each resource type's table chain in "ASC" order; the join conditions built in
     * ReNameObj and getChildObjectID pair each table with the one before it in this order.
     */
    private ResTableDAO resTableDAO = new ResTableDAO();

    private static final String XML_INPUT_FIELDS = "Fields";
    private static final String XML_INPUT_FIELD = "Field";
    private static final String XML_INPUT_NAME = "Name";
    private static final String XML_INPUT_VALUE = "Value";
    private static final String XML_OUTPUT_DESCRIPTION = "Description";

    /**
     * Each instance starts with an empty buffer, so serial counters never carry over from another
     * instance.
     */
    public ReNameAllRes() {
        nameBuffer = new NameBuffer();
    }

    /**
     * Expects the input element to carry restypeid and object children with id and optional
     * isrefresh, and its next sibling to be the path tree whose nested elements carry restypeid
     * and optional ChangeSubPosFlag. The whole tree is walked again for every object, giving one
     * ReNameObj call per object per tree node below the wrapper. The Output element is set even
     * when errors occurred.
     */
    public void processBuiz() throws XMLDocException, AppException {
        // Sum of the result sizes of every ReNameObj call, i.e. the number of property updates
        // attempted; failed updates count too, since they come back with flag 1.
        long UpdatNums = 0;
        int aResTypeId = 0;
        int zResTypeId = 0;
        String objId = "";
        int bIsRefresh;
        Element olTable;
        List olTables;

        // 最终结果输出元素
        Element outDataEle = getDOM().createElement("Output");
        try {
            Element inDataEle = (Element) getInputContent();
            // A zero root type is not rejected here; every tree node then gets a lessParameter
            // message instead of being renamed.
            aResTypeId = XMLDocUtils.getAttributeAsInt(inDataEle, "restypeid", false);

            // getElementsByTagName finds object elements at any depth under the input element, in
            // document order. Their count n is also passed to ReNameObj, where it becomes the
            // serial start when the renamed type equals the root type.
            NodeList objs = inDataEle.getElementsByTagName("object");
            int n = objs.getLength();
            for (int i = 0; i < n; i++) {
                Element objele = (Element) objs.item(i);
                objId = XMLDocUtils.getAttribute(objele, "id", false);
                // Defaults to 1 when absent; only zero versus non-zero matters, and only at the
                // first tree node.
                bIsRefresh = XMLDocUtils.getAttributeAsInt(objele, "isrefresh", 1, true);
                // 第一级与用户选取自节点进行相关
                // 以后都是子节点
                Element element2 = (Element) inDataEle.getNextSibling();
                Element ele = null;
                // Entries are appended while the loop below runs over them, which turns the loop
                // into a breadth-first walk. With the second document in main: index 0
                // resrelationpath, 1 path 803, 2 path 306, 3 path 313, 4 path 315.
                olTables = Collections.synchronizedList(new LinkedList());
                olTables.add(element2);
                int m = 0;
                for (m = 0; m < olTables.size(); m++) {
                    ele = (Element) olTables.get(m);
                    // 是否影响下级流水号
                    int iChangesubPosFlag = XMLDocUtils.getAttributeAsInt(ele, "ChangeSubPosFlag", 1, true);
                    // Index 0 is element2 itself; it is only expanded so its children enter the
                    // queue.
                    if (m == 0) {
                        // 第一个不进行处理，直接将下一级放到List中
                    } else {
                        zResTypeId = XMLDocUtils.getAttributeAsInt(ele, "restypeid", false);
                        // Checked per node rather than once, so a bad root type or object id
                        // yields one message for each node.
                        if ((aResTypeId == 0) || objId.equals("") || (zResTypeId == 0)) {
                            messageList.add(MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
                        } else {
                            try {
                                List listObjVo = new ArrayList();
                                // 当m=1 && bIsRefresh != 0时 刷新所有跟他平级的节点
                                if (m == 1 && bIsRefresh != 0) {
                                    listObjVo = ReNameObj(element2, aResTypeId, objId, 0, n, true, iChangesubPosFlag);
                                } else {
                                    listObjVo = ReNameObj(element2, aResTypeId, objId, zResTypeId, n, true, iChangesubPosFlag);
                                }
                                // Counted before the output is built, so a failure while writing
                                // output for this node does not remove these updates from the
                                // total.
                                UpdatNums = UpdatNums + listObjVo.size();

                                // An empty result makes get(0) throw; the catch below records that
                                // exception's message and no objectinfo is written for this node.
                                ObjectVO objvo1 = (ObjectVO) listObjVo.get(0);
                                Element objectinfo = getDOM().createElement("objectinfo");
                                outDataEle.appendChild(objectinfo);
                                objectinfo.setAttribute("restypeid", objvo1.getResTypeId());
                                objectinfo.setAttribute("objectid", objvo1.getObjectId());
                                Element property = getDOM().createElement("property");
                                objectinfo.appendChild(property);
                                property.setAttribute("oldValue",objvo1.getOldValue());
                                property.setAttribute("newValue",objvo1.getNewValue());
                                property.setAttribute("fieldName",objvo1.getFieldName());
                                property.setAttribute("successflag",String.valueOf(objvo1.getFlag()));

                                // Consecutive records with the same object id share one
                                // objectinfo, and an id change starts a new one. ReNameObj emits
                                // all properties of one object together, so ids X,X,Y produce
                                // objectinfo X with two property children and objectinfo Y with
                                // one.
                                for (int k = 1; k < listObjVo.size(); k++) {
                                    ObjectVO objVo = (ObjectVO) listObjVo.get(k);
                                    if (objVo.getObjectId().equals(objvo1.getObjectId())) {
                                        property = getDOM().createElement("property");
                                        objectinfo.appendChild(property);
                                        property.setAttribute("oldValue",objVo.getOldValue());
                                        property.setAttribute("newValue",objVo.getNewValue());
                                        property.setAttribute("fieldName",objVo.getFieldName());
                                        property.setAttribute("successflag",String.valueOf(objVo.getFlag()));
                                    } else {
                                        objectinfo = getDOM().createElement("objectinfo");
                                        outDataEle.appendChild(objectinfo);
                                        objectinfo.setAttribute("restypeid", objVo.getResTypeId());
                                        objectinfo.setAttribute("objectid", objVo.getObjectId());
                                        property = getDOM().createElement("property");
                                        objectinfo.appendChild(property);
                                        property.setAttribute("oldValue",objVo.getOldValue());
                                        property.setAttribute("newValue",objVo.getNewValue());
                                        property.setAttribute("fieldName",objVo.getFieldName());
                                        property.setAttribute("successflag",String.valueOf(objVo.getFlag()));
                                    }
                                    // Only the immediately preceding record is compared, so ids
                                    // X,Y,X would give three objectinfo elements.
                                    objvo1 = new ObjectVO();
                                    objvo1 = objVo;
                                }
                            } catch (Exception e) {
                                // A failure while renaming one node is recorded and the walk
                                // continues with the next node.
                                messageList.add(e.getMessage());
                            }
                        }
                    }
                    // Every child is cast to Element, so the path tree must hold element children
                    // only, as the compact strings in main do.
                    NodeList olTable0 = ele.getChildNodes();
                    for (int j = 0; j < olTable0.getLength(); j++) {
                        olTable = (Element) olTable0.item(j);
                        olTables.add(olTable);
                    }
                    }
            }
        } catch (Exception e) {
            // Anything thrown outside the per-node try, such as a cast or attribute failure, ends
            // the whole run; remaining objects and nodes are skipped, but the output below is
            // still set.
            messageList.add(e.getMessage());
        }
        // 设置最终结果
        outDataEle.setAttribute("Name", "UpdatNums");
        outDataEle.setAttribute("Value", String.valueOf(UpdatNums));
        setOutputContent(outDataEle);

        // Clearing and dropping the buffer ends all cached counters once the run is done.
        nameBuffer.clear();
        nameBuffer = null;
    }

    /**
     * 指定对象与该类型以下的对象（包括该对象）进行重新命名
     *
     * @param resType
     * @param ObjectID
     * @return
     * @throws DBFinderException
     * @throws NumberFormatException
     * @throws AppException
     */
    public boolean renameObj(int resType, String ObjectID[])
            throws DBFinderException, NumberFormatException, AppException {
        // Renames each listed object as its own type: zResTypeId 0 skips the tree lookup, which is
        // why a null element is accepted; ImtReName false always takes the fresh naming-rule
        // branch; mode 1 keeps POSITION properties. The array length doubles as the serial start.
        // On the first exception the loop stops and false is returned, after earlier ids have
        // already been processed.
        try {
            int count = ObjectID.length;
            Element ele = null;
            for (int i = 0; i < count; i++) {
                // 设备实体不影响下级流水号
                ReNameObj(ele, resType, ObjectID[i], 0, count, false, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 对根节点下其它资源进行刷新
     *
     * @param resType
     * @param ObjectID
     * @param ele
     * @throws DBFinderException
     * @throws NumberFormatException
     * @throws AppException
     */
    public void ReNameObjAll(int resType, String ObjectID, Element ele)
            throws DBFinderException, NumberFormatException, AppException {
        int n;
        int zResTypeId = 0;
        String objId = "";
        int aResTypeId;

        try {
            aResTypeId = resType;
            ResrelationDAOOracle resrelationDAO = new ResrelationDAOOracle();
            String ResTypePathTree = "";
            Element root = null;
            try {
                // 取得资源树
                ResTypePathTree = resrelationDAO.getResTypePathTree(aResTypeId, 0);
                root = XMLDocUtils.fromXML(ResTypePathTree, false).getDocumentElement();
            } catch (Exception e) {
                throw new DAOSysException(MessageManagerImpl
                        .getSystemResource().getMessage(
                                "name_message28")
                        + aResTypeId
                        + MessageManagerImpl
                        .getSystemResource().getMessage(
                                "name_message29")
                        + e.getMessage());
            }
            Debug.println(ResTypePathTree);
            objId = ObjectID;
            Element olTable;
            List olTables = Collections.synchronizedList(new LinkedList());
            // 第一级与用户选取自节点进行相关
            // 以后都是子节点
            Element element2 = ele;
            Element ele1 = null;
            olTables.add(element2);
            // Same growing-queue breadth-first walk as in processBuiz, starting from ele.
            for (int i = 0; i < olTables.size(); i++) {
                ele1 = (Element) olTables.get(i);
                // Index 0 is ele and index 1 its first child; renaming starts at index 2. With a
                // single top path node under ele, as in main's documents, that node is skipped and
                // renaming begins one level below it.
                if (i > 1) {
                    zResTypeId = XMLDocUtils.getAttributeAsInt(ele1, "restypeid", false);
                    if ((aResTypeId == 0) || objId.equals("") || (zResTypeId == 0)) {
                        messageList.add(MessageManagerImpl.getSystemResource().getMessage("lessParameter"));
                    } else {
                        try {
                            // n 0 makes serial parts begin at 0 when the node type equals the root
                            // type, and mode 1 keeps POSITION properties. A failure is rethrown as
                            // DAOSysException, which the outer catch records, stopping the walk.
                            ReNameObj(element2, aResTypeId, objId, zResTypeId, 0, true, 1);
                        } catch (Exception e) {
                            throw new DAOSysException("refresh name error!:" + e.getMessage());
                        }
                    }
                }
                NodeList olTable0 = ele1.getChildNodes();
                for (int j = 0; j < olTable0.getLength(); j++) {
                    olTable = (Element) olTable0.item(j);
                    olTables.add(olTable);
                }
                }
        } catch (Exception e) {
            messageList.add(e.getMessage());
        }
    }

    /**
     * 根据输入节点与类型、对象，重新产生名字
     *
     * @param ele        由用户选择指定对象后的结点对象
     * @param aResTypeId ---根类型
     * @param objId      ---该类型中的设备实例ID
     * @param zResTypeId
     * @param n
     * @param ImtReName
     * @param iChangesubPosFlag
     * @return 更新结果列表
     * @throws DBFinderException
     * @throws NumberFormatException
     * @throws AppException
     */
    private List ReNameObj(Element ele, int aResTypeId, String objId, int zResTypeId, int n, boolean ImtReName,
                           int iChangesubPosFlag)
            throws DBFinderException, NumberFormatException,
            AppException {
        long UpdatNums = 0;
        // One ObjectVO per property that received a non-empty value, ordered object by object and,
        // within each object, property by property.
        List VoList = new ArrayList();
        List listobject = Collections.synchronizedList(new LinkedList());

        // 取得特定类型资源下其分下的所有对象
        List listObjId = Collections.synchronizedList(new LinkedList());
        // Seed parent list for getLowObjID; each deeper tree level searches below the ids found at
        // the level above.
        listObjId.add(objId);
        // Zero means rename objId alone: it is recorded with parent type 0 and an empty parent id,
        // and zResTypeId becomes the root type so the root-type branches further down apply.
        if (zResTypeId == 0) {
            ObjectInfoModel objectInfo = new ObjectInfoModel(aResTypeId, objId, 0, "");
            zResTypeId = aResTypeId;
            listobject.add(objectInfo);
        } else {
            // Fills listobject with objects of type zResTypeId found below objId along ele's tree;
            // errors there go to messageList, so an empty list leads to an empty result.
            getLowObjID(zResTypeId, ele, listObjId, listobject);
        }


        // 记录现有某类资源有多少
        long totalCount = listobject.size();
        Debug.println("***************将要被刷新的对象*************");
        for (int i = 0; i < listobject.size(); i++) {
            ((ObjectInfoModel) listobject.get(i)).print();
        }

        // 设备实例有多少个属性，以及影响属性的命名规则
        List listProperty = getRequireNamingProperty(zResTypeId, iChangesubPosFlag);
        // The table chain drives both the joins of the position query and the WHERE clause of each
        // update.
        List listRestable = resTableDAO.findRestableByRestype(zResTypeId, "ASC");
        // 当前资源实例编号是哪一个属性
        OnePropertyModel objKeyProperty = getObjKeyProperty(String.valueOf(zResTypeId));

        AbstractRMEDAOImpl  ardDao = new AbstractRMEDAOImpl();

        // Alias of nameBuffer; everything put here stays for later objects and later calls.
        NameBuffer tempbuf = nameBuffer;
        // 取得每个实例与相关属性的当前值
        for (int i = 0; i < listobject.size(); i++) {
            ObjectInfoModel oneObject = (ObjectInfoModel) listobject.get(i);

            // 设备实例有多少个属性，以及影响属性的命名规则
            for (int j = 0; j < listProperty.size(); j++) {
                OnePropertyModel oneProperty = (OnePropertyModel) listProperty.get(j);
                // 由于位置是区别对待的因此定义单独的一个模型单元
                String objValue = new String();
                // A POSITION field whose IS_KEYFIELD is 6, for any type other than 306, is not
                // built from a naming rule: its value comes from CalculatePosition, fed with the
                // parent and the row and column counts read for the object.
                if (oneProperty.FieldName.equalsIgnoreCase("position") && oneProperty.isKeyField == 6 && zResTypeId != 306) {
	                	String fromTname = new String();
	                	String tjoincondition = new String();
	                	// Builds a FROM list and join text over the type's tables. For tables T1
	                	// and T2, both flagged with a type field, object type 315, and T2 having
	                	// current field C and previous field P: FROM "T1,T2", condition " and
	                	// T1.Res_Type_ID=315 and T2.Res_Type_ID=315 and T2.C=T1.P".
	                	for (int m = 0; m < listRestable.size(); m++) {
	    					RestableModel restable = (RestableModel) listRestable
	    					.get(m);
	    					fromTname = fromTname + restable.getTableName() + ",";
	    					if (restable.getHasRestypeField().equalsIgnoreCase("1")) {
	    						tjoincondition = tjoincondition + " and "
	    								+ restable.getTableName() + ".Res_Type_ID="
	    								+ oneObject.ResTypeID;
	    					}
	    					if (m > 0) {
	    						RestableModel restablePre = (RestableModel) listRestable
	    						.get(m - 1);
	    						tjoincondition = tjoincondition + " and "
	    								+ restable.getTableName() + "."
	    								+ restable.getCurField() + "="
	    								+ restablePre.getTableName() + "."
	    								+ restable.getPreField();
	    					}
	    				}
	    				// 去掉最后的逗号
	    				fromTname = fromTname.substring(0, fromTname.length() - 1);

	    				// Selects ROW_NUM and COL_NUM for the object, matched on the key column
	    				// and DELETE_STATE 0 together with the joins built above.
	    				ValueModel vm = new ValueModel(fromTname);
	    				vm.setKeyFieldValue(objKeyProperty.TableName + "."
	    						+ objKeyProperty.FieldName, oneObject.ObjID);
	    				vm.setkeyFieldoperValue(objKeyProperty.TableName + "."
	    						+ objKeyProperty.FieldName, "=");
	    				vm.setlinkedcondition(objKeyProperty.TableName + "."
	    						+ objKeyProperty.FieldName, "and");
	
	    				vm.setKeyFieldValue(objKeyProperty.TableName + "."
	    						+ "DELETE_STATE", "0");
	    				vm.setkeyFieldoperValue(objKeyProperty.TableName + "."
	    						+ "DELETE_STATE", "=");
	    				
	    				vm.appendResultField("ROW_NUM");
	    				vm.appendResultField("COL_NUM");
	    				vm.setextracondition(tjoincondition);
	    				
	    				List tlist = ardDao.getModel(vm);
	    				// Only the first row is read; a missing, blank or zero count leaves
	    				// objValue empty, and an empty value skips the update for this property.
	    				if (tlist.size() > 0) {
	    					int rs = 0;
	    					int cs = 0;
	    					ValueModel row = (ValueModel) tlist.get(0);
	    					if(row.getFieldValue("ROW_NUM") != null && !row.getFieldValue("ROW_NUM").toString().equals("")) {
	    						rs = Integer.parseInt(row.getFieldValue("ROW_NUM").toString());
	    					}
	    					if(row.getFieldValue("COL_NUM") != null && !row.getFieldValue("COL_NUM").toString().equals("")) {
	    						cs = Integer.parseInt(row.getFieldValue("COL_NUM").toString());
	    					}
	    					
	    					if(rs != 0 && cs != 0) {
	    			        	CalculatePosition cp = new CalculatePosition();
	    			        	// For an object renamed alone (zResTypeId 0), the parent passed
	    			        	// here is type 0 with an empty id.
	    			        	objValue = String.valueOf(cp.GetObjSerial(oneObject.ParentResTypeID, oneObject.ParentObjID, rs, cs));
	    					}
	    				} 
                }else {
	                int propeId = oneProperty.PropertyID;
	                Naming namingrule = new Naming(zResTypeId, oneObject.ObjID);
	                // Buffer key for this property and type, e.g. property 12 of type 313 gives
	                // "12-313". All objects of the type share it, so once the first object caches
	                // a model here, later objects take the incremental branch when ImtReName is
	                // true.
	                String objKey = String.valueOf(propeId) + "-" + zResTypeId;
	                NameModel rName = null;
	                NameModel nm = null;
	                String objKey1 = "";
	                
	                // Fetched for every object, but only the fresh branch uses it as the model;
	                // the incremental branch works on the cached rName and calls namingrule only
	                // for part texts.
	                NameModel nmc = namingrule.getNameInfo();
	                // 是否使用buffer 表明是否是刷新还是新建
	                if (ImtReName) {
	                    rName = (NameModel) tempbuf.get(objKey);
	                    nm = rName;
	                }
	                // Fresh branch: taken for the first object of each key, and always when
	                // ImtReName is false, since the buffer is then not read.
	                if (rName == null) {
	                    // 由于资源类型只有对象的属性发生改变编号才发生改变且相关属性中的资源类型相同 因此直接可以通过资源类型和属性ID进行关键
	                    // 根据资源类型和属性取得名字相关过程
	                    String ruleid = namingrule.getNameRule(propeId);
	                    // Without a rule id, a message is recorded and continue skips the rest of
	                    // this property, including the update, so the stored value stays as it
	                    // was.
	                    if (ruleid.equals("")) {
	                        messageList.add(MessageManagerImpl
	                                .getSystemResource().getMessage(
	                                        "notGetRes")
	                                + zResTypeId
	                                + ":" + oneObject.ObjID
	                                + MessageManagerImpl
	                                .getSystemResource().getMessage(
	                                        "property1")
	                                + propeId
	                                + MessageManagerImpl
	                                .getSystemResource().getMessage(
	                                        "name_message27"));
	                        continue;
	                    }
	                    // A non-numeric rule id throws NumberFormatException out of ReNameObj.
	                    nmc.setNameRule(Integer.parseInt(ruleid));
	                    namingrule.processName(ruleid);
	                    // 到此取得了该属性影响的命名规则
	                    // 建立buffer 对于没初始的对象处理比较方便
	
	                    boolean beginserial = false;
	                    // beginserial records whether any part has type 3; it gates the uniqueness
	                    // loop below.
	                    if (aResTypeId != zResTypeId) {
	                        // 在流水号段的开始处将最大流水号设为0
	                        for (int m = 0; m < nmc.Size(); m++) {
	                            if (nmc.GetPartType(m) == 3) {
	                                nmc.SetSerialPartBegin(m);
	                                beginserial = true;
	                            }
	                        }
	                    } else {
	                        // 在流水号段的开始处将最大流水号设为当前编号数
	                        for (int m = 0; m < nmc.Size(); m++) {
	                            if (nmc.GetPartType(m) == 3) {
	                                nmc.SetSerialPartBegin(m, n);
	                                beginserial = true;
	                            }
	                        }
	                    }
	
	                    objValue = nmc.GetName();
	
	                    int beginscount = 0;
	                    NamingDAOOracle namingDaoOracle = new NamingDAOOracle();
	                    // When getOnlyFromRule flags the rule and a serial part exists, the
	                    // candidate is checked with checkTargetField and every type-3 part is
	                    // advanced with SetSerialPart, repeating until the check returns false;
	                    // the loop ends only then.
	                    boolean isold = namingDaoOracle.getOnlyFromRule(nmc.getNameRule());
	                    if (isold && beginserial) {
	                        int begincount = 0;
	                        boolean result = namingDaoOracle.checkTargetField(
	                                oneObject.ObjID, objKeyProperty.FieldName, oneProperty.FieldName, objValue, oneProperty.TableName);
	                        while (result) {
	                            for (int m = 0; m < nmc.Size(); m++) {
	                                if (nmc.GetPartType(m) == 3) {
	                                    nmc.SetSerialPart(m);
	                                    objValue = nmc.GetName();
	                                    result = namingDaoOracle
	                                            .checkTargetField(
	                                                    oneObject.ObjID,
	                                                    objKeyProperty.FieldName,
	                                                    oneProperty.FieldName,
	                                                    objValue,
	                                                    oneProperty.TableName);
	                                }
	                            }
	                        }
	                    }
	
	                    // Messages produced by Naming while building the name are passed on to
	                    // this handler's list.
	                    for (int k = 0; k < namingrule.messageList.size(); k++) {
	                        messageList.add(namingrule.messageList.get(k));
	                    }
	                    // Caching nmc under objKey sends later objects with the same property and
	                    // type into the incremental branch.
	                    tempbuf.put(objKey, nmc);
	                    for (int m = 0; m < nmc.Size(); m++) {
	                        // 有些部件的名字是由某些属性决定的而不是由对应的资源对象与相关的另一个资源条件决定的因此应	
	                    	// 专门做为一个处理
	                        String refPropId = nmc.GetPartQuoteResID(m);
	                        // Only type-3 parts that quote a resource get this second key; the
	                        // incremental branch looks them up by the same key layout.
	                        if (refPropId != null) {
	                            if (nmc.GetPartType(m) == 3) {
	                                // Serial parts that quote another resource are also stored
	                                // under quoteType-quoteId-type-property-option, e.g.
	                                // "306-5-313-12-1". With a divide property, its name and value
	                                // are appended without a separator, and the key gets a copy, the
	                                // counter of that value alone. The else branch looks up existing
	                                // counters by these keys.
	                                String key_t = nmc.GetPartQuoteResTypeID(m) + "-" + refPropId + "-" +
	                                zResTypeId + "-" + propeId + "-" + nmc.GetPartOptionID(m);
	                                if (nmc.GetPartType(m) == 3
	                                        && nmc.GetDividePropertyName(m) != null) {
	                                    key_t = nmc.GetPartQuoteResTypeID(m) + "-" + refPropId + "-" +
	                                    zResTypeId + "-" + propeId + "-" + nmc.GetPartOptionID(m)
	                                            + nmc.GetDividePropertyName(m)
	                                            + nmc.GetDividePropertyValue(m);
	                                }
	                                tempbuf.put(key_t, nmc.GetDividePropertyName(m) == null ? nmc : nmc.copyNameModel());
	                            }
	                        }
	                    }
	                } else {
	                    // 根据不同的命名规则修改相关名字
	                    objKey1 = "";
	                    // 最后一个流水号部件的缓存键
	                    String serialKey = "";
	                    // 这个for是处理每个部件的
						for (int m = 0; m < rName.Size(); m++) {
							int partType = rName.GetPartType(m);
							// 是否需要按命名规则重新取部件名字
							boolean needName = false;
							switch (partType) {
							case 1: {
								// Type 1 key, e.g. quote type 803, quote id 7, type 315, property
								// 20, option 2 gives "803-7-315-20-2". The part is refreshed when
								// it quotes the renamed type itself, or when that key is not yet
								// cached.
								String quoteResType = String.valueOf(rName.GetPartQuoteResTypeID(m));
								objKey1 = quoteResType + "-" + rName.GetPartQuoteResID(m) + 
									"-" + zResTypeId+ "-" + propeId + "-" + rName.GetPartOptionID(m);

								if (quoteResType.equals(String.valueOf(zResTypeId))) {
									needName = true;
								} else {
									needName = tempbuf.get(objKey1) == null;
								}
								break;
							}
							// Types 2 and 4 are refreshed for every object.
							case 2:
							case 4:
								needName = true;
								break;
							// Type 3, the serial part: advanced one step per object under a
							// counter chosen by its key.
							case 3: {
								String quoteResType = String.valueOf(rName.GetPartQuoteResTypeID(m));
								String strKey = "";
								// With a divide property, its column is read for this object from
								// the property's table, and each distinct value gets its own
								// counter.
								if ( rName.GetDividePropertyName(m) != null) {
									ValueModel vm = new ValueModel(oneProperty.TableName);
				        				vm.setKeyFieldValue(objKeyProperty.FieldName, oneObject.ObjID);
				        				vm.setkeyFieldoperValue(objKeyProperty.FieldName, "=");
				        				vm.setlinkedcondition(objKeyProperty.FieldName, "and");
				        				vm.setKeyFieldValue("DELETE_STATE", "0");
				        				vm.setkeyFieldoperValue("DELETE_STATE", "=");
				        				vm.appendResultField(rName.GetDividePropertyName(m));
				        				Iterator iterator = null;
				        				iterator = ardDao.getModel(vm).iterator();
				        				if(iterator.hasNext()){
				        					ValueModel row = (ValueModel)iterator.next();
				        					if(row.getFieldValue(rName.GetDividePropertyName(m)) != null){
				        						strKey = row.getFieldValue(rName.GetDividePropertyName(m)).toString();
				        					}
				        				}

									// A missing value is reported but processing continues, with a
									// key that ends in the divide property name alone.
									if (strKey.equals("")) {
										messageList.add(MessageManagerImpl
												.getSystemResource()
												.getMessage("name_message21")
												+ rName
														.GetDividePropertyName(m)
												+ MessageManagerImpl
														.getSystemResource()
														.getMessage("value"));
									}

									// Per-value key, e.g. quote type 803, quote id 7, type 315,
									// property 20, option 2, divide property SIDE with value B
									// gives "803-7-315-20-2SIDEB".
									objKey1 = quoteResType
											+ "-"
											+ rName.GetPartQuoteResID(m)
											+ "-" + zResTypeId + "-"
											+ propeId
											+ "-"
											+ rName.GetPartOptionID(m)
											+ rName.GetDividePropertyName(m)
											+ strKey;
									// Remembered so the root-type uniqueness loop can store the
									// final model under the last serial key.
									serialKey = objKey1;

									// An existing counter for this value is advanced and its part
									// text copied into rName. A first occurrence stores a copy
									// started from zero and resets rName's part too, so each
									// divide value counts from the start independently.
									nm = (NameModel) tempbuf.get(objKey1);
									// 增加
									if (nm != null) {
										nm.SerialAddOneStep(m);
										rName.SetPartName(m, nm.GetPartName(m));
									} else {
										nm = rName.copyNameModel();
										// 开始应当置零
										nm.SetSerialPartBegin(m);
										// 此时对于流水号段应当清零
										rName.SetSerialPartBegin(m);
										tempbuf.put(objKey1, nm);
									}
								} else {
									// Without a divide property the counter is rName itself:
									// restarted when the key is absent, otherwise advanced one
									// step.
									objKey1 = quoteResType
											+ "-"
											+ rName.GetPartQuoteResID(m)
											+ "-" + zResTypeId + "-"
											+ propeId
											+ "-"
											+ rName.GetPartOptionID(m);
									serialKey = objKey1;

									if (tempbuf.get(objKey1) == null) {
										rName.SetSerialPartBegin(m);
									} else {
										rName.SerialAddOneStep(m);
									}
								}

								// Without a divide property, re-storing rName keeps the key
								// pointing at the advanced counter for the next object.
								if (rName.GetDividePropertyName(m) == null && rName.GetPartQuoteResID(m) != null) {
									tempbuf.put(objKey1, rName);
								}
							}
								break;
							default:
								break;
							}

							// Refreshed parts get their text from Naming using the rule stored on
							// rName; quoted parts then store rName under objKey1.
							if (needName) {
								rName.SetPartName(m, namingrule.getName(String.valueOf(rName.getNameRule()), m));
								if (rName.GetPartQuoteResID(m) != null) {
									tempbuf.put(objKey1, rName);
								}
							}
						}

	                    // For the root type only, the final name is checked again with
	                    // checkTargetField and the serial parts advanced until the check returns
	                    // false; the adjusted model is stored under serialKey, the key of the last
	                    // serial part seen in the loop above.
	                    if (aResTypeId == zResTypeId) {
	                        boolean serialState = false;
	                        for (int m = 0; m < rName.Size(); m++) {
	                            if (rName.GetPartType(m) == 3) {
	                                serialState = true;
	                            }
	                        }
	                        boolean onlyUsed = false;
	                        int beginscount = 0;
	                        NamingDAOOracle namingDaoOracle = new NamingDAOOracle();
	                        onlyUsed = namingDaoOracle.getOnlyFromRule(rName
	                                .getNameRule());
	                        if (onlyUsed && serialState) {
	                            int begincount = 0;
	                            boolean result = true;
	                            result = namingDaoOracle.checkTargetField(
	                                    oneObject.ObjID, objKeyProperty.FieldName,
	                                    oneProperty.FieldName, rName.GetName(),
	                                    oneProperty.TableName);
	                            while (result) {
	                                for (int m = 0; m < rName.Size(); m++) {
	                                    if (rName.GetPartType(m) == 3) {
	                                        rName.SerialAddOneStep(m);
	                                        objValue = rName.GetName();
	                                        result = namingDaoOracle
	                                                .checkTargetField(
	                                                        oneObject.ObjID,
	                                                        objKeyProperty.FieldName,
	                                                        oneProperty.FieldName,
	                                                        rName.GetName(),
	                                                        oneProperty.TableName);
	                                    }
	                                }
	                            }
	                            tempbuf.put(serialKey, rName);
	                        }
	                    }
	                    // The value comes from rName after all part changes, whether or not the
	                    // uniqueness loop ran.
	                    objValue = rName.GetName();
					}
	            }

                // Empty values, from a skipped position or an empty name, produce no update and no
                // ObjectVO.
                if (!objValue.equals("")) {
                    ObjectVO vo = new ObjectVO();
                    // The current value is read before the update so the output can show old and
                    // new side by side.
                    String oldValue = new NamingDAOOracle()
                            .findParentKeyFromTable(oneObject.ObjID,
                                    objKeyProperty.FieldName,
                                    oneProperty.FieldName,
                                    oneProperty.TableName);
                    String condition = new String();
                    // Values go through escapeSql; table and column names come from
                    // PUB_OBJECT_PROPERTY and the table chain and are inserted as they are.
                    String sql = "update " + oneProperty.TableName + " set " +
                            oneProperty.FieldName + "='" + escapeSql(objValue) + "'";
                    // The WHERE form depends on how many tables the type has. One: the key column
                    // directly. Two: the key column plus a subselect on the second table. More: an
                    // EXISTS subquery over the other tables joined pairwise; for T1,T2,T3 with
                    // property and key in T1, key column ID and object X: " where exists (select 1
                    // from T2,T3 where T1.ID='X' and T2.C2=T1.P2 and T3.C3=T2.P3)".
                    if (listRestable.size() == 1) {
                        condition = " where " + objKeyProperty.FieldName + "='" + escapeSql(oneObject.ObjID) + "'";
                    } else if (listRestable.size() == 2) {
                        condition = " where " + objKeyProperty.TableName + "." + objKeyProperty.FieldName + "='" +
                                escapeSql(oneObject.ObjID) + "'";
                        RestableModel restable = (RestableModel) listRestable.get(1);
                        condition = condition + " and " + objKeyProperty.TableName + "." + objKeyProperty.FieldName +
                                "=(select  " + restable.getCurField() + "  from  " + restable.getTableName() + "  where  "
                                + restable.getTableName() + "." + restable.getCurField() + "='" + escapeSql(oneObject.ObjID) + "')";
                    } else if (listRestable.size() > 2) {
                        condition = " where exists (select 1 from ";
                        String restableNames = new String();
                        String satisfiedCondition = " where " +
                                objKeyProperty.TableName + "." + objKeyProperty.FieldName + "='" + escapeSql(oneObject.ObjID) + "'";
                        for (int m = 0; m < listRestable.size(); m++) {
                            RestableModel restable = (RestableModel) listRestable.get(m);
                            if (!restable.getTableName().equals(oneProperty.TableName)) {
                                restableNames = restableNames + restable.getTableName() + ",";
                            }

                            if (m > 0) {
                                RestableModel restablePre = (RestableModel) listRestable.get(m - 1);
                                satisfiedCondition = satisfiedCondition + " and " +
                                        restable.getTableName() + "." + restable.getCurField() +
                                        "=" + restablePre.getTableName() + "." + restable.getPreField();
                            }
                        }
                        restableNames = restableNames.substring(0, restableNames.length() - 1);
                        condition = condition + restableNames + satisfiedCondition + ")";

                    }
                    sql = sql + condition;

                    vo.setResTypeId(String.valueOf(zResTypeId));
                    vo.setObjectId(oneObject.ObjID);
                    vo.setOldValue(oldValue);
                    vo.setNewValue(objValue);
                    vo.setFieldName(oneProperty.FieldName);
                    // A failed statement is reported in messageList and marked with flag 1,
                    // success with flag 0. The record is returned either way, and processBuiz
                    // writes the flag as successflag.
                    try {
                        ardDao.excuteSQL(sql);
                        vo.setFlag(0);
                    } catch (Exception e) {
                        messageList.add("update res  " + zResTypeId + " obj " + oneObject.ObjID + " error " + e.getMessage());
                        vo.setFlag(1);
                    }
                    VoList.add(vo);
                }
            }
        }
        return (VoList);
    }

    /**
     * 转义SQL字符串常量中的单引号
     *
     * @param value
     * @return
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside a SQL string literal: it's becomes
        // it''s. Null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 循环取根节点下子节点的对象ID
     *
     * @param aResTypeId
     * @param ele
     * @param listobjid
     * @param listobject
     */
    private void getLowObjID(int aResTypeId, Element ele, List listobjid, List listobject) {
        // Recursive descent over the tree under ele. For each element child it finds the relation
        // between the parent's type and the child's type, queries the children of every id in
        // listobjid, adds found objects of the target type aResTypeId to listobject with their
        // parent, and repeats one level down with the ids just found. Children of a node without
        // restypeid are first searched through recursion.
        NodeList elelist = ele.getChildNodes();
        long size = elelist.getLength();
        try {
            for (int i = 0; i < size; i++) {
                if (elelist.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element subele = (Element) elelist.item(i);
                    Element parentElement = (Element) subele.getParentNode();
                    String parentTypeId = parentElement.getAttribute("restypeid");
                    if (parentTypeId.equals("")) {
                        //	处理父节点信息
                        getLowObjID(aResTypeId, subele, listobjid, listobject);
                    }
                    // 获取以其父节点对象ID为条件的子节点
                    String z_restype_id = subele.getAttribute("restypeid");
                    String parentResType = new String();
                    String parentTable = new String();
                    String relatedField = new String();
                    //列出根节点的下级对象
                    List tlist = resTableDAO.findRestableByRestype(Integer.parseInt(z_restype_id), "ASC");

                    // 表间关系，如果没有则报错
                    if (tlist.size() == 0) {
                        messageList.add("not find res " + z_restype_id + " table!");
                    }

                    // Key property of the child type; getChildObjectID uses it to join the
                    // relation table when that table is not one of the child type's own tables.
                    OnePropertyModel OneProperty = getObjKeyProperty(z_restype_id);

                    // 同属与一类父结点下的所有子结点肯定完全相关和先由两个不同类型父结点下的对象
                    // 也完全相同
                    List objids = Collections.synchronizedList(new LinkedList());
                    ResrelationModel NameValue = null;
                    // relatedField is empty, so getResRelation matches on the type pair alone. The
                    // pair is tried parent-to-child first and then child-to-parent; only when both
                    // give null is an AppException thrown.
                    NameValue = getResRelation(Integer.parseInt(parentTypeId), Integer
                            .parseInt(z_restype_id), relatedField);
                    if (NameValue == null) {
                        NameValue = getResRelation(Integer
                                .parseInt(z_restype_id), Integer.parseInt(parentTypeId), relatedField);
                        if (NameValue == null) {
                            throw new AppException(
                                    MessageManagerImpl
                                            .getSystemResource()
                                            .getMessage(
                                                    "errorResType")
                                            + parentTypeId
                                            + MessageManagerImpl
                                            .getSystemResource()
                                            .getMessage("and")
                                            + z_restype_id
                                            + MessageManagerImpl
                                            .getSystemResource()
                                            .getMessage(
                                                    "noRelated"));
                        }
                    }
                    // 取得具体的对应关系
                    if (NameValue.getZRelatedField() == null) {
                        // The relation must name both related fields and a related table; each
                        // missing part throws an AppException with localized text, which the catch
                        // at the end records.
                        throw new AppException(
                                MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage(
                                                "errorResType")
                                        + parentTypeId
                                        + MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage("and")
                                        + z_restype_id
                                        + MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage(
                                                "noRelatedField"));
                    }
                    String Z = NameValue.getZRelatedField().toString();
                    if (NameValue.getARelatedField() == null) {
                        throw new AppException(
                                MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage(
                                                "errorResType")
                                        + parentTypeId
                                        + MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage("and")
                                        + z_restype_id
                                        + MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage(
                                                "noRelatedField"));
                    }
                    String A = NameValue.getARelatedField().toString();
                    if (NameValue.getRelatedTable() == null) {
                        throw new AppException(
                                MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage(
                                                "errorResType")
                                        + parentTypeId
                                        + MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage("and")
                                        + z_restype_id
                                        + MessageManagerImpl
                                        .getSystemResource()
                                        .getMessage(
                                                "noRelatedTable"));
                    }
                    String relatedTable = NameValue.getRelatedTable().toString();

                    // 对每一个对象，查询下级相关对象
                    for (int j = 0; j < listobjid.size(); j++) {
                        List tempList = Collections.synchronizedList(new LinkedList());
                        tempList = getChildObjectID(relatedTable, A, Z, listobjid.get(j).toString(), tlist, z_restype_id, OneProperty);
                        for (int m = 0; m < tempList.size(); m++) {
                            ValueModel vm = (ValueModel) tempList.get(m);

                            // 将该相关对象加入到返回数据中
                            if (vm.getFieldValue(relatedTable + "." + Z) != null) {
                                objids.add(vm.getFieldValue(relatedTable + "." + Z).toString());
                                // Only ids of the target type become rename targets, but ids of
                                // every level go into objids, so the descent passes through
                                // intermediate types. For path 803, 306, 313 with target 313, the
                                // 306 ids serve only as parents, and the 313 ids are added with
                                // parent type 306 and their parent's id.
                                if (Integer.parseInt(z_restype_id) == aResTypeId) {
                                    ObjectInfoModel objectInfo = new ObjectInfoModel(aResTypeId,
                                            vm.getFieldValue(relatedTable + "." + Z).toString(),
                                            Integer.parseInt(parentTypeId),
                                            listobjid.get(j).toString());
                                    listobject.add(objectInfo);
                                }
                            }
                        }
                    }
                    //取其下级记录
                    if (subele.getChildNodes().getLength() != 0) {
                        if (objids.size() > 0) {
                            getLowObjID(aResTypeId, subele, objids, listobject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // One failure ends this level, including its remaining siblings; objects already added
            // stay in listobject.
            messageList.add(e.getMessage());
        }
    }

    /**
     * 取得指定相关表的关联父ID下的所有子对象的ID
     *
     * @param Table
     * @param Z
     * @param A
     * @param parentId
     * @param tableList  --对象对应的资源表
     * @param z_restype_id
     * @param critical
     * @return
     */
    private List getChildObjectID(String Table, String Z, String A, String parentId,
                                  List tableList, String z_restype_id, OnePropertyModel critical) {
        // n becomes 0 when the relation table is already one of the type's own tables.
        int n = 1;
        for (int i = 0; i < tableList.size(); i++) {
            RestableModel restable = (RestableModel) tableList.get(i);
            if (restable.getTableName().equalsIgnoreCase(Table)) {
                n = 0;
            }
        }
        // 获取表间连接条件
        String fromTname = new String();
        String tjoincondition = new String();
        // Same pairwise join as in ReNameObj, with z_restype_id as the type filter; a null flag
        // counts as not set.
        for (int m = 0; m < tableList.size(); m++) {
            RestableModel restable = (RestableModel) tableList.get(m);
            fromTname = fromTname + restable.getTableName() + ",";
            if (restable.getHasRestypeField() != null && restable.getHasRestypeField().equals("1")) {
                tjoincondition = tjoincondition + " and " + restable.getTableName()
                        + ".Res_Type_ID=" + z_restype_id;
            }
            if (m > 0) {
                RestableModel restablePre = (RestableModel) tableList.get(m - 1);
                tjoincondition = tjoincondition + " and " + restable.getTableName() + "."
                        + restable.getCurField() + "=" + restablePre.getTableName() + "." + restable.getPreField();
            }
        }
        //等于1表示关联表没有分在列表里面
        String tname;
        // A relation table outside the chain is appended to FROM and joined through the child
        // type's key field. Example: chain R1,R2, relation table REL, key R1.OBJ_ID gives FROM
        // "R1,R2,REL" plus " AND R1.OBJ_ID=REL.<third argument>". Otherwise only the trailing
        // comma is removed.
        if (n == 1) {
            tname = fromTname + Table;
            tjoincondition = tjoincondition + " AND " + critical.TableName +
                    "." + critical.FieldName + "=" + Table + "." + A;
        } else {
            // 去掉最后的逗号
            tname = fromTname.substring(0, fromTname.length() - 1);
        }
        // Returns rows holding Table.<third argument> for undeleted relation rows whose
        // second-argument column equals parentId, restricted by the joins above.
        ValueModel vm = new ValueModel(tname);
        vm.setKeyFieldValue(Table + "." + Z, parentId);
        vm.setkeyFieldoperValue(Table + "." + Z, "=");
        vm.setlinkedcondition(Table + "." + Z, "and");

        vm.setKeyFieldValue(Table + "." + "DELETE_STATE", "0");
        vm.setkeyFieldoperValue(Table + "." + "DELETE_STATE", "=");
        vm.appendResultField(Table + "." + A);
        vm.setextracondition(tjoincondition);

        return new AbstractRMEDAOImpl().getModel(vm);
    }

    /**
     * 取得资源编号需要刷新的属性
     *
     * @param aResTypeId
     * @param mode
     * @return
     */
    private List getRequireNamingProperty(int aResTypeId, int mode) {
        // Reads a type's naming properties from PUB_OBJECT_PROPERTY: rows with GEOMETRY_FIELD 2,
        // ordered by property_order, which sets the order of updates and of output records.
        List listProperty = null;
        listProperty = Collections.synchronizedList(new LinkedList());
        ValueModel vm = new ValueModel("PUB_OBJECT_PROPERTY");
        vm.setKeyFieldValue("RES_TYPE_ID", String.valueOf(aResTypeId));
        vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
        vm.setlinkedcondition("RES_TYPE_ID", " and ");
        vm.setKeyFieldValue("GEOMETRY_FIELD", "2");
        vm.setkeyFieldoperValue("GEOMETRY_FIELD", "=");
        // Only mode 0 adds the POSITION exclusion; any other mode keeps all rows.
        if (mode == 0) {
            vm.setlinkedcondition("GEOMETRY_FIELD", " and ");
            vm.setKeyFieldValue("Field_UPDATE_NAME", "POSITION");
            vm.setkeyFieldoperValue("Field_UPDATE_NAME", "!=");
        }

        vm.appendResultField("PROPERTY_ID");
        vm.appendResultField("FIELD_UPDATE_NAME");
        vm.appendResultField("FIELD_UPDATE_TABLE");
        vm.appendResultField("IS_KEYFIELD");

        vm.setextracondition("order by property_order");

        Iterator tity = null;
        tity = new AbstractRMEDAOImpl().getModel(vm).iterator();
        while (tity.hasNext()) {
            int tempProperty_ID = 0;
            int tempisKeyField = 0;
            String tempFieldName = new String();
            String tempTableName = new String();
            ValueModel row = (ValueModel) tity.next();
            // Missing values fall back to 0 or empty strings; a non-numeric PROPERTY_ID or
            // IS_KEYFIELD throws NumberFormatException out of this method and out of ReNameObj.
            if (row.getFieldValue("PROPERTY_ID") != null) {
                tempProperty_ID = Integer.parseInt(row.getFieldValue("PROPERTY_ID").toString());
            }

            if (row.getFieldValue("IS_KEYFIELD") != null && !row.getFieldValue("IS_KEYFIELD").toString().equals("")) {
                tempisKeyField = Integer.parseInt(row.getFieldValue("IS_KEYFIELD").toString());
            }

            // Names are upper-cased here, so later comparisons and SQL see upper-case field and
            // table names.
            if (row.getFieldValue("FIELD_UPDATE_NAME") != null) {
                tempFieldName = row.getFieldValue("FIELD_UPDATE_NAME").toString();
                if (!tempFieldName.equals("")) {
                    tempFieldName = tempFieldName.toUpperCase();
                }
            }

            if (row.getFieldValue("FIELD_UPDATE_TABLE") != null) {
                tempTableName = row.getFieldValue("FIELD_UPDATE_TABLE").toString();
                if (!tempTableName.equals("")) {
                    tempTableName = tempTableName.toUpperCase();
                }
            }
            listProperty.add(new OnePropertyModel(tempProperty_ID, tempisKeyField, tempFieldName, tempTableName));
        }
        return listProperty;
    }

    /**
     * 从资源表中查出用户指定资源的当前对象被选择的属性，并设置资源对应的所有表
     *
     * @param ObjTypeID
     * @return
     */
    private OnePropertyModel getObjKeyProperty(String ObjTypeID) {
        // The first PUB_OBJECT_PROPERTY row with IS_KEYFIELD 1 for the type gives the id column;
        // without such a row the model keeps id 0 and empty field and table names.
        OnePropertyModel result = new OnePropertyModel();
        ValueModel vm = new ValueModel("PUB_OBJECT_PROPERTY");
        vm.setKeyFieldValue("RES_TYPE_ID", ObjTypeID);
        vm.setkeyFieldoperValue("RES_TYPE_ID", "=");
        vm.setKeyFieldValue("IS_KEYFIELD", "1");
        vm.setkeyFieldoperValue("IS_KEYFIELD", "=");
        vm.setlinkedcondition("IS_KEYFIELD", " and ");
        vm.appendResultField("PROPERTY_ID");
        vm.appendResultField("FIELD_UPDATE_NAME");
        vm.appendResultField("FIELD_UPDATE_TABLE");

        Iterator tity = null;
        int tempProperty_ID = 0;
        String tempFieldName = new String();
        String tempTableName = new String();
        tity = new AbstractRMEDAOImpl().getModel(vm).iterator();

        if (tity.hasNext()) {
            ValueModel row = (ValueModel) tity.next();
            if (row.getFieldValue("PROPERTY_ID") != null) {
                tempProperty_ID = Integer.parseInt(row.getFieldValue("PROPERTY_ID").toString());
            }
            if (row.getFieldValue("FIELD_UPDATE_NAME") != null) {
                tempFieldName = row.getFieldValue("FIELD_UPDATE_NAME").toString();
            }
            if (row.getFieldValue("FIELD_UPDATE_TABLE") != null) {
                tempTableName = row.getFieldValue("FIELD_UPDATE_TABLE").toString();
            }
            result.PropertyID = tempProperty_ID;
            if (!tempFieldName.equals("")) {
                result.FieldName = tempFieldName.toUpperCase();
            }
            if (!tempTableName.equals("")) {
                result.TableName = tempTableName.toUpperCase();
            }
        }

        return result;
    }

    /**
     * 取得两个资源类型的资源关系
     *
     * @param aResTypeId
     * @param zResTypeId
     * @param connectId
     * @return
     * @throws DBFinderException
     * @throws NumberFormatException
     */
    private ResrelationModel getResRelation(int aResTypeId, int zResTypeId, String connectId)
            throws DBFinderException, NumberFormatException {
        // Returns the first relation from the DAO whose A and Z type ids match the arguments. If
        // none matches, the last model iterated is returned, so the result is null only when the
        // DAO returns nothing.
        ValueModel tempRes = new ValueModel();
        Collection collection = ResrelationDAOFactory.getDAO().findResrelationByRestype(aResTypeId, zResTypeId);

        String relatedField = "";

        ResrelationModel resModel = null;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            resModel = (ResrelationModel) iterator.next();
            // Callers in this class pass an empty connectId, so this type-pair branch is the one
            // they reach.
            if (connectId.equals("")) {
                if (resModel.getAResTypeId() == aResTypeId &&
                        resModel.getZResTypeId() == zResTypeId) {
                    return resModel;
                }
            } else {
                if (resModel.getARelatedField().equalsIgnoreCase(relatedField) &&
                        resModel.getZRelatedField().equalsIgnoreCase(relatedField) &&
                        resModel.getAResTypeId() == aResTypeId &&
                        resModel.getZResTypeId() == zResTypeId) {
                    return resModel;
                }
            }
        }
        return resModel;
    }

    /**
     * 取得两个资源类型的资源关系
     *
     * @param aResTypeId
     * @param zResTypeId
     * @return
     */
    private List getResRelation(String aResTypeId, String zResTypeId) {
        // Filters listResRelation rows by A_RES_TYPE_ID and Z_RES_TYPE_ID compared as strings, so
        // "0803" would not match "803".
        List TList = Collections.synchronizedList(new LinkedList());
        String ResTypeID = "";
        String tempARes = "";
        String tempZRes = "";

        String _aResTypeID = "";
        String _zResTypeID = "";
        Iterator tIty = listResRelation.iterator();
        while (tIty.hasNext()) {
            ValueModel relation = (ValueModel) tIty.next();
            _aResTypeID = relation.getFieldValue("A_RES_TYPE_ID").toString();
            _zResTypeID = relation.getFieldValue("Z_RES_TYPE_ID").toString();
            if (_aResTypeID.equals(aResTypeId) && _zResTypeID.equals(zResTypeId)) {
                TList.add(relation);
            }
        }
        return TList;
    }

    /**
     * One PUB_OBJECT_PROPERTY row as used for renaming: property id, IS_KEYFIELD value, update
     * field and update table. The no-argument form serves as the empty default returned by
     * getObjKeyProperty.
     */
    class OnePropertyModel {
        public int PropertyID = 0;
        public int isKeyField = 0;
        // 属性的更新字段
        public String FieldName = new String();
        // 属性所在的更新表
        public String TableName = new String();

        public OnePropertyModel() {
        }

        public OnePropertyModel(int id, int isKeyField, String name, String tablename) {
            this.PropertyID = id;
            this.isKeyField = isKeyField;
            this.FieldName = name;
            this.TableName = tablename;
        }
    }

    /**
     * 设备实例信息
     *
     */
    class ObjectInfoModel {
        // 设备的资源类型
        public int ResTypeID;
        // 设备的对象ID
        public String ObjID;
        // 父设备的资源类型
        public int ParentResTypeID;
        // 父设备的对象ID
        public String ParentObjID;

        /**
         * Parent type and id are read only by the position calculation and the debug print.
         */
        public ObjectInfoModel(int ResTypeID, String ObjID, int ParentResTypeID, String ParentObjID) {
            this.ResTypeID = ResTypeID;
            this.ObjID = ObjID;
            this.ParentResTypeID = ParentResTypeID;
            this.ParentObjID = ParentObjID;
        }

        public void print() {
            Debug.print("ResID:" + String.valueOf(ResTypeID) + " ObjID:" + ObjID + " ParResID:" + String.valueOf(ParentResTypeID) + " ParObjID:" + ParentObjID + "\n");
        }
    }

    /**
     * 具体的表对象
     *
     */
    class TableModel {
        public String TableName = new String();
        public String PreTable = new String();
        public String PreTableRelField = new String();
        public String ThisTableRelField = new String();
        public int HasResTypeField = 0;

        public TableModel() {
        }
    }

    /**
     * Each assignment to xmldoc replaces the previous one, so only the last document, with one
     * object and a single path node, is processed. The handler is initialised with the DOM bus,
     * run, and the resulting XML printed between start and end times.
     */
    public static void main(String[] args) {
        String xmldoc = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\"000108040000000000245245\"/></objectinfo><resrelationpath><path restypeid=\"804\" name=\"\" isdisplay=\"1\"><path restypeid=\"306\" name=\"\" isdisplay=\"1\"><path restypeid=\"313\" name=\"\" isdisplay=\"1\"><path restypeid=\"315\" name=\"\" isdisplay=\"1\"></path></path></path></path></resrelationpath>";

        xmldoc =
                "<?xml version=\"1.0\" encoding=\"GB2312\"?>" +
                        "<objectinfo  restypeid=\"803\">" +
                        "<object id=\"000108030000000000154156\"/>" +
                        "</objectinfo>" +
                        "<resrelationpath>" +
                        "<path restypeid=\"803\" name=\"电交接箱\" isdisplay=\"1\">" +
                        "<path restypeid=\"306\" name=\"列/框\" isdisplay=\"1\">" +
                        "<path restypeid=\"313\" name=\"模块\" isdisplay=\"1\">" +
                        "<path restypeid=\"315\" name=\"电端子\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>" +
                        "</path>" +
                        "</path>" +
                        "</path>" +
                        "</resrelationpath>";

        xmldoc = "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\"000108030991000000000338\"/></objectinfo><resrelationpath><path restypeid=\"803\" name=\"\" isdisplay=\"1\"></path></resrelationpath>";

        ReNameAllRes res = new ReNameAllRes();
        try {
            DOMDataBusImpl dom = new DOMDataBusImpl(xmldoc);
            res.init(dom, null, null);
            Debug.println("StartTime:" + new Date(System.currentTimeMillis()).toString());
            res.processBuiz();
            Debug.println(dom.outputToXML());
            Debug.println("EndTime:" + new Date(System.currentTimeMillis()).toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints each collected message through Debug, one per line.
     */
    private void printMessage() {
        for (Object o : messageList) {
            Debug.println(o.toString());
        }
    }

    /**
     * Dumps every field name and value of a ValueModel between divider lines.
     */
    private static void Print(ValueModel vmodel) {
        Iterator names = vmodel.getAllFieldNames();
        String name;
        Debug.println("-------" + vmodel.getModelName() + "---------");
        while (names.hasNext()) {
            name = (String) names.next();
            Debug.println(name + " = " + vmodel.getFieldValue(name));
        }
        Debug.println("--------------------------");
    }
}
