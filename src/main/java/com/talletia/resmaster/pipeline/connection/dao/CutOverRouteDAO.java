/*
 * Builds, replaces and releases service routes that are stored as ordered ASN_RES_LINK rows under
 * ASN_ACCESS records. Route discovery steps back one resource at a time. getPreRes finds the
 * resource before a link entry, getPreCntTerm and getMainLineFromCnt climb past type-803
 * equipment, and generateNewLineRoute or its TJ variant chain the pieces into one list.
 * changeRoute and changeBusiRoute roll back a product's 170020 access, clone its 170018 access,
 * rewrite the clone's link rows, move resource states and mark the RECON_PROD row. Every method
 * opens its own SimpleDAO, builds SQL as text with single quotes doubled, and releases the DAO in
 * finally.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import java.sql.ResultSet;
import com.talletia.resmaster.system.exceptions.AppException;
import java.util.ArrayList;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.RouteChangeVO;

/**
 * The class has no fields, so no state carries over between calls. Every method creates its own
 * SimpleDAO. When methods call each other, each uses a separate DAO, as when changeRoute calls
 * rollbackRoute or getMainLineFromCnt calls getPreCntTerm and getPreRes. Several branches across
 * the class change behaviour with the value FunctionVO.getAction(4401) returns, mainly "1" and
 * "3".
 */
public class CutOverRouteDAO {

	/**
	 * Finds the resource that comes just before the given link entry in a route. It returns that
	 * resource as a new VO holding its type, id, parent type and parent id. A type-315 input is
	 * looked up as an RME_ELEC_TERM terminal, and any other type as a CBL_PAIR id. When nothing
	 * matches, the returned VO keeps the defaults of a new AsnResLinkVO. The walk loops in this
	 * class stop on a null or empty id. The input VO is only read, never changed.
	 */
	public AsnResLinkVO getPreRes(AsnResLinkVO asnResLinkVO){
		AsnResLinkVO exgResLinkVO = new AsnResLinkVO();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			// The branch depends only on the input type. 315 takes the terminal query. Every other
			// value, including 802 and 801, takes the pair query, which treats getResID() as a
			// PAIR_ID even when it is not one.
			if (asnResLinkVO.getResTypeID() == 315) {
				String resID = asnResLinkVO.getResID();
				// 转义单引号，防止SQL注入
				if (resID != null) {
					resID = resID.replace("'", "''");
				}
				// Terminal input. This finds a pair joined to the terminal through CBL_CONJUNCTION
				// whose cable section ends (END_ID) on the equipment of the terminal's shelf. It
				// returns that pair as type 802 under its type-801 section. The two UNION ALL
				// halves differ only in whether the terminal sits in RESA_ID or RESB_ID, so a
				// conjunction stored in either direction is found. Rows whose DELETE_STATE is not
				// '0' are ignored at every level.
				sql.append("SELECT 802 AS RES_TYPE_ID, C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID, D.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.EQP_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.TERM_ID = '").append(resID).append("'")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B, CBL_PAIR C, CBL_CABLE_SECT D")
				   .append(" WHERE A.RESA_ID = B.TERM_ID")
				   .append("   AND A.RESB_ID = C.PAIR_ID")
				   .append("   AND C.CABLE_SECT_ID = D.CBL_SECT_ID")
				   .append("   AND B.EQP_ID = D.END_ID")
				   .append("   AND C.DELETE_STATE = '0'")
				   .append("   AND D.DELETE_STATE = '0'")
				   .append("   AND A.DELETE_STATE = '0'")
				   .append("   UNION ALL")
				   .append("   SELECT 802 AS RES_TYPE_ID, C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID, D.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.EQP_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.TERM_ID = '").append(resID).append("'")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B, CBL_PAIR C, CBL_CABLE_SECT D")
				   .append(" WHERE A.RESB_ID = B.TERM_ID")
				   .append("   AND A.RESA_ID = C.PAIR_ID")
				   .append("   AND C.CABLE_SECT_ID = D.CBL_SECT_ID")
				   .append("   AND B.EQP_ID = D.END_ID")
				   .append("   AND C.DELETE_STATE = '0'")
				   .append("   AND D.DELETE_STATE = '0'")
				   .append("   AND A.DELETE_STATE = '0'");

			} else {
				String resID = asnResLinkVO.getResID();
				// 转义单引号，防止SQL注入
				if (resID != null) {
					resID = resID.replace("'", "''");
				}
				// Pair input uses six UNION ALL branches in three mirrored pairs, each pair
				// covering both RESA/RESB orientations of CBL_CONJUNCTION. The first two return a
				// terminal on equipment where this pair's section begins, under that shelf's
				// EQP_TYPE_ID and EQP_ID. The middle two return another pair whose section ends
				// where this pair's section begins. The last two return a terminal on a shelf
				// whose RACK_ID equals the section's BEGIN_ID, always under parent type 302.
				sql.append("SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID,B.EQP_TYPE_ID AS PARENT_RES_TYPE_ID,B.EQP_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID,TC.EQP_ID,TC.EQP_TYPE_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID,MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID=MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESA_ID = B.TERM_ID")
				   .append("   AND A.RESB_ID=C.PAIR_ID")
				   .append("   AND B.EQP_ID=C.BEGIN_ID")
				   .append("   UNION ALL")
				   .append(" SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID,B.EQP_TYPE_ID AS PARENT_RES_TYPE_ID,B.EQP_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID,TC.EQP_ID,TC.EQP_TYPE_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID,MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID=MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESB_ID = B.TERM_ID")
				   .append("   AND A.RESA_ID=C.PAIR_ID")
				   .append("   AND B.EQP_ID=C.BEGIN_ID")
				   .append("   UNION ALL")
				   .append(" SELECT 802 AS RES_TYPE_ID,C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID,C.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.PAIR_ID, TB.BEGIN_ID")
				   .append("          FROM CBL_PAIR TA, CBL_CABLE_SECT TB")
				   .append("         WHERE TA.CABLE_SECT_ID = TB.CBL_SECT_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TA.PAIR_ID = '").append(resID).append("') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.CBL_SECT_ID, MB.END_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE B.BEGIN_ID = C.END_ID")
				   .append("   AND A.RESA_ID = B.PAIR_ID")
				   .append("   AND A.RESB_ID = C.PAIR_ID")
				   .append("   AND A.DELETE_STATE = '0'")
				   .append("   UNION ALL")
				   .append(" SELECT 802 AS RES_TYPE_ID,C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID,C.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.PAIR_ID, TB.BEGIN_ID")
				   .append("          FROM CBL_PAIR TA, CBL_CABLE_SECT TB")
				   .append("         WHERE TA.CABLE_SECT_ID = TB.CBL_SECT_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TA.PAIR_ID = '").append(resID).append("') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.CBL_SECT_ID, MB.END_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE B.BEGIN_ID = C.END_ID")
				   .append("   AND A.RESB_ID = B.PAIR_ID")
				   .append("   AND A.RESA_ID = C.PAIR_ID")
				   .append("   AND A.DELETE_STATE = '0'")
				   .append("   UNION ALL")
				   .append(" SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID, 302 AS PARENT_RES_TYPE_ID, B.RACK_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.RACK_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESA_ID = B.TERM_ID")
				   .append("   AND A.RESB_ID = C.PAIR_ID")
				   .append("   AND B.RACK_ID = C.BEGIN_ID")
				   .append(" UNION ALL")
				   .append(" SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID, 302 AS PARENT_RES_TYPE_ID, B.RACK_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.RACK_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESB_ID = B.TERM_ID")
				   .append("   AND A.RESA_ID = C.PAIR_ID")
				   .append("   AND B.RACK_ID = C.BEGIN_ID");
			}
			// Only the first row is read. The branches are joined by UNION ALL with no ORDER BY.
			// When several branches match, the database's row order decides whether a terminal or
			// a pair becomes the predecessor.
			ResultSet rs = dao.executeQuery(sql.toString());
			// The four columns map one-to-one onto the new VO. getInt turns a NULL
			// PARENT_RES_TYPE_ID, such as a shelf with no equipment type, into 0.
			if (rs.next()) {
				int resTypeID = rs.getInt("RES_TYPE_ID");
				String resID = rs.getString("RES_ID");
				int parentResTypeID = rs.getInt("PARENT_RES_TYPE_ID");
				String parentResID = rs.getString("PARENT_RES_ID");
				exgResLinkVO.setResTypeID(resTypeID);
				exgResLinkVO.setResID(resID);
				exgResLinkVO.setParentResTypeID(parentResTypeID);
				exgResLinkVO.setParentResID(parentResID);

			}
			// rs is closed before the fallback, because the fallback runs a second query on the
			// same dao.
			rs.close();
			// A null id here means the main query matched nothing. Only then is the single-section
			// fallback tried, and only for a type-802 input while action 4401 is "3".
			if (exgResLinkVO.getResID() == null) {
				//配置了终端配置，终端（电缆段）的上一个资源为末端设备
				if(asnResLinkVO.getResTypeID() == 802 && FunctionVO.getAction(4401).equals("3")){
					String pairID = asnResLinkVO.getResID();
					// 转义单引号，防止SQL注入
					if (pairID != null) {
						pairID = pairID.replace("'", "''");
					}
					// A new buffer is needed because sql still holds the large predecessor query.
					// Appending to it would run both texts as one statement.
					sql = new StringBuffer();
					sql.append("SELECT A.BEGIN_TYPE_ID,A.BEGIN_ID FROM CBL_CABLE_SECT A, CBL_PAIR B WHERE A.CBL_SECT_ID=B.CABLE_SECT_ID AND B.PAIR_ID='")
					   .append(pairID).append("' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
					// Reads the begin type and begin id of the live section the pair belongs to.
					// If a row comes back, the result becomes a type-315 entry with the 24-zero id
					// under that begin equipment. The caller then sees a non-empty id and adds the
					// entry to the route. If the pair has no live section, the VO stays empty and
					// the walk ends at the pair.
					ResultSet rs1 = dao.executeQuery(sql.toString());
					if (rs1.next()) {
						int resTypeID = rs1.getInt("BEGIN_TYPE_ID");
						String resID = rs1.getString("BEGIN_ID");
						//增加设备模拟端口（虚拟出一个端口：全部是0的端口）
						exgResLinkVO.setResTypeID(315);	//端口类型
						exgResLinkVO.setResID("000000000000000000000000");
						exgResLinkVO.setParentResTypeID(resTypeID); //设备类型
						exgResLinkVO.setParentResID(resID);
					}
					rs1.close();
				}
			}
		}catch (Exception e) {
			// Any failure returns null, including a NullPointerException from a null argument or
			// an SQL error. The walk loops in this class treat null like an empty result, so an
			// error ends a walk at the entry reached so far. cleanUp in finally runs on this path
			// too.
			e.printStackTrace();
			return null;
		}finally{
			dao.cleanUp();
		}
		return exgResLinkVO;
	}
    /**
     * 查找上联交接箱端子和电缆对
     *
     * @param cnctEqpId
     * @param accessId
     * @return
     */
    public AsnResLinkVO[] getPreCntTerm(String cnctEqpId, String accessId) {
        // Result layout: [0] is the type-315 entry whose parent is the given equipment (type 803),
        // and [1] is the type-802 entry whose parent is its type-801 cable section. When no query
        // matches, both entries come back with their ids never set. Any exception returns null
        // instead.
        AsnResLinkVO[] asnResLinkVOs = new AsnResLinkVO[2];
        // Both entries exist from the start. On a miss the caller gets two VOs whose ids were
        // never set, not empty slots. getMainLineFromCnt checks the id of entry [1] to tell a miss
        // from a hit.
        asnResLinkVOs[0] = new AsnResLinkVO();//端子
        asnResLinkVOs[1] = new AsnResLinkVO();//电缆对
        SimpleDAO simpleDAO = new SimpleDAO();
        // Both ids pass through String.valueOf, so a null argument puts the text "null" into the
        // SQL rather than failing here.
        try {
            // 单引号转义后再拼入SQL
            String eqpIdSql = String.valueOf(cnctEqpId).replace("'", "''");
            // eqpIdSql and accessIdSql are the quoted-literal forms used only inside SQL. The raw
            // cnctEqpId is what goes into the result as the parent id.
            String accessIdSql = String.valueOf(accessId).replace("'", "''");
            // rs is reassigned for each of up to four queries. Each result set is closed before
            // the next query starts, on a hit and on a miss.
            ResultSet rs = null;
            // The pair-first queries run only when action 4401 is "3"; otherwise the method goes
            // straight to the terminal-first queries below. In each group the access-restricted
            // query runs before the unrestricted one, and the first query that returns a row
            // decides the result.
            if (FunctionVO.getAction(4401).equals("3")) {
                // Pair-first query. MA lists pairs on sections whose END_ID is the equipment and
                // whose OPR_STATE_ID is one of the three listed states. MB lists terminals on that
                // equipment's shelves together with each terminal's type-802 partner through
                // CBL_CONJUNCTION, in either orientation. The (+) outer join keeps pairs that have
                // no such terminal, so TERM_ID can come back null.
                StringBuffer Y1 = new StringBuffer();
                Y1.append("SELECT MA.PAIR_ID,MA.CABLE_SECT_ID,MB.TERM_ID,MB.EQP_ID FROM (");
                Y1.append(" SELECT B.PAIR_ID,B.CABLE_SECT_ID");
                Y1.append("  FROM CBL_CABLE_SECT A, CBL_PAIR B");
                Y1.append(" WHERE A.END_ID = '").append(eqpIdSql).append("'");
                Y1.append("   AND A.CBL_SECT_ID = B.CABLE_SECT_ID");
                Y1.append("   AND B.OPR_STATE_ID IN ('170005','170001','170029')");
                Y1.append("   AND A.DELETE_STATE = '0'");
                Y1.append("   AND B.DELETE_STATE = '0'");
                Y1.append(" ) MA, ");
                Y1.append(" (SELECT TA.TERM_ID,TC.EQP_ID,TD.RESB_ID AS PAIR_ID");
                Y1.append("   FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC,CBL_CONJUNCTION TD");
                Y1.append("  WHERE TA.MODULE_ID = TB.MODULE_ID");
                Y1.append("    AND TB.SHELF_ID = TC.SHELF_ID");
                Y1.append("    AND TC.EQP_ID = '").append(eqpIdSql).append("'");
                Y1.append("    AND TD.RESA_ID=TA.TERM_ID");
                Y1.append("    AND TD.RES_TYPEB_ID=802");
                Y1.append("    AND TD.DELETE_STATE='0'");
                Y1.append("    AND TA.DELETE_STATE='0'");
                Y1.append("    AND TB.DELETE_STATE='0'");
                Y1.append("    AND TC.DELETE_STATE='0'");
                Y1.append("    UNION ALL");
                Y1.append("    SELECT TA.TERM_ID,TC.EQP_ID,TD.RESA_ID AS PAIR_ID");
                Y1.append("   FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC,CBL_CONJUNCTION TD");
                Y1.append("  WHERE TA.MODULE_ID = TB.MODULE_ID");
                Y1.append("    AND TB.SHELF_ID = TC.SHELF_ID");
                Y1.append("    AND TC.EQP_ID = '").append(eqpIdSql).append("'");
                Y1.append("    AND TD.RESB_ID=TA.TERM_ID");
                Y1.append("    AND TD.RES_TYPEA_ID=802");
                Y1.append("    AND TD.DELETE_STATE='0'");
                Y1.append("    AND TA.DELETE_STATE='0'");
                Y1.append("    AND TB.DELETE_STATE='0'");
                Y1.append("    AND TC.DELETE_STATE='0'");
                Y1.append("    ) MB");
                //正在进行的业务中避免查到自身
                Y1.append(" WHERE MA.PAIR_ID=MB.PAIR_ID(+) AND MA.PAIR_ID IN (SELECT AB.RES_ID FROM ASN_ACCESS AA,ASN_RES_LINK AB WHERE AA.ACCESS_ID='");
                Y1.append(accessIdSql);
                Y1.append("' AND AA.LINK_ID=AB.LINK_ID AND AA.ACCESS_TYPE=3 AND AA.DELETE_STATE='0' AND AB.DELETE_STATE='0' AND AB.RES_TYPE_ID=802)");
                // This first run keeps only pairs already recorded as type-802 resources in a live
                // type-3 link of the given access.
                rs = simpleDAO.executeQuery(Y1.toString());
                // Only the first row is read. With no ORDER BY, the database decides which match
                // is used when there are several.
                if (rs.next()) {
                    String termId = rs.getString("TERM_ID");
                    // A pair with no joined terminal is still accepted. Its terminal entry gets
                    // the 24-zero id, so on this path entry [0] always has an id.
                    if (termId == null || termId.equals(""))
                        termId = "000000000000000000000000";
                    String pairId = rs.getString("PAIR_ID");
                    String cableSectId = rs.getString("CABLE_SECT_ID");
                    asnResLinkVOs[0].setResTypeID(315);
                    asnResLinkVOs[0].setResID(termId);
                    asnResLinkVOs[0].setParentResTypeID(803);
                    // Parent type 803 is fixed here and does not come from the row. The parent id
                    // is the argument as given, not the escaped copy.
                    asnResLinkVOs[0].setParentResID(cnctEqpId);

                    asnResLinkVOs[1].setResTypeID(802);
                    asnResLinkVOs[1].setResID(pairId);
                    asnResLinkVOs[1].setParentResTypeID(801);
                    asnResLinkVOs[1].setParentResID(cableSectId);
                    // The result set is closed before each early return. cleanUp in finally runs
                    // on every path, including the exception path.
                    rs.close();
                    return asnResLinkVOs;
                }
                // On a miss this result set is closed, and the unrestricted variant below runs
                // next.
                rs.close();

                // Y1 is rebuilt from scratch rather than trimmed, because the access restriction
                // was appended at the end of the old text.
                Y1 = new StringBuffer();
                Y1.append("SELECT MA.PAIR_ID,MA.CABLE_SECT_ID,MB.TERM_ID,MB.EQP_ID FROM (");
                Y1.append(" SELECT B.PAIR_ID,B.CABLE_SECT_ID");
                Y1.append("  FROM CBL_CABLE_SECT A, CBL_PAIR B");
                Y1.append(" WHERE A.END_ID = '").append(eqpIdSql).append("'");
                Y1.append("    AND A.CBL_SECT_ID = B.CABLE_SECT_ID");
                Y1.append("    AND B.OPR_STATE_ID IN ('170005','170001','170029')");
                Y1.append("    AND A.DELETE_STATE = '0'");
                Y1.append("    AND B.DELETE_STATE = '0'");
                Y1.append(" ) MA, ");
                Y1.append(" (SELECT TA.TERM_ID,TC.EQP_ID,TD.RESB_ID AS PAIR_ID");
                Y1.append("   FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC,CBL_CONJUNCTION TD");
                Y1.append("  WHERE TA.MODULE_ID = TB.MODULE_ID");
                Y1.append("    AND TB.SHELF_ID = TC.SHELF_ID");
                Y1.append("    AND TC.EQP_ID = '").append(eqpIdSql).append("'");
                Y1.append("    AND TD.RESA_ID=TA.TERM_ID");
                Y1.append("    AND TD.RES_TYPEB_ID=802");
                Y1.append("    AND TD.DELETE_STATE='0'");
                Y1.append("    AND TA.DELETE_STATE='0'");
                Y1.append("    AND TB.DELETE_STATE='0'");
                Y1.append("    AND TC.DELETE_STATE='0'");
                Y1.append("    UNION ALL");
                Y1.append("    SELECT TA.TERM_ID,TC.EQP_ID,TD.RESA_ID AS PAIR_ID");
                Y1.append("   FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC,CBL_CONJUNCTION TD");
                Y1.append("  WHERE TA.MODULE_ID = TB.MODULE_ID");
                Y1.append("    AND TB.SHELF_ID = TC.SHELF_ID");
                Y1.append("    AND TC.EQP_ID = '").append(eqpIdSql).append("'");
                Y1.append("    AND TD.RESB_ID=TA.TERM_ID");
                Y1.append("    AND TD.RES_TYPEA_ID=802");
                Y1.append("    AND TD.DELETE_STATE='0'");
                Y1.append("    AND TA.DELETE_STATE='0'");
                Y1.append("    AND TB.DELETE_STATE='0'");
                Y1.append("    AND TC.DELETE_STATE='0'");
                Y1.append("    ) MB");
                // This is the same query without the access restriction. It runs only when the
                // restricted one found nothing.
                Y1.append(" WHERE MA.PAIR_ID=MB.PAIR_ID(+)");
                rs = simpleDAO.executeQuery(Y1.toString());
                if (rs.next()) {
                    String termId = rs.getString("TERM_ID");
                    if (termId == null || termId.equals(""))
                        termId = "000000000000000000000000";
                    String pairId = rs.getString("PAIR_ID");
                    String cableSectId = rs.getString("CABLE_SECT_ID");
                    asnResLinkVOs[0].setResTypeID(315);
                    asnResLinkVOs[0].setResID(termId);
                    asnResLinkVOs[0].setParentResTypeID(803);
                    asnResLinkVOs[0].setParentResID(cnctEqpId);

                    asnResLinkVOs[1].setResTypeID(802);
                    asnResLinkVOs[1].setResID(pairId);
                    asnResLinkVOs[1].setParentResTypeID(801);
                    asnResLinkVOs[1].setParentResID(cableSectId);
                    rs.close();
                    return asnResLinkVOs;
                }
                // After both pair-first queries miss, control falls into the terminal-first
                // queries. That is the same path taken directly when action 4401 is not "3".
                rs.close();
            }

            // Terminal-first query. B lists terminals in the three listed states on the
            // equipment's shelves. C lists pairs on sections whose END_ID is the same equipment,
            // and A must join the two. Unlike the pair-first queries, every join here is inner.
            // TERM_ID equals a conjunction id and is never null, so no 24-zero substitution is
            // made.
            StringBuffer buffer = new StringBuffer();
            // Each UNION ALL branch matches the conjunction in one direction: terminal as RESA
            // with pair as RESB, then the reverse. A link stored either way is therefore found.
            buffer.append("SELECT /*+FIRST_ROWS*/ B.TERM_ID, C.PAIR_ID, C.CBL_SECT_ID");
            buffer.append("  FROM CBL_CONJUNCTION A,");
            buffer.append("       (SELECT TA.TERM_ID, TC.EQP_ID");
            buffer.append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC");
            buffer.append("         WHERE TA.MODULE_ID = TB.MODULE_ID");
            buffer.append("           AND TB.SHELF_ID = TC.SHELF_ID");
            buffer.append("           AND TA.OPR_STATE_ID IN ('170005','170001','170029')");
            buffer.append("           AND TA.DELETE_STATE = '0'");
            buffer.append("           AND TB.DELETE_STATE = '0'");
            buffer.append("           AND TC.DELETE_STATE = '0'");
            buffer.append("           AND TC.EQP_ID = '").append(eqpIdSql).append("') B,");
            buffer.append("       (SELECT MA.PAIR_ID, MB.END_ID, MB.CBL_SECT_ID");
            buffer.append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB");
            buffer.append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID");
            buffer.append("           AND MB.END_ID = '").append(eqpIdSql).append("'");
            buffer.append("           AND MA.DELETE_STATE = '0'");
            buffer.append("           AND MB.DELETE_STATE = '0') C");
            buffer.append(" WHERE A.RESA_ID = B.TERM_ID");
            buffer.append("   AND A.RESB_ID = C.PAIR_ID");
            buffer.append("   AND A.DELETE_STATE = '0'");
            //正在进行的业务中避免查到自身
            buffer.append("   AND B.TERM_ID IN (SELECT AB.RES_ID FROM ASN_ACCESS AA,ASN_RES_LINK AB WHERE AA.ACCESS_ID='");
            buffer.append(accessIdSql);
            buffer.append("' AND AA.LINK_ID=AB.LINK_ID AND AA.ACCESS_TYPE=3 AND AA.DELETE_STATE='0' AND AB.DELETE_STATE='0' AND AB.RES_TYPE_ID=315)");
            buffer.append(" UNION ALL");
            buffer.append(" SELECT /*+FIRST_ROWS*/ B.TERM_ID, C.PAIR_ID, C.CBL_SECT_ID");
            buffer.append("  FROM CBL_CONJUNCTION A,");
            buffer.append("       (SELECT TA.TERM_ID, TC.EQP_ID");
            buffer.append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC");
            buffer.append("         WHERE TA.MODULE_ID = TB.MODULE_ID");
            buffer.append("           AND TB.SHELF_ID = TC.SHELF_ID");
            buffer.append("           AND TA.OPR_STATE_ID IN ('170005','170001','170029')");
            buffer.append("           AND TA.DELETE_STATE = '0'");
            buffer.append("           AND TB.DELETE_STATE = '0'");
            buffer.append("           AND TC.DELETE_STATE = '0'");
            buffer.append("           AND TC.EQP_ID = '").append(eqpIdSql).append("') B,");
            buffer.append("       (SELECT MA.PAIR_ID, MB.END_ID, MB.CBL_SECT_ID");
            buffer.append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB");
            buffer.append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID");
            buffer.append("           AND MB.END_ID = '").append(eqpIdSql).append("'");
            buffer.append("           AND MA.DELETE_STATE = '0'");
            buffer.append("           AND MB.DELETE_STATE = '0') C");
            buffer.append(" WHERE A.RESB_ID = B.TERM_ID");
            buffer.append("   AND A.RESA_ID = C.PAIR_ID");
            buffer.append("   AND A.DELETE_STATE = '0'");
            //正在进行的业务中避免查到自身
            buffer.append("   AND B.TERM_ID IN (SELECT AB.RES_ID FROM ASN_ACCESS AA,ASN_RES_LINK AB WHERE AA.ACCESS_ID='");
            buffer.append(accessIdSql);
            buffer.append("' AND AA.LINK_ID=AB.LINK_ID AND AA.ACCESS_TYPE=3 AND AA.DELETE_STATE='0' AND AB.DELETE_STATE='0' AND AB.RES_TYPE_ID=315)");
            rs = simpleDAO.executeQuery(buffer.toString());
            if (rs.next()) {
                String termId = rs.getString("TERM_ID");
                String pairId = rs.getString("PAIR_ID");
                // The section column is CBL_SECT_ID here, while the pair-first queries return it
                // as CABLE_SECT_ID. Each getString name must match its own SELECT list.
                String cableSectId = rs.getString("CBL_SECT_ID");
                asnResLinkVOs[0].setResTypeID(315);
                asnResLinkVOs[0].setResID(termId);
                asnResLinkVOs[0].setParentResTypeID(803);
                asnResLinkVOs[0].setParentResID(cnctEqpId);

                asnResLinkVOs[1].setResTypeID(802);
                asnResLinkVOs[1].setResID(pairId);
                asnResLinkVOs[1].setParentResTypeID(801);
                asnResLinkVOs[1].setParentResID(cableSectId);
                rs.close();
                return asnResLinkVOs;
            }
            rs.close();
            // Fallback without the access restriction. If it also finds nothing, the array is
            // returned with both entries unset.
            buffer = new StringBuffer();
            buffer.append("SELECT /*+FIRST_ROWS*/ B.TERM_ID, C.PAIR_ID, C.CBL_SECT_ID");
            buffer.append("  FROM CBL_CONJUNCTION A,");
            buffer.append("       (SELECT TA.TERM_ID, TC.EQP_ID");
            buffer.append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC");
            buffer.append("         WHERE TA.MODULE_ID = TB.MODULE_ID");
            buffer.append("           AND TB.SHELF_ID = TC.SHELF_ID");
            buffer.append("           AND TA.OPR_STATE_ID IN ('170005','170001','170029')");
            buffer.append("           AND TA.DELETE_STATE = '0'");
            buffer.append("           AND TB.DELETE_STATE = '0'");
            buffer.append("           AND TC.DELETE_STATE = '0'");
            buffer.append("           AND TC.EQP_ID = '").append(eqpIdSql).append("') B,");
            buffer.append("       (SELECT MA.PAIR_ID, MB.END_ID, MB.CBL_SECT_ID");
            buffer.append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB");
            buffer.append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID");
            buffer.append("           AND MB.END_ID = '").append(eqpIdSql).append("'");
            buffer.append("           AND MA.DELETE_STATE = '0'");
            buffer.append("           AND MB.DELETE_STATE = '0') C");
            buffer.append(" WHERE A.RESA_ID = B.TERM_ID");
            buffer.append("   AND A.RESB_ID = C.PAIR_ID");
            buffer.append("   AND A.DELETE_STATE = '0'");
            buffer.append(" UNION ALL");
            buffer.append(" SELECT /*+FIRST_ROWS*/ B.TERM_ID, C.PAIR_ID, C.CBL_SECT_ID");
            buffer.append("  FROM CBL_CONJUNCTION A,");
            buffer.append("       (SELECT TA.TERM_ID, TC.EQP_ID");
            buffer.append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC");
            buffer.append("         WHERE TA.MODULE_ID = TB.MODULE_ID");
            buffer.append("           AND TB.SHELF_ID = TC.SHELF_ID");
            buffer.append("           AND TA.OPR_STATE_ID IN ('170005','170001','170029')");
            buffer.append("           AND TA.DELETE_STATE = '0'");
            buffer.append("           AND TB.DELETE_STATE = '0'");
            buffer.append("           AND TC.DELETE_STATE = '0'");
            buffer.append("           AND TC.EQP_ID = '").append(eqpIdSql).append("') B,");
            buffer.append("       (SELECT MA.PAIR_ID, MB.END_ID, MB.CBL_SECT_ID");
            buffer.append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB");
            buffer.append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID");
            buffer.append("           AND MB.END_ID = '").append(eqpIdSql).append("'");
            buffer.append("           AND MA.DELETE_STATE = '0'");
            buffer.append("           AND MB.DELETE_STATE = '0') C");
            buffer.append(" WHERE A.RESB_ID = B.TERM_ID");
            buffer.append("   AND A.RESA_ID = C.PAIR_ID");
            buffer.append("   AND A.DELETE_STATE = '0'");
            rs = simpleDAO.executeQuery(buffer.toString());
            // No early return follows this last query. A hit fills both entries and a miss leaves
            // them unset, and both reach the return after the try block.
            if (rs.next()) {
                String termId = rs.getString("TERM_ID");
                String pairId = rs.getString("PAIR_ID");
                String cableSectId = rs.getString("CBL_SECT_ID");
                asnResLinkVOs[0].setResTypeID(315);
                asnResLinkVOs[0].setResID(termId);
                asnResLinkVOs[0].setParentResTypeID(803);
                asnResLinkVOs[0].setParentResID(cnctEqpId);

                asnResLinkVOs[1].setResTypeID(802);
                asnResLinkVOs[1].setResID(pairId);
                asnResLinkVOs[1].setParentResTypeID(801);
                asnResLinkVOs[1].setParentResID(cableSectId);
            }
            rs.close();

        } catch (Exception e) {
            // On any exception the caller gets null instead of the two-entry array.
            // getMainLineFromCnt turns that null into an AppException.
            e.printStackTrace();
            return null;
        } finally {
            simpleDAO.cleanUp();
        }
        return asnResLinkVOs;
    }

