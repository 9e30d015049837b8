/*
 * Builds values for the naming properties of resource objects from naming rules stored in database
 * tables. A constructor merges the caller's properties with the naming properties of the resource
 * type and copies their values into the value table objectValue, storing a parent key under
 * "parent" plus the parent's key field name. The getRes* entry points pick a rule per property
 * (YACC configuration first, default rule second), and getName joins the parts that getNameDetail
 * produces for each rule option: constants, values reached along an option route, converted
 * values, serial numbers counted by generated SQL, and YACC-chosen values. Parts are recorded in
 * NameInfo, which getOnePropertyName caches in a NameBuffer so later calls can step serials
 * instead of rerunning the rule. RefeshObjName rewrites stored names that embed a changed property
 * value.
 */
package com.talletia.resmaster.system.nameservice.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.model.ActionModel;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.model.ResrelationModel;
import com.talletia.resmaster.system.nameservice.dao.AbstractRMEDAOImpl;
import com.talletia.resmaster.system.nameservice.dao.NamePropertyDAO;
import com.talletia.resmaster.system.nameservice.dao.NamingDAOOracle;
import com.talletia.resmaster.system.nameservice.dao.ResTableDAO;
import com.talletia.resmaster.system.nameservice.model.NameBuffer;
import com.talletia.resmaster.system.nameservice.model.NameModel;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.system.property.dao.PropertyDAO;
import com.talletia.resmaster.system.property.dao.PropertyDAOFactory;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAO;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOFactory;
import com.talletia.resmaster.system.resrelation.dao.ResrelationDAOFactory;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One instance carries the state of one naming request: objectValue, properties, NameInfo and the
 * type IDs are read and written by the helper methods without locking, and only messageList is a
 * synchronized list.
 */
public class Naming
{
	/**
	 * Leaves properties null and the type IDs at 0, while the getRes* methods iterate properties,
	 * so those methods need an instance built by one of the other constructors.
	 */
	Naming()
	{
	}
	/**
	 * Diagnostic strings appended by nearly every step; the getRes* entry points clear it first,
	 * and getMessage joins it for the log file.
	 */
	public List messageList = Collections.synchronizedList(new LinkedList() );
	/**
	 * Collects the parts of the name currently being built; after a property is named it is
	 * replaced by a fresh NameModel so parts of different properties never mix.
	 */
	public NameModel NameInfo = new NameModel();

	private ResTableDAO resTable = new ResTableDAO();
	/**
	 * Used only by getSerialNO to run the generated count query with the resolved key bound as its
	 * parameter.
	 */
	private NamingDAOOracle exeSQL = new NamingDAOOracle();
	private PropertyDAO propertyDAO = PropertyDAOFactory.getDAO();

	/**
	 * Shared DAO for the getModel queries and property-value lookups; RefeshObjName and
	 * findRelatedRuleID shadow it with a local instance.
	 */
	private AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
	/**
	 * Nonzero only when a parent type was passed in; the entry points use it to decide whether to
	 * calculate the position property.
	 */
	private int ParentResTypeID;
	/**
	 * Passed to CalculatePosition together with ParentResTypeID when the position property is
	 * calculated.
	 */
	private String ParentObjectID;

	/**
	 * 资源类型
	 */
	private int ResTypeID;

	/**
	 * 主属性
	 */
	private PropertyModel keyField;

	/**
	 * 传入的命名属性
	 */
	private PropertyModel[] properties;

	/**
	 * 值表模型
	 */
	private ValueModel objectValue = new ValueModel();

	/**
	 * 标明是新建操作还是修改操作
	 */
	private boolean isNew;

	/**
	 * 如果是通过重命名服务触发，则为true,其余情况为false
	 */
	private boolean isReName=false;


	/**
	 * 名称属性DAO
	 */
	private NamePropertyDAO namePropertyDAO = new NamePropertyDAO();
    //目前使用的序列号规则
	public String sSeqRule = "maxcount";

    /**
     * Reset to the empty string at the start of getName and updated after each part, so it holds
     * the name built so far.
     */
    private String sResName; //资源对象命名缓冲区

	Naming(int _ResType, String _ResID) throws DBFinderException
	{
		// getKeyFieldName takes the type as an argument, so the key field can be resolved before
		// ResTypeID is assigned; if the lookup fails the error is recorded and the constructor
		// throws.
		this.objectValue.setFieldValue(getKeyFieldName(_ResType), _ResID);
		this.ResTypeID = _ResType;
		// With isReName set, getQouteName reads relation properties of this object from the
		// database when objectValue lacks them; properties stays null and isNew stays false.
		isReName=true;
	}


	/**
	 * @param _action 主体的actionModel
	 * @throws com.talletia.resmaster.system.exceptions.DBFinderException
	 *
	 */
	public Naming(ActionModel _action) throws DBFinderException
	{
		// Naming driven by an ActionModel always treats the object as new, which makes serial
		// counts add one and the key resolvers avoid database reads.
		this(_action.getParentTypeId(), _action.getParentObjectId(), _action.getResTypeId(), _action.getParams(), true);
	}

	Naming(PropertyModel[] propertyArray, boolean isnew) throws DBFinderException
	{
		// Passes 0 as both the parent type and the resource type, so the no-parent copy path runs
		// and repareProperty looks up naming properties for type 0.
		this(0, "", 0, propertyArray, isnew);

	}

	Naming(int ResTypeID, String objectId, int resTypeId, PropertyModel[] properties, boolean isNew)
	throws DBFinderException
	{
		this.isNew = isNew;
		this.ParentResTypeID = ResTypeID;
		this.ParentObjectID = objectId;
		this.ResTypeID = resTypeId;
		// repareProperty reads ResTypeID to find the type's naming properties, so ResTypeID must
		// be assigned first; the merged array it returns is what gets copied into objectValue by
		// the branch below.
		this.properties = this.repareProperty(properties);

		//将属性值转存到值表中
 		if(ResTypeID>0)
 		{
 		   //有父亲节点
 		   this.movePropertyToObjectValue(ResTypeID, this.ParentObjectID, this.properties);
 		}
 		else
 		{
 		  //无父亲节点
 		 this.noParentmovePropertyToObjectValue(this.properties);
 		}

	}

	/**
	 * Returns the model being built, or an empty one when the last property finished and NameInfo
	 * was replaced.
	 */
	public NameModel getNameInfo()
	{
		return NameInfo;
	}

	/**
	 * 将取到的属性返回出去
	 * @return  返回属性数组
	 */
	public PropertyModel[] getProperties()
	{
		// The returned array is the merged one whose values the getRes* methods fill in place.
		return properties;
	}

	/**
	 * 找出引用了指定属性的命名规则，取得相关资源对象的名称属性，
	 * 将其中的旧字符串替换为新字符串后更新
	 *
	 *@param _ResourceTypeID 被修改的资源对象ID
	 *@param _PropertyID 指定属性ID
	 *@param _OptionID 期权ID
	 *@param _NewName 要替换成的新字符串
	 *@param _OldParaName 要被替换的旧字符串
	 */
	void RefeshObjName(String _ResourceTypeID, String _PropertyID, String _OptionID, String _NewName, String _OldParaName)
	throws DAOSysException,NumberFormatException,DBFinderException
	{
		// Counts successful updates across all related rules; it goes into the single summary
		// message at the end.
		long UpdateCount = 0;
		String strUpdateMessage;

		AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();

		// One RuleOption per rule option whose option refers to the changed property; each is
		// handled on its own: resolve the route, collect the IDs of the objects whose names embed
		// the value, then rewrite those names.
		List RuleOptions = this.findRelatedRuleID(_PropertyID);

		//循环处理所有相关的命名规则
		for (int pm = 0; pm < RuleOptions.size(); pm++)
		{
			int UpperResID;//所关心对象类型
			int RootResID;

			List RouteNodes = Collections.synchronizedList(new LinkedList() );
			List UpperIDList = Collections.synchronizedList(new LinkedList() );


			int prepareInt;
			ResrelationModel resrelation;
			ValueModel valueModel;

			String RootIDs;
			String UpperResTable;
			String UpperIDField;
			String RootIDField;

			NamingDAOOracle namingOracle = new NamingDAOOracle();

			RuleOption ruleOption = (RuleOption)RuleOptions.get(pm);

			//找到这条具体命名规则的路由信息
			List Route = namingOracle.findRoute(ruleOption.optionID);
			Iterator it = null;
			boolean onlyOneRoute = false; //标记是否只有一步路由
			int RoutePrepareInt; //路由前置资源对象类型
			int RoutePrepareRelation; //前置资源对象的关系定义

			// A two-node route whose nodes share both type and relation property means the named
			// object is the changed object itself, so its ID is used directly without SQL; for
			// example nodes (type 5, relation 0) and (type 5, relation 0) add _ResourceTypeID to
			// UpperIDList.
			it = Route.iterator();

			//获取上层对象类型信息
			if (Route.size() == 2)
			{
				//一步路由，上层对象就是当前对象，直接复值即可
				onlyOneRoute = true;

				valueModel = (ValueModel)it.next();

				// A null RELATION_PROPERTY_ID counts as 0 on both nodes, so two nodes without
				// relation properties compare equal.
				RoutePrepareInt = Integer.parseInt(valueModel.getFieldValue("RES_TYPE_ID").toString());

				RoutePrepareRelation = 0;

				if (valueModel.getFieldValue("RELATION_PROPERTY_ID") != null)
				{
					RoutePrepareRelation = Integer.parseInt(valueModel.getFieldValue("RELATION_PROPERTY_ID").toString());
				}

				valueModel = (ValueModel)it.next();

				UpperResID = Integer.parseInt(valueModel.getFieldValue("RES_TYPE_ID").toString());

				prepareInt = 0;
				if (valueModel.getFieldValue("RELATION_PROPERTY_ID") != null)
				{
					prepareInt = Integer.parseInt(valueModel.getFieldValue("RELATION_PROPERTY_ID").toString());
				}

				//两个对象的类型和关系都相同
				if (UpperResID == RoutePrepareInt && prepareInt == RoutePrepareRelation)
				{
					UpperIDList.add(_ResourceTypeID);
				}
				else
				{
					//不是相同类型的一步路由
					onlyOneRoute = false;
				}
			}

			// Any other route is walked pair by pair to build one RouteNode per segment, then
			// joined into a single SQL query.
			if (onlyOneRoute == false)
			{
				//按路由逐段找出相关资源对象
				it = Route.iterator();

				if (it.hasNext() == false)
				{
					// A route with no rows cannot be joined, so the whole refresh stops with
					// DAOSysException.
					throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("notFind") + ruleOption.optionID + MessageManagerImpl.getSystemResource().getMessage("oppositeRoute"));
				}

				valueModel = (ValueModel)it.next();

				// The first route node is the root of the chain; each later node is joined to the
				// one before it.
				RootResID = Integer.parseInt(valueModel.getFieldValue("RES_TYPE_ID").toString());

				while (it.hasNext() == true)
				{
					valueModel = (ValueModel)it.next();

					// The relation is looked up with the new node as A end and the previous node
					// as Z end, then in reverse; getResRelation returns null only when no relation
					// exists for that pair, and unlike getA_ZRelation the related fields are not
					// swapped on the reverse lookup.
					UpperResID = Integer.parseInt(valueModel.getFieldValue("RES_TYPE_ID").toString());

					//检查相关资源类型间的关系
					resrelation = this.getResRelation(UpperResID, RootResID, "");
					if (resrelation == null)
					{
						resrelation = this.getResRelation(RootResID, UpperResID, "");
						if(resrelation==null)
						{
							throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + UpperResID + MessageManagerImpl.getSystemResource().getMessage("and") + RootResID + MessageManagerImpl.getSystemResource().getMessage("noRelation"));
						}
					}

					//检查对象关联字段是否已经配置
					if (resrelation.getZRelatedField() == null)
					{
						throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + UpperResID + MessageManagerImpl.getSystemResource().getMessage("and") + RootResID + MessageManagerImpl.getSystemResource().getMessage("noRelatedField"));
					}
					// The Z related field is the column selected or joined back toward the
					// previous segment.
					RootIDField = resrelation.getZRelatedField().toString();

					//检查对象关联字段是否已经配置
					if (resrelation.getARelatedField() == null)
					{
						throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + UpperResID + MessageManagerImpl.getSystemResource().getMessage("and") + RootResID + MessageManagerImpl.getSystemResource().getMessage("noRelatedField"));
					}
					// The A related field is joined to the next segment's Z field, or compared
					// with the bound parameter on the last segment.
					UpperIDField = resrelation.getARelatedField().toString();

