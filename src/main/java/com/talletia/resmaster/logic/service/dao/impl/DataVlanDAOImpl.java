/*
 * Keeps VLAN rows in dat_vlan in step with their use. It can check and set a VLAN's link to a
 * circuit, update chosen columns or the operational state, delete a VLAN, and copy a VLAN's rows
 * into dat_vlan_history. Each method takes its own connection from DatabaseConnection, runs one or
 * two prepared statements and releases everything through DatabaseConnection.cleanUp in its
 * finally block. deleteVlan first calls isRelatedCircuit, which reads buz_id, the column that
 * operateCircuitVlanRelation and modifyVlan write, so a VLAN given a non-'0' business ID can no
 * longer be deleted. Failures inside each try block are printed and returned as false instead of
 * being thrown.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.DataVlanDAO;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.DataVlanVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own, so calls depend on each other only through what they leave in the
 * database.
 */
public class DataVlanDAOImpl implements DataVlanDAO {

    /**
     * 判断vlan是否被电路使用
     *
     * @return
     * 　True/False
     */
    public boolean isRelatedCircuit(String uid) {
        log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.DataVlanDAOImpl.isRelatedCircuit()");
        boolean blResult = false;
        // The connection is opened outside the try block, but the finally block still hands it
        // back on every path that reaches the try.
        Connection conUserService = DatabaseConnection.getConnection();
        PreparedStatement pstmtUserService = null;
        ResultSet rstUserService = null;
        StringBuffer sbfSqlStatement = new StringBuffer();
        String sqlStatement = "";

        try {
            // nvl maps a null buz_id to '0', so a VLAN with no business ID reads as unused, and
            // rows whose delete_state is not '0' are not seen at all.
            sbfSqlStatement
                .append("select nvl(buz_id,'0') buz_id from dat_vlan where delete_state='0' and vlan_id=?");
            sqlStatement = sbfSqlStatement.toString();
            pstmtUserService = conUserService.prepareStatement(sqlStatement);
            pstmtUserService.setString(1, uid);
            rstUserService = pstmtUserService.executeQuery();

            // 只检查第一条记录
            if (rstUserService.next()) {
                // Any buz_id other than '0' counts as a link, such as the '='-prefixed circuit ID
                // that operateCircuitVlanRelation stores; when no row matches, the result stays
                // false.
                if (!rstUserService.getString("buz_id").equals("0")) {
                    blResult = true;
                }
            }

            rstUserService.close();

            pstmtUserService.close();
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            // On success the statement and result set passed here are already closed; when an
            // exception skipped those closes, this is where they are released.
            DatabaseConnection.cleanUp(conUserService, null, null,
                    pstmtUserService, rstUserService);
        }
    }

