/*
 * Queries IP allocation history with a select list and filters driven by a ParamsModel, and
 * returns one page of IPAllotHisQueryModel objects. getAllotHisInfo resolves each parameter's
 * table through findPropertyTableName, builds the column list and outer-joined FROM clause, and
 * takes its filter text from buildupSqlWhere, which calls dealWithType for multi-value date
 * conditions. When nothing matches and the first parameter is an IP_SEGMENT value,
 * getAddrFirstSecond splits that address so a second query, filtered by buildupSqlWhere2, can look
 * for the subnet that contains it. Results are paged in memory, and the ParamsModel receives the
 * next start index, the total size and a more-rows flag.
 */
package com.talletia.resmaster.logic.ipmanage.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.ipmanage.model.IPAllotHisQueryModel;
import com.talletia.resmaster.pipeline.sysrequest.model.ParamsModel;
import com.talletia.resmaster.pipeline.sysrequest.model.SingleParamModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * IP配置查询,如果IP查询为空，则向前查找
 */

public class IPAllotHisQueryDAO extends AbstractDAOImpl {

    /**
     * constructor
     * 
     * @throws DAOSysException
     */
    public IPAllotHisQueryDAO() throws DAOSysException {
    }// IPAllotHisQueryDAO~

    /**
     * The TableName written into every SingleParamModel by the first loop is read again by both
     * where builders and by the row readers, so that loop must finish before anything else uses
     * the parameters. Throws DBFinderException when a property has no table or an unsupported
     * name, and DAOSysException when the SQL fails.
     */
    public List getAllotHisInfo(ParamsModel pm) throws DBFinderException {
        List out = Collections.synchronizedList(new LinkedList());
        List pmlist = Collections.synchronizedList(new LinkedList());
        String tableName;
        String strSql;
        String ipsegment = "";
        // Receives the four address parts from getAddrFirstSecond when the fallback query runs.
        int[] firstSecond = {0, 0, 0, 0};

        Connection objConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        SingleParamModel spm = null;
        int firstAddr = 0;
        int secondAddr = 0;
        int count = 0;
        strSql = "select a.ACTION_SCP,e.IP_USER_NAME, ";
        for (int i = 0; i < pm.getParamsLenth(); i++) {
            spm = pm.getParam(i);
            // One database lookup per parameter, each on its own connection.
            tableName = findPropertyTableName(spm.PropertyID);
            if ((tableName == null) || tableName.equals("")) {
                throw new DBFinderException(TransConstants.transInfo_0139
                        + String.valueOf(spm.PropertyID)
                        + TransConstants.transInfo_0140);
            }
            tableName = tableName.toUpperCase();

            spm.TableName = tableName;
            // Only names that start with a letter or underscore and continue with letters, digits,
            // _, $ or # are spliced into the SQL; any other name is rejected before a query runs.
            if (!spm.PropertyName.matches("[A-Za-z_][A-Za-z0-9_$#]*"))
                throw new DBFinderException("Unsupported property name: " + spm.PropertyName);
            // The table picks the alias: a, b and g select the property's own column, while
            // citynet, node and kind always select a fixed name column. The citynet name is
            // aliased area_name2 so it cannot clash with a column from b, which is the same
            // IPADDR_AREA table. A table outside these six adds no column.
            if (tableName.equalsIgnoreCase("ipaddr_allot_his"))
                strSql = strSql + "a." + spm.PropertyName + ",";
            if (tableName.equalsIgnoreCase("ipaddr_area"))
                strSql = strSql + "b." + spm.PropertyName + ",";
            if (tableName.equalsIgnoreCase("ipaddr_citynet"))
                strSql = strSql + "c.area_name " + "area_name2" + ",";
            if (tableName.equalsIgnoreCase("ipaddr_node"))
                strSql = strSql + "d.node_name,";
            if (tableName.equalsIgnoreCase("ipaddr_kind"))
                strSql = strSql + "f.addr_kind_name,";
            if (tableName.equalsIgnoreCase("ipaddr_purpose"))
                strSql = strSql + "g." + spm.PropertyName + ",";
        } //end for
        // Drops the comma left after the last selected column.
        strSql = strSql.substring(0, strSql.length() - 1);

        strSql = strSql
                + " from IPADDR_ALLOT_HIS"
                + "  a , IPADDR_AREA b , IPADDR_AREA  c , IPADDR_NODE d , IPADDR_USER e , IPADDR_KIND"
                + "  f , IPADDR_PURPOSE  g ";

        // The (+) marks make every table except a an Oracle outer join, so a history row is kept
        // even without matching area, node, user, kind or purpose rows. Rows whose DELETE_STATE is
        // not '0' (null counts as '0') are excluded from a, b, c and d only.
        String wherestr = " a.IP_USER_ID=e.IP_USER_ID(+)"
                + " and a.AREA_ID=b.AREA_ID(+)"
                + " and a.CITYNET_ID=c.AREA_ID(+)"
                + " and a.ADDR_KIND_ID=f.ADDR_KIND_ID(+)"
                + " and a.PURPOSE_ID=g.PURPOSE_ID(+)"
                + " and a.NODE_ID=d.NODE_ID(+)"
                + " and nvl(a.DELETE_STATE,'0')='0'"
                + " and nvl(b.DELETE_STATE,'0')='0'"
                + " and nvl(d.DELETE_STATE,'0')='0'"
                + " and nvl(c.DELETE_STATE,'0')='0'";

        // buildupSqlWhere returns either an empty string or conditions that each end in " and ",
        // so the join conditions in wherestr always complete the clause.
        String sqlWhere = " WHERE " + buildupSqlWhere(pm);
        // strSql keeps only the select/from part so the fallback query can reuse it
        String querySql = strSql + sqlWhere + wherestr
                + "  ORDER BY " + " a.OPERATE_DATE DESC ";
        System.out.println(querySql);
        try {

            objConn = getConnection();
            pstmt = objConn.prepareStatement(querySql);
            rs = pstmt.executeQuery();
            // Only the first parameter can trigger the fallback, and only when its property is
            // IP_SEGMENT; this line needs pm to hold at least one parameter.
            spm = pm.getParam(0);
            if (spm.PropertyName.equalsIgnoreCase("IP_SEGMENT"))
                ipsegment = spm.Value;
            while (rs.next()) {
                count++;
                // The first two columns are always ACTION_SCP and IP_USER_NAME; the rest are read
                // by column name, so their order in the select list does not matter.
                int num = 1;
                String actionscp = rs.getString(num++);
                String name = rs.getString(num++);
                // tmp is indexed by parameter position, so a history column lands only in its own
                // parameter's slot; only slots 0, 6 and 7 reach the model, and slots left unset
                // stay null.
                String tmp[] = new String[8];
                String area_name = new String();
                String citynet_name = new String();
                String node_name = new String();
                String kind_name = new String();
                String purpose_name = new String();
                for (int i = 0; i < pm.getParamsLenth(); i++) {
                    tableName = pm.getParam(i).TableName;
                    tableName = tableName.toUpperCase();
                    String propertyName = pm.getParam(i).PropertyName;
                    if (tableName.equalsIgnoreCase("ipaddr_allot_his"))
                        tmp[i] = rs.getString(propertyName);
                    if (tableName.equalsIgnoreCase("ipaddr_area"))
                        area_name = rs.getString(propertyName);
                    if (tableName.equalsIgnoreCase("ipaddr_citynet"))
                        citynet_name = rs.getString("area_name2");
                    if (tableName.equalsIgnoreCase("ipaddr_node"))
                        node_name = rs.getString("node_name");
                    if (tableName.equalsIgnoreCase("ipaddr_kind"))
                        kind_name = rs.getString("addr_kind_name");
                    if (tableName.equalsIgnoreCase("ipaddr_purpose"))
                        purpose_name = rs.getString(propertyName);
                }

                pmlist.add(new IPAllotHisQueryModel(actionscp, name,
                        tmp[0], area_name, citynet_name, node_name, kind_name,
                        purpose_name, tmp[6], tmp[7]));
            }

            // The fallback runs only when the first query returned no rows and an IP segment value
            // was given.
            if (count == 0 && !ipsegment.equals("")) { // 找不到数据,在向前数据查找
                // The first connection, statement and result set are released here because the
                // variables are reassigned for the second query; the finally block then releases
                // the second set.
                cleanUp(objConn, null, pstmt, rs);
                firstSecond = getAddrFirstSecond(ipsegment);
                firstAddr = firstSecond[0] * 256 + firstSecond[1];
                secondAddr = firstSecond[2] * 256 + firstSecond[3];
                // A pattern such as 10.20.% leaves the last two parts at 0, so secondAddr is 0 and
                // no fallback query runs.
                if (secondAddr > 0) {
                    // The first parameter is left out of this filter because the subnet range
                    // below replaces it.
                    sqlWhere = " WHERE " + buildupSqlWhere2(pm);
                    // strSql held only the select and from parts so the subnet table h can be
                    // added here; it joins on a.ip_segment.
                    strSql = strSql + ",ipaddr_ipsubnet h ";
                    wherestr = wherestr + " and h.ip_segment=a.ip_segment ";
                    // Matches subnets with the same first half whose range strictly contains the
                    // address: with SECOND_IPADDR 7680 and IPADDR_LONG 64 the range 7680 to 7744
                    // contains 7720, but a subnet that starts exactly at 7720 does not match.
                    strSql = strSql + sqlWhere + wherestr + " and h.FIRST_IPADDR="
                            + firstAddr + " and (h.SECOND_IPADDR<" + secondAddr
                            + " and h.SECOND_IPADDR+h.IPADDR_LONG>" + secondAddr
                            + ")" + "  ORDER BY "
                            + "h.FIRST_IPADDR,h.SECOND_IPADDR,h.IPADDR_LONG ";
                    objConn = getConnection();
                    System.out.println(strSql);
                    pstmt = objConn.prepareStatement(strSql);

                    rs = pstmt.executeQuery();

                    // Rows are read exactly as in the first query, with the same slot rules for
                    // tmp.
                    while (rs.next()) {
                        int num = 1;
                        String actionscp = rs.getString(num++);
                        String name = rs.getString(num++);
                        String tmp[] = new String[8];
                        String area_name = new String();
                        String citynet_name = new String();
                        String node_name = new String();
                        String kind_name = new String();
                        String purpose_name = new String();
                        for (int i = 0; i < pm.getParamsLenth(); i++) {
                            tableName = pm.getParam(i).TableName;
                            tableName = tableName.toUpperCase();
                            String propertyName = pm.getParam(i).PropertyName;
                            if (tableName.equalsIgnoreCase("ipaddr_allot_his"))
                                tmp[i] = rs.getString(propertyName);
                            if (tableName.equalsIgnoreCase("ipaddr_area"))
                                area_name = rs.getString(propertyName);
                            if (tableName.equalsIgnoreCase("ipaddr_citynet"))
                                citynet_name = rs.getString("area_name2");
                            if (tableName.equalsIgnoreCase("ipaddr_node"))
                                node_name = rs.getString("node_name");
                            if (tableName.equalsIgnoreCase("ipaddr_kind"))
                                kind_name = rs.getString("addr_kind_name");
                            if (tableName.equalsIgnoreCase("ipaddr_purpose"))
                                purpose_name = rs.getString(propertyName);
                        }

                        IPAllotHisQueryModel iphismodel = new IPAllotHisQueryModel(
                                actionscp, name, tmp[0], area_name,
                                citynet_name, node_name, kind_name, purpose_name,
                                tmp[6], tmp[7]);
                        if (iphismodel != null)
                            pmlist.add(iphismodel);
                    }
                }
            }

        } catch (SQLException e) {
            // The message carries strSql, which during the first query holds only the select and
            // from parts.
            throw new DAOSysException(
                    e.getMessage() + TransConstants.transInfo_0141
                            + strSql.toString());
        } finally {
            cleanUp(objConn, null, pstmt, rs);
        }

        int startIndex = pm.getStartIndex();
        int stepSize = pm.getStepSize();

        // A stepSize of 0 means a default page of 100, and -1 means every remaining row.
        if (stepSize == 0) {
            stepSize = 100;
        }
        if (stepSize == -1) {
            stepSize = Integer.MAX_VALUE;
        }
        // With 250 rows, startIndex 100 and stepSize 0: endIndex is 200, hasMore is set because
        // 250 > 200, the next startIndex becomes 200, and rows 100 to 199 are returned.
        int endIndex = startIndex + stepSize;

        if (endIndex > pmlist.size()) {
            endIndex = pmlist.size();
        }

        // hasMore is only ever set to true here, never cleared.
        if (pmlist.size() > endIndex) {
            pm.setHasMore(true);
        }

        pm.setStartIndex(endIndex);
        pm.setTotalSize(pmlist.size());

        for (int i = startIndex; i < endIndex; i++) {
            out.add(pmlist.get(i));
        }

        return out;
    } // getAllotHisInfo~

