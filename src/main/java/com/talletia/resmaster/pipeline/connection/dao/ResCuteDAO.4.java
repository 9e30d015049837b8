package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ResCuteDAO extends BasicDAO implements PipeLineConstants {


	/**
	 * Returns the LINK of the first row whose PRJ_NAME matches, or an empty string when no row
	 * matches, so callers never get null for a missing project.
	 */
	public String QueryCutOverProjInfo(String projName) {
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "";
		String link = "";
		sql = new StringBuffer()
				.append("SELECT TA.PRJ_ID,TA.PRJ_NAME,TA.LINK FROM IBSS_CUT_PRJINFO TA")
				.append(" WHERE TA.PRJ_NAME=?").toString();
		Debug.println("sql is:" + sql);

		try {
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, projName);
			rs = st.executeQuery();
			if (rs.next())
				link = rs.getString("LINK");
			rs.close();
			st.close();
		} catch (SQLException e) {
			e.printStackTrace();
			// The message carries the inherited sqlStr field, not the local sql built above.
			throw new DAOSysException(e.getMessage() + " ."
					+ PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}

		return link;
	}
	
	/**
	 * Moves a project's LINK forward one step and returns whether it did. Only the pairs 301 to
	 * 302, 304 to 305 and 307 to 308 are accepted. Any other pair, including a project with no
	 * row, returns false without touching the table.
	 */
	public boolean UpdateCutOverProjInfo(String projName,String newLink) {
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "";
		sql = new StringBuffer()
				.append("UPDATE IBSS_CUT_PRJINFO TA")
				.append(" SET TA.LINK=?")
				.append(" WHERE TA.PRJ_NAME=?").toString();
		Debug.println("sql is:" + sql);
		
		String oldlink="";
		// The current value is read first so the accepted step can be checked against it.
		oldlink=this.QueryCutOverProjInfo(projName);
		 
		try {
			// An unknown project yields an empty oldlink, which matches no pair and lands in the
			// false branch.
			if((oldlink.equals("301")&&newLink.equals("302"))||(oldlink.equals("304")&&newLink.equals("305"))||(oldlink.equals("307")&&newLink.equals("308"))){
				if (conn == null) conn = getConnection();
				st = conn.prepareStatement(sql);
				st.setString(1, newLink);
				st.setString(2, projName);
				rs = st.executeQuery();
				st.close();
			}
			else{
				return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ."
					+ PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}

		return true;
	}
	

	/**
	 * 根据传入的资源，查询出它的关联资源；flag为true时附带类型名称和编号
	 * @param type	 资源类型
	 * @param id  	 资源标识 
	 */
	public String[] queryAllRes(String type, String id, boolean flag) {
		String[] resOut = null;

		ArrayList arrResOut = queryAllResForCutOver(type, id);
		if(flag == false)
		{
			resOut = (String[])arrResOut.toArray(new String[0]);
			return resOut;
		}
		
		
		ArrayList arrOut = new ArrayList();
		
		// Halving the size drops any unpaired trailing element.
		for(int i = 0;i < arrResOut.size()/2;i++)
		{
			String ct = (String)arrResOut.get(2 * i);
			String cid = (String)arrResOut.get(2 * i + 1);
			String ctName = "其他", sql = "";
			if(ct.equals("801")) 
			{
				sql = "select cbl_sect_no as no from cbl_cable_sect where cbl_sect_id=? and delete_state='0'";
				ctName = "电缆段";
			}
			else if(ct.equals("803")) 
			{
				sql = "select cnt_box_no as no from cbl_connect_box where cnt_box_id=? and delete_state='0'";
				ctName = "电交接箱";
			}
			else if(ct.equals("804")) 
			{
				sql = "select jnt_box_no as no from cbl_jnt_box where jnt_box_id=? and delete_state='0'";
				ctName = "电分线箱";
			}
			else if(ct.equals("808"))
			{
				sql = "select tie_in_no as no from cbl_tie_in where tie_in_id=? and delete_state='0'";
				ctName = "电缆接头";
			}
			else
			{
				// Types with no lookup table are kept with the name 其他 and an empty number.
				arrOut.add(ct);
				arrOut.add(cid);
				arrOut.add(ctName);
				arrOut.add("");
				continue ;
			}

			try 
			{
				if (conn == null) conn = getConnection();
				PreparedStatement st = conn.prepareStatement(sql);
				st.setString(1, cid);
				ResultSet rs = null;
				rs = st.executeQuery();
		    	// A resource with no undeleted row is left out of the result altogether, so the
		    	// flag=true list can hold fewer groups than the input.
		    	if(rs.next()) 
	    		{ 
		    		arrOut.add(ct);
		    		arrOut.add(cid);
		    		arrOut.add(ctName);
		    		arrOut.add(rs.getString("no"));
	    		}
		    	rs.close();
		    	st.close();
			} 
			
			catch (SQLException e)
			{
				e.printStackTrace();
				// One failed lookup discards every group built so far.
				return null;
			}
		}
		resOut = (String[])arrOut.toArray(new String[0]);
    	return resOut;
	}

	


	/**
	 * 冻结资源及其关联资源
	 */
	public String[] lockAllRes(String type, String id) {
		
		String[] resOut = null;

		ArrayList arrResOut = lockAllResForCutOver(type, id);
		resOut = (String[])arrResOut.toArray(new String[0]);
    	return resOut;
	}
	
	/*
	 * 查询资源及沿电缆段关联的所有资源
	 */
    public ArrayList queryAllResForCutOver(String t, String id)
    {
    	ArrayList arrOut = new ArrayList();//存放资源类型及标识
    	String resType = "", resId = "";
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		arrOut.add(t);
 		arrOut.add(id);

    	try 
    	{
			if (conn == null) conn = getConnection();
	 		String sql = "";
	 		
	 		if(t.equals("801"))//电缆段
    		{
				sql = "select a.end_type_id,a.end_id " +
				"  from cbl_cable_sect a " +
				" where a.cbl_sect_id = ? " +
				" and a.delete_state='0' ";
	    		
				st = conn.prepareStatement(sql);
				st.setString(1, id);
	    		rs = st.executeQuery();
	    		while(rs.next())
	    		{
	    			resType = rs.getString("end_type_id");
					resId = rs.getString("end_id");
					ArrayList temp = queryAllResForCutOver(resType, resId);
					if(temp.size()>0)arrOut.addAll(temp);
	    		}
    		}
	 		else if(t.equals("803") || t.equals("804") || t.equals("808"))//电缆汇集点
    		{
				sql = "select a.cbl_sect_id " +
				"  from cbl_cable_sect a" +
				" where a.begin_id = ? " + 
				" and a.delete_state='0' ";
				st = conn.prepareStatement(sql);
				st.setString(1, id);
	    		rs = st.executeQuery();
		    	while(rs.next())
				{
		    		ArrayList temp = queryAllResForCutOver("801", rs.getString("cbl_sect_id"));
					if(temp.size()>0)arrOut.addAll(temp);
		    	}
    		}

	 		
    	} 
    	catch (SQLException e) 
    	{
			e.printStackTrace();
			// On a database error the pairs gathered so far are returned, not an empty list. The
			// finally block still closes the statement.
			return arrOut;
		}	
		finally
		{
			cleanUp(null, st, rs);
		}		
	 	return arrOut;	
    }
    
	/**
	 * Walks the same graph as queryAllResForCutOver but locks each node before going further. It
	 * returns null when the node itself could not be locked, and then none of its neighbours are
	 * visited.
	 */
	public ArrayList lockAllResForCutOver(String t, String id)
    {
    	ArrayList arrOut = new ArrayList();//存放资源类型及标识
    	String resType = "", resId = "";
 		 
		//先锁住当前资源，成功后再沿电缆段递归锁住关联资源
    	if(lockResForCutOver(t, id) == true)
    	{
    		arrOut.add(t);
			arrOut.add(id);
 
    		try 
    		{
    			if (conn == null) conn = getConnection();
    			PreparedStatement st = null;
    	 		ResultSet rs = null;
    	 		String sql = "";
    	 		
    	 		if(t.equals("801"))//电缆段
	    		{
    				sql = "select a.end_type_id,a.end_id "+ 
    				"  from cbl_cable_sect a "+
					" where a.cbl_sect_id = ? "+
					" and a.delete_state='0' ";
		    		
    				st = conn.prepareStatement(sql);
    				st.setString(1, id);
		    		rs = st.executeQuery();
		    		while(rs.next())
		    		{
						resType = rs.getString("end_type_id");
						resId = rs.getString("end_id");
						ArrayList temp = lockAllResForCutOver(resType, resId);
						if(temp.size()>0)arrOut.addAll(temp);
		    		}
	    		}
    	 		else if(t.equals("803") || t.equals("804") || t.equals("808"))//电缆汇集点
	    		{
    				sql = "select a.cbl_sect_id "+
    				"  from cbl_cable_sect a"+
					" where a.begin_id = ? "+
					" and a.delete_state='0' ";
    				st = conn.prepareStatement(sql);
    				st.setString(1, id);
		    		rs = st.executeQuery();
			    	while(rs.next())
					{
			    		ArrayList temp = lockAllResForCutOver("801", rs.getString("cbl_sect_id"));
						if(temp.size()>0)arrOut.addAll(temp);
			    	}
	    		}
    	 		
    	 		if(rs != null) rs.close();
        		if(st != null) st.close();
    	} 
    	catch (SQLException e) 
    	{
			// After an error the pairs locked so far are still returned, so the caller can release
			// them.
			e.printStackTrace();
		}	
	    	
    	return arrOut;
    	}
    	
    	return null;
    }
	
    /**
     * 解冻列表中的资源，列表按类型、标识成对存放
     */
    public boolean unlockAllRes(String sys[])
	{
		// Pairs are processed in order. The first failure stops the loop, and any pairs already
		// released stay released.
		for(int i = 0;i < sys.length/2;i++)
		{
			if(!unlockResForCutOver(sys[2 * i], sys[2 * i + 1]))
				return false;
		}
    	return true;
	}
    
    /**
     * 释放被冻结的资源
     */
    public boolean unlockResForCutOver(String type,String id)
	{
    	String sql = "";
    	ArrayList sqlSet = new ArrayList();
    	
    	if(type.equals("801"))//电缆段
    	{
    		sql = "update cbl_cable_sect set"+
			" opr_state_id=170001"+
    		" where cbl_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
    		sqlSet.add(sql);
    		
    		sql = "update cbl_pair set"+
			" opr_state_id=170001"+
    		" where cable_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
    		sqlSet.add(sql);
    	}
    	if(type.equals("802")) //电缆线对
    	{
    		sql = "update cbl_pair set"+
			" opr_state_id=170001"+
    		" where pair_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
			sqlSet.add(sql);
    	}
    	if(type.equals("803"))//电交接箱
    	{
    		sql = "update cbl_connect_box set"+
			" opr_state_id=170001"+
    		" where cnt_box_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
    		sqlSet.add(sql);
    		
    		sql = "update rme_cnct_shelf set"+
			" opr_state_id=170001"+
    		" where eqp_id=? and delete_state='0' "+
			" and opr_state_id=170029 ";
			sqlSet.add(sql);
			
			// The 803 and 804 branches release modules and terminals through
			// rme_cnct_shelf.eqp_id, so the box id is bound as the shelf's equipment id.
			sql = "update rme_module a set a.opr_state_id = 170001 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170029";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170001 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170029 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	if(type.equals("804")) //电分线箱
    	{
    		sql = "update cbl_jnt_box set"+
			" opr_state_id=170001 "+
    		" where jnt_box_id=? and delete_state='0'"+
			" and opr_state_id=170029 ";
			sqlSet.add(sql);
			
			sql = "update rme_module a set a.opr_state_id = 170001 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170029";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170001 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170029 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	if(type.equals("701"))//光缆段
    	{
    		sql = "update opt_optical_sect set"+
			" opr_state_id=170001"+
    		" where opt_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029";
    		sqlSet.add(sql);
    		
    		sql = "update opt_pair set"+
			" opr_state_id=170001"+
    		" where opt_sect_id=? and delete_state='0' "+
			" and opr_state_id=170029";
    		sqlSet.add(sql);
    	}
    	if(type.equals("702")) //光纤
    	{
    		sql = "update opt_pair set"+
			" opr_state_id=170001"+
    		" where pair_id=? and delete_state='0' "+
			" and opr_state_id=170029";
			sqlSet.add(sql);
    	}
    	
    	PreparedStatement st = null;
 		try {
 			if (conn == null) conn = getConnection();
 			
 			// Every statement has exactly one placeholder, and the same id is bound to each. The
 			// statements run one at a time, and nothing here rolls back the earlier ones when a
 			// later one fails.
 			for(int i = 0;i < sqlSet.size();i++)
 			{
 				sql = (String)sqlSet.get(i);
 				if(st != null)st.close();
 				st = conn.prepareStatement(sql);
 				st.setString(1, id);
 				st.executeUpdate();
 				
 			}
 		} 
 		catch (SQLException e) 
 		{
 			e.printStackTrace();
 			return false;
 		}
 		finally
 		{
 			try
 			{
 				if(st != null)st.close();
 			}
 			catch(Exception e)
 			{}
 		}
 		
 		return true;
	}
    
    /**
     * 锁住资源(电缆段，电缆线对，电交接箱，电分线箱，模块，模块上的终端，电缆接头)
     */	
    public boolean lockResForCutOver(String type,String id)
	{
    	String sql = "";
    	ArrayList sqlSet = new ArrayList();
    	
    	if(type.equals("801"))//电缆段
    	{
    		sql = "update cbl_cable_sect set"+
			" opr_state_id=170029"+
    		" where cbl_sect_id=? and delete_state='0' "+
			" and opr_state_id=170001";
    		sqlSet.add(sql);
    		
    		sql = "update cbl_pair set"+
			" opr_state_id=170029"+
    		" where cable_sect_id=? and delete_state='0' "+
			" and opr_state_id=170001";
    		sqlSet.add(sql);
    	}
    	else if(type.equals("802")) //电缆线对
    	{
    		sql = "update cbl_pair set"+
			" opr_state_id=170029"+
    		" where pair_id=? and delete_state='0' "+
			" and opr_state_id=170001";
			sqlSet.add(sql);
    	}
    	else if(type.equals("803"))//电交接箱
    	{
    		sql = "update cbl_connect_box set"+
			" opr_state_id=170029"+
    		" where cnt_box_id=? and delete_state='0' "+
			" and opr_state_id=170001";
    		sqlSet.add(sql);
    		
    		sql = "update rme_cnct_shelf set"+
			" opr_state_id=170029"+
    		" where eqp_id=? and delete_state='0' "+
			" and opr_state_id=170001";
			sqlSet.add(sql);
			
			sql = "update rme_module a set a.opr_state_id = 170029 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170001";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170029 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170001 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	else if(type.equals("804")) //电分线箱
    	{
    		sql = "update cbl_jnt_box set"+
			" opr_state_id=170029"+
    		" where jnt_box_id=? and delete_state='0'"+
			" and opr_state_id=170001 ";
			sqlSet.add(sql);
			
			sql = "update rme_module a set a.opr_state_id = 170029 where a.shelf_id in"+
			"(select shelf_id  from rme_cnct_shelf b "+
			"where b.eqp_id=? and b.delete_state='0') and a.delete_state='0' and "+
			"a.opr_state_id=170001";
			sqlSet.add(sql);
			
			sql="update rme_elec_term a set a.opr_state_id = 170029 "+
				"   where a.module_id in (select c.module_id "+
				"                           from rme_module c, rme_cnct_shelf b "+
				"                          where c.shelf_id = b.shelf_id "+
				"                                and b.eqp_id = ?"+
				"                                and c.delete_state = '0' "+
				"                                and b.delete_state = '0') "+
				"  and a.opr_state_id = 170001 "+
				"  and a.delete_state = '0'";
			sqlSet.add(sql);
    	}
    	else if(type.equals("808"))
    	{
    		// Unlike the other branches, the tie-in is set to 170029 whatever its current state.
    		sql = "update cbl_tie_in a set a.opr_state_id = 170029 where a.tie_in_id=?" + 
    		" and a.delete_state='0'";
			sqlSet.add(sql);
    	}
    	else
    	{
    		return false;
    	}
    	    	
    	PreparedStatement st = null;
 		try {
 			if (conn == null) conn = getConnection();
 			
 			for(int i = 0;i < sqlSet.size();i++)
 			{
 				sql = (String)sqlSet.get(i);
 				if(st != null)st.close();
 				st = conn.prepareStatement(sql);
 				st.setString(1, id);
 				st.executeUpdate();
 				
 			}
 		} 
 		catch (SQLException e) 
 		{
 			e.printStackTrace();
 			return false;
 		}
 		finally 
 		{
 			try
 			{
 				// st is still null if the failure came before the first prepare; the resulting
 				// exception is swallowed below.
 				st.close();
 			}
 			catch(Exception e)
 			{}
 		}
 		
 		return true;
	}

    /**
     * 查询关联资源的子资源及使用这些子资源的业务
     */
    public String[] queryAllBusi(String id, String resId)
    {
    	ArrayList arrOutTemp;
    	ArrayList arrOut = new ArrayList();
    	arrOutTemp = queryAllResForCutOver(id, resId);
    	
    	ArrayList at = new ArrayList();
    	int i, j;
 
    	for(i = 0;i < arrOutTemp.size()/2;i++)
    	{
    		at.addAll(querySubRes((String)arrOutTemp.get(i * 2), (String)arrOutTemp.get(i * 2 + 1)));
    	}

    	// querySubRes returns groups of five, so the index steps by five.
    	for(i = 0;i < at.size()/5;i++)
    	{
    		ArrayList temp = queryBusiBySubRes((String)at.get(i * 5), (String)at.get(i * 5 + 1));
    		
    		for(j = 0;j < temp.size()/2;j++)
    		{
    			arrOut.add((String)at.get(i * 5));
    			arrOut.add((String)at.get(i * 5 + 1));
    			arrOut.add((String)at.get(i * 5 + 2));
    			arrOut.add((String)at.get(i * 5 + 3));
    			arrOut.add((String)at.get(i * 5 + 4));
    			arrOut.add((String)temp.get(j * 2));
    			arrOut.add((String)temp.get(j * 2 + 1));
    		}
    	}
    	
    	return (String[])arrOut.toArray(new String[0]);
    }

    /*
     * 查询有关联的子资源
     */
    public ArrayList querySubRes(String type, String resId)
    {
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		ArrayList arrOut = new ArrayList();
    	String sql = "", ct = "";
    	
    	if(type.equals("801")) 
    	{
    		ct = "802";
    		sql = "select pair_id as id,little_pair_no as seq from cbl_pair where cable_sect_id=? and delete_state='0'";
    	}
    	else if(type.equals("803")) 
    	{
    		ct = "315";
    		sql = "select term_id as id,position as seq " +
    				"  from rme_elec_term a " +
    				" where a.module_id in (select c.module_id " +
    				"                           from rme_module c, rme_cnct_shelf b " +
    				"                          where c.shelf_id = b.shelf_id " +
    				"                                and b.eqp_id = ?" +
    				"                                and c.delete_state = '0' " +
    				"                                and b.delete_state = '0') "+				
					" and a.delete_state = '0'";
    	}
    	else if(type.equals("804")) 
    	{
    		ct = "315";
    		sql = "select term_id as id,position as seq " +
					"  from rme_elec_term a " +
					" where a.module_id in (select c.module_id " +
					"                           from rme_module c, rme_cnct_shelf b " +
					"                          where c.shelf_id = b.shelf_id " +
					"                                and b.eqp_id = ?" +
					"                                and c.delete_state = '0' " +
					"                                and b.delete_state = '0') "+
					" and a.delete_state = '0'";
    	}
    	else
    	{
    		return arrOut;
    	}

    	try 
    	{
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, resId);
	    	rs = st.executeQuery();

	    	while(rs.next())
			{
	    		arrOut.add(ct);
	    		arrOut.add(rs.getString("id"));
	    		arrOut.add(rs.getString("seq"));
	    		arrOut.add(type);
	    		arrOut.add(resId);
	    	}
	    	rs.close();
	    	st.close();
		} 
    	catch (SQLException e)
    	{
			e.printStackTrace();
			return null;
		}

    	return arrOut;
    }
    
    /*
     * 查询该子资源被何种业务使用
     */
    public ArrayList queryBusiBySubRes(String type, String resId)
    {
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		ArrayList arrOut = new ArrayList();

    	String sql = 
    		"select d.prod_id,d.prod_type_id " +
    		"  from asn_res_link a, asn_access b, asn_prod_res_rela c, asn_prod d " +
    		" where a.res_type_id=? " +
    		"   and a.res_id=? " +
    		"   and a.link_id=b.link_id " +
    		"   and b.access_id=c.access_id " +
    		"   and c.prod_id=d.prod_id " +
    		"   and nvl(a.delete_state,'0')='0' " +
    		"   and nvl(b.delete_state,'0')='0' " +
    		"   and nvl(c.delete_state,'0')='0' " +
    		"   and nvl(d.delete_state,'0')='0' ";

	    try 
	    {
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, type);
			st.setString(2, resId);
	    	rs = st.executeQuery();

	    	while(rs.next())
			{
	    		arrOut.add(rs.getString("prod_id"));
	    		arrOut.add(rs.getString("prod_type_id"));
	    	}
	    	rs.close();
	    	st.close();
		} 
	    catch (SQLException e)
	    {
			e.printStackTrace();
			return null;
		}
    	return arrOut;
    }


    /*
     * 查询与电交接箱相连的电缆段信息，delState为0时查以该箱为终点的电缆段，否则查以该箱为起点的电缆段
     */
    public String[] queryCblToCntBox(String type, String resId, int delState)
    {
    	if(!type.equals("803")) return null;
    	
    	PreparedStatement st = null;
 		ResultSet rs = null;
 		ArrayList arrOut = new ArrayList();
    	String sql = "";

    	if(delState == 0)
    	{
			sql = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno "+
					"   from cbl_cable_sect  where end_type_id='803' and end_id=? and delete_state='0' ";
    	}
    		
    	else
    		sql = "select cbl_sect_id,cbl_sect_no,cbl_id,begincableno,endcableno,beginterminalno,endterminalno "+
				"   from cbl_cable_sect  where begin_type_id='803' and begin_id=? and delete_state='0' ";

    	try 
    	{
			if (conn == null) conn = getConnection();
			st = conn.prepareStatement(sql);
			st.setString(1, resId);
	    	rs = st.executeQuery();

	    	while(rs.next())
			{
	    		arrOut.add(delState== 0?"M":"S");
	    		arrOut.add(rs.getString("cbl_sect_id"));
	    		arrOut.add(rs.getString("cbl_sect_no"));
	    		arrOut.add(rs.getString("cbl_id"));
	    		arrOut.add(rs.getString("begincableno"));
	    		arrOut.add(rs.getString("endcableno"));
	    		arrOut.add(rs.getString("beginterminalno"));
	    		arrOut.add(rs.getString("endterminalno"));
	    	}
	    	rs.close();
	    	st.close();
		} 
    	catch (SQLException e)
    	{
			e.printStackTrace();
			return null;
		}

    	return (String[])arrOut.toArray(new String[0]);
    }
 

	
}
