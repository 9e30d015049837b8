/*
 * Reads and updates mobile resource records over JDBC for a fault flow. It covers restriction
 * codes, resource-type table metadata, carriers by room or by base station, moving a carrier along
 * with its card row, resolving a fault's region, and inserting a fault record. Every method that
 * runs SQL shares the m_Conn field, replaces it from getConnection when it is null or closed, and
 * hands it to cleanUp in a finally block. Exceptions are printed and swallowed: queries return
 * whatever they collected, and write methods return false. newFaultRecord binds the region_id that
 * setFaultRegionID may have filled on the same FaultVO.
 */
package com.talletia.resmaster.logic.Mobile.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.Mobile.vo.CarrierVO;
import com.talletia.resmaster.logic.Mobile.vo.FaultVO;
import com.talletia.resmaster.logic.Mobile.vo.TableVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class MobileFaultFlowDao extends AbstractDAOImpl
{
	/**
	 * Starts as the caller's connection and is replaced in place whenever a method finds it null
	 * or closed, so later calls reuse the replacement.
	 */
	Connection m_Conn = null;

	/**
	 * conn may be null; the first method that runs SQL then obtains a connection itself.
	 */
	public MobileFaultFlowDao(Connection conn)
	{
		m_Conn = conn;
	}

	/**
	 * <pre>    
	 * 根据条件查询表的不同字段
	 * @param fields   字段名称数组
	 * @param table_name  表名
	 * @param condition	 条件
	 * @return 每行一个字段值列表
	 * </pre>
	 */
	private ArrayList qryTable(ArrayList fields, String table_name, String condition)
	{
		// A null or empty field list yields null rather than an empty list, so callers must check
		// for both, as GetResTableInfoByResTypeID does.
		if (fields == null || fields.size() < 1)
		{
			return null;
		}

		String field_name = "";
		String sql = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Joins the names with commas, e.g. ["serial_no","desc_china"] becomes
		// "serial_no,desc_china".
		for (int i = 0; i < fields.size(); i++)
		{
			if (field_name.length() > 0)
				field_name += ("," + fields.get(i).toString());
			else
				field_name = fields.get(i).toString();
		}
		if (field_name.equals(""))
			return null;
		ArrayList values = new ArrayList();
		// The table and condition are pasted in verbatim, so callers pass a complete predicate
		// such as KEYWORD = 'MOB_OPERATE_STATE'.
		sql = "select " + field_name + " from " + table_name + " where " + condition;
		try
		{

			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			System.out.println("select sql: " + sql);
			pStmt = m_Conn.prepareStatement(sql);
			rs = pStmt.executeQuery();
			// Each row becomes an inner list in the order of fields, read back by the same names
			// through getString, so every name must match a result column label.
			while (rs.next())
			{
				ArrayList tmp = new ArrayList();
				for (int i = 0; i < fields.size(); i++)
					tmp.add(rs.getString(fields.get(i).toString()));
				values.add(tmp);
			}
		}
		catch (Exception ex)
		{
			// On failure the rows gathered so far are returned, possibly an empty list, never null
			// from this path.
			ex.printStackTrace();
		}
		finally
		{
			this.cleanUp(m_Conn, null, pStmt, rs);
		}
		return values;
	}

	/**
	 * <pre>    
	 * 按条件从pub_restriction表中查询serial_no和desc_china
	 * @return
	 * List [[serial_no,desc_china], ...]
	 * </pre>
	 */
	private ArrayList GetFromRestriction(String condition)
	{

		ArrayList field = new ArrayList();
		field.add("serial_no");
		field.add("desc_china");

		// Yields inner lists of [serial_no, desc_china] for the rows matching condition.
		return this.qryTable(field, "pub_restriction", condition);
	}

	public ArrayList GetMobOperateState()
	{
		// Restriction rows whose keyword marks mobile operating states, as [serial_no, desc_china]
		// pairs.
		return GetFromRestriction("KEYWORD = 'MOB_OPERATE_STATE'");
	}

	/**
	 * <pre>    
	 * 根据资源类型，获取对应的数据库表、名称字段，ID字段，
	 * @param int res_type_id 资源类型ID
	 * @return ArrayList [表名, 关键字段, 显示字段]
	 * </pre>
	 */
	public ArrayList GetResTableInfoByResTypeID(int res_type_id)
	{
		ArrayList field = new ArrayList();
		field.add("field_update_table");
		field.add("field_update_name");
		field.add("is_keyfield");
		field.add("is_display");

		// Keeps only rows flagged as the key field (is_keyfield '1') or the display field
		// (is_display '2').
		String sql = " res_type_id = " + String.valueOf(res_type_id) + "  and (is_keyfield = '1' or is_display = '2')";

		ArrayList values = this.qryTable(field, "pub_object_property", sql);

		if (values == null || values.size() < 1)
		{
			return null;
		}

		String table_name = "";
		String id_name = "";
		String disp_name = "";

		// 取值
		for (int i = 0; i < values.size(); i++)
		{
			// The table name is overwritten on every row, so the last row wins. Rows whose
			// is_keyfield is "1" give the id column; any other row, including a null flag, gives
			// the display column. E.g. rows [T,ID,"1",..] and [T,NAME,"0","2"] give [T, ID, NAME].
			table_name = ((ArrayList) values.get(i)).get(0).toString();
			if ("1".equals(((ArrayList) values.get(i)).get(2)))
			{
				// 关键字
				id_name = ((ArrayList) values.get(i)).get(1).toString();
			}
			else
			{
				// 显示字段
				disp_name = ((ArrayList) values.get(i)).get(1).toString();
			}
		}
		// Fixed order [table, key field, display field]; a role with no matching row stays an
		// empty string.
		ArrayList fields = new ArrayList();
		fields.add(table_name);
		fields.add(id_name);
		fields.add(disp_name);
		return fields;
	}

	/**
	 * <pre>    
	 * 获取机房下的载波
	 * @param room_id
	 * @return  对应的载波（包含名称，产品编号，频率等字段）
	 * </pre>
	 */
	public ArrayList GetCarrierByRoomID(String room_id)
	{
		// bts_name and sec_name are selected as empty literals so the row mapping matches
		// GetCarrierByBts; only carriers whose delete_state is null or '0' are returned.
		String sql = " select a.carrier_id carr_id,                  a.carrier_name carr_name,              '' bts_name,                           '' sec_name,                           a.frequency,                           a.product_no                      from wls_carrier a                    where a.room_id = ?"
				+ "     " + "    and nvl(a.delete_state, '0') = '0' ";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		CarrierVO carr = null;
		ArrayList arrCarr = new ArrayList();
		try
		{
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			System.out.println("select sql: " + sql);
			pStmt = m_Conn.prepareStatement(sql);
			pStmt.setString(1, room_id);
			rs = pStmt.executeQuery();
			while (rs.next())
			{
				carr = new CarrierVO();
				carr.setCarrier_id(rs.getString("carr_id"));
				carr.setCarrier_name(rs.getString("carr_name"));
				carr.setFrequency(rs.getString("frequency"));
				carr.setProduct_no(rs.getString("product_no"));
				carr.setBts_name(rs.getString("bts_name"));
				carr.setSec_name(rs.getString("sec_name"));
				arrCarr.add(carr);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			this.cleanUp(m_Conn, null, pStmt, rs);
		}
		// An empty list means no carriers, or a failure that was only printed.
		return arrCarr;
	}

	/**
	 * <pre>    
	 * 获取BTS下所有载波
	 * @param bts_id
	 * @return  返回对应BTS下的载波列表
	 * </pre>
	 */
	public ArrayList GetCarrierByBts(String bts_id)
	{
		// Walks carrier to sector by sec_id and sector to radio station by base_id, filtered to
		// the given station; a carrier is returned only if all three rows are undeleted.
		String sql = " select a.carrier_id carr_id,                                   a.carrier_name carr_name,                                   c.radio_name bts_name,                                      b.sec_name sec_name,                                        a.frequency,                                                a.product_no                                           from wls_carrier a, wls_secconfig b, spc_radio_station c   where a.sec_id = b.sec_id                                     and b.base_id = c.radio_id                                  and c.radio_id = ?"
				+ "                           " + "    and nvl(a.delete_state, '0') = '0'                      " + "    and nvl(b.delete_state, '0') = '0'                      "
				+ "    and nvl(c.delete_state, '0') = '0'                      ";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		CarrierVO carr = null;
		ArrayList arrCarr = new ArrayList();
		try
		{
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			System.out.println("select sql: " + sql);
			pStmt = m_Conn.prepareStatement(sql);
			pStmt.setString(1, bts_id);
			rs = pStmt.executeQuery();
			while (rs.next())
			{
				carr = new CarrierVO();
				carr.setCarrier_id(rs.getString("carr_id"));
				carr.setCarrier_name(rs.getString("carr_name"));
				carr.setFrequency(rs.getString("frequency"));
				carr.setProduct_no(rs.getString("product_no"));
				carr.setBts_name(rs.getString("bts_name"));
				carr.setSec_name(rs.getString("sec_name"));
				arrCarr.add(carr);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			this.cleanUp(m_Conn, null, pStmt, rs);
		}
		return arrCarr;
	}

	/**
	 * <pre>    
	 * 根据资源类型ID获取数据库表、名称字段和关键字段
	 * </pre>
	 */
	private TableVO getTableInfoByResType(int res_type_id, int icondition)
	{
		// Zero returns null; any other id returns a TableVO, with empty names when no row matches.
		// On an error the names stay unset.
		if (res_type_id == 0)
		{
			return null;
		}

		TableVO tblinfo = new TableVO();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			// Same predicate as GetResTableInfoByResTypeID, but iskey is read with getInt here, so
			// the key test is numeric rather than a string comparison.
			String sql = " select a.field_update_table tablename,                a.field_update_name  fieldname,                     a.is_keyfield        iskey,                         a.is_display         isshow                    from pub_object_property a                         where a.res_type_id = "
					+ String.valueOf(res_type_id) + "    and (a.is_keyfield = '1' or a.is_display = '2') ";

			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			System.out.println("select sql: " + sql);
			pStmt = m_Conn.prepareStatement(sql);
			rs = pStmt.executeQuery();

			String table_name = "";
			String id_name = "";
			String disp_name = "";

			while (rs.next())
			{

				table_name = rs.getString("tablename");
				if (rs.getInt("iskey") == 1)
					id_name = rs.getString("fieldname");
				else
					disp_name = rs.getString("fieldname");
			}
			// 取值
			tblinfo.setTable_name(table_name);
			tblinfo.setKeyfield(id_name);
			tblinfo.setShowfield(disp_name);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			this.cleanUp(m_Conn, null, pStmt, rs);
		}
		return tblinfo;
	}

	/**
	 * <pre>    
	 * 更新载波的产品、位置和状态，并同步更新板卡位置
	 * @param obj 故障信息
	 * @param state_oper 运行状态，为空则不更新
	 * @param state_mnt 维护状态，为空则不更新
	 * </pre>
	 */
	public boolean setCarrierState(FaultVO obj, String state_oper, String state_mnt)
	{

		boolean bln = false;
		// Requires an eqp_id of exactly 24 characters; otherwise returns false without touching
		// the database.
		if (obj == null || obj.getEqp_id().length() != 24)
		{
			return bln;
		}

		ArrayList params = new ArrayList();
		// Placeholder order is product_no, room_id, room_type, sec_id, then the optional states,
		// then the carrier id for the WHERE clause; params must be added in this same order.
		String setvalue = " product_no = ?" + ",room_id = ?" + ",room_type = ? " + ",sec_id = ? ";
		params.add(toParam(obj.getProduct_no()));
		// A destination place type of "207", the code setFaultRegionID treats as a radio station,
		// clears room_id and room_type to empty strings.
		params.add(obj.getTo_place_type().equals("207") ? "" : toParam(obj.getTo_place()));
		params.add(obj.getTo_place_type().equals("207") ? "" : obj.getTo_place_type());
		params.add(obj.getSecconfig_id() == null ? "" : obj.getSecconfig_id());

		// Both state arguments must be non-null; an empty string leaves that column unchanged.
		// E.g. state_oper "1" and state_mnt "" append only opr_state_id, giving six parameters.
		if (state_oper.equals("") == false)
		{
			setvalue += " ,opr_state_id = ?";
			params.add(state_oper);
		}
		if (state_mnt.equals("") == false)
		{
			setvalue += " ,mnt_state_id = ?";
			params.add(state_mnt);
		}
		params.add(obj.getEqp_id());

		bln = this.updateTable("wls_carrier", setvalue, "CARRIER_ID  = ? and nvl(delete_state,'0')='0'", params);
		// The card row is updated only when the carrier update raised no error. updateTable does
		// not check row counts, so a carrier id matching nothing still proceeds. The card_id bound
		// is the carrier's eqp_id.
		if (bln)
		{
			ArrayList cardParams = new ArrayList();
			// An empty or null card_seq binds a NULL position.
			cardParams.add(obj.getCard_seq() != null && obj.getCard_seq().equals("") == false ? obj.getCard_seq() : null);
			cardParams.add(obj.getRack_id() == null ? "" : obj.getRack_id());
			cardParams.add(obj.getEqp_id());
			bln = this.updateTable("rme_card", " position = ?,rack_id = ? ", " card_id = ?", cardParams);
		}
		return bln;
	}

	/**
	 * Builds "update table set value where condition" and binds params positionally as strings,
	 * null as SQL NULL. Returns false only when an exception occurs, not when no row changes.
	 */
	private boolean updateTable(String table_name, String value, String condition, ArrayList params)
	{
		boolean iReturn = true;
		PreparedStatement pstmt = null;
		String sql = "";
		try
		{
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}		
			sql = "update " + table_name + " set " + value + " where " + condition;
			System.out.println("SetValues sql : " + sql);
			pstmt = m_Conn.prepareStatement(sql);
			for (int i = 0; i < params.size(); i++)
			{
				Object param = params.get(i);
				pstmt.setString(i + 1, param == null ? null : param.toString());
			}
			pstmt.execute(); // 执行语句
			pstmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			iReturn = false;
		}
		finally
		{
			this.cleanUp(m_Conn, null, pstmt, null);
		}
		return iReturn;
	}

	/**
	 * <pre>    
	 * 设置故障记录的区域ID
	 * @param FaultVO obj
	 * </pre>
	 */
	public boolean setFaultRegionID(FaultVO obj)
	{
		boolean bln = true;
		PreparedStatement pStmt;
		ResultSet rs;
		pStmt = null;
		rs = null;
		try
		{
			String sql = "";
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}
			
			sql = " select a.region_id                 from wls_fault_record a               where a.eqp_id = ?" + "    and a.region_id is not null        "
					+ "    and nvl(a.delete_state, '0') = '0' ";
			System.out.println("select sql: " + sql);

			pStmt = m_Conn.prepareStatement(sql);
			pStmt.setString(1, obj.getEqp_id());
			rs = pStmt.executeQuery();
			// Takes region_id from undeleted fault records of the same equipment; with several
			// rows, the last one read wins.
			while (rs.next())
			{
				obj.setRegion_id(rs.getString("region_id"));
			}

			// Falls back to the place when no 24-character region was found. Type 207 looks
			// from_place up as a radio_id; any other type treats it as a room_id resolved through
			// station to region. A non-numeric from_place_type throws and makes the method return
			// false.
			if (obj.getRegion_id() == null || obj.getRegion_id().length() != 24)
			{
				if (Integer.parseInt(obj.getFrom_place_type()) == 207)
				{
					sql = " select a.region_id id   from spc_radio_station a    where a.radio_id = ?" + "    and nvl(a.delete_state, '0') = '0' ";
				}
				else
				{
					sql = " select a.region_id id                              from spc_region a, spc_station b, spc_room c    where c.room_id = ?"
							+ "    and c.station_id = b.station_id              " + "    and b.region_id = a.region_id                "
							+ "    and nvl(a.delete_state, '0') = '0'           " + "    and nvl(b.delete_state, '0') = '0'           "
							+ "    and nvl(c.delete_state, '0') = '0'           ";
				}
				System.out.println("select sql: " + sql);

				// Closes the first query's resources before the variables are reused, since
				// finally only cleans up the second pair.
				rs.close();
				pStmt.close();
				pStmt = m_Conn.prepareStatement(sql);
				pStmt.setString(1, obj.getFrom_place());
				rs = pStmt.executeQuery();
				while (rs.next())
					obj.setRegion_id(rs.getString("id"));
			}
			// Returns true even when no region was found; region_id may then be null or of another
			// length.
			return bln;
		}
		catch (Exception ex)
		{
			bln = false;
			ex.printStackTrace();
			return bln;
		}
		finally
		{
			this.cleanUp(m_Conn, null, pStmt, rs);
		}
	}

	/**
	 * 生成故障流程记录
	 * 
	 * @param obj
	 */
	public boolean newFaultRecord(FaultVO obj)
	{
		boolean bln;
		PreparedStatement pstmt = null;
		String sql = "";

		bln = true;
		try
		{
			if (m_Conn == null || m_Conn.isClosed())
			{
				m_Conn = this.getConnection();
			}	
			// fault_id is built in SQL. A fixed prefix is joined to the sequence value plus 10^16,
			// taken from position 2 for 16 characters, which zero-pads it. E.g. nextval 42 gives
			// "0000000000000042". eqp_res_type is characters 5 to 8 of eqp_id, and enter_time is
			// the database time.
			sql = " insert into wls_fault_record   (fault_id,                    fault_no,                    eqp_id,                      eqp_no,                      eqp_res_type,                product_no,                  region_id,                   from_place_type,             from_place,                  to_place_type,               to_place,                    operate_type,                enter_time,                  staff_id)                   (select '00016751' || substr(to_char(SEQ_wls_fault_record_ID.nextval + 10000000000000000),2,16),           ?, "
					+ "           ?,   "
					+ "           ?,   "
					+ "           substr(?, 5, 4), "
					+ "           ?,     "
					+ "           ?,      "
					+ "           ?,"
					+ "           ?,     "
					+ "           ?,  "
					+ "           ?,       "
					+ "           ?,   "
					+ "           sysdate,                               " + "           ?        " + "      from dual)";

			System.out.println("newFaultRecord sql: " + sql);
			pstmt = m_Conn.prepareStatement(sql);
			pstmt.setString(1, toParam(obj.getFault_no()));
			pstmt.setString(2, toParam(obj.getEqp_id()));
			pstmt.setString(3, toParam(obj.getEqp_no()));
			// eqp_id is bound a second time here to feed the substr that derives eqp_res_type.
			pstmt.setString(4, toParam(obj.getEqp_id()));
			pstmt.setString(5, toParam(obj.getProduct_no()));
			pstmt.setString(6, toParam(obj.getRegion_id()));
			pstmt.setString(7, toParam(obj.getFrom_place_type()));
			pstmt.setString(8, toParam(obj.getFrom_place()));
			pstmt.setString(9, toParam(obj.getTo_place_type()));
			pstmt.setString(10, toParam(obj.getTo_place()));
			pstmt.setString(11, toParam(obj.getOperate_type()));
			pstmt.setString(12, toParam(obj.getStaff_id()));
			pstmt.execute(); // 执行语句
		}
		catch (Exception e)
		{
			bln = false;
			e.printStackTrace();
			return bln;
		}
		finally
		{
			this.cleanUp(m_Conn, null, pstmt, null);
		}
		return bln;
	}

	// A null value binds SQL NULL, anything else its string form.
	private static String toParam(Object value)
	{
		return value == null ? null : value.toString();
	}

}
