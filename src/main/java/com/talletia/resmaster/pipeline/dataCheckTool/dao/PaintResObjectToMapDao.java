/*
 * Places optical tie-in boxes onto a map layer by copying the coordinates of the structure each
 * box is mounted on. PaintToMap picks a source query by resource type code, then reads the layer
 * id and the dataset's registered bounds once. For each box it logs and skips the box when the
 * mounting is missing, the box is already mapped, the mount type is unsupported, or the mount has
 * no point on this map. Otherwise it takes the next sequence value, inserts the map row and widens
 * the registered bounds. The inherited conn and sqlStr fields carry state through every step.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.GetNo;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 光设施上图
 */

public class PaintResObjectToMapDao extends BasicDAO implements PipeLineConstants {

	public PaintResObjectToMapDao() {
		objGetNo = new GetNo();
	}

	/**
	 * Although declared after the constructor, this null initializer runs before the constructor
	 * body, so the GetNo built there is the one kept. It formats the resource number in each log
	 * line.
	 */
	private GetNo objGetNo = null; // 生成资源编码

	// 连接数据库
	public void ConnectToDB() throws SQLException {
		if (conn == null) {
			try {
				conn = getConnection();
			} catch (SQLException se) {
				throw se;
			}
		}
	}

	// 断开数据库
	public void DisConnectToDB() throws SQLException {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException se) {
				throw se;
			}
		}
	}

	/*
	 * 通用：绘图管理，上图操作
	 * 
	 * 参数：resObjectCode 资源类型编码 resObjectId 资源对象ID mapId 上图地图ID
	 */
	public int PaintToMap(int resObjectCode, String resObjectId, int mapId) {
		int draws = 0;
		// Only the tie-in code selects a query. Any other code leaves sqlStr empty, and the method
		// returns 1 without touching the database.
		switch (resObjectCode) {
		case CONST_OBJECT_OPT_TIE_IN:// 光交接箱
			// A null or empty id selects every undeleted box; otherwise only the box with that id
			// is selected.
			if (resObjectId == null || resObjectId.equals("")) {
				sqlStr = "select ta.tie_in_id,ta.support_type_id,ta.support_id"
						+ " from opt_tie_in ta where ta.delete_state='0'";
			} else
				sqlStr = "select ta.tie_in_id,ta.support_type_id,ta.support_id"
						+ " from opt_tie_in ta where ta.delete_state='0' and ta.tie_in_id=?";
			break;

		default:
			sqlStr = "";
		}

		if (sqlStr.equals(""))
			return 1;

		try {
			if (conn == null)
				conn = getConnection();
			PreparedStatement statement = conn.prepareStatement(sqlStr);
			// This test mirrors the query choice above, so a placeholder is bound only when the
			// query has one.
			if (resObjectId != null && !resObjectId.equals(""))
				statement.setString(1, resObjectId);
			ResultSet rs = statement.executeQuery();
			int support_type_id = 0;
			String support_id = "";
			String objectid = "";
			Double smx = null;
			Double smy = null;
			int sString = 0;
			// The layer id stays 0 when no layer row matches mapId and the table name.
			sqlStr = "select smid from mapsys_layer where mapid=" + mapId
					+ " and tablename='MAP_OPT_TIEIN' ";
			Statement statement1 = conn.createStatement();
			ResultSet rs1 = statement1.executeQuery(sqlStr);
			if (rs1.next())
				sString = rs1.getInt("smid");
			rs1.close();
			statement1.close();
			double left = 0;
			double top = 0;
			double right = 0;
			double bottom = 0;

			// The bounds start from the registered extent of the dataset, or stay all 0 when no
			// register row exists.
			sqlStr = "select ta.smleft,ta.smtop,ta.smright,ta.smbottom from smregister ta"
					+ " where ta.smdatasetname='MAP_OPT_TIEIN'";
			Statement statement2 = conn.createStatement();
			ResultSet rs2 = statement2.executeQuery(sqlStr);
			if (rs2.next()) {
				left = rs2.getDouble("smleft");
				top = rs2.getDouble("smtop");
				right = rs2.getDouble("smright");
				bottom = rs2.getDouble("smbottom");
			}
			rs2.close();
			statement2.close();
			while (rs.next()) {
				objectid = "";
				support_type_id = rs.getInt("support_type_id");
				support_id = rs.getString("support_id");
				objectid = rs.getString("tie_in_id");
				// A mount type below 1 or a blank support id means the box has no usable mounting,
				// so it is logged and skipped.
				if (support_type_id < 1 || support_id == null
						|| support_id.equals("")) {
					// 安装位置不对
					Utility.log(outdoors_error170
							+ objGetNo.GetResNo("705", objectid)
							+ outdoors_error171);
					continue;
				}
				sqlStr = "select * from map_opt_tiein where objectid=?";
				PreparedStatement stateInTie = conn.prepareStatement(sqlStr);
				stateInTie.setString(1, objectid);
				ResultSet resInTie = stateInTie.executeQuery();
				// 已经上图
				if (resInTie.next()) {
					resInTie.close();
					stateInTie.close();
					Utility.log(outdoors_error170
							+ objGetNo.GetResNo("705", objectid)
							+ outdoors_error173);
					continue;
				}
				resInTie.close();
				stateInTie.close();

				// The mount type selects which map table supplies the point: gate, hole or stay.
				// Any other type is logged and skipped.
				switch (support_type_id) {
				case CONST_OBJECT_PIP_GATE: // 安装在人井
					sqlStr = "select tb.smx,tb.smy from map_pip_gate tb where tb.objectid= ?"
							+ " and tb.mapid="
							+ Integer.toString(mapId);
					break;
				case CONST_OBJECT_MAN_HOLE: // 安装在手孔
					sqlStr = "select tb.smx,tb.smy from map_pip_hole tb where tb.objectid= ?"
							+ " and tb.mapid="
							+ Integer.toString(mapId);
					break;
				case CONST_OBJECT_STAYPOINT:// 安装在电杆
					sqlStr = "select tb.smx,tb.smy from map_pip_stay tb where tb.objectid= ?"
							+ " and tb.mapid="
							+ Integer.toString(mapId);
					break;
				default:
					Utility.log(outdoors_error170
							+ objGetNo.GetResNo("705", objectid)
							+ outdoors_error172);
					continue;
				}

				PreparedStatement state0 = conn.prepareStatement(sqlStr);
				state0.setString(1, support_id);
				ResultSet res = state0.executeQuery();
				double x = 0, y = 0;
				if (res.next()) {
					x = res.getDouble("smx");
					y = res.getDouble("smy");
				} else { // 安装设施尚未上图，不允许上图
					Utility.log(outdoors_error170
							+ objGetNo.GetResNo("705", objectid)
							+ outdoors_error174);
					res.close();
					state0.close();
					continue;
				}
				res.close();
				state0.close();

				// 取得对象ID
				int seq = 0;
				// The sequence value is used as both smid and smuserid of the new row; it stays 0
				// if the query returns nothing.
				sqlStr = "select SM_SEQ_MAP_OPT_TIEIN.NEXTVAL from dual";
				Statement state = conn.createStatement();
				ResultSet rset = state.executeQuery(sqlStr);
				if (rset.next()) {
					seq = rset.getInt(1);
				}
				rset.close();
				state.close();

				// 形成INSERT 语句
				StringBuffer operBuffer = new StringBuffer();
				sqlStr = operBuffer
						.append(
								"insert into map_opt_tiein (smid,smx,smy,smuserid,mapid,layerid,objectid,lockstate,version)")
						.append(" values(").append(seq).append(",").append(x)
						.append(",").append(y).append(",").append(seq).append(
								",").append(mapId).append(",").append(sString)
						.append(",").append("?")
						.append(",").append("null").append(",").append("1.0")
						.append(")").toString();

				PreparedStatement state2 = conn.prepareStatement(sqlStr);
				state2.setString(1, objectid);
				ResultSet rset2 = state2.executeQuery();
				rset2.close();
				state2.close();

				// left and right track the minimum and maximum x, top the maximum y and bottom the
				// minimum y. Example: with left 10, right 20 and x 25, right becomes 25 and left
				// stays 10.
				if (left > x)
					left = x;
				else if (right < x)
					right = x;
				if (top < y)
					top = y;
				else if (bottom > y)
					bottom = y;

				// Each inserted box raises the record count by one and writes back the widened
				// bounds.
				sqlStr = new StringBuffer()
						.append(
								"update smRegister set SMRECORDCOUNT=SMRECORDCOUNT+1,")
						.append("smleft=").append(left) // smleft
						.append(",smtop=").append(top) // smtop
						.append(",smright=").append(right) // smright
						.append(",smbottom=").append(bottom) // smbottom
						.append("  where smdatasetname='MAP_OPT_TIEIN'")
						.toString();
				Statement state3 = conn.createStatement();
				ResultSet rset3 = state3.executeQuery(sqlStr);
				rset3.close();
				state3.close();
				// The success log reuses the same suffix constant as the already-on-map skip.
				Utility.log(outdoors_error170
						+ objGetNo.GetResNo("705", objectid)
						+ outdoors_error173);
			}

			rs.close();
			statement.close();
			rs = null;
		} catch (SQLException se) {
			Debug.println(sqlStr);
			throw new DAOSysException(se.getMessage() + "."
					+ outdoors_error16 + ":" + sqlStr);
		} finally {
			cleanUp();
		}
		return draws;
	}

}
