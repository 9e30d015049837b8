package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Archives the resources of a cut-over, one method for code numbers and one for IP. Each SQL
 * string is built by concatenation, so every value is passed through escapeSql.
 */
public class CutOverDAO implements PipeLineConstants {
    /**
     * 归档割接码号资源
     * 
     * @param cutOverID
     *            String
     * @param operator
     *            String
     * @throws AppException
     */
    public void archieveCode(String cutOverID, String operator)
            throws AppException {
        SimpleDAO dao = new SimpleDAO();
        String strChangeRouteLogicSql = ""; // 割接占用逻辑辆资源ID SQL
        String strOldRouteLogicSql = ""; // 备割逻辑辆资源ID SQL

        ArrayList changeRouteLogicList = null; // 割接占用逻辑辆资源ID
        ArrayList oldRouteLogicList = null; // 备割逻辑辆资源ID
        ArrayList existsChangeRouteLogicList = null;
        ArrayList existsChangeRouteList = null;
        ResultSet set = null;
        // Each list is read as flat pairs, a type ID at the even index and a code ID at the odd
        // one. These lookups run before the try, so their exceptions are not wrapped in
        // AppException.
        changeRouteLogicList = this.getHisRes(cutOverID, "10", "0", "1");
        existsChangeRouteLogicList = this.getHisRes(cutOverID, "10", "1", "1");
        oldRouteLogicList = this.getHisRes(cutOverID, "10", "0", "0");
        existsChangeRouteList = this.getHisRes(cutOverID, "10", "1", "0");
        // Names come back in triples per pair, as CODE_ID, CODE_NAME and RES_TYPE_ID for the
        // deposit row. Pair i=1 uses list indices 2 and 3 and name indices 3, 4 and 5.
        String logicCodeName[] = this
                .getLogicCodeNameByID((String[]) oldRouteLogicList
                        .toArray(new String[0]));
        try {
            int i = 0;
            int depositTime = 0;
            if (oldRouteLogicList.size() != 0) {

                // The deposit period comes from the type at index 0 only and is applied to every
                // archived row. With no matching row it stays 0, and END_TIME then equals
                // BEGIN_TIME.
                strOldRouteLogicSql = "SELECT DEPOSIT_TIME "
                        + " FROM CODE_NUMBER_TYPE "
                        + " WHERE RES_TYPE_ID ='"
                        + escapeSql((String) oldRouteLogicList.get(0)) + "'";
                set = dao.executeQuery(strOldRouteLogicSql);
                if (set.next()) {
                    depositTime = set.getInt("DEPOSIT_TIME");
                }
                // Integer division drops a trailing unpaired element. An empty list skips the
                // whole block.
                for (i = 0; i < oldRouteLogicList.size() / 2; i++) {
                    String existsTypeID = (String) existsChangeRouteList.get(i * 2);
                    String existsCodeID = (String) existsChangeRouteList.get(i * 2 + 1);
                    // indexOf scans the whole existing list, type entries included, so only code
                    // IDs absent from it are processed. Codes already there are left as they are.
                    if (existsChangeRouteList.indexOf((String) oldRouteLogicList
                        .get(i * 2 + 1)) == -1) {
                        // 将原路由号码资源资源设置为删除状态
                        strOldRouteLogicSql = "UPDATE CODE_SHLR_LOGIC "
                                + " SET OPR_STATE_ID='170005',MODIFY_OP='"
                                + escapeSql(operator) + "',"
                                + "MODIRY_TIME=SYSDATE "
                                + " WHERE CODE_ID='"
                                + escapeSql((String) oldRouteLogicList.get(i * 2 + 1))
                                + "' "
                                + " AND DELETE_STATE='0'";
                        dao.executeUpdate(strOldRouteLogicSql);
                        // 将割接占用的号码归档
                        strChangeRouteLogicSql = "INSERT INTO CODE_RES_DEPOSIT("
                                + "CODE_ID,CODE_NAME,IS_LOGIC,RES_TYPE_ID,"
                                + "BEGIN_TIME,END_TIME,DELETE_STATE,MODIFY_OP,MODIRY_TIME)"
                                + " VALUES('"
                                + escapeSql(logicCodeName[i * 3])
                                + "',"
                                + "'"
                                + escapeSql(logicCodeName[i * 3 + 1])
                                + "',"
                                + "'0',"
                                + "'"
                                + escapeSql(logicCodeName[i * 3 + 2])
                                + "',SYSDATE,ADD_MONTHS(SYSDATE,"
                                + depositTime
                                + "),"
                                + "'0','"
                                + escapeSql(operator)
                                + "',SYSDATE)";

                        dao.executeUpdate(strChangeRouteLogicSql);

                        // 将原路由上对应占用逻辑号码改为预留状态
                        strOldRouteLogicSql = "UPDATE CODE_SHLR_LOGIC "
                                + " SET OPR_STATE_ID=170003 "
                                + " WHERE CODE_ID='"
                                + escapeSql(existsCodeID)
                                + "' "
                                + " AND OPR_STATE_ID=170002 "
                                + " AND DELETE_STATE='0' ";
                        dao.executeUpdate(strOldRouteLogicSql);
                    }
                }
            }

            // Returning here also skips the connection update and route release below. The finally
            // block still calls cleanUp.
            if (changeRouteLogicList.size() == 0) {
                return;
            }

            // 将原路由的逻辑号码设置为归档状态
            for (i = 0; i < changeRouteLogicList.size() / 2; i++) {
                String existsLogicTypeID = (String) existsChangeRouteLogicList.get(i * 2);
                String existsLogicCodeID = (String) existsChangeRouteLogicList.get(i * 2 + 1);
                if (existsChangeRouteLogicList.indexOf((String) changeRouteLogicList
                        .get(i * 2 + 1)) == -1) {
                    strOldRouteLogicSql = "UPDATE CODE_RES "
                            + " SET OPR_STATE_ID='170001',MODIFY_OP='"
                            + escapeSql(operator) + "',"
                            + "MODIRY_TIME=SYSDATE "
                            + " WHERE CODE_ID='"
                            + escapeSql((String) changeRouteLogicList.get(i * 2 + 1))
                            + "' " + " AND DELETE_STATE='0'";
                    dao.executeUpdate(strOldRouteLogicSql);

                    // 将原路由上对应占用逻辑号码改为预留状态
                    strOldRouteLogicSql = "UPDATE CODE_RES "
                            + " SET OPR_STATE_ID=170003 "
                            + " WHERE CODE_ID='"
                            + escapeSql(existsLogicCodeID)
                            + "' "
                            + " AND OPR_STATE_ID=170002 "
                            + " AND DELETE_STATE='0' ";
                    dao.executeUpdate(strOldRouteLogicSql);

                }
            }
            // Every connection component of the cut-over gets the same state arguments, "1" and
            // "0".
            ArrayList connList = getConnComp(cutOverID);
            for (i = 0; i < connList.size(); i++) {
                setConnState((ReconConnCompVO) connList.get(i),
                        "1",
                        "0");
            }

        // 释放以原路由作为主用路由的路由
        // 找到所有的电路
        ArrayList prodList = (ArrayList) this.getProdId(cutOverID);
        // 对每一条电路, 判定是否存在与该原路由作为主用路由的资源请求记录,.
        for (i = 0; i < prodList.size(); i++) {

            // Only the first matching request is used. Both the 170018 and 170020 requests must
            // exist before the route is changed.
            String sql = "SELECT C.ACCESS_ID "
                    + " FROM ASN_RES_REQUEST C "
                    + " WHERE C.PROD_ID='"
                    + escapeSql((String) prodList.get(i))
                    + "' "
                    + " AND C.OPR_STATE_ID=170018 "
                    + " AND C.DELETE_STATE='0'";
            String strOldAccessID = null;
            String strNewAccessID = null;
            set = dao.executeQuery(sql);
            if (set.next()) {
                strOldAccessID = set.getString("ACCESS_ID");
                // The result set is closed before the variable is reused for the next query.
                set.close();

                sql = "SELECT C.ACCESS_ID "
                        + " FROM ASN_RES_REQUEST C "
                        + " WHERE C.PROD_ID='"
                        + escapeSql((String) prodList.get(i))
                        + "' "
                        + " AND C.OPR_STATE_ID=170020 "
                        + " AND C.DELETE_STATE='0'";

                set = dao.executeQuery(sql);
                if (set.next()) {
                    strNewAccessID = set.getString("ACCESS_ID");
                    set.close();

                    // 改变占用路由
                    CutOverChangeRouteDAO cutOverAutoRouteDAO = new CutOverChangeRouteDAO();

                    cutOverAutoRouteDAO.archieveChangeRouteForCode(strOldAccessID,
                            strNewAccessID, operator);
                } else {
                    set.close();
                }
            } else {
                set.close();
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        throw new AppException(e.getMessage());
    } finally {
        dao.cleanUp();
    }
}

    /**
     * 归档割接IP资源
     * 
     * @param cutOverID
     *            String
     * @param operator
     *            String
     * @throws AppException
     */
    public void archieveIP(String cutOverID, String operator)
            throws AppException {
        SimpleDAO dao = new SimpleDAO();

        ArrayList changeRouteLogicList = null;
        ArrayList changeRouteList = null;
        ResultSet set = null;

        // IP resources use type "14". Change-route entries are set to 170007 and existing entries
        // to 170008.
        changeRouteList = this.getHisRes(cutOverID, "14", "0", "1");
        changeRouteLogicList = this.getHisRes(cutOverID, "14", "1", "1");

        try {

            int i = 0;

            // 释放IP资源
            for (i = 0; i < changeRouteList.size() / 2; i++) {
                // The even entries must be numeric, or parseInt throws and the method ends with an
                // AppException.
                this.setResOpr(Integer.parseInt((String) changeRouteList
                        .get(i * 2)), (String) changeRouteList.get(i * 2 + 1),
                        "170007");
            }

            // 设置已存在的IP资源的操作状态
            for (i = 0; i < changeRouteLogicList.size() / 2; i++) {
                this.setResOpr(Integer.parseInt((String) changeRouteLogicList
                        .get(i * 2)), (String) changeRouteLogicList.get(i * 2 + 1),
                        "170008");
            }

            ArrayList connList = getConnComp(cutOverID);
            for (i = 0; i < connList.size(); i++) {
                setConnState((ReconConnCompVO) connList.get(i),
                        "1",
                        "0");
            }

            // 释放以原路由作为主用路由的路由
            // 找到所有的电路
            ArrayList prodList = (ArrayList) this.getProdId(cutOverID);
            // 对每一条电路, 判定是否存在与该原路由作为主用路由的资源请求记录,.
            for (i = 0; i < prodList.size(); i++) {
                String sql = "SELECT C.ACCESS_ID "
                        + " FROM ASN_RES_REQUEST C "
                        + " WHERE C.PROD_ID='"
                        + escapeSql((String) prodList.get(i))
                        + "' "
                        + " AND C.OPR_STATE_ID=170018 "
                        + " AND C.DELETE_STATE='0'";
                String strOldAccessID = null;
                String strNewAccessID = null;
                set = dao.executeQuery(sql);
                if (set.next()) {
                    strOldAccessID = set.getString("ACCESS_ID");

                    sql = "SELECT C.ACCESS_ID "
                            + " FROM ASN_RES_REQUEST C "
                            + " WHERE C.PROD_ID='"
                            + escapeSql((String) prodList.get(i))
                            + "' "
                            + " AND C.OPR_STATE_ID=170020 "
                            + " AND C.DELETE_STATE='0'";
                    set = dao.executeQuery(sql);
                    if (set.next()) {
                        strNewAccessID = set.getString("ACCESS_ID");

                        // 改变占用路由
                        CutOverChangeRouteDAO cutOverAutoRouteDAO = new CutOverChangeRouteDAO();

                        cutOverAutoRouteDAO.archieveChangeRouteForIP(strOldAccessID,
                                strNewAccessID, operator);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each quote keeps the value inside its SQL literal, so a'b becomes a''b. A null
        // value is returned as null.
        return value == null ? null : value.replaceAll("'", "''");
    }
}
