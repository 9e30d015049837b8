package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DAO for assignment lookups and updates on Oracle. Methods that take a Connection run on the
 * caller's connection and leave it open. The others open their own through createConnection and
 * release it in finally. Failures are reported as flag -1 and a message on the ReturnInfoVO, not
 * thrown.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	/**
	 * 从功能配置表中查询该功能对应的动作号。
	 * 
	 * @param functionId
	 *            程控功能号
	 * @param specialityId
	 *            专业号
	 * @param _return
	 *            在调用接口前分配内存空间
	 * @return 动作号，查询失败时为null
	 */
	public String getVerFunction(Connection _conn, PreparedStatement _ps,
			ResultSet _rs, String functionId, String specialityId,
			ReturnInfoVO _return) {
		String action = null;
		try {
			// _ps and _rs are local copies of the caller's references, so assigning them here
			// never changes the caller's variables.
			_ps = _conn
					.prepareStatement(new StringBuffer()
							.append("select action from pub_function_conf where ")
							.append("function_id = ?").append(
									" and speciality_id = ?").toString());
			_ps.setString(1, functionId);
			_ps.setString(2, specialityId);
			_rs = _ps.executeQuery();
			// Only the first matching row is read. With no row the result stays null and the flag
			// is not touched, so null with an unchanged flag means no configuration row.
			if (_rs.next()) {
				action = _rs.getString("action");
			}
		} catch (DAOException ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"getVerFunction error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		} catch (SQLException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"getVerFunction error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (Exception ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"getVerFunction error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		} finally {
			// The connection argument is null, so the caller's connection is not handed to
			// cleanUp.
			cleanUp(null, null, _ps, _rs);
			_ps = null;
			_rs = null;
		}
		return action;
	}

	public static void main(String[] args) {
		ReturnInfoVO vo = new ReturnInfoVO();
		OraAssignPubImpl dao = new OraAssignPubImpl();
		ResAssignOrder order = new ResAssignOrder();
		order.setProductInstance("2629");
		order.setStaffId("11");
		order.setSynIVPN("N");

		dao.qryResAssignRela("10005261", "-1", vo);
	}

	/**
	 * 根据ACCESS_ID查询其所处的审批状态
	 * 
	 * @param _accessId
	 *            ACCESS_ID
	 * @param _return
	 *            在调用接口前分配内存空间
	 * @return 审批动作，查不到或出错时为空串
	 */
	public String qryActionByAccessId(Connection _conn, PreparedStatement _ps,
			ResultSet _rs, String _accessId, ReturnInfoVO _return) {
		// An empty string is returned both when no row matches and on failure, so check the flag
		// to tell them apart.
		String actionId = "";
		try {
			// A null or empty id is rejected before any statement is prepared.
			if (null == _accessId || _accessId.compareTo("") == 0) {
				throw new DAOException("ACCESS_ID不能为空");
			}
			StringBuffer sql = new StringBuffer(
					"select request_action ");
			sql.append("from asn_res_request ");
			sql.append("where delete_state='0' ");
			sql.append("and access_id=?");
			_ps = _conn.prepareStatement(sql.toString());
			_ps.setString(1, _accessId);
			_rs = _ps.executeQuery();
			if (_rs.next()) {
				actionId = _rs.getString(1);
			}
		} catch (DAOException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(e.getMessage());
		} catch (SQLException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(e.getMessage());
		} finally {
			// 其它异常也不外抛，直接返回当前结果
			return actionId;
		}
	}

	/**
	 * @desc：根据PROD_RES_ASSIGN_ID中的配线架ID查询该配线架所属的局站
	 * @param  String assignId 关联表中的资源分配标识
	 * @param  ReturnInfoVO _return
	 * @return  局站编号和名称
	 */
	public String qryStationByAssign(String assignId, ReturnInfoVO _return) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// All three stay empty on failure, so the method returns "" with flag -1 when no station
		// is found or any step fails.
		String stationNo = "", stationName = "", retStr = "";
		try {
			conn = createConnection();
			StringBuffer sql = new StringBuffer();
			sql
					.append(
							"select f.station_no,f.china_name from asn_res_assign_rela a,asn_access b, ")
					.append(
							"asn_res_link c, rme_rack d, spc_room e, spc_station f where a.assign_id = ?")
					.append(" and a.delete_state = '0' ")
					.append(
							"and a.access_id = b.access_id and b.access_type = '3' ")
					.append("and b.delete_state = '0' ").append(
							"and b.link_id = c.link_id ").append(
							"and c.parent_res_type_id = '302' ").append(
							"and c.delete_state = '0' ").append(
							"and c.parent_res_id = d.rack_id ").append(
							"and d.delete_state = '0' ").append(
							"and d.posit_id = e.room_id ").append(
							"and e.delete_state = '0' ").append(
							"and e.station_id = f.station_id ").append(
							"and f.delete_state = '0' ");
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, assignId);
			System.out.println(new StringBuffer().append("sql:").append(sql)
					.toString());
			rs = ps.executeQuery();
			// Only the first row is used.
			if (rs.next()) {
				stationNo = rs.getString("station_no");
				stationName = rs.getString("china_name");
			} else {
				throw new DAOException("所配线架无局站或者配线架不存在");
			}
			// The format is "stationNo-->stationName", e.g. "S01" and "East" give "S01-->East".
			// qryCodeHeadByStation splits on the same "-->" marker, so both must change together.
			retStr = new StringBuffer().append(stationNo).append("-->").append(
					stationName).toString();
		} catch (DAOException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"qryStationByAssign").append(e.getMessage()).toString());
		} catch (SQLException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"qryStationByAssign").append(e.getMessage()).toString());
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return retStr;
	}


	/**
	 * 根据局站找到该局站所在的号头
	 * 
	 * @param _station
	 *            形如“局站编号-->局站名称”
	 * @param _return
	 * @return 局站串后以“|”拼接各号头名称
	 */
	public String qryCodeHeadByStation(String _station, ReturnInfoVO _return) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Starts from the input so that, with no matching code heads, the station string comes
		// back unchanged.
		String ret = _station;
		try {
			String stationNo = "";
			// The input must contain "-->". Without it indexOf gives -1 and substring throws
			// StringIndexOutOfBoundsException, and a null input throws NullPointerException.
			// Neither is caught here, so they reach the caller after finally runs.
			stationNo = _station.substring(0, _station.indexOf("-->"));
			conn = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append(
					"select c.code_head_name from spc_station a, rme_eqp b, ")
					.append("code_head c where a.station_no = ?")
					.append(" and a.delete_state = '0' ")
					.append("and a.station_id = b.station_id ").append(
							"and b.delete_state = '0' ").append(
							"and b.eqp_id = c.exchange_id ").append(
							"and c.delete_state = '0' ");
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, stationNo);
			rs = ps.executeQuery();
			// Each head is appended after "|": "S01-->East" with heads H1 and H2 gives
			// "S01-->East|H1|H2". If a read fails midway, the heads appended so far are still
			// returned, with flag -1.
			while (rs.next()) {
				ret = ret + "|" + rs.getString("code_head_name");
			}
		} catch (DAOException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"qryCodeHeadByStation").append(e.getMessage()).toString());
		} catch (SQLException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"qryCodeHeadByStation").append(e.getMessage()).toString());

		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return ret;
	}

	
	
	
	
	
	/**
	 * 插入access 关系。
	 * 
	 * @param _parentaccessid
	 * @param _accessid
	 * @param _oldaccessid
	 * @param _return
	 */
	private void insertAsnAccessRela(Connection _conn, PreparedStatement _ps,
			ResultSet _rs, String _parentaccessid, String _accessid,
			String _oldaccessid, ReturnInfoVO _return) {
		try {
			// Runs on the caller's connection. It writes delete_state '0', an empty modify_op and
			// the database clock (sysdate) as the date.
			_ps = _conn
					.prepareStatement("insert into asn_access_rela (parent_access_id,access_id,old_access_id,delete_state,modify_op,modiry_date) values(?,?,?,'0','',sysdate)");
			_ps.setString(1, _parentaccessid);
			_ps.setString(2, _accessid);
			_ps.setString(3, _oldaccessid);
			_ps.executeUpdate();
			cleanUp(null, null, _ps, null);
		} catch (com.talletia.resmaster.rim.dao.exception.DAOException e) {
			_return.setErrorFunName("insertAsnAccessRela");
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			_return.setErrorFunName("insertAsnAccessRela");
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			_return.setErrorFunName("insertAsnAccessRela");
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(null, null, _ps, null);
		}
	}

	/**
	 * 新ACCESS_ID在asn_access表中还没有数据时，
	 * 从旧ACCESS_ID复制asn_access及asn_res_link数据。
	 * 
	 * @param _accessid
	 * @param _old_accessid
	 * @param _return
	 */
	private void copyCircuitArchiveLink(Connection _conn,
			PreparedStatement _ps, ResultSet _rs, String _accessid,
			String _old_accessid, ReturnInfoVO _return) {
		try {
			// A null id throws NullPointerException here, which the Exception branch turns into
			// flag -1.
			if (_accessid.compareTo("") == 0
					|| _old_accessid.compareTo("") == 0) {
				throw new com.talletia.resmaster.rim.dao.exception.DAOException(
						"移机时候发现产品实例标识不存在");
			}
			int count = 0;
			String sql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
			_ps = _conn.prepareStatement(sql);
			_ps.setString(1, _accessid);
			_rs = _ps.executeQuery();
			if (_rs.next()) {
				count = _rs.getInt("count");
			}
			cleanUp(null, null, _ps, _rs);
			_rs = null;
			// Copying happens only when the new id has no live asn_access row, so a second call
			// for the same pair inserts nothing.
			if (count == 0) {
				// 还没有数据，需要把old_access_id的复制一份。
				_ps = _conn
						.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) "
								+ "(select ? \"access_id\", b.link_id, b.access_type, b.opr_state_id, "
								+ "is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" "
								+ "from  asn_access b, asn_res_request c where b.access_id = ? and b.access_id=c.access_id and c.acc_mode<>? and c.delete_state='0' "
								+ "and b.access_type <> ? and b.delete_state = '0' ) ");
				// The first insert copies the old id's asn_access rows whose access_type is not
				// '2', keeping their original link_id. Rows whose request has acc_mode '170013'
				// are left out, here and in the third insert.
				_ps.setString(1, _accessid);
				_ps.setString(2, _old_accessid);
				_ps.setString(3, "170013");
				_ps.setString(4, "2");
				_ps.executeUpdate();
				cleanUp(null, null, _ps, _rs);
				_ps = null;
				_rs = null;

				// 然后copy asn_res_link.
				String newlinkid = getSEQ("seq_asn_res_link_link_id");
				_ps = _conn
						.prepareStatement("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, "
								+ "link_type_id, is_conjunction)"
								+ " (select ?, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, "
								+ "a.link_type_id, a.is_conjunction from asn_res_link a, asn_access b, asn_res_request c where b.access_id = ? and b.access_id=c.access_id and "
								+ "b.delete_state = '0' and b.access_type = ? and c.delete_state = '0' and b.link_id = a.link_id and a.delete_state = '0') ");
				_ps.setString(1, newlinkid);
				_ps.setString(2, _old_accessid);
				_ps.setString(3, "2");
				_ps.executeUpdate();
				cleanUp(null, null, _ps, _rs);
				_ps = null;
				_rs = null;

				// 然后copy asn_acess表数据
				_ps = _conn
						.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) "
								+ "(select ? \"access_id\", ? \"link_id\", b.access_type, b.opr_state_id, "
								+ "is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" "
								+ "from asn_access b, asn_res_request c where b.access_id = ? and c.access_id=b.access_id and c.acc_mode<>? and c.delete_state='0' and b.access_type = ? and b.delete_state = '0' ) ");

				// Parameter order matches the placeholders: new id, new link id, old id, excluded
				// acc_mode, then access_type '2'.
				_ps.setString(1, _accessid);
				_ps.setString(2, newlinkid);
				_ps.setString(3, _old_accessid);
				_ps.setString(4, "170013");
				_ps.setString(5, "2");
				_ps.executeUpdate();
				cleanUp(null, null, _ps, _rs);
				_ps = null;
				_rs = null;
			}
		} catch (com.talletia.resmaster.rim.dao.exception.DAOException ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"copyCircuitArchiveLink error:").append(ex.getMessage())
					.toString());
			ex.printStackTrace();
		} catch (SQLException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"copyCircuitArchiveLink error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		} catch (Exception ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"copyCircuitArchiveLink error:").append(ex.getMessage())
					.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * 创建程控功能部分的XML对象。
	 * 
	 * @param String
	 *            [] asnAccessIdArry 程控功能值。
	 * @return VONwkFunc
	 */
	private VONwkFunc getNwkFuncContion(String[] asnAccessIdArry,
			ReturnInfoVO _return) {
		// This object is returned even on failure, so a null input or a parse error yields an
		// object whose arrays were never set.
		VONwkFunc retVONwkFunc = new VONwkFunc();
		ArrayList valueList, descList, funcList;
		valueList = new ArrayList();
		descList = new ArrayList();
		funcList = new ArrayList();

		// Fixed lookup table in which each NwkParam maps a function code to a Value and a Desc.
		// Only codes in this table can reach the result, and unknown input codes are dropped.
		String tempStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Condition>"
				+ "<NwkParam><NwkFuncCode>10000008</NwkFuncCode><Value>host_state</Value><Desc>来电显示</Desc></NwkParam>"
				+ "<NwkParam><NwkFuncCode>20024002</NwkFuncCode><Value>reverse_state</Value><Desc>反极</Desc></NwkParam>"
				+ "<NwkParam><NwkFuncCode>10000055</NwkFuncCode><Value>telephonist_state</Value><Desc>话务台</Desc></NwkParam>"
				+ "<NwkParam><NwkFuncCode>10000076</NwkFuncCode><Value>isdn_state</Value><Desc>ISDN</Desc></NwkParam>"
				+ "<NwkParam><NwkFuncCode>00000000</NwkFuncCode><Value>compatible_state</Value><Desc>兼容</Desc></NwkParam>"
				+ "<NwkParam><NwkFuncCode>10000315</NwkFuncCode><Value>MIND_STATE</Value><Desc>留言灯</Desc></NwkParam></Condition>";
		try {
			if (asnAccessIdArry == null) {
				throw new DAOException("程控功能为空");
			}
			Document dom = new DOMDataBusImpl(tempStr).getDOM();
			Element element_Condition = (Element) dom.getDocumentElement()
					.getElementsByTagName("Condition").item(0);

			NodeList nodelist_NwkParam = element_Condition
					.getElementsByTagName("NwkParam");
			if (nodelist_NwkParam != null
					&& nodelist_NwkParam.getLength() > 0) {
				for (int i = 0; i < nodelist_NwkParam.getLength(); i++) {
					Element element_NwkParam = null;
					element_NwkParam = (Element) nodelist_NwkParam.item(i);
					NodeList nodelist_NwkFuncCode = element_NwkParam
							.getElementsByTagName("NwkFuncCode");
					if (nodelist_NwkFuncCode != null
							&& nodelist_NwkFuncCode.getLength() > 0) {

						String funcCode = XMLDocUtils.getContentAsString(
								(Element) nodelist_NwkFuncCode.item(0), true);
						if (funcCode != null) {
							// Output follows the table's order, not the input's. A code repeated
							// in the input matches once per copy, so it is added that many times.
							// The three lists stay aligned by index only because every table entry
							// has both a Value and a Desc.
							for (int index = 0; index < asnAccessIdArry.length; index++) {
								if (funcCode
										.compareTo(asnAccessIdArry[index]) == 0) {
									funcList.add(funcCode);
									// get value
									NodeList nodelist_Value = element_NwkParam
											.getElementsByTagName("Value");
									if (nodelist_Value != null
											&& nodelist_Value.getLength() > 0) {
										String value = XMLDocUtils
												.getContentAsString(
														(Element) nodelist_Value
																.item(0), true);
										if (value != null) {
											valueList.add(value);
										}
									}

									// get desc
									NodeList nodelist_Desc = element_NwkParam
											.getElementsByTagName("Desc");
									if (nodelist_Desc != null
											&& nodelist_Desc.getLength() > 0) {
										String desc = XMLDocUtils
												.getContentAsString(
														(Element) nodelist_Desc
																.item(0), true);
										if (desc != null) {
											descList.add(desc);
										}
									}
								}
							}
						}
					}
				}
				// An input with no known codes still reaches here and yields three empty arrays.
				retVONwkFunc.setDesc((String[]) descList
						.toArray(new String[0]));
				retVONwkFunc.setNwkFuncCode((String[]) funcList
						.toArray(new String[0]));
				retVONwkFunc
						.setValue((String[]) valueList.toArray(new String[0]));
			}
		} catch (DAOException e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"getNwkFuncContion error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		} catch (Exception e) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(new StringBuffer().append(
					"getNwkFuncContion error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		}
		return retVONwkFunc;
	}
	
	/**
	 * 拆组：取得本次订单的所有ACCESS_ID，
	 * 将其号码在code_res_relation中的组关系置为删除状态。
	 * 
	 * @param order
	 * @param _return
	 */
	public void outofGroup(ResAssignOrder order, ReturnInfoVO _return) {
		Connection conn=null;
		PreparedStatement ps=null;
		try {
			conn=createConnection();
			String result = "";

			// A lookup that finds no ACCESS_ID reports it through flag -1.
			String[] accesid = qryAccessIdByProdResAssign(order.getResAssign(), 0, _return);
			// 查不到ACCESS_ID时不作处理
			if (_return.getIReturnFlag() == -1) {
				// Any -1 on _return at this point is reset to 0, whatever set it, and nothing is
				// updated.
				_return.setIReturnFlag(0);
				return;
			}
			StringBuffer strSQL=new StringBuffer();
			strSQL.append(" update code_res_relation ");
			strSQL.append(" set delete_state='1' ");
			strSQL.append(" where delete_state='0' ");
			strSQL.append(" and relation_type=4 ");
			strSQL.append(" and a_res_type_id=6062 ");
			strSQL.append(" and z_res_type_id=6000 ");
			strSQL.append(" and z_res_id=( ");
			strSQL.append("  select b.res_id  ");
			strSQL.append("  from asn_access a,asn_res_link b ");
			strSQL.append("  where a.access_id=? ");
			strSQL.append("  and a.link_id=b.link_id ");
			strSQL.append("  and b.res_type_id=6000 ");
			strSQL.append("  and a.delete_state='0' ");
			strSQL.append("  and b.delete_state='0' ");
			// rownum<2 keeps the subquery to one row, so the "=" comparison cannot fail with a
			// multiple-row error when several link rows match.
			strSQL.append("  and rownum<2 ");
			strSQL.append(" )");
			// One update per access id. An empty array runs none and leaves the flag as it is.
			for (int i = 0;i< accesid.length;i++)
			{
				String itemkey=accesid[i];
				System.out.println(new StringBuffer().append("outofGroup_sql=").append((Object) strSQL).toString());
				System.out.println(new StringBuffer().append("accessId=").append(itemkey).toString());
				ps=conn.prepareStatement(strSQL.toString());
				ps.setString(1,itemkey);
				ps.executeUpdate();
				cleanUp(null,null,ps,null);
				ps=null;
			}
		} catch (DAOException ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(
					new StringBuffer().append("outofGroup error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}catch (SQLException ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(
					new StringBuffer().append("outofGroup error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}catch (Exception ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(
					new StringBuffer().append("outofGroup error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}finally {
			cleanUp(conn,null,ps,null);
			ps=null;
			conn=null;
		}
	}
	
	
	/**
	 * 恢复：取得本次订单的所有ACCESS_ID，
	 * 将其号码在code_res_relation中最近一次删除的组关系恢复为有效状态。
	 * 
	 * @param order
	 * @param _return
	 */
	public void intoGroup(ResAssignOrder order, ReturnInfoVO _return) {
		Connection conn=null;
		PreparedStatement ps=null;
		try {
			conn=createConnection();
			String result = "";
			String[] accesid = qryAccessIdByProdResAssign(order.getResAssign(), 0, _return);
			// 查不到ACCESS_ID时不作处理
			if (_return.getIReturnFlag() == -1) {
				_return.setIReturnFlag(0);
				return;
			}
			StringBuffer strSQL=new StringBuffer();
			strSQL.append(" update code_res_relation ");
			strSQL.append(" set delete_state='0' ");
			// Restores the relations whose delete_time equals the latest delete_time among this
			// resource's deleted relations. If none was deleted, max returns null and "delete_time
			// = null" matches no row, so nothing is restored.
			strSQL.append(" where delete_time=( ");
			strSQL.append(" select max(delete_time)  ");
			strSQL.append(" from code_res_relation ");
			strSQL.append(" where delete_state='1' ");
			strSQL.append(" and relation_type=4 ");
			strSQL.append(" and a_res_type_id=6062 ");
			strSQL.append(" and z_res_type_id=6000 ");
			strSQL.append(" and z_res_id=( ");
			strSQL.append("  select b.res_id  ");
			strSQL.append("  from asn_access a,asn_res_link b ");
			strSQL.append("  where a.access_id=? ");
			strSQL.append("  and a.link_id=b.link_id ");
			strSQL.append("  and b.res_type_id=6000 ");
			strSQL.append("  and a.delete_state='0' ");
			strSQL.append("  and b.delete_state='0' ");
			strSQL.append("  and rownum<2 ");
			strSQL.append(" )");
			strSQL.append(" )");
			// Each access id is restored on its own, in array order.
			for (int i = 0; i<accesid.length;i++)
			{
				String itemkey=accesid[i];
				System.out.println(new StringBuffer().append("intoGroup_sql=").append((Object) strSQL).toString());
				System.out.println(new StringBuffer().append("accessId=").append(itemkey).toString());
				ps=conn.prepareStatement(strSQL.toString());
				ps.setString(1,itemkey);
				ps.executeUpdate();
				cleanUp(null,null,ps,null);
			}
			
		} catch (DAOException ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(
					new StringBuffer().append("intoGroup error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}catch (SQLException ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(
					new StringBuffer().append("intoGroup error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}catch (Exception ex) {
			_return.setIReturnFlag(-1);
			_return.setRtnMessage(
					new StringBuffer().append("intoGroup error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}finally {
			cleanUp(conn,null,ps,null);
			ps=null;
			conn=null;
		}
	}
}
