/*
 * Runs the naming service's database lookups against Oracle tables and returns plain values:
 * strings, counts, flags, lists or finished names. Each method opens a connection with
 * getConnection, runs one statement and reads either the first row or every row. It then releases
 * the connection, statement and result set through cleanUp in a finally block. SQLExceptions are
 * rethrown as DAOSysException carrying the driver text, the name_message30 resource and usually
 * the SQL. getMinSeq and getMaxSeq compute the next serial number as a zero-padded string.
 * getMinName, getMaxName and getMaxSeqNameByExist change the serial parts of the NameModel held by
 * a Naming, add progress text to naming.messageList and return the composed name.
 */
package com.talletia.resmaster.system.nameservice.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.nameservice.business.Naming;
import com.talletia.resmaster.system.nameservice.business.QuoteOption;
import com.talletia.resmaster.system.nameservice.model.NameModel;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class NamingDAOOracle extends AbstractDAOImpl {
    public NamingDAOOracle() {
    }

    /**
     * Runs strSql exactly as given, with no bound parameters, and returns the first column of the
     * first row. It returns "" when the query yields no rows and ignores any further rows.
     */
    public String exeSQLGetObjectID(String strSql) throws
            DAOSysException {
        String sTmpResult = "";
        Debug.println(strSql.toString());
        PreparedStatement objStmt = null;
        ResultSet objRes = null;
        Connection con = null;
        try {
            con = getConnection();

            objStmt = con.prepareStatement(strSql.toString());
            objRes = objStmt.executeQuery();
            if (objRes.next()) { //应该只有一行
                sTmpResult = objRes.getString(1);
            }
        } catch (SQLException se) {
            // The message joins the driver text, a localized resource and the SQL itself, so the
            // failing statement shows up in the exception.
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strSql.toString());
        } finally {
            cleanUp(con, null, objStmt, objRes);
        }
        return (sTmpResult);
    }

    /**
     * strSql must contain at least one placeholder, because strTargetId is bound to index 1. The
     * method returns the integer in the first column of the first row, or 0 when there is no row.
     * The argument order is id first, then SQL, the reverse of getCountNum.
     */
    public int exeSQLGetCount(String strTargetId, String strSql) throws
            DAOSysException {
        int nCount = 0;
        PreparedStatement objStmt = null;
        ResultSet objRes = null;
        Connection con = null;
        try {
            con = getConnection();

            objStmt = con.prepareStatement(strSql.toString());
            objStmt.setString(1, strTargetId);
            objRes = objStmt.executeQuery();
            if (objRes.next()) { //应该只有一行
                nCount = objRes.getInt(1);
            }
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strSql.toString());
        } finally {
            cleanUp(con, null, objStmt, objRes);
        }
        return (nCount);
    }

    /**
     * 根据起始资源类型通过迭代分几部找到所要描述的资源的改变关系
     * @param sStartResTypeID String
     */
    public List findRouteNew(String sStartResTypeID) throws
            DAOSysException {
        List list = new LinkedList();
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        String strSql = "";
        try {
            con = getConnection();

            s = con.prepareStatement(strSql);
            rs = s.executeQuery(strSql);

            while (rs.next()) {
                int nStartResTypeID = rs.getInt("RES_TYPE_ID");
                int nEndResTypeID = rs.getInt("tartgetRes_Type_ID");
                int QuoteProperty = rs.getInt("PROPERTY_ID");
            }
        } catch (SQLException se) {
            throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("error1") +
                                      se.getMessage());
        } finally {
            cleanUp(con, null, s, rs);
        }

        return list;
    }

    /**
     * 根据起始资源类型通过迭代分几部找到所要描述的资源其中的每一个关系
     * @param nStartResTypeID String
     */
    public List findRoute(String nStartResTypeID) throws
            DAOSysException {
        // Builds a query model on PUB_NAME_OPTION_ROUTE: rows whose DELETE_STATE equals '0' and
        // whose OPTION_ID equals the argument, linked by "and". It selects RES_TYPE_ID,
        // RELATION_PROPERTY_ID and SERIAL_NO in SERIAL_NO order.
        ValueModel objTemp = new ValueModel("PUB_NAME_OPTION_ROUTE");
        objTemp.setKeyFieldValue("DELETE_STATE", "0");
        objTemp.setkeyFieldoperValue("DELETE_STATE", "=");
        objTemp.setlinkedcondition("DELETE_STATE", "and");

        //通过起始资源类型id来找到所有的与几何字段相关的路径
        objTemp.setKeyFieldValue("OPTION_ID", nStartResTypeID);
        objTemp.setkeyFieldoperValue("OPTION_ID", "=");

        objTemp.appendResultField("RES_TYPE_ID");
        objTemp.appendResultField("RELATION_PROPERTY_ID");
        objTemp.appendResultField("SERIAL_NO");

        objTemp.setextracondition("order by PUB_NAME_OPTION_ROUTE.SERIAL_NO");

        // AbstractRMEDAOImpl runs the model query, and its list is returned to the caller without
        // changes.
        List vTemp = (new AbstractRMEDAOImpl()).getModel(
                objTemp);

        // Fewer than two route rows, including none, is treated as an error. The message wraps the
        // requested id between the name_message32 and name_message33 resources.
        if (vTemp.size() < 2) {
            throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("name_message32") +
                                      nStartResTypeID + MessageManagerImpl.getSystemResource().getMessage("name_message33"));
        }

        return vTemp;
    }

    /**
     * 根据起始资源类型通过迭代分几部找到所要描述的资源的改变关系
     * @param nStartResTypeID String
     */
    private List findRelatedRuleID(String nStartResTypeID) {
        List list = new LinkedList();
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        // Joins rule, rule detail, option and object property. It keeps rows whose option
        // PROPERTY_ID equals the bound argument, whose rule property is marked geometry_field '2'
        // and whose rule USEAGE is '1'. It also requires delete_state '0' on rule, detail and
        // option.
        String strSql = (new StringBuffer()).
                append(
                "select a.RULE_ID,a.RES_TYPE_ID,c.PROPERTY_ID,c.OPTION_ID, c.RES_TYPE_ID tartgetRes_Type_ID").
                append(
                " from pub_name_rule a,pub_name_rule_detail b,pub_name_option c,pub_object_property d where a.RULE_ID=b.RULE_ID and b.OPTION_ID=c.OPTION_ID and c.PROPERTY_ID= ?").
                append(" ").
                append("and a.PROPERTY_ID= d.PROPERTY_ID ").
                append("and d.geometry_field ='2' "). //是几何字段
                append("and a.DELETE_STATE='0'").
                append("and a.USEAGE = '1'").append("and b.DELETE_STATE='0'").
                append("and c.DELETE_STATE='0'").toString();

        try {
            con = getConnection();
            s = con.prepareStatement(strSql);
            s.setString(1, nStartResTypeID);
            rs = s.executeQuery();

            while (rs.next()) {
                // The first QuoteOption argument is read from the OPTION_ID column, although the
                // local variable is named nRuleID. The constructor order is option id, rule
                // resource type, target resource type, property id.
                int nRuleID = rs.getInt("OPTION_ID"); //规则目录中的节点是名称单元中被引用的目录或者是当自身目录
                int nResTypeID = rs.getInt("RES_TYPE_ID");
                int nTargetRes_Type_ID = rs.getInt("tartgetRes_Type_ID");
                int nQuoteProperty = rs.getInt("PROPERTY_ID");
                //获得被目录引用的目录到死节点
                list.add(new QuoteOption(nRuleID,
                        nResTypeID, nTargetRes_Type_ID, nQuoteProperty));
            }

        } catch (SQLException se) {
            throw new DAOSysException(MessageManagerImpl.getSystemResource().getMessage("error1") +
                                      se.getMessage());
        } finally {
            cleanUp(con, null, s, rs);
        }
        return list;
    }

    /**
     * 从指定的表中根据key获得其相对应的parentkey
     * @param strKey String
     * @return String
     */
    public String findParentKeyFromTable(String strKey, String keyField,
                                         String parentField, String tableName) throws
            DAOSysException {

        // The parent column, key column and table name are pasted into the SQL text, and only the
        // key value is bound. The target table must therefore have a delete_state column. Example:
        // key ID, parent PARENT_ID and table T give "select PARENT_ID from T where ID=? and
        // delete_state='0'".
        String strSql = (new StringBuffer()).append("select ").append(
                parentField).append(" from ").append(tableName).
                append(" where ").append(keyField).append("=?").
                append(" and delete_state='0'").
                toString();
        String strPKey = "";
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        Debug.println(strSql);
        try {
            con = getConnection();
            s = con.prepareStatement(strSql);
            s.setString(1, strKey);
            rs = s.executeQuery();

            // Both "no matching row" and "parent column is NULL" yield "", so the caller cannot
            // tell them apart.
            if (rs.next()) {
                strPKey = rs.getString(1);
                if (strPKey == null) {
                    strPKey = "";
                }
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strSql);
        } finally {
            cleanUp(con, null, s, rs);
        }

        return strPKey;

    }

    /**
     * 检查目标字段是否已经存在值
     * @return boolean
     */
    public boolean checkTargetField(String strKeyValue, String keyField,
                                    String targetField, String targetFieldValue,
                                    String tableName) throws
            DAOSysException {

        // Looks for any other row that already holds targetFieldValue. The keyField!=? clause
        // leaves out the row being checked, so a record never collides with itself. Rows are
        // matched whatever their delete_state.
        String strSql = (new StringBuffer()).append("select ").append(
                targetField).append(" from ").append(tableName).
                append(" where ").append(targetField).append("=?").
                append(" and ").
                append(keyField).append("!=?").
                toString();

        boolean bTmpResult = false;
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        Debug.println(strSql);
        try {
            con = getConnection();
            s = con.prepareStatement(strSql);
            s.setString(1, targetFieldValue);
            s.setString(2, strKeyValue);

            rs = s.executeQuery();

            // One row is enough to report a clash; the value read is not inspected.
            if (rs.next()) {
                bTmpResult = true;
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strSql);
        } finally {
            cleanUp(con, null, s, rs);
        }

        return (bTmpResult);

    }

    /**
     * 判断一个名称规则中预留的序列号块，是否设定为唯一使用
     * @param nRuleID int
     * @return boolean
     */
    public boolean getOnlyFromRule(int nRuleID) throws DAOSysException {
        //nRuleID里面的序列号块独占使用
        String strSql = (new StringBuffer()).
                append("select IS_UNIQUE from PUB_NAME_RULE ").append(
                " where rule_ID=").
                append(nRuleID).toString();

        boolean bTmpResult = false;
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        Debug.println(strSql);
        try {
            con = getConnection();

            s = con.prepareStatement(strSql);

            rs = s.executeQuery();

            //设定0：不是，1：是   0接下来命名规则的序列号块不需要独占使用
            if (rs.next()) {
                if (rs.getString("IS_UNIQUE").equals("1")) {
                    bTmpResult = true;
                }
            }
        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strSql);
        } finally {
            cleanUp(con, null, s, rs);
        }
        return (bTmpResult);
    }

    /**
     *
     * @return String
     */
    public String getMinSeq(String strSeq, String strTable, String strWhere,
                            String strResTypeID,
                            String strPrefix, String strSeqMode,
                            String strStartResID, int nSeqGap, int nLength) {

        // substr in Oracle is 1-based, so with a prefix, cutting starts just after it. For
        // example, prefix "AB" gives start 3. Without a prefix the start is 0, which Oracle treats
        // as 1.
        int nCutStartPos = 0;
        if (strPrefix != null && !strPrefix.equals("")) {
            nCutStartPos = strPrefix.length() + 1;
        }

        // strWhere must contain exactly one placeholder, which receives strResTypeID at index 1.
        // The LIKE placeholder added below for a prefix then becomes index 2.
        String strSql = (new StringBuffer()).append("select substr(").append(
                strSeq).append(",").append(nCutStartPos).append(",").
                append(
                nLength).append(") SEQ from ").
                append(strTable).
                append(" where ").append(strWhere).
                toString();

        if (strPrefix != null && !strPrefix.equals("")) {
            strSql = (new StringBuffer()).append(strSql)
                    .append(" and ")
                    .append(strSeq).append(" like ? ").
                    toString();
        }

        //在这里根据不同的序列号，增长规则，归并一下这个二个string，在最小的序列号没有出现空洞之前，应按这个族群里面的最大值来进行加1处理，如果有空洞，则按其排序中原始值来进行加1处理
        String strSeqMode0_MaxSeq = (new StringBuffer()).append(strSql).
                append(" order by SEQ ").toString();
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        Debug.println(strSeqMode0_MaxSeq);
        Debug.println("?=" + strResTypeID);

        String strStartResIDTmp = strStartResID;
        String strResMaxIndexNo = "";
        int strResMaxIndexNoTmp = 0;

        int ControlNo = 0;
        String MaxSeq = "";
        boolean bFindEmpty = false;

        // In mode "0", strStartResID must parse as an integer, or NumberFormatException escapes
        // before any connection is opened. In every other mode ControlNo stays 0, the loop below
        // does nothing and the result is a padded "0".
        if (strSeqMode.equals("0")) {
            ControlNo = Integer.parseInt(strStartResIDTmp);
        }

        try {
            con = getConnection();

            s = con.prepareStatement(strSeqMode0_MaxSeq);
            s.setString(1, strResTypeID);
            if (strPrefix != null && !strPrefix.equals("")) {
                s.setString(2, strPrefix + "%");
            }

            rs = s.executeQuery();

            // Rows arrive in ascending SEQ order. Values below ControlNo are skipped, and each
            // value equal to ControlNo moves it on by nSeqGap. The first value that differs marks
            // a hole. Example with start 1, gap 1 and rows 001, 002, 004: ControlNo goes 1, 2, 3,
            // then 4≠3 returns "3".
            while (rs.next()) {
                String strOldSeq = rs.getString("SEQ");

                if (strSeqMode.equals("0")) {
                    int nOldSeq;
                    try {
                        nOldSeq = Integer.parseInt(strOldSeq);
                    } catch (Exception ex) { //nOldSeq值有不能转换成Integer类型的值存在
                        // A SEQ that does not parse as an integer is skipped, so it neither fills
                        // nor opens a hole.
                        continue;
                    }

                    if (nOldSeq < ControlNo) {
                        continue;
                    }

                    if (ControlNo != nOldSeq) {
                        MaxSeq = String.valueOf(ControlNo);
                        bFindEmpty = true;
                        break;
                    }
                    ControlNo = nOldSeq + nSeqGap;
                }
            }

            // With no hole, the value after the last consecutive number is used. For example, rows
            // 001, 002, 003 with gap 1 give "4".
            if (!bFindEmpty) {
                MaxSeq = String.valueOf(ControlNo);
            }

            //序列号不足nLength位时在前面补0
            if (MaxSeq.length() < nLength) {
                String strZero = new String();
                for (int i = 1; i <= nLength - MaxSeq.length(); i++) {
                    strZero = (new StringBuffer()).append(strZero).
                            append("0").
                            toString();
                }
                MaxSeq = (new StringBuffer()).append(strZero).append(MaxSeq).
                        toString();
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") +
                strSeqMode0_MaxSeq);
        } finally {
            cleanUp(con, null, s, rs);
        }
        return MaxSeq;
    }

    /**
     * Uses the same SQL shape and placeholder rules as getMinSeq, but sorts SEQ descending. The
     * highest usable sequence plus nSeqGap becomes the next value, and holes are ignored.
     */
    public String getMaxSeq(String strSeq, String strTable, String strWhere,
                            String strResTypeID,
                            String strPrefix, String strSeqMode,
                            String strStartResID, int nSeqGap, int nLength) {
        int nCutStartPos = 0;
        if (strPrefix != null && !strPrefix.equals("")) {
            nCutStartPos = strPrefix.length() + 1;
        }

        String strSql = (new StringBuffer()).append("select substr(").append(
                strSeq).append(",").append(nCutStartPos).append(",").
                append(
                nLength).append(") SEQ from ").
                append(strTable).
                append(" where ").append(strWhere).
                toString();

        if (strPrefix != null && !strPrefix.equals("")) {
            strSql = (new StringBuffer()).append(strSql)
                    .append(" and ")
                    .append(strSeq).append(" like ? ").toString();
        }

        String strSeqMode0_MaxSeq = (new StringBuffer()).append(strSql).
                append(" order by SEQ desc").toString();
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        Debug.println(strSeqMode0_MaxSeq);

        String strStartResIDTmp = strStartResID;
        String strResMaxIndexNo = "";
        int strResMaxIndexNoTmp = 0;

        int ControlNo = 0;
        String MaxSeq = "";

        if (strSeqMode.equals("0")) {
            ControlNo = Integer.parseInt(strStartResIDTmp);
        }

        try {
            con = getConnection();

            s = con.prepareStatement(strSeqMode0_MaxSeq);
            s.setString(1, strResTypeID);
            if (strPrefix != null && !strPrefix.equals("")) {
                s.setString(2, strPrefix + "%");
            }

            rs = s.executeQuery();

            int nMaxSeq = 0;
            boolean bFinded = false;
            // Takes the first row whose SEQ parses as an integer and stops. For example, rows
            // "0041" and "0007" with gap 1 give "42", padded to "0042" when nLength is 4.
            while (rs.next()) {
                String strOldSeq = rs.getString("SEQ");

                if (strSeqMode.equals("0")) {
                    try {
                        nMaxSeq = Integer.parseInt(strOldSeq);
                    } catch (Exception ex) { //nOldSeq值有不能转换成Integer类型的值存在
                        continue;
                    }

                    bFinded = true;
                    MaxSeq = String.valueOf(nMaxSeq + nSeqGap);
                    break;
                }
            }

            // When no row parses, or the mode is not "0", the result falls back to the start
            // value, which is 0 outside mode "0".
            if (!bFinded) {
                MaxSeq = String.valueOf(ControlNo);
            }

            //序列号不足nLength位时在前面补0
            if (MaxSeq.length() < nLength) {
                String strZero = new String();
                for (int i = 1; i <= nLength - MaxSeq.length(); i++) {
                    strZero = (new StringBuffer()).append(strZero).
                            append("0").
                            toString();
                }
                MaxSeq = (new StringBuffer()).append(strZero).append(MaxSeq).
                        toString();
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") +
                strSeqMode0_MaxSeq);
        } finally {
            cleanUp(con, null, s, rs);
        }
        return MaxSeq;
    }

    /**
     * 根据名称规则中"序列号生成规则",查询序列号生成规则下的子序列号规则的总数
     * @param strRuleID String
     * @return String
     */
    public String GetSerialNoOptionCount(String strRuleID) {
        //strRuleID为规则的名称规则
        String strSql = (new StringBuffer()).append(
                "select count(c.option_id) SUM ").append(
                "from pub_name_option_serialno_rule d, pub_name_option c, pub_name_rule_detail b,pub_name_rule a ").
                append(
                " where  d.s_rule_id=c.option_value and c.option_id=b.option_id and b.rule_id=a.rule_id ").
                append("and a.rule_id=?").
                append(
                " and c.delete_state='0' and d.delete_state='0' and b.delete_state='0' and a.delete_state='0'").
                append(" and c.use_type='3' and name_rule='0'").
                toString();
        Connection con = null;
        PreparedStatement s = null;
        ResultSet rs = null;
        Debug.println(strSql);

        String strResTypeID = "0";

        try {
            con = getConnection();

            s = con.prepareStatement(strSql);
            s.setString(1, strRuleID);
            rs = s.executeQuery();

            // An aggregate count always returns one row, so the "0" default only stays when the
            // driver returns nothing.
            if (rs.next()) { //应该只有一行
                strResTypeID = rs.getString("SUM");
            }

        } catch (SQLException se) {
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strSql);
        } finally {
            cleanUp(con, null, s, rs);
        }

        return strResTypeID;
    }

    public static void main(String[] args) {
    }

    /**
     * 获取取小的名称
     * @return String
     */
    public String getMinName(Naming naming) {
        // The new NameModel is at once replaced by the one from naming.getNameInfo(), and all
        // serial-part changes go to that model.
        NameModel nameModel = new NameModel();
        nameModel = naming.getNameInfo();

        String strPin = "";
        String strBasisName = "";
        HashMap hmDB = new HashMap();

        PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
        Connection con = null;
        try {
            // Only parts of type 3 that have a non-empty call SQL are processed. The connection is
            // opened on the first such part and reused for the rest, so none is opened when no
            // part qualifies.
            for (int i = 0; i < nameModel.Size(); i++) {
                if (nameModel.GetPartType(i) == 3) {
                    strPin = nameModel.GetSQLCallStr(i);

                    if (strPin == null || strPin.equals("")) {
                        continue;
                    }

                    String strOptionID = nameModel.GetPartQuoteResID(i);

                    if (con == null) {
                        con = getConnection();
                    }
                    // The call SQL takes the part's quote resource id as its only parameter. Its
                    // rows, column 1 and column 2, are collected into hmDB keyed by column 1, and
                    // a repeated key keeps the last value.
                    stmt1 = con.prepareStatement(strPin);
                    stmt1.setString(1, strOptionID);
                    Debug.println(strPin);
                    Debug.println("?=" + strOptionID);
                    rs1 = stmt1.executeQuery();

                    String strLastOriginName = "";
                    String strLastSeq = "";
                    while (rs1.next()) {
                        strLastOriginName = rs1.getString(1);
                        strLastSeq = rs1.getString(2);

                        hmDB.put(strLastOriginName, strLastSeq);
                    }
                    rs1.close();

                    boolean bExist = true;

                    // SetSerialPartEx(i, 0) is applied again until the composed name is not found
                    // among hmDB's values, which are the column-2 strings.
                    while (bExist) {
                        nameModel.SetSerialPartEx(i, 0);
                        if (!hmDB.containsValue(nameModel.GetName())) {
                            bExist = false;
                        }
                    }

                    // The map is cleared so the next qualifying part is checked only against its
                    // own rows.
                    hmDB.clear();
                    naming.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetSequence") +
                                      "(最小空闲序号)");
                    naming.messageList.add(nameModel.GetOptionID(i) +
                                           MessageManagerImpl.getSystemResource().getMessage("partName") +
                                           nameModel.GetPartName(i));

                }
            }
        } catch (SQLException se) {
            se.printStackTrace();
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strPin);
        } finally {
            cleanUp(con, null, stmt1, rs1);
        }

        strBasisName = nameModel.GetName();

        return strBasisName;
    }

    /**
     * 选择序列号生成规则的选项所生成的序列号，选择实际存在的资源个数+1 （目录生成新名称时，选择的名称）
     * @param strSQL String               数据库查询语句
     * @param sResID  String  资源的久id
     * @return int
     */
    public int getCountNum(String strSQL, String sResID) {
        // A null or empty SQL means the part has no count query, and 0 is returned without
        // touching the database. Otherwise the arguments are handed on in exeSQLGetCount's (id,
        // SQL) order.
        if (strSQL != null && !strSQL.equals("")) { //序列号生成规则有对应SQL语句
            return exeSQLGetCount(sResID, strSQL);
        } else { //序列化生成规则序号SQL为空
            return 0;
        }
    }

    /**
     * 获取大的取名名称
     * @return String
     */
    public String getMaxName(Naming naming, boolean bMax) {

        NameModel nameModel = new NameModel();
        nameModel = naming.getNameInfo();

        String strPin = "";
        String strBasisName = "";

        HashMap hmDB = new HashMap();

        PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
        Connection con = null;

        try {
            for (int i = 0; i < nameModel.Size(); i++) {

                if (nameModel.GetPartType(i) == 3) {

                    strPin = nameModel.GetSQLCountStr(i);
                    if (strPin == null || strPin.equals("")) {
                        continue;
                    }
                    // Only the count from the rewritten query on the next lines is kept, because
                    // nCount is reassigned there.
                    int nCount = getCountNum(strPin, nameModel.GetPartQuoteResID(i));

                    // Replaces the literal text "in (0,1)" with "='0'", so a filter accepting both
                    // states counts only rows in state 0. For example, "state in (0,1)" becomes
                    // "state ='0'". Any other spelling, spacing or case is left unchanged.
                    String strNewPin = Pattern.compile("in \\(0,1\\)").matcher(strPin).replaceAll("='0'");

                    Debug.println(strNewPin);
                    Debug.println("?=" + nameModel.GetPartQuoteResID(i));
                    nCount = getCountNum(strNewPin, nameModel.GetPartQuoteResID(i));
                    // With bMax the index is one past the existing count; for example, 5 existing
                    // resources give 6. Without bMax the count itself is used.
                    if (bMax) {
                        nCount++;
                    }
                    // The index is set before the call SQL runs, so the name returned at the end
                    // reflects this count.
                    nameModel.SetIIndexNo(i, nCount);

                    strPin = nameModel.GetSQLCallStr(i);
                    String strOptionID = nameModel.GetPartQuoteResID(i);
                    if (con == null) {
                        con = getConnection();
                    }
                    stmt1 = con.prepareStatement(strPin);
                    stmt1.setString(1, strOptionID);
                    Debug.println(strPin);
                    Debug.println("?=" + strOptionID);
                    rs1 = stmt1.executeQuery();

                    String strLastOriginName = "";
                    String strLastSeq = "";
                    while (rs1.next()) {
                        strLastOriginName = rs1.getString(1);
                        strLastSeq = rs1.getString(2);

                        hmDB.put(strLastOriginName, strLastSeq);
                    }
                    rs1.close();

                    naming.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetSequence") +
                                           "(按照实际存在的资源数量得到的序号)");
                    naming.messageList.add(nameModel.GetOptionID(i) +
                                           MessageManagerImpl.getSystemResource().getMessage("partName") +
                                           nameModel.GetPartName(i));

                }
            }
        } catch (SQLException se) {
            se.printStackTrace();
            throw new DAOSysException(se.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strPin);
        } finally {
            cleanUp(con, null, stmt1, rs1);
        }

        strBasisName = nameModel.GetName();

        return strBasisName;
    }

    /**
     * 获取大的取名名称
     * @return String
     */
    public String getMaxSeqNameByExist(Naming naming, boolean bMax) {

        // Works like getMaxName but skips the call-SQL step. It opens no connection of its own,
        // because each count goes through exeSQLGetCount.
        NameModel nameModel = new NameModel();
        nameModel = naming.getNameInfo();

        String strPin = "";
        String strBasisName = "";

        try {
            for (int i = 0; i < nameModel.Size(); i++) {

                if (nameModel.GetPartType(i) == 3) {

                    strPin = nameModel.GetSQLCountStr(i);
                    if (strPin == null || strPin.equals("")) {
                        continue;
                    }

                    String strNewPin = Pattern.compile("in \\(0,1\\)").matcher(strPin).replaceAll("='0'");
                    Debug.println(strNewPin);
                    Debug.println("?=" + nameModel.GetPartQuoteResID(i));
                    int nCount = getCountNum(strNewPin, nameModel.GetPartQuoteResID(i));

                    if (bMax) {
                        nCount++;
                    }

                    nameModel.SetIIndexNo(i, nCount);
                    naming.messageList.add(MessageManagerImpl.getSystemResource().getMessage("successGetSequence") +
                                           "(按照实际存在的资源数量得到的序号)");
                    naming.messageList.add(nameModel.GetOptionID(i) +
                                           MessageManagerImpl.getSystemResource().getMessage("partName") +
                                           nameModel.GetPartName(i));

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DAOSysException(ex.getMessage() +
                MessageManagerImpl.getSystemResource().getMessage("name_message30") + strPin);
        }

        strBasisName = nameModel.GetName();
        return strBasisName;
    }
}
