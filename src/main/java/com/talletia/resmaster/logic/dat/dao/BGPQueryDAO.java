/*
 * Builds and runs an Oracle select over BGP records joined with subnet, operation, customer and
 * lookup tables, then returns one page of BGPQueryModel rows. getBGPInfo asks buildupSqlAnd for
 * filter clauses from a ParamsModel and appends the fixed outer-join conditions. When the first
 * parameter is IP_SEGMENT, it uses getAddrFirstSecond to turn that address into a subnet range
 * test. All matching rows are read into memory before paging, and the ParamsModel is updated in
 * place with the next start index, the total size and the more-rows flag. dealWithType is a
 * separate helper that appends one typed predicate to a caller's buffer.
 */
package com.talletia.resmaster.logic.dat.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.dat.model.BGPQueryModel;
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
 * Gets its connections and cleanUp from AbstractDAOImpl.
 */
public class BGPQueryDAO extends AbstractDAOImpl
{
    public BGPQueryDAO() throws DAOSysException {}

    public List getBGPInfo(ParamsModel paramsModel)
            throws DBFinderException
    {
        // Holds only the requested page; list below first collects every matching row.
        List resultList = Collections.synchronizedList(new LinkedList());

        List list = Collections.synchronizedList(new LinkedList());
        int count = 0;

        String aSchar = "";
        String IPADDR = new String();
        // Stays all zeros unless an IP_SEGMENT value is parsed below.
        int addrFirst_Second[] = new int[4];
        for (int m = 0; m < 4; m++) {
            addrFirst_Second[m] = 0;
        }
        String sqlString = "";

        // Fixed select and join prefix; it ends in "and " so the generated clauses can follow it
        // directly.
        String sqlRight = "SELECT h.OPR_NO as OPR_NO, j.CUST_NAME as CUST_NAME, j.CUST_NO as CUST_NO, a.NOTES AS notes,"
                + "a.IP_SEGMENT AS ip_segment, a.bgp_id AS bgp_id ,a.AS_NUMBER AS as_number, a.AS_NO as AS_NO,"
                + " c.DESC_CHINA AS CONNECT_TYPE, d.DESC_CHINA AS ADDRESS_RES, e.DESC_CHINA AS PURPOSE ,"
                + "f.DESC_CHINA AS OPR_STATE "
                + " FROM  DAT_BGP a, PUB_RESTRICTION c, PUB_RESTRICTION d, PUB_RESTRICTION e, PUB_RESTRICTION f, IPADDR_IPSUBNET g, PUB_OPERATION h, DAT_BGP_OPR i, pub_cust j "
                + "WHERE a.bgp_id = g.IP_SEGM_ID and a.bgp_id = i.bgp_id (+)"
                + "and i.opr_id = h.opr_id (+)"
                + "and h.CUST_ID = j.CUST_ID (+)"
                + "and ";

        // Every clause from buildupSqlAnd ends with " and ", so the remaining join conditions can
        // be appended straight after it; with no non-empty parameters it returns an empty string.
        sqlString = buildupSqlAnd(paramsModel);

        // The PUB_RESTRICTION joins are outer except the state one, so a row whose OPR_STATE_ID
        // has no match is dropped, and a null DELETE_STATE counts as not deleted.
        sqlString = sqlString + " a.CONNECT_TYPE = c.SERIAL_NO (+)"
                + "AND a.ADDRESS_RES = d.SERIAL_NO (+)"
                + "AND a.PURPOSE =e.SERIAL_NO (+)"
                + "AND a.OPR_STATE_ID =f.SERIAL_NO "
                + "and nvl(a.DELETE_STATE,'0')='0' ";

        // Only the first parameter is checked for IP_SEGMENT; buildupSqlAnd skips that property,
        // so here it is applied as a range test instead of a string comparison.
        SingleParamModel singleParamModel = paramsModel.getParam(0);
        if (singleParamModel.PropertyName.equalsIgnoreCase("IP_SEGMENT"))
        {
            aSchar = singleParamModel.Value;
            if ((!aSchar.equals(""))&&(aSchar!=null))
            {
                addrFirst_Second = getAddrFirstSecond(aSchar);
                long int_first = addrFirst_Second[0] * 256
                        + addrFirst_Second[1];
                long int_second = addrFirst_Second[2] * 256
                        + addrFirst_Second[3];
                // Keeps subnets with the same upper half whose span from SECOND_IPADDR to
                // SECOND_IPADDR+IPADDR_LONG contains the lower half.
                sqlString = sqlString
                        + " and g.FIRST_IPADDR=" + int_first
                        + " and g.SECOND_IPADDR<=" + int_second
                        + " and (g.SECOND_IPADDR+g.IPADDR_LONG)>="
                        + int_second;
            }
        }
        sqlString = sqlRight + sqlString;
        System.out.println(sqlString);

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            connection = getConnection();
            ps = connection.prepareStatement(sqlString);
            rs = ps.executeQuery();
            while (rs.next()) {
                count++;
                {
                    String AS_NO = new String();
                    String OPR_NO = new String();
                    String CUST_NAME = new String();
                    String CUST_NO = new String();
                    String BGPIP = new String();
                    String OFTEN_IP = new String();
                    String CONNECT_TYPE = new String();
                    String ADDRESS_RES = new String();
                    String PURPOSE = new String();
                    String OPR_STATE = new String();
                    String NOTES = new String();
                    String AS_NUMBER = new String();

                    AS_NO = rs.getString("AS_NO");
                    OPR_NO = rs.getString("OPR_NO");
                    CUST_NAME = rs.getString("CUST_NAME");
                    CUST_NO = rs.getString("CUST_NO");
                    BGPIP = rs.getString("bgp_id");

                    OFTEN_IP = rs.getString("ip_segment");
                    CONNECT_TYPE = rs.getString("CONNECT_TYPE");
                    ADDRESS_RES = rs.getString("ADDRESS_RES");
                    PURPOSE = rs.getString("PURPOSE");
                    OPR_STATE = rs.getString("OPR_STATE");
                    NOTES = rs.getString("notes");
                    AS_NUMBER = rs.getString("as_number");

                    // Arguments are positional and must keep BGPQueryModel's constructor order;
                    // bgp_id goes into BGPIP and ip_segment into OFTEN_IP.
                    list.add(new BGPQueryModel(
                            AS_NO,
                            OPR_NO,
                            CUST_NAME,
                            CUST_NO,
                            BGPIP,
                            OFTEN_IP,
                            CONNECT_TYPE,
                            ADDRESS_RES,
                            PURPOSE,
                            OPR_STATE,
                            NOTES,
                            AS_NUMBER));
                }
            }

            if ((count == 0) && (!aSchar.equals(""))){
            }
        } catch (SQLException e) {
            // SQL failures are rethrown as DAOSysException carrying the driver message,
            // transInfo_0054 and the select prefix.
            throw new DAOSysException(e.getMessage() + TransConstants.transInfo_0054
                    + sqlRight.toString());
        } finally {
            // Runs on success or failure, so the connection, statement and result set are
            // released.
            cleanUp(connection, null, ps, rs);
        }

