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

}
