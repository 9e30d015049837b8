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
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import java.util.List;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import java.util.Iterator;
import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.ejb.IOMClient;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.RelaOrder;
import java.sql.Types;
import javax.naming.NamingException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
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

	/**
	  * 查产品实例对应的资源分配关系
	  *
	  * @param prodInstId 产品实例
	  * @param assignId 分配单id
	  * @param vo ReturnInfoVO 错误信息
	  * @return VOqryResAssignRela[]
	  */
	public VOqryResAssignRela [] qryResProdRela(String prodInstId, String assignId,
										  ReturnInfoVO vo) {
		Connection cn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = null;
		ArrayList resultArr = new ArrayList();
		try {
			cn = createConnection();
			sql = new StringBuffer();
			sql.append("select a.access_id ");
			sql.append("from asn_prod_res_rela a, asn_res_request b ");
			sql.append("where a.prod_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.access_id = b.access_id ");
			// nvl turns a null opr_state_id into '-1', so requests with no state are kept; a plain
			// null <> ? would drop them.
			sql.append("and nvl(b.opr_state_id, '-1') <> ? ");
			sql.append("and b.delete_state = '0' ");
			pstmt = cn.prepareStatement(sql.toString());
			pstmt.setString(1, prodInstId);
			pstmt.setString(2, "170020");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Each access id gets its own nested lookup; a -1 flag from it is turned into an
				// exception so the loop stops at the first failure.
				VOqryResAssignRela varr = qryAssignByAccessId(rs.getString("access_id"), assignId, vo);
				if (vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				resultArr.add(varr);
			}
		}catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}finally {
			cleanUp(cn, null, pstmt, rs);
		}
		// Runs after the catch blocks too, so on failure the caller gets the entries collected so
		// far with the flag set; no rows gives an empty array, never null.
		return (VOqryResAssignRela[])resultArr.toArray(new VOqryResAssignRela[0]);
	}

	/**
	  * 归档
	  *
	  * @param resOrder ResAssignOrder
	  * @param vo ReturnInfoVO
	  */
	public void resArchive(ResAssignOrder resOrder, ReturnInfoVO vo) {
		// Only the first character of the service type chooses the path; an empty type throws
		// here, outside any catch.
		char servOptBaseType = resOrder.getServOptType().charAt(0);
		switch (servOptBaseType) {
			case 'A' :
				resArchiveA(resOrder, vo);
				break;
			case 'M' :

				// For 'M', this product id takes the Phs path before number portability is looked
				// at, so portability is ignored for it.
				if (resOrder.getIndepProdOrder().getIndepProdId().
					compareTo("130001") == 0) {
					resArchiveMPhs(resOrder, vo);
				}
				else {
					// Only the exact value "1" selects the number portability path; null falls
					// through to the ordinary one.
					if (resOrder.getNumberPortability()!= null &&
						resOrder.getNumberPortability().compareTo("1") == 0) {
						resArchiveMNP(resOrder, vo);
					}
					else {
						resArchiveM(resOrder, vo);
					}
				}
				break;
			case 'R' :
				if (resOrder.getNumberPortability()!= null &&
					resOrder.getNumberPortability().compareTo("1") == 0) {
					resArchiveRNP(resOrder, vo);
				}
				else {
					resArchiveR(resOrder, vo);
				}
				break;
			// Other types archive nothing and leave vo untouched.
			default :
				break;
		}
	}

	/**
	  * 归档(no transaction)
	  *
	  * @param resOrderVO ResAssignOrder
	  * @param vo ReturnInfoVO 错误信息
	  */
	public void resArchiveNoTrans(ResAssignOrder resOrderVO,
									   ReturnInfoVO vo) {
		// Unlike resArchive, 'M' has no Phs branch here, and unknown types are silently skipped.
		char servOptBasedType = resOrderVO.getServOptType().charAt(0);
		switch (servOptBasedType) {
			case 'A': //增资源
				resArchiveANoTrans(resOrderVO, vo);
				break;
			case 'R':
				if(resOrderVO.getNumberPortability()!= null &&
									resOrderVO.getNumberPortability().compareTo("1") == 0){
					resArchiveRNPNoTrans(resOrderVO, vo);
				}else{
				    resArchiveRNoTrans(resOrderVO, vo);
				}
				break;
			case 'M':
				if( resOrderVO.getNumberPortability()!= null  &&
								resOrderVO.getNumberPortability().compareTo("1") == 0){
					resArchiveMNPNoTrans(resOrderVO, vo);
				}else{
					resArchiveMNoTrans(resOrderVO, vo);
				}
				break;
		}
	}

	/**
	  * 修改请求单操作状态
	  *
	  * @param cn Connection
	  * @param pstmt PreparedStatement
	  * @param resultSet ResultSet
	  * @param accessId 接入id
	  * @param operStateId 请求单操作状态
	  * @param vo ReturnInfoVO 错误信息
	  */
	public void modRequestState(Connection cn,
								PreparedStatement pstmt,
								ResultSet resultSet,
								String accessId,
								String operStateId, ReturnInfoVO vo) {
		// Reuses the caller's connection and only closes the statement and result set, so the
		// update stays in the caller's transaction; a missing or deleted access id updates zero
		// rows without error.
		try{
			String sql = "update asn_res_request a " +
						 "set a.opr_state_id = ? " +
						 "where a.access_id = ? " +
						 "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, operStateId);
			pstmt.setString(2, accessId);

			pstmt.executeUpdate();
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		finally {
			cleanUp(null, null, pstmt, resultSet);
		}
	}


	/**
	  * 修改接入维护状态
	  *
	  * @param cn Connection
	  * @param pstmt PreparedStatement
	  * @param resultSet ResultSet
	  * @param accessId 接入id
	  * @param mntStateId 维护状态
	  * @param vo ReturnInfoVO 错误信息
	  */
	public void modAccessMntState(Connection cn,
								PreparedStatement pstmt,
								ResultSet resultSet,
								String accessId,
								String mntStateId, ReturnInfoVO vo) {
		// Same pattern as modRequestState: the caller's connection, and any transaction on it,
		// stays open.
		try{
			String sql = "update asn_access a " +
						 "set a.mnt_state_id = ? " +
						 "where a.access_id = ? " +
						 "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, mntStateId);
			pstmt.setString(2, accessId);

			pstmt.executeUpdate();
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		finally {
			cleanUp(null, null, pstmt, resultSet);
		}
	}


	/**
	  * resArchiveA(no trans)
	  *
	  * @param resOrder ResAssignOrder
	  * @param vo ReturnInfoVO
	  */
	public void resArchiveANoTrans(ResAssignOrder resOrder,
									   ReturnInfoVO vo) {
		// Archives every access id of the assignment order without opening a transaction. cnTemp
		// holds the link cursor open while cn runs the per-row updates.
		Connection cn = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        Connection cnTemp = null;
        PreparedStatement pstmtTemp = null;
        ResultSet resultSetTemp = null;
		String sql = "";
		String sqlCondition = null;
		try {
			cn = createConnection();
            cnTemp = createConnection();

			// 取得分配单对应的所有接入ID
			String[] accessIdSet = qryAccessIdByProdResAssign(resOrder.getResAssign(), 0, vo);
			if (vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}

			for(int j=0; j<accessIdSet.length; j++){
				//依次对每个接入ID进行归档
				String accessId = accessIdSet[j];
				// Links whose resources are still unprocessed are left out of the archive for this
				// access id.
				ArrayList nonProcessedLinkIdList = getResOprNoProcess(cnTemp, pstmtTemp, resultSetTemp, accessId, vo);
				if (vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				// 排除未处理的链路
				sqlCondition = "";
				// Builds a quoted exclusion list, e.g. [L1, L2] gives " and a.link_id not
				// in('L1','L2') "; an empty list leaves the condition empty.
				if(!nonProcessedLinkIdList.isEmpty()){
					sqlCondition = " and a.link_id not in";
					String sql2="(";
					for(int i=0; i<nonProcessedLinkIdList.size();i++){
						String str = (String)nonProcessedLinkIdList.get(i);
						// Still "(" means no id has been added yet, so no leading comma.
						if(sql2.compareTo("(") == 0){
							sql2 = sql2 + "'" + str + "'";
						}
						else{
							sql2 = sql2 + ","+"'" + str + "'";
						}
					}
					sql2 = sql2 + ") ";
					sqlCondition = sqlCondition + sql2;
				}
				System.out.println("sqlCondition="+sqlCondition);

				//更新接入的操作状态
				sql = "update asn_access a " +
					  "set a.opr_state_id = ? " +
					  "where a.access_id = ? " +
					  "and a.delete_state = '0' ";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, "170003");
				pstmt.setString(2, accessId);

				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				int drop = 0;
				// Counts live relation rows for the product; zero means insert, otherwise every
				// live row is repointed. With access ids [X, Y] and no prior row, X is inserted
				// and then replaced by Y, so the product ends on the last access id.
				sql = "select count(*) count from asn_prod_res_rela a where a.prod_id = ? " + "and a.delete_state = '0'";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, resOrder.getProductInstance());
				resultSet = pstmt.executeQuery();
				if(resultSet.next()){
					drop = resultSet.getInt("count");
				}
				else{
					throw new DAOException(getRimErrorDesc("RIM_0054"));
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				//如果该产品实例不曾归档，插入一条新记录，
				//否则更新产品实例资源关系表
				if (drop == 0){	// 为0表示没有归档过。
					sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) values(?,?,?,?,'0')";
					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, resOrder.getProductInstance());
					pstmt.setString(2, accessId);
					pstmt.setString(3, resOrder.getIndepProdOrder().getIndepProdId());
					pstmt.setString(4, resOrder.getForeignProdInstance());
					pstmt.executeUpdate();
				}else{
					sql = "update asn_prod_res_rela a " +
							"set a.access_id = ? " +
							"where a.prod_id = ? " +
							"and a.delete_state = '0' ";

					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, accessId);
					pstmt.setString(2, resOrder.getProductInstance());

					pstmt.executeUpdate();
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				// Ordered by access type and layer, so resource states and connection indexes
				// follow that order.
				sql = "select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id " +
				  "from asn_access a, asn_res_link b "+
				  "where a.access_id = ? " +
				  "and a.delete_state = '0' "+
				  sqlCondition +
				  "and a.link_id = b.link_id " +
				  "and b.delete_state = '0' "+
				  "order by a.access_type, b.layer ";
				pstmtTemp = cnTemp.prepareStatement(sql);
				pstmtTemp.setString(1, accessId);
				resultSetTemp = pstmtTemp.executeQuery();
				String resType, resId, isConj, parentResType, parentResId;

				LineConnectVO lineConnectVO = new LineConnectVO();
				ArrayList collList = new ArrayList();
				// index counts only conjunction rows: rows flagged 0,1,1 get indexes -,1,2.
				int index = 1;
				while(resultSetTemp.next()){
					resType = resultSetTemp.getString("res_type_id");
					resId = resultSetTemp.getString("res_id");
					isConj = resultSetTemp.getString("is_conjunction");
					parentResType = resultSetTemp.getString("parent_res_type_id");
					parentResId = resultSetTemp.getString("parent_res_id");
					VOcreateRouteByEndLine vocre = new VOcreateRouteByEndLine();
					vocre.setRES_TYPE_ID(resType);
					vocre.setRES_ID(resId);
					vocre.setIS_CONJUNCTION(isConj);
					vocre.setPARENT_RES_TYPE_ID(parentResType);
					vocre.setPARENT_RES_ID(parentResId);

					// 更新资源实例的操作状态
					modResState(cn, pstmt, resultSet, resType, resId, "170003", vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}

					//如果为虚连接，将其加入到虚连接详细列表
					if(isConj.compareTo("1") == 0){
						inputConnList(collList, lineConnectVO, index, vocre, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
						index++;
					}
				}
				// Closes only this access id's cursor; cnTemp stays open for the next one.
				cleanUp(null, null, pstmtTemp, resultSetTemp);
				pstmt = null;
				resultSet = null;

				//虚连接列表，调用lineConnect
				if(!collList.isEmpty()){
					// Conjunctions are connected once per access id, after all of its rows are
					// read.
					lineConnect(cn, pstmt, collList, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				//更新请求单的操作状态
				modRequestState(cn, pstmt, resultSet, accessId, "170018", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}

				//更新接入的维护状态
				modAccessMntState(cn, pstmt, resultSet, accessId, "160004", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			}

			// Runs once after all access ids, even when there are none, soft-deleting the
			// assignment's live relation rows.
			sql = "update asn_res_assign_rela a " +
				  "set " +
				  "a.delete_state = '1', " +
				  "a.delete_time = sysdate " +
				  "where a.assign_id = ? " +
				  "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, resOrder.getResAssign());

			pstmt.executeUpdate();
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(cn, null, pstmt, resultSet);
			cleanUp(cnTemp, null, pstmtTemp, resultSetTemp);
		}
	}

	/**
	  * resArchiveA(transaction)
	  *
	  * @param resOrder ResAssignOrder
	  * @param vo ReturnInfoVO
	  */
	public void resArchiveA(ResAssignOrder resOrder,
								   ReturnInfoVO vo) {
		// Same steps as resArchiveANoTrans, but all writes on cn are committed together or rolled
		// back.
		Connection cn = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        Connection cnTemp = null;
        PreparedStatement pstmtTemp = null;
        ResultSet resultSetTemp = null;

		String sql = "";
		String sqlCondition = null;
		boolean oldAutoCommit = false;
		try {
			cn = createConnection();
            cnTemp = createConnection();
			// Saved so the connection's autocommit mode can be restored after the commit.
			oldAutoCommit = cn.getAutoCommit();
			// Keeps every access id's updates, including those made by the helper methods on cn,
			// in one transaction; cnTemp only reads.
			cn.setAutoCommit(false);

			// 取得分配单对应的所有接入ID
			String[] accessIdSet = qryAccessIdByProdResAssign(resOrder.getResAssign(), 0, vo);
			if (vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}

			for(int j=0; j<accessIdSet.length; j++){
				//依次对每个接入ID进行归档
				String accessId = accessIdSet[j];
				ArrayList nonProcessedLinkIdList = getResOprNoProcess(cnTemp, pstmtTemp, resultSetTemp, accessId, vo);
				if (vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				// 排除未处理的链路
				sqlCondition = "";
				if(!nonProcessedLinkIdList.isEmpty()){
					sqlCondition = " and a.link_id not in";
					String sql2="(";
					for(int i=0; i<nonProcessedLinkIdList.size();i++){
						String str = (String)nonProcessedLinkIdList.get(i);
						if(sql2.compareTo("(") == 0){
							sql2 = sql2 + "'" + str + "'";
						}
						else{
							sql2 = sql2 + ","+"'" + str + "'";
						}
					}
					sql2 = sql2 + ") ";
					sqlCondition = sqlCondition + sql2;
				}
				System.out.println("sqlCondition="+sqlCondition);

				//更新接入的操作状态
				sql = "update asn_access a " +
					  "set a.opr_state_id = ? " +
					  "where a.access_id = ? " +
					  "and a.delete_state = '0' ";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, "170003");
				pstmt.setString(2, accessId);

				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				int drop = 0;
				sql = "select count(*) count from asn_prod_res_rela a where a.prod_id = ? " + "and a.delete_state = '0'";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, resOrder.getProductInstance());
				resultSet = pstmt.executeQuery();
				if(resultSet.next()){
					drop = resultSet.getInt("count");
				}
				else{
					throw new DAOException(getRimErrorDesc("RIM_0054"));
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				//如果该产品实例不曾归档，插入一条新记录，
				//否则更新产品实例资源关系表
				if (drop == 0){	// 为0表示没有归档过。
					// foreign_prod_id comes from the live request row of this access id. The
					// scalar subquery gives null when there is no such row, and Oracle raises an
					// error when there is more than one.
					sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state, modiry_date) values(?,?,?,(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, resOrder.getProductInstance());
					pstmt.setString(2, accessId);
					pstmt.setString(3, resOrder.getIndepProdOrder().getIndepProdId());
					pstmt.setString(4, accessId);

					pstmt.executeUpdate();
				}else{
					// Also restamps the date and refreshes foreign_prod_id from the request, using
					// the same subquery rule as the insert.
					sql = "update asn_prod_res_rela a " +
							"set a.access_id = ?, a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? and b.delete_state = '0' ) " +
							"where a.prod_id = ? " +
							"and a.delete_state = '0' ";

					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, accessId);
					pstmt.setString(2, accessId);
					pstmt.setString(3, resOrder.getProductInstance());

					pstmt.executeUpdate();
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				sql = "select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id " +
				  "from asn_access a, asn_res_link b "+
				  "where a.access_id = ? " +
				  "and a.delete_state = '0' "+
				  sqlCondition +
				  "and a.link_id = b.link_id " +
				  "and b.delete_state = '0' "+
				  "order by a.access_type, b.layer ";
				pstmtTemp = cnTemp.prepareStatement(sql);
				pstmtTemp.setString(1, accessId);
				resultSetTemp = pstmtTemp.executeQuery();
				String resType, resId, isConj, parentResType, parentResId;

				LineConnectVO lineConnectVO = new LineConnectVO();
				ArrayList collList = new ArrayList();
				int index = 1;
				while(resultSetTemp.next()){
					resType = resultSetTemp.getString("res_type_id");
					resId = resultSetTemp.getString("res_id");
					isConj = resultSetTemp.getString("is_conjunction");
					parentResType = resultSetTemp.getString("parent_res_type_id");
					parentResId = resultSetTemp.getString("parent_res_id");
					VOcreateRouteByEndLine vocre = new VOcreateRouteByEndLine();
					vocre.setRES_TYPE_ID(resType);
					vocre.setRES_ID(resId);
					vocre.setIS_CONJUNCTION(isConj);
					vocre.setPARENT_RES_TYPE_ID(parentResType);
					vocre.setPARENT_RES_ID(parentResId);

					// 更新资源实例的操作状态
					modResState(cn, pstmt, resultSet, resType, resId, "170003", vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}

					//如果为虚连接，将其加入到虚连接详细列表
					if(isConj.compareTo("1") == 0){
						inputConnList(collList, lineConnectVO, index, vocre, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
						index++;
					}
				}
				cleanUp(null, null, pstmtTemp, resultSetTemp);
				pstmt = null;
				resultSet = null;

				//虚连接列表，调用lineConnect
				if(!collList.isEmpty()){
					lineConnect(cn, pstmt, collList, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				//更新请求单的操作状态
				modRequestState(cn, pstmt, resultSet, accessId, "170018", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}

				//更新接入的维护状态
				modAccessMntState(cn, pstmt, resultSet, accessId, "160004", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			}

			sql = "update asn_res_assign_rela a " +
				  "set " +
				  "a.delete_state = '1', " +
				  "a.delete_time = sysdate " +
				  "where a.assign_id = ? " +
				  "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, resOrder.getResAssign());

			pstmt.executeUpdate();
			// One commit covers all access ids and the final soft delete.
			cn.commit();

			cn.setAutoCommit(oldAutoCommit);
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			if(cn != null){
				try {
					// Undoes the work for every access id in this call, not only the one that
					// failed.
					cn.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			if(cn != null){
				try {
					cn.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			if(cn != null){
				try {
					cn.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		finally {
			cleanUp(cn, null, pstmt, resultSet);
			cleanUp(cnTemp, null, pstmtTemp, resultSetTemp);
		}
	}

    /**
     * 释放接入方式为170013的接入所占资源，并注销相关记录（不启用事务）
     */
    public void resArchiveRNPNoTrans(ResAssignOrder order, ReturnInfoVO returnInfo) {
        // Two connections are used: connTmp only runs the reading queries and conn runs every
        // update and every call into other DAOs.
        Connection conn = null;
        Connection connTmp = null;
        PreparedStatement ps = null;
        PreparedStatement psTmp = null;
        ResultSet rs = null;
        ResultSet rsTmp = null;
        try {
            conn = createConnection();
            connTmp = createConnection();
            // The access id list is read in full and its statement closed before the loop, so
            // connTmp has at most one open cursor at a time.
            List<String> alList = new ArrayList<String>();
            String sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b where " +
                    "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and " +
                    "b.acc_mode = ? and b.delete_state = '0' ";
            psTmp = connTmp.prepareStatement(sql);
            psTmp.setString(1, order.getProductInstance());
            psTmp.setString(2, "170013");
            rsTmp = psTmp.executeQuery();
            while (rsTmp.next()) {
                alList.add(rsTmp.getString("access_id"));
            }
            cleanUp(null, null, psTmp, rsTmp);
            psTmp = null;
            rsTmp = null;

            sql = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, "
                    + "b.parent_res_id from asn_access a, asn_res_link b "
                    + "where a.access_id = ? and a.delete_state = '0' and "
                    + "a.link_id = b.link_id and b.delete_state = '0' ";
            String sql2 = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate "
                    + "where a.link_id = ? and a.delete_state = '0' ";
            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
            for (int i = 0; i < alList.size(); i++) {
                String accessId = alList.get(i);
                psTmp = connTmp.prepareStatement(sql);
                psTmp.setString(1, accessId);
                rsTmp = psTmp.executeQuery();

                // unLinkCount counts type 10 and type 14 rows together. For each type only the
                // last row read is kept in resId/resTypeId or parentResId/parentResTypeId.
                int unLinkCount = 0;
                String parentResId = "";
                String parentResTypeId = "";
                String resId = "";
                String resTypeId = "";
                while (rsTmp.next()) {
                    // By column: linkTypeIdTmp holds res_type_id, linkTypeId holds res_id, linkId
                    // holds link_type_id and linkIdTmp holds link_id.
                    String linkTypeIdTmp = rsTmp.getString("res_type_id");
                    String linkTypeId = rsTmp.getString("res_id");
                    String linkId = rsTmp.getString("link_type_id");
                    String linkIdTmp = rsTmp.getString("link_id");
                    // 链路类型10、14的资源留待后面处理，其余资源直接修改状态
                    if (linkId.compareTo("10") == 0
                            || linkId.compareTo("14") == 0) {
                        if (linkId.compareTo("10") == 0) {
                            resId = linkTypeId;
                            resTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        } else if (linkId.compareTo("14") == 0) {
                            parentResId = linkTypeId;
                            parentResTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        }
                    } else {
                        modResState(conn, ps, rs, linkTypeIdTmp, linkTypeId,
                                "170001", returnInfo);
                        // The called method reports failure only through returnInfo. Turning the
                        // -1 flag into a DAOException stops the loop and reaches the common error
                        // handling.
                        if (returnInfo.getIReturnFlag() == -1){
                            throw new DAOException(returnInfo.getRtnMessage());
                        }
                    }
                    // Every link row of this access, types 10 and 14 included, is marked deleted
                    // right away. Only the release of the type 10 and 14 resources waits until all
                    // rows have been read.
                    ps = conn.prepareStatement(sql2);
                    ps.setString(1, linkIdTmp);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                }
                cleanUp(null, null, psTmp, rsTmp);
                psTmp = null;
                rsTmp = null;
                // With both types present, this variant sends the type 14 resource through
                // nbrDeposit and the type 10 resource through modResState. resArchiveRNP does it
                // the other way round.
                if (unLinkCount == 2) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, parentResId, parentResTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    modResState(conn, ps, rs, resTypeId, resId, "170001", returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    if(resTypeId.compareTo(String.valueOf(6001))==0){
                    	assignServNbrDAO.phsCodeDelRela(conn, ps, rs, resId, resTypeId, returnInfo);
                    }
                }

                // A count of 1 comes from a single increment, so only one of resId and parentResId
                // is non-empty. At most one of these two blocks runs.
                if (unLinkCount == 1 && resId.compareTo("") != 0) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, resId, resTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }
                if (unLinkCount == 1 && parentResId.compareTo("") != 0) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, parentResId, parentResTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }

                // The link query joins asn_access on delete_state '0', so the links must be read
                // before the access row is marked deleted here.
                sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? "
                        + "and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                // Only this product's relation to this access is deregistered. Relations of the
                // same access to other products are untouched.
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate where "
                        + "a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, order.getProductInstance());
                ps.setString(2, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } finally {
            // The finally block closes both connections on every path, including the early returns
            // from the catch blocks.
            cleanUp(conn, null, ps, rs);
            cleanUp(connTmp, null, psTmp, rsTmp);
        }
    }
    
    /**
     * 释放接入方式为170013的接入所占资源，并注销相关记录（启用事务，出错回滚）
     */
    public void resArchiveRNP(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        Connection connTmp = null;
        PreparedStatement ps = null;
        PreparedStatement psTmp = null;
        ResultSet rs = null;
        ResultSet rsTmp = null;
        try {
            conn = createConnection();
            // The caller's autocommit setting is saved here and restored once the commit succeeds.
            boolean commitmode=conn.getAutoCommit();
            conn.setAutoCommit(false);
            // connTmp is not part of the transaction, so its queries see only committed data and
            // none of the pending updates on conn.
            connTmp = createConnection();
            List<String> alList = new ArrayList<String>();
            String sql = "select a.access_id from asn_prod_res_rela a, asn_res_request b where " +
                    "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and " +
                    "b.acc_mode = ? and b.delete_state = '0' ";
            psTmp = connTmp.prepareStatement(sql);
            psTmp.setString(1, order.getProductInstance());
            psTmp.setString(2, "170013");
            rsTmp = psTmp.executeQuery();
            while (rsTmp.next()) {
                alList.add(rsTmp.getString("access_id"));
            }
            cleanUp(null, null, psTmp, rsTmp);
            psTmp = null;
            rsTmp = null;

            sql = "select b.link_id, b.link_type_id, b.res_type_id, b.res_id, b.parent_res_type_id, "
                    + "b.parent_res_id from asn_access a, asn_res_link b "
                    + "where a.access_id = ? and a.delete_state = '0' and "
                    + "a.link_id = b.link_id and b.delete_state = '0' ";
            String sql2 = "update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate "
                    + "where a.link_id = ? and a.delete_state = '0' ";
            AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
            for (int i = 0; i < alList.size(); i++) {
                String accessId = alList.get(i);
                psTmp = connTmp.prepareStatement(sql);
                psTmp.setString(1, accessId);
                rsTmp = psTmp.executeQuery();

                int unLinkCount = 0;
                String parentResId = "";
                String parentResTypeId = "";
                String resId = "";
                String resTypeId = "";
                while (rsTmp.next()) {
                    String linkTypeIdTmp = rsTmp.getString("res_type_id");
                    String linkTypeId = rsTmp.getString("res_id");
                    String linkId = rsTmp.getString("link_type_id");
                    String linkIdTmp = rsTmp.getString("link_id");
                    // 链路类型10、14的资源留待后面处理，其余资源直接修改状态
                    if (linkId.compareTo("10") == 0
                            || linkId.compareTo("14") == 0) {
                        if (linkId.compareTo("10") == 0) {
                            resId = linkTypeId;
                            resTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        } else if (linkId.compareTo("14") == 0) {
                            parentResId = linkTypeId;
                            parentResTypeId = linkTypeIdTmp;
                            unLinkCount++;
                        }
                    } else {
                        modResState(conn, ps, rs, linkTypeIdTmp, linkTypeId,
                                "170001", returnInfo);
                        if (returnInfo.getIReturnFlag() == -1){
                            throw new DAOException(returnInfo.getRtnMessage());
                        }
                    }
                    ps = conn.prepareStatement(sql2);
                    ps.setString(1, linkIdTmp);
                    ps.executeUpdate();
                    cleanUp(null, null, ps, rs);
                    ps = null;
                    rs = null;
                }
                cleanUp(null, null, psTmp, rsTmp);
                psTmp = null;
                rsTmp = null;
                
                // In this variant the type 10 resource goes through nbrDeposit and the type 14
                // resource through modResState.
                if (unLinkCount == 2) {
                	// 先释放号码
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, resId, resTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    // 再释放电话本资源
                    modResState(conn, ps, rs, parentResTypeId, parentResId, "170001", returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    // 如果是智能号码资源，还需释放智能号码与电话本资源的关系
                    if(resTypeId.compareTo(String.valueOf(6001))==0){
                    	assignServNbrDAO.phsCodeDelRela(conn, ps, rs, resId, resTypeId, returnInfo);
                    }
                }

                if (unLinkCount == 1 && resId.compareTo("") != 0) {
                    assignServNbrDAO.nbrDeposit(conn, ps, rs, resId, resTypeId, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }
                // A lone type 14 resource is released here through modResState.
                // resArchiveRNPNoTrans passes it to nbrDeposit instead.
                if (unLinkCount == 1 && parentResId.compareTo("") != 0) {
                    modResState(conn, ps, rs, parentResTypeId, parentResId, "170001", returnInfo);
                    if (returnInfo.getIReturnFlag() == -1){
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }

                sql = "update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? "
                        + "and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                // Unlike the variant without a transaction, this update also stamps modiry_date.
                sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate where "
                        + "a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ";
                ps = conn.prepareStatement(sql);
                ps.setString(1, order.getProductInstance());
                ps.setString(2, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;

                sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, accessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // One commit covers all accesses. A failure at any access rolls back the work done for
            // every access before it.
            conn.commit();
            conn.setAutoCommit(commitmode);
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            // A failed rollback is only printed. The flag and message set above are still what the
            // caller sees.
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveRNP error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } finally {
            cleanUp(conn, null, ps, rs);
            cleanUp(connTmp, null, psTmp, rsTmp);
        }
    }

    /**
     * 释放产品实例下各接入的资源，无剩余链路时注销产品资源关系（不启用事务）
     */
    public void resArchiveRNoTrans(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String requestType = "5";
        try {
            conn = createConnection();
            String responseSource = "";
            String outSystem = null;
            String[] accessId = null;
            // A null or empty result counts as success, with record count 0 and a message telling
            // the caller to dismantle directly. Nothing is updated in that case.
            accessId=qryAccessIdByProdResAssign(order.getProductInstance(),1, returnInfo);
            if(accessId==null || accessId.length==0){
            	returnInfo.setIRecordCount(0);
            	returnInfo.setIReturnFlag(0);
            	returnInfo.setRtnMessage("相关资源不存在，请直接拆机");
            	return;
            }
            if (returnInfo.getIReturnFlag() == -1){
                throw new DAOException(returnInfo.getRtnMessage());
            }
            for (int i = 0; i < accessId.length; i++) {
                String oldAccessId = accessId[i];
                String parentResTypeId = "";
                String parentResId = "";
                String resType="";
                // Without an assign detail, resType stays an empty string.
                if(order.getAssignDetail()!=null){
                	resType=order.getAssignDetail().getResTypeId();
                }
                // This call receives conn, so its updates run on the same connection as the
                // updates that follow.
                resReleaseByAccess(conn, ps, rs, oldAccessId, parentResTypeId, parentResId, order.getRequestType(),
                		requestType, resType, order.getStaffId(),true, returnInfo);
                if (returnInfo.getIReturnFlag() == -1){
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                // Each access's request row is marked deleted only after its resources were
                // released without error.
                String sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, oldAccessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // count(*) always returns exactly one row. The query runs on conn, so it sees the
            // changes made by the loop above.
            String sql="select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where "+
                       "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and "+
                       "b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            ps = conn.prepareStatement(sql);
            ps.setString(1, order.getProductInstance());
            rs=ps.executeQuery();
            int count=0;
            if(rs.next()){
            	count=rs.getInt("count");
            }
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;
            // Relation rows are deregistered only when the product has no live relation, access
            // and link chain left. Otherwise they stay live.
            if(count==0){
            	 sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate where "+
                       "a.prod_id = ? and a.delete_state = '0' ";
	             ps = conn.prepareStatement(sql);
	             ps.setString(1, order.getProductInstance());
	             ps.executeUpdate();
	             cleanUp(null, null, ps, rs);
	             ps = null;
	             rs = null;
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            e.printStackTrace();
            return;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 释放产品实例下各接入的资源，无剩余链路时注销产品资源关系（启用事务，出错回滚）
     */
    public void resArchiveR(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String requestType = "5";
        try {
            conn = createConnection();
            boolean commitmode=conn.getAutoCommit();
            // From here on, every update, including the ones inside resReleaseByAccess on conn,
            // belongs to one transaction.
            conn.setAutoCommit(false);
            String responseSource = "";
            String outSystem = null;
            String[] accessId = null;
            
            // A null or empty result counts as success, with record count 0 and a message telling
            // the caller to dismantle directly.
            accessId=qryAccessIdByProdResAssign(order.getProductInstance(),1, returnInfo);
            if(accessId==null || accessId.length==0){
            	returnInfo.setIRecordCount(0);
            	returnInfo.setIReturnFlag(0);
            	returnInfo.setRtnMessage("相关资源不存在，请直接拆机");
            	return;
            }
            if (returnInfo.getIReturnFlag() == -1){
                throw new DAOException(returnInfo.getRtnMessage());
            }
            for (int i = 0; i < accessId.length; i++) {
                String oldAccessId = accessId[i];
                String parentResTypeId = "";
                String parentResId = "";
                String resType="";
                if(order.getAssignDetail()!=null){
                	resType=order.getAssignDetail().getResTypeId();
                }
                resReleaseByAccess(conn, ps, rs, oldAccessId, parentResTypeId, parentResId, order.getRequestType(),
                		requestType, resType, order.getStaffId(),true, returnInfo);
                if (returnInfo.getIReturnFlag() == -1){
                    throw new DAOException(returnInfo.getRtnMessage());
                }

                String sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate "
                        + "where a.access_id = ? and a.delete_state = '0'";
                ps = conn.prepareStatement(sql);
                ps.setString(1, oldAccessId);
                ps.executeUpdate();
                cleanUp(null, null, ps, rs);
                ps = null;
                rs = null;
            }
            // The query runs on conn inside the transaction, so it sees the uncommitted releases
            // made by the loop above.
            String sql="select count(*) count from asn_prod_res_rela a, asn_access b, asn_res_link c where "+
                       "a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and "+
                       "b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' ";
            ps = conn.prepareStatement(sql);
            ps.setString(1, order.getProductInstance());
            rs=ps.executeQuery();
            int count=0;
            if(rs.next()){
            	count=rs.getInt("count");
            }
            cleanUp(null, null, ps, rs);
            ps = null;
            rs = null;
            if(count==0){
            	 // Unlike resArchiveRNoTrans, this update also stamps modiry_date.
            	 sql = "update asn_prod_res_rela a set a.delete_state = '1', a.delete_time = sysdate, a.modiry_date = sysdate where "+
                       "a.prod_id = ? and a.delete_state = '0' ";
	             ps = conn.prepareStatement(sql);
	             ps.setString(1, order.getProductInstance());
	             ps.executeUpdate();
	             cleanUp(null, null, ps, rs);
	             ps = null;
	             rs = null;
            }
            // The release of every access and the final deregistration are committed together.
            conn.commit();
            conn.setAutoCommit(commitmode);
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(new StringBuffer().append("resArchiveR error:").append(e.getMessage()).toString());
            if (conn != null){
                try{
                    conn.rollback();
                }catch(SQLException ex){
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
            return;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

	
	
	/**
	 * Archives a move order for each pair of old and new access ids. Failures never reach the
	 * caller as exceptions: every path ends with rtnVO flag -1 and a message, so callers must
	 * check the flag.
	 */
	public void resArchiveMNPNoTrans(ResAssignOrder inVO, ReturnInfoVO rtnVO){
		Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection conn1 = null;
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		String strSql = "";
		String strSql1 = "";
		try{
			conn=createConnection();
			// A second connection runs the read queries, so their statements and result sets stay
			// apart from pstmt and rs, which the helper calls reuse on conn.
			conn1 = createConnection();
			
			String strResAccessId[] = qryAccessIdByProdResAssign(inVO.getResAssign(),0,rtnVO);
			if(rtnVO.getIReturnFlag()== -1){throw new DAOException(rtnVO.getRtnMessage());}
			
			// The two arrays are read by the same index. This one must be at least as long as
			// strResAccessId, or the loop fails and is reported through the generic catch.
			String strLinkAccessId[] = qryAccessIdByProdResAssign(inVO.getProductInstance(),1,rtnVO);
			if(rtnVO.getIReturnFlag()== -1){throw new DAOException(rtnVO.getRtnMessage());}
			
			for (int i=0; i<strResAccessId.length; i++) {
				String strAccessId = strResAccessId[i];
				String strLinkId = strLinkAccessId[i];
				
				//修改接入点状态
				pstmt = conn.prepareStatement(
							"update asn_access a "+
							"set a.mnt_state_id = ? "+
							"where a.access_id = ? "+
							"and a.access_type = ? "+
							"and a.delete_state = '0' "
				);
				// Only the type "2" row of the old access id is updated here. Other rows keep
				// their state for the queries below.
				pstmt.setString(1, "160006");
				pstmt.setString(2, strAccessId);
				pstmt.setString(3, "2");
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				
				//判断是否还有其他正在工作的资源
				ArrayList<VOAccess> listWorking = new ArrayList<VOAccess>();
				ArrayList<VOAccess> listFault = new ArrayList<VOAccess>();
				ArrayList<VOAccess> listShare = new ArrayList<VOAccess>();
				ArrayList<VOAccess> listNew = new ArrayList<VOAccess>();
				// Collects every live row of the old access id except those in state 160001.
				strSql = 	"select a.link_id, a.access_type, a.mnt_state_id, a.is_share "+
										"from asn_access a "+
										"where a.access_id = ? "+
										"and a.delete_state = '0' "+
										"and a.mnt_state_id <> ? ";
				// Rows of the new access id whose link is not already held by the old access id in
				// state 160001.
				strSql1 = 	"select a.link_id, a.access_type, a.mnt_state_id, a.is_share "+
										"from asn_access a "+
										"where a.access_id = ? "+
										"and a.delete_state = '0' "+
										"and a.link_id not in "+
										"(select b.link_id from asn_access b "+
										"where b.access_id = ? "+
										"and b.delete_state = '0' "+
										"and b.mnt_state_id = ?) ";
				pstmt1 = conn1.prepareStatement(strSql);
				pstmt1.setString(1, strAccessId);
				pstmt1.setString(2, "160001");
				rs1 = pstmt1.executeQuery();
				int iAccess = 0;
				while (rs1.next()) {
					VOAccess vo = new VOAccess();
					vo.setLinkId(rs1.getString("link_id"));
					vo.setAccessType(rs1.getString("access_type"));
					vo.setMntStateId(rs1.getString("mnt_state_id"));
					vo.setIsShare(rs1.getString("is_share"));
					// Non-shared rows are sorted now: 160004 goes to fault and 160006 to working.
					// Shared rows wait in listShare until hasArchive decides them. A null state or
					// is_share throws and ends the whole call.
					if (vo.getMntStateId().compareTo("160004") == 0 && vo.getIsShare().compareTo("0") == 0) {
						listFault.add(vo);
					}
					if (vo.getMntStateId().compareTo("160006") == 0 && vo.getIsShare().compareTo("0") == 0) {
						listWorking.add(vo);
					}
					if (vo.getIsShare().compareTo("1") == 0) 	{
						listShare.add(vo);
					}
					iAccess = iAccess + 1;
				}
				pstmt1 = conn1.prepareStatement(strSql1);
				pstmt1.setString(1, strLinkId);
				pstmt1.setString(2, strAccessId);
				pstmt1.setString(3, "160001");
				rs1 = pstmt1.executeQuery();
				int iLink = 0;
				String strParentLinkId ="";
				while (rs1.next()) {
					String strType = rs1.getString("access_type");
					// Types 1 and 2 never enter listNew. A type 2 row only records the parent
					// link, and if there are several, the last one read wins.
					if(strType.compareTo("1") == 0 || strType.compareTo("2") == 0){
						if(strType.compareTo("2") == 0){strParentLinkId = rs1.getString("link_id");}
						continue;
					}
					VOAccess vo = new VOAccess();
					vo.setLinkId(rs1.getString("link_id"));
					vo.setAccessType(rs1.getString("access_type"));
					vo.setMntStateId(rs1.getString("mnt_state_id"));
					vo.setIsShare(rs1.getString("is_share"));
					listNew.add(vo);
					iLink = iLink + 1;
				}
				if (iAccess==0){
					throw new DAOException("移机归档异常,新资源信息不存在");
				}else if (iLink==0){
					if (iAccess==0){
						rtnVO.setIRecordCount(0);
						rtnVO.setIReturnFlag(0);
						rtnVO.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						return;
					}else {
						//进行存量数据留号处理一个资源及线路连接处理
						resArchiveA(inVO,rtnVO);
						if (rtnVO.getIReturnFlag() == -1) {
							throw new DAOException("存量号码留号移机归档失败：" + rtnVO.getRtnMessage());
						}
						return;
					}
				} else	{
					//判断共享资源是否还有其他正在工作或故障的链路
					for (int j=0; j<listShare.size(); j++) {
						VOAccess vo = listShare.get(j);
						// A shared resource is counted as working or faulty only if hasArchive
						// returns false.
						boolean hasArchive_flag = hasArchive(conn, pstmt, rs, strAccessId, vo.getLinkId(), rtnVO);
						if(rtnVO.getIReturnFlag() == -1){	throw new DAOException(rtnVO.getRtnMessage());		}
						if(hasArchive_flag==false) {
							if (vo.getMntStateId().compareTo("160004") == 0) {
									listFault.add(vo);
								}else if (vo.getMntStateId().compareTo("160006") == 0) {
									listWorking.add(vo);
								}
						}
					}
				}
				//存在需要归档的接入点或电路,寻找需要连接的资源及需要断开的资源
				ArrayList<VOcreateRouteByEndLine> listOccupy = new ArrayList<VOcreateRouteByEndLine>();
				ArrayList<VOcreateRouteByEndLine> listRelease = new ArrayList<VOcreateRouteByEndLine>();
				ArrayList<LineConnectVO> listLineConnect = new ArrayList<LineConnectVO>();	//传参使用
				ArrayList<LineConnectVO> listLineDisconnect = new ArrayList<LineConnectVO>();	//传参使用
				// Fills listRelease, listOccupy and both line lists from the working resources and
				// the new links. getOccupyList then adds entries for the faulty ones.
				getOccupyReleaseList(conn,pstmt,rs,listRelease,listOccupy,listLineConnect,listLineDisconnect,
								listWorking, listNew, rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				getOccupyList(conn,pstmt,rs,listRelease,listLineConnect, listFault,rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				
				// Released resources get state 170003, and occupied ones get 170001 further down.
				for (int j=0; j<listRelease.size(); j++) {
					VOcreateRouteByEndLine voResState = listRelease.get(j);
					modResState(conn,pstmt,rs,voResState.getRES_TYPE_ID(),voResState.getRES_ID(),
										"170003", rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				
				VOCutAssignToHis voHis = new VOCutAssignToHis();
				voHis.setStaffId(inVO.getStaffId());
				voHis.setAccessId(strAccessId);
				voHis.setOldLinkId(strLinkId);
				voHis.setActType("5");
				voHis.setOldState("170001");
				insertAccessHis(conn,pstmt,rs,voHis,rtnVO);
				//写老接入点订单历史表
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				
				// 写入新资源状态为占用
				for (int j=0; j<listOccupy.size(); j++) {
					VOcreateRouteByEndLine voResState = listOccupy.get(j);
					modResState(conn,pstmt,rs,voResState.getRES_TYPE_ID(),voResState.getRES_ID(),
										"170001", rtnVO);
					if (rtnVO.getIReturnFlag() == -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				
				//更新接入点操作状态
				pstmt =conn.prepareStatement(
							"update asn_access a "+
							"set a.opr_state_id = ? "+
							"where a.access_id = ? "+
							"and a.delete_state = '0' "
				);
				pstmt.setString(1, "170003");
				pstmt.setString(2, strAccessId);
				pstmt.executeUpdate();
				
				// 更新电路删除状态
				pstmt = conn.prepareStatement(
							"update asn_res_link a "+
							"set a.delete_state = '1', "+
							"a.delete_time = sysdate "+
							"where a.link_id = ? "+
							"and a.delete_state = '0' "
				);
				// Only non-shared links of the new access point are deleted. Shared links stay
				// live.
				for (int j=0; j<listNew.size(); j++) {
					VOAccess voAccess = listNew.get(j);
					if (voAccess.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, voAccess.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				//取消电路中资源的共享标记
				pstmt = conn.prepareStatement(
							"update asn_access a "+
							"set a.is_share = '0', "+
							"a.modiry_date = sysdate "+
							"where a.link_id = ? "+
							"and a.delete_state = '0' "+
							"and a.is_share = '1' "
				);
				// The same non-shared links also lose the share mark on any access rows that still
				// point at them.
				for (int j=0; j<listNew.size(); j++) {
					VOAccess voAccess = listNew.get(j);
					if (voAccess.getIsShare().compareTo("0") == 0) {
						pstmt.setString(1, voAccess.getLinkId());
						pstmt.executeUpdate();
					}
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				
				// 更新新接入点删除状态
				pstmt = conn.prepareStatement(
							"update asn_access a "+
							"set a.delete_state = '1', "+
							"a.delete_time = sysdate "+
							"where a.access_id = ? "+
							"and a.access_type = '3' "+
							"and a.delete_state = '0' "
				);
				// The new access point's type "3" rows and its request are keyed by strLinkId, not
				// strAccessId.
				pstmt.setString(1, strLinkId);
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// 更新订单删除状态
				StringBuffer strSQL = new StringBuffer();
				strSQL.append(" update asn_res_request ");
				strSQL.append(" set delete_state='1' ");
				strSQL.append(" where access_id=? ");
				pstmt = conn.prepareStatement(strSQL.toString());
				pstmt.setString(1, strLinkId);
				pstmt.executeUpdate();
				
				// 更新产品与物流资源实例关联
				pstmt = conn.prepareStatement(
							"insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) "+
							"values(?,?,?,?,'0')"
				);
				pstmt.setString(1, inVO.getProductInstance());
				pstmt.setString(2, strAccessId);
				pstmt.setString(3, inVO.getIndepProdOrder().getIndepProdId());
				pstmt.setString(4, inVO.getForeignProdInstance());
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				//查询电路最后一段的A、Z端资源
				pstmt = conn.prepareStatement(
						"select a.res_type_id, a.res_id, "+
						"a.parent_res_type_id, a.parent_res_id "+
						"from asn_res_link a "+
						"where a.link_id = ? "+
						"and a.is_conjunction = ? "+
						"and a.delete_state = '0' "+
						"order by a.layer "
				);
				pstmt.setString(1, strParentLinkId);
				pstmt.setString(2, "1");
				rs = pstmt.executeQuery();
				int iLineRes = 0;
				// Rows come ordered by layer. The first fills the A end and each later row
				// overwrites the Z end, so the last row wins. With three rows, row 1 gives A and
				// row 3 gives Z. With one row, Z stays unset.
				LineConnectVO vo2 = new LineConnectVO();
				while (rs.next()) {
					if (iLineRes == 0) {
						vo2.setField_A_EQP_ID(rs.getString("parent_res_id"));
						// A null type id makes the Integer constructor throw, which aborts the
						// whole call.
						vo2.setField_A_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
						vo2.setField_A_ID(rs.getString("res_id"));
						vo2.setField_A_TYPE_ID(new Integer(rs.getString("res_type_id")));
					}else {
						vo2.setField_Z_EQP_ID(rs.getString("parent_res_id"));
						vo2.setField_Z_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
						vo2.setField_Z_ID(rs.getString("res_id"));
						vo2.setField_Z_TYPE_ID(new Integer(rs.getString("res_type_id")));
					}
					
					iLineRes = iLineRes + 1;
				}
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;
				//删除电路最后一段并断开其A、Z端
				if(iLineRes >0){
					pstmt = conn.prepareStatement(
							"update asn_res_link a "+
							"set a.delete_state = '1' "+
							"where a.link_id = ? "+
							"and a.layer = '3' "+
							"and a.delete_state = '0' "
					);
					pstmt.setString(1, strParentLinkId);
					pstmt.executeUpdate();
					cleanUp(null, null, pstmt, rs);
					pstmt = null;
					rs = null;
					
					// A separate object is added to the list, so vo2 is not shared with it.
					LineConnectVO voL = new LineConnectVO();
					voL.setField_A_EQP_ID(vo2.getField_A_EQP_ID());
					voL.setField_A_EQP_TYPE_ID(vo2.getField_A_EQP_TYPE_ID());
					voL.setField_A_ID(vo2.getField_A_ID());
					voL.setField_A_TYPE_ID(vo2.getField_A_TYPE_ID());
					voL.setField_Z_EQP_ID(vo2.getField_Z_EQP_ID());
					voL.setField_Z_EQP_TYPE_ID(vo2.getField_Z_EQP_TYPE_ID());
					voL.setField_Z_ID(vo2.getField_Z_ID());
					voL.setField_Z_TYPE_ID(vo2.getField_Z_TYPE_ID());
					listLineDisconnect.add(voL);
				}
				// Disconnection runs before connection, so the old ends are detached before the
				// new ones are joined.
				if (!listLineDisconnect.isEmpty()) {
					lineDisconnect(conn,pstmt,listLineDisconnect,1, rtnVO);
					if (rtnVO.getIReturnFlag()== -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				if (!listLineConnect.isEmpty()) {
					lineConnect(conn,pstmt,listLineConnect,1, rtnVO);
					if (rtnVO.getIReturnFlag()== -1) {
						throw new DAOException(rtnVO.getRtnMessage());
					}
				}
				// 更新订单接入方式
				pstmt = conn.prepareStatement(
							"update asn_res_request a "+
							"set a.acc_mode = ?, "+
							"a.delete_time = sysdate "+
							"where a.access_id = ? "+
							"and a.delete_state = '0' "
				);
				pstmt.setString(1, "170013");
				pstmt.setString(2, strLinkId);
				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, rs);
				pstmt = null;
				rs = null;

				// 修改原资源预占状态
				modRequestState(conn,pstmt,rs,strAccessId,"170018", rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
				
				//修改接入点维护状态
				modAccessMntState(conn, pstmt, rs, strAccessId, "160004", rtnVO);
				if (rtnVO.getIReturnFlag() == -1) {
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}
			
			//删除原存量资源物理线路关联信息
			pstmt = conn.prepareStatement(
					"update asn_res_assign_rela a "+
					"set a.delete_state = '1', "+
					"a.delete_time = sysdate "+
					"where a.assign_id = ? "+
					"and a.delete_state = '0' "
			);
			pstmt.setString(1, inVO.getResAssign());
			pstmt.executeUpdate();


		}catch(DAOException ex){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("resArchiveNP error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(SQLException ex){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("resArchiveNP error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("resArchiveNP error:" + ex.getMessage());
			ex.printStackTrace();
		}finally{
			// Both connections are closed here, whatever the outcome.
			cleanUp(conn, null, pstmt, rs);
			cleanUp(conn1, null, pstmt1, rs1);
		}
	}
	
  /**
   * 产品不改号的情况下移机归档
   */
  public void resArchiveMNP(ResAssignOrder vo, ReturnInfoVO returnVO)
  {

    Connection c = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    Connection c1 = null;
    PreparedStatement stm1 = null;
    ResultSet rs1 = null;

    String sql = "";
    try
    {
      c = createConnection();
      c1 = createConnection();

      // The original auto-commit setting is saved so it can be put back after the commit.
      boolean isSubInt = c.getAutoCommit();
      c.setAutoCommit(false);
	String oldProdResAssignArray[] = qryAccessIdByProdResAssign(vo.getResAssign(),0,returnVO);
 	  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	String newProdResAssignArray[] = qryAccessIdByProdResAssign(vo.getProductInstance(),1,returnVO);
	  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	// The two id arrays are walked in parallel, so the new array must be at least as long as the
	// old one; a shorter one throws an index error, which the last catch turns into a rollback.
	for(int ii=0;ii<oldProdResAssignArray.length;ii++){
		String oldProdAssignId = oldProdResAssignArray[ii];
		String newProdAssignId = newProdResAssignArray[ii];
	      /**** 修改网络接入资源占用状态 **********************************************************************************************************************/

	      sql = " update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";

	      stm = c.prepareStatement(sql);

	      stm.setString(1, "160006"); //释放
	      stm.setString(2, oldProdAssignId); //指派ID
	      stm.setString(3, "2"); //网络接入

	      stm.executeUpdate();

	      cleanUp(null, null, stm, rs);

	      stm = null;
	      rs = null;

	      /**
	       * 获取旧接入id占用的网络接入列表
	       * 获取新接入id占用的网络接入列表
	       * 获取新接入id释放掉的网络接入列表
	       * 修改要归档的网络接入类型为预留和占用
	       * 修改要释放的网络接入类型为空闲
	       */

	      ArrayList list01 = new ArrayList();		 // 获取旧接入id占用的网络接入列表
	      ArrayList listO1 = new ArrayList();		 // 获取旧接入id占用的网络接入的最终的占用状态
	      ArrayList list02 = new ArrayList();		 // 获取新接入id占用的网络接入列表
	      ArrayList listN2 = new ArrayList();		 // 获取新接入id占用的网络接入的最终的占用状态

	      String sql_1 =
	        " select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
	      String sql_0 =
	        " select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
	      
	      // These reads use the second connection, so they do not see the release written on c
	      // above, which is not yet committed.
	      stm1 = c1.prepareStatement(sql_1);
	      stm1.setString(1, oldProdAssignId); //指派ID
	      stm1.setString(2, "160001"); //非空闲
	      rs1 = stm1.executeQuery();
	      
	      int listOldId_num = 0;
	      while (rs1.next())
	      {
	        VOAccess voAccess = new VOAccess();
	        voAccess.setLinkId(rs1.getString("link_id"));
	        voAccess.setAccessType(rs1.getString("access_type"));
	        voAccess.setMntStateId(rs1.getString("mnt_state_id"));
	        voAccess.setIsShare(rs1.getString("is_share"));
	        // A null state or share flag throws here and rolls the whole archive back. A shared
	        // row goes only to list02, whatever its state. Rows that match no branch are still
	        // counted in listOldId_num.
	        if (voAccess.getMntStateId().compareTo("160004") == 0
	          && voAccess.getIsShare().compareTo("0") == 0)
	        { //占用,不共享
	          list01.add(voAccess); //修改为预留状态
	        }
	        if (voAccess.getMntStateId().compareTo("160006") == 0
	          && voAccess.getIsShare().compareTo("0") == 0)
	        { //释放,不共享
	          listO1.add(voAccess); //修改为空闲状态
	        }
	        if (voAccess.getIsShare().compareTo("1") == 0)
	        { //共享
	          list02.add(voAccess);
	        }
	        listOldId_num++;
	      }
	      
	      stm1 = c1.prepareStatement(sql_0);
	      stm1.setString(1, newProdAssignId); //指派ID
	      stm1.setString(2, oldProdAssignId); //指派ID
	      stm1.setString(3, "160001"); //空闲
	      rs1 = stm1.executeQuery();
	      
	      int listNewId_num = 0;
	      String trunk_link_id = "";
	      String conn_link_id = "";
	      while (rs1.next())
	      {
	        String acc_type_id = rs1.getString("access_type");
	        // Rows of type "1" are kept only as trunk_link_id, and a later row overwrites an
	        // earlier one. Type "2" rows also set conn_link_id, the last one winning. Every row
	        // that is not type "1" goes into listN2.
	        if(acc_type_id.compareTo("1") == 0){
	        	trunk_link_id = rs1.getString("link_id");
	        	continue;
	        }else{
	        if(acc_type_id.compareTo("2") == 0)
	        	conn_link_id = rs1.getString("link_id");
		        VOAccess voAccess = new VOAccess();
		        voAccess.setLinkId(rs1.getString("link_id"));
		        voAccess.setAccessType(rs1.getString("access_type"));
		        voAccess.setMntStateId(rs1.getString("mnt_state_id"));
		        voAccess.setIsShare(rs1.getString("is_share"));
		        listN2.add(voAccess); //修改为预留状态
		        listNewId_num++;
	        }
	      }

	      // An old id left with only free (160001) rows counts as having no resources, and the
	      // whole archive fails.
	      if (listOldId_num == 0)
	      { //无网络接入资源,出错
	        throw new DAOException("移机归档异常,新资源信息不存在");
	      }
	      if (listNewId_num == 0) { 
	    	  if(listOldId_num==0){
	    		  returnVO.setIRecordCount(0);
	    		  returnVO.setIReturnFlag(0);
	    		  returnVO.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
	    		  return;
	    	  }
	    	  // The archive is handed to resArchiveA when every row for the new id is a trunk row
	    	  // or a link the old id holds as free.
	    	  resArchiveA(vo,returnVO);
	    	  if (returnVO.getIReturnFlag() == -1) throw new DAOException("存量号码留号移机归档失败："+returnVO.getRtnMessage());
	    	  return;
	      }
	      for (int i = 0; i < list02.size(); i++)
	      {
	        VOAccess voAccess = (VOAccess) list02.get(i);
	        // A shared link joins the reserve or free lists only if this old id has not archived
	        // it before.
	        boolean hasArchive =
	          hasArchive(c, stm, rs, oldProdAssignId, voAccess.getLinkId(), returnVO);
	        if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	        if (!hasArchive)
	        { //新链路未归档过
	          if (voAccess.getMntStateId().compareTo("160004") == 0)
	          { //占用
	            list01.add(voAccess); //修改为预留状态
	          }
	          else
	          {
	            if (voAccess.getMntStateId().compareTo("160006") == 0)
	            { //释放
	              listO1.add(voAccess);
	            }
	          }
	        }
	      }

	      ArrayList list08 = new ArrayList(); //*创建主干
	      ArrayList list09 = new ArrayList(); //*删除主干
	      ArrayList list0A = new ArrayList(); //*创建主干连接
	      ArrayList list0B = new ArrayList(); //*删除主干连接
	      // 获取新接入id占用的网络接入的最终的占用状态
	      getOccupyReleaseList(c, stm, rs, list08, list09, list0A, list0B, listO1, listN2, returnVO);
	      if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

	      // 获取旧接入id占用的网络接入的最终的占用状态
	      getOccupyList(c, stm, rs, list08, list0A, list01, returnVO);
	      if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

	      /**** 修改新接入id占用的网络接入资源占用状态 *****************************************************************************************************************************/
	      for (int i = 0; i < list08.size(); i++)
	      {
	      	VOcreateRouteByEndLine voCreateRouteByEndLine = (VOcreateRouteByEndLine) list08.get(i);

	      	modResState(c, stm, rs,
	                voCreateRouteByEndLine.getRES_TYPE_ID(),
	                voCreateRouteByEndLine.getRES_ID(),
	                "170003", returnVO);
	      	if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	      }

		  VOCutAssignToHis voCutAssignToHis = new VOCutAssignToHis();
		  voCutAssignToHis.setStaffId(vo.getStaffId());
		  voCutAssignToHis.setAccessId(oldProdAssignId);
		  voCutAssignToHis.setOldLinkId(newProdAssignId);
		  voCutAssignToHis.setActType("5");
		  voCutAssignToHis.setOldState("170001");

		  insertAccessHis(c, stm, rs, voCutAssignToHis, returnVO);
		  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

		  /**** 修改新接入id占用的备份网络接入资源占用状态 *******************************************************************************************************************************/

		  for (int i = 0; i < list09.size(); i++){
		    	VOcreateRouteByEndLine voCreateRouteByEndLine = (VOcreateRouteByEndLine) list09.get(i);
		    	modResState(c, stm, rs,
		        		voCreateRouteByEndLine.getRES_TYPE_ID(),
		            voCreateRouteByEndLine.getRES_ID(),
		            "170001", returnVO);
		    	if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
		    }
		  
		    /**** 释放新接入成端占用的物理标示号码 *******************************************************************************************************************************/
		    
		      StringBuffer strb = new StringBuffer();
		      ResultSet   resStateM_rs = null;
		      
		      strb.append("select res_type_id,res_id ");
		      strb.append("from asn_res_link ");
		      strb.append("where link_id=? ");
		      strb.append("and delete_state='0' and link_type_id=?  ");
		      
		      stm = c.prepareStatement(strb.toString());
	          // If no type "1" row was read, trunk_link_id still holds its initial value.
	          stm.setString(1, trunk_link_id);
	          stm.setString(2, "14");
		      resStateM_rs = stm.executeQuery();
		      while(resStateM_rs.next())
		      {
		          modResState(c,stm,rs,resStateM_rs.getString(1),resStateM_rs.getString(2),"170001",returnVO);
		          if (returnVO.getIReturnFlag() == -1) 
		          {
		              throw new DAOException("释放物理号码失败");
		          }
		      }
		      
		      strb = new StringBuffer();
		      strb.append("delete asn_res_link ");
		      strb.append("where link_id=? ");
		      strb.append("and delete_state='0' and link_type_id=? ");
		      
		      stm = c.prepareStatement(strb.toString());
	          stm.setString(1, trunk_link_id);
	          stm.setString(2, "14");
		      stm.executeUpdate();
		      
		  /**** 释放业务接入的预留状态网络接入资源 *****************************************************************************************************************************/

		  sql = " update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";

		  stm = c.prepareStatement(sql);

		  stm.setString(1, "170003"); //归档
		  stm.setString(2, oldProdAssignId); //指派ID

		  stm.executeUpdate();

		  /**** 删除旧链路连接资源关系 *****************************************************************************************************************************************/

		  sql_0 =
		    " update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";

		  stm = c.prepareStatement(sql_0);
		  // One prepared statement is reused with a new link id for each non-shared link.
		  for (int i = 0; i < listN2.size(); i++){
		    	VOAccess voAccess = (VOAccess) listN2.get(i);

		    	if (voAccess.getIsShare().compareTo("0") == 0){ //不共享

		      	stm.setString(1, voAccess.getLinkId());
		      	stm.executeUpdate();
		    	}
		  }
		  
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;
		  
		  // This clears the share flag on any other access row on the same link that is still
		  // marked shared.
		  sql_0 =
		    " update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";

		  stm = c.prepareStatement(sql_0);
		  for (int i = 0; i < listN2.size(); i++){
		    	VOAccess voAccess = (VOAccess) listN2.get(i);

		    	if (voAccess.getIsShare().compareTo("0") == 0){ //不共享

		      	stm.setString(1, voAccess.getLinkId());
		      	stm.executeUpdate();
		    	}
		  }
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;
	  	//删除新接入
		  sql =" update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.access_type <> '1' and a.delete_state = '0' ";
		  stm = c.prepareStatement(sql);
		  stm.setString(1, newProdAssignId);
		  stm.executeUpdate();
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;
		  
		  /*********************************************************************************************************************************************************/
		  //修改用户订单的业务要素请求数据          
		  strb = new StringBuffer();
		  strb.append(" update asn_res_request ");
		  strb.append(" set delete_state='1' ");
		  strb.append(" where access_id=? ");
		  stm = c.prepareStatement(strb.toString());
		  stm.setString(1, newProdAssignId);
		  stm.executeUpdate();
		  
		  //建立产品和旧接入id的关系
		  sql =" insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state,modiry_date) values(?,?,?," +
		  		"(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
		  stm = c.prepareStatement(sql);
		  stm.setString(1, vo.getProductInstance());
		  stm.setString(2, oldProdAssignId);
		  stm.setString(3, vo.getIndepProdOrder().getIndepProdId());
		  stm.setString(4,oldProdAssignId);
		  stm.executeUpdate();
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;

		  sql = " select a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id from asn_res_link a where a.link_id = ? and a.is_conjunction = ? and a.delete_state = '0' order by a.layer ";

		  stm = c.prepareStatement(sql);
		  stm.setString(1, conn_link_id);
		  stm.setString(2, "1"); //否跳明线

		  rs = stm.executeQuery();
          LineConnectVO lVO = new LineConnectVO();
		  int num = 0;
		  while (rs.next()){
		    // Rows come ordered by layer. The first row sets the A end and every later row
		    // overwrites the Z end. With rows at layers 1, 2 and 3, A comes from layer 1 and Z
		    // from layer 3. With a single row, Z is never set.
		    if (num == 0){
		      lVO.setField_A_EQP_ID(rs.getString("parent_res_id"));
		      // A null or non-numeric type id throws NumberFormatException, which rolls everything
		      // back.
		      lVO.setField_A_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
		      lVO.setField_A_ID(rs.getString("res_id"));
		      lVO.setField_A_TYPE_ID(new Integer(rs.getString("res_type_id")));
		    }
		    else{
		      lVO.setField_Z_EQP_ID(rs.getString("parent_res_id"));
		      lVO.setField_Z_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
		      lVO.setField_Z_ID(rs.getString("res_id"));
		      lVO.setField_Z_TYPE_ID(new Integer(rs.getString("res_type_id")));
		    }
		    num++;
		  }
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;

		  // The layer-3 rows are marked deleted and the A–Z pair is queued for disconnection
		  // below.
		  if (num > 0){ //有配置值

		    sql = " update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

		    stm = c.prepareStatement(sql);
		    stm.setString(1, conn_link_id);
		    stm.executeUpdate();
			cleanUp(null, null, stm, rs);
			stm = null;
			rs = null;

			LineConnectVO voCon = new LineConnectVO();
			voCon.setField_A_EQP_ID(lVO.getField_A_EQP_ID());
			voCon.setField_A_EQP_TYPE_ID(lVO.getField_A_EQP_TYPE_ID());
			voCon.setField_A_ID(lVO.getField_A_ID());
			voCon.setField_A_TYPE_ID(lVO.getField_A_TYPE_ID());
			voCon.setField_Z_EQP_ID(lVO.getField_Z_EQP_ID());
			voCon.setField_Z_EQP_TYPE_ID(lVO.getField_Z_EQP_TYPE_ID());
			voCon.setField_Z_ID(lVO.getField_Z_ID());
			voCon.setField_Z_TYPE_ID(lVO.getField_Z_TYPE_ID());

			list0B.add(voCon);
		  }
		  
		  // Disconnection runs before connection, so removed links are cleared before new ones are
		  // made.
		  if (!list0B.isEmpty())
		  {
		          lineDisconnect(c, stm, list0B, 1, returnVO);
		    	if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
		  }
		  
		  if (!list0A.isEmpty())
		  {
		          lineConnect(c, stm, list0A, 1, returnVO);
		    	  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
		  }


		    sql =" update asn_res_request a set a.acc_mode = ?, a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";

		  stm = c.prepareStatement(sql);

		  stm.setString(1, "170013");
		  stm.setString(2, newProdAssignId);

		  stm.executeUpdate();

		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;

		  modRequestState(c, stm, rs, oldProdAssignId, "170018", returnVO);
		  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

		  modAccessMntState(c, stm, rs, oldProdAssignId, "160004", returnVO);
		  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	}
	  // This runs once, after every id pair, on all live relations of the assign order. The single
	  // commit below covers every iteration, so one failure undoes them all.
	  sql =" update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0'";

	  stm = c.prepareStatement(sql);

	  stm.setString(1, vo.getResAssign());
	  
	  stm.executeUpdate();
	  c.commit();
	  c.setAutoCommit(isSubInt);
	  return;
    }
    catch (DAOException e)
    {
      // Every failure path sets the return flag to -1, keeps the message and rolls back the first
      // connection.
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("resArchiveNP error:").append(e.getMessage()).toString());
        if (c != null)
        try {
          c.rollback();
    		  } catch (SQLException e1) {
          		e1.printStackTrace();
    		  }
          e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("resArchiveNP error:").append(e.getMessage()).toString());
        if (c != null)
        try {
          c.rollback();
	      } catch (SQLException e1) {
	        e1.printStackTrace();
	      }
        e.printStackTrace();
    }
    catch (Exception e)
    {
        returnVO.setIReturnFlag(-1);
        returnVO.setRtnMessage(new StringBuffer().append("resArchiveNP error:").append(e.getMessage()).toString());
        if (c != null)
		        try {
		          c.rollback();
		        } catch (SQLException e1) {
		          e1.printStackTrace();
		        }
        e.printStackTrace();
    }
    finally
    {
      // This runs on every exit, including the early returns inside the loop.
      cleanUp(c, null, stm, rs);
      cleanUp(c1, null, stm1, rs1);
    }
  }
	/**
	 * For each pair of new and old access ids of the order, archives the new access, moves the
	 * product onto it and retires the old one. Failures never reach the caller: they end with
	 * return flag -1 and a message starting "resArchiveM error:".
	 */
	public void resArchiveMNoTrans(ResAssignOrder order, ReturnInfoVO returnInfoVO)
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn2 = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;
		
		Object obj1 = null;
		Object obj2 = null;
		String strValueObj1 = "";
		String strValueObj2 = "";
		
		try
		{		
			
			conn = this.createConnection();
			// Reads go through conn2 and every write through conn, so the open result sets stay
			// apart from the updates; finally closes both, including on the early returns.
			conn2 = this.createConnection();
			
			// These helpers report failure through returnInfoVO, not by throwing. Each call is
			// followed by a flag check that turns -1 into a DAOException, so the catch adds the
			// common message prefix.
			String [] newAccessIds = this.qryAccessIdByProdResAssign(order.getResAssign(), 0, returnInfoVO);
			if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
			
			String [] oldLinkIds = this.qryAccessIdByProdResAssign(order.getProductInstance(), 1, returnInfoVO);
			if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
			
			// The two arrays are paired by index, so oldLinkIds must hold at least as many entries
			// as newAccessIds.
			for (int i=0; i<newAccessIds.length; i++) {
				String newAccessId = newAccessIds[i];
				String oldLinkId = oldLinkIds[i];
					
				//将新AccessId的维护状态置为归档
				ps = conn.prepareStatement(" update asn_access a set a.mnt_state_id = ? " +
										   " where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
				ps.setString(1, "160006");
				ps.setString(2, newAccessId);
				ps.setString(3, "2");
				ps.executeUpdate();
				this.cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				VOAccess voAccess = null;

				ArrayList arrActAccessArchive = new ArrayList();			//维护状态为160004的非共享资源
				ArrayList arrinActAccessArchive = new ArrayList();			//维护状态为160006的非共享资源
				ArrayList arrInterIds = new ArrayList();					//共享资源信息
				ArrayList arrNewAccess = new ArrayList();					//原Access下的资源及归档状态、共享状况
				
				//新AccessId下未释放的资源
				StringBuffer sqlBuffer = new StringBuffer();
				sqlBuffer.append(" select a.link_id, a.access_type, a.mnt_state_id, a.is_share ");
				sqlBuffer.append(" from asn_access a ");
				sqlBuffer.append(" where a.access_id = ? and a.delete_state = '0' ");
				sqlBuffer.append(" and a.mnt_state_id <> ? ");
				
				//原Access下不在新AccessId已释放链路中的资源
				StringBuffer sqlBuffer2 = new StringBuffer();
				sqlBuffer2.append(" select a.link_id, a.access_type, a.mnt_state_id, a.is_share ");
				sqlBuffer2.append(" from asn_access a ");
				sqlBuffer2.append(" where a.access_id = ? and a.delete_state = '0' ");
				sqlBuffer2.append(" and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ");
				
				
				ps2 = conn2.prepareStatement(sqlBuffer.toString());
				ps2.setString(1, newAccessId);
				ps2.setString(2, "160001");
				rs2 = ps2.executeQuery();
				int iArchiveRes = 0;
				while (rs2.next()) {
					voAccess = new VOAccess();
					voAccess.setLinkId(rs2.getString("link_id"));
					voAccess.setAccessType(rs2.getString("access_type"));
					voAccess.setMntStateId(rs2.getString("mnt_state_id"));
					voAccess.setIsShare(rs2.getString("is_share"));
					
					// A non-shared row goes to at most one of the first two lists, and a shared
					// row ("1") goes to arrInterIds. Rows with other states or flags are counted
					// in iArchiveRes but listed nowhere.
					if (voAccess.getMntStateId().compareTo("160004")==0 && voAccess.getIsShare().compareTo("0")==0) {
						arrActAccessArchive.add(voAccess);
					}
					if (voAccess.getMntStateId().compareTo("160006")==0 && voAccess.getIsShare().compareTo("0")==0) {
						arrinActAccessArchive.add(voAccess);
					}
					if (voAccess.getIsShare().compareTo("1")==0) {
						arrInterIds.add(voAccess);
					}

					iArchiveRes++;
				}

				ps2 = conn2.prepareStatement(sqlBuffer2.toString());
				ps2.setString(1, oldLinkId);
				ps2.setString(2, newAccessId);
				ps2.setString(3, "160001");
				rs2 = ps2.executeQuery();
				int iNewRes = 0;				
				while (rs2.next()) {
					voAccess = new VOAccess();
					voAccess.setLinkId(rs2.getString("link_id"));
					voAccess.setAccessType(rs2.getString("access_type"));
					voAccess.setMntStateId(rs2.getString("mnt_state_id"));
					voAccess.setIsShare(rs2.getString("is_share"));
					arrNewAccess.add(voAccess);

					iNewRes++;
				}
				// Three outcomes come from the two counts. Both zero returns success with record
				// count 0. Only new rows hands the whole order to resArchiveA. Old rows without
				// new rows throws at line 141. Both returns leave the whole method, so later id
				// pairs and the asn_res_assign_rela update after the loop are not run.
				if (iNewRes == 0) {
					if (iArchiveRes == 0) {
						returnInfoVO.setIRecordCount(0);
						returnInfoVO.setIReturnFlag(0);
						returnInfoVO.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
						return;
					} else {
						this.resArchiveA(order, returnInfoVO);
						if (returnInfoVO.getIReturnFlag()==-1) {
							throw new DAOException("存量号码移机归档失败："+returnInfoVO.getRtnMessage());
						}
						return;
					}
				}
				if (iArchiveRes == 0) {
					throw new DAOException("移机归档异常,新资源信息不存在");
				}

				//共享资源中尚未归档的，按维护状态归入相应列表
				for (int i2=0; i2<arrInterIds.size(); i2++) {
					VOAccess voAccess2 = (VOAccess)arrInterIds.get(i2);
					boolean bArchiveInterIds = this.hasArchive(conn, ps, rs,  newAccessId, voAccess2.getLinkId(), returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
					if (!bArchiveInterIds) {
						if (voAccess2.getMntStateId().compareTo("160004")==0) {
							arrActAccessArchive.add(voAccess2);
						} else if (voAccess2.getMntStateId().compareTo("160006")==0) {
							arrinActAccessArchive.add(voAccess2);
						} 
					}
				}
				
				//整理需占用、需释放的资源以及需连接、需断开的链路
				ArrayList arrOccupyRes = new ArrayList();
				ArrayList arrReleaseRes = new ArrayList();
				ArrayList arrConnectList = new ArrayList();
				ArrayList arrDisconnectList = new ArrayList();
				// Release and disconnect lists come only from the 160006 rows and the old-access
				// rows. The call after it adds 160004 rows to the occupy and connect lists only.
				this.getOccupyReleaseList(conn, ps, rs, arrOccupyRes, arrReleaseRes, arrConnectList, arrDisconnectList, arrinActAccessArchive, arrNewAccess, returnInfoVO);
				if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
				
				this.getOccupyList(conn, ps, rs, arrOccupyRes, arrConnectList, arrActAccessArchive, returnInfoVO);
				if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
				
				//占用资源置为归档状态
				for (int i2=0; i2<arrOccupyRes.size(); i2++) {
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine)arrOccupyRes.get(i2);
					this.modResState(conn, ps, rs, vo2.getRES_TYPE_ID(), vo2.getRES_ID(), "170003", returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
				}
				
					AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
					
					//释放路由号码
					String sTmpResId = "", sTmpResTypeIdTmp = "";
					String sNbrId = "", sNbrTypeId = "";
					int iNbr = 0;

					//记录迁移动作
					VOCutAssignToHis voCutAssignToHis = new VOCutAssignToHis();
					voCutAssignToHis.setStaffId(order.getStaffId());

					voCutAssignToHis.setAccessId(newAccessId);
					voCutAssignToHis.setOldLinkId(oldLinkId);
					voCutAssignToHis.setActType("5");
					voCutAssignToHis.setOldState("170001");
					this.insertAccessHis(conn, ps, rs,  voCutAssignToHis, returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}

					for (int j=0; j<arrReleaseRes.size(); j++) {
						VOcreateRouteByEndLine voCutAssign2 = (VOcreateRouteByEndLine)arrReleaseRes.get(j);
						
						String strResId = voCutAssign2.getRES_ID();
						String strResTypeId = voCutAssign2.getRES_TYPE_ID();
						//释放一段式路由中的一种或两种小灵通资源--开始
			 			if (voCutAssign2.getLINK_TYPE_ID().compareTo("10") == 0 ||
								voCutAssign2.getLINK_TYPE_ID().compareTo("14") == 0 ) {
							if (voCutAssign2.getLINK_TYPE_ID().compareTo("10") == 0) {//PHS号码
								sNbrId = strResId;
								sNbrTypeId = strResTypeId;
								iNbr++;
							} else if (voCutAssign2.getLINK_TYPE_ID().compareTo("14")==0) {//PHS小灵通
								sTmpResId = strResId;
								sTmpResTypeIdTmp = strResTypeId;
								iNbr++;
							}
			 			} else {
							// Every other released resource goes straight back to 170001.
							this.modResState(conn, ps, rs, strResTypeId, strResId, "170001", returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
			 			}
						//释放一段式路由中的一种或两种小灵通资源--结束
					}
					if (iNbr == 2) {
						if (sNbrId != null && sNbrId.compareTo("") != 0) {
							assignServNbrDAO.nbrDeposit(conn, ps, rs,  sNbrId, sNbrTypeId, returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
						if (sTmpResId != null && sTmpResId.compareTo("") != 0) {
							this.modResState(conn, ps, rs, sTmpResTypeIdTmp, sTmpResId, "170001", returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
						// The number-to-document relation is removed only when the number's type
						// id is 6001.
						if (sNbrTypeId.compareTo(String.valueOf(6001)) == 0) {
							//对于对应小灵通的切换号码需要删除单证本与号码的对应关系
							assignServNbrDAO.phsCodeDelRela(conn, ps, rs,  sNbrId, sNbrTypeId, returnInfoVO);
						}
					}

					//只有一种小灵通资源时分别释放号码或小灵通
					if (iNbr == 1) {
						if (sNbrId.compareTo("") != 0) {
							assignServNbrDAO.nbrDeposit(conn, ps, rs,  sNbrId, sNbrTypeId, returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
					}
					if (iNbr == 1) {
						if (sTmpResId.compareTo("") != 0) {
							assignServNbrDAO.nbrDeposit(conn, ps, rs,  sTmpResId, sTmpResTypeIdTmp, returnInfoVO);
							if (returnInfoVO.getIReturnFlag()==-1) {throw new DAOException(returnInfoVO.getRtnMessage());}
						}
					}

					//更新新Access的开通状态，删除原路由中的非共享链路
					ps = conn.prepareStatement(" update asn_access a set a.opr_state_id = ? " + 
											   " where a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, "170003");
					ps.setString(2, newAccessId);
					ps.executeUpdate();

					// Only links marked non-shared in arrNewAccess are deleted from asn_res_link.
					// Shared links stay.
					ps = conn.prepareStatement(" update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate " +
											   " where a.link_id = ? and a.delete_state = '0' ");
					for (int i3=0; i3< arrNewAccess.size(); i3++) {
						VOAccess voAccess3 = (VOAccess)arrNewAccess.get(i3);
						if (voAccess3.getIsShare().compareTo("0") == 0) {
							ps.setString(1, voAccess3.getLinkId());
							ps.executeUpdate();
						}
					}
					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;

					//若路由中更新后出现共享资源、将其共享标识更新
					ps = conn.prepareStatement(" update asn_access a set a.is_share = '0', a.modiry_date = sysdate " + 
											   " where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
					for (int i3=0; i3< arrNewAccess.size(); i3++) {
						VOAccess voAccess3 = (VOAccess)arrNewAccess.get(i3);
						if (voAccess3.getIsShare().compareTo("0") == 0) {
							ps.setString(1, voAccess3.getLinkId());
							ps.executeUpdate();
						}
					}
					this.cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
							
					// oldLinkId is bound as access_id here and in the request and product updates
					// below. These steps retire the old access after the new one has been set to
					// 170003.
					ps = conn.prepareStatement(" update asn_access a set a.delete_state = '1', a.delete_time = sysdate " + 
											   " where a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, oldLinkId);
					ps.executeUpdate();
					
					//原Access的请求置为删除
					StringBuffer resRequQL = new StringBuffer();
					resRequQL.append(" update asn_res_request ");
					resRequQL.append(" set delete_state='1' ");
					resRequQL.append(" where access_id=? ");
					ps = conn.prepareStatement(resRequQL.toString());
					ps.setString(1, oldLinkId);
					ps.executeUpdate();
					
					//将产品关联的原Access改为新AccessId
					ps = conn.prepareStatement(" update asn_prod_res_rela a set a.access_id = ?, a.modiry_date = sysdate " +
										   		   " where a.prod_id = ? and a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, newAccessId);
					ps.setString(2, order.getProductInstance());
					ps.setString(3, oldLinkId);
					ps.executeUpdate();
					
					// Disconnects run before connects. Each runs only when its list is non-empty.
					if(!arrDisconnectList.isEmpty())
					{
						lineDisconnect(conn,ps,arrDisconnectList,1,returnInfoVO);
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
					
					if(!arrConnectList.isEmpty())
					{
						lineConnect(conn,ps,arrConnectList,1,returnInfoVO);
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
					
					//删除原Access下的请求并记录删除时间
					ps = conn.prepareStatement(" update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate " +
									           " where a.access_id = ? and a.delete_state = '0' ");
					ps.setString(1, oldLinkId);
					ps.executeUpdate();
					
					//请求修改成完成状态
					this.modRequestState(conn, ps, rs,  newAccessId, "170018", returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) 
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					
					//更新Access维护状态
					this.modAccessMntState(conn, ps, rs,  newAccessId, "160004", returnInfoVO);
					if (returnInfoVO.getIReturnFlag()==-1) 
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
			}
			
			//释放资源分配表
			ps = conn.prepareStatement(" update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate " +
									   " where a.assign_id = ? and a.delete_state = '0' ");
			ps.setString(1, order.getResAssign());
			ps.executeUpdate();

		} catch (DAOException daoe) {
			
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append("resArchiveM error:").append(daoe.getMessage()).toString());
			daoe.printStackTrace();
			return;
			
		} catch (SQLException sqle) {
			
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append("resArchiveM error:").append(sqle.getMessage()).toString());
			sqle.printStackTrace();
			return;

		} catch (Exception e) {
			
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(new StringBuffer().append("resArchiveM error:").append(e.getMessage()).toString());
			e.printStackTrace();
			return;
			
		} finally {
			
			this.cleanUp(conn, null, ps, rs);
			this.cleanUp(conn2, null, ps2, rs2);
			
		}
	}
	/**
	 * 处理小灵通关联的卡类资源(iccid、psnm)的状态：旧资源置为170001，新资源置为170003
	 */
	public void dealIccidPsnmState(Connection conn,String invoice,String linkId,ReturnInfoVO returnInfoVO)
	{
		PreparedStatement ps =null;
		ResultSet rs = null;
		//update iccid,psnm的状态
		StringBuffer sb = new StringBuffer();	
		String oldIccid="";
		String oldPsnm="";
		String newIccid="";
		String newPsnm="";
		try
		{
			sb.append("select a.iccid_id, a.psnm_id, a.iccid_id_old, a.psnm_id_old ");
			sb.append("from code_phs a, asn_res_link b, asn_access c ");
			sb.append("where c.access_id=? and c.link_id=? ");
			sb.append("and c.link_id=b.link_id and b.res_type_id='6001' ");
			sb.append("and b.res_id=a.code_id ");
			ps= conn.prepareStatement(sb.toString());
			// The invoice value is matched against asn_access.access_id.
			ps.setString(1,invoice);
			ps.setString(2,linkId);
			rs = ps.executeQuery();
			
			// Only the first matching row is used. A null or empty iccid or psnm id leaves that
			// card unchanged. No matching row is reported as an error.
			if (rs.next())
			{		
				newIccid = rs.getString("iccid_id");
				newPsnm = rs.getString("psnm_id");
				oldIccid = rs.getString("iccid_id_old");
				oldPsnm = rs.getString("psnm_id_old");
				sb = new StringBuffer();
				sb.append("update iccid ");
				sb.append("set opr_state=? ");
				sb.append("where iccid_id=? ");				
				if (oldIccid!=null && oldIccid.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170001");
					ps.setString(2,oldIccid);
					ps.executeUpdate();
				}

				if (newIccid!=null && newIccid.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170003");
					ps.setString(2,newIccid);
					ps.executeUpdate();
				}

				sb = new StringBuffer();
				sb.append("update psnm ");
				sb.append("set opr_state=? ");
				sb.append("where psnm_id=? ");
				
				if (oldPsnm!=null && oldPsnm.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170001");
					ps.setString(2,oldPsnm);
					ps.executeUpdate();
				}

				if (newPsnm!=null && newPsnm.compareTo("")!=0)
				{
					ps=conn.prepareStatement(sb.toString());
					ps.setString(1,"170003");
					ps.setString(2,newPsnm);
					ps.executeUpdate();
				}					
			}
			else
			{
				throw new DAOException("没有找到小灵通关联的卡类资源");
			}			
		}
		catch (DAOException daoe) 
		{
			returnInfoVO.setErrorFunName("dealIccidPsnmState");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
			return;			
		} 
		catch (Exception e) 
		{
			returnInfoVO.setErrorFunName("dealIccidPsnmState");
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;			
		}
		finally
		{
			this.cleanUp(null, null, ps, rs);
		}
	}

	/**
	 * Returns true when the access has any live link with resource type 6001. On failure it also
	 * returns false but sets flag -1, so callers must check the flag to tell the two apart.
	 */
	public boolean isArchiveMPhs(Connection connection, String _strAccessId, ReturnInfoVO _returnInfoVO)
	{
		PreparedStatement stm = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer();
		
		try {
			
			sqlBuffer.append("select res_id from asn_res_link a,asn_access b ");
			sqlBuffer.append("where b.access_id=? and b.res_type_id='6001' ");
			sqlBuffer.append("and a.delete_state='0' and b.delete_state='0' ");
			sqlBuffer.append("and a.link_id=b.link_id ");
			stm = connection.prepareStatement(sqlBuffer.toString());
			stm.setString(1, _strAccessId);
			rs = stm.executeQuery();
		
			if (rs.next()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			_returnInfoVO.setErrorFunName("isArchiveMPhs");
			_returnInfoVO.setIReturnFlag(-1);
			_returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return false;
		} finally {
			this.cleanUp(null, null, stm, rs);
		}
	}

    /**
     * 小灵通(个人UIM卡)改号：接入解除(归档)
     * @param orderInfo 改号资源定单信息
     * @param rtnValue 返回值信息
     */
    public void resArchiveMPhs(ResAssignOrder orderInfo, ReturnInfoVO rtnValue) {
    	System.out.println("小灵通改号调用开始================================");
    	Connection conn = null;
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
    	Object sql = null;
    	Object rsMntId = null;
    	int ivESN = 0;
    	
    	try {
    		conn = createConnection();
    		boolean autoCommit = conn.getAutoCommit();
    		// Auto-commit is turned off so every update below commits or rolls back as one unit.
    		// The previous mode is restored only after a successful commit.
    		conn.setAutoCommit(false);
    		
    		// 改号接入
    		String[] accessIds = qryAccessIdByProdResAssign(orderInfo.getResAssign(), 0, rtnValue);
    		// Helpers report failure through rtnValue rather than by throwing, so a -1 flag is
    		// turned into a DAOException to reach the rollback.
    		if (rtnValue.getIReturnFlag() == -1){
    			throw new DAOException(rtnValue.getRtnMessage());
    		}
    		
    		// TOCC接入
    		String[] toccAccessIds = qryAccessIdByProdResAssign(orderInfo.getProductInstance(), 
    																   1,
    																   rtnValue);
    		
    		if (rtnValue.getIReturnFlag() == -1){
    			throw new DAOException(rtnValue.getRtnMessage());
    		}
    		
    		int resCount = 0;
    		String accessId = "";		// 改号接入
    		String linkId = "";				// 链接ID
    		String resId = "";				// 改号接入中非共享资源的Res Id
    		int isShare = 0;				//是否有共享资源标志
			
			// 处理改号接入的资源
    		for (int h = 0; h < accessIds.length; h++)
    		{
    			// 取用户接入信息
    			accessId = accessIds[h];
    			StringBuffer SB = new StringBuffer();
    			SB.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
    			SB.append("from asn_access a, asn_res_link b ");
    			SB.append("where a.access_id=? and a.link_id=b.link_id ");
    			// 只将有效的记录作为条件
    			SB.append("and a.delete_state='0' and b.delete_state='0' ");
    			
    			// 通过接入ID查询资源链接ID
				pStmt = conn.prepareStatement(SB.toString());
				pStmt.setString(1, accessId);
				rs = pStmt.executeQuery();
    			// Only the first matching row for each access is used.
    			if(rs.next()){
    				//判断是否有共享资源：
					if(rs.getString("is_share").compareTo("1") == 0){
						// Once any access is shared, isShare stays 1 for the rest of the loop.
						// That skips the whole TOCC loop below and leaves linkId empty.
						isShare = 1;
						// Runs before is_share is cleared, while the link is still marked as
						// shared.
						this.dealIccidPsnmState(conn, accessId, rs.getString("link_id"), rtnValue);
						if(rtnValue.getIReturnFlag() == -1){
							throw new DAOException(rtnValue.getRtnMessage());
						}
										
						// 共享类型为“是”，将（共享/独占）标识修改为“否”
						StringBuffer SB1 = new StringBuffer();
						SB1.append("update asn_access a set a.is_share = '0', a.modiry_date = sysdate ");
						SB1.append("where a.link_id = ? ");
						SB1.append("and a.delete_state = '0' ");
						SB1.append("and a.is_share = '1' ");
						
						pStmt = conn.prepareStatement(SB1.toString());
						pStmt.setString(1, rs.getString("link_id"));
						pStmt.executeUpdate();
						
						//不是共享资源
    				}else{
    					// resId keeps the value from the last non-shared access. It is the code_id
    					// that receives the TOCC PSNM and ICCID below.
    					resId = rs.getString("res_id");
    					// 设置资源状态
    					modResState(conn,null,null,rs.getString("res_type_id"),resId,"170003",rtnValue);
    					if (rtnValue.getIReturnFlag() == -1) {
    						throw new DAOException(rtnValue.getRtnMessage());
    					}	
    				}
    			}
    		}			
    			
			// 退出TOCC资源
    		String toccAccessId = toccAccessIds[0];
			if(isShare == 0){
				String toccResAssign_resId = "";
				for (int h = 0; h < toccAccessIds.length; h++)
				{
					toccAccessId = toccAccessIds[h];
					StringBuffer SB = new StringBuffer();
					SB.append("select b.link_id, a.is_share, b.res_id, b.res_type_id ");
					SB.append("from asn_access a, asn_res_link b ");
					SB.append("where a.access_id=? and a.link_id=b.link_id ");
					SB.append("and a.delete_state='0' and b.delete_state='0' ");
					
					pStmt = conn.prepareStatement(SB.toString());
					pStmt.setString(1, toccAccessId);
					rs = pStmt.executeQuery();
					if(rs.next()){
						String toccResId = rs.getString("res_id");
						modResState(conn,null,null,rs.getString("res_type_id"),toccResId,"170001",rtnValue);
						if (rtnValue.getIReturnFlag() == -1) {
							throw new DAOException(rtnValue.getRtnMessage());
						}
						// linkId is set only here, so the res link delete further down happens
						// only when no access was shared and a TOCC row was found.
						linkId = rs.getString("link_id");
						
						// 将TOCC资源的PSNM、ICCID复制到改号资源上
						StringBuffer SB1 = new StringBuffer();
						SB1.append("update code_phs ");
						SB1.append("set (psnm_id, iccid_id)=(");
						SB1.append("select psnm_id, iccid_id from code_phs ");
						SB1.append("where code_id=?) ");
						SB1.append("where code_id=?");
						
						// If the source code_id has no row, psnm_id and iccid_id are set to null.
						// If resId matches no row, nothing is updated.
						pStmt = conn.prepareStatement(SB1.toString());
						pStmt.setString(1, toccResId);
						pStmt.setString(2, resId);
						pStmt.executeUpdate();
						
						RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO()
								.backUpCodePhs(conn, pStmt, toccResId, "3", rtnValue);
						if (rtnValue.getIReturnFlag() == -1) {
							throw new DAOException(rtnValue.getRtnMessage());
						}
					}
				}
			}
			
			// 修改改号接入的状态
			pStmt = conn.prepareStatement("update asn_access a set a.opr_state_id = ? " +
									"where a.access_id = ? " +
									"and a.delete_state = '0' ");
			pStmt.setString(1, "170003");
			// After the loop, accessId is the last entry of accessIds, or the empty string when
			// the array is empty.
			pStmt.setString(2, accessId);    						
			pStmt.executeUpdate();

			// 其次看看有无linkId
			if(linkId != null && linkId.compareTo("") != 0){
				pStmt = conn.prepareStatement("update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate " +
										"where a.link_id = ? " +
										"and a.delete_state = '0' ");
						
				pStmt.setString(1, linkId);
				pStmt.executeUpdate();
			}
			
			// 删除TOCC接入
			StringBuffer SB = new StringBuffer();
			SB.append("update asn_access a set a.delete_state = '1', a.delete_time = sysdate ");
			SB.append("where a.access_id = ? ");
			SB.append("and a.delete_state = '0' ");
			
			pStmt = conn.prepareStatement(SB.toString());
			pStmt.setString(1, toccAccessId);
			pStmt.executeUpdate();
			
    		// 预约申请记录表中设置无效 asn_res_request
			SB = new StringBuffer();
			SB.append(" update asn_res_request ");
			SB.append(" set delete_state='1', delete_time=sysdate ");
			SB.append(" where access_id=? ");
			pStmt = conn.prepareStatement(SB.toString());
			pStmt.setString(1, toccAccessId);
			pStmt.executeUpdate();

			// asn_res_assign_rela
			SB = new StringBuffer();
			SB.append(" update asn_res_assign_rela ");
			SB.append(" set delete_state='1', delete_time=sysdate ");
			SB.append(" where access_id=? ");
			pStmt = conn.prepareStatement(SB.toString());
			pStmt.setString(1, toccAccessId);
			pStmt.executeUpdate();
				
			// 更新显式资源关系表：由TOCC接入迁移到改号接入
			pStmt = conn.prepareStatement("update asn_prod_res_rela a " +
										  "set a.access_id = ?, a.modiry_date = sysdate, " +
										  "a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? " +
										  "and b.delete_state = '0' ) " +
										  "where a.prod_id = ? " +
										  "and a.access_id = ? " +
										  "and a.delete_state = '0' ");
		
			pStmt.setString(1, accessId);
			pStmt.setString(2, accessId);
			pStmt.setString(3, orderInfo.getProductInstance());
			pStmt.setString(4, toccAccessId);
			pStmt.executeUpdate();
			
			// 更新预约申请记录
			modRequestState(conn, pStmt, rs, accessId,
					"170018", rtnValue);
			if (rtnValue.getIReturnFlag() == -1) {
				throw new DAOException(rtnValue.getRtnMessage());
			}

			modAccessMntState(conn, pStmt, rs, accessId,
					"160004", rtnValue);
			if (rtnValue.getIReturnFlag() == -1) {
				throw new DAOException(rtnValue.getRtnMessage());
			}

			conn.commit();
			conn.setAutoCommit(autoCommit);
			
    		System.out.println("小灵通改号处理完毕===================");
    	}
    	catch (DAOException e) {
    		// The helper's function name is kept after this method's name to trace the failing
    		// call. Other exceptions replace it.
    		rtnValue.setErrorFunName("resArchiveMPhs:" + rtnValue.getErrorFunName());
    		rtnValue.setIReturnFlag(-1);
    		rtnValue.setRtnMessage(e.getMessage());
    		if (conn != null){
    			try{
    				conn.rollback();
    			}
    			catch (SQLException esql)
    			{
    				esql.printStackTrace();
    			}
    		}	
    		e.printStackTrace();
    	}
    	catch (Exception e) {
    		rtnValue.setErrorFunName("resArchiveMPhs");
    		rtnValue.setIReturnFlag(-1);
    		rtnValue.setRtnMessage(e.getMessage());
    		if (conn != null){
    			try{
    				conn.rollback();
    			}
    			catch (SQLException esql)
    			{
    				esql.printStackTrace();
    			}
    		}	
    		e.printStackTrace();
    	}
    	finally {
    		// Runs on every path, including after a rollback.
    		cleanUp(conn, null, pStmt, rs);
    	}
    }

	/**
	 * connA carries all writes in one transaction. connB only runs the two lookups per pair and is
	 * never committed.
	 */
	public void resArchiveM(ResAssignOrder order, ReturnInfoVO vo) {
		Connection connA = null;
		PreparedStatement stmtA = null;
		ResultSet rsetA = null;
		Connection connB = null;
		PreparedStatement stmtB = null;
		ResultSet rsetB = null;

		try {
			connA = this.createConnection();
			connB = this.createConnection();
			boolean autoCommit = connA.getAutoCommit();
			connA.setAutoCommit(false);
	
			String[] newAccessList = this.qryAccessIdByProdResAssign(order
					.getResAssign(), 0, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
			
			// The lists are paired by index, so oldAccessList needs at least as many entries as
			// newAccessList. A shorter list throws inside the loop and ends in the generic catch
			// with a rollback.
			String[] oldAccessList = this.qryAccessIdByProdResAssign(order
					.getProductInstance(), 1, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}

			for(int j=0;j<newAccessList.length;j++){
				String newAccessId = newAccessList[j];
				String oldAccessId = oldAccessList[j];

				stmtA = connA.prepareStatement(
						"update asn_access a set a.mnt_state_id = ? where "
								+ "a.access_id = ? and a.access_type = ? "
								+ "and a.delete_state = '0' ");
				stmtA.setString(1, "160006");
				stmtA.setString(2, newAccessId);
				stmtA.setString(3, "2");
				stmtA.executeUpdate();
				// This commit makes the state change durable at once. A rollback in the catch
				// blocks leaves it in place.
				connA.commit();
				cleanUp(null, null, stmtA, rsetA);
				stmtA = null;
				rsetA = null;
	
				ArrayList archList = new ArrayList();
				ArrayList unrecArchList = new ArrayList();
				ArrayList archShareList = new ArrayList();
				ArrayList newAccessList2 = new ArrayList();
				String sqla = "select a.link_id, a.access_type, a.mnt_state_id, "
						+ "a.is_share from asn_access a where a.access_id = ? "
						+ "and a.delete_state = '0' and a.mnt_state_id <> ? ";
				String sqlb = "select a.link_id, a.access_type, a.mnt_state_id, "
						+ "a.is_share from asn_access a where a.access_id = ? "
						+ "and a.delete_state = '0' and a.link_id not in "
						+ "(select b.link_id from asn_access b where b.access_id = ? and "
						+ "b.delete_state = '0' and b.mnt_state_id = ?) ";

				stmtB = connB.prepareStatement(sqla);
				stmtB.setString(1, newAccessId);
				stmtB.setString(2, "160001");
				rsetB = stmtB.executeQuery();
				int i = 0;
				// is_share and mnt_state_id must be non-null, or compareTo throws. Unshared rows
				// go to archList (160004) or unrecArchList (160006). Shared rows wait for the
				// hasArchive check below.
				while (rsetB.next()) {
					VOAccess vob = new VOAccess();
					vob.setLinkId(rsetB.getString("link_id"));
					vob.setAccessType(rsetB.getString("access_type"));
					vob.setMntStateId(rsetB.getString("mnt_state_id"));
					vob.setIsShare(rsetB.getString("is_share"));
					if (vob.getMntStateId().compareTo("160004") == 0
							&& vob.getIsShare().compareTo("0") == 0) {
						archList.add(vob);
					}
					if (vob.getMntStateId().compareTo("160006") == 0
							&& vob.getIsShare().compareTo("0") == 0) {
						unrecArchList.add(vob);
					}
					if (vob.getIsShare().compareTo("1") == 0) {
						archShareList.add(vob);
					}
					i++;
				}

				stmtB = connB.prepareStatement(sqlb);
				stmtB.setString(1, oldAccessId);
				stmtB.setString(2, newAccessId);
				stmtB.setString(3, "160001");
				// Links of the old access that the new access does not hold in state 160001.
				rsetB = stmtB.executeQuery();
				int j2 = 0;
				while (rsetB.next()) {
					VOAccess vob = new VOAccess();
					vob.setLinkId(rsetB.getString("link_id"));
					vob.setAccessType(rsetB.getString("access_type"));
					vob.setMntStateId(rsetB.getString("mnt_state_id"));
					vob.setIsShare(rsetB.getString("is_share"));
					newAccessList2.add(vob);
					j2++;
				}
				// Both of these branches return from the whole method. Later pairs and the final
				// statements after the loop are not reached.
				if (j2 == 0) {
					if (i == 0) {
						vo.setIRecordCount(0);
						vo.setIReturnFlag(0);
						vo.setRtnMessage("\u4e0d\u6539\u53f7\u79fb\u673a\u5f52\u6863\u6210\u529f\uff1a\u4e0d\u5b58\u5728\u9700\u8981\u5f52\u6863\u7684\u8d44\u6e90");
						return;
					}
					this.resArchiveA(order, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException("\u5b58\u91cf\u53f7\u7801\u79fb\u673a\u5f52\u6863\u5931\u8d25\uff1a" + vo.getRtnMessage());
					}
					return;
				}
				
				if(i == 0){
					throw new DAOException("\u79fb\u673a\u5f52\u6863\u5f02\u5e38,\u65b0\u8d44\u6e90\u4fe1\u606f\u4e0d\u5b58\u5728");
				}
	
				// A shared link is archived only if hasArchive returns false. Shared rows in any
				// state other than 160004 or 160006 are dropped.
				for (int k = 0; k < archShareList.size(); k++) {
					VOAccess vo3 = (VOAccess) archShareList.get(k);
					boolean flag = this.hasArchive(connA, stmtA, rsetA, newAccessId,
							vo3.getLinkId(), vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
					if (!flag) {
						if (vo3.getMntStateId().compareTo(
								"160004") == 0) {
							archList.add(vo3);
						} else if (vo3.getMntStateId().compareTo(
								"160006") == 0) {
							unrecArchList.add(vo3);
						}
					}
				}
	
				ArrayList resAssignListArchive = new ArrayList();
				ArrayList resAssignListDisable = new ArrayList();
				ArrayList connectListArc = new ArrayList();
				ArrayList disconnectListArcUnRec = new ArrayList();
	
				// The release side is computed first, from unrecArchList against newAccessList2.
				// getOccupyList then appends archList afterwards. Those appended entries are never
				// cancelled against released ones.
				this.getOccupyReleaseList(connA, stmtA, rsetA,
						resAssignListArchive, resAssignListDisable, connectListArc,
						disconnectListArcUnRec, unrecArchList, newAccessList2, vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
	
				this.getOccupyList(connA, stmtA, rsetA, resAssignListArchive,
						connectListArc, archList, vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
	
				for (int k = 0; k < resAssignListArchive.size(); k++) {
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine) resAssignListArchive
							.get(k);
					this.modResState(connA, stmtA, rsetA, vo2.getRES_TYPE_ID(), vo2
							.getRES_ID(), "170003", vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}
			
				String servNbrId14ResId = "";
				String servNbrId14ResTypeId = "";
				String servNbrId10ResId = "";
				String servNbrId10ResTypeId = "";
				int j3 = 0;
	
				AssignServNbrDAO servNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();

				// The history row is written before any released resource changes state.
				VOCutAssignToHis vo0 = new VOCutAssignToHis();
				vo0.setStaffId(order.getStaffId());
				vo0.setAccessId(newAccessId);
				vo0.setOldLinkId(oldAccessId);
				vo0.setActType("5");
				vo0.setOldState("170001");
				this.insertAccessHis(connA, stmtA, rsetA, vo0, vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				// link types 10 and 14 are handled together after the loop
				for (int k = 0; k < resAssignListDisable.size(); k++) {
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine) resAssignListDisable
							.get(k);
					String recyResTypeId = vo2.getRES_TYPE_ID();
					String recyResId = vo2.getRES_ID();
					String recyLinkTypeId = vo2.getLINK_TYPE_ID();
					// j3 counts every type-10 or type-14 entry, keeping only the last id of each.
					// Two type-10 entries also give j3 == 2, with the type-14 id still empty, and
					// the empty checks below cover that.
					if (recyLinkTypeId.compareTo("10") != 0
							&& recyLinkTypeId
									.compareTo("14") != 0) {
						this.modResState(connA, stmtA, rsetA, recyResTypeId, recyResId,
								"170001", vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
					} else {
						if (recyLinkTypeId
								.compareTo("10") == 0) {
							servNbrId10ResId = recyResId;
							servNbrId10ResTypeId = recyResTypeId;
							j3++;
						} else if (recyLinkTypeId
								.compareTo("14") == 0) {
							servNbrId14ResId = recyResId;
							servNbrId14ResTypeId = recyResTypeId;
							j3++;
						}
					}
				}
				// With three or more such entries, none of these branches runs.
				if (j3 == 2) {
					if (servNbrId10ResId != null
							&& servNbrId10ResId.compareTo("") != 0) {
						servNbrDAO.nbrDeposit(connA, stmtA, rsetA, servNbrId10ResId,
								servNbrId10ResTypeId, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
					}
					if (servNbrId14ResId != null
							&& servNbrId14ResId.compareTo("") != 0) {
						this.modResState(connA, stmtA, rsetA, servNbrId14ResTypeId,
								servNbrId14ResId, "170001", vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
					}
					if (servNbrId10ResTypeId.compareTo(String
							.valueOf(6001)) == 0) {
						servNbrDAO.phsCodeDelRela(connA, stmtA, rsetA,
									servNbrId10ResId, servNbrId10ResTypeId, vo);
					}
				}
				// A lone type-14 resource is deposited through nbrDeposit here. In the pair case
				// it is set back to 170001 instead.
				if (j3 == 1 && servNbrId10ResId.compareTo("") != 0) {
					servNbrDAO.nbrDeposit(connA, stmtA, rsetA, servNbrId10ResId,
							servNbrId10ResTypeId, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}
				if (j3 == 1 && servNbrId14ResId.compareTo("") != 0) {
					servNbrDAO.nbrDeposit(connA, stmtA, rsetA, servNbrId14ResId,
							servNbrId14ResTypeId, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				stmtA = connA
						.prepareStatement("update asn_access a set a.opr_state_id = ? where "
								+ "a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, "170003");
				stmtA.setString(2, newAccessId);
				stmtA.executeUpdate();
	
	
				// Only unshared links are deleted. The statement is prepared once and reused for
				// each link id.
				stmtA = connA
						.prepareStatement("update asn_res_link a set a.delete_state = '1', "
								+ "a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ");
				for (int k = 0; k < newAccessList2.size(); k++) {
					VOAccess newAccessId2 = (VOAccess) newAccessList2.get(k);
					if (newAccessId2.getIsShare().compareTo("0") == 0) {
						stmtA.setString(1, newAccessId2.getLinkId());
						stmtA.executeUpdate();
					}
				}
	
				cleanUp(null, null, stmtA, rsetA);
				stmtA = null;
				rsetA = null;

				// Any other access row still flagged as sharing one of these deleted links is
				// reset to unshared.
				stmtA = connA
						.prepareStatement("update asn_access a set a.is_share = '0', a.modiry_date = sysdate "
								+ "where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
				for (int k = 0; k < newAccessList2.size(); k++) {
					VOAccess newAccessId2 = (VOAccess) newAccessList2.get(k);
					if (newAccessId2.getIsShare().compareTo("0") == 0) {
						stmtA.setString(1, newAccessId2.getLinkId());
						stmtA.executeUpdate();
					}
				}

				cleanUp(null, null, stmtA, rsetA);
				stmtA = null;
				rsetA = null;
				stmtA = connA
						.prepareStatement("update asn_access a set a.delete_state = '1', "
								+ "a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, oldAccessId);
				stmtA.executeUpdate();

				StringBuffer updSql = new StringBuffer();
				updSql.append(" update asn_res_request ");
				updSql.append(" set delete_state='1' ");
				updSql.append(" where access_id=? ");
				stmtA = connA.prepareStatement(updSql.toString());
				stmtA.setString(1, oldAccessId);
				stmtA.executeUpdate();
				
				// The subquery reads the new access's live request. It must return at most one
				// row, or Oracle raises an error. With no row, foreign_prod_id becomes null.
				stmtA = connA
						.prepareStatement("update asn_prod_res_rela a set a.access_id = ?, "
								+ "a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id "
								+ "from asn_res_request b where b.access_id = ? and b.delete_state = '0' ) where a.prod_id = ? and "
								+ "a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, newAccessId);
				stmtA.setString(2, newAccessId);
				stmtA.setString(3, order.getProductInstance());
				stmtA.setString(4, oldAccessId);
				stmtA.executeUpdate();
	
				// Disconnection runs before connection, both in mode 1.
				if (!disconnectListArcUnRec.isEmpty()) {
					this.lineDisconnect(connA, stmtA, disconnectListArcUnRec, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}
				if (!connectListArc.isEmpty()) {
					this.lineConnect(connA, stmtA, connectListArc, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				stmtA = connA
						.prepareStatement("update asn_res_request a set a.delete_state = '1', "
								+ "a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ");
				stmtA.setString(1, oldAccessId);
				stmtA.executeUpdate();
	
				this.modRequestState(connA, stmtA, rsetA, newAccessId, "170018", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			    this.modAccessMntState(connA, stmtA, rsetA, newAccessId, "160004", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			}
			
			// Runs once after every pair is done, then the single commit and the restore of the
			// caller's auto-commit setting.
			stmtA = connA
					.prepareStatement("update asn_res_assign_rela a set a.delete_state = '1', "
							+ "a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0' ");
			stmtA.setString(1, order.getResAssign());
			stmtA.executeUpdate();

			connA.commit();
			connA.setAutoCommit(autoCommit);
		} catch (DAOException ex) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + ex.getMessage());
			if (connA != null) {
				try {
					connA.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}	
			ex.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			if (connA != null) {
				try {
					connA.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}	
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("resArchiveM error:" + e.getMessage());
			if (connA != null) {
				try {
					connA.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}	
			e.printStackTrace();
		} finally {
			cleanUp(connA, null, stmtA, rsetA);
			cleanUp(connB, null, stmtB, rsetB);
		}
	}

	/**
	 * Fills aList and pairList from archiveList (occupied), and disAList and pairDisList from
	 * notArchiveList (released). Entries present on both sides cancel out one-for-one. All four
	 * output lists are appended to, not cleared.
	 */
	public void getOccupyReleaseList(Connection connA,
			PreparedStatement stmtA, ResultSet rsetA, ArrayList aList,
			ArrayList disAList, ArrayList pairList, ArrayList pairDisList,
			ArrayList archiveList, ArrayList notArchiveList, ReturnInfoVO vo) {
		try {
			ArrayList notArcAList = new ArrayList();
			ArrayList tPairDisList = new ArrayList();
			// The pairs getOccupyList collects into tPairDisList are discarded. Pairs are rebuilt
			// below with each side's counter starting at 1.
			this.getOccupyList(connA, stmtA, rsetA, notArcAList, tPairDisList,
					archiveList, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
	
			ArrayList tDisAList = new ArrayList();
			this.getOccupyList(connA, stmtA, rsetA, tDisAList, tPairDisList,
					notArchiveList, vo);
			if(vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}
	
			int iPairDis = 1;
			LineConnectVO pVO2 = new LineConnectVO();
			// The same pVO2 and a running counter are passed for every conjunction row. So the
			// rows of one side form one sequence, in the layer order of the query.
			for (int i = 0; i < notArcAList.size(); i++) {
				VOcreateRouteByEndLine recyVO = (VOcreateRouteByEndLine) notArcAList.get(i);
				if (recyVO.getIS_CONJUNCTION().compareTo("1") == 0) {
					this.inputConnList(pairList, pVO2, iPairDis, recyVO, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
					iPairDis++;
				}
			}
	
			int iPairDis2 = 1;
			LineConnectVO pVO3 = new LineConnectVO();
			for (int i = 0; i < tDisAList.size(); i++) {
				VOcreateRouteByEndLine recyVO = (VOcreateRouteByEndLine) tDisAList.get(i);
				if (recyVO.getIS_CONJUNCTION().compareTo("1") == 0) {
					this.inputConnList(pairDisList, pVO3, iPairDis2, recyVO, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
					iPairDis2++;
				}
			}
		
			// drop connections present on both sides: they need neither connecting nor disconnecting
			for (int i = 0; i < pairList.size(); i++) {
				// Pairs match only on equal A and Z ids in the same order. An A-Z pair does not
				// cancel a Z-A pair.
				for (int j = 0; j < pairDisList.size(); j++) {
					LineConnectVO vo1 = (LineConnectVO) pairList.get(i);
					LineConnectVO vo2 = (LineConnectVO) pairDisList.get(j);
					if (vo1.getField_A_ID().compareTo(vo2.getField_A_ID()) == 0
							&& vo1.getField_Z_ID().compareTo(vo2.getField_Z_ID()) == 0) {
						// After a removal the next element shifts into index i, so i-- re-examines
						// it. Example: A-Z twice on the occupy side and once on the release side
						// leaves one A-Z to connect.
						pairList.remove(i);
						pairDisList.remove(j);
						i--;
						break;
					}
				}
			}
			// likewise drop resources that are both occupied and released
			for (int i = 0; i < notArcAList.size(); i++) {
				for (int j = 0; j < tDisAList.size(); j++) {
					VOcreateRouteByEndLine vo1 = (VOcreateRouteByEndLine) notArcAList
							.get(i);
					VOcreateRouteByEndLine vo2 = (VOcreateRouteByEndLine) tDisAList.get(j);
					// Resources match on RES_ID alone; the resource type is not compared.
					if (vo1.getRES_ID().compareTo(vo2.getRES_ID()) == 0) {
						notArcAList.remove(i);
						tDisAList.remove(j);
						i--;
						break;
					}
				}
			}
			aList.addAll(notArcAList);
			disAList.addAll(tDisAList);
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Appends every live resource row of each link in accessList to aList, in layer order.
	 * Conjunction rows also feed pairList through inputConnList with one shared pVO and counter.
	 */
	public void getOccupyList(Connection connA, PreparedStatement stmtA,
			ResultSet rsetA, ArrayList aList, ArrayList pairList, ArrayList accessList,
			ReturnInfoVO vo) {
		try {
			String sqla = "select a.res_id, a.res_type_id, a.is_conjunction, "
					+ "a.link_type_id, a.parent_res_id, a.parent_res_type_id, a.is_conjunction "
					+ "from asn_res_link a where a.link_id = ? and a.delete_state = '0' order by a.layer ";
			// stmtA is a local copy of the caller's reference. It is prepared once, reused for
			// every link id, and closed here, so the caller's statement is untouched.
			stmtA = connA.prepareStatement(sqla);
			int iPair = 1;
			LineConnectVO pVO = new LineConnectVO();
			for (int i = 0; i < accessList.size(); i++) {
				stmtA.setString(1, ((VOAccess) accessList.get(i)).getLinkId());
				rsetA = stmtA.executeQuery();
				while (rsetA.next()) {
					VOcreateRouteByEndLine vo1 = new VOcreateRouteByEndLine();
					vo1.setRES_ID(rsetA.getString("res_id"));
					vo1.setRES_TYPE_ID(rsetA.getString("res_type_id"));
					vo1.setIS_CONJUNCTION(rsetA.getString("is_conjunction"));
					vo1.setLINK_TYPE_ID(rsetA.getString("link_type_id"));
					vo1.setPARENT_RES_ID(rsetA.getString("parent_res_id"));
					vo1.setPARENT_RES_TYPE_ID(rsetA.getString("parent_res_type_id"));
					vo1.setIS_CONJUNCTION(rsetA.getString("is_conjunction"));
					aList.add(vo1);
					if (vo1.getIS_CONJUNCTION().compareTo("1") == 0) {
						this.inputConnList(pairList, pVO, iPair, vo1, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
						iPair++;
					}
				}
			}

			cleanUp(null, null, stmtA, rsetA);
			stmtA = null;
			rsetA = null;
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("modResState error:" + e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * Fills one end of a connection from the route's end line and adds a finished A/Z pair to lst
     * on every even attachstatus. An odd value sets the A end and an even value sets the Z end, so
     * an odd call followed by an even call gives one entry. Failures are reported through
     * retInfoVO with flag -1 and are never thrown.
     */
    public void inputConnList(ArrayList lst, LineConnectVO x,
                                         int attachstatus,
                                         VOcreateRouteByEndLine rtEndLine,
                                         ReturnInfoVO retInfoVO) {
        try {
            String resTypeId = rtEndLine.getRES_TYPE_ID();
            String aeqpid = rtEndLine.getRES_ID();
            String zeqptypeid = rtEndLine.getPARENT_RES_TYPE_ID();
            String zeqpid = rtEndLine.getPARENT_RES_ID();
            // Java's remainder keeps the sign, so a negative odd attachstatus (e.g. -3 % 2 = -1)
            // matches neither branch: no field is set and nothing is added to lst.
            if (!(attachstatus % 2 == 1)) {
                if (attachstatus % 2 == 0) {
                    x.setField_Z_EQP_ID(zeqpid);
                    // A null or non-numeric type id throws NumberFormatException here. The generic
                    // catch reports it, and the EQP id set on the line before stays on x.
                    x.setField_Z_EQP_TYPE_ID(new Integer(zeqptypeid));
                    x.setField_Z_ID(aeqpid);
                    x.setField_Z_TYPE_ID(new Integer(resTypeId));
                }
            }
            else {
                // On both ends the EQP fields take the parent resource and the plain ID fields
                // take the resource itself.
                x.setField_A_EQP_ID(zeqpid);
                x.setField_A_EQP_TYPE_ID(new Integer(zeqptypeid));
                x.setField_A_ID(aeqpid);
                x.setField_A_TYPE_ID(new Integer(resTypeId));
            }

            if (attachstatus % 2 == 0) {
                // Once the Z end is set, a copy of the completed A/Z pair is added to the list.
                LineConnectVO lcnnew = new LineConnectVO();
                lcnnew.setField_A_EQP_ID(x.getField_A_EQP_ID());
                lcnnew.setField_A_EQP_TYPE_ID(x.getField_A_EQP_TYPE_ID());
                lcnnew.setField_A_ID(x.getField_A_ID());
                lcnnew.setField_A_TYPE_ID(x.getField_A_TYPE_ID());

                lcnnew.setField_Z_EQP_ID(x.getField_Z_EQP_ID());
                lcnnew.setField_Z_EQP_TYPE_ID(x.getField_Z_EQP_TYPE_ID());
                lcnnew.setField_Z_ID(x.getField_Z_ID());
                lcnnew.setField_Z_TYPE_ID(x.getField_Z_TYPE_ID());

                // Adding a fresh object rather than x lets the caller reuse x for the next pair
                // without changing entries already listed. Two even calls in a row add two entries
                // that share the same A end.
                lst.add(lcnnew);
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Marks an account as deleted when stateID is "170001". Any other state does nothing and
     * leaves retInfoVO untouched. Access types "6024", "6025" and "6026" also have their own
     * account table marked. Every other type updates only code_account.
     */
    public void modAccountState(Connection accessCon,
                                PreparedStatement modPS, ResultSet modRS,
                                String accessTypeID, String accessId,
                                String stateID, ReturnInfoVO retInfoVO) {
        try {
            StringBuffer buff = new StringBuffer();

            if (stateID.compareTo("170001") == 0) {
                if (accessTypeID.compareTo("6024") == 0) {
                    buff.append("update code_xdsl_account a ");
                    buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                    modPS = accessCon.prepareStatement(buff.toString());
                    modPS.setString(1, accessId);
                    int updacc = modPS.executeUpdate();
                } else if (accessTypeID.compareTo("6025") == 0) {
                    buff.append("update code_tape_account a ");
                    buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                    modPS = accessCon.prepareStatement(buff.toString());
                    modPS.setString(1, accessId);
                    int updacc = modPS.executeUpdate();
                } else if (accessTypeID.compareTo("6026") ==
                           0) {
                    buff.append("update code_lan_account a ");
                    buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                    modPS = accessCon.prepareStatement(buff.toString());
                    modPS.setString(1, accessId);
                    int updacc = modPS.executeUpdate();
                }
                // The buffer may still hold the type-specific statement. Without the reset, the
                // code_account SQL would be appended to it.
                buff.setLength(0);
                buff.append("update code_account a ");
                buff.append("set a.delete_state = '1',a.delete_time = sysdate where a.account_id = ?");
                modPS = accessCon.prepareStatement(buff.toString());
                modPS.setString(1, accessId);
                // Update counts are not checked, so an account id that matches no row is not an
                // error.
                int updacc = modPS.executeUpdate();
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modAccountState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modAccountState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modAccountState error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // modPS here is this method's own copy of the reference. Reassigning and closing it
            // does not change the variable the caller passed in.
            cleanUp(null, null, modPS, modRS);
        }
    }

    /**
     * Sets the operational state of one resource. Account-like types are handed to
     * modAccountState. Every other type is updated through the table and key column registered in
     * pub_object_property.
     */
    public void modResState(Connection accessCon,
                            PreparedStatement modPS, ResultSet modRS,
                            String resTypeId, String resId, String stateID,
                            ReturnInfoVO retInfoVO) {
        try {
            if (resTypeId.compareTo("6023") == 0 ||
                resTypeId.compareTo("6024") == 0 ||
                resTypeId.compareTo("6025") == 0 ||
                resTypeId.compareTo("6026") == 0 ||
                resTypeId.compareTo("6027") == 0 ||
                resTypeId.compareTo("6028") == 0 ||
                resTypeId.compareTo("6030") == 0 ||
                resTypeId.compareTo("6031") == 0 ||
                resTypeId.compareTo("6032") == 0) {

                // Nested errors come back with both prefixes, e.g. "modResState
                // error:modAccountState error:<cause>". For these types only stateID "170001" has
                // any effect, and the method returns before any table lookup.
                modAccountState(accessCon, modPS, modRS, resTypeId, resId,
                                stateID, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }

                return;
            }
            else if (resTypeId.compareTo(String.valueOf(2101)) == 0) {
                if (stateID.compareTo("170001") == 0) {
                    stateID = "170007";
                }
                else if (stateID.compareTo("170003") == 0) {
                    stateID = "170008";
                }
            }
            // For state "170003" and the listed types, active deposit rows for the resource are
            // deleted before the state change. The delete only runs when the select found at least
            // one row.
            if (stateID.compareTo("170003") == 0 &&
                (resTypeId.compareTo(String.valueOf(6043)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6002)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6000)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6001)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6039)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6005)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6042)) == 0 ||
                 resTypeId.compareTo(String.valueOf(6003)) == 0)) {
                boolean hasDep = false;
                modPS = accessCon.prepareStatement(
                    "select code_id from code_res_deposit where code_id = ? and delete_state = '0' ");
                modPS.setString(1, resId);
                modRS = modPS.executeQuery();
                if (modRS.next()) {
                    hasDep = true;
                }
                cleanUp(null, null, modPS, modRS);
                // Nulling after each cleanUp keeps the finally block from handling a statement
                // that was already cleaned up.
                modPS = null;
                modRS = null;
                if (hasDep == true) {
                    modPS = accessCon.prepareStatement(
                        "delete from code_res_deposit where code_id = ? and delete_state = '0' ");
                    modPS.setString(1, resId);
                    modPS.executeUpdate();
                    cleanUp(null, null, modPS, modRS);
                    modPS = null;
                    modRS = null;
                }
            }

            // Only the first key-field row is used if the type has several.
            modPS = accessCon.prepareStatement(
                "select field_update_table, field_update_name from pub_object_property where res_type_id = ? and is_keyfield='1' ");
            modPS.setString(1, resTypeId);
            modRS = modPS.executeQuery();

            String tabName = "";
            String fldName = "";
            if (modRS.next()) {
                tabName = modRS.getString("field_update_table");
                fldName = modRS.getString("field_update_name");
            }
            else {
                // A type with no key-field row fails here, before any update. The message puts the
                // type id between two error descriptions.
                throw new DAOException(getRimErrorDesc("RIM_0029") + resTypeId +
                                       getRimErrorDesc("RIM_0030"));
            }
            cleanUp(null, null, modPS, modRS);
            modPS = null;
            modRS = null;

            // The table and column names are joined into the SQL text because bind parameters
            // cannot stand for identifiers. Their values come only from pub_object_property.
            modPS = accessCon.prepareStatement("update " + tabName +
                                               " set opr_state_id = ? where " +
                                               fldName +
                                               " = ? and delete_state = '0' ");
            modPS.setString(1, stateID);
            modPS.setString(2, resId);
            // Rows with delete_state other than '0' are not touched. A zero count is not treated
            // as an error.
            int co = modPS.executeUpdate();

            // Type 6001 also updates related records through the AssignServNbrDAO, except when the
            // new state is "170014". A failure there is rethrown so that it carries this method's
            // prefix.
            if (resTypeId.compareTo(String.valueOf(6001)) == 0) {
                AssignServNbrDAO dao = RIMDAOFactory.getDAOFactory(
                    1).getAssignServNbrDAO();
                if (stateID.compareTo("170014") !=
                    0) {
                    dao.modPhsCodeRelaState(accessCon, modPS, modRS, resId,
                                            resTypeId, stateID, retInfoVO);
                    if (retInfoVO.getIReturnFlag() == -1) {
                        throw new DAOException(retInfoVO.getRtnMessage());
                    }
                }
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modResState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modResState error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("modResState error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(null, null, modPS, modRS);
        }
    }

    /**
     * Dispatches on the first character of the order's operation type. Other characters do nothing
     * and leave retInfoVO unchanged. 'R' reaches an empty method, so it also changes nothing.
     */
    public void resUndoNoTrans(ResAssignOrder resAssignOrder,
                               ReturnInfoVO retInfoVO) {
        // An empty operation type throws StringIndexOutOfBoundsException to the caller, because it
        // is not inside a try block.
        switch (resAssignOrder.getServOptType().charAt(0)) {
            case 'A':
                resUndoANoTrans(resAssignOrder, retInfoVO);
                break;
            case 'M':
                resUndoMNoTrans(resAssignOrder, retInfoVO);
                break;
            case 'R':
                resUndoRNoTrans(resAssignOrder, retInfoVO);
                break;
            default:
        }
    }

    /**
     * Same dispatch as resUndoNoTrans, but each branch runs its releases in one transaction.
     */
    public void resUndo(ResAssignOrder resAssignOrder, ReturnInfoVO retInfoVO) {
        switch (resAssignOrder.getServOptType().charAt(0)) {
            case 'A':
                resUndoA(resAssignOrder, retInfoVO);
                break;
            case 'M':
                resUndoM(resAssignOrder, retInfoVO);
                break;
            case 'R':
                resUndoR(resAssignOrder, retInfoVO);
                break;
            default:
        }
    }

    /**
     * Releases every access id found for the order's resource assignment. This variant never calls
     * commit or rollback, so what remains after a failure depends on the connection's commit mode.
     */
    public void resUndoANoTrans(ResAssignOrder resAssignOrder,
                                ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            String accessId = "";
            String downView = null;

            String resTypeId = "";
            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1) {
                retInfoVO.setIReturnFlag(0);
                return;
            }
            if (resAssignOrder.getAssignDetail() != null) {
                resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
            }

            // Releases stop at the first failure, and the remaining ids are not attempted.
            for (int i = 0; i < list3.length; i++) {
                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   list3[i], "", "",
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }

            }

        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Transactional form of resUndoANoTrans. All releases commit together, and any failure rolls
     * back every release made so far.
     */
    public void resUndoA(ResAssignOrder resAssignOrder,
                         ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            // The original auto-commit setting is kept so it can be restored after a successful
            // commit.
            boolean ifAutoCommit = assignCon.getAutoCommit();
            assignCon.setAutoCommit(false);
            String accessId = "";
            String downView = null;

            String resTypeId = "";
            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1)
            {
                retInfoVO.setIReturnFlag(0);
                return;
            }
            if (resAssignOrder.getAssignDetail() != null) {
                resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
            }

            for (int i = 0; i < list3.length; i++) {
                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   list3[i], "", "",
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
            // Commit happens only after every access id has been released without error.
            assignCon.commit();
            assignCon.setAutoCommit(ifAutoCommit);
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    // A rollback failure is only printed. retInfoVO still carries the original
                    // error.
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoA error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Has no body, so undoing an 'R' order changes nothing and leaves retInfoVO as it was.
     */
    public void resUndoR(ResAssignOrder resAssignOrder,
                         ReturnInfoVO retInfoVO) {

    }

    public void resUndoRNoTrans(ResAssignOrder resAssignOrder,
                                ReturnInfoVO retInfoVO) {

    }

    /**
     * Undo for 'M' orders. It releases each access id the same way as resUndoANoTrans, with no
     * commit or rollback of its own.
     */
    public void resUndoMNoTrans(ResAssignOrder resAssignOrder,
                                ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            String accessId = "";
            String downView = null;

            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1) {
                retInfoVO.setIReturnFlag(0);
                return;
            }

            for (int i = 0; i < list3.length; i++) {
                accessId = list3[i];

                String ifSubView = "";
                String destAccessId = "";
                String resTypeId = "";
                // The type id comes from the assign detail and is an empty string when there is no
                // detail.
                if (resAssignOrder.getAssignDetail() != null) {
                    resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
                }

                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   accessId, ifSubView, destAccessId,
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Transactional form of resUndoMNoTrans. All releases commit together, or all roll back on the
     * first failure.
     */
    public void resUndoM(ResAssignOrder resAssignOrder,
                         ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String relaType = "8";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            boolean ifAutoCommit = assignCon.getAutoCommit();
            assignCon.setAutoCommit(false);
            String accessId = "";
            String downView = null;

            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // A failed lookup is not an error for an undo: nothing to release
            if (retInfoVO.getIReturnFlag() == -1)
            {
                retInfoVO.setIReturnFlag(0);
                return;
            }

            for (int i = 0; i < list3.length; i++) {
                accessId = list3[i];

                String ifSubView = "";
                String destAccessId = "";
                String resTypeId = "";
                if (resAssignOrder.getAssignDetail() != null) {
                    resTypeId = resAssignOrder.getAssignDetail().getResTypeId();
                }

                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   accessId, ifSubView, destAccessId,
                                   resAssignOrder.getRequestType(),
                                   relaType, resTypeId,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
            assignCon.commit();
            assignCon.setAutoCommit(ifAutoCommit);
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resUndoM error:" + e.getMessage());
            if (assignCon != null) {
                try {
                    assignCon.rollback();
                }
                catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        finally {
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);

        }
    }

    /**
     * Releases the order's resources on request. Unlike the undo paths, a failed access id lookup
     * is reported as an error, and no id still related to a product may be released. It runs
     * without commit or rollback of its own.
     */
    public void resReleaseForIOMNoTrans(ResAssignOrder resAssignOrder,
                                        ReturnInfoVO retInfoVO) {
        Connection assignCon = null;
        PreparedStatement assignPS = null;
        ResultSet assignRS = null;
        Connection queryCon = null;
        PreparedStatement queryPS = null;
        ResultSet queryRS = null;
        String reasonNo = "9";
        try {
            assignCon = createConnection();
            queryCon = createConnection();
            String accessId = "";
            String downView = null;

            String[] list3 = qryAccessIdByProdResAssign(resAssignOrder.
                getResAssign(), 0,
                retInfoVO);
            // The lookup's own message is kept and gets the "resReleaseForIOM error:" prefix in
            // the catch.
            if (retInfoVO.getIReturnFlag() == -1) {
                throw new DAOException(retInfoVO.getRtnMessage());
            }
            int len = list3.length;
            for (int i = 0; i < len; i++) {
                accessId = list3[i];
                // Archived resources (still related to a product) must not be released
                queryPS = queryCon.
                    prepareStatement("select count(*) count from asn_prod_res_rela a where a.access_id = ? and a.delete_state = '0'");
                queryPS.setString(1, accessId);
                queryRS = queryPS.executeQuery();
                int count = 0;
                if (queryRS.next()) {
                    count = queryRS.getInt("count");
                }
                // The check runs for each id just before its release. Ids listed ahead of a
                // related one have already been released when this exception stops the loop.
                if (count != 0) {
                    throw new DAOException("资源已经归档，不允许释放");
                }

                // Unlike the undo paths, the order's resAssign value is passed in the third string
                // position. The type id is null instead of empty, and the reason is "9" instead of
                // "8".
                resReleaseByAccess(assignCon, assignPS, assignRS,
                                   accessId, "", resAssignOrder.getResAssign(),
                                   resAssignOrder.getRequestType(),
                                   reasonNo,
                                   null,
                                   resAssignOrder.getStaffId(),
                                   false, retInfoVO);
                if (retInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(retInfoVO.getRtnMessage());
                }
            }
        }
        catch (DAOException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resReleaseForIOM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (SQLException e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resReleaseForIOM error:" + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e) {
            retInfoVO.setIReturnFlag( -1);
            retInfoVO.setRtnMessage("resReleaseForIOM error:" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Both connections are cleaned up on every path, including the exception paths.
            cleanUp(assignCon, null, assignPS, assignRS);
            cleanUp(queryCon, null, queryPS, queryRS);
        }
    }

    /**
     * Releases every access id found for the order's resource assignment in one transaction. If
     * any id fails or is archived, all releases already done in this call are rolled back.
     */
    public void resReleaseForIOM(ResAssignOrder order,
                                 ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement ppStatement = null;
        ResultSet rs = null;
        Connection connection2 = null;
        PreparedStatement ppStatement2 = null;
        ResultSet rs2 = null;
        String kindId = "9";
        int i = 0;
        try {
            connection = createConnection();
            // connection2 only runs the archive count query; all release writes go through the
            // non-auto-commit connection.
            connection2 = createConnection();

            boolean oldCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            String info = "";
            String[] accessIds = null;
            accessIds = qryAccessIdByProdResAssign(order
                    .getResAssign(), 0, vo);
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            } else {
                // An empty array skips the loop and commits nothing. A null array fails here with
                // a NullPointerException, which the generic handler turns into a -1 result with a
                // rollback.
                for (i = 0; i < accessIds.length; i++) {
                    String accessId = accessIds[i];
                    ppStatement2 = connection2
                            .prepareStatement("select count(*) count from asn_prod_res_rela a "
                                    + "where a.access_id = ? and a.delete_state = '0'");
                    ppStatement2.setString(1, accessId);
                    rs2 = ppStatement2.executeQuery();
                    int count = 0;
                    if (rs2.next()) {
                        count = rs2.getInt("count");
                    }
                    // A release happens only when no undeleted asn_prod_res_rela row references
                    // the access id. One archived id aborts the whole batch.
                    if (count == 0) {
                        resReleaseByAccess(connection, ppStatement,
                                rs, accessId, info, order
                                        .getResAssign(), order
                                        .getRequestType(), kindId, null, order
                                        .getStaffId(), false, vo);
                        // resReleaseByAccess reports errors through vo instead of throwing, so the
                        // flag must be checked after every call to trigger the rollback.
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo
                                    .getRtnMessage());
                        }
                    } else {
                        throw new DAOException("资源已经归档，不允许释放");
                    }
                }

                // The commit is reached only after every access id has been released.
                connection.commit();
                connection.setAutoCommit(oldCommit);
            }
        } catch (DAOException sqe) {
            vo.setIReturnFlag(-1);
            vo
                    .setRtnMessage("resReleaseForIOM error:"
                            + sqe.getMessage());
            // Rollback failures are only printed, so the -1 result and message set above still
            // reach the caller.
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (SQLException sqe) {
            vo.setIReturnFlag(-1);
            vo
                    .setRtnMessage("resReleaseForIOM error:"
                            + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (Exception sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:"
                    + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } finally {
            cleanUp(connection, null, ppStatement, rs);
            cleanUp(connection2, null, ppStatement2, rs2);
        }
    }



    /**
     * Dispatches on requestType: 0 starts a change, 1 and 3 cancel it, 2 confirms it. Any other
     * value and null or empty ids give a -1 result. A -1 flag from a callee is rethrown so that
     * its message gets this method's prefix.
     */
    public void resChgResult(String[] rcoSubIds,
                             int requestType, String requestId, String staffId,
                             ReturnInfoVO vo) {
        try {
            if (rcoSubIds == null || rcoSubIds.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            }
            if (requestType == 0) {
                // 资源变更发起流程
                resChgStartUp(rcoSubIds, staffId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            } else if (requestType == 1
                    || requestType == 3) {
                // 资源变更取消|作废
                resChgCancel(rcoSubIds, requestId, staffId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            } else if (requestType == 2) {
                // 资源变更确认
                resChgConfirm(rcoSubIds, staffId, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            } else {
                throw new DAOException("未识别的请求操作类型");
            }
        } catch (DAOException sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgResult error:" + sqe.getMessage());
            sqe.printStackTrace();
        } catch (Exception sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgResult error:" + sqe.getMessage());
            sqe.printStackTrace();
        }

    }



    /**
     * Confirms each resource change order whose rcosub id is still in flow state 1. It applies the
     * line or port change and moves the order to flow state 2. All writes go through connection3,
     * and both transactional connections are rolled back together on any failure.
     */
    public void resChgConfirm(String[] rcoSubIds, String staffId,
                              ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement ppStatement = null;
        ResultSet rs = null;

        Connection connection2 = null;
        PreparedStatement ppStatement2 = null;
        ResultSet rs2 = null;

        Connection connection3 = null;
        PreparedStatement ppStatement3 = null;
        ResultSet rs3 = null;

        AssignPortDAO assignPortDAO = RIMDAOFactory
                .getDAOFactory(1).getAssignPortDAO();

        AssignLineDAO assignLineDAO = RIMDAOFactory
                .getDAOFactory(1).getAssignLineDAO();

        try {
            connection2 = createConnection();
            // connection runs the order and detail reads, connection2 reads link rows while the
            // detail cursor on connection is still open, and connection3 carries every write.
            connection = createConnection();
            boolean oldCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);

            connection3 = createConnection();
            boolean oldCommit3 = connection3.getAutoCommit();
            connection3.setAutoCommit(false);

            if (assignPortDAO == null) {
                throw new DAOException("获取数据库连接失败");
            }
            if (assignLineDAO == null) {
                throw new DAOException("获取数据库连接失败");
            }

            if (rcoSubIds == null || rcoSubIds.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            }

            String sql1 = "select a.link_id, a.access_type, a.old_opr_state_id from asn_res_chg_detail a "
                    + "where a.order_id = ? and a.delete_state = '0' ";
            String sql2 = "select a.layer, a.is_conjunction, a.link_type_id, a.res_id, a.res_type_id,"
                    + " a.parent_res_id, a.parent_res_type_id, a.is_conjunction"
                    + " from asn_res_link a where a.link_id = ? and a.delete_state = '0'"
                    + " order by a.layer";
            String sql3 = "select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type"
                    + " from asn_res_chg a where a.order_id = ? and a.flow_state = ? and a.delete_state = '0' ";
            // 查询资源变更单
            String sql4 = "select a.order_id, a.flow_state from asn_res_chg a where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state = ? ";

            for (int i = 0; i < rcoSubIds.length; i++) {
                String orderId = "";

                ppStatement = connection.prepareStatement(sql4);
                System.out.println("rcoSubId[i]=" + rcoSubIds[i]);
                ppStatement.setString(1, rcoSubIds[i]);
                ppStatement.setString(2, "1");
                // Only the first matching order row is used. An id with no order in state 1, for
                // example one already confirmed, aborts the whole batch.
                rs = ppStatement.executeQuery();
                if (rs.next()) {
                    orderId = rs.getString("order_id");
                } else {
                    throw new DAOException("'" + rcoSubIds[i] + "'"
                            + "对应的资源变更单不存在");
                }

                // Each statement is handed to cleanUp and set to null before the variable is
                // reused, so the finally block never receives a statement from an earlier query.
                cleanUp(null, null, ppStatement, rs);
                ppStatement = null;
                rs = null;

                String accessId = "";
                String arcId = "";
                String actType = "";
                String linkId = "";
                String accessType = "";
                String oldOprStateId = "";

                ppStatement = connection.prepareStatement(sql3);
                ppStatement.setString(1, orderId);
                ppStatement.setString(2, "1");
                rs = ppStatement.executeQuery();
                // Only the first asn_res_chg row for the order supplies accessId, arcId and
                // actType for all of its detail rows.
                if (rs.next()) {
                    accessId = rs.getString("access_id");
                    arcId = rs.getString("arc_access_id");
                    actType = rs.getString("act_type");
                } else {
                    throw new DAOException("没有相关资源变更单信息");
                }
                cleanUp(null, null, ppStatement, rs);
                ppStatement = null;
                rs = null; 

                // 根据orderId去确认
                ppStatement = connection.prepareStatement(sql1);
                ppStatement.setString(1, orderId);
                rs = ppStatement.executeQuery();
                while (rs.next()) {
                    accessType = rs.getString("access_type");
                    linkId = rs.getString("link_id");
                    oldOprStateId = rs.getString("old_opr_state_id");
                    // 从asn_res_link根据linkId查询出完整路由对象
                    ArrayList<VOcreateRouteByEndLine> routeLineList = new ArrayList<VOcreateRouteByEndLine>();
                    // The rows are ordered by layer, so index 0, 1 and 2 of routeLineList below
                    // follow ascending layer.
                    ppStatement2 = connection2.prepareStatement(sql2);
                    ppStatement2.setString(1, linkId);
                    rs2 = ppStatement2.executeQuery();

                    // 获取最大深度
                    int deep = 0;
                    while (rs2.next()) {
                        VOcreateRouteByEndLine routeLineObj = new VOcreateRouteByEndLine();
                        routeLineObj.setRES_TYPE_ID(rs2
                                .getString("res_type_id"));
                        routeLineObj.setRES_ID(rs2.getString("res_id"));
                        routeLineObj.setPARENT_RES_TYPE_ID(rs2
                                .getString("parent_res_type_id"));
                        routeLineObj
                                .setPARENT_RES_ID(rs2.getString("parent_res_id"));
                        routeLineObj.setIS_CONJUNCTION(rs2
                                .getString("is_conjunction"));
                        routeLineObj.setLAYER(rs2.getString("layer"));
                        routeLineObj.setLINK_TYPE_ID(rs2
                                .getString("link_type_id"));
                        String linkTypeId = rs2.getString("link_type_id");
                        String layer = rs2.getString("layer");
                        // A non-numeric layer throws NumberFormatException, and a null
                        // link_type_id throws NullPointerException. The generic handler catches
                        // both, and everything is rolled back.
                        int num = Integer.parseInt(layer);
                        deep = (deep > num ? deep : num);

                        if (linkTypeId.compareTo("20") == 0
                                && layer.compareTo("3") == 0) {
                            routeLineObj.setIsRedundance("true");
                        }

                        routeLineList.add(routeLineObj);
                    }
                    cleanUp(null, null, ppStatement2, rs2);
                    ppStatement2 = null;
                    rs2 = null;

                    String tmpRequestType = "";
                    // Mapping of request types: access type 3 with actType 0 gives 3 and with
                    // actType 1 gives 1. Access type 2 with actType 0 gives 4 and with actType 1
                    // gives 2. Any other actType passes an empty string on. Access types other
                    // than 2 and 3 change nothing here, but the order is still advanced to state 2
                    // below.
                    if (accessType.compareTo("3") == 0) {
                        if (actType.compareTo("0") == 0) {
                            tmpRequestType = "3";
                        } else if (actType.compareTo("1") == 0) {
                            tmpRequestType = "1";
                        }

                        // ppStatement3 and rs3 are passed by value, so assignments to them inside
                        // the DAO do not change these locals.
                        assignLineDAO
                                .chgLineRouteNoCommit(connection3, ppStatement3,
                                        rs3, routeLineList, accessId, arcId,
                                        tmpRequestType, oldOprStateId, staffId,
                                        vo);
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    } else if (accessType.compareTo("2") == 0) {
                        if (actType.compareTo("0") == 0) {
                            tmpRequestType = "4";
                        } else if (actType.compareTo("1") == 0) {
                            tmpRequestType = "2";
                        }
                        // 获取portMessages
                        VOportMessages portMessages = null;
                        portMessages = new VOportMessages();
                        if (routeLineList.isEmpty()) {
                            throw new DAOException("端口信息不全");
                        }
                        // The first link row gives the equipment as parent and the port as
                        // resource.
                        VOcreateRouteByEndLine vo_1 = routeLineList
                                .get(0);
                        portMessages.setEqpID(vo_1.getPARENT_RES_ID());
                        portMessages.setEqpTypeID(vo_1.getPARENT_RES_TYPE_ID());
                        portMessages.setPortID(vo_1.getRES_ID());
                        portMessages.setPortTypeID(vo_1.getRES_TYPE_ID());
                        if (portMessages.getEqpTypeID().compareTo(
                                String.valueOf(2401)) == 0) {
                            // 无配线端点的端口变更
                            assignPortDAO.portChangeNoMdf(connection3,
                                    ppStatement3, rs3, portMessages, accessId,
                                    arcId, tmpRequestType, oldOprStateId,
                                    staffId, vo);
                            if (vo.getIReturnFlag() == -1) {
                                throw new DAOException(vo.getRtnMessage());
                            }
                        } else {
                            // 正常的端口变更
                            if (routeLineList.size() != 3) {
                                throw new DAOException("端口信息不全");
                            }
                            vo_1 = routeLineList
                                    .get(1);
                            portMessages.setPortHorizID(vo_1.getRES_ID());
                            portMessages.setPortHorizTypeID(vo_1
                                    .getRES_TYPE_ID());
                            portMessages.setMdfID(vo_1.getPARENT_RES_ID());
                            portMessages.setMdfTypeID(vo_1
                                    .getPARENT_RES_TYPE_ID());
                            vo_1 = routeLineList
                                    .get(2);
                            portMessages.setMdfVerticId(vo_1
                                    .getPARENT_RES_ID());
                            portMessages.setMdfVerticTermId(vo_1.getRES_ID());
                            assignPortDAO.portChangeNoCommit(connection3,
                                    ppStatement3, rs3, portMessages, accessId,
                                    arcId, tmpRequestType, oldOprStateId,
                                    staffId, vo);

                            if (vo.getIReturnFlag() == -1) {
                                throw new DAOException(vo.getRtnMessage());
                            }
                        }
                    }
                }

                cleanUp(null, null, ppStatement, rs);
                ppStatement = null;
                rs = null;

                // 更新流程步骤
                ppStatement3 = connection3
                        .prepareStatement("update asn_res_chg a set a.flow_state = ?, a.modify_op = ?, a.modiry_date = sysdate "
                                + "where a.order_id = ? and a.delete_state = '0' and a.flow_state = ? ");
                ppStatement3.setString(1, "2");
                ppStatement3.setString(2, staffId);
                ppStatement3.setString(3, orderId);
                ppStatement3.setString(4, "1");
                ppStatement3.executeUpdate();

                cleanUp(null, null, ppStatement3, rs3);
                ppStatement3 = null;
                rs3 = null;
            }

            // connection is committed before connection3. A failure after the first commit still
            // goes to the handlers, which roll back connection3.
            connection.commit();
            connection.setAutoCommit(oldCommit);
            connection3.commit();
            connection3.setAutoCommit(oldCommit3);
        } catch (DAOException sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgConfirm error:" + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            // Each rollback has its own try, so a failed rollback on connection still lets
            // connection3 roll back.
            try {
                if (connection3 != null) {
                    connection3.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (SQLException sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgConfirm error:" + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            try {
                if (connection3 != null) {
                    connection3.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } catch (Exception sqe) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resChgConfirm error:" + sqe.getMessage());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            try {
                if (connection3 != null) {
                    connection3.rollback();
                }
            } catch (SQLException sql) {
                sql.printStackTrace();
            }
            sqe.printStackTrace();
        } finally {
            cleanUp(connection, null, ppStatement, rs);
            cleanUp(connection2, null, ppStatement2, rs2);
            cleanUp(connection3, null, ppStatement3, rs3);
        }
    }
    /**
     * <p>根据外部流水号为参数，删除对应的cancel资源变更单</p>
     * 
     * @param rcoSubIds 外部流水号
     * @param operType 工单操作动作
     * @param operId 操作员工号
     * @param retInfo 操作结果
     */
    public void resChgCancel(String[] rcoSubIds, String operType,
            String operId, ReturnInfoVO retInfo)
    {
        // Every outcome is reported through retInfo and nothing is thrown to the caller. Callers
        // must test getIReturnFlag() for -1.
        Connection conn = null;
        PreparedStatement stmt = null, stmt1 = null;
        ResultSet resultSet = null, resultSet1 = null;
        Connection conn1 = null;

        try
        {
            conn1 = createConnection();
            conn = createConnection();
            // All writes for every sub id share one transaction on conn. It is committed once
            // after the loop, and any failure also rolls back the work done for earlier ids.
            // Auto-commit is put back only on the success path.
            boolean autoCmmt = conn.getAutoCommit();
            conn.setAutoCommit(false);

            // This DAOException is caught below like any other failure, so a null or empty array
            // reaches the caller only as flag -1 in retInfo.
            if (rcoSubIds == null || rcoSubIds.length == 0)
            {
                throw new DAOException("the rcoSubId is null or empty");
            }

            StringBuffer qrysql1 = new StringBuffer();//查询资源变更单明细信息
            qrysql1.append("select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type from ");
            qrysql1.append("asn_res_chg a where a.order_id = ? and a.flow_state <> ? and a.delete_state = '0' ");

            StringBuffer qrysql = new StringBuffer();//查询资源变更单信息
            qrysql.append("select a.order_id from asn_res_chg a ");
            qrysql.append("where a.rcosub_id = ? and a.delete_state = '0' and a.flow_state <> ? ");

            String orderId = "";

            for (int i = 0; i < rcoSubIds.length; i++)
            {
                orderId = "";
                //由外部流水号得,订单号
                stmt = conn.prepareStatement(qrysql.toString());
                stmt.setString(1, rcoSubIds[i]);
                // Rows with flow_state '2' are skipped. When several rows match, only the first
                // order_id is used.
                stmt.setString(2, "2");
                resultSet = stmt.executeQuery();

                if (resultSet.next())
                {
                    orderId = resultSet.getString("order_id");
                }
                else
                {
                    throw new DAOException("'" + rcoSubIds[i] + "'" + "对应的资源变更单不存在");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                String accessId = "";
                String arcAccessId = "";
                String actType = "";

                //利用订单号获取资源变更单的信息
                stmt = conn.prepareStatement(qrysql1.toString());
                stmt.setString(1, orderId);
                stmt.setString(2, "2");
                resultSet = stmt.executeQuery();

                // Access ids and act type come only from the first live change row of the order.
                if (resultSet.next())
                {
                    accessId = resultSet.getString("access_id");
                    arcAccessId = resultSet.getString("arc_access_id");
                    actType = resultSet.getString("act_type");
                }
                else
                {
                    throw new DAOException("没有相关资源变更单信息");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                //将工单操作动作转化为查询资源接入点信息时使用的参数
                String accessType = "";
                // operType 1 or 3 gives access type '3', 2 or 4 gives '2', 6 or 7 gives '-1', and
                // any other value aborts the whole call. A null operType fails in compareTo and
                // ends in the generic handler.
                if (operType.compareTo("3") == 0 || operType.compareTo("1") == 0)
                {
                    accessType = "3";
                }
                else if (operType.compareTo("4") == 0
                        || operType.compareTo("2") == 0)
                {
                    accessType = "2";
                }
                else if (operType.compareTo("6") == 0
                        || operType.compareTo("7") == 0)
                {
                    // '-1' is bound as SQL NULL. nvl(?, x.access_type) then compares the column
                    // with itself, so every row of the order with a non-null access type matches.
                    accessType = "-1";
                }
                else
                {
                    throw new DAOException("未知操作动作");
                }

                if (null == arcAccessId)
                {
                    arcAccessId = "";
                }

                //取得资源变更单中接入点的属性
                if(accessType.compareTo("3") == 0)
                {
                    //接入点所连第3层线路为预连接时，不能在此处进行释放
                    String str = "select b.link_id, b.is_conjunction from asn_access a, asn_res_link b where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ";
                    // Reads the type '2' access record whatever accessType is. is_conjunction '2'
                    // on its layer-3 link stops the cancel for all sub ids.
                    stmt = conn.prepareStatement(str);
                    stmt.setString(1, accessId);
                    stmt.setString(2, "2");
                    resultSet = stmt.executeQuery();
                    
                    if(resultSet.next())
                    {
                        if(resultSet.getString("is_conjunction").compareTo("2") == 0)
                        {
                            //抛出异常
                            throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                        }
                    }
                    
                    cleanUp(null, null, stmt, resultSet);
                    stmt = null;
                    resultSet = null;                    
                }

                //查询变更明细中不在当前接入点路由里的资源节点
                String routeSql = "select a.link_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.is_conjunction, b.link_type_id, b.layer from asn_res_chg_detail a, asn_res_link b where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.res_id not in (select d.res_id from asn_access c, asn_res_link d where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' and c.link_id = d.link_id and d.delete_state = '0') ";
                // Like routeSql, but it also keeps nodes that lie on the archive access point's
                // route. Its parameters are order id, type, access id, type, archive access id,
                // type.
                String redundantRouteSql = "select a.link_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.is_conjunction, b.link_type_id, b.layer from asn_res_chg_detail a, asn_res_link b where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' and a.link_id = b.link_id and b.delete_state = '0' and b.res_id not in (select d.res_id from asn_access c, asn_res_link d where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' and c.link_id = d.link_id and d.delete_state = '0') and b.res_id not in (select d.res_id from asn_access c, asn_res_link d where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' and c.link_id = d.link_id and d.delete_state = '0') ";

                //主用通道和冗余通道分开处理
                if (actType.compareTo("1") == 0)
                {// 主用
                    // The route query runs on conn1, a separate connection outside the transaction
                    // on conn. It therefore reads only committed rows and does not see the link
                    // and detail updates already made on conn for earlier sub ids in this loop.
                    stmt1 = conn1.prepareStatement(routeSql);
                    stmt1.setString(1, orderId);
                    if (accessType.compareTo("-1") == 0)
                    {
                        stmt1.setNull(2, java.sql.Types.CHAR);
                        stmt1.setNull(4, java.sql.Types.CHAR);
                    }
                    else
                    {
                        stmt1.setString(2, accessType);
                        stmt1.setString(4, accessType);
                    }
                    stmt1.setString(3, accessId);
                }
                else if (actType.compareTo("0") == 0)
                {// 冗余
                    stmt1 = conn1.prepareStatement(redundantRouteSql);
                    stmt1.setString(1, orderId);
                    stmt1.setString(3, accessId);
                    stmt1.setString(5, arcAccessId);
                    if (accessType.compareTo("-1") == 0)
                    {
                        stmt1.setNull(2, java.sql.Types.CHAR);
                        stmt1.setNull(4, java.sql.Types.CHAR);
                        stmt1.setNull(6, java.sql.Types.CHAR);
                    }
                    else
                    {
                        stmt1.setString(2, accessType);
                        stmt1.setString(4, accessType);
                        stmt1.setString(6, accessType);
                    }
                }

                resultSet1 = stmt1.executeQuery();

                // 释放旧的资源节点
                while (resultSet1.next())
                {

                    VOcreateRouteByEndLine resVO = new VOcreateRouteByEndLine();

                    resVO.setRES_TYPE_ID(resultSet1.getString("res_type_id"));
                    resVO.setRES_ID(resultSet1.getString("res_id"));
                    resVO.setPARENT_RES_TYPE_ID(resultSet1.getString("parent_res_type_id"));
                    resVO.setPARENT_RES_ID(resultSet1.getString("parent_res_id"));
                    resVO.setIS_CONJUNCTION(resultSet1.getString("is_conjunction"));

                    String linkType = resultSet1.getString("link_type_id");
                    String layer = resultSet1.getString("layer");

                    // Nodes on a layer-3 link of type '20' are flagged and keep their state; only
                    // unflagged nodes go to modResState. An unflagged node must report "false"
                    // from getIsRedundance to be released.
                    if (linkType.compareTo("20") == 0
                            && layer.compareTo("3") == 0)
                    {
                        resVO.setIsRedundance("true");
                    }

                    System.out.println("resVO.getRES_ID()" + resVO.getRES_ID());

                    if(resVO.getIsRedundance().compareTo("false") == 0)
                    {
                        //非冗余节点，将res_state修改为空闲态170001
                        modResState(conn, stmt, resultSet, resVO.getRES_TYPE_ID(), resVO.getRES_ID(), "170001", retInfo);
                    }

                    // modResState reports failure only through retInfo. The flag is tested after
                    // every row, so the first failure stops the loop and rolls everything back.
                    if (retInfo.getIReturnFlag() == -1)
                    {
                        throw new DAOException(retInfo.getRtnMessage());
                    }
                }

                cleanUp(null, null, stmt1, resultSet1);
                stmt1 = null;
                resultSet1 = null;

                // 释放资源链路
                String updLinkSql = "update asn_res_link a set a.delete_state = '1' where a.link_id in (select b.link_id from asn_res_chg_detail b where b.order_id =? and b.delete_state = '0' and b.access_type = nvl(?, b.access_type)) and a.delete_state = '0' ";
                stmt = conn.prepareStatement(updLinkSql);
                stmt.setString(1, orderId);
                if (accessType.compareTo("-1") == 0)
                {
                    stmt.setNull(2, java.sql.Types.CHAR);
                }
                else
                {
                    stmt.setString(2, accessType);
                }
                stmt.executeUpdate();

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                // 资源变更明细有效性处理
                String updChgDetSql = "update asn_res_chg_detail a set a.delete_state = '1', a.delete_time = sysdate where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' ";
                stmt = conn.prepareStatement(updChgDetSql);
                stmt.setString(1, orderId);
                if (accessType.compareTo("-1") == 0)
                {
                    stmt.setNull(2, java.sql.Types.CHAR);
                }
                else
                {
                    stmt.setString(2, accessType);
                }
                stmt.executeUpdate();

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                // 资源变更有效性处理
                String qryChgDetSql = "select count(*) count from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0' ";
                stmt = conn.prepareStatement(qryChgDetSql);
                stmt.setString(1, orderId);
                resultSet = stmt.executeQuery();

                int count = 0;
                if (resultSet.next())
                {
                    count = resultSet.getInt("count");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                if (count == 0)
                {
                    // 更新资源变更单
                    String updChgSql = "update asn_res_chg a set a.delete_state = '1', a.delete_time = sysdate, a.modify_op = ?, a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' ";
                    stmt = conn.prepareStatement(updChgSql);
                    stmt.setString(1, operId);
                    stmt.setString(2, orderId);
                    stmt.executeUpdate();

                    cleanUp(null, null, stmt, resultSet);
                    stmt = null;
                    resultSet = null;
                }
            }

            conn.commit();
            conn.setAutoCommit(autoCmmt);

        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgModFlow error:" + daoe.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgModFlow error:" + sqle.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            sqle.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            e.printStackTrace();
        }
        finally
        {
            // Each step nulls stmt and resultSet after closing them, so only objects still open at
            // the point of failure reach cleanUp here. conn1 is released on its own line.
            cleanUp(conn, null, stmt, resultSet);
            cleanUp(conn1, null, stmt1, resultSet1);
        }
    }

    /**
     * <p>资源变更修改时按接入点释放资源</p>
     * 
     * @param accessId 接入点id
     * @param arcAccessId 归档接入点id
     * @param actType 工单操作动作
     * @param staffId 员工id
     * @param retInfo 操作结果
     */
    public void resReleaseForChgMod(String accessId, String arcAccessId,
            String actType, String staffId, ReturnInfoVO retInfo)
    {
        // Releases the resources of one access point in its own transaction and reports the
        // outcome only through retInfo.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try
        {
            conn = createConnection();
            boolean autoCmmt = conn.getAutoCommit();
            conn.setAutoCommit(false);

            //将工单操作动作转化为查询资源接入点信息时使用的参数
            String accessType = "";
            // Only actions 1 to 4 are accepted here, so '-1' is never passed on from this caller.
            if (actType.compareTo("3") == 0 || actType.compareTo("1") == 0)
            {
                accessType = "3";
            }
            else if (actType.compareTo("4") == 0 || actType.compareTo("2") == 0)
            {
                accessType = "2";
            }
            else
            {
                throw new DAOException("未知操作动作");
            }

            boolean isUsed = false;
            // Actions 1 and 2 release with isUsed true, 3 and 4 with false.
            if(actType.compareTo("2") == 0 || actType.compareTo("1") == 0)
            {
                isUsed = true;
            }
            else if(actType.compareTo("4") == 0 || actType.compareTo("3") == 0)
            {
                isUsed = false;
            }
            
            if(accessType.compareTo("3") == 0)
            {
                //接入点所连第3层线路为预连接时，不能在此处进行释放
                String str = "select b.link_id, b.is_conjunction from asn_access a, asn_res_link b where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ";
                // Same pre-connection check as in resChgCancel. Its statement and result set stay
                // open, are handed to resReleaseByAccess, and reach cleanUp again in the finally
                // block.
                stmt = conn.prepareStatement(str);
                stmt.setString(1, accessId);
                stmt.setString(2, "2");
                resultSet = stmt.executeQuery();
                
                if(resultSet.next())
                {
                    if(resultSet.getString("is_conjunction").compareTo("2") == 0)
                    {
                        //抛出异常
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    }
                }
            }

            // resId is empty and newlineId is null, so the new link id sent on from this caller is
            // always empty.
            resReleaseByAccess(conn, stmt, resultSet, accessId, arcAccessId,
                    "", accessType, actType, null, staffId, isUsed, retInfo);

            // resReleaseByAccess never throws. Its failure is turned into an exception here so the
            // transaction is rolled back.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }

            conn.commit();
            conn.setAutoCommit(autoCmmt);
        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgMod error:" + daoe.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgMod error:" + sqle.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            sqle.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());

            if (conn != null)
            {
                try
                {
                    conn.rollback();
                }
                catch (SQLException rollbacke)
                {
                    rollbacke.printStackTrace();
                }
            }

            e.printStackTrace();
        }
        finally
        {
            cleanUp(conn, null, stmt, resultSet);
        }
    }

    /**
     * <p>按接入点取得链路信息，并将分配信息释放到历史</p>
     * 
     * @param connOut 外部连接
     * @param stmtOut 外部语句对象
     * @param resultSetOut 外部结果集
     * @param accessId 接入点id
     * @param arcAccessId 归档接入点id
     * @param resId 资源id
     * @param accessType 接入点类型，为-1时不查询链路
     * @param actType 工单操作动作
     * @param newlineId 新链路id，仅动作为8时使用
     * @param staffId 员工id
     * @param isUsed 是否占用
     * @param retInfo 操作结果
     */
    public void resReleaseByAccess(Connection connOut,
            PreparedStatement stmtOut, ResultSet resultSetOut, String accessId,
            String arcAccessId, String resId, String accessType,
            String actType, String newlineId, String staffId, boolean isUsed,
            ReturnInfoVO retInfo)
    {
        // Works inside the caller's transaction: connOut is never committed, rolled back or closed
        // here. The statement and result set passed in are adopted and given to cleanUp in the
        // finally block, so callers should not reuse them.
        PreparedStatement stmt = stmtOut;
        ResultSet resultSet = resultSetOut;

        try
        {
            String linkId = "";
            String oldMntId = "";
            String arcLinkId = "";
            ArrayList[] arrayList = {new ArrayList(), new ArrayList(), new ArrayList()};

            // With access type '-1' no lookup runs, and the old link, maintenance state and
            // archive link stay empty strings.
            if (accessType.compareTo("-1") != 0)
            {
                //根据接入点id获取链路信息
                String qrysql = "select a.link_id, a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                stmt = connOut.prepareStatement(qrysql);
                stmt.setString(1, accessId);
                stmt.setString(2, accessType);
                resultSet = stmt.executeQuery();

                // A missing live access record leaves linkId and oldMntId empty and is not treated
                // as an error.
                if (resultSet.next())
                {
                    linkId = resultSet.getString("link_id");
                    oldMntId = resultSet.getString("mnt_state_id");
                }

                cleanUp(null, null, stmt, resultSet);
                stmt = null;
                resultSet = null;

                //动作为4或3时，查询归档接入点的链路
                if (actType.compareTo("4") == 0 || actType.compareTo("3") == 0)
                {
                    // Actions 3 and 4 also record the archive access point's link, looked up with
                    // the same access type.
                    StringBuffer qrysql1 = new StringBuffer();
                    qrysql1.append("select a.link_id, a.mnt_state_id from asn_access a ");
                    qrysql1.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");

                    stmt = connOut.prepareStatement(qrysql1.toString());
                    stmt.setString(1, arcAccessId);
                    stmt.setString(2, accessType);
                    resultSet = stmt.executeQuery();

                    if (resultSet.next())
                    {
                        arcLinkId = resultSet.getString("link_id");
                    }

                    cleanUp(null, null, stmt, resultSet);
                    stmt = null;
                    resultSet = null;
                }
            }

            VOCutAssignToHis createDispRte = new VOCutAssignToHis();
            createDispRte.setAccessId(accessId);
            createDispRte.setActType(actType);
            // A new link id is passed on only for action '8' with a non-empty id; otherwise it is
            // empty, never null.
            if (newlineId != null && newlineId.compareTo("") != 0
                    && actType.compareTo("8") == 0)
            {
                createDispRte.setNewLinkId(newlineId);
            }
            else
            {
                createDispRte.setNewLinkId("");
            }
            createDispRte.setOldLinkId(linkId);
            createDispRte.setArchiveLinkId(arcLinkId);
            createDispRte.setNewState("170001");
            createDispRte.setOldMntStateId(oldMntId);
            createDispRte.setStaffId(staffId);

            releaseAssignToHis(connOut, stmt, resultSet, createDispRte, resId,
                    accessType, isUsed, arrayList, retInfo);

            // This exception is caught just below and only re-prefixes the message. Failures leave
            // this method through retInfo alone.
            if (retInfo.getIReturnFlag() == -1)
            {
                throw new DAOException(retInfo.getRtnMessage());
            }
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releaseResByAccess error:"
                    + sqle.getMessage());

            sqle.printStackTrace();
        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releaseResByAccess error:"
                    + daoe.getMessage());

            daoe.printStackTrace();
        }
        catch (Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("releaseResByAccess error:" + e.getMessage());

            e.printStackTrace();
        }
        finally
        {
            cleanUp(null, null, stmt, resultSet);
        }
    }

    /**
     * <p>根据条件查询接入点id</p>
     * 
     * @param qryPara 主要用来传相关id，由parType来甄别是assign_id或prodid
     * @param parType 在该service中，代表是assign_id还是prodid
     * @param retInfo 用来传回查询结果
     * @return 查询到的接入点id数组
     */
    public String[] qryAccessIdByProdResAssign(String qryPara, int parType,
            ReturnInfoVO retInfo)
    {
        // Returns an empty array, never null, when nothing is found, when parType is neither 0 nor
        // 1, or on an SQL error. In each case retInfo carries -1 and the message.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String accessId = "";
        ArrayList<String> arrayList = new ArrayList<String>();

        try
        {
            //依靠parType的值来甄别sql语句
            conn = createConnection();

            StringBuffer qrysql = new StringBuffer();

            if (parType == 0)
            {
                //根据assign_id查询资源接入点id
                qrysql.append("select a.access_id from asn_res_assign_rela a ");
                qrysql.append("where a.assign_id = ? and a.delete_state = '0' ");

                stmt = conn.prepareStatement(qrysql.toString());
                stmt.setString(1, qryPara);

                resultSet = stmt.executeQuery();

                // Ids are collected as found; duplicates from several matching rows are kept.
                while (resultSet.next())
                {
                    accessId = resultSet.getString("access_id");
                    arrayList.add(accessId);
                }
            }
            else if (parType == 1)
            {
                //根据产品id查询需要释放的资源接入点id
                qrysql.append("select a.access_id from asn_prod_res_rela a, ");
                qrysql.append("asn_res_request b where a.prod_id = ? and ");
                qrysql.append("a.delete_state = '0' and a.access_id = b.access_id ");
                qrysql.append("and b.acc_mode = ? and b.delete_state = '0' ");

                stmt = conn.prepareStatement(qrysql.toString());
                stmt.setString(1, qryPara);
                stmt.setString(2, "170003");
                resultSet = stmt.executeQuery();

                while (resultSet.next())
                {
                    accessId = resultSet.getString("access_id");
                    arrayList.add(accessId);
                }
            }

            // A parType other than 0 or 1 runs no query and also ends here with RIM_0055.
            if (arrayList.isEmpty())
            {
                throw new DAOException(getRimErrorDesc("RIM_0055"));
            }

        }
        catch (DAOException daoe)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }
        catch (SQLException sqle)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(sqle.getMessage());
            sqle.printStackTrace();
        }
        finally
        {
            //关闭所有打开的对象
            cleanUp(conn, null, stmt, resultSet);
        }

        return arrayList.toArray(new String[0]);
    }

    /**
     * Inserts one line per element of objArray on the caller's connection, with no commit or
     * rollback here. If a row fails, rows already executed stay pending in that transaction for
     * the caller to settle.
     */
    public void lineConnect(Connection connOne,PreparedStatement stmtOne, Collection objArray,int lineType,ReturnInfoVO retInfo)
    {

        Iterator iterator = objArray.iterator();
        PreparedStatement pstmt=stmtOne;
        String IsertSql ="";
        //电缆
        if(lineType == 1)
        {
            // link_type is fixed to '1' and modiry_date to sysdate. The 15 placeholders are bound
            // in the loop below in column order.
            IsertSql ="insert into rme_elec_line "+
                    "(line_desc,line_length,a_type_id,a_id,a_no,a_eqp_type_id,a_eqp_id," +
                    "z_type_id,z_id,z_no, z_eqp_type_id,z_eqp_id, delete_time, delete_state,"+"modify_op,modiry_date,link_type) "+
                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate,'1') ";
        }
        //光缆
        else if(lineType == 2)
        {
            IsertSql ="insert into rme_optic_line "+
                    "(line_desc,line_length,a_type_id,a_id,a_no,a_eqp_type_id, a_eqp_id," +
                    "z_type_id,z_id,z_no, z_eqp_type_id,z_eqp_id, delete_time, delete_state," +
                    "modify_op,modiry_date,link_type) "+
                    "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        }
        else
        {
            // Thrown before the try block, so an unknown lineType reaches the caller as an
            // exception instead of a -1 flag in retInfo.
            throw new DAOException("参数type的值为未知类型:type=" + lineType);
        }

        try
        {
            // The statement passed in is replaced by this one. It is reused for every element and
            // closed in the finally block.
            pstmt = connOne.prepareStatement(IsertSql);
            while(iterator.hasNext())
            {
                // Every element must be a LineConnectVO. Any other type stops the loop through the
                // generic handler with flag -1.
                LineConnectVO vo = (LineConnectVO) iterator.next();

                if(vo.getField_LINE_DESC() == null)
                {
                    pstmt.setNull(1, java.sql.Types.CHAR);
                }
                else
                {
                    pstmt.setString(1, vo.getField_LINE_DESC());
                }


                if(vo.getField_LINE_LENGTH() == null)
                {
                    pstmt.setNull(2, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(2, vo.getField_LINE_LENGTH().intValue());
                }

                // Type ids and ids of both ends are bound without null checks, unlike the optional
                // fields around them.
                pstmt.setInt(3, vo.getField_A_TYPE_ID());
                pstmt.setString(4, vo.getField_A_ID());
                pstmt.setString(5, vo.getField_A_NO());


                if(vo.getField_A_EQP_TYPE_ID() == null)
                {
                    pstmt.setNull(6, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(6, vo.getField_A_EQP_TYPE_ID().intValue());
                }

                if(vo.getField_A_EQP_ID() == null)
                {
                    pstmt.setNull(7, java.sql.Types.CHAR);
                }
                else
                {
                    pstmt.setString(7, vo.getField_A_EQP_ID());
                }


                pstmt.setInt(8, vo.getField_Z_TYPE_ID());
                pstmt.setString(9, vo.getField_Z_ID());
                pstmt.setString(10, vo.getField_Z_NO());


                if(vo.getField_Z_EQP_TYPE_ID() == null)
                {
                    pstmt.setNull(11, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(11, vo.getField_Z_EQP_TYPE_ID().intValue());
                }


                if(vo.getField_Z_EQP_ID() == null)
                {
                    pstmt.setNull(12, java.sql.Types.CHAR);
                }
                else
                {
                    pstmt.setString(12, vo.getField_Z_EQP_ID());
                }

                // Every new line starts live, with no delete time and delete_state '0'.
                pstmt.setNull(13, java.sql.Types.DATE);
                pstmt.setString(14, "0");

                if(vo.getField_MODIFY_OP() == null)
                {
                    pstmt.setNull(15, java.sql.Types.INTEGER);
                }
                else
                {
                    pstmt.setInt(15, vo.getField_MODIFY_OP().intValue());
                }


                pstmt.executeUpdate();


            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();

            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
        }
        catch(DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());

            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();

            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
        }
        finally
        {
            cleanUp(null, null, pstmt, null);
        }

    }

    /**
     * Locks one live resource row and sets its operation state. If the row is missing or has
     * delete_state other than '0', nothing is updated and no error is reported. If another session
     * holds the lock, NOWAIT makes Oracle raise an error at once instead of waiting, and that
     * error comes back through returnInfo.
     */
    public void forOccupyTermPort(Connection currConn, PreparedStatement premp, ResultSet rstTmp, String resourceId,
            String resourceTypeId, String OperationStateId, ReturnInfoVO returnInfo) {
				/*锁定资源，并修改状态*/
        String sqlPort = "select a.port_id from rme_port a where a.port_id = ? and a.delete_state = '0' for update nowait ";
        String sqlTerm = "select a.term_id from rme_elec_term a where a.term_id = ? and a.delete_state = '0' for update nowait ";
        String sqlPair = "select pair_id from cbl_pair where pair_id=? and delete_state='0' for update nowait ";

        String upPortSql = "update rme_port a set a.opr_state_id = ?  where a.port_id = ? and a.delete_state = '0' ";
        String upTermSql = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.delete_state = '0' ";
        String upPairSql = "update cbl_pair set opr_state_id=? where pair_id=? and delete_state='0' ";
        try {
            String queryRes = "", updateState = "";
            // Any other type id falls through to the port tables.
            if (resourceTypeId.compareTo("315") == 0) {//RES_TYPE_ID 终端
                queryRes = sqlTerm;
                updateState = upTermSql;
            } else if (resourceTypeId.compareTo("2813") == 0) {//RES_TYPE_ID 端子
                queryRes = sqlPort;
                updateState = upPortSql;
            } else if (resourceTypeId.compareTo("802") == 0) {//RES_TYPE_ID pair
                queryRes = sqlPair;
                updateState = upPairSql;
            } else {
                //只有这三种物理资源
                queryRes = sqlPort;
                updateState = upPortSql;
            }
            //然后锁定记录
            premp = currConn.prepareStatement(queryRes);
            premp.setString(1, resourceId);
            rstTmp = premp.executeQuery();
            // The update runs only while the FOR UPDATE lock from this select is held, so the row
            // cannot change between the check and the write.
            if (rstTmp.next()) {
                //锁定记录,更新状态
                premp = currConn.prepareStatement(updateState);
                premp.setString(1, OperationStateId);
                premp.setString(2, resourceId);
                premp.executeUpdate();
            }

            cleanUp(null, null, premp, rstTmp);

        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("forUpdateTermPort");
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("forUpdateTermPort");
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setErrorFunName("forUpdateTermPort");
            e.printStackTrace();
        }
    }

    /**
     * Writes one asn_res_link row per element of mbunch under the link of the type "3" access
     * record, then rebuilds electric lines for the conjunction rows. mbunch must be a non-empty
     * ArrayList of VOcreateRouteByEndLine; null or empty throws before the try, so that
     * DAOException reaches the caller. The return value is the link id last read, which becomes
     * the layer-3 link's id when one is found below.
     */
    public String insertResLinkForOccupy(Connection currConn, PreparedStatement psTmp, ResultSet rstTmp, String field_Object_Id,
            Collection mbunch, String field_MODIFY_OP, ReturnInfoVO returnInfo) {
        String linkIdNum = "";
        if (mbunch == null || mbunch.isEmpty()) {
            throw new DAOException(getRimErrorDesc("RIM_0002"));
        }
        String insertLnkSql = "insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,"
                + "parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction, "
                + "modify_op, modiry_date) " + "values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
        VOcreateRouteByEndLine mRes;
        VOcreateRouteByEndLine mAdex = null;
        int index;
        LineConnectVO mOneConnect;
        ArrayList mbunch_c = new ArrayList();

        try {
            linkIdNum = "";
            StringBuffer sb = new StringBuffer();
            sb.append("select link_id ");
            sb.append("from asn_access ");
            sb.append("where access_id=? and access_type=? and delete_state='0' ");
            psTmp = currConn.prepareStatement(sb.toString());
            psTmp.setString(1, field_Object_Id);
            psTmp.setString(2, "3");
            rstTmp = psTmp.executeQuery();
            // With no matching access row, linkIdNum stays empty and is written as is into every
            // inserted row.
            if (rstTmp.next()) {
                linkIdNum = rstTmp.getString(1);
            }

            // seq follows list order and counts every element: three elements give seq 1, 2 and 3.
            // The layer column comes from the element itself.
            int layer = 1;
            index = 1;
            mRes = null;
            mOneConnect = new LineConnectVO();
            for (int loop = 0; loop < mbunch.size(); loop++) {
                mRes = (VOcreateRouteByEndLine) ((ArrayList) mbunch).get(loop);

                // This promotion must come before the insert, which stores the flag, and before
                // the check at the end of the loop, so promoted rows also go into mbunch_c.
                if (mRes.getPARENT_RES_TYPE_ID().compareTo("803") == 0
                        && mRes.getIS_CONJUNCTION().compareTo("0") == 0) {
                    mRes.setIS_CONJUNCTION("1");
                }

                //记下父资源类型为302的资源，供后面更新第3层链路使用
                if (mRes.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                    // If several elements qualify, the last one wins.
                    mAdex = mRes;
                }

                mRes.setLINK_ID(linkIdNum);
                mRes.setLINK_TYPE_ID("30");
                psTmp = currConn.prepareStatement(insertLnkSql);
                psTmp.setString(1, linkIdNum);
                psTmp.setString(2, String.valueOf(layer));
                psTmp.setString(3, mRes.getLAYER());
                psTmp.setString(4, mRes.getRES_TYPE_ID());
                psTmp.setString(5, mRes.getRES_ID());
                psTmp.setString(6, mRes.getPARENT_RES_TYPE_ID());
                psTmp.setString(7, mRes.getPARENT_RES_ID());
                psTmp.setString(8, mRes.getLINK_TYPE_ID());
                psTmp.setString(9, "0");
                psTmp.setString(10, mRes.getIS_CONJUNCTION());
                psTmp.setString(11, field_MODIFY_OP);

                psTmp.executeUpdate();
                // Nulling after cleanUp keeps a later cleanUp from closing the same objects again.
                // The first pass also closes the access query's result set here.
                cleanUp(null, null, psTmp, rstTmp);
                psTmp = null;
                rstTmp = null;
                layer++;
                if (mRes.getIS_CONJUNCTION().compareTo("1") == 0) {
                    // index counts only conjunction rows and starts at 1.
                    inputConnList(mbunch_c, mOneConnect, index, mRes, returnInfo);
                    index++;
                }
            }
            if (mbunch_c.size() > 0) {
                //先删除原来的连线
                lineDisconnect(currConn, psTmp, mbunch_c, 1, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                lineConnect(currConn, psTmp, mbunch_c, 1, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }

            //已有第3层链路时，改为连接到新的资源
            if (mAdex != null) {
                StringBuffer sb2 = new StringBuffer();
                sb2.append("select b.link_id, b.res_id, b.is_conjunction ");
                sb2.append("from asn_access a, asn_res_link b ");
                sb2.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
                sb2.append("and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ");
                psTmp = currConn.prepareStatement(sb2.toString());
                psTmp.setString(1, field_Object_Id);
                // This lookup uses access type "2", while the link id above came from type "3".
                psTmp.setString(2, "2");
                rstTmp = psTmp.executeQuery();
                if (rstTmp.next()) {
                    // From here on, linkIdNum refers to the layer-3 link and is what the method
                    // returns.
                    linkIdNum = rstTmp.getString("link_id");
                    if (rstTmp.getString("is_conjunction").compareTo("2") == 0) {
                        throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    }

                    // Lines are rebuilt only when the layer-3 resource changes; the layer-3 row
                    // itself is rewritten in either case.
                    if (rstTmp.getString("res_id").compareTo(mAdex.getRES_ID()) != 0) {
                        //开始对userlink进行删除
                        StringBuffer sb3 = new StringBuffer();
                        sb3.append("select res_id, res_type_id, is_conjunction, ");
                        sb3.append("parent_res_id, parent_res_type_id ");
                        sb3.append("from asn_res_link ");
                        sb3.append("where link_id=? and delete_state='0' ");
                        psTmp = currConn.prepareStatement(sb3.toString());
                        psTmp.setString(1, linkIdNum);
                        rstTmp = psTmp.executeQuery();

                        index = 1;
                        mbunch_c.clear();
                        mOneConnect = new LineConnectVO();
                        while (rstTmp.next()) {
                            if (rstTmp.getString("is_conjunction").compareTo("1") == 0) {
                                VOcreateRouteByEndLine mResDel = new VOcreateRouteByEndLine();
                                mResDel.setRES_ID(rstTmp.getString("res_id"));
                                mResDel.setRES_TYPE_ID(rstTmp.getString("res_type_id"));
                                mResDel.setPARENT_RES_ID(rstTmp.getString("parent_res_id"));
                                mResDel.setPARENT_RES_TYPE_ID(rstTmp.getString("parent_res_type_id"));

                                inputConnList(mbunch_c, mOneConnect, index, mResDel, returnInfo);
                                index++;
                            }
                        }
                        if (mbunch_c.size() > 0) {
                            //删除原来的连线
                            lineDisconnect(currConn, psTmp, mbunch_c, 1, returnInfo);

                            //进行最高端设备的建线处理
                            mbunch_c.clear();
                            // mOneConnect still holds what inputConnList left in it from the loop
                            // above; only its Z end is replaced with the new resource.
                            mOneConnect.setField_Z_ID(mAdex.getRES_ID());
                            // Type ids must be numeric strings, or Integer.valueOf throws
                            // NumberFormatException.
                            mOneConnect.setField_Z_TYPE_ID(Integer.valueOf(mAdex.getRES_TYPE_ID()));
                            mOneConnect.setField_Z_EQP_ID(mAdex.getPARENT_RES_ID());
                            mOneConnect.setField_Z_EQP_TYPE_ID(Integer.valueOf(mAdex.getPARENT_RES_TYPE_ID()));
                            mbunch_c.add(mOneConnect);
                            lineConnect(currConn, psTmp, mbunch_c, 1, returnInfo);
                        }
                    }

                    //更新第3层的链路资源
                    String upReslinkSql =
                            "update asn_res_link a " + "set a.res_type_id = ?, a.res_id = ? , "
                                    + "a.parent_res_type_id = ?, a.parent_res_id = ?, "
                                    + "a.modify_op = ?, a.modiry_date = sysdate " + "where a.link_id = ? and "
                                    + "a.layer = '3' and a.delete_state = '0' ";
                    psTmp = currConn.prepareStatement(upReslinkSql);
                    psTmp.setString(1, mAdex.getRES_TYPE_ID());
                    psTmp.setString(2, mAdex.getRES_ID());
                    psTmp.setString(3, mAdex.getPARENT_RES_TYPE_ID());
                    psTmp.setString(4, mAdex.getPARENT_RES_ID());
                    psTmp.setString(5, field_MODIFY_OP);
                    psTmp.setString(6, linkIdNum);
                    psTmp.executeUpdate();

                    cleanUp(null, null, psTmp, rstTmp);
                    mAdex = null;
                }
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
            e.printStackTrace();
        }

        return linkIdNum;
    }

    /**
     * Frees everything under an access record. Every linked row below layer 7 gets its resource
     * state reset, the asn_res_link rows for that link are deleted, and, for access types "3" and
     * "2" only, the electric lines between conjunction rows are removed.
     */
    public void releaseOccupyRes(Connection currConn, PreparedStatement premp, String accessId, String accessType,
            ReturnInfoVO returnInfo) {

        StringBuffer selectSql = new StringBuffer();
        ResultSet rsTmp = null;
        ArrayList mbunch_c = new ArrayList();
        int index;
        String linkId = "";
        LineConnectVO mOneConnect;

        try {
            selectSql.append("select b.res_id, b.res_type_id, ");
            selectSql.append("b.is_conjunction, b.link_id, ");
            selectSql.append("b.parent_res_id, b.parent_res_type_id ");
            selectSql.append("from asn_access a, asn_res_link b ");
            selectSql.append("where a.access_id=? and a.access_type=? ");
            selectSql.append("and a.link_id=b.link_id and a.delete_state='0' ");
            selectSql.append("and b.delete_state='0' and b.layer<7 ");
            // Rows are read in layer order, so mbunch_c is filled bottom-up.
            selectSql.append("order by b.layer ");
            premp = currConn.prepareStatement(selectSql.toString());
            premp.setString(1, accessId);
            premp.setString(2, accessType);
            rsTmp = premp.executeQuery();

            index = 1;
            mOneConnect = new LineConnectVO();
            VOcreateRouteByEndLine mRes;
            while (rsTmp.next()) {
                // Only the last row's link_id is kept. With no rows it stays empty, and the delete
                // below is skipped.
                linkId = rsTmp.getString(4);
				  
				  /*对占用的终端端子设置状态*/
                forOccupyTermPort(currConn, premp, rsTmp, rsTmp.getString(1), rsTmp.getString(2), "170001", returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(
                            returnInfo.getRtnMessage() + "资源类型:" + rsTmp.getString(2) + "资源标识:" + rsTmp.getString(1));
                }

                mRes = new VOcreateRouteByEndLine();
                mRes.setRES_ID(rsTmp.getString("res_id"));
                mRes.setRES_TYPE_ID(rsTmp.getString("res_type_id"));
                mRes.setPARENT_RES_ID(rsTmp.getString("parent_res_id"));
                mRes.setPARENT_RES_TYPE_ID(rsTmp.getString("parent_res_type_id"));

                if (rsTmp.getString(3).compareTo("1") == 0) {
                    inputConnList(mbunch_c, mOneConnect, index, mRes, returnInfo);
                    if (returnInfo.getIReturnFlag() == -1) {
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                    index++;
                }
            }
            //删除原来的link_id
            if (linkId.compareTo("") != 0) {
                selectSql = new StringBuffer();
                selectSql.append("delete asn_res_link ");
                selectSql.append("where link_id=? and layer<7 ");
                premp = currConn.prepareStatement(selectSql.toString());
                premp.setString(1, linkId);
                premp.executeUpdate();
            }
            //进行建链依赖关系拆除
            if (accessType.compareTo("3") == 0 || accessType.compareTo("2") == 0) {
                // With an empty mbunch_c this deletes nothing.
                lineDisconnect(currConn, premp, mbunch_c, 1, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }

        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            // This keeps the callee's name: a lock failure gives
            // "releaseOccupyRes:forUpdateTermPort".
            returnInfo.setErrorFunName("releaseOccupyRes:" + returnInfo.getErrorFunName());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setRtnMessage(e.getMessage());
            returnInfo.setIReturnFlag(-1);
            returnInfo.setErrorFunName("releaseOccupyRes:" + returnInfo.getErrorFunName());
            e.printStackTrace();
        }
    }

    /**
     * Deletes each A-to-Z line in mbunch from the electric table (type 1, limited to link_type
     * '1') or the optic table (type 2). Any other type throws before the try, so that exception
     * reaches the caller. An empty collection deletes nothing.
     */
    public void lineDisconnect(Connection currConn, PreparedStatement psTmp, Collection mbunch, int type,
            ReturnInfoVO returnInfo) {
        LineConnectVO mOneConnect;
        Iterator mbunch_iter = null;
        mbunch_iter = mbunch.iterator();
        mOneConnect = null;
        // 根据type选择表名
        String table_temp = "";
        if (type == 1) {
            table_temp = "rme_elec_line";
        } else if (type == 2) {
            table_temp = "rme_optic_line";
        } else {
            throw new DAOException("参数type的值为未知类型:type=" + type);
        }
        String SQL_DELETE =
                "delete " + table_temp + " where a_id= ? and z_id= ? and delete_state = '0' ";
        if (type == 1) {
            //电缆获得导线类型
            SQL_DELETE +=
                    "and link_type = '1' ";
        }

        try {

            // One prepared statement is reused for every pair; finally closes it.
            psTmp = currConn.prepareStatement(SQL_DELETE);
            while (mbunch_iter.hasNext()) {
                mOneConnect = (LineConnectVO) mbunch_iter.next();
                psTmp.setString(1, mOneConnect.getField_A_ID());
                psTmp.setString(2, mOneConnect.getField_Z_ID());
                psTmp.executeUpdate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
        } finally {
            cleanUp(null, null, psTmp, null);
        }
    }

    /**
     * Records or refreshes the resource request for order.getResAssign() in a single transaction,
     * rolled back on any failure. It returns the access id in use.
     */
    public String recordResRequest(ResAssignOrder order, ReturnInfoVO returnInfo) {
        Connection conn = null;
        PreparedStatement ptmp = null;
        ResultSet rstTmp = null;
        String accessId = "";
        boolean autoCommit;
        int stateId = -1;

        String insertAsnRSql =
                "insert into asn_res_assign_rela(assign_id,access_id) "
                        + "values(?,?) ";
        String selectReqSql = "select a.order_code from asn_res_request a "
                + "where a.access_id = ? and a.delete_state = '0' ";

        try {
            conn = createConnection();
            autoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            //1)开始进行判定请求记录是否存在
            String selectAsnSql = "select a.access_id, a.delete_state from asn_res_assign_rela a "
                    + "where a.assign_id = ? ";
            ptmp = conn.prepareStatement(selectAsnSql);
            ptmp.setString(1, order.getResAssign());
            rstTmp = ptmp.executeQuery();
            // A relation row with delete_state "1" counts as absent and gets a fresh request. Any
            // other state reuses that row's access_id.
            if (rstTmp.next()) {
                if (rstTmp.getString("delete_state").compareTo("1") == 0) {
                    stateId = 0;
                } else {
                    stateId = 2;
                    accessId = rstTmp.getString("access_id");
                }
            } else {
                stateId = 0;
            }
            cleanUp(null, null, ptmp, rstTmp);
            ptmp = null;
            rstTmp = null;

            if (stateId == 0) {
                //在没有记录或者delete_state!=0的情况下
                //首先设置语句,开始插入数据
                //资源请求的层次插入数据
                accessId = this.getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                insertRequest(conn, ptmp, accessId, order, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
                //资源请求和关系配置标识层次插入
                ptmp = conn.prepareStatement(insertAsnRSql);
                ptmp.setString(1, order.getResAssign());
                ptmp.setString(2, accessId);
                ptmp.executeUpdate();
                cleanUp(null, null, ptmp, rstTmp);
                ptmp = null;
                rstTmp = null;

                // A move order ("M") also copies archived links to the new access id. This happens
                // only when the request is newly created, and it needs a non-empty product
                // instance.
                if (order.getAction().compareTo("M") == 0) {
                    //移机业务的处理(包括资源的拷贝处理)，直接拷贝相关资源
                    if (order.getProductInstance() == null
                            || order.getProductInstance().compareTo("") == 0) {
                        throw new DAOException("移机时候发现产品实例标识不存在");
                    }

                    copyArchiveLink(conn, ptmp, rstTmp, accessId, order.getProductInstance(),
                            returnInfo);
                    if (returnInfo.getIReturnFlag() == -1) {
                        throw new DAOException(returnInfo.getRtnMessage());
                    }
                }

            } else if (stateId == 1) {
                throw new DAOException(
                        "配置标识和其他资源实例作过关联,不能重复:assign_id=" + order.getResAssign());
            } else if (stateId == 2) {
                //到这里说明存在一条记录,那么对比self里面request_id对应的order_code和传过来的进行比较,
                //看看是否是属于同一个order_code,如果一致的话，进行update的老路子即可
                ptmp = conn.prepareStatement(selectReqSql);
                ptmp.setString(1, accessId);
                rstTmp = ptmp.executeQuery();
                // Without a request row the update still runs. order.getOrderCode() must be
                // non-null here, otherwise the NullPointerException is caught below and the
                // transaction rolls back.
                if (rstTmp.next()) {
                    String oldOrderCode = rstTmp.getString("order_code");
                    if (order.getOrderCode().compareTo(oldOrderCode) != 0) {
                        throw new DAOException("记录重复,配置标识:" + order.getResAssign()
                                + "对应了多个定单:" + oldOrderCode + "," + order.getOrderCode());
                    }
                }
                updateRequest(conn, ptmp, accessId, order, returnInfo);
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }
            }
            conn.commit();
            // The original auto-commit setting is restored only on success.
            conn.setAutoCommit(autoCommit);
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("recordResRequest error:" + e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("recordResRequest error:" + e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("recordResRequest error:" + e.getMessage());
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, ptmp, rstTmp);
        }
        return accessId;
    }

    /**
     * Updates the live request row for accessId on the caller's connection, without committing. A
     * null or empty value leaves its column unchanged, so this cannot clear a column to empty.
     */
    public void updateRequest(Connection conn, PreparedStatement ptmp, String accessId,
            ResAssignOrder order, ReturnInfoVO returnInfo) {
        try {
            if (order == null) {
                throw new DAOException(getRimErrorDesc("RIM_0057"));
            }
            String exChangeId = "";
            String exChangeName = "";
            String regionNo = "";
            String codeName = "";

            if (order.getAccNbr() != null && order.getAccNbr().getAccNbr() != null) {
                codeName = order.getAccNbr().getAccNbr();
            }
            if (order.getAccess() != null) {
                if (order.getAccess().getExchId() != null) {
                    exChangeId = order.getAccess().getExchId();
                }
                if (order.getAccess().getExchName() != null) {
                    exChangeName = order.getAccess().getExchName();
                }
            }

            if (order.getAreaCode() != null) {
                regionNo = order.getAreaCode();
            }
            //表明已经存在了同一个资源请求的标识，那么进行update
            StringBuffer sb = new StringBuffer();
            sb.append("update asn_res_request a ");

            // This fixed first assignment keeps the SET clause valid when no optional field is
            // present, and lets every later piece start with a comma.
            sb.append("set a.work_order_code = '' ");
            if (regionNo.compareTo("") != 0) {
                sb.append(",a.region_no = ? ");
            }
            if (exChangeId.compareTo("") != 0) {
                sb.append(",a.dire_id = ? ");
            }
            if (exChangeName.compareTo("") != 0) {
                sb.append(",a.dire_name = ? ");
            }
            if (codeName.compareTo("") != 0) {
                sb.append(",a.code_name = ? ");
            }
            sb.append("where a.access_id = ? ");
            sb.append("and a.delete_state = '0' ");
            // Placeholders are bound in the order they were appended. With only regionNo and
            // codeName set, they take positions 1 and 2, and accessId takes 3.
            int cnt = 1;
            ptmp = conn.prepareStatement(sb.toString());
            if (regionNo.compareTo("") != 0) {
                ptmp.setString(cnt, regionNo);
                cnt++;
            }
            if (exChangeId.compareTo("") != 0) {
                ptmp.setString(cnt, exChangeId);
                cnt++;
            }
            if (exChangeName.compareTo("") != 0) {
                ptmp.setString(cnt, exChangeName);
                cnt++;
            }
            if (codeName.compareTo("") != 0) {
                ptmp.setString(cnt, codeName);
                cnt++;
            }
            ptmp.setString(cnt, accessId);
            ptmp.executeUpdate();

        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(null, null, ptmp, null);
        }
    }

    /**
     * Writes one asn_res_request row for the given order under accessId, with request_time set by
     * the database clock. Failures are not thrown: vo gets flag -1 and the message. The passed
     * statement is replaced by a new one and closed here, but the connection belongs to the
     * caller, so any commit or close stays with the caller.
     */
    public void insertRequest(Connection connection, PreparedStatement statement, String accessId, ResAssignOrder order,
            ReturnInfoVO vo) {
        try {
            if (order == null) {
                // A null order stops before any SQL runs and is reported through vo like any other
                // failure.
                throw new DAOException(getRimErrorDesc("RIM_0057"));
            }
            
            // The column list and the bind indexes below must stay in step. There are 35 columns:
            // 34 placeholders plus sysdate for request_time.
            statement = connection.prepareStatement("insert into asn_res_request "
                    + "(access_id,work_order_code,request_action,cust_name, cust_grade,link_man,link_tel,"
                    + "network_grade,network_grade_name, maintenance_grade,maintenance_grade_name,service_grade,service_grade_name, sla_content,"
                    + "prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, rela_prod_type_name,"
                    + "dire_id,dire_name,code_name,group_code,"
                    + "regioncode,segm_id, stand_name,region_no,nwk_func_code,foreign_prod_id,order_code,ref_tel_nbr, opr_state_id, acc_mode, request_time) "
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate)");
            statement.setString(1, accessId);
            
            // work_order_code:工单编号
            if (order.getWorkOrderCode() != null)
                statement.setString(2, order.getWorkOrderCode());
            else statement.setNull(2, Types.CHAR);
            
            // request_action:资源申请操作
            String requestAction = order.getAction();
            // Unlike most fields, an empty action is stored as NULL rather than as an empty
            // string.
            if ((requestAction != null) && (requestAction.compareTo("") != 0)) {
                statement.setString(3, requestAction);
            } else {
                statement.setNull(3, Types.CHAR);
            }
            
            if (order.getCust() != null) {
                if (order.getCust().getCustName() != null) {
                    statement.setString(4, order.getCust().getCustName());
                } else {
                    statement.setNull(4, Types.CHAR);
                }
            } else {
                statement.setNull(4, Types.CHAR);
            }
            
            //cust_grade
            statement.setNull(5, Types.CHAR);
            
            // Surname and name fall back to empty strings so that one missing part does not blank
            // the other.
            String surname = "";
            String name = "";
            if (order.getCust() != null) {
                if (order.getCust().getLinkman() != null) {
                    if (order.getCust().getLinkman().getSurname() != null) {
                        surname = order.getCust().getLinkman().getSurname();
                    }
                }
            }
            if (order.getCust() != null) {
                if (order.getCust().getLinkman() != null) {
                    if (order.getCust().getLinkman().getName() != null) {
                        name = order.getCust().getLinkman().getName();
                    }
                }
            }
            // Parts are joined with no separator: surname "Li" and name "Ming" give "LiMing". The
            // column is NULL only when both parts are missing or empty.
            if ((surname.compareTo("") == 0) && (name.compareTo("") == 0)) {
                statement.setNull(6, Types.CHAR);
            } else {
                statement.setString(6, (new StringBuffer(surname)).append(name).toString());
            }
            
            if (order.getCust() != null) {
                if (order.getCust().getLinkman() != null) {
                    if (order.getCust().getLinkman().getOfficePhone() != null) {
                        statement.setString(7, order.getCust().getLinkman().getOfficePhone());
                    } else {
                        statement.setNull(7, Types.CHAR);
                    }
                } else {
                    statement.setNull(7, Types.CHAR);
                }
            } else {
                statement.setNull(7, Types.CHAR);
            }
            
            if (order.getSoSla() != null) {
                if (order.getSoSla().getNetWorkGrade() != null) {
                    statement.setString(8, order.getSoSla().getNetWorkGrade());
                } else {
                    statement.setNull(8, Types.CHAR);
                }
            } else {
                statement.setNull(8, Types.CHAR);
            }
            
            //network_grade_name
            statement.setNull(9, Types.CHAR);
            //maintenance_grade
            statement.setNull(10, Types.CHAR);
            //maintenance_grade_name
            statement.setNull(11, Types.CHAR);
            //service_grade
            statement.setNull(12, Types.CHAR);
            //service_grade_name
            statement.setNull(13, Types.CHAR);
            
            if (order.getSoSla() != null) {
                if (order.getSoSla().getSlaContent() != null) {
                    statement.setString(14, order.getSoSla().getSlaContent());
                } else {
                    statement.setNull(14, Types.CHAR);
                }
            } else {
                statement.setNull(14, Types.CHAR);
            }
            
            if (order.getProductInstance() != null) {
                statement.setString(15, order.getProductInstance());
            } else {
                statement.setNull(15, Types.CHAR);
            }
            
            if (order.getIndepProdOrder() != null) {
                if (order.getIndepProdOrder().getIndepProdId() != null) {
                    statement.setString(16, order.getIndepProdOrder().getIndepProdId());
                } else {
                    statement.setNull(16, Types.CHAR);
                }
            } else {
                statement.setNull(16, Types.CHAR);
            }
            
            if (order.getIndepProdOrder() != null) {
                if (order.getIndepProdOrder().getIndepProdName() != null) {
                    statement.setString(17, order.getIndepProdOrder().getIndepProdName());
                } else {
                    statement.setNull(17, Types.CHAR);
                }
            } else {
                statement.setNull(17, Types.CHAR);
            }
            
            // rela product order
            RelaOrder[] relaOrder = order.getRelaOrders();
            // A null array gives NULL in all three columns. An empty array gives three empty
            // strings instead.
            if (relaOrder != null) {
                String prodInstanceList = "";
                String prodIdList = "";
                String prodNameList = "";
                // Each list is joined with commas in array order, so instances "A" and "B" give
                // "A,B". An empty value does not start the list, so "", "B" gives "B".
                for (int i = 0; i < relaOrder.length; i++) {
                    if (prodInstanceList.compareTo("") == 0) {
                        prodInstanceList = relaOrder[i].getProductInstance();
                    } else {
                        prodInstanceList = (new StringBuffer(String.valueOf(prodInstanceList))).append(",")
                                .append(relaOrder[i].getProductInstance()).toString();
                    }
                    
                    if (prodIdList.compareTo("") == 0) {
                        prodIdList = relaOrder[i].getProdId();
                    } else {
                        prodIdList = (new StringBuffer(String.valueOf(prodIdList))).append(",")
                                .append(relaOrder[i].getProdId()).toString();
                    }
                    
                    if (prodNameList.compareTo("") == 0) {
                        prodNameList = relaOrder[i].getProdName();
                    } else {
                        prodNameList = (new StringBuffer(String.valueOf(prodNameList))).append(",")
                                .append(relaOrder[i].getProdName()).toString();
                    }
                }
                statement.setString(18, prodInstanceList);
                statement.setString(19, prodIdList);
                statement.setString(20, prodNameList);
            } else {
                statement.setNull(18, Types.CHAR);
                statement.setNull(19, Types.CHAR);
                statement.setNull(20, Types.CHAR);
            }
            
            // These start as empty strings, not null, so positions 21 to 27 are always bound with
            // setString. code_name and group_code are never filled.
            String dire_id = "";
            String dire_name = "";
            String code_name = "";
            String group_code = "";
            
            String regioncode = order.getAreaCode();
            String segm_id = "";
            // segm_id comes from the access number only when both the holder and its inner value
            // are present.
            if ((order.getAccNbr() != null) && (order.getAccNbr().getAccNbr() != null))
                segm_id = order.getAccNbr().getAccNbr();
            String stand_name = "";
            String region_no = "";
            
            if (order.getAccess() != null) {
                if (order.getAccess().getExchId() != null) {
                    dire_id = order.getAccess().getExchId();
                }
                if (order.getAccess().getExchName() != null) {
                    dire_name = order.getAccess().getExchName();
                }
                if (order.getAccess().getAddrId() != null) {
                    stand_name = order.getAccess().getAddrId();
                }
                if (order.getAccess().getAddrName() != null) {
                    region_no = order.getAccess().getAddrName();
                }
            }
            
            // Positions 21 to 28 are bound by index. The order of these calls, not the variable
            // names, decides which column each value goes to.
            statement.setString(21, dire_id);
            statement.setString(22, dire_name);
            statement.setString(23, segm_id);
            statement.setString(24, code_name);
            statement.setString(25, group_code);
            statement.setString(26, stand_name);
            statement.setString(27, region_no);
            statement.setString(28, regioncode);
            
            // Only dependent orders of type "NWK" are collected, joined with ";" rather than ",".
            // For example, NWK "P1", another type "P2" and NWK "P3" give "P1;P3". If there are
            // none, an empty string is stored, not NULL.
            String dependProdId = "";
            DependProdOrder[] dependOrder = order.getDependProdOrders();
            if (dependOrder != null) {
                for (int j = 0; j < dependOrder.length; j++) {
                    if ((dependOrder[j].getDependProdType() != null)
                            && (dependOrder[j].getDependProdType().compareTo("NWK") == 0)) {
                        if (dependProdId.compareTo("") == 0) {
                            dependProdId = dependOrder[j].getDependProdId();
                        } else {
                            dependProdId = (new StringBuffer(String.valueOf(dependProdId))).append(";")
                                    .append(dependOrder[j].getDependProdId()).toString();
                        }
                    }
                }
            }
            statement.setString(29, dependProdId);
            
            if (order.getForeignProdInstance() != null) {
                statement.setString(30, order.getForeignProdInstance());
            } else {
                statement.setNull(30, Types.CHAR);
            }
            
            if (order.getOrderCode() != null) {
                statement.setString(31, order.getOrderCode());
            } else {
                statement.setNull(31, Types.CHAR);
            }
            
            if (order.getAccess() != null) {
                if (order.getAccess().getRefTelNbr() != null) {
                    statement.setString(32, order.getAccess().getRefTelNbr());
                } else {
                    statement.setNull(32, Types.CHAR);
                }
            } else {
                statement.setNull(32, Types.CHAR);
            }
            
            // Fixed codes are always written to opr_state_id and acc_mode, whatever the order
            // contains.
            statement.setString(33, "170021");
            
            statement.setString(34, "170003");
            statement.executeUpdate();
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(daoException.getMessage());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(sqlException.getMessage());
            sqlException.printStackTrace();
        } catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Only the statement is closed. The connection is passed as null, so it stays open for
            // the caller.
            cleanUp(null, null, statement, null);
        }
    }

    /**
     * Lists the exception reasons that are not deleted. A linkType of "-1" means all link types;
     * any other value filters on link_type_id. On a DAO or SQL failure, vo gets flag -1, and the
     * returned collection holds whatever rows were read, possibly none.
     */
    public Collection qryExceptionReason(String linkType, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        Collection<VOExceptionReason> rtnColl = new ArrayList<VOExceptionReason>();
        try {
            conn = createConnection();
            
            String sql = "select a.reason_id, a.reason_desc from asn_reason_cfg a "
                    + "where a.delete_state = '0' ";
            String sqlExt = "select a.reason_id, a.reason_desc from asn_reason_cfg a "
                    + "where a.link_type_id = ? and a.delete_state = '0' ";
            if (linkType.compareTo("-1") == 0) {
                statement = conn.prepareStatement(sql);
            } else {
                statement = conn.prepareStatement(sqlExt);
                statement.setString(1, linkType);
            }
            
            rs = statement.executeQuery();
            while (rs.next()) {
                VOExceptionReason voRsn = new VOExceptionReason();
                voRsn.setReasonId(rs.getString("reason_id"));
                voRsn.setReasonDesc(rs.getString("reason_desc"));
                rtnColl.add(voRsn);
            }
            
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("qryReasonCfgByLinkType error:")).append(daoException.getMessage())
                    .toString());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("qryReasonCfgByLinkType error:")).append(sqlException.getMessage())
                    .toString());
            sqlException.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
        return rtnColl;
    }

    /**
     * Stores reasonId[0] and the remark on the request that the assignment points to. In one
     * request mode it also passes reasonId[1] to the IOM client, so callers must supply at least
     * two entries. Errors are reported through vo, not thrown.
     */
    public void writeExceptionReason(String assignId, String resOrderCode, String[] reasonId, String reasonRemark,
            ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try {
            conn = createConnection();
            
            String accessId = "";
            
            statement = conn.prepareStatement("select a.access_id from asn_res_assign_rela a " + "where a.assign_id = ? "
                    + "and a.delete_state = '0'");
            statement.setString(1, assignId);
            rs = statement.executeQuery();
            // Only the first matching relation row is used. With no row, accessId stays empty and
            // the method stops with RIM_0058 before anything is updated.
            if (rs.next())
                accessId = rs.getString("access_id");
            
            if (accessId.compareTo("") == 0) {
                throw new DAOException(getRimErrorDesc("RIM_0058"));
            }
            
            // This updates every request row with that access_id that is not deleted. Rows with
            // other delete states are left alone.
            statement = conn.prepareStatement("update asn_res_request a set a.reason_id = ?, a.reason_remark = ? "
                    + "where a.access_id = ? and a.delete_state = '0' ");
            statement.setString(1, reasonId[0]);
            statement.setString(2, reasonRemark);
            statement.setString(3, accessId);
            statement.executeUpdate();
            
            // The request mode is read through the error-description lookup under a config key.
            // The remote call below is made only when that value equals the literal it is compared
            // with.
            String authType = getRimErrorDesc("rim.get.request.mode");
            if (authType.compareTo("ZTESoft_IOM") == 0) {
                IOMClient iomClient = new IOMClient();
                // This call runs after the local update has been sent, so a failure here is
                // reported through vo after the update statement has executed.
                iomClient.writeResAssignError(assignId, resOrderCode, reasonId[1]);
            }
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(daoException.getMessage())
                    .toString());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(sqlException.getMessage())
                    .toString());
            sqlException.printStackTrace();
        } catch (RESException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(ex.getMessage())
                    .toString());
            ex.printStackTrace();
        } catch (NamingException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(ex.getMessage())
                    .toString());
            ex.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
    }

    /**
     * Compares the resource types the product rule requires with those configured on the access.
     * It returns two strings. Entry 0 holds the required details followed by the configured
     * details. Entry 1 holds the missing types followed by the surplus types. On failure, vo gets
     * flag -1, and the entries may be null or partly built.
     */
    public String[] chkAssignResIsValid(String assignId, ReturnInfoVO vo) {
        
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        ArrayList<String> arrayResIn = new ArrayList<String>();
        ArrayList<String> arrayResOut = new ArrayList<String>();
        String[] rtnMsg = new String[2];
        try {
            conn = createConnection();
            
            String prodType = "";
            String prodRelaType = "";
            String accessId = "";
            
            ArrayList<String> relaList = new ArrayList<String>();
            statement = conn.prepareStatement(" select a.prod_type, a.rela_prod_type, a.access_id "
                    + "from asn_res_request a, asn_res_assign_rela b " + "where b.assign_id = ? "
                    + "and b.delete_state = '0' " + "and b.access_id = a.access_id "
                    + "and a.delete_state ='0' ");
            statement.setString(1, assignId);
            rs = statement.executeQuery();
            
            // Only the first joined row is used. If there is no row, the method stops before any
            // rule lookup.
            if (rs.next()) {
                prodType = rs.getString("prod_type");
                prodRelaType = rs.getString("rela_prod_type");
                accessId = rs.getString("access_id");
                
                // A blank related product type is left out, so the rule lookup then sees an empty
                // relation list.
                if ((prodRelaType != null) && (prodRelaType.trim().compareTo("") != 0)) {
                    relaList.add(rs.getString("rela_prod_type"));
                }
            } else {
                throw new DAOException("根据资源配置标识没有找到对应的产品");
            }
            
            ProdRelaVO prodRelaVO = RIMDAOFactory.getDAOFactory(1).getAssignRuleDAO()
                    .qryProdRelaByProd(prodType, relaList);
            // Without a product relation id there is no rule to compare against, so the check
            // stops here.
            if ((prodRelaVO.getPROD_RELA_ID() == null) || (prodRelaVO.getPROD_RELA_ID().compareTo("") == 0)) {
                throw new DAOException("查询产品关联编码失败");
            }
            
            statement = conn.prepareStatement("select a.res_assign_type "
                    + "from asn_prod_res_rule a where a.prod_rela_id = ? " + "and a.delete_state = '0'");
            statement.setString(1, prodRelaVO.getPROD_RELA_ID());
            rs = statement.executeQuery();
            while (rs.next()) {
                arrayResIn.add(rs.getString("res_assign_type"));
            }
            
            statement = conn.prepareStatement("select a.access_type, b.link_type_id, b.res_type_id "
                    + "from asn_access a, asn_res_link b " + "where a.access_id= ? " + "and a.delete_state ='0' "
                    + "and a.link_id = b.link_id " + "and b.delete_state = '0' ");
            statement.setString(1, accessId);
            rs = statement.executeQuery();
            // Access type "3" adds "832" once, however many links it has. Type "2" adds each
            // link's resource type except 315. Type "1" adds every link's resource type. Any other
            // access type adds nothing.
            boolean flag832 = false;
            while (rs.next()) {
                if (rs.getString("access_type").compareTo("3") == 0) {
                    if (!flag832) {
                        arrayResOut.add("832");
                        flag832 = true;
                    }
                } else if (rs.getString("access_type").compareTo("2") == 0) {
                    if (rs.getString("res_type_id").compareTo("315") != 0)
                        // 资源类型315不加入资源类型列表
                        arrayResOut.add(rs.getString("res_type_id"));
                } else if (rs.getString("access_type").compareTo("1") == 0) {
                    arrayResOut.add(rs.getString("res_type_id"));
                }
            }
            
            // 查询需求资源类型明细
            String sql = "select a.res_type_id||'--'||a.res_type as type_desc from pub_res_type a "
                    + "where a.delete_state = '0' " + "and a.res_type_id in  ";
            // The list is built as a quoted IN clause: "101" and "205" give "('101','205')". An
            // empty list leaves "(" alone, so the query is skipped and only the heading text
            // remains.
            String strIn = "(";
            
            rtnMsg[0] = "需要资源明细";
            if (!arrayResIn.isEmpty()) {
                for (int i = 0; i < arrayResIn.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'").append(arrayResIn.get(i))
                                .append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append(arrayResIn.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                // Each matching type description is appended after a comma, in the order the query
                // returns rows.
                while (rs.next()) {
                    rtnMsg[0] = (new StringBuffer(String.valueOf(rtnMsg[0]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
            // The configured list is reported in full here, before the comparison below removes
            // matched entries from it.
            strIn = "(";
            rtnMsg[0] = (new StringBuffer(String.valueOf(rtnMsg[0]))).append("\n已配资源明细").toString();
            if (!arrayResOut.isEmpty()) {
                for (int i = 0; i < arrayResOut.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'")
                                .append(arrayResOut.get(i)).append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append(arrayResOut.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                while (rs.next()) {
                    rtnMsg[0] = (new StringBuffer(String.valueOf(rtnMsg[0]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
            // 资源对比，产生多余资源，缺少资源
            for (int i = 0; i < arrayResIn.size(); i++) {
                for (int j = 0; j < arrayResOut.size(); j++) {
                    if (arrayResIn.get(i).compareTo(arrayResOut.get(j)) == 0) {
                        arrayResIn.remove(i);
                        arrayResOut.remove(j);
                        // After the removal, the next element shifts into index i. Stepping back
                        // makes sure it is still checked.
                        i--;
                        break;
                    }
                }
            }
            
            // Whatever remains in arrayResIn after matching is reported as missing.
            rtnMsg[1] = "缺少资源";
            strIn = "(";
            if (!arrayResIn.isEmpty()) {
                for (int i = 0; i < arrayResIn.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'").append(arrayResIn.get(i))
                                .append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append(arrayResIn.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                while (rs.next()) {
                    rtnMsg[1] = (new StringBuffer(String.valueOf(rtnMsg[1]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
            // Whatever remains in arrayResOut after matching is reported as surplus.
            rtnMsg[1] = (new StringBuffer(String.valueOf(rtnMsg[1]))).append("\n多余资源").toString();
            strIn = "(";
            if (!arrayResOut.isEmpty()) {
                for (int i = 0; i < arrayResOut.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'")
                                .append(arrayResOut.get(i)).append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append(arrayResOut.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                while (rs.next()) {
                    rtnMsg[1] = (new StringBuffer(String.valueOf(rtnMsg[1]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("chkAssignResIsValid error:")).append(daoException.getMessage())
                    .toString());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("chkAssignResIsValid error:")).append(sqlException.getMessage())
                    .toString());
            sqlException.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
        return rtnMsg;
    }

    /**
     * Lists operating and maintenance states with their descriptions. Assign states "2" and "3"
     * allow the same set, which is one code wider than the set for "1". Any other value adds no
     * serial filter, so every row of both keywords is returned. On failure, vo gets flag -1, and
     * the rows read so far are returned.
     */
    public Collection getResStateCanMod(String assignState, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        Collection<VOPubRestriction> rtnColl = new ArrayList<VOPubRestriction>();
        
        try {
            conn = createConnection();
            
            String sql = "select a.serial_no, a.desc_china from pub_restriction a "
                    + "where (a.keyword = 'OPERATE_STATE' or a.keyword = 'MAINTENANCE_STATE') ";
            String sqlext = "";
            if (assignState.compareTo("1") == 0) {
                sqlext = " and a.serial_no in ('170001','170005','170012','170015', '170006')";
            } else if (assignState.compareTo("2") == 0) {
                sqlext = " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
            } else if (assignState.compareTo("3") == 0) {
                sqlext = " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
            }
            
            statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(sqlext).toString());
            rs = statement.executeQuery();
            while (rs.next()) {
                VOPubRestriction voRst = new VOPubRestriction();
                voRst.setSerialNo(rs.getString("serial_no"));
                voRst.setDescChina(rs.getString("desc_china"));
                rtnColl.add(voRst);
            }
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(daoException.getMessage());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(sqlException.getMessage());
            sqlException.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
        return rtnColl;
    }
	/**
	 * 释放资源分配记录到历史
	 */
	public void releaseAssignToHis(Connection conn,
								   PreparedStatement sPrstmt,
								   ResultSet rs,
								   VOCutAssignToHis cutVO,
								   String assignId,
								   String accessType,
								   boolean delConFlag,
								   ArrayList resMap[],
								   ReturnInfoVO returnInfoVO)
	{

		String actType = cutVO.getActType();
		String oprStateId = "";
		String linkTypeId = "";

		// 长度为4的新链路ID作为资源类型过滤条件使用，并清空新链路ID
		if ((null !=cutVO.getNewLinkId() )&&  cutVO.getNewLinkId().compareTo("")!= 0 && 4 == cutVO.getNewLinkId().length()){
			// A new link ID of exactly four characters, such as "6039", is a resource type filter
			// rather than a link. Clearing it means the asn_access update below is skipped in that
			// case.
			linkTypeId = cutVO.getNewLinkId();
			cutVO.setNewLinkId("");
		}
		// actType "1"/"2" gives 170003 and "3"/"4" gives 170002. Any other actType leaves the
		// state empty unless a later branch sets it.
		if (actType.compareTo("1") == 0 || actType.compareTo("2") == 0)
		{
			oprStateId = "170003";
		}
		else if (actType.compareTo("3") == 0 || actType.compareTo("4") == 0)
		{
			oprStateId = "170002";
		}
		try
		{
			if (cutVO.getNewLinkId() != null && (cutVO.getNewLinkId().compareTo("") != 0))
			{
				// 更新该链路接入点的操作状态
				String sql = "update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.access_type = ? and a.link_id = ? and a.delete_state = '0' ";
				sPrstmt = conn.prepareStatement(sql);
				sPrstmt.setString(1, oprStateId);
				sPrstmt.setString(2, cutVO.getAccessId());
				sPrstmt.setString(3, accessType);
				sPrstmt.setString(4, cutVO.getNewLinkId());
				sPrstmt.executeUpdate();
				// Statement and result set are closed and nulled after each step, so the finally
				// block is never handed a statement already closed.
				this.cleanUp(null, null, sPrstmt, rs);

				sPrstmt = null;
				rs = null;
			}

			ArrayList assignList[] = new ArrayList[4];
			String destLogicCode = "";
			// accessType "-1" releases every access type of this access point, so neither the
			// query nor cutAssignAllToHis filters by type or by linkTypeId.
			if (accessType.compareTo("-1") == 0)
			// 释放到历史和接点断开都是该条线路上的所有资源
			{
				// 查询资源释放本次是否需要释放
				String sql = "select a.opr_state_id from asn_access a where a.access_id = ? and a.delete_state = '0' ";
				sPrstmt = conn.prepareStatement(sql);
				sPrstmt.setString(1, cutVO.getAccessId());
				rs = sPrstmt.executeQuery();
				if (rs.next())
				{
					cutVO.setOldState(rs.getString("opr_state_id"));
				}
				else
				{
					// With actType "8" and no row, the method returns with returnInfoVO untouched.
					// Any other actType reports "没有资源信息" through the catch.
					if (actType.compareTo("8") == 0)
						// 线路预销时，可能存在没有此条线路资源信息，下行执行不发生
					{
						return;
					}
					else{
						throw new DAOException("没有资源信息");
					}

				}
				this.cleanUp(null, null, sPrstmt, rs);
				sPrstmt = null;
				rs = null;

				// 查询出该终端接入点所涉及的资源和LOGIC_CODE栏位
				assignList = cutAssignAllToHis(conn, sPrstmt, rs, cutVO, delConFlag, returnInfoVO);
				// The callee signals failure only through returnInfoVO. Rethrowing sends every
				// failure through the same catch blocks.
				if (returnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
			else
			{
				// 查询资源释放本次是否需要释放
				String sql = "select a.opr_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
				sPrstmt = conn.prepareStatement(sql);
				sPrstmt.setString(1, cutVO.getAccessId());
				sPrstmt.setString(2, accessType);
				rs = sPrstmt.executeQuery();
				if (rs.next())
				{
					cutVO.setOldState(rs.getString("opr_state_id"));
				}
				else
				{
					if (actType.compareTo("8") == 0)
					// 线路预销时，可能存在没有此条线路资源信息，下行执行不发生
					{
						return;
					}
					else
						throw new DAOException("没有资源信息");
				}
				this.cleanUp(null, null, sPrstmt, rs);
				sPrstmt = null;
				rs = null;

				// 查询出该终端接入点所涉及的资源和LOGIC_CODE栏位
				assignList = cutAssignToHis(conn, sPrstmt, rs, cutVO, linkTypeId, delConFlag, resMap, returnInfoVO);
				if (returnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}
			// 修改资源状态
			ArrayList resAssignRelaPrimaryList = assignList[0];
			for (int i = 0; i < resAssignRelaPrimaryList.size(); i++)
			{
				String resTypeId = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getRES_TYPE_ID();
				String resId = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getRES_ID();
				String isRedundance = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getIsRedundance();
				String LINKTYPEID = ((VOcreateRouteByEndLine) resAssignRelaPrimaryList.get(i)).getLINK_TYPE_ID();
				if (isRedundance.compareTo("false") == 0)
				{
					if ((LINKTYPEID.compareTo("10") == 0 || LINKTYPEID.compareTo("14") == 0)
							&& (actType.equalsIgnoreCase("8")))
					{
						// On a link pre-cancel (actType "8"), type 10 and 14 entries change state
						// only when their resource type equals the four-character filter. An empty
						// filter skips them all. The oprStateId chosen here stays set for later
						// entries in this loop.
						if (linkTypeId.compareTo("")== 0)
						{
							continue;
						}
						if (resTypeId.compareTo(linkTypeId) != 0)
						{
							continue;
						}
						else
						{
							if (resTypeId.equalsIgnoreCase(String.valueOf(6039)))
							{
								oprStateId = "170014";
							}
							else
							{
								oprStateId = "170001";
							}
						}
					}
					modResState(conn, sPrstmt, rs, resTypeId, resId, oprStateId, returnInfoVO);
				}
				if (returnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(returnInfoVO.getRtnMessage());
				}
			}

			ArrayList batAssignRelaPrimaryList = assignList[1];// 需要根据电话号码修改资源状态的主资源类资源列表:号段电话号码和普通电话号码

			String resId14 = "";// 号段
			String resTypeId14 = "";
			String resId10 = "";// 电话号码
			String resTypeId10 = "";
			int linkFlag = 0;
			AssignServNbrDAO assignServNbrDAO = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
			// Link types 10 and 14 are only collected here and released after the loop. linkFlag
			// counts entries, not distinct types: two non-redundant type 10 entries also give 2,
			// and the last one of each type wins.
			for (int i = 0; i < batAssignRelaPrimaryList.size(); i++)
			{
				String resTypeId = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getRES_TYPE_ID();
				String resId = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getRES_ID();
				String isRedundance = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getIsRedundance();
				String linkTypeId2 = ((VOcreateRouteByEndLine) batAssignRelaPrimaryList.get(i)).getLINK_TYPE_ID();
				
				if(linkTypeId2.compareTo("10") == 0|| linkTypeId2.compareTo("14") == 0){
					if(isRedundance.compareTo("false") == 0){
						if(linkTypeId2.compareTo("10") == 0){
							resId10 = resId;
							resTypeId10 = resTypeId;
							linkFlag = linkFlag+1;
						} else if(linkTypeId2.compareTo("14") == 0){
							resId14 = resId;
							resTypeId14 = resTypeId;	
							linkFlag = linkFlag+1;
						}
					}
				}else{
					if (isRedundance.compareTo("false") == 0)// 光端口规则特殊
					{
						// An optical port (link type 12) on pre-cancel always gets 170003. Every
						// other case takes the caller's new state.
						if (linkTypeId2.compareTo("12") == 0 && actType.compareTo("8") == 0)
						{
							oprStateId = "170003";
						}
						else
						{
							oprStateId = cutVO.getNewState();
						}
						modResState(conn, sPrstmt, rs, resTypeId, resId, oprStateId, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}		
					}
				}
			}
			//释放
			if(linkFlag == 2){
				if (actType.compareTo("9") != 0 && actType.compareTo("8") != 0)
				{
					assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					if(resId14 != null && (resId14.compareTo("") != 0)){
						modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
					}
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
				else if(actType.compareTo("8") == 0 && linkTypeId.compareTo("") != 0)
				{
					if(resTypeId14.compareTo(linkTypeId) == 0){
						modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}	
					}
					if(resTypeId10.compareTo(linkTypeId) == 0){
						modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						if(resTypeId10.compareTo(String.valueOf(6001)) == 0){
							assignServNbrDAO.phsCodeDelRela(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1)
							{
								// A plain Exception lands in the generic catch, with the same flag
								// and message as a DAOException.
								throw new Exception(returnInfoVO.getRtnMessage());
							}			
						}	
					}
				}else{
					modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					if(resId10 != null && (resId10.compareTo("") != 0)){
						modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);		
					}
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
					if(resTypeId10.compareTo(String.valueOf(6001)) == 0){
						assignServNbrDAO.phsCodeDelRela(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new Exception(returnInfoVO.getRtnMessage());
						}			
					}	
				}
				if(resTypeId10.compareTo(String.valueOf(6001)) == 0){
					assignServNbrDAO.phsCodeDelRela(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);		
				}
			}
			if (linkFlag == 1 && resId10.compareTo("") != 0)
			{
				if (actType.compareTo("8") != 0 && actType.compareTo("9") != 0)// 非线路预销、非线路断开方式
				{
					// 查询等数功能标志
					String verFunction = getVerFunction(conn,sPrstmt, rs, "4000", "50", returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}

					if (verFunction.compareTo("7") == 0)// 启用等数功能
					{
						// A non-numeric resTypeId10 throws NumberFormatException here, which the
						// generic catch turns into flag -1.
						if (Integer.parseInt(resTypeId10) == 6001)
						{
							if (assignServNbrDAO
									.qryPhsLogicFlag(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO).compareTo("1") == 0)// 判读改号码是否放置在网关上，是否选用等数电话
							{
								assignServNbrDAO.phsLogicDel(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() == -1)
								{
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
							}
							else
							{
								assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
								if (returnInfoVO.getIReturnFlag() == -1)
								{
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
							}
						}
						else
						{
							assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1)
							{
								throw new DAOException(returnInfoVO.getRtnMessage());
							}
						}
					}
					else
					{
						assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId10, resTypeId10, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
						{
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
				}
				else if (actType.compareTo("8") == 0 && linkTypeId.compareTo("") != 0)// 线路预销方式
				{
					if (resTypeId10.compareTo(linkTypeId) == 0)
					{
						modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);
					}
				}
				else
				{
					modResState(conn, sPrstmt, rs, resTypeId10, resId10, "170014", returnInfoVO);
				}
			}
			if (linkFlag == 1 && resId14.compareTo("") != 0)
			{
				if (actType.compareTo("9") != 0 && actType.compareTo("8") != 0)
				{
					assignServNbrDAO.nbrDeposit(conn, sPrstmt, rs, resId14, resTypeId14, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
				else if (actType.compareTo("8") == 0 && resTypeId14.compareTo(linkTypeId) == 0 || actType.compareTo("9") == 0)// 线路预销或线路断开方式
				{
					modResState(conn, sPrstmt, rs, resTypeId14, resId14, "170001", returnInfoVO);
				}
			}

			// An empty assignId keeps the asn_res_assign_rela and asn_res_request records.
			if (assignId.compareTo("") != 0)
			{
				// 该接入点仍有未删除的记录时，不释放asn_res_assign_rela表中的记录
				int num = 0;
				// For "-1", num stays 0, so the records are always released.
				if (accessType.compareTo("-1") != 0)
				{
					String sql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
					sPrstmt = conn.prepareStatement(sql);
					sPrstmt.setString(1, cutVO.getAccessId());
					rs = sPrstmt.executeQuery();
					if (rs.next())
					{
						num = rs.getInt("count");
					}
					this.cleanUp(null, null, sPrstmt, rs);
					sPrstmt = null;
					rs = null;
				}
				if (num == 0)// 全部释放
				{
					String sql2 = "update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.access_id = ? and a.delete_state = '0' ";
					sPrstmt = conn.prepareStatement(sql2);
					sPrstmt.setString(1, assignId);
					sPrstmt.setString(2, cutVO.getAccessId());
					sPrstmt.executeUpdate();
					this.cleanUp(null, null, sPrstmt, rs);
					sPrstmt = null;
					rs = null;

					String sql = "update asn_res_request a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0'";
					sPrstmt = conn.prepareStatement(sql);
					sPrstmt.setString(1, cutVO.getAccessId());
					sPrstmt.executeUpdate();
					this.cleanUp(null, null, sPrstmt, rs);
					sPrstmt = null;
					rs = null;
				}
			}
			// 根据传入参数确定，是否需要处理电路的连接与断开
			if (delConFlag)
			{

				// Installed connections are disconnected before the pre-cancelled ones are
				// reconnected.
				ArrayList instConList = assignList[3]; // 安装连接
				if (!instConList.isEmpty())
				{
					lineDisconnect(conn,sPrstmt, instConList, 1, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}

				ArrayList delConList = assignList[2]; //预销连接
				if (!delConList.isEmpty())
				{
					lineConnect(conn, sPrstmt, delConList, 1, returnInfoVO);
					if (returnInfoVO.getIReturnFlag() == -1)
					{
						throw new DAOException(returnInfoVO.getRtnMessage());
					}
				}
			}
		}
		catch(DAOException eDAOE)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(eDAOE.getMessage());
			eDAOE.printStackTrace();
		}
		catch (SQLException e)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception eExp)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(eExp.getMessage());
			eExp.printStackTrace();
		}
		finally
		{
			this.cleanUp(null, null, sPrstmt, rs);
		}
	}
///*******************************专线操作使用方法***********************/	
	/**
	 * 拆除全部线路，针对专线而言，不同于拆除部分线路的作法。
	 * 将线路数据整体拆除至历史表。
	 */
	public ArrayList[] cutAssignAllToHis(Connection conn,PreparedStatement prst
			,ResultSet resultset
			,VOCutAssignToHis vo//拆线数据
			,boolean bAddConnList
			,ReturnInfoVO rsInfo
	)
	{
		// The four slots are start records, removed line rows, carrier rows and connection
		// records. On an error the slots stay null and the array is still returned, with the
		// failure reported only through rsInfo (flag -1 and a message).
		ArrayList[] rsArray = new ArrayList[4];//[0]-始端list，[1]-线路list，[2]-承载资源list，[3]-连接记录
		ArrayList startArray = new ArrayList();
		ArrayList linkArray = new ArrayList();
		ArrayList carrierArray = new ArrayList();
		ArrayList lineArray = new ArrayList();
		try
		{
	    	//针对专线只保留一种VOCutAssignToHis信息，取其旧信息即可。
	    	String sActType = vo.getActType();//操作类型
	    	String sModifyFlag = "1";//修改标识，专线提交操作默认为变更操作
	    	String sOldState = "170002";//旧状态，默认为已占用状态
	    	// The batch number is per access_id: the largest existing batch_no plus one. With
	    	// batches 1 and 2 on file it becomes 3, and with none it becomes 0+1 = 1.
	    	String sBatchNo = "1";//批次流水，上一批次的最大值＋1。
	    	//查询批次流水
	    	prst = conn.prepareStatement
			("select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a "
			+"where a.access_id = ? ");
	    	prst.setString(1,vo.getAccessId());
	    	resultset = prst.executeQuery();
	    	// A max() aggregate always returns one row, so sBatchNo normally comes from the query
	    	// rather than the default.
	    	if (resultset.next())
	    	{
	    		sBatchNo = resultset.getString("maxseq");
	    	}
	        cleanUp(null, null, prst, resultset);
	    	prst = null;
	    	resultset = null;
	    	
	    	//写入asn_access_his表
	    	prst = conn.prepareStatement
	(new StringBuffer()
	 .append("insert into asn_access_his")
	 .append("(access_id,link_id,access_type,batch_no,act_type,")
	 .append(" new_state,old_state, modify_flag, is_share, mnt_state_id, modiry_date)")
	 .append(" (select a.access_id, a.link_id, a.access_type, '")
	 .append(sBatchNo).append("' \"batch_no\", ")
	 .append("? \"act_type\", ")
	 .append("? \"new_state\", ")
	 .append("'").append(sOldState).append("' \"old_state\", ")
	 .append("'").append(sModifyFlag).append("' \"modify_flag\", ")
	 .append("a.is_share, a.mnt_state_id, ")
	 .append("sysdate \"modiry_date\" ")
	 .append("from asn_access a ")
	 .append("where a.access_id = ? ")
	 .append("and a.delete_state = '0' )")
	 .toString()
	);
	    	prst.setString(1,sActType);
	    	prst.setString(2,vo.getNewState());
	    	prst.setString(3,vo.getAccessId());
	    	prst.executeUpdate();
	    	
	        cleanUp(null, null, prst, resultset);
	    	prst = null;
	    	resultset = null;
	    	
	    	//开始动作
	    	//查询旧线路id,被旧线路共享的新线路(该线路是其他线路的旧线路)
    		StringBuffer sb = new StringBuffer("select a.link_id, a.is_share, a.mnt_state_id, a.access_type");
    		sb.append(" from asn_access a");
    		sb.append(" where a.access_id = ?");
    		sb.append(" and a.delete_state = '0'");
    		// This selects links that only this access uses (exactly one live unshared row on that
    		// link), plus links this access has shared out.
    		sb.append(" and ((1= (select COUNT(b.link_id) from asn_access b");
    		sb.append(" where b.link_id = a.link_id ");
    		sb.append(" and b.delete_state='0' and b.is_share <> '1')) ");
    		sb.append(" or (a.is_share = '1')) ");

    		prst = conn.prepareStatement(sb.toString());

    		prst.setString(1,vo.getAccessId());
    		resultset = prst.executeQuery();
    		
    		// This builds a quoted IN list such as ('L1','L2'). If it is still just "(" after the
    		// loop, no row matched.
    		String linkid = "(";
    		ArrayList linkArray1 = new ArrayList();//不共享的link_id数组
    		ArrayList linkArray2 = new ArrayList();//共享出来的link_id数组
    		ArrayList accessTypeArray = new ArrayList();//待重新成路的接入类型
    		int iSharedOut = 0;
    		while(resultset.next())
    		{
    			if (linkid.compareTo("(") == 0)
    			{
    				linkid = new StringBuffer().append(linkid)
    				.append("'").append(resultset.getString("link_id")).append("'").toString();
    			}
    			else
    			{
    				linkid = new StringBuffer().append(linkid)
    				.append(",'").append(resultset.getString("link_id")).append("'").toString();
    			}
    			// An is_share value other than "0" or "1" goes into neither list, but the link
    			// still enters linkid and is archived.
    			if (resultset.getString("is_share").compareTo("0") == 0)
    			{
    				linkArray1.add(resultset.getString("link_id"));
    			}
    			else if (resultset.getString("is_share").compareTo("1") == 0)
    			{
    				linkArray2.add(resultset.getString("link_id"));
    			}
    			// A row with mnt_state_id 160006 sets iSharedOut and records its access type for
    			// the later release step.
    			if (resultset.getString("mnt_state_id").compareTo("160006") == 0)
    			{
    				iSharedOut = 1;
    				accessTypeArray.add(resultset.getString("access_type"));//记录被退网的类型
    			}
    		}
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;
    		// No live rows raises an error that is caught below. The asn_access_his insert has
    		// already run, and nothing here rolls it back; the caller's connection decides commit
    		// or rollback.
    		if (linkid.compareTo("(") == 0)//查询旧线路信息
    		{
    			throw new DAOException("没有查到旧资源信息");
    		}
    		
    		//存入资源历史表
    		String sLinkHisIns = new StringBuffer()
    		.append("insert into asn_res_link_his ")
    		.append("(access_id, batch_no, link_id, seq, layer, res_type_id, res_id, ")
    		.append("parent_res_type_id, parent_res_id, link_type_id, delete_state,")
    		.append(" delete_time, modify_op, modiry_date, is_conjunction )")
    		.append(" (select ")
    		.append("? \"access_id\", ")
    		.append("'").append(sBatchNo).append("' \"batch_no\", ")
    		.append("a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, ")
    		.append("a.parent_res_type_id, a.parent_res_id, ")
    		.append("a.link_type_id, a.delete_state, a.delete_time, ")
    		.append("a.modify_op, a.modiry_date, a.is_conjunction ")
    		.append("from asn_res_link a where a.link_id in ")
    		.append(linkid)
    		.append("))")
    		.toString();
    		// Every asn_res_link row of the listed links is copied, deleted ones included, tagged
    		// with this access id and batch.
    		prst = conn.prepareStatement(sLinkHisIns);
    		prst.setString(1,vo.getAccessId());
    		prst.executeUpdate();
    		cleanUp(null, null, prst, resultset);
    		prst = null;
    		resultset = null;
    		
    		//读取不共享线路上的资源
    		VOcreateRouteByEndLine objVOcreate =null;
	    	String sql = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id," +
		" a.link_type_id, a.parent_res_id, a.is_conjunction, a.layer" +
		" from asn_res_link a where a.link_id = ? "+
		" and a.delete_state = '0' order by a.layer ";
	    	// Resources of unshared links are read here, ordered by layer. This must happen before
	    	// the delete of the same rows further down.
	    	for (int ii=0;ii<linkArray1.size();ii++)
	    	{
	    		prst = conn.prepareStatement(sql);
	    		prst.setString(1,(String)linkArray1.get(ii));
	    		resultset = prst.executeQuery();
	    		while(resultset.next())
	    		{
	    			objVOcreate = new VOcreateRouteByEndLine();
	    			objVOcreate.setRES_TYPE_ID(resultset.getString("res_type_id"));
	    			objVOcreate.setRES_ID(resultset.getString("res_id"));
	    			objVOcreate.setPARENT_RES_TYPE_ID(resultset.getString("parent_res_type_id"));
	    			objVOcreate.setPARENT_RES_ID(resultset.getString("parent_res_id"));
	    			objVOcreate.setIS_CONJUNCTION(resultset.getString("is_conjunction"));
	    			String sLinkType = resultset.getString("link_type_id");
	    			String sLayer = resultset.getString("layer");
	    			objVOcreate.setLINK_TYPE_ID(sLinkType);
	    			// Only link type 20 at layer 3 is marked redundant; other rows keep the VO's
	    			// own default.
	    			if (sLinkType.compareTo("20") == 0)
	    			{
	        			if (sLayer.compareTo("3") == 0)
	        			{
	        				objVOcreate.setIsRedundance("true");
	        			}
	    			}
	    			//ArrayList[1]
	    			lineArray.add(objVOcreate);
	    		}
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;
	    	}
	    	
	    	//处理资源
	    	StringBuffer sbresReq = new StringBuffer();
	    	sbresReq.append("select a.res_id ");
	    	sbresReq.append("from asn_res_link a,asn_access b ");
	    	sbresReq.append("where a.link_id=b.link_id and a.res_type_id=? ");
	    	sbresReq.append("and b.access_type=? and b.access_id=? and b.is_share='1' ");
	    	sbresReq.append("and a.delete_state='0' and b.delete_state='0' ");
	    	prst = conn.prepareStatement(sbresReq.toString());
	    	// Only resources of type 6001 are released, and only on shared rows of this access
	    	// with access type "1".
	    	prst.setInt(1,6001);//资源类型
	    	prst.setString(2,"1");//接入类型
	    	prst.setString(3,vo.getAccessId());//接入标识
	    	resultset = prst.executeQuery();
	    	AssignServNbrDAO objServNbr = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
	    	// Act type 8 sets state 170014 and backs up code with mode "1". Types 5 and 9 set
	    	// 170001 with mode "3". Any other type leaves the result unread; it is closed just
	    	// below.
	    	if (sActType.compareTo("8") == 0)//资源释放
	    	{
	    		while(resultset.next())
	    		{
	    			modResState(conn,prst,null,String.valueOf(6001),resultset.getString(1),"170014",rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    			objServNbr.backUpCodePhs(conn, prst, resultset.getString(1), "1", rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    		}
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;
	    	}
	    	else if ((sActType.compareTo("5") == 0)||(sActType.compareTo("9") == 0))//拆机   行销退单
	    	{
	    		while(resultset.next())
	    		{
	    			modResState(conn,prst,null,String.valueOf(6001),resultset.getString(1),"170001",rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    			objServNbr.backUpCodePhs(conn, prst, resultset.getString(1), "3", rsInfo);
	    			if (rsInfo.getIReturnFlag() == -1)
	    			{
	    				throw new DAOException(rsInfo.getRtnMessage());
	    			}
	    		}
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;          					    	
	    	}
	    	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;

	    	//更新共享关系
	    	sql = "update asn_access a set a.is_share = '0' where a.link_id in ? and a.is_share = '1' and a.delete_state = '0' ";
	    	prst = conn.prepareStatement(sql);
	    	for (int ii=0;ii<linkArray2.size();ii++)
	    	{
	    		prst.setString(1,(String)linkArray2.get(ii));
	    		prst.executeUpdate();
	    	}
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;

	    	//删除不共享的link_id数组的旧资源
	    	sql = "delete asn_res_link a where a.link_id = ? ";
	    	prst = conn.prepareStatement(sql);
	    	for (int ii=0;ii<linkArray1.size();ii++)
	    	{
	    		prst.setString(1,(String)linkArray1.get(ii));
	    		prst.executeUpdate();
	    	}
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;
	    	
	    	//删除类型A
	    	sql = "delete asn_access a where a.access_id = ? ";
	    	prst = conn.prepareStatement(sql);
	    	prst.setString(1,vo.getAccessId());
	    	prst.executeUpdate();
        	cleanUp(null, null, prst, resultset);
        	prst = null;
    		resultset = null;

	    	//如果退网的类型是在专线资源共享的链路上,则释放业务的其它类型的资源
	    	if (((iSharedOut == 1)&&(sActType.compareTo("8") == 0))||(sActType.compareTo("9") == 0))//拆机   行销退单
	    	{
	    		ArrayList linkArray3 = new ArrayList();//待重新被成路共享的link_id数组
	    		
		    	VOcreateRouteByEndLine objVOcreate2 =null;//拆线信息
	    		//如果是行销退单的把SANN和TEAM也拆掉
	    		if (sActType.compareTo("9") == 0)
	    		{
	    			// For act type 9, resources of access type "2" are gathered as well.
	    			accessTypeArray.add("2");
	    		}
		    	// This finds live resources on other accesses of the same product with the given
		    	// access type, excluding this access.
		    	String sql2 = "select d.res_id, d.res_type_id, d.parent_res_id, d.parent_res_type_id from asn_res_request a, " +
			"asn_prod_res_rela b, asn_access c, asn_res_link d where a.access_id = ? and " +
			"a.prod_id = b.prod_id and b.delete_state = '0' and a.access_id <> b.access_id and " +
			"b.access_id = c.access_id and c.access_type = ? and c.delete_state = '0' and " +
			"c.link_id = d.link_id and d.delete_state = '0' ";
		    	for (int ii=0;ii<accessTypeArray.size();ii++)
		    	{
		    		prst = conn.prepareStatement(sql2);
		    		String sAccessType = (String)accessTypeArray.get(ii);
		    		prst.setString(1,vo.getAccessId());
		    		prst.setString(2,sAccessType);
		    		resultset = prst.executeQuery();
		    		while(resultset.next())
		    		{
		    			objVOcreate2 = new VOcreateRouteByEndLine();
		    			objVOcreate2.setRES_TYPE_ID(resultset.getString("res_type_id"));
		    			objVOcreate2.setRES_ID(resultset.getString("res_id"));
		    			objVOcreate2.setPARENT_RES_TYPE_ID(resultset.getString("parent_res_type_id"));
		    			objVOcreate2.setPARENT_RES_ID(resultset.getString("parent_res_id"));
		    			linkArray3.add(objVOcreate2);
		    		}
		        	cleanUp(null, null, prst, resultset);
		        	prst = null;
		    		resultset = null;
		    	}
		    	// A resource present in both lists and non-redundant in both is removed from both.
		    	// After a removal, ii steps back so the element that shifted into position ii is
		    	// checked again. lineArray is left with only the resources no other access still
		    	// carries.
		    	for(int ii=0;ii<linkArray3.size();ii++)
		    	{
		    		for(int jj=0;jj<lineArray.size();jj++)
		    		{
		    			
		    			VOcreateRouteByEndLine objtemline = (VOcreateRouteByEndLine)linkArray3.get(ii);
		    			VOcreateRouteByEndLine objtemline2 = (VOcreateRouteByEndLine)lineArray.get(jj);
			    		if (objtemline.getRES_ID().compareTo(objtemline2.getRES_ID()) == 0)
			    		{
			    			if (objtemline.getIsRedundance().compareTo("false") == 0)
			    			{
			    				if (objtemline2.getIsRedundance().compareTo("false") == 0)
			    				{
				    				linkArray3.remove(ii);
				    				lineArray.remove(jj);
				    				ii = ii - 1;
									break;
			    				}
			    			}
			    		}
		    		}
		    	}
				
	    	}
	
	    	//针对提醒报文，记录拆线信息
	    	if (bAddConnList)
	    	{
	    		// Only rows with is_conjunction "1" produce connection records. They are numbered
	    		// 1, 2, 3 and so on, and all share one LineConnectVO.
	    		int iSeq = 1;
	    		LineConnectVO objLine = new LineConnectVO();
	    		for (int ii=0;ii<lineArray.size();ii++)
	    		{
	    			objVOcreate = (VOcreateRouteByEndLine)lineArray.get(ii);
	    			if (objVOcreate.getIS_CONJUNCTION().compareTo("1") == 0)
	    			{
	    				inputConnList(linkArray, objLine, iSeq, objVOcreate, rsInfo);
	    				if (rsInfo.getIReturnFlag() == -1)
	    				{
	    					throw new DAOException(rsInfo.getRtnMessage());
	    				}
	    				iSeq++;
	    			}
	    		}
	    	}
		    rsArray[0] = startArray;//始端
		    rsArray[1] = lineArray;//拆线信息，VOcreateRouteByEndLine类型
		    rsArray[2] = carrierArray;//其它记录
		    rsArray[3] = linkArray;//连接记录
		}
		catch(DAOException e)
		{
			// The error is not rethrown; the caller must check rsInfo.
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignAllToHis")
	    			.append(" error:")
	    			.append(e.getMessage())
	    			.toString());
			e.printStackTrace();
		}
		catch(SQLException e)
		{
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignAllToHis")
				    .append(" error:")
				    .append(e.getMessage())
				    .toString());
			e.printStackTrace();
		}
		return rsArray;
	}
	
///*******************************专线操作使用方法-END*******************/	
	
	
	public ArrayList[] cutAssignToHis
	(
	    	Connection conn
	    	,PreparedStatement prst
	    	,ResultSet resultset
			,VOCutAssignToHis vo
	    	,String sExResTypeId
	    	,boolean bAddConnList
	    	,ArrayList[] arraylistVos
	    	,ReturnInfoVO rsInfo
	    )
	{
		// The slot order differs from cutAssignAllToHis: [0] link rows, [1] carrier rows, [2]
		// redundant-loop rows, [3] line rows.
		ArrayList[] rsArray = new ArrayList[4];
		ArrayList redloopArray = new ArrayList();
		ArrayList linkArray = new ArrayList();
		ArrayList carrierArray = new ArrayList();
		ArrayList lineArray = new ArrayList();
		try
		{
			// Empty or null ids are replaced on the caller's VO with "$$null$$", so the compareTo
			// calls below never run on null.
			if((vo.getOldLinkId()==null)||(vo.getOldLinkId().compareTo("") == 0)){
		        vo.setOldLinkId("$$null$$");
		    }
		    if((vo.getNewLinkId()==null)||(vo.getNewLinkId().compareTo("") == 0)){
		        vo.setNewLinkId("$$null$$");
		    }
		    if((vo.getArchiveLinkId()==null)||(vo.getArchiveLinkId().compareTo("") == 0)){
		        vo.setArchiveLinkId("$$null$$");
		    }			
		    
		    //转发_要拆线的Link_ID，存入历史表
		    int bHaveOldLink=0;
		    // With a resource type given, the link is archived only when the old link has exactly
		    // one live resource row (count == 1).
		    if((sExResTypeId!=null)&&(sExResTypeId.compareTo("") != 0))
		    {
		        //查看旧线路上剩余的资源数
		    	StringBuffer buffer = new StringBuffer("select count(a.link_id) as left_res ");
		    	buffer.append("from asn_res_link a ");
		    	buffer.append("where a.link_id=? and a.delete_state='0' ");
		    	
		    	prst = conn.prepareStatement(buffer.toString());
		        prst.setString(1,vo.getOldLinkId());
		        resultset = prst.executeQuery();
		        if (resultset.next())
		        {
		            if(resultset.getInt(1) == 1) //说明本线路上有余下资源
		            {
		            	bHaveOldLink = 1;
		            }
		        }
		    }
		    // An empty resource type always archives the old link. Otherwise archiving depends on
		    // the count check above.
		    if((sExResTypeId.compareTo("") == 0)||((sExResTypeId.compareTo("") != 0)&&(bHaveOldLink!=0)))
		    {
		    	insLinkToHis(conn,prst,resultset,vo,rsInfo);
		    }
		    if (rsInfo.getIReturnFlag() == -1)
		    {
		    	throw new DAOException(rsInfo.getRtnMessage());
		    }
		 
		    //保存"起源数据"到各ArrayList中。
		    //"修改资源" "版本变更" "新增拆分"
		    String sActType = vo.getActType();
		    // Act types 3, 4 and 6 fill the lists from arraylistVos. Types 1, 2 and 7 use the
		    // modify mode, and 8 releases resources. Type 5 is refused, since a full teardown goes
		    // through cutAssignAllToHis. Any other type leaves the lists empty.
		    if((sActType.compareTo("3")==0) || (sActType.compareTo("4")==0) || (sActType.compareTo("6")==0))
		    {
		        //针对arraylistVos数组
		        dealResChgMode(conn,prst,resultset,vo,arraylistVos,linkArray,carrierArray,rsInfo);
			    if (rsInfo.getIReturnFlag() == -1)
			    {
			    	throw new DAOException(rsInfo.getRtnMessage());
			    }
		    }
		    else if((sActType.compareTo("1")==0)||(sActType.compareTo("2")==0) || (sActType.compareTo("7")==0))
		    {
		        //修改模式
		    	dealResModMode(conn,prst,resultset,vo,bAddConnList,linkArray,carrierArray,redloopArray,lineArray,rsInfo);
			    if (rsInfo.getIReturnFlag() == -1)
			    {
			    	throw new DAOException(rsInfo.getRtnMessage());
			    }
		    }
		    else if(sActType.compareTo("8")==0)//资源释放
		    {    	
		    	//针对拆除链路保存资源的状态
		    	dealResAppReleaseMod(conn,prst,resultset,vo,carrierArray,rsInfo);
			    if (rsInfo.getIReturnFlag() == -1)
			    {
			    	throw new DAOException(rsInfo.getRtnMessage());
			    }
		    }
		    else if(sActType.compareTo("5")==0)
		    {
		        throw new DAOException("拆机必须拆除所有资源");
		    }
		    
		    //去掉拆除线路前后相同的资源
		    VOcreateRouteByEndLine voOne = null;
		    VOcreateRouteByEndLine voTwo = null;
		    // This uses the same pairwise cancellation as in cutAssignAllToHis. A non-redundant
		    // resource on both sides is dropped from both, and ii steps back after each removal.
		    for(int ii=0;ii<linkArray.size();ii++)
		    {
		    	for(int jj=0;jj<carrierArray.size();jj++)
		        {
		    		voOne = (VOcreateRouteByEndLine)linkArray.get(ii);
		    		voTwo = (VOcreateRouteByEndLine)carrierArray.get(jj);
		        	if (voOne.getRES_ID().compareTo(voTwo.getRES_ID()) == 0)
		        	{
		    			if (voOne.getIsRedundance().compareTo("false") == 0)
		    			{
		    				if (voTwo.getIsRedundance().compareTo("false") == 0)
		    				{
			    				linkArray.remove(ii);
			    				carrierArray.remove(jj);
			    				ii = ii - 1;
			    				break;
		    				}
		    			}
		        	}
		    	}
		    }
		    // The result slots are filled before the deletes below, so a later failure still
		    // returns populated lists alongside flag -1.
		    rsArray[0] = linkArray;
		    rsArray[1] = carrierArray;
		    rsArray[2] = redloopArray;
		    rsArray[3] = lineArray;

		    //删除旧LINK_ID(按照拆链对修改数据的影响决定执行先后关系)
		    //修改模式下，原旧线路存属紧随vo之下的接入是多条，此处仅修改掉指定vo的数据。
			int nCarryCount = 0;
			//删除前再次检测是否有其它业务占用
		    if((sActType.compareTo("3")==0)||(sActType.compareTo("4")==0)||(sActType.compareTo("6")==0)||(sActType.compareTo("1")==0)||(sActType.compareTo("2")==0)||(sActType.compareTo("7")==0)||(sActType.compareTo("5")==0))
		    {
				// A count above one means other accesses still sit on the old link.
				String strSQL = "select count(*) count from asn_access a where a.link_id = ? and a.delete_state = '0' ";	
				prst = conn.prepareStatement(strSQL);
				prst.setString(1,vo.getOldLinkId());
				resultset = prst.executeQuery();
				if (resultset.next())
				{
					nCarryCount = resultset.getInt("count");
				}
				cleanUp(null, null, prst, resultset);
				prst = null;
				resultset = null;
	        	if (nCarryCount > 1)
	        	{
	        		//如果还有其它业务在用link_id，则将其它业务改到新线路号上
	        		//更改其它线路所属link_id、共享标识
	        		String sUpdNLink = "update asn_access a set a.link_id = ?, a.modiry_date = sysdate where a.link_id = ? and a.access_id <> ? and a.delete_state = '0' ";
	    			// Other accesses are moved to the new link id. Then every live row on the new
	    			// link is flagged shared, including this access if it is already there.
	    			prst = conn.prepareStatement(sUpdNLink);
	    			prst.setString(1,vo.getNewLinkId());//改为新线路号
	    			prst.setString(2,vo.getOldLinkId());//原线路号
	    			prst.setString(3,vo.getAccessId());
	    			prst.executeUpdate();
	    			cleanUp(null, null, prst, resultset);
	    			prst = null;
	    			resultset = null;
	    			sUpdNLink = "update asn_access a set a.is_share = ?, a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' ";
	    			prst = conn.prepareStatement(sUpdNLink);
	    			prst.setString(1,"1");//改为共享标识
	    			prst.setString(2,vo.getNewLinkId());//新线路号
	    			prst.executeUpdate();
	    			cleanUp(null, null, prst, resultset);
	    			prst = null;
	    			resultset = null;
	        	}
		    }
		    
		    //点对点：被拆除资源Link_ID仅仅是被拆除的sExResTypeId资源。
		    if(sExResTypeId.compareTo("") == 0)//且不存在业务占用资源,物理删除
		    {
				//查询仍占用旧线路的接入数
				StringBuffer buffer = new StringBuffer("select count(*) from asn_access ");
				buffer.append("where link_id=? and delete_state='0'");   
				prst = conn.prepareStatement(buffer.toString());	          
				prst.setString(1,vo.getOldLinkId());
		        resultset = prst.executeQuery();
		        if (resultset.next())
		        {
		          nCarryCount = resultset.getInt(1);
		        }	        
				// When the old link is also the archive link, its resources are kept.
				if (vo.getOldLinkId().compareTo(vo.getArchiveLinkId()) != 0)
				{
					if(nCarryCount == 1)//只有一条
					{
						String strSQL = "delete asn_res_link a where a.link_id = ? ";
						prst = conn.prepareStatement(strSQL);
						prst.setString(1,vo.getOldLinkId());
			        	prst.executeUpdate();
			        	cleanUp(null, null, prst, resultset);
			        	prst = null;
			    		resultset = null;
					}
				}
		    }
		    else
		    {
		    	// With a resource type given, only rows of that type are soft-deleted, by setting
		    	// delete_state to '1'; the rest of the link stays.
		    	StringBuffer buffer = new StringBuffer("update asn_res_link ");
		    	buffer.append("set delete_state='1'");
		    	buffer.append("where link_id=? and res_type_id=?");
		    	prst = conn.prepareStatement(buffer.toString());
		    	prst.setString(1,vo.getOldLinkId());
		    	prst.setString(2,sExResTypeId);
		    	prst.executeUpdate();
		    }

		    // This uses the same condition as the history insert, so an access row is deleted only
		    // when its link was archived.
		    if ((bHaveOldLink!=0 )|| sExResTypeId.compareTo("") == 0)
		    {
		    	//删除类型A
		    	String sDelAss = "delete asn_access a where a.access_id = ? and a.link_id = ? ";
		    	prst = conn.prepareStatement(sDelAss);
		    	prst.setString(1,vo.getAccessId());
		    	prst.setString(2,vo.getOldLinkId());
		    	prst.executeUpdate();
	        	cleanUp(null, null, prst, resultset);
	        	prst = null;
	    		resultset = null;
		    }
		}
		catch(DAOException e)
		{
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignToHis")
	    			.append(" error:")
	    			.append(e.getMessage())
	    			.toString());
			e.printStackTrace();
		}
		catch(SQLException e)
	    {
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignToHis")
				    .append(" error:")
				    .append(e.getMessage())
				    .toString());
			e.printStackTrace();
	    }
		catch(Exception e)//例如数组下标越界...等异常
	    {
			rsInfo.setIReturnFlag(-1);
			rsInfo.setRtnMessage((new StringBuffer()).append("cutAssignToHis")
				    .append(" error:")
				    .append(e.getMessage())
				    .toString());
			e.printStackTrace();
	    }
	    finally
	    {
	        cleanUp(null, null, prst, resultset);
	    }
	    return rsArray;
	}

	/**
	 * 处理资源变更申请变更资源模式
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vocutassigntohis
	 * @param aarraylist
	 * @param arraylist1
	 * @param arraylist2
	 * @param returninfovo
	 */
	public void dealResChgMode(Connection connection,
			PreparedStatement preparedstatement, ResultSet resultset,
			VOCutAssignToHis vocutassigntohis, ArrayList[] aarraylist,
			ArrayList arraylist1, ArrayList arraylist2,
			ReturnInfoVO returninfovo) {
		try {
			String sqlQueryOldResArchive = "select a.link_id, a.res_type_id, a.res_id,"
					+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
					+ " from asn_res_link a where a.link_id in(?, ?) and a.delete_state = '0' ";
			String sqlQueryOldRes = "select a.link_id, a.res_type_id, a.res_id,"
					+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
					+ " from asn_res_link a where a.link_id = ? and a.delete_state = '0' ";

			String oldMntStateId = vocutassigntohis.getOldMntStateId();
			// A null state throws NullPointerException here, which ends in the generic catch with
			// flag -1.
			if (oldMntStateId.compareTo("") == 0) {
				throw new DAOException("asn_access表旧维护状态不存在");
			}

			if (aarraylist == null) {
				throw new DAOException("新资源列表为空");
			}

			// Only the first list of the array is copied, and it is appended to whatever
			// arraylist1 already holds.
			for (int i = 0; i < aarraylist[0].size(); i++) {
				arraylist1.add(aarraylist[0].get(i));
			}

			if (arraylist1 == null) {
				throw new DAOException("新资源列表为空");
			}
			// The method branches on the old maintenance state, and any other value leaves
			// arraylist2 as it is. Only the 160004 branch clears arraylist2 first; 160006 appends
			// to it.
			if (oldMntStateId.compareTo("160001") == 0) {
				// 维护状态160001时无需处理旧资源
			} else if (oldMntStateId.compareTo("160004") == 0) {
				arraylist2.clear();
				preparedstatement = connection
						.prepareStatement(sqlQueryOldRes);
				preparedstatement.setString(1, vocutassigntohis.getOldLinkId());
				resultset = preparedstatement.executeQuery();
				while (resultset.next()) {
					VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
					vocreatebyendline.setRES_TYPE_ID(resultset
							.getString("res_type_id"));
					vocreatebyendline
							.setRES_ID(resultset.getString("res_id"));
					vocreatebyendline
							.setPARENT_RES_TYPE_ID(resultset
									.getString("parent_res_type_id"));
					vocreatebyendline.setPARENT_RES_ID(resultset
							.getString("parent_res_id"));
					vocreatebyendline.setIS_CONJUNCTION(resultset
							.getString("is_conjunction"));

					String LINK_TYPE_ID = resultset.getString("link_type_id");
					String layer = resultset.getString("layer");
					vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
					// Link type "20" on layer "3" marks an entry redundant, and redundant entries
					// are never cancelled against another route.
					if (LINK_TYPE_ID.compareTo("20") == 0
							&& layer.compareTo("3") == 0) {
						vocreatebyendline.setIsRedundance("true");
					}
					arraylist2.add(vocreatebyendline);
				}
				cleanUp(null, null, preparedstatement, resultset);
				resultset = null;
				preparedstatement = null;

			} else if (oldMntStateId.compareTo("160006") == 0) {
				// archiveRoutes is local; it only decides which entries leave arraylist2.
				ArrayList archiveRoutes = new ArrayList();
				// One query loads both links, and rows are split by link_id below. If the old and
				// archive ids are equal, every row goes to arraylist2, because the old id is
				// tested first.
				preparedstatement = connection
						.prepareStatement(sqlQueryOldResArchive);
				preparedstatement.setString(1, vocutassigntohis.getOldLinkId());
				preparedstatement.setString(2, vocutassigntohis.getArchiveLinkId());
				resultset = preparedstatement.executeQuery();
				while (resultset.next()) {
					VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
					vocreatebyendline.setRES_TYPE_ID(resultset
							.getString("res_type_id"));
					vocreatebyendline
							.setRES_ID(resultset.getString("res_id"));
					vocreatebyendline
							.setPARENT_RES_TYPE_ID(resultset
									.getString("parent_res_type_id"));
					vocreatebyendline.setPARENT_RES_ID(resultset
							.getString("parent_res_id"));
					vocreatebyendline.setIS_CONJUNCTION(resultset
							.getString("is_conjunction"));

					String LINK_TYPE_ID = resultset.getString("link_type_id");
					String layer = resultset.getString("layer");
					vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
					if (resultset.getString("link_id").compareTo(
							vocutassigntohis.getOldLinkId()) == 0) {
						// 判断路由是否为冗余
						if (LINK_TYPE_ID.compareTo("20") == 0
								&& layer.compareTo("3") == 0) {
							vocreatebyendline.setIsRedundance("true");
						}
						arraylist2.add(vocreatebyendline);
					} else if (resultset.getString("link_id").compareTo(
							vocutassigntohis.getArchiveLinkId()) == 0) {
						// 判断路由是否为冗余
						if (LINK_TYPE_ID.compareTo("20") == 0
								&& layer.compareTo("3") == 0) {
							vocreatebyendline.setIsRedundance("true");
						}
						archiveRoutes.add(vocreatebyendline);
					}
				}
				cleanUp(null, null, preparedstatement, resultset);
				resultset = null;
				preparedstatement = null;

				// 去掉档案路由与旧路由中相同的非冗余资源
				for (int i = 0; i < archiveRoutes.size(); i++) {
					for (int j = 0; j < arraylist2.size(); j++) {
						VOcreateRouteByEndLine archiveVO = (VOcreateRouteByEndLine) archiveRoutes
								.get(i);
						VOcreateRouteByEndLine oldResVO = (VOcreateRouteByEndLine) arraylist2
								.get(j);
						if (archiveVO.getRES_ID().compareTo(
								oldResVO.getRES_ID()) == 0
								&& archiveVO.getIsRedundance().compareTo(
										"false") == 0
								&& oldResVO.getIsRedundance().compareTo(
										"false") == 0) {
							// On a match both entries are removed, i is stepped back and the inner
							// loop ends, so the outer i++ revisits the element that slid into slot
							// i. Each archive entry cancels at most one old entry: old entries X,
							// X against one archive X leave one X in arraylist2.
							archiveRoutes.remove(i);
							arraylist2.remove(j);
							i--;
							break;
						}
					}
				}
			}

		} catch (DAOException daoE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 处理资源预约释放模式
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vocutassigntohis
	 * @param arraylist
	 * @param returninfovo
	 */
	public void dealResAppReleaseMod(Connection connection,
			PreparedStatement preparedstatement, ResultSet resultset,
			VOCutAssignToHis vocutassigntohis, ArrayList arraylist,
			ReturnInfoVO returninfovo) {

		try {
			String sqlQueryOldRes = "select a.link_id, a.res_type_id, a.res_id,"
					+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
					+ " from asn_res_link a where a.link_id = ? and a.delete_state = '0' ";
			String sqlQueryOldAccessInfo = "select a.mnt_state_id, a.is_share, a.access_type"
					+ " from asn_access a where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ";

			// The list is cleared up front so it holds only this call's old resources; in the
			// shared branch it stays empty.
			arraylist.clear();
			preparedstatement = connection
					.prepareStatement(sqlQueryOldAccessInfo);
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			preparedstatement.setString(2, vocutassigntohis.getOldLinkId());
			resultset = preparedstatement.executeQuery();
			// If no access row matches, these stay "". The shared branch is then skipped and the
			// 160006 step does not run.
			String oldMntStateId = "";
			String oldIsShare = "";
			String oldAccessType = "";
			String actType = vocutassigntohis.getActType();
			if (resultset.next()) {
				oldMntStateId = resultset.getString("mnt_state_id");
				oldIsShare = resultset.getString("is_share");
				oldAccessType = resultset.getString("access_type");
			}
			if (oldIsShare.compareTo("1") == 0) {
				StringBuffer buffer=new StringBuffer();
				buffer.append("select a.res_id ");
				buffer.append("from asn_res_link a,asn_access b ");
				buffer.append("where a.link_id=b.link_id and a.res_type_id=? ");
				buffer.append("and b.access_type=? and b.access_id=? and b.is_share='1' ");
				buffer.append("and a.delete_state='0' and b.delete_state='0' ");
				preparedstatement=connection.prepareStatement(buffer.toString());
				// 6001 must match the resource type passed to modResState below.
				preparedstatement.setInt(1, 6001);
				preparedstatement.setString(2, "1");
				preparedstatement.setString(3, vocutassigntohis.getAccessId());
				resultset=preparedstatement.executeQuery();
				AssignServNbrDAO servNbrDAO = RIMDAOFactory.getDAOFactory(
						1).getAssignServNbrDAO();
				// 动作类型为8时，变更资源维护状态并备份业务代码
				if ((actType.compareTo("8")) == 0) {
					while (resultset.next()) {
						modResState(connection, preparedstatement, null,
								String.valueOf(6001), resultset.getString(1),"170014",returninfovo);
						// modResState and backUpCodePhs report failure through returninfovo.
						// Turning -1 into an exception stops the loop at the first failed
						// resource.
						if(returninfovo.getIReturnFlag()==-1){
							throw new DAOException(returninfovo.getRtnMessage());
						}			
						servNbrDAO.backUpCodePhs(connection,
								preparedstatement, resultset.getString(1), "1",
								returninfovo);
						if(returninfovo.getIReturnFlag()==-1){
							throw new DAOException(returninfovo.getRtnMessage());
						}
					}
				}
				// 最后把链路上的所有的共享标志位置0
				preparedstatement = connection
						.prepareStatement("update asn_access a set a.is_share = ? where a.link_id = ? and a.delete_state = '0' ");
				// This runs for every act type, not only 8, and clears is_share on every live
				// access of the old link, not only on this access.
				preparedstatement.setString(1, "0");
				preparedstatement.setString(2, vocutassigntohis.getOldLinkId());
				preparedstatement.executeUpdate();
			}
			else {
				preparedstatement = connection.prepareStatement(sqlQueryOldRes);
				preparedstatement.setString(1, vocutassigntohis.getOldLinkId());
				resultset = preparedstatement.executeQuery();

				while (resultset.next()) {
					VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
					vocreatebyendline.setRES_TYPE_ID(resultset
							.getString("res_type_id"));
					vocreatebyendline
							.setRES_ID(resultset.getString("res_id"));
					vocreatebyendline
							.setPARENT_RES_TYPE_ID(resultset
									.getString("parent_res_type_id"));
					vocreatebyendline.setPARENT_RES_ID(resultset
							.getString("parent_res_id"));
					vocreatebyendline.setIS_CONJUNCTION(resultset
							.getString("is_conjunction"));

					String LINK_TYPE_ID = resultset.getString("link_type_id");
					String layer = resultset.getString("layer");
					vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
					if (LINK_TYPE_ID.compareTo("20") == 0
							&& layer.compareTo("3") == 0) {
						vocreatebyendline.setIsRedundance("true");
					}
					arraylist.add(vocreatebyendline);
				}
				
				// Resources of other accesses of the same product and access type count as
				// archive, and matching non-redundant entries are taken out of arraylist. These
				// archive entries never get their redundance flag set here, so whether they match
				// depends on the flag VOcreateRouteByEndLine starts with.
				if (oldMntStateId.compareTo("160006") == 0) {
					ArrayList oldResArchive = new ArrayList();
					preparedstatement = connection.prepareStatement("select d.res_id, d.res_type_id, d.parent_res_id, d.parent_res_type_id"
									+ " from asn_res_request a,"
									+ " asn_prod_res_rela b,"
									+ " asn_access c,"
									+ " asn_res_link d"
									+ " where a.access_id = ?"
									+ " and a.prod_id = b.prod_id"
									+ " and b.delete_state = '0'"
									+ " and a.access_id <> b.access_id"
									+ " and b.access_id = c.access_id"
									+ " and c.access_type = ?"
									+ " and c.delete_state = '0'"
									+ " and c.link_id = d.link_id"
									+ " and d.delete_state = '0' ");
					preparedstatement.setString(1, vocutassigntohis.getAccessId());
					preparedstatement.setString(2, oldAccessType);					
					resultset = preparedstatement.executeQuery();

					while (resultset.next()) {
						VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
						vocreatebyendline.setRES_TYPE_ID(resultset
								.getString("res_type_id"));
						vocreatebyendline.setRES_ID(resultset.getString("res_id"));
						vocreatebyendline.setPARENT_RES_TYPE_ID(resultset
								.getString("parent_res_type_id"));
						vocreatebyendline.setPARENT_RES_ID(resultset
								.getString("parent_res_id"));
						oldResArchive.add(vocreatebyendline);
					}
					cleanUp(null, null, preparedstatement, resultset);
					resultset = null;
					preparedstatement = null;

					VOcreateRouteByEndLine oldResVO = null;
					VOcreateRouteByEndLine oldResArchiveVO = null;
					for (int i = 0; i < oldResArchive.size(); i++) {
						for (int j = 0; j < arraylist.size(); j++) {
							oldResArchiveVO = (VOcreateRouteByEndLine) oldResArchive
									.get(i);
							oldResVO = (VOcreateRouteByEndLine) arraylist
									.get(j);
							if (oldResArchiveVO.getRES_ID().compareTo(
									oldResVO.getRES_ID()) == 0) {
								if (oldResArchiveVO.getIsRedundance().compareTo(
										"false") == 0
										&& oldResVO.getIsRedundance().compareTo(
												"false") == 0) {
									// This follows the same one-to-one cancelling as in
									// dealResChgMode. i-- with break makes the next pass look at
									// the element that moved into slot i.
									oldResArchive.remove(i);
									arraylist.remove(j);
									i--;
									break;
								}
							}
						}
					}
				}
			}
		} catch (DAOException daoE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 插入链路信息到历史表模式
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vocutassigntohis
	 * @param returninfovo
	 */
	public void insLinkToHis(Connection connection,
			PreparedStatement preparedstatement,
			ResultSet resultset, VOCutAssignToHis vocutassigntohis,
			ReturnInfoVO returninfovo) {

		try {
			String actType = vocutassigntohis.getActType();
			String batchNo = "1";
			// Next batch number per access. Existing batches 1 and 2 give 3; none gives
			// nvl(null,0)+1 = 1. An aggregate without GROUP BY always returns one row, so the
			// default "1" is always replaced. All history rows written by this call share this
			// number.
			preparedstatement = connection
					.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq"
							+ " from asn_access_his a"
							+ " where a.access_id = ? ");
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			resultset = preparedstatement.executeQuery();
			if (resultset.next()) {
				batchNo = resultset.getString("maxseq");
			}
			cleanUp(null,null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// This writes back into the caller's VO, so the caller sees "0" afterwards.
			if(vocutassigntohis.getStaffId()==null||vocutassigntohis.getStaffId().equalsIgnoreCase("")){
				vocutassigntohis.setStaffId("0");
			}

			// INSERT ... SELECT maps columns by position, so the select items must keep the column
			// list's order; the quoted aliases do not affect the mapping. This insert covers the
			// access's live links other than the new and the old one, with modify_flag '0'. If
			// either bound link id is null, NOT IN matches no row and nothing is inserted.
			String insertIntoAccessHis = "insert into asn_access_his"
					+ "(access_id,link_id,access_type,batch_no,act_type,"
					+ " new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op,modiry_date)"
					+ " (select a.access_id, a.link_id, a.access_type, "
					+ "? "
					+ "\"batch_no\", "
					+ "? "
					+ "\"act_type\", "
					+ "? "
					+ "\"new_state\", "
					+ "? "
					+ "\"old_state\", "
					+ "'0' "
					+ "\"modify_flag\", "
					+ "a.is_share, "
					+ "a.mnt_state_id, "
					+ "? "
					+ "\"modify_op\", "
					+ "sysdate "
					+ "\"modiry_date\" "
					+ "from asn_access a "
					+ "where a.access_id = ? "
					+ "and a.delete_state = '0' " + "and a.link_id not in (?,?))";

			preparedstatement = connection
					.prepareStatement(insertIntoAccessHis);
			preparedstatement.setString(1, batchNo);
			preparedstatement.setString(2, actType);
			preparedstatement.setString(3, vocutassigntohis.getOldState());
			preparedstatement.setString(4, vocutassigntohis.getOldState());
			preparedstatement.setString(5, vocutassigntohis.getStaffId());
			preparedstatement.setString(6, vocutassigntohis.getAccessId());
			preparedstatement.setString(7, vocutassigntohis.getNewLinkId());
			preparedstatement.setString(8, vocutassigntohis.getOldLinkId());
			preparedstatement.executeUpdate();
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// Only the old link's row is inserted here, with modify_flag '1' and the new state
			// from the VO.
			insertIntoAccessHis = "insert into asn_access_his"
					+ "(access_id,link_id,access_type,batch_no,act_type,"
					+ " new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op,modiry_date)"
					+ " (select a.access_id, a.link_id, a.access_type, "
					+ "? "
					+ "\"batch_no\", "
					+ "? "
					+ "\"act_type\", "
					+ "? "
					+ "\"new_state\", "
					+ "? "
					+ "\"old_state\", "
					+ "'1' "
					+ "\"modify_flag\", "
					+ "a.is_share, "
					+ "a.mnt_state_id, "
					+ "? "
					+ "\"modify_op\", "
					+ "sysdate "
					+ "\"modiry_date\" "
					+ "from asn_access a "
					+ "where a.access_id = ? "
					+ "and a.delete_state = '0' "
					+ "and a.link_id = ? )";

			preparedstatement = connection.prepareStatement(insertIntoAccessHis);
			preparedstatement.setString(1, batchNo);
			preparedstatement.setString(2, actType);
			preparedstatement.setString(3, vocutassigntohis.getNewState());
			preparedstatement.setString(4, vocutassigntohis.getOldState());
			preparedstatement.setString(5, vocutassigntohis.getStaffId());
			preparedstatement.setString(6, vocutassigntohis.getAccessId());
			preparedstatement.setString(7, vocutassigntohis.getOldLinkId());
			preparedstatement.executeUpdate();
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// The old link is not excluded, so its resource rows are archived along with the other
			// links; only the new link is left out.
			preparedstatement = connection
					.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id <> ? ");
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			preparedstatement.setString(2, vocutassigntohis.getNewLinkId());
			resultset = preparedstatement.executeQuery();
			// Builds a literal IN list of every live link of the access except the new link. For
			// example, links 11 and 12 give ('11','12' and the closing brackets are added below.
			String linkId = "(";
			while (resultset.next()) {
				if (linkId.compareTo("(") == 0) {
					linkId = linkId + "'" + resultset.getString("link_id")
							+ "'";
				} else {
					linkId = linkId + ",'" + resultset.getString("link_id")
							+ "'";
				}
			}
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

			// With no link the IN list would be empty, and "in ()" is not valid SQL, so the method
			// stops here with a message.
			if (linkId.compareTo("(") == 0) {
				throw new DAOException("没有查到旧资源信息");
			}

			// There is no delete_state filter, so every row of the listed links, deleted or not,
			// is copied with its own delete_state under the access id and batch number bound
			// below.
			String sql2 = "insert into asn_res_link_his "
					+ "(access_id, batch_no, link_id, seq, layer,"
					+ " res_type_id, res_id, parent_res_type_id,"
					+ " parent_res_id, link_type_id, delete_state,"
					+ " delete_time, modify_op, modiry_date, is_conjunction ) "
					+ "(select "
					+ "? "
					+ "\"access_id\", "
					+ "? "
					+ "\"batch_no\", "
					+ "a.link_id, a.seq, a.layer,"
					+ " a.res_type_id, a.res_id, a.parent_res_type_id,"
					+ " a.parent_res_id, a.link_type_id, a.delete_state,"
					+ " a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction "
					+ "from asn_res_link a where a.link_id in ";
			// The first ")" closes the IN list and the second closes the subselect, so ('11','12'
			// becomes in ('11','12')).
			linkId = linkId + "))";

			preparedstatement = connection.prepareStatement(sql2 + linkId);
			preparedstatement.setString(1, vocutassigntohis.getAccessId());
			preparedstatement.setString(2, batchNo);
			preparedstatement.executeUpdate();
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;

		} catch (DAOException daoE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returninfovo.setIReturnFlag(-1);
			returninfovo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * <p>处理端口资源模式,
	 * 首次分配时将新旧路由的间线连接逐个归入连接列表，并去掉新旧之间相同的连接</p>
	 * 
	 * @param connection
	 * @param preparedstatement
	 * @param resultset
	 * @param vOCutAssignToHis
	 * @param isFirstAssign
	 * @param newResList
	 * @param oldResList
	 * @param newConnList
	 * @param oldConnList
	 * @param returnInfoVO
	 */
	public void dealResModMode(Connection connection,
			PreparedStatement preparedstatement, ResultSet resultset,
			VOCutAssignToHis vOCutAssignToHis,
			boolean isFirstAssign, ArrayList newResList, 
			ArrayList oldResList, 
			ArrayList newConnList, 
			ArrayList oldConnList, 
			ReturnInfoVO returnInfoVO) {
        
		try {
			// The resource lists are cleared, but newConnList and oldConnList are not, so
			// connections are appended to what they already hold.
			newResList.clear();
			oldResList.clear();
			
			String oldResArchiveSQL = "select a.link_id, a.res_type_id, a.res_id,"
							+ " a.parent_res_type_id, a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer"
							+ " from asn_res_link a where a.link_id in(?, ?) and a.delete_state = '0' ";
			
			preparedstatement = connection.prepareStatement(oldResArchiveSQL);
			preparedstatement.setString(1, vOCutAssignToHis.getOldLinkId());
			preparedstatement.setString(2, vOCutAssignToHis.getNewLinkId());
			resultset = preparedstatement.executeQuery();
		
			while(resultset.next()){
				VOcreateRouteByEndLine vocreatebyendline = new VOcreateRouteByEndLine();
				vocreatebyendline.setRES_TYPE_ID(resultset.getString("res_type_id"));
				vocreatebyendline.setRES_ID(resultset.getString("res_id"));
				vocreatebyendline.setPARENT_RES_TYPE_ID(resultset.getString("parent_res_type_id"));
				vocreatebyendline.setPARENT_RES_ID(resultset.getString("parent_res_id"));
				vocreatebyendline.setIS_CONJUNCTION(resultset.getString("is_conjunction"));
				
				
				String LINK_TYPE_ID = resultset.getString("link_type_id");
				String layer = resultset.getString("layer");
				vocreatebyendline.setLINK_TYPE_ID(LINK_TYPE_ID);
				
				
				// The old link is tested first, so if the old and new link ids are equal every row
				// lands in oldResList and newResList stays empty.
				if (resultset.getString("link_id").compareTo(vOCutAssignToHis.getOldLinkId()) == 0) {
					if (LINK_TYPE_ID.compareTo("20") == 0 && 
							layer.compareTo("3") ==0) {
						vocreatebyendline.setIsRedundance("true"); 
					}		
					oldResList.add(vocreatebyendline);
				} else if (resultset.getString("link_id").compareTo(vOCutAssignToHis.getNewLinkId()) == 0) {
					if (LINK_TYPE_ID.compareTo("20") == 0 && 
							layer.compareTo("3") ==0) {
						vocreatebyendline.setIsRedundance("true"); 
					}	
					newResList.add(vocreatebyendline);							
				}				
			}
			
			cleanUp(null, null, preparedstatement, resultset);
			preparedstatement = null;
			resultset = null;
			
			LineConnectVO lineConnectVOA = null;
			LineConnectVO lineConnectVOZ = null;
			VOcreateRouteByEndLine vOcreateRouteByEndLine = null;
			
			
			// Connection lists are built only on first assignment; otherwise only the resource
			// lists are filled.
			if(isFirstAssign){
				// 新路由中的间线连接
				int conjunctionConnSeq = 1;
				lineConnectVOA = new LineConnectVO();
				for (int i = 0; i < newResList.size(); i++) {
					vOcreateRouteByEndLine = (VOcreateRouteByEndLine) newResList.get(i);
					if (vOcreateRouteByEndLine.getIS_CONJUNCTION().compareTo(
							"1") == 0) {
						inputConnList(newConnList, lineConnectVOA, conjunctionConnSeq, 
								vOcreateRouteByEndLine, returnInfoVO);
						// inputConnList reports failure through returnInfoVO; this check turns it
						// into an exception that ends the method.
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						conjunctionConnSeq++;
					}
				}

				// 旧路由中的间线连接
				conjunctionConnSeq = 1;
				// A new LineConnectVO is used for the old route, so nothing set during the new
				// route's calls is passed on. Within one route, all calls share one instance.
				lineConnectVOA = new LineConnectVO();
				for (int i = 0; i < oldResList.size(); i++) {
					vOcreateRouteByEndLine = (VOcreateRouteByEndLine) oldResList.get(i);
					if (vOcreateRouteByEndLine.getIS_CONJUNCTION().compareTo("1") == 0) {
						inputConnList(oldConnList, lineConnectVOA, conjunctionConnSeq, vOcreateRouteByEndLine, returnInfoVO);
						if(returnInfoVO.getIReturnFlag()==-1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
						conjunctionConnSeq++;
					}
				}

				// 去掉新旧路由中A、Z端相同的连接
				for (int i = 0; i < newConnList.size(); i++) {
					for (int j = 0; j < oldConnList.size(); j++) {
						lineConnectVOA = (LineConnectVO) newConnList.get(i);
						lineConnectVOZ = (LineConnectVO) oldConnList.get(j);
						if (lineConnectVOA.getField_A_ID().compareTo(
								lineConnectVOZ.getField_A_ID()) == 0
								&& lineConnectVOA.getField_Z_ID().compareTo(
										lineConnectVOZ.getField_Z_ID()) == 0) {
							// Both ids must match in the same orientation; a connection with A and
							// Z swapped is not removed. As above, i-- with break makes the next
							// pass check the element that moved into slot i.
							newConnList.remove(i);
							oldConnList.remove(j);
							i--;
							break;
						}
					}
				}
			}
		} catch (DAOException daoE) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(daoE.getMessage());
			daoE.printStackTrace();
		} catch (SQLException sqlE) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(sqlE.getMessage());
			sqlE.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 比较改迁闭环标示链路的新旧资源路由
	 */
	public ArrayList[] cmpNewOldResLink(Connection conn,PreparedStatement stm,
			ResultSet rs, String newNodeId, String oldNodeId,
			ReturnInfoVO rtnInfoVO) {
		// Slots 0 and 1 hold the rows left after pairing. Slot 2 holds one string: "1" if any pair
		// matched, else "0". On error all three slots stay null.
		ArrayList[] rtnArrayList = new ArrayList[3];
		ArrayList oldList = new ArrayList();
		ArrayList newList = new ArrayList();
		ArrayList isSame = new ArrayList();
		String strIsSame = "0";
		// A null or empty id becomes a fixed placeholder so both IN slots always get a non-null
		// bind value.
		if (oldNodeId==null || oldNodeId.compareTo("")==0){
			oldNodeId = "$$null$$";
		}
		if (newNodeId==null || newNodeId.compareTo("")==0){
			newNodeId = "$$null$$";
		}
		try {
			stm = conn.prepareStatement("select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
					"a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer " +
					"from asn_res_link a where a.link_id in(?, ?) and a.delete_state = '0' ");
			stm.setString(1, newNodeId);
			stm.setString(2, oldNodeId);
			rs = stm.executeQuery();
			while (rs.next()) {
				VOcreateRouteByEndLine endLine1 = new VOcreateRouteByEndLine();
				endLine1.setRES_TYPE_ID(rs.getString("res_type_id"));
				endLine1.setRES_ID(rs.getString("res_id"));
				endLine1.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				endLine1.setPARENT_RES_ID(rs.getString("parent_res_id"));
				endLine1.setIS_CONJUNCTION(rs.getString("is_conjunction"));
				String linkTypeId = rs.getString("link_type_id");
				String layer = rs.getString("layer");
				endLine1.setLINK_TYPE_ID(linkTypeId);
				endLine1.setLAYER(layer);
				// When both ids are equal, every row takes this first branch.
				if (rs.getString("link_id").compareTo(oldNodeId)==0) {
					// Rows with link type "20" on layer "3" are flagged redundant, which keeps
					// them out of the pairing below, so they always stay in their list.
					if (linkTypeId.compareTo("20")==0 && layer.compareTo("3")==0){
						endLine1.setIsRedundance("true");
					}
					newList.add(endLine1);
				}else if(rs.getString("link_id").compareTo(newNodeId)==0){
					if (linkTypeId.compareTo("20")==0 && layer.compareTo("3")==0){
						endLine1.setIsRedundance("true");
					}
					oldList.add(endLine1);
				}
			}
			// Pairs old and new rows with the same RES_ID when neither is flagged redundant,
			// removing one from each list per match. For example, old [A,B] and new [B,C] become
			// old [A] and new [C], with isSame "1". ai-- undoes the loop increment after the
			// removal shifts the list, and break stops the inner loop once the old row is
			// consumed.
			for (int ai=0; ai<oldList.size(); ai++){
				for (int aj=0; aj<newList.size(); aj++){
					VOcreateRouteByEndLine endLine1 = (VOcreateRouteByEndLine)(oldList.get(ai));
					VOcreateRouteByEndLine endLine2 = (VOcreateRouteByEndLine)(newList.get(aj));
					if (endLine1.getRES_ID().compareTo(endLine2.getRES_ID())==0
							&& endLine1.getIsRedundance().compareTo("false")==0
							&& endLine2.getIsRedundance().compareTo("false")==0){
						strIsSame = "1";
						newList.remove(aj);
						oldList.remove(ai--);
						break;
					}
				}
			}
			isSame.add(strIsSame);
			rtnArrayList[0] = oldList;
			rtnArrayList[1] = newList;
			rtnArrayList[2] = isSame;
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("cmpNewOldResLink error:"
					+ ex.getMessage());
			ex.printStackTrace();			
		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("cmpNewOldResLink error:"
					+ ex.getMessage());
			ex.printStackTrace();		
		} catch(Exception ex){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("cmpNewOldResLink error:"
					+ ex.getMessage());
			ex.printStackTrace();		
		}
		return rtnArrayList;
	}	
	/**
	 * 根据设备IDS表RES_ID查找相应方向信息
	 */
	public String[] qryEqpDireInfo(String resId, ReturnInfoVO rtnInfoVO) {
		// Holds dire_id and dire_name of the first row found; with no ORDER BY, which row comes
		// first is not fixed when several match. Both are "" when nothing matches and stay null on
		// error.
		String[] rtnStr = new String[2];
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			String sql = "select b.dire_id, b.dire_name from spc_exc_eqp_rela a, exc_station_direction b " +
					"where a.eqp_id = ? and a.delete_state = '0' and a.dire_id = b.dire_id and b.delete_state = '0' ";
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, resId);
			rs = pstm.executeQuery();
			if (rs.next()) {			
				rtnStr[0] = rs.getString("dire_id");
				rtnStr[1] = rs.getString("dire_name");
			}else{
				rtnStr[0] = "";
				rtnStr[1] = "";
			}
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryEqpDireInfo error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryEqpDireInfo error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} finally {
			this.cleanUp(conn, null, pstm, rs);
		}
		return rtnStr;
	}
	/**
	 * 接入标识尚不存在时，将产品实例的接入记录及电路段路由复制到该接入标识下
	 */
	public void copyArchiveLink(Connection conn,PreparedStatement stm,
			ResultSet rs, String accessId, String prodId,
			ReturnInfoVO rtnInfoVO) {
		try {
			// Empty ids raise a DAOException that the catch below turns into flag -1. A null id
			// instead fails here and is caught by the generic handler.
			if (accessId.compareTo("")==0 || prodId.compareTo("")==0){
				throw new DAOException("移机时候发现产品实例标识不存在");
			}
			String flag = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
			PreparedStatement ppStm = conn.prepareStatement(flag);
			ppStm.setString(1, accessId);
			ResultSet ppRs = ppStm.executeQuery();
			int iFlag = 0;
			if (ppRs.next()) {
				iFlag = ppRs.getInt("count");
			}
			this.cleanUp(null, null, ppStm, ppRs);
			ppStm = null;
			ppRs = null;
			// The copy runs only when the access id has no live asn_access row, so repeated calls
			// after the first insert nothing. No commit is issued here.
			if (iFlag == 0){
				// Copies the product's access rows other than type "2", skipping requests whose
				// acc_mode is "170013".
				ppStm = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
						"(select ? \"access_id\", b.link_id, b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
						"from asn_prod_res_rela a, asn_access b, asn_res_request c " +
						"where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_id=c.access_id and c.acc_mode<>? and c.delete_state='0' " +
						"and b.access_type <> ? and b.delete_state = '0' ) ");
				ppStm.setString(1, accessId);
				ppStm.setString(2, prodId);
				ppStm.setString(3, "170013");
				ppStm.setString(4, "2");
				ppStm.executeUpdate();
				this.cleanUp(null, null, ppStm, ppRs);
				ppStm = null;
				ppRs = null;
				
				// The link id is drawn before both inserts that use it. All route rows of every
				// type "2" access of the product land under this one link id.
				String linkId = this.getSEQ("seq_asn_res_link_link_id");
				ppStm = conn.prepareStatement("insert into asn_res_link (link_id, seq, layer, res_type_id, " +
						"res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction) " +
						"(select ?, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, " +
						"a.link_type_id, a.is_conjunction from asn_res_link a, asn_prod_res_rela b, asn_access c, asn_res_request d " +
						"where b.prod_id = ? and d.access_id=c.access_id and d.delete_state='0' and b.delete_state = '0' and b.access_id = c.access_id and c.access_type = ? and c.delete_state = '0' " +
						"and c.link_id = a.link_id and a.delete_state = '0') ");
				ppStm.setString(1, linkId);
				ppStm.setString(2, prodId);
				ppStm.setString(3, "2");
				ppStm.executeUpdate();
				this.cleanUp(null, null, ppStm, ppRs);
				ppStm = null;
				ppRs = null;
				//为复制出的链路创建接入记录
				ppStm = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
						"(select ? \"access_id\", ? \"link_id\", b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
						"from asn_prod_res_rela a, asn_access b, asn_res_request c " +
						"where a.prod_id = ? and a.delete_state = '0' and c.access_id=b.access_id and c.acc_mode<>? and c.delete_state='0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ) ");
				ppStm.setString(1, accessId);
				ppStm.setString(2, linkId);
				ppStm.setString(3, prodId);
				ppStm.setString(4, "170013");
				ppStm.setString(5, "2");
				ppStm.executeUpdate();
				this.cleanUp(null, null, ppStm, ppRs);
				ppStm = null;
				ppRs = null;
			}
			
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("copyArchiveLink error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("copyArchiveLink error:"
					+ ex.getMessage());
			ex.printStackTrace();
		} catch(Exception ex){
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("copyArchiveLink error:"
					+ ex.getMessage());
			ex.printStackTrace();			
		}
	}
	
	/**
	 * 往资源改迁表中插一条数据，返回新生成的工单标识
	 */
	public String insAsnResChg(Connection conn,PreparedStatement stm,
			ResultSet rs, VOAsnResChg voAsnResChg, ReturnInfoVO rtnInfoVO) {
		String orderId = "";
		try {
			// If the sequence call fails, "" is returned. If the insert fails after it, the drawn
			// id is still returned alongside flag -1.
			orderId = this.getSEQ("seq_asn_res_chg_order_id");
			stm = conn.prepareStatement("insert into asn_res_chg(order_id,rcosub_id,rela_id,act_type,access_id,arc_access_id, " +
					"flow_state,delete_state,modify_op,modiry_date)"+" values(?,?,?,?,?,?,'0','0',?,sysdate)");
			stm.setString(1, orderId);
			stm.setString(2, voAsnResChg.getRcoSubId());
			stm.setString(3, voAsnResChg.getRelaId());
			stm.setString(4, voAsnResChg.getActType());
			stm.setString(5, voAsnResChg.getAccessId());
			stm.setString(6, voAsnResChg.getArcAccessId());
			stm.setString(7, voAsnResChg.getModifyOp());
			stm.executeUpdate();
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insertAsnResChg error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insertAsnResChg error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		}
		return orderId; 			
	}
	/**
	 * 往资源改迁明细表中插一条数据
	 */
	public void insAsnResChgDetail(Connection conn,PreparedStatement stm,
			ResultSet rs, VOAsnResChgDetail voAsnResChgDetail,
			ReturnInfoVO rtnInfoVO) {
		try {
			stm = conn.prepareStatement("insert into asn_res_chg_detail(order_id,access_type,link_id,opr_state_id, " +
					"mnt_state_id,old_opr_state_id,delete_state) " +
					" values(?,?,?,?,?,?,'0')");
			stm.setString(1, voAsnResChgDetail.getOrderId());
			stm.setString(2, voAsnResChgDetail.getAccessType());
			stm.setString(3, voAsnResChgDetail.getLinkId());
			stm.setString(4, voAsnResChgDetail.getOprStateId());
			stm.setString(5, voAsnResChgDetail.getMntStateId());
			stm.setString(6, voAsnResChgDetail.getOldOprStateId());
			stm.executeUpdate();
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insAsnResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("insAsnResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		}		
	}
	
	/**
	 * Returns "160006" when the link's resources (same res_id, res_type_id and link_type_id)
	 * appear in a live link of accessId. When delHaveNode is "0", a match under oldAccessId also
	 * counts. Otherwise it returns "160004". On any error the initial "160006" is returned.
	 */
	public String getMntStateByLinkId(Connection conn,PreparedStatement stm,
			ResultSet rs, String linkId, String delHaveNode, String accessId, String oldAccessId,ReturnInfoVO rtnInfoVO) {
		String rtnStr = "160006";
		try {
			// The null check keeps the second bind non-null when delHaveNode is "0".
			if (oldAccessId == null) {
				oldAccessId = "";
			}
			String sqlPart = "select count(*) count from asn_res_link a, asn_access b, asn_res_link c " +
					"where b.access_id = ? and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state = '0' " +
					"and a.link_id = ? and c.res_id = a.res_id and c.res_type_id = a.res_type_id and c.link_type_id = a.link_type_id " +
					"and a.delete_state = '0' ";
			int flag = 0;	
			stm = conn.prepareStatement(sqlPart);
			stm.setString(1, accessId);
			stm.setString(2, linkId);
			rs = stm.executeQuery();
			if (rs.next()) {
				flag = rs.getInt("count");
			}	
			int newFlag = 0;
			if (delHaveNode.compareTo("0") == 0) {
				stm = conn.prepareStatement(sqlPart);
				stm.setString(1, oldAccessId);
				stm.setString(2, linkId);
				rs = stm.executeQuery();
				if (rs.next()) {
					newFlag = rs.getInt("count");
				}
			}	
			if (flag + newFlag > 0) {
				rtnStr = "160006";
			} else {
				rtnStr = "160004";
			}
			
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("getMntStateByLinkId error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("getMntStateByLinkId error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch(Exception ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("getMntStateByLinkId error:"
					+ ex.getMessage());
			ex.printStackTrace();	
		}
		return rtnStr;	
	}	
	
	/**
	 * 构造改迁资源记录的路由数据。
	 */
	public VOqryResAssignRela qryResChgDetail(String rcoSubId,
			ReturnInfoVO rtnInfoVO) {
		//存放路由的对象
		VOqryResAssignRela voQryResAssignRela = new VOqryResAssignRela();
		//数据库连接
		Connection conn = null;
		PreparedStatement stm = null;
		ResultSet rs = null;
		try {
			/*
			 * 检查连接分配DAO是否可用
			 */
			if (RIMDAOFactory.getDAOFactory(1).getAssignLineDAO() == null) {
				throw new DAOException("获取数据库连接失败");
			}
			conn = this.createConnection();
			//查询改迁明细的链路及其余未改迁接入的链路，按接入类型和层次排序
			stm = conn.prepareStatement("select tt.access_id, tt.access_type, tt.link_id, tt.res_type_id, tt.res_id, tt.seq, tt.layer, " +
					"tt.parent_res_type_id, tt.parent_res_id, tt.link_type_id, tt.is_conjunction, tt.mnt_state_id, tt.opr_state_id " +
					"from (select a.access_id, b.access_type, c.link_id, c.res_type_id, c.res_id, c.seq, c.layer, c.parent_res_type_id, " +
					"c.parent_res_id, c.link_type_id, c.is_conjunction, b.mnt_state_id, b.opr_state_id " +
					"from asn_res_chg a, asn_res_chg_detail b, asn_res_link c where a.rcosub_id = ? and a.delete_state = '0' " +
					"and a.flow_state <> ? and a.order_id = b.order_id and b.delete_state = '0' and b.link_id = c.link_id and b.delete_state = '0' " +
					"union select d.access_id, d.access_type, e.link_id, e.res_type_id, e.res_id, e.seq, e.layer, e.parent_res_type_id, " +
					"e.parent_res_id, e.link_type_id, e.is_conjunction, d.mnt_state_id, d.opr_state_id " +
					"from asn_res_chg a, asn_access d, asn_res_link e where a.rcosub_id = ? and a.delete_state = '0' " +
					"and a.flow_state <> ? and a.access_id = d.access_id and d.access_type not in (select b.access_type " +
					"from asn_res_chg a, asn_res_chg_detail b where a.rcosub_id = ? and a.delete_state = '0' and a.order_id = b.order_id " +
					"and b.delete_state = '0') and d.delete_state = '0' and e.seq <> 3and d.link_id = e.link_id and e.delete_state = '0') tt " +
					"order by tt.access_type, tt.layer ");
			// Binds 1, 3 and 5 are the rcosub id. Binds 2 and 4 exclude orders whose flow_state is
			// "2".
			stm.setString(1, rcoSubId);
			stm.setString(2, "2");
			stm.setString(3, rcoSubId);
			stm.setString(4, "2");
			stm.setString(5, rcoSubId);
			rs = stm.executeQuery();
			this.getResAssignRela(conn, rs, voQryResAssignRela, rtnInfoVO);
			// getResAssignRela reports failure only through rtnInfoVO, so it is rethrown here to
			// get this method's message prefix.
			if (rtnInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}
		} catch (DAOException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (SQLException ex) {
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResChgDetail error:"
					+ ex.getMessage());
			ex.printStackTrace();	
 		} catch (Exception ex) {
				rtnInfoVO.setIReturnFlag(-1);
				rtnInfoVO.setRtnMessage("qryResChgDetail error:"
						+ ex.getMessage());
				ex.printStackTrace();	
	 	} finally {
			// The connection opened above is released on every path.
			this.cleanUp(conn, null, stm, rs);
		}		
		return voQryResAssignRela;
	}

    /**
     * relaId is read as an assign id when orderState is 0 and as a product instance id when it is
     * 1. On any error the partly filled retInfo is still returned, never null, with the flag set
     * to -1.
     */
    public VOAssignInfo qryAssignInfo(String relaId, int orderState, ReturnInfoVO returnInfo) {
        Connection cn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        VOAssignInfo retInfo = new VOAssignInfo();
        VOqryResAssignRela ret = null;

        try {
            cn = this.createConnection();

            if (relaId == null || relaId.compareTo("") == 0) {
                throw new DAOException("the relaId is invalid");
            } else {

                if (orderState == 0) {
                    retInfo.setAssignId(relaId);
                } else if (orderState == 1) {
                    retInfo.setProdInstanceId(relaId);
                } else {
                    throw new DAOException("the orderState is invalid");
                }
                int prodcount = 0;
                if (orderState == 1) {
                    String sqlProd = "select count(*) count from asn_res_assign_rela a, asn_prod_res_rela b where "
                            + "b.prod_id = ? and b.delete_state = '0' and b.access_id = a.access_id and a.delete_state = '0' ";
                    pstmt = cn.prepareStatement(sqlProd);
                    pstmt.setString(1, relaId);
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        prodcount = rs.getInt("count");
                    }

                }

                // permitMod is "N" only when the product already has a live assignment relation.
                // With orderState 0 the count query is skipped, so permitMod is always "Y".
                if (prodcount > 0) {
                    retInfo.setPermitMod("N");
                } else {
                    retInfo.setPermitMod("Y");
                }
                if (orderState == 0) {
                    ret = qryResAssignRela(relaId, 1, "", returnInfo);
                } else if (orderState == 1) {
                    ret = qryResAssignRela(relaId, 2, "", returnInfo);
                }

                // qryResAssignRela reports errors only through returnInfo, so its flag is turned
                // into an exception here. A flag that was already -1 on entry also stops the
                // method here.
                if (returnInfo.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfo.getRtnMessage());
                }


                if (ret != null && ret.getLinkInfo() != null) {
                    VOcreateRouteByEndLine[] linkinfo = ret.getLinkInfo();
                    String strAccessId = ret.getAccess_id();
                    retInfo.setAccessId(strAccessId);

                    //获取codeId,codeNo及关联关系
                    for (int i = 0; i < linkinfo.length; i++) {
                        if (linkinfo[i].getLINK_TYPE_ID().compareTo("10") == 0) {
                            retInfo.setCodeId(linkinfo[i].getRES_ID());
                            retInfo.setCodeNo(linkinfo[i].getRES_NO());
                            retInfo.setLinkIdForCode(linkinfo[i].getLINK_ID());
                            break;
                        }
                    }

                    //获取端口和设备信息及关联关系
                    int isMdf = 0;
                    // Port and device fields are overwritten by every type 20 link that is not of
                    // type 315, 28130 or 28131, so the last such link wins. Type 315 links
                    // alternate between the row side and the array side. Three 315 links fill row,
                    // then array, then overwrite row.
                    for (int i = 0; i < linkinfo.length; i++) {
                        if (linkinfo[i].getLINK_TYPE_ID().compareTo("20") == 0) {
                            if (linkinfo[i].getRES_TYPE_ID().compareTo("315") != 0
                                    && linkinfo[i].getRES_TYPE_ID().compareTo("28130") != 0
                                    && linkinfo[i].getRES_TYPE_ID().compareTo("28131") != 0) {
                                retInfo.setEqpId(linkinfo[i].getPARENT_RES_ID());
                                retInfo.setEqpNo(linkinfo[i].getPARENT_RES_NO());
                                retInfo.setEqpTypeId(linkinfo[i].getPARENT_RES_TYPE_ID());
                                retInfo.setEqpType(linkinfo[i].getPARENT_RES_TYPE());
                                retInfo.setEqpPortId(linkinfo[i].getRES_ID());
                                retInfo.setEqpPortNo(linkinfo[i].getRES_NO());
                                retInfo.setEqpPortTypeId(linkinfo[i].getRES_TYPE_ID());
                                retInfo.setLinkIdForPort(linkinfo[i].getLINK_ID());
                            }

                            //设置配线信息
                            if (linkinfo[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && isMdf == 0) {
                                retInfo.setMdfRowId(linkinfo[i].getPARENT_RES_ID());
                                retInfo.setMdfRowNo(linkinfo[i].getPARENT_RES_NO());
                                retInfo.setMdfRowTermId(linkinfo[i].getRES_ID());
                                retInfo.setMdfRowTermNo(linkinfo[i].getRES_NO());
                                isMdf = 1;
                            } else if (linkinfo[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && isMdf == 1) {
                                retInfo.setMdfArrayId(linkinfo[i].getPARENT_RES_ID());
                                retInfo.setMdfArrayNo(linkinfo[i].getPARENT_RES_NO());
                                retInfo.setMdfArrayTermId(linkinfo[i].getRES_ID());
                                retInfo.setMdfArrayTermNo(linkinfo[i].getRES_NO());
                                retInfo.setMdfIsConjunction(
                                        linkinfo[i].getIS_CONJUNCTION()); //设置线路是否为交接线路的IS_CONJUNCTION字段
                                isMdf = 0;
                            }
                        }
                    }

                    // This loop runs after the type 20 loop on purpose. A 315 link under a 302
                    // parent in a type 30 or 31 link overwrites the array fields set above and
                    // also supplies the direction.
                    for (int i = 0; i < linkinfo.length; i++) {
                        if (linkinfo[i].getLINK_TYPE_ID().compareTo("30") == 0
                                || linkinfo[i].getLINK_TYPE_ID().compareTo("31") == 0) {
                            if (linkinfo[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && linkinfo[i].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                retInfo.setMdfArrayId(linkinfo[i].getPARENT_RES_ID());
                                retInfo.setMdfArrayNo(linkinfo[i].getPARENT_RES_NO());
                                retInfo.setMdfArrayTermId(linkinfo[i].getRES_ID());
                                retInfo.setMdfArrayTermNo(linkinfo[i].getRES_NO());
                                retInfo.setMdfIsConjunction(
                                        linkinfo[i].getIS_CONJUNCTION()); //设置线路是否为交接线路的IS_CONJUNCTION字段

                                // 设置局向ID和局向名称
                                retInfo.setMdfArrayDireId(linkinfo[i].getDireId());
                                retInfo.setMdfArrayDireName(linkinfo[i].getDireName());
                            }
                        }
                    }

                    //获取线路信息及关联关系
                    ArrayList<VOcreateRouteByEndLine> alLine = new ArrayList<VOcreateRouteByEndLine>();
                    // All type 30 links are kept in order, and linkIdForLine ends up as the last
                    // one's id. When there are none, lineInfo stays unset rather than becoming an
                    // empty array.
                    for (int i = 0; i < linkinfo.length; i++) {
                        if (linkinfo[i].getLINK_TYPE_ID().compareTo("30") == 0) {
                            alLine.add(linkinfo[i]);
                            retInfo.setLinkIdForLine(linkinfo[i].getLINK_ID());
                        }
                    }

                    if (!alLine.isEmpty()) {
                        retInfo.setLineInfo(alLine
                                .toArray(new VOcreateRouteByEndLine[0]));
                    }

                    // If no live request row exists, this stays "", strSplit returns an empty
                    // list, and the IN list below falls back to ('').
                    String strNwkFuncCode = "";
                    String sqlReq = "select a.dire_id, a.dire_name, a.cust_name, a.stand_name, "
                            + "to_char(a.request_time,'YYYY-MM-DD HH24:MM:SS') as apply_date, prod_id, "
                            + "a.segm_id, a.regioncode, a.prod_type,a.prod_type_name, a.region_no, "
                            + "a.nwk_func_code, a.segm_id, a.order_code, a.ref_tel_nbr "
                            + "from asn_res_request a "
                            + "where a.access_id = ? "
                            + "and a.delete_state = '0' ";
                    pstmt = cn.prepareStatement(sqlReq);
                    pstmt.setString(1, strAccessId);
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        retInfo.setDireId(rs.getString("dire_id"));
                        retInfo.setDireName(rs.getString("dire_name"));
                        retInfo.setCustName(rs.getString("cust_name"));
                        retInfo.setStandName(rs.getString("stand_name"));
                        retInfo.setSegmId(rs.getString("segm_id"));
                        retInfo.setRegionCode(rs.getString("regioncode"));
                        retInfo.setProdType(rs.getString("prod_type"));
                        retInfo.setProdTypeName(rs.getString("prod_type_name"));
                        retInfo.setApplyDate(rs.getString("apply_date"));
                        retInfo.setRegionNo(rs.getString("region_no"));
                        retInfo.setOldProdInstanceId(rs.getString("prod_id"));
                        retInfo.setOrderCode(rs.getString("order_code"));
                        retInfo.setRefTelNbr(rs.getString("ref_tel_nbr"));
                        strNwkFuncCode = rs.getString("nwk_func_code");
                    }

                    ArrayList<String> alparams = strSplit(strNwkFuncCode, ";");

                    String params = "(";
                    if (alparams != null && !alparams.isEmpty()) {
                        for (int i = 0; i < alparams.size(); i++) {
                            if (params.compareTo("(") == 0) {
                                params += "'" + String.valueOf(i) + "'";
                            } else {
                                params += ",'" + String.valueOf(i) + "'";
                            }
                        }
                    }
                    // An empty list still yields a syntactically valid IN clause.
                    if (params.compareTo("(") == 0) {
                        params = "('')";
                    } else {
                        params += ")";
                    }

                    // The IN list is concatenated, not bound. It holds only text built in this
                    // method, so its form is fixed by the loop above.
                    String sqlDepRes = "select a.port_opr_type_id, a.port_opr_type from rme_opr_port_type a "
                            + "where a.speciality_id = '180' and a.delete_state = '0' and a.port_opr_type_id in " + params;

                    ArrayList<DependProdOrder> orders = new ArrayList<DependProdOrder>();
                    pstmt = cn.prepareStatement(sqlDepRes);
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        DependProdOrder order = new DependProdOrder();
                        order.setDependProdId(rs.getString("port_opr_type_id"));
                        order.setDependProdName(rs.getString("port_opr_type"));
                        order.setDependProdType("NWK");
                        orders.add(order);
                    }
                    retInfo.setDependProdOrders(orders
                            .toArray(new DependProdOrder[0]));

                    // 获取原产品的资源关联
                    if (orderState == 0) {
                        if (retInfo.getOldProdInstanceId() != null
                                && retInfo.getOldProdInstanceId().compareTo("") != 0) {
                            String getOldLinkSql = "select a.access_id from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0' ";
                            pstmt = cn.prepareStatement(getOldLinkSql);
                            pstmt.setString(1, retInfo.getOldProdInstanceId());
                            rs = pstmt.executeQuery();
                            if(rs.next()){
                                retInfo.setOldAccessId(rs.getString("access_id"));
                            }
                        }
                    }
                } else {
                    // No link information for the relation is treated as an error, not as an empty
                    // result.
                    throw new DAOException("没查询到资源信息");
                }
            }
        } catch (DAOException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every path, so the connection is released whether or not an error was
            // reported.
            cleanUp(cn, null, pstmt, rs);
        }

        return retInfo;
    }

    //添加历史信息
    public void insertAccessHis(Connection conn, PreparedStatement pstmt,
                                ResultSet rs, VOCutAssignToHis cutVO, ReturnInfoVO retInfo) {
        String batchNo = "1";

        // The batch number is one past the highest existing batch for the access id. With batches
        // 1 and 2 present it gives 3; with none, nvl makes it 1.
        String maxSequence = "select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ";

        String actType = cutVO.getActType();

        String sql = "";

        int isIns = 0;

        try {
            PreparedStatement pstmt2 = conn.prepareStatement(maxSequence);
            pstmt2.setString(1, cutVO.getAccessId());
            ResultSet rs2 = pstmt2.executeQuery();
            if (rs2.next()) {
                batchNo = rs2.getString("maxseq");
            } else {
                throw new DAOException("获取历史变动批次失败");
            }

            // A missing staff id is stored as "0" so modify_op is never empty.
            if (cutVO.getStaffId() == null || cutVO.getStaffId().equalsIgnoreCase("")) {
                cutVO.setStaffId("0");
            }

            // 值以绑定参数传入，按文本形式写入
            StringBuffer sb = new StringBuffer();
            sb.append("insert into asn_access_his(access_id,link_id,access_type,batch_no,act_type, ");
            sb.append("new_state,old_state, ");
            sb.append("modify_flag, is_share, mnt_state_id, ");
            sb.append("modify_op,modiry_date) ");

            // Copies the live asn_access row into history, adding the batch number, action type,
            // states and operator. modify_flag is always '0' and the time comes from the database
            // clock.
            sb.append("(select ?, ");
            sb.append("a.link_id, a.access_type, ");
            sb.append("? ");
            sb.append("\"batch_no\", ");
            sb.append("? ");
            sb.append("\"act_type\", ");
            sb.append("? ");
            sb.append("\"new_state\", ");
            sb.append("? ");
            sb.append("\"old_state\", ");
            sb.append("'0' ");
            sb.append("\"modify_flag\", ");
            sb.append("a.is_share, ");
            sb.append("a.mnt_state_id, ");
            sb.append("? ");
            sb.append("\"modify_op\", ");
            sb.append("sysdate ");
            sb.append("\"modiry_date\" ");

            sb.append("from asn_access a ");
            sb.append("where a.access_id = ? ");
            sb.append("and a.delete_state = '0')");

            sql = sb.toString();

            PreparedStatement pstmt3 = conn.prepareStatement(sql);
            pstmt3.setString(1, String.valueOf(cutVO.getAccessId()));
            pstmt3.setString(2, String.valueOf(batchNo));
            pstmt3.setString(3, String.valueOf(actType));
            pstmt3.setString(4, String.valueOf(cutVO.getOldState()));
            pstmt3.setString(5, String.valueOf(cutVO.getOldState()));
            pstmt3.setString(6, String.valueOf(cutVO.getStaffId()));
            pstmt3.setString(7, cutVO.getOldLinkId());

            // Zero inserted rows means no live asn_access row matched. This is reported as a
            // failure, and the link history below is not written.
            if (pstmt3.executeUpdate() == 0) {
                System.out.println("执行出错的SQL语句：" + sql + "\n入参:" + cutVO.getOldLinkId());
                throw new DAOException("插入记录到asn_access_his表失败");
            }

            // Snapshots every asn_res_link row of the access's link under the same batch number,
            // so both history tables can be joined on access_id and batch_no.
            StringBuffer sb1 = new StringBuffer();
            sb1.append("insert into asn_res_link_his ");
            sb1.append("(access_id, batch_no, link_id, ");
            sb1.append("seq, layer, res_type_id, ");
            sb1.append("res_id, parent_res_type_id, parent_res_id, ");
            sb1.append("link_type_id, delete_state, delete_time, ");
            sb1.append("modify_op, modiry_date, is_conjunction ");
            sb1.append(") ");

            sb1.append("(select ");
            sb1.append("? ");
            sb1.append("\"access_id\", ");
            sb1.append("? ");
            sb1.append("\"batch_no\", ");

            sb1.append("a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, ");
            sb1.append("a.link_type_id, a.delete_state, a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction ");

            sb1.append("from asn_res_link a,asn_access b where a.link_id=b.link_id and b.access_id=? ");
            sb1.append("and b.delete_state = '0')");

            sql = sb1.toString();

            pstmt3 = conn.prepareStatement(sql);
            pstmt3.setString(1, String.valueOf(cutVO.getAccessId()));
            pstmt3.setString(2, String.valueOf(batchNo));
            pstmt3.setString(3, cutVO.getOldLinkId());

            // Zero rows means the access has no live link rows. The asn_access_his row inserted
            // above is not undone here.
            if (pstmt3.executeUpdate() == 0) {
                System.out.println("执行出错的SQL：" + sql + "\n入参:" + cutVO.getOldLinkId());
                throw new DAOException("插入记录到asn_res_link_his表失败");
            }


        } catch (SQLException e) {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("insertAccessHis error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("insertAccessHis error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    // 分割字符串
    public ArrayList strSplit(String orgStr, String splitChar) {
        ArrayList retStrLst = new ArrayList();
        int pos = 0;
        int org = 0;
        String strName = "";

        if (orgStr == null || orgStr.compareTo("") == 0) {
            return retStrLst;
        }

        if (splitChar == null || splitChar.compareTo("") == 0) {
            return retStrLst;
        }

        while (pos != -1) {
            pos = orgStr.indexOf(splitChar);
            if (pos != -1) {
                strName = "";
                // org stays 0 because the string is cut after each match, so pos equal to org
                // means an empty piece between adjacent separators.
                if (pos != org) {
                    strName = orgStr.substring(org, pos);
                    retStrLst.add(strName);
                }
                pos += splitChar.length();
                orgStr = orgStr.substring(pos);
            }
        }

        return retStrLst;
    }

    /**
     * Returns the open change order (flow_state 0) for the rcosub id, or creates one through
     * insAsnResChg when none exists. On failure it returns "" with the flag set to -1.
     */
    public String getOrderId(Connection conn, PreparedStatement pstmt,
                             ResultSet rs, VOAsnResChg asnReschg, String strRsType, ReturnInfoVO retInfo) {
        String retSubId = "";

        try {

            String sqlMax = "select a.order_id, a.flow_state from asn_res_chg a where a.rcosub_id = ? " +
                    "and a.flow_state = ? and a.delete_state = '0' ";

            String strOrderId = "";
            String strFlowState = "";

            PreparedStatement pstm = conn.prepareStatement(sqlMax);
            pstm.setString(1, asnReschg.getRcoSubId());
            pstm.setString(2, "0");

            ResultSet rsm = pstm.executeQuery();
            if (rsm.next()) {
                strOrderId = rsm.getString("order_id");
                strFlowState = rsm.getString("flow_state");
            }

            if (strOrderId.compareTo("") == 0) {
                retSubId = insAsnResChg(conn, pstm, rsm, asnReschg, retInfo);
                if (retInfo.getIReturnFlag() == -1) {
                    throw new DAOException(retInfo.getRtnMessage());
                }
            } else {
                if (strFlowState.compareTo("1") == 0 || strFlowState.compareTo("2") == 0) {
                    throw new DAOException("资源变更单已经启动流程，资源变更单流程状态不允许");
                } else if (strFlowState.compareTo("0") == 0) {

                    String sqlChg = "select a.access_type from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0'";
                    PreparedStatement pst = conn.prepareStatement(sqlChg);
                    pst.setString(1, strOrderId);
                    ResultSet sr = pst.executeQuery();

                    // Reuse of an open order is refused when it conflicts. rsType 1 or 3 is
                    // refused if the order already holds a line change (access_type 3). rsType 2
                    // or 4 is refused if it already holds a port change (access_type 2).
                    while (sr.next()) {
                        String strAccType = sr.getString("access_type");
                        if (strRsType.compareTo("3") == 0 || strRsType.compareTo("1") == 0) {
                            if (strAccType.compareTo("3") == 0) {
                                throw new DAOException("线路已经更改,需线释放线路再更改");
                            }
                        } else if (strRsType.compareTo("4") == 0 || strRsType.compareTo("2") == 0) {
                            if (strAccType.compareTo("2") == 0) {
                                throw new DAOException("端口已经更改,需线释放线路再更改");
                            }
                        }
                    }

                    retSubId = strOrderId;
                } else {
                    retSubId = "";
                }

            }
        } catch (DAOException de) {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(de.getMessage());
            de.printStackTrace();
        } catch (SQLException e) {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        return retSubId;
    }

    /**
     * Moves the open change order of every given rcosub id from flow_state 0 to 1 in one
     * transaction. If any id has no open order, or its update touches no row, the whole batch is
     * rolled back.
     */
    public void resChgStartUp(String[] strRcoSubId, String strStaffId, ReturnInfoVO retInfo) {
        Connection cn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean autoCommit = false;

        try {
            cn = this.createConnection();
            autoCommit = cn.getAutoCommit();
            // Auto-commit is switched off so all updates in the loop commit or roll back together.
            // The earlier mode is restored only after a successful commit.
            cn.setAutoCommit(false);

            if (strRcoSubId == null || strRcoSubId.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            } else {

                String sqlUpdate = "update asn_res_chg a set a.flow_state = ?, a.modify_op = ?, "
                        + "a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' "
                        + "and a.flow_state = ? ";

                String sqlGetId = "select a.order_id from asn_res_chg a where a.rcosub_id = ? "
                        + "and a.delete_state = '0' and a.flow_state = ? ";

                // A duplicate id in the array fails the whole batch. The second lookup runs in the
                // same transaction, sees the order already at flow_state 1, and finds nothing.
                for (int i = 0; i < strRcoSubId.length; i++) {
                    String strOrderId = "";

                    pstmt = cn.prepareStatement(sqlGetId);
                    pstmt.setString(1, strRcoSubId[i]);
                    pstmt.setString(2, "0");
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        strOrderId = rs.getString("order_id");
                    } else {
                        throw new DAOException("'" + strRcoSubId[i] + "'" + "对应的资源变更单不存在");
                    }

                    pstmt = cn.prepareStatement(sqlUpdate);
                    pstmt.setString(1, "1");
                    pstmt.setString(2, strStaffId);
                    pstmt.setString(3, strOrderId);
                    pstmt.setString(4, "0");

                    int rs2 = 0;
                    if ((rs2 = pstmt.executeUpdate()) == 0) {
                        throw new DAOException("'" + strRcoSubId[i] + "'" + "启动流程不成功");
                    }

                }
                cn.commit();
                cn.setAutoCommit(autoCommit);
            }
        } catch (DAOException e) {
            if (cn != null) {
                try {
                    cn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resChgStartUp error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            if (cn != null) {
                try {
                    cn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resChgStartUp error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            if (cn != null) {
                try {
                    cn.rollback();
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage("resChgStartUp error:" + e.getMessage());
            e.printStackTrace();
        } finally {

            cleanUp(cn, null, pstmt, rs);
        }
    }

	public void ckIsShiftService(Connection conn,PreparedStatement pst,ResultSet rs,VOcreateRouteByEndLine route,String accessId,String accessType,ReturnInfoVO retInfoVO){
		try{
			StringBuffer sql;
			String prodInstId = "";
			String linkId = "";
			StringBuffer updateSql;
			sql = new StringBuffer("select a.link_id, a.mnt_state_id from asn_link a where a.inst_id = ? and a.access_type = ? and a.delete_state = '0' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,accessId);
			pst.setString(2,accessType);
			rs = pst.executeQuery();
			// With several rows in state 160001 the last one read wins, and only that link id is
			// soft-deleted below. A null mnt_state_id throws NullPointerException, which the last
			// catch turns into flag -1.
			while(rs.next()){
				if(rs.getString("mnt_state_id").compareTo("160001") == 0){
					linkId = rs.getString("link_id");
				}else{
					prodInstId = rs.getString("link_id");
				}
			}
			if(linkId.compareTo("") != 0){
				// The row is kept and only marked with delete_state '1' and a delete time.
				updateSql = new StringBuffer("update asn_link a set a.delete_state = '1', a.delete_time = sysdate where a.inst_id = ? and a.link_id = ? and a.mnt_state_id = ? and a.delete_state = '0' ");
				pst = conn.prepareStatement(updateSql.toString());
				pst.setString(1,accessId);
				pst.setString(2,linkId);
				pst.setString(3,"160001");
				pst.executeUpdate();
			}
			cleanUp(null,null,pst,rs);
			pst = null;
			rs = null;
			if(accessType.compareTo("3") == 0){
				if(route != null){
				}
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("ckIsShiftService error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("ckIsShiftService error:"+sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("ckIsShiftService error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void updateAccessPort(Connection conn,PreparedStatement pst,ResultSet rs,VOcreateRouteByEndLine route,String accessLinkId,ReturnInfoVO retInfoVO){
		try{
			StringBuffer archiveSql;
			StringBuffer portSql;
			ArrayList archiveList = new ArrayList();
			StringBuffer querySql;
			int portCount = 0;
			String linkId = "";
			String prodType = "";
			String portFlag = "1";
			StringBuffer updateSql;
			String accessId = "";
			
			archiveSql = new StringBuffer(" select a.access_id, b.prod_id ");
			archiveSql.append(" from asn_access a, asn_prod_res_rela b ");
			archiveSql.append(" where a.link_id = ? ");
			archiveSql.append(" and a.delete_state = '0' ");
			archiveSql.append(" and a.access_id = b.access_id(+) ");
			archiveSql.append(" and b.delete_state(+) = '0' ");
			pst = conn.prepareStatement(archiveSql.toString());
			pst.setString(1,accessLinkId);
			rs = pst.executeQuery();
			// Unarchived ids are gathered into a list first because the loop below reuses pst and
			// rs for other queries. The outer join gives a null prod_id when an access has no live
			// product relation row.
			while(rs.next()){
				accessId = rs.getString("access_id");
				prodType = rs.getString("prod_id");
				if(prodType == null || prodType.compareTo("") == 0){ //没归档则更新端口
					archiveList.add(accessId);
				}
			}
			for(int i=0;i<archiveList.size();i++){
				accessId = (String)archiveList.get(i);
				querySql = new StringBuffer(" select b.link_id, b.is_conjunction, b.layer ");
				querySql.append(" from asn_access a, asn_res_link b ");
				querySql.append(" where a.access_id = ? ");
				querySql.append(" and a.delete_state = '0' ");
				querySql.append(" and a.access_type = ? ");
				querySql.append(" and a.link_id = b.link_id ");
				querySql.append(" and b.delete_state = '0' ");
				// Only the row at the highest live layer of the link is taken, and only when its
				// parent type is '302'; with no such row the access is skipped.
				querySql.append(" and b.layer = (select max(c.layer) from asn_res_link c ");
				querySql.append(" where c.link_id = b.link_id and c.delete_state = '0') ");
				querySql.append(" and b.parent_res_type_id = '302' ");
				pst = conn.prepareStatement(querySql.toString());
				pst.setString(1,accessId);
				pst.setString(2,"2");
				rs = pst.executeQuery();
				if(rs.next()){
					linkId = rs.getString("link_id");
					String conjunction = rs.getString("is_conjunction");
					String layer = rs.getString("layer");
					// Any access whose deepest layer has is_conjunction "2" ends the whole call
					// with flag -1. Updates already run for earlier accesses in the list are not
					// undone here, so rolling them back is up to the caller's transaction.
					if(conjunction.compareTo("2") == 0){ //预连接锁定
						throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
					}
					// The count depends only on route.getRES_ID(), not on the current access, so
					// every access in the loop gets the same flag. Example: one matching row with
					// the resource as a_id and two as z_id sum to 3, so portFlag becomes "2"; zero
					// rows keep "1".
					portSql = new StringBuffer(" select  sum(count) sum_count from ( ");
					portSql.append(" select count(*) count from rme_elec_line a where a.a_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all ");
					portSql.append(" select count(*) count from rme_elec_line a where a.z_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0') ");
					pst = conn.prepareStatement(portSql.toString());
					pst.setString(1,route.getRES_ID());
					pst.setString(2,route.getRES_ID());
					rs = pst.executeQuery();
					// Reset for each access so a count from the previous iteration is never
					// carried over.
					portCount = 0;
					portFlag = "1";
					if(rs.next()){
						portCount = rs.getInt("sum_count");
					}
					if(portCount > 0){
						portFlag = "2";
					}
					cleanUp(null,null,pst,rs);
					pst = null;
					rs = null;
					updateSql = new StringBuffer(" update asn_res_link a set a.res_type_id = ?, a.res_id = ? , ");
					updateSql.append(" a.parent_res_type_id = ?, a.parent_res_id = ?, a.modiry_date = sysdate ");
					updateSql.append(" where a.link_id = ? and a.layer = ? and a.delete_state = '0' ");
					pst = conn.prepareStatement(updateSql.toString());
					pst.setString(1,route.getRES_TYPE_ID());
					pst.setString(2,route.getRES_ID());
					pst.setString(3,route.getPARENT_RES_TYPE_ID());
					pst.setString(4,route.getPARENT_RES_ID());
					pst.setString(5,linkId);
					pst.setString(6,layer);
					pst.executeUpdate();
					cleanUp(null,null,pst,rs);
					pst = null;
					rs = null;
					// This sets is_conjunction on every live '315' row of the link, not only on
					// the layer just updated.
					updateSql = new StringBuffer(" update asn_res_link a set a.is_conjunction = ? ");
					updateSql.append(" where a.link_id = ? and a.res_type_id = '315' and a.delete_state = '0' ");
					pst = conn.prepareStatement(updateSql.toString());
					pst.setString(1,portFlag);
					pst.setString(2,linkId);
					pst.executeUpdate();
				}
				cleanUp(null,null,pst,rs);
				pst = null;
				rs = null;
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("updateAccessPort error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("updateAccessPort error:"+sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("updateAccessPort error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the shared links of accessId on which another shared access has a live product
	 * relation. The list is empty both when none qualify and on error.
	 */
	public ArrayList getResOprNoProcess(Connection conn,PreparedStatement pst,ResultSet rs,String accessId,ReturnInfoVO retInfoVO){
		ArrayList rtnRouteList = new ArrayList();
		StringBuffer sql;
		ArrayList rtnList = new ArrayList();
		String linkId = "";
		try{
			sql = new StringBuffer("select b.link_id, b.access_type, b.access_id from asn_access b where b.access_id = ? ");
			sql.append(" and b.delete_state = '0' ");
			sql.append(" and b.is_share = '1' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,accessId);
			rs = pst.executeQuery();
			while(rs.next()){
				rtnList.add(rs.getString("link_id"));
			}
			cleanUp(null,null,pst,rs);
			pst = null;
			rs = null;
			if(!rtnList.isEmpty()){
				StringBuffer countSql = new StringBuffer("select count(*) count ");
				countSql.append(" from asn_access a, asn_prod_res_rela b ");
				countSql.append(" where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
				countSql.append(" and a.access_id <> ? and a.access_id = b.access_id  ");
				countSql.append(" and b.delete_state = '0' ");
				for(int i=0;i<rtnList.size();i++){
					linkId = (String)rtnList.get(i);
					pst = conn.prepareStatement(countSql.toString());
					pst.setString(1,linkId);
					pst.setString(2,accessId);
					rs = pst.executeQuery();
					int count = 0;
					if(rs.next()){
						count = rs.getInt("count");
					}
					if(count > 0){
						rtnRouteList.add(linkId);
					}
					cleanUp(null,null,pst,rs);
					pst = null;
					rs = null;
				}
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return rtnRouteList;
	}
	
	/**
	 * Rejection is reported only through retInfoVO: flag -1 with the RIM_0031 message when the
	 * assign id already has a live relation to an access of the given type.
	 */
	public void canAssignRes(Connection conn,PreparedStatement pst,ResultSet rs,String assignId,String AssignType,ReturnInfoVO retInfoVO){
		try{
			StringBuffer sql = new StringBuffer(" select count(*) count from asn_res_assign_rela a, asn_access b ");
			sql.append(" where a.assign_id = ? and a.delete_state = '0' ");
			sql.append(" and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,assignId);
			pst.setString(2,AssignType);
			rs = pst.executeQuery();
			int count = 0;
			if(rs.next()){
				count = rs.getInt("count");
			}
			cleanUp(null,null,pst,rs);
			pst = null;
			rs = null;
			if(count > 0){
				throw new DAOException(getRimErrorDesc("RIM_0031"));
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * True when another shared access on the same link has a live product relation; accessId
	 * itself is excluded. False is also returned on error, so the return flag must be checked.
	 */
	public boolean hasArchive(Connection conn,PreparedStatement pst,ResultSet rs,String accessId,String linkId,ReturnInfoVO retInfoVO){
		boolean rtnFlag = false;
		try{
			StringBuffer archiveSql = new StringBuffer("select count(*) count ");
			archiveSql.append(" from asn_access a, asn_prod_res_rela b ");
			archiveSql.append(" where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ");
			archiveSql.append(" and a.access_id <> ? and a.access_id = b.access_id  ");
			archiveSql.append(" and b.delete_state = '0' ");
			pst = conn.prepareStatement(archiveSql.toString());
			pst.setString(1,linkId);
			pst.setString(2,accessId);
			rs = pst.executeQuery();
			int count = 0;
			if(rs.next()){
				count = rs.getInt("count");
			}
			if(count > 0){
				rtnFlag = true;
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return rtnFlag;
	}
	
	public String initResAssignOrder(Connection conn,PreparedStatement pst,ResultSet rs,ResAssignOrder resAssign,ReturnInfoVO retInfoVO){
		String accessId = "";
		try{
			StringBuffer sql;
			int flag = -1;
			StringBuffer insertSql = new StringBuffer("insert into asn_res_assign_rela(assign_id,access_id)values(?,?) ");
			sql = new StringBuffer("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,resAssign.getResAssign());
			rs = pst.executeQuery();
			if(rs.next()){
				flag = 2;
				accessId = rs.getString("access_id");
			}else{
				flag = 0;
			}
			cleanUp(null, null, pst, rs);
			pst = null;
			rs = null;
			// flag is 0 when the assign id has no live relation yet and 2 when one exists. For a
			// new one the access id comes from the sequence, the request row is inserted, and only
			// then the relation row.
			if(flag == 0){ //新单创建访问端
				accessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
				insertRequest(conn,pst,accessId,resAssign,retInfoVO);
				if(retInfoVO.getIReturnFlag() == -1){
					throw new DAOException(retInfoVO.getRtnMessage());
				}
				pst = conn.prepareStatement(insertSql.toString());
				pst.setString(1,resAssign.getResAssign());
				pst.setString(2,accessId);
				pst.executeUpdate();
				cleanUp(null, null, pst, rs);
				pst = null;
				rs = null;
				// Action "M" requires a product instance, whose archived link is copied onto the
				// new access.
				if(resAssign.getAction().compareTo("M") == 0){
					if(resAssign.getProductInstance() == null || resAssign.getProductInstance().compareTo("") == 0){
						throw new DAOException("移机、或改号时发现产品实例标识不存在");
					}
					copyArchiveLink(conn,pst,rs,accessId,resAssign.getProductInstance(),retInfoVO);
					if(retInfoVO.getIReturnFlag() == -1){
						throw new DAOException(retInfoVO.getRtnMessage());
					}
				}
			}else if(flag == 2){ //该端已存在
				sql = new StringBuffer("select a.order_code, a.opr_state_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ");
				pst = conn.prepareStatement(sql.toString());
				pst.setString(1,accessId);
				rs = pst.executeQuery();
				if(rs.next()){
					String orderCode = rs.getString("order_code") == null ? "" : rs.getString("order_code");
					String oprStateId = rs.getString("opr_state_id") == null ? "" : rs.getString("opr_state_id");
					// A null order code on the input skips the match against the stored order
					// code.
					if(resAssign.getOrderCode() != null && resAssign.getOrderCode().compareTo(orderCode) != 0){
						throw new DAOException("定单号:"+orderCode+"和"+resAssign.getOrderCode()+"不能用一个"+"配置标识:"+resAssign.getResAssign());
					}else if(oprStateId != null && oprStateId.compareTo("170020") == 0){
						throw new DAOException("定单:"+orderCode+"正在割接中,不允许做资源配置");
					}
				}
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("initResRequest error:"+daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("initResRequest error:"+sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage("initResRequest error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(null, null, pst, rs);
		}
		// On failure the returned id may still be filled, for example when a step after getSEQ
		// fails, so callers must check the return flag rather than the id.
		return accessId;
	}
	
	public String qryResRequest(ResAssignOrder resAssign,ReturnInfoVO retInfoVO){
		String accessId = "";
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try{
			conn = createConnection();
			StringBuffer sql = new StringBuffer("select b.access_id, b.prod_id, b.request_action, b.route_txt, b.order_code, b.opr_state_id ");
			sql.append(" from asn_res_assign_rela a, asn_res_request b ");
			sql.append(" where a.assign_id = ? and a.delete_state = '0' ");
			sql.append(" and a.access_id = b.access_id and b.delete_state = '0' ");
			String oprStateId = "";
			String orderCode = "";
			pst = conn.prepareStatement(sql.toString());
			pst.setString(1,resAssign.getResAssign());
			rs = pst.executeQuery();
			String routeTxt = "";
			if(rs.next()){
				resAssign.setProductInstance(rs.getString("prod_id"));
				resAssign.setAction(rs.getString("request_action"));
				accessId = rs.getString("access_id");
				oprStateId = rs.getString("opr_state_id");
				orderCode = rs.getString("order_code");
				routeTxt = rs.getString("route_txt");
				routeTxt = (routeTxt == null) ? "" : routeTxt;
				if(routeTxt.indexOf("\n") > 0){
					routeTxt = routeTxt.replace('\n','^');
				}
				resAssign.setRouteTxt(routeTxt); //如果有换行，改为^
				// The request is updated before the 170020 check below, so a request in that state
				// is already updated when the call reports -1.
				updateRequest(conn,pst,accessId,resAssign,retInfoVO);
				if(retInfoVO.getIReturnFlag() == -1){
					throw new DAOException(retInfoVO.getRtnMessage());
				}
			}
			// With no matching request, oprStateId stays "" and the method returns "" with the
			// return flag untouched.
			if(oprStateId != null && oprStateId.compareTo("170020") == 0){ //定单正处于割接中
				throw new DAOException("定单:"+orderCode+"正在割接中不允许做资源配置");
			}
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null, pst, rs);
		}
		return accessId;
	}
	
	/**
	 * Returns true only when every check passes; a null service option or action throws
	 * NullPointerException, giving false with flag -1.
	 */
	public boolean canAssignOpr(ResAssignOrder resAssign,ReturnInfoVO retInfoVO){
		boolean rtnFlag = false;
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try{
			conn = createConnection();
			StringBuffer chgSql;
			int chgCount = 0;
			StringBuffer updateSql;
			int chgLineCount = 0;
			// For any service option other than "R" the assign id is required, and no live
			// asn_res_chg row with act_type '0' and flow_state other than '2' may exist for it.
			if(resAssign.getServOptType().compareTo("R") != 0){
				if(resAssign.getResAssign() == null || resAssign.getResAssign().compareTo("") == 0){
					throw new DAOException("配置标识不存在");
				}
				chgSql = new StringBuffer("select count(*) count from asn_res_chg a ");
				chgSql.append(" where a.rela_id = ? and a.act_type = '0' and a.flow_state <> '2' ");
				chgSql.append(" and a.delete_state = '0' ");
				pst = conn.prepareStatement(chgSql.toString());
				pst.setString(1,resAssign.getResAssign());
				rs = pst.executeQuery();
				if(rs.next()){
					chgCount = rs.getInt("count");
				}
				if(chgCount > 0){
					throw new DAOException("操作异常，定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
				}
			}
			// Only action "F" with service option "R" or "M" also checks act_type '1' change rows
			// reached through the product instance.
			if(resAssign.getAction().compareTo("F") == 0){
				if(resAssign.getServOptType().compareTo("R") == 0 ||
						resAssign.getServOptType().compareTo("M") == 0){
					updateSql = new StringBuffer("select count(*) count ");
					updateSql.append(" from asn_prod_res_rela a, asn_res_chg b ");
					updateSql.append(" where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id ");
					updateSql.append(" and b.delete_state = '0' and b.act_type = '1' and b.flow_state <> '2' ");
					pst = conn.prepareStatement(updateSql.toString());
					pst.setString(1,resAssign.getProductInstance());
					rs = pst.executeQuery();
					chgLineCount = 0;
					if(rs.next()){
						chgLineCount = rs.getInt("count");
					}
					if(chgLineCount > 0){
						throw new DAOException("操作异常，定单处在障碍改线改端口环节，不能归档，请处理完重试");
					}
				}
			}
			rtnFlag = true;
		}catch(DAOException daoe){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(SQLException sqle){
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch (Exception e) {
			retInfoVO.setIReturnFlag(-1);
			retInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn,null, pst, rs);
		}
		return rtnFlag;
	}

	/**
	 * 复制资源请求
	 * 
	 * @param newAccessId
	 * @param sourceAccessId
	 * @param copyNum
	 * @param vo
	 */
	public void copyResRequest(String newAccessId, String sourceAccessId, int copyNum, ReturnInfoVO vo) {
		// The new request rows and their relation rows are written in one transaction, so any
		// failure rolls back both tables together.
		Connection conn = null;
		PreparedStatement psmt = null;
		try {
			conn = createConnection();
			boolean bAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			String insertSql = "insert into asn_res_request (access_id,work_order_code,request_action,"
					+ "cust_name, cust_grade,link_man,link_tel,network_grade,network_grade_name, "
					+ "maintenance_grade,maintenance_grade_name,service_grade,service_grade_name, "
					+ "sla_content,prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
					+ "rela_prod_type_name,dire_id,dire_name,code_name,group_code,regioncode,segm_id, "
					+ "stand_name,region_no,nwk_func_code,foreign_prod_id,order_code,ref_tel_nbr,"
					+ "opr_state_id,acc_mode,request_time) (select ?, work_order_code,request_action,"
					+ "cust_name, cust_grade,link_man,link_tel,network_grade,network_grade_name, "
					+ "maintenance_grade,maintenance_grade_name,service_grade,service_grade_name, "
					+ "sla_content,prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
					+ "rela_prod_type_name,dire_id,dire_name,code_name,group_code,regioncode,segm_id, "
					+ "stand_name,region_no,nwk_func_code,foreign_prod_id,order_code,ref_tel_nbr,"
					+ "opr_state_id,acc_mode,request_time from asn_res_request a where a.access_id = ? "
					+ "and a.delete_state = '0') ";
			System.out.println("insertSql = " + insertSql);
			// 执行插入
			ArrayList<String> newAccessIdArray = new ArrayList();
			psmt = conn.prepareStatement(insertSql);
			// Each copy gets its own sequence value, kept in newAccessIdArray so the relation rows
			// below use the same ids. A copyNum of 3 gives three ids, three request rows copied
			// from sourceAccessId, and three relation rows under newAccessId.
			for (int i = 0; i < copyNum; i++) {
				newAccessIdArray.add(getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID"));
				psmt.setString(1, newAccessIdArray.get(i));
				psmt.setString(2, sourceAccessId);
				psmt.addBatch();
			}
			int[] iReturnNum = psmt.executeBatch(); // 执行之前缓存在batch中的SQL语句
			// Only the number of batch entries is compared with copyNum; the row counts inside the
			// array are not read.
			if (iReturnNum.length != copyNum) {
				throw new DAOException("插入asn_res_request记录失败");
			}

			// 插入关系表
			this.cleanUp(null, null, psmt, null);
			psmt = null;
			psmt = conn.prepareStatement("insert into asn_res_assign_rela(assign_id,access_id) values(?,?) ");
			for (int i = 0; i < newAccessIdArray.size(); i++) {
				// newAccessId is the assign_id shared by every copy, and each new access id
				// becomes one relation row under it.
				psmt.setString(1, newAccessId);
				psmt.setString(2, newAccessIdArray.get(i));
				psmt.addBatch();
			}
			int[] errorCode1 = psmt.executeBatch();
			if (errorCode1.length != newAccessIdArray.size()) {
				throw new DAOException("插入asn_res_assign_rela记录失败");
			}
			conn.commit();
			conn.setAutoCommit(bAutoCommit);
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("copyResRequest error:" + de.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("copyResRequest error:" + se.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("copyResRequest error:" + e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, null);
		}
	}

	/**
	 * 删除资源请求
	 * 
	 * @param accessId
	 * @param vo
	 */
	public void delResRequest(String[] accessId, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		try {
			// All ids share one transaction. If any id still has rows in asn_access, the exception
			// also rolls back the updates already made for earlier ids. An empty array commits
			// nothing, and a null array fails in the loop and is rolled back.
			conn = createConnection();
			boolean bAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);

			// Deletion is logical: rows are flagged delete_state '1', and rows already flagged are
			// left untouched.
			String requestSql = "update asn_res_request a set a.delete_state = '1' where a.access_id =? and a.delete_state = '0' ";
			String relaSql = "update asn_res_assign_rela a set a.delete_state = '1' where a.access_id = ? and a.delete_state = '0' ";
			String accessSql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state ='0' ";

			for (int i = 0; i < accessId.length; i++) {
				// 查询accessId下是否已经存在资源，存在资源则不能删除
				psmt = conn.prepareStatement(accessSql);
				psmt.setString(1, accessId[i]);
				rs = psmt.executeQuery();
				int count = 0;
				if (rs.next()) {
					count = rs.getInt("count");
				}
				// The check must come before the updates so that an id with live resources is
				// never marked deleted.
				if (count > 0) {
					throw new DAOException("接入编码下存在资源不能删除,请先释放");
				}
				this.cleanUp(null, null, psmt, rs);
				psmt = null;
				rs = null;
				// The relation row is flagged before the request row itself.
				psmt = conn.prepareStatement(relaSql);
				psmt.setString(1, accessId[i]);
				psmt.executeUpdate();
				this.cleanUp(null, null, psmt, rs);
				psmt = null;
				rs = null;
				psmt = conn.prepareStatement(requestSql);
				psmt.setString(1, accessId[i]);
				psmt.executeUpdate();
			}

			conn.commit();
			conn.setAutoCommit(bAutoCommit);
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delResRequest error:" + de.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delResRequest error:" + se.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("delResRequest error:" + e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
	}

	/**
	 * 获取工单列表：先放入主号码工单，产品为999901时再为同一分配下的其他接入编码各解析一份工单
	 * 
	 * @param assignId
	 * @param paramOrder
	 * @param orderXml
	 * @param vo
	 * @return
	 */
	public ArrayList getMultiOrders(String assignId, ResAssignOrder paramOrder, String orderXml, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		ArrayList arrayList = new ArrayList(); //存储order
		try {

			// The assign id for the relation query comes from the order, while the assignId
			// parameter is the main number's access id. That parameter tags the first order and is
			// excluded from the query.
			String AssignId = paramOrder.getResAssign();

			// 先把主号码先加入arrayList
			VOqryResAssignRela voAssignReal = new VOqryResAssignRela();
			voAssignReal.setAccess_id(assignId);
			paramOrder.setResInfo(voAssignReal);
			arrayList.add(paramOrder);

			String ProductId = null;
			if (paramOrder.getIndepProdOrder() != null && paramOrder.getIndepProdOrder().getIndepProdId() != null) {
				ProductId = paramOrder.getIndepProdOrder().getIndepProdId();
			}
			// Only product 999901 needs a database connection. Any other or missing product
			// returns just the main order.
			if (ProductId == null || ProductId.compareTo("999901") != 0) {
				return arrayList; //产品不是999901，则只返回主号码工单
			}

			conn = createConnection();

			String qryAccessId = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? "
					+ "and a.access_id <> ? and a.delete_state ='0' ";

			// 根据assignId查出同一分配下除主号码外的其他接入编码
			psmt = conn.prepareStatement(qryAccessId);
			psmt.setString(1, AssignId);
			psmt.setString(2, assignId);
			rs = psmt.executeQuery();
			while (rs.next()) {
				String accessId = rs.getString("access_id");
				ResAssignOrder parseOrder;
				// The XML is parsed again for every extra access id, so each order is a separate
				// object that can hold its own ResInfo.
				parseOrder = AssignResponse.parseRequestXML(orderXml);

				VOqryResAssignRela assignRela = new VOqryResAssignRela();
				assignRela.setAccess_id(accessId);
				parseOrder.setResInfo(assignRela);

				arrayList.add(parseOrder);
			}

		} catch (DAOException de) {
			// On failure the list still holds the orders added before the error, and vo carries
			// flag -1.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getMultiOrders error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getMultiOrders error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}

		return arrayList;
	}

	/**
	 * 查询方向信息
	 * 
	 * @param direInfo
	 * @param iFlag
	 * @param vo
	 * @return
	 */
	public String[] getDireInfo(String direInfo, int iFlag, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		// The result always has three entries, which stay empty strings when no row matches or on
		// error.
		String[] direOut = new String[3];
		direOut[0] = "";
		direOut[1] = "";
		direOut[2] = "";
		try {
			conn = createConnection();
			String sql = "";
			// iFlag 0 looks up by dire_id and 1 by dire_no. Any other value is reported through
			// vo.
			if (iFlag == 0) {
				sql = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_id = ? and a.delete_state = '0' ";
			} else if (iFlag == 1) {
				sql = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_no = ? and a.delete_state = '0' ";
			} else {
				throw new DAOException("iFlag参数值不符合业务逻辑 iFlag=" + iFlag);
			}
			psmt = conn.prepareStatement(sql);
			psmt.setString(1, direInfo);
			rs = psmt.executeQuery();
			if (rs.next()) {
				// The output order is id, name, number, not the column order of the select. Only
				// the first matching row is used.
				direOut[0] = rs.getString("dire_id");
				direOut[1] = rs.getString("dire_name");
				direOut[2] = rs.getString("dire_no");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getDireInfo error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getDireInfo error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getDireInfo error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return direOut;
	}

	/**
	 * 获取功能点信息
	 * 
	 * @param conn
	 * @param psmt
	 * @param rs
	 * @param functionId 功能ID
	 * @param speciatyId 专业ID
	 * @param vo
	 * @return
	 */
	public String getVerFunction(Connection conn, PreparedStatement psmt, ResultSet rs, String functionId, String speciatyId,
			ReturnInfoVO vo) {
		// This runs on the caller's connection and does not close it; only the statement and
		// result set opened here are released. It returns null when no configuration row matches
		// or on error.
		String sFunction = null;
		try {
			// 获取功能验证点
			String sql1 = "select action from pub_function_conf where function_id = ? and speciality_id = ?";
			psmt = conn.prepareStatement(sql1);
			psmt.setString(1, functionId);
			psmt.setString(2, speciatyId);
			rs = psmt.executeQuery();
			if (rs.next()) {
				sFunction = rs.getString("action");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getVerFunction error:" + de.getMessage());
			de.printStackTrace();
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getVerFunction error:" + se.getMessage());
			se.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("getVerFunction error:" + e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(null, null, psmt, rs);
			// These assignments only clear the local parameters; the caller's own variables are
			// not changed.
			psmt = null;
			rs = null;
		}
		return sFunction;
	}

	public static void main(String[] args) {
		ReturnInfoVO vo = new ReturnInfoVO();
		OraAssignPubImpl impl = new OraAssignPubImpl();
		ResAssignOrder paramOrder = new ResAssignOrder();
		paramOrder.setRequestType("-1");
		paramOrder.setProductInstance("60007932");
		paramOrder.setAction("F");
		paramOrder.setServOptType("R");
		paramOrder.setNumberPortability("0");
		impl.resArchiveR(paramOrder, vo);
	}

	/**
	 * 根据ACCESS_ID查询REQUEST_ACTION
	 * @param conn
	 * @param psmt
	 * @param rs
	 * @param accessId
	 * @param vo
	 * @return
	 */
	public String qryActionByAccessId(Connection conn, PreparedStatement psmt, ResultSet rs, String accessId, ReturnInfoVO vo) {
		// Returns "" when no row matches or when accessId is null or empty. The caller's
		// connection is used and is not closed here.
		String action = "";
		try {
			// Anything other than DAOException or SQLException is swallowed by the outer catch,
			// leaving action at its current value.
			try {
				if (accessId == null || accessId.compareTo("") == 0) {
					throw new DAOException("ACCESS_ID不能为空");
				}
				StringBuffer sql = new StringBuffer("select request_action ");
				sql.append("from asn_res_request ");
				sql.append("where delete_state='0' ");
				sql.append("and access_id=?");
				psmt = conn.prepareStatement(sql.toString());
				psmt.setString(1, accessId);
				rs = psmt.executeQuery();
				if (rs.next()) {
					action = rs.getString(1);
				}
			} catch (DAOException e) {
				vo.setIReturnFlag(-1);
				vo.setRtnMessage(e.getMessage());
			} catch (SQLException e) {
				vo.setIReturnFlag(-1);
				vo.setRtnMessage(e.getMessage());
			}
		} catch (Throwable t) {
			// 其他异常不处理，直接返回当前结果
		}
		return action;
	}

	/**
	 * 根据分配表的assignId查询资源站名,不存在则返回空
	 * 
	 * @param paramAssignId
	 * @param vo
	 * @return
	 */
	public String qryStationByAssign(String paramAssignId, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		String strOut = "";
		try {
			conn = createConnection();

			// The join goes from relation to access (type 3), to the link whose parent resource
			// type is 302, then to rack, room and station, each with delete_state '0'.
			String sql = "select f.station_no,f.china_name from asn_res_assign_rela a," + "asn_access b, asn_res_link c, rme_rack d, spc_room e,"
					+ " spc_station f where a.assign_id = ? and a.delete_state = '0' an"
					+ "d a.access_id = b.access_id and b.access_type = '3' an" + "d b.delete_state = '0' and b.link_id = c.link_id an"
					+ "d c.parent_res_type_id = '302' and c.delete_state = '0'"
					+ " and c.parent_res_id = d.rack_id and d.delete_state = '0'"
					+ " and d.posit_id = e.room_id and e.delete_state = '0' and"
					+ " e.station_id = f.station_id and f.delete_state = '0' ";
			// 执行查询
			psmt = conn.prepareStatement(sql);
			psmt.setString(1, paramAssignId);
			System.out.println("sql:" + sql);
			rs = psmt.executeQuery();
			if (rs.next()) {
				// The result has the form "station_no-->china_name", which qryCodeHeadByStation
				// splits on. Only the first row is used.
				strOut = rs.getString("station_no") + "-->" + rs.getString("china_name");
			}
			// 判断是否存在
			if (strOut.equals("")) {
				throw new DAOException("所配配线架无局站或者配线架不存在");
			}
		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryStationByAssign" + de.getMessage());
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryStationByAssign" + se.getMessage());
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return strOut;
	}

	/**
	 * 根据局站编号查询对应的所有号头名称 paraStation:局站编号-->局站名称 返回值： paraStation|第一个号头名称|第二个号头名称...
	 * 
	 * @param paraStation
	 * @param vo
	 * @return
	 */
	public String qryCodeHeadByStation(String paraStation, ReturnInfoVO vo) {
		Connection conn = null;
		PreparedStatement psmt = null;
		ResultSet rs = null;
		String strOut = paraStation;
		try {
			// paraStation must contain "-->"; without it indexOf gives -1 and substring throws.
			// For example, "S01-->Main" with heads A and B returns "S01-->Main|A|B", and a station
			// with no heads returns paraStation unchanged.
			String station_no = paraStation.substring(0, paraStation.indexOf("-->"));
			conn = createConnection();
			String sql = "select c.code_head_name from spc_station a,"
					+ " rme_eqp b, code_head c where a.station_no = ? and a.delete_state = '0' an"
					+ "d a.station_id = b.station_id and b.delete_state = '0' an"
					+ "d b.eqp_id = c.exchange_id and c.delete_state = '0' ";

			// 执行查询
			psmt = conn.prepareStatement(sql);
			psmt.setString(1, station_no);
			rs = psmt.executeQuery();
			while (rs.next()) {
				strOut += "|" + rs.getString("code_head_name");
			}

		} catch (DAOException de) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryCodeHeadByStation" + de.getMessage());
		} catch (SQLException se) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryCodeHeadByStation" + se.getMessage());
		} finally {
			this.cleanUp(conn, null, psmt, rs);
		}
		return strOut;
	}

	/**
	 * 
	 * 功能说明：根据预占的资源信息构建XML文档，返回值为空字符串
	 * 
	 * @param preResVO
	 * @param vo
	 * @return
	 */
	public String parsePreOccupyInfo(ResVO[] preResVO, ReturnInfoVO vo) {
		// The document is built in memory only and str is never assigned, so the return value is
		// always "".
		String str = "";
		try {
			// An empty array is reported through vo. Only preResVO[0] is described in the
			// document.
			if (preResVO.length == 0) {
				throw new Exception("没有预占资源");
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			Element root = doc.createElement("Data");
			doc.appendChild(root);
			/***************************************** ↓↓↓ 预占资源info ↓↓↓ ****************************************/
			// 1、fields tag
			Element fields = doc.createElement("Fileds");
			root.appendChild(fields);
			Element fieldInfo = doc.createElement("FieldDesc");
			fields.appendChild(fieldInfo);
			fieldInfo.setAttribute("Name", preResVO[0].getResName());
			fieldInfo.setAttribute("Desc", preResVO[0].getResNo());
			fieldInfo.setAttribute("Display", "1");
			/***************************************** ↑↑↑ 预占资源info ↑↑↑ ****************************************/
		} catch (Exception e) {
			vo.setErrorFunName("");
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 
	 * 功能说明：在aggregate下创建datatag节点，并设置Name、Desc、Display属性
	 * 
	 * @param doc
	 * @param datatag
	 * @param aggregate
	 * @param attributeCName
	 * @param attributeEName
	 * @param type
	 */
	private void setAttributeTitle(Document doc, String datatag, Element aggregate, String attributeCName, String attributeEName, String type) {
		// attributeCName goes to Name, attributeEName to Desc and type to Display.
		Element seg = doc.createElement(datatag);
		aggregate.appendChild(seg);
		seg.setAttribute("Name", attributeCName);
		seg.setAttribute("Desc", attributeEName);
		seg.setAttribute("Display", type);

	}

	/**
	 * 
	 * 功能说明：在aggregate下创建datatag节点，并设置Name、Value属性
	 * 
	 * @param doc
	 * @param datatag
	 * @param aggregate
	 * @param attributeCName
	 * @param type
	 */
	private void setAttributeData(Document doc, String datatag, Element aggregate, String attributeCName, String type) {
		// attributeCName goes to Name and type to Value.
		Element seg = doc.createElement(datatag);
		aggregate.appendChild(seg);
		seg.setAttribute("Name", attributeCName);
		seg.setAttribute("Value", type);
	}

	/**
	 * 预占；根据服务信息查找对应资源表单，将显示字段信息和资源表单中的值根据XML格式进行封装并返回<p>
	 * @param seq 原子ID，同时作为申请单号和资源对象ID输出
	 * @param srvId 本类资源所依赖的服务ID
	 * @param retMsg 出错时写入错误信息
	 * @return XML字符串，未找到资源时为空串
	 */
	public String qryAssignPreOccupyInfo(String seq, String srvId, ReturnInfoVO retMsg) {
		String strXML = "";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if (seq == null || seq.compareTo("") == 0)
				throw new Exception("seq 不能为空");
			if (srvId == null || srvId.compareTo("") == 0)
				throw new Exception("srvId 不能为空");
			conn = createConnection();
			StringBuffer sqlBuff = new StringBuffer();
			String strResId = "";
			// 根据原子ID和服务ID查询分派记录
			sqlBuff.append("select resid, res_type_id, srv_id ");
			sqlBuff.append("from pub_dispatch_design_record a ");
			sqlBuff.append("where trim(a.atom_id)=? and a.srv_id=? ");
			sqlBuff.append("and a.delete_state='0' ");
			ps = conn.prepareStatement(sqlBuff.toString());
			ps.setString(1, seq.trim());
			ps.setString(2, srvId.trim());
			rs = ps.executeQuery();
			if (rs.next()) {
				strResId = rs.getString("resid");
			}
			if (strResId != null && strResId.compareTo("") != 0) {
				// rs is still on the row read above. No row or an empty or null resid skips the
				// block, and "" is returned.
				int iResType = rs.getInt("res_type_id");
				// 调动接口，获取该服务所在资源表单的显示字段
				SrvBizAppImpl sba = new SrvBizAppImpl();
				DispatchDisplayVO displayVO[] = sba.getDispatchDisplay(iResType);
				String strTableName = "";
				String strSqlWhere = "";
				String strFieldName = "";
				String strSqlDesc = "select ";
				if (displayVO == null || displayVO.length == 0)
					throw new Exception("获取显示字段失败");
				// Order-0 entries named "where" or "from" supply clause text; every other entry
				// becomes a selected column. The SQL is plain concatenation, so the from entry
				// must begin with the from keyword and the where entry with where.
				for (int i = 0; i < displayVO.length; i++) {
					if (displayVO[i].getDisplayOrder() == 0
							&& displayVO[i].getResFieldName().compareTo("where") == 0) {
						strSqlWhere = displayVO[i].getResField();
					} else if (displayVO[i].getDisplayOrder() == 0
							&& displayVO[i].getResFieldName().compareTo("from") == 0) {
						strTableName = displayVO[i].getResField();
					} else {
						strSqlDesc = new StringBuffer()
								.append(strSqlDesc)
								.append(displayVO[i].getResField())
								.append(",")
								.toString();
					}
				}
				// 表名和过滤条件判断
				if (strTableName.compareTo("") == 0)
					throw new Exception("获取表名失败");
				if (strSqlWhere.compareTo("") == 0)
					throw new Exception("获取过滤条件失败");
				// 判斷显示字段结尾是否为","
				strFieldName = strSqlDesc.substring(strSqlDesc.length() - 1, strSqlDesc.length());
				if (strFieldName.compareTo(",") != 0)
					throw new Exception("显示字段为空");
				else
					strFieldName = strSqlDesc.substring(0, strSqlDesc.length() - 1);
				// 开始拼XML
				DocumentBuilderFactory dfactory;
				DocumentBuilder docBuilder;
				Document doc = null;
				dfactory = DocumentBuilderFactory.newInstance();
				docBuilder = dfactory.newDocumentBuilder();
				doc = docBuilder.newDocument();
				Element eleData = doc.createElement("Data");
				doc.appendChild(eleData);
				Element eleFields = doc.createElement("Fields");
				eleData.appendChild(eleFields);
				setAttributeTitle(doc, "FieldDesc", eleFields, "srvId", "原子服务ID", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "srvDesc", "服务名称", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "actType", "动作", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "state", "状态", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "sequence", "申请单号", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "resObjectNo", "资源对象编号", "0");
				setAttributeTitle(doc, "FieldDesc", eleFields, "resObjectId", "资源对象ID", "0");
				Element subEleFields = doc.createElement("Fields");
				eleFields.appendChild(subEleFields);
				for (int i = 0; i < displayVO.length; i++) {
					if (displayVO[i].getDisplayOrder() == 0
							&& (displayVO[i].getResFieldName().compareTo("where") == 0 || displayVO[i].getResFieldName()
									.compareTo("from") == 0)) {
					} else {
						setAttributeTitle(doc, "FieldDesc", subEleFields, displayVO[i].getResField(),
								displayVO[i].getResFieldDesc(), "1");
					}
				}

				Element eleRows0 = doc.createElement("Rows");
				eleData.appendChild(eleRows0);
				setAttributeData(doc, "Field", eleRows0, "srvId", srvId);
				setAttributeData(doc, "Field", eleRows0, "srvDesc", "");
				setAttributeData(doc, "Field", eleRows0, "actType", "");
				setAttributeData(doc, "Field", eleRows0, "state", "");
				setAttributeData(doc, "Field", eleRows0, "sequence", seq);
				setAttributeData(doc, "Field", eleRows0, "resObjectNo", "");
				setAttributeData(doc, "Field", eleRows0, "resObjectId", seq);
				ps = conn.prepareStatement(new StringBuffer()
						.append(strFieldName).append(" ")
						.append(strTableName).append(" ").append(strSqlWhere)
						.toString());
				// The where text must hold exactly one placeholder, bound here to resid.
				ps.setString(1, strResId);
				rs = ps.executeQuery();
				while (rs.next()) {
					Element eleRows = doc.createElement("Rows");
					eleRows0.appendChild(eleRows);
					// Values are read by the resField column label but written under resFieldName.
					// Only entries with a nonzero display order reach the data rows.
					for (int i = 0; i < displayVO.length; i++) {
						if (displayVO[i].getDisplayOrder() != 0) {
							setAttributeData(doc, "Field", eleRows, displayVO[i].getResFieldName(),
									rs.getString(displayVO[i].getResField()));
						}
					}
				}
				// strXML is set only here, so any exception also returns "". Callers tell "not
				// found" from failure by the -1 flag on retMsg. retMsg must be non-null, or the
				// catch blocks themselves throw.
				strXML = XMLDocUtils.toXML(doc,null,null);
			}

		} catch (DAOException e) {
			retMsg.setErrorFunName("qryAssignPreOccupyInfo");
			retMsg.setIReturnFlag(-1);
			retMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			retMsg.setErrorFunName("qryAssignPreOccupyInfo");
			retMsg.setIReturnFlag(-1);
			retMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			retMsg.setErrorFunName("qryAssignPreOccupyInfo");
			retMsg.setIReturnFlag(-1);
			retMsg.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
		}
		return strXML;
	}

	/**
	 * ACTION 101, 102 and 103 pick the new, old and modify paths; any other value does nothing.
	 * Failures, including a null ACTION, are reported through returnVO, not thrown. The helpers
	 * pass null for conn to cleanUp, so the caller keeps the connection.
	 */
	public void asnlinkArchive(Connection conn, PreparedStatement ps,
			ResultSet rs, String ORDER_ITEM_ID, String LINK_ID, String ACTION,
			ArchiveVO vo, ReturnInfoVO returnVO) {
		try {
			if (ACTION.compareTo("101") == 0) {
				linkArchiveNew(conn, ps, rs, LINK_ID);
			} else if (ACTION.compareTo("102") == 0) {
				linkArchiveOld(conn, ps, rs, ORDER_ITEM_ID, LINK_ID);
			} else if (ACTION.compareTo("103") == 0) {
				linkArchiveMod(conn, ps, rs, ORDER_ITEM_ID, LINK_ID);
			}
		} catch (DAOException e) {
			returnVO.setErrorFunName("asnLinkArchive");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnVO.setErrorFunName("asnLinkArchive");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

	private void linkArchiveNew(Connection conn, PreparedStatement ps,
			ResultSet rs, String LINK_ID) {
		Connection subConn = null;
		PreparedStatement subPs = null;
		ResultSet subRs = null;
		try {
			subConn = createConnection();
			String IS_SHARE = "";
			String OPR_STATE_ID = "";
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select a.is_share, a.opr_state_id ");
			sqlBuff.append("from asn_link a where a.link_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlBuff.toString());
			ps.setString(1, LINK_ID);
			rs = ps.executeQuery();
			if (rs.next()) {
				IS_SHARE = rs.getString("is_share");
				OPR_STATE_ID = rs.getString("opr_state_id");
			}
			// With no link row, IS_SHARE stays "" and archiving proceeds. A null is_share or
			// opr_state_id throws NullPointerException. Only a shared link already in 170003 is
			// skipped; an unshared one is processed again.
			if (IS_SHARE.compareTo("1") == 0 && OPR_STATE_ID.compareTo("170003") == 0) {
				return;
			}
			sqlBuff.setLength(0);
			sqlBuff.append("select a.res_type_id, a.res_id, a.is_conjunction, ");
			sqlBuff.append("a.parent_res_type_id, a.parent_res_id ");
			sqlBuff.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
			// Route rows are read on the connection created above, which finally releases. State
			// changes go through the caller's conn.
			subPs = subConn.prepareStatement(sqlBuff.toString());
			subPs.setString(1, LINK_ID);
			subRs = subPs.executeQuery();
			String RES_TYPE_ID = "";
			String RES_ID = "";
			String PARENT_RES_TYPE_ID = "";
			String PARENT_RES_ID = "";
			String IS_CONJUNCTION = "";
			ReturnInfoVO returnVO = new ReturnInfoVO();
			LineConnectVO lineINFO = new LineConnectVO();
			VOcreateRouteByEndLine vo = null;
			ArrayList<VOcreateRouteByEndLine> alist = new ArrayList<VOcreateRouteByEndLine>();
			int ilineCon = 1;
			while (subRs.next()) {
				RES_TYPE_ID = subRs.getString("res_type_id");
				RES_ID = subRs.getString("res_id");
				IS_CONJUNCTION = subRs.getString("is_conjunction");
				PARENT_RES_TYPE_ID = subRs.getString("parent_res_type_id");
				PARENT_RES_ID = subRs.getString("parent_res_id");
				vo = new VOcreateRouteByEndLine();
				vo.setRES_TYPE_ID(RES_TYPE_ID);
				vo.setRES_ID(RES_ID);
				vo.setIS_CONJUNCTION(IS_CONJUNCTION);
				vo.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
				vo.setPARENT_RES_ID(PARENT_RES_ID);
				modResState(conn, ps, rs, RES_TYPE_ID, RES_ID, "170003", returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
				// Conjunction routes are numbered from 1 in row order before going to lineConnect.
				if (IS_CONJUNCTION.compareTo("1") == 0) {
					inputConnList(alist, lineINFO, ilineCon, vo, returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new DAOException(returnVO.getRtnMessage());
					ilineCon++;
				}
			}
			if (!alist.isEmpty()) {
				lineConnect(conn, ps, alist, 1, returnVO);
				if (returnVO.getIReturnFlag() == -1)
					throw new DAOException(returnVO.getRtnMessage());
			}
			// The link is marked 170003 only after every route resource and connection step
			// succeeds. Any earlier failure throws first.
			sqlBuff.setLength(0);
			sqlBuff.append("update asn_link a set a.opr_state_id = ? ");
			sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(sqlBuff.toString());
			ps.setString(1, "170003");
			ps.setString(2, LINK_ID);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(null, null, ps, rs);
			cleanUp(subConn, null, subPs, subRs);
		}
	}

	private void linkArchiveOld(Connection conn, PreparedStatement ps,
			ResultSet rs, String INST_ID, String LINK_ID) {
		Connection subConn = null;
		PreparedStatement subPs = null;
		ResultSet subRs = null;
		try {
			subConn = createConnection();
			// "0" makes a missing link row take the unshared path.
			String IS_SHARE = "0";
			String RES_TYPE_ID = "";
			String RES_ID = "";
			String PARENT_RES_TYPE_ID = "";
			String PARENT_RES_ID = "";
			String LINK_TYPE_ID = "";
			String IS_CONJUNCTION = "";
			StringBuffer sqlBuff = new StringBuffer();
			sqlBuff.append("select a.is_share, a.opr_state_id ");
			sqlBuff.append("from asn_link a where a.link_id = ? and a.delete_state = '0' ");
			subPs = subConn.prepareStatement(sqlBuff.toString());
			subPs.setString(1, LINK_ID);
			subRs = subPs.executeQuery();
			if (subRs.next()) {
				IS_SHARE = subRs.getString("is_share");
			}
			// A shared link only has its share flag cleared. Its route resources keep their state
			// and are not disconnected, and instanceToHis below receives "1".
			if (IS_SHARE.compareTo("1") == 0) {
				sqlBuff.setLength(0);
				sqlBuff.append("update asn_link a set a.is_share = '0' ");
				sqlBuff.append("where a.link_id = ? and a.delete_state = '0' ");
				ps = conn.prepareStatement(sqlBuff.toString());
				ps.setString(1, LINK_ID);
				ps.executeUpdate();
			} else {
				sqlBuff.setLength(0);
				sqlBuff.append("select a.res_type_id, a.res_id, a.is_conjunction, a.link_type_id, ");
				sqlBuff.append("a.parent_res_type_id, a.parent_res_id ");
				sqlBuff.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
				subPs = subConn.prepareStatement(sqlBuff.toString());
				subPs.setString(1, LINK_ID);
				subRs = subPs.executeQuery();
				ReturnInfoVO returnVO = new ReturnInfoVO();
				LineConnectVO lineINFO = new LineConnectVO();
				VOcreateRouteByEndLine vo = null;
				ArrayList<VOcreateRouteByEndLine> alist = new ArrayList<VOcreateRouteByEndLine>();
				int ilineCon = 1;
				int inbrState = 0;
				String NBR_RES_TYPE_ID = "";
				String NBR_RES_ID = "";
				String CELL_RES_TYPE_ID = "";
				String CELL_RES_ID = "";
				while (subRs.next()) {
					RES_TYPE_ID = subRs.getString("res_type_id");
					RES_ID = subRs.getString("res_id");
					IS_CONJUNCTION = subRs.getString("is_conjunction");
					PARENT_RES_TYPE_ID = subRs.getString("parent_res_type_id");
					PARENT_RES_ID = subRs.getString("parent_res_id");
					LINK_TYPE_ID = subRs.getString("link_type_id");
					vo = new VOcreateRouteByEndLine();
					vo.setRES_TYPE_ID(RES_TYPE_ID);
					vo.setRES_ID(RES_ID);
					vo.setIS_CONJUNCTION(IS_CONJUNCTION);
					vo.setPARENT_RES_TYPE_ID(PARENT_RES_TYPE_ID);
					vo.setPARENT_RES_ID(PARENT_RES_ID);

					// Routes of type 10 and 14 are not reset one by one. The last route of each
					// type is kept, and inbrState counts every such row, so repeats pass a count
					// above 2 to nbrArchive. All other routes are reset to 170001.
					if (LINK_TYPE_ID.compareTo("10") == 0
							|| LINK_TYPE_ID.compareTo("14") == 0) {
						if (LINK_TYPE_ID.compareTo("10") == 0) {
							CELL_RES_ID = RES_ID;
							CELL_RES_TYPE_ID = RES_TYPE_ID;
							inbrState++;
						} else if (LINK_TYPE_ID.compareTo("14") == 0) {
							NBR_RES_ID = RES_ID;
							NBR_RES_TYPE_ID = RES_TYPE_ID;
							inbrState++;
						}
					} else {
						modResState(conn, ps, rs, RES_TYPE_ID, RES_ID,
								"170001", returnVO);
						if (returnVO.getIReturnFlag() == -1)
							throw new DAOException(returnVO.getRtnMessage());
					}
					if (IS_CONJUNCTION.compareTo("1") == 0) {
						inputConnList(alist, lineINFO, ilineCon, vo, returnVO);
						if (returnVO.getIReturnFlag() == -1)
							throw new DAOException(returnVO.getRtnMessage());
						ilineCon++;
					}
				}
				if (inbrState > 0) {
					nbrArchive(conn, ps, rs, inbrState, NBR_RES_ID,
							NBR_RES_TYPE_ID, CELL_RES_ID, CELL_RES_TYPE_ID);
				}
				if (!alist.isEmpty()) {
					lineDisconnect(conn, ps, alist, 1, returnVO);
					if (returnVO.getIReturnFlag() == -1)
						throw new DAOException(returnVO.getRtnMessage());
				}
			}
			instanceToHis(conn, ps, rs, INST_ID, LINK_ID, "5", IS_SHARE, "");
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			// rs is never reassigned here, so the finally block hands the caller's result set to
			// cleanUp. linkArchiveMod's open rs passes through here before linkArchiveNew is
			// called.
			cleanUp(null, null, ps, rs);
			cleanUp(subConn, null, subPs, subRs);
		}
	}

	private void linkArchiveMod(Connection conn, PreparedStatement ps,
			ResultSet rs, String INST_ID, String LINK_ID) {
		try {
			StringBuffer com_sql = new StringBuffer();
			com_sql.append("select a.old_inst_id, b.mnt_state_id, c.route_id ");
			com_sql.append("from srv_instance a, asn_link b, srv_instance c ");
			com_sql
					.append("where a.inst_id = ? and a.delete_state = '0' ");
			com_sql.append("and b.link_id = ? and b.delete_state = '0' ");
			// The (+) outer join keeps the row when the old instance is missing, returning a null
			// route_id. Tables a and b are not joined to each other; each is filtered by its own
			// id, so a row comes back only when both the instance and the link exist.
			com_sql
					.append("and a.old_inst_id = c.inst_id(+) and c.delete_state(+) = '0' ");
			ps = conn.prepareStatement(com_sql.toString());
			ps.setString(1, INST_ID);
			ps.setString(2, LINK_ID);
			rs = ps.executeQuery();
			String old_inst_id = "";
			String rh_old_route_id = "";
			String mnt_state_id = "";
			// With no row, mnt_state_id stays "" and the empty old_inst_id check below throws. A
			// null mnt_state_id makes the compare throw NullPointerException, which the catch
			// wraps in DAOException.
			if (rs.next()) {
				old_inst_id = rs.getString("old_inst_id");
				mnt_state_id = rs.getString("mnt_state_id");
				rh_old_route_id = rs.getString("route_id");
			}
			// 160001 returns before the old-instance checks, so it needs no old instance. States
			// other than 160001, 160004 and 160006 change nothing.
			if (mnt_state_id.compareTo("160001") == 0) {
				return;
			}
			if (old_inst_id == null || old_inst_id.compareTo("") == 0) {
				throw new DAOException(new StringBuffer().append("服务实例：")
						.append(INST_ID).append("未找到对应的旧服务实例").toString());
			}
			if (rh_old_route_id == null || rh_old_route_id.compareTo("") == 0) {
				throw new DAOException(new StringBuffer().append("旧服务实例：")
						.append(old_inst_id).append("未找到对应的资源实例")
						.toString());
			}
			if (mnt_state_id.compareTo("160004") == 0) {
				// The old instance's route_id is passed in as the old link id. The old link is
				// archived before the new one, so a resource on both routes ends in the state
				// linkArchiveNew sets.
				linkArchiveOld(conn, ps, rs, old_inst_id, rh_old_route_id);
				linkArchiveNew(conn, ps, rs, LINK_ID);
			} else if (mnt_state_id.compareTo("160006") == 0) {
				linkArchiveDoubt(conn, ps, rs, INST_ID, LINK_ID, old_inst_id,
						rh_old_route_id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(null, null, ps, rs);
		}
	}

	/**
	 * 资源（线序）历史拆链路
	 * @param conn
	 * @param ps
	 * @param rs
	 * @param sInstID
	 * @param sLinkID
	 * @param sNewInstID
	 * @param sNewLinkID
	 */
	private void linkArchiveDoubt(Connection conn, PreparedStatement ps, ResultSet rs, 
			String sInstID, String sLinkID, String sNewInstID, String sNewLinkID) {
		// The ps and rs parameters are reassigned inside. Java passes references by value, so the
		// caller's variables keep their old objects; only the last statement and result set reach
		// cleanUp.
		try {
			//定义局部变量
			ArrayList curArchiveList = new ArrayList();
			ArrayList hisArchiveList = new ArrayList();
			ArrayList curConnectList = new ArrayList();
			ArrayList hisConnectList = new ArrayList();
			ReturnInfoVO retunInfoVO = new ReturnInfoVO();
			StringBuffer    strBuf       = new StringBuffer();
			int i =0;
			//步骤1：查询sLinkID链路的路由资源并转换为ArrayList
			strBuf.append("select a.res_type_id, a.res_id, ");
			strBuf.append("a.parent_res_type_id, a.parent_res_id, ");
			strBuf.append("a.link_type_id, a.is_conjunction ");
			strBuf.append("from asn_link_route a where a.link_id = ? ");
			strBuf.append("and a.delete_state = '0' order by a.layer ");
			ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sLinkID);
	        rs = ps.executeQuery();
	        //将资源数据转换为ArrayList
	        i =1;
	        LineConnectVO lineVO = new LineConnectVO();
	        //循环取出资源，并插入到ArrayList
	        while (rs.next()) {
		        VOcreateRouteByEndLine tmpRouteArchiveVO = new VOcreateRouteByEndLine();
		        tmpRouteArchiveVO.setRES_ID(rs.getString("res_id"));
		        tmpRouteArchiveVO.setRES_TYPE_ID(rs.getString("res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        tmpRouteArchiveVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
		        tmpRouteArchiveVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
		        tmpRouteArchiveVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        curArchiveList.add(tmpRouteArchiveVO);
		        //如果是联接关系就将其插入到curConnectList
		        if (tmpRouteArchiveVO.getIS_CONJUNCTION().compareTo("1")==0){
		        	inputConnList(curConnectList, lineVO, i, tmpRouteArchiveVO, retunInfoVO);
		        	if (retunInfoVO.getIReturnFlag()==-1) {
		        		throw new DAOException(retunInfoVO.getRtnMessage());
		        	}
		        	i++;
		        }
	        }
	        
	        //步骤2：查询sNewLinkID链路的路由资源并转换为ArrayList
	        ps.setString(1,sNewLinkID);
	        rs = ps.executeQuery();
	        //将资源数据转换为ArrayList
	        i =1;
	        //定义存放联接路由VO的局部变量
	        LineConnectVO hisLineVO = new LineConnectVO();
	        //循环取出资源，并插入到ArrayList
	        while (rs.next()) {
		        VOcreateRouteByEndLine tmpRouteArchiveVO = new VOcreateRouteByEndLine();
		        tmpRouteArchiveVO.setRES_ID(rs.getString("res_id"));
		        tmpRouteArchiveVO.setRES_TYPE_ID(rs.getString("res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        tmpRouteArchiveVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
		        tmpRouteArchiveVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
		        tmpRouteArchiveVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
		        tmpRouteArchiveVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
		        hisArchiveList.add(tmpRouteArchiveVO);
		        //如果是联接关系就将其插入到hisConnectList
		        if (tmpRouteArchiveVO.getIS_CONJUNCTION().compareTo("1")==0){
		        	inputConnList(hisConnectList, hisLineVO, i, tmpRouteArchiveVO, retunInfoVO);
		        	if (retunInfoVO.getIReturnFlag()==-1) {
		        		throw new DAOException(retunInfoVO.getRtnMessage());
		        	}
		        	i++;
		        }
	        }
	        
	        //步骤3：主要处理两个ArrayList链路中相同的内容
	        LineConnectVO v2 = null;
	        LineConnectVO v3 = null;
	        // Pairs up connections that appear on both links by equal A and Z ends, and drops each
	        // pair from both lists. A match removes one entry on each side, j-- re-reads the
	        // element that shifted into slot j, and break stops any further match for it. Example:
	        // cur [A-Z, A-Z, B-Y], his [A-Z, C-X] leaves cur [A-Z, B-Y] and his [C-X].
	        for (int j=0; j<curConnectList.size();j++) {
	        	for (int k=0; k<hisConnectList.size(); k++) {
	        		//定义VO，进行链路比较
	        		v2 =(LineConnectVO) curConnectList.get(j);
	        		v3 = (LineConnectVO) hisConnectList.get(k);
	        		if (v2.getField_A_ID().compareTo(v3.getField_A_ID())==0 &&
	        			v2.getField_Z_ID().compareTo(v3.getField_Z_ID())==0 ){
	        			curConnectList.remove(j);
	        			hisConnectList.remove(k);
	        			j--;
	        			break;
	        		}
	        	}
	        }
	        
	        //对资源数据进行轧差处理
	        VOcreateRouteByEndLine v4 = null;
	        VOcreateRouteByEndLine v5 = null;
	        // Same one-for-one netting on the route resources, matched by RES_ID alone; the type
	        // is not compared. Example: cur {r1, r2, r3}, his {r2, r4} leaves cur {r1, r3}, which
	        // get state 170003, and his {r4}, which is released below.
	        for (int j=0; j<curArchiveList.size(); j++) {
	        	for (int k=0; k<hisArchiveList.size(); k++) {
	        		v4 =(VOcreateRouteByEndLine) curArchiveList.get(j);
	        		v5 = (VOcreateRouteByEndLine) hisArchiveList.get(k);
	        		//如果资源相同就将其从ArrayList中删除
	        		if (v4.getRES_ID().compareTo(v5.getRES_ID())==0) {
	        			curArchiveList.remove(j);
	        			hisArchiveList.remove(k);
	        			j--;
	        			break;
	        		}
	        	}
	        }
	        
	        //处理curArchiveList中的资源，将其状态改为不可用
	        VOcreateRouteByEndLine v6 = null;
	        for (int j=0; j<curArchiveList.size();j++) {
	       		v6 = (VOcreateRouteByEndLine)curArchiveList.get(j);
	       		modResState(conn, ps, rs, v6.getRES_TYPE_ID(),
						v6.getRES_ID(), "170003", retunInfoVO);
		        if (retunInfoVO.getIReturnFlag() == -1) {
			        throw new DAOException(retunInfoVO.getRtnMessage());
		        }
	        }
	        
	        //将curConnectList中的资源插入到联接
	        if (!curConnectList.isEmpty()) {
	        	// Resources found only on sLinkID are connected, and after the releases below,
	        	// connections found only on sNewLinkID are taken apart. Empty lists skip the call.
	        	lineConnect(conn, ps, curConnectList, 1, retunInfoVO);
	        	if (retunInfoVO.getIReturnFlag() == -1) {
			        throw new DAOException(retunInfoVO.getRtnMessage());
		        }
	        }
	        
	        //释放hisArchiveList中的资源，局向和低层交由号码池处理
	        String sParResID = "";
	        String sParResTypeID = "";
	        String sResID = "";
	        String sResTypeID = "";
	        int nbrNum=0;
	        VOcreateRouteByEndLine v7 = null;
	        //循环处理hisArchiveList联接
	        for (int j=0; j<hisArchiveList.size(); j++) {
	        	v7 = (VOcreateRouteByEndLine)hisArchiveList.get(j);
	        	String sResTypeId = v7.getRES_TYPE_ID();
		        String sResId = v7.getRES_ID();
		        String sLinkTypeId = v7.getLINK_TYPE_ID();
		        //如果是局向或是低层就另外处理，否则就直接将状态改为闲处理
		        if (sLinkTypeId.compareTo("10")==0 || sLinkTypeId.compareTo("14")==0) {
		        	//如果是低层就赋值
		        	if (sLinkTypeId.compareTo("10")==0) {
		        		sResID = sResId;
		        		sResTypeID = sResTypeId;
		        		nbrNum++;
		        	} else {
		        		//如果是局向就赋值 
		        		sParResID = sResId;
		        		sParResTypeID = sResTypeId;
		        		nbrNum++;
		        	}
		        } else {
		        	//修改资源状态为可用状态
		        	modResState(conn, ps, rs, sResTypeId, sResId, "170001", retunInfoVO);
			        if (retunInfoVO.getIReturnFlag() == -1) {
				        throw new DAOException(retunInfoVO.getRtnMessage());
			        }
		        }
	        }
	        //如果nbrNum > 0就将其放入号码池中
	        if (nbrNum>0) {
	        	nbrArchive(conn, ps, rs, nbrNum, sParResID, sParResTypeID, sResID, sResTypeID);
	        }
        	//拆除hisConnectList中的联接
	        if (!hisConnectList.isEmpty()) {
	        	lineDisconnect(conn, ps, hisConnectList, 1, retunInfoVO);
	        	if (retunInfoVO.getIReturnFlag() == -1) {
			        throw new DAOException(retunInfoVO.getRtnMessage());
		        }
	        }
	        
       
	        strBuf.setLength(0);
	        //修改asnlink资源实例的opr_state_id为170003
	        strBuf.append("update asn_link a set a.opr_state_id = ? ");
	        strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,"170003");
	        ps.setString(2,sLinkID);
	        ps.executeUpdate();
	        
	        // After this, instanceToHis gets sLinkSign "". That matches neither "1" nor "0", so
	        // the new link is copied to history but its live asn_link and asn_link_route rows stay
	        // in place.
	        strBuf.setLength(0);
	        //修改srv_instance的old_inst_id为''
	        strBuf.append("update srv_instance a set a.old_inst_id = '' ");
	        strBuf.append("where a.inst_id = ? and a.delete_state = '0' ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sInstID);
	        ps.executeUpdate();
	        
	        //将数据插入到asn_link_his,asn_link_route_his,srv_instance_his
	        instanceToHis(conn, ps, rs, sNewInstID,sNewLinkID,"5","","");
		        
            
		}catch (DAOException dex) {
			
		    // Every failure leaves as a DAOException that carries only the message text; the stack
		    // trace is printed here.
		    dex.printStackTrace();
		    throw new DAOException(dex.getMessage());
		    
		} catch (SQLException sqlex) {
			
			sqlex.printStackTrace();
		    throw new DAOException(sqlex.getMessage());
		    
		} catch (Exception exception) {
			
		    exception.printStackTrace();
		    throw new DAOException(exception.getMessage());
		    
		} finally {
			
		    cleanUp(null, null, ps, rs);
		    
		}
    }

    /**
     * 号码池资源释放
     * @param conn
     * @param ps
     * @param rs
     * @param iNbrNum
     * @param sParResID
     * @param sParResTypeID
     * @param sResID
     * @param sResTypeID
     */
	private void nbrArchive(Connection conn, PreparedStatement ps, ResultSet rs,
			int iNbrNum, String sParResID, String sParResTypeID, String sResID, String sResTypeID) {
	    try {
	        ReturnInfoVO retVO = new ReturnInfoVO();
	        AssignServNbrDAO serverNbrImp = RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO();
	        //如果有局向就将局向和低层进行轧差
	        if (iNbrNum==2) {
	        	//释放低层资源
	        	serverNbrImp.nbrDeposit(conn, ps, rs, sResID, sResTypeID, retVO);
				if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}
				//将局向资源状态改为可用
				if (sParResID != null && sParResID.compareTo("")!=0) {
					modResState(conn, ps, rs, sParResTypeID, sParResID, "170001", retVO);
					
				}
				if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}
				//如果低层资源类型为6001，就删除相应的局码关系
				if (sResTypeID.compareTo(String.valueOf(6001))==0) {
					serverNbrImp.phsCodeDelRela(conn, ps, rs, sResID, sResTypeID, retVO);

				}

	        }
	        // These two checks are independent. With one number row, whichever ID was filled is
	        // deposited, because the other one is still "".
	        if (iNbrNum ==1 && sResID.compareTo("")!=0) {
	        	//只有低层时释放低层
	        	serverNbrImp.nbrDeposit(conn, ps, rs, sResID, sResTypeID, retVO);
	        	if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}
	        }
	        if (iNbrNum ==1 && sParResID.compareTo("")!=0) {
	        	//只有局向时释放局向
	        	serverNbrImp.nbrDeposit(conn, ps, rs, sParResID, sParResTypeID, retVO);
	        	if (retVO.getIReturnFlag() ==-1) {
					throw new DAOException(retVO.getRtnMessage());
				}

	        }

	       	       
	    } catch (Exception ex) {
	        ex.printStackTrace();
	        throw new DAOException(ex.getMessage());
	    }
	}

	/**
     * 将资源归档到历史表
     */
	private void instanceToHis(Connection conn, PreparedStatement ps, ResultSet rs,
			String sNewInstId, String sLinkId,
			String sOpTypeId, String sLinkSign, String sModifyOp) {
		
	     try {
		     StringBuffer  strBuf = new StringBuffer();
		     //先将asnLink插入到asn_link_his中去
		     strBuf.append("insert into asn_link_his(link_id,access_type,inst_id, ");
		     strBuf.append("opr_state_id,mnt_state_id,is_share, ");
		     strBuf.append("modify_op,modiry_date,cust_user_id, ");
		     strBuf.append("z_cust_user_id,cust_id,z_cust_id) ");
		     strBuf.append("(select a.link_id, a.access_type, a.inst_id, a.opr_state_id, ");
		     strBuf.append("a.mnt_state_id, a.is_share, a.modify_op, a.modiry_date, ");
		     strBuf.append("a.cust_user_id, a.z_cust_user_id, a.cust_id, a.z_cust_id ");
		     strBuf.append("from asn_link a where a.link_id = ? and a.delete_state = '0') ");
		     ps = conn.prepareStatement(strBuf.toString());
	         ps.setString(1,sLinkId);
	         ps.executeUpdate();
	         // With sLinkSign "1", is_share is overwritten in every live history row of this link,
	         // not only the row just copied.
	         if (sLinkSign.compareTo("1")==0) {
	        	 strBuf.setLength(0);
	        	 strBuf.append("update asn_link_his a set a.is_share = ? ");
	        	 strBuf.append("where a.link_id = ? and a.delete_state= '0' ");
	        	 ps = conn.prepareStatement(strBuf.toString());
	        	 ps.setString(1,sLinkSign);
	        	 ps.setString(2,sLinkId);
	        	 ps.executeUpdate();
	         }
	         
	        //将asn_link_route插入到asn_link_route_his中去 
		     strBuf.setLength(0);
		     strBuf.append("insert into asn_link_route_his(link_id,seq,layer, ");
		     strBuf.append("res_type_id,res_id,parent_res_type_id,parent_res_id, ");
		     strBuf.append("link_type_id,is_conjunction,modify_op,modiry_date) ");
		     strBuf.append("(select a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, ");
		     strBuf.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, ");
		     strBuf.append("a.is_conjunction, a.modify_op, a.modiry_date ");
		     strBuf.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0') ");
		     ps = conn.prepareStatement(strBuf.toString());
	         ps.setString(1,sLinkId);
	         ps.executeUpdate();
	         // Only sLinkSign "0" deletes the live rows, route before link. These deletes have no
	         // delete_state filter, so they also remove rows already marked deleted.
	         if (sLinkSign.compareTo("0")==0) {
		        //删除资源中的asn_link_route资源
		        strBuf.setLength(0);
	        	strBuf.append("delete asn_link_route a where a.link_id = ? ");
	        	ps = conn.prepareStatement(strBuf.toString());
	      	 	ps.setString(1,sLinkId);
	      	 	ps.executeUpdate();
	         
	         	strBuf.setLength(0);
	         	strBuf.append("delete asn_link a where a.link_id = ? ");
	         	ps = conn.prepareStatement(strBuf.toString());
	         	ps.setString(1,sLinkId);
	         	ps.executeUpdate();

	         }
	        
	         //操作srv_instance_his的数据
	        String sProInstID = "";
	        //查询出服务实例对应的产品实例
	        strBuf.setLength(0);
	        strBuf.append("select a.prod_inst_id from srv_instance a ");
	        strBuf.append("where a.inst_id = ? and a.delete_state = '0' ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sNewInstId);
	        rs = ps.executeQuery();
	        if (rs.next()) {
	            sProInstID = rs.getString("prod_inst_id");
	           
	        }
	        // A missing instance row and a null or empty prod_inst_id both throw. By then the link
	        // rows may already be copied or deleted, so the caller's transaction has to roll them
	        // back.
	        if (sProInstID == null || sProInstID.compareTo("")==0) {
	        	throw new DAOException("产品实例为空值");
	        }
	        
	        //查询srv_instance_his的下一个序号
	        strBuf.setLength(0);
	        // The next history sequence for the product instance is the largest existing seq plus
	        // 1, or 1 when none exists. Example: seqs 1, 2, 3 give 4.
	        strBuf.append("select nvl(max(a.seq),0)+1 maxseq ");
	        strBuf.append("from srv_instance_his a where a.prod_inst_id = ? ");
	        ps = conn.prepareStatement(strBuf.toString());
	        ps.setString(1,sProInstID);
	        rs = ps.executeQuery();
	        String iseq = "1";
	        if (rs.next()) {
	            iseq = rs.getString("maxseq");
	        }
	        strBuf.setLength(0);
	        strBuf.append("insert into srv_instance_his(inst_id,prod_inst_id, ");
		     strBuf.append("seq,link_id,action,modify_op,modiry_date) ");
		     strBuf.append("values(?,?,?,?,?,?,sysdate) ");
		     ps = conn.prepareStatement(strBuf.toString());
	         ps.setString(1,sNewInstId);
	         ps.setString(2,sProInstID);
	         ps.setString(3,iseq);
	         ps.setString(4,sLinkId);
	         ps.setString(5,sOpTypeId);
	         ps.setString(6,sModifyOp);
	         ps.executeUpdate();
		        
	     } catch (SQLException sqlex) {
		        sqlex.printStackTrace();
		        throw new DAOException(sqlex.getMessage());
		        
	     } catch (Exception ex) {
		        ex.printStackTrace();
		        throw new DAOException(ex.getMessage());
		        
	     } finally {
		        // The connection is passed as null because the caller owns it.
		        cleanUp(null, null, ps, rs);
		        
	     }
	}

	/**
	 *报竣前置函数准备归档的数据
	 * @param sLinkID
	 * @param retunInfoVO
	 */
	public String asnLinkInitForMod(String sLinkID, ReturnInfoVO retunInfoVO){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sFlag="N";
		try {
			conn = createConnection();
			//设置事务提交方式
			boolean bAutocommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer  strBuf = new StringBuffer();
			//查询出asnLink资源实例的mnt_state_id
			strBuf.append("select a.mnt_state_id from asn_link a  ");
			strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
		    ps = conn.prepareStatement(strBuf.toString());
		    ps.setString(1,sLinkID);
		    rs = ps.executeQuery();
		    String sMntStateID = "";
		    if (rs.next()) {
		    	sMntStateID = rs.getString("mnt_state_id");
		    }
		    // A missing asn_link row and a null mnt_state_id both end here.
		    if (sMntStateID == null || sMntStateID.compareTo("")==0) {
		    	throw new DAOException("mnt_state_id为空值");
		    }
		    
		    if (sMntStateID.compareTo("160001")==0) {
		    //删除asnlink的路由，并将opr_state_id改为160004
		    	strBuf.setLength(0);
		    	strBuf.append("delete asn_link_route a where a.link_id = ? ");
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,sLinkID);
			 	ps.executeUpdate();
			 	strBuf.setLength(0);
			 	strBuf.append("update asn_link a set a.opr_state_id = '160004' ");
			 	strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
			 	ps = conn.prepareStatement(strBuf.toString());
			 	ps.setString(1,sLinkID);
			 	ps.executeUpdate();
		    
		    } else if (sMntStateID.compareTo("160004")==0) {
		    	//查询asn_link_route中是否有资源，如果有则返回Y
		    	strBuf.setLength(0);
		    	strBuf.append("select count(*) count ");
		    	strBuf.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");
		    	ps = conn.prepareStatement(strBuf.toString());
		    	ps.setString(1,sLinkID);
		    	rs = ps.executeQuery();
		    	int iNumber = 0;
		    	if (rs.next()) {
		    		iNumber = rs.getInt("count");
		    	}
		    	if (iNumber>0) {
		    		sFlag="Y";
		    	}
		    	
		    }
		    // Commits only after every step has succeeded; each catch below rolls back.
		    conn.commit(); 
			conn.setAutoCommit(bAutocommit);
		} catch (DAOException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		      e.printStackTrace();
		} catch (SQLException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		      e.printStackTrace();
		} catch (Exception e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
		      e.printStackTrace();
		} finally {
		      cleanUp(conn, null, ps, rs);
		}
		return sFlag;
	}
	
	/**
	 * 报竣撤销
	 * @param rArchiveVO
	 * @param srvInstVO
	 * @param retunInfoVO
	 */
	public void asnLinkUndo(ArchiveVO rArchiveVO, VOSrvInstance srvInstVO, ReturnInfoVO retunInfoVO){
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = createConnection();
			StringBuffer  strBuf = new StringBuffer();
			String sActType = srvInstVO.getActType();
			if (sActType.compareTo("101")==0) {
				//新增的撤销
				asnLinkUndoA(conn, ps, rs, rArchiveVO, srvInstVO);
				
			} else if (sActType.compareTo("102")==0) {
				//删除的撤销
				asnLinkUndoR(conn, ps, rs, rArchiveVO, srvInstVO);
				
			} else if (sActType.compareTo("103")==0) {
				//查询出老服务实例的路由
				strBuf.append("select b.route_id, b.route_type, b.inst_id ");
				strBuf.append("from srv_instance a, srv_instance b ");
				strBuf.append("where a.inst_id  = ? and a.delete_state = '0' ");
				strBuf.append("and a.old_inst_id = b.inst_id ");
				strBuf.append("and b.delete_state = '0' ");
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,srvInstVO.getRouteId());
				rs = ps.executeQuery();
				String sRouteID = "";
				String sRouteType = "";
				String sOldInstID = "";
				if (rs.next()) {
					sRouteID = rs.getString("route_id");
					sRouteType = rs.getString("route_type");
					sOldInstID = rs.getString("inst_id");
				}
				if (sRouteID == null || sRouteID.compareTo("")==0) {
					throw new DAOException("旧资源实例不存在");
				}
				if (sRouteType == null || sRouteType.compareTo("829")!=0) {
					throw new DAOException("旧资源类型不匹配:"+sRouteType);
				}
				//组装老服务实例
				VOSrvInstance srvInstVO1 = new VOSrvInstance();
				srvInstVO1.setRouteId(sRouteID);
				srvInstVO1.setRouteType(sRouteType);
				srvInstVO1.setInstId(sOldInstID);
				asnLinkUndoR(conn, ps, rs, rArchiveVO, srvInstVO);
				asnLinkUndoA(conn, ps, rs, rArchiveVO, srvInstVO);
			}
			
		} catch (DAOException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
		      e.printStackTrace();
		} catch (SQLException e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
		      e.printStackTrace();
		} catch (Exception e) {
			retunInfoVO.setIReturnFlag(-1);
			retunInfoVO.setRtnMessage(e.getMessage());
		      e.printStackTrace();
		} finally {
		      cleanUp(conn, null, ps, rs);
		}

	}
	
	/**
	 * A shared link (is_share 1) only gets its flag reset to '0' and keeps its route. A missing
	 * row reads as 0 and takes the release path.
	 */
	private void asnLinkUndoA(Connection conn, PreparedStatement ps, ResultSet rs,
			ArchiveVO rArchiveVO, VOSrvInstance vo){
		try {
			StringBuffer  strBuf = new StringBuffer();
			strBuf.append("select a.is_share from asn_link a ");
			strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
			ps = conn.prepareStatement(strBuf.toString());
			ps.setString(1,vo.getRouteId());
			rs = ps.executeQuery();
			int iShare = 0;
			if (rs.next()) {
				iShare = rs.getInt("is_share");
			}
			if (iShare == 1) {
				strBuf.setLength(0);
				//将asnlink设置为与老为共享则直接将is_share标为0即可
				strBuf.append("update asn_link a set a.is_share = '0' ");
				strBuf.append("where a.link_id = ? and a.delete_state = '0' ");
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,vo.getRouteId());
				ps.executeUpdate();
			} else {
				//将当前asnLink的路由里的资源置为闲，码资源删除
				strBuf.setLength(0);
				strBuf.append("select a.res_type_id, a.res_id, a.is_conjunction, a.link_type_id, ");
				strBuf.append("a.parent_res_type_id, a.parent_res_id ");
				strBuf.append("from asn_link_route a where a.link_id = ? and a.delete_state = '0' ");	
				ps = conn.prepareStatement(strBuf.toString());
				ps.setString(1,vo.getRouteId());
				rs = ps.executeQuery();
				ReturnInfoVO rVO = new ReturnInfoVO();
				int iNbrNum = 0;
				String sNbrResID = "";
				String sNbrResTypeID = "";
				String sParResID = "";
				String sParResTypeID = "";
				while(rs.next()) {
					String sResTypeId = rs.getString("res_type_id");
					String sResId = rs.getString("res_id");
					String sLinkTypeId = rs.getString("link_type_id");
					//如果是局向或是低层就另外处理，否则就直接将状态改为闲
					if (sLinkTypeId.compareTo("10")==0 || sLinkTypeId.compareTo("14")==0) {
						//如果是低层就赋值
						if (sLinkTypeId.compareTo("10")==0) {
							sNbrResID = sResId;
							sNbrResTypeID = sResTypeId;
							iNbrNum++;
						} else {
							//如果是局向就赋值 
							sParResID = sResId;
							sParResTypeID = sResTypeId;
							iNbrNum++;
						}
					} else {
						//修改资源状态为可用状态
						modResState(conn, ps, rs, sResTypeId, sResId, "170001", rVO);
						if (rVO.getIReturnFlag() == -1) {
							throw new DAOException(rVO.getRtnMessage());
						}
					}
					
				}
				//如果有号码资源就进行释放处理
				if (iNbrNum>0) {
					//号码资源处理释放
					nbrUndo(conn, ps, rs, iNbrNum,sParResID, sParResTypeID, sNbrResID, sNbrResTypeID);

				}
			}
			
		
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(null, null, ps, rs);
		}
		
	}
	
	private void asnLinkUndoR(Connection conn, PreparedStatement ps, ResultSet rs,
			ArchiveVO rArchiveVO, VOSrvInstance vo){
		
	}

	private void nbrUndo(Connection conn, PreparedStatement stmt, ResultSet rs,
			int type, String phs, String phsType, String para1, String paraType) {
		try {
			ReturnInfoVO ri = new ReturnInfoVO();
			AssignServNbrDAO dao = RIMDAOFactory
					.getDAOFactory(1)
					.getAssignServNbrDAO();
			// Type 2 marks para1 with 170014 and a non-empty phs with 170001. Type 1 marks each
			// non-empty value with 170014. Any other type changes nothing.
			if (type == 2) {
				modResState(conn, stmt, rs, paraType, para1, "170014", ri);

				// ri is reused by every step, so a -1 from any call stops the remaining steps.
				if (ri.getIReturnFlag() == -1) {
					throw new DAOException(ri.getRtnMessage());
				}
				if (phs != null && phs.compareTo("") != 0)
					modResState(conn, stmt, rs, phsType, phs, "170001", ri);
				if (ri.getIReturnFlag() == -1) {
					throw new DAOException(ri.getRtnMessage());
				}
				// The relation delete runs only when the type is 6001.
				if (paraType.compareTo(String
						.valueOf(6001)) == 0) {
					dao.phsCodeDelRela(conn, stmt, rs, para1, paraType, ri);
				}
			} else if (type == 1) {
				if (para1.compareTo("") != 0) {
					modResState(conn, stmt, rs, paraType, para1, "170014", ri);

					if (ri.getIReturnFlag() == -1) {
						throw new DAOException(ri.getRtnMessage());
					}
					if (paraType.compareTo(String
							.valueOf(6001)) == 0) {
						dao.phsCodeDelRela(conn, stmt, rs, para1, paraType, ri);
						if (ri.getIReturnFlag() == -1) {
							throw new DAOException(ri.getRtnMessage());
						}
					}
				}
				if (phs.compareTo("") != 0) {
					modResState(conn, stmt, rs, phsType, phs, "170014", ri);

					if (ri.getIReturnFlag() == -1) {
						throw new DAOException(ri.getRtnMessage());
					}
					if (phsType.compareTo(String
							.valueOf(6001)) == 0) {
						dao.phsCodeDelRela(conn, stmt, rs, phs, phsType, ri);
						if (ri.getIReturnFlag() == -1) {
							throw new DAOException(ri.getRtnMessage());
						}
					}
				}
			}
		} catch (DAOException e) {
			e.printStackTrace();
			// Only the message is carried into the new DAOException, and the original trace is
			// printed here.
			throw new DAOException(e.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DAOException(ex.getMessage());
		} finally {
			// Only the statement and result set are closed here. The connection belongs to the
			// caller and stays open.
			this.cleanUp(null, null, stmt, rs);
		}
	}

	public VOqryResAssignRela qryResInfo30(String inValue, int inType,
			ReturnInfoVO outRi) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		VOqryResAssignRela voqryresassignrela = new VOqryResAssignRela();
		try {
			conn = this.createConnection();
			AssignLineDAO lineDAO = RIMDAOFactory
					.getDAOFactory(1)
					.getAssignLineDAO();
			// 查询路由id
			StringBuffer sbSql = new StringBuffer();

			sbSql.append("select a.route_id ");
			sbSql.append("from srv_instance a ");

			// inType 1 matches on dis_seq and 2 on prod_inst_id. inValue is bound to that single
			// placeholder.
			if (inType == 1) {
				sbSql.append("where a.dis_seq = ? ");
			} else if (inType == 2) {
				sbSql.append("where a.prod_inst_id = ? ");
			}

			sbSql.append("and a.route_type = '829' ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("order by a.order_seq ");

			List routeIdList = new ArrayList();

			// 执行查询
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, inValue);
			rs = ps.executeQuery();

			while (rs.next()) {
				routeIdList.add(rs.getString("route_id"));
			}

			// 根据路由id，查询资源数据
			sbSql.setLength(0);

			sbSql.append("select a.link_id, a.res_type_id, a.res_id, a.seq, a.layer, ");
			sbSql.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction ");
			sbSql.append("from asn_link_route a ");
			sbSql.append("where a.link_id = ? ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("order by a.seq, a.layer ");

			if (!routeIdList.isEmpty()) {
				// 执行查询
				ps = conn.prepareStatement(sbSql.toString());

				List linkInfoList = new ArrayList();

				for (int i = 0; i < routeIdList.size(); i++) {
					// Each route id from srv_instance is bound as asn_link_route.link_id. Links
					// therefore come out grouped by route in order_seq order, then by seq and
					// layer.
					ps.setString(1, (String) routeIdList.get(i));
					rs = ps.executeQuery();

					while (rs.next()) {
						VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
						voCreateRouteByEndLine.setLINK_ID(rs
								.getString("link_id"));
						voCreateRouteByEndLine.setLAYER(rs.getString("layer"));
						voCreateRouteByEndLine.setSEQ(rs.getString("seq"));
						voCreateRouteByEndLine.setLINK_TYPE_ID(rs
								.getString("link_type_id"));
						voCreateRouteByEndLine.setPARENT_RES_ID(rs
								.getString("parent_res_id"));
						voCreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs
								.getString("parent_res_type_id"));
						voCreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
						voCreateRouteByEndLine.setRES_TYPE_ID(rs
								.getString("res_type_id"));
						voCreateRouteByEndLine.setIS_CONJUNCTION(rs
								.getString("is_conjunction"));

						// The lookup gets the VO just built, together with this method's
						// connection and outRi.
						lineDAO
								.qryResInfoUseConn(conn, voCreateRouteByEndLine,
										outRi);

						linkInfoList.add(voCreateRouteByEndLine);
					}
				}

				// With no rows, linkInfo is left unset rather than set to an empty array.
				if (!linkInfoList.isEmpty()) {
					voqryresassignrela
							.setLinkInfo((VOcreateRouteByEndLine[]) linkInfoList
									.toArray(new VOcreateRouteByEndLine[0]));
				}
			}
		} catch (DAOException e) {
			// Errors are not thrown. The flag is set to -1 and the message gets a "qryResInfo30
			// error:" prefix. The VO is still returned, without linkInfo if the failure came
			// before this point.
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage("qryResInfo30 error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage("qryResInfo30 error:" + e.getMessage());
			e.printStackTrace();
		} catch (Exception ex) {
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage("qryResInfo30 error:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			// This method opened the connection, so it closes it here along with the last
			// statement and result set.
			this.cleanUp(conn, null, ps, rs);
		}

		return voqryresassignrela;
	}

	public VOqryResAssignRela qryResInfoByLinkId(
			Connection conn,
			PreparedStatement ps,
			ResultSet rs,
			String linkId,
			ReturnInfoVO outRi) {

		VOqryResAssignRela voqryresassignrela = new VOqryResAssignRela();
		AssignLineDAO lineDAO = RIMDAOFactory
				.getDAOFactory(1)
				.getAssignLineDAO();

		try {
			// 根据路由id，查询资源数据
			StringBuffer sbSql = new StringBuffer();
			sbSql
					.append("select a.link_id, a.res_type_id, a.res_id, a.seq, a.layer, ");
			sbSql
					.append("a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction ");
			sbSql.append("from asn_link_route a ");
			sbSql.append("where a.link_id = ? ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("order by a.seq, a.layer ");

			List linkInfoList = new ArrayList();

			// 执行查询
			ps = conn.prepareStatement(sbSql.toString());
			ps.setString(1, linkId);
			rs = ps.executeQuery();

			while (rs.next()) {
				VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
				voCreateRouteByEndLine.setLINK_ID(rs.getString("link_id"));
				voCreateRouteByEndLine.setLAYER(rs.getString("layer"));
				voCreateRouteByEndLine.setSEQ(rs.getString("seq"));
				voCreateRouteByEndLine.setLINK_TYPE_ID(rs
						.getString("link_type_id"));
				voCreateRouteByEndLine.setPARENT_RES_ID(rs
						.getString("parent_res_id"));
				voCreateRouteByEndLine.setPARENT_RES_TYPE_ID(rs
						.getString("parent_res_type_id"));
				voCreateRouteByEndLine.setRES_ID(rs.getString("res_id"));
				voCreateRouteByEndLine.setRES_TYPE_ID(rs
						.getString("res_type_id"));
				voCreateRouteByEndLine.setIS_CONJUNCTION(rs
						.getString("is_conjunction"));

				// Same lookup as in qryResInfo30, on the caller's connection.
				lineDAO.qryResInfoUseConn(conn, voCreateRouteByEndLine, outRi);

				linkInfoList.add(voCreateRouteByEndLine);
			}

			if (!linkInfoList.isEmpty()) {
				voqryresassignrela
						.setLinkInfo((VOcreateRouteByEndLine[]) linkInfoList
								.toArray(new VOcreateRouteByEndLine[0]));
			}
		} catch (SQLException e) {
			// Here the message carries no method prefix, unlike in qryResInfo30.
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception ex) {
			outRi.setIReturnFlag(-1);
			outRi.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		} finally {
			// conn belongs to the caller and is left open. The ps and rs arguments are replaced
			// before use, so what the caller passed in is never read.
			this.cleanUp(null, null, ps, rs);
		}
		return voqryresassignrela;

	}
}
