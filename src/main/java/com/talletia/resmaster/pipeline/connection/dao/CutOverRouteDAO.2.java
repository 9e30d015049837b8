package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverRouteDAO {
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
        asnResLinkVOs[0] = new AsnResLinkVO();//端子
        asnResLinkVOs[1] = new AsnResLinkVO();//电缆对
        SimpleDAO simpleDAO = new SimpleDAO();
        // Both ids pass through String.valueOf, so a null argument puts the text "null" into the
        // SQL rather than failing here.
        try {
            // 单引号转义后再拼入SQL
            String eqpIdSql = String.valueOf(cnctEqpId).replace("'", "''");
            String accessIdSql = String.valueOf(accessId).replace("'", "''");
            ResultSet rs = null;
            // The pair-first queries run only when action 4401 is "3"; otherwise the method goes
            // straight to the terminal-first queries below. In each group the access-restricted
            // query runs before the unrestricted one, and the first query that returns a row
            // decides the result.
            if (FunctionVO.getAction(4401).equals("3")) {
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
                rs = simpleDAO.executeQuery(Y1.toString());
                // Only the first row is read. With no ORDER BY, the database decides which match
                // is used when there are several.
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
                    // The result set is closed before each early return. cleanUp in finally runs
                    // on every path, including the exception path.
                    rs.close();
                    return asnResLinkVOs;
                }
                rs.close();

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
                rs.close();
            }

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
        if (tmpResLinks[1] == null
                || tmpResLinks[1].getResID() == null
                || tmpResLinks[1].getResID().equals("")) {
            return retArray;
        }
        retArray.add(tmpResLinks[0]);
        retArray.add(tmpResLinks[1]);
        AsnResLinkVO tmpPreAsnResLinkVO = tmpResLinks[1];
        AsnResLinkVO tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        while ((tmpAsnResLinkVO != null)
                && (tmpAsnResLinkVO.getResID() != null)
                && (!tmpAsnResLinkVO.getResID().equals(""))) {
            retArray.add(tmpAsnResLinkVO);
            tmpPreAsnResLinkVO = tmpAsnResLinkVO;
            tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        }
        // A chain ending on a type-315 entry is complete. Any other ending falls through to the
        // lookup and the AppException at the end.
        if (tmpPreAsnResLinkVO.getResTypeID() == 315) {
            return retArray;
        }
        ResultSet rs = null;

        // These defaults appear in the error message when the pair lookup finds no row.
        String resTermTypeID = "";
        String resID = "0";
        int CBL_BEGEIN_TYPE = 0;
        String BEGIN_EQP = null;

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT A.CBL_SECT_NO,A.BEGIN_TYPE_ID,A.BEGIN_ID,B.LITTLE_PAIR_NO,B.CABLENO FROM CBL_CABLE_SECT ");
            sb.append("A, CBL_PAIR B WHERE A.CBL_SECT_ID=B.CABLE_SECT_ID AND B.PAIR_ID='");
            // The id of the last entry in the chain is looked up as a pair id; the section number
            // and cable number it returns go into the error message.
            sb.append(String.valueOf(tmpPreAsnResLinkVO.getResID()).replace("'", "''")).append("' AND A.DELETE_STATE='0'");
            rs = simpleDAO.executeQuery(sb.toString());
            if (rs.next()) {
                resTermTypeID = rs.getString("CBL_SECT_NO");
                resID = rs.getString("CABLENO");
                CBL_BEGEIN_TYPE = rs.getInt("BEGIN_TYPE_ID");
                BEGIN_EQP = rs.getString("BEGIN_ID");
            }
            rs.close();
            if (FunctionVO.getAction(4401).equals("3")
                    && tmpPreAsnResLinkVO.getResTypeID() == 802
                    && (CBL_BEGEIN_TYPE == 302
                    || CBL_BEGEIN_TYPE == 803)
                    ) {
                AsnResLinkVO temp = new AsnResLinkVO();
                temp.setResTypeID(315);
                temp.setResID("000000000000000000000000");
                temp.setParentResTypeID(CBL_BEGEIN_TYPE);
                temp.setParentResID(BEGIN_EQP);
                retArray.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException("查找路由失败！");
        } finally {
            simpleDAO.cleanUp();
        }
        // Reached whenever the chain did not end on type 315, whether or not the lookup found a
        // row.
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

        retArray.add(asnResLinkVO);
        AsnResLinkVO tmpPreAsnResLinkVO = asnResLinkVO;
        AsnResLinkVO tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        while ((tmpAsnResLinkVO != null)
                && (tmpAsnResLinkVO.getResID() != null)
                && (!tmpAsnResLinkVO.getResID().equals(""))) {
            retArray.add(tmpAsnResLinkVO);
            tmpPreAsnResLinkVO = tmpAsnResLinkVO;
            tmpAsnResLinkVO = getPreRes(tmpPreAsnResLinkVO);
        }
        if (tmpPreAsnResLinkVO.getResTypeID() == 315
                && tmpPreAsnResLinkVO.getParentResTypeID() == 803
        ) {
            ArrayList tmpResLinks1 = getMainLineFromCnt(tmpPreAsnResLinkVO.getParentResID(), accessId);
            // Keeps climbing while each segment ends on a 315 entry under an 803 parent. An empty
            // segment, or any other ending, stops the loop. An AppException from
            // getMainLineFromCnt goes straight to the caller, and the partly built list is lost.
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
        for (int i = 0; i < listResLinks.length; i++) {
            if (listResLinks[i].getResTypeID() == 315)
                retArray.add(listResLinks[i]);
            else {
                tmpPreAsnResLinkVO = listResLinks[i];
                break;
            }
        }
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
}
