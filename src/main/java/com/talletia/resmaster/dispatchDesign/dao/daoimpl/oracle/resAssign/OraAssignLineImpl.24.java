package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.RimHelper;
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
 * @ClassName: OraAssignLineImpl
 * @Description: oracle分配line
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

    /**
     * Traces the trunk from the B-side terminal and pair through the route found by
     * qryTrunkRouter, calling the status update for each point on one transaction. The result
     * starts with the B terminal and B pair, followed by one entry per traced point.
     */
    public Collection trunkAutoAssign(VOTrunkAssignCondition trunkCondition,
                                      ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        Connection inConn = null;
        PreparedStatement inPStmt = null;
        ResultSet inRSet = null;

        int i = 0;
        String sql = "";
        ArrayList trunkDataList = new ArrayList();
        ArrayList list = null;

        try {
            conn = this.createConnection();
            // Traversal reads use a second connection, so they run outside the transaction on
            // conn, whose status updates stay uncommitted until the end.
            inConn = this.createConnection();
            boolean rs = conn.getAutoCommit();
            conn.setAutoCommit(false);

            //更新B端端子状态
            forUpdateTermPairTran(conn, pStmt, rSet,
                                  trunkCondition.getBTermId(),
                                  "315",
                                  "170001",
                                  "170002", rInfo);
            // Helpers report failure through rInfo instead of throwing. Each flag check turns -1
            // into a DAOException so the catch rolls back everything already done on conn.
            if (rInfo.getIReturnFlag() == -1) {
                throw new DAOException(rInfo.getRtnMessage());
            }

            //更新B端芯对状态
            forUpdateTermPairTran(conn, pStmt, rSet,
                                  trunkCondition.getBPairId(),
                                  "802",
                                  "170001",
                                  "170002", rInfo);
            if (rInfo.getIReturnFlag() == -1) {
                throw new DAOException(rInfo.getRtnMessage());
            }

            VOcreateRouteByEndLine vo = null;
            //生成B侧路由
            vo = new VOcreateRouteByEndLine();
            vo.setRES_ID(trunkCondition.getBTermId());
            vo.setRES_TYPE_ID("315");
            vo.setPARENT_RES_ID(trunkCondition.getBMdfid());
            vo.setPARENT_RES_TYPE_ID("302");
            trunkDataList.add(vo);

            vo = new VOcreateRouteByEndLine();
            vo.setRES_ID(trunkCondition.getBPairId());
            vo.setRES_TYPE_ID("802");
            vo.setPARENT_RES_ID(trunkCondition.getBCblSectId());
            vo.setPARENT_RES_TYPE_ID("801");
            trunkDataList.add(vo);

            //查找中继路由配线（中继点的路由）
            list =
                    qryTrunkRouter(trunkCondition.getBMdfid(),
                                   trunkCondition.getBCblSectId(),
                                   trunkCondition.getEMdfId(), rInfo);
            // An empty list also aborts, because the walk below indexes into it.
            if (rInfo.getIReturnFlag() == -1 || list.isEmpty()) {
                throw new DAOException(rInfo.getRtnMessage());
            }
            sql =
                    "select a.res_typea_id, a.resa_id, a.res_typeb_id, a.resb_id " +
                    "from cbl_conjunction a " +
                    "where ((a.res_typea_id = ?  and a.resa_id = ?) or " +
                    "(a.res_typeb_id = ?  and a.resb_id = ?)) and " +
                    "a.delete_state = '0' and a.resa_id <> ? and a.resb_id <> ? ";
            //初始化中继路由开始结束点
            String beginPairId = trunkCondition.getBPairId();
            String beginPairTypeId = "802";
            String beginTermId = trunkCondition.getBTermId();
            String beginTermTypeId = "315";

            RimHelper rimhelp = new RimHelper(); //判断是否超时
            i = 0;
            while (true) { //分配中继路由，次数即为中继路由节点数
                if (beginPairTypeId.compareTo("315") == 0) { //到达端子时按中继明细取下一段的端子和芯对
                    if (i >= list.size()) {
                        break;
                    }
                    // This branch runs only after at least one conjunction step, so i is at least
                    // 1 here. The first pass starts with type 802, and i is incremented before any
                    // later pass. termVo and pairVo are the list's own objects, so setting their
                    // RES_ID also changes those entries in list.
                    VOcreateRouteByEndLine termVo = (VOcreateRouteByEndLine)list.get(i - 1);
                    VOcreateRouteByEndLine pairVo = (VOcreateRouteByEndLine)list.get(i);
                    VOTrunkDetail trunkDetail = getOneTrunkDetail(termVo.getPARENT_RES_ID(),
                                                                  pairVo.getPARENT_RES_ID(), rInfo);
                    if (rInfo.getIReturnFlag() == -1) {
                        throw new DAOException(rInfo.getRtnMessage());
                    }
                    termVo.setRES_ID(trunkDetail.getBTermId());
                    termVo.setRES_TYPE_ID("315");
                    pairVo.setRES_ID(trunkDetail.getPairId());
                    pairVo.setRES_TYPE_ID("802");
                    forUpdateTermPairTran(conn, pStmt, rSet, termVo.getRES_ID(),
                                          termVo.getRES_TYPE_ID(),
                                          "170001",
                                          "170002", rInfo);
                    if (rInfo.getIReturnFlag() == -1) {
                        throw new DAOException(rInfo.getRtnMessage());
                    }
                    forUpdateTermPairTran(conn, pStmt, rSet, pairVo.getRES_ID(),
                                          pairVo.getRES_TYPE_ID(),
                                          "170001",
                                          "170002", rInfo);
                    if (rInfo.getIReturnFlag() == -1) {
                        throw new DAOException(rInfo.getRtnMessage());
                    }
                    trunkDataList.add(termVo);
                    trunkDataList.add(pairVo);
                    beginPairId = pairVo.getRES_ID();
                    beginPairTypeId = pairVo.getRES_TYPE_ID();
                    beginTermId = termVo.getRES_ID();
                    beginTermTypeId = termVo.getRES_TYPE_ID();
                    i++;
                }
                inPStmt = inConn.prepareStatement(sql);
                inPStmt.setString(1, beginPairTypeId);
                inPStmt.setString(2, beginPairId);
                inPStmt.setString(3, beginPairTypeId);
                inPStmt.setString(4, beginPairId);
                // beginTermId is bound to both exclusions so the query cannot return the
                // conjunction the walk just came through, and the walk never steps back.
                inPStmt.setString(5, beginTermId);
                inPStmt.setString(6, beginTermId);
                inRSet = inPStmt.executeQuery();

                if (!inRSet.next()) { //一个点下的线对只找一条
                    break;
                }
                String typeA_id = inRSet.getString("res_typea_id");
                String resA_id = inRSet.getString("resa_id");
                String typeB_id = inRSet.getString("res_typeb_id");
                String resB_id = inRSet.getString("resb_id");

                beginTermId = beginPairId;
                beginTermTypeId = beginPairTypeId;

                // Conjunction rows have no direction. The current point can be on either side, and
                // the other side becomes the next point.
                if (beginPairId.compareTo(resA_id) == 0) { //取下一点的id和type--继续配线
                    beginPairId = resB_id;
                    beginPairTypeId = typeB_id;
                } else { //取下一点的id和type--继续配线
                    if (beginPairId.compareTo(resB_id) == 0) {
                        beginPairId = resA_id;
                        beginPairTypeId = typeA_id;
                    } else {
                        throw new DAOException("查找中继线序异常");
                    }
                }

                // Stop once every route entry has been consumed. The point just found beyond them
                // is neither status-updated nor added.
                if (i >= list.size()) {
                    break;
                }

                //生成虚拟路由信息,放入数组
                forUpdateTermPairTran(conn, pStmt, rSet, beginPairId,
                                      beginPairTypeId,
                                      "170001",
                                      "170002", rInfo);
                if (rInfo.getIReturnFlag() == -1) {
                    throw new DAOException(rInfo.getRtnMessage());
                }
                vo = new VOcreateRouteByEndLine();
                vo.setRES_ID(beginPairId);
                vo.setRES_TYPE_ID(beginPairTypeId);
                // The parent comes from the route entry at i, so each step consumes one entry of
                // list. That list alternates rack (302) and cable section (801) entries, as
                // qryTrunkRouter builds it.
                vo.setPARENT_RES_ID(((VOcreateRouteByEndLine)list.get(i)).
                                    getPARENT_RES_ID());
                vo.setPARENT_RES_TYPE_ID(((VOcreateRouteByEndLine)list.
                        get(i)).getPARENT_RES_TYPE_ID());
                trunkDataList.add(vo);

                this.cleanUp(null, null, inPStmt, inRSet);
                inPStmt = null;
                inRSet = null;
                i++;

                // The timeout check bounds the walk when the conjunction data loops.
                if (rimhelp.timeOut()) { //超时退出
                    throw new DAOException(getRimErrorDesc("RIM_0013"));
                }
            }
            // The walk also stops when no further conjunction exists. Consuming fewer entries than
            // list holds means the trunk was not fully traced, so everything is rolled back.
            if (i < list.size()) { //没分配到指定的中继线路
                throw new DAOException("没有找到指定的中继线路");
            }

            //查询路由资源信息
            for (i = 0; i < trunkDataList.size(); i++) {
                vo = (VOcreateRouteByEndLine)trunkDataList.get(i);
                qryResInfo(vo, rInfo);
            }

            // Commit happens only once every status update and resource lookup has succeeded, so
            // any failure above undoes all of them together.
            conn.commit();
            conn.setAutoCommit(rs);
        } catch (DAOException e) { //自定义异常
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "trunkAutoAssign error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "trunkAutoAssign error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (Exception e) { //程序异常
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "trunkAutoAssign error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
            this.cleanUp(inConn, null, inPStmt, inRSet);
        }

        // The list is returned even after a failure, possibly partly filled. Callers must check
        // the rInfo flag, not the list size.
        return trunkDataList;
    }


    /**
     * 查找中继线路
     * @param beginMdfId String
     * @param trunkCblSectId String
     * @param endMdfId String
     * @param rInfo ReturnInfoVO
     * @return ArrayList
     */
    public ArrayList qryTrunkRouter(String beginMdfId, String trunkCblSectId,
                                    String endMdfId, ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;
        // The result holds rack (302) and cable section (801) entries in walk order, starting and
        // ending with a rack, so its size is odd. Example: begin to R1, section S2, then R2 equal
        // to endMdfId gives [R1, S2, R2].
        ArrayList list = new ArrayList();
        String sql = "";

        try {
            conn = this.createConnection();
            sql =
                    "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id " +
                    "from cbl_cable_sect a where a.cbl_sect_id = ? and a.delete_state = '0' and a.begin_type_id = '302' " +
                    "and a.end_type_id = '302' ";
            //寻找这个点下面是否有节点
            String nextRackId = "";
            String cur_cblSectId = trunkCblSectId;
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, trunkCblSectId);
            rSet = pStmt.executeQuery();

            // Only the first row counts. If beginMdfId is neither end of the given section,
            // nextRackId stays empty and the search fails below.
            if (rSet.next()) {
                String begin_id = rSet.getString("begin_id");
                String end_id = rSet.getString("end_id");
                if (beginMdfId.compareTo(begin_id) == 0) {
                    nextRackId = end_id;
                } else if (beginMdfId.compareTo(end_id) == 0) {
                    nextRackId = begin_id;
                }
            }
            this.cleanUp(null, null, pStmt, rSet);
            pStmt = null;
            rSet = null;

            if (nextRackId.compareTo("") == 0) {
                throw new DAOException("没有中继路由");
            }

            VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
            //中继路由节点
            vo.setPARENT_RES_ID(nextRackId);
            vo.setPARENT_RES_TYPE_ID("302");
            list.add(vo);

            // A single section that reaches endMdfId directly gives a one-entry list.
            if (nextRackId.compareTo(endMdfId) == 0) {
                return list;
            }

            //循环查找路由终点
            sql =
                    "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id, a.cbl_sect_id, a.cbl_sect_no " +
                    "from cbl_cable_sect a " + "where a.delete_state = '0' " +
                    "and a.begin_type_id = '302' " +
                    "and a.end_type_id = '302' " +
                    "and (a.begin_id = ? or a.end_id = ?) and a.cbl_sect_id <> ? ";

            boolean isOK = false;
            pStmt = conn.prepareStatement(sql);
            RimHelper rimhelp = new RimHelper();
            while (true) {
                pStmt.setString(1, nextRackId);
                pStmt.setString(2, nextRackId);
                // Excluding the section just crossed keeps the walk moving forward. Only the first
                // matching section is followed, so at a branching rack the walk takes whichever
                // row comes first.
                pStmt.setString(3, cur_cblSectId);
                rSet = pStmt.executeQuery();
                if (rSet.next()) {
                    String begin_id = rSet.getString("begin_id");
                    String end_id = rSet.getString("end_id");
                    cur_cblSectId = rSet.getString("cbl_sect_id");
                    if (nextRackId.compareTo(begin_id) == 0) {
                        nextRackId = end_id;
                    } else if (nextRackId.compareTo(end_id) == 0) {
                        nextRackId = begin_id;
                    }

                    // Returning to beginMdfId means the sections form a loop. Breaking here leaves
                    // isOK false, so the list is cleared and an error is reported.
                    if (nextRackId.compareTo(beginMdfId) == 0) {
                        break;
                    }

                    if (nextRackId != null || nextRackId.compareTo("") != 0) {
                        VOcreateRouteByEndLine vo_nextcbl = new
                                VOcreateRouteByEndLine();
                        //中继路由的光缆段节点
                        vo_nextcbl.setPARENT_RES_ID(cur_cblSectId);
                        vo_nextcbl.setPARENT_RES_TYPE_ID("801");
                        list.add(vo_nextcbl);

                        VOcreateRouteByEndLine vo_nextRack = new
                                VOcreateRouteByEndLine();
                        //中继路由的机架节点
                        vo_nextRack.setPARENT_RES_ID(nextRackId);
                        vo_nextRack.setPARENT_RES_TYPE_ID("302");
                        list.add(vo_nextRack);
                    }

                    /** 判断是否找到目的点 **/
                    if (nextRackId.compareTo(endMdfId) == 0) {
                        isOK = true;
                        break;
                    }
                } else {
                    break;
                }

                /** 判断是否超时 **/
                if (rimhelp.timeOut()) { //超时退出
                    throw new DAOException(getRimErrorDesc("RIM_0013"));
                }
            }
            if (!isOK) { //没执行到退出语句，没有找到目的点
                // The list is cleared so callers see it empty. An SQL error mid-walk leaves a
                // partial list instead, so callers must check the rInfo flag as well.
                list.clear();
                throw new DAOException("没有找到指定的中继路由");
            }
        } catch (DAOException e) { //自定义异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (Exception e) { //其它程序异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
        }
        return list;
    }

    public void createTrunkLink(String changeId,
                                VOcreateRouteByEndLine[] trunkDataList,
                                ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        try {
            // Input is checked before a connection is opened, so conn is still null in the catch
            // when these fail.
            if (changeId == null || changeId.compareTo("") == 0) {
                throw new DAOException("连接编码linkId为空");
            }

            if (trunkDataList == null || trunkDataList.length == 0) {
                throw new DAOException("路由信息为空");
            }

            conn = this.createConnection();
            boolean rs = conn.getAutoCommit();
            conn.setAutoCommit(false);

            // seq counts every row of the link, deleted ones included, so a seq is never reused;
            // layer counts only live rows. Example: rows with seq 1 to 5 whose live rows reach
            // layer 3 give new rows seq 6, 7, ... and layer 4, 5, .... nvl makes both start at 1
            // for a new link.
            String sql =
                    "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";

            String sql_layer =
                    "select nvl(max(a.layer),0)+1 maxlayer from asn_res_link a where a.link_id = ? and a.delete_state = '0' ";

            String strSeq = "1";
            //生成seq
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, changeId);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                strSeq = rSet.getString("maxseq");
            }

            int intSeq = Integer.parseInt(strSeq);

            int layer = 1;
            strSeq = "1";
            //生成layer
            pStmt = conn.prepareStatement(sql_layer);
            pStmt.setString(1, changeId);
            rSet = pStmt.executeQuery();
            if (rSet.next()) {
                strSeq = rSet.getString("maxlayer");
            }

            layer = Integer.parseInt(strSeq);

            sql =
                    "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction, modify_op, modiry_date) values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
            String sqlupModify = "update asn_res_link a set " +
                                 "a.is_conjunction = ? " +
                                 "where a.link_id = ? " +
                                 "and a.parent_res_type_id = ? " +
                                 "and a.delete_state = '0' ";
            // This runs before the inserts so that it marks only the existing live rack (302) rows
            // with is_conjunction '1'. Run after them, it would also overwrite the '0' given to a
            // new last row whose parent is a rack.
            pStmt = conn.prepareStatement(sqlupModify);
            pStmt.setString(1, "1");
            pStmt.setString(2, changeId);
            pStmt.setString(3, "302");
            pStmt.executeUpdate();
            for (int i = 0; i < trunkDataList.length; i++) { //插入新路由信息
                VOcreateRouteByEndLine vo = trunkDataList[i];
                // The caller's objects are changed here; LINK_ID and LINK_TYPE_ID stay set after
                // return.
                vo.setLINK_ID(changeId);
                vo.setLINK_TYPE_ID("31");
                pStmt = conn.prepareStatement(sql);
                pStmt.setString(1, changeId);
                pStmt.setString(2, String.valueOf(intSeq));
                pStmt.setString(3, String.valueOf(layer));
                pStmt.setString(4, vo.getRES_TYPE_ID());
                pStmt.setString(5, vo.getRES_ID());
                pStmt.setString(6, vo.getPARENT_RES_TYPE_ID());
                pStmt.setString(7, vo.getPARENT_RES_ID());
                pStmt.setString(8, vo.getLINK_TYPE_ID());
                pStmt.setString(9, "0");

                // is_conjunction is '0' for the final entry and for any cable section (801)
                // parent, and '1' otherwise.
                if (i == trunkDataList.length - 1 ||
                    vo.getPARENT_RES_TYPE_ID().compareTo("801") ==
                    0) {
                    pStmt.setString(10, "0");
                } else {
                    pStmt.setString(10, "1");
                }

                pStmt.setString(11, "");
                pStmt.executeUpdate();
                // Both counters advance per row, so every inserted entry gets its own seq and its
                // own layer.
                intSeq++;
                layer++;
            }

            if (trunkDataList.length > 0 &&
                trunkDataList[(trunkDataList.length - 1)] != null) {
                VOcreateRouteByEndLine vo = trunkDataList[
                                            (trunkDataList.length - 1)];
                RIMDAOFactory.getDAOFactory(1)
                        .getAssignPubDAO()
                        .updateAccessPort(conn, pStmt, rSet, vo, changeId, rInfo);
                // A failure flag from updateAccessPort rolls back the inserts and the
                // is_conjunction update above.
                if (rInfo.getIReturnFlag() == -1) {
                    throw new DAOException(rInfo.getRtnMessage());
                }
            }

            conn.commit();
            conn.setAutoCommit(rs);
        } catch (DAOException e) { //自定义异常管理
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "createTrunkLink error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常管理
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "createTrunkLink error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } catch (Exception e) { //其它程序异常管理
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }

            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(new StringBuffer().append(
                    "createTrunkLink error:").append(e.getMessage()).toString());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
        }
    }

    //根据工单ID查询目的MDF
    public VOcreateRouteByEndLine qryMdfByOrderId(String orderId,
                                                  ReturnInfoVO rInfo) {
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rSet = null;

        // The VO is created up front, so one is returned even when the query fails.
        VOcreateRouteByEndLine vo = new VOcreateRouteByEndLine();
        try {
            conn = this.createConnection();

            // Takes the row at the highest live layer of each link tied to the order. It matches
            // only when that row's parent is a rack (302) that also has live equipment-direction
            // rows.
            String strSql =
                    "select b.link_id, b.parent_res_id, e.rack_no, d.dire_id, d.dire_no " +
                    "from asn_res_chg_detail a, asn_res_link b, spc_exc_eqp_rela c, exc_station_direction d, rme_rack e " +
                    "where a.order_id = ? " +
                    "and a.delete_state = '0' " +
                    "and a.access_type = '3' " +
                    "and a.link_id = b.link_id " +
                    "and b.delete_state = '0' " +
                    "and b.layer = (select max(t.layer) from asn_res_link t where t.link_id = b.link_id and t.delete_state = '0') " +
                    "and b.parent_res_type_id = '302' " +
                    "and b.parent_res_id = e.rack_id and e.delete_state = '0' " +
                    "and b.parent_res_id = c.eqp_id and c.delete_state = '0' " +
                    "and c.dire_id = d.dire_id and d.delete_state = '0' ";

            pStmt = conn.prepareStatement(strSql);
            pStmt.setString(1, orderId);
            rSet = pStmt.executeQuery();

            // Only the first row is read. With no match the VO comes back empty and rInfo is left
            // unchanged, so callers must check its fields.
            if (rSet.next()) {
                vo.setDireId(rSet.getString("dire_id"));
                vo.setDireNo(rSet.getString("dire_no"));
                vo.setLINK_ID(rSet.getString("link_id"));
                vo.setPARENT_RES_ID(rSet.getString("parent_res_id"));
                vo.setPARENT_RES_NO(rSet.getString("rack_no"));
            }
        } catch (DAOException e) { //自定义异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (SQLException e) { //数据库操作异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } catch (Exception e) { //其它程序异常管理
            rInfo.setIReturnFlag( -1);
            rInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();

        } finally {
            this.cleanUp(conn, null, pStmt, rSet);
        }

        return vo;
    }
}
