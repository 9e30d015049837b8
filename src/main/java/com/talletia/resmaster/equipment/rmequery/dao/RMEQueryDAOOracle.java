/*
 * JDBC implementation of RMEQueryDAO. qryIDLESlotInRoom runs a single query. qryPortInEQP chains
 * several helpers. It picks the network-element table or the equipment table by type code and
 * collects matching ids. findChildResOfEQP then returns the child resource type at index 0,
 * followed by the child ids. That type picks a shelf-based or card-based port search. Each helper
 * takes its own connection from getConnection and releases it through cleanUp in finally.
 */
package com.talletia.resmaster.equipment.rmequery.dao;

import com.talletia.resmaster.equipment.model.IDLESlotModel;
import com.talletia.resmaster.equipment.model.PortInEQPModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RMEQueryDAOOracle extends AbstractDAOImpl implements RMEQueryDAO
{
	/**
	 * qryIDLESlotInRoom 查询房间内空闲Slot
	 */
	public IDLESlotModel[] qryIDLESlotInRoom(String positid)
			throws DAOSysException
	{
		// Returns slots under this position where the bay, rack, shelf and slot are all undeleted
		// and the slot has no live card assignment.
		String sql = "select a.slot_id,a.Position,a.shelf_id,b.shelf_no from RME_SLOT a,RME_SHELF b,RME_RACK c,RME_BAY d where b.SHELF_ID = a.SHELF_ID and c.RACK_ID = b.RACK_ID and d.BAY_ID = c.BAY_ID  and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and d.delete_state = '0' and slot_id not in (select slot_id from RME_SLOT_CARD where delete_state='0')  and d.posit_id = ?";
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, positid);
			// 执行sql
			rs = pstmt.executeQuery();
			List<IDLESlotModel> idslotsque = new ArrayList<IDLESlotModel>();
			while (rs.next())
			{
				String slot_id = rs.getString("slot_id");
				String pos = rs.getString("Position");
				String shelf_id = rs.getString("shelf_id");
				String shelf_no = rs.getString("shelf_no");
				idslotsque.add(new IDLESlotModel(slot_id, pos, shelf_id,
						shelf_no));
			}
			// When no slot matches, the result is an empty array, not null.
			return idslotsque.toArray(new IDLESlotModel[0]);

		}
		catch (SQLException ex)
		{
			// The SQLException is wrapped, and cleanUp still releases the connection in finally.
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}
	}

	/**
	 * qryPortInEQP 查询网元或设备内某类型端口
	 */
	public PortInEQPModel[] qryPortInEQP(String eqpNo, String eqpNoOperator,
			String eqpName, String eqpNameOperator, String eqpTypeId,
			String orderResTypeId) throws DAOSysException
	{
		// Parsing happens before any database work, so a null or non-numeric eqpTypeId throws
		// NumberFormatException.
		int eqptype = Integer.parseInt(eqpTypeId);

		Debug.println("EQPTYPE:" + eqpTypeId);

		String[] res = null;// 查询出的结果
		// Codes from 10020700 to 10020799 go to the network-element table. For example, 10020705
		// uses findNE and 10020800 uses findEQP.
		if (eqptype >= 10020700 && eqptype < 10020800)// 网元
		{
			res = findNE(eqpNo, eqpNoOperator, eqpName, eqpNameOperator,
					eqptype);
		}
		else
		// 设备
		{
			res = findEQP(eqpNo, eqpNoOperator, eqpName, eqpNameOperator,
					eqptype);
		}
		Debug.println("eqp number:" + Integer.toString(res.length));
		// Returns null, not an empty array, when no equipment matches, so callers must check for
		// null.
		if (res.length <= 0)
		{
			return null;
		}

		// childRes has length 1 or less when the child type was "" or no child rows were found.
		// Returning at that point keeps the parseInt below away from "" and keeps the port
		// searches from getting an empty id list.
		String[] childRes = findChildResOfEQP(res);

		// 第一个元素为子资源类型，没有子资源时返回
		if (childRes.length <= 1)
			return null;
		PortInEQPModel[] portres = null;
		// Type 305 searches ports through shelf ids and 308 through card ids. Any other type
		// returns null.
		switch (Integer.parseInt(childRes[0]))
		{
		case 305:
			portres = findPortInShelf(childRes, orderResTypeId);
			break;
		case 308:
			portres = findPortInCard(childRes, orderResTypeId);
			break;
		default:
		}
		return portres;
	}

	// 根据查询条件从网元表查询出结果，并将结果返回：表记录的id的list
	private String[] findNE(String eqpNo, String eqpNoOperator, String eqpName,
			String eqpNameOperator, int eqptype)
	{
		String searchSQL = "select * from trs_trs_ne   where delete_state='0' and ne_type=? ";
		List<String> params = new ArrayList<String>();
		// eqpNo and eqpName must not be null. An empty string means that condition is not added.
		if (!eqpNo.equals(""))
		{
			if (eqpNoOperator.equals("="))
			{
				searchSQL += " and ne_no =?";
				params.add(eqpNo);
			}
			else
			{
				searchSQL += " and ne_no like ?";
				// The number gets % on both sides for a like match. The name below is bound as
				// given, so a like match on it needs wildcards inside eqpName.
				params.add("%" + eqpNo + "%");
			}
		}
		if (!eqpName.equals(""))
		{
			if (eqpNameOperator.equals("="))
				searchSQL += " and ne_name =?";
			else
				searchSQL += " and ne_name like ?";
			params.add(eqpName);
		}
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(searchSQL);
			System.out.println("findNE:" + searchSQL);
			// Parameter 1 is the type. The extra values are bound from index 2 in the order their
			// conditions were appended, so SQL and params must grow together.
			pstmt.setInt(1, eqptype);
			for (int i = 0; i < params.size(); i++)
			{
				pstmt.setString(i + 2, params.get(i));
			}
			// 执行sql
			rs = pstmt.executeQuery();

			List<String> results = new ArrayList<String>();
			while (rs.next())
			{
				results.add(rs.getString("TRS_NE_ID"));
			}
			return results.toArray(new String[0]);
		}
		catch (SQLException ex)
		{
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}
	}

	// 根据查询条件从设备表查询出结果，并将结果返回：表记录的id的list
	private String[] findEQP(String eqpNo, String eqpNoOperator, String eqpName,
			String eqpNameOperator, int eqptype)
	{
		// Unlike findNE, both number and name are bound as given, so like matches need wildcards
		// supplied by the caller.
		String searchSQL = "select * from rme_eqp   where delete_state='0' and eqp_type_id=? ";
		List<String> params = new ArrayList<String>();
		if (!eqpNo.equals(""))
		{
			if (eqpNoOperator.equals("="))
				searchSQL += " and eqp_no =?";
			else
				searchSQL += " and eqp_no like ?";
			params.add(eqpNo);
		}
		if (!eqpName.equals(""))
		{
			if (eqpNameOperator.equals("="))
				searchSQL += " and eqp_name =?";
			else
				searchSQL += " and eqp_name like ?";
			params.add(eqpName);
		}
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(searchSQL);
			pstmt.setInt(1, eqptype);
			for (int i = 0; i < params.size(); i++)
			{
				pstmt.setString(i + 2, params.get(i));
			}
			// 执行sql
			System.out.println("findEQP:" + searchSQL);
			rs = pstmt.executeQuery();

			List<String> results = new ArrayList<String>();
			while (rs.next())
			{
				results.add(rs.getString("EQP_ID"));
			}
			return results.toArray(new String[0]);
		}
		catch (SQLException ex)
		{
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}

	}

	// 取得指定设备的子资源类型（第一个元素）及全部子资源id
	private String[] findChildResOfEQP(String[] res)
	{
		String searchSQL = "select * from rme_res_union   where a_res_id=? and delete_state='0' ";
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<String> results = new ArrayList<String>();

		try
		{

			// The child type comes from the first id only and is assumed for every id in res.
			String type = getChildResType(res[0]);
			results.add(type);// 为后面判断使用

			if (!type.equals(""))
			{
				conn = getConnection();
				for (int i = 0; i < res.length; i++)
				{
					// A new statement is prepared for each id on the shared connection. cleanUp
					// with null connection closes that statement and result set while keeping the
					// connection for the next id.
					pstmt = conn.prepareStatement(searchSQL);
					pstmt.setString(1, res[i]);

					// 执行sql
					rs = pstmt.executeQuery();

					while (rs.next())
					{
						results.add(rs.getString("z_res_id"));
					}
					cleanUp(null, null, pstmt, rs);
				}
			}

			return results.toArray(new String[0]);
		}
		catch (SQLException ex)
		{
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}

	}

	// 返回设备的子资源类型
	private String getChildResType(String res)
	{
		String searchSQL = "select z_res_type_id from rme_res_union where a_res_id=? and delete_state='0'";
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			conn = getConnection();
			pstmt = conn.prepareStatement(searchSQL);
			pstmt.setString(1, res);
			// 执行sql
			rs = pstmt.executeQuery();

			// Only the first matching row's type is used. With no row the method returns "".
			if (rs.next())
			{
				return rs.getString("z_res_type_id");
			}
		}
		catch (SQLException ex)
		{
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}

		// "" tells findChildResOfEQP to skip the child-id query.
		return "";
	}

	// 根据托盘id，端口资源类型id查询出板卡中端口的记录。
	public PortInEQPModel[] findPortInShelf(String[] ids, String orderResTypeId)
	{
		String sql = "select a.*,b.card_no "
				+ " from rme_port a,rme_card b,rme_slot_card c,rme_slot d "
				+ " where a.card_id = b.card_id and b.card_id=c.card_id "
				+ "and c.slot_id = d.slot_id and a.res_type_id=? and d.shelf_id in ";
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			// 获得Connection对象
			conn = getConnection();

			// Adds one placeholder for each id after index 0, because ids[0] holds the child type.
			// Example: a length of 4 gives "?,?,?," which is trimmed to "(?,?,?)". A length of 1
			// would make substring(0, -1) throw, so ids must hold at least one id after the type.
			StringBuffer buffer = new StringBuffer();
			for (int i = 1; i < ids.length; i++)
			{
				// 去掉第一个
				buffer.append("?,");
			}
			String bf = buffer.toString();
			String strId = bf.substring(0, bf.length() - 1);
			sql += "(" + strId + ")";
			Debug.println("findPortInShelf:" + sql);
			// 获得PrepareStatement对象
			pstmt = conn.prepareStatement(sql);
			// Parameter 1 is the port resource type. ids[i] binds at index i+1, so ids[1] becomes
			// parameter 2.
			pstmt.setInt(1, Integer.parseInt(orderResTypeId));
			for (int i = 1; i < ids.length; i++)
			{
				pstmt.setString(i + 1, ids[i]);
			}
			rs = pstmt.executeQuery();
			List<PortInEQPModel> ports = new ArrayList<PortInEQPModel>();
			while (rs.next())
			{
				String port_id = rs.getString("port_id");
				String port_no = rs.getString("port_no");
				String position = rs.getString("position");
				String port_type_id = rs.getString("port_type_id");
				String opr_state_id = rs.getString("opr_state_id");
				String card_no = rs.getString("card_no");
				String portres_type_id = rs.getString("res_type_id");

				ports.add(new PortInEQPModel(port_id, port_no, position,
						port_type_id, opr_state_id, card_no, portres_type_id));
			}
			return ports.toArray(new PortInEQPModel[0]);
		}
		catch (SQLException ex)
		{
			Debug.println(ex.getMessage());
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}
	}

	// 根据板卡id，端口资源类型id查询出板卡中端口的记录。
	public PortInEQPModel[] findPortInCard(String[] ids, String orderResTypeId)
	{
		// Same flow as findPortInShelf, but the ids are matched directly against card ids, with no
		// slot or shelf join.
		String sql = "select a.*,b.card_no "
				+ " from rme_port a,rme_card b  "
				+ "where a.card_id = b.card_id  and a.res_type_id=? and b.card_id in ";
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			// 获得Connection对象
			conn = getConnection();

			StringBuffer buffer = new StringBuffer();
			for (int i = 1; i < ids.length; i++)
			{
				buffer.append("?,");// 去掉第一个
			}
			String bf = buffer.toString();

			String strId = bf.substring(0, bf.length() - 1);
			sql += "(" + strId + ")";
			Debug.println("findPortInCard:" + sql);
			// 获得PrepareStatement对象
			pstmt = conn.prepareStatement(sql);
			pstmt.setInt(1, Integer.parseInt(orderResTypeId));
			for (int i = 1; i < ids.length; i++)
			{
				pstmt.setString(i + 1, ids[i]);
			}
			rs = pstmt.executeQuery();
			List<PortInEQPModel> ports = new ArrayList<PortInEQPModel>();
			while (rs.next())
			{
				String port_id = rs.getString("port_id");
				String port_no = rs.getString("port_no");
				String position = rs.getString("position");
				String port_type_id = rs.getString("port_type_id");
				String opr_state_id = rs.getString("opr_state_id");
				String card_no = rs.getString("card_no");
				String portres_type_id = rs.getString("res_type_id");

				ports.add(new PortInEQPModel(port_id, port_no, position,
						port_type_id, opr_state_id, card_no, portres_type_id));
			}
			return ports.toArray(new PortInEQPModel[0]);
		}
		catch (SQLException ex)
		{
			Debug.println(ex.getMessage());
			throw new DAOSysException(ex.getMessage());
		}
		finally
		{
			cleanUp(conn, cstmt, pstmt, rs);
		}

	}

	/**
	 * Calls findPortInShelf with sample values. The first array element is skipped like the type
	 * slot, so four shelf ids are bound with port resource type 2813.
	 */
	public static void main(String[] args)
	{
		RMEQueryDAOOracle qr = new RMEQueryDAOOracle();
		String[] ids =
		{ "%test%", "342425", "532521", "34242424", "432324" };
		qr.findPortInShelf(ids, "2813");
	}
}
