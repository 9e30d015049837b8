/*
 * Reads and writes Oracle tables for a three-level hierarchy of projects (CUT_PROJ), batches
 * (CUT_PROJ_BATCH) and batch details (CUT_BATCH_DETAIL), plus the type catalogue and the
 * RECON_RES_DETAIL and RECON_PROD rows keyed by a detail id. Every method creates its own
 * SimpleDAO, runs its SQL, copies each row onto a value object and calls cleanUp in a finally
 * block; any exception is printed and rethrown as a DaoException. Rows in the hierarchy are never
 * physically removed: reads filter on DELETE_STATE='0' and deletes set it to '1'. Nested data
 * loads on demand, because the boolean flags chain getProjInfoByProjId to getBatchesByProjId to
 * getDetailsByBatchId, and each of those calls opens its own SimpleDAO.
 */
package com.talletia.resmaster.pub.cutover.dao;

import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pub.cutover.exception.DaoException;
import com.talletia.resmaster.pub.cutover.module.CutBatchDetailVO;
import com.talletia.resmaster.pub.cutover.module.CutProdVO;
import com.talletia.resmaster.pub.cutover.module.CutProjBatchVO;
import com.talletia.resmaster.pub.cutover.module.CutProjVO;
import com.talletia.resmaster.pub.cutover.module.CutResDetailVO;
import com.talletia.resmaster.pub.cutover.module.CutTypeVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * 割接runtime相关信息数据连接的oracle实现
 */
public class CutOverDaoOracle implements CutOverDao
{

