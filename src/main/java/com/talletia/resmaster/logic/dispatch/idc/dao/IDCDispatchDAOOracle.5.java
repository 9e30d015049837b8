package com.talletia.resmaster.logic.dispatch.idc.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Oracle DAO for IDC dispatch: builds and runs the SQL that moves IDC dispatch
 * work orders and their resource unions between operation states, and inserts
 * resource-union rows for a dispatch.
 */
public class IDCDispatchDAOOracle extends AbstractDAOImpl implements
        IDCDispatchDAO {

    /**
     * 结单处理分为提交处理和回滚处理两种: 提交处理并保存
     * EQP_OPR_STATE_OLD         原关联状态
     * EQP_OPR_STATE_OLD_MIDDLE  修改状态
     * EQP_OPR_STATE_OLD_RESULT  修改后的最终状态
     */
    public String IDCDispatchAchive(String sDispatchMode, String sForwardOrRollBack, String sBusiID, String sWorkOrderID, String sOldBusiID) {
        Debug.println("IDCDispatchAchive --- begin");
        String rs = "success";
        String upsql = "";
        String EQP_OPR_STATE_NEW = ""; // 新状态
        String EQP_OPR_STATE_OLD = ""; // 原关联状态
        String EQP_OPR_STATE_OLD_MIDDLE = ""; // 修改状态
        String EQP_OPR_STATE_OLD_RESULT = ""; // 修改后的最终状态
        String sDispatchName = "";
        String vDispatchName = "";

        List arrSQL = new ArrayList();
        boolean isRollback = true;
        char delete_state_new1 = '0';
        char delete_state_new2 = '0';
        char delete_state_new3 = '0';
        char delete_state_new4 = '0';

        try {
            String sResult = CheckIfCommit(sBusiID, sWorkOrderID);
            if (sResult.length() > 0) {
                return sResult;
            }
            String qBusiID = quoteEscape(sBusiID);
            String qWorkOrderID = quoteEscape(sWorkOrderID);
            String qOldBusiID = quoteEscape(sOldBusiID);
            if (sForwardOrRollBack.equalsIgnoreCase("0")) { // 提交处理
                String sWhereLongLinesNew = " opr_state_id="; // 长租新状态条件

                switch (Integer.parseInt(sDispatchMode)) {
                    case 1:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170002";
                        break;
                    case 2:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 11:
                        EQP_OPR_STATE_NEW = "170044";
                        EQP_OPR_STATE_OLD = "170044";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 13:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 4:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 5:
                        EQP_OPR_STATE_NEW = "170043";
                        EQP_OPR_STATE_OLD = "170043";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 6:
                        EQP_OPR_STATE_NEW = "170042";
                        EQP_OPR_STATE_OLD = "170042";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 7:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        isRollback = true;
                        break;
                    case 8:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        delete_state_new3 = '1';
                        delete_state_new4 = '1';
                        break;
                    case 12:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        delete_state_new4 = '1';
                        break;
                    case 9:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    default:
                }
                if (isRollback) {
                    switch (Integer.parseInt(sDispatchMode)) {
                        case 12:
                            int iEQP_OPR_STATE_NEW = Integer.parseInt(EQP_OPR_STATE_NEW);
                            if (IsAssignedToThis(sBusiID, sWorkOrderID)) {
                                // 根据操作员判断是否是处理人的回单,修改资源的关联信息中的状态
                                iEQP_OPR_STATE_NEW = 170003;
                            }
                            Debug.println("------EQP_OPR_STATE_NEW=" + iEQP_OPR_STATE_NEW);
                            // 更新存量数据的状态
                            if (!SetIDCResOprState(sBusiID, sWorkOrderID, sOldBusiID, " and workorder_id='" + qWorkOrderID +
                                    "' and opr_state_id='" + EQP_OPR_STATE_OLD_MIDDLE + "' ", iEQP_OPR_STATE_NEW, 2)) {
                                return "\u63d0\u4ea4\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u65b0\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                            }
                            break;
                        default:
                            // 更新存量数据的状态
                            if (!SetIDCResOprState(sOldBusiID, "", "", "and opr_state_id='" + EQP_OPR_STATE_OLD_RESULT + "' ", Integer.parseInt(EQP_OPR_STATE_OLD), 0)) {
                                return "\u63d0\u4ea4\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u539f\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                            }
                            if (!SetIDCResOprState(sBusiID, sWorkOrderID, sOldBusiID, " and workorder_id='" + qWorkOrderID +
                                    "' and opr_state_id='" + EQP_OPR_STATE_OLD_MIDDLE + "' ", Integer.parseInt(EQP_OPR_STATE_NEW), 0)) {
                                return "\u63d0\u4ea4\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u65b0\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                            }
                            break;
                    }
                }

                // 修改调度单的状态为完成
                upsql = "update idc_dispatch set OPERATE_TIME=sysdate,opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new1 + "'" +
                        " where busi_id='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);

                // 只将资源信息从临时状态处理为已归档状态
                upsql = "update idc_operation_cust set opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new2 + "'" +
                        " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_MIDDLE + " and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_res_union set opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new3 + "' " +
                        " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "'  and opr_state_id=" + EQP_OPR_STATE_OLD_MIDDLE + "  and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_user_eqp set opr_state_id=" + EQP_OPR_STATE_NEW + ",delete_state='" + delete_state_new4 + "' " +
                        " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_MIDDLE + " and nvl(delete_state,'0')='2'";
                arrSQL.add(upsql);
                //将未处理的资源信息改为历史状态
                upsql = "update idc_operation_cust set opr_state_id=" + EQP_OPR_STATE_OLD + ",delete_state='1',delete_time=sysdate" + " " +
                        " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_res_union set opr_state_id=" + EQP_OPR_STATE_OLD + ",RELEASED_TIME=sysdate" + " ,delete_state='1',delete_time=sysdate" + " " +
                        " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_user_eqp set opr_state_id=" + EQP_OPR_STATE_OLD + ",delete_state='1',delete_time=sysdate" + " " +
                        " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
            } else { // 以下为回滚处理
                switch (Integer.parseInt(sDispatchMode)) {
                    case 1:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170002";
                        break;
                    case 2:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 11:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 12:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 13:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 9:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 6:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 4:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 8:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 5:
                        EQP_OPR_STATE_NEW = "170003";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170005";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        break;
                    case 7:
                        EQP_OPR_STATE_NEW = "170001";
                        EQP_OPR_STATE_OLD = "170003";
                        EQP_OPR_STATE_OLD_MIDDLE = "170002";
                        EQP_OPR_STATE_OLD_RESULT = "170005";
                        isRollback = false;
                        break;
                    default:
                }
                if (isRollback) {

                    // 更新当前数据状态
                    if (!SetIDCResOprState(sBusiID, "", "", " and workorder_id='" + qWorkOrderID + "' and opr_state_id='" + EQP_OPR_STATE_OLD_MIDDLE + "' ", Integer.parseInt(EQP_OPR_STATE_NEW), 0)) {
                        return "\u56de\u6eda\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u65b0\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                    }
                    if ((Integer.parseInt(sDispatchMode) == 4) || (Integer.parseInt(sDispatchMode) == 8)) {

                        // 查询已关联的数据
                        upsql = "select a.busi_id,a.workorder_id,a.opr_state_id from idc_dispatch a,idc_res_union b where a.busi_id=b.busi_id and a.workorder_id=b.workorder_id and a.delete_state='0' " +
                                "and b.opr_state_id in(170005) and b.busi_id=? and b.workorder_id<>?" +
                                " and b.delete_state='0'";
                        PreparedStatement ps = null;
                        ResultSet rsState = null;
                        Connection conn = null;
                        try {
                            conn = getConnection();
                            ps = conn.prepareStatement(upsql);
                            ps.setString(1, sOldBusiID);
                            ps.setString(2, sWorkOrderID);
                            Debug.println("getRollBackState_sql:" + upsql);
                            rsState = ps.executeQuery();
                            while (rsState.next()) {
                                Debug.println("getRollBackState_sql:" + upsql);
                                if (!SetIDCResOprState(sOldBusiID, "", "", " and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT, rsState.getInt("opr_state_id"), 0)) {
                                    return "\u56de\u6eda\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u539f\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                                }
                                upsql = "update idc_operation_cust set opr_state_id=" + rsState.getInt("opr_state_id") + " where BUSI_ID='" + qOldBusiID + "' and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                                arrSQL.add(upsql);
                                upsql = "update idc_res_union set opr_state_id=" + rsState.getInt("opr_state_id") + " where BUSI_ID='" + qOldBusiID + "' and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                                arrSQL.add(upsql);
                                upsql = "update idc_user_eqp set opr_state_id=" + rsState.getInt("opr_state_id") + " where BUSI_ID='" + qOldBusiID + "' and workorder_id='" + quoteEscape(rsState.getString("workorder_id")) + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                                arrSQL.add(upsql);
                            }
                        } finally {
                            cleanUp(conn, null, ps, rsState);
                        }

                    } else {

                        if (!SetIDCResOprState(sOldBusiID, "", "", " and opr_state_id='" + EQP_OPR_STATE_OLD_RESULT + "' ", Integer.parseInt(EQP_OPR_STATE_OLD), 0)) {
                            return "\u56de\u6eda\u5904\u7406\uff0c\u8bbe\u7f6e\u8bbe\u7f6e\u539f\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                        }
                        upsql = "update idc_operation_cust set opr_state_id=" + EQP_OPR_STATE_OLD + " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                        arrSQL.add(upsql);
                        upsql = "update idc_res_union set opr_state_id=" + EQP_OPR_STATE_OLD + " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                        arrSQL.add(upsql);
                        Debug.println("jorin-oldbusiid:" + sOldBusiID);
                        upsql = "update idc_user_eqp set opr_state_id=" + EQP_OPR_STATE_OLD + " where BUSI_ID='" + qOldBusiID + "' and opr_state_id=" + EQP_OPR_STATE_OLD_RESULT + " and nvl(delete_state,'0')='0'";
                        arrSQL.add(upsql);

                    }

                }

                // 修改待调度的信息
                upsql = "update idc_dispatch set delete_state='1',delete_time=sysdate," +
                        "OPERATE_TIME=sysdate,opr_state_id=" + EQP_OPR_STATE_NEW + " where busi_id='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_operation_cust set delete_state='1',delete_time=sysdate," +
                        "opr_state_id=" + EQP_OPR_STATE_NEW + " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);
                upsql = "update idc_res_union set delete_state='1',delete_time=sysdate," +
                        "opr_state_id=" + EQP_OPR_STATE_NEW + " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='0'";
                arrSQL.add(upsql);

                upsql = "update idc_user_eqp set delete_state='1',delete_time=sysdate," +
                        "opr_state_id=" + EQP_OPR_STATE_NEW + " where BUSI_ID='" + qBusiID + "' and workorder_id='" + qWorkOrderID + "' and nvl(delete_state,'0')='2'";
                arrSQL.add(upsql);

            }

            String[] sql_aa = (String[]) arrSQL.toArray(new String[0]);
            for (int i = 0; i < sql_aa.length; i++) {
                if (!ExecSql(sql_aa[i])) {
                    rs = "SQL \u8bed\u53e5\u6267\u884c\u5f02\u5e38";
                    return rs;
                }
            }
        } catch (Exception err) {
            Debug.println("IDCDispatchAchive,error=" + err.getMessage() + ",sBusiID=" + sBusiID + ",sOldBusiID=" + sOldBusiID);
            rs = "IDCDispatchAchive,error=" + err.getMessage() + ",sBusiID=" + sBusiID + ",sOldBusiID=" + sOldBusiID;
            System.out.println(upsql);
        }
        Debug.println("IDCDispatchAchive --- end");
        return rs;
    }

    /**
     * 插入资源关联表
     */
    public String InsertIDCResUnionInfo(IDCResUnionVO[] arrvo, String
            sOprStateID, boolean sIsReleaseClean) {
        Debug.println("InsertIDCResUnionInfo  ----------   begin");
        String rs = "";
        String affect_eqp_id = null;
        String sBusiID = "";
        String sWorkOrderID = "";
        String sUnionID = "";
        String sSiteID = "";
        String sROOMID = "";
        String sRACKID = "";
        String sUnionTypeID = "";
        try {
            if ((arrvo == null) || (arrvo.length == 0)) return "";
            Debug.println("arrvo.length" + Integer.toString(arrvo.length));
            for (int i = 0; i < arrvo.length; i++) {
                String custID = arrvo[i].getCUST_ID();
                Debug.println("1");
                if (ChkNullString(custID).length() == 0) {
                    return "\u6ca1\u6709\u6307\u5b9a\u5ba2\u6237";
                }
                Debug.println("2");
                sBusiID = arrvo[i].getBUSI_ID();
                sWorkOrderID = arrvo[i].getWORKORDER_ID();
                String occupiedTime = arrvo[i].getOCCUPIED_TIME();
                if (occupiedTime.length() == 0) // 默认 为当前日期
                {
                    Calendar now = new GregorianCalendar();
                    String theYear = String.valueOf(now.get(Calendar.YEAR));
                    String theMonth = String.valueOf(now.get(Calendar.MONTH) + 1);
                    String theDay = String.valueOf(now.get(Calendar.DAY_OF_MONTH));
                    if (theMonth.length() == 1)
                        theMonth = "0" + theMonth;
                    if (theDay.length() == 1)
                        theDay = "0" + theDay;
                    occupiedTime = theYear + "-" + theMonth + "-" + theDay;
                }
                Debug.println("3");
                if (ChkNullString(arrvo[i].getPORT_ID()).length() > 0) { // 端口
                    affect_eqp_id = arrvo[i].getPORT_ID();
                    sUnionTypeID = "5924";
                } else {
                    if (ChkNullString(arrvo[i].getEQP_ID()).length() > 0) { // 设备
                        affect_eqp_id = arrvo[i].getEQP_ID();
                        sUnionTypeID = "5919";
                    } else {
                        if (ChkNullString(arrvo[i].getBAY_ID()).length() > 0) { // 机位
                            affect_eqp_id = arrvo[i].getBAY_ID();
                            sUnionTypeID = "5931";
                        } else {
                            if (ChkNullString(arrvo[i].getRACK_ID()).length() > 0) { // 机架
                                affect_eqp_id = arrvo[i].getRACK_ID();
                                sUnionTypeID = "5918";
                            } else {
                                if (ChkNullString(arrvo[i].getSUB_REGION_ID()).length() > 0) { // 机房
                                    affect_eqp_id = arrvo[i].getSUB_REGION_ID();
                                    sUnionTypeID = "5920";
                                } else {
                                    return "\u6ca1\u6709\u53ef\u63d2\u5165\u7684\u7aef\u53e3\u3001\u8bbe\u5907\u3001\u673a\u4f4d\u3001\u673a\u67b6\u5173\u8054\u8d44\u6e90";
                                }
                            }
                        }
                    }
                }

                Debug.println("test");
                // 资源类型取自资源ID的第5到第8位
                String res_type_id = affect_eqp_id.substring(4, 8);
                String strSql = "insert into idc_res_union(a_res_id,a_res_type_id,z_res_id,z_res_type_id,res_type_id," +
                        "occupied_time,opr_state_id,IDCRESUNION_ID,BUSI_ID,WORKORDER_ID,count)" +
                        " values('" + quoteEscape(custID) + "',5900,'" + quoteEscape(affect_eqp_id) + "'," +
                        res_type_id + "," + sUnionTypeID + "," + "to_date('" + quoteEscape(occupiedTime) + "','yyyy-mm-dd') ," +
                        sOprStateID + ",'1','" + quoteEscape(sBusiID) + "','" + quoteEscape(sWorkOrderID) + "'," + arrvo[i].getCOUNT() + ")";
                if (!ExecSql(strSql)) {
                    rs = "SQL\u6267\u884c\u5f02\u5e38";
                    return rs;
                }
            }

            if (sIsReleaseClean) {

                if (!SetIDCResOprState(sBusiID, "", "", " and workorder_id='" + quoteEscape(sWorkOrderID) + "'", Integer.parseInt(sOprStateID), 1)) {
                    rs = "\u8bbe\u7f6e\u8d44\u6e90\u72b6\u6001\u5931\u8d25\uff01";
                }
                return rs;


            }
        } catch (Exception ex) {
            Debug.println("UnionTypeID:" + sUnionTypeID);
            rs = "InsertIDCResUnionInfo,error=" + ex.getMessage();
        }
        return rs;
    }

    private static String quoteEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                sb.append("''");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
