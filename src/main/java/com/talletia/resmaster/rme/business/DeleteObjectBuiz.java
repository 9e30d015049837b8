/*
 * Deletes resource objects described by an XML request and answers with an XML summary.
 * processRmeBuiz reads the request fields, walks the ResRelationPath tree through DeleteResTree so
 * that children are handled before their parents, then deletes the top object. Before every delete
 * it runs three checks in order: isCreateManSameSite for permission, isDeletable for operational
 * state, linked lines and configured restriction SQL, and the caller's "del" marker. Reasons that
 * block a delete pile up in messageList and come back in the output. Lookups per resource type are
 * cached in maps, and all database work goes through one lazily created RMEBaseDao that is cleaned
 * up when the request ends.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.rme.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.authority.business.DelObjectAuthority;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One instance keeps its request flags, counters, caches and collected messages from call to call,
 * so a second processRmeBuiz call on the same object starts with the first call's deleteCount and
 * messageList.
 */
public class DeleteObjectBuiz implements RMEBuizUtil {

	private static final String XML_INPUT_FIELDS = "Fields";

	/**
	 * Only the Field elements and their Name and Value attributes are read from the request.
	 */
	private static final String XML_INPUT_FIELD = "Field";

	private static final String XML_INPUT_NAME = "Name";

	private static final String XML_INPUT_VALUE = "Value";

	private static final String XML_OUTPUT_DESCRIPTION = "Description";
	
	/**
	 * Created on first use in freeIpWhenDeleteIpPort and then reused for every later IP release on
	 * this instance.
	 */
	private UserCircuitDesign freeIpPort = null;

	/**
	 * Set from the AccounterID field and passed on when an IP is released. It keeps its earlier
	 * value when the field is missing or is not an integer.
	 */
	private int accounter = 0;

	/**
	 * Set from the SiteID field and passed to the permission check. It stays -1 until a request
	 * supplies a parsable value.
	 */
	private int siteID = -1;

	/**
	 * When true, the subtree under ResRelationPath is deleted before the top object. A request
	 * sets it false only by sending ConsideOperState with a value other than "true" in any letter
	 * case.
	 */
	private boolean ConsideOperState = true;

	/**
	 * Created on the first permission check that actually needs it, and reused after that.
	 */
	private DelObjectAuthority delAuthority = null;

	/**
	 * Incremented only after deleteObject succeeds, both in the tree walk and for the top object.
	 * The total is returned as DeleteObjNums.
	 */
	private long deleteCount = 0;

	int isDelList = 0;

	/**
	 * Zero means a normal delete. Any other value turns the run into a report: checks collect
	 * every blocking reason instead of stopping at the first one, and no object is deleted or
	 * cascaded.
	 */
	int onlybuizFlag = 0;

	/**
	 * Value 1 makes isDeletable report linked lines and terminations as blocking. Any other value,
	 * when onlybuizFlag is 0, soft-deletes those links instead.
	 */
	int linkFlag = 0;

	int funct984 = 0;

	public List delObjList = java.util.Collections.synchronizedList(new ArrayList(

	));

	/**
	 * Shared by every query and update in this class, created by getRmeBaseDao and released by
	 * cleanUp at the end of processRmeBuiz.
	 */
	private RMEBaseDao rmeBaseDao = null;

	/**
	 * 已经存在业务的资源
	 */
	public List messageList = java.util.Collections.synchronizedList(new LinkedList(

	));

	/**
	 * 缓存的资源类型的基类ID
	 */
	static public Map baseTypeBuffer = java.util.Collections.synchronizedMap(new HashMap(

	));

	/**
	 * 缓存的直接业务限制的SQL
	 */
	public Map restrictBuizBuffer = java.util.Collections.synchronizedMap(new HashMap(

	));

	/**
	 * oprState字段所在的表
	 */
	public Map oprStateTableNameBuffer = java.util.Collections.synchronizedMap(new HashMap(

	));

	/**
	 * keyField字段
	 */
	public Map keyFieldNameBuffer = java.util.Collections.synchronizedMap(new HashMap(

	));

	/**
	 * keyField字段所在的表名
	 */
	public Map keyFieldTableNameBuffer = java.util.Collections.synchronizedMap(new HashMap(

	));

	/**
	 * 显示字段的SQL
	 */
	public Map dispFieldSqlBuffer = java.util.Collections.synchronizedMap(new HashMap(

	));

