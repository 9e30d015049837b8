/*
 * Finds, for one resource given by type id and record id, the live records in other tables that
 * refer to it, following the type-to-type links in pub_res_relation breadth first, and then scans
 * the collected rows for one state value. processBuiz builds each query as a Table/Fields/Field
 * DOM element and runs it through DynamicDAO. It reads each result as an element whose first child
 * carries the row count and whose last child holds the rows. Two linked lists act as parallel
 * queues: vQuery holds resource type ids, and vtblQueryModel holds, at the same index, that type's
 * matching rows or null. check runs last, over the non-null results gathered.
 */
package com.talletia.resmaster.rme.business;

import com.talletia.resmaster.pipeline.dao.DynamicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Input comes from getInputContent and every node is created with getDOM, so the handler must be
 * initialised through init, as main does, before processBuiz runs.
 */
public class DeleteRes extends BuizLogicHandler {

	/**
	 * Element and attribute names of the query model DOM handed to DynamicDAO; the results read
	 * back use the same names.
	 */
	public static final String XML_INPUT_OPERATION = "Operation";
	public static final String XML_INPUT_TABLE = "Table";
	public static final String XML_INPUT_NAME = "Name";
	public static final String XML_INPUT_ID = "Id";
	public static final String XML_INPUT_VALUE = "Value";
	public static final String XML_INPUT_TYPE = "Type";
	public static final String XML_INPUT_FIELDS = "Fields";
	public static final String XML_INPUT_FIELD = "Field";
	public static final String XML_INPUT_CONDITION = "Condition";
	
	public static final int XML_OPERATION_INSERT = 1;
	public static final int XML_OPERATION_DELETE = 2;
	public static final int XML_OPERATION_UPDATE = 3;
	public static final int XML_OPERATION_QUERY = 4;
	public static final int XML_OPERATION_EXECSQL = 5;

	/**
	 * 进行约束检查，用于校验将要删除的数据是否在别的表中被引用<br>
	 * 具体的校验规则：所有识别号字段进行约束检查
	 * @param vtblQueryModel 检索结果
	 * @return 如果没有被引用返回true，否则返回false
	 */
	public boolean check(List vtblQueryModel) {
		Element eItem = null;
		NodeList nlItems = null;
		
		// 遍历列表
		int nTables = vtblQueryModel.size();
		// Each list entry is a result element whose last child holds rows, and the second field of
		// every row is tested; for the queries processBuiz builds, the second selected column is
		// opr_state_id.
		for (int i = 0; i < nTables; i ++) {
			eItem = (Element)vtblQueryModel.get(i);
			nlItems = 
				((Element)eItem.getLastChild()).getChildNodes();
			int nItems = nlItems.getLength();
			for (int j = 0; j < nItems; j ++) {

				// 检索结果值为170003时，标记此节点并返回false
				if ("170003".equals(((Element)((Element)nlItems.item(j)).getChildNodes().item(1)).getAttribute(XML_INPUT_VALUE))) {
					((Element)nlItems.item(j)).setAttribute("Use", "1");
					// Stops at the first match, so rows in later results are never marked; the
					// matched row keeps Use=1 in the shared DOM.
					return false;
				}
			}
		}
		
		
		// Also reached for an empty list, so no collected results gives true.
		return true;
	}