    /**
     * 添加detail
     * 
     * @param detail 待添加的detail
     * @param modifyOp 操作人员
     * @return 新增detail的id
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#addProjBatchDetail(com.talletia.resmaster.pub.cutover.module.CutBatchDetailVO,
     *      int)
     */
    public String addProjBatchDetail(CutBatchDetailVO detail, int modifyOp) throws DaoException
    {
        // A fresh SimpleDAO for this call only. The finally block's cleanUp releases it whether
        // the insert succeeds, fails, or returns early from inside the try.
        SimpleDAO dao = new SimpleDAO();
        try
        {
            // Stays the empty string if the sequence query yields no row. In that case the empty
            // id is both inserted and returned to the caller.
            String detailId = "";
            String batchId = detail.getBatchId();
            int serial = detail.getSerial();
            int cutOverType = detail.getCutOverType();
            String state = detail.getState();
            String desc = detail.getDesc();
            int oprStateId = detail.getOprStateId();
            ResultSet rs = null;
            PreparedStatement pre = null;

            // The sequence value is left-padded with zeros to 24 characters; for example NEXTVAL
            // 42 becomes 22 zeros followed by "42". Oracle sequences are not rolled back, so if
            // the insert below fails, this number is consumed anyway.
            String sqlFirst = "SELECT LPAD(SEQ_CUT_BATCH_DETAIL_DETAIL_ID.NEXTVAL, 24, '0') ID FROM DUAL";
            rs = dao.executeQuery(sqlFirst);
            if (rs.next())
            {
                detailId = rs.getString("ID");
            }
            // The id result is closed before the same dao prepares the insert, so only one
            // statement from this method is in use at a time.
            rs.close();

            // The seven placeholders are bound by position. The setX calls below must keep exactly
            // this column order, or values land in the wrong columns.
            String sql = "INSERT INTO CUT_BATCH_DETAIL(DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, "
                + "STATE, DESCRIPTION, OPR_STATE_ID)  VALUES(?, ?, ?, ?, ?, ?, ?)";

            pre = dao.setPreSQL(sql);

            pre.setString(1, detailId);
            pre.setString(2, batchId);
            pre.setInt(3, serial);
            pre.setInt(4, cutOverType);
            pre.setString(5, state);
            pre.setString(6, desc);
            pre.setInt(7, oprStateId);

            // Runs whatever statement was last prepared through setPreSQL, which is why the binds
            // are applied to pre before this call.
            dao.executePreSQL();
            // Returning from inside the try still runs the finally cleanUp before the caller
            // receives the id.
            return detailId;
        }
        catch (Exception e)
        {
            // Only the message text travels into the DaoException, not the original exception, so
            // the printed stack trace is the only record of the cause.
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /** 
     * @param detail detail
     * @param modifyOp 操作人员
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#editDetailByDetailId(com.talletia.resmaster.pub.cutover.module.CutBatchDetailVO, int)
     */
    public void editDetailByDetailId(CutBatchDetailVO detail, int modifyOp) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            String batchId = detail.getBatchId();
            int serial = detail.getSerial();
            int cutOverType = detail.getCutOverType();
            String state = detail.getState();
            String desc = detail.getDesc();
            int oprStateId = detail.getOprStateId();
            // Used only in the WHERE clause, so the detail id itself can never be changed through
            // this method.
            String detailId = detail.getDetailId();

            PreparedStatement pre = null;

            // Every data column is overwritten, including BATCH_ID, so this can move a detail to
            // another batch. Because of the DELETE_STATE='0' condition, a soft-deleted or unknown
            // id matches no row and nothing changes.
            String sql = "UPDATE CUT_BATCH_DETAIL "
                + "SET BATCH_ID=?, SERIAL=?, CUTOVER_TYPE=?, STATE=?,"
                + " DESCRIPTION=?, OPR_STATE_ID=? WHERE DETAIL_ID=? AND DELETE_STATE='0'";

            pre = dao.setPreSQL(sql);

            pre.setString(1, batchId);
            pre.setInt(2, serial);
            pre.setInt(3, cutOverType);
            pre.setString(4, state);
            pre.setString(5, desc);
            pre.setInt(6, oprStateId);
            pre.setString(7, detailId);

            dao.executePreSQL();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /** 
     * @param detailId detailId
     * @return CutBatchDetailVO
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getDetailByDetailId(java.lang.String)
     */
    public CutBatchDetailVO getDetailByDetailId(String detailId) throws DaoException
    {
        // Created before the query, so when no live row matches, the caller receives a VO whose
        // setters were never called rather than null.
        CutBatchDetailVO detailVo = new CutBatchDetailVO();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer(
                "SELECT A.DETAIL_ID,A.BATCH_ID,A.SERIAL,A.STATE,A.DESCRIPTION,A.OPR_STATE_ID,B.TYPE_ID,B.TYPE_NAME  FROM CUT_BATCH_DETAIL A,"
                    + "CUT_CUTOVER_TYPE B  WHERE A.DETAIL_ID=?");
            // The (+) makes this an Oracle outer join. A detail whose CUTOVER_TYPE has no row in
            // CUT_CUTOVER_TYPE is still returned, with TYPE_ID and TYPE_NAME coming back NULL.
            sql.append(" ").append(" AND A.CUTOVER_TYPE=B.TYPE_ID(+) ");
            sql.append(" AND A.DELETE_STATE='0'");

            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, detailId);
            ResultSet rs = pre.executeQuery();

            // Only the first row is read; DETAIL_ID is expected to identify one detail.
            if (rs.next())
            {
                detailVo.setDetailId(rs.getString("DETAIL_ID"));

                detailVo.setBatchId(rs.getString("BATCH_ID"));

                detailVo.setSerial(rs.getInt("SERIAL"));
                // The type comes from B.TYPE_ID, not A.CUTOVER_TYPE. When the outer join finds no
                // type row, JDBC getInt turns the NULL into 0 and the description becomes null.
                detailVo.setCutOverType(rs.getInt("TYPE_ID"));
                detailVo.setCutOverTypeDesc(rs.getString("TYPE_NAME"));

                detailVo.setState(rs.getString("STATE"));

                detailVo.setDesc(rs.getString("DESCRIPTION"));

                detailVo.setOprStateId(rs.getInt("OPR_STATE_ID"));
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Unlike the write methods, the read failures here throw a DaoException carrying no
            // message.
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
        return detailVo;
    }

    /**
     * @param batchId batchid
     * @return CutBatchDetailVO
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getDetailsByBatchId(java.lang.String)
     */
    public CutBatchDetailVO[] getDetailsByBatchId(String batchId) throws DaoException
    {
        ArrayList detailVoList = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer(
                "SELECT A.DETAIL_ID,A.BATCH_ID,A.SERIAL,A.STATE,A.DESCRIPTION,A.OPR_STATE_ID,B.TYPE_ID,B.TYPE_NAME  FROM CUT_BATCH_DETAIL A,"
                    + "CUT_CUTOVER_TYPE B  WHERE A.BATCH_ID=?");
            sql.append(" ").append(" AND A.CUTOVER_TYPE=B.TYPE_ID(+) ");
            // Sorting by SERIAL means the returned array follows each detail's serial number. A
            // batch with no live details yields an empty array, not null.
            sql
                .append(" AND A.DELETE_STATE='0' ORDER BY A.SERIAL");

            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId);
            ResultSet rs = pre.executeQuery();

            while (rs.next())
            {
                CutBatchDetailVO detailVo = new CutBatchDetailVO();
                detailVo.setDetailId(rs.getString("DETAIL_ID"));

                detailVo.setBatchId(rs.getString("BATCH_ID"));

                detailVo.setSerial(rs.getInt("SERIAL"));

                detailVo.setCutOverType(rs.getInt("TYPE_ID"));
                detailVo.setCutOverTypeDesc(rs.getString("TYPE_NAME"));

                detailVo.setState(rs.getString("STATE"));

                detailVo.setDesc(rs.getString("DESCRIPTION"));

                detailVo.setOprStateId(rs.getInt("OPR_STATE_ID"));

                detailVoList.add(detailVo);
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
        // Passing a zero-length typed array makes toArray allocate a CutBatchDetailVO[] of the
        // list's size, so the cast is valid.
        return (CutBatchDetailVO[])detailVoList.toArray(new CutBatchDetailVO[0]);
    }

    /** 
     * @param flag 是否同时查询各批次的detail
     * @param projId projid
     * @return CutProjBatchVO
     * @throws DaoException db exception
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getBatchesByProjId(java.lang.String,boolean)
     */
    public CutProjBatchVO[] getBatchesByProjId(String projId, boolean flag) throws DaoException
    {
        ArrayList batchVoList = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer(
                "SELECT BATCH_ID,BATCH_NO,SEQ,BATCH_NAME,BATCH_DESC,EXECUTE_MAN,EXECUTE_TIME,OPR_STATE_ID,CREATE_DATE  FROM CUT_PROJ_BATCH "
                    + " WHERE PROJ_ID=?");
            // Batches come back in SEQ order, and only live ones are returned.
            sql.append(" ").append(" AND DELETE_STATE='0' ORDER BY SEQ");

            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, projId);
            ResultSet rs = pre.executeQuery();

            while (rs.next())
            {
                CutProjBatchVO projBatchVo = new CutProjBatchVO();
                projBatchVo.setBatchId(rs.getString("BATCH_ID"));

                projBatchVo.setBatchNo(rs.getString("BATCH_NO"));

                projBatchVo.setBatchName(rs.getString("BATCH_NAME"));

                projBatchVo.setSeq(rs.getInt("SEQ"));

                projBatchVo.setBatchDesc(rs.getString("BATCH_DESC"));

                projBatchVo.setExecuteMan(rs.getString("EXECUTE_MAN"));

                projBatchVo.setExecuteTime(rs.getString("EXECUTE_TIME"));

                projBatchVo.setOprStateId(rs.getInt("OPR_STATE_ID"));
                // The project id is copied from the parameter, because the SELECT does not fetch
                // PROJ_ID.
                projBatchVo.setProjId(projId);
                projBatchVo.setCreateDate(rs.getString("CREATE_DATE"));

                batchVoList.add(projBatchVo);
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }

        // This conversion runs after the finally block, so this method's dao is already cleaned up
        // before any detail queries start.
        CutProjBatchVO[] projBatchVo = (CutProjBatchVO[])batchVoList.toArray(new CutProjBatchVO[0]);

        // With flag set, each batch triggers one more query through getDetailsByBatchId, each with
        // its own SimpleDAO. For example, 3 batches cost 1 batch query plus 3 detail queries.
        if (flag)
        {
            for (int i = 0; i < projBatchVo.length; ++i)
            {
                String batchId = projBatchVo[i].getBatchId();
                projBatchVo[i].setDetails(getDetailsByBatchId(batchId));
            }
        }

        return projBatchVo;
    }

    /** 
     * @param flag flag
     * @param projId projid
     * @return CutProjVO
     * @throws DaoException db exception
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getProjInfoByProjId(java.lang.String,boolean)
     */
    public CutProjVO getProjInfoByProjId(String projId, boolean flag) throws DaoException
    {
        CutProjVO projVo = new CutProjVO();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer(
                "SELECT PROJ_ID,PROJ_NO,PROJ_NAME,BEGIN_DATE,END_DATE,DUE_MAN,LINK_TELE,REASON,ATTACH,OPR_STATE_ID,NOTES  FROM CUT_PROJ "
                    + " WHERE PROJ_ID=?");
            sql.append(" ").append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, projId);
            ResultSet rs = pre.executeQuery();

            // A while loop rather than an if: should several live rows share the id, the last one
            // read overwrites the earlier values. With no row, the VO stays unset.
            while (rs.next())
            {
                projVo.setProjId(rs.getString("PROJ_ID"));

                projVo.setProjNo(rs.getString("PROJ_NO"));

                projVo.setProjName(rs.getString("PROJ_NAME"));

                projVo.setBeginDate(rs.getString("BEGIN_DATE"));

                projVo.setEndDate(rs.getString("END_DATE"));

                projVo.setDueMan(rs.getString("DUE_MAN"));

                projVo.setLinkTele(rs.getString("LINK_TELE"));

                projVo.setReason(rs.getString("REASON"));

                projVo.setAttach(rs.getString("ATTACH"));

                projVo.setOprStateId(rs.getInt("OPR_STATE_ID"));

                projVo.setNotes(rs.getString("NOTES"));
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }

        // Passing true onward loads each batch's details too. A project with N batches therefore
        // costs 1 project query, 1 batch query and N detail queries.
        if (flag)
        {
            projVo.setBatchs(getBatchesByProjId(projId, true));
        }
        return projVo;
    }

