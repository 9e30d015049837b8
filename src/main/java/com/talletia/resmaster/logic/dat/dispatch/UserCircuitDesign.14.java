package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitIPInfoVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserCircuitDesign extends AbstractDAOImpl {
	private Connection conn = null;

	public String getIPFromCircuit(String xlbh, String _azflag,
			boolean _history_flag) {
		String return_string = "";
		String ip_segment = "";
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String table_name;
		table_name = (_history_flag ? "pub_log_circuit_history"
				: "pub_log_circuit");
		String vrsql = "";
		if (_azflag.equals("A"))
			vrsql = (new StringBuffer())
					.append(
							"select a.ip_segment from ipaddr_ipsubnet a where a.delete_state='0' and a.acce_port=")
					.append("(select c.a_port_id from ").append(table_name)
					.append(" c where c.delete_state='0' and c.circuit_id=?)")
					.toString();
		else
			vrsql = (new StringBuffer())
					.append(
							"select a.ip_segment from ipaddr_ipsubnet a where a.delete_state='0' and a.acce_port=")
					.append("(select c.z_port_id from ").append(table_name)
					.append(" c where c.delete_state='0' and c.circuit_id=?)")
					.toString();

		try {
			if (conn == null)
				conn = this.getConnection();
			pstm = conn.prepareStatement(vrsql);
			pstm.setString(1, xlbh);
			rs = pstm.executeQuery();
			while (rs.next()) {
				return_string = (new StringBuffer()).append(return_string)
						.append(rs.getString("ip_segment")).append("\\")
						.toString();
			}
			if (return_string.length() > 0)
				return_string = return_string.substring(0, return_string
						.length() - 1);
			pstm.close();
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstm, rs);
			conn = null;
		}
		return return_string;
	}

	public String assembleVpnXMLForArchieve(String exportXML,
			boolean doclockedObject) {
		String xmlString = null;
		Document doc = null;
		Document retDoc = null;
		Element rootElement = null;
		Element paramNode = null;
		Element resultObjNode = null;
		NodeList paramArr = null;
		try {
			doc = XMLDocUtils.fromXML(exportXML, false);
			retDoc = XMLDocUtils.createDocument();
			rootElement = retDoc.createElement("response");
			rootElement.setAttribute("proc_result", "SUCCESS");
			rootElement.setAttribute("error_info", "");

			// add paramNode
			paramNode = retDoc.createElement("param");
			paramNode.appendChild(this.assembleElement(retDoc, "workflow_num",
					"工单号"));
			paramNode.appendChild(this.assembleElement(retDoc, "process_time",
					"处理时间"));
			paramNode.appendChild(this.assembleElement(retDoc, "operator",
					"工号"));
			rootElement.appendChild(paramNode);

			// add results
			resultObjNode = this.assembleResultObjNode(retDoc, "11");
			rootElement.appendChild(resultObjNode);

			NodeList edits = doc.getDocumentElement().getElementsByTagName(
					"edit");

			// get objectdata from document
			if (edits.getLength() > 0) {
				Element firstedit = (Element) edits.item(0);
				paramArr = firstedit.getElementsByTagName("objectdata");
			}
			if (paramArr != null) {
				System.out.println("get it");
				for (int i = 0; i < paramArr.getLength(); i++) {
					Element node = (Element) paramArr.item(i);
					String resObjectID = node.getAttribute("resobjectid");
					String resTypeId = node.getAttribute("restypeid");
				}
			}

			xmlString = XMLDocUtils.toXML(rootElement, null, null);
			System.out.println("aleady print");
			System.out.println(xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.conn = null;
		return xmlString;
	}

	private Element assembleResultObjNode(Document retDoc, String oprID) {
		Element resultObjNode = null;
		Element objInfoNode = null;
		Element parentObjNode = null;
		Element childObjNode = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = (new StringBuffer())
				.append(
						"select eqp.res_type_id as parent_type_id,type2.res_type as parent_type_desc,eqp.eqp_id as parent_object_id,nvl(eqp.eqp_name,eqp.eqp_no) as parent_object_name, ")
				.append(
						"p.res_type_id as type_id,type1.res_type as type_desc,p.port_id as object_id,nvl(p.port_name,p.port_no) as object_name  ")
				.append(
						"from pub_opr_route a,rme_eqp eqp,rme_res_union res_union,rme_slot slot, rme_slot_card slot_card,rme_port p,pub_res_type type1,pub_res_type type2 ")
				.append(
						"where a.res_id = p.port_id and p.card_id = slot_card.card_id and slot_card.slot_id = slot.slot_id and slot.shelf_id = res_union.z_res_id  ")
				.append(
						" and res_union.a_res_id = eqp.eqp_id and p.res_type_id = type1.res_type_id and eqp.res_type_id = type2.res_type_id ")
				.append(
						"and p.delete_state = '0' and res_union.delete_state = '0' and slot_card.delete_state = '0' and slot.delete_state = '0' and ")
				.append("a.opr_id = '").append(oprID).append(
						"' order by a.serial_no").toString();
		try {
			resultObjNode = retDoc.createElement("result");
			if (conn == null)
				conn = this.getConnection();
			this.cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(sql);
			rs = pstm.executeQuery(sql);
			while (rs.next()) {
				objInfoNode = retDoc.createElement("obj_info");
				resultObjNode.appendChild(objInfoNode);

				// parent object node
				parentObjNode = retDoc.createElement("object");
				objInfoNode.appendChild(parentObjNode);
				parentObjNode.setAttribute("type_id", rs
						.getString("parent_type_id"));
				parentObjNode.setAttribute("type_desc", rs
						.getString("parent_type_desc"));
				parentObjNode.setAttribute("object_id", rs
						.getString("parent_object_id"));
				parentObjNode.setAttribute("object_desc", rs
						.getString("parent_object_name"));
				parentObjNode.setAttribute("orientation", "eqp_position");
				parentObjNode.setAttribute("other_attr", "");
				// child object node
				childObjNode = retDoc.createElement("object");
				parentObjNode.appendChild(childObjNode);
				childObjNode.setAttribute("type_id", rs.getString("type_id"));
				childObjNode.setAttribute("type_desc", rs
						.getString("type_desc"));
				childObjNode.setAttribute("object_id", rs
						.getString("object_id"));
				childObjNode.setAttribute("object_desc", rs
						.getString("object_name"));
				childObjNode.setAttribute("orientation", "eqp_position");
				childObjNode.setAttribute("other_attr", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			this.cleanUp(null, null, pstm, rs);
		}
		return resultObjNode;
	}

	private Element assembleElement(Document retDoc, String elementName,
			String value) {
		Element element = null;
		try {
			element = retDoc.createElement(elementName);
			element.appendChild(retDoc.createTextNode(value));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return element;
	}

	public Element getVpnCircuitInfoNode(Document retDoc, int _resType,
			String _resId) {
		Element result = null;
		Document doc = null;
		String resType = "";
		String classTreeCode = null;
		try {
			if (_resType == 2469)
				resType = "VPN";
			String outputFormat = "";
			doc = retDoc;
			Element resultInfoElt = doc.createElement("circuit");
			resultInfoElt.setAttribute("buizinfo", "");
			resultInfoElt.setAttribute("exception", "");
			resultInfoElt.setAttribute("is_main_circuit", "false");
			resultInfoElt.setAttribute("isshow", "true");
			resultInfoElt.setAttribute("output_format", outputFormat);
			resultInfoElt.setAttribute("resobjectid", nvl_String(_resId, ""));
			resultInfoElt.setAttribute("resobjectno", "");
			resultInfoElt.setAttribute("restype", nvl_String(resType, ""));
			resultInfoElt.setAttribute("restypeid", nvl_String(Integer
					.toString(_resType), ""));
			resultInfoElt.setAttribute("route_serial_no", "0");

			result = doc.createElement(classTreeCode);
			result.appendChild(resultInfoElt);

			// 构造系统所有字段名称
			StringBuffer sqlb = (new StringBuffer())
					.append(
							"select aa.res_field_name,bb.field_description from pub_dispatch_display_conf aa,pub_object_property bb where aa.res_type_id=")
					.append(Integer.toString(_resType)).append(
							" and aa.isshow='1' ").append(
							" and aa.res_type_id = bb.res_type_id ").append(
							" and trim(aa.res_field_name) = bb.field_update_name").append(
							" order by aa.display_order");

			PreparedStatement pstm = null;
			ResultSet rs = null;
			try {
				int fieldCount = 0;
				String sqlc = "";
				StringBuffer sqlb1 = (new StringBuffer())
						.append(" where ").append("circuit_id = ?");
				sqlc = sqlb1.toString();
				if (conn == null)
					conn = this.getConnection();
				this.cleanUp(null, null, pstm, null);
				pstm = conn.prepareStatement(sqlc);
				pstm.setString(1, _resId);
				rs = pstm.executeQuery();
				Element objectdataElt = doc.createElement("objectdata");
				resultInfoElt.appendChild(objectdataElt);
				objectdataElt.setAttribute("isshow", "true");
				objectdataElt.setAttribute("resobjectid", "");
				objectdataElt.setAttribute("type", "CIRCUIT_ROUTE");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				this.cleanUp(null, null, pstm, rs);
			}
			String xmltext = XMLDocUtils.toXML(result, null, null);
			System.out.println("print Result XML:");
			System.out.println(xmltext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getCircuitIPDesc(String _resId, boolean _isHistory) {
		String s = "";
		UserCircuitIPInfoVO[] ips = this.queryCircuitIP(_isHistory, _resId);
		for (int i = 0; i < ips.length; i++) {
			s = new StringBuffer().append(s).append("IP地址用途:").append(
					ips[i].getPurpose_id()).append(",IP地址段:").append(
					ips[i].getIp_segment()).append(",可用IP地址范围:").append(
					ips[i].getIp_segment_bound()).append("; ").toString();
		}
		return s;
	}

	public String getOptRoadRouteEx(String _id) {
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String temSQL = new StringBuffer().append(
				"select aa.res_id, aa.route_id, aa.serial_no, ").append(
				"aa.res_type_id, aa.route_name, aa.REVERSE,b.opr_state_id ").append(
				"from pub_opr_route aa,pub_log_circuit b ").append(
				"where aa.delete_state = '0'  ").append("and aa.opr_id = ?")
				.append(
						" and aa.res_id=b.circuit_id(+) ").append(
						" and nvl(b.delete_state,'0')='0'").append(
						" order by aa.route_no, aa.serial_no asc ").toString();

		String resultStr = "";
		String route_name = "";
		String res_id_str = "";
		String super_road_id = "";
		String serial_no_str = "";
		String res_type_id_police = "";
		String op_state_id_str = "";
		try {
			if (this.conn == null)
				this.conn = this.getConnection();
			pstm = this.conn.prepareStatement(temSQL);
			pstm.setString(1, _id);
			rs = pstm.executeQuery();
			while (rs.next()) {
				if (rs.getString("res_type_id").equals("1008")) {
					res_id_str = rs.getString("res_id");
					break;
				}
			}
			this.cleanUp(null, null, pstm, rs);
			if (!res_id_str.equals("")) {
				temSQL = new StringBuffer().append(
						"select a.super_road_id from opt_road a ").append(
						"where a.opt_road_id = ?").append(
						" and a.delete_state = '0' ").toString();
				pstm = this.conn.prepareStatement(temSQL);
				pstm.setString(1, res_id_str);
				rs = pstm.executeQuery();
				if (rs.next()) {
					super_road_id = rs.getString("super_road_id");

				}
			}
			this.cleanUp(null, null, pstm, rs);
			if (super_road_id != null && !super_road_id.equals("")) {
				temSQL = new StringBuffer()
						.append("select a.route_text from opt_road a ").append(
								"where a.opt_road_id = ?").append(
								" and a.delete_state = '0' ")
						.toString();
				pstm = this.conn.prepareStatement(temSQL);
				pstm.setString(1, super_road_id);
				rs = pstm.executeQuery();
				if (rs.next()) {
					route_name = rs.getString("route_text");

				}
			}
			this.cleanUp(null, null, pstm, rs);
			if (!route_name.equals("")) {
				temSQL = new StringBuffer().append(
						"select aa.serial_no, aa.REVERSE,b.opr_state_id ")
						.append(
								"from pub_opr_route_history aa,pub_log_circuit b ").append(
								"where aa.delete_state = '0'  ").append(
								"and aa.opr_id = ?")
						.append(" and aa.res_id=b.circuit_id(+) ").append(
								" and nvl(b.delete_state,'0')='0'").append(
								" order by aa.route_no, aa.serial_no desc ")
						.toString();
				pstm = this.conn.prepareStatement(temSQL);
				pstm.setString(1, _id);
				rs = pstm.executeQuery();
				if (rs.next()) {
					serial_no_str = rs.getString("serial_no");
					rs.getString("REVERSE");

					op_state_id_str = rs.getString("opr_state_id");

				}
				resultStr = new StringBuffer().append("select '").append(
						super_road_id).append("' as res_id, ").append(
						"'000150080000000000000000' as route_id, ").append(
						serial_no_str).append(" + 1 as ").append(
						"serial_no, 1008 as res_type_id, '")
						.append(route_name).append("' as route_name, ").append(
								"'false' as REVERSE,").append(op_state_id_str)
						.append(" as opr_state_id ").append("from dual").toString();

			}
			return resultStr;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(null, null, pstm, rs);
		}
		return resultStr;
	}

	public String getCircuitTextRouteDesc(int resType, String resId,
			boolean tableFlag, boolean isReverse) {
		return this.getCircuitTextRouteDesc(resType, resId, tableFlag,
				isReverse, false);
	}

	public String getCircuitTextRouteDesc(int resType, String resId,
			boolean tableFlag, boolean isReverse, boolean isAllLevel) {

		if (resType == 1008) {
			return this.getOptRouteTextByResID(resType, resId, tableFlag);
		}
		String routeString = "";
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String tableName = "";

		String istrscs_sql = (new StringBuffer())
				.append(
						"select count(*) from (select a.circuit_id as num from pub_log_circuit a, ")
				.append(
						"pub_opr_route b, trs_circuit c where a.circuit_id = ?")
				.append(" and a.opr_state_id = '170021' ")
				.append("and c.opr_state_id = '170021' ").append(
						"and a.circuit_id = b.opr_id ").append(
						"and b.res_id = c.circuit_id ").append(
						"and a.delete_state = '0' ").append(
						"and b.delete_state = '0' ").append(
						"and c.delete_state = '0' ").append(
						"union select a.circuit_id as num ").append(
						"from pub_log_circuit a, pub_opr_route_history b, ")
				.append("trs_circuit c ")
				.append("where a.circuit_id = ?").append(
						" and a.opr_state_id = '170021' ").append(
						"and c.opr_state_id = '170021' ").append(
						"and a.circuit_id = b.opr_id ").append(
						"and b.res_id = c.circuit_id ").append(
						"and a.delete_state = '0' ").append(
						"and b.delete_state = '0' ").append(
						"and c.delete_state = '0')").toString();
		Connection countConn = null;
		PreparedStatement countPstm = null;
		ResultSet countRs = null;
		try {
			countConn = this.getConnection();
			countPstm = countConn.prepareStatement(istrscs_sql);
			countPstm.setString(1, resId);
			countPstm.setString(2, resId);
			countRs = countPstm.executeQuery();
			countRs.next();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(countConn, null, countPstm, countRs);
		}
		String sql;
		if (tableFlag) {
			sql = (new StringBuffer())
					.append(
							"select aa.res_id, aa.route_id, aa.serial_no, ")
					.append(
							"aa.res_type_id, aa.route_name, aa.REVERSE,b.opr_state_id ")
					.append(
							"from pub_opr_route_history aa,pub_log_circuit b ")
					.append("where aa.delete_state = '0'  ").append(
							"and aa.opr_id = ?")
					.append(" and aa.res_id=b.circuit_id(+) ").append(
							" and nvl(b.delete_state,'0')='0'").append(
							" order by aa.route_no, aa.serial_no asc ")
					.toString();
			// 全程路由时并入上级光路的路由
			if (isAllLevel) {
				String yLuJiaSQL = getOptRoadRouteEx(resId);
				if (!yLuJiaSQL.equals("")) {
					sql = (new StringBuffer())
							.append(
									"select cc.res_id,cc.route_id,cc.serial_no,cc.res_type_id,cc.route_name,cc.REVERSE,cc.opr_state_id from (")
							.append(sql).append(
									") cc union all ")
							.append(
									"select cc.res_id,cc.route_id,cc.serial_no,cc.res_type_id,cc.route_name,cc.REVERSE,cc.opr_state_id ")
							.append("from (").append(yLuJiaSQL).append(
									") cc ").toString();
				}

			}
		} else {
			sql = (new StringBuffer()).append("select aa.res_id, ").append(
					"aa.route_id, aa.serial_no, aa.res_type_id, aa.route_name, ")
					.append("aa.REVERSE,b.opr_state_id ").append(
							"from pub_opr_route aa,pub_log_circuit b ").append(
							"where aa.delete_state = '0' ")
					.append(" and aa.opr_id = ?")
					.append(" and aa.res_id=b.circuit_id(+) ")
					.append(" and nvl(b.delete_state,'0')='0'")
					.append(" order by aa.route_no, aa.serial_no asc ")
					.toString();
		}
		Connection conn = null;
		try {
			conn = this.getConnection();
			this.cleanUp(null, null, pstm, rs);
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, resId);
			rs = pstm.executeQuery();
			while (rs.next()) {
				String _resObjectID = rs.getString("res_id");
				String _resObjectType = rs.getString("res_type_id");
				String _routeId = rs.getString("route_id");
				String reverseStr = rs.getString("REVERSE");
				String op_state_id_str = rs.getString("opr_state_id");
				String segmentString = null;
				boolean reverseFlag = false;
				if (reverseStr != null)
					if (reverseStr.trim().equalsIgnoreCase("true")) {
						reverseFlag = true;
					} else
						reverseFlag = false;

				if (resType == 2559 && isReverse) {
					reverseFlag = !reverseFlag;
				}
				if (_resObjectType != null
						&& _resObjectType.trim().equalsIgnoreCase("1007")) {
					if (isAllLevel) {
						if (tableFlag)
						{
							segmentString = this.getPreTrsCirRoute(_resObjectID,
									1);
							if (segmentString == null
									|| segmentString.compareToIgnoreCase("") == 0) {
								segmentString = this.getPreTrsCirRoute(
										_resObjectID, 2);
							}
						} else {
							segmentString = this.getPreTrsCirRoute(_resObjectID,
									2);
						}
					} else {
						if (resType == 19)
							segmentString = this
									.getPreTrsCirRoute(_resObjectID, 1);
						else
							segmentString = this
									.getPreTrsCirRoute(_resObjectID, 2);
					}
				} else if ((_resObjectType.trim().equalsIgnoreCase("19") || _resObjectType
						.trim().equalsIgnoreCase("156"))
						&& op_state_id_str.trim().equalsIgnoreCase("170021")) {
					segmentString = this.getCircuitTextRouteDesc(Integer
							.parseInt(_resObjectType), _resObjectID, true,
							reverseFlag);
				}
				else {
					if (isAllLevel && _resObjectType.equals("2559")) {
						segmentString = getCircuitTextRouteDesc(Integer
								.parseInt(_resObjectType), _resObjectID,
								tableFlag, reverseFlag);
					} else if (isAllLevel && _resObjectType.equals("1008")) {
						segmentString = rs.getString("route_name");
					} else {
						segmentString = getRouteNameByResTypeID(Integer
								.parseInt(_resObjectType), _resObjectID,
								_routeId, reverseFlag);
					}
				}
				// - 如果未解决相应路由，以路由表为主
				if (segmentString == null
						|| segmentString.compareToIgnoreCase("") == 0) {
					segmentString = rs.getString("route_name");
				}

				if (segmentString != null
						&& segmentString.compareToIgnoreCase("") != 0) {
					// 拼串处理
					if (routeString.compareToIgnoreCase("") == 0) {
						routeString = segmentString;
					} else {
						if (isReverse) {
							routeString = new StringBuffer().append(
									segmentString).append("<br> → ").append(
									routeString).toString();
						} else {
							routeString = new StringBuffer().append(
									routeString).append("<br> → ").append(
									segmentString).toString();
						}
					}
				}
			}

			if (resType == 2804) {
				tableName = "pub_log_circuit";
				if (tableFlag) {
					tableName = "pub_log_circuit_history";
				}

				sql = new StringBuffer().append(
						" select a.circuit_id,nvl(a.a_port_id,'111') as a_port_id,a1.res_type_id as a_res_type_id,nvl(a.a_term_desc,'null') as a_term_desc,")
						.append(
								"nvl(a.z_port_id,'111') as z_port_id, a2.res_type_id as z_res_type_id,nvl(a.z_term_desc,'null') as z_term_desc ")
						.append("from ").append(tableName).append(
								" a,rme_port a1,rme_port a2 ")
						.append(
								" where a.a_port_id = a1.port_id(+) and a.z_port_id = a2.port_id(+) ")
						.append(" and a.circuit_id = ?").toString();
				this.cleanUp(null, null, pstm, rs);
				pstm = conn.prepareStatement(sql);
				pstm.setString(1, resId);
				rs = pstm.executeQuery();
				while (rs.next()) {
					String temAPortID = rs.getString("a_port_id");
					int temAPortRType = rs.getInt("a_res_type_id");
					String temZPortID = rs.getString("z_port_id");
					int temZPortRType = rs.getInt("z_res_type_id");
					String temAPortDesc = rs.getString("a_term_desc");
					String temZPortDesc = rs.getString("z_term_desc");
					String tem1 = "";
					String tem2 = "";
					if (temAPortDesc.compareToIgnoreCase("null") != 0) {
						tem1 = new StringBuffer().append("[").append(
								temAPortDesc).append("]").toString();
					}
					if (temZPortDesc.compareToIgnoreCase("null") != 0) {
						tem2 = new StringBuffer().append("[").append(
								temZPortDesc).append("]").toString();
					}
					if (temAPortID.compareToIgnoreCase("111") != 0) {
						routeString = new StringBuffer().append(
								this.getRouteNameByResTypeID(temAPortRType,
										temAPortID, "", false)).append(tem1)
								.append("<br> → ").append(routeString)
								.toString();
					}

					if (temZPortID.compareToIgnoreCase("111") != 0) {
						routeString = new StringBuffer().append(routeString)
								.append("<br> → ").append(tem2).append(
										this.getRouteNameByResTypeID(
												temZPortRType, temZPortID, "",
												false)).toString();
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstm, rs);
		}
		if (isFromHighChannel(resId))
		{
			return this.deal_trs_channelEx(routeString);
		}
		return routeString;
	}

}