    /**
     * 从交接箱向上查找主路由资源
     *
     * @param preResTermId
     * @param accessId
     * @return
     * @throws AppException
     */
    public ArrayList getMainLineFromCnt(String preResTermId, String accessId) throws AppException {
        // Builds one upward segment. It takes the two entries from getPreCntTerm, then whatever
        // getPreRes yields until it returns null or an empty id. Returns an empty list when no
        // pair is found. Returns normally only when the chain ends on a type-315 entry; in every
        // other case it throws AppException.
        SimpleDAO simpleDAO = new SimpleDAO();
        ArrayList retArray = new ArrayList();
        // The argument is used as the equipment id in every getPreCntTerm query.
        AsnResLinkVO[] tmpResLinks = getPreCntTerm(preResTermId, accessId); //向上查找找上级交接箱准入端子和电缆段
        // A null result means getPreCntTerm caught an exception. An array with an unset pair id
        // means no match, and gives an empty list below.
        if (tmpResLinks == null)
            throw new AppException("查找上联交接箱端子失败！");
        // getPreCntTerm never leaves entry [1] null, but on a miss its id is null or empty. That
        // miss gives an empty list, which stops the climb loop in the route generators.
        if (tmpResLinks[1] == null
                || tmpResLinks[1].getResID() == null
                || tmpResLinks[1].getResID().equals("")) {
            return retArray;
        }
        // The list grows upward: the terminal entry, then the pair entry, then each predecessor in
        // the order getPreRes finds them.
        retArray.add(tmpResLinks[0]);
        retArray.add(tmpResLinks[1]);
        // The walk continues from entry [1], so the first getPreRes call gets a type-802 entry and
        // takes its pair branch.
        AsnResLinkVO tmpPreAsnResLinkVO = tmpResLinks[1];
        AsnResLinkVO tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        while ((tmpAsnResLinkVO != null)
                && (tmpAsnResLinkVO.getResID() != null)
                && (!tmpAsnResLinkVO.getResID().equals(""))) {
            retArray.add(tmpAsnResLinkVO);
            tmpPreAsnResLinkVO = tmpAsnResLinkVO;
            // Same stop rule as the other walks: null, a null id or an empty id ends the loop.
            // tmpPreAsnResLinkVO then holds the last entry added.
            tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        }
        // A chain ending on a type-315 entry is complete. Any other ending falls through to the
        // lookup, which may close it with a virtual end port, and otherwise to the AppException.
        if (tmpPreAsnResLinkVO.getResTypeID() == 315) {
            return retArray;
        }
        ResultSet rs = null;

        // These defaults appear in the error message when the pair lookup finds no row.
        String resTermTypeID = "";
        String resID = "0";
        int CBL_BEGIN_TYPE = 0;
        String BEGIN_EQP = null;

        try {
            StringBuffer sb = new StringBuffer();
            // Looks up the last entry's id as a pair and reads its section number, begin type,
            // begin id and cable number. With no row the defaults stay. Begin type 0 matches
            // neither 302 nor 803, so the method goes on to the final throw.
            sb.append("SELECT A.CBL_SECT_NO,A.BEGIN_TYPE_ID,A.BEGIN_ID,B.LITTLE_PAIR_NO,B.CABLENO FROM CBL_CABLE_SECT ");
            sb.append("A, CBL_PAIR B WHERE A.CBL_SECT_ID=B.CABLE_SECT_ID AND B.PAIR_ID='");
            // The id of the last entry in the chain is looked up as a pair id; the section number
            // and cable number it returns go into the error message.
            sb.append(String.valueOf(tmpPreAsnResLinkVO.getResID()).replace("'", "''")).append("' AND A.DELETE_STATE='0'");
            rs = simpleDAO.executeQuery(sb.toString());
            if (rs.next()) {
                resTermTypeID = rs.getString("CBL_SECT_NO");
                resID = rs.getString("CABLENO");
                CBL_BEGIN_TYPE = rs.getInt("BEGIN_TYPE_ID");
                BEGIN_EQP = rs.getString("BEGIN_ID");
            }
            rs.close();
            // The closing entry is added only when all three hold: action 4401 is "3", the chain
            // ended on a pair, and that pair's section begins at type 302 or 803 equipment. The
            // entry has type 315, the 24-zero id, and the section's begin type and id as parent.
            // With begin type 803, generateNewLineRoute then climbs again from that equipment.
            if (FunctionVO.getAction(4401).equals("3")
                    && tmpPreAsnResLinkVO.getResTypeID() == 802
                    && (CBL_BEGIN_TYPE == 302
                    || CBL_BEGIN_TYPE == 803)
                    ) {
                AsnResLinkVO temp = new AsnResLinkVO();
                temp.setResTypeID(315);
                temp.setResID("000000000000000000000000");
                temp.setParentResTypeID(CBL_BEGIN_TYPE);
                temp.setParentResID(BEGIN_EQP);
                retArray.add(temp);
                return retArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions inside this block get this generic message. The AppException after
            // finally carries the section and cable numbers read above instead.
            throw new AppException("查找路由失败！");
        } finally {
            simpleDAO.cleanUp();
        }
        // Reached whenever the chain did not end on type 315 and no virtual end port was added,
        // whether or not the lookup found a row.
        throw new AppException("查找路由失败(请检查电缆段:" + resTermTypeID + " 缆序:" + resID + " 的起始设施、接续成端情况).");
    }

    /**
     * 根据原路由清单和新电缆及电缆对，生成新路由
     *
     * @param asnResLinkVO
     * @param accessId
     * @return
     */
    public ArrayList generateNewLineRoute(AsnResLinkVO asnResLinkVO, String accessId) throws AppException {
        // Starts with the given entry and walks through getPreRes. When the walk ends on a
        // type-315 entry under a type-803 parent, it continues from that parent with
        // getMainLineFromCnt. Entries are appended in walk order, the argument first.
        ArrayList retArray = new ArrayList();

        // The argument is the first element of the result and is stored by reference. Later
        // changes to list entries, such as the link type changeRoute sets, also change the
        // caller's VO.
        retArray.add(asnResLinkVO);
        AsnResLinkVO tmpPreAsnResLinkVO = asnResLinkVO;
        // Each accepted predecessor is the starting point of the next getPreRes call. The loop
        // stops on null, a null id or an empty id, and tmpPreAsnResLinkVO then holds the last
        // entry added.
        AsnResLinkVO tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        while ((tmpAsnResLinkVO != null)
                && (tmpAsnResLinkVO.getResID() != null)
                && (!tmpAsnResLinkVO.getResID().equals(""))) {
            retArray.add(tmpAsnResLinkVO);
            tmpPreAsnResLinkVO = tmpAsnResLinkVO;
            tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        }
        // Continuation is tried only when the walk ended on a type-315 entry whose parent type is
        // 803. That parent id is the equipment passed to getMainLineFromCnt.
        if (tmpPreAsnResLinkVO.getResTypeID() == 315
                && tmpPreAsnResLinkVO.getParentResTypeID() == 803
        ) {
            ArrayList tmpResLinks1 = getMainLineFromCnt(tmpPreAsnResLinkVO.getParentResID(), accessId);
            // Keeps climbing while each segment ends on a 315 entry under an 803 parent. An empty
            // segment, or any other ending, stops the loop. An AppException from
            // getMainLineFromCnt goes straight to the caller, and the partly built list is lost.
            while (tmpResLinks1.size() > 0) {
                retArray.addAll(tmpResLinks1);
                // The last entry of each segment decides whether to climb again. A segment ending
                // with a 315 entry under 803 equipment E triggers getMainLineFromCnt(E). A segment
                // ending under a 302 rack stops the loop, with that segment already added.
                AsnResLinkVO tmpAsnResLinkVO1 = (AsnResLinkVO) tmpResLinks1.get(tmpResLinks1.size() - 1);
                if (tmpAsnResLinkVO1.getResTypeID() != 315
                        || tmpAsnResLinkVO1.getParentResTypeID() != 803
                ) {
                    break;
                }
                tmpResLinks1 = getMainLineFromCnt(tmpAsnResLinkVO1.getParentResID(), accessId);
            }
        }
        return retArray;
    }

    /**
     * 根据原路由清单和新电缆及电缆对，生成新路由(天津)
     *
     * @param listResLinks
     * @param accessId
     * @return
     */
    public ArrayList generateNewLineRouteForTJ(AsnResLinkVO[] listResLinks, String accessId) throws AppException {
        // Leading type-315 entries of the array are copied as they stand. The first entry of any
        // other type starts the walk, and all entries after it are ignored. The array must hold at
        // least one entry that is not type 315.
        ArrayList retArray = new ArrayList();
        AsnResLinkVO tmpPreAsnResLinkVO = null;
        // Every element up to the first non-315 one is read, so none of those may be null.
        for (int i = 0; i < listResLinks.length; i++) {
            if (listResLinks[i].getResTypeID() == 315)
                retArray.add(listResLinks[i]);
            else {
                tmpPreAsnResLinkVO = listResLinks[i];
                break;
            }
        }
        // The start entry is added after the copied type-315 entries. For types [315, 315, 802,
        // 801] the result is 315, 315, 802, then whatever getPreRes finds from that 802. The 801
        // is never read.
        retArray.add(tmpPreAsnResLinkVO);
        AsnResLinkVO tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        while ((tmpAsnResLinkVO != null)
                && (tmpAsnResLinkVO.getResID() != null)
                && (!tmpAsnResLinkVO.getResID().equals(""))) {
            retArray.add(tmpAsnResLinkVO);
            tmpPreAsnResLinkVO = tmpAsnResLinkVO;
            tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        }
        // Same upward continuation as in generateNewLineRoute, stopping on an empty segment or on
        // one not ending in a 315 entry under an 803 parent.
        if (tmpPreAsnResLinkVO.getResTypeID() == 315
                && tmpPreAsnResLinkVO.getParentResTypeID() == 803
        ) {
            ArrayList tmpResLinks1 = getMainLineFromCnt(tmpPreAsnResLinkVO.getParentResID(), accessId);
            while (tmpResLinks1.size() > 0) {
                retArray.addAll(tmpResLinks1);
                AsnResLinkVO tmpAsnResLinkVO1 = (AsnResLinkVO) tmpResLinks1.get(tmpResLinks1.size() - 1);
                if (tmpAsnResLinkVO1.getResTypeID() != 315
                        || tmpAsnResLinkVO1.getParentResTypeID() != 803
                ) {
                    break;
                }
                tmpResLinks1 = getMainLineFromCnt(tmpAsnResLinkVO1.getParentResID(), accessId);
            }
        }
        return retArray;
    }

    /**
     * 新业务跳接修改路由
     */
    public boolean changeRoute(String ReconPrjNo, String ReconType, ProdChangeVO prodChangeVO, String oprStaffId) throws AppException {
        // Re-routes one product in six steps. It rolls back the product's 170020 access if present
        // and clones its 170018 access. It rebuilds the clone's line route from the existing one
        // and rewrites port, terminal and code links. Then it moves resource states and marks the
        // RECON_PROD row. changeRouteDAO is used only for the clone step.
        CutOverChangeRouteDAO changeRouteDAO = new CutOverChangeRouteDAO();
        String accessId = null;
        String oldOprPeriodId = null;

        SimpleDAO dao = new SimpleDAO();
        StringBuffer sql;
        try {
            sql = new StringBuffer();
            // Query 1 finds the product's live request in state 170020. Only the first row is
            // used, and the rollback runs before the 170018 request is read.
            sql.append("SELECT B.ACCESS_ID  ")
                    .append("FROM ASN_RES_REQUEST B  ")
                    .append("WHERE B.OPR_STATE_ID=").append(170020)
                    .append("  AND B.PROD_ID='").append(escapeLiteral(prodChangeVO.getProdID())).append("' ")
                    .append(" AND B.DELETE_STATE='0'");
            // rs is closed before rollbackRoute runs, and rollbackRoute opens its own DAO.
            ResultSet rs = dao.executeQuery(sql.toString());
            if (rs.next()) {
                oldOprPeriodId = rs.getString("ACCESS_ID");
            }
            rs.close();
            // 回滚已对帐的旧路由
            if (oldOprPeriodId != null) {
                rollbackRoute(oldOprPeriodId, oprStaffId);
            }

            // 找到资源库对应的接入编码
            sql = new StringBuffer();
            // Query 2 requires a live request in state 170018. If none exists, the AppException
            // thrown here is caught below and rethrown with the same message. Nothing has been
            // cloned by then, but the rollback above has already run.
            sql.append("SELECT B.ACCESS_ID  ")
                    .append("FROM ASN_RES_REQUEST B  ")
                    .append("WHERE B.PROD_ID='").append(escapeLiteral(prodChangeVO.getProdID())).append("' ")
                    .append(" AND B.OPR_STATE_ID=").append(170018)
                    .append(" AND B.DELETE_STATE='0'");
            rs = dao.executeQuery(sql.toString());
            if (rs.next()) {
                accessId = rs.getString("ACCESS_ID");
            } else {
                rs.close();
                throw new AppException("没有找到产品对应的接入编码！");
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            // The same dao object is used again by the second try block, whose finally calls
            // cleanUp once more.
            dao.cleanUp();
        }

        // 克隆接入记录
        String[] rs = changeRouteDAO.cloneAccessRecord(accessId, oprStaffId, "-1");
        String flag = rs[0];
        String newAccessId = rs[1];

        // 获取最新路由
        AsnResRequestVO reqVO = getRequestVOByAccessId(newAccessId);

        // 有旧端口时，路由必须完整
        if (!prodChangeVO.getOldPortID().equals("") || !prodChangeVO.getOldPortID().equals("")) {
            if (reqVO.getAsnAccessVOs() == null || reqVO.getAsnAccessVOs().length < 3) {
                throw new AppException("产品路由不完整！");
            }
            if (reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs() == null || reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs().length == 0) {
                throw new AppException("线路路由缺失！");
            }
        }

        try {
            // Route regeneration runs only for flags -1 and 1. It also needs exactly three access
            // entries with a non-empty link list at [2]. Otherwise the existing route at [2] is
            // kept as it is.
            if (flag.equals("-1") || flag.equals("1")) {
                if (reqVO.getAsnAccessVOs() != null && reqVO.getAsnAccessVOs().length == 3
                        && reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs() != null && reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs().length > 0) {
                    // The first link of entry [2] serves two purposes. It is the walk's starting
                    // point in the non-TJ case, and its LINK_ID names the rows deleted and
                    // re-inserted below.
                    AsnResLinkVO bala_port_linkVO = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs()[0];
                    ArrayList<AsnResLinkVO> newLinkVOList = null;
                    // With action 4401 equal to "3", the whole link array of entry [2] goes to the
                    // TJ variant, which keeps its leading type-315 entries. Otherwise only the
                    // first link is passed and the walk rebuilds everything after it.
                    if (FunctionVO.getAction(4401).equals("3")) {
                        newLinkVOList = generateNewLineRouteForTJ(reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs(), newAccessId);
                    } else {
                        newLinkVOList = generateNewLineRoute(bala_port_linkVO, newAccessId);
                    }

                    // The list cannot be empty, because both generators add their start entry
                    // first. Its last entry must sit under a type-302 parent. If it does not, the
                    // method stops here before any link row is deleted.
                    AsnResLinkVO endResource = newLinkVOList.get(newLinkVOList.size() - 1);
                    if (endResource.getParentResTypeID() != 302) {
                        throw new AppException("未找到连接至机架的路由！");
                    }
                    // Every entry gets link type 30, and both members of each adjacent type-315
                    // pair are flagged "1". For types 802, 315, 315, 802 the middle two are
                    // flagged and the pairs keep their earlier flags. A null flag is appended to
                    // the INSERT as the text null.
                    AsnResLinkVO currentLinkVO = newLinkVOList.get(0);
                    currentLinkVO.setLinkTypeID(30);
                    for (int i = 1; i < newLinkVOList.size(); i++) {
                        AsnResLinkVO lastLinkVO = newLinkVOList.get(i - 1);
                        currentLinkVO = newLinkVOList.get(i);
                        currentLinkVO.setLinkTypeID(30);
                        if (lastLinkVO.getResTypeID() == 315 && currentLinkVO.getResTypeID() == 315) {
                            lastLinkVO.setIsConjunction("1");
                            currentLinkVO.setIsConjunction("1");
                        }
                    }

                    // 新机架与原机架的比较，结果未使用
                    if (!prodChangeVO.getNewRackID().equals(endResource.getParentResID())) {
                    }

                    // 删除原有算路路由
                    sql = new StringBuffer();
                    // The live rows under that LINK_ID are removed with a DELETE, not a soft
                    // delete. One INSERT per list entry follows, with SEQ and LAYER both set to
                    // the 1-based position, so the third entry gets 3 and 3.
                    sql.append("DELETE FROM ASN_RES_LINK WHERE LINK_ID='").append(bala_port_linkVO.getLinkID()).append("' AND DELETE_STATE='0'");
                    dao.executeUpdate(sql.toString());
                    // 插入新路由
                    for (int j = 0; j < newLinkVOList.size(); j++) {
                        AsnResLinkVO linkVO = newLinkVOList.get(j);
                        sql = new StringBuffer();
                        sql.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)")
                                .append(" VALUES('").append(bala_port_linkVO.getLinkID()).append("',")
                                .append(j + 1).append(",")
                                .append(j + 1).append(",")
                                .append(linkVO.getResTypeID()).append(",'")
                                .append(linkVO.getResID()).append("',")
                                .append(linkVO.getParentResTypeID()).append(",'")
                                .append(linkVO.getParentResID()).append("',")
                                .append(linkVO.getLinkTypeID()).append(",'0','")
                                .append(linkVO.getIsConjunction()).append("')");
                        dao.executeUpdate(sql.toString());
                    }
                    // The new route replaces entry [2]'s array, so the port step just below and
                    // the layer-3 search further down read the regenerated list.
                    reqVO.getAsnAccessVOs()[2].setAsnResLinkVOs(newLinkVOList.toArray(new AsnResLinkVO[0]));

                    // 补充端口路由
                    AsnResLinkVO[] currentLinkVOs = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs();
                    AsnResLinkVO[] newLinkVOs = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs();
                    // The last link of entry [1] is overwritten with the type, id and parents of
                    // the new route's last entry. The change is made in the database by LINK_ID
                    // and LAYER and in memory, so the last entries of [1] and [2] then name the
                    // same resource.
                    if (currentLinkVOs.length > 0 && newLinkVOs.length > 0) {
                        AsnResLinkVO oldPortVO = currentLinkVOs[currentLinkVOs.length - 1];
                        AsnResLinkVO newPortVO = newLinkVOs[newLinkVOs.length - 1];
                        sql = new StringBuffer();
                        sql.append("UPDATE ASN_RES_LINK")
                                .append(" SET RES_TYPE_ID=").append(newPortVO.getResTypeID())
                                .append(",RES_ID='").append(newPortVO.getResID())
                                .append("',PARENT_RES_TYPE_ID=").append(newPortVO.getParentResTypeID())
                                .append(",PARENT_RES_ID='").append(newPortVO.getParentResID())
                                .append("'")
                                .append(" WHERE LINK_ID='").append(oldPortVO.getLinkID())
                                .append("' AND LAYER=").append(oldPortVO.getLayer())
                                .append(" AND DELETE_STATE='0'");
                        dao.executeUpdate(sql.toString());

                        // The in-memory copy changes too. The array read again below from entry
                        // [1] is the same object, so it sees these values.
                        currentLinkVOs[currentLinkVOs.length - 1].setResTypeID(newPortVO.getResTypeID());
                        currentLinkVOs[currentLinkVOs.length - 1].setResID(newPortVO.getResID());
                        currentLinkVOs[currentLinkVOs.length - 1].setParentResTypeID(newPortVO.getParentResTypeID());
                        currentLinkVOs[currentLinkVOs.length - 1].setParentResID(newPortVO.getParentResID());
                    }
                }
            }
            // 更新端口及端子路由
            AsnResLinkVO[] currentLinkVOs = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs();
            AsnResLinkVO[] newLinkVOs = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs();
            // Port replacement runs only when entry [1] has exactly three links and the new port
            // is non-empty and differs from the old one. It rewrites every live link row in the
            // clone's type-2 access whose RES_ID is the old port, setting the new port and its
            // equipment as parent.
            if (currentLinkVOs.length == 3 && prodChangeVO.getNewPortID() != null && !prodChangeVO.getNewPortID().equals("") && !prodChangeVO.getNewPortID().equals(prodChangeVO.getOldPortID())) {
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(prodChangeVO.getNewPortTypeID())
                        .append(", RES_ID = '").append(escapeLiteral(prodChangeVO.getNewPortID()))
                        .append("', PARENT_RES_TYPE_ID =").append(prodChangeVO.getEqpTypeID()).append(", PARENT_RES_ID = '")
                        .append(escapeLiteral(prodChangeVO.getEqpID()))
                        .append("'").append(" WHERE RES_ID = '").append(escapeLiteral(prodChangeVO.getOldPortID()))
                        .append("'").append("   AND DELETE_STATE = '0'")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 2)");

                dao.executeUpdate(sql.toString());
                sql = new StringBuffer();
                // The parent defaults to type 302 with the new rack id. The shelf lookup for the
                // new terminal overrides this. A non-empty RACK_ID keeps type 302 with that rack;
                // otherwise the shelf's equipment type and id are used. A terminal on a shelf with
                // no rack and equipment type 803 therefore gets parent 803.
                int newParentResTypeID = 302;
                String newParentResID = prodChangeVO.getNewRackID();

                sql.append("SELECT C.RACK_ID,C.EQP_TYPE_ID,C.EQP_ID  FROM RME_ELEC_TERM A, RME_MODULE B, RME_CNCT_SHELF C WHERE A.TERM_ID = '" + escapeLiteral(prodChangeVO.getNewTermID()) + "'");
                sql.append("   AND A.MODULE_ID = B.MODULE_ID")
                        .append("   AND B.SHELF_ID = C.SHELF_ID")
                        .append("   AND A.DELETE_STATE = '0'")
                        .append("   AND B.DELETE_STATE = '0'")
                        .append("   AND C.DELETE_STATE = '0'");

                // Only the first shelf row is read. With none, the parent stays type 302 with the
                // new rack id from the change VO.
                ResultSet queryRS = dao.executeQuery(sql.toString());
                if (queryRS.next()) {
                    String rackID = queryRS.getString("RACK_ID");
                    int eqpTypeID = queryRS.getInt("EQP_TYPE_ID");
                    String eqpID = queryRS.getString("EQP_ID");

                    if (rackID != null && !rackID.equals("")) {
                        newParentResTypeID = 302;
                        newParentResID = rackID;
                    } else {
                        newParentResTypeID = eqpTypeID;
                        newParentResID = eqpID;
                    }
                }
                queryRS.close();

                sql = new StringBuffer();
                // Layer 2 of the clone's type-2 access becomes the new terminal, under the parent
                // chosen above.
                sql.append("UPDATE ASN_RES_LINK")
                        .append("   SET RES_TYPE_ID =").append(315)
                        .append(", RES_ID = '").append(escapeLiteral(prodChangeVO.getNewTermID())).append("'")
                        .append(", PARENT_RES_TYPE_ID =").append(newParentResTypeID)
                        .append(", PARENT_RES_ID = '").append(escapeLiteral(newParentResID)).append("'")
                        .append(" WHERE DELETE_STATE = '0' AND LAYER = 2")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 2)");
                dao.executeUpdate(sql.toString());

                // 上级资源类型为803时，同时修改第三层路由
                if (newParentResTypeID == 803) {
                    // When the terminal's parent is type-803 equipment, entry [2]'s route must
                    // contain an entry under that same equipment. The first such entry's id is
                    // written into layer 3 of the type-2 access. If none is found the method
                    // throws, after the port and layer-2 updates have already run.
                    boolean flagTmp = false;
                    for (int i = 0; i < newLinkVOs.length; i++) {
                        if (newLinkVOs[i].getParentResID().equals(newParentResID)) {
                            sql = new StringBuffer();
                            sql.append("UPDATE ASN_RES_LINK")
                                    .append("   SET RES_TYPE_ID =").append(315)
                                    .append(", RES_ID = '").append(newLinkVOs[i].getResID()).append("'")
                                    .append(", PARENT_RES_TYPE_ID =").append(newParentResTypeID)
                                    .append(", PARENT_RES_ID = '").append(newParentResID).append("'")
                                    .append(" WHERE DELETE_STATE = '0' AND LAYER = 3")
                                    .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                                    .append("                     FROM ASN_ACCESS A")
                                    .append("                    WHERE A.ACCESS_ID = '")
                                    .append(newAccessId).append("'")
                                    .append("                      AND A.DELETE_STATE = '0'")
                                    .append("                      AND A.ACCESS_TYPE = 2)");
                            dao.executeUpdate(sql.toString());
                            flagTmp = true;
                            break;
                        }
                    }
                    if (flagTmp == false) {
                        throw new AppException("选择的adsl下延端口不在该产品的线路路由中，无法配置端口！");
                    }
                }
            } else if ((prodChangeVO.getOldPortID() == null || prodChangeVO.getOldPortID().trim().equals(""))
                    && (prodChangeVO.getNewPortID() == null || prodChangeVO.getNewPortID().trim().equals(""))
                    && (prodChangeVO.getNewTermID() != null && !prodChangeVO.getNewTermID().trim().equals(""))) {
                // Terminal-only change: no old or new port, but a new terminal. Only layer 1 of
                // the type-2 access is rewritten, always under parent type 302 and the given new
                // rack id.
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(315)
                        .append(", RES_ID = '").append(escapeLiteral(prodChangeVO.getNewTermID()))
                        .append("', PARENT_RES_TYPE_ID =").append(302).append(", PARENT_RES_ID = '")
                        .append(escapeLiteral(prodChangeVO.getNewRackID())).append("'")
                        .append(" WHERE DELETE_STATE = '0' AND LAYER = 1")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 2)");
                dao.executeUpdate(sql.toString());

            } else if (!prodChangeVO.getNewPortID().equals(prodChangeVO.getOldPortID())) {
                // Reached when the ports differ but neither branch above applied, for example when
                // entry [1] does not hold exactly three links. Equal ports fall through with no
                // port or terminal change.
                throw new AppException("数据不完整，请检查割接新旧路由数据！");
            }

