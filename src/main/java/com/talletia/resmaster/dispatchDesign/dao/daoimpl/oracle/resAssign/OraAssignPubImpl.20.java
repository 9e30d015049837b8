package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 资源调配公共接口
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	/**
	 * 复制资源请求
	 * 
	 * @param newAccessId
	 * @param sourceAccessId
	 * @param copyNum
	 * @param vo
	 */
	public void copyResRequest(String newAccessId, String sourceAccessId, int copyNum, ReturnInfoVO vo) {
		// The new request rows and their relation rows are written in one transaction, so any
		// failure rolls back both tables together.
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = createConnection();
			boolean bAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			String insertSql = "insert into asn_res_request (access_id,work_order_code,request_action,"
					+ "cust_name, cust_grade,link_man,link_tel,network_grade,network_grade_name, "
					+ "maintenance_grade,maintenance_grade_name,service_grade,service_grade_name, "
					+ "sla_content,prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
					+ "rela_prod_type_name,dire_id,dire_name,code_name,group_code,regioncode,segm_id, "
					+ "stand_name,region_no,nwk_func_code,foreign_prod_id,order_code,ref_tel_nbr,"
					+ "opr_state_id,acc_mode,request_time) (select ?, work_order_code,request_action,"
					+ "cust_name, cust_grade,link_man,link_tel,network_grade,network_grade_name, "
					+ "maintenance_grade,maintenance_grade_name,service_grade,service_grade_name, "
					+ "sla_content,prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
					+ "rela_prod_type_name,dire_id,dire_name,code_name,group_code,regioncode,segm_id, "
					+ "stand_name,region_no,nwk_func_code,foreign_prod_id,order_code,ref_tel_nbr,"
					+ "opr_state_id,acc_mode,request_time from asn_res_request a where a.access_id = ? "
					+ "and a.delete_state = '0') ";
			System.out.println("insertSql = " + insertSql);
			// 执行插入
			ArrayList<String> newAccessIdArray = new ArrayList();
			psmt = conn.prepareStatement(insertSql);
			// Each copy gets its own sequence value, kept in newAccessIdArray so the relation rows
			// below use the same ids. A copyNum of 3 gives three ids, three request rows copied
			// from sourceAccessId, and three relation rows under newAccessId.
			for (int i = 0; i < copyNum; i++) {
				newAccessIdArray.add(getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID"));
				psmt.setString(1, newAccessIdArray.get(i));
				psmt.setString(2, sourceAccessId);
				psmt.addBatch();
			}
			int[] iReturnNum = psmt.executeBatch(); // 执行之前缓存在batch中的SQL语句
			// Only the number of batch entries is compared with copyNum; the row counts inside the
			// array are not read.
			if (iReturnNum.length != copyNum) {
				throw new DAOException("插入asn_res_request记录失败");
			}

			// 插入关系表
			this.cleanUp(null, null, psmt, null);
			psmt = null;
			psmt = conn.prepareStatement("insert into asn_res_assign_rela(assign_id,access_id) values(?,?) ");
			for (int i = 0; i < newAccessIdArray.size(); i++) {
				// newAccessId is the assign_id shared by every copy, and each new access id
				// becomes one relation row under it.
				psmt.setString(1, newAccessId);
				psmt.setString(2, newAccessIdArray.get(i));
				psmt.addBatch();
			}
			int[] errorCode1 = psmt.executeBatch();
			if (errorCode1.length != newAccessIdArray.size()) {
				throw new DAOException("插入asn_res_assign_rela记录失败");
			}
			conn.commit();
			conn.setAutoCommit(bAutoCommit);
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("copyResRequest error:" + de.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("copyResRequest error:" + se.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("copyResRequest error:" + e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * 删除资源请求
	 * 
	 * @param accessId
	 * @param vo
	 */
	public void delResRequest(String[] accessId, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			// All ids share one transaction. If any id still has rows in asn_access, the exception
			// also rolls back the updates already made for earlier ids. An empty array commits
			// nothing, and a null array fails in the loop and is rolled back.
			conn = createConnection();
			boolean bAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// Deletion is logical: rows are flagged delete_state '1', and rows already flagged are
			// left untouched.
			String requestSql = "update asn_res_request a set a.delete_state = '1' where a.access_id =? and a.delete_state = '0' ";
			String relaSql = "update asn_res_assign_rela a set a.delete_state = '1' where a.access_id = ? and a.delete_state = '0' ";
			String accessSql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state ='0' ";

			for (int i = 0; i < accessId.length; i++) {
				// 查询accessId下是否已经存在资源，存在资源则不能删除
				psmt = conn.prepareStatement(accessSql);
				psmt.setString(1, accessId[i]);
				rs = psmt.executeQuery();
				int count = 0;
				if (rs.next()) {
					count = rs.getInt("count");
				}
				// The check must come before the updates so that an id with live resources is
				// never marked deleted.
				if (count > 0) {
					throw new DAOException("接入编码下存在资源不能删除,请先释放");
				}
				this.cleanUp(null, null, psmt, rs);
				psmt = null;
				rs = null;
				// The relation row is flagged before the request row itself.
				psmt = conn.prepareStatement(relaSql);
				psmt.setString(1, accessId[i]);
				psmt.executeUpdate();
				this.cleanUp(null, null, psmt, rs);
				psmt = null;
				rs = null;
				psmt = conn.prepareStatement(requestSql);
				psmt.setString(1, accessId[i]);
				psmt.executeUpdate();
			}

			conn.commit();
			conn.setAutoCommit(bAutoCommit);
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delResRequest error:" + de.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delResRequest error:" + se.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delResRequest error:" + e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
	}

	/**
	 * 获取工单列表：先放入主号码工单，产品为999901时再为同一分配下的其他接入编码各解析一份工单
	 * 
	 * @param assignId
	 * @param paramOrder
	 * @param orderXml
	 * @param vo
	 * @return
	 */
	public ArrayList getMultiOrders(String assignId, ResAssignOrder paramOrder, String orderXml, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		ArrayList arrayList = new ArrayList(); //存储order
		try {

			// The assign id for the relation query comes from the order, while the assignId
			// parameter is the main number's access id. That parameter tags the first order and is
			// excluded from the query.
			String AssignId = paramOrder.getResAssign();

			// 先把主号码先加入arrayList
			VOqryResAssignRela voAssignReal = new VOqryResAssignRela();
			voAssignReal.setAccess_id(assignId);
			paramOrder.setResInfo(voAssignReal);
			arrayList.add(paramOrder);

			String ProductId = null;
			if (paramOrder.getIndepProdOrder() != null && paramOrder.getIndepProdOrder().getIndepProdId() != null) {
				ProductId = paramOrder.getIndepProdOrder().getIndepProdId();
			}
			// Only product 999901 needs a database connection. Any other or missing product
			// returns just the main order.
			if (ProductId == null || ProductId.compareTo("999901") != 0) {
				return arrayList; //产品不是999901，则只返回主号码工单
			}

			conn = createConnection();

			String qryAccessId = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? "
					+ "and a.access_id <> ? and a.delete_state ='0' ";

			// 根据assignId查出同一分配下除主号码外的其他接入编码
			psmt = conn.prepareStatement(qryAccessId);
			psmt.setString(1, AssignId);
			psmt.setString(2, assignId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				String accessId = rs.getString("access_id");
				ResAssignOrder parseOrder;
				// The XML is parsed again for every extra access id, so each order is a separate
				// object that can hold its own ResInfo.
				parseOrder = AssignResponse.parseRequestXML(orderXml);

				VOqryResAssignRela assignRela = new VOqryResAssignRela();
				assignRela.setAccess_id(accessId);
				parseOrder.setResInfo(assignRela);

				arrayList.add(parseOrder);
			}

		} catch (DAOException de) {
			// On failure the list still holds the orders added before the error, and vo carries
			// flag -1.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getMultiOrders error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getMultiOrders error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}

		return arrayList;
	}

	/**
	 * 查询方向信息
	 * 
	 * @param direInfo
	 * @param iFlag
	 * @param vo
	 * @return
	 */
	public String[] getDireInfo(String direInfo, int iFlag, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		// The result always has three entries, which stay empty strings when no row matches or on
		// error.
		String[] direOut = new String[3];
		direOut[0] = "";
		direOut[1] = "";
		direOut[2] = "";
		try {
			conn = createConnection();
			String sql = "";
			// iFlag 0 looks up by dire_id and 1 by dire_no. Any other value is reported through
			// vo.
			if (iFlag == 0) {
				sql = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_id = ? and a.delete_state = '0' ";
			} else if (iFlag == 1) {
				sql = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_no = ? and a.delete_state = '0' ";
			} else {
				throw new DAOException("iFlag参数值不符合业务逻辑 iFlag=" + iFlag);
			}
			psmt = conn.prepareStatement(sql);
			psmt.setString(1, direInfo);
			rs = psmt.executeQuery();
			if (rs.next()) {
				// The output order is id, name, number, not the column order of the select. Only
				// the first matching row is used.
				direOut[0] = rs.getString("dire_id");
				direOut[1] = rs.getString("dire_name");
				direOut[2] = rs.getString("dire_no");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getDireInfo error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getDireInfo error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getDireInfo error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return direOut;
	}

	/**
	 * 获取功能点信息
	 * 
	 * @param conn
	 * @param psmt
	 * @param rs
	 * @param functionId 功能ID
	 * @param speciatyId 专业ID
	 * @param vo
	 * @return
	 */
	public String getVerFunction(Connection conn, PreparedStatement psmt, ResultSet rs, String functionId, String speciatyId,
			ReturnInfoVO vo) {
		// This runs on the caller's connection and does not close it; only the statement and
		// result set opened here are released. It returns null when no configuration row matches
		// or on error.
		String sFunction = null;
		try {
			// 获取功能验证点
			String sql1 = "select action from pub_function_conf where function_id = ? and speciality_id = ?";
			psmt = conn.prepareStatement(sql1);
			psmt.setString(1, functionId);
			psmt.setString(2, speciatyId);
			rs = psmt.executeQuery();
			if (rs.next()) {
				sFunction = rs.getString("action");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getVerFunction error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getVerFunction error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getVerFunction error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(null, null, psmt, rs);
			// These assignments only clear the local parameters; the caller's own variables are
			// not changed.
			psmt = null;
			rs = null;
		}
		return sFunction;
	}

	public static void main(String[] args) {
		ReturnInfoVO vo = new ReturnInfoVO();
		OraAssignPubImpl impl = new OraAssignPubImpl();
		ResAssignOrder paramOrder = new ResAssignOrder();
		paramOrder.setRequestType("-1");
		paramOrder.setProductInstance("60007932");
		paramOrder.setAction("F");
		paramOrder.setServOptType("R");
		paramOrder.setNumberPortability("0");
		impl.resArchiveR(paramOrder, vo);
	}

	/**
	 * 根据ACCESS_ID查询REQUEST_ACTION
	 * @param conn
	 * @param psmt
	 * @param rs
	 * @param accessId
	 * @param vo
	 * @return
	 */
	public String qryActionByAccessId(Connection conn, PreparedStatement psmt, ResultSet rs, String accessId, ReturnInfoVO vo) {
		// Returns "" when no row matches or when accessId is null or empty. The caller's
		// connection is used and is not closed here.
		String action = "";
		try {
			// Anything other than DAOException or SQLException is swallowed by the outer catch,
			// leaving action at its current value.
			try {
				if (accessId == null || accessId.compareTo("") == 0) {
					throw new DAOException("ACCESS_ID不能为空");
				}
				StringBuffer sql = new StringBuffer("select request_action ");
				sql.append("from asn_res_request ");
				sql.append("where delete_state='0' ");
				sql.append("and access_id=?");
				psmt = conn.prepareStatement(sql.toString());
				psmt.setString(1, accessId);
				rs = psmt.executeQuery();
				if (rs.next()) {
					action = rs.getString(1);
				}
			} catch (DAOException e) {
				vo.setIReturnFlag(-1);
				vo.setRtnMessage(e.getMessage());
			} catch (SQLException e) {
				vo.setIReturnFlag(-1);
				vo.setRtnMessage(e.getMessage());
			}
		} catch (Throwable t) {
			// 其他异常不处理，直接返回当前结果
		}
		return action;
	}

	/**
	 * 根据分配表的assignId查询资源站名,不存在则返回空
	 * 
	 * @param paramAssignId
	 * @param vo
	 * @return
	 */
	public String qryStationByAssign(String paramAssignId, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		String strOut = "";
		try {
			conn = createConnection();

			// The join goes from relation to access (type 3), to the link whose parent resource
			// type is 302, then to rack, room and station, each with delete_state '0'.
			String sql = "select f.station_no,f.china_name from asn_res_assign_rela a," + "asn_access b, asn_res_link c, rme_rack d, spc_room e,"
					+ " spc_station f where a.assign_id = ? and a.delete_state = '0' an"
					+ "d a.access_id = b.access_id and b.access_type = '3' an" + "d b.delete_state = '0' and b.link_id = c.link_id an"
					+ "d c.parent_res_type_id = '302' and c.delete_state = '0'"
					+ " and c.parent_res_id = d.rack_id and d.delete_state = '0'"
					+ " and d.posit_id = e.room_id and e.delete_state = '0' and"
					+ " e.station_id = f.station_id and f.delete_state = '0' ";
			// 执行查询
			psmt = conn.prepareStatement(sql);
			psmt.setString(1, paramAssignId);
			System.out.println("sql:" + sql);
			rs = psmt.executeQuery();
			if (rs.next()) {
				// The result has the form "station_no-->china_name", which qryCodeHeadByStation
				// splits on. Only the first row is used.
				strOut = rs.getString("station_no") + "-->" + rs.getString("china_name");
			}
			// 判断是否存在
			if (strOut.equals("")) {
				throw new DAOException("所配配线架无局站或者配线架不存在");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryStationByAssign" + de.getMessage());
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryStationByAssign" + se.getMessage());
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return strOut;
	}

	/**
	 * 根据局站编号查询对应的所有号头名称 paraStation:局站编号-->局站名称 返回值： paraStation|第一个号头名称|第二个号头名称...
	 * 
	 * @param paraStation
	 * @param vo
	 * @return
	 */
	public String qryCodeHeadByStation(String paraStation, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		String strOut = paraStation;
		try {
			// paraStation must contain "-->"; without it indexOf gives -1 and substring throws.
			// For example, "S01-->Main" with heads A and B returns "S01-->Main|A|B", and a station
			// with no heads returns paraStation unchanged.
			String station_no = paraStation.substring(0, paraStation.indexOf("-->"));
			conn = createConnection();
			String sql = "select c.code_head_name from spc_station a,"
					+ " rme_eqp b, code_head c where a.station_no = ? and a.delete_state = '0' an"
					+ "d a.station_id = b.station_id and b.delete_state = '0' an"
					+ "d b.eqp_id = c.exchange_id and c.delete_state = '0' ";

			// 执行查询
			psmt = conn.prepareStatement(sql);
			psmt.setString(1, station_no);
			rs = psmt.executeQuery();
			while (rs.next()) {
				strOut += "|" + rs.getString("code_head_name");
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryCodeHeadByStation" + de.getMessage());
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryCodeHeadByStation" + se.getMessage());
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return strOut;
	}

	/**
	 * 
	 * 功能说明：根据预占的资源信息构建XML文档，返回值为空字符串
	 * 
	 * @param preResVO
	 * @param vo
	 * @return
	 */
	public String parsePreOccupyInfo(ResVO[] preResVO, ReturnInfoVO vo) {
		// The document is built in memory only and str is never assigned, so the return value is
		// always "".
		String str = "";
		try {
			// An empty array is reported through vo. Only preResVO[0] is described in the
			// document.
			if (preResVO.length == 0) {
				throw new Exception("没有预占资源");
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			Element root = doc.createElement("Data");
			doc.appendChild(root);
			/***************************************** ↓↓↓ 预占资源info ↓↓↓ ****************************************/
			// 1、fields tag
			Element fields = doc.createElement("Fileds");
			root.appendChild(fields);
			Element fieldInfo = doc.createElement("FieldDesc");
			fields.appendChild(fieldInfo);
			fieldInfo.setAttribute("Name", preResVO[0].getResName());
			fieldInfo.setAttribute("Desc", preResVO[0].getResNo());
			fieldInfo.setAttribute("Display", "1");
			/***************************************** ↑↑↑ 预占资源info ↑↑↑ ****************************************/
		} catch (Exception e) {
			vo.setErrorFunName("");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 
	 * 功能说明：在aggregate下创建datatag节点，并设置Name、Desc、Display属性
	 * 
	 * @param doc
	 * @param datatag
	 * @param aggregate
	 * @param attributeCName
	 * @param attributeEName
	 * @param type
	 */
	private void setAttributeTitle(Document doc, String datatag, Element aggregate, String attributeCName, String attributeEName, String type) {
		// attributeCName goes to Name, attributeEName to Desc and type to Display.
		Element seg = doc.createElement(datatag);
		aggregate.appendChild(seg);
		seg.setAttribute("Name", attributeCName);
		seg.setAttribute("Desc", attributeEName);
		seg.setAttribute("Display", type);

	}

	/**
	 * 
	 * 功能说明：在aggregate下创建datatag节点，并设置Name、Value属性
	 * 
	 * @param doc
	 * @param datatag
	 * @param aggregate
	 * @param attributeCName
	 * @param type
	 */
	private void setAttributeData(Document doc, String datatag, Element aggregate, String attributeCName, String type) {
		// attributeCName goes to Name and type to Value.
		Element seg = doc.createElement(datatag);
		aggregate.appendChild(seg);
		seg.setAttribute("Name", attributeCName);
		seg.setAttribute("Value", type);
	}
}
