package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This DAO works on connections supplied by the caller, except for the undo methods, which open
 * and close their own.
 */
public class OraAssignPubImpl
	extends OracleDAOFactory implements AssignPubDAO
{
	public ProjectConf projConf = null;

	/**
	 * Failures are never thrown to the caller. They set IReturnFlag to -1 and put the text in
	 * RtnMessage, so callers must check returnInfo.
	 */
	public void getOccupyReleaseList(
		Connection conn,
		PreparedStatement ps,
		ResultSet rs,
		java.util.ArrayList occupyList,
		java.util.ArrayList releaseList,
		java.util.ArrayList connListA,
		java.util.ArrayList connListB,
		java.util.ArrayList occupyListA,
		java.util.ArrayList occupyListB,
		ReturnInfoVO returnInfo)
	{
		try
		{
			ArrayList alOccupyListA = new ArrayList();
			ArrayList alShareResA = new ArrayList();
			// alShareResA is passed to both calls, so the A and B lookups share one list.
			getOccupyList(
				conn,
				ps,
				rs,
				alOccupyListA,
				alShareResA,            //共享的list
				occupyListA,
				returnInfo); 
			if (returnInfo.getIReturnFlag() == -1)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			} 

			ArrayList alOccupyListB = new ArrayList();
			getOccupyList(
				conn,
				ps,
				rs,
				alOccupyListB,
				alShareResA,
				occupyListB,
				returnInfo);
			if (returnInfo.getIReturnFlag() == -1)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			} 

			VOcreateRouteByEndLine voCreateA = null;
			VOcreateRouteByEndLine voCreateB = null;
			LineConnectVO vo = null;
			int num = 1;
			//处理连接关系
			vo = new LineConnectVO();
			for (int i = 0; i < alOccupyListA.size(); i++)
			{
				voCreateA = (VOcreateRouteByEndLine) alOccupyListA.get(i);
				//针对连接件
				if (voCreateA.getIS_CONJUNCTION().compareTo("1") == 0)
				{
					inputConnList(connListA, vo, num, voCreateA, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfo.getRtnMessage());
					} 

					num = num + 1;
				} 
			} 

			//释放，处理连接关系
			num = 1;
			vo = new LineConnectVO();
			for (int i = 0; i < alOccupyListB.size(); i++)
			{
				voCreateB = (VOcreateRouteByEndLine) alOccupyListB.get(i);
				//针对连接件
				if (voCreateB.getIS_CONJUNCTION().compareTo("1") == 0)
				{
					inputConnList(connListB, vo, num, voCreateB, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfo.getRtnMessage());
					} 
					num = num + 1;
				} 
			} 

			//删除connListA/B重复conn
			LineConnectVO voA1, voB1;
			// A connection whose A and Z ids both appear in connListA and connListB is dropped
			// from both lists, because occupying and releasing it would cancel out. After
			// remove(i), i-- followed by the outer i++ re-reads the element that slid into slot i.
			// The break means each A entry consumes at most one B match.
			for (int i = 0; i < connListA.size(); i++)
			{
				for (int j = 0; j < connListB.size(); j++)
				{
					voA1 = (LineConnectVO) connListA.get(i);
					voB1 = (LineConnectVO) connListB.get(j);
					if ( (voA1.getField_A_ID().compareTo(voB1.getField_A_ID()) == 0) &&
						(voA1.getField_Z_ID().compareTo(voB1.getField_Z_ID()) == 0))
					{
						connListA.remove(i);
						connListB.remove(j);
						i--;
						break;

					} 
				} 
			} 

			//删除alOccupyListA/B重复res
			VOcreateRouteByEndLine voCreateA1 = null;
			VOcreateRouteByEndLine voCreateB1 = null;

			// This matches by RES_ID in the same way, so a resource only stays in occupyList when
			// it is not also being released, and the reverse.
			for (int i = 0; i < alOccupyListA.size(); i++)
			{
				for (int j = 0; j < alOccupyListB.size(); j++)
				{
					voCreateA1 = (VOcreateRouteByEndLine) alOccupyListA.get(i);
					voCreateB1 = (VOcreateRouteByEndLine) alOccupyListB.get(j);
					if (voCreateA1.getRES_ID().compareTo(voCreateB1.getRES_ID()) ==
						0)
					{
						alOccupyListA.remove(i);
						alOccupyListB.remove(j);
						i--;
						break;
					} 
				} 
			} 

			// The callers' lists are only appended once both sides have been built and
			// de-duplicated. On any error they stay untouched, but connListA and connListB may
			// already be partly filled.
			occupyList.addAll(alOccupyListA);
			releaseList.addAll(alOccupyListB);

		}
		catch (DAOException e)
		{

			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
	} 

	public void inputConnList(
		java.util.ArrayList connList,
		LineConnectVO connVo,
		int num,
		VOcreateRouteByEndLine voCreate,
		ReturnInfoVO returnInfo)
	{

		try
		{
			LineConnectVO vo1 = null;

			String resTypeId = voCreate.getRES_TYPE_ID();
			String resId = voCreate.getRES_ID();
			String parentResTypeId = voCreate.getPARENT_RES_TYPE_ID();
			String parentResId = voCreate.getPARENT_RES_ID();

			// Odd calls fill the A end of the shared connVo and even calls fill the Z end, so
			// conjunctions numbered 1,2,3,4 give two connections, 1→2 and 3→4. A trailing odd one,
			// such as a fifth, only fills the A end and is never added.
			if (num % 2 == 1)
			{
				connVo.setField_A_EQP_ID(parentResId);
				// A null or non-numeric type id makes new Integer throw NumberFormatException. The
				// generic catch turns that into flag -1.
				connVo.setField_A_EQP_TYPE_ID(new Integer(parentResTypeId));
				connVo.setField_A_ID(resId);
				connVo.setField_A_TYPE_ID(new Integer(resTypeId));
			}
			else if (num % 2 == 0)
			{
				connVo.setField_Z_EQP_ID(parentResId);
				connVo.setField_Z_EQP_TYPE_ID(new Integer(parentResTypeId));
				connVo.setField_Z_ID(resId);
				connVo.setField_Z_TYPE_ID(new Integer(resTypeId));
			}
			// The copy is needed because connVo is reused for every pair. Adding connVo itself
			// would leave every list entry pointing at one object, which the next pair overwrites.
			if (num % 2 == 0)
			{
				vo1 = new LineConnectVO();
				vo1.setField_A_EQP_ID(connVo.getField_A_EQP_ID());
				vo1.setField_A_EQP_TYPE_ID(connVo.getField_A_EQP_TYPE_ID());
				vo1.setField_A_ID(connVo.getField_A_ID());
				vo1.setField_A_TYPE_ID(connVo.getField_A_TYPE_ID());
				vo1.setField_Z_EQP_ID(connVo.getField_Z_EQP_ID());
				vo1.setField_Z_EQP_TYPE_ID(connVo.getField_Z_EQP_TYPE_ID());
				vo1.setField_Z_ID(connVo.getField_Z_ID());
				vo1.setField_Z_TYPE_ID(connVo.getField_Z_TYPE_ID());
				connList.add(vo1);
			}
		} 
		catch (DAOException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
	} 

	public void modAccountState(
		Connection conn,
		PreparedStatement ps,
		ResultSet rs,
		String resTypeId,
		String id,
		String oprStateId,
		ReturnInfoVO returnInfo)
	{
		StringBuffer sbSql = new StringBuffer();
		try
		{
			// Only state 170001 does anything here; any other oprStateId returns without touching
			// the database.
			if (oprStateId.compareTo("170001") == 0)
			{
				// Type 6067 updates only code_domain. Every other type goes on to update
				// code_account.
				if (resTypeId.compareTo("6067") == 0)
				{
					sbSql.append("update code_domain a ");
					sbSql.append(
						"set a.delete_state = '1',a.delete_time = sysdate where a.domain_id = ? ");

					ps = conn.prepareStatement(sbSql.toString());

					ps.setString(1, id);
					ps.executeUpdate();
				}
				else
				{
					if (resTypeId.compareTo("6024") == 0)
					{
						sbSql.append("update code_xdsl_account a ");
						sbSql.append(
							"set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");

						ps = conn.prepareStatement(sbSql.toString());

						ps.setString(1, id);
						ps.executeUpdate();
					}
					else if (resTypeId.compareTo("6025") == 0)
					{
						sbSql.append("update code_tape_account a ");
						sbSql.append(
							"set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");

						ps = conn.prepareStatement(sbSql.toString());

						ps.setString(1, id);
						ps.executeUpdate();
					}
					else if (resTypeId.compareTo("6026") == 0)
					{
						sbSql.append("update code_lan_account a ");
						sbSql.append(
							"set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");

						ps = conn.prepareStatement(sbSql.toString());

						ps.setString(1, id);
						ps.executeUpdate();
					} 
					// The buffer must be emptied first, or the code_account statement would be
					// appended to the type-specific SQL.
					sbSql.setLength(0);
					sbSql.append("update code_account a ");
					sbSql.append(
						"set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");

					ps = conn.prepareStatement(sbSql.toString());

					ps.setString(1, id);
					ps.executeUpdate();
				}
			} 

		}
		catch (DAOException e) {
			returnInfo.setIReturnFlag( -1);
			returnInfo	.setRtnMessage("modAccountState error:"
					+ e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("modAccountState error:"
				+ e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e) {
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("modAccountState error:"
					+ e.getMessage());
			e.printStackTrace();
		} 
		finally {
			// The statement and result set are closed here, but conn is left open because the
			// caller owns it.
			cleanUp(null, null, ps, rs);
		}
	} 

	public void modResState(
		Connection conn,
		PreparedStatement ps,
		ResultSet rs,
		String resTypeId,
		String id,
		String oprStateId,
		ReturnInfoVO returnInfo)
	{
		try
		{

			// Account and domain types are handed off to modAccountState and return early, so they
			// never reach the generic key-table update below.
			if (resTypeId.compareTo("6023") == 0)

			{ 
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;
			} 

			else if (resTypeId.compareTo("6024") == 0) //xDsl

			{
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;

			} 
			else if (resTypeId.compareTo("6025") == 0) //tape

			{
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;

			} 
			else if (resTypeId.compareTo("6026") == 0) //LAN

			{
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;

			} 
			else if (resTypeId.compareTo("6027") == 0)

			{
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;
			}
			else if (resTypeId.compareTo("6028") == 0)

			{ 
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;
			} 
			else if (resTypeId.compareTo("6030") == 0)

			{ 
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;

			} 
			else if (resTypeId.compareTo("6067") == 0) //domain

			{ 
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;
			} 
			else if (resTypeId.compareTo("6031") == 0)

			{
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;
			} 
			else if (resTypeId.compareTo("6032") == 0)
			{
				modAccountState(conn, ps, rs, resTypeId, id, oprStateId, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
				return;
			} 

			// For type 2101, states 170001 and 170003 become 170007 and 170008 before the later
			// checks. A 2101 release therefore never enters the 170003 branch.
			if (resTypeId.compareTo(String.valueOf(2101)) == 0)

			{
				if (oprStateId.compareTo("170001") == 0)
				{
					oprStateId = "170007";

				}
				else if (oprStateId.compareTo("170003") == 0)
				{
					oprStateId = "170008";

				} 
			} 

			//"170003":到此处需要删除保留表
			if (oprStateId.compareTo("170003") == 0) 
			{
				if ( (resTypeId.compareTo(String.valueOf(6043)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6002)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6000)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6001)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6039)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6005)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6042)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6003)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6066)) == 0) ||
					(resTypeId.compareTo(String.valueOf(6059)) == 0))
				{
					//删除保留表中的记录
					String sSql1 = "";

					int nFlag = 0;
					sSql1 =
						"select code_id from code_res_deposit where code_id = ? and delete_state = '0' ";
					ps = conn.prepareStatement(sSql1);
					ps.setString(1, id);

					rs = ps.executeQuery();

					// The delete only runs after a matching live row has been found.
					if (rs.next())
					{
						nFlag = 1;
					} 
					cleanUp(null, null, ps, rs);
					// The handles are nulled after closing so that the finally block does not
					// close them a second time.
					ps = null;
					rs = null;

					if (nFlag == 1)
					{
						sSql1 =
							"delete from code_res_deposit where code_id = ? and delete_state = '0' ";
						ps = conn.prepareStatement(sSql1);
						ps.setString(1, id);

						ps.executeUpdate();

						cleanUp(null, null, ps, rs);
						ps = null;
						rs = null;

					} 

				}
			} 

			String tableName = "";
			String propName = "";
			//获得主键
			String sSql = "";
			// The table and key column come from pub_object_property (the is_keyfield = '1' row).
			// If no row exists, a DAOException names the type.
			sSql = "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ";
			ps = conn.prepareStatement(sSql);
			ps.setString(1, resTypeId);

			rs = ps.executeQuery();

			if (rs.next())
			{
				tableName = rs.getString("field_update_table");
				propName = rs.getString("field_update_name");
			}
			else
			{
				throw new DAOException(
					getRimErrorDesc("RIM_0029") + resTypeId +
					getRimErrorDesc("RIM_0030"));
			} 
			cleanUp(null, null, ps, rs);

			ps = null;
			rs = null;

			// The table and column names are spliced into the SQL because identifiers cannot be
			// bound parameters. Only the state and the id are bound.
			sSql = "update " + tableName + " set opr_state_id = ? ";

			// For type 6037 moving to 170001, the code links are also blanked in the same update.
			if ( (oprStateId.compareTo("170001") == 0) && (resTypeId.compareTo( String.valueOf(6037)) ==0)
				)
				sSql += ", pstn_phs_code_id = '', logic_short_code = '' ";

			// Rows with delete_state other than '0' are left as they are.
			sSql += "where " + propName + " = ? and delete_state = '0' ";

			ps = conn.prepareStatement(sSql);
			ps.setString(1, oprStateId);
			ps.setString(2, id);

			ps.executeUpdate();

			if ( (resTypeId.compareTo( String.valueOf(6001)) ==0)
				)
			{
				AssignServNbrDAO assignServNbrDAO =
					RIMDAOFactory.getDAOFactory(1).
					getAssignServNbrDAO();

				// For type 6001, the related phs code state follows the new state, except for
				// 170014.
				if (oprStateId.compareTo("170014") != 0)
				{
					assignServNbrDAO.modPhsCodeRelaState(conn, ps, rs, id, resTypeId, oprStateId, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfo.getRtnMessage());
					} 
				} 

			} 

		}
		catch (DAOException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		} 
		finally
		{
			cleanUp(null, null, ps, rs);
		} 
	} 

