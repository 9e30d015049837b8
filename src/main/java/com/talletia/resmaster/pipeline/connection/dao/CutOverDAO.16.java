package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.CutOverAtomVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class CutOverDAO implements PipeLineConstants {

    /**
     * 根据传入的模块,查询模块下被连接关系引用或不被任何连接关系引用的端子集合
     * 
     * @param arrRes
     *            ArrayList 模块ID集合
     * @param flag
     *            int 0:共电不被任何连接关系引用的端子;1:共电被连接的端子;2:分电不被任何连接关系引用的端子;3:分电被连接的端子
     * @exception AppException
     * @return ArrayList
     */
    public ArrayList findTermOnModule(ArrayList arrRes, int flag)
        throws AppException {
        // An empty list would produce "IN ()", which is invalid SQL, so return an empty result
        // without touching the database.
        if (arrRes.size() == 0) {
            return new ArrayList();
        }
        // One placeholder per module ID, e.g. 3 IDs give "?,?,?". The binding loop below relies on
        // this count.
        StringBuffer sbMarks = new StringBuffer("?");
        for (int i = 1; i < arrRes.size(); i++) {
            sbMarks.append(",?");
        }
        String sTermIds = sbMarks.toString();
        ResultSet rs = null;
        String sSql = null;
        SimpleDAO condition = new SimpleDAO();
        ArrayList arrTerm = new ArrayList();
        try {
            if (flag == 0) {
                //共电不被任何连接关系引用的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID ").append(" FROM RME_ELEC_TERM A ").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(") ").append(" AND A.DELETE_STATE='0' ")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 'X' ")
                    .append("                FROM CBL_CONJUNCTION B1 ")
                    .append("                WHERE B1.DELETE_STATE='0' ")
                    .append("                AND B1.RESA_ID=A.TERM_ID) ")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 'X' ")
                    .append("                FROM CBL_CONJUNCTION B2 ")
                    .append("                WHERE B2.DELETE_STATE='0' ")
                    .append("                AND B2.RESB_ID=A.TERM_ID) ")
                    .append(" AND NOT EXISTS")
                    .append(" (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C1")
                    .append(" WHERE A.TERM_ID=C1.A_ID")
                    .append(" AND C1.DELETE_STATE = '0')")
                    .append(" AND NOT EXISTS")
                    .append(" (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C2")
                    .append(" WHERE A.TERM_ID=C2.Z_ID")
                    .append(" AND C2.DELETE_STATE = '0')").toString();
            } else if (flag == 1) {
                //共电被连接的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(")")
                    .append(" AND A.DELETE_STATE='0' AND (")
                    .append("A.TERM_ID IN (SELECT B.RESA_ID FROM CBL_CONJUNCTION B WHERE B.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT B.RESB_ID FROM CBL_CONJUNCTION B WHERE B.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT C.A_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT C.Z_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0'))").toString();
            }
            // This is a plain if, not else-if. Flags 0 and 1 keep their query because 2 and 3 do
            // not match. Any flag outside 0..3 leaves sSql null.
            if (flag == 2) {
                //分电不被任何连接关系引用的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(") AND A.DELETE_STATE='0'")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 1 FROM RME_ELEC_LINE C1 WHERE C1.A_ID=A.TERM_ID AND C1.DELETE_STATE='0')")
                    .append(" AND NOT EXISTS")
                    .append("(SELECT 1 FROM RME_ELEC_LINE C2 WHERE C2.Z_ID=A.TERM_ID AND C2.DELETE_STATE='0')").toString();
                // This second assignment replaces the query built just above, so this text is the
                // one executed for flag 2.
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(")")
                    .append(" AND A.DELETE_STATE = '0'")
                    .append(" AND NOT EXISTS (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C1")
                    .append(" WHERE C1.DELETE_STATE = '0'")
                    .append(" AND C1.A_ID = A.TERM_ID)")
                    .append(" AND NOT EXISTS (SELECT 1")
                    .append(" FROM RME_ELEC_LINE C2")
                    .append(" WHERE C2.DELETE_STATE = '0'")
                    .append(" AND C2.Z_ID = A.TERM_ID)").toString();
            } else if (flag == 3) {
                //分电被连接的端子
                sSql = new StringBuffer().append("SELECT A.TERM_ID").append(" FROM RME_ELEC_TERM A").append(" WHERE A.MODULE_ID IN (").append(sTermIds).append(")")
                    .append(" AND A.DELETE_STATE='0' AND (")
                    .append("A.TERM_ID IN (SELECT C.A_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0') OR ")
                    .append("A.TERM_ID IN (SELECT C.Z_ID FROM RME_ELEC_LINE C WHERE C.DELETE_STATE='0'))").toString();
            }
            CallableStatement stmt = condition.setCallableSQL(sSql);
            for (int i = 0; i < arrRes.size(); i++) {
                // Parameters are 1-based and bound in list order. Elements must be Strings, or the
                // cast fails and surfaces as an AppException.
                stmt.setString(i + 1, (String) arrRes.get(i));
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                arrTerm.add(rs.getString("TERM_ID"));
            }
            rs.close();
        } catch (Exception ex) {
            // SQL and cast errors alike become an AppException carrying only the message. The
            // ResultSet is closed only on success, and cleanUp always runs.
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            condition.cleanUp();
        }
        return arrTerm;
    }
    

    /**
     * Same query as getProdId(String), but the project number is first resolved through getProjId.
     */
    public Collection getProdId(String projId, String connType) throws AppException {
        Collection col = null;
        col = new ArrayList();
        String iReconProj = getProjId(projId, connType);
        SimpleDAO dao = new SimpleDAO();
        ResultSet rs = null;
        try {
            CallableStatement stmt = dao.setCallableSQL(new StringBuffer().append("SELECT RES_ID ").append(" FROM RECON_PROD C ").append(" WHERE RECON_PRJ_NO=? ").append(" AND DELETE_STATE='0'").toString());
            stmt.setString(1, iReconProj);
            rs = stmt.executeQuery();
            while (rs.next()) {
                col.add(rs.getString("RES_ID"));
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        return col;
    }

    public Collection getProdId(String iReconProj) throws AppException {
        Collection col = null;
        col = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        ResultSet rs = null;
        try {
            CallableStatement stmt = dao.setCallableSQL(new StringBuffer().append("SELECT RES_ID ").append(" FROM RECON_PROD C ").append(" WHERE RECON_PRJ_NO=? ").append(" AND DELETE_STATE='0'").toString());
            stmt.setString(1, iReconProj);
            rs = stmt.executeQuery();
            while (rs.next()) {
                col.add(rs.getString("RES_ID"));
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        return col;
    }


    /**
     * 割接通用，割接工程归档
     */
    public void archieve(String ids, String sOperId) throws AppException {
        // This DAO is released before the atom steps, so the per-atom methods do not share its
        // statement.
        SimpleDAO dao = null;
        ResultSet rs = null;
        String sSql = null;
        dao = new SimpleDAO();
        String MIGRATE_TYPE_ID = null;
        try {
            sSql = new StringBuffer().append("SELECT MIGRATE_TYPE_ID,PROJ_SCHE ").append(" FROM RIM_MIGRATE_PROJ ").append(" WHERE PROJ_ID=? ").append(" AND DELETE_STATE='0'")
                    .toString();
            CallableStatement stmt = dao.setCallableSQL(sSql);
            stmt.setString(1, ids);
            rs = stmt.executeQuery();
            if (rs.next()) {
                String flag = rs.getString("PROJ_SCHE");
                if (flag == null) {
                    throw new AppException("该割接正处在割接封锁状态，不能归档！");
                }
                if (flag.equals("160001")) {
                    throw new AppException("该割接尚未正式割接完毕！");
                }
                // Only PROJ_SCHE 160002 goes on to archiving. 160004 returns quietly, so archiving
                // an already archived project is a no-op. Every other value, including null,
                // throws.
                if (!flag.equals("160002")) {
                    if (flag.equals("160003")) {
                        throw new AppException("该割接已废弃，不能归档！");
                    }
                    if (flag.equals("160004")) {
                        // 已归档
                        return;
                    }
                    throw new AppException("该割接未正式割接完毕！");
                }
                // MIGRATE_TYPE_ID is read only on the 160002 path, which is the only path that
                // reaches the atom loop.
                MIGRATE_TYPE_ID = rs.getString("MIGRATE_TYPE_ID");
            } else {
                throw new AppException("找不到该割接类型！");
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        // The refresh state is committed before any atom is archived.
        CutOverRefreshDAO crDAO = new CutOverRefreshDAO();
        //修改复核状态为归档
        crDAO.commitRefreshComp(ids);
        CutOverTypeDAO ctd = new CutOverTypeDAO();
        CutOverAtomVO atoms[] = ctd.queryCutOverAtom(MIGRATE_TYPE_ID);
        // Atoms run in the order queryCutOverAtom returns them. Types with no branch here are
        // skipped without error, and 9 has a rollback branch but none here.
        for (int i = 0; i < atoms.length; i++) {
            if (atoms[i].getCutOverAtomType() == 1) {
                //共电线路
                archieveLine(ids, "1", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 0) {
                //主干线缆
                archieveMainT(ids, "0", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 4) {
                // 分电线路归档
                archieveLine(ids, "4", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 2) {
                // IP线路归档
                archieveLine(ids, "2", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 10) {
                // 共电电路归档
                archieveCode(ids, sOperId);
            } else if (atoms[i].getCutOverAtomType() == 11) {
                archieveLine(ids, "11", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 12) {
                archieveLine(ids, "12", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 13) {
                archieveLine(ids, "13", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 14) {
                // IP电路归档
                archieveIP(ids, sOperId);
            } else if (atoms[i].getCutOverAtomType() == 15) {
                archieveLine(ids, "15", sOperId);
            } else if (atoms[i].getCutOverAtomType() == 16) {
                archieveLine(ids, "16", sOperId);
            }
        }
        //修改割接工程进度为已归档
        setProjSche(ids, "160004");
    }

    /**
     * 割接通用，根据版本信息回滚割接工程
     */
    public void rollback(String iReconProj, int iVersionID, String sOperId)
            throws AppException {
        SimpleDAO dao = null;
        ResultSet rs = null;
        String sSql = null;
        String MIGRATE_TYPE_ID = null;
        dao = new SimpleDAO();
        try {
            sSql = new StringBuffer().append("SELECT MIGRATE_TYPE_ID,PROJ_SCHE ").append(" FROM RIM_MIGRATE_PROJ ").append(" WHERE PROJ_ID=? ").append(" AND DELETE_STATE='0'")
                    .toString();
            CallableStatement stmt = dao.setCallableSQL(sSql);
            stmt.setString(1, iReconProj);
            rs = stmt.executeQuery();
            String sSche;
            if (rs.next()) {
                MIGRATE_TYPE_ID = rs.getString("MIGRATE_TYPE_ID");
                sSche = rs.getString("PROJ_SCHE");
            } else {
                throw new AppException("找不到该批次割接类型！");
            }
            rs.close();
            // Unlike archieve, a null PROJ_SCHE is allowed here. Only 160003 and 160004 are
            // refused.
            if ((sSche != null) && (sSche.equals("160003"))) {
                throw new AppException("该割接工程已删除，无法回滚！");
            }
            if ((sSche != null) && (sSche.equals("160004"))) {
                throw new AppException("该割接工程已归档，无法回滚！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
        // The refresh state is rolled back before any atom, so it is undone even if an atom step
        // fails.
        CutOverRefreshDAO crDAO = new CutOverRefreshDAO();
        //回滚复核状态
        crDAO.rollbackRefreshComp(iReconProj);

        CutOverTypeDAO ctd = new CutOverTypeDAO();
        CutOverAtomVO atoms[] = ctd.queryCutOverAtom(MIGRATE_TYPE_ID);
        for (int i = 0; i < atoms.length; i++) {
            if (atoms[i].getCutOverAtomType() == 1) {
                //共电线路
                rollbackLine(iReconProj,
                        "1",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 4) {
                //分电线路
                rollbackLine(iReconProj,
                        "4",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 2) {
                //IP线路
                rollbackLine(iReconProj,
                        "2",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 9) {
                rollbackLine(iReconProj,
                        "9",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 11) {
                rollbackLine(iReconProj,
                        "11",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 12) {
                rollbackLine(iReconProj,
                        "12",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 13) {
                rollbackLine(iReconProj,
                        "13",
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 10) {
                // 共电电路
                rollbackCode(iReconProj,
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 14) {
                // IP电路
                rollbackIP(iReconProj,
                        iVersionID,
                        sOperId);
            } else if (atoms[i].getCutOverAtomType() == 15) {
                rollbackLine(iReconProj,
                        "15",
                        iVersionID,
                        sOperId);
            } else {
                // An unsupported type throws only when it is reached. Earlier atoms and the
                // refresh rollback stay applied, and the schedule is not changed.
                if (atoms[i].getCutOverAtomType() != 16) {
                    throw new AppException("不支持该割接类型回滚！");
                }
                rollbackLine(iReconProj,
                        "16",
                        iVersionID,
                        sOperId);
            }
        }
        // 按回滚方式设置割接工程进度
        if (iVersionID == 1) {
            setProjSche(iReconProj, "160003");
        } else if (iVersionID == 2) {
            setProjSche(iReconProj, "160001");
        } else if (iVersionID == 3) {
            setProjSche(iReconProj, "160030");
        }
    }

    //  归档主干线缆
    public void archieveMainT(String iReconProj,
                              String sObjType, String sOperId)throws AppException {
        // One DAO serves the section updates and the procedure call, and it is released in finally
        // even on failure.
        SimpleDAO dao = new SimpleDAO();
        try {
            // 资源按(类型,ID)成对存放
            ArrayList arrOldRes = getHisRes(iReconProj, sObjType, "0", "1");
            ArrayList arrOldResOther = getHisRes(iReconProj, sObjType, "0", "0");
            // Pairs are read as (type, ID) at 2i and 2i+1. For example, size 6 gives pairs (0,1),
            // (2,3) and (4,5), and an odd trailing element is ignored.
            for (int i = 0; i < arrOldRes.size() / 2; i++) {
                String sResType = (String) arrOldRes.get(i * 2);
                String sResId = (String) arrOldRes.get(i * 2 + 1);
                // Each old resource is unlocked and gets connection state 3. New resources below
                // get state 1.
                unlockResForCutOver(sResType, sResId);
                setConnState(sResType, sResId, 3);
                // Only type 801 sections are reset: the end is copied back from the begin, cable
                // and terminal numbers are cleared, used pairs drop to 0 and empty pairs go back
                // to CAPACITY (100%).
                if (sResType.equals("801")) {
                    CallableStatement updStmt = dao.setCallableSQL(new StringBuffer()
                            .append("UPDATE CBL_CABLE_SECT  SET END_TYPE_ID=BEGIN_TYPE_ID,END_ID=BEGIN_ID,BEGINCABLENO=NULL,ENDCABLENO=NULL,BEGINTERMINALNO=NULL,ENDTERMINALNO=NULL,PAIR_USED_PERCENT=0,PAIR_USED=0,PAIR_EMPTY_PERCENT=1,PAIR_EMPTY=CAPACITY,MODIFY_OP=")
                            .append("?").append(",MODIRY_DATE=SYSDATE ").append(" WHERE CBL_SECT_ID=?")
                            .toString());
                    updStmt.setString(1, sOperId);
                    updStmt.setString(2, sResId);
                    updStmt.executeUpdate();
                }
            }
            // The second list is only unlocked. Its connection state and section rows are left as
            // they are.
            for (int i = 0; i < arrOldResOther.size() / 2; i++) {
                unlockResForCutOver((String) arrOldResOther.get(i * 2), (String) arrOldResOther.get(i * 2 + 1));
            }
            // The new resources are read after all old ones are unlocked.
            ArrayList arrNewRes = getHisRes(iReconProj, sObjType, "1", "1");
            // 调用存储过程归档主干线缆，出参非空表示出错信息
            CallableStatement statement = dao.setCallableSQL("{call SP_CUTOVER_ARC_MIANT(?, ?, ?)}");
            // Only the ID at index 1 of each list (the first pair) goes to the procedure. If
            // either list has fewer than two elements, get(1) throws and the whole archive fails
            // as an AppException.
            statement.setString(1, (String) arrOldRes.get(1));
            statement.setString(2, (String) arrNewRes.get(1));
            statement.registerOutParameter(3, Types.VARCHAR);
            statement.execute();
            String sError = statement.getString(3);
            // Null or an empty string means success. Any other text aborts the archive with that
            // text.
            if (sError != null && !sError.equals("")) {
                throw new AppException(sError);
            }
            // Each new resource gets both relation updates and then connection state 1, in that
            // order.
            for (int i = 0; i < arrNewRes.size() / 2; i++) {
                setRelateResOpr((String) arrNewRes.get(i * 2), (String) arrNewRes.get(i * 2 + 1), "170002", "170003");
                setRelateResOpr((String) arrNewRes.get(i * 2), (String) arrNewRes.get(i * 2 + 1), "170045", "170001");
                setConnState((String) arrNewRes.get(i * 2), (String) arrNewRes.get(i * 2 + 1), 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException(ex.getMessage());
        } finally {
            dao.cleanUp();
        }
    }

}
