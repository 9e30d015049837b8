/*
 * Reads and links network resource records for a mobile client: it lists child resource types for
 * a tree, walks a resource up to its parent and grandparent, lists a parent's child records, a
 * station's racks and a rack's cards, and adds or removes A–Z pairs in wls_res_union. Resource ids
 * are 24 characters with the type number in characters 4 to 7, which most methods parse to pick
 * tables and fields out of pub_object_property and pub_res_relation. Every method shares m_Conn,
 * reopening it through getConnection when it is null or closed and passing it to cleanUp when
 * done. Errors are printed and swallowed, so callers get empty lists, empty strings, null or false
 * instead of exceptions.
 */
package com.talletia.resmaster.logic.Mobile.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.optroad.vo.CommonVO;
import com.talletia.resmaster.logic.Mobile.vo.MobileResVo;
import com.talletia.resmaster.logic.Mobile.vo.TableVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class MobileDao extends AbstractDAOImpl
{
	/**
	 * Shared by every method; it may start null, as in main, and is replaced through getConnection
	 * whenever a method finds it null or closed.
	 */
	Connection m_Conn = null;		
	public MobileDao(Connection connection){
		this.m_Conn = connection;
	}
	/**
	 * @desc:通过父节点类型，查询其子节点的标题和类型ID
	 */
	public ArrayList GetChildID(int nReqID)
	{
		// Filled row by row, so if the query fails partway the rows already read are still
		// returned; on an early failure the list is empty.
		ArrayList listReturns = new ArrayList();
		String strSql = "";
		int nResType = 0;
		PreparedStatement listRS = null;  
		ResultSet listRSrecord = null;
		
		try 
		{
			// Each method checks this itself because cleanUp is handed m_Conn at the end of every
			// call, so later calls cannot assume it is still open.
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			
			if (nReqID == -1) // 第一次的时候，都要将设备目录id为207的选一级节点显示。
			{
				// Root level: types in speciality 230 that appear as the A side of a relation
				// whose Z side is also a speciality 230 resource type, plus the fixed types 2513
				// and 207; the union also drops duplicate rows.
				strSql = " select a.res_type_id restypeid, a.res_type restype"
					   + "    from pub_res_type a                                "
					   + "where a.speciality_id = 230                           "
					   + "and a.isresource = '1'                              "
					   + "and a.res_type_id in                                    "
					   + "(select b.a_res_type_id                                "
					   + "from pub_res_relation b                            "
					   + "where b.z_res_type_id is not null                     "
					   + "and b.z_res_type_id in                                  "
					   + "(select c.res_type_id                                  "
					   + "from pub_res_type c                                "
					   + "where c.speciality_id = 230                           "
					   + "and c.isresource = '1'))         "
					   
					   +"union                                               " 
					   
					   +"select a.res_type_id restypeid, a.res_type restype    " 
					   +"from pub_res_type a                                " 
					   +"where a.res_type_id in (2513, 207)                ";

			}
			else
			{
				// Child level: every type related to nReqID as its Z side, kept only if it is a
				// speciality 230 resource type; nReqID is appended as a number, so no binding is
				// needed.
				strSql = new StringBuffer("select c.z_res_type_id restypeid, a.res_type restype")
																.append("  from pub_res_relation c, pub_res_type a ")
																.append(" where c.a_res_type_id = ").append(nReqID)
																.append("   and c.z_res_type_id = a.res_type_id ")
																.append("   and a.speciality_id = 230 ")
																.append("   and a.isresource = '1' ").toString();
	
				// 2513 的子节点中额外加上 207
				if (nReqID == 2513)
				{
					// Because 207 is not reached through the relation rows here, it is added with
					// a union so that it shows under 2513 as well.
					strSql = new StringBuffer(strSql).append(" union ").append(" select d.res_type_id restypeid, d.res_type restype from pub_res_type d ")
					                                 .append("  where d.res_type_id in (207) ").toString();
				}
			}

			listRS = m_Conn.prepareStatement(strSql);
			listRSrecord = listRS.executeQuery();
			// Reset on every row by the switch, so a value never carries over from the previous
			// row.
			int qryId = 0;
			while(listRSrecord.next())
			{
				nResType = listRSrecord.getInt("restypeid");
				// Maps each returned type id to a query id for the caller; for example a row with
				// restypeid 6703 gets qryId 9404, and any type not listed, such as one new in
				// pub_res_type, gets 0.
				switch(nResType)
				{
				case 6701:
					qryId = 9405;
					break;
				case 6702:	
					qryId = 9406;
					break;
				case 6703:	
					qryId = 9404;
					break;
				case 6704:	
					qryId = 9409;
					break;
				case 6705:	
					qryId = 9410;
					break;
				case 6706:	
					qryId = 9411;
					break;
				case 6707:	
					qryId = 9407;
					break;
				case 6708:	
					qryId = 9408;
					break;
				case 6709:	
					qryId = 9412;
					break;
				case 6710:	
					qryId = 9413;
					break;
				case 6712:	
					qryId = 9414;
					break;
				case 6721:	
					qryId = 9943;
					break;
				case 2513:
					qryId = 9402;
					break;
				case 207:
					qryId = 9403;
					break;
				default:
					qryId = 0;
					break;
				}
				MobileResVo vo = new MobileResVo();
				vo.setQryid(qryId);
				vo.setRestype(listRSrecord.getString("restype"));
				vo.setRestypeid(nResType);
				listReturns.add(vo);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}

		return listReturns;

	}
	
	/**
	 * Returns the three-element list built by getResInfoByID for the parent of resId, or null when
	 * getparentID finds no parent.
	 */
	public ArrayList getParentInfo(String resId){
		String strParentID = "";
		
		strParentID = getparentID(resId);
		
		if(strParentID == null || strParentID.equals(""))
			return null;
		else
			return getResInfoByID(strParentID);
	}
	
	/**
	 * Calls getparentID twice; if the first step finds nothing it returns an empty string, which
	 * fails the 24-character check in the second call, so any missing link ends with null.
	 */
	public ArrayList getGrandpapaInfo(String resId)
	{
		String strGrandpaID = "";
		
		strGrandpaID = getparentID(getparentID(resId));
		// A grandparent id of any other length, including the empty string, is treated as not
		// found.
		if(strGrandpaID.length() != 24)
			return null;
		else
			return getResInfoByID(strGrandpaID);
	}
	
	/**
	 * Returns [type as a string, resId, name] for one resource, null for a null or empty id, and
	 * an empty list if any query fails. For "000167030000000000000004", substring(4,8) is "6703",
	 * so metadata is read for type 6703.
	 */
	public ArrayList getResInfoByID(String resId)
	{
		if(resId == null || resId.equals(""))
			return null;
		
		// Assumes at least 8 characters; a shorter id throws here, before the try block, so the
		// exception reaches the caller.
		int nResType = Integer.parseInt(resId.substring(4,8));
		String strSql = "";
		
		String strResName = "";

		ArrayList listReturns = new ArrayList();
		PreparedStatement listRS = null;  
		ResultSet listRSrecord = null;
		String strTable = "";

		try 
		{
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			
			String strNameField = ""; 
			String strIDField = "";
			
			strSql = new StringBuffer("select a.field_update_table tablename,                ")
			                 .append("a.field_update_name fieldname,                     ")
			                 .append("a.is_display,                                      ")
			                 .append("a.is_keyfield                                 ")
			                 .append("from pub_object_property a                        ")
			                 .append("where a.res_type_id = ").append(String.valueOf(nResType))
			                 .append("   and (a.is_display = '2' or a.is_keyfield = '1') ").toString();
			
			System.out.println(strSql);
			
			listRS = m_Conn.prepareStatement(strSql);
			listRSrecord = listRS.executeQuery();
			// The row flagged is_keyfield '1' gives the id column and any other row gives the name
			// column; the table comes from whichever row is read last, so all rows for the type
			// are expected to share one table.
			while (listRSrecord.next())
			{
				strTable = listRSrecord.getString("tablename");
				
				if(listRSrecord.getString("is_keyfield").equals("1"))
					strIDField = listRSrecord.getString("fieldname");
				else
					strNameField = listRSrecord.getString("fieldname");
			}
			
			// Table and column names come from the metadata rows and are spliced into the text;
			// only the id value is bound as a parameter.
			strSql = new StringBuffer("select ").append(strNameField)
					                                .append(" name from ")
					                                .append(strTable).append(" where ").append(strIDField)
					                                .append(" = ? ").toString();

			System.out.println(strSql);

			listRS = m_Conn.prepareStatement(strSql);
			listRS.setString(1, resId);
			listRSrecord = listRS.executeQuery();
			// If several rows match, the last name wins; if none match, the name stays empty but
			// the list is still returned.
			while(listRSrecord.next()){
				strResName = listRSrecord.getString("name");
			}
			
			listReturns.clear();
			listReturns.add(String.valueOf(nResType));
			listReturns.add(resId);
			listReturns.add(strResName);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		
		return listReturns;		
	}
	
	/**
	 * Returns the parent's id, or an empty string when resId is not 24 characters, no relation or
	 * parent row is found, or any step fails.
	 */
	public String getparentID(String resId){
		
		if(resId.length() != 24)
			return "";
		
		int nResType = Integer.parseInt(resId.substring(4,8));
		String strSql = "";
		
		String strParentID = "";
		String strTable = "";
		String strParentField = "";
		String strChildField = "";
		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;
		
		try 
		{
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			
			// Finds how this type is linked to its parent: the relation table and its parent and
			// child columns, limited to parent types in speciality 230 that are not deleted, or
			// the fixed types 207 and 2513.
			strSql = new StringBuffer(" select related_table   tablename,                      ")
											 .append("a_related_field parentfield,                    ")
											 .append("z_related_field childfield                 ")
											 .append("from pub_res_relation                          ")
											 .append("where z_res_type_id = ").append(String.valueOf(nResType))
											 .append("    and a_res_type_id in                        ")
											 .append("        (select A.RES_TYPE_ID                   ")
											 .append("           FROM PUB_RES_TYPE A                  ")
											 .append("          WHERE A.SPECIALITY_ID = 230           ")
											 .append("            AND A.ISRESOURCE = '1'              ")
											 .append("            AND NVL(A.DELETE_STATE, '0') = '0'  ")
											 .append("         union                                  " )
											 .append("         select A.RES_TYPE_ID from pub_res_type a where a.res_type_id in (207, 2513))")
											 .toString();
			
			listRS = m_Conn.prepareStatement(strSql);
			listRSrecord = listRS.executeQuery();
			// With several matching relations, the last row read decides which table is searched.
			while (listRSrecord.next())
			{
				strTable = listRSrecord.getString("tablename");
				strParentField = listRSrecord.getString("parentfield");
				strChildField = listRSrecord.getString("childfield");
			}
			
			// No relation row leaves strTable empty, so the second query is skipped and the parent
			// id stays empty.
			if(!strTable.equals("")){
				strSql = new StringBuffer("select ").append(strParentField).append(" id  ")
				                 .append("  from ").append(strTable).append(" where ").append(strChildField)
				                 .append(" = ? ")
				                 .append("   and nvl(delete_state,'0')='0'").toString();
				
				listRS = m_Conn.prepareStatement(strSql);
				listRS.setString(1, resId);
				listRSrecord = listRS.executeQuery();
				while(listRSrecord.next()){
					strParentID = listRSrecord.getString("id");
				}
			}
			

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		
		// Runs after the finally block, so getResInfoByID may open a new connection. Element 1 of
		// its result is the id it was given, so this returns the parent id only when that lookup
		// succeeds; an empty id gives null here and an empty string is returned.
		ArrayList arrResName = getResInfoByID(strParentID);
		String strParentName = "";
		if(arrResName != null && arrResName.size() > 0)
			strParentName = arrResName.get(1).toString();
		
		return strParentName;		

	}
	
	/**
	 * Pairs strResId as the A side with each id in the list as the Z side, skipping pairs already
	 * bound. One failed insert sets the result to false but the loop goes on with the rest; a null
	 * or empty list returns false.
	 */
	public boolean BindAZres(String strResId, ArrayList arrResId){
		if(arrResId == null || arrResId.size() < 1)
			return false;
		
		boolean bRet = true;
		
		for(int i=0; i<arrResId.size(); i++){
			if(haveband(strResId,arrResId.get(i).toString()))
        		continue;
			
			if(!bandRes(strResId,arrResId.get(i).toString()))
				bRet = false;
		}

		return bRet;
	}
	
	/**
	 * Inserts one A–Z row. The two type numbers are cut from characters 4 to 7 of each id and
	 * written into the text, while the ids themselves are bound; an id shorter than 8 characters
	 * throws before the try block.
	 */
	private boolean bandRes(String strAResId, String strZResId){
		
		boolean bRet = true;
		int nAResType = Integer.parseInt(strAResId.substring(4,8));
		int nZResType = Integer.parseInt(strZResId.substring(4,8));
		
		String strSql = "";

		PreparedStatement listRS = null;
		String strTable = ""; 
		
		try
		{
			strSql = new StringBuffer(" insert into wls_res_union                          " )
						.append("(a_res_id, a_res_type, z_res_id, z_res_type)   " )
						.append("values                                             ")
						.append("(?, ").append(String.valueOf(nAResType)).append(", ?, ")
						.append(String.valueOf(nZResType)).append(") ")
						.toString();
			
			System.out.println(new StringBuffer("bandRes sql: ").append(strSql).toString());
			
			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}
			listRS = m_Conn.prepareStatement(strSql);
			listRS.setString(1, strAResId);
			listRS.setString(2, strZResId);

			listRS.execute();
		}
		catch (Exception e)
		{
			bRet = false;
			e.printStackTrace();
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, null);
		}
		
		return bRet;
	}
	
	/**
	 * Counts non-deleted rows for the exact A–Z pair. If the query fails the count stays "0", so
	 * the pair is reported as not bound and BindAZres will try the insert.
	 */
	private boolean haveband(String strAResId, String strZResId){
		boolean bHaveBand = false;
		String strSql = "";
		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;
		
    	String strBandCount = "0"; 
    	try
    	{
       		strSql =  new StringBuffer(" select count(*) count                     ")
					        .append("from wls_res_union a                   ")
					        .append("where a.a_res_id = ?   ")
					        .append("    and a.z_res_id = ?   ")
					        .append("    and nvl(a.delete_state, '0') = '0'  ").toString();
       		
       		System.out.println(new StringBuffer("haveband sql: ").append(strSql).toString());

       		if ( m_Conn == null || m_Conn.isClosed())
    		{
    			m_Conn =  this.getConnection();
    		}
       		listRS = m_Conn.prepareStatement(strSql);
       		listRS.setString(1, strAResId);
       		listRS.setString(2, strZResId);
       		listRSrecord = listRS.executeQuery();
       		while ( listRSrecord.next())
       		{
       			strBandCount = listRSrecord.getString("count");
       		}
       		
       		System.out.println(new StringBuffer("haveband count: ").append(strBandCount).toString());
       		
    	}
       	catch(Exception ex)
       	{
       		ex.printStackTrace();
       	}
        finally
        {
        	cleanUp(m_Conn, null, listRS, listRSrecord);
        }
        
        // Compares the count as text, so any value other than "0" counts as bound.
        bHaveBand = (!strBandCount.equals("0"));

		return bHaveBand;
	}

	/**
	 * Removes each A–Z pair from the list and returns false if any single delete fails, after
	 * trying them all; a null or empty list returns false.
	 */
	public boolean freeBindRes(String strResId, ArrayList arrResId){
		if(arrResId == null || arrResId.size() < 1)
			return false;
		
		boolean bRet = true;
		
		for(int i=0; i<arrResId.size(); i++)
		{
			if(!freeBindRes(strResId, arrResId.get(i).toString()))
				bRet = false;
		}

		return bRet;
	}
	
	/**
	 * Deletes every row for the pair whatever its delete_state; a pair with no rows still returns
	 * true because the delete does not fail.
	 */
	private boolean freeBindRes(String strAResId, String strZResId){
		PreparedStatement listRS = null;

		String strSql = "";
    	boolean bReturn = true;
    	try
    	{
    		strSql = new StringBuffer("delete from wls_res_union")
       							.append(" where a_res_id = ? and z_res_id = ?").toString();

    		if ( m_Conn == null || m_Conn.isClosed())
    		{
    			m_Conn =  this.getConnection();
    		}
    		System.out.println(new StringBuffer("Delete sql : ").append(strSql).toString());

    		listRS = m_Conn.prepareStatement(strSql);
    		listRS.setString(1, strAResId);
    		listRS.setString(2, strZResId);
    		listRS.execute();
    	} 
    	catch (Exception ex) 
    	{

    		ex.printStackTrace();
    		bReturn = false;
    	}
		finally
		{
			cleanUp(m_Conn, null, listRS, null);
		}
    	return bReturn;
	}

	/**
	 * Builds "update tabname set setpara where condition" from the three strings exactly as given,
	 * with no parameters, so each must already be a complete SQL fragment; returns false if the
	 * statement fails.
	 */
	public boolean updateTable(String tabname,String setpara, String condition) {
		PreparedStatement listRS = null;
		String strSql = "";
		boolean bRet = true;
		try {
			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}
			strSql = new StringBuffer("update ")
	                 .append(tabname)
	           		 .append(" set ")
	           		 .append(setpara)
		             .append(" where ")
		             .append(condition).toString();
			
			System.out.println("Update sql : " + strSql);
			listRS = m_Conn.prepareStatement(strSql);
			listRS.execute();
			listRS.close();
		} catch (Exception e) {

			e.printStackTrace();
			bRet = false;
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, null);
		}
		return bRet;
	}
	
	/**
	 * Builds "delete from strTableName where strRecord" from the two strings as given, so
	 * strRecord must be a complete condition; returns false if the statement fails.
	 */
	private boolean DelRecord(String strTableName, String strRecord)
	{
		PreparedStatement listRS = null;

		String strSql = "";
    	boolean bReturn = true;
    	try
    	{
    		strSql = new StringBuffer("delete from ").append(strTableName)
       							.append(" where ").append(strRecord).toString();

    		if ( m_Conn == null || m_Conn.isClosed())
    		{
    			m_Conn =  this.getConnection();
    		}
    		System.out.println(new StringBuffer("Delete sql : ").append(strSql).toString());

    		listRS = m_Conn.prepareStatement(strSql);
    		listRS.execute();
    	} 
    	catch (Exception ex) 
    	{

    		ex.printStackTrace();
    		bReturn = false;
    	}
		finally
		{
			cleanUp(m_Conn, null, listRS, null);
		}
    	return bReturn;
	}
	
	/**
	 * Lists id and name of the records of type nTypeID linked to strParentID. It reads the parent
	 * type from the id, fetches the relation columns between the two types and the key and display
	 * columns of nTypeID, then hands both to GetCommonList. An empty parent id returns null.
	 */
	public ArrayList GetChildIDandNameByParentID(String strParentID, int nTypeID)
	{
		if(strParentID.equals(""))
			return null;
		
		TableVO tvResType = null;
		TableVO tvRelationTable = null;
		int nParentType = Integer.parseInt(strParentID.substring(4, 8));
		
		tvRelationTable = getRelationTableInfo(nParentType, nTypeID);
		// The parent id becomes the value bound in GetCommonList's subquery, so it must be set
		// before that call.
		tvRelationTable.setKeyvalue(strParentID);
		
		tvResType = getTableInfoByResType(nTypeID);
		
		return GetCommonList(tvResType,tvRelationTable);
	}
	
	/**
	 * Builds "select key id, show name from resource table where key in (select Z column from
	 * relation table where A column = ?)" and binds the relation's key value. A null tabResource,
	 * as returned for type 0, fails inside the try, so the result is an empty list.
	 */
	private ArrayList GetCommonList(TableVO tabResource, TableVO tabRelation){

		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;

		String strSqlTemp = "";

		ArrayList listReturns = new ArrayList(); // 返回的结果集

		try
		{
			strSqlTemp = new StringBuffer()
					.append("select ").append(tabResource.getKeyfield()).append(" id,").append(tabResource.getShowfield()).append(" name ")
					.append("  from ").append(tabResource.getTable_name()).append(" where ").append(tabResource.getKeyfield()).append(" in ")
					.append("(select ").append(tabRelation.getShowfield()).append(" from ").append(tabRelation.getTable_name()).append(" where ")
					.append(tabRelation.getKeyfield()).append(" = ? )").toString();
			
			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}

			System.out.println(new StringBuffer("GetCommonList sql: ").append(strSqlTemp).toString());
			
			listRS = m_Conn.prepareStatement(strSqlTemp);
			listRS.setString(1, tabRelation.getKeyvalue());
			listRSrecord = listRS.executeQuery();
			
			while (listRSrecord.next())
			{ 
				CommonVO vo = new CommonVO();
				vo.setId(listRSrecord.getString("id"));
				vo.setName(listRSrecord.getString("name"));
				listReturns.add(vo);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		
		return listReturns;
	}
	
	/**
	 * Returns null for type 0; otherwise a TableVO that keeps empty strings when the metadata
	 * query finds no rows or fails.
	 */
	private TableVO  getTableInfoByResType(int resType){
		TableVO tab = null;
		
		if(resType == 0)
			return null;
		
		tab = new TableVO();
		
		String strSql = "";
		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;
		
		try
		{
			strSql = new StringBuffer(" select a.field_update_table tablename,                ")
			                 .append("a.field_update_name  fieldname,                     ")
			                 .append("a.is_keyfield        iskey,                         ")
			                 .append("a.is_display         isshow                    ")
			                 .append("from pub_object_property a                         ")
			                 .append("where a.res_type_id = ").append(String.valueOf(resType))
			                 .append("    and (a.is_keyfield = '1' or a.is_display = '2') ")
			                 .toString();
			
			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}
			System.out.println(new StringBuffer("select sql: ").append(strSql).toString());
			listRS = m_Conn.prepareStatement(strSql);
			listRSrecord = listRS.executeQuery();
			String tablename = "";
			String keyfield = "";
			String showfield = "";
			while (listRSrecord.next()){
				tablename = listRSrecord.getString("tablename");
				// Unlike getResInfoByID, the key flag is read as a number here; the flag of 1
				// marks the key column and every other row names the display column.
				if(listRSrecord.getInt("iskey") == 1)
					keyfield = listRSrecord.getString("fieldname");
				else
					showfield = listRSrecord.getString("fieldname");
			}
			tab.setTable_name(tablename);
			tab.setKeyfield(keyfield);
			tab.setShowfield(showfield);
			
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
			
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		return tab;
	}
	
	/**
	 * Maps relation table to table name, A column to keyfield and Z column to showfield. Several
	 * rows overwrite each other, so the last wins; no row leaves the fields unset.
	 */
	private TableVO getRelationTableInfo(int atype, int ztype){
		TableVO tvInfo = new TableVO();
		
		String strSql = "";

		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;

		try
		{
			strSql = new StringBuffer(" select a.related_table tablename, a.a_related_field a_field, a.z_related_field z_field ")
						.append("   from pub_res_relation a ")
						.append("   where a.a_res_type_id = ").append(String.valueOf(atype))
						.append("    and a.z_res_type_id = ").append(String.valueOf(ztype))
						.toString();
			
			System.out.println(new StringBuffer("getRelationTableInfo sql : ").append(strSql).toString());

			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}
			listRS = m_Conn.prepareStatement(strSql);
			listRSrecord = listRS.executeQuery();
			while (listRSrecord.next())
			{

				tvInfo.setTable_name(listRSrecord.getString("tablename"));
				tvInfo.setKeyfield(listRSrecord.getString("a_field"));
				tvInfo.setShowfield(listRSrecord.getString("z_field"));

			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		
		return tvInfo;
	}
	
	/**
	 * Follows station, room, bay and rack, keeping only rows whose delete_state is absent or '0'
	 * at every level, and returns each rack's id and name.
	 */
	public ArrayList getRackIDandNameByBts(String bts)
	{
		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;

		ArrayList listReturns = new ArrayList();
		String strSql = "";
		
		try
		{
			strSql = new StringBuffer(" select d.rack_id id, d.rack_name name ")
							.append("   from spc_radio_station a, spc_room b, rme_bay c, rme_rack d ")
							.append("  where a.radio_id = ?     ")
							.append("    and a.room_id = b.room_id          ")
							.append("    and b.room_id = c.posit_id         ")
							.append("    and c.bay_id = d.bay_id            ")
							.append("    and nvl(a.delete_state, '0') = '0' ")
							.append("    and nvl(b.delete_state, '0') = '0' ")
							.append("    and nvl(c.delete_state, '0') = '0' ")
							.append("    and nvl(d.delete_state, '0') = '0' ")
							.toString(); 
			
			System.out.println(new StringBuffer("getRackIDandNameByBts sql : ").append(strSql).toString());

			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}
			listRS = m_Conn.prepareStatement(strSql);
			listRS.setString(1, bts);
			listRSrecord = listRS.executeQuery();
			while (listRSrecord.next())
			{
				CommonVO vo = new CommonVO();
				vo.setId(listRSrecord.getString("id"));
				vo.setName(listRSrecord.getString("name"));
				listReturns.add(vo);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		
		return listReturns;

	}
	
	/**
	 * Returns each non-deleted card of a non-deleted rack, with the card's position stored as the
	 * name.
	 */
	public ArrayList getCardIDandSeqByRack(String rack)
	{
		PreparedStatement listRS = null;
		ResultSet listRSrecord = null;

		ArrayList listReturns = new ArrayList();
		String strSql = "";

		try
		{
			strSql = new StringBuffer(" select b.card_id id, b.position name     ")
		              .append("from rme_rack a, rme_card b           ")
		              .append("where a.rack_id = ?     ")
		              .append("    and a.rack_id = b.rack_id          ")
		              .append("    and nvl(a.delete_state, '0') = '0' ")
		              .append("    and nvl(b.delete_state, '0') = '0' ")
					.toString(); 
			
			System.out.println(new StringBuffer("getCardIDandSeqByRack sql : ").append(strSql).toString());

			if ( m_Conn == null || m_Conn.isClosed())
			{
				m_Conn =  this.getConnection();
			}
			listRS = m_Conn.prepareStatement(strSql);
			listRS.setString(1, rack);
			listRSrecord = listRS.executeQuery();
			while (listRSrecord.next())
			{
				CommonVO vo = new CommonVO();
				vo.setId(listRSrecord.getString("id"));
				vo.setName(listRSrecord.getString("name"));
				listReturns.add(vo);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
		}
		finally
		{
			cleanUp(m_Conn, null, listRS, listRSrecord);
		}
		
		return listReturns;
	}
	
	/**
	 * Builds the DAO with no connection, so the first query obtains one through getConnection
	 * before asking for the parent of a type 6703 id.
	 */
	public static void main(String[] args) {
		MobileDao dao = new MobileDao(null);
		dao.getParentInfo("000167030000000000000004");
	}

}
