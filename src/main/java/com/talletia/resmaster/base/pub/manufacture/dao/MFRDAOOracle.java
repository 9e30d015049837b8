/*
 * Implements MFR data access with Oracle SQL (sysdate, sequence nextval) over PUB_MFR, PUB_MFR_RES
 * and PUB_RES_SPECIALITY. Each method takes a connection from getConnection, runs one prepared
 * statement, and releases everything through cleanUp in a finally block. Apart from the PubFuncs
 * helper, which handles relation checks, existing-binding lookups and display names, no state is
 * shared between calls. Deletion is soft: rows are flagged through delete_state and delete_time,
 * and reads filter on delete_state. Ids arrive as strings and are parsed with Integer.parseInt, so
 * a non-numeric id fails with NumberFormatException before its statement executes.
 */
package com.talletia.resmaster.base.pub.manufacture.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.MFRModel;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * mfr业务逻辑处理，连接数据库实现对业务对象的操作
 */

public class MFRDAOOracle extends AbstractDAOImpl implements MFRDAO {
    /**
     * 业务公共方法实例
     */
    private PubFuncs pubfuncs = new PubFuncs();

    public MFRDAOOracle() {
        super();
    }

    /**
     * 插入mfr
     *
     * @param mfrModel  mfr属性
     * @throws PUBDAOAppException       pub组件中数据形式异常
     * @throws DAOSysException          dao操作异常
     * @throws PUBDAODBUpdateException  数据库操作异常
     */
    public void insertMFR(MFRModel mfrModel) throws
            PUBDAODBUpdateException, PUBDAOAppException, DAOSysException {

	}	

