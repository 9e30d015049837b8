/*
 * Deletes a resource object together with the descendant objects described by an XML relation
 * tree, checking delete permission and occupancy before each delete. processBuiz reads the input
 * Field elements and walks the ResRelationPath tree depth first. The strict walk, DeleteResTree,
 * throws on any blocking condition. The lenient walk, DeleteResTreeNotDeletable, resets occupancy
 * and carries on. processBuiz then checks and deletes the root object and writes the running
 * deleteCount into an Output element. Both walks resolve each parent/child type pair through
 * PUB_RES_RELATION and find occupancy and key metadata in PUB_OBJECT_PROPERTY; isDeletable returns
 * a numeric reason code and leaves detail text in the shared msg field. Per-request state
 * (deleteCount, msg, accounter, siteID, ConsideOperState) lives in instance fields, so one
 * instance serves one request, while baseTypeBuffer is static and shared by every instance.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.system.authority.business.DelObjectAuthority;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAO;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Description: Delete object infomation</p>
 */
//批量删除资源对象
public class DeleteObject extends BuizLogicHandler
{
	/**
	 * DAO shared by the rack/bay update, the base-type lookup, the route query and the IP release
	 * updates; processBuiz calls cleanUp on it in its finally block and also just before it throws
	 * for a blocked or failed delete.
	 */
	private RMEBaseDao rmeBaseDao = new RMEBaseDao();
	
	/**
	* 外挂引用
	*/
	private UserCircuitDesign freeIpPort = null;
	
	/**
	 * Detail text appended to error messages. Every isDeletable call resets it to null, and only
	 * codes 3 (the road number from getOptRoute) and 10 (the text SPP_SPARE) set it, so callers
	 * must read it straight after the call that produced the flag.
	 */
	private Object msg = null;
	
	/**
	 * Taken from the AccounterID field and passed to DatIPInterfaceForCircuitFree when an IP is
	 * released; a missing or non-numeric value leaves it at 0 because the parse failure is
	 * ignored.
	 */
	private int accounter =0;
	
	/**
	 * Taken from the SiteID field and passed to every isCreateManSameSite call; it stays -1 when
	 * the field is absent or not numeric.
	 */
	private int siteID = -1;
	/**
	 * xml wellform 标示常量
	 */
	private static final String XML_INPUT_FIELDS = "Fields";

	/**
	 * Tag name used both to find the input fields anywhere in the input element and to build the
	 * single output field that carries DeleteObjNums.
	 */
	private static final String XML_INPUT_FIELD = "Field";

	/**
	 * Attribute holding the field name in input and output Field elements; input names are matched
	 * case-insensitively.
	 */
	private static final String XML_INPUT_NAME = "Name";

	/**
	 * Attribute holding the field value; every value is read as a string and parsed where a number
	 * or boolean is needed.
	 */
	private static final String XML_INPUT_VALUE = "Value";
	
	private static final String XML_OUTPUT_DESCRIPTION = "Description";

	//权限判断功能并入
	private DelObjectAuthority authority = null;
	
	/**
	 * Incremented after every successful deleteObject call in processBuiz, in both tree walks and
	 * in DelResObj, and never reset. The DeleteObjNums output and the DelResObj return value are
	 * therefore running totals for this instance, children included.
	 */
	private long deleteCount;
	/**
	 * Selects the strict or lenient mode. When true, the strict walk is used and any non-zero
	 * isDeletable code for the root throws. When false, the lenient walk is used and the root is
	 * deleted anyway, with only code 2 first resetting occupancy through FreshToDeletable.
	 */
	private boolean ConsideOperState = true; //是否考虑占用状态默认为true
	
	//将basetype映射关系进行记忆化操作
	public static Map baseTypeBuffer = new HashMap();

