/*
 * Soft-deletes an equipment's rows and then, level by level, the rows tied to them, following a
 * tree of path elements whose restypeid attributes name resource types. For each type,
 * findKeyFieldName reads the key column and its table from PUB_OBJECT_PROPERTY, and getResRelation
 * reads the link between two types from PUB_RES_RELATION. delteConnectBox handles the top level:
 * it reads the keys, then marks those rows deleted. delChildObj then recurses into each child
 * element with the keys found one level up. Rows are not removed; they get delete_state '1' and
 * delete_time sysdate, and the number of rows updated builds up in delObjCnt.
 */
package com.talletia.resmaster.rme.replacecnceqp.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.dao.ValueModel;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 逻辑删除某个Connect设备的所有连接关系.
 */
public class DeleteConnectionDao extends RMEBaseDao {
	/** 删除的删除数据总数. */
	long delObjCnt = 0;

	
	/**
	 * Runs delteConnectBox once with a fixed equipment id and a path tree parsed from inline XML,
	 * then prints the returned total or the exception message.
	 */
	public static void main(String[] args) {
		DeleteConnectionDao dao = new DeleteConnectionDao();
		// The root ResRelationPath holds one path of type 703. Under it, 805 is a leaf, and 306
		// has a child 313 with leaves 315 and 317. There is no whitespace between tags, which
		// matters because every child node is cast to Element.
		String relationpath = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<ResRelationPath>"
				+ "<path restypeid=\"703\">"
				+ "<path restypeid=\"805\"/>"
				+ "<path restypeid=\"306\">"
				+ "<path restypeid=\"313\">"
				+ "<path restypeid=\"315\"/>"
				+ "<path restypeid=\"317\"/>"
				+ "</path>" + "</path>" + "</path>" + "</ResRelationPath>";

		try {
			long retval = dao.delteConnectBox(703, "000107030000000000000024", XMLDocUtils.fromXML(relationpath, false).getDocumentElement());
			Debug.println("--end" + retval);
		}
		catch (Exception ex) {
			Debug.println(ex.getMessage());
		}
	}

