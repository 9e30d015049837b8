package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignLineParamVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcblSectInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfbyExch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Each method opens its own connection with createConnection, closes it with cleanUp, and reports
 * failures by setting returnInfo's flag to -1 instead of throwing.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
    public ProjectConf projConf = null;

	/**
	 * 查找上联设备(电缆段表cbl_cable_sect)，并为经过的每一段添加端子对路由
	 * @param eqpInfo EqpInfoVO 起始设备
	 * @param resList ArrayList 占用资源列表
	 * @param returnInfo ReturnInfoVO 操作失败VO
	 * @return EqpInfoVO 上联设备
	 */
	public EqpInfoVO qryUpLinkEqp(EqpInfoVO eqpInfo, ArrayList resList, ReturnInfoVO returnInfo) {
		EqpInfoVO upEqpInfo = new EqpInfoVO();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PreparedStatement stmtNext = null;
		ResultSet rsNext = null;
		try {
			if (eqpInfo == null) {
				throw new DAOException("\u4f20\u5165\u8bbe\u5907\u4e0d\u53ef\u4ee5\u4e3a\u7a7a");
			}
			// currType is passed unchanged to every inputTermPair call. createRouteByEndJnt fills
			// it from isReserve.
			String currType = eqpInfo.getRes_type();
			conn = createConnection();
			if (eqpInfo.getRes_type_id().compareTo("804") == 0) {
				// Both halves return the far end of each section touching the device under the
				// names begin_id and begin_type_id. The loop below therefore works the same
				// whichever end of the section the device sits on.
				stmt = conn.prepareStatement("select a.cbl_sect_id, a.begin_id,a.begin_type_id from cbl_cable_sect a where a.end_id=? and a.end_type_id=? union all select a.cbl_sect_id, a.end_id begin_id, a.end_type_id begin_type_id from cbl_cable_sect a where a.begin_id=? and a.begin_type_id=? ");
				stmt.setString(1, eqpInfo.getEqp_id());
				stmt.setString(2, eqpInfo.getRes_type_id());
				stmt.setString(3, eqpInfo.getEqp_id());
				stmt.setString(4, eqpInfo.getRes_type_id());
				rs = stmt.executeQuery();
				while (rs.next()) {
					int upTypeId = rs.getInt("begin_type_id");
					String upId = rs.getString("begin_id");
					// A non-numeric type id fails here and is reported through the catch like any
					// other error.
					int lowTypeId = Integer.parseInt(eqpInfo.getRes_type_id());
					String lowId = eqpInfo.getEqp_id();
					String cblSectId = rs.getString("cbl_sect_id");
					// A failed pair releases everything gathered so far. Only a -1 flag aborts;
					// otherwise the next candidate section is tried with whatever releaseResList
					// leaves in resList.
					if (!inputTermPair(upId, upTypeId, lowId, lowTypeId, cblSectId, resList, currType, returnInfo)) {
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						continue;
					}
					stmtNext = conn.prepareStatement("select a.cbl_sect_id, a.begin_id, a.begin_type_id from cbl_cable_sect a where a.end_id=? and a.end_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? union all select a.cbl_sect_id, a.end_id begin_id, a.end_type_id begin_type_id from cbl_cable_sect a where a.begin_id=? and a.begin_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? ");
					//上联为808时继续沿电缆段向上查找
					while (upTypeId == 808) {
						// Each pass moves one section further, and the section just crossed is
						// excluded so the walk does not turn back. If a device has no further
						// section, the whole lookup is aborted.
						stmtNext.setString(1, upId);
						stmtNext.setInt(2, upTypeId);
						stmtNext.setString(3, cblSectId);
						stmtNext.setString(4, upId);
						stmtNext.setInt(5, upTypeId);
						stmtNext.setString(6, cblSectId);
						rsNext = stmtNext.executeQuery();
						if (!rsNext.next()) {
							throw new DAOException("\u7535\u7f06\u6bb5\u4e0a\u8054\u8bbe\u5907\u4e3a\u7a7a");
						}
						// The old end is kept so the pair is recorded between the two devices of
						// the section just crossed.
						int prevTypeId = upTypeId;
						String prevId = upId;
						upId = rsNext.getString("begin_id");
						upTypeId = rsNext.getInt("begin_type_id");
						cblSectId = rsNext.getString("cbl_sect_id");
						if (inputTermPair(upId, upTypeId, prevId, prevTypeId, cblSectId, resList, currType, returnInfo)) {
							continue;
						}
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						// A failed pair without the error flag ends the walk, and the device
						// reached so far is still returned as the uplink.
						break;
					}
					upEqpInfo.setEqp_id(upId);
					upEqpInfo.setRes_type_id(String.valueOf(upTypeId));
					upEqpInfo.setUp_cbl_sect_id(cblSectId);
					upEqpInfo.setRes_type(eqpInfo.getRes_type());
					// Only the first candidate that yields a pair is used.
					break;
				}
				return upEqpInfo;
			}
			if (eqpInfo.getRes_type_id().compareTo("803") == 0) {
				String sql = "select a.cbl_sect_id, a.begin_id, a.begin_type_id from cbl_cable_sect a where a.end_id=? and a.end_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? union all select a.cbl_sect_id, a.end_id begin_id, a.end_type_id begin_type_id from cbl_cable_sect a where a.begin_id=? and a.begin_type_id=? and a.delete_state='0' and a.cbl_sect_id<>? ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, eqpInfo.getEqp_id());
				stmt.setString(2, eqpInfo.getRes_type_id());
				// The section this device was reached by must be supplied in up_cbl_sect_id. It is
				// excluded, so the search never climbs back down the cable it came up.
				stmt.setString(3, eqpInfo.getUp_cbl_sect_id());
				stmt.setString(4, eqpInfo.getEqp_id());
				stmt.setString(5, eqpInfo.getRes_type_id());
				stmt.setString(6, eqpInfo.getUp_cbl_sect_id());
				rs = stmt.executeQuery();
				while (rs.next()) {
					int upTypeId = rs.getInt("begin_type_id");
					String upId = rs.getString("begin_id");
					int lowTypeId = Integer.parseInt(eqpInfo.getRes_type_id());
					String lowId = eqpInfo.getEqp_id();
					String cblSectId = rs.getString("cbl_sect_id");
					if (!inputTermPair(upId, upTypeId, lowId, lowTypeId, cblSectId, resList, currType, returnInfo)) {
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						continue;
					}
					stmtNext = conn.prepareStatement(sql);
					//上联为808或803时继续沿电缆段向上查找
					while (upTypeId == 808 || upTypeId == 803) {
						stmtNext.setString(1, upId);
						stmtNext.setInt(2, upTypeId);
						stmtNext.setString(3, cblSectId);
						stmtNext.setString(4, upId);
						stmtNext.setInt(5, upTypeId);
						stmtNext.setString(6, cblSectId);
						rsNext = stmtNext.executeQuery();
						if (!rsNext.next()) {
							throw new DAOException("\u7535\u7f06\u6bb5\u4e0a\u8054\u8bbe\u5907\u4e3a\u7a7a");
						}
						int prevTypeId = upTypeId;
						String prevId = upId;
						upId = rsNext.getString("begin_id");
						upTypeId = rsNext.getInt("begin_type_id");
						cblSectId = rsNext.getString("cbl_sect_id");
						if (inputTermPair(upId, upTypeId, prevId, prevTypeId, cblSectId, resList, currType, returnInfo)) {
							continue;
						}
						if (!resList.isEmpty()) {
							releaseResList("", resList, "170002", returnInfo);
						}
						if (returnInfo.getIReturnFlag() == -1) {
							throw new DAOException(returnInfo.getRtnMessage());
						}
						break;
					}
					upEqpInfo.setEqp_id(upId);
					upEqpInfo.setRes_type_id(String.valueOf(upTypeId));
					upEqpInfo.setUp_cbl_sect_id(cblSectId);
					upEqpInfo.setRes_type(eqpInfo.getRes_type());
					return upEqpInfo;
				}
			}
		} catch (Exception e) {
			// Errors are reported only through returnInfo. The caller gets the partial result and
			// must check the -1 flag and release resList itself.
			returnInfo.setErrorFunName("qryUpLinkEqp");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return upEqpInfo;
		} finally {
			cleanUp(conn, null, stmt, rs);
			cleanUp(null, null, stmtNext, rsNext);
		}
		// This is reached for type ids other than 804 and 803, or when an 803 device has no
		// candidate section. In those cases the result is left as constructed.
		return upEqpInfo;
	}

	/**
	 * 创建线路路由
	 * @param vo AssignLineParamVO 占用VO
	 * @param returnInfo ReturnInfoVO 操作失败VO
	 * @return Collection 含一个VOcreateRouteByEndLine
	 */
	public Collection createRouteByEndJnt(AssignLineParamVO vo,
			ReturnInfoVO returnInfo) {
		//VO列表
		ArrayList cblSectList = new ArrayList();
		//一条电缆路由的VO
		VOcreateRouteByEndLine cblSect = new VOcreateRouteByEndLine();

		try {
			//必须要有值对象
			if (vo == null) {
				throw new DAOException(getRimErrorDesc("RIM_0002"));
			}
			ArrayList resList = new ArrayList();//占用资源列表
			EqpInfoVO assignEqpInfo = new EqpInfoVO();
			EqpInfoVO endEqpInfo = new EqpInfoVO();
			endEqpInfo.setEqp_id(vo.getParent_id());
			endEqpInfo.setRes_type_id(vo.getParent_type_id());
			endEqpInfo.setRes_type(vo.getIsReserve());
			//查找上联设备(电缆段表cbl_cable_sect)
			assignEqpInfo = qryUpLinkEqp(endEqpInfo, resList, returnInfo);
			// qryUpLinkEqp does not release anything on its own errors, so the pairs it gathered
			// are released here.
			if (returnInfo.getIReturnFlag() == -1)
			{
				if (!resList.isEmpty()){
					releaseResList("", resList, "170002", returnInfo);
				}
				throw new Exception(returnInfo.getRtnMessage());
			}

			// A first hop that ends at 803 is continued from there with the same resList, so the
			// pairs of both hops belong to one route. up_cbl_sect_id stops the second hop from
			// reversing.
			if (assignEqpInfo.getRes_type_id().compareTo("803") == 0) // 803 cbl_res_type_id
			{
				endEqpInfo.setEqp_id(assignEqpInfo.getEqp_id());
				endEqpInfo.setRes_type(assignEqpInfo.getRes_type());
				endEqpInfo.setRes_type_id(assignEqpInfo.getRes_type_id());
				endEqpInfo.setUp_cbl_sect_id(assignEqpInfo.getUp_cbl_sect_id());

				//查找交接箱上联的配线架
				assignEqpInfo = qryUpLinkEqp(endEqpInfo, resList, returnInfo);
			}

			if (assignEqpInfo.getRes_type_id().compareTo("302") != 0) // 302 mdf_res_type_id
			{
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u7ebf\u8def\u8def\u7531");
			}
			if (1 == 0) {
				throw new DAOException(returnInfo.getRtnMessage());
			}
			//创建线路路由,返回一个link_id if success.
			String linkId = null;
			// resList now holds every pair along the route. Index 1 of the returned array is taken
			// as the link id.
			String[] linkInfo = createResLink(resList, vo.getRes_assign_id(), vo.getInst_id(), vo.getLink_id(), returnInfo);
			if (linkInfo != null)
			{
				linkId = linkInfo[1];
			}
			if (returnInfo.getIReturnFlag() == -1)
			{
				releaseResList("", resList, "170002", returnInfo);
				throw new DAOException(returnInfo.getRtnMessage());
			}

			cblSect.setLINK_ID(linkId);
			cblSect.setRtnVO(new ReturnInfoVO());
		}
		catch (DAOException daoe)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("createRouteByEndLine error:" + daoe.getMessage());
			cblSect.setLINK_ID("");
			cblSect.setRtnVO(returnInfo);
		}catch(Exception e)
		{
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("createRouteByEndLine error:" + e.getMessage());
			cblSect.setLINK_ID("");
			cblSect.setRtnVO(returnInfo);
		}

		// The collection always holds exactly one element. Failure is marked by an empty LINK_ID
		// with the caller's returnInfo as RtnVO; success is marked by a fresh ReturnInfoVO.
		cblSectList.add(cblSect);
		return cblSectList;
	}

	/**
	 * 释放产品关联的线路：非共享线路释放其路由资源并删除线路，共享线路只取消共享标识，最后清除服务实例
	 * @return int 成功0，失败-1
	 */
	public int releaseProdRela(String instId, String linkId, ReturnInfoVO returnInfo) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList resList = new ArrayList();
		try {
			conn = createConnection();
			boolean autoCommit = conn.getAutoCommit();
			// The link updates and the instance clearing form one transaction. The previous
			// auto-commit mode is restored only after commit.
			conn.setAutoCommit(false);
			SrvInstanceIntf srvInstanceDAO = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select a.is_share ");
			sqlBuff.append("from asn_link a where a.link_id = ? and a.delete_state = '0' ");
			stmt = conn.prepareStatement(sqlBuff.toString());
			stmt.setString(1, linkId);
			rs = stmt.executeQuery();
			// A missing live link row leaves "0", and a null is_share becomes "", so anything but
			// exactly "1" takes the non-shared path.
			String isShare = "0";
			if (rs.next()) {
				isShare = rs.getString("is_share");
			}
			if (isShare == null) {
				isShare = "";
			}
			if (isShare.compareTo("1") != 0) {
				sqlBuff.setLength(0);
				sqlBuff.append("select a.res_type_id, a.res_id from asn_link_route a where a.link_id = ? ");
				sqlBuff.append("and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				rs = stmt.executeQuery();
				while (rs.next()) {
					VOcreateRouteByEndLine routeRes = new VOcreateRouteByEndLine();
					routeRes.setRES_ID(rs.getString("res_id"));
					routeRes.setRES_TYPE_ID(rs.getString("res_type_id"));
					resList.add(routeRes);
				}
				if (!resList.isEmpty()) {
					// Route resources are released before the route rows are marked deleted, and a
					// release error stops before any update.
					releaseResList("", resList, "170002", returnInfo);
				}
				if (returnInfo.getIReturnFlag() == -1) {
					throw new DAOException(getRimErrorDesc("RIM_0003"));
				}
				sqlBuff.setLength(0);
				// Rows are soft-deleted by setting delete_state to '1'. Only the route rows get a
				// delete_time.
				sqlBuff.append("update asn_link_route a set a.delete_state = '1', a.delete_time = sysdate ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				stmt.executeUpdate();
				sqlBuff.setLength(0);
				sqlBuff.append("update asn_link a set a.delete_state = '1' ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				stmt.executeUpdate();
			} else {
				// A shared link keeps its route and resources; only its share flag is cleared.
				sqlBuff.setLength(0);
				sqlBuff.append("update asn_link a set a.is_share = '0' ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				stmt = conn.prepareStatement(sqlBuff.toString());
				stmt.setString(1, linkId);
				stmt.executeUpdate();
			}
			// This runs on both paths, on the same connection and before commit, so a -1 flag from
			// it rolls back the link updates.
			srvInstanceDAO.clearInstance(conn, stmt, instId, returnInfo);
			if (returnInfo.getIReturnFlag() == -1) {
				throw new DAOException(returnInfo.getRtnMessage());
			}
			conn.commit();
			conn.setAutoCommit(autoCommit);
		} catch (DAOException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} catch (SQLException e) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("releaseProdRela error:" + e.getMessage());
			e.printStackTrace();
			return -1;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		// Returns 0 on success, and -1 after rollback on a DAOException or SQLException.
		return 0;
	}

	//此方法的返回值作废
	public Collection useOldLine(String link_id, int bound_id, ReturnInfoVO return_tag)
	{
		return null;
	}

	/**
	 * 按局向查询配线架
	 */
	public Collection qryMdfbyExch(String eqpId, ReturnInfoVO returnInfo) {
		// On error the -1 flag is set and the rows read so far are returned.
		ArrayList rstList = new ArrayList();
		StringBuffer sqlBuff = new StringBuffer();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			sqlBuff.append("select b.rack_id, b.rack_no ");
			
			// The alias column is selected only under this flag, and the same check guards reading
			// it below. The two must change together or getString("alias") fails.
			if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0){
				sqlBuff.append(",b.alias ");
			}
			sqlBuff.append("from spc_exc_eqp_rela a, rme_rack b ");
			sqlBuff.append("where a.dire_id = ? and a.res_type_id = '302' and b.delete_state = 0 ");
			//过滤子架，只找盘
			sqlBuff.append("and b.rack_type_id='3' and a.delete_state = 0 ");
			sqlBuff.append("and a.eqp_id = b.rack_id ");
			
			conn = createConnection();
			stmt = conn.prepareStatement(sqlBuff.toString());
			stmt.setString(1, eqpId);
			rs = stmt.executeQuery();
			
			while (rs.next()) {
				VOqryMdfbyExch rstVO = new VOqryMdfbyExch();
				rstVO.setRack_id(rs.getString("rack_id"));
				rstVO.setRack_no(rs.getString("rack_no"));
				
				if(ProjectConf.CUTTING_97_DATA.compareTo("1")==0){
					rstVO.setRack_97_no(rs.getString("alias"));
				}
				
				rstVO.setRes_type_id("302");
				rstVO.setRes_type(getRimErrorDesc("RIM_0101"));
				
				rstList.add(rstVO);
			}
		} catch (DAOException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMdfbyExch error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
		}

		return rstList;
	}
	
	/* 根据三大设备查找所属的主干电缆路由 */
	public Collection qryMainLineByMdf(String eqpId, String resTypeId, ReturnInfoVO returnInfo) {
		ArrayList rstCollection = new ArrayList();
		VOcblSectInfo rstVO = null;
		ResVO vocrb = null;
		String sql = null;
		Connection conn=null;
		PreparedStatement stat=null;
		ResultSet rSet=null;
		
		try {
			// Only sections that begin at the device are found, unlike the two-way search in
			// qryUpLinkEqp. Sections whose two ends share a type are skipped.
			sql=	"select a.cbl_sect_id, a.cbl_sect_no, b.res_type_id, b.res_type, a.end_id, a.end_type_id, a.cbl_sect_id "+
						"from cbl_cable_sect a, pub_res_type b "+
						"where (a.begin_id = ? and a.begin_type_id = ?) and (a.begin_type_id != a.end_type_id) "+
						"and a.delete_state = '0' and a.res_type_id  = '801' and a.res_type_id = b.res_type_id ";
			conn=createConnection();
			stat=conn.prepareStatement(sql);
			stat.setString(1, eqpId);
			stat.setString(2, resTypeId);
			rSet=stat.executeQuery();
			while (rSet.next()) {
				rstVO = new VOcblSectInfo();
				rstVO.setCbl_sect_id(rSet.getString("cbl_sect_id"));
				rstVO.setCbl_sect_no(rSet.getString("cbl_sect_no"));
				rstVO.setRes_type_id(rSet.getString("res_type_id"));
				rstVO.setRes_type(rSet.getString("res_type"));
				vocrb = new ResVO();
				// An 808 end is resolved together with its section id. A -1 flag from either
				// lookup stops the scan and returns the rows gathered so far.
				if(rSet.getInt("end_type_id") == 808) {
					vocrb = qryLinkEqpByCbl(rSet.getString("cbl_sect_id"),
								rSet.getString("end_id"), returnInfo);
					if(returnInfo.getIReturnFlag() == -1) {
						throw new Exception(returnInfo.getRtnMessage());
					}
					rstVO.setEnd_res_no(vocrb.getResNo());
					rstVO.setEnd_res_type(vocrb.getResType());
				} else {
					vocrb = qryResNoAndType(rSet.getString("end_id"),
							rSet.getInt("end_type_id"), returnInfo);
					if(returnInfo.getIReturnFlag() == -1) {
						throw new Exception(returnInfo.getRtnMessage());
					}
					rstVO.setEnd_res_no(vocrb.getResNo());
					rstVO.setEnd_res_type(vocrb.getResType());
				}
				rstCollection.add(rstVO);
			}
		} catch (DAOException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMainLineByMdf error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage("qryMainLineByMdf error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfo.setErrorFunName("qryMainLineByMdf");
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally{
			cleanUp(conn, null, stat, rSet);
		}
		return rstCollection;
	}

}
