/*
 * Counts, for a scope, the codes in use and how many of them have a complete route, returning both
 * numbers as one row. Each public statistic supplies only the SQL that lists its codes. count
 * walks that list and asks complete about each code, and complete classifies every route row of
 * each qualifying access through sfJudgeResType. The cost is one query per code, one per access
 * and one or more per route row, all on the caller's connection.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashSet;
import java.util.Set;

import org.h2.tools.SimpleResultSet;

/**
 * The database procedures of the route-integrity statistics (rim and dispatchDesign OraAssignQueryImpl:
 * statisticIntegrityByDev, statisticIntegerityByRegionCode, qryCodeRoute, qryCodeRouteByStation), registered as H2
 * aliases by db/schema.sql: stat_inte_by_eqp, stat_inte_by_code_head, stat_inte_by_regioncode and the function
 * sf_judge_res_type. By the Oracle stand-in's rule a procedure takes only its IN arguments and returns its OUT
 * values as one row.
 * <p>
 * Each statistic counts the codes in use (CODE_RES, OPR_STATE_ID 170003) of its scope and, of those, the codes whose
 * route is complete. A code's route is the route rows (ASN_RES_LINK) of every provision (ASN_ACCESS row) of an access
 * whose code link holds the code and which has a live product relation (ASN_PROD_RES_RELA); it is complete, as
 * rim's qryCodeRoute judges it, when it holds a code (kind 1), a switch port (2), a horizontal terminal (3), a main
 * line pair (5) and a joint-box terminal (9).
 */
public class IntegrityProcedures {

    /**
     * Accesses whose link holds the code as a 6000 row and that have at least one live product
     * relation; distinct, so an access with several such rows is tested once.
     */
    private static final String ACCESSES = "select distinct f.access_id from asn_res_link g, asn_access f "
            + "where g.res_type_id = '6000' and g.res_id = ? and g.delete_state = '0' and f.link_id = g.link_id "
            + "and f.delete_state = '0' and exists (select 1 from asn_prod_res_rela i where i.access_id = f.access_id "
            + "and i.delete_state = '0')";

    /**
     * All live route rows of one access, with the type, id and parent type that sfJudgeResType
     * needs.
     */
    private static final String ROUTE = "select b.res_type_id, b.res_id, b.parent_res_type_id from asn_access a, asn_res_link b "
            + "where a.access_id = ? and a.link_id = b.link_id and a.delete_state = '0' and b.delete_state = '0'";

    /**
     * stat_inte_by_eqp(设备ID IN, 总数 OUT, 完整数 OUT): the codes in use on the accesses routed through the device
     * (a route row whose parent is the device, e.g. a port of the switch) and how many of them have a complete route.
     */
    public static ResultSet statInteByEqp(Connection conn, String eqpId) throws SQLException {
        // Follows a route row under the device to its link's accesses, then to the 6000 row on the
        // same access's link and on to the code; distinct makes a code reached by several paths
        // count once.
        return count(conn, "select distinct h.code_id from asn_res_link d, asn_access e, asn_access f, asn_res_link g, code_res h "
                + "where d.parent_res_id = ? and d.delete_state = '0' and e.link_id = d.link_id and e.delete_state = '0' "
                + "and f.access_id = e.access_id and f.delete_state = '0' and g.link_id = f.link_id and g.res_type_id = '6000' "
                + "and g.delete_state = '0' and h.code_id = g.res_id and h.opr_state_id = 170003 and h.delete_state = '0'", eqpId);
    }

    /**
     * stat_inte_by_code_head(编码头ID IN, 总数 OUT, 成对数 OUT): the codes in use of the code head and how many of them
     * have a complete route.
     */
    public static ResultSet statInteByCodeHead(Connection conn, String codeHeadId) throws SQLException {
        // No distinct is needed here, since each code_id comes straight from its own CODE_RES row.
        return count(conn, "select code_id from code_res where code_head_id = ? and opr_state_id = 170003 and delete_state = '0'",
                codeHeadId);
    }

    /**
     * stat_inte_by_regioncode(区号ID IN, 总数 OUT, 成对数 OUT): as stat_inte_by_code_head over the live code heads of
     * the area code (CODE_HEAD.REGIONCODE_ID).
     */
    public static ResultSet statInteByRegioncode(Connection conn, String regioncodeId) throws SQLException {
        // Codes under deleted code heads are left out by the b.delete_state filter.
        return count(conn, "select a.code_id from code_res a, code_head b where b.regioncode_id = ? and b.delete_state = '0' "
                + "and a.code_head_id = b.code_head_id and a.opr_state_id = 170003 and a.delete_state = '0'", regioncodeId);
    }

