package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverDAO implements PipeLineConstants {
    /**
	 * 割接投产中线路回退
	 * 
	 * @param projNo
	 *            工程编号
	 * @param connType
	 *            线路类型
	 * @param oprFlag
	 *            线路的操作类型1:已存在 2:新增 3:锁定
	 */
    public void rollbackLine(String projNo, String connType, int oprFlag,
            String oper) throws AppException {
        // The connType value picks the branch: "1"/"4", "2", "9", "11", "12"/"13", "15" and "16"
        // are handled, and any other value does nothing. A null connType throws
        // NullPointerException here. The oprFlag values 1 and 3 restore lock records first.
        // Afterwards, 2 calls deleteNewResRecord and 3 calls deleteLockedRecord, while 1 skips
        // that cleanup.
        if (connType.equals("1") || connType.equals("4")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                // getHisRes returns a flat list of pairs: an even index holds the resource id and
                // the next index holds its type. The integer division drops a trailing unpaired
                // entry. For example, a list of size 5 yields pairs (0,1) and (2,3), and index 4
                // is ignored.
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                // Both the lock-flag list ("0","1") and the unlock-flag list ("0","0") go through
                // the same unlockResForCutOver call, so each stored pair is restored the same way.
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            // The helper is only created after the unlock loops, outside the try. If an unlock
            // fails, the exception propagates unwrapped and no helper needs cleaning up.
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    // Only rows with DELETE_STATE '0' count. The product id passes through
                    // escapeSql, so a quote in it is doubled rather than ending the literal. A
                    // null id is appended by StringBuffer as the text null, which gives
                    // PROD_ID='null'.
                    sql.append("SELECT C.ACCESS_ID").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    // Only the first row of each query is read, so extra matching rows are
                    // ignored. The route rollback needs both a request in state 170018 and one in
                    // state 170020 for the same product. If either is missing, the product is
                    // skipped without error.
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        // The result set is closed in every path before rs is reassigned. The same
                        // helper then runs the next query, and no cursor from the previous one
                        // stays open.
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            // Products are rolled back one at a time. An exception here stops the
                            // loop, and the products already rolled back stay rolled back.
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
            } catch (Exception ex) {
                // Only the message is carried into AppException. The original stack trace is
                // printed to standard error before the rethrow.
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                // cleanUp runs whether or not the try block failed, so the helper is released on
                // both success and error paths.
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //需要进行删除的资源
            ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                    "1", "1");
            // In this "1"/"4" branch the delete and free loops run after the finally block,
            // outside the try. Their exceptions reach the caller unwrapped rather than as
            // AppException, and the helper has already been cleaned up by then. In the "2", "9",
            // "11" and "12"/"13" branches the same steps sit inside the try.
            for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                String delResId = (String) hisDelLinks.get(k * 2);
                String delResType = (String) hisDelLinks.get(k * 2 + 1);
                //设置资源的状态为预占
                this.setConnState(delResId, delResType, 2);
                //将资源删除
                this.deleteRes(delResId, delResType, oper);
            }
            //需要进行占用解除的资源
            ArrayList hisFreeLinks = this.getHisRes(projNo, connType,
                    "2", "1");
            // Resources to be freed ("2","1") get the same two steps as the ones to be deleted,
            // setConnState to 2 followed by deleteRes.
            for (int k = 0; k < hisFreeLinks.size() / 2; k++) {
                String freeResId = (String) hisFreeLinks.get(k * 2);
                String freeResType = (String) hisFreeLinks.get(k * 2 + 1);
                //设置资源的状态为预占
                this.setConnState(freeResId, freeResType, 2);
                //将资源删除
                this.deleteRes(freeResId, freeResType, oper);
            }
            //设置关联工程连接构建体资源的状态为占用
            ArrayList resList = this.getConnComp(projNo);
            // Every element of the list is cast to ReconConnCompVO. Any other element type throws
            // ClassCastException, and in this branch that exception reaches the caller unwrapped.
            for (int k = 0; k < resList.size(); k++) {
                ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                this.setConnState(resInfo, null, "1");
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        }

        // This starts a second if/else-if chain, separate from the "1"/"4" test above. No connType
        // can equal two of the tested strings, so at most one branch runs per call.
        if (connType.equals("2")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                // For connType "2", "9" and "11", setLineState(…, 2) runs between setConnState and
                // deleteRes. The "1"/"4" branch skips that middle step.
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //设置资源的状态为预占
                    this.setConnState(delResId, delResType, 2);
                    //回退撤销状态
                    this.setLineState(delResId, delResType, 2);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                // The oprFlag cleanup after the finally block is only reached when the try block
                // completed. The catch always rethrows, so a failed rollback never deletes the
                // new-resource or lock records.
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("9")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //设置资源的状态为预占
                    this.setConnState(delResId, delResType, 2);
                    //回退撤销状态
                    this.setLineState(delResId, delResType, 2);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("11")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //设置资源的状态为预占
                    this.setConnState(delResId, delResType, 2);
                    //回退撤销状态
                    this.setLineState(delResId, delResType, 2);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("12")
                || connType.equals("13")) {
            ArrayList hisLockRes = null;
            ArrayList hisUnLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                hisUnLockRes = this.getHisRes(projNo, connType, "0", "0");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
                for (int k = 0; k < hisUnLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisUnLockRes.get(k * 2),
                            (String) hisUnLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有产品
                ArrayList prodList = (ArrayList) getProdId(projNo);
                //对工程下的每个产品进行处理
                for (int i = 0; i < prodList.size(); i++) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID ").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(escapeSql((String) prodList.get(i))).append(
                            "' ").append(" AND C.OPR_STATE_ID=")
                            .append("170018").append(" ").append(
                                    " AND C.DELETE_STATE='")
                            .append("0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessId = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        sql = new StringBuffer();
                        sql.append("SELECT C.ACCESS_ID ").append(
                                " FROM ASN_RES_REQUEST C ").append(
                                " WHERE C.PROD_ID='").append(
                                escapeSql((String) prodList.get(i))).append("' ").append(
                                " AND C.OPR_STATE_ID=").append(
                                "170020").append(" ").append(
                                " AND C.DELETE_STATE='").append(
                                "0").append("'");
                        rs = dbhelper.executeQuery(sql.toString());
                        if (rs.next()) {
                            String accessIdBack = rs.getString("ACCESS_ID");
                            rs.close();
                            rs = null;
                            //被取代上的首条路由回退
                            CutOverChangeRouteDAO dao = new CutOverChangeRouteDAO();
                            dao.rollbackChangeRoute(accessId, accessIdBack, oper);
                        } else {
                            rs.close();
                            rs = null;
                        }
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //需要进行删除的资源
                ArrayList hisDelLinks = this.getHisRes(projNo, connType,
                        "1", "1");
                // For connType "12"/"13", resources are deleted directly, without the setConnState
                // or setLineState calls used in the other branches.
                for (int k = 0; k < hisDelLinks.size() / 2; k++) {
                    String delResId = (String) hisDelLinks.get(k * 2);
                    String delResType = (String) hisDelLinks.get(k * 2 + 1);
                    //将资源删除
                    this.deleteRes(delResId, delResType, oper);
                }
                //设置关联工程连接构建体资源的状态为占用
                ArrayList resList = this.getConnComp(projNo);
                for (int k = 0; k < resList.size(); k++) {
                    ReconConnCompVO resInfo = (ReconConnCompVO) resList.get(k);
                    this.setConnState(resInfo, null, "1");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("15")) {
            ArrayList hisLockRes = null;
            // For connType "15"/"16", only the lock-flag list ("0","1") is restored. The
            // unlock-flag list ("0","0") is not read in these branches.
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有成功产品
                String[] prodList = this.getSucceedProdByProjId(projNo);
                //对工程下的每个成功产品进行处理
                int length = prodList.length;
                for (int i = 0; i < length; i++) {
                    // The counter is printed 1-based. For example, the third of ten products
                    // prints 3(总产品数:10).
                    System.out.println("正在回滚产品数： " + (i + 1) + "(总产品数:" +length+")");
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(
                            escapeSql(prodList[i])).append("' ").append(
                            " AND C.OPR_STATE_ID=").append(
                            "170020").append(" ").append(
                            " AND C.DELETE_STATE='").append(
                            "0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessIdBack = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        //被取代上的首条路由回退
                        CutOverRouteDAO dao = new CutOverRouteDAO();
                        // This rollback takes only the 170020 access id, using CutOverRouteDAO
                        // rather than the two-id CutOverChangeRouteDAO of the other branches.
                        dao.rollbackRoute(accessIdBack, oper);
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //将成功产品路由对应的电子终端状态还原为已预占
                StringBuffer sb = new StringBuffer();
                // This update runs once per project, after the product loop, and it runs even when
                // no products were returned. Terms are selected by joining the project's
                // RECON_PROD rows to requests in state 170018 and links of resource type 315, with
                // every joined row requiring DELETE_STATE '0'. It does not filter on the array
                // used in the loop. The final unqualified DELETE_STATE refers to RME_ELEC_TERM.
                sb.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(
                        "170003").append("'").append(
                        " WHERE TERM_ID IN(").append(
                        " SELECT C.RES_ID").append(
                        "   FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C, RECON_PROD D").append(
                        " WHERE A.PROD_ID = D.RES_ID").append(
                        "   AND A.ACCESS_ID = B.ACCESS_ID").append(
                        "   AND B.LINK_ID = C.LINK_ID").append(
                        "   AND A.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND B.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.RES_TYPE_ID=").append(315).append(
                        "   AND A.OPR_STATE_ID = '").append(
                        "170018").append("'").append(
                        "   AND D.RECON_PRJ_NO='").append(
                        projNo == null ? null : projNo.replace("'", "''")).append("')").append(
                        " AND DELETE_STATE='").append("0").append(
                        "'");
                // A failure in this update is wrapped in AppException like the queries above. In
                // that case the oprFlag cleanup below is skipped.
                dbhelper.executeUpdate(sb.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        } else if (connType.equals("16")) {
            ArrayList hisLockRes = null;
            if (oprFlag == 1 || oprFlag == 3) {
                //需要进行解锁记录的还原
                hisLockRes = this.getHisRes(projNo, connType, "0", "1");
                for (int k = 0; k < hisLockRes.size() / 2; k++) {
                    this.unlockResForCutOver(
                            (String) hisLockRes.get(k * 2),
                            (String) hisLockRes.get(k * 2 + 1));
                }
            }
            SimpleDAO dbhelper = new SimpleDAO();
            try {
                //该工程下的所有成功产品
                String[] prodList = this.getSucceedProdByProjId(projNo);
                //对工程下的每个成功产品进行处理
                int length = prodList.length;
                for (int i = 0; i < length; i++) {
                    System.out.println("正在回滚产品数： " + (i + 1) + "(总产品数:" +length+")");
                    StringBuffer sql = new StringBuffer();
                    sql.append("SELECT C.ACCESS_ID").append(
                            " FROM ASN_RES_REQUEST C ").append(
                            " WHERE C.PROD_ID='").append(
                            escapeSql(prodList[i])).append("' ").append(
                            " AND C.OPR_STATE_ID=").append(
                            "170020").append(" ").append(
                            " AND C.DELETE_STATE='").append(
                            "0").append("'");
                    ResultSet rs = null;
                    rs = dbhelper.executeQuery(sql.toString());
                    if (rs.next()) {
                        String accessIdBack = rs.getString("ACCESS_ID");
                        rs.close();
                        rs = null;
                        //被取代上的首条路由回退
                        CutOverRouteDAO dao = new CutOverRouteDAO();
                        dao.rollbackRoute(accessIdBack, oper);
                    } else {
                        rs.close();
                        rs = null;
                    }
                }
                //将成功产品路由对应的电子终端状态还原为已预占
                StringBuffer sb = new StringBuffer();
                // This is the same term-state update as in the "15" branch, with the same
                // selection rules.
                sb.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(
                        "170003").append("'").append(
                        " WHERE TERM_ID IN(").append(
                        " SELECT C.RES_ID").append(
                        "   FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C, RECON_PROD D").append(
                        " WHERE A.PROD_ID = D.RES_ID").append(
                        "   AND A.ACCESS_ID = B.ACCESS_ID").append(
                        "   AND B.LINK_ID = C.LINK_ID").append(
                        "   AND A.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND B.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.DELETE_STATE = '").append(
                        "0").append("'").append(
                        "   AND C.RES_TYPE_ID=").append(315).append(
                        "   AND A.OPR_STATE_ID = '").append(
                        "170018").append("'").append(
                        "   AND D.RECON_PRJ_NO='").append(
                        projNo == null ? null : projNo.replace("'", "''")).append("')").append(
                        " AND DELETE_STATE='").append("0").append(
                        "'");
                dbhelper.executeUpdate(sb.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AppException(ex.getMessage());
            } finally {
                dbhelper.cleanUp();
                dbhelper = null;
            }
            //清除因新增资源构成的线路，使之可以重新配置
            if (oprFlag == 2) {
                //将用于新增资源的线路恢复使用
                this.deleteNewResRecord(projNo);
            } else if (oprFlag == 3) {
                //将原有的锁记录解锁
                this.deleteLockedRecord(projNo);
            }
        }
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal; for example
     * O'Neil becomes O''Neil. A null value is returned as null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