	/**
	 * Each direct child of rootelement names a resource type. The method reads the keys of rows of
	 * that type whose key column equals EquipmentID and whose delete_state is '0', marks those
	 * rows deleted, and hands the keys and the child element to delChildObj. The value returned is
	 * delObjCnt, which is never reset, so a second call on the same instance returns a running
	 * total.
	 */
	public long delteConnectBox(int resTypeID, String EquipmentID, Element rootelement) {
		StringBuffer sql = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			NodeList chdNodes = rootelement.getChildNodes();
			int count = chdNodes.getLength();

			for (int count_index = 0; count_index < count; count_index += 1) {
				// Releases the statement left by the previous iteration's last update before pstmt
				// and rs are reused; on the first pass both are null.
				cleanUp(null, null, pstmt, rs);

				// The cast assumes every child node is an element; a text node between tags would
				// throw ClassCastException, which the SQLException handler does not catch.
				Element onechdElement = (Element) chdNodes.item(count_index);
				OnePropertyModel keyFieldModel = findKeyFieldName(Integer.parseInt(onechdElement.getAttribute("restypeid")));
				StringBuffer condition = new StringBuffer();
				// The select and the update share this where clause, so the update matches the
				// same rows whose keys were just read.
				condition.append(" where ").append(keyFieldModel.FieldName).append(" = ? and delete_state='0' ");
				
				sql = new StringBuffer();
				sql.append("select ").append(keyFieldModel.FieldName).append(" from ").append(keyFieldModel.TableName).append(condition.toString());
				Debug.println("-- " + sql.toString());
				// Keys must be read before the update, because afterwards the delete_state='0'
				// filter no longer matches those rows.
				List deleteValueList = Collections.synchronizedList(new LinkedList());
				pstmt = this.getConn().prepareStatement(sql.toString());
				pstmt.setString(1, EquipmentID);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					deleteValueList.add(rs.getString(1));
				}
				cleanUp(null, null, pstmt, rs);
				
				//逻辑删除
				sql = new StringBuffer();
				sql.append("update ").append(keyFieldModel.TableName).append(" set delete_state='1', delete_time=sysdate " ).append(condition.toString());
				Debug.println("-- " + sql.toString());
				pstmt = this.getConn().prepareStatement(sql.toString());
				pstmt.setString(1, EquipmentID);
				int ret = pstmt.executeUpdate();
				Debug.println("--del " + ret + " pieces");	
				// ret is the number of rows this update marked deleted, and it is added to the
				// running total.
				delObjCnt += ret;
				
				cleanUp(null, null, pstmt, null);
				
				sql = new StringBuffer();
				// Marks the equipment's rme_cnct_eqp rows deleted whatever their current
				// delete_state, and this runs once for each child element of the root.
				sql.append("update rme_cnct_eqp ").append(" set delete_state='1', delete_time=sysdate " ).append("where equipment_id=?");
				Debug.println("-- " + sql.toString());
				pstmt = this.getConn().prepareStatement(sql.toString());
				pstmt.setString(1, EquipmentID);
				ret = pstmt.executeUpdate();
				Debug.println("--del " + ret + " pieces");
				delObjCnt += ret;

				// delChildObj builds an IN list from the keys, so it is only called when at least
				// one key was found.
				if (!deleteValueList.isEmpty()) {
					// 继续级联删除子树节点上的对象
					delChildObj(resTypeID, onechdElement, deleteValueList);
				}
			}
			return delObjCnt;

		}
		catch (SQLException sqle) {
			// The statement text is appended so the message shows which query failed.
			throw new DAOSysException(sqle.getMessage() + " ,sql:" + sql.toString());
		}
		finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 级联删除子树的对象
	 */
	private void delChildObj(int resTypeID, Element rootElement, List delKeyList) throws SQLException {
		// resTypeID is the parent level's type, and delKeyList holds the keys of its rows just
		// marked deleted. For each child element, the relation between the two types supplies
		// A_RELATED_FIELD, the column matched against those keys.
		StringBuffer sql = new StringBuffer();
		String AfieldName = "";
		String ZfieldName = "";
		String tableName = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			NodeList chdNodes = rootElement.getChildNodes();
			List delKeyList2 = Collections.synchronizedList(new LinkedList());
			int count = chdNodes.getLength();
			for (int count_index = 0; count_index < count; count_index += 1) {
				// One list is reused for every child element, so it is cleared first. The
				// recursive call receives this same list and reads it fully before control returns
				// here.
				delKeyList2.clear();
				Element onechdElement = (Element) chdNodes.item(count_index);
				String restypeId = onechdElement.getAttribute("restypeid");
				// The relation is looked up with the parent as the A side first and, if nothing is
				// found, with the sides swapped; a child with no relation either way is skipped.
				ValueModel vmodel = getResRelation(String.valueOf(resTypeID), restypeId);
				if (vmodel.isNull()) {
					vmodel = getResRelation(restypeId, String.valueOf(resTypeID));// 有可能父节点是在反向。
					if (vmodel.isNull()) {
						continue;
					}
				}

				//得到关系表
				if (vmodel.getFieldValue("RELATED_TABLE") != null) {
					tableName = vmodel.getFieldValue("RELATED_TABLE").toString().toUpperCase();
				} else {
					// A missing RELATED_TABLE, A_RELATED_FIELD or Z_RELATED_FIELD ends the whole
					// call, so later sibling elements are not processed either.
					return;
				}
				//得到被删除资源的一端在关系表中的字段
				if (vmodel.getFieldValue("A_RELATED_FIELD") != null) {
					AfieldName = vmodel.getFieldValue("A_RELATED_FIELD").toString().toUpperCase();
				} else {
					return;
				}

				if (vmodel.getFieldValue("Z_RELATED_FIELD") != null) {
					ZfieldName = vmodel.getFieldValue("Z_RELATED_FIELD").toString().toUpperCase();
				} else {
					return;
				}

				//得到要删除的该类资源的唯一键字段
				OnePropertyModel keyFieldModel = findKeyFieldName(Integer.parseInt(restypeId));
				// For parent keys K1 and K2 and field F, the loop yields where F in ('K1' , 'K2' ,
				// ; the substring then cuts the trailing comma and space, and the next line closes
				// the list as where F in ('K1' , 'K2'  ) and delete_state='0'.
				StringBuffer sqlSb = new StringBuffer(" where " + AfieldName + " in (");
				for (String s : (List<String>) delKeyList) {
					sqlSb.append("\'" + s + "\' , ");
				}
				String whereSql = sqlSb.toString();
				String trimmedWhereSql = whereSql.substring(0, whereSql.length() - 2);
				String condition = trimmedWhereSql + " ) and delete_state='0'";
				sql = new StringBuffer();
				// This reads the child type's key column from that type's key table but filters on
				// the relation's A field, so both columns are used against the same table.
				sql.append("select ").append(keyFieldModel.FieldName).append(" from ").append(keyFieldModel.TableName).append(condition);
				Debug.println("-- " + sql.toString());
				pstmt = this.getConn().prepareStatement(sql.toString());
				rs = pstmt.executeQuery();
				while (rs.next()) {
					delKeyList2.add(rs.getString(1));
				}
				cleanUp(null, null, pstmt, null);
				
				sql = new StringBuffer();
				// It uses the same condition as the select, so the rows whose keys were collected
				// are the ones marked deleted.
				sql.append("update ").append(keyFieldModel.TableName).append(" set delete_state='1' , delete_time=sysdate ").append(condition);
				Debug.println("-- " + sql.toString());
				pstmt = this.getConn().prepareStatement(sql.toString());
				int ret = pstmt.executeUpdate();
				Debug.println("--del " + ret + " pieces");
				delObjCnt += ret;

				if (!delKeyList2.isEmpty()) {
					// Recurses with the child's own type as the new parent type and its element as
					// the new root; in main's tree, this is how 306 leads down to 313 and its
					// leaves.
					delChildObj(Integer.parseInt(restypeId), onechdElement, delKeyList2);
				}
			}
		}
		catch (Exception e) {
			// Unlike delteConnectBox, any exception is wrapped here, including
			// NumberFormatException from a non-numeric restypeid.
			throw new DAOSysException(e.getMessage() + ",sql:" + sql.toString());
		}
		finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}

	/**
	 * Returns the first PUB_RES_RELATION row for the given A and Z resource types, by RELATION_ID
	 * order, with its table and two field names. If no row matches, it returns the empty
	 * ValueModel made at the start, which delChildObj tests with isNull.
	 */
	private ValueModel getResRelation(String ARestype, String ZRestype) {
		ValueModel retval = new ValueModel();
		ValueModel vmodel = new ValueModel("PUB_RES_RELATION");
		vmodel.setKeyFieldValue("A_RES_TYPE_ID", ARestype);
		vmodel.setkeyFieldoperValue("A_RES_TYPE_ID", "=");
		vmodel.setlinkedcondition("A_RES_TYPE_ID", "and");
		vmodel.setKeyFieldValue("Z_RES_TYPE_ID", ZRestype);
		vmodel.setkeyFieldoperValue("Z_RES_TYPE_ID", "=");
		vmodel.appendResultField("IS_P_C_RELATION");
		vmodel.appendResultField("RELATED_TABLE");
		vmodel.appendResultField("A_RELATED_FIELD");
		vmodel.appendResultField("Z_RELATED_FIELD");
		vmodel.appendResultField("RELATION_ID");
		vmodel.setextracondition("order by " + "PUB_RES_RELATION" + ".RELATION_ID");
		List list = getModel(vmodel);

		// Only the first row is used, because the loop breaks after one assignment.
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			ValueModel tmpmodel = (ValueModel) iter.next();
			retval = tmpmodel;
			break;
		}
		return retval;
	}

	/**
	 * Holds a resource type's key column and the table it lives in; findKeyFieldName upper-cases
	 * both, and both stay empty strings when nothing is found.
	 */
	class OnePropertyModel {
		public String FieldName = new String();
		public String TableName = new String();

		public OnePropertyModel() {}
	}
	/**
	 * Reads the PUB_OBJECT_PROPERTY row marked IS_KEYFIELD '1' for the type and keeps its
	 * FIELD_UPDATE_NAME and FIELD_UPDATE_TABLE; only the first row counts.
	 */
	private OnePropertyModel findKeyFieldName(int RestypeID) throws SQLException {
		OnePropertyModel retModel = new OnePropertyModel();
		ValueModel vmodel = new ValueModel("PUB_OBJECT_PROPERTY");
		vmodel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(RestypeID));
		vmodel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		vmodel.setKeyFieldValue("IS_KEYFIELD", "1");
		vmodel.setkeyFieldoperValue("IS_KEYFIELD", "=");
		vmodel.setlinkedcondition("IS_KEYFIELD", " and ");
		vmodel.appendResultField("FIELD_UPDATE_NAME");
		vmodel.appendResultField("FIELD_UPDATE_TABLE");

		List list = getModel(vmodel);

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			ValueModel tmpmodel = (ValueModel) iter.next();
			String FieldName = new String();
			String TableName = new String();
			if (tmpmodel.getFieldValue("FIELD_UPDATE_NAME") != null) {
				FieldName = tmpmodel.getFieldValue("FIELD_UPDATE_NAME").toString();
			}
			if (tmpmodel.getFieldValue("FIELD_UPDATE_TABLE") != null) {
				TableName = tmpmodel.getFieldValue("FIELD_UPDATE_TABLE").toString();
			}
			
			// A null or empty value keeps the empty-string default, so if no row matches, both
			// fields stay empty.
			if(!FieldName.equals("")){
				retModel.FieldName = FieldName.toUpperCase();
			}
			if(!TableName.equals("")){
				retModel.TableName = TableName.toUpperCase();
			}
			break;
		}

		return retModel;
	}

	/**
	 * Holds one PUB_RES_TABLE row. HasResTypeField defaults to 0, and PreTable, PreTableRelField
	 * and ThisTableRelField stay null when their columns are null.
	 */
	class TableModel {
		public String TableName = new String();
		public String PreTable;
		public String PreTableRelField;
		public String ThisTableRelField;
		public int HasResTypeField = 0;

		public TableModel() {}
	}

	/**
	 * Returns one TableModel per PUB_RES_TABLE row of the type, in ORDER_NO order; the list is
	 * empty when no rows match.
	 */
	private List findTableName(String RestypeID) {

		List retlist = Collections.synchronizedList(new LinkedList());
		RestypeID = String.valueOf(RestypeID);

		ValueModel vmodel = new ValueModel("PUB_RES_TABLE");
		vmodel.setKeyFieldValue("RES_TYPE_ID", RestypeID);
		vmodel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		vmodel.setextracondition(" order by ORDER_NO");
		vmodel.appendResultField("TABLE_NAME");
		vmodel.appendResultField("PRE_TABLE");
		vmodel.appendResultField("PRE_TAB_REL_FIELD");
		vmodel.appendResultField("THIS_TAB_REL_FIELD");
		vmodel.appendResultField("HASRESTYPEFIELD");

		List list = getModel(vmodel);

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			TableModel tabModel = new TableModel();
			ValueModel tmpmodel = (ValueModel) iter.next();

			if (tmpmodel.getFieldValue("TABLE_NAME") != null) {
				tabModel.TableName = tmpmodel.getFieldValue("TABLE_NAME").toString();
			}
			if (tmpmodel.getFieldValue("PRE_TABLE") != null) {
				tabModel.PreTable = tmpmodel.getFieldValue("PRE_TABLE").toString();
			}
			if (tmpmodel.getFieldValue("PRE_TAB_REL_FIELD") != null) {
				tabModel.PreTableRelField = tmpmodel.getFieldValue("PRE_TAB_REL_FIELD").toString();
			}
			if (tmpmodel.getFieldValue("THIS_TAB_REL_FIELD") != null) {
				tabModel.ThisTableRelField = tmpmodel.getFieldValue("THIS_TAB_REL_FIELD").toString();
			}
			// HASRESTYPEFIELD is parsed as an integer only when it is present and non-empty; a
			// non-numeric value throws NumberFormatException.
			if (tmpmodel.getFieldValue("HASRESTYPEFIELD") != null) {
				String tmps = tmpmodel.getFieldValue("HASRESTYPEFIELD").toString();
				if (!tmps.equals("")) {
					tabModel.HasResTypeField = Integer.parseInt(tmps);
				}
			}
			retlist.add(tabModel);
		}
		return retlist;
	}
}
