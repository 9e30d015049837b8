package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAsnResLink;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of AssignPortDAO. Connections come from createConnection() and are
 * released through cleanUp(), both inherited from OracleDAOFactory.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {

    /**
     * Only PROJECT_CURRENT is read from this field. Its value chooses between query variants: "7"
     * changes the existing-line check, and "A" adds the backboard work-mode filter and a different
     * retry path.
     */
    public ProjectConf projConf = null;

    // Finds a free port and its term on the rack of the given link, records
    // both links and marks them as occupied.
    public ArrayList getRmePort(VOqryAsnResLink portLinkVO, String direId,
                                String resTypeId, String portDirection, String nwkFuncCondition[],
                                ReturnInfoVO rtnVO) {
        // Failures never leave this method as exceptions. They are reported through rtnVO (flag -1
        // plus message), so callers must test rtnVO rather than the list. The list can already
        // hold entries when a later state update fails.
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList rmePorts = new ArrayList();
        String qryRmePort = "";

        // These work-mode filters are appended only when PROJECT_CURRENT is "A". portDirection
        // picks which one is used.
        String qryRmePort_upBackBoard = " and c.work_mode='24220001' ";
        String qryRmePort_downBackboard = " and c.work_mode='24220002' ";

        try {
            // create database connection
            conn = createConnection();
            // Auto-commit is turned off so the term update and the port update commit or roll back
            // together. The previous setting is put back only after the commit.
            boolean bAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);

            // 获取端资源库存范围
            ArrayList mdfShelfList = this.getMdfShelfListNearbyPos(portLinkVO.getResID(), portLinkVO.getParentResID(), rtnVO);
            // getMdfShelfListNearbyPos signals failure through rtnVO instead of throwing.
            // Rethrowing here routes it into the rollback handling below.
            if (rtnVO.getIReturnFlag() == -1) {
                throw new DAOException(rtnVO.getRtnMessage());
            }
            // Builds the shelf IN-list without its closing parenthesis, which is added when the
            // condition is assembled.
            String mdfShelf = "(";
            String mdfShelfCondition = "";
            StringBuffer querySqlBuffer = null;
            if (mdfShelfList != null && !mdfShelfList.isEmpty()) {

                // The list is walked from the end, so the IN-list order is reversed; for IN this
                // order has no effect. Example: ["S1","S2","S3"] gives "and g.shelf_id in
                // ('S3','S2','S1')".
                for (int i = mdfShelfList.size() - 1; i >= 0; i--) {
                    String mdf = (String) mdfShelfList.get(i);

                    // While mdfShelf is still just "(", the element is the first one and gets no
                    // leading comma.
                    if (mdfShelf.compareTo("(") == 0) {
                        querySqlBuffer = new StringBuffer();
                        querySqlBuffer.append(mdfShelf).append("'");
                        querySqlBuffer.append(mdf).append("'");
                        mdfShelf = querySqlBuffer.toString();
                    }
                    else {
                        querySqlBuffer = new StringBuffer();
                        querySqlBuffer.append(mdfShelf).append(",'");
                        querySqlBuffer.append(mdf).append("'");
                        mdfShelf = querySqlBuffer.toString();
                    }
                }

                querySqlBuffer = new StringBuffer();
                querySqlBuffer.append("and g.shelf_id in ").append(mdfShelf).append(")");

                mdfShelfCondition = querySqlBuffer.toString();
            }
            else {

                // With no shelves there is no shelf restriction, and the query covers every shelf
                // on the rack. The single space keeps the neighbouring SQL tokens apart.
                mdfShelfCondition = " ";
            }

            // 组织网络功能属性
            String nwkFuncSql = "";

            // A null condition array means no network-function filter, and nwkFuncSql stays empty.
            if (null != nwkFuncCondition) {
                VONwkFunc nwkFuncVO = getNwkFuncContion(nwkFuncCondition, rtnVO);

                if (rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                }

                // The returned SQL fragment is inserted verbatim into every query branch below.
                nwkFuncSql = nwkFuncVO.getFuncSql();
            }

            String portOpr = "";

            // The port-operation-type filter applies only when resTypeId is exactly "2422". Other
            // types accept any port_opr_type_id.
            if (resTypeId.compareTo(String.valueOf(2422)) == 0) // 物理端口
            {
                portOpr = "and c.port_opr_type_id = '24150004' ";
            }
            else {
                portOpr = " ";
            }

            String ST003= "";
            // ST003 keeps only terms that have no live term-to-term (type 315, link_type 0) line
            // at either end. For project "7" on type 2422, a line counts only when the joined term
            // sits on a shelf with face_inverse '3050004'.
            if (resTypeId.compareTo(String.valueOf(2422)) == 0 && projConf.PROJECT_CURRENT != null) {
                if (projConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    ST003 = "and  0 =  (select count(*) count from rme_elec_line aa , rme_elec_term bb, rme_module cc, rme_cnct_shelf dd where aa.a_id = a.term_id and aa.a_type_id = '315' and " +
                            "aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0' and aa.z_id = bb.term_id and bb.delete_state = '0' and bb.module_id = cc.module_id and " +
                            "cc.delete_state = '0' and cc.shelf_id = dd.shelf_id and dd.delete_state = '0' and dd.face_inverse = '3050004' ) " +
                            "and  0 =  (select count(*) count from rme_elec_line ff , rme_elec_term gg, rme_module hh, rme_cnct_shelf ii where ff.z_id = a.term_id and ff.z_type_id = '315' and " +
                            "ff.a_type_id = '315' and ff.delete_state = '0' and ff.link_type = '0' and ff.z_id = gg.term_id and gg.delete_state = '0' and gg.module_id = hh.module_id and " +
                            "hh.delete_state = '0' and hh.shelf_id = ii.shelf_id and ii.delete_state = '0' and ii.face_inverse = '3050004' ) ";
                }
                else {
                    ST003 = "and  0 =  (select count(*) count from rme_elec_line aa where aa.a_id = a.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' " +
                            "and aa.delete_state = '0' and aa.link_type = '0') " +
                            "and 0 =  (select count(*) count from rme_elec_line bb where bb.z_id = a.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' " +
                            "and bb.delete_state = '0' and bb.link_type = '0') ";
                }
            }
            else {
                ST003 = "and  0 =  (select count(*) count from rme_elec_line aa where aa.a_id = a.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' " +
                        "and aa.delete_state = '0' and aa.link_type = '0') " +
                        "and 0 =  (select count(*) count from rme_elec_line bb where bb.z_id = a.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' " +
                        "and bb.delete_state = '0' and bb.link_type = '0') ";
            }

            // The first branch follows lines where the term is the a-end and the port is the
            // z-end. The second branch, after "union all", follows the reverse wiring, so a
            // term-port pair matches in either direction.
            qryRmePort = new StringBuffer()
                    .append("select /*+ FIRST_ROWS */ a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                    .append("from rme_elec_term    a, ")
                    .append("rme_elec_line    b, ")
                    .append("rme_port         c, ")
                    .append("pub_log_userport d, ")
                    .append("rme_res_union    e, ")
                    .append("spc_exc_eqp_rela f, ")
                    .append("rme_module       g, ")
                    .append("rme_cnct_shelf   h ")
                    .append("where ")
                    .append("h.rack_id = ? ")
                    .append("and h.delete_state = '0' ")
                    .append("and h.shelf_id = g.shelf_id ")
                    .append(mdfShelfCondition)
                    .append(" ")
                    .append("and g.delete_state = '0' ")
                    .append("and g.module_id = a.module_id ")
                    .append("and a.delete_state = '0' ")
                    .append(ST003)
                    .append("and a.term_id = b.a_id ")
                    .append("and a.opr_state_id = '170001' ")
                    .append("and nvl(a.mnt_state_id, '160004') = '160004' ")
                    .append("and b.delete_state = '0' ")
                    .append("and b.z_id = c.port_id ")
                    .append("and c.delete_state = '0' ")
                    .append("and c.opr_state_id = '170001' ")
                    .append("and nvl(c.mnt_state_id, '160004') = '160004' ")
                    .append(portOpr)
                    .append("and c.port_id = d.port_id(+) ")
                    .append("and d.delete_state(+) = '0' ").append(nwkFuncSql)
                    .append(" ").toString();

            // The backboard filter must come after nwkFuncSql and before the card join. This keeps
            // the "and ..." fragments in sequence for both branches.
            if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                if (portDirection.compareTo("150002") == 0) {
                    qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_upBackBoard).toString();
                }
                else {
                    qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_downBackboard).toString();
                }
            }

            // "rownum < 2" limits each branch separately before "union all". The combined query
            // can therefore return up to two rows, one per wiring direction.
            qryRmePort = new StringBuffer()
                    .append(qryRmePort)
                    .append("and c.card_id = e.z_res_id ")
                    .append("and e.z_res_type_id = '308'")
                    .append(" and e.a_res_id = f.eqp_id ")
                    .append("and e.a_res_type_id = f.res_type_id ")
                    .append("and f.dire_id = ? ")
                    .append("and f.res_type_id = ? ")
                    .append("and f.delete_state = '0' ").append("and rownum < 2 ")
                    .append("union all ").toString();

            // Second branch: the same filters as the first, with the a_id/z_id roles of the line
            // swapped. Its placeholders are positions 4 to 6.
            String qryRmePort2 = new StringBuffer()
                    .append(qryRmePort)
                    .append("select a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                    .append("from rme_elec_term    a, ")
                    .append("rme_elec_line    b, ")
                    .append("rme_port         c, ")
                    .append("pub_log_userport d, ")
                    .append("rme_res_union    e, ")
                    .append("spc_exc_eqp_rela f, ")
                    .append("rme_module       g, ")
                    .append("rme_cnct_shelf   h ")
                    .append("where ")
                    .append("h.rack_id = ? ")
                    .append("and h.delete_state = '0' ")
                    .append("and h.shelf_id = g.shelf_id ")
                    .append(mdfShelfCondition)
                    .append(" ")
                    .append("and g.delete_state = '0' ")
                    .append("and g.module_id = a.module_id ")
                    .append("and a.delete_state = '0' ")
                    .append(ST003)
                    .append("and a.term_id = b.z_id ")
                    .append("and a.opr_state_id = '170001' ")
                    .append("and nvl(a.mnt_state_id, '160004') = '160004' ")
                    .append("and b.delete_state = '0' ")
                    .append("and b.a_id = c.port_id ")
                    .append("and c.delete_state = '0' ")
                    .append("and c.opr_state_id = '170001' ")
                    .append("and nvl(c.mnt_state_id, '160004') = '160004' ")
                    .append(portOpr)
                    .append("and c.port_id = d.port_id(+) ")
                    .append("and d.delete_state(+) = '0' ")
                    .append(nwkFuncSql).append(" ").toString();

            if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                if (portDirection.compareTo("150002") == 0) {
                    qryRmePort2 = new StringBuffer().append(qryRmePort2).append(qryRmePort_upBackBoard).toString();
                }
                else {
                    qryRmePort2 = new StringBuffer().append(qryRmePort2).append(qryRmePort_downBackboard).toString();
                }
            }

            qryRmePort2 = new StringBuffer().append(qryRmePort2).append(
                    "and c.card_id = e.z_res_id ").append(
                    "and e.z_res_type_id = '308'").append(
                    " and e.a_res_id = f.eqp_id ").append(
                    "and e.a_res_type_id = f.res_type_id ").append(
                    "and f.dire_id = ? ").append("and f.res_type_id = ? ")
                    .append("and f.delete_state = '0' ").append(
                            "and rownum < 2 ").toString();

            System.out.println(new StringBuffer().append("qryRmePort=").append(qryRmePort2).toString());
            System.out.println(new StringBuffer().append("nwkFuncSql=").append(nwkFuncSql).toString());

            // The six placeholders are rack id, direction id and resource type id for the first
            // branch, then the same three for the second. Any new "?" in either branch shifts
            // these indexes.
            pstmt = conn.prepareStatement(qryRmePort2);
            pstmt.setString(1, portLinkVO.getParentResID());
            pstmt.setString(2, direId);
            pstmt.setString(3, resTypeId);
            pstmt.setString(4, portLinkVO.getParentResID());
            pstmt.setString(5, direId);
            pstmt.setString(6, resTypeId);
            rs = pstmt.executeQuery();
            // Only the first row is used. The query has no ORDER BY, so which branch supplies that
            // row is left to the database.
            if (rs.next()) {
                VOqryAsnResLink portLinkVOTemp = new VOqryAsnResLink();
                // Layer 1 is the found port. Its parent is the equipment that rme_res_union links
                // to the port's card.
                portLinkVOTemp.setLayer("1");
                portLinkVOTemp.setResID(rs.getString("port_id"));
                portLinkVOTemp.setResTypeID(rs.getString("res_type_id"));
                portLinkVOTemp.setParentResID(rs.getString("a_res_id"));
                portLinkVOTemp.setParentResTypeID(rs.getString("a_res_type_id"));

                rmePorts.add(portLinkVOTemp);

                VOqryAsnResLink termLinkVO = new VOqryAsnResLink();
                // Layer 2 is the term found on the rack. Its parent is copied from the input link,
                // not read from the query.
                termLinkVO.setLayer("2");
                termLinkVO.setResID(rs.getString("term_id"));
                termLinkVO.setResTypeID("315");
                termLinkVO.setParentResID(portLinkVO.getParentResID());
                termLinkVO.setParentResTypeID(portLinkVO.getParentResTypeID());
                termLinkVO.setIsConjunction("1");

                // The caller's portLinkVO object is modified and appended as the third entry. On
                // success the list holds exactly: found port, term, input link.
                portLinkVO.setIsConjunction("1");

                rmePorts.add(termLinkVO);
                rmePorts.add(portLinkVO);

                // The query's statement and result set are closed before the updates run. They are
                // nulled so the finally block does not close them a second time.
                this.cleanUp(null, null, pstmt, rs);
                pstmt = null;
                rs = null;

                // The term is updated before the port, both from '170001' to '170002' inside the
                // same transaction. A failure reported in rtnVO is rethrown so that both updates
                // are rolled back.
                forUpdateTermPort(conn, pstmt, rs, termLinkVO.getResID(),
                        termLinkVO.getResTypeID(),
                        "170001", "170002",
                        rtnVO);
                if (rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                }

                forUpdateTermPort(conn, pstmt, rs, portLinkVOTemp.getResID(),
                        portLinkVOTemp.getResTypeID(),
                        "170001", "170002",
                        rtnVO);
                if (rtnVO.getIReturnFlag() == -1) {
                    throw new DAOException(rtnVO.getRtnMessage());
                }

            }
            else {

                // Fallback when nothing matched outside project "A". Only type "2422" gets a
                // second try, and every other type fails at once.
                if (projConf.PROJECT_CURRENT.compareTo("A") != 0) {
                    if (resTypeId.compareTo(String.valueOf(2422)) != 0) {
                        throw new DAOException("没有找到符合条件的端口");
                    }

                    // The retry uses port_opr_type_id '24150003' in place of '24150004'. All other
                    // filters stay the same, and no backboard filter is added outside project "A".
                    portOpr = "and c.port_opr_type_id = '24150003' ";

                    // Same two-branch union as above, built in one piece because there is no
                    // backboard fragment to insert in between.
                    qryRmePort = new StringBuffer()
                            .append("select /*+ FIRST_ROWS */ a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                            .append("from rme_elec_term    a, ")
                            .append("rme_elec_line    b, ")
                            .append("rme_port         c, ")
                            .append("pub_log_userport d, ")
                            .append("rme_res_union    e, ")
                            .append("spc_exc_eqp_rela f, ")
                            .append("rme_module       g, ")
                            .append("rme_cnct_shelf   h ")
                            .append("where ")
                            .append("h.rack_id = ? ")
                            .append("and h.delete_state = '0' ")
                            .append("and h.shelf_id = g.shelf_id ")
                            .append(mdfShelfCondition)
                            .append(" ")
                            .append("and g.delete_state = '0' ")
                            .append("and g.module_id = a.module_id ")
                            .append("and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.a_id ")
                            .append("and a.opr_state_id = '170001' ")
                            .append("and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ")
                            .append("and b.z_id = c.port_id ")
                            .append("and c.delete_state = '0' ")
                            .append("and c.opr_state_id = '170001' ")
                            .append("and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr)
                            .append("and c.port_id = d.port_id(+) ")
                            .append("and d.delete_state(+) = '0' ")
                            .append(nwkFuncSql).append(" ").append(
                                    "and c.card_id = e.z_res_id ").append(
                                    "and e.z_res_type_id = '308'").append(
                                    " and e.a_res_id = f.eqp_id ").append(
                                    "and e.a_res_type_id = f.res_type_id ")
                            .append("and f.dire_id = ? ").append(
                                    "and f.res_type_id = ? ").append(
                                    "and f.delete_state = '0' ").append(
                                    "and rownum < 2 ").append("union all ")
                            .append(
                                    "select a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ")
                            .append("from rme_elec_term    a, ").append(
                                    "rme_elec_line    b, ").append(
                                    "rme_port         c, ").append(
                                    "pub_log_userport d, ").append(
                                    "rme_res_union    e, ").append(
                                    "spc_exc_eqp_rela f, ").append(
                                    "rme_module       g, ").append(
                                    "rme_cnct_shelf   h ").append(
                                    "where h.rack_id = ? ").append(
                                    "and h.delete_state = '0' ").append(
                                    "and h.shelf_id = g.shelf_id ").append(
                                    mdfShelfCondition).append(" ").append(
                                    "and g.delete_state = '0' ").append(
                                    "and g.module_id = a.module_id ").append(
                                    "and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.z_id ").append(
                            "and a.opr_state_id = '170001' ").append(
                            "and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ").append(
                            "and b.a_id = c.port_id ").append(
                            "and c.delete_state = '0' ").append(
                            "and c.opr_state_id = '170001' ").append(
                            "and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr).append(
                            "and c.port_id = d.port_id(+) ").append(
                            "and d.delete_state(+) = '0' ").append(
                            nwkFuncSql).append(" ").append(
                            "and c.card_id = e.z_res_id ").append(
                            "and e.z_res_type_id = '308'").append(
                            " and e.a_res_id = f.eqp_id ").append(
                            "and e.a_res_type_id = f.res_type_id ").append(
                            "and f.dire_id = ? ").append(
                            "and f.res_type_id = ? ").append(
                            "and f.delete_state = '0' ").append(
                            "and rownum < 2 ").toString();

                    System.out.println(new StringBuffer().append("qryRmePort=").append(qryRmePort).toString());
                    System.out.println(new StringBuffer().append("nwkFuncSql=").append(nwkFuncSql).toString());

                    // Placeholder order matches the first query: rack, direction, type, repeated
                    // once for each branch.
                    pstmt = conn.prepareStatement(qryRmePort);
                    pstmt.setString(1, portLinkVO.getParentResID());
                    pstmt.setString(2, direId);
                    pstmt.setString(3, resTypeId);
                    pstmt.setString(4, portLinkVO.getParentResID());
                    pstmt.setString(5, direId);
                    pstmt.setString(6, resTypeId);
                    rs = pstmt.executeQuery();

                    if (rs.next()) {
                        VOqryAsnResLink portLinkVOTemp = new VOqryAsnResLink();
                        portLinkVOTemp.setLayer("1");
                        portLinkVOTemp.setResID(rs.getString("port_id"));
                        portLinkVOTemp.setResTypeID(rs.getString("res_type_id"));
                        portLinkVOTemp.setParentResID(rs.getString("a_res_id"));
                        portLinkVOTemp.setParentResTypeID(rs.getString("a_res_type_id"));

                        rmePorts.add(portLinkVOTemp);

                        VOqryAsnResLink termLinkVO = new VOqryAsnResLink();
                        termLinkVO.setLayer("2");
                        termLinkVO.setResID(rs.getString("term_id"));
                        termLinkVO.setResTypeID("315");
                        termLinkVO.setParentResID(portLinkVO.getParentResID());
                        termLinkVO.setParentResTypeID(portLinkVO.getParentResTypeID());
                        termLinkVO.setIsConjunction("1");

                        portLinkVO.setIsConjunction("1");

                        rmePorts.add(termLinkVO);
                        rmePorts.add(portLinkVO);

                        // Closed and nulled before the updates for the same reason as in the
                        // primary path.
                        this.cleanUp(null, null, pstmt, rs);
                        pstmt = null;
                        rs = null;

                        forUpdateTermPort(conn, pstmt, rs, termLinkVO
                                .getResID(), termLinkVO.getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                        forUpdateTermPort(conn, pstmt, rs, portLinkVOTemp
                                .getResID(), portLinkVOTemp
                                .getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                    }
                    else {
                        // Both the primary and the fallback port-operation type found nothing, so
                        // the request fails and nothing has been updated.
                        throw new DAOException("没有找到符合条件的端口");
                    }
                }
                else
                {
                    // Project "A" retry: the query is rebuilt with the backboard work-mode filter
                    // swapped. Direction '150002' now gets the '24220002' filter instead of
                    // '24220001'. portOpr keeps its first value.
                    qryRmePort = new StringBuffer().append(
                            "select /*+ FIRST_ROWS */ a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ").append(
                            "from rme_elec_term    a, ").append(
                            "rme_elec_line    b, ").append(
                            "rme_port         c, ").append(
                            "pub_log_userport d, ").append(
                            "rme_res_union    e, ").append(
                            "spc_exc_eqp_rela f, ").append(
                            "rme_module       g, ").append(
                            "rme_cnct_shelf   h ").append(
                            "where h.rack_id = ? ").append(
                            "and h.delete_state = '0' ").append(
                            "and h.shelf_id = g.shelf_id ").append(
                            mdfShelfCondition).append(" ").append(
                            "and g.delete_state = '0' ").append(
                            "and g.module_id = a.module_id ").append(
                            "and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.a_id ").append(
                            "and a.opr_state_id = '170001' ").append(
                            "and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ").append(
                            "and b.z_id = c.port_id ").append(
                            "and c.delete_state = '0' ").append(
                            "and c.opr_state_id = '170001' ").append(
                            "and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr).append(
                            "and c.port_id = d.port_id(+) ").append(
                            "and d.delete_state(+) = '0' ").append(
                            nwkFuncSql).append(" ").toString();

                    // The same swap is applied to the second branch, again before its card join.
                    if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                        if (portDirection.compareTo("150002") == 0) {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_downBackboard).toString();
                        }
                        else {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_upBackBoard).toString();
                        }
                    }

                    qryRmePort = new StringBuffer().append(qryRmePort).append(
                            "and c.card_id = e.z_res_id ").append(
                            "and e.z_res_type_id = '308'").append(
                            " and e.a_res_id = f.eqp_id ").append(
                            "and e.a_res_type_id = f.res_type_id ").append(
                            "and f.dire_id = ? ").append(
                            "and f.res_type_id = ? ").append(
                            "and f.delete_state = '0' ").append(
                            "and rownum < 2 ").append(
                            "union all ").append(
                            "select a.term_id, c.port_id, c.res_type_id, e.a_res_id, e.a_res_type_id ").append(
                            "from rme_elec_term    a, ").append(
                            "rme_elec_line    b, ").append(
                            "rme_port         c, ").append(
                            "pub_log_userport d, ").append(
                            "rme_res_union    e, ").append(
                            "spc_exc_eqp_rela f, ").append(
                            "rme_module       g, ").append(
                            "rme_cnct_shelf   h ").append(
                            "where h.rack_id = ? ").append(
                            "and h.delete_state = '0' ").append(
                            "and h.shelf_id = g.shelf_id ").append(
                            mdfShelfCondition).append(" ").append(
                            "and g.delete_state = '0' ").append(
                            "and g.module_id = a.module_id ").append(
                            "and a.delete_state = '0' ")
                            .append(ST003)
                            .append("and a.term_id = b.z_id ").append(
                            "and a.opr_state_id = '170001' ").append(
                            "and nvl(a.mnt_state_id, '160004') = '160004' ")
                            .append("and b.delete_state = '0' ").append(
                            "and b.a_id = c.port_id ").append(
                            "and c.delete_state = '0' ").append(
                            "and c.opr_state_id = '170001' ").append(
                            "and nvl(c.mnt_state_id, '160004') = '160004' ")
                            .append(portOpr).append(
                            "and c.port_id = d.port_id(+) ").append(
                            "and d.delete_state(+) = '0' ").append(
                            nwkFuncSql).append(" ").toString();

                    if (projConf.PROJECT_CURRENT.compareTo("A") == 0) {
                        if (portDirection.compareTo("150002") == 0) {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_downBackboard).toString();
                        }
                        else {
                            qryRmePort = new StringBuffer().append(qryRmePort).append(qryRmePort_upBackBoard).toString();
                        }
                    }

                    qryRmePort = new StringBuffer().append(qryRmePort).append(
                            "and c.card_id = e.z_res_id ").append(
                            "and e.z_res_type_id = '308'").append(
                            " and e.a_res_id = f.eqp_id ").append(
                            "and e.a_res_type_id = f.res_type_id ").append(
                            "and f.dire_id = ? ").append(
                            "and f.res_type_id = ? ").append(
                            "and f.delete_state = '0' ").append(
                            "and rownum < 2 ").toString();

                    System.out.println(new StringBuffer().append("qryRmePort=").append(qryRmePort).toString());
                    System.out.println(new StringBuffer().append("nwkFuncSql=").append(nwkFuncSql).toString());

                    // If this retry also finds no row, nothing is thrown. The method commits,
                    // returns an empty list, and leaves the rtnVO flag untouched.
                    pstmt = conn.prepareStatement(qryRmePort);
                    pstmt.setString(1, portLinkVO.getParentResID());
                    pstmt.setString(2, direId);
                    pstmt.setString(3, resTypeId);
                    pstmt.setString(4, portLinkVO.getParentResID());
                    pstmt.setString(5, direId);
                    pstmt.setString(6, resTypeId);
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        VOqryAsnResLink portLinkVOTemp = new VOqryAsnResLink();
                        portLinkVOTemp.setLayer("1");
                        portLinkVOTemp.setResID(rs.getString("port_id"));
                        portLinkVOTemp.setResTypeID(rs.getString("res_type_id"));
                        portLinkVOTemp.setParentResID(rs.getString("a_res_id"));
                        portLinkVOTemp.setParentResTypeID(rs.getString("a_res_type_id"));

                        rmePorts.add(portLinkVOTemp);

                        VOqryAsnResLink termLinkVO = new VOqryAsnResLink();
                        termLinkVO.setLayer("2");
                        termLinkVO.setResID(rs.getString("term_id"));
                        termLinkVO.setResTypeID("315");
                        termLinkVO.setParentResID(portLinkVO.getParentResID());
                        termLinkVO.setParentResTypeID(portLinkVO.getParentResTypeID());
                        termLinkVO.setIsConjunction("1");

                        portLinkVO.setIsConjunction("1");

                        rmePorts.add(termLinkVO);
                        rmePorts.add(portLinkVO);

                        // Closed and nulled before the updates so the finally block does not close
                        // them again.
                        this.cleanUp(null, null, pstmt, rs);
                        pstmt = null;
                        rs = null;

                        forUpdateTermPort(conn, pstmt, rs, termLinkVO
                                .getResID(), termLinkVO.getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                        forUpdateTermPort(conn, pstmt, rs, portLinkVOTemp
                                .getResID(), portLinkVOTemp
                                .getResTypeID(),
                                "170001",
                                "170002", rtnVO);
                        if (rtnVO.getIReturnFlag() == -1) {
                            throw new DAOException(rtnVO.getRtnMessage());
                        }

                    }
                }
            }

            // Reached on success, and also when the project "A" retry finds nothing. In that case
            // there is nothing to commit.
            conn.commit();
            conn.setAutoCommit(bAutoCommit);

        }
        catch (DAOException ex1) {
            if (conn != null) {
                try {
                    // Undoes any term or port state change already made in this call.
                    conn.rollback();
                }
                catch (SQLException ex5) {
                    ex5.printStackTrace();
                }
            }
            rtnVO.setIReturnFlag( -1);
            rtnVO.setRtnMessage(new StringBuffer().append("getRmePort error:").append(ex1.getMessage()).toString());
            ex1.printStackTrace();
        }
        catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                }
                catch (SQLException ex6) {
                    ex6.printStackTrace();
                }
            }
            rtnVO.setIReturnFlag( -1);
            rtnVO.setRtnMessage(new StringBuffer().append("getRmePort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        catch (Exception e) {
            if (conn != null) {
                try {
                    conn.rollback();
                }
                catch (SQLException ex6) {
                    ex6.printStackTrace();
                }
            }
            rtnVO.setIReturnFlag( -1);
            rtnVO.setRtnMessage(new StringBuffer().append("getRmePort error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        finally {
            // Closes the connection on every path, together with any statement or result set still
            // open from a failed query.
            this.cleanUp(conn, null, pstmt, rs);
        }

        return rmePorts;

    }

}
