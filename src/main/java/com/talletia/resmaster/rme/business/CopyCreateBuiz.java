/*
 * Copies a resource object together with a whole subtree of its descendants, creating fresh
 * objects under a chosen parent. processBuiz reads the Input attributes and the user's
 * per-property overrides from the request XML into instance fields and copyObjectPropertyList,
 * then hands the resrelationpath element to ScanResTree. ScanResTree walks the path recursively:
 * each level queries the source children of one type, rebuilds their properties through
 * parsePropertyModels, inserts them and binds public objects through doPubBind. Relation,
 * public-bind and function lookups are cached in maps and fields, so one instance carries state
 * across a single run and ends by reporting the last first-level object created.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.base.pub.PubBindBusiness;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.createModuleAutoSHelf.CreateModuleAutoSHelf;
import com.talletia.resmaster.rme.createRackAutoBay.TempCreateRackAutoBay;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.PropComparator;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.MutablePropertyModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.rescomp.dao.RescompDAO;
import com.talletia.resmaster.system.rescomp.dao.RescompDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Business handler driven through processBuiz; the instance fields hold one request's inputs and
 * caches, so each instance is meant for one request.
 */
public class CopyCreateBuiz extends BuizLogicHandler {

	/**
	 * Passed to every insertObject call of the run, so all inserts share one name buffer.
	 */
	private NameBuffer nameBuffer = new NameBuffer();

	// 要复制的属性集合
	private List copyObjectPropertyList = Collections.synchronizedList(new ArrayList());

	// 存储关联
	private Map RelationMap = Collections.synchronizedMap(new HashMap());

	// 输入参数
	private int parentResTypeID = 0;

	/**
	 * Source object's type; also compared against nodeType in parsePropertyModels to tell the
	 * top-level copy from its descendants.
	 */
	private int resTypeID = 0;

	/**
	 * Type of the last first-level object created; it stays 0 when nothing was created, which
	 * processBuiz reports as an error.
	 */
	private int createTypeID = 0;

	private String parentResObjID = "";

	/**
	 * Source object ID; every first-level path element copies this same object.
	 */
	private String resObjID = "";

	/**
	 * ID returned by the last first-level insert; written to the output.
	 */
	private String createObjID = "";

	/**
	 * Static, so once created the DAO is shared by every instance of this class.
	 */
	private static ResobjectDAO objDao;

	// 获得资源属性DAO。
	private RescompDAO rescompDAO = RescompDAOFactory.getDAO();

	private PubBindBusiness pubBind = new PubBindBusiness();

	private static ResrelationDAO relationDao;

	/**
	 * Tri-state cache for function 30201: -1 means not yet looked up, 1 means enabled, 0 means
	 * disabled.
	 */
	private int func30201 = -1;
	
	/**
	 * Created on demand by getBaseDao and cleaned up in processBuiz's finally block.
	 */
	private RMEBaseDao baseDao;

	// 按资源类型缓存的公共绑定属性
	private Map pubBindPropMap = Collections.synchronizedMap(new HashMap());

	/**
	 * Written into MODIFY_OP of every created object when it is not blank.
	 */
	private String accountId = "";

	/**
	 * "0" keeps the POSITION value of descendant objects; any other value clears it (see
	 * parsePropertyModels).
	 */
	private String s_isChangeSubPos = "1";

	// 子母板：原机盘ID -> 新建机盘ID
	private Map resObjIDMap = Collections.synchronizedMap(new HashMap());

	/**
	 * 构造体
	 */
	public CopyCreateBuiz() {
	}
	
