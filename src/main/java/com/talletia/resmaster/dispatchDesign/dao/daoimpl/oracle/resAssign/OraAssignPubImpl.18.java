package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPubDAO. Methods report failure by setting the ReturnInfoVO flag
 * to -1 with a message instead of throwing, so callers must check the flag after every call.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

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

}
