package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	/**
	 * 预占；根据服务信息查找对应资源表单，将显示字段信息和资源表单中的值根据XML格式进行封装并返回<p>
	 * @param seq 原子ID，同时作为申请单号和资源对象ID输出
	 * @param srvId 本类资源所依赖的服务ID
	 * @param retMsg 出错时写入错误信息
	 * @return XML字符串，未找到资源时为空串
	 */
	public String qryAssignPreOccupyInfo(String seq, String srvId, ReturnInfoVO retMsg) {
		String strXML = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (seq == null || seq.compareTo("") == 0)
				throw new Exception("seq 不能为空");
			if (srvId == null || srvId.compareTo("") == 0)
				throw new Exception("srvId 不能为空");
			conn = createConnection();
			StringBuffer sqlBuff = new StringBuffer();
			String strResId = "";
			// 根据原子ID和服务ID查询分派记录
			sqlBuff.append("select resid, res_type_id, srv_id ");
			sqlBuff.append("from pub_dispatch_design_record a ");
			sqlBuff.append("where trim(a.atom_id)=? and a.srv_id=? ");
			sqlBuff.append("and a.delete_state='0' ");
			ps = conn.prepareStatement(sqlBuff.toString());
			ps.setString(1, seq.trim());
			ps.setString(2, srvId.trim());
			rs = ps.executeQuery();
			if (rs.next()) {
				strResId = rs.getString("resid");
			}
			if (strResId != null && strResId.compareTo("") != 0) {
				// rs is still on the row read above. No row or an empty or null resid skips the
				// block, and "" is returned.
				int iResType = rs.getInt("res_type_id");
				// 调动接口，获取该服务所在资源表单的显示字段
				SrvBizAppImpl sba = new SrvBizAppImpl();
				DispatchDisplayVO displayVO[] = sba.getDispatchDisplay(iResType);
				String strTableName = "";
				String strSqlWhere = "";
				String strFieldName = "";
				String strSqlDesc = "select ";
				if (displayVO == null || displayVO.length == 0)
					throw new Exception("获取显示字段失败");
				// Order-0 entries named "where" or "from" supply clause text; every other entry
				// becomes a selected column. The SQL is plain concatenation, so the from entry
				// must begin with the from keyword and the where entry with where.
				for (int i = 0; i < displayVO.length; i++) {
					if (displayVO[i].getDisplayOrder() == 0
							&& displayVO[i].getResFieldName().compareTo("where") == 0) {
						strSqlWhere = displayVO[i].getResField();
					} else if (displayVO[i].getDisplayOrder() == 0
							&& displayVO[i].getResFieldName().compareTo("from") == 0) {
						strTableName = displayVO[i].getResField();
					} else {
						strSqlDesc = new StringBuffer()
								.append(strSqlDesc)
								.append(displayVO[i].getResField())
								.append(",")
								.toString();
					}
				}
				// 表名和过滤条件判断
				if (strTableName.compareTo("") == 0)
					throw new Exception("获取表名失败");
				if (strSqlWhere.compareTo("") == 0)
					throw new Exception("获取过滤条件失败");
				// 判斷显示字段结尾是否为","
				strFieldName = strSqlDesc.substring(strSqlDesc.length() - 1, strSqlDesc.length());
				if (strFieldName.compareTo(",") != 0)
					throw new Exception("显示字段为空");
				else
					strFieldName = strSqlDesc.substring(0, strSqlDesc.length() - 1);
				// 开始拼XML
				DocumentBuilderFactory dfactory;
				DocumentBuilder docBuilder;
				Document doc = null;
				dfactory = DocumentBuilderFactory.newInstance();
				docBuilder = dfactory.newDocumentBuilder();
				doc = docBuilder.newDocument();
				Element eleData = doc.createElement("Data");
				doc.appendChild(eleData);
				Element eleFields = doc.createElement("Fields");
				eleData.appendChild(eleFields);
				setAttributeTitle(doc, "FieldDesc", eleFields, "srvId", "原子服务ID", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "srvDesc", "服务名称", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "actType", "动作", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "state", "状态", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "sequence", "申请单号", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "resObjectNo", "资源对象编号", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "resObjectId", "资源对象ID", "0");
				Element subEleFields = doc.createElement("Fields");
				eleFields.appendChild(subEleFields);
				for (int i = 0; i < displayVO.length; i++) {
					if (displayVO[i].getDisplayOrder() == 0
							&& (displayVO[i].getResFieldName().compareTo("where") == 0 || displayVO[i].getResFieldName()
									.compareTo("from") == 0)) {
					} else {
						setAttributeTitle(doc, "FieldDesc", subEleFields, displayVO[i].getResField(),
								displayVO[i].getResFieldDesc(), "1");
					}
				}

				Element eleRows0 = doc.createElement("Rows");
				eleData.appendChild(eleRows0);
				setAttributeData(doc, "Field", eleRows0, "srvId", srvId);
				setAttributeData(doc, "Field", eleRows0, "srvDesc", "");
				setAttributeData(doc, "Field", eleRows0, "actType", "");
				setAttributeData(doc, "Field", eleRows0, "state", "");
				setAttributeData(doc, "Field", eleRows0, "sequence", seq);
				setAttributeData(doc, "Field", eleRows0, "resObjectNo", "");
				setAttributeData(doc, "Field", eleRows0, "resObjectId", seq);
				ps = conn.prepareStatement(new StringBuffer()
						.append(strFieldName).append(" ")
						.append(strTableName).append(" ").append(strSqlWhere)
						.toString());
				// The where text must hold exactly one placeholder, bound here to resid.
				ps.setString(1, strResId);
				rs = ps.executeQuery();
				while (rs.next()) {
					Element eleRows = doc.createElement("Rows");
					eleRows0.appendChild(eleRows);
					// Values are read by the resField column label but written under resFieldName.
					// Only entries with a nonzero display order reach the data rows.
					for (int i = 0; i < displayVO.length; i++) {
						if (displayVO[i].getDisplayOrder() != 0) {
							setAttributeData(doc, "Field", eleRows, displayVO[i].getResFieldName(),
									rs.getString(displayVO[i].getResField()));
						}
					}
				}
				// strXML is set only here, so any exception also returns "". Callers tell "not
				// found" from failure by the -1 flag on retMsg. retMsg must be non-null, or the
				// catch blocks themselves throw.
				strXML = XMLDocUtils.toXML(doc,null,null);
			}

		} catch (DAOException e) {
			retMsg.setErrorFunName("qryAssignPreOccupyInfo");
			retMsg.setIReturnFlag(-1);
			retMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			retMsg.setErrorFunName("qryAssignPreOccupyInfo");
			retMsg.setIReturnFlag(-1);
			retMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			retMsg.setErrorFunName("qryAssignPreOccupyInfo");
			retMsg.setIReturnFlag(-1);
			retMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strXML;
	}

	/**
	 * ACTION 101, 102 and 103 pick the new, old and modify paths; any other value does nothing.
	 * Failures, including a null ACTION, are reported through returnVO, not thrown. The helpers
	 * pass null for conn to cleanUp, so the caller keeps the connection.
	 */
	public void asnlinkArchive(Connection conn, PreparedStatement ps,
			ResultSet rs, String ORDER_ITEM_ID, String LINK_ID, String ACTION,
			ArchiveVO vo, ReturnInfoVO returnVO) {
		try {
			if (ACTION.compareTo("101") == 0) {
				linkArchiveNew(conn, ps, rs, LINK_ID);
			} else if (ACTION.compareTo("102") == 0) {
				linkArchiveOld(conn, ps, rs, ORDER_ITEM_ID, LINK_ID);
			} else if (ACTION.compareTo("103") == 0) {
				linkArchiveMod(conn, ps, rs, ORDER_ITEM_ID, LINK_ID);
			}
		} catch (DAOException e) {
			returnVO.setErrorFunName("asnLinkArchive");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnVO.setErrorFunName("asnLinkArchive");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	private void linkArchiveNew(Connection conn, PreparedStatement ps,
			ResultSet rs, String LINK_ID) {
		Connection subConn = null;
		PreparedStatement subPs = null;
		ResultSet subRs = null;
		try {
			subConn = createConnection();
			String IS_SHARE = "";
			String OPR_STATE_ID = "";
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select a.is_share, a.opr_state_id ");
			sqlBuff.append("from asn_link a where a.link_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlBuff.toString());
			ps.setString(1, LINK_ID);
			rs = ps.executeQuery();
			if (rs.next()) {
				IS_SHARE = rs.getString("is_share");
				OPR_STATE_ID = rs.getString("opr_state_id");
			}
			// With no link row, IS_SHARE stays "" and archiving proceeds. A null is_share or
			// opr_state_id throws NullPointerException. Only a shared link already in 170003 is
			// skipped; an unshared one is processed again.
			if (IS_SHARE.compareTo("1") == 0 && OPR_STATE_ID.compareTo("170003") == 0) {
				return;
			}
			sqlBuff.setLength(0);
			sqlBuff.append("select a.res_type_id, a.res_id, a.is_conjunction, ");
			sqlBuff.append("a.parent_res_type_id, a.parent_res_id ");
			sqlBuff.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
			// Route rows are read on the connection created above, which finally releases. State
			// changes go through the caller's conn.
			subPs = subConn.prepareStatement(sqlBuff.toString());
			subPs.setString(1, LINK_ID);
			subRs = subPs.executeQuery();
			String RES_TYPE_ID = "";
			String RES_ID = "";
			String PARENT_RES_TYPE_ID = "";
			String PARENT_RES_ID = "";
			String IS_CONJUNCTION = "";
			ReturnInfoVO returnVO = new ReturnInfoVO();
			LineConnectVO lineINFO = new LineConnectVO();
			VOcreateRouteByEndLine vo = null;
			ArrayList<VOcreateRouteByEndLine> alist = new ArrayList<VOcreateRouteByEndLine>();
			int ilineCon = 1;
			while (subRs.next()) {
				RES_TYPE_ID = subRs.getString("res_type_id");
				RES_ID = subRs.getString("res_id");
				IS_CONJUNCTION = subRs.getString("is_conjunction");
				PARENT_RES_TYPE_ID = subRs.getString("parent_res_type_id");
				PARENT_RES_ID = subRs.getString("parent_res_id");
				vo = new VOcreateRouteByEndLine();
				vo.setRES_TYPE_ID(RES_TYPE_ID);
				vo.setRES_ID(RES_ID);
				vo.setIS_CONJUNCTION(IS_CONJUNCTION);
				vo.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
				vo.setPARENT_RES_ID(PARENT_RES_ID);
				modResState(conn, ps, rs, RES_TYPE_ID, RES_ID, "170003", returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				// Conjunction routes are numbered from 1 in row order before going to lineConnect.
				if (IS_CONJUNCTION.compareTo("1") == 0) {
					inputConnList(alist, lineINFO, ilineCon, vo, returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new DAOException(returnVO.getRtnMessage());
					ilineCon++;
				}
			}
			if (!alist.isEmpty()) {
				lineConnect(conn, ps, alist, 1, returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
			}
			// The link is marked 170003 only after every route resource and connection step
			// succeeds. Any earlier failure throws first.
			sqlBuff.setLength(0);
			sqlBuff.append("update asn_link a set a.opr_state_id = ? ");
			sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlBuff.toString());
			ps.setString(1, "170003");
			ps.setString(2, LINK_ID);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(null, null, ps, rs);
			cleanUp(subConn, null, subPs, subRs);
		}
	}

	private void linkArchiveOld(Connection conn, PreparedStatement ps,
			ResultSet rs, String INST_ID, String LINK_ID) {
		Connection subConn = null;
		PreparedStatement subPs = null;
		ResultSet subRs = null;
		try {
			subConn = createConnection();
			// "0" makes a missing link row take the unshared path.
			String IS_SHARE = "0";
			String RES_TYPE_ID = "";
			String RES_ID = "";
			String PARENT_RES_TYPE_ID = "";
			String PARENT_RES_ID = "";
			String LINK_TYPE_ID = "";
			String IS_CONJUNCTION = "";
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select a.is_share, a.opr_state_id ");
			sqlBuff.append("from asn_link a where a.link_id = ? and a.delete_state = '0' ");
			subPs = subConn.prepareStatement(sqlBuff.toString());
			subPs.setString(1, LINK_ID);
			subRs = subPs.executeQuery();
			if (subRs.next()) {
				IS_SHARE = subRs.getString("is_share");
			}
			// A shared link only has its share flag cleared. Its route resources keep their state
			// and are not disconnected, and instanceToHis below receives "1".
			if (IS_SHARE.compareTo("1") == 0) {
				sqlBuff.setLength(0);
				sqlBuff.append("update asn_link a set a.is_share = '0' ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				ps = conn.prepareStatement(sqlBuff.toString());
				ps.setString(1, LINK_ID);
				ps.executeUpdate();
			} else {
				sqlBuff.setLength(0);
				sqlBuff.append("select a.res_type_id, a.res_id, a.is_conjunction, a.link_type_id, ");
				sqlBuff.append("a.parent_res_type_id, a.parent_res_id ");
				sqlBuff.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
				subPs = subConn.prepareStatement(sqlBuff.toString());
				subPs.setString(1, LINK_ID);
				subRs = subPs.executeQuery();
				ReturnInfoVO returnVO = new ReturnInfoVO();
				LineConnectVO lineINFO = new LineConnectVO();
				VOcreateRouteByEndLine vo = null;
				ArrayList<VOcreateRouteByEndLine> alist = new ArrayList<VOcreateRouteByEndLine>();
				int ilineCon = 1;
				int inbrState = 0;
				String NBR_RES_TYPE_ID = "";
				String NBR_RES_ID = "";
				String CELL_RES_TYPE_ID = "";
				String CELL_RES_ID = "";
				while (subRs.next()) {
					RES_TYPE_ID = subRs.getString("res_type_id");
					RES_ID = subRs.getString("res_id");
					IS_CONJUNCTION = subRs.getString("is_conjunction");
					PARENT_RES_TYPE_ID = subRs.getString("parent_res_type_id");
					PARENT_RES_ID = subRs.getString("parent_res_id");
					LINK_TYPE_ID = subRs.getString("link_type_id");
					vo = new VOcreateRouteByEndLine();
					vo.setRES_TYPE_ID(RES_TYPE_ID);
					vo.setRES_ID(RES_ID);
					vo.setIS_CONJUNCTION(IS_CONJUNCTION);
					vo.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
					vo.setPARENT_RES_ID(PARENT_RES_ID);

					// Routes of type 10 and 14 are not reset one by one. The last route of each
					// type is kept, and inbrState counts every such row, so repeats pass a count
					// above 2 to nbrArchive. All other routes are reset to 170001.
					if (LINK_TYPE_ID.compareTo("10") == 0
							|| LINK_TYPE_ID.compareTo("14") == 0) {
						if (LINK_TYPE_ID.compareTo("10") == 0) {
							CELL_RES_ID = RES_ID;
							CELL_RES_TYPE_ID = RES_TYPE_ID;
							inbrState++;
						} else if (LINK_TYPE_ID.compareTo("14") == 0) {
							NBR_RES_ID = RES_ID;
							NBR_RES_TYPE_ID = RES_TYPE_ID;
							inbrState++;
						}
					} else {
						modResState(conn, ps, rs, RES_TYPE_ID, RES_ID,
								"170001", returnVO);
						if (returnVO.getIReturnFlag() == -1)
							throw new DAOException(returnVO.getRtnMessage());
					}
					if (IS_CONJUNCTION.compareTo("1") == 0) {
						inputConnList(alist, lineINFO, ilineCon, vo, returnVO);
						if (returnVO.getIReturnFlag() == -1)
							throw new DAOException(returnVO.getRtnMessage());
						ilineCon++;
					}
				}
				if (inbrState > 0) {
					nbrArchive(conn, ps, rs, inbrState, NBR_RES_ID,
							NBR_RES_TYPE_ID, CELL_RES_ID, CELL_RES_TYPE_ID);
				}
				if (!alist.isEmpty()) {
					lineDisconnect(conn, ps, alist, 1, returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new DAOException(returnVO.getRtnMessage());
				}
			}
			instanceToHis(conn, ps, rs, INST_ID, LINK_ID, "5", IS_SHARE, "");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			// rs is never reassigned here, so the finally block hands the caller's result set to
			// cleanUp. linkArchiveMod's open rs passes through here before linkArchiveNew is
			// called.
			cleanUp(null, null, ps, rs);
			cleanUp(subConn, null, subPs, subRs);
		}
	}

	private void linkArchiveMod(Connection conn, PreparedStatement ps,
			ResultSet rs, String INST_ID, String LINK_ID) {
		try {
			StringBuffer com_sql = new StringBuffer();
			com_sql.append("select a.old_inst_id, b.mnt_state_id, c.route_id ");
			com_sql.append("from srv_instance a, asn_link b, srv_instance c ");
			com_sql
					.append("where a.inst_id = ? and a.delete_state = '0' ");
			com_sql.append("and b.link_id = ? and b.delete_state = '0' ");
			// The (+) outer join keeps the row when the old instance is missing, returning a null
			// route_id. Tables a and b are not joined to each other; each is filtered by its own
			// id, so a row comes back only when both the instance and the link exist.
			com_sql
					.append("and a.old_inst_id = c.inst_id(+) and c.delete_state(+) = '0' ");
			ps = conn.prepareStatement(com_sql.toString());
			ps.setString(1, INST_ID);
			ps.setString(2, LINK_ID);
			rs = ps.executeQuery();
			String old_inst_id = "";
			String rh_old_route_id = "";
			String mnt_state_id = "";
			// With no row, mnt_state_id stays "" and the empty old_inst_id check below throws. A
			// null mnt_state_id makes the compare throw NullPointerException, which the catch
			// wraps in DAOException.
			if (rs.next()) {
				old_inst_id = rs.getString("old_inst_id");
				mnt_state_id = rs.getString("mnt_state_id");
				rh_old_route_id = rs.getString("route_id");
			}
			// 160001 returns before the old-instance checks, so it needs no old instance. States
			// other than 160001, 160004 and 160006 change nothing.
			if (mnt_state_id.compareTo("160001") == 0) {
				return;
			}
			if (old_inst_id == null || old_inst_id.compareTo("") == 0) {
				throw new DAOException(new StringBuffer().append("服务实例：")
						.append(INST_ID).append("未找到对应的旧服务实例").toString());
			}
			if (rh_old_route_id == null || rh_old_route_id.compareTo("") == 0) {
				throw new DAOException(new StringBuffer().append("旧服务实例：")
						.append(old_inst_id).append("未找到对应的资源实例")
						.toString());
			}
			if (mnt_state_id.compareTo("160004") == 0) {
				// The old instance's route_id is passed in as the old link id. The old link is
				// archived before the new one, so a resource on both routes ends in the state
				// linkArchiveNew sets.
				linkArchiveOld(conn, ps, rs, old_inst_id, rh_old_route_id);
				linkArchiveNew(conn, ps, rs, LINK_ID);
			} else if (mnt_state_id.compareTo("160006") == 0) {
				linkArchiveDoubt(conn, ps, rs, INST_ID, LINK_ID, old_inst_id,
						rh_old_route_id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(null, null, ps, rs);
		}
	}

}