	/**
	 * 进行检索，所有符合删除条件的记录
	 * @throws XMLDocException 
	 */
	public void processBuiz() throws XMLDocException, AppException {
		// 输入参数
		Element eInput = (Element) this.getInputContent();
		
		// 获取的删除对象类型
		String sType = "";
		// 获取的删除对象的标识
		String sId = "";
		
		NodeList nlValues = null;
		NodeList nlItems = null;
		
		// The input's first child carries the type id and the second the record id, both in Value
		// attributes; main passes 4 and 1001. If a child is missing, item returns null and
		// getAttribute throws NullPointerException.
		nlValues = eInput.getChildNodes();
		sType = ((Element)nlValues.item(0)).getAttribute(XML_INPUT_VALUE);
		sId = ((Element)nlValues.item(1)).getAttribute(XML_INPUT_VALUE);	
		
		// 声明三个List列表
		List vQuery = null;
		
		// 本列表用于记录将要删除的ID
		List vId = null;
		
		// 进行约束检查的TblQueryModel列表
		List vtblQueryModel = new LinkedList();
				
		// Seeded with the type being deleted; related z types are appended at the tail as they are
		// found.
		vQuery = new LinkedList();
		vQuery.add(sType);

		String sTableBeDeleted = "";
		String sTableColName = "";
		
		// 查询删除对象类型对应的数据表名
		Element eQueryModelType = getDOM().createElement(XML_INPUT_TABLE);
		// First lookup: pub_res_type gives the table that stores this resource type, in its
		// database_name column.
		eQueryModelType.setAttribute(XML_INPUT_NAME, "pub_res_type");
		Element eFieldsType = getDOM().createElement(XML_INPUT_FIELDS);
		eQueryModelType.appendChild(eFieldsType);
		
		Element eField0Type = getDOM().createElement(XML_INPUT_FIELD);
		eField0Type.setAttribute(XML_INPUT_NAME, "res_type_id");
		eField0Type.setAttribute(XML_INPUT_VALUE, sType);
		eField0Type.setAttribute(XML_INPUT_CONDITION, "=");
		eField0Type.setAttribute("Output", "N");
		eFieldsType.appendChild(eField0Type);
		
		Element eField1Type = getDOM().createElement(XML_INPUT_FIELD);
		eField1Type.setAttribute(XML_INPUT_NAME, "database_name");
		eField1Type.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		eFieldsType.appendChild(eField1Type);
		
		// Walks to the first field of the first row under the result's last child; if no row
		// matched, getFirstChild returns null and the next call throws NullPointerException.
		sTableBeDeleted = ((Element)((Element)((Element)DynamicDAO.QueryModel( eQueryModelType, getDOM() )
				.getLastChild()).getFirstChild()).getFirstChild()).getAttribute(XML_INPUT_VALUE);
		
		// 查询该类型的主键字段名
		Element eQueryModelKey = getDOM().createElement(XML_INPUT_TABLE);
		// Second lookup: the key column of the type, taken from pub_object_property rows with
		// is_keyfield = 1.
		eQueryModelKey.setAttribute(XML_INPUT_NAME, "pub_object_property");
		Element eFieldsKey = getDOM().createElement(XML_INPUT_FIELDS);
		eQueryModelKey.appendChild(eFieldsKey);
		
		Element eField0Key = getDOM().createElement(XML_INPUT_FIELD);
		eField0Key.setAttribute(XML_INPUT_NAME, "res_type_id");
		eField0Key.setAttribute(XML_INPUT_VALUE, sType);
		eField0Key.setAttribute(XML_INPUT_CONDITION, "=");
		eField0Key.setAttribute("Output", "N");
		eFieldsKey.appendChild(eField0Key);
		
		Element eField1Key = getDOM().createElement(XML_INPUT_FIELD);
		eField1Key.setAttribute(XML_INPUT_NAME, "is_keyfield");
		eField1Key.setAttribute(XML_INPUT_VALUE, "1");
		eField1Key.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		eField1Key.setAttribute(XML_INPUT_CONDITION, "=");
		eField1Key.setAttribute("Output", "N");
		eFieldsKey.appendChild(eField1Key);
		
		Element eField2Key = getDOM().createElement(XML_INPUT_FIELD);
		eField2Key.setAttribute(XML_INPUT_NAME, "field_name");
		eField2Key.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		eFieldsKey.appendChild(eField2Key);
		
		// Only the first returned row is read, so if several key fields exist just one of them
		// drives the search.
		sTableColName = ((Element)((Element)((Element)DynamicDAO.QueryModel( eQueryModelKey, getDOM() )
				.getLastChild()).getFirstChild()).getFirstChild()).getAttribute(XML_INPUT_VALUE);
		
		// 查询将要删除的记录
		Element eQueryModelDel = getDOM().createElement(XML_INPUT_TABLE);
		// Third query: rows of the resolved table whose key column equals sId and whose
		// delete_state is 0, returning the key together with opr_state_id and mnt_state_id.
		eQueryModelDel.setAttribute(XML_INPUT_NAME, sTableBeDeleted);
		Element eFieldsDel = getDOM().createElement(XML_INPUT_FIELDS);
		eQueryModelDel.appendChild(eFieldsDel);
		
		Element eField0Del = getDOM().createElement(XML_INPUT_FIELD);
		eField0Del.setAttribute(XML_INPUT_NAME, sTableColName);
		eField0Del.setAttribute(XML_INPUT_VALUE, sId);
		eField0Del.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		eField0Del.setAttribute(XML_INPUT_CONDITION, "=");
		eFieldsDel.appendChild(eField0Del);
		
		Element eField1Del = getDOM().createElement(XML_INPUT_FIELD);
		eField1Del.setAttribute(XML_INPUT_NAME, "delete_state");
		eField1Del.setAttribute(XML_INPUT_VALUE, "0");
		eField1Del.setAttribute(XML_INPUT_TYPE, "java.lang.String");
		eField1Del.setAttribute(XML_INPUT_CONDITION, "=");
		eField1Del.setAttribute("Output", "N");
		eFieldsDel.appendChild(eField1Del);
		
		Element eField2Del = getDOM().createElement(XML_INPUT_FIELD);
		eField2Del.setAttribute(XML_INPUT_NAME, "opr_state_id");
		eFieldsDel.appendChild(eField2Del);
		
		Element eField3Del = getDOM().createElement(XML_INPUT_FIELD);
		eField3Del.setAttribute(XML_INPUT_NAME, "mnt_state_id");
		eFieldsDel.appendChild(eField3Del);
		
		// The rows element is renamed to the table name, so every collected result records which
		// table its rows came from.
		Element eDeleted = DynamicDAO.QueryModel( eQueryModelDel, getDOM() );
		((Element)eDeleted.getLastChild()).setAttribute(XML_INPUT_NAME, sTableBeDeleted);
		// A zero count stores null, keeping index 0 of vtblQueryModel paired with sType at index 0
		// of vQuery; every descendant of a null entry also receives null.
		if (Integer.parseInt(((Element)eDeleted.getFirstChild()).getAttribute(XML_INPUT_VALUE)) > 0)
			vtblQueryModel.add(eDeleted);
		else
			vtblQueryModel.add(null);

		//结果集
		vId = new LinkedList();
		
		// rme_port类型对应的检索结果
		Element ePortResult = null;
		
		// Types whose relations have already been expanded
		List vSeen = new LinkedList();
	
		// 遍历列表
		while ( vQuery.size() != 0) {
			// vSeen keeps a type's relations from being expanded twice, so cycles in
			// pub_res_relation terminate; a seen type is still queried and dequeued but appends
			// nothing to either queue.
			boolean bSeen = vSeen.contains(vQuery.get(0));
			if (!bSeen) vSeen.add(vQuery.get(0));
			
			Element eTable = getDOM().createElement(XML_INPUT_TABLE);
			// Fetches the relations whose a side is the current type, with the z type, the link
			// table and both link columns.
			eTable.setAttribute(XML_INPUT_NAME, "pub_res_relation");
			Element eFields_ = getDOM().createElement(XML_INPUT_FIELDS);
			eTable.appendChild(eFields_);
			
			Element eField_ = getDOM().createElement(XML_INPUT_FIELD);
			eField_.setAttribute(XML_INPUT_NAME, "a_res_type_id");
			eField_.setAttribute(XML_INPUT_VALUE, (String) vQuery.get(0));
			eField_.setAttribute(XML_INPUT_CONDITION, "=");
			eField_.setAttribute("Output", "N");
			eFields_.appendChild(eField_);
			
			Element eField1_0 = getDOM().createElement(XML_INPUT_FIELD);
			eField1_0.setAttribute(XML_INPUT_NAME, "z_res_type_id");
			eFields_.appendChild(eField1_0);
			
			Element eField1_1 = getDOM().createElement(XML_INPUT_FIELD);
			eField1_1.setAttribute(XML_INPUT_NAME, "related_table");
			eField1_1.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			eFields_.appendChild(eField1_1);
			
			Element eField1_2 = getDOM().createElement(XML_INPUT_FIELD);
			eField1_2.setAttribute(XML_INPUT_NAME, "a_related_field");
			eField1_2.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			eFields_.appendChild(eField1_2);
			
			Element eField1_3 = getDOM().createElement(XML_INPUT_FIELD);
			eField1_3.setAttribute(XML_INPUT_NAME, "z_related_field");
			eField1_3.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			eFields_.appendChild(eField1_3);
			
			Element eTable_ = DynamicDAO.QueryModel( eTable, getDOM() );

			// 取得sTableDOM中的所有节点
			Element eResult_ = (Element)eTable_.getChildNodes().item(0);
			Element eData_ = (Element)eTable_.getChildNodes().item(1);
			
			// 如果检索出来的节点数超过0,则将其中的内容记录入可能将要删除的记录集中
			if (!bSeen && Integer.parseInt(eResult_.getAttribute(XML_INPUT_VALUE))>0) {
				// 将z_res_type_id内容记入list中，
				// 便于子节点的检索
				nlValues = eTable_.getElementsByTagName("Field");
				// Collects every Field named z_res_type_id anywhere in the result, in document
				// order; the row loop below appends one vtblQueryModel entry per row in row order,
				// so the queues stay paired only while each row holds one such field.
				int nItems = nlValues.getLength();
				for (int j = 0; j < nItems; j ++) {
					if (((Element)nlValues.item(j)).getAttribute(XML_INPUT_NAME).equalsIgnoreCase("z_res_type_id"))
						vQuery.add(
								((Element)nlValues.item(j)).getAttribute(XML_INPUT_VALUE)
								);

				}
				// 逐条处理关联记录，检索可能将要删除的记录
				nlItems = eData_.getChildNodes();
				int nRelatedFields = nlItems.getLength();
				
				for (int j = 0; j < nRelatedFields; j ++) {
					nlValues = ((Element)nlItems.item(j)).getChildNodes();
					int nFields = nlValues.getLength();
					String sCol1Value = ((Element)nlValues.item(0)).getAttribute(XML_INPUT_VALUE);	//z_res_type_id
					String sCol2Value = ((Element)nlValues.item(1)).getAttribute(XML_INPUT_VALUE);	//related_table
					String sCol3Value = ((Element)nlValues.item(2)).getAttribute(XML_INPUT_VALUE);	//a_related_field
					String sCol4Value = ((Element)nlValues.item(3)).getAttribute(XML_INPUT_VALUE);	//z_related_field
					//### query the table name of the related resource type
					Element eQueryModelDb = getDOM().createElement(XML_INPUT_TABLE);
					eQueryModelDb.setAttribute(XML_INPUT_NAME, "pub_res_type" );

					Element eFieldsDb = getDOM().createElement(XML_INPUT_FIELDS);
					eQueryModelDb.appendChild(eFieldsDb);
					
					Element eField0DB = getDOM().createElement(XML_INPUT_FIELD);
					eField0DB.setAttribute(XML_INPUT_NAME, "res_type_id");
					eField0DB.setAttribute(XML_INPUT_VALUE, sCol1Value );
					eField0DB.setAttribute(XML_INPUT_CONDITION, "=");
					eField0DB.setAttribute("Output", "N");
					eFieldsDb.appendChild(eField0DB);

					Element eField1DB = getDOM().createElement(XML_INPUT_FIELD );
					eField1DB.setAttribute(XML_INPUT_NAME, "database_name");
					eField1DB.setAttribute(XML_INPUT_TYPE, "java.lang.String");
					eFieldsDb.appendChild(eField1DB);

					Element eTableQueryModelDb = DynamicDAO.QueryModel( eQueryModelDb, getDOM() );
					
					//### create the Where SQL
					String sWhereExpression = "";
					
					// Takes the first Field element anywhere in this result, unlike the other
					// lookups, which walk to the first row under the last child.
					String sDbName = ((Element)eTableQueryModelDb.getElementsByTagName("Field").item(0)).getAttribute(XML_INPUT_VALUE);
					// 关联表与相关资源表为同一张表
					if ( sDbName.equalsIgnoreCase(sCol2Value)) {
						// With no parent rows there is nothing to match, so null is queued for
						// this child type to keep the queues paired.
						if ( vtblQueryModel.get(0) == null ) {
							vtblQueryModel.add(null);
						} else {
						
							NodeList nlPKnField = ((Element)((Element)vtblQueryModel.get(0))
								.getLastChild()).getChildNodes();

							int nConstainFields = nlPKnField.getLength();
							String sPkName = "";
							String sPkValue = "";
							// Builds an OR over every parent row, using the name and value of each
							// row's first field. Example: two parent rows whose first field is
							// port_id with values 7 and 9 give port_id = '7' or port_id = '9'.
							for (int l = 0; l < nConstainFields; l++) {
								sPkName = ((Element)((Element)nlPKnField.item(l))
												.getFirstChild()).getAttribute(XML_INPUT_NAME);
								sPkValue = ((Element)((Element)nlPKnField.item(l))
												.getFirstChild()).getAttribute(XML_INPUT_VALUE);
								sWhereExpression += sPkName + " = " + toSqlLiteral(sPkValue);
								if (l != (nConstainFields-1)) 
									sWhereExpression += " or ";
							}	//根据主键构造查询条件。
					
							// The SQL model carries three Fields in order: select list, from
							// clause and where clause. When the link table is the resource table
							// itself, z_related_field, opr_state_id and mnt_state_id are selected
							// straight from sDbName.
							Element eQueryModelSQL = getDOM().createElement( XML_INPUT_FIELDS );
							Element eField1SQL = getDOM().createElement(XML_INPUT_FIELD);
							eField1SQL.setAttribute(XML_INPUT_VALUE, sCol4Value+",opr_state_id,mnt_state_id");
							eQueryModelSQL.appendChild(eField1SQL);
								
							Element eField2SQL = getDOM().createElement(XML_INPUT_FIELD);
							eField2SQL.setAttribute(XML_INPUT_VALUE, sDbName);	//目标数据库
							eQueryModelSQL.appendChild(eField2SQL);
								
							Element eField3SQL = getDOM().createElement( XML_INPUT_FIELD );
							eField3SQL.setAttribute(XML_INPUT_VALUE, "delete_state='0' and " + "(" +sWhereExpression+ ")");
							eQueryModelSQL.appendChild(eField3SQL);
								
							Element eResultSQL = DynamicDAO.ExecuteSQLModel("10", eQueryModelSQL, getDOM());
							((Element)eResultSQL.getLastChild()).setAttribute(XML_INPUT_NAME, sDbName);
			
							// The first child's Value is the row count, as with QueryModel; a zero
							// count queues null.
							int nPage = Integer.parseInt(((Element)eResultSQL.getFirstChild()).getAttribute(XML_INPUT_VALUE)); 
							if (nPage > 0) 
								vtblQueryModel.add(eResultSQL);
							else
								vtblQueryModel.add(null);
						}
					} else {
						// Same handling as the branch above: a null parent result queues null for
						// this child type.
						if ( vtblQueryModel.get(0) == null ) {
							vtblQueryModel.add(null);
						} else {
							NodeList nlPKnField = ((Element)((Element)vtblQueryModel.get(0))
								.getLastChild()).getChildNodes();
							int nConstainFields = nlPKnField.getLength();
							String sPkName = "";
							String sPkValue = "";
							for (int l = 0; l < nConstainFields; l++) {
								sPkName = ((Element)((Element)nlPKnField.item(l))
												.getFirstChild()).getAttribute(XML_INPUT_NAME);
								sPkValue = ((Element)((Element)nlPKnField.item(l))
												.getFirstChild()).getAttribute(XML_INPUT_VALUE);
							
								sWhereExpression += sPkName + " = " + toSqlLiteral(sPkValue);
								if (l != (nConstainFields-1)) 
									sWhereExpression += " or ";
							}	//根据主键构造查询条件。
					
							Element eQueryModelSQL = getDOM().createElement( XML_INPUT_FIELDS );
							Element eField1SQL = getDOM().createElement(XML_INPUT_FIELD);
							// Here the links live in a separate table a, so resource table b is
							// joined to it on z_related_field, and the selected columns carry the
							// b prefix.
							eField1SQL.setAttribute(XML_INPUT_VALUE, "b."+sCol4Value+",b.opr_state_id,b.mnt_state_id");
							
							eQueryModelSQL.appendChild(eField1SQL);
								
							Element eField2SQL = getDOM().createElement(XML_INPUT_FIELD);
							// From clause example: link table rel_x and resource table res_y give
							// rel_x a, res_y b.
							eField2SQL.setAttribute(XML_INPUT_VALUE, sCol2Value+" a, "+ sDbName + " b");
							eQueryModelSQL.appendChild(eField2SQL);
								
							Element eField3SQL = getDOM().createElement( XML_INPUT_FIELD );
							eField3SQL.setAttribute(XML_INPUT_VALUE, "delete_state='0' and a."+sCol4Value+ " = " +"b."+ sCol4Value+" and " 
								+ "(" +sWhereExpression+ ")");
						
							eQueryModelSQL.appendChild(eField3SQL);
								
							Element eResultSQL = DynamicDAO.ExecuteSQLModel("10", eQueryModelSQL, getDOM());
							((Element)eResultSQL.getLastChild()).setAttribute(XML_INPUT_NAME, sDbName);
			
							int nPage = Integer.parseInt(((Element)eResultSQL.getFirstChild())
								.getAttribute(XML_INPUT_VALUE)); 
							if (nPage > 0) 
								vtblQueryModel.add(eResultSQL);
							else
								vtblQueryModel.add(null);
						}
					}
					
				}
			}
			//#### query the table name of the current resource type
			String sResType = (String) vQuery.get(0);
			// Looks up the current type's own table so that port and terminal tables can be
			// recognised.
			Element eQueryModelRt = getDOM().createElement(XML_INPUT_TABLE);
			eQueryModelRt.setAttribute(XML_INPUT_NAME, "pub_res_type");

			Element eFieldsRt = getDOM().createElement(XML_INPUT_FIELDS);
			eQueryModelRt.appendChild(eFieldsRt);
				
			Element eField0Rt = getDOM().createElement(XML_INPUT_FIELD);
			eField0Rt.setAttribute(XML_INPUT_NAME, "res_type_id");
			eField0Rt.setAttribute(XML_INPUT_VALUE, sResType );
			eField0Rt.setAttribute(XML_INPUT_CONDITION, "=");
			eField0Rt.setAttribute("Output", "N");
			eFieldsRt.appendChild(eField0Rt);

			Element eField1Rt = getDOM().createElement(XML_INPUT_FIELD );
			eField1Rt.setAttribute(XML_INPUT_NAME, "database_name");
			eField1Rt.setAttribute(XML_INPUT_TYPE, "java.lang.String");
			eFieldsRt.appendChild(eField1Rt);

			Element eTableQueryModelRt = DynamicDAO.QueryModel( eQueryModelRt, getDOM() );
			// Same first-row read as the earlier lookups, so a type with no pub_res_type row
			// throws here.
			String sResDbName = ((Element)((Element)((Element)eTableQueryModelRt.getLastChild()).getFirstChild()).getFirstChild()).getAttribute(XML_INPUT_VALUE);
				
			// Holds the result of the most recent rme_port type; a later rme_port type in the
			// queue overwrites it.
			if (sResDbName.equalsIgnoreCase("rme_port")) ePortResult = (Element) vtblQueryModel.get(0);
			if (sResDbName.equalsIgnoreCase("rme_cnct_term")) 
				eTable_ = (Element) vtblQueryModel.get(0);
			if (sResDbName.equalsIgnoreCase("rme_elec_term")) 
				eTable_ = (Element) vtblQueryModel.get(0);
			if (sResDbName.equalsIgnoreCase("rme_rj45_term")) 
				eTable_ = (Element) vtblQueryModel.get(0);
			if (sResDbName.equalsIgnoreCase("rme_optic_term")) 
				eTable_ = (Element) vtblQueryModel.get(0);
			// Only non-null results are passed to check, so types with no live rows are left out.
			if (vtblQueryModel.get(0) != null) {
				vId.add(vtblQueryModel.get(0));
			}
			
			// Both heads are removed together, which keeps the queues index-paired and ends the
			// loop once no unseen relations add new types.
			vtblQueryModel.remove(0);
			vQuery.remove(0);
		}
		
		// 进行约束检查，检查结果目前不作进一步处理
		if (!this.check(vId)) {
		} else {
			if (ePortResult == null) {
			
			} else {
			}	
		}	
	}
	
