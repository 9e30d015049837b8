/*
 * Queries request sheets from WFL_REQ using caller-supplied filter conditions, returns one page of
 * them with display names filled in, and separately loads each request's attached key values.
 * findRequestSheet builds its WHERE clause with spellCondition, which validates column names and
 * operators and records bind values on the ParamsModel in placeholder order. setConditionValue
 * then binds those values, so both must run on the same model in that order. All matching rows are
 * read first; the page is cut out in memory, and converDropItemValue resolves ids to names for
 * that page only. findResquestAttachValue reuses per-type attribute setup between consecutive
 * requests of the same case type, matching the Case_Type_ID order findRequestSheet returns.
 */
package com.talletia.resmaster.connector.requestcompare.dao;

import com.talletia.resmaster.connector.requestcompare.model.AttachAttributeModel;
import com.talletia.resmaster.connector.requestcompare.model.ParamsModel;
import com.talletia.resmaster.connector.requestcompare.model.RequestDataModel;
import com.talletia.resmaster.connector.requestcompare.model.SingleParamModel;
import com.talletia.resmaster.connector.requestcompare.model.SingleParamValueModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Declares no instance fields; each query block takes a connection from getConnection and hands it
 * back through cleanUp in its finally block, so no connection outlives the block that opened it.
 */
public class FindRequestDAO extends AbstractDAOImpl {

	public FindRequestDAO() throws DAOSysException {
		super();
	}
	
//	查询申请单信息
  public List findRequestSheet(ParamsModel mod) throws DBFinderException,ParseException
  {
     	 // reqList holds only the requested page, while allList holds every matching row.
     	 List reqList= Collections.synchronizedList(new LinkedList());//用于返回的List
     	 List allList = Collections.synchronizedList(new LinkedList());//总共的List
     	 // The column order here must match the positional reads in the loop below and the
     	 // argument order of the RequestDataModel constructor.
     	 String sql = "SELECT Req_ID,Req_No,Station_ID,Case_Type_ID,Origin_ID,Req_Man,Cust_ID,Dis_Type_ID,Req_Date,Limit_Date,Fill_Man_No,Fill_Date,Status_ID,Notes FROM WFL_REQ ";
    	 // Every clause from spellCondition ends in " and ", so this tail completes the last one;
    	 // with no active parameters the WHERE holds only the Delete_state filter. Sorting by
    	 // Case_Type_ID keeps requests of one type together, which lets findResquestAttachValue
    	 // skip repeated type lookups.
    	 String endSql = " Delete_state='0' order by Case_Type_ID";
    	 String condition = " WHERE "+spellCondition(mod);
    	 String SQL = sql + condition+endSql;
    	 Debug.println(SQL);
    	 Connection conn = null; 
    	 PreparedStatement pstmt = null; 
    	 ResultSet rs = null; 
    	 try {
    		 conn = getConnection();
    		 pstmt = conn.prepareStatement(SQL); 
    		 
    		 // Binding has to come after spellCondition, because that call is what recorded the
    		 // bind values on mod.
    		 setConditionValue(pstmt,mod);
    		 
    		 rs = pstmt.executeQuery();
    		 int idx;
    		 // Every matching row is loaded before paging, so time and memory grow with the full
    		 // result, not with the page size.
    		 while(rs.next()) {
    			 idx = 1;
    			 String ReqID = rs.getString(idx++);
    			 String ReqNo = rs.getString(idx++);
    			 String StationID = rs.getString(idx++);
    			 int CaseTypeID = rs.getInt(idx++);
    			 int OriginID = rs.getInt(idx++);
    			 String ReqMan = rs.getString(idx++);
    			 String CustID= rs.getString(idx++);
    			 int DisTypeID = rs.getInt(idx++);
    			 Date ReqDate = rs.getDate(idx++);
    			 Date LimitDate = rs.getDate(idx++);
    			 String FillManNo = rs.getString(idx++);
    			 Date FillDate = rs.getDate(idx++);
    			 int StatusID = rs.getInt(idx++);
    			 String Notes = rs.getString(idx++);
    			//装载入list
    			RequestDataModel requestData = new RequestDataModel(ReqID,ReqNo,StationID,CaseTypeID,OriginID,ReqMan,CustID,DisTypeID,ReqDate,LimitDate,FillManNo,FillDate,StatusID,Notes);
    			allList.add(requestData);
    		 }
         } catch (SQLException se) { 
        	 // DAOSysException is unchecked (main constructs this class without a throws clause),
        	 // so SQL failures reach callers undeclared, carrying the failing statement text.
        	 throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(SQL.toString())); 
         } finally { 
        	 cleanUp(conn, null, pstmt, rs); 
         }
         