	/**
	 * Lazily creates the base DAO so that cleanUp in processBuiz always has an instance to work
	 * on.
	 */
	public RMEBaseDao getBaseDao() {
		if(baseDao==null){
			baseDao = new RMEBaseDao();
		}
		return baseDao;
     }


/**
	 * 被外层调用的函数
	 */
	@Override
	public void processBuiz() throws AppException, XMLDocException {

		Element rootEle = null;
		Document dom = null;
		Element outputEle = null;
		Element entityInputElement = null;

		try {
			// The request root must hold an Input element, optional Object elements with Field
			// children, and a resrelationpath element.
			rootEle = (Element) getInputContent();// 输入XML
			dom = getDOM();
			outputEle = dom.createElement("Output");

			// 解析dom结构获得数据
			entityInputElement = (Element) rootEle.getElementsByTagName("Input").item(0);
			String resTypeStr = entityInputElement.getAttribute("ResTypeID");

			// An empty ResTypeID becomes 0 here and is derived from the object ID below.
			if (resTypeStr.compareTo("") == 0) {
				resTypeID = 0;
			} else {
				resTypeID = Integer.parseInt(resTypeStr);
			}

			String parentResTypeId = entityInputElement.getAttribute("ParentResTypeID");

			if (parentResTypeId.compareTo("") == 0) {
				parentResTypeID = 0;
			} else {
				parentResTypeID = Integer.parseInt(parentResTypeId);
			}

			resObjID = entityInputElement.getAttribute("ResObjectID");
			parentResObjID = entityInputElement.getAttribute("ParentResObjectID");

			// ResObjectID is the only mandatory input; without it nothing can be copied.
			if (resObjID.equals("")) {
				throw new AppException(RMEConstants.RME_error33);
			}

			if (resTypeID == 0) {// 如果没有传递资源类型ID则通过资源标识码取
				// The type is taken from characters 4 to 7 of the object ID; for example, an ID
				// whose characters at index 4..7 are "0305" gives 305.
				resTypeID = Integer.parseInt(resObjID.substring(4, 8));
			}
			// Read before any object is built because parsePropertyModels consults it for every
			// POSITION field.
			s_isChangeSubPos = entityInputElement.getAttribute("IsChangeSubPos");
			if(s_isChangeSubPos == null)
				s_isChangeSubPos = "1";
			
			accountId = entityInputElement.getAttribute("StaffId");
			if(accountId == null){
				accountId = "";
			}

			Debug.println("--input-- resTypeID:" + resTypeID + " resObjID:" + resObjID + " parentResTypeID:" + parentResTypeID
					+ " parentResObjID:" + parentResObjID);

			
			// 获得要复制的对象的属性
			NodeList objectList = rootEle.getElementsByTagName("Object");

			int i_object_num = objectList.getLength();

			Element objectElement = null;

			// Each Object element's fields are flattened into copyObjectPropertyList, which
			// parsePropertyModels and doPubBind later search by source object ID and property ID.
			for (int i = 0; i < i_object_num; i++) {
				objectElement = (Element) objectList.item(i);
				parseObjectProperty(copyObjectPropertyList, objectElement);
			}

			// for debug
			CopyProperty[] s_copyProperty = (CopyProperty[]) copyObjectPropertyList
					.toArray(new CopyProperty[0]);
			// Debug output of the collected overrides; the resource tree is then built by
			// ScanResTree, starting from the input parent.
			printlnCopyPropertyStrings(s_copyProperty);
			// for debug

			// 创建资源树，递归函数
			ScanResTree((Element) rootEle.getElementsByTagName("resrelationpath").item(0), parentResTypeID,
					parentResObjID, resTypeID, resObjID);

			// createTypeID is set only by a first-level insert, so a path without any child
			// element ends here with RME_error34.
			if (createTypeID == 0)
				throw new AppException(RMEConstants.RME_error34);
			else {
				// 收集结果
				Element createObject = dom.createElement("CreateObject");
				createObject.setAttribute("ResTypeID",String.valueOf(createTypeID));
				createObject.setAttribute("ResObjectID",createObjID);
				outputEle.appendChild(createObject);
				setOutputContent(outputEle);
			}
		} catch (Exception ex) {
			// Every failure, including AppException from deeper calls, is rethrown as a new
			// AppException carrying only the message.
			throw new AppException(ex.getMessage());
		} finally {
			// Runs on success and on failure, so the base DAO is released either way.
			getBaseDao().cleanUp();
		}

	}

	/**
	 * Turns one Object element into CopyProperty entries, one per Field found anywhere below it,
	 * which is why a Fields wrapper works. A missing or non-numeric ResTypeID or PropertyID throws
	 * NumberFormatException. The return value is always 1.
	 */
	public int parseObjectProperty(Collection copyObjectPropertyList1, Element objectElement) throws Exception {
		int j;
		
				Node fieldNode;
				CopyProperty copyProperty;
			int i_resTypeId = Integer.parseInt(objectElement.getAttribute("ResTypeID"));
			String s_resObjectId = objectElement.getAttribute("ResObjectID");
			NodeList fieldList = objectElement.getElementsByTagName("Field");
			int i_field_num = fieldList.getLength();
			Element fieldElement = null;
			for (j = 0; j < i_field_num; j++) {
				fieldNode = fieldList.item(j);
				if (fieldNode.getNodeType() == Node.ELEMENT_NODE) {
					fieldElement = (Element) (fieldNode);
					copyProperty = new CopyProperty();
					copyProperty.resTypeID = i_resTypeId;
					copyProperty.resObjectID = s_resObjectId;
					copyProperty.propertyID = Integer.parseInt(fieldElement.getAttribute("PropertyID"));
					copyProperty.tableName = fieldElement.getAttribute("TableName");
					copyProperty.fieldName = fieldElement.getAttribute("FieldName");
					copyProperty.PropertyValue = fieldElement.getAttribute("PropertyValue");
					copyObjectPropertyList1.add(copyProperty);
				}
			}
		
		return 1;
	}


	/**
	 * One user override: the value for a property of one source object. Lookups in this class
	 * match only on resObjectID and propertyID; tableName and fieldName are carried along but not
	 * compared.
	 */
	class CopyProperty {
		int resTypeID = 0; // 资源类型ID
		String resObjectID = ""; // 资源对象ID

		int propertyID = 0;
		String tableName = "";
		String fieldName = "";
		String PropertyValue = "";

	
		/**
		 * Used by printlnCopyPropertyStrings for debug output.
		 */
		public String toString() {
			return new StringBuffer("-- resTypeID:").append(resTypeID).append(" resObjectID:").append(resObjectID)
					.append(" propertyID:").append(propertyID).append(" tableName:").append(tableName)
					.append(" fieldName:").append(fieldName).append(" PropertyValue:").append(PropertyValue).toString();
		}
	}

