package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverProdVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Reads and writes the cut-over records in RECON_RES_DETAIL, RECON_CONN_COMP and RECON_PROD. Each
 * query method opens its own SimpleDAO and releases it in finally. Any failure is rethrown as
 * AppException carrying only the message.
 */
public class CutOverDAO implements PipeLineConstants {

    /**
     * Returns the live main resources of one project and cut-over type as a flat array of pairs:
     * [typeId0, resId0, typeId1, resId1, ...]. It is empty when nothing matches.
     */
    public String[] getMainRes(String reconNo, String cutOverType,
                               String isNewRes) throws AppException {
        //获得重建主资源
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT RES_TYPE_ID,RES_ID ")
               .append(" FROM RECON_RES_DETAIL ")
               .append(" WHERE IS_MAIN_RES='1' ")
               .append(" AND IS_NEW_RES='" + escapeLiteral(isNewRes) + "' ")
               .append(" AND RECON_PRJ_NO='" + escapeLiteral(reconNo) + "' ")
               .append(" AND RECON_TYPE='" + escapeLiteral(cutOverType) + "' ")
               .append(" AND DELETE_STATE='0'");
            ResultSet rset = dao.executeQuery(sql.toString());
            //获得资源信息
            while (rset.next()) {
                al.add(rset.getString("RES_TYPE_ID"));
                al.add(rset.getString("RES_ID"));
            }
            rset.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        // Passing a typed empty array makes toArray return String[], which the cast needs.
        return (String[]) al.toArray(new String[0]);
    }

