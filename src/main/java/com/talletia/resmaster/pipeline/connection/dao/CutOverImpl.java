/*
 * Turns a project alias into the active PROJ_ID values in RIM_MIGRATE_PROJ and hands each id to
 * CutOverDAO for archiving or rollback. It also reads projects joined with their
 * RIM_MIGRATE_PROJ_BATCH rows into ProjVO objects. The alias methods work in two phases: first the
 * ids are collected and the SimpleDAO is cleaned up, then CutOverDAO is called id by id. Errors
 * are printed and turned into a false or null result instead of being thrown, so callers must
 * check the return value.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class CutOverImpl {
    public CutOverImpl() {
    }

    // Doubles single quotes so a value can sit inside a SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns false if the id lookup fails, before anything is archived. Returns true when the
     * alias matches no project, because the loop then has nothing to do.
     */
    public boolean resCutArchiveByProj(String ProjAlias, String operator) throws Exception {
        SimpleDAO dao = new SimpleDAO();
        ArrayList vec = new ArrayList();

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.PROJ_ID ");
            sql.append("FROM RIM_MIGRATE_PROJ A ");
            sql.append("WHERE A.PROJ_ALIAS=\'").append(escape(ProjAlias)).append("\' ");
            sql.append("AND A.DELETE_STATE=\'0\' ");
            // Only projects whose PROJ_SCHE equals 160002 are archived; the rollback lookup below
            // has no such condition.
            sql.append("AND A.PROJ_SCHE=160002");
            ResultSet rs = dao.executeQuery(sql.toString());

            while(rs.next()) {
                vec.add(rs.getString("PROJ_ID"));
            }

            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dao.cleanUp();
        }

        CutOverDAO dao1 = new CutOverDAO();
        boolean result = true;

        try {
            // The first failing id ends the loop and makes the result false. Ids handled before it
            // are not undone here, and later ids are not tried.
            for(int i = 0; i < vec.size(); ++i) {
                dao1.archieve((String)vec.get(i), operator);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Skips the alias lookup and archives the given ids in list order. Each element is cast to
     * String, so a non-String element or a null list is caught like any other failure and yields
     * false.
     */
    public boolean resCutArchiveByProjID(ArrayList p_Vec_ProjID, String operator) throws Exception {
        CutOverDAO dao = new CutOverDAO();
        boolean result = true;

        try {
            for(int i = 0; i < p_Vec_ProjID.size(); ++i) {
                dao.archieve((String)p_Vec_ProjID.get(i), operator);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Uses the same two phases as resCutArchiveByProj, but rolls back every active project with
     * the alias whatever its PROJ_SCHE. migrateTypeID is passed unchanged to each
     * CutOverDAO.rollback call.
     */
    public boolean resCutRollBackByProj(String ProjAlias, int migrateTypeID, String operator) throws Exception {
        SimpleDAO dao = new SimpleDAO();
        ArrayList vec = new ArrayList();

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.PROJ_ID ");
            sql.append("FROM RIM_MIGRATE_PROJ A ");
            sql.append("WHERE A.PROJ_ALIAS=\'").append(escape(ProjAlias)).append("\' ");
            sql.append("AND A.DELETE_STATE=\'0\'");
            ResultSet rs = dao.executeQuery(sql.toString());

            while(rs.next()) {
                vec.add(rs.getString("PROJ_ID"));
            }

            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dao.cleanUp();
        }

        CutOverDAO dao1 = new CutOverDAO();
        boolean result = true;

        try {
            for(int i = 0; i < vec.size(); ++i) {
                dao1.rollback((String)vec.get(i), migrateTypeID, operator);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean resCutRollBackByProjID(ArrayList p_Vec_ProjID, int migrateTypeID, String operator) throws Exception {
        CutOverDAO dao = new CutOverDAO();
        boolean result = true;

        try {
            for(int i = 0; i < p_Vec_ProjID.size(); ++i) {
                dao.rollback((String)p_Vec_ProjID.get(i), migrateTypeID, operator);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean resCutRollBackByBatch(String p_strBatchName, Collection p_objects, int migrateTypeID, String operator) throws Exception {
        return false;
    }

    public boolean resCutArchiveByBatch(String p_strBatchName, ArrayList p_namesIndexes, String operator) throws Exception {
        return false;
    }

    /**
     * Returns an empty ProjVO when the project has no active batch row, and null when the query
     * fails.
     */
    public ProjVO QueryProjInfoByProjID(String projID) throws Exception {
        ProjVO vo = new ProjVO();
        SimpleDAO dao = new SimpleDAO();

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,");
            sql.append("B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE");
            sql.append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B");
            sql.append(" WHERE A.PROJ_ID=\'").append(escape(projID)).append("\'");
            sql.append(" AND A.PROJ_ID=B.MIGRATE_PROJ_ID");
            sql.append(" AND A.DELETE_STATE=\'0\'");
            sql.append(" AND B.DELETE_STATE=\'0\'");
            ResultSet rs = dao.executeQuery(sql.toString());

            // Every joined row overwrites the same VO, so with several active batches the fields
            // come from whichever row the database returns last.
            while(rs.next()) {
                vo.setProjID(rs.getString("PROJ_ID"));
                vo.setProjNo(rs.getString("PROJ_NO"));
                vo.setProjName(rs.getString("PROJ_NAME"));
                vo.setProjType(rs.getString("PROJ_TYPE"));
                vo.setProjSche(rs.getInt("PROJ_SCHE"));
                vo.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
                vo.setState(rs.getString("STATE"));
                vo.setRemark(rs.getString("REMARK"));
                vo.setReason(rs.getString("REASON"));
                vo.setProjAlias(rs.getString("PROJ_ALIAS"));
                vo.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
                vo.setBatchName(rs.getString("BATCH_NAME"));
                vo.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
                vo.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
                vo.setExecuteDate(rs.getString("EXECUTE_DATE"));
                vo.setCreateDate(rs.getString("CREATE_DATE"));
            }

            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }

        return vo;
    }

    /**
     * C is the given project and A is every active project sharing its PROJ_NO, the given one
     * included. The method returns one ProjVO for each pair of such a project and one of its
     * active batches. For example, two such projects with two batches each give four entries.
     * Returns an empty list when nothing matches and null on failure.
     */
    public ArrayList QueryAllBatchInfoByOne(String projID) throws Exception {
        ArrayList vec = new ArrayList();
        SimpleDAO dao = new SimpleDAO();

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.PROJ_ID,A.PROJ_NO,A.PROJ_NAME,A.PROJ_TYPE,A.PROJ_SCHE,A.MIGRATE_TYPE_ID,A.STATE,A.REASON,A.REMARK,A.PROJ_ALIAS,");
            sql.append("B.MIGRATE_PROJ_BATCH_ID,B.BATCH_NAME,B.MIGRATE_COMMENTS,B.EXECUTE_STAFF_ID,B.EXECUTE_DATE,B.CREATE_DATE");
            sql.append(" FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B,RIM_MIGRATE_PROJ C");
            sql.append(" WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID");
            sql.append(" AND A.PROJ_NO=C.PROJ_NO");
            sql.append(" AND C.PROJ_ID=\'").append(escape(projID)).append("\'");
            sql.append(" AND C.DELETE_STATE=\'0\'");
            sql.append(" AND A.DELETE_STATE=\'0\'");
            sql.append(" AND B.DELETE_STATE=\'0\'");
            ResultSet rs = dao.executeQuery(sql.toString());

            while(rs.next()) {
                // A new VO is made for each row, unlike in QueryProjInfoByProjID, so no batch row
                // is overwritten.
                ProjVO vo = new ProjVO();
                vo.setProjID(rs.getString("PROJ_ID"));
                vo.setProjNo(rs.getString("PROJ_NO"));
                vo.setProjName(rs.getString("PROJ_NAME"));
                vo.setProjType(rs.getString("PROJ_TYPE"));
                vo.setProjSche(rs.getInt("PROJ_SCHE"));
                vo.setMigrateTypeID(rs.getString("MIGRATE_TYPE_ID"));
                vo.setState(rs.getString("STATE"));
                vo.setRemark(rs.getString("REMARK"));
                vo.setReason(rs.getString("REASON"));
                vo.setProjAlias(rs.getString("PROJ_ALIAS"));
                vo.setProjBatchID(rs.getLong("MIGRATE_PROJ_BATCH_ID"));
                vo.setBatchName(rs.getString("BATCH_NAME"));
                vo.setBatchComments(rs.getString("MIGRATE_COMMENTS"));
                vo.setExecuteStaffID(rs.getLong("EXECUTE_STAFF_ID"));
                vo.setExecuteDate(rs.getString("EXECUTE_DATE"));
                vo.setCreateDate(rs.getString("CREATE_DATE"));
                vec.add(vo);
            }

            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            dao.cleanUp();
        }

        return vec;
    }

    /**
     * Runs the sibling-batch query for one fixed id and discards the result, so only printed
     * errors show anything.
     */
    public static void main(String[] args) {
        CutOverImpl impl = new CutOverImpl();

        try {
            impl.QueryAllBatchInfoByOne("000000000000000000000160");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