    /**
     * Returns the property's field_update_table, or an empty string when no row exists; the caller
     * treats both empty and null as an error.
     */
    private String findPropertyTableName(int propertyId) {
        String tableName = new String();
        String sql = "SELECT field_update_table FROM pub_object_property WHERE property_id=?";

        Connection objConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            objConn = getConnection();
            pstmt = objConn.prepareStatement(sql);
            pstmt.setInt(1, propertyId);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                int num = 1;
                tableName = rs.getString(num++);
            }
        } catch (SQLException e) {
            throw new DAOSysException(e.getMessage()
                    + TransConstants.transInfo_0142 + sql.toString());
        } finally {
            cleanUp(objConn, null, pstmt, rs);
        }

        return tableName;
    } // findPropertyTableName~

    /**
     * Builds filter text from every parameter with a non-empty Value, each condition ending in "
     * and ". TableName must already be set on each parameter by getAllotHisInfo.
     */
    private String buildupSqlWhere(ParamsModel pm) {
        String out = new String();
        String sql = "";

        for (int i = 0; i < pm.getParamsLenth(); i++) {
            SingleParamModel spm = pm.getParam(i);

            // find out the field name
            if (!spm.Value.equals("")) {
                String strTmp = spm.TableName.toUpperCase();
                String struu = spm.PropertyName;

                if (strTmp.equalsIgnoreCase("ipaddr_allot_his")) {
                    // Type 5 is a date: cutting the column down to its day through to_char and
                    // to_date lets an equality match anything on that day.
                    if (spm.Type == 5) {
                        struu = " to_date(to_char(a." + struu
                                + ",'yyyy-mm-dd'), 'yyyy-mm-dd')";
                    } else
                        struu = "a." + struu;
                }
                // Lookup tables are filtered on their id column, not on the name column the select
                // list shows, so Value must hold an id.
                if (strTmp.equalsIgnoreCase("ipaddr_area"))
                    struu = "b.area_id";
                if (strTmp.equalsIgnoreCase("ipaddr_citynet"))
                    struu = "c.area_id";
                if (strTmp.equalsIgnoreCase("ipaddr_node"))
                    struu = "d.node_id";
                if (strTmp.equalsIgnoreCase("ipaddr_kind"))
                    struu = "f.addr_kind_id";
                if (strTmp.equalsIgnoreCase("ipaddr_purpose"))
                    struu = "g.purpose_id";

                // Operators and connectors are passed through IPWEBQueryDAO.checkSqlToken with its
                // operator or connector list, and values go into single quotes with quotes doubled
                // by escapeSql.
                if (!spm.Condition.equalsIgnoreCase("MultipleValue")) {
                    if (spm.Type != 5) {
                        sql = " " + struu + " " + IPWEBQueryDAO.checkSqlToken(spm.Condition, IPWEBQueryDAO.SQL_OPERATORS)
                                + " '" + escapeSql(spm.Value) + "'" + " and ";
                    } else {
                        sql = " " + struu + " " + IPWEBQueryDAO.checkSqlToken(spm.Condition, IPWEBQueryDAO.SQL_OPERATORS)
                                + "to_date" + "('" + escapeSql(spm.Value) + "'," + "'"
                                + "yyyy-mm-dd" + "'" + ")" + " and ";
                    }

                    out = out + sql;
                } else { // 当为多值时，不能按传统的方式组装参数。因为时间时多值是，比较麻烦
                    // 字符型多值，直接修改一下,在后面加and,不做处理
                    if (spm.Type != 5) {
                        // Tokens split on ^ run in cycles of four positions: position 0 writes the
                        // column without consuming a token, then come the operator, the quoted
                        // value and the connector. For Value "=^A^or^=^B" this yields "( col = 'A'
                        // or col = 'B') and ".
                        int j = 0;
                        StringTokenizer st1 = new StringTokenizer(spm.Value,
                                "^");
                        // sql starts from out so earlier conditions are kept when out is replaced
                        // below.
                        sql = out + "(";
                        while (st1.hasMoreTokens()) {
                            if (j == 0) {
                                sql = sql + " " + struu;
                            } else if (j == 2) {
                                sql = sql + " " + "'" + escapeSql(st1.nextToken()) + "'";
                            } else {
                                sql = sql + " " + IPWEBQueryDAO.checkSqlToken(st1.nextToken(), j == 1 ? IPWEBQueryDAO.SQL_OPERATORS : IPWEBQueryDAO.SQL_CONNECTORS);

                            }

                            if (++j == 4)
                                j = 0;
                        } // end while
                        sql = sql + ") and ";
                        out = sql;
                    } else {
                        // tokens come in groups of three: condition, value, and/or

                        StringTokenizer st1 = new StringTokenizer(spm.Value,
                                "^");
                        // Tokens come in cycles of three: operator, value, connector.
                        int j = 0;
                        String strFields = null; // condition of the current value
                        String strNextField;
                        StringBuffer strResult;

                        sql = out + " (";
                        // loop to get the conditions of filling
                        while (st1.hasMoreTokens()) {
                            strNextField = st1.nextToken();
                            sql = sql + " ";

                            switch (j++ % 3) {
                            case 0: // condition
                                strFields = IPWEBQueryDAO.checkSqlToken(strNextField, IPWEBQueryDAO.SQL_OPERATORS);
                                break;
                            case 1: // value
                                // set the parameter according the field type
                                strResult = new StringBuffer(sql);
                                // dealWithType gets the bare PropertyName, not struu, and prefixes
                                // a. itself for type 5, so these values are compared with the full
                                // date-time column and not the day-truncated form.
                                dealWithType(strResult, spm.PropertyName,
                                        strFields, spm.Type, escapeSql(strNextField)); // struu,
                                                                            // condition,
                                                                            // type,
                                                                            // Value
                                sql = strResult.toString();
                                break;
                            case 2: // and or
                                sql = sql + IPWEBQueryDAO.checkSqlToken(strNextField, IPWEBQueryDAO.SQL_CONNECTORS);
                                break;

                            } // end switch

                        } // end while
                        sql = sql + " ) and ";
                        out = sql;
                    }
                }
            } // end if(!spm.Value.equals(""))

        } // end for

        return out;
    } // buildupSqlWhere~

    /**
     * Uses the same single-value mapping as buildupSqlWhere, but starts at the second parameter
     * and leaves out MultipleValue conditions and any condition whose column text is ip_segment.
     */
    private String buildupSqlWhere2(ParamsModel pm) {
        String out = new String();
        String sql = "";

        for (int i = 1; i < pm.getParamsLenth(); i++) {
            SingleParamModel spm = pm.getParam(i);

            // find out the field name
            if (!spm.Value.equals("")) {
                String strTmp = spm.TableName.toUpperCase();
                String struu = spm.PropertyName;

                if (strTmp.equalsIgnoreCase("ipaddr_allot_his")) {
                    if (spm.Type == 5) {
                        struu = " to_date(to_char(a." + struu
                                + ",'yyyy-mm-dd'), 'yyyy-mm-dd')";
                    } else
                        struu = "a." + struu;
                }
                if (strTmp.equalsIgnoreCase("ipaddr_area"))
                    struu = "b.area_id";
                if (strTmp.equalsIgnoreCase("ipaddr_citynet"))
                    struu = "c.area_id";
                if (strTmp.equalsIgnoreCase("ipaddr_node"))
                    struu = "d.node_id";
                if (strTmp.equalsIgnoreCase("ipaddr_kind"))
                    struu = "f.addr_kind_id";
                if (strTmp.equalsIgnoreCase("ipaddr_purpose"))
                    struu = "g.purpose_id";

                if (!spm.Condition.equalsIgnoreCase("MultipleValue")
                        && !struu.equalsIgnoreCase("ip_segment")) {
                    if (spm.Type != 5) {
                        sql = " " + struu + " " + IPWEBQueryDAO.checkSqlToken(spm.Condition, IPWEBQueryDAO.SQL_OPERATORS)
                                + " '" + escapeSql(spm.Value) + "'" + " and ";
                    } else {
                        sql = " " + struu + " " + IPWEBQueryDAO.checkSqlToken(spm.Condition, IPWEBQueryDAO.SQL_OPERATORS)
                                + "to_date" + "('" + escapeSql(spm.Value) + "'," + "'"
                                + "yyyy-mm-dd" + "'" + ")" + " and ";
                    }

                    out = out + sql;
                }
            }
        }
        return out;
    } // buildupSqlWhere2~

    /**
     * Doubles each single quote so the value stays inside its quoted SQL literal; null passes
     * through as null.
     */
    private static String escapeSql(String s) {
        return s == null ? null : s.replaceAll("'", "''");
    }

    public int[] getAddrFirstSecond(String str) {
        boolean isClass = false;
        int[] buf = new int[4];
        String strTemp = str;

        // 去掉查询值中的 % 通配符
        int nCount = strTemp.length();
        int nTemp = strTemp.indexOf("%");
        if (nTemp != -1) {
            strTemp = strTemp.replaceAll("%", "");
            nCount = strTemp.length();
        }

        // IP 地址前三个;
        for (int i = 0; i < 3; i++) {
            // Each pass takes the text before the next dot; once no dot is left, isClass stops the
            // fourth part from being parsed.
            nTemp = strTemp.indexOf(".");
            if (nTemp != -1) {
                buf[i] = Integer.parseInt(strTemp.substring(0, nTemp));
                strTemp = strTemp.substring(nTemp + 1, nCount);
                nCount = strTemp.length();
            } else
                isClass = true;
        }
        // IP 地址第四个
        if (!isClass) {
            // The fourth part ends at an optional /, so a prefix length is dropped.
            nTemp = strTemp.indexOf("/");
            if (nTemp == -1) {
                buf[3] = Integer.parseInt(strTemp);
            } else {
                buf[3] = Integer
                        .parseInt(strTemp.substring(0, nTemp));
            }
        }
        return buf;
    } // getAddrFirstSecond~

    /**
     * dealWithType
     * 
     * @param buff
     *            StringBuffer
     * @param struu
     *            String
     * @param condition
     *            String
     * @param type
     *            int
     * @param dvalue
     *            String
     */
    public void dealWithType(StringBuffer buff, String struu, String condition,
            int type, String dvalue) {
        // set the parameter according the field type
        buff.append(" ");
        // Types 1 to 3 parse the value, so a non-numeric value throws NumberFormatException and
        // only the parsed number reaches the SQL. Types 4, 6 and 7 write the value as a quoted
        // string, and any other type throws DAOSysException.
        switch (type) {
        case 1: // int
            buff.append(struu);
            buff.append(" ");
            buff.append(condition);
            buff.append(" ");
            buff.append(Integer.parseInt(dvalue));
            break;
        case 2: // float
            buff.append(struu);
            buff.append(" ");
            buff.append(condition);
            buff.append(" ");
            buff.append(Float.parseFloat(dvalue));
            break;
        case 3: // double
            // Type = 3时,希望按照双精度型处理
        	buff.append(struu);
            buff.append(" ");
            buff.append(condition);
            buff.append(" ");
            buff.append(Double.parseDouble(dvalue));
            break;
        case 4: // string
            buff.append(struu);
            buff.append(" ");
            buff.append(condition);
            buff.append(" ");
            buff.append("'");
            buff.append(dvalue);
            buff.append("'");
            break;
        // The format mask follows the value: a - adds the date part and a : adds the time part, so
        // a value with both gets a date-time mask and a value with neither gets an empty mask.
        case 5: // datetime
            buff.append("a." + struu);
            buff.append(" ");
            buff.append(condition);
            buff.append(" ");
            buff.append("TO_DATE(" + "'");
            buff.append(dvalue);
            buff.append("'," + "'");
            if ((dvalue.indexOf("-")) != -1)
                buff.append("YYYY-MM-DD  ");
            if (dvalue.indexOf(":") != -1)
                buff.append("HH24:MI:SS");
            buff.append("')");
            break;
        case 6:
        case 7:
            buff.append(struu);
            buff.append(" ");
            buff.append(condition);
            buff.append(" ");
            buff.append("'");
            buff.append(dvalue);
            buff.append("'");
            break;
        default:
            throw new DAOSysException(TransConstants.transInfo_0143);
        }
    } // dealWithType~

    /**
     * test only.
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) {
        // Only constructs the DAO, which runs the AbstractDAOImpl setup.
        new IPAllotHisQueryDAO();
    }// main~

}
