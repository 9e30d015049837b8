package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle data access for trunk lines on cable sections. No method lets an exception escape: every
 * failure sets the return flag on the passed ReturnInfoVO to -1 with a message, so callers must
 * check that flag rather than rely on the returned value.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{
	public ProjectConf projConf = null;

	/**
	 * Lists every usable pair on the cable section, each paired with its terminal on the rack
	 * rackId, and copies the section's end data into each row. Finding nothing sets the flag to -1
	 * and returns an empty collection.
	 */
	public Collection qryTrunkDetail(String rackId, String cblSectId, ReturnInfoVO runtnv){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		Collection collection = new ArrayList();

		try {
			conn = createConnection();

			VOTrunkDetail detail = new VOTrunkDetail();
			
			StringBuffer sbffTemp = new StringBuffer();
			sbffTemp.append("select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, ");
			sbffTemp.append("a.cbl_sect_no, a.cbl_sect_id, ");
			
			sbffTemp.append("e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id ");
			// This test must match the one used when reading rows. If the alias columns were read
			// without being selected, getString would throw an SQLException for the unknown column
			// name.
			if (projConf.CUTTING_97_DATA.compareTo("1") == 0){
			 sbffTemp.append(",b_rack.alias as b_rack_97_no, e_rack.alias as e_rack_97_no "); //获取oss接口编号
			 sbffTemp.append(" ,a.alias as cbl_sect_97_no ");
			}
			sbffTemp.append("from cbl_cable_sect a, ");
			sbffTemp.append("rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, ");
			sbffTemp.append("rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela ");
			// Only sections whose begin and end are both of type '302', and whose ends each link
			// to a direction, are found. A section not found here skips the pair query, leaving
			// the collection empty.
			sbffTemp.append("where a.cbl_sect_id = ? ");
			sbffTemp.append("and a.delete_state = '0' ");
			sbffTemp.append("and a.begin_type_id = '302' ");
			sbffTemp.append("and a.begin_id = b_rack.rack_id ");
			sbffTemp.append("and b_rack.delete_state = '0' ");
			sbffTemp.append("and b_rack.rack_id = b_exc_rela.eqp_id ");
			sbffTemp.append("and b_exc_rela.delete_state = '0' ");
			sbffTemp.append("and b_exc_rela.dire_id = b_dir.dire_id ");
			sbffTemp.append("and b_dir.delete_state = '0' ");
			sbffTemp.append("and a.end_type_id = '302' ");
			sbffTemp.append("and a.end_id = e_rack.rack_id ");
			sbffTemp.append("and e_rack.delete_state = '0' ");
			sbffTemp.append("and e_rack.rack_id = e_exc_rela.eqp_id ");
			sbffTemp.append("and e_exc_rela.delete_state = '0' ");
			sbffTemp.append("and e_exc_rela.dire_id = e_dir.dire_id ");
			sbffTemp.append("and e_dir.delete_state = '0' ");
			String sqlText = sbffTemp.toString();
			pstm = conn.prepareStatement(sqlText);
			//设置电缆段标识
			pstm.setString(1, cblSectId);
			rs = pstm.executeQuery();
			// Only the first row is used. If an end rack has more than one live direction link,
			// the others are ignored.
			if (rs.next()) {
				//设置始端
				detail.setBResNo(rs.getString("b_rack_no"));
				detail.setBResId(rs.getString("b_rack_id"));
				detail.setBDireName(rs.getString("b_dire_name"));
				detail.setBDireId(rs.getString("b_dire_id"));
				//设置电缆段
				detail.setCblSectNo(rs.getString("cbl_sect_no"));
				detail.setCblSectId(rs.getString("cbl_sect_id"));
				//设置终端
				detail.setEResNo(rs.getString("e_rack_no"));
				detail.setEResId(rs.getString("e_rack_id"));
				detail.setEDireName(rs.getString("e_dire_name"));
				detail.setEDireId(rs.getString("e_dire_id"));
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) {
					detail.setBRes97No(rs.getString("b_rack_97_no"));//始端机架的oss编号
					detail.setERes97No(rs.getString("e_rack_97_no"));//终端机架的oss编号
					detail.setCblSect97No(rs.getString("cbl_sect_97_no"));//电缆段的oss编号
				}
				//根据不同的情况，显示机架内中继线路的详情
				String sqlText_temp = new StringBuffer().append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id ").toString();
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) sqlText_temp = sqlText_temp + ",e.alias term_97_no ";//获取oss接口编号
				sqlText_temp = sqlText_temp + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ";
				sqlText_temp = sqlText_temp + "where a.cbl_sect_id = ? and a.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315' ";
				sqlText_temp = sqlText_temp + "and d.resb_id = e.term_id and d.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				// rackId limits the results to terminals whose module-shelf-rack chain reaches
				// that rack. Nothing here checks that rackId is one of the section's ends.
				sqlText_temp = sqlText_temp + "and g.rack_id = ? ";
				sqlText_temp = sqlText_temp + "union all ";
				sqlText_temp = sqlText_temp + "select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
				// This must match the first branch's select list, or the union will fail on a
				// column count mismatch.
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) sqlText_temp = sqlText_temp + ",e.alias term_97_no ";//获取oss接口编号
				sqlText_temp = sqlText_temp + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ";
				sqlText_temp = sqlText_temp + "where a.cbl_sect_id = ? and a.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315' ";
				sqlText_temp = sqlText_temp + "and d.resa_id = e.term_id and d.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText_temp = sqlText_temp + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				sqlText_temp = sqlText_temp + "and g.rack_id = ? ";
				
				pstm = conn.prepareStatement(sqlText_temp);
				// The binds follow the order of the placeholders across the union: section and
				// rack for the first branch, then the same two for the second.
				pstm.setString(1, cblSectId);
				pstm.setString(2, rackId);
				pstm.setString(3, cblSectId);
				pstm.setString(4, rackId);
				rs = pstm.executeQuery();
				while (rs.next()) {
					// detail only serves as a template. Each row gets its own object, so the
					// entries share no state.
					VOTrunkDetail detailTemp = new VOTrunkDetail();
					//设置始端
					detailTemp.setBResNo(detail.getBResNo());
					detailTemp.setBResId(detail.getBResId());
					detailTemp.setBDireName(detail.getBDireName());
					detailTemp.setBDireId(detail.getBDireId());
					//设置电缆段
					detailTemp.setCblSectNo(detail.getCblSectNo());
					detailTemp.setCblSectId(detail.getCblSectId());
					//设置终端
					detailTemp.setEResNo(detail.getEResNo());
					detailTemp.setEResId(detail.getEResId());
					detailTemp.setEDireName(detail.getEDireName());
					detailTemp.setEDireId(detail.getEDireId());
					//设置中继
					detailTemp.setPairNo(rs.getString("little_pair_no"));
					detailTemp.setPairId(rs.getString("pair_id"));
					detailTemp.setBTermNo(rs.getString("term_no"));
					if (projConf.CUTTING_97_DATA.compareTo("1") == 0) detailTemp.setBTerm97No(rs.getString("term_97_no"));//中继的97编号
					detailTemp.setBTermId(rs.getString("term_id"));
					collection.add(detailTemp);
				}
			}
			// This also covers a section that exists but has no matching pair on this rack.
			if (collection.isEmpty()) throw new DAOException("没有找到中继详情");
		}
		catch(DAOException daoex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(daoex.getMessage());
			daoex.printStackTrace();
		}
		catch(SQLException sqlex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(sqlex.getMessage());
			sqlex.printStackTrace();
		}
		catch(Exception ex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			cleanUp(conn, null, pstm, rs);
		}
		
		return collection;
	}

	/**
	 * Returns one pair and terminal on rackId for the section, without the alias columns. If the
	 * section itself is not found, no error is flagged and an empty VOTrunkDetail comes back. If
	 * the section is found but has no pair, the flag is set to -1.
	 */
	public VOTrunkDetail getOneTrunkDetail(String rackId, String cblSectId, ReturnInfoVO runtnv){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		VOTrunkDetail rtnDetail = new VOTrunkDetail();

		try {
			conn = createConnection();

			VOTrunkDetail detail = new VOTrunkDetail();
			
			StringBuffer sbffTemp = new StringBuffer();
			sbffTemp.append("select b_rack.rack_no as b_rack_no, b_rack.rack_id as b_rack_id, b_dir.dire_name as b_dire_name, b_dir.dire_id as b_dire_id, ");
			sbffTemp.append("a.cbl_sect_no, a.cbl_sect_id, ");
			
			sbffTemp.append("e_rack.rack_no as e_rack_no, e_rack.rack_id as e_rack_id, e_dir.dire_name as e_dire_name, e_dir.dire_id as e_dire_id ");
			sbffTemp.append("from cbl_cable_sect a, ");
			sbffTemp.append("rme_rack b_rack, exc_station_direction b_dir, spc_exc_eqp_rela b_exc_rela, ");
			sbffTemp.append("rme_rack e_rack, exc_station_direction e_dir, spc_exc_eqp_rela e_exc_rela ");
			sbffTemp.append("where a.cbl_sect_id = ? ");
			sbffTemp.append("and a.delete_state = '0' ");
			sbffTemp.append("and a.begin_type_id = '302' ");
			sbffTemp.append("and a.begin_id = b_rack.rack_id ");
			sbffTemp.append("and b_rack.delete_state = '0' ");
			sbffTemp.append("and b_rack.rack_id = b_exc_rela.eqp_id ");
			sbffTemp.append("and b_exc_rela.delete_state = '0' ");
			sbffTemp.append("and b_exc_rela.dire_id = b_dir.dire_id ");
			sbffTemp.append("and b_dir.delete_state = '0' ");
			sbffTemp.append("and a.end_type_id = '302' ");
			sbffTemp.append("and a.end_id = e_rack.rack_id ");
			sbffTemp.append("and e_rack.delete_state = '0' ");
			sbffTemp.append("and e_rack.rack_id = e_exc_rela.eqp_id ");
			sbffTemp.append("and e_exc_rela.delete_state = '0' ");
			sbffTemp.append("and e_exc_rela.dire_id = e_dir.dire_id ");
			sbffTemp.append("and e_dir.delete_state = '0' ");
			String sqlText = sbffTemp.toString();
			pstm = conn.prepareStatement(sqlText);
			pstm.setString(1, cblSectId);
			rs = pstm.executeQuery();
			if (rs.next()) {
				detail.setBResNo(rs.getString("b_rack_no"));
				detail.setBResId(rs.getString("b_rack_id"));
				detail.setBDireName(rs.getString("b_dire_name"));
				detail.setBDireId(rs.getString("b_dire_id"));
				detail.setCblSectNo(rs.getString("cbl_sect_no"));
				detail.setCblSectId(rs.getString("cbl_sect_id"));
				detail.setEResNo(rs.getString("e_rack_no"));
				detail.setEResId(rs.getString("e_rack_id"));
				detail.setEDireName(rs.getString("e_dire_name"));
				detail.setEDireId(rs.getString("e_dire_id"));
				
				String sqlText1 = new StringBuffer().append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g where a.cbl_sect_id = ? and a.delete_state = '0' ").toString();
				sqlText1 = sqlText1 + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315' ";
				sqlText1 = sqlText1 + "and d.resb_id = e.term_id and d.delete_state = '0' ";
				sqlText1 = sqlText1 + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText1 = sqlText1 + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				// rownum < 2 applies to each branch before the union, so up to two rows can come
				// back. Only the first is read, and without an order by it is not fixed which one
				// that is.
				sqlText1 = sqlText1 + "and g.rack_id = ? and rownum < 2 ";
				sqlText1 = sqlText1 + "union all ";
				sqlText1 = sqlText1 + "select b.little_pair_no, b.pair_id, e.term_no, e.term_id from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ";
				sqlText1 = sqlText1 + "where a.cbl_sect_id = ? and a.delete_state = '0' ";
				sqlText1 = sqlText1 + "and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315' ";
				sqlText1 = sqlText1 + "and d.resa_id = e.term_id and d.delete_state = '0' ";
				sqlText1 = sqlText1 + "and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ";
				sqlText1 = sqlText1 + "and e.module_id = f.module_id and f.delete_state = '0' ";
				sqlText1 = sqlText1 + "and f.shelf_id = g.shelf_id and g.delete_state = '0' ";
				sqlText1 = sqlText1 + "and g.rack_id = ? and rownum < 2 ";
				
				
				pstm = conn.prepareStatement(sqlText1);
				pstm.setString(1, cblSectId);
				pstm.setString(2, rackId);
				pstm.setString(3, cblSectId);
				pstm.setString(4, rackId);
				rs = pstm.executeQuery();
				if (rs.next()) {
					//设置始端
					rtnDetail.setBResNo(detail.getBResNo());
					rtnDetail.setBResId(detail.getBResId());
					rtnDetail.setBDireName(detail.getBDireName());
					rtnDetail.setBDireId(detail.getBDireId());
					//设置电缆段
					rtnDetail.setCblSectNo(detail.getCblSectNo());
					rtnDetail.setCblSectId(detail.getCblSectId());
					//设置终端
					rtnDetail.setEResNo(detail.getEResNo());
					rtnDetail.setEResId(detail.getEResId());
					rtnDetail.setEDireName(detail.getEDireName());
					rtnDetail.setEDireId(detail.getEDireId());
					//设置中继
					rtnDetail.setPairNo(rs.getString("little_pair_no"));
					rtnDetail.setPairId(rs.getString("pair_id"));
					rtnDetail.setBTermNo(rs.getString("term_no"));
					rtnDetail.setBTermId(rs.getString("term_id"));
				}
				else{
					throw new DAOException("没有找到中继线路");
				}
			}
		}
		catch(DAOException daoex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(daoex.getMessage());
			daoex.printStackTrace();
		}
		catch(SQLException sqlex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(sqlex.getMessage());
			sqlex.printStackTrace();
		}
		catch(Exception ex){
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			cleanUp(conn, null, pstm, rs);
		}
		
		return rtnDetail;
	}

	/**
	 * Marks the chosen terminal and pair, finds the far-end terminal wired to the same pair, marks
	 * it too, and commits all three as one transaction. The returned list is ordered: [0] chosen
	 * terminal, [1] pair, [2] far-end terminal. On failure everything is rolled back, but the list
	 * may be partly filled.
	 */
	public Collection trunkAssign(VOTrunkAssignCondition whereCon, ReturnInfoVO runtnv){
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		Collection collection = new ArrayList();

		try {
			conn = createConnection();
			// The auto-commit mode is saved so it can be restored once the commit succeeds.
			boolean isAutoCommit = conn.getAutoCommit();
			// Auto-commit is turned off so the three state changes either all commit or all roll
			// back.
			conn.setAutoCommit(false);
			
			// Each status change reports through runtnv instead of throwing. Turning a -1 flag
			// into an exception sends control to a catch block that rolls back.
			forUpdateTermPairTran(conn, pstm, rs, whereCon.getBTermId(), "315", "170001", "170002", runtnv);//选中端子
			if (runtnv.getIReturnFlag() == -1) throw new DAOException((runtnv.getRtnMessage()));
			forUpdateTermPairTran(conn, pstm, rs, whereCon.getBPairId(), "802", "170001", "170002", runtnv);//选中中继
			if (runtnv.getIReturnFlag() == -1) throw new DAOException((runtnv.getRtnMessage()));
			
			//封装第一条电路由
			VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(whereCon.getBTermId());//资源标识：终端子标识
			vo.setRES_TYPE_ID("315");//资源类型：终端子
			vo.setPARENT_RES_ID(whereCon.getBMdfid());//父资源标识：配线架标识
			vo.setPARENT_RES_TYPE_ID("302");//父资源类型：配线架
			collection.add(vo);
			
			//封装第二条电路由
			vo = new VOcreateRouteByEndLine();
			vo.setRES_ID(whereCon.getBPairId());//资源标识：中继对标识
			vo.setRES_TYPE_ID("802");//资源类型：中继对
			vo.setPARENT_RES_ID(whereCon.getBCblSectId());//父资源标识：电缆段标识
			vo.setPARENT_RES_TYPE_ID("801");//父资源类型：电缆段
			collection.add(vo);
			
			//封装第三条电路由
			pstm = conn.prepareStatement(new StringBuffer()
					.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\" ")
					.append("from cbl_conjunction a, ")
					.append("rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ")
					.append("where a.res_typea_id = ? and a.resa_id = ? and a.delete_state = '0' ")
					.append("and a.res_typeb_id = ? and a.resb_id <> ? ")
					.append("and a.resb_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ")
					.append("and b.module_id = c.module_id and c.delete_state = '0' ")
					.append("and c.shelf_id = d.shelf_id and d.delete_state = '0' ")
					.append("and d.rack_id = e.rack_id and e.delete_state = '0' ")
					.append("union all ")
					.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, e.rack_id as p_res_id, '302' \"p_res_type_id\" ")
					.append("from cbl_conjunction a, ")
					.append("rme_elec_term b, rme_module c, rme_cnct_shelf d, rme_rack e ")
					.append("where a.res_typeb_id = ? and a.resb_id = ? and a.delete_state = '0' ")
					.append("and a.res_typea_id = ? and a.resa_id <> ? ")
					.append("and a.resa_id = b.term_id and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' and b.delete_state = '0' ")
					.append("and b.module_id = c.module_id and c.delete_state = '0' ")
					.append("and c.shelf_id = d.shelf_id and d.delete_state = '0' ")
					.append("and d.rack_id = e.rack_id and e.delete_state = '0' ")
					.toString()
			);
			// vo here is still the pair entry, so the search starts from the pair. Binds 3-4 and
			// 7-8 limit the far end to terminals of type '315' other than entry [0], so the chosen
			// terminal can never be returned as its own far end.
			pstm.setString(1, vo.getRES_TYPE_ID());
			pstm.setString(2, vo.getRES_ID());
			pstm.setString(3, "315");
			pstm.setString(4, ((VOcreateRouteByEndLine)collection.toArray()[0]).getRES_ID());
			pstm.setString(5, vo.getRES_TYPE_ID());
			pstm.setString(6, vo.getRES_ID());
			pstm.setString(7, "315");
			pstm.setString(8, ((VOcreateRouteByEndLine)collection.toArray()[0]).getRES_ID());
			rs = pstm.executeQuery();
			// Only the first matching terminal is taken. Its parent type is fixed at '302' in the
			// SQL, and its parent id is the rack reached through module and shelf.
			if (!rs.next()){
				throw new DAOException("没有找到合适的中继路由详情");
			}
			VOcreateRouteByEndLine vo2 = new VOcreateRouteByEndLine();
			vo2.setRES_ID(rs.getString("res_id"));
			vo2.setRES_TYPE_ID(rs.getString("res_type_id"));
			vo2.setPARENT_RES_ID(rs.getString("p_res_id"));
			vo2.setPARENT_RES_TYPE_ID(rs.getString("p_res_type_id"));
			collection.add(vo2);
			// These are closed and set to null here so the finally block does not close them a
			// second time.
			cleanUp(null, null, pstm, rs);
			pstm = null;
			rs = null;
			
			//选中第三条电路由
			forUpdateTermPairTran(conn, pstm, rs, vo2.getRES_ID(), vo2.getRES_TYPE_ID(), "170001", "170002", runtnv);
			if (runtnv.getIReturnFlag() == -1) throw new DAOException((runtnv.getRtnMessage()));
			
			//获取每条电路由的信息
			for (int j = 0; j < collection.size(); j++ ){
				vo = (VOcreateRouteByEndLine)collection.toArray()[j];
				qryResInfo(vo, runtnv);
			}
			
			// This is reached only if all three marks succeeded. Every failure path rolls back
			// instead of committing.
			conn.commit();
			conn.setAutoCommit(isAutoCommit);
		}
		catch(DAOException daoex){
			try {
				if (conn != null) conn.rollback();
			}
			catch (SQLException sqlex){
				sqlex.printStackTrace();
			}
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(daoex.getMessage()).toString());
			daoex.printStackTrace();
		}
		catch(SQLException sqlex){
			try {
				if (conn != null) conn.rollback();
			}
			catch (SQLException sqlex1){
				sqlex1.printStackTrace();
			}
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(sqlex.getMessage()).toString());
			sqlex.printStackTrace();
		}
		catch(Exception ex){
			try {
				if (conn != null) conn.rollback();
			}
			catch (SQLException sqlex){
				sqlex.printStackTrace();
			}
			runtnv.setIReturnFlag(-1);
			runtnv.setRtnMessage(new StringBuffer().append("trunkAssign error:").append(ex.getMessage()).toString());
			ex.printStackTrace();
		}
		finally {
			cleanUp(conn, null, pstm, rs);
		}
		
		return collection;
	}
}
