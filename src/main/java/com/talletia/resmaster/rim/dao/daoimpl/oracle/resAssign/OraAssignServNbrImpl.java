/*
 * Reserves, links and releases numbering and network resources in an Oracle database: telephone
 * and logic numbers, group short numbers, special lines, IP addresses and subnets, broadband
 * accounts and mailboxes, and PHS ICCID and PSNM bindings. The shared model is a chain of tables:
 * asn_res_assign_rela maps an assign_id to an access_id, asn_access maps an access_id to a
 * link_id, and asn_res_link holds one row per resource on that link with its seq, layer and
 * link_type_id. Most state changes are updates that also match the expected old opr_state_id, so a
 * zero row count shows the state had already moved. Most public methods open their own connection
 * and release it in finally, while helpers that take a Connection work on the caller's one and
 * leave it open. Errors are mostly caught and reported by setting the ReturnInfoVO flag to -1 with
 * a message, so callers test getIReturnFlag after each call instead of catching.
 */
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
import com.talletia.resmaster.rim.resAssign.vo.VOcreateIPRela;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccount;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccountByNbr;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import java.util.Objects;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryGroupShort;

/**
 * Nearly every data method has the same shape: a local Connection, PreparedStatement and
 * ResultSet, a try that does the work, catch blocks that turn DAOException and SQLException into a
 * -1 return flag with a prefixed message, and a finally that hands all three to cleanUp. Helpers
 * called here without a receiver, such as createConnection, cleanUp, getRimErrorDesc, getResSEQ
 * and the one-argument getSEQ, are inherited.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO
{
	/**
	 * Created by the constructor. Only modPhsCodeRelaState reads PROJECT_CURRENT through this
	 * instance; the other methods read ProjectConf.PROJECT_CURRENT through the class, which
	 * reaches the same static value.
	 */
	public ProjectConf projConf = null;
	
	/**
	 * No connection is opened here; each method opens its own when it is called, so one instance
	 * can serve many calls in turn.
	 */
	public OraAssignServNbrImpl()
	{
	    projConf = new ProjectConf();
	}
	
	/**
	 * Returns null in every case and leaves voRtnInfo as it was, so callers get no collection to
	 * iterate and no status to test.
	 */
	public Collection qryNbrClass(ReturnInfoVO voRtnInfo)
	{
		return null;
	}
	
	/**
	 * Lists physical numbers of one direction and number type, with optional prefix, suffix and
	 * row-cap filters, one page at a time. Both DireID and CodeTypeId are required; a missing one
	 * ends in a -1 flag before any query runs. The result holds the rows of the page and, when the
	 * paging object asks for it, the total count from a second query.
	 */
	public VOqryServNbr qryPhyNbr(DataPaging dataPaging, VOservNbrConditon voCondition, ReturnInfoVO voRtnInfo)
	{
		VOqryServNbr voNbr = new VOqryServNbr();
		ArrayList alMess = new ArrayList();
		Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	VOservNbrMess[] voArrayNbrMess = null;
    	VOservNbrMess voNbrMess = null;
    	// Stays 0 unless the paging object requests a record count, so a 0 total does not by
    	// itself mean nothing matched.
    	int totalRecord = 0;
    	
		try
		{
			con = createConnection();
			String sDireID = null;
			String sCodeTypeID = null;
			String sPstnPhsCode = null;
			// Filter inputs in the order the loop below treats them: prefix, suffix, then the
			// maximum number of rows. Index i here lines up with sTemp1[i] and sBind[i].
			String[] sTemp = {voCondition.getNbrHead(), voCondition.getNbrTrail(), voCondition.getNbrNum()};
			// 校验参数
			if(voCondition != null && voCondition.getDireID() != null)
			{
				sDireID = voCondition.getDireID();
			}
			else
			{
				// This DAOException is caught by the method's own catch block, so the caller sees
				// a -1 flag and the message, not an exception.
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
			// SQL fragments parallel to sTemp. A fragment that is not used is blanked, which keeps
			// the number of placeholders equal to the number of non-null values in sBind.
			String[] sTemp1 = {"and a.code_name like ? ", "and a.code_name like ? ", "and rownum <= ? "};
			// Values to bind, parallel to sTemp1. A null entry means its fragment was removed,
			// which is why bindConditions skips nulls.
			String[] sBind = new String[3];
			for(i=0; i<3; i++)
			{
				// An empty prefix or suffix removes its fragment and leaves its bind null. An
				// empty row count is handled differently: its fragment stays and is bound to
				// 10001, so every query is capped. Example: prefix 139 with empty suffix and count
				// gives the fragments like ? and rownum <= ?, bound to 139% and 10001.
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
				// The prefix gets a trailing wildcard and the suffix a leading one, so 139 matches
				// names starting with 139 and 8888 matches names ending in 8888.
				if(i == 0)
				{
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
			// Project 7 with number type 185007 reads another source: code_res joined to
			// code_virtual_group with the fixed resource type 6036, and the rows are tagged with
			// 6036 and 185007 instead of per-row values. Every other combination uses the plain
			// code_res query filtered by code_type. PROJECT_CURRENT must be non-null here because
			// compareTo is called on it.
			if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 && sCodeTypeID.compareTo("185007") == 0)
			{
				sPstnPhsCode = "select a.code_id, a.code_name from code_res a, code_virtual_group b where a.dire_id = ? and a.res_type_id = 6036 and a.delete_state = '0'  and a.opr_state_id = '170001' " +
				sTemp1[0] + sTemp1[1] + sTemp1[2] + "and a.code_id = b.code_id and b.delete_state = '0' ";
				// 得到查询sql
				String sql = dataPaging.getQrySql(sPstnPhsCode);
				// The paging object wraps the base SQL, and its two row bounds are bound at the
				// positions after all inner placeholders, so the wrapped text has to place them
				// last.
				ps = con.prepareStatement(sql);
				ps.setString(1, sDireID);
				// The direction takes position 1 and the filters start at 2. With prefix and row
				// cap set they take 2 and 3 and the call returns 4, where the begin row goes, with
				// the end row at 5.
				int iParam = bindConditions(ps, 2, sBind);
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
				// Closes the page query's statement and result set but passes null for the
				// connection, which is still needed for the count query below.
				cleanUp(null, null, ps, rs);
				// An empty page is reported as RIM_0001 and also skips the count query. alMess is
				// never null at this point, so only the emptiness test decides.
				if(alMess == null || alMess.isEmpty())
				{
					throw new DAOException(getRimErrorDesc("RIM_0001"));
				}
				// The count query reuses the base SQL and the same binds without the paging
				// values, so it counts every match rather than one page, and reads the column
				// named count.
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
				// Generic path: filters by direction and code_type, keeps only non-deleted rows in
				// state 170001, and takes res_type_id and code_type from each row instead of fixed
				// tags.
				sPstnPhsCode = "select a.code_id, a.code_name, a.res_type_id, a.code_type from code_res a where a.dire_id = ? " +
				"and a.delete_state = '0' and a.opr_state_id = '170001' and a.code_type = ? " +
				sTemp1[0] + sTemp1[1] + sTemp1[2] + "";
				// 得到查询sql
				String sql = dataPaging.getQrySql(sPstnPhsCode);
				// Here the direction and the code type take positions 1 and 2, so the optional
				// filters start at 3 and the paging bounds follow them.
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
			// Success only sets a message; the flag keeps whatever value the caller's object
			// already held, so a flag left at -1 by earlier use stays -1.
			voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException deo)
		{
			// Failure sets -1 and a message prefixed with the method name. voNbr then carries no
			// rows, because they are only attached after both queries succeed.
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
			// The only cleanUp call in this method that receives the connection, together with
			// whatever statement and result set are still referenced.
			cleanUp(con, null, ps, rs);
		}
		return voNbr;
	}
	
	/**
	 * Pages through service numbers of one direction in state 170001, either from code_res
	 * filtered by number type or, for an SHLR condition, from code_shlr_logic with resource type
	 * 6039. Six optional filters narrow the rows: grade, price ceiling, price floor, suffix,
	 * prefix and row cap, and every query is also cut at 10001 rows. The direction is always
	 * required, the number type only for the code_res path.
	 */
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
			// SHLR queries carry their resource type as a literal, so only the code_res path needs
			// a number type; sCodeTypeID stays null for SHLR and is never bound.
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
			// Order matters: index i lines up with sTemp1[i] and sBind[i], and
			// bindServNbrConditions reads sBind by these same indexes.
			String[] sTemp = {sNbrGrade, sPriceUpper, sPriceLower, sNbrTrail, sNbrHead, sNbrNum};
			int i = 0;
			
			// One fragment per filter: grade equals, money at most the upper price, money at least
			// the lower price, name ending with the suffix, name starting with the prefix, and a
			// row cap. An empty input drops its fragment and leaves a null bind.
			String[] sTemp1 = {"and a.code_grade = ? ", "and a.money <= ? ", "and a.money >= ? ", "and a.code_name like ? ", "and a.code_name like ? ", "and rownum <= ? "};
			String[] sBind = new String[6];
			for(i=0; i<6; i++)
			{
				if(sTemp[i] != null && sTemp[i].compareTo("") != 0)
				{
					// Index 3 is the suffix, so it gets a leading wildcard; index 4 is the prefix,
					// so it gets a trailing one; grade, prices and row cap are bound as given.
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
			// The fragments appear in the order 0, then 4, 3, 1, 2, 5 after the fixed state and
			// direction filters, and bindServNbrConditions binds in exactly that order, so
			// changing one requires changing the other. The closing rownum < ? is always present.
			// The grade is shown as desc_id and desc_china of the pub_restriction row joined by
			// serial_no.
			String codeResSql = "select a.code_id, a.code_name, a.money, b.desc_id||' - '||b.desc_china as code_grade, " +
			"a.code_type, a.res_type_id from code_res a, pub_restriction b where a.code_type = ? " + sTemp1[0] +
			"and a.opr_state_id = ? and a.delete_state = '0' and a.dire_id = ? " +
			"and a.code_grade = b.serial_no " + sTemp1[4] + sTemp1[3] + sTemp1[1] + sTemp1[2] + sTemp1[5] + "and rownum < ? ";
			String shlrSql = "select a.code_id, a.code_name, a.money, b.desc_id||' - '||b.desc_china as code_grade, " +
			"a.code_type, a.res_type_id from code_shlr_logic a, pub_restriction b where a.res_type_id ='6039' " + sTemp1[0] +
			"and a.opr_state_id = ? and a.delete_state = '0' and a.dire_id = ? " +
			"and a.code_grade = b.serial_no " + sTemp1[4] + sTemp1[3] + sTemp1[1] + sTemp1[2] + sTemp1[5] + "and rownum < ? ";
			String sql = "";
			
			// The same choice of base SQL, by the SHLR flag, is repeated for the count query below
			// so both count the same rows.
			ps = con.prepareStatement(dataPaging.getQrySql((voCondition.isSHLR() ? shlrSql : codeResSql)));
			// Returns the next free position. Example for a code_res search with grade 5 and
			// prefix 138: 1 the code type, 2 the grade 5, 3 state 170001, 4 the direction, 5 the
			// prefix 138%, 6 the cap 10001, and 7 is returned for the begin row.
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
				// The region code is copied from the search condition onto every row, not read
				// from the database.
				voNbrMess.setRegionCode(sRegionCode);
				alMess.add(voNbrMess);
			}
			cleanUp(null, null, ps, rs);
			// Nulling the references after closing them keeps the finally block from handling the
			// same objects a second time.
			ps = null;
			rs = null;
			if(alMess == null || alMess.isEmpty())
			{
				// Sets the flag and message before throwing; the catch below sets them again and
				// replaces the message with a prefixed one.
				voRtnInfo.setIReturnFlag(-1);
				voRtnInfo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if(dataPaging.isIsGetRecordCount())
			{
				// 得到统计总数的sql
				ps = con.prepareStatement(dataPaging.getCountSql((voCondition.isSHLR() ? shlrSql : codeResSql)));
				
				// Same bind sequence as the page query, without the two paging values.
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
	
	/**
	 * Creates each number assignment in turn through createNbr, giving every item its own
	 * ReturnInfoVO, so one failure does not mark the others. The per-item status travels inside
	 * each returned VOcreateServNbr; voRtnInfo changes only if the loop itself throws, for example
	 * when the array is null. A failing item does not stop the loop, and every item opens and
	 * closes its own connection inside createNbr.
	 */
	public Collection createServNbr(VONbrAssign[] voaNbrAssign, ReturnInfoVO voRtnInfo)
	{
		ArrayList alMess = new ArrayList();
		VOcreateServNbr voNbrReturn = null;
		ReturnInfoVO voRtnInfoSub = null;
		try
		{
			int i = 0;
			for(i=0; i<voaNbrAssign.length; i++)
			{
				// A fresh status object per item matters to createNbr: it runs the old-number
				// cleanup only while the record count of its ReturnInfoVO is below 1, and that
				// cleanup raises the count to 1.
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
	
	/**
	 * Same per-item loop as createServNbr, delegating to createNbrShort for group short numbers;
	 * each result carries its own status and the shared voRtnInfo is touched only if the loop
	 * throws.
	 */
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
	
	/**
	 * Releases a number binding: every resource on the link with the chosen link type is moved
	 * from state 170002 back to 170001, those link rows are soft-deleted, and the access row is
	 * soft-deleted as well once no live row of any type remains on the link.
	 */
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
    		// Link type 10 goes with numbers in code_shlr_logic and 14 with numbers in code_res,
    		// the same pairing createNbr uses when it binds them.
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
    		// The resources are read before their link rows are soft-deleted below, since
    		// afterwards this selection would no longer find them.
    		ps.setString(1, sLinkID);
    		ps.setString(2, sLinkTypeID);
    		rs = ps.executeQuery();
    		while(rs.next())
    		{
    			sResID = rs.getString("res_id");
    			sResTypeID = rs.getString("res_type_id");
    			
    			// 转回资源状态为闲置
				ps = con.prepareStatement(sql);
				// The state update also matches 170002, so a resource already in another state is
				// left as it is and the update changes 0 rows. Each pass prepares a new statement
				// while the result set of the select keeps being read.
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
			// Soft-deletes only rows of the chosen link type; rows of other types on the same link
			// stay live.
			ps.setString(1, sLinkID);
			ps.setString(2, sLinkTypeID);
			ps.executeUpdate();
			// 判断关联关系是否已经全部删完了
			int i = 0;
			// Counts live rows of every link type, so the access survives while anything else is
			// still linked to it.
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
			// Only an empty link leads to the asn_access row being soft-deleted, and only the row
			// matching both sAccessID and sLinkID.
			if(i == 0)
			{
				// 删除主表
				ps = con.prepareStatement("update asn_access a set a.delete_state = '1' where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, sAccessID);
				ps.setString(2, sLinkID);
				ps.executeUpdate();
				
			}
			// Success message only; the flag is not reset.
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
	
	/**
	 * Releases group short numbers bound to a link: each type 6037 resource has pstn_phs_code_id
	 * and logic_short_code cleared and its state set to 170001, link rows of type 15 are
	 * soft-deleted, and every asn_access row on the link is soft-deleted once no live link row
	 * remains.
	 */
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
    		// Unlike delServNbr, this reset does not check the current state: any live short
    		// number row with the id is reset.
    		sSql = "update code_virtual_group_short a set a.pstn_phs_code_id = '', a.opr_state_id = '170001', a.logic_short_code = '' where a.code_id = ? and a.delete_state = '0' ";
    		// 取出所有的被连接的资源
    		ps = con.prepareStatement("select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.res_type_id = '6037' and a.delete_state = '0' ");
    		// Resources are picked by type 6037 regardless of their link type, while the deletion
    		// below targets link type 15.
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
				// Access rows are matched by link alone here, so every access sharing this link is
				// soft-deleted, not only sAccessID.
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
	 * Binds each non-null value as a string at consecutive positions starting at index and returns
	 * the next free position. Nulls are skipped to match fragments that were removed from the SQL.
	 * Example: values 139%, null, 20 with index 2 bind positions 2 and 3 and return 4.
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
	 * Binds the qryServNbr parameters in the order the SQL text places them: the code type
	 * (code_res path only), grade, the literal state 170001, the direction, then prefix, suffix,
	 * upper price, lower price and row cap, each skipped when null, and last the fixed cap 10001.
	 * Returns the next position, where the paging bounds go.
	 */
	private int bindServNbrConditions(PreparedStatement ps, boolean isShlr, String sCodeTypeID, String sDireID, String[] sBind) throws SQLException
	{
		int index = 1;
		// The SHLR query has its resource type as a literal, so it has no placeholder for the code
		// type.
		if(!isShlr)
		{
			ps.setString(index++, sCodeTypeID);
		}
		index = bindConditions(ps, index, new String[]{sBind[0]});
		ps.setString(index++, "170001");
		ps.setString(index++, sDireID);
		index = bindConditions(ps, index, new String[]{sBind[4], sBind[3], sBind[1], sBind[2], sBind[5]});
		// Always bound, because the closing rownum < ? exists in both queries whatever filters are
		// set.
		ps.setInt(index++, 10001);
		return index;
	}

    //产品实例单IP地址分配
    public Collection createIPRela(String IPStartAddr[],String IPEndAddr[],String IPMask[],String gateWay[],
                                   String regionCode,String assignId,int ipNum,ReturnInfoVO retInfoVO) {

        // Allocates ipNum consecutive free IP addresses for an assignment between the given start
        // and end addresses, with the given mask and gateway, and links them to the assignment's
        // access. Each address argument is four octet strings. Free space is worked out from the
        // addresses already in code_ip_addr, and a gap must hold strictly more free addresses than
        // ipNum. Every address gets a code_ip_addr row and an asn_res_link row of link type 11,
        // and a display VO is returned for each.
        ArrayList colVOipRela = new ArrayList();
        ArrayList listTmmd3 = new ArrayList();
        String sql_listTmmd3 =null;
        VOcreateIPRela voIPRela =null;


        String startAddrTmmd3 = null;
        String endAddrTmmd3 = null;
        String ipTmmd3 = null;
        String maskTmmd3 = null;
        String gateWayTmmd3 = null;
        String linkIdTmmd3 = null;
        String accessIdTmmd3 = null;
        String ipAddrIdTmmd3 = null;
        String temp1 = null;
        String temp2 = null;
        String temp3 = null;
        String temp4 = null;
        String ipString = null;
        String maskString = null;
        String gateWayString = null;
        StringBuffer str = new StringBuffer();
        // 新建链路时需要插入通路记录
        boolean insertFlag1 = true;


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {



            sql_listTmmd3 = "select a.ip_addr from code_ip_addr a "
                + "where a.ip_addr between ? and ? "
                + "and a.delete_state = '0' order by a.ip_addr ";

            conn = createConnection();

            //获取access_id
            String sql_access_id_Tmmd3 = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
            // Finds the access for the assignment, or creates one, in which case the new access id
            // is written to asn_res_assign_rela straight away.
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, assignId);
            rs = ps.executeQuery();
            if (rs.next()) {
                accessIdTmmd3 = rs.getString("access_id");
            } else {
                // The new access id comes from the inherited one-argument getSEQ and is recorded
                // before anything else, so it stays even when no address can be found.
                accessIdTmmd3 = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                sql_access_id_Tmmd3 = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
                ps = conn.prepareStatement(sql_access_id_Tmmd3);
                ps.setString(1, assignId);
                ps.setString(2, accessIdTmmd3);
                ps.setString(3, "0");
                ps.executeUpdate();
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;



            //判断该通路下是否已有链路，没有则生成新的链路号

            sql_access_id_Tmmd3 = "select a.link_id from asn_access a "
                                      + "where a.access_id = ? "
                                      + "and a.access_type = ? "
                                      + "and a.delete_state = '0' ";
            // Looks up the access's link of access type 1. A new link id only sets insertFlag1;
            // its asn_access row is written after the addresses have been allocated.
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, accessIdTmmd3);
            ps.setString(2, "1");
            rs = ps.executeQuery();
            if (rs.next()) {
                linkIdTmmd3 = rs.getString("link_id");
                insertFlag1 = false;
            } else {
                linkIdTmmd3 = getSEQ("seq_asn_res_link_link_id");
                insertFlag1 = true;
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            //初始化startAddrTmmd3、endAddrTmmd3、maskTmmd3、gateWayTmmd3
            temp1 = LapAdd(IPStartAddr[0],3,'0');
            temp2 = LapAdd(IPStartAddr[1],3,'0');
            temp3 = LapAdd(IPStartAddr[2],3,'0');
            temp4 = LapAdd(IPStartAddr[3],3,'0');
            startAddrTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();
            temp1 = LapAdd(IPEndAddr[0],3,'0');
            temp2 = LapAdd(IPEndAddr[1],3,'0');
            temp3 = LapAdd(IPEndAddr[2],3,'0');
            temp4 = LapAdd(IPEndAddr[3],3,'0');
            endAddrTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();
            temp1 = LapAdd(IPMask[0],3,'0');
            temp2 = LapAdd(IPMask[1],3,'0');
            temp3 = LapAdd(IPMask[2],3,'0');
            temp4 = LapAdd(IPMask[3],3,'0');
            maskTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();
            temp1 = LapAdd(gateWay[0],3,'0');
            temp2 = LapAdd(gateWay[1],3,'0');
            temp3 = LapAdd(gateWay[2],3,'0');
            temp4 = LapAdd(gateWay[3],3,'0');
            gateWayTmmd3 = new StringBuffer().append(temp1).append(".").append(temp2).append(".").append(temp3).append(".").append(temp4).toString();


            // Next seq on the link: one more than the highest seq ever used there, deleted rows
            // included, or 1 for a link without rows.
            temp1="1";
            sql_access_id_Tmmd3 = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a "
                + "where a.link_id = ? ";
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, linkIdTmmd3);
            rs = ps.executeQuery();
            if (rs.next()) {
                temp1 = rs.getString("maxseq");
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;


            // Each inserted link row takes this value and maxSeq is raised after it, so three
            // addresses on a link whose highest seq is 4 get seq 5, 6 and 7.
            int maxSeq = Integer.parseInt(temp1);

            //起始地址已存在则以其为下界，否则取其前一个地址
            ps = conn.prepareStatement(sql_listTmmd3);
            // Lower bound of the search: the start address itself when it is already stored,
            // otherwise the address one below it, so that the start address can be handed out.
            ps.setString(1, startAddrTmmd3);
            ps.setString(2, startAddrTmmd3);
            rs = ps.executeQuery();
            if(rs.next()){
                ipString = startAddrTmmd3;
            } else{
                int octet1 = Integer.parseInt(IPStartAddr[0]);
                int octet2 = Integer.parseInt(IPStartAddr[1]);
                int octet3 = Integer.parseInt(IPStartAddr[2]);
                int octet4 = Integer.parseInt(IPStartAddr[3]) - 1;
                if(octet4 == -1){
                	octet4 = 255;
                	octet3 = octet3 -1;
                	if(octet3 == -1){
                		octet3 = 255;
                		octet2 = octet2 - 1;
                		if(octet2 == -1){
                			octet2 = 255;
                			octet1 = octet1 - 1;
                			if(octet1 == -1){
                				octet1 = 0;
                				octet2 = 0;
                				octet3 = 0;
                				octet4 = 0;
                			}
                		}
                	}
                }

                temp1 = String.valueOf(octet1);
                temp1 = LapAdd(temp1,3,'0');
                temp2 = String.valueOf(octet2);
                temp2 = LapAdd(temp2,3,'0');
                temp3 = String.valueOf(octet3);
                temp3 = LapAdd(temp3,3,'0');
                temp4 = String.valueOf(octet4);
                temp4 = LapAdd(temp4,3,'0');

                ipString = new StringBuffer().append(temp1).append(".").append(temp2).
                           append(".").append(temp3).append(".").append(temp4).toString();
            }


            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;


            // The list always begins with the lower bound and ends with the upper bound, with
            // every stored address of the range in between in order, so each neighbouring pair
            // brackets a run of free addresses.
            listTmmd3.add(ipString);

            // When the start address is stored, it was added above and is returned again by this
            // range query; that pair of equal entries has a gap of -1 and is never chosen.
            ps = conn.prepareStatement(sql_listTmmd3);
            ps.setString(1, startAddrTmmd3);
            ps.setString(2, endAddrTmmd3);
            rs = ps.executeQuery();
            while (rs.next()) {
                listTmmd3.add(rs.getString("ip_addr"));
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            //结束地址已存在则以其为上界，否则取其后一个地址
            ps = conn.prepareStatement(sql_listTmmd3);
            // Upper bound: the end address when it is already stored, otherwise the address one
            // above it, so that the end address itself stays available.
            ps.setString(1, endAddrTmmd3);
            ps.setString(2, endAddrTmmd3);
            rs = ps.executeQuery();
            if(rs.next()){
            	ipString = endAddrTmmd3;
            } else{
                int octet1 = Integer.parseInt(IPEndAddr[0]);
                int octet2 = Integer.parseInt(IPEndAddr[1]);
                int octet3 = Integer.parseInt(IPEndAddr[2]);
                int octet4 = Integer.parseInt(IPEndAddr[3]) + 1;
                if(octet4 == 256){
                	octet4 = 0;
                	octet3 = octet3 + 1;
                	if(octet3 == 256){
                		octet3 = 0;
                		octet2 = octet2 + 1;
                		if(octet2 == 256){
                			octet2 = 0;
                			octet1 = octet1 + 1;
                			if(octet1 == 256){
                				octet1 = 255;
                				octet2 = 255;
                				octet3 = 255;
                				octet4 = 255;
                			}
                		}
                	}
                }
                temp1 = String.valueOf(octet1);
                temp1 = LapAdd(temp1, 3, '0');
                temp2 = String.valueOf(octet2);
                temp2 = LapAdd(temp2, 3, '0');
                temp3 = String.valueOf(octet3);
                temp3 = LapAdd(temp3, 3, '0');
                temp4 = String.valueOf(octet4);
                temp4 = LapAdd(temp4, 3, '0');

                ipString = new StringBuffer().append(temp1).append(".").append(temp2).
                           append(".").append(temp3).append(".").append(temp4).toString();
            }

            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

            listTmmd3.add(ipString);

            //在相邻的已占用地址之间寻找足够的空闲地址
            int j = 0;
            // Walks neighbouring pairs and uses the first gap that is large enough. A successful
            // allocation moves j past the end to leave the loop, and the check after the loop
            // relies on that value.
            for(j=0;j<(listTmmd3.size()-1);j++){
            	String start = (String)listTmmd3.get(j);
            	int tmmd3A = Integer.parseInt(start.substring(0,3));
            	int tmmd3B = Integer.parseInt(start.substring(4,7));
            	int tmmd3C = Integer.parseInt(start.substring(8,11));
            	int tmmd3D = Integer.parseInt(start.substring(12,15));

            	String end = (String)listTmmd3.get(j+1);
            	int tmmd3AA = Integer.parseInt(end.substring(0,3));
            	int tmmd3BB = Integer.parseInt(end.substring(4,7));
            	int tmmd3CC = Integer.parseInt(end.substring(8,11));
            	int tmmd3DD = Integer.parseInt(end.substring(12,15));

            	long temp = (long) (tmmd3AA - tmmd3A) * 256 * 256 * 256 +
					        (tmmd3BB - tmmd3B) * 256 * 256 +
					        (tmmd3CC - tmmd3C) * 256 +
					        (tmmd3DD - tmmd3D) -1;
            	// The gap must be larger than the request: with 10 free addresses a request for 9
            	// is placed here, while a request for 10 moves on to the next pair.
            	if(ipNum < temp){
            		for(int kk=1; kk<ipNum+1; kk++){
            			// Address ids come from the three-argument getSEQ with 2101 as its second
            			// argument, which opens its own connection to read the sequence.
            			ipAddrIdTmmd3 = getSEQ("seq_code_ip_addr_ip_addr_id", String.valueOf(2101), retInfoVO);
            			tmmd3D++ ;
            			if(tmmd3D == 256){
            				tmmd3D = 0;
            				tmmd3C++;
            				if(tmmd3C == 256){
            					tmmd3C = 0;
            					tmmd3B++;
            					if(tmmd3B == 256){
            						tmmd3B = 0;
            						tmmd3A = tmmd3A + 1;
            					}
            				}
            			}

     					temp1 = String.valueOf(tmmd3A);
            			temp1 = LapAdd(temp1,3,'0');
            			temp2 = String.valueOf(tmmd3B);
            			temp2 = LapAdd(temp2,3,'0');
            			temp3 = String.valueOf(tmmd3C);
            			temp3 = LapAdd(temp3,3,'0');
            			temp4 = String.valueOf(tmmd3D);
            			temp4 = LapAdd(temp4,3,'0');
            			ipTmmd3 = new StringBuffer().append(temp1).
                                  append(".").append(temp2).
                                  append(".").append(temp3).
                                  append(".").append(temp4).toString();

            			// The stored address, mask and gateway keep the padded three-digit form
            			// that the range queries depend on; only the returned VO uses the unpadded
            			// display form.
            			sql_access_id_Tmmd3 = "insert into code_ip_addr(ip_addr_id, ip_addr, mask, gate_way, region_code, delete_state) values(?,?,?,?,?,?) ";
				        		ps = conn.prepareStatement(sql_access_id_Tmmd3);
				        		ps.setString(1, ipAddrIdTmmd3);
				        		ps.setString(2, ipTmmd3);
				        		ps.setString(3, maskTmmd3);
				        		ps.setString(4, gateWayTmmd3);
				        		ps.setString(5, regionCode);
				        		ps.setString(6, "0");
				        		ps.executeUpdate();

				        		//行资源关联表插值
				            		sql_access_id_Tmmd3 = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
		                            				+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

				            		// Link row for resource type 2101 with the address as its own
				            		// parent, at layer 1 and link type 11, which queryIPRela and
				            		// qryAccount-style lookups read by type.
				            		ps = conn.prepareStatement(sql_access_id_Tmmd3);
				            		ps.setString(1, linkIdTmmd3);
				            		ps.setString(2, String.valueOf(maxSeq));
				            		ps.setString(3, "1");
				            		ps.setString(4, String.valueOf(2101));
				            		ps.setString(5, ipAddrIdTmmd3);
				            		ps.setString(6, String.valueOf(2101));
				            		ps.setString(7, ipAddrIdTmmd3);
				            		ps.setString(8, "11");
				            		ps.setString(9, "0");
				            		ps.setString(10, "0");
				            		ps.executeUpdate();
				            		maxSeq++;

				            		//返回页面ip信息
				                  ipString = IPForDisplay(ipTmmd3);
				                  maskString = IPForDisplay(maskTmmd3);
				                  gateWayString = IPForDisplay(gateWayTmmd3);

				                voIPRela = new VOcreateIPRela();
				                voIPRela.setIpAddrID(ipAddrIdTmmd3);
				            		voIPRela.setIpAddr(ipString);
				            		voIPRela.setMask(maskString);
				            		voIPRela.setGateWay(gateWayString);
				            		colVOipRela.add(voIPRela);
									// The success message is rewritten for every address; the flag
									// is left as the caller set it.
									retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0087"));
            		} //ip地址分配完毕

            		// The access row for a new link is written only after allocation has
            		// succeeded, so a failed search leaves no asn_access row for the new link id.
            		if(insertFlag1){
            			sql_access_id_Tmmd3 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) "
                                + "values(?, ?, ?, ?, ?, ?) ";
        	    		ps = conn.prepareStatement(sql_access_id_Tmmd3);
        	    		ps.setString(1, accessIdTmmd3);
        	    		ps.setString(2, linkIdTmmd3);
        	    		ps.setString(3, "1");
        	    		ps.setString(4, "170002");
        	    		ps.setString(5, "160004");
        	    		ps.setString(6, "0");
        	    		ps.executeUpdate();
            		}
            		// Ends the for loop: the loop increment then makes j size + 2, which is not
            		// below size + 1 in the check that follows.
            		j = listTmmd3.size()+1;
            	} //end if
            }
            //循环正常结束，证明地址不能分配，抛错
            if(j < listTmmd3.size()+1){
            		// Reached when no pair had room, so the loop ended normally with j at size -
            		// 1. The message is RIM_0060, the requested count, then RIM_0061.
            		retInfoVO.setIReturnFlag(-1);
            		retInfoVO.setRtnMessage(new StringBuffer().append(getRimErrorDesc("RIM_0060"))
                                      .append(ipNum)
                                      .append(getRimErrorDesc("RIM_0061")).toString());
                throw new DAOException(str.append(getRimErrorDesc("RIM_0060"))
                                      .append(ipNum)
                                      .append(getRimErrorDesc("RIM_0061")).toString());
            }
        } catch (DAOException daoe) {
        		// Errors return the VOs built so far, so addresses inserted before the failure are
        		// still reported to the caller.
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("createIPRela error:" + daoe.getMessage());
            daoe.printStackTrace();
            return colVOipRela;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("createIPRela error:" + daoe.getMessage());
            daoe.printStackTrace();
            return colVOipRela;
        } finally {
            cleanUp(conn, null, ps, rs);
        }

        return colVOipRela;
    }


    //取SEQ
    public String getSEQ(String tableName, String regionCode, ReturnInfoVO retInfoVO) {

        // Builds an id from an Oracle sequence: the literal 0001, then regionCode, then the
        // sequence's next value left-padded with zeros to 16 digits. Example: regionCode 2101 and
        // next value 42 give 00012101 followed by 0000000000000042, 24 characters in all. On
        // failure it returns null and sets a -1 flag. It opens and closes its own connection,
        // separate from any the caller holds.
        String str = null;


        String sql = null;


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The sequence name is pasted into the SQL text, since identifiers cannot be bind
            // parameters, so it is matched against the identifier pattern first; regionCode is a
            // plain value and is bound.
            if (!isSequenceName(tableName)) {
                throw new DAOException("invalid sequence name: " + tableName);
            }
            sql = new StringBuffer()
                  .append("select '0001'||?")
                  .append("||lpad(").append(tableName).append(".nextval,16,'0') as seq from dual ")
                  .toString();

            conn = createConnection();

            ps = conn.prepareStatement(sql);
            ps.setString(1, regionCode);
            rs = ps.executeQuery();
            if (rs.next()) {
                str = rs.getString("seq");
            }
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("getSEQ error:" + daoe.getMessage());
            daoe.printStackTrace();
            return str;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("getSEQ error:" + daoe.getMessage());
            daoe.printStackTrace();
            return str;
        } finally {
            cleanUp(conn, null, ps, rs);
        }

        return str;
    }

    //序列名须为Oracle标识符（可带模式名）
    private static boolean isSequenceName(String name) {
        // Accepts a letter followed by letters, digits, _, $ or #, optionally preceded by one such
        // name and a dot: SEQ_A and APP.SEQ_A pass, while null, 1SEQ and A.B.C fail.
        return name != null
            && name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
    }

    //左加位数显示方法
     public String LapAdd(String temp, int num, char c) {
        // Left-pads temp with c until it is num characters long; longer input comes back
        // unchanged. Example: LapAdd of 7 to 3 with 0 gives 007, and 1234 stays 1234. temp must
        // not be null.
        int length = temp.length();

        for(int i = length;i < num;i++){
        		StringBuffer stringAdd = new StringBuffer();
        		stringAdd.append(c);
			stringAdd.append(temp);
			temp = stringAdd.toString();
        }

        return temp;
    }

    //IP地址的格式化显示
    public String IPForDisplay(String sip){
    	int temp1 = Integer.parseInt(sip.substring(0,3));
    	int temp2 = Integer.parseInt(sip.substring(4,7));
    	int temp3 = Integer.parseInt(sip.substring(8,11));
    	int temp4 = Integer.parseInt(sip.substring(12,15));
    	String temp5 = String.valueOf(temp1);
    	String temp6 = String.valueOf(temp2);
    	String temp7 = String.valueOf(temp3);
    	String temp8 = String.valueOf(temp4);
    	StringBuffer sipAddr = new StringBuffer();
    	sipAddr.append(temp5);
    	sipAddr.append(".");
    	sipAddr.append(temp6);
    	sipAddr.append(".");
    	sipAddr.append(temp7);
    	sipAddr.append(".");
    	sipAddr.append(temp8);

    	return sipAddr.toString();
    }


    //通过区号、产品实例类型获取所允许的域
    public Collection qryDomainName(String prodTypeId,String regionCode,int prodFlag, ReturnInfoVO retInfoVO){

    	// Lists the domain names allowed in a region. prodFlag 0 returns the domains of every
    	// account type of the product except 6032; any other value returns only the 6032 domains,
    	// the type createAccount uses for mailboxes. An empty result is reported as RIM_0001 with
    	// -1 and an empty collection.
    	Collection col = new ArrayList();

        String sql_tmmdVal2 = null;


    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = createConnection();

            if(prodFlag==0){
                sql_tmmdVal2 = "select b.domain_name from code_account_type a, code_domain b "
                    + "where a.prod_type_id = ? "
                    + "and a.account_type_id != '6032' "
                    + "and b.region_code = ? "
                    + "and a.account_type_id = b.account_type_id ";
                ps = conn.prepareStatement(sql_tmmdVal2);
                ps.setString(1, prodTypeId);
                ps.setString(2, regionCode);
            } else{
                sql_tmmdVal2 = "select a.domain_name from code_domain a "
                    + "where a.account_type_id = '6032' "
                    + "and a.region_code = ? ";

                ps = conn.prepareStatement(sql_tmmdVal2);
                ps.setString(1, regionCode);
            }
            rs = ps.executeQuery();

            String domainName = null;
            while (rs.next()) {
                domainName = rs.getString("domain_name");
                col.add(domainName);
            }
            if(col == null || col.isEmpty()){
				retInfoVO.setIReturnFlag(-1);
				retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0001"));
                throw new DAOException(getRimErrorDesc("RIM_0001"));
            }
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryDomainName error:" + daoe.getMessage());
            daoe.printStackTrace();
            return col;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryDomainName error:" + daoe.getMessage());
            daoe.printStackTrace();
            return col;
        } finally {
            cleanUp(conn, null, ps, rs);
        }

    	return col;
    }

    //根据assignId查询已分配的账号或邮箱
    public VOqryAccount qryAccount(String assignIdTmmd3,int temp1TmmdVal, ReturnInfoVO retInfoVO){

    	// Returns the account or mailbox already bound to an assignment as name@domain. The
    	// assignment leads to its access-type-1 link; temp1TmmdVal 0 reads the link row of type 12
    	// joined to code_account, any other value the row of type 13 joined to code_mail. Each
    	// missing step has its own code, RIM_0063 for the link, RIM_0064 for the account and
    	// RIM_0065 for the mailbox, and only the first row found is used.
    	VOqryAccount voTmmd3 = new VOqryAccount();

        String mailName = null;
        String linkIdTmmd3 = null;

    	String sql_access_id_Tmmd3 = "select b.link_id from asn_res_assign_rela a, asn_access b "
    			                         + "where a.assign_id = ? "
						    			 + "and a.delete_state = '0' "
						    			 + "and a.access_id = b.access_id "
						    	         + "and b.access_type = '1' "
						    	         + "and b.delete_state = '0' ";

    	String sql_access_id_Tmmd3_001 = "select b.account, c.domain_name from asn_res_link a, code_account b, code_domain c "
			                             + "where a.link_id = ? "
			                             + "and a.link_type_id = ? "
			                             + "and a.delete_state = '0' "
			                             + "and a.res_id = b.account_id "
			                             + "and a.res_type_id = b.account_type_id "
			                             + "and b.delete_state = '0' "
			                             + "and b.domain_id = c.domain_id ";

    	String sql_access_id_Tmmd3_002 = "select b.mail, c.domain_name from asn_res_link a, code_mail b, code_domain c "
                                         + "where a.link_id = ? "
                                         + "and a.link_type_id = ? "
                                         + "and a.delete_state = '0' "
                                         + "and a.res_id = b.mail_id "
                                         + "and b.delete_state = '0' "
                                         + "and b.domain_id = c.domain_id ";


    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            conn = createConnection();

            //获取link_id
            ps = conn.prepareStatement(sql_access_id_Tmmd3);
            ps.setString(1, assignIdTmmd3);
            rs = ps.executeQuery();
        		if(rs.next()){
        			linkIdTmmd3 =  rs.getString("link_id");
    		    } else {
    		    	retInfoVO.setIReturnFlag(-1);
    		    	retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0063"));
    		    	throw new DAOException(getRimErrorDesc("RIM_0063"));
    		    }




    		    if(temp1TmmdVal == 0){
    		    	ps = conn.prepareStatement(sql_access_id_Tmmd3_001);
    		    	ps.setString(1, linkIdTmmd3);
    		    	ps.setString(2, "12");
    		    	rs = ps.executeQuery();
    		    	if(rs.next()){
    		    		StringBuffer strBufAccount = new StringBuffer();
    		    		strBufAccount.append(rs.getString("account")).append("@").append(rs.getString("domain_name"));
    		    		mailName = strBufAccount.toString();
        		    } else {
        		    	retInfoVO.setIReturnFlag(-1);
        		        retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0064"));
                        throw new DAOException(getRimErrorDesc("RIM_0064"));
        		    }

    		    }else{
    		    	ps = conn.prepareStatement(sql_access_id_Tmmd3_002);
    		    	ps.setString(1, linkIdTmmd3);
    		    	ps.setString(2, "13");
    		    	rs = ps.executeQuery();
    		    	if(rs.next()){
    		    		StringBuffer strBufAccount = new StringBuffer();
    		    		strBufAccount.append(rs.getString("mail")).append("@").append(rs.getString("domain_name"));
    		    		mailName = strBufAccount.toString();
        		    } else {
        		    	retInfoVO.setIReturnFlag(-1);
                        retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0065"));
                        throw new DAOException(getRimErrorDesc("RIM_0065"));
        		    }
    		    }




    		    voTmmd3.setName(mailName);
				retInfoVO.setRtnMessage(getRimErrorDesc("RIM_0066"));
        } catch (DAOException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryServNbr error:" + daoe.getMessage());
            daoe.printStackTrace();
            return voTmmd3;
        } catch (SQLException daoe) {
        		retInfoVO.setIReturnFlag(-1);
            retInfoVO.setRtnMessage("qryServNbr error:" + daoe.getMessage());
            daoe.printStackTrace();
            return voTmmd3;
        } finally {
            cleanUp(conn, null, ps, rs);
        }


    	return voTmmd3;
    }
	// flag为0时创建帐号，否则创建邮箱
	public VOqryAccountByNbr createAccount(String accountStr, String domainName,
			String regionCode, String teleNbr, String prodTypeId,
			String assignId, int flag, ReturnInfoVO rtnvo) {
		// Creates a broadband account (flag 0) or a mailbox (any other flag) for an assignment and
		// links it to the assignment's access. The access, its link and the asn_access row are
		// created first when missing. The status starts at -1 with RIM_0089 and only a completed
		// creation sets it to 0, so every early exit, a duplicate name included, leaves -1; the
		// returned VO holds id, name@domain and a type text only on success.
		VOqryAccountByNbr vo = new VOqryAccountByNbr();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		//SQL语句
		String sql1 = "select a.account_id from code_account a, code_xdsl_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
		// Duplicate checks per account type, each joined to its own sub-table: sql1 with
		// code_xdsl_account, sql11 with code_tape_account and sql12 with code_lan_account.
		String sql11 = "select a.account_id from code_account a, code_tape_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";
		String sql12 = "select a.account_id from code_account a, code_lan_account b where a.account = ? and a.account_type_id = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' and a.account_id = b.account_id and b.delete_state = '0' ";

		String sql2 = "select a.mail_id from code_mail a where a.mail = ? and a.region_code = ? and a.domain_id = ? and a.delete_state = '0' ";
		String sql20 = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
		String sql21 = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
		// Account type of a product: the first type in code_account_type other than 6032; the
		// mailbox type 6032 is excluded here and used directly in the mailbox branch.
		String sql22 = "select a.account_type_id, a.account_type from code_account_type a where a.prod_type_id = ? and a.account_type_id != '6032' ";
		String sql23 = "select a.domain_id from code_domain a where a.domain_name = ? and a.account_type_id = ? and a.region_code = ? ";

		String sql3 = "insert into code_xdsl_account(account_id,delete_state) values(?,?)";
		String sql31 = "insert into code_lan_account(account_id,delete_state) values(?,?)";
		String sql32 = "insert into code_tape_account(account_id,delete_state) values(?,?)";
		String sql4 = "insert into code_account(account_id,account,account_type_id,fare_tele,domain_id,region_code,delete_state) values(?,?,?,?,?,?,?)";
		String sql5 = "insert into code_mail(mail_id,mail,region_code,domain_id,account_id,tel_num,delete_state) values(?,?,?,?,?,?,?) ";
		String sql6 = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
		String sql7 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
		String sql8 = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
		// Joins the link's rows of a given link type to live code_account rows. It is used with 12
		// and 13 to refuse a second binding, and with 12 to find the account a new mailbox belongs
		// to.
		String sql9 = "select b.account_id, b.account, c.domain_name from asn_res_link a, code_account b, code_domain c where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' and a.res_id = b.account_id and b.delete_state = '0' and b.domain_id = c.domain_id ";

		String fsql = null;
		String tsql = null;
		try {
			String accountTypeId = null;
			String accountTypeName = null;
			String domainId = null;

			// Pessimistic default: until a creation completes, the caller sees -1 and RIM_0089.
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(getRimErrorDesc("RIM_0089"));
			conn = createConnection();
			// 查找接入和链路，不存在时新建
			ps = conn.prepareStatement(sql20);
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			String accessId;
			// When the assignment has no access yet, a new access_id is generated and recorded in
			// asn_res_assign_rela.
			if (rs.next()) {
				accessId = rs.getString("access_id");
			} else {
				accessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				ps = conn.prepareStatement(sql6);
				ps.setString(1, assignId);
				ps.setString(2, accessId);
				ps.setString(3, "0");
				ps.executeUpdate();
			}

			ps = conn.prepareStatement(sql21);
			ps.setString(1, accessId);
			ps.setString(2, "1");
			rs = ps.executeQuery();
			String linkId;
			// Unlike createIPRela, a missing link gets its asn_access row here at once, before any
			// resource exists on it.
			if (rs.next()) {
				linkId = rs.getString("link_id");
			} else {
				linkId = getSEQ("seq_asn_res_link_link_id");
				ps = conn.prepareStatement(sql7);
				ps.setString(1, accessId);
				ps.setString(2, linkId);
				ps.setString(3, "1");
				ps.setString(4, "170002");
				ps.setString(5, "160004");
				ps.setString(6, "0");
				ps.executeUpdate();
			}
			// seq for the new link row: the highest seq on the link plus one, deleted rows
			// included, or 1 on a new link.
			String seq = "1";
			ps = conn
					.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();
			if (rs.next()) {
				seq = rs.getString("maxseq");
			}
			int iSeq = Integer.parseInt(seq);

			if (flag == 0) {
				ps = conn.prepareStatement(sql9);
				ps.setString(1, linkId);
				ps.setString(2, "12");
				rs = ps.executeQuery();
				// A link holds at most one account under link type 12; a second request fails with
				// RIM_0090.
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0090"));
					throw new DAOException(getRimErrorDesc("RIM_0090"));
				}

				ps = conn.prepareStatement(sql22);
				ps.setString(1, prodTypeId);
				rs = ps.executeQuery();
				if (rs.next()) {
					accountTypeId = rs.getString("account_type_id");
					accountTypeName = rs.getString("account_type");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0091"));
					throw new DAOException(getRimErrorDesc("RIM_0091"));
				}

				ps = conn.prepareStatement(sql23);
				ps.setString(1, domainName);
				ps.setString(2, accountTypeId);
				ps.setString(3, regionCode);
				rs = ps.executeQuery();
				if (rs.next()) {
					domainId = rs.getString("domain_id");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0092"));
					throw new DAOException(getRimErrorDesc("RIM_0092"));
				}

				// The account type picks the sub-table pair: 6024 uses code_xdsl_account, 6026
				// code_lan_account and 6025 code_tape_account, both for the duplicate check and
				// for the insert.
				if (accountTypeId.compareTo("6024") == 0) {
					fsql = sql3;
					tsql = sql1;
				}
				if (accountTypeId.compareTo("6026") == 0) {
					fsql = sql31;
					tsql = sql12;
				}
				if (accountTypeId.compareTo("6025") == 0) {
					fsql = sql32;
					tsql = sql11;
				}

				ps = conn.prepareStatement(tsql);
				ps.setString(1, accountStr);
				ps.setString(2, accountTypeId);
				ps.setString(3, regionCode);
				ps.setString(4, domainId);

				rs = ps.executeQuery();

				// A live account with the same name, type, region and domain is a duplicate: the
				// status becomes -1 with RIM_0093 but nothing is thrown, so the method returns an
				// empty VO.
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0093"));
				} else {
					// The account id passes the account type as getSEQ's second argument, so the
					// id starts with 0001 followed by that type.
					String accountId = getSEQ("seq_code_account_account_id",
							accountTypeId, rtnvo);

					// Inserts in the order main table, sub-table, link row; the link row uses the
					// account type as both resource and parent type, with link type 12.
					ps = conn.prepareStatement(sql4);
					ps.setString(1, accountId);
					ps.setString(2, accountStr);
					ps.setString(3, accountTypeId);
					ps.setString(4, teleNbr);
					ps.setString(5, domainId);
					ps.setString(6, regionCode);
					ps.setString(7, "0");
					ps.executeUpdate();

					ps = conn.prepareStatement(fsql);
					ps.setString(1, accountId);
					ps.setString(2, "0");
					ps.executeUpdate();

					ps = conn.prepareStatement(sql8);
					ps.setString(1, linkId);
					ps.setString(2, String.valueOf(iSeq));
					ps.setString(3, "1");
					ps.setString(4, accountTypeId);
					ps.setString(5, accountId);
					ps.setString(6, accountTypeId);
					ps.setString(7, accountId);
					ps.setString(8, "12");
					ps.setString(9, "0");
					ps.setString(10, "0");
					ps.executeUpdate();

					// Only the two completed creations set the flag to 0.
					rtnvo.setIReturnFlag(0);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0094"));

					String name = accountStr + "@" + domainName;
					vo.setId(accountId);
					vo.setName(name);
					vo.setType(accountTypeName);
				}
			} else {
				// Mailbox branch: the same lookup with link type 13 refuses a second mailbox on
				// the link with RIM_0095.
				ps = conn.prepareStatement(sql9);
				ps.setString(1, linkId);
				ps.setString(2, "13");
				rs = ps.executeQuery();
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0095"));
					throw new DAOException(getRimErrorDesc("RIM_0095"));
				}
				// Mailbox domains are looked up under account type 6032.
				ps = conn.prepareStatement(sql23);
				ps.setString(1, domainName);
				ps.setString(2, "6032");
				ps.setString(3, regionCode);
				rs = ps.executeQuery();
				if (rs.next()) {
					domainId = rs.getString("domain_id");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0092"));
					throw new DAOException(getRimErrorDesc("RIM_0092"));
				}
				ps = conn.prepareStatement(sql2);
				ps.setString(1, accountStr);
				ps.setString(2, regionCode);
				ps.setString(3, domainId);
				rs = ps.executeQuery();

				// A live mailbox with the same name, region and domain gives -1 with RIM_0096
				// without throwing, and the VO stays empty.
				if (rs.next()) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0096"));
				} else {
					// 查询账号
					ps = conn.prepareStatement(sql9);
					ps.setString(1, linkId);
					ps.setString(2, "12");
					rs = ps.executeQuery();
					String accountId = "";
					String account = "";
					String domain = "";
					// The mailbox is tied to the account on the same link when one exists; without
					// one, account_id is written as an empty string and the returned type is
					// empty.
					if (rs.next()) {
						accountId = rs.getString("account_id");
						account = rs.getString("account");
						domain = rs.getString("domain_name");
					}

					// 插入邮箱
					String mailId = getSEQ("seq_code_mail_mail_id", "6032",
							rtnvo);

					// Mailbox ids use 6032 as getSEQ's second argument. The row records teleNbr as
					// tel_num, the column qryAccountByNbr searches by.
					ps = conn.prepareStatement(sql5);
					ps.setString(1, mailId);
					ps.setString(2, accountStr);
					ps.setString(3, regionCode);
					ps.setString(4, domainId);
					ps.setString(5, accountId);
					ps.setString(6, teleNbr);
					ps.setString(7, "0");
					ps.executeUpdate();

					// 插入流水
					ps = conn.prepareStatement(sql8);
					ps.setString(1, linkId);
					ps.setString(2, String.valueOf(iSeq));
					ps.setString(3, "1");
					ps.setString(4, "6032");
					ps.setString(5, mailId);
					ps.setString(6, "6032");
					ps.setString(7, mailId);
					ps.setString(8, "13");
					ps.setString(9, "0");
					ps.setString(10, "0");
					ps.executeUpdate();
					rtnvo.setIReturnFlag(0);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0097"));

					String name = accountStr + "@" + domainName;
					String type = account + "@" + domain;
					// An empty account name means the link had no account, so the type text is
					// blanked rather than showing a lone @.
					if (account.compareTo("") == 0)
						type = "";
					vo.setId(mailId);
					vo.setName(name);
					vo.setType(type);
				}
			}
		} catch (DAOException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("createAccount error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("createAccount error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return vo;
	}

	// flag为0时释放帐号，否则释放邮箱
	public ReturnInfoVO delAccountMail(String assignId, int flag,
			ReturnInfoVO rtnvo) {
		// Releases the account (flag 0) or mailbox (other flag) bound to an assignment. The
		// access, its access-type-1 link and a live link row of type 12 or 13 must all exist; each
		// missing step is RIM_0062. The resource row is soft-deleted with a delete time, then its
		// link rows, and then the link's asn_access rows once no live link row remains.
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;

		int dmRowCount;
		String sql = null;
		String typeName = null;
		String tname = null;
		String seqColumn = null;

		try {
			String accessId = null;
			String linkId = null;
			String resId = null;
			int resTypeId = - 1;
			String linkTypeId = null;

			conn = createConnection();

			ps = conn.prepareStatement("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");
			ps.setString(1, assignId);
			rs = ps.executeQuery();
			if (rs.next())
				accessId = rs.getString("access_id");
			else {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
				throw new DAOException(getRimErrorDesc("RIM_0062"));
			}

			ps = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
			ps.setString(1, accessId);
			ps.setString(2, "1");
			rs = ps.executeQuery();
			if (rs.next())
				linkId = rs.getString("link_id");
			else {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
				throw new DAOException(getRimErrorDesc("RIM_0062"));
			}

			sql = "select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ";
			if (flag == 0) {
				ps = conn.prepareStatement(sql);
				ps.setString(1, linkId);
				ps.setString(2, "12");
				rs = ps.executeQuery();
				if (rs.next()) {
					resId = rs.getString("res_id");
					// The account's sub-table comes from the resource type on the link row, read
					// as an int for the switch.
					resTypeId = Integer.parseInt(rs.getString("res_type_id"));
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
					throw new DAOException(getRimErrorDesc("RIM_0062"));
				}

				seqColumn = "ACCOUNT_ID";
				// Maps the account type to its sub-table: 6024 CODE_XDSL_ACCOUNT, 6025
				// CODE_TAPE_ACCOUNT, 6026 CODE_LAN_ACCOUNT. Table and column names are assembled
				// into the SQL text, but they come only from literals in this method.
				switch (resTypeId) {
				case 6024:
					tname = "CODE_XDSL_ACCOUNT";
					typeName = "XDSL";
					break;
				case 6025:
					tname = "CODE_TAPE_ACCOUNT";
					typeName = "窄带";
					break;
				case 6026:
					tname = "CODE_LAN_ACCOUNT";
					typeName = "LAN";
				}

				ps = conn
						.prepareStatement(new StringBuffer().append("UPDATE ")
								.append(tname).append(
										" SET DELETE_STATE = '1', DELETE_TIME = sysdate ")
								.append("WHERE ").append(seqColumn).append(
										" = ? AND DELETE_STATE = '0' ")
								.toString());
				ps.setString(1, resId);

				dmRowCount = ps.executeUpdate();
				// Exactly one sub-table row must change; zero means it was already released or
				// missing, more than one means duplicates, and both stop the release before the
				// main row is touched.
				if (dmRowCount != 1) {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(typeName + "帐号子表释放失败");
					throw new DAOException(typeName + "帐号子表释放失败");
				}
				// The same update text is reused for the main CODE_ACCOUNT row, so the sub-table
				// row is always released first.
				tname = "CODE_ACCOUNT";
				typeName = "帐号";
				linkTypeId = "12";
			} else {
				ps = conn.prepareStatement(sql);
				ps.setString(1, linkId);
				ps.setString(2, "13");
				rs = ps.executeQuery();
				if (rs.next()) {
					resId = rs.getString("res_id");
				} else {
					rtnvo.setIReturnFlag(-1);
					rtnvo.setRtnMessage(getRimErrorDesc("RIM_0062"));
					throw new DAOException(getRimErrorDesc("RIM_0062"));
				}
				tname = "CODE_MAIL";
				seqColumn = "MAIL_ID";
				typeName = "邮箱";
				linkTypeId = "13";
			}

			ps = conn.prepareStatement(new StringBuffer().append("UPDATE ")
					.append(tname).append(
							" SET DELETE_STATE = '1', DELETE_TIME = sysdate ")
					.append("WHERE ").append(seqColumn).append(
							" = ? AND DELETE_STATE = '0' ").toString());
			ps.setString(1, resId);

			dmRowCount = ps.executeUpdate();
			// The main row must also change exactly once; the message is the type name followed by
			// RIM_0098.
			if (dmRowCount != 1) {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(typeName + getRimErrorDesc("RIM_0098"));
				throw new DAOException(typeName + getRimErrorDesc("RIM_0098"));
			}
			// The success message is set before the link cleanup; if that cleanup fails, the catch
			// replaces it.
			rtnvo.setRtnMessage(getRimErrorDesc("RIM_0088"));

			ps = conn.prepareStatement("update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.link_type_id = ? and a.delete_state = '0' ");
			ps.setString(1, linkId);
			ps.setString(2, linkTypeId);
			ps.executeUpdate();

			// 链路上已无有效资源时，删除接入
			ps = conn.prepareStatement("select a.res_id, a.res_type_id from asn_res_link a where a.link_id = ? and a.delete_state = '0' ");
			ps.setString(1, linkId);
			rs = ps.executeQuery();
			// Any live link row of another type keeps the access. Only an empty link has its
			// asn_access rows soft-deleted, matched by link id, so every access on the link goes.
			if (!rs.next()) {
				ps = conn.prepareStatement("update asn_access a set a.delete_state = '1' where a.link_id = ? and a.delete_state = '0' ");
				ps.setString(1, linkId);
				ps.executeUpdate();
			}

		} catch (DAOException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("delAccountMail error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("delAccountMail error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rtnvo;
	}

	// flag为0时按号码查询帐号，否则查询邮箱
	public Collection qryAccountByNbr(String nbr, String regionCode, int flag,
			ReturnInfoVO rtnvo) {
		// Lists accounts (flag 0) or mailboxes (other flag) registered to a telephone number in a
		// region, each as id, name@domain and a type text. For accounts the type is the account
		// type name; for mailboxes it is the linked account as name@domain, or empty. An empty
		// list ends as RIM_0001 with -1.
		Collection rtn = new ArrayList();
		Collection mail = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = createConnection();
			String sql;
			if (flag == 0) {
				sql = "select a.account_id as id, a.account as name, b.account_type as type, c.domain_name as domainName from code_account a, code_account_type b, code_domain c where a.fare_tele = ? and a.region_code = ? and a.delete_state = '0' and a.account_type_id = b.account_type_id and a.domain_id = c.domain_id and a.region_code = c.region_code ";

				ps = conn.prepareStatement(sql);
				ps.setString(1, nbr);
				ps.setString(2, regionCode);

				rs = ps.executeQuery();

				while (rs.next()) {
					String name = rs.getString("name")
							+ "@"
							+ rs.getString("domainName");

					VOqryAccountByNbr vo = new VOqryAccountByNbr();
					vo.setId(rs.getString("id"));
					vo.setName(name);
					vo.setType(rs.getString("type"));
					rtn.add(vo);
				}
			} else {
				sql = "select a.mail_id as id, a.mail as name, a.account_id, b.domain_name as domainName from code_mail a, code_domain b where a.tel_num = ? and a.region_code = ? and a.delete_state = '0' and a.domain_id = b.domain_id and a.region_code = b.region_code ";

				ps = conn.prepareStatement(sql);
				ps.setString(1, nbr);
				ps.setString(2, regionCode);

				rs = ps.executeQuery();

				while (rs.next()) {
					String name = rs.getString("name")
							+ "@"
							+ rs.getString("domainName");

					VOqryAccountByNbr vo = new VOqryAccountByNbr();
					vo.setId(rs.getString("id"));
					vo.setName(name);
					// The first pass parks each mailbox's account_id in the type field; the second
					// pass below reads it back to find the account.
					vo.setType(rs.getString("account_id"));
					mail.add(vo);
				}

				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				// 为每个邮箱查出关联帐号
				for (int i = 0; i < mail.size(); i++) {
					String account = "";

					// A new VO is built for the result so the returned list carries the account
					// text, not the parked id.
					VOqryAccountByNbr vo = new VOqryAccountByNbr();
					// Reads the parked account_id and looks up that account's name and domain; a
					// mailbox without a live account ends with an empty type.
					String accountId = ((VOqryAccountByNbr) ((ArrayList) mail)
							.get(i)).getType();

					String domain = "";
					String s_accountId = "";
					ps = conn.prepareStatement("select a.account, b.domain_name from code_account a, code_domain b where a.account_id = ? and a.delete_state = '0' and a.domain_id = b.domain_id ");
					ps.setString(1, accountId);

					rs = ps.executeQuery();
					if (rs.next()) {
						s_accountId = rs.getString("account");
						domain = rs.getString("domain_name");
						account = s_accountId + "@" + domain;
					}

					vo.setId(((VOqryAccountByNbr) ((ArrayList) mail).get(i))
							.getId());
					vo.setName(((VOqryAccountByNbr) ((ArrayList) mail).get(i))
							.getName());
					vo.setType(account);
					rtn.add(vo);
				}

			}

			if ((rtn == null) || (rtn.isEmpty())) {
				rtnvo.setIReturnFlag(-1);
				rtnvo.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
		} catch (DAOException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("qryAccountByNbr error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage("qryAccountByNbr error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rtn;
	}
    
	/**
	 * Moves one code_res number from optrStateSrc to optrStateDst after locking its row. A row
	 * that is missing, deleted, in another state or locked by another session ends in a -1 flag
	 * and no change; on success retInfo is left as it was.
	 */
	public void forUpdateNbr(String codeId, String resTypeID, String optrStateSrc, String optrStateDst, ReturnInfoVO retInfo)
	{
        Connection conn = null;
        PreparedStatement ps = null;        
        ResultSet rs = null;        
        String sql = "";
         
        try
        {
        	conn = createConnection();
        	// Locks the number row and fails at once if another session already holds it, so two
        	// callers cannot both claim it. A row not in optrStateSrc is not returned, and then
        	// nothing is updated and the failure is reported through retInfo.
        	sql = "select a.code_id from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	ps = conn.prepareStatement(sql);
        	ps.setString(1, codeId);
        	ps.setString(2, optrStateSrc);
        	
        	rs = ps.executeQuery(); 
        	if (rs.next())
        	{
        		// The update repeats the state condition, so it cannot change a row whose state is
        		// no longer optrStateSrc.
        		sql = "update code_res a set a.opr_state_id = ?  where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
				
				ps = conn.prepareStatement(sql);
        	 
            	ps.setString(1, optrStateDst);
            	ps.setString(2, codeId);
            	ps.setString(3, optrStateSrc);
            	ps.executeUpdate();
        	}    
        	else
        	{
        		throw new DAOException("号码已被占用或状态不符:" + codeId);
        	}
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("forUpdateNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("forUpdateNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
	}

	/**
	 * Adds a first resource to a link, creating what is missing. With no p_accessID a new access
	 * id is generated and both the asn_access row and the assignment relation are written; with no
	 * p_linkID a new link id is generated and its asn_access row is written. The resource row has
	 * layer 1, link type 10 and the resource as its own parent. Returns the link id used, also
	 * when an error occurs.
	 */
	public String createCodeLink(String p_assignID, String p_accessID, String p_linkID, String p_fstRscID, String p_fstRscTypeID, ReturnInfoVO retInfo)
	{
        Connection conn = null;
        PreparedStatement ps = null;        
        ResultSet rs = null;
        int iAccessInfo = 0;	//accessID为新生成时置1，需要插入分配关系
        int iLinkInfo = 0; //需要插入access记录时置1
        
        String strAccessID = "";
        String strLinkID = "";
        String strTmp = "";
        String strSeq = "";
        
        strAccessID = p_accessID;
        strLinkID = p_linkID;
        
        try
        {
        	conn = createConnection();
        	
            // The assignment id is required because a new access may have to be tied to it.
            if (p_assignID == null || p_assignID.compareTo("") == 0)
            {
                throw new DAOException(getRimErrorDesc("RIM_0071"));
            }	
            // A new access always needs a new asn_access row too, so iLinkInfo is set together
            // with iAccessInfo.
            if (p_accessID == null || p_accessID.compareTo("") == 0)
            {            	
            	p_accessID = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
            	strAccessID = p_accessID;
            	iAccessInfo = 1;
            	iLinkInfo = 1;
            } 
        	
            strTmp = "1";

        	// An existing link continues its seq: the highest seq plus one, deleted rows included.
        	// A new link starts at seq 1.
        	if (strLinkID != null && strLinkID.compareTo("") != 0)
        	{
        		String sql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
        		
				ps = conn.prepareStatement(sql);
        	 
            	ps.setString(1, strLinkID);
            	
            	rs = ps.executeQuery();
            	if (rs.next())
            	{
            		strSeq = rs.getString("maxseq");  
            		strTmp = strSeq;
            	}   
        	}
        	else
        	{
        		strLinkID = getSEQ("seq_asn_res_link_link_id");
        		iLinkInfo = 1;	//如果第一次进入，linkID一定是新建的
        		strTmp = "1";
        	}
        	
        	int iSeq11 = 0;
        	iSeq11 = Integer.parseInt(strTmp);
        	
        	String sql11 = "insert into asn_res_assign_rela(assign_id,access_id,delete_state)values(?,?,?)";
        	
        	String sql1 = "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ";
			
			String sql = "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction) values(?,?,?,?,?,?,?,?,?,?) ";
			ps = conn.prepareStatement(sql);
	
		 
        	ps.setString(1, strLinkID);
        	ps.setString(2, String.valueOf(iSeq11));
        	ps.setString(3, "1"); //多单码的层次永远是1
        	ps.setString(4, p_fstRscTypeID);
        	ps.setString(5, p_fstRscID);
        	ps.setString(6, p_fstRscTypeID);
        	ps.setString(7, p_fstRscID);
        	ps.setString(8, "10");
        	ps.setString(9, "0"); //delete_state
        	ps.setString(10, "0"); //is_conjunction

        	ps.executeUpdate();

        	// The asn_access row is written after the link row, whenever the link or the access is
        	// new.
        	if (iLinkInfo == 1)
        	{
				ps = conn.prepareStatement(sql1);
	
				ps.setString(1, strAccessID);
				ps.setString(2, strLinkID);
				ps.setString(3, "1");
				ps.setString(4, "170002");
				ps.setString(5, "160004");
				ps.setString(6, "0");
			
				ps.executeUpdate();  
        	}

        	// Example: autoAssignSpecLine may pass empty access and link ids; one call then
        	// generates both, writes the link row with seq 1, then the asn_access row, then the
        	// assignment relation.
        	if (iAccessInfo == 1)
        	{
				ps = conn.prepareStatement(sql11);
	
				ps.setString(1, p_assignID);
				ps.setString(2, strAccessID);
				ps.setString(3, "0"); //delete_state

				ps.executeUpdate();        		
        	}  
        }
        catch (DAOException e)
        {
            // Errors set -1 with the plain exception message, without a method prefix, and still
            // return the link id.
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return strLinkID;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return strLinkID;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return strLinkID;
	}

	/**
	 * Returns a code_res number from 170002 to 170001. The state condition leaves a number in any
	 * other state unchanged, and the call does not report whether a row changed.
	 * autoAssignSpecLine uses it to undo forUpdateNbr when linking fails.
	 */
	public void releasNbr(String codeId, String resTypeID, ReturnInfoVO retInfo)
	{
        Connection conn = null;
        PreparedStatement ps = null;        
        ResultSet rs = null;        
        String sql = "";
        String optrStateSrc = "170002";
        String optrStateDst = "170001";
         
        try
        {
        	sql = "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	conn = createConnection();
			
			ps = conn.prepareStatement(sql);
        	
        	ps.setString(1, optrStateDst);
        	ps.setString(2, codeId);
        	ps.setString(3, optrStateSrc);

			ps.executeUpdate();
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releasNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releasNbr error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
	}

	/**
	 * Binds one number, or several comma-separated numbers, to an access. The number is locked and
	 * moved from 170001 to 170002 in code_res (link type 14) or, for SHLR numbers, in
	 * code_shlr_logic (link type 10). The access's link is reused or created with a new asn_access
	 * row, and a link row for the number is added. Errors are recorded in retInfo and the VO is
	 * returned in every case.
	 */
	public VOcreateServNbr createNbr(VONbrAssign pVONA, ReturnInfoVO retInfo)
	{
		VOcreateServNbr retVO = new VOcreateServNbr();

		String strTmp = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        
        String strLinkID = "";
        String strSeq = "";
        String strCodeName2="";
        
        String accessId = pVONA.getAccessId();
        String beginTime = pVONA.getBeginTime();
        // Every link looked up or created here belongs to access type 1.
        String strAccessType = "1"; //总是绑定一个access_id

        try
        {
    		if (pVONA.getAccessId() == null || pVONA.getAccessId().compareTo("") == 0)
    		{
    			throw new DAOException("accessId为空");
    		}

        	// A list such as 5551,5552 with ids id1,id2 is split at the first comma, except for
        	// SHLR numbers or a comma in first position. The tail is bound first by a recursive
        	// call, which splits again if it still holds commas, then the head; the head's result
        	// gets the shared access id and the tail's link ids appended after commas, keeping
        	// input order. All calls share retInfo, and pVONA ends holding the head values.
        	if(pVONA.getCodeName().indexOf(",")>0&&pVONA.isIsSHLR()!=true)//如果一对多绑定一条
        	{
        		VOcreateServNbr ret = new VOcreateServNbr();
        	
        		strTmp = pVONA.getCodeName().substring(0,pVONA.getCodeName().indexOf(","));
        		String strCodeId=pVONA.getCodeId().substring(0,pVONA.getCodeId().indexOf(","));
        		strCodeName2= pVONA.getCodeName().substring(pVONA.getCodeName().indexOf(",")+1,pVONA.getCodeName().length());
        		String strCodeId2= pVONA.getCodeId().substring(pVONA.getCodeId().indexOf(",")+1,pVONA.getCodeId().length());
        		if(strCodeName2!=""&&strCodeId2!=""){
        			pVONA.setCodeName(strCodeName2);
        			pVONA.setCodeId(strCodeId2);
        			pVONA.setAccessId(accessId);
           			// The tail runs first with the shared retInfo, so the old-number cleanup below
           			// happens in that call and is skipped for the head.
           			ret=createNbr(pVONA,retInfo);
           			strCodeId2=accessId;
           			strCodeName2=ret.getLinkID();
           			pVONA.setCodeName(strTmp);
           			pVONA.setCodeId(strCodeId);
           			pVONA.setAccessId(accessId);
           			retVO=createNbr(pVONA,retInfo);
        			if(strCodeId2!=""&&strCodeName2!=""){
           			// For two numbers this gives access ids acc,acc and link ids
           			// headLink,tailLink.
           			retVO.setAccessID(retVO.getAccessID()+","+strCodeId2);
           			retVO.setLinkID(retVO.getLinkID()+","+strCodeName2);
           			}
           			return retVO;
        		}
        	}

        	//如果录模板时的号码未被删除，则把原来的号码删除
        	conn = createConnection();
           	
            System.out.println("============移机删除原来的物理号码＝＝＝＝＝＝＝＝＝＝");
        	// The cleanup runs once per ReturnInfoVO: deleteOldNbr sets the record count to 1, so
        	// later calls that share retInfo skip it.
        	if (retInfo.getIRecordCount() < 1)
        	{
        		deleteOldNbr(conn, ps, rs, pVONA, retInfo);
				
				// deleteOldNbr reports failure only through retInfo, so its flag is turned back
				// into an exception here to stop the binding.
				if (retInfo.getIReturnFlag() == -1)
        		{
        		   	throw new DAOException(retInfo.getRtnMessage());
        		}
        	}

        	// Row locks with nowait: a number already locked by another session raises an
        	// SQLException at once instead of waiting.
        	String strSelect1 = "select a.code_id from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	String strSelect2 = "select a.code_id from code_shlr_logic a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	String strSelect3 = "select a.code_id from code_virtual_group a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' for update nowait ";
        	String strUpdate1 = "update code_res a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	String strUpdate2 = "update code_shlr_logic a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	String strUpdate3 = "update code_virtual_group a set a.opr_state_id = ? where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
        	String linkTypeId = "";
            String isSHLR = "";
          	String logicGrpNo = "";
         	String grpCodeId = "";
      
            String strSelect = "";
            String strUpdate = "";
            
            System.out.println("isIsSHLR="+pVONA.isIsSHLR());
            // SHLR numbers live in code_shlr_logic and are bound with link type 10; all others are
            // in code_res and use link type 14.
            if (pVONA.isIsSHLR()==true)
            {
            	strSelect = strSelect2;
            	strUpdate = strUpdate2;
            	linkTypeId = "10";
            }
            else
            {
            	strSelect = strSelect1;
            	strUpdate = strUpdate1;
            	linkTypeId = "14";

           }
           
            
        	ps = conn.prepareStatement(strSelect);
        	ps.setString(1, pVONA.getCodeId());
            ps.setString(2, "170001");
            
            rs = ps.executeQuery();
            
            // The guarded update can still change 0 rows if the state moved after the select; that
            // case is reported as RIM_0072.
            if (rs.next())
            {
                ps = conn.prepareStatement(strUpdate);
                ps.setString(1, "170002");
                ps.setString(2, pVONA.getCodeId());
                ps.setString(3, "170001");
                
                int flag = ps.executeUpdate();
                
                if (flag == 0) 
                	throw new DAOException(getRimErrorDesc("RIM_0072"));
            }
            else
            {
            	//状态为170003的号码允许继续绑定
            	if("170003".equals(pVONA.getOprStateId()))
            	{
            		
            	}else{
            	// A number not found in state 170001 fails, except when the request's own state is
            	// 170003: then binding goes on and the number's state is not changed.
            	retInfo.setIReturnFlag(-1);
  				retInfo.setRtnMessage("号码状态不为空闲，请重新选择");
  				
                throw new DAOException("号码状态不为空闲，请重新选择");
            	}
            }

            cleanUp(null, null, ps, rs); 
			ps = null;
			rs = null;
			
        	//插入到access info表和res_link表
            String strTmp1 = "select a.link_id, a.parent_res_type_id, a.parent_res_id, a.res_type_id, a.res_id ";
            // The join with asn_res_link means an access whose link has no live rows is treated
            // like an access without a link, and a new link is created.
            strTmp1 += "from asn_res_link a, asn_access b where b.access_id = ? and b.access_type = ? and b.delete_state = '0' and b.link_id = a.link_id and a.delete_state = '0' ";
			ps = conn.prepareStatement(strTmp1);
			ps.setString(1, pVONA.getAccessId());
			ps.setString(2, strAccessType);
			rs = ps.executeQuery();
        
			// Only the first row is read; its link_id is the link the number is added to.
			if (rs.next())
			{
				strLinkID = rs.getString("link_id");	
			}
			else
			{
	            cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				strLinkID = getSEQ("seq_asn_res_link_link_id");
				
				strTmp1 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
				
				ps = conn.prepareStatement(strTmp1);
				ps.setString(1, pVONA.getAccessId());
				ps.setString(2, strLinkID);
				ps.setString(3, strAccessType);
				
				// beginTime A gives states 170002 and 160004; any other value, null included,
				// gives 170003 and 160006.
				if(beginTime != null && beginTime.compareTo("A") == 0)
	        	{
					ps.setString(4, "170002");
					ps.setString(5, "160004");
	        	}
				else
				{
					ps.setString(4, "170003");
					ps.setString(5, "160006");
				}

				ps.setString(6, "0");
				
				ps.executeUpdate();
			}

            cleanUp(null, null, ps, rs); 
            ps = null;
            rs = null;
			
            strSeq = "1";

        	// seq counts every row ever written to the link, while the layer below counts only
        	// live rows. Example: live rows at layers 1 and 2 plus a deleted row with seq 5 give
        	// seq 6 and layer 3.
        	sql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
			
			ps = conn.prepareStatement(sql);
	
        	ps.setString(1, strLinkID);
        	
        	rs = ps.executeQuery();
        	if (rs.next())
        	{
        		strSeq = rs.getString("maxseq");
        	}
            cleanUp(null, null, ps, rs); 
            ps = null;
            rs = null;
            
        	int iSeq = 0;
        	iSeq = Integer.parseInt(strSeq);
        	
        	strSeq = "1";
        	sql = "select nvl(max(a.layer),0)+1 maxLayer from asn_res_link a where a.link_id = ? and a.delete_state='0' ";	
			ps = conn.prepareStatement(sql);
	
        	ps.setString(1, strLinkID);
        	
        	rs = ps.executeQuery();
        	if (rs.next())
        	{
        		strSeq = rs.getString("maxLayer");
        	}
            cleanUp(null, null, ps, rs); 
            ps = null;
            rs = null;
            
			// The number is its own parent in the link row, with link type 10 or 14 as chosen
			// above.
			sql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
			ps = conn.prepareStatement(sql);

			ps.setString(1, strLinkID);
        	ps.setString(2, String.valueOf(iSeq));
        	ps.setString(3, strSeq); 
        	ps.setString(4, pVONA.getResTypeId());
	       	ps.setString(5, pVONA.getCodeId());
        	ps.setString(6, pVONA.getResTypeId());
        	ps.setString(7, pVONA.getCodeId());
      		ps.setString(8, linkTypeId); 
        	ps.setString(9, "0"); //is_conjunction
        	ps.setString(10, "0"); //delete_state
           
        	ps.executeUpdate();
        	
            if(pVONA.getResTypeId().compareTo("6001") == 0)
            {
            }
        
            // The returned message holds only the code name; callers get the link and access ids
            // from retVO.
            VOservNbrMess vo = new VOservNbrMess();

        	vo.setCodeName(pVONA.getCodeName());
        	retVO.setServNbrMess(vo);
        	retVO.setLinkID(strLinkID);
            retVO.setAccessID(accessId);
        	retVO.setRtnVO(retInfo);
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (Exception e)
        {
            // Runtime failures, such as a null code name or id, are also turned into a -1 status
            // here.
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbr error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return retVO;
	}

	/**
	 * Binds a group short number to an access by moving the access onto a brand-new link. The
	 * short number is claimed from 170001 to 170002 with the given code id, the live rows of the
	 * old link are copied to the new link, the access leaves the old link, and a type 6037 row
	 * with link type 15 is added. The old link's rows are soft-deleted once no access uses it.
	 */
	public VOcreateServNbr createNbrShort(VONbrAssign pVONA,ReturnInfoVO retInfo)
	{
		VOcreateServNbr retVO = new VOcreateServNbr();

		String strLinkID = "";
		String strOldLinkID = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        String strSql = "";
        String strSeq = "";
        try
        {
			String codeId =pVONA.getCodeId();
	  	    String beginTime = pVONA.getBeginTime();
	        String logicGroupNo = pVONA.getLogicGroupNo();
	        String logicGroupShort = pVONA.getLogicGroupShort();
	        String groupId = pVONA.getGroupId();
	        String groupShortId = pVONA.getGroupShortId();

        	conn = createConnection();

        	if (codeId != null && codeId.compareTo("") == 0)
        	{
        	}

        	// Only a non-empty logicGroupNo updates the group's code_virtual_group row, which
        	// groupId must identify.
        	if (logicGroupNo != null && logicGroupNo.compareTo("") != 0)
        	{
	        	//更新集团长号码状态
		        strSql = "update code_virtual_group set logic_group_no = ? where code_id = ? and delete_state = '0' ";
		        ps = conn.prepareStatement(strSql);
		        ps.setString(1, logicGroupNo);
		        ps.setString(2, groupId);
		        ps.executeUpdate();
        	}
        		
        		//更新集团短号状态
	        	strSql = "update code_virtual_group_short set ";
	        	strSql+= "pstn_phs_code_id = ?, opr_state_id = '170002' ";
	        	
	        	// The logic short code column is added only when a value is given, which moves
	        	// groupShortId to the last position. With 8001: 1 the code id, 2 8001, 3
	        	// groupShortId; without it: 1 the code id, 2 groupShortId.
	        	boolean hasLogicShort = logicGroupShort != null && logicGroupShort.compareTo("") != 0;
	        	if (hasLogicShort)
	        	{
	        		strSql += ", logic_short_code = ? ";	
	        	}
	        	strSql += "where code_id = ? ";
	            strSql += "and opr_state_id = '170001' and delete_state = '0' ";
	            ps = conn.prepareStatement(strSql);
	            int idx = 1;
	            ps.setString(idx++, codeId);
	            if (hasLogicShort)
	            {
	            	ps.setString(idx++, logicGroupShort);
	            }
	            ps.setString(idx, groupShortId);
	
	            // The update also requires state 170001, so 0 rows means the short number is taken
	            // or gone, and the whole binding stops there.
	            if (ps.executeUpdate() == 0)
	            	throw new DAOException("所选短号已被使用，请检查状态");
	            
            	String strTmp1 = "select a.link_id, a.parent_res_type_id, a.parent_res_id, a.res_type_id, a.res_id ";
            	
            	strTmp1 += "from asn_res_link a, asn_access b where b.access_id = ? and b.access_type = ? and b.delete_state = '0' and b.link_id = a.link_id and a.delete_state = '0' ";
        		strOldLinkID = "";
	            
            	ps = conn.prepareStatement(strTmp1);
            	
            	ps.setString(1, pVONA.getAccessId());
            	ps.setString(2, "1");
            	
        	    rs = ps.executeQuery();

        	    // Remembers the current link so its rows can be carried over; an access whose link
        	    // has no live rows has nothing to copy.
        	    if (rs.next())
    			{
    				strOldLinkID = rs.getString("link_id");	
    			}             

	            cleanUp(null, null, ps, rs); 
	            ps = null;
	            rs = null;

	            
	            // A new link is used every time, even when the access already has one.
	            strLinkID = getSEQ("seq_asn_res_link_link_id");			
				
	            //插入access info表
	            strTmp1 = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
	            
	            ps = conn.prepareStatement(strTmp1);
	            ps.setString(1, pVONA.getAccessId());
	            ps.setString(2, strLinkID);
	            ps.setString(3, "1");
	            
	            if(beginTime != null && beginTime.compareTo("A") == 0)
	        	{
					ps.setString(4, "170002");
					ps.setString(5, "160004");
	        	}
				else
				{
					ps.setString(4, "170003");
					ps.setString(5, "160006");
				}
	            ps.setString(6, "0");
	            
	            ps.executeUpdate();
	            
	            cleanUp(null, null, ps, rs); 
                ps = null;
                rs = null;
	            
	            // Copies every live row of the old link, with its seq and layer, under the new
	            // link id.
	            if (strOldLinkID != null && strOldLinkID.compareTo("") != 0)
	            {
	            	//将原link下的资源复制到新的link下面
	            	String strTmp = "insert into asn_res_link a (a.link_id,a.seq,a.layer,a.res_type_id,a.res_id, ";
	            	strTmp += "a.parent_res_type_id,a.parent_res_id,a.link_type_id, a.delete_state,a.delete_time,a.modify_op,a.modiry_date,a.is_conjunction) ";
	            	strTmp += "(select ? ,b.seq,b.layer,b.res_type_id,b.res_id, ";
	            	strTmp += "b.parent_res_type_id,b.parent_res_id,b.link_type_id, b.delete_state,b.delete_time,b.modify_op,b.modiry_date,b.is_conjunction ";
	            	strTmp += "from asn_res_link b where b.link_id = ? and b.delete_state = '0' ) ";	
	            	ps = conn.prepareStatement(strTmp);
	            	
	            	ps.setString(1, strLinkID);
	            	ps.setString(2, strOldLinkID);
	            	
	                ps.executeUpdate();

	                //删除该access id在原link上的access记录
	            	strTmp = "update asn_access set delete_state = '1',delete_time = sysdate where access_id = ? and link_id = ? and delete_state = '0' ";	
	            	// The access row on the old link is soft-deleted only after the new row
	            	// exists, so the access always keeps one live asn_access row.
	            	ps = conn.prepareStatement(strTmp);

	            	ps.setString(1, pVONA.getAccessId());
	            	ps.setString(2, strOldLinkID);
	            	
	                ps.executeUpdate();
	                
	                //查找link下面是否有access info, 没有则删除link节点
	                int iAccCount = 0;
	            	strTmp = "select count(1) as linkNum from asn_access where link_id = ? and delete_state = '0' ";
	            	ps = conn.prepareStatement(strTmp);
	            	
	            	ps.setString(1, strOldLinkID);
	            	
	            	rs = ps.executeQuery();
        	    	if (rs.next())
        			{
        	    		iAccCount = rs.getInt("linkNum");
        			} 
        	    	
        	    	cleanUp(null, null, ps, rs); 
	                ps = null;
	                rs = null;
	                
        	    	// When no access is left on the old link, its rows are soft-deleted, as they
        	    	// now live on under the new link.
        	    	if (iAccCount == 0)
        	    	{
        	    		strTmp = "update asn_res_link set delete_state = '1',delete_time = sysdate where link_id = ? and delete_state = '0' ";
        	    		ps = conn.prepareStatement(strTmp);
        	    		
        	    		ps.setString(1, strOldLinkID);
        	    		
        	    		ps.executeUpdate();
        	    	}
	            }
	            
            	// seq and layer are read after the copy, so the short number row follows the
            	// copied rows. Example: copied rows with seq 1 and 2 at layers 1 and 2 give seq 3
            	// and layer 3.
            	strTmp1 = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
    			
    			ps = conn.prepareStatement(strTmp1);
    			strSeq = "1";
    			ps.setString(1, strLinkID);
    			
    			rs = ps.executeQuery();
    			if (rs.next())
    			{
    				strSeq = rs.getString("maxseq");  
    			}
    			
    			cleanUp(null, null, ps, rs); 
                ps = null;
                rs = null;
    			
    			int iSeq = Integer.parseInt(strSeq);

            	strSeq = "1";
            	sql = "select nvl(max(a.layer),0)+1 maxLayer from asn_res_link a where a.link_id = ? and a.delete_state='0' ";
    		    			
    			ps = conn.prepareStatement(sql);
    	
            	ps.setString(1, strLinkID);
               	
            	rs = ps.executeQuery();
            	if (rs.next())
            	{
            		strSeq = rs.getString("maxLayer");
            	}

            	cleanUp(null, null, ps, rs); 
                ps = null;
                rs = null;
            	
    			sql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
    			
    			ps = conn.prepareStatement(sql);
    			
            	ps.setString(1, strLinkID);
            	ps.setString(2, String.valueOf(iSeq));
            	ps.setString(3, strSeq); 
            	// Short numbers are written as resource type 6037 under link type 15, the pair
            	// delServNbrShort later searches for.
            	ps.setInt(4, 6037);
            	ps.setString(5, groupShortId);
            	ps.setInt(6, 6037); 
            	ps.setString(7, groupShortId);
            	ps.setString(8, "15"); 
            	ps.setString(9, "0"); 
            	ps.setString(10, "0"); 

            	ps.executeUpdate();
    		
            	// Only a successful run sets the link id on the result.
            	retVO.setLinkID(strLinkID);
        		retVO.setRtnVO(retInfo);
        	
        }
        catch (DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbrShort error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (SQLException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbrShort error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("createNbrShort error:" + e.getMessage());
            e.printStackTrace();
            return retVO;
        }
        finally
        {
            cleanUp(conn, null, ps, rs);
        }
        return retVO;
	}
        
    /**
     * 分配电话号码时，复制业务请求并返回同一业务下的其他接入点标识
     *
     * @param nbrAssignVO VONbrAssign 号码分配信息
     * @param vo ReturnInfoVO 返回信息
     *
     * @return 其他接入点标识
     */
    public String[] createNewAccess(VONbrAssign nbrAssignVO, ReturnInfoVO vo)
    {
        // Copies the business request of the access receiving a number and returns the other
        // access ids of the same assignment. The access must map to an assignment in
        // asn_res_assign_rela, the copy goes through OraAssignPubImpl.copyResRequest, and a -1
        // from it stops the method. On any DAOException the message is replaced by RIM_0032.
        ArrayList codeIdCollection = new ArrayList(); //定义返回集合
        String sql1 = "select access_id from asn_res_assign_rela where assign_id=?";

        String sql2 = "select assign_id from asn_res_assign_rela where access_id=?";


        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = null;
        String sAssignId ="";


        try
        {
          //连接
        con = this.createConnection();

          //读取业务ID
            ps = con.prepareStatement(sql2);
            ps.setString(1, nbrAssignVO.getAccessId());
            rs = ps.executeQuery();
            if (!rs.next())
            {
                throw new DAOException(this.getRimErrorDesc("RIM_0032"));
            }

            // Only the first assignment found for the access is used.
            sAssignId = rs.getString(1);
        //关闭句柄
            this.cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;

        //复制业务预占数据 - 主要是复制业务请求的信息
            OraAssignPubImpl pubImpl = new OraAssignPubImpl();
          //业务复制处理
            pubImpl.copyResRequest(sAssignId, nbrAssignVO.getAccessId(), 1, vo);
            if (vo.getIReturnFlag() == -1)
            {
                throw new DAOException(this.getRimErrorDesc(
                    "COPY ASN_REQUEST ERROR"));

            }

          //查询关联的接入点
            ps = con.prepareStatement(sql1);
            ps.setString(1, sAssignId);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Objects.equals compares null ids without failing, and it drops the caller's own
                // access id from the list.
                if (!Objects.equals(rs.getString(1), nbrAssignVO.getAccessId()))
                {
                    codeIdCollection.add(rs.getString(1));
                }
            }

        }
        catch (DAOException e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(this.getRimErrorDesc("RIM_0032"));
            e.printStackTrace();
        }
        catch (SQLException e)
        {

            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        finally
        {
            this.cleanUp(con, null, ps, rs);
        }

        return (String[])codeIdCollection.toArray(new String[0]);

    }


    /**
     * 生成电路路由
     * 占用电话号码
     *
     * @param assignId String 业务分配标识
     * @param accessId String 接入点标识
     * @param codeId String 号码标识
     * @param codeTypeId String 号码资源类型
     * @param vo ReturnInfoVO 返回信息
     */
    public void createNbrRela(String assignId, String accessId , String codeId, String codeTypeId, ReturnInfoVO vo)
    {
        // Occupies a number for an assignment and links it to the access. If the number already
        // sits on a live link of this assignment nothing is done; if rows exist only for other
        // assignments, RIM_0075. Otherwise the code_res row must be in state 170014 (RIM_0076 if
        // not) and moves to 170002, then a link-type-10 row is added to the access's link, which
        // is created with its asn_access row when missing.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {

           //连接
            con = this.createConnection();

            //条件处理
            String codeId2 = codeId.trim();
            // Ids are trimmed before use, so padded input matches stored values in every query
            // below.
            String codeTypeId2 = codeTypeId.trim();

            pstmt = con.prepareStatement("select c.assign_id from asn_res_link a, asn_access b, asn_res_assign_rela c "
                                         +" where a.res_type_id = ? and a.res_id = ? and a.delete_state = '0' "
                                         +" and a.link_id = b.link_id and b.delete_state = '0' and b.access_id = c.assign_id and b.delete_state = '0' ");
            pstmt.setString(1, codeTypeId2);
            pstmt.setString(2, codeId2);
            rs = pstmt.executeQuery();

            boolean occupy_tag = false;
            int iTag = 0;
            // The loop reads until it finds this assignment: any row marks the number as occupied,
            // and a match with assignId makes the call return without change.
            while (rs.next())
            { //存在，则重占失败
                occupy_tag = true;
                String str =rs.getString("assign_id");
                if( str.compareTo(assignId) == 0 )
                {
                    iTag = 1;
                    break;
                }
            }

            this.cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            if( iTag == 1 ) return;
            if( occupy_tag ) throw new DAOException (this.getRimErrorDesc("RIM_0075"));

            //判断是否占用成功
            pstmt = con.prepareStatement(
                    "select count(*) count from code_res a where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, codeId2);
            pstmt.setString(2, "170014");

            rs = pstmt.executeQuery();
            int iCount = 0;
            if (rs.next())
            {
                iCount = rs.getInt("count");
            }

            this.cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            System.out.println("================================assignId="+assignId);
            System.out.println("================================iCount="+iCount);
            System.out.println("================================codeId="+codeId2);
            System.out.println("================================codeTypeId="+codeTypeId2);

            // The count check runs before the update so that a number in any other state is
            // refused with a message instead of silently not changing.
            if( iCount == 0 ) throw new DAOException (this.getRimErrorDesc("RIM_0076"));


            pstmt = con.prepareStatement("update code_res a set a.opr_state_id = ? "
                                         +" where a.code_id = ? and a.opr_state_id = ? and a.delete_state = '0' ");
            pstmt.setString(1, "170002");
            pstmt.setString(2, codeId2);
            pstmt.setString(3, "170014");

            pstmt.executeUpdate();

            String sqlTmp1 = "";
            String sLinkId = "0";
            String sMaxSeq = "1";
            boolean bInsert = false;
            pstmt = con.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");

            pstmt.setString(1, accessId);
            pstmt.setString(2, "1");
            rs = pstmt.executeQuery();

            if( rs.next() )
            {
                sLinkId = rs.getString("link_id");
            }
            else
            {
                // A new link starts at seq 1; only an existing link needs the max-seq lookup.
                sLinkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
                bInsert = true;
            }

            this.cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            if( !bInsert )
            {
                pstmt = con.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
              pstmt.setString(1, sLinkId);

              rs = pstmt.executeQuery();

                if( rs.next() )
                {
                  sMaxSeq = rs.getString("maxseq");
                }

                this.cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
            }

          int iSeq = Integer.parseInt(sMaxSeq);
            pstmt = con.prepareStatement("insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, "
                                                                     +" parent_res_id,link_type_id,delete_state,is_conjunction) "
                                                                   +" values(?,?,?,?,?,?,?,?,?,?) ");
            pstmt.setString(1, sLinkId);
            pstmt.setString(2, String.valueOf(iSeq));
            pstmt.setString(3, "1");
            pstmt.setString(4, codeTypeId2);
            pstmt.setString(5, codeId2);
            pstmt.setString(6, codeTypeId2);
            pstmt.setString(7, codeId2);
            pstmt.setString(8, "10");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");

            pstmt.executeUpdate();

            if( bInsert )
            {
                pstmt = con.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) "
                                                                     +" values(?,?,?,?,?,?) ");
                pstmt.setString(1, accessId);
                pstmt.setString(2, sLinkId);
                pstmt.setString(3, "1");
                pstmt.setString(4, "170002");
                pstmt.setString(5, "160004");
                pstmt.setString(6, "0");

                pstmt.executeUpdate();
            }
        }
        catch(DAOException e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(SQLException e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            this.cleanUp(con, null, pstmt, rs);
        }
    }


    /**
     * 查询电话号码类型列表
     *
     * @param vo ReturnInfoVO 返回信息
     *
     * @return 号码类型列表
     */
    public Collection qryNbrType(ReturnInfoVO vo)
    {
      // Reads every row of code_number_type, without a filter, into VOCodeResType objects holding
      // type id, type name and resource type id.
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;
      ArrayList prodCol = new ArrayList(); //定义返回集合

      try
      {
        //连接
        con = this.createConnection();
        ps = con.prepareStatement("select a.code_type_id, a.code_type,a.res_type_id from code_number_type a ");
        rs = ps.executeQuery();
        while (rs.next())
        {
          VOCodeResType VO = new VOCodeResType();
          VO.setCodeType(rs.getString("code_type"));
          VO.setCodeTypeId(rs.getString("code_type_id"));
          VO.setResTypeId(rs.getString("res_type_id"));
          prodCol.add(VO);
        }
      }
      catch (DAOException e)
      {
        vo.setIReturnFlag( -1);
        vo.setRtnMessage(e.getMessage());
        e.printStackTrace();
      }
      catch (SQLException e)
      {
        vo.setIReturnFlag( -1);
        vo.setRtnMessage("qryNbrType error:" + e.getMessage());
        e.printStackTrace();
      }

      finally
      {
         this.cleanUp(con, null, ps, rs);
      }

      return prodCol;
    }


    /**
     * 根据电话号码返回用户业务相关信息
     *
     * @param codeName String 号码名称
     * @param codeType String 号码类型
     * @param queryType int 0 按业务分配查询，1 按产品实例查询
     * @param vo ReturnInfoVO 返回信息
     * @return VOAssignInfo
     */
    public VOAssignInfo qryAssignInfoByCodeId(String codeName, String codeType, int queryType, ReturnInfoVO vo)
    {
      // Builds a VOAssignInfo describing what is bound around a number: the owning assignment or
      // product instance, the number's link, equipment and port, MDF row and array terminals, line
      // routes, and the request's customer data. queryType 0 finds the owner through
      // asn_res_assign_rela, 1 through asn_prod_res_rela. Without route information the result is
      // an error, and errors leave the fields filled so far.
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      //定义返回集合
      VOAssignInfo vCodeQry = new VOAssignInfo();
      try
      {
        VOqryResAssignRela Vo = null;
        //创建实例
        AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

        //连接
        con = this.createConnection();

        String assignId = "";
        String access_Id = "";

        String sql1="select c.access_id, d.assign_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_res_assign_rela d "
          +" where a.code_name = ? and a.code_type = ? and a.delete_state = '0' "
          +" and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' "
          +" and c.access_id = d.access_id and d.delete_state = '0' ";

        String sql2="select c.access_id, d.prod_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_prod_res_rela d "
          +" where a.code_name = ? and a.code_type = ? and a.delete_state = '0' "
          +" and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' "
          +" and c.access_id = d.access_id and d.delete_state = '0' ";

        String validSql="";
        if(queryType==0)
          validSql=sql1;
        else if(queryType==1)
          validSql=sql2;

      //查询业务标识
      ps = con.prepareStatement(validSql);
      ps.setString(1, codeName);
      ps.setString(2, codeType);

      rs = ps.executeQuery();

      // Only the first match is used; resInfoId is the assignment id or the product id depending
      // on queryType.
      if( rs.next() )
      {
        access_Id = rs.getString("access_id");
        vCodeQry.setAccessId(access_Id);

        assignId = rs.getString("resInfoId");
        if(queryType==0)
          vCodeQry.setAssignId(assignId);
        else if(queryType==1)
        {
          vCodeQry.setProdInstanceId(assignId);
        }
      }
      this.cleanUp(null, null, ps, rs);
      ps = null;
      rs = null;

          int iTotal = 0;
          // A product with any live request not in state 170018 may not be modified, so permitMod
          // is N; otherwise Y. For queryType 0 no count is taken, so permitMod is always Y.
          if(queryType==1)
          {
            ps = con.prepareStatement("select count(*) count from asn_res_request a where a.prod_id = ? and a.delete_state = '0' and a.opr_state_id <> ? ");
            ps.setString(1, assignId);
            ps.setString(2, "170018");

            rs = ps.executeQuery();
            if( rs.next() )
            {
              iTotal = rs.getInt("count");
            }
            this.cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;
          }
          if( iTotal > 0 ) vCodeQry.setPermitMod( "N" );
          else vCodeQry.setPermitMod( "Y" );

          VOqryResAssignRela[] relas = null;
          if(queryType==0)
            relas = assignPubDAO.qryResAssignRela(assignId, "-1", vo);
          else if(queryType==1)
            relas = assignPubDAO.qryResProdRela(assignId, "-1", vo);

          // vo is the caller's object, shared with the AssignPubDAO call, so a -1 already present
          // before the call also stops here.
          if(vo.getIReturnFlag() == -1)
            throw new DAOException(vo.getRtnMessage());

          if(relas!=null && relas.length>0)
            Vo = relas[0];

          if(Vo!=null && Vo.getLinkInfo()!=null)
          {
              VOcreateRouteByEndLine[] voCreatRoute = Vo.getLinkInfo();
		//查询电话号码
		for(int i = 0; i < voCreatRoute.length; i++)
		{
		  // The first route row of link type 10 gives the number's id, number and link.
		  if( voCreatRoute[i].getLINK_TYPE_ID().compareTo("10") == 0 )
		  {
		    vCodeQry.setCodeId(voCreatRoute[i].getRES_ID());
        vCodeQry.setCodeNo(voCreatRoute[i].getRES_NO());
        vCodeQry.setLinkIdForCode(voCreatRoute[i].getLINK_ID());
		    break;
		  }
		}

		//查询设备
		int iBack = 0;
		for(int i = 0; i < voCreatRoute.length; i++)
		{
		  // Link type 20 rows: a resource of a type other than 315 gives the equipment (its
		  // parent) and port (itself), the last such row winning. Type 315 rows alternate through
		  // iBack: the first fills the MDF row fields, the next the MDF array fields, a third the
		  // row fields again.
		  if( voCreatRoute[i].getLINK_TYPE_ID().compareTo("20") == 0 )
		  {
        if( voCreatRoute[i].getRES_TYPE_ID().compareTo("315") != 0 )
            {
              //归属关系
              vCodeQry.setEqpId(voCreatRoute[i].getPARENT_RES_ID());
              vCodeQry.setEqpNo(voCreatRoute[i].getPARENT_RES_NO());
              vCodeQry.setEqpTypeId(voCreatRoute[i].getPARENT_RES_TYPE_ID());
              vCodeQry.setEqpType(voCreatRoute[i].getPARENT_RES_TYPE());
      		    //连接关系
              vCodeQry.setEqpPortId(voCreatRoute[i].getRES_ID());
              vCodeQry.setEqpPortNo(voCreatRoute[i].getRES_NO());
              vCodeQry.setEqpPortTypeId(voCreatRoute[i].getRES_TYPE_ID());
              vCodeQry.setLinkIdForPort(voCreatRoute[i].getLINK_ID());
		      }

        if( voCreatRoute[i].getRES_TYPE_ID().compareTo("315") == 0 && iBack == 0)
		      {
  		      //对应列头
            vCodeQry.setMdfRowId(voCreatRoute[i].getPARENT_RES_ID());
            vCodeQry.setMdfRowNo(voCreatRoute[i].getPARENT_RES_NO());
            //列头对应端子
		        vCodeQry.setMdfRowTermId(voCreatRoute[i].getRES_ID());
            vCodeQry.setMdfRowTermNo(voCreatRoute[i].getRES_NO());
            iBack = 1;
		      }
		      else if( voCreatRoute[i].getRES_TYPE_ID().compareTo("315") == 0 && iBack == 1)
		      {
  		      //对应列头
            vCodeQry.setMdfArrayId(voCreatRoute[i].getPARENT_RES_ID());
            vCodeQry.setMdfArrayNo(voCreatRoute[i].getPARENT_RES_NO());
            //列头对应端子
		        vCodeQry.setMdfArrayTermId(voCreatRoute[i].getRES_ID());
            vCodeQry.setMdfArrayTermNo(voCreatRoute[i].getRES_NO());
            //是否桥接
            vCodeQry.setMdfIsConjunction(voCreatRoute[i].getIS_CONJUNCTION());
            iBack = 0;
		      }
		    }
      }

      for(int i = 0; i < voCreatRoute.length; i++)
      {
	// Rows of link type 30 or 31 whose resource is type 315 under a parent of type 302 overwrite
	// the array fields set above and also give the direction id and name.
	if( ( voCreatRoute[i].getLINK_TYPE_ID().compareTo( "30" ) == 0 ||
        voCreatRoute[i].getLINK_TYPE_ID().compareTo( "31" ) == 0 ) && voCreatRoute[i].getRES_TYPE_ID()
        .compareTo("315") == 0 && voCreatRoute[i].getPARENT_RES_TYPE_ID().compareTo(
            "302") == 0)
        {
          //对应方向
        vCodeQry.setMdfArrayId(voCreatRoute[i].getPARENT_RES_ID());
        vCodeQry.setMdfArrayNo(voCreatRoute[i].getPARENT_RES_NO());
        //方向对应端子
	    vCodeQry.setMdfArrayTermId(voCreatRoute[i].getRES_ID());
        vCodeQry.setMdfArrayTermNo(voCreatRoute[i].getRES_NO());
        //是否桥接
        vCodeQry.setMdfIsConjunction(voCreatRoute[i].getIS_CONJUNCTION());
        //方向ID
        vCodeQry.setMdfArrayDireId(voCreatRoute[i].getDireId());
        //方向名称
        vCodeQry.setMdfArrayDireName(voCreatRoute[i].getDireName());
	}
      }

      //查询相应的线路信息
      ArrayList lineCol = new ArrayList();  //定义线路列表
      // All link type 30 rows form the line list; linkIdForLine ends as the last one's link.
      for(int i = 0; i < voCreatRoute.length; i++)
      {
	if( voCreatRoute[i].getLINK_TYPE_ID().compareTo("30") == 0 )
	{
	  lineCol.add(voCreatRoute[i]);
          vCodeQry.setLinkIdForLine(voCreatRoute[i].getLINK_ID());
	}
      }
      if( !lineCol.isEmpty() )
      {
	  vCodeQry.setLineInfo( (VOcreateRouteByEndLine[]) lineCol.toArray(new VOcreateRouteByEndLine[0]) );
      }

        // Request data come from asn_res_request by the access id found first; its prod_id is
        // stored as the old product instance.
        sql1="select a.dire_id, a.dire_name, a.cust_name, a.stand_name, to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, "
          +"prod_id,a.segm_id, a.regioncode, a.prod_type,a.prod_type_name, a.region_no from asn_res_request a where a.access_id = ? and a.delete_state = '0' ";
        ps = con.prepareStatement(sql1);
        ps.setString(1, access_Id);
        rs = ps.executeQuery();
        if( rs.next() )
        {
          vCodeQry.setDireId(rs.getString("dire_id"));
          vCodeQry.setDireName(rs.getString("dire_name"));
          vCodeQry.setCustName(rs.getString("cust_name"));
          vCodeQry.setStandName(rs.getString("stand_name"));
          vCodeQry.setSegmId(rs.getString("segm_id"));
          vCodeQry.setRegionCode(rs.getString("regioncode"));
          vCodeQry.setProdType(rs.getString("prod_type"));
          vCodeQry.setProdTypeName(rs.getString("prod_type_name"));
          vCodeQry.setApplyDate(rs.getString("apply_date"));
            vCodeQry.setRegionNo(rs.getString("region_no"));
            vCodeQry.setOldProdInstanceId(rs.getString("prod_id"));
        }
        this.cleanUp(null, null, ps, rs);
        ps = null;
        rs = null;

        if(queryType==0)
        {
          // For an assignment lookup, the old product instance's access id is added when the
          // request carried a product id.
          if(vCodeQry.getOldProdInstanceId()!=null && vCodeQry.getOldProdInstanceId().compareTo("")!=0)
          {
            ps = con.prepareStatement("select a.access_id from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0' ");
              ps.setString(1, vCodeQry.getOldProdInstanceId());
              rs = ps.executeQuery();
              if(rs.next())
              {
                vCodeQry.setOldAccessId(rs.getString("access_id"));
              }
            }
        }
        // Returning from inside the try still runs the finally cleanup.
        return vCodeQry;
      }
      else
      {
        throw new DAOException("没查询到资源信息");
      }
    }
    catch (DAOException e)
    {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(e.getMessage());
      e.printStackTrace();
    }
    catch (SQLException e)
    {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
      e.printStackTrace();
    }
        catch (Exception e)
        {
            vo.setIReturnFlag( -1);
            vo.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
            e.printStackTrace();
        }

    finally
    {
       this.cleanUp(con, null, ps, rs);
    }
       return vCodeQry;
  }


    /**
     * 号码沉淀：按号码类型的沉淀期写入沉淀记录并更新号码状态
     */
    public void nbrDeposit(Connection con,PreparedStatement ps,ResultSet rs,String codeId,String resTypeId,ReturnInfoVO vo)
    {

        try
        {
        // Moves a released number into its holding period on the caller's connection, which is
        // left open. The deposit_time of the number type, in months, decides the new state: above
        // 0 a code_res_deposit row is written and the state becomes 170005; 0 or less, or no type
        // row, gives 170001. The table and key column to update come from pub_object_property.
        int depositInterval=0;
        String tableName="";
        String updateCol="";

          ps = con.prepareStatement("select a.deposit_time from code_number_type a where a.res_type_id = ? ");
          ps.setString(1, resTypeId);
          rs = ps.executeQuery();
          if (rs.next())
          {
            depositInterval=rs.getInt("deposit_time");
          }

          this.cleanUp(null, null, ps, rs);
          ps = null;
          rs = null;

          String anRState="";
          if(depositInterval>0)
          {
            // Example: deposit_time 3 writes begin_time now and end_time three months later
            // through add_months.
            ps = con.prepareStatement("insert into code_res_deposit (code_id,res_type_id,begin_time,end_time,delete_state) "
                    +"values(?,?,sysdate,add_months(sysdate,?),0) ");
            ps.setString(1, codeId);
            ps.setString(2, resTypeId);
            ps.setInt(3, depositInterval);
            ps.executeUpdate();
            anRState="170005";
          }
          else
          {
            anRState="170001";
      }

      tableName = "";
      updateCol = "";

          PreparedStatement ps2 = null;
          rs = null;
          // The configured table and key column are pasted into the SQL text; a resource type
          // without a key-field row stops with an error naming the type.
          ps2 = con
              .prepareStatement("select field_update_table,field_update_name from pub_object_property  where res_type_id=? and is_keyfield='1'");
          ps2.setString(1, resTypeId);
          rs = ps2.executeQuery();
          if (rs.next())
          {
            tableName = rs.getString(1);
            updateCol = rs.getString(2);
          }
          else
          {
            throw new DAOException(
                "沉淀的资源类型在pub_object_property表里面没有正确配置，无法获取要操作的表和字段.ResTypeID:"
                + resTypeId);
          }
          this.cleanUp(null, null, ps2, rs);
          ps2 = null;
          rs = null;

          StringBuffer strBufSql = new StringBuffer();
          strBufSql.append("update " + tableName + " a set a.opr_state_id = ? where a." + updateCol + " = ? ");
          ps2 = con.prepareStatement(strBufSql.toString());
          ps2.setString(1, anRState);
          ps2.setString(2, codeId);
          ps2.executeUpdate();

          //记录沉淀码号名称
          strBufSql.setLength(0);
          // Copies the number's code_name into every code_res_deposit row of the code, not only
          // the one just inserted, reading it from the configured table by code_id; that table
          // needs code_id and code_name columns.
          strBufSql.append("update code_res_deposit ");
          strBufSql.append("set code_name = ( ");
          strBufSql.append("select code_name from "+tableName);

            strBufSql.append(" where code_id=? and delete_state='0' ) ");
          strBufSql.append("where code_id=? ");

          ps2 = con.prepareStatement(strBufSql.toString());
          ps2.setString(1, codeId);
          ps2.setString(2, codeId);
          ps2.executeUpdate();

          //项目为7时需要更新地域标识
          if (ProjectConf.PROJECT_CURRENT != null)
          {
            // Project 7 also copies regioncode_id, limited here to live deposit rows.
            if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)
            {
              //记录沉淀码号的地域标识
              strBufSql.setLength(0);
              strBufSql.append("update code_res_deposit ");
              strBufSql.append("set regioncode_id = ( ");
              strBufSql.append("select regioncode_id from " + tableName);

              strBufSql.append(" where code_id=? and delete_state='0' ) ");
              strBufSql.append("where code_id=? and delete_state='0' ");

              ps2 = con.prepareStatement(strBufSql.toString());
              ps2.setString(1, codeId);
              ps2.setString(2, codeId);
              ps2.executeUpdate();
            }
          }

          // A 6001 number also has its ICCID and PSNM states reset through modPhsCodeRelaState and
          // their ids cleared through phsCodeDelRela, in that order, since the reset reads the ids
          // that the clearing removes.
          if (resTypeId.compareTo(String.valueOf(6001)) == 0)
          {
              this.modPhsCodeRelaState(con, ps2, rs, codeId, resTypeId, "170001", vo);
              if (vo.getIReturnFlag() == -1)
              {
                  throw new DAOException(vo.getRtnMessage());
              }
              this.phsCodeDelRela(con, ps2, rs, codeId, resTypeId, vo);
              if (vo.getIReturnFlag() == -1)
              {
                  throw new DAOException(vo.getRtnMessage());
              }
          }
    }
    catch (DAOException e)
    {
      e.printStackTrace();
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(e.getMessage());
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("nbrDeposit error:" + e.getMessage());

    }
    }

    public Collection queryIpAddrSubnet( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = null;
        String strQryType = qryVO.getQueryType().trim();

        if ( strQryType.equals( "base" ) ) {
            rtnColl = queryIpAddrSubnetInfo( qryVO, rtnInfoVO );
        }
        else if ( strQryType.equals( "release" ) ) {
            rtnColl = queryIPRela( qryVO, rtnInfoVO );
        }
        else if ( strQryType.equals( "add" ) ) {
            rtnColl = createIPRela( qryVO, rtnInfoVO );
        }
        else {
            rtnColl = queryIpAddrSubnetInfoById( qryVO, rtnInfoVO );
        }

        return rtnColl;
    }

    public Collection queryIpAddrSubnetPlus( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        String strQryType = qryVO.getQueryType().trim();
        Collection rtnColl = null;

        if ( strQryType.equals( "base" ) ) {
            rtnColl = queryIpAddrSubnetInfoPlus( qryVO, rtnInfoVO );
        }
        else if ( strQryType.equals( "assign" ) ) {
            rtnColl = queryAssignIP( qryVO, rtnInfoVO );
        }

        return rtnColl;
    }

    public Collection queryIpAddrSubnetInfoByResId( String resId, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;

        try {
            conn = createConnection();
            sql = new StringBuffer();

            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment ");
            sql.append("from ipaddr_ipsubnet a,ipaddr_allot b ");
            sql.append("where b.res_id= ? ");
            sql.append("and a.ip_segm_id =b.ip_segm_id ");
            sql.append("and a.delete_state='0' ");
            sql.append("order by a.ip_segm_id desc");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, resId );
            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryIpAddrSubnetInfoByResId error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    private Collection queryIpAddrSubnetInfo( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;

        try {
            conn = createConnection();
            String strIpSegmId = qryVO.getIpSegmId().trim();
            String strParentSegm = "";
            sql = new StringBuffer();
            sql.append("select a.ip_segment ipsegment from ipaddr_ipsubnet a where a.ip_segm_id=?");
            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, strIpSegmId );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                strParentSegm = rs.getString( "ipsegment" );
            }

            cleanUp( null, null, prepStmt, rs );
            sql.delete( 0, sql.length() );

            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,");
            sql.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
            sql.append("where a.parent_segm_id= ? ");
            sql.append("and a.opr_state_id='").append("170007").append("' and a.delete_state='0' ");
            sql.append("and a.area_id =b.area_id(+) ");
            sql.append("and b.delete_state='0' ");
            sql.append("and a.addr_kind_id = c.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = d.serial_no(+) ");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());

            DataPaging dpPaging = new DataPaging();
            dpPaging = qryVO.getDataPaging();

            if ( ( dpPaging != null ) && dpPaging.isIsGetRecordCount() ) {
                prepStmt = conn.prepareStatement( dpPaging.getCountSql( sql.toString() ) );
                System.out.println(new StringBuffer().append("count Sql:").append(dpPaging.getCountSql(sql.toString())).toString());
                prepStmt.setString( 1, strIpSegmId );
                rs = prepStmt.executeQuery();

                if ( rs.next() ) {
                    int iRecordCount = rs.getInt( "count" );
                    rtnInfoVO.setIRecordCount( iRecordCount );
                }

                cleanUp( null, null, prepStmt, rs );
                prepStmt = null;
                rs = null;
            }

            String strQrySql = ( dpPaging != null ) ? dpPaging.getQrySql( sql.toString() ) : sql.toString();
            prepStmt = conn.prepareStatement( strQrySql );
            prepStmt.setString( 1, strIpSegmId );

            if ( ( dpPaging != null ) && dpPaging.isPagingSuccess() ) {
                prepStmt.setInt( 2, dpPaging.getBeginRow() );
                prepStmt.setInt( 3, dpPaging.getEndRow() );
            }

            System.out.println(new StringBuffer().append("qrySql:").append(strQrySql).toString());
            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( strParentSegm );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                voIp.setICount( rtnInfoVO.getIRecordCount() );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryIpAddrSubnetInfo error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    private Collection queryIpAddrSubnetInfoPlus( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;

        try {
            conn = createConnection();
            String strIpSegment = qryVO.getIpSegment();
            boolean bFilterSegment = ( strIpSegment != null ) && !strIpSegment.equals( "" );
            sql = new StringBuffer();
            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,(select ip_segment ipsegment from ipaddr_ipsubnet  where ipaddr_ipsubnet.ip_segm_id=a.parent_segm_id) parent_segm,");
            sql.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d ");
            sql.append("where a.opr_state_id='").append("170007").append("' and a.delete_state='0' ");

            if ( bFilterSegment ) {
                sql.append(" and a.ip_segment like ? ");
            }

            sql.append("and a.area_id =b.area_id(+) ");
            sql.append("and a.addr_kind_id = c.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = d.serial_no(+) ");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            prepStmt = conn.prepareStatement( sql.toString() );

            if ( bFilterSegment ) {
                prepStmt.setString( 1, "%" + strIpSegment + "%" );
            }

            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( rs.getString( "parent_segm" ) );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryIpAddrSubnetInfo error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    private Collection queryIpAddrSubnetInfoById( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;
        Object rtobject = null;
        Collection rtnColl = new ArrayList();

        try {
            conn = createConnection();
            String strIpSegmId = qryVO.getIpSegmId().trim();
            sql = new StringBuffer();
            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,");
            sql.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,e.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,pub_restriction e ");
            sql.append("where a.ip_segm_id= ? ");
            sql.append("and a.opr_state_id='").append("170002").append("' and a.delete_state='0' ");
            sql.append("and a.parent_segm_id =b.ip_segm_id ");
            sql.append("and a.area_id =c.area_id(+) ");
            sql.append("and a.addr_kind_id = d.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = e.serial_no(+) ");
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, strIpSegmId );
            rs = prepStmt.executeQuery();

            while ( rs.next() ) {
                VOIpAddrSubnet voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( rs.getString( "parentsegmid" ) );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                rtnColl.add( voIp );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage( daoex.getMessage() );
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("queryHisAccessInfo error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    private Collection createIPRela( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        Collection rtnColl = null;
        String strLinkId = null;
        String strAccessId = null;
        String strAssignId = null;
        String strMaxSeq = null;
        int iInsAccess = 0;
        strMaxSeq = "1";
        int iMaxSeq = 0;

        try {
            String strIpSegmId = qryVO.getIpSegmId().trim();
            conn = createConnection();
            strAssignId = qryVO.getAssignId();
            String strSql = null;
            int i = 0;
            strSql = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = \'0\' ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strAssignId );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                strAccessId = rs.getString( "access_id" );
            }
            else {
                strAccessId = getSEQ( "SEQ_ASN_RES_REQUEST_ACCESS_ID" );
                strSql = "insert into asn_res_assign_rela(assign_id, access_id, delete_state) values(?, ?, ?) ";
                prepStmt = conn.prepareStatement( strSql );
                prepStmt.setString( 1, strAssignId );
                prepStmt.setString( 2, strAccessId );
                prepStmt.setString( 3, "0" );
                i = prepStmt.executeUpdate();
            }

            cleanUp( null, null, prepStmt, rs );
            prepStmt = null;
            rs = null;
            AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory( 1 ).getAssignPubDAO();
            String strIpParent = "";

            if ( qryVO.getAction().compareTo( "M" ) == 0 ) {
                assignPubDAO.ckIsShiftService( conn, prepStmt, rs, null, strAccessId, "1", rtnInfoVO );

                if ( rtnInfoVO.getIReturnFlag() == -1 ) {
                    throw new DAOException( "" );
                }
            }

            strSql = "select a.link_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = \'0\' ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strAccessId );
            prepStmt.setString( 2, "1" );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                strLinkId = rs.getString( "link_id" );
                iInsAccess = 0;
            }
            else {
                strLinkId = getSEQ( "seq_asn_res_link_link_id" );
                iInsAccess = 1;
            }

            cleanUp( null, null, prepStmt, rs );
            prepStmt = null;
            rs = null;
            System.out.println(new StringBuffer().append("iInsAccess=").append(iInsAccess).toString());

            if ( iInsAccess == 1 ) {
                strSql = "insert into asn_access(access_id, link_id, access_type, opr_state_id, mnt_state_id, delete_state) values(?, ?, ?, ?, ?, ?) ";
                prepStmt = conn.prepareStatement( strSql );
                prepStmt.setString( 1, strAccessId );
                prepStmt.setString( 2, strLinkId );
                prepStmt.setString( 3, "1" );
                prepStmt.setString( 4, "170002" );
                prepStmt.setString( 5, "160004" );
                prepStmt.setString( 6, "0" );
                i = prepStmt.executeUpdate();
            }

            strSql = "select a.link_id from asn_res_link a, asn_access b where a.res_id = ? and b.access_id=? and a.link_id=b.link_id and a.delete_state=\'0\' and b.delete_state=\'0\' ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strIpSegmId );
            prepStmt.setString( 2, strAccessId );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                return rtnColl;
            }
            else {
                cleanUp( null, null, prepStmt, rs );
                prepStmt = null;
                rs = null;
            }

            strMaxSeq = "1";
            strSql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strLinkId );
            rs = prepStmt.executeQuery();

            if ( rs.next() ) {
                strMaxSeq = rs.getString( "maxseq" );
            }

            cleanUp( null, null, prepStmt, rs );
            prepStmt = null;
            rs = null;
            iMaxSeq = Integer.parseInt( strMaxSeq );
            strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strLinkId );
            prepStmt.setString( 2, String.valueOf( iMaxSeq ) );
            prepStmt.setString( 3, "1" );
            prepStmt.setString( 4, String.valueOf( 2101 ) );
            prepStmt.setString( 5, strIpSegmId );
            prepStmt.setString( 6, String.valueOf( 2101 ) );
            prepStmt.setString( 7, strIpSegmId );
            prepStmt.setString( 8, "11" );
            prepStmt.setString( 9, "0" );
            prepStmt.setString( 10, "0" );
            i = prepStmt.executeUpdate();

            strSql = "update ipaddr_ipsubnet set opr_state_id=170002 where ip_segm_id=? ";
            prepStmt = conn.prepareStatement( strSql );
            prepStmt.setString( 1, strIpSegmId );
            i = prepStmt.executeUpdate();

            rtnInfoVO.setIReturnFlag( 0 );
            rtnColl = queryIpAddrSubnetInfoById( qryVO, rtnInfoVO );

            return rtnColl;
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("createIPRela error:").append(daoex.getMessage()).toString());
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("createIPRela error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }

    private Collection queryIPRela( QueryVO qryVO, ReturnInfoVO rtnInfoVO ) {
        Collection rtnColl = new ArrayList();
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        StringBuffer sql = null;

        try {
            conn = createConnection();
            String strAssignId = qryVO.getAssignId().trim();
            sql = new StringBuffer();
            sql.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment, ");
            sql.append("b.ip_segment parentsegmid,c.area_name areaname, ");
            sql.append("d.addr_kind_name addrkindname,a.operater_code operatercode, ");
            sql.append("a.operate_date operatedate,a.ip_mask ipmask, ");
            sql.append("a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
            sql.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b, ");
            sql.append("ipaddr_area c,ipaddr_kind d,asn_access e, ");
            sql.append("asn_res_link f,asn_res_assign_rela g,pub_restriction h ");
            sql.append("where g.assign_id = ? and g.delete_state = \'0\' ");
            sql.append("and g.access_id = e.access_id and e.access_type = ?  ");
            sql.append("and e.delete_state = \'0\' and e.link_id = f.link_id ");
            sql.append("and f.link_type_id = ? and f.delete_state = \'0\' ");
            sql.append("and f.res_id = a.ip_segm_id and a.delete_state = \'0\' ");
            sql.append("and a.parent_segm_id = b.ip_segm_id and a.area_id =c.area_id(+) ");
            sql.append("and a.addr_kind_id = d.addr_kind_id(+) ");
            sql.append("and a.opr_state_id = h.serial_no(+) ");

            if ( ProjectConf.PROJECT_CURRENT != null ) {
                if ( ProjectConf.PROJECT_CURRENT.compareTo( "4" ) != 0 ) {
                    sql.append("and e.LINK_ID not in ( ");
                    sql.append("select m.link_id ");
                    sql.append("from asn_access m ");
                    sql.append("where m.DELETE_STATE =\'0\' ");
                    sql.append("group by m.LINK_ID ");
                    sql.append("having count(m.LINK_ID)>1)");
                }
            }

            prepStmt = conn.prepareStatement( sql.toString() );
            prepStmt.setString( 1, strAssignId );
            prepStmt.setString( 2, "1" );
            prepStmt.setString( 3, "11" );
            System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
            rs = prepStmt.executeQuery();
            VOIpAddrSubnet voIp = null;

            while ( rs.next() ) {
                voIp = new VOIpAddrSubnet();
                voIp.setIpSegmId( rs.getString( "ipsegmid" ) );
                voIp.setIpSegment( rs.getString( "ipsegment" ) );
                voIp.setParentSegmId( rs.getString( "parentsegmid" ) );
                voIp.setAreaId( rs.getString( "areaname" ) );
                voIp.setAddrKindId( rs.getString( "addrkindname" ) );
                voIp.setOperaterCode( rs.getString( "operatercode" ) );
                voIp.setOperateDate( rs.getString( "operatedate" ) );
                voIp.setIpMask( rs.getString( "ipmask" ) );
                voIp.setIpaddrLong( rs.getString( "ipaddrlong" ) );
                voIp.setOprStateId( rs.getString( "oprstateid" ) );
                rtnColl.add( voIp );
            }

            if ( ( rtnColl == null ) || rtnColl.isEmpty() ) {
                rtnInfoVO.setIReturnFlag( -1 );
                rtnInfoVO.setRtnMessage( getRimErrorDesc( "RIM_0059" ) );
                throw new DAOException( getRimErrorDesc( "RIM_0059" ) );
            }
        }
        catch ( DAOException daoex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryIPRela error:").append(daoex.getMessage()).toString());
            daoex.printStackTrace();
        }
        catch ( SQLException sqlex ) {
            rtnInfoVO.setIReturnFlag( -1 );
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryIPRela error:").append(sqlex.getMessage()).toString());
            sqlex.printStackTrace();
        }
        finally {
            cleanUp( conn, null, prepStmt, rs );
        }

        return rtnColl;
    }
    
    /**
     * 查询专线ip
     */
    private Collection queryAssignIP(QueryVO queryVO, ReturnInfoVO returnInfoVO) {
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        ArrayList returnArrayList = new ArrayList();
        VOIpAddrSubnet voIpAddrSubnet = null;
        try {
            connection = createConnection();
            String assignId = queryVO.getAssignId().trim();
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,b.ip_segment parentsegmid,"); 
            sqlBuffer.append("c.area_name areaname,d.addr_kind_name addrkindname,a.operater_code operatercode,");
            sqlBuffer.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong ,h.desc_china oprstateid ");
            sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b,ipaddr_area c,ipaddr_kind d,");
            sqlBuffer.append("pub_dispatch_design_record e,pub_restriction h ");
            sqlBuffer.append("where  trim(e.atom_id)=? ");
            sqlBuffer.append("and e.resid = a.ip_segm_id and a.delete_state = '0' ");
            sqlBuffer.append("and a.parent_segm_id = b.ip_segm_id(+) ");            
            sqlBuffer.append("and a.area_id =c.area_id(+) ");                  
            sqlBuffer.append("and a.addr_kind_id = d.addr_kind_id(+) ");
            sqlBuffer.append("and a.opr_state_id = h.serial_no(+) ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,assignId.trim());
            System.out.println("sql=" + sqlBuffer.toString());
            rs = ppStmt.executeQuery();
            
            while(rs.next())
            {
                voIpAddrSubnet = null;
                voIpAddrSubnet = new VOIpAddrSubnet();
                voIpAddrSubnet.setIpSegmId(rs.getString("ipsegmid")); 
                voIpAddrSubnet.setIpSegment(rs.getString("ipsegment"));
                voIpAddrSubnet.setParentSegmId(rs.getString("parentsegmid"));     
                voIpAddrSubnet.setAreaId(rs.getString("areaname"));
                voIpAddrSubnet.setAddrKindId(rs.getString("addrkindname"));
                voIpAddrSubnet.setOperaterCode(rs.getString("operatercode"));
                voIpAddrSubnet.setOperateDate(rs.getString("operatedate"));
                voIpAddrSubnet.setIpMask(rs.getString("ipmask"));
                voIpAddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
                voIpAddrSubnet.setOprStateId(rs.getString("oprstateid"));                
                returnArrayList.add(voIpAddrSubnet);
            }
            if(returnArrayList == null || returnArrayList.isEmpty()) {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0059"));
                throw new DAOException(getRimErrorDesc("RIM_0059"));
            }
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryIPRela error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryIPRela error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(connection, null, ppStmt, rs);
        }
        return returnArrayList;
    }
    
    public String getGateWayIp(String segmId)
    {
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        String gateWayStr = "";
        String lastSegmStr = "";
        try {
            connection = createConnection();
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("select b.ip_segment ");
            sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
            sqlBuffer.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
            sqlBuffer.append("and a.parent_segm_id = b.ip_segm_id ");
            sqlBuffer.append("and b.delete_state = '0' ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,segmId);
            System.out.println("sql=" + sqlBuffer.toString());
            rs = ppStmt.executeQuery();
            if(rs.next())
            {
                String tempip= rs.getString("ip_segment");
                String maskStr = tempip.substring(tempip.indexOf("/")+1,tempip.length());
                gateWayStr = getMaskIp(Integer.parseInt(maskStr));
            } 
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null;
            sqlBuffer.delete(0 ,sqlBuffer.length());
            sqlBuffer.append("select ip_segment from  ");
            sqlBuffer.append("(select b.ip_segm_id,b.ip_segment ");
            sqlBuffer.append("from ipaddr_ipsubnet a,ipaddr_ipsubnet b ");
            sqlBuffer.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
            sqlBuffer.append("and a.parent_segm_id = b.parent_segm_id ");
            sqlBuffer.append("and b.delete_state = '0' ");
            sqlBuffer.append("order by  b.ip_segm_id desc ) where rownum=1");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,segmId);
            System.out.println("sql=" + sqlBuffer.toString());
            rs = ppStmt.executeQuery();
            if(rs.next())
            {
                lastSegmStr = rs.getString("ip_segment");
            } 
            return gateWayStr+";"+lastSegmStr;
        }
        catch (DAOException e) {           
            
            e.printStackTrace();
            return lastSegmStr;
        }        
        catch (SQLException e) {            
            e.printStackTrace();
            return lastSegmStr;
        }
        finally {
            cleanUp(connection, null, ppStmt, rs);
        }
    }
    
    /**
     * 根据子网掩码，生成子网掩码地址 
     * @param paramMaskLen
     */
    private String getMaskIp(int paramMaskLen) {
    	StringBuffer tempReturnIP = new StringBuffer();   	
    	paramMaskLen -=16; //前两段255.255占16位
    	if(paramMaskLen>=0&&paramMaskLen<=8) {
    		tempReturnIP.append("255.255.");
    		tempReturnIP.append(256 - (int)Math.pow(2,8-paramMaskLen));
    		tempReturnIP.append(".0");    		
    	} else if(paramMaskLen<=16&&paramMaskLen>8) {
    		tempReturnIP.append("255.255.255.");
    		tempReturnIP.append(256 - (int)Math.pow(2,16-paramMaskLen));
    	}
        return tempReturnIP.toString();
    }
    
    /**
     * 删除ip和用户线路的关联关系
     */
    public ReturnInfoVO delIPRela (QueryVO queryVO,ReturnInfoVO returnInfoVO) {
    	ReturnInfoVO tempReturnInfoVO = null;
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        
        if( queryVO == null || queryVO.getAssignId().compareTo("") ==0 ||queryVO.getIpSegmId().compareTo("") ==0)
            throw new DAOException("输入条件有误，请核实") ;
        
        try
        {
            connection = createConnection();            
            //查询link_id
            StringBuffer sqlBuffer = new StringBuffer("select a.link_id ");
            sqlBuffer.append("from asn_res_link a, asn_access b, asn_res_assign_rela c ");
            sqlBuffer.append("where a.res_id=? ");
            sqlBuffer.append("and c.assign_id=? ");
            sqlBuffer.append("and b.link_id=a.link_id ");
            sqlBuffer.append("and b.access_id=c.access_id ");    
            sqlBuffer.append("and a.delete_state = '0' ");
            sqlBuffer.append("and b.delete_state='0' ");
            sqlBuffer.append("and c.delete_state='0' ");             
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,queryVO.getIpSegmId());
            ppStmt.setString(2,queryVO.getAssignId());            
            rs = ppStmt.executeQuery();
            String linkId ="";
            if(rs.next())
            {
                linkId = rs.getString("link_id"); 
            } else {
                returnInfoVO.setIReturnFlag(-1);
                returnInfoVO.setRtnMessage(getRimErrorDesc("RIM_0062"));
                throw new DAOException(getRimErrorDesc("RIM_0062"));
            }
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null;
            StringBuffer sqlBuffer1 = new StringBuffer("delete asn_res_link ");
            sqlBuffer1.append("where delete_state='0' ");  
            sqlBuffer1.append("and link_id=? ");
            sqlBuffer1.append("and res_id=? ");  
            ppStmt = connection.prepareStatement(sqlBuffer1.toString());
            ppStmt.setString(1,linkId);
            ppStmt.setString(2,queryVO.getIpSegmId());
            ppStmt.executeUpdate();
            
            StringBuffer sqlBuffer2 = new StringBuffer("update ipaddr_ipsubnet a ");
            sqlBuffer2.append("set a.opr_state_id =? ");
            sqlBuffer2.append("where a.ip_segm_id = ? and a.delete_state = '0' ");
            ppStmt = connection.prepareStatement(sqlBuffer2.toString());
            ppStmt.setString(1,"170007");
            ppStmt.setString(2,queryVO.getIpSegmId());
            ppStmt.executeUpdate();
            
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("delIPRela error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("delIPRela error:" + e.getMessage());
            e.printStackTrace();
        } 
        finally
        {
            cleanUp(connection, null, ppStmt, rs);
        }
        
        return returnInfoVO;
    }
    
    /**
     * 根据assignId获取设备信息（用户线路上的设备）
     */
    public Collection getVOEquipInfoByAssignId(String assignId,String resClassId,ReturnInfoVO returnInfoVO) {
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        ArrayList returnArrayList = new ArrayList();
        VOEquipInfo voEquipInfo = null;
        try {
            connection = createConnection();            
            StringBuffer sqlBuffer = new StringBuffer();           
            
            sqlBuffer.append("select d.eqp_id eqpid,d.eqp_no eqpno ");
            sqlBuffer.append("from asn_res_assign_rela a,asn_access b,asn_res_link c,rme_eqp d ");
            sqlBuffer.append("where a.assign_id=? and c.parent_res_type_id=? and a.delete_state='0' ");
            sqlBuffer.append("and a.access_id=b.access_id and b.delete_state='0' ");
            sqlBuffer.append("and b.link_id=c.link_id and c.delete_state='0' ");
            sqlBuffer.append("and c.parent_res_id=d.eqp_id and a.delete_state='0' ");
            System.out.println("sql=" + sqlBuffer.toString());
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,assignId);            
            ppStmt.setString(2,resClassId); 
            rs = ppStmt.executeQuery();
            
            if(rs.next())
            {
                voEquipInfo = null;
                voEquipInfo = new VOEquipInfo();
                voEquipInfo.setEqpId(rs.getString("eqpid")); 
                voEquipInfo.setEqpNo(rs.getString("eqpno"));
                returnArrayList.add(voEquipInfo);
            } else {
                cleanUp(null, null, ppStmt, rs);
                ppStmt = null;
                rs = null;
                sqlBuffer.delete(0,sqlBuffer.length());
                
                sqlBuffer.append("select f.eqp_id eqpid,f.eqp_no eqpno ");
    			sqlBuffer.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f ");
    			sqlBuffer.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
    			sqlBuffer.append("and a.access_id = b.access_id and b.delete_state = '0' ");
    			sqlBuffer.append("and b.region_no = c.region_no and c.delete_state = '0' ");
    			sqlBuffer.append("and c.region_id = d.region_id and d.delete_state = '0' ");
    			sqlBuffer.append("and d.station_id = e.station_id and e.delete_state = '0' ");
    			sqlBuffer.append("and e.room_id = f.posit_id and f.delete_state = '0' ");
    			sqlBuffer.append("union select f.eqp_id eqpid,f.eqp_no eqpno ");
    			sqlBuffer.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f,spc_region g ");
    			sqlBuffer.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
    			sqlBuffer.append("and a.access_id = b.access_id and b.delete_state = '0' ");
    			sqlBuffer.append("and b.region_no = c.region_no and c.delete_state = '0' ");
    			sqlBuffer.append("and c.region_id = g.super_region_id and g.delete_state = '0' ");
    			sqlBuffer.append("and g.region_id = d.region_id and d.delete_state = '0' ");
    			sqlBuffer.append("and d.station_id = e.station_id and e.delete_state = '0' ");
    			sqlBuffer.append("and e.room_id = f.posit_id and f.delete_state = '0' "); 
    			System.out.println("sql=" + sqlBuffer.toString());
                ppStmt = connection.prepareStatement(sqlBuffer.toString());
    			ppStmt.setString(1,assignId);            
                ppStmt.setString(2,resClassId);  
                ppStmt.setString(3,assignId);            
                ppStmt.setString(4,resClassId); 
                System.out.println("number=assignId"+assignId);
                System.out.println("number=resTypeId"+resClassId);
                rs = ppStmt.executeQuery();
                while(rs.next())
                {
                    voEquipInfo = null;
                    voEquipInfo = new VOEquipInfo();
                    voEquipInfo.setEqpId(rs.getString("eqpid")); 
                    voEquipInfo.setEqpNo(rs.getString("eqpno"));
                    returnArrayList.add(voEquipInfo);
                }
            }
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        
        finally
        {
            cleanUp(connection, null, ppStmt, rs);
        }
        
        return returnArrayList;
    }
    
    /**
     * 根据局向id自动分配专线号码
     */
    public String autoAssignSpecLine(AutoServNbrVO atoServNbrVO,ReturnInfoVO returnInfoVO) {
        Connection connection = null;
        PreparedStatement ppStmt = null;
        ResultSet rs = null;
        String accessId = "";
        String linkId="";
        String codeId="";
        String codeName = "";
        String resClassId = "";
        try
        {
            connection = createConnection();   
            if(atoServNbrVO.getResAssignId() == null || atoServNbrVO.getResAssignId().compareTo("") ==0) {
                throw new DAOException(getRimErrorDesc("RIM_0067"));
            }
            StringBuffer sqlBuffer = new StringBuffer(); 
            sqlBuffer.append("select a.access_id ");
            sqlBuffer.append("from asn_res_assign_rela a ");
            sqlBuffer.append("where a.assign_id = ? ");
            sqlBuffer.append("and a.delete_state = '0' ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString()); 
            ppStmt.setString(1,atoServNbrVO.getResAssignId());
            rs = ppStmt.executeQuery();
            if(rs.next()) {
                accessId = rs.getString("access_id"); 
                cleanUp(null, null, ppStmt, rs);
                ppStmt = null;
                rs = null; 
                sqlBuffer.delete(0, sqlBuffer.length());
                
                sqlBuffer.append("select a.link_id ");
                sqlBuffer.append("from asn_access a ");
                sqlBuffer.append("where a.access_id = ? ");
                sqlBuffer.append("and a.access_type = '1' ");
                sqlBuffer.append("and a.delete_state = '0' ");
                ppStmt = connection.prepareStatement(sqlBuffer.toString()); 
                ppStmt.setString(1,accessId);
                rs = ppStmt.executeQuery();
                if(rs.next()) {
                    linkId = rs.getString("link_id"); 
                    cleanUp(null, null, ppStmt, rs);
                    ppStmt = null;
                    rs = null; 
                    sqlBuffer.delete(0, sqlBuffer.length()); 
                    
                    sqlBuffer.append("select count(*) count ");
                    sqlBuffer.append("from asn_res_link c ");
                    sqlBuffer.append("where c.link_id = ? ");
                    sqlBuffer.append("and c.link_type_id = '10' ");
                    sqlBuffer.append("and c.delete_state = '0' ");
                    ppStmt = connection.prepareStatement(sqlBuffer.toString()); 
                    ppStmt.setString(1,linkId); 
                    rs = ppStmt.executeQuery();
                    int res = 0;
                    if(rs.next()) {
                       res = rs.getInt("count"); 
                    } 
                    if(res > 0) {
                        throw new DAOException(getRimErrorDesc("RIM_0068"));
                    }
                } 
            } 
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null; 
            sqlBuffer.delete(0, sqlBuffer.length());   
            
            sqlBuffer.append("select c.code_id, c.code_name, c.res_type_id ");
            sqlBuffer.append("from spc_exc_eqp_rela a, code_head b, code_res c ");
            sqlBuffer.append("where a.dire_id = ? ");
            sqlBuffer.append("and a.res_type_id in ('2800') "); 
            sqlBuffer.append("and a.delete_state = '0' ");
            sqlBuffer.append("and a.eqp_id = b.exchange_id ");
            sqlBuffer.append("and b.delete_state = '0' ");
            sqlBuffer.append("and b.code_head_id = c.code_head_id ");
            sqlBuffer.append("and c.res_type_id = '6000' ");
            sqlBuffer.append("and c.opr_state_id = '170001' ");
            sqlBuffer.append("and c.delete_state = '0' and rownum < 2 ");
            ppStmt = connection.prepareStatement(sqlBuffer.toString());
            ppStmt.setString(1,atoServNbrVO.getExchId()); 
            rs = ppStmt.executeQuery();
            String resTypeId = "";
            if(rs.next()) {
                codeId = rs.getString("code_id"); 
                codeName = rs.getString("code_name"); 
                resTypeId = rs.getString("res_type_id"); 
            } else {
                throw new DAOException(getRimErrorDesc("RIM_0069"));
            }  
            cleanUp(null, null, ppStmt, rs);
            ppStmt = null;
            rs = null; 
            sqlBuffer.delete(0, sqlBuffer.length()); 
            
            
            this.forUpdateNbr(codeId, resTypeId, "170001", "170002", returnInfoVO);
            if(returnInfoVO.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0070")+ returnInfoVO.getRtnMessage());
            }
            
            this.createCodeLink(atoServNbrVO.getResAssignId(),accessId,linkId,codeId,resTypeId,returnInfoVO);
            if(returnInfoVO.getIReturnFlag() == -1) {
                this.releasNbr(codeId, resTypeId, returnInfoVO);
                throw new DAOException(returnInfoVO.getRtnMessage());
            }
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("autoAssignServNbr error:" + e.getMessage());
            e.printStackTrace();
        } 
        finally
        {
            cleanUp(connection, null, ppStmt, rs);
        }        
        return codeName;
    }
    
    /**
     * 号码资源初始化接口 
     */     
    public void codeResInit(java.lang.String xmlStr,ReturnInfoVO returnInfoVO)
    { 
        try {
            ResAssignOrder paramOrder = new ResAssignOrder();
            paramOrder = AssignResponse.parseRequestXML(xmlStr);
            if(paramOrder.getIndepProdOrder().getIndepProdId().equals("110007")) {
                this.batchCodeResObjInit( paramOrder,  returnInfoVO);
            } else {
                this.codeResObjInit( paramOrder,  returnInfoVO);
            }
            if(returnInfoVO.getIReturnFlag() == -1) {
                
                throw new DAOException(returnInfoVO.getRtnMessage());
            }            
        }
        catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("codeResInit error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("codeResInit error:" + e.getMessage());
            e.printStackTrace();
        }     
    
    }
 public void codeResObjInit(ResAssignOrder roOrd, ReturnInfoVO iors) {
         Connection conn = null;
         PreparedStatement pstm = null;
         ResultSet rs = null;
         try {
             conn = this.createConnection();
             //*********************************Begin 初始化iom分配源*
             String iomOrderId = RIMDAOFactory.getDAOFactory(1)
                 .getAssignPubDAO().initResAssignOrder(conn, pstm, rs, roOrd, iors);
             if (iors.getIReturnFlag() == -1) {
                 throw new DAOException(iors.getRtnMessage());
             }

             if((roOrd.getAction().compareTo("A")==0)||roOrd.getAction().compareTo("M")==0){
                 AccNbr[] accNbr = roOrd.getAccNbrs();
                 for ( int i = 0; i < accNbr.length; i++) {
                     AccNbr sinAccNbr = accNbr[i];
                     String strArray[] = { "","","",""};
                     //补全参数
                     if( sinAccNbr.getParam1() != null ){
                         strArray[0] = sinAccNbr.getParam1();
                     }
                     if( sinAccNbr.getParam2() != null ){
                         strArray[1] = sinAccNbr.getParam2();
                     }

                     //项目编码为7且号码类型为6030时，校验号码对应的专线电路
                     if(sinAccNbr != null && ProjectConf.PROJECT_CURRENT != null
                             && ProjectConf.PROJECT_CURRENT.compareTo("7") ==
                             0
                             && sinAccNbr.getAccNbrType() != null && sinAccNbr.getAccNbrType().compareTo("") != 0
                             && Integer.parseInt(sinAccNbr.getAccNbrType())
                             == 6030){

                         isMatchSpecLineCodeId(conn, pstm, rs, sinAccNbr,roOrd.getAreaCode(), iors);
                         if (iors.getIReturnFlag() == -1) {
                             throw new DAOException(iors.getRtnMessage());
                         }
                     }

                     if (sinAccNbr.getAccNbrId() != null
                             && sinAccNbr.getAccNbrType() != null
                             && sinAccNbr.getAccNbrId().compareTo("") != 0
                             && sinAccNbr.getAccNbrType().compareTo("") != 0) {
                         //MODIFY时需要判断是替换还是增加代码资源
                         if (roOrd.getAction().compareTo("M") == 0) {
                             //判断是否是替换原来的资源
                             boolean isChange =
                                 chkIsChgCodeRes(conn, pstm, rs, roOrd.getProductInstance(),
                                                 sinAccNbr.getAccNbrId(), sinAccNbr.getAccNbrType(),
                                                 strArray, iors);
                             if (iors.getIReturnFlag() == -1) {
                                 throw new DAOException(iors.getRtnMessage());
                             }
                             //isChange=true是替换代码资源,false是增加代码资源
                             String strProjectCode = ProjectConf.PROJECT_CURRENT;
                             if (iors.getIReturnFlag() == -1) {
                                 throw new DAOException(iors.getRtnMessage());
                             }
                             if (isChange) {
                                 strArray[3] = roOrd.getProductInstance();
                                 codeResRela(conn, pstm, rs, iomOrderId, roOrd.getAction(),
                                             sinAccNbr.getAccNbrId(), sinAccNbr.getAccNbrType(),
                                             strArray, iors);
                                 if (iors.getIReturnFlag() == -1) {
                                     throw new DAOException(iors.getRtnMessage());
                                 }
                             } else {
                                 //新增号码且项目编码为7时，在现有接入上增加代码资源关联
                                 if (sinAccNbr.getActType().compareTo("ADD")
                                     == 0 && strProjectCode.compareTo("7") == 0) {
                                     String s1 = "";
                                     //号码类型6000用关联类型14，其余用10
                                     if(Integer.parseInt(sinAccNbr.getAccNbrType()) ==
                                        6000){
                                       s1 = "14";
                                     } else {
                                       s1 = "10";
                                     }

                                     modifyCodeRes(conn, pstm, rs, iomOrderId,
                                                  s1,
                                                  sinAccNbr.getAccNbrId(),
                                                  sinAccNbr.getAccNbrType(),iors);
                                     if (iors.getIReturnFlag() == -1) {
                                         throw new DAOException(iors.getRtnMessage());
                                     }
                                 }

                             }
                         } else {
                             codeResRela(conn, pstm, rs, iomOrderId, roOrd.getAction(),
                                         sinAccNbr.getAccNbrId(), sinAccNbr.getAccNbrType(),
                                         strArray, iors);
                             if (iors.getIReturnFlag() == -1) {
                                 throw new DAOException(iors.getRtnMessage());
                             }
                         }
                         if (iors.getIReturnFlag() == -1) {
                             throw new DAOException(iors.getRtnMessage());
                         }
                     }
                 }
             }
         }catch (DAOException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResObjInit error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (SQLException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResObjInit error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (Exception e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("assignInit error:" + e.getMessage());
             e.printStackTrace();
         }finally {
             cleanUp(conn, null, pstm, rs);
         }
     }

     public boolean chkIsChgCodeRes(Connection conn,
           PreparedStatement ps,ResultSet rs,String productInstId,
           String accessId,String accessType,String strArray[], ReturnInfoVO rinfo) {
    	 boolean return_flag = true;
         try {
            ps = conn.prepareStatement(
               "select c.res_id from asn_prod_res_rela a, asn_access b, "
                + "asn_res_link c where a.prod_id = ? and a.delete_state = '0' "
                + "and a.access_id = b.access_id and b.delete_state = '0' "
                + "and b.access_type = ? "
                + "and b.link_id = c.link_id and c.delete_state = '0' "
                + "and c.res_type_id = ? ");
			 	ps.setString(1, productInstId);
			 	ps.setString(2,"1");
			 	ps.setString(3,accessType);
			 	rs = ps.executeQuery();
             	while (rs.next()) {
                    String tmpAccessId = rs.getString("res_id");
                    if(tmpAccessId.compareTo(accessId)!=0){
                        continue;
                    } else {
                       //判断PHS用户号码ACCESSTYPE=6001
                        if(accessType.compareTo(String.valueOf
                                                (6001)) == 0){
                          if(strArray == null ||
                             (strArray[0] == null && strArray[1] == null) ) {
                              //不包含SN号和电路ID，不做更换校验
                              return_flag = false;
                              break;
                          }
                          //电路资源
                          VOcreateRouteByEndLine qryCond = new VOcreateRouteByEndLine();
                          qryCond.setRES_ID(tmpAccessId);
                          VOcreateRouteByEndLine[] resultCircuit =
                              new VOcreateRouteByEndLine[0];
                          String tmpSNNo = "";
                          String tmpLineCodeId = "";
                          resultCircuit = qryCodePHSRela( qryCond, rinfo);
                          if (rinfo.getIReturnFlag() == -1) {
                              throw new Exception(rinfo.getRtnMessage());
                          }
                          if (resultCircuit == null || resultCircuit.length < 1) {
                              throw new DAOException("获取小灵通号码：" + qryCond +
                                                     "的ICCID和PSNM失败，请确认存在。");
                          }

                          if(resultCircuit != null && resultCircuit.length > 0){
                              tmpSNNo = resultCircuit[0].getRES_NO();
                              tmpLineCodeId = resultCircuit[1].getPARENT_RES_NO();
                          }
                          if (strArray != null && strArray[0] != null
                              && !strArray[0].equals(tmpSNNo)) {
                              // 如果SN号不一致，则更新电路id
                              strArray[2] = "1";
                              return_flag = true;
                              break;
                          }
                          if (strArray != null && strArray[1] != null
                              && !strArray[1].equals(tmpLineCodeId)) {
                              // 如果电路id不一致，则更新电路id
                              strArray[2] = "1";
                              return_flag = true;
                              break;
                          }
                       }
                        return_flag = false;
                       break;
                    }
             	}
             	cleanUp(null, null, ps, rs);
         } catch (DAOException e) {
             rinfo.setIReturnFlag(-1);
             rinfo.setRtnMessage(e.getMessage());
             rinfo.setErrorFunName("chkIsChgCodeRes:"+rinfo.getErrorFunName());
             e.printStackTrace();
         }
         catch (SQLException e) {
             rinfo.setIReturnFlag(-1);
             rinfo.setRtnMessage(e.getMessage());
             rinfo.setErrorFunName("chkIsChgCodeRes:"+rinfo.getErrorFunName());
             e.printStackTrace();
         }
         catch (Exception e) {
             rinfo.setIReturnFlag(-1);
             rinfo.setRtnMessage(e.getMessage());
             rinfo.setErrorFunName("chkIsChgCodeRes:"+rinfo.getErrorFunName());
             e.printStackTrace();
         }
         return return_flag;
     }

     /**
      * <p>
      * Description:代码资源关联
      * </p> *
      */

     public void codeResRela(Connection conn, PreparedStatement ps, ResultSet rs,
             String iomOrderId, String action, String codeResId, String codeResTypeId,
             String[] strArray, ReturnInfoVO iors) {
         int codeResTypeIdInt;
         try {
        	 System.out.println("codeResRela" +
                     "================================accessId="+iomOrderId);
        	 System.out.println("codeResRela" +
                     "================================codeId="+codeResId);
        	 System.out.println("codeResRela" +
                     "================================codeTypeId="+codeResTypeId);
             boolean existCodeRes = false;
             try{ codeResTypeIdInt = Integer.parseInt(codeResTypeId); } catch (NumberFormatException ne){
                 ne.printStackTrace();
                 throw new DAOException("号码类型的值不是数字型,转换异常: codeResTypeId="+codeResTypeId);
             }
             //查询该接入是否已关联同类型的代码资源
             ps = conn.prepareStatement(
                     "select a.access_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.mnt_state_id <> ? and a.link_id = b.link_id and b.delete_state = '0' and b.res_type_id = ? ");

             ps.setString(1, iomOrderId);
             ps.setString(2, "1");
             ps.setString(3, "160001");
             ps.setString(4, codeResTypeId);
             rs = ps.executeQuery();
            while (rs.next()) {
                 String accessId = rs.getString("access_id");
                 if (accessId.compareTo(iomOrderId) != 0) {
                     throw new DAOException(
                             "码号资源已经被占用,不能再次分配:codeTypeId=" + codeResTypeId +
                             ",codeId=" + codeResId);
                 } else {
                     //已存在关联标记
                     existCodeRes = true;
                     if(codeResTypeIdInt == 0){
                         return;
                     }
                     break;
                 }
             }
             cleanUp(null, null, ps, rs);

             PreparedStatement psx = null;
             ResultSet rsx = null;
             // 分配码号
             switch (codeResTypeIdInt) {
                 case 6000:
                 case 6002:
                 case 6003:
                 case 6005:
                 case 6030:
                 case 6034:
                 case 6035:
                 case 6036:
                 case 6037:
                 case 6038:
                 case 6039:
                 case 6042:
                 case 6043:
                 case 6059:
                 case 6066:
                     ordinaryCodeRela(conn, psx, rsx, iomOrderId, action,codeResId,codeResTypeId,existCodeRes, iors);
                     break;
                 case 6001://PHS用户
                     phsCodeRela(conn,psx,rsx,iomOrderId,action, codeResId, codeResTypeId, strArray,
                                 existCodeRes, iors);
                     break;
                 case 6023:
                 case 6024:
                 case 6025:
                 case 6026:
                 case 6027:
                 case 6028:
                 case 6031:
                 case 6032:
                 case 6044:
                 case 6045:
                 case 6046:
                 case 6067:
                     accountRela(conn, psx, rsx, iomOrderId,action,codeResId,codeResTypeId, strArray, iors);
                     break;

                 default:
                     throw new DAOException("不支持的号码类型:codeResTypeId=" +
                                            codeResTypeId);
             } //end switch

             if (iors.getIReturnFlag() == -1) {
                 throw new DAOException(iors.getRtnMessage());
             }

         } catch (DAOException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResRela error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (SQLException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResRela error:" + e.getMessage());
             e.printStackTrace();
         }
         catch (Exception e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("codeResRela error:" + e.getMessage());
             e.printStackTrace();
         }
     }
     /**
      * <p>
      * Description:插入资源关联
      * </p>参数描述：
      *@param  conn  数据库链接
      * @param  ps  PreparedStatement
      * @param  rs   ResultSet
      * @param  accessId	String 接入id
      * @param  resLinkTypeId	String 资源关联类型
      * @param  resId	  String 资源id
      * @param  resTypeId	   String 资源类型id
      * @param  iors ReturnInfoVO 错误信息对象

      */

     public String insertCodeRes(Connection conn, PreparedStatement ps, ResultSet rs,
                  String accessId, String resLinkTypeId, String resId, String resTypeId,
                  ReturnInfoVO iors){
         String linkId ="";
         try {
             linkId = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
             //插入"资源关联表"
             insertResLink(conn,ps,rs,linkId, resId, resTypeId, resId, resTypeId, resLinkTypeId, iors);
             if (iors.getIReturnFlag() == -1) {
                 throw new DAOException(iors.getRtnMessage());
             }

             //插入"接入表"
             ps = conn.prepareStatement(
                 "insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ");
             ps.setString(1, accessId);
             ps.setString(2, linkId);
             ps.setString(3, "1");
             ps.setString(4, "170002");
             ps.setString(5, "160004");
             ps.setString(6, "0");

             ps.executeUpdate();
             cleanUp(null, null, ps, rs);
         }catch (DAOException e) {
           iors.setIReturnFlag(-1);
           iors.setRtnMessage("insertCodeRes error:" + e.getMessage());
           e.printStackTrace();
       }
        catch (SQLException e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("insertCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("insertCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
        return linkId;
     }

     /**
      * <p>
      * Description:改变资源关联，如果无关联信息，插入新的资源关联
      * </p>参数描述：
      *@param  conn  数据库链接
      * @param  ps  PreparedStatement
      * @param  rs   ResultSet
      * @param  accessId	String 接入id
      * @param  resLinkTypeId	String 资源关联类型
      * @param  resId	  String 资源id
      * @param  resTypeId	   String 资源类型id
      * @param  iors ReturnInfoVO 错误信息对象
      */
     public void modifyCodeRes(Connection conn, PreparedStatement ps, ResultSet rs,
             String accessId, String resLinkTypeId, String resId, String resTypeId,
             ReturnInfoVO iors) {
         String tmpSql = null;
         try {
        	 //首先查询是否已有link_id和mnt_state_id
        	 tmpSql = "select a.link_id, a.mnt_state_id from asn_access a where "+
        	                 "a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";

        	 //link_id和mnt_state_id
             String tmpLinkId = "";
             String tmpDestinate = "";
             ps = conn.prepareStatement(tmpSql);
             ps.setString(1,accessId);
             ps.setString(2,"1");
             rs = ps.executeQuery();
             if(rs.next()){
            	 tmpLinkId = rs.getString("link_id");
            	 tmpDestinate = rs.getString("mnt_state_id");
             }
             cleanUp(null, null, ps, rs);
             ps = null;
             rs = null;

             if( tmpLinkId != null && tmpLinkId.compareTo("") != 0 ){
            	 //mnt_state_id不是160006时，复制原有关联生成新的关联信息
            	 if (tmpDestinate.compareTo("160006") != 0){
                     String linkId = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
            		 ps = conn.prepareStatement(
            				 "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction) " +
            				 "(select " +
            				 "'" + linkId + "' \"link_id\", "+
            				 "seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction " +
            				 "from asn_res_link a  " +
            				 "where a.link_id = ? " +
            				 "and a.res_type_id <> ? " +
            				 "and a.delete_state = '0') ");
            		 ps.setString(1, tmpLinkId);
            		 ps.setString(2, resTypeId);
            		 ps.executeUpdate();
            		 cleanUp(null, null, ps, rs);

            		 //插入"资源关联表"
            		 insertResLink(conn,ps,rs,linkId, resId, resTypeId, resId, resTypeId, resLinkTypeId, iors);
            		 if (iors.getIReturnFlag() == -1) {
                         throw new DAOException(iors.getRtnMessage());
                     }

            		 //更新"接入表"
            		 ps = conn.prepareStatement(
                             "update asn_access a set a.mnt_state_id = ?, a.link_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
                     ps.setString(1, "160006");
                     ps.setString(2, linkId);
                     ps.setString(3, accessId);
                     ps.setString(4, tmpLinkId);
                     ps.executeUpdate();
                     cleanUp(null, null, ps, rs);
            	 }else{
            		//插入"资源关联表"
        		    insertResLink(conn,ps,rs,tmpLinkId, resId, resTypeId, resId, resTypeId, resLinkTypeId, iors);
        		    if (iors.getIReturnFlag() == -1) {
                        throw new DAOException(iors.getRtnMessage());
                    }
            	 }
        	}else{
        	    //无关联信息，插入"代码"信息
        	    String tmpLinkId2 = insertCodeRes(conn, ps, rs,accessId, resLinkTypeId, resId, resTypeId,iors);
                if (iors.getIReturnFlag() == -1) {
                    throw new DAOException(iors.getRtnMessage());
                }

                //更新"接入表"
                ps = conn.prepareStatement(
                    "update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
                ps.setString(1, "160006");
                ps.setString(2, accessId);
                ps.setString(3, tmpLinkId2);

                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
             }
         }catch (DAOException e) {
           iors.setIReturnFlag(-1);
           iors.setRtnMessage("modifyCodeRes error:" + e.getMessage());
           e.printStackTrace();
       }
        catch (SQLException e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("modifyCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            iors.setIReturnFlag(-1);
            iors.setRtnMessage("modifyCodeRes error:" + e.getMessage());
            e.printStackTrace();
        }
     }

     /**
      * <p>
      * Description:插入资源关联表
      * </p>参数描述：
      *@param  conn  数据库链接
      * @param  ps  PreparedStatement
      * @param  rs   ResultSet
      * @param  linkId	String 关联id
      * @param  codeResId	  String 代码资源id
      * @param  codeResTypeId	   String 代码资源类型id
      * @param  prentResId	  String 父资源id
      * @param  prentResTypeId	   String 父资源类型id
      * @param  resLinkTypeId	   String 关联类型id
      * @param  iors ReturnInfoVO 错误信息对象
      */
     public void insertResLink(Connection conn, PreparedStatement ps, ResultSet rs,
             String linkId, String codeResId, String codeResTypeId, String prentResId,
             String prentResTypeId, String resLinkTypeId, ReturnInfoVO iors) {
    	 int seq = 0;
    	 try {
			//生成关联信息的Seq号
             String tmpSql = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";

             String tmpSeq = "1";

			 ps = conn.prepareStatement(tmpSql);
			 ps.setString(1,linkId);
			 rs = ps.executeQuery();
			 if(rs.next()){
				tmpSeq = rs.getString("maxseq");
			 }

			 cleanUp(null, null, ps, rs);

			 seq = Integer.parseInt(tmpSeq);
			 String sql2 = "select a.link_id from asn_res_link a where a.link_id=? and a.res_id=?  and a.res_type_id=? and a.link_type_id=? and a.delete_state='0' ";
             ps = conn.prepareStatement(sql2);
             ps.setString(1, linkId);
             ps.setString(2, codeResId);
             ps.setString(3, codeResTypeId);
             ps.setString(4, resLinkTypeId);
             rs = ps.executeQuery();
             if (rs.next()) {
                 cleanUp(null, null, ps, rs);
                 return;
             }
             cleanUp(null, null, ps, rs);
             //代码资源
             ps = conn.prepareStatement(
                 "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction) values(?,?,?,?,?,?,?,?,?,?) ");
             ps.setString(1, linkId);
             ps.setString(2, String.valueOf(seq));
             ps.setString(3, "1");
             ps.setString(4, codeResTypeId);
             ps.setString(5, codeResId);
             ps.setString(6, prentResTypeId);
             ps.setString(7, prentResId);
             ps.setString(8, resLinkTypeId);
             ps.setString(9, "0");
             ps.setString(10, "0");
             ps.executeUpdate();
             cleanUp(null, null, ps, rs);
         }catch (DAOException e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("insertResLink error:" + e.getMessage());
             e.printStackTrace();
         }
    	 catch (SQLException e) {
          iors.setIReturnFlag(-1);
          iors.setRtnMessage("insertResLink error:" + e.getMessage());
          e.printStackTrace();
      }
         catch (Exception e) {
             iors.setIReturnFlag(-1);
             iors.setRtnMessage("insertResLink error:" + e.getMessage());
             e.printStackTrace();
         }
     }

	public void ordinaryCodeRela(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String accessID,
			String action, String codeID, String codeType, boolean isHaveLink,
			ReturnInfoVO vo) {
		PreparedStatement transConn = null;
		ResultSet transRs = null;
		int count = 0;
		try {
			String resUseOprStateID = "";
			String preSelState = "";
			String tableName = "";
			String resType = "";

			if (codeType.compareTo(String.valueOf(6039)) == 0) {
				tableName = " code_shlr_logic ";
			} else if (codeType.compareTo(String.valueOf(6066)) == 0) {
				tableName = " code_catv ";
			} else if (codeType
					.compareTo(String.valueOf(6030)) == 0) {
				tableName = " code_spec_line ";
			} else {
				tableName = " code_res ";
			}

			if (codeType.compareTo(String.valueOf(6000)) == 0) {
				resType = "14";
			} else {
				resType = "10";
			}

			// 获取链路ID
			String strOldCodeID = "";
			if (isHaveLink) {
				transConn = connection
						.prepareStatement("select a.link_id from asn_access a "
								+ "where a.access_id = ? "
								+ "and a.access_type = ? "
								+ "and a.delete_state = '0' ");
				transConn.setString(1, accessID);
				transConn.setString(2, "1");
				transRs = transConn.executeQuery();
				if (transRs.next()) {
					strOldCodeID = transRs.getString("link_id");
				}
				cleanUp(null, null, transConn, transRs);
				transRs = null;
				transConn = null;
			}

			if (strOldCodeID == null
					|| strOldCodeID.compareTo("") == 0) {
				isHaveLink = false;
			}

			if (codeType.compareTo(String.valueOf(6030)) != 0) {
				resUseOprStateID = "170002";
				preSelState = "170014";
				transConn = connection
						.prepareStatement(new StringBuffer()
								.append("select count(*) count from ")
								.append(tableName)
								.append(" a ")
								.append("where a.code_id = ? ")
								.append("and a.opr_state_id = ? ")
								.append("and a.delete_state = '0' ").toString());
				transConn.setString(1, codeID);
				transConn.setString(2, preSelState);
			} else {
				// 产品路线
				resUseOprStateID = "170002";
				transConn = connection.prepareStatement(new StringBuffer()
						.append("select count(*) count from ").append(tableName)
						.append(" a ").append("where a.spec_line_id = ? ")
						.append("and a.delete_state = '0' ").toString());
				transConn.setString(1, codeID);
			}

			transRs = transConn.executeQuery();
			if (transRs.next()) {
				count = transRs.getInt("count");
			}
			cleanUp(null, null, transConn, transRs);
			transConn = null;
			transRs = null;
			if (count == 0) {
				throw new DAOException(
						new StringBuffer()
								.append(
										"此号码状态不为预选或不存在，或者传送信息错误：动作 ")
								.append(action).append("，号码ID ").append(codeID)
								.append("，号码类型 ").append(codeType).toString());
			}

			if (codeType.compareTo(String.valueOf(6030)) != 0) {
				transConn = connection.prepareStatement(new StringBuffer()
						.append("update ").append(tableName).append(
								" a set a.opr_state_id = ? ").append(
								"where a.code_id = ? ").append(
								"and a.opr_state_id = ? ").append(
								"and a.delete_state = '0' ").toString());
				transConn.setString(1, resUseOprStateID);
				transConn.setString(2, codeID);
				transConn.setString(3, preSelState);
				transConn.executeUpdate();
				cleanUp(null, null, transConn, transRs);
				transConn = null;
				transRs = null;
			}

			if (action.compareTo("M") == 0) {
				modifyCodeRes(connection, transConn, transRs, accessID, resType, codeID, codeType, vo);
				if (vo.getIReturnFlag() == -1) {
					throw new DAOException(vo.getRtnMessage());
				}
			} else {
				if (!isHaveLink) {
					insertCodeRes(connection, transConn, transRs, accessID,resType, codeID, codeType, vo);
				} else if (isHaveLink) {
					insertResLink(connection, transConn, transRs, strOldCodeID,codeID, codeType, codeID, codeType, resType, vo);
				}
				if(vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * 清除号码关联的ICCID和机身码
	 *
	 * @param codeID
	 *            String
	 * @param action
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void phsCodeDelRela(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String codeID,
			String action, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		try {
			csStat = connection
					.prepareStatement("update code_phs a set a.iccid_id = ?, a.psnm_id = ? where a.code_id = ? and a.delete_state = '0' ");
			csStat.setNull(1, 1);
			csStat.setNull(2, 1);
			csStat.setString(3, codeID);
			csStat.executeUpdate();
			this.cleanUp(null, null, csStat, rs);
			csStat = null;
			rs = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 修改号码关联的ICCID和机身码的资源状态
	 *
	 * @param codeID
	 *            String
	 * @param action
	 *            String
	 * @param newCheckIccidState
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void modPhsCodeRelaState(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String codeID,
			String action, String newCheckIccidState, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		try {
			String strSQL = "select a.iccid_id, a.psnm_id from code_phs a where a.code_id = ? and a.delete_state = '0' ";
			String Checkiccidoprstate = newCheckIccidState;
			if (projConf.PROJECT_CURRENT != null) {
				if (projConf.PROJECT_CURRENT.compareTo("7") == 0
						&& newCheckIccidState
								.compareTo("170001") == 0) {
					Checkiccidoprstate = "170005";
				}
			}
			csStat = connection.prepareStatement(strSQL);
			csStat.setString(1, codeID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				String strICCIDID = csRs.getString("iccid_id");
				String strPSNMID = csRs.getString("psnm_id");

				if (strICCIDID != null
						&& strICCIDID.compareTo("") != 0) {
					strSQL = "update iccid a set a.opr_state = ? where a.iccid_id = ? and a.delete_state = '0' ";
					this.cleanUp(null, null, csStat, csRs);
					csStat = null;
					csRs = null;
					csStat = connection.prepareStatement(strSQL);
					csStat.setString(1, Checkiccidoprstate);
					csStat.setString(2, strICCIDID);
					csStat.executeUpdate();
				}

				if (strPSNMID != null
						&& strPSNMID.compareTo("") != 0) {
					strSQL = "update psnm a set a.opr_state = ? where a.psnm_id = ? and a.delete_state = '0' ";
					this.cleanUp(null, null, csStat, csRs);
					csStat = null;
					csRs = null;
					csStat = connection.prepareStatement(strSQL);
					csStat.setString(1, Checkiccidoprstate);
					csStat.setString(2, strPSNMID);
					csStat.executeUpdate();
				}
			}
			this.cleanUp(null, null, csStat, csRs);
			csStat = null;
			csRs = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("modPhsCodeRelaState error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("modPhsCodeRelaState error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("modPhsCodeRelaState error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	public void phsCodeRela(Connection connection,
			PreparedStatement pStatement, ResultSet rs, String accessID,
			String action, String codeID, String codeType,
			String[] checkiccdpsnm, boolean isHaveLink, ReturnInfoVO vo) {
		try {
			String strPSNM = "";
			String strICCID = "";

			if (action.compareTo("M") == 0
					&& checkiccdpsnm[2].compareTo("1") == 0) {
				StringBuffer query = new StringBuffer();
				query.append("update asn_access ");
				query.append("set is_share='1' ");
				query.append("where link_id=(");
				query.append("select a.link_id ");
				query.append("from asn_res_link a,asn_access b,asn_prod_res_rela c ");
				query.append("where a.res_type_id=? and a.delete_state = '0' ");
				query.append("and b.access_type=? and b.delete_state = '0' ");
				query.append("and a.link_id=b.link_id and b.access_id=c.access_id ");
				query.append("and c.prod_id=? and c.delete_state = '0' ) and delete_state = '0' ");
				PreparedStatement csStat = connection.prepareStatement(query.toString());
				csStat.setInt(1, 6001);
				csStat.setString(2,"1");
				csStat.setString(3, checkiccdpsnm[3]);
				csStat.executeUpdate();
				this.cleanUp(null, null, csStat, null);
				pStatement = null;
			} else {
				ordinaryCodeRela(connection, pStatement, rs, accessID, action, codeID,codeType, isHaveLink, vo);
				if(vo.getIReturnFlag() == -1){
	                throw new DAOException(vo.getRtnMessage());
	            }
			}

			// 修改非共享的6001类型号码时，不再处理ICCID和机身码
			if (action.compareTo("M") == 0
					&& checkiccdpsnm[2].compareTo("1") != 0
					&& codeType
							.compareTo(String.valueOf(6001)) == 0) {

			} else {
				strPSNM = checkiccdpsnm[0];
				strICCID = checkiccdpsnm[1];
				if (action.compareTo("M") == 0) {
					backUpCodePhs(connection, pStatement,
							codeID, "2", vo);
				}

				if (strICCID.compareTo("") != 0) {
					iccidCodeRela(connection, pStatement, rs, codeID, strICCID, vo);
					if(vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
					return;
				} else {
					if (strPSNM.compareTo("") != 0) {
						psnmCodeRela(connection, pStatement, rs, codeID, strPSNM,vo);
						if(vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
					}
				}
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("phsCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("phsCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * 关联ICCID到号码
	 *
	 * @param codeID
	 *            String
	 * @param iccid
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void iccidCodeRela(Connection connection, PreparedStatement stat,
			ResultSet rs, String codeID, String iccid, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		try {
			csStat = connection
					.prepareStatement("select a.iccid_id, a.psnm_id "
							+ "from iccid a " + "where a.iccid = ? "
							+ "and a.delete_state = '0' ");
			csStat.setString(1, iccid);
			csRs = csStat.executeQuery();
			String strICCIDID = "";
			String strPSNMID = "";
			if (csRs.next()) {
				strICCIDID = csRs.getString("iccid_id");
				strPSNMID = csRs.getString("psnm_id");
			} else {
				throw new DAOException(new StringBuffer().append("SIM卡号不存在:").append(iccid).toString());
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			// 检查有没有重复
			String strCodeID = "";

			// 检查ICCID号有没有已经被占用
			csStat = connection.prepareStatement("select a.code_id "
					+ "from code_phs a " + "where a.iccid_id = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, strICCIDID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				strCodeID = csRs.getString("code_id");
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			if (strCodeID.compareTo("") != 0 && strCodeID.compareTo(codeID) != 0) {
				throw new DAOException(new StringBuffer()
						.append("SIM卡号:")
						.append(iccid)
						.append(" 已经其他用户被占用").toString());
			}
			// 检查psnm号有没有已经被占用
			String strPsnmCodeID = "";
			csStat = connection.prepareStatement("select a.code_id "
					+ "from code_phs a " + "where a.psnm_id = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, strPSNMID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				strPsnmCodeID = csRs.getString("code_id");
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			if (strPsnmCodeID.compareTo("") != 0 && strPsnmCodeID.compareTo(codeID) != 0) {
				throw new DAOException(new StringBuffer()
						.append("SIM卡号:")
						.append(iccid)
						.append(" 关联的机身码已经被其他用户占用").toString());
			}
			// ICCID未被占用时更新号码的ICCID和机身码
			if (strCodeID.compareTo("") == 0) {
				csStat = connection
						.prepareStatement("update code_phs a set a.iccid_id = ?, a.psnm_id = ? where a.code_id = ? and a.delete_state = '0'");
				csStat.setString(1, strICCIDID);
				csStat.setString(2, strPSNMID);
				csStat.setString(3, codeID);
				csStat.executeUpdate();
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("iccidCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("iccidCodeRela error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("iccidCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * 关联机身码到号码
	 *
	 * @param stat
	 *            PreparedStatement
	 * @param rs
	 *            ResultSet
	 * @param codeID
	 *            String
	 * @param psnm
	 *            String
	 * @param vo
	 *            ReturnInfoVO
	 */
	public void psnmCodeRela(Connection connection, PreparedStatement stat,
			ResultSet rs, String codeID, String psnm, ReturnInfoVO vo) {
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		try {
			csStat = connection.prepareStatement("select a.psnm_id "
					+ "from psnm a " + "where a.psnm = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, psnm);
			csRs = csStat.executeQuery();
			String strPSNMID = "";
			if (csRs.next()) {
				strPSNMID = csRs.getString("psnm_id");
			} else {
				throw new DAOException(new StringBuffer().append("机身码不存在:").append(psnm).toString());
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			// 检查有没有重复
			String strCodeID = "";

			// 检查有没有已经被占用
			csStat = connection.prepareStatement("select a.code_id "
					+ "from code_phs a " + "where a.psnm_id = ? "
					+ "and a.delete_state = '0' ");
			csStat.setString(1, strPSNMID);
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				strCodeID = csRs.getString("code_id");
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
			if (strCodeID.compareTo("") != 0 && strCodeID.compareTo(codeID) != 0) {
				throw new DAOException(new StringBuffer()
						.append("机身码:")
						.append(psnm)
						.append(" 已经被其他用户占用").toString());
			}
			// 机身码未被占用时更新号码的机身码并清空ICCID
			if (strCodeID.compareTo("") == 0) {
				csStat = connection
						.prepareStatement("update code_phs a set a.psnm_id = ?,a.iccid_id = '' where a.code_id = ? and a.delete_state = '0'");
				csStat.setString(1, strPSNMID);
				csStat.setString(2, codeID);
				csStat.executeUpdate();
			}
			cleanUp(null, null, csStat, csRs);
			csRs = null;
			csStat = null;
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("psnmCodeRela error:").append(de.getMessage()).toString());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("psnmCodeRela error:").append(se.getMessage()).toString());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(new StringBuffer().append("psnmCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	public VOcreateRouteByEndLine[] qryCodePHSRela(VOcreateRouteByEndLine codeVO,
			ReturnInfoVO vo) {
		Connection transConn = null;
		PreparedStatement csStat = null;
		ResultSet csRs = null;
		VOcreateRouteByEndLine[] voPHS = new VOcreateRouteByEndLine[2];
		try {
			transConn = this.createConnection();
			csStat = transConn
					.prepareStatement("select b.iccid_id, b.iccid, c.psnm_id, c.psnm, c.ki "
							+ "from code_phs a, iccid b, psnm c "
							+ "where a.code_id = ? "
							+ "and a.delete_state = '0' "
							+ "and a.iccid_id = b.iccid_id(+) "
							+ "and b.delete_state(+) = '0' "
							+ "and a.psnm_id = c.psnm_id(+) "
							+ "and c.delete_state(+) = '0' ");
			csStat.setString(1, codeVO.getRES_ID());
			csRs = csStat.executeQuery();
			if (csRs.next()) {
				VOcreateRouteByEndLine iccidVO = new VOcreateRouteByEndLine();
				iccidVO.setLINK_ID(codeVO.getLINK_ID());
				iccidVO.setLINK_TYPE_ID(codeVO.getLINK_TYPE_ID());
				iccidVO.setPARENT_RES_ID(csRs.getString("iccid_id"));
				iccidVO
						.setPARENT_RES_TYPE_ID(String.valueOf(6011));
				iccidVO.setPARENT_RES_NO(csRs.getString("iccid"));
				iccidVO.setRES_ID(csRs.getString("iccid_id"));
				iccidVO.setRES_TYPE_ID(String.valueOf(6011));
				iccidVO.setRES_TYPE("小灵通ICCID");
				iccidVO.setRES_NO(csRs.getString("iccid_id")); // 使用ICCID_ID
				voPHS[0] = iccidVO;
				VOcreateRouteByEndLine psnmVO = new VOcreateRouteByEndLine();
				psnmVO.setLINK_ID(codeVO.getLINK_ID());
				psnmVO.setLINK_TYPE_ID(codeVO.getLINK_TYPE_ID());
				psnmVO.setPARENT_RES_ID(csRs.getString("psnm_id"));
				psnmVO
						.setPARENT_RES_TYPE_ID(String.valueOf(6012));
				psnmVO.setPARENT_RES_NO(csRs.getString("iccid"));
				psnmVO.setRES_ID(csRs.getString("psnm"));
				psnmVO
						.setRES_TYPE_ID(String.valueOf(6012));
				psnmVO.setRES_TYPE("小灵通PSNM");
				psnmVO.setRES_NO(csRs.getString("psnm"));
				psnmVO.setSEQ(csRs.getString("ki")); // 使用KI
				voPHS[1] = psnmVO;
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			vo.setErrorFunName("qryCodePHSRela");
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(se.getMessage());
			vo.setErrorFunName("qryCodePHSRela");
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryCodePHSRela");
			e.printStackTrace();
		} finally {
			this.cleanUp(transConn, null, csStat, csRs);
			transConn = null;
			csRs = null;
			csStat = null;
		}
		return voPHS;
	}

	public void accountRela(Connection connection, PreparedStatement stat,
			ResultSet rs, String accessID, String action, String codeID,
			String codeType, String[] accountid, ReturnInfoVO vo) {
		try {
			if (action.compareTo("M") == 0) {
				modifyCodeRes(connection, stat, rs, accessID,"12", codeID,codeType, vo);
				if(vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
			} else {
				insertCodeRes(connection, stat, rs, accessID,"12", codeID,codeType, vo);
				if(vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			de.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	private void batchCodeResObjInit(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			String initResult = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO()
					.initResAssignOrder(conn, ps, rs, resAssignOrder, vo);
			if (vo.getIReturnFlag() == -1) {
				throw new DAOException(vo.getRtnMessage());
			}
			AccNbr[] accNbrs = resAssignOrder.getAccNbrs();
			for (int i = 0; i < accNbrs.length; i++) {
				AccNbr accNbr = accNbrs[i];
				String accNbrType = accNbr.getAccNbrType();
				String prefix = accNbr.getPrefix();
				String param1 = accNbr.getParam1();
				String param2 = accNbr.getParam2();
				if (accNbrType == null || prefix == null || param1 == null || param2 == null || accNbrType.equals("")
						|| prefix.equals("") || param1.equals("") || param2.equals("")) {
					vo.setIReturnFlag(-1);
					vo.setRtnMessage("必填字段不能为空");
					throw new DAOException(vo.getRtnMessage());
				}
				StringBuffer sbSql = new StringBuffer();
				sbSql.append("select a.code_id,a.opr_state_id,a.code_name from ");
				// logic numbers (type 6039) are kept in their own table
				if (accNbrType.equals("6039")) {
					sbSql.append("code_shlr_logic a,");
				} else {
					sbSql.append("code_res a,");
				}
				sbSql.append("code_regioncode b where b.regioncode=? and a.res_type_id=? ");
				sbSql.append("and a.code_name>=? and a.code_name<=? and a.regioncode_id=b.regioncode_id ");
				sbSql.append("and a.delete_state='0' and b.delete_state='0' order by a.code_name");

				ps = conn.prepareStatement(sbSql.toString());
				ps.setString(1, prefix);
				ps.setString(2, accNbrType);
				ps.setString(3, param1);
				ps.setString(4, param2);
				rs = ps.executeQuery();
				while (rs.next()) {
					accNbr.setAccNbrId(rs.getString("code_id"));
					String codeName = rs.getString("code_name");
					if (!rs.getString("opr_state_id").equals("170014")) {
						throw new DAOException("号码" + codeName + "的状态不符合要求");
					}
					ordinaryCodeRela(conn, ps, rs, initResult, resAssignOrder.getAction(), accNbr.getAccNbrId(),
							accNbr.getAccNbrType(), true, vo);
					if (vo.getIReturnFlag() == -1) {
						throw new DAOException(vo.getRtnMessage());
					}
				}
			}
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("batchCodeResObjInit error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("batchCodeResObjInit error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("batchCodeResObjInit error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
		}
	}

	public static void main(String[] args) {
		OraAssignServNbrImpl impl = new OraAssignServNbrImpl();
		ReturnInfoVO vo = new ReturnInfoVO();
		VONbrAssign assign = new VONbrAssign();
		assign.setAccessId("N09910000000000000000577");
		assign.setGroupShortId("000160370000000000000028");
		new VOcreateServNbr();
		impl.createNbrShort(assign, vo);
	}

	public boolean backUpCodePhs(Connection conn, PreparedStatement ps, String codeId, String action, ReturnInfoVO vo) {
		StringBuffer sbSql = new StringBuffer();
		boolean returnFlag = false;

		if (action.compareTo("1")==0) {
			sbSql.append("update code_phs ");
			sbSql.append("set (iccid_id, psnm_id) = (");
			sbSql.append("select iccid_id_old, psnm_id_old from code_phs ");
			sbSql.append("where code_id=?) ");
			sbSql.append("where code_id=? ");
		} else if (action.compareTo("2")==0) {
			sbSql.append("update code_phs ");
			sbSql.append("set (iccid_id_old, psnm_id_old) = (");
			sbSql.append("select iccid_id, psnm_id from code_phs ");
			sbSql.append("where code_id=?) ");
			sbSql.append("where code_id=? ");
		} else if (action.compareTo("3")==0) {
			sbSql.append("update code_phs ");
			sbSql.append("set iccid_id_old='', psnm_id_old='', ");
			sbSql.append("iccid_id='', psnm_id='', modiry_time=sysdate ");
			sbSql.append("where code_id=? ");
		}
		try {
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			if (action.compareTo("3")!=0) {
				ps.setString(2, codeId);
			}
			ps.executeUpdate();
			returnFlag = true;
			
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("backUpCodePhs");
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("backUpCodePhs");
		} finally {
			this.cleanUp(null, null, ps, null);
		}

		return returnFlag;
	}

	public String qryPhsLogicFlag(Connection conn, PreparedStatement ps, ResultSet rs, String codeId, String strPara, ReturnInfoVO vo) {
		String isPhs = "";

		try {
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select is_phs from code_res where code_id = ?");
			sbSql.append(" and delete_state = '0' ");

			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			rs = ps.executeQuery();
			
			if (rs.next()) {
				isPhs = rs.getString("is_phs");
			} else {
				throw new DAOException("qryPhsLogicFlag:此一号双机小灵通号不存在");
			}
			
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} finally {
			this.cleanUp(null, null, ps, rs);
		}

		return isPhs;
	}

	public void phsLogicDel(Connection conn, PreparedStatement ps, ResultSet rs, String codeId, String strPara, ReturnInfoVO vo) {
		try {
			modPhsCodeRelaState(conn, ps, rs, codeId, strPara, "170001", vo);

			if (vo.getIReturnFlag() == -1) {
				throw new DAOException(vo.getRtnMessage());
			}

			StringBuffer sbSql = new StringBuffer();
			sbSql.append("update code_phs set delete_state = '1', ");
			sbSql.append("delete_time = sysdate ");
			sbSql.append("where code_id = ?");
			sbSql.append(" and delete_state = '0' ");

			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			ps.executeUpdate();

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			sbSql = new StringBuffer();
			sbSql.append("update code_res set delete_state = '1', ");
			sbSql.append("delete_time = sysdate ");
			sbSql.append("where code_id = ?");
			sbSql.append(" and delete_state = '0' ");

			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, codeId);
			ps.executeUpdate();
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			vo.setErrorFunName("qryPhsLogicFlag");
		} finally {
			this.cleanUp(null, null, ps, rs);
		}
	}

	public VOqryServNbr qryPhyNbrByAssign(DataPaging dpPower, String resAssignId,
			ReturnInfoVO vo) {
		VOqryServNbr voqrySN = new VOqryServNbr();
		ArrayList<VOservNbrMess> alResult = new ArrayList<VOservNbrMess>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int iRecCount = 0;
		int i = 0;
		String phyCodename = null;
		String phyCodeRegion = null;
		String qrysql = "select code_id,code_name,res_type_id,code_type from code_res where code_name = ? and delete_state = '0' and res_type_id = '6000' and opr_state_id = '170001' and regioncode_id = ? ";
		try {
			conn = this.createConnection();
			if (resAssignId == null || resAssignId.compareTo("") == 0) {
				throw new DAOException("资源配置标识为空");
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("select d.code_name, d.regioncode_id from asn_res_assign_rela a, asn_access b, ");
				sb.append("asn_res_link c, code_shlr_logic d where a.assign_id = ? ");
				sb.append("and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = '1' and b.delete_state = '0' and ");
				sb.append("b.link_id = c.link_id and c.res_type_id = '6039' and c.link_type_id = '10' and c.delete_state = '0' and ");
				sb.append("c.res_id = d.code_id and d.delete_state = '0' ");

				ps = conn.prepareStatement(sb.toString());
				ps.setString(1, resAssignId);
				rs = ps.executeQuery();

				while (rs.next()) {
					phyCodename = rs.getString("code_name");
					phyCodeRegion = rs.getString("regioncode_id");
					if (phyCodename == null || phyCodename.compareTo("") == 0) {
						throw new DAOException("此配置标识" + resAssignId + "未分配逻辑号码");
					} else {
						i++;
					}
				}
			}

			if (i > 1) {
				throw new DAOException("此配置标识" + resAssignId + "的逻辑号码超过两个");
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			ps = conn.prepareStatement(dpPower.getQrySql(qrysql));
			ps.setString(1, phyCodename);
			ps.setString(2, phyCodeRegion);

			if (dpPower.isPagingSuccess()) {
				ps.setInt(3, dpPower.getBeginRow());
				ps.setInt(4, dpPower.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOservNbrMess vtemp = new VOservNbrMess();
				vtemp.setCodeID(rs.getString("code_id"));
				vtemp.setCodeName(rs.getString("code_name"));
				vtemp.setResTypeId(rs.getString("res_type_id"));
				vtemp.setNbrTypeID(rs.getString("code_type"));

				alResult.add(vtemp);
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			if (alResult == null || alResult.isEmpty()) {
				throw new DAOException(this.getRimErrorDesc("RIM_0001"));
			} else {
				if (dpPower.isIsGetRecordCount()) {
					ps = conn.prepareStatement(dpPower.getCountSql(qrysql));
					ps.setString(1, phyCodename);
					ps.setString(2, phyCodeRegion);
					rs = ps.executeQuery();

					if (rs.next()) {
						iRecCount = rs.getInt("count");
					}

					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
				}
			}

			voqrySN.setTotalRecord(iRecCount);
			voqrySN.setVoServNbrMess(alResult.toArray(new VOservNbrMess[0]));
			vo.setRtnMessage(this.getRimErrorDesc("RIM_0084"));
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
		}
		return voqrySN;
	}

	public VOqryServNbr qryPhyNbrFromPortByAssign(DataPaging dpPower,
			String resAssignId, ReturnInfoVO vo) {

		VOqryServNbr voqrySN = new VOqryServNbr();
		ArrayList<VOservNbrMess> alResult = new ArrayList<VOservNbrMess>();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int iRecCount = 0;
		int i = 0;
		String portId = null;
		String qrysql = "select b.code_id,b.code_name,b.res_type_id,b.code_type from rme_ex_cust_port_code a , code_res b where a.port_id = ? and a.code_id = b.code_id and b.res_type_id = '6000' and b.opr_state_id = '170001' and b.delete_state = '0' ";

		try {
			conn = this.createConnection();

			if (resAssignId == null || resAssignId.compareTo("") == 0) {
				throw new DAOException("资源配置标识为空");
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append("select c.res_id from asn_res_assign_rela a, asn_access b, ");
				sb.append("asn_res_link c where a.assign_id = ? ");
				sb.append("and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = '2' and b.delete_state = '0' and ");
				sb.append("b.link_id = c.link_id and c.res_type_id = '2813' and c.link_type_id = '20' and c.delete_state = '0' ");

				ps = conn.prepareStatement(sb.toString());
				ps.setString(1, resAssignId);
				rs = ps.executeQuery();

				while (rs.next()) {
					portId = rs.getString("res_id");
					if (portId == null || portId.compareTo("") == 0) {
						throw new DAOException("此配置标识" + resAssignId + "未分配端口");
					} else {
						i++;
					}
				}
			}

			if (i > 1) {
				throw new DAOException("此配置标识" + resAssignId + "的端口超过两个");
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			ps = conn.prepareStatement(dpPower.getQrySql(qrysql));
			ps.setString(1, portId);
			if (dpPower.isPagingSuccess()) {
				ps.setInt(2, dpPower.getBeginRow());
				ps.setInt(3, dpPower.getEndRow());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				VOservNbrMess vtemp = new VOservNbrMess();
				vtemp.setCodeID(rs.getString("code_id"));
				vtemp.setCodeName(rs.getString("code_name"));
				vtemp.setResTypeId(rs.getString("res_type_id"));
				vtemp.setNbrTypeID(rs.getString("code_type"));

				alResult.add(vtemp);
			}

			this.cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			if (alResult == null || alResult.isEmpty()) {
				throw new DAOException(this.getRimErrorDesc("RIM_0001"));
			} else {
				if (dpPower.isIsGetRecordCount()) {
					ps = conn.prepareStatement(dpPower.getCountSql(qrysql));
					ps.setString(1, portId);
					rs = ps.executeQuery();

					if (rs.next()) {
						iRecCount = rs.getInt("count");
					}

					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
				}
			}

			voqrySN.setTotalRecord(iRecCount);
			voqrySN.setVoServNbrMess(alResult.toArray(new VOservNbrMess[0]));
			vo.setRtnMessage(this.getRimErrorDesc("RIM_0084"));
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryPhyNbrByAssign error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, ps, rs);
		}

		return voqrySN;
	}

	private void deleteOldNbr(Connection conn, PreparedStatement ps, ResultSet rs, VONbrAssign assign,
			ReturnInfoVO vo) {
		try {
			StringBuffer sbSql = new StringBuffer();
			sbSql.append(" update asn_res_link a set a.delete_state='1' where a.res_type_id='6000' and a.delete_state='0' ");
			sbSql.append(" and a.link_id in (select b.link_id from asn_access b where b.access_id=? and b.access_type='1' and b.delete_state='0') ");
			sbSql.append(" and a.res_id in (select f.res_id from asn_res_request c,asn_prod_res_rela d,asn_access e,asn_res_link f ");
			sbSql.append(" where c.access_id=?  and c.prod_id=d.prod_id and d.access_id=e.access_id and e.link_id=f.link_id ");
			sbSql.append(" and f.res_type_id='6000' and c.delete_state='0' and  d.delete_state='0' and e.delete_state='0' ");
			sbSql.append(" and f.delete_state='0') ");
			System.out.println("sql=" + sbSql.toString());
			System.out.println("accessId=" + assign.getAccessId());

			PreparedStatement delPs = conn.prepareStatement(sbSql.toString());
			delPs.setString(1, assign.getAccessId().trim());
			delPs.setString(2, assign.getAccessId().trim());
			delPs.executeUpdate();
			this.cleanUp(null, null, delPs, rs);

			vo.setIRecordCount(1);
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("ckIsShiftService error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("ckIsShiftService error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("ckIsShiftService error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void delSpecLine(Connection conn, PreparedStatement ps, ResultSet rs, String specLineId, String strPara,
			ReturnInfoVO vo) {
		try {
			PreparedStatement delPs = conn.prepareStatement("update code_spec_line set delete_state = '1', delete_time = sysdate where spec_line_id = ? and delete_state = '0' ");
			delPs.setString(1, specLineId);
			delPs.executeUpdate();
			this.cleanUp(null, null, delPs, null);
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delSpecLine error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delSpecLine error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delSpecLine error:" + e.getMessage());
			e.printStackTrace();
		}
	}

  /**
   * 自动配物理号码
   */
  public String autoConfigServNbr(AutoServNbrVO autoVo,
      ReturnInfoVO rtnvo)
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String assignId = autoVo.getResAssignId();
    String accessId = autoVo.getAccessId();
    String logicCodeName = autoVo.getOld_nbr();
    String exchId = autoVo.getExchId();
    String physicCodeName = "";
    try
    {
      conn = createConnection();

      if (isSpaceOrNull(assignId)){
        throw new DAOException("自动配物理号时,配置标识不能为空！");
      }
      if (isSpaceOrNull(accessId)){
        throw new DAOException("自动配物理号时,资源接入标识不能为空！");
      }
      if (isSpaceOrNull(logicCodeName)){
        throw new DAOException("自动配物理号时,逻辑号码不可以为空！");
      }
      /**
       * 检测物理号码是否存在，如果存在自动配号错误
       */
      if (isPhyCodeConfigured(conn, accessId))
      {
        throw new DAOException("物理号码已经分配！");
      }
      String createdLogicCodeId = createLogicCodeInstance(conn,logicCodeName);
      
      String linkId = getSEQ("seq_asn_res_link_link_id");
      preUseLogicCode(conn, createdLogicCodeId);
      createAsnResLink(conn,linkId,10,
      					6039,createdLogicCodeId);
      if(exchId.compareTo("FFF001")==0)
      {
      	physicCodeName = preUsePriPhyCode(conn,autoVo);
      }
      else
      {
      	physicCodeName = preUsePhyCode(conn, autoVo);
      }
      createAsnResLink(conn,linkId,14,
      			6000,physicCodeName);
      createAsnAccess(conn,accessId,1,linkId);

    } catch (DAOException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoAssignServNbr_exception:" + e.getMessage());
      e.printStackTrace();
    } catch (SQLException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoAssignServNbr_exception:" + e.getMessage());
      e.printStackTrace();

    } catch (Exception e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoAssignServNbr_exception:" + e.getMessage());
      e.printStackTrace();
    } finally
    {
      cleanUp(conn, null, ps, rs);
    }
    return physicCodeName;
  }
	

  /**
   *自动改物理号码
   */

  public String autoModifyServNbr(AutoServNbrVO autoVo,
      ReturnInfoVO rtnvo)
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String prodInstanceId = autoVo.getProdInstanceId();
    String assignId = autoVo.getResAssignId();
    String accessId = autoVo.getAccessId();
    String logicCodeName = autoVo.getOld_nbr();
    String exchId = autoVo.getExchId();
    String physicCodeName="";
    
    try
    {

      conn = createConnection();

      if (assignId == null || "".compareTo(assignId) == 0){
        throw new DAOException("自动改配物理号时,配置标识不能为空！");
      }
      if (prodInstanceId == null || "".compareTo(prodInstanceId) == 0){
        throw new DAOException("自动改配物理号时,产品实例标识不能为空！");
      }
      if (accessId == null || "".compareTo(accessId) == 0){
        throw new DAOException("自动改配物理号时,资源接入标识不能为空");
      }
      if (logicCodeName == null || "".compareTo(logicCodeName) == 0){
        throw new DAOException("自动改物理号时,逻辑号码不可以为空");
      }
      if (exchId == null || "".compareTo(exchId) == 0){
        throw new DAOException("自动改物理号时,局向编码不可以为空");
      }
      boolean isLogicCodeSame = judgeLogicCodeSame(conn, accessId,
          logicCodeName);

      boolean isStationDireSame = judgeStationDireSame(conn, prodInstanceId,
          exchId);
      System.out.println("isLogicCodeSame==" + isLogicCodeSame);
      System.out.println("isStationDireSame=" + isStationDireSame);

      if (!isLogicCodeSame && isStationDireSame)//情况一：逻辑号码变化，交换局相同
      {
        String linkId = getSEQ("seq_asn_res_link_link_id");
        String createdLogicCodeId = createLogicCodeInstance(conn,
            logicCodeName);
        preUseLogicCode(conn, createdLogicCodeId);
        /**
         * 新逻辑号码创建关联
         */
        createAsnResLink(conn,linkId,10,
        					6039,createdLogicCodeId);
        /**
         * 物理号码创建关联
         */
        copyCodeLink(conn, accessId, linkId, 14);
        
        /**
         * 删除原接入
         */
        delCodeAccess(conn, accessId);

        /**
         * 原地址创建接入信息
         */
        createAsnAccess(conn, accessId, 1, linkId);
        
        /**
         * 将接入的维护状态设为存疑
         */
        setCodeAccessDoubt(conn, accessId);
        
      }
      if (!isLogicCodeSame && !isStationDireSame)//情况2：逻辑号码和交换局均变化
      {
        String linkId = getSEQ("seq_asn_res_link_link_id");
        String createdLogicCodeId = createLogicCodeInstance(conn,
            logicCodeName);
        /**
         * 逻辑号码占用
         */
        preUseLogicCode(conn, createdLogicCodeId);
        /**
         * 创建关联关系
         */
        createAsnResLink(conn,linkId,10,
        					6039,createdLogicCodeId);
        if(exchId.compareTo("FFF001")==0)
		      {
		      	physicCodeName = preUsePriPhyCode(conn,autoVo);
		      }
      	else
      	{
      		physicCodeName = preUsePhyCode(conn, autoVo);
      	}
      	createAsnResLink(conn,linkId,14,
				6000,physicCodeName);
        /**
         * 删除原接入
         */
        delCodeAccess(conn, accessId);
        /**
         * 原地址创建接入信息
         */
        createAsnAccess(conn, accessId, 1, linkId);
      }

      if (isLogicCodeSame && !isStationDireSame)//情况3：逻辑号码不变，交换局不同
      {
        String linkId = getSEQ("seq_asn_res_link_link_id");
        if(exchId.compareTo("FFF001")==0)
	      {
	      	physicCodeName = preUsePriPhyCode(conn,autoVo);
	      }
      	else
      	{
      		physicCodeName = preUsePhyCode(conn, autoVo);
      	}
        createAsnResLink(conn,linkId,14,
				6000,physicCodeName);
        /**
         * 建立与原逻辑号码的关联
         */
        copyCodeLink(conn, accessId, linkId, 10);
        /**
         * 删除原接入
         */
        delCodeAccess(conn, accessId);
        /**
         * 原地址创建接入信息
         */
        createAsnAccess(conn, accessId, 1, linkId);
        /**
         * 将接入的维护状态设为存疑
         */
        setCodeAccessDoubt(conn, accessId);

      }
    }  catch (DAOException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage(e.getMessage());
      e.printStackTrace();
    } catch (SQLException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoModifyServNbr_exception:" + e.getMessage());
      e.printStackTrace();

    } catch (Exception e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoModifyServNbr_exception:" + e.getMessage());
      e.printStackTrace();
    } finally
    {
      cleanUp(conn, null, ps, rs);
    }
    return physicCodeName;    
  }
  

  /**
   * 产品实例替换
   */
  public String autoReplProdInstance(AutoServNbrVO autoVo,
	     ReturnInfoVO rtnvo)
	{
	   Connection conn = null;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   String newProdInstanceId = autoVo.getProdInstanceId();
	   String assignId = autoVo.getResAssignId();
	   String newAccessId = autoVo.getAccessId();
	   String logicCodeName = autoVo.getOld_nbr();
	   System.out.println("newProdInstanceId="+newProdInstanceId);
	   System.out.println("assignId="+assignId);
	   System.out.println("newAccessId="+newAccessId);
	   System.out.println("logicCodeName="+logicCodeName);
	    
	   try
	   {
		    conn = createConnection();
		    
		    if(isSpaceOrNull(newProdInstanceId)){
		    	throw new DAOException("更换产品实例时,产品实例标识不能为空！");
		    }
		    
		    if(isSpaceOrNull(assignId)){
		    	throw new DAOException("更换产品实例时,配置标识不能为空！");
		    }
		    
		    if(isSpaceOrNull(newAccessId)){
		    	throw new DAOException("更换产品实例时,接入标识不能为空！");
		    }
		    
		    if(isSpaceOrNull(logicCodeName)){
		    	throw new DAOException("更换产品实例时,逻辑号码不可以为空！");
		    }
		    
		    /**
		     * 新产品实例已经存在
		     */
		    if (isProdInstanceExisted(conn,newAccessId))
		    {
		      throw new DAOException("新产品实例已经存在！");
		    }
		    
		    String origProdInstanceId =  getOrigProdInstance(conn,logicCodeName);
		    System.out.println("origProdInstanceId="+origProdInstanceId);
		    if(isSpaceOrNull(origProdInstanceId)){
		    	throw new DAOException("被更换的产品实例不存在！");
		    }
		    if(origProdInstanceId.equals(newProdInstanceId))
		    {
		    	  throw new DAOException("新产品实例标识不能和原产品实例标识相同！");
		    }
		    /**
		     * 将原产品实例关联连接复制
		     */
		    copyLinkInfo(conn,newAccessId,origProdInstanceId);
		    /**
		     * 删除原实例
		     */
		    delOrigProdInstance(conn,origProdInstanceId);
	   }
	   catch (DAOException e)
	   {
		   rtnvo.setIReturnFlag(-1);
		   rtnvo.setRtnMessage("autoReplaceProdInstance_exception:" + e.getMessage());
		   e.printStackTrace();
	    }
	    
	    catch (SQLException e)
	    {
	    	rtnvo.setIReturnFlag(-1);
	    	rtnvo.setRtnMessage("autoReplaceProdInstance_exception:" + e.getMessage());
	    	e.printStackTrace();
	    	
	    }
	    	catch (Exception e)
	   		{
	   			rtnvo.setIReturnFlag(-1);
	   			rtnvo.setRtnMessage("autoReplaceProdInstance_exception:" + e.getMessage());
	   			e.printStackTrace();
	    	} 
	    	finally
	    	{
	      		cleanUp(conn, null, ps, rs);
	     	}
	    return "success";
	}

	//判断逻辑号码是否相同
	public boolean judgeLogicCodeSame(Connection conn, String accessId,String logicCodeName)
	throws SQLException, Exception{
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    boolean isLogicCodeSame = false;
	    try {
	      StringBuffer sqlStr_judgeCodeSame = new StringBuffer();
	      sqlStr_judgeCodeSame.append("select count(*) count ");
	      sqlStr_judgeCodeSame.append(" from asn_access a,asn_res_link b,code_shlr_logic c ");
	      sqlStr_judgeCodeSame.append(" where a.access_id= ? ");
	      sqlStr_judgeCodeSame.append(" and a.link_id=b.link_id  ");
	      sqlStr_judgeCodeSame.append(" and b.link_type_id=10 ");
	      sqlStr_judgeCodeSame.append(" and b.res_id=c.code_id  ");
	      sqlStr_judgeCodeSame.append(" and c.code_name= ?  ");
	      sqlStr_judgeCodeSame.append(" and a.delete_state='0' ");
	      sqlStr_judgeCodeSame.append(" and b.delete_state='0' ");
	      sqlStr_judgeCodeSame.append(" and c.delete_state='0' ");
	      System.out.println("judgeLogicCodeSame_sql=="+sqlStr_judgeCodeSame); 
	
	      ps = conn.prepareStatement(sqlStr_judgeCodeSame.toString());
	      ps.setString(1, accessId);
	      ps.setString(2, logicCodeName);
	      rs = ps.executeQuery();
	      if (rs.next())
	      {
	        if (rs.getInt("count") > 0){
	          isLogicCodeSame = true;
	        }
	      }
	    } catch (SQLException e)
	    {
	      e.printStackTrace();
	      throw new SQLException("judgeLogicCodeSame_exception:" + e.getMessage() + "; ");
	    } catch (Exception e)
	    {
	      e.printStackTrace();
	      throw new Exception("judgeLogicCodeSame_exception:" + e.getMessage() + "; ");
	    } finally
	    {
	      cleanUp(null, null, ps, rs);
	    }
	    return isLogicCodeSame;
	}
	
	//判断局向是否相同
	public boolean judgeStationDireSame(Connection conn,String prodInstanceId, 
							String stationDireNo) throws SQLException, Exception {
		    PreparedStatement ps = null;
		    ResultSet rs = null;
		    boolean isStationDireSame = false;
		     try {
		       StringBuffer sqlStr_judgeStationDireSame = new StringBuffer();
		       sqlStr_judgeStationDireSame.append(" select count(*) count");
		       sqlStr_judgeStationDireSame.append(" from asn_prod_res_rela a,asn_res_request b ");
		       sqlStr_judgeStationDireSame.append(" where a.prod_id= ? ");
		       sqlStr_judgeStationDireSame.append(" and trim(b.dire_id)= ? ");
		       sqlStr_judgeStationDireSame.append(" and a.access_id=b.access_id  ");
		       sqlStr_judgeStationDireSame.append(" and a.delete_state='0' ");
		       sqlStr_judgeStationDireSame.append(" and b.delete_state='0' ");
		       System.out.println("judgeStationDireSame_sql=="+sqlStr_judgeStationDireSame.toString());
		       System.out.println("prodInstanceId=="+prodInstanceId);
		       System.out.println("staionDireNo=="+stationDireNo);
		       ps = conn.prepareStatement(sqlStr_judgeStationDireSame.toString());
		       ps.setString(1, prodInstanceId);
		       ps.setString(2, stationDireNo);
		       rs = ps.executeQuery();
		       if (rs.next())       
		       {          
		        	if (rs.getInt("count") > 0){
		          		isStationDireSame = true;         
		        	}       
		       }     
		    }catch (SQLException e)     
		    {        
		    	e.printStackTrace();        
		    	throw new SQLException("judgeStationDireSame_exception:" + e.getMessage() + "; ");      
		    } catch (Exception e)      
		    {        
		    	e.printStackTrace();        
		    	throw new Exception("judgeStationDireSame_exception:" + e.getMessage() + "; ");     
		    } finally     
		    {        
		    	cleanUp(null, null, ps, rs);      
		    }	
		    System.out.print("---isStationDireSame==" + isStationDireSame);
		    return isStationDireSame;
	}
    
    
	//将号码接入的维护状态设为存疑
	public void setCodeAccessDoubt(Connection conn,String accessId) 
			throws SQLException, Exception{
	    PreparedStatement ps = null;
		try{
			StringBuffer sqlStr_UpdateCodeAccess = new StringBuffer();
		  	sqlStr_UpdateCodeAccess.append("update asn_access ");
              sqlStr_UpdateCodeAccess.append(" set mnt_state_id= ? ");
              sqlStr_UpdateCodeAccess.append(" where access_id= ? ");
              sqlStr_UpdateCodeAccess.append(" and access_type = 1  ");
              sqlStr_UpdateCodeAccess.append(" and delete_state='0' ");
              System.out.println("setCodeAccessDoubt_sql=="+sqlStr_UpdateCodeAccess);
              ps = conn.prepareStatement(sqlStr_UpdateCodeAccess.toString());
              ps.setInt(1, 160006);
              ps.setString(2, accessId);
              ps.executeUpdate();
              
              cleanUp(null, null, ps, null);
        }
        catch(SQLException e)
        {
        	e.printStackTrace();   
      	throw new SQLException("setCodeAccessDoubt_exception:" + e.getMessage() + "; "); 
		}
		
		catch(Exception e){
			e.printStackTrace(); 
			throw new Exception("setCodeAccessDoubt_exception:" + e.getMessage() + "; "); 
		}
		finally{
  			cleanUp(null, null, ps, null);
 		}
		
	}
	

	//删除接入
	public void delCodeAccess(Connection conn,String accessId) throws SQLException,Exception{
		PreparedStatement ps = null;
		try
		{
		    StringBuffer sqlStr_replCodeAccess = new StringBuffer();
		    sqlStr_replCodeAccess.append("update asn_access ");
		    sqlStr_replCodeAccess.append(" set delete_state='1' ");
		    sqlStr_replCodeAccess.append(" where access_id= ? ");
		    sqlStr_replCodeAccess.append(" and access_type = 1  ");
		    sqlStr_replCodeAccess.append(" and delete_state='0' ");
		    System.out.println("updateStr=="+sqlStr_replCodeAccess);
		    ps = conn.prepareStatement(sqlStr_replCodeAccess.toString());
		    ps.setString(1, accessId);
		    ps.executeUpdate();
		    
		    cleanUp(null, null, ps, null);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new SQLException("replCodeAccess_exception:" + e.getMessage() + "; ");
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception("replCodeAccessexception:" + e.getMessage() + "; ");
		}
		finally
		{
			cleanUp(null, null, ps, null);
		}
	}
	
	/**
	 * 创建asn_res_link
	 * @param linkId
	 * @param linkTypeId
	 * @param resTypeId
	 * @param resId
	 * @throws SQLException
	 * @throws Exception
	 */
	public void createAsnResLink(Connection conn,String linkId,int linkTypeId,int resTypeId,String resId)
	throws SQLException,Exception
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
		  StringBuffer sqlStr_createAsnResLink_Insert = new StringBuffer();
		  sqlStr_createAsnResLink_Insert.append(" insert into asn_res_link ");
		  sqlStr_createAsnResLink_Insert.append(" (link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
		  sqlStr_createAsnResLink_Insert.append("  parent_res_id,link_type_id,is_conjunction,delete_state) ");
		  sqlStr_createAsnResLink_Insert.append(" values( ?,?,?,?,?,?,?,?,?,? )");
		  String temp = "";
		  ps = conn.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
		  ps.setString(1, linkId);
		  rs = ps.executeQuery();
		  if (rs.next())
		  {
		    temp = rs.getString("maxseq");
		  }
		  int seq = Integer.parseInt(temp);
		  int layer = seq;
		  cleanUp(null, null, ps, null);
		  ps = conn.prepareStatement(sqlStr_createAsnResLink_Insert.toString());
		  ps.setString(1, linkId);
		  ps.setInt(2,seq);
		  ps.setInt(3,layer);
		  ps.setInt(4,resTypeId);
		  ps.setString(5,resId);
		  ps.setInt(6,resTypeId);
		  ps.setString(7,resId);
		  ps.setInt(8,linkTypeId);
		  ps.setString(9, "0");
		  ps.setString(10, "0");
		  ps.executeUpdate();
		  System.out.println("insertAsnResLink=="+sqlStr_createAsnResLink_Insert);
		  cleanUp(null, null, ps, null);
		  
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new SQLException("createAsnResLink_exception:" + e.getMessage() + "; ");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception("createAsnResLink_exception:" + e.getMessage() + "; ");
		}
		finally
		{
			  cleanUp(null, null, ps, rs);
		}
	}
	
	/**
	 * 创建asn_access
	 * @param conn
	 * @param accessId
	 * @param accessTypeId
	 * @param linkId
	 * @throws SQLException
	 * @throws Exception
	 */
	public void createAsnAccess(Connection conn,String accessId,int accessTypeId,String linkId)
	throws SQLException, Exception{
	    PreparedStatement ps = null;
	    ResultSet rs = null;
		    try{
		      StringBuffer sqlStr_createAsnAccess_insert = new StringBuffer();
		      sqlStr_createAsnAccess_insert.append(" insert into asn_access ");
		      sqlStr_createAsnAccess_insert.append(" (access_id,link_id,access_type,opr_state_id, ");
		      sqlStr_createAsnAccess_insert.append("  mnt_state_id,delete_state,is_share) ");
		      sqlStr_createAsnAccess_insert.append(" values( ?,?,?,?,?,?,? )");
		      ps = conn.prepareStatement(sqlStr_createAsnAccess_insert.toString());
		      ps.setString(1, accessId);
		      ps.setString(2, linkId);
		      ps.setInt(3,accessTypeId);
		      ps.setInt(4,170002);
		      ps.setInt(5,160004);
		      ps.setString(6,"0");
		      ps.setString(7,"0");
		      ps.executeUpdate();
		      System.out.println("insertAsnAccess=="+sqlStr_createAsnAccess_insert);
		      cleanUp(null, null, ps, null);
		    }catch(SQLException e)
		    {
		    	e.printStackTrace();
		    	throw new SQLException("createAsnAccess_exception:" + e.getMessage() + "; ");
		    }
		    catch (Exception e)
		    {
		    	e.printStackTrace();
		    	throw new Exception("createAsnAccess_exception:" + e.getMessage() + "; ");
		    }finally
		    {
		    	cleanUp(null, null, ps, rs);
		    }
	}
    /**
     * 预占物理号码
     */
    public String preUsePhyCode(Connection conn,AutoServNbrVO autoServNbrVO )
                                                          throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String indep_prod_id = autoServNbrVO.getIndepProdId();
        String code_id = "";            
        boolean found = false;          
        boolean locked = false;
        StringBuffer lockSameCode = new StringBuffer();
        //有序列号
        lockSameCode.append("select b.code_id ");
        lockSameCode.append("from exc_station_direction a, code_res b,rme_ex_cust_port_code c,pub_log_userport d,rme_port e ");
        lockSameCode.append("where a.dire_no = ? ");
        lockSameCode.append("and nvl(a.delete_state,'0') = '0' ");
        lockSameCode.append("and a.dire_id=b.dire_id ");
        lockSameCode.append("and b.code_name=? ");
        lockSameCode.append("and b.res_type_id = 6000 ");
        lockSameCode.append("and b.opr_state_id = 170001 ");
        lockSameCode.append("and nvl(b.delete_state,'0') = '0' ");
        //加表连接
        lockSameCode.append("and b.code_id= c.code_id ");
        lockSameCode.append("and nvl(c.delete_state,'0') = '0' ");
        lockSameCode.append("and c.port_id= d.port_id ");
        lockSameCode.append("and nvl(d.delete_state,'0') = '0' ");
        lockSameCode.append("and d.port_id= e.port_id ");
        lockSameCode.append("and nvl(e.delete_state,'0') = '0' ");
        lockSameCode.append("and e.opr_state_id=170001 ");
        lockSameCode.append("and nvl(e.mnt_state_id, 160004) = 160004 ");
        //加端口条件
        if(indep_prod_id.compareTo("110001")==0||indep_prod_id.compareTo("150004")==0){
            lockSameCode.append("and e.port_opr_type_id in ");
            lockSameCode.append("( ?,? ) ");
        }else if(indep_prod_id.compareTo("150005")==0){
            lockSameCode.append("and e.port_opr_type_id = ? ");
        }
        //只取一条
        lockSameCode.append("and rownum < 2 ");
        //无序列号条件
        StringBuffer lockDiffFreeCode = new StringBuffer();
        lockDiffFreeCode.append("select b.code_id ");
        lockDiffFreeCode.append("from exc_station_direction a, code_res b,rme_ex_cust_port_code c,pub_log_userport d,rme_port e ");
        lockDiffFreeCode.append("where a.dire_no = ? ");
        lockDiffFreeCode.append("and nvl(a.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and a.dire_id=b.dire_id ");
        lockDiffFreeCode.append("and nvl(b.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and b.res_type_id = 6000 ");
        lockDiffFreeCode.append("and b.opr_state_id = 170001 ");
        //加表连接
        lockDiffFreeCode.append("and b.code_id= c.code_id ");
        lockDiffFreeCode.append("and nvl(c.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and c.port_id= d.port_id ");
        lockDiffFreeCode.append("and nvl(d.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and d.port_id= e.port_id ");
        lockDiffFreeCode.append("and e.opr_state_id=170001 ");
        lockDiffFreeCode.append("and nvl(e.mnt_state_id, 160004) = 160004 ");
        //加端口条件
        if(indep_prod_id.compareTo("110001")==0||indep_prod_id.compareTo("150004")==0){
            lockDiffFreeCode.append("and e.port_opr_type_id in ");
            lockDiffFreeCode.append("( ?,? ) ");
        }else if(indep_prod_id.compareTo("150005")==0){
            lockDiffFreeCode.append("and e.port_opr_type_id = ? ");
        }
        
        lockDiffFreeCode.append("order by b.code_name ");
        
        StringBuffer changeCodeStatus = new StringBuffer();
        changeCodeStatus.append("update code_res ");
        changeCodeStatus.append("set opr_state_id=170002 ");
        changeCodeStatus.append("where code_id=? ");
        changeCodeStatus.append("and opr_state_id=170001 ");
        changeCodeStatus.append("and delete_state = '0' ");
        try{
            int temp = 0;
            while (!locked){
                System.out.println(lockSameCode.toString());

                pstmt = conn.prepareStatement(lockSameCode.toString());                                         
                pstmt.setString(1, autoServNbrVO.getExchId());
                pstmt.setString(2, autoServNbrVO.getOld_nbr());
                //端口操作类型设定
                if(indep_prod_id.compareTo("110001")==0){
                    pstmt.setString(3,"28130001");
                    pstmt.setString(4,"31020015");
                }
                else if(indep_prod_id.compareTo("150004")==0){
                    pstmt.setString(3,"28130002");
                    pstmt.setString(4,"31020017");
                }
                else if(indep_prod_id.compareTo("150005")==0){
                    pstmt.setString(3, "28130008");
                }

                rs = pstmt.executeQuery();
                System.out.println("lockSameCode="+lockSameCode);
                if (rs.next()){                        
                    found = true; 
                    code_id =  rs.getString("code_id");      
                    pstmt = conn.prepareStatement(changeCodeStatus.toString());
                    pstmt.setString(1,code_id);
                    temp = pstmt.executeUpdate();
                    if (temp == 0)
                        locked = false;
                    else if(temp == 1)
                        locked = true;
                    cleanUp(null, null, pstmt, rs);
                }
                else{
                    found = false;
                    locked = true;
                    cleanUp(null, null, pstmt, rs);
                }                
            }
            
            if(!found){
                boolean lockedDiff = false;	
            	while (!lockedDiff){
                	pstmt = conn.prepareStatement(lockDiffFreeCode.toString());                                         
                	pstmt.setString(1, autoServNbrVO.getExchId());
                	//端口操作类型设定
                	if(indep_prod_id.compareTo("110001")==0){
                		pstmt.setString(2,"28130001");
                		pstmt.setString(3,"31020015");
                	}
                	else if(indep_prod_id.compareTo("150004")==0){
                		pstmt.setString(2,"28130002");
                		pstmt.setString(3,"31020017");
                	}
                	else if(indep_prod_id.compareTo("150005")==0){
                		pstmt.setString(2, "28130008");
                	}
                	rs = pstmt.executeQuery(); 
                	
                    System.out.println("lockDiffFreeCode="+lockDiffFreeCode);
                	if (rs.next())
                    {	
                        //此处是循环查出的物理号码
                		code_id = rs.getString("code_id");
                		pstmt = conn.prepareStatement(changeCodeStatus.toString());
                		 pstmt.setString(1,code_id);
                		int temp_flag = pstmt.executeUpdate();
                        if (temp_flag == 0)
                            lockedDiff = false;
                        else if(temp_flag == 1)
                            lockedDiff = true;
                		cleanUp(null, null, pstmt, rs);
                		
                	}
                	else{
                		throw new DAOException("没有可用的空闲物理号码！");
                	}
                	 
            	}
            }
            
            
        }catch (SQLException e){
              e.printStackTrace();
            throw new SQLException("preUsePhyCode_exception:" + e.getMessage() + "; ");            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception("preUsePhyCode_exception:" + e.getMessage() + "; ");                
        }
        finally
        {
            cleanUp(null, null, pstmt, rs);
        }
        return code_id;
    }
    /**
     * 拷贝物理号与接入的关联
     * @param conn
     * @param accessId：接入标识
     * @param linkId：接入与物理号的关联标识
     * @param copyWantType: 关联类型
     * @throws SQLException
     * @throws Exception
     */ 
    public void copyCodeLink(Connection conn,String accessId,String linkId, int copyWantType)  throws SQLException,Exception{
        ResultSet rs = null;
        // 临时设置可用用户端口的seq
        String tempLinkSeq = "";
        int  linkSeq=0;
        int  linkLayer = 0;
        // 取得seq
        PreparedStatement pstmt = conn.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
        pstmt.setString(1, linkId);
        rs = pstmt.executeQuery();
        if(rs.next()){
            tempLinkSeq= rs.getString("maxseq");
        }
        linkSeq=Integer.parseInt(tempLinkSeq);
        linkLayer=linkSeq;
        cleanUp(null,null,pstmt,null); 
        
        StringBuffer copySql = new StringBuffer();        
        copySql.append("insert into asn_res_link");
        copySql.append(" (link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
        copySql.append("  parent_res_id,link_type_id,is_conjunction,delete_state) ");
        copySql.append("  (select ?,?,?,a.res_type_id, a.res_id,a.parent_res_type_id, ");
        copySql.append("  a.parent_res_id, a.link_type_id, a.is_conjunction ,'0' ");
        copySql.append("  from asn_res_link a,asn_access b ");
        copySql.append("  where a.link_id = b.link_id  ");
        copySql.append("  and a.link_type_id= ? ");
        copySql.append("  and b.access_id= ? ");
        copySql.append("  and a.delete_state='0' ");
        copySql.append("  and b.delete_state='0' )");
        System.out.println("accessId="+accessId);
        System.out.println("linkId="+linkId);
        try{  
            switch(copyWantType){
                case 10:                      
                	System.out.println("copyCodeLink_sql="+copySql);
                	pstmt = conn.prepareStatement(copySql.toString());
                    pstmt.setString(1, linkId);                                                    
                    pstmt.setInt(2,linkSeq);
                    pstmt.setInt(3,linkLayer); 
                    pstmt.setInt(4, 10);                                                                                
                    pstmt.setString(5, accessId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, null);                    
                    break;
                case 14:                      
                	System.out.println("copyCodeLink_sql="+copySql);
                	pstmt = conn.prepareStatement(copySql.toString());                        
                    pstmt.setString(1, linkId);                                                    
                    pstmt.setInt(2,linkSeq);
                    pstmt.setInt(3,linkLayer); 
                    pstmt.setInt(4, 14);                                                                                
                    pstmt.setString(5, accessId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, null);
                    break;
                default:
                    break;
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("delOriginalCodeLink_exception:" + e.getMessage() + "; ");            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("delOriginalCodeLink_exception:" + e.getMessage() + "; ");                
        }
        finally
        {            
            cleanUp(null, null, pstmt, null);
        }
        
    }
    /**
     * 预使用逻辑端口号码
     */
    public void preUseLogicCode(Connection conn,String logicCodeId)  throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        ResultSet rs = null;    
        
        /*
         * 原有逻辑号码已经被预占，如果异常要回复，在指定序列号之处理            
         */
        StringBuffer lockOldLogicCode = new StringBuffer();                
              
        lockOldLogicCode.append("select a.code_id from code_shlr_logic a ");
        lockOldLogicCode.append("where a.code_id = ? ");
        lockOldLogicCode.append("and a.opr_state_id = 170001 ");
        lockOldLogicCode.append("and a.delete_state = '0' ");
        lockOldLogicCode.append("for update nowait ");
        
        StringBuffer lockLogicCode = new StringBuffer();
        
                lockLogicCode.append("update code_shlr_logic a ");
        lockLogicCode.append("set a.opr_state_id = 170002  ");
        lockLogicCode.append("where a.code_id = ? ");
        lockLogicCode.append("and a.opr_state_id = 170001 ");
        lockLogicCode.append("and a.delete_state = '0' ");
        try {

                pstmt = conn.prepareStatement(lockOldLogicCode.toString());
                pstmt.setString(1, logicCodeId);
                rs = pstmt.executeQuery();
                if (rs.next())
                {
                    pstmt = conn.prepareStatement(lockLogicCode.toString());
                    pstmt.setString(1, logicCodeId);
                    pstmt.executeUpdate();
                }            
            
            cleanUp(null, null, pstmt, null);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("preUseLogicCode_exception:" + e.getMessage() + "; ");                
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("preUseLogicCode_exception:" + e.getMessage() + "; ");                    
        }
        finally
        {
            cleanUp(null, null, pstmt, rs);
        }    
    }
    /**
     * 判断新产品实例是否已分配物理号码
     * @param conn
     * @param newAccessId
     * @return
     * @throws SQLException
     * @throws Exception
     *
     */
    public boolean isPhyCodeConfigured(Connection conn,String newAccessId)  throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer hqlStr = new StringBuffer();
        int resCount = 0;
        boolean isConfigured = false;
        hqlStr.setLength(0);
        hqlStr.append(" select count(*) count from asn_access a,asn_res_link b");
        hqlStr.append(" where a.access_id= ? ");
        hqlStr.append(" and a.link_id=b.link_id");
        hqlStr.append(" and b.link_type_id=?");
        hqlStr.append(" and a.delete_state='0' ");
        hqlStr.append(" and b.delete_state='0' ");
        System.out.println("isPhyCodeConfigured_sql="+hqlStr);
        System.out.println("accessId="+newAccessId);
        
        try
        {                        
            pstmt = conn.prepareStatement(hqlStr.toString());
            pstmt.setString(1, newAccessId);
            pstmt.setInt(2, 14);
            rs = pstmt.executeQuery();
            if(rs.next()){
               resCount = rs.getInt("count");
               if(resCount>0){
                   isConfigured = true;
               }
            }            
            cleanUp(null, null, pstmt, rs);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("isPhyCodeConfigured_exception:" + e.getMessage() + "; ");            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("isPhyCodeConfigured_exception:" + e.getMessage() + "; ");            
        }
        finally
        {
            cleanUp(null, null, pstmt, rs);
        }
        return isConfigured;
    }
    /**
     * 新建一个逻辑端口号码
     */
    public String createLogicCodeInstance(Connection conn,String logicCodeName)  throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();               
              
        String newLogicCodeId = "";
        try
        { 
            //生成逻辑号码标识
            newLogicCodeId = getResSEQ("SEQ_CODE_SHLR_LOGIC_CODE_ID","6039");            
            sb.setLength(0);           
            sb.append("insert into code_shlr_logic");
            sb.append("(code_id,code_name,res_type_id, opr_state_id, delete_state) ");
            sb.append("values(?,?,?,?,'0')");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, newLogicCodeId);
            pstmt.setString(2, logicCodeName);
            pstmt.setInt(3, 6039);
            pstmt.setInt(4, 170001);
            pstmt.executeUpdate();
        }       
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("createLogicCodeInstance_exception:" + e.getMessage() + "; ");                
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("createLogicCodeInstance_exception:" + e.getMessage() + "; ");                    
        }
        finally
        {
            cleanUp(null, null, pstmt, null);
        }
        return newLogicCodeId;
    }
    /**
     * 新产品实例是否存在
     * @param conn
     * @param newProdInstanceId
     * @return
     * @throws SQLException
     * @throws Exception
     */
    public boolean isProdInstanceExisted(Connection conn,String newProdInstanceId)
    		throws SQLException, Exception {
		// 在conn上预先使连接，执行相应其他操作
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer hqlStr = new StringBuffer();
		int count = 0;
		boolean perhapsExisted = false;
		hqlStr.append(" select count(*) count ");
		hqlStr.append(" from asn_prod_res_rela ");
		hqlStr.append(" where prod_id=? ");
		hqlStr.append(" and delete_state='0' ");
        try {
			System.out.println("isProdInstanceExisted_sql=" + hqlStr);
			pstmt = conn.prepareStatement(hqlStr.toString());
            pstmt.setString(1, newProdInstanceId);
            rs = pstmt.executeQuery();
			if(rs.next()){
				count = rs.getInt("count");
				if(count>0){
					perhapsExisted = true;
				}
			}
			cleanUp(null, null, pstmt, rs);
		} catch (SQLException e) {
            e.printStackTrace();
            throw new SQLException("isProdInstanceExisted_exception:" + e.getMessage() + "; ");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("isProdInstanceExisted_exception:" + e.getMessage() + "; ");
        }
		return perhapsExisted;
	}
    
	/**
	 * 获得被替换的产品实例的标识
	 */
	public String getOrigProdInstance(Connection conn,String oldCodeName)
			throws SQLException, Exception {
		// 在conn上预先使连接，执行相应其他操作
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer hqlStr = new StringBuffer();
		String origProdInstanceId = "";
		hqlStr.append(" select a.prod_id ");
		hqlStr.append(" from asn_prod_res_rela a,asn_access b,asn_res_link c,code_shlr_logic d ");
		hqlStr.append(" where a.access_id=b.access_id ");
		hqlStr.append(" and b.link_id=c.link_id ");
		hqlStr.append(" and c.res_id=d.code_id ");
		hqlStr.append(" and d.code_name=? ");
		hqlStr.append(" and a.delete_state='0' ");
		hqlStr.append(" and b.delete_state='0' ");
		hqlStr.append(" and c.delete_state='0' ");
		hqlStr.append(" and d.delete_state='0' ");
		try {
			System.out.println("getOrigProdInstance_sql=" + hqlStr);
			pstmt = conn.prepareStatement(hqlStr.toString());
			pstmt.setString(1, oldCodeName);
			rs = pstmt.executeQuery();
			if(rs.next()){
				origProdInstanceId = rs.getString("prod_id");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("getOrigProdInstance_exception:"
					+ e.getMessage() + "; ");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("getOrigProdInstance_exception:"
					+ e.getMessage() + "; ");
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
		return origProdInstanceId;
	}
    
	public void delOrigProdInstance(Connection conn,String origProdInstanceId)
    		throws SQLException,Exception{
    	// 在conn上预先使连接，执行相应其他操作    	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String origAccessId = "";
		StringBuffer qryOrigProdInstance = new StringBuffer();
		qryOrigProdInstance.append(" select access_id ");
		qryOrigProdInstance.append(" from asn_prod_res_rela ");
		qryOrigProdInstance.append(" where prod_id=? ");
		qryOrigProdInstance.append(" and delete_state='0' ");
		StringBuffer delOrigProdInstance = new StringBuffer();
		delOrigProdInstance.append(" update asn_prod_res_rela ");
		delOrigProdInstance.append(" set delete_state='1' ");
		delOrigProdInstance.append("where prod_id=? ");
		StringBuffer delOrigRequest = new StringBuffer();
		delOrigRequest.append(" update asn_res_request ");
		delOrigRequest.append(" set delete_state='1' ");
		delOrigRequest.append(" where access_id=? ");
		StringBuffer delOrigAccess = new StringBuffer();
		delOrigAccess.append(" update asn_access ");
		delOrigAccess.append(" set delete_state='1' ");
		delOrigAccess.append(" where access_id=? ");
        try {
    		// 被更换的接入标识
    		System.out.println("delOrigProdInstance_qryOrigProdInstance_sql=" + qryOrigProdInstance);
    		pstmt = conn.prepareStatement(qryOrigProdInstance.toString());
			pstmt.setString(1, origProdInstanceId);
			rs = pstmt.executeQuery();
			if(rs.next()){
				origAccessId = rs.getString("access_id");
			}else{
				throw new DAOException("被更换的产品实例不存在！");
			}
			//需要显式的关闭结果集
			cleanUp(null, null, pstmt, rs);
			System.out.println("delOrigProdInstance_origProdInstanceId_sql=" + 
					origProdInstanceId);
			pstmt = conn.prepareStatement(delOrigProdInstance.toString());
			pstmt.setString(1, origProdInstanceId); 
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);
			
			System.out.println("delOrigProdInstance_delOrigRequest_sql=" + delOrigRequest);
			pstmt = conn.prepareStatement(delOrigRequest.toString());
			pstmt.setString(1, origAccessId);
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);
			
			System.out.println("delOrigProdInstance_delOrigAccess_sql=" + delOrigAccess);
			pstmt = conn.prepareStatement(delOrigAccess.toString());
			pstmt.setString(1, origAccessId);
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);
							
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("delOrigProdInstance_exception:" + e.getMessage() + "; ");            		            
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("delOrigProdInstance_exception:" + e.getMessage() + "; ");                
		}finally
        {                        
            cleanUp(null, null, pstmt, null);
        }
		
    }
    
	/**
	 * 拷贝接入信息
	 */
	public void copyLinkInfo(Connection conn, String newProdInstanceId,
			String origProdInstanceId) throws SQLException, Exception {
		try {
			PreparedStatement pstmt = null;
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into asn_access(access_id,link_id,access_type,");
			sql.append(" opr_state_id,is_share,mnt_state_id,delete_state) ");
			sql.append(" (select ? ,b.link_id,b.access_type,b.opr_state_id,b.is_share, ");
			sql.append(" b.mnt_state_id,b.delete_state ");
			sql.append(" from asn_prod_res_rela a, asn_access b ");
			sql.append(" where a.prod_id = ? ");
			sql.append(" and a.delete_state = '0' ");
			sql.append(" and a.access_id = b.access_id ");
			sql.append(" and b.delete_state = '0' ");
			sql.append(" ) ");
			System.out.println("copyLinkInfo_sql=" + sql);
			System.out.println("newAccessId=" + newProdInstanceId);
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, newProdInstanceId);
			pstmt.setString(2, origProdInstanceId);
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);

		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("copyLinkInfoexception:" + e.getMessage()
					+ "; ");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("copyLinkInfo_exception:" + e.getMessage()
					+ "; ");
		}
	}
    public boolean isSpaceOrNull(String temp) {
        boolean ret = false;
        if (temp == null || temp.equalsIgnoreCase(""))
            ret = true;
        return ret;
    }

    /**
     * @param phyCodeId 物理号码ID
     * @param rtnInfo 错误返回信息
     * @return
     * @function 根据物理号码查询所属中继组
     */
    public AccNbr getGroupByPhyCode(String phyCodeId, ReturnInfoVO rtnInfo) {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        AccNbr accNbr = null;
        StringBuffer buff = new StringBuffer();

        buff.append(" select b.group_id,b.group_no ");
        buff.append(" from code_res_relation a,code_relay_group b ");
        buff.append(" where a.relation_type=4 ");
        buff.append(" and a.z_res_id=? "); /////物理号码ID
        buff.append(" and a.z_res_type_id=6000 ");
        buff.append(" and a.a_res_type_id=6062 ");
        buff.append(" and a.a_res_id=b.group_id ");
        buff.append(" and a.delete_state='0' ");
        buff.append(" and b.delete_state='0' ");

        try {
            conn = this.createConnection();
            System.out.println("getGroupByPhyCode_sql=" + buff);
            System.out.println("phyCodeId=" + phyCodeId);
            pst = conn.prepareStatement(buff.toString());
            pst.setString(1, phyCodeId);
            rst = pst.executeQuery();

            if (rst.next()) {
                accNbr = new AccNbr();
                accNbr.setGroupNbrId(rst.getString("group_id"));
                accNbr.setGroupNbr(rst.getString("group_no"));

            }
        } catch (SQLException se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(se.getMessage());
            se.printStackTrace();

        } catch (Exception se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage(se.getMessage());
            se.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pst, rst);
        }

        return accNbr;
    }

    /**
     * @param conn 数据库链接
     * @param pst PreparedStatement
     * @param rst ResultSet
     * @param accNbr 资源参数对象
     * @param areaNo 地方区号
     * @param rtnInfo 错误返回信息
     * @function 判断专线号是否存在，不存在则新增
     */
    public void isMatchSpecLineCodeId(Connection conn,
        PreparedStatement pst,
        ResultSet rst,
        AccNbr accNbr,
        String areaNo,
        ReturnInfoVO rtnInfo) {
        String matchCodeId = "";

        try {
            if (accNbr.getAccNbr() == null
                || accNbr.getAccNbr().compareTo("") == 0) {
                throw new DAOException("所传专线号为空");
            }

            String lockLineSql =
                "select a.spec_line_id as code_id from code_spec_line a "
                    + "where a.spec_line_code = ? and a.delete_state = '0' ";
            pst = conn.prepareStatement(lockLineSql);
            pst.setString(1, accNbr.getAccNbr());

            rst = pst.executeQuery();
            if (rst.next()) {
                matchCodeId = rst.getString("code_id");
                this.cleanUp(null, null, pst, rst);
                if (accNbr.getAccNbrId() != null
                    && accNbr.getAccNbrId().compareTo("") != 0
                    && matchCodeId.compareTo(accNbr.getAccNbrId()) != 0) {
                    throw new DAOException("所传专线号ID错误:专线号 "
                        + accNbr.getAccNbr());
                }
            } else {
                this.cleanUp(null, null, pst, rst);
                matchCodeId = getResSEQ("SEQ_CODE_SPEC_LINE_SPEC_LINE_I", "6030");
                String insertLineSql =
                    "insert into code_spec_line(spec_line_id,spec_line_code,"
                        + "delete_state,regioncode_id)"
                        + " values(?,?,'0',(select regioncode_id from code_regioncode"
                        + " where regioncode = lpad(?,4,'0') and delete_state = '0')) ";
                pst = conn.prepareStatement(insertLineSql);
                pst.setString(1, matchCodeId);
                pst.setString(2, accNbr.getAccNbr());
                pst.setString(3, areaNo);
                pst.executeUpdate();
            }
            accNbr.setAccNbrId(matchCodeId);

        } catch (DAOException de) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("isMatchSpecLineCodeId error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("isMatchSpecLineCodeId error:" + se.getMessage());
            se.printStackTrace();

        } catch (Exception ne) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("isMatchSpecLineCodeId error:" + ne.getMessage());
            ne.printStackTrace();
        } finally {
            this.cleanUp(null, null, pst, rst);
        }

    }

    /**
     *
     * @param conn Connection to DB
     * @param vo 需要分配的资源参数信息VO
     * @return 被预占掉的物理号码在表code_res的CODE_ID
     * @throws SQLException , Exception
     * @function (新增号码)预占一个优先的空闲物理号码
     */
    public String preUsePriPhyCode(Connection conn, AutoServNbrVO vo)
        throws SQLException, Exception {

        PreparedStatement pst = null;
        ResultSet rst = null;
        String priPhyCodeId = "";
        StringBuffer lockSameCodeStr = new StringBuffer();
        lockSameCodeStr.append("select b.code_id ");
        lockSameCodeStr.append("from exc_station_direction a, code_res b ");
        lockSameCodeStr.append("where a.dire_no = ? ");
        lockSameCodeStr.append("and nvl(a.delete_state,'0') = '0' ");
        lockSameCodeStr.append("and a.dire_id=b.dire_id ");
        lockSameCodeStr.append("and b.code_name=? ");
        lockSameCodeStr.append("and nvl(b.delete_state,'0') = '0' ");
        lockSameCodeStr.append("and b.res_type_id = 6000 ");
        lockSameCodeStr.append("and b.opr_state_id = 170001 ");
        lockSameCodeStr.append("and rownum < 2 ");

        StringBuffer lockDiffCodeStr = new StringBuffer();
        lockDiffCodeStr.append("select b.code_id ");
        lockDiffCodeStr.append("from exc_station_direction a, code_res b ");
        lockDiffCodeStr.append("where a.dire_no = ? ");
        lockDiffCodeStr.append("and nvl(a.delete_state,'0') = '0' ");
        lockDiffCodeStr.append("and a.dire_id=b.dire_id ");
        lockDiffCodeStr.append("and nvl(b.delete_state,'0') = '0' ");
        lockDiffCodeStr.append("and b.res_type_id = 6000 ");
        lockDiffCodeStr.append("and b.opr_state_id = 170001 ");
        lockDiffCodeStr.append("and rownum < 2 ");

        StringBuffer updateStr = new StringBuffer();
        updateStr.append("update code_res ");
        updateStr.append("set opr_state_id=170002 ");
        updateStr.append("where code_id=? ");
        updateStr.append("and opr_state_id=170001 ");
        updateStr.append("and delete_state = '0' ");

        try {
            boolean findSamePhyCode = false;
            boolean oneSamePhyCode = false;
            while (!oneSamePhyCode) {
                pst = conn.prepareStatement(lockSameCodeStr.toString());
                pst.setString(1, vo.getExchId());
                pst.setString(2, vo.getOld_nbr());
                rst = pst.executeQuery();
                System.out.println("lockSameCode=" + lockSameCodeStr);
                if (rst.next()) {
                    findSamePhyCode = true;
                    priPhyCodeId = rst.getString("code_id");
                    pst = conn.prepareStatement(updateStr.toString());
                    pst.setString(1, priPhyCodeId);
                    int iChange = pst.executeUpdate();

                    if (iChange == 0) { //被别人抢占走了
                        oneSamePhyCode = false;

                    } else if (iChange == 1) { //预占成功
                        oneSamePhyCode = true;
                    }
                    this.cleanUp(null, null, pst, rst);
                } else { //局向下没有同号码的空闲物理号码

                    findSamePhyCode = false;
                    oneSamePhyCode = true;
                    this.cleanUp(null, null, pst, rst);
                }

            }

            if (!findSamePhyCode) { //改为预占局向下任一空闲物理号码

                boolean oneFreePhyCode = false;

                while (!oneFreePhyCode) {
                    pst = conn.prepareStatement(lockDiffCodeStr.toString());
                    pst.setString(1, vo.getExchId());
                    rst = pst.executeQuery();
                    System.out.println("lockDiffFreeCode=" + lockDiffCodeStr);
                    if (rst.next()) {
                        priPhyCodeId = rst.getString("code_id");

                        pst = conn.prepareStatement(updateStr.toString());
                        pst.setString(1, priPhyCodeId);
                        int iChange = pst.executeUpdate();

                        if (iChange == 0) { //被别人抢占走了
                            oneFreePhyCode = false;

                        } else if (iChange == 1) { //预占成功
                            oneFreePhyCode = true;
                        }
                        this.cleanUp(null, null, pst, rst);
                    } else {

                        throw new DAOException("没有可用的空闲物理号码！");
                    }

                }
            }
        } catch (SQLException e) {

            e.printStackTrace();
            throw new SQLException("preUsePriPhyCode exception:"
                + e.getMessage() + "; ");

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("preUsePriPhyCode exception:"
                + e.getMessage() + "; ");

        } finally {
            this.cleanUp(null, null, pst, rst);
        }

        return priPhyCodeId;

    }

    /**
     *
     * @param regionNo 地区编号
     * @param rtnInfo 错误返回信息
     * @return
     * @function 根据地区编号查询其下所有区号的ID
     */
    public Collection qryRegionCode(String regionNo, ReturnInfoVO rtnInfo) {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = "";
        ArrayList arrayList = new ArrayList();
        try {
            sql = "select b.regioncode_id, b.regioncode "
                + "from spc_region a, code_regioncode b "
                + "where a.region_no = ? "
                + "and a.delete_state = '0' "
                + "and a.region_id = b.region_id "
                + "and b.delete_state = '0' ";
            conn = this.createConnection();
            pst = conn.prepareStatement(sql);
            pst.setString(1, regionNo);
            rst = pst.executeQuery();

            while (rst.next()) {
                VOqryExch voQryExch = new VOqryExch();
                voQryExch.setDire_id(rst.getString("regioncode_id"));
                arrayList.add(voQryExch);
            }
        } catch (DAOException de) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryRegionCode error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryRegionCode error:" + se.getMessage());
            se.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pst, rst);
        }

        return arrayList;
    }

    /**
     *
     * @param voqryGroupShort 号码组、班组、组ID参数VO
     * @param rtnInfo 错误返回信息
     * @return
     * @function 根据地方区号查询组与简号的关系
     */
    public Collection qryGroupShort(VOqryGroupShort voqryGroupShort,
        ReturnInfoVO rtnInfo
    ) {
        Connection conn = null;
        PreparedStatement pst = null;
        PreparedStatement st = null;
        ResultSet rst = null;
        StringBuffer buff = null;
        StringBuffer buffBase = null;
        ArrayList arrayList = new ArrayList();
        // 主查询的绑定参数，按出现顺序
        ArrayList params = new ArrayList();
        String regionCodeId = "";
        try {
            if (voqryGroupShort.getRegionCodeId() == null
                || voqryGroupShort.getRegionCodeId().compareTo("") == 0) {
                throw new DAOException("区号为空");
            }
            regionCodeId = voqryGroupShort.getRegionCodeId();
            buff = new StringBuffer();
            buff.append("select d.code_id as groupId, d.code_name, ");
            buff.append("d.dire_id, a.eqp_id, ");
            buff.append("b.team_id, b.team_name, c.code_id as shortId, ");
            buff.append("c.pstn_phs_code_id, c.group_short_code ");
            buff.append("from code_res d, code_virtual_group a, ");
            buff.append("code_virtual_group_team  b, ");
            buff.append("code_virtual_group_short c ");
            buff.append("where d.regioncode_id = ? ");
            params.add(regionCodeId);
            buff.append("and d.delete_state = '0' ");
            if (voqryGroupShort.getGroupNo() != null
                && voqryGroupShort.getGroupNo().compareTo("") != 0) {
                buff.append("and d.code_name = ? ");
                params.add(voqryGroupShort.getGroupNo());
            }
            if (voqryGroupShort.getDireId() != null
                && voqryGroupShort.getDireId().compareTo("") != 0) {
                buff.append("and d.dire_id = ? ");
                params.add(voqryGroupShort.getDireId());
            }
            buff.append("and d.code_id = a.code_id and a.delete_state = '0' ");
            buff.append("and a.team_id = b.team_id ");
            if (voqryGroupShort.getTeamName() != null
                && voqryGroupShort.getTeamName().compareTo("") != 0) {
                buff.append("and b.team_name like '%' || ? || '%' ");
                params.add(voqryGroupShort.getTeamName());
            }
            buff.append("and b.delete_state = '0' ");
            buff.append("and a.code_id = c.group_code_id ");
            buff.append("and c.opr_state_id = '170001' ");
            if (voqryGroupShort.getShortNo() != null
                && voqryGroupShort.getShortNo().compareTo("") != 0) {
                buff.append("and c.group_short_code = ? ");
                params.add(voqryGroupShort.getShortNo());
            }
            buff.append("and c.delete_state = '0' and rownum < 1000 ");
            buff.append("order by b.team_name,d.code_name,c.group_short_code ");

            conn = this.createConnection();
            pst = conn.prepareStatement(buff.toString());
            for (int i = 0; i < params.size(); i++) {
                pst.setString(i + 1, (String) params.get(i));
            }
            rst = pst.executeQuery();

            while (rst.next()) {
                VOqryGroupShort voqry = new VOqryGroupShort();
                voqry.setGroupNoId(rst.getString("groupId"));
                voqry.setGroupNo(rst.getString("code_name"));
                voqry.setTeamNameId(rst.getString("team_id"));
                voqry.setTeamName(rst.getString("team_name"));
                voqry.setShortNoId(rst.getString("shortId"));
                voqry.setShortNo(rst.getString("group_short_code"));
                buffBase = new StringBuffer();
                String direId = rst.getString("dire_id");
                if (direId != null && direId.compareTo("") != 0) {
                    buffBase.delete(0, buffBase.length());
                    buffBase.
                        append("select dire_no from exc_station_direction ");
                    buffBase.append("where dire_id = '").append(direId);
                    buffBase.append("' and delete_state = '0' ");
                    st = conn.prepareStatement(buffBase.toString());
                    ResultSet rstTemp = st.executeQuery();
                    if (rstTemp.next()) {
                        voqry.setDireNo(rstTemp.getString("dire_no"));
                    }
                    this.cleanUp(null, null, st, rstTemp);
                }
                String eqpId = rst.getString("eqp_id");
                if (eqpId != null && eqpId.compareTo("") != 0) {
                    buffBase.delete(0, buffBase.length());
                    buffBase.append("select eqp_no from rme_eqp ");
                    buffBase.append("where eqp_id = '").append(eqpId);
                    buffBase.append("' and delete_state = '0' ");
                    st = conn.prepareStatement(buffBase.toString());
                    ResultSet rstTemp = st.executeQuery();
                    if (rstTemp.next()) {
                        voqry.setRelaEqp(rstTemp.getString("eqp_no"));
                    }
                    this.cleanUp(null, null, st, rstTemp);
                }
                String codeId = rst.getString("pstn_phs_code_id");
                if (codeId != null && codeId.compareTo("") != 0) {
                    buffBase.delete(0, buffBase.length());
                    buffBase.append("select code_name from code_shlr_logic ");
                    buffBase.append("where code_id = '").append(codeId);
                    buffBase.append("' and delete_state = '0' ");
                    st = conn.prepareStatement(buffBase.toString());
                    ResultSet rstTemp = st.executeQuery();
                    if (rstTemp.next()) {
                        voqry.setRelaCode(rstTemp.getString("code_name"));
                    } else {
                        buffBase.delete(0, buffBase.length());
                        buffBase.append("select code_name from code_res ");
                        buffBase.append("where code_id = '").append(codeId);
                        buffBase.append("' and delete_state = '0' ");
                        st = conn.prepareStatement(buffBase.toString());
                        rstTemp = st.executeQuery();
                        if (rstTemp.next()) {
                            voqry.setRelaCode(rstTemp.getString("code_name"));
                        }
                    }
                    this.cleanUp(null, null, st, rstTemp);
                }
                arrayList.add(voqry);
            }
        } catch (DAOException de) {
            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryGroupShort error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {

            rtnInfo.setIReturnFlag(-1);
            rtnInfo.setRtnMessage("qryGroupShort error:" + se.getMessage());
            se.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pst, rst);
        }

        return arrayList;
    }
}