	/**
	 * Quotes a value as an SQL string literal by doubling each single quote: ab'c becomes 'ab''c',
	 * and an empty string becomes ''. A null value throws NullPointerException.
	 */
	private static String toSqlLiteral(String sValue) {
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < sValue.length(); i++) {
			char c = sValue.charAt(i);
			if (c == '\'')
				sb.append('\'');
			sb.append(c);
		}
		return sb.append('\'').toString();
	}

    /**
     * Runs the handler once over a fixed input holding type 4 and id 1001, then prints the data
     * bus as XML; any exception is only printed.
     */
    public static void main(String[] args) {
    	String sInput = "<?xml version=\"1.0\" encoding=\"GB2312\"?>" + 
    			"<Fields>" + 
    				"<Field Value=\"4\" Type=\"java.lang.String\" />" + 
    				"<Field Value=\"1001\" Type=\"java.lang.String\" />" +
    			"</Fields>";

		try {		
			DeleteRes deleteRes = new  DeleteRes();
			DOMDataBusImpl idbIn = new DOMDataBusImpl(sInput);
			// init must come before processBuiz, because the input element and the DOM used to
			// build queries both come from the data bus.
			deleteRes.init(idbIn, null, null);
			deleteRes.processBuiz();
			System.out.println(idbIn.outputToXML());			
    	} catch(Exception e) {
    		e.printStackTrace();
    	}

    }	
}