	/**
	 * jbInit is empty, so construction only sets up field defaults. Any exception it raised would
	 * be printed, not thrown.
	 */
	public DeleteObjectBuiz() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Control runs in this order: parse the fields, optionally delete the subtree, check
	 * permission and deletability of the top object, delete it, then write the count and the
	 * messages. The finally block always cleans up the DAO, including when a check throws
	 * AppException.
	 */
	public Element processRmeBuiz(Document doc, Element inputXml)
			throws AppException {
		String parentResTypeID = null;

		String PObjID = null;

		String resTypeID = null;

		String objID = null;
		// The root of the response. Data and BuizInfo children are added below it only when no
		// exception is thrown.
		Element outputXml = doc.createElement("OutputData");

		try {

			// getElementsByTagName searches all descendants, so Field elements anywhere under the
			// input are read. Names match without regard to case, unknown names are ignored, and a
			// name that repeats keeps its last value.
			NodeList inputFields = inputXml
					.getElementsByTagName(DeleteObjectBuiz.XML_INPUT_FIELD);
			int countFields = inputFields.getLength();
			String preString = "";
			String sufString = "";

			for (int index = 0; index < countFields; index++) {
				String fieldName = ((Element) inputFields.item(index))
						.getAttribute(DeleteObjectBuiz.XML_INPUT_NAME);
				String fieldValue = ((Element) inputFields.item(index))
						.getAttribute(DeleteObjectBuiz.XML_INPUT_VALUE);

				if(fieldName.equalsIgnoreCase("ParentResTypeID"))
				{
					parentResTypeID=fieldValue;
				}else if(fieldName.equalsIgnoreCase("ParentObjID"))
				{
					PObjID=fieldValue;
				}
				else if(fieldName.equalsIgnoreCase("ResTypeID"))
				{
					resTypeID=fieldValue;
				}else if(fieldName.equalsIgnoreCase("ObjID"))
				{
					objID=fieldValue;
				}else if(fieldName.equalsIgnoreCase("ConsideOperState"))
				{
					// Boolean.valueOf gives true only for "true" in any case, so an empty or
					// misspelled value turns subtree deletion off.
					ConsideOperState =Boolean.valueOf(fieldValue).booleanValue();
				}else if(fieldName.equalsIgnoreCase("AccounterID"))
				{
					// A parse failure is swallowed on purpose so that a bad number leaves the
					// earlier value in place.
					try {
						this.accounter= Integer.parseInt(fieldValue);
					} catch (Exception e) {}
					
				}
				else if(fieldName.equalsIgnoreCase("SiteID"))
				{
					try {
						this.siteID= Integer.parseInt(fieldValue);
					} catch (Exception e) {}					
				}
				else if(fieldName.equalsIgnoreCase("BuizFlag"))
				{
					try {
						this.onlybuizFlag= Integer.parseInt(fieldValue);
					} catch (Exception e) {}
				}
				else if(fieldName.equalsIgnoreCase("LinkFlag"))
				{
					try {
						this.linkFlag= Integer.parseInt(fieldValue);
					} catch (Exception e) {}
				}			
			}

			// The request must contain a ResRelationPath element. Only the first one is used, and
			// its first child node must be an element, because it is cast and used as the root of
			// the tree.
			NodeList nodelist = inputXml.getElementsByTagName("ResRelationPath");
           
			Element targetNode = (Element) nodelist.item(0);

			// Children go first so that a blocked child throws before the parent is touched, and
			// parents are removed only after their dependents.
			if(this.ConsideOperState){
				DeleteResTree((Element) targetNode.getChildNodes().item(0), objID);
			}
            // DOM getAttribute returns an empty string when the attribute is missing, so the top
            // object is deleted unless its root node carries del="NO" exactly.
            String tmpStr=((Element) targetNode.getChildNodes().item(0)).getAttribute("del");
			
			if (tmpStr !=null && tmpStr.compareTo("NO")!= 0) {
				
				// 检测是否具有创建人相同的操作权限
				isCreateManSameSite(objID, Integer.parseInt(resTypeID),siteID);
				
				String fromOprStateTableNameBuffer = "";
				
				String fromKeyFieldNameBuffer = "";
				
				String fromKeyFieldTableNameBuffer = "";
			
				// These three lookups are cached per type ID. The key table name also decides
				// later whether the port IP cleanup runs.
				fromOprStateTableNameBuffer =getFromOprStateTableNameBuffer(resTypeID);

				fromKeyFieldNameBuffer =getFromKeyFieldNameBuffer(resTypeID);
				
				fromKeyFieldTableNameBuffer =getFromKeyFieldTableNameBuffer(resTypeID);
			
				int isAccounted=0;
	
				// With linkFlag other than 1 and onlybuizFlag 0, this call may already soft-delete
				// line and termination rows of the object before it returns.
				int isoretComp = this.isDeletable(Integer.parseInt(resTypeID),fromOprStateTableNameBuffer, fromKeyFieldNameBuffer, fromKeyFieldTableNameBuffer, objID) ;
				// On -1 the first message in messageList becomes the exception text. That is the
				// earliest one collected in this instance, which may belong to a child handled
				// earlier.
				if(isoretComp==-1)
				{
					String tmpblank = "";
					Iterator curr = messageList.iterator();
	
					if (curr.hasNext()) {
	
						CantDelMsg msg = (CantDelMsg) curr.next();
	
						tmpblank=msg.toString();
	
						// Cleaned up before the throw; the finally block cleans up again.
						this.getRmeBaseDao().cleanUp();
	
						throw new AppException(tmpblank);
					}
				}
				
				// isoretComp is 1 here only when every check passed, or when report mode let the
				// checks finish without returning -1. Report mode is excluded so that it never
				// deletes.
				if (isoretComp==1 && onlybuizFlag ==0) {
	
					// A type 302 object under a type 205 parent, with function 30201 enabled, also
					// soft-deletes its active RME_BAY row. The bay is found by a subquery on the
					// rack ID, with single quotes doubled.
					if(resTypeID.equals("302") && "205".equals(parentResTypeID))//机架资源
					{
						if(PubFunction.functionIsAction("30201")){
						String bayID=" select bay_id from rme_rack where rack_id='"+String.valueOf(objID).replace("'", "''")+"' ";
						ValueModel rackUpdateModel = new ValueModel("RME_BAY");
						rackUpdateModel.setFieldValue("DELETE_STATE", "1");
						rackUpdateModel.setkeyFieldoperValue("DELETE_STATE","=");
						rackUpdateModel.setFieldValue("DELETE_TIME", "Sysdate");
						rackUpdateModel.setkeyFieldoperValue("DELETE_TIME","=");
						rackUpdateModel.setextracondition(" DELETE_STATE='0' and bay_id in ("+ bayID + ")");
						this.getRmeBaseDao().updateModel(rackUpdateModel);
						}
					}
					
					
					ValueModel tmpmodel = null;
					boolean useRelstr = true;
	
					// The relation between the parent and child types decides whether the delete
					// is sent with its parent.
					tmpmodel = PubFunction.getResRelation(this.getRmeBaseDao(), parentResTypeID, resTypeID);
	
					String keyreled = (String) tmpmodel.getFieldValue("RELATED_TABLE");
					// The parent is left out when the relation has no RELATED_TABLE, or when that
					// table is the object's own key-field table (compared without regard to case).
					if (keyreled == null) {
						useRelstr = false;
					} else {
						if (fromKeyFieldTableNameBuffer.compareToIgnoreCase(keyreled) == 0) {
							useRelstr = false;
						}
					}
	
	
					ResobjectDAOOracle rod = new ResobjectDAOOracle();
					ActionModel model = null;
	
					// The parent is passed only when its type is non-empty and not "0", its ID is
					// non-empty, and the relation allows it. Otherwise the object is deleted with
					// parent type 0 and a null parent ID.
					if (isAccounted==0 && parentResTypeID != null
							&& !parentResTypeID.equals("")
							&& !parentResTypeID.equals("0") && PObjID != null
							&& !PObjID.equals("") && useRelstr == true) {
						model = new ActionModel("delete",
								Integer.parseInt(parentResTypeID),
								PObjID, Integer.parseInt(resTypeID), objID);
					} else {
						model = new ActionModel("delete", 0,
								null, Integer
										.parseInt(resTypeID),
								objID);
					}
	
					try {
						// deleteCount rises only after this returns normally, so a failed delete
						// is never counted.
						rod.deleteObject(model);
	
						this.deleteCount++;
						//按ID删除IP端口的时候 需要释放IP
						if(Integer.parseInt(resTypeID)==2410)
						{
							this.freeIpWhenDeleteIpPort(objID);
						}
						
					} catch (Exception e) {
	
						// Any failure is rethrown as DAOSysException carrying the object and
						// parent type/ID pairs, after the DAO has been cleaned up.
						this.getRmeBaseDao().cleanUp();
	
						throw new DAOSysException(e.getMessage() + RMEConstants.RME_error61 + resTypeID + ","
								+ objID + RMEConstants.RME_error62 + parentResTypeID + "," + PObjID);
					}
	
					// When the key table is RME_PORT, the port's IP allocations are released with
					// no extra condition.
					if(fromKeyFieldTableNameBuffer.equalsIgnoreCase("RME_PORT"))
					{
						this.deletePortIpAndRelationShip(objID,null);
					}
					
	
				}
			}

			// The response is OutputData, then Data, holding a Field named DeleteObjNums and a
			// BuizInfo element with one MSG per reported reason.
			Element pchildElement = doc.createElement("Data");
	
			outputXml.appendChild(pchildElement);
	
			Element dataElement = doc.createElement("Field");
	
			
			dataElement.setAttribute("Name", "DeleteObjNums");
	
			dataElement
					.setAttribute("Value", String.valueOf(this.deleteCount));
	
			pchildElement.appendChild(dataElement);
	
			Element pchildElementBuiz = doc.createElement("BuizInfo");
				
			// Every collected message is written, including ones from the subtree and from earlier
			// calls on this instance.
			Iterator currMsg = messageList.iterator();
	
			while (currMsg.hasNext()) {
	
				Element pchildElementMsg = doc.createElement("MSG");
	
				CantDelMsg msg = (CantDelMsg) currMsg.next();
				//操作状态类的约束信息不输出
				if(msg.buizFlag==170002||msg.buizFlag==170003||msg.buizFlag==170004||msg.buizFlag==170018)
				{
					// State-type messages still block the delete but are not written to the
					// output.
					continue;
				}
				pchildElementMsg.setAttribute("ResTypeID", String
						.valueOf(msg.resTypeID));
	
				pchildElementMsg.setAttribute("ResID", msg.resID);
	
				// ResNo comes from a display-field query, run once for every message written.
				pchildElementMsg
						.setAttribute("ResNo", getDisplayFieldValueForObj(String.valueOf(msg.resTypeID), msg.resID));
				
				pchildElementMsg.setAttribute("BuizDisp", msg.buizDisp);
	
				pchildElementMsg.setAttribute("BuizID", msg.buizID);
	
				pchildElementMsg.setAttribute("BuizMsg", msg.buizMsg);
	
				pchildElementMsg.setAttribute("BuizFlag", String
						.valueOf(msg.buizFlag));
				
				pchildElementMsg.setAttribute("BuizTypeID", msg.buizTypeID);
	
				pchildElementBuiz.appendChild(pchildElementMsg);
			}
	
			pchildElement.appendChild(pchildElementBuiz);
	
			if (isDelList == 1) {
			}
		} finally {
			// Runs on every exit path, so a caller never needs to release the DAO itself.
			getRmeBaseDao().cleanUp();
		}
		return outputXml;
	}