         //得到分页信息
         int startIndex = mod.getStartIndex();
         int stepSize = mod.getStepSize();
         
         // A stepSize of 0 selects a default page of 100 rows, and -1 means no limit.
         if (stepSize == 0)
             stepSize = 100;
         if (stepSize == -1)
             stepSize = Integer.MAX_VALUE;
         // Example: 250 rows, startIndex 0, stepSize 0 gives endIndex 100, hasMore true,
         // startIndex 100 and totalSize 250. A third call starting at 200 clamps endIndex to 250.
         // hasMore is only ever set to true here, never back to false.
         int endIndex = startIndex + stepSize;
         if (endIndex > allList.size())
             endIndex = allList.size();
         if (allList.size() > endIndex)
          	  mod.setHasMore(true);
         // Advancing startIndex on the model lets the same ParamsModel fetch the next page on its
         // next call.
         mod.setStartIndex(endIndex);
         mod.setTotalSize(allList.size());
         
         for(int i = startIndex;i < endIndex;i++)
        	 reqList.add(allList.get(i));
         // Names are resolved for the page rows only, which keeps the per-row lookups below to at
         // most stepSize requests.
         converDropItemValue(reqList);
    	 return reqList;
    }
  //查询申请单的附加信息、增加到map中
  public void findResquestAttachValue(List list,HashMap map) throws DBFinderException{
	  // Sets each request's AttachValueMap and AttachValueInfo from its key-field 8 and 9
	  // attributes. It also puts every attribute description it finds into map with an empty
	  // value, so map ends up holding the set of descriptions seen across the list.
	  List attrList = Collections.synchronizedList(new LinkedList());
	  // caseTypeID starts at 0, so if the first request has CaseTypeID 0 the type lookups are
	  // skipped and it gets no attributes.
	  int caseTypeID = 0;
	  String attachValueInfo = new String();
	  
	  Connection conn = null;
	  PreparedStatement pstmt = null;
	  ResultSet rs = null;
	  
	  for(int i = 0;i < list.size();i++){
		  RequestDataModel model = (RequestDataModel)list.get(i);
		  //caseTypeID不一样,需要重新查询相应的附加信息和属性信息
		  if(caseTypeID != model.CaseTypeID){
			  int resTypeID_temp = 0;
			  int key9_temp = 0;
			  int key8_temp = 0;
			  
			  String caseTypeName = new String();
			  caseTypeID = model.CaseTypeID;
			  attrList = Collections.synchronizedList(new LinkedList());
		
			  //查询resTypeID
			  String caseTypeSQL = "SELECT res_type_id,description from wfl_case_type where case_type_id= ?";
	    	  try {
	    		  conn = getConnection();
	    		  pstmt = conn.prepareStatement(caseTypeSQL);
	    		 
	    		  pstmt.setInt(1,model.CaseTypeID);
	        		 
	    		  rs = pstmt.executeQuery();
	    		  int idx;
	    		  while(rs.next()) {
	    			  idx = 1;
	    			  resTypeID_temp = rs.getInt(idx++);
	    			  caseTypeName = rs.getString(idx++);
	    			  // A row with res_type_id 0 aborts. If no row exists at all, resTypeID_temp
	    			  // stays 0 and the property query below runs with 0.
	    			  if(resTypeID_temp == 0)
	    				  throw new DBFinderException("没有找到业务类型为： "+String.valueOf(model.CaseTypeID)+":"+caseTypeName+" 对应的资源对象类型");
	    		  }
	          } catch (SQLException se) { 
	        	  throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(caseTypeSQL.toString())); 
	          } finally { 
	        	  cleanUp(conn, null, pstmt, rs); 
	          }
	          
	          //查询key9，key8
	          String propertySQL = "SELECT property_id,is_keyfield from pub_object_property where res_type_id = ? and (is_keyfield='8' or is_keyfield='9')";
	          try {
	        	  conn = getConnection();
	        	  pstmt = conn.prepareStatement(propertySQL);
	        		 
	        	  pstmt.setInt(1,resTypeID_temp);
	        		 
	        	  rs = pstmt.executeQuery();
	        	  int idx;
	        	  while(rs.next()) {
	        		  idx = 1;
	        		  int id = rs.getInt(idx++);
	        		  int keyFieldType = rs.getInt(idx++);
	        		  if(keyFieldType == 8 )
	        			  key8_temp = id;
	        		  if(keyFieldType == 9)
	        			  key9_temp = id;
	        	  }
	        	  // Both key fields are required. The key-8 attribute is added before the key-9
	        	  // one, and that list order sets the segment order of AttachValueInfo.
	        	  if(key8_temp == 0)
	        		  throw new DBFinderException("没有找到业务类型为 "+caseTypeName+" 的97申请单编号的配置信息");
	        	  AttachAttributeModel reqNoAttr = new AttachAttributeModel(key8_temp,8);
	        	  attrList.add(reqNoAttr);
	        	  if(key9_temp == 0)
	        		  throw new DBFinderException("没有找到业务类型为 "+caseTypeName+" 的97申请单关键信息的配置信息");
	        	  AttachAttributeModel keyInfoAttr = new AttachAttributeModel(key9_temp,9);
	        	  attrList.add(keyInfoAttr);
	        		 
	          } catch (SQLException se) { 
	        	  throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(propertySQL.toString())); 
	          } finally { 
	        	  cleanUp(conn, null, pstmt, rs); 
	          }
		  }
		  // Reset for each request, so a request with no stored values ends with an empty
		  // AttachValueInfo.
		  attachValueInfo = new String();
		  // The description and type lookup re-runs for every request, even when the case type is
		  // unchanged.
		  for(int j = 0;j < attrList.size();j++){
			  AttachAttributeModel attr = (AttachAttributeModel)attrList.get(j);
			  //查询描述、字段类型
			  String attrSQL = "SELECT description,attr_type from wfl_req_attach_conf where case_type_id = ? and attribute_id=?";
	    	  try {
	    		  conn = getConnection();
	    		  pstmt = conn.prepareStatement(attrSQL);
	    		 
	    		  pstmt.setInt(1,caseTypeID);
	    		  pstmt.setInt(2, attr.getAttributeID());
	        		 
	    		  rs = pstmt.executeQuery();
	    		  int idx;
	    		  while(rs.next()) {
	    			  idx = 1;
	    			  String description = rs.getString(idx++);
	    			  int attrType = rs.getInt(idx++);
	    			  attr.setInfo(description, attrType);
	    			  // Repeated descriptions just overwrite the same key with "" again.
	    			  map.put(description,"");
	    		  }
	          } catch (SQLException se) { 
	        	  throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(attrSQL.toString())); 
	          } finally { 
	        	  cleanUp(conn, null, pstmt, rs); 
	          }
	          //查询具体值
	          String infoSQL = "";
	          // attr_type picks the source: types 0 and 3 read attr_value, type 1 maps the stored
	          // link_id to its link description, and type 2 reads the date column through
	          // getString. Any other type aborts the whole call.
	          switch(attr.getAttrType()){
	          case 0:
	          case 3:
		          infoSQL = "SELECT attr_value from wfl_req_attach_value where req_id = ? and attribute_id=?";
		          break;
	          case 1:
		          infoSQL = "select description from wfl_req_attach_link a, wfl_req_attach_value b where b.req_id=? and b.attribute_ID=? and a.link_id=b.link_id";
		          break;
	          case 2:
		          infoSQL = "SELECT attr_value_date from wfl_req_attach_value where req_id = ? and attribute_id=?";
		          break;
	          default:
	        	  throw new DBFinderException("无法处理附加字段类型：" + String.valueOf(attr.getAttrType()));
	          }
	          try {
	        	  conn = getConnection();
	        	  pstmt = conn.prepareStatement(infoSQL);
	        		 
	        	  pstmt.setString(1,model.ReqID);
	        	  pstmt.setInt(2, attr.getAttributeID());
	        		 
	        	  rs = pstmt.executeQuery();
	        	  int idx;
	        	  while(rs.next()) {
	        		  idx = 1;
	        		  String value = rs.getString(idx++);
	        		  
	        		  //组装attachValueInfo
	        		  if(attr.getValueType() == 8)
	        			  attachValueInfo = attachValueInfo + "^" + "8" + "^" + value;
	        		  if(attr.getValueType() == 9)
	        			  attachValueInfo = attachValueInfo + "^" + "9" + "^" + value;
	        		  //存入申请单的AttachValueMap
	        		  model.AttachValueMap.put(attr.getDescription(), value);  
	        	  }
	          } catch (SQLException se) { 
	        	  throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(infoSQL.toString())); 
	          } finally { 
	        	  cleanUp(conn, null, pstmt, rs); 
	          }
		  }
		  model.AttachValueInfo = attachValueInfo;
	  }
  }
    /**
     * Allows a letter or underscore followed by letters, digits, underscores or dots, so qualified
     * names like a.col pass while spaces, quotes and parentheses are rejected.
     */
    private static final String NAME_PATTERN = "[A-Za-z_][A-Za-z0-9_.]*";
    /**
     * Case-insensitive, and String.matches requires the whole token to match, so an operator with
     * trailing text fails.
     */
    private static final String OP_PATTERN = "(?i)(=|<>|!=|<|>|<=|>=|like|not\\s+like|in|not\\s+in|and|or)";

    /**
     * Trims the token and returns it for splicing straight into the SQL text, throwing
     * DBFinderException when it does not match.
     */
    private String checkSqlWord(String word, String pattern) throws DBFinderException {
    	String w = word.trim();
    	if (!w.matches(pattern))
    		throw new DBFinderException("无效的查询条件：" + w);
    	return w;
    }

    /**
     * Returns a chain of clauses, each ending in " and ". As a side effect it appends one bind
     * value to paramMod per "?" it writes, in the same order.
     */
    private String spellCondition(ParamsModel paramMod) throws DBFinderException {
    	String condition=new String();
    	for(int i=0;i<paramMod.getParamsLenth();i++) {
    		SingleParamModel paramSinMod=paramMod.getParam(i);
    		// A parameter with an empty Value is skipped entirely and adds neither a clause nor a
    		// bind value.
    		if(!paramSinMod.Value.equals("")){
    			String PropertyName = checkSqlWord(paramSinMod.PropertyName, NAME_PATTERN);
    			if(!paramSinMod.Condition.equalsIgnoreCase("MultipleValue")){
        			condition=condition + " "+PropertyName+" "+checkSqlWord(paramSinMod.Condition, OP_PATTERN)+" ?"+" and ";
        			paramMod.addParamValue(paramSinMod.Type, paramSinMod.Value);
        		} else {
					// In MultipleValue mode, Value is "^"-separated and read in cycles of
					// operator, value and connector, with the property name written at each
					// cycle's start. Example: ">=^10^and^<=^20" yields "( col >= ? and col <= ?)
					// and " with binds 10 and 20.
					StringTokenizer st = new StringTokenizer(paramSinMod.Value, "^");
        			condition = condition + "(";
					int j = 0;
					while (st.hasMoreTokens()) {
						// Position 0 consumes no token; it only writes the name when another token
						// remains.
						if (j == 0) {
							condition = condition + " " + PropertyName;
						} else if (j == 2) {
							condition = condition + " ?";
							String str = st.nextToken();
		        			paramMod.addParamValue(paramSinMod.Type, str);	
						} else {
							condition = condition + " " + checkSqlWord(st.nextToken(), OP_PATTERN);
						}
						j++;
						// After the connector token, the cycle wraps back so the next comparison
						// starts with the property name again.
						if (j == 4)
							j = 0;
					}
					condition = condition+ ") and ";
        		}
    		}
    	}
    	return condition;
    }
