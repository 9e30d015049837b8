package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

// Oracle DAO for resource assignment: writes history rows, looks up and starts
// resource change orders, and updates access ports.
public class OraAssignPubImpl extends OracleDAOFactory implements
        AssignPubDAO {

    public ProjectConf projConf = null;

    /**
     * 配线变更信息插入历史表
     */
    public void insertAccessHis(Connection conn, PreparedStatement pstmt,
        ResultSet rs, VOCutAssignToHis vo, ReturnInfoVO returnInfoVO) {
        final String defaultSeq = "1";
        // The batch number is one past the highest batch for this access, so the first history
        // batch is 1. With batches 1 and 2 already stored, maxseq is "3". Both history inserts
        // below reuse this value, which ties their rows together.
        String sql = "select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ";
        String actType = vo.getActType();
        int result = 0;
        String maxseq = "";
        String actTypeId = "";
        String actBackType = "";
        try {
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, vo.getAccessId());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                maxseq = rs.getString("maxseq");
            } else {
                throw new DAOException("获取历史变动批次失败");
            }
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (vo.getStaffId() == null || vo.getStaffId().equalsIgnoreCase("")) {
                // An empty or missing staff id is stored as "0".
                vo.setStaffId("0");
            }
            // 线路插入新增历史
            actTypeId = "170001";
            actBackType = "0";
            // The new state is always overwritten with 170001, so any value the caller set in the
            // VO is ignored and this is what gets bound below.
            vo.setNewState(actTypeId);
            sql = "insert into asn_access_his(access_id,link_id,access_type,"
                    + "batch_no,act_type, new_state,old_state, modify_flag, is_share, mnt_state_id, ";
            if (ProjectConf.PROJECT_CURRENT != null) {
                // After the defaulting above, staffId is never empty here. In practice modify_op
                // depends only on the project code being "8".
                if (ProjectConf.PROJECT_CURRENT.compareTo("8") == 0
                        && vo.getStaffId() != null
                        && vo.getStaffId().compareTo("") != 0) {
                    // The modify_op column is added only under the same condition that adds its
                    // placeholder, so the column list and the select list stay the same length. If
                    // you change one condition, change the other.
                    sql = new StringBuffer().append(sql).append("modify_op,")
                            .toString();
                }
            }

            sql = new StringBuffer().append(sql).append(
                    "modiry_date) (select ?, a.link_id, a.access_type, ")
                    .append("? \"batch_no\", ")
                    .append("? \"act_type\", ")
                    .append("? \"new_state\", ")
                    .append("? \"old_state\", ").append("'").append(actBackType)
                    .append("' \"modify_flag\", ").append(
                            "a.is_share, a.mnt_state_id, ").toString();
            String modifyOp = null;
            if (ProjectConf.PROJECT_CURRENT != null) {
                if (ProjectConf.PROJECT_CURRENT.compareTo("8") == 0
                        && vo.getStaffId() != null
                        && vo.getStaffId().compareTo("") != 0) {
                    sql = new StringBuffer().append(sql)
                            .append("? \"modify_op\", ").toString();
                    modifyOp = vo.getStaffId();
                }
            }

            sql = new StringBuffer().append(sql).append(
                    "sysdate \"modiry_date\" from asn_access a ")
                    .append(
                            "where a.access_id = ? and a.delete_state = '0')")
                    .toString();
            pstmt = conn.prepareStatement(sql);
            // values are bound in the order of the placeholders above
            int index = 1;
            // The bind order must follow the placeholders: access id, batch, act type, new state,
            // old state, optional modify_op, then the WHERE value. The final index is 6, or 7 when
            // modifyOp is set.
            pstmt.setString(index++, String.valueOf(vo.getAccessId()));
            pstmt.setString(index++, String.valueOf(maxseq));
            pstmt.setString(index++, String.valueOf(actType));
            pstmt.setString(index++, String.valueOf(vo.getNewState()));
            pstmt.setString(index++, String.valueOf(vo.getOldState()));
            if (modifyOp != null) {
                pstmt.setString(index++, modifyOp);
            }
            pstmt.setString(index, vo.getOldLinkId());
            // Zero rows inserted means the select found no undeleted asn_access row. That is
            // treated as a failure.
            if (pstmt.executeUpdate() == 0) {
                System.out.println(new StringBuffer().append("执行出错的SQL语句：")
                        .append(sql).append("\n入参:").append(
                                vo.getOldLinkId()).toString());
                throw new DAOException("插入记录到asn_access_his表失败");
            }

            // 插入记录到线路资源历史数据
            sql = new StringBuffer()
                    .append(
                            "insert into asn_res_link_his (access_id, batch_no, link_id, ")
                    .append(
                            "seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, ")
                    .append(
                            "link_type_id, delete_state, delete_time, modify_op, modiry_date, is_conjunction ) ")
                    .append("(select ? ")
                    .append("\"access_id\", ").append("? ")
                    .append("\"batch_no\", ").append(
                            "a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, ")
                    .append(
                            "a.link_type_id, a.delete_state, a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction ")
                    .append(
                            "from asn_res_link a,asn_access b where a.link_id=b.link_id and b.access_id=? ")
                    .append("and b.delete_state = '0')").toString();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, String.valueOf(vo.getAccessId()));
            // The same batch number as the asn_access_his row.
            pstmt.setString(2, String.valueOf(maxseq));
            pstmt.setString(3, vo.getOldLinkId());
            result = pstmt.executeUpdate();
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (result == 0) {
                System.out.println(new StringBuffer().append("执行出错的SQL：").append(
                        sql).append("\n入参:").append(vo.getOldLinkId())
                        .toString());
                throw new DAOException("插入记录到asn_res_link_his表失败");
            }

        } catch (SQLException e) {
            // Failures never leave this method. Every error, including the DAOExceptions thrown
            // above, ends up here as flag -1 plus a message. Callers must check returnInfoVO, and
            // nothing here rolls back rows already inserted on the caller's connection.
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
                            "insertAccessHis error:").append(
                    e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
                    "insertAccessHis error:").append(
                    e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * 自定义字符串的拆分，将拆分结果以arraylist的形式返回
     * @param strIn 需要拆分的字符串
     * @param strToken 拆分符号
     * @return java.util.ArrayList
     */
    public ArrayList strSplit(String strIn, String strToken) {
        // Only text that is followed by a token is returned, and empty pieces are dropped. For
        // example, "a,,b," split on "," gives [a, b], while "a,b" gives only [a]. A null or empty
        // input or token gives an empty list.
        ArrayList s = new ArrayList();
        if (strIn == null || strIn.compareTo("") == 0)
            return s;
        if (strToken == null || strToken.compareTo("") == 0)
            return s;
        // 拆分字符串
        int iEnd = 0;
        String strCut = "";
        while (iEnd != -1) {
            iEnd = strIn.indexOf(strToken);
            if (iEnd != -1) {
                strCut = "";
                if (iEnd != 0) {
                    strCut = strIn.substring(0, iEnd);
                    s.add(strCut);
                }
                // Skip past the whole token, so multi-character tokens work.
                iEnd = iEnd + strToken.length();
                strIn = strIn.substring(iEnd);
            }
        }
        return s;
    }

    /**
     * 获取配线变更的变更单order_id，如果取到的为""
     * 则表示配线的rco_sub_id尚未产生，则新产生一个资源变更单
     * 
     * @param vo 资源变更信息
     * @param accessType 接入类型
     * @return order_id
     */
    public String getOrderId(Connection conn, PreparedStatement pstmt,
            ResultSet rs, VOAsnResChg vo, String accessType, ReturnInfoVO returnInfoVO) {
        String result = "";
        try {
            String sqlSel = "select a.order_id, a.flow_state"
                    + " from asn_res_chg a where a.rcosub_id = ?"
                    + " and a.flow_state = ? and a.delete_state = '0' ";
            String orderId = "";
            String flowState = "";
            pstmt = conn.prepareStatement(sqlSel);
            pstmt.setString(1, vo.getRcoSubId());
            // Only change orders that have not been started (flow_state 0) are looked up. An order
            // that is already started is not found here.
            pstmt.setString(2, "0");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                orderId = rs.getString("order_id");
                flowState = rs.getString("flow_state");
            }
            // No pending order for this sub id, so a new change order is created. Its id becomes
            // the result.
            if (orderId.compareTo("") == 0) {
                // 产生一个新的配线变更单
                result = insAsnResChg(conn, pstmt, rs, vo, returnInfoVO);
                // Callers should check the flag rather than the returned id. On this path the id
                // from insAsnResChg is still returned even when the flag is -1.
                if (returnInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfoVO.getRtnMessage());                    
                }
            } else {
                if (flowState.compareTo("1") == 0
                        || flowState.compareTo("2") == 0) {
                    // 判断配线变更单的状态，如果流程不为未启动，则不支持追单处理
                    // 直接返回提示信息连接业务流程
                    throw new DAOException(
                            "资源变更单已经启动流程，资源变更单流程状态不允许");

                } else if (flowState.compareTo("0") == 0) {
                    // 判断该配线变更单中是否已经有对此拓扑的变更
                    pstmt = conn
                            .prepareStatement("select a.access_type from asn_res_chg_detail a where a.order_id = ? and a.delete_state = '0'");
                    pstmt.setString(1, orderId);
                    rs = pstmt.executeQuery();
                    String strAccessType = "";
                    while (rs.next()) {
                        strAccessType = rs.getString("access_type");
                        // Access types 1 and 3 conflict with an existing detail of type 3. Types 2
                        // and 4 conflict with an existing detail of type 2. Any other combination
                        // lets the order be reused.
                        if ((accessType.compareTo("3") == 0 ||  accessType.compareTo("1") == 0)
                                && strAccessType.compareTo("3") == 0) {
                            throw new DAOException("线路已经更改,需线释放线路再更改");
                        } else if ((accessType.compareTo("4") == 0 || accessType.compareTo("2") == 0)
                                && strAccessType.compareTo("2") == 0) {
                            throw new DAOException("端口已经更改,需线释放线路再更改");
                        }
                    }
                    // The existing pending order is reused when no conflicting detail exists.
                    result = orderId;
                }
            }

        } catch (DAOException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 启动资源变更流程
     * 
     * @param rcoSubId 资源变更子单号
     * @param staffId 操作员
     */
    public void resChgStartUp(String[] rcoSubId, String staffId, ReturnInfoVO returnInfoVO) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int result = 0;
        try {
            conn = createConnection();
            if (rcoSubId == null || rcoSubId.length == 0) {
                throw new DAOException("the rcoSubId is null or empty");
            }
            String sql = "update asn_res_chg a set a.flow_state = ?,"
                    + " a.modify_op = ?, a.modiry_date = sysdate "
                    + "where a.order_id = ? and a.delete_state = '0'"
                    + " and a.flow_state = ? ";

            String sqlSel = "select a.order_id from asn_res_chg a where a.rcosub_id = ?"
                    + " and a.delete_state = '0' and a.flow_state = ? ";

            String orderId = "";
            // Sub ids are processed in order, and the first failure stops the loop. Updates for
            // earlier ids have already run by then.
            for (int i = 0; i < rcoSubId.length; i++) {
                pstmt = conn.prepareStatement(sqlSel);
                pstmt.setString(1, rcoSubId[i]);
                // Only orders that are not started can be started.
                pstmt.setString(2, "0");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    orderId = rs.getString("order_id");
                } else {
                    throw new DAOException(new StringBuffer().append("'")
                            .append(rcoSubId[i]).append("'").append("对应的资源变更单不存在")
                            .toString());
                }
                pstmt = conn.prepareStatement(sql);
                // Starting moves the order from state 0 to state 1.
                pstmt.setString(1, "1");
                pstmt.setString(2, staffId);
                pstmt.setString(3, orderId);
                // The update also requires flow_state 0. If another process started the order
                // after the select, zero rows change and this is reported as a failure instead of
                // starting it twice.
                pstmt.setString(4, "0");
                result = 0;
                result = pstmt.executeUpdate();

                if (result == 0) {
                    throw new DAOException(new StringBuffer().append("'")
                            .append(rcoSubId[i]).append("'").append("启动流程不成功")
                            .toString());
                }
            }
        } catch (DAOException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "resChgStartUp error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "resChgStartUp error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "resChgStartUp error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
    }

    /**
     * 判断是不是业务转移处理，如果是，则将其删除,并进行修改资源的处理
     * 
     */
    public void ckIsShiftService(Connection conn, PreparedStatement pstmt,
            ResultSet rs, VOcreateRouteByEndLine vo, String accessId,
            String accessType, ReturnInfoVO returnInfoVO) {
        try {
            String linkId = "", linkIdOld = "";
            pstmt = conn
                    .prepareStatement("select a.link_id, a.mnt_state_id from asn_access a where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ");
            pstmt.setString(1, accessId);
            pstmt.setString(2, accessType);
            rs = pstmt.executeQuery();
            // Rows with maintenance state 160001 give the old link, and any other row gives the
            // current link. If several rows match, the last one read wins. If none match, the
            // value stays "".
            while (rs.next()) {
                if (rs.getString("mnt_state_id").compareTo("160001") == 0) {
                    linkIdOld = rs.getString("link_id");
                } else {
                    linkId = rs.getString("link_id");
                }
            }
            // The old link row is soft-deleted, never removed.
            if (linkIdOld.compareTo("") != 0) {
                pstmt = conn
                        .prepareStatement("update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.link_id = ? and a.mnt_state_id = ? and a.delete_state = '0' ");
                pstmt.setString(1, accessId);
                pstmt.setString(2, linkIdOld);
                pstmt.setString(3, "160001");
                pstmt.executeUpdate();
            }
            cleanUp(null, null, pstmt, rs);
            pstmt = null;
            rs = null;
            // Only access type 3 with a VO updates the port, and it does so on the current link.
            // That link may be "" when no current row was found.
            if (accessType.compareTo("3") == 0 && vo != null) {
                updateAccessPort(conn, pstmt, rs, vo, linkId, returnInfoVO);
                // updateAccessPort reports errors only through the flag, so the flag is re-checked
                // and rethrown to keep this method's own message.
                if (returnInfoVO.getIReturnFlag() == -1) {
                    throw new DAOException(returnInfoVO.getRtnMessage());
                }
            }
        } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * update 端口 新增的设备号及电路编号到所有占用的线路路由的末端节点上
     */
    public void updateAccessPort(Connection conn, PreparedStatement pstmt,
            ResultSet rs, VOcreateRouteByEndLine vo, String linkId, ReturnInfoVO returnInfoVO) {
        try {
            String accessId = "", resLinkId = "", isConjuction = "";
            String prodId = "";
            String layer = "";

            // The outer join keeps accesses with no product relation, and their prod_id comes back
            // null. Only those accesses are updated below.
            String sql = "select a.access_id, b.prod_id from asn_access a, asn_prod_res_rela b where a.link_id = ? and a.delete_state = '0' and a.access_id = b.access_id(+) and b.delete_state(+) = '0' ";
            ArrayList accessIdArr = new ArrayList();

            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, linkId);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                accessId = rs.getString("access_id");
                prodId = rs.getString("prod_id");
                // Accesses already bound to a product are left untouched.
                if (prodId == null || prodId.compareTo("") == 0) {
                    accessIdArr.add(accessId);
                }
            }

            for (int j = 0; j < accessIdArr.size(); j++) {
                accessId = (String) accessIdArr.get(j);

                // 查询出路由数据
                sql = "select b.link_id, b.is_conjunction, b.layer from asn_access a, asn_res_link b where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.link_id = b.link_id and b.delete_state = '0' and b.layer = (select max(c.layer) from asn_res_link c where c.link_id = b.link_id and c.delete_state = '0') and b.parent_res_type_id = '302' ";
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, accessId);
                pstmt.setString(2, "2");
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    resLinkId = rs.getString("link_id");
                    isConjuction = rs.getString("is_conjunction");
                    layer = rs.getString("layer");
                    // A route whose end already carries conjunction flag 2 cannot be changed here.
                    // The whole update stops at this point, and accesses handled earlier in the
                    // loop stay updated.
                    if (isConjuction.compareTo("2") == 0) {
                        throw new DAOException(
                                "横直列存在预连接，不能先对线路进行修改，请先修改设备号");
                    }

                    // 判断电路是不是在横直列上
                    String isConj = "1";
                    // Counts active link-type-0 lines between two 315 resources that touch the new
                    // resource at either end. UNION ALL keeps both counts so they can be summed.
                    sql = "select  sum(count) sum_count from ( "
                            + "select count(*) count from rme_elec_line a where a.a_id = ? "
                            + "and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' "
                            + "and a.link_type = '0' "
                            + "union all "
                            + "select count(*) count from rme_elec_line a where a.z_id = ? "
                            + "and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' "
                            + "and a.link_type = '0'" + ") ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, vo.getRES_ID());
                    pstmt.setString(2, vo.getRES_ID());
                    rs = pstmt.executeQuery();
                    int sumCount = 0;
                    if (rs.next()) {
                        sumCount = rs.getInt("sum_count");
                    }
                    // Any such line sets the flag to "2". Otherwise it stays "1".
                    if (sumCount > 0) {
                        isConj = "2";
                    }
                    cleanUp(null, null, pstmt, rs);
                    rs = null;
                    pstmt = null;

                    // Only the top-layer row found above gets the new resource and parent.
                    sql = "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , a.parent_res_type_id = ?, a.parent_res_id = ?, a.modiry_date = sysdate where a.link_id = ? and a.layer = ? and a.delete_state = '0' ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, vo.getRES_TYPE_ID());
                    pstmt.setString(2, vo.getRES_ID());
                    pstmt.setString(3, vo.getPARENT_RES_TYPE_ID());
                    pstmt.setString(4, vo.getPARENT_RES_ID());
                    pstmt.setString(5, resLinkId);
                    pstmt.setString(6, layer);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, rs);
                    rs = null;
                    pstmt = null;

                    // 修改线路是否横直列标志
                    sql = "update asn_res_link a set a.is_conjunction = ? where a.link_id = ? and a.res_type_id = '315' and a.delete_state = '0' ";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, isConj);
                    pstmt.setString(2, resLinkId);
                    pstmt.executeUpdate();
                }
                cleanUp(null, null, pstmt, rs);
                // Reset so a skipped access does not carry over the previous route's values.
                resLinkId = "";
                isConjuction = "";
            }
        } catch (DAOException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "updateAccessPort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (SQLException e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "updateAccessPort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        } catch (Exception e) {
        	returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(new StringBuffer().append(
            "updateAccessPort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }

    }

    /**
     * 获取未进行处理的资源操作（配线及电路），返回未处理的link_id
     * 
     * @param strAccessId 接入标识
     * @return 未处理的link_id列表
     */
    public ArrayList getResOprNoProcess(Connection conn,
            PreparedStatement pstmt, ResultSet rs, String strAccessId, ReturnInfoVO returnInfoVO) {
        ArrayList returnList = new ArrayList();
        try {
            String sql = "";
            // Only shared accesses (is_share 1) are considered.
            sql = "select b.link_id, b.access_type, b.access_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.is_share = '1' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, strAccessId);
            rs = pstmt.executeQuery();
            ArrayList linkIdArr = new ArrayList();
            while (rs.next()) {
                linkIdArr.add(rs.getString("link_id"));
            }
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (!linkIdArr.isEmpty()) {
                // A shared link is returned when at least one other access on it is still bound to
                // a product. An empty list means either no such link or an error, so check the
                // flag.
                sql = "select count(*) count from asn_access a, asn_prod_res_rela b where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' and a.access_id <> ? and a.access_id = b.access_id and b.delete_state = '0' ";
                for (int i = 0; i < linkIdArr.size(); i++) {
                    String linkId = (String) linkIdArr.get(i);
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, linkId);
                    pstmt.setString(2, strAccessId);
                    rs = pstmt.executeQuery();
                    int j = 0;
                    if (rs.next()) {
                        j = rs.getInt("count");
                    }
                    if (j > 0) {
                        returnList.add(linkId);
                    }
                    cleanUp(null, null, pstmt, rs);
                    rs = null;
                    pstmt = null;
                }

            }
        } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * 根据资源分配单，查看是否可以进行资源处理的操作。
     * 
     * @param assignId 资源分配单标识
     * @param accessType 接入类型
     */
    public void canAssignRes(Connection conn, PreparedStatement pstmt,
            ResultSet rs, String assignId, String accessType, ReturnInfoVO returnInfoVO) {
        try {
            // Any access of this type already tied to the assignment blocks further processing.
            // The result comes only through returnInfoVO, because the method returns nothing.
            String sql = "select count(*) count from asn_res_assign_rela a, asn_access b where a.assign_id = ? and a.delete_state = '0' and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, assignId);
            pstmt.setString(2, accessType);
            rs = pstmt.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt("count");
            }
            cleanUp(null, null, pstmt, rs);
            rs = null;
            pstmt = null;
            if (count > 0) {
                throw new DAOException(getRimErrorDesc("RIM_0031"));
            }

        } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

}
