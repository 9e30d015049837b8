package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Port adjustment and line changes over a port, its MDF horizontal terminal and its vertical
 * terminal. Callees report failure through the shared ReturnInfoVO rather than by throwing, so
 * each call is followed by a check of its return flag.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {
    /**
     * 端口调整：释放原占用资源，占用新端口资源并写入资源链路
     *
     */
    public void portAdjust(VOportMessages portMessages, String accessId,
                           String staffId, ReturnInfoVO vo) {
        String lineId = "";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = createConnection();
            // The original auto-commit mode is restored only after a successful commit. On failure
            // the connection is rolled back and handed to cleanUp with auto-commit still off.
            boolean orgnlCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            AssignPubDAO assignPubDAO = RIMDAOFactory
                    .getDAOFactory(1)
                    .getAssignPubDAO();
            // Checked before any release or occupy, so a missing DAO leaves the data untouched.
            if (assignPubDAO==null) {
                throw new DAOException("获取数据库连接出错");
            }

            //释放现在的占用资源
            assignPubDAO.releaseOccupyRes(conn, pstmt, accessId,
                    "2", vo);


            //设置纵连标记
            String strIsConjunction = "1";

            /********判断是否有纵连*********/
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                // Counts active links (delete_state '0', link_type '0') between the vertical
                // terminal and the horizontal terminal, both type 315, in either A/Z direction.
                // SUM over the union always returns one row. If the vertical terminal id is null,
                // "= ?" matches nothing, so the count is 0 and the flag stays "1".
                pstmt = conn.prepareStatement("select  sum(count) sum_count from ( select count(*) count from rme_elec_line a where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all select count(*) count from rme_elec_line a where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ");
                pstmt.setString(1, portMessages.getMdfVerticTermId());
                pstmt.setString(2, portMessages.getPortHorizID());
                pstmt.setString(3, portMessages.getMdfVerticTermId());
                pstmt.setString(4, portMessages.getPortHorizID());
                rs = pstmt.executeQuery();
                int conjunct = 0;
                if (rs.next()) {
                    conjunct = rs.getInt("sum_count");
                }
                if (conjunct > 0) {
                    //有纵连
                    strIsConjunction = "2";
                }
            }
            // The flag is 1 when there is no vertical link and 2 when there is one. It goes into
            // is_conjunction of the layer 2 and 3 rows and decides the in-rack jumper below.
            portMessages.setIsConjunction(Integer.parseInt(strIsConjunction));

            //占用新资源
            assignPubDAO.forOccupyTermPort(conn, pstmt, rs, portMessages.getPortID(), portMessages.getPortTypeID(), "170003", vo);
            // The flag is never reset in this method, so a -1 left by releaseOccupyRes, whose
            // result is not checked on its own, also ends the adjustment here.
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                assignPubDAO.forOccupyTermPort(conn, pstmt, rs, portMessages.getPortHorizID(), "315", "170003", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(getRimErrorDesc("RIM_0044"));
                }
                //有纵连端子时，占用纵连端子
                if (portMessages.getMdfVerticTermId() != null &&
                        portMessages.getMdfVerticTermId().compareTo("") != 0) {
                    // The vertical terminal is occupied only when an id is given, but its layer 3
                    // row is inserted either way.
                    assignPubDAO.forOccupyTermPort(conn, pstmt, rs, portMessages.getMdfVerticTermId(), "315", "170003", vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new Exception(vo.getRtnMessage());
                    }
                }
            }

            // Sequence within the link: 1 is the port, 2 the horizontal terminal, 3 the vertical
            // terminal. For type 2401 only seq 1 is written.
            int j = 1;
            //插入新资源到asn_res_link
            //查询linkId
            StringBuffer sql = new StringBuffer();
            sql.append("select link_id ");
            sql.append("from asn_access ");
            sql.append("where access_id=? and access_type=? and delete_state='0' ");

            // Reuses the link that asn_access already holds for this access id (type "2"). If
            // there is no active row, lineId keeps "" and the rows are inserted under it.
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, accessId);
            pstmt.setString(2, "2");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                lineId = rs.getString(1);
            }
            String strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                    "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                    "delete_state, modify_op, modiry_date) " +
                    "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";

            // The layer 1 row hangs the port under its equipment. Its is_conjunction is always
            // "0", and only the terminal rows carry the flag.
            pstmt = conn.prepareStatement(strSql);
            pstmt.setString(1, lineId);
            pstmt.setString(2, String.valueOf(j));
            pstmt.setString(3, "1");//层次
            pstmt.setString(4, portMessages.getPortTypeID());
            pstmt.setString(5, portMessages.getPortID());
            pstmt.setString(6, portMessages.getEqpTypeID());
            pstmt.setString(7, portMessages.getEqpID());
            pstmt.setString(8, "20");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.setString(11, staffId);
            pstmt.executeUpdate();
            j++;

            //设备类型不为2401时，才有横纵端子
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                // Reuses the layer 1 statement. All eleven parameters are set again, so no value
                // carries over from the port row.
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "2");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getPortHorizID());
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfID());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));//是否纵连

                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

                j++;

                strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                        "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                        "delete_state, modify_op, modiry_date) " +
                        "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";
                pstmt = conn.prepareStatement(strSql);
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "3");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getMdfVerticTermId());//纵连端子
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfVerticId());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));
                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

                // Compares rack ids. A null vertical rack id throws and ends in rollback.
                if (portMessages.getMdfID().compareTo(portMessages.getMdfVerticId()) == 0) {
                    //在同一个机架上
                    if (portMessages.getPortHorizID().compareTo(portMessages.getMdfVerticTermId()) != 0 &&
                            portMessages.getIsConjunction() != 2) {
                        //横连端子与纵连端子不同且无纵连时，处理机内跳线
                        ArrayList<LineConnectVO> lineConnectVOs = new ArrayList<LineConnectVO>();
                        LineConnectVO lineConnectVO = new LineConnectVO();
                        //A端信息
                        lineConnectVO.setField_A_ID(portMessages.getPortHorizID());
                        // The same type codes are used for the ends as in the layer 2 and 3 rows:
                        // 315 for the terminals, 302 for their racks.
                        lineConnectVO.setField_A_TYPE_ID(new Integer(315));
                        lineConnectVO.setField_A_EQP_ID(portMessages.getMdfID());
                        lineConnectVO.setField_A_EQP_TYPE_ID(new Integer(302));
                        //Z端信息
                        lineConnectVO.setField_Z_ID(portMessages.getMdfVerticTermId());
                        lineConnectVO.setField_Z_TYPE_ID(new Integer(315));
                        lineConnectVO.setField_Z_EQP_ID(portMessages.getMdfVerticId());
                        lineConnectVO.setField_Z_EQP_TYPE_ID(new Integer(302));
                        lineConnectVOs.add(lineConnectVO);
                        //断开连接
                        assignPubDAO.lineDisconnect(conn, pstmt, lineConnectVOs, 1, vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new Exception(vo.getRtnMessage());
                        }
                        //建立连接
                        assignPubDAO.lineConnect(conn, pstmt, lineConnectVOs, 1, vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new Exception(vo.getRtnMessage());
                        }
                    }
                }
            }


            conn.commit();
            conn.setAutoCommit(orgnlCommit);
        } catch (DAOException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            // Prefixes the name left by the failing callee. For example "forOccupyTermPort"
            // becomes "portAdjust:forOccupyTermPort", and a null name becomes "portAdjust:null".
            vo.setErrorFunName(new StringBuffer().append("portAdjust:").append(vo.getErrorFunName()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            vo.setErrorFunName(new StringBuffer().append("portAdjust:").append(vo.getErrorFunName()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            vo.setErrorFunName(new StringBuffer().append("portAdjust:").append(vo.getErrorFunName()).toString());
            e.printStackTrace();
        } finally {
            //释放资源
            this.cleanUp(conn, null, pstmt, rs);

        }
    }

    /**
     * 更线、改线
     *
     */
    public String portChangeForFlow(VOportMessages portMessages, String rcoSubId,
                                    String reasonId, String newAccessId, String oldAccessId,
                                    String platId, String operateOTypeId, String staffId, ReturnInfoVO vo) {
        // Callers must judge success by vo's flag. If a step after getOrderId fails, the work is
        // rolled back but the order id already obtained is still returned.
        String orderId = "";
        String lineId = "";
        String oldMntStateId = "";
        String oldOprStateId = "";
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = createConnection();

            boolean orgnlCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            AssignPubDAO assignPubDAO = RIMDAOFactory
                    .getDAOFactory(1)
                    .getAssignPubDAO();
            if (assignPubDAO==null) {
                throw new DAOException("获取数据库连接出错");
            }

            String strAccessType = "";
            String strOprStateId = "";//新资源状态
            String accessId = "";
            //按操作类型确定动作类型、新资源状态及归档接入号
            if (platId.compareTo("2") == 0) {
                strAccessType = "1";
                strOprStateId = "170003";
                accessId = newAccessId;
            } else if (platId.compareTo("4") == 0) {
                strAccessType = "0";
                strOprStateId = "170002";
                accessId = oldAccessId;
            } else {
                throw new DAOException("未知操作动作，无法更线、改线");
            }

            //产生新的orderId
            VOAsnResChg voAsnResChg = new VOAsnResChg();
            voAsnResChg.setAccessId(newAccessId);
            voAsnResChg.setActType(strAccessType);
            voAsnResChg.setModifyOp(staffId);
            voAsnResChg.setRelaId(reasonId);
            voAsnResChg.setArcAccessId(accessId);
            voAsnResChg.setRcoSubId(rcoSubId);

            orderId = assignPubDAO.getOrderId(conn, pstmt, rs, voAsnResChg, platId, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            // Both the flag and the value are checked, since getOrderId can leave the flag
            // untouched and still return nothing usable.
            if (orderId == null || orderId.compareTo("") == 0) {
                throw new DAOException("orderId is invalid");
            }

            //设置纵连标记
            String conjunctionstr = "1";

            /********判断是否有纵连*********/
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                pstmt = conn.prepareStatement("select  sum(count) sum_count from ( select count(*) count from rme_elec_line a where a.a_id = ? and a.z_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all select count(*) count from rme_elec_line a where a.z_id = ? and a.a_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ");
                pstmt.setString(1, portMessages.getMdfVerticTermId());
                pstmt.setString(2, portMessages.getPortHorizID());
                pstmt.setString(3, portMessages.getMdfVerticTermId());
                pstmt.setString(4, portMessages.getPortHorizID());
                rs = pstmt.executeQuery();
                int conjunct = 0;
                if (rs.next()) {
                    conjunct = rs.getInt("sum_count");
                }
                if (conjunct > 0) {
                    //有纵连
                    conjunctionstr = "2";
                }
            }
            portMessages.setIsConjunction(Integer.parseInt(conjunctionstr));

            //更新受影响的端口、端子的操作状态
            forUpdateTermPort(conn, pstmt, rs, portMessages.getPortID(), portMessages.getPortTypeID(), "170001", "170002", vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(getRimErrorDesc("RIM_0044"));
            }
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                forUpdateTermPort(conn, pstmt, rs, portMessages.getPortHorizID(), "315", "170001", "170002", vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(getRimErrorDesc("RIM_0044"));
                }
            }

            int j = 1;
            VOAsnResChgDetail voAsnResChgDetail = null;
            //插入新资源到asn_res_link
            lineId = getSEQ("seq_asn_res_link_link_id");
            String strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                    "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                    "delete_state, modify_op, modiry_date) " +
                    "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";

            pstmt = conn.prepareStatement(strSql);
            pstmt.setString(1, lineId);
            pstmt.setString(2, String.valueOf(j));
            pstmt.setString(3, "1");//层次
            pstmt.setString(4, portMessages.getPortTypeID());
            pstmt.setString(5, portMessages.getPortID());
            pstmt.setString(6, portMessages.getEqpTypeID());
            pstmt.setString(7, portMessages.getEqpID());
            pstmt.setString(8, "20");
            pstmt.setString(9, "0");
            pstmt.setString(10, "0");
            pstmt.setString(11, staffId);
            pstmt.executeUpdate();
            j++;

            //设备类型不为2401时，才有横纵端子
            if (portMessages.getEqpTypeID().compareTo(String.valueOf(2401)) != 0) {
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "2");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getPortHorizID());
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfID());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));//是否纵连

                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

                j++;

                strSql = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, " +
                        "parent_res_type_id, parent_res_id, link_type_id, is_conjunction, " +
                        "delete_state, modify_op, modiry_date) " +
                        "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";
                pstmt = conn.prepareStatement(strSql);
                pstmt.setString(1, lineId);
                pstmt.setString(2, String.valueOf(j));
                pstmt.setString(3, "3");//层次
                pstmt.setString(4, "315");
                pstmt.setString(5, portMessages.getMdfVerticTermId());//纵连端子
                pstmt.setString(6, "302");
                pstmt.setString(7, portMessages.getMdfVerticId());
                pstmt.setString(8, "20");
                pstmt.setString(9, String.valueOf(portMessages.getIsConjunction()));
                pstmt.setString(10, "0");
                pstmt.setString(11, staffId);
                pstmt.executeUpdate();

            }
            //调用生成状态判别过程
            String mnt_state_id = assignPubDAO.getMntStateByLinkId(conn, pstmt, rs, lineId, strAccessType, newAccessId, oldAccessId, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
            //插入历史记录表
            voAsnResChgDetail = new VOAsnResChgDetail();
            voAsnResChgDetail.setAccessType("2");
            voAsnResChgDetail.setLinkId(lineId);
            voAsnResChgDetail.setMntStateId(mnt_state_id);
            // The caller's operateOTypeId is recorded as the old operation state, and the state
            // chosen from platId as the new one.
            voAsnResChgDetail.setOldOprStateId(operateOTypeId);
            voAsnResChgDetail.setOprStateId(strOprStateId);
            voAsnResChgDetail.setOrderId(orderId);
            assignPubDAO.insAsnResChgDetail(conn, pstmt, rs, voAsnResChgDetail, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }


            conn.commit();
            conn.setAutoCommit(orgnlCommit);
        } catch (DAOException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeForFlow error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeForFlow error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeForFlow error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            //释放资源
            this.cleanUp(conn, null, pstmt, rs);
        }
        return orderId;
    }

    /**
     * 更设备号、改设备号
     *
     */
    public void portChangeNoMdf(Connection conn, PreparedStatement pstmt, ResultSet rs,
                                VOportMessages vo_message,
                                String newAccessId, String archiveAccessId,
                                String platId, String newMntStateId, String staffId, ReturnInfoVO vo) {
        // Runs inside the caller's transaction: it never commits, rolls back or closes conn.
        // Reassigning pstmt and rs here does not change the caller's references.
        String field_link_id = "";
        String field_old_mnt_state_id = "";

        String oldLinkId = "";//归档的link
        boolean addDel;
        String oldMntStateId = "";
        ArrayList[] al_array = null;

        // This check sits outside the try, so an unknown platId reaches the caller as an unchecked
        // DAOException instead of through vo.
        if (platId.compareTo("2") == 0) {
            addDel = true;
        } else if (platId.compareTo("4") == 0) {
            addDel = false;
        } else {
            throw new DAOException("未知操作动作，无法更设备号、改设备号");
        }
        try {
            AssignPubDAO assignPubDAO = RIMDAOFactory
                    .getDAOFactory(1)
                    .getAssignPubDAO();
            //查询接入号当前的link及维护状态
            String sql = "select a.link_id,a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";

            // Reads the link and maintenance state the access holds before the new link is
            // inserted. They are later filed as the old link and old state.
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, newAccessId);
            pstmt.setString(2, "2");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                field_link_id = rs.getString("link_id");
                field_old_mnt_state_id = rs.getString("mnt_state_id");
            }

            //插入新资源到asn_res_link
            String newLinkId = insertPortToResLink(conn, pstmt, rs, vo_message, false, newAccessId, staffId, vo);
            //异常处理
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }

            // Only "4" has an archived link to compare against. For "2", al_array stays null and
            // oldLinkId stays "" when passed to releaseAssignToHis.
            if (platId.compareTo("4") == 0) {
                //查询归档的link
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, archiveAccessId);
                pstmt.setString(2, "2");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    oldLinkId = rs.getString("link_id");
                }

                //由于是改设备号，新资源为建立的新的link_id，而旧资源为归档的link_id
                //资源变化对照判断
                al_array = assignPubDAO.cmpNewOldResLink(conn, pstmt, rs, newLinkId, oldLinkId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }

                // Element 0 of the third list must exist; an empty list throws
                // IndexOutOfBoundsException, which ends in the generic catch.
                ArrayList<String> arlMntState = (ArrayList<String>) al_array[2];
                String hasOccupyReserve = arlMntState.get(0);
                ArrayList arlMnt = al_array[0];

                if (hasOccupyReserve.compareTo("1") == 0) {
                    //更新新link的维护状态

                    sql = "update asn_access a set a.mnt_state_id = ?, a.modiry_date = sysdate where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";

                    // Only the asn_access row that already points at the new link is changed;
                    // otherwise no row is updated.
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, "160006");
                    pstmt.setString(2, newAccessId);
                    pstmt.setString(3, newLinkId);
                    pstmt.executeUpdate();


                }
            }

            // Three links are passed: new (just inserted), old (current before this call), and
            // archive (from archiveAccessId, "4" only).
            VOCutAssignToHis voTemp = new VOCutAssignToHis();
            voTemp.setAccessId(newAccessId);
            voTemp.setOldAccessId(archiveAccessId);
            voTemp.setActType(platId);

            voTemp.setNewLinkId(newLinkId);
            voTemp.setOldLinkId(field_link_id);
            voTemp.setArchiveLinkId(oldLinkId);
            voTemp.setNewState(newMntStateId);
            voTemp.setStaffId(staffId);
            voTemp.setOldMntStateId(field_old_mnt_state_id);

            //原占用资源归档
            assignPubDAO.releaseAssignToHis(conn, pstmt, rs,
                    voTemp, "",
                    "2", addDel, al_array, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (DAOException e) {
            // No rollback is done here. The caller owns the connection and must roll back when the
            // flag is -1.
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeNoMdf error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeNoMdf error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(new StringBuffer().append("portChangeNoMdf error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }

    }
}