    /** 
     * @return CutTypeVO
     * @throws DaoException db exception
     * 
     *  
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getCutType()
     */
    public CutTypeVO[] getCutType() throws DaoException
    {
        ArrayList cutTypeVOList = new ArrayList();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer();
            sql.append(
                "SELECT A.TYPE_ID, A.TYPE_NAME,A.SPECIALITY_ID,B.SPECIALITY,A.DLL_NAME,A.EXPORT_METHOD,A.PARAM,A.EXPORT_FORM");
            // The (+) on B keeps types that have no matching speciality; SPECIALITY then comes
            // back null.
            sql
                .append(" FROM CUT_CUTOVER_TYPE A, PUB_SPECIALITY B");
            sql
                .append(" WHERE A.SPECIALITY_ID=B.SPECIALITY_ID(+)");
            // The rows are grouped by speciality id. SPECIALITY_ID is read from A, so it reflects
            // the type row itself.
            sql.append(" ORDER BY A.SPECIALITY_ID");

            ResultSet rs = dao.executeQuery(sql.toString());
            while (rs.next())
            {
                CutTypeVO cutTypeVo = new CutTypeVO();
                cutTypeVo.setTypeId(rs.getInt("TYPE_ID"));
                cutTypeVo.setTypeName(rs.getString("TYPE_NAME"));
                // getInt maps a NULL SPECIALITY_ID to 0.
                cutTypeVo.setSpecialityId(rs.getInt("SPECIALITY_ID"));
                cutTypeVo.setSpeciality(rs.getString("SPECIALITY"));
                cutTypeVo.setDllName(rs.getString("DLL_NAME"));
                cutTypeVo.setExportMethod(rs.getString("EXPORT_METHOD"));
                cutTypeVo.setExportForm(rs.getString("EXPORT_FORM"));
                cutTypeVo.setParam(rs.getString("PARAM"));

                cutTypeVOList.add(cutTypeVo);
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return (CutTypeVO[])cutTypeVOList.toArray(new CutTypeVO[0]);
    }

    /** 
     * 设置割接批次状态
     * 
     * @param batchId 批次id
     * @param stateId 状态
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#setProjBatchState(java.lang.String,int)
     */
    public void setProjBatchState(String batchId, int stateId) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer("UPDATE CUT_PROJ_BATCH");
            // The state is written into the SQL text as a quoted literal, while only the batch id
            // is bound; Oracle's implicit conversion applies to the quoted digits. For example,
            // stateId 3 gives SET OPR_STATE_ID='3'. The effect matches changeBatchOprStateId.
            sql.append(" SET OPR_STATE_ID='").append(Integer.toString(stateId));
            sql.append("' WHERE BATCH_ID=?").append(" AND DELETE_STATE='0'");

            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId);
            dao.executePreSQL();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * @param detailId 待删除的detail的id
     * @param modifyOp 操作人员
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#delDetailByDetailId(java.lang.String,int)
     */
    public void delDetailByDetailId(String detailId, int modifyOp) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer("UPDATE CUT_BATCH_DETAIL ");
            // A soft delete: the row stays, flagged '1' and stamped with the database time. Every
            // read of CUT_BATCH_DETAIL in this class filters on DELETE_STATE='0', so the row
            // disappears from all of them.
            sql.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
            // The live-row condition makes a repeated delete match nothing, so the first
            // DELETE_TIME is kept.
            sql.append(" WHERE DETAIL_ID=?").append(" ")
                .append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, detailId);
            dao.executePreSQL();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * @param batchId 待删除的批次的批次id
     * @param modifyOp 操作人员
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#delBatchByBatchId(java.lang.String,int)
     */
    public void delBatchByBatchId(String batchId, int modifyOp) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer("UPDATE CUT_PROJ_BATCH ");
            // Only the batch row is flagged; this statement leaves its CUT_BATCH_DETAIL rows as
            // they are. The three-way join in getProjInfoByDetailId will no longer reach those
            // details through the deleted batch.
            sql.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ");
            sql.append(" WHERE BATCH_ID=?").append(" ")
                .append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId);
            dao.executePreSQL();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * @param typeId 待查用切换方式的类型id
     * @return CutTypeVO
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getCutTypeByTypeId(int)
     */
    public CutTypeVO getCutTypeByTypeId(int typeId) throws DaoException
    {
        CutTypeVO cutTypeVo = new CutTypeVO();
        // Set before querying, so a type id with no row still comes back carrying the requested
        // id, with the other fields unset.
        cutTypeVo.setTypeId(typeId);
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer();
            sql.append(
                "SELECT A.TYPE_ID, A.TYPE_NAME,A.SPECIALITY_ID,B.SPECIALITY,A.DLL_NAME,A.EXPORT_METHOD,A.PARAM,A.EXPORT_FORM");
            sql
                .append(" FROM CUT_CUTOVER_TYPE A, PUB_SPECIALITY B");
            // The int is appended as a quoted literal rather than bound. For example, 7 produces
            // A.TYPE_ID='7'.
            sql
                .append(" WHERE A.SPECIALITY_ID=B.SPECIALITY_ID(+) AND A.TYPE_ID='").append(typeId)
                .append("'");

            ResultSet rs = dao.executeQuery(sql.toString());
            // Unlike the hierarchy tables, CUT_CUTOVER_TYPE is read without any DELETE_STATE
            // filter, here and in getCutType.
            if (rs.next())
            {
                cutTypeVo.setTypeId(rs.getInt("TYPE_ID"));
                cutTypeVo.setTypeName(rs.getString("TYPE_NAME"));
                cutTypeVo.setSpecialityId(rs.getInt("SPECIALITY_ID"));
                cutTypeVo.setSpeciality(rs.getString("SPECIALITY"));
                cutTypeVo.setDllName(rs.getString("DLL_NAME"));
                cutTypeVo.setExportMethod(rs.getString("EXPORT_METHOD"));
                cutTypeVo.setExportForm(rs.getString("EXPORT_FORM"));
                cutTypeVo.setParam(rs.getString("PARAM"));
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return cutTypeVo;
    }

    /**
     * @param detailId detailid
     * @param stateId stateid
     * @param modifyOp 操作人员
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#changeDetailOprStateId(java.lang.String,int,int)
     */
    public void changeDetailOprStateId(String detailId, int stateId, int modifyOp)
        throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer("UPDATE CUT_BATCH_DETAIL ");
            // The state is inlined as quoted text, and the detail id is the only bound value. For
            // example, stateId 4 gives SET OPR_STATE_ID='4'. Only live details are matched.
            sql.append(" SET OPR_STATE_ID='").append(stateId).append("' ")
                .append(" WHERE DETAIL_ID=?").append(" ")
                .append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, detailId);
            dao.executePreSQL();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * @param batchId batchid
     * @param stateId 割接批次状态
     * @param modifyOp  操作人员id
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#changeBatchOprStateId(java.lang.String,int,int)
     */
    public void changeBatchOprStateId(String batchId, int stateId, int modifyOp)
        throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer("UPDATE CUT_PROJ_BATCH ");
            // The same update that setProjBatchState performs, building the literal from the int
            // through StringBuffer.append.
            sql.append(" SET OPR_STATE_ID='").append(stateId).append("' ")
                .append(" WHERE BATCH_ID=?").append(" ")
                .append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId);
            dao.executePreSQL();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * @param projId 待改变批次状态的割接工程id
     * @param stateId 割接批次状态
     * @param modifyOp 操作人员id
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#changeProjOprStateId(java.lang.String,int,int)
     */
    public void changeProjOprStateId(String projId, int stateId, int modifyOp)
        throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer("UPDATE CUT_PROJ ");
            // Unlike the batch and detail state changes, this one also records modifyOp in
            // MODIFY_OP and sets MODIRY_DATE to SYSDATE. For example, stateId 5 and modifyOp 12
            // produce SET OPR_STATE_ID='5',MODIFY_OP='12',MODIRY_DATE=SYSDATE.
            sql.append(" SET OPR_STATE_ID='").append(stateId).append("',MODIFY_OP='").append(
                modifyOp).append("',MODIRY_DATE=SYSDATE ").append(" WHERE PROJ_ID=?").append(" ")
                .append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, projId);
            dao.executePreSQL();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /** 
     * @param detailId detailid
     * @return CutProjVO
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getProjInfoByDetailId(java.lang.String)
     */
    public CutProjVO getProjInfoByDetailId(String detailId) throws DaoException
    {
        CutProjVO projVo = new CutProjVO();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            String projId = null;
            String batchId = null;
            // Walks from the detail up to its batch and project. A row comes back only if all
            // three rows exist and are live.
            StringBuffer sql = new StringBuffer(
                "SELECT A.PROJ_ID,B.BATCH_ID FROM CUT_PROJ A, CUT_PROJ_BATCH B, "
                    + "CUT_BATCH_DETAIL C WHERE A.PROJ_ID=B.PROJ_ID  AND B.BATCH_ID=C.BATCH_ID  AND C.DETAIL_ID=?")
                .append(" ");

            sql.append(" AND A.DELETE_STATE='0' ").append(" AND B.DELETE_STATE='0' ").append(
                " AND C.DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, detailId);
            ResultSet rs = pre.executeQuery();

            // If several rows match, the last one wins. If none match, both projId and batchId
            // stay null and are passed on as null.
            while (rs.next())
            {
                projId = rs.getString("PROJ_ID");
                batchId = rs.getString("BATCH_ID");
            }
            rs.close();

            // The result is deliberately thin: the project carries only its id, and its single
            // batch carries only its id and details. No other project or batch columns are loaded
            // here.
            CutProjBatchVO projBatchVo = new CutProjBatchVO();
            projBatchVo.setBatchId(batchId);
            // Runs inside the try, so the nested call opens its own SimpleDAO while this method's
            // dao has not yet been cleaned up.
            projBatchVo.setDetails(this.getDetailsByBatchId(batchId));

            CutProjBatchVO[] projBatchVos = new CutProjBatchVO[1];
            projBatchVos[0] = projBatchVo;

            projVo.setProjId(projId);
            projVo.setBatchs(projBatchVos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
        return projVo;
    }

    /** 
     * @param batchId batchid
     * @param flag flag
     * @return CutProjBatchVO
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getBatchByBatchId(java.lang.String,boolean)
     */
    public CutProjBatchVO getBatchByBatchId(String batchId, boolean flag) throws DaoException
    {
        CutProjBatchVO batchVo = new CutProjBatchVO();
        SimpleDAO dao = new SimpleDAO();
        try
        {
            StringBuffer sql = new StringBuffer(
                "SELECT PROJ_ID,BATCH_ID,BATCH_NO,SEQ,BATCH_NAME,BATCH_DESC,EXECUTE_MAN,EXECUTE_TIME,OPR_STATE_ID,CREATE_DATE  FROM CUT_PROJ_BATCH "
                    + " WHERE BATCH_ID=?");
            sql.append(" ").append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId);
            ResultSet rs = pre.executeQuery();

            // With no live batch row, none of these setters run. If flag is set, the details are
            // still loaded below using the parameter id.
            if (rs.next())
            {
                // The id comes from the parameter; the BATCH_ID column is selected but not read.
                batchVo.setBatchId(batchId);

                batchVo.setBatchNo(rs.getString("BATCH_NO"));

                batchVo.setBatchName(rs.getString("BATCH_NAME"));

                batchVo.setSeq(rs.getInt("SEQ"));

                batchVo.setBatchDesc(rs.getString("BATCH_DESC"));

                batchVo.setExecuteMan(rs.getString("EXECUTE_MAN"));

                batchVo.setExecuteTime(rs.getString("EXECUTE_TIME"));

                batchVo.setOprStateId(rs.getInt("OPR_STATE_ID"));

                batchVo.setProjId(rs.getString("PROJ_ID"));
                batchVo.setCreateDate(rs.getString("CREATE_DATE"));
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
        if (flag)
        {
            // Runs after cleanUp, so the detail query uses its own dao once this one is released.
            batchVo.setDetails(getDetailsByBatchId(batchId));
        }
        return batchVo;
    }

    /** 
     * @param cutResDetail cutdetail
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutResDetail(com.talletia.resmaster.pub.cutover.module.CutResDetailVO)
     */
    public void insertCutResDetail(CutResDetailVO cutResDetail) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();

        try
        {
            // RECON_PRJ_NO receives the detail id, which is the key getCutResDetailByDetailId
            // later filters on. RECON_TIME and DELETE_STATE are fixed by the SQL itself.
            String sql = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) "
                + "VALUES(?,?,?,?,?,?,SYSDATE,'0')";
            PreparedStatement pre = dao.setPreSQL(sql);
            pre.setString(1, cutResDetail.getDetailId());
            pre.setInt(2, cutResDetail.getTypeId());
            // Booleans are stored as "1" or "0"; the reader maps only "1" back to true.
            pre.setString(3, cutResDetail.isNewRes() ? "1" : "0");
            pre.setString(4, cutResDetail.isMainRes() ? "1" : "0");
            pre.setInt(5, cutResDetail.getResTypeId());
            pre.setString(6, cutResDetail.getResId());
            dao.executePreSQL();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /** 
     * @param cutResDetails detail
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutResDetail(com.talletia.resmaster.pub.cutover.module.CutResDetailVO[])
     */
    public void insertCutResDetail(CutResDetailVO[] cutResDetails) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();

        try
        {
            String sql = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) "
                + "VALUES(?,?,?,?,?,?,SYSDATE,'0')";

            // One dao serves the whole array. The statement is prepared again for each element and
            // executed one row at a time. An empty array executes nothing. An exception stops the
            // loop, so later elements are not inserted, and the DaoException carries no message.
            for (int i = 0; i < cutResDetails.length; ++i)
            {
                PreparedStatement pre = dao.setPreSQL(sql);
                pre.setString(1, cutResDetails[i].getDetailId());
                pre.setInt(2, cutResDetails[i].getTypeId());
                pre.setString(3, cutResDetails[i].isNewRes() ? "1" : "0");
                pre.setString(4, cutResDetails[i].isMainRes() ? "1" : "0");
                pre.setInt(5, cutResDetails[i].getResTypeId());
                pre.setString(6, cutResDetails[i].getResId());
                dao.executePreSQL();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /** 
     * @param detailId detail
     * @return CutResDetailVO
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getCutResDetailByDetailId(java.lang.String)
     */
    public CutResDetailVO[] getCutResDetailByDetailId(String detailId) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();

        ArrayList cutResDetailVos = new ArrayList();
        try
        {
            StringBuffer sql = new StringBuffer();
            sql
                .append("SELECT RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME ");
            sql.append("FROM RECON_RES_DETAIL ");
            sql.append("WHERE RECON_PRJ_NO=?").append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, detailId);
            ResultSet rs = pre.executeQuery();
            // Each row becomes one VO. No match gives an empty array, not null.
            while (rs.next())
            {
                CutResDetailVO cutResDetailVo = new CutResDetailVO();

                String reconPrjNo = rs.getString("RECON_PRJ_NO");
                int reconType = rs.getInt("RECON_TYPE");
                String isNewRes = rs.getString("IS_NEW_RES");
                String isMainRes = rs.getString("IS_MAIN_RES");
                int resTypeId = rs.getInt("RES_TYPE_ID");
                String resId = rs.getString("RES_ID");
                // RECON_TIME is fetched as a string, so its format is whatever the driver produces
                // when converting the date.
                String reconTime = rs.getString("RECON_TIME");

                // The RECON_* columns map back onto the detail, type and time properties that
                // insertCutResDetail wrote them from.
                cutResDetailVo.setDetailId(reconPrjNo);
                cutResDetailVo.setTypeId(reconType);
                // Any stored value other than "1" maps to false.
                cutResDetailVo.setNewRes(isNewRes.equals("1") ? true : false);
                cutResDetailVo.setMainRes(isMainRes.equals("1") ? true : false);
                cutResDetailVo.setResTypeId(resTypeId);
                cutResDetailVo.setResId(resId);
                cutResDetailVo.setCutTime(reconTime);
                cutResDetailVos.add(cutResDetailVo);
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
        return (CutResDetailVO[])cutResDetailVos.toArray(new CutResDetailVO[0]);

    }

    /**
     * @param cutProdVO cutprodvo
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutProd(com.talletia.resmaster.pub.cutover.module.CutProdVO)
     */
    public void insertCutProd(CutProdVO cutProdVO) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();

        try
        {
            // The same shape as the RECON_RES_DETAIL insert, minus the two flag columns. The
            // detail id goes into RECON_PRJ_NO.
            String sql = "INSERT INTO RECON_PROD(RECON_PRJ_NO, RECON_TYPE, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) "
                + "VALUES(?,?,?,?,SYSDATE,'0')";
            PreparedStatement pre = dao.setPreSQL(sql);
            pre.setString(1, cutProdVO.getDetailId());
            pre.setInt(2, cutProdVO.getTypeId());
            pre.setInt(3, cutProdVO.getResTypeId());
            pre.setString(4, cutProdVO.getResId());

            dao.executePreSQL();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /**
     * @param cutProdVOs cutprodvos
     * @throws DaoException 数据库访问异常
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#insertCutProd(com.talletia.resmaster.pub.cutover.module.CutProdVO[])
     */
    public void insertCutProd(CutProdVO[] cutProdVOs) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();

        try
        {
            String sql = "INSERT INTO RECON_PROD(RECON_PRJ_NO, RECON_TYPE, RES_TYPE_ID, RES_ID, RECON_TIME, DELETE_STATE) "
                + "VALUES(?,?,?,?,SYSDATE,'0')";
            // Like the resource array insert: the statement is re-prepared and executed per
            // element, an empty array does nothing, and the first failure stops the remaining
            // inserts.
            for (int i = 0; i < cutProdVOs.length; ++i)
            {
                PreparedStatement pre = dao.setPreSQL(sql);
                pre.setString(1, cutProdVOs[i].getDetailId());
                pre.setInt(2, cutProdVOs[i].getTypeId());
                pre.setInt(3, cutProdVOs[i].getResTypeId());
                pre.setString(4, cutProdVOs[i].getResId());
                dao.executePreSQL();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }
    }

    /** 
     * @param detailId detail
     * @return CutProdVO
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#getCutProdVOByDetailId(java.lang.String)
     */
    public CutProdVO[] getCutProdVOByDetailId(String detailId) throws DaoException
    {
        SimpleDAO dao = new SimpleDAO();
        ArrayList cutProdVOs = new ArrayList();
        try
        {
            StringBuffer sql = new StringBuffer();
            sql
                .append("SELECT RECON_PRJ_NO, RECON_TYPE, RES_TYPE_ID, RES_ID, RECON_TIME FROM RECON_PROD ");
            sql.append("WHERE RECON_PRJ_NO=?").append(" AND DELETE_STATE='0'");
            PreparedStatement pre = dao.setPreSQL(sql.toString());
            pre.setString(1, detailId);
            ResultSet rs = pre.executeQuery();
            // Each live row for the detail id becomes one CutProdVO, and RECON_TIME is read as
            // text.
            while (rs.next())
            {
                CutProdVO cutProdVO = new CutProdVO();
                String reconPrjNo = rs.getString("RECON_PRJ_NO");
                int reconType = rs.getInt("RECON_TYPE");
                int resTypeId = rs.getInt("RES_TYPE_ID");
                String resId = rs.getString("RES_ID");
                String reconTime = rs.getString("RECON_TIME");
                cutProdVO.setDetailId(reconPrjNo);
                cutProdVO.setTypeId(reconType);
                cutProdVO.setResTypeId(resTypeId);
                cutProdVO.setResId(resId);
                cutProdVO.setCutTime(reconTime);
                cutProdVOs.add(cutProdVO);
            }
            rs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new DaoException();
        }
        finally
        {
            dao.cleanUp();
        }

        // Returns an empty array when no rows match.
        return (CutProdVO[])cutProdVOs.toArray(new CutProdVO[0]);

    }

    /** 
     * 自动创建割接工程、批次和detail，生成的id追加到传入的StringBuffer中
     * 
     * @param typeId 写入detail的CUTOVER_TYPE
     * @param staffId 写入工程的MODIFY_OP
     * @param projId projid
     * @param batchId batchid
     * @param detailId detailid
     * @throws DaoException db exception
     * 
     * @see com.talletia.resmaster.pub.cutover.dao.CutOverDao#addProjInfoByCutType(int, int, java.lang.StringBuffer, java.lang.StringBuffer, java.lang.StringBuffer)
     */
    public void addProjInfoByCutType(
        int typeId,
        int staffId,
        StringBuffer projId,
        StringBuffer batchId,
        StringBuffer detailId) throws DaoException
    {
        // Creates the project, then the batch, then the detail, each in its own insert. The order
        // is required because the batch row stores the new projId and the detail row stores the
        // new batchId.
        ResultSet rs = null;
        SimpleDAO dao = new SimpleDAO();
        try
        {
            PreparedStatement pre = null;
            StringBuffer sql = new StringBuffer();
            // The id is a fixed prefix plus 15 digits taken from the sequence. For example,
            // NEXTVAL 42 plus 1000000000000000 is 1000000000000042; TO_CHAR gives 16 characters,
            // and SUBSTR from position 2 for 15 yields "000000000000042". The result is 24
            // characters in total.
            sql
                .append("SELECT '000100680'||SUBSTR(TO_CHAR(SEQ_CUT_PROJ_PROJ_ID.NEXTVAL + 1000000000000000),2,15) ID FROM DUAL");
            rs = dao.executeQuery(sql.toString());

            if (rs.next())
            {
                // The id is appended, not assigned, so the caller must pass an empty buffer. Any
                // existing text would prefix the id, and that combined string is what gets
                // inserted. After return, the buffers hand the three new ids back to the caller.
                projId.append(rs.getString("ID"));
            }
            rs.close();

            sql = new StringBuffer();
            sql
                .append("INSERT INTO CUT_PROJ(PROJ_ID, PROJ_NO, ");
            sql.append(" MODIFY_OP,OPR_STATE_ID ) ");
            sql.append(" VALUES(?, ?, ?,?)");
            pre = dao.setPreSQL(sql.toString());
            pre.setString(1, projId.toString());
            // PROJ_NO gets the literal "autoCreate", as does BATCH_NO below.
            pre.setString(2, "autoCreate");
            pre.setInt(3, staffId);
            // The same literal state value 160001 is written, as a string, to the project, the
            // batch and the detail.
            pre.setString(4, Integer.toString(160001));
            dao.executePreSQL();

            sql = new StringBuffer();
            sql
                .append("SELECT '000100690'||SUBSTR(TO_CHAR(SEQ_CUT_PROJ_BATCH_BATCH_ID.NEXTVAL + 1000000000000000),2,15) ID FROM DUAL");
            // The same 24-character scheme as the project id, using the batch sequence and its own
            // prefix.
            rs = dao.executeQuery(sql.toString());

            if (rs.next())
            {
                batchId.append(rs.getString("ID"));
            }
            rs.close();
            sql = new StringBuffer();
            sql
                .append("INSERT INTO CUT_PROJ_BATCH(BATCH_ID, BATCH_NO, PROJ_ID,OPR_STATE_ID ) ");
            sql.append(" VALUES(?, ?, ?,?)");
            pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId.toString());
            pre.setString(2, "autoCreate");
            pre.setString(3, projId.toString());
            pre.setString(4, Integer.toString(160001));
            dao.executePreSQL();

            sql = new StringBuffer();
            sql
                .append("SELECT '000100700'||SUBSTR(TO_CHAR(SEQ_CUT_BATCH_DETAIL_DETAIL_ID.NEXTVAL + 1000000000000000),2,15) ID FROM DUAL");
            // This draws from the same sequence as addProjBatchDetail but formats it differently:
            // a 9-character prefix plus 15 digits here, against LPAD to 24 zeros there. Both
            // produce 24 characters.
            rs = dao.executeQuery(sql.toString());

            if (rs.next())
            {
                detailId.append(rs.getString("ID"));
            }
            rs.close();
            sql = new StringBuffer();
            sql
                .append("INSERT INTO CUT_BATCH_DETAIL(BATCH_ID, CUTOVER_TYPE, DETAIL_ID, OPR_STATE_ID,SERIAL) ");
            sql.append(" VALUES(?, ?, ?, ?,?)");
            pre = dao.setPreSQL(sql.toString());
            pre.setString(1, batchId.toString());
            // The detail gets the requested CUTOVER_TYPE and SERIAL 1.
            pre.setInt(2, typeId);
            pre.setString(3, detailId.toString());
            pre.setString(4, Integer.toString(160001));
            // SERIAL is bound as the string "1"; this is the only serial the auto-created batch
            // receives.
            pre.setString(5, Integer.toString(1));

            dao.executePreSQL();

        }
        catch (Exception e)
        {
            // A failure partway leaves any earlier inserts already executed by this method, and
            // ids already appended to the caller's buffers stay there.
            e.printStackTrace();
            throw new DaoException(e.getMessage());
        }
        finally
        {
            dao.cleanUp();
        }
    }
}