//  给select赋值  
    private void setConditionValue(PreparedStatement pstmt,ParamsModel paramMod) throws DBFinderException ,SQLException, ParseException{
    	// Parameters are bound positionally as i + 1 in recorded order. DataType 1 is int, 2
    	// float, 3 double, 4 string and 5 date; any other code throws.
    	for(int i=0;i<paramMod.getParamsValueLenth();i++) {
    		SingleParamValueModel paramValueMod=paramMod.getParamValue(i);	
    		switch (paramValueMod.DataType) {
        		case 1:
        			// Text that does not parse raises NumberFormatException, which propagates out
        			// of findRequestSheet.
        			pstmt.setInt(i + 1, Integer.parseInt(paramValueMod.DataValue.toString()));
        			break;
        		case 2:
    				pstmt.setFloat(i + 1, Float.parseFloat(paramValueMod.DataValue.toString()));
    				break;
    			case 3:
    				pstmt.setDouble(i + 1, Double.parseDouble(paramValueMod.DataValue.toString()));
    				break;
    			case 4:
    				pstmt.setString(i + 1, paramValueMod.DataValue.toString());
    				break;
    			case 5:
    				java.sql.Date dtdate = new java.sql.Date(1);
    				// Date.valueOf accepts only the yyyy-[m]m-[d]d form and throws
    				// IllegalArgumentException otherwise.
    				dtdate = java.sql.Date.valueOf(paramValueMod.DataValue.toString());
    				// The date is bound as a Timestamp at local midnight of that day.
    				pstmt.setTimestamp(i + 1, new Timestamp(dtdate.getTime()));
    				break;
    			default:
    				throw new DBFinderException("无法处理数据类型："+String.valueOf(paramValueMod.DataType));
    			}
    	}
    }
    
