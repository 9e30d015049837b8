/*
 * Sets the management and operating state of resources from the state of a project they are bound
 * to. changeResStatusByProj loads the project's bindings through PubDAOFactory, reads the
 * project's management state with getMNTStateOfProj and maps it to an operating state. It then
 * calls changeResStateByRestype twice per bound resource, once for each kind of state. Each
 * database call opens its own connection from AbstractDAOImpl and releases it through cleanUp in a
 * finally block.
 */
package com.talletia.resmaster.base.pub.project.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.dao.PubDAOFactory;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.base.pub.model.RelateModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProjResDAOOracle extends AbstractDAOImpl implements ProjResDAO {

    /**
     * Supplies the per-type table and key column names; one is created per DAO instance.
     */
    private PubFuncs pubfuncs;

    public ProjResDAOOracle() {
        pubfuncs = new PubFuncs();
    }

    /**
     * Returns MNT_state_id from the first row among project rows whose delete_state is '0', or
     * "-1" when there is no such row; the caller parses the result as an int.
     */
    public String getMNTStateOfProj(String projectId) {
        String projectIdStr = projectId;
        String sqlQuery = "select MNT_state_id from PUB_PROJECT where delete_state ='0' and project_id=?";

        Connection connection = null;
        CallableStatement callableStatement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String mntStateId = "";

        try {
            connection = getConnection();
            preparedStatement = connection.prepareStatement(sqlQuery);
            preparedStatement.setString(1, projectIdStr);
            resultSet = preparedStatement.executeQuery();

            if (resultSet.next()) {
                mntStateId = resultSet.getString("MNT_state_id");
            } else
                mntStateId = "-1";

        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(connection, callableStatement, preparedStatement,
                    resultSet);
        }
        return mntStateId;
    }

    /**
     * Sets one state column on one resource row and returns true only when the UPDATE touches
     * exactly one row. StateType 0 targets MNT_State_ID and 1 targets OPR_State_ID; any other
     * value leaves the table name empty and returns false without touching the database.
     */
    public boolean changeResStateByRestype(String restypeID, String resID,
            String newStateID, int StateType) throws PUBDAOFinderException,
            PUBDAOAppException, DAOSysException {
        boolean ret = false;
        // restypeID must be numeric text; a value of zero or below, or an empty resID, skips
        // everything and returns false.
        if (Integer.parseInt(restypeID) > 0 && !resID.equals("")) {
            String keyName = pubfuncs.getKeyName(restypeID);
            String stateTableName = "";
            String stateFieldName = "";
            // 获取状态名称及其字段名称
            switch (StateType) {
            case 0: // 管理状态
                stateTableName = pubfuncs.getMNTState(restypeID);
                stateFieldName = "MNT_State_ID";
                break;
            case 1: // 运营状态
                stateTableName = pubfuncs.getOPRState(restypeID);
                stateFieldName = "OPR_State_ID";
                break;
            }
            // 判断状态名称是否为空
            if (stateTableName.equals(""))
                return ret;

            // newStateID goes into the SQL text unquoted while only the key is bound, so for state
            // type 0 and new state 160001 the statement reads "update <table> set
            // MNT_State_ID=160001 where <key>=?".
            String sqlUpdate = new StringBuffer().append("update ").append(
                    stateTableName).append(" set ").append(stateFieldName)
                    .append("=").append(newStateID).append(" where ").append(
                            keyName).append("=?")
                    .toString();

            Connection connection = null;
            CallableStatement callableStatement = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            try {
                connection = getConnection();
                preparedStatement = connection.prepareStatement(sqlUpdate);
                preparedStatement.setString(1, resID);
                int RecCount = preparedStatement.executeUpdate();

                // Zero rows, meaning no match, and several rows sharing the key both count as
                // failure.
                if (RecCount != 1) {
                    ret = false;
                } else
                    ret = true;

            } catch (SQLException e) {
                throw new DAOSysException(e.getMessage());
            } finally {
                cleanUp(connection, callableStatement, preparedStatement,
                        resultSet);
            }
        }
        return ret;
    }

    /**
     * The restypeID argument only filters which bindings queryProjRes returns; each update uses
     * the binding's own resource type. A null or empty binding list ends the call before the
     * project is read.
     */
    public void changeResStatusByProj(String projectID, String restypeID)
            throws PUBDAOFinderException, PUBDAOAppException, DAOSysException {
        RelateModel[] relations = PubDAOFactory.getDAO().queryProjRes(projectID, restypeID);
        if (relations != null && relations.length > 0) {
            String projstateID = this.getMNTStateOfProj(projectID);
            String oprStateID = "";
            String mntState = "";
            String oprState = "";
            // 根据项目状态决定修改信息资源的状态
            switch (Integer.parseInt(projstateID)) {
            case 160001: // 项目已经投入使用
                oprStateID = PubConst.PUB_OPRSTATE_PROG;
                break;
            case 160002: // 项目已经预占
                oprStateID = PubConst.PUB_OPRSTATE_RESERVE;
                break;
            case 160003:
                // 暂时未确定
                oprStateID = "";
                break;
            case 160004: // 项目已经结束
                oprStateID = PubConst.PUB_OPRSTATE_IDLE;
                break;
            case 160005:
                // 暂时未确定
                oprStateID = "";
                break;
            }

            // 修改管理状态
            mntState = projstateID;
            // 修改运营状态
            oprState = oprStateID;
            try {
                // For each resource the management state is updated before the operating state.
                // The first update that does not hit exactly one row stops the loop with a
                // DAOSysException, later resources are not visited, and rows already updated are
                // not reverted here.
                for (int i = 0; i < relations.length; i++) {
                    String resID = relations[i].getResID();
                    String restypeID1 = relations[i].getRestypeID();
                    boolean ret0 = this
                            .changeResStateByRestype(restypeID1, resID,
                                    mntState, 0);
                    if (!ret0)
                        throw new DAOSysException("\u66f4\u65b0\u8d44\u6e90\u72b6\u6001\u65f6\u51fa\u9519\uff01");
                    boolean ret1 = this.changeResStateByRestype(restypeID1,
                            resID, oprState, 1);
                    if (!ret1)
                        throw new DAOSysException("\u66f4\u65b0\u8d44\u6e90\u72b6\u6001\u65f6\u51fa\u9519\uff01");
                }

            } catch (DAOSysException dse) {
                // The caught exception is replaced by a new one that carries only its message.
                throw new DAOSysException(dse.getMessage());
            }
        }

    }

}
