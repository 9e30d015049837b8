/*
 * Builds and runs a dynamic Oracle query that lists IP users with their address segment, grade and
 * type descriptions, node, contact details and area names, then returns one page of the rows. For
 * each request parameter, findPropertyTableName looks up the property's table. getUSERWEBInfo uses
 * that table to add a select column, and buildupSqlWhere uses it to pick the filtered column. When
 * the first parameter filters on IP_USER_NAME, a second query over single-address rows runs with
 * the same filters and its rows are appended. The combined list is then paged, and the paging
 * state is written back into the ParamsModel.
 */
package com.talletia.resmaster.logic.ipmanage.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.ipmanage.model.USERIPWEBQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class USERIPWEBQueryDAO extends AbstractDAOImpl 
//--USERIP负责人信息查询时的访问DAO类
{
	public USERIPWEBQueryDAO() throws DAOSysException
	{
		super();
	}
	/**
	 * Returns the requested page and updates startIndex, totalSize and possibly hasMore on params.
	 * The column-building loop must run before buildupSqlWhere, because buildupSqlWhere reads the
	 * TableName the loop stores on each parameter.
	 */
	public List getUSERWEBInfo(ParamsModel params) throws DBFinderException
	//--（b）根据查询条件取出IP用户信息
	{
		List rList = Collections.synchronizedList(new LinkedList());
		List tempList= Collections.synchronizedList(new LinkedList());
		String  strSql = "";
		String strEmail="";
        int j=0;
    	// These eight fixed columns are read by position below. Each parameter then appends at
    	// most one column, followed by a trailing comma.
    	strSql = "SELECT B.IP_SEGMENT, C.DESC_CHINA USER_GRADE_ID,D.DESC_CHINA USER_TYPE_ID,F.NODE_NAME, G.IP_USER_NAME LINK_MAN, " +
		"G.IP_USER_MP,G.IP_USER_EMAIL,A.LIST_ID,";
	    for (int i = 0; i < params.getParamsLenth(); i++)
	    {
	      SingleParamModel param = params.getParam(i);
	      // findPropertyTableName yields an empty string when the property has no row, so an
	      // unknown property aborts the whole query here.
	      String tableName = findPropertyTableName(param.PropertyID);
	      if (tableName != null && !tableName.equals(""))
	      {
	        param.TableName = tableName.toUpperCase();

	        if (param.TableName.equalsIgnoreCase("ipaddr_user"))
	        {
	          strSql = strSql + "a." + param.PropertyName + ",";
	        }
	        if (param.TableName.equalsIgnoreCase("ipaddr_area"))
	        {
	          strSql = strSql + "h." + param.PropertyName + ",";
	        }
	        if (param.TableName.equalsIgnoreCase("ipaddr_citynet"))
	        {
	          // A citynet property always selects i.area_name as area_name2, whatever its
	          // PropertyName is.
	          strSql = strSql + "i.area_name area_name2" + ",";
	        }
	      }
	      else
	      {
	        throw new DBFinderException(TransConstants.transInfo_0129 + String.valueOf(param.PropertyID) + TransConstants.transInfo_0130);
	      }
	    }
	    // Drops the trailing comma. With no parameters, this removes the comma after A.LIST_ID.
	    strSql = strSql.substring(0, strSql.length() - 1);
	    strSql = 
	    strSql + " from IPADDR_USER  A , IPADDR_IPSUBNET  B , PUB_RESTRICTION  C , PUB_RESTRICTION  D ," +
	    		"IPADDR_NODE  F , IPADDR_LINKMAN  G , IPADDR_AREA  H ,IPADDR_AREA  I ";
	    // (+) marks Oracle outer joins. nvl turns a null delete_state into '0', so a row without a
	    // matching joined row survives, while rows whose delete_state is set to another value are
	    // dropped.
	    String strCondition = " A.IP_USER_ID=B.IP_USER_ID  AND A.USER_GRADE_ID=C.SERIAL_NO(+) AND A.USER_TYPE_ID=D.SERIAL_NO(+)  AND " +
	    		"B.CITYNET_ID=H.AREA_ID(+) AND B.AREA_ID=I.AREA_ID(+)  AND A.NODE_ID=F.NODE_ID(+) AND a.IP_USER_ID=G.IP_USER_ID(+)  " +
	    		"AND nvl(H.delete_state,'0') = '0' AND nvl(G.delete_state,'0') = '0' AND nvl(F.delete_state,'0') = '0' AND nvl(B.delete_state,'0') = '0' " +
	    		"AND nvl(A.delete_state,'0') = '0' ";
	    //IP用户查询
	    String strWhere = " WHERE " + buildupSqlWhere(params);
	    // strWhere ends with " and " or is just " WHERE ", so strCondition always completes a
	    // valid clause.
	    String strQuery = strSql + strWhere + strCondition + " ORDER BY a.IP_USER_NAME ";
		Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
			con = getConnection();
		    ps = con.prepareStatement(strQuery);
		    rs = ps.executeQuery();
		    // Assumes at least one parameter. Only the first one decides whether the second query
		    // runs.
		    SingleParamModel param2 = params.getParam(0);
		    if (param2.PropertyName.equalsIgnoreCase("IP_USER_NAME"))
		    {
		    	strEmail=param2.Value;  //取由IPSUBNET表触发的IP用户
		    }
		    while (rs.next())
		    {
		    	j++;
		    	// Thirteen columns are read by position. Those after the eighth come from the
		    	// per-parameter columns in parameter order, so too few generated columns makes
		    	// getString throw SQLException.
		    	int pos=1;
                String strIpSegment = rs.getString(pos++);
		    	String strUserGrade= rs.getString(pos++);
		    	String strUserType=rs.getString(pos++);
		    	String strNodeName=rs.getString(pos++);
		    	String stremailMan=rs.getString(pos++);
		    	String strLinkmanTelno=rs.getString(pos++);
		    	String strLinkmanEmail=rs.getString(pos++);
		    	String strListid=rs.getString(pos++);
		    	String strIpUserId= rs.getString(pos++);
		    	String strUserName= rs.getString(pos++);
		    	String strExtraValue= rs.getString(pos++);
		    	String areaName1= rs.getString(pos++);
		    	String areaName2= rs.getString(pos++);
	    		USERIPWEBQueryModel usermodel=new USERIPWEBQueryModel(strIpUserId,strIpSegment,strUserGrade,strUserType, strNodeName,strUserName,
	    				strListid,strExtraValue,stremailMan,strLinkmanTelno,strLinkmanEmail,areaName1,areaName2);		    		
		    	tempList.add(usermodel);
		    	
		    }  
		    /**
		     * 由于IPSUBNET主表也只由单独的CHAR字段的IP信息，当IP用户名触发时，应该把也加上此表中的符合条件的用户IP数据
		     */
		    if (!strEmail.equals("")){
		    	// Releases the first statement, result set and connection; a fresh connection is
		    	// taken before the second query.
		    	cleanUp(con, null, ps, rs);
		    	strSql="SELECT B.SINGLE_IPADDR IP_SEGMENT, C.DESC_CHINA USER_GRADE_ID,D.DESC_CHINA USER_TYPE_ID,F.NODE_NAME, G.IP_USER_NAME LINK_MAN, " +
			    		"G.IP_USER_MP,G.IP_USER_EMAIL,A.LIST_ID,";
			    for (int i = 0; i < params.getParamsLenth(); i++)
			    {
			      SingleParamModel param = params.getParam(i);
			      String tableName = findPropertyTableName(param.PropertyID);
			      if (tableName != null && !tableName.equals(""))
			      {
			        param.TableName = tableName.toUpperCase();

			        if (param.TableName.equalsIgnoreCase("ipaddr_user"))
			        {
			          strSql = strSql + "a." + param.PropertyName + ",";
			        }
			        if (param.TableName.equalsIgnoreCase("ipaddr_area"))
			        {
			          strSql = strSql + "h." + param.PropertyName + ",";
			        }
			        if (param.TableName.equalsIgnoreCase("ipaddr_citynet"))
			        {
			          strSql = strSql + "i.area_name area_name2" + ",";
			        }
			      }
			      else
			      {
			        throw new DBFinderException(TransConstants.transInfo_0131 + String.valueOf(param.PropertyID) + TransConstants.transInfo_0132);
			      }
			    }
			    strSql = strSql.substring(0, strSql.length() - 1);
			    strSql = 
			    strSql + " from IPADDR_USER  A , IPADDR_NET_SINGLE   B , PUB_RESTRICTION  C , PUB_RESTRICTION  D ," +
			    		"IPADDR_NODE  F , IPADDR_LINKMAN  G , IPADDR_AREA  H ,IPADDR_AREA  I ";
			    strCondition = " A.IP_USER_ID=B.IP_USER_ID  AND A.USER_GRADE_ID=C.SERIAL_NO(+) AND A.USER_TYPE_ID=D.SERIAL_NO(+)  AND " +
			    		"A.CITYNET_ID=H.AREA_ID(+) AND A.AREA_ID=I.AREA_ID(+)  AND A.NODE_ID=F.NODE_ID(+) AND a.IP_USER_ID=G.IP_USER_ID(+)  " +
			    		"AND nvl(H.delete_state,'0') = '0' AND nvl(G.delete_state,'0') = '0' AND nvl(F.delete_state,'0') = '0' AND nvl(B.delete_state,'0') = '0' " +
			    		"AND nvl(A.delete_state,'0') = '0' ";
			    //IP用户查询
			    strWhere = " WHERE " + buildupSqlWhere(params);
			    strQuery = strSql + strWhere + strCondition + " ORDER BY a.IP_USER_NAME ";
				con = getConnection();
			    ps = con.prepareStatement(strQuery);
			    rs = ps.executeQuery();
			    while (rs.next())
			    {
			    	j++;
			    	int pos=1;
	                String strIpSegment = rs.getString(pos++);
			    	String strUserGrade= rs.getString(pos++);
			    	String strUserType=rs.getString(pos++);
			    	String strNodeName=rs.getString(pos++);
			    	String stremailMan=rs.getString(pos++);
			    	String strLinkmanTelno=rs.getString(pos++);
			    	String strLinkmanEmail=rs.getString(pos++);
			    	String strListid=rs.getString(pos++);
			    	String strIpUserId= rs.getString(pos++);
			    	String strUserName= rs.getString(pos++);
			    	String strExtraValue= rs.getString(pos++);
			    	String areaName1= rs.getString(pos++);
			    	String areaName2= rs.getString(pos++);
		    		USERIPWEBQueryModel usermodel=new USERIPWEBQueryModel(strIpUserId,strIpSegment,strUserGrade,strUserType, strNodeName,strUserName,
		    				strListid,strExtraValue,stremailMan,strLinkmanTelno,strLinkmanEmail,areaName1,areaName2);		    		
			    	// These rows go after the first query's rows, so ORDER BY sorts each part
			    	// separately and the combined list is not re-sorted.
			    	tempList.add(usermodel);
			    }  
		   }
          
		}
    	catch (SQLException ex)
	     {
    		 // Wraps the SQL error in an unchecked DAOSysException carrying the message and the
    		 // select text.
    		 throw new DAOSysException(ex.getMessage() + " 。所执行的sql语句为：" + strSql.toString());
	     }
	      finally
	      {
	        cleanUp(con, null, ps, rs);
	      }
	      int startIndex = params.getStartIndex();
	      int stepSize = params.getStepSize();
	      // A stepSize of 0 means the default page of 100, and -1 means effectively unlimited.
	      if (stepSize == 0)
	        stepSize = 100;
	      if (stepSize == -1)
	        stepSize = 2147483647;
	      int endIndex = startIndex + stepSize;
	      // Example: startIndex 100, stepSize 0 and 250 rows give endIndex 200, hasMore true, a
	      // next startIndex of 200, totalSize 250, and rows 100 to 199. With 150 rows, endIndex is
	      // clipped to 150 and hasMore is left untouched.
	      if (endIndex > tempList.size()) {
	        endIndex = tempList.size();
	      }
	      if (tempList.size() > endIndex) {
	        params.setHasMore(true);
	      }
	      // Advancing startIndex lets the next call with the same params continue from here.
	      params.setStartIndex(endIndex);
	      params.setTotalSize(tempList.size());
	      for (int i = startIndex; i < endIndex; i++)
	        rList.add(tempList.get(i));
	      return rList;
		
	}
	/**
	 * Returns the first row's field_update_table, or an empty string when no row matches. Callers
	 * also treat a null result as unknown.
	 */
	private String findPropertyTableName(int propertyId)
    //--根据实体的属性ID寻找属性所对应的表名
  {
    String tableName = new String();
    String sql = "SELECT field_update_table FROM pub_object_property WHERE property_id=?";

    Connection con = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      con = getConnection();
      ps = con.prepareStatement(sql);
      ps.setInt(1, propertyId);

      rs = ps.executeQuery();
      if (rs.next()) {
        int pos = 1;
        tableName = rs.getString(pos++);
      }

    }
    catch (SQLException ex)
    {
      throw new DAOSysException(ex.getMessage() + " 。所执行的sql语句为：" + sql.toString());
    }
    finally
    {
      cleanUp(con, null, ps, rs);
    }

    return tableName;
  }
  //--组合sql的条件子句
  private String buildupSqlWhere(ParamsModel params)
  {
    String sqlWhere = new String();
    for (int i = 0; i < params.getParamsLenth(); i++)
    {
      SingleParamModel param = params.getParam(i);
      // A parameter with an empty Value adds no filter, but it still added its select column in
      // getUSERWEBInfo.
      if (!param.Value.equals(""))
      {
        String tableName = param.TableName.toUpperCase();
        String ref = param.PropertyName;
        // map the property's table to its alias in the query
        if (tableName.equalsIgnoreCase("ipaddr_user"))
        {
          ref ="a."+ ref;
        }
        if (tableName.equalsIgnoreCase("ipaddr_area"))
        {
          // Area and citynet filters always compare area_id on their alias and ignore
          // PropertyName.
          ref ="h.area_id";
        }
        if (tableName.equalsIgnoreCase("ipaddr_citynet"))
        {
          ref ="i.area_id";
        }

        if (!param.Condition.equalsIgnoreCase("MultipleValue"))
        {
          // The operator is checked with IPWEBQueryDAO.checkSqlToken, and quotes in the value are
          // doubled. Example: Condition "=" and Value "O'Brien" on an ipaddr_user property
          // IP_USER_NAME give " a.IP_USER_NAME = 'O''Brien' and ".
          sqlWhere = sqlWhere + " " + ref + " " + IPWEBQueryDAO.checkSqlToken(param.Condition, IPWEBQueryDAO.SQL_OPERATORS) + " '" + param.Value.replace("'", "''") + "'" + " and ";
        } else {
          // tokens repeat as: operator, value, connector
          StringTokenizer st = new StringTokenizer(param.Value, "^");
          // The '^'-separated tokens are grouped in parentheses.
          sqlWhere = sqlWhere + "(";
          int count = 0;
          // count cycles 0 to 3. At 0 it writes ref without taking a token, at 1 an operator, at 2
          // a quoted value, and at 3 a connector. Example: "=^x^or^=^y" gives "( a.NAME = 'x' or
          // a.NAME = 'y') and ".
          while (st.hasMoreTokens())
          {
            if (count == 0)
              sqlWhere = sqlWhere + " " + ref;
            else if (count == 2) {
              sqlWhere = sqlWhere + " '" + st.nextToken().replace("'", "''") + "'";
            }
            else {
              sqlWhere = sqlWhere + " " + IPWEBQueryDAO.checkSqlToken(st.nextToken(), count == 1 ? IPWEBQueryDAO.SQL_OPERATORS : IPWEBQueryDAO.SQL_CONNECTORS);
            }
            count++;
            if (count == 4) {
              count = 0;
            }

          }

          sqlWhere = sqlWhere + ") and ";
        }

      }
      
    }
    

    // Each condition ends with " and ", which relies on the caller appending strCondition after
    // it.
    return sqlWhere;
  }
}