//  将下拉框列表的值转化
    private void converDropItemValue(List pageReqList){
   	 // Each request costs five lookups, each on its own connection, so a page of 100 rows runs 500
   	 // queries.
   	 for(int i=0;i<pageReqList.size();i++){
   		 RequestDataModel requestData = (RequestDataModel)pageReqList.get(i); 	         
         //查询station_name
         String stationName = "SELECT china_name from spc_station where station_id= ?";
         Connection conn = null; 
         PreparedStatement pstmt = null; 
         ResultSet rs = null; 

    	 try {
    		 conn = getConnection();
    		 pstmt = conn.prepareStatement(stationName);
    		 
    		 pstmt.setString(1,requestData.StationID);
    		 
    		 rs = pstmt.executeQuery();
    		 int idx;
    		 while(rs.next()) {
    			 idx = 1;
    			 String name = rs.getString(idx++);
    			 // Only a non-empty name is stored. With no row the field keeps its prior value,
    			 // and with several rows the last non-empty one wins.
    			 if(name != null && !name.equals(""))
    				 requestData.StationName = name;
    		 }
         } catch (SQLException se) { 
        	 throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(stationName.toString())); 
         } finally { 
        	 cleanUp(conn, null, pstmt, rs); 
         }
       //查询case_Type_name
         String caseTypeName = "SELECT description from wfl_case_type where case_type_id = ?";
    	 try {
    		 conn = getConnection();
    		 pstmt = conn.prepareStatement(caseTypeName);
    		 
    		 pstmt.setInt(1,requestData.CaseTypeID);
    		 
    		 rs = pstmt.executeQuery();
    		 int idx;
    		 while(rs.next()) {
    			 idx = 1;
    			 String name = rs.getString(idx++);
    			 // Same rule as the station lookup: an empty or missing description leaves
    			 // CaseTypeName unchanged.
    			 if(name != null && !name.equals(""))
    				 requestData.CaseTypeName = name;
    		 }
         } catch (SQLException se) { 
        	 throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(caseTypeName.toString())); 
         } finally { 
        	 cleanUp(conn, null, pstmt, rs); 
         }
       //查询origin_name
         String originName = "SELECT origin_name from wfl_origin where origin_id = ?";
    	 try {
    		 conn = getConnection();
    		 pstmt = conn.prepareStatement(originName);
    		 
    		 pstmt.setInt(1,requestData.OriginID);
    		 
    		 rs = pstmt.executeQuery();
    		 int idx;
    		 while(rs.next()) {
    			 idx = 1;
    			 String name = rs.getString(idx++);
    			 // The origin lookup follows the same rule, so an unmatched OriginID leaves
    			 // OriginName unchanged.
    			 if(name != null && !name.equals(""))
    				 requestData.OriginName = name;
    		 }
         } catch (SQLException se) { 
        	 throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(originName.toString())); 
         } finally { 
        	 cleanUp(conn, null, pstmt, rs); 
         }
       //查询Dis_Type_name
         String disTypeName = "SELECT description from wfl_dis_type where dis_type_id = ?";
    	 try {
    		 conn = getConnection();
    		 pstmt = conn.prepareStatement(disTypeName);
    		 
    		 pstmt.setInt(1,requestData.DisTypeID);
    		 
    		 rs = pstmt.executeQuery();
    		 int idx;
    		 while(rs.next()) {
    			 idx = 1;
    			 String name = rs.getString(idx++);
    			 // The DisTypeID lookup likewise only overwrites DisTypeName with a non-empty
    			 // description.
    			 if(name != null && !name.equals(""))
    				 requestData.DisTypeName = name;
    		 }
         } catch (SQLException se) { 
        	 throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(disTypeName.toString())); 
         } finally { 
        	 cleanUp(conn, null, pstmt, rs); 
         }
       //查询Status_name
         String statusName = "SELECT status_name from wfl_status where status_id = ?";
    	 try {
    		 conn = getConnection();
    		 pstmt = conn.prepareStatement(statusName);
    		 
    		 pstmt.setInt(1,requestData.StatusID);
    		 
    		 rs = pstmt.executeQuery();
    		 int idx;
    		 while(rs.next()) {
    			 idx = 1;
    			 String name = rs.getString(idx++);
    			 // StatusName is set from the last non-empty status_name row, and left unchanged
    			 // when there is none.
    			 if(name != null && !name.equals(""))
    				 requestData.StatusName = name;
    		 }
         } catch (SQLException se) { 
        	 throw new DAOSysException(se.getMessage() + " 。所执行的sql语句为："+(statusName.toString())); 
         } finally { 
        	 cleanUp(conn, null, pstmt, rs); 
         }
   	 }
    }
    /**
     * Only constructs the DAO; any DAOSysException from the constructor escapes main unchecked.
     */
    public static void main(String[] args) {
    	new FindRequestDAO();
    }
}
