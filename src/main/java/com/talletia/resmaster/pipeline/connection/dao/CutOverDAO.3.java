package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Data access for cut-over: walks cable-section links between resources and moves resources to
 * another cable, box or station. Resources travel as flat lists in which consecutive elements form
 * one record. Every method creates its own SimpleDAO and releases it in finally, also after an
 * error.
 */
public class CutOverDAO implements PipeLineConstants {

    /**
     * 查询某一资源的所有子资源所关联的接入ID
     * @param resTypeId
     * @param resId
     * @return
     * @throws AppException
     */
    public ArrayList queryAllAccess(String resTypeId, String resId) throws
        AppException {
        // Access IDs are collected for every sub-resource without merging, so an ID linked to
        // several of them appears several times.
        ArrayList accessIds = new ArrayList();
        //子资源列表，每条记录占5个元素，前两个为资源类型和资源ID
        ArrayList subRes = querySubRes(resTypeId, resId);

        SimpleDAO dao = new SimpleDAO();
        try {
            // The record count is rounded down, so a trailing partial record is ignored.
            for (int i = 0; i < subRes.size() / 5; i++) {
                String subResTypeId = (String) subRes.get(i * 5);
                String subResId = (String) subRes.get(i * 5 + 1);

                StringBuffer buff = new StringBuffer();
                buff.append("SELECT ACCESS_ID ");
                buff.append(" FROM ASN_RES_LINK A, ASN_ACCESS B ");
                buff.append(" WHERE A.RES_TYPE_ID='").append(sqlLiteral(subResTypeId)).append("' ");
                buff.append(" AND A.RES_ID='").append(sqlLiteral(subResId)).append("' ");
                buff.append(" AND A.LINK_ID=B.LINK_ID ");
                // NVL makes a null DELETE_STATE count as not deleted, on both the link row and the
                // access row.
                buff.append(" AND NVL(A.DELETE_STATE,'0')='0' ");
                buff.append(" AND NVL(B.DELETE_STATE,'0')='0'");

                ResultSet rs = dao.executeQuery(buff.toString());
                while (rs.next()) {
                    accessIds.add(rs.getString("ACCESS_ID"));
                }
                rs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is carried into AppException; the original exception and its stack
            // are printed here.
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return accessIds;
    }

    /**
     * 查询割接涉及的所有资源
     * @param resTypeId
     * @param resId
     * @return
     * @throws AppException
     */
    public ArrayList queryAllResForCutOver(String resTypeId, String resId) throws
        AppException {
        ArrayList allRes = new ArrayList();
        // The result is queryNextRes's list copied into a new list.
        allRes.addAll(queryNextRes(resTypeId, resId));
        return allRes;
    }

    /**
     * 查询某一资源下游的所有资源
     * @param resTypeId
     * @param resId
     * @return （资源类型，资源ID）序列
     * @throws AppException
     */
    public ArrayList queryNextRes(String resTypeId, String resId) throws
        AppException {
        // Holds (type, ID) pairs in visiting order, start resource first.
        ArrayList nextRes = new ArrayList(); //结果列表

        ArrayList resValue = new ArrayList(); //当前层的（资源类型，资源ID）

        //初始资源
        resValue.add(resTypeId);
        resValue.add(resId);

        SimpleDAO dao = new SimpleDAO();
        try {
            // Level-by-level walk: each pass expands one level of (type, ID) pairs, and the loop
            // ends when a level yields no new pairs. The start resource itself becomes the first
            // pair of the result.
            while (resValue.size() != 0) {
                ArrayList subRes = new ArrayList(); //下一层的（资源类型，资源ID）
                for (int i = 0; i < resValue.size() / 2; i++) {
                    String curResTypeId = (String) resValue.get(2 * i);
                    String curResId = (String) resValue.get(2 * i + 1);

                    // The visited test looks only for the ID string in the flat result list, not
                    // for the (type, ID) pair.
                    if (nextRes.indexOf(curResId) == -1) {
                        // From an 801 row the walk goes to its END side; from 302, 803, 804 and
                        // 808 it goes to the 801 rows that begin there. Any other type is recorded
                        // but not expanded.
                        if (curResTypeId.equals("801")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.END_TYPE_ID,A.END_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.CBL_SECT_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            ResultSet rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = rs.getString("END_TYPE_ID");
                                String subResId = rs.getString("END_ID");
                                // An END of type 302 is never queued, so the walk does not
                                // continue past it.
                                if (subResTypeId.equals("302")) { //终端类型为302时跳过
                                    continue;
                                }
                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        } else if (curResTypeId.equals("302") || curResTypeId.equals("803") ||
                                   curResTypeId.equals("804") ||
                                   curResTypeId.equals("808")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.CBL_SECT_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.BEGIN_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            ResultSet rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = "801";
                                String subResId = rs.getString("CBL_SECT_ID");

                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        }
                    }
                }

                //去除后面重复出现的资源
                for (int i = 0; i < subRes.size() / 2; i++) {
                    String subResId = (String) subRes.get(i * 2 + 1);
                    // The first occurrence of an ID is kept and later ones are dropped, so the
                    // level keeps the order in which the queries returned rows.
                    if (subRes.lastIndexOf(subResId) != i * 2 + 1) {
                        int index = subRes.lastIndexOf(subResId);
                        // Remove the ID before its type. The ID sits at index, so index-1 still
                        // points at the matching type afterwards; the other order would shift the
                        // ID down and delete the wrong element.
                        subRes.remove(index);
                        subRes.remove(index - 1);

                        // Step back so the same position is checked again, since a third copy may
                        // still follow. Example: [801,S1,801,S2,801,S1] loses elements 5 and 4,
                        // then i=0 is rechecked and finds S1 only at 1.
                        i--;
                    }
                }
                //去除在结果列表中已存在的资源
                for (int i = 0; i < subRes.size() / 2; i++) {
                    String subResId = (String) subRes.get(i * 2 + 1);

                    // After the first loop each ID occurs once in subRes, so lastIndexOf returns
                    // the pair at position i.
                    if (nextRes.indexOf(subResId) != -1) {
                        int index = subRes.lastIndexOf(subResId);
                        subRes.remove(index);
                        subRes.remove(index - 1);

                        i--;
                    }
                }

                //存到结果列表
                nextRes.addAll(resValue);

                // An empty next level ends the loop.
                resValue = subRes;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return nextRes;
    }

    /**
     * 查询某一资源下连通的电缆接续资源
     * @param resTypeId
     * @param resId
     * @return （资源类型，资源ID，资源描述，资源编号）序列
     */
    public String[] queryAllConnRes(String resTypeId, String resId) {

        ArrayList result = new ArrayList(); //（资源类型，资源ID，资源描述，资源编号）

        ArrayList cblSubRes = new ArrayList(); //已遍历的（资源类型，资源ID）

        ArrayList subRes = new ArrayList(); //下一层的（资源类型，资源ID）

        ArrayList resValue = new ArrayList(); //当前层的（资源类型，资源ID）

        //初始资源
        resValue.add(resTypeId);
        resValue.add(resId);

        SimpleDAO dao = new SimpleDAO();
        try {
            // Same level-by-level walk as queryNextRes, but only 801 (via END) and 808 (via BEGIN)
            // are expanded. Other types, including a start of another type, are recorded but not
            // expanded.
            while (resValue.size() != 0) {
                subRes = new ArrayList();
                for (int i = 0; i < resValue.size() / 2; i++) {
                    String curResTypeId = (String) resValue.get(2 * i);
                    String curResId = (String) resValue.get(2 * i + 1);

                    // cblSubRes is the visited list here; like in queryNextRes the test is on the
                    // ID string alone.
                    if (cblSubRes.indexOf(curResId) == -1) {
                        ResultSet rs = null;
                        if (curResTypeId.equals("801")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.END_TYPE_ID,A.END_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.CBL_SECT_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = rs.getString("END_TYPE_ID");
                                String subResId = rs.getString("END_ID");
                                if (subResTypeId.equals("302")) { //终端类型为302时跳过
                                    continue;
                                }
                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        } else if (curResTypeId.equals("808")) {
                            StringBuffer buff = new StringBuffer();
                            buff.append("SELECT A.CBL_SECT_ID ");
                            buff.append(" FROM CBL_CABLE_SECT A ");
                            buff.append(" WHERE A.BEGIN_ID='").append(sqlLiteral(curResId)).append("' ");
                            buff.append(" AND A.DELETE_STATE='0'");

                            rs = dao.executeQuery(buff.toString());
                            while (rs.next()) {
                                String subResTypeId = "801";
                                String subResId = rs.getString("CBL_SECT_ID");

                                subRes.add(subResTypeId);
                                subRes.add(subResId);
                            }
                            rs.close();
                        }

                    }
                }

                //去除后面重复出现的资源
                for (int i = 0; i < subRes.size() / 2; i++) {
                    String subResId = (String) subRes.get(i * 2 + 1);
                    if (subRes.lastIndexOf(subResId) != i * 2 + 1) {
                        int index = subRes.lastIndexOf(subResId);
                        subRes.remove(index);
                        subRes.remove(index - 1);

                        i--;
                    }
                }

                //存到已遍历列表
                cblSubRes.addAll(resValue);

                resValue = subRes;
            }

            // Second pass: each visited (type, ID) pair becomes four strings in result: type, ID,
            // description from ResTableVO and number.
            for (int i = 0; i < cblSubRes.size() / 2; i++) {
                String curResTypeId = (String) cblSubRes.get(i * 2);
                String curResId = (String) cblSubRes.get(i * 2 + 1);
                String curResDesc = ResTableVO.getResDesc(curResTypeId);
                String sql = "";

                if (curResTypeId.equals("302")) {
                    sql = new StringBuffer().append("SELECT RACK_NO AS NO ").
                        append(" FROM RME_RACK ").
                        append(" WHERE RACK_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("801")) {
                    sql = new StringBuffer().append("SELECT CBL_SECT_NO AS NO ").
                        append(" FROM CBL_CABLE_SECT ").
                        append(" WHERE CBL_SECT_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("803")) {
                    sql = new StringBuffer().append("SELECT CNT_BOX_NO AS NO ").
                        append(" FROM CBL_CONNECT_BOX ").
                        append(" WHERE CNT_BOX_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("804")) {
                    sql = new StringBuffer().append("SELECT JNT_BOX_NO AS NO ").
                        append(" FROM CBL_JNT_BOX ").
                        append(" WHERE JNT_BOX_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else if (curResTypeId.equals("808")) {
                    sql = new StringBuffer().append("SELECT TIE_IN_NO AS NO ").
                        append(" FROM CBL_TIE_IN ").
                        append(" WHERE TIE_IN_ID='").append(sqlLiteral(curResId)).append("' ").
                        append(" AND DELETE_STATE='0'").
                        toString();
                } else { //其他资源不查编号
                    // Types without a number table keep their place with an empty number.
                    result.add(curResTypeId);
                    result.add(curResId);
                    result.add(curResDesc);
                    result.add("");
                    continue;
                }

                ResultSet rs = dao.executeQuery(sql);
                // For the five types with a number table, a resource is output only if its row is
                // found with DELETE_STATE '0'; without a row it is left out entirely rather than
                // given an empty number.
                if (rs.next()) {
                    result.add(curResTypeId);
                    result.add(curResId);
                    result.add(curResDesc);
                    result.add(rs.getString("NO"));
                }
                rs.close();
            }

        } catch (Exception e) {
            // Unlike the methods that throw AppException, this one returns null on any failure, so
            // callers must tell null apart from an empty array.
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        return (String[])result.toArray(new String[0]);
    }

    /**
     * 查询某一接续盒下的电缆和接头盒
     * @param resTypeId
     * @param boxId -接续盒ID
     * @return
     */
    public String[] queryCntConnRes(String resTypeId, String boxId) {
        ArrayList subRes = new ArrayList(); //（资源类型，资源ID，资源描述，资源编号）

        SimpleDAO dao = new SimpleDAO();
        try {
            StringBuffer buff = new StringBuffer();

            // Each branch is DISTINCT on its own; UNION ALL joins them without removing duplicates
            // across them. ORDER BY compares the string literals, so '800' rows come before '804'
            // rows.
            buff.append("SELECT DISTINCT '800' AS RESTYPEID,CBL_ID AS RESID,CBL_NO AS RESNO FROM CBL_CABLE WHERE BEGIN_ID='").append(
                sqlLiteral(boxId)).append("' AND DELETE_STATE='0'").append(" UNION ALL").
                append(" SELECT DISTINCT '804' AS RESTYPEID,JNT_BOX_ID AS RESID,JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX WHERE CNT_BOX_ID='").
                append(sqlLiteral(boxId)).append("' AND DELETE_STATE='0' ORDER BY RESTYPEID");

            ResultSet rs = dao.executeQuery(buff.toString());
            while (rs.next()) {
                String curResTypeId = rs.getString("RESTYPEID");
                String curResId = rs.getString("RESID");
                String curResNo = rs.getString("RESNO");

                subRes.add(curResTypeId);
                subRes.add(curResId);
                subRes.add(ResTableVO.getResDesc(curResTypeId));
                subRes.add(curResNo);
            }
            rs.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        // Four strings per row; an empty array when the box has neither cables nor joint boxes,
        // null after a failure.
        return (String[])subRes.toArray(new
                                            String[0]);

    }

    /**
     * 查询某一电缆下的电缆接续资源
     * 缆段和对接箱资源
     * @param resTypeId
     * @param cableId
     * @return
     */
    public String[] queryCblConnRes(String resTypeId, String cableId) {
        ArrayList subRes = new ArrayList(); //（资源类型，资源ID，资源描述，资源编号）

        SimpleDAO dao = new SimpleDAO();
        try {
            StringBuffer buff = new StringBuffer();

            // ORDER BY on the literals puts '801' rows before '808' rows.
            buff.append("SELECT DISTINCT '801' AS RESTYPEID,CBL_SECT_ID AS RESID,CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT WHERE CBL_ID='").append(
                sqlLiteral(cableId)).append("' AND DELETE_STATE='0'").append(" UNION ALL").
                append(" SELECT DISTINCT '808' AS RESTYPEID, TIE_IN_ID AS RESID,TIE_IN_NO AS RESNO FROM CBL_TIE_IN WHERE CABLE_ID='").
                append(sqlLiteral(cableId)).append("' AND DELETE_STATE='0' ORDER BY RESTYPEID");

            ResultSet rs = dao.executeQuery(buff.toString());
            while (rs.next()) {
                String curResTypeId = rs.getString("RESTYPEID");
                String curResId = rs.getString("RESID");
                String curResNo = rs.getString("RESNO");

                subRes.add(curResTypeId);
                subRes.add(curResId);
                subRes.add(ResTableVO.getResDesc(curResTypeId));
                subRes.add(curResNo);
            }
            rs.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }
        return (String[])subRes.toArray(new
                                            String[0]);
    }

    /**
     * 查询上游资源
     * @param resTypeId
     * @param resId
     * @return
     * @throws AppException
     */
    public ArrayList queryPreRes(String resTypeId, String resId) throws
        AppException {
        ArrayList subRes = new ArrayList(); //（资源类型，资源ID）

        SimpleDAO dao = new SimpleDAO();
        try {
            ResultSet rs = null;
            StringBuffer buff = new StringBuffer();

            // For 801 the upstream resource is the BEGIN side of the section itself.
            if (resTypeId.equals("801")) { //缆段
                buff.append("SELECT A.BEGIN_TYPE_ID,A.BEGIN_ID ");
                buff.append(" FROM CBL_CABLE_SECT A ");
                buff.append(" WHERE A.CBL_SECT_ID='").append(sqlLiteral(resId)).append("' ");
                buff.append(" AND A.DELETE_STATE='0'");

                rs = dao.executeQuery(buff.toString());
                while (rs.next()) {
                    String preResTypeId = rs.getString("BEGIN_TYPE_ID");
                    String preResId = rs.getString("BEGIN_ID");
                    subRes.add(preResTypeId);
                    subRes.add(preResId);
                }

            } else if ( //以该资源为终端的缆段
                resTypeId.equals("302") || resTypeId.equals("803") ||
                resTypeId.equals("804") ||
                resTypeId.equals("808")) {
                buff.append("SELECT A.CBL_SECT_ID ");
                buff.append(" FROM CBL_CABLE_SECT A ");
                buff.append(" WHERE A.END_ID='").append(sqlLiteral(resId)).append("' ");
                // Sections that begin and end at the same resource are left out, so such a loop
                // section is not reported as upstream.
                buff.append(" AND A.BEGIN_ID <> '").append(sqlLiteral(resId)).append("' ");
                buff.append(" AND A.DELETE_STATE='0'");

                rs = dao.executeQuery(buff.toString());
                while (rs.next()) {
                    String subResTypeId = "801";
                    String subResId = rs.getString("CBL_SECT_ID");

                    subRes.add(subResTypeId);
                    subRes.add(subResId);
                }
            }

            // rs stays null for any other type, which then yields an empty list.
            if (rs != null) {
                rs.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return subRes;
    }

    /**
     * 批量更新缆段或对接箱所属电缆
     * @param resTypeIds
     * @param resIds
     * @param cableId
     * @param operator
     * @return
     * @throws AppException
     */
    public boolean batchEditCable(String[] resTypeIds, String[] resIds,
                                  String cableId, String operator) throws
        AppException {

        SimpleDAO dao = new SimpleDAO();
        try {
            // resTypeIds is read at the same index, so it must be at least as long as resIds.
            // Types other than 801 and 808 are skipped without error.
            for (int i = 0; i < resIds.length; i++) {
                String resType = resTypeIds[i];
                String resId = resIds[i];

                if (resType.equals("801")) { //缆段
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_CABLE_SECT SET ");
                    buff.append("CBL_ID='").append(sqlLiteral(cableId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE CBL_SECT_ID='").append(sqlLiteral(resId)).append("'");
                    // Rows with a DELETE_STATE other than '0' are not touched, and an ID without a
                    // matching row updates nothing without error.
                    buff.append(" AND DELETE_STATE='0'");
                    // One statement per element; if one fails, the remaining ones are not run and
                    // those already executed are not undone here.
                    dao.executeUpdate(buff.toString());

                } else if (resType.equals("808")) { //对接箱
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_TIE_IN SET ");
                    buff.append("CABLE_ID='").append(sqlLiteral(cableId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE TIE_IN_ID='").append(sqlLiteral(resId)).append("'");
                    buff.append(" AND DELETE_STATE='0'");

                    dao.executeUpdate(buff.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        // true is the only return value; a failure surfaces as AppException instead.
        return true;
    }

    /**
     * 批量更新接头盒所属的接续盒
     * @param resTypeIds
     * @param resIds
     * @param boxId
     * @param operator
     * @return
     * @throws AppException
     */
    public boolean batchEditCntBox(String[] resTypeIds, String[] resIds,
                                   String boxId, String operator) throws
        AppException {

        SimpleDAO dao = new SimpleDAO();
        try {
            for (int i = 0; i < resIds.length; i++) {
                String resType = resTypeIds[i];
                String resId = resIds[i];

                // Only 804 entries are updated; every other type is ignored.
                if (resType.equals("804")) {
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_JNT_BOX SET ");
                    buff.append("CNT_BOX_ID='").append(sqlLiteral(boxId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE JNT_BOX_ID='").append(sqlLiteral(resId)).append("'");
                    buff.append(" AND DELETE_STATE='0'");
                    dao.executeUpdate(buff.toString());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return true;
    }

    /**
     * 批量更新电缆或接续盒所属局站
     * @param resTypeIds
     * @param resIds
     * @param stationId
     * @param operator
     * @return
     * @throws AppException
     */
    public boolean batchEditStation(String[] resTypeIds, String[] resIds,
                                    String stationId, String operator) throws
        AppException {

        SimpleDAO dao = new SimpleDAO();
        try {
            for (int i = 0; i < resIds.length; i++) {
                String resType = resTypeIds[i];
                String resId = resIds[i];

                // 803 entries go to CBL_CONNECT_BOX and 800 entries to CBL_CABLE; other types are
                // ignored.
                if (resType.equals("803")) {
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_CONNECT_BOX SET ");
                    buff.append("STATION_ID='").append(sqlLiteral(stationId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE CNT_BOX_ID='").append(sqlLiteral(resId)).
                        append("'");
                    buff.append(" AND DELETE_STATE='0'");
                    dao.executeUpdate(buff.toString());

                } else if (resType.equals("800")) {
                    StringBuffer buff = new StringBuffer();
                    buff.append("UPDATE CBL_CABLE SET ");
                    buff.append("STATION_ID='").append(sqlLiteral(stationId)).append("',");
                    buff.append("MODIFY_OP='").append(sqlLiteral(operator)).append("',");
                    buff.append("MODIRY_DATE=SYSDATE");
                    buff.append(" WHERE CBL_ID='").append(sqlLiteral(resId)).append("'");
                    buff.append(" AND DELETE_STATE='0'");
                    dao.executeUpdate(buff.toString());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
        return true;
    }

    /**
     * Builds a request naming one object and a relation path of only its own type, and hands it to
     * ReNameAllRes. For types not listed the path stays an empty string and is still passed on.
     * Failures are printed and not rethrown.
     */
    public void refreshMainResForWeb(String resTypeId, String resId) {
        String path = "";
        if (resTypeId.equals("302")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"302\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("801")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"801\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"801\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("803")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"803\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("804")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"804\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("800")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"800\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"800\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        } else if (resTypeId.equals("808")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"808\"><object id=\"").
                append(resId).append("\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"808\" name=\"\" isdisplay=\"1\">").
                append("</path>").
                append("</resrelationpath>").
                toString();
        }

        Debug.println("rename path:" + path);
        ReNameAllRes rename = new ReNameAllRes();

        try {
            rename.init(new DOMDataBusImpl(path), null, null);
            rename.processBuiz();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like refreshMainResForWeb, but the object carries isrefresh="0" and the path nests types
     * 306, 313 and 315 under the root. Only 302, 803 and 804 are handled; anything else returns
     * before ReNameAllRes is created.
     */
    public void refreshSubResForWeb(String resTypeId, String resId) {
        String path = "";

        if (resTypeId.equals("302")) {
            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"302\"><object id=\"").
                append(resId).append("\" isrefresh=\"0\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"302\" name=\"\" isdisplay=\"1\">").
                append("<path restypeid=\"306\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>").
                append("</path>").
                append("</path>").
                append("</path>").
                append("</resrelationpath>").
                toString();

        } else if (resTypeId.equals("803")) {

            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"803\"><object id=\"").
                append(resId).append("\" isrefresh=\"0\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"803\" name=\"\" isdisplay=\"1\">").
                append("<path restypeid=\"306\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>").
                append("</path>").
                append("</path>").
                append("</path>").
                append("</resrelationpath>").
                toString();

        } else if (resTypeId.equals("804")) { //接头盒

            path = new StringBuffer().append(
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><objectinfo  restypeid=\"804\"><object id=\"").
                append(resId).append("\" isrefresh=\"0\"/>").
                append("</objectinfo>").
                append("<resrelationpath>").
                append("<path restypeid=\"804\" name=\"\" isdisplay=\"1\">").
                append("<path restypeid=\"306\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"313\" name=\"\" isdisplay=\"1\">").
                append(
                "<path restypeid=\"315\" name=\"\" isdisplay=\"1\" ChangeSubPosFlag=\"0\"/>").
                append("</path>").
                append("</path>").
                append("</path>").
                append("</resrelationpath>").
                toString();

        } else { //其他资源不刷新
            return;
        }

        Debug.println("rename path:" + path);
        ReNameAllRes rename = new ReNameAllRes();
        try {
            DOMDataBusImpl dataBus = new DOMDataBusImpl(path);
            rename.init(dataBus, null, null);
            rename.processBuiz();

            // The data bus holds the result after processBuiz; here it only goes to the debug log.
            String output = dataBus.outputToXML();
            Debug.println("output xml is:" + output);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将值转为SQL字符串常量内容（单引号加倍）
     * @param value
     * @return
     */
    private static String sqlLiteral(String value) {
        // A null value is returned as null.
        if (value == null) {
            return null;
        }
        // Each single quote is doubled so the value stays inside one SQL string literal: a'b
        // becomes a''b. The extra 8 chars leave room for a few quotes before the buffer grows.
        StringBuffer buff = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            buff.append(c);
            if (c == '\'') {
                buff.append(c);
            }
        }
        return buff.toString();
    }

}
