package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAccess;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOportMessages;
import java.sql.Types;
import java.util.Iterator;
import com.talletia.resmaster.RESException;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.RelaOrder;
import javax.naming.NamingException;
import com.talletia.resmaster.rim.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.pipeline.connection.dao.ResTableDAO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;
import java.util.List;

/**
 * Oracle access for resource-assignment lookups. Every method reports failure by setting retVO's
 * flag to -1 and a message rather than throwing, and still returns whatever it had built by then.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {
	public ProjectConf projConf = null;

	public OraAssignPubImpl() {
		projConf = new ProjectConf();
	}

	/**
	 * 按区域编号查询局向（含下级区域）
	 * 
	 * @param region_no
	 * @param retVO
	 * @return Collection
	 */
	public Collection qryExch(String region_no, ReturnInfoVO retVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		Collection clt = new ArrayList();

		// The first branch takes directions of the region itself, the second those of its direct
		// child regions (one level only). ORDER BY dire_no sorts the combined union.
		String _sql = "select /*+ FIRST_ROWS */ "
				+ "b.dire_id, b.dire_name, b.dire_no "
				+ "from spc_region a, exc_station_direction b "
				+ "where " + "a.region_no = ? and "
				+ "a.delete_state = '0' and " + "a.region_id = b.region_id and "
				+ "b.delete_state = '0'" + " union all " + "select "
				+ "b.dire_id, b.dire_name, b.dire_no "
				+ "from spc_region c, "
				+ "exc_station_direction b,spc_region a "
				+ "where "

				+ "a.region_no = ? and "
				+ "a.delete_state = '0' and "
				+ "a.region_id = c.super_region_id and "
				+ "c.delete_state = '0' and "

				+ "c.region_id = b.region_id and "
				+ "b.delete_state = '0'"
				+ " order by dire_no ";
		try {
			conn = this.createConnection();
			ps = conn.prepareStatement(_sql);
			int count = 1;

			// Both placeholders take the same region number, one per union branch.
			ps.setString(count++, region_no);
			ps.setString(count++, region_no);

			rs = ps.executeQuery();

			while (rs.next()) {
				VOqryExch obj = new VOqryExch();
				obj.setDire_id(rs.getString("dire_id"));
				obj.setDire_no(rs.getString("dire_no"));
				obj.setDire_name(rs.getString("dire_name"));
				clt.add(obj);
			}
		} catch (DAOException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryExch error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryExch error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return clt;
	}

	/**
	 * Collects one relation per access under the assignment, and also child accesses when the
	 * version setting is "7". On failure the returned array holds the accesses gathered before it.
	 */
	public VOqryResAssignRela[] qryResAssignRela(String assign_id,
			String line_info_type, ReturnInfoVO retVO) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String rtnMsg = "";

		String _sql = "";
		ArrayList assigRelaClt = new ArrayList();

		try {
			conn = this.createConnection();
			_sql = "select b.access_id, b.route_txt from asn_res_assign_rela a, asn_res_request b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.delete_state = '0' ";
			ps = conn.prepareStatement(_sql);
			ps.setString(1, assign_id);
			rs = ps.executeQuery();

			while (rs.next()) {
				String access_id = rs.getString("access_id");
				String route_txt = rs.getString("route_txt");
				VOqryResAssignRela assignRela = qryAssignByAccessId(access_id,
						line_info_type, retVO);
				// The flag is read after every call, so a retVO that already holds -1 on entry
				// aborts at the first row. Throwing here stops the loop, and the catch below
				// prefixes the message again.
				if (retVO.getIReturnFlag() == -1) {
					rtnMsg = retVO.getRtnMessage();
					throw new DAOException(rtnMsg);
				}
				assignRela.setAccess_id(access_id);
				assignRela.setRouteTxt(route_txt);
				assigRelaClt.add(assignRela);
			}
			// The second query runs only when the value looked up for "4000"/"50" is "7".
			String assignType = getVerFunction(conn, ps, rs, "4000", "50",
					retVO);
			if (assignType.compareTo("7") == 0) {
				// Closes the first statement and result set but keeps the connection for the
				// child-access query.
				cleanUp(null, null, ps, rs);
				// 下级接入
				_sql = "select c.access_id, c.route_txt from asn_res_assign_rela a,"
						+ "asn_access_rela b,asn_res_request c where "
						+ "a.assign_id = ? and a.access_id = "
						+ "b.parent_access_id and b.access_id ="
						+ "c.access_id "
						+ "and a.delete_state = '0' and b.delete_state = '0' "
						+ "and c.delete_state = '0' ";
				ps = conn.prepareStatement(_sql);
				ps.setString(1, assign_id);
				rs = ps.executeQuery();
				while (rs.next()) {
					String access_id = rs.getString("access_id");
					String route_txt = rs.getString("route_txt");
					VOqryResAssignRela assignRela = qryAssignByAccessId(
							access_id, line_info_type, retVO);
					if (retVO.getIReturnFlag() == -1) {
						rtnMsg = retVO.getRtnMessage();
						throw new DAOException(rtnMsg);
					}
					assignRela.setAccess_id(access_id);
					assignRela.setRouteTxt(route_txt);
					assigRelaClt.add(assignRela);
				}
			}

		} catch (DAOException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryResAssignRela error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryResAssignRela error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryResAssignRela error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return (VOqryResAssignRela[]) assigRelaClt
				.toArray(new VOqryResAssignRela[0]);

	}

	/**
	 * line_info_type "-1" returns all link rows ordered by access_type then layer. "1", "2" or "3"
	 * are matched against access_type, and any other value against link_type_id, with no ordering.
	 */
	public VOqryResAssignRela qryAssignByAccessId(String ACCESS_ID,
			String line_info_type, ReturnInfoVO retVO) {

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		VOqryResAssignRela rela = new VOqryResAssignRela();

		String rtnMsg = "";
		String _sql = "";
		try {
			conn = this.createConnection();
			if (line_info_type.compareTo("-1") == 0) {
				_sql = "select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, "
						+ "b.parent_res_type_id, b.parent_res_id, b.link_type_id, "
						+ "a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
						+ "from asn_access a, asn_res_link b where "

						+ "a.access_id = ? and a.delete_state = '0' "

						+ "and a.link_id = b.link_id and b.delete_state = '0' "
						+ "order by a.access_type, b.layer "
				;
				ps = conn.prepareStatement(_sql);
				ps.setString(1, ACCESS_ID);
			} else {
				if (line_info_type.compareTo("1") == 0
						|| line_info_type.compareTo("2") == 0
						|| line_info_type.compareTo("3") == 0) {
					_sql = "select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, "
							+ "b.parent_res_type_id, b.parent_res_id, b.link_type_id, "
							+ "a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
							+ "from asn_access a, asn_res_link b where "

							+ "a.access_id = ? and a.delete_state = '0' "
							+ "and a.access_type = ? "
							+ "and a.link_id = b.link_id and b.delete_state = '0' "
							+ "";
					ps = conn.prepareStatement(_sql);
					ps.setString(1, ACCESS_ID);
					ps.setString(2, line_info_type);
				} else {
					_sql = "select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, "
							+ "b.parent_res_type_id, b.parent_res_id, b.link_type_id, "
							+ "a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id "
							+ "from asn_access a, asn_res_link b where "

							+ "a.access_id = ? and a.delete_state = '0' "
							+ "and a.link_id = b.link_id and b.link_type_id = ? and b.delete_state = '0' "
							+ "";
					ps = conn.prepareStatement(_sql);
					ps.setString(1, ACCESS_ID);
					ps.setString(2, line_info_type);
				}
			}
			rs = ps.executeQuery();

			// getResAssignRela leaves the result set open; it is closed by cleanUp below.
			getResAssignRela(rs, rela, retVO);
			if (retVO.getIReturnFlag() == -1) {
				rtnMsg = retVO.getRtnMessage();
				throw new DAOException(rtnMsg);
			}
		} catch (DAOException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryAssignByAccessId error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryAssignByAccessId error:" + ex.getMessage());
			ex.printStackTrace();
		}

		catch (Exception ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryAssignByAccessId error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rela;
	}

	/**
	 * Builds the resource chain for one access from rows the caller owns and closes. With no rows,
	 * the id and direction fields are set to empty strings and the link and access arrays are left
	 * unset.
	 */
	public void getResAssignRela(ResultSet rs, VOqryResAssignRela rela,
			ReturnInfoVO retVO) {

		String mdf_array_id = "";
		String mdf_array_termId = "";
		String dire_id = "";
		String dire_name = "";
		String dire_no = "";
		String access_id = "";
		ArrayList resLinkClt = new ArrayList();
		ArrayList resLinkedClt = new ArrayList();
		ArrayList access_Clt = new ArrayList();
		String rtnMsg;
		String tmpLinkId = "";
		int isAD = 0;
		String adPairId = "";
		try {
			AssignServNbrDAO _tmpServ = null;
			AssignPortDAO _tmpPort = null;
			_tmpServ = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
			_tmpPort = RIMDAOFactory.getDAOFactory(1).getAssignPortDAO();

			AssignLineDAO _tmpLine = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();

			while (rs.next()) {

				// 将资源对象记录下来
				VOcreateRouteByEndLine VOLine = new VOcreateRouteByEndLine();
				VOLine.setLINK_ID(rs.getString("link_id"));
				VOLine.setLAYER(rs.getString("layer"));
				VOLine.setSEQ(rs.getString("seq"));
				VOLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
				VOLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
				VOLine
						.setPARENT_RES_TYPE_ID(rs
								.getString("parent_res_type_id"));
				VOLine.setRES_ID(rs.getString("res_id"));
				VOLine.setRES_TYPE_ID(rs.getString("res_type_id"));
				VOLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));

				// Only the first row with parent type 803 on link type 20 marks the line as ADSL.
				// Its parent id is kept to find the paired rows later.
				if(isAD == 0 && (VOLine.getPARENT_RES_TYPE_ID().compareTo("803") == 0) && (VOLine.getLINK_TYPE_ID().compareTo("20") == 0)) {
					isAD = 1;
					adPairId = VOLine.getPARENT_RES_ID();
				}
				// 若是码号资源需要查询码号普记线路表并且将两条普记线路描述放到资源链对象中
				// 当前资源类型是码号资源
				if (VOLine.getRES_TYPE_ID().compareTo(String.valueOf(6001)) == 0) {
					// For type 6001, up to two related lines are added ahead of the row itself,
					// which is added further down.
					VOcreateRouteByEndLine[] codePHSLines = _tmpServ
							.qryCodePHSRela(VOLine, retVO);
					if (retVO.getIReturnFlag() == -1) {
						rtnMsg = retVO.getRtnMessage();
						throw new DAOException(rtnMsg);
					}
					if ((codePHSLines != null) && (codePHSLines[0] != null)) {
						resLinkClt.add(codePHSLines[0]);
					}
					if ((codePHSLines != null) && (codePHSLines[1] != null)) {
						resLinkClt.add(codePHSLines[1]);
					}
				}
				// 若是UNI user port
				if (VOLine.getRES_TYPE_ID().compareTo(String.valueOf(2813)) == 0) {
					// 需要将与端设备相接的电路以及端子放入资源链对象中
					VOcreateRouteByEndLine[] userPortCir = _tmpPort
							.qryUserPortRela(VOLine, retVO);
					if (retVO.getIReturnFlag() == -1) {
						rtnMsg = retVO.getRtnMessage();
						throw new DAOException(rtnMsg);
					}
					// A 2813 row goes in before its circuits, which is why the check further down
					// skips it.
					resLinkClt.add(VOLine);
					if ((userPortCir != null) && (userPortCir[0] != null)) {
						resLinkClt.add(userPortCir[0]);
					}
					if ((userPortCir != null) && (userPortCir[1] != null)) {
						resLinkClt.add(userPortCir[1]);
					}
				}

				// 设定以下属性
				rela.setLink_id(rs.getString("link_id"));
				rela.setAccess_id(rs.getString("access_id"));

				// 每个新的link_id构造一个VOAccess放到VOqryResAssignRela中
				if (tmpLinkId.compareTo(rs.getString("link_id")) != 0) {
					VOAccess access = new VOAccess();
					tmpLinkId = rs.getString("link_id");
					access.setAccessId(rs.getString("access_id"));
					access.setAccessType(rs.getString("access_type"));

					access.setLinkId(tmpLinkId);
					access.setMntStateId(rs.getString("mnt_state_id"));

					access_Clt.add(access);
					access_id = rs.getString("access_id");
				}

				// Enriched before the split so rows in both lists carry the looked-up details,
				// such as direction.
				_tmpLine.qryResInfo(VOLine, retVO);
				// Link types 30 and 31 are held back and appended later in reverse.
				if(VOLine.getLINK_TYPE_ID().compareTo("30")==0||
						VOLine.getLINK_TYPE_ID().compareTo("31")==0){
					resLinkedClt.add(VOLine);
					continue;
				}
				if(VOLine.getRES_TYPE_ID().compareTo(String.valueOf(2813))==0){
					continue;
				}
				resLinkClt.add(VOLine);
			}
			// ADSL线路：补充对应的MDF端子信息
			if (isAD == 1) {
				for (int i = 0;i < resLinkClt.size();i++) {
					VOcreateRouteByEndLine VOLine = new VOcreateRouteByEndLine();
					VOLine = (VOcreateRouteByEndLine)resLinkClt.get(i);
					// Only the first row with parent type 2422 and type 2415 gets the MDF terminal
					// details. The break ends the search even if nothing was found. The row is
					// updated in place.
					if (VOLine.getPARENT_RES_TYPE_ID().compareTo("2422") == 0
						&& VOLine.getRES_TYPE_ID().compareTo("2415") == 0) {
				 		VOcreateRouteByEndLine VOLine2 = _tmpLine.getLinkADSLCntTerm(VOLine.getRES_ID(),retVO);
				 		if (VOLine2 != null) {
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfId(VOLine2.getPARENT_RES_ID());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfNo(VOLine2.getPARENT_RES_NO());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfTermId(VOLine2.getRES_ID());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfTermNo(VOLine2.getRES_NO());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfTermType(VOLine2.getRES_TYPE());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfTermTypeId(VOLine2.getRES_TYPE_ID());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfType(VOLine2.getPARENT_RES_TYPE());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfTypeId(VOLine2.getPARENT_RES_TYPE_ID());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfDireId(VOLine2.getDireId());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfDireNo(VOLine2.getDireNo());
				 			((VOcreateRouteByEndLine)resLinkClt.get(i)).setAdslMdfDireName(VOLine2.getDireName());
				 		}
						break;
					}
				}
			}
			// 将link_type_id为30/31的资源反序加到资源链中
				int tmp = 0;
				ArrayList tmpClt = new ArrayList();
				ArrayList phonePair = new ArrayList();
				if (resLinkedClt.size() > 0) {
					// After reversal the last held-back row comes first. It supplies the MDF array
					// id and the direction.
					tmp = resLinkedClt.size() - 1;
					mdf_array_id = ((VOcreateRouteByEndLine) resLinkedClt.get(tmp))
							.getPARENT_RES_ID();
					if (this.projConf.PROJECT_CURRENT.compareTo("7") == 0) {
						mdf_array_termId = ((VOcreateRouteByEndLine) resLinkedClt
								.get(tmp)).getRES_ID();
					}
					dire_id = ((VOcreateRouteByEndLine) resLinkedClt.get(tmp))
							.getDireId();
					dire_name = ((VOcreateRouteByEndLine) resLinkedClt.get(tmp))
							.getDireName();
					dire_no = ((VOcreateRouteByEndLine) resLinkedClt.get(tmp))
							.getDireNo();
					// Walking backwards, collection starts at the second row whose parent is the
					// ADSL pair (803, adPairId) and takes it and every earlier row. For example,
					// reversed [X, P, Y, P, Z] yields [P, Z]. With fewer than two matches nothing
					// is appended.
					for (int j = tmp; j >= 0; j--) {
						if (isAD == 1) {
							VOcreateRouteByEndLine VOLine = new VOcreateRouteByEndLine();
							VOLine = (VOcreateRouteByEndLine)resLinkedClt.get(j);
							// 从第二次遇到ADSL的803线对起才收集
							if (phonePair.size() <= 1) {
								if (VOLine.getPARENT_RES_TYPE_ID().compareTo("803") == 0 &&
							 		VOLine.getPARENT_RES_ID().compareTo(adPairId) == 0) {
									phonePair.add("1");
								}
							}
							if (phonePair.size() == 2) {
								tmpClt.add(resLinkedClt.get(j));
							}
						} else {
							resLinkClt.add(resLinkedClt.get(j));
						}
					}

					//若是有ADSL数据需要接出来再加到链尾
					if (isAD == 1) {
						for (int i = 0;i < tmpClt.size();i++) {
							resLinkClt.add(tmpClt.get(i));
						}
					}
				}

				if (access_Clt.size() > 0) {
					rela
							.setAccessInfo((VOAccess[]) access_Clt
									.toArray(new VOAccess[0]));
				}

				if (resLinkClt.size() > 0) {
					rela
							.setLinkInfo((VOcreateRouteByEndLine[]) resLinkClt
									.toArray(new VOcreateRouteByEndLine[0]));
				}
				// Only setting "7" writes the terminal id and the ADSL flag; otherwise both stay
				// untouched.
				if ((this.projConf.PROJECT_CURRENT != null)&&
						(this.projConf.PROJECT_CURRENT.compareTo("7") == 0		)) {
					rela.setMdfArrayTermId(mdf_array_termId);
					if (isAD == 1) {
						rela.setIsLinkAd("1");
					}else {
						rela.setIsLinkAd("0");
					}
				}
				
			// The access id is that of the last new link seen. The direction id fills both the MDF
			// and the plain direction fields.
			rela.setMdfArrayId(mdf_array_id);
			rela.setAccess_id(access_id);
			rela.setMdfArrayDireId(dire_id);
			rela.setMdfArrayDireName(dire_name);
			rela.setDireId(dire_id);
			rela.setDireName(dire_name);
			rela.setDireNo(dire_no);
		} catch (DAOException ex) {
			// No method prefix here; qryAssignByAccessId sees the flag and adds its own.
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}

	}


	public void writeExchInfo(String accessId, String direId, String direName,
			ReturnInfoVO retVO) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String _sql = "";
		try {
			conn = this.createConnection();
			// Only requests not marked deleted are updated. Matching no row is not reported as an
			// error.
			_sql = "update asn_res_request a set "
					+ "a.dire_id = ?, a.dire_name = ? where "
					+ "a.access_id = ? and a.delete_state = '0' ";
			ps = conn.prepareStatement(_sql);
			ps.setString(1, direId);
			ps.setString(2, direName);
			ps.setString(3, accessId);
			ps.executeUpdate();
		} catch (DAOException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("writeExchInfo error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("writeExchInfo error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("writeExchInfo error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}

	}

	/**
	 * 根据外系统产品ID查询产品对应的资源信息
	 * 
	 * @param foreignProdId
	 * @param retVO
	 * @return
	 */
	public VOqryResAssignRela qryResForeignRela(String foreignProdId,
			ReturnInfoVO retVO) {
		VOqryResAssignRela rela = new VOqryResAssignRela();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String _sql = "";
		try {
			conn = this.createConnection();
			String prodId = "";
			_sql = "select a.prod_id from asn_prod_res_rela a where "
					+ "a.foreign_prod_id = ? and a.delete_state = '0' ";
			ps = conn.prepareStatement(_sql);
			ps.setString(1, foreignProdId);
			rs = ps.executeQuery();
			// Only the first matching product is used. With no match, an empty id is passed on.
			if (rs.next()) {
				prodId = rs.getString("prod_id");
			}
			// "-1" requests every link row, not one line type.
			VOqryResAssignRela[] qryRela = qryResProdRela(prodId, "-1",
					retVO);
			if (retVO.getIReturnFlag() == -1) {
				String rtnMsg = retVO.getRtnMessage();
				throw new DAOException(rtnMsg);
			}
			// A null result leaves the empty relation created above as the return value.
			if (qryRela != null) {
				rela = qryRela[0];
			}
		} catch (DAOException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryResForeignRela error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryResForeignRela error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			retVO.setIReturnFlag(-1);
			retVO.setRtnMessage("qryResForeignRela error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return rela;
	}

	/**
	 * Lists the assignment relations of a product whose request state, with null read as '-1',
	 * equals 170020, so requests with no state are never included. On failure it returns whatever
	 * was collected before the error, with the flag set to -1.
	 */
	public VOqryResAssignRela[] qryResInCut(String prodId, String retCode, ReturnInfoVO returnInfoVO){
		Connection connection = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		ArrayList deleteResAssignList = new ArrayList();
		try{
			connection = createConnection();
			pre = connection.prepareStatement("select a.access_id from asn_prod_res_rela a, asn_res_request b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and nvl(b.opr_state_id, '-1') = ? and b.delete_state = '0' ");
			pre.setString(1,prodId);
			pre.setString(2,"170020");
			rs = pre.executeQuery();
			while(rs.next()){
				VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);
				// A failed lookup is turned into a DAOException so the catch blocks below add the
				// method prefix to the message.
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
				deleteResAssignList.add(iVOqryResAssignRela);
			}
			
			//版本为7时，同时取产品接入下挂的接入
			String isGovEn = this.getVerFunction(connection, pre, rs, "4000", "50", returnInfoVO);
			// A null version string throws here and ends up in the generic catch with the flag set
			// to -1.
			if(isGovEn.compareTo("7") == 0){
				// getVerFunction cannot reassign these local variables, so they still hold the
				// first query's statement and result set, which must be closed before pre is
				// reused.
				cleanUp(null, null, pre, rs);
				pre = connection.prepareStatement("select b.access_id from asn_prod_res_rela a, asn_access_rela b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.parent_access_id and b.delete_state = '0' ");
				pre.setString(1,prodId);
				rs = pre.executeQuery();
				while(rs.next()){
					VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);

					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
					deleteResAssignList.add(iVOqryResAssignRela);			
				}			
			}
		}
		catch(DAOException qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInCut error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		catch(SQLException qrySQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInCut error:"+qrySQLException.getMessage());
			qrySQLException.printStackTrace();
		}
		catch(Exception qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInCut error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		finally{
			cleanUp(connection, null, pre, rs);
		}
		return (VOqryResAssignRela[])deleteResAssignList.toArray(new VOqryResAssignRela[0]);
	}	
	
	/**
	 * Same as qryResInCut, but uses <>, so requests with a null state (read as '-1') are included
	 * here.
	 */
	public VOqryResAssignRela[] qryResProdRela(String prodId, String retCode, ReturnInfoVO returnInfoVO){
		Connection connection = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		ArrayList deleteResAssignList = new ArrayList();
		try{
			connection = createConnection();
			pre = connection.prepareStatement("select a.access_id from asn_prod_res_rela a, asn_res_request b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and nvl(b.opr_state_id, '-1') <> ? and b.delete_state = '0' ");
			pre.setString(1,prodId);
			pre.setString(2,"170020");
			rs = pre.executeQuery();
			while(rs.next()){
				VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);

				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
				deleteResAssignList.add(iVOqryResAssignRela);
			}
			
			//版本为7时，同时取产品接入下挂的接入
			String isGovEn = this.getVerFunction(connection, pre, rs, "4000", "50", returnInfoVO);
			if(isGovEn.compareTo("7") == 0){
				cleanUp(null, null, pre, rs);
				pre = connection.prepareStatement("select b.access_id from asn_prod_res_rela a, asn_access_rela b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.parent_access_id and b.delete_state = '0' ");
				pre.setString(1,prodId);
				rs = pre.executeQuery();
				while(rs.next()){
					VOqryResAssignRela iVOqryResAssignRela = qryAssignByAccessId(rs.getString("access_id"), retCode, returnInfoVO);

					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
					deleteResAssignList.add(iVOqryResAssignRela);			
				}			
			}
		}
		catch(DAOException qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResProdRela error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		catch(SQLException qrySQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResProdRela error:"+qrySQLException.getMessage());
			qrySQLException.printStackTrace();
		}
		catch(Exception qryException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResProdRela error:"+qryException.getMessage());
			qryException.printStackTrace();
		}
		finally{
			cleanUp(connection, null, pre, rs);
		}
		return (VOqryResAssignRela[])deleteResAssignList.toArray(new VOqryResAssignRela[0]);
	}	
	
	/**
	 * Dispatches on the first character of the service operation type. An empty type throws
	 * StringIndexOutOfBoundsException, which this method does not catch. Any other character does
	 * nothing and leaves the flag unchanged.
	 */
	public void resArchiveNoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO){
		switch(resAssignOrder.getServOptType().charAt(0)){
			case 'A':
				resArchiveANoTrans(resAssignOrder, returnInfoVO);
				break;
			case 'R':
				// A null number-portability value takes the non-portability branch.
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveRNPNoTrans(resAssignOrder, returnInfoVO);
				else
					resArchiveRNoTrans(resAssignOrder, returnInfoVO);
				break;
			case 'M':
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveMNPNoTrans(resAssignOrder, returnInfoVO);
				else
					resArchiveMNoTrans(resAssignOrder, returnInfoVO);
				break;
			default:
				;
		}		
	}
	
	public void resArchive(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO){
		switch(resAssignOrder.getServOptType().charAt(0)){
			case 'A':
				resArchiveA(resAssignOrder, returnInfoVO);
				break;
			case 'R':
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveRNP(resAssignOrder, returnInfoVO);
				else
					resArchiveR(resAssignOrder, returnInfoVO);
				break;
			case 'M':
				// Product 130001 is checked before number portability, so it never reaches the NP
				// variants. getIndepProdOrder() and its product id must be non-null here.
				if(resAssignOrder.getIndepProdOrder().getIndepProdId().compareTo("130001") == 0){
					resArchiveMPhs(resAssignOrder, returnInfoVO);
					break;
				}
				if(resAssignOrder.getNumberPortability() != null && resAssignOrder.getNumberPortability().compareTo("1") == 0)
					resArchiveMNP(resAssignOrder, returnInfoVO);
				else
					resArchiveM(resAssignOrder, returnInfoVO);
				break;
			default:
				;
		}		
	}
	
	/**
	 * The passed pre is only a local slot: the caller's variable is unchanged. The finally block
	 * closes this statement and the given rs, but never the connection, which stays with the
	 * caller. No matching row updates nothing and reports no error.
	 */
	public void modRequestState(Connection connection, PreparedStatement pre, ResultSet rs, String accessId, String oprStateId, ReturnInfoVO returnInfoVO){
		//PreparedStatement pre可以为null
		//ResultSet rs可以为null
		try{
			pre = connection.prepareStatement("update asn_res_request a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
			pre.setString(1,oprStateId);
			pre.setString(2,accessId);
			pre.executeUpdate();
		}
		catch(DAOException modRequestStateDAOException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modRequestStateDAOException.getMessage());
			modRequestStateDAOException.printStackTrace();
		}
		catch(SQLException modRequestStateSQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modRequestStateSQLException.getMessage());
			modRequestStateSQLException.printStackTrace();
		}
		catch(Exception modRequestStateException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modRequestStateException.getMessage());
			modRequestStateException.printStackTrace();
		}
		finally{
			cleanUp(null, null, pre, rs);
		}
	}
	
	public void modAccessMntState(Connection connection, PreparedStatement pre, ResultSet rs, String accessId, String mntStateId, ReturnInfoVO returnInfoVO){
		//PreparedStatement pre可以为null
		//ResultSet rs可以为null
		try{
			pre = connection.prepareStatement("update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
			pre.setString(1,mntStateId);
			pre.setString(2,accessId);
			pre.executeUpdate();
		}
		catch(DAOException modAccessMntStateDAOException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modAccessMntStateDAOException.getMessage());
			modAccessMntStateDAOException.printStackTrace();
		}
		catch(SQLException modAccessMntStateSQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modAccessMntStateSQLException.getMessage());
			modAccessMntStateSQLException.printStackTrace();
		}
		catch(Exception modAccessMntStateException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(modAccessMntStateException.getMessage());
			modAccessMntStateException.printStackTrace();
		}
		finally{
			cleanUp(null, null, pre, rs);
		}
	}

	/**
	 * Archives an 'A' order for every access under the assignment. This method issues no commit or
	 * rollback itself, so a failure in one access leaves the statements already run for earlier
	 * accesses as they were.
	 */
	public void resArchiveANoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO){
		Connection connection  = null;
		PreparedStatement pre = null;
		ResultSet rs = null;
		Connection newConnection = null;
		PreparedStatement newPre = null;
		ResultSet newRs = null;
		String sqlCondition = "";
		try{			
			connection = createConnection();
			// The route query stays open on newConnection while each row's state update runs on
			// connection.
			newConnection = createConnection();
			
			String[] accessIds = qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, returnInfoVO);
			if(returnInfoVO.getIReturnFlag() == -1)
				throw new DAOException(returnInfoVO.getRtnMessage());
			
			for(int i = 0; i < accessIds.length; i++){
				String accessId = accessIds[i];
			
				//排除尚未处理的资源操作所在的链路
				ArrayList resOprNoProcessList = getResOprNoProcess(newConnection, newPre, newRs, accessId, returnInfoVO);
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
				
				// Reset for each access. Example: unprocessed links L1 and L2 give " and a.link_id
				// not in('L1','L2') ". An empty list adds no filter.
				sqlCondition = "";
				if(!resOprNoProcessList.isEmpty()){
					String sql1 = " and a.link_id not in";
					String sql2 = "(";
					for(int j_i = 0; j_i < resOprNoProcessList.size(); j_i++){
						String resOprNoProcess = (String)resOprNoProcessList.get(j_i);
						if(sql2.compareTo("(") == 0)
							sql2 += ("'" + resOprNoProcess + "'");
						else
							sql2 += (",'" + resOprNoProcess + "'");
					}
					sql2 += ") ";
					sqlCondition = sql1 + sql2;
				}
				
				System.out.println("sqlCondition=" + sqlCondition);				
				
				pre = connection.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
				pre.setString(1, "170003");
				pre.setString(2, accessId);
				pre.executeUpdate();

				// Nulling pre and rs after each close keeps the final cleanUp from closing them
				// again.
				cleanUp(null, null, pre, rs);
				pre = null;
				rs = null;
				
				//开始保存资源和产品的关系，以产品为主键
				int iFacProdNums = 0;
				
				pre = connection.prepareStatement("select count(*) count from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0'");
				pre.setString(1, resAssignOrder.getProductInstance());
				rs = pre.executeQuery();
				if(rs.next())
					iFacProdNums = rs.getInt("count");
				else
					throw new DAOException(getRimErrorDesc("RIM_0054"));
				cleanUp(null, null, pre, rs);
				pre = null;
				rs = null;

				// With no live row, one is inserted. Otherwise every live row for the product is
				// repointed. With several accesses, the product ends up pointing at the last
				// access processed.
				if(iFacProdNums == 0){
					pre = connection.prepareStatement("insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) values(?,?,?,?,'0')");
					pre.setString(1, resAssignOrder.getProductInstance());
					pre.setString(2, accessId);
					pre.setString(3, resAssignOrder.getIndepProdOrder().getIndepProdId());
					pre.setString(4, resAssignOrder.getForeignProdInstance());
					pre.executeUpdate();
				}
				else{
					pre = connection.prepareStatement("update asn_prod_res_rela a set a.access_id = ? where a.prod_id = ? and a.delete_state = '0' ");
					pre.setString(1, accessId);
					pre.setString(2, resAssignOrder.getProductInstance());
					pre.executeUpdate();
				}
				cleanUp(null, null, pre, rs);
				pre = null;
				rs = null;
				
				//结廻路			
				newPre = newConnection.prepareStatement("select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' " + sqlCondition + "and a.link_id = b.link_id " + "and b.delete_state = '0' " + "order by a.access_type, b.layer ");
				newPre.setString(1,accessId);
				newRs = newPre.executeQuery();
				
				LineConnectVO iLineConnectVO = new LineConnectVO();
				ArrayList modifyConnectList = new ArrayList();				
				int connIndex = 1;
				while(newRs.next()){
					String iResTypeId = newRs.getString("res_type_id");
					String iResId = newRs.getString("res_id");
					String iIsConjunction = newRs.getString("is_conjunction");
					String iParentResTypeId = newRs.getString("parent_res_type_id");
					String iParentResId = newRs.getString("parent_res_id");
					VOcreateRouteByEndLine iVOcreateRouteByEndLine = new VOcreateRouteByEndLine();
					iVOcreateRouteByEndLine.setRES_TYPE_ID(iResTypeId);
					iVOcreateRouteByEndLine.setRES_ID(iResId);
					iVOcreateRouteByEndLine.setIS_CONJUNCTION(iIsConjunction);
					iVOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(iParentResTypeId);
					iVOcreateRouteByEndLine.setPARENT_RES_ID(iParentResId);
				
					// pre and rs are null at this point. modResState gets its own statement.
					modResState(connection, pre, rs, iResTypeId, iResId, "170003", returnInfoVO);
					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
					
					// A null is_conjunction throws here and is reported through the generic catch.
					// connIndex counts only joint rows, starting at 1.
					if(iIsConjunction.compareTo("1") == 0){
						inputConnList(modifyConnectList, iLineConnectVO, connIndex, iVOcreateRouteByEndLine, returnInfoVO);
						if(returnInfoVO.getIReturnFlag() == -1)
							throw new DAOException(returnInfoVO.getRtnMessage());
						connIndex ++;
					}
				}
				
				cleanUp(null, null, newPre, newRs);
				pre = null;
				rs = null;

				// Connections are made only after every resource on the route has had its state
				// updated.
				if(!modifyConnectList.isEmpty()){
					lineConnect(connection, pre, modifyConnectList, 1, returnInfoVO);
					if(returnInfoVO.getIReturnFlag() == -1)
						throw new DAOException(returnInfoVO.getRtnMessage());
				}

				//然后结请求包
				modRequestState(connection, pre, rs, accessId, "170018", returnInfoVO);
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
			
				//然后结资源包
				modAccessMntState(connection, pre, rs, accessId, "160004", returnInfoVO);
				if(returnInfoVO.getIReturnFlag() == -1)
					throw new DAOException(returnInfoVO.getRtnMessage());
			}

			//结资源分配关系表
			pre = connection.prepareStatement("update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ");
			pre.setString(1, resAssignOrder.getResAssign());
			pre.executeUpdate();
		}
		catch(DAOException resACompleteDAOException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("resArchiveA error:" + resACompleteDAOException.getMessage());
			resACompleteDAOException.printStackTrace();
		}		
		catch(SQLException resACompleteSQLException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("resArchiveA error:" + resACompleteSQLException.getMessage());
			resACompleteSQLException.printStackTrace();
		}
		catch(Exception resACompleteException){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("resArchiveA error:" + resACompleteException.getMessage());
			resACompleteException.printStackTrace();
		}
		finally{
			// Both connections are closed whatever the outcome.
			cleanUp(connection, null, pre, rs);
			cleanUp(newConnection, null, newPre, newRs);
		}
	}

    /** 
     * Description:资源分配归档方法 <br> 
     * 
     * @param resAssignOrder ResAssignOrder
     * @param vo             ReturnInfoVO
     */
    public void resArchiveA(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {
        // Archives each access chosen for the assignment. Each access is marked 170003, linked to
        // the product, its resources are marked and its logical links are connected. Its request
        // is then set to 170018 and its maintenance state to 160004. Failures are reported through
        // vo, with the flag set to -1 and a "resArchiveA error:" message, and are never thrown to
        // the caller.
        Connection conn = null;
        Connection conn2 = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        String sql = "";
        String sKey = null;
        try {
            conn = this.createConnection();
            conn2 = this.createConnection();
            String[] accessIdSelect = qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, vo);
            // Helpers report failure by setting the flag in vo rather than throwing. Each check
            // turns that into a DAOException, so the catch below records the message and the
            // remaining steps are skipped.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            //循环对类中的存入的选中的接入id进行操作
            for (int i = 0; i < accessIdSelect.length; i++) {
                String accessIdS = accessIdSelect[i];
                //预申请释放不归档：取得预释放的链id，查询asn_access、asn_res_link时排除这些链
                ArrayList noSMList = getResOprNoProcess(conn2, pstmt2, rs2, accessIdS, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                String sqlCondition = "";
                // Example: a noSMList of "L1" and "L2" gives " and a.link_id not in('L1','L2') ".
                // The trailing space is needed because the link query fragment after it starts
                // with "and" with no leading space. An empty list leaves the condition empty, so
                // no link is excluded.
                if (!noSMList.isEmpty()) {
                    sqlCondition = " and a.link_id not in";
                    String temp = "(";
                    for (int j = 0; j < noSMList.size(); j++) {
                        String noSMId = (String) noSMList.get(j);
                        // Only the first id is written without a leading comma. temp equals "("
                        // only until the first id is added.
                        if (temp.compareTo("(") == 0) {
                            temp = temp + "'" + noSMId + "'";
                        } else {
                            temp = temp + "," + "'" + noSMId + "'";
                        }
                    }
                    sqlCondition = sqlCondition + temp + ") ";
                }
                System.out.println("sqlCondition=" + sqlCondition);
                //修改选中的接入信息的状态
                pstmt = conn.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
                pstmt.setString(1, "170003");
                pstmt.setString(2, accessIdS);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //86.判断产品和资源关系是否存在
                int exCount = 0;
                // count(*) returns one row even when no relation exists, so exCount decides
                // between insert and update.
                sql = "select count(*) count from asn_prod_res_rela a" + " where a.prod_id = ?" + " and a.delete_state = '0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getProductInstance());
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    exCount = rs.getInt("count");
                } else {
                    throw new DAOException(this.getRimErrorDesc("RIM_0054"));
                }
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //87.如果不存在产品和资源的关联关系
                if (exCount == 0) {
                    //88.增加asn_prod_res_rela
                    sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state, modiry_date)" +
                            " values(?,?,?,(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, resAssignOrder.getProductInstance());
                    pstmt.setString(2, accessIdS);
                    pstmt.setString(3, resAssignOrder.getIndepProdOrder().getIndepProdId());
                    pstmt.setString(4, accessIdS);
                    pstmt.executeUpdate();
                }
                //89.如果存在产品和资源的关联关系
                else {
                    //90.更新asn_prod_res_rela
                    sql = "update asn_prod_res_rela a" + " set a.access_id = ?, a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? and b.delete_state = '0' )" +
                            " where a.prod_id = ? and a.delete_state = '0' ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, accessIdS);
                    pstmt.setString(2, accessIdS);
                    pstmt.setString(3, resAssignOrder.getProductInstance());
                    pstmt.executeUpdate();
                }
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //91.根据接入id取得相应的链id
                sql = "select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id" +
                        " from asn_access a, asn_res_link b" +
                        " where a.access_id = ?" + " and a.delete_state = '0' " +
                        sqlCondition +
                        "and a.link_id = b.link_id " +
                        "and b.delete_state = '0' " +
                        "order by a.access_type, b.layer ";
                // This link query runs on conn2, because the loop below issues updates on conn
                // while these rows are still being read.
                pstmt2 = conn2.prepareStatement(sql);
                pstmt2.setString(1, accessIdS);
                rs2 = pstmt2.executeQuery();
                LineConnectVO connVo = new LineConnectVO();
                ArrayList connList = new ArrayList();
                int nConn = 1;
                // Rows are read from conn2 while modResState and inputConnList write through conn,
                // so this result set stays open across those updates.
                while (rs2.next()) {
                    String inResTypeId = rs2.getString("res_type_id");
                    String inResId = rs2.getString("res_id");
                    String inConjunction = rs2.getString("is_conjunction");
                    String parentResTypeId = rs2.getString("parent_res_type_id");
                    String parentResId = rs2.getString("parent_res_id");
                    VOcreateRouteByEndLine voCreate = new VOcreateRouteByEndLine();
                    voCreate.setRES_TYPE_ID(inResTypeId);
                    voCreate.setRES_ID(inResId);
                    voCreate.setIS_CONJUNCTION(inConjunction);
                    voCreate.setPARENT_RES_TYPE_ID(parentResTypeId);
                    voCreate.setPARENT_RES_ID(parentResId);
                    //106.修改资源的状态
                    modResState(conn, pstmt, rs, inResTypeId, inResId, "170003", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    //107.如果当前链是逻辑链
                    if (inConjunction.compareTo("1") == 0) {
                        //108.将逻辑链加入逻辑链list
                        inputConnList(connList, connVo, nConn, voCreate, vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        } else {
                            nConn++;
                        }
                    }
                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt = null;
                rs = null;
                //109.连接逻辑链
                if (!connList.isEmpty()) {
                    lineConnect(conn, pstmt, connList, 1, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //110.重新修改资源请求的状态
                modRequestState(conn, pstmt, rs, accessIdS, "170018", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                //111.修改接入的维护状态160004 已释放
                modAccessMntState(conn, pstmt, rs, accessIdS, "160004", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            // The assignment relations are soft-deleted only after every access passed without
            // error. A failure in any access skips this step.
            sql = "update asn_res_assign_rela a" + " set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, resAssignOrder.getResAssign());
            pstmt.executeUpdate();
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveA error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveA error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveA error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Both connections and their statements are released here on every path, including
            // after an error.
            this.cleanUp(conn, null, pstmt, rs);
            this.cleanUp(conn2, null, pstmt2, rs2);
        }
    }

    /** 
     * Description: 不通过事务资源归真 <br> 
     * 
     * @param resAssignOrder ResAssignOrder
     * @param vo             ReturnInfoVO
     */
    public void resArchiveRNPNoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {

        // Releases every access of the product whose request has acc_mode 170013. It frees
        // resource states, deposits numbers of logical-link start resources, and soft-deletes
        // links, access, product relation and request. Errors are reported through vo with a
        // "resArchiveRNP error:" prefix.
        Connection conn = null;
        Connection conn2 = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;

        ResultSet rs = null;
        ResultSet rs2 = null;
        String sql = "";
        try {
            conn = this.createConnection();
            conn2 = this.createConnection();

            //4.根据指定的独立产品实例id和接入方式取得要回收的接入id
            ArrayList accessIdList = new ArrayList();
            sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b" +
                    " where a.prod_id = ?" + " and a.delete_state = '0'" +
                    " and a.access_id = b.access_id" +
                    " and b.acc_mode = ?" + " and b.delete_state = '0' ";
            pstmt2 = conn2.prepareStatement(sql);
            pstmt2.setString(1, resAssignOrder.getProductInstance());
            //接入方式为计算机或单机
            pstmt2.setString(2, "170013");
            rs2 = pstmt2.executeQuery();
            // Ids are collected and the result set is closed before any deletion starts, so the
            // loop works on a fixed list.
            while (rs2.next()) {
                accessIdList.add(rs2.getString("access_id"));
            }
            cleanUp(null, null, pstmt2, rs2);
            pstmt2 = null;
            rs2 = null;
            //5.根据接入id查询链
            String sqlLink = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id" +
                    " from asn_access a, asn_res_link b" +
                    " where a.access_id = ?" + " and a.delete_state = '0'" +
                    " and a.link_id = b.link_id" +
                    " and b.delete_state = '0' ";

            //8.删除资源链
            String sqld = "update asn_res_link a" +
                    " set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";

            // One AssignServNbrDAO instance serves all accesses in the loop.
            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

            for (int i = 0; i < accessIdList.size(); i++) {
                String accessId = (String) accessIdList.get(i);

                //9.根据接入id遍历相应的链id
                pstmt2 = conn2.prepareStatement(sqlLink);
                pstmt2.setString(1, accessId);
                rs2 = pstmt2.executeQuery();
                int n = 0;
                //6.一些变量
                String conjResId = "";
                String conjResTypeId = "";
                String linkResId = "";
                String linkResTypeId = "";
                while (rs2.next()) {
                    String resTypeId = rs2.getString("res_type_id");
                    String resId = rs2.getString("res_id");
                    String linkTypeId = rs2.getString("link_type_id");
                    String linkId = rs2.getString("link_id");

                    //10.1.如果当前链是非逻辑链
                    if ((linkTypeId.compareTo("10") != 0) && (linkTypeId.compareTo("14") != 0)) {
                        //10.2修改资源的状态
                        modResState(conn, pstmt, rs, resTypeId, resId, "170001", vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    }
                    //10.3如果当前链是逻辑链
                    else {
                        //10.4如果是形式逻辑链
                        if (linkTypeId.compareTo("10") == 0) {
                            linkResId = resId;
                            linkResTypeId = resTypeId;
                            n++;
                        }
                        //10.5如果是多重逻辑链
                        else if (linkTypeId.compareTo("14") == 0) {
                            conjResId = resId;
                            conjResTypeId = resTypeId;
                            n++;
                        }
                    }
                    //11.删除资源链
                    pstmt = conn.prepareStatement(sqld);
                    pstmt.setString(1, linkId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, rs);
                    pstmt = null;
                    rs = null;

                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
                // n counts logical-link rows, not link types. Only the last resource of each type
                // "10" and "14" is remembered. With n == 2, the multi-link resource is deposited
                // and the form-link resource is set to 170001.
                if (n == 2) {
                    //14.资源是逻辑链起点1.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, conjResId, conjResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    //15.资源是逻辑链起点 2.修改状态
                    modResState(conn, pstmt, rs, linkResTypeId, linkResId, "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    // Resource type 6001 additionally has its code relation removed.
                    if (linkResTypeId.compareTo(String.valueOf(6001)) == 0) {
                        assignServNbrDAO.phsCodeDelRela(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    }
                }
                //4.资源仅是形式逻辑链起点
                if ((n == 1) && (linkResId.compareTo("") != 0)) {
                    //15.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //5.资源仅是多重逻辑链起点
                if ((n == 1) && (conjResId.compareTo("") != 0)) {
                    //16.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, conjResId, conjResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //13.删除接入
                sql = "update asn_access a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //14.删除产品和资源的关联关系
                sql = "update asn_prod_res_rela a" + " set a.delete_state = '1', a.delete_time = sysdate where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getProductInstance());
                pstmt.setString(2, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //15.删除资源请求
                sql = "update asn_res_request a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.cleanUp(conn, null, pstmt, rs);
            this.cleanUp(conn2, null, pstmt2, rs2);
        }
    }

    /** 
     * Description: 资源归真 <br> 
     * 
     * @param resAssignOrder ResAssignOrder
     * @param vo             ReturnInfoVO
     */
    public void resArchiveRNP(ResAssignOrder resAssignOrder, ReturnInfoVO vo) {

        // Same release flow as resArchiveRNPNoTrans, with extra child accesses for one version
        // value and a different handling of logical links. Errors are reported through vo with a
        // "resArchiveRNP error:" prefix.
        Connection conn = null;
        Connection conn2 = null;

        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;

        ResultSet rs = null;
        ResultSet rs2 = null;

        String sql;

        try {
            conn = this.createConnection();
            conn2 = this.createConnection();
            //4.根据指定的独立产品实例id和接入方式取得要回收的接入id
            ArrayList accessIdList = new ArrayList();
            String dxcom = getVerFunction(conn2, pstmt2, rs2, "4000", "50", vo);

            //附属工单增加接入关系
            if (dxcom.compareTo("7") == 0) {

                sql = "select c.access_id from asn_prod_res_rela a,asn_res_request b,asn_access_rela c " +
                        " where a.prod_id = ?" + " and a.delete_state = '0'" +
                        " and a.access_id = b.access_id " +
                        " and b.acc_mode = ?" + " and b.delete_state = '0' " +
                        " and b.access_id=c.parent_access_id" + " and c.delete_state = '0' ";

                pstmt2 = conn2.prepareStatement(sql);
                pstmt2.setString(1, resAssignOrder.getProductInstance());
                //接入方式为计算机或单机
                pstmt2.setString(2, "170013");
                rs2 = pstmt2.executeQuery();
                while (rs2.next()) {
                    accessIdList.add(rs2.getString("access_id"));
                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
            }

            // Product accesses are appended after any child accesses already in the list.
            sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b" +
                    " where a.prod_id = ?" + " and a.delete_state = '0'" +
                    " and a.access_id = b.access_id" +
                    " and b.acc_mode = ?" + " and b.delete_state = '0' ";

            pstmt2 = conn2.prepareStatement(sql);
            pstmt2.setString(1, resAssignOrder.getProductInstance());
            //接入方式为计算机或单机
            pstmt2.setString(2, "170013");
            rs2 = pstmt2.executeQuery();
            while (rs2.next()) {
                accessIdList.add(rs2.getString("access_id"));
            }
            cleanUp(null, null, pstmt2, rs2);
            pstmt2 = null;
            rs2 = null;
            //5.根据接入id查询链
            String sqlLink = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id" +
                    " from asn_access a, asn_res_link b" +
                    " where a.access_id = ?" + " and a.delete_state = '0'" +
                    " and a.link_id = b.link_id" +
                    " and b.delete_state = '0' ";

            //8.删除资源链
            String sqld = "update asn_res_link a" +
                    " set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";

            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

            // An access id found by both queries is handled twice. The soft-delete updates match
            // only delete_state '0', so they change no rows the second time.
            for (int i = 0; i < accessIdList.size(); i++) {
                String accessId = (String) accessIdList.get(i);

                //9.根据接入id遍历相应的链id
                pstmt2 = conn2.prepareStatement(sqlLink);
                pstmt2.setString(1, accessId);
                rs2 = pstmt2.executeQuery();
                int n = 0;
                //6.一些变量
                String conjResId = "";
                String conjResTypeId = "";
                String linkResId = "";
                String linkResTypeId = "";
                while (rs2.next()) {
                    String resTypeId = rs2.getString("res_type_id");
                    String resId = rs2.getString("res_id");
                    String linkTypeId = rs2.getString("link_type_id");
                    String linkId = rs2.getString("link_id");

                    //10.1.如果当前链是非逻辑链
                    if ((linkTypeId.compareTo("10") != 0) && (linkTypeId.compareTo("14") != 0)) {
                        //10.2修改资源的状态
                        modResState(conn, pstmt, rs, resTypeId, resId, "170001", vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    }
                    //10.3如果当前链是逻辑链
                    else {
                        //10.4如果是形式逻辑链
                        if (linkTypeId.compareTo("10") == 0) {
                            linkResId = resId;
                            linkResTypeId = resTypeId;
                            n++;
                        }
                        //10.5如果是多重逻辑链
                        else if (linkTypeId.compareTo("14") == 0) {
                            conjResId = resId;
                            conjResTypeId = resTypeId;
                            n++;
                        }
                    }
                    //11.删除资源链
                    pstmt = conn.prepareStatement(sqld);
                    pstmt.setString(1, linkId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, rs);
                    pstmt = null;
                    rs = null;

                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
                // n counts logical-link rows, not link types. Only the last resource of each type
                // "10" and "14" is remembered, and this branch uses both remembered resources.
                if (n == 2) {
                    //14.资源是逻辑链起点1.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    //15.资源是逻辑链起点 2.修改状态
                    modResState(conn, pstmt, rs, conjResTypeId, conjResId, "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    if (linkResTypeId.compareTo(String.valueOf(6001)) == 0) {
                        assignServNbrDAO.phsCodeDelRela(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    }
                }
                //4.资源仅是形式逻辑链起点
                if ((n == 1) && (linkResId.compareTo("") != 0)) {
                    //15.调用该接口
                    assignServNbrDAO.nbrDeposit(conn, pstmt, rs, linkResId, linkResTypeId, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                //5.资源仅是多重逻辑链起点
                if ((n == 1) && (conjResId.compareTo("") != 0)) {
                    //16.修改状态
                    modResState(conn, pstmt, rs, conjResTypeId, conjResId, "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                cleanUp(null, null, pstmt2, rs2);
                pstmt2 = null;
                rs2 = null;
                //13.删除接入
                sql = "update asn_access a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //14.删除产品和资源的关联关系
                sql = "update asn_prod_res_rela a" + " set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate" + " where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getProductInstance());
                pstmt.setString(2, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
                //15.删除资源请求
                sql = "update asn_res_request a" + " set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveRNP error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Both connections and their statements are released here on every path, including
            // after an error.
            this.cleanUp(conn, null, pstmt, rs);
            this.cleanUp(conn2, null, pstmt2, rs2);
        }
    }

    /**
     * 根据业务单据拆机归档资源,无事务(调用者事务控制)
     * 
     * @param ord
     * @param vo
     */
    public void resArchiveRNoTrans(ResAssignOrder ord, ReturnInfoVO vo) {
        // Unlike resArchiveR, this version keeps resTypeId from the assign detail and always
        // deletes the request rows.
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet result = null;
        String strRuleId = "5";

        try {
            // No commit or rollback happens in this method, so how the updates persist depends on
            // the connection's commit mode.
            conn = createConnection();

            String sql = "";

            // 获取指定业务对应的access_id
            String[] accessIds = this.qryAccessIdByProdResAssign(ord.getProductInstance(), 1, vo);

            if (accessIds == null || accessIds.length == 0) {
                vo.setIRecordCount(0);
                vo.setIReturnFlag(0);
                vo.setRtnMessage("相关资源不存在，请直接拆机");

                return;
            }

            // Reached only when the lookup returned at least one id. An empty or null result has
            // already returned with flag 0, whatever flag the lookup set.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            // 遍历所有的access_id
            for (int i = 0; i < accessIds.length; i++) {
                String accessId = accessIds[i];
                String dbCode = "";
                String prodId = "";
                String resTypeId = "";

                if (ord.getAssignDetail() != null) {
                    // 线路采集表中资源类型化列表ID
                    resTypeId = ord.getAssignDetail().getResTypeId();
                }

                // dbCode and prodId are always empty here. resTypeId is empty when the order has
                // no assign detail. pstm and result are passed by value, so the callee cannot
                // change these locals.
                this.resReleaseByAccess(conn, pstm, result, accessId, dbCode, prodId, ord.getRequestType(), strRuleId,
                        resTypeId, ord.getStaffId(), true, vo);

                // The release reports failure through vo instead of throwing. Rethrowing lets the
                // catch block prefix the message and stop the loop.
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // 删除该access_id对应的请求单
                sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                // The request is soft-deleted, and only live rows are touched, so a repeated run
                // changes nothing.
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, accessId);
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

            }

            // count(*) always returns one row. A relation is counted only when its access and that
            // access's link are both live.
            sql = "select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where a.prod_id = ? and a.delete_state = '0' "
                    + "and a.access_id = b.access_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            pstm = conn.prepareStatement(sql);
            pstm.setString(1, ord.getProductInstance());

            result = pstm.executeQuery();
            int iCount = 0;

            if (result.next()) {
                iCount = result.getInt("count");
            }

            this.cleanUp(null, null, pstm, result);
            pstm = null;
            result = null;

            // Relations are retired only when none remain with a live link. If even one access
            // still has a live link, every relation row of the product stays.
            if (iCount == 0) {
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate where a.prod_id = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, ord.getProductInstance());
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;
            }
        }
        catch (DAOException e) {
            // All failures end with flag -1 and a prefixed message; nothing is thrown to the
            // caller.
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstm, result);
        }
    }

    /**
     * 根据业务单据拆机归档资源
     * 
     * @param ord
     * @param vo
     */
    public void resArchiveR(ResAssignOrder ord, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet result = null;
        String strRuleId = "5";

        try {
            conn = createConnection();
            // Only the exact value "N" selects the IVPN path; null or any other value takes the
            // normal path.
            String strSynIVPN = ord.getSynIVPN();
            // 释放资源
            String dbCode = "";
            String prodId = "";
            String resTypeId = "";
            String sql = "";

            // 获取指定业务对应的access_id
            String[] accessIds = this.qryAccessIdByProdResAssign(ord.getProductInstance(), 1, vo);

            if (accessIds == null || accessIds.length == 0) {
                vo.setIRecordCount(0);
                vo.setIReturnFlag(0);
                vo.setRtnMessage("相关资源不存在，请直接拆机");

                return;
            }

            // Reached only when the lookup returned at least one id. An empty or null result has
            // already returned with flag 0, whatever flag the lookup set.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            for (int i = 0; i < accessIds.length; i++) {
                String accessId = accessIds[i];

                if (ord.getAssignDetail() != null) {
                    ord.getAssignDetail().getResTypeId();
                }

                if (strSynIVPN != null && strSynIVPN.compareTo("N") == 0) {
                    // 注销虚拟IVPN默认按全释放
                    ord.setRequestType("1");
                    // A fixed resource type id is passed on the IVPN path; otherwise the release
                    // gets an empty type id.
                    resTypeId = Integer.toString(6037);
                }
                else {
                    resTypeId = "";
                }

                this.resReleaseByAccess(conn, pstm, result, accessId, dbCode, prodId, ord.getRequestType(), strRuleId,
                        resTypeId, ord.getStaffId(), true, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                if (strSynIVPN != null && strSynIVPN.compareTo("N") == 0) {
                    // 虚拟IVPN不删除请求单，只置空请求中逻辑节点信息
                    sql = "update asn_res_request a set a.logic_groupno = '', a.logic_innerno = '' where a.access_id = ? and a.delete_state = '0' ";
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, accessId);
                    pstm.executeUpdate();
                    this.cleanUp(null, null, pstm, result);
                    pstm = null;
                    result = null;
                }
                else {
                    // 删除该access_id对应的请求单
                    sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, accessId);
                    pstm.executeUpdate();
                    this.cleanUp(null, null, pstm, result);
                    pstm = null;
                    result = null;
                }
            }

            sql = "select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where a.prod_id = ? and a.delete_state = '0' "
                    + "and a.access_id = b.access_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            pstm = conn.prepareStatement(sql);
            pstm.setString(1, ord.getProductInstance());

            result = pstm.executeQuery();
            int iCount = 0;

            if (result.next()) {
                iCount = result.getInt("count");
            }

            this.cleanUp(null, null, pstm, result);
            pstm = null;
            result = null;

            if (iCount == 0) {
                // Besides the delete fields, modiry_date is also set here, unlike in
                // resArchiveRNoTrans.
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate where a.prod_id = ? and a.delete_state = '0' ";

                pstm = conn.prepareStatement(sql);
                pstm.setString(1, ord.getProductInstance());

                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;
            }

        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveR error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        finally {
            this.cleanUp(conn, null, pstm, result);
        }
    }

    /**
     * 存量号码：业务单据指定的MNP归档资源
     * 
     * @param ord
     * @param vo
     */
    public void resArchiveMNPNoTrans(ResAssignOrder ord, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet result = null;
        Connection conn2 = null;
        PreparedStatement pstm2 = null;
        ResultSet result2 = null;

        VOAccess aVOAccess = null;
        VOCutAssignToHis orderToHis = null;
        LineConnectVO lineConnectVO = null;
        String sql = "";
        VOAccess oldVOAccess = null;
        VOcreateRouteByEndLine resourceVO = null;
        String strOldAccessId = "";
        String strAccessId = "";

        try {
            conn = createConnection();
            // conn2 is used only for reading the link lists while conn does all the writes.
            // Whether those reads see writes already made on conn depends on the commit mode
            // createConnection sets.
            conn2 = createConnection();

            // 获取指定业务对应的原资源access_id
            String[] oldAccessIds = this.qryAccessIdByProdResAssign(ord.getResAssign(), 0, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // 获取指定业务对应的产品access_id
            String[] accessIds = this.qryAccessIdByProdResAssign(ord.getProductInstance(), 1, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            for (int i = 0; i < oldAccessIds.length; i++) {
                strOldAccessId = oldAccessIds[i];
                // The two lookups are paired by position: the i-th old access id goes with the
                // i-th product access id, so the product lookup must return at least as many ids
                // as the old lookup. A null array from either lookup ends in the generic catch
                // with flag -1.
                strAccessId = accessIds[i];

                // 修改原号码的mnt_state_id
                sql = "update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, "160006");
                pstm.setString(2, strOldAccessId);
                pstm.setString(3, "2");
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                ArrayList<VOAccess> reList = new ArrayList<VOAccess>();
                ArrayList<VOAccess> relList = new ArrayList<VOAccess>();
                ArrayList<VOAccess> releaseList = new ArrayList<VOAccess>();
                ArrayList<VOAccess> otherlinkList = new ArrayList<VOAccess>();

                String sql2 = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
                // Returns the new access's rows whose link is not one of the old access's links in
                // state 160001, so links the two already share in that state are left out.
                String sql3 = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' "
                        + "and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
                pstm2 = conn2.prepareStatement(sql2);
                pstm2.setString(1, strOldAccessId);
                pstm2.setString(2, "160001");
                result2 = pstm2.executeQuery();

                // 计算老资源链路条目数
                int iCount1 = 0;
                while (result2.next()) {
                    aVOAccess = new VOAccess();
                    aVOAccess.setLinkId(result2.getString("link_id"));
                    aVOAccess.setAccessType(result2.getString("access_type"));
                    aVOAccess.setMntStateId(result2.getString("mnt_state_id"));
                    aVOAccess.setIsShare(result2.getString("is_share"));
                    // An old row goes to releaseList if it is unshared with state 160004, and to
                    // reList if it is unshared with state 160006. Any shared row goes to relList.
                    // Unshared rows in other states land in no list.
                    if (aVOAccess.getMntStateId().compareTo("160004") == 0
                            && aVOAccess.getIsShare().compareTo("0") == 0) {
                        releaseList.add(aVOAccess);
                    }

                    if (aVOAccess.getMntStateId().compareTo("160006") == 0
                            && aVOAccess.getIsShare().compareTo("0") == 0) {
                        reList.add(aVOAccess);
                    }

                    if (aVOAccess.getIsShare().compareTo("1") == 0) {
                        relList.add(aVOAccess);
                    }
                    iCount1++;
                }

                // 计算新资源链路条目数
                pstm2 = conn2.prepareStatement(sql3);
                pstm2.setString(1, strAccessId);
                pstm2.setString(2, strOldAccessId);
                pstm2.setString(3, "160001");
                result2 = pstm2.executeQuery();

                int iCount2 = 0;
                // Stays empty when the new access has no type-2 row. The layer query below then
                // matches nothing and no disconnect entry is added.
                String strLinkId = "";

                while (result2.next()) {
                    String strAccessType = result2.getString("access_type");
                    // 剔除主线和分支条目
                    if (strAccessType.compareTo("1") != 0 && strAccessType.compareTo("2") != 0) {
                        oldVOAccess = new VOAccess();
                        oldVOAccess.setLinkId(result2.getString("link_id"));
                        oldVOAccess.setAccessType(result2.getString("access_type"));
                        oldVOAccess.setMntStateId(result2.getString("mnt_state_id"));
                        oldVOAccess.setIsShare(result2.getString("is_share"));
                        otherlinkList.add(oldVOAccess);
                        iCount2++;
                    }
                    else {
                        if (strAccessType.compareTo("2") == 0) {
                            strLinkId = result2.getString("link_id");
                        }
                    }
                }

                // The whole order fails if the old access has no live row outside state 160001.
                if (iCount1 == 0) {
                    throw new DAOException("移机归档异常,新资源信息不存在");
                }

                // 新资源没有主线和分支以外的条目
                if (iCount2 == 0) {
                    // 如果老资源释放条目数为0，直接返回
                    if (iCount1 == 0) {
                        vo.setIRecordCount(0);
                        vo.setIReturnFlag(0);
                        vo.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
                        return;
                    }

                    // 调用资源归档的通用方法
                    this.resArchiveA(ord, vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException("存量号码留号移机归档失败：" + vo.getRtnMessage());
                    }

                    return;
                }

                // 如果有共享标识，则需要判断是否有相同的新资源存在
                for (int k = 0; k < relList.size(); k++) {
                    aVOAccess = relList.get(k);

                    // 判断该链路是否已归档
                    boolean bExist = this.hasArchive(conn, pstm, result, strOldAccessId, aVOAccess.getLinkId(), vo);

                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                    if (!bExist) {
                        if (aVOAccess.getMntStateId().compareTo("160004") == 0) {
                            releaseList.add(aVOAccess);
                        }
                        else if (aVOAccess.getMntStateId().compareTo("160006") == 0) {
                            reList.add(aVOAccess);
                        }
                    }
                }

                // 释放改占用
                ArrayList<VOcreateRouteByEndLine> nrList = new ArrayList<VOcreateRouteByEndLine>();
                // 占用改释放
                ArrayList<VOcreateRouteByEndLine> rnList = new ArrayList<VOcreateRouteByEndLine>();
                // 断接方式
                ArrayList<LineConnectVO> connectList = new ArrayList<LineConnectVO>();
                ArrayList<LineConnectVO> disconnectList = new ArrayList<LineConnectVO>();

                // 首先获取到释放改占用而老资源原来有的段落
                this.getOccupyReleaseList(conn, pstm, result, nrList, rnList, connectList, disconnectList, reList,
                        otherlinkList, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // 剩下的老资源原有段落取得占用方式
                this.getOccupyList(conn, pstm, result, nrList, connectList, releaseList, vo);

                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // 修改占用段落的资源状态
                for (int j = 0; j < nrList.size(); j++) {
                    resourceVO = nrList.get(j);
                    this.modResState(conn, pstm, result, resourceVO.getRES_TYPE_ID(), resourceVO.getRES_ID(),
                            "170003", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }
                
                // 插入资源历史表
                orderToHis = new VOCutAssignToHis();
                orderToHis.setStaffId(ord.getStaffId());
                orderToHis.setAccessId(strOldAccessId);
                orderToHis.setOldLinkId(strAccessId);
                orderToHis.setActType("5");
                orderToHis.setOldState("170003");
                this.insertAccessHis(conn, pstm, result, orderToHis, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                // 修改占用改释放段落的资源状态
                for (int j = 0; j < rnList.size(); j++) {
                    resourceVO = rnList.get(j);
                    this.modResState(conn, pstm, result, resourceVO.getRES_TYPE_ID(), resourceVO.getRES_ID(),
                            "170001", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

                // 修改老资源链路的opr_state_id
                sql = "update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, "170003");
                pstm.setString(2, strOldAccessId);
                pstm.executeUpdate();

                // 删除非共享的其它链路
                sql = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";
                // One prepared statement is reused for every link; only unshared entries are
                // deleted.
                pstm = conn.prepareStatement(sql);
                for (int j = 0; j < otherlinkList.size(); j++) {
                    aVOAccess = otherlinkList.get(j);
                    if (aVOAccess.getIsShare().compareTo("0") == 0) {
                        pstm.setString(1, aVOAccess.getLinkId());
                        pstm.executeUpdate();
                    }
                }
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 将这些链路置为非共享状态
                sql = "update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";
                pstm = conn.prepareStatement(sql);
                for (int j = 0; j < otherlinkList.size(); j++) {
                    aVOAccess = otherlinkList.get(j);
                    if (aVOAccess.getIsShare().compareTo("0") == 0) {
                        pstm.setString(1, aVOAccess.getLinkId());
                        pstm.executeUpdate();
                    }
                }
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 删除到用户侧的链路
                sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.access_type = '3' and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, strAccessId);
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;
                
                // 删除该access_id对应的资源请求
                StringBuffer sb = new StringBuffer();
                // This statement has no delete_state filter and sets no delete_time, so it marks
                // every request row of the new access.
                sb.append(" update asn_res_request ");
                sb.append(" set delete_state='1' ");
                sb.append(" where access_id=? ");
                
                pstm = conn.prepareStatement(sb.toString());
                pstm.setString(1, strAccessId);
                
                pstm.executeUpdate();

                // 建立产品和原资源的关系
                sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) values(?,?,?,?,'0')";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, ord.getProductInstance());
                pstm.setString(2, strOldAccessId);
                pstm.setString(3, ord.getIndepProdOrder().getIndepProdId());
                pstm.setString(4, ord.getForeignProdInstance());
                                        
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 删除已存在的分机线到用户机相关链路
                sql = "select a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id from asn_res_link a where a.link_id = ? "
                        + "and a.is_conjunction = ? and a.delete_state = '0' order by a.layer ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, strLinkId);
                pstm.setString(2, "1");
                result = pstm.executeQuery();
                int iCount3 = 0;
                lineConnectVO = new LineConnectVO();
                while (result.next()) {
                    if (iCount3 == 0) {
                        lineConnectVO.setField_A_EQP_ID(result.getString("parent_res_id"));
                        lineConnectVO.setField_A_EQP_TYPE_ID(new Integer(result.getString("parent_res_type_id")));
                        lineConnectVO.setField_A_ID(result.getString("res_id"));
                        lineConnectVO.setField_A_TYPE_ID(new Integer(result.getString("res_type_id")));

                    }
                    else {
                        lineConnectVO.setField_Z_EQP_ID(result.getString("parent_res_id"));
                        lineConnectVO.setField_Z_EQP_TYPE_ID(new Integer(result.getString("parent_res_type_id")));
                        lineConnectVO.setField_Z_ID(result.getString("res_id"));
                        lineConnectVO.setField_Z_TYPE_ID(new Integer(result.getString("res_type_id")));
                    }
                    iCount3++;
                }

                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                if (iCount3 > 0) {
                    // Only the layer '3' rows of the remembered link are deleted; the A and Z ends
                    // were read before this delete.
                    sql = "update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, strLinkId);
                    pstm.executeUpdate();
                    this.cleanUp(null, null, pstm, result);
                    pstm = null;
                    result = null;

                    // The copy is a separate object added to disconnectList, independent of
                    // lineConnectVO.
                    LineConnectVO tmp = new LineConnectVO();
                    tmp.setField_A_EQP_ID(lineConnectVO.getField_A_EQP_ID());
                    tmp.setField_A_EQP_TYPE_ID(lineConnectVO.getField_A_EQP_TYPE_ID());
                    tmp.setField_A_ID(lineConnectVO.getField_A_ID());
                    tmp.setField_A_TYPE_ID(lineConnectVO.getField_A_TYPE_ID());
                    tmp.setField_Z_EQP_ID(lineConnectVO.getField_Z_EQP_ID());
                    tmp.setField_Z_EQP_TYPE_ID(lineConnectVO.getField_Z_EQP_TYPE_ID());
                    tmp.setField_Z_ID(lineConnectVO.getField_Z_ID());
                    tmp.setField_Z_TYPE_ID(lineConnectVO.getField_Z_TYPE_ID());
                    disconnectList.add(tmp);
                }

                // 线路断链
                if (!disconnectList.isEmpty()) {
                    this.lineDisconnect(conn, pstm, disconnectList, 1, vo);

                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

                // 线路接链
                if (!connectList.isEmpty()) {
                    this.lineConnect(conn, pstm, connectList, 1, vo);

                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

                // 修改资源请求单的acc_mode
                sql = "update asn_res_request a set a.acc_mode = ?, a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, "170013");
                pstm.setString(2, strAccessId);
                pstm.executeUpdate();
                this.cleanUp(null, null, pstm, result);
                pstm = null;
                result = null;

                // 修改老资源请求单状态
                this.modRequestState(conn, pstm, result, strOldAccessId, "170018", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                
                // 修改老资源链路维护状态
                this.modAccessMntState(conn, pstm, result, strOldAccessId, "160004", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            
            // 删除该资源分配单的关系
            sql = "update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
            pstm = conn.prepareStatement(sql);
            pstm.setString(1, ord.getResAssign());
            pstm.executeUpdate();
            
        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveNP error:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        catch (SQLException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveNP error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resArchiveNP error:" + ex.getMessage());
            ex.printStackTrace();
            return;
        }
        finally {
            // Both connections are released on every exit, including the early returns inside the
            // loop.
            this.cleanUp(conn, null, pstm, result);
            this.cleanUp(conn2, null, pstm2, result2);
        }
    }
	
	/**
	 * Archives a move for each pair of access ids, one from the assignment and one from the
	 * product instance. Both arrays are read by the same index. Failures never propagate: they
	 * come back in oReturnInfo as flag -1, with the message prefixed "resArchiveNP error:". Writes
	 * go through oConn and lookups through cnQry, and the finally block closes both.
	 */
	public void resArchiveMNP(ResAssignOrder resAssignOrder,ReturnInfoVO oReturnInfo){
		
		Connection oConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection cnQry = null;
		PreparedStatement psQry = null;
		ResultSet rsQry = null;
		
		String accessId="",prodAccessId="";
		
		try{
			oConn=this.createConnection();
			cnQry = this.createConnection();
			
			String[] insAccess=qryAccessIdByProdResAssign(resAssignOrder.getResAssign(),0,oReturnInfo);
			if(oReturnInfo.getIReturnFlag()==-1)
				throw new DAOException(oReturnInfo.getRtnMessage());
			
			String[] ocuAccess=qryAccessIdByProdResAssign(resAssignOrder.getProductInstance(),1,oReturnInfo);
			if(oReturnInfo.getIReturnFlag()==-1)
				throw new DAOException(oReturnInfo.getRtnMessage());
			
			for(int i=0;i<insAccess.length;i++){
				
				accessId=insAccess[i];
				prodAccessId=ocuAccess[i];
				
				
				// The assigned access's type "2" rows are set to 160006 before the lookups below
				// read that access.
				String strSQL="update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);	
				
				ps.setString(1,"160006");
				ps.setString(2,accessId);	
				ps.setString(3,"2");							
				
				ps.executeUpdate();
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
				
				
				ArrayList pCutVec=new ArrayList(); //释放的资源
				ArrayList pSoldVec=new ArrayList(); //占用的资源
				ArrayList pSharedAry=new ArrayList(); //共享链路
				ArrayList pNewSoldAry=new ArrayList(); //新的占用链路
				
				int abflag=0;
				String sqlAccessNum="select a.link_id, a.access_type,a.mnt_state_id,a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
				// These are the product's links, except those the assigned access already holds in
				// state 160001.
				String sqlSoldNum="select a.link_id, a.access_type,a.mnt_state_id,a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
			    
				psQry = cnQry.prepareStatement(sqlAccessNum);		    		
				psQry.setString(1,accessId);
				psQry.setString(2,"160001");
				rsQry = psQry.executeQuery();
				while(rsQry.next()){
					VOAccess pAccess=new VOAccess();
					pAccess.setLinkId(rsQry.getString("link_id"));
					pAccess.setAccessType(rsQry.getString("access_type"));
					pAccess.setMntStateId(rsQry.getString("mnt_state_id"));
					pAccess.setIsShare(rsQry.getString("is_share"));
					// Unshared rows are sorted by state into released or occupied. Shared rows
					// wait until hasArchive shows they are not archived yet.
					if(pAccess.getMntStateId().compareTo("160004")==0 && pAccess.getIsShare().compareTo("0")==0)
						pCutVec.add(pAccess);
					if(pAccess.getMntStateId().compareTo("160006")==0 && pAccess.getIsShare().compareTo("0")==0)
						pSoldVec.add(pAccess);
					if(pAccess.getIsShare().compareTo("1")==0)
						pSharedAry.add(pAccess);
					abflag++;
				}
							    	
				psQry = cnQry.prepareStatement(sqlSoldNum);
				psQry.setString(1,prodAccessId);
				psQry.setString(2,accessId);
				psQry.setString(3,"160001");
				rsQry = psQry.executeQuery();
				int aincflag=0;
				String strShareLink="",sz_nltLink="";				
				// A type "1" row only records sz_nltLink and is not counted. A type "2" row
				// records strShareLink and is also kept as a new sold link. If several rows share
				// a type, the last one read wins.
				while(rsQry.next()){
					String accssType=rsQry.getString("access_type");
					if(accssType.compareTo("1")==0){
						sz_nltLink=rsQry.getString("link_id");
						continue;
					}
					if(accssType.compareTo("2")==0){
						strShareLink=rsQry.getString("link_id");
					}
					VOAccess pAccess=new VOAccess();
					pAccess.setLinkId(rsQry.getString("link_id"));
					pAccess.setAccessType(rsQry.getString("access_type"));
					pAccess.setMntStateId(rsQry.getString("mnt_state_id"));
					pAccess.setIsShare(rsQry.getString("is_share"));
					pNewSoldAry.add(pAccess);
					aincflag++;
				}
				// The assigned access must have at least one row outside state 160001, or the
				// archive is rejected.
				if(abflag==0){
					throw new DAOException("移机归档异常,新资源信息不存在");
				}
				// If the product has no new links left to take over, the work is handed to
				// resArchiveA. The return then leaves the method, so later pairs and the assign
				// relation update after the loop do not run on this path.
				if(aincflag==0){
					if(abflag==0){
						  oReturnInfo.setIRecordCount(0); 
						  oReturnInfo.setIReturnFlag(0);
						  oReturnInfo.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						  return;
						}
				  resArchiveA(resAssignOrder, oReturnInfo);
				  if(oReturnInfo.getIReturnFlag()==-1){
					  throw new DAOException("存量号码留号移机归档失败："+oReturnInfo.getRtnMessage());
				  }
				  return;
				}				
				
				// A shared link joins the released or occupied list only when it has not been
				// archived for this access id.
				for(int k=0;k<pSharedAry.size();k++){
					VOAccess pAccess=(VOAccess)pSharedAry.get(k);
					boolean hasAch = hasArchive(oConn,ps,rs,accessId,pAccess.getLinkId(),oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
					{
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if(!hasAch){
						if(pAccess.getMntStateId().compareTo("160004")==0){
							pCutVec.add(pAccess);
						}else if(pAccess.getMntStateId().compareTo("160006")==0){
							pSoldVec.add(pAccess);
						}
					}
				}
				
				
				ArrayList eCutVec=new ArrayList(); //释放链路
				ArrayList ePortVec=new ArrayList(); //恢复的占用端口
				ArrayList eConnVec=new ArrayList(); //新的连接
				ArrayList eDisconnVec=new ArrayList(); //新的断开
				
				//获取新端口，旧端口,连接，断开的列表
				getOccupyReleaseList(oConn,ps,rs,eCutVec,ePortVec,eConnVec,eDisconnVec,pSoldVec,pNewSoldAry,oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
				{
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
			    //获取释放端口列表
				getOccupyList(oConn,ps,rs,eCutVec,eConnVec,pCutVec,oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
				{
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
				
				//释放
				for(int k=0;k<eCutVec.size();k++){
					VOcreateRouteByEndLine pLine=(VOcreateRouteByEndLine)eCutVec.get(k)	;	
					modResState(oConn,ps,rs,pLine.getRES_TYPE_ID(),pLine.getRES_ID(),"170003",oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
						throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
				
				// oldLinkId receives the product's access id, not a link id.
				VOCutAssignToHis vo=new VOCutAssignToHis();
				vo.setStaffId(resAssignOrder.getStaffId());
				vo.setAccessId(accessId);
				vo.setOldLinkId(prodAccessId);
				vo.setActType("5");
				vo.setOldState("170001");
				insertAccessHis(oConn,ps,rs,vo,oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
					throw new DAOException(oReturnInfo.getRtnMessage());
				
				
				
				//恢复
				for(int k=0;k<ePortVec.size();k++){
					VOcreateRouteByEndLine pLine=(VOcreateRouteByEndLine)ePortVec.get(k)	;	
					modResState(oConn,ps,rs,pLine.getRES_TYPE_ID(),pLine.getRES_ID(),"170001",oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
						throw new DAOException(oReturnInfo.getRtnMessage());
				}
				
				
				//释放物理电话号码
				StringBuffer releaseResTelStr = new StringBuffer();
				releaseResTelStr.append("select res_type_id,res_id ");
				releaseResTelStr.append("from asn_res_link ");
				releaseResTelStr.append("where link_id=? ");
				releaseResTelStr.append("and delete_state='0' and link_type_id=?  ");
				ps = oConn.prepareStatement(releaseResTelStr.toString());
				ps.setString(1,sz_nltLink);
				ps.setString(2,"14");
				
				// Resources on link type "14" are set back to 170001 before the delete below
				// removes those link rows. Reversing the two steps would leave nothing to read.
				ResultSet rs1 = ps.executeQuery();
				while(rs1.next())
				{
					modResState(oConn,ps,rs,rs1.getString(1),rs1.getString(2),"170001",oReturnInfo);
					if(oReturnInfo.getIReturnFlag()==-1)
						throw new DAOException("释放物理号码失败");
					
				}
				
				
				StringBuffer deleteLinkResStr = new StringBuffer();
				deleteLinkResStr.append("delete asn_res_link ");
				deleteLinkResStr.append("where link_id=? ");
				deleteLinkResStr.append("and delete_state='0' and link_type_id=? ");
				ps = oConn.prepareStatement(deleteLinkResStr.toString());
				ps.setString(1,sz_nltLink);
				ps.setString(2,"14");
				ps.executeUpdate();
					
				
				
				//更新资源状态
				strSQL="update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);	
				
				ps.setString(1,"170003");
				ps.setString(2,accessId);
				
				ps.executeUpdate();	
				
				//更新链路
				strSQL="update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);	
				
				for(int k=0;k<pNewSoldAry.size();k++){
					VOAccess pAccess=(VOAccess)pNewSoldAry.get(k);
					if(pAccess.getIsShare().compareTo("0")==0){
						ps.setString(1,pAccess.getLinkId());	
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;	
				
			
				//解除拥有关系
				strSQL="update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";
				ps=oConn.prepareStatement(strSQL);	
				for(int k=0;k<pNewSoldAry.size();k++){
					VOAccess pAccess=(VOAccess)pNewSoldAry.get(k);
					if(pAccess.getIsShare().compareTo("0")==0){
						ps.setString(1,pAccess.getLinkId());	
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;	
				
			
				
				//逻辑删除接入记录
				strSQL="update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.access_type <> '1' and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);
				ps.setString(1,prodAccessId);
				ps.executeUpdate();
				
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;	
				
				//逻辑删除物线接入请求
				StringBuffer upSb = new StringBuffer();
				upSb.append(" update asn_res_request ");
				upSb.append(" set delete_state='1' ");
				upSb.append(" where access_id=? ");
				ps = oConn.prepareStatement(upSb.toString());
				ps.setString(1,prodAccessId);
				ps.executeUpdate();
				
				
				//业务产品与号码的关联关系
				strSQL="insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state,modiry_date) values(?,?,?,(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
				ps=oConn.prepareStatement(strSQL);
				ps.setString(1,resAssignOrder.getProductInstance());
				ps.setString(2,accessId);
				ps.setString(3,resAssignOrder.getIndepProdOrder().getIndepProdId());
				ps.setString(4,accessId);
				ps.executeUpdate();
				
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
				
				
				
				
				// Rows come in layer order. The first row fills the A end, and each later row
				// overwrites the Z end, so Z ends up as the last row. With a single row the Z end
				// stays unset.
				strSQL="select a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id from asn_res_link a where a.link_id = ? and a.is_conjunction = ? and a.delete_state = '0' order by a.layer ";
			    ps=oConn.prepareStatement(strSQL);
			    ps.setString(1,strShareLink);
			    ps.setString(2,"1");
			    rs=ps.executeQuery();
			    int iCount=0;
			    LineConnectVO _pLL=new LineConnectVO();
			    while(rs.next()){
			    	if(iCount==0){
			    		_pLL.setField_A_EQP_ID(rs.getString("parent_res_id"));
			    		// new Integer throws NumberFormatException on a null or non-numeric type
			    		// id. The generic catch below turns that into flag -1.
			    		_pLL.setField_A_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
			    		_pLL.setField_A_ID(rs.getString("res_id"));
			    		_pLL.setField_A_TYPE_ID(new Integer(rs.getString("res_type_id")));
			    	}else{
			    		_pLL.setField_Z_EQP_ID(rs.getString("parent_res_id"));
			    		_pLL.setField_Z_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
			    		_pLL.setField_Z_ID(rs.getString("res_id"));
			    		_pLL.setField_Z_TYPE_ID(new Integer(rs.getString("res_type_id")));
			    	}
			    	iCount++;
			    		
			    }
			    
			    cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
				
			    // Only when conjunction rows exist are the layer 3 rows of the shared link deleted
			    // and an A-to-Z disconnect queued. The ends are copied into a fresh object before
			    // queuing.
			    if(iCount>0){
			    	//更新链路
					strSQL="update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";
					ps=oConn.prepareStatement(strSQL);	
					
					ps.setString(1,strShareLink);			
					ps.executeUpdate();
					
					cleanUp(null, null, ps, rs);
					ps=null;
					rs=null;
					
					LineConnectVO __pLL=new LineConnectVO();
					__pLL.setField_A_EQP_ID(_pLL.getField_A_EQP_ID());
					__pLL.setField_A_EQP_TYPE_ID(_pLL.getField_A_EQP_TYPE_ID());
					__pLL.setField_A_ID(_pLL.getField_A_ID());
					__pLL.setField_A_TYPE_ID(_pLL.getField_A_TYPE_ID());
					
					__pLL.setField_Z_EQP_ID(_pLL.getField_Z_EQP_ID());
					__pLL.setField_Z_EQP_TYPE_ID(_pLL.getField_Z_EQP_TYPE_ID());
					__pLL.setField_Z_ID(_pLL.getField_Z_ID());
					__pLL.setField_Z_TYPE_ID(_pLL.getField_Z_TYPE_ID());
					    			    	
					eDisconnVec.add(__pLL);			    	
			    }
			    
			    // Disconnects run before connects, so the queued shared-link disconnect is applied
			    // first.
			    if(!eDisconnVec.isEmpty()){
			    	lineDisconnect( oConn,ps,eDisconnVec,1, oReturnInfo);
			    	if(oReturnInfo.getIReturnFlag()==-1)
			    		throw new DAOException(oReturnInfo.getRtnMessage());
			    }
			    
			    if(!eConnVec.isEmpty()){
			    	lineConnect( oConn,ps,eConnVec,1, oReturnInfo);
			    	if(oReturnInfo.getIReturnFlag()==-1)
			    		throw new DAOException(oReturnInfo.getRtnMessage());
			    }
			    
			    //物线接入请求的入网方式为移机		端口修改时间((物线)接入请求)
				strSQL="update asn_res_request a set a.acc_mode = ?, a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
				ps=oConn.prepareStatement(strSQL);
				ps.setString(1,"170013");
				ps.setString(2,prodAccessId);
				ps.executeUpdate();
				
				cleanUp(null, null, ps, rs);
				ps=null;
				rs=null;
					
				//更改原号码资源服务状态为"移机"
				modRequestState(oConn,ps,rs,accessId,"170018",oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
		    		throw new DAOException(oReturnInfo.getRtnMessage());
				
				
				//更改接入设备状态为使用
				modAccessMntState(oConn,ps,rs,accessId,"160004",oReturnInfo);
				if(oReturnInfo.getIReturnFlag()==-1)
		    		throw new DAOException(oReturnInfo.getRtnMessage());
				
			    
			}//end for
			
		
			// Runs once after all pairs are processed, and logically deletes the assignment's
			// relation rows.
			String strSQL="update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
			ps=oConn.prepareStatement(strSQL);	
			
			ps.setString(1,resAssignOrder.getResAssign());
			ps.executeUpdate();
		
		}catch (DAOException e)
		{
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage("resArchiveNP error:"+e.getMessage());
			e.printStackTrace();
			return ;
		}catch (SQLException e)
		{
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage("resArchiveNP error:"+e.getMessage());
			e.printStackTrace();
			return ;
		}
		catch (Exception e)
		{
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage("resArchiveNP error:"+e.getMessage());
			e.printStackTrace();
			return ;
		}finally	
		{
			cleanUp(oConn, null, ps, rs);
			cleanUp(cnQry, null, psQry, rsQry);
			
		}
	}
	/**
	 * 不改号移机归档(逐个访问处理)
	 * @param createOrder
	 * @param vo
	 */
	public void resArchiveMNoTrans(ResAssignOrder createOrder, ReturnInfoVO vo)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection connQryAccess = null;
		PreparedStatement psQryAccess = null;
		ResultSet rsQryAccess = null;

		try {
			conn = createConnection();
			// A second connection carries only the two selects on asn_access; the finally block
			// closes both connections.
			connQryAccess = createConnection();

			// The index i pairs each new access id with the old id at the same position, so
			// oldAccessIds must hold at least as many entries as newAccessIds.
			String[] newAccessIds = qryAccessIdByProdResAssign(createOrder.getResAssign(), 0, vo);
			if (vo.getIReturnFlag() == -1)
			{
				throw new DAOException(vo.getRtnMessage());
			}
			String[] oldAccessIds = qryAccessIdByProdResAssign(createOrder.getProductInstance(), 1, vo);
			if (vo.getIReturnFlag() == -1)
			{
				throw new DAOException(vo.getRtnMessage());
			}

			for (int i = 0; i < newAccessIds.length; i++)
			{
				String newAccessId = newAccessIds[i];
				String oldAccessId = oldAccessIds[i];

				ps = conn.prepareStatement("update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
				ps.setString(1, "160006");
				ps.setString(2, newAccessId);
				ps.setString(3, "2");
				ps.executeUpdate();
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				ArrayList mntSet = new ArrayList<>();
				ArrayList delSet = new ArrayList<>();
				ArrayList shareSet = new ArrayList<>();
				ArrayList oldSet = new ArrayList<>();

				String newSql = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
				// Links that the new access already holds in state 160001 are left out, so only
				// links it does not hold in that state count as old.
				String oldSql = "select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";

				// 选得新资源
				psQryAccess = connQryAccess.prepareStatement(newSql);
				psQryAccess.setString(1, newAccessId);
				psQryAccess.setString(2, "160001");
				rsQryAccess = psQryAccess.executeQuery();

				int newCount = 0;
				while (rsQryAccess.next())
				{
					VOAccess tmpAccess = new VOAccess();
					tmpAccess.setLinkId(rsQryAccess.getString("link_id"));
					tmpAccess.setAccessType(rsQryAccess.getString("access_type"));
					tmpAccess.setMntStateId(rsQryAccess.getString("mnt_state_id"));
					tmpAccess.setIsShare(rsQryAccess.getString("is_share"));
					// A null mnt_state_id or is_share throws NullPointerException here, which the
					// generic catch reports as a failure. Unshared rows in any other state land in
					// no set but still raise newCount.
					if ((tmpAccess.getMntStateId().compareTo("160004") == 0)
							&&(tmpAccess.getIsShare().compareTo("0") == 0))
					{
						mntSet.add(tmpAccess);
					}
					if ((tmpAccess.getMntStateId().compareTo("160006") == 0)
							&&(tmpAccess.getIsShare().compareTo("0") == 0))
					{
						delSet.add(tmpAccess);
					}
					if (tmpAccess.getIsShare().compareTo("1") == 0)
					{
						shareSet.add(tmpAccess);
					}
					newCount++;
				}
				cleanUp(null, null, psQryAccess, rsQryAccess);
				psQryAccess = null;
				rsQryAccess = null;

				// 选得旧资源
				psQryAccess = connQryAccess.prepareStatement(oldSql);
				psQryAccess.setString(1, oldAccessId);
				psQryAccess.setString(2, newAccessId);
				psQryAccess.setString(3, "160001");
				rsQryAccess = psQryAccess.executeQuery();

				int oldCount = 0;
				while (rsQryAccess.next())
				{
					VOAccess tmpAccess = new VOAccess();
					tmpAccess.setLinkId(rsQryAccess.getString("link_id"));
					tmpAccess.setAccessType(rsQryAccess.getString("access_type"));
					tmpAccess.setMntStateId(rsQryAccess.getString("mnt_state_id"));
					tmpAccess.setIsShare(rsQryAccess.getString("is_share"));
					oldSet.add(tmpAccess);
					oldCount++;
				}

				// Both counts zero ends the whole method with success and record count 0. Later
				// access pairs are not processed, and the assign relation at the end is not
				// closed.
				if (oldCount == 0)
				{
					if (newCount == 0)
					{
						vo.setIRecordCount(0);
						vo.setIReturnFlag(0);
						vo.setRtnMessage("\u4e0d\u6539\u53f7\u79fb\u673a\u5f52\u6863\u6210\u529f\uff1a\u4e0d\u5b58\u5728\u9700\u8981\u5f52\u6863\u7684\u8d44\u6e90");
						return;
					}
					// 没有旧资源时按存量号码移机归档
					resArchiveA(createOrder, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException("\u5b58\u91cf\u53f7\u7801\u79fb\u673a\u5f52\u6863\u5931\u8d25\uff1a" + vo.getRtnMessage());
					}
					return;
				}

				// Old links with no new links is treated as an error rather than a plain release.
				if (newCount == 0)
				{
					throw new DAOException("\u79fb\u673a\u5f52\u6863\u5f02\u5e38,\u65b0\u8d44\u6e90\u4fe1\u606f\u4e0d\u5b58\u5728");
				}

				// 共享资源不被其他有效业务占用时按状态分别加入待处理集合
				for (int j = 0; j < shareSet.size(); j++)
				{
					VOAccess tmpAccess = (VOAccess) shareSet.get(j);
					// A shared link joins the sets only when hasArchive returns false. A shared
					// link in any other state is dropped.
					boolean checkRelevant = hasArchive(conn, ps, rs, newAccessId, tmpAccess.getLinkId(), vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
					if (!checkRelevant)
					{
						if (tmpAccess.getMntStateId().compareTo("160004") == 0)
						{
							mntSet.add(tmpAccess);
						}
						else if (tmpAccess.getMntStateId().compareTo("160006") == 0)
						{
							delSet.add(tmpAccess);
						}
					}
				}

				ArrayList occupyResList = new ArrayList<>();
				ArrayList releaseResList = new ArrayList<>();
				ArrayList connectLineList = new ArrayList<>();
				ArrayList disconnectLineList = new ArrayList<>();
				// Fills the four lists from delSet and oldSet; getOccupyList below then adds
				// entries from mntSet to the occupy and connect lists.
				getOccupyReleaseList(conn, ps, rs, occupyResList, releaseResList,
						connectLineList, disconnectLineList, delSet, oldSet, vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				getOccupyList(conn, ps, rs, occupyResList, connectLineList, mntSet, vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				for (int j = 0; j < occupyResList.size(); j++)
				{
					VOcreateRouteByEndLine res = (VOcreateRouteByEndLine) occupyResList.get(j);
					modResState(conn, ps, rs, res.getRES_TYPE_ID(), res.getRES_ID(), "170003", vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				AssignServNbrDAO asDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
				String res14Id = "";
				String res14TypeId = "";
				String res10Id = "";
				String res10TypeId = "";
				int endCount = 0;

				VOCutAssignToHis insertVO = new VOCutAssignToHis();
				insertVO.setStaffId(createOrder.getStaffId());
				insertVO.setAccessId(newAccessId);
				insertVO.setOldLinkId(oldAccessId);
				insertVO.setActType("5");
				insertVO.setOldState("170001");
				insertAccessHis(conn, ps, rs, insertVO, vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				// 链路类型10、14的端点单独处理,其余资源直接释放
				for (int j = 0; j < releaseResList.size(); j++)
				{
					VOcreateRouteByEndLine res = (VOcreateRouteByEndLine) releaseResList.get(j);
					String resTypeId = res.getRES_TYPE_ID();
					String resId = res.getRES_ID();
					String linkTypeId = res.getLINK_TYPE_ID();
					// Only the last type 10 and type 14 entries are kept. Example: one of each
					// gives endCount 2, so the type 10 resource goes through nbrDeposit and the
					// type 14 resource is set to 170001. Two type 10 entries also give 2, with
					// res14Id left empty.
					if (linkTypeId.compareTo("10") != 0 && linkTypeId.compareTo("14") != 0)
					{
						modResState(conn, ps, rs, resTypeId, resId, "170001", vo);
						if (vo.getIReturnFlag() == -1)
						{
							throw new DAOException(vo.getRtnMessage());
						}
					}
					else if (linkTypeId.compareTo("10") == 0)
					{
						res10Id = resId;
						res10TypeId = resTypeId;
						endCount++;
					}
					else if (linkTypeId.compareTo("14") == 0)
					{
						res14Id = resId;
						res14TypeId = resTypeId;
						endCount++;
					}
				}

				if (endCount == 2)
				{
					if (res10Id != null && res10Id.compareTo("") != 0)
					{
						asDAO.nbrDeposit(conn, ps, rs, res10Id, res10TypeId, vo);
						if (vo.getIReturnFlag() == -1)
						{
							throw new DAOException(vo.getRtnMessage());
						}
					}
					if (res14Id != null && res14Id.compareTo("") != 0)
					{
						modResState(conn, ps, rs, res14TypeId, res14Id, "170001", vo);
						if (vo.getIReturnFlag() == -1)
						{
							throw new DAOException(vo.getRtnMessage());
						}
					}
					// 6001 is the same res_type_id the queries in dealIccidPsnmState and
					// isArchiveMPhs filter on.
					if (res10TypeId.compareTo(String.valueOf(6001)) == 0)
					{
						asDAO.phsCodeDelRela(conn, ps, rs, res10Id, res10TypeId, vo);
					}
				}

				// 对于只拆一端的情况，释放相应端子
				if (endCount == 1 && res10Id.compareTo("") != 0)
				{
					asDAO.nbrDeposit(conn, ps, rs, res10Id, res10TypeId, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				if (endCount == 1 && res14Id.compareTo("") != 0)
				{
					asDAO.nbrDeposit(conn, ps, rs, res14Id, res14TypeId, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				ps = conn.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, "170003");
				ps.setString(2, newAccessId);
				ps.executeUpdate();

				// Only unshared old links are soft-deleted; shared links stay in place for the
				// accesses still using them.
				ps = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ");
				for (int j = 0; j < oldSet.size(); j++)
				{
					VOAccess tmpAccess = (VOAccess) oldSet.get(j);
					if (tmpAccess.getIsShare().compareTo("0") == 0)
					{
						ps.setString(1, tmpAccess.getLinkId());
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				// For each unshared old link, any remaining rows on that link still flagged as
				// shared are reset to unshared.
				ps = conn.prepareStatement("update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
				for (int j = 0; j < oldSet.size(); j++)
				{
					VOAccess tmpAccess = (VOAccess) oldSet.get(j);
					if (tmpAccess.getIsShare().compareTo("0") == 0)
					{
						ps.setString(1, tmpAccess.getLinkId());
						ps.executeUpdate();
					}
				}
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;

				// The old access is soft-deleted only after its links have been handled above.
				ps = conn.prepareStatement("update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, oldAccessId);
				ps.executeUpdate();

				StringBuffer sb = new StringBuffer();
				sb.append(" update asn_res_request ");
				sb.append(" set delete_state='1' ");
				sb.append(" where access_id=? ");
				ps = conn.prepareStatement(sb.toString());
				ps.setString(1, oldAccessId);
				ps.executeUpdate();

				// Moves the product's relation from the old access to the new one, matching both
				// the product and the old access id.
				ps = conn.prepareStatement("update asn_prod_res_rela a set a.access_id = ?, a.modiry_date = sysdate where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, newAccessId);
				ps.setString(2, createOrder.getProductInstance());
				ps.setString(3, oldAccessId);
				ps.executeUpdate();

				// Disconnection runs before connection, and both passes use mode 1.
				if (!disconnectLineList.isEmpty())
				{
					lineDisconnect(conn, ps, disconnectLineList, 1, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				if (!connectLineList.isEmpty())
				{
					lineConnect(conn, ps, connectLineList, 1, vo);
					if (vo.getIReturnFlag() == -1)
					{
						throw new DAOException(vo.getRtnMessage());
					}
				}

				ps = conn.prepareStatement("update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				ps.setString(1, oldAccessId);
				ps.executeUpdate();

				// The new access's request and maintenance states are set last, after all of its
				// resources have been handled.
				modRequestState(conn, ps, rs, newAccessId, "170018", vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}

				modAccessMntState(conn, ps, rs, newAccessId, "160004", vo);
				if (vo.getIReturnFlag() == -1)
				{
					throw new DAOException(vo.getRtnMessage());
				}
			}

			// Reached only when every pair has been processed without an early return.
			ps = conn.prepareStatement("update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ");
			ps.setString(1, createOrder.getResAssign());
			ps.executeUpdate();
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
			cleanUp(connQryAccess, null, psQryAccess, rsQryAccess);
		}
	}

	/**
	 * 处理小灵通号码关联的卡类资源(iccid、psnm)状态:旧的释放,新的占用
	 * @param conn
	 * @param accessId
	 * @param linkId
	 * @param vo
	 */
	public void dealIccidPsnmState(Connection conn, String accessId, String linkId, ReturnInfoVO vo)
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer();

		try {
			sb.append("select a.iccid_id, a.psnm_id, a.iccid_id_old, a.psnm_id_old ");
			sb.append("from code_phs a, asn_res_link b, asn_access c ");
			sb.append("where c.access_id=? and c.link_id=? ");
			sb.append("and c.link_id=b.link_id and b.res_type_id='6001' ");
			sb.append("and b.res_id=a.code_id ");
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, accessId);
			ps.setString(2, linkId);
			// Only the first matching row is used.
			rs = ps.executeQuery();
			if (!rs.next())
			{
				// A missing row sets the return flag on vo to -1 instead of throwing to the
				// caller.
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u5c0f\u7075\u901a\u5173\u8054\u7684\u5361\u7c7b\u8d44\u6e90");
			}
			String iccidId = rs.getString("iccid_id");
			String psnmId = rs.getString("psnm_id");
			String iccidIdOld = rs.getString("iccid_id_old");
			String psnmIdOld = rs.getString("psnm_id_old");

			StringBuffer iccidSql = new StringBuffer();
			iccidSql.append("update iccid ");
			iccidSql.append("set opr_state=? ");
			iccidSql.append("where iccid_id=? ");
			// Old ids are released before new ones are occupied. If an old id equals its new id,
			// the resource therefore ends in 170003.
			if (iccidIdOld != null && iccidIdOld.compareTo("") != 0)
			{
				ps = conn.prepareStatement(iccidSql.toString());
				ps.setString(1, "170001");
				ps.setString(2, iccidIdOld);
				ps.executeUpdate();
			}
			if (iccidId != null && iccidId.compareTo("") != 0)
			{
				ps = conn.prepareStatement(iccidSql.toString());
				ps.setString(1, "170003");
				ps.setString(2, iccidId);
				ps.executeUpdate();
			}

			StringBuffer psnmSql = new StringBuffer();
			psnmSql.append("update psnm ");
			psnmSql.append("set opr_state=? ");
			psnmSql.append("where psnm_id=? ");
			if (psnmIdOld != null && psnmIdOld.compareTo("") != 0)
			{
				ps = conn.prepareStatement(psnmSql.toString());
				ps.setString(1, "170001");
				ps.setString(2, psnmIdOld);
				ps.executeUpdate();
			}
			if (psnmId != null && psnmId.compareTo("") != 0)
			{
				ps = conn.prepareStatement(psnmSql.toString());
				ps.setString(1, "170003");
				ps.setString(2, psnmId);
				ps.executeUpdate();
			}
		} catch (DAOException de) {
			vo.setErrorFunName("dealIccidPsnmState");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(de.getMessage());
			de.printStackTrace();
		} catch (Exception e) {
			vo.setErrorFunName("dealIccidPsnmState");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(null, null, ps, rs);
		}
	}

	/**
	 * 判断访问是否关联有效的小灵通号码资源
	 * @param conn
	 * @param accessId
	 * @param vo
	 * @return
	 */
	public boolean isArchiveMPhs(Connection conn, String accessId, ReturnInfoVO vo)
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer();

		try {
			sb.append("select res_id from asn_res_link a,asn_access b ");
			sb.append("where b.access_id=? and b.res_type_id='6001' ");
			sb.append("and a.delete_state='0' and b.delete_state='0' ");
			sb.append("and a.link_id=b.link_id ");
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, accessId);
			rs = ps.executeQuery();
			// Returns true when at least one row exists; how many rows there are does not matter.
			if (!rs.next())
			{
				return false;
			}
			return true;
		} catch (Exception e) {
			vo.setErrorFunName("isArchiveMPhs");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			cleanUp(null, null, ps, rs);
		}
	}
   
    
    /**
     * 描述: 小灵通改号业务状态归档,将资源状态置为归档
     * @param ResAssignOrder resAssignOrd 资源分配单信息
     * @param ReturnInfoVO returnInfoVO	  返回信息
     * @return void
     */
    public void resArchiveMPhs(ResAssignOrder resAssignOrd,ReturnInfoVO returnInfoVO)
    {
    	System.out.println("小灵通改号调用开始================================");
        String accessId = "";
        int numType = 0;
        Connection conn = null;
    	PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        String[] accessIdRes;
        String[] accessIdProd;
        String prodAccessId = "";
        String resAccessId = "";
        String linkId = "";
    	int haveShare = 0;
        
        try{
           conn = this.createConnection(); 
           //查询汇总产品实例(小灵通业务的产品实例id=业务号码)和业务号码资源分配单的所有访问接入id
           accessIdRes = this.qryAccessIdByProdResAssign(resAssignOrd.getResAssign(),0,returnInfoVO);
           // A flag of -1 means the helper failed. Throwing sends control to the catch, which
           // prefixes this method's name.
           if(returnInfoVO.getIReturnFlag()==-1)
        	   throw new DAOException(returnInfoVO.getRtnMessage());
           
           accessIdProd = this.qryAccessIdByProdResAssign(resAssignOrd.getProductInstance(),1,returnInfoVO);
           if(returnInfoVO.getIReturnFlag()==-1)
        	   throw new DAOException(returnInfoVO.getRtnMessage());
	
	       String resId = new String("");
           /**
            * 循环处理业务用户号码(小灵通)
            */
           for(int i = 0;i < accessIdRes.length;i ++){
        	   accessId = accessIdRes[i];
        	   resAccessId = accessId;
        	   StringBuffer sqlBuf = new StringBuffer();
        	   sqlBuf.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
               sqlBuf.append("from asn_access a, asn_res_link b ");
               sqlBuf.append("where a.access_id=? and a.link_id=b.link_id ");
               sqlBuf.append("and a.delete_state='0' and b.delete_state='0' ");
        	   pstmt = conn.prepareStatement(sqlBuf.toString());
        	   pstmt.setString(1,accessId);
        	   rs = pstmt.executeQuery();
        	   if(rs.next()){
	        	   // getString returns null for a NULL column, and compareTo on it throws. The
	        	   // generic catch then reports the failure.
	        	   if(rs.getString("is_share").compareTo("1")==0){
	        		  haveShare = 1;
	        		  //更新iccid(收回)
	        		  dealIccidPsnmState(conn, accessId, rs.getString("link_id"), returnInfoVO);
	        	      if(returnInfoVO.getIReturnFlag()==-1)
	        		      throw new DAOException(returnInfoVO.getRtnMessage());
	        	     
					  StringBuffer sqlBUpdAcc = new StringBuffer();
					  // Clears is_share on every active access that shares this link, not only on
					  // accessId.
					  sqlBUpdAcc.append("update asn_access a set a.is_share = '0', a.modiry_date = sysdate ");
					  sqlBUpdAcc.append("where a.link_id = ? ");
					  sqlBUpdAcc.append("and a.delete_state = '0' ");
					  sqlBUpdAcc.append("and a.is_share = '1' ");
					  PreparedStatement pstmtUpdAcc = conn.prepareStatement(sqlBUpdAcc.toString());
					  pstmtUpdAcc.setString(1, rs.getString("link_id"));
					  pstmtUpdAcc.executeUpdate();
	        		  
					  
	        	  }else{
	        		  // The resId kept here is reused later as the target of the code_phs copy.
	        		  // With several non-shared rows, only the last one is kept.
	        		  resId = rs.getString("res_id");
	        		  this.modResState(conn, null, null, rs.getString("res_type_id"), resId, "170003", returnInfoVO);
	        	  	  if(returnInfoVO.getIReturnFlag()==-1)
	        		      throw new DAOException(returnInfoVO.getRtnMessage());
	        	  }
        	   }
           }
           
           /**
            * 应该只有用产品实例id分配的业务号码(产品用业务号码,iccid)或只有一个汇聚关系(只有iccid)
            */
           prodAccessId = accessIdProd[0];
           // Only the first entry counts unless the loop below runs. An empty accessIdProd throws
           // here and is reported by the generic catch.
           if(haveShare==0){
        	   String prodId = "";
        	   for(int i = 0;i < accessIdProd.length;i ++){
            	   prodAccessId = accessIdProd[i];
            	   StringBuffer sqlBuf = new StringBuffer();
            	   sqlBuf.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
                   sqlBuf.append("from asn_access a, asn_res_link b ");
                   sqlBuf.append("where a.access_id=? and a.link_id=b.link_id ");
                   sqlBuf.append("and a.delete_state='0' and b.delete_state='0' ");
                   pstmt = conn.prepareStatement(sqlBuf.toString());
            	   pstmt.setString(1,prodAccessId);
            	   rs = pstmt.executeQuery();
                   if(rs.next()){
                	   prodId = rs.getString("res_id");
                	   linkId = rs.getString("link_id");
        			   //释放业务号码
        			   AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
        			   
        			   // In project "7" the number goes back through nbrDeposit. Every other
        			   // project only sets its state to 170001.
        			   if(ProjectConf.PROJECT_CURRENT.compareTo("7")==0){
        			   		assignServNbrDAO.nbrDeposit(conn, pstmt, rs, prodId, rs.getString("res_type_id"), returnInfoVO);
        			   }else{
        			       this.modResState(conn, null, null, rs.getString("res_type_id"), prodId, "170001", returnInfoVO);
        			   }
        			   if(returnInfoVO.getIReturnFlag()==-1)
        				   throw new DAOException(returnInfoVO.getRtnMessage());
        			   
                       // Copies psnm_id and iccid_id from the released number's code_phs row
                       // (code_id = prodId) onto the new number's row (code_id = resId). resId is
                       // the res_id of the last non-shared access. If none was found it is still
                       // "", and no row is updated.
                       StringBuffer sqlBUpdCodePhs = new StringBuffer();
                       sqlBUpdCodePhs.append("update code_phs ");
                       sqlBUpdCodePhs.append("set (psnm_id, iccid_id)=(");
                       sqlBUpdCodePhs.append("select psnm_id, iccid_id from code_phs ");
                       sqlBUpdCodePhs.append("where code_id=?) ");
                       sqlBUpdCodePhs.append("where code_id=?");
                       PreparedStatement pstmtUpdCodePhs = conn.prepareStatement(sqlBUpdCodePhs.toString());
                       pstmtUpdCodePhs.setString(1, prodId);
                       pstmtUpdCodePhs.setString(2, resId);
                       pstmtUpdCodePhs.executeUpdate();
                       
                       //备份
   	                   assignServNbrDAO.backUpCodePhs(conn, pstmtUpdCodePhs, prodId, "3", returnInfoVO);
    	        	   if(returnInfoVO.getIReturnFlag()==-1)
    		        	   throw new DAOException(returnInfoVO.getRtnMessage());
                   }
                   
        	   	}
           }
           // accessId holds the last element of accessIdRes after the loop. If that array is
           // empty, accessId is "" and no row is changed.
           pstmt = conn.prepareStatement("update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ");
           pstmt.setString(1, "170003");
           pstmt.setString(2, accessId);
           pstmt.executeUpdate();
           
           //删除资源链接
           if(linkId!=null&&linkId.compareTo("")!=0){
        	   pstmt = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ");
        	   pstmt.setString(1,linkId);
        	   pstmt.executeUpdate();
           }
           
           //添加删除标识
           StringBuffer sqlBufIn = new StringBuffer();
		   sqlBufIn.append("update asn_access a set a.delete_state = '1', a.delete_time = sysdate ");
		   sqlBufIn.append("where a.access_id = ? ");
		   sqlBufIn.append("and a.delete_state = '0' ");
		   PreparedStatement pstmtAsn = conn.prepareStatement(sqlBufIn.toString());
		   //更新接入信息
		   pstmtAsn.setString(1,prodAccessId);		              
		   pstmtAsn.executeUpdate();
        		
	       sqlBufIn = new StringBuffer();
	       sqlBufIn.append(" update asn_res_request ");
	       sqlBufIn.append(" set delete_state='1', delete_time=sysdate ");
	       sqlBufIn.append(" where access_id=? ");
	       pstmtAsn = conn.prepareStatement(sqlBufIn.toString());
	       pstmtAsn.setString(1, prodAccessId);
	       pstmtAsn.executeUpdate();
        		
	       sqlBufIn = new StringBuffer();
	       sqlBufIn.append(" update asn_res_assign_rela ");
	       sqlBufIn.append(" set delete_state='1', delete_time=sysdate ");
	       sqlBufIn.append(" where access_id=? ");
	       pstmtAsn = conn.prepareStatement(sqlBufIn.toString());
	       pstmtAsn.setString(1, prodAccessId);
	       pstmtAsn.executeUpdate();
           
           //将产品资源关联改挂到业务号码的接入申请单上
	       StringBuffer sqlBuf = new StringBuffer();
           // Moves the product's resource relation from the product access to the number access.
           // foreign_prod_id comes from that access's active request. If the subquery returns more
           // than one row, Oracle rejects the update.
           sqlBuf.append("update asn_prod_res_rela a ");
           sqlBuf.append("set a.access_id = ?, a.modiry_date = sysdate, ");
           sqlBuf.append("a.foreign_prod_id = (select b.foreign_prod_id ");
           sqlBuf.append("from asn_res_request b where b.access_id = ? ");
           sqlBuf.append("and b.delete_state = '0' ) ");
           sqlBuf.append("where a.prod_id = ? ");
           sqlBuf.append("and a.access_id = ? ");
           sqlBuf.append("and a.delete_state = '0' ");
           pstmt = conn.prepareStatement(sqlBuf.toString());
           pstmt.setString(1,resAccessId);
           pstmt.setString(2,resAccessId);
           pstmt.setString(3,resAssignOrd.getProductInstance());
           pstmt.setString(4,prodAccessId);
           pstmt.executeUpdate();
           // Runs after the relation has moved. Both state changes apply to resAccessId, not to
           // the retired prodAccessId.
           this.modRequestState(conn, pstmt, rs, resAccessId, "170018", returnInfoVO);//将接入申请单置为释放
    	   if(returnInfoVO.getIReturnFlag()==-1)
	    		throw new DAOException(returnInfoVO.getRtnMessage());
           this.modAccessMntState(conn, pstmt, rs, resAccessId, "160004", returnInfoVO);//将接入申请单的状态更新为归档
    	   if(returnInfoVO.getIReturnFlag()==-1)
	    		throw new DAOException(returnInfoVO.getRtnMessage());
    	   
    	   System.out.println("小灵通改号处理完毕===================");
        }catch (DAOException daoe) {
        	returnInfoVO.setErrorFunName("resArchiveMPhs:"+returnInfoVO.getErrorFunName());
        	returnInfoVO.setIReturnFlag(-1);
        	returnInfoVO.setRtnMessage(daoe.getMessage());
        	daoe.printStackTrace();
            return; 
        }catch(Exception e) {
        	returnInfoVO.setErrorFunName("resArchiveMPhs");
        	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return;
        }finally {
           // Runs on success and on both error paths.
           this.cleanUp(conn, null, null, null);
        }
    }

	/**
	 * Failures are never thrown to the caller. They set returnInfo flag -1 and a message prefixed
	 * "resArchiveM error:". Callers must check the flag.
	 */
	public void resArchiveM(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfo) {//不改号码移机归档

		Connection conn=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		Connection connCopy=null;
		PreparedStatement pstmtCopy=null;
		ResultSet rsCopy=null;
		ReturnInfoVO rtnInfoVo=null;
		AssignServNbrDAO assignServNbrDAO = null;
		String sql="";
		String requestType="";

		try{
			conn=createConnection();
			// The state queries run on connCopy, so their result sets stay open apart from the
			// statements that are reused on conn.
			connCopy=createConnection();

			//提取移机请求的接入标识
			String[] requestedAccessIdArr = qryAccessIdByProdResAssign(resAssignOrder.getResAssign(),0,returnInfo);
			// Helpers report failure only through returnInfo. Rethrowing sends it to the catch
			// blocks, which also stop the remaining steps.
			if(returnInfo.getIReturnFlag() == -1)
				throw new DAOException(returnInfo.getRtnMessage());

			requestType = resAssignOrder.getRequestType();
			// Only when PROJECT_CURRENT is "7" and the request type is "23", type 2 and 3 rows of
			// the requested access are deleted first. Those rows then fail the delete_state = '0'
			// filter used by every later step.
			if (requestType != null && projConf.PROJECT_CURRENT != null){
				if (projConf.PROJECT_CURRENT.compareTo("7") == 0) {
					sql = "update asn_access set delete_state = '1',delete_time = sysdate " + " where access_id = ? and delete_state = '0' ";
					if (requestType.compareTo("23") == 0) {
						sql = new StringBuffer().append(sql).append("and access_type in (2,3) ").toString();
						for (int i = 0; i < requestedAccessIdArr.length; i++) {
							String requestedAccessId = requestedAccessIdArr[i];
							pstmt = conn.prepareStatement(sql);
							pstmt.setString(1, requestedAccessId);
							pstmt.executeUpdate();
						}
					}
				}
			}

			//提取移机之前的接入标识
			String[] preAccessIdArr = qryAccessIdByProdResAssign(resAssignOrder.getProductInstance(),1,returnInfo);
			if(returnInfo.getIReturnFlag() == -1)
				throw new DAOException(returnInfo.getRtnMessage());

			// Pairs are matched by index, so preAccessIdArr must be at least as long as
			// requestedAccessIdArr. A shorter array throws here, the generic catch handles it, and
			// returnInfo gets flag -1.
			for(int i = 0; i<requestedAccessIdArr.length;i++){ //移机请求和移机之前的是一一对应的
				String requestedAccessId = requestedAccessIdArr[i];
				String preAccessId = preAccessIdArr[i];

				//移机请求这条记录的状态改为160006
				sql = "update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, "160006");
				pstmt.setString(2, requestedAccessId);
				pstmt.setString(3, "2");
				pstmt.executeUpdate();
				cleanUp(null,null, pstmt,rs);
				pstmt=null;
				rs=null;

				ArrayList usedAccessList = new ArrayList();//需要占用的连接集合
				ArrayList notUseAccessList = new ArrayList();//需要释放的连接集合
				ArrayList isShareAccessList = new ArrayList();//共用链路集合
				ArrayList allUseableAccessList = new ArrayList();//移机之前资源中的连接资源

				sql ="select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
				// Selects old links that do not also appear among the requested access's 160001
				// rows. Whatever is left is what the move gives up.
				String sqlCopy="select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
				pstmtCopy = connCopy.prepareStatement(sql);
				pstmtCopy.setString(1, requestedAccessId);
				pstmtCopy.setString(2, "160001");
				rsCopy = pstmtCopy.executeQuery();
				int linkTotalNum = 0;
				while(rsCopy.next()){
					VOAccess accessVOCopy = new VOAccess();
					accessVOCopy.setLinkId(rsCopy.getString("link_id"));
					accessVOCopy.setAccessType(rsCopy.getString("access_type"));
					accessVOCopy.setMntStateId(rsCopy.getString("mnt_state_id"));
					accessVOCopy.setIsShare(rsCopy.getString("is_share"));

					// Non-shared 160004 rows are to be occupied and non-shared 160006 rows
					// released. Shared rows wait for the hasArchive check. A non-shared row in any
					// other state is counted but goes into no list.
					if(accessVOCopy.getMntStateId().compareTo("160004") == 0 && accessVOCopy.getIsShare().compareTo("0") == 0){
						usedAccessList.add(accessVOCopy);
					}
					if(accessVOCopy.getMntStateId().compareTo("160006") == 0 && accessVOCopy.getIsShare().compareTo("0") == 0){
						notUseAccessList.add(accessVOCopy);
					}
					if(accessVOCopy.getIsShare().compareTo("1") == 0){ //共用
						isShareAccessList.add(accessVOCopy);
					}
					linkTotalNum++;
				}

				//移机之前资源中不在移机请求里的连接资源
				pstmtCopy = connCopy.prepareStatement(sqlCopy);
				pstmtCopy.setString(1, preAccessId);
				pstmtCopy.setString(2, requestedAccessId);
				pstmtCopy.setString(3, "160001");
				rsCopy = pstmtCopy.executeQuery();
				int linkTotalNumCopy = 0;
				while(rsCopy.next()){
					VOAccess accessVOCopy = new VOAccess();
					accessVOCopy.setLinkId(rsCopy.getString("link_id"));
					accessVOCopy.setAccessType(rsCopy.getString("access_type"));
					accessVOCopy.setMntStateId(rsCopy.getString("mnt_state_id"));
					accessVOCopy.setIsShare(rsCopy.getString("is_share"));
					allUseableAccessList.add(accessVOCopy);
					linkTotalNumCopy++;
				}

				// The four outcomes of the two counts are distinct. Both zero means nothing to
				// archive and is reported as success. Only the old side empty means the work is
				// handed to resArchiveA. Only the new side empty is an error. Either return leaves
				// the whole method, so later pairs and the asn_res_assign_rela update below are
				// skipped.
				if(linkTotalNumCopy == 0) {
					if(linkTotalNum == 0) {//不改号移机归档成功：不存在需要归档的资源
						returnInfo.setIRecordCount(0);
						returnInfo.setIReturnFlag(0);
						returnInfo.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						return;
					}else{
						resArchiveA(resAssignOrder, returnInfo);
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException("存量号码移机归档失败："+returnInfo.getRtnMessage());
						return;
					}
				}else{
					if(linkTotalNum == 0) {
						throw  new DAOException("移机归档异常,新资源信息不存在");
					}
				}

				//共用链路中没有被其他请求使用的，按状态放入占用或释放集合
				for(int j=0; j<isShareAccessList.size();j++){
					VOAccess accessVOCopy = (VOAccess)isShareAccessList.get(j);
					boolean residueNBRFlag = hasArchive(conn, pstmt, rs, requestedAccessId, accessVOCopy.getLinkId() ,returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
					// A shared link that hasArchive reports as still used elsewhere is left
					// untouched.
					if(!residueNBRFlag) {
						if(accessVOCopy.getMntStateId().compareTo("160004") == 0 ){
							usedAccessList.add(accessVOCopy);
						}else if(accessVOCopy.getMntStateId().compareTo("160006") == 0){
							notUseAccessList.add(accessVOCopy);
						}
					}
				}

				//占用的端点集合
				ArrayList occupyList = new ArrayList();
				//释放的端点集合
				ArrayList endResourceList = new ArrayList();
				//表示要新连接的连接集合
				ArrayList newConnectList = new ArrayList();
				//表示要断的连接集合
				ArrayList disConnectList = new ArrayList();

				// The release pass runs before the occupy pass. Both append to the same occupyList
				// and newConnectList.
				getOccupyReleaseList(conn, pstmt, rs, occupyList, endResourceList, newConnectList, disConnectList, notUseAccessList, allUseableAccessList, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				getOccupyList(conn, pstmt, rs, occupyList, newConnectList, usedAccessList, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				// Every resource collected above, from both passes, is marked 170003.
				for(int j=0;j<occupyList.size();j++){
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine)occupyList.get(j);
					modResState(conn, pstmt, rs, vOcreateRouteByEndLine.getRES_TYPE_ID(),vOcreateRouteByEndLine.getRES_ID(),	"170003", returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
				}

				assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

				VOCutAssignToHis his = new VOCutAssignToHis(); //归档要记录档案的信息
				his.setStaffId(resAssignOrder.getStaffId());
				his.setAccessId(requestedAccessId);
				his.setOldLinkId(preAccessId);
				his.setActType("5");
				his.setOldState("170003"); //归档状态
				insertAccessHis(conn, pstmt, rs, his, returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				String isCalcBind = getVerFunction(conn, pstmt, rs, "4000", "50", returnInfo);
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(returnInfo.getRtnMessage());
				}

				ArrayList phsCodeList = new ArrayList();//物理号码集合
				ArrayList backinList = new ArrayList();//逻辑号码集合
				for (int j = 0; j < endResourceList.size(); j++) {
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine) endResourceList.get(j);
					String resTypeId = vOcreateRouteByEndLine.getRES_TYPE_ID();
					String resId = vOcreateRouteByEndLine.getRES_ID();
					String linkTypeIdOne = vOcreateRouteByEndLine.getLINK_TYPE_ID();
					// Link type 10 holds logical numbers and 14 holds physical numbers. Both are
					// handled in the two loops below. Every other end resource goes straight back
					// to 170001.
					if (linkTypeIdOne.compareTo("10") != 0 && linkTypeIdOne.compareTo("14") != 0) {
						//非逻辑号码和物理号码的资源都恢复可用
						modResState(conn, pstmt, rs, resTypeId, resId, "170001", returnInfo);
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());
					} else if (linkTypeIdOne.compareTo("10") == 0) {
						backinList.add(vOcreateRouteByEndLine);
					} else if (linkTypeIdOne.compareTo("14") == 0) {
						phsCodeList.add(vOcreateRouteByEndLine);
					}
				}

				int backinSize = backinList.size();
				int phsCodeSize = phsCodeList.size();
				System.out.println("逻辑号个数:" + backinSize + " 物理号个数:" + phsCodeSize);

				for (int j = 0; j < backinSize; j++) {
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine) backinList.get(j);
					String resTypeId = vOcreateRouteByEndLine.getRES_TYPE_ID();
					String resId = vOcreateRouteByEndLine.getRES_ID();
					// An empty or null resId is not deposited.
					if (resId != null && resId.compareTo("") != 0) {
						assignServNbrDAO.nbrDeposit(conn, pstmt, rs, resId, resTypeId, returnInfo);
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());
					}
					if (resId.compareTo(String.valueOf(6001)) == 0) {
						assignServNbrDAO.phsCodeDelRela(conn, pstmt, rs, resId, resTypeId, returnInfo);
					}
					System.out.println("处理逻辑号码:" + resId);
				}

				for (int j = 0; j < phsCodeSize; j++) {
					VOcreateRouteByEndLine vOcreateRouteByEndLine = (VOcreateRouteByEndLine) phsCodeList.get(j);
					String resTypeId = vOcreateRouteByEndLine.getRES_TYPE_ID();
					String resId = vOcreateRouteByEndLine.getRES_ID();
					if (resId != null && resId.compareTo("") != 0) {
						//没有逻辑号码时回收物理号码,否则只恢复可用
						if (backinSize == 0 && isCalcBind.compareTo("7") != 0) {
							assignServNbrDAO.nbrDeposit(conn, pstmt, rs, resId, resTypeId, returnInfo);
						} else {
							modResState(conn, pstmt, rs, resTypeId, resId, "170001", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());
					}
					System.out.println("处理物理号码:" + resId);
				}

				sql = "update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, "170003");
				pstmt.setString(2, requestedAccessId);
				pstmt.executeUpdate();

				sql = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				// Only non-shared old links are deleted. Shared links stay, because other accesses
				// still reference them.
				for (int j = 0; j < allUseableAccessList.size(); j++) {
					VOAccess accessVO = (VOAccess) allUseableAccessList.get(j);
					if (accessVO.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, accessVO.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// Access rows on the just-deleted link ids that are still flagged shared have the
				// flag cleared.
				sql = "update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";
				pstmt = conn.prepareStatement(sql);
				for (int j = 0; j < allUseableAccessList.size(); j++) {
					VOAccess accessVO = (VOAccess) allUseableAccessList.get(j);
					if (accessVO.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, accessVO.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, preAccessId);
				pstmt.executeUpdate();

				StringBuffer sqlBuffer = new StringBuffer();
				sqlBuffer.append(" update asn_res_request ");
				sqlBuffer.append(" set delete_state='1' ");
				sqlBuffer.append(" where access_id=? ");
				pstmt = conn.prepareStatement(sqlBuffer.toString());
				pstmt.setString(1, preAccessId);
				pstmt.executeUpdate();

				// The product relation is moved from the old access to the new one. The subquery
				// must find at most one live request row for the new access, or the update fails
				// with an SQLException.
				sql = "update asn_prod_res_rela a set a.access_id = ?, a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? and b.delete_state = '0' ) where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, requestedAccessId);
				pstmt.setString(2, requestedAccessId);
				pstmt.setString(3, resAssignOrder.getProductInstance());
				pstmt.setString(4, preAccessId);
				pstmt.executeUpdate();

				// Old connections are cut before new ones are made.
				if (!disConnectList.isEmpty()) {
					lineDisconnect(conn, pstmt, disConnectList, 1, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
				}
				if (!newConnectList.isEmpty()) {
					lineConnect(conn, pstmt, newConnectList, 1, returnInfo);
					if (returnInfo.getIReturnFlag() == -1)
						throw new DAOException(returnInfo.getRtnMessage());
				}

				sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, preAccessId);
				pstmt.executeUpdate();

				modRequestState(conn, pstmt, rs, requestedAccessId, "170018", returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				modAccessMntState(conn, pstmt, rs, requestedAccessId, "160004", returnInfo);
				if (returnInfo.getIReturnFlag() == -1)
					throw new DAOException(returnInfo.getRtnMessage());

				// Applies only to project "4" with resource type 2101. It marks the 2101 resources
				// on the new access's type 1 links as 170008.
				if (projConf.PROJECT_CURRENT.compareTo("4") == 0 && resAssignOrder.getAssignDetail() != null
						&& resAssignOrder.getAssignDetail().getResTypeId().compareTo("2101") == 0) {
					StringBuffer resSql = new StringBuffer();
					resSql.append(" select b.res_id ");
					resSql.append(" from asn_access a,asn_res_link b ");
					resSql.append(" where a.access_id=? ");
					resSql.append(" and a.access_type=1 ");
					resSql.append(" and a.link_id=b.link_id ");
					resSql.append(" and b.res_type_id=2101 ");
					resSql.append(" and a.delete_state='0' ");
					resSql.append(" and b.delete_state='0' ");
					pstmt = conn.prepareStatement(resSql.toString());
					pstmt.setString(1, requestedAccessId);
					rs = pstmt.executeQuery();
					while (rs.next()) {
						modResState(conn, pstmt, rs, "2101", rs.getString("res_id"), "170008", returnInfo);
					}
				}
			}

			// Runs once, after every pair has been processed, keyed by the order's assign id.
			sql = "update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ";
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resAssignOrder.getResAssign());
			pstmt.executeUpdate();

		}catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("resArchiveM error:"+e.getMessage());
			e.printStackTrace();
		}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("resArchiveM error:"+e.getMessage());
			e.printStackTrace();
		}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("resArchiveM error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			// Both connections are closed whether or not archiving succeeded.
			cleanUp(conn, null, pstmt,rs);
			cleanUp(connCopy, null, pstmtCopy,rsCopy);

		}

	}

	//提取allList中各连接的端点放入occupyList,需要连接的端点放入cnntcList
	public void getOccupyList(Connection conn,PreparedStatement pstmtIn,ResultSet rs, ArrayList occupyList,ArrayList cnntcList,ArrayList allList,ReturnInfoVO returnInfo){
		try{
			String sql ="select a.res_id, a.res_type_id, a.is_conjunction, a.link_type_id, a.parent_res_id, a.parent_res_type_id, a.is_conjunction from asn_res_link a where a.link_id = ? and a.delete_state = '0' order by a.layer ";
			PreparedStatement pstmt =conn.prepareStatement(sql);

			int num = 1;
			VOcreateRouteByEndLine vOcreateRouteByEndLine=null;
			LineConnectVO lineConnectVO= new LineConnectVO();
			for(int i=0;i<allList.size();i++){
				VOAccess vOAccess = (VOAccess)allList.get(i);
				String linkId = vOAccess.getLinkId();
				pstmt.setString(1, linkId);
				rs=pstmt.executeQuery();
				while(rs.next()){
					vOcreateRouteByEndLine = new VOcreateRouteByEndLine();
					vOcreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
					vOcreateRouteByEndLine.setRES_TYPE_ID(rs.getString("res_type_id"));
					vOcreateRouteByEndLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));
					vOcreateRouteByEndLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
					vOcreateRouteByEndLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
					vOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
					vOcreateRouteByEndLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));
					occupyList.add(vOcreateRouteByEndLine);
					// Only conjunction rows are added to cnntcList and advance num. Every row goes
					// into occupyList.
					if(vOcreateRouteByEndLine.getIS_CONJUNCTION().compareTo("1")==0){
						inputConnList(cnntcList,lineConnectVO,num,vOcreateRouteByEndLine,returnInfo);
						if(returnInfo.getIReturnFlag() == -1)
							throw new DAOException(returnInfo.getRtnMessage());

						num++;
					}
				}
			}
			// Reached only on success. Errors are written to returnInfo with the "modResState
			// error:" prefix.
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
		}catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("modResState error:"+e.getMessage());
			e.printStackTrace();
		}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("modResState error:"+e.getMessage());
			e.printStackTrace();
		}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("modResState error:"+e.getMessage());
			e.printStackTrace();
		}
	}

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
			String resAssignAtom = "";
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
				resAssignAtom,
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

	/**
	 * 硬件撤单, 释放/恢复资源
	 * 
	 * @param resAssignOrder
	 * @param retVo
	 *            返回信息
	 */
	public void resUndoM(ResAssignOrder resAssignOrder, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String opCode = "8";

		try
		{
			conn = this.createConnection();
			conn2 = this.createConnection();

			String synIVPN = resAssignOrder.getSynIVPN();
			String logicIno = "";
			Object lnCond = null;

			String resAssign = resAssignOrder.getResAssign();
			// 查询资源ID
			String[] resAssignIds = this.qryAccessIdByProdResAssign(resAssign, 0, retVo);
			if (retVo.getIReturnFlag() == -1)
			{
				// A failed id lookup is not treated as an error here: the flag is reset to 0 and
				// the undo ends as a no-op. The two release methods instead report it as a
				// failure.
				retVo.setIReturnFlag(0);
				return;
			}
			for (int j = 0; j < resAssignIds.length; j++)
			{
				String accessId = resAssignIds[j];
				String actId = "";
				String remark = "";
				String resTypeId = "";

				 // In project "4" the remark carries the resAssign value, and type "6000" is left
				 // out of resTypeId. Other projects pass the detail's type as is.
				 if(this.projConf.PROJECT_CURRENT.compareTo("4") ==0)
				 {
					 remark=resAssignOrder.getResAssign();
					 if(resAssignOrder.getAssignDetail()!=null&&resAssignOrder.getAssignDetail().getResTypeId().compareTo("6000")!=0){
						   resTypeId=resAssignOrder.getAssignDetail().getResTypeId(); 
					 }
			     }
				 else
			    {
				   if(resAssignOrder.getAssignDetail()!=null){
					    resTypeId=resAssignOrder.getAssignDetail().getResTypeId();
				   }
			    }
				
				//======================================
				// 拆链
				//======================================
				
				this.resReleaseByAccess(conn, pstmt, rs, accessId, actId, remark 
						, resAssignOrder.getRequestType()
						, opCode, resTypeId, resAssignOrder.getStaffId(), false, retVo);
				// Turning the flag into an exception stops the loop at the first failed access and
				// routes the message through the common catch.
				if (retVo.getIReturnFlag() == -1)
				{
					throw new DAOException(retVo.getRtnMessage());
				}
				// With an IVPN sync request, the logical group and inner numbers of the active
				// request rows for this access are cleared.
				if (synIVPN != null)
				{
					pstmt = conn
							.prepareStatement("update asn_res_request a set a.logic_groupno = '', a.logic_innerno = '' "
									+ "where a.access_id = ? and a.delete_state = '0' ");
					pstmt.setString(1, accessId);
					pstmt.executeUpdate();
					// A null connection closes only the statement, so conn stays open for the next
					// access. Nulling the references keeps finally from closing them again.
					this.cleanUp(null, null, pstmt, rs);
					pstmt = null;
					rs = null;
				}
			}
			// Project "4" only: for a 2101 detail, every 2101 resource on the active links of the
			// product instance's accesses gets state "170008".
			if(this.projConf.PROJECT_CURRENT.compareTo("4") ==0)
			{
				if(resAssignOrder.getAssignDetail()!=null&&resAssignOrder.getAssignDetail().getResTypeId().compareTo("2101")==0)
				{
					// 链路处理
					resAssignIds = this.qryAccessIdByProdResAssign(resAssignOrder.getProductInstance(), 1, retVo);
					for (int j = 0; j < resAssignIds.length; j++)
					{
						String accessId = resAssignIds[j];
						StringBuffer sf = new StringBuffer();
						sf.append(" select b.res_id ");
						sf.append(" from asn_access a,asn_res_link b ");
						sf.append(" where a.access_id=? ");
						sf.append(" and a.access_type=1 ");
						sf.append(" and a.link_id=b.link_id ");
						sf.append(" and b.res_type_id=2101 ");
						sf.append(" and a.delete_state='0' ");
						sf.append(" and b.delete_state='0' ");
						pstmt = conn.prepareStatement(sf.toString());
						pstmt.setString(1, accessId);

						rs = pstmt.executeQuery();

						while (rs.next())
						{
							this.modResState(conn, pstmt, rs, "2101", rs.getString("res_id"), "170008", retVo);
						}
					}
				}
			}
			

		} catch (DAOException ex)
		{
			// Every failure path leaves flag -1 and a "resUndoM error:" message. Nothing
			// propagates to the caller.
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resUndoM error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resUndoM error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resUndoM error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
		}
	}

	/**
	 * 释放资源, 已归档的资源不允许释放
	 * @param resAssignOrder
	 * @param retVo
	 *            返回信息
	 */
	public void resReleaseForIOMNoTrans(ResAssignOrder resAssignOrder, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String opCode = "9";

		try
		{
			conn = this.createConnection();
			conn2 = this.createConnection();

			String remark = "";
			Object lnCond = null;

			// 查询资源ID
			String[] resAssignIds = this.qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, retVo);
			// Unlike resUndoM, a failed lookup here is an error.
			if (retVo.getIReturnFlag() == -1)
				throw new DAOException(retVo.getRtnMessage());
			for (int i = 0; i < resAssignIds.length; i++)
			{
				String accessId = resAssignIds[i];
				// The archive check runs on conn2. Any active asn_prod_res_rela row for the access
				// stops the whole loop. Accesses earlier in the array have already gone through
				// resReleaseByAccess.
				pstmt2 = conn2
						.prepareStatement("select count(*) count from asn_prod_res_rela a where a.access_id = ? and a.delete_state = '0'");
				pstmt2.setString(1, accessId);
				rs2 = pstmt2.executeQuery();
				int count = 0;
				// No row leaves count at 0, which allows the release.
				if (rs2.next())
				{
					count = rs2.getInt("count");
				}
				if (count != 0)
				{
					throw new DAOException("资源已经归档，不允许释放");
				}
				// An empty string fills the actId slot and the resAssign value fills the remark
				// slot, the same argument order resUndoM uses. Op code "9" marks a release, where
				// undo passes "8".
				this.resReleaseByAccess(conn, pstmt, rs, accessId, remark, resAssignOrder.getResAssign(), resAssignOrder.getRequestType(),
						opCode, null, resAssignOrder.getStaffId(), false, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			}
		} catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
		}
	}

	/**
	 * 释放资源, 已归档的资源不允许释放
	 * 
	 * @param resAssignOrder
	 * @param retVo
	 *            返回信息
	 */
	public void resReleaseForIOM(ResAssignOrder resAssignOrder, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		String opCode = "9";

		try
		{
			conn = this.createConnection();
			conn2 = this.createConnection();

			String remark = "";
			Object lnCond = null;

			// 查询资源ID
			String[] resAssignIds = this.qryAccessIdByProdResAssign(resAssignOrder.getResAssign(), 0, retVo);
			if (retVo.getIReturnFlag() == -1)
				throw new DAOException(retVo.getRtnMessage());
			// Same steps as resReleaseForIOMNoTrans.
			for (int i = 0; i < resAssignIds.length; i++)
			{
				String accessId = resAssignIds[i];
				pstmt2 = conn2
						.prepareStatement("select count(*) count from asn_prod_res_rela a where a.access_id = ? and a.delete_state = '0'");
				pstmt2.setString(1, accessId);
				rs2 = pstmt2.executeQuery();
				int count = 0;
				if (rs2.next())
				{
					count = rs2.getInt("count");
				}
				if (count != 0)
				{
					throw new DAOException("资源已经归档，不允许释放");
				}
				this.resReleaseByAccess(conn, pstmt, rs, accessId, remark, resAssignOrder.getResAssign(), resAssignOrder.getRequestType(),
						opCode, null, resAssignOrder.getStaffId(), false, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			}
		} catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForIOM error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resReleaseForChgMod error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
		}
	}

	/**
	 * 改单结果处理
	 * 
	 * @param rcoSubId
	 *            改单主流程子工单号
	 * @param result
	 *            改单结果 0:启动中 1：取消,2：确认,3：驳回
	 * @param resultDesc
	 *            取消原因
	 * @param staffId
	 * @param retVo
	 *            返回信息
	 */
	public void resChgResult(String[] rcoSubId, int result, String resultDesc, String staffId, ReturnInfoVO retVo)
	{
		try
		{
			if (rcoSubId == null || rcoSubId.length == 0)
				throw new DAOException("the rcoSubId is null or empty");
			if (result == 0)
			{
				this.resChgStartUp(rcoSubId, staffId, retVo);
				// Sub-call failures are rethrown so the message gains a second prefix, e.g.
				// "resChgResult error:resChgConfirm error:...".
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			} else if (result == 1 || result == 3)
			{
				// Cancel (1) and reject (3) share the same handling.
				this.resChgCancel(rcoSubId, resultDesc, staffId, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			} else if (result == 2)
			{
				this.resChgConfirm(rcoSubId, staffId, retVo);
				if (retVo.getIReturnFlag() == -1)
					throw new DAOException(retVo.getRtnMessage());
			} else
			{
				// Any result outside 0..3 is reported as an unrecognised operation.
				throw new DAOException("未识别的请求操作类型");
			}
		} catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgResult error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgResult error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * 改单确认：按变更明细更新线路/端口路由，并将变更单流程状态置为2
	 */
	public void resChgConfirm(String[] rcoSubId, String staffId, ReturnInfoVO retVo)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		Connection conn3 = null;
		PreparedStatement pstmt3 = null;
		ResultSet rs3 = null;
		AssignPortDAO assignPortDAO = RIMDAOFactory.getDAOFactory(1).getAssignPortDAO();
		AssignLineDAO assignLineDAO = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();

		try
		{
			// Detail rows are read on conn while link rows are read on conn2. All writes, through
			// both DAOs and the flow_state update, go through conn3.
			conn2 = this.createConnection();
			conn = this.createConnection();
			conn3 = this.createConnection();
			// A null DAO is reported with the connection-failure message.
			if (assignPortDAO == null)
				throw new DAOException("获取数据库连接失败");
			if (assignLineDAO == null)
				throw new DAOException("获取数据库连接失败");

			if (rcoSubId == null || rcoSubId.length == 0)
				throw new DAOException("the rcoSubId is null or empty");

			String sql1 = "select a.link_id, a.access_type, a.old_opr_state_id from asn_res_chg_detail a "
					+ "where a.order_id = ? and a.delete_state = '0' ";

			String sql4 = "select a.layer, a.is_conjunction, a.link_type_id, a.res_id, a.res_type_id, a.parent_res_id, "
					+ "a.parent_res_type_id, a.is_conjunction from asn_res_link a " + "where a.link_id = ? and a.delete_state = '0' order by a.layer";

			String sql5 = "select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type from asn_res_chg a "
					+ "where a.order_id = ? and a.flow_state = ? and a.delete_state = '0' ";

			String sql6 = "select a.order_id, a.flow_state from asn_res_chg a "
					+ "where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state = ? ";

			// Sub-orders are handled in array order. A failure stops the rest, and earlier ones
			// have already been written on conn3.
			for (int i = 0; i < rcoSubId.length; i++)
			{
				String orderId = "";

				// 根据rcoSubId查询改单
				pstmt = conn.prepareStatement(sql6);
				System.out.println("rcoSubId[i]=" + rcoSubId[i]);
				pstmt.setString(1, rcoSubId[i]);
				pstmt.setString(2, "1");
				rs = pstmt.executeQuery();
				// Only the first sub-order row in flow_state 1 is used.
				if (rs.next())
				{
					orderId = rs.getString("order_id");
				} else
				{
					throw new DAOException("'" + rcoSubId[i] + "'" + "对应的资源变更单不存在");
				}
				this.cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				String accessId = "";
				String arcAccessId = "";
				String actType = "";
				// 根据orderId查询变更单的接入信息
				pstmt = conn.prepareStatement(sql5);
				pstmt.setString(1, orderId);
				pstmt.setString(2, "1");
				rs = pstmt.executeQuery();
				// Access ids and act type come from the first matching change row only.
				if (rs.next())
				{
					accessId = rs.getString("access_id");
					arcAccessId = rs.getString("arc_access_id");
					actType = rs.getString("act_type");
				} else
				{
					throw new DAOException("没有相关资源变更单信息");
				}
				this.cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// 改单结果确认，开通还是拆线
				// 根据orderId查询所有改单明细
				pstmt = conn.prepareStatement(sql1);
				pstmt.setString(1, orderId);
				rs = pstmt.executeQuery();

				while (rs.next())
				{
					String accessType = rs.getString("access_type");
					String linkId = rs.getString("link_id");
					String oldOprStateId = rs.getString("old_opr_state_id");

					ArrayList ls = new ArrayList();
					VOcreateRouteByEndLine routeLine = null;
					pstmt2 = conn2.prepareStatement(sql4);
					pstmt2.setString(1, linkId);
					rs2 = pstmt2.executeQuery();
					int maxLayer = 0;
					while (rs2.next())
					{
						routeLine = new VOcreateRouteByEndLine();
						routeLine.setRES_TYPE_ID(rs2.getString("res_type_id"));
						routeLine.setRES_ID(rs2.getString("res_id"));
						routeLine.setPARENT_RES_TYPE_ID(rs2.getString("parent_res_type_id"));
						routeLine.setPARENT_RES_ID(rs2.getString("parent_res_id"));
						routeLine.setIS_CONJUNCTION(rs2.getString("is_conjunction"));
						routeLine.setLAYER(rs2.getString("layer"));
						routeLine.setLINK_TYPE_ID(rs2.getString("link_type_id"));
						String lTypeId = rs2.getString("link_type_id");
						String lay = rs2.getString("layer");

						// A null or non-numeric layer throws here and fails the whole confirm
						// through the generic catch.
						int nLay = Integer.parseInt(lay);
						maxLayer = maxLayer > nLay ? maxLayer : nLay;
						// A layer-3 row of link type 20 is marked redundant.
						if (lTypeId.compareTo("20") == 0 && lay.compareTo("3") == 0)
						{
							routeLine.setIsRedundance("true");
						}
						ls.add(routeLine);
					}
					this.cleanUp(null, null, pstmt2, rs2);
					pstmt2 = null;
					rs2 = null;
					String actTypeIn = "";
					// The action code depends on access type: line (3) maps act 0→"3" and 1→"2"...
					// line maps 0→"3", 1→"1"; port (2) maps 0→"4", 1→"2". Any other act type
					// passes "" through, and detail rows of any other access type are skipped.
					if (accessType.compareTo("3") == 0)
					{
						if (actType.compareTo("0") == 0)
						{
							actTypeIn = "3";
						} else if (actType.compareTo("1") == 0)
						{
							actTypeIn = "1";
						}
						assignLineDAO.chgLineRouteNoCommit(conn3, pstmt3, rs3, ls, accessId, arcAccessId, actTypeIn, oldOprStateId, staffId,
								linkId, retVo);
						if (retVo.getIReturnFlag() == -1)
						{
							throw new DAOException(retVo.getRtnMessage());
						}
					} else if (accessType.compareTo("2") == 0)
					{
						if (actType.compareTo("0") == 0)
						{
							actTypeIn = "4";
						} else if (actType.compareTo("1") == 0)
						{
							actTypeIn = "2";
						}
						VOportMessages vo = null;
						vo = new VOportMessages();

						// The row count decides the port layout, relying on the layer ordering of
						// sql4. Two rows means horizontal terminal then vertical terminal.
						// Otherwise row 0 is the equipment port. Unless the equipment type is
						// 2401, exactly three rows are needed: equipment port, horizontal
						// terminal, vertical terminal.
						if (ls.isEmpty())
						{
							throw new DAOException("端口信息不全");
						} else if (ls.size() == 1 && !String.valueOf(2401).equals(vo.getEqpTypeID()))
						{
							//半程
							routeLine = (VOcreateRouteByEndLine) ls.get(0);
							vo.setPortHorizID(routeLine.getRES_ID());
							vo.setPortHorizTypeID(routeLine.getRES_TYPE_ID());
							vo.setMdfID(routeLine.getPARENT_RES_ID());
							vo.setMdfTypeID(routeLine.getPARENT_RES_TYPE_ID());
							vo.setEqpID("");
							vo.setEqpTypeID("");
							vo.setPortID("");
							vo.setPortTypeID("");
							vo.setMdfVerticId("");
							vo.setMdfVerticTermId("");
						} else if (ls.size() == 2)
						{
							routeLine = (VOcreateRouteByEndLine) ls.get(0);
							vo.setPortHorizID(routeLine.getRES_ID());
							vo.setPortHorizTypeID(routeLine.getRES_TYPE_ID());
							vo.setMdfID(routeLine.getPARENT_RES_ID());
							vo.setMdfTypeID(routeLine.getPARENT_RES_TYPE_ID());
							
							routeLine = (VOcreateRouteByEndLine) ls.get(1);
							vo.setMdfVerticId(routeLine.getPARENT_RES_ID());
							vo.setMdfVerticTermId(routeLine.getRES_ID());
						} else
						{
							routeLine = (VOcreateRouteByEndLine) ls.get(0);
							vo.setEqpID(routeLine.getPARENT_RES_ID());
							vo.setEqpTypeID(routeLine.getPARENT_RES_TYPE_ID());
							vo.setPortID(routeLine.getRES_ID());
							vo.setPortTypeID(routeLine.getRES_TYPE_ID());
							if (vo.getEqpTypeID().compareTo(String.valueOf(2401)) != 0)
							{
								if (ls.size() != 3)
								{
									throw new DAOException("端口信息不全");
								}
								routeLine = (VOcreateRouteByEndLine) ls.get(1);
								vo.setPortHorizID(routeLine.getRES_ID());
								vo.setPortHorizTypeID(routeLine.getRES_TYPE_ID());
								vo.setMdfID(routeLine.getPARENT_RES_ID());
								vo.setMdfTypeID(routeLine.getPARENT_RES_TYPE_ID());

								routeLine = (VOcreateRouteByEndLine) ls.get(2);
								vo.setMdfVerticId(routeLine.getPARENT_RES_ID());
								vo.setMdfVerticTermId(routeLine.getRES_ID());
							}
						}
						assignPortDAO.portChangeNoMdf(conn3, pstmt3, rs3, vo, accessId, arcAccessId, actTypeIn, oldOprStateId, staffId, linkId, retVo);
						if (retVo.getIReturnFlag() == -1)
						{
							throw new DAOException(retVo.getRtnMessage());
						}
					}
				}
				// Closes the detail cursor before the flow_state update. conn stays open for the
				// next sub-order.
				this.cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				// Only orders still in flow_state 1 move to 2, stamped with staffId and sysdate.
				// The same state filter in sql6 makes a second confirm of one sub-order fail with
				// "does not exist".
				pstmt3 = conn3.prepareStatement("update asn_res_chg a set a.flow_state = ?, a.modify_op = ?, "
						+ "a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' and a.flow_state = ? ");

				pstmt3.setString(1, "2");
				pstmt3.setString(2, staffId);
				pstmt3.setString(3, orderId);
				pstmt3.setString(4, "1");

				pstmt3.executeUpdate();

				this.cleanUp(null, null, pstmt3, rs3);
				pstmt3 = null;
				rs3 = null;
			}
		}

		catch (DAOException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgConfirm error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgConfirm error:" + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex)
		{
			retVo.setIReturnFlag(-1);
			retVo.setRtnMessage("resChgConfirm error:" + ex.getMessage());
			ex.printStackTrace();
		} finally
		{
			this.cleanUp(conn, null, pstmt, rs);
			this.cleanUp(conn2, null, pstmt2, rs2);
			this.cleanUp(conn3, null, pstmt3, rs3);
		}
	}

    /**
     * Cancels the resource change for each rcoSubId in turn. This method never throws: any
     * failure, including a null or empty array, sets return flag -1 on vo and a message prefixed
     * "resReleaseForChgModFlow error:".
     */
    public void resChgCancel(String[] rcoSubIds, String operType, String staffId, ReturnInfoVO vo) {
        Connection conn1 = null;
        PreparedStatement pstm1 = null;
        ResultSet rs1 = null;
        Connection conn2 = null;
        PreparedStatement pstm2 = null;
        ResultSet rs2 = null;

        try {
            // There are two connections because rs2 stays open on conn2 while modResState and the
            // soft-delete statements use conn1 inside the same loop.
            conn2 = createConnection();
            conn1 = createConnection();
            if (rcoSubIds == null || rcoSubIds.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            } else {
                StringBuffer sbSql = new StringBuffer();
                sbSql.append("select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type from asn_res_chg a where a.order_id = ? and a.flow_state <> ? ");
                sbSql.append("and a.delete_state = '0' ");
                String chgDetailSql = sbSql.toString();
                sbSql = new StringBuffer();
                sbSql.append("select a.order_id from asn_res_chg a where a.rcosub_id = ? and a.delete_state = '0' ");
                sbSql.append("and a.flow_state <> ? ");
                String rcoSubSql = sbSql.toString();

                // Each id is looked up among live change rows whose flow_state is not "2". If no
                // row is found, the call stops and the quoted id appears in the message.
                for (int i = 0; i < rcoSubIds.length; i++) {
                    String orderId = "";
                    pstm1 = conn1.prepareStatement(rcoSubSql);
                    pstm1.setString(1, rcoSubIds[i]);
                    pstm1.setString(2, "2");
                    rs1 = pstm1.executeQuery();
                    if (rs1.next()) {
                        orderId = rs1.getString("order_id");
                    } else {
                        StringBuffer subBuf = new StringBuffer();
                        subBuf.append("'").append(rcoSubIds[i]).append("'").append("对应的资源变更单不存在");
                        throw new DAOException(subBuf.toString());
                    }

                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    String assignId = "";
                    String prodResId = "";
                    String actType = "";
                    pstm1 = conn1.prepareStatement(chgDetailSql);
                    pstm1.setString(1, orderId); 
                    pstm1.setString(2, "2");
                    rs1 = pstm1.executeQuery();
                    // Only the first matching change row is used. The query has no order by, so
                    // when there are several rows, which one is taken is not fixed.
                    if (rs1.next()) {
	                    assignId = rs1.getString("access_id");
	                    prodResId = rs1.getString("arc_access_id");
	                    actType = rs1.getString("act_type");                    	
                    } else {
                    	throw new DAOException("没有相关资源变更单信息");
                    }

                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;
                    
                    String accType = "";
                    // operType maps to an access type. 1 or 3 gives "3", 2 or 4 gives "2", and 6
                    // or 7 gives "-1", which means no access type filter. Any other value aborts
                    // the call, but statements already run for earlier ids are not undone here.
                    if (operType.compareTo("3") == 0 || operType.compareTo("1") == 0) {
                        accType = "3";
                    } else if (operType.compareTo("4") == 0 || operType.compareTo("2") == 0) {
                        accType = "2";
                    } else if (operType.compareTo("6") == 0 || operType.compareTo("7") == 0) {                    
                        accType = "-1";
                    } else {
                        throw new DAOException("未知操作动作");
                    }

                    if (prodResId == null) {
                        prodResId = "";
                    }

                    // For line changes (accType "3"), a layer-3 link on the access's type-"2"
                    // record with is_conjunction "2" blocks the cancel. Only the first such link
                    // returned is checked.
                    if (accType.compareTo("3") == 0) {
                        sbSql = new StringBuffer();
                        sbSql.append("select b.link_id, b.is_conjunction from asn_access a, asn_res_link b ");
                        sbSql.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
                        sbSql.append("and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ");
                        pstm1 = conn1.prepareStatement(sbSql.toString());
                        pstm1.setString(1, assignId);
                        pstm1.setString(2, "2");
                        rs1 = pstm1.executeQuery();
                        
                        if (rs1.next()) {
	                        if (rs1.getString("is_conjunction").compareTo("2") == 0) {
	                            throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
	                        }
                        }

                        cleanUp(null, null, pstm1, rs1);
                        pstm1 = null;
                        rs1 = null;
                    }

                    String commonSql = "";
                    sbSql = new StringBuffer();
                    sbSql.append("select a.link_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.is_conjunction, b.link_type_id, b.layer ");
                    sbSql.append("from asn_res_chg_detail a, asn_res_link b ");
                    sbSql.append("where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' ");
                    sbSql.append("and a.link_id = b.link_id and b.delete_state = '0' ");
                    commonSql = sbSql.toString();

                    sbSql = new StringBuffer();
                    sbSql.append(commonSql);
                    sbSql.append("and b.res_id not in (select d.res_id from asn_access c, asn_res_link d ");
                    sbSql.append("where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' ");
                    sbSql.append("and c.link_id = d.link_id and d.delete_state = '0') ");
                    String sql = sbSql.toString();

                    String sqlWithArc = commonSql;
                    sbSql = new StringBuffer();
                    sbSql.append(sqlWithArc);
                    sbSql.append("and b.res_id not in (select d.res_id from asn_access c, asn_res_link d ");
                    sbSql.append("where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' ");
                    sbSql.append("and c.link_id = d.link_id and d.delete_state = '0') ");
                    sbSql.append("and b.res_id not in (select d.res_id from asn_access c, asn_res_link d ");
                    sbSql.append("where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' ");
                    sbSql.append("and c.link_id = d.link_id and d.delete_state = '0') ");
                    sqlWithArc = sbSql.toString();

                    // Placeholders for sql are 1 order id, 2 detail access type, 3 access id and 4
                    // that access's type. sqlWithArc adds 5 for the archived access id and 6 for
                    // its type. Keep these bindings in step with the clauses appended above. For
                    // accType "-1" the type is bound as null, so nvl(?, col) compares the column
                    // with itself and any non-null access type matches.
                    if (actType.compareTo("1") == 0) {
                        pstm2 = conn2.prepareStatement(sql);
                        pstm2.setString(1, orderId);
                        if (accType.compareTo("-1") == 0) {
                            pstm2.setNull(2, Types.CHAR);
                            pstm2.setNull(4, Types.CHAR);
                        } else {
                            pstm2.setString(2, accType);
                            pstm2.setString(4, accType);
                        }
                        pstm2.setString(3, assignId);
                    } else if (actType.compareTo("0") == 0) {
                        pstm2 = conn2.prepareStatement(sqlWithArc);
                        pstm2.setString(1, orderId);
                        pstm2.setString(3, assignId);
                        pstm2.setString(5, prodResId);
                        if (accType.compareTo("-1") == 0) {
                            pstm2.setNull(2, Types.CHAR);
                            pstm2.setNull(4, Types.CHAR);
                            pstm2.setNull(6, Types.CHAR);
                        } else {
                            pstm2.setString(2, accType);
                            pstm2.setString(4, accType);
                            pstm2.setString(6, accType);
                        }
                    }

                    // This query must run before the link rows are soft-deleted at 200. It keeps
                    // only links whose delete_state is '0', so running it afterwards would find
                    // nothing to release.
                    rs2 = pstm2.executeQuery();
                    while (rs2.next()) {
                        VOcreateRouteByEndLine resVO = new VOcreateRouteByEndLine();
                        resVO.setRES_TYPE_ID(rs2.getString("res_type_id"));
                        resVO.setRES_ID(rs2.getString("res_id"));
                        resVO.setPARENT_RES_TYPE_ID(rs2.getString("parent_res_type_id"));
                        resVO.setPARENT_RES_ID(rs2.getString("parent_res_id"));
                        resVO.setIS_CONJUNCTION(rs2.getString("is_conjunction"));

                        String linkTypeId = rs2.getString("link_type_id");
                        String layer = rs2.getString("layer");
                        // A link of type 20 at layer 3 marks its resource as redundant. That
                        // resource is not passed to modResState.
                        if (linkTypeId.compareTo("20") == 0 && layer.compareTo("3") == 0) {
                            resVO.setIsRedundance("true");
                        }

                        System.out.println("resVO.getRES_ID()" + resVO.getRES_ID());
                        // Any other resource is set to state 170001 on conn1. modResState reports
                        // failure only through vo, so the flag is checked after every row and the
                        // first failure ends the call.
                        if (resVO.getIsRedundance().compareTo("false") == 0) {
                            modResState(conn1, pstm1, rs1,
                                    resVO.getRES_TYPE_ID(), resVO.getRES_ID(),
                                    "170001", vo);
                        }
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    }

                    cleanUp(null, null, pstm2, rs2);
                    pstm2 = null;
                    rs2 = null;

                    // This must run before the detail rows are soft-deleted at 213. Its subquery
                    // picks only detail rows still marked '0', so in the other order it would
                    // match no link and the links would stay live.
                    pstm1 = conn1.prepareStatement("update asn_res_link a set a.delete_state = '1' where a.link_id in (select b.link_id from asn_res_chg_detail b where b.order_id =? and b.delete_state = '0' and b.access_type = nvl(?, b.access_type)) and a.delete_state = '0' ");
                    pstm1.setString(1, orderId); 
                    if (accType.compareTo("-1") == 0) {
                        pstm1.setNull(2, Types.CHAR);
                    } else {
                        pstm1.setString(2, accType);
                    }
                    pstm1.executeUpdate();
                    
                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    pstm1 = conn1.prepareStatement("update asn_res_chg_detail a set a.delete_state = '1', a.delete_time = sysdate where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' ");
                    pstm1.setString(1, orderId); 
                    if (accType.compareTo("-1") == 0) {
                        pstm1.setNull(2, Types.CHAR);
                    } else {
                        pstm1.setString(2, accType);
                    }
                    pstm1.executeUpdate();
                    
                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    pstm1 = conn1.prepareStatement("select count(*) count from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0' ");
                    pstm1.setString(1, orderId);
                    rs1 = pstm1.executeQuery();
                    int count = 0;
                    if (rs1.next()) {
                    	count = rs1.getInt("count");
                    }

                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    // The change order header is soft-deleted and stamped with staffId only when
                    // no live detail row remains. Cancelling one access type leaves it open while
                    // other types still have details.
                    if (count == 0) {
                        pstm1 = conn1.prepareStatement("update asn_res_chg a set a.delete_state = '1', a.delete_time = sysdate, a.modify_op = ?, a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' ");
                        pstm1.setString(1, staffId);
                        pstm1.setString(2, orderId);
                        pstm1.executeUpdate();

                        cleanUp(null, null, pstm1, rs1);
                        pstm1 = null;
                        rs1 = null;
                    }
                }
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes both connections and any statement or result set still open after an early
            // throw.
            cleanUp(conn1, null, pstm1, rs1);
            cleanUp(conn2, null, pstm2, rs2);
        }
    }

    /**
     * Accepts operType 1 to 4 only. Unlike resChgCancel, 6 and 7 are rejected. 1 and 2 pass true
     * as isMainLink to the release; 3 and 4 pass false. Errors go to vo with the prefix
     * "resReleaseForChgMod error:".
     */
    public void resReleaseForChgMod(String accessId, String archiveAccId, String operType, String staffId, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet rs = null;

        try {
            conn = createConnection();
            String accType = "";
            if (operType.compareTo("3") == 0 || operType.compareTo("1") == 0) {
                accType = "3";
            } else if (operType.compareTo("4") == 0 || operType.compareTo("2") == 0) {
                accType = "2";
            } else {
                throw new DAOException("未知操作动作");
            }

            boolean isRelease = false;
            if (operType.compareTo("2") == 0 || operType.compareTo("1") == 0) {
                isRelease = true;
            } else if (operType.compareTo("4") == 0 || operType.compareTo("3") == 0) {
                isRelease = false;
            }

            if (accType.compareTo("3") == 0) {
                StringBuffer sbSql = new StringBuffer();
                sbSql.append("select b.link_id, b.is_conjunction from asn_access a, asn_res_link b ");
                sbSql.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
                sbSql.append("and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ");
                pstm = conn.prepareStatement(sbSql.toString());
                pstm.setString(1, accessId);
                pstm.setString(2, "2");
                rs = pstm.executeQuery();
                
                if (rs.next()) {
	                if (rs.getString("is_conjunction").compareTo("2") == 0) {
	                    throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
	                }
                }
            }

            // Java passes references by value, so the statements this call opens on its own
            // parameters are closed inside it. The caller's pstm and rs still hold the check query
            // and are closed in the finally below. operType goes in as actType, hisId is empty,
            // and linkId is null, so no new link id is recorded.
            resReleaseByAccess(conn, pstm, rs, accessId, archiveAccId, "", accType, operType, null, staffId, isRelease, vo);

            // The message is rethrown so that it gains this method's prefix as well, for example
            // "resReleaseForChgMod error:releaseResByAccess error:...".
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstm, rs);
        }
    }

    /**
     * Works on the caller's connection and never closes it; it closes only the statement and
     * result set it ends up holding. Errors go to vo with the prefix "releaseResByAccess error:".
     * An accType of "-1" skips both lookups, so the old link, old state and archive link stay "".
     */
    public void resReleaseByAccess(Connection conn, PreparedStatement pstm, ResultSet rs, String accessId, String arcAccId, String hisId, String accType, String actType, String linkId, String staffId, boolean isMainLink, ReturnInfoVO vo) {
        try {            
            String oldLinkId = "";
            String oldStateId = "";
            String arcLinkId = "";
            ArrayList[] listArr = {new ArrayList(), new ArrayList(), new ArrayList()};

            if (accType.compareTo("-1") != 0) {
                String sql = "select a.link_id, a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, accessId);
                pstm.setString(2, accType);
                rs = pstm.executeQuery();
                
                // If there is no live access row of this type, oldLinkId and oldStateId stay "".
                if (rs.next()) {
	                oldLinkId = rs.getString("link_id");
	                oldStateId = rs.getString("mnt_state_id");
                }

                cleanUp(null, null, pstm, rs);
                pstm = null;
                rs = null;

                // The archived access's link is read only for act types 3 and 4, using the same
                // access type as the current access.
                if (actType.compareTo("4") == 0 || actType.compareTo("3") == 0) {
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, arcAccId);
                    pstm.setString(2, accType);
                    rs = pstm.executeQuery();
                    
                    if (rs.next()) {
	                    arcLinkId = rs.getString("link_id");
                    }

                    cleanUp(null, null, pstm, rs);
                    pstm = null;
                    rs = null;
                }
            }

            VOCutAssignToHis hisVO = new VOCutAssignToHis();
            hisVO.setAccessId(accessId);
            hisVO.setActType(actType);
            // A new link id is recorded only for act types 5 and 8 with a non-empty linkId. Every
            // other case records "".
            if (linkId != null && linkId.compareTo("") != 0 && (actType.compareTo("8") == 0 || actType.compareTo("5") == 0)) {
                hisVO.setNewLinkId(linkId);
            } else {
                hisVO.setNewLinkId("");
            }
            hisVO.setOldLinkId(oldLinkId);
            hisVO.setArchiveLinkId(arcLinkId);
            hisVO.setNewState("170001");
            hisVO.setOldMntStateId(oldStateId);
            hisVO.setStaffId(staffId);

            // The history record always carries 170001 as the new state, and hisId and listArr are
            // passed through unchanged.
            releaseAssignToHis(conn, pstm, rs, hisVO, hisId, accType, isMainLink, listArr, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("releaseResByAccess error:" + e.getMessage());
            e.printStackTrace();
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("releaseResByAccess error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("releaseResByAccess error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(null, null, pstm, rs);
        }
    }

    /**
     * In mode 0 the id is an assign id. In mode 1 it is a product id, matched through live
     * requests whose acc_mode is 170003. Any other mode finds nothing and is reported as RIM_0055.
     * The method never returns null: on error vo gets -1 and the array holds whatever was
     * collected, possibly nothing. Duplicate access ids are kept.
     */
    public String[] qryAccessIdByProdResAssign(String prodOrAssignId, int mode, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet rs = null;
        String verFunction = "";
        ArrayList<String> modList = new ArrayList<String>();

        try {
            conn = createConnection();
            if (mode == 0) {
                verFunction = getVerFunction(conn, pstm, rs,
                        "4000", "50", vo);
                // When the version function reads "7", child accesses (live asn_access_rela rows
                // whose parent is a matched access) are added ahead of the direct ones.
                if (verFunction.compareTo("7") == 0) {
                    StringBuffer getAccessIdSql = new StringBuffer();
                    getAccessIdSql.append("select b.access_id from asn_res_assign_rela a,asn_access_rela b  ");
                    getAccessIdSql.append("where a.assign_id = ? and a.access_id=b.parent_access_id ");
                    getAccessIdSql.append("and a.delete_state = '0' and b.delete_state='0'");
                    pstm = conn.prepareStatement(getAccessIdSql.toString());
                    pstm.setString(1, prodOrAssignId);
                    rs = pstm.executeQuery();
                    while (rs.next()) {
                        modList.add(rs.getString("access_id"));
                    }
                    cleanUp(null, null, pstm, rs);
                    pstm = null;
                    rs = null;
                }
                StringBuffer getAccessIdSql = new StringBuffer();
                getAccessIdSql.append("select a.access_id from asn_res_assign_rela a ");
                getAccessIdSql.append("where a.assign_id = ? and a.delete_state = '0' ");
                pstm = conn.prepareStatement(getAccessIdSql.toString());
                pstm.setString(1, prodOrAssignId);
                rs = pstm.executeQuery();
                while (rs.next()) {
                    modList.add(rs.getString("access_id"));
                }
            } else if (mode == 1) {
                verFunction = getVerFunction(conn, pstm, rs, "4000",
                        "50", vo);
                // Same as mode 0: child accesses come first, but here they are reached through the
                // product's 170003 requests.
                if (verFunction.compareTo("7") == 0) {
                    StringBuffer getAccessIdSql = new StringBuffer();
                    getAccessIdSql.append("select c.access_id from asn_prod_res_rela a,asn_res_request b,asn_access_rela c  ");
                    getAccessIdSql.append("where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id ");
                    getAccessIdSql.append(" and b.acc_mode = ? and b.delete_state = '0' ");
                    getAccessIdSql.append(" and b.access_id=c.parent_access_id and c.delete_state = '0' ");

                    pstm = conn.prepareStatement(getAccessIdSql.toString());
                    pstm.setString(1, prodOrAssignId);
                    pstm.setString(2, "170003");
                    rs = pstm.executeQuery();
                    while (rs.next()) {
                        modList.add(rs.getString("access_id"));
                    }
                    cleanUp(null, null, pstm, rs);
                    pstm = null;
                    rs = null;
                }
                StringBuffer getAccessIdSql = new StringBuffer();
                getAccessIdSql.append("select a.access_id from asn_prod_res_rela a, asn_res_request b ");
                getAccessIdSql.append("where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id ");
                getAccessIdSql.append("and b.acc_mode = ? and b.delete_state = '0' ");
                pstm = conn.prepareStatement(getAccessIdSql.toString());
                pstm.setString(1, prodOrAssignId);
                pstm.setString(2, "170003");
                rs = pstm.executeQuery();
                while (rs.next()) {
                    modList.add(rs.getString("access_id"));
                }
            }

            if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                if (modList == null || modList.size() == 0) {
                    throw new DAOException(getRimErrorDesc("RIM_0055"));
                }
            }

            // An empty result is always an error, whatever the project setting, so callers get
            // either ids or a -1 flag.
            if (modList.isEmpty()) {
                throw new DAOException(getRimErrorDesc("RIM_0055"));
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection is opened here and closed here. getVerFunction gets it only to borrow
            // it.
            cleanUp(conn, null, pstm, rs);
        }

        return modList.toArray(new String[0]);
    }
    /**
	 * 建立电子预留
	 * @param connLine
	 * @param type 1-电线，2-光线
	 * @throws DAOException
	 */
	public void lineConnect(Connection con, PreparedStatement pstmt,Collection connLine, int type, ReturnInfoVO rtnInfo) {
		Iterator iter = connLine.iterator();
		LineConnectVO lineVO = null;
        String sql_stmSel = "";
        String sql_stmIns = "";
		PreparedStatement myPstmt_sel = null;
		ResultSet rs_sel = null;
		String tableName = "";
		boolean haveBeenConnected = false;


		// An unknown type throws before the try, so it reaches the caller instead of being
		// reported through rtnInfo.
		if(type == 1){
			tableName = "rme_elec_line";
		} else if (type == 2) {
			tableName = "rme_optic_line";
		} else {
			throw new DAOException("参数type的值为未知类型:type="+type);
		}

		sql_stmSel ="select count(*) count "+
						 " from "+tableName +
					" where delete_state='0' " +
					" and((a_id=? and  z_id=?)"+
						" or  (a_id=? and  z_id=?)" +
					" )";

		if (type == 1) {
			sql_stmIns =
				"insert into rme_elec_line (line_desc,line_length,"+
					"a_type_id,a_id,a_no,a_eqp_type_id,"+
					"a_eqp_id,z_type_id,z_id,z_no,"+
					"z_eqp_type_id,z_eqp_id,"+
					" delete_time, delete_state,modify_op,modiry_date,link_type)"+
					" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate,'1') ";
		} else {
			sql_stmIns =
					"insert into rme_optic_line (line_desc,line_length," +
					"a_type_id,a_id,a_no,a_eqp_type_id," +
					"a_eqp_id,z_type_id,z_id,z_no," +
					"z_eqp_type_id,z_eqp_id," +
					" delete_time, delete_state,modify_op,modiry_date,link_type)" +
					" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
		}

		try {
			// The pstmt argument is overwritten and closed in finally; the caller's statement is
			// not used.
			pstmt = con.prepareStatement(sql_stmIns);

			while (iter.hasNext()) {
				lineVO = (LineConnectVO) iter.next();
				//判断是否已经有相同连接关系的线缆存在
				haveBeenConnected = false;
				myPstmt_sel= con.prepareStatement(sql_stmSel);
				myPstmt_sel.setString(1,lineVO.getField_A_ID());
				myPstmt_sel.setString(2,lineVO.getField_Z_ID());
				// The A and Z ids are bound swapped here, so a line stored as Z-A counts as the
				// same connection as A-Z.
				myPstmt_sel.setString(3,lineVO.getField_Z_ID());
				myPstmt_sel.setString(4,lineVO.getField_A_ID());
				rs_sel=myPstmt_sel.executeQuery();
				if (rs_sel.next()){
					// Any live row in either direction counts as connected, and the line is
					// skipped.
					if (rs_sel.getInt("count")>0){
						haveBeenConnected=true;
					}
				}
				cleanUp(null,null,myPstmt_sel,rs_sel);//释放SQL游标
				System.out.println("robin_haveBeenConnected="+haveBeenConnected);
				if (!haveBeenConnected){
					if (lineVO.getField_LINE_DESC() == null) {
						// Optional fields are bound as SQL NULL. The two type ids are primitives
						// and are always bound.
						pstmt.setNull(1, java.sql.Types.CHAR);
					} else {
						pstmt.setString(1, lineVO.getField_LINE_DESC());
					}
					if (lineVO.getField_LINE_LENGTH() == null) {
						pstmt.setNull(2, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(2, lineVO.getField_LINE_LENGTH().intValue());
					}
					pstmt.setInt(3, lineVO.getField_A_TYPE_ID());
					pstmt.setString(4, lineVO.getField_A_ID());
					pstmt.setString(5, lineVO.getField_A_NO());
	
					if (lineVO.getField_A_EQP_TYPE_ID() == null) {
						pstmt.setNull(6, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(6, lineVO.getField_A_EQP_TYPE_ID().intValue());
					}
					if (lineVO.getField_A_EQP_ID() == null) {
						pstmt.setNull(7, java.sql.Types.CHAR);
					} else {
						pstmt.setString(7, lineVO.getField_A_EQP_ID());
					}
	
					pstmt.setInt(8, lineVO.getField_Z_TYPE_ID());
					pstmt.setString(9, lineVO.getField_Z_ID());
					pstmt.setString(10, lineVO.getField_Z_NO());
	
					if (lineVO.getField_Z_EQP_TYPE_ID() == null) {
						pstmt.setNull(11, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(11, lineVO.getField_Z_EQP_TYPE_ID().intValue());
					}
	
					if (lineVO.getField_Z_EQP_ID() == null) {
						pstmt.setNull(12, java.sql.Types.CHAR);
					} else {
						pstmt.setString(12, lineVO.getField_Z_EQP_ID());
					}
	
					// New lines are stored as live: delete_time null and delete_state '0'.
					pstmt.setNull(13, java.sql.Types.DATE);
					pstmt.setString(14, "0");
	
					if (lineVO.getField_MODIFY_OP() == null) {
						pstmt.setNull(15, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(15, lineVO.getField_MODIFY_OP().intValue());
					}
					pstmt.executeUpdate();
				}
			}
		} catch (SQLException se) {
			se.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(se.getMessage());
			return;
		} catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			de.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			return;
		} finally {
				cleanUp(null, null, pstmt, null);
				cleanUp(null,null,myPstmt_sel,rs_sel);
		}
	}
	/**对出租占用的外线、起始/终止跳及设备端口等进行占用
	 * 处理走此接口端口资源均在电子端进行占用
	 *
	 * @param portId
	 * @param portType
	 * @param oprType 占用操作标示
	 */
	public void forOccupyTermPort(Connection con, PreparedStatement pstmt,ResultSet rs_upPort, String portId, String portType,String oprType,ReturnInfoVO rtnInfo) {
		PreparedStatement myPstmt_sel= null;

		ResultSet rs_sel = null;

		/**
		 * 首先根据端口类型拼出sql语句，
		 * 然后设置占用标识，最后执行update操作
		 */
		String sql1 = "select a.port_id from rme_port a "+
					  "where a.port_id = ? and a.delete_state = '0' for update nowait ";
		String sql0 =  "select a.term_id from rme_elec_term a "+
					   "where a.term_id = ? and a.delete_state = '0' for update nowait ";
		String sqlPair = "select pair_id from cbl_pair "+
						 "where pair_id=? and delete_state='0' for update nowait ";

		String upsql1 = "update rme_port a set a.opr_state_id = ? "+
						" where a.port_id = ? and a.delete_state = '0' ";
		String upsql0 = "update rme_elec_term a set a.opr_state_id = ? "+
						" where a.term_id = ? and a.delete_state = '0' ";
		String upsqlPair = "update cbl_pair set opr_state_id=? "+
						 " where pair_id=? and delete_state='0' ";
		String sql="";
		String upsql="";
		try {
			// "315" selects the electric term table, "2813" and any other value select rme_port,
			// and "802" selects cable pairs. A null portType raises a NullPointerException, which
			// the last catch reports.
			if (portType.compareTo("315") == 0) {
				sql = sql0;
				upsql = upsql0;
			} else if (portType.compareTo("2813") == 0) {
				sql = sql1;
				upsql = upsql1;
			} else if (portType.compareTo("802") == 0) {
				sql = sqlPair;
				upsql = upsqlPair;
			} else{
				sql = sql1;
				upsql = upsql1;
			}
			// 对端口占用
			myPstmt_sel = con.prepareStatement(sql);
			myPstmt_sel.setString(1, portId);

			rs_sel = myPstmt_sel.executeQuery();
			// A missing or deleted row gives no update and no error.
			if (rs_sel.next()) {
				myPstmt_sel = con.prepareStatement(upsql);
				myPstmt_sel.setString(1, oprType);
				myPstmt_sel.setString(2, portId);
				myPstmt_sel.executeUpdate();
			}
			cleanUp(null, null, myPstmt_sel, rs_sel);
		} catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			// The error function name reported is "forUpdateTermPort", not this method's name.
			rtnInfo.setErrorFunName("forUpdateTermPort");
			de.printStackTrace();

		} catch (SQLException se) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(se.getMessage());
			rtnInfo.setErrorFunName("forUpdateTermPort");
			se.printStackTrace();

		} catch (Exception e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			rtnInfo.setErrorFunName("forUpdateTermPort");
			e.printStackTrace();

		}
	}

	/**
	 * 根据订单生成的新路由信息新增资源链路，并重建其中的预连接关系
	 * @param con
	 * @param accessID
	 * @param routeList
	 * @param modify_op
	 * @return 返回执行后的链路标识
	 * @throws DAOException
	 */
	public String insertResLinkForOccupy(Connection con,PreparedStatement pstmt,ResultSet rs, String accessID, Collection routeList, String modify_op,ReturnInfoVO rtnInfo){
		String linkID="";
		// This check runs before the try, so the DAOException reaches the caller instead of
		// rtnInfo.
		if (routeList == null || routeList.isEmpty() )
			throw new DAOException(this.getRimErrorDesc("RIM_0002"));
		String sql0="insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id"+
		", parent_res_id,link_type_id,delete_state,is_conjunction, modify_op, modiry_date)"+
		" values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
		VOcreateRouteByEndLine lineVO_1 = null;
		VOcreateRouteByEndLine lineVO = null;
		LineConnectVO connVO=null;
		ArrayList connLineList=new ArrayList();
		try{
			//获取路由（链路）标识
			linkID="";
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select link_id ");
			sbSql.append("from asn_access ");
			sbSql.append("where access_id=? and access_type=? and delete_state='0' ");
			PreparedStatement pstmtLink = con.prepareStatement(sbSql.toString());
			pstmtLink.setString(1, accessID);
			pstmtLink.setString(2, "3");
			ResultSet rsLink = pstmtLink.executeQuery();
			// With no matching access row, linkID stays "" and the rows are still inserted with an
			// empty link id.
			if (rsLink.next()){
				linkID=rsLink.getString(1);
			}
			// seq numbers the rows from 1 in list order; three route items give seq 1, 2 and 3.
			int seq = 1;
			int connSeq=1;
			connVO=new LineConnectVO();
			for (int ii=0; ii < routeList.size();ii++) {
				// routeList must be an ArrayList. A ClassCastException here is not caught by the
				// handlers below.
				lineVO = (VOcreateRouteByEndLine) ( (ArrayList) routeList).
							   get(ii);
				// A route item under parent type "803" is forced to is_conjunction "1" so that it
				// is collected for the pre-connection rebuild below.
				if (lineVO.getPARENT_RES_TYPE_ID().compareTo("803") ==0 &&
						lineVO.getIS_CONJUNCTION().compareTo("0")==0){
						lineVO.setIS_CONJUNCTION("1");
				}
				// If several items have parent type "302", the last one wins.
				if (lineVO.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
					lineVO_1 = lineVO;
				}
				lineVO.setLINK_ID(linkID);
				lineVO.setLINK_TYPE_ID("30");

				PreparedStatement pstmtIns = con.prepareStatement(sql0);
				pstmtIns.setString(1, linkID);
				pstmtIns.setString(2, String.valueOf(seq));
				pstmtIns.setString(3, lineVO.getLAYER());
				pstmtIns.setString(4, lineVO.getRES_TYPE_ID());
				pstmtIns.setString(5, lineVO.getRES_ID());
				pstmtIns.setString(6, lineVO.getPARENT_RES_TYPE_ID());
				pstmtIns.setString(7, lineVO.getPARENT_RES_ID());
				pstmtIns.setString(8, lineVO.getLINK_TYPE_ID());
				pstmtIns.setString(9, "0");
				pstmtIns.setString(10, lineVO.getIS_CONJUNCTION());
				pstmtIns.setString(11, modify_op);
				pstmtIns.executeUpdate();

				cleanUp(null, null, pstmtIns, rsLink);
				pstmtLink = null;
				rsLink = null;

				seq = seq + 1;
				//记录预连接关系，后面先删除再重新联接
				if(lineVO.getIS_CONJUNCTION().compareTo("1")==0){
					inputConnList(connLineList,connVO,connSeq++,lineVO,rtnInfo);
				}
			}
			if ( connLineList.size() > 0){
				//删除预连接关系
				lineDisconnect(con, pstmtLink,connLineList, 1, rtnInfo);
				// The called methods report errors only through rtnInfo, so the flag is turned
				// back into an exception to stop the remaining steps.
				if (rtnInfo.getIReturnFlag() == -1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
				//重新联接预连接关系
				lineConnect(con, pstmtLink,connLineList, 1, rtnInfo);
				if (rtnInfo.getIReturnFlag() == -1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
			}
			//路由中有302类资源时，同步更新第3层的链路资源
			if(lineVO_1!=null){
				sql0 = "select b.link_id, b.res_id, b.is_conjunction "+
				"from asn_access a, asn_res_link b "+
				"where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id "+
				"and b.layer = '3' and b.delete_state = '0' ";

				PreparedStatement pstmtSel = con.prepareStatement(sql0);
				pstmtSel.setString(1, accessID);
				pstmtSel.setString(2, "2");
				ResultSet rsSel = pstmtSel.executeQuery();
				if (rsSel.next()){
					// linkID is replaced by the layer-3 link found under access type "2", so this
					// is the id returned, not the one read under access type "3".
					linkID = rsSel.getString("link_id");
					// is_conjunction "2" on the layer-3 row blocks the change entirely.
					if (rsSel.getString("is_conjunction").compareTo("2")==0){
						throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
					}
					if (rsSel.getString("res_id").compareTo(lineVO_1.getRES_ID())!=0){

						//解除原链路的预连接，改为连接到新的资源
						sql0 = "select res_id, res_type_id, is_conjunction, "+
						"parent_res_id, parent_res_type_id "+
						"from asn_res_link "+
						"where link_id=? and delete_state='0' ";
						PreparedStatement pstmtTerm = con.prepareStatement(sql0);
						pstmtTerm.setString(1, linkID);
						rsSel = pstmtTerm.executeQuery();
						connSeq=1;
						connLineList.clear();
						connVO=new LineConnectVO();
			        	VOcreateRouteByEndLine line=null;
						while (rsSel.next()){
							if (rsSel.getString("is_conjunction").compareTo("1") == 0){
								line = new VOcreateRouteByEndLine();
								line.setRES_ID(rsSel.getString("res_id"));
								line.setRES_TYPE_ID(rsSel.getString("res_type_id"));
								line.setPARENT_RES_ID(rsSel.getString("parent_res_id"));
								line.setPARENT_RES_TYPE_ID(rsSel.getString("parent_res_type_id"));
								inputConnList(connLineList,connVO,connSeq++,line,rtnInfo);
							}
						}
						if ( connLineList.size() > 0){
							lineDisconnect(con, pstmtTerm,connLineList, 1, rtnInfo);
							connLineList.clear();
							// connVO keeps whatever inputConnList left in it; only its Z end is
							// replaced with the new 302 resource before reconnecting.
							connVO.setField_Z_ID(lineVO_1.getRES_ID());
							connVO.setField_Z_TYPE_ID(Integer.valueOf(lineVO_1.getRES_TYPE_ID()));
							connVO.setField_Z_EQP_ID(lineVO_1.getPARENT_RES_ID());
							connVO.setField_Z_EQP_TYPE_ID(Integer.valueOf(lineVO_1.getPARENT_RES_TYPE_ID()));
							connLineList.add(connVO);
							lineConnect(con,pstmtTerm,connLineList,1,rtnInfo);
						}

					}
					sql0 = "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , "+
					"a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate "+
					"where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

					PreparedStatement pstmtUpd = con.prepareStatement(sql0);
					pstmtUpd.setString(1, lineVO_1.getRES_TYPE_ID());
					pstmtUpd.setString(2, lineVO_1.getRES_ID());
					pstmtUpd.setString(3, lineVO_1.getPARENT_RES_TYPE_ID());
					pstmtUpd.setString(4, lineVO_1.getPARENT_RES_ID());
					pstmtUpd.setString(5, modify_op);
					pstmtUpd.setString(6, linkID);
					pstmtUpd.executeUpdate();
					cleanUp(null, null, pstmtUpd, rsSel);
				}
			}


		} catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
			e.printStackTrace();
		}
		return linkID;
	}


	/**
	 * 按订单标识/订单类型，取消对订单关联的资源的占用/匹配

	 * @param con
	 */
	public void releaseOccupyRes(Connection con, PreparedStatement pstmt,String accessId, String accessType,ReturnInfoVO rtnInfo) {
		StringBuffer sbSql = new StringBuffer();
		VOcreateRouteByEndLine oldRes = null;
		ArrayList oldResList=new ArrayList();
        int connSeq=1;
        String linkID="";
        LineConnectVO connectVO=new LineConnectVO();
        ResultSet rs = null;
		try {
			sbSql.append("select b.res_id, b.res_type_id, ");
			sbSql.append("b.is_conjunction, b.link_id, ");
			sbSql.append("b.parent_res_id, b.parent_res_type_id ");
			sbSql.append("from asn_access a, asn_res_link b ");
			sbSql.append("where a.access_id=? and a.access_type=? ");
			sbSql.append("and a.link_id=b.link_id and a.delete_state='0' ");
			sbSql.append("and b.delete_state='0' and b.layer<7 ");
			sbSql.append("order by b.layer ");

			pstmt = con.prepareStatement(sbSql.toString());
			pstmt.setString(1, accessId);
			pstmt.setString(2, accessType);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// linkID ends as the link id of the last row. All rows share one access, so one
				// link is expected.
				linkID=rs.getString(4);
				// forOccupyTermPort prepares its own statements and never uses the pstmt or rs
				// passed in, so this result set stays open for the loop.
				forOccupyTermPort(con,pstmt,rs,rs.getString(1),rs.getString(2),"170001",rtnInfo);
				if(rtnInfo.getIReturnFlag() == -1)throw new DAOException(rtnInfo.getRtnMessage()+"资源类型:"+rs.getString(2)+"资源标识:"+rs.getString(1));
				oldRes=new VOcreateRouteByEndLine();
				oldRes.setRES_ID(rs.getString("res_id"));
				oldRes.setRES_TYPE_ID(rs.getString("res_type_id"));
				oldRes.setPARENT_RES_ID(rs.getString("parent_res_id"));
				oldRes.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				// connSeq advances only for rows that are added, so sequence numbers stay
				// contiguous.
				if (rs.getString(3).compareTo("1")==0){
					inputConnList(oldResList,
									  connectVO,
									  connSeq,
									  oldRes,
									  rtnInfo);
					if(rtnInfo.getIReturnFlag() ==
					   -1) {
						throw new DAOException(rtnInfo.getRtnMessage());
					}
					connSeq++;
				}

			}
            //根据链路标识，删除路由
            if (linkID.compareTo("")!=0){
                sbSql = new StringBuffer();
				//删除路由层定义的资源链路关系
	            sbSql.append("delete asn_res_link ");
	            sbSql.append("where link_id=? and layer<7 ");
	            pstmt = con.prepareStatement(sbSql.toString());
                pstmt.setString(1, linkID);
                pstmt.executeUpdate();
            }
			//取消预连接
            if (accessType.compareTo("3")==0 || accessType.compareTo("2")==0){
				lineDisconnect(con, pstmt,oldResList, 1, rtnInfo);
				if (rtnInfo.getIReturnFlag() == -1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
            }
		}catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			// The callee's function name is prefixed, building a call chain in the error report.
			rtnInfo.setErrorFunName("releaseOccupyRes:"+rtnInfo.getErrorFunName());
			de.printStackTrace();
		} catch (Exception e) {
			rtnInfo.setRtnMessage(e.getMessage());
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setErrorFunName("releaseOccupyRes:"+rtnInfo.getErrorFunName());
			e.printStackTrace();
		}
	}


	/**解除电子预留连接
	 *防止误删操作，删除条件中必须带有delete_state='0'
	 *@param con
	 *@param connLine 两端的ID都必须带值
	 *@param type 1-电线，2-光线
	 */
	public void lineDisconnect(Connection con, PreparedStatement pstmt,Collection connLine, int type, ReturnInfoVO rtnInfo) {
		Iterator iter = connLine.iterator();
		LineConnectVO lineVO = null;
		String sql_stm = "";

		String tableName = "";
		// A null end binds "= NULL", which matches no row, so both ids must be set for anything to
		// be deleted.
		if (type == 1) {
			tableName = "rme_elec_line";
			sql_stm = "delete "
					+ tableName
					+ " where a_id= ? and z_id= ? and delete_state = '0' and link_type = '1' ";
		} else if (type == 2) {
			tableName = "rme_optic_line";
			sql_stm = "delete "
					+ tableName
					+ " where a_id= ? and z_id= ? and delete_state = '0' ";
		} else {
			// Thrown before the try, so the caller sees the exception rather than rtnInfo.
			throw new DAOException("参数type的值为未知类型:type="+type);
		}


		try {
			pstmt = con.prepareStatement(sql_stm);
			while (iter.hasNext()) {
				lineVO = (LineConnectVO) iter.next();
				pstmt.setString(1, lineVO.getField_A_ID());
				pstmt.setString(2, lineVO.getField_Z_ID());

				pstmt.executeUpdate();
				if (type == 1) {
					// Electric lines are removed in both directions, matching the two-way
					// duplicate check in lineConnect. Only link_type '1' rows are hit, which is
					// the value lineConnect inserts for type 1.
					pstmt = con.prepareStatement(sql_stm);
					pstmt.setString(1, lineVO.getField_Z_ID());
					pstmt.setString(2, lineVO.getField_A_ID());

					pstmt.executeUpdate();
				}
			}
		} catch (SQLException se) {
			se.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(se.getMessage());
			return;
		} catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			de.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			return;
		} finally {

				cleanUp(null, null, pstmt, null);


		}
	}

    /**
     * 配置申请记录.
     */
    public String recordResRequest(ResAssignOrder resAssignOrder,
            ReturnInfoVO returnVO) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        int flag = -1;
        String accessId = "";
        try {

            conn = createConnection();
            //判断配置申请是否存在

            String sql1 = "select a.access_id, a.delete_state from asn_res_assign_rela a where a.assign_id = ? and a.delete_state='0'";
            pstmt = conn.prepareStatement(sql1);
            pstmt.setString(1, resAssignOrder.getResAssign());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                flag = 2;//已经有此申请
                accessId = rs.getString("access_id");
            } else {
                flag = 0;//尚无此申请
            }
            // Closed and nulled so the next stage prepares a fresh statement and the finally block
            // does not close these twice.
            cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;

            String sql = "insert into asn_res_assign_rela(assign_id,access_id) values(?,?) ";
            String sql3 = "select a.order_code from asn_res_request a where a.access_id = ? and a.delete_state = '0' ";
            //第一次申请
            if (flag == 0) {
                accessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");

                // Java passes the statement reference by value, so anything the callee prepares is
                // not visible here and must be closed by the callee. The shared connection must
                // stay open.
                insertRequest(conn, pstmt, accessId, resAssignOrder, returnVO);
                // insertRequest reports failure only through returnVO, so this check stops the
                // relation row from being written for a failed request.
                if (returnVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnVO.getRtnMessage());
                }

                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, resAssignOrder.getResAssign());
                pstmt.setString(2, accessId);
                pstmt.executeUpdate();
                cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;

                String vFuntion = getVerFunction(conn, pstmt, rs, "4000", "50", returnVO);

                // A circuit assign with version "7" takes precedence over the M and R branches, so
                // copyArchiveLink is not run for it.
                if (("1".equals(resAssignOrder.getCircuitAssign()))
                        && (vFuntion.compareTo("7") == 0)) {
                    String childAccessId = "";
                    if (resAssignOrder.getAction().compareTo("M") == 0) {
                        System.out
                                .println("============判断是否为移机业务================");
                        String sql4 = "select b.access_id from asn_prod_res_rela a,asn_access_rela b  where a.prod_id=? and a.access_id=b.parent_access_id and a.delete_state='0' and b.delete_state='0' ";
                        pstmt = conn.prepareStatement(sql4);
                        pstmt.setString(1, resAssignOrder.getProductInstance());
                        System.out
                                .println("============getProductInstance================"
                                        + resAssignOrder.getProductInstance());
                        rs = pstmt.executeQuery();
                        // One child request is created per live child of the product's existing
                        // parent access. With zero rows, no child is created.
                        while (rs.next()) {
                            String oldAccessId = rs.getString("access_id");
                            childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                            //插入父子配置关联
                            System.out
                                    .println("============插入父子配置关联===============accessId="
                                            + accessId);
                            System.out
                                    .println("============插入父子配置关联===============childAccessId="
                                            + childAccessId);
                            System.out
                                    .println("============插入父子配置关联===============oldAccessId="
                                            + oldAccessId);
                            insertAsnAccessRela(conn, pstmt, rs, accessId,
                                    childAccessId, oldAccessId, returnVO);
                            //插入子配置请求
                            insertRequest(conn, pstmt, childAccessId,
                                    resAssignOrder, returnVO);
                            //拷贝电路配置档案
                            copyCircuitArchiveLink(conn, pstmt, rs,
                                    childAccessId, oldAccessId, returnVO);
                        }

                        cleanUp(null, null, pstmt, rs);
                    } else {

                        // For actions other than M, a single child is created with an empty old
                        // access id, so nothing is copied.
                        childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                        //插入父子配置关联
                        insertAsnAccessRela(conn, pstmt, rs, accessId,
                                childAccessId, "", returnVO);
                        //插入子配置请求
                        insertRequest(conn, pstmt, childAccessId,
                                resAssignOrder, returnVO);

                    }
                }

                else if (resAssignOrder.getAction().compareTo("M") == 0) {
                    // A move (M) needs the product instance to copy its archive links. Null or
                    // empty aborts the whole request.
                    if ((resAssignOrder.getProductInstance() == null)
                            || (resAssignOrder.getProductInstance().compareTo(
                                    "") == 0)) {
                        throw new DAOException("移机时候发现产品实例标识不存在");
                    }
                    copyArchiveLink(conn, pstmt, rs, accessId, resAssignOrder
                            .getProductInstance(), returnVO);
                    if (returnVO.getIReturnFlag() == -1) {
                        throw new DAOException(returnVO.getRtnMessage());
                    }
                } else if (resAssignOrder.getAction().compareTo("R") == 0) {
                    if (vFuntion.compareTo("4") == 0) {
                        // For R, the archive is copied only on version "4" with resource type
                        // "6062". Other R requests just get the new request row.
                        if (resAssignOrder.getAssignDetail().getResTypeId()
                                .compareTo("6062") == 0) {
                            if ((resAssignOrder.getProductInstance() == null)
                                    || (resAssignOrder.getProductInstance()
                                            .compareTo("") == 0)) {
                                throw new DAOException("出群时发现产品实例标识不存在");
                            }
                            copyArchiveLink(conn, pstmt, rs, accessId,
                                    resAssignOrder.getProductInstance(),
                                    returnVO);
                            if (returnVO.getIReturnFlag() == -1) {
                                throw new DAOException(returnVO.getRtnMessage());
                            }
                        }
                    }
                }

            } else if (flag == 1) {//和其他资源实例作过关联
                throw new DAOException("配置标识和其他资源实例作过关联,不能重复:assign_id="
                        + resAssignOrder.getResAssign());
            } else if (flag == 2) {//配置在此关联申请过
                String circuitAssign = resAssignOrder.getCircuitAssign();
                pstmt = conn.prepareStatement(sql3);
                pstmt.setString(1, accessId);
                rs = pstmt.executeQuery();
                // With no live request row, the order-code check and child generation are skipped,
                // but the update below still runs.
                if (rs.next()) {
                    String orderCode = rs.getString("order_code");
                    cleanUp(null, null, pstmt, rs);
                    // The same assign_id may only be resubmitted under the order code it was first
                    // recorded with.
                    if (resAssignOrder.getOrderCode().compareTo(orderCode) != 0) {
                        throw new DAOException("记录重复,配置标识:"
                                + resAssignOrder.getResAssign() + "对应了多个定单:"
                                + orderCode + "," + resAssignOrder.getOrderCode());
                    }

                    // Unlike the first-request path, which tests getVerFunction, this path decides
                    // by ProjectConf.PROJECT_CURRENT. A null PROJECT_CURRENT skips child
                    // generation.
                    if (("1".equals(circuitAssign))
                            && (ProjectConf.PROJECT_CURRENT != null)
                            && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {

                        pstmt = conn
                                .prepareStatement("select a.access_id from asn_access_rela a where a.parent_access_id= ? and a.delete_state='0' ");
                        pstmt.setString(1, accessId);
                        rs = pstmt.executeQuery();
                        // If the parent already has children, none are added, so repeating the
                        // same request does not duplicate children.
                        if (rs.next()) {
                            cleanUp(null, null, pstmt, rs);
                            System.out.println("已存在子配置请求，不需再生成子配置请求:"
                                    + accessId);
                        } else {
                            cleanUp(null, null, pstmt, rs);
                            pstmt = conn
                                    .prepareStatement("select a.access_id from asn_access_rela a where a.access_id= ? and a.delete_state='0' ");
                            pstmt.setString(1, accessId);
                            rs = pstmt.executeQuery();
                            // If this access id is itself a child, no grandchildren are created.
                            // Nesting stays one level deep.
                            if (rs.next()) {
                                cleanUp(null, null, pstmt, rs);
                                System.out
                                        .println("已为子配置请求，不允许再生成子配置请求:"
                                                + accessId);
                            } else {
                                cleanUp(null, null, pstmt, rs);
                                String childAccessId = "";
                                if (resAssignOrder.getAction().compareTo("M") == 0) {
                                    String sql4 = "select b.access_id from asn_prod_res_rela a,asn_access_rela b where a.prod_id=? and a.access_id=b.parent_access_id and a.delete_state='0' and b.delete_state='0' ";
                                    pstmt = conn.prepareStatement(sql4);
                                    pstmt.setString(1, resAssignOrder
                                            .getProductInstance());
                                    rs = pstmt.executeQuery();
                                    while (rs.next()) {
                                        String oldAccessId = rs
                                                .getString("access_id");
                                        childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                                        insertAsnAccessRela(conn, pstmt, rs,
                                                accessId, childAccessId,
                                                oldAccessId, returnVO);
                                        insertRequest(conn, pstmt,
                                                childAccessId, resAssignOrder,
                                                returnVO);
                                        copyCircuitArchiveLink(conn, pstmt, rs,
                                                childAccessId, oldAccessId,
                                                returnVO);
                                    }

                                    cleanUp(null, null, pstmt, rs);
                                } else {

                                    childAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                                    insertAsnAccessRela(conn, pstmt, rs,
                                            accessId, childAccessId,
                                            "", returnVO);
                                    insertRequest(conn, pstmt, childAccessId,
                                            resAssignOrder, returnVO);

                                }

                            }
                        }

                    }

                }
                //更新配置申请记录

                updateRequest(conn, pstmt, accessId, resAssignOrder, returnVO);
                if (returnVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnVO.getRtnMessage());
                }
            }
        } catch (DAOException e) {
            // All three handlers do the same thing: mark returnVO failed and keep the exception
            // local. A null action or order code surfaces here as the generic Exception.
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("recordResRequest error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("recordResRequest error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage("recordResRequest error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection is owned and closed only here. Helper methods receive it open and
            // must not close it.
            cleanUp(conn, null, pstmt, rs);
        }
        // On success this is the new or existing access id. On failure it may be empty or a
        // sequence value whose rows were not all written, so check returnVO first.
        return accessId;
    }

    /**
     * 修改配置申请记录.
     * 
     * @param connection
     * @param pst
     * @param accessId
     * @param resAssignOrder
     * @param returnVO
     */
    public void updateRequest(Connection connection, PreparedStatement pst,
            String accessId, ResAssignOrder resAssignOrder,
            ReturnInfoVO returnVO) {
        try {
            // A null order is reported through returnVO like any other failure, not thrown to the
            // caller.
            if (resAssignOrder == null) {
                throw new DAOException(getRimErrorDesc("RIM_0057"));
            }

            String exchId = "";
            String exchName = "";
            String areaCode = "";
            String number = "";
            String logicGroupNo = "";
            String logicGroupShort = "";

            if (resAssignOrder.getAccNbr() != null) {
                if (resAssignOrder.getAccNbr().getAccNbr() != null) {
                    number = resAssignOrder.getAccNbr().getAccNbr();
                }
                if (resAssignOrder.getAccNbr().getLogicGroupNo() != null) {
                    logicGroupNo = resAssignOrder.getAccNbr().getLogicGroupNo();
                }

                if (resAssignOrder.getAccNbr().getLogicGroupShort() != null) {
                    logicGroupShort = resAssignOrder.getAccNbr()
                            .getLogicGroupShort();
                }
            }
            if (resAssignOrder.getAccess() != null) {
                if (resAssignOrder.getAccess().getExchId() != null) {
                    exchId = resAssignOrder.getAccess().getExchId();
                }

                if (resAssignOrder.getAccess().getExchName() != null) {
                    exchName = resAssignOrder.getAccess().getExchName();
                }
            }

            if (resAssignOrder.getAreaCode() != null) {
                areaCode = resAssignOrder.getAreaCode();
            }
            StringBuffer sbSql = new StringBuffer();
            sbSql.append("update asn_res_request a ");
            // This fixed first assignment keeps the SET clause valid when every optional value is
            // empty, and lets each optional column start with a comma. It also clears
            // work_order_code on every update.
            sbSql.append("set a.work_order_code = '' ");

            // Null and empty inputs are treated alike and leave the column unchanged, so this
            // method cannot blank a column.
            if (areaCode.compareTo("") != 0) {
                sbSql.append(",a.region_no = ? ");
            }
            if (exchId.compareTo("") != 0) {
                sbSql.append(",a.dire_id = ? ");
            }
            if (exchName.compareTo("") != 0) {
                sbSql.append(",a.dire_name = ? ");
            }
            if (number.compareTo("") != 0) {
                sbSql.append(",a.code_name = ? ");
            }
            if (logicGroupNo.compareTo("") != 0) {
                sbSql.append(",a.logic_groupno = ? ");
            }
            if (logicGroupShort.compareTo("") != 0) {
                sbSql.append(",a.logic_innerno = ? ");
            }

            sbSql.append("where a.access_id = ? ");
            sbSql.append("and a.delete_state = '0' ");

            // Placeholders are numbered in the same order the SET fragments were appended. For
            // example, with only areaCode and number non-empty, region_no is 1, code_name is 2 and
            // access_id is 3.
            int i = 1;
            pst = connection.prepareStatement(sbSql.toString());
            if (areaCode.compareTo("") != 0) {
                pst.setString(i++, areaCode);
            }
            if (exchId.compareTo("") != 0) {
                pst.setString(i++, exchId);
            }
            if (exchName.compareTo("") != 0) {
                pst.setString(i++, exchName);
            }
            if (number.compareTo("") != 0) {
                pst.setString(i++, number);
            }
            if (logicGroupNo.compareTo("") != 0) {
                pst.setString(i++, logicGroupNo);
            }
            if (logicGroupShort.compareTo("") != 0) {
                pst.setString(i++, logicGroupShort);
            }

            // access_id is always the last placeholder because the WHERE clause follows all
            // optional SET fragments.
            pst.setString(i, accessId);

            pst.executeUpdate();

        } catch (DAOException e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnVO.setIReturnFlag(-1);
            returnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // Only the statement created here is closed. The connection belongs to the caller.
            cleanUp(null, null, pst, null);
        }
    }

	//写资源配置通用方法-本地化
	public void insertRequest(Connection conn,PreparedStatement pstmt,String strAccessId,ResAssignOrder resAssignOrderParam,ReturnInfoVO rtnInfoVO) 
	{
		int iloop;
		try
		{
			//入参校验
			if(resAssignOrderParam==null)
			{
				throw new DAOException(getRimErrorDesc("RIM_0057"));
			}
			// Placeholders are positional: 35 bound values plus sysdate, in the column order
			// listed. Adding or removing a column means renumbering every later setString or
			// setNull call.
			pstmt = conn.prepareStatement("insert into asn_res_request (access_id," +
					"work_order_code," +
					"request_action," +
					"cust_name, cust_grade," +
					"link_man," +
					"link_tel," +
					"network_grade," +
					"network_grade_name," +
					"maintenance_grade," +
					"maintenance_grade_name," +
					"service_grade," +
					"service_grade_name," +
					"sla_content," +
			"prod_id," +
			"prod_type," +
			"prod_type_name," +
			"rela_prod_id," +
			"rela_prod_type," +
			"rela_prod_type_name," +
			"dire_id," +
			"dire_name," +
			"code_name," +
			"group_code," +
			"regioncode," +
			"segm_id," +
			"stand_name," +
			"region_no," +
			"nwk_func_code," +
			"foreign_prod_id," +
			"order_code," +
			"ref_tel_nbr," +
			"opr_state_id," +
			"acc_mode," +
			"request_time," +
			"cust_id)" +
			" values(?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,sysdate,?)" );
			pstmt.setString(1, strAccessId);
			if(resAssignOrderParam.getWorkOrderCode()!=null)
			{
				pstmt.setString(2, resAssignOrderParam.getWorkOrderCode());
			}
			else
			{
				// Type code 1 is java.sql.Types.CHAR. It is used for every null bound in this
				// statement.
				pstmt.setNull(2,1);
			}
			if(resAssignOrderParam.getAction() != null && resAssignOrderParam.getAction().compareTo("") !=0)
			{
				pstmt.setString(3,resAssignOrderParam.getAction());
			}
			else
			{
				pstmt.setNull(3,1);
			}
			if( resAssignOrderParam.getCust() != null 
					&& resAssignOrderParam.getCust().getCustName() != null)
			{
				pstmt.setString(4,resAssignOrderParam.getCust().getCustName());
			}
			else
			{
				pstmt.setNull(4,1);
			}
			//客户等级置空
			pstmt.setNull(5,1);
			String custNameStr="";
			String custSurNameStr="";
	    	if( resAssignOrderParam.getCust() != null 
	    			&& resAssignOrderParam.getCust().getLinkman() != null
	    			&& resAssignOrderParam.getCust().getLinkman().getSurname() != null)
	    	{
	    		custSurNameStr=resAssignOrderParam.getCust().getLinkman().getSurname();
	    	}
	    	if( resAssignOrderParam.getCust() != null 
	    			&& resAssignOrderParam.getCust().getLinkman() != null
	    			&& resAssignOrderParam.getCust().getLinkman().getName() != null)
	    	{
	    		custNameStr=resAssignOrderParam.getCust().getLinkman().getName();
	    	}
	    	// Linkman name is surname followed by given name with no separator, e.g. "Li" + "Ming"
	    	// gives "LiMing". It is bound as null only when both parts are missing or empty.
	    	if(custSurNameStr.compareTo("")==0&&custNameStr.compareTo("")==0)
			{
	    		pstmt.setNull(6,1);
			}
	    	else
	    	{
	    	    //拼为联系人姓名
	    		String strCustName=new StringBuffer().append(custSurNameStr).append(custNameStr).toString();
				pstmt.setString(6,strCustName);
	    	}
	    	if( resAssignOrderParam.getCust() != null 
	    			&& resAssignOrderParam.getCust().getLinkman() != null
	    			&& resAssignOrderParam.getCust().getLinkman().getOfficePhone() != null)
			{
				pstmt.setString(7,resAssignOrderParam.getCust().getLinkman().getOfficePhone());
			}
			else
			{
				pstmt.setNull(7,1);
			}
			if(resAssignOrderParam.getSoSla() != null 
					&& resAssignOrderParam.getSoSla().getNetWorkGrade() != null)
			{
				pstmt.setString(8,resAssignOrderParam.getSoSla().getNetWorkGrade());
			}
			else
			{
				pstmt.setNull(8,1);
			}
			pstmt.setNull(9,1);
			pstmt.setNull(10,1);
			pstmt.setNull(11,1);
			pstmt.setNull(12,1);
			pstmt.setNull(13,1);
			if(resAssignOrderParam.getSoSla() != null 
					&& resAssignOrderParam.getSoSla().getSlaContent() != null)
			{
				pstmt.setString(14,resAssignOrderParam.getSoSla().getSlaContent());
			}
			else
			{
				pstmt.setNull(14,1);	
			}
			if(resAssignOrderParam.getProductInstance() != null)
			{
				pstmt.setString(15,resAssignOrderParam.getProductInstance());
			}
			else
			{
				pstmt.setNull(15,1);
			}
		    // iFlag is set only when the independent product id equals "130007", and it selects
		    // the value bound to opr_state_id below.
		    int iFlag=0;
			if(resAssignOrderParam.getIndepProdOrder() != null
					&& "130007".equals(resAssignOrderParam.getIndepProdOrder().getIndepProdId()))
			{
				iFlag=1;
			}
			if(resAssignOrderParam.getIndepProdOrder() != null 
					&& resAssignOrderParam.getIndepProdOrder().getIndepProdId() != null)
			{
				pstmt.setString(16,resAssignOrderParam.getIndepProdOrder().getIndepProdId());
			}
			else
			{
				pstmt.setNull(16,1);
			}
			if(resAssignOrderParam.getIndepProdOrder() != null 
					&& resAssignOrderParam.getIndepProdOrder().getIndepProdName() != null)
			{
				pstmt.setString(17,resAssignOrderParam.getIndepProdOrder().getIndepProdName());
			}
			else
			{
				pstmt.setNull(17,1);
			}
			String strRelaProductInstance="";
			String strRelaProdId="";
			String strRelaProdName="";
			RelaOrder[] relaOrder=resAssignOrderParam.getRelaOrders();
			// Related orders are joined with commas in array order, one list per column. A
			// non-null but empty array binds empty strings rather than nulls.
			if(relaOrder != null)
			{
				for(iloop=0;iloop<relaOrder.length;iloop++)
				{
					if(strRelaProductInstance.compareTo("")==0)
					{
						strRelaProductInstance=relaOrder[iloop].getProductInstance();
					}
					else
					{
						strRelaProductInstance=new StringBuffer().append(strRelaProductInstance).append(",").append(relaOrder[iloop].getProductInstance()).toString();
					}
					if(strRelaProdId.compareTo("")==0)
					{
						strRelaProdId=relaOrder[iloop].getProdId();
					}
					else
					{
						strRelaProdId=new StringBuffer().append(strRelaProdId).append(",").append(relaOrder[iloop].getProdId()).toString();
					}
					if(strRelaProdName.compareTo("")==0)
					{
						strRelaProdName=relaOrder[iloop].getProdName();
					}
					else
					{
						strRelaProdName=new StringBuffer().append(strRelaProdName).append(",").append(relaOrder[iloop].getProdName()).toString();
					}
				}
     			pstmt.setString(18,strRelaProductInstance);
				pstmt.setString(19,strRelaProdId);
				pstmt.setString(20,strRelaProdName);
			}
			else
			{
				pstmt.setNull(18,1);
				pstmt.setNull(19,1);
				pstmt.setNull(20,1);
			}
			
			// These fields default to empty strings, so columns 21 to 29 are never bound as null.
			// strRelaProdTypeName and strRegionCode are never assigned, so columns 24 and 25
			// always get an empty string.
			String strExchId="";
			String strExchName="";
			
			String strRelaProdTypeName="";
			String strRelaProdINstanceId="";
			
			String strRegionCode="";
			String strSegmentId="";
			String strStandName="";
			String strAreaId = resAssignOrderParam.getAreaCode();
			String strRefTelNbr="";

			String nwkFuncCode = "";
			String strGroupCode = "";
			
			if(resAssignOrderParam.getAccNbr() != null)
			{
				if(resAssignOrderParam.getAccNbr().getAccNbr()!=null)
				{
					strRefTelNbr = resAssignOrderParam.getAccNbr().getAccNbr();
				}
				if(resAssignOrderParam.getAccNbr().getLogicGroupNo()!=null)
				{
					nwkFuncCode = resAssignOrderParam.getAccNbr().getLogicGroupNo();
				}
				if(resAssignOrderParam.getAccNbr().getLogicGroupShort()!=null)
				{
					strGroupCode = resAssignOrderParam.getAccNbr().getLogicGroupShort();
				}
			}
			
			
			
			if(resAssignOrderParam.getAccess() !=null)
			{
				if(resAssignOrderParam.getAccess().getExchId() != null )
				{
					strExchId = resAssignOrderParam.getAccess().getExchId();
				}
				if(resAssignOrderParam.getAccess().getExchName() != null)
				{
					strExchName = resAssignOrderParam.getAccess().getExchName();
				}
				if(resAssignOrderParam.getAccess().getAddrId() != null)
				{
					strSegmentId = resAssignOrderParam.getAccess().getAddrId();
				}
				if(resAssignOrderParam.getAccess().getAddrName() != null)
				{
					strStandName = resAssignOrderParam.getAccess().getAddrName();
				}
			}
			
			pstmt.setString(21,strExchId);
			pstmt.setString(22,strExchName);
			pstmt.setString(23,strRefTelNbr);
			pstmt.setString(24,strRelaProdTypeName);
			pstmt.setString(25,strRegionCode);
			pstmt.setString(26,strSegmentId);
			pstmt.setString(27,strStandName);
			pstmt.setString(28,strAreaId);
			
			String strDepensProdIds="";
			DependProdOrder[] dependProdOrder=resAssignOrderParam.getDependProdOrders();
			// Only dependent products of type "NWK" are kept, joined with ";". Entries with a null
			// type are skipped.
			if(dependProdOrder != null)
			{
				for(iloop=0;iloop<dependProdOrder.length;iloop++)
				{
					if(dependProdOrder[iloop].getDependProdType() != null )
					{
						if(dependProdOrder[iloop].getDependProdType().compareTo("NWK")==0)
						{
							if(strDepensProdIds.compareTo("")==0)
							{
								strDepensProdIds=dependProdOrder[iloop].getDependProdId();
							}
							else
							{
								strDepensProdIds=new StringBuffer().append(strDepensProdIds).append(";").append(dependProdOrder[iloop].getDependProdId()).toString();
							}
						}
					}
				}
			}
			pstmt.setString(29,strDepensProdIds);
			
			if(resAssignOrderParam.getForeignProdInstance() != null)
			{
				pstmt.setString(30,resAssignOrderParam.getForeignProdInstance());
			}
			else
			{
				pstmt.setNull(30,1);
			}
			if(resAssignOrderParam.getOrderCode() != null)
			{
				pstmt.setString(31,resAssignOrderParam.getOrderCode());
			}
			else
			{
				pstmt.setNull(31,1);
			}
			if(resAssignOrderParam.getAccess() != null && resAssignOrderParam.getAccess().getRefTelNbr() != null)
			{
				pstmt.setString(32,resAssignOrderParam.getAccess().getRefTelNbr());
			}
			else
			{
				pstmt.setNull(32,1);
			}
			
			if(iFlag!=0)
			{
				pstmt.setString(33,"170018");
			}
			else
			{
				pstmt.setString(33,"170021");
			}
			
			pstmt.setString(34,"170003");
			if(resAssignOrderParam.getCust() != null && resAssignOrderParam.getCust().getCustId()!=null)
			{
				pstmt.setString(35, resAssignOrderParam.getCust().getCustId());
			} 
			else
			{
				pstmt.setNull(35, 1);
			}

			pstmt.executeUpdate();
		}
		catch (DAOException e) 
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} 
		catch (SQLException e) 
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			// Closes only the statement. The connection belongs to the caller, who must close it.
			cleanUp(null,null,pstmt,null);
		}
	}
	
	 //根据异常类型，获取异常原因明细列表
    public Collection qryExceptionReason(String strLinkTypeId,ReturnInfoVO rtnInfoVO)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        Collection coll = new ArrayList();
        VOExceptionReason vo = null;

        try {
        	conn = createConnection();
        	
        	sql = "select a.reason_id, a.reason_desc from asn_reason_cfg a where a.delete_state = '0' ";
            
        	String sql_2 = "select a.reason_id, a.reason_desc from asn_reason_cfg a where a.link_type_id = ? and a.delete_state = '0' ";

            // "-1" selects reasons for all link types. Any other value filters by link type.
            // strLinkTypeId must not be null, because compareTo would throw.
            if(strLinkTypeId.compareTo("-1")==0)
            {
            	pstmt = conn.prepareStatement(sql);
            }
            else
            {
            	pstmt = conn.prepareStatement(sql_2);
            	pstmt.setString(1,strLinkTypeId);
            }
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                vo = new VOExceptionReason();

                vo.setReasonId(rs.getString("reason_id"));
                vo.setReasonDesc(rs.getString("reason_desc"));
                coll.add(vo);
            }

        }
        catch (DAOException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryReasonCfgByLinkType error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("qryReasonCfgByLinkType error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }
        return coll;
    }
    
    //记录异常原因明细
    public void writeExceptionReason(String strAssignId,String strNetworkId,String strReasonIds[],String strRemark,ReturnInfoVO rtnInfoVO)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String sql1 = "";

        String strAccessId = "";

        try {
            conn = createConnection();

            sql = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0'";

            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strAssignId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                strAccessId = rs.getString("access_id");
            }
            
            // No active relation row for the assign id is an error, so the update below never runs
            // with an empty access id.
            if (strAccessId.compareTo("")==0) {
                throw new DAOException(getRimErrorDesc("RIM_0058"));
            }

            sql1 = "update asn_res_request a set a.reason_id = ?, a.reason_remark = ? where a.access_id = ? and a.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql1);
            // Reason index 0 is stored locally. Index 1 is sent to the network system, so the
            // array needs at least two entries when that mode is active.
            pstmt.setString(1, strReasonIds[0]);
            pstmt.setString(2, strRemark);
            pstmt.setString(3, strAccessId);
            pstmt.executeUpdate();
            // The reason is pushed to the network system only when the request-mode setting equals
            // this value. Otherwise the local update is the only write.
            if(getRimErrorDesc("rim.get.request.mode").compareTo("ZTESoft_IOM")==0)
            {
                Object cltObj=null;
                //异常原因需要写入网络系统
                cltObj = new IOMClient();
                ((IOMClient) cltObj).writeResAssignError(strAssignId, strNetworkId, strReasonIds[1]);
            }
        }
        catch (DAOException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch (SQLException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(RESException e)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch(NamingException e)
        {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("writeExceptionReason error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }
    }
    
    //资源校验
    public String[] chkAssignResIsValid(String strAssignId,ReturnInfoVO rtnInfoVO)
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";

        String strAccessId = "";
        
        ArrayList list=new ArrayList();
        ArrayList list1=new ArrayList();
        // [0] collects required then configured types, and [1] collects missing then surplus
        // types. After an exception, either entry may still be null.
        String strReturn[]=new String[2];

        try {
            conn = createConnection();

            sql = " select a.prod_type, a.rela_prod_type, a.access_id from asn_res_request a, " +
            "     asn_res_assign_rela b where b.assign_id = ? and b.delete_state = '0' " +
            " and b.access_id = a.access_id and a.delete_state ='0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strAssignId);
            
            rs = pstmt.executeQuery();
           
            ArrayList userCatoryList = new ArrayList();
            String strProdTypeName = "";
            String strRelaProdTypeName = "";
            // Only the first joined row is used, even if the assign id maps to more than one
            // request.
            if (rs.next())
            {
            	String prodType=rs.getString("prod_type");
            	String relaProdType=rs.getString("rela_prod_type");
            	strAccessId = rs.getString("access_id");
            	
            	//产品关联类型这个字段拼为List
            	
                if(relaProdType!=null&&relaProdType.trim().compareTo("")!=0)
                {
                	// The list passed to the rule lookup holds at most this one relation type; a
                	// blank or whitespace-only value leaves it empty.
                	userCatoryList.add(rs.getString("rela_prod_type"));
                }

                ProdRelaVO rsvo =RIMDAOFactory.getDAOFactory(1).getAssignRuleDAO().
                        qryProdRelaByProd(prodType,userCatoryList);
                // A null or empty relation id is treated as a failure, so the required-resource
                // list is never built from an unmatched product.
                if(rsvo.getPROD_RELA_ID()!=null&&rsvo.getPROD_RELA_ID().compareTo("")!=0)
                {       
         		   sql="select a.res_assign_type from asn_prod_res_rule a where a.prod_rela_id = ? and a.delete_state = '0'";
 	               pstmt = conn.prepareStatement(sql);
 	               pstmt.setString(1,rsvo.getPROD_RELA_ID());
 	               rs = pstmt.executeQuery();
 	               
 	               while(rs.next())
 	               {
 	            	   list.add(rs.getString("res_assign_type"));
 	               }
                }
                else
                {
    				throw new DAOException("\u67e5\u8be2\u4ea7\u54c1\u5173\u8054\u7f16\u7801\u5931\u8d25");
                }
            }
            else
            {
				throw new DAOException("\u6839\u636e\u8d44\u6e90\u914d\u7f6e\u6807\u8bc6\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u4ea7\u54c1");
            }
            
            sql="select a.access_type, b.link_type_id, b.res_type_id from asn_access a, asn_res_link b where a.access_id= ? and a.delete_state ='0' " +
            "and a.link_id = b.link_id and b.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,strAccessId);
            rs = pstmt.executeQuery();
            
            // iTemp makes access type "3" add "832" to list1 only once, however many link rows it
            // has. Type "2" adds each res_type_id except "315", type "1" adds every res_type_id,
            // and any other access type adds nothing.
            int iTemp=0;
            while(rs.next())
            {
            	if(rs.getString("access_type").compareTo("3")==0)
            	{
            		if(iTemp==0)
            		{
            			list1.add("832");
            			iTemp=1;
            		}
            	}
            	else if(rs.getString("access_type").compareTo("2")==0)
            	{
            		if(rs.getString("res_type_id").compareTo("315")!=0)
            		{
            			list1.add(rs.getString("res_type_id"));
            		}
            	}
            	else if(rs.getString("access_type").compareTo("1")==0)
            	{
            		list1.add(rs.getString("res_type_id"));
            	}
            }
            
            
        	String strSql="select a.res_type_id||'--'||a.res_type as type_desc from pub_res_type a where a.delete_state = '0' and a.res_type_id in  ";
        	String strResourceTypeId="(";
        	
        	strReturn[0]="\u9700\u8981\u8d44\u6e90\u660e\u7ec6";
        	if(!list.isEmpty())
        	{
                for(int iloop=0;iloop<list.size();iloop++)
                {
                	// Builds one placeholder per list entry. For example, three entries give
                	// "(?,?,?)", with the values bound afterwards rather than concatenated into
                	// the SQL.
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		// Runs only when at least one placeholder was added, because an empty "in ()" is
    		// invalid SQL. With an empty list the header text stays without any entries.
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop=0;iloop<list.size();iloop++)
    			{
    				pstmt.setString(iloop+1,(String)list.get(iloop));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[0]=new StringBuffer().append(strReturn[0]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
    		
        	// Must be reset before each list, otherwise placeholders from the previous list would
        	// carry over and no longer match the bound values.
        	strResourceTypeId="(";
        	strReturn[0]=new StringBuffer().append(strReturn[0]).append("\n\u5df2\u914d\u8d44\u6e90\u660e\u7ec6").toString();
        	
        	if(!list1.isEmpty())
        	{
                for(int iloop=0;iloop<list1.size();iloop++)
                {
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop=0;iloop<list1.size();iloop++)
    			{
    				pstmt.setString(iloop+1,(String)list1.get(iloop));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[0]=new StringBuffer().append(strReturn[0]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
    		
        	//两边都有的资源类型成对去掉，剩下的为缺少和多余的资源
        	for(int iloop=0;iloop<list.size();iloop++)
        	{
        		// Removes types found in both lists in matched pairs, so duplicates cancel one for
        		// one. For example, list [a,a,b] and list1 [a,c] become [a,b] and [c]. What is
        		// left in list is missing and what is left in list1 is surplus. The iloop--
        		// rechecks the element that shifted into the removed slot; removing inside the
        		// loop is why the earlier placeholder queries had to run first, on the full lists.
        		for(int iloop1=0;iloop1<list1.size();iloop1++)
        		{
        			if(((String)list.get(iloop)).compareTo((String)list1.get(iloop1))==0)
        			{
        				list.remove(iloop);
        				list1.remove(iloop1);
        				iloop--;
        				break;
        			}
        		}
        	}
    		
        	strResourceTypeId="(";
        	strReturn[1]="\u7f3a\u5c11\u8d44\u6e90";

        	if(!list.isEmpty())
        	{
                for(int iloop=0;iloop<list.size();iloop++)
                {
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop=0;iloop<list.size();iloop++)
    			{
    				pstmt.setString(iloop+1,(String)list.get(iloop));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[1]=new StringBuffer().append(strReturn[1]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
    		
        	strResourceTypeId="(";
        	strReturn[1]=new StringBuffer().append(strReturn[1]).append("\n\u591a\u4f59\u8d44\u6e90").toString();

        	if(!list1.isEmpty())
        	{
                for(int iloop1=0;iloop1<list1.size();iloop1++)
                {
                	if(strResourceTypeId.compareTo("(")==0)
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append("?").toString();
                	}
                	else
                	{
                		strResourceTypeId=new StringBuffer().append(strResourceTypeId).append(",?").toString();
                	}
                }
        	}
            		
    		if(strResourceTypeId.compareTo("(")!=0)
    		{
    			strResourceTypeId=new StringBuffer().append(strSql).append(strResourceTypeId).append(")").toString();
    			pstmt = conn.prepareStatement(strResourceTypeId);
    			for(int iloop1=0;iloop1<list1.size();iloop1++)
    			{
    				pstmt.setString(iloop1+1,(String)list1.get(iloop1));
    			}
            	rs = pstmt.executeQuery();
            	
            	while(rs.next())
            	{
            		strReturn[1]=new StringBuffer().append(strReturn[1]).append(",").append(rs.getString("type_desc")).toString();
            	}
    		}
        }
        catch (DAOException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("chkAssignResIsValid error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnInfoVO.setIReturnFlag(-1);
            rtnInfoVO.setRtnMessage(new StringBuffer().append("chkAssignResIsValid error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, pstmt, rs);
        }
        return strReturn;
    }

	/**
	 * 描述：取可操作的资源状态（在有权限的情况下）
	 * 
	 * @param setFlag
	 *            设置标志
	 * @param oReturnInfo
	 *            执行结果
	 * @return ArrayList 可操作的资源状态ArrayList型
	 */
	public Collection getResStateCanMod(String setFlag, ReturnInfoVO oReturnInfo) {
		// A failure sets flag -1 and returns the rows read so far, possibly none. A null setFlag
		// throws before the try and is not caught.
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		ArrayList array = new ArrayList();

		try {
			conn = createConnection();

			// 取可以手工操作的资源状态（在有权限的情况下）

			String sql = "select a.serial_no, a.desc_china "
					+ "from pub_restriction a "
					+ "where (a.keyword = 'OPERATE_STATE' "
					+ "or a.keyword = 'MAINTENANCE_STATE') ";

			// The keyword ORs are parenthesized so this serial_no filter applies to both keywords.
			// A setFlag other than 1, 2 or 3 returns every row of both keywords.
			if (setFlag.compareTo("1") == 0) {
				sql += " and a.serial_no in ('170001','170005','170012','170015', '170006')";
			}else if (setFlag.compareTo("2") == 0) {
				// Flags 2 and 3 build the same list; PROJECT_CURRENT "7" only changes the last
				// code.
				if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
					
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '170047')";
				} else {
					
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
				}
			} else if (setFlag.compareTo("3") == 0) {
				if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '170047')";
				} else {
					sql += " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
				}
			}

			pstm = conn.prepareStatement(sql);
			rs = pstm.executeQuery();
			while (rs.next()) {
				VOPubRestriction voPub = new VOPubRestriction();
				voPub.setSerialNo(rs.getString("serial_no"));
				voPub.setDescChina(rs.getString("desc_china"));
				array.add(voPub);
			}
		} catch (DAOException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// 释放数据库连接
			this.cleanUp(conn, null, pstm, rs);
		}

		return array;
	}

	/**
	 * desc 资源释放
	 * 
	 * @param conn
	 *            数据库连接
	 * @param rs1
	 *            PrepareStatement对象
	 * @param rs
	 *            结果集
	 * @param cutAssignToHis
	 *            资源释放的条件
	 * @param assignId
	 *            分配ID
	 * @param resTypeId
	 *            资源类型
	 * @param flag
	 *            是否处理线路的断开和连通
	 * @param arrList
	 *            传给cutAssignToHis的链路列表
	 * @param oReturnInfo
	 *            执行结果
	 * @return void
	 */
	public void releaseAssignToHis(Connection conn,
			PreparedStatement rs1 , ResultSet rs, VOCutAssignToHis cutAssignToHis,
			String assignId, String resTypeId, boolean flag, ArrayList[] arrList,
			ReturnInfoVO oReturnInfo) {
		// 定义一些参数
		String actType, setId = "";

		// Failures are never thrown to the caller; they end with flag -1 and a message in
		// oReturnInfo. The connection belongs to the caller and is not closed here; only
		// statements and result sets are released.
		String newLinkId = "";

		actType = cutAssignToHis.getActType();
		// 长度为4的newLinkId先取出并置空(保证先断开，后拆除、释放被阻链路只进行一次即可)
		if(cutAssignToHis.getNewLinkId() != null && cutAssignToHis.getNewLinkId().compareTo("") != 0 && cutAssignToHis.getNewLinkId().length() == 4){
			newLinkId = cutAssignToHis.getNewLinkId();
			cutAssignToHis.setNewLinkId("");
		}

		// 根据actType确定应有的源状态，OPR_STATE
		if (actType.compareTo("1") == 0
				|| actType.compareTo("2") == 0)
			setId = "170003";
		else if (actType.compareTo("3") == 0
				|| actType.compareTo("4") == 0)
			setId = "170002";

		// setId stays empty unless actType is 1 to 4. For actType 8 it may be overwritten per link
		// in the first loop.
		try {
			
			// Runs only for a non-empty newLinkId that was not taken out above.
			if (cutAssignToHis.getNewLinkId() != null && cutAssignToHis.getNewLinkId().compareTo("") != 0){
				rs1 = conn.prepareStatement("update asn_access a set a.opr_state_id = ?" +
					" where a.access_id = ? and a.access_type = ? and a.link_id = ? and a.delete_state = '0' ");
		        rs1.setString(1, setId);
		        rs1.setString(2, cutAssignToHis.getAccessId());
		        rs1.setString(3, resTypeId);
		        rs1.setString(4, cutAssignToHis.getNewLinkId());
		        rs1.executeUpdate();
				// Each statement is closed and nulled before the next one is prepared, so the
				// finally block only closes what is still open.
				this.cleanUp(null, null, rs1, rs);
				rs1 = null;
				rs = null;
			}

			// 通过调用配置释放、断开行为计算配置需断开的链路以及设备资源
			ArrayList[] oArrLists = new ArrayList[4];
			// resTypeId "-1" covers every access type of this access id. With no live row,
			// cutAssignAllToHis is skipped and all four slots stay null, so each later loop does
			// nothing.
			if (resTypeId.compareTo("-1") == 0) {
				rs1 = conn
						.prepareStatement("select a.opr_state_id from asn_access a where a.access_id = ? and a.delete_state = '0' ");
				rs1.setString(1, cutAssignToHis.getAccessId());
				rs = rs1.executeQuery();
				int hasAccess = 1;
				if (rs.next()) {
					cutAssignToHis.setOldState(rs.getString("opr_state_id"));
				} else {
					hasAccess = 0;
				}
				this.cleanUp(null, null, rs1, rs);
				rs1 = null;
				rs = null;
				if (hasAccess != 0) {
					oArrLists = cutAssignAllToHis(conn, rs1, rs, cutAssignToHis, flag, oReturnInfo);
				}
				// Callees report failure through the flag rather than by throwing. Rethrowing
				// stops the remaining steps and routes the message to the catch.
				if (oReturnInfo.getIReturnFlag() == -1) {
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
			} else {
				rs1 = conn
						.prepareStatement("select a.opr_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
				rs1.setString(1, cutAssignToHis.getAccessId());
				rs1.setString(2, resTypeId);
				rs = rs1.executeQuery();
				if (!rs.next()) {
					// actType 8 with no live access row ends quietly with nothing changed. Other
					// actTypes report "没有资源信息".
					if (actType.compareTo("8") == 0) {
						return;
					}
					throw new DAOException("没有资源信息");
				}
				cutAssignToHis.setOldState(rs.getString("opr_state_id"));
				this.cleanUp(null, null, rs1, rs);
				rs1 = null;
				rs = null;
				oArrLists = cutAssignToHis(conn, rs1, rs, cutAssignToHis, newLinkId, flag, arrList, oReturnInfo);
				if (oReturnInfo.getIReturnFlag() == -1) {
					throw new DAOException(oReturnInfo.getRtnMessage());
				}
			}

			// Slot meanings as used below: 0 = logical links to restate, 1 = ports and devices, 2
			// = links to connect, 3 = links to disconnect. Any slot can be null.
			ArrayList array0 = oArrLists[0];

			// 断开逻辑链路
			if (array0 != null) {
				for (int i = 0; i < array0.size(); i++) {

					String resType = ((VOcreateRouteByEndLine) array0.get(i))
							.getRES_TYPE_ID();
					String ResId = ((VOcreateRouteByEndLine) array0.get(i))
							.getRES_ID();
					String linkType = ((VOcreateRouteByEndLine) array0.get(i))
							.getLINK_TYPE_ID();

					String isRedundance = ((VOcreateRouteByEndLine) array0
							.get(i)).getIsRedundance();

					// Redundant entries are never restated.
					if (isRedundance.compareTo("false") == 0) {
						// For actType 8, type 10/14 links are processed only when a newLinkId was
						// saved and matches their resType.
						if ((linkType.compareTo("10") == 0 || linkType
								.compareTo("14") == 0)
								&& actType.equalsIgnoreCase("8")) {
							// 只处理与newLinkId同类型的资源
							if (newLinkId.compareTo("") == 0
									|| resType.compareTo(newLinkId) != 0) {
								continue;
							}
							if (resType.equalsIgnoreCase(String.valueOf(6039)) 
									|| resType.equalsIgnoreCase(String.valueOf(6066))
									|| resType.equalsIgnoreCase(String.valueOf(6059))) {
								// setId is not reset per iteration. A value chosen here also
								// applies to later non-redundant links in array0 that reach
								// modResState.
								setId = "170014";
							}
							else if (resType.equalsIgnoreCase(String.valueOf(6001))) {
								// 根据所属项目确定状态
								if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0){
									setId = "170014";
								}else{
									setId = "170001";
								}
							}
							else {
								setId = "170001";
							}
						}
						 
						modResState(conn, rs1, rs, resType, ResId, setId,
								oReturnInfo);
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}

				}
			}

			// 处理port2port和设备
			ArrayList array1 = oArrLists[1];

			String lastPort2PortId = "";
			String lastNbrUsePortId = "";
			String lastPort2PortCode = "";
			String lastNbrUsePortCode = "";
			ArrayList arNbrUsePort = new ArrayList();
			ArrayList arPort2Port = new ArrayList();

			int nbrDepositCount = 0;

			AssignServNbrDAO assignServNbrDAO = RIMDAOFactory
					.getDAOFactory(1)
					.getAssignServNbrDAO();

			if (array1 != null) {
				for (int j = 0; j < array1.size(); j++) {

					String resType = ((VOcreateRouteByEndLine) array1.get(j))
							.getRES_TYPE_ID();
					String ResId = ((VOcreateRouteByEndLine) array1.get(j))
							.getRES_ID();
					String isRedundance = ((VOcreateRouteByEndLine) array1
							.get(j)).getIsRedundance();
					String linkType = ((VOcreateRouteByEndLine) array1.get(j))
							.getLINK_TYPE_ID();
		
					// Type 10 and 14 links are only collected here. Only the resType of the last
					// one seen is kept, and it is applied to every id in that list.
					if (linkType.compareTo("10") != 0
							&& linkType.compareTo("14") != 0) {
						if (isRedundance.compareTo("false") == 0) {
							String newOprState;
							// Type-12 links under actType 8 get a fixed state instead of
							// getNewState.
							if (linkType.compareTo("12") == 0
									&& actType.compareTo("8") == 0) {
								newOprState = "170003";
							} else {
								newOprState = cutAssignToHis.getNewState();
							}
							modResState(conn, rs1, rs, resType, ResId,
									newOprState, oReturnInfo);
							if (oReturnInfo.getIReturnFlag() == -1) {
								throw new DAOException(oReturnInfo
										.getRtnMessage());
							}
						}
					} else if (isRedundance.compareTo("false") == 0) {
						// 记录类型为10和14的链路，后面统一处理
						if (linkType.compareTo("10") == 0) {
							lastPort2PortId = ResId;
							lastPort2PortCode = resType;
							nbrDepositCount += 1;
							arPort2Port.add(lastPort2PortId);
						}
						else if (linkType.compareTo("14") == 0) {
							lastNbrUsePortId = ResId;
							lastNbrUsePortCode = resType;
							nbrDepositCount += 1;
							arNbrUsePort.add(lastNbrUsePortId);
						}
					}
				}
			}

			// 两类链路都存在
			if (arPort2Port.size() > 0 && arNbrUsePort.size() > 0) {
				// With both link types present and actType not 8 or 9, only the last type-10 id is
				// deposited and only the last type-14 id is restored. The single-type branches
				// below handle every id.
				if (actType.compareTo("9") != 0
						&& actType.compareTo("8") != 0) {
					assignServNbrDAO.nbrDeposit(conn, rs1, rs,
							lastPort2PortId, lastPort2PortCode, oReturnInfo);
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if (lastNbrUsePortId != null
							&& lastNbrUsePortId.compareTo("") != 0) {
						modResState(conn, rs1, rs, lastNbrUsePortCode,
								lastNbrUsePortId, "170001", oReturnInfo);
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
				} else if (actType.compareTo("8") == 0
						&& newLinkId.compareTo("") != 0) {
					if (lastNbrUsePortCode.compareTo(newLinkId) == 0) {
						for (int i = 0; i < arNbrUsePort.size(); i++) {
							modResState(conn, rs1, rs,
									lastNbrUsePortCode, (String) arNbrUsePort
											.get(i), "170001",
									oReturnInfo);
						}
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo
									.getRtnMessage());
						}
					}
					if (lastPort2PortCode.compareTo(newLinkId) == 0) {
						for (int i = 0; i < arPort2Port.size(); i++) {
							modResState(conn, rs1, rs,
									lastPort2PortCode, (String) arPort2Port
											.get(i), "170014",
									oReturnInfo);
						}
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo
									.getRtnMessage());
						}
						if (lastPort2PortCode.compareTo(String.valueOf(6001)) == 0) {
							assignServNbrDAO.phsCodeDelRela(conn, rs1, rs,
									lastPort2PortId, lastPort2PortCode, oReturnInfo);
							if (oReturnInfo.getIReturnFlag() == -1) {
								throw new Exception(oReturnInfo.getRtnMessage());
							}
						}
					}
				} else {
					for (int i = 0; i < arNbrUsePort.size(); i++) {
						modResState(conn, rs1, rs,
								lastNbrUsePortCode, (String) arNbrUsePort
										.get(i), "170001",
								oReturnInfo);
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if (lastPort2PortId != null
							&& lastPort2PortId.compareTo("") != 0) {
						for (int i = 0; i < arPort2Port.size(); i++) {
							modResState(conn, rs1, rs,
									lastPort2PortCode, (String) arPort2Port
											.get(i), "170014",
									oReturnInfo);
						}
					}
					if (oReturnInfo.getIReturnFlag() == -1) {
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
					if (lastPort2PortCode.compareTo(String.valueOf(6001)) == 0) {
						assignServNbrDAO.phsCodeDelRela(conn, rs1, rs,
								lastPort2PortId, lastPort2PortCode, oReturnInfo);
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new Exception(oReturnInfo.getRtnMessage());
						}
					}
				}
				if (lastPort2PortCode.compareTo(String.valueOf(6001)) == 0) {
					assignServNbrDAO.phsCodeDelRela(conn, rs1, rs,
							lastPort2PortId, lastPort2PortCode, oReturnInfo);
				}
			}

			// 只有类型为10的链路
			if (arPort2Port.size() > 0 && arNbrUsePort.size() == 0) {
				for (int i = 0; i < arPort2Port.size(); i++) {
					String portId = (String) arPort2Port.get(i);
					if (actType.compareTo("8") != 0
							&& actType.compareTo("9") != 0) {
						// 根据不同的版本进行不同处理
						String ver = getVerFunction(conn, rs1, rs, "4000", "50", oReturnInfo);
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo.getRtnMessage());
						}
						if (ver.compareTo("7") == 0) {
							// A non-numeric code throws NumberFormatException here, which the
							// generic catch reports through oReturnInfo.
							if (Integer.parseInt(lastPort2PortCode) == 6001) {
								if (assignServNbrDAO.qryPhsLogicFlag(conn, rs1, rs,
										portId, lastPort2PortCode, oReturnInfo)
										.compareTo("1") == 0) {
									assignServNbrDAO.phsLogicDel(conn, rs1, rs,
											portId, lastPort2PortCode, oReturnInfo);
									if (oReturnInfo.getIReturnFlag() == -1) {
										throw new DAOException(oReturnInfo.getRtnMessage());
									}
								} else {
									assignServNbrDAO.nbrDeposit(conn, rs1, rs,
											portId, lastPort2PortCode, oReturnInfo);
									if (oReturnInfo.getIReturnFlag() == -1) {
										throw new DAOException(oReturnInfo.getRtnMessage());
									}
								}
							} else if (Integer.parseInt(lastPort2PortCode) == 6030) {
								assignServNbrDAO.delSpecLine(conn, rs1, rs,
										portId, lastPort2PortCode, oReturnInfo);
							} else {
								assignServNbrDAO.nbrDeposit(conn, rs1, rs,
										portId, lastPort2PortCode, oReturnInfo);
								if (oReturnInfo.getIReturnFlag() == -1) {
									throw new DAOException(oReturnInfo.getRtnMessage());
								}
							}
						} else {
							assignServNbrDAO.nbrDeposit(conn, rs1, rs,
									portId, lastPort2PortCode, oReturnInfo);
							if (oReturnInfo.getIReturnFlag() == -1) {
								throw new DAOException(oReturnInfo.getRtnMessage());
							}
						}
					} else if (actType.compareTo("8") == 0
							&& newLinkId.compareTo("") != 0) {
						if (lastPort2PortCode.compareTo(newLinkId) == 0) {
							modResState(conn, rs1, rs, lastPort2PortCode,
									portId, "170014", oReturnInfo);
						}
					} else {
						modResState(conn, rs1, rs, lastPort2PortCode,
								portId, "170014", oReturnInfo);
					}
				}
			}

			// 只有类型为14的链路
			if (arPort2Port.size() == 0 && arNbrUsePort.size() > 0) {
				for (int i = 0; i < arNbrUsePort.size(); i++) {
					String portId = (String) arNbrUsePort.get(i);
					if (actType.compareTo("9") != 0
							&& actType.compareTo("8") != 0) {
						assignServNbrDAO.nbrDeposit(conn, rs1, rs,
								portId, lastNbrUsePortCode, oReturnInfo);
						if (oReturnInfo.getIReturnFlag() == -1) {
							throw new DAOException(oReturnInfo.getRtnMessage());
						}
					} else if (newLinkId.compareTo("") != 0) {
						// && binds tighter than ||, so this reads (actType 8 and code matches
						// newLinkId) or actType 9. Under actType 9 every type-14 id is reset
						// whatever newLinkId holds.
						if (actType.compareTo("8") == 0
								&& lastNbrUsePortCode.compareTo(newLinkId) == 0
								|| actType.compareTo("9") == 0) {
							modResState(conn, rs1, rs, lastNbrUsePortCode,
									portId, "170001", oReturnInfo);
						}
					} else {
						modResState(conn, rs1, rs, lastNbrUsePortCode,
								portId, "170001", oReturnInfo);
					}
				}
			}

			// 删除所有的配置记录
			// 判断是否有关联，如果有，则不删除
			if (assignId.compareTo("") != 0) {

				// 是否还有分配、配置
				int AccessAmount = 0;
				// With resTypeId "-1" this count is skipped and AccessAmount stays 0, so deletion
				// then depends only on the sub-access count.
				if (resTypeId.compareTo("-1") != 0) {
					rs1 = conn
							.prepareStatement("select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ");
					rs1.setString(1, cutAssignToHis.getAccessId());
					rs = rs1.executeQuery();
					if (rs.next())
						AccessAmount = rs.getInt("count");
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;
				}

				// 判断是否有子配置单存在
				int SubAccAmount = 0;
				// 根据不同的版本进行不同处理
				String ver = getVerFunction(conn, rs1, rs, "4000", "50", oReturnInfo);

				// Sub-access orders are counted only when the version is "7". Otherwise
				// SubAccAmount stays 0.
				if (ver.compareTo("7") == 0) {
					rs1 = conn
							.prepareStatement("select count(*) count from asn_access_rela a where a.parent_access_id = ? and a.delete_state = '0' ");
					rs1.setString(1, cutAssignToHis.getAccessId());
					rs = rs1.executeQuery();
					if (rs.next())
						SubAccAmount = rs.getInt("count");
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;
				}

				// 不存在子配置单且配置单不再关联其他资源时才删除
				if (AccessAmount == 0 && SubAccAmount == 0) {
					// 删除分配
					rs1 = conn.prepareStatement("update asn_res_assign_rela a "
							+ "set a.delete_state = '1', a.delete_time = sysdate "
							+ "where a.assign_id = ? and a.access_id = ?"
							+ " and a.delete_state = '0' ");
					// Rows are marked deleted with a timestamp rather than removed. The
					// delete_state = '0' filter makes a repeated run match nothing.
					rs1.setString(1, assignId);
					rs1.setString(2, cutAssignToHis.getAccessId());
					rs1.executeUpdate();
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;
					// 删除配置接入记录
					rs1 = conn.prepareStatement("update asn_res_request a "
							+ "set a.delete_state = '1', a.delete_time = sysdate "
							+ "where a.access_id = ? and a.delete_state = '0'");
					rs1.setString(1, cutAssignToHis.getAccessId());
					rs1.executeUpdate();
					this.cleanUp(null, null, rs1, rs);
					rs1 = null;
					rs = null;

					// 根据不同的版本进行不同处理
					if (ver.compareTo("7") == 0) {
						// 取父配置单
						String ParentAccessId = "";
						// The parent id must be read before the relation below is marked deleted,
						// since this query only matches delete_state '0'. With no parent row,
						// ParentAccessId stays empty and is still bound into the count and
						// updates.
						rs1 = conn
								.prepareStatement("select a.parent_access_id from asn_access_rela a"
										+ " where a.access_id = ? and a.delete_state = '0' ");
						rs1.setString(1, cutAssignToHis.getAccessId());
						rs = rs1.executeQuery();
						if (rs.next())
							ParentAccessId = rs.getString("parent_access_id");
						this.cleanUp(null, null, rs1, rs);
						rs1 = null;
						rs = null;

						// 删除关联
						rs1 = conn.prepareStatement("update asn_access_rela a "
								+ "set a.delete_state = '1', a.delete_time = sysdate "
								+ "where a.access_id = ? and a.delete_state = '0'");
						rs1.setString(1, cutAssignToHis.getAccessId());
						rs1.executeUpdate();
						this.cleanUp(null, null, rs1, rs);
						rs1 = null;
						rs = null;

						// 查看父配置单是否还有子配置单，没有的话，删除父配置记录和父配置关联表
						int otherAssoAccess = 0;
						// This runs after this access's own relation is marked deleted, so it is
						// no longer counted among the parent's children.
						rs1 = conn
								.prepareStatement("select count(*) count from asn_access_rela a "
										+ "where a.parent_access_id = ? and a.delete_state = '0' ");
						rs1.setString(1, ParentAccessId);
						rs = rs1.executeQuery();
						if (rs.next())
							otherAssoAccess = rs.getInt("count");
						this.cleanUp(null, null, rs1, rs);
						rs1 = null;
						rs = null;

						if (otherAssoAccess == 0) {
							System.out.println("已经没有子配置单,删除父配置记录和父配置关联表");
							// 删除分配
							rs1 = conn
									.prepareStatement("update asn_res_assign_rela a"
											+ " set a.delete_state = '1', a.delete_time = sysdate "
											+ " where a.assign_id = ?  and a.access_id = ? "
											+ " and a.delete_state = '0' ");
							rs1.setString(1, assignId);
							rs1.setString(2, ParentAccessId);
							rs1.executeUpdate();
							this.cleanUp(null, null, rs1, rs);
							rs1 = null;
							rs = null;
							// 删除配置接入记录
							rs1 = conn
									.prepareStatement("update asn_res_request a "
											+ " set a.delete_state = '1', a.delete_time = sysdate "
											+ " where a.access_id = ? and a.delete_state = '0'");
							rs1.setString(1, ParentAccessId);
							rs1.executeUpdate();
							this.cleanUp(null, null, rs1, rs);
						}

					}
				}

			}

			// Disconnect (slot 3) runs before connect (slot 2), and only when flag is true.
			if (flag) {
				ArrayList oArrListDis = oArrLists[3];
		
				 if(oArrListDis != null && !oArrListDis.isEmpty()){
					lineDisconnect(conn, rs1, oArrListDis, 1, oReturnInfo);
					//断开异常
					if(oReturnInfo.getIReturnFlag() == -1){
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
				}

				ArrayList oArrListCon = oArrLists[2];
				
				 if(oArrListCon != null && !oArrListCon.isEmpty()){
					lineConnect(conn, rs1, oArrListCon, 1, oReturnInfo);
					//连通异常
					if(oReturnInfo.getIReturnFlag() == -1){
						throw new DAOException(oReturnInfo.getRtnMessage());
					}
				}

			}

		} catch (DAOException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			oReturnInfo.setIReturnFlag(-1);
			oReturnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			// 释放数据库连接
			this.cleanUp(null, null, rs1, rs);
		}
	}

  /**
   * Archives every live link of inVO's access and then deletes them. Slot [1] gets the routes of
   * non-shared links minus those still used by other accesses of the same product, and slot [3]
   * gets conjunction groups for cross-province links. Slots [0] and [2] stay empty. On failure
   * returnVO carries -1 and the array slots stay null.
   */
  public ArrayList[] cutAssignAllToHis(Connection conn,
                                       PreparedStatement pStmt,
                                       ResultSet rSet,
                                       VOCutAssignToHis inVO,
                                       boolean isCrossProvinceLink,
                                       ReturnInfoVO returnVO) {
    VOcreateRouteByEndLine VOcreateRouteByEndLine = null;
//  system return array
    ArrayList[] outList = new ArrayList[4];
    ArrayList deleteGroupList = new ArrayList();
    ArrayList groupList = new ArrayList();
    ArrayList shareList = new ArrayList();
    ArrayList groupResList = new ArrayList();
    try {
      String sInputModifyMode = inVO.getActType();
      //待合成处理
      String sReturnCompleteCode = "170002";
      String sMaxSeq = null;
      /*
       * STEP 1:生成归档批次号
       */
      sMaxSeq = "1";
      // The batch number is one past the highest already archived for this access: existing
      // batches 1 and 2 give 3. nvl makes the first batch 1. Every history row of this call uses
      // the same number.
      String strSql = "select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a " +
          "where a.access_id = ? ";
      pStmt = conn.prepareStatement(strSql);
      pStmt.setString(1, inVO.getAccessId());
      rSet = pStmt.executeQuery();
      if (rSet.next()) {
        sMaxSeq = rSet.getString("maxseq");
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 2:记录已删除的联结信息（asn_access）到历史表
       */
      String sql = "insert into asn_access_his(access_id,link_id,"
          +"access_type,batch_no,act_type, new_state,"
          + "old_state, modify_flag, ";

      // The modify_op column is added under the same test that adds its value and placeholder
      // further down. Both tests must stay identical or the column and value counts differ.
      if (ProjectConf.PROJECT_CURRENT != null &&
          ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) {

        if (inVO.getStaffId() != null &&
            inVO.getStaffId().compareTo("") != 0) {
          sql = sql + "modify_op,";
        }

      }

      strSql = sql + "is_share, mnt_state_id, modiry_date) "
          + "(select a.access_id, a.link_id, a.access_type, "
          + "'" + sMaxSeq + "' " + "\"batch_no\", " + "? " +
          "\"act_type\", " +
          "? " + "\"new_state\", " + "? " +
          "\"old_state\", " + "'1' " + "\"modify_flag\", ";
      String sModifyOp = null;
      if (ProjectConf.PROJECT_CURRENT != null &&
          ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) {

        if (inVO.getStaffId() != null &&
            inVO.getStaffId().compareTo("") != 0) {
          sModifyOp = inVO.getStaffId();
          strSql = strSql + "? " + "\"modify_op\", ";
        }

      }

      strSql = strSql + "a.is_share, " + "a.mnt_state_id, "
          + "sysdate " + "\"modiry_date\" " + "from asn_access a "
          + "where a.access_id = ? "
          + "and a.delete_state = '0' )";
      pStmt = conn.prepareStatement(strSql);
      // Binds follow placeholder order: act type, new state, old state, optional staff id, then
      // access id last, at index 4 or 5.
      int iParamIndex = 1;
      pStmt.setString(iParamIndex++, sInputModifyMode);
      pStmt.setString(iParamIndex++, inVO.getNewState());
      pStmt.setString(iParamIndex++, inVO.getOldState());
      if (sModifyOp != null) {
        pStmt.setString(iParamIndex++, sModifyOp);
      }
      pStmt.setString(iParamIndex, inVO.getAccessId());
      pStmt.executeUpdate();
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 3:获取需要归档的联结id列表
       */
      StringBuffer objStrBuffer = new StringBuffer(
          "select a.link_id, a.is_share, a.mnt_state_id, a.access_type");
      objStrBuffer.append(" from asn_access a");
      objStrBuffer.append(" where a.access_id = ?");
      objStrBuffer.append(" and a.delete_state = '0'");
      // Picks links this access alone holds as non-shared (exactly one live non-shared row on the
      // link), plus every link this access holds as shared.
      objStrBuffer.append(
          " and ((1= (select COUNT(b.link_id) from asn_access b");
      objStrBuffer.append(" where b.link_id = a.link_id ");
      objStrBuffer.append(
          " and b.delete_state='0' and b.is_share <> '1')) ");
      objStrBuffer.append(" or (a.is_share = '1')) ");
      pStmt = conn.prepareStatement(objStrBuffer.toString());
      pStmt.setString(1, inVO.getAccessId());
      rSet = pStmt.executeQuery();

      strSql = "(";
      boolean isMntState = false;
      ArrayList noShareDeleteList = new ArrayList();
      ArrayList shareDeleteList = new ArrayList();
      ArrayList accessTypeList = new ArrayList();
      while (rSet.next()) {
        // The first id gets no leading comma: links L1 and L2 give ('L1','L2', and the closing
        // parenthesis is added when the step 4 statement is prepared.
        if (strSql.compareTo("(") == 0) {
          strSql = strSql + "'" + rSet.getString("link_id") + "'";
        }
        else {
          strSql = strSql + ",'" + rSet.getString("link_id") + "'";
        }
        // An is_share value other than "0" or "1" lands in neither list, yet the link is still
        // archived in step 4.
        if (rSet.getString("is_share").compareTo("0") == 0) {
          noShareDeleteList.add(rSet.getString("link_id"));
        }
        else if (rSet.getString("is_share").compareTo("1") == 0) {
          shareDeleteList.add(rSet.getString("link_id"));
        }

        // One access type is collected per matching link, so duplicates are possible and each is
        // queried again in step 10.
        if (rSet.getString("mnt_state_id").compareTo("160006") == 0) {
          isMntState = true;
          accessTypeList.add(rSet.getString("access_type"));
        }
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      // Reached with no qualifying link. The step 2 history rows already inserted remain for the
      // caller's transaction to handle.
      if (strSql.compareTo("(") == 0) {
        throw new DAOException("没有查到旧资源信息");
      }
      /*
       * STEP 4:将需要归档的联结及其路由记录到历史表
       */
      sql = "insert into asn_res_link_his (access_id, batch_no, link_id, "
          + "seq, layer, res_type_id, res_id, parent_res_type_id, "
          + "parent_res_id, link_type_id, delete_state, delete_time, "
          + "modify_op, modiry_date, is_conjunction ) " + "(select ? "
          + "\"access_id\", " + "'" + sMaxSeq +
          "' " +
          "\"batch_no\", " + "a.link_id, a.seq, a.layer, a.res_type_id, "
          + "a.res_id, a.parent_res_type_id, a.parent_res_id, "
          + "a.link_type_id, a.delete_state, a.delete_time, a.modify_op, "
          + "a.modiry_date, a.is_conjunction " + "from asn_res_link a "
          + "where a.link_id in ";
      pStmt = conn.prepareStatement(sql + strSql + "))");
      pStmt.setString(1, inVO.getAccessId());
      pStmt.executeUpdate();
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 5:获取非共享联结中未删除的路由信息（asn_res_link）
       */
      for (int i = 0; i < noShareDeleteList.size(); i++) {
        strSql = "select a.link_id, a.res_type_id, a.res_id, "
            + "a.parent_res_type_id, a.link_type_id, a.parent_res_id, "
            + "a.is_conjunction, a.layer " + "from asn_res_link a "
            + "where a.link_id = ? "
            + " and a.delete_state = '0' "
            + "order by a.layer ";

        pStmt = conn.prepareStatement(strSql);
        pStmt.setString(1, (String) noShareDeleteList.get(i));
        rSet = pStmt.executeQuery();
        while (rSet.next()) {
          VOcreateRouteByEndLine = new VOcreateRouteByEndLine();
          VOcreateRouteByEndLine.setRES_TYPE_ID(rSet.getString(
              "res_type_id"));
          VOcreateRouteByEndLine.setRES_ID(rSet.getString("res_id"));
          VOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(rSet.getString(
              "parent_res_type_id"));
          VOcreateRouteByEndLine.setPARENT_RES_ID(rSet.getString(
              "parent_res_id"));
          VOcreateRouteByEndLine.setIS_CONJUNCTION(rSet.getString(
              "is_conjunction"));
          String sTmpLinkType = rSet.getString("link_type_id");
          String sLayer = rSet.getString("layer");
          VOcreateRouteByEndLine.setLINK_TYPE_ID(sTmpLinkType);
          // Link type 20 at layer 3 is flagged redundant. Such routes are never matched as
          // duplicates in step 10.
          if (sTmpLinkType.compareTo("20") == 0 &&
              sLayer.compareTo("3") == 0) {
            VOcreateRouteByEndLine.setIsRedundance("true");
          }
          groupResList.add(VOcreateRouteByEndLine);
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;
      }

      /*
       * STEP 6:修改共享联结中类型为6001的资源状态
       */
      objStrBuffer = new StringBuffer();
      objStrBuffer.append("select a.res_id ");
      objStrBuffer.append("from asn_res_link a,asn_access b ");
      objStrBuffer.append("where a.link_id=b.link_id and a.res_type_id=? ");
      objStrBuffer.append(
          "and b.access_type=? and b.access_id=? and b.is_share='1' ");
      objStrBuffer.append("and a.delete_state='0' and b.delete_state='0' ");
      pStmt = conn.prepareStatement(objStrBuffer.toString());
      pStmt.setInt(1, 6001);
      pStmt.setString(2, "1");
      pStmt.setString(3, inVO.getAccessId());
      rSet = pStmt.executeQuery();

      AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
      // Modes other than 8, 5 and 9 run the query but leave the resources untouched.
      if (sInputModifyMode.compareTo("8") == 0) {
        while (rSet.next()) {
          modResState(conn, pStmt, null, String.valueOf(6001),
                      rSet.getString(1),
                      "170014", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }

          assignServNbrDAO.backUpCodePhs(conn, pStmt, rSet.getString(1),
                                         "1", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;
      }
      else if (sInputModifyMode.compareTo("5") == 0 ||
               sInputModifyMode.compareTo("9") == 0) {
        while (rSet.next()) {
          modResState(conn, pStmt, null, String.valueOf(6001),
                      rSet.getString(1),
                      "170001", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }

          assignServNbrDAO.backUpCodePhs(conn, pStmt, rSet.getString(1),
                                         "3", returnVO);
          if (returnVO.getIReturnFlag() == -1) {
            throw new DAOException(returnVO.getRtnMessage());
          }
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;
      }
      // Covers modes that matched neither branch above.
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 7:解除共享状态
       */
      pStmt = conn.prepareStatement(
          "update asn_access a set a.is_share = '0' " +
          "where a.link_id in ? " +
          "and a.is_share = '1' " + "and a.delete_state = '0' ");
      // One statement is reused per shared link. The single bind makes the IN match exactly one
      // link id.
      for (int i = 0; i < shareDeleteList.size(); i++) {
        pStmt.setString(1, (String) shareDeleteList.get(i));
        pStmt.executeUpdate();
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;

      /*
       * STEP 8:删除非共享的关联关系表中已归档的各条联结，路由信息（asn_res_link）
       */
      pStmt = conn.prepareStatement(
          "delete asn_res_link a where a.link_id = ? ");
      // Deletes every route row of the link, whatever its delete_state.
      for (int i = 0; i < noShareDeleteList.size(); i++) {
        pStmt.setString(1, (String) noShareDeleteList.get(i));
        pStmt.executeUpdate();
      }
      cleanUp(null, null, pStmt, rSet);
      pStmt = null;
      rSet = null;
      /*
       * STEP 9:删除旧资源记录（asn_access）
       */
      pStmt = conn.prepareStatement(
          "delete asn_access a where a.access_id = ? ");
      pStmt.setString(1, inVO.getAccessId());
      pStmt.executeUpdate();

      /*
       * STEP 10:获取同一产品下其他接入所用的路由，
       *          并从需要删除的路由中去除两边重复的路由。
       */
      if ( (isMntState == true &&
            sInputModifyMode.compareTo("8") == 0) ||
          sInputModifyMode.compareTo("9") == 0) {
          //联结信息
          ArrayList routeList = new ArrayList();
          if (sInputModifyMode.compareTo("9") == 0) {
            accessTypeList.add("2");
          }
          // Other accesses of the same product; the a.access_id <> b.access_id test excludes this
          // one.
          strSql =
              "select d.res_id, d.res_type_id, d.parent_res_id, d.parent_res_type_id from asn_res_request a, asn_prod_res_rela b, asn_access c, asn_res_link d "
              +
              "where a.access_id = ? and a.prod_id = b.prod_id and b.delete_state = '0' and a.access_id <> b.access_id "
              +
              "and b.access_id = c.access_id and c.access_type = ? and c.delete_state = '0' " +
              "and c.link_id = d.link_id and d.delete_state = '0' ";

          for (int i = 0; i < accessTypeList.size(); i++) {

          pStmt = conn.prepareStatement(strSql);
          //获取目前的接入类型
          String sTmpAccesstype = (String) accessTypeList.get(i);
          pStmt.setString(1, inVO.getAccessId());
          pStmt.setString(2, sTmpAccesstype);
          rSet = pStmt.executeQuery();

          while (rSet.next()) {
            VOcreateRouteByEndLine = new VOcreateRouteByEndLine();
            VOcreateRouteByEndLine.setRES_TYPE_ID(rSet.getString(
                "res_type_id"));
            VOcreateRouteByEndLine.setRES_ID(rSet.getString("res_id"));
            VOcreateRouteByEndLine.setPARENT_RES_TYPE_ID(rSet.getString(
                "parent_res_type_id"));
            VOcreateRouteByEndLine.setPARENT_RES_ID(rSet.getString(
                "parent_res_id"));
            routeList.add(VOcreateRouteByEndLine);
          }
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;
          }

          // A shared resource id is kept out of both lists when neither side is flagged redundant.
          // Removing index i shifts the next entry into i, so i-- makes the outer loop revisit
          // that slot, and break stops using the stale j. With routeList [R1,R2] and groupResList
          // [R2,R3], the result is [R1] and [R3]. RES_ID and the redundance flag must be non-null
          // on both sides.
          for (int i = 0; i < routeList.size(); i++) {
            for (int j = 0; j < groupResList.size(); j++) {
              VOcreateRouteByEndLine VORes = (VOcreateRouteByEndLine)
                  routeList.get(i);
              VOcreateRouteByEndLine VORes2 = (VOcreateRouteByEndLine)
                  groupResList.get(j);
              if (VORes.getRES_ID().compareTo(VORes2.getRES_ID()) ==
                  0) {
                if (VORes.getIsRedundance().compareTo("false") == 0 &&
                    VORes2.getIsRedundance().compareTo("false") == 0) {
                //说明前后两条路由中的某个路由重复了。
                //说明这条路由不应该被删除。把这条路由同时在两个链表中删除。
                routeList.remove(i);
                groupResList.remove(j);
                i--;
                break;
              }
            }
            // 新路由中的资源id与原有需要删除的路由中的资源id均不相同。说明没有重复路由
            //				routeList中的路由为需要删除的路由。
          }
        }
      }

      if (isCrossProvinceLink == true) {
        //保留已归档的同入同出信息
        int m_iConjunctionLinkCount = 1;
        LineConnectVO objConnectVO = new LineConnectVO();
        for (int i = 0; i < groupResList.size(); i++) {
          VOcreateRouteByEndLine objectVO = (VOcreateRouteByEndLine)
              groupResList.get(i);
          if (objectVO.getIS_CONJUNCTION().compareTo("1") == 0) {

            inputConnList(deleteGroupList, objConnectVO,
                          m_iConjunctionLinkCount, objectVO, returnVO);
            if (returnVO.getIReturnFlag() == -1) {
              throw new DAOException(returnVO.getRtnMessage());
            }
            m_iConjunctionLinkCount++;
          }
        }
      }
      outList[0] = groupList;
      outList[1] = groupResList;
      outList[2] = shareList;
      outList[3] = deleteGroupList;
    }
    catch (DAOException objException) {
      // Errors are reported through returnVO instead of being thrown, so callers must check
      // getIReturnFlag.
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignAllToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    catch (SQLException objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignAllToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    return outList;
  }


  /**
   *
   * @param conn Connection
   * @param pStmt PreparedStatement
   * @param rSet ResultSet
   * @param inVO VOCutAssignToHis
   * @param in_compContent String
   * @param isCrossProvinceLink boolean
   * @param otherLinkList ArrayList[]
   * @param returnVO ReturnInfoVO
   * @return ArrayList[]
   */
  public ArrayList[] cutAssignToHis(Connection conn,
                                    PreparedStatement pStmt,
                                    ResultSet rSet,
                                    VOCutAssignToHis inVO,
                                    String in_compContent,
                                    boolean isCrossProvinceLink,
                                    ArrayList otherLinkList[],
                                    ReturnInfoVO returnVO) {
    // Archives one link change of an access. An empty in_compContent works on the whole old link,
    // and a non-empty one names the resource type whose routes are marked deleted. The mode
    // helpers fill the four returned lists.
    ArrayList outList[] = new ArrayList[4];
    ArrayList tmpLinkList = new ArrayList();
    ArrayList tmpRouteList = new ArrayList();
    ArrayList tmpGroupLinkList = new ArrayList();

    ArrayList tmpResList = new ArrayList();

    StringBuffer objStrBuffer = null;

    try {

      // Empty ids are replaced in the caller's VO. Two absent ids then compare equal, so when the
      // old and archive ids are both absent, the route delete at step 5 is skipped.
      if (inVO.getOldLinkId() == null ||
          inVO.getOldLinkId().compareTo("") == 0) {
        inVO.setOldLinkId("$$null$$");
      }
      if (inVO.getNewLinkId() == null ||
          inVO.getNewLinkId().compareTo("") == 0) {
        inVO.setNewLinkId("$$null$$");
      }
      if (inVO.getArchiveLinkId() == null ||
          inVO.getArchiveLinkId().compareTo("") == 0) {
        inVO.setArchiveLinkId("$$null$$");
      }

      // Set only when the old link's live routes hold exactly one distinct resource type. In that
      // case even a single-type removal archives the link and deletes its asn_access row.
      int iSigleRes = 0;
      if (in_compContent != null && (in_compContent.compareTo("") != 0)) {

        objStrBuffer = new StringBuffer("select count(*) from (select distinct a.res_type_id ");
        objStrBuffer.append("from asn_res_link a ");
        objStrBuffer.append("where a.link_id=? and a.delete_state='0') ");
        pStmt = conn.prepareStatement(objStrBuffer.toString());
        pStmt.setString(1, inVO.getOldLinkId());
        rSet = pStmt.executeQuery();
        if (rSet.next() && rSet.getInt(1) == 1) {
          //该联结只有一个类型的资源
          iSigleRes = 1;
        }
      }

      /*
       *
       * STEP 1:记录已归档的联结信息到asn_access_his
       */
      if (in_compContent.compareTo("") == 0 ||
          (in_compContent.compareTo("") != 0 && iSigleRes != 0)) {
        insLinkToHis(conn, pStmt, rSet, inVO, returnVO);
      }
      // Checked even when insLinkToHis was skipped, so a -1 already in returnVO on entry also
      // aborts.
      if (returnVO.getIReturnFlag() == -1) {
        throw new DAOException(returnVO.getRtnMessage());
      }

      /*
       * STEP 3.1:如果是非拆机代替拆机的操作，则更新旧的关联关系表中已归档的各条联结，路由信息（asn_res_link）
       */

      String sInputModifyMode = inVO.getActType();
      if (sInputModifyMode.compareTo("3") == 0 ||
          sInputModifyMode.compareTo("4") == 0 ||
          sInputModifyMode.compareTo("6") == 0) {
        // 获取所有涉及到的路由信息
        dealResChgMode(conn, pStmt, rSet, inVO, otherLinkList, tmpLinkList,
                       tmpRouteList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }
      else if (sInputModifyMode.compareTo("1") == 0 ||
               sInputModifyMode.compareTo("2") == 0 ||
               sInputModifyMode.compareTo("7") == 0) {
        /*
         * STEP 3.2:改造情况下
         */

        dealResModMode(conn, pStmt, rSet, inVO, isCrossProvinceLink,
                       tmpLinkList, tmpRouteList, tmpGroupLinkList, tmpResList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }
      else if (sInputModifyMode.compareTo("8") == 0) {
        /*
         * STEP 3.3:退覆拆机情况下
         */
        dealResAppReleaseMod(conn, pStmt, rSet, inVO, tmpRouteList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }
      else if (sInputModifyMode.compareTo("5") == 0) {
        /*
         * STEP 3.4:退系统拆机情况下
         */
        dealResReleaseModByCodeType(conn, pStmt, rSet, inVO, in_compContent,
                                    tmpRouteList, returnVO);
        if (returnVO.getIReturnFlag() == -1) {
          throw new DAOException(returnVO.getRtnMessage());
        }
      }

      // 清除重复路由
      for (int i = 0; i < tmpLinkList.size(); i++) {
        for (int j = 0; j < tmpRouteList.size(); j++) {
          VOcreateRouteByEndLine VORes = (VOcreateRouteByEndLine)
              tmpLinkList.get(i);
          VOcreateRouteByEndLine VORes2 = (VOcreateRouteByEndLine)
              tmpRouteList.get(j);
          if (VORes.getRES_ID().compareTo(VORes2.getRES_ID()) == 0) {
            if (VORes.getIsRedundance().compareTo("false") == 0 &&
                VORes2.getIsRedundance().compareTo("false") == 0) {
              //说明前后两条路由中的某个路由重复了。
              //说明这条路由不应该被删除。把这条路由同时在两个链表中删除。
              tmpLinkList.remove(i);
              tmpRouteList.remove(j);
              i--;
              break;
            }
          }
          // 新路由中的资源id与原有需要删除的路由中的资源id均不相同。说明没有重复路由
          //				tmpLinkList中的路由为需要删除的路由。
        }
      }
      outList[0] = tmpLinkList;
      outList[1] = tmpRouteList;
      outList[2] = tmpGroupLinkList;
      outList[3] = tmpResList;

      /*
       *  STEP 4:旧联结仍被其他接入引用时，将这些接入切换到新联结，并将新联结置为共享
       */
      int i_rescount = 0;
      // Covers modes 1 to 7. The count includes this access's own row, which is removed only in
      // step 6, so a value above 1 means another live access still uses the old link.
      if ((sInputModifyMode.compareTo("3") == 0 ||
           sInputModifyMode.compareTo("4") == 0 ||
           sInputModifyMode.compareTo("6") == 0) ||
          (sInputModifyMode.compareTo("1") == 0 ||
           sInputModifyMode.compareTo("2") == 0 ||
           sInputModifyMode.compareTo("7") == 0) ||
          sInputModifyMode.compareTo("5") == 0) {
        pStmt = conn.prepareStatement("select count(*) count from asn_access a where a.link_id = ? and a.delete_state = '0' ");
        pStmt.setString(1, inVO.getOldLinkId());
        rSet = pStmt.executeQuery();
        if (rSet.next()) {
          i_rescount = rSet.getInt("count");
        }
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;

        if (i_rescount > 1) {
          pStmt = conn.prepareStatement("update asn_access a set a.link_id = ?, a.modiry_date = sysdate where a.link_id = ? and a.access_id <> ? and a.delete_state = '0' ");
          pStmt.setString(1, inVO.getNewLinkId());
          pStmt.setString(2, inVO.getOldLinkId());
          pStmt.setString(3, inVO.getAccessId());
          pStmt.executeUpdate();
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;

          // Runs after the redirect so the moved rows are also marked shared. This includes this
          // access's row if it already points at the new link.
          pStmt = conn.prepareStatement("update asn_access a set a.is_share = ?, a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' ");
          pStmt.setString(1, "1");
          pStmt.setString(2, inVO.getNewLinkId());
          pStmt.executeUpdate();
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;
        }
      }
      /*
       * STEP 5:在不是拆机的情况下，还需要删除在关联关系表中，已归档的各条联结，路由信息（asn_res_link）
       */
      if (in_compContent.compareTo("") == 0) {
        objStrBuffer = new StringBuffer("select count(*) from asn_access ");
        objStrBuffer.append("where link_id=? and delete_state='0'");
        pStmt = conn.prepareStatement(objStrBuffer.toString());
        pStmt.setString(1, inVO.getOldLinkId());
        rSet = pStmt.executeQuery();
        // Counted after step 4, so if other accesses were just moved to the new link, the old link
        // is back to one reference and its routes get deleted.
        int iLinkRef = 0;
        if (rSet.next()) {
          iLinkRef = rSet.getInt(1);
        }
        //旧联结不是归档联结且只被一条接入引用时，删除其路由
        if ( (inVO.getOldLinkId().compareTo(inVO.getArchiveLinkId()) != 0) &&
            iLinkRef == 1) {
          pStmt = conn.prepareStatement(
              "delete asn_res_link a where a.link_id = ? ");
          pStmt.setString(1, inVO.getOldLinkId());

          pStmt.executeUpdate();
          cleanUp(null, null, pStmt, rSet);
          pStmt = null;
          rSet = null;
        }
      }
      else {
        //	如果带资源拆机，只修改相应资源类型的联结状态
        objStrBuffer = new StringBuffer("update asn_res_link ");
        objStrBuffer.append("set delete_state='1'");
        objStrBuffer.append("where link_id=? and res_type_id=?");
        pStmt = conn.prepareStatement(objStrBuffer.toString());
        pStmt.setString(1, inVO.getOldLinkId());
        pStmt.setString(2, in_compContent);
        pStmt.executeUpdate();
      }
      /*
       * STEP 6:更新access信息表中，本条联结信息，已归档的各条联结,路由信息（asn_access）
       */
      //如果是单个路由修改，则修改联结信息表中相应的联结状态
      if (iSigleRes != 0 || in_compContent.compareTo("") == 0) {
        pStmt = conn.prepareStatement("delete asn_access a where a.access_id = ? and a.link_id = ? ");
        pStmt.setString(1, inVO.getAccessId());
        pStmt.setString(2, inVO.getOldLinkId());
        pStmt.executeUpdate();
        cleanUp(null, null, pStmt, rSet);
        pStmt = null;
        rSet = null;

      }

    } catch (DAOException objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    catch (SQLException objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    }
    catch (Exception objException) {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("cutAssignToHis error:").append(objException.getMessage()).toString());
      objException.printStackTrace();
    } finally {
    	// Releases whatever statement and result set were last left open.
    	cleanUp(null, null, pStmt, rSet);
    }
    return outList;
  }

	 /**
	  * Builds in link the live resources of the old link for a release. For shared dial-up access
	  * it instead frees and backs up the linked numbers and clears is_share. pst and rs are
	  * reassigned here as locals, and the caller's references do not change.
	  */
	 public void dealResAppReleaseMod(Connection con,PreparedStatement pst, ResultSet rs,VOCutAssignToHis vo,//输入参数
             ArrayList link,ReturnInfoVO returnInfo){
		 String strSql,sql;

		strSql="select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer " +"from asn_res_link a " +
		"where a.link_id = ? "+
		"and a.delete_state = '0' ";

		sql = "select a.mnt_state_id,a.is_share,a.access_type " +
		   "from asn_access a " +
		   "where a.access_id = ? and a.link_id = ? " +
		   "and a.delete_state = '0' ";

		   String oldLinkId;
		   String isShare="";
		   String mntStateId="";
		   String accessType="";
		   String actType;
		   VOcreateRouteByEndLine resVO;

		   try{
			   // Cleared first so that the caller's list holds only this call's rows. After a
			   // failure it may hold a partial set.
			   link.clear();
		   pst = con.prepareStatement(sql);
		   pst.setString(1,vo.getAccessId());
		   pst.setString(2,vo.getOldLinkId());
		   rs = pst.executeQuery();

		   oldLinkId=vo.getOldLinkId();
		   actType=vo.getActType();

		   // Only the first access row is read. With no row, isShare, mntStateId and accessType
		   // stay "", so the non-shared branch runs without the 160006 comparison.
		   while(rs.next()){
			   
				   mntStateId=rs.getString("mnt_state_id");
				   isShare=rs.getString("is_share");
				   accessType=rs.getString("access_type");				   
				   break;
		   }

		   if(isShare.compareTo("1")==0){//只对拨号用户操作
				   StringBuffer buffer3 = new StringBuffer();
				   buffer3.append("select a.res_id ");
				   buffer3.append("from asn_res_link a,asn_access b ");
				   buffer3.append("where a.link_id=b.link_id and a.res_type_id=? ");
				   buffer3.append("and b.access_type=? and b.access_id=? and b.is_share='1' ");
				   buffer3.append("and a.delete_state='0' and b.delete_state='0' ");
				   //取出接入-业务号码关联信息
				   pst = con.prepareStatement(buffer3.toString());
				   pst.setInt(1,6001);//业务号码
				   pst.setString(2,"1");//拨号接入
				   pst.setString(3,vo.getAccessId());
				   rs = pst.executeQuery();

				   AssignServNbrDAO servNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

				   // Only actType "8" frees and backs up each linked number. Other act types go
				   // straight to the is_share reset.
				   if(actType.compareTo("8")==0){//预订拆变空闲最终回收，备份业务号码的扩展属性
						   while(rs.next()){

						   modResState(con,pst,null,String.valueOf(6001),rs.getString(1),"170014",returnInfo);//变成空闲

							// A failed state change stops before the number's attributes are
							// backed up. The catch below turns the DAOException back into flag -1
							// with the same message.
							if ( returnInfo.getIReturnFlag() == -1)
				 				throw new DAOException(returnInfo.getRtnMessage());

						   servNbrDAO.backUpCodePhs(con,pst,rs.getString(1),"1",returnInfo);

						   if ( returnInfo.getIReturnFlag() == -1)
			 				throw new DAOException(returnInfo.getRtnMessage());
						   }
				   }
					  /***最终回收更新is_share为"0"**/
					   sql = "update asn_access a "+
								  "set a.is_share = ?  " +
								  "where a.link_id = ? " +
								  "and a.delete_state = '0' ";

					   // Runs whenever is_share is "1", whatever actType is, and resets is_share
					   // on every live access of the old link, not only on this access_id.
					   pst = con.prepareStatement(sql);
					   pst.setString(1,"0");
					   pst.setString(2,vo.getOldLinkId());
					   pst.executeUpdate();

		   }
		   else
		   {
			   pst = con.prepareStatement(strSql);
			   pst.setString(1,oldLinkId);
			   rs=pst.executeQuery();

			   while(rs.next()){
				   resVO=new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   resVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				   String linkTypeId=rs.getString("link_type_id");
				   String layer=rs.getString("layer");
				   resVO.setLINK_TYPE_ID(linkTypeId);

				   // Only link_type_id "20" at layer "3" is flagged "true". Other entries keep the
				   // VO's own value, and the pruning below removes only entries whose flag equals
				   // "false".
				   if(linkTypeId.compareTo("20")==0&&layer.compareTo("3")==0)
				   {
					   resVO.setIsRedundance("true");
				   }
				   link.add(resVO);
			   }

			   if(mntStateId.compareTo("160006")==0)
			   {
			   ArrayList link1=new ArrayList();
			   // Resources on links of other accesses under the same product and with the same
			   // access_type. These rows never get setIsRedundance, so they keep the VO's own
			   // flag.
			   sql="select d.res_id,d.res_type_id,d.parent_res_id,d.parent_res_type_id " +
	           "from asn_res_request a,asn_prod_res_rela b,asn_access c,asn_res_link d " +
	           "where a.access_id = ?  " +
	           "and a.prod_id = b.prod_id " +
	           "and b.delete_state = '0'  " +
	           "and a.access_id <> b.access_id " +
	           "and b.access_id = c.access_id " +
	           "and c.access_type = ? " +
	           "and c.delete_state = '0'  " +
	           "and c.link_id = d.link_id " +
	           "and d.delete_state = '0' ";

			   pst = con.prepareStatement(sql);
			   pst.setString(1,vo.getAccessId());
			   pst.setString(2,accessType);
			   rs = pst.executeQuery();
			   while(rs.next()){
		    resVO = new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   link1.add(resVO);
			   }
				   // Closes the statement and result set of the sibling query. They are nulled so
				   // that the closed objects are not reused.
				   cleanUp(null,null,pst,rs);
					rs = null;
					pst = null;

					VOcreateRouteByEndLine resTermVO;
					VOcreateRouteByEndLine resFinalVO;
					//剔除两边都有的非冗余资源
					for(int j=0;j<link1.size();j++){
						for(int h=0;h<link.size();h++){
							resTermVO = (VOcreateRouteByEndLine)link1.get(j);
							resFinalVO = (VOcreateRouteByEndLine)link.get(h);
							if(resTermVO.getRES_ID().compareTo(resFinalVO.getRES_ID()) == 0)
								if(resTermVO.getIsRedundance().compareTo("false")==0)
								   if(resFinalVO.getIsRedundance().compareTo("false")==0){
										link1.remove(j);
									   link.remove(h);
									   j--;
									   break;
								   }
						}
					}
			   }
		   }
		   }catch(DAOException e){
			// Every failure is reported only through returnInfo, and the method never throws, so
			// callers must check the flag afterwards.
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}
	 }
	 

 	 /**
 	  * Same as dealResAppReleaseMod, but without the shared-access branch, and only for resources
 	  * whose res_type_id equals codeType.
 	  */
 	 public void dealResReleaseModByCodeType(Connection con,PreparedStatement pst, ResultSet rs,VOCutAssignToHis vo,String codeType,//输入参数
             ArrayList link,ReturnInfoVO returnInfo){
		 String strSql,sql;

		strSql="select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer " +"from asn_res_link a " +
		"where a.link_id = ? and a.res_type_id = ? "+
		"and a.delete_state = '0' ";

		sql = "select a.mnt_state_id,a.is_share,a.access_type " +
		   "from asn_access a " +
		   "where a.access_id = ? and a.link_id = ? " +
		   "and a.delete_state = '0' ";

		   String oldLinkId;
		   String isShare="";
		   String mntStateId="";
		   String accessType="";
		   String actType;
		   VOcreateRouteByEndLine resVO;

		   try{
			   link.clear();
		   pst = con.prepareStatement(sql);
		   pst.setString(1,vo.getAccessId());
		   pst.setString(2,vo.getOldLinkId());
		   rs = pst.executeQuery();

		   oldLinkId=vo.getOldLinkId();
		   actType=vo.getActType();

		   while(rs.next()){
			   
				   mntStateId=rs.getString("mnt_state_id");
				   isShare=rs.getString("is_share");
				   accessType=rs.getString("access_type");				   
				   break;
		   }

			   pst = con.prepareStatement(strSql);
			   pst.setString(1,oldLinkId);
			   pst.setString(2,codeType);
			   rs=pst.executeQuery();

			   while(rs.next()){
				   resVO=new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   resVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				   String linkTypeId=rs.getString("link_type_id");
				   String layer=rs.getString("layer");
				   resVO.setLINK_TYPE_ID(linkTypeId);

				   if(linkTypeId.compareTo("20")==0&&layer.compareTo("3")==0)
				   {
					   resVO.setIsRedundance("true");
				   }
				   link.add(resVO);
			   }

			   if(mntStateId.compareTo("160006")==0)
			   {
			   ArrayList link1=new ArrayList();
			   sql="select d.res_id,d.res_type_id,d.parent_res_id,d.parent_res_type_id " +
	           "from asn_res_request a,asn_prod_res_rela b,asn_access c,asn_res_link d " +
	           "where a.access_id = ?  " +
	           "and a.prod_id = b.prod_id " +
	           "and b.delete_state = '0'  " +
	           "and a.access_id <> b.access_id " +
	           "and b.access_id = c.access_id " +
	           "and c.access_type = ? " +
	           "and c.delete_state = '0'  " +
	           "and c.link_id = d.link_id " +
	           "and d.delete_state = '0' ";

			   pst = con.prepareStatement(sql);
			   pst.setString(1,vo.getAccessId());
			   pst.setString(2,accessType);
			   rs = pst.executeQuery();
			   while(rs.next()){
		    resVO = new VOcreateRouteByEndLine();

				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
				   resVO.setRES_ID(rs.getString("res_id"));
				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				   resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				   link1.add(resVO);
			   }
				   cleanUp(null,null,pst,rs);
					rs = null;
					pst = null;

					VOcreateRouteByEndLine resTermVO;
					VOcreateRouteByEndLine resFinalVO;
					//剔除两边都有的非冗余资源
					for(int j=0;j<link1.size();j++){
						for(int h=0;h<link.size();h++){
							resTermVO = (VOcreateRouteByEndLine)link1.get(j);
							resFinalVO = (VOcreateRouteByEndLine)link.get(h);
							if(resTermVO.getRES_ID().compareTo(resFinalVO.getRES_ID()) == 0)
								if(resTermVO.getIsRedundance().compareTo("false")==0)
								   if(resFinalVO.getIsRedundance().compareTo("false")==0){
										link1.remove(j);
									   link.remove(h);
									   j--;
									   break;
								   }
						}
					}
			   }

		   }catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}
	 }

	 /**
	  * Loads the resources of the old and new links into linkOld and linkNew. When typeChsFlg is
	  * set, it also fills resNewArr and resOldArr with conjunction connections and removes the
	  * pairs found on both sides.
	  */
	 public void dealResModMode(Connection con,PreparedStatement pst, ResultSet rs,VOCutAssignToHis vo,boolean typeChsFlg,//输入参数
                        ArrayList linkNew,ArrayList linkOld,ArrayList resNewArr,ArrayList resOldArr,
						ReturnInfoVO returnInfo){
 		String strSql;
		 VOcreateRouteByEndLine resVO;

		 try{
			 linkNew.clear();
			 linkOld.clear();
		 strSql ="select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer " +
							 "from asn_res_link a " +
							 "where a.link_id in(?,?) and a.delete_state = '0' ";

			 pst = con.prepareStatement(strSql);
			 pst.setString(1,vo.getOldLinkId());
			 pst.setString(2,vo.getNewLinkId());
			 rs = pst.executeQuery();
             while(rs.next()){
 				   resVO=new VOcreateRouteByEndLine();

 				   resVO.setRES_TYPE_ID(rs.getString("res_type_id"));
 				   resVO.setRES_ID(rs.getString("res_id"));
 				   resVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
 				  resVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
				 resVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				 String linkTypeId=rs.getString("link_type_id");
				 String layer1=rs.getString("layer");
				 resVO.setLINK_TYPE_ID(linkTypeId);
				 // Rows are split by link_id. If old and new link ids are equal, every row lands
				 // in linkOld and linkNew stays empty.
				 if(rs.getString("link_id").compareTo(vo.getOldLinkId())==0)
				 {//旧链路的资源
					 if(linkTypeId.compareTo("20")==0&&layer1.compareTo("3")==0)
					 {
						 resVO.setIsRedundance("true");
					 }
					  linkOld.add(resVO);
				 }
				 else if(rs.getString("link_id").compareTo(vo.getNewLinkId())==0)
				 {//新链路的资源
					if(linkTypeId.compareTo("20")==0&&layer1.compareTo("3")==0)
					 {
						 resVO.setIsRedundance("true");
					 }
				    	linkNew.add(resVO);
				 }
             }

			 cleanUp(null,null,pst,rs);
			  pst = null;
			  rs = null;
			  // Without typeChsFlg, only linkNew and linkOld are filled, and the connection lists
			  // are left as the caller passed them.
			  if(typeChsFlg){
				   // Numbering starts at 1 and advances only after inputConnList succeeds for a
				   // conjunction row, so the indexes stay consecutive.
				   int a = 1;//下标记数器
				   LineConnectVO lineConnectVO = new LineConnectVO();
				   VOcreateRouteByEndLine resChg;
 				   for(int c=0;c<linkNew.size();c++){
 					  resChg=(VOcreateRouteByEndLine)linkNew.get(c);
					  if(resChg.getIS_CONJUNCTION().compareTo("1")==0)
					  {
						  inputConnList(resNewArr,lineConnectVO,a,resChg,returnInfo);
						  if ( returnInfo.getIReturnFlag() == -1)
			 				throw new DAOException(returnInfo.getRtnMessage());
						  a = a + 1;
 					  }
 					}

 				   int b = 1;//下标记数器
				   LineConnectVO lineConnectVOB = new LineConnectVO();

 				   VOcreateRouteByEndLine resOChg;
 				   for(int d=0;d<linkOld.size();d++){
 					  resOChg=(VOcreateRouteByEndLine)linkOld.get(d);
					  if(resOChg.getIS_CONJUNCTION().compareTo("1")==0)
					  {
						  inputConnList(resOldArr,lineConnectVOB,b,resOChg,returnInfo);
						  if ( returnInfo.getIReturnFlag() == -1)
			 				throw new DAOException(returnInfo.getRtnMessage());
						  b = b + 1;
 					  }
 					}

				  // For actType "1" the new side also takes connections from accesses sharing this
				  // access's link, and the old side takes the request's port list.
				  if(vo.getActType().compareTo("1")==0){
				  	 ArrayList sharRes=new  ArrayList();
				  	 ArrayList portList = vo.getPortList();
					 VOcreateRouteByEndLine shareVO;

					  StringBuffer sBufferB = new StringBuffer();
					  sBufferB.append("select a.link_id,a.res_type_id,a.res_id,a.parent_res_type_id,a.parent_res_id,a.is_conjunction,a.link_type_id,a.layer,b.access_type ");
					  sBufferB.append("from asn_res_link a,asn_access b ");
					  // Other accesses on links held by this access as access_type '3', limited to
					  // access_type 2 and to conjunction resources.
					  sBufferB.append("where b.access_id in (select distinct d.access_id from asn_access c,asn_access d where c.access_id = ? and c.access_type='3' and c.link_id = d.link_id and c.delete_state='0' and d.delete_state='0') and b.access_type=2 and a.is_conjunction='1' ");
					  sBufferB.append("and a.link_id = b.link_id and a.delete_state = '0' and b.delete_state = '0' ");

					  pst=con.prepareStatement(sBufferB.toString());
					  pst.setString(1,vo.getAccessId());


					  rs = pst.executeQuery();

					  while(rs.next()){
						  shareVO = new VOcreateRouteByEndLine();

						  String is_conjunction =  rs.getString("is_conjunction");
						  String res_type_id = rs.getString("res_type_id");
						  String parent_res_type_id = rs.getString("parent_res_type_id");
						  String res_id=rs.getString("res_id");
						  String parent_res_id=rs.getString("parent_res_id");
						  String linkTypeId=rs.getString("link_type_id");
						  shareVO.setRES_TYPE_ID(res_type_id);
						  shareVO.setPARENT_RES_TYPE_ID(parent_res_type_id);
						  shareVO.setIS_CONJUNCTION(is_conjunction);
						  shareVO.setRES_ID(res_id);
						  shareVO.setPARENT_RES_ID(parent_res_id);
						  shareVO.setLINK_TYPE_ID(linkTypeId);
						  sharRes.add(shareVO);
					  }
					  cleanUp(null,null,pst,rs);

					  // Restarts at 1, so the shared-access entries are numbered apart from those
					  // already added from linkNew.
					  int f = 1;//下标记数器
					  LineConnectVO lineConnectVOD = new LineConnectVO();
					  for(int c=0;c<sharRes.size();c++){
						  VOcreateRouteByEndLine resKKK = (VOcreateRouteByEndLine)sharRes.get(c);
						  // The query already restricts rows to is_conjunction '1', so every row
						  // here passes this test.
						  if(resKKK.getIS_CONJUNCTION().compareTo("1")==0){
							  inputConnList(resNewArr,lineConnectVOD,f,resKKK,returnInfo);
							  if ( returnInfo.getIReturnFlag() == -1)
								throw new DAOException(returnInfo.getRtnMessage());
						  		f = f + 1;
						  }
					  }

					  int g = 1;//下标记数器
					  LineConnectVO lineConnectVOE = new LineConnectVO();
					  // Port conjunctions from the request go to the old-side list, to be matched
					  // against the new side below.
					  for(int c=0;c<portList.size();c++){
						  VOcreateRouteByEndLine resKLL = (VOcreateRouteByEndLine)portList.get(c);
						  if(resKLL.getIS_CONJUNCTION().compareTo("1")==0){
							  inputConnList(resOldArr,lineConnectVOE,g,resKLL,returnInfo);
							  if ( returnInfo.getIReturnFlag() == -1)
								throw new DAOException(returnInfo.getRtnMessage());
						  		g = g + 1;
						  }
					  }
				  }

				   //剔除新旧两边A、Z端都相同的连接
				   for(int g=0;g<resNewArr.size();g++){
						for(int h=0;h<resOldArr.size();h++){
							LineConnectVO connNew = (LineConnectVO)resNewArr.get(g);
							LineConnectVO connOld = (LineConnectVO)resOldArr.get(h);
						  	if(connNew.getField_A_ID().compareTo(connOld.getField_A_ID()) == 0)
								if(connNew.getField_Z_ID().compareTo(connOld.getField_Z_ID()) == 0){
									resNewArr.remove(g);
									resOldArr.remove(h);
									g--;
									break;
								}
						}

				   }
			  }
		 }catch(DAOException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(SQLException e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}catch(Exception e){
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			}
	 }
	public void dealResChgMode(Connection conn, PreparedStatement pst, ResultSet rs,
			VOCutAssignToHis cutAssignToHisVO, ArrayList[] returnAL,ArrayList newResLinkAL,ArrayList oldResLinkAL,ReturnInfoVO rtnInfoVO) { 
		try{		
			
		ArrayList archiveResLinkAL = new ArrayList();
		
		String sql = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
        "a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer from asn_res_link a " +
        "where a.link_id in(?, ?) and a.delete_state = '0' ";
	
		String sql2 = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
        "a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer from asn_res_link a " +
        "where a.link_id = ? and a.delete_state = '0' ";
       
		//旧维护状态
		String oldMntStateId = cutAssignToHisVO.getOldMntStateId();  
		
		//判断旧维护状态非空
		if (oldMntStateId.compareTo("") == 0){
			throw new DAOException("asn_access表旧维护状态不存在");
		}
		//判断新资源
		if (returnAL == null){
			throw new DAOException("新资源列表为空");
		}else{
			// The new entries come only from slot 0 of the cmpNewOldResLink result.
			for (int i = 0 ; i < returnAL[0].size() ; i++){
				newResLinkAL.add(returnAL[0].get(i));
			}
		}
		//判断新资源
		if ( newResLinkAL == null){
			throw new DAOException("新资源列表为空");
		}
		// State "160001" leaves oldResLinkAL unchanged. Only "160004" and "160006" reload it.
		if (oldMntStateId.compareTo("160001") != 0){
			if (oldMntStateId.compareTo("160004") == 0){
				
				// The caller's list is replaced, not appended to, by the old link's rows.
				oldResLinkAL.clear();
				
				pst = conn.prepareStatement( sql2 );
				pst.setString(1, cutAssignToHisVO.getOldLinkId());
				rs = pst.executeQuery();
				while (rs.next()){
					VOcreateRouteByEndLine resLinkVO = new VOcreateRouteByEndLine();
					resLinkVO.setRES_TYPE_ID( rs.getString("res_type_id") );
					resLinkVO.setRES_ID( rs.getString("res_id") );
					resLinkVO.setPARENT_RES_TYPE_ID( rs.getString("parent_res_type_id"));
					resLinkVO.setPARENT_RES_ID( rs.getString("parent_res_id"));
					resLinkVO.setIS_CONJUNCTION( rs.getString("is_conjunction"));
					// 判断是否是冗余路由
					String tmpLkTypId = rs.getString("link_type_id");
					String tmpLay     = rs.getString("layer");
					resLinkVO.setLINK_TYPE_ID( tmpLkTypId );
					if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
						resLinkVO.setIsRedundance("true");
					}
				
					oldResLinkAL.add(resLinkVO);
				}
				// pst and rs serve only as local handles. Each statement is closed and nulled
				// here, and the caller's connection is left open.
				cleanUp(null,null,pst,rs); pst=null;rs=null;	
			}else if(oldMntStateId.compareTo("160006") == 0){
				
				pst = conn.prepareStatement(sql);
				pst.setString(1,cutAssignToHisVO.getOldLinkId());
				pst.setString(2,cutAssignToHisVO.getArchiveLinkId());
				rs = pst.executeQuery();
				
				while (rs.next()){
					VOcreateRouteByEndLine resLinkVO = new VOcreateRouteByEndLine();
					resLinkVO.setRES_TYPE_ID( rs.getString("res_type_id") );
					resLinkVO.setRES_ID( rs.getString("res_id") );
					resLinkVO.setPARENT_RES_TYPE_ID( rs.getString("parent_res_type_id"));
					resLinkVO.setPARENT_RES_ID( rs.getString("parent_res_id"));
					resLinkVO.setIS_CONJUNCTION( rs.getString("is_conjunction"));
					// 判断是否是冗余路由
					String tmpLkTypId = rs.getString("link_type_id");
					String tmpLay     = rs.getString("layer");
					resLinkVO.setLINK_TYPE_ID( tmpLkTypId );
					// Rows from the single query are split by link_id into the old list or the
					// archive list. A row matching neither is ignored.
					if (rs.getString("link_id").compareTo(cutAssignToHisVO.getOldLinkId()) == 0){
						
						if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
							resLinkVO.setIsRedundance("true");
						}
						oldResLinkAL.add(resLinkVO);					
					}else if (rs.getString("link_id").compareTo(cutAssignToHisVO.getArchiveLinkId()) == 0){
						if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
							resLinkVO.setIsRedundance("true");
						}
						archiveResLinkAL.add(resLinkVO);
					}
				}			
				
				cleanUp(null,null,pst,rs); pst=null;rs=null;
				
				for (int i = 0 ; i < archiveResLinkAL.size() ; i++){
					for (int j = 0 ; j < oldResLinkAL.size() ; j++){
						VOcreateRouteByEndLine archiveResLinkVO = (VOcreateRouteByEndLine)archiveResLinkAL.get(i);
						VOcreateRouteByEndLine oldResLinkVO = (VOcreateRouteByEndLine)oldResLinkAL.get(j);
						// Same pairing rule as cmpNewOldResLink. Old entries that match a
						// non-redundant archive entry by res_id are dropped from oldResLinkAL.
						if (archiveResLinkVO.getRES_ID().compareTo(oldResLinkVO.getRES_ID()) == 0 &&
								archiveResLinkVO.getIsRedundance().compareTo("false") == 0 &&
								oldResLinkVO.getIsRedundance().compareTo("false") == 0){
							//当新旧资源中资源项相同，删除掉此记录
							archiveResLinkAL.remove(i);
							oldResLinkAL.remove(j);
							i--;
							break;
						}
					}
				}			
			}
		}
		
		}catch(DAOException daoe)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}
		catch(SQLException sqle)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch(Exception e)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

  public void insLinkToHis(Connection conn, PreparedStatement pst, ResultSet rs,
                                VOCutAssignToHis cutAssignToHisVO, ReturnInfoVO rtnInfoVO) {
    try{
      String actType = cutAssignToHisVO.getActType();    //动作

     String batchNo = "1";    //批次号

     // The batch number is one more than the highest batch for this access, or 1 when none exists.
     // Example: batches 1 and 2 give 3. Every row written by this call shares it.
     pst = conn.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ");
     pst.setString(1,cutAssignToHisVO.getAccessId());
     rs = pst.executeQuery();
     if (rs.next()){
        batchNo = rs.getString("maxseq");
     }
     cleanUp(null,null,pst,rs); pst=null;rs=null;

      // A null or empty staff id is stored as "0".
      if (cutAssignToHisVO.getStaffId() == null || cutAssignToHisVO.getStaffId().equalsIgnoreCase("")){
        cutAssignToHisVO.setStaffId("0");
      }

      //插入旧资源链接状态信息
      PreparedStatement pst1 = conn.prepareStatement("insert into asn_access_his(access_id,link_id,access_type,batch_no,act_type, " +    
                                                           "new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op," +  //old_state表示旧的状态
                                                           "modiry_date) (select a.access_id, a.link_id, a.access_type, ? \"batch_no\", " +
                                                           "? \"act_type\", ? \"new_state\", " +
                                                           "? \"old_state\", " + 
                                                           "'0' \"modify_flag\", a.is_share, a.mnt_state_id, ? \"modify_op\", " +
                                                           "sysdate \"modiry_date\" from asn_access a " +
                                                           "where a.access_id = ? and a.delete_state = '0' " +
                                                           "and a.link_id not in (?,?))");
      pst1.setString(1, batchNo);
      pst1.setString(2, actType);
      pst1.setString(3, cutAssignToHisVO.getOldState());
      pst1.setString(4, cutAssignToHisVO.getOldState());
      pst1.setString(5, cutAssignToHisVO.getStaffId());
      pst1.setString(6,cutAssignToHisVO.getAccessId());
      pst1.setString(7, cutAssignToHisVO.getNewLinkId());
      pst1.setString(8,cutAssignToHisVO.getOldLinkId());
         pst1.executeUpdate();
      cleanUp(null,null,pst1,null); pst1=null;

      
      // The old link's row is archived with the new state and modify_flag '1'.
      pst1 =conn.prepareStatement("insert into asn_access_his(access_id,link_id,access_type,batch_no,act_type, " +
                                           "new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op," +  //old_state表示旧的状态
                                           "modiry_date) (select a.access_id, a.link_id, a.access_type, ? \"batch_no\", " +
                                           "? \"act_type\", ? \"new_state\", " +
                                           "? \"old_state\", " + 
                                           "'1' \"modify_flag\", a.is_share, a.mnt_state_id, ? \"modify_op\", " +
                                           "sysdate \"modiry_date\" from asn_access a " +
                                           "where a.access_id = ? and a.delete_state = '0' " +
                                           "and a.link_id = ? )");
      pst1.setString(1, batchNo);
      pst1.setString(2, actType);
      pst1.setString(3, cutAssignToHisVO.getNewState());
      pst1.setString(4, cutAssignToHisVO.getOldState());
      pst1.setString(5, cutAssignToHisVO.getStaffId());
      pst1.setString(6,cutAssignToHisVO.getAccessId());               //插入新的资源链接维护状态
      pst1.setString(7, cutAssignToHisVO.getOldLinkId());
         pst1.executeUpdate();
      cleanUp(null,null,pst1,null); pst1=null;
      
      //查询asn_access中的所有旧link_id组成list
      
      pst = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id <> ? ");
      pst.setString(1,cutAssignToHisVO.getAccessId());
      pst.setString(2,cutAssignToHisVO.getNewLinkId());
      rs = pst.executeQuery();
      ArrayList linkIdAL = new ArrayList();
      while (rs.next()){
        linkIdAL.add(rs.getString("link_id"));
      }
      cleanUp(null,null,pst,rs); pst=null;rs=null;  
 
      //插入asn_res_link_his
      if (linkIdAL.isEmpty()){
        throw new DAOException("没有查到旧资源信息");
      }else{
        String sql = new StringBuffer().append("insert into asn_res_link_his (access_id, ").append("batch_no, link_id, seq, layer, res_type_id, res_id, parent_res_type_id, ")
	             .append("parent_res_id, link_type_id, delete_state, delete_time, modify_op, modiry_date, is_conjunction ) (select ? \"access_id\", ? \"batch_no\", ")
	             .append("a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, ")
	             .append("a.link_type_id, a.delete_state, a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction ")
	             .append("from asn_res_link a where a.link_id in ").toString();
      
        StringBuffer linkId = new StringBuffer("(");
        for (int i = 0 ; i < linkIdAL.size() ; i++){
          if (i > 0){
            linkId.append(",");
          }
          linkId.append("?");
        }
        // For three old link ids the list becomes "(?,?,?)". The extra ")" closes the sub-select
        // opened after "insert ... (".
        sql = sql + linkId.toString() +"))";
        pst1 = conn.prepareStatement(sql);
        pst1.setString(1, cutAssignToHisVO.getAccessId());
        pst1.setString(2, batchNo);
        for (int i = 0 ; i < linkIdAL.size() ; i++){
          // Placeholders 1 and 2 hold access_id and batch_no, so the link ids start at index 3.
          pst1.setString(3 + i, (String)linkIdAL.get(i));
        }
        pst1.executeUpdate();
        cleanUp(null,null,pst1,null); pst1=null;
      }
    }catch(DAOException daoe)
       {
         rtnInfoVO.setIReturnFlag(-1);
         rtnInfoVO.setRtnMessage(daoe.getMessage());
         daoe.printStackTrace();
      }
      catch(SQLException sqle)
      {
         rtnInfoVO.setIReturnFlag(-1);
         rtnInfoVO.setRtnMessage(sqle.getMessage());
         sqle.printStackTrace();
      }catch(Exception e)
      {
         rtnInfoVO.setIReturnFlag(-1);
         rtnInfoVO.setRtnMessage(e.getMessage());
         e.printStackTrace();
      } 
  }

  public ArrayList[] cmpNewOldResLink(Connection conn, PreparedStatement pst, ResultSet rs, String newLinkId, 
                                             String oldLinkId, ReturnInfoVO rtnInfoVO) {
    // The array is created before the try. On any failure the caller gets three null slots and
    // must check rtnInfoVO first.
    ArrayList[] returnAL = new ArrayList[3];
    ArrayList newResLinkAL = new ArrayList();
    ArrayList oldResLinkAL = new ArrayList();    //新旧进行比较后的旧资源
    ArrayList physicalDelFlagAL =new ArrayList();
    String physicalDelFlag = "0";
    // A null or empty id is replaced by a marker string, so neither IN placeholder is bound to
    // null or empty.
    if (oldLinkId == null || oldLinkId.compareTo("") == 0) {
	oldLinkId = "$$null$$";
    }
    if (newLinkId == null || newLinkId.compareTo("") == 0){
	newLinkId = "$$null$$";
    }
    try{
    	  String sql = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
                             "a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer from asn_res_link a " +
                             "where a.link_id in(?, ?) and a.delete_state = '0' ";
  
          pst = conn.prepareStatement(sql);
          pst.setString(1,newLinkId);
          pst.setString(2,oldLinkId);
          rs = pst.executeQuery();
    
          while (rs.next()){
              VOcreateRouteByEndLine resLinkVO = new VOcreateRouteByEndLine();
              resLinkVO.setRES_TYPE_ID( rs.getString("res_type_id") );
  	    resLinkVO.setRES_ID( rs.getString("res_id") );
  	    resLinkVO.setPARENT_RES_TYPE_ID( rs.getString("parent_res_type_id"));
  	    resLinkVO.setPARENT_RES_ID( rs.getString("parent_res_id"));
  	    resLinkVO.setIS_CONJUNCTION( rs.getString("is_conjunction"));
  	   	    // 判断是否是冗余路由
  	    String tmpLkTypId = rs.getString("link_type_id");
  	    String tmpLay	  = rs.getString("layer");
  	    resLinkVO.setLINK_TYPE_ID( tmpLkTypId );
  	    resLinkVO.setLAYER( tmpLay );
  
  	    // The old id is tested first, so when both ids are equal every row goes to the old list
  	    // and nothing is cancelled.
  	    if (rs.getString("link_id").compareTo(oldLinkId) == 0){
  		if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
  		    resLinkVO.setIsRedundance("true");
  		}
  		oldResLinkAL.add(resLinkVO);
  	    }else if (rs.getString("link_id").compareTo(newLinkId) == 0){
  		if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
  		    resLinkVO.setIsRedundance("true");
  		}
  		newResLinkAL.add(resLinkVO);
  	    }
  	}
          cleanUp(null,null,pst,rs); pst=null;rs=null;
      
  	for (int i = 0 ; i < newResLinkAL.size() ; i++){
  	    for (int j = 0 ; j < oldResLinkAL.size() ; j++){
  		VOcreateRouteByEndLine newResLinkVO = (VOcreateRouteByEndLine)newResLinkAL.get(i);
  		VOcreateRouteByEndLine oldResLinkVO = (VOcreateRouteByEndLine)oldResLinkAL.get(j);
  		// Only entries whose redundancy flag is "false" can pair. Rows with link type "20" at
  		// layer "3" were set to "true" above, so they are never cancelled.
  		if (newResLinkVO.getRES_ID().compareTo(oldResLinkVO.getRES_ID()) == 0 &&
  			newResLinkVO.getIsRedundance().compareTo("false") == 0 &&
  			oldResLinkVO.getIsRedundance().compareTo("false") == 0){
  		    physicalDelFlag = "1";    //有相同资源项
  		    // Removing index i shifts the next entry into slot i, so i-- rechecks that slot. The
  		    // break is needed because slot j is gone. Each new entry cancels at most one old
  		    // entry, so duplicates pair off one to one. Example: new [A,B] and old [B,C] leave new
  		    // [A], old [C] and flag "1".
  		    newResLinkAL.remove(i);
  		    oldResLinkAL.remove(j);
  		    i--;
  		    break;
  		}
  	    }
  	}
  
  	physicalDelFlagAL.add(physicalDelFlag);
  	// Slot 0 holds the remaining new entries, slot 1 the remaining old entries, and slot 2 a
  	// one-element list holding "1" if any pair was cancelled, else "0".
  	returnAL[0] = newResLinkAL;
  	returnAL[1] = oldResLinkAL;
  	returnAL[2] = physicalDelFlagAL;
    }catch(DAOException daoe)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("cmpNewOldResLink error:" + daoe.getMessage());
       daoe.printStackTrace();
    }
    catch(SQLException sqle)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("cmpNewOldResLink error:" + sqle.getMessage());
       sqle.printStackTrace();
    }catch(Exception e)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("cmpNewOldResLink error:" + e.getMessage());
       e.printStackTrace();
    } 
    return returnAL;
  }

  /**
   * This method opens and closes its own connection. The others work on the caller's connection
   * and never commit.
   */
  public String[] qryEqpDireInfo(String equipIdIn, ReturnInfoVO rtnInfoVO) {
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String[] rtnStr = new String[2];
    try { 
      conn = createConnection(); 
 
      String sql = "select b.dire_id, b.dire_name from spc_exc_eqp_rela a, " + 
                   "exc_station_direction b where a.eqp_id = ? and a.delete_state = '0' " +
                   "and a.dire_id = b.dire_id and b.delete_state = '0' "; 
 

      pst = conn.prepareStatement(sql); 
      pst.setString(1, equipIdIn);
      rs = pst.executeQuery();
      // Only the first matching direction is used. No match gives two empty strings, and a failure
      // leaves both null.
      if (rs.next()){
        rtnStr[0] = rs.getString("dire_id");
        rtnStr[1] = rs.getString("dire_name");
      }else{
        rtnStr[0] = "";
        rtnStr[1] = "";
      }
    } 
    catch (DAOException daoe) 
    { 
      rtnInfoVO.setIReturnFlag(-1);
      rtnInfoVO.setRtnMessage("qryEqpDireInfo error:" + daoe.getMessage());
      daoe.printStackTrace(); 
    } 
    catch(SQLException sqle) 
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("qryEqpDireInfo error:" + sqle.getMessage());
       sqle.printStackTrace();
    }finally{ 
      cleanUp(conn, null, pst, rs); 
    } 
    return rtnStr;
  }

  public void copyArchiveLink(Connection conn, PreparedStatement pst, ResultSet rs, String accessId, String prodId, ReturnInfoVO rtnInfoVO) {
    try{
      // Empty ids are rejected. A null id raises an exception that the last catch reports.
      if (accessId.compareTo("") == 0 || prodId.compareTo("") == 0){
        throw new DAOException("移机时候发现产品实例标识不存在");
      }
      String sql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
      int count = 0;
      
      pst = conn.prepareStatement(sql);
      pst.setString(1,accessId);
      rs = pst.executeQuery();
      if (rs.next()){
        count = rs.getInt("count");
      }
      cleanUp(null,null,pst,rs); pst=null;rs=null;
      
      // Copying happens only when no live asn_access row exists for accessId, so a second call
      // changes nothing.
      if (count == 0){    //原来的资源信息已经不存在，需要拷贝旧的资源信息
        // This copies the product's access rows of types other than "2", excluding acc_mode
        // "170013", under accessId with maintenance state "160001".
        pst = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
                                    "(select ? \"access_id\", b.link_id, b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
                                    "from asn_prod_res_rela a, asn_access b, asn_res_request c where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id " +
                                    "and b.access_id=c.access_id and c.acc_mode<>? and c.delete_state='0' and b.access_type <> ? and b.delete_state = '0' ) ");
                                
        pst.setString(1,accessId);
        pst.setString(2,prodId);
        pst.setString(3,"170013");     
        pst.setString(4,"2");   
        pst.executeUpdate();
        cleanUp(null,null,pst,rs); pst=null;rs=null;

	
        // The link id is taken before the next two inserts so the copied resource rows and the new
        // access row share it.
        String linkId = this.getSEQ("seq_asn_res_link_link_id");        
      	// All resource rows of the product's type "2" access are copied under the single new link
      	// id.
      	pst = conn.prepareStatement("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, " +
      				    "parent_res_type_id, parent_res_id, link_type_id, is_conjunction) " +
      				    "(select ?, a.seq, a.layer, a.res_type_id, a.res_id, " +
      				    "a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction " +
      				    "from asn_res_link a, asn_prod_res_rela b, asn_access c, asn_res_request d " +
      				    "where b.prod_id = ? and d.access_id=c.access_id and d.delete_state='0' " +
      				    "and b.delete_state = '0' and b.access_id = c.access_id and c.access_type = ? " +
                        "and c.delete_state = '0' and c.link_id = a.link_id and a.delete_state = '0') ");	
        pst.setString(1,linkId);
        pst.setString(2,prodId);
        pst.setString(3,"2");
        pst.executeUpdate();
        cleanUp(null,null,pst,rs); pst=null;rs=null;
        
        // This adds the type "2" access row pointing at the copied link.
        pst = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
        "(select ? \"access_id\", ? \"link_id\", b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
        "from asn_prod_res_rela a, asn_access b, asn_res_request c where a.prod_id = ? and a.delete_state = '0' " +
             "and c.access_id=b.access_id and c.acc_mode<>? and c.delete_state='0' " + 
        "and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ) ");
        pst.setString(1,accessId);
        pst.setString(2,linkId);
        pst.setString(3,prodId);
        pst.setString(4,"170013");
        pst.setString(5,"2");
        pst.executeUpdate();
        cleanUp(null,null,pst,rs); pst=null;rs=null;
      }
    }catch(DAOException daoe)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("copyArchiveLink error:" + daoe.getMessage());
       daoe.printStackTrace();
    }
    catch(SQLException sqle)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("copyArchiveLink error:" + sqle.getMessage());
       sqle.printStackTrace();
    }catch(Exception e)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("copyArchiveLink error:" + e.getMessage());
       e.printStackTrace();
    } 
  }
	/**
	 * flow_state and delete_state always start at '0', and the modify date is the database time.
	 */
	@Override
	public String insAsnResChg(Connection conn, PreparedStatement pstmt,
			ResultSet res, VOAsnResChg vo, ReturnInfoVO rvo) {
		String seq = "";
		try {
			// 从序列中获取序列号
			seq = getSEQ("seq_asn_res_chg_order_id");

			pstmt = conn
					.prepareStatement("insert into asn_res_chg(order_id,rcosub_id,rela_id,"
							+ "act_type,access_id,arc_access_id,"
							+ " flow_state,delete_state,modify_op,modiry_date)"
							+ " values(?,?,?,?,?,?,'0','0',?,sysdate)");
			pstmt.setString(1, seq);
			pstmt.setString(2, vo.getRcoSubId());
			pstmt.setString(3, vo.getRelaId());
			pstmt.setString(4, vo.getActType());
			pstmt.setString(5, vo.getAccessId());
			pstmt.setString(6, vo.getArcAccessId());			
			pstmt.setString(7, vo.getModifyOp());				
			pstmt.executeUpdate();
			// The caller owns the connection, so it stays open for the detail inserts that use
			// this order_id.
			cleanUp(null, null, pstmt, res);
			conn = null;
			pstmt = null;
		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insertAsnResChg error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insertAsnResChg error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
		}
		return seq;
	}

	/**
	 * Errors are reported through rvo and never thrown. The order id is expected to come from
	 * insAsnResChg.
	 */
	@Override
	public void insAsnResChgDetail(Connection conn, PreparedStatement pstmt,
			ResultSet res, VOAsnResChgDetail vo, ReturnInfoVO rvo) {
		try {
			pstmt = conn
					.prepareStatement("insert into asn_res_chg_detail(order_id,access_type,link_id,opr_state_id,"
							+ " mnt_state_id,old_opr_state_id,delete_state) "
							+ " values(?,?,?,?,?,?,'0')");

			pstmt.setString(1, vo.getOrderId());
			pstmt.setString(2, vo.getAccessType());
			pstmt.setString(3, vo.getLinkId());
			pstmt.setString(4, vo.getOprStateId());
			pstmt.setString(5, vo.getMntStateId());
			pstmt.setString(6, vo.getOldOprStateId());
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, res);
			conn = null;
			pstmt = null;

		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insAsnResChgDetail error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"insAsnResChgDetail error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	@Override
	public String getMntStateByLinkId(Connection conn,
			PreparedStatement pstmt, ResultSet res, String linkId,
			String isCompare, String accessId, String bAccessId,
			ReturnInfoVO rvo) {
		// This default is also what every failure path returns, so callers must check rvo's flag,
		// not this value.
		String mntState = "160006";
		String sql = "select count(*) count from asn_res_link a, asn_access b, asn_res_link c "
				+ "where b.access_id = ? and b.delete_state = '0' "
				+ "and b.link_id = c.link_id and c.delete_state = '0' "
				+ "and a.link_id = ? and c.res_id = a.res_id "
				+ "and c.res_type_id = a.res_type_id "
				+ "and c.link_type_id = a.link_type_id and a.delete_state = '0' ";

		try {
			// 取 该链路下的资源关联的其他业务的 接入链路数量
			if (bAccessId == null) {
				bAccessId = "";
			}
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, accessId);
			pstmt.setString(2, linkId);
			res = pstmt.executeQuery();
			int a = 0;
			if (res.next())
				a = res.getInt("count");
			cleanUp(null, null, pstmt, res);
			pstmt = null;
			res = null;

			int b = 0;
			// A null isCompare throws here and falls into the last catch, which returns the
			// initial default with flag -1. The second count runs only when isCompare is exactly
			// "0".
			if (isCompare.compareTo("0") == 0) {
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, bAccessId);
				pstmt.setString(2, linkId);
				res = pstmt.executeQuery();
				if (res.next())
					b = res.getInt("count");
				cleanUp(null, null, pstmt, res);
				pstmt = null;
				res = null;
			}
			// For example, a=0 and b=2 gives 160006, while a=0 with isCompare "1" skips b and
			// gives 160004.
			if (a + b > 0) {
				mntState = "160006";// 160006-已占用
			} else {
				mntState = "160004";// 160004-停止服务
			}

		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"getMntStateByLinkId error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"getMntStateByLinkId error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		} catch (Exception e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"getMntStateByLinkId error:").append(
					e.getMessage()).toString());
			e.printStackTrace();
		}

		return mntState;
	}

	@Override
	public VOqryResAssignRela qryResChgDetail(String rcoSubId, ReturnInfoVO rvo) {

		VOqryResAssignRela re = new VOqryResAssignRela();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		try {

			if (RIMDAOFactory.getDAOFactory(1).getAssignLineDAO() == null)
				throw new DAOException("获取数据库连接失败");

			conn = createConnection();

			String whereStr = "";

			// 根据业务实例，查询资源变更中的资源关联信息
			pstmt = conn
					.prepareStatement("select tt.access_id, tt.access_type, tt.link_id,"
							+ " tt.res_type_id, tt.res_id, tt.seq, tt.layer,"
							+ " tt.parent_res_type_id, tt.parent_res_id, tt.link_type_id,"
							+ " tt.is_conjunction, tt.mnt_state_id, tt.opr_state_id from ("
							+ "select a.access_id, b.access_type, c.link_id, c.res_type_id,"
							+ " c.res_id, c.seq, c.layer, c.parent_res_type_id,"
							+ " c.parent_res_id, c.link_type_id, c.is_conjunction,"
							+ " b.mnt_state_id, b.opr_state_id"
							+ " from asn_res_chg a, asn_res_chg_detail b, asn_res_link c"
							+ " where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state <> ?"
							+ " and a.order_id = b.order_id"
							+ " and b.delete_state = '0'"
							+ " and b.link_id = c.link_id"
							+ " and b.delete_state = '0'"
							+ " union select d.access_id, d.access_type, e.link_id, e.res_type_id,"
							+ " e.res_id, e.seq, e.layer, e.parent_res_type_id, e.parent_res_id,"
							+ " e.link_type_id, e.is_conjunction, d.mnt_state_id, d.opr_state_id"
							+ " from asn_res_chg a, asn_access d, asn_res_link e"
							+ " where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state <> ?"
							+ " and a.access_id = d.access_id"
							+ " and d.access_type not in (select b.access_type from asn_res_chg a, asn_res_chg_detail b where a.rcosub_id = ?"
							+ " and a.delete_state = '0' and a.order_id = b.order_id"
							+ " and b.delete_state = '0')"
							+ " and d.delete_state = '0' and e.seq <> 3"
							+ "and d.link_id = e.link_id"
							+ " and e.delete_state = '0') tt"
							+ " order by tt.access_type, tt.layer ");
			// Binds 1 and 2 serve the change-detail branch, 3 and 4 the current-access branch, and
			// 5 the subquery. Orders whose flow_state is "2" are left out.
			pstmt.setString(1, rcoSubId);
			pstmt.setString(2, "2");
			pstmt.setString(3, rcoSubId);
			pstmt.setString(4, "2");
			pstmt.setString(5, rcoSubId);
			res = pstmt.executeQuery();
			getResAssignRela(res, re, rvo);
			// getResAssignRela reports errors through rvo, so this rethrow makes the catch below
			// prefix the message.
			if (rvo.getIReturnFlag() == -1)
				throw new DAOException(rvo.getRtnMessage());

		} catch (DAOException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"qryResChgDetail error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
			return re;
		} catch (SQLException e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"qryResChgDetail error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
			return re;
		} catch (Exception e) {
			rvo.setIReturnFlag(-1);
			rvo.setRtnMessage(new StringBuffer().append(
					"qryResChgDetail error:").append(e.getMessage())
					.toString());
			e.printStackTrace();
			return re;
		} finally {
			// The connection is opened here and closed here, even when re is returned partly
			// filled.
			cleanUp(conn, null, pstmt, res);
		}
		return re;
	}

    /**
     * 通过资源指派关系标识/产品实例标识查询单据的详细信息及相关自动生成资源
     * 
     * @param strProdInstID
     *            资源指派关系标识/产品实例标识
     * 
     * @param intPermitMod
     *            0：资源指派关系标识 1：产品实例标识
     * 
     * @param returnInfo
     *            返回信息，返回成功或者失败，以及描述信息
     * 
     * @return VOAssignInfo 资源指派信息，单据的详细信息及相关自动生成资源
     */
    public VOAssignInfo qryAssignInfo(String strProdInstID, int intPermitMod, ReturnInfoVO returnInfo) {
        PreparedStatement pStatement = null;
        Connection pConnection = null;
        ResultSet pResultSet = null;
        VOAssignInfo info = new VOAssignInfo();
        int intIsPermitAutoAssign = 0;
        String strAccessIdZK = "";

        try {
            pConnection = createConnection();
            VOqryResAssignRela pVOqryResAssignRese = null;
            String isLinkAd = "";

            // A null or empty id is rejected before any query runs. The connection is already
            // open, and finally still closes it.
            if (strProdInstID == null || strProdInstID.compareTo("") == 0) {
                throw new DAOException("the relaId is invalid");
            }

            // The mode decides which of the two ids is stored. Any mode other than 0 or 1 is
            // rejected before any query.
            if (intPermitMod == 0) {
                info.setAssignId(strProdInstID);
            } else if (intPermitMod == 1) {
                info.setProdInstanceId(strProdInstID);
            } else {
                throw new DAOException("the orderState is invalid");
            }

            int count = 0;

            if (intPermitMod == 1) {

                // 查询产品实例是否已有指派关系
                pStatement = pConnection.prepareStatement("select a.access_id from asn_res_assign_rela a, "
                        + "asn_prod_res_rela b where b.prod_id = ? " + "and b.delete_state = '0' "
                        + "and b.access_id = a.access_id "
                        + "and a.delete_state = '0' ");

                pStatement.setString(1, strProdInstID);

                pResultSet = pStatement.executeQuery();

                // An existing relation for the product instance marks the order as not modifiable
                // ("N"). The access id is taken from that relation.
                if (pResultSet.next()) {
                    // 据产品实例找到已有指派关系的单据，不允许改资源
                    strAccessIdZK = pResultSet.getString("access_id");
                    info.setPermitMod("N");
                    pResultSet.close();
                    pResultSet = null;
                    pStatement.close();
                    pStatement = null;
                } else {
                    pResultSet.close();
                    pResultSet = null;
                    pStatement.close();
                    pStatement = null;

                    // 据产品实例找到的单据没有指派关系
                    info.setPermitMod("Y");
                    // When there is no relation, the access id must come from the request table.
                    // Without a matching request there is nothing to query, so the method fails.
                    pStatement = pConnection.prepareStatement("SELECT a.access_id "
                                                              + "  FROM asn_res_request a, asn_prod_res_rela b "
                                                              + " WHERE a.prod_id = ? "
                                                              + "   AND a.delete_state = '0' "
                                                              + "   AND a.access_id = b.access_id "
                                                              + "   AND b.delete_state = '0' ");

                    pStatement.setString(1, strProdInstID);

                    pResultSet = pStatement.executeQuery();

                    // 获取资源接入标识
                    if (pResultSet.next()) {
                        strAccessIdZK = pResultSet.getString("access_id");
                    } else {
                        throw new DAOException("根据产品实例查询不到资源接入标识，请确认请求记录存在。");
                    }
                }
            }

            // 流转到受理状态的单据不允许回退
            if (ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                if (intPermitMod == 1) {
                    // count is reset so that only the state query below decides between "NN" and
                    // "Y".
                    count = 0;
                    pStatement = pConnection.prepareStatement(
                            "select count(*) count from asn_res_request a, asn_prod_res_rela b "
                            + "where b.prod_id = ? " + "and b.delete_state = '0' "
                            + "and b.access_id = a.access_id " + "and a.opr_state_id = ? "
                            + "and a.delete_state = '0' ");
                    pStatement.setString(1, strProdInstID);
                    pStatement.setString(2, "170020");

                    pResultSet = pStatement.executeQuery();
                    if (pResultSet.next()) {
                        count = pResultSet.getInt("count");
                    }
                    
                }

                if (count > 0) {
                    info.setPermitMod("NN");
                } else {
                    info.setPermitMod("Y");
                }
            }

            VOqryResAssignRela[] pVOqryResAssignReseArr = null;
            if (intPermitMod == 0) {
                pVOqryResAssignReseArr = qryResAssignRela(strProdInstID, "-1", returnInfo); // 流程需要子指派信息，故获取数组信息
            } else if (intPermitMod == 1) {
                pVOqryResAssignReseArr = qryResProdRela(strProdInstID, "-1", returnInfo);// 流程需要子指派信息，故获取数组信息
            }
            // The relation lookups report failure through returnInfo instead of throwing. The flag
            // is turned into an exception here so that processing stops before any partial data is
            // built.
            if (returnInfo.getIReturnFlag() == -1){
                throw new DAOException(returnInfo.getRtnMessage());
            }
            
            // In mode 0 the access id can only come from element 0 of this array, so an empty
            // result must stop here. Mode 1 already has its access id from the queries above and
            // continues without a relation.
            if (intPermitMod == 0 && (pVOqryResAssignReseArr == null || pVOqryResAssignReseArr.length == 0)){
                throw new DAOException("没有找到路由信息，无法更资源。"); 
            }
            
            // 处理指派信息
            if (pVOqryResAssignReseArr != null && pVOqryResAssignReseArr.length > 0) {
                // Only the first relation feeds the main info. Elements 1 and above become
                // sub-assignments further down.
                pVOqryResAssignRese = pVOqryResAssignReseArr[0];
            }

            // 设置资源接入关系标识(访问标识)
            if (intPermitMod == 1) {
                info.setAccessId(strAccessIdZK);
            } else {
                // In mode 0 this relies on the empty-array check above, so pVOqryResAssignRese is
                // set at this point.
                info.setAccessId(pVOqryResAssignRese.getAccess_id());
            }
            // Captured now because the sub-assignment loop reassigns strAccessId for each
            // sub-relation. The main request query below must use the main access id.
            String strAccessId = info.getAccessId();
            // 如果是七期，判断是否为过路单据
            if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                // All three fields are copied only when the relation carries a link flag.
                // Otherwise info keeps its defaults.
                if (pVOqryResAssignRese != null && pVOqryResAssignRese.getIsLinkAd() != null) {
                    isLinkAd = pVOqryResAssignRese.getIsLinkAd();
                    info.setIsLinkAd(isLinkAd);
                }
                if (pVOqryResAssignRese != null && pVOqryResAssignRese.getIsLinkAd() != null) {
                    info.setLinkAdMdfArrayId(pVOqryResAssignRese.getMdfArrayId());
                }
                if (pVOqryResAssignRese != null && pVOqryResAssignRese.getIsLinkAd() != null) {
                    info.setLinkAdMdfArrayTermId(pVOqryResAssignRese.getMdfArrayTermId());
                }
            }

            // 取指派关系的路由链路信息
            VOcreateRouteByEndLine[] pVOcreateRouteByEndLine = null;
            if (pVOqryResAssignRese == null) {
                pVOcreateRouteByEndLine = null;
            } else {
                pVOcreateRouteByEndLine = pVOqryResAssignRese.getLinkInfo();
            }
            if (pVOcreateRouteByEndLine != null) {

                // 点型 号码资源信息
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                    // Only the first number link (type 10) is used.
                    if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("10") == 0) {
                        info.setCodeId(pVOcreateRouteByEndLine[i].getRES_ID());
                        info.setCodeNo(pVOcreateRouteByEndLine[i].getRES_NO());
                        info.setLinkIdForCode(pVOcreateRouteByEndLine[i].getLINK_ID());
                        break;
                    }
                }

                // 点型 资源信息
                int intIsFlag = 0;
                // End-termination links (type 20) with resource type 315 are read in pairs. The
                // first one fills the row-side fields and sets intIsFlag to 1. The next one fills
                // the array-side fields and resets the flag to 0. A run of 315, 315, 315 therefore
                // fills row, then array, then overwrites the row fields.
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                	if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("20") == 0) { // 端接关系
                        // 机框/端口 资源信息
                        if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") != 0
                                && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("28130") != 0
                                && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("28131") != 0) {
                            info.setEqpId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                            info.setEqpNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                            info.setEqpTypeId(pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID());
                            info.setEqpType(pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE());
                            info.setEqpPortId(pVOcreateRouteByEndLine[i].getRES_ID());
                            info.setEqpPortNo(pVOcreateRouteByEndLine[i].getRES_NO());
                            info.setEqpPortTypeId(pVOcreateRouteByEndLine[i].getRES_TYPE_ID());
                            info.setLinkIdForPort(pVOcreateRouteByEndLine[i].getLINK_ID());
                        }

                        // DDF端点
                        if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0 && intIsFlag == 0) {
                            info.setMdfRowId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                            info.setMdfRowNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                            info.setMdfRowTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                            info.setMdfRowTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                            if (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0) {  // 配线连接器
                                // This flag is set when either end of a 315 pair hangs under
                                // parent type 803. Outside phase 7, the MDF loop below uses it to
                                // accept 803-parent terminals as well as 302-parent ones.
                                intIsPermitAutoAssign = 1;
                                info.setIsLinkAd("1");
                            }
                            intIsFlag = 1;
                        } else if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0 && intIsFlag == 1) {
                            info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                            info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                            info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                            info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                            info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                           if (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0) {  // 配线连接器
                                intIsPermitAutoAssign = 1;
                                info.setIsLinkAd("1");
                            }
                            intIsFlag = 0;
                        }
                    }
                }

                // 点型 MDF总配信息
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                    if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("30") == 0
                            || pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("31") == 0) {
                        // 0:主端子；1直通端子
                        if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) { 
                            // In phase 7 the choice depends on the local isLinkAd, which is set
                            // only from the assignment relation above. It is not affected by
                            // setIsLinkAd("1") in the end-termination loop. If the relation has no
                            // flag, isLinkAd stays "" and only 302-parent terminals match.
                            if (isLinkAd.equals("1")
                                    && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0) { // 直通端子
                                // The first matching type 30/31 link wins because of the break. It
                                // overwrites any array-side values written by the end-termination
                                // loop.
                                info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                                info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                                info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                                info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                                info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                                info.setMdfArrayDireId(pVOcreateRouteByEndLine[i].getDireId());
                                info.setMdfArrayDireName(pVOcreateRouteByEndLine[i].getDireName());                                
                                break;
                            } else if (!isLinkAd.equals("1")
                                    && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("302") == 0) { // 主端子
                                info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                                info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                                info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                                info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                                info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                                info.setMdfArrayDireId(pVOcreateRouteByEndLine[i].getDireId());
                                info.setMdfArrayDireName(pVOcreateRouteByEndLine[i].getDireName());
                                break;
                            }
                        } else {
                            // 主端子，或端接到配线连接器时的直通端子
                            if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("302") == 0 || (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0 && 
                                            intIsPermitAutoAssign != 0))) {
                                info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                                info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                                info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                                info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                                info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                                // This branch takes the direction from the assignment relation,
                                // while the phase 7 branches take it from the matching link
                                // itself.
                                info.setMdfArrayDireId(pVOqryResAssignRese.getMdfArrayDireId());
                                info.setMdfArrayDireName(pVOqryResAssignRese.getMdfArrayDireName());
                                break;
                            }
                        }
                    }
                }

                ArrayList pArrayList = new ArrayList();

                // 点型 线信息
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                    if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("30") == 0
                            || pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("31") == 0) {
                          
                        pArrayList.add(pVOcreateRouteByEndLine[i]);
                        // This is overwritten on each match, so it ends as the id of the last type
                        // 30/31 link. lineInfo keeps all of them in route order.
                        info.setLinkIdForLine(pVOcreateRouteByEndLine[i].getLINK_ID());
                    }
                }

                // lineInfo is left unset when the route has no line links.
                if (!pArrayList.isEmpty()) {
                    info.setLineInfo((VOcreateRouteByEndLine[]) pArrayList
                            .toArray(new VOcreateRouteByEndLine[0]));
                }
            }

            String strSQL = "select a.dire_id, a.dire_name, a.cust_name, a.stand_name, "
                            + "to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, prod_id, a.segm_id, "
                            + "a.regioncode, a.prod_type,a.prod_type_name, a.region_no, a.nwk_func_code, a.segm_id, "
                            + "a.order_code, a.ref_tel_nbr from asn_res_request a "
                            + "where a.access_id = ? " + "and a.delete_state = '0' ";
            String strNwkFuncCode = "";

            pStatement = pConnection.prepareStatement(strSQL);
            pStatement.setString(1, strAccessId);
            pResultSet = pStatement.executeQuery();

            // Only the first matching request row is read. With no row, the request fields stay
            // unset and strNwkFuncCode stays "".
            if (pResultSet.next()) {

                info.setDireId(pResultSet.getString("dire_id"));
                info.setDireName(pResultSet.getString("dire_name"));
                info.setCustName(pResultSet.getString("cust_name"));
                info.setStandName(pResultSet.getString("stand_name"));
                info.setSegmId(pResultSet.getString("segm_id"));
                info.setRegionCode(pResultSet.getString("regioncode"));
                info.setProdType(pResultSet.getString("prod_type"));
                info.setProdTypeName(pResultSet.getString("prod_type_name"));
                info.setApplyDate(pResultSet.getString("apply_date"));
                info.setRegionNo(pResultSet.getString("region_no"));
                info.setOldProdInstanceId(pResultSet.getString("prod_id")); 
                info.setOrderCode(pResultSet.getString("order_code"));
                info.setRefTelNbr(pResultSet.getString("ref_tel_nbr"));
                strNwkFuncCode = pResultSet.getString("nwk_func_code");
            }

            // 订单涉及的网络功能可以有多个，根据分号分隔
            String[] strZZ = (String[]) strSplit(strNwkFuncCode += ";", ";").toArray(new String[0]);
            VONwkFunc pVONwkFunc = null;
            pVONwkFunc = getNwkFuncContion(strZZ, returnInfo);

            ArrayList pArrayList = new ArrayList();
            DependProdOrder pDependProdOrder = null;

            // Codes and values are read by the same index, so the value array must be at least as
            // long as the code array.
            if (pVONwkFunc.getNwkFuncCode() != null) {
                for (int i = 0; i < pVONwkFunc.getNwkFuncCode().length; i++) {
                    pDependProdOrder = new DependProdOrder();
                    pDependProdOrder.setDependProdId(pVONwkFunc.getNwkFuncCode()[i]);
                    pDependProdOrder.setDependProdName(pVONwkFunc.getValue()[i]);
                    pDependProdOrder.setDependProdType("NWK");
                    pArrayList.add(pDependProdOrder);
                }
                pDependProdOrder = null;
            }
            // This is always set, even to an empty array when no network function is found.
            info.setDependProdOrders((DependProdOrder[]) pArrayList.toArray(new DependProdOrder[0]));

            // 获取业务对应原资源接入标识
            if (intPermitMod == 0) {

                // The old access id is looked up only in mode 0. It uses the prod_id read from the
                // request row, and only the first matching relation is used.
                if (info.getOldProdInstanceId() != null
                        && info.getOldProdInstanceId().compareTo("") != 0) {
                    pStatement = pConnection.prepareStatement(
                        "select a.access_id from asn_prod_res_rela a where a.prod_id = ? "
                        + "and a.delete_state = '0' ");
                    pStatement.setString(1, info.getOldProdInstanceId());

                    pResultSet = pStatement.executeQuery();

                    if (pResultSet.next()) {
                        info.setOldAccessId(pResultSet.getString("access_id"));
                    }
                }
            }

            // 添加子指派信息,每个标识为一个子指派信息
            if (ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                if (pVOqryResAssignReseArr != null) {
                    // The count excludes the main relation. Three relations give 2 and one
                    // relation gives 0. In mode 1 an empty array is allowed, which gives -1.
                    info.setAssignInfoSubflag(pVOqryResAssignReseArr.length - 1);
                }

                if (pVOqryResAssignReseArr != null && pVOqryResAssignReseArr.length > 1) {
                    // 子指派信息
                    ArrayList arrList = new ArrayList();
                    VOqryResAssignRela pVOqryResAssignRese2 = null;
                    VOAssignInfo info2 = null;
                    VOcreateRouteByEndLine[] voArr = null;
                    for (int i = 1; i < pVOqryResAssignReseArr.length; i++) {
                        pVOqryResAssignRese2 = pVOqryResAssignReseArr[i];
                        // Unlike the main relation, every sub-relation must carry link
                        // information. A single one without it fails the whole query.
                        if (pVOqryResAssignRese2 == null || pVOqryResAssignRese2.getLinkInfo() == null){
                        	throw new DAOException("没查询到资源信息");
                        }
                        info2 = new VOAssignInfo();
                        voArr = pVOqryResAssignRese2.getLinkInfo();
                        // From here strAccessId refers to the current sub-relation. This is why
                        // the main id was read earlier.
                        strAccessId = pVOqryResAssignRese2.getAccess_id();
                        info2.setAccessId(strAccessId);
                        // 如果是七期，判断是否为过路单据
                        if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                            if (pVOqryResAssignRese2 != null && pVOqryResAssignRese2.getIsLinkAd() != null) {
                                // isLinkAd carries over between iterations. A sub-relation whose
                                // flag is null keeps the value from the main relation or from an
                                // earlier sub-relation, and that value decides its MDF choice
                                // below.
                                isLinkAd = pVOqryResAssignRese2.getIsLinkAd();
                                info2.setIsLinkAd(isLinkAd);
                            }
                            if (pVOqryResAssignRese2 != null && pVOqryResAssignRese2.getIsLinkAd() != null) {
                                info2.setLinkAdMdfArrayId(pVOqryResAssignRese2.getMdfArrayId());
                            }
                            if (pVOqryResAssignRese2 != null && pVOqryResAssignRese2.getIsLinkAd() != null) {
                                info2.setLinkAdMdfArrayTermId(pVOqryResAssignRese2.getMdfArrayTermId());
                            }
                        }
                        if (voArr != null && voArr.length > 0) {

                            // 点型 号码资源信息
                            for (int j = 0; j < voArr.length; j++) {
                                // As in the main info, only the first number link is taken for
                                // each sub-assignment.
                                if (voArr[j].getLINK_TYPE_ID().compareTo("10") == 0) {
                                    info2.setCodeId(voArr[j].getRES_ID());
                                    info2.setCodeNo(voArr[j].getRES_NO());
                                    info2.setLinkIdForCode(voArr[j].getLINK_ID());
                                    break;
                                }
                            }

                            // 点型 资源信息
                            int intIsFlag2 = 0;
                            for (int j = 0; j < voArr.length; j++) {
                                if (voArr[j].getLINK_TYPE_ID().compareTo("20") == 0) { // 端接关系
                                    // 机框/端口 资源信息
                                    if (voArr[j].getRES_TYPE_ID().compareTo("315") != 0
                                            && voArr[j].getRES_TYPE_ID().compareTo("28130") != 0
                                            && voArr[j].getRES_TYPE_ID().compareTo("28131") != 0) {
                                        info2.setEqpId(voArr[j].getPARENT_RES_ID());
                                        info2.setEqpNo(voArr[j].getPARENT_RES_NO());
                                        info2.setEqpTypeId(voArr[j].getPARENT_RES_TYPE_ID());
                                        info2.setEqpType(voArr[j].getPARENT_RES_TYPE());
                                        info2.setEqpPortId(voArr[j].getRES_ID());
                                     
                                        info2.setEqpPortNo(voArr[j].getRES_NO());
                                        info2.setEqpPortTypeId(voArr[j].getRES_TYPE_ID());
                                        info2.setLinkIdForPort(voArr[j].getLINK_ID());
                                    }

                                    // DDF端点
                                    if (voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                            && intIsFlag2 == 0) {
                                        info2.setMdfRowId(voArr[j].getPARENT_RES_ID());
                                        info2.setMdfRowNo(voArr[j].getPARENT_RES_NO());
                                        info2.setMdfRowTermId(voArr[j].getRES_ID());
                                        info2.setMdfRowTermNo(voArr[j].getRES_NO());
                                        intIsFlag2 = 1;
                                    } else if (voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                            && intIsFlag2 == 1) {
                                        info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                        info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                        info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                        info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                        info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                        intIsFlag2 = 0;
                                    }
                                }
                            }

                            // 点型 MDF总配信息
                            for (int j = 0; j < voArr.length; j++) {
                                if (voArr[j].getLINK_TYPE_ID().compareTo("30") == 0
                                        || voArr[j].getLINK_TYPE_ID().compareTo("31") == 0) {
                                    
                                    // 0:主端子；1直通端子
                                    if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) { 
                                        if (isLinkAd.equals("1")
                                                && voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                                && voArr[j].getPARENT_RES_TYPE_ID().compareTo("803") == 0) { // 直通端子
                                            info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                            info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                            info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                            info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                            info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                            info2.setMdfArrayDireId(voArr[j].getDireId());
                                            info2.setMdfArrayDireName(voArr[j].getDireName());   
                                            break;
                                        } else if (!isLinkAd.equals("1")
                                                && voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                                && voArr[j].getPARENT_RES_TYPE_ID().compareTo("302") == 0) { // 主端子
                                            info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                            info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                            info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                            info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                            info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                            info2.setMdfArrayDireId(voArr[j].getDireId());
                                            info2.setMdfArrayDireName(voArr[j].getDireName());
                                            break;
                                        }
                                    } else {
                                        // 主端子
                                        if (voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                                && voArr[j].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                            info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                            info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                            info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                            info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                            info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                            info2.setMdfArrayDireId(voArr[j].getDireId());
                                            info2.setMdfArrayDireName(voArr[j].getDireName());
                                            break;
                                        }    
                                    }
                                }
                            }

                            ArrayList pArrayList2 = new ArrayList();

                            // 点型 线信息
                            for (int j = 0; j < voArr.length; j++) {
                                if (voArr[j].getLINK_TYPE_ID().compareTo("30") == 0
                                        || voArr[j].getLINK_TYPE_ID().compareTo("31") == 0) {
                                    pArrayList2.add(voArr[j]);
                                    info2.setLinkIdForLine(voArr[j].getLINK_ID());
                                }
                            }

                            if (!pArrayList2.isEmpty()) {
                                info2.setLineInfo((VOcreateRouteByEndLine[]) pArrayList2
                                        .toArray(new VOcreateRouteByEndLine[0]));
                            }
                        }

                        // This is the same request query as for the main info, run once per
                        // sub-relation with its own access id.
                        strSQL = "select a.dire_id, a.dire_name, a.cust_name, a.stand_name, "
                                        + "to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, prod_id, a.segm_id, "
                                        + "a.regioncode, a.prod_type,a.prod_type_name, a.region_no, a.nwk_func_code, a.segm_id, "
                                        + "a.order_code, a.ref_tel_nbr from asn_res_request a "
                                        + "where a.access_id = ? " + "and a.delete_state = '0' ";
                        strNwkFuncCode = "";

                        pStatement = pConnection.prepareStatement(strSQL);
                        pStatement.setString(1, strAccessId);
                        pResultSet = pStatement.executeQuery();

                        if (pResultSet.next()) {

                            info2.setDireId(pResultSet.getString("dire_id"));
                            info2.setDireName(pResultSet.getString("dire_name"));
                            info2.setCustName(pResultSet.getString("cust_name"));
                            info2.setStandName(pResultSet.getString("stand_name"));
                            info2.setSegmId(pResultSet.getString("segm_id"));
                            info2.setRegionCode(pResultSet.getString("regioncode"));
                            info2.setProdType(pResultSet.getString("prod_type"));
                            info2.setProdTypeName(pResultSet.getString("prod_type_name"));
                            info2.setApplyDate(pResultSet.getString("apply_date"));
                            info2.setRegionNo(pResultSet.getString("region_no"));
                            info2.setOldProdInstanceId(pResultSet.getString("prod_id"));
                            info2.setOrderCode(pResultSet.getString("order_code"));
                            info2.setRefTelNbr(pResultSet.getString("ref_tel_nbr"));
                            strNwkFuncCode = pResultSet.getString("nwk_func_code");
                        }

                        // 订单涉及的网络功能，根据分号分隔
                        strZZ = (String[]) strSplit(strNwkFuncCode += ";", ";").toArray(
                            new String[0]);
                        pVONwkFunc = null;
                        pVONwkFunc = getNwkFuncContion(strZZ, returnInfo);

                        ArrayList pArrayList3 = new ArrayList();
                        DependProdOrder pDependProdOrder2 = null;

                        // This builds the sub-assignment's network-function list the same way as
                        // the main one, with the same parallel-array rule.
                        if (pVONwkFunc.getNwkFuncCode() != null) {
                            for (int k = 0; k < pVONwkFunc.getNwkFuncCode().length; k++) {
                                pDependProdOrder2 = new DependProdOrder();
                                pDependProdOrder2.setDependProdId(pVONwkFunc.getNwkFuncCode()[k]);
                                pDependProdOrder2.setDependProdName(pVONwkFunc.getValue()[k]);
                                pDependProdOrder2.setDependProdType("NWK");
                                pArrayList3.add(pDependProdOrder2);
                            }
                            pDependProdOrder2 = null;
                        }
                        info2
                                .setDependProdOrders((DependProdOrder[]) pArrayList3
                                        .toArray(new DependProdOrder[0]));

                        arrList.add(info2);
                    }
                    info.setAssignInfoSub((VOAssignInfo[]) arrList.toArray(new VOAssignInfo[0]));
                }
            }
        } catch (DAOException e) {
            // No exception leaves this method. Callers must check returnInfo's flag, because info
            // is returned even when it is only partly filled.
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            // SQL and other errors get a method-name prefix, while DAOException messages are
            // passed through as they are.
            returnInfo.setRtnMessage("qryAssignInfo error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryAssignInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // This runs on every exit path, including the early validation failures.
            cleanUp(pConnection, null, pStatement, pResultSet);
        }

        return info;
    }

    /**
     * 配线变更信息插入历史表
     */
    public void insertAccessHis(Connection conn, PreparedStatement pstmt,
        ResultSet rs, VOCutAssignToHis vo, ReturnInfoVO returnInfoVO) {
        final String defaultSeq = "1";
        // The batch number is one past the highest batch for this access, so the first history
        // batch is 1. With batches 1 and 2 already stored, maxseq is "3". Both history inserts
        // below reuse this value, which ties their rows together.
        String sql = "select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ";
        String actType = vo.getActType();
        int result = 0;
        String maxseq = "";
        String actTypeId = "";
        String actBackType = "";
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, vo.getAccessId());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                maxseq = rs.getString("maxseq");
            } else {
                throw new DAOException("获取历史变动批次失败");
            }
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (vo.getStaffId() == null || vo.getStaffId().equalsIgnoreCase("")) {
                // An empty or missing staff id is stored as "0".
                vo.setStaffId("0");
            }
            // 线路插入新增历史
            actTypeId = "170001";
            actBackType = "0";
            // The new state is always overwritten with 170001, so any value the caller set in the
            // VO is ignored and this is what gets bound below.
            vo.setNewState(actTypeId);
            sql = "insert into asn_access_his(access_id,link_id,access_type,"
                    + "batch_no,act_type, new_state,old_state, modify_flag, is_share, mnt_state_id, ";
            if (ProjectConf.PROJECT_CURRENT != null) {
                // After the defaulting above, staffId is never empty here. In practice modify_op
                // depends only on the project code being "8".
                if (ProjectConf.PROJECT_CURRENT.compareTo("8") == 0
                        && vo.getStaffId() != null
                        && vo.getStaffId().compareTo("") != 0) {
                    // The modify_op column is added only under the same condition that adds its
                    // placeholder, so the column list and the select list stay the same length. If
                    // you change one condition, change the other.
                    sql = new StringBuffer().append(sql).append("modify_op,")
                            .toString();
                }
            }

            sql = new StringBuffer().append(sql).append(
                    "modiry_date) (select ?, a.link_id, a.access_type, ")
                    .append("? \"batch_no\", ")
                    .append("? \"act_type\", ")
                    .append("? \"new_state\", ")
                    .append("? \"old_state\", ").append("'").append(actBackType)
                    .append("' \"modify_flag\", ").append(
                            "a.is_share, a.mnt_state_id, ").toString();
            String modifyOp = null;
            if (ProjectConf.PROJECT_CURRENT != null) {
                if (ProjectConf.PROJECT_CURRENT.compareTo("8") == 0
                        && vo.getStaffId() != null
                        && vo.getStaffId().compareTo("") != 0) {
                    sql = new StringBuffer().append(sql)
                            .append("? \"modify_op\", ").toString();
                    modifyOp = vo.getStaffId();
                }
            }

            sql = new StringBuffer().append(sql).append(
                    "sysdate \"modiry_date\" from asn_access a ")
                    .append(
                            "where a.access_id = ? and a.delete_state = '0')")
                    .toString();
            pstmt = conn.prepareStatement(sql);
            // values are bound in the order of the placeholders above
            int index = 1;
            // The bind order must follow the placeholders: access id, batch, act type, new state,
            // old state, optional modify_op, then the WHERE value. The final index is 6, or 7 when
            // modifyOp is set.
            pstmt.setString(index++, String.valueOf(vo.getAccessId()));
            pstmt.setString(index++, String.valueOf(maxseq));
            pstmt.setString(index++, String.valueOf(actType));
            pstmt.setString(index++, String.valueOf(vo.getNewState()));
            pstmt.setString(index++, String.valueOf(vo.getOldState()));
            if (modifyOp != null) {
                pstmt.setString(index++, modifyOp);
            }
            pstmt.setString(index, vo.getOldLinkId());
            // Zero rows inserted means the select found no undeleted asn_access row. That is
            // treated as a failure.
            if (pstmt.executeUpdate() == 0) {
                System.out.println(new StringBuffer().append("执行出错的SQL语句：")
                        .append(sql).append("\n入参:").append(
                                vo.getOldLinkId()).toString());
                throw new DAOException("插入记录到asn_access_his表失败");
            }

            // 插入记录到线路资源历史数据
            sql = new StringBuffer()
                    .append(
                            "insert into asn_res_link_his (access_id, batch_no, link_id, ")
                    .append(
                            "seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, ")
                    .append(
                            "link_type_id, delete_state, delete_time, modify_op, modiry_date, is_conjunction ) ")
                    .append("(select ? ")
                    .append("\"access_id\", ").append("? ")
                    .append("\"batch_no\", ").append(
                            "a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, ")
                    .append(
                            "a.link_type_id, a.delete_state, a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction ")
                    .append(
                            "from asn_res_link a,asn_access b where a.link_id=b.link_id and b.access_id=? ")
                    .append("and b.delete_state = '0')").toString();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, String.valueOf(vo.getAccessId()));
            // The same batch number as the asn_access_his row.
            pstmt.setString(2, String.valueOf(maxseq));
            pstmt.setString(3, vo.getOldLinkId());
            result = pstmt.executeUpdate();
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (result == 0) {
                System.out.println(new StringBuffer().append("执行出错的SQL：").append(
                        sql).append("\n入参:").append(vo.getOldLinkId())
                        .toString());
                throw new DAOException("插入记录到asn_res_link_his表失败");
            }

        } catch (SQLException e) {
            // Failures never leave this method. Every error, including the DAOExceptions thrown
            // above, ends up here as flag -1 plus a message. Callers must check returnInfoVO, and
            // nothing here rolls back rows already inserted on the caller's connection.
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
                            "insertAccessHis error:").append(
                    e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
                    "insertAccessHis error:").append(
                    e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * 自定义字符串的拆分，将拆分结果以arraylist的形式返回
     * @param strIn 需要拆分的字符串
     * @param strToken 拆分符号
     * @return java.util.ArrayList
     */
    public ArrayList strSplit(String strIn, String strToken) {
        // Only text that is followed by a token is returned, and empty pieces are dropped. For
        // example, "a,,b," split on "," gives [a, b], while "a,b" gives only [a]. A null or empty
        // input or token gives an empty list.
        ArrayList s = new ArrayList();
        if (strIn == null || strIn.compareTo("") == 0)
            return s;
        if (strToken == null || strToken.compareTo("") == 0)
            return s;
        // 拆分字符串
        int iEnd = 0;
        String strCut = "";
        while (iEnd != -1) {
            iEnd = strIn.indexOf(strToken);
            if (iEnd != -1) {
                strCut = "";
                if (iEnd != 0) {
                    strCut = strIn.substring(0, iEnd);
                    s.add(strCut);
                }
                // Skip past the whole token, so multi-character tokens work.
                iEnd = iEnd + strToken.length();
                strIn = strIn.substring(iEnd);
            }
        }
        return s;
    }

    /**
     * 获取配线变更的变更单order_id，如果取到的为""
     * 则表示配线的rco_sub_id尚未产生，则新产生一个资源变更单
     * 
     * @param vo 资源变更信息
     * @param accessType 接入类型
     * @return order_id
     */
    public String getOrderId(Connection conn, PreparedStatement pstmt,
            ResultSet rs, VOAsnResChg vo, String accessType, ReturnInfoVO returnInfoVO) {
        String result = "";
        try {
            String sqlSel = "select a.order_id, a.flow_state"
                    + " from asn_res_chg a where a.rcosub_id = ?"
                    + " and a.flow_state = ? and a.delete_state = '0' ";
            String orderId = "";
            String flowState = "";
            pstmt = conn.prepareStatement(sqlSel);
            pstmt.setString(1, vo.getRcoSubId());
            // Only change orders that have not been started (flow_state 0) are looked up. An order
            // that is already started is not found here.
            pstmt.setString(2, "0");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                orderId = rs.getString("order_id");
                flowState = rs.getString("flow_state");
            }
            // No pending order for this sub id, so a new change order is created. Its id becomes
            // the result.
            if (orderId.compareTo("") == 0) {
                // 产生一个新的配线变更单
                result = insAsnResChg(conn, pstmt, rs, vo, returnInfoVO);
                // Callers should check the flag rather than the returned id. On this path the id
                // from insAsnResChg is still returned even when the flag is -1.
                if (returnInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfoVO.getRtnMessage());                    
                }
            } else {
                if (flowState.compareTo("1") == 0
                        || flowState.compareTo("2") == 0) {
                    // 判断配线变更单的状态，如果流程不为未启动，则不支持追单处理
                    // 直接返回提示信息连接业务流程
                    throw new DAOException(
                            "资源变更单已经启动流程，资源变更单流程状态不允许");

                } else if (flowState.compareTo("0") == 0) {
                    // 判断该配线变更单中是否已经有对此拓扑的变更
                    pstmt = conn
                            .prepareStatement("select a.access_type from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0'");
                    pstmt.setString(1, orderId);
                    rs = pstmt.executeQuery();
                    String strAccessType = "";
                    while (rs.next()) {
                        strAccessType = rs.getString("access_type");
                        // Access types 1 and 3 conflict with an existing detail of type 3. Types 2
                        // and 4 conflict with an existing detail of type 2. Any other combination
                        // lets the order be reused.
                        if ((accessType.compareTo("3") == 0 ||  accessType.compareTo("1") == 0)
                                && strAccessType.compareTo("3") == 0) {
                            throw new DAOException("线路已经更改,需线释放线路再更改");
                        } else if ((accessType.compareTo("4") == 0 || accessType.compareTo("2") == 0)
                                && strAccessType.compareTo("2") == 0) {
                            throw new DAOException("端口已经更改,需线释放线路再更改");
                        }
                    }
                    // The existing pending order is reused when no conflicting detail exists.
                    result = orderId;
                }
            }

        } catch (DAOException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 启动资源变更流程
     * 
     * @param rcoSubId 资源变更子单号
     * @param staffId 操作员
     */
    public void resChgStartUp(String[] rcoSubId, String staffId, ReturnInfoVO returnInfoVO) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result = 0;
        try {
            conn = createConnection();
            if (rcoSubId == null || rcoSubId.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            }
            String sql = "update asn_res_chg a set a.flow_state = ?,"
                    + " a.modify_op = ?, a.modiry_date = sysdate "
                    + "where a.order_id = ? and a.delete_state = '0'"
                    + " and a.flow_state = ? ";

            String sqlSel = "select a.order_id from asn_res_chg a where a.rcosub_id = ?"
                    + " and a.delete_state = '0' and a.flow_state = ? ";

            String orderId = "";
            // Sub ids are processed in order, and the first failure stops the loop. Updates for
            // earlier ids have already run by then.
            for (int i = 0; i < rcoSubId.length; i++) {
                pstmt = conn.prepareStatement(sqlSel);
                pstmt.setString(1, rcoSubId[i]);
                // Only orders that are not started can be started.
                pstmt.setString(2, "0");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    orderId = rs.getString("order_id");
                } else {
                    throw new DAOException(new StringBuffer().append("'")
                            .append(rcoSubId[i]).append("'").append("对应的资源变更单不存在")
                            .toString());
                }
                pstmt = conn.prepareStatement(sql);
                // Starting moves the order from state 0 to state 1.
                pstmt.setString(1, "1");
                pstmt.setString(2, staffId);
                pstmt.setString(3, orderId);
                // The update also requires flow_state 0. If another process started the order
                // after the select, zero rows change and this is reported as a failure instead of
                // starting it twice.
                pstmt.setString(4, "0");
                result = 0;
                result = pstmt.executeUpdate();

                if (result == 0) {
                    throw new DAOException(new StringBuffer().append("'")
                            .append(rcoSubId[i]).append("'").append("启动流程不成功")
                            .toString());
                }
            }
        } catch (DAOException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "resChgStartUp error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "resChgStartUp error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "resChgStartUp error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
    }

    /**
     * 判断是不是业务转移处理，如果是，则将其删除,并进行修改资源的处理
     * 
     */
    public void ckIsShiftService(Connection conn, PreparedStatement pstmt,
            ResultSet rs, VOcreateRouteByEndLine vo, String accessId,
            String accessType, ReturnInfoVO returnInfoVO) {
        try {
            String linkId = "", linkIdOld = "";
            pstmt = conn
                    .prepareStatement("select a.link_id, a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
            pstmt.setString(1, accessId);
            pstmt.setString(2, accessType);
            rs = pstmt.executeQuery();
            // Rows with maintenance state 160001 give the old link, and any other row gives the
            // current link. If several rows match, the last one read wins. If none match, the
            // value stays "".
            while (rs.next()) {
                if (rs.getString("mnt_state_id").compareTo("160001") == 0) {
                    linkIdOld = rs.getString("link_id");
                } else {
                    linkId = rs.getString("link_id");
                }
            }
            // The old link row is soft-deleted, never removed.
            if (linkIdOld.compareTo("") != 0) {
                pstmt = conn
                        .prepareStatement("update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.link_id = ? and a.mnt_state_id = ? and a.delete_state = '0' ");
                pstmt.setString(1, accessId);
                pstmt.setString(2, linkIdOld);
                pstmt.setString(3, "160001");
                pstmt.executeUpdate();
            }
            cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;
            // Only access type 3 with a VO updates the port, and it does so on the current link.
            // That link may be "" when no current row was found.
            if (accessType.compareTo("3") == 0 && vo != null) {
                updateAccessPort(conn, pstmt, rs, vo, linkId, returnInfoVO);
                // updateAccessPort reports errors only through the flag, so the flag is re-checked
                // and rethrown to keep this method's own message.
                if (returnInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfoVO.getRtnMessage());
                }
            }
        } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * update 端口 新增的设备号及电路编号到所有占用的线路路由的末端节点上
     */
    public void updateAccessPort(Connection conn, PreparedStatement pstmt,
            ResultSet rs, VOcreateRouteByEndLine vo, String linkId, ReturnInfoVO returnInfoVO) {
        try {
            String accessId = "", resLinkId = "", isConjuction = "";
            String prodId = "";
            String layer = "";

            // The outer join keeps accesses with no product relation, and their prod_id comes back
            // null. Only those accesses are updated below.
            String sql = "select a.access_id, b.prod_id from asn_access a, asn_prod_res_rela b where a.link_id = ? and a.delete_state = '0' and a.access_id = b.access_id(+) and b.delete_state(+) = '0' ";
            ArrayList accessIdArr = new ArrayList();

            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, linkId);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                accessId = rs.getString("access_id");
                prodId = rs.getString("prod_id");
                // Accesses already bound to a product are left untouched.
                if (prodId == null || prodId.compareTo("") == 0) {
                    accessIdArr.add(accessId);
                }
            }

            for (int j = 0; j < accessIdArr.size(); j++) {
                accessId = (String) accessIdArr.get(j);

                // 查询出路由数据
                sql = "select b.link_id, b.is_conjunction, b.layer from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.link_id = b.link_id and b.delete_state = '0' and b.layer = (select max(c.layer) from asn_res_link c where c.link_id = b.link_id and c.delete_state = '0') and b.parent_res_type_id = '302' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.setString(2, "2");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    resLinkId = rs.getString("link_id");
                    isConjuction = rs.getString("is_conjunction");
                    layer = rs.getString("layer");
                    // A route whose end already carries conjunction flag 2 cannot be changed here.
                    // The whole update stops at this point, and accesses handled earlier in the
                    // loop stay updated.
                    if (isConjuction.compareTo("2") == 0) {
                        throw new DAOException(
                                "横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    }

                    // 判断电路是不是在横直列上
                    String isConj = "1";
                    // Counts active link-type-0 lines between two 315 resources that touch the new
                    // resource at either end. UNION ALL keeps both counts so they can be summed.
                    sql = "select  sum(count) sum_count from ( "
                            + "select count(*) count from rme_elec_line a where a.a_id = ? "
                            + "and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' "
                            + "and a.link_type = '0' "
                            + "union all "
                            + "select count(*) count from rme_elec_line a where a.z_id = ? "
                            + "and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' "
                            + "and a.link_type = '0'" + ") ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, vo.getRES_ID());
                    pstmt.setString(2, vo.getRES_ID());
                    rs = pstmt.executeQuery();
                    int sumCount = 0;
                    if (rs.next()) {
                        sumCount = rs.getInt("sum_count");
                    }
                    // Any such line sets the flag to "2". Otherwise it stays "1".
                    if (sumCount > 0) {
                        isConj = "2";
                    }
                    cleanUp(null, null, pstmt, rs);
                    rs = null;
                    pstmt = null;

                    // Only the top-layer row found above gets the new resource and parent.
                    sql = "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , a.parent_res_type_id = ?, a.parent_res_id = ?, a.modiry_date = sysdate where a.link_id = ? and a.layer = ? and a.delete_state = '0' ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, vo.getRES_TYPE_ID());
                    pstmt.setString(2, vo.getRES_ID());
                    pstmt.setString(3, vo.getPARENT_RES_TYPE_ID());
                    pstmt.setString(4, vo.getPARENT_RES_ID());
                    pstmt.setString(5, resLinkId);
                    pstmt.setString(6, layer);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, rs);
                    rs = null;
                    pstmt = null;

                    // 修改线路是否横直列标志
                    sql = "update asn_res_link a set a.is_conjunction = ? where a.link_id = ? and a.res_type_id = '315' and a.delete_state = '0' ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, isConj);
                    pstmt.setString(2, resLinkId);
                    pstmt.executeUpdate();
                }
                cleanUp(null, null, pstmt, rs);
                // Reset so a skipped access does not carry over the previous route's values.
                resLinkId = "";
                isConjuction = "";
            }
        } catch (DAOException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "updateAccessPort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "updateAccessPort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "updateAccessPort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }

    }

    /**
     * 获取未进行处理的资源操作（配线及电路），返回未处理的link_id
     * 
     * @param strAccessId 接入标识
     * @return 未处理的link_id列表
     */
    public ArrayList getResOprNoProcess(Connection conn,
            PreparedStatement pstmt, ResultSet rs, String strAccessId, ReturnInfoVO returnInfoVO) {
        ArrayList returnList = new ArrayList();
        try {
            String sql = "";
            // Only shared accesses (is_share 1) are considered.
            sql = "select b.link_id, b.access_type, b.access_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.is_share = '1' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strAccessId);
            rs = pstmt.executeQuery();
            ArrayList linkIdArr = new ArrayList();
            while (rs.next()) {
                linkIdArr.add(rs.getString("link_id"));
            }
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (!linkIdArr.isEmpty()) {
                // A shared link is returned when at least one other access on it is still bound to
                // a product. An empty list means either no such link or an error, so check the
                // flag.
                sql = "select count(*) count from asn_access a, asn_prod_res_rela b where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' and a.access_id <> ? and a.access_id = b.access_id and b.delete_state = '0' ";
                for (int i = 0; i < linkIdArr.size(); i++) {
                    String linkId = (String) linkIdArr.get(i);
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, linkId);
                    pstmt.setString(2, strAccessId);
                    rs = pstmt.executeQuery();
                    int j = 0;
                    if (rs.next()) {
                        j = rs.getInt("count");
                    }
                    if (j > 0) {
                        returnList.add(linkId);
                    }
                    cleanUp(null, null, pstmt, rs);
                    rs = null;
                    pstmt = null;
                }

            }
        } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * 根据资源分配单，查看是否可以进行资源处理的操作。
     * 
     * @param assignId 资源分配单标识
     * @param accessType 接入类型
     */
    public void canAssignRes(Connection conn, PreparedStatement pstmt,
            ResultSet rs, String assignId, String accessType, ReturnInfoVO returnInfoVO) {
        try {
            // Any access of this type already tied to the assignment blocks further processing.
            // The result comes only through returnInfoVO, because the method returns nothing.
            String sql = "select count(*) count from asn_res_assign_rela a, asn_access b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, assignId);
            pstmt.setString(2, accessType);
            rs = pstmt.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt("count");
            }
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (count > 0) {
                throw new DAOException(getRimErrorDesc("RIM_0031"));
            }

        } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 检查同一链路下是否存在其他已关联产品的共享接入 如果存在返回true
     *
     * @param sourceConn
     * @param pStmt
     * @param res
     * @param sAccessID 当前接入标识
     * @param sLinkId   链路标识
     * @param vo
     * @return
     */
    public boolean hasArchive(Connection sourceConn, PreparedStatement pStmt,
                              ResultSet res, String sAccessID, String sLinkId, ReturnInfoVO vo) {
        // false is both the "no other shared access" answer and the result on error. Only vo's
        // flag tells them apart.
        boolean bResult = false;
        try {

            // Counts live shared accesses (is_share = '1') on the same link, other than sAccessID,
            // that still have a live product relation. The incoming pStmt and res values are
            // replaced and never read.
            pStmt = sourceConn
                    .prepareStatement(" select count(*) count from asn_access a, "
                            + " asn_prod_res_rela b where a.link_id = ? and a.delete_state = '0' "
                            + " and a.is_share = '1' and a.access_id <> ? "
                            + " and a.access_id = b.access_id and b.delete_state = '0' ");
            pStmt.setString(1, sLinkId);
            pStmt.setString(2, sAccessID);
            res = pStmt.executeQuery();
            int icount = 0;
            if (res.next()) {
                icount = res.getInt("count");
            }
            if (icount > 0) {
                bResult = true;
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * 查询配置标识对应的资源请求信息并更新该请求
     *
     * @param para
     * @param vo
     * @return ACCESS_ID 资源请求编码 为“”时资源请求不存在
     */
    public String qryResRequest(ResAssignOrder para, ReturnInfoVO vo) {
        String resAccessId = "";
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        try {
            connection = createConnection();
            String qry = " select b.access_id, b.prod_id, b.request_action, b.route_txt, b.order_code, b.opr_state_id from asn_res_assign_rela a, "
                    + " asn_res_request b where a.assign_id = ? and a.delete_state = '0' "
                    + " and a.access_id = b.access_id and b.delete_state = '0' ";
            String oprState = "";
            String orderCode = "";
            pStmt = connection.prepareStatement(qry);
            pStmt.setString(1, para.getResAssign());
            resultSet = pStmt.executeQuery();
            String routeTxt = "";
            if (resultSet.next()) {
                para.setProductInstance(resultSet.getString("prod_id"));
                para.setAction(resultSet.getString("request_action"));
                resAccessId = resultSet.getString("access_id");
                oprState = resultSet.getString("opr_state_id");
                orderCode = resultSet.getString("order_code");
                routeTxt = resultSet.getString("route_txt");
                routeTxt = routeTxt == null ? "" : routeTxt;

                // 规范化路由信息 平台内部已\n作为路由信息分隔符，以^替换\n 对外
                if (routeTxt.indexOf("\n") > 0) {
                    // Every '\n' becomes '^', e.g. "A\nB\nC" is sent out as "A^B^C".
                    routeTxt = routeTxt.replace('\n', '^');
                }
                para.setRouteTxt(routeTxt);
                // updateRequest reports failure only through vo. Turning it into a DAOException
                // lets the catch below set the same flag and message, and the cutover query is
                // skipped.
                updateRequest(connection, pStmt, resAccessId, para, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            // Only the first statement is released here. The connection stays open for the product
            // query and is closed in finally.
            cleanUp(null, null, pStmt, resultSet);
            // The product instance is set above only when a request row was found; otherwise the
            // value the caller put in para is used. So the cutover check can run even when this
            // method returns "".
            if (para.getProductInstance() != null
                    && para.getProductInstance().compareTo("") != 0) {
                // 查询当前产品是否有请求处于割接状态
                pStmt = connection
                        .prepareStatement(" select access_id,opr_state_id from asn_res_request where prod_id = ? and delete_state = '0' and opr_state_id = 170020 ");
                pStmt.setString(1, para.getProductInstance());
                resultSet = pStmt.executeQuery();
                if (resultSet.next()) {
                    oprState = resultSet.getString("opr_state_id");
                }
            }
            // 割接中的定单不能做配置活动
            if (oprState != null && oprState.compareTo("170020") == 0) {
                throw new DAOException("定单:" + orderCode + "正在割接中不允许做资源配置 CUTOVER");
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            // resAccessId may already be filled when the update or the cutover check fails.
            // Callers must read vo's flag, not just test the returned id for "".
            return resAccessId;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return resAccessId;
    }

    /**
     * 判断当前操作是否可进行：1.非重做(R)时，定单处于装机更线更端口环节不能操作
     * 2.动作为F且服务操作类型为R或M时，产品处于障碍改线改端口环节不能操作
     *
     * @param para
     * @param vo
     * @return 可操作返回true 否则返回false并在vo中返回错误信息
     */
    public boolean canAssignOpr(ResAssignOrder para, ReturnInfoVO vo) {
        boolean bRet = false;
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        try {
            connection = createConnection();
            int iCount = 0;
            // getServOptType() and, further down, getAction() must be non-null. A null gives a
            // NullPointerException, which the generic catch turns into false with vo's flag set.
            if (para.getServOptType().compareTo("R") != 0) {// 非重做时检查装机更线更端口环节
                if (para.getResAssign() == null
                        || para.getResAssign().compareTo("") == 0) {
                    throw new DAOException("配置标识不存在");
                } else {

                    // Per the message below, act_type '0' is the install line and port change
                    // step. A live row for this assignment whose flow_state is not '2' blocks the
                    // operation.
                    pStmt = connection
                            .prepareStatement(" select count(*) count from asn_res_chg a where a.rela_id = ? "
                                    + " and a.act_type = '0' and a.flow_state <> '2' and a.delete_state = '0' ");
                    pStmt.setString(1, para.getResAssign());
                    resultSet = pStmt.executeQuery();

                    if (resultSet.next()) {
                        iCount = resultSet.getInt("count");
                    }
                    cleanUp(null, null, pStmt, resultSet);
                    // Nulling after cleanUp keeps finally from closing the same objects a second
                    // time.
                    pStmt = null;
                    resultSet = null;
                    if (iCount > 0) {
                        throw new DAOException("操作异常，定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
                    }

                }
            }
            // 检查产品是否处于障碍改线改端口环节
            if (para.getAction().compareTo("F") == 0
                    && (para.getServOptType().compareTo("R") == 0 || para
                    .getServOptType().compareTo("M") == 0)) {
                // This second check applies only to action F with service type R or M. It is keyed
                // on the product, not the assignment. Per the message, act_type '1' is the fault
                // line and port change step.
                pStmt = connection
                        .prepareStatement(" select count(*) count from asn_prod_res_rela a, asn_res_chg b where a.prod_id = ? "
                                + " and a.delete_state = '0' and a.access_id = b.access_id and b.delete_state = '0' "
                                + " and b.act_type = '1' and b.flow_state <> '2' ");
                pStmt.setString(1, para.getProductInstance());
                resultSet = pStmt.executeQuery();
                iCount = 0;
                if (resultSet.next()) {
                    iCount = resultSet.getInt("count");
                }
                cleanUp(null, null, pStmt, resultSet);
                pStmt = null;
                resultSet = null;
                if (iCount > 0) {
                    throw new DAOException("操作异常，定单处在障碍改线改端口环节，不能归档，请处理完重试");
                }

            }

            // true is reached only when every check that applies has passed.
            bRet = true;
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return bRet;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return bRet;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return bRet;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return bRet;
    }

    /**
     * 初始化资源请求 1.配置标识未关联请求时创建新的资源请求及关联关系，动作为M时复制原产品的归档链路
     * 2.配置标识已关联请求时校验定单号是否一致及定单是否在割接中
     *
     * @param connection
     * @param pStmt                   可空
     * @param resultSet               可空
     * @param para
     * @param vo
     * @return 返回资源请求标识 为“”表示请求不存或出现异常等 否则表示存在请求标识
     */
    public String initResAssignOrder(Connection connection,
                                     PreparedStatement pStmt, ResultSet resultSet, ResAssignOrder para,
                                     ReturnInfoVO vo) {
        String resAccessId = "";
        try {

            // 0 需要生成新的资源请求 2 已存在资源请求
            int isFlag = -1;
            String qry2 = " select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
            String ins2 = " insert into asn_res_assign_rela(assign_id,access_id)values(?,?) ";
            // 查询资源定单是否已存在
            pStmt = connection.prepareStatement(qry2);
            pStmt.setString(1, para.getResAssign());
            resultSet = pStmt.executeQuery();
            if (resultSet.next()) {
                // If several live relations exist for the assignment, only the first row returned
                // is used.
                isFlag = 2;
                resAccessId = resultSet.getString("access_id");
            } else {
                isFlag = 0;
            }
            cleanUp(null, null, pStmt, resultSet);
            resultSet = null;
            pStmt = null;
            // isFlag = 0 :产品请求标识不存则分配新的资源请求标识
            if (isFlag == 0) {
                // a分配新的标识
                resAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                // b创建一条新的资源请求记录
                insertRequest(connection, pStmt, resAccessId, para, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                // c 创建配置标识与资源请求的关联，一个资源配置可能关联多个产品请求
                pStmt = connection.prepareStatement(ins2);
                pStmt.setString(1, para.getResAssign());
                pStmt.setString(2, resAccessId);
                pStmt.executeUpdate();
                cleanUp(null, null, pStmt, resultSet);
                resultSet = null;
                pStmt = null;
                // d 动作为M时复制原产品的归档链路
                if (para.getAction().compareTo("M") == 0) {
                    if (para.getProductInstance() == null
                            || para.getProductInstance().compareTo("") == 0) {
                        throw new DAOException("移机、或改号时发现产品实例标识不存在");
                    }
                    copyArchiveLink(connection, pStmt, resultSet, resAccessId,
                            para.getProductInstance(), vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

            } else if (isFlag == 2) {// ==2 表示请求标识已存在
                // 查询定单号、订单号是否一致
                pStmt = connection
                        .prepareStatement(" select a.order_code, a.opr_state_id from asn_res_request a where a.access_id = ? "
                                + " and a.delete_state = '0' ");
                pStmt.setString(1, resAccessId);
                resultSet = pStmt.executeQuery();
                if (resultSet.next()) {
                    String code = resultSet.getString("order_code") == null ? ""
                            : resultSet.getString("order_code");
                    String oprStateId = resultSet.getString("opr_state_id") == null ? ""
                            : resultSet.getString("opr_state_id");
                    // 定单代码变化的
                    if (para.getOrderCode() != null
                            && para.getOrderCode().compareTo(code) != 0) {
                        throw new DAOException("定单号:" + code + "和" + para.getOrderCode()
                                + "不能用一个" + "配置标识:" + para.getResAssign());
                    }
                    // 割接中的定单不能做配置活动
                    if (oprStateId != null && oprStateId.compareTo("170020") == 0) {
                        throw new DAOException("定单:" + code + "正在割接中,不允许做资源配置");
                    }

                }

            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("initResRequest error:" + e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("initResRequest error:" + e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("initResRequest error:" + e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } finally {
            cleanUp(null, null, pStmt, resultSet);
        }
        // If the relation exists but its request row is missing or deleted, the existing id is
        // returned without the order code and cutover checks.
        return resAccessId;

    }

    /**
     * 为多线拷贝资源请求信息
     * @param assignId
     * @param sourceAccessId
     * @param recordNbr
     * @param vo
     */
    public void copyResRequest(String assignId, String sourceAccessId,
                               int recordNbr, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        try {
            connection = createConnection();
            String ins = "insert into asn_res_request " +
                    "(access_id,work_order_code,request_action,"
                    + "cust_name, cust_grade,link_man,"
                    + "link_tel,network_grade,network_grade_name, "
                    + "maintenance_grade,maintenance_grade_name,service_grade,"
                    + "service_grade_name, sla_content,"
                    + "prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
                    + "rela_prod_type_name,dire_id,dire_name,"
                    + "code_name,group_code,regioncode,segm_id, stand_name,region_no,"
                    + "nwk_func_code,foreign_prod_id,order_code,"
                    + "ref_tel_nbr,opr_state_id,acc_mode,request_time) "
                    + "(select ?, work_order_code,request_action,cust_name, cust_grade,link_man,"
                    + "link_tel,network_grade,network_grade_name, "
                    + "maintenance_grade,maintenance_grade_name,service_grade,"
                    + "service_grade_name, sla_content,"
                    + "prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
                    + "rela_prod_type_name,dire_id,dire_name,"
                    + "code_name,group_code,regioncode,segm_id, stand_name,region_no,"
                    + "nwk_func_code,foreign_prod_id,order_code,"
                    + "ref_tel_nbr,opr_state_id,acc_mode,request_time from asn_res_request a where a.access_id = ? and a.delete_state = '0') ";

            System.out.println("insertSql = " + ins);
            // The new ids are kept so that the second batch links each copy to assignId. With
            // recordNbr 3 and source S, three request rows copied from S and three relation rows
            // are added.
            ArrayList accessIds = new ArrayList();
            pStmt = connection.prepareStatement(ins);
            // 复制recordNbr条资源资源入库
            for (int i = 0; i < recordNbr; i++) {
                accessIds.add(getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID"));
                pStmt.setString(1, (String) accessIds.get(i));
                pStmt.setString(2, sourceAccessId);
                pStmt.addBatch();
            }
            // res.length counts batch entries, one per copy requested.
            int[] res = pStmt.executeBatch();
            if (res.length != recordNbr) {
                throw new DAOException("插入asn_res_request记录失败");
            }
            cleanUp(null, null, pStmt, null);
            pStmt = null;
            pStmt = connection
                    .prepareStatement(" insert into asn_res_assign_rela(assign_id,access_id) "
                            + "values(?,?) ");
            for (int i = 0; i < accessIds.size(); i++) {
                pStmt.setString(1, assignId);
                pStmt.setString(2, (String) accessIds.get(i));
                pStmt.addBatch();
            }
            res = pStmt.executeBatch();
            if (res.length != accessIds.size()) {
                throw new DAOException("插入asn_res_assign_rela记录失败");
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("copyResRequest error:" + e.getMessage());
            e.printStackTrace();
            return ;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("copyResRequest error:" + e.getMessage());
            e.printStackTrace();
            return ;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("copyResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            cleanUp(connection, null, pStmt, null);
        }

    }

    /**
     * 删除资源请求信息
     *
     * @param resAssignIds 资源请求标识
     * @param vo
     */
    public void delResRequest(String[] resAssignIds, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;

        try {
            connection = createConnection();
            String del1 = " update asn_res_request a set a.delete_state = '1' where a.access_id =? and a.delete_state = '0' ";
            String del2 = " update asn_res_assign_rela a set a.delete_state = '1' where a.access_id = ? and a.delete_state = '0' ";
            String qry4 = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state ='0' ";
            // The array holds access ids; each is bound as access_id. A live asn_access row for an
            // id stops the whole loop. Ids earlier in the array have already been updated on this
            // connection by then.
            for (int i = 0; i < resAssignIds.length; i++) {
                // 查询接入码下是否存在资源
                pStmt = connection.prepareStatement(qry4);
                pStmt.setString(1, resAssignIds[i]);
                resultSet = pStmt.executeQuery();
                int iCount = 0;
                if (resultSet.next()) {
                    iCount = resultSet.getInt("count");
                }
                if (iCount > 0) {
                    throw new DAOException("接入编码下存在资源不能删除,请先释放");
                }
                cleanUp(null, null, pStmt, resultSet);
                pStmt = null;
                resultSet = null;
                // 删除定单标识与接入码标识关联关系

                pStmt = connection.prepareStatement(del2);
                pStmt.setString(1, resAssignIds[i]);
                pStmt.executeUpdate();
                cleanUp(null, null, pStmt, resultSet);
                pStmt = null;
                resultSet = null;
                pStmt = connection.prepareStatement(del1);
                pStmt.setString(1, resAssignIds[i]);
                pStmt.executeUpdate();
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("delResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("delResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("delResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
    }

    /**
     * 获取多线请求的其它定单请求信息
     * 1.当前定单不是一单多线时只返回当前定单
     * 2.一单多线时为同一配置标识下的其它资源请求各生成一条定单
     *
     * @param resAccessId 当前资源请求标识
     * @param originOrder  当前定单信息
     * @param originReq    原始请求报文
     * @param vo
     * @return 返回所有定单信息（第一条总是当前定单）
     */
    public ArrayList getMultiOrders(String resAccessId, ResAssignOrder originOrder, String originReq, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        ArrayList resultList = new ArrayList();
        try {
            String resAssignId = originOrder.getResAssign();
            VOqryResAssignRela resInfo = new VOqryResAssignRela();
            resInfo.setAccess_id(resAccessId);
            originOrder.setResInfo(resInfo);
            // The caller's order object is changed in place and always comes first, even when vo
            // reports an error.
            resultList.add(originOrder);// 第一行总是当前操作记录
            // 判断当前是否为一单多线 产品标识为999901表示一单多线
            String isMultiOrder = null;
            if (originOrder.getIndepProdOrder() != null
                    && originOrder.getIndepProdOrder().getIndepProdId() != null) {
                isMultiOrder = originOrder.getIndepProdOrder().getIndepProdId();
                System.out.println("===============================================prodId"+isMultiOrder);
            }
            // A missing independent product order or id counts as a single-line order. No
            // connection is opened in that case.
            if (isMultiOrder == null
                    || isMultiOrder.compareTo("999901") != 0) {// 不是一单多线
                System.out.println("===============================================不是一单多线===============================================");
                return resultList;
            }
            connection = createConnection();
            String qry4 = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.access_id <> ? and a.delete_state ='0' ";
            pStmt = connection.prepareStatement(qry4);
            pStmt.setString(1, resAssignId);
            pStmt.setString(2, resAccessId);
            resultSet = pStmt.executeQuery();
            String temp = "";
            // Each other request of the same assignment gets its own order parsed from originReq,
            // so the orders share no objects. With requests A, B, C and current B the list is
            // [current B, A, C]. The order of A and C is not fixed, since the query has no ORDER
            // BY.
            while (resultSet.next()) {
                temp = resultSet.getString("access_id");
                ResAssignOrder  temporder = AssignResponse.parseRequestXML(originReq);
                VOqryResAssignRela resInfo2 = new VOqryResAssignRela();
                resInfo2.setAccess_id(temp);
                temporder.setResInfo(resInfo2);
                resultList.add(temporder);
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
            e.printStackTrace();
            return resultList;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
            e.printStackTrace();
            return resultList;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
            e.printStackTrace();
            return resultList;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return resultList;
    }

    /**
     * 查询局向信息
     *
     * @param code
     * @param isFlag 0 输入值为dire_id 1表示输入值为dire_no   取dire_id dire_no dire_name
     * @param vo
     * @return 依次为dire_id、dire_name、dire_no，未查到时为“”
     */
    public String[] getDireInfo(String code, int isFlag, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        // Every slot starts as "" so the caller gets three empty strings when nothing matches or
        // on error. A database NULL can still put null in a slot.
        String[] change = new String[3];
        change[0] = "";
        change[1] = "";
        change[2] = "";
        try {
            connection = createConnection();
            String qry3 = "";
            if (isFlag == 0) {
                qry3 = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_id = ? and a.delete_state = '0' ";
            } else if (isFlag == 1) {
                qry3 = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_no = ? and a.delete_state = '0' ";
            } else {
                // Any isFlag other than 0 or 1 is refused before a statement is prepared.
                throw new DAOException("iFlag参数值不符合业务逻辑 iFlag=" + isFlag);
            }
            pStmt = connection.prepareStatement(qry3);
            pStmt.setString(1, code);
            resultSet = pStmt.executeQuery();
            if (resultSet.next()) {
                // The array order differs from the select list: index 1 is dire_name and index 2
                // is dire_no.
                change[0] = resultSet.getString("dire_id");
                change[1] = resultSet.getString("dire_name");
                change[2] = resultSet.getString("dire_no");

            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getDireInfo error:" + e.getMessage());
            e.printStackTrace();
            return change;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getDireInfo error:" + e.getMessage());
            e.printStackTrace();
            return change;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getDireInfo error:" + e.getMessage());
            e.printStackTrace();
            return change;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return change;
    }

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
			String[] accessId = qryAccessIdByProdResAssign(order.getResAssign(), 0, _return);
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
			for (int i = 0;i< accessId.length;i++)
			{
				String itemkey=accessId[i];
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
			String[] accessId = qryAccessIdByProdResAssign(order.getResAssign(), 0, _return);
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
			for (int i = 0; i<accessId.length;i++)
			{
				String itemkey=accessId[i];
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

	/**
	 * 判定客户信息是否存在
	 * 根据 crmCustId 判定未删除（delete_state='0'）的客户信息是否存在
	 * @throws SQLException 
	 * @throws DAOException 
	 */
	public boolean isCustExist(Connection conn, String crmCustId) throws DAOException, SQLException, Exception {
		PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		
		if(isNullOrSpace(crmCustId)) {
			throw new DAOException("CRM_CUST_ID不能为空！");
		}
		
		boolean isExist = false;
		StringBuffer sql = new StringBuffer();
		sql.setLength(0);
		sql.append(" select count(*) count from pub_cust");
		sql.append(" where crm_cust_id= ? ");
		sql.append(" and delete_state='0' ");
		
		System.out.println("isCustExist_sql=" + sql);
		System.out.println("crmCustId=" + crmCustId);
		try {
			preparedStatement = conn.prepareStatement(sql.toString());
			preparedStatement.setString(1,crmCustId);
			rs = preparedStatement.executeQuery();
			// count(*) returns one row; zero matches leaves the result false.
			if(rs.next()){
				if(rs.getInt("count")>0){
					isExist =true;
				}
			}
			// The null connection argument leaves the caller's connection open; only the statement
			// and result set are released here.
			cleanUp(null, null, preparedStatement, rs);
		} catch (DAOException e) {
			e.printStackTrace();
			throw new DAOException("isCustExist_exception:"+e.getMessage()+"; ");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("isCustExist_exception:"+e.getMessage()+"; ");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("isCustExist_exception:"+e.getMessage()+"; ");
		} finally {
			cleanUp(null, null, preparedStatement, rs);
		}
		
		return isExist;
	}


	/**
	 * 记录客户信息
	 */
	public void recordCustInfo(Cust cust, ReturnInfoVO iReturnInfoVO) {
		Connection conn = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			
			conn = createConnection();
			// The CRM id is both the lookup key and the value stored in crm_cust_id. If an
			// undeleted row already exists, this returns without inserting and leaves
			// iReturnInfoVO untouched. An empty id makes isCustExist throw, so the flag is set to
			// -1 instead.
			if(isCustExist(conn,cust.getCustId())){
				return;
			}
			// The primary key comes from a sequence and is kept separate from the CRM id in
			// crm_cust_id.
			String custId = getResSEQ("SEQ_PUB_CUST_CUST_ID", "40");
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into pub_cust ");
			sql.append(" (cust_id,cust_no,cust_name,address,zip,email,cust_type_id,cust_grade,");
			sql.append("  cust_service_grade_id,cust_service_grade_name,crm_cust_id,delete_state) ");
			// delete_state is fixed at '0' so the new row matches isCustExist and the rename and
			// ownership updates.
			sql.append(" values( ?,?,?,?,?,?,?,?,?,?,?,'0')");
			
			preparedStatement = conn.prepareStatement(sql.toString());
			preparedStatement.setString(1, custId);
			
			if(!isNullOrSpace(cust.getCustCode())){
				preparedStatement.setString(2, cust.getCustCode());
			}else{
				preparedStatement.setString(2, null);
			}
			
			if(!isNullOrSpace(cust.getCustName())){
				preparedStatement.setString(3, cust.getCustName());
			}else{
				preparedStatement.setString(3, null);
			}
			
			if(!isNullOrSpace(cust.getAddress())){
				preparedStatement.setString(4, cust.getAddress());
			}else{
				preparedStatement.setString(4, null);
			}
			
			if(!isNullOrSpace(cust.getZipcode())){
				preparedStatement.setString(5, cust.getZipcode());
			}else{
				preparedStatement.setString(5, null);
			}
			
			if(!isNullOrSpace(cust.getEmail())){
				preparedStatement.setString(6, cust.getEmail());
			}else{
				preparedStatement.setString(6, null);
			}
			
			if(!isNullOrSpace(cust.getCustType())){
				// A non-numeric value makes parseInt throw before executeUpdate. The generic
				// Exception branch then sets the flag to -1 and no row is inserted.
				preparedStatement.setInt(7, Integer.parseInt(cust.getCustType()));
			}else{
				// Empty numeric fields are bound as a string null, which stores NULL in the
				// column.
				preparedStatement.setString(7, null);
			}
			
			if(!isNullOrSpace(cust.getCustGradeId())){
				preparedStatement.setInt(8, Integer.parseInt(cust.getCustGradeId()));
			}else{
				preparedStatement.setString(8, null);
			}
			
			if(!isNullOrSpace(cust.getCustServiceGradeId())){
				preparedStatement.setInt(9, Integer.parseInt(cust.getCustServiceGradeId()));
			}else{
				preparedStatement.setString(9, null);
			}
			
			if(!isNullOrSpace(cust.getCustServiceGradeName())){
				preparedStatement.setInt(10, Integer.parseInt(cust.getCustServiceGradeName()));
			}else{
				preparedStatement.setString(10, null);
			}
			
			if(!isNullOrSpace(cust.getCustId())){
				preparedStatement.setString(11, cust.getCustId());
			}else{
				preparedStatement.setString(11, null);
			}
			
			preparedStatement.executeUpdate();
			
			System.out.println("recordCustInfo_sql==" + sql);
			cleanUp(null, null, preparedStatement, null);
		} catch (DAOException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, preparedStatement, resultSet);
		}
		
	}


	/**
	 * 判断传入的参数是否为 null 或空字符串
	 */
	public boolean isNullOrSpace(String param) {
		boolean result=false;
		// Only null and "" count as empty; a string of spaces is treated as a value.
		if(param==null||param.equalsIgnoreCase("")){
			result=true;
		}
		return result;
	}


	/**
	 * 移交所有权
	 * @param cust
	 * @param prodId
	 */
	public void transferOwnership(Cust cust, String prodId, ReturnInfoVO iReturnInfoVO) {
		Connection conn = null;
		PreparedStatement preparedStatement = null;
		
		try {
			
			// An empty prodId fails before any connection is opened; the catch below reports it
			// through iReturnInfoVO.
			if(isNullOrSpace(prodId)) {
				throw new DAOException("产品实例标识不能为空！");
			}
			conn = createConnection();
			StringBuffer sql = new StringBuffer();
			// cust_id is set to the CRM id from cust.getCustId(), not to the sequence key
			// generated in recordCustInfo. Only undeleted requests whose access_id is linked to
			// prodId by an undeleted relation row are changed.
			sql.append("update asn_res_request a ");
			sql.append(" set a.cust_id=?, ");
			sql.append(" a.cust_name=?, ");
			sql.append(" a.cust_grade=? ");
			sql.append(" where a.delete_state='0' ");
			sql.append(" and a.access_id in( ");
			sql.append("   select access_id from asn_prod_res_rela b ");
			sql.append("   where b.delete_state='0' ");
			sql.append("   and b.prod_id=? ");
			sql.append("   and b.access_id=a.access_id ");
			sql.append(" ) ");
			
			System.out.println("transferOwnership_sql=" + sql);
			preparedStatement = conn.prepareStatement(sql.toString());
			
			preparedStatement.setString(1, cust.getCustId());
			preparedStatement.setString(2, cust.getCustName());
			preparedStatement.setString(3, cust.getCustGradeId());
			preparedStatement.setString(4, prodId);
			
			preparedStatement.executeUpdate();
		} catch (DAOException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		} finally {
			
			cleanUp(conn, null, preparedStatement, null);
		}
	}


	/**
	 * 客户重命名
	 * @param cust
	 */
	public void renameCust(Cust cust, ReturnInfoVO iReturnInfoVO) {
		Connection conn = null;
		PreparedStatement preparedStatement = null;
		
		try {
			
			conn = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("update pub_cust a ");
			sql.append(" set a.cust_name=? ");
			sql.append(" where a.delete_state='0' ");
			sql.append(" and a.crm_cust_id=? ");
			
			System.out.println("renameCust_sql=" + sql);
			preparedStatement = conn.prepareStatement(sql.toString());
			
			preparedStatement.setString(1, cust.getCustName());
			preparedStatement.setString(2, cust.getCustId());
			
			preparedStatement.executeUpdate();
			
			// Closed before the variable is reassigned; the finally block releases only the second
			// statement and the connection.
			cleanUp(null, null, preparedStatement, null);
			
			StringBuffer sql2 = new StringBuffer();
			sql2.append("update asn_res_request a ");
			sql2.append(" set a.cust_name=? ");
			sql2.append(" where a.delete_state='0' ");
			// asn_res_request.cust_id holds the CRM id, the same value transferOwnership writes.
			sql2.append(" and a.cust_id=? ");
			
			System.out.println("renameRequestCust_sql=" + sql2);
			preparedStatement = conn.prepareStatement(sql2.toString());
			
			preparedStatement.setString(1, cust.getCustName());
			preparedStatement.setString(2, cust.getCustId());
			
			preparedStatement.executeUpdate();
			
		}catch (SQLException e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("renameRequestCust_exception:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			iReturnInfoVO.setIReturnFlag(-1);
			iReturnInfoVO.setRtnMessage("renameRequestCust_exception:"+e.getMessage());
			e.printStackTrace();
		}finally {
			cleanUp(conn, null, preparedStatement, null);
		}
	}

    /**
     * Repairs the route of an access: releases the linked resources, moves their links
     * into the history tables and rebuilds the link on a new virtual address.
     * Returns "true" on success, otherwise a message.
     */
	public String repairRoute(String accessId, int resTypeID, String resID) {
        // All statements share one connection, and no commit or rollback happens here. Whether
        // earlier updates persist after a later failure depends on the connection's auto-commit
        // setting.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int parentResTypeID = 0;
        String parentResID = "";
        ArrayList listItem = new ArrayList();
        AsnResLinkVO item = null;
        String termName = "";
        String linkId = "";
        int accessType = 0;
        String batchNO = "";
        // An aggregate without group by always returns one row, so these defaults are replaced by
        // the queried values.
        String linkBatchNo = "1";
        String accessBatchNo = "1";
        try {
            con = this.createConnection();
            StringBuffer strBufSQL = new StringBuffer();
            StringBuffer tempBuff = new StringBuffer();

            // Jumpered rows across access_type 2 and 3 links are counted. An odd count returns a
            // message at 60 before anything is changed.
            strBufSQL.append("select count(arl.is_conjunction) count from asn_access aa,ASN_RES_LINK arl ");
            strBufSQL.append(" where aa.link_id = arl.link_id ");
            strBufSQL.append(" and aa.delete_state='0' ");
            strBufSQL.append(" and arl.delete_state='0' ");
            strBufSQL.append(" and (access_type = 2 or access_type = 3) ");
            strBufSQL.append(" and is_conjunction =1 ");
            strBufSQL.append(" and aa.access_id= ? ");

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt("count");
            }
            //---------------count % 2  =0?-----
            if (count % 2 != 0) {
                tempBuff.append("access_id=").append(accessId).append("的接入数据有误(跳接数是奇数!)");
                return tempBuff.toString();
            }
            // The batch number is fixed once per call, so every link row moved in this call shares
            // it. For example, existing batches 1 and 2 give 3, and no history gives 1.
            pstmt = con.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq from ASN_RES_LINK_HIS a where a.access_id = ? ");
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                linkBatchNo = rs.getString("maxseq");
            }

            // The access history batch is numbered separately from the link history batch, and the
            // same way.
            pstmt = con.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ");
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                accessBatchNo = rs.getString("maxseq");
            }
            strBufSQL.delete(0, strBufSQL.length());
            // This finds the parent of the given resource. If no row matches, parentResTypeID
            // stays 0, no access_type 2 links are collected, and the switches at 190 and 393 match
            // no case, so newResID stays "".
            strBufSQL.append("SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID");
            strBufSQL.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
            strBufSQL.append(" WHERE A.ACCESS_ID= ?");
            strBufSQL.append(" and B.LINK_ID=A.LINK_ID ");
            strBufSQL.append(" and A.DELETE_STATE='0' ");
            strBufSQL.append(" and B.DELETE_STATE='0' ");
            strBufSQL.append(" and B.res_type_id = ? ");
            strBufSQL.append(" and B.RES_ID = ?");
            strBufSQL.append(" and (access_type = 2 or access_type = 3)");

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            pstmt.setInt(2, resTypeID);
            pstmt.setString(3, resID);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                parentResTypeID = rs.getInt("PARENT_RES_TYPE_ID");
                parentResID = rs.getString("PARENT_RES_ID");
            }
            strBufSQL.delete(0, strBufSQL.length());

            //------------- collect the links of the access (access_type 2 by layer, then access_type 3 by layer desc)-----
            ResTableDAO resTableDAO = new ResTableDAO();
            // access_type 2 links are collected, ordered by layer ascending, only for these parent
            // types. For other parents listItem holds only the access_type 3 links added next,
            // ordered by layer descending.
            if (parentResTypeID == 302 || parentResTypeID == 2800 || parentResTypeID == 2422) {
                strBufSQL.append("SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID,B.is_conjunction ");
                strBufSQL.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ");
                strBufSQL.append(" WHERE A.ACCESS_ID= ?");
                strBufSQL.append(" and B.LINK_ID=A.LINK_ID ");
                strBufSQL.append(" and A.DELETE_STATE='0' ");
                strBufSQL.append(" and B.DELETE_STATE='0' ");
                strBufSQL.append(" and access_type = 2 ");
                strBufSQL.append(" order by LAYER ");

                pstmt = con.prepareStatement(strBufSQL.toString());
                pstmt.setString(1, accessId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    String pResID = rs.getString("PARENT_RES_ID");
                    int pResTypeID = rs.getInt("PARENT_RES_TYPE_ID");
                    int linkTypeID = rs.getInt("LINK_TYPE_ID");
                    String pLinkID = rs.getString("LINK_ID");
                    String pResID3 = rs.getString("RES_ID");
                    int pResTypeID3 = rs.getInt("RES_TYPE_ID");
                    item = new AsnResLinkVO();
                    item.setResID(pResID3);
                    item.setResTypeID(pResTypeID3);
                    item.setParentResID(pResID);
                    item.setParentResTypeID(pResTypeID);
                    item.setLinkTypeID(linkTypeID);
                    item.setLinkID(pLinkID);
                    item.setIsConjunction(rs.getString("is_conjunction"));
                    listItem.add(item);
                }
            }
            strBufSQL.delete(0, strBufSQL.length());

            strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
            strBufSQL.append("from asn_access aa,ASN_RES_LINK arl ");
            strBufSQL.append("where aa.link_id = arl.link_id ");
            strBufSQL.append("and aa.delete_state='0' ");
            strBufSQL.append("and arl.delete_state='0' ");
            strBufSQL.append("and aa.access_id=? ");
            strBufSQL.append("and access_type = 3 ");
            strBufSQL.append("order by arl.layer desc ");

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String pResID2 = rs.getString("RES_ID");
                int pResTypeID2 = rs.getInt("RES_TYPE_ID");
                String pResID4 = rs.getString("PARENT_RES_ID");
                int pResTypeID4 = rs.getInt("PARENT_RES_TYPE_ID");
                int linkTypeID2 = rs.getInt("LINK_TYPE_ID");
                String pLinkID2 = rs.getString("LINK_ID");
                item = new AsnResLinkVO();
                item.setResID(pResID2);
                item.setResTypeID(pResTypeID2);
                item.setParentResID(pResID4);
                item.setParentResTypeID(pResTypeID4);
                item.setLinkTypeID(linkTypeID2);
                item.setLinkID(pLinkID2);
                item.setIsConjunction(rs.getString("is_conjunction"));
                listItem.add(item);
            }

            // start at the given resource; if it is not found, start at the first link
            int h = 0;
            List list = null;
            // The start index is searched only for these parent types. Otherwise, or when resID is
            // not found, processing starts at index 0.
            if (parentResTypeID == 302 || parentResTypeID == 803) {
                for (int k = 0; k < listItem.size(); k++) {
                    if (((AsnResLinkVO) listItem.get(k)).getResID().equals(resID)) {
                        h = k;
                        break;
                    }
                }
            }
            // subList is a view of listItem. For example, 5 items with a match at index 2 give a
            // list of 3 items.
            list = listItem.subList(h, listItem.size());
            // This holds resource ids in pairs, each pair being the two ends of one line to delete
            // at 490.
            ArrayList cList = new ArrayList();
            String newResID = "";
            int linkFlag = 0;
            String linkId2 = "";
            for (int i = 0; i < list.size(); i++) {
                String listResID = ((AsnResLinkVO) list.get(i)).getResID();
                int listResTypeID = ((AsnResLinkVO) list.get(i)).getResTypeID();
                int listParentResTypeID = ((AsnResLinkVO) list.get(i)).getParentResTypeID();
                String listLinkId = ((AsnResLinkVO) list.get(i)).getLinkID();
                // With exactly one link left, the method returns "已经释放" without any change if that
                // link's resource already carries the virtual label for this parent type.
                if (list.size() == 1) {
                    //---------------- check whether the virtual address is already released-----
                    String tableName1 = "";
                    String idCol = "";
                    String noCol = "";
                    String alName = "";
                    switch (parentResTypeID) {
                        case 803:
                            tableName1 = "RME_ELEC_TERM";
                            idCol = "term_id";
                            alName = "交接箱直出";
                            noCol = "term_no";
                            break;
                        case 302:
                        	//虚拟
                            tableName1 = "RME_ELEC_TERM";
                            idCol = "term_id";
                            alName = "横列直出";
                            noCol = "term_no";
                            break;
                        case 2800:
                            tableName1 = "rme_port";
                            idCol = "port_id";
                            alName = "无端口、无线路";
                            noCol = "port_no";
                            break;
                        case 2422:
                            tableName1 = "rme_port";
                            idCol = "port_id";
                            alName = "无端口、无线路";
                            noCol = "port_no";
                            break;
                    }
                    strBufSQL.delete(0, strBufSQL.length());
                    strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
                    // Table and column names cannot be bound as parameters, so they are appended.
                    // They come only from the constants in the switch above.
                    strBufSQL.append("from asn_access aa,ASN_RES_LINK arl,").append(tableName1).append(" c ");
                    strBufSQL.append("where aa.link_id = arl.link_id ");
                    strBufSQL.append("and arl.res_id = c.").append(idCol);
                    strBufSQL.append(" and aa.delete_state='0' ");
                    strBufSQL.append("and arl.delete_state='0' ");
                    strBufSQL.append("and c.delete_state='0' ");
                    strBufSQL.append("and aa.access_id=? ");
                    strBufSQL.append("and ").append(noCol).append("=?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, accessId);
                    pstmt.setString(2, alName);
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        return "已经释放";
                    }
                }
                strBufSQL.delete(0, strBufSQL.length());
                //-------------- 释放地址-------
                //-----横列直出的虚拟系统端子是单独的地址, 不做处理----
                if (!(listResTypeID == 315 && (listParentResTypeID == 302 || listParentResTypeID == 803) && listResID.equals(resID))) {
                    // Index 0 of the result is used as the table name and index 1 as the id
                    // column.
                    ArrayList prop = resTableDAO.getResTypeProp(listResTypeID + "");
                    String tableName = prop.get(0).toString();
                    String idColname = prop.get(1).toString();
                    strBufSQL.append("update ").append(tableName);
                    strBufSQL.append(" set opr_state_id = 170001 where ").append(idColname).append(" = ? and delete_state = '0'");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    pstmt.executeUpdate();
                }
                strBufSQL.delete(0, strBufSQL.length());

                // The separate virtual terminal keeps its link row. Only its jumper flag is
                // cleared, and its access data is recorded.
                if (listResTypeID == 315 && (listParentResTypeID == 302 || listParentResTypeID == 803) && listResID.equals(resID)) {
                    //-----横列直出的虚拟系统端子是单独的地址-----
                    //----先删除跳接------
                    strBufSQL.append("update ASN_RES_LINK set is_conjunction='0' where res_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    pstmt.setString(2, listLinkId);
                    pstmt.executeUpdate();
                    strBufSQL.delete(0, strBufSQL.length());
                    
                    //-----按照地址取接入数据-----
                    strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
                    strBufSQL.append("from asn_access aa,ASN_RES_LINK arl ");
                    strBufSQL.append("where aa.link_id = arl.link_id ");
                    strBufSQL.append(" and aa.delete_state='0' ");
                    strBufSQL.append("and arl.delete_state='0' ");
                    strBufSQL.append("and arl.res_id=? ");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    rs = pstmt.executeQuery();
                    // Only the first matching row is read. accessType and linkId2 keep the value
                    // from the last link that set them, and the code after the loop uses those
                    // values.
                    if (rs.next()) {
                        accessType = rs.getInt("access_type");
                        linkId2 = rs.getString("link_id");
                    }
                } else {
                    // These real port types record the access type and link_id while their link
                    // row still exists. The delete at 316 comes after this query.
                    if (listResTypeID == 2813 || listResTypeID == 2815 || listResTypeID == 2415) {
                        //-----按照地址取接入数据-----
                        strBufSQL.append("select aa.access_id,aa.access_type,arl.link_id,arl.seq,arl.layer,arl.res_type_id,arl.res_id,arl.PARENT_RES_TYPE_ID,arl.PARENT_RES_ID,arl.LINK_TYPE_ID,arl.is_conjunction ");
                        strBufSQL.append("from asn_access aa,ASN_RES_LINK arl ");
                        strBufSQL.append("where aa.link_id = arl.link_id ");
                        strBufSQL.append(" and aa.delete_state='0' ");
                        strBufSQL.append("and arl.delete_state='0' ");
                        strBufSQL.append("and arl.res_id=? ");

                        pstmt = con.prepareStatement(strBufSQL.toString());
                        pstmt.setString(1, listResID);
                        rs = pstmt.executeQuery();
                        if (rs.next()) {
                            accessType = rs.getInt("access_type");
                            linkId2 = rs.getString("link_id");
                        }
                    }
                    strBufSQL.delete(0, strBufSQL.length());
                    ///--------先同步到历史记录再删除---
                    strBufSQL.append("insert into ASN_RES_LINK_HIS (access_id,batch_no,link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,is_conjunction,delete_state,delete_time,modify_op,modiry_date)");
                    strBufSQL.append("select ?,").append(linkBatchNo).append(",").append("link_id").append(",").append("seq").append(",").append("layer").append(",").append("res_type_id").append(",").append("res_id");
                    strBufSQL.append(",").append("parent_res_type_id").append(",").append("parent_res_id").append(",").append("link_type_id").append(",").append("is_conjunction");
                    strBufSQL.append(",").append("delete_state").append(",").append("delete_time").append(",").append("modify_op").append(",").append("modiry_date ");
                    strBufSQL.append("from ASN_RES_LINK ");
                    strBufSQL.append("where res_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    System.out.println("strBufSQL.toString()==" + strBufSQL.toString());
                    pstmt.setString(1, accessId);
                    pstmt.setString(2, listResID);
                    pstmt.setString(3, listLinkId);
                    pstmt.executeUpdate();
                    strBufSQL.delete(0, strBufSQL.length());

                    //--删除
                    strBufSQL.append("delete from ASN_RES_LINK where res_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, listResID);
                    pstmt.setString(2, listLinkId);
                    pstmt.executeUpdate();
                    strBufSQL.delete(0, strBufSQL.length());
                    //--------------接入数据是否已同步到历史记录---
                    strBufSQL.append("select count(1) count from asn_access_his ");
                    strBufSQL.append("where access_id = ? and delete_state = 0 ");
                    strBufSQL.append(" and link_id = ?");
                    strBufSQL.append(" and batch_no = ?");

                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, accessId);
                    pstmt.setString(2, listLinkId);
                    pstmt.setString(3, accessBatchNo);
                    rs = pstmt.executeQuery();
                    int count1 = 0;
                    if (rs.next()) {
                        count1 = rs.getInt("count");
                    }
                    if (count1 == 0) {
                        strBufSQL.delete(0, strBufSQL.length());
                        strBufSQL.append("insert into asn_access_his (access_id,batch_no,link_id,access_type,act_type,delete_state,delete_time,modify_op,modiry_date,mnt_state_id,is_share)");
                        strBufSQL.append("select ?,").append(accessBatchNo).append(",").append("link_id").append(",").append("access_type").append(",").append("0");
                        strBufSQL.append(",").append("delete_state").append(",").append("delete_time").append(",").append("modify_op").append(",").append("modiry_date").append(",");
                        strBufSQL.append("mnt_state_id").append(",").append("is_share ");
                        strBufSQL.append("from asn_access ");
                        strBufSQL.append("where access_id = ? and delete_state = 0 ");
                        strBufSQL.append(" and link_id = ?");
                        System.out.println("asn_access_his :strBufSQL.toString() ==" + strBufSQL.toString());
                        pstmt = con.prepareStatement(strBufSQL.toString());
                        pstmt.setString(1, accessId);
                        // accessId is bound twice: once as the inserted value and once in the
                        // where clause.
                        pstmt.setString(2, accessId);
                        pstmt.setString(3, listLinkId);
                        pstmt.executeUpdate();
                    }
                }
                //-----------------先查看是否是已经跳接的地址-------
                int parent_res_type_id = ((AsnResLinkVO) list.get(i)).getParentResTypeID();
                int res_type_id = ((AsnResLinkVO) list.get(i)).getResTypeID();
                String res_id2 = ((AsnResLinkVO) list.get(i)).getResID();
                String isConjunction = ((AsnResLinkVO) list.get(i)).getIsConjunction();
                // For real ports, the first two entries of list are added, not the current one, so
                // each real port in list adds the same pair again. list must hold at least two
                // entries here, or get(1) throws.
                if (res_type_id == 2813 || res_type_id == 2815 || res_type_id == 2415) {//-----实端口---
                    cList.add(((AsnResLinkVO) list.get(0)).getResID());
                    cList.add(((AsnResLinkVO) list.get(1)).getResID());
                } else if (res_type_id == 315 && (parent_res_type_id == 302 || parent_res_type_id == 803) && isConjunction.equals("1")) {
                    cList.add(res_id2);
                }
            }
            //--经过上面的操作, 此时  list, accessType 做全都有值-----------
            //-------------- 同步并删除物理最后地址(仅资源对应)后的(包括本身)路由----
            String order = "asc";
            // accessType comes from the last link that set it in the loop. With 3 the history rows
            // are read by layer descending, otherwise ascending, which matches the order used to
            // collect access_type 3 and access_type 2 links.
            if (accessType == 3) {
                order = "desc";
            }
            String oldResID = "";
            strBufSQL.delete(0, strBufSQL.length());
            strBufSQL.append("select link_id,seq,layer,res_type_id,res_id,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,is_conjunction ");
            strBufSQL.append("from ASN_RES_LINK_HIS ");
            strBufSQL.append("where delete_state='0' ");
            strBufSQL.append("and access_id=? ");
            strBufSQL.append("and link_id=? ");
            strBufSQL.append("and batch_no=").append(linkBatchNo).append("order by layer ").append(order);

            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, accessId);
            pstmt.setString(2, linkId2);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // Only the first history row is used. Its res_id is the template for the new
                // virtual resource and the key for the link row rebuilt at 480.
                oldResID = rs.getString("res_id");
            }
            SequenceDAO seq = SequenceDAOFactory.getDAO();
            strBufSQL.delete(0, strBufSQL.length());
            //----按原地址建立新的虚拟地址-----
            switch (parentResTypeID) {
                case 302:
                    //---直接出线、虚拟---
                    newResID = seq.getObjectIdBySeqService(315);
                    // Inside case 302 only the first branch can be taken, so termName is always
                    // the 302 label here.
                    if (parentResTypeID == 302)//----直接出线-----
                        termName = "横列直出";
                    else if (parentResTypeID == 803) {
                        termName = "交接箱直出";
                    }
                    strBufSQL.append("insert into RME_ELEC_TERM (term_id,term_no,position,row_num,col_num,term_type_id,opr_state_id,mnt_state_id,module_id,link_flag,delete_state,term_name)");
                    strBufSQL.append(" select ?,'").append(termName).append("',");
                    strBufSQL.append("position").append(",").append("row_num").append(",").append("col_num").append(",").append("term_type_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("module_id").append(",").append("link_flag").append(",'").append("0").append("',").append("term_name ");

                    strBufSQL.append("from RME_ELEC_TERM ");
                    strBufSQL.append("where term_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
                case 803:
                	//---直接出线、虚拟---
                    newResID = seq.getObjectIdBySeqService(315);
                    if (parentResTypeID == 302)//----直接出线-----
                        termName = "横列直出";
                    else if (parentResTypeID == 803) {
                        termName = "交接箱直出";
                    }
                    strBufSQL.append("insert into RME_ELEC_TERM (term_id,term_no,position,row_num,col_num,term_type_id,opr_state_id,mnt_state_id,module_id,link_flag,delete_state,term_name)");
                    strBufSQL.append(" select ?,'").append(termName).append("',");
                    strBufSQL.append("position").append(",").append("row_num").append(",").append("col_num").append(",").append("term_type_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("module_id").append(",").append("link_flag").append(",'").append("0").append("',").append("term_name ");

                    strBufSQL.append("from RME_ELEC_TERM ");
                    strBufSQL.append("where term_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
                case 2800:
                	//---无端口、无线路--虚拟--
                    if (parentResTypeID == 2800) {
                        newResID = seq.getObjectIdBySeqService(2813);
                    }
                    else if (parentResTypeID == 2422) {
                        newResID = seq.getObjectIdBySeqService(resTypeID);
                    }
                    strBufSQL.append("insert into rme_port (port_id,port_no,position,port_opr_type_id,port_type_id,port_model_id,opr_state_id,mnt_state_id,link_flag,delete_state,res_type_id,create_date)");
                    strBufSQL.append(" select ?,'").append("无端口、无线路").append("',");
                    strBufSQL.append("position").append(",").append("port_opr_type_id").append(",").append("port_type_id").append(",").append("port_model_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("link_flag").append(",'").append("0").append("',").append("res_type_id ").append(",").append("sysdate ");

                    strBufSQL.append("from rme_port ");
                    strBufSQL.append("where port_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
                case 2422:
                	//---无端口、无线路--虚拟--
                    if (parentResTypeID == 2800) {
                        newResID = seq.getObjectIdBySeqService(2813);
                    }
                    else if (parentResTypeID == 2422) {
                        newResID = seq.getObjectIdBySeqService(resTypeID);
                    }
                    strBufSQL.append("insert into rme_port (port_id,port_no,position,port_opr_type_id,port_type_id,port_model_id,opr_state_id,mnt_state_id,link_flag,delete_state,res_type_id,create_date)");
                    strBufSQL.append(" select ?,'").append("无端口、无线路").append("',");
                    strBufSQL.append("position").append(",").append("port_opr_type_id").append(",").append("port_type_id").append(",").append("port_model_id").append(",'").append("170003").append("',");
                    strBufSQL.append("mnt_state_id").append(",").append("link_flag").append(",'").append("0").append("',").append("res_type_id ").append(",").append("sysdate ");

                    strBufSQL.append("from rme_port ");
                    strBufSQL.append("where port_id = ? ");
                    strBufSQL.append("and delete_state = 0");
                    pstmt = con.prepareStatement(strBufSQL.toString());
                    pstmt.setString(1, newResID);
                    pstmt.setString(2, oldResID);
                    pstmt.executeUpdate();
                    break;
            }
            strBufSQL.delete(0, strBufSQL.length());
            // This recreates the removed link row in ASN_RES_LINK from the history row of oldResID
            // in this call's batch, now pointing at newResID, with delete_state '0' and
            // is_conjunction 0. If no history row was written for oldResID in this call, nothing
            // is inserted.
            strBufSQL.append("insert into ASN_RES_LINK (link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,delete_state,is_conjunction)");
            strBufSQL.append("select link_id ").append(",").append("seq").append(",").append("layer").append(",").append("res_type_id").append(",").append("?").append(",").append("parent_res_type_id").append(",").append("parent_res_id").append(",").append("link_type_id");
            strBufSQL.append(",'").append("0").append("',").append("0").append(" ").append("from ASN_RES_LINK_HIS ").append("where link_id = ? ").append("and res_id = ? ").append("and batch_no = ? ").append("and delete_state = 0");
            pstmt = con.prepareStatement(strBufSQL.toString());
            pstmt.setString(1, newResID);
            pstmt.setString(2, linkId2);
            pstmt.setString(3, oldResID);
            pstmt.setString(4, linkBatchNo);
            pstmt.executeUpdate();
            //------------------删除原线路(新线路已经建立)----根据线路的端子删除------------------
            for (int j = 0; j < cList.size() / 2; j++) {//-----两个地址为一个线路---
                strBufSQL.delete(0, strBufSQL.length());
                strBufSQL.append("update rme_elec_line set delete_state=1,delete_time = sysdate where a_id = ? and z_id = ? and delete_state = 0 ");
                pstmt = con.prepareStatement(strBufSQL.toString());
                pstmt.setString(1, (String) cList.get(j * 2));
                pstmt.setString(2, (String) cList.get(2 * j + 1));
                pstmt.executeUpdate();
                System.out.println(j + ":" + strBufSQL.toString());
                strBufSQL.delete(0, strBufSQL.length());
                strBufSQL.append("update rme_elec_line set delete_state=1,delete_time = sysdate where z_id = ? and a_id = ? and delete_state = 0 ");
                pstmt = con.prepareStatement(strBufSQL.toString());
                pstmt.setString(1, (String) cList.get(j * 2));
                pstmt.setString(2, (String) cList.get(2 * j + 1));
                pstmt.executeUpdate();
                System.out.println(j + ":" + ":" + strBufSQL.toString());
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return (e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return (e.getMessage());
        } finally {
            cleanUp(con, null, pstmt, null);
        }
        // "true" is returned only after every step above has run without an exception.
        return "true";
    }

}