            // 编码更新
            if (!prodChangeVO.getOldCodeID().equals(prodChangeVO.getNewCodeID())) {
                // Numbers in the type-1 access are replaced by matching RES_ID, and both the
                // resource and the parent are set to the new code and its type. CODE_NAME is
                // refreshed from CODE_RES here only when action 4401 is not "1". For "1", the
                // logic-code step below sets it from CODE_SHLR_LOGIC instead.
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(prodChangeVO.getNewCodeTypeID())
                        .append(", RES_ID = '").append(prodChangeVO.getNewCodeID())
                        .append("', PARENT_RES_TYPE_ID =").append(prodChangeVO.getNewCodeTypeID())
                        .append(", PARENT_RES_ID = '").append(prodChangeVO.getNewCodeID())
                        .append("'").append(" WHERE RES_ID = '").append(prodChangeVO.getOldCodeID())
                        .append("'").append("   AND DELETE_STATE = '0'")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 1)");
                dao.executeUpdate(sql.toString());
                if (!FunctionVO.getAction(4401).equals("1")) {
                    sql = new StringBuffer();
                    sql.append("UPDATE ASN_RES_REQUEST").append(" SET CODE_NAME = (SELECT CODE_NAME ")
                            .append("                 FROM CODE_RES")
                            .append("                 WHERE CODE_ID = '").append(prodChangeVO.getNewCodeID()).append("'")
                            .append("                 AND DELETE_STATE = '0')").append(" WHERE ACCESS_ID = '")
                            .append(newAccessId).append("'")
                            .append(" AND DELETE_STATE = '0'");
                    dao.executeUpdate(sql.toString());
                }
            }

            // 逻辑编码更新
            if (!prodChangeVO.getOldLogicCodeID().equals(prodChangeVO.getNewLogicCodeID())) {
                // The logic code is replaced the same way, matched by its old RES_ID within the
                // clone's type-1 access. It runs only when the old and new logic codes differ.
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(prodChangeVO.getNewLogicCodeTypeID())
                        .append(", RES_ID = '").append(prodChangeVO.getNewLogicCodeID())
                        .append("', PARENT_RES_TYPE_ID =").append(prodChangeVO.getNewLogicCodeTypeID())
                        .append(", PARENT_RES_ID = '").append(prodChangeVO.getNewLogicCodeID())
                        .append("'").append(" WHERE RES_ID = '").append(prodChangeVO.getOldLogicCodeID())
                        .append("'").append("   AND DELETE_STATE = '0'")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 1)");
                dao.executeUpdate(sql.toString());

                // 开关4401为1时，同时更新编码名称
                if (FunctionVO.getAction(4401).equals("1")) {
                    sql = new StringBuffer();
                    sql.append("UPDATE ASN_RES_REQUEST").append(" SET CODE_NAME = (SELECT CODE_NAME ")
                            .append("                 FROM CODE_SHLR_LOGIC")
                            .append("                 WHERE CODE_ID = '").append(prodChangeVO.getNewLogicCodeID()).append("'")
                            .append("                 AND DELETE_STATE = '0')").append(" WHERE ACCESS_ID = '")
                            .append(newAccessId).append("'")
                            .append(" AND DELETE_STATE = '0'");
                    dao.executeUpdate(sql.toString());
                }
            }

            // 更新路由中各资源的占用状态
            sql = new StringBuffer();
            // Marks what the clone's links reference as occupied. Terminals go from 170001 and
            // 170029 to 170002 and from 170005 to 170003. Pairs go from 170001 and 170029 to
            // 170002. Ports, codes and logic codes go from 170001 to 170002, and subnets from
            // 170007 to 170002. No target state is also a source state in the same table, so the
            // order of these updates does not change the outcome.
            sql.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND TERM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(315).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170029).append("' AND TERM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(315).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(170003).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170005).append("' AND TERM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(315).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            // Cable pairs take the same two 170002 transitions as terminals but have no 170005
            // step.
            sql.append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND PAIR_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(802).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170029).append("' AND PAIR_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(802).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            // The port update uses no RES_TYPE_ID filter. It matches every RES_ID in the clone's
            // links against PORT_ID.
            sql.append("UPDATE RME_PORT SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND PORT_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CODE_RES SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND CODE_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(6000).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND CODE_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(6039).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            // Subnets move from 170007 to 170002. rollbackRoute moves them back to 170007, not to
            // 170001 as it does for the other resources.
            sql.append("UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170007).append("' AND IP_SEGM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(2101).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            // 更新对帐
            sql = new StringBuffer();
            // The reconciliation row is marked only after every route and state update above
            // succeeded. Any exception before this point skips it.
            sql.append("UPDATE RECON_PROD SET IS_SUCCEED='1' WHERE RECON_PRJ_NO='")
                    .append(escapeLiteral(ReconPrjNo)).append("' AND RECON_TYPE='")
                    .append(escapeLiteral(ReconType)).append("' AND RES_ID='")
                    .append(escapeLiteral(prodChangeVO.getProdID())).append("' AND DELETE_STATE='0'");
            dao.executeUpdate(sql.toString());

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure reaches the caller as a new AppException carrying only the message,
            // including AppExceptions thrown inside this block.
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

        return true;
    }
	/**
	 * Collects the cable sections that end at sectID and whose chain, followed from begin to end
	 * through type-808 ends, reaches a type-302 begin equal to beginID. Any exception becomes an
	 * AppException with the original message. dao is released in finally.
	 */
	public AsnResLinkVO[] getConnLine(String sectID, String beginID)
			throws AppException
	{
		ArrayList linkList = new ArrayList();
		// sectIDArr holds the candidate section ids. cableSectArr receives the candidates whose
		// chain reaches beginID.
		ArrayList sectIDArr = new ArrayList();
		ArrayList cableSectArr = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			// Sections ending at sectID are candidates; with none, the loop below is skipped.
			rs = dao.executeQuery("SELECT CBL_SECT_ID FROM CBL_CABLE_SECT " + 
					"WHERE END_ID='" + escapeLiteral(sectID) + "' AND DELETE_STATE='0'");
			while(rs.next())
			{
				sectIDArr.add(rs.getString("CBL_SECT_ID"));
			}
			rs.close();
			for(int i = 0; i < sectIDArr.size(); i++)
			{
				String tempSectID = (String)sectIDArr.get(i);
				// Walks from this section toward its start, following sections whose begin ID is
				// the previous end ID through type-808 ends and skipping self-loops; only rows
				// with BEGIN_TYPE_ID 302 are returned.
				rs = dao.executeQuery("SELECT /*+ FIRST_ROWS */ BEGIN_ID " + 
						" FROM CBL_CABLE_SECT " + 
						"WHERE DELETE_STATE = '0' " + 
						"  AND BEGIN_TYPE_ID=302 " + 
						"  START WITH CBL_SECT_ID = '" + escapeLiteral(tempSectID) + "'" + 
						" CONNECT BY PRIOR BEGIN_ID = END_ID AND END_TYPE_ID=808 AND BEGIN_ID<>END_ID AND DELETE_STATE='0'");
				// The loop stops at the first match, which is why the query asks for its first
				// rows fast.
				boolean bFind = false;
				while(rs.next())
				{
					if(rs.getString("BEGIN_ID").equals(beginID))
					{
						bFind = true;
						break;
					}
				}
				// Each candidate's result set is closed before the next candidate's query runs on
				// the same dao.
				rs.close();
				if(bFind)
				{
					cableSectArr.add(tempSectID);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return (AsnResLinkVO[])linkList.toArray(new AsnResLinkVO[0]);
	}

	/*
	 * 业务请求撤销
	 */
	public void rollbackRoute(String accessID, String reqAction) throws AppException
	{
		// Releases the resources held by one access, then soft-deletes its links, access rows,
		// request and product relation. The order keeps every subquery able to see the live rows
		// it joins on. Resources on shared type-3 links are released only when no other 170020
		// request still uses them.
		SimpleDAO dao = new SimpleDAO();

		try 
		{
			// Computed before any update because the soft deletes below remove the ASN_ACCESS rows
			// this query joins on; run afterwards, it would find nothing and always release shared
			// resources.
			String sqlHavingAccess = "SELECT TA.ACCESS_ID " + 
					" FROM ASN_RES_REQUEST TA, ASN_ACCESS TB " + 
					"WHERE TA.ACCESS_ID = TB.ACCESS_ID " + 
					"  AND TB.LINK_ID IN (SELECT LINK_ID " + 
					"                       FROM ASN_ACCESS " + 
					"                      WHERE ACCESS_ID = '" + escapeLiteral(accessID) + "'" + 
					"                        AND ACCESS_TYPE = 3" + 
					"                        AND IS_SHARE = '1'" + 
					"                        AND DELETE_STATE='0')" + 
					"  AND TA.OPR_STATE_ID='170020'" + 
					"  AND TA.DELETE_STATE='0'" + 
					"  AND TB.DELETE_STATE='0'";
			boolean bHavingAccess = false;
			ResultSet rsHavingAccess = null;
			rsHavingAccess = dao.executeQuery(sqlHavingAccess);
			
			while(rsHavingAccess.next())
			{
				String tempAccessID = rsHavingAccess.getString("ACCESS_ID");
				// Any other access still on the shared link with a request in state 170020 keeps
				// the shared resources held; the access being rolled back does not count itself.
				if(!accessID.equals(tempAccessID))
				{
					bHavingAccess = true;
					break;
				}
			}
			rsHavingAccess.close();
			
			// All release steps must run before ASN_RES_LINK and ASN_ACCESS are soft-deleted,
			// because each subquery matches only rows with DELETE_STATE='0'.
			String sql="UPDATE RME_PORT SET OPR_STATE_ID='170001' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND PORT_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			// Ports are released for every link of the access, with no type or layer filter.
			dao.executeUpdate(sql);
			
			sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND TERM_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=2 AND B.LAYER=2)";
			// Type-2 terminals are limited to layer 2 of the type-2 access. That position is
			// released whether or not the type-3 link is shared.
			dao.executeUpdate(sql);
			
			// Each update moves terminals only from one prior state, so the 170002 and 170003
			// transitions do not touch each other's rows.
			sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170005' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170003' " + 
					"AND TERM_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=2 AND B.LAYER=2)";
			dao.executeUpdate(sql);
			
			// Type-3 terminals and cable pairs are released only when no other access shares the
			// link.
			if(!bHavingAccess)
			{
				sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001' " + 
						"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
						"AND TERM_ID IN (SELECT B.RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
						"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
						"AND A.LINK_ID = B.LINK_ID " + 
						"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=3)";
				dao.executeUpdate(sql);
				
				sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170005' " + 
						"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170003' " + 
						"AND TERM_ID IN (SELECT B.RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
						"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
						"AND A.LINK_ID = B.LINK_ID " + 
						"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=3)";
				dao.executeUpdate(sql);
				
				
				sql = "UPDATE CBL_PAIR SET OPR_STATE_ID='170001' " + 
						"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
						"AND PAIR_ID IN (SELECT B.RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
						"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='802' " + 
						"AND A.LINK_ID = B.LINK_ID " + 
						"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
				// Pairs have only the 170002 to 170001 step, and only when no other access shares
				// the link.
				dao.executeUpdate(sql);
				}
		
			//释放占用的代码资源
			sql = "UPDATE CODE_RES SET OPR_STATE_ID='170001' " +
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " +
					"AND CODE_ID IN (SELECT B.RES_ID " +
					" FROM ASN_ACCESS A, ASN_RES_LINK B " +
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='6000' " +
					"AND A.LINK_ID = B.LINK_ID " +
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			// Same release as above, on CODE_SHLR_LOGIC for RES_TYPE_ID 6039 instead of 6000.
			sql = "UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID='170001' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND CODE_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='6039' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			// Subnets go to 170007 rather than 170001 like the other resources.
			sql = "UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='170007' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND IP_SEGM_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='2101' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			// Must precede the ASN_ACCESS soft delete, since the link IDs are found through
			// ASN_ACCESS rows that are still live.
			sql = "UPDATE ASN_RES_LINK SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE LINK_ID IN (SELECT LINK_ID FROM ASN_ACCESS " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0' AND IS_SHARE='0')";
			// Only unshared links are dropped here; shared links are handled below.
			dao.executeUpdate(sql);
			
			//删除共用链路只需证明这是最后一条链路
			if(!bHavingAccess)
			{
				// A shared link is dropped only when no other access uses it, so the last user
				// clears it.
				sql = "UPDATE ASN_RES_LINK SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
						"WHERE LINK_ID IN (SELECT LINK_ID FROM ASN_ACCESS " + 
						"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0' AND IS_SHARE='1')";
				dao.executeUpdate(sql);
			}
			
			// The access rows are deleted after both link deletions, because those deletions find
			// their LINK_IDs through live ASN_ACCESS rows. The request and product-relation rows
			// are then matched by ACCESS_ID alone.
			sql = "UPDATE ASN_ACCESS SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
			
			sql = "UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
			
			sql = "UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
	}

	/**
	 * Prepares a reconciliation project. It replaces the project's RECON_PROD list with one row
	 * per product and marks the terminals of those products' 170018 routes as 170005. Then it sets
	 * the project schedule to 160002. A call for a project already at 160002 returns without any
	 * change.
	 */
	public void resCutReady(String projID, String reconType, ArrayList prodList, String bPortCutReady)
			throws AppException
	{
		SimpleDAO dao = new SimpleDAO();
		try
		{
			// On the early return below, cleanUp in the finally block still runs.
			ResultSet rs1 = dao.executeQuery("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID='" + escapeLiteral(projID) + "' AND DELETE_STATE='0'");
			// A project already at schedule 160002 is skipped, so repeat calls change nothing; a
			// missing project row does not stop the run.
			if(rs1.next() && rs1.getInt("PROJ_SCHE")==160002)
			{
				return;
			}
			rs1.close();
			// Earlier RECON_PROD rows for the project are soft-deleted first, so the inserts below
			// replace the list rather than add to it.
			String sql = "UPDATE RECON_PROD SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE RECON_PRJ_NO='" + escapeLiteral(projID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
			for(int i = 0; i < prodList.size(); i++)
			{
				ProdChangeVO vo = (ProdChangeVO)prodList.get(i);
				StringBuffer buf = new StringBuffer();
				// Each row starts with IS_SUCCEED '0'. changeRoute and changeBusiRoute set it to
				// '1' for the product they process. RES_TYPE_ID is appended unquoted, as a number.
				buf.append("INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_ID,RES_TYPE_ID,RECON_TIME,DELETE_STATE,IS_SUCCEED)").
					append(" VALUES('").append(escapeLiteral(projID)).append("','").append(escapeLiteral(reconType)).append("','").append(escapeLiteral(String.valueOf(vo.getProdID()))).append("',").
					append(vo.getProdTypeID()).append(",SYSDATE,'0','0')");
				dao.executeUpdate(buf.toString());
			}
			StringBuffer buf = new StringBuffer();
			// Runs after the inserts because it joins RECON_PROD for this project to find the
			// terminals to mark 170005.
			buf.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170005'").
				append(" WHERE TERM_ID IN(").
				append(" SELECT C.RES_ID").
				append("   FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C, RECON_PROD D").
				append(" WHERE A.PROD_ID = D.RES_ID").
				append("   AND A.ACCESS_ID = B.ACCESS_ID").
				append("   AND B.LINK_ID = C.LINK_ID").
				append("   AND A.DELETE_STATE = '0'").
				append("   AND B.DELETE_STATE = '0'").
				append("   AND C.DELETE_STATE = '0'").
				append("   AND C.RES_TYPE_ID=315").
				append("   AND A.OPR_STATE_ID = '170018'").
				append("   AND D.RECON_PRJ_NO='").append(escapeLiteral(projID)).append("') AND DELETE_STATE='0'");
			dao.executeUpdate(buf.toString());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}

		// Runs only after the try block succeeds; any failure above throws first, so the schedule
		// is not advanced.
		CutOverDAO dao1 = new CutOverDAO();
		dao1.setProjSche(projID, "160002");
	}

	/**
	 * Loads the first live request for a product in the given state, then its access rows, then
	 * each access's links ordered by link type and layer. The access query has no ORDER BY, unlike
	 * the one in getRequestVOByAccessId. The array's order is whatever the database returns.
	 */
	public AsnResRequestVO getRequestVOByProdId(String prodID, String oprStateID)
			throws AppException
	{
		AsnResRequestVO vo = new AsnResRequestVO();
		SimpleDAO dao = new SimpleDAO();
		try
		{
			ResultSet rs = null;
			String sql = "SELECT *" + 
					" FROM ASN_RES_REQUEST " + 
					"WHERE PROD_ID = '" + escapeLiteral(prodID) + "'" + 
					"   AND DELETE_STATE = '0'" + 
					"   AND OPR_STATE_ID = '" + escapeLiteral(oprStateID) + "'";
			rs = dao.executeQuery(sql);
			// Only the first matching request row is read; with no match the VO keeps its
			// defaults.
			if(rs.next())
			{
				// Columns are copied one by one. getInt reads a NULL OPR_STATE_ID or ACC_MODE as
				// 0.
				vo.setAccessID(rs.getString("ACCESS_ID"));
				vo.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
				vo.setRequestAction(rs.getString("REQUEST_ACTION"));
				vo.setCustName(rs.getString("CUST_NAME"));
				vo.setCustGrade(rs.getString("CUST_GRADE"));
				vo.setLinkMan(rs.getString("LINK_MAN"));
				vo.setLinkTel(rs.getString("LINK_TEL"));
				vo.setNetworkGrade(rs.getString("NETWORK_GRADE"));
				vo.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
				vo.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
				vo.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
				vo.setServiceGrade(rs.getString("SERVICE_GRADE"));
				vo.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
				vo.setSlaContent(rs.getString("SLA_CONTENT"));
				vo.setProdID(rs.getString("PROD_ID"));
				vo.setProdType(rs.getString("PROD_TYPE"));
				vo.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
				vo.setRelaProdID(rs.getString("RELA_PROD_ID"));
				vo.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
				vo.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
				vo.setRequestTime(rs.getString("REQUEST_TIME"));
				vo.setReasonID(rs.getString("REASON_ID"));
				vo.setReasonRemark(rs.getString("REASON_REMARK"));
				vo.setRegionNo(rs.getString("REGION_NO"));
				vo.setDireID(rs.getString("DIRE_ID"));
				vo.setDireName(rs.getString("DIRE_NAME"));
				vo.setCodeName(rs.getString("CODE_NAME"));
				vo.setGroupCode(rs.getString("GROUP_CODE"));
				vo.setRegionCode(rs.getString("REGIONCODE"));
				vo.setSegmID(rs.getString("SEGM_ID"));
				vo.setStandName(rs.getString("STAND_NAME"));
				vo.setOprStateID(rs.getInt("OPR_STATE_ID"));
				vo.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
				vo.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));
				vo.setOrderCode(rs.getString("ORDER_CODE"));
				vo.setRefTelNbr(rs.getString("REF_TEL_NBR"));
				vo.setAccMode(rs.getInt("ACC_MODE"));
				vo.setRouteTxt(rs.getString("ROUTE_TXT"));
			}
			rs.close();

			ArrayList accessArr = new ArrayList();
			 // With no request row, the access id comes from the empty VO. String.valueOf turns a
			 // null id into the text null, so the query then looks for ACCESS_ID 'null'.
			 sql = "SELECT * FROM ASN_ACCESS " + 
					"WHERE ACCESS_ID='" + escapeLiteral(String.valueOf(vo.getAccessID())) + "' AND DELETE_STATE='0'";
			 rs = dao.executeQuery(sql);
			 while(rs.next())
			 {
				 AsnAccessVO tVo = new AsnAccessVO();
				 tVo.setAccessID(rs.getString("ACCESS_ID"));
				 tVo.setLinkID(rs.getString("LINK_ID"));
				 tVo.setAccessType(rs.getInt("ACCESS_TYPE"));
				 tVo.setOprStateID(rs.getInt("OPR_STATE_ID"));
				 tVo.setMntStateID(rs.getInt("MNT_STATE_ID"));
				 tVo.setIsShare(rs.getString("IS_SHARE"));
				 accessArr.add(tVo);
			 }
			 rs.close();
			 AsnAccessVO[] asnAccessVOArr = (AsnAccessVO[])accessArr.toArray(new AsnAccessVO[0]);
			 vo.setAsnAccessVOs(asnAccessVOArr);
			 for(int i = 0; i < asnAccessVOArr.length; i++)
			 {
				 // Rows are ordered by link type, then layer, so callers get each link's resources
				 // in that order.
				 rs = dao.executeQuery("SELECT * " + 
						"FROM ASN_RES_LINK " + 
						"WHERE LINK_ID = '" + escapeLiteral(String.valueOf(asnAccessVOArr[i].getLinkID())) + "'" + 
						"   AND DELETE_STATE = '0'" + 
						" ORDER BY LINK_TYPE_ID, LAYER");
				 ArrayList linkArr = new ArrayList();
				 while(rs.next())
				 {
					 AsnResLinkVO tVo = new AsnResLinkVO();
					 tVo.setLinkID(rs.getString("LINK_ID"));
					 tVo.setSeq(rs.getInt("SEQ"));
					 tVo.setLayer(rs.getInt("LAYER"));
					 tVo.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 tVo.setResID(rs.getString("RES_ID"));
					 tVo.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 tVo.setParentResID(rs.getString("PARENT_RES_ID"));
					 tVo.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
					 tVo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
					 linkArr.add(tVo);
				 }
				 rs.close();
				 AsnResLinkVO[] asnResLinkVOArr = (AsnResLinkVO[])linkArr.toArray(new AsnResLinkVO[0]);
				 asnAccessVOArr[i].setAsnResLinkVOs(asnResLinkVOArr);
			 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return vo;
	}

	/**
	 * Doubles single quotes so a value fits inside a quoted SQL literal, e.g. a'b becomes a''b.
	 * Null is returned as null, which string concatenation turns into the text null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * Method  : getRequestVOByAccessId   
     * <p>
     * Description : 根据AccessId获取请求信息
     * 1.取RequestVO 2.取Access列表 3.取link信息 
     *
     * @param   accessId
     * @return  当前RequestVO,包括Access列表及link信息
     * @throws AppException 
     */
    public AsnResRequestVO getRequestVOByAccessId(String accessId) throws AppException
    {

        // One StringBuffer and one SimpleDAO serve all three steps. The buffer is emptied with
        // delete before each later query.
        StringBuffer sql = new StringBuffer();
        AsnResRequestVO reqVO = new AsnResRequestVO();
        ResultSet rs = null;
        SimpleDAO dao1 = new SimpleDAO();

        try
        {
            /**
             * 1.先获取RequestVO
             */
            sql.append("SELECT *").append("  FROM ASN_RES_REQUEST")
                    .append(" WHERE ACCESS_ID = '")
                    .append(String.valueOf(accessId).replace("'", "''")).append("'")

                    .append("   AND DELETE_STATE = '0'");

            rs = dao1.executeQuery(sql.toString());
            // Only the first matching request row is read. With no match, reqVO is returned with
            // none of these fields set.
            if (rs.next())
            {
                reqVO.setAccessID(rs.getString("ACCESS_ID"));
                reqVO.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
                reqVO.setRequestAction(rs.getString("REQUEST_ACTION"));
                reqVO.setCustName(rs.getString("CUST_NAME"));
                reqVO.setCustGrade(rs.getString("CUST_GRADE"));
                reqVO.setLinkMan(rs.getString("LINK_MAN"));
                reqVO.setLinkTel(rs.getString("LINK_TEL"));
                reqVO.setNetworkGrade(rs.getString("NETWORK_GRADE"));
                reqVO.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
                reqVO.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
                reqVO.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
                reqVO.setServiceGrade(rs.getString("SERVICE_GRADE"));
                reqVO.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
                reqVO.setSlaContent(rs.getString("SLA_CONTENT"));
                reqVO.setProdID(rs.getString("PROD_ID"));
                reqVO.setProdType(rs.getString("PROD_TYPE"));
                reqVO.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
                reqVO.setRelaProdID(rs.getString("RELA_PROD_ID"));
                reqVO.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
                reqVO.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
                reqVO.setRequestTime(rs.getString("REQUEST_TIME"));
                reqVO.setReasonID(rs.getString("REASON_ID"));
                reqVO.setReasonRemark(rs.getString("REASON_REMARK"));
                reqVO.setRegionNo(rs.getString("REGION_NO"));
                reqVO.setDireID(rs.getString("DIRE_ID"));
                reqVO.setDireName(rs.getString("DIRE_NAME"));
                reqVO.setCodeName(rs.getString("CODE_NAME"));
                reqVO.setGroupCode(rs.getString("GROUP_CODE"));
                reqVO.setRegionCode(rs.getString("REGIONCODE"));
                reqVO.setSegmID(rs.getString("SEGM_ID"));
                reqVO.setStandName(rs.getString("STAND_NAME"));
                // getInt gives 0 for SQL NULL, so a missing state cannot be told from state 0.
                reqVO.setOprStateID(rs.getInt("OPR_STATE_ID"));

                reqVO.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
                reqVO.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));

                reqVO.setOrderCode(rs.getString("ORDER_CODE"));
                reqVO.setRefTelNbr(rs.getString("REF_TEL_NBR"));

                // As with OPR_STATE_ID, a NULL ACC_MODE becomes 0.
                reqVO.setAccMode(rs.getInt("ACC_MODE"));
                reqVO.setRouteTxt(rs.getString("ROUTE_TXT"));
            }
            // The ResultSet is closed before dao1 runs its next query, because one SimpleDAO
            // serves all three steps.
            rs.close();
            /**
             * 2.再获取Access列表
             */
            ArrayList arrayList = new ArrayList();

            // Clears the buffer so the access query does not trail the request SQL.
            sql.delete(0, sql.length());
            // Accesses are read for the access id stored from step 1 and are ordered by
            // ACCESS_TYPE, which fixes their order in the array.
            sql.append("SELECT *").append(" FROM ASN_ACCESS")
                    .append(" WHERE ACCESS_ID='")
                    .append(reqVO.getAccessID()).append("'")

                    .append(" AND DELETE_STATE='0'")
                    .append(" ORDER BY ACCESS_TYPE");

            rs = dao1.executeQuery(sql.toString());
            while (rs.next())
            {
                AsnAccessVO accessVO = new AsnAccessVO();

                accessVO.setAccessID(rs.getString("ACCESS_ID"));
                accessVO.setLinkID(rs.getString("LINK_ID"));
                accessVO.setAccessType(rs.getInt("ACCESS_TYPE"));
                accessVO.setOprStateID(rs.getInt("OPR_STATE_ID"));
                accessVO.setMntStateID(rs.getInt("MNT_STATE_ID"));
                accessVO.setIsShare(rs.getString("IS_SHARE"));

                arrayList.add(accessVO);
            }
            rs.close();

            // Passing a typed array makes toArray return AsnAccessVO[] for the cast. An empty list
            // gives a zero-length array, so step 3 runs no queries.
            AsnAccessVO accessVOs[] = (AsnAccessVO[]) arrayList.toArray(new AsnAccessVO[0]);
            reqVO.setAsnAccessVOs(accessVOs);

            /**
             *  3.最后获取link信息
             */
            for (int i = 0; i < accessVOs.length; i++)
            {
                sql.delete(0, sql.length());
                sql.append("SELECT *").append("  FROM ASN_RES_LINK")
                        .append(" WHERE LINK_ID = '")
                        .append(accessVOs[i].getLinkID()).append("'")

                        .append("   AND DELETE_STATE = '0'")
                        .append(" ORDER BY LINK_TYPE_ID, LAYER");

                // One query runs per access, each after the previous ResultSet has been closed.
                rs = dao1.executeQuery(sql.toString());

                // A fresh list per access keeps one access's links out of the next access's array.
                arrayList = new ArrayList();
                while (rs.next())
                {
                    AsnResLinkVO resLinkVO = new AsnResLinkVO();

                    resLinkVO.setLinkID(rs.getString("LINK_ID"));
                    resLinkVO.setSeq(rs.getInt("SEQ"));
                    resLinkVO.setLayer(rs.getInt("LAYER"));
                    resLinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
                    resLinkVO.setResID(rs.getString("RES_ID"));
                    resLinkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
                    resLinkVO.setParentResID(rs.getString("PARENT_RES_ID"));
                    resLinkVO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
                    resLinkVO.setIsConjunction(rs.getString("IS_CONJUNCTION"));

                    arrayList.add(resLinkVO);
                }
                rs.close();

                AsnResLinkVO linkVOs[] = (AsnResLinkVO[]) arrayList.toArray(new AsnResLinkVO[0]);
                accessVOs[i].setAsnResLinkVOs(linkVOs);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every failure, including SQL errors, reaches callers as AppException carrying only
            // the message.
            throw new AppException(e.getMessage());
        }
        finally
        {
            // cleanUp runs even when a query throws, because the close calls inside try are
            // skipped on error.
            dao1.cleanUp(); // 释放资源
        }

        return reqVO;
    }








    /**
     * 说明 -- 通过当前资源及资源类型查关联产品，不考虑无效状态
     * @param resType
     * @param resId
     * @return
     */
    @SuppressWarnings("null")
    public AsnResRequestVO[] getProdInfoByRes(String[] resType, String[] resId)
    {
        // Any switch value other than "1" sends the request to getProdInfoByCurrentResForTJWT, and
        // none of the code below runs.
        if (!(FunctionVO.getAction(4401).equals("1")))
            //若4401不是开关不是1，走以前逻辑
            return getProdInfoByCurrentResForTJWT(resType, resId);
        /**
         * 若4401开关是1，走现在逻辑
         * 根据传来的 资源类型 和 资源ID 来找关联的 产品ID列表
         * 再找出详细的 产品信息
         */
        ArrayList mResult = new ArrayList();// 最后的结果集

        // mVO points at the VO of the product whose rows are being read. Consecutive rows of one
        // product share it.
        AsnResRequestVO mVO = null;// 临时vo

        // An empty type array returns an empty array, not null, without touching the database.
        if (resType.length == 0)// 入参为空，返回空数组
        {
            return (AsnResRequestVO[]) mResult.toArray(new AsnResRequestVO[0]);
        }


        // The input is split into two groups. Ids of types 6000, 6039 and 6024 are compared
        // directly with link RES_IDs. Ids of any other type are kept together with their type so a
        // sub-select can expand them.
        ArrayList M6000ResIds = new ArrayList();// 存放要关联物理光缆查询的二级级联条件
        ArrayList<String> nz6000ResIds = new ArrayList<>();// 存放不是物理光缆的查询二级级联条件
        ArrayList<String> nz6000ResTypes = new ArrayList<>();// 存放不是物理光缆的资源类型

        // resId is read at the same index as resType, so it must be at least as long, or this
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < resType.length; i++)
        {
            // Types 6000, 6039 and 6024 are matched directly against ASN_RES_LINK.RES_ID. Every
            // other type is first expanded by a sub-select into the ids that link rows actually
            // hold.
            if (resType[i].equals("6000") || resType[i].equals("6039") || resType[i].equals("6024"))
            {
                M6000ResIds.add(resId[i]);
            }
            else
            {
                nz6000ResTypes.add(resType[i]);// 记录
                nz6000ResIds.add(resId[i]);// 记录
            }
        }


        StringBuffer mSql = new StringBuffer();

        // Opens the derived table B. Both branches below append into it and line 401 closes it.
        mSql.append("SELECT /*+FIRST_ROWS*/ DISTINCT A.* FROM ASN_RES_REQUEST A,(");

            // IN 列表按每 1000 个一组拆分
            for (int i = 0; i < (M6000ResIds.size() - 1) / 1000 + 1; i++)
            {
                // The enclosing loop runs (size - 1) / 1000 + 1 times. 2500 ids give 3 passes of
                // 1000, 1000 and 500, and 2000 ids give exactly 2. With no ids, Java's integer
                // division gives -1 / 1000 = 0, so one pass runs and breaks at once.
                StringBuffer M_IdList = new StringBuffer();

                if (M6000ResIds.size() != 0)
                {
                    for (int j = i * 1000; (j < M6000ResIds.size() && j < (i + 1) * 1000); j++)
                    {
                        if (M_IdList.length() > 0)
                        {
                            M_IdList.append(",");
                        }
                        // Doubling single quotes keeps the id inside its SQL string literal.
                        M_IdList.append("'").append(String.valueOf(M6000ResIds.get(j)).replace("'", "''")).append("'");
                    }
                }
                else
                {
                    // Leaving here emits no SELECT. That is why the other branch checks the list
                    // size before adding its UNION ALL.
                    break;
                }

                // Chunks after the first are joined with UNION ALL so B yields one PROD_ID column.
                if (i > 0)
                {
                    mSql.append(" UNION ALL");
                }

                //物理光缆
                mSql.append("   SELECT /*+FIRST_ROWS*/ A.PROD_ID")
                        .append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
                        .append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
                        .append("   AND B.LINK_ID = C.LINK_ID")
                        .append("   AND C.RES_ID IN (").append(M_IdList.toString()).append(")")

                        .append("   AND A.DELETE_STATE = '0'")
                        .append("   AND B.DELETE_STATE = '0'")
                        .append("   AND C.DELETE_STATE = '0'");
            }

            if (nz6000ResTypes.size() > 0)
            {
                // The UNION ALL is needed only when the physical-cable branch above produced a
                // SELECT.
                if (M6000ResIds.size() > 0)
                {
                    mSql.append(" UNION ALL");
                }

                // The non-number branch uses a single IN( whose list is the UNION ALL of one
                // sub-select per resource.
                mSql.append(" SELECT /*+FIRST_ROWS*/ TA.PROD_ID")
                        .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                        .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                        .append("   AND TB.LINK_ID = TC.LINK_ID")

                        .append("   AND TC.RES_ID IN(");

                // Each remaining resource adds one sub-select to the TC.RES_ID IN list, joined
                // with UNION ALL. The sub-select depends on its type.
                for (int i = 0; i < nz6000ResTypes.size(); i++)
                {
                    String typeid = nz6000ResTypes.get(i);
                    // Quotes are doubled here once, so every sub-select below can embed resid as a
                    // literal.
                    String resid = String.valueOf(nz6000ResIds.get(i)).replace("'", "''");
                    // Every resource after the first adds this UNION ALL, whatever its type. The
                    // branch chosen below adds the SELECT that follows it.
                    if (i > 0)
                    {
                        mSql.append(" UNION ALL");
                    }
                    // Type 302 yields the electrical terminals on the modules of every shelf in
                    // rack resid.
                    if (typeid.equals("302"))// 板卡、ONT
                    {
                        mSql.append(" SELECT MC.TERM_ID").append("  FROM RME_CNCT_SHELF MA,")
                                .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                                .append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
                                .append("   AND MB.MODULE_ID = MC.MODULE_ID")

                                .append("   AND MA.DELETE_STATE = '0'")
                                .append("   AND MB.DELETE_STATE = '0'")
                                .append("   AND MC.DELETE_STATE = '0'")

                                .append("   AND MA.RACK_ID = '").append(resid).append("'");

                    }
                    else if (typeid.equals("801"))// 互联位置(传入光缆段ID)
                    {
                        // Finds pairs with the same CABLENO as the pairs on section resid, across
                        // every section of that section's cable, and returns the far end of their
                        // conjunctions. The second half repeats this with A and B swapped, because
                        // the pair may sit on either side of CBL_CONJUNCTION and the far end must
                        // be of type 315.
                        mSql.append("  SELECT F.RESB_ID")
                                .append("    FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                                .append("         CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                                .append("   WHERE A.BEGIN_ID = B.BEGIN_ID")
                                .append("     AND A.CBL_ID = C.CBL_ID")
                                .append("     AND C.CBL_ID = B.CBL_ID")
                                .append("     AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                                .append("     AND E.CABLE_SECT_ID = '").append(resid).append("'")
                                .append("     AND D.CABLENO = E.CABLENO")
                                .append("     AND D.PAIR_ID = F.RESA_ID")
                                .append("     AND C.CBL_SECT_ID = '").append(resid).append("'")

                                .append("     AND F.RES_TYPEB_ID = 315")

                                .append("     AND A.DELETE_STATE = '0'")
                                .append("     AND B.DELETE_STATE = '0'")
                                .append("     AND C.DELETE_STATE = '0'")
                                .append("     AND D.DELETE_STATE = '0'")
                                .append("     AND E.DELETE_STATE = '0'")
                                .append("     AND F.DELETE_STATE = '0'")

                                .append(" UNION ALL")

                                .append("  SELECT F.RESA_ID")
                                .append("    FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                                .append("         CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                                .append("   WHERE A.BEGIN_ID = B.BEGIN_ID")
                                .append("     AND A.CBL_ID = C.CBL_ID")
                                .append("     AND C.CBL_ID = B.CBL_ID")
                                .append("     AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                                .append("     AND E.CABLE_SECT_ID = '").append(resid).append("'")
                                .append("     AND D.CABLENO = E.CABLENO")
                                .append("     AND D.PAIR_ID = F.RESB_ID")
                                .append("     AND C.CBL_SECT_ID = '").append(resid).append("'")

                                .append("     AND F.RES_TYPEA_ID = 315")

                                .append("     AND A.DELETE_STATE = '0'")
                                .append("     AND B.DELETE_STATE = '0'")
                                .append("     AND C.DELETE_STATE = '0'")
                                .append("     AND D.DELETE_STATE = '0'")
                                .append("     AND E.DELETE_STATE = '0'")
                                .append("     AND F.DELETE_STATE = '0'");


                    }
                    else if (typeid.equals("803") || typeid.equals("804"))
                    // 主设备、电子终端
                    {
                        // Types 803 and 804 yield the terminals on the modules of the shelves of
                        // equipment resid.
                        mSql.append(" SELECT MC.TERM_ID")
                                .append("  FROM RME_CNCT_SHELF MA,")
                                .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                                .append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
                                .append("   AND MB.MODULE_ID = MC.MODULE_ID")

                                .append("   AND MA.DELETE_STATE = '0'")
                                .append("   AND MB.DELETE_STATE = '0'")
                                .append("   AND MC.DELETE_STATE = '0'")

                                .append("   AND MA.EQP_ID = '").append(resid).append("'");

                    }
                    else
                        if (typeid.equals("313"))// 电子模块
                        {
                            // Type 313 yields the terminals of module resid itself.
                            mSql.append(" SELECT MC.TERM_ID")
                                    .append("  FROM RME_ELEC_TERM MC")
                                    .append(" WHERE MC.DELETE_STATE = '0'")
                                    .append("   AND MC.MODULE_ID = '").append(resid).append("'");
                        }
                        else
                            if (typeid.equals("2813"))// 一级用户端口
                            {
                                // Type 2813 yields the port id itself, but only while that port is
                                // not deleted.
                                mSql.append(" SELECT PORT_ID")
                                        .append("  FROM RME_PORT")
                                        .append(" WHERE DELETE_STATE = '0'")
                                        .append("   AND PORT_ID = '").append(resid).append("'");
                            }
                }

                // Closes the IN list, then drops deleted request, access and link rows of this
                // branch.
                mSql.append(")")

                        .append(" AND TA.DELETE_STATE = '0'")
                        .append(" AND TB.DELETE_STATE = '0'")
                        .append(" AND TC.DELETE_STATE = '0'");
            }


            // The outer query joins the collected PROD_ID values back to ASN_RES_REQUEST. DISTINCT
            // removes duplicates that UNION ALL and the chunks can produce, and the ORDER BY keeps
            // rows of one product next to each other.
            mSql.append(") B WHERE A.DELETE_STATE='0'")
                    .append(" AND A.PROD_ID=B.PROD_ID")
                    .append(" ORDER BY A.PROD_TYPE,A.PROD_ID,A.OPR_STATE_ID");

            ResultSet rs = null;
        SimpleDAO dao = new SimpleDAO();
        String oldProdID = null;

        try
        {
            // This single query returns whole ASN_RES_REQUEST rows, so every field below comes
            // from the same row.
            rs = dao.executeQuery(mSql.toString());

            // Grouping relies on the ORDER BY, which keeps all rows of one PROD_ID together. A
            // later row of the same product overwrites the fields set from the earlier one. For
            // product P with rows in states 170018 and then 170020, the result is one VO holding
            // the 170020 row's values.
            while (rs.next())
            {
                String prodID = rs.getString("PROD_ID");// 先取这个是产品ID
                // The first row always starts a new VO, because oldProdID starts as null and
                // equals(null) is false. A null PROD_ID throws here, and the catch then returns
                // null.
                if (!prodID.equals(oldProdID))
                {
                    mVO = new AsnResRequestVO();
                    mResult.add(mVO);
                }
                else
                {
                    mVO = (AsnResRequestVO) mResult.get(mResult.size() - 1);
                }
                oldProdID = prodID;


                mVO.setAccessID(rs.getString("ACCESS_ID"));
                mVO.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
                mVO.setRequestAction(rs.getString("REQUEST_ACTION"));
                mVO.setCustName(rs.getString("CUST_NAME"));
                mVO.setCustGrade(rs.getString("CUST_GRADE"));
                mVO.setLinkMan(rs.getString("LINK_MAN"));
                mVO.setLinkTel(rs.getString("LINK_TEL"));
                mVO.setNetworkGrade(rs.getString("NETWORK_GRADE"));
                mVO.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
                mVO.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
                mVO.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
                mVO.setServiceGrade(rs.getString("SERVICE_GRADE"));
                mVO.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
                mVO.setSlaContent(rs.getString("SLA_CONTENT"));
                mVO.setProdID(rs.getString("PROD_ID"));
                mVO.setProdType(rs.getString("PROD_TYPE"));
                mVO.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
                mVO.setRelaProdID(rs.getString("RELA_PROD_ID"));
                mVO.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
                mVO.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
                mVO.setRequestTime(rs.getString("REQUEST_TIME"));
                mVO.setReasonID(rs.getString("REASON_ID"));
                mVO.setReasonRemark(rs.getString("REASON_REMARK"));
                mVO.setRegionNo(rs.getString("REGION_NO"));
                mVO.setDireID(rs.getString("DIRE_ID"));
                mVO.setDireName(rs.getString("DIRE_NAME"));
                mVO.setCodeName(rs.getString("CODE_NAME"));
                mVO.setGroupCode(rs.getString("GROUP_CODE"));
                mVO.setRegionCode(rs.getString("REGIONCODE"));

                mVO.setSegmID(rs.getString("SEGM_ID"));
                mVO.setStandName(rs.getString("STAND_NAME"));
                // As above, NULL in OPR_STATE_ID or ACC_MODE is read as 0.
                mVO.setOprStateID(rs.getInt("OPR_STATE_ID"));

                mVO.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
                mVO.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));

                mVO.setOrderCode(rs.getString("ORDER_CODE"));
                mVO.setRefTelNbr(rs.getString("REF_TEL_NBR"));

                mVO.setAccMode(rs.getInt("ACC_MODE"));
                mVO.setRouteTxt(rs.getString("ROUTE_TXT"));
            }
            rs.close();
            rs = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure returns null, not an empty array, so callers must handle both.
            return null;
        }
        finally
        {
            // Runs on success and on failure, so the connection is released even when the loop
            // throws before rs.close.
            dao.cleanUp();
            dao = null;
        }

        return (AsnResRequestVO[]) mResult.toArray(new AsnResRequestVO[0]);
    }

	/**
	 * 描述：根据中继使用的资源信息获取对应电路业务所有信息。
	 */
	public AsnResRequestVO[] getProdInfoByCurrentRes(String[] poResType, String[] pstrResID) {
		// Finds products whose live links contain any of the given resources. It keeps each
		// PROD_ID once, with the columns of its first row, and adds the first type-6000 link id of
		// each. Only live requests in state 170018 are returned, in database order.
		ArrayList al = new ArrayList();
		// An empty type array returns an empty array without touching the database.
		if(poResType.length == 0) {
			return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
		}
		ArrayList alObjRes = new ArrayList();//需要到link中判断的id
		ArrayList alPortType = new ArrayList();//po_port的类型
		ArrayList alPortID = new ArrayList();
		for(int i = 0; i < poResType.length; i++){
			// Types 6000, 6039 and 6024 are compared straight against ASN_RES_LINK.RES_ID. Every
			// other type is kept with its ID so it can be expanded below into the term, pair or
			// port IDs it covers. pstrResID must be at least as long as poResType, and no type
			// entry may be null.
			if(poResType[i].equals("6000") || poResType[i].equals("6039") || poResType[i].equals("6024")){
				alObjRes.add(escapeLiteral(pstrResID[i]));
			} else {
				alPortType.add(poResType[i]);
				alPortID.add(escapeLiteral(pstrResID[i]));
			}
		}
		StringBuffer sbSQL = new StringBuffer();
		// Opens derived table B, which gathers PROD_ID values from the chunked id branches and
		// from the port branch. It is closed after both.
		sbSQL.append("SELECT /*+FIRST_ROWS*/ A.* FROM ASN_RES_REQUEST A,(");
		// The loop runs size/1000 + 1 times. So 2500 IDs give chunks of 1000, 1000 and 500, while
		// 2000 IDs give a third, empty pass that the length check below skips. Each chunk becomes
		// its own UNION ALL branch because an Oracle IN list accepts at most 1000 literals.
		for(int i = 0;i < alObjRes.size()/1000 + 1; i++){
			// When alObjRes is empty the loop still runs once, and this skip leaves the derived
			// table to the port branch alone.
			if(alObjRes.size() == 0){//列表为空则跳过
				continue;
			}
			StringBuffer temp = new StringBuffer();
			for(int u = i*1000; u < alObjRes.size() && u < (i+1)*1000; u++){//每个IN中最多只能放1000个
				if(temp.length() > 0){
					temp.append(",");
				}
				// Ids were escaped when collected, so here they are only wrapped in quotes.
				temp.append("'").append((String)(alObjRes.get(u))).append("'");
			}
			if(temp.length() == 0){//数量正好是1000的倍数时最后一段为空
				continue;
			}
			// Only the first chunk may leave out the UNION ALL prefix. An empty chunk can only
			// occur on the last pass, so no UNION ALL is left without a branch after it.
			if(i > 0){
				sbSQL.append(" UNION ALL");
			}
			// Each chunk matches link rows whose RES_ID is one of its ids and returns the owning
			// request's PROD_ID.
			sbSQL.append("   SELECT /*+FIRST_ROWS*/ A.PROD_ID")
					.append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
					.append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
					.append("   AND B.LINK_ID = C.LINK_ID")
					.append("   AND C.RES_ID IN (").append(temp.toString()).append(")")
					.append("   AND A.DELETE_STATE = '0'")
					.append("   AND B.DELETE_STATE = '0'")
					.append("   AND C.DELETE_STATE = '0'");
		}
		// The port branch needs a leading UNION ALL only when the chunk loop emitted a branch,
		// which it does whenever alObjRes is non-empty.
		if(alPortType.size() > 0){
			if(alObjRes.size() > 0){
				sbSQL.append(" UNION ALL");
			}
			sbSQL.append(" SELECT /*+FIRST_ROWS*/ TA.PROD_ID")
					.append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
					.append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
					.append("   AND TB.LINK_ID = TC.LINK_ID")
					.append("   AND TC.RES_ID IN(");
			
			// Each recognised port type adds one subquery of candidate resource IDs. These are
			// joined by UNION ALL inside the single IN( opened above.
			for(int i = 0; i < alPortType.size(); i++){
				String strPortType = (String) alPortType.get(i);
				String strPortID = (String) alPortID.get(i);
				if(i > 0){
					sbSQL.append(" UNION ALL");
				}
				// Type 302 expands to the terminals on every shelf of that rack.
				if(strPortType.equals("302")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.RACK_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("801")) {
					//获取所有可能的芯ID
					sbSQL.append(" SELECT MA.PAIR_ID")
							.append("  FROM CBL_PAIR MA")
							.append(" WHERE MA.DELETE_STATE = '0'")
							.append("   AND MA.CABLE_SECT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("313")) {
					// Type 313 expands to the terminals of that module. Type 801 just above
					// expands to every pair of that cable section, with no conjunction step as in
					// getProdInfoByRes.
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_ELEC_TERM MC")
							.append(" WHERE MC.DELETE_STATE = '0'")
							.append("   AND MC.MODULE_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("800")) {
					// Type 800 expands to every pair on any live section of that cable, matched by
					// CBL_ID.
					sbSQL.append(" SELECT MC.PAIR_ID")
							.append(" FROM CBL_CABLE_SECT MB , CBL_PAIR MC")
							.append(" WHERE MB.CBL_ID='").append(strPortID).append("'")
							.append(" AND MB.CBL_SECT_ID=MC.CABLE_SECT_ID")
							.append(" AND MB.DELETE_STATE='0'")
							.append(" AND MC.DELETE_STATE='0'");
				} else if(strPortType.equals("2813")) {
					sbSQL.append(" SELECT PORT_ID")
							.append("  FROM RME_PORT")
							.append(" WHERE DELETE_STATE = '0'")
							.append("   AND PORT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("803") 
						|| strPortType.equals("804")) {
					// Types 803 and 804 expand to the terminals on the shelves of that equipment.
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.EQP_ID = '").append(strPortID).append("'");
				} //其它不处理
			}
			sbSQL.append(")").append(" AND TA.DELETE_STATE = '0'")
					.append(" AND TB.DELETE_STATE = '0'")
					.append(" AND TC.DELETE_STATE = '0'");
		}
		// Closes derived table B. Only its PROD_ID is used to pick the full ASN_RES_REQUEST rows,
		// which are further limited to OPR_STATE_ID 170018.
		sbSQL.append(") B WHERE A.DELETE_STATE='0'")
				.append(" AND A.PROD_ID=B.PROD_ID")
				.append(" AND A.OPR_STATE_ID=170018");

		SimpleDAO oSimpleDAO = new SimpleDAO();
		try {
			ResultSet oRst = null;
			ArrayList alProdID = new ArrayList();
			oRst = oSimpleDAO.executeQuery(sbSQL.toString());
			while(oRst.next()) {
				String prod_id = oRst.getString("PROD_ID");
				AsnResRequestVO oVO = new AsnResRequestVO();// 资源申请
				// The union of branches can return the same PROD_ID several times. Only the first
				// row per PROD_ID becomes a result object; for later rows the object created above
				// is dropped.
				if( alProdID.indexOf(prod_id) != -1){
					continue;//已经处理过了直接下一个
				}
				// indexOf scans the kept ids, so the duplicate check costs one pass over them for
				// every row read.
				alProdID.add(prod_id);
				al.add(oVO);
				oVO.setAccessID(oRst.getString("ACCESS_ID"));
				oVO.setWorkOrderCode(oRst.getString("WORK_ORDER_CODE"));// 申请单号
				oVO.setRequestAction(oRst.getString("REQUEST_ACTION"));
				oVO.setCustName(oRst.getString("CUST_NAME"));// 客户名称
				oVO.setCustGrade(oRst.getString("CUST_GRADE"));// 客户等级
				oVO.setLinkMan(oRst.getString("LINK_MAN"));// 联系人
				oVO.setLinkTel(oRst.getString("LINK_TEL"));// 联系电话
				oVO.setNetworkGrade(oRst.getString("NETWORK_GRADE"));// 网络等级
				oVO.setNetworkGradeName(oRst.getString("NETWORK_GRADE_NAME"));
				oVO.setMaintenanceGrade(oRst.getString("MAINTENANCE_GRADE"));// 维护等级
				oVO.setMaintenanceGradeName(oRst.getString("MAINTENANCE_GRADE_NAME"));
				oVO.setServiceGrade(oRst.getString("SERVICE_GRADE"));//服务等级
				oVO.setServiceGradeName(oRst.getString("SERVICE_GRADE_NAME"));
				oVO.setSlaContent(oRst.getString("SLA_CONTENT"));// SLA 内容
				oVO.setProdID(oRst.getString("PROD_ID"));// 业务id
				oVO.setProdType(oRst.getString("PROD_TYPE"));// 业务类型
				oVO.setProdTypeName(oRst.getString("PROD_TYPE_NAME"));
				oVO.setRelaProdID(oRst.getString("RELA_PROD_ID"));// 上游业务id
				oVO.setRelaProdType(oRst.getString("RELA_PROD_TYPE"));// 上游业务类型
				oVO.setRelaProdTypeName(oRst.getString("RELA_PROD_TYPE_NAME"));
				oVO.setRequestTime(oRst.getString("REQUEST_TIME"));// 申请时间
				oVO.setReasonID(oRst.getString("REASON_ID"));// 申请原因
				oVO.setReasonRemark(oRst.getString("REASON_REMARK"));// 申请原因描述
				oVO.setRegionNo(oRst.getString("REGION_NO"));// 区域号
				oVO.setDireID(oRst.getString("DIRE_ID"));// 方向
				oVO.setDireName(oRst.getString("DIRE_NAME"));
				oVO.setCodeName(oRst.getString("CODE_NAME"));
				oVO.setGroupCode(oRst.getString("GROUP_CODE"));				
				oVO.setRegionCode(oRst.getString("REGIONCODE"));
				oVO.setSegmID(oRst.getString("SEGM_ID"));
				oVO.setStandName(oRst.getString("STAND_NAME"));// 机位名称
				oVO.setOprStateID(oRst.getInt("OPR_STATE_ID"));
				oVO.setNwkFuncCode(oRst.getString("NWK_FUNC_CODE"));
				oVO.setForeignProdID(oRst.getString("FOREIGN_PROD_ID"));
				oVO.setOrderCode(oRst.getString("ORDER_CODE"));
				oVO.setRefTelNbr(oRst.getString("REF_TEL_NBR"));
				oVO.setAccMode(oRst.getInt("ACC_MODE"));
				oVO.setRouteTxt(oRst.getString("ROUTE_TXT"));
			}
			oRst.close();
			// Runs after the main result set is closed and issues one query per kept request on
			// the same SimpleDAO. Only the first matching 6000 link is read. Requests without one
			// keep their code fields unset.
			for(int i = 0; i < al.size(); i++){
				AsnResRequestVO oVO = (AsnResRequestVO) al.get(i);
				//获取sql
				StringBuffer sbCodeSQL = new StringBuffer();
				// The inner StringBuffer is turned into text and appended to the empty outer one,
				// so sbCodeSQL holds exactly that query.
				sbCodeSQL.append( new StringBuffer()
						.append("SELECT B.RES_ID")
						.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
						.append(" WHERE A.ACCESS_ID='").append(escapeLiteral(oVO.getAccessID())).append("'")
						.append(" AND A.LINK_ID=B.LINK_ID")
						.append(" AND B.RES_TYPE_ID='6000'")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
				ResultSet rs = oSimpleDAO.executeQuery(sbCodeSQL.toString());
				if(rs.next()){
					// The code type is always set to 6000 here, because the query selects only
					// type-6000 links.
					oVO.setCodeTypeId(6000);
					oVO.setCodeId(rs.getString("RES_ID"));
				}
				rs.close();
			}
		} catch(Exception e) {
			// Any exception, including an SQL error from the built text, returns null rather than
			// an empty array, so callers must handle both. cleanUp in the finally block still
			// runs.
			e.printStackTrace();
			return null;
		} finally {
			oSimpleDAO.cleanUp();
		}
		return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
	}
	
	/**
	 * 描述：根据中继使用的资源信息获取对应电路业务所有信息，
	 * 只取业务类型为110001、150002的业务。
	 */
	public AsnResRequestVO[] getProdInfoByCurrentResForTJWT(String[] poResType, String[] pstrResID) {
		// Works like getProdInfoByCurrentRes, with four differences. Number ids are expanded
		// through CODE_RES and CODE_SHLR_LOGIC. Type 2415 is handled like 2813. Only product types
		// 110001 and 150002 come back, in product-type then code-name order. The code lookup also
		// accepts type-2415 links and keeps the type it finds.
		ArrayList al = new ArrayList();
		if(poResType.length == 0) {
			return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
		}
		ArrayList alObjRes = new ArrayList();//需要到link中判断的id
		ArrayList alPortType = new ArrayList();//po_port的类型
		ArrayList alPortID = new ArrayList();
		for(int i = 0; i < poResType.length; i++){
			if(poResType[i].equals("6000") || poResType[i].equals("6039") || poResType[i].equals("6024")){
				alObjRes.add(escapeLiteral(pstrResID[i]));
			} else {
				alPortType.add(poResType[i]);
				alPortID.add(escapeLiteral(pstrResID[i]));
			}
		}
		StringBuffer sbSQL = new StringBuffer();
		sbSQL.append("SELECT /*+FIRST_ROWS*/ A.* FROM ASN_RES_REQUEST A,(");
		// Same chunking as in getProdInfoByCurrentRes. 2500 IDs give chunks of 1000, 1000 and 500,
		// and an exact multiple of 1000 ends with one empty pass that is skipped.
		for(int i = 0;i < alObjRes.size()/1000 + 1; i++){
			if(alObjRes.size() == 0){//列表为空则跳过
				continue;
			}
			StringBuffer temp = new StringBuffer();
			for(int u = i*1000; u < alObjRes.size() && u < (i+1)*1000; u++){//每个IN中最多只能放1000个
				if(temp.length() > 0){
					temp.append(",");
				}
				temp.append("'").append((String)(alObjRes.get(u))).append("'");
			}
			if(temp.length() == 0){//数量正好是1000的倍数时最后一段为空
				continue;
			}
			if(i > 0){
				sbSQL.append(" UNION ALL");
			}
			// The chunk's id list is inserted twice. The first half matches CODE_RES rows by id
			// alone. The second half matches live CODE_RES rows whose CODE_NAME equals that of a
			// live CODE_SHLR_LOGIC row in the list. A logic-code id therefore also finds products
			// linked to the physical code of the same name.
			sbSQL.append("   SELECT /*+FIRST_ROWS*/ A.PROD_ID")
					.append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
					.append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
					.append("   AND B.LINK_ID = C.LINK_ID")
					.append("   AND C.RES_ID IN (SELECT CODE_ID FROM CODE_RES WHERE CODE_ID IN (").append(temp).append(") ")
					.append("UNION ALL SELECT AA.CODE_ID FROM CODE_RES AA,CODE_SHLR_LOGIC BB WHERE AA.CODE_NAME=BB.CODE_NAME AND BB.CODE_ID IN (").append(temp).append(") AND AA.DELETE_STATE='0' AND BB.DELETE_STATE='0')") 
					.append("   AND A.DELETE_STATE = '0'")
					.append("   AND B.DELETE_STATE = '0'")
					.append("   AND C.DELETE_STATE = '0'");
		}
		// The port branch is the same as in getProdInfoByCurrentRes, apart from the added 2415
		// type.
		if(alPortType.size() > 0){
			if(alObjRes.size() > 0){
				sbSQL.append(" UNION ALL");
			}
			sbSQL.append(" SELECT /*+FIRST_ROWS*/ TA.PROD_ID")
					.append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
					.append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
					.append("   AND TB.LINK_ID = TC.LINK_ID")
					.append("   AND TC.RES_ID IN(");
			
			for(int i = 0; i < alPortType.size(); i++){
				String strPortType = (String) alPortType.get(i);
				String strPortID = (String) alPortID.get(i);
				if(i > 0){
					sbSQL.append(" UNION ALL");
				}
				if(strPortType.equals("302")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.RACK_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("801")) {
					//获取所有可能的芯ID
					sbSQL.append(" SELECT MA.PAIR_ID")
							.append("  FROM CBL_PAIR MA")
							.append(" WHERE MA.DELETE_STATE = '0'")
							.append("   AND MA.CABLE_SECT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("313")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_ELEC_TERM MC")
							.append(" WHERE MC.DELETE_STATE = '0'")
							.append("   AND MC.MODULE_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("800")) {
					sbSQL.append(" SELECT MC.PAIR_ID")
							.append(" FROM CBL_CABLE_SECT MB , CBL_PAIR MC")
							.append(" WHERE MB.CBL_ID='").append(strPortID).append("'")
							.append(" AND MB.CBL_SECT_ID=MC.CABLE_SECT_ID")
							.append(" AND MB.DELETE_STATE='0'")
							.append(" AND MC.DELETE_STATE='0'");
				} else if(strPortType.equals("2813") || strPortType.equals("2415")) {
					// Types 2813 and 2415 both yield the port id itself, as long as the port row
					// is live.
					sbSQL.append(" SELECT PORT_ID")
							.append("  FROM RME_PORT")
							.append(" WHERE DELETE_STATE = '0'")
							.append("   AND PORT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("803") 
						|| strPortType.equals("804")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.EQP_ID = '").append(strPortID).append("'");
				} //其它不处理
			}
			sbSQL.append(")").append(" AND TA.DELETE_STATE = '0'")
					.append(" AND TB.DELETE_STATE = '0'")
					.append(" AND TC.DELETE_STATE = '0'");
		}
		sbSQL.append(") B WHERE A.DELETE_STATE='0'")
				.append(" AND A.PROD_ID=B.PROD_ID")
				.append(" AND A.OPR_STATE_ID=170018");
		// Beyond the shared filters, only product types 110001 and 150002 are returned, sorted by
		// product type, then code name.
		sbSQL.append(" AND A.PROD_TYPE in ('110001','150002') order by a.prod_type,a.code_name");
		
		SimpleDAO oSimpleDAO = new SimpleDAO();
		try {
			ResultSet oRst = null;
			ArrayList alProdID = new ArrayList();
			oRst = oSimpleDAO.executeQuery(sbSQL.toString());
			while(oRst.next()) {
				String prod_id = oRst.getString("PROD_ID");
				AsnResRequestVO oVO = new AsnResRequestVO();// 资源申请
				// Same duplicate skip. Because of the ORDER BY, the kept requests come out by
				// product type, then code name.
				if( alProdID.indexOf(prod_id) != -1){
					continue;//已经处理过了直接下一个
				}
				alProdID.add(prod_id);
				al.add(oVO);
				oVO.setAccessID(oRst.getString("ACCESS_ID"));
				oVO.setWorkOrderCode(oRst.getString("WORK_ORDER_CODE"));// 申请单号
				oVO.setRequestAction(oRst.getString("REQUEST_ACTION"));
				oVO.setCustName(oRst.getString("CUST_NAME"));// 客户名称
				oVO.setCustGrade(oRst.getString("CUST_GRADE"));// 客户等级
				oVO.setLinkMan(oRst.getString("LINK_MAN"));// 联系人
				oVO.setLinkTel(oRst.getString("LINK_TEL"));// 联系电话
				oVO.setNetworkGrade(oRst.getString("NETWORK_GRADE"));// 网络等级
				oVO.setNetworkGradeName(oRst.getString("NETWORK_GRADE_NAME"));
				oVO.setMaintenanceGrade(oRst.getString("MAINTENANCE_GRADE"));// 维护等级
				oVO.setMaintenanceGradeName(oRst.getString("MAINTENANCE_GRADE_NAME"));
				oVO.setServiceGrade(oRst.getString("SERVICE_GRADE"));//服务等级
				oVO.setServiceGradeName(oRst.getString("SERVICE_GRADE_NAME"));
				oVO.setSlaContent(oRst.getString("SLA_CONTENT"));// SLA 内容
				oVO.setProdID(oRst.getString("PROD_ID"));// 业务id
				oVO.setProdType(oRst.getString("PROD_TYPE"));// 业务类型
				oVO.setProdTypeName(oRst.getString("PROD_TYPE_NAME"));
				oVO.setRelaProdID(oRst.getString("RELA_PROD_ID"));// 上游业务id
				oVO.setRelaProdType(oRst.getString("RELA_PROD_TYPE"));// 上游业务类型
				oVO.setRelaProdTypeName(oRst.getString("RELA_PROD_TYPE_NAME"));
				oVO.setRequestTime(oRst.getString("REQUEST_TIME"));// 申请时间
				oVO.setReasonID(oRst.getString("REASON_ID"));// 申请原因
				oVO.setReasonRemark(oRst.getString("REASON_REMARK"));// 申请原因描述
				oVO.setRegionNo(oRst.getString("REGION_NO"));// 区域号
				oVO.setDireID(oRst.getString("DIRE_ID"));// 方向
				oVO.setDireName(oRst.getString("DIRE_NAME"));
				oVO.setCodeName(oRst.getString("CODE_NAME"));
				oVO.setGroupCode(oRst.getString("GROUP_CODE"));
				oVO.setRegionCode(oRst.getString("REGIONCODE"));
				oVO.setSegmID(oRst.getString("SEGM_ID"));
				oVO.setStandName(oRst.getString("STAND_NAME"));// 机位名称
				oVO.setOprStateID(oRst.getInt("OPR_STATE_ID"));
				oVO.setNwkFuncCode(oRst.getString("NWK_FUNC_CODE"));
				oVO.setForeignProdID(oRst.getString("FOREIGN_PROD_ID"));
				oVO.setOrderCode(oRst.getString("ORDER_CODE"));
				oVO.setRefTelNbr(oRst.getString("REF_TEL_NBR"));
				oVO.setAccMode(oRst.getInt("ACC_MODE"));
				oVO.setRouteTxt(oRst.getString("ROUTE_TXT"));
			}
			oRst.close();
			for(int i = 0; i < al.size(); i++){
				AsnResRequestVO oVO = (AsnResRequestVO) al.get(i);
				//获取sql
				StringBuffer sbCodeSQL = new StringBuffer();
				// Both branches feed one result set and only its first row is read. The code type
				// is therefore whichever of 6000 or 2415 the database returns first.
				sbCodeSQL.append("SELECT B.RES_ID,B.RES_TYPE_ID ")
						.append("FROM ASN_ACCESS A, ASN_RES_LINK B")
						.append(" WHERE A.ACCESS_ID='").append(escapeLiteral(oVO.getAccessID())).append("'")
						.append(" AND A.LINK_ID=B.LINK_ID")
						.append(" AND B.RES_TYPE_ID='6000'")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' ")
						.append(" UNION ALL SELECT B.RES_ID,B.RES_TYPE_ID ")
						.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
						.append(" WHERE A.ACCESS_ID='").append(escapeLiteral(oVO.getAccessID())).append("'")
						.append(" AND A.LINK_ID=B.LINK_ID")
						.append(" AND B.RES_TYPE_ID='2415'")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
				// Requests with neither a 6000 nor a 2415 link keep their code fields unset.
				ResultSet rs = oSimpleDAO.executeQuery(sbCodeSQL.toString());
				if(rs.next()){
					oVO.setCodeTypeId(rs.getInt("RES_TYPE_ID"));
					oVO.setCodeId(rs.getString("RES_ID"));
				}
				rs.close();
			}
		} catch(Exception e) {
			// As in getProdInfoByCurrentRes, a failure returns null, not an empty array.
			e.printStackTrace();
			return null;
		} finally {
			oSimpleDAO.cleanUp();
		}
		return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
	}

    //根据中继业务找到对应的在用电话业务，返回其接入id
    public String getCorrespondingTelService(String refprodname_,RouteChangeVO hoRouteChangeVO) throws AppException {
        // Finds the live 170020 request whose PROD_ID is the RELA_PROD_ID of hoRouteChangeVO's
        // product, and returns that request's access id.
        String telprodid="";
        String refprodname="";
        String employdoi="";
        // The inner query must yield at most one distinct RELA_PROD_ID for the given product. More
        // than one makes the comparison fail in SQL, which the catch below turns into null.
        String sql=new StringBuffer()
                .append("select res.access_id,res.prod_id,res.opr_state_id from asn_res_request res where reS.Prod_Id=")
        .append("(select distinct ab.rela_prod_id from asn_res_request ab")
        .append(" where ab.delete_state='0'")
        .append(" and ab.prod_id='")
        .append(escapeLiteral(hoRouteChangeVO.getProdId()))
        .append("') and res.delete_state='0' and res.opr_state_id='170020'").toString();
        SimpleDAO dao = new SimpleDAO();
        try {
            ResultSet rs = dao.executeQuery(sql.toString());
            // If several rows match, the values of the last row read are kept.
            while(rs.next()){
                String telprodid_=rs.getString("prod_id");
                rs.getString("opr_state_id");
                String telaccessid=rs.getString("access_id");
                telprodid=telprodid_;
                employdoi=telaccessid;
            }
            rs.close();
            // Returns "" when no related product was found, the access ID when one was, and null
            // after any exception.
            if(telprodid.equals("")){
                return "";
            }else{
                return employdoi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.cleanUp();
        }
        // Reached only after an exception, because both branches inside the try return.
        return null;
    }

    //转义字符串常量中的单引号
    private static String escapeLiteral(Object value) {
        // A String argument selects the escapeLiteral(String) overload, which keeps null as null.
        // Other argument types come here, where String.valueOf turns null into the text null.
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        // Each single quote is written twice, so it's becomes it''s. Every other character is
        // copied unchanged.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c);
            if (c == '\'') {
                sb.append('\'');
            }
        }
        return sb.toString();
    }
	/**
	 * Re-routes one product for a reconciliation project. It rolls back any 170020 access, clones
	 * the 170018 access, rebuilds the pair, board-port and number links on the clone, updates
	 * resource states and marks the RECON_PROD row as succeeded.
	 */
	public boolean changeBusiRoute(String reconPrjNo, String reconType, RouteChangeVO route, boolean updateLogicCode, String staffno) throws AppException {
		// if_fuyong is true only for product type "150002". It decides which access entries are
		// rebuilt below and how many the clone must have.
		boolean if_fuyong = false;
		//通过产品id找到其产品类型
		SimpleDAO sf = new SimpleDAO();
		String delID = null;
		try {
			// if_fuyong stays false when no live request row is found for the product.
			ResultSet prodTyperslt = sf.executeQuery("select ab.prod_type from asn_res_request ab where ab.delete_state='0' and ab.prod_id='" + sqlText(route.getProdId()) + "'");
			// Only the first live request row of the product is read for its type.
			if (prodTyperslt.next()) {
				String prodType = prodTyperslt.getString("prod_type");
				if (prodType.equals("150002")) {
					if_fuyong = true;
				} else {
					if_fuyong = false;
				}
			}
			prodTyperslt.close();
			// The first live request in state 170020 is rolled back before the 170018 request is
			// looked up. delID is then reused for that second record.
			ResultSet rslt =
				sf.executeQuery(
					new StringBuffer().append("SELECT B.ACCESS_ID ").append(" FROM ASN_RES_REQUEST B ").append(" WHERE B.OPR_STATE_ID=").append("170020").append(" ").append(" AND B.PROD_ID='").append(sqlText(route.getProdId())).append("' ").append(" AND B.DELETE_STATE='0'").toString());
			if (rslt.next()) {
				delID = rslt.getString("ACCESS_ID");
			}
			rslt.close();
			//删除现有占用资源
			if (delID != null) {
				rollbackRoute(delID, staffno);
			}
			rslt =
				sf.executeQuery(
					new StringBuffer().append("SELECT B.ACCESS_ID ").append(" FROM ASN_RES_REQUEST B ").append(" WHERE B.PROD_ID='").append(sqlText(route.getProdId())).append("' ").append(" AND B.OPR_STATE_ID=").append("170018").append(" ").append(" AND B.DELETE_STATE='0'").toString());
			// Without a 170018 request there is nothing to clone, so the method stops before any
			// change is written.
			if (rslt.next()) {
				delID = rslt.getString("ACCESS_ID");
			} else {
				rslt.close();
				throw new AppException("\u6ca1\u6709\u627e\u5230\u4ea7\u54c1\u5bf9\u5e94\u7684\u63a5\u5165\u7f16\u7801\uff01");
			}
			rslt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			// sf is released here. Later steps keep using the same variable, which is replaced by
			// a new SimpleDAO each time a LINK_ID is drawn from the sequence.
			sf.cleanUp();
		}
		//数据库操作
		String changeType = "-1";
		CutOverChangeRouteDAO cloneDAO = new CutOverChangeRouteDAO();
		// The cutover works on a clone of the 170018 access record. changeInfo[0] is the change
		// type and changeInfo[1] is the new ACCESS_ID, which every later update uses.
		String[] changeInfo = cloneDAO.cloneAccessRecord(delID, staffno, changeType);
		changeType = changeInfo[0];
		String accessID = changeInfo[1];
		// The request is loaded from the clone, so every LINK_ID read below belongs to the new
		// access.
		AsnResRequestVO reqVO = getRequestVOByAccessId(accessID);
		// A product of type 150002 needs at least two access entries. Any other product needs at
		// least three, because indexes [0] to [2] are read below. If the array is null, this check
		// is skipped.
		if (reqVO.getAsnAccessVOs() != null) {
			if (!if_fuyong && reqVO.getAsnAccessVOs().length < 3) { //局向、接入设备、端口
				throw new AppException("\u4ea7\u54c1\u8def\u7531\u4e0d\u5b8c\u6574\uff01");
			}
			if (if_fuyong && reqVO.getAsnAccessVOs().length < 2) { //业务板、端口
				throw new AppException("\u4ea7\u54c1\u8def\u7531\u4e0d\u5b8c\u6574\uff01");
			}
		}
		try {
			// Products other than 150002 rebuild three routes: pairs under entry [2], the board
			// port under entry [1], and the number under entry [0]. Type 150002 rebuilds only the
			// port route under entry [0], which is closed by the last link of entry [1].
			if (!if_fuyong) {
				// The pair chain is rebuilt only when the clone reports change type -1 or 1.
				// Otherwise the board-port step keeps the existing pair links.
				if (changeType.equals("-1") || changeType.equals("1")) {
					//更改线对的ASN_RES_LINK信息
					AsnResLinkVO[] links;
					//产生LINK_ID
					String linkID = null;
					// An existing LINK_ID is reused if the access already has links. Otherwise a
					// new one comes from the sequence, left-padded to 24 characters, so NEXTVAL
					// 123 becomes 21 zeros followed by "123".
					if (reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs().length > 0) {
						linkID = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs()[0].getLinkID();
					} else {
						// A fresh SimpleDAO draws the sequence value and is cleaned up in the
						// inner finally. A failure there becomes its own AppException.
						sf = new SimpleDAO();
						try {
							ResultSet rsltLinkID =
								sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
							if (rsltLinkID.next()) {
								linkID = rsltLinkID.getString("SEQ");
							}
							rsltLinkID.close();
						} catch (Exception e) {
							e.printStackTrace();
							throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
						} finally {
							sf.cleanUp();
						}
					}
					// linkOrder is filled in sub, main and relay order, each part only when its
					// new pair id is non-blank. With none of the three, the DELETE below still
					// clears the pair route and nothing is inserted.
					ArrayList linkOrder = new ArrayList();
					if (route.getNewPairSubId() != null && !route.getNewPairSubId().trim().equals("")) {
						// getConnTermByPair returns three entries: [0] the terminal at the
						// section's begin, [1] the pair under its section, [2] the terminal at the
						// end. Because they are added in reverse, a sub pair S followed by a main
						// pair M gives S-end terminal, S, S-begin terminal, M-end terminal, M,
						// M-begin terminal.
						links = getConnTermByPair(route.getNewPairSubId());
						links[0].setLinkTypeID(30);
						links[1].setLinkTypeID(30);
						links[2].setLinkTypeID(30);
						// Each pair adds its links in reverse (links[2], links[1], links[0]), and
						// sub, main and relay follow in that order. The list position later
						// becomes SEQ and LAYER, so this order is the stored route order.
						linkOrder.add(links[2]);
						linkOrder.add(links[1]);
						linkOrder.add(links[0]);
					}
					if (route.getNewPairMainId() != null && !route.getNewPairMainId().trim().equals("")) {
						links = getConnTermByPair(route.getNewPairMainId());
						links[0].setLinkTypeID(30);
						links[1].setLinkTypeID(30);
						links[2].setLinkTypeID(30);
						linkOrder.add(links[2]);
						linkOrder.add(links[1]);
						linkOrder.add(links[0]);
					}
					if (route.getNewPairRelayId() != null && !route.getNewPairRelayId().trim().equals("")) {
						links = getConnTermByPair(route.getNewPairRelayId());
						links[0].setLinkTypeID(30);
						links[1].setLinkTypeID(30);
						links[2].setLinkTypeID(30);
						linkOrder.add(links[2]);
						linkOrder.add(links[1]);
						linkOrder.add(links[0]);
					}
					//更改连接方式
					for (int i = 1; i < linkOrder.size(); i++) {
						AsnResLinkVO preLink = (AsnResLinkVO) linkOrder.get(i - 1);
						AsnResLinkVO postLink = (AsnResLinkVO) linkOrder.get(i);
						if (preLink.getResTypeID() == 315 && postLink.getResTypeID() == preLink.getResTypeID()) {
							preLink.setIsConjunction("1");
							postLink.setIsConjunction("1");
						}
					}
					//删除原来的线对资源ASN_RES_LINK信息
					sf.executeUpdate(
						new StringBuffer().append("DELETE FROM ASN_RES_LINK ").append("WHERE LINK_ID='").append(linkID).append("' AND DELETE_STATE='0'").toString());
					for (int i = 0; i < linkOrder.size(); i++) {
						AsnResLinkVO temp = (AsnResLinkVO) linkOrder.get(i);
						StringBuffer resLink = new StringBuffer();
						// SEQ and LAYER both take the 1-based position in linkOrder, so the first
						// link gets 1 and the third gets 3.
						resLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)").append(" VALUES(").append("'" + linkID + "',").append(i +
						1).append(",").append(i + 1).append(",").append(temp.getResTypeID()).append(",").append("'" + sqlText(temp.getResID()) + "',").append(temp.getParentResTypeID()).append(",").append("'" + sqlText(temp.getParentResID()) + "',").append(temp.getLinkTypeID()).append(
						",").append("'0','" + sqlText(temp.getIsConjunction()) + "'" + ")");
						sf.executeUpdate(resLink.toString());
					}
					// The pair chain is stored back into the request here because the board-port
					// step reads entry [2] again right after and adds its last link to the port
					// chain. Reordering these steps would put the old pair link there instead.
					reqVO.getAsnAccessVOs()[2].setAsnResLinkVOs((AsnResLinkVO[]) linkOrder.toArray(new AsnResLinkVO[0]));
				}
				//更改单板端口的ASN_RES_LINK信息
				AsnResLinkVO[] links = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs();
				//产生LINK_ID
				String linkID = null;
				// The port route reuses entry [1]'s LINK_ID. When entry [1] has no links, a new
				// LINK_ID is drawn from the sequence.
				if (reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs().length > 0) {
					linkID = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs()[0].getLinkID();
				} else {
					sf = new SimpleDAO();
					try {
						ResultSet rsltLinkID =
							sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
						if (rsltLinkID.next()) {
							linkID = rsltLinkID.getString("SEQ");
						}
						rsltLinkID.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
					} finally {
						sf.cleanUp();
					}
				}
				// With no new port, linkOrder stays empty, so the DELETE below clears the port
				// route and nothing is inserted.
				ArrayList linkOrder = new ArrayList();
				if (route.getNewPortId() != null && !route.getNewPortId().trim().equals("")) {
					CutOverDAO cutDao = new CutOverDAO();
					// queryEqpByPort may return null. Otherwise element [2] is parsed as the
					// parent type and element [0] is used as the parent id.
					String[] eqpInfo = cutDao.queryEqpByPort(route.getNewPortTypeId(), route.getNewPortId());
					AsnResLinkVO link = new AsnResLinkVO();
					// A port type that is not an integer throws NumberFormatException. The outer
					// catch turns it into an AppException.
					link.setResTypeID(Integer.parseInt(route.getNewPortTypeId()));
					link.setResID(route.getNewPortId());
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					// When no equipment is found for the port, the parent type and parent ID of
					// the port link are left unset.
					if (eqpInfo != null) {
						link.setParentResTypeID(Integer.parseInt(eqpInfo[2]));
						link.setParentResID(eqpInfo[0]);
					}
					linkOrder.add(link);
					// The port route is inserted in this SEQ order: the port first, then this
					// terminal entry, then the last link of the pair route.
					link = new AsnResLinkVO();
					link.setResTypeID(315);
					link.setResID("000000000000000000000000");
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					link.setParentResTypeID(302);
					link.setParentResID("000000000000000000000000");
					linkOrder.add(link);
					// This replaces the all-zero placeholder with the terminal wired to the new
					// port, matching the line from either end (A_ID or Z_ID). If no row comes
					// back, the placeholder IDs of 24 zeros are inserted as they are.
					ResultSet rSet = sf.executeQuery(new StringBuffer().append("SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.A_ID='").append(
					sqlText(route.getNewPortId())).append("'").append(" AND B.Z_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(
					" AND E.DELETE_STATE='0'").append(" UNION ALL").append(" SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.Z_ID='").append(sqlText(route.getNewPortId())).append("'").append(
					" AND B.A_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(" AND E.DELETE_STATE='0'").toString());
					if (rSet.next()) {
						link.setResID(rSet.getString("TERM_ID"));
						link.setParentResID(rSet.getString("RACK_ID"));
					}
					rSet.close();
					// The last link of the pair chain is appended to close the port chain, and its
					// link type is set to 20.
					if (links.length > 0) {
						links[links.length - 1].setLinkTypeID(20);
						linkOrder.add(links[links.length - 1]);
					}
				}
				//删除原来的单板端口资源ASN_RES_LINK信息
				sf.executeUpdate(
					new StringBuffer().append("DELETE FROM ASN_RES_LINK ").append("WHERE LINK_ID='").append(linkID).append("' AND DELETE_STATE='0'").toString());
				// Same INSERT shape as the pair route, under entry [1]'s LINK_ID. SEQ and LAYER
				// again equal the 1-based position.
				for (int i = 0; i < linkOrder.size(); i++) {
					AsnResLinkVO temp = (AsnResLinkVO) linkOrder.get(i);
					StringBuffer resLink = new StringBuffer();
					resLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)").append(" VALUES(").append("'" + linkID + "',").append(i +
					1).append(",").append(i + 1).append(",").append(temp.getResTypeID()).append(",").append("'" + sqlText(temp.getResID()) + "',").append(temp.getParentResTypeID()).append(",").append("'" + sqlText(temp.getParentResID()) + "',").append(temp.getLinkTypeID()).append(
					",").append("'0','" + sqlText(temp.getIsConjunction()) + "'" + ")");
					sf.executeUpdate(resLink.toString());
				}
				reqVO.getAsnAccessVOs()[1].setAsnResLinkVOs((AsnResLinkVO[]) linkOrder.toArray(new AsnResLinkVO[0]));
				//更改号码资源的ASN_RES_LINK信息
				//产生LINK_ID
				linkID = null;
				// The number route uses entry [0]'s LINK_ID, or a new sequence value when entry
				// [0] has no links. Its rows are updated in place rather than deleted and inserted
				// again.
				if (reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs().length > 0) {
					linkID = reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs()[0].getLinkID();
				} else {
					sf = new SimpleDAO();
					try {
						ResultSet rsltLinkID =
							sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
						if (rsltLinkID.next()) {
							linkID = rsltLinkID.getString("SEQ");
						}
						rsltLinkID.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
					} finally {
						sf.cleanUp();
					}
				}
				// Number rows are rewritten only when the number actually changes. The new number
				// must exist, be live and be in state 170001, or the method throws before any
				// number row is updated.
				if (!route.getOldCodeId().equals(route.getNewCodeId())) {
					String strSql = new StringBuffer().append("SELECT CODE_NAME,OPR_STATE_ID FROM CODE_RES WHERE CODE_ID='").append(sqlText(route.getNewCodeId())).append("' AND DELETE_STATE='0'").toString();
					String code_id = "", code_name = "", opr_state_id = "";
					ResultSet rslt = sf.executeQuery(strSql);
					if (rslt.next()) {
						code_name = rslt.getString("CODE_NAME");
						opr_state_id = rslt.getString("OPR_STATE_ID");
					} else {
						throw new AppException("\u65b0\u7269\u7406\u53f7\u7801\u4e0d\u5b58\u5728\u6216\u88ab\u5220\u9664\uff01");
					}
					rslt.close();
					if (!opr_state_id.equals("170001")) {
						throw new AppException(new StringBuffer().append("\u65b0\u7269\u7406\u53f7\u7801\u4e0d\u662f\u7a7a\u95f2:").append(code_name).toString());
					}
					StringBuffer resLink = new StringBuffer();
					// The type is trimmed before parsing, so " 6000 " is read as 6000.
					int newCodeTypeId = Integer.parseInt(String.valueOf(route.getNewCodeTypeId()).trim());
					// Only rows of this link whose RES_ID is the old number are changed. Both the
					// resource and the parent are set to the new number and its type.
					resLink.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(newCodeTypeId).append(", RES_ID = '").append(sqlText(route.getNewCodeId())).append("', PARENT_RES_TYPE_ID =").append(
					newCodeTypeId).append(", PARENT_RES_ID = '").append(sqlText(route.getNewCodeId())).append("'").append(" WHERE RES_ID = '").append(sqlText(route.getOldCodeId())).append("'").append("   AND DELETE_STATE = '0'").append("   AND LINK_ID='").append(linkID).append(
					"'");
					sf.executeUpdate(resLink.toString());
					//更改逻辑占用号码资源
					if (updateLogicCode) {
						// The logic number is found by the new number's CODE_NAME, and the first
						// live CODE_SHLR_LOGIC row with that name supplies code_id. Every
						// type-6039 row of the number link is then rewritten to that id. When no
						// logic row has the name, the method throws after the physical number rows
						// were already updated.
						String new_logic_no = "";
						String strSql2 = new StringBuffer().append("SELECT CODE_ID,CODE_NAME FROM CODE_SHLR_LOGIC WHERE CODE_NAME='").append(sqlText(code_name)).append("' AND DELETE_STATE='0'").toString();
						rslt = sf.executeQuery(strSql2);
						if (rslt.next()) {
							code_id = rslt.getString("CODE_ID");
							code_name = rslt.getString("CODE_NAME");
						} else {
							throw new AppException(new StringBuffer().append("\u672a\u627e\u5230\u5bf9\u5e94\u7684\u903b\u8f91\u53f7\u7801:").append(code_name).toString());
						}
						resLink = new StringBuffer();
						resLink.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(6039).append(", RES_ID = '").append(sqlText(code_id)).append("', PARENT_RES_TYPE_ID =").append(
						6039).append(", PARENT_RES_ID = '").append(sqlText(code_id)).append("'").append(" WHERE RES_TYPE_ID =").append(6039).append("   AND DELETE_STATE = '0'").append("   AND LINK_ID='").append(linkID).
						append("'");
						sf.executeUpdate(resLink.toString());
						resLink = new StringBuffer();
						// The request's CODE_NAME takes the logic row's name. That name equals the
						// new number's name, because the row was found by it.
						resLink.append("UPDATE ASN_RES_REQUEST").append(" SET CODE_NAME ='").append(sqlText(code_name)).append("'").append(" WHERE ACCESS_ID = '").append(sqlText(accessID)).append("'").append(" AND DELETE_STATE = '0'");
						sf.executeUpdate(resLink.toString());
					}
				}
			} else {
				//更改业务板端口的ASN_RES_LINK信息
				AsnResLinkVO[] links = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs();
				//产生LINK_ID
				String linkID = null;
				// For type 150002 the port route goes under entry [0]'s LINK_ID and is closed with
				// the last link of entry [1]. This mirrors the [1]/[2] pairing used in the other
				// branch.
				if (reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs().length > 0) {
					linkID = reqVO.getAsnAccessVOs()[0].getAsnResLinkVOs()[0].getLinkID();
				} else {
					sf = new SimpleDAO();
					try {
						ResultSet rsltLinkID =
							sf.executeQuery("SELECT LPAD(SEQ_ASN_RES_LINK_LINK_ID.NEXTVAL, 24, '0') AS SEQ FROM DUAL");
						if (rsltLinkID.next()) {
							linkID = rsltLinkID.getString("SEQ");
						}
						rsltLinkID.close();
					} catch (Exception e) {
						e.printStackTrace();
						throw new AppException("\u53d6SEQ_ASN_RES_LINK_LINK_ID\u5f02\u5e38\uff01");
					} finally {
						sf.cleanUp();
					}
				}
				ArrayList linkOrder = new ArrayList();
				if (route.getNewPortId() != null && !route.getNewPortId().trim().equals("")) {
					CutOverDAO cutDao = new CutOverDAO();
					String[] eqpInfo = cutDao.queryEqpByPort(route.getNewPortTypeId(), route.getNewPortId());
					AsnResLinkVO link = new AsnResLinkVO();
					link.setResTypeID(Integer.parseInt(route.getNewPortTypeId()));
					link.setResID(route.getNewPortId());
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					if (eqpInfo != null) {
						link.setParentResTypeID(Integer.parseInt(eqpInfo[2]));
						link.setParentResID(eqpInfo[0]);
					}
					linkOrder.add(link);
					link = new AsnResLinkVO();
					link.setResTypeID(315);
					link.setResID("000000000000000000000000");
					link.setLinkTypeID(20);
					link.setLinkID(linkID);
					link.setParentResTypeID(302);
					link.setParentResID("000000000000000000000000");
					linkOrder.add(link);
					ResultSet rSet = sf.executeQuery(new StringBuffer().append("SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.A_ID='").append(
					sqlText(route.getNewPortId())).append("'").append(" AND B.Z_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(
					" AND E.DELETE_STATE='0'").append(" UNION ALL").append(" SELECT C.TERM_ID,D.RACK_ID").append(" FROM RME_ELEC_LINE B, RME_ELEC_TERM C,").append("RME_CNCT_SHELF D, RME_MODULE E").append(" WHERE B.Z_ID='").append(sqlText(route.getNewPortId())).append("'").append(
					" AND B.A_ID=C.TERM_ID").append(" AND C.MODULE_ID=E.MODULE_ID").append(" AND E.SHELF_ID=D.SHELF_ID").append(" AND B.DELETE_STATE='0'").append(" AND C.DELETE_STATE='0'").append(" AND D.DELETE_STATE='0'").append(" AND E.DELETE_STATE='0'").toString());
					if (rSet.next()) {
						link.setResID(rSet.getString("TERM_ID"));
						link.setParentResID(rSet.getString("RACK_ID"));
					}
					rSet.close();
					if (links.length > 0) {
						links[links.length - 1].setLinkTypeID(20);
						linkOrder.add(links[links.length - 1]);
					}
				}
				//删除原来的单板端口资源ASN_RES_LINK信息
				sf.executeUpdate(
					new StringBuffer().append("DELETE FROM ASN_RES_LINK ").append("WHERE LINK_ID='").append(linkID).append("' AND DELETE_STATE='0'").toString());
				for (int i = 0; i < linkOrder.size(); i++) {
					AsnResLinkVO temp = (AsnResLinkVO) linkOrder.get(i);
					StringBuffer resLink = new StringBuffer();
					resLink.append("INSERT INTO ASN_RES_LINK" + "(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)").append(" VALUES(").append("'" + linkID + "',").append(i +
					1).append(",").append(i + 1).append(",").append(temp.getResTypeID()).append(",").append("'" + sqlText(temp.getResID()) + "',").append(temp.getParentResTypeID()).append(",").append("'" + sqlText(temp.getParentResID()) + "',").append(temp.getLinkTypeID()).append(
					",").append("'0','" + sqlText(temp.getIsConjunction()) + "'" + ")");
					sf.executeUpdate(resLink.toString());
				}
				reqVO.getAsnAccessVOs()[0].setAsnResLinkVOs((AsnResLinkVO[]) linkOrder.toArray(new AsnResLinkVO[0]));
			}
			//更改现有资源状态
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND TERM_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='315'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(
				accessID).append("')").toString());
			// These updates run after the route rows are written, so their subqueries see the
			// clone's new links. The transitions match changeRoute: terminals and pairs go from
			// 170001 and 170029 to 170002, terminals from 170005 to 170003, and subnets from
			// 170007 to 170002.
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170029").append("' AND TERM_ID IN (").append("SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(
				" AND B.RES_TYPE_ID='315'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append("170003").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170005").append("' AND TERM_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='315'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(
				accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND PAIR_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='802'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(
				accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170029").append("' AND PAIR_ID IN (").append("SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(
				" AND B.RES_TYPE_ID='802'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			// Unlike the other updates, this one has no RES_TYPE_ID filter and matches every
			// RES_ID in the access's links.
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RME_PORT SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND PORT_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CODE_RES SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND CODE_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='6000'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").
				append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170001").append("' AND CODE_ID IN (").append("SELECT B.RES_ID ").append(
				" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='6039'").append(" AND A.LINK_ID = B.LINK_ID ").append("  AND A.ACCESS_ID = '").
				append(accessID).append("')").toString());
			sf.executeUpdate(
				new StringBuffer().append("UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='").append("170002").append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append("170007").append("' AND IP_SEGM_ID IN (").append("SELECT B.RES_ID ").
				append(" FROM ASN_ACCESS A, ASN_RES_LINK B").append(" WHERE A.DELETE_STATE='0'").append(" AND B.DELETE_STATE='0'").append(" AND B.RES_TYPE_ID='2101'").append(" AND A.LINK_ID = B.LINK_ID ").append(
				"  AND A.ACCESS_ID = '").append(accessID).append("')").toString());
			// The reconciliation entry is marked succeeded only after all the route and state
			// updates above have run without an exception.
			sf.executeUpdate(
				new StringBuffer().append("UPDATE RECON_PROD SET IS_SUCCEED='1'").append(" WHERE RECON_PRJ_NO='").append(sqlText(reconPrjNo)).append("'").append(" AND RECON_TYPE='").append(sqlText(reconType)).append("'").append(" AND RES_ID='").append(sqlText(route.getProdId())).append(
				"'").append(" AND DELETE_STATE='0'").toString());
		} catch (Exception e) {
			// Every failure reaches the caller as a new AppException carrying only the message,
			// including AppExceptions thrown inside this block.
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			sf.cleanUp();
		}
		// The method always returns true on completion. Every failure is reported by throwing
		// AppException.
		return true;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal, so O'Neil becomes
	 * O''Neil. A null argument is written as the text "null".
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * 根据指定的线对ID获得其关联的其他相关对象信息。
	 *
	 * @param codePipelineId
	 *            线对ID。
	 * @return 关联对象的VO对象数组。
	 * @throws AppException
	 *             当未找到线对所属线序段或发生其他系统异常时发生。
	 */
	public AsnResLinkVO[] getConnTermByPair(String codePipelineId)
			throws AppException {
		// Result layout: [0] is the terminal where the pair's section begins, [1] is the pair
		// under its type-801 section, and [2] is the terminal where the section ends. Both
		// terminal entries start with the 24-zero id and keep it when no connected terminal is
		// found.
		AsnResLinkVO[] resLink = new AsnResLinkVO[3];

		// Create and initialize the VOs.
		resLink[0] = new AsnResLinkVO();
		resLink[1] = new AsnResLinkVO();
		resLink[2] = new AsnResLinkVO();

		// 中间的对象为线对本身
		resLink[1].setResTypeID(802);
		resLink[1].setResID(codePipelineId);

		// Create a new SimpleDAO.
		SimpleDAO simpleDao = new SimpleDAO();
		// 转义单引号后用于拼接SQL
		String pairIdSql = String.valueOf(codePipelineId).replace("'", "''");

		try {
			StringBuffer queryStr = new StringBuffer();
			// Reads the pair's live section. Without one, the method throws before any terminal
			// lookup.
			queryStr.append(new StringBuffer()
					.append("SELECT AA.CBL_SECT_ID,AA.BEGIN_TYPE_ID,AA.BEGIN_ID,AA.END_TYPE_ID,AA.END_ID FROM CBL_CABLE_SECT AA, CBL_PAIR AB ")
					.append("WHERE AA.CBL_SECT_ID=AB.CABLE_SECT_ID AND AB.PAIR_ID='")
					.append(pairIdSql).append("' AND AA.DELETE_STATE='0'")
					.append(" AND AB.DELETE_STATE='0'").toString());

			ResultSet resultSet = simpleDao.executeQuery(queryStr.toString());

			// 首先获得所属的线序段的相关资源
			if (resultSet.next()) {
				resLink[0].setResTypeID(315);
				resLink[0].setResID("000000000000000000000000");
				// The begin side's equipment type and id become the parent of entry [0]. The next
				// query uses them to choose which shelves to search.
				resLink[0].setParentResTypeID(resultSet.getInt("BEGIN_TYPE_ID"));
				resLink[0].setParentResID(resultSet.getString("BEGIN_ID"));

				resLink[1].setParentResTypeID(801);
				resLink[1].setParentResID(resultSet.getString("CBL_SECT_ID"));

				resLink[2].setResTypeID(315);
				resLink[2].setResID("000000000000000000000000");
				resLink[2].setParentResTypeID(resultSet.getInt("END_TYPE_ID"));
				resLink[2].setParentResID(resultSet.getString("END_ID"));
			} else { // 未找到指定的线序段
				throw new AppException("未找到线对所属线序段！");
			}
			resultSet.close();

			// 查找线对在线序段起始端设备上连接的端子。
			StringBuffer sbuf = new StringBuffer();
			// Subquery A collects every CBL_CONJUNCTION partner of the pair in either orientation,
			// and UNION removes duplicates. Subquery B lists terminals on the shelves of the begin
			// equipment, matched by RACK_ID when the begin type is 302 and by EQP_ID otherwise. A
			// partner that is one of those terminals is the pair's begin terminal.
			sbuf.append(new StringBuffer()
					.append("SELECT B.TERM_ID,B.EQP_TYPE_ID,B.EQP_ID ")
					.append("FROM (SELECT RESA_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESB_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0' ")
					.append("UNION ")
					.append("SELECT RESB_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESA_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0') A,")
					.append("(SELECT TC.TERM_ID,TA.EQP_TYPE_ID,TA.EQP_ID ")
					.append("FROM RME_CNCT_SHELF TA, RME_MODULE TB, RME_ELEC_TERM TC ")
					.append("WHERE TA.")
					.append(
							resLink[0].getParentResTypeID() == 302 ? "RACK_ID"
									: "EQP_ID").append(" = '").append(
							resLink[0].getParentResID()).append("' ").append(
							"AND TA.SHELF_ID = TB.SHELF_ID ").append(
							"AND TB.MODULE_ID = TC.MODULE_ID ").append(
							"AND TA.DELETE_STATE = '0' ")
					.append("AND TB.DELETE_STATE = '0' ")
					.append("AND TC.DELETE_STATE = '0') B ").append(
							"WHERE A.ID=B.TERM_ID"));
			resultSet = simpleDao.executeQuery(sbuf.toString());

			// Only the first match is used. With none, entry [0] keeps the 24-zero id.
			if (resultSet.next()) {
				resLink[0].setResID(resultSet.getString("TERM_ID"));
			}
			resultSet.close();

			// 查找线对在线序段终止端设备上连接的端子。
			sbuf = new StringBuffer();
			// Same lookup against the section's end equipment, filling entry [2].
			sbuf.append(new StringBuffer()
					.append("SELECT B.TERM_ID,B.EQP_TYPE_ID,B.EQP_ID ")
					.append("FROM (SELECT RESA_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESB_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0' ")
					.append("UNION ")
					.append("SELECT RESB_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESA_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0') A,")
					.append("(SELECT TC.TERM_ID,TA.EQP_TYPE_ID,TA.EQP_ID ")
					.append("FROM RME_CNCT_SHELF TA, RME_MODULE TB, RME_ELEC_TERM TC ")
					.append("WHERE TA.")
					.append(
							resLink[2].getParentResTypeID() == 302 ? "RACK_ID"
									: "EQP_ID").append(" = '").append(
							resLink[2].getParentResID()).append("' ").append(
							"AND TA.SHELF_ID = TB.SHELF_ID ").append(
							"AND TB.MODULE_ID = TC.MODULE_ID ").append(
							"AND TA.DELETE_STATE = '0' ")
					.append("AND TB.DELETE_STATE = '0' ")
					.append("AND TC.DELETE_STATE = '0') B ").append(
							"WHERE A.ID=B.TERM_ID"));
			resultSet = simpleDao.executeQuery(sbuf.toString());

			if (resultSet.next()) {
				resLink[2].setResID(resultSet.getString("TERM_ID"));
			}
			resultSet.close();

		} catch (Exception e) {
			e.printStackTrace();
			// An AppException thrown above, such as the missing-section one, is wrapped again with
			// the same message.
			throw new AppException(e.getMessage());
		} finally {
			simpleDao.cleanUp();
		}

		return resLink;
	}

    /**
     * 根据指定的新的资源编号，获得其所对应的系统ID（作为割接资源ID）信息
     *
     * @param routeData
     *            包括新的各类资源编号的数据。
     * @param dire_id
     *            方向ID，为空时不按方向限定。
     * @return 返回系统资源ID的数据，错误信息记录在其中。
     */
    public RouteChangeVO getChangeResId(RouteChangeVO routeData, String dire_id) {
        // 累积的错误信息。
        String errInfo = "";

        // 创建和初始化SimpleDAO。
        SimpleDAO simpleDao = new SimpleDAO();

        try {

            StringBuffer queryStr;
            ResultSet resultSet;

            // 转义单引号后用于拼接SQL
            String direIdSql = dire_id == null ? null : dire_id.replace("'", "''");
            // String.valueOf turns a null getter result into the text null before escaping. Each
            // lookup below runs only when its own field is not empty.
            String codeNameSql = String.valueOf(routeData.getNewCodeName()).replace("'", "''");
            String portNoSql = String.valueOf(routeData.getNewPortNo()).replace("'", "''");
            String eqpNoSql = String.valueOf(routeData.getNewEqpNo()).replace("'", "''");
            String cblRelayNoSql = String.valueOf(routeData.getNewCblRelayNo()).replace("'", "''");
            String pairRelayNoSql = String.valueOf(routeData.getNewPairRelayNo()).replace("'", "''");
            String cblMainNoSql = String.valueOf(routeData.getNewCblMainNo()).replace("'", "''");
            String pairMainNoSql = String.valueOf(routeData.getNewPairMainNo()).replace("'", "''");
            String cblSubNoSql = String.valueOf(routeData.getNewCblSubNo()).replace("'", "''");
            String pairSubNoSql = String.valueOf(routeData.getNewPairSubNo()).replace("'", "''");

            // 查找新号码
            if (!routeData.getNewCodeName().equals("")) {
                // The number is looked up by name, restricted to the direction when one is given.
                // Only the first row counts. In state 170001 its id and type are stored; otherwise
                // an error is recorded and the fields keep their earlier values.
                queryStr = new StringBuffer();
   queryStr.append("SELECT RES_TYPE_ID,CODE_ID,OPR_STATE_ID")
	        .append(" FROM CODE_RES")
	        .append(new StringBuffer()
	                .append(" WHERE CODE_NAME='")
	                .append(codeNameSql)
	                .append("' AND DELETE_STATE='0'").toString());
   // 按方向ID限定
            if ((dire_id != null) && (!dire_id.trim().equals("")))
            	queryStr.append(" AND DIRE_ID='").append(direIdSql).append("'");


                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 号码非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新号码非空闲] ";
                    } else {
                        routeData.setNewCodeId(resultSet.getString("CODE_ID"));
                        routeData.setNewCodeTypeId(resultSet.getString("RES_TYPE_ID"));
                    }
                }
                // 未找到号码时记录错误
                else {
                    errInfo = errInfo + "[新号码未找到] ";
                }

                resultSet.close();
            }

            // 查找新端口
            if (!routeData.getNewPortNo().equals("")) {
                queryStr = new StringBuffer();
      // Two UNION ALL branches find the port by port number and equipment number. One goes through
      // card, slot and shelf, with RME_RES_UNION linking the equipment (A) to the shelf (Z). The
      // other uses the card itself as the Z resource. When a direction is given, its filter is
      // appended to each branch separately.
      queryStr.append("SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID")
      .append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,RME_RES_UNION G1")
      .append(" WHERE A1.CARD_ID = B1.CARD_ID")
      .append(" AND B1.CARD_ID = D1.CARD_ID")
      .append(" AND D1.SLOT_ID = C1.SLOT_ID")
      .append(" AND C1.SHELF_ID = G1.Z_RES_ID")
      .append(" AND F1.EQP_ID = G1.A_RES_ID")
      .append(new StringBuffer()
              .append(" AND A1.PORT_NO = '")
              .append(portNoSql)
              .append("'").toString())
      .append(new StringBuffer()
              .append(" AND F1.EQP_NO='")
              .append(eqpNoSql)
              .append("'").toString()).append(" AND F1.DELETE_STATE = '0'")
      .append(" AND G1.DELETE_STATE = '0'")
      .append(" AND C1.DELETE_STATE = '0'")
      .append(" AND B1.DELETE_STATE = '0'")
      .append(" AND A1.DELETE_STATE = '0'")
      .append(" AND D1.DELETE_STATE = '0'");
      // The direction filter for equipment goes through SPC_EXC_EQP_RELA, matched by EQP_ID.
      if ((dire_id != null) && (!dire_id.trim().equals("")))
    	queryStr.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");
      // 板卡直接挂在设备上的端口
      queryStr.append(" " +
      		"UNION ALL " +
      		"SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID" +
      		" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1" +
      		" WHERE A1.CARD_ID = B1.CARD_ID" +
      		" AND F1.EQP_ID = G1.A_RES_ID" +
      		" AND B1.CARD_ID = G1.Z_RES_ID" +
      		" AND A1.PORT_NO = '").append(portNoSql).append("'" +
      		" AND F1.EQP_NO='").append(eqpNoSql).append("'" +
      		" AND F1.DELETE_STATE = '0'" +
      		" AND G1.DELETE_STATE = '0'" +
      		" AND B1.DELETE_STATE = '0'" +
        	" AND A1.DELETE_STATE = '0'");
              if ((dire_id != null) && (!dire_id.trim().equals("")))
            	queryStr.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 端口非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新端口非空闲] ";
                    } else {
                        routeData.setNewPortId(resultSet
                                .getString("PORT_ID"));
                        routeData.setNewPortTypeId(resultSet
                                .getString("PORT_TYPE"));
                        routeData.setNewEqpId(resultSet
                                .getString("EQP_ID"));
                        routeData.setNewEqpTypeId(resultSet
                                .getString("EQP_TYPE"));
                    }
                }
                // 未找到端口时记录错误
                else {
                    errInfo = errInfo + "[新端口未找到] ";
                }

                resultSet.close();
            }

            // 查找新中继线对
            if (!routeData.getNewPairRelayNo().equals("")) {
                queryStr = new StringBuffer();
                // The relay pair is found by cable number and LITTLE_PAIR_NO. The main and sub
                // lookups below have the same shape and differ only in the fields they read and
                // set. On a match in state 170001, the section number is stored along with the
                // pair id.
                queryStr.append("SELECT A.PAIR_ID,A.OPR_STATE_ID,B.CBL_SECT_NO")
                        .append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
                        .append(" WHERE A.CABLE_SECT_ID=B.CBL_SECT_ID AND B.CBL_ID=C.CBL_ID")
                        .append(" AND C.CBL_NO='")
                        .append(cblRelayNoSql).append("'")
                        .append(" AND A.LITTLE_PAIR_NO='")
                        .append(pairRelayNoSql).append("'")
                        .append(" AND A.DELETE_STATE='0'")
                        .append(" AND B.DELETE_STATE='0'")
                        .append(" AND C.DELETE_STATE='0'");
                // 按方向ID限定
                if ((dire_id != null) && (!dire_id.trim().equals("")))
                	queryStr.append(" AND C.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 线对非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新中继线对非空闲] ";
                    } else {
                        routeData.setNewPairRelayId(resultSet
                                .getString("PAIR_ID"));
                        routeData.setNewCblSectRelayNo(resultSet.getString("CBL_SECT_NO"));
                    }
                }
                // 未找到线对时记录错误
                else {
                    errInfo = errInfo + "[新中继线对未找到] ";
                }

                resultSet.close();
            }

            // 查找新主干线对
            if (!routeData.getNewPairMainNo().equals("")) {
                queryStr = new StringBuffer();
                queryStr.append("SELECT A.PAIR_ID,A.OPR_STATE_ID,B.CBL_SECT_NO")
                        .append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
                        .append(" WHERE A.CABLE_SECT_ID=B.CBL_SECT_ID AND B.CBL_ID=C.CBL_ID")
                        .append(" AND C.CBL_NO='")
                        .append(cblMainNoSql).append("'")
                        .append(" AND A.LITTLE_PAIR_NO='")
                        .append(pairMainNoSql).append("'")
                        .append(" AND A.DELETE_STATE='0'")
                        .append(" AND B.DELETE_STATE='0'")
                        .append(" AND C.DELETE_STATE='0'");
                // 按方向ID限定
                if ((dire_id != null) && (!dire_id.trim().equals("")))
                	queryStr.append(" AND C.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 线对非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新主干线对非空闲] ";
                    } else {
                        routeData
                                .setNewPairMainId(resultSet
                                        .getString("PAIR_ID"));
                        routeData.setNewCblSectMainNo(resultSet.getString("CBL_SECT_NO"));
                    }
                }
                // 未找到线对时记录错误
                else {
                    errInfo = errInfo + "[新主干线对未找到] ";
                }

                resultSet.close();
            }

            // 查找新配线线对
            if (!routeData.getNewPairSubNo().equals("")) {
                queryStr = new StringBuffer();
                queryStr.append("SELECT A.PAIR_ID,A.OPR_STATE_ID,B.CBL_SECT_NO")
                        .append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
                        .append(" WHERE A.CABLE_SECT_ID=B.CBL_SECT_ID AND B.CBL_ID=C.CBL_ID")
                        .append(" AND C.CBL_NO='")
                        .append(cblSubNoSql).append("'")
                        .append(" AND A.LITTLE_PAIR_NO='")
                        .append(pairSubNoSql).append("'")
                        .append(" AND A.DELETE_STATE='0'")
                        .append(" AND B.DELETE_STATE='0'")
                        .append(" AND C.DELETE_STATE='0'");
                // 按方向ID限定
                if ((dire_id != null) && (!dire_id.trim().equals("")))
                	queryStr.append(" AND C.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 线对非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新配线线对非空闲] ";
                    } else {
                    	routeData
                                .setNewPairSubId(resultSet.getString("PAIR_ID"));
                    	routeData.setNewCblSectSubNo(resultSet.getString("CBL_SECT_NO"));
                    }
                }
                // 未找到线对时记录错误
                else {
                    errInfo = errInfo + "[新配线线对未找到] ";
                }

                resultSet.close();
            }


        } catch (Exception e) {
            // An exception adds its message to errInfo. Values set by earlier lookups stay in
            // routeData.
            e.printStackTrace();
            errInfo = errInfo + "[" + e.getMessage() + "]";
        } finally {
            simpleDao.cleanUp();
        }

        // errInfo gathers one bracketed entry per failed lookup, each followed by a space. An
        // empty string means every requested lookup succeeded. A missing number and a port not in
        // state 170001 give two entries, in that order.
        routeData.setErrInfo(errInfo);
        return routeData;
    }

	public RouteChangeVO queryRouteChangeVOByCodeRes(String code, String resId) {
		// Describes the current route of the first 170018 request whose live links contain resId.
		// Product fields come from that request. The old number, logic number, port, equipment and
		// pair fields come from its link rows. Returns null when no request matches or on any
		// exception.
		RouteChangeVO rcVO = new RouteChangeVO();

		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer strSql = new StringBuffer();
			strSql
					.append(
							"SELECT /*+FIRST_ROWS*/ A.ACCESS_ID,A.PROD_TYPE,A.PROD_TYPE_NAME,A.PROD_ID,A.CODE_NAME ")
					.append("FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
					.append(" WHERE A.ACCESS_ID=B.ACCESS_ID").append(
							" AND B.LINK_ID=C.LINK_ID")
					// single quotes are doubled so the value stays inside the SQL literal
					.append(" AND C.RES_ID='").append(resId == null ? null : resId.replace("'", "''")).append(
							"'").append(" AND A.OPR_STATE_ID='170018'").append(
							" AND A.DELETE_STATE='0'").append(
							" AND B.DELETE_STATE='0'").append(
							" AND C.DELETE_STATE='0'");// 商品/业务信息
			ResultSet rs = dao.executeQuery(strSql.toString());
			String accessId;
			if (rs.next()) {
				accessId = rs.getString("ACCESS_ID");	
				rcVO.setProdId(rs.getString("PROD_ID"));
				rcVO.setProdTypeId(rs.getString("PROD_TYPE"));
				rcVO.setProdType(rs.getString("PROD_TYPE_NAME"));
				rcVO.setCodeName( rs.getString("CODE_NAME"));
			} else {
				rs.close();
				return null;
			}
			rs.close();

			// CutOverDAO.getResNo supplies display values. Element 3 of the list it returns is
			// stored as the number or name.
			CutOverDAO coDAO = new CutOverDAO();

			strSql = new StringBuffer();
			strSql
					.append(
							"SELECT /*+FIRST_ROWS*/ A.CODE_NAME,B.ACCESS_ID,B.ACCESS_TYPE,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
					.append("FROM ASN_RES_REQUEST A, ASN_ACCESS B , ASN_RES_LINK C")
					// single quotes are doubled so the value stays inside the SQL literal
					.append(" WHERE A.ACCESS_ID='").append(accessId == null ? null : accessId.replace("'", "''")).append(
							"'").append(" AND B.ACCESS_ID=A.ACCESS_ID")
					.append(" AND B.LINK_ID=C.LINK_ID")
					.append(" AND A.DELETE_STATE='0'")
					.append(" AND B.DELETE_STATE='0'")
					.append(" AND C.DELETE_STATE='0' ORDER BY B.ACCESS_TYPE,C.LAYER");
			rs = dao.executeQuery(strSql.toString());

			// Rows come ordered by access type, then layer. A later row of the same kind
			// overwrites what an earlier one set.
			while (rs.next()) {
				accessId = rs.getString("ACCESS_ID");
				String accessType = rs.getString("ACCESS_TYPE");
				int layer = rs.getInt("LAYER");
				String codeName = rs.getString("CODE_NAME");
				int resTypeId = rs.getInt("RES_TYPE_ID");
				String resId1 = rs.getString("RES_ID");
				int parentResTypeId = rs.getInt("PARENT_RES_TYPE_ID");
				String parentResId = rs.getString("PARENT_RES_ID");

				// Access type 1 holds numbers. Type 6000 fills the old code fields and type 6039
				// the old logic code fields.
				if (accessType.equals("1") && resTypeId == 6000) {// 码号信息
					ArrayList list = coDAO.getResNo(Integer.toString(resTypeId),resId1);
					rcVO.setOldCodeTypeId("6000");
					rcVO.setOldCodeId(resId1);
					rcVO.setOldCodeName((String) list.get(3)); // OLD CODE NAME
				} else if (accessType.equals("1") && resTypeId == 6039){
					ArrayList list = coDAO.getResNo(Integer.toString(resTypeId),resId1);
					rcVO.setOldCodeLogicTypeId("6039");
					rcVO.setOldCodeLogicId(resId1);
					rcVO.setOldCodeLogicName((String) list.get(3));
				}else if (accessType.equals("2")) {// 端口信息
					// For access type 2, only the layer-1 entry that is not type 315 is read. It
					// becomes the old port, and its parent becomes the old equipment.
					if (layer == 1 && resTypeId != 315) {
						rcVO.setOldPortId(resId1);
						rcVO.setOldPortTypeId(Integer.toString(resTypeId));
						rcVO.setOldEqpTypeId(Integer.toString(parentResTypeId));
						rcVO.setOldEqpId(parentResId);

						ArrayList list = coDAO.getResNo(Integer.toString(resTypeId), resId1);
						rcVO.setOldPortNo((String) list.get(3));

						list = coDAO.getResNo(Integer.toString(parentResTypeId), parentResId);
						rcVO.setOldEqpNo((String) list.get(3));
					}
				} else if (accessType.equals("3") && resTypeId == 802) {// 线对信息
					// getCblInfoByPairId returns eight values or none. [1] is the little pair
					// number, [3] the section number, [5] the cable number, [6] the begin type and
					// [7] the end type. The pair counts as relay for 302 to 302, main for 302 to
					// 803 or 804 (&& binds before ||), and sub for begin 803. Other combinations
					// are ignored.
					String[] cblInfo = getCblInfoByPairId(resId1);
					if (cblInfo.length > 0) {
						String beginTypeId = cblInfo[6];
						String endTypeId = cblInfo[7];
						if (beginTypeId.equals("302") && endTypeId.equals("302")) {// 中继段
							rcVO.setOldPairRelayId(resId1);
							rcVO.setOldPairRelayNo(cblInfo[1]);
							rcVO.setOldCblSectRelayNo(cblInfo[3]);
							rcVO.setOldCblRelayNo(cblInfo[5]);
						} else if (beginTypeId.equals("302")
								&& endTypeId.equals("803")
								|| beginTypeId.equals("302")
								&& endTypeId.equals("804")) {// 进线段/局内段
							rcVO.setOldPairMainId(resId1);
							rcVO.setOldPairMainNo(cblInfo[1]);
							rcVO.setOldCblSectMainNo(cblInfo[3]);
							rcVO.setOldCblMainNo(cblInfo[5]);
						} else if (beginTypeId.equals("803")) {// 配线段
							rcVO.setOldPairSubId(resId1);
							rcVO.setOldPairSubNo(cblInfo[1]);
							rcVO.setOldCblSectSubNo(cblInfo[3]);
							rcVO.setOldCblSubNo(cblInfo[5]);
						}
					}
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			dao.cleanUp();
		}

		return rcVO;
	}


	/**
	 * Returns the pair's id, little pair number, section id, section number, cable id, cable
	 * number, begin type and end type, in that order. The array is empty when the pair, its
	 * section or its cable is missing or deleted.
	 */
	public String[] getCblInfoByPairId(String pairId) throws AppException {
		ArrayList list = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer strSql = new StringBuffer();
			strSql.append(
					"SELECT A.PAIR_ID,A.LITTLE_PAIR_NO,B.CBL_SECT_ID,B.CBL_SECT_NO,")
					.append(
							"B.BEGIN_TYPE_ID,B.END_TYPE_ID,C.CBL_ID,C.CBL_NO")
					.append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
					// single quotes are doubled so the value stays inside the SQL literal
					.append(" WHERE A.PAIR_ID='").append(pairId == null ? null : pairId.replace("'", "''")).append("'")
					.append(" AND A.CABLE_SECT_ID=B.CBL_SECT_ID").append(
							" AND B.CBL_ID=C.CBL_ID").append(
							" AND A.DELETE_STATE='0'").append(
							" AND B.DELETE_STATE='0'").append(
							" AND C.DELETE_STATE='0'");

			ResultSet rs = dao.executeQuery(strSql.toString());

			if (rs.next()) {
				// The list order differs from the SELECT order, with the cable columns before the
				// type columns. Callers index by this list order, so it must not change.
				list.add(rs.getString("PAIR_ID"));
				list.add(rs.getString("LITTLE_PAIR_NO"));
				list.add(rs.getString("CBL_SECT_ID"));
				list.add(rs.getString("CBL_SECT_NO"));
				list.add(rs.getString("CBL_ID"));
				list.add(rs.getString("CBL_NO"));
				list.add(rs.getString("BEGIN_TYPE_ID"));
				list.add(rs.getString("END_TYPE_ID"));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return (String[]) list.toArray(new String[0]);
	}


	/**
	 * Runs changeBusiRoute against the configured database, which rewrites the links and states of
	 * the product it names. It then prints the products getProdInfoByRes finds for three type-6000
	 * ids.
	 */
	public static void main(String args[]) throws AppException {
		CutOverRouteDAO dao = new CutOverRouteDAO();
		RouteChangeVO rcVO = new RouteChangeVO();
		rcVO.setProdId("111287269");
		rcVO.setProdTypeId("150002");
		rcVO.setOldCodeId("");
		rcVO.setNewCodeId("");
		rcVO.setOldCodeTypeId("");
		rcVO.setNewCodeTypeId("");
		rcVO.setOldPortTypeId("2415");
		rcVO.setNewPortTypeId("2415");
		rcVO.setOldPortId("000124150000000019297664");
		rcVO.setNewPortId("000124150000000019954482");
		rcVO.setOldPairRelayId("");
		rcVO.setNewPairRelayId("");
		rcVO.setOldPairMainId("000108020000000007301360");
		rcVO.setNewPairMainId("");
		rcVO.setOldPairSubId("");
		rcVO.setNewPairSubId("");
		
		boolean test = dao.changeBusiRoute("101287269", "16", rcVO, true, "11");

		// The lookup used depends on action 4401. Any value other than "1" sends these ids to
		// getProdInfoByCurrentResForTJWT.
		AsnResRequestVO[] asnResRequestVOArr = dao.getProdInfoByRes(
				 new String[] { "6000", "6000", "6000" },  // resTypeId
				 new String[] { "000160000991000000328451",
						 "000160000991000000297498",
						 "000160000991000002426888" });
		for (int i = 0; i < asnResRequestVOArr.length; i++) {
			AsnResRequestVO asnResRequestVO = asnResRequestVOArr[i];
			System.out
					.println(
							"AccessID:"
									+ asnResRequestVO.getAccessID()
							+ " ProdID:"
									+ asnResRequestVO.getProdID()
							+ " ProdType"
									+ asnResRequestVO.getProdType());
		}
	}


}