    /**
     * sf_judge_res_type(资源类型, 资源ID, 上级资源类型): the kind of a route row as the route views read it:
     * 1 a code (a CODE_RES row), 2 a port (310, 2813), 3 a horizontal terminal of a distribution frame (315 on a rack
     * 302, no cable pair on it), 4 a vertical one (a cable pair joined to it in CBL_CONJUNCTION), 5 a main line pair
     * (802 whose cable section begins or ends at a rack 302), 6 a cross-box terminal (315 on 803), 7 a distribution
     * line pair (any other 802), 9 a joint-box terminal (315 on 804); 0 for anything else. 8 and 10, which the
     * callers read as 7 and 5, are not given.
     */
    public static int sfJudgeResType(Connection conn, int resTypeId, String resId, int parentResTypeId) throws SQLException {
        // Any type from 6000 to 6099 counts as a code only if a CODE_RES row with that id exists,
        // whatever its state; e.g. type 6000 with an unknown id gives 0.
        if (resTypeId >= 6000 && resTypeId < 6100) {
            return exists(conn, "select 1 from code_res where code_id = ?", resId) ? 1 : 0;
        }
        if (resTypeId == 310 || resTypeId == 2813) {
            return 2;
        }
        // A terminal's kind depends on its parent type: on 302 it is 4 if a live CBL_CONJUNCTION
        // row joins it to an 802 at either end, else 3; on 803 it is 6; on 804 it is 9; any other
        // parent gives 0.
        if (resTypeId == 315) {
            if (parentResTypeId == 302) {
                return exists(conn, "select 1 from cbl_conjunction where delete_state = '0' and ((res_typea_id = '315' and resa_id = ? "
                        + "and res_typeb_id = '802') or (res_typeb_id = '315' and resb_id = ? and res_typea_id = '802'))", resId, resId) ? 4 : 3;
            }
            return parentResTypeId == 803 ? 6 : parentResTypeId == 804 ? 9 : 0;
        }
        if (resTypeId == 802) {
            // A pair is 5 when its section begins or ends on type 302, else 7; a pair id with no
            // matching row also gives 7.
            return exists(conn, "select 1 from cbl_pair p, cbl_cable_sect s where p.pair_id = ? and s.cbl_sect_id = p.cable_sect_id "
                    + "and (s.begin_type_id = 302 or s.end_type_id = 302)", resId) ? 5 : 7;
        }
        return 0;
    }

    /** {总数, 完整数} of the codes the query (one parameter) lists */
    private static ResultSet count(Connection conn, String codes, String key) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("ALL_NUM", Types.NUMERIC, 10, 0);
        out.addColumn("INTE_NUM", Types.NUMERIC, 10, 0);
        // H2 calls a ResultSet-returning alias with a jdbc:columnlist: connection only to learn
        // its columns, so the empty two-column table answers that call without running any query.
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        // A code adds 1 to all once per row of the list query and adds to inte at most once, since
        // complete stops at the first access that qualifies.
        int all = 0, inte = 0;
        try (PreparedStatement ps = conn.prepareStatement(codes)) {
            ps.setString(1, key);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    all++;
                    if (complete(conn, rs.getString(1))) {
                        inte++;
                    }
                }
            }
        }
        // Always exactly one row; e.g. 12 codes of which 7 are complete give ALL_NUM 12 and
        // INTE_NUM 7, and no codes give 0 and 0.
        out.addRow(all, inte);
        return out;
    }

    private static boolean complete(Connection conn, String codeId) throws SQLException {
        // Both statements are prepared once per code, and the route statement is rebound for each
        // access.
        try (PreparedStatement ps = conn.prepareStatement(ACCESSES); PreparedStatement route = conn.prepareStatement(ROUTE)) {
            ps.setString(1, codeId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Kinds are gathered per access, not across accesses: kinds {1,2,3,5,9} on one
                    // access make the code complete, but {1,2,3,5} on one access and {9} on
                    // another do not.
                    Set<Integer> kinds = new HashSet<>();
                    route.setString(1, rs.getString(1));
                    try (ResultSet r = route.executeQuery()) {
                        while (r.next()) {
                            kinds.add(sfJudgeResType(conn, r.getInt(1), r.getString(2), r.getInt(3)));
                        }
                    }
                    // Rows of kinds 0, 4, 6 and 7 neither help nor hinder; only the presence of
                    // all five required kinds matters.
                    if (kinds.contains(1) && kinds.contains(2) && kinds.contains(3) && kinds.contains(5) && kinds.contains(9)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the query returns any row; args are bound in order to the markers.
     */
    private static boolean exists(Connection conn, String sql, String... args) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setString(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }
}