	/**
	 * Recursive and depth-first. For each element child of the given node, it finds the live child
	 * objects of parentResID, recurses into them, and then deletes each child unless that node is
	 * marked del="NO". Failures surface as DAOSysException or AppException to processRmeBuiz,
	 * which cleans up.
	 */
	private void DeleteResTree(Element element, String parentResID)
			throws DAOSysException, AppException {
		// Text and whitespace nodes are counted here but skipped below, since only ELEMENT_NODE
		// children are handled.
		NodeList childNodes = element.getChildNodes();
		int countNodes = childNodes.getLength();
		AbstractRMEDAOImpl tempdaoo = new AbstractRMEDAOImpl();
		boolean childseach = false;

		ResobjectDAOOracle obj = new ResobjectDAOOracle();
		
		for (int index = 0; index < countNodes; index++) {

			childseach = false;

			if (childNodes.item(index).getNodeType() == Element.ELEMENT_NODE) {

				Element childElement = ((Element) childNodes.item(index));

				String parentID = "";

				// The parent type comes from the DOM parent, which for the first level is the root
				// element that processRmeBuiz passes in.
				parentID = ((Element) childElement.getParentNode())
						.getAttribute("restypeid");

				String responeid = childElement.getAttribute("restypeid");

				String NodeIDF, NodeIDS, NodeIDSS, tablestr, Develop_IDF = "";

				NodeIDF = "";

				NodeIDS = "";

				NodeIDSS = "";

				tablestr = "";

				// The relation must exist and define RELATED_TABLE, A_RELATED_FIELD and
				// Z_RELATED_FIELD. Each missing piece throws a DAOSysException naming both types.
				ValueModel tempmodel = PubFunction.getResRelation(
						this.getRmeBaseDao(), parentID, responeid);

				if (tempmodel.isNull()) {
					throw new DAOSysException(RMEConstants.RME_error25 + parentID
							+ RMEConstants.RME_error26 + responeid + RMEConstants.RME_error27);
				}

				if (tempmodel.getFieldValue("RELATED_TABLE") == null) {
					throw new DAOSysException(RMEConstants.RME_error28 + parentID
							+ RMEConstants.RME_error26 + responeid);
				}

				String tableID = tempmodel
						.getFieldValue("RELATED_TABLE").toString();

				if (tempmodel.getFieldValue("A_RELATED_FIELD") == null) {
					throw new DAOSysException(RMEConstants.RME_error29 + parentID
							+ RMEConstants.RME_error26 + responeid);
				}
				String parentfield = tempmodel.getFieldValue(
						"A_RELATED_FIELD").toString();

				if (tempmodel.getFieldValue("Z_RELATED_FIELD") == null) {
					throw new DAOSysException(RMEConstants.RME_error29 + parentID
							+ RMEConstants.RME_error26 + responeid);
				}

				String childfield = tempmodel.getFieldValue(
						"Z_RELATED_FIELD").toString();

				// Selects the child ID column from the relation table, for rows whose parent
				// column equals parentResID and whose DELETE_STATE is "0".
				ValueModel restmodel = new ValueModel(tableID);

				restmodel.setKeyFieldValue(parentfield, parentResID);
				restmodel.setkeyFieldoperValue(parentfield, "=");
				restmodel.setlinkedcondition(parentfield, "and");
				restmodel
						.setKeyFieldValue("DELETE_STATE", "0");
				restmodel.setkeyFieldoperValue("DELETE_STATE",
						"=");

				restmodel.appendResultField(childfield);

				List returntable = tempdaoo.getModel(restmodel);

				if (returntable.size() > 0) {

					for (int a = 0; a < returntable.size(); a++) {

						childseach = false;

						restmodel = (ValueModel) returntable.get(a);

						if (restmodel.getFieldValue(childfield) != null) {
							String objectID = restmodel.getFieldValue(
									childfield).toString();

							// IDs of 24 or more characters carry a type number in characters 4 to
							// 7, and rows whose embedded type differs from this node's type are
							// skipped. For example, with responeid "302", an ID whose characters 4
							// to 7 are "0302" parses to 302 and is kept, while "0305" is skipped.
							// Shorter IDs are never skipped.
							if (objectID.length() >= 24
									&& Integer.parseInt(objectID.substring(4,
											8)) != Integer.parseInt(responeid)) {
								childseach = true;
							}

							if (childseach == false) {

								// Recursing with objectID as the new parent deletes grandchildren
								// before this child, which keeps the bottom-up order.
								if(childElement.getChildNodes().getLength()!=0)
								{
									DeleteResTree(childElement, objectID);
								}

								boolean canDeleted = true;
								// A node marked del="NO" still has its subtree walked above; only
								// the node's own objects are kept.
								String tmpStr=childElement.getAttribute("del");
								
								if ((canDeleted) && (tmpStr !=null && tmpStr.compareTo("NO")!= 0)) {
									//对于指定删除的资源的操作,也要检测是否具有创建人相同的操作权限
									this.isCreateManSameSite(objectID,Integer.parseInt(responeid),this.siteID);
									
									String fromOprStateTableNameBuffer = "";
									
									String fromKeyFieldNameBuffer = "";
									
									String fromKeyFieldTableNameBuffer = "";
									
									fromOprStateTableNameBuffer =getFromOprStateTableNameBuffer(responeid);
		
									fromKeyFieldNameBuffer =getFromKeyFieldNameBuffer(responeid);
									
									fromKeyFieldTableNameBuffer =getFromKeyFieldTableNameBuffer(responeid);
									
									// Without a key field name the state check cannot query the
									// object's row, so the walk stops.
									if(fromKeyFieldNameBuffer.equals(""))
									{
										throw new DAOSysException(RMEConstants.RME_error63 + ": " + responeid + RMEConstants.RME_error64);
									}
	
									int isAccounted=0;
									int isoretComp = 0;
									
									isoretComp = this.isDeletable(Integer.parseInt(responeid),fromOprStateTableNameBuffer, fromKeyFieldNameBuffer, fromKeyFieldTableNameBuffer, objectID) ;
									
									// Unlike the top level, no cleanUp happens here; the exception
									// reaches processRmeBuiz, whose finally block cleans up.
									if(isoretComp==-1)
									{
										String tmpblank = "";
										Iterator curr = messageList.iterator();
										if (curr.hasNext()) {
											CantDelMsg msg = (CantDelMsg) curr.next();
											tmpblank=msg.toString();
											throw new AppException(tmpblank);
										}
									}
									
									if (isoretComp==1 && onlybuizFlag ==0) 
									{			
										if (isAccounted==0) {
											// Child deletes always pass the parent type and ID
											// from the tree, with no related-table test like the
											// one at the top level.
											ActionModel model = new ActionModel(
													"delete",
													Integer.parseInt(parentID),
													parentResID, Integer
															.parseInt(responeid),
													objectID);
											try 
											{
												obj.deleteObject(model);
												
												this.deleteCount++;
												
												if(Integer.parseInt(responeid)==2410)
												{
													this.freeIpWhenDeleteIpPort(objectID);
												}
												
											} 
											catch (Exception e) 
											{
												
												// The original message is kept and the child and
												// parent type/ID pairs are appended.
												throw new DAOSysException(e
														.getMessage() +
														RMEConstants.RME_error61 + responeid + "," + objectID + 
														RMEConstants.RME_error62 + parentID + "," + parentResID);
												
											}
										}
	
									}
									
										// Repeats the delete conditions so that the port IP
										// cleanup runs only for objects that were actually
										// deleted.
										if(isoretComp==1 && onlybuizFlag ==0 && fromKeyFieldTableNameBuffer.equalsIgnoreCase("RME_PORT"))
										{
											this.deletePortIpAndRelationShip(objectID,null);
										}
									
	
								}
							}
						}
					}
				}
			}
		}
	}
	
/**
 * getRmeBaseDao
 * 
 * @return RMEBaseDao
 */
	private RMEBaseDao getRmeBaseDao() {
		// One DAO per instance. cleanUp does not clear the field, so later calls reuse the same
		// object.
		if (rmeBaseDao == null) {
			rmeBaseDao = new RMEBaseDao();
		}
		return rmeBaseDao;
	}

	/**
	 * 检测是否有相同组别的权限
	 * 
	 * @param deleteID
	 *            资源ID
	 * @param RESTypeID
	 *            资源类型
	 * @param SiteID
	 *            站点ID
	 * @return 允许时返回 true, 不允许时抛出异常
	 */
	public boolean isCreateManSameSite(String deleteID,int RESTypeID,int SiteID) throws AppException {
		//funct984: 0 = 未检测功能开关, 1 = 功能984未开启, 2 = 功能984已开启
		if(this.funct984==1)
		{
			// Function 984 is known to be off, so every delete is allowed without asking the
			// authority.
			return true;
		}
		else
		{
			if(this.funct984==0)
			{			
				// The function switch is read once per instance and then remembered in funct984.
				if(PubFunction.functionIsAction("984")){
					
					this.funct984=2;
					
				}
				else
				{
					this.funct984=1;
						return true;									
				}
				
			}
			
		}
		if (this.delAuthority == null) {
			this.delAuthority = new DelObjectAuthority();
		}

		String[] tmpStr = new String[1];

		tmpStr[0] = deleteID;

		// The check is made for a one-element array and only the first result's flag is read. A
		// flag that is not numeric makes the parseInt below throw NumberFormatException.
		String resultStr = this.delAuthority.objectAuthority(tmpStr,RESTypeID, SiteID)[0].getFlag();

		String showString = "";

		// Each denial code gets a text; the default covers any code outside 0 to 5.
		switch (Integer.parseInt(resultStr)) {

			case 0:
				showString = "无权删除";
				break;

			case 1:
				break;

			case 2:
				showString = "操作员没有所属部门";
				break;

			case 3:
				showString = "对象没有创建人信息";
				break;

			case 4:
				showString = "对象创建人没有部门信息";
				break;

			case 5:
				showString = "对象不存在或已被删除";
				break;
			default:
				showString = "其他值表示出错";
		}

		// Only flag 1 allows the delete. Any other flag throws with the object ID appended, for
		// example "无权删除:" followed by the ID for flag 0.
		if (Integer.parseInt(resultStr) != 1) {
			throw new AppException(showString + ":" + deleteID);
		}
		return true;
	}

