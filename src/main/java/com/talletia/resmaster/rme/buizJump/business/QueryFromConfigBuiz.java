/*
 * Builds a list of the business records linked to each requested resource and renders it into a
 * DOM element. processRmeBuiz reads the Operation and Obj elements of the request. For each pair
 * it runs the transmission-circuit lookup, then the per-resource-type SQL loaded by
 * queryRestrictSQL, and each lookup appends BuizMsgModel rows to the shared messageList.
 * processSqlQuery fills the display text through getDisplayFieldValueForObj, which builds a lookup
 * SQL from PUB_OBJECT_PROPERTY and PUB_RES_TABLE and caches it per resource type. Every query goes
 * through one lazily created DAO, which processRmeBuiz cleans up when it finishes.
 */
package com.talletia.resmaster.rme.buizJump.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.buizJump.dao.GetTransCircuitDao;
import com.talletia.resmaster.rme.buizJump.dao.JumpDao;
import com.talletia.resmaster.rme.buizJump.model.BuizMsgModel;
import com.talletia.resmaster.rme.buizJump.model.BuizSQLModel;
import com.talletia.resmaster.rme.buizJump.model.TransCircuitModel;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.rme.util.RMEBuizUtil;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * 业务没有跳转的
 * 通过查询配置信息获得
 * </p>
 */
public class QueryFromConfigBuiz implements RMEBuizUtil {
	/**
	 * Created on first use by getRmeBaseDao, so every query in this class shares one DAO and its
	 * connection until processRmeBuiz cleans it up.
	 */
	private RMEBaseDao rmeBaseDao = null;
	/**
	 * Maps a resource type id string to its BuizSQLModel list; empty lists are stored too, so the
	 * config table is read once per type for the life of this instance.
	 */
	public Map restrictBuizBuffer = Collections.synchronizedMap(new HashMap());
	/**
	 * Maps a resource type id to its display-name SQL; a stored null means no SQL could be built,
	 * and containsKey tells that apart from a type not yet looked up.
	 */
	public Map dispFieldSqlBuffer = Collections.synchronizedMap(new HashMap());

	/* 采用延迟加载*/
	 private RMEBaseDao getRmeBaseDao (){
	 if (rmeBaseDao == null){
				rmeBaseDao = new RMEBaseDao();
			}
	  return rmeBaseDao;
	 }
	public List messageList = Collections.synchronizedList(new LinkedList());

