package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryEndDevice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of AssignLineDAO. Its query methods report failure through ReturnInfoVO by
 * setting the return flag to -1 and storing the message, and they do not throw, so callers must
 * check info after each call.
 */
public class OraAssignLineImpl
	extends OracleDAOFactory 
    implements AssignLineDAO
{
    /**
     * Must be assigned before any query runs. Every query method except qryCblRelaEqp dereferences
     * it, so a null here shows up only as a -1 flag in info.
     */
    public ProjectConf projConf = null;

    public void qryEqpByDire(
    	String dire_id, 
    	String res_type_id, 
    	String eqp_no, 
    	DataPaging dataPaging, 
    	ArrayList list,
		ReturnInfoVO info) 
    {
    	Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String wd_sql_str = "";
		String wd_sql_str_97 = ""; 
		String alias_97 = null;

		String cnt_sql_str = "";
		
		String sql_str = null;
		try
		{
			con = this.createConnection();
				
			// An unsupported type returns before any query runs, so list and info stay unchanged.
			if(res_type_id.compareTo("804") == 0)
			{
				wd_sql_str = "and b.jnt_box_no like ? ";
			}
			else if(res_type_id.compareTo("803") == 0)
			{
				wd_sql_str = "and b.cnt_box_no like ? ";
			}
			else if(res_type_id.compareTo("302") == 0)
			{
				wd_sql_str = "and b.rack_no like ? ";
			}
			else
			{
				return;
			}
			
			// the text after '^' is matched against the 97 code alias
			if(eqp_no.indexOf("^") >= 0)
			{
				// The text after the first '^' becomes the alias pattern. For example "J01^A7"
				// gives the number "J01" and the alias "%A7%". "^A7" leaves the number empty, so
				// the number filter is dropped.
				String no_97 = eqp_no.substring(eqp_no.indexOf("^") + 1, eqp_no.length());
				
				wd_sql_str_97 = "and b.alias like ? ";
				alias_97 = "%" + no_97 + "%";
				
				eqp_no = eqp_no.substring(0, eqp_no.indexOf("^"));
			}
			
			// An empty number removes the number filter and its bind. Otherwise the number is
			// wrapped in % for a substring match.
			if( eqp_no.compareTo("") == 0)
			{
				wd_sql_str = "";
			}
			else
			{
				eqp_no = "%" + eqp_no + "%";
			}
			
			StringBuffer qrySql;
		
			qrySql = new StringBuffer();
			qrySql.append("select /*+ FIRST_ROWS */ ");
			qrySql.append("b.jnt_box_id as res_id, b.jnt_box_no as res_no, b.location, ");
			// The type label is taken from getRimErrorDesc and embedded in the SQL as a literal
			// column.
			qrySql.append("b.capacity, " +
							"c.dire_id, " +
							"c.dire_no, " +
							"'804' \"RES_TYPE_ID\", " +
							"'"+ this.getRimErrorDesc("RIM_0104") +"' \"RES_TYPE\" ");
			
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(", b.alias ");
			}
			
			// Only the joint box query gets the terminal columns. The read loop fetches them only
			// when the type is 804, since the other two queries lack them.
			if (projConf.PROJECT_CURRENT.compareTo("7")==0){
				qrySql.append(",b.beginterminalno, b.endterminalno, b.has_jnt ");
			}
			
			qrySql.append("from spc_exc_eqp_rela a, cbl_jnt_box b, " +
							"exc_station_direction c ");
			qrySql.append("where a.dire_id = ? ");
			qrySql.append("and a.res_type_id = ? ");
			qrySql.append("and a.delete_state = '0' ");
			qrySql.append("and a.dire_id = c.dire_id ");
			qrySql.append("and c.delete_state = '0' ");
			qrySql.append("and a.eqp_id = b.jnt_box_id ");
			qrySql.append(wd_sql_str);
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(wd_sql_str_97);
			}
			qrySql.append("and b.delete_state = '0' ");
			qrySql.append("and rownum < ? ");
		
			StringBuffer cntQrySql = new StringBuffer();
			cntQrySql.append("select /*+ FIRST_ROWS */ ");
			cntQrySql.append("b.cnt_box_id as res_id, b.cnt_box_no as res_no, b.location, ");
			cntQrySql.append("b.capacity, " +
							"c.dire_id, " +
							"c.dire_no, " +
							"'803' \"RES_TYPE_ID\", " +
							"'"+ this.getRimErrorDesc("RIM_0102") +"' \"RES_TYPE\" ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				cntQrySql.append(", b.alias ");
			}
			cntQrySql.append("from spc_exc_eqp_rela a, cbl_connect_box b, " +
							"exc_station_direction c ");
			cntQrySql.append("where a.dire_id = ? ");
			cntQrySql.append("and a.res_type_id = ? ");
			cntQrySql.append("and a.delete_state = '0' ");
			cntQrySql.append("and a.dire_id = c.dire_id ");
			cntQrySql.append("and c.delete_state = '0' ");
			cntQrySql.append("and a.eqp_id = b.cnt_box_id ");
			cntQrySql.append(wd_sql_str);
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				cntQrySql.append(wd_sql_str_97);
			}
			cntQrySql.append("and b.delete_state = '0' ");
			cntQrySql.append("and rownum < ? ");
			
			StringBuffer rackQuerySql = new StringBuffer();
			rackQuerySql.append("select /*+ FIRST_ROWS */ ");
			rackQuerySql.append("b.rack_id as res_id, b.rack_no as res_no, ");
			// Racks have no location or capacity, so empty literals are selected. This lets the
			// read loop use the same column names for every type.
			rackQuerySql.append("'' \"location\", '' \"capacity\", c.dire_id, c.dire_no, ");
			rackQuerySql.append("d.res_type_id, d.res_type ");
			if (projConf.CUTTING_97_DATA.compareTo("1") == 0){
				rackQuerySql.append(", b.alias ");
			}
			rackQuerySql.append("from spc_exc_eqp_rela a, rme_rack b, exc_station_direction c, pub_res_type d ");
			rackQuerySql.append("where a.dire_id = ? ");
			rackQuerySql.append("and a.res_type_id = ? ");
			rackQuerySql.append("and a.delete_state = '0' ");
			rackQuerySql.append("and a.dire_id = c.dire_id ");
			rackQuerySql.append("and c.delete_state = '0' ");
			rackQuerySql.append("and a.eqp_id = b.rack_id ");
			rackQuerySql.append("and b.rack_type_id='3' ");
			rackQuerySql.append(wd_sql_str);
			if (projConf.CUTTING_97_DATA.compareTo("1") == 0){
				rackQuerySql.append(wd_sql_str_97);
			}
			rackQuerySql.append("and b.delete_state = '0' ");
			rackQuerySql.append("and a.res_type_id = d.res_type_id ");
			rackQuerySql.append("and d.delete_state = '0' ");
			rackQuerySql.append("and rownum < ? ");
					
			if(res_type_id.compareTo("804") == 0){
				sql_str = qrySql.toString();
			}else if(res_type_id.compareTo("803") == 0){
				sql_str = cntQrySql.toString();
			}else if(res_type_id.compareTo("302") == 0){
				sql_str = rackQuerySql.toString();
			}else
			{
				return;
			}
			
			// The alias placeholder is in the SQL only when CUTTING_97_DATA is "1", so both
			// conditions must hold before a value is bound for it.
			boolean bind_97 = alias_97 != null && projConf.CUTTING_97_DATA.compareTo("1") == 0;
			
			if(dataPaging.isIsGetRecordCount() == true)
			{
				pstmt = con.prepareStatement(dataPaging.getCountSql(sql_str));
				
				// Binds must follow placeholder order: direction, type, the number pattern if
				// present, the alias pattern if present, then the row cap. Adding a filter to the
				// SQL means adding its bind at the matching position in both this block and the
				// query block below.
				int idx = 1;
				pstmt.setString(idx++, dire_id);
				pstmt.setString(idx++, res_type_id);
				if(wd_sql_str.compareTo("") != 0)
				{
					pstmt.setString(idx++, eqp_no);
				}
				if(bind_97)
				{
					pstmt.setString(idx++, alias_97);
				}
				// "rownum < 10001" limits every query to 10000 rows, so the count and all pages
				// are taken from at most 10000 rows.
				pstmt.setInt(idx++, 10001);

				rs = pstmt.executeQuery();
				
				if(rs.next())
				{
					info.setIRecordCount(rs.getInt("count"));
				}
			}
			
			pstmt = con.prepareStatement(dataPaging.getQrySql(sql_str));

			int qidx = 1;
			pstmt.setString(qidx++, dire_id);
			pstmt.setString(qidx++, res_type_id);
			if(wd_sql_str.compareTo("") != 0)
			{
				pstmt.setString(qidx++, eqp_no);
			}
			if(bind_97)
			{
				pstmt.setString(qidx++, alias_97);
			}
			pstmt.setInt(qidx++, 10001);
			
			// The begin and end row binds follow every filter bind and the row cap.
			if(dataPaging.isPagingSuccess())
			{
				pstmt.setInt(qidx++, dataPaging.getBeginRow());
				pstmt.setInt(qidx++, dataPaging.getEndRow());
			}

			rs = pstmt.executeQuery();
					
			while(rs.next())
			{
				VOqryEndDevice vo = new VOqryEndDevice();
				vo.setDire_id(rs.getString("dire_id"));
				vo.setDire_no(rs.getString("dire_no"));
				vo.setRes_type(rs.getString("RES_TYPE"));
				vo.setRes_type_id(rs.getString("RES_TYPE_ID"));
				vo.setEqp_id(rs.getString("res_id"));
				vo.setEqp_name(rs.getString("res_no"));
				vo.setCapacity(rs.getString("capacity"));
				vo.setLocation(rs.getString("location"));
				if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setCode_97(rs.getString("alias"));
				}
				if (projConf.PROJECT_CURRENT.compareTo("7")==0){
					if (res_type_id.compareTo(String.valueOf(804))==0){
						vo.setBegin_jnt_term_num(rs.getString("beginterminalno"));
						vo.setEnd_jnt_term_num(rs.getString("endterminalno"));
						vo.setHas_jnt(rs.getString("has_jnt"));
					}
				}
				
				list.add(vo);
			}
		}
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, pstmt, rs);
		}
		
    }

    public Collection qryEndRelaEqp(
    	String eqp_id, 
    	String eqp_type_id, 
    	String dire_id,
		String dire_way_type,
		DataPaging dataPaging, 
		ReturnInfoVO info)
    {
        ArrayList list = null;

        try
        {
			// "1" routes to the query with cables and "2" to the one without. Any other value
			// returns null and leaves info untouched.
			if(dire_way_type.compareTo("1") == 0)
			{
				list = 
					(ArrayList) 
					qryEndRelaEqpWithCbl(
						eqp_id, 
						eqp_type_id, 
						dire_id, 
						dataPaging, 
						info);
					// The callee already set the flag. Throwing here only passes the message
					// through the shared catch.
					if(info.getIReturnFlag() == -1)
					{
						throw new DAOException(info.getRtnMessage());
					}
			}
			else if(dire_way_type.compareTo("2") == 0)
			{
				list = 
					(ArrayList) 
					qryEndRelaEqpWithOutCbl(
						eqp_id, 
						eqp_type_id, 
						dire_id, 
						dataPaging, 
						info);
				
					if(info.getIReturnFlag() == -1)
					{
						throw new DAOException(info.getRtnMessage());
					}
			}    
        }
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			e.printStackTrace();		
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			e.printStackTrace();		
		}
        
        return list;
    }
    
    public Collection qryEndRelaEqpWithOutCbl(
    	String eqp_id, 
    	String eqp_type_id, 
    	String dire_id,
		DataPaging dataPaging, 
		ReturnInfoVO info) 
    { 
		ArrayList list = new ArrayList();
		
		Connection con = null;
		PreparedStatement pstmt = null;		
		ResultSet rs = null;
		
		try
		{
			con = this.createConnection();
				
			ArrayList cbl_sect_id_chd_list = new ArrayList();
			ArrayList cbl_sect_id_fair_list = new ArrayList();
			
			// pstmt and rs are null here. The callee's reassignments do not come back, so it must
			// close its own statements.
			qryCblRelaEqp(
				con, 
				pstmt, 
				rs, 
				eqp_id, 
				eqp_type_id, 
				dire_id,
				cbl_sect_id_chd_list, 
				cbl_sect_id_fair_list, 
				info);
			
			// qryCblRelaEqp swallows its exceptions, so the flag is the only sign that it failed.
			if(info.getIReturnFlag() == -1)
			{
				throw new DAOException(info.getRtnMessage());
			}
			
			// Builds a quoted IN list, for example ids s1 and s2 give "('s1','s2') ".
			String cbl_sect_chd_list_str = "(";
			
			if(cbl_sect_id_chd_list.isEmpty() == false)
			{
				for(int k = 0; k < cbl_sect_id_chd_list.size(); k ++)
				{
					String chd_id = (String)cbl_sect_id_chd_list.get(k);
					
					if(cbl_sect_chd_list_str.compareTo("(") == 0)
					{
						cbl_sect_chd_list_str = 
							cbl_sect_chd_list_str + "'" + chd_id + "'";
					}
					else
					{
						cbl_sect_chd_list_str = 
							cbl_sect_chd_list_str + ",'" + chd_id + "'";
					}
				}
				cbl_sect_chd_list_str = 
					cbl_sect_chd_list_str + ") ";
			}
			else
			{
				// No sections means no query is run, because "in ()" is not valid SQL. An empty
				// list is returned with info left untouched.
				return list;
			}
			
			StringBuffer qrySql = new StringBuffer();
			
			
			qrySql.append("select /*+ FIRST_ROWS */  b.jnt_box_id as res_id, ");
			qrySql.append("b.jnt_box_no as res_no, ");
			qrySql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(",b.alias ");
			}
			//项目添加端子数
			if (projConf.PROJECT_CURRENT.compareTo("7")==0){
				qrySql.append(",b.beginterminalno as beginterminalno, b.endterminalno as endterminalno ");
				qrySql.append(",b.has_jnt as has_jnt ");
			}
			qrySql.append("from cbl_cable_sect a, " +
					"cbl_jnt_box b, " +
					"pub_res_type c ");
			qrySql.append("where a.cbl_sect_id in " + cbl_sect_chd_list_str);	
			qrySql.append("and a.delete_state = '0' ");
			qrySql.append("and a.end_type_id = '804' ");
			qrySql.append("and a.end_type_id = c.res_type_id ");
			qrySql.append("and c.delete_state = '0' ");
			qrySql.append("and a.end_id = b.jnt_box_id ");
			qrySql.append("and b.delete_state = '0' ");
			qrySql.append("and rownum < ? ");
		
			qrySql.append("union all ");
			
			qrySql.append("select b.cnt_box_id as res_id, b.cnt_box_no as res_no, ");
			qrySql.append("b.location, b.capacity, c.res_type_id, c.res_type ");
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
			{
				qrySql.append(",b.alias ");
			}
			//项目添加端子数
			if (projConf.PROJECT_CURRENT.compareTo("7")==0){
				// Both branches of the UNION ALL must return the same columns in the same order.
				// The connect box branch fills the terminal columns with empty strings.
				qrySql.append(", '' as beginterminalno, '' as endterminalno ");
				qrySql.append(", '' as has_jnt ");
			}
			qrySql.append("from cbl_cable_sect a, " +
					"cbl_connect_box b, " +
					"pub_res_type c ");
			qrySql.append("where a.cbl_sect_id in " + cbl_sect_chd_list_str);	
			qrySql.append("and a.delete_state = '0' ");
			qrySql.append("and a.end_type_id = '803' ");
			qrySql.append("and a.end_type_id = c.res_type_id ");
			qrySql.append("and c.delete_state = '0' ");
			qrySql.append("and a.end_id = b.cnt_box_id ");
			qrySql.append("and b.delete_state = '0' ");
			qrySql.append("and rownum < ? ");

			if(dataPaging.isIsGetRecordCount() == true)
			{
				pstmt =
					con.prepareStatement(
						dataPaging.getCountSql(qrySql.toString()));
				
				// There is one row-cap placeholder per UNION branch. Each branch is capped at
				// 10000 rows, so up to 20000 rows can come back.
				pstmt.setInt(1, 10001);
				pstmt.setInt(2, 10001);

				rs = pstmt.executeQuery();
				
				if(rs.next())
				{
					info.setIRecordCount(rs.getInt("count"));
				}
			}

			pstmt = 
				con.prepareStatement(
					dataPaging.getQrySql(qrySql.toString()));

			pstmt.setInt(1, 10001);
			pstmt.setInt(2, 10001);
			
			if(dataPaging.isPagingSuccess())
			{
					// Paging placeholders come after the two row caps. They are bound only when
					// paging succeeded.
					pstmt.setInt(3, dataPaging.getBeginRow());
					pstmt.setInt(4, dataPaging.getEndRow());
			}				

			rs = pstmt.executeQuery();
					
			while(rs.next())
			{
					VOqryEndDevice vo = new VOqryEndDevice();
					// The direction is echoed from the argument, because the query does not read
					// it.
					vo.setDire_id(dire_id);
					//暂时没有将主表的DIRE_NO字段返回到前台界面,所以返回给前台的 dire_no == ""
					vo.setDire_no("");
					vo.setRes_type(rs.getString("res_type"));
					vo.setRes_type_id(rs.getString("res_type_id"));
					vo.setEqp_id(rs.getString("res_id"));
					vo.setEqp_name(rs.getString("res_no"));
					vo.setCapacity(rs.getString("capacity"));
					
					if(projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						vo.setCode_97(rs.getString("alias"));
					}
					//项目添加端子数
					if (projConf.PROJECT_CURRENT.compareTo("7")==0){
						vo.setBegin_jnt_term_num(rs.getString("beginterminalno"));
						vo.setEnd_jnt_term_num(rs.getString("endterminalno"));
						vo.setHas_jnt(rs.getString("has_jnt"));
					}
					vo.setLocation(rs.getString("location"));
					
					list.add(vo);
			}
		}
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(
				"qryEndRelaEqpWithOutCbl error" + e.getMessage());
			
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(
				"qryEndRelaEqpWithOutCbl error" + e.getMessage());
			
			e.printStackTrace();
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(
				"qryEndRelaEqpWithOutCbl error" + e.getMessage());
			
			e.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, pstmt, rs);
		}
			
        return list;
    }
    
    /**
     * Collects into cbl_sect_id_chd_list the sections whose end is not of type 808. It walks from
     * eqp_id through 808 ends by recursion. Both lists are shared across the recursion, and con
     * stays owned by the caller.
     */
    public void qryCblRelaEqp(
    	Connection con, 
    	PreparedStatement pstmt, 
    	ResultSet rs, 
    	String eqp_id,
		String eqp_type_id,
		String dire_id,
		ArrayList cbl_sect_id_chd_list, 
		ArrayList cbl_sect_id_fair_list, 
		ReturnInfoVO info)
	{
		try
		{
			pstmt = 
				con.prepareStatement(
					"select a.cbl_sect_id, a.res_type_id, a.end_type_id, a.end_id " +
						"from cbl_cable_sect a " +
						"where a.begin_type_id = ? and a.begin_id = ? " +
						"and a.begin_id <> a.end_id " +
						"and a.delete_state = '0' ");
			pstmt.setString(1, eqp_type_id);
			pstmt.setString(2, eqp_id);

			rs = pstmt.executeQuery();
			
			ArrayList list = new ArrayList();
			
			while(rs.next())
			{
				String[] cbl_info = new String[3];
				
				cbl_info[0] = rs.getString("end_id");
				cbl_info[1] = rs.getString("end_type_id");
				cbl_info[2] = rs.getString("cbl_sect_id");
				
				if(cbl_info[0] == null || 
					cbl_info[0].compareTo("") == 0)
				{
					continue;
				}
				else if(cbl_info[1] == null || 
						cbl_info[1].compareTo("") == 0)
				{
					continue;
				}
							
				// skip ends already visited to avoid cycles
				if(cbl_sect_id_fair_list.isEmpty())
				{
					// While nothing has been recorded yet, the only skip is a section that leads
					// back to the starting equipment.
					if(eqp_id.compareTo(cbl_info[0])==0)
					{
						continue;
					}
				}
				else
				{
					boolean is_exist_circ = false;

					for(int j = 0; j < cbl_sect_id_fair_list.size(); j++)
					{
						String fair_id = (String)cbl_sect_id_fair_list.get(j);
						if(fair_id.compareTo(cbl_info[0]) == 0)
						{
							is_exist_circ = true;
						}
					}
					
					if(is_exist_circ)
					{
						continue;
					}
				}
				
				list.add(cbl_info);

				// This is recorded even for non-808 ends. A later section to the same end id is
				// then skipped, whether in this query or deeper, so only the first section
				// reaching any end is kept.
				cbl_sect_id_fair_list.add(cbl_info[0]);
			}
			
			// Rows are buffered in list and the cursor is closed before recursing, so each level
			// holds at most one open statement. Only the statement and result set are closed here,
			// because the connection belongs to the caller.
			this.cleanUp(null, null, pstmt, rs);
			
			pstmt = null;
			rs = null;

			for(int i = 0; i < list.size(); i ++)
			{
				String[] cbl_info = (String[]) list.get(i);
				
				String cbl_end_id = cbl_info[0];
				String cbl_end_type_id = cbl_info[1];
				String cbl_sect_id = cbl_info[2];
				
				if(cbl_end_id != null && 
					cbl_end_type_id != null)
				{
					// follow cables through type 808 ends recursively
					if(cbl_end_type_id.compareTo("808") == 0)
					{
						qryCblRelaEqp(
							con, 
							pstmt, 
							rs, 
							cbl_end_id, 
							cbl_end_type_id, 
							dire_id,
							cbl_sect_id_chd_list, 
							cbl_sect_id_fair_list, 
							info);
						
						// The recursive call catches its own errors and only sets the flag.
						// Rethrowing stops the loop at the first failure.
						if(info.getIReturnFlag() == -1)
						{
							throw new DAOException(info.getRtnMessage());
						}
					}
					else
					{
						cbl_sect_id_chd_list.add(cbl_sect_id);
					}
				}
			}
		}
		catch (DAOException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
		catch (Exception e)
		{
			info.setIReturnFlag(-1);
			info.setRtnMessage(e.getMessage());
			
			e.printStackTrace();
		}
	}    

}