    /**
     * Returns groups of four: [typeId, resId, resDesc, display value]. A main resource with no
     * live row in its own table is left out, so the result can be shorter than the pair count
     * suggests.
     */
    public String[] getMainRes2(String reconNo, String cutOverType,
                                String isNewRes) throws AppException {
        //获得重建主资源
        ArrayList al2 = new ArrayList();
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT RES_TYPE_ID,RES_ID ")
               .append(" FROM RECON_RES_DETAIL ")
               .append(" WHERE IS_MAIN_RES='1' ")
               .append(" AND IS_NEW_RES='" + escapeLiteral(isNewRes) + "' ")
               .append(" AND RECON_PRJ_NO='" + escapeLiteral(reconNo) + "' ")
               .append(" AND RECON_TYPE='" + escapeLiteral(cutOverType) + "' ")
               .append(" AND DELETE_STATE='0'");
            ResultSet rset = dao.executeQuery(sql.toString());
            //获得资源信息
            while (rset.next()) {
                al2.add(rset.getString("RES_TYPE_ID"));
                al2.add(rset.getString("RES_ID"));
            }
            rset.close();
            // The first result set is fully read and closed before the per-resource queries reuse
            // rset.
            for (int i = 0; i < al2.size() / 2; i++) {
                String resTypeId = (String) al2.get(2 * i);
                String resId = (String) al2.get(2 * i + 1);
                String resName = ResTableVO.getResDesc(resTypeId);
                StringBuffer _sql = new StringBuffer();
                // The table, key column and display column are all looked up by type id in
                // ResTableVO. The display column is aliased NO so it can be read the same way for
                // every type.
                String displayField = ResTableVO.getDisplayField(resTypeId);
                String keyField = ResTableVO.getKeyField(resTypeId);
                String tableName = ResTableVO.getTableName(resTypeId);
                _sql.append("SELECT ").append(displayField).append(" AS NO")
                        .append(" FROM ").append(tableName)
                        .append(" WHERE ").append(keyField).append("='")
                        .append(escapeLiteral(resId)).append("'")
                        .append(" AND DELETE_STATE='0'");
                rset = dao.executeQuery(_sql.toString());
                if (rset.next()) {
                    al.add(resTypeId);
                    al.add(resId);
                    al.add(resName);
                    al.add(rset.getString("NO"));
                }
                rset.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return (String[]) al.toArray(new String[0]);
    }

    /**
     * Returns a flat list of (typeId, resId) pairs. Unlike getMainRes, the main-resource flag is a
     * parameter.
     */
    public ArrayList getHisRes(String reconNo, String cutOverType,
                               String isNewRes, String isMainRes) throws
            AppException {
        //获得割接涉及历史资源
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            String sql = new StringBuffer().append("SELECT RES_TYPE_ID,RES_ID ")
                  .append(" FROM RECON_RES_DETAIL ")
                  .append(" WHERE IS_MAIN_RES='" + escapeLiteral(isMainRes) + "' ")
                  .append(" AND IS_NEW_RES='" + escapeLiteral(isNewRes) + "' ")
                  .append(" AND RECON_PRJ_NO='" + escapeLiteral(reconNo) + "' ")
                  .append(" AND DELETE_STATE='0'").toString();
            // An empty cutOverType drops the RECON_TYPE filter, so every type is returned. A null
            // one throws inside the try and surfaces as AppException.
            if (!cutOverType.equals(""))
                sql = new StringBuffer().append(sql).append(" AND RECON_TYPE='" +
                        escapeLiteral(cutOverType) + "'").toString();
            ResultSet rset = dao.executeQuery(sql);
            //获得资源信息
            while (rset.next()) {
                al.add(rset.getString("RES_TYPE_ID"));
                al.add(rset.getString("RES_ID"));
            }

            rset.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return al;
    }

    /**
     * The project number is matched against RECON_PRJ_ID. One VO is returned per live connection
     * component.
     */
    public ArrayList getConnComp(String reconNo) throws AppException {
        //获得某条重建信息中包含的连接元件信息
        String sql = new StringBuffer().append(
                "SELECT COMP_ID,RECON_PRJ_ID,OLD_RES_AID,OLD_RES_ZID,NEW_RES_AID,NEW_RES_ZID,NOTES ")
                     .append(" FROM RECON_CONN_COMP ")
                     .append(" WHERE RECON_PRJ_ID='" + escapeLiteral(reconNo) + "' ")
                     .append(" AND DELETE_STATE='0'").toString();
        ArrayList al = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        //执行查询语句
        try {
            ResultSet rset = dao.executeQuery(sql);
            //获得连接元件信息
            while (rset.next()) {
                ReconConnCompVO compVO = new ReconConnCompVO();
                compVO.setCompId(rset.getString("COMP_ID"));
                compVO.setReconPrjId(rset.getString("RECON_PRJ_ID"));
                compVO.setOldResAId(rset.getString("OLD_RES_AID"));
                compVO.setOldResZId(rset.getString("OLD_RES_ZID"));
                compVO.setNewResAId(rset.getString("NEW_RES_AID"));
                compVO.setNewResZId(rset.getString("NEW_RES_ZID"));
                compVO.setNotes(rset.getString("NOTES"));
                al.add(compVO);
            }
            rset.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return al;
    }

    public boolean recordAllOldRes(String resTypeId, String resId,
                                   String reconNo, String cutOverType) throws
            AppException {
        //记录整个拓扑(或者一条连接元件)中的所有旧资源
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes("1");
        vo.setIsNewRes("0");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        //2.获取该资源拓扑中所有其他旧资源，并进行记录
        ArrayList allRes = queryAllResForCutOver(resTypeId, resId);
        // The loop starts at 1, so pair 0 of queryAllResForCutOver is never recorded here. The
        // passed resource was already recorded as the main resource in step 1. An odd trailing
        // element is ignored by size()/2.
        for (int i = 1; i < allRes.size() / 2; i++) {
            String _resTypeId = (String) allRes.get(i * 2);
            String _resId = (String) allRes.get(i * 2 + 1);
            // One VO is reused for every insert, so every field is set again before each call.
            vo.setCutOverType(cutOverType);
            vo.setIsMainRes("0");
            vo.setIsNewRes("0");
            vo.setProjectNO(reconNo);
            vo.setResID(_resId);
            vo.setResTypeID(_resTypeId);
            insertCutOverDetail(vo);
        }
        return true;
    }

    public boolean recordAllOldRes(ArrayList resTypeId, ArrayList resId,
                                   String reconNo, String cutOverType) throws
            AppException {
        //记录整个拓扑(或者一条连接元件)中的所有旧资源
        for (int m = 0; m < resTypeId.size(); m++) {
            //1.记录传入的资源
            String _resTypeId = (String) resTypeId.get(m);
            String _resId = (String) resId.get(m);
            CutOverDetailVO vo = new CutOverDetailVO();
            vo.setCutOverType(cutOverType);
            vo.setIsMainRes("1");
            vo.setIsNewRes("0");
            vo.setProjectNO(reconNo);
            vo.setResTypeID(_resTypeId);
            vo.setResID(_resId);
            insertCutOverDetail(vo);
            //2.获取该资源拓扑中所有其他旧资源，并进行记录
            ArrayList allRes = queryAllResForCutOver(_resTypeId, _resId);
            // As in the single-resource version, pair 0 of the topology is skipped.
            for (int i = 1; i < allRes.size() / 2; i++) {
                String _resTypeId1 = (String) allRes.get(i * 2);
                String _resId1 = (String) allRes.get(i * 2 + 1);
                // Topology members whose id is in the passed list are skipped, because they are
                // recorded as main resources in their own iteration. The match is on id only, not
                // on type. A member reached from two passed resources is inserted once for each.
                if (resId.indexOf(_resId1) == -1) {
                    vo.setCutOverType(cutOverType);
                    vo.setIsMainRes("0");
                    vo.setIsNewRes("0");
                    vo.setProjectNO(reconNo);
                    vo.setResID(_resId1);
                    vo.setResTypeID(_resTypeId1);
                    insertCutOverDetail(vo);
                }
            }
        }
        return true;
    }

    /**
     * Records a single old resource (IS_NEW_RES "0") with a caller-chosen main flag, without
     * walking its topology.
     */
    public boolean recordOldRes(String resTypeId, String resId, String reconNo,
                                String cutOverType, String isMainRes) {
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes(isMainRes);
        vo.setIsNewRes("0");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        return true;
    }

    /**
     * Same as recordOldRes with main flag "1", but IS_NEW_RES is "1" instead of the "0" used for
     * old resources.
     */
    public boolean recordAllNewRes(String resTypeId, String resId,
                                   String reconNo, String cutOverType) {
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes("1");
        vo.setIsNewRes("1");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        return true;
    }

    /**
     * Same as recordAllNewRes, but IS_NEW_RES is "2".
     */
    public boolean recordAllNewTempRes(String resTypeId, String resId,
                                       String reconNo, String cutOverType) {
        //1.记录传入的资源
        CutOverDetailVO vo = new CutOverDetailVO();
        vo.setCutOverType(cutOverType);
        vo.setIsMainRes("1");
        vo.setIsNewRes("2");
        vo.setProjectNO(reconNo);
        vo.setResID(resId);
        vo.setResTypeID(resTypeId);
        insertCutOverDetail(vo);
        return true;
    }

    public boolean recordAllProd(String resTypeId, String resId,
                                 String reconNo, String cutOverType) throws
            AppException {
        //记录割接涉及到的所有旧业务
        String[] prod = queryAllBusi(resTypeId, resId);
        ArrayList prodId = new ArrayList();
        // queryAllBusi returns a flat array of 7 fields per row, and only fields 5 and 6 are used
        // here, as resource id and type id. prodId stores id and type in alternation, and indexOf
        // searches both.
        for (int i = 0; i < prod.length / 7; i++) {
            if (prodId.indexOf(prod[i * 7 + 5]) == -1) {
                prodId.add(prod[i * 7 + 5]);
                prodId.add(prod[i * 7 + 6]);
                CutOverProdVO vo = new CutOverProdVO();
                vo.setReconPrjNo(reconNo);
                vo.setReconType(cutOverType);
                vo.setResID(prod[i * 7 + 5]);
                vo.setResTypeID(prod[i * 7 + 6]);
                boolean done = recordCutOverProd(vo);
                // Stops at the first failed record and returns false. Products recorded before
                // that point stay in place.
                if (!done) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean recordAllProd(ArrayList resTypeId, ArrayList resId,
                                 String reconNo, String cutOverType) throws
            AppException {
        // An empty list records nothing and returns true without touching the database. resId must
        // be at least as long as resTypeId, or get(a) throws IndexOutOfBoundsException.
        if (resTypeId.size() == 0)
            return true;
        ArrayList housePortId = new ArrayList();
        ArrayList simplexPortId = new ArrayList();
        ArrayList housePortType = new ArrayList();
        ArrayList simplexPortType = new ArrayList();
        for (int a = 0; a < resTypeId.size(); a++) {
            String _resTypeId = (String) resTypeId.get(a);
            String _resId = (String) resId.get(a);
            // Type ids 6000, 6039 and 6024 go to the batched IN query (sql2) and every other type
            // gets its own branch in sql. Despite the names, housePortId and simplexPortId collect
            // type ids, while housePortType and simplexPortType collect the matching resource ids.
            if (_resTypeId.equals("6000") || _resTypeId.equals("6039") ||
                _resTypeId.equals("6024")) {
                housePortId.add(_resTypeId);
                housePortType.add(_resId);
            } else {
                simplexPortId.add(_resTypeId);
                simplexPortType.add(_resId);
            }
        }
        //record simplex res
        StringBuffer sql = new StringBuffer();
        // The outer select list mirrors the RECON_PROD column layout, but the rows are read back
        // only by the names PROD_TYPE and PROD_ID.
        sql.append(" SELECT /*+FIRST_ROWS*/ '" + escapeLiteral(reconNo) + "','" + escapeLiteral(cutOverType) +
                   "',PROD_TYPE,PROD_ID,SYSDATE,'0' FROM (SELECT PROD_TYPE,PROD_ID FROM(");
        for (int i = 0; i < simplexPortId.size(); i++) {
            String _resType = (String) simplexPortId.get(i);
            String _resId = escapeLiteral((String) simplexPortType.get(i));
            // UNION ALL matches columns by position, so every branch must keep the order PROD_ID,
            // PROD_TYPE. The names the outer select sees come from the first branch.
            if (i > 0)
                sql.append(" UNION ALL");
            if (_resType.equals("302")) {
                //机架上端子的业务
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC, RME_CNCT_SHELF MA,")
                   .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND MA.SHELF_ID = MB.SHELF_ID")
                   .append("   AND MB.MODULE_ID = MC.MODULE_ID")
                   .append("   AND TC.RES_ID=MC.TERM_ID")
                   .append("   AND MA.DELETE_STATE = '0'")
                   .append("   AND MB.DELETE_STATE = '0'")
                   .append("   AND MC.DELETE_STATE = '0'")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND MA.RACK_ID = '" + _resId + "'");
            } else if (_resType.equals("801")) {
                //段落的业务
                if (FunctionVO.getAction("4401").equals("3")) {
                    //按段落直接查询线对
                    sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                       .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                       .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                       .append("   AND TB.LINK_ID = TC.LINK_ID")
                       .append("   AND TC.RES_ID IN (SELECT PAIR_ID")
                       .append("                       FROM CBL_PAIR")
                       .append("                      WHERE CABLE_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND DELETE_STATE = '0')")
                       .append("   AND TA.DELETE_STATE = '0'")
                       .append("   AND TB.DELETE_STATE = '0'")
                       .append("   AND TC.DELETE_STATE = '0'");
                } else {
                    //电缆
                    sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                       .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                       .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                       .append("   AND TB.LINK_ID = TC.LINK_ID")
                       .append("   AND TC.RES_ID IN (SELECT F.RESB_ID")
                       .append("                       FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                       .append("                            CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                       .append("                      WHERE A.BEGIN_ID = B.BEGIN_ID")
                       .append("                        AND A.CBL_ID = C.CBL_ID")
                       .append("                        AND C.CBL_ID = B.CBL_ID")
                       .append("                        AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                       .append("                        AND E.CABLE_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND D.CABLENO = E.CABLENO")
                       .append("                        AND D.PAIR_ID = F.RESA_ID")
                       .append("                        AND C.CBL_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND F.RES_TYPEB_ID = 315")
                       .append("                        AND A.DELETE_STATE = '0'")
                       .append("                        AND B.DELETE_STATE = '0'")
                       .append("                        AND C.DELETE_STATE = '0'")
                       .append("                        AND D.DELETE_STATE = '0'")
                       .append("                        AND E.DELETE_STATE = '0'")
                       .append("                        AND F.DELETE_STATE = '0'")
                       .append("                     UNION ALL")
                       .append("                     SELECT F.RESA_ID")
                       .append("                       FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                       .append("                            CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                       .append("                      WHERE A.BEGIN_ID = B.BEGIN_ID")
                       .append("                        AND A.CBL_ID = C.CBL_ID")
                       .append("                        AND C.CBL_ID = B.CBL_ID")
                       .append("                        AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                       .append("                        AND E.CABLE_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND D.CABLENO = E.CABLENO")
                       .append("                        AND D.PAIR_ID = F.RESB_ID")
                       .append("                        AND C.CBL_SECT_ID = '" +
                               _resId + "'")
                       .append("                        AND F.RES_TYPEA_ID = 315")
                       .append("                        AND A.DELETE_STATE = '0'")
                       .append("                        AND B.DELETE_STATE = '0'")
                       .append("                        AND C.DELETE_STATE = '0'")
                       .append("                        AND D.DELETE_STATE = '0'")
                       .append("                        AND E.DELETE_STATE = '0'")
                       .append("                        AND F.DELETE_STATE = '0')")
                       .append("   AND TA.DELETE_STATE = '0'")
                       .append("   AND TB.DELETE_STATE = '0'")
                       .append("   AND TC.DELETE_STATE = '0'");
                }
            } else if (_resType.equals("803") || _resType.equals("804")) {
                //设备上端子的业务
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC, RME_CNCT_SHELF MA,")
                   .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND MA.SHELF_ID = MB.SHELF_ID")
                   .append("   AND MB.MODULE_ID = MC.MODULE_ID")
                   .append("   AND TC.RES_ID=MC.TERM_ID")
                   .append("   AND MA.DELETE_STATE = '0'")
                   .append("   AND MB.DELETE_STATE = '0'")
                   .append("   AND MC.DELETE_STATE = '0'")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TB.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND MA.EQP_ID = '" + _resId + "'");
            } else if (_resType.equals("313")) {
                //模块上端子的业务
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC, RME_ELEC_TERM MC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND TC.RES_ID=MC.TERM_ID")
                   .append("   AND MC.DELETE_STATE = '0'")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TB.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND MC.MODULE_ID = '" + _resId + "'");
            } else {
                //其他端口
                sql.append(" SELECT TA.PROD_ID,TA.PROD_TYPE")
                   .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                   .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                   .append("   AND TB.LINK_ID = TC.LINK_ID")
                   .append("   AND TA.DELETE_STATE = '0'")
                   .append("   AND TB.DELETE_STATE = '0'")
                   .append("   AND TC.DELETE_STATE = '0'")
                   .append("   AND TC.RES_ID = '" + _resId + "'");
            }
        }
        // Closes the inner FROM( before the optional filter; the second ")" closes the outer
        // FROM(.
        sql.append(")");
        // When this action is "3", only products of PROD_TYPE 110001 are kept for the per-resource
        // branches. The batched query in sql2 has no such filter.
        if (FunctionVO.getAction(4401).equals("3"))
            sql.append(" WHERE PROD_TYPE='110001'");
        sql.append(")");
        //record houseport
        StringBuffer sql2 = new StringBuffer();
        sql2.append(
                " SELECT /*+FIRST_ROWS*/ '" + escapeLiteral(reconNo) + "','" + escapeLiteral(cutOverType) +
                "',PROD_TYPE,PROD_ID,SYSDATE,'0' FROM (SELECT PROD_TYPE,PROD_ID FROM(");
        //按每批1000个资源拼接IN条件
        for (int a = 0; a < housePortType.size() / 1000 + 1; a++) {
            // With no house-port ids the loop still runs once and adds nothing here. sql2 is then
            // left incomplete, but it is only executed when the list is non-empty.
            if (housePortType.size() != 0) {
                StringBuffer batchId = new StringBuffer();
                for (int i = a * 1000;
                     i < housePortType.size() && i <
                     ((a + 1) * 1000); i++) {
                    if (batchId.length() > 0)
                        batchId.append(",");
                    batchId.append("'").append(escapeLiteral((String) housePortType.get(i))).
                            append("'");
                }
                if (a > 0)
                    sql2.append(" UNION ALL");
                sql2.append(
                        "   SELECT A.PROD_TYPE,A.PROD_ID")
                    .append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
                    .append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
                    .append("   AND B.LINK_ID = C.LINK_ID")
                    .append("   AND C.RES_ID IN (")
                    .append(batchId.toString()).append(")")
                    .append("   AND A.DELETE_STATE = '0'")
                    .append("   AND B.DELETE_STATE = '0'")
                    .append("   AND C.DELETE_STATE = '0'");
            }
        }
        // Closes both the inner and the outer FROM(.
        sql2.append("))");

        SimpleDAO dao = new SimpleDAO();
        //执行查询语句

        try {
            // This list is shared by both passes, so a PROD_ID found through a simplex port and
            // through a house port is inserted only once.
            ArrayList prodIds = new ArrayList();
            ResultSet rset = null;
            // sql always has its outer frame, but it has a subquery only when there are simplex
            // ids. It runs only in that case.
            if (simplexPortType.size() > 0) {
                //查询需要记录的旧业务
                rset = dao.executeQuery(sql.toString());
                while (rset.next()) {
                    String prodType = rset.getString("PROD_TYPE");
                    String prodId = rset.getString("PROD_ID");
                    if (prodIds.indexOf(prodId) != -1)
                        continue;
                    else
                        prodIds.add(prodId);
                    //记录割接业务
                    sql = new StringBuffer();
                    sql.append(
                            "INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_TYPE_ID,RES_ID,RECON_TIME,DELETE_STATE) ");
                    sql.append("VALUES('" + escapeLiteral(reconNo) + "','" +
                               escapeLiteral(cutOverType) + "',")
                       .append(prodType)
                       .append(",'" + escapeLiteral(prodId) + "',SYSDATE,'0')");
                    // prodType is written unquoted, so the database receives it as a number.
                    dao.executeUpdate(sql.toString());
                }
                rset.close();
            }
            if (housePortType.size() > 0) {
                //查询需要记录的旧业务
                rset = dao.executeQuery(sql2.toString());
                while (rset.next()) {
                    String prodType = rset.getString("PROD_TYPE");
                    String prodId = rset.getString("PROD_ID");
                    if (prodIds.indexOf(prodId) != -1)
                        continue;
                    else
                        prodIds.add(prodId);
                    //记录割接业务
                    sql = new StringBuffer();
                    sql.append(
                            "INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_TYPE_ID,RES_ID,RECON_TIME,DELETE_STATE) ");
                    sql.append("VALUES('" + escapeLiteral(reconNo) + "','" +
                               escapeLiteral(cutOverType) + "',")
                       .append(prodType)
                       .append(",'" + escapeLiteral(prodId) + "',SYSDATE,'0')");
                    dao.executeUpdate(sql.toString());
                }
                rset.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        // Returns true whenever no exception occurs; any failure arrives as AppException instead
        // of false.
        return true;
    }

    /**
     * Doubles each single quote so the value stays inside one SQL string literal, e.g. O'Neil
     * becomes O''Neil. String.valueOf turns a null argument into the four letters null, so a null
     * value is written into the SQL as the text 'null' rather than as SQL NULL.
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replaceAll("'", "''");
    }
}
