/*
 * Reads and updates equipment data in the rme_* tables through JDBC. Each method takes its own
 * connection from DatabaseConnection and releases it through DatabaseConnection.cleanUp in a
 * finally block. getBuizInfo builds one large UNION query, whose first six branches are included
 * only when prjCfg.isShangHaiCNC() is false, runs it for one equipment ID and folds the sorted
 * rows into one EqpVO per port. The two updateOprState overloads each run a single UPDATE, one on
 * rme_port and one on rme_eqp. Failures print the stack trace and return null or false instead of
 * throwing, and SQL errors also pass the statement text to TextUtil.sqlError.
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

/**
 * Declares no fields of its own; log and prjCfg are used unqualified and so are inherited through
 * EqpDAO, and the methods share no state, so they can be called in any order.
 */
public class EqpDAOImpl implements EqpDAO {

    /**
     * Returns one EqpVO per port on the shelves that rme_res_union links to eqpId (a_res_id =
     * eqpId, z_res_id = shelf_id), reached through rme_slot and rme_slot_card to rme_port, each
     * carrying at most one business record matched to that port. Only rows with delete_state '0'
     * take part in the joins. Returns an empty list when nothing matches and null on any
     * exception, so callers can tell "no ports" from a failure.
     */
    @Override
    public List getBuizInfo(String eqpId) {
        
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.EqpDAOImpl.updateOprState()");
        
        // getConnection is called outside the try, so an exception it throws goes straight to the
        // caller instead of becoming a null result, and the finally block below does not run in
        // that case.
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stat = null;
        ResultSet rs = null;
        EqpVO vo = null;
        // sql holds the text that is finally executed and is what TextUtil.sqlError receives on
        // failure; sql1 stays empty when the block below is skipped.
        String sql = "";
        String sql1="";
        // When isShangHaiCNC() is false, sql1 gets six UNION branches. Each repeats the derived
        // table a, which holds the ports under eqpId with equipment, shelf and card numbers filled
        // in by scalar subqueries. The branches pair a with trs_circuit by a_port_id and by
        // z_port_id, with opt_road by a_port_id and by z_port_id, and with opt_road and
        // trs_circuit through trs_circuit_route and trs_channel_route where route_id equals the
        // port. The first four use Oracle (+) outer joins, so a port with no business still gives
        // a row with null circuit columns. The two route branches are inner joins.
        if(!prjCfg.isShangHaiCNC()){
            // opt_road_id and opt_road_no are aliased circuit_id and circuit_no so that every
            // branch has the same column list, which UNION requires. Customer names come from
            // pub_cust through cust_id or a_cust_id for the A side and z_cust_id for the Z side.
            // The string ends in "union " so that sql2 can follow it directly.
            sql1 = "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.circuit_id," +
                "c.circuit_no," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.cust_id) a_cust," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select * from trs_circuit c where c.delete_state='0') c " +
                "where a.port_id=c.a_port_id(+) " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.circuit_id," +
                "c.circuit_no," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.cust_id) a_cust," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                " " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select * from trs_circuit c where c.delete_state='0') c " +
                "where a.port_id=c.z_port_id(+) " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.opt_road_id circuit_id," +
                "c.opt_road_no circuit_no," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.a_cust_id) a_cust," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id," +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select * from opt_road c where c.delete_state='0') c " +
                "where a.port_id=c.a_port_id(+) " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.opt_road_id circuit_id," +
                "c.opt_road_no circuit_no," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.a_cust_id) a_cust," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select * from opt_road c where c.delete_state='0') c " +
                "where a.port_id=c.z_port_id(+) " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.opt_road_id circuit_id," +
                "c.opt_road_no circuit_no," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.a_cust_id) a_cust," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select cc.*,cha.route_id from opt_road cc,trs_circuit_route cir,trs_channel_route cha where cc.delete_state='0' and cc.opt_road_id=cir.circuit_id and cir.route_id=cha.channel_id and cir.delete_state='0' and cha.delete_state='0') c " +
                "where a.port_id=c.route_id " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.circuit_id," +
                "c.circuit_no," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.cust_id) a_cust," +
                "(select cu.cust_name from pub_cust cu where cu.cust_id=c.z_cust_id) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no," +
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p, " +
                "rme_slot_card sc, " +
                "rme_slot s, " +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select cc.*,cha.route_id from trs_circuit cc,trs_circuit_route cir,trs_channel_route cha where cc.delete_state='0' and cc.circuit_id=cir.circuit_id and cir.route_id=cha.channel_id and cir.delete_state='0' and cha.delete_state='0') c " +
                "where a.port_id=c.route_id " +
                "union ";
        }
        // sql2 is part of every query. It holds three branches over pub_log_circuit, matched to
        // the port by a_port_id, by z_port_id (both outer joins) and through pub_opr_route where
        // res_id equals the port (inner join). Both a_cust and z_cust come from circuit_user, so
        // for these rows the two names are always equal. Its ORDER BY comes last and sorts the
        // whole union by eqp_no, shelf_no, slot_id, card_no, port_no and circuit_no; the loop
        // below depends on that order.
        String sql2 = "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.circuit_id," +
                "c.circuit_no," +
                "(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) a_cust," +
                "(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user) z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select * from pub_log_circuit c where c.delete_state='0') c " +
                "where a.port_id=c.a_port_id(+) " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.circuit_id," +
                "c.circuit_no," +
                "(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user)  a_cust," +
                "(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user)  z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no,"+
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select * from pub_log_circuit c where c.delete_state='0') c " +
                "where a.port_id=c.z_port_id(+) " +
                "union " +
                "select a.eqp_id," +
                "a.eqp_no," +
                "a.shelf_id," +
                "a.shelf_no," +
                "a.slot_id," +
                "a.card_id," +
                "a.card_no," +
                "a.port_id," +
                "a.port_no," +
                "sf_get_desc_china(a.opr_state_id) opr_state_id," +
                "c.circuit_id," +
                "c.circuit_no," +
                "(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user)  a_cust," +
                "(select cust_name from pub_cust where delete_state='0' and cust_id=c.circuit_user)  z_cust " +
                "from (select u.a_res_id eqp_id," +
                "(select eqp_no from rme_eqp eqp where eqp.delete_state='0' and eqp.eqp_id=u.a_res_id) eqp_no," +
                "p.port_id, " +
                "p.port_no," +
                "p.opr_state_id, " +
                "p.card_id," +
                "(select c.card_no from rme_card c where c.delete_state='0' and c.card_id=p.card_id) card_no," +
                "s.shelf_id," +
                "(select sh.shelf_no from rme_shelf sh where sh.delete_state='0' and sh.shelf_id=s.shelf_id) shelf_no," +
                "s.slot_id " +
                "from rme_port p," +
                "rme_slot_card sc," +
                "rme_slot s," +
                "rme_res_union u " +
                "where p.delete_state = '0' " +
                "and sc.delete_state = '0' " +
                "and s.delete_state = '0' " +
                "and u.delete_state = '0' " +
                "and p.card_id = sc.card_id " +
                "and sc.slot_id = s.slot_id " +
                "and s.shelf_id = u.z_res_id " +
                "and u.a_res_id=?) a," +
                "(select cc.*,opr.res_id from pub_log_circuit cc,pub_opr_route opr where cc.delete_state='0' and cc.circuit_id=opr.opr_id and opr.delete_state='0') c " +
                "where a.port_id=c.res_id " +
                "order by eqp_no,shelf_no,slot_id,card_no,port_no,circuit_no";
        
        // The combined query holds nine placeholders when sql1 is prepended and three otherwise,
        // all standing for eqpId.
        if(!prjCfg.isShangHaiCNC()){
            sql = sql1 + sql2;
        }else{
            sql = sql2;
        }
            
        try {
            String port_no="";//记录上一条纪录的端口ID
            // Raw List, filled only with EqpVO objects.
            List lis = new ArrayList();
            stat = conn.prepareStatement(sql);
            // The '?' characters in the final SQL are counted rather than hard-coded, so the
            // binding fits both the nine-placeholder form and the three-placeholder form. This
            // relies on every '?' being a placeholder for eqpId: a literal '?' in the SQL, or a
            // placeholder meant for another value, would also be bound to eqpId.
            int sum=TextUtil.getCharAmountInString(sql, "?");
            for(int i=0;i<sum;i++){
                // JDBC parameter indexes start at 1, hence i+1.
                stat.setString(i+1, eqpId);     
            }
            
            // UNION drops rows that are identical in every column, so the null-business rows that
            // several outer-join branches produce for the same port collapse into one.
            rs = stat.executeQuery();
            while (rs.next()) {
                // Keeps only the first row for each port by skipping rows whose port_id equals the
                // previous row's. Only consecutive repeats are caught, so this relies on the ORDER
                // BY keeping a port's rows together. Example: port P1 carrying circuit C7 on its A
                // side yields (P1, C7) from the a_port_id branch and (P1, null) from the others.
                // Oracle sorts nulls last in ascending order, so (P1, C7) comes first and becomes
                // the EqpVO, and (P1, null) is skipped. A port with two circuits keeps only the
                // one with the smaller circuit_no.
                if(TextUtil.nvlString(rs.getString("port_id"),"").equals(port_no)){
                    continue;
                }
                // Updated only for kept rows, and it is the value the next row is compared
                // against.
                port_no=TextUtil.nvlString(rs.getString("port_id"),"");
                // circuit_id and circuit_no become the business ID and number whichever table the
                // row came from. The eqp, shelf, slot and card columns are selected but not copied
                // into the VO.
                vo = new EqpVO();
                vo.setBuiz_id(TextUtil.nvlString(rs.getString("circuit_id"),""));
                vo.setBuiz_no(TextUtil.nvlString(rs.getString("circuit_no"),""));
                // The opr_state_id column is the output of sf_get_desc_china, not the raw state
                // ID.
                vo.setOpr_state_id(TextUtil.nvlString(rs.getString("opr_state_id"),""));
                vo.setA_cust_name(TextUtil.nvlString(rs.getString("a_cust"),""));
                vo.setZ_cust_name(TextUtil.nvlString(rs.getString("z_cust"),""));
                vo.setPort_id(TextUtil.nvlString(rs.getString("port_id"),""));
                vo.setPort_no(TextUtil.nvlString(rs.getString("port_no"),""));
                lis.add(vo);
            }
            stat.close();
            rs.close();
            log.info("Invoke over,result is OBJECT");
            return lis;
        } catch (SQLException e1) {
            e1.printStackTrace();
            // On an SQLException the caller gets null, and the full SQL text is passed to
            // TextUtil.sqlError.
            TextUtil.sqlError(sql);
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Runs on every exit from the try, including the normal return. Here the statement and
            // result set go in the fourth and fifth argument slots, while the update methods pass
            // their statement in the second slot.
            DatabaseConnection.cleanUp(conn, null, null, stat, rs);
        }

    }

    /**
     * Sets opr_state_id on the rme_port row whose port_id equals the eqpId argument. Unlike
     * EqpPortDAOImpl, this statement has no delete_state filter. Returns true once executeUpdate
     * completes, even when no row matched, and false on any exception.
     */
    public boolean updateOprState(String eqpId,String oprStateId){
        
        log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.EqpDAOImpl.updateOprState(").append(oprStateId).append(")").toString());
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stat = null;
        String sql="";
        {
            // Rows whose opr_state_id is already 170030 are left as they are. The <> test also
            // excludes rows where opr_state_id is null, since a comparison with null is never true
            // in SQL.
            sql = "update rme_port set opr_state_id=? where port_id=? and opr_state_id<>170030";        
        }
        try {
            stat = conn.prepareStatement(sql);
            stat.setString(1, oprStateId);
            stat.setString(2, eqpId);
            // The update count is discarded, so the caller cannot tell whether any row changed.
            stat.executeUpdate();                
            stat.close();
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            return false;
        } finally {
            
            // Releases the connection and statement on both the success path and the failure path.
            DatabaseConnection.cleanUp(conn, stat, null, null, null);
        }

    }
    
    /**
     * Sets opr_state_id on the rme_eqp row with the given eqp_id, counting only rows with
     * delete_state '0'. The forbidden flag is only written to the log and does not change the SQL.
     * Unlike the rme_port updates, there is no condition on the current state. Returns true when
     * the statement runs without an exception and false otherwise.
     */
    public boolean updateOprState(String eqpId,String oprStateId,boolean forbidden){
        
        log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.EqpCardDAOImpl.EqpDAOImpl(").append(oprStateId).append(",").append(forbidden).append(")").toString());
        Connection conn = DatabaseConnection.getConnection();
        PreparedStatement stat = null;
        String sql="";
        {
            sql = "update rme_eqp set opr_state_id=? where delete_state='0' and eqp_id=? ";
        }
            
        try {
            stat = conn.prepareStatement(sql);
            stat.setString(1, oprStateId);
            stat.setString(2, eqpId);
            // Neither execute()'s boolean result nor the update count is read, so success means
            // only that no exception was thrown.
            stat.execute();
            
            stat.close();
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(true));
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            TextUtil.sqlError(sql);
            return false;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            return false;
        } finally {
            
            DatabaseConnection.cleanUp(conn, stat, null, null, null);
        }

    }
    
    /**
     * Calls getBuizInfo with an empty equipment ID and discards the returned list.
     */
    public static final void main(String[] args){
        
        new EqpDAOImpl().getBuizInfo("");
    }
    

}