//回滚资源申请，不包含内部事务管理
	public void resUndoNoTrans(ResAssignOrder order,ReturnInfoVO returnInfo)
	{
		// A null or empty ServOptType throws here, and there is no catch to turn that into
		// returnInfo. Letters other than A, R and M do nothing.
		char charServOptType = order.getServOptType().charAt(0);
		if (charServOptType == 'A')
		{
			resUndoANoTrans(order,returnInfo);
		} 
		else if (charServOptType == 'R')
		{
			resUndoRNoTrans(order, returnInfo);
		} 
		if (charServOptType == 'M')
		{
			resUndoMNoTrans(order, returnInfo);
		} 
	} 

//回滚资源申请
	public void resUndo(ResAssignOrder order,ReturnInfoVO returnInfo)
	{
		char charServOptType = order.getServOptType().charAt(0);
		if (charServOptType == 'A')
		{
			// For type 6062 under project "4", group membership is adjusted before the undo. An
			// undone add or modify leaves the group and an undone removal rejoins it. The undo
			// call that follows runs without checking returnInfo from the group step.
			if (order.getAssignDetail()!=null && order.getAssignDetail().getResTypeId()!=null && order.getAssignDetail().getResTypeId().compareTo("6062")==0)
			{
				if (ProjectConf.PROJECT_CURRENT!=null && ProjectConf.PROJECT_CURRENT.compareTo("4")==0)
				{
					outofGroup(order,returnInfo);
				}
					
			} 
			resUndoA(order, returnInfo);
		} 
		else if (charServOptType == 'R')
		{
			if (order.getAssignDetail()!=null && order.getAssignDetail().getResTypeId()!=null && order.getAssignDetail().getResTypeId().compareTo("6062")==0)
			{
				if (ProjectConf.PROJECT_CURRENT!=null && ProjectConf.PROJECT_CURRENT.compareTo("4")==0)
				{
					intoGroup(order,returnInfo);
				} 
			} 
			resUndoR(order, returnInfo);
		} 
		else if (charServOptType == 'M')
		{
			if (order.getAssignDetail()!=null && order.getAssignDetail().getResTypeId()!=null && order.getAssignDetail().getResTypeId().compareTo("6062")==0)
			{
				if (ProjectConf.PROJECT_CURRENT!=null && ProjectConf.PROJECT_CURRENT.compareTo("4")==0)
				{
					outofGroup(order,returnInfo);
				}
					
			} 
			resUndoM(order, returnInfo);
		} 

	} 

	public void resUndoANoTrans(ResAssignOrder order,ReturnInfoVO returnInfo)
	{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection connProd = null;
		PreparedStatement psProd = null;
		ResultSet rsProd = null;
		String opType = "8";
		try
		{
			conn = createConnection();

			connProd = createConnection();

			String resTypeId = "";
			String[] accessId = qryAccessIdByProdResAssign(order.getResAssign(), 0,returnInfo);
			// If no access ids can be found, this counts as nothing to undo. The flag is reset to
			// 0 and the method returns without error.
			if (returnInfo.getIReturnFlag() == -1)
			{
				returnInfo.setIReturnFlag(0);
				return;
			} 
			if (order.getAssignDetail()!=null)
				resTypeId = order.getAssignDetail().getResTypeId();

			for (int m = 0; m < accessId.length; m++)
			{
				// The resAssign argument is passed as "" here, while resUndoA passes
				// order.getResAssign().
				resReleaseByAccess(
					conn,
					ps,
					rs,
					accessId[m],
					"",
					"",
					order.getRequestType(),
					opType,
					resTypeId,
					order.getStaffId(),
					false,
					returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
			} 
		}
		catch (DAOException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("resUndoA error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("resUndoA error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("resUndoA error:" + e.getMessage());
			e.printStackTrace();
		} 
		finally
		{
			cleanUp(conn, null, ps, rs);
			cleanUp(connProd, null, psProd, rsProd);
		} 
	} 

	public void resUndoA(ResAssignOrder order,ReturnInfoVO returnInfo)
	{

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection connProd = null;
		PreparedStatement psProd = null;
		ResultSet rsProd = null;
		String opType = "8";
		try
		{
			conn = createConnection();
 
			connProd = createConnection();
			
			order.getSynIVPN();
			String resTypeId = "";

			String[] accessId =
				qryAccessIdByProdResAssign(order.getResAssign(), 0,returnInfo);
			if (returnInfo.getIReturnFlag() == -1)
			{
				returnInfo.setIReturnFlag(0);
				return;
			} 
			// Under project "4", type 6000 leaves resTypeId empty, so the release is not limited
			// by type.
			if (ProjectConf.PROJECT_CURRENT.compareTo("4")==0)
			{
				if (order.getAssignDetail()!=null && order.getAssignDetail().getResTypeId().compareTo("6000")!=0)
					resTypeId =  order.getAssignDetail().getResTypeId();
			}
			else
			{
				if (order.getAssignDetail()!=null)
					resTypeId = order.getAssignDetail().getResTypeId();
			}
			// The first failing access id stops the loop. Releases already made for earlier ids
			// are not reversed here.
			for (int m = 0; m < accessId.length; m++)
			{
				resReleaseByAccess(
					conn,
					ps,
					rs,
					accessId[m],
					"",
					order.getResAssign(),
					order.getRequestType(),
					opType,
					resTypeId,
					order.getStaffId(),
					false,
					returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfo.getRtnMessage());
				} 
			} 
		}
		catch (DAOException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("resUndoA error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("resUndoA error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e)
		{
			returnInfo.setIReturnFlag( -1);
			returnInfo.setRtnMessage("resUndoA error:" + e.getMessage());
			e.printStackTrace();
		} 
		finally
		{
			cleanUp(conn, null, ps, rs);
			cleanUp(connProd, null, psProd, rsProd);
		} 
	} 

	public void resUndoR(ResAssignOrder order,ReturnInfoVO returnInfo)
	{
	} 

		public void resUndoRNoTrans(ResAssignOrder order,ReturnInfoVO returnInfo)
		{

		} 



//回滚资源申请，不包含内部事务管理
public void resUndoMNoTrans(ResAssignOrder order,ReturnInfoVO returnInfo)
{

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection connProd = null;
	PreparedStatement psProd = null;
	ResultSet rsProd = null;
	String opType = "8";
	try
	{
		conn = createConnection();
 
		connProd = createConnection();


		String resId = "";
		String resTypeId = "";
		
		String[] accessId = qryAccessIdByProdResAssign(order.getResAssign(), 0,returnInfo);
		if (returnInfo.getIReturnFlag() == -1)
		{
			returnInfo.setIReturnFlag(0);
			return;
		} 
		for (int m = 0; m < accessId.length; m++)
		{
			resId = accessId[m];
			String resAssgignAtom = "";
			String resId2 = "";

			// resTypeId is reset on every pass, so a value from an earlier id cannot carry over.
			resTypeId = "";	
			if (order.getAssignDetail()!=null)
				resTypeId = order.getAssignDetail().getResTypeId();
			resReleaseByAccess(
				conn,
				ps,
				rs,
				resId,
				resAssgignAtom,
				resId2,
				order.getRequestType(),
				opType,
				resTypeId,
				order.getStaffId(),
				false,
				returnInfo);
			
			if (returnInfo.getIReturnFlag() == -1)
			{
				throw new DAOException(returnInfo.getRtnMessage());
			} 
		} 
	}
	catch (DAOException e)
	{
		returnInfo.setIReturnFlag( -1);
		returnInfo.setRtnMessage("resUndoM error:" + e.getMessage());
		e.printStackTrace();
	}
	catch (SQLException e)
	{
		returnInfo.setIReturnFlag( -1);
		returnInfo.setRtnMessage("resUndoM error:" + e.getMessage());
		e.printStackTrace();
	}
	catch (Exception e)
	{
		returnInfo.setIReturnFlag( -1);
		returnInfo.setRtnMessage("resUndoM error:" + e.getMessage());
		e.printStackTrace();
	} 
	finally
	{
		cleanUp(conn, null, ps, rs);
		cleanUp(connProd, null, psProd, rsProd);
	} 
} 
}
