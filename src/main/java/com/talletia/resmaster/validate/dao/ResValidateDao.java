/*
 * Loads the query configuration for a resource type and runs counted and paged reads, all through
 * the shared ResValidateDaoHelp instance. Two methods turn rows of pub_validate_fields and
 * pub_res_table into ShowTabColumnModel and ConditionTabModel lists. getParamsInfom counts the
 * rows of a given SQL to fill the paging model, and select wraps that SQL in a ROWNUM window. Rows
 * arrive as HashMaps keyed by lower-case column name, so every lookup uses lower-case keys even
 * where the SQL aliases are upper or mixed case. The list methods return null both on SQLException
 * and when there are no rows.
 */
package com.talletia.resmaster.validate.dao;

import com.talletia.resmaster.validate.model.ConditionTabModel;
import com.talletia.resmaster.validate.model.ShowTabColumnModel;
import com.talletia.resmaster.validate.model.ValidateParamsModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResValidateDao {
	
	/**
	 * Each method reassigns this from singleton() before use.
	 */
	private static ResValidateDaoHelp dao = null;
	/**
	 * 根据资源类型Id取得显示表的各字段信息
	 * @param queryId
	 * @return
	 */
	public List getQueryTabColumnByQueryId(int queryId){
		// Only rows with delete_state '0' are read, sorted by show_seq, which fixes the order of
		// both the select list and the FieldDescriptions in ResValidateQuery.
		StringBuffer sb = new StringBuffer();
		sb.append("select res_type_id RESTYPEID,table_name TABLENAME,field_name FIELDNAME,field_type FIELDTYPE,field_china_name FIELDCHINANAME,SIGN,field_value FIELDVALUE,show_seq SHOWSEQ,isdisplay from pub_validate_fields ");
		sb.append(" where delete_state='0' and res_type_id = ");
		sb.append(Integer.toString(queryId));
		sb.append(" order by show_seq");
		List info = new ArrayList();
		dao = ResValidateDaoHelp.singleton();
		List ColumnInfo;
		try {
			ColumnInfo = dao.select(sb.toString());
		} catch (SQLException e) {
			return null;
		}
		List tempList=new ArrayList();
		if (ColumnInfo != null && ColumnInfo.size() > 0) {
			for (int i = 0; i < ColumnInfo.size(); i++) {
				HashMap tempMap = (HashMap) ColumnInfo.get(i);

				ShowTabColumnModel showTabColumnModel = new ShowTabColumnModel();
				// The defaults of 0, "" and "4" apply only when a key is absent. A SQL NULL
				// arrives from ResValidateDaoHelp as "", so parseInt("") throws
				// NumberFormatException, which is not caught here.
				showTabColumnModel.setResTypeId(Integer.parseInt(tempMap
						.get("restypeid") == null ? "0" : tempMap.get("restypeid").toString()));
				showTabColumnModel.setTableName(tempMap.get("tablename") == null ? "" : tempMap.get("tablename").toString());
				showTabColumnModel.setFieldName(tempMap.get("fieldname")==null?"":tempMap.get("fieldname").toString());
				showTabColumnModel
						.setFieldType(tempMap.get("fieldtype") == null ? "4"
								: tempMap.get("fieldtype").toString());
				showTabColumnModel.setFieldChinaName(tempMap.get("fieldchinaname")==null?"":tempMap.get("fieldchinaname").toString());
				showTabColumnModel.setSign(tempMap.get("sign")==null?"":tempMap.get("sign").toString());
				showTabColumnModel.setFieldValue(tempMap.get("fieldvalue")==null?"":tempMap.get("fieldvalue").toString());
				showTabColumnModel.setShowSeq(Integer.parseInt(tempMap
						.get("showseq") == null ? "0" : tempMap.get("showseq").toString()));
				showTabColumnModel
						.setIsDisplay(tempMap.get("isdisplay") == null ? "" : tempMap
								.get("isdisplay").toString());
				tempList.add(showTabColumnModel);

			}
		} else {
			// No rows gives null, not an empty list, the same as a failed query.
			tempList = null;
		}
		return tempList;
	}
	
	/**
	 * 根据资源类型Id取得和显示表有关系的表信息
	 * @param queryId
	 * @return
	 */
	public List getQueryConditionByQueryId(int queryId){
		StringBuffer sb = new StringBuffer();
		// Rows are sorted by order_no, which sets the FROM order and the order of the join terms.
		sb.append("select a.table_name tableName,a.this_tab_rel_field thisField,a.pre_tab_rel_field preField,a.pre_table preTable  from  pub_res_table a ");
		sb.append(" where res_type_id = ");
		sb.append(Integer.toString(queryId));
		sb.append(" order by a.order_no ");
		dao = ResValidateDaoHelp.singleton();
		List TabInfo;
		try {
			TabInfo = dao.select(sb.toString());
		} catch (SQLException e) {
			return null;
		}
		List tempList=new ArrayList();
		if (TabInfo != null && TabInfo.size() > 0) {
			for (int i = 0; i < TabInfo.size(); i++) {
				HashMap tempMap = (HashMap) TabInfo.get(i);

				ConditionTabModel conditionTabModel = new ConditionTabModel();
				conditionTabModel.setTableName(tempMap.get("tablename") == null ? "" : tempMap.get("tablename").toString());
				conditionTabModel.setThisField(tempMap.get("thisfield")==null?"":tempMap.get("thisfield").toString());
				conditionTabModel
				.setPreField(tempMap.get("prefield") == null ? ""
						: tempMap.get("prefield").toString());
				conditionTabModel.setPreTable(tempMap.get("pretable")==null?"":tempMap.get("pretable").toString());
				
				tempList.add(conditionTabModel);

			}
		} else {
			tempList = null;
		}
		return tempList;
	}
	
	/**
	 * 取控制信息
	 * @param res_type_id
	 * @param sqlStr
	 * @param startIndex
	 * @param stepSize
	 * @return
	 */
	public ValidateParamsModel getParamsInfom(String res_type_id,String sqlStr,String startIndex,String stepSize) {
		ValidateParamsModel validateParamsModel = new ValidateParamsModel();
		validateParamsModel.setResTypeId(res_type_id);
		validateParamsModel.setStartIndex(startIndex);
		validateParamsModel.setStepSize(stepSize);
		// Counts the whole query as a subquery; the result_total alias is read back under the
		// lower-case key.
		String sql = "SELECT count(*) result_total FROM ( " + sqlStr + ")";
		dao = ResValidateDaoHelp.singleton();
		try {
			List list = dao.select(sql);
			HashMap tempMap =(HashMap)list.get(0);
			int count = Integer.parseInt(tempMap.get("result_total").toString());
			validateParamsModel.setTotalSize(tempMap.get("result_total").toString());
			// HasMore is set when the count exceeds start plus step. With 250 rows, start 100 and
			// step 100 give 200, so it is true; start 200 gives 300, so it is false. A non-numeric
			// start or step throws NumberFormatException, which is not caught here.
			int index = Integer.parseInt(startIndex)+Integer.parseInt(stepSize);
			if (count > index) {
				validateParamsModel.setHasMore(true);
			} else {
				validateParamsModel.setHasMore(false);
			}
			return validateParamsModel;
		} catch (SQLException e) {
			
		}
		// Reached only after an SQLException, so TotalSize and HasMore have not been set.
		return validateParamsModel;
	}
	
	/**
	 * 采用分页查询
	 * @param sql 查询条件范围
	 * @param startIndex 开始起始点
	 * @param indexcount 显示的记录数
	 * @return
	 */
	public List select(String sql, int startIndex, int indexcount){
		// ROWNUM starts at 1 and startIndex counts from 0, as in getParamsInfom. Start 0 with
		// count 100 gives ROWNUM 1 to 100; start 100 with count 100 gives ROWNUM 101 to 200.
		StringBuffer sb=new StringBuffer("SELECT * FROM(SELECT ROWNUM AS RESULT_INDEX,D1.* FROM (");
		sb.append(sql);
		// The upper bound sits inside because ROWNUM is assigned as rows are fetched, so a direct
		// "ROWNUM > n" would return no rows. The numbering is kept as RESULT_INDEX, and each row
		// map also carries the key "result_index".
		sb.append(") D1 WHERE ROWNUM <= ");
		sb.append(startIndex+indexcount);
		sb.append(") WHERE RESULT_INDEX >");
		sb.append(startIndex);
		dao = ResValidateDaoHelp.singleton();
		List tempList=new ArrayList();
		try{
		tempList=dao.select(sb.toString());
		}
		catch (SQLException e) {
			// Null on failure, but an empty list when no row falls in the window.
			return null;
		}
		return tempList;
	
	}

	/**
	 * Builds the same SQL as processBuiz for one fixed type id without any Param terms, prints the
	 * first 100 rows, then counts a hand-written query.
	 */
	public static void main(String[] args) {
		
		  List tempList= new ArrayList();
		 ResValidateDao dao1=new ResValidateDao();
		 List columnList =dao1.getQueryTabColumnByQueryId(9850);
		 List BoTable = dao1.getQueryConditionByQueryId(9850);
		 
		 
		 
		 //construct the query sql 后台拼sql语句
		 StringBuffer sb=new StringBuffer();
			sb.append("SELECT ");
			for (int i = 0; i < columnList.size(); i++) {
				
				ShowTabColumnModel showTabColumnModel = new ShowTabColumnModel();
				 showTabColumnModel=(ShowTabColumnModel)columnList.get(i);
				 //build the query condition from the columnList table
				if(showTabColumnModel.getSign().trim().length()>0){
					if(showTabColumnModel.getFieldType().trim().equals("4")){
						tempList.add(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+" "+showTabColumnModel.getSign()+" "+showTabColumnModel.getFieldValue());
					}
					else{
						tempList.add(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+" "+showTabColumnModel.getSign()+" "+"'"+showTabColumnModel.getFieldValue()+"'");
					}
					
				}
				 //build the display fields from the columnList table
				if(i==columnList.size()-1){
					sb.append(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+" FROM ");
				}
				 else{
					 sb.append(showTabColumnModel.getTableName()+"."+showTabColumnModel.getFieldName()+",");
				 }
			
				 
			}
			
			for (int i = 0; i < BoTable.size(); i++) {
				
				ConditionTabModel conditionTabModel = new ConditionTabModel();
				 conditionTabModel=(ConditionTabModel)BoTable.get(i);
				//build the relationship between the tables
				 if(i==BoTable.size()-1){
					 sb.append(conditionTabModel.getTableName());
					}
				 else{
					 sb.append(conditionTabModel.getTableName()+",");
				 }
				 if(conditionTabModel.getThisField().trim().length()>0&&conditionTabModel.getPreField().trim().length()>0){
				   tempList.add(conditionTabModel.getPreTable()+"."+conditionTabModel.getPreField()+"="+conditionTabModel.getTableName()+"."+conditionTabModel.getThisField()+"(+)");
			    }
			}
			 for (int mm = 0; mm < tempList.size(); mm++) {
				 //拼装where条件
				if(mm==0){
					sb.append(" WHERE "+(String)tempList.get(mm));
				}
				else{
					sb.append(" AND "+tempList.get(mm));
				}
			}
			 System.out.println(sb.toString());
			 List list= dao1.select(sb.toString(),0,100);
			 System.out.println("size--------->"+list.size());
			 for (int i = 0; i < list.size(); i++) {
				 
				HashMap map = (HashMap)list.get(i);
				 for (int j = 0; j < columnList.size(); j++) {
					 ShowTabColumnModel showTabColumnModel = new ShowTabColumnModel();
					 showTabColumnModel=(ShowTabColumnModel)columnList.get(j);
					
					System.out.println("---->"+map.get(showTabColumnModel.getFieldName().toLowerCase()).toString());
				}
			}
			 
			 ValidateParamsModel md = dao1.getParamsInfom("9850","SELECT PIP_PIPE_SECT.pipe_sect_id,PIP_PIPE_SECT.pipe_sect_no,VW_VALIDATE_CHANNEL.PIPE_ID FROM PIP_PIPE_SECT,VW_VALIDATE_CHANNEL WHERE VW_VALIDATE_CHANNEL.PIPE_ID is null AND PIP_PIPE_SECT.PIPE_SECT_ID=VW_VALIDATE_CHANNEL.PIPE_ID(+)","0","100");
			 System.out.println(md.getResTypeId()+"--"+md.getTotalSize()+"--");

	}

}
