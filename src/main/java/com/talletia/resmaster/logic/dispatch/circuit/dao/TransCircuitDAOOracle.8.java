package com.talletia.resmaster.logic.dispatch.circuit.dao;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.rme.queryEqpForPort.business.QueryEqpForPortTerm;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransCircuitDAOOracle extends AbstractDAOImpl implements
		TransCircuitDAO {

	// 资源类
	private class ResInfo {
		String sID = " ";// 资源id
		String sType_ID = "";// 资源类型id
		String sType = "";// 资源类型名称
		String sNO = "";// 资源编号
		String sName = "";// 资源名称
		ResInfo Parent = null;// 资源的父节点信息
	}

	/**
	 * <br>
	 * 描述:获取数字传送网的阻断路由
	 */
	public Element GetHDSLRoute(String[] port_id, Document doc)
			{
		Element root = null;
		try {
			String error = "";
			root = doc.createElement("HDSLRoute");
			ArrayList al = new ArrayList();

			ResInfo start = new ResInfo();// 保存端口信息
			ResInfo pre = new ResInfo();// 保存上次设备信息
			// pre starts with sID " ", which is not empty. The first GetNext call therefore still
			// adds the exclusion clauses and binds a single space.
			int ti = 1;
			// 向上追各个端口

			for (int k = 0; k < port_id.length; k++) {

				al.clear();
				// 初始化端口信息
				start.sID = port_id[k];
				start.sType_ID = "310";
				// 获取这个端口到路由LIST
				GetResInfo(start);
				al.add(start);
				ResInfo now = start;// 保存当前设备信息

				while (true) {
					ResInfo[] resinfo_temp = GetNext(now.sID, pre.sID);
					// Several neighbours means the route branches. Each candidate is listed as
					// "n:pre->now->candidate", numbered from 1, and tracing stops for this port.
					if (resinfo_temp.length > 1) {
						error = TransConstants.transInfo_0419;
						for (int i = 0; i < resinfo_temp.length; i++) {
							error = error + Integer.toString(i + 1) + ":";
							if (pre.sType.equalsIgnoreCase("") == false)
								error = error + pre.sType + "(" + pre.sName
										+ ")";
							error = error + "->" + now.sType + "("
									+ now.sName + ")";
							error = error + "->" + resinfo_temp[i].sType + "("
									+ resinfo_temp[i].sName + ")   ";
						}
						// 存在多条分支,记录错误后结束此端口的追踪
						break;
					} else {
						// 添加当前路由到LIST，并将当前路由作为上个路由
						if (resinfo_temp.length == 1) {
							al.add(resinfo_temp[0]);
							pre = now;
							now = resinfo_temp[0];
						}
						// 如果后续无设备了,退出此循环
						if (resinfo_temp.length <= 0)
							break;
					}
				}
				// 最终到底断点
				Element node0 = doc.createElement("route");
				node0.setAttribute("port_id", port_id[k]);
				// 输出ARRAYLIST
				ResInfo[] resinfo_out = (ResInfo[]) al.toArray(new ResInfo[0]);
				Element node1;
				for (int m = 0; m < resinfo_out.length; m++) {
					node1 = doc.createElement("object");
					node1.setAttribute("id", resinfo_out[m].sID);
					node1.setAttribute("type_id", resinfo_out[m].sType_ID);
					node1.setAttribute("type", resinfo_out[m].sType);
					node1.setAttribute("no", resinfo_out[m].sNO);
					node1.setAttribute("name", resinfo_out[m].sName);
					// Parent is null for unhandled types or failed lookups, and then no parent
					// attributes are written.
					if (resinfo_out[m].Parent != null) {
						node1.setAttribute("parent_id",
								resinfo_out[m].Parent.sID);
						node1.setAttribute("parent_type_id",
								resinfo_out[m].Parent.sType_ID);
						node1.setAttribute("parent_type",
								resinfo_out[m].Parent.sType);
						node1.setAttribute("parent_no",
								resinfo_out[m].Parent.sNO);
						node1.setAttribute("parent_name",
								resinfo_out[m].Parent.sName);

					}
					node0.appendChild(node1);
				}
				node0.setAttribute("error", error);
				root.appendChild(node0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return root;
	}
	/**
	 * <br>
	 * 描述:相连接的资源
	 */
	private ResInfo[] GetNext(String id, String no_search) {
		// 数据库句柄
		Connection conn = null;
		PreparedStatement sqlStatement = null;
		ResultSet rsGET = null;
		String str_sql;
		Object param[] = null;
		// 创建List
		ArrayList al = new ArrayList();

		try {
			String restraint = "";
			String condition = "";
			String cbl_condition = "";
			String cblRestraint = "";
			// The exclusion drops links that lead back to no_search, so the trace does not step
			// back to the previous resource. An empty no_search adds no exclusion.
			if (no_search.equalsIgnoreCase("") == false) {
				restraint = "and a_id <> ?";
				condition = "and z_id <> ?";
				cbl_condition = "and resa_id <> ?";
				cblRestraint = "and resb_id <> ?";

			}
			conn = this.getConnection();
			// Each branch returns the opposite end of a link or conjunction that touches id. A
			// null delete_state counts as not deleted. UNION removes duplicate (id, type_id)
			// pairs.
			str_sql = "select a_id id,a_type_id type_id from rme_elec_line  where nvl(delete_state,'0')='0' and z_id = ? "
					+ restraint
					+ " union "
					+ "select z_id id,z_type_id type_id from rme_elec_line  where nvl(delete_state,'0')='0' and a_id = ? "
					+ condition
					+ " union "
					+ "select a_id id,a_type_id type_id from rme_optic_line  where nvl(delete_state,'0')='0' and z_id = ? "
					+ restraint
					+ " union "
					+ "select z_id id,z_type_id type_id from rme_optic_line  where nvl(delete_state,'0')='0' and a_id = ? "
					+ condition
					+ " union "
					+ "select resa_id id,res_typea_id type_id from cbl_conjunction where nvl(delete_state,'0')='0' and resb_id = ? "
					+ cbl_condition
					+ " union "
					+ "select resb_id id,res_typeb_id type_id from cbl_conjunction where nvl(delete_state,'0')='0' and resa_id = ? "
					+ cblRestraint + " union "
					+ "select resa_id id,res_typea_id type_id from opt_conjunction where nvl(delete_state,'0')='0' and resb_id = ? "
					+ cbl_condition
					+ " union "
					+ "select resb_id id,res_typeb_id type_id from opt_conjunction where nvl(delete_state,'0')='0' and resa_id = ? "
					+ cblRestraint + " ";

			sqlStatement = conn.prepareStatement(str_sql);
			// 八个子查询依次绑定id,有排除条件时再绑定排除的id
			int index = 1;
			// Binding order must follow the placeholders in str_sql. Each of the eight subqueries
			// has one "= ?" for id, then one "<> ?" when no_search is set. That makes 16
			// parameters with an exclusion and 8 without.
			for (int q = 0; q < 8; q++) {
				sqlStatement.setString(index++, id);
				if (no_search.equalsIgnoreCase("") == false)
					sqlStatement.setString(index++, no_search);
			}
			
			rsGET = sqlStatement.executeQuery();

			while (rsGET.next()) {
				ResInfo res = new ResInfo();
				res.sID = rsGET.getString("id");
				res.sType_ID = rsGET.getString("type_id");

				// Rows with both columns null are skipped and never looked up.
				if (res.sID == null && res.sType_ID == null) {
					continue;
				} else {
					GetResInfo(res);
					al.add(res);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭所有的数据库联接
			cleanUp(conn, null, sqlStatement, rsGET);

		}
		// A query failure also yields an empty array, so the trace ends as if it had reached an
		// endpoint.
		ResInfo[] res_rt = (ResInfo[]) al.toArray(new ResInfo[0]);
		return res_rt;
	}

	/**
	 * <br>
	 * 描述:获取RES信息
	 */
	private void GetResInfo(ResInfo res) {
		// 数据库句柄
		Connection conn = null;
		PreparedStatement sqlStatement = null;
		ResultSet rsGET = null;
		String sql = "";

		if (res == null) {
			return;
		}
		try {
			conn = this.getConnection();
			int id_res = Integer.parseInt(res.sType_ID);
			switch (id_res) {
			// 310 and 2813 both read from rme_port.
			case 310:
				sql = "select port_no resno,port_name resname from rme_port where port_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			case 315:
				sql = "select term_no resno,term_name resname from rme_elec_term where term_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			case 317:
				sql = "select term_no resno,term_name resname from rme_optic_term where term_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			case 2813:
				sql = "select port_no resno,port_name resname from rme_port where port_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			// Other type ids return before sType and Parent are set. The resource keeps its
			// defaults and Parent stays null.
			default:
				return;
			}

			sqlStatement = conn.prepareStatement(sql);
			sqlStatement.setString(1, res.sID);
			rsGET = sqlStatement.executeQuery();

			if (rsGET.next()) {
				res.sNO = rsGET.getString("resno");
				res.sName = rsGET.getString("resname");
			}
			// 获取资源类型
			res.sType = this.GetResTypeName(Integer.parseInt(res.sType_ID));

			// 填充res的父资源
			// 设置RETURN DEVICE
			ArrayList al = new ArrayList();
			al.add(res.sID);

			// The map is keyed by the resource id that was passed in. A missing entry throws at
			// the next line and is caught, which skips the null-to-empty pass below.
			PortInEQPModel mo = (PortInEQPModel) (new QueryEqpForPortTerm()).GetEQPofPort(
					res.sType_ID, al).get(res.sID);

			res.Parent = new ResInfo();
			res.Parent.sID = mo.getEQPID();
			res.Parent.sNO = mo.getEqpNo();
			res.Parent.sType_ID = mo.getEqpType();
			res.Parent.sType = mo.getEqpTypeName();
			res.Parent.sName = mo.getEqpName();

			// Null columns become "" so the XML attributes always get strings.
			if (res.sID == null)
				res.sID = "";
			if (res.sName == null)
				res.sName = "";
			if (res.sNO == null)
				res.sNO = "";
			if (res.sType == null)
				res.sType = "";
			if (res.sType_ID == null)
				res.sType_ID = "";

			if (res.Parent.sID == null)
				res.Parent.sID = "";
			if (res.Parent.sName == null)
				res.Parent.sName = "";
			if (res.Parent.sNO == null)
				res.Parent.sNO = "";
			if (res.Parent.sType == null)
				res.Parent.sType = "";
			if (res.Parent.sType_ID == null)
				res.Parent.sType_ID = "";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭所有的数据库联接
			cleanUp(conn, null, sqlStatement, rsGET);
		}
	}

	public String GetResTypeName(int resType_id) {
		// 数据库句柄
		Connection conn = null;
		PreparedStatement sqlStatement = null;
		ResultSet rsGET = null;
		try {
			String sType = "";
			// resType_id is an int, so only digits are appended to the SQL.
			String Sql = "select * from pub_res_type where res_type_id ="
					+ Integer.toString(resType_id);

			conn = this.getConnection();
			sqlStatement = conn.prepareStatement(Sql);
			rsGET = sqlStatement.executeQuery();
			if (rsGET.next()) {
				sType = rsGET.getString("res_type");
			}
			return sType;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on error and "" when no row matches.
			return null;
		} finally {
			cleanUp(conn, null, sqlStatement, rsGET);
		}

	}

}
