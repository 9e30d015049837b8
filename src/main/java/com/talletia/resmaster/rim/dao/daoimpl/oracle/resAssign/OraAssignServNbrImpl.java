package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOservNbrConditon;
import com.talletia.resmaster.rim.resAssign.vo.VOservNbrMess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO
{
	public ProjectConf projConf = null;
	
	public OraAssignServNbrImpl()
	{
	    projConf = new ProjectConf();
	}
	
	public Collection qryNbrClass(ReturnInfoVO voRtnInfo)
	{
		return null;
	}
	
	public VOqryServNbr qryPhyNbr(DataPaging dataPaging, VOservNbrConditon voCondition, ReturnInfoVO voRtnInfo)
	{
		VOqryServNbr voNbr = new VOqryServNbr();
		ArrayList alMess = new ArrayList();
		Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	VOservNbrMess[] voArrayNbrMess = null;
    	VOservNbrMess voNbrMess = null;
    	int totalRecord = 0;
    	
		try
		{
			con = createConnection();
			String sDireID = null;
			String sCodeTypeID = null;
			String sPstnPhsCode = null;
			String[] sTemp = {voCondition.getNbrHead(), voCondition.getNbrTrail(), voCondition.getNbrNum()};
			// 校验参数
			if(voCondition != null && voCondition.getDireID() != null)
			{
				sDireID = voCondition.getDireID();
			}
			else
			{
				throw new DAOException("局向信息为空");
			}
			if(voCondition != null && voCondition.getCodeTypeId() != null)
			{
				sCodeTypeID = voCondition.getCodeTypeId();
			}
			else
			{
				throw new DAOException("号码类型为空");
			}
			// 生成模糊查询参数
			int i=0;
			String[] sTemp1 = {"and a.code_name like ? ", "and a.code_name like ? ", "and rownum <= ? "};
			String[] sBind = new String[3];
			// sTemp, sTemp1 and sBind share indexes: 0 head, 1 trail, 2 row limit. An empty head
			// or trail blanks its fragment and leaves sBind null, so bindConditions skips it. An
			// empty limit keeps the rownum fragment and binds 10001.
			for(i=0; i<3; i++)
			{
				if(sTemp[i] == null || sTemp[i].compareTo("") == 0)
				{
					if(i == 2)
					{
						sBind[i] = String.valueOf(10001);
					}
					else
					{
						sTemp1[i] = " ";
					}
					continue;
				}
				if(i == 0)
				{
				    // Head matches as a prefix and trail as a suffix: head "139" binds "139%",
				    // trail "88" binds "%88".
				    sBind[i] = sTemp[i] + "%";
				}
				else if(i == 1)
				{
				    sBind[i] = "%" + sTemp[i];
				}
				else
				{
					sBind[i] = sTemp[i];
				}
			}
			// When PROJECT_CURRENT is "7" and the code type is 185007, numbers are read through
			// code_virtual_group. Res type and number type are then set to the fixed 6036 and
			// 185007 instead of being read from the row.
			if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 && sCodeTypeID.compareTo("185007") == 0)
			{
				sPstnPhsCode = "select a.code_id, a.code_name from code_res a, code_virtual_group b where a.dire_id = ? and a.res_type_id = 6036 and a.delete_state = '0'  and a.opr_state_id = '170001' " +
				sTemp1[0] + sTemp1[1] + sTemp1[2] + "and a.code_id = b.code_id and b.delete_state = '0' ";
				// 得到查询sql
				String sql = dataPaging.getQrySql(sPstnPhsCode);
				ps = con.prepareStatement(sql);
				ps.setString(1, sDireID);
				int iParam = bindConditions(ps, 2, sBind);
				// Paging bounds come after all filter parameters, starting at the index
				// bindConditions returned.
				if(dataPaging.isPagingSuccess())
				{
					ps.setInt(iParam, dataPaging.getBeginRow());
					ps.setInt(iParam + 1, dataPaging.getEndRow());
				}
				rs = ps.executeQuery();
				while(rs.next())
				{
					voNbrMess = new VOservNbrMess();
					voNbrMess.setCodeID(rs.getString("code_id"));
					voNbrMess.setCodeName(rs.getString("code_name"));
					voNbrMess.setResTypeId("6036");
					voNbrMess.setNbrTypeID("185007");
					alMess.add(voNbrMess);
				}
				cleanUp(null, null, ps, rs);
				// An empty page is reported as error RIM_0001, not as an empty result.
				if(alMess == null || alMess.isEmpty())
				{
					throw new DAOException(getRimErrorDesc("RIM_0001"));
				}
				// The count query uses the unwrapped SQL and the same filter bindings, without
				// paging bounds. An empty page never gets here because it has already thrown.
				if(dataPaging.isIsGetRecordCount())
				{
					// 得到统计总数的sql
					ps = con.prepareStatement(dataPaging.getCountSql(sPstnPhsCode));
					ps.setString(1, sDireID);
					bindConditions(ps, 2, sBind);
					rs = ps.executeQuery();
					if(rs.next())
					{
						// 从运行结果中得到被查询出来的记录总数
						totalRecord = rs.getInt("count");
					}
				}
			}
			else
			{
				sPstnPhsCode = "select a.code_id, a.code_name, a.res_type_id, a.code_type from code_res a where a.dire_id = ? " +
				"and a.delete_state = '0' and a.opr_state_id = '170001' and a.code_type = ? " +
				sTemp1[0] + sTemp1[1] + sTemp1[2] + "";
				// 得到查询sql
				String sql = dataPaging.getQrySql(sPstnPhsCode);
				ps = con.prepareStatement(sql);
				ps.setString(1, sDireID);
				ps.setString(2, sCodeTypeID);
				int iParam = bindConditions(ps, 3, sBind);
				if(dataPaging.isPagingSuccess())
				{
					ps.setInt(iParam, dataPaging.getBeginRow());
					ps.setInt(iParam + 1, dataPaging.getEndRow());
				}
				rs = ps.executeQuery();
				while(rs.next())
				{
					voNbrMess = new VOservNbrMess();
					voNbrMess.setCodeID(rs.getString("code_id"));
					voNbrMess.setCodeName(rs.getString("code_name"));
					voNbrMess.setResTypeId(rs.getString("res_type_id"));
					voNbrMess.setNbrTypeID(rs.getString("code_type"));
					alMess.add(voNbrMess);
				}
				cleanUp(null, null, ps, rs);
				if(alMess == null || alMess.isEmpty())
				{
					throw new DAOException(getRimErrorDesc("RIM_0001"));
				}
				if(dataPaging.isIsGetRecordCount())
				{
					// 得到统计总数的sql
					ps = con.prepareStatement(dataPaging.getCountSql(sPstnPhsCode));
					ps.setString(1, sDireID);
					ps.setString(2, sCodeTypeID);
					bindConditions(ps, 3, sBind);
					rs = ps.executeQuery();
					if(rs.next())
					{
						// 从运行结果中得到被查询出来的记录总数
						totalRecord = rs.getInt("count");
					}
				}				
			}
			voNbr.setTotalRecord(totalRecord);
			voArrayNbrMess = (VOservNbrMess[])alMess.toArray(new VOservNbrMess[0]);
			voNbr.setVoServNbrMess(voArrayNbrMess);
			voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException deo)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("qryPhyNbr error:" + deo.getMessage());
			deo.printStackTrace();
		}
		catch(SQLException se)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("qryPhyNbr error:" + se.getMessage());
			se.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, ps, rs);
		}
		return voNbr;
	}
	
	public VOqryServNbr qryServNbr(DataPaging dataPaging, VOservNbrConditon voCondition, ReturnInfoVO voRtnInfo)
	{
		VOqryServNbr voNbr = new VOqryServNbr();
		ArrayList alMess = new ArrayList();
		Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	VOservNbrMess[] voArrayNbrMess = null;
    	VOservNbrMess voNbrMess = null;
    	int totalRecord = 0;
		try
		{
			String sDireID = null;
			String sCodeTypeID = null;
			if(voCondition != null && voCondition.getDireID() != null)
			{
				sDireID = voCondition.getDireID();
			}
			else
			{
				throw new DAOException("局向信息为空");
			}
			// Code type is required only outside SHLR mode, since the SHLR query does not bind it.
			if(!voCondition.isSHLR())
			{
				if(voCondition != null && voCondition.getCodeTypeId() != null)
				{
					sCodeTypeID = voCondition.getCodeTypeId();
				}
				else
				{
					throw new DAOException("号码类型为空");
				}
			}
			con = createConnection();
			String sNbrHead = voCondition.getNbrHead();
			String sNbrTrail = voCondition.getNbrTrail();
			String sPriceUpper = voCondition.getPriceUpper();
			String sPriceLower = voCondition.getPriceLower();
			String sNbrNum = voCondition.getNbrNum();
			String sNbrGrade = voCondition.getNbrGrade();
			String sRegionCode = voCondition.getRegionCode();
			String[] sTemp = {sNbrGrade, sPriceUpper, sPriceLower, sNbrTrail, sNbrHead, sNbrNum};
			int i = 0;
			
			String[] sTemp1 = {"and a.code_grade = ? ", "and a.money <= ? ", "and a.money >= ? ", "and a.code_name like ? ", "and a.code_name like ? ", "and rownum <= ? "};
			String[] sBind = new String[6];
			// Indexes: 0 grade, 1 upper price, 2 lower price, 3 trail, 4 head, 5 row limit. Empty
			// values drop their fragment and leave sBind null. An empty limit drops its rownum
			// fragment too, leaving only the fixed "rownum < 10001".
			for(i=0; i<6; i++)
			{
				if(sTemp[i] != null && sTemp[i].compareTo("") != 0)
				{
					if(i == 3)
						sBind[i] = "%" + sTemp[i];
					else if(i == 4)
						sBind[i] = sTemp[i] + "%";
					else
						sBind[i] = sTemp[i];
				}
				else
					sTemp1[i] = "";
			}
			// Fragments go into the text in the order 0, 4, 3, 1, 2, 5. bindServNbrConditions
			// binds in that same order, so moving a fragment here means moving its binding there.
			String codeResSql = "select a.code_id, a.code_name, a.money, b.desc_id||' - '||b.desc_china as code_grade, " +
			"a.code_type, a.res_type_id from code_res a, pub_restriction b where a.code_type = ? " + sTemp1[0] +
			"and a.opr_state_id = ? and a.delete_state = '0' and a.dire_id = ? " +
			"and a.code_grade = b.serial_no " + sTemp1[4] + sTemp1[3] + sTemp1[1] + sTemp1[2] + sTemp1[5] + "and rownum < ? ";
			// SHLR rows are filtered by the fixed res_type_id 6039 instead of a bound code type,
			// so this text has one placeholder fewer at the start.
			String shlrSql = "select a.code_id, a.code_name, a.money, b.desc_id||' - '||b.desc_china as code_grade, " +
			"a.code_type, a.res_type_id from code_shlr_logic a, pub_restriction b where a.res_type_id ='6039' " + sTemp1[0] +
			"and a.opr_state_id = ? and a.delete_state = '0' and a.dire_id = ? " +
			"and a.code_grade = b.serial_no " + sTemp1[4] + sTemp1[3] + sTemp1[1] + sTemp1[2] + sTemp1[5] + "and rownum < ? ";
			String sql = "";
			
			ps = con.prepareStatement(dataPaging.getQrySql((voCondition.isSHLR() ? shlrSql : codeResSql)));
			int iParam = bindServNbrConditions(ps, voCondition.isSHLR(), sCodeTypeID, sDireID, sBind);
			
			if(dataPaging.isPagingSuccess())
			{
				ps.setInt(iParam, dataPaging.getBeginRow());
				ps.setInt(iParam + 1, dataPaging.getEndRow());
			}
			rs = ps.executeQuery();
			while(rs.next())
			{
				voNbrMess = new VOservNbrMess();
				voNbrMess.setCodeID(rs.getString("code_id"));
				voNbrMess.setCodeName(rs.getString("code_name"));
				voNbrMess.setCodeGradeNo(rs.getString("code_grade"));
				voNbrMess.setMoney(rs.getString("money"));
				voNbrMess.setNbrTypeID(rs.getString("code_type"));
				voNbrMess.setResTypeId(rs.getString("res_type_id"));
				voNbrMess.setRegionCode(sRegionCode);
				alMess.add(voNbrMess);
			}
			cleanUp(null, null, ps, rs);
			// Nulled after closing so that cleanUp in finally does not close them a second time
			// when no count query runs.
			ps = null;
			rs = null;
			if(alMess == null || alMess.isEmpty())
			{
				// The catch below overwrites these and prefixes the message with the method name.
				voRtnInfo.setIReturnFlag(-1);
				voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if(dataPaging.isIsGetRecordCount())
			{
				// 得到统计总数的sql
				ps = con.prepareStatement(dataPaging.getCountSql((voCondition.isSHLR() ? shlrSql : codeResSql)));
				
				bindServNbrConditions(ps, voCondition.isSHLR(), sCodeTypeID, sDireID, sBind);
				
				rs = ps.executeQuery();
				if(rs.next())
				{
					// 从运行结果中得到被查询出来的记录总数
					totalRecord = rs.getInt("count");
				}
			}
			
			voNbr.setTotalRecord(totalRecord);
			voArrayNbrMess = (VOservNbrMess[])alMess.toArray(new VOservNbrMess[0]);
			voNbr.setVoServNbrMess(voArrayNbrMess);
			
			voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException deo)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("qryServNbr error:" + deo.getMessage());
			deo.printStackTrace();
		}
		catch(SQLException se)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("qryServNbr error:" + se.getMessage());
			se.printStackTrace();
		}
		finally
		{
			cleanUp(con, null, ps, rs);
		}
		return voNbr;
	}
	
	public Collection createServNbr(VONbrAssign[] voaNbrAssign, ReturnInfoVO voRtnInfo)
	{
		ArrayList alMess = new ArrayList();
		VOcreateServNbr voNbrReturn = null;
		ReturnInfoVO voRtnInfoSub = null;
		try
		{
			int i = 0;
			// Each number gets its own ReturnInfoVO. An exception thrown out of the loop stops the
			// batch and sets flag -1 on voRtnInfo, and the items added before it are still
			// returned.
			for(i=0; i<voaNbrAssign.length; i++)
			{
				voRtnInfoSub = new ReturnInfoVO();
				voNbrReturn = createNbr(voaNbrAssign[i], voRtnInfoSub);
				voNbrReturn.setRtnVO(voRtnInfoSub);
				alMess.add(voNbrReturn);
			}
		}
		catch(DAOException deo)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("createServNbr error:" + deo.getMessage());
			deo.printStackTrace();
		}
		catch(Exception te)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("createServNbr error:" + te.getMessage());
			te.printStackTrace();
		}
		return alMess;
	}
	
	public Collection createServNbrShort(VONbrAssign[] voaNbrAssign, ReturnInfoVO voRtnInfo)
	{
		ArrayList alMess = new ArrayList();
		VOcreateServNbr voNbrReturn = null;
		ReturnInfoVO voRtnInfoSub = null;
		try
		{
			int i = 0;
			for(i=0; i<voaNbrAssign.length; i++)
			{
				voRtnInfoSub = new ReturnInfoVO();
				voNbrReturn = createNbrShort(voaNbrAssign[i], voRtnInfoSub);
				voNbrReturn.setRtnVO(voRtnInfoSub);
				alMess.add(voNbrReturn);
			}
		}
		catch(DAOException deo)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("createServNbrShort error:" + deo.getMessage());
			deo.printStackTrace();
		}
		catch(Exception te)
		{
			voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("createServNbrShort error:" + te.getMessage());
			te.printStackTrace();
		}
		return alMess;
	}
	
	public ReturnInfoVO delServNbr(String sAccessID, String sLinkID, boolean isBandShlr, ReturnInfoVO voRtnInfo)
	{
		Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	String sResID = null;
    	String sResTypeID = null;
    	String sql = null;
    	String sSql1 = null;
    	String sSql = null;
    	String sSql2 = null;
    	// 从表的link_type_id
    	String sLinkTypeID = "";
    	try
    	{
    		con = createConnection();
    		sSql1 = "update code_shlr_logic a set a.opr_state_id = ? " +
    		"where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
    		sSql2 = "update code_res a set a.opr_state_id = ? " +
    		"where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
    		sSql = "update code_virtual_group a set a.opr_state_id = ? " +
    		"where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
    		// isBandShlr picks both the table whose numbers are released and the link type whose
    		// links are removed: 10 goes with code_shlr_logic, 14 with code_res.
    		if(isBandShlr)
    		{
    			sLinkTypeID = "10";
    			sql = sSql1;
    		}
    		else
    		{
    			sLinkTypeID = "14";
    			sql = sSql2;
    		}
    		// 取出所有的被连接的资源
    		ps = con.prepareStatement("select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
    		ps.setString(1, sLinkID);
    		ps.setString(2, sLinkTypeID);
    		rs = ps.executeQuery();
    		while(rs.next())
    		{
    			sResID = rs.getString("res_id");
    			sResTypeID = rs.getString("res_type_id");
    			
    			// 转回资源状态为闲置
				ps = con.prepareStatement(sql);
				// Only rows still in state 170002 move back to 170001, so running this again on a
				// released number changes nothing.
				ps.setString(1, "170001");
				ps.setString(2, sResID);
				ps.setString(3, "170002");
    			
				ps.executeUpdate();
    		}
    		cleanUp(null, null, ps, rs);
    		ps = null;
    		rs = null;
    		
			// 删除关系
			ps = con.prepareStatement("update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			ps.setString(1, sLinkID);
			ps.setString(2, sLinkTypeID);
			ps.executeUpdate();
			// 判断关联关系是否已经全部删完了
			int i = 0;
			// Counts live links of every type, not only the type removed above. The access record
			// is deleted only when none remain.
			ps = con.prepareStatement("select count(*) count from asn_res_link a where a.link_id = ? and a.delete_state = '0' ");
			ps.setString(1, sLinkID);
			rs = ps.executeQuery();
			if(rs.next())
			{
				i = rs.getInt("count");
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			if(i == 0)
			{
				// 删除主表
				ps = con.prepareStatement("update asn_access a set a.delete_state = '1' where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, sAccessID);
				ps.setString(2, sLinkID);
				ps.executeUpdate();
				
			}
			voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0086"));
    	}
    	catch(DAOException deo)
    	{
    		voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("delServNbr error:" + deo.getMessage());
    		deo.printStackTrace();
    	}
    	catch(SQLException se)
    	{
    		voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("delServNbr error:" + se.getMessage());
    		se.printStackTrace();
    	}
    	finally
    	{
    		cleanUp(con, null, ps, rs);
    	}
    	return voRtnInfo;
	}
	
	public ReturnInfoVO delServNbrShort(String sAccessID, String sLinkID, ReturnInfoVO voRtnInfo)
	{
		Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	String sResID = null;
    	String sSql = null;
    	try
    	{
    		con = createConnection();
    		// Clears pstn_phs_code_id and logic_short_code and sets state 170001 whatever the
    		// current state is.
    		sSql = "update code_virtual_group_short a set a.pstn_phs_code_id = '', a.opr_state_id = '170001', a.logic_short_code = '' where a.code_id = ? and a.delete_state = '0' ";
    		// 取出所有的被连接的资源
    		ps = con.prepareStatement("select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.res_type_id = '6037' and a.delete_state = '0' ");
    		ps.setString(1, sLinkID);
    		rs = ps.executeQuery();
    		while(rs.next())
    		{
    			sResID = rs.getString("res_id");
    			
				ps = con.prepareStatement(sSql);
				ps.setString(1, sResID);
				ps.executeUpdate();
    		}
    		cleanUp(null, null, ps, rs);
			
			// 删除关系
			ps = con.prepareStatement("update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			ps.setString(1, sLinkID);
			ps.setString(2, "15");
			ps.executeUpdate();
			// 判断关联关系是否已经全部删完了
			int i = 0;
			ps = con.prepareStatement("select count(*) count from asn_res_link a where a.link_id = ? and a.delete_state = '0' ");
			ps.setString(1, sLinkID);
			rs = ps.executeQuery();
			if(rs.next())
			{
				i = rs.getInt("count");
			}
			if(i == 0)
			{
				// 删除主表
				ps = con.prepareStatement("update asn_access a set a.delete_state = '1' where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, sLinkID);
				ps.executeUpdate();
				
			}
			voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0086"));
    	}
    	catch(DAOException deo)
    	{
    		voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("delServNbrShort error:" + deo.getMessage());
    		deo.printStackTrace();
    	}
    	catch(SQLException se)
    	{
    		voRtnInfo.setIReturnFlag(-1);
			voRtnInfo.setRtnMessage("delServNbrShort error:" + se.getMessage());
    		se.printStackTrace();
    	}
    	finally
    	{
    		cleanUp(con, null, ps, rs);
    	}
    	return voRtnInfo;
	}
	
	/**
	 * Binds each non-null value to consecutive placeholders starting at index and returns the next
	 * free index. A null value means its SQL fragment was left out, so it takes no slot. Example:
	 * index 2 with values {"139%", null, "10001"} binds slots 2 and 3 and returns 4.
	 */
	private int bindConditions(PreparedStatement ps, int index, String[] values) throws SQLException
	{
		for(int j = 0; j < values.length; j++)
		{
			if(values[j] != null)
			{
				ps.setString(index++, values[j]);
			}
		}
		return index;
	}
	
	/**
	 * Binds the qryServNbr query in the order its placeholders appear: code type (outside SHLR
	 * only), grade, state 170001, dire, then head, trail, upper price, lower price and row limit,
	 * and last the fixed 10001 for the trailing "rownum < ?". Returns the next free index, where
	 * the paging bounds go.
	 */
	private int bindServNbrConditions(PreparedStatement ps, boolean isShlr, String sCodeTypeID, String sDireID, String[] sBind) throws SQLException
	{
		int index = 1;
		if(!isShlr)
		{
			ps.setString(index++, sCodeTypeID);
		}
		index = bindConditions(ps, index, new String[]{sBind[0]});
		ps.setString(index++, "170001");
		ps.setString(index++, sDireID);
		index = bindConditions(ps, index, new String[]{sBind[4], sBind[3], sBind[1], sBind[2], sBind[5]});
		ps.setInt(index++, 10001);
		return index;
	}
}