	/**
	 * 确认资源是否可删除 包含有占用的情况
	 * 
	 * @param resTypeID
	 *            资源类型
	 * @param fromOprStateTableNameBuffer
	 *            oprState字段所在的表
	 * @param fromKeyFieldNameBuffer
	 *            keyField字段
	 * @param fromKeyFieldTableNameBuffer
	 *            keyField字段所在的表名
	 * @param resID
	 *            资源ID
	 * @return 1 = 允许删除 -1 = 不允许
	 */
	private int isDeletable(int resTypeID,
			String fromOprStateTableNameBuffer, String fromKeyFieldNameBuffer,
			String fromKeyFieldTableNameBuffer, String resID) {
		// The result stays 1 unless a restriction query blocks the delete; the state and link
		// checks return -1 directly.
		int ret=1;
		String StrMsg = null;
		
		// The base type, cached in baseTypeBuffer, picks the line checks below. For example, a
		// type whose base is 310 runs both the electrical and the optical checks.
		int rendResID = Integer.parseInt(this.getBaseResType(String
				.valueOf(resTypeID)));
		// When the state column lives in the key table, the object's row is read directly by its
		// key field.
		if (fromOprStateTableNameBuffer.compareTo(fromKeyFieldTableNameBuffer) == 0) //两个表名一致
		{
			int operstostate = 0;
			// A blank table name skips the state check entirely.
			if (fromKeyFieldTableNameBuffer.trim().compareTo("") != 0) {
				ValueModel tempmodels = new ValueModel(
						fromKeyFieldTableNameBuffer);
				tempmodels.setKeyFieldValue(fromKeyFieldNameBuffer, resID);
				tempmodels.setkeyFieldoperValue(fromKeyFieldNameBuffer, "=");
				tempmodels.appendResultField("OPR_STATE_ID");
				// Only the first matching row is looked at; an absent or null OPR_STATE_ID leaves
				// the state at 0, which never blocks.
				Iterator tempcoll = getRmeBaseDao().getModel(tempmodels).iterator();
				if (tempcoll.hasNext()) {

					ValueModel tmepmodel = (ValueModel) tempcoll.next();

					if (tmepmodel.getFieldValue("OPR_STATE_ID") != null) {
						operstostate = Integer.parseInt(tmepmodel
								.getFieldValue("OPR_STATE_ID").toString());
					}
					// These four states block the delete. A message is recorded, and the method
					// returns -1 unless report mode asks it to go on and collect more.
					if (operstostate==170002||operstostate==170003||operstostate==170004||operstostate==170018) {
						
						switch (operstostate) {
							
						case 170002:
							StrMsg="预占";
							break;
						case 170003:
							StrMsg="占用";
							break;
						case 170004:
							StrMsg="开放";
							break;	
						case 170018:
							StrMsg="开通";
							break;
						}
						
						CantDelMsg amg = new CantDelMsg();
						amg.resTypeID = resTypeID;
						amg.resID = resID;
						amg.buizMsg = StrMsg;
						amg.buizFlag = operstostate;
						messageList.add(amg);
						if (this.onlybuizFlag == 0) {
							return -1;
						}
					}
				}
			}
		} else {
			// Otherwise the state is read through the property mechanism: find the property ID
			// whose update field is OPR_STATE_ID, then fetch that property's value for this
			// object.
			List tempcoll = java.util.Collections.synchronizedList(new LinkedList(

			));
			List tmecoll = java.util.Collections.synchronizedList(new LinkedList(

			));
			// An empty ID or property ID is not added, so the property query then runs with an
			// empty list.
			if (!resID.equals("")) {
				tempcoll.add(resID);
			}
			ValueModel tempmodels = new ValueModel("PUB_OBJECT_PROPERTY");
			tempmodels.setKeyFieldValue("RES_TYPE_ID", String.valueOf(resTypeID));
			tempmodels.setkeyFieldoperValue("RES_TYPE_ID", "=");
			tempmodels.setlinkedcondition("RES_TYPE_ID", " and ");
			tempmodels.setKeyFieldValue("FIELD_UPDATE_NAME", "OPR_STATE_ID");
			tempmodels.setkeyFieldoperValue("FIELD_UPDATE_NAME", "=");
			tempmodels.appendResultField("PROPERTY_ID");
			List tmpcolls = this.getRmeBaseDao().getModel(tempmodels);
			String tmprill = new String();
			if (tmpcolls.size() != 0) {
				tempmodels = (ValueModel) tmpcolls.get(0);
				if (tempmodels.getFieldValue("PROPERTY_ID") != null) {
					tmprill = tempmodels.getFieldValue("PROPERTY_ID")
							.toString();
				}
			}

			if (!tmprill.equals("")) {
				tmecoll.add(tmprill);
			}
			AbstractRMEDAOImpl tmobj = new AbstractRMEDAOImpl();
			List tmpret = tmobj.getObjPropertyValue(String
					.valueOf(resTypeID), tempcoll, tmecoll);
			int operstostateID = 0;
			if (tmpret.size() > 0) {
				ValueModel tps = (ValueModel) tmpret.get(0);
				// The fetched row holds the value under the property ID as its field name.
				if (tps.getFieldValue(tmprill) != null) {
					operstostateID = Integer.parseInt(tps.getFieldValue(
							tmprill).toString());
				}
				
				if (operstostateID==170002||operstostateID==170003||operstostateID==170004||operstostateID==170018) {
										
					switch (operstostateID) {
						
					case 170002:
						StrMsg="预占";
						break;
					case 170003:
						StrMsg="占用";
						break;
					case 170004:
						StrMsg="开放";
						break;	
					case 170018:
						StrMsg="开通";
						break;
					}
					
					CantDelMsg amg = new CantDelMsg();
					amg.resTypeID = resTypeID;
					amg.resID = resID;
					amg.buizDisp="业务状态";
					amg.buizMsg = StrMsg;
					amg.buizFlag = operstostateID;
					messageList.add(amg);
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
			}
		}
		
		// With linkFlag 1, every active line or termination on either end of the object is
		// reported. Each found row becomes one message naming the linked object, and -1 is
		// returned after that query's rows have all been recorded, unless in report mode.
		if (this.linkFlag == 1) { //传输网络判断		
			// Base types 315, 310 and 802 take the electrical line and termination checks.
			if (rendResID == 315 || rendResID == 310|| rendResID ==802) {
//				 电缆段判断级联
				ValueModel tempmodel = new ValueModel(
						"rme_elec_line");
				tempmodel.setKeyFieldValue("A_ID", resID);
				tempmodel.setkeyFieldoperValue("A_ID", "=");
				tempmodel.setlinkedcondition("A_ID", " and ");
				tempmodel.setKeyFieldValue("DELETE_STATE", "0");
				tempmodel.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodel.appendResultField("Z_ID");
				tempmodel.appendResultField("Z_TYPE_ID");
				List resultString = getRmeBaseDao().getModel(tempmodel);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodel = (ValueModel) xObject.next();
						String zid = (String) tempmodel.getFieldValue("Z_ID");
						String zresid = String.valueOf(tempmodel
								.getFieldValue("Z_TYPE_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为A端存在电跳接";
						// Flag 99999 marks a line link, so these messages are not filtered out of
						// the output the way state messages are.
						msg.buizFlag = 99999;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
				ValueModel tempmodeln = new ValueModel(
						"rme_elec_line");
				tempmodeln.setKeyFieldValue("Z_ID", resID);
				tempmodeln.setkeyFieldoperValue("Z_ID", "=");
				tempmodeln.setlinkedcondition("Z_ID", " and ");
				tempmodeln.setKeyFieldValue("DELETE_STATE", "0");
				tempmodeln
						.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodeln.appendResultField("A_ID");
				tempmodeln.appendResultField("A_TYPE_ID");
				resultString = getRmeBaseDao().getModel(tempmodeln);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodeln = (ValueModel) xObject.next();
						String zid = (String) tempmodeln.getFieldValue("A_ID");
						String zresid = String.valueOf(tempmodeln
								.getFieldValue("A_TYPE_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为Z端存在电跳接";
						msg.buizFlag = 99999;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
//				 电缆段判断电成端				
				tempmodel = new ValueModel("cbl_conjunction");
				tempmodel.setKeyFieldValue("RESA_ID", resID);
				tempmodel.setkeyFieldoperValue("RESA_ID", "=");
				tempmodel.setlinkedcondition("RESA_ID", " and ");
				tempmodel.setKeyFieldValue("DELETE_STATE", "0");
				tempmodel.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodel.appendResultField("RESB_ID");
				tempmodel.appendResultField("RES_TYPEB_ID");
				resultString = getRmeBaseDao().getModel(tempmodel);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodel = (ValueModel) xObject.next();
						String zid = (String) tempmodel.getFieldValue("RESB_ID");
						String zresid = String.valueOf(tempmodel
								.getFieldValue("RES_TYPEB_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为Z端存在电成端";
						msg.buizFlag = 372;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
				tempmodeln = new ValueModel("cbl_conjunction");
				tempmodeln.setKeyFieldValue("RESB_ID", resID);
				tempmodeln.setkeyFieldoperValue("RESB_ID", "=");
				tempmodeln.setlinkedcondition("RESB_ID", " and ");
				tempmodeln.setKeyFieldValue("DELETE_STATE", "0");
				tempmodeln.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodeln.appendResultField("RESA_ID");
				tempmodeln.appendResultField("RES_TYPEA_ID");
				resultString = getRmeBaseDao().getModel(tempmodeln);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodeln = (ValueModel) xObject.next();
						String zid = (String) tempmodeln.getFieldValue("RESA_ID");
						String zresid = String.valueOf(tempmodeln
								.getFieldValue("RES_TYPEA_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为B端存在电成端";
						msg.buizFlag = 372;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
			}
			
			// Base types 317, 310 and 702 take the optical checks; 310 is also in the electrical
			// list above.
			if (rendResID== 317|| rendResID == 310|| rendResID ==702) {
				//光缆段判断级联
				ValueModel tempmodel = new ValueModel(
						"rme_optic_line");
				tempmodel.setKeyFieldValue("A_ID", resID);
				tempmodel.setkeyFieldoperValue("A_ID", "=");
				tempmodel.setlinkedcondition("A_ID", " and ");
				tempmodel.setKeyFieldValue("DELETE_STATE", "0");
				tempmodel.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodel.appendResultField("Z_ID");
				tempmodel.appendResultField("Z_TYPE_ID");
				List resultString = getRmeBaseDao().getModel(tempmodel);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodel = (ValueModel) xObject.next();
						String zid = (String) tempmodel.getFieldValue("Z_ID");
						String zresid = String.valueOf(tempmodel
								.getFieldValue("Z_TYPE_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为A端存在光跳接";
						msg.buizFlag = 99999;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
				ValueModel tempmodeln = new ValueModel(
						"rme_optic_line");
				tempmodeln.setKeyFieldValue("Z_ID", resID);
				tempmodeln.setkeyFieldoperValue("Z_ID", "=");
				tempmodeln.setlinkedcondition("Z_ID", " and ");
				tempmodeln.setKeyFieldValue("DELETE_STATE", "0");
				tempmodeln
						.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodeln.appendResultField("A_ID");
				tempmodeln.appendResultField("A_TYPE_ID");
				resultString = getRmeBaseDao().getModel(tempmodeln);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodeln = (ValueModel) xObject.next();
						String zid = (String) tempmodeln.getFieldValue("A_ID");
						String zresid = String.valueOf(tempmodeln
								.getFieldValue("A_TYPE_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为Z端存在光跳接";
						msg.buizFlag = 99999;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
				
				//光缆段判断光成端
				tempmodel = new ValueModel("opt_conjunction");
				tempmodel.setKeyFieldValue("RESA_ID", resID);
				tempmodel.setkeyFieldoperValue("RESA_ID", "=");
				tempmodel.setlinkedcondition("RESA_ID", " and ");
				tempmodel.setKeyFieldValue("DELETE_STATE", "0");
				tempmodel.setkeyFieldoperValue("DELETE_STATE", "=");
				tempmodel.appendResultField("RESB_ID");
				tempmodel.appendResultField("RES_TYPEB_ID");
				resultString = getRmeBaseDao().getModel(tempmodel);
				if (resultString.size() > 0) {
					Iterator xObject = resultString.iterator();
					while (xObject.hasNext()) {
						tempmodel = (ValueModel) xObject.next();
						String zid = (String) tempmodel.getFieldValue("RESB_ID");
						String zresid = String.valueOf(tempmodel
								.getFieldValue("RES_TYPEB_ID"));
						CantDelMsg msg = new CantDelMsg();
						msg.resTypeID = resTypeID;
						msg.resID = resID;
						msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
						msg.buizID = zid;
						msg.buizDisp = "作为A端存在光成端";
						msg.buizFlag = 373;
						msg.buizTypeID=zresid;
						messageList.add(msg);

					}
					if (this.onlybuizFlag == 0) {
						return -1;
					}
				}
		tempmodeln = new ValueModel("opt_conjunction");
		tempmodeln.setKeyFieldValue("RESB_ID", resID);
		tempmodeln.setkeyFieldoperValue("RESB_ID", "=");
		tempmodeln.setlinkedcondition("RESB_ID", " and ");
		tempmodeln.setKeyFieldValue("DELETE_STATE", "0");
		tempmodeln.setkeyFieldoperValue("DELETE_STATE", "=");
		tempmodeln.appendResultField("RESA_ID");
		tempmodeln.appendResultField("RES_TYPEA_ID");
		resultString = getRmeBaseDao().getModel(tempmodeln);
		if (resultString.size() > 0) {
			Iterator xObject = resultString.iterator();
			while (xObject.hasNext()) {
				tempmodeln = (ValueModel) xObject.next();
				String zid = (String) tempmodeln.getFieldValue("RESA_ID");
				String zresid = String.valueOf(tempmodeln
						.getFieldValue("RES_TYPEA_ID"));
				CantDelMsg msg = new CantDelMsg();
				msg.resTypeID = resTypeID;
				msg.resID = resID;
				msg.buizMsg = this.getDisplayFieldValueForObj(zresid,zid);
				msg.buizID = zid;
				msg.buizDisp = "作为B端存在光成端";
				msg.buizFlag = 373;
				msg.buizTypeID=zresid;
				messageList.add(msg);

			}
			if (this.onlybuizFlag == 0) {
				return -1;
			}
		}
			}
		} else {
			if (this.onlybuizFlag == 0) {
				if (rendResID == 315
						|| rendResID == 310
						|| rendResID == 802) {
					ValueModel tempmodel = new ValueModel(
							"rme_elec_line");

					tempmodel.setKeyFieldValue("A_ID", resID);
					tempmodel.setkeyFieldoperValue("A_ID", "=");
					tempmodel.setlinkedcondition("A_ID", " and ");
					tempmodel
							.setKeyFieldValue("DELETE_STATE",
									"0");
					tempmodel.setkeyFieldoperValue("DELETE_STATE",
							"=");
					tempmodel.appendResultField("Z_ID");
					tempmodel.appendResultField("Z_TYPE_ID");

					List resultString = getRmeBaseDao().getModel(tempmodel);

					// The select is only an existence test; the update then marks every active row
					// on that end as deleted.
					if (resultString.size() > 0) {
						tempmodel = new ValueModel("rme_elec_line");

						tempmodel.setKeyFieldValue("A_ID", resID);
						tempmodel.setkeyFieldoperValue("A_ID", "=");
						tempmodel.setFieldValue("DELETE_STATE",
								"1");
						tempmodel.setFieldValue("DELETE_TIME",
								"Sysdate");
						// Restricting the update to rows still active leaves the DELETE_TIME of
						// rows deleted earlier unchanged.
						tempmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");

						this.getRmeBaseDao().updateModel(tempmodel);
					}

					 //判断电缆段的级联
					tempmodel = new ValueModel("rme_elec_line");
					tempmodel.setKeyFieldValue("Z_ID", resID);
					tempmodel.setkeyFieldoperValue("Z_ID", "=");
					tempmodel.setlinkedcondition("Z_ID", " and ");
					tempmodel
							.setKeyFieldValue("DELETE_STATE",
									"0");
					tempmodel.setkeyFieldoperValue("DELETE_STATE",
							"=");
					tempmodel.appendResultField("A_ID");
					tempmodel.appendResultField("A_TYPE_ID");

					resultString = getRmeBaseDao().getModel(tempmodel);

					if (resultString.size() > 0) {
						tempmodel = new ValueModel(
								"rme_elec_line");

						tempmodel.setKeyFieldValue("Z_ID", resID);
						tempmodel.setkeyFieldoperValue("Z_ID", "=");
						tempmodel.setFieldValue("DELETE_STATE",
								"1");
						tempmodel.setFieldValue("DELETE_TIME",
								"Sysdate");
						tempmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");

						this.getRmeBaseDao().updateModel(tempmodel);
					}

					 //判断电成端
					ValueModel tmepmodel=new ValueModel("cbl_conjunction");
					tmepmodel.setKeyFieldValue("RESA_ID",resID);
					tmepmodel.setkeyFieldoperValue("RESA_ID","=");
					tmepmodel.setlinkedcondition("RESA_ID", " and ");
					tmepmodel.setKeyFieldValue("DELETE_STATE", "0");
					tmepmodel.setkeyFieldoperValue("DELETE_STATE", "=");
					tmepmodel.appendResultField("RESB_ID");
					tmepmodel.appendResultField("RES_TYPEB_ID");
					
					resultString = getRmeBaseDao().getModel(tmepmodel);
					
					if (resultString.size() > 0) {
						tmepmodel=new ValueModel("cbl_conjunction");
						
						tmepmodel.setKeyFieldValue("RESA_ID",resID);
						tmepmodel.setkeyFieldoperValue("RESA_ID","=");
						tmepmodel.setFieldValue("DELETE_STATE", "1");
						tmepmodel.setFieldValue("DELETE_TIME", "Sysdate");
				        tmepmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");
						this.getRmeBaseDao().updateModel(tmepmodel);
					}

					tmepmodel= new ValueModel("cbl_conjunction");
					tmepmodel.setKeyFieldValue("RESB_ID",resID);
					tmepmodel.setkeyFieldoperValue("RESB_ID","=");
					tmepmodel.setlinkedcondition("RESB_ID", " and ");
					tmepmodel.setKeyFieldValue("DELETE_STATE", "0");
					tmepmodel.setkeyFieldoperValue("DELETE_STATE", "=");
					tmepmodel.appendResultField("RESA_ID");
					tmepmodel.appendResultField("RES_TYPEA_ID");
					
					resultString = getRmeBaseDao().getModel(tmepmodel);
					
					if (resultString.size() > 0) {
						tmepmodel=new ValueModel("cbl_conjunction");
						
						tmepmodel.setKeyFieldValue("RESB_ID",resID);
						tmepmodel.setkeyFieldoperValue("RESB_ID","=");
						tmepmodel.setFieldValue("DELETE_STATE", "1");
						tmepmodel.setFieldValue("DELETE_TIME", "Sysdate");
				        tmepmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");
						this.getRmeBaseDao().updateModel(tmepmodel);
					}	

				}

				if (rendResID == 317
						|| rendResID == 310
						|| rendResID == 702) {
					ValueModel tempmodel = new ValueModel(
							"rme_optic_line");

					tempmodel.setKeyFieldValue("A_ID", resID);
					tempmodel.setkeyFieldoperValue("A_ID", "=");
					tempmodel.setlinkedcondition("A_ID", " and ");
					tempmodel
							.setKeyFieldValue("DELETE_STATE",
									"0");
					tempmodel.setkeyFieldoperValue("DELETE_STATE",
							"=");
					tempmodel.appendResultField("Z_ID");
					tempmodel.appendResultField("Z_TYPE_ID");

					List resultString = getRmeBaseDao().getModel(tempmodel);

					if (resultString.size() > 0) {
						tempmodel = new ValueModel("rme_optic_line");

						tempmodel.setKeyFieldValue("A_ID", resID);
						tempmodel.setkeyFieldoperValue("A_ID", "=");
						tempmodel.setFieldValue("DELETE_STATE",
								"1");
						tempmodel.setFieldValue("DELETE_TIME",
								"Sysdate");
						tempmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");

						this.getRmeBaseDao().updateModel(tempmodel);
					}

					//判断光缆段的级联
					tempmodel = new ValueModel("rme_optic_line");
					tempmodel.setKeyFieldValue("Z_ID", resID);
					tempmodel.setkeyFieldoperValue("Z_ID", "=");
					tempmodel.setlinkedcondition("Z_ID", " and ");
					tempmodel
							.setKeyFieldValue("DELETE_STATE",
									"0");
					tempmodel.setkeyFieldoperValue("DELETE_STATE",
							"=");
					tempmodel.appendResultField("A_ID");
					tempmodel.appendResultField("A_TYPE_ID");

					resultString = getRmeBaseDao().getModel(tempmodel);

					if (resultString.size() > 0) {
						tempmodel = new ValueModel("rme_optic_line");

						tempmodel.setKeyFieldValue("Z_ID", resID);
						tempmodel.setkeyFieldoperValue("Z_ID", "=");
						tempmodel.setFieldValue("DELETE_STATE",
								"1");
						tempmodel.setFieldValue("DELETE_TIME",
								"Sysdate");
						tempmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");

						this.getRmeBaseDao().updateModel(tempmodel);
					}

					 //判断光成端
					ValueModel tmepmodel=new ValueModel("opt_conjunction");
					tmepmodel.setKeyFieldValue("RESA_ID",resID);
					tmepmodel.setkeyFieldoperValue("RESA_ID","=");
					tmepmodel.setlinkedcondition("RESA_ID", " and ");
					tmepmodel.setKeyFieldValue("DELETE_STATE", "0");
					tmepmodel.setkeyFieldoperValue("DELETE_STATE", "=");
					tmepmodel.appendResultField("RESB_ID");
					tmepmodel.appendResultField("RES_TYPEB_ID");
					
					resultString = getRmeBaseDao().getModel(tmepmodel);
					
					if (resultString.size() > 0) {
						tmepmodel=new ValueModel("opt_conjunction");
						
						tmepmodel.setKeyFieldValue("RESA_ID",resID);
						tmepmodel.setkeyFieldoperValue("RESA_ID","=");
						tmepmodel.setFieldValue("DELETE_STATE", "1");
						tmepmodel.setFieldValue("DELETE_TIME", "Sysdate");
				        tmepmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");
						this.getRmeBaseDao().updateModel(tmepmodel);
					}

					tmepmodel= new ValueModel("opt_conjunction");
					tmepmodel.setKeyFieldValue("RESB_ID",resID);
					tmepmodel.setkeyFieldoperValue("RESB_ID","=");
					tmepmodel.setlinkedcondition("RESB_ID", " and ");
					tmepmodel.setKeyFieldValue("DELETE_STATE", "0");
					tmepmodel.setkeyFieldoperValue("DELETE_STATE", "=");
					tmepmodel.appendResultField("RESA_ID");
					tmepmodel.appendResultField("RES_TYPEA_ID");
					
					resultString = getRmeBaseDao().getModel(tmepmodel);
					
					if (resultString.size() > 0) {
						tmepmodel=new ValueModel("opt_conjunction");
						
						tmepmodel.setKeyFieldValue("RESB_ID",resID);
						tmepmodel.setkeyFieldoperValue("RESB_ID","=");
						tmepmodel.setFieldValue( "DELETE_STATE", "1");
						tmepmodel.setFieldValue("DELETE_TIME", "Sysdate");
				        tmepmodel.setextracondition("and nvl(DELETE_STATE,'0')='0'");
						this.getRmeBaseDao().updateModel(tmepmodel);
					}	

				}
			}
		}
		
		// Each configured restriction for the type is run in turn. Outside report mode the first
		// one that finds a row ends the loop with -1; in report mode all of them run and the
		// result stays 1.
		Iterator rcTableAndSql = this.queryRestrictSQL(String.valueOf(resTypeID)).listIterator();
		while(rcTableAndSql.hasNext()){
			if(processSqlQuery(resTypeID, resID, (RestrictBuizCls)rcTableAndSql.next())==-1 && onlybuizFlag ==0){
				ret=-1;
				break;
			}
		}
		return ret;
	}
	/**
	 * Loads the restriction rows for a type from RME_DELETE_RESTRICT and caches them per instance
	 * by type ID, including an empty list when none exist.
	 */
	private List queryRestrictSQL(String resTypeID) {
		if(restrictBuizBuffer.containsKey(resTypeID)){
			return (List)restrictBuizBuffer.get(resTypeID);
		}				
		List returnList = new ArrayList();
		
		ValueModel vm = new ValueModel("RME_DELETE_RESTRICT");
		
		vm.setKeyFieldValue("RES_TYPE_ID_DEL", String.valueOf(resTypeID));
		
		vm.setkeyFieldoperValue("RES_TYPE_ID_DEL", "=");
		
		vm.appendResultField("RESTRICT_DESC");
		
		vm.appendResultField("SQLSTR");
		
		vm.appendResultField("RESTRICT_RESTYPEID");			
		
		vm.setextracondition("and nvl(DELETE_STATE,'0')='0'");
		
		List resList = this.getRmeBaseDao().getModel(vm);
		ValueModel modelTemp = null;
		RestrictBuizCls rcTableAndSql = null;
		for(int i=0;i<resList.size();i++){
			
			modelTemp = (ValueModel) resList.get(i);
			rcTableAndSql =this.new RestrictBuizCls();
			// The type ID must be numeric here. RESTRICT_RESTYPEID must be numeric too, because
			// processSqlQuery parses it as the message flag.
			rcTableAndSql.resTypeID = Integer.parseInt(resTypeID);
			rcTableAndSql.buizDisp = (String)modelTemp.getFieldValue("RESTRICT_DESC");
			rcTableAndSql.buizResTypeID = String.valueOf(modelTemp.getFieldValue("RESTRICT_RESTYPEID"));
			rcTableAndSql.strSQL = (String)modelTemp.getFieldValue("SQLSTR");
			returnList.add(rcTableAndSql);
		}
		
		this.restrictBuizBuffer.put(resTypeID,returnList);
		return returnList;
	}
	/**
	 * Runs one configured restriction SQL. It must contain exactly one parameter, which is bound
	 * to the object ID, and must return a blocking object's ID in column 1 and its message in
	 * column 2. Each row becomes a message; outside report mode the first row returns -1.
	 */
	private int processSqlQuery(int resTypeID,String resID,RestrictBuizCls rcTableAndSql) {
		String sql = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int isReturn = 1;
		String field1=null;
		String field2=null;
		CantDelMsg msg = null;
		sql = rcTableAndSql.strSQL;
		String testStr="";
		try{
			conn = this.getRmeBaseDao().getConnection();			
			ps = conn.prepareStatement(sql);	
			// The object ID is bound as a string, so the configured SQL receives it as text
			// whatever the column's type.
			ps.setString(1, resID);	
			Debug.println(sql);
			rs = ps.executeQuery();
			while(rs.next()){
				field1 = rs.getString(1);
				field2 = rs.getString(2);
				
				msg = this.new CantDelMsg();
				msg.resTypeID = resTypeID;
				msg.resID = resID;
				msg.buizMsg = field2;
				msg.buizID = field1;
				msg.buizFlag = Integer.parseInt(rcTableAndSql.buizResTypeID);

				// The restriction's type ID serves both as the message's business type and,
				// parsed, as its flag.
				msg.buizTypeID=rcTableAndSql.buizResTypeID;
				msg.buizFlag = Integer.parseInt(msg.buizTypeID);
				msg.buizDisp = rcTableAndSql.buizDisp;
				
				messageList.add(msg);

				if(this.onlybuizFlag==0){
					return -1;
				}
			}
		}catch(SQLException e){		
			testStr+=("sql: "+sql+"\n");
			throw new DAOSysException(testStr+resID+e.getMessage());
		}finally{
			// Only the statement and result set are handed over; the connection is left to the
			// DAO.
			this.getRmeBaseDao().cleanUp(null, null, ps, rs);
		}
		return isReturn;
	}

	/**
	 * Holds one restriction row: the type being deleted, its description, the restricting type ID
	 * and the SQL to run.
	 */
	class RestrictBuizCls
    {
        int resTypeID;    
        String buizDisp;
        String buizResTypeID;                      
        String strSQL;
        public RestrictBuizCls()
        {    
            
        }
        public String toString()
        {
        	return resTypeID+","+buizDisp+","+strSQL+","+buizResTypeID;
        }
    }
	
	/**
	 * One reason an object cannot be deleted. buizFlag holds a blocking state ID, 99999 for line
	 * links, 372 or 373 for terminations, or a restriction's type ID.
	 */
	class CantDelMsg {

		int resTypeID  = -1;

		String resID  = "";
		
		String resDisp  = "";

		String buizID  = "";

		String buizDisp  = "";

		String buizTypeID = "";
		
		String buizMsg = "";

		int buizFlag;

		/**
		 * Used as AppException text. Building it runs a display-field query for the object, so
		 * each call goes to the database.
		 */
		public String toString() {
			String tempString  = "";
			tempString +=("\t"+"约束信息"+"\t");
			tempString +=("\n"+"-- 资源类型:" + String.valueOf(this.resTypeID));
			tempString +=("\t"+" 资源ID:" + this.resID);
			tempString +=("\t"+" 资源对象:" + getDisplayFieldValueForObj(String.valueOf(this.resTypeID), this.resID));									
			tempString +=("\n"+"-- 业务描述:" + this.buizDisp);
			tempString +=("\t"+" 业务类型:" + this.buizID);
			tempString +=("\t"+" 业务ID:" + this.buizTypeID);
			tempString +=("\t"+" 业务信息:" + this.buizMsg);
			return tempString;
		}
	}

	
	/**
	 * Returns a readable name for an object, falling back to "unknownNo:" plus the ID when the
	 * type has no display SQL. If several rows match, the last non-null second column wins; a null
	 * column keeps the earlier value.
	 */
	private String getDisplayFieldValueForObj(String ResTypeID, String ObjID) 
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;			
		String returnData = "unknownNo:" + ObjID;
		String ObjectResNoSqlTmp = this.getFromDispFieldSqlBuffer(ResTypeID);
		if (ObjectResNoSqlTmp == null)
			return returnData;
		try {
			conn = this.getRmeBaseDao().getConnection();
			ps = conn.prepareStatement(ObjectResNoSqlTmp);
			ps.setString(1, ObjID);		
			Debug.println(ObjectResNoSqlTmp);
			rs = ps.executeQuery();
			
			while (rs.next()) {				
				if (rs.getString(2) != null) {
					returnData = rs.getString(2);
				}
			}		
		} 
		catch (SQLException e) {
			throw new DAOSysException("sql: " + ObjectResNoSqlTmp + "\n" + ObjID + e.getMessage());
		}
		finally {
			this.getRmeBaseDao().cleanUp(null, null, ps, rs);
		}
		return returnData;
	}
	
	/**
	 * The cache is static, so it is shared by all instances. A type with no base type is cached as
	 * its own base; for example, an unresolved "2401" maps to "2401".
	 */
	private String getBaseResType(String tempString) throws DAOSysException {
		if (baseTypeBuffer.get(tempString) != null) {
			return baseTypeBuffer.get(tempString).toString();
		}

		String resTypeID = PubFunction.getBaseResType(this.getRmeBaseDao(),
				tempString);

		if (resTypeID != null) {
			baseTypeBuffer.put(tempString, resTypeID);
			return resTypeID;
		} else {
			baseTypeBuffer.put(tempString, tempString);
			return tempString;
		}
	}
	
	/**
	 * 删除IP端口时释放其IP
	 * @param portID 端口ID
	 * @return 1 = 已释放 0 = 未找到IP
	 */
	private int freeIpWhenDeleteIpPort(String portID)
	{
		
		// Reads the rmeBaseDao field directly rather than through getRmeBaseDao. On the delete
		// path the DAO has always been created by earlier calls before this point.
		ValueModel vm=new ValueModel("RME_IP_PORT");
		vm.setKeyFieldValue("PORT_ID",portID);
		vm.setkeyFieldoperValue("PORT_ID","=");
		vm.appendResultField("IP_ADDRESS");
		List modelList1=this.rmeBaseDao.getModel(vm);
		// Returns 0 without releasing anything when the port has no IP row, the IP is null, no
		// subnet row matches the IP, or that row has no segment ID.
		if(modelList1.isEmpty())
		{
			return 0;
		}	
		
		Object ojIP=((ValueModel)modelList1.get(0)).getFieldValue("IP_ADDRESS");
		if(ojIP==null)
		{
			return 0;
		}
		String freeIPvalue=ojIP.toString();
		
		
		vm = new ValueModel("IPADDR_IPSUBNET");
		vm.setKeyFieldValue("IP_SEGMENT",freeIPvalue);
		vm.setkeyFieldoperValue("IP_SEGMENT","=");
		vm.appendResultField("IP_SEGM_ID");
		modelList1=this.rmeBaseDao.getModel(vm);
		if(modelList1.isEmpty())
		{
			return 0;
		}	
		ojIP=((ValueModel)modelList1.get(0)).getFieldValue("IP_SEGM_ID");
		if(ojIP==null)
		{
			return 0;
		}
		String freeIPsegemid=ojIP.toString();	
		// The segment ID is only logged; the release below is made by port ID and accounter.
		Debug.println("IP_Address:"+freeIPvalue+"  IP_SegM_ID:"+freeIPsegemid);
		if(freeIpPort==null)
		{
			freeIpPort=new UserCircuitDesign();		
			
		}
		// The state code and port ID are passed unchanged to the circuit component, which performs
		// the actual release.
		freeIpPort.DatIPInterfaceForCircuitFree("Test","",170007,portID,accounter);
		return 1;
	}
	
	/**
	 * Per-instance cache, keyed by type ID string, of the table that holds the state column. It is
	 * filled on first request from PubFunction.
	 */
	private String getFromOprStateTableNameBuffer(String resTypeID) {	
		String fromTableName;

		if (this.oprStateTableNameBuffer.containsKey(resTypeID)) {
			fromTableName = this.oprStateTableNameBuffer.get(resTypeID)
				.toString();
		} else {
			fromTableName = PubFunction.findOprStateIDTableName(this
					.getRmeBaseDao(), Integer.parseInt(resTypeID));
			this.oprStateTableNameBuffer.put(resTypeID, fromTableName);
		}
		return fromTableName;
	}

	/**
	 * Per-instance cache of the key field name. An empty result makes DeleteResTree stop with an
	 * error.
	 */
	private String getFromKeyFieldNameBuffer(String resTypeID) {	
		String keyFieldName;

		if (this.keyFieldNameBuffer.containsKey(resTypeID)) {
			keyFieldName = this.keyFieldNameBuffer.get(resTypeID).toString();
		} else {
			keyFieldName = PubFunction.findKeyFieldName(this.getRmeBaseDao(),
					Integer.parseInt(resTypeID));
			this.keyFieldNameBuffer.put(resTypeID, keyFieldName);
		}
		return keyFieldName;
	}
	
	/**
	 * Per-instance cache of the key field's table. isDeletable compares it with the state table,
	 * and the result also decides the RME_PORT cleanup.
	 */
	private String getFromKeyFieldTableNameBuffer(String resTypeID) {	
		String fromTableName;

		if (this.keyFieldTableNameBuffer.containsKey(resTypeID)) {
			fromTableName = this.keyFieldTableNameBuffer.get(resTypeID)
				.toString();
		} else {
			fromTableName = PubFunction.findKeyFieldTableName(this
					.getRmeBaseDao(), Integer.parseInt(resTypeID));
			this.keyFieldTableNameBuffer.put(resTypeID, fromTableName);
		}
		return fromTableName;
	}

	/**
	 * Builds and caches a parameterised query that returns an object's key and display field, or
	 * null when the type has no display field or table list. The display field comes from the
	 * property with IS_KEYFIELD 2, or failing that IS_Display 2. PUB_RES_TABLE, ordered by
	 * ORDER_NO, gives the tables. A single table yields a simple select; several are joined.
	 */
	private String getFromDispFieldSqlBuffer(String resType)
	{
		if (this.dispFieldSqlBuffer.containsKey(resType) )
		{
			// 无显示字段的资源类型缓存为null
			Object cachedSql = this.dispFieldSqlBuffer.get(resType);
			return cachedSql == null ? null : cachedSql.toString();
		}
		
		String IDFieldstr = getFromKeyFieldNameBuffer(resType);
		
		String IDFieldTable = getFromKeyFieldTableNameBuffer(resType);
		
		// A null from the key lookups is cached as null so the lookups are not repeated for this
		// type.
		if (IDFieldstr == null || IDFieldTable == null)
		{
			this.dispFieldSqlBuffer.put(resType, null);
			return null;
		}
					
		ValueModel tempmodel;
		
		Iterator tempcol;

		String dispfield = new String();
		
		String dispTable = new String();
		
		ValueModel individualModel = null;
		
		tempmodel = new ValueModel("PUB_OBJECT_PROPERTY");

		tempmodel.setKeyFieldValue("RES_TYPE_ID", resType);
		
		tempmodel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		
		tempmodel.setlinkedcondition("RES_TYPE_ID", " and ");
		
		tempmodel.setKeyFieldValue(
				"IS_KEYFIELD", "2");
		
		tempmodel.setkeyFieldoperValue(
				"IS_KEYFIELD", "=");
		
		
		tempmodel.appendResultField("FIELD_UPDATE_NAME");
		tempmodel.appendResultField("FIELD_UPDATE_TABLE");
		
		tempcol = this.getRmeBaseDao().getModel(tempmodel).iterator();
		
		if (tempcol.hasNext())
		{
			individualModel = (ValueModel) tempcol.next();
			
			if (individualModel.getFieldValue("FIELD_UPDATE_NAME") != null)
			{
				dispfield = (String) individualModel.getFieldValue("FIELD_UPDATE_NAME");				
			}
			
			if (individualModel.getFieldValue("FIELD_UPDATE_TABLE") != null)
			{
				dispTable = (String) individualModel.getFieldValue("FIELD_UPDATE_TABLE");				
			}			
			
		}else
		{
			tempmodel = new ValueModel("PUB_OBJECT_PROPERTY");
							
			tempmodel.setKeyFieldValue("RES_TYPE_ID", resType);
			
			tempmodel.setkeyFieldoperValue("RES_TYPE_ID","=");
			
			tempmodel.setlinkedcondition("RES_TYPE_ID", " and ");
			
			tempmodel.setKeyFieldValue(
					"IS_Display", "2");
			
			tempmodel.setkeyFieldoperValue(
					"IS_Display", "=");
			
			
			tempmodel.appendResultField("FIELD_UPDATE_NAME");
			tempmodel.appendResultField("FIELD_UPDATE_TABLE");
			
			tempcol = this.getRmeBaseDao().getModel(tempmodel).iterator();

			if (tempcol.hasNext())
			{
				individualModel = (ValueModel) tempcol.next();
				
				if (individualModel.getFieldValue("FIELD_UPDATE_NAME") != null)
				{
					dispfield = (String) individualModel
							.getFieldValue("FIELD_UPDATE_NAME");
				}
				
				if (individualModel.getFieldValue("FIELD_UPDATE_TABLE") != null)
				{
					dispTable = (String) individualModel
							.getFieldValue("FIELD_UPDATE_TABLE");				
				}		
				
			}else
			{
				this.dispFieldSqlBuffer.put(resType, null);
				return null;
			}
		}
			
		tempmodel = new ValueModel("PUB_RES_TABLE");							
		tempmodel.setKeyFieldValue("RES_TYPE_ID", resType);		
		tempmodel.setkeyFieldoperValue("RES_TYPE_ID","=");			
		tempmodel.appendResultField("TABLE_NAME");					
		tempmodel.appendResultField("PRE_TAB_REL_FIELD");
		tempmodel.appendResultField("THIS_TAB_REL_FIELD");
		tempmodel.appendResultField("PRE_TABLE");

		tempmodel.setextracondition(" order by ORDER_NO");
		
		List res = this.getRmeBaseDao().getModel(tempmodel);	
		
		if (res.size() == 0)
		{	
			this.dispFieldSqlBuffer.put(resType, null);
			return null;						
		}
		String sql = "select ";
		String fulSQL = "";
		
		// With one table the query is "select K,D from T where DELETE_STATE='0' and K =?", using
		// the key table and display field.
		if (res.size() == 1) 
		{
			sql = sql + IDFieldstr + ",";
			sql = sql + dispfield
					+ " from " + IDFieldTable + " where ";
			sql = sql + "DELETE_STATE='0' and ";
			sql = sql + IDFieldstr + " =?";
			fulSQL = sql;
		} else 
		{
			// With several tables, columns are qualified by table name. Example: rows T1 and T2,
			// where T2 has PRE_TABLE T1, PRE_TAB_REL_FIELD A and THIS_TAB_REL_FIELD B, give "...
			// from T1,T2 where T1.A=T2.B and T1.DELETE_STATE=0 and T2.DELETE_STATE=0 and
			// (KT.K=?)".
			sql = sql + IDFieldTable + "." + IDFieldstr + ",";
			sql = sql + dispTable + "." + dispfield + " from ";
			
			for (int i = 0; i < res.size(); i++) {
				individualModel = (ValueModel) res.get(i);
				if (individualModel.getFieldValue("TABLE_NAME") == null) {
					// A null table name stops the build, and the text built so far is cached and
					// returned.
					fulSQL = sql;
					this.dispFieldSqlBuffer.put(resType, fulSQL);
					return fulSQL;
				}
				sql = sql
						+ individualModel
								.getFieldValue("TABLE_NAME").toString() + ",";
			}
			// Drops the comma left after the last table.
			fulSQL = sql.substring(0, sql.length() - 1) + " where ";
			String pre_tab_rel_field = new String();
			
			String this_tab_rel_field = new String();
			
			String pre_table = new String();
			
			String this_table = new String();
			
			// The first row is the starting table, so join conditions begin with the second row
			// and tie each table to its PRE_TABLE.
			for (int l = 1; l < res.size(); l++) {
				individualModel = (ValueModel) res.get(l);
				// A row missing any join column stops the build; the partial text is cached and
				// returned.
				if (individualModel.getFieldValue("PRE_TAB_REL_FIELD") == null) {
					this.dispFieldSqlBuffer.put(resType, fulSQL);
					return fulSQL;
				}
				pre_tab_rel_field = individualModel
						.getFieldValue("PRE_TAB_REL_FIELD").toString();

				if (individualModel.getFieldValue("THIS_TAB_REL_FIELD") == null) {
					this.dispFieldSqlBuffer.put(resType, fulSQL);
					return fulSQL;
				}
				this_tab_rel_field = individualModel
						.getFieldValue("THIS_TAB_REL_FIELD").toString();

				if (individualModel.getFieldValue("PRE_TABLE") == null) {
					this.dispFieldSqlBuffer.put(resType, fulSQL);
					return fulSQL;
				}
				pre_table = individualModel.getFieldValue("PRE_TABLE")
						.toString();

				if (individualModel.getFieldValue("TABLE_NAME") == null) {
					this.dispFieldSqlBuffer.put(resType, fulSQL);
					return fulSQL;
				}
				this_table = individualModel.getFieldValue("TABLE_NAME")
						.toString();
				// Only the first join filters both tables on DELETE_STATE; later joins add a
				// filter only for their own new table.
				if (l == 1) {
					fulSQL = fulSQL + pre_table + "." + pre_tab_rel_field
							+ "=" + this_table + "." + this_tab_rel_field
							+ " and ";
					fulSQL = fulSQL + pre_table + "." + "DELETE_STATE=0"
							+ " and " + this_table + "."
							+ "DELETE_STATE=0" + " and ";
				} else {
					fulSQL = fulSQL + pre_table + "." + pre_tab_rel_field
							+ "=" + this_table + "." + this_tab_rel_field
							+ " and ";
					fulSQL = fulSQL + this_table + "."
							+ "DELETE_STATE=0" + " and ";
				}
			}

			fulSQL = fulSQL + "(";
			fulSQL = fulSQL + IDFieldTable + "." + IDFieldstr
					+ "=?)";
		}
		
		this.dispFieldSqlBuffer.put(resType, fulSQL);
		return fulSQL;
	}
	
	 /**
     * 删除端口时处理相关的IP关系
     * @param portID 端口ID
     * @param condition 附加的SQL条件
     */
	public void deletePortIpAndRelationShip(String portID,String condition) throws AppException
	{
		if((portID==null|| portID.trim().equals(""))&&(condition==null|| condition.trim().equals("")))
		{
			return;
		}
		if(portID==null)
		{
			portID="";
		}
		// A null condition becomes empty, and both inputs are trimmed before the mode is chosen.
		condition=condition==null?"":condition.trim();
		portID=portID.trim();			
		
		StringBuffer sb=new StringBuffer();
		StringBuffer sb1=new StringBuffer();		
	
		ValueModel vminentallot=new ValueModel("IPADDR_IPSUBNET");	
		ValueModel vmallot=new ValueModel("IPADDR_ALLOT");			
		
		
		vminentallot.setFieldValue("OPR_STATE_ID","170007");
		vmallot.setFieldValue("DELETE_STATE","1");
		vmallot.setFieldValue("DELETE_TIME","Sysdate");
		// With both inputs, the port filter and the raw condition are joined by AND. The condition
		// is appended as SQL text, so it must be valid SQL.
		if(!portID.equals("")&& !condition.equals("")){
			sb.append("IP_SEGM_ID in (SELECT IP_SEGM_ID FROM IPADDR_ALLOT WHERE RES_ID = '");
			sb.append(portID.replace("'", "''"));
			sb.append("' AND NVL(DELETE_STATE,'0') = '0') AND ");
			sb.append(condition);
			
			sb1.append("NVL(DELETE_STATE,'0')='0' AND ");
			sb1.append("RES_ID='");
			sb1.append(portID.replace("'", "''"));
			sb1.append("' AND ");
			sb1.append(condition);
		}else if(!portID.equals("")){
			// With only a port, subnets are chosen through a subquery on the port's active
			// allotments.
			sb.append("IP_SEGM_ID in (SELECT IP_SEGM_ID FROM IPADDR_ALLOT WHERE RES_ID = '");
			sb.append(portID.replace("'", "''"));
			sb.append("' AND NVL(DELETE_STATE,'0') = '0')");
			
			sb1.append("NVL(DELETE_STATE,'0')='0' AND ");
			sb1.append("RES_ID='");
			sb1.append(portID.replace("'", "''"));
			sb1.append("'");
		}else{
			// With only a condition, it follows the DELETE_STATE test directly, so it must begin
			// with its own connective, for example "AND IP_SEGM_ID=5".
			sb.append("NVL(DELETE_STATE,'0')='0' ");
			sb.append(condition);
			
			sb1.append("NVL(DELETE_STATE,'0')='0' ");
			sb1.append(condition);
		}
		vminentallot.setextracondition(sb.toString());
		vmallot.setextracondition(sb1.toString());	
		// Subnets are updated first, because their subquery reads active IPADDR_ALLOT rows;
		// soft-deleting the allotments first would leave that subquery empty.
		this.getRmeBaseDao().updateModel_NoCloseCon(vminentallot);
		this.getRmeBaseDao().updateModel_NoCloseCon(vmallot);
	}
	
	/**
	 * Builds and prints the display SQL for type 2401, which shows the text
	 * getFromDispFieldSqlBuffer produces.
	 */
	public static void main(String[] arg)
	{            
		DeleteObjectBuiz tb  = new DeleteObjectBuiz();    
	  
		Debug.println(tb.getFromDispFieldSqlBuffer("2401"));		
		
	}

	/**
	 * Called only by the constructor, and empty.
	 */
	private void jbInit() throws Exception {
	}

}