    /**
     * 删除mfr
     *
     * @param mfrId       mfrID
     * @throws DAOSysException          dao操作异常
     * @throws PUBDAODBUpdateException  数据库操作异常
     */
    public void deleteMFR(String mfrId)
            throws PUBDAODBUpdateException, DAOSysException {
        //查看是否还存在相关资源
        if (pubfuncs.pubRelateRes(mfrId, PubConst.PUB_MFR_RES_NAME, PubConst.PUB_MFR_ID_NAME)) {
            // An MFR still related to resources is not deleted; this check runs before any
            // connection is taken.
            throw new DAOSysException(PubConst.PUB_OBJRELATE);
        }
        // The row stays in the table; afterwards getMFR no longer finds it, because that query
        // requires delete_state='0'.
        String strSQL =
                "update PUB_MFR set delete_time=sysdate,delete_state='1' where mfr_id=?";
        Connection connSYS = null;
        // cStmt and rs stay null in this method; they are passed only because cleanUp takes all
        // four handles.
        CallableStatement cStmt = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            connSYS = getConnection();
            pStmt = connSYS.prepareStatement(strSQL);
            pStmt.setInt(1, Integer.parseInt(mfrId));
            int intRowCount = pStmt.executeUpdate();
            // Exactly one row must change; zero rows, meaning no row has that mfr_id, raise
            // PUBDAODBUpdateException.
            if (intRowCount != 1)
                throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(connSYS, cStmt, pStmt, rs);
        }
	}

    /**
     * 更新mfr
     *
     * @param  mfrModel
     * @throws PUBDAOAppException       pub组件中数据形式异常
     * @throws DAOSysException          dao操作异常
     * @throws PUBDAODBUpdateException  数据库操作异常
     */
    public void updateMFR(MFRModel mfrModel) throws PUBDAODBUpdateException,
                                                    PUBDAOAppException,
                                                    DAOSysException {

	}



    /**
     * 查询mfr
     *
     * @param mfrId       mfrID
     * @return            mfrModel
     * @throws PUBDAOFinderException    数据查询异常
     * @throws DAOSysException          dao操作异常
     */
    public MFRModel getMFR(String mfrId) throws PUBDAOFinderException,
                                               PUBDAOAppException,
                                               DAOSysException {

        MFRModel mfrModel;
        String strSQL =
                "select * from PUB_MFR where delete_state='0' and mfr_id=?";
        Connection connSYS = null;
        CallableStatement cStmt = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            connSYS = getConnection();
            pStmt = connSYS.prepareStatement(strSQL);
            pStmt.setInt(1, Integer.parseInt(mfrId));
            rs = pStmt.executeQuery();
            // Only the first row is read. No match, including a soft-deleted row, raises
            // PUBDAOFinderException whose message starts with the id, for example "42:".
            if (rs.next()) {
                String mfrNm = rs.getString("MFR");
                String speId = rs.getString("speciality_id");
                String eqpId = rs.getString("EQP_type_id");
                // The model keeps the caller's id string rather than reading MFR_ID back from the
                // row.
                mfrModel = new MFRModel(mfrId, mfrNm, speId, eqpId);

                return mfrModel;
            } else {
                throw new PUBDAOFinderException(mfrId + ":" +
                                                PubConst.PUB_OBJFINDERERR);
            }
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(connSYS, cStmt, pStmt, rs);
        }
	}

    /**
     * 查询mfr清单
     *
     * @param unit  专业
     * @return MFRModel型
     * @throws PUBDAOFinderException/DAOSysException  数据查询异常
     */
    public MFRModel[] getMFRs(String unit) throws
            PUBDAOFinderException, PUBDAOAppException, DAOSysException {

        MFRModel[] mfrModel = null;
        String strSQL = null;
        boolean flag = false;

        // Exact string comparison. "10000" selects every MFR with no placeholder to bind, and flag
        // records that. Unlike getMFR, both queries here also treat a null delete_state as not
        // deleted.
        if (unit.equals("10000")) {
            strSQL = "select * from PUB_MFR " +
                     "where delete_state='0' or delete_state is null";
            flag = true;
        } else {
            // For any other unit, an MFR is kept when PUB_RES_SPECIALITY links it with res_type_id
            // 5 to this unit or to unit 10000, and neither row is deleted. For example, unit "20"
            // returns MFRs linked to 20 and those linked to 10000; an MFR linked to both appears
            // twice, since the join is not distinct.
            strSQL =
                    "select a.* from PUB_MFR a,PUB_RES_SPECIALITY b " +
                    " where a.mfr_id = b.res_id " +
                    "and b.res_type_id=5 " +
                    " and (b.unit_id=? or b.unit_id=10000) " +
                    " and (a.delete_state='0' or a.delete_state is null) " +
                    " and (b.delete_state='0' or b.delete_state is null) ";
        }
        Connection connSYS = null;
        CallableStatement cStmt = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            connSYS = getConnection();
            pStmt = connSYS.prepareStatement(strSQL);
            // Only the join query has a placeholder, so the unit is parsed and bound only in that
            // case.
            if (!flag)
                pStmt.setInt(1, Integer.parseInt(unit));
            rs = pStmt.executeQuery();
            ArrayList arrayList = new ArrayList();
            while (rs.next()) {
                String mfrId = rs.getString("MFR_ID");
                String mfrNm = rs.getString("MFR");
                String speId = rs.getString("speciality_id");
                String eqpId = rs.getString("EQP_type_id");
                MFRModel mfrNew = new MFRModel(mfrId, mfrNm,
                                              speId,eqpId);
                arrayList.add(mfrNew);
            }
            // No matching rows give an empty array, not null.
            return (MFRModel[]) arrayList.toArray(new MFRModel[] {});
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(connSYS, cStmt, pStmt, rs);
        }
    }

    /**
     * 绑定mfr和资源
     *
     * @param resId        资源id
     * @param mfrId        mfr id
     * @param resTypeId    资源类型id
     * @throws PUBDAOAppException       pub组件中数据形式异常
     * @throws DAOSysException          dao操作异常
     * @throws PUBDAODBUpdateException  数据库操作异常
     */
    public void bindMFRToRes(String resId, String mfrId, String resTypeId) throws
            PUBDAODBUpdateException, PUBDAOAppException, DAOSysException {

        // 如果“绑定关系”已经存在，直接正常返回。
        if (pubfuncs.isExistingBind(mfrId, resTypeId, resId,
                                    "pub_mfr_res", "mfr_id")) {
            // The requested binding already exists, so nothing is changed.
            return;
        }
        // 检查此资源是否已经绑定了其他MFR
        int intFlagID = pubfuncs.isExistingBindEx("", resTypeId, resId,
                                                  "pub_mfr_res",
                                                  "mfr_id");
        if (intFlagID > 0) { //删除以往的联系
            pubfuncs.deleteBind(String.valueOf(intFlagID), resTypeId, resId,
                                "pub_mfr_res", "mfr_id");

        }
        // With an empty mfrId the old binding has already been removed and nothing is inserted, so
        // the call ends with the resource bound to no MFR.
        if (mfrId.equalsIgnoreCase("")) {
            return;
        } else {
            //否则，插入新的“绑定关系”。
            String strSQL = "insert into" + " Pub_MFR_Res" +
                            " (mfr_res_id,mfr_id,res_type_id,res_id)" +
                            " values(seq_pub_mfr_res_id.nextval,?,?,?)";
            //执行插入操作
            Connection connSYS = null;
            CallableStatement cStmt = null;
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            try {
                connSYS = getConnection();
                pStmt = connSYS.prepareStatement(strSQL);
                pStmt.setInt(1, Integer.parseInt(mfrId));
                pStmt.setInt(2, Integer.parseInt(resTypeId));
                pStmt.setString(3, resId);
                int intRowCount = pStmt.executeUpdate();
                // Any count other than one raises PUBDAODBUpdateException with the relation error
                // message.
                if (intRowCount != 1)
                    throw new PUBDAODBUpdateException(PubConst.PUB_OBJRELATEERR);
            } catch (SQLException ex) {
                throw new DAOSysException(ex.getMessage());
            } finally {
                cleanUp(connSYS, cStmt, pStmt, rs);
            }
        }
	}

    /**
     * 查询mfr绑定的资源
     *
     * @param mfrId        mfr id
     * @param resTypeId    资源类型id
     * @return             RelateModel型
     * @throws DAOSysException          dao操作异常
     */
    public RelateModel[] queryMFRRes
            (String mfrId, String resTypeId)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException {

        String strSQL = null;
        // An empty resTypeId lists all of the MFR's bindings ordered by type; otherwise a second
        // placeholder restricts the list to that type.
        if (resTypeId.equals("")) {
            strSQL = "select * from PUB_MFR_RES where" +
                     " MFR_id =?" +
                     " and delete_state='0' order by res_type_id";
        } else {
            strSQL = "select * from PUB_MFR_RES where" +
                     " MFR_id =?" +
                     " and res_type_id=?" +
                     " and delete_state='0'";
        }
        //执行查询
        RelateModel relateModel = null;
        Connection connSYS = null;
        CallableStatement cStmt = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            connSYS = getConnection();
            pStmt = connSYS.prepareStatement(strSQL);
            pStmt.setInt(1, Integer.parseInt(mfrId));
            // The second parameter is bound only when the query has the second placeholder.
            if (!resTypeId.equals("")) pStmt.setInt(2, Integer.parseInt(resTypeId));
            rs = pStmt.executeQuery();
            ArrayList arrayList = new ArrayList();
            while (rs.next()) {
                String oaprId = rs.getString("mfr_res_id");
                String oobjId = rs.getString("mfr_id");
                String resId = rs.getString("res_id");
                String resTypId = rs.getString("res_type_id");
                // Every row is reported with object type "5", the same res_type_id value that
                // getMFRs' join uses to match MFR rows.
                String objTypId = "5";
                // Each row makes two more PubFuncs lookups, one for the resource type name and one
                // for the resource's display name.
                String objTypNm = pubfuncs.getResTypeName(resTypId);
                String objNm = pubfuncs.getDisplayName(resTypId, resId);
                relateModel =
                        new RelateModel(oaprId, oobjId, resId, resTypId,
                                        objTypId, objTypNm, objNm);
                arrayList.add(relateModel);
            }
            // No bindings give an empty array, not null.
            return (RelateModel[]) arrayList.toArray(new RelateModel[] {});
        } catch (SQLException ex) {
            throw new DAOSysException(ex.getMessage());
        } finally {
            cleanUp(connSYS, cStmt, pStmt, rs);
        }
	}
}
