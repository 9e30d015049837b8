package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    public ProjectConf projConf = null;

    /**
     * Cancels the resource change for each rcoSubId in turn. This method never throws: any
     * failure, including a null or empty array, sets return flag -1 on vo and a message prefixed
     * "resReleaseForChgModFlow error:".
     */
    public void resChgCancel(String[] rcoSubIds, String operType, String staffId, ReturnInfoVO vo) {
        Connection conn1 = null;
        PreparedStatement pstm1 = null;
        ResultSet rs1 = null;
        Connection conn2 = null;
        PreparedStatement pstm2 = null;
        ResultSet rs2 = null;

        try {
            // There are two connections because rs2 stays open on conn2 while modResState and the
            // soft-delete statements use conn1 inside the same loop.
            conn2 = createConnection();
            conn1 = createConnection();
            if (rcoSubIds == null || rcoSubIds.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            } else {
                StringBuffer sbSql = new StringBuffer();
                sbSql.append("select a.rela_id, a.act_type, a.access_id, a.arc_access_id, a.act_type from asn_res_chg a where a.order_id = ? and a.flow_state <> ? ");
                sbSql.append("and a.delete_state = '0' ");
                String chgDetailSql = sbSql.toString();
                sbSql = new StringBuffer();
                sbSql.append("select a.order_id from asn_res_chg a where a.rcosub_id = ? and a.delete_state = '0' ");
                sbSql.append("and a.flow_state <> ? ");
                String rcoSubSql = sbSql.toString();

                // Each id is looked up among live change rows whose flow_state is not "2". If no
                // row is found, the call stops and the quoted id appears in the message.
                for (int i = 0; i < rcoSubIds.length; i++) {
                    String orderId = "";
                    pstm1 = conn1.prepareStatement(rcoSubSql);
                    pstm1.setString(1, rcoSubIds[i]);
                    pstm1.setString(2, "2");
                    rs1 = pstm1.executeQuery();
                    if (rs1.next()) {
                        orderId = rs1.getString("order_id");
                    } else {
                        StringBuffer subBuf = new StringBuffer();
                        subBuf.append("'").append(rcoSubIds[i]).append("'").append("对应的资源变更单不存在");
                        throw new DAOException(subBuf.toString());
                    }

                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    String assignId = "";
                    String prodResId = "";
                    String actType = "";
                    pstm1 = conn1.prepareStatement(chgDetailSql);
                    pstm1.setString(1, orderId); 
                    pstm1.setString(2, "2");
                    rs1 = pstm1.executeQuery();
                    // Only the first matching change row is used. The query has no order by, so
                    // when there are several rows, which one is taken is not fixed.
                    if (rs1.next()) {
	                    assignId = rs1.getString("access_id");
	                    prodResId = rs1.getString("arc_access_id");
	                    actType = rs1.getString("act_type");                    	
                    } else {
                    	throw new DAOException("没有相关资源变更单信息");
                    }

                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;
                    
                    String accType = "";
                    // operType maps to an access type. 1 or 3 gives "3", 2 or 4 gives "2", and 6
                    // or 7 gives "-1", which means no access type filter. Any other value aborts
                    // the call, but statements already run for earlier ids are not undone here.
                    if (operType.compareTo("3") == 0 || operType.compareTo("1") == 0) {
                        accType = "3";
                    } else if (operType.compareTo("4") == 0 || operType.compareTo("2") == 0) {
                        accType = "2";
                    } else if (operType.compareTo("6") == 0 || operType.compareTo("7") == 0) {                    
                        accType = "-1";
                    } else {
                        throw new DAOException("未知操作动作");
                    }

                    if (prodResId == null) {
                        prodResId = "";
                    }

                    // For line changes (accType "3"), a layer-3 link on the access's type-"2"
                    // record with is_conjunction "2" blocks the cancel. Only the first such link
                    // returned is checked.
                    if (accType.compareTo("3") == 0) {
                        sbSql = new StringBuffer();
                        sbSql.append("select b.link_id, b.is_conjunction from asn_access a, asn_res_link b ");
                        sbSql.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
                        sbSql.append("and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ");
                        pstm1 = conn1.prepareStatement(sbSql.toString());
                        pstm1.setString(1, assignId);
                        pstm1.setString(2, "2");
                        rs1 = pstm1.executeQuery();
                        
                        if (rs1.next()) {
	                        if (rs1.getString("is_conjunction").compareTo("2") == 0) {
	                            throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
	                        }
                        }

                        cleanUp(null, null, pstm1, rs1);
                        pstm1 = null;
                        rs1 = null;
                    }

                    String commonSql = "";
                    sbSql = new StringBuffer();
                    sbSql.append("select a.link_id, b.res_type_id, b.res_id, b.parent_res_type_id, b.parent_res_id, b.is_conjunction, b.link_type_id, b.layer ");
                    sbSql.append("from asn_res_chg_detail a, asn_res_link b ");
                    sbSql.append("where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' ");
                    sbSql.append("and a.link_id = b.link_id and b.delete_state = '0' ");
                    commonSql = sbSql.toString();

                    sbSql = new StringBuffer();
                    sbSql.append(commonSql);
                    sbSql.append("and b.res_id not in (select d.res_id from asn_access c, asn_res_link d ");
                    sbSql.append("where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' ");
                    sbSql.append("and c.link_id = d.link_id and d.delete_state = '0') ");
                    String sql = sbSql.toString();

                    String sqlWithArc = commonSql;
                    sbSql = new StringBuffer();
                    sbSql.append(sqlWithArc);
                    sbSql.append("and b.res_id not in (select d.res_id from asn_access c, asn_res_link d ");
                    sbSql.append("where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' ");
                    sbSql.append("and c.link_id = d.link_id and d.delete_state = '0') ");
                    sbSql.append("and b.res_id not in (select d.res_id from asn_access c, asn_res_link d ");
                    sbSql.append("where c.access_id = ? and c.access_type = nvl(?, c.access_type) and c.delete_state = '0' ");
                    sbSql.append("and c.link_id = d.link_id and d.delete_state = '0') ");
                    sqlWithArc = sbSql.toString();

                    // Placeholders for sql are 1 order id, 2 detail access type, 3 access id and 4
                    // that access's type. sqlWithArc adds 5 for the archived access id and 6 for
                    // its type. Keep these bindings in step with the clauses appended above. For
                    // accType "-1" the type is bound as null, so nvl(?, col) compares the column
                    // with itself and any non-null access type matches.
                    if (actType.compareTo("1") == 0) {
                        pstm2 = conn2.prepareStatement(sql);
                        pstm2.setString(1, orderId);
                        if (accType.compareTo("-1") == 0) {
                            pstm2.setNull(2, Types.CHAR);
                            pstm2.setNull(4, Types.CHAR);
                        } else {
                            pstm2.setString(2, accType);
                            pstm2.setString(4, accType);
                        }
                        pstm2.setString(3, assignId);
                    } else if (actType.compareTo("0") == 0) {
                        pstm2 = conn2.prepareStatement(sqlWithArc);
                        pstm2.setString(1, orderId);
                        pstm2.setString(3, assignId);
                        pstm2.setString(5, prodResId);
                        if (accType.compareTo("-1") == 0) {
                            pstm2.setNull(2, Types.CHAR);
                            pstm2.setNull(4, Types.CHAR);
                            pstm2.setNull(6, Types.CHAR);
                        } else {
                            pstm2.setString(2, accType);
                            pstm2.setString(4, accType);
                            pstm2.setString(6, accType);
                        }
                    }

                    // This query must run before the link rows are soft-deleted at 200. It keeps
                    // only links whose delete_state is '0', so running it afterwards would find
                    // nothing to release.
                    rs2 = pstm2.executeQuery();
                    while (rs2.next()) {
                        VOcreateRouteByEndLine resVO = new VOcreateRouteByEndLine();
                        resVO.setRES_TYPE_ID(rs2.getString("res_type_id"));
                        resVO.setRES_ID(rs2.getString("res_id"));
                        resVO.setPARENT_RES_TYPE_ID(rs2.getString("parent_res_type_id"));
                        resVO.setPARENT_RES_ID(rs2.getString("parent_res_id"));
                        resVO.setIS_CONJUNCTION(rs2.getString("is_conjunction"));

                        String linkTypeId = rs2.getString("link_type_id");
                        String layer = rs2.getString("layer");
                        // A link of type 20 at layer 3 marks its resource as redundant. That
                        // resource is not passed to modResState.
                        if (linkTypeId.compareTo("20") == 0 && layer.compareTo("3") == 0) {
                            resVO.setIsRedundance("true");
                        }

                        System.out.println("resVO.getRES_ID()" + resVO.getRES_ID());
                        // Any other resource is set to state 170001 on conn1. modResState reports
                        // failure only through vo, so the flag is checked after every row and the
                        // first failure ends the call.
                        if (resVO.getIsRedundance().compareTo("false") == 0) {
                            modResState(conn1, pstm1, rs1,
                                    resVO.getRES_TYPE_ID(), resVO.getRES_ID(),
                                    "170001", vo);
                        }
                        if (vo.getIReturnFlag() == -1) {
                            throw new DAOException(vo.getRtnMessage());
                        }
                    }

                    cleanUp(null, null, pstm2, rs2);
                    pstm2 = null;
                    rs2 = null;

                    // This must run before the detail rows are soft-deleted at 213. Its subquery
                    // picks only detail rows still marked '0', so in the other order it would
                    // match no link and the links would stay live.
                    pstm1 = conn1.prepareStatement("update asn_res_link a set a.delete_state = '1' where a.link_id in (select b.link_id from asn_res_chg_detail b where b.order_id =? and b.delete_state = '0' and b.access_type = nvl(?, b.access_type)) and a.delete_state = '0' ");
                    pstm1.setString(1, orderId); 
                    if (accType.compareTo("-1") == 0) {
                        pstm1.setNull(2, Types.CHAR);
                    } else {
                        pstm1.setString(2, accType);
                    }
                    pstm1.executeUpdate();
                    
                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    pstm1 = conn1.prepareStatement("update asn_res_chg_detail a set a.delete_state = '1', a.delete_time = sysdate where a.order_id = ? and a.access_type = nvl(?, a.access_type) and a.delete_state = '0' ");
                    pstm1.setString(1, orderId); 
                    if (accType.compareTo("-1") == 0) {
                        pstm1.setNull(2, Types.CHAR);
                    } else {
                        pstm1.setString(2, accType);
                    }
                    pstm1.executeUpdate();
                    
                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    pstm1 = conn1.prepareStatement("select count(*) count from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0' ");
                    pstm1.setString(1, orderId);
                    rs1 = pstm1.executeQuery();
                    int count = 0;
                    if (rs1.next()) {
                    	count = rs1.getInt("count");
                    }

                    cleanUp(null, null, pstm1, rs1);
                    pstm1 = null;
                    rs1 = null;

                    // The change order header is soft-deleted and stamped with staffId only when
                    // no live detail row remains. Cancelling one access type leaves it open while
                    // other types still have details.
                    if (count == 0) {
                        pstm1 = conn1.prepareStatement("update asn_res_chg a set a.delete_state = '1', a.delete_time = sysdate, a.modify_op = ?, a.modiry_date = sysdate where a.order_id = ? and a.delete_state = '0' ");
                        pstm1.setString(1, staffId);
                        pstm1.setString(2, orderId);
                        pstm1.executeUpdate();

                        cleanUp(null, null, pstm1, rs1);
                        pstm1 = null;
                        rs1 = null;
                    }
                }
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgModFlow error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes both connections and any statement or result set still open after an early
            // throw.
            cleanUp(conn1, null, pstm1, rs1);
            cleanUp(conn2, null, pstm2, rs2);
        }
    }

    /**
     * Accepts operType 1 to 4 only. Unlike resChgCancel, 6 and 7 are rejected. 1 and 2 pass true
     * as isMainLink to the release; 3 and 4 pass false. Errors go to vo with the prefix
     * "resReleaseForChgMod error:".
     */
    public void resReleaseForChgMod(String accessId, String archiveAccId, String operType, String staffId, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet rs = null;

        try {
            conn = createConnection();
            String accType = "";
            if (operType.compareTo("3") == 0 || operType.compareTo("1") == 0) {
                accType = "3";
            } else if (operType.compareTo("4") == 0 || operType.compareTo("2") == 0) {
                accType = "2";
            } else {
                throw new DAOException("未知操作动作");
            }

            boolean isRelease = false;
            if (operType.compareTo("2") == 0 || operType.compareTo("1") == 0) {
                isRelease = true;
            } else if (operType.compareTo("4") == 0 || operType.compareTo("3") == 0) {
                isRelease = false;
            }

            if (accType.compareTo("3") == 0) {
                StringBuffer sbSql = new StringBuffer();
                sbSql.append("select b.link_id, b.is_conjunction from asn_access a, asn_res_link b ");
                sbSql.append("where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
                sbSql.append("and a.link_id = b.link_id and b.layer = '3' and b.delete_state = '0' ");
                pstm = conn.prepareStatement(sbSql.toString());
                pstm.setString(1, accessId);
                pstm.setString(2, "2");
                rs = pstm.executeQuery();
                
                if (rs.next()) {
	                if (rs.getString("is_conjunction").compareTo("2") == 0) {
	                    throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
	                }
                }
            }

            // Java passes references by value, so the statements this call opens on its own
            // parameters are closed inside it. The caller's pstm and rs still hold the check query
            // and are closed in the finally below. operType goes in as actType, hisId is empty,
            // and linkId is null, so no new link id is recorded.
            resReleaseByAccess(conn, pstm, rs, accessId, archiveAccId, "", accType, operType, null, staffId, isRelease, vo);

            // The message is rethrown so that it gains this method's prefix as well, for example
            // "resReleaseForChgMod error:releaseResByAccess error:...".
            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("resReleaseForChgMod error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstm, rs);
        }
    }

    /**
     * Works on the caller's connection and never closes it; it closes only the statement and
     * result set it ends up holding. Errors go to vo with the prefix "releaseResByAccess error:".
     * An accType of "-1" skips both lookups, so the old link, old state and archive link stay "".
     */
    public void resReleaseByAccess(Connection conn, PreparedStatement pstm, ResultSet rs, String accessId, String arcAccId, String hisId, String accType, String actType, String linkId, String staffId, boolean isMainLink, ReturnInfoVO vo) {
        try {            
            String oldLinkId = "";
            String oldStateId = "";
            String arcLinkId = "";
            ArrayList[] listArr = new ArrayList[3];

            if (accType.compareTo("-1") != 0) {
                String sql = "select a.link_id, a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";
                pstm = conn.prepareStatement(sql);
                pstm.setString(1, accessId);
                pstm.setString(2, accType);
                rs = pstm.executeQuery();
                
                // If there is no live access row of this type, oldLinkId and oldStateId stay "".
                if (rs.next()) {
	                oldLinkId = rs.getString("link_id");
	                oldStateId = rs.getString("mnt_state_id");
                }

                cleanUp(null, null, pstm, rs);
                pstm = null;
                rs = null;

                // The archived access's link is read only for act types 3 and 4, using the same
                // access type as the current access.
                if (actType.compareTo("4") == 0 || actType.compareTo("3") == 0) {
                    pstm = conn.prepareStatement(sql);
                    pstm.setString(1, arcAccId);
                    pstm.setString(2, accType);
                    rs = pstm.executeQuery();
                    
                    if (rs.next()) {
	                    arcLinkId = rs.getString("link_id");
                    }

                    cleanUp(null, null, pstm, rs);
                    pstm = null;
                    rs = null;
                }
            }

            VOCutAssignToHis hisVO = new VOCutAssignToHis();
            hisVO.setAccessId(accessId);
            hisVO.setActType(actType);
            // A new link id is recorded only for act types 5 and 8 with a non-empty linkId. Every
            // other case records "".
            if (linkId != null && linkId.compareTo("") != 0 && (actType.compareTo("8") == 0 || actType.compareTo("5") == 0)) {
                hisVO.setNewLinkId(linkId);
            } else {
                hisVO.setNewLinkId("");
            }
            hisVO.setOldLinkId(oldLinkId);
            hisVO.setArchiveLinkId(arcLinkId);
            hisVO.setNewState("170001");
            hisVO.setOldMntStateId(oldStateId);
            hisVO.setStaffId(staffId);

            // The history record always carries 170001 as the new state, and hisId and listArr are
            // passed through unchanged.
            releaseAssignToHis(conn, pstm, rs, hisVO, hisId, accType, isMainLink, listArr, vo);

            if (vo.getIReturnFlag() == -1) {
                throw new DAOException(vo.getRtnMessage());
            }
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("releaseResByAccess error:" + e.getMessage());
            e.printStackTrace();
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("releaseResByAccess error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("releaseResByAccess error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(null, null, pstm, rs);
        }
    }

    /**
     * In mode 0 the id is an assign id. In mode 1 it is a product id, matched through live
     * requests whose acc_mode is 170003. Any other mode finds nothing and is reported as RIM_0055.
     * The method never returns null: on error vo gets -1 and the array holds whatever was
     * collected, possibly nothing. Duplicate access ids are kept.
     */
    public String[] qryAccessIdByProdResAssign(String prodOrAssignId, int mode, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement pstm = null;
        ResultSet rs = null;
        String verFunction = "";
        ArrayList<String> modList = new ArrayList<String>();

        try {
            conn = createConnection();
            if (mode == 0) {
                verFunction = getVerFunction(conn, pstm, rs,
                        "4000", "50", vo);
                // When the version function reads "7", child accesses (live asn_access_rela rows
                // whose parent is a matched access) are added ahead of the direct ones.
                if (verFunction.compareTo("7") == 0) {
                    StringBuffer getAccessIdSql = new StringBuffer();
                    getAccessIdSql.append("select b.access_id from asn_res_assign_rela a,asn_access_rela b  ");
                    getAccessIdSql.append("where a.assign_id = ? and a.access_id=b.parent_access_id ");
                    getAccessIdSql.append("and a.delete_state = '0' and b.delete_state='0'");
                    pstm = conn.prepareStatement(getAccessIdSql.toString());
                    pstm.setString(1, prodOrAssignId);
                    rs = pstm.executeQuery();
                    while (rs.next()) {
                        modList.add(rs.getString("access_id"));
                    }
                    cleanUp(null, null, pstm, rs);
                    pstm = null;
                    rs = null;
                }
                StringBuffer getAccessIdSql = new StringBuffer();
                getAccessIdSql.append("select a.access_id from asn_res_assign_rela a ");
                getAccessIdSql.append("where a.assign_id = ? and a.delete_state = '0' ");
                pstm = conn.prepareStatement(getAccessIdSql.toString());
                pstm.setString(1, prodOrAssignId);
                rs = pstm.executeQuery();
                while (rs.next()) {
                    modList.add(rs.getString("access_id"));
                }
            } else if (mode == 1) {
                verFunction = getVerFunction(conn, pstm, rs, "4000",
                        "50", vo);
                // Same as mode 0: child accesses come first, but here they are reached through the
                // product's 170003 requests.
                if (verFunction.compareTo("7") == 0) {
                    StringBuffer getAccessIdSql = new StringBuffer();
                    getAccessIdSql.append("select c.access_id from asn_prod_res_rela a,asn_res_request b,asn_access_rela c  ");
                    getAccessIdSql.append("where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id ");
                    getAccessIdSql.append(" and b.acc_mode = ? and b.delete_state = '0' ");
                    getAccessIdSql.append(" and b.access_id=c.parent_access_id and c.delete_state = '0' ");

                    pstm = conn.prepareStatement(getAccessIdSql.toString());
                    pstm.setString(1, prodOrAssignId);
                    pstm.setString(2, "170003");
                    rs = pstm.executeQuery();
                    while (rs.next()) {
                        modList.add(rs.getString("access_id"));
                    }
                    cleanUp(null, null, pstm, rs);
                    pstm = null;
                    rs = null;
                }
                StringBuffer getAccessIdSql = new StringBuffer();
                getAccessIdSql.append("select a.access_id from asn_prod_res_rela a, asn_res_request b ");
                getAccessIdSql.append("where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id ");
                getAccessIdSql.append("and b.acc_mode = ? and b.delete_state = '0' ");
                pstm = conn.prepareStatement(getAccessIdSql.toString());
                pstm.setString(1, prodOrAssignId);
                pstm.setString(2, "170003");
                rs = pstm.executeQuery();
                while (rs.next()) {
                    modList.add(rs.getString("access_id"));
                }
            }

            if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                if (modList == null || modList.size() == 0) {
                    throw new DAOException(getRimErrorDesc("RIM_0055"));
                }
            }

            // An empty result is always an error, whatever the project setting, so callers get
            // either ids or a -1 flag.
            if (modList.isEmpty()) {
                throw new DAOException(getRimErrorDesc("RIM_0055"));
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            // The connection is opened here and closed here. getVerFunction gets it only to borrow
            // it.
            cleanUp(conn, null, pstm, rs);
        }

        return modList.toArray(new String[0]);
    }
}
