package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle queries for resource assignment. Every public method reports failure through the
 * ReturnInfoVO it is given, setting flag -1 and a message, instead of throwing.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /**
     * Returns the directions found. On failure msg is set to -1, and the list may hold the rows
     * read before the error.
     */
    public Collection qryExch(String sRegionID, ReturnInfoVO msg) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement psmt = null;
        ArrayList exchList = new ArrayList();
        // The first branch takes directions under the region whose number is given, and the second
        // takes directions under its direct child regions. Both placeholders get the same region
        // number. union all keeps duplicate rows.
        String sqlStr = "select /*+ FIRST_ROWS */ b.dire_id, b.dire_name, b.dire_no "
                        + "from spc_region a, exc_station_direction b "
                        + "where a.region_no = ? "
                        + "and a.delete_state = '0' "
                        + "and a.region_id = b.region_id "
                        + "and b.delete_state = '0' "
                        + "union all "
                        +
                        "select b.dire_id, b.dire_name, b.dire_no from spc_region c, exc_station_direction b,spc_region a where a.region_no = ? and a.delete_state = '0' and a.region_id = c.super_region_id and c.delete_state = '0' and c.region_id = b.region_id and b.delete_state = '0' ";
        try {
            conn = createConnection();
            psmt = conn.prepareStatement(sqlStr);
            psmt.setString(1, sRegionID);
            psmt.setString(2, sRegionID);
            rs = psmt.executeQuery();
            while (rs.next()) {
                VOqryExch exchInfo = new VOqryExch();
                exchInfo.setDire_id(rs.getString("dire_id"));
                exchInfo.setDire_no(rs.getString("dire_no"));
                exchInfo.setDire_name(rs.getString("dire_name"));
                exchList.add(exchInfo);
            }
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryExch error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryExch error:" + se.getMessage());
            se.printStackTrace();
        } finally {
            cleanUp(conn, null, psmt, rs);
        }
        return exchList;
    }

    /**
     * Returns the link rows of every undeleted route of type 829 for the given key. Failures set
     * msg to -1 and return what was built so far.
     */
    public VOqryResAssignRela qryResAssignRela(String queryValue,
                                               int queryType, String sServID,
                                               ReturnInfoVO msg) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement psmt = null;
        VOqryResAssignRela qryResAssignRela = new VOqryResAssignRela();
        try {
            conn = createConnection();
            AssignLineDAO lineDao =
                    RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
            StringBuffer sql = new StringBuffer();
            sql.append("select a.route_id ");
            sql.append("from srv_instance a ");
            // queryType 1 filters on dis_seq and 2 on prod_inst_id; queryValue always binds
            // placeholder 1.
            if (queryType == 1) {
                sql.append("where a.dis_seq = ? ");
            } else if (queryType == 2) {
                sql.append("where a.prod_inst_id = ? ");
            }
            sql.append("and a.route_type = '829' ");
            // "-1" means no srv_id filter. The same test decides below whether placeholder 2 is
            // bound, so the two checks must stay in step.
            if (!sServID.equals("-1")) {
                sql.append("and a.srv_id = ? ");
            }
            sql.append("and a.delete_state = '0' ");
            sql.append("order by a.order_seq ");
            ArrayList routeIDList = new ArrayList();
            psmt = conn.prepareStatement(sql.toString());
            psmt.setString(1, queryValue);
            if (!sServID.equals("-1")) {
                psmt.setString(2, sServID);
            }
            rs = psmt.executeQuery();
            while (rs.next()) {
                routeIDList.add(rs.getString("route_id"));
            }
            sql.setLength(0);
            sql.append("select a.link_id, a.res_type_id, a.res_id, a.seq, a.layer, ");
            sql.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction ");
            sql.append("from asn_link_route a ");
            sql.append("where a.link_id = ? ");
            sql.append("and a.delete_state = '0' ");
            sql.append("order by a.seq, a.layer ");
            ArrayList routeVOList = new ArrayList();
            if (!routeIDList.isEmpty()) {
                psmt = conn.prepareStatement(sql.toString());

                // Link rows are gathered route by route in order_seq order, each route's rows in
                // seq then layer order. The outcome of qryResInfoUseConn in msg is not checked, so
                // processing continues after it.
                for (int i = 0; i < routeIDList.size(); i++) {
                    psmt.setString(1, (String)routeIDList.get(i));
                    rs = psmt.executeQuery();
                    while (rs.next()) {
                        VOcreateRouteByEndLine qryInfo =
                            new VOcreateRouteByEndLine();
                        qryInfo.setLINK_ID(rs.getString("link_id"));
                        qryInfo.setLAYER(rs.getString("layer"));
                        qryInfo.setSEQ(rs.getString("seq"));
                        qryInfo.setLINK_TYPE_ID(rs.getString("link_type_id"));
                        qryInfo.setPARENT_RES_ID(rs.getString("parent_res_id"));
                        qryInfo.
                                setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
                        qryInfo.setRES_ID(rs.getString("res_id"));
                        qryInfo.setRES_TYPE_ID(rs.getString("res_type_id"));
                        qryInfo.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                        lineDao.qryResInfoUseConn(conn, qryInfo, msg);
                        routeVOList.add(qryInfo);
                    }
                }
                // linkInfo is left unset when no route rows are found.
                if (!routeVOList.isEmpty()) {
                    qryResAssignRela.setLinkInfo((VOcreateRouteByEndLine[])routeVOList.toArray(new VOcreateRouteByEndLine[0]));
                }
            }
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResInfo30 error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResInfo30 error:" + se.getMessage());
            se.printStackTrace();
        } catch (Exception e) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResInfo30 error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, psmt, rs);
        }
        return qryResAssignRela;
    }

    public VOqryResAssignRela qryAssignByAccessId(String sAccessID,
                                                  String sLinkTypeID,
                                                  ReturnInfoVO msg) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement psmt = null;
        VOqryResAssignRela qryResAssignRela = new VOqryResAssignRela();
        try {
            conn = createConnection();
            // The value selects the filter: "-1" takes all access types, ordered by access type
            // then layer. "1", "2" and "3" are matched against a.access_type. Any other value is
            // matched against b.link_type_id. Only the "-1" query sets a row order.
            if (sLinkTypeID.compareTo("-1") == 0) {
                psmt =
                        conn.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' order by a.access_type, b.layer ");
                psmt.setString(1, sAccessID);
            } else if (sLinkTypeID.compareTo("1") == 0 ||
                       sLinkTypeID.compareTo("2") == 0 ||
                       sLinkTypeID.compareTo("3") == 0) {
                psmt =
                        conn.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.link_id = b.link_id and b.delete_state = '0' ");
                psmt.setString(1, sAccessID);
                psmt.setString(2, sLinkTypeID);
            } else {
                psmt =
                        conn.prepareStatement("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id, b.is_conjunction, a.access_type, a.mnt_state_id, a.opr_state_id from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.link_id = b.link_id and b.link_type_id = ? and b.delete_state = '0' ");
                psmt.setString(1, sAccessID);
                psmt.setString(2, sLinkTypeID);
            }
            rs = psmt.executeQuery();
            getResAssignRela(conn, rs, qryResAssignRela, msg);
            // getResAssignRela reports failure only through msg. Throwing here lets the catch
            // below add this method's name to the message. A msg that already carries -1 on entry
            // is treated as a failure here too.
            if (msg.getIReturnFlag() == -1) {
                throw new DAOException(msg.getRtnMessage());
            }
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryAssignByAccessId error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryAssignByAccessId error:" + se.getMessage());
            se.printStackTrace();
        } catch (Exception e) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryAssignByAccessId error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, psmt, rs);
        }
        return qryResAssignRela;
    }

    /**
     * Builds the result from rows read from rs, which must carry every column read below plus
     * access_id, access_type and mnt_state_id. Rows of link type 30 or 31 are set aside and
     * appended after the others. Errors are reported only through msg with flag -1; the result may
     * then be partly filled, and the closing setters are skipped.
     */
    public void getResAssignRela(Connection conn, ResultSet rs,
                                 VOqryResAssignRela qryResAssignRela,
                                 ReturnInfoVO msg) {
        ArrayList lineInfoList = new ArrayList();
        ArrayList lineInfoList1 = new ArrayList();
        ArrayList accessList = new ArrayList();
        boolean bExchFlag = false;
        String sExchResID = "";
        int nLineIndex = 0;
        String sMdfArrayId = "";
        String sExchDireID = "";
        String sExchDireNo = "";
        String sExchDireName = "";
        String sAccessID = "";
        VOAccess accessInfo = null;
        VOcreateRouteByEndLine qryInfo = null;

        try {
            String sLinkId = "";
            AssignServNbrDAO nbrDAO =
                RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
            AssignPortDAO portDao =
                RIMDAOFactory.getDAOFactory(1).getAssignPortDAO();
            AssignLineDAO lineDao =
                RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();

            while (rs.next()) {
                qryInfo = new VOcreateRouteByEndLine();
                qryInfo.setLINK_ID(rs.getString("link_id"));
                qryInfo.setLAYER(rs.getString("layer"));
                qryInfo.setSEQ(rs.getString("seq"));
                qryInfo.setLINK_TYPE_ID(rs.getString("link_type_id"));
                qryInfo.setPARENT_RES_ID(rs.getString("parent_res_id"));
                qryInfo.
                        setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
                qryInfo.setRES_ID(rs.getString("res_id"));
                qryInfo.setRES_TYPE_ID(rs.getString("res_type_id"));
                qryInfo.setIS_CONJUNCTION(rs.getString("is_conjunction"));

                //局向信息
                if (bExchFlag == false &&
                    qryInfo.getPARENT_RES_TYPE_ID().compareTo("803") == 0 &&
                    qryInfo.getLINK_TYPE_ID().compareTo("20") == 0) {
                    bExchFlag = true;
                    sExchResID = qryInfo.getPARENT_RES_ID();
                }
                //处理电话号码
                if (qryInfo.getRES_TYPE_ID().compareTo(String.valueOf(6001)) ==
                    0) {
                    VOcreateRouteByEndLine[] lineInfo = null;
                    // The phone number row is not added here. It is added at the end of the loop
                    // unless its link type is 30 or 31. Only the first two slots of the returned
                    // array are read.
                    lineInfo = nbrDAO.qryCodePHSRela(conn, qryInfo, msg);
                    if (msg.getIReturnFlag() == -1) {
                        throw new DAOException(msg.getRtnMessage());
                    }
                    if (lineInfo != null && lineInfo[0] != null) {
                        lineInfoList.add(lineInfo[0]);
                    }
                    if (lineInfo != null && lineInfo[1] != null) {
                        lineInfoList.add(lineInfo[1]);
                    }
                }
                //处理用户端口
                if (qryInfo.getRES_TYPE_ID().compareTo(String.valueOf(2813)) ==
                    0) {
                    VOcreateRouteByEndLine[] lineInfo = null;
                    lineInfo = portDao.qryUserPortRela(conn, qryInfo, msg);
                    if (msg.getIReturnFlag() == -1) {
                        throw new DAOException(msg.getRtnMessage());
                    }
                    lineInfoList.add(qryInfo);
                    if (lineInfo != null && lineInfo[0] != null) {
                        lineInfoList.add(lineInfo[0]);
                    }
                    if (lineInfo != null && lineInfo[1] != null) {
                        lineInfoList.add(lineInfo[1]);
                    }
                }
                qryResAssignRela.setLink_id(rs.getString("link_id"));
                qryResAssignRela.setAccess_id(rs.getString("access_id"));
                //接入信息
                if (sLinkId.compareTo(rs.getString("link_id")) != 0) {
                    accessInfo = new VOAccess();
                    sLinkId = rs.getString("link_id");
                    accessInfo.setAccessId(rs.getString("access_id"));
                    accessInfo.setAccessType(rs.getString("access_type"));
                    accessInfo.setLinkId(sLinkId);
                    accessInfo.setMntStateId(rs.getString("mnt_state_id"));
                    accessList.add(accessInfo);
                    sAccessID = rs.getString("access_id");
                }

                lineDao.qryResInfoUseConn(conn, qryInfo, msg);

                if (qryInfo.getLINK_TYPE_ID().compareTo("30") == 0 ||
                    qryInfo.getLINK_TYPE_ID().compareTo("31") == 0) {
                    lineInfoList1.add(qryInfo);
                } else if (qryInfo.getRES_TYPE_ID().compareTo(String.valueOf(2813)) !=
                           0) {
                    lineInfoList.add(qryInfo);
                }
            }
            //1、处理ADSL局向对应的内端子及设备型号
            if (bExchFlag == true) {
                for (int i = 0; i < lineInfoList.size(); i++) {
                    VOcreateRouteByEndLine qryInfo1 =
                            new VOcreateRouteByEndLine();
                    qryInfo1 =
                            (VOcreateRouteByEndLine)lineInfoList.get(i);
                    if (qryInfo1.getPARENT_RES_TYPE_ID().compareTo("2422") ==
                        0 &&
                        qryInfo1.getRES_TYPE_ID().compareTo("2415") ==
                        0) {
                        VOcreateRouteByEndLine qryInfo2 =
                                lineDao.getLinkADSLCntTerm(qryInfo1.getRES_ID(),
                                                           msg);
                        if (qryInfo2 != null) {
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfId(qryInfo2.getPARENT_RES_ID());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfNo(qryInfo2.getPARENT_RES_NO());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfTermId(qryInfo2.getRES_ID());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfTermNo(qryInfo2.getRES_NO());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfTermType(qryInfo2.getRES_TYPE());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfTermTypeId(qryInfo2.getRES_TYPE_ID());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfType(qryInfo2.getPARENT_RES_TYPE());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfTypeId(qryInfo2.
                                                     getPARENT_RES_TYPE_ID());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfDireId(qryInfo2.getDireId());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfDireNo(qryInfo2.getDireNo());
                            ((VOcreateRouteByEndLine)lineInfoList.get(i)).
                                    setAdslMdfDireName(qryInfo2.getDireName());
                        }
                        // Stops after the first row matching parent type 2422 and resource type
                        // 2415, even when no ADSL terminal was found for it, so at most one row
                        // gets these fields.
                        break;
                    }
                }
            }
            //2、处理从分界点到局方的连接信息
            ArrayList sortLineInfoList = new ArrayList();
            int nExchPathCnt = 0;
            VOcreateRouteByEndLine qryTmp = null;
            if (!lineInfoList1.isEmpty()) {
                // The array id and direction fields come from the last type 30/31 row. They stay
                // empty strings when there is none.
                nLineIndex = lineInfoList1.size() - 1;
                sMdfArrayId =
                        ((VOcreateRouteByEndLine)lineInfoList1.
                         get(nLineIndex)).getPARENT_RES_ID();
                sExchDireID = ((VOcreateRouteByEndLine)lineInfoList1.
                               get(nLineIndex)).getDireId();
                sExchDireName = ((VOcreateRouteByEndLine)lineInfoList1.
                                 get(nLineIndex)).getDireName();
                sExchDireNo = ((VOcreateRouteByEndLine)lineInfoList1.
                               get(nLineIndex)).getDireNo();

                // Walks the type 30/31 rows from last to first. Without an exchange marker every
                // row is appended in reverse order. With one, a counter rises on each row whose
                // parent is type 803 with id sExchResID, up to two, and rows are kept from the
                // second match down to index 0. Example: five rows with matches at indexes 3 and 1
                // keep indexes 1 and 0, in that order. Fewer than two matches keep nothing.
                for (int i = nLineIndex; i >= 0; i--) {
                    if (bExchFlag == true) {
                        qryTmp = new VOcreateRouteByEndLine();
                        qryTmp = (VOcreateRouteByEndLine)lineInfoList1.get(i);
                        if (nExchPathCnt <= 1 &&
                            qryTmp.getPARENT_RES_TYPE_ID().
                            compareTo("803") == 0 &&
                            qryTmp.getPARENT_RES_ID().
                            compareTo(sExchResID) == 0) {
                            nExchPathCnt++;
                        }
                        if (nExchPathCnt == 2) {
                            sortLineInfoList.add(lineInfoList1.get(i));
                        }
                    } else {
                        lineInfoList.add(lineInfoList1.get(i));
                    }
                }
                if (bExchFlag == true) {
                    for (int j = 0; j < sortLineInfoList.size(); j++) {
                        lineInfoList.add(sortLineInfoList.get(j));
                    }
                }
            }
            if (!accessList.isEmpty()) {
                qryResAssignRela.setAccessInfo((VOAccess[])accessList.toArray(new VOAccess[0]));
            }
            if (!lineInfoList.isEmpty()) {
                qryResAssignRela.setLinkInfo((VOcreateRouteByEndLine[])lineInfoList.toArray(new VOcreateRouteByEndLine[0]));
            }
            qryResAssignRela.setMdfArrayId(sMdfArrayId);
            // Overwrites the access id set per row above with the access id of the last link group
            // seen.
            qryResAssignRela.setAccess_id(sAccessID);
            qryResAssignRela.setMdfArrayDireId(sExchDireID);
            qryResAssignRela.setMdfArrayDireName(sExchDireName);
            // The same direction id and name are written both as the array direction and as the
            // plain direction.
            qryResAssignRela.setDireId(sExchDireID);
            qryResAssignRela.setDireName(sExchDireName);
            qryResAssignRela.setDireNo(sExchDireNo);
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage(de.getMessage());
            de.printStackTrace();
        } catch (Exception e) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Writes the direction id and name onto the request rows of an access. Failures set msg to -1.
     */
    public void writeExchInfo(String sAccessID, String sExchDireID,
                              String sExchDireName, ReturnInfoVO msg) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement psmt = null;
        try {
            conn = createConnection();
            psmt =
                    conn.prepareStatement("update asn_res_request a set a.dire_id = ?, a.dire_name = ? where a.access_id = ? and a.delete_state = '0' ");
            psmt.setString(1, sExchDireID);
            psmt.setString(2, sExchDireName);
            psmt.setString(3, sAccessID);
            // Every undeleted request row for the access id is updated. The affected row count is
            // not checked, so no matching row is not an error.
            psmt.executeUpdate();
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("writeExchInfo error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("writeExchInfo error:" + se.getMessage());
            se.printStackTrace();
        } catch (Exception e) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("writeExchInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, psmt, rs);
        }
    }

    /**
     * Looks up the product for a foreign product id and returns its first assignment result, with
     * "-1" as the link type argument.
     */
    public VOqryResAssignRela qryResForeignRela(String sForeignProdID,
                                                ReturnInfoVO msg) {
        VOqryResAssignRela qryResAssignRela = new VOqryResAssignRela();
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement psmt = null;
        try {
            conn = createConnection();
            String sProdID = "";
            psmt =
                    conn.prepareStatement("select a.prod_id from asn_prod_res_rela a where a.foreign_prod_id = ? and a.delete_state = '0' ");
            psmt.setString(1, sForeignProdID);
            rs = psmt.executeQuery();
            // Only the first matching prod_id is used. With no match, an empty string is passed
            // on.
            if (rs.next()) {
                sProdID = rs.getString("prod_id");
            }
            VOqryResAssignRela[] qryResAssignRelaAry =
                    qryResProdRela(sProdID, "-1", msg);
            if (msg.getIReturnFlag() == -1) {
                throw new DAOException(msg.getRtnMessage());
            }
            // Only the first element of the returned array is used. When it is null, the empty
            // result made above is returned.
            if (qryResAssignRelaAry != null) {
                qryResAssignRela = qryResAssignRelaAry[0];
            }
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResForeignRela error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResForeignRela error:" + se.getMessage());
            se.printStackTrace();
        } catch (Exception e) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResForeignRela error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, psmt, rs);
        }
        return qryResAssignRela;
    }

    /**
     * One result per access id of the product whose request is in state 170020, in the order the
     * query returns them.
     */
    public VOqryResAssignRela[] qryResInCut(String sProdInstID,
                                            String sLinkTypeID,
                                            ReturnInfoVO msg) {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement psmt = null;
        ArrayList qryResAssignRelaList = new ArrayList();
        try {
            conn = createConnection();
            psmt =
                    conn.prepareStatement("select a.access_id from asn_prod_res_rela a, asn_res_request b where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and nvl(b.opr_state_id, '-1') = ? and b.delete_state = '0' ");
            psmt.setString(1, sProdInstID);
            // The state is fixed to 170020. nvl turns a null state into '-1', so requests with no
            // state never match.
            psmt.setString(2, "170020");
            rs = psmt.executeQuery();
            while (rs.next()) {
                // Each call opens its own connection while this one is still open, and reports
                // failure through the shared msg.
                VOqryResAssignRela qryResAssignRela =
                        qryAssignByAccessId(rs.getString("access_id"),
                                            sLinkTypeID, msg);
                // Stops at the first failing access id. The array returned then holds only the
                // results collected before it.
                if (msg.getIReturnFlag() == -1) {
                    throw new DAOException(msg.getRtnMessage());
                }
                qryResAssignRelaList.add(qryResAssignRela);
            }
        } catch (DAOException de) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResInCut error:" + de.getMessage());
            de.printStackTrace();
        } catch (SQLException se) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResInCut error:" + se.getMessage());
            se.printStackTrace();
        } catch (Exception e) {
            msg.setIReturnFlag(-1);
            msg.setRtnMessage("qryResInCut error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, psmt, rs);
        }
        return (VOqryResAssignRela[])qryResAssignRelaList.toArray(new VOqryResAssignRela[0]);
    }
}
