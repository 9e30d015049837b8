/*
 * Reads and updates equipment cards. getBuizInfo returns one entry per port of a card, carrying
 * the first circuit or optical road found on that port, the customer names and the port's state;
 * updateOprState sets a card's opr_state_id. Each method opens its own connection from
 * DatabaseConnection and releases it in a finally block through DatabaseConnection.cleanUp.
 * getBuizInfo builds one large union query whose shape depends on prjCfg.isShangHaiCNC(), binds
 * the same card ID to every placeholder, then folds the sorted rows into one EqpVO per port.
 * Errors are printed and reported as null or false instead of being thrown.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.EqpDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.EqpVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EqpCardDAOImpl
    implements EqpDAO {


    /**
     * 获取资源上的业务信息
     *
     * @param slot_id
     *
     * @return
     * 　List
     */
    public List getBuizInfo(String slot_id) {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.EqpCardDAOImpl.getBuizInfo()");

        Connection conUserService = DatabaseConnection.getConnection();
        PreparedStatement pstmtUserService = null;
        ResultSet rstUserService = null;

        String sqlStatement = "";

        // Unless the project config reports isShangHaiCNC, six extra branches come first: circuits
        // and optical roads ending on a port at their A or Z side, then optical roads and circuits
        // passing through the port on a route via trs_circuit_route and trs_channel_route. The
        // block ends with 'union', so the branches appended below join on directly.
        if (!prjCfg.isShangHaiCNC()) {
            sqlStatement
                += "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.circuit_id,c.circuit_no,(select cu.cust_name from pub_cust cu where cu.cust_id=c.cust_id) a_cust,(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust from "
                + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
                + "(select * from trs_circuit c where c.delete_state = '0') c "
                + "where a.port_id = c.a_port_id(+) "
                + "union "
                + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.circuit_id,c.circuit_no,(select cu.cust_name from pub_cust cu where cu.cust_id=c.cust_id) a_cust,(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust from "
                + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
            + "(select * from trs_circuit c where c.delete_state = '0') c "
                + "where a.port_id = c.z_port_id(+) "
                + "union "
                + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.opt_road_id circuit_id,c.opt_road_no circuit_no,(select cu.cust_name from pub_cust cu where cu.cust_id=c.a_cust_id) a_cust,(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust from "
                + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a, "
                + "(select * from opt_road c where c.delete_state = '0') c "
                + "where a.port_id = c.a_port_id(+) "
                + "union "
                + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.opt_road_id circuit_id,c.opt_road_no circuit_no,(select cu.cust_name from pub_cust cu where cu.cust_id=c.a_cust_id) a_cust,(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust from "
                + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id=c.card_id and c.card_id = ?) a,"
                + "(select * from opt_road c where c.delete_state = '0') c "
                + "where a.port_id = c.z_port_id(+) "
                + "union "
                + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.opt_road_id circuit_id,c.opt_road_no circuit_no,(select cu.cust_name from pub_cust cu where cu.cust_id=c.a_cust_id) a_cust,(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust from "
                + "(select p.port_id, p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
                + "(select cc.*, cha.route_id from opt_road cc, trs_circuit_route cir,trs_channel_route cha where cc.delete_state = '0' and cc.opt_road_id = cir.circuit_id and cir.route_id = cha.channel_id and cir.delete_state = '0' and cha.delete_state = '0') c "
                + "where a.port_id = c.route_id "
                + "union "
                + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.circuit_id,c.circuit_no,(select cu.cust_name from pub_cust cu where cu.cust_id=c.cust_id) a_cust,(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust from "
                + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
            + "(select cc.*, cha.route_id from trs_circuit cc, trs_circuit_route cir, trs_channel_route cha where cc.delete_state = '0' and cc.circuit_id = cir.circuit_id and cir.route_id = cha.channel_id and cir.delete_state = '0' and cha.delete_state = '0') c "
                + "where a.port_id = c.route_id " + "union ";
        }

        // These three branches are always present: logical circuits in pub_log_circuit ending on
        // the port at A or Z, and those routed over it through pub_opr_route, with both customer
        // columns taken from circuit_user. The (+) outer joins keep ports with no circuit as rows
        // with empty circuit columns, union drops exact duplicates, and the closing order by sorts
        // the whole union.
        sqlStatement
            += "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.circuit_id,c.circuit_no,(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) a_cust,(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) z_cust from "
            + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
            + "(select * from pub_log_circuit c where c.delete_state = '0') c "
            + "where a.port_id = c.a_port_id(+) "
            + "union "
            + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.circuit_id,c.circuit_no,(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) a_cust,(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) z_cust from "
            + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
            + "(select * from pub_log_circuit c where c.delete_state = '0') c "
            + "where a.port_id = c.z_port_id(+) "
            + "union "
            + "select a.card_id,a.card_no,a.port_id,a.port_no,sf_get_desc_china(a.opr_state_id) opr_state_id,c.circuit_id,c.circuit_no,(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) a_cust,(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) z_cust from "
            + "(select p.port_id,p.port_no,p.opr_state_id,c.card_id,c.card_no from rme_port p, rme_card c where p.delete_state = '0' and c.delete_state = '0' and p.card_id = c.card_id and c.card_id = ?) a,"
            + "(select cc.*, opr.res_id from pub_log_circuit cc, pub_opr_route opr where cc.delete_state = '0' and cc.circuit_id = opr.opr_id and opr.delete_state = '0') c "
            + "where a.port_id = c.res_id order by card_no, port_no, circuit_no";

        try {
            String strPortID = "";
            List lstResult = new ArrayList();

            pstmtUserService = conUserService.prepareStatement(sqlStatement);

            // slot_id is bound once for each '?' counted in the text. There are 9 placeholders
            // with the extra branches and 3 without, and every one of them is a card_id filter.
            for (int i = 0;
                         i < TextUtil.getCharAmountInString(sqlStatement, "?");
                         i++) {
                pstmtUserService.setString(i + 1, slot_id);
            }

            rstUserService = pstmtUserService.executeQuery();

            while (rstUserService.next()) {
                // Only the first row in each run of equal port_id values becomes an EqpVO. Rows
                // arrive sorted by card_no, port_no, circuit_no, and Oracle puts nulls last in
                // ascending order, so a port used by circuits keeps its lowest circuit_no. The
                // empty outer-join row is kept only when nothing else matched that port.
                if (!TextUtil.nvlString(rstUserService.getString("port_id"),
                                        "").equals(strPortID)) {
                    strPortID = TextUtil.nvlString(rstUserService.getString(
                                                           "port_id"), "");

                    // Null columns become empty strings, so a port without a circuit yields a
                    // blank buiz_id, buiz_no and customer names.
                    EqpVO vo = new EqpVO();
                    vo.setBuiz_id(TextUtil.nvlString(rstUserService.getString(
                                                             "circuit_id"), ""));
                    vo.setBuiz_no(TextUtil.nvlString(rstUserService.getString(
                                                             "circuit_no"), ""));
                    vo.setOpr_state_id(TextUtil.nvlString(rstUserService.
                                    getString("opr_state_id"), ""));
                    vo.setA_cust_name(TextUtil.nvlString(rstUserService.
                            getString("a_cust"), ""));
                    vo.setZ_cust_name(TextUtil.nvlString(rstUserService.
                            getString("z_cust"), ""));
                    vo.setPort_id(TextUtil.nvlString(rstUserService.getString(
                                                             "port_id"), ""));
                    vo.setPort_no(TextUtil.nvlString(rstUserService.getString(
                                                             "port_no"), ""));
                    lstResult.add(vo);
                }
            }

            pstmtUserService.close();
            rstUserService.close();
            log.info("Invoke over,result is OBJECT");

            // An empty list means no port rows matched the card ID; null, from the catch blocks,
            // means the query failed.
            return lstResult;
        } catch (SQLException se) {
            se.printStackTrace();
            TextUtil.sqlError(sqlStatement);

            return null;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            DatabaseConnection.cleanUp(conUserService, null, null,
                                       pstmtUserService, rstUserService);
        }
    }

    /**
     * 操作状态变化
     *
     * @return
     * 　True/False
     */
    public boolean updateOprState(String uid, String stateID, boolean flag) {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.EqpCardDAOImpl.updateOprState(" +
            stateID + "," + flag + ")");
        boolean blResult = false;
        Connection conResMaster = DatabaseConnection.getConnection();
        PreparedStatement pstmtResMaster = null;
        StringBuffer sbfSqlStatement = new StringBuffer();
        String sqlStatement = "";
        // Changes only a card row that is not soft-deleted; an unknown or deleted card ID still
        // returns true, because the affected row count is not checked.
        sbfSqlStatement
            .append("update rme_card set opr_state_id=?")
            .append(" where delete_state='0' and card_id=? ");
        sqlStatement = sbfSqlStatement.toString();

        try {
            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);
            pstmtResMaster.setString(1, stateID);
            pstmtResMaster.setString(2, uid);
            pstmtResMaster.execute();

            pstmtResMaster.close();
            blResult = true;
            log.info("Invoke over,and result is;");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            DatabaseConnection.cleanUp(conResMaster, null, null, pstmtResMaster,
                    null);
        }
    }

    /**
     * Calls getBuizInfo once with an empty card ID and ignores the returned list.
     */
    public static final void main(String[] args) {
        EqpCardDAOImpl example = new EqpCardDAOImpl();
        example.getBuizInfo("");
    }
}
