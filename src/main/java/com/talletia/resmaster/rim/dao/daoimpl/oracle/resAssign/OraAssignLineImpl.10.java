package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of AssignLineDAO. Failures are never thrown to the caller: each method
 * sets the return flag on rtnInfo to -1 with a message and returns whatever it had built so far.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements
		AssignLineDAO {
	/**
	 * Must be set before qryUpConnByCntBox runs, since that method reads CUTTING_97_DATA from it
	 * without a null check.
	 */
	public ProjectConf projConf = null;	
	 

	/**
	 * Counts the terminals under the equipment's shelves that have operating state 170001 and a
	 * maintenance state that is null or 160004. The count comes back as a string, and it is "0"
	 * both when nothing matches and on error.
	 */
	public String qryFreeCapaByEqp(String eqpTypeId, String eqpId,
			ReturnInfoVO rtnInfo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String freeCapa = "0";
		try  {
			String sql = "select count(*) free_capa from rme_elec_term a, rme_module b, rme_cnct_shelf c where a.module_id = b.module_id and b.shelf_id = c.shelf_id and c.eqp_id = ? and c.eqp_type_id = ? and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0' and a.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";			

			conn = createConnection();

			pstmt = conn.prepareStatement(sql);
			// The bind order is eqpId then eqpTypeId, matching c.eqp_id before c.eqp_type_id in
			// the SQL.
			pstmt.setString(1, eqpId);
			pstmt.setString(2, eqpTypeId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				freeCapa = rs.getString("free_capa");
			}

		}catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryFreeCapaByEqp error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	freeCapa;			
		}catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryFreeCapaByEqp error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	freeCapa;			
		}finally {
			cleanUp(conn,null, pstmt, rs);
		}

		return freeCapa;	
	}	
	
	
	/**
	 * Returns {station_id, china_name}. Both are "" when no row matches. On error the elements
	 * stay null.
	 */
	public String[] qryJntBoxStation(String eqpTypeId, String id,
			ReturnInfoVO rtnInfo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql = "";
		String[] stationInfo = new String[2];
		
		try  {
			// The type picks the join path: 803 goes through cbl_connect_box, 201 reads the
			// station directly, and 205 goes through spc_room. Any other type leaves sql empty.
			if ( eqpTypeId.compareTo("803")==0) {
				sql = "select b.station_id, b.china_name from cbl_connect_box a, spc_station b where a.cnt_box_id = ? and a.delete_state = '0' and a.station_id = b.station_id and b.delete_state = '0' ";
			}
			else if ( eqpTypeId.compareTo("201")==0) {
				sql = "select a.station_id, a.china_name From spc_station a where a.station_id = ? and a.delete_state = '0' ";
			}
			else if ( eqpTypeId.compareTo("205")==0) {
				sql = "select b.station_id , b.china_name from spc_room a, spc_station b where a.room_id = ? and a.delete_state = '0' and a.station_id = b.station_id and b.delete_state = '0' ";
			}
			conn = createConnection();

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				stationInfo[0] = rs.getString("station_id");
				stationInfo[1] = rs.getString("china_name");
			}
			else {
				stationInfo[0] = "" ;
				stationInfo[1] = "";
			}
		}catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryJntBoxStation error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	stationInfo;			
		}catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("qryJntBoxStation error:"
					+ e.getMessage());
			e.printStackTrace();
			return 	stationInfo;			
		}finally {
			cleanUp(conn,null, pstmt, rs);
		}

		return stationInfo;			
	}		
	
	
	/**
	 * Lists the free terminals of the box's equipment that pair with cable pairs on the section
	 * recorded for that equipment, across all equipment returned by qryBeginEqpInfo. The running
	 * row total is kept in rtnInfo's record count, so paging continues across the equipment.
	 */
	public Collection qryUpConnByCntBox(String eqpId, String eqpTypeId,
			boolean isInAllWorkOrderLock, QueryVO queryVO,
			DataPaging dataPaging, ReturnInfoVO rtnInfo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int iBeginRows = 0;
		int recordCount = 0;
		int getFromStart = 0; 
		ArrayList returnObject = new ArrayList();
		ArrayList sql = new ArrayList();
		Collection para = new ArrayList();
		String prepareSql="";
		StringBuffer condition = new StringBuffer();
		ArrayList condParams = new ArrayList();
		String stateNotNormalSql="";
		String routeTmpSql = "AND NOT exists (SELECT 1 FROM asn_tmp_route j WHERE j.res_type_id = 315 and j.res_id=b.term_id) ";
		
		try {
				conn = createConnection();
				// Each filter appended here needs its value added to condParams in the same order.
				// The condition text goes into both union halves, so bindUpConnParams binds these
				// values twice.
				if (queryVO != null) {
					if (queryVO.getBegin_pair_no()!=null&&queryVO.getBegin_pair_no().compareTo("")!=0) {
						 condition.append(" and f.cableno>=to_number(?) ");
						 condParams.add(queryVO.getBegin_pair_no());
					}
					if (queryVO.getEnd_pair_no()!=null&&queryVO.getEnd_pair_no().compareTo("")!=0) {
						 condition.append(" and f.cableno<=to_number(?) ");
						 condParams.add(queryVO.getEnd_pair_no());
					}
					if (queryVO.getBegin_term_seq()!=null&&queryVO.getBegin_term_seq().compareTo("")!=0) {
						 condition.append(" and b.label>=to_number(?) ");
						 condParams.add(queryVO.getBegin_term_seq());
					}
					if (queryVO.getEnd_term_seq()!=null&&queryVO.getEnd_term_seq().compareTo("")!=0) {
						 condition.append(" and b.label<=to_number(?) ");
						 condParams.add(queryVO.getEnd_term_seq());
					}
					if (queryVO.getEqpNo()!=null&&queryVO.getEqpNo().compareTo("")!=0) {
							condition.append(" and b.term_no like '%' || ? || '%' ");
							condParams.add(queryVO.getEqpNo());
					}
				}
				
				// Also fills sql with one list per equipment, in the same order as para. Element 0
				// of each list is the cable section bound into the query.
				para = qryBeginEqpInfo(conn,pstmt,rs,eqpId, eqpTypeId,sql,rtnInfo);
				if (rtnInfo.getIReturnFlag()==-1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
				if ( para.size() == 0 ){
					throw new DAOException(getRimErrorDesc("RIM_0004"));
				}
				EqpInfoVO[] vosUpConnByEqp = (EqpInfoVO[]) para.toArray(new EqpInfoVO[para.size()]);
				
				ArrayList tmpCbl = new ArrayList(); ;
				
				
				// The section bound below comes from sql.get(i). The up section on EqpInfo is only
				// checked for being present.
				for (int i = 0; i < vosUpConnByEqp.length; i++) {
					tmpCbl = (ArrayList) sql.get(i);
					String eqp_cbl_sect_id =(String)tmpCbl.get(0);
					EqpInfoVO EqpInfo = vosUpConnByEqp[i];		
					
					if (EqpInfo.getUp_cbl_sect_id()==null||EqpInfo.getUp_cbl_sect_id().compareTo("")==0)
						throw new DAOException("交接箱没有连接上级电缆段");
				
					String sql2A ="(select count(*) count from rme_elec_line aa where aa.a_id = b.term_id and aa.a_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ";
					String sql2B ="(select count(*) count from rme_elec_line bb where bb.z_id = b.term_id and bb.z_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ";
					
					
					String exceptCodition1 = "";
					String exceptCodition2 = "";				
					// When the lock flag is set, the operating and maintenance state filters on
					// both terminals and pairs are dropped.
					if (isInAllWorkOrderLock) {
						prepareSql = " ";
						stateNotNormalSql = " ";
					}
					else  {
						prepareSql = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
						stateNotNormalSql = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
					}
						StringBuffer sqlBuffer = new StringBuffer();
						
						// The first half joins the terminal to the conjunction's A side and the
						// pair to its B side. The second half reverses the sides.
						sqlBuffer.append("select /*+ FIRST_ROWS */ e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typeb_id as res_type_id, ");
						sqlBuffer.append("b.position, a.resb_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
						sqlBuffer.append("h.serial_no, h.desc_china, i.desc_china as face_inverse " );
						if(this.projConf.CUTTING_97_DATA.compareTo("1")==0)
						{
							sqlBuffer.append(",b.alias as down_term_97 ");
						}
						sqlBuffer.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, " ); 
						sqlBuffer.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i "); 
						sqlBuffer.append("where d.eqp_id= ? ");
						sqlBuffer.append(condition.toString());
						
						sqlBuffer.append("and d.delete_state = '0' ");						
						sqlBuffer.append("and d.face_inverse = i.serial_no "); 
						sqlBuffer.append("and d.eqp_id = e.cnt_box_id ");
						sqlBuffer.append("and e.delete_state = '0' ");						
						sqlBuffer.append("and d.shelf_id = c.shelf_id ");
						sqlBuffer.append("and c.delete_state = '0' ");
						sqlBuffer.append("and c.module_id = b.module_id ");
						
						// Skips terminals already held in asn_tmp_route as resource type 315.
						sqlBuffer.append(routeTmpSql);
						
						sqlBuffer.append("and b.term_id = a.resa_id ");						
						sqlBuffer.append("and b.delete_state = '0' ");	
						sqlBuffer.append(prepareSql); 
						sqlBuffer.append("and b.opr_state_id = h.serial_no ");						
						sqlBuffer.append("and a.resb_id = f.pair_id "); 
						sqlBuffer.append("and a.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = ? "); 
						sqlBuffer.append(stateNotNormalSql);
						sqlBuffer.append("and f.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = g.cbl_sect_id ");
						sqlBuffer.append("and g.delete_state = '0' "); 
						
						// Together with the next line, keeps only terminals that have no link_type
						// '0' line on either their A or their Z side.
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2A).toString());
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2B).toString());
						
						// This cap is bound to 5000 by bindUpConnParams, so each half returns at
						// most 4999 rows.
						sqlBuffer.append("and rownum < ? "); 
						sqlBuffer.append("union all ");
						sqlBuffer.append("select e.cnt_box_no, e.cnt_box_id, b.term_id, b.term_no, b.label, a.res_typea_id as res_type_id,  ");
						sqlBuffer.append("b.position, a.resa_id as res_id, g.cbl_sect_id, g.cbl_sect_no, f.little_pair_no, f.cableno, ");
						sqlBuffer.append("h.serial_no, h.desc_china, i.desc_china as face_inverse ");
						if(this.projConf.CUTTING_97_DATA.compareTo("1")==0)
						{
							sqlBuffer.append(",b.alias as down_term_97 ");
						}
						sqlBuffer.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_connect_box e, ");  
						sqlBuffer.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
						sqlBuffer.append("where d.eqp_id= ? ");
						sqlBuffer.append(condition.toString());
						sqlBuffer.append("and d.delete_state = '0' ");						
						sqlBuffer.append("and d.face_inverse = i.serial_no ");
						sqlBuffer.append("and d.eqp_id = e.cnt_box_id ");
						sqlBuffer.append("and d.shelf_id = c.shelf_id ");
						sqlBuffer.append("and c.delete_state = '0' ");
						sqlBuffer.append("and c.module_id = b.module_id ");
						
						sqlBuffer.append(routeTmpSql);
						
						sqlBuffer.append("and b.term_id = a.resb_id  ");
						sqlBuffer.append("and b.delete_state = '0' ");
						sqlBuffer.append(prepareSql); ;
						sqlBuffer.append("and b.opr_state_id = h.serial_no ");
						sqlBuffer.append("and a.resa_id = f.pair_id "); 
						sqlBuffer.append("and a.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = ? "); 
						sqlBuffer.append(stateNotNormalSql);
						sqlBuffer.append("and f.delete_state = '0' "); 
						sqlBuffer.append("and f.cable_sect_id = g.cbl_sect_id ");
						sqlBuffer.append("and g.delete_state = '0' "); 
						
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2A).toString());
						sqlBuffer.append(new StringBuffer().append("and 0 = ").append(sql2B).toString());
						
						sqlBuffer.append("and rownum < ? ");
						sqlBuffer.append("order by position asc ");
					
						
					
					
					System.out.println(new StringBuffer().append("sql=").append(sqlBuffer.toString()).toString());
					System.out.println(new StringBuffer().append("eqp_id=").append(eqpId).append("upEqpInfo.getUp_cbl_sect_id()=").append(EqpInfo.getUp_cbl_sect_id()).toString());
					
						
						if (dataPaging.isIsGetRecordCount()) {
							pstmt = conn.prepareStatement(dataPaging
									.getCountSql(sqlBuffer.toString()));
							bindUpConnParams(pstmt, eqpId, eqp_cbl_sect_id, condParams);
							rs = pstmt.executeQuery();

							if (rs.next()) {
								recordCount = rs.getInt("count");
								// nothing of this equipment falls into the requested page
								if ((recordCount == 0)
										|| (dataPaging.getBeginRow() > (rtnInfo
												.getIRecordCount() + recordCount))) {
									rtnInfo.setIRecordCount(rtnInfo
											.getIRecordCount()
											+ recordCount);
									continue;
								}
							}
						}
						pstmt = conn.prepareStatement(dataPaging
								.getQrySql(sqlBuffer.toString()));
						int pageIdx = bindUpConnParams(pstmt, eqpId, eqp_cbl_sect_id, condParams);

						if (dataPaging.isPagingSuccess()) {
							// The requested page starts inside this equipment's rows and runs past
							// its end.
							if ((dataPaging.getBeginRow() > rtnInfo
									.getIRecordCount())
									&& (dataPaging.getBeginRow() < (rtnInfo
											.getIRecordCount() + recordCount))
									&& (dataPaging.getEndRow() > (rtnInfo
											.getIRecordCount() + recordCount))) {
								if (getFromStart == 0) {

									// Example: running total 10, this equipment has 5 rows, and
									// the page is 12 to 20. The bounds become 2 and 5, so the
									// query reads to the end of this equipment.
									pstmt.setInt(pageIdx, dataPaging.getBeginRow()
											- rtnInfo.getIRecordCount());
									pstmt.setInt(pageIdx + 1, recordCount);
									getFromStart = 1;
								} else {
									pstmt.setInt(pageIdx, 1);
									pstmt.setInt(pageIdx + 1, dataPaging.getEndRow()
											- rtnInfo.getIRecordCount());
									getFromStart = 0;
								}
							} else {
								// Both page bounds are shifted by the rows already counted.
								// Example: total 0 with a page of 1 to 20 binds 1 and 20.
								pstmt.setInt(pageIdx, dataPaging.getBeginRow()
										- rtnInfo.getIRecordCount());
								pstmt.setInt(pageIdx + 1, dataPaging.getEndRow()
										- rtnInfo.getIRecordCount());
							}
							rtnInfo.setIRecordCount(rtnInfo.getIRecordCount()
									+ recordCount);
						}
						rs = pstmt.executeQuery();
						while (rs.next()) {
							VOqryUpConnectionByDev upConnByEqp = new VOqryUpConnectionByDev();
							upConnByEqp.setCbl_pair_id(rs.getString("res_id"));
							upConnByEqp.setCbl_pair_cableno(rs
									.getString("cableno"));
							upConnByEqp.setCbl_pair_no(rs
									.getString("little_pair_no"));
							upConnByEqp.setCbl_sect_id(rs
									.getString("cbl_sect_id"));
							upConnByEqp.setCbl_sect_no(rs
									.getString("cbl_sect_no"));
							upConnByEqp.setDown_eqp_no(rs
									.getString("cnt_box_no"));
							upConnByEqp.setDown_eqp_term_id(rs
									.getString("term_id"));
							upConnByEqp.setDown_eqp_term_label(rs
									.getString("label"));
							upConnByEqp.setDown_eqp_term_no(rs
									.getString("term_no"));
							upConnByEqp.setDown_eqp_id(rs
									.getString("cnt_box_id"));
							upConnByEqp.setDown_eqp_res_type(getRimErrorDesc("RIM_0102"));
							upConnByEqp
									.setDown_eqp_res_type_id("803");
							upConnByEqp.setOpr_state_id(rs
									.getString("serial_no"));
							upConnByEqp.setOpr_state_desc(rs.getString("desc_china"));
							upConnByEqp.setTerm_type(getRimErrorDesc("RIM_0103"));
							upConnByEqp.setTerm_type_id("315");
							upConnByEqp.setFace_inverse(rs
									.getString("face_inverse"));
							// A failed lookup aborts the whole query. Rows collected so far are
							// still returned.
							ResVO resVO = this.qrySuperTermInfo(conn,rs.getString("res_id"), rs.getString("term_id"), rtnInfo);
							if (rtnInfo.getIReturnFlag()==-1)
								throw new DAOException(rtnInfo.getRtnMessage());
							upConnByEqp.setUp_eqp_term_no(resVO.getResNo());
							upConnByEqp.setUp_eqp_term_label(resVO.getResName());
							upConnByEqp.setUp_eqp_term_alias(resVO.getResType());
							
							if(this.projConf.CUTTING_97_DATA.compareTo("1")==0)
							{
								upConnByEqp.setDown_eqp_term_alias(rs.getString("down_term_97"));
								upConnByEqp.setUp_eqp_97_no(EqpInfo.getEqp_97_no());
							}							
							
							
							upConnByEqp.setUp_eqp_id(EqpInfo.getEqp_id());
							upConnByEqp.setUp_eqp_no(EqpInfo.getEqp_no());
							upConnByEqp
									.setUp_eqp_res_type(EqpInfo.getRes_type());
							upConnByEqp.setUp_eqp_res_type_id(EqpInfo
									.getRes_type_id());
							returnObject.add(upConnByEqp);
						}
					}
		} catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(new StringBuffer().append("qryUpConnByCntBox error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return returnObject;
		} catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(new StringBuffer().append("qryUpConnByCntBox error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return returnObject;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}

		return returnObject;
	}

	/**
	 * Binds one union half at a time: eqpId, then condParams, then the section, then the rownum
	 * cap. That order must match the placeholders in the SQL built above. Returns the next free
	 * index, which the caller uses for the two page bounds. Example: two filters give 5 binds per
	 * half, 10 in total, and a return value of 11.
	 */
	private int bindUpConnParams(PreparedStatement pstmt, String eqpId,
			String sectId, ArrayList condParams) throws SQLException {
		int idx = 1;
		for (int half = 0; half < 2; half++) {
			pstmt.setString(idx++, eqpId);
			for (int j = 0; j < condParams.size(); j++) {
				pstmt.setString(idx++, (String) condParams.get(j));
			}
			pstmt.setString(idx++, sectId);
			pstmt.setInt(idx++, 5000);
		}
		return idx;
	}
}
