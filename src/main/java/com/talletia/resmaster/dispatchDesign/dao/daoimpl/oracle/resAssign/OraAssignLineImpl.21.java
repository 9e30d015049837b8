package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VORouteSegment;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMainLineByMdf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of the line-assignment DAO. Each method signals failure by setting vo's
 * return flag to -1 and a message rather than throwing, so callers must check vo, not the returned
 * value.
 */
public class OraAssignLineImpl extends OracleDAOFactory
    implements AssignLineDAO {
  /**
   * Must be set before qryTrunkDetailTie runs, which reads CUTTING_97_DATA from it.
   */
  public ProjectConf      projConf         = null;

  /**
   * Splits the route rows linked to prodInstId, ordered by layer, into segments. On failure it
   * returns the segments built so far, with vo flagged -1.
   */
  public Collection qryOldRouteSegment(String prodInstId, ReturnInfoVO vo) {
    ArrayList alOutputVO = new ArrayList();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      conn = createConnection();
      String qryLineSql =
          "select b.link_id, b.seq, b.layer, b.res_type_id, b.res_id, " +
          "b.parent_res_type_id, b.parent_res_id, b.link_type_id, b.is_conjunction " +
          "from srv_instance a, asn_link_route b " +
          "where a.prod_inst_id = ? and a.delete_state = '0' " +
          "and a.route_type = 829 and a.route_id = b.link_id " +
          "and b.link_type_id = '30' and b.delete_state = '0' order by b.layer ";

      System.out.println("qryLinkInfo=" + qryLineSql);
      System.out.println("prodInstId=" + prodInstId);

      ps = conn.prepareStatement(qryLineSql);
      ps.setString(1, prodInstId);
      rs = ps.executeQuery();
      ArrayList alLine = new ArrayList();
      VOcreateRouteByEndLine voLine = null;
      String routeDesc = "";
      int count = 1;
      String linkId = "";

      while (rs.next()) {
        voLine = new VOcreateRouteByEndLine();
        
        linkId = rs.getString("link_id");
        voLine.setLINK_ID(linkId);

        voLine.setLAYER(rs.getString("layer"));
        voLine.setSEQ(rs.getString("seq"));
        voLine.setLINK_TYPE_ID(rs.getString("link_type_id"));
        voLine.setPARENT_RES_ID(rs.getString("parent_res_id"));
        voLine.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
        voLine.setRES_ID(rs.getString("res_id"));
        voLine.setRES_TYPE_ID(rs.getString("res_type_id"));
        voLine.setIS_CONJUNCTION(rs.getString("is_conjunction"));

        //qryResNo
        this.qryResInfo(voLine, vo);
        // qryResInfo reports failure through vo. Rethrowing stops the loop so no half-described
        // segment is added.
        if (vo.getIReturnFlag() == -1) {
          throw new DAOException(vo.getRtnMessage());
        }

        alLine.add(voLine);
        // Builds text such as "P1(T1) : R1 -> P2(T2) : R2" from each row's parent number, parent
        // type and resource number.
        if(routeDesc.compareTo("") == 0){
        	routeDesc = voLine.getPARENT_RES_NO() + "(" + voLine.getPARENT_RES_TYPE() + ")" + " : " + voLine.getRES_NO();
        }
        else{
        	routeDesc = routeDesc + " -> " + voLine.getPARENT_RES_NO() + "(" + voLine.getPARENT_RES_TYPE() + ")" + " : " + voLine.getRES_NO();
        }

        //每遇到奇数个连接点，结束一段路由
        if(voLine.getIS_CONJUNCTION().compareTo("0") != 0){
          // count advances only on conjunction rows, so the 1st, 3rd, 5th... conjunction closes a
          // segment. With conjunction flags 0,1,0,1,0,1, rows 1-2 form one segment; the 2nd
          // conjunction leaves the next open, and rows 3-6 form it.
          if((count % 2) == 1){
            VORouteSegment voRoute = new VORouteSegment();
            if(!alLine.isEmpty()){
            	// linkId is the link of the row that closes the segment.
            	voRoute.setLinkId(linkId);
                voRoute.setSegmentDesc(routeDesc);
                voRoute.setLinkInfo( (VOcreateRouteByEndLine[]) alLine.toArray(new
                    VOcreateRouteByEndLine[0]));
                routeDesc = "";
                alLine.clear();
                alOutputVO.add(voRoute);
            }
          }
          ++count;
        }
      }

      // Rows after the last closing conjunction become a final segment. With no rows nothing is
      // added and the collection is empty.
      VORouteSegment voRoute = new VORouteSegment();
      if(!alLine.isEmpty()){
    	  voRoute.setLinkId(linkId);
          voRoute.setSegmentDesc(routeDesc);
          voRoute.setLinkInfo( (VOcreateRouteByEndLine[]) alLine.toArray(new VOcreateRouteByEndLine[0]));
          alOutputVO.add(voRoute);
      }
    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryOldRouteSegment error:" + ex.getMessage());
      ex.printStackTrace();
      return alOutputVO;
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryOldRouteSegment error:" + se.getMessage());
      se.printStackTrace();
      return alOutputVO;
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    return alOutputVO;
  }

  
  /**
   * Points instance instId at the link of an old instance found through prodInstId. The link id is
   * returned even when vo is flagged -1, so the flag decides success.
   */
  public String assignOldLine(String operType, String instId, String prodInstId,
                           int relaType, String archiveParam, ReturnInfoVO vo) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String oldInstId = "";
    String mntStateId = "";
    String oprStateId = "";
    String oldLinkId = "";

    try {

      if(prodInstId == null || prodInstId.compareTo("") == 0){
        throw new DAOException("旧产品实例或配置标识编码为空");
      }
      if(instId == null || instId.compareTo("") == 0){
      	throw new DAOException("自动配置ADSL的线路时，实例标识不能为空");
      }

      conn = createConnection();
      String sql = "";
      // relaType 0 matches prodInstId against dis_seq and 1 against prod_inst_id. Any other value
      // is rejected before a statement is prepared.
      if(relaType == 0){ //从原接入点标识
        sql = "SELECT b.inst_id, a.link_id, a.mnt_state_id, a.opr_state_id " +
        " FROM asn_link a, srv_instance b WHERE b.dis_seq = ? and b.srv_id=1001 " +
        "  AND b.delete_state = '0' " +
        "  AND a.inst_id = b.inst_id " +
        "  AND a.delete_state = '0'";
      }
      else if(relaType == 1){ //从宽带上网实例
		  sql = "SELECT b.inst_id, a.link_id, a.mnt_state_id, a.opr_state_id " +
	        " FROM asn_link a, srv_instance b WHERE b.prod_inst_id = ? and b.srv_id=1001 " +
	        "  AND b.delete_state = '0' " +
	        "  AND a.inst_id = b.inst_id " +
	        "  AND a.delete_state = '0'";
      }
      else{
        throw new DAOException("relaType is invalid");
      }

      ps = conn.prepareStatement(sql);
      ps.setString( (short) 1, prodInstId);

      rs = ps.executeQuery();

      // Only the first matching link is used.
      if (rs.next()) {
        oldInstId = rs.getString("inst_id");
        mntStateId = rs.getString("mnt_state_id");
        oprStateId = rs.getString("opr_state_id");
        oldLinkId = rs.getString("link_Id");
      }

      // oldInstId stays empty when no row matched.
      if(oldInstId.compareTo("") == 0){
        throw new DAOException("没有可用的线路信息");
      }
      
      //新实例已有相同状态的线路时直接返回
      ps = conn.prepareStatement("SELECT a.link_id " +
            " FROM asn_link a WHERE a.inst_id = ? AND a.opr_state_id = ? " +
            "AND a.mnt_state_id = ?");
      ps.setString(1, instId);
      ps.setString(2, oprStateId);
      ps.setString(3, mntStateId);

      rs = ps.executeQuery();

      // If instId already has a link with the same operation and maintenance states, the old link
      // id is returned without any of the updates below.
      if(rs.next()){
        if(rs.getInt(1) > 0){
          cleanUp(conn, null, ps, rs);
          return oldLinkId;
        }
      }

      // Closes the lookup statement but keeps the connection open for the remaining statements.
      cleanUp(null, null, ps, rs);
      // For operType "M" the archived link is copied first. Its failure comes back through vo and
      // aborts the remaining updates.
      if(operType.compareTo("M") == 0){
        RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().copyArchiveLink(conn, ps, rs
                                                                    , instId, archiveParam, vo);
        if (vo.getIReturnFlag() == -1) {
          throw new DAOException(vo.getRtnMessage());
        }
      }
      //链路属性
      ps = conn.prepareStatement("UPDATE srv_instance a "+
    		  "  SET a.route_id = ?,a.route_type=829 WHERE a.inst_id = ?");
      ps.setString( (short) 1, oldLinkId);
      ps.setString( (short) 2, instId);
      ps.executeUpdate();

      //若有接入点直达而又挂有老线路，则删除
      if(operType.compareTo("M") == 0){
        ps = conn.prepareStatement("delete asn_access a " +
                                   " where a.access_id = ? and a.access_type = ? " +
                                   "and a.mnt_state_id = ? and a.delete_state = '0' ");

        ps.setString( (short) 1, instId);
        ps.setString( (short) 2, "3");
        ps.setString( (short) 3, "160001");

        ps.executeUpdate();
      }
      
      // The old link is now referenced by both instances, so it is flagged shared.
      ps = conn.prepareStatement("update asn_link a set a.is_share = ? " +
      "where a.link_id = ? and a.delete_state = '0'");
	ps.setString( (short) 1, "1");
	ps.setString( (short) 2, oldLinkId);
	ps.executeUpdate();

    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("assignOldLine error:" + ex.getMessage());
      ex.printStackTrace();
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("assignOldLine error:" + se.getMessage());
      se.printStackTrace();
    }
    catch (Exception e) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("assignOldLine error:" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    
    return oldLinkId;
  }

  /**
   * Lists cable sections whose two ends are both of type 302 and that touch beginId at either end.
   * Sections that start and end on the same id are excluded.
   */
  public Collection qryTrunkLine(String beginId, ReturnInfoVO vo){
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    ArrayList alVO = new ArrayList();

    try {
      conn = createConnection();
      String qrySql = "";
      qrySql = "select a.cbl_sect_id, a.cbl_sect_no " +
               "from cbl_cable_sect a " +
               "where a.begin_type_id = '302' and a.begin_id = ? " +
               "and a.end_type_id = '302' and a.begin_id <> a.end_id " +
               "and a.delete_state = '0' " +
               "union " +
               "select a.cbl_sect_id, a.cbl_sect_no " +
               "from cbl_cable_sect a " +
               "where a.end_type_id = '302' and a.end_id = ? " +
               "and a.begin_type_id = '302' and a.end_id <> a.begin_id " +
               "and a.delete_state = '0' ";
      ps = conn.prepareStatement(qrySql);
      // The same id fills both placeholders, one per UNION branch.
      ps.setString( (short) 1, beginId);
      ps.setString( (short) 2, beginId);
      rs = ps.executeQuery();
      while(rs.next()){
        VOqryMainLineByMdf voMdf = new VOqryMainLineByMdf();
        voMdf.setCbl_sect_id(rs.getString("cbl_sect_id"));
        voMdf.setCbl_sect_no(rs.getString("cbl_sect_no"));
        alVO.add(voMdf);
      }
    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryTrunkLine error:" + ex.getMessage());
      ex.printStackTrace();
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage("qryTrunkLine error:" + se.getMessage());
      se.printStackTrace();
    }  
	catch (Exception e) {
		vo.setIReturnFlag( -1);
		vo.setRtnMessage("qryTrunkLine error:" + e.getMessage());
		e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    return alVO;
  }

  /**
   * Lists the pairs of section cblSectId that reach the frame at the far end from endId. Each row
   * carries the header returned by qryTrunkMdfDetailTie. An empty result is reported as an error
   * through vo.
   */
  public Collection qryTrunkDetailTie(String endId, String cblSectId, ReturnInfoVO vo) {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    VOTrunkDetail voTrunkDetail = null;
    VOTrunkDetail voTrunkDetailTie = null;
    ArrayList alOutputVO = new ArrayList();

    try {

      conn = createConnection();
      StringBuffer qryPairInfoSql = new StringBuffer();
      qryPairInfoSql.append("select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id ");
      qryPairInfoSql.append("from cbl_cable_sect a ");
      qryPairInfoSql.append("where a.cbl_sect_id = ? and a.delete_state = '0' ");
      
      String mdfId = "";
      ps = conn.prepareStatement(qryPairInfoSql.toString());
      ps.setString( (short) 1, cblSectId);
      rs = ps.executeQuery();
	  
      if(rs.next()) {
		  String beginTypeId = rs.getString("begin_type_id");
		  String beginIdA = rs.getString("begin_id");
		  String endTypeId = rs.getString("end_type_id");
		  String endIdA = rs.getString("end_id");
		  
		  // The begin side is checked first. If neither end is a type-302 id other than endId,
		  // mdfId stays empty and no detail is produced.
		  if(beginTypeId.compareTo("302") == 0 && beginIdA.compareTo(endId) != 0){
			  mdfId = beginIdA;
		  }
		  else if(endTypeId.compareTo("302") == 0 && endIdA.compareTo(endId) != 0){
			  mdfId = endIdA;
		  }
      }
    
		if (mdfId.compareTo("") != 0) {
			//按配线架查询
			voTrunkDetailTie = qryTrunkMdfDetailTie(endId, mdfId,
				cblSectId, vo);
			// A failure in qryTrunkMdfDetailTie comes back through vo and is rethrown, so the pair
			// query is skipped.
			if (vo.getIReturnFlag() == -1) {
				throw new DAOException(vo.getRtnMessage());
			}
	      
			String qryMainSql = "select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
			// The extra column must be added to both UNION ALL branches so their column counts
			// match. The read below checks the same flag.
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				qryMainSql = qryMainSql + ",e.alias term_97_no ";
			}
			qryMainSql = qryMainSql + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, " +
				"rme_elec_term e, rme_module f, rme_cnct_shelf g " +
				"where a.cbl_sect_id = ? and a.delete_state = '0' " +
				"and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' "+
				"and b.opr_state_id = '170001' " +
				"and nvl(a.mnt_state_id,'160004') = '160004' " +
				"and b.pair_id = d.resa_id " +
				"and d.res_typea_id = '802' and d.res_typeb_id = '315' " +
				"and d.resb_id = e.term_id and d.delete_state = '0' " +
				"and e.delete_state = '0' " +
				"and e.opr_state_id = '170001' " +
				"and nvl(e.mnt_state_id,'160004') = '160004' " +
				"and e.module_id = f.module_id " +
				"and f.delete_state = '0' " +
				"and f.shelf_id = g.shelf_id " +
				"and g.delete_state = '0' " +
				"and g.rack_id = ? ";
			// The second branch covers conjunctions stored with the pair on side b and the
			// terminal on side a. UNION ALL keeps rows from both directions.
			qryMainSql = qryMainSql + "union all select b.little_pair_no, b.pair_id, e.term_no, e.term_id ";
			if(projConf.CUTTING_97_DATA.compareTo("1") == 0){
				qryMainSql = qryMainSql + ",e.alias term_97_no ";
			}
			qryMainSql = qryMainSql + "from cbl_cable_sect a, cbl_pair b, cbl_conjunction d, " +
				"rme_elec_term e, rme_module f, rme_cnct_shelf g " +
				"where a.cbl_sect_id = ? and a.delete_state = '0' " +
				"and a.cbl_sect_id = b.cable_sect_id and b.delete_state =  '0' "+
				"and b.opr_state_id = '170001' " +
				"and nvl(a.mnt_state_id,'160004') = '160004' " +
				"and b.pair_id = d.resb_id " +
				"and d.res_typeb_id = '802' and d.res_typea_id = '315' " +
				"and d.resa_id = e.term_id and d.delete_state = '0' " +
				"and e.delete_state = '0' " +
				"and e.opr_state_id = '170001' " +
				"and nvl(e.mnt_state_id,'160004') = '160004' " +
				"and e.module_id = f.module_id " +
				"and f.delete_state = '0' " +
				"and f.shelf_id = g.shelf_id " +
				"and g.delete_state = '0' " +
				"and g.rack_id = ? ";
	      
			ps = conn.prepareStatement(qryMainSql);
			// Parameters alternate section id and frame id, one pair per branch.
			ps.setString( (short) 1, cblSectId);
			ps.setString( (short) 2, mdfId);
			ps.setString( (short) 3, cblSectId);
			ps.setString( (short) 4, mdfId);
			rs = ps.executeQuery();
	
			while (rs.next()) {
				voTrunkDetail = new VOTrunkDetail();
	        	
				// The same header fields are copied from voTrunkDetailTie into every row.
				voTrunkDetail.setBResNo(voTrunkDetailTie.getBResNo());
				voTrunkDetail.setBResId(voTrunkDetailTie.getBResId());
				voTrunkDetail.setBDireName(voTrunkDetailTie.getBDireName());
				voTrunkDetail.setBDireId(voTrunkDetailTie.getBDireId());
				voTrunkDetail.setCblSectNo(voTrunkDetailTie.getCblSectNo());
				voTrunkDetail.setCblSectId(voTrunkDetailTie.getCblSectId());
				voTrunkDetail.setEResNo(voTrunkDetailTie.getEResNo());
				voTrunkDetail.setEResId(voTrunkDetailTie.getEResId());
				voTrunkDetail.setEDireName(voTrunkDetailTie.getEDireName());
				voTrunkDetail.setEDireId(voTrunkDetailTie.getEDireId());

				voTrunkDetail.setPairNo(rs.getString("little_pair_no"));
				voTrunkDetail.setPairId(rs.getString("pair_id"));
				voTrunkDetail.setBTermNo(rs.getString("term_no"));
				if (projConf.CUTTING_97_DATA.compareTo("1") == 0) {
					voTrunkDetail.setBTerm97No(rs.getString("term_97_no"));
				}
				voTrunkDetail.setBTermId(rs.getString("term_id"));
				alOutputVO.add(voTrunkDetail);
			}
		
		}
      
      // Also reached when mdfId was empty, so an empty result always comes with flag -1.
      if(alOutputVO.isEmpty()){
        throw new DAOException("没有找到中继详情");
      }
    }
    catch (DAOException ex) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(ex.getMessage());
      ex.printStackTrace();
    }
    catch (SQLException se) {
      vo.setIReturnFlag( -1);
      vo.setRtnMessage(se.getMessage());
      se.printStackTrace();
    }  
	catch (Exception e) {
		vo.setIReturnFlag( -1);
		vo.setRtnMessage(e.getMessage());
		e.printStackTrace();
    }
    finally {
      cleanUp(conn, null, ps, rs);
    }
    return alOutputVO;
  }

}