	/**
	 * 递归扫描所给的路径，按路径逐层创建资源对象，并检查关联的限制。
	 * 
	 * @param resrelationpathEL
	 *            路径结点
	 * @param parentId
	 *            新建对象的父资源类型
	 * @param parentResObject
	 *            新建对象的父资源对象
	 * @param i_resType
	 *            数据源资源类型
	 * @param s_resObjID
	 *            数据源资源对象
	 */
	private void ScanResTree(Element resrelationpathEL, int parentId, String parentResObject, int i_resType,
			String s_resObjID) throws AppException {
		// Only direct children are visited here; deeper path elements are reached through the
		// recursive calls.
		NodeList childNodes = resrelationpathEL.getChildNodes();
		// 结点号
		long nodes = childNodes.getLength();
		Node node = null;
		Element childNode = null;
		Collection dataList = null;
		PropertyModel[] props = null;

		String s_keyID = "";

		for (int i = 0; i < nodes; i++) {
			node = childNodes.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				childNode = (Element) node;// 得到该路径子节点为父
				Debug.println(childNode.getAttribute("restypeid"));

				// Children of the root resrelationpath element copy the input object itself;
				// children of a nested path element copy the children of the current source
				// object.
				String parentstr = childNode.getParentNode().getNodeName();
				int nodeType = Integer.parseInt(childNode.getAttribute("restypeid"));

				// 第一层对象与Objectaction的Input一一对应
				if (parentstr.equals("resrelationpath")) {
					try {
						// Reads the source object's own record; an empty result makes next()
						// throw, which the catch below wraps as RME_error35.
						Collection reObj = (Collection) getResobjectDAO().queryObject(i_resType, s_resObjID)
								.getDataList().iterator().next();

						PropertyModel[] parentResModel = (PropertyModel[]) reObj.toArray(new PropertyModel[0]);

						// 获取要创建的新资源。
						// 获取并设置用户在前台传入的修改属性
						PropertyModel[] createmodel = parsePropertyModels(parentResModel, nodeType, s_resObjID,
								parentId, parentResObject);
						// 跨架操作
						if (nodeType == 302 && parentId == 205 && getFunction30201()) {
							// With function 30201 enabled, a 302 placed directly under a 205 first
							// gets an intermediate object created, then is re-parented to that new
							// object as type 301; the properties are rebuilt so the parent key
							// field follows the new relation.
							parentResObject = CreateBayWithRackCreateProp(parentId, parentResObject, createmodel);
							parentId = 301;
							createmodel = parsePropertyModels(createmodel, nodeType, s_resObjID, parentId, parentResObject);
						// 模块上架
						}else if (nodeType == 313 && (parentId==302 || parentId==803 || parentId==804) && PubFunction.functionIsAction("31301")) {
							// Same idea for a 313 under 302, 803 or 804 with function 31301
							// enabled: an intermediate object is created and the 313 goes under it
							// as type 306.
							parentResObject = new CreateModuleAutoSHelf().CreateShelfWithModuleCreateProp(parentId, parentResObject, createmodel);
							parentId = 306;
							createmodel = parsePropertyModels(createmodel, nodeType, s_resObjID, parentId, parentResObject);
						}else if (getResrelationModel(parentId, nodeType)==null){
							parentId = 0;
							parentResObject = "";
						}
						
						ActionModel act = new ActionModel("insert", parentId, parentResObject, nodeType, "", createmodel);

						String result_str = "";

						result_str = getResobjectDAO().insertObject(act, nameBuffer);

						// Public bindings are looked up against the source object and applied to
						// the new one.
						doPubBind(copyObjectPropertyList, nodeType, s_resObjID, result_str);
						// Each first-level insert overwrites these, so with several first-level
						// elements the last one is reported; recursion then continues with the new
						// object as parent and the input object as source.
						createObjID = result_str;
						createTypeID = nodeType;
						// 下一层以新建对象为父，仍以输入对象作为数据源
						ScanResTree(childNode, nodeType, result_str, resTypeID, resObjID);
					} catch (Exception e) {
						// The message names the source type and ID and the underlying error.
						throw new AppException(new StringBuffer().append(RMEConstants.RME_error35).append(":").append(
								i_resType).append(",").append(s_resObjID).append(",").append(e.toString()).toString());

					}
				} else {
					// 查询数据源下该类型的子对象
					dataList = getResobjectDAO().queryObject("", -1, i_resType, s_resObjID, nodeType, true).getDataList();
					// One entry per child of the source object that has type nodeType.
					Iterator it = dataList.iterator();
					// Saved because the special branches below overwrite parentId and
					// parentResObject for a single record.
					int origParentId = parentId;
					String origParentResObject = parentResObject;

					// props ---- 数据源下的一条子对象记录
					while (it.hasNext()) {
						parentId = origParentId;
						parentResObject = origParentResObject;

						Collection coll = (Collection) it.next();
						props = (PropertyModel[]) coll.toArray(new PropertyModel[0]);

						// A child without a key value cannot be matched with overrides or recursed
						// into, so it aborts the copy with RME_error36.
						s_keyID = getKeyID(props);
						if (s_keyID.compareTo("") == 0)
							throw new AppException(new StringBuffer().append(RMEConstants.RME_error36).append(",")
									.append(i_resType).append(",").append(s_resObjID).toString());

						//对于UBR上的是否逻辑端口的判断
						if(nodeType==310 && isLogPort(props)){
							continue;
						}
						// 子母板：同一机盘已创建过时，只生成插槽绑定关系
						if (nodeType == 308 && parentId==307
								&& resObjIDMap.containsKey(s_keyID)) {
							// A card that has already been copied under another slot is only
							// linked to this slot; no second card is created and its subtree is
							// not visited again.
							SLotBindCard(parentResObject,
									(String) resObjIDMap.get(s_keyID));
							continue;
						}

						// 获取并设置用户在前台传入的修改属性
						PropertyModel[] createmodel = parsePropertyModels(props, nodeType, s_keyID, parentId,
								parentResObject);
						
						// 跨架操作
						if (nodeType == 302 && parentId == 205 && getFunction30201()) { 
							// Reassigning parentId and parentResObject lasts for this record
							// only; both are restored at the start of each iteration. The 313
							// branch below behaves the same way.
							parentResObject = CreateBayWithRackCreateProp(parentId, parentResObject, createmodel);
							parentId = 301;
							createmodel = parsePropertyModels(createmodel, nodeType, s_keyID, parentId, parentResObject);
						// 模块上架
						}else if (nodeType == 313 && (parentId==302 || parentId==803 || parentId==804) && PubFunction.functionIsAction("31301")) {
							parentResObject = new CreateModuleAutoSHelf().CreateShelfWithModuleCreateProp(parentId, parentResObject, createmodel);
							parentId = 306;
							// The override lookup here uses the source object ID of the current
							// call, whereas the 302 branch above uses the child's key.
							createmodel = parsePropertyModels(createmodel, nodeType, s_resObjID, parentId, parentResObject);
						}
						
						String result_str;
						ActionModel act = null;

						try {
							act = new ActionModel("insert", parentId, parentResObject, nodeType, "", createmodel);

							// Insert failures are wrapped with the child's type and key ID.
							result_str = getResobjectDAO().insertObject(act, nameBuffer);

							// 子母板插槽绑定
							if (nodeType == 308 && parentId==307) {
								// Remembers source card to new card so later slots holding the
								// same card only get a link (see the check above).
								resObjIDMap.put(s_keyID, result_str);
							}
							// Public bindings of the source child are applied to its copy.
							doPubBind(copyObjectPropertyList, nodeType, s_keyID, result_str);
						} catch (Exception e) {

							throw new AppException(new StringBuffer().append(RMEConstants.RME_error35).append(":")
									.append(nodeType).append(",").append(s_keyID).append(",").append(e.toString())
									.toString());
						}

						// 以新建对象为父、原子对象为数据源继续递归
						ScanResTree(childNode, nodeType, result_str, nodeType, s_keyID);
					}
				}// ~~~else
			}
		}
	}

	/**
	 * Inserts one RME_SLOT_CARD row linking a slot to a card ID, with the two key fields set the
	 * same way the file sets query conditions.
	 */
	private void SLotBindCard(String slotID, String cardID)
	{
		ValueModel valModel = new ValueModel("RME_SLOT_CARD");
		valModel.setKeyFieldValue("SLOT_ID", slotID);
		valModel.setkeyFieldoperValue("SLOT_ID", "=");
		valModel.setlinkedcondition("SLOT_ID", "and");

		valModel.setKeyFieldValue("CARD_ID", cardID);
		valModel.setkeyFieldoperValue("CARD_ID", "=");

		getBaseDao().insertModel(valModel);
	}

	/**
	 * 判断是否含有公共属性
	 * 
	 * @param resTypeId
	 * @param copyMap
	 * @return
	 */
	private List getPubBindProperty(int resTypeId, Map copyMap) {
		// Builds the list of public-bind methods for a type: properties with display style "6" and
		// neither a table nor a field name, whose DLL method is ResPubObject.dll (any case) with a
		// parameter value. Errors for a single property are printed and that property is skipped.
		// The list, even if empty, is cached in copyMap under the type ID string.
		List result = new ArrayList();
		List lstProperty = new ArrayList();
		this.getComProperty(resTypeId, lstProperty);

		for (Iterator it = lstProperty.iterator(); it.hasNext();) {
			PropertyModel pro = (PropertyModel) it.next();
			if (pro.getDisplayStyle() != null && pro.getDisplayStyle().equals("6")) {
				if ((pro.getTableFieldName() == null || pro.getTableFieldName().equals(""))
						&& (pro.getTableName() == null || pro.getTableName().equals(""))) {
					// 表和字段都没有的为公共属性
					DLLMethodModel model = null;
					try {
						model = rescompDAO.getCombDLLMethod(pro.getPropertyId());

						if (model != null && model.getParamValue() != null && model.getDllName() != null
								&& model.getDllName().equalsIgnoreCase("ResPubObject.dll")) {
							model.getParamValue().toString();
							result.add(model);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		copyMap.put(String.valueOf(resTypeId), result);
		return result;
	}

	/**
	 * 获得该资源对象的所有公共属性
	 * 
	 * @param resTypeId
	 * @param alCom
	 */
	private void getComProperty(int resTypeId, List alCom) {

		// Loads the display-style-6 properties of a type from PUB_OBJECT_PROPERTY, ordered by
		// property_id, and appends them to alCom as PropertyModel objects.
		int property_id = 0;
		int intfield_size = 0;
		float floatmin = 0;
		float floatmax = 0;
		String strfield_description = "";
		String strdisplay_view = "";
		String strfield_name = "";
		int intfield_type = 0;
		String strgeometry_field = "";
		String strisis_display = "";
		String strisis_null = "";
		String strisis_readonly = "";
		String strdisplay_style = "";
		String strfield_update_table = "";
		String strfield_update_name = "";
		int intfield_update_type = 0;
		int intfield_update_size = 0;
		String strisis_keyfield = "";
		String strsequence_name = "";
		String strValidStartChar = "";
		String strValidChar = "";
		int property_order = 0;

		ValueModel valModel = new ValueModel("PUB_OBJECT_PROPERTY");

		valModel.setKeyFieldValue("res_type_id", String.valueOf(resTypeId));
		valModel.setkeyFieldoperValue("res_type_id", "=");
		valModel.setlinkedcondition("res_type_id", "and");
		valModel.setKeyFieldValue("display_style", "6");
		valModel.setkeyFieldoperValue("display_style", "=");

		valModel.setextracondition("order by property_id");

		valModel.appendResultField("property_id");
		valModel.appendResultField("field_description");
		valModel.appendResultField("display_view");
		valModel.appendResultField("field_name");
		valModel.appendResultField("field_type");
		valModel.appendResultField("field_size");
		valModel.appendResultField("geometry_field");
		valModel.appendResultField("is_display");
		valModel.appendResultField("is_null");
		valModel.appendResultField("is_readonly");
		valModel.appendResultField("field_update_table");
		valModel.appendResultField("field_update_name");
		valModel.appendResultField("field_update_type");
		valModel.appendResultField("field_update_size");
		valModel.appendResultField("is_keyfield");
		valModel.appendResultField("sequence_name");
		valModel.appendResultField("min");
		valModel.appendResultField("max");
		valModel.appendResultField("validstartchar");
		valModel.appendResultField("validchar");
		valModel.appendResultField("property_order");
		valModel.appendResultField("query_order");

		List vallist = getBaseDao().getModel(valModel);
		Iterator it = vallist.iterator();

		try {
			while (it.hasNext()) {
				valModel = (ValueModel) it.next();

				property_id = Integer.parseInt(String.valueOf(valModel.getFieldValue("property_id")));

				// Reset for every row so that a null column gets its default rather than the
				// previous row's value.
				strfield_description = "";
				strdisplay_view = "";
				strfield_name = "";
				intfield_type = 0;
				intfield_size = 0;
				strgeometry_field = "";
				strisis_display = "";
				strisis_null = "";
				strisis_readonly = "";
				strdisplay_style = "";
				strfield_update_table = "";
				strfield_update_name = "";
				intfield_update_type = 0;
				intfield_update_size = 0;
				strisis_keyfield = "";
				strsequence_name = "";
				floatmin = 0;
				floatmax = 0;
				property_order = 0;
				strValidChar = "";
				strValidStartChar = "";

				Object obj = null;

				if (valModel.getFieldValue("field_description") != null)

					strfield_description = String.valueOf(valModel
							.getFieldValue("field_description"));

				obj = valModel.getFieldValue("display_view");

				if (obj != null)
					strdisplay_view = String.valueOf(obj);

				obj = valModel.getFieldValue("field_name");
				if (obj != null)
					strfield_name = String.valueOf(obj);

				obj = valModel.getFieldValue("field_type");

				if (obj != null)
					intfield_type = Integer.parseInt(obj.toString());

				obj = valModel.getFieldValue("field_size");

				if (obj != null)
					intfield_size = Integer.parseInt(obj.toString());

				obj = valModel.getFieldValue("geometry_field");

				if (obj != null)
					strgeometry_field = String.valueOf(obj);

				if (valModel.getFieldValue("is_display") != null)
					strisis_display = String.valueOf(valModel.getFieldValue("is_display"));

				obj = valModel.getFieldValue("is_null");
				if (obj != null)
					strisis_null = String.valueOf(obj);

				obj = valModel.getFieldValue("is_readonly");
				if (obj != null)
					strisis_readonly = String.valueOf(obj);

				obj = valModel.getFieldValue("display_style");
				if (obj != null)
					strdisplay_style = String.valueOf(obj);

				obj = valModel.getFieldValue("field_update_table");
				if (obj != null)
					strfield_update_table = String.valueOf(obj);

				obj = valModel.getFieldValue("field_update_name");
				if (obj != null)
					strfield_update_name = String.valueOf(obj);

				obj = valModel.getFieldValue("field_update_type");
				if (obj != null)
					intfield_update_type = Integer.parseInt(String.valueOf(obj));

				obj = valModel.getFieldValue("field_update_size");
				if (obj != null)
					intfield_update_size = Integer.parseInt(String.valueOf(obj));

				obj = valModel.getFieldValue("is_keyfield");
				if (obj != null)
					strisis_keyfield = String.valueOf(obj);

				obj = valModel.getFieldValue("sequence_name");
				if (obj != null)
					strsequence_name = String.valueOf(obj);

				obj = valModel.getFieldValue("min");
				if (obj != null)
					floatmin = Float.parseFloat(String.valueOf(obj));

				obj = valModel.getFieldValue("max");
				if (obj != null)
					floatmax = Float.parseFloat(obj.toString());

				obj = valModel.getFieldValue("validstartchar");
				if (obj != null)
					strValidStartChar = String.valueOf(obj);

				obj = valModel.getFieldValue("validchar");
				if (obj != null)
					strValidChar = String.valueOf(obj);

				obj = valModel.getFieldValue("property_order");
				if (obj != null)
					property_order = Integer.parseInt(obj.toString());

				// Null columns keep the defaults set above; numeric columns are parsed from their
				// string form.
				alCom.add(new PropertyModel(property_id, resTypeId, strfield_description, strdisplay_view,
						strfield_name, intfield_type, intfield_size, strgeometry_field, strisis_display, strisis_null,
						strisis_readonly, strdisplay_style, strfield_update_table, strfield_update_name,
						intfield_update_type, intfield_update_size, strisis_keyfield, strsequence_name, floatmin,
						floatmax, strValidStartChar, strValidChar, property_order));
			}
		} catch (Exception ex) {
			// Any parse error ends the loop; rows already appended stay in alCom. The log line
			// joins the type ID and property ID with no separator.
			Debug.println(new StringBuffer().append(String.valueOf(resTypeId)).append(property_id).toString());
		}
	}

	/**
	 * 判断资源是否具有公共属性，进行绑定
	 * 
	 * @param copyObjectPropertyList1
	 * @param resTypeId
	 * @param resObjID
	 * @param newResObjID
	 * @throws DBUpdateException
	 */
	public void doPubBind(List copyObjectPropertyList1, int resTypeId, String resObjID, String newResObjID)
			throws DBUpdateException {
		// For each public-bind method of the type, finds the public object the new object should
		// be bound to: first a user override for this source object and property, otherwise the
		// source object's existing binding. The new object is bound only when both the method
		// parameter and that object ID are non-empty.
		List lst = null;
		// 获得该资源类型的key值对应的是否有公共属性
		Object obj = pubBindPropMap.get(String.valueOf(resTypeId));
		// 如果不存在则到数据库中去查询
		if (obj == null) {
			// An empty result returns at once; on later calls the cached empty list leads to no
			// bindings in the same way.
			lst = getPubBindProperty(resTypeId, pubBindPropMap);
			if (lst.isEmpty())
				return;
		} else {
			// 如果已经存在,获得公共属性模型
			lst = (List) obj;
		}

		Iterator it = lst.iterator();
		DLLMethodModel model = null;
		String pubResObjID = "";
		String tempResObjID = "";
		int propId = 0;

		while (it.hasNext()) {
			model = (DLLMethodModel) it.next();
			pubResObjID = model.getParamValue();
			propId = model.getPropertyId();
			tempResObjID = null;
			// 遍历拷贝属性表，比对获得的所有关联看是否有相应的关联
			for (Iterator temp = copyObjectPropertyList1.iterator(); temp.hasNext();) {
				CopyProperty copypro = (CopyProperty) temp.next();
				// The loop does not stop at a match, so with duplicate overrides the last one
				// wins.
				if (copypro.propertyID == propId && copypro.resObjectID.equals(resObjID)) {
					// 如果有相应的关联直接获得新的公共对象id
					tempResObjID = copypro.PropertyValue;
				}
			}
			// 没有找到关联再去查询关联关系表
			if (tempResObjID == null) {
				RelateModel[] relateModel = null;
				relateModel = PubDAOFactory.getDAO().getBindObject(resObjID, String.valueOf(resTypeId), pubResObjID);
				// Only the first related record is used.
				if (relateModel != null && relateModel[0].getPubobjID() != null) {
					tempResObjID = relateModel[0].getPubobjID();
				}
			}

			if (pubResObjID != null && tempResObjID != null && !pubResObjID.equals("") && !tempResObjID.equals(""))
				pubBind.PubBindRes(pubResObjID, tempResObjID, String.valueOf(resTypeId), newResObjID);
		}
	}

	/**
	 * 修改父资源关联字段的属性值。
	 * 
	 * @param parentResModel
	 * @param nodeType
	 * @param parentResObjID
	 * @param resType
	 * @param resObjID
	 * @return
	 */
	private PropertyModel[] parsePropertyModelsModifyParent(
			PropertyModel[] parentResModel, int nodeType,
			String parentResObjID,int resType ,String resObjID) {
		// Sets the relation's A-side related field to resObjID on the given models, changing those
		// objects in place, and returns them sorted by PropComparator.
		List list = new ArrayList();
		String parentKey = "";
		ResrelationModel relation = getResrelationModel(resType,nodeType);
		if(relation!=null){
			parentKey = relation.getARelatedField();
		}
		for (int i = 0; i < parentResModel.length; i++) {
			if (parentResModel[i].getTableFieldName() != null
					&& parentKey.compareTo(parentResModel[i].getTableFieldName()) == 0) {
					parentResModel[i].setPropertyValue(resObjID);
			}
			list.add(parentResModel[i]);
		}
		Collections.sort(list, new PropComparator());
		return (PropertyModel[]) list.toArray(new PropertyModel[0]);

	}

	// 设置执行后生成的资源对象新的属性值
	private PropertyModel[] parsePropertyModels(PropertyModel[] parentResModel, int nodeType, String resObjID,
			int resType, String parentResObjID) {

		// Rewrites the source record's properties, in place, into the values for the new object.
		// Key fields are cleared so a new key can be generated; geometry fields are mostly
		// cleared; state fields get fixed values; MODIFY_OP gets the staff ID; some type-specific
		// fields are cleared. User overrides come after these defaults and therefore win, except
		// for the parent key field, which is set last and always points to the new parent.
		List list = new ArrayList();

		String parentKey = "";
		String opKey = "OPR_STATE_ID";
		String opValue = "170001";
		String stateKey = "MNT_STATE_ID";
		String stateValue = "160004";
		String linkflagKey = "LINK_FLAG";
		String modifyopKey = "MODIFY_OP";
		String linkflagValue = "0";
		
		// 父资源关联字段根据关联关系得出
		ResrelationModel relation = getResrelationModel(resType,nodeType);
		if(relation!=null){
			parentKey = relation.getARelatedField();
		}

		for (int i = 0; i < parentResModel.length; i++) {
			String tableFieldName = parentResModel[i].getTableFieldName();
			String keyfieldFlag = parentResModel[i].getKeyFieldFlag();

			if (tableFieldName == null)
				tableFieldName = "";

			// A key flag of "1" marks the primary key; this is the same flag getKeyID reads.
			if (keyfieldFlag.compareTo("1") == 0) {
				// 主键置空
				parentResModel[i].setPropertyValue(null);
			}

			// Only properties whose geometry field is "2" go through the position rules below.
			if ((parentResModel[i].getGeometryField()).compareTo("2") == 0) {

				String strTempValue = "";
				Object tempObj = parentResModel[i].getPropertyValue();

				if (tempObj != null)
					strTempValue = String.valueOf(tempObj);

				// 位置值清空，除非是跨架时的行列号，或不改变子对象位置时下层对象的POSITION
				if ((nodeType != 302 || resType != 205 || !getFunction30201() ||
						(tableFieldName.compareToIgnoreCase("ROW_NUM")	!= 0 &&
						tableFieldName.compareToIgnoreCase("COL_NUM") != 0))
						&& (nodeType == resTypeID
								|| tableFieldName.compareToIgnoreCase("POSITION") != 0
								|| s_isChangeSubPos.compareTo("0") != 0))
					strTempValue = "";
				
				// The string, empty or kept, is converted back to the field's type.
				tempObj = MutablePropertyModel.getPropertyValue(parentResModel[i].getTableFieldType(), strTempValue);
				parentResModel[i].setPropertyValue(tempObj);
			}

			// 状态字段的控制
			if (opKey.compareTo(tableFieldName) == 0) {
				parentResModel[i].setPropertyValue(opValue);
			} else if (stateKey.compareTo(tableFieldName) == 0) {
				parentResModel[i].setPropertyValue(stateValue);
			} else if (linkflagKey.compareTo(tableFieldName) == 0) {
				parentResModel[i].setPropertyValue(linkflagValue);
			}
			
			if(modifyopKey.compareTo(tableFieldName) == 0){
				//操作人问题
				if(accountId.trim().compareTo("")!=0)
					parentResModel[i].setPropertyValue(accountId);
			}

			// 以下字段在新建对象时置空
			if (nodeType == 302 && tableFieldName.compareTo("POSIT_ID") == 0) {
				parentResModel[i].setPropertyValue(null);
			} else if (nodeType == 2410 && tableFieldName.compareTo("IP_ADDRESS") == 0) {
				parentResModel[i].setPropertyValue(null);
				// 线路和逻辑线路的编号置空
			} else if (nodeType == 2803 && (tableFieldName.compareTo("TRS_CIRCUIT_ID") == 0 || tableFieldName
					.compareTo("PUB_LOG_CIR_ID") == 0)) {
				parentResModel[i].setPropertyValue(null);
			}

			// 根据对象ID赋值由用户在对话框输入的值。
			for (Iterator it = copyObjectPropertyList.iterator(); it.hasNext();) {
				CopyProperty copyPro = (CopyProperty) it.next();
				if (copyPro.resObjectID.compareTo(resObjID) == 0
						&& copyPro.propertyID == (parentResModel[i].getPropertyId())) {
					
					parentResModel[i].setPropertyValue(copyPro.PropertyValue);
				}
			}
			
			// 父资源ID。
			if (parentKey.compareTo(tableFieldName) == 0) {
				parentResModel[i].setPropertyValue(parentResObjID);
			}
			list.add(parentResModel[i]);
		}
		// Sorted so the returned array has the order PropComparator defines.
		Collections.sort(list, new PropComparator());

		return (PropertyModel[]) list.toArray(new PropertyModel[0]);
	}

	/**
	 * Returns the value of the first property flagged as key, or "" when none is flagged; a null
	 * key value yields the string "null".
	 */
	public String getKeyID(PropertyModel[] props) {
		String keyID = "";
		for (int i = 0; i < props.length; i++) {
			if (props[i].getKeyFieldFlag().compareTo("1") == 0) {
				keyID = String.valueOf(props[i].getPropertyValue());
				break;
			}
		}
		return keyID;
	}

	/**
	 * Lazily fills the static field, so all instances reuse the first DAO obtained.
	 */
	public ResobjectDAO getResobjectDAO() {
		if (objDao == null) {
			objDao = ResobjectDAOFactory.getDAO();
			return objDao;
		} else
			return objDao;
	}

	public ResrelationDAO getResrelationDAODAO() {
		if (relationDao == null) {
			relationDao = ResrelationDAOFactory.getDAO();
			return relationDao;
		} else
			return relationDao;
	}

	/**
	 * Returns the first relation from the parent type to the child type. Parameters shadow the
	 * fields of the same name, so the fields are not read here. Only found relations are cached,
	 * under keys like "rela-205-302"; a missing relation is queried again on every call.
	 */
	private ResrelationModel getResrelationModel(int parentResTypeID, int resTypeID) {
		ResrelationModel model = null;
		String mapKey = "rela-" + String.valueOf(parentResTypeID) + "-" + String.valueOf(resTypeID);
		Object obj = RelationMap.get(mapKey);
		if (obj == null) {
			List lst = (ArrayList) getResrelationDAODAO().findResrelationByRestype(parentResTypeID, resTypeID);
			if (!lst.isEmpty()) {
				Iterator it = lst.iterator();
				model = (ResrelationModel) it.next();
				RelationMap.put(mapKey, model);
			}
		} else
			model = (ResrelationModel) obj;

		return model;
	}

	/**
	 * 打印语句
	 * 
	 * @param reproStr
	 */
	private void printlnCopyPropertyStrings(CopyProperty[] reproStr) {
		// Writes each override to standard output.
		for (int i = 0; i < reproStr.length; i++) {
			System.out.println(reproStr[i].toString());
		}
	}

	/**
	 * @param parentId
	 * @param parentResObject
	 * @param parentResModel
	 * @throws AppException
	 */
	private String CreateBayWithRackCreateProp(int parentId, String parentResObject,
			PropertyModel[] parentResModel) throws AppException {
		// Delegates to TempCreateRackAutoBay; the returned ID becomes the parent of the
		// re-parented object in ScanResTree.
		return new TempCreateRackAutoBay().CreateBayWithRackCreateProp(parentId,
			parentResObject,  parentResModel);
	}
	
	/**
	 * Treats a port as logical when SUPER_PORT_ID has any non-null value or PORT_TYPE_ID is "3";
	 * the first matching field decides.
	 */
	private boolean isLogPort(PropertyModel[] props){
		for (int i = 0; i < props.length; i++) {
			String tableFieldName = props[i].getTableFieldName();
			//super_port_id != null
			if(tableFieldName!=null){
				if(tableFieldName.trim().compareToIgnoreCase("SUPER_PORT_ID") == 0){
					if(props[i].getPropertyValue()!=null && props[i].getPropertyValue().toString()!=null){
						return true;
					}
				}else if(tableFieldName.trim().compareToIgnoreCase("PORT_TYPE_ID")==0){
					//判断是否是逻辑端口
					if(props[i].getPropertyValue()!=null && props[i].getPropertyValue().toString().compareTo("3")==0)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return 功能30201是否启用
	 */
	private boolean getFunction30201() {
		// Looked up only once per instance; every later call reads the cached flag.
		if(func30201 == -1){
			func30201 = PubFunction.functionIsAction("30201") ? 1 : 0;
		}
		return func30201 == 1;
	}

	/**
	 * Local driver: builds a sample request with one first-level path element and nested levels,
	 * runs it through DOMDataBusImpl and prints the output XML.
	 */
	public static void main(String[] args) {
		StringBuffer sb = new StringBuffer();
					sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
					sb.append("<Objectaction>");
					sb.append("<Input ResTypeID=\"305\" ResObjectID=\"000103050000000000001424\" ParentResTypeID=\"302\" ParentResObjectID=\"000103020000000000000952\" IsChangeSubPos=\"0\" StaffId=\"2\"/>");
					sb.append("<Object ResTypeID=\"305\" ResObjectID=\"000103050000000000001424\">");
					sb.append("<Fields><Field PropertyID=\"1007\" TableName=\"RME_SHELF\" FieldName=\"RACK_ID\" PropertyValue=\"000103020000000000000952\"/></Fields>");
					sb.append("</Object>");
					sb.append("<resrelationpath pathid=\"1310305\" pathname=\"机框(资源类型)的路径1310305\" restypeid=\"305\">");
					sb.append("<path restypeid=\"305\" name=\"机框\" isdisplay=\"1\" isresource=\"1\" islabel=\"0\" where=\"\"><path restypeid=\"307\" name=\"机框插槽\" isdisplay=\"1\" isresource=\"1\" islabel=\"0\" relationtype=\"1\" relatedid=\"0\" where=\"\"><path restypeid=\"308\" name=\"机盘\" isdisplay=\"1\" isresource=\"1\" islabel=\"0\" relationtype=\"1\" relatedid=\"0\" where=\"\"><path restypeid=\"310\" name=\"端口\" isdisplay=\"1\" isresource=\"1\" islabel=\"0\" relationtype=\"1\" relatedid=\"0\" where=\"\"/></path></resrelationpath>");
					sb.append("</Objectaction>");
		try {
			CopyCreateBuiz cop = new CopyCreateBuiz();
			DOMDataBusImpl domdb = new DOMDataBusImpl(sb.toString());
			// init must run before processBuiz so the handler can read the input and the DOM.
			cop.init(domdb, null,null);
			cop.processBuiz();
			Debug.println(domdb.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
