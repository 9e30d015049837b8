package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMainLineByMdf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
	
	/**
	 * 项目配置信息
	 */
	public ProjectConf projConf = null;
	
	
	/**
	 * 查找旧线路段（已分配的线路段）
     * @param accessId 接入线路编码
	 * @param rtnVO 返回信息
	 * @return Collection 查询到的旧线路段信息 
	 */	
	public Collection qryOldRouteSegment(String accessId, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet rs = null;		
		ArrayList segment = new ArrayList();
		
		try {
			conn = this.createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select b.link_id, b.seq, b.layer, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.link_type_id, b.is_conjunction ");
			sql.append("from asn_access a, asn_res_link b ");
			sql.append("where a.access_id = ? ");
			sql.append("and a.access_type = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.link_id = b.link_id ");
			sql.append("and b.link_type_id = '30' ");
			sql.append("and b.delete_state = '0' ");
			sql.append("order by b.layer ");

			stat = conn.prepareStatement(sql.toString());    
			stat.setString(1, accessId);
			stat.setString(2, "3");
			rs = stat.executeQuery();
			ArrayList	resList = new ArrayList();
			String link_id_bak = "";
			String segmentDesc = "";
			int i=1;
			// Rows arrive in layer order, and that order decides where segments split. Changing
			// the order by clause changes the segments returned.
			while(rs.next()){
				VOcreateRouteByEndLine routeSegment = new VOcreateRouteByEndLine();
				String link_id = rs.getString("link_id");
				// A segment's link id is taken from the last row added to it.
				link_id_bak = link_id;
				routeSegment.setLINK_ID(link_id);
				routeSegment.setLAYER(rs.getString("layer"));
				routeSegment.setSEQ(rs.getString("seq"));
				routeSegment.setLINK_TYPE_ID(rs.getString("link_type_id"));
				routeSegment.setPARENT_RES_ID(rs.getString("parent_res_id"));
				routeSegment.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				routeSegment.setRES_ID(rs.getString("res_id"));
				routeSegment.setRES_TYPE_ID(rs.getString("res_type_id"));
				routeSegment.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				
				// The parent number and type used in the description are filled in by qryResInfo,
				// so it must run before segmentDesc is built. A failure it reports in rtnVO aborts
				// the whole query.
				qryResInfo(routeSegment, rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				resList.add(routeSegment);
				// The description joins rows as "parentNo(parentType) : resNo", separated by " ->
				// ", and starts over for each new segment.
				if (segmentDesc.compareTo("") == 0) {
					segmentDesc = routeSegment.getPARENT_RES_NO() + "(" + routeSegment.getPARENT_RES_TYPE() + ")" + " : " + routeSegment.getRES_NO();
				} else {
					segmentDesc = segmentDesc + " -> " + routeSegment.getPARENT_RES_NO() + "(" + routeSegment.getPARENT_RES_TYPE() + ")" + " : " + routeSegment.getRES_NO();
				}
				// 遇到第奇数个连接点时结束当前线路段
				if (routeSegment.getIS_CONJUNCTION().compareTo("0") != 0) {
					// Only odd-numbered connection points close a segment, and the closing point
					// stays in the segment it closes. With conjunction flags 0,1,0,1,0, the first
					// two rows form one segment, and the last three are flushed after the loop.
					if (i%2 == 1) {
						VORouteSegment voRoute = new VORouteSegment();
						if (!resList.isEmpty()) {
							voRoute.setLinkId(link_id_bak);
							voRoute.setSegmentDesc(segmentDesc);
							voRoute.setLinkInfo((VOcreateRouteByEndLine[])resList.toArray(new VOcreateRouteByEndLine[0]));
							segmentDesc = "";
							resList.clear();
							
							segment.add(voRoute);
						}
					}
					// The counter advances on every connection point, odd or even, so segment
					// parity depends only on how many connection points came before this row in
					// layer order.
					i++;
				}
			}

			// Rows after the last odd connection point, including any even ones, form the final
			// segment. With no rows at all, the collection stays empty.
			VORouteSegment vo = new VORouteSegment();
			if (!resList.isEmpty()) {
				vo.setLinkId(link_id_bak);
				vo.setSegmentDesc(segmentDesc);
				vo.setLinkInfo((VOcreateRouteByEndLine[])resList.toArray(new VOcreateRouteByEndLine[0]));
				
				segment.add(vo);
			}
			
		} catch (DAOException dao) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryOldRouteSegment error:" + dao.getMessage());
			dao.printStackTrace();
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryOldRouteSegment error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stat, rs);
		}
		return segment;
	}
	
	
	/**
	 * 指定一个已分配的线路为接入的唯一线路
	 * @param mode 资源分配方式，M为手工
     * @param accessId 接入编码
     * @param assignId 旧产品实例或配置标识编码
     * @param relaType 关联类型 0：资源分配关联 1：产品资源关联
     * @param strategyArg 资源分配策略参数
     * @param rtnVO 返回信息
	 * @return 已指定的线路段标识
	 */		
	public String assignOldLine(String mode, String accessId, String assignId, int relaType, 
			String strategyArg, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		String linkId = "";
		String mntStateId = "";
		String oprStateId = "";
		String query_sql = "";

		try {
			if (assignId == null || assignId.compareTo("") == 0) {
				throw new DAOException("旧产品实例或配置标识编码为空");
			}

			if (accessId == null || accessId.compareTo("") == 0) {
				throw new DAOException("接入编码为空");
			}

			conn = this.createConnection();

			// relaType picks the relation table: 0 looks up assign_id in asn_res_assign_rela, and
			// 1 looks up prod_id in asn_prod_res_rela. Any other value is rejected before a query
			// runs.
			if (relaType == 0) {
				query_sql = "select b.link_id, b.mnt_state_id, b.opr_state_id, b.access_id from asn_res_assign_rela a, asn_access b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ";
			} else if (relaType == 1) {
				query_sql = "select b.link_id, b.mnt_state_id, b.opr_state_id, b.access_id from asn_prod_res_rela a, asn_access b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ";
			} else {
				throw new DAOException("relaType is invalid");
			}

			stat = conn.prepareStatement(query_sql);
			stat.setString(1, assignId);
			stat.setString(2, "3");
			rs = stat.executeQuery();

			// Only the first matching relation row is used. If there is none, linkId stays "" and
			// the method stops with "没有可用的线路信息".
			if (rs.next()) {
				linkId = rs.getString("link_id");
				mntStateId = rs.getString("mnt_state_id");
				oprStateId = rs.getString("opr_state_id");
				rs.getString("access_id");
			}

			if (linkId.compareTo("") == 0) {
				throw new DAOException("没有可用的线路信息");
			}

			StringBuffer sqlQry = new StringBuffer();

			sqlQry.append("select count(link_id) ");
			sqlQry.append("from asn_access ");
			sqlQry.append("where access_id=? ");
			sqlQry.append("and link_id=? ");
			sqlQry.append("and access_type=? ");
			sqlQry.append("and opr_state_id=? ");
			sqlQry.append("and mnt_state_id=?");
			sqlQry.append("and delete_state='0' ");

			stat = conn.prepareStatement(sqlQry.toString());
			stat.setString(1, accessId);
			stat.setString(2, linkId);
			stat.setString(3, "3");
			stat.setString(4, oprStateId);
			stat.setString(5, mntStateId);
			rs = stat.executeQuery();
			// The access is already bound to this link with the same states, so nothing is
			// inserted and the existing link id is returned.
			if (rs.next() && rs.getInt(1) > 0) {
				this.cleanUp(conn, null, stat, rs);
				return linkId;
			}

			// Only the statement and result set are closed here. The connection stays open because
			// the archive copy and the writes below share it.
			this.cleanUp(null, null, stat, rs);

			// In manual mode the archived link is copied for this access before the new access row
			// is written. A failure stops the method before any insert.
			if (mode.compareTo("M") == 0) {
				RIMDAOFactory daoFactory = RIMDAOFactory
						.getDAOFactory(1);
				daoFactory.getAssignPubDAO().copyArchiveLink(conn, stat, rs, accessId, strategyArg, rtnVO);
				
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}

			stat = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) values(?,?,?,?,?,?) ");
			stat.setString(1, accessId);
			stat.setString(2, linkId);
			stat.setString(3, "3");
			stat.setString(4, oprStateId);
			stat.setString(5, mntStateId);
			stat.setString(6, "0");
			stat.executeUpdate();
			
			// Manual mode also removes this access's live rows whose maintenance state is
			// '160001'. This runs after the insert, so a new row with that maintenance state is
			// removed as well.
			if (mode.compareTo("M") == 0) {
				stat = conn.prepareStatement("delete asn_access a "
						+ " where a.access_id = ? and a.access_type = ? and a.mnt_state_id = ? and a.delete_state = '0' ");
				stat.setString(1, accessId);
				stat.setString(2, "3");
				stat.setString(3, "160001");
				stat.executeUpdate();
			}
			
			// Every live access row on this link is marked shared, including rows of other
			// accesses.
			stat = conn.prepareStatement("update asn_access a set a.is_share = ? where a.link_id = ? and a.delete_state = '0'");
			stat.setString(1, "1");
			stat.setString(2, linkId);
			stat.executeUpdate();
        } catch(DAOException dao){
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("assignOldLine error:" + dao.getMessage());
            dao.printStackTrace();            
        }catch(SQLException sqle){
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("assignOldLine error:" + sqle.getMessage());
            sqle.printStackTrace();
        }catch(Exception e){
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("assignOldLine error:" + e.getMessage());
            e.printStackTrace();
		}finally{
			cleanUp(conn,null,stat,rs);
		}
		// linkId may already be set when a later step failed, so success is shown only by rtnVO's
		// flag.
		return linkId;
	}
	
		
	/**
	 * 根据MDF获取两端均为MDF的主干电缆段落信息
	 * @param mdfResId MDF标识
     * @param rtnVO      返回信息
	 * @return 主干电缆段落信息
	 */		
	public Collection qryTrunkLine(String mdfResId,ReturnInfoVO rtnVO){
    	Connection conn=null;
    	PreparedStatement stat=null;
    	ResultSet rs=null;
    	ArrayList resData = new ArrayList();
    	try{
    		conn=this.createConnection();
    		StringBuffer sqlQry=new StringBuffer();
    		sqlQry.append("select a.cbl_sect_id, a.cbl_sect_no ");
    		sqlQry.append("from cbl_cable_sect a ");
    		sqlQry.append("where a.begin_type_id = '302' ");
    		sqlQry.append("and a.begin_id = ? ");
    		sqlQry.append("and a.end_type_id = '302' ");
    		sqlQry.append("and a.begin_id <> a.end_id ");
    		sqlQry.append("and a.delete_state = '0' ");
    		// The two branches match the MDF at either end of the section. Self-loop sections are
    		// excluded, and union drops sections that appear in both branches.
    		sqlQry.append("union ");
    		sqlQry.append("select a.cbl_sect_id, a.cbl_sect_no ");
    		sqlQry.append("from cbl_cable_sect a ");
    		sqlQry.append("where a.end_type_id = '302' ");
    		sqlQry.append("and a.end_id = ? ");
    		sqlQry.append("and a.begin_type_id = '302' ");
    		sqlQry.append("and a.end_id <> a.begin_id ");
    		sqlQry.append("and a.delete_state = '0' ");
            
    		stat = conn.prepareStatement(sqlQry.toString());
            stat.setString(1, mdfResId);
            stat.setString(2, mdfResId);
            rs = stat.executeQuery();
            while(rs.next()){
            	VOqryMainLineByMdf data =  new VOqryMainLineByMdf();
            	data.setCbl_sect_id(rs.getString("cbl_sect_id"));
            	data.setCbl_sect_no(rs.getString("cbl_sect_no"));
            	resData.add(data);
            }
    	}catch(DAOException dao){
    		rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage("qryTrunkLine error:" + dao.getMessage());
    		dao.printStackTrace();
    	}catch(SQLException e){
    		rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage("qryTrunkLine error:" + e.getMessage());
    		e.printStackTrace();
    	}catch(Exception e){
    		rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage("qryTrunkLine error:" + e.getMessage());
    		e.printStackTrace();
    	}finally{
    		cleanUp(conn, null, stat, rs);
    	}
    	// Finding no sections is not an error: the list is empty and rtnVO is left untouched.
    	return resData;
    }
	
	/**
	 * 根据主缆段落资源标识查询主干电缆的中继详细信息
	 * @param mdfResId mdf标识
	 * @param cblSectId 主缆段落标识
     * @param rtnVO      返回信息
	 * @return 主干电缆的中继详细信息
	 */		
	public Collection qryTrunkDetailTie(String mdfResId, String cblSectId,ReturnInfoVO rtnVO){
    	Connection conn=null;
    	PreparedStatement stat=null;
    	ResultSet rs=null;
    	ArrayList resData = new ArrayList();
    	
    	try{
    		conn=this.createConnection();
    		StringBuffer sqlQry=new StringBuffer();
    		sqlQry.append("select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id ");
    		sqlQry.append("from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0' ");
    		String otherMdfSetId = "";
    		stat = conn.prepareStatement(sqlQry.toString());
            stat.setString(1, cblSectId);
            rs = stat.executeQuery();
            if(rs.next()){
            	String beginTypeId = rs.getString("begin_type_id");
            	String beginId     = rs.getString("begin_id");
            	String endTypeId   = rs.getString("end_type_id");
            	String endId       = rs.getString("end_id");
            	// 取电缆段另一端的MDF
            	if(beginTypeId.compareTo("302") == 0
            			&& beginId.compareTo(mdfResId) != 0){
            		otherMdfSetId = beginId;
            	}
            	else if(endTypeId.compareTo("302") == 0
            			&& endId.compareTo(mdfResId) != 0){
            		otherMdfSetId = endId;
            	}
            }
            
            if(otherMdfSetId.compareTo("") != 0){
                VOTrunkDetail mdfInfo = qryTrunkMdfDetailTie(mdfResId, otherMdfSetId, cblSectId, rtnVO);
                
                if(rtnVO.getIReturnFlag() == -1){
        			throw new DAOException(rtnVO.getRtnMessage());
        		}
                
                sqlQry = new StringBuffer();
            	sqlQry.append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id ");
            	// The extra term_97_no column must be added to both union branches so their column
            	// counts match, and it may only be read when this same flag is set.
            	if(ProjectConf.CUTTING_97_DATA.compareTo("1") == 0){
            		sqlQry.append(",e.alias term_97_no ");
            	}
            	sqlQry.append("from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ");
            	sqlQry.append("where a.cbl_sect_id = ? and a.delete_state = '0' ");
            	// A null maintenance state is treated as '160004' by nvl, so rows without one
            	// still qualify.
            	sqlQry.append("and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and b.pair_id = d.resa_id and d.res_typea_id = '802' and d.res_typeb_id = '315' ");
            	sqlQry.append("and d.resb_id = e.term_id and d.delete_state = '0' ");
            	sqlQry.append("and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and e.module_id = f.module_id and f.delete_state = '0' ");
            	sqlQry.append("and f.shelf_id = g.shelf_id and g.delete_state = '0' ");
            	// Terminals are filtered by matching the rack id against the other end's id found
            	// above.
            	sqlQry.append("and g.rack_id = ? ");
            	// The conjunction may store the pair on either side. The two branches cover both
            	// orientations, and union all keeps duplicates.
            	sqlQry.append("union all ");
            	sqlQry.append("select b.little_pair_no, b.pair_id, e.term_no, e.term_id ");
            	if(ProjectConf.CUTTING_97_DATA.compareTo("1") == 0){
            		sqlQry.append(",e.alias term_97_no ");
            	}
            	sqlQry.append("from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, rme_elec_term e, rme_module f, rme_cnct_shelf g ");
            	sqlQry.append("where a.cbl_sect_id = ? and a.delete_state = '0' ");
            	sqlQry.append("and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' and b.opr_state_id = '170001' and nvl(a.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and b.pair_id = d.resb_id and d.res_typeb_id = '802' and d.res_typea_id = '315' ");
            	sqlQry.append("and d.resa_id = e.term_id and d.delete_state = '0' ");
            	sqlQry.append("and e.delete_state = '0' and e.opr_state_id = '170001' and nvl(e.mnt_state_id,'160004') = '160004' ");
            	sqlQry.append("and e.module_id = f.module_id and f.delete_state = '0' ");
            	sqlQry.append("and f.shelf_id = g.shelf_id and g.delete_state = '0' ");
            	sqlQry.append("and g.rack_id = ? ");
            	
        		stat = conn.prepareStatement(sqlQry.toString());
                stat.setString(1, cblSectId);
                stat.setString(2, otherMdfSetId);
                stat.setString(3, cblSectId);
                stat.setString(4, otherMdfSetId);
                rs = stat.executeQuery();
                while(rs.next()){
                	VOTrunkDetail data =  new VOTrunkDetail();
                	// Section and end details come from a single qryTrunkMdfDetailTie call and are
                	// copied into every pair row.
                	data.setBResNo(mdfInfo.getBResNo());
                	data.setBResId(mdfInfo.getBResId());
                	data.setBDireName(mdfInfo.getBDireName());
                	data.setBDireId(mdfInfo.getBDireId());
                	data.setCblSectNo(mdfInfo.getCblSectNo());
                	data.setCblSectId(mdfInfo.getCblSectId());
                	data.setEResNo(mdfInfo.getEResNo());
                	data.setEResId(mdfInfo.getEResId());
                	data.setEDireName(mdfInfo.getEDireName());
                	data.setEDireId(mdfInfo.getEDireId());
                	data.setPairNo(rs.getString("little_pair_no"));
                	data.setPairId(rs.getString("pair_id"));
                	data.setBTermNo(rs.getString("term_no"));
                	if(ProjectConf.CUTTING_97_DATA.compareTo("1") == 0){
                		data.setBTerm97No(rs.getString("term_97_no"));
                	}
                	data.setBTermId(rs.getString("term_id"));
                	resData.add(data);                	
                }
            }
            
            if (resData.isEmpty()) {
    			throw new DAOException("没有找到中继详情");
    		}
        }catch(DAOException dao){
        	rtnVO.setIReturnFlag(-1);
    		// Unlike the other methods, messages here carry no method-name prefix.
    		rtnVO.setRtnMessage(dao.getMessage());
    		dao.printStackTrace();
	    }catch(SQLException e){
	    	rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
	    }catch(Exception e){
	    	rtnVO.setIReturnFlag(-1);
    		rtnVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
	    }finally{
	    	cleanUp(conn,null,stat,rs);
	    }
	    return resData;
    }
	
	
}