	/**
	* 处理资源对象删除
	* @throws XMLDocException
	* @throws AppException
	*/
	public void processBuiz() throws XMLDocException, AppException
	{
		// All four ids start empty. An empty ResTypeID or ObjID is rejected after parsing. An
		// empty parent type skips the relation lookup and, together with an empty parent object
		// id, selects the parentless ActionModel.
		String parentResTypeId = new String();
		String parentObjId = new String();
		String resTypeId = new String();
		String objId = new String();
			
		//从输入报文中获取ResTypeId,ObjId,ResRaltaionPath
		Element output = null;
		// getInputContent comes from BuizLogicHandler; the cast assumes the input content is a DOM
		// Element.
		Element inPort = (Element) this.getInputContent();
		// getElementsByTagName searches all descendants, so Field elements are found at any depth,
		// not only under Fields; when a name appears twice, the later value overwrites the earlier
		// one.
		NodeList xmlFields = inPort.getElementsByTagName(XML_INPUT_FIELD);
		int nLen = xmlFields.getLength();

		String sFieldName = "";
		String sFieldValue = "";
		// Each field name is compared case-insensitively against the known keys; unknown names are
		// ignored.
		for (int i = 0; i < nLen; i++)
		{
			sFieldName = ((Element) xmlFields.item(i)).getAttribute(XML_INPUT_NAME);
			sFieldValue = ((Element) xmlFields.item(i)).getAttribute(XML_INPUT_VALUE);
			if (sFieldName.equalsIgnoreCase("ParentResTypeID"))
			{
				parentResTypeId = sFieldValue;
			}
			else if (sFieldName.equalsIgnoreCase("ParentObjID"))
			{
				parentObjId = sFieldValue;
			}
			else if (sFieldName.equalsIgnoreCase("ResTypeID"))
			{
				resTypeId = sFieldValue;
			}
			else if (sFieldName.equalsIgnoreCase("ObjID"))
			{
				objId = sFieldValue;
			}else if(sFieldName.equalsIgnoreCase("ConsideOperState")){
				// Boolean.valueOf yields true only for "true" in any letter case, so any other
				// value, including an empty one, turns occupancy checking off and switches to the
				// lenient walk.
				this.ConsideOperState = Boolean.valueOf(sFieldValue).booleanValue();
			}
			else if(sFieldName.equalsIgnoreCase("AccounterID")){
				try
				{
					// A non-numeric AccounterID leaves the previous value (0) in place instead of
					// failing the request.
					this.accounter = Integer.parseInt(sFieldValue);
				}
				catch(Exception ex) {}
			}
			else if(sFieldName.equalsIgnoreCase("SiteID")){
				try
				{
					// A non-numeric SiteID likewise leaves -1, which is then passed to the
					// permission check.
					this.siteID =  Integer.parseInt(sFieldValue);
				}
				catch(Exception ex) {}
			}
		}
		// Only the object's own type and id are mandatory; both parent fields are optional and
		// change only how the final delete is issued.
		if (resTypeId.equals("") || objId.equals(""))
		{
			throw new DAOSysException(RMEConstants.Input_param_wrong);
		}

		// The try/finally guarantees rmeBaseDao.cleanUp runs on every exit, including the many
		// throws below.
		try {
		//Retrive ResRelationPath Element
		Element resRaltaionPathElement = (Element) inPort.getElementsByTagName("ResRelationPath").item(0);
		
		//Delete items in the ResRaltaionPath
		Element tmpElement = (Element) resRaltaionPathElement.getChildNodes().item(0);
		// The first child node of ResRelationPath is cast to Element and used as the tree root, so
		// a leading whitespace text node would fail that cast. Either walk deletes descendants
		// before the root object is checked, so a root that turns out to be blocked leaves its
		// children already processed.
		if (this.ConsideOperState == true){
			DeleteResTree(tmpElement, objId);
		}else{
			DeleteResTreeNotDeletable(tmpElement,objId);
		}
		// Delete itself
		String isDel = tmpElement.getAttribute("del");
		// DOM getAttribute returns an empty string for a missing attribute, so a root without del
		// is deleted; only the exact value "NO" keeps the root.
		if (!(isDel == null || isDel.compareTo("NO") == 0)){

			// 将机架下未删除的机位标记为已删除
			if (resTypeId.equals("302") && parentResTypeId.equals("205") && 
					PubFunction.functionIsAction("30201")){
				// Subquery selecting the bays of the rack being deleted; single quotes in objId
				// are doubled so the id stays one SQL literal, for example a'b becomes a''b.
				StringBuffer sql = new StringBuffer();
				
				sql.append(" select bay_id from rme_rack where rack_id='").append(objId.replace("'", "''")).append("' ");
				// Runs only for a type 302 object under a type 205 parent when function 30201 is
				// enabled. It runs before the permission and occupancy checks below, so those bays
				// are updated first.
				ValueModel onuBayModel = new ValueModel("RME_BAY");
				//设置删除标志
				onuBayModel.setFieldValue("DELETE_STATE", "1");
				//设置运算符
				onuBayModel.setkeyFieldoperValue("DELETE_STATE","=");
				
				// DELETE_TIME is given the literal text Sysdate, and the DAO decides how that text
				// is written into the statement.
				onuBayModel.setFieldValue("DELETE_TIME", "Sysdate");
				onuBayModel.setkeyFieldoperValue("DELETE_TIME","=");
				
				// Restricts the update to bays still at DELETE_STATE 0 whose bay_id is returned by
				// the rack subquery.
				onuBayModel.setextracondition(
						new StringBuffer().append(" DELETE_STATE='0' and bay_id in (").append(sql).append(")").toString());
				rmeBaseDao.updateModel(onuBayModel);
			}				
			// 删除权限判断
			this.isCreateManSameSite(objId, Integer.parseInt(resTypeId), this.siteID);				

			//查找占用状态所在表、主键字段及主键所在表
			String tableName = findOprStateIDTableName(Integer.parseInt(resTypeId));
			// Key column of the object; both isDeletable and FreshToDeletable locate the row by
			// it.
			String keyFieldName = findKeyFieldName(Integer.parseInt(resTypeId));
			// Table holding the key column. When it equals the occupancy table, state is read from
			// a column directly; otherwise it is read through object property values.
			String keyTableName = findKeyFieldTableName(Integer.parseInt(resTypeId));
			// Without a key field no row can be located, so the request fails before anything else
			// is deleted at the root.
			if (keyFieldName.equals(""))
			{
				throw new DAOSysException(RMEConstants.RME_error55+","+resTypeId+"");
			}
			int flag = 0;
			// For type 205 only code 10 is acted on, and it always throws, even when
			// ConsideOperState is false. Any other code that isDeletable returns for this type is
			// ignored and the delete proceeds.
			if(Integer.parseInt(resTypeId) == 205 )
			{//房间
			    String special204 = "";
				flag = this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,objId);
				if (flag  == 10)
				{
					String error204 = RMEConstants.RME_error218;
					if (msg!=null)
					{
						error204+=msg.toString();
					}
					throw new DAOSysException(RMEConstants.RME_error59 + ": "
								    + resTypeId + RMEConstants.RME_error60 + ":"
								    + objId + error204);						
				}
			}else
			{//其它资源 
				// When no occupancy table is configured for the type, every isDeletable check is
				// skipped, including the route, line, conjunction and section checks.
				if (tableName != null && !tableName.equals(""))
				{
					// Equal tables select the four-argument isDeletable, which reads OPR_STATE_ID
					// directly; different tables select the five-argument form, which reads it
					// through getObjPropertyValue.
					if (tableName.equals(keyTableName))
					{
						flag = this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,objId);
					}else
					{
						flag = this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,objId,keyTableName);
					}
					if (flag != 0) 
					{
					    // Names are looked up only for the error text. The type name falls back to
					    // the numeric type id and the display name falls back to objId, for
					    // example 302 and the raw id when neither name is configured.
					    ObjInfoModel oim = this.getObjInfo(Integer.parseInt(resTypeId),objId);
					    String real_res_type = "";//资源名称
					    String real_obj_id = "";//对象名称
					    
					    if( oim.ResName.equals("") )
					    {
					    	real_res_type = String.valueOf(oim.ResTypeID);
					    }else
					    {
					    	real_res_type =  oim.ResName;
					    }if( oim.ObjName.equals("") )
					    {
					    	real_obj_id = oim.ObjID;
					    }else
					    {
					    	real_obj_id = oim.ObjName;
					    }

					    // In strict mode each code maps to its own constant message. Codes 3 to 8
					    // and 10 also append msg, although only codes 3 and 10 ever set it.
					    if (ConsideOperState == true)
					    {
					    	String errorStr = "";
					    	if (flag == 1)
					    	{
					    		errorStr = RMEConstants.RME_error56;
					    	}
					    	else if (flag == 2)
					    	{
					    		errorStr = RMEConstants.RME_error57;
					    	}
					    	else if (flag == 3)
					    	{
					    		errorStr = RMEConstants.RME_error58;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
					    	}
							else if (flag == 4)
							{
								errorStr = RMEConstants.RME_error213;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
							}
							else if (flag == 5)
							{
								errorStr = RMEConstants.RME_error214;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
							}
							else if (flag == 6)
							{
								errorStr = RMEConstants.RME_error215;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
							}
							else if (flag == 7)
							{
								errorStr = RMEConstants.RME_error216;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
							}
							else if (flag == 8)
							{
								errorStr = RMEConstants.RME_error217;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
							}
							else if (flag == 10)
							{
								errorStr = RMEConstants.RME_error218;
								if (msg!=null)
								{
									errorStr+=msg.toString();
								}
							}

					    	// 抛出异常前释放资源
					    	rmeBaseDao.cleanUp();
					    	throw new DAOSysException(RMEConstants.RME_error59 + ": "
						    	    + real_res_type + RMEConstants.RME_error60 + ":"
						    	    + real_obj_id + errorStr);
					    }else
					    {
					    	// In lenient mode only code 2 (a blocking OPR_STATE_ID) resets the
					    	// state to deletable. Other codes such as 6 or 8 let the delete
					    	// continue without any change to the linking rows.
					    	if (flag == 2)
					    	{
					    		FreshToDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,objId);
					    	}
					    }
					}
				}
			}
			// 根据objId执行删除操作
			ResrelationDAO resrelationDAO = ResrelationDAOFactory.getDAO();
			String tmpRelatedTable = "";
			boolean isCTable = true;
			// With a parent type, the first ResrelationModel for the parent/child pair supplies
			// the related table; a parentless request uses an empty list and keeps isCTable true.
			List resList = parentResTypeId.equals("") ? new ArrayList()
				: (ArrayList) resrelationDAO.findResrelationByRestype(Integer.parseInt(parentResTypeId), Integer.parseInt(resTypeId));
			if (resList.isEmpty() == false)
			{
				ResrelationModel paramResrelation = (ResrelationModel)resList.iterator().next();
				tmpRelatedTable = paramResrelation.getRelatedTable();
				// When the relation's related table is the object's own key table, isCTable
				// becomes false and the delete below is issued without parent ids, even if both
				// parent fields were supplied.
				if(tmpRelatedTable.compareToIgnoreCase(keyTableName) == 0 ) isCTable = false;
			}
			
			ResobjectDAOOracle dao = new ResobjectDAOOracle();
			ActionModel resObject = null;
			// Parent context is passed only when the parent type and parent object id are both
			// non-empty and isCTable is still true.
			if (parentResTypeId != null && !parentResTypeId.equals("") && parentObjId != null
					    && !parentObjId.equals("") && isCTable == true)
			{
				resObject = new ActionModel("delete", Integer
						    .parseInt(parentResTypeId), parentObjId, Integer
						    .parseInt(resTypeId), objId);
			}
			else
			{
				resObject = new ActionModel("delete", 0, null, Integer
						    .parseInt(resTypeId), objId);
			}
			try
			{
				// deleteObject performs the actual removal; any exception from it is wrapped below
				// with the object and parent ids.
				dao.deleteObject(resObject);
				// Counted only after deleteObject returns, so a failed delete is never counted.
				deleteCount++;

				// For type 2410 the port's IP is also released through freeIpWhenDeleteIpPort,
				// after the object is deleted.
				if (Integer.parseInt(resTypeId) == 2410) {
					this.freeIpWhenDeleteIpPort(objId);
				}
			}
			catch (Exception ex)
			{
				// 抛出异常前释放资源
				rmeBaseDao.cleanUp();
				// The rethrown message combines the original message with the type, object id,
				// parent type and parent id, in that order.
				throw new DAOSysException(ex.getMessage() + RMEConstants.RME_error61
					+ resTypeId + "," + objId
					+ RMEConstants.RME_error62 + parentResTypeId + "," + parentObjId);
			}

			// 删除端口时，关联删除ip，ip与端口的关联，并且释放IP段
			if (keyTableName.equalsIgnoreCase("RME_PORT")) {
				// A null condition selects case 1 of deletePortIpAndRelationShip, which updates
				// only the IP rows tied to this port id.
				this.deletePortIpAndRelationShip(objId,null);
			}
		}
		// 处理输出
		//Create Output Element
		output = this.getDOM().createElement("Output");

		// The output is Output, then Data, then one Field element; the Field tag reuses
		// XML_INPUT_FIELD.
		Element outputData = this.getDOM().createElement("Data");
		output.appendChild(outputData);

		Element outputFields = this.getDOM().createElement(XML_INPUT_FIELD);
		outputFields.setAttribute(XML_INPUT_NAME, "DeleteObjNums");
		// deleteCount includes the children deleted by the tree walk, so deleting a root with
		// three deletable children reports 4.
		outputFields.setAttribute(XML_INPUT_VALUE, String.valueOf(deleteCount));
		outputData.appendChild(outputFields);

		//Set output Element to the doc object
		this.setOutputContent(output);
		} finally {
		// Runs after success and after every exception, so the shared DAO is released on all
		// paths.
		rmeBaseDao.cleanUp();
		}
	}

	//input: Element
	//       ObjId
	private void DeleteResTree(Element resRelationElement, String objId) throws
	    DAOSysException, AppException
	{
		// Strict depth-first walk. For each element child of resRelationElement, the child's type
		// and its XML parent's type pick a PUB_RES_RELATION row. Rows of its related table whose A
		// field equals objId and whose DELETE_STATE is 0 give child ids through the Z field. Each
		// child's own subtree is walked first, then the child is permission-checked,
		// occupancy-checked and deleted. Example: with a root of type X, a child element of type Y
		// and a grandchild element of type W, the W objects under each Y object are deleted before
		// that Y object.
		Element tmpElement = null;
		NodeList tmpNodeList = null;
		int nLen;
		// getChildNodes also returns text and comment nodes, which is why each item is filtered to
		// ELEMENT_NODE before the cast.
		tmpNodeList = resRelationElement.getChildNodes();
		nLen = tmpNodeList.getLength();

		// A fresh DAO is created on each recursive call and is separate from the shared
		// rmeBaseDao.
		AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
		ResobjectDAOOracle dao = new ResobjectDAOOracle();
		ValueModel queryModel = null;
		List valueModelList = null;

		//Get ResRelationList
		for (int i = 0; i < nLen; i++)
		{
			if (tmpNodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				tmpElement = (Element) tmpNodeList.item(i);
				// The parent type comes from the XML parent element, so the restypeid on each
				// element must match the type of the object id passed into that level.
				String parentResTypeId = ((Element) tmpElement.getParentNode()).
				    getAttribute("restypeid");
				String resTypeId = tmpElement.getAttribute("restypeid");
				String relTable = new String();
				String relAField = new String();
				String relZField = new String();

				//Get the AF ZF RelatedTable via the parentResTypeId nad resTypeId
				ValueModel pubResRelationModel = getResRelation(parentResTypeId, resTypeId);
				// In strict mode a missing relation for the pair is an error, whereas the lenient
				// walk skips such an element.
				if (pubResRelationModel.isNull())
				{
					throw new DAOSysException(RMEConstants.RME_error25 + parentResTypeId + RMEConstants.RME_error26 + resTypeId + RMEConstants.RME_error27);
				}
				else //get RelatedTable
				{
					if (pubResRelationModel.getFieldValue("RELATED_TABLE")==null)
					{
						throw new DAOSysException(RMEConstants.RME_error28 + parentResTypeId + RMEConstants.RME_error26 + resTypeId);
					}else
					{
					    relTable = pubResRelationModel.getFieldValue("RELATED_TABLE").toString();
					}
				}
				//get A F and Z F
				if (pubResRelationModel.getFieldValue("A_RELATED_FIELD")==null)
				{
					throw new DAOSysException(RMEConstants.RME_error29 + parentResTypeId + RMEConstants.RME_error26 + resTypeId);
				}else
				{
					relAField = pubResRelationModel.getFieldValue("A_RELATED_FIELD").toString();
				}
				if (pubResRelationModel.getFieldValue("Z_RELATED_FIELD")==null)
				{
					throw new DAOSysException(RMEConstants.RME_error29
					    + parentResTypeId + RMEConstants.RME_error26 +
					    resTypeId);
				}else
				{
					relZField = pubResRelationModel.getFieldValue("Z_RELATED_FIELD").toString();
				}
				
				// The query on the related table: A field = objId AND DELETE_STATE = 0, returning
				// only the Z field, which holds the child ids.
				queryModel = new ValueModel(relTable);
				queryModel.setKeyFieldValue(relAField, objId);
				queryModel.setkeyFieldoperValue(relAField, "=");
				queryModel.setlinkedcondition(relAField, "and");
				queryModel.setKeyFieldValue("DELETE_STATE", "0");
				queryModel.setkeyFieldoperValue("DELETE_STATE", "=");
				queryModel.appendResultField(relZField);
				valueModelList = rmeBaseDao_l.getModel(queryModel);
				if (valueModelList.size() > 0)
				{
					for (int j = 0; j < valueModelList.size(); j++)
					{
						ValueModel singleModel = (ValueModel) valueModelList.get(j);
						// A row with a null Z value is skipped, so it neither recurses nor
						// deletes.
						if (singleModel.getFieldValue(relZField)==null)
						{
							continue;
						}
						// Ids shorter than 24 characters are accepted as they are. Longer ids must
						// carry the type in characters 5 to 8, for example 0302 parses to 302 and
						// matches resTypeId 302. A non-numeric value there throws
						// NumberFormatException, which propagates out of the walk.
						String childObjId = singleModel.getFieldValue(relZField).toString();

						// 长度不足24位的ID不校验资源类型，否则第5到8位须与resTypeId一致
						if (childObjId.length() < 24
						    || Integer.parseInt(childObjId.substring(4, 8)) == (Integer.parseInt(resTypeId)))
						{
							//递归删除下一层
							if (tmpElement.getChildNodes().getLength() != 0){
								// The recursion comes before the child's own del check, so
								// descendants of a child marked del="NO" are still walked and
								// deleted.
								DeleteResTree(tmpElement, childObjId);
							}
							//Delete itself
							String isDel = tmpElement.getAttribute("del");
							// As with the root, only the exact value "NO" keeps the child, and a
							// missing attribute deletes it.
							if (isDel != null && isDel.compareTo("NO") != 0)
							{
								// 删除权限判断
								this.isCreateManSameSite(childObjId, Integer.parseInt(resTypeId), this.siteID);								
								
								// The occupancy and key metadata depend only on resTypeId but are
								// queried again for every child id.
								String tableName = findOprStateIDTableName(Integer.parseInt(resTypeId));
								String keyFieldName = findKeyFieldName(Integer.parseInt(resTypeId));
								String keyTableName = findKeyFieldTableName(Integer.parseInt(resTypeId));
								
								if (keyFieldName.equals(""))
								{
									throw new DAOSysException(RMEConstants.RME_error63+": "+resTypeId+RMEConstants.RME_error64);
								}
								if (tableName != null && !tableName.equals(""))
								{
									int flag=0;
									if (tableName.equals(keyTableName)){
										flag = this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,childObjId);
									}else{
										flag = this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,childObjId,keyTableName);
									}
									// Here any non-zero code throws, whatever ConsideOperState
									// holds, because the strict walk is entered only when it is
									// true. The message names the type but not the object.
									if (flag != 0)
									{
										ObjInfoModel oim = this.getObjInfo(Integer.parseInt(resTypeId),
										    childObjId);
									    String real_res_type = "";//资源名称
									    String real_obj_id = "";//对象名称
									    
									    if( oim.ResName.equals("") )
									    {
									    	real_res_type = String.valueOf(oim.ResTypeID);
									    }else
									    {
									    	real_res_type =  oim.ResName;
									    }if( oim.ObjName.equals("") )
									    {
									    	real_obj_id = oim.ObjID;
									    }else
									    {
									    	real_obj_id = oim.ObjName;
									    }
									    
									    String errorStr = "";
									    
									    if (flag == 1)
									    {
									    	errorStr = RMEConstants.RME_error65;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
									    }
									    else if (flag == 2){
									    	errorStr = RMEConstants.RME_error66;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
									    }
										else if (flag == 3)
										{
											errorStr = RMEConstants.RME_error58;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
										}
										else if (flag == 4)
										{
											errorStr = RMEConstants.RME_error213;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
										}
										else if (flag == 5)
										{
											errorStr = RMEConstants.RME_error214;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
										}
										else if (flag == 6)
										{
											errorStr = RMEConstants.RME_error215;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
										}
										else if (flag == 7)
										{
											errorStr = RMEConstants.RME_error216;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
										}
										else if (flag == 8)
										{
											errorStr = RMEConstants.RME_error217;
											if (msg!=null)
											{
												errorStr+=msg.toString();
											}
										}
									    throw new DAOSysException(RMEConstants.RME_error59 + ": "
										    + real_res_type + RMEConstants.RME_error60 + ":"
										    + errorStr);
									}
								}

								// The delete carries the parent type and the current objId as
								// parent context, so each child is removed with respect to the
								// specific parent row that linked it.
								ActionModel resObject = new ActionModel("delete", Integer.parseInt(
								    parentResTypeId), objId, Integer.parseInt(resTypeId),
								    childObjId);

								try
								{
									dao.deleteObject(resObject);
									// Counted only after a successful delete, so a throw leaves
									// the count at the objects already removed.
									deleteCount++;

									if (Integer.parseInt(resTypeId) == 2410) {
										this.freeIpWhenDeleteIpPort(childObjId);
									}
								}
								catch (Exception ex)
								{									
									// Unlike processBuiz, no cleanUp call is made here; the outer
									// finally in processBuiz handles it.
									throw new DAOSysException(ex.getMessage() + RMEConstants.RME_error61
									    + resTypeId + ","
									    + childObjId
									    + RMEConstants.RME_error62 + parentResTypeId
									    + "," + objId);
								}
								// 删除端口时，关联删除ip，ip与端口的关联，并且释放IP段
								if (keyTableName.equalsIgnoreCase("RME_PORT")) {
									// Port cleanup runs for each deleted child whose key table is
									// RME_PORT, with the same null-condition case as the root.
									this.deletePortIpAndRelationShip(childObjId,null);
								}
							}
						}
					}
				}
			}
		}
	}

    /**
     * Returns the first PUB_RES_RELATION row for the A/Z type pair, ordered by RELATION_ID so that
     * the lowest id wins when several rows exist. If no row exists it returns the empty ValueModel
     * created at the start, which callers detect with isNull. Callers read only RELATED_TABLE,
     * A_RELATED_FIELD and Z_RELATED_FIELD from the result.
     */
    private ValueModel getResRelation(String parentResTypeId, String resTypeId)
    {
    	ValueModel valueModel = new ValueModel();
    	ValueModel queryModel = new ValueModel("PUB_RES_RELATION");
    	AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
    	//KEYfield A_RES_TYPE_ID
    	queryModel.setKeyFieldValue("A_RES_TYPE_ID", parentResTypeId);
    	//设置运算符
    	queryModel.setkeyFieldoperValue("A_RES_TYPE_ID","=");
    	//设置关联条件
    	queryModel.setlinkedcondition("A_RES_TYPE_ID","and");
    	//另一个KEYfield Z_RES_TYPE_ID
    	queryModel.setKeyFieldValue("Z_RES_TYPE_ID", resTypeId);
    	//设置运算符
    	queryModel.setkeyFieldoperValue("Z_RES_TYPE_ID","=");
    	
    	queryModel.appendResultField("IS_P_C_RELATION");
    	queryModel.appendResultField("RELATED_TABLE");
    	queryModel.appendResultField("A_RELATED_FIELD");
    	queryModel.appendResultField("Z_RELATED_FIELD");
    	queryModel.appendResultField("RELATION_ID");
    	
    	// The ordering clause goes in as an extra condition, so the DAO must append it after the
    	// generated WHERE clause for the query to be valid.
    	queryModel.setextracondition("order by PUB_RES_RELATION.RELATION_ID");
    	List resultList = rmeBaseDao_l.getModel(queryModel);
    	
    	Iterator iterator = resultList.iterator();
    	if (iterator.hasNext())
    	{
    		valueModel = ((ValueModel)iterator.next());
    	}
        
        return valueModel;
    }

	/**
	 * Finds the table in which the type keeps OPR_STATE_ID, taken from the PUB_OBJECT_PROPERTY row
	 * whose FIELD_UPDATE_NAME is OPR_STATE_ID. It returns an empty string when there is no row or
	 * the table value is null, and callers treat empty as no occupancy check.
	 */
	private String findOprStateIDTableName(int ResTypeID)
	{
		String tableName = new String();
		String param = String.valueOf(ResTypeID);
		ValueModel queryModel = new ValueModel("PUB_OBJECT_PROPERTY");
		AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
		queryModel.setKeyFieldValue("RES_TYPE_ID", param);
		//设置运算符
		queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
		//设置关联条件
		queryModel.setlinkedcondition("RES_TYPE_ID","and");
		//设置KEYfield
		queryModel.setKeyFieldValue("FIELD_UPDATE_NAME", "OPR_STATE_ID");
    	//设置运算符
    	queryModel.setkeyFieldoperValue("FIELD_UPDATE_NAME","=");
    	queryModel.appendResultField("FIELD_UPDATE_TABLE");

		List resultList = rmeBaseDao_l.getModel(queryModel);
		Iterator iterator = resultList.iterator();
		if (iterator.hasNext())
		{
			ValueModel singleModel = (ValueModel)iterator.next();
			if (singleModel.getFieldValue("FIELD_UPDATE_TABLE")==null)
			{
				tableName = "";
			}else
			{
				tableName = singleModel.getFieldValue("FIELD_UPDATE_TABLE").toString();
			}
		}
        return tableName;
    }

	/**
	 * Returns FIELD_UPDATE_NAME of the type's PUB_OBJECT_PROPERTY row with IS_KEYFIELD 1, taking
	 * the first row when several match. An empty result makes every caller throw, because no row
	 * could be addressed.
	 */
	private String findKeyFieldName(int ResTypeID)
	{
		String tableName = new String();
		
		ValueModel queryModel = new ValueModel("PUB_OBJECT_PROPERTY");
		
		AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
		queryModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
		//设置运算符
		queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
		//是否是主键
		queryModel.setKeyFieldValue("IS_KEYFIELD", "1");
		//设置运算符
		queryModel.setkeyFieldoperValue("IS_KEYFIELD","=");
				
		queryModel.setlinkedcondition("IS_KEYFIELD"," and ");
		
		queryModel.appendResultField("FIELD_UPDATE_NAME");

		List resultList = rmeBaseDao_l.getModel(queryModel);
		Iterator iterator = resultList.iterator();
		if (iterator.hasNext())
		{
			ValueModel singleModel = (ValueModel)iterator.next();
			if (singleModel.getFieldValue("FIELD_UPDATE_NAME")==null)
			{
				tableName = "";
			}else
			{
				tableName = (String)singleModel.getFieldValue("FIELD_UPDATE_NAME");
			}
		}
        return tableName;
    }

	/**
	 * Same query as findKeyFieldName but returns FIELD_UPDATE_TABLE, the table owning the key
	 * column. Callers compare it with the occupancy table to choose an isDeletable form and with
	 * RME_PORT to trigger IP cleanup.
	 */
	private String findKeyFieldTableName(int ResTypeID)
	{
		String tableName = new String();
			
			ValueModel queryModel = new ValueModel("PUB_OBJECT_PROPERTY");
			
			AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
			queryModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
			//设置运算符
			queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
			//是否是主键
			queryModel.setKeyFieldValue("IS_KEYFIELD", "1");
			//设置运算符
			queryModel.setkeyFieldoperValue("IS_KEYFIELD","=");
					
			queryModel.setlinkedcondition("IS_KEYFIELD"," and ");
			
			queryModel.appendResultField("FIELD_UPDATE_TABLE");

			List resultList = rmeBaseDao_l.getModel(queryModel);
			Iterator iterator = resultList.iterator();
			if (iterator.hasNext())
			{
				ValueModel singleModel = (ValueModel)iterator.next();
				if (singleModel.getFieldValue("FIELD_UPDATE_TABLE")==null)
				{
					tableName = "";
				}else
				{
					tableName = (String)singleModel.getFieldValue("FIELD_UPDATE_TABLE");
				}
			}
	        return tableName;
	    }

	/**
	 * Returns 0 when the object may be deleted, or a reason code: 2 for a blocking OPR_STATE_ID
	 * (170002, 170003 or 170004), 3 when it is on an optical road, 4 for rme_elec_line ends, 5 for
	 * cbl_conjunction, 6 for rme_optic_line ends, 7 for opt_conjunction, 8 for section begin or
	 * end points, and 10 for spares in type 205. Checks run in this order and the first match
	 * wins. It is not read-only: for type 305 it marks RME_RES_UNION rows deleted.
	 */
	private int isDeletable(int ResTypeID,String tableName,String keyFieldName,String resId){
		AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
		List resultList = null;
		ValueModel queryModel = null;
		
		// Cleared first so that a msg left over from an earlier object never reaches the error
		// text for this one.
		msg = null;
		
		if (ResTypeID == 205)
		{
			queryModel = new ValueModel("SPP_SPARE");
			queryModel.setKeyFieldValue("ROOM_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("ROOM_ID","=");
			
			//设置关联条件
			queryModel.setlinkedcondition("ROOM_ID"," and ");
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			queryModel.appendResultField("SPARE_ID");
			resultList = rmeBaseDao_l.getModel(queryModel);

			// Any undeleted SPP_SPARE row with this ROOM_ID blocks the delete with code 10, and
			// msg names the table.
			if (resultList.size()!=0) 
			{ 
				msg="SPP_SPARE";
				return 10;  //房间内有备件不能删除房间
			}
		}
		// For type 305, finding live union rows on the A side marks them deleted and returns 0 at
		// once, so the Z side and every later check are skipped; the Z-side rows are handled only
		// when no A-side row exists.
		if ((ResTypeID == 305))
		{ 
			//用这条资源的id在表RME_RES_UNION中当A_RES_ID查找，若能查到则将这些记录标记为删除
			queryModel = new ValueModel("RME_RES_UNION");
			queryModel.setKeyFieldValue("A_RES_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("A_RES_ID","=");
			
			//设置关联条件
			queryModel.setlinkedcondition("A_RES_ID"," and ");
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			queryModel.appendResultField("Z_RES_ID");
			queryModel.appendResultField("Z_RES_TYPE_ID");
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
			    queryModel = new ValueModel("RME_RES_UNION");
			    queryModel.setKeyFieldValue("A_RES_ID",resId);
			    queryModel.setkeyFieldoperValue("A_RES_ID","=");
				//设置删除标志
			    queryModel.setFieldValue("DELETE_STATE", "1");
			    queryModel.setFieldValue("DELETE_TIME", "Sysdate");
				//设置where语句后附加条件
			    queryModel.setextracondition("and DELETE_STATE='0'");

			    // The update runs inside the check itself, so the union rows are already marked
			    // even if a caller later refuses the delete for another reason.
			    rmeBaseDao_l.updateModel(queryModel);
			    return 0;
			}
			
			//用这条资源的id在表RME_RES_UNION中当Z_RES_ID查找，若能查到则将这些记录标记为删除
			queryModel = new ValueModel("RME_RES_UNION");
			queryModel.setKeyFieldValue("Z_RES_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("Z_RES_ID","=");
			
			//设置关联条件
			queryModel.setlinkedcondition("Z_RES_ID"," and ");
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			queryModel.appendResultField("A_RES_ID");
			queryModel.appendResultField("A_RES_TYPE_ID");
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
			    queryModel = new ValueModel("RME_RES_UNION");
			    queryModel.setKeyFieldValue("Z_RES_ID",resId);
			    queryModel.setkeyFieldoperValue("Z_RES_ID","=");
				//设置删除标志
			    queryModel.setFieldValue("DELETE_STATE", "1");
			    queryModel.setFieldValue("DELETE_TIME", "Sysdate");
				//设置where语句后附加条件
			    queryModel.setextracondition("and DELETE_STATE='0'");

			    rmeBaseDao_l.updateModel(queryModel);
			    return 0;
			}
			
		}
		
		
		// With no occupancy table the remaining checks are skipped and 0 is returned; processBuiz
		// reaches this for type 205 when no table is configured.
		if (tableName == null)
		{
			return 0;
		}
		
		if (tableName.trim().compareTo("") == 0)
		{
			return 0;
		}
		
		// Reads OPR_STATE_ID from the occupancy table by key field only, with no DELETE_STATE
		// filter.
		queryModel = new ValueModel(tableName);
		queryModel.setKeyFieldValue(keyFieldName,resId);
		//设置运算符
		queryModel.setkeyFieldoperValue(keyFieldName,"=");
    	
		queryModel.appendResultField("OPR_STATE_ID");
		
		// Later checks use the base type from BaseResTypeIdSql, while the section checks further
		// down use the raw type, so a type whose base is 310 gets the road and line checks.
		int classID_infunc = Integer.parseInt(BaseResTypeIdSql(String.valueOf(ResTypeID)));
		// The road check comes before the state read, so an object on a road reports 3 even when
		// its state would also give 2.
		if (classID_infunc == 310 || classID_infunc == 317)//先验证它是否参与到光路中，若有则不可删除
		{
			List tmpList = this.getOptRoute(resId);

			if (tmpList.size()>0)
			{
				msg= ((ValueModel)tmpList.get(0)).getFieldValue("OPT_ROAD.OPT_ROAD_NO");
				return 3;
			}
		}
		
		resultList =  rmeBaseDao_l.getModel(queryModel);
		ValueModel vm = null;
		Iterator iterator = resultList.iterator();
		if (iterator.hasNext())
		{
			vm = (ValueModel)iterator.next();
			int opr_state_id = 0;
			
			// A missing or null OPR_STATE_ID counts as 0 and so never blocks; a non-numeric value
			// throws NumberFormatException.
			if (vm.getFieldValue("OPR_STATE_ID")!=null)
			{
				opr_state_id = Integer.parseInt(vm.getFieldValue("OPR_STATE_ID").toString());
			}
			// Both branches return 2 for the same three state values, so the base type does not
			// change the outcome of this step.
			if (classID_infunc == 310 || classID_infunc == 315 || classID_infunc == 317)
			{
				if ((opr_state_id == 170002)||(opr_state_id == 170003) ||(opr_state_id == 170004)){
					//占用状态，不能直接删除 
					return 2;
				}
			}
			else
			{
				if ((opr_state_id == 170002) || (opr_state_id == 170003) || (opr_state_id == 170004))
				{
					//占用状态，不能直接删除 
					return 2;
				}
			}
		} 
		
		// Base types 310 and 315 are blocked by undeleted rme_elec_line rows at either end (code
		// 4), then by cbl_conjunction rows on either side (code 5).
		if(classID_infunc == 310 || classID_infunc == 315)
		{
			queryModel = new ValueModel("rme_elec_line");
			//设置检索条件
			queryModel.setKeyFieldValue("A_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("A_ID","=");

			queryModel.setlinkedcondition("A_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 4;
			}
			
			queryModel = new ValueModel("rme_elec_line");
			//设置检索条件
			queryModel.setKeyFieldValue("Z_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("Z_ID","=");
			queryModel.setlinkedcondition("Z_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
				return 4;
			}
			
			queryModel = new ValueModel("cbl_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESA_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESA_ID","=");
			queryModel.setlinkedcondition("RESA_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
				return 5;
			}
			
			queryModel = new ValueModel("cbl_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESB_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESB_ID","=");
			queryModel.setlinkedcondition("RESB_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{
				return 5;
			}
		}
		// Base types 310 and 317 are blocked by undeleted rme_optic_line rows at either end (code
		// 6), then by opt_conjunction rows on either side (code 7).
		if(classID_infunc == 310 || classID_infunc == 317)
		{
			//考虑删除时是否有光缆占用
			queryModel = new ValueModel("rme_optic_line");
			//设置检索条件
			queryModel.setKeyFieldValue("A_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("A_ID","=");
			queryModel.setlinkedcondition("A_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
				return 6;
			}
			
			queryModel = new ValueModel("rme_optic_line");
			//设置检索条件
			queryModel.setKeyFieldValue("Z_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("Z_ID","=");
			queryModel.setlinkedcondition("Z_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 6;
			}
			queryModel = new ValueModel("opt_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESA_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESA_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("RESA_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 7;
			}
			
			queryModel = new ValueModel("opt_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESB_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESB_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("RESB_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{
				return 7;
			}
			
		}

		// Tested on the raw ResTypeID: types 703, 704 and 302 are blocked when an undeleted
		// OPT_OPTICAL_SECT row begins or ends at the object.
		if(ResTypeID == 703  || ResTypeID == 704 || ResTypeID == 302 )
		{
			//考虑删除时是否有光路占用
			queryModel = new ValueModel("OPT_OPTICAL_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("BEGIN_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("BEGIN_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("BEGIN_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
			queryModel = new ValueModel("OPT_OPTICAL_SECT");
			
			//设置检索条件
			queryModel.setKeyFieldValue("END_ID",resId);
			
			//设置运算符
			queryModel.setkeyFieldoperValue("END_ID","=");
			
			//设置关联条件
			queryModel.setlinkedcondition("END_ID"," and ");
			
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
		}
		// Types 803, 804 and 302 are blocked by CBl_CABLE_SECT begin or end points; type 302
		// passes through both section checks, and either can return 8.
		if(ResTypeID == 803  || ResTypeID == 804 || ResTypeID == 302 )
		{
			queryModel = new ValueModel("CBl_CABLE_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("BEGIN_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("BEGIN_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("BEGIN_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
			queryModel = new ValueModel("CBl_CABLE_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("END_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("END_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("END_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
					
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
		}
		
		// Reached only when no check matched, meaning the object may be deleted.
		return 0;
	}

	/**
	 * Maps a RES_TYPE_ID to its BASE_TYPE_ID in RME_EQP_FUNC_LIST and memoizes the result in the
	 * static baseTypeBuffer, which every instance shares. A type with no row is returned unchanged
	 * and is not cached, so it is queried again on each call. For example, if a row maps type "x"
	 * to "310", callers run the 310 checks for x. Any exception during the lookup is rethrown as
	 * DAOSysException.
	 */
	private String BaseResTypeIdSql(String ResTypeID)throws DAOSysException
	{
	    	ValueModel queryModel = null;
	    	List list = null;
	    	try
	    	{
	    		// A cache hit skips the query entirely, so later changes to RME_EQP_FUNC_LIST are
	    		// not seen while the class stays loaded.
	    		if (baseTypeBuffer.get(ResTypeID) != null)
	    			return baseTypeBuffer.get(ResTypeID).toString();
	    		queryModel = new ValueModel("RME_EQP_FUNC_LIST") ;
	    		queryModel.setKeyFieldValue("RES_TYPE_ID",ResTypeID);
	    		queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
	    		queryModel.appendResultField("BASE_TYPE_ID");
	    		list = rmeBaseDao.getModel(queryModel);
	    		 
	    		if (list.size() == 0) 
	    		{
	    			return ResTypeID;
	    		}
	    			
	    		String basetypeid = ((ValueModel)list.get(0)).getFieldValue("BASE_TYPE_ID").toString();
	    		if (basetypeid == null)
	    			return ResTypeID;
	    		else
	    		{
	    			baseTypeBuffer.put(ResTypeID, basetypeid);
	    			return basetypeid;
	    		}
	    	}
	    	catch (Exception ex)
	    	{
	    		throw new DAOSysException(ex.getMessage()+RMEConstants.RME_error67+ResTypeID+RMEConstants.RME_error68);
	    	}
	}
	
	// delete a ip port, free the specified ip address
    private int freeIpWhenDeleteIpPort(String portId){
    	// Releases the IP bound to a deleted type 2410 port. It reads IP_ADDRESS from RME_IP_PORT,
    	// then IP_SEGM_ID from the IPADDR_IPSUBNET row whose IP_SEGMENT equals that address. It
    	// returns 0 at the first missing row or null value, before any release call. Otherwise it
    	// calls DatIPInterfaceForCircuitFree with the port id, the value 170007 and accounter, and
    	// returns 1; the segment id is only logged.
    	ValueModel queryModel = new ValueModel("RME_IP_PORT") ;
        queryModel.setKeyFieldValue("PORT_ID", portId);
        queryModel.setkeyFieldoperValue("PORT_ID","=");
        queryModel.appendResultField("IP_ADDRESS");
        
        List results = rmeBaseDao.getModel(queryModel);
        if (results.isEmpty()) {
        	return 0;
        }
        Object ipAddress = ((ValueModel)results.get(0)).getFieldValue("IP_ADDRESS");
        if (ipAddress == null) {
        	return 0;
        }
        
        String ip = ipAddress.toString();
        
        queryModel = new ValueModel("IPADDR_IPSUBNET");
        queryModel.setKeyFieldValue("IP_SEGMENT", ip);
        queryModel.setkeyFieldoperValue("IP_SEGMENT","=");
        queryModel.appendResultField("IP_SEGM_ID");
		
        List segmentResult = rmeBaseDao.getModel(queryModel);
        if (segmentResult.isEmpty()) {
        	return 0;
        }
        
        Object ipSegmentID = ((ValueModel)segmentResult.get(0)).getFieldValue("IP_SEGM_ID");
        if (ipSegmentID == null) {
        	return 0;
        }
        
        String segmentId = ipSegmentID.toString();
        Debug.println("IP_Address:"+ip+"  IP_SegM_ID:"+segmentId);
        
        // 调用外挂，释放IP
        if (this.freeIpPort == null) {
        	this.freeIpPort = new UserCircuitDesign();
        }
        this.freeIpPort.DatIPInterfaceForCircuitFree("Test","",170007,portId,this.accounter);
        
        return 1;
    }
    
    /**
     * 判断对象是否可删除，占用状态通过对象属性值查询
     * @param ResTypeID
     * @param tableName
     * @param keyFieldName
     * @param resId
     * @param relatedTable
     * @return 0为可删除，其它值为不可删除的原因
     */
    private int isDeletable(int ResTypeID,String tableName,String keyFieldName,String resId,
			 String relatedTable){
    	// Same return codes, check order and type 305 side effect as the four-argument form. The
    	// difference is that OPR_STATE_ID is read as an object property value: the type's
    	// PROPERTY_ID for OPR_STATE_ID is looked up, then getObjPropertyValue is asked for that
    	// property of this resId. The first returned row supplies the state, keyed by the property
    	// id.
    	AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
    	List resultList = null;
    	ValueModel queryModel = null;
    	
    	msg = null;
    	
    	if (ResTypeID == 205)
    	{
    		queryModel = new ValueModel("SPP_SPARE");
    		queryModel.setKeyFieldValue("ROOM_ID",resId);
    		//设置运算符
    		queryModel.setkeyFieldoperValue("ROOM_ID","=");
    		
    		//设置关联条件
    		queryModel.setlinkedcondition("ROOM_ID"," and ");
    		queryModel.setKeyFieldValue("DELETE_STATE", "0");
    		//设置运算符
    		queryModel.setkeyFieldoperValue("DELETE_STATE","=");
    		
    		queryModel.appendResultField("SPARE_ID");
    		resultList = rmeBaseDao_l.getModel(queryModel);

    		if (resultList.size()!=0) 
    		{ 
    			msg="SPP_SPARE";
    			return 10;  //房间内有备件不能删除房间
    		}
    	}
		if ((ResTypeID == 305))
		{ 
			//用这条资源的id在表RME_RES_UNION中当A_RES_ID查找，若能查到则将这些记录标记为删除
			queryModel = new ValueModel("RME_RES_UNION");
			queryModel.setKeyFieldValue("A_RES_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("A_RES_ID","=");
			
			//设置关联条件
			queryModel.setlinkedcondition("A_RES_ID"," and ");
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			queryModel.appendResultField("Z_RES_ID");
			queryModel.appendResultField("Z_RES_TYPE_ID");
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
			    queryModel = new ValueModel("RME_RES_UNION");
			    queryModel.setKeyFieldValue("A_RES_ID",resId);
			    queryModel.setkeyFieldoperValue("A_RES_ID","=");
				//设置删除标志
			    queryModel.setFieldValue("DELETE_STATE", "1");
			    queryModel.setFieldValue("DELETE_TIME", "Sysdate");
				//设置where语句后附加条件
			    queryModel.setextracondition("and DELETE_STATE='0'");

			    rmeBaseDao_l.updateModel(queryModel);
			    return 0;
			}
			
			//用这条资源的id在表RME_RES_UNION中当Z_RES_ID查找，若能查到则将这些记录标记为删除
			queryModel = new ValueModel("RME_RES_UNION");
			queryModel.setKeyFieldValue("Z_RES_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("Z_RES_ID","=");
			
			//设置关联条件
			queryModel.setlinkedcondition("Z_RES_ID"," and ");
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			queryModel.appendResultField("A_RES_ID");
			queryModel.appendResultField("A_RES_TYPE_ID");
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
			    queryModel = new ValueModel("RME_RES_UNION");
			    queryModel.setKeyFieldValue("Z_RES_ID",resId);
			    queryModel.setkeyFieldoperValue("Z_RES_ID","=");
				//设置删除标志
			    queryModel.setFieldValue("DELETE_STATE", "1");
			    queryModel.setFieldValue("DELETE_TIME", "Sysdate");
				//设置where语句后附加条件
			    queryModel.setextracondition("and DELETE_STATE='0'");

			    rmeBaseDao_l.updateModel(queryModel);
			    return 0;
			}
			
		}
    	    	
    	// The lists are passed to getObjPropertyValue as the object ids and property ids to fetch;
    	// each holds at most one entry here.
    	List fieldList=Collections.synchronizedList(new LinkedList());
    	List fieldValueList=Collections.synchronizedList(new LinkedList());
    	// An empty resId leaves the id list empty, so the property query is made with no object
    	// id.
    	if (!resId.equals("")) fieldList.add(resId);
    	
    	queryModel = new ValueModel("PUB_OBJECT_PROPERTY");
    	queryModel.setKeyFieldValue("RES_TYPE_ID",String.valueOf(ResTypeID));
    	queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
    	queryModel.setlinkedcondition("RES_TYPE_ID"," and ");
    	queryModel.setKeyFieldValue("FIELD_UPDATE_NAME","OPR_STATE_ID");
    	queryModel.setkeyFieldoperValue("FIELD_UPDATE_NAME","=");
    	queryModel.appendResultField("PROPERTY_ID");
    	resultList = rmeBaseDao_l.getModel(queryModel);
    	            
        String propertyid = new String();
        if (resultList.size()!=0)
		{
        	ValueModel singleModel = (ValueModel)resultList.get(0);
        	if (singleModel.getFieldValue("PROPERTY_ID")==null)
        	{
        	     propertyid = "";
        	}else
        	{
        		propertyid = singleModel.getFieldValue("PROPERTY_ID").toString();
        	}
		}		
        
		// With no OPR_STATE_ID property configured, the property list stays empty and the state
		// read below finds nothing, which makes the state count as 0.
		if (!propertyid.equals("")) fieldValueList.add(propertyid);
			
		int classID_infunc = Integer.parseInt(BaseResTypeIdSql(String.valueOf(ResTypeID)));
		if (classID_infunc == 310 || classID_infunc == 317)//先验证它是否参与到光路中，若有则不可删除
		{
			List tmpList = this.getOptRoute(resId);

			if (tmpList.size()>0)
			{
				msg= ((ValueModel)tmpList.get(0)).getFieldValue("OPT_ROAD.OPT_ROAD_NO");
				return 3;
			}
		}
		ValueModel vm = null;

		// Only the first returned row is inspected; an empty result skips the state test and goes
		// straight to the line checks.
		resultList = rmeBaseDao_l.getObjPropertyValue(String.valueOf(ResTypeID),fieldList, fieldValueList);
		if (resultList.size()>0)
		{
			vm = (ValueModel)resultList.get(0);
			int OPR_STATE_ID = 0;
			int checkctl = 0;
			
			if (vm.getFieldValue(propertyid) != null)
			{
				OPR_STATE_ID = Integer.parseInt(vm.getFieldValue(propertyid).toString());
			}
			if (classID_infunc == 310 || classID_infunc == 315 || classID_infunc == 317)
			{
				// Returns 2 for the same three state values as the other branch; checkctl stays 0
				// here, so it never adds a case.
				if (OPR_STATE_ID==170002||OPR_STATE_ID==170003||OPR_STATE_ID==170004||checkctl>0)return 2;
			}
			else
			{
				if ((OPR_STATE_ID == 170002) || (OPR_STATE_ID == 170003) || (OPR_STATE_ID == 170004))
				{
					//占用状态，不能直接删除 
					return 2;
				}
			}
		} 
		
		// From here on the line, conjunction and section checks repeat those of the four-argument
		// form with the same codes, so both forms must be changed together.
		if(classID_infunc == 310 || classID_infunc == 315)
		{
			queryModel = new ValueModel("rme_elec_line");
			//设置检索条件
			queryModel.setKeyFieldValue("A_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("A_ID","=");

			queryModel.setlinkedcondition("A_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 4;
			}
			
			queryModel = new ValueModel("rme_elec_line");
			//设置检索条件
			queryModel.setKeyFieldValue("Z_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("Z_ID","=");
			queryModel.setlinkedcondition("Z_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
				return 4;
			}
			
			queryModel = new ValueModel("cbl_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESA_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESA_ID","=");
			queryModel.setlinkedcondition("RESA_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
				return 5;
			}
			
			queryModel = new ValueModel("cbl_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESB_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESB_ID","=");
			queryModel.setlinkedcondition("RESB_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{
				return 5;
			}
		}
		if(classID_infunc == 310 || classID_infunc == 317)
		{
			//考虑删除时是否有光缆占用
			queryModel = new ValueModel("rme_optic_line");
			//设置检索条件
			queryModel.setKeyFieldValue("A_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("A_ID","=");
			queryModel.setlinkedcondition("A_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0)
			{ 
				return 6;
			}
			
			queryModel = new ValueModel("rme_optic_line");
			//设置检索条件
			queryModel.setKeyFieldValue("Z_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("Z_ID","=");
			queryModel.setlinkedcondition("Z_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 6;
			}
		
			queryModel = new ValueModel("opt_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESA_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESA_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("RESA_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 7;
			}
			
			queryModel = new ValueModel("opt_conjunction");
			//设置检索条件
			queryModel.setKeyFieldValue("RESB_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("RESB_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("RESB_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 7;
			}
			
		}
		
		if(ResTypeID == 703  || ResTypeID == 704  || ResTypeID == 302 )
		{
			//考虑删除时是否有光路占用
			queryModel = new ValueModel("OPT_OPTICAL_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("BEGIN_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("BEGIN_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("BEGIN_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
			queryModel = new ValueModel("OPT_OPTICAL_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("END_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("END_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("END_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
		}
		if(ResTypeID == 803  || ResTypeID == 804 || ResTypeID == 302 )
		{
			queryModel = new ValueModel("CBl_CABLE_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("BEGIN_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("BEGIN_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("BEGIN_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
			queryModel = new ValueModel("CBl_CABLE_SECT");
			//设置检索条件
			queryModel.setKeyFieldValue("END_ID",resId);
			//设置运算符
			queryModel.setkeyFieldoperValue("END_ID","=");
			//设置关联条件
			queryModel.setlinkedcondition("END_ID"," and ");
			//设置检索条件
			queryModel.setKeyFieldValue("DELETE_STATE", "0");
			//设置运算符
			queryModel.setkeyFieldoperValue("DELETE_STATE","=");
			
			resultList = rmeBaseDao_l.getModel(queryModel);
			if (resultList.size()!=0) 
			{ 
				return 8;
			}
		}
		return 0;
    }
    
	/**
	 * Holder for the names used in error text. Fields start as empty strings, so callers can test
	 * equals("") to fall back to the numeric type id or the raw object id.
	 */
	class ObjInfoModel{
		public int ResTypeID = 0;
		public String ResName = new String();
		public String ObjID = new String();
		public String ObjName = new String();

		public ObjInfoModel() {}
	}

	//获取资源类型名称及对象的显示名称
    private ObjInfoModel getObjInfo(int ResTypeID,String objID){
    	// Fills the type name from RES_TYPE in PUB_RES_TYPE. It then takes the first
    	// PUB_OBJECT_PROPERTY with IS_DISPLAY 2 for the type and reads that property's value for
    	// the object through getObjPropertyValue. Either name stays empty when its lookup finds
    	// nothing.
    	ObjInfoModel obj_info = new ObjInfoModel();
    	obj_info.ResTypeID = ResTypeID;
    	obj_info.ObjID = objID;
    	
    	ValueModel queryModel = null;
    	queryModel = new ValueModel("PUB_RES_TYPE");
    	queryModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
    	//设置运算符
    	queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
    	queryModel.appendResultField("RES_TYPE");
    	List list_10 = null;
    	AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
    	list_10 = rmeBaseDao_l.getModel(queryModel);
		if (list_10.size() != 0)
		{
			ValueModel vm = (ValueModel)list_10.get(0);
			if (vm.getFieldValue("RES_TYPE")!=null)
			{
			  obj_info.ResName = vm.getFieldValue("RES_TYPE").toString();
			}
		}
    	
    	//标识客户可见的字段
    	queryModel = new ValueModel("PUB_OBJECT_PROPERTY");
    	queryModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
    	//设置运算符
    	queryModel.setkeyFieldoperValue("RES_TYPE_ID","=");
    	//设置关联条件
    	queryModel.setlinkedcondition("RES_TYPE_ID"," and ");
    	
    	queryModel.setKeyFieldValue("IS_DISPLAY","2");
    	//设置运算符
    	queryModel.setkeyFieldoperValue("IS_DISPLAY","=");
    	
    	queryModel.appendResultField("PROPERTY_ID");
    	
    	list_10 = rmeBaseDao_l.getModel(queryModel);
    	String propertyid = new String();
        if (list_10.size()!=0)
		{
        	ValueModel singleModel = (ValueModel)list_10.get(0);
        	if (singleModel.getFieldValue("PROPERTY_ID")==null)
        	{
        	     propertyid = "";
        	}else
        	{
        		propertyid = singleModel.getFieldValue("PROPERTY_ID").toString();
        	}
		}
    	// Without a display property no value query is made and ObjName stays empty.
    	if (!propertyid.equals(""))
    	{
    		List fieldList=Collections.synchronizedList(new LinkedList());
        	List fieldValueList=Collections.synchronizedList(new LinkedList());
        	fieldList.add(objID);
        	fieldValueList.add(propertyid);
        	
    		list_10 = rmeBaseDao_l.getObjPropertyValue(String.valueOf(ResTypeID),fieldList,fieldValueList);

    		if (list_10.size()>0)
    		{
	        	ValueModel vo = (ValueModel)list_10.get(0);
	        	if (vo.getFieldValue(propertyid)!=null)
	        	{
	        		obj_info.ObjName = vo.getFieldValue(propertyid).toString();
	        	}
    		}
    	}
    	return obj_info;
  	}
    
    
    /**
     * Public entry that deletes one object leniently and then its subtree. Unlike processBuiz, the
     * object itself goes first and the children after. Any non-zero isDeletable code resets
     * occupancy instead of only code 2, and there is no permission check or IP and port cleanup at
     * the root. treePath's first child node must be the relation element whose children describe
     * the child types. Returns the cumulative deleteCount.
     */
    public long DelResObj(int parentResTypeId,String parentObjId,int resTypeId,String objId,Element treePath)throws AppException
    {
    	// Type 0 is rejected, because 0 is the value the ActionModel below uses to mean no parent
    	// type.
    	if ( resTypeId == 0 )
    	{
    		throw new DAOSysException(RMEConstants.RME_error71);
    	}

    	String tableName = findOprStateIDTableName(resTypeId);
		String keyFieldName = findKeyFieldName(resTypeId);
		String keyTableName = findKeyFieldTableName(resTypeId);
		
    	if (keyFieldName.equals(""))
		{
			throw new DAOSysException(RMEConstants.RME_error55+": "+resTypeId);
		}
		//是否修改该对象的占用状态
		if (tableName != null && !tableName.equals(""))
		{
			int flag = 0;
			if (tableName.equals(keyTableName))
			{
				flag = isDeletable(resTypeId, tableName, keyFieldName,objId);
			}else
			{
				flag = isDeletable(resTypeId, tableName, keyFieldName,objId,keyTableName);
			}
			// Every non-zero code, including road and line blocks, is answered by resetting
			// OPR_STATE_ID; the delete then proceeds whatever the reset returns.
			if (flag != 0)
			{//不可删除的不进行抛出，修改占用后继续进行后续的操作
			    ObjInfoModel oim = this.getObjInfo(resTypeId,objId);
			    String real_res_type = "";//资源名称
			    String real_obj_id = "";//对象名称
			    
			    if( oim.ResName.equals("") )
			    {
			    	real_res_type = String.valueOf(oim.ResTypeID);
			    }else
			    {
			    	real_res_type =  oim.ResName;
			    }if( oim.ObjName.equals("") )
			    {
			    	real_obj_id = oim.ObjID;
			    }else
			    {
			    	real_obj_id = oim.ObjName;
			    }
			    
			    FreshToDeletable(resTypeId, tableName, keyFieldName,objId);
			}
		}
		
		ResobjectDAOOracle dao = new ResobjectDAOOracle();
		ActionModel resObject = null;
		// Parent context is used whenever both parent values are given; there is no related-table
		// comparison here, unlike processBuiz.
		if (parentResTypeId != 0 && parentObjId != null && !parentObjId.equals("")) {
			resObject = new ActionModel("delete", parentResTypeId, parentObjId, resTypeId, objId);
		} else {
			resObject = new ActionModel("delete", 0, null, resTypeId, objId);
		}
		try
		{
			dao.deleteObject(resObject);
			deleteCount++;
		}
		catch (Exception ex)
		{
			throw new DAOSysException(ex.getMessage()
				+ RMEConstants.RME_error61 + resTypeId + ","
				+ objId + RMEConstants.RME_error62
				+ parentResTypeId + "," + parentObjId);
		}
  	
  		//下层对象也要删除
    	DeleteResTreeNotDeletable((Element) treePath.getChildNodes().item(0), objId);
    	// The returned value includes objects deleted earlier by the same instance, because
    	// deleteCount is never reset.
    	return deleteCount;
  	}

	//删除下层对象，不可删除的对象先修改占用状态再删除
	private void DeleteResTreeNotDeletable(Element resRelationElement, String objId) throws
	    DAOSysException
	{
		// Lenient depth-first walk. A type pair with no relation row is skipped instead of
		// failing. Blocked children get their occupancy reset instead of throwing. No id-length
		// type check and no permission check is made. Recursion happens only for children that
		// will themselves be deleted, so a child marked del="NO" also keeps its whole subtree.
		// Within a deleted child the order is: check and reset, walk its children, then delete it.
		Element tmpElement = null;
		NodeList tmpNodeList = null;
		int nLen;
		tmpNodeList = resRelationElement.getChildNodes();
		nLen = tmpNodeList.getLength();

		AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
		ResobjectDAOOracle dao = new ResobjectDAOOracle();
		ValueModel queryModel = null;
		List valueModelList = null;

		//Get ResRelationList
		for (int i = 0; i < nLen; i++)
		{
			// Text nodes between elements are skipped, so only element children represent child
			// types.
			if (tmpNodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				tmpElement = (Element) tmpNodeList.item(i);
				String parentResTypeId = ((Element) tmpElement.getParentNode()).
				    getAttribute("restypeid");
				String resTypeId = tmpElement.getAttribute("restypeid");
				String relTable = new String();
				String relAField = new String();
				String relZField = new String();

				//Get the AF ZF RelatedTable via the parentResTypeId nad resTypeId
				ValueModel pubResRelationModel = getResRelation(parentResTypeId, resTypeId);
				// A missing relation skips the element and all its descendants; errors are raised
				// only when a relation exists but lacks a table or field.
				if (pubResRelationModel.isNull())
				{
					//没有关联关系时跳过
					continue;
				}
				else //get RelatedTable
				{
					if (pubResRelationModel.getFieldValue("RELATED_TABLE")==null)
					{
						throw new DAOSysException(RMEConstants.RME_error28+": "+parentResTypeId + RMEConstants.RME_error26 + resTypeId);
					}else
					{
					    relTable = pubResRelationModel.getFieldValue("RELATED_TABLE").toString();
					}
				}
				//get A F and Z F
				if (pubResRelationModel.getFieldValue("A_RELATED_FIELD")==null)
				{
					throw new DAOSysException(RMEConstants.RME_error29 +":"+ parentResTypeId + RMEConstants.RME_error26 + resTypeId);
				}else
				{
					relAField = pubResRelationModel.getFieldValue("A_RELATED_FIELD").toString();
				}
				if (pubResRelationModel.getFieldValue("Z_RELATED_FIELD")==null)
				{
					throw new DAOSysException(RMEConstants.RME_error29 +":"+ parentResTypeId + RMEConstants.RME_error26 + resTypeId);
				}else
				{
					relZField = pubResRelationModel.getFieldValue("Z_RELATED_FIELD").toString();
				}
				
				queryModel = new ValueModel(relTable);
				queryModel.setKeyFieldValue(relAField, objId);
				queryModel.setkeyFieldoperValue(relAField, "=");
				queryModel.setlinkedcondition(relAField, "and");
				queryModel.setKeyFieldValue("DELETE_STATE", "0");
				queryModel.setkeyFieldoperValue("DELETE_STATE", "=");
				queryModel.appendResultField(relZField);
				valueModelList = rmeBaseDao_l.getModel(queryModel);
				// The occupancy and key metadata are fetched once per child element, before the
				// row loop, because they depend only on resTypeId.
				String tableName = findOprStateIDTableName(Integer.parseInt(resTypeId));
				String keyFieldName = findKeyFieldName(Integer.parseInt(resTypeId));
				String keyTableName = findKeyFieldTableName(Integer.parseInt(resTypeId));
				if (valueModelList.size() > 0)
				{
					for (int j = 0; j < valueModelList.size(); j++)
					{
						ValueModel singleModel = (ValueModel) valueModelList.get(j);
						// Rows with a null Z value are skipped, like in the strict walk.
						if (singleModel.getFieldValue(relZField)!=null)
						{
							String childObjId = singleModel.getFieldValue(relZField).toString();
							//Delete itself
							String isDel = tmpElement.getAttribute("del");
							if (isDel != null && isDel.compareTo("NO") != 0)
							{
								// A missing key field throws only when a child is actually going
								// to be deleted; an element with no matching rows never reaches
								// this.
								if (keyFieldName.equals(""))
								{
									throw new DAOSysException(RMEConstants.RME_error55+": "+resTypeId);
								}
								if (tableName != null && !tableName.equals(""))
								{
									int flag = 0;
									if (tableName.equals(keyTableName))
									{
										flag= this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,childObjId);
									}else
									{
										flag= this.isDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,childObjId,keyTableName);
									}
									// Any non-zero code resets OPR_STATE_ID to deletable and
									// continues; the looked-up names are not used on this path.
									if (flag != 0)
									{//不可删除的不进行抛出，修改占用后继续进行后续的操作
										ObjInfoModel oim = this.getObjInfo(Integer.parseInt(resTypeId),childObjId);
									    String real_res_type = "";//资源名称
									    String real_obj_id = "";//对象名称
									    
									    if( oim.ResName.equals("") )
									    {
									    	real_res_type = String.valueOf(oim.ResTypeID);
									    }else
									    {
									    	real_res_type =  oim.ResName;
									    }if( oim.ObjName.equals("") )
									    {
									    	real_obj_id = oim.ObjID;
									    }else
									    {
									    	real_obj_id = oim.ObjName;
									    }
									    
									    FreshToDeletable(Integer.parseInt(resTypeId), tableName, keyFieldName,childObjId);
									}
								}

								//递归删除下一层
								if (tmpElement.getChildNodes().getLength() != 0){
									// The grandchildren are deleted after this child's reset but
									// before this child's own delete, so descendants still go
									// first.
									DeleteResTreeNotDeletable(tmpElement, childObjId);
								}

								// The delete uses the XML parent type and the current objId as
								// parent context, as in the strict walk.
								ActionModel resObject = new ActionModel("delete", Integer.parseInt(
									    parentResTypeId), objId, Integer.parseInt(resTypeId),
									    childObjId);

								try
								{
									dao.deleteObject(resObject);
									deleteCount++;

									// Type 2410 children also release their IP, but this walk
									// makes no RME_PORT cleanup call.
									if (Integer.parseInt(resTypeId) == 2410) {
										this.freeIpWhenDeleteIpPort(childObjId);
									}
								}
								catch (Exception ex)
								{						
									throw new DAOSysException(ex.getMessage()
									    + RMEConstants.RME_error61
									    + resTypeId + "," + childObjId
									    + RMEConstants.RME_error62
									    + parentResTypeId + "," + objId);
								}
							}
						}
					}
				}
			}
		}
	 }

	/**
	 * Sets OPR_STATE_ID to 170001 on the row of tableName whose keyFieldName equals objId. For raw
	 * types 310, 315 and 317 it also sets LINK_FLAG to 0, testing the raw type rather than the
	 * base type that isDeletable uses. It returns false after logging if anything throws, but
	 * callers ignore the result and delete anyway.
	 */
	private boolean FreshToDeletable(int ResTypeId,String tableName,String keyFieldName,String objId)
	{
		try
		{
			ValueModel vm = new ValueModel(tableName);
			vm.setKeyFieldValue(keyFieldName,objId);
			vm.setkeyFieldoperValue(keyFieldName,"=");
			vm.setFieldValue("OPR_STATE_ID","170001");
			
			if (ResTypeId==310||ResTypeId==315||ResTypeId==317){
				vm.setFieldValue("LINK_FLAG","0"); 
			}
			AbstractRMEDAOImpl rmeBaseDao_l = new AbstractRMEDAOImpl();
			rmeBaseDao_l.updateModel(vm);
			Debug.println(RMEConstants.RME_error69+ RMEConstants.RME_error59 + ": "
						    + ResTypeId + RMEConstants.RME_error60 + ": "
						    + objId );
			return true;
		}
		catch (Exception e)
		{
			Debug.println(RMEConstants.RME_error70+": "
		    + ResTypeId + RMEConstants.RME_error60 + ": "
		    + objId );
			return false;
		}
	}
	
	/**
	* 删除权限判断：删除操作人所在部门与对象所在部门是否同站点
	* @param objId 对象ID
	* @param resTypeId 资源类型ID
	* @param siteId 站点ID
	* @return 有权限时为true，无权限时抛出AppException
	* @exception AppException
	*/	
	public boolean isCreateManSameSite(String objId, int resTypeId, int siteId) throws AppException {
		// When function 984 is not enabled, every object passes without consulting
		// DelObjectAuthority.
		if(!PubFunction.functionIsAction("984")) {
			return true;
		}	
		// The authority object is created on first use and kept for the rest of the request.
		if (this.authority == null) {
			this.authority = new DelObjectAuthority();
		}
		String objectIds[]=new String[1];
		objectIds[0]=objId;
	    // The check is made for a single object, and only the first result's flag is read; a
	    // non-numeric flag throws NumberFormatException.
	    int flag = Integer.parseInt(this.authority.objectAuthority(objectIds, resTypeId, siteId)[0].getFlag());
	    // This local msg shadows the field msg, so permission failures never change the detail
	    // text read after isDeletable.
	    String msg = "";
	    switch (flag)
	    {
	        case 0: msg = "无权删除"; break;
	        case 1: break;
	        case 2: msg = "操作员没有所属部门";break;
	        case 3: msg = "对象没有创建人信息"; break;
	        case 4: msg = "对象创建人没有部门信息"; break;
	        case 5: msg = "对象不存在或已被删除"; break;
	        default: msg = "其他值表示出错"; break;
        }        
	    // Only flag 1 grants permission; flags 0 and 2 to 5, and any other value, throw
	    // AppException with the text and the object id, for example the flag-5 text followed by
	    // the id.
	    if (flag!= 1)
	    {
	        throw new AppException(msg + ":" + objId);
	    }
	   
		return true;
	 }
	
	/**
	 * 输入对象id获取光路路由对象列表
	 * @param eptId String 对象id
	 * @return List 光路路由对象(路由编号,路由名称)列表
	 */
	public List getOptRoute(String eptId){
		// Joins OPT_PAIR_LINK, OPT_PAIR_ROUTER and OPT_ROAD to find the live roads whose router
		// entries reference eptId. isDeletable uses a non-empty result as code 3 and puts the
		// first row's road number into msg.
		ValueModel queryModel = new ValueModel("OPT_PAIR_LINK,OPT_PAIR_ROUTER,OPT_ROAD");
		
		//设置检索条件
		queryModel.setKeyFieldValue("OPT_PAIR_ROUTER.EPT_ID",eptId);
		//设置运算符
		queryModel.setkeyFieldoperValue("OPT_PAIR_ROUTER.EPT_ID","=");

		queryModel.setlinkedcondition("OPT_PAIR_ROUTER.EPT_ID","and");
		//设置检索条件
		queryModel.setKeyFieldValue("OPT_PAIR_LINK.DELETE_STATE", "0");
		//设置运算符
		queryModel.setkeyFieldoperValue("OPT_PAIR_LINK.DELETE_STATE","=");
		
		queryModel.setlinkedcondition("OPT_PAIR_LINK.DELETE_STATE","and");
		//设置检索条件
		queryModel.setKeyFieldValue("OPT_PAIR_ROUTER.DELETE_STATE", "0");
		//设置运算符
		queryModel.setkeyFieldoperValue("OPT_PAIR_ROUTER.DELETE_STATE","=");
		
		queryModel.setlinkedcondition("OPT_PAIR_ROUTER.DELETE_STATE","and");
		//设置检索条件
		queryModel.setKeyFieldValue("OPT_ROAD.DELETE_STATE", "0");
		//设置运算符
		queryModel.setkeyFieldoperValue("OPT_ROAD.DELETE_STATE","=");
		
		queryModel.appendResultField("OPT_ROAD.OPT_ROAD_ID");
		queryModel.appendResultField("OPT_ROAD.OPT_ROAD_NO");
		queryModel.appendResultField("OPT_ROAD.OPT_ROAD_NAME");
		
		// The join keys are added as an extra condition that starts with and, so it joins the
		// generated conditions for EPT_ID and the three DELETE_STATE filters.
		queryModel.setextracondition("and OPT_PAIR_ROUTER.LINK_ID="+
		"OPT_PAIR_LINK.LINK_ID and OPT_PAIR_LINK.OPT_ROAD_ID=OPT_ROAD.OPT_ROAD_ID");
		
		return rmeBaseDao.getModel(queryModel);
	}

	/**
	 * 端口删除时同时释放和该端口有关的ip信息：
	 * 更新IPADDR_IPSUBNET表，设置OPR_STATE_ID为170007；
	 * 更新IPADDR_ALLOT表，设置DELETE_STATE为1，DELETE_TIME为sysdate。
	 * resId与condition都为空时不做处理。
	 * 1. resId不为空，condition为空：按IPADDR_ALLOT中RES_ID=resId的未删除记录更新。
	 * 2. resId为空，condition不为空：NVL(DELETE_STATE,'0')='0' 后接condition。
	 * 3. resId, condition都不为空：按resId过滤并附加 AND condition。
	 *
	 * @param resId 端口ID
	 * @param condition 附加的where条件
	 */
	public void deletePortIpAndRelationShip(String resId,String condition) throws AppException{
		// With both resId and condition blank there is nothing to select, so neither table is
		// updated.
		if ((resId == null || resId.trim().equals("")) && (condition == null || condition.trim().equals(""))) {
			//当两者都为空时，直接返回
			return;
		}
		
		if (resId == null) {
			resId = "";
		}else{
			resId = resId.trim();
		}
		
		if (condition == null) {
			condition = "";
		}else {
			condition = condition.trim();
		}
		
		StringBuffer buff = new StringBuffer();
		StringBuffer buffIpAllot = new StringBuffer();
		
		ValueModel ipSubnetVModel = new ValueModel("IPADDR_IPSUBNET");
		ValueModel ipAllotVModel = new ValueModel("IPADDR_ALLOT");

		//更新IPADDR_IPSUBNET表的样式
		ipSubnetVModel.setFieldValue("OPR_STATE_ID","170007");
		//更新IPADDR_ALLOT表的样式
		ipAllotVModel.setFieldValue("DELETE_STATE","1");
		ipAllotVModel.setFieldValue("DELETE_TIME","Sysdate"); 
		
		// Quotes are doubled so the port id stays one SQL literal, for example P'1 becomes P''1.
		// condition is appended exactly as given.
		String escapedResId = resId.replace("'", "''");
		
		// Case 1, resId only: subnet rows are those whose IP_SEGM_ID appears in live IPADDR_ALLOT
		// rows for the port, and allot rows are the live rows with RES_ID equal to the port. For
		// example, resId P1 gives RES_ID='P1' in both conditions.
		if (resId.equals("") || condition.equals("")) {
			//resId不为空，condition为空
			if (!resId.equals("")) {
				buff.append("IP_SEGM_ID in (SELECT IP_SEGM_ID FROM IPADDR_ALLOT WHERE RES_ID = '")
					.append(escapedResId)
					.append("' AND NVL(DELETE_STATE,'0') = '0')");
				buffIpAllot.append("NVL(DELETE_STATE,'0')='0' AND ")
					.append("RES_ID='")
					.append(escapedResId)
					.append("'");
			
			}
			
			//resId为空，condition不为空
			if (!condition.equals("")) {
				// Case 2, condition only: both tables are filtered by their own DELETE_STATE
				// followed directly by condition, so condition must begin with its own connector,
				// such as AND.
				buff.append("NVL(DELETE_STATE,'0')='0' ")
				    .append(condition);
				buffIpAllot.append("NVL(DELETE_STATE,'0')='0' ")
				    .append(condition);
			}
			
		}else{
			//resId, condition都不为空
			buff.append("IP_SEGM_ID in (SELECT IP_SEGM_ID FROM IPADDR_ALLOT WHERE RES_ID = '")
				.append(escapedResId)
				.append("' AND NVL(DELETE_STATE,'0') = '0') AND ")
				.append(condition);
			
			buffIpAllot.append("NVL(DELETE_STATE,'0')='0' AND ")
			    .append("RES_ID='")
			    .append(escapedResId)
			    .append("' AND ")
			    .append(condition);
		}
		
		// IPADDR_IPSUBNET is updated first because its subquery selects IPADDR_ALLOT rows still at
		// DELETE_STATE 0; updating IPADDR_ALLOT first would leave the subquery nothing to match.
		ipSubnetVModel.setextracondition(buff.toString());
		ipAllotVModel.setextracondition(buffIpAllot.toString());
		//先更新ipsubnet 表 (端口可能没有或有多个IP: 按匹配的行数更新, 同 DeleteObjectBuiz)
		rmeBaseDao.updateModel_NoCloseCon(ipSubnetVModel);
		//后更新ip_allot 表
		rmeBaseDao.updateModel_NoCloseCon(ipAllotVModel);
	}
    
    
	/**
	 * Runs processBuiz once against an input holding only an XML declaration and prints the output
	 * document or the stack trace.
	 */
	public static void main(String[] args)
	{
		StringBuffer firstBuffer = new StringBuffer();
		firstBuffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>");
		
		Debug.println(firstBuffer.toString());
		
		try
		{
			DeleteObject deleteRes = new DeleteObject();
			DOMDataBusImpl dioXmlbus = new DOMDataBusImpl(firstBuffer.toString());
			// init supplies the data bus that getInputContent, getDOM and setOutputContent read
			// and write during processBuiz.
			deleteRes.init(dioXmlbus, null, null);
			deleteRes.processBuiz();
			Debug.println(dioXmlbus.outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
  
}