	/**
	 * 查询操作的核心方法 从配置中获得查询条件跟业务的对应信息
	 * 
	 * @param doc
	 *            将生成的数据填充到该文档，然后返回给调用者
	 * @param xmlDocument
	 * @return
	 * @throws AppException
	 */
	public Element processRmeBuiz(Document doc, Element xmlDocument) throws AppException {
		try {
			Element requestTag;
			NodeList childNodes = xmlDocument.getElementsByTagName("Operation");
			NodeList objs = null;

			String buizId;
			int buizTypeId;
			String resTypeId;
			String resId;
			int isFlag;
			// Each Operation element is paired with every Obj element in the document, so two
			// operations and three objects give six resource lookups.
			for (int i = 0, lenI = childNodes.getLength(); i < lenI; i++) {
				if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					requestTag = (Element) childNodes.item(i);
					// BuizResTypeID is parsed as an int; -1 enables both the circuit lookup and
					// every configured SQL, and a non-numeric value throws NumberFormatException.
					buizId = requestTag.getAttribute("BuizResTypeID");
					//buizID = "-1"-----为所有业务

					buizTypeId = Integer.parseInt(buizId);
					// When ISFlag is 1, a lookup that finds nothing still adds a row with empty
					// business fields for the resource.
					isFlag = Integer.parseInt(requestTag.getAttribute("ISFlag"));

					objs = xmlDocument.getElementsByTagName("Obj");

					for (int j = 0, lenJ = objs.getLength(); j < lenJ; j++) {
						if (objs.item(j).getNodeType() == Node.ELEMENT_NODE) {
							Element objTag = (Element) objs.item(j);
							resTypeId = objTag.getAttribute("Res_Type_ID");
							resId = objTag.getAttribute("Res_ID");

							//查询传输电路业务
							if (buizTypeId == 1007
									|| buizTypeId == -1) {
								// Runs before the configured SQL, so both can add rows for the
								// same resource.
								processTransCircuitQuery(Integer.parseInt(resTypeId), resId, isFlag);
							}
							// 从配置表中读取相关内容

							Iterator restrictIter = (queryRestrictSQL(resTypeId)).iterator();
							// With no configured SQL for the type, ISFlag 1 adds one empty row and
							// any other ISFlag adds nothing.
							if (!restrictIter.hasNext() && isFlag == 1) {
								BuizMsgModel valueVO = new BuizMsgModel();
								valueVO.setResTypeID(Integer.parseInt(resTypeId));
								valueVO.setResID(resId);
								valueVO.setResDisp("");

								valueVO.setBuizID("");
								valueVO.setBuizTypeID("");
								valueVO.setBuizDisp("");

								valueVO.setBuizMsg("");
								messageList.add(valueVO);
							} else {
								while (restrictIter.hasNext()) {
									BuizSQLModel buizSQL = (BuizSQLModel) restrictIter.next();

									// The match is a string comparison: a request of "1007" skips
									// a config row whose buiz_restypeID is "1008", unless -1 was
									// requested.
									if (buizSQL.getBuizResTypeID().equals(buizId) || buizTypeId == -1) {
										processSqlQuery(Integer.parseInt(resTypeId), resId, buizSQL, isFlag);
									}

								}
							}

						}

					} //循环两次结束

				}

			}
			return BuizMsgModel.toDOM(doc, messageList);
		} finally {
			// Runs even when a lookup throws, releasing the connection that the per-query cleanUp
			// calls leave open.
			getRmeBaseDao().cleanUp();
		}

	}

	/**
	 * 查询条件 获得跟资源相关的业务
	 * 
	 * @param resType
	 * @return
	 */

	private List queryRestrictSQL(String resType) {

		// Returns the cached list object itself, so later callers see the same instance.
		if (restrictBuizBuffer.containsKey(resType)) {
			return ((List) restrictBuizBuffer.get(resType));
		}

		List restrictSQLs = new ArrayList();
		ValueModel valueVO = new ValueModel("rme_BuizSQL_Config");

		valueVO.setKeyFieldValue("res_type_ID", resType);
		valueVO.setkeyFieldoperValue("res_type_ID", "=");

		valueVO.appendResultField("buiz_desc");
		valueVO.appendResultField("SQLSTR");
		valueVO.appendResultField("buiz_restypeID");
		// Keeps only config rows whose DELETE_STATE is null or '0'.
		valueVO.setextracondition("and nvl(DELETE_STATE,'0')='0'");

		List configModels = getRmeBaseDao().getModel_NoCloseCon(valueVO);

		Iterator configIter = configModels.iterator();

		while (configIter.hasNext()) {
			BuizSQLModel buizSQL = new BuizSQLModel();
			ValueModel vo = (ValueModel) configIter.next();

			buizSQL.setResTypeID(Integer.parseInt(resType));//跟资源类型
			// String.valueOf turns a null column into the text "null".
			buizSQL.setBuizDisp(String.valueOf(vo.getFieldValue("buiz_desc")));//业务名
			buizSQL.setBuizResTypeID(String.valueOf(vo.getFieldValue("buiz_restypeID")));//业务ID
			buizSQL.setStrSQL(String.valueOf(vo.getFieldValue("SQLSTR")));//查询SQL

			restrictSQLs.add(buizSQL);
		}

		// Caches even an empty result, so a type with no config is not queried again.
		restrictBuizBuffer.put(resType, restrictSQLs);

		return restrictSQLs;
	}

	/**
	 * 查询传输电路业务
	 * 
	 * @param resTypeID
	 * @param resID
	 * @param isFlag
	 * @return
	 */
	private int processTransCircuitQuery(int resTypeID, String resID, int isFlag) {

		// The resource id is wrapped in a one-element list because the DAO methods take lists.
		List list = new LinkedList();
		list.add(resID);
		List ret = null;
		GetTransCircuitDao transDao = new GetTransCircuitDao();

		// Type 315 first resolves port ids through JumpDao; other types are queried only when
		// getBaseResType returns "310", otherwise ret stays null and num is 0.
		if (resTypeID == 315) {
			//资源是端口 ,查找到设备后
			JumpDao jDao = new JumpDao();
			Map portIDs = jDao.QueryJumpPort(list, resTypeID);
			ret = transDao.getTransCircuitInf(portIDs);
		} else if ((PubFunction.getBaseResType(getRmeBaseDao(), String.valueOf(resTypeID))).equals("310")) {
			//资源是设备
			ret = transDao.getTransCircuitInfByport(list);
		}

		int num = ret == null ? 0 : ret.size();

		if (num <= 0 && isFlag == 1) { //isFlag等于1表示要构造

			BuizMsgModel vo = new BuizMsgModel();
			vo.setResTypeID(resTypeID);
			vo.setResID(resID);
			vo.setResDisp("");

			vo.setBuizID("");
			vo.setBuizTypeID("");
			vo.setBuizDisp("");

			vo.setBuizMsg("");

			messageList.add(vo);
			return 1;
		}

		// Each circuit becomes one row with business type "1007", the port number as display text
		// and the circuit number as message.
		for (int i = 0; i < num; i++) {
			TransCircuitModel transVO = (TransCircuitModel) ret.get(i);

			BuizMsgModel vo = new BuizMsgModel();
			vo.setResTypeID(resTypeID);
			vo.setResID(resID);
			vo.setResDisp(transVO.getPort_no()); //显示端口号

			vo.setBuizID(transVO.getCircuit_id());
			vo.setBuizTypeID("1007");
			vo.setBuizDisp("");

			vo.setBuizMsg(transVO.getCircuit_no());

			messageList.add(vo);
		}

		// Every path returns 1, and processRmeBuiz ignores the value.
		return 1;

	}

	/**
	 * 执行查询 SQL
	 * 
	 * @param resTypeID
	 * @param resID
	 * @param buizSQL
	 * @param isFlag
	 * @return
	 */
	private int processSqlQuery(int resTypeID, String resID, BuizSQLModel buizSQL, int isFlag) {
		PreparedStatement pst = null;
		ResultSet rs = null;

		// The configured SQL gets resID bound to its first ? and must return the business id in
		// column 1 and the message text in column 2.
		String sql = buizSQL.getStrSQL();

		try {
			//条件值以？形式;
			pst = getRmeBaseDao().getConnection().prepareStatement(sql);
			pst.setString(1, resID); //设置ID
			Debug.println(sql);
			rs = pst.executeQuery();
			boolean recordExist = false;
			while (rs.next()) {
				recordExist = true;
				String buizID = rs.getString(1); //第一个是业务ID;
				String circuit_no = rs.getString(2); //见配置表中的描述；

				BuizMsgModel vo = new BuizMsgModel();
				vo.setResTypeID(resTypeID);
				vo.setResID(resID);
				// Each result row runs its own display-name query.
				vo.setResDisp(getDisplayFieldValueForObj(String.valueOf(resTypeID), resID));

				vo.setBuizID(buizID);
				vo.setBuizTypeID(buizSQL.getBuizResTypeID());
				vo.setBuizDisp(buizSQL.getBuizDisp()); //这里从ConfigModel中取

				vo.setBuizMsg(circuit_no);

				messageList.add(vo);
			}

			// The empty row still carries the configured business type and description.
			if (recordExist == false && isFlag == 1) { //如果不存在 并且isflag 1表示有值要构建
				BuizMsgModel vo = new BuizMsgModel();
				vo.setResTypeID(resTypeID);
				vo.setResID(resID);
				vo.setResDisp(getDisplayFieldValueForObj(String.valueOf(resTypeID), resID));

				vo.setBuizID("");
				vo.setBuizTypeID(buizSQL.getBuizResTypeID());
				vo.setBuizDisp(buizSQL.getBuizDisp()); //这里从ConfigModel中取

				vo.setBuizMsg("");

				messageList.add(vo);
			}
		} catch (SQLException e) {
			// The SQLException is rethrown as a DAOSysException carrying the SQL and the resource
			// id; the finally block closes pst and rs but leaves the shared connection open.
			throw new DAOSysException("sql: " + sql + "\n" + resID + e.getMessage());
		} finally {
			getRmeBaseDao().cleanUp(null, null, pst, rs);
		}

		return 1;

	}

	//查询后台数据库中的显示字段得到资源的名称
	private String getDisplayFieldValueForObj(String resTypeID, String resID) {
		PreparedStatement pst = null;
		ResultSet rs = null;
		// Returned unchanged when no display SQL exists or no row has a non-null second column.
		String noValue = "unknownNo:" + resID;
		String sql = getFromDispFieldSqlBuffer(resTypeID);
		if (sql == null) {
			return noValue;
		} else {
			try {
				pst = getRmeBaseDao().getConnection().prepareStatement(sql);
				pst.setString(1, resID); //设置ID

				Debug.println(sql);
				rs = pst.executeQuery();

				// If several rows match, the last non-null display value wins.
				while (rs.next()) {

					if (rs.getString(2) != null) {
						noValue = rs.getString(2); //第二个是显示字段值
					}

				}
				return noValue;
			} catch (SQLException e2) {

				throw new DAOSysException("sql: " + sql + "\n" + resID + e2.getMessage());
			} finally {
				getRmeBaseDao().cleanUp(null, null, pst, rs);
			}
		}

	}

	/**
	 * Builds and caches a "select key, display ... =?" query: IS_KEYFIELD=1 gives the key column
	 * and table, IS_KEYFIELD=2 (or else IS_Display=2) gives the display column and table, and
	 * PUB_RES_TABLE rows give the tables and joins.
	 */
	private String getFromDispFieldSqlBuffer(String resTypeID) {
		String sql = null;
		if (dispFieldSqlBuffer.containsKey(resTypeID)) {
			//缓存中可能存放的是null（未找到关键字段）
			Object cached = dispFieldSqlBuffer.get(resTypeID);
			// A cached null yields null, and the caller then falls back to the unknownNo text.
			sql = cached == null ? null : cached.toString();
			return sql;
		}
		//或者资源的显示名称的表名称 和资源主键名称
		String updateResNoName = new String();
		String updateResTable = new String();
		//查询关键字段 is_keyfield=1
		ValueModel configValue = new ValueModel("PUB_OBJECT_PROPERTY");
		configValue.setKeyFieldValue("RES_TYPE_ID", resTypeID);
		configValue.setkeyFieldoperValue("RES_TYPE_ID", "=");
		configValue.setlinkedcondition("RES_TYPE_ID", " and ");
		configValue.setKeyFieldValue("IS_KEYFIELD", "1");
		configValue.setkeyFieldoperValue("IS_KEYFIELD", "=");
		configValue.appendResultField("FIELD_UPDATE_NAME");
		configValue.appendResultField("FIELD_UPDATE_TABLE");

		Iterator it = getRmeBaseDao().getModel_NoCloseCon(configValue).iterator();

		// Without a key field no SQL is possible, so null is cached for this type.
		if (!it.hasNext()) {
			dispFieldSqlBuffer.put(resTypeID, sql); //如果没有找到关键字段 直接将sql置空
			return sql;
		}

		ValueModel vo = (ValueModel) it.next();

		if (vo.getFieldValue("FIELD_UPDATE_NAME") != null) {
			updateResNoName = (String) vo.getFieldValue("FIELD_UPDATE_NAME");
		}

		if (vo.getFieldValue("FIELD_UPDATE_TABLE") != null) {
			updateResTable = (String) vo.getFieldValue("FIELD_UPDATE_TABLE");
		}

		//是否存在第二个关键字段
		String updateDispNoName = new String();
		String updateDispTable = new String();

		//查询关键字段 is_keyfield=2
		ValueModel configValue2 = new ValueModel("PUB_OBJECT_PROPERTY");
		configValue2.setKeyFieldValue("RES_TYPE_ID", resTypeID);
		configValue2.setkeyFieldoperValue("RES_TYPE_ID", "=");
		configValue2.setlinkedcondition("RES_TYPE_ID", " and ");
		configValue2.setKeyFieldValue("IS_KEYFIELD", "2");
		configValue2.setkeyFieldoperValue("IS_KEYFIELD", "=");
		configValue2.appendResultField("FIELD_UPDATE_NAME");
		configValue2.appendResultField("FIELD_UPDATE_TABLE");

		Iterator it2 = getRmeBaseDao().getModel_NoCloseCon(configValue2).iterator();
		//如果有第二个关键字 那么就去这个
		if (it2.hasNext()) { //存在第二个关键字段就取这个字段
			vo = (ValueModel) it2.next();
			if (vo.getFieldValue("FIELD_UPDATE_NAME") != null) {
				updateDispNoName = (String) vo.getFieldValue("FIELD_UPDATE_NAME");
			}

			if (vo.getFieldValue("FIELD_UPDATE_TABLE") != null) {
				updateDispTable = (String) vo.getFieldValue("FIELD_UPDATE_TABLE");
			}
		} else {
			//如果不存在就查询is_display=2 的字段
			ValueModel configValue3 = new ValueModel("PUB_OBJECT_PROPERTY");
			configValue3.setKeyFieldValue("RES_TYPE_ID", resTypeID);
			configValue3.setkeyFieldoperValue("RES_TYPE_ID", "=");
			configValue3.setlinkedcondition("RES_TYPE_ID", " and ");
			configValue3.setKeyFieldValue("IS_Display", "2");
			configValue3.setkeyFieldoperValue("IS_Display", "=");
			configValue3.appendResultField("FIELD_UPDATE_NAME");
			configValue3.appendResultField("FIELD_UPDATE_TABLE");

			Iterator it3 = getRmeBaseDao().getModel_NoCloseCon(configValue3).iterator();

			if (!it3.hasNext()) {
				dispFieldSqlBuffer.put(resTypeID, sql); //如果没有找到关键字段 直接将sql置空
				return sql;
			}

			vo = (ValueModel) it3.next();

			if (vo.getFieldValue("FIELD_UPDATE_NAME") != null) {
				updateDispNoName = (String) vo.getFieldValue("FIELD_UPDATE_NAME");
			}

			if (vo.getFieldValue("FIELD_UPDATE_TABLE") != null) {
				updateDispTable = (String) vo.getFieldValue("FIELD_UPDATE_TABLE");
			}
		}

		// 查询表关系信息
		ValueModel valueVO = new ValueModel("PUB_RES_TABLE");
		valueVO.setKeyFieldValue("RES_TYPE_ID", resTypeID);
		valueVO.setkeyFieldoperValue("RES_TYPE_ID", "=");
		valueVO.appendResultField("TABLE_NAME");
		valueVO.appendResultField("PRE_TAB_REL_FIELD");
		valueVO.appendResultField("THIS_TAB_REL_FIELD");
		valueVO.appendResultField("PRE_TABLE");

		valueVO.setextracondition(" order by ORDER_NO");

		List configModelsList = getRmeBaseDao().getModel_NoCloseCon(valueVO);

		// With no table rows, null is cached and returned.
		if (configModelsList.size() == 0) {
			dispFieldSqlBuffer.put(resTypeID, sql);

			return sql;
		}

		sql = "select ";

		// One table means no joins; with key K, display D and table T the result is "select K,D
		// from T where DELETE_STATE='0' and K =?", and the display column is read from the key
		// field's table.
		if (configModelsList.size() == 1) {
			//如果只有一个表 则不需要表关系等

			sql = sql + updateResNoName + ",";
			sql = sql + updateDispNoName + " from " + updateResTable + " where ";
			sql = sql + "DELETE_STATE='0' and " + updateResNoName + " =?";
		} else {
			//存在多个表将拼接成SQL

			sql = sql + updateResTable + "." + updateResNoName + ",";
			sql = sql + updateDispTable + "." + updateDispNoName + " from ";

			/*
			 * 产生from,不同的表之间用,隔开
			 */

			ValueModel val;
			// The FROM list takes every TABLE_NAME in ORDER_NO order, comma-joined; any null name
			// caches and returns null.
			for (int i = 0; i < configModelsList.size(); i++) {
				val = (ValueModel) configModelsList.get(i);
				if (val.getFieldValue("TABLE_NAME") == null) {
					dispFieldSqlBuffer.put(resTypeID, null);

					return null;
				}

				sql = sql + val.getFieldValue("TABLE_NAME").toString() + ",";
			}

			// Drops the trailing comma left by the loop.
			sql = sql.substring(0, sql.length() - 1);

			sql = sql + " where ";

			/*
			 * 关系以and连接
			 */
			for (int i = 1; i < configModelsList.size(); i++) {
				val = (ValueModel) configModelsList.get(i);

				String pre_field = "";
				String this_field = "";
				String pre_table = "";
				String thisTableName = "";

				if (val.getFieldValue("PRE_TAB_REL_FIELD") == null) {
					dispFieldSqlBuffer.put(resTypeID, null);

					return null;
				}
				pre_field = val.getFieldValue("PRE_TAB_REL_FIELD").toString();

				if (val.getFieldValue("THIS_TAB_REL_FIELD") == null) {
					dispFieldSqlBuffer.put(resTypeID, null);

					return null;
				}
				this_field = val.getFieldValue("THIS_TAB_REL_FIELD").toString();

				if (val.getFieldValue("PRE_TABLE") == null) {
					dispFieldSqlBuffer.put(resTypeID, null);

					return null;
				}
				pre_table = val.getFieldValue("PRE_TABLE").toString();

				if (val.getFieldValue("TABLE_NAME") == null) {
					dispFieldSqlBuffer.put(resTypeID, null);

					return null;
				}
				thisTableName = val.getFieldValue("TABLE_NAME").toString();

				// Only the first join also filters PRE_TABLE's DELETE_STATE; later PRE_TABLEs were
				// already filtered as an earlier join's own table.
				if (i == 1) {
					//第一组关联关系需要加where
					sql = sql + pre_table + "." + pre_field + "=" + thisTableName + "." + this_field + " and "
							+ pre_table + "." + "DELETE_STATE=0" + " and " + thisTableName + "." + "DELETE_STATE=0"
							+ " and ";
				} else {
					sql = sql + pre_table + "." + pre_field + "=" + thisTableName + "." + this_field + " and "
							+ thisTableName + "." + "DELETE_STATE=0" + " and ";
				}

			}

			// Closes off the trailing " and " left by the loop and adds the single ? bound to
			// resID.
			sql = sql + "(" + updateResTable + "." + updateResNoName + "=?)";


		}

		// Cached per type, so later calls for the type return this SQL without reading the config
		// tables again.
		dispFieldSqlBuffer.put(resTypeID, sql);
		return sql;

	}

}
