package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle implementation of AssignLineDAO. A route is built by starting from the B-end terminal and
 * pair in the condition, then following cbl_conjunction rows one hop at a time and locking each
 * resource as it is reached.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
  
  //端局中继带联络线的路由查询
  public Collection trunkAssignWithTie(VOTrunkAssignCondition condition, ReturnInfoVO rtnVo) {
      // Returns the route from the far end back to the B-end terminal. On failure, rtnVo's flag is
      // -1 and its message starts with "trunkAssign error:". The collection stays empty unless the
      // failure happens while entries are being copied at the end.
      Connection dbConn = null;
      PreparedStatement pstmt = null;
      ResultSet resultSet = null;
      //返回的路由集合，因为路由电缆和中继电缆不一样，所以路由行数不确定
      ArrayList returnRouteLine = new ArrayList();
      try {
          // One connection is used for every lock and query, including the recursive steps, so all
          // of them run in the same session.
          dbConn = createConnection();  //获得数据库链接
          ArrayList forRouteLineArrayList = new ArrayList();
          //对终端和线对进行锁表
          forUpdateTermPairTran(dbConn, pstmt, resultSet, condition.getBTermId(),
                  "315",
                  "170001", "170002",
                  rtnVo);
          // forUpdateTermPairTran reports failure only through rtnVo. Turning a -1 flag into an
          // exception stops the walk before the next lock.
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          forUpdateTermPairTran(dbConn, pstmt, resultSet, condition.getBPairId(),
                  "802",
                  "170001", "170002",
                  rtnVo);
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          //对aend的终端局向暂时没啥好处理，先加入到集合中
          VOcreateRouteByEndLine aEndTerminalLine = new VOcreateRouteByEndLine();
          // The first two list entries are the fixed starting point. They are not queried, only
          // recorded with their parent MDF ("302") and cable section ("801").
          aEndTerminalLine.setRES_ID(condition.getBTermId());
          aEndTerminalLine.setRES_TYPE_ID("315");
          aEndTerminalLine.setPARENT_RES_ID(condition.getEMdfId());
          aEndTerminalLine.setPARENT_RES_TYPE_ID("302");
          forRouteLineArrayList.add(aEndTerminalLine);
          VOcreateRouteByEndLine aEndPairLine = new VOcreateRouteByEndLine();
          aEndPairLine.setRES_ID(condition.getBPairId());
          aEndPairLine.setRES_TYPE_ID("802");
          aEndPairLine.setPARENT_RES_ID(condition.getBCblSectId());
          aEndPairLine.setPARENT_RES_TYPE_ID("801");
          forRouteLineArrayList.add(aEndPairLine);
          // Four branches are joined by UNION ALL. The current pair may sit on either side (a or
          // b) of a conjunction. The far side may be a terminal, whose parent is its rack typed
          // "302", or another pair, whose parent is its cable section typed "801". The terminal
          // branches also require non-deleted module, shelf and rack rows.
          StringBuffer sql = new StringBuffer();
          //从b端的局向开始路由
          sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找aend端终端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.term_id ");
          sql.append("and b.opr_state_id = '170001' ");
          // A null maintenance state counts as '160004'.
          sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("and b.module_id = c.module_id ");
          sql.append("and c.delete_state = '0' ");
          sql.append("and c.shelf_id = d.shelf_id ");
          sql.append("and d.delete_state = '0' ");
          sql.append("and d.rack_id = e.rack_id ");
          sql.append("and e.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, ");
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找b端终端的联络线
          sql.append("where a.res_typeb_id = ? ");
          sql.append("and a.resb_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resa_id <> ? ");
          sql.append("and a.resa_id = b.term_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("and b.module_id = c.module_id ");
          sql.append("and c.delete_state = '0' ");
          sql.append("and c.shelf_id = d.shelf_id ");
          sql.append("and d.delete_state = '0' ");
          sql.append("and d.rack_id = e.rack_id ");
          sql.append("and e.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resb_id as res_id, ");
          sql.append("a.res_typeb_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找a端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resa_id as res_id, ");
          sql.append("a.res_typea_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找b端的联络线
          sql.append("where a.res_typeb_id = ? ");
          sql.append("and a.resb_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resa_id <> ? ");
          sql.append("and a.resa_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          pstmt = dbConn.prepareStatement(sql.toString());
          // Parameters come in threes, one triple per branch in branch order: the type and id of
          // the current hop, then the id to skip. Skipping the A-end terminal keeps the query from
          // returning the conjunction that leads straight back to it.
          pstmt.setString(1, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(2, aEndPairLine.getRES_ID());
          pstmt.setString(3, aEndTerminalLine.getRES_ID());
          pstmt.setString(4, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(5, aEndPairLine.getRES_ID());
          pstmt.setString(6, aEndTerminalLine.getRES_ID());
          pstmt.setString(7, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(8, aEndPairLine.getRES_ID());
          pstmt.setString(9, aEndTerminalLine.getRES_ID());
          pstmt.setString(10, aEndPairLine.getRES_TYPE_ID());
          pstmt.setString(11, aEndPairLine.getRES_ID());
          pstmt.setString(12, aEndTerminalLine.getRES_ID());
          resultSet = pstmt.executeQuery();
          // Only the first row is used. The query has no ORDER BY, so when several hops qualify,
          // the database decides which one comes first. No row at all aborts the whole assignment.
          if (resultSet.next()) {
              VOcreateRouteByEndLine line = new VOcreateRouteByEndLine();
              line.setRES_ID(resultSet.getString("res_id"));
              line.setRES_TYPE_ID(resultSet.getString("res_type_id"));
              line.setPARENT_RES_ID(resultSet.getString("p_res_id"));
              line.setPARENT_RES_TYPE_ID(resultSet.getString("p_res_type_id"));
              forRouteLineArrayList.add(line);
          } else {
              throw new DAOException("没有找到合适的中继路由详情");
          }
          // The connection is passed as null so it stays open for the steps below. Nulling the
          // locals keeps the finally block from handing the same statement to cleanUp again.
          this.cleanUp(null, null, pstmt, resultSet);
          pstmt = null;
          resultSet = null;
          //锁定end所指向的终端
          VOcreateRouteByEndLine line = (VOcreateRouteByEndLine)(forRouteLineArrayList.get(forRouteLineArrayList.size()-1));
          forUpdateTermPairTran(dbConn, pstmt, resultSet, line.getRES_ID(),
                  line.getRES_TYPE_ID(),
                  "170001", "170002", rtnVo);
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          //如果路由电缆是：联络线电缆（需要继续对路由电缆进行路由分配）
          if (line.getPARENT_RES_TYPE_ID().compareTo("801") == 0) {
              trunkAssignWithTieSub(dbConn, pstmt, resultSet, forRouteLineArrayList, line, aEndPairLine, rtnVo);
              if (rtnVo.getIReturnFlag() == -1)
                  throw new DAOException(rtnVo.getRtnMessage());
          }
          // The list was built from the B end outward. Copying it backwards makes the returned
          // route start at the last hop found and end at the B-end terminal. qryResInfo fills in
          // each entry as it is copied.
          for (int i = forRouteLineArrayList.size()-1; i >= 0; i--) {
              returnRouteLine.add(forRouteLineArrayList.get(i));
              //同时查询出资源的信息
              qryResInfo((VOcreateRouteByEndLine)forRouteLineArrayList.get(i), rtnVo);
          }
      } catch (DAOException dae) {
          // All three handlers behave the same way. The caller learns of failure only through
          // rtnVo, never through an exception.
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage("trunkAssign error:" + dae.getMessage());
          dae.printStackTrace();
      }  catch (SQLException e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage("trunkAssign error:" + e.getMessage());
          e.printStackTrace();
      } catch (Exception e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage("trunkAssign error:" + e.getMessage());
          e.printStackTrace();
      } finally {
          this.cleanUp(dbConn, null, pstmt, resultSet);
      }
      return returnRouteLine;
  }
  /**
   * 对带联络线的中继中的联络线进行路由的子程序(递归调用)
   * @param dbConn Connection
   * @param pstmt PreparedStatement
   * @param resultSet ResultSet
   * @param forRouteLineArrayList ArrayList
   * @param endLine VOcreateRouteByEndLine
   * @param aEndPairLine VOcreateRouteByEndLine
   * @param rtnVo ReturnInfoVO
   */
  private void trunkAssignWithTieSub(Connection dbConn,
                                     PreparedStatement pstmt,
                                     ResultSet resultSet,
                                     ArrayList forRouteLineArrayList,
                                     VOcreateRouteByEndLine endLine,
                                     VOcreateRouteByEndLine aEndPairLine,
                                     ReturnInfoVO rtnVo) {
      // Recursive step. It finds the next hop from endLine while skipping aEndPairLine, the hop
      // just before it. It then appends the new hop to forRouteLineArrayList, locks it, and
      // recurses while the new hop's parent is a cable section ("801"). Only the immediately
      // previous hop is excluded. Errors are left in rtnVo without the "trunkAssign error:"
      // prefix; the top-level method adds that once.
      try {
          //对mdf和机架进行处理
          StringBuffer sql = new StringBuffer();
          //从b端的局向开始路由
          sql.append("select a.resb_id as res_id, a.res_typeb_id as res_type_id, ");
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找aend端终端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.term_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("and b.module_id = c.module_id ");
          sql.append("and c.delete_state = '0' ");
          sql.append("and c.shelf_id = d.shelf_id ");
          sql.append("and d.delete_state = '0' ");
          sql.append("and d.rack_id = e.rack_id ");
          sql.append("and e.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resa_id as res_id, a.res_typea_id as res_type_id, ");
          sql.append("e.rack_id as p_res_id, '");
          sql.append("302");
          sql.append("' \"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, ");
          sql.append("rme_cnct_shelf d, rme_rack e ");
          //找b端终端的联络线
          sql.append("where a.res_typeb_id = ? ");
          sql.append("and a.resb_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resa_id <> ? ");
          sql.append("and a.resa_id = b.term_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id,'160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("and b.module_id = c.module_id ");
          sql.append("and c.delete_state = '0' ");
          sql.append("and c.shelf_id = d.shelf_id ");
          sql.append("and d.delete_state = '0' ");
          sql.append("and d.rack_id = e.rack_id ");
          sql.append("and e.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resb_id as res_id, ");
          sql.append("a.res_typeb_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找a端的联络线
          sql.append("where a.res_typea_id = ? ");
          sql.append("and a.resa_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resb_id <> ? ");
          sql.append("and a.resb_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          sql.append("union all ");
          sql.append("select a.resa_id as res_id, ");
          sql.append("a.res_typea_id as res_type_id, ");
          sql.append("b.cable_sect_id as p_res_id, ");
          sql.append("'801' ");
          sql.append("\"p_res_type_id\" ");
          sql.append("from cbl_conjunction a, cbl_pair b ");
          //找b端的联络线
          sql.append("where a.res_typeb_id = ? ");
          sql.append("and a.resb_id = ? ");
          sql.append("and a.delete_state = '0' ");
          sql.append("and a.resa_id <> ? ");
          sql.append("and a.resa_id = b.pair_id ");
          sql.append("and b.opr_state_id = '170001' ");
          sql.append("and nvl(b.mnt_state_id, '160004') = '160004' ");
          sql.append("and b.delete_state = '0' ");
          pstmt = dbConn.prepareStatement(sql.toString());
          // Same parameter triples as the top-level query, except that the skipped id is the
          // previous hop rather than the A-end terminal.
          pstmt.setString(1, endLine.getRES_TYPE_ID());
          pstmt.setString(2, endLine.getRES_ID());
          pstmt.setString(3, aEndPairLine.getRES_ID());
          pstmt.setString(4, endLine.getRES_TYPE_ID());
          pstmt.setString(5, endLine.getRES_ID());
          pstmt.setString(6, aEndPairLine.getRES_ID());
          pstmt.setString(7, endLine.getRES_TYPE_ID());
          pstmt.setString(8, endLine.getRES_ID());
          pstmt.setString(9, aEndPairLine.getRES_ID());
          pstmt.setString(10, endLine.getRES_TYPE_ID());
          pstmt.setString(11, endLine.getRES_ID());
          pstmt.setString(12, aEndPairLine.getRES_ID());
          resultSet = pstmt.executeQuery();
          if (resultSet.next()) {
              VOcreateRouteByEndLine line = new VOcreateRouteByEndLine();
              line.setRES_ID(resultSet.getString("res_id"));
              line.setRES_TYPE_ID(resultSet.getString("res_type_id"));
              line.setPARENT_RES_ID(resultSet.getString("p_res_id"));
              line.setPARENT_RES_TYPE_ID(resultSet.getString("p_res_type_id"));
              forRouteLineArrayList.add(line);
          } else {
              throw new DAOException("没有找到合适的中继路由详情");
          }
          this.cleanUp(null, null, pstmt, resultSet);
          pstmt = null;
          resultSet = null;

          //锁定end所指向的终端
          VOcreateRouteByEndLine line = (VOcreateRouteByEndLine)(forRouteLineArrayList.get(forRouteLineArrayList.size()-1));
          forUpdateTermPairTran(dbConn, pstmt, resultSet, line.getRES_ID(),
                  line.getRES_TYPE_ID(),
                  "170001", "170002", rtnVo);
          if (rtnVo.getIReturnFlag() == -1)
              throw new DAOException(rtnVo.getRtnMessage());
          //如果路由电缆是：联络线电缆（需要继续对路由电缆进行路由分配）
          if (line.getPARENT_RES_TYPE_ID().compareTo("801") == 0) {
              // The current hop becomes the one to skip at the next level.
              trunkAssignWithTieSub(dbConn, pstmt, resultSet, forRouteLineArrayList, line, endLine, rtnVo);
              // A nested failure has already set its message. Rethrowing makes each level above
              // stop too and set the same text again.
              if (rtnVo.getIReturnFlag() == -1)
                  throw new DAOException(rtnVo.getRtnMessage());
          }
      } catch (DAOException dae) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage(dae.getMessage());
          dae.printStackTrace();
      } catch (SQLException e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage(e.getMessage());
          e.printStackTrace();
      } catch (Exception e) {
          rtnVo.setIReturnFlag( -1);
          rtnVo.setRtnMessage(e.getMessage());
          e.printStackTrace();
      }
  }
}