        // Paging happens in memory: a step size of 0 becomes 100 and -1 becomes Integer.MAX_VALUE.
        // With start 0, size 0 and 250 rows, stop is 100 and hasMore is set. The next start index
        // becomes 100, the total size 250, and rows 0 to 99 are returned.
        int start = paramsModel.getStartIndex();
        int size = paramsModel.getStepSize();
        if (size == 0)
            size = 100;
        if (size == -1)
            size = 2147483647;
        int stop = start + size;
        if (stop > list.size())
            stop = list.size();
        if (list.size() > stop)
            paramsModel.setHasMore(true);
        paramsModel.setStartIndex(stop);

        paramsModel.setTotalSize(list.size());

        for (int i = start; i < stop; i++) {
            resultList.add(list.get(i));
        }

        return resultList;
    }

    /**
     * Turns each parameter with a non-empty Value into an a.<column> predicate ending in " and ".
     * IP_SEGMENT parameters are left out here because getBGPInfo handles them.
     */
    private String buildupSqlAnd(ParamsModel paramsModel) {
        String sql = new String();
        for (int i = 0; i < paramsModel.getParamsLenth(); i++) {
            SingleParamModel singleParamModel = paramsModel.getParam(i);
            if (!singleParamModel.Value.equals("")) {
                String TableName = singleParamModel.TableName.toUpperCase();

                String PropertyName = singleParamModel.PropertyName;

                PropertyName = "a." + PropertyName;
                if ((!singleParamModel.Condition.equalsIgnoreCase("MultipleValue")) 
                		&& (!PropertyName.equalsIgnoreCase("a.ip_segment"))) {
                    // Plain case: the column, the Condition text used as the operator, and the
                    // value quoted with any embedded quotes doubled.
                    sql = sql + " " + PropertyName + " " + singleParamModel.Condition + " '" + escapeQuotes(singleParamModel.Value) + "'" + " and ";
                }
                else if (!PropertyName.equalsIgnoreCase("a.ip_segment")) {
                    // MultipleValue case: the Value is split on ^ and written out as one
                    // parenthesised group.
                    StringTokenizer st = new StringTokenizer(
                            singleParamModel.Value, "^");
                    int paramsNum = 0;
                    sql = sql + "(";
                    // tokens cycle through: column, operator, quoted value, connector
                    while (st.hasMoreTokens()) {
                        // The column name is written without consuming a token, so tokens are read
                        // as operator, value, connector triples. For example, "=^1^or^=^2" on
                        // AS_NO yields ( a.AS_NO <op> '1' <conn> a.AS_NO <op> '2'), with operators
                        // and connectors passed through EQPQueryDAO.checkOperator and
                        // checkConnector.
                        if (paramsNum == 0)
                            sql = sql + " " + PropertyName;
                        else if (paramsNum == 2)
                            sql = sql + " '" + escapeQuotes(st.nextToken()) + "'";
                        else

                            sql = sql + " " + (paramsNum == 3 ? EQPQueryDAO.checkConnector(st.nextToken()) : EQPQueryDAO.checkOperator(st.nextToken()));

                        paramsNum++;

                        // Wraps after the connector, so the next token begins a new column,
                        // operator, value group.
                        if (paramsNum == 4)
                            paramsNum = 0;
                    }
                    sql = sql + ") and ";
                }
            }
        }
        return sql;
    }

    // doubles single quotes so a value stays inside its SQL string literal
    private static String escapeQuotes(String value) {
        // A null value passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Appends one predicate to sql by type code. Codes 1, 2 and 3 parse the value as int, float
     * and double and append it unquoted, so a non-numeric value throws NumberFormatException.
     * Codes 4, 6 and 7 quote the value, and 5 wraps it in TO_DATE. Any other code throws
     * DAOSysException with transInfo_0055.
     */
    public void dealWithType(StringBuffer sql, String PropertyName, String condition, int type, String value)
    {
        sql.append(" ");
        switch (type) {
            case 1:
                sql.append(PropertyName);
                sql.append(" ");
                sql.append(condition);
                sql.append(" ");
                sql.append(Integer.parseInt(value));
                break;
            case 2:
                sql.append(PropertyName);
                sql.append(" ");
                sql.append(condition);
                sql.append(" ");
                sql.append(Float.parseFloat(value));
                break;
            case 3:
                sql.append(PropertyName);
                sql.append(" ");
                sql.append(condition);
                sql.append(" ");
                sql.append(Double.parseDouble(value));
                break;
            case 4:
                sql.append(PropertyName);
                sql.append(" ");
                sql.append(condition);
                sql.append(" ");
                sql.append("'");
                sql.append(escapeQuotes(value));
                sql.append("'");
                break;
            case 5:
                // Only the date case adds the a. alias itself; the other cases use PropertyName as
                // given.
                PropertyName = "a." + PropertyName;
                sql.append(PropertyName);
                sql.append(" ");
                sql.append(condition);
                sql.append(" ");
                sql.append("TO_DATE('"); sql.append(escapeQuotes(value)); sql.append("','");
                // The format mask follows the value's shape: a '-' adds the date part and a ':'
                // adds the time part, so a value with both gets 'YYYY-MM-DD  HH24:MI:SS'.
                if (value.indexOf("-") != -1) {
                    sql.append("YYYY-MM-DD  ");
                }
                if (value.indexOf(":") != -1) {
                    sql.append("HH24:MI:SS");
                }
                sql.append("')");
                break;
            // Falls through to case 7, so type 6 is quoted the same way.
            case 6:

            case 7:
                sql.append(PropertyName);
                sql.append(" ");
                sql.append(condition);
                sql.append(" ");
                sql.append("'");
                sql.append(escapeQuotes(value));
                sql.append("'");
                break;
            default:
                throw new DAOSysException(TransConstants.transInfo_0055);
        }
    }

    public int[] getAddrFirstSecond(String input) {
        int i = 0;
        int[] addrFirst_Second = new int[4];

        int end = input.length();

        int flag = input.indexOf("%");
        String aInput = input;
        if (flag != -1)
        {
            aInput = input.substring(flag + 1, end - 1);
            end = aInput.length();
        }

        for (int m = 0; m < 3; m++) {
            int flag1 = aInput.indexOf(".");
            if (flag1 != -1) {
                String addr = aInput.substring(0, flag1);
                addrFirst_Second[m] = Integer.parseInt(addr);

                // end is reset after each cut so the next substring bound fits the shortened text.
                aInput = aInput.substring(flag1 + 1, end);
                end = aInput.length();
            }
            else {
                i = 1;
            }
        }

        if (i == 0) {
            int flag2 = aInput.indexOf("/");
            if (flag2 == -1) {
                String addr = aInput;
                addrFirst_Second[3] = Integer.parseInt(addr);
            }
            else {
                String addr = aInput.substring(0, flag2);
                addrFirst_Second[3] = Integer.parseInt(addr);
            }
        }

        return addrFirst_Second;
    }
}