					//检查对应对象所属物理表是否已经配置
					if (resrelation.getRelatedTable() == null)
					{
						throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("errorResType") + UpperResID + MessageManagerImpl.getSystemResource().getMessage("and") + RootResID + MessageManagerImpl.getSystemResource().getMessage("noRelatedTable"));
					}
					UpperResTable = resrelation.getRelatedTable().toString();

					//将此段路由详细信息暂存
					RouteNode routenode = new RouteNode();
					routenode.Z_field = RootIDField;
					routenode.A_field = UpperIDField;
					routenode.RelationTable = UpperResTable;

					RouteNodes.add(routenode);

					// The current node becomes the previous one for the next segment.
					RootResID = UpperResID;
				}

				//定义一些参与组装sql语句的变量
				int i = 0;
				// Each route segment gets a one-letter alias, 'a' for the first and so on, so two
				// segments on the same table do not clash.
				char l = 'a';
				int RouteNodesSize = RouteNodes.size();
				String[] TableReferences = new String[RouteNodesSize];
				for (i = 0; i < RouteNodesSize; i++)
				{
					//给每一个表制定一个在sql语句中引用它的别名
					TableReferences[i] = String.valueOf(l);
					l++;

				}

				//组装sql语句
				String FromTables = new String();
				String WhereCondition = new String();
				// For two segments on tables T1 and T2 the finished query reads: select a.Z1 from
				// T1 a,T2 b where a.DELETE_STATE='0' AND a.A1=b.Z2 and b.DELETE_STATE='0' AND
				// b.A2=?.
				String SelectFields = "select " + TableReferences[0] + "." + ((RouteNode)RouteNodes.get(0)).Z_field + " from ";
				for (i = 0; i < RouteNodes.size(); i++)
				{
					RouteNode routenode = (RouteNode)RouteNodes.get(i);
					FromTables = FromTables + routenode.RelationTable + " " + TableReferences[i] + ",";
					WhereCondition = WhereCondition + TableReferences[i] + "." + "DELETE_STATE='0' AND ";
					if(i!=RouteNodesSize-1)
					{
						RouteNode routenode2 = (RouteNode)RouteNodes.get(i+1);
						WhereCondition = WhereCondition + TableReferences[i] + "." + routenode.A_field + "=" + TableReferences[i+1] + "." + routenode2.Z_field + " and ";

					}
					else
					{
						WhereCondition = WhereCondition + TableReferences[i] + "." + routenode.A_field + "=?";
					}
				}

				// Drops the comma left after the last table.
				FromTables = FromTables.substring(0, FromTables.length() - 1);

				RootIDs = SelectFields + FromTables + " where " + WhereCondition;

				Debug.println("---------------------");
				Debug.println(RootIDs);
				Debug.println("----------------------");

				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;

				try
				{
					conn = dao.getConnection();
					ps = conn.prepareStatement(RootIDs);
					// The only parameter is the changed object's ID, matched against the last
					// segment's A field.
					ps.setString(1, _ResourceTypeID);
					rs = ps.executeQuery();

					while (rs.next())
					{
						String sKey = rs.getString(1);

						UpperIDList.add(sKey);

					}

				}

				catch (SQLException ex)
				{
					throw new DAOSysException(ex.getMessage());
				}

				finally
				{
					// Connection, statement and result set are released on success and on
					// SQLException alike.
					dao.cleanUp(conn, null, ps, rs);
				}

			}

			//取出相关对象的指定属性的域值，进行字符串替换后更新
			List PropertyID_Array = Collections.synchronizedList(new LinkedList() );
			// Only the rule's named property is read for each collected object.
			PropertyID_Array.add(ruleOption.originPropertyID);

			// Each returned ValueModel carries the object ID under "ObjID" and the property value
			// keyed by the property ID.
			List PropertyIDList = dao.getObjPropertyValue(ruleOption.originResTypeID, UpperIDList, PropertyID_Array);

			int PropertyIDListSize = PropertyIDList.size();
			for (int mn = 0; mn < PropertyIDListSize; mn++)
			{
				valueModel = (ValueModel)PropertyIDList.get(mn);

				String ObjID = valueModel.getFieldValue("ObjID").toString();

				String PropertyValue = new String();

				if (valueModel.getFieldValue(ruleOption.originPropertyID) != null)
				{
					PropertyValue = valueModel.getFieldValue(ruleOption.originPropertyID).toString();
				}
				// Only the first occurrence of the old text is replaced: value "A-OLD-OLD" with
				// old "OLD" and new "NEW" gives indexOf 2, PRValue 5, and "A-" + "NEW" + "-OLD";
				// values without the old text are skipped.
				int PRValue = PropertyValue.indexOf(_OldParaName);

				if (PRValue != -1)
				{
					PRValue = PRValue + _OldParaName.length();
					String szPRValue = PropertyValue.substring(0, PRValue - _OldParaName.length()) + _NewName + PropertyValue.substring(PRValue, (PropertyValue.length()));

					PropertyModel[] model = new PropertyModel[1];

					// Builds a one-property update action for the object, carrying the rewritten
					// name for the rule's named property.
					model[0] = new PropertyModel(Integer.parseInt(ruleOption.originPropertyID), 4, (Object) szPRValue);

					ActionModel action = new ActionModel("update", 0, "0", ruleOption.originResTypeID, ObjID, model);

					ResobjectDAO resobjectDAO = ResobjectDAOFactory.getDAO();

					try
					{
						resobjectDAO.updateObject(action);
						// Any update failure is rethrown as DAOSysException with only its message,
						// ending the method before the summary message is added.
						UpdateCount++;

					}
					catch (Exception ex)
					{
						throw new DAOSysException(ex.getMessage());
					}
				}
			}
		}

		//给与操作员操作的消息，以便核实
		strUpdateMessage = MessageManagerImpl.getSystemResource().getMessage("totalUpate") + UpdateCount + MessageManagerImpl.getSystemResource().getMessage("resName");

		// One summary line with the total number of rewritten names across all rules.
		messageList.add(strUpdateMessage);

	}

	/**
	 * 取得当前资源类型的所有资源命名并设置相关属性值
	 *
	 * @return 当前资源类型的所有属性
	 */
	public Collection getResAllName()
	{
		Debug.println("*****************无缓存的全部属性接口被调用**************");
		// Messages from earlier calls are dropped so the log entry covers only this run.
		this.messageList.clear();
		Collection retResult = new ArrayList();
		try
		{
			// The position is calculated before other names, and calPosition writes it into the
			// matching properties entry, which is then returned first.
			if (ParentResTypeID!=0)
			{
			   //位置单独处理
			   PropertyModel propertyForRuturn=this.calPosition();
			   if(propertyForRuturn!=null) retResult.add(propertyForRuturn);
			}

			for (int i = 0; i < properties.length; ++i)
			{
				Object oIDContent = properties[i].getPropertyValue();

				// Only properties with an empty value and geometry field "2" are named; others are
				// left as they are and not returned.
				if ((oIDContent == null || oIDContent.equals("")) && properties[i].getGeometryField().equals("2"))
				{
					String strPropertyID = this.getNameRule(properties[i].getPropertyId());
					// Without a rule the value is cleared and the property is not added to the
					// result.
					if (strPropertyID.equals("") )
					{
						properties[i].setPropertyValue("");
					}
					else
					{
						// The rule ID must be numeric; otherwise parseInt throws
						// NumberFormatException, a RuntimeException.
						NameInfo.setNameRule(Integer.parseInt(strPropertyID));
						String strName = this.getName(strPropertyID,-1);
						properties[i].setPropertyValue(strName);
						// The generated name goes into objectValue too, so rules of later
						// properties can quote it.
						objectValue.setFieldValue(properties[i].getTableFieldName(), strName);
						retResult.add(properties[i]);

						// A fresh NameInfo keeps the next property's parts out of this property's
						// model.
						NameInfo = new NameModel();
						this.printMessage();
					}
				}
			}

			Debug.println("********** End of 无缓存的全部属性接口被调用**************");
		}
		catch (AppException e)
		{
			this.messageList.add(e.getMessage());
		}
		catch (RuntimeException e)
		{
			this.messageList.add(e.getMessage());

			// Because the finally block returns, this rethrown exception, like any other, is
			// discarded and the partial collection is returned instead.
			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			printMessageToFile();
			//出现异常时同样返回已生成的属性
			return retResult;
		}
	}

	/**
	 * 取得当前资源类型的所有资源命名并设置相关属性值
	 * @param _nBuffer 名称服务缓存
	 * @return 当前资源类型的所有属性
	 */
	public Collection getResAllNameWithBuffer(NameBuffer _nBuffer)
	{
        Debug.println("*****************有缓存的全部属性接口被调用**************");
		Collection retResult = new ArrayList();

		try
		{
			this.messageList.clear();
			if (ParentResTypeID!=0)
			{
				PropertyModel propertyForRuturn=this.calPosition();
				if(propertyForRuturn!=null)
				{
				  retResult.add(propertyForRuturn);
				  // The calculated position is copied into objectValue so serial and quote lookups
				  // for the other properties can use it.
				  objectValue.setFieldValue(propertyForRuturn.getTableFieldName(),String.valueOf(propertyForRuturn.getPropertyValue()));
				  messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetNo")+propertyForRuturn.getPropertyValue());
				}
			}

			//清除当前资源类型的缓存
			_nBuffer.delete(String.valueOf(
					this.ResTypeID));

			// The buffer is cleared for this resource type, keyed by the type ID, before any
			// property is named; besides an empty value, a value of "-1" on a property with key
			// field flag "6" also qualifies, for example value "-1", flag "6", geometry "2".
			for (int i = 0; i < properties.length; ++i)
			{
				Object oIDContent = properties[i].getPropertyValue();
				if ((oIDContent == null || oIDContent.equals("") ||
					 ( properties[i].getPropertyValue().toString().equals("-1") 
					 && properties[i].getKeyFieldFlag().equals("6")) //如果是主键返回为-1 而且为位置描述属性
					 )
					&& properties[i].getGeometryField().equals("2"))
				{
					// getOnePropertyName fills the property's value and objectValue, using or
					// refreshing the cached name format.
					this.getOnePropertyName(properties[i], _nBuffer);

					retResult.add(properties[i]);
				}
			}
		}
		catch (AppException e)
		{
			this.messageList.add(e.getMessage());
		}
		catch (RuntimeException e)
		{
			this.messageList.add(e.getMessage());

			// Unlike getResAllName, the finally block here does not return, so the rethrown
			// exception reaches the caller after the log is written.
			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			printMessageToFile();
		}

		Debug.println("********** End of 有缓存的全部属性接口被调用**************");

		return retResult;
	}

	/**
	 * 提供给单个属性调用的命名服务
	 * @param propertyID 需要命名的属性ID
	 * @param _nBuffer 只解析的命名部分序号，-1 表示全部解析
	 * @return 属性模型
	 * @throws DBFinderException
	 * @throws NumberFormatException
	 */
	PropertyModel getResFieldName(int propertyID, int _nBuffer) throws
		DBFinderException, NumberFormatException
	{

		Debug.println("---------test.user单个属性接口被调用-------------");
		// The int parameter named _nBuffer is passed to getName as its part index: -1 resolves
		// every part, any other value only the part at that position.
		this.messageList.clear();
		String strResult = new String();
		PropertyModel model=null;
		try
		{
			String strPropertyID=String.valueOf(propertyID);
               
		//通过属性表拿到该属性模型
		     model=PropertyDAOFactory.getDAO().findProperty(propertyID);
		     if (model == null)
                throw new AppException(MessageManagerImpl.getSystemResource().getMessage("property") + strPropertyID + MessageManagerImpl.getSystemResource().getMessage("notExist"));
            // With a parent set, a key field flag "6" property whose field is "position" is not
            // named by rule; calPosition works on the properties array and may return null.
            if ( ParentResTypeID!=0 
            	 && model.getKeyFieldFlag().equals("6" )//主键
            	 && model.getTableFieldName().equalsIgnoreCase("position") //属性为位置
            	 )
            {
               return this.calPosition();
            }
            
				// The value tested is the one on the model just loaded by findProperty, not one
				// supplied by the caller.
				Object oIDContent = model.getPropertyValue();
				if ((oIDContent == null || oIDContent.equals(""))
					&& model.getGeometryField().equals("2"))
				{
					
				}	 
				else 
				{
				    
						// A property that is not nameable ends here with a message; the catch
						// below returns the loaded model unchanged.
						throw new AppException(MessageManagerImpl.getSystemResource().getMessage("property") + strPropertyID + MessageManagerImpl.getSystemResource().getMessage("noNameField"));
						
				}

				String strPropertyRule = this.getNameRule(propertyID);

				if (strPropertyRule.equals(""))
				{
					  // The value is cleared before the exception so the caller gets a model with
					  // an empty value plus the message.
					  model.setPropertyValue("");
					  throw new AppException(MessageManagerImpl.getSystemResource().getMessage("noRule"));
				}
				else
				{
					NameInfo.setNameRule(Integer.parseInt(strPropertyRule));
					strResult = this.getName(strPropertyRule,_nBuffer);
					model.setPropertyValue(strResult);
				}

				Debug.println("********** End of 属性接口调用**************");

                return model;

		}
		catch (AppException e)
		{
			// Returns the model as far as it got; when the property does not exist this is null.
			this.messageList.add(e.getMessage());
			return model;
		}
		catch (RuntimeException e)
		{
			this.messageList.add(e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			printMessageToFile();
		}
	}

	/**
	 * 提供给单个属性调用的命名服务
	 * @param propertyModel 包含资源相应属性的请求对象
	 * @param _nBuffer 名称服务缓存
	 */
	void getResFieldNameWithBuffer(PropertyModel propertyModel,
		NameBuffer _nBuffer)
		throws DBFinderException, NumberFormatException, DAOSysException
	{
		Debug.println("---------有缓存的单个属性接口被调用-------------");
		this.messageList.clear();
		try
		{
			if (ParentResTypeID!=0 
				&& propertyModel.getKeyFieldFlag().equals("6")//主键
			    && propertyModel.getTableFieldName().equalsIgnoreCase("position") //属性为位置
			    )
			{
				
		       // calPosition writes into the matching entry of properties, which is not
		       // propertyModel unless it is the same object; its result is not used here.
		       this.calPosition();
		       return;	            
			}
			
			Object oIDContent = propertyModel.getPropertyValue();
			if ((oIDContent == null || oIDContent.equals(""))
				&& propertyModel.getGeometryField().equals("2"))
			{

			}
			else
			{
				throw new AppException(MessageManagerImpl.getSystemResource().getMessage("property") + propertyModel.getPropertyDesc() + MessageManagerImpl.getSystemResource().getMessage("noNameField"));
			}
            
            // As in getResAllNameWithBuffer, the buffer is cleared for this resource type before
            // naming.
            _nBuffer.delete(String.valueOf(this.ResTypeID));
            

			getOnePropertyName(propertyModel,_nBuffer);

			Debug.println("********** End of 属性接口调用**************");

		}

		catch (AppException ex)
		{
			this.messageList.add(ex.getMessage());
		}
		catch (RuntimeException e)
		{
			this.messageList.add(e.getMessage());

			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			printMessageToFile();
		}
	}

	/**
	 * 根据命名规则ID生成名称
	 * @param _nameRule 命名规则ID
	 * @return 生成的名称，出错时为 null
	 */
	String processName(String _nameRule)
	{
		try
		{
			// All parts are resolved; a naming failure yields null with the reason in messageList,
			// and the log is written either way.
			return this.getName(_nameRule,-1);
		}
		catch (AppException ex)
		{
			this.messageList.add(ex.getMessage());
			return null;
		}
		catch (RuntimeException e)
		{
			this.messageList.add(e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			printMessageToFile();
		}
	}

	/**
	 * 根据规则规则id生成名称
	 * @param _nameRule - 命名规则ID
	 * @param _Flag   只解析指定序号的部分，-1 表示全部解析
	 * @return 生成的名称
	 * @throws com.talletia.resmaster.system.exceptions.DBFinderException
	 * @throws com.talletia.resmaster.system.exceptions.AppException
	 */
	String getName(String _nameRule,int _Flag) throws DBFinderException, AppException
	{

		String strResult = new String();
        sResName=strResult;

		// getNameRuleDetail returns the rule's options ordered by serial_no, which fixes the order
		// of the parts in the name.
		Iterator itNameRuleDetail = this.getNameRuleDetail(_nameRule).
			iterator();
		int index=0;
		if (itNameRuleDetail.hasNext())
		{
			while (itNameRuleDetail.hasNext())
			{
			    String partName=new String();
			    
				String strOptionID = ( (ValueModel)itNameRuleDetail.next()).
					getFieldValue("option_ID").toString();

				 // With _Flag -1 every part is resolved; otherwise only the part at position _Flag
				 // is resolved and the others add "", so three options with _Flag 1 give "" +
				 // part1 + "", and only that part is recorded in NameInfo.
				 if(_Flag==-1)
				 {
				 	partName = this.getNameDetail(strOptionID,_nameRule);
				    messageList.add(strOptionID+MessageManagerImpl.getSystemResource().getMessage("partName")+partName);
			      }
				 else 
				 {
				 	if(_Flag==index)
				 	{
				 		partName= this.getNameDetail(strOptionID,_nameRule);
				 		messageList.add(strOptionID+MessageManagerImpl.getSystemResource().getMessage("partName")+partName);	
                    }
                     
				 }
				strResult += partName;
				sResName=strResult;
				index++;
			}
		}
		else
		{
			// A rule without detail rows cannot produce a name, so this is reported as
			// AppException.
			throw new AppException(MessageManagerImpl.getSystemResource().getMessage("errorRule") + _nameRule + MessageManagerImpl.getSystemResource().getMessage("ruleField"));
		}

		 
		return strResult;
	}

	/**
	 * 根据属性ID,分析获取相应的命名规则
	 * @param _nPropertyID 属性ID
	 * @return name_rule 命名规则字符串
	 * @throws DBFinderException
	 * @throws NumberFormatException
	 */
	String getNameRule(int _nPropertyID)
		throws DBFinderException, NumberFormatException,DAOSysException
	{
		// A rule chosen by YACC configuration takes precedence; the default rule for the type and
		// property is looked up only when YACC yields nothing.
		String name_rule = this.getNameRuleByYacc(_nPropertyID);

		//如果没有从YACC配置中获取到规则，则取默认规则
		if (name_rule.equals(""))
		{
			name_rule = this.findDefaultNameRule(_nPropertyID);
		}
		return name_rule;

	}

	/**
	 * 按照指定的步长生成递增的或指定单个字母的序列号
	 * @param value - 数据库中的流水号
	 * @param ruleType - 命名规则 0 数字 1 字母
	 * @param begin - 起始值
	 * @param step - 步长
	 * @param width - 流水号宽度
	 * @return 处理后的序列号
	 */
	public static String formatNum(String value, String ruleType, String begin,
								   int step, int width) 
	{

		// Numeric rule: begin + step * (value - 1), left-padded with zeros to width; value "3",
		// begin "100", step 5, width 5 gives 110 and then "00110", while results already as long
		// as width are left as they are.
		if (ruleType.equals("0"))
		{// 数字序列号
			value = String.valueOf(Integer.parseInt(begin) +
								   (step * (Integer.parseInt(value) - 1))); // 按照步长递增的自动序列号
			if (value.length() < width)
			{ // 计算与固定宽度之间的差距，补充0

				String temp = new String(); // 为了统一写将0作为字符串处理
				for (int k = 1; k <= (width - value.length()); k++)
				{
					temp += "0";
				}
				value = temp + value;
			}
		}
		else
		{
			// Letter rule: offsets the first character of begin by (value % 26) - 1 and wraps past
			// 'Z'; begin 'A' with value 3 gives 'C', and begin 'Y' with value 4 gives 89 + 3 = 92,
			// over 90, so 92 - 90 + 64 = 66, 'B'.
			char temp = begin.charAt(0);
			if (temp >= 65 && temp <= 90)
			{ //如果为大写字母

				if (temp + ( (Integer.parseInt(value) % 26) - 1) > 90)
				{
					value = String.valueOf( (char) (temp +
						(Integer.parseInt(value) % 26) -
						1 - 90 + 64));

				}
				else
				{
					value = String.valueOf( (char) (temp +
						(Integer.parseInt(value) % 26) - 1));

				}

			}
			// Same wrap for lowercase letters between 97 and 122; when begin starts with neither
			// case, value is returned as the plain count.
			if (temp >= 97 && temp <= 122)
			{ //如果为小写字母

				if (temp + ( (Integer.parseInt(value) % 26) - 1) > 122)
				{
					value = String.valueOf( (char) (temp +
						(Integer.parseInt(value) % 26) -
						1 - 122 + 96));

				}
				else
				{
					value = String.valueOf( (char) (temp +
						(Integer.parseInt(value) % 26) - 1));

				}

			}
		}
		return value;
	}

	/**
	 * 将字符串中的单引号成对转义，用于SQL字符串常量内部
	 * @param value 原始值
	 * @return 转义后的值
	 */
	private static String escapeSqlLiteral(String value)
	{
		// Doubles every single quote so the value can sit inside a quoted SQL literal: "O'Brien"
		// becomes "O''Brien"; null is returned unchanged.
		if (value == null)
		{
			return value;
		}
		return value.replaceAll("'", "''");
	}

	void printMessage()
	{
		// Prints every message to Debug without clearing the list, so repeated calls print earlier
		// messages again.
		Iterator it = messageList.iterator();
		while (it.hasNext())
		{
			Object obj = it.next();
			Debug.println(obj.toString());
		}
	}

	private void printMessageToFile()
	{
		try
		{
			// The relative path is resolved against the working directory, and messages are only
			// appended when the file already exists; each entry is a timestamp line followed by
			// getMessage, and any I/O error is printed and swallowed.
			String fileName = "./logs/nameServiceMessage.txt";
			File file = new File(fileName);
			if (!file.exists())
			{
				return;
			}
			FileWriter fw = new FileWriter(fileName, true);
			Date date = new Date(System.currentTimeMillis());
			String str = date.toString() + "\n";
			fw.write(str + getMessage());
			fw.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 为单个属性生成名称，并利用缓存中的名称格式信息
	 * @param model 当前属性信息
	 * @param _nBuffer 缓存
	 */
	private void getOnePropertyName(PropertyModel model, NameBuffer _nBuffer) throws DAOSysException,
		NumberFormatException, DBFinderException, AppException
	{

		int propertyID = model.getPropertyId();

		// Cache key for the whole name format: property ID, dash, resource type ID; property 12 on
		// type 7 gives "12-7".
		String key = String.valueOf(model.getPropertyId()) + "-" +
					 String.valueOf(this.ResTypeID);

		String dividedKey = "";

		NameModel nameModel = null;

		String propertyName = null;

		// Without buffering, nameModel stays null and the name is always generated from the rule.
		if (_nBuffer.isIsNeedBuffer())
		{
			nameModel = (NameModel) _nBuffer.get(key);
		}

		if (nameModel == null)
		{ // 如果没有取到名称格式信息，则从新生成
			// No cached format: generate the name from the rule and cache the resulting NameModel.
			String nameRule = this.getNameRule(propertyID);

			if (nameRule.equals(""))
			{ // 没有取到规则ID

				model.setPropertyValue("");

			}
			else
			{
				NameInfo.setNameRule(Integer.parseInt(nameRule));

				propertyName = this.getName(nameRule,-1);

				model.setPropertyValue(propertyName);
				objectValue.setFieldValue(model.getTableFieldName(), propertyName);

				// The same NameInfo object is stored under the property key and under every part
				// key below, so all these keys share one model.
				_nBuffer.put(key, NameInfo); // 将属性名称信息放入缓存

				// 对命名对象中的所有属性（资源类型ID,属性 ID,期权ID）完全匹配，将 NameModel 缓存 
				for (int i = 0; i < NameInfo.Size(); i++)
				{
					// Parts that quote no resource object get no part key.
					String partQuoteResID = NameInfo.GetPartQuoteResID(i);
					if (partQuoteResID == null)
					{
						continue;
					}
					// Part key: quoted type, quoted object ID, resource type, property ID and
					// option ID joined by dashes; for serial parts with a grouping property, its
					// name and value are appended with no separator, so type 3, object "100", type
					// 7, property 12, option 9, group "AREA" with value "X" gives
					// "3-100-7-12-9AREAX".
					String partName = new StringBuffer().append(NameInfo.GetPartQuoteResTypeID(i)).append("-").
						append(partQuoteResID).append("-").append(this.ResTypeID).append("-").append(
							propertyID).append("-").append(NameInfo.GetPartOptionID(i)).
						toString();

					if (NameInfo.GetPartType(i) == 3)
					{
						if (NameInfo.GetDividePropertyName(i) != null)
						{
							partName = new StringBuffer().append(NameInfo.GetPartQuoteResTypeID(i)).
								append("-").append(partQuoteResID).append("-").append(this.ResTypeID).
								append("-").append(propertyID).append("-").
								append(NameInfo.GetPartOptionID(i)).
								append(NameInfo.GetDividePropertyName(i)).append(NameInfo.
								GetDividePropertyValue(i)).
								toString();

						}
					}

					_nBuffer.put(partName, NameInfo);
				}
				// A fresh NameInfo keeps the cached model from being changed by later naming.
				NameInfo = new NameModel();
			}

		}
		else
		{ // 处理有名称格式信息的情况

			// Cached format: quoted parts (types 1 and 2) are resolved again, serial parts (type
			// 3) are stepped, and any other part type keeps its cached text.
			boolean ifOkSerial = false;
			for (int i = 0; i < nameModel.Size(); i++)
			{
				ifOkSerial = false;

				switch (nameModel.GetPartType(i))
				{

					case 1:
					case 2:
						ifOkSerial = true;
						break;

					case 3:

						// With a grouping property, the key ends with the group field name and its
						// current value from objectValue, so each group value keeps its own serial
						// state.
						String subKey = String.valueOf(nameModel.
							GetPartQuoteResTypeID(i));

						if (nameModel.GetDividePropertyName(i) != null)
						{ //处理有分组属性的情况

							dividedKey = new StringBuffer().append(subKey).append("-").append(
								nameModel.GetPartQuoteResID(i)).append("-").append(this.ResTypeID).
								append("-").append(propertyID).append("-").append(nameModel.
								GetPartOptionID(i)).
								append(nameModel.GetDividePropertyName(i)).toString();

							if (objectValue.getFieldValue(nameModel.
								GetDividePropertyName(i)) != null)
							{
								dividedKey += objectValue.getFieldValue(nameModel.
									GetDividePropertyName(i));
							}

							//根据dividedKey从缓存中先取序列号信息
							NameModel divideNameModel = (NameModel) _nBuffer.
								get(dividedKey);

							// A group seen before: step that group's model and copy its part text
							// into nameModel.
							if (divideNameModel != null)
							{
								divideNameModel.SerialAddOneStep(i);
								nameModel.SetPartName(i, divideNameModel.GetPartName(i));

								this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successSet") + divideNameModel.GetPartOptionID(i) +
													 MessageManagerImpl.getSystemResource().getMessage("partName") +
													 divideNameModel.GetPartName(i));

							}
							else
							{
								// A new group: a copy restarted at the serial begin is cached
								// under the group key, and nameModel itself is restarted too.
								NameModel backNameModel = nameModel.
									copyNameModel();
								backNameModel.SetSerialPartBegin(i);
								nameModel.SetSerialPartBegin(i);

								this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successSet") + this.ResTypeID + MessageManagerImpl.getSystemResource().getMessage("property1") + propertyID + MessageManagerImpl.getSystemResource().getMessage("initSequence"));

								_nBuffer.put(dividedKey, backNameModel);
							}

						}
						else
						{ // 处理无分组属性的情况

							// Without a grouping property the serial state is keyed only by the
							// quoted object, type, property and option.
							dividedKey = new StringBuffer().append(subKey).append("-").append(
								nameModel.GetPartQuoteResID(i)).append("-").append(this.ResTypeID).
								append("-").append(propertyID).append("-").append(nameModel.
								GetPartOptionID(i)).toString();

							NameModel divideNameModel = (NameModel) _nBuffer.
								get(dividedKey);

							// No entry yet: restart the serial at its begin; otherwise nameModel
							// itself advances one step.
							if (divideNameModel == null)
							{ // 如果缓存中没有序列号配置参数，则进行初始化

								nameModel.SetSerialPartBegin(i);

								this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successSet") + this.ResTypeID + MessageManagerImpl.getSystemResource().getMessage("property1") + propertyID + MessageManagerImpl.getSystemResource().getMessage("initSequence"));

							}
							else
							{ // 在序列号配置参数基础上步进

								nameModel.SerialAddOneStep(i);

								this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successSet") + divideNameModel.GetPartOptionID(i) +
													 MessageManagerImpl.getSystemResource().getMessage("partName") +
													 divideNameModel.GetPartName(i));

							}

						}
						
						// Stores nameModel under dividedKey, replacing whatever was cached there,
						// but only when the part quotes an object.
						if(nameModel.GetPartQuoteResID(i) != null)
						{
						  _nBuffer.put(dividedKey, nameModel);
						}
						break;

					default:
						ifOkSerial = false;
						break;
				}

				if (ifOkSerial)
				{ //引用类的部分重新生成
					// getName with index i resolves only part i, and that text replaces the cached
					// part; dividedKey still holds the value set by the last serial part handled
					// in this loop, or the empty string if none came before.
					nameModel.SetPartName(i, this.getName(String.valueOf(nameModel.getNameRule()),i));
					if (nameModel.GetPartQuoteResID(i) != null)
					{
						_nBuffer.put(dividedKey, nameModel);
					}
				}

			}

			// The name is rebuilt from the updated parts and written to both the property and
			// objectValue.
			propertyName = nameModel.GetName(); //处理取得的字符串

			model.setPropertyValue(propertyName);

			objectValue.setFieldValue(model.getTableFieldName(), propertyName);
		}

		this.printMessage();

	}

	/**
	 * 按照命名配置的期权ID,逐条处理期权的命名过程
	 * 根据期权使用方式，调用不同的处理方法
	 * @param optionID 期权ID
	 * @param nameRuleId 命名规则ID
	 * @return
	 */
	private String getNameDetail(String optionID,String nameRuleId) throws DBFinderException
	{
		String name = new String();

		// A missing option contributes an empty part and a message instead of failing the whole
		// name.
		ValueModel option = this.findOption(optionID);

		if (option == null)
		{
			this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorRulePart") + optionID + MessageManagerImpl.getSystemResource().getMessage("notExist"));
			return name;
		}

		// Use_Type selects how the part is produced; a non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		switch (Integer.valueOf(option.getFieldValue("Use_Type").
								toString()).intValue())
		{
			case 0: // 常量
				if (option.getFieldValue("Option_value") != null)
				{
					name = option.getFieldValue("Option_value").toString();
					// Constant parts are recorded with part type 0 and their option ID.
					NameInfo.AddPartName(0, optionID, name);

					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetConstValue") + optionID + MessageManagerImpl.getSystemResource().getMessage("value"));
	  
				}
				else
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("notFind") + optionID + MessageManagerImpl.getSystemResource().getMessage("oppositeConstValue"));

				}
				break;

			case 1: // 相关资源属性值

				if (option.getFieldValue("property_id") != null)
				{

					// Resolves the value along the option's route and records it in NameInfo as a
					// type 1 part.
					name = this.getQouteName(optionID,
											 option.getFieldValue(
						"RES_type_ID").toString(),
											 option.getFieldValue(
						"property_id").toString(), true);

				}
				else
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorRulePart") + optionID + MessageManagerImpl.getSystemResource().getMessage("noPropertyId"));

				}

				break;

			case 2: // 相关资源属性值转换后值
				if (option.getFieldValue("property_id") != null)
				{
					// Resolves the route value without recording it, then maps it through the
					// option's conversion table.
					name = this.getQouteConvertName(optionID,
						option.getFieldValue("property_id").toString());

				}
				else
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorRulePart") + optionID + MessageManagerImpl.getSystemResource().getMessage("noPropertyId"));

				}
				break;

			case 3: // 序列号
				String optionValue = new String();

				String propertyId = new String();

				if (option.getFieldValue("Option_value") != null)
				{

					// Option_value holds the serial rule ID and property_id the optional grouping
					// property; an empty grouping property means one count for all objects.
					optionValue = option.getFieldValue("Option_value").toString(); //序列号ID

					if (option.getFieldValue("property_id") != null)
					{
						propertyId = option.getFieldValue("property_id").toString(); //分组属性ID
					}

					name = this.getSerialNO(optionID, optionValue, propertyId,nameRuleId);

				}
				else
				{

					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorRulePart") + optionID + MessageManagerImpl.getSystemResource().getMessage("noNumberRule"));

				}
				break;

			case 4: //YACC配置

				String propName = new String();

				if (option.getFieldValue("Option_value") != null)
				{

					// The third argument is always the empty string here.
					name = this.getYaccOptionValue(optionID, option, propName);

				}
				else
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorRulePart") + optionID + MessageManagerImpl.getSystemResource().getMessage("noYaccId"));
				}
				break;

			default:
				// Unknown use types add a message and contribute an empty part.
				this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("invalidationRuleType") + option.getFieldValue("Use_Type").toString());
		}

		return name;

	}

	/**
	 * YACC配置类型期权值获取
	 *
	 * @param optionID
	 * @param option
	 * @param propName
	 * @return
	 */
	private String getYaccOptionValue(String optionID, ValueModel option,
		String propName) throws NumberFormatException, DAOSysException,
		NumberFormatException, DBFinderException
	{
		String name = "";
		String yaccId = option.getFieldValue("Option_value").toString();
		// Reads the YACC configuration whose ID is the option value and whose TYPE is "2"; its
		// CODE column holds the XML with the conditions.
		ValueModel yaccConfigModel = new ValueModel("PUB_NAME_YACC_CONF");
		yaccConfigModel.setKeyFieldValue("ID", yaccId);
		yaccConfigModel.setkeyFieldoperValue("ID", "=");
		yaccConfigModel.setlinkedcondition("ID", "and");
		yaccConfigModel.setKeyFieldValue("TYPE", "2");
		yaccConfigModel.setkeyFieldoperValue("TYPE", "="); //期权YACC
		yaccConfigModel.appendResultField("CODE");

		Collection resYaccConfig = dao.getModel(yaccConfigModel);
		Iterator yaccConfigIt = resYaccConfig.iterator();
		if (yaccConfigIt.hasNext()) //如果根据ID,取到了配置
		{
			ValueModel yaccConfig = (ValueModel) yaccConfigIt.next();
			String xmlContext = new String();

			if (yaccConfig.getFieldValue("CODE") != null)
			{
				xmlContext = yaccConfig.getFieldValue("CODE").toString();
			}

			if (!xmlContext.equals("")) //如果CODE字段,非空
			{

				// The ruleid attribute of the first matching XML node becomes the part's text and
				// is recorded as a type 4 part.
				name = this.getValueByYacc(Integer.parseInt(yaccId),
					xmlContext);

				if (name != null)
				{
					if (NameInfo != null)
					{
						NameInfo.AddPartName(4, optionID, name);
					}

					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetNoByYacc") + name);

				}

			}
			else
			{
				this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("invalidationYaccConfig"));

			}

		}
		else
		{
			this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("noId") + yaccId + MessageManagerImpl.getSystemResource().getMessage("yaccConfig"));

		}
		return name;
	}

	/**
	 * 根据期权ID及其路由,分析获取相关资源的属性值
	 * @param optionID 期权ID
	 * @param sRes_Type_ID 期权配置的资源类型ID
	 * @param propertyID 属性ID
	 * @param _IfChange 是否记录到命名信息中
	 * @return 期权含义值
	 * @throws com.talletia.resmaster.system.exceptions.DBFinderException
	 */
	private String getQouteName(String optionID, String sRes_Type_ID,
								String propertyID, boolean _IfChange) throws
		DBFinderException
	{
		
		String sResult = new String();

		//路由中出现反向关系时为1
		int flag = 0;
		//缓存路由中关联资源对象间的关联数据
		String a_ID = "";
		String keyField_prev = "";
		String a_relation_field = "";
		String relation_field = "";

		// findRoute returns null when the option has fewer than two route rows, which yields an
		// empty part.
		List Route = this.findRoute(optionID);

		String propertyName = "";
		int ResTypeID1 = 0;
		
		if (Route == null)
		{
			return "";
		}
		// 按命名对象类型的路由处理
		if (Route.size() == 1)
		{

			return "";
		}

		// 如果路由表的返回结果只有两个 正常情况
		if (Route.size() == 2)
		{
			String RelationProperty1 = "";
			int ResTypeID2 = 0;
			String RelationProperty2 = "";
			Iterator it = Route.listIterator();

			ValueModel routValue = (ValueModel) it.next();

			// The first route node is the object being named; its key comes from objectValue and
			// stays "" when absent, as for new objects.
			ResTypeID1 = Integer.parseInt(routValue.getFieldValue("RES_TYPE_ID").
										  toString());
			//缓存当前资源的KeyField名称
			keyField_prev = getKeyFieldName(ResTypeID1);
			if (objectValue.getFieldValue(keyField_prev) != null)
			{
				a_ID = objectValue.getFieldValue(keyField_prev).
					toString();

			}

			if (routValue.getFieldValue(
				"RELATION_PROPERTY_ID") != null)
			{
				RelationProperty1 = routValue.getFieldValue("RELATION_PROPERTY_ID").
					toString();
			}
			else
			{
				RelationProperty1 = "";
			}

			routValue = (ValueModel) it.next();

			ResTypeID2 = Integer.parseInt(routValue.getFieldValue(
				"RES_TYPE_ID").toString());

			if (routValue.getFieldValue("RELATION_PROPERTY_ID") != null)
			{
				RelationProperty2 = routValue.getFieldValue("RELATION_PROPERTY_ID").
					toString();
			}
			else
			{
				RelationProperty2 = "";
			}

			// Same type, with the first relation property empty or equal to the second, means the
			// value comes from the named object itself.
			if (useSelfFieldValue(ResTypeID1, ResTypeID2, RelationProperty1,
								  RelationProperty2))
			{ //如果符合直接使用此自我值

				// The quoted property's field is read from objectValue; it is recorded only when a
				// resource type was given and recording is requested.
				propertyName = getPropertyName(propertyID);
				if (objectValue.getFieldValue(propertyName) != null)
				{
					String selfValue = objectValue.getFieldValue(propertyName).toString();

					if (!sRes_Type_ID.equals("") && _IfChange)
					{
						NameInfo.AddPartName(1, optionID, selfValue,
											 ResTypeID1, null);
					}
					return selfValue;

				}
				else if (!isNew)
				{ //没有取到自我值的情况,取数据库中的值

					// Not a new object: the stored value is read by its key; a new object with no
					// value in objectValue falls past both returns to the lookup after the route
					// branches.
					String RelationObjectID = this.findFromTable(propertyID,
						ResTypeID1, a_ID);

					if (!sRes_Type_ID.equals("") && _IfChange)
					{
						NameInfo.AddPartName(1, optionID, RelationObjectID,
											 ResTypeID1, a_ID);

					}
					return RelationObjectID;

				}
			}
			else
			{

				String relation_resID = "";
				//通过关联属性取关联对象
				if (!RelationProperty1.equals(""))
				{
					// A relation property on the first node holds the related object's ID
					// directly, so the quoted value is read from that object.
					propertyName = getPropertyName(RelationProperty1);
					if (objectValue.getFieldValue(propertyName) != null)
					{
						relation_resID = objectValue.getFieldValue(propertyName).
							toString();

						String relationValue = findFromTable(propertyID, ResTypeID2, relation_resID);

						if (_IfChange)
						{
							NameInfo.AddPartName(1, optionID, relationValue,
												 ResTypeID2, relation_resID);
						}
						return relationValue;

					}
					// Outside a rename, a missing relation value yields an empty part rather than
					// a database read.
					if (!isReName)
					{
						relation_resID = "";
						if (_IfChange)
						{
							NameInfo.AddPartName(1, optionID, relation_resID,
									ResTypeID2, null);
						}
						return relation_resID;
					}
					//重命名关联字段值的解析
					relation_resID=findFromTable(RelationProperty1,ResTypeID1, a_ID);

					if(relation_resID!=null && !relation_resID.equals(""))
					{
						String relationValue = findFromTable(propertyID, ResTypeID2,relation_resID);
						if (_IfChange)
						{
							NameInfo.AddPartName(1, optionID, relationValue,ResTypeID2, relation_resID);
						}
						return relationValue;
					}
				}
				//通过资源关系取关联对象的主键
				ResrelationModel resrelationModel = getA_ZRelation(ResTypeID1,ResTypeID2, RelationProperty1);
				if (resrelationModel == null)
				{
					return sResult;
				}

				String tempA_ID = findA_value_relation(ResTypeID1,
					a_ID,
					ResTypeID2,
					keyField_prev,
					getKeyFieldName(ResTypeID2),
					relation_field,
					resrelationModel);
				// "false" or "" means no related object was found: a message is added, the result
				// stays empty and is still recorded.
				if (tempA_ID.equals("false") || tempA_ID.equals(""))
				{
					messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + ResTypeID1 + MessageManagerImpl.getSystemResource().getMessage("field") + a_relation_field +
									"=" + a_ID + MessageManagerImpl.getSystemResource().getMessage("noRelated") + ResTypeID2 + MessageManagerImpl.getSystemResource().getMessage("data"));
				}
				else
				{
					sResult = findFromTable(propertyID, ResTypeID2, tempA_ID);
				}

				if (_IfChange)
				{
					NameInfo.AddPartName(1, optionID, sResult, ResTypeID2, tempA_ID);
				}
				return sResult;
			}
		}
		// 如果路由表的返回结果大于两个
		else
		{
			int ResTypeID2 = 0;
			String RelationProperty1 = "";

			// Longer routes are walked node by node, each step turning the current object's key
			// into the next object's key.
			ListIterator it = Route.listIterator();

			ValueModel valueModel = (ValueModel) it.next();

			ResTypeID1 = Integer.parseInt(valueModel.getFieldValue(
				"RES_TYPE_ID").toString());

			keyField_prev = getKeyFieldName(ResTypeID1);
			if (objectValue.getFieldValue(keyField_prev) != null)
			{
				a_ID = objectValue.getFieldValue(keyField_prev).
					toString();
			}

			if (valueModel.getFieldValue(
				"RELATION_PROPERTY_ID") != null)
			{
				RelationProperty1 = valueModel.getFieldValue("RELATION_PROPERTY_ID").
					toString();
			}
			else
			{
				RelationProperty1 = "";
			}

			while (it.hasNext())
			{

				valueModel = (ValueModel) it.next();

				ResTypeID2 = Integer.parseInt(valueModel.getFieldValue(
					"RES_TYPE_ID").toString());

				ResrelationModel resrelationModel = getA_ZRelation(ResTypeID1,
					ResTypeID2, RelationProperty1);
				if (resrelationModel == null)
				{
					return sResult;
				}
				//取得两个对象间的关系
				if (resrelationModel.isReverseRelation())
				{
					// A reverse relation anywhere on the route changes how the final part is
					// recorded: with a null object ID and regardless of _IfChange.
					flag = 1;
				}

				String tempKey = getKeyFieldName(ResTypeID2);
				String tempA_ID = findA_value_relation(ResTypeID1,
					a_ID,
					ResTypeID2,
					keyField_prev,
					tempKey,
					relation_field,
					resrelationModel);

				if (tempA_ID.equals("false") || tempA_ID.equals(""))
				{
					messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + ResTypeID1 + MessageManagerImpl.getSystemResource().getMessage("field") + a_relation_field +
									"=" + a_ID + MessageManagerImpl.getSystemResource().getMessage("noRelated") + ResTypeID2 + MessageManagerImpl.getSystemResource().getMessage("data"));

					if (NameInfo != null)
					{
						if (flag != 0)
						{
							NameInfo.AddPartName(1, optionID, sResult, ResTypeID2,
												 tempA_ID);

						}
						else if (_IfChange)
						{
							NameInfo.AddPartName(1, optionID, sResult,
												 ResTypeID2, tempA_ID);

						}
					}

					// A broken link ends the walk with an empty value, still recorded when a
					// reverse relation was seen or recording is requested.
					return sResult;

				}
				else
				{
					// The found object becomes the start of the next step, using the relation
					// property configured on the node just reached.
					ResTypeID1 = ResTypeID2;
					a_ID = tempA_ID;
					keyField_prev = tempKey;

					if (valueModel.getFieldValue(
						"RELATION_PROPERTY_ID") != null)
					{
						RelationProperty1 = valueModel.getFieldValue(
							"RELATION_PROPERTY_ID").
							toString();
					}
					else
					{
						RelationProperty1 = "";
					}
				}
			}
		}

		// After the walk, or after the fall-through for new objects, the value is read from the
		// last object reached.
		if (sResult.equals(""))
		{
			sResult = findFromTable(propertyID, ResTypeID1, a_ID);
		}

		if (NameInfo != null)
		{
			if (flag != 0)
			{
				NameInfo.AddPartName(1, optionID, sResult, ResTypeID1, null);
			}
			else
			{
				if (_IfChange)
				{
					NameInfo.AddPartName(1, optionID, sResult, ResTypeID1, a_ID);
				}
			}
		}
		return sResult;
	}

	/**
	 * 根据给定条件查询数据库字段值
	 * @param strPropertyID 属性ID
	 * @param nResTypeID 资源类型ID
	 * @param strID 主键值
	 * @return  数据库字段值
	 * @throws DAOSysException
	 */
	private String findFromTable(String strPropertyID, int nResTypeID,
								 String strID) throws DAOSysException
	{
		// Looks up one property of one object; "" is returned with a message when the object or
		// the value is missing, and only the first row is used.
		String strResult = "";

		List PropertyIDs = Collections.synchronizedList(new LinkedList() );
		List IDList = Collections.synchronizedList(new LinkedList() );
		IDList.add(strID);
		PropertyIDs.add(strPropertyID);
		List RootIDList = dao.getObjPropertyValue(nResTypeID, IDList,
			PropertyIDs);

		if (RootIDList.size() != 0)
		{
			ValueModel valueModel = (ValueModel) RootIDList.get(0);

			if (valueModel.getFieldValue(strPropertyID) != null)
			{
				strResult = valueModel.getFieldValue(strPropertyID).toString();
				messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message11"));
			}
			else
			{
				messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message12") + strPropertyID +
								MessageManagerImpl.getSystemResource().getMessage("name_message13"));

			}

		}
		else
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message14"));

		}
		return strResult;
	}

	/**
	 * 逐段检查路由中相邻资源类型间的关系
	 * @param route 路由信息
	 * @return  null
	 * @throws DBFinderException, NumberFormatException
	 */
	private List relationRoute(List route) throws DBFinderException,
		NumberFormatException
	{
		ListIterator it = route.listIterator();

		ValueModel valueModel = (ValueModel) it.next();

		int tempZ_ResTypeID = Integer.parseInt(valueModel.getFieldValue(
			"RES_TYPE_ID").toString());

		String relation_field = "";

		if (valueModel.getFieldValue(
			"RELATION_PROPERTY_ID") != null)
		{
			relation_field = valueModel.getFieldValue("RELATION_PROPERTY_ID").
				toString();
		}

		while (it.hasNext())
		{


			int tempA_ResTypeID = Integer.parseInt( ( (ValueModel) it.
				next()).getFieldValue(
					"RES_TYPE_ID").toString());

			ResrelationModel resrelationModel = getA_ZRelation(tempZ_ResTypeID,
				tempA_ResTypeID, relation_field);
			if (resrelationModel == null)
			{
				return null;
			}
			if (resrelationModel.isReverseRelation())
			{

			}


		}

		return null;
	}

	/**
	 * 根据资源类型，得到相应的主外键关系
	 * @param A_ResID,Z_ResID,relation_field  其中，relation_field 主外键相互关联的关联属性，如果有子
	 * 对象中有两个或者两个以上的字段指向父对象，则需要使用。
	 * 先按 Z_ResID 为A端查找，找不到时按反向关系查找并交换关联字段
	 * @return  关系模型
	 * @throws DBFinderException, NumberFormatException
	 */
	public ResrelationModel getA_ZRelation(int A_ResID, int Z_ResID,
										   String relation_field) throws
		NumberFormatException, DBFinderException
	{
		boolean IsReverseRelation = false;
		// The first lookup uses Z_ResID as A end; on the reverse lookup the two related fields are
		// swapped on the returned model and it is marked reverse, so callers can read the fields
		// as if it had been found in the first direction.
		ResrelationModel resrelationModel = getResRelation(Z_ResID, A_ResID, relation_field);
		//如果找不到，则按反向关系查找
		if (resrelationModel == null)
		{
			IsReverseRelation = true;
			resrelationModel = getResRelation(A_ResID, Z_ResID, relation_field);
		}
		// getResRelation returns null only when no relation exists for the pair, so the reverse
		// lookup runs only in that case.
		if (resrelationModel == null)
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + Z_ResID + MessageManagerImpl.getSystemResource().getMessage("and") + A_ResID +
							MessageManagerImpl.getSystemResource().getMessage("name_message15"));
			return null;
		}
		//检查对象关联字段是否已经配置
		if (resrelationModel.getZRelatedField() == null || resrelationModel.getARelatedField() == null)
		{
			// A relation without both related fields or without a relation table cannot be joined,
			// so null is returned with a message.
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + Z_ResID + MessageManagerImpl.getSystemResource().getMessage("and") + A_ResID +
							MessageManagerImpl.getSystemResource().getMessage("name_message17"));

			return null;
		}

		//检查对应对象所属物理表是否已经配置
		if (resrelationModel.getRelatedTable() == null)
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + Z_ResID + MessageManagerImpl.getSystemResource().getMessage("and") + A_ResID +
							MessageManagerImpl.getSystemResource().getMessage("name_message16"));
			return null;
		}

		if (IsReverseRelation)
		{
			String tempString = resrelationModel.getARelatedField().toString();
			resrelationModel.
				setARelatedField(resrelationModel.getZRelatedField().toString());
			resrelationModel.setZRelatedField(tempString);
			resrelationModel.setReverseRelation(IsReverseRelation);
		}

		return resrelationModel;
	}

	/**
	 * 根据子对象关联字段值查询父对象类型主键值
	 * @param A_ResID - 前一对象类型ID
	 * @param a_value - 前一对象主键值
	 * @param Z_ResID - 后一对象类型ID
	 * @param prev_keyField - 前一对象主键字段
	 * @param keyField - 后一对象主键字段
	 * @param a_z_relation_field - 关联字段
	 * @param resrelationModel - 资源关系
	 * @return 返回父对象值
	 * @throws DAOSysException
	 * @throws DBFinderException
	 */
	private String findA_value_relation(int A_ResID, String a_value, int Z_ResID,
										String prev_keyField,
										String keyField,
										String a_z_relation_field,
										ResrelationModel resrelationModel) throws
		DAOSysException, DBFinderException
	{
		//找到a_relation表中子对象字段
		String z_field = resrelationModel.getZRelatedField();
		//找到a_relation表中父对象id字段
		String relation_table = resrelationModel.getRelatedTable();
		//找到a_relation表中子对象id字段
		String a_field = resrelationModel.getARelatedField();
		//找到当前resType的物理表
		String a_table = resTable.findTableName(A_ResID);
		// isNew decides which resolver runs: the new-object one reads objectValue only, the other
		// may query the relation table.
		String result = "";
		int iRelationModel = 0;

		if (iRelationModel == 0)
		{
			if (this.isNew)
			{
				//如果是新建
				result = findFirstA_value_relationIsNew(A_ResID,
					Z_ResID,
					prev_keyField,
					keyField,
					a_table,
					resrelationModel);
			}
			else
			{
				//如果不是新建（修改、删除、重命名）
                                result = findFirstA_value_relationNotNew(A_ResID,
					a_value,
					Z_ResID,
					prev_keyField,
					keyField,
					a_table,
					resrelationModel);
			}
		}

		// "false" or null means neither resolver found a key; the parent key stored by the
		// constructor is tried, then the relation table is queried by a_value.
		if (result == null || result.equals("false"))
		{ //走逃生路由
			
			//先取出VALUE_TABLE里的parentXXX
			if(this.objectValue.getFieldValue("parent"+keyField)!=null)
			{
				result=objectValue.getFieldValue("parent"+keyField).toString();				
		    }
		    else //通过资源关系获取父主键
		    {
				NamingDAOOracle namingOracle = new NamingDAOOracle();
				result = namingOracle.findParentKeyFromTable(a_value,
					z_field,
					a_field,
					relation_table);
            }
		}

		return result;
	}

	private String findFirstA_value_relationNotNew(int A_ResID, String a_value, int Z_ResID,
												   String prev_keyField,
												   String keyField,
												   String a_table,
												   ResrelationModel resrelationModel) throws
		DBFinderException
	{
		//找到a_relation表中子对象字段
		String z_field = resrelationModel.getZRelatedField();
		//找到a_relation表中父对象id字段
		String relation_table = resrelationModel.getRelatedTable();
		//找到a_relation表中子对象id字段
		String a_field = resrelationModel.getARelatedField();

		// "false" is the not-found marker that callers compare against.
		String result = "false";
		boolean isNeedDataBase = false;
		//如果是自己找自己
		if (A_ResID == Z_ResID)
		{
		     // Same type on both ends: the stored parent key wins, then the A related field of
		     // this object, otherwise a message and "false".
		     if(objectValue.getFieldValue("parent"+keyField)!=null)
		     {
		     	result=objectValue.getFieldValue("parent"+keyField).toString();
		     }
		     else if(objectValue.getFieldValue(a_field)!=null)
		     {
		     	result=objectValue.getFieldValue(a_field).toString();
		     }
		     else
		     {
		     	messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message18")+A_ResID+MessageManagerImpl.getSystemResource().getMessage("name_message19"));
		     }

		}
		//如果不是自己找自己
		else
		{
		    //关联表和当前表是一个表
		    if(relation_table.equals(a_table))
		    {
		      // The relation column lives in this object's own table, so its value is taken from
		      // objectValue, or from the database when absent.
		      if(objectValue.getFieldValue(a_field)!=null){
		       result=objectValue.getFieldValue(a_field).toString();
		      }else
		      {
		     	isNeedDataBase=true;
		      }
		    }
              //如果不是那就将父的值表约定字段取出来
		    else
		    {
		    	// The relation lives in another table: the parent key stored under "parent" plus
		    	// the key field is used, or the database when absent.
		    	if(objectValue.getFieldValue("parent"+keyField)!=null)
		    	{
		    		result=objectValue.getFieldValue("parent"+keyField).toString();
                } else
                	isNeedDataBase=true;
		    }
		}

		if(isNeedDataBase)
	    { //通过关联关系取得该条值表记录
				NamingDAOOracle namingOracle = new NamingDAOOracle();
				// Reads the parent key through the relation table by matching a_value; what comes
				// back on no match depends on findParentKeyFromTable.
				result = namingOracle.findParentKeyFromTable(a_value,
					z_field,
					a_field,
					relation_table);
       }

		return result;
	}

	//新建
	private String findFirstA_value_relationIsNew( int A_ResID, int Z_ResID,
												  String prev_keyField,
												  String keyField,
												  String a_table,
												  ResrelationModel resrelationModel) throws
		DBFinderException
	{
	   //找到a_relation表中父对象id字段
	   String relation_table = resrelationModel.getRelatedTable();
	   //找到a_relation表中子对象id字段
	   String a_field = resrelationModel.getARelatedField();

	   // Never touches the database; when objectValue holds none of the fields checked below,
	   // "false" is returned.
	   String result = "false";

	   if(A_ResID==Z_ResID)
	   {
       //如果是自己
       //通过约定字段取
		  if(objectValue.getFieldValue("parent"+keyField)!=null)
		  {
		     		result=objectValue.getFieldValue("parent"+keyField).toString();
		  }
		   else if(objectValue.getFieldValue(a_field)!=null)
		  {
	             	result=objectValue.getFieldValue(a_field).toString();
	      }
	   }
	   else if(!relation_table.equals(a_table))
	   {
		   // Relation in another table: this object's A field first, then the stored parent key.
		   if(objectValue.getFieldValue(a_field)!=null){
	       result=objectValue.getFieldValue(a_field).toString();
	       }	else if(objectValue.getFieldValue("parent"+keyField)!=null){
	       result=objectValue.getFieldValue("parent"+keyField).toString();
	       }
	   }
	   else
	   {
	   	// Relation in this object's own table: the A field, then a value stored under "parent"
	   	// plus the A field name.
	   	if(objectValue.getFieldValue(a_field)!=null){
	        result=objectValue.getFieldValue(a_field).toString();
	       }	else if(objectValue.getFieldValue("parent"+a_field)!=null){
	       result=objectValue.getFieldValue("parent"+a_field).toString();
	       }
	   }
       return result;
	}

	/**
	 * 根据期权运算方式，判断当前对象和路由中前一个对象间的关系
	 *
	 * @return 返回一个boolean
	 */
	private boolean useSelfFieldValue(int ResTypeID1, int ResTypeID2,
									  String ResRelatedField1,
									  String ResRelatedField2)
	{
        // (5, 5, "", "7") and (5, 5, "7", "7") return true; (5, 5, "7", "8") and (5, 6, any)
        // return false.
        if(ResTypeID2==ResTypeID1)
        {
        	if(ResRelatedField1.equals("")||ResRelatedField1.equals(ResRelatedField2))
        	{
        		return true;
			}
        }

		return false;

	}

	/**
	 * 根据期权id得到相应的路由信息
	 * @param optionID 期权id
	 * @return 路由信息
	 * @throws DAOSysException
	 */
	private List findRoute(String optionID) throws DAOSysException
	{
		// Reads the option's non-deleted route rows ordered by SERIAL_NO; the first row is the
		// named object's type.
		ValueModel route = new ValueModel("PUB_NAME_OPTION_ROUTE");
		route.setKeyFieldValue("DELETE_STATE", "0");
		route.setkeyFieldoperValue("DELETE_STATE", "=");
		route.setlinkedcondition("DELETE_STATE", "and");
		route.setKeyFieldValue("OPTION_ID", optionID);
		route.setkeyFieldoperValue("OPTION_ID", "=");
		route.appendResultField("RES_TYPE_ID");
		route.appendResultField("RELATION_PROPERTY_ID");
		route.appendResultField("SERIAL_NO");
		route.setextracondition("order by PUB_NAME_OPTION_ROUTE.SERIAL_NO");

		List routeStorage = new AbstractRMEDAOImpl().getModel(route);
		// At least two nodes are needed to form a route, so shorter results are reported and null
		// is returned.
		if (routeStorage.size() < 2)
		{
			messageList.add("错误！没有找到" + optionID + "对应的路径,或者路径配置错误!");
			return null;
		}
		else
		{
			return routeStorage;
		}
	}

	/**
	 * 从相关资源属性值取后的值转换表取指定的转换值
	 * @param optionID
	 * @param propertyID
	 * @return
	 * @throws DBFinderException
	 */
	private String getQouteConvertName(String optionID, String propertyID) throws
		DBFinderException
	{
		String name = "";
		String sOldName = "";
		// The raw value is resolved without recording it in NameInfo, since the part is recorded
		// once below as a type 2 part carrying the raw value.
		sOldName = this.getQouteName(optionID, "", propertyID, false);
		name = findFromConvertTable(optionID, sOldName);
		if (name.equals(""))
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message35") + optionID +
							MessageManagerImpl.getSystemResource().getMessage("name_message37") + sOldName +
							MessageManagerImpl.getSystemResource().getMessage("name_message36"));

			NameInfo.AddPartName(2, optionID, name, 0, sOldName);
			return "";
		}
		else
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message34"));

			NameInfo.AddPartName(2, optionID, name, 0, sOldName);
			return name;
		}
	}

	private String findFromConvertTable(String optionID, String oldName) throws
		DAOSysException
	{
		ValueModel convertValue = new ValueModel("PUB_NAME_OPTION_CONVERT");
		convertValue.setKeyFieldValue("DELETE_STATE", "0");
		convertValue.setkeyFieldoperValue("DELETE_STATE", "=");
		convertValue.setlinkedcondition("DELETE_STATE", "and");
		convertValue.setKeyFieldValue("OPTION_ID", optionID);
		convertValue.setkeyFieldoperValue("OPTION_ID", "=");
		convertValue.appendResultField("S_VALUE");
		convertValue.appendResultField("D_VALUE");

		Iterator iterator = dao.getModel(convertValue).iterator();

		String name = new String();
		// S_VALUE is compared with the trimmed raw value; when several rows match, the last one
		// wins, and no match gives "".
		while (iterator.hasNext())
		{
			ValueModel valueModel = (ValueModel) iterator.next();
			if (valueModel.getFieldValue("S_VALUE").toString().equals(
				oldName.trim()))
			{
				name = valueModel.getFieldValue("D_VALUE").toString();
			}
		}

		return name;
	}

	/**
	 * 按照期权配置序列号；
	 * 要按照路径依次进行关联查询
	 * 逻辑方案：根据期权ID,找到路径的“原点”
	 * 即最起始的那个对象，结合其ID与其他属性值的约束条件
	 * 确定此对象。
	 * 遍历下一个节点，根据路径配置的此对象与下一个对象的
	 * 关联关系，找到下一个对象的关联ID。
	 * 依次类推，可找到其最后一个对象。给规则详细信息中的
	 * 分组属性赋值，形成序列号规则。
	 * @param optionID 选项ID
	 * @param serialRuleID 　序列号ID
	 * @param propertyId  分组属性ID
	 * @param sNameRuleID 命名规则ID
	 * @return   序列号值
	 * @throws DBFinderException
	 */
	private String getSerialNO(String optionID, String serialRuleID,
							   String propertyId,String sNameRuleID) throws DBFinderException
	{
		PropertyModel groupPropertyModel = null;
		String result = new String();
		int prevTypeID = 0;
		//sql语句生成的临时字段
		String countSQL = "";
		String SQL_f_value = "";
		String select = "";
		String from = "";
		String where = "";
		//分组属性值
		String groupProperty = "";
		//表别名
		char a = 'a';
		String a_value = "";//关联对象ID

		//根据命名规则取出被命名属性的配置
        PropertyModel proPerty = new NamePropertyDAO().getProperInfobyRuleID(sNameRuleID);
        String fieldName = proPerty.getTableFieldName();

        List Route = findRoute(optionID);
		if (Route == null)
		{
			return result;
		}
		int size = Route.size();
		Iterator it = Route.iterator();

		if (size >= 1)
		{
			// The first route node is the named object's type; each later node adds one join
			// segment to the count query.
			prevTypeID = Integer.parseInt(( (ValueModel) it.next()).
										  getFieldValue("RES_TYPE_ID").
										  toString());
		}

		int n = 0;
		String prevKeyFieldName = getKeyFieldName(prevTypeID);
		String prevKeyValue = "";
		//取物理表名
		String prevTableName = resTable.findTableName(prevTypeID);

		while (it.hasNext())
		{
			int currTypeID = Integer.parseInt( ( (ValueModel) (it.next())).
											   getFieldValue("RES_TYPE_ID").
											   toString());

			String keyFieldName = getKeyFieldName(currTypeID);

			ResrelationModel resrelationModel = getA_ZRelation(prevTypeID, currTypeID, "");
			if (resrelationModel == null)
			{
				return result;
			}

			String z_field = resrelationModel.getZRelatedField();
			String a_field = resrelationModel.getARelatedField();
			String tableName = resTable.findTableName(currTypeID);

			if (tableName.equals(""))
			{
				messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + currTypeID + MessageManagerImpl.getSystemResource().getMessage("noDefine"));
			}
			if (prevTableName.equals(""))
			{
				messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + prevTypeID + MessageManagerImpl.getSystemResource().getMessage("noDefine"));
			}

			// Only the first segment resolves the parent key from the named object; later segments
			// follow the relation from the previous key.
			if (n == 0)
			{
				if (objectValue.getFieldValue(prevKeyFieldName) != null)
				{
					if (objectValue.getFieldValue(prevKeyFieldName).toString().equals(""))
					{
						// An empty key on the named object stops the serial with an empty result.
						messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResource") + prevTypeID + MessageManagerImpl.getSystemResource().getMessage("noRelated") + currTypeID + MessageManagerImpl.getSystemResource().getMessage("data"));
						return result;
					}
					prevKeyValue = objectValue.getFieldValue(prevKeyFieldName).toString();
				}

				if (isNew)
				{
					//如果是新建
					a_value = findFirstA_value_relationIsNew(prevTypeID,
						currTypeID, prevKeyFieldName, keyFieldName,
						prevTableName, resrelationModel);
				}
				else
				{
					//如果不是新建（修改、删除、重命名）
					a_value = findFirstA_value_relationNotNew(prevTypeID,
						prevKeyValue, currTypeID, prevKeyFieldName, keyFieldName,
						prevTableName, resrelationModel);
				}
			}
			else
			{
				//通过关联关系取得上一级对象的主键
				a_value = new NamingDAOOracle().findParentKeyFromTable(prevKeyValue,
					z_field,
					a_field,
					resrelationModel.getRelatedTable());
			}

			//取分组属性值
			if (!propertyId.equals(""))
			{
				try
				{
					// The grouping property is looked up again for every segment.
					groupPropertyModel = PropertyDAOFactory.getDAO().findProperty(Integer.parseInt(propertyId));
				}
				catch (NumberFormatException e)
				{
					messageList.add(e.getMessage());
				}
				catch (DBFinderException e)
				{
					messageList.add(e.getMessage());
				}

				// The group value comes from objectValue, or else from the previous object's table
				// by its key; without one, the count is not grouped.
				if (!groupPropertyModel.getTableFieldName().equals("") && !groupPropertyModel.getTableName().equals(""))
				{
					if (objectValue.getFieldValue(groupPropertyModel.getTableFieldName()) != null)
					{
						groupProperty = objectValue.getFieldValue(groupPropertyModel.getTableFieldName()).toString();
					}
					else
					{
						ValueModel groupModel = new ValueModel(prevTableName);
						groupModel.setKeyFieldValue(prevKeyFieldName, prevKeyValue);
						groupModel.setkeyFieldoperValue(prevKeyFieldName, "=");
						groupModel.setlinkedcondition(prevKeyFieldName, "and");
						groupModel.setKeyFieldValue("DELETE_STATE", "0");
						groupModel.setkeyFieldoperValue("DELETE_STATE", "=");
						groupModel.appendResultField(groupPropertyModel.getTableFieldName());

						Iterator groupIt = dao.getModel(groupModel).iterator();
						if (groupIt.hasNext())
						{
							ValueModel groupValue = (ValueModel) groupIt.next();
							if (groupValue.getFieldValue(groupPropertyModel.getTableFieldName()) != null)
							{
								groupProperty = groupValue.getFieldValue(groupPropertyModel.getTableFieldName()).toString();
							}
						}
						if (groupProperty.equals(""))
						{
							messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message21") + groupPropertyModel.getTableFieldName() + MessageManagerImpl.getSystemResource().getMessage("value"));
						}
					}
				}
				else
				{
					messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message22") + propertyId + MessageManagerImpl.getSystemResource().getMessage("name_message23"));
				}
			}

		//拼装sql语句
			if (tableName.equals(prevTableName))
			{
				// Same-table segment, a self join: with two nodes on table T the query becomes
				// select count(b.K) from T a,T b where a.K=b.Z and b.DELETE_STATE in (0,1) and a.K
				// = ?, counting rows whose Z field points at the parent bound to ?.
				String whereAdd = a + "." + keyFieldName + "=";
				String fromPart;
				if (n == 0)
				{
					fromPart = tableName + " " + a;
					//判断属性
					if (!groupProperty.equals(""))
					{
					  //如果是时间格式
						if(groupPropertyModel.getDisplayStyle().equals("4"))
						{
							where = "TO_CHAR(" + a + "." + groupPropertyModel.getTableFieldName() + ",'YYYY-MM-DD')= '" + escapeSqlLiteral(groupProperty) + "'";
						}
						else where = a + "." + groupPropertyModel.getTableFieldName() + "= '" + escapeSqlLiteral(groupProperty) + "'";
					}
				} else{
					fromPart = from + "," + tableName + " " + a;
				}

				if (n == size - 2)
				{
					if (!a_field.equals(z_field))
					{
						if (where.equals(""))
						{
							where = a + "." + keyFieldName + " = ?";
						}
						else
						{
							where = a + "." + keyFieldName + " = ? and " + where;
						}
					}
					else{
						where = "(" + a + "." + keyFieldName + " = ? or " +
							a + "." + keyFieldName + " <> '" + escapeSqlLiteral(a_value) + "')";

					}
				}
				//关联字段的处理
				char nextAlias = (char) (a + 1);

				// Each same-table segment uses two aliases, so the next one starts two letters
				// further on.
				from = fromPart + "," + prevTableName + " " + nextAlias;
				whereAdd += nextAlias + "." + z_field + " and " + nextAlias + ".DELETE_STATE in (0,1)";
				if (n == 0)
				{
					select = "select count(" + nextAlias + "." + prevKeyFieldName + ")";
					SQL_f_value = nextAlias + "." + prevKeyFieldName;
					SQL_f_value += "," + nextAlias + "." + fieldName;
				}
				if (where.equals(""))
				{
					where = whereAdd;
				}
				else
				{
					where = whereAdd + " and " + where;
				}
				a = (char) (nextAlias + 1);
			}
			else if (resrelationModel.getRelatedTable().equals(prevTableName))
			{
				// Direct key segment: the previous table holds the A related field pointing at the
				// current table, giving for two nodes a count of child rows joined to the parent
				// whose key is bound to ?.
				String whereAdd = tableName + "." + keyFieldName + "=" +
					prevTableName + "." + a_field +
					" and " + tableName + ".DELETE_STATE in (0,1)";
				if (n == 0)
				{
					from = tableName + "," + prevTableName;
                	where = whereAdd + " and " + prevTableName + ".DELETE_STATE in (0,1)";
					select = "select count(" + prevTableName + "." + prevKeyFieldName + ")";
					SQL_f_value = prevTableName + "." + prevKeyFieldName;
					SQL_f_value += ", " + prevTableName + "." + fieldName;
					//判断属性
					if (!groupProperty.equals(""))
					{
					  //如果是时间格式
						if(groupPropertyModel.getDisplayStyle().equals("4"))
						{
							where += " and TO_CHAR(" + prevTableName + "." + groupPropertyModel.getTableFieldName() + ",'YYYY-MM-DD')= '" + escapeSqlLiteral(groupProperty) + "'";
						}
						else where += " and " + prevTableName + "." + groupPropertyModel.getTableFieldName() + "= '" + escapeSqlLiteral(groupProperty) + "'";
					}
				}
				else
				{
					from = tableName + "," + from;
					where = whereAdd + " and " + where;
				}

				if (n == size - 2)
				{
					if (where.equals(""))
					{
						where = tableName + "." + keyFieldName + " = ?";

					}
					else
					{
						where = tableName + "." + keyFieldName + " = ?" + " and " + where;

					}
				}

			}else{
				// Separate relation table: current and previous tables are joined through it,
				// adding the resource type columns when both are configured.
				String tempTableName = resrelationModel.getRelatedTable();
				String whereAdd = tableName + "." + keyFieldName + "=" + tempTableName
					+ "." + resrelationModel.getARelatedField() + " and " +
					prevTableName + "." + prevKeyFieldName + "=" + tempTableName +
					"." + resrelationModel.getZRelatedField() + " and " +
					tempTableName + ".DELETE_STATE in (0,1) and " + tableName +
					".DELETE_STATE in (0,1)";

				if (resrelationModel.getARestypeField() != null &&
					resrelationModel.getZRestypeField() != null &&
					!resrelationModel.getARestypeField().equals("") &&
					!resrelationModel.getZRestypeField().equals(""))
				{
					whereAdd += " and " + resrelationModel.getARestypeField() +
						"=" + currTypeID + " and " +
						resrelationModel.getZRestypeField() + "=" + prevTypeID;
				}
				if (n == 0)
				{
					//将表的第一个名字
					from = tableName + "," + tempTableName + "," + prevTableName;
					where = whereAdd + " and " + prevTableName + ".DELETE_STATE in (0,1)";

					select = "select count(" + prevTableName + "." + prevKeyFieldName + ")";
					SQL_f_value = prevTableName + "." + prevKeyFieldName;
					SQL_f_value += "," + prevTableName + "." + fieldName;
					//判断属性
					if (!groupProperty.equals(""))
					{
					  //如果是时间格式
						if(groupPropertyModel.getDisplayStyle().equals("4"))
						{
							where += " and TO_CHAR(" + prevTableName + "." + groupPropertyModel.getTableFieldName() + ",'YYYY-MM-DD')= '" + escapeSqlLiteral(groupProperty) + "'";
						}
						else where += " and " + prevTableName + "." + groupPropertyModel.getTableFieldName() + "= '" + escapeSqlLiteral(groupProperty) + "'";
					}
				} else
				{
					from = from + "," + tableName + "," + tempTableName;
					where = whereAdd + " and " + where;
				}

				// Only the last segment binds the parameter, which is the last resolved key
				// a_value.
				if (n == size - 2)
				{
					where = tableName + "." + keyFieldName + " = ?" + " and " +
						where;

				}
			}
		//作为关联表的下一个关联关系的前置判断
			prevTypeID = currTypeID;
			// The current node becomes the previous one for the next segment.
			prevKeyValue = a_value;
			prevKeyFieldName = keyFieldName;
			prevTableName = tableName;
			n++;

		}

		//取序列号规则
		ValueModel numberRule = new ValueModel("PUB_NAME_OPTION_SERIALNO_RULE");
		// Defaults when columns are null: numeric rule "0", begin "0", step 1, width 0, which
		// means no padding.
		numberRule.setKeyFieldValue("S_RULE_ID", serialRuleID);
		numberRule.setkeyFieldoperValue("S_RULE_ID", "=");
		numberRule.setlinkedcondition("S_RULE_ID", "and");
		numberRule.setKeyFieldValue("DELETE_STATE", "0");
		numberRule.setkeyFieldoperValue("DELETE_STATE", "=");
		numberRule.appendResultField("NAME_RULE");
		numberRule.appendResultField("NAME_BEGIN");
		numberRule.appendResultField("NAME_STEP");
		numberRule.appendResultField("NAME_NUM");

		Iterator iterator = dao.getModel(numberRule).iterator();
		ValueModel ruleModel;

		if (iterator.hasNext())
		{
			ruleModel = (ValueModel) iterator.next();
		}
		else
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("noSequenceRule") + serialRuleID);
			return result;
		}

		String ruleType = "0";
		String ruleBegin = "0";
		int ruleStep = 1;
		int ruleNum = 0;

		if (ruleModel.getFieldValue("NAME_RULE") != null)
		{
			ruleType = ruleModel.getFieldValue("NAME_RULE").toString();
		}
		if (ruleModel.getFieldValue("NAME_BEGIN") != null)
		{
			ruleBegin = ruleModel.getFieldValue("NAME_BEGIN").toString();
		}
		if (ruleModel.getFieldValue("NAME_STEP") != null)
		{
			ruleStep = Integer.parseInt(ruleModel.getFieldValue("NAME_STEP").
										toString());
		}
		if (ruleModel.getFieldValue("NAME_NUM") != null)
		{
			ruleNum = Integer.parseInt(ruleModel.getFieldValue("NAME_NUM").
									   toString());
		}

		countSQL = select + " from " + from + " where " + where;

		Debug.println(countSQL.toString());
		Debug.println("?=" + a_value);

		int count = 0;

		// a_value is bound to the one parameter; a new object adds one to the count, so 4 existing
		// rows with begin "1", step 1, width 3 give 1 + 1 * (5 - 1) = 5, and "005".
		count = exeSQL.exeSQLGetCount(a_value, countSQL);

		if (this.isNew)
		{
			count += 1;
		}
	//根据数据库里存储的流水号 流水号规则 起始数 步长 显示宽度 生成流水号
	result = formatNum(String.valueOf(count), ruleType, ruleBegin,
                            ruleStep, ruleNum);

		//取名称的查询语句只查未删除的记录
		String nameSQL = "select " + SQL_f_value + " RESNAME from " + from +
			" where " + Pattern.compile("in \\(0,1\\)").matcher(where).replaceAll("='0'");

		//将序列号信息存入NameModel
		messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetSequence"));
		// Both SQL texts and the serial settings are stored with the part, plus the group field
		// and value when a grouping property was resolved.
		if(groupPropertyModel!=null)
		{
		  NameInfo.AddPartNameEx(3, optionID, result, ruleType, ruleBegin, ruleStep, ruleNum, prevTypeID, a_value,groupPropertyModel.getTableFieldName(),groupProperty,nameSQL,countSQL);
		}
		else
		{
		  NameInfo.AddPartNameEx(3,optionID,result,ruleType,ruleBegin,ruleStep,ruleNum,prevTypeID,a_value,nameSQL,countSQL);
		}

		return result;
	}

	/**
	 * 找出期权中引用了指定属性的所有有效命名规则
	 * @param _PropertyID 属性ID
	 * @return RuleOption 列表
	 */
	private List findRelatedRuleID(String _PropertyID)
	{
		List ruleOptions = new LinkedList();
		AbstractRMEDAOImpl dao = new AbstractRMEDAOImpl();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Matches rules in use whose named property has geometry field '2' and one of whose
		// non-deleted options refers to the given property; each row yields rule ID, the rule's
		// type, its named property and the option.
		String sql = "select a.RULE_ID,a.RES_TYPE_ID,a.PROPERTY_ID,c.OPTION_ID from pub_name_rule a,pub_name_rule_detail b,pub_name_option c,pub_object_property d where a.RULE_ID=b.RULE_ID and b.OPTION_ID=c.OPTION_ID and c.PROPERTY_ID=? "
			+ "and a.PROPERTY_ID=d.PROPERTY_ID " + "and d.geometry_field='2' "
			+ "and a.DELETE_STATE='0' " + "and a.USEAGE='1' " + "and b.DELETE_STATE='0' "
			+ "and c.DELETE_STATE='0'";
		Debug.println(sql);
		try
		{
			conn = dao.getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, _PropertyID);
			rs = ps.executeQuery();
			while (rs.next())
			{
				RuleOption ruleOption = new RuleOption();
				ruleOption.ruleID = rs.getString("RULE_ID");
				ruleOption.originResTypeID = rs.getInt("RES_TYPE_ID");
				ruleOption.originPropertyID = rs.getString("PROPERTY_ID");
				ruleOption.optionID = rs.getString("OPTION_ID");
				ruleOptions.add(ruleOption);
			}
		}
		catch (SQLException e)
		{
			// DAOSysException is thrown here without a throws clause, so it is unchecked.
			throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("error1") + e.getMessage());
		}
		finally
		{
			dao.cleanUp(conn, null, ps, rs);
		}
		return ruleOptions;
	}

	/**
	 * 根据YACC配置取得当前资源类型指定属性的命名规则
	 * @param _nPropertyID 属性ID
	 * @return 命名规则ID，未取到时为空串
	 */
	public String getNameRuleByYacc(int _nPropertyID) throws DAOSysException, NumberFormatException, DBFinderException
	{
		String nameRule = "";
		ValueModel yaccConfigModel = new ValueModel("PUB_NAME_YACC_CONF");
		// Reads the TYPE "1" YACC configuration for this resource type and property; option-level
		// YACC uses TYPE "2".
		yaccConfigModel.setKeyFieldValue("NAME_RES_TYPE_ID", String.valueOf(ResTypeID));
		yaccConfigModel.setkeyFieldoperValue("NAME_RES_TYPE_ID", "=");
		yaccConfigModel.setlinkedcondition("NAME_RES_TYPE_ID", "and");
		yaccConfigModel.setKeyFieldValue("NAME_PROPERTY_ID", String.valueOf(_nPropertyID));
		yaccConfigModel.setkeyFieldoperValue("NAME_PROPERTY_ID", "=");
		yaccConfigModel.setlinkedcondition("NAME_PROPERTY_ID", "and");
		yaccConfigModel.setKeyFieldValue("TYPE", "1");
		yaccConfigModel.setkeyFieldoperValue("TYPE", "=");
		yaccConfigModel.appendResultField("ID");
		yaccConfigModel.appendResultField("CODE");

		Iterator yaccConfigIt = dao.getModel(yaccConfigModel).iterator();
		if (yaccConfigIt.hasNext())
		{
			ValueModel yaccConfig = (ValueModel) yaccConfigIt.next();
			String yaccId = new String();
			String xmlContext = new String();

			if (yaccConfig.getFieldValue("ID") != null)
			{
				yaccId = yaccConfig.getFieldValue("ID").toString();
			}
			if (yaccConfig.getFieldValue("CODE") != null)
			{
				xmlContext = yaccConfig.getFieldValue("CODE").toString();
			}

			if (!yaccId.equals("") && !xmlContext.equals(""))
			{
				String yaccValue = this.getValueByYacc(Integer.parseInt(yaccId), xmlContext);
				int ruleId = 0;
				try
				{
					// The YACC result is parsed as a double and truncated, so "12.0" gives 12; a
					// non-numeric or empty result leaves 0, which counts as no rule.
					ruleId = (int) Double.parseDouble(yaccValue);
				}
				catch (NumberFormatException e)
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message1") + yaccValue + MessageManagerImpl.getSystemResource().getMessage("name_message2"));
				}

				if (ruleId != 0)
				{
					nameRule = String.valueOf(ruleId);
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetRes") + String.valueOf(ResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message3") + String.valueOf(_nPropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message24"));
				}
				else
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("notGetRes") + String.valueOf(ResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message3") + String.valueOf(_nPropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message24"));
				}
			}
			else
			{
				this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message26") + String.valueOf(ResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message3") + String.valueOf(_nPropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message25"));
			}
		}
		return nameRule;
	}

	/**
	 * 取当前资源类型指定属性的默认命名规则
	 * @param _nPropertyID 属性ID
	 * @return 命名规则ID，未取到时为空串
	 */
	private String findDefaultNameRule(int _nPropertyID) throws DAOSysException
	{
		String nameRule = "";
		// Takes the first non-deleted rule in use for this type and property; none found or an
		// empty RULE_ID gives "".
		ValueModel ruleModel = new ValueModel("PUB_NAME_RULE");
		ruleModel.setKeyFieldValue("DELETE_STATE", "0");
		ruleModel.setkeyFieldoperValue("DELETE_STATE", "=");
		ruleModel.setlinkedcondition("DELETE_STATE", "and");
		ruleModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(ResTypeID));
		ruleModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		ruleModel.setlinkedcondition("RES_TYPE_ID", "and");
		ruleModel.setKeyFieldValue("PROPERTY_ID", String.valueOf(_nPropertyID));
		ruleModel.setkeyFieldoperValue("PROPERTY_ID", "=");
		ruleModel.setlinkedcondition("PROPERTY_ID", "and");
		ruleModel.setKeyFieldValue("USEAGE", "1");
		ruleModel.setkeyFieldoperValue("USEAGE", "=");
		ruleModel.appendResultField("RULE_ID");
		ruleModel.appendResultField("RULE_DESC");

		Iterator ruleIt = dao.getModel(ruleModel).iterator();
		if (ruleIt.hasNext())
		{
			ValueModel rule = (ValueModel) ruleIt.next();
			if (rule.getFieldValue("RULE_ID") != null)
			{
				String ruleId = rule.getFieldValue("RULE_ID").toString();
				if (!ruleId.equals(""))
				{
					nameRule = ruleId;
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message4") + String.valueOf(ResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message3") + String.valueOf(_nPropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message6"));
				}
				else
				{
					this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message5") + String.valueOf(ResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message3") + String.valueOf(_nPropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message6"));
				}
			}
		}
		else
		{
			this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message5") + String.valueOf(ResTypeID) + MessageManagerImpl.getSystemResource().getMessage("name_message3") + String.valueOf(_nPropertyID) + MessageManagerImpl.getSystemResource().getMessage("name_message6"));
		}
		return nameRule;
	}

	/**
	 * 根据期权ID取期权配置
	 * @param optionID 期权ID
	 * @return 期权配置，不存在时为 null
	 */
	private ValueModel findOption(String optionID) throws DAOSysException
	{
		// Only non-deleted options are found; null tells getNameDetail to skip the part.
		ValueModel option = new ValueModel("PUB_NAME_OPTION");
		option.setKeyFieldValue("DELETE_STATE", "0");
		option.setkeyFieldoperValue("DELETE_STATE", "=");
		option.setlinkedcondition("DELETE_STATE", "and");
		option.setKeyFieldValue("option_ID", optionID);
		option.setkeyFieldoperValue("option_ID", "=");
		option.appendResultField("Option_DESC");
		option.appendResultField("Option_value");
		option.appendResultField("property_id");
		option.appendResultField("RES_type_ID");
		option.appendResultField("Use_Type");

		Iterator optionIt = dao.getModel(option).iterator();
		if (optionIt.hasNext())
		{
			return (ValueModel) optionIt.next();
		}
		return null;
	}

	/**
	 * 取YACC配置中各变量的值，按配置的条件选出结果
	 * @param _nConfID YACC配置ID
	 * @param _xmlConfig YACC配置XML
	 * @return 满足条件的ruleid，未找到时为空串
	 */
	private String getValueByYacc(int _nConfID, String _xmlConfig) throws DBFinderException
	{
		System.out.println("confID:" + _nConfID);
		Debug.println("configXML" + _xmlConfig);
		List yaccDetails = this.findYaccConfigDetail(_nConfID);
		for (int i = 0; i < yaccDetails.size(); i++)
		{
			YaccDetailModel yaccDetail = (YaccDetailModel) yaccDetails.get(i);
			// Each detail's SerialNO is used as an option ID for route lookup, and the quoted
			// value is fetched without recording it in NameInfo.
			String quoteName = this.getQouteName(String.valueOf(yaccDetail.SerialNO), String.valueOf(yaccDetail.DecidingResTypeID),
				String.valueOf(yaccDetail.DecidingPropertyID), false);
			yaccDetail.Value = quoteName;
		}
		for (int i = 0; i < yaccDetails.size(); i++)
		{
			YaccDetailModel yaccDetail = (YaccDetailModel) yaccDetails.get(i);
			Debug.println("[YaccDetail]variablename:" + yaccDetail.VariableName + " value:" + yaccDetail.Value);
		}
		return this.getNameRuleId(yaccDetails, _xmlConfig);
	}

	public String getNameRuleId(List yaccDetails, String _xmlConfig)
	{
		try
		{
			// Each child of the document element is a candidate node; the first whose conditions
			// all hold supplies its ruleid attribute, and an XML error leaves "".
			NodeList nameNodes = XMLDocUtils.fromXML(_xmlConfig, null, null, false).getDocumentElement().getChildNodes();
			for (int i = 0; i < nameNodes.getLength(); i++)
			{
				Element nameElement = (Element) nameNodes.item(i);
				if (validateNameCondition(yaccDetails, nameElement))
				{
					String ruleId = nameElement.getAttribute("ruleid");
					Debug.println("[ruleId]" + ruleId);
					return ruleId;
				}
			}
		}
		catch (XMLDocException e)
		{
			e.printStackTrace();
			messageList.add("yacc命名配置XML出错！");
		}
		System.out.println("未找到合适的命名");
		return "";
	}

	/**
	 * 判断命名节点下的所有条件是否都满足
	 */
	public boolean validateNameCondition(List yaccDetails, Element nameElement)
	{
		// Every condition child must hold; a node with no children always matches, so it acts as a
		// fallback when placed last.
		NodeList conditionNodes = nameElement.getChildNodes();
		for (int i = 0; i < conditionNodes.getLength(); i++)
		{
			if (!compareCondition(yaccDetails, (Element) conditionNodes.item(i)))
			{
				return false;
			}
		}
		return true;
	}

	public boolean compareCondition(List yaccDetails, Element conditionElement)
	{
		String variableName = conditionElement.getAttribute("varible_name");
		String condition = conditionElement.getAttribute("condition");
		String conditionValue = conditionElement.getAttribute("value");
		String compareValue = null;
		// If several details share the variable name the last one wins; an unknown variable leaves
		// null, so "=" fails, "!=" holds and numeric comparisons use 0.
		for (int i = 0; i < yaccDetails.size(); i++)
		{
			YaccDetailModel yaccDetail = (YaccDetailModel) yaccDetails.get(i);
			if (yaccDetail.VariableName.equals(variableName))
			{
				compareValue = yaccDetail.Value;
			}
		}
		Debug.println("[Compare] varibleName:" + variableName + " condition:" + condition + " value:" + conditionValue + " comparevalue:" + compareValue);

		int nCompareValue = 0;
		int nConditionValue = 0;
		//非等值比较时按数字比较
		if (!condition.equals("=") && !condition.equals("!=") && !condition.equals("<>"))
		{
			try
			{
				nConditionValue = Integer.parseInt(conditionValue);
				if (compareValue != null)
				{
					nCompareValue = Integer.parseInt(compareValue);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				messageList.add("数字转换失败，无法进行数字类型比较，请检查数据和命名配置！");
				Debug.println("数字转换失败，无法进行数字类型比较，请检查数据和命名配置！");
				return false;
			}
		}

		if (condition.equals("="))
		{
			return conditionValue.equals(compareValue);
		}
		if (condition.equals("!=") || condition.equals("<>"))
		{
			return !conditionValue.equals(compareValue);
		}
		if (condition.equals(">"))
		{
			return nCompareValue > nConditionValue;
		}
		if (condition.equals("<"))
		{
			return nCompareValue < nConditionValue;
		}
		if (condition.equals(">="))
		{
			return nCompareValue >= nConditionValue;
		}
		if (condition.equals("<="))
		{
			return nCompareValue <= nConditionValue;
		}
		messageList.add("yacc命名配置条件错误！");
		Debug.println("yacc命名配置条件错误！仅允许 = != <> > < >= <=");
		return false;
	}

	/**
	 * 取YACC配置的变量明细
	 * @param _nConfID YACC配置ID
	 * @return YaccDetailModel 列表
	 */
	private List findYaccConfigDetail(int _nConfID) throws NumberFormatException, DAOSysException
	{
		// Rows missing any of the five fields are skipped with a message; the rest are parsed as
		// integers.
		ValueModel detailModel = new ValueModel("PUB_NAME_YACC_DETAIL");
		detailModel.setKeyFieldValue("ID", String.valueOf(_nConfID));
		detailModel.setkeyFieldoperValue("ID", "=");
		detailModel.appendResultField("SERIAL_NO");
		detailModel.appendResultField("DECIDING_RES_TYPE_ID");
		detailModel.appendResultField("DECIDING_PROPERTY_ID");
		detailModel.appendResultField("VARIABLE_NAME");

		Iterator detailIt = new AbstractRMEDAOImpl().getModel(detailModel).iterator();
		List yaccDetails = Collections.synchronizedList(new LinkedList() );
		while (detailIt.hasNext())
		{
			ValueModel detail = (ValueModel) detailIt.next();
			String serialNo = new String();
			String confId = new String();
			String decidingResTypeId = new String();
			String decidingPropertyId = new String();
			String variableName = new String();

			if (detail.getFieldValue("ID") != null)
			{
				confId = detail.getFieldValue("ID").toString();
			}
			if (detail.getFieldValue("SERIAL_NO") != null)
			{
				serialNo = detail.getFieldValue("SERIAL_NO").toString();
			}
			if (detail.getFieldValue("DECIDING_RES_TYPE_ID") != null)
			{
				decidingResTypeId = detail.getFieldValue("DECIDING_RES_TYPE_ID").toString();
			}
			if (detail.getFieldValue("DECIDING_PROPERTY_ID") != null)
			{
				decidingPropertyId = detail.getFieldValue("DECIDING_PROPERTY_ID").toString();
			}
			if (detail.getFieldValue("VARIABLE_NAME") != null)
			{
				variableName = detail.getFieldValue("VARIABLE_NAME").toString();
			}

			if (!confId.equals("") && !serialNo.equals("") && !decidingResTypeId.equals("") && !decidingPropertyId.equals("") && !variableName.equals(""))
			{
				yaccDetails.add(new YaccDetailModel(Integer.parseInt(serialNo), Integer.parseInt(confId), Integer.parseInt(decidingResTypeId),
					Integer.parseInt(decidingPropertyId), variableName));
			}
			else
			{
				this.messageList.add(MessageManagerImpl.getSystemResource().getMessage("name_message9") + String.valueOf(confId) + MessageManagerImpl.getSystemResource().getMessage("name_message10"));
			}
		}
		return yaccDetails;
	}

	/**
	 * 按A端、Z端资源类型查找资源关系
	 * @param _nAResTypeID A端资源类型ID
	 * @param _nZResTypeID Z端资源类型ID
	 * @param relation_field 关联属性ID，可为空串
	 * @return 匹配的资源关系；无完全匹配时为最后一个查到的关系
	 */
	private ResrelationModel getResRelation(int _nAResTypeID, int _nZResTypeID, String relation_field) throws DBFinderException, NumberFormatException
	{
		// An exact match needs both the A and Z types, plus, when a relation property is given, a
		// Z related field equal to that property's field ignoring case; without one, the last
		// relation read is returned, or null when there is none.
		Collection resrelations = ResrelationDAOFactory.getDAO().findResrelationByRestype(_nAResTypeID, _nZResTypeID);
		String relationFieldName = "";
		if (!relation_field.equals(""))
		{
			relationFieldName = getPropertyName(relation_field);
		}
		ResrelationModel resrelationModel = null;
		Iterator it = resrelations.iterator();
		while (it.hasNext())
		{
			resrelationModel = (ResrelationModel) it.next();
			if (relation_field.equals(""))
			{
				if (resrelationModel.getAResTypeId() == _nAResTypeID && resrelationModel.getZResTypeId() == _nZResTypeID)
				{
					return resrelationModel;
				}
			}
			else if (resrelationModel.getZRelatedField().equalsIgnoreCase(relationFieldName) && resrelationModel.getAResTypeId() == _nAResTypeID
				&& resrelationModel.getZResTypeId() == _nZResTypeID)
			{
				return resrelationModel;
			}
		}
		return resrelationModel;
	}

	/**
	 * 取命名规则的明细（按序号排序的期权列表）
	 */
	private List getNameRuleDetail(String _nameRule)
	{
		// Non-deleted detail rows of the rule, ordered by serial_no, each naming one option.
		ValueModel ruleDetail = new ValueModel("PUB_NAME_RULE_DETAIL");
		ruleDetail.setKeyFieldValue("DELETE_STATE", "0");
		ruleDetail.setkeyFieldoperValue("DELETE_STATE", "=");
		ruleDetail.setlinkedcondition("DELETE_STATE", "and");
		ruleDetail.setKeyFieldValue("rule_ID", _nameRule);
		ruleDetail.setkeyFieldoperValue("rule_ID", "=");
		ruleDetail.appendResultField("option_ID");
		ruleDetail.appendResultField("serial_NO");
		ruleDetail.setextracondition("ORDER BY PUB_NAME_RULE_DETAIL.serial_no");
		return dao.getModel(ruleDetail);
	}

	private void movePropertyToObjectValue(int _nParentResTypeID, String _ParentObjectID, PropertyModel[] propertyArray) throws DBFinderException
	{
		// The parent key goes in as "parent" plus the parent's key field, so key "ID" becomes
		// "parentID"; without a key field nothing at all is copied.
		String keyFieldName = getKeyFieldName(_nParentResTypeID);
		if (keyFieldName.equals(""))
		{
			messageList.add(MessageManagerImpl.getSystemResource().getMessage("errorResType") + _nParentResTypeID + MessageManagerImpl.getSystemResource().getMessage("name_message20"));
			return;
		}
		//父对象主键以 parent+主键字段名 存入值表
		objectValue.setFieldValue("parent" + keyFieldName, _ParentObjectID);
		this.noParentmovePropertyToObjectValue(propertyArray);
	}

	private void noParentmovePropertyToObjectValue(PropertyModel[] propertyArray) throws DBFinderException
	{
		// Only non-null values are copied, as strings; properties with display style "6" use the
		// field name from findDisplayStyle when it is non-empty.
		for (int i = 0; i < propertyArray.length; i++)
		{
			if (propertyArray[i].getPropertyValue() != null)
			{
				if ("6".equals(propertyArray[i].getDisplayStyle()))
				{
					String fieldName = namePropertyDAO.findDisplayStyle(String.valueOf(propertyArray[i].getPropertyId()));
					if (fieldName != null && !fieldName.equals(""))
					{
						objectValue.setFieldValue(fieldName, String.valueOf(propertyArray[i].getPropertyValue()));
					}
					else
					{
						objectValue.setFieldValue(propertyArray[i].getTableFieldName(),
							String.valueOf(propertyArray[i].getPropertyValue()));
					}
				}
				else
				{
					objectValue.setFieldValue(propertyArray[i].getTableFieldName(),
						String.valueOf(propertyArray[i].getPropertyValue()));
				}
			}
		}
	}

	/**
	 * 计算位置属性的值
	 * @return 设置了位置值的属性，无法计算时为 null
	 */
	private PropertyModel calPosition()
	{
		String keyFlag4Value = "";
		String keyFlag5Value = "";
		int position = -1;
		int index = 0;
		try
		{
			// Collects the values of the properties flagged "4" and "5"; when several carry the
			// same flag the last one wins.
			for (int i = 0; i < properties.length; i++)
			{
				String keyFieldFlag = properties[i].getKeyFieldFlag();
				if (keyFieldFlag != null)
				{
					if (keyFieldFlag.equals("4") && properties[i].getPropertyValue() != null)
					{
						keyFlag4Value = properties[i].getPropertyValue().toString();
					}
					if (keyFieldFlag.equals("5") && properties[i].getPropertyValue() != null)
					{
						keyFlag5Value = properties[i].getPropertyValue().toString();
					}
				}
			}
			for (index = 0; index < properties.length; index++)
			{
				String keyFieldFlag = properties[index].getKeyFieldFlag();
				// The first null-valued "position" property with flag "6" is the target; both
				// flagged values are needed for the calculation.
				if (properties[index].getTableFieldName() != null
					&& properties[index].getTableFieldName().equalsIgnoreCase("position")
					&& properties[index].getPropertyValue() == null && keyFieldFlag.equals("6"))
				{
					if (keyFlag4Value.compareTo("") != 0 && keyFlag5Value.compareTo("") != 0)
					{
						int nFlag4Value = Integer.parseInt(keyFlag4Value);
						int nFlag5Value = Integer.parseInt(keyFlag5Value);
						CalculatePosition calculator = new CalculatePosition();
						position = calculator.GetObjSerial(ParentResTypeID, ParentObjectID, nFlag4Value, nFlag5Value);
						messageList.addAll(calculator.messageList);
						// The position is stored as an Integer on the property, and the
						// calculator's messages are added to this instance's list.
						properties[index].setPropertyValue(new Integer(position));
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
		}
		// Any exception above, such as a non-numeric flag value, leaves position at -1, so the
		// caller gets null.
		if (position == -1)
		{
			return null;
		}
		return properties[index];
	}

	String getMessage()
	{
		// Each message ends with ";\n": ["a", "b"] gives "a;\nb;\n".
		String message = "";
		for (int i = 0; i < messageList.size(); i++)
		{
			message = message + messageList.get(i) + ";\n";
		}
		return message;
	}

	private String getKeyFieldName(int _ResTypeID) throws DBFinderException
	{
		try
		{
			return namePropertyDAO.findKeyPropertyByRestype(_ResTypeID).getTableFieldName();
		}
		catch (DBFinderException e)
		{
			// The lookup error is recorded before rethrowing, so it reaches the log file too.
			messageList.add(e.getMessage());
			throw e;
		}
	}

	private String getPropertyName(String _PropertyID) throws NumberFormatException, DBFinderException
	{
		// Resolves a property ID string to its table field name; a non-numeric ID throws
		// NumberFormatException.
		return propertyDAO.findProperty(Integer.parseInt(_PropertyID)).getTableFieldName();
	}

	private String getKeyFieldTable(int _ResTypeID) throws DBFinderException
	{
		return namePropertyDAO.findKeyPropertyByRestype(_ResTypeID).getTableName();
	}

	/**
	 * 将传入的属性与当前资源类型的命名属性合并，并补全属性配置
	 */
	private PropertyModel[] repareProperty(PropertyModel[] propertyArray) throws DBFinderException
	{
		// Starts from the type's naming properties; each incoming property replaces its match, or
		// is appended, as a freshly loaded model carrying the incoming value, with matching done
		// by PropertyModel.equals; a null array returns the naming properties as loaded.
		NamePropertyDAO namePropertyDAO = new NamePropertyDAO();
		PropertyDAO propertyDAO = getPropertyDAO();
		ArrayList nameProperties = namePropertyDAO.findNamePropertyByResType(ResTypeID);
		if (propertyArray != null)
		{
			for (int i = 0; i < propertyArray.length; i++)
			{
				if (nameProperties.contains(propertyArray[i]))
				{
					PropertyModel model = propertyDAO.findProperty(propertyArray[i].getPropertyId());
					model.setPropertyValue(propertyArray[i].getPropertyValue());
					nameProperties.set(nameProperties.indexOf(propertyArray[i]), model);
				}
				else
				{
					PropertyModel model = propertyDAO.findProperty(propertyArray[i].getPropertyId());
					model.setPropertyValue(propertyArray[i].getPropertyValue());
					nameProperties.add(model);
				}
			}
		}
		return (PropertyModel[]) nameProperties.toArray(new PropertyModel[0]);
	}

	private PropertyDAO getPropertyDAO() throws DAOSysException
	{
		// Loads the DAO on first use when the field is null.
		if (propertyDAO == null)
		{
			propertyDAO = PropertyDAOFactory.getDAO();
		}
		return propertyDAO;
	}

	public static void main(String[] args)
	{
		// Parses a fixed sample XML through DOMDataBusImpl and prints its serialized form; it
		// touches no naming state.
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Fields><Field Name=\"ruleID\" Value=\"1026\"/><Field Name=\"is_New\" Value=\"true\"/><Field Name=\"6367\" Value=\"28130002\"/><Field Name=\"5814\" Value=\"11111\"/><Field Name=\"7017\" Value=\"000103080000000000009722\"/></Fields>";
		Debug.println(xml);
		try
		{
			Debug.println(new DOMDataBusImpl(xml).outputToXML());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void Print(ValueModel valueModel)
	{
		Iterator fieldNames = valueModel.getAllFieldNames();
		Debug.println("-------" + valueModel.getModelName() + "---------");
		while (fieldNames.hasNext())
		{
			String fieldName = (String) fieldNames.next();
			Debug.println(fieldName + " = " + valueModel.getFieldValue(fieldName));
		}
		Debug.println("--------------------------");
	}

	/**
	 * 路由中一段关联关系
	 */
	class RouteNode
	{
		/**
		 * One joined route segment: A_field matches the next segment or the bound parameter,
		 * Z_field is joined from the previous segment, and RelationTable is the table queried.
		 */
		public String A_field = new String();
		public String Z_field = new String();
		public String RelationTable = new String();

		public RouteNode()
		{
		}

		public void print()
		{
			Debug.println("----------------");
			Debug.println("A_relation_field:" + A_field);
			Debug.println("Z_relation_field:" + Z_field);
			Debug.println("RelationTable:" + RelationTable);
			Debug.println("----------------");
		}
	}

	/**
	 * 命名规则与期权的对应
	 */
	class RuleOption
	{
		/**
		 * One rule option found by findRelatedRuleID: the rule, the resource type and property it
		 * names, and the option that quotes the changed property.
		 */
		String ruleID = new String();
		int originResTypeID = 0;
		String originPropertyID = new String();
		String optionID = new String();

		public RuleOption()
		{
		}

		public void print()
		{
			Debug.println("----------------");
			Debug.println("ruleID:" + ruleID);
			Debug.println("originResTypeID:" + originResTypeID);
			Debug.println("originPropertyID:" + originPropertyID);
			Debug.println("optionID:" + optionID);
			Debug.println("----------------");
		}
	}

	/**
	 * YACC配置的变量明细
	 */
	class YaccDetailModel
	{
		/**
		 * SerialNO doubles as the option ID whose route fetches the variable's value, and Value is
		 * filled by getValueByYacc before the conditions are compared.
		 */
		public int SerialNO;
		public int ConfID;
		public int DecidingResTypeID;
		public int DecidingPropertyID;
		public String VariableName;
		public String Value;

		public YaccDetailModel()
		{
			SerialNO = 0;
			ConfID = 0;
			DecidingResTypeID = 0;
			DecidingPropertyID = 0;
			VariableName = new String();
			Value = new String();
		}

		public YaccDetailModel(int serialNO, int confID, int decidingResTypeID, int decidingPropertyID, String variableName)
		{
			SerialNO = serialNO;
			ConfID = confID;
			DecidingResTypeID = decidingResTypeID;
			DecidingPropertyID = decidingPropertyID;
			VariableName = variableName;
			Value = new String();
		}
	}
}