    /**
     * 删除VLAN
     *
     * @return
     *
     * @throws ApplicationException
     *
     * 　异常
     */
    public boolean deleteVlan(String uid) throws ApplicationException {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.DataVlanDAOImpl.deleteVlan()");
        boolean blResult = false;
        // The connection is taken before the usage check, so the in-use branch below has to
        // release it itself before throwing.
        Connection conResMaster = DatabaseConnection.getConnection();
        PreparedStatement pstmtResMaster = null;

        // isRelatedCircuit opens and releases its own separate connection for the check.
        if (this.isRelatedCircuit(uid)) {
            DatabaseConnection.cleanUp(conResMaster, null, null, null, null);
            throw new ApplicationException("error: vlan is used by circuit"); // vlan被电路使用,删除vlan失败
        }

        StringBuffer sbfSqlStatement = new StringBuffer();
        String sqlStatement = "";
        // Removes every row with this ID, including soft-deleted ones, rather than setting
        // delete_state, whereas the usage check above only looked at rows with delete_state '0'.
        sbfSqlStatement.append("delete dat_vlan where vlan_id=?");
        sqlStatement = sbfSqlStatement.toString();

        try {
            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);
            pstmtResMaster.setString(1, uid);
            pstmtResMaster.execute();

            pstmtResMaster.close();
            // true means only that the statement ran without error; deleting zero rows, for
            // example for an unknown ID, also returns true.
            blResult = true;
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            // The logged text holds only the placeholder, because the ID is bound separately.
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            DatabaseConnection.cleanUp(conResMaster, null, null, pstmtResMaster,
                    null);
        }
    }

    /**
     * 新增VLAN（未实现）
     *
     * @return
     * 　始终为False
     */
    public boolean insertVlan(DataVlanVO vo) {
        // Returns false without touching the database.
        return false;
    }

    /**
     * 修改VLAN
     *
     * @return
     * 　True/False
     */
    public boolean modifyVlan(String uid, DataVlanVO vo) {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.DataVlanDAOImpl.modifyVlan(OBJECT)");
        boolean blResult = false;
        Connection conResMaster = DatabaseConnection.getConnection();
        PreparedStatement pstmtResMaster = null;
        StringBuffer sbfSqlStatement = new StringBuffer();
        // sqlStatement carries the growing statement: each block below copies it into the buffer,
        // appends one assignment, copies it back and empties the buffer for the next block.
        String sqlStatement = "update dat_vlan set ";
        // 按占位符顺序保存的绑定参数
        List lstParams = new ArrayList();

        // A null field is left unchanged. Clauses are added in this fixed order, and each clause
        // with a placeholder adds its value to lstParams at the same moment, which keeps the i-th
        // list entry bound to the i-th '?'.
        if (vo.getVlan_name() != null) {
            sbfSqlStatement.append(sqlStatement).append("vlan_name=?,");
            lstParams.add(String.valueOf(vo.getVlan_name()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getVlan_no() != null) {
            sbfSqlStatement.append(sqlStatement).append("vlan_no=?,");
            lstParams.add(String.valueOf(vo.getVlan_no()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getParnet_vlan_id() != null) {
            sbfSqlStatement.append(sqlStatement).append("PARENT_VLAN_ID=?,");
            lstParams.add(String.valueOf(vo.getParnet_vlan_id()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getOpr_state_id() != null) {
            sbfSqlStatement.append(sqlStatement).append("opr_state_id=?,");
            lstParams.add(String.valueOf(vo.getOpr_state_id()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getNode_id() != null) {
            sbfSqlStatement.append(sqlStatement).append("NODE_ID=?,");
            lstParams.add(String.valueOf(vo.getNode_id()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        // The two range numbers are written straight into the SQL text rather than bound, so they
        // add no entry to lstParams; a negative value leaves that column as it is.
        if (vo.getEnd_vlan_number() >= 0) {
            sbfSqlStatement.append(sqlStatement).append("END_VLAN_NUMBER=")
                           .append(vo.getEnd_vlan_number()).append(",");
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getBeg_vlan_number() >= 0) {
            sbfSqlStatement.append(sqlStatement).append("BEGIN_VLAN_NUMBER=")
                           .append(vo.getBeg_vlan_number()).append(",");
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getBuz_id() != null) {
            sbfSqlStatement.append(sqlStatement).append("buz_id=?,");
            lstParams.add(String.valueOf(vo.getBuz_id()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getBuz_type_id() != null) {
            sbfSqlStatement.append(sqlStatement).append("buz_type_id=?,");
            lstParams.add(String.valueOf(vo.getBuz_type_id()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        if (vo.getEqp_id() != null) {
            sbfSqlStatement.append(sqlStatement).append("eqp_id=?,");
            lstParams.add(String.valueOf(vo.getEqp_id()));
            sqlStatement = sbfSqlStatement.toString();
            sbfSqlStatement.setLength(0);
        }

        // Every generated clause ends with a comma, and this fixed delete_state='0' assignment
        // always follows, so the SET list stays valid even when no field was set. Example:
        // vlan_name 'V1', end number 10 and begin number -1 give update dat_vlan set
        // vlan_name=?,END_VLAN_NUMBER=10,delete_state='0' where vlan_id=? and delete_state='0',
        // with lstParams ['V1', uid].
        sbfSqlStatement.append(sqlStatement).append("delete_state='0' where")
                       .append(" vlan_id=?")
                       .append(" and delete_state='0'");
        // uid is added last to match the single placeholder in the WHERE clause.
        lstParams.add(uid);
        sqlStatement = sbfSqlStatement.toString();

        try {
            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);

            for (int i = 0; i < lstParams.size(); i++) {
                // Every value is bound as a string, whatever its column type, because each was
                // turned into a String with String.valueOf when it was added.
                pstmtResMaster.setString(i + 1, (String) lstParams.get(i));
            }

            pstmtResMaster.execute();

            pstmtResMaster.close();
            // The affected row count is not read, so an ID matching no live row still returns
            // true.
            blResult = true;
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            DatabaseConnection.cleanUp(conResMaster, null, null, pstmtResMaster,
                    null);
        }
    }

    /**
     *　操作VLAN与电路关系
     *
     * @return
     * 　True/False
     */
    public boolean operateCircuitVlanRelation(String vlanID, String cirtuitID) {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.DataVlanDAOImpl.operateCircuitVlanRelation(" +
            cirtuitID + ")");
        boolean blResult = false;
        Connection conResMaster = DatabaseConnection.getConnection();
        PreparedStatement pstmtResMaster = null;
        StringBuffer sbfSqlStatement = new StringBuffer();
        String sqlStatement = "";
        // buz_type_id is the characters at indexes 4 to 7 of the circuit ID, so the ID must be at
        // least 8 characters long; for example, 'ABCD1234XY' gives '1234'.
        String buzTypeID = cirtuitID.substring(4, 8);
        sbfSqlStatement
            .append("update dat_vlan set buz_id=?,")
            .append("buz_type_id=?")
            .append(" where delete_state='0' and vlan_id=? ");
        sqlStatement = sbfSqlStatement.toString();

        try {
            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);
            // buz_id is stored as '=' followed by the circuit ID; because that value is not '0',
            // isRelatedCircuit will report the VLAN as in use and deleteVlan will refuse it.
            pstmtResMaster.setString(1, "=" + cirtuitID);
            pstmtResMaster.setString(2, buzTypeID);
            pstmtResMaster.setString(3, vlanID);
            pstmtResMaster.execute();

            pstmtResMaster.close();
            blResult = true;
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            DatabaseConnection.cleanUp(conResMaster, null, null, pstmtResMaster,
                    null);
        }
    }

    /**
     * 操作状态变化
     *
     * @return
     * 　True/False
     */
    public boolean updateOprState(String uid, String stateID, boolean flag) {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.DataVlanDAOImpl.updateOprState(" +
            stateID + "," + flag + ")");
        boolean blResult = false;
        Connection conResMaster = DatabaseConnection.getConnection();
        PreparedStatement pstmtResMaster = null;
        StringBuffer sbfSqlStatement = new StringBuffer();
        String sqlStatement = "";
        // Only a row that is not soft-deleted is changed, and stateID is written exactly as given.
        sbfSqlStatement
            .append("update dat_vlan set opr_state_id=?")
            .append(" where delete_state='0' and vlan_id=? ");
        sqlStatement = sbfSqlStatement.toString();

        try {
            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);
            pstmtResMaster.setString(1, stateID);
            pstmtResMaster.setString(2, uid);
            pstmtResMaster.execute();

            pstmtResMaster.close();
            blResult = true;
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            DatabaseConnection.cleanUp(conResMaster, null, null, pstmtResMaster,
                    null);
        }
    }

    /**
     * 备份VLAN
     *
     * @return
     * 　True/False
     */
    public boolean backupVlanProp(String uid) {
        log.info(
            "Invoke com.talletia.resmaster.logic.service.dao.impl.DataVlanDAOImpl.backupVlanProp()");
        boolean blResult = false;
        Connection conResMaster = DatabaseConnection.getConnection();
        PreparedStatement pstmtResMaster = null;

        StringBuffer sbfSqlStatement = new StringBuffer();

        String sqlStatement = "";

        try {
            // Existing history rows for the ID are removed first, so after a successful run
            // dat_vlan_history holds only the current copy instead of piling up snapshots.
            sbfSqlStatement.append("delete dat_vlan_history where vlan_id=?");
            sqlStatement = sbfSqlStatement.toString();

            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);
            pstmtResMaster.setString(1, uid);
            pstmtResMaster.execute();

            pstmtResMaster.close();

            sbfSqlStatement.setLength(0);
            sbfSqlStatement
                .append("insert into dat_vlan_history select * from dat_vlan where vlan_id=?");
            sqlStatement = sbfSqlStatement.toString();

            // The first statement was closed above before this reassignment, so the finally block
            // only has the second one to release.
            pstmtResMaster = conResMaster.prepareStatement(sqlStatement);
            pstmtResMaster.setString(1, uid);
            pstmtResMaster.execute();

            pstmtResMaster.close();
            blResult = true;
            log.info("Invoke over,and result is:");
            log.info(Boolean.toString(blResult));

            return blResult;
        } catch (SQLException se) {
            se.printStackTrace();
            // sqlStatement holds whichever of the two statements was built last, so the logged SQL
            // shows which step failed.
            TextUtil.sqlError(sqlStatement);

            return false;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            DatabaseConnection.cleanUp(conResMaster, null, null, pstmtResMaster,
                    null);
        }
    }
}
