package com.talletia.resmaster.helpers;

import java.io.ByteArrayInputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * <p>Title:资源管理系统 </p>
 * <p>Description: 个例分页调用的类</p>
 */
public class DAOUtils {

    /**
     * Prefix for the generated column names alias0, alias1, ... that replace the caller's own
     * aliases, so the outer SELECT can list every column by a known name.
     */
    private static String ALIAS = "alias"; //动态替换别名

	public DAOUtils() {

	}

	/**
	 * Sets a binary stream as a PreparedStatement value.
	 * @param ps the preparedStatement
	 * @param idx index into prepared statement to set binary stream as a value
	 * @param buf
	 * @throws SQLException
	 */
	public static void setBlob(PreparedStatement ps, int idx, byte[] buf)
			throws SQLException {
		// The length is passed so the driver reads exactly buf.length bytes from the stream; a
		// null buf throws NullPointerException before ps is touched.
		ps.setBinaryStream(idx, new ByteArrayInputStream(buf), buf.length);
	}

	/**
	 * Gets a binary stream as a ResultSet value.
	 * @param rset the resultSet
	 * @param idx index into result set to get binary stream as a value
	 * @return byte[]
	 * @throws SQLException
	 */
	public static byte[] getBlob(ResultSet rset, int idx) throws SQLException {
		// JDBC returns null here for a SQL NULL column, and null bytes are then returned.
		Blob blob = rset.getBlob(idx);
		if (blob == null) return null;

		// Blob positions start at 1, and the length must fit in an int because of the cast.
		return blob.getBytes(1, (int) blob.length());
	}

	 /**
	 * It is used for ORACLE,.
	 * make the SQL Statement succeed to "fetch", need be handled once.
	 * @param sql String this sql statement must be contain "as".
	 * @param startRow int
     */
	public static String populateQuery(String sql, int startRow) {
		// Wraps an Oracle query so only rows from startRow on are returned. For example, "SELECT
		// A.X as a, A.Y as b FROM T" with startRow 1 becomes " SELECT * FROM (  SELECT  alias0 ,
		// alias1 ,  ROWNUM row$#num  FROM (SELECT A.X as alias0 , A.Y as alias1  FROM T ) ) WHERE
		// row$#num >= 1".
		StringBuffer sb1 = new StringBuffer();
		// Only the first " FROM " (spaces on both sides, any case) is used. Without one, fromIndex
		// is -1 and substring throws StringIndexOutOfBoundsException.
		int fromIndex = sql.toUpperCase().indexOf(" FROM ");
		StringTokenizer st = new StringTokenizer(sql.substring(0, fromIndex),
				",");
		int i = 0;
		String str = null;
		int index = 0;
		while (st.hasMoreTokens()) {
			str = st.nextToken();
			// Each comma-separated item must contain a lowercase "as", and its first "as" must be
			// the alias keyword. A column name holding "as" is cut at that point. A comma inside a
			// function call also splits the item.
			if ((index = str.indexOf("as")) != 0) {
				sb1.append(str.substring(0, index + 2) + " ");
                sb1.append(ALIAS + (i++));
				sb1.append(" , ");
			}

		}
		// Drops the trailing ", " left by the loop. If no item was appended, the length is
		// negative and substring throws.
		sb1 = new StringBuffer(sb1.substring(0, sb1.toString().length() - 2));
		sb1.append(sql.substring(fromIndex, sql.length()));

        // i now holds the last alias number, so the loop below emits alias0 to alias(i).
        i--;
		sql = sb1.toString();

		//make all the fields as param
        sb1 = new StringBuffer(" SELECT ");
        for (int j = 0; j <= i; j++) {
			sb1.append(ALIAS + (j) + " , ");
		}
		// ROWNUM is taken in an outer SELECT so it numbers the rows after the inner ORDER BY has
		// been applied.
		sb1.append(" ROWNUM row$#num  FROM (");
		sb1.append(sql);
		sb1.append(" ) ");

		//make inline the query
		sb1.insert(0, " SELECT * FROM ( ");
		// ROWNUM can only be filtered with ">=" one level further out; at the same level, "ROWNUM
		// >= n" with n above 1 returns no rows. startRow counts from 1.
		sb1.append(" ) WHERE row$#num >= ");
		sb1.append(startRow);

		return sb1.toString();
	}

    /**
     * It is used for ORACLE,.
     * make the SQL Statement succeed to "fetch", need be handled once.
     * @param sql String this sql statement must be contain "as".
     * @param startRow int
     * @param endRow int
     */
	public static String populateQuery(String sql, int startRow, int endRow){
        int fromIndex = sql.toUpperCase().indexOf(" FROM ");
        StringTokenizer st = new StringTokenizer(sql.substring(0, fromIndex),
                ",");
        StringBuffer sb1 = new StringBuffer();
        int i = 0;
        String str = null;
        int index = 0;
        while (st.hasMoreTokens()) {
            str = st.nextToken();
            if ((index = str.indexOf("as")) != 0) {
                sb1.append(str.substring(0, index + 2) + " ");
                sb1.append(ALIAS + (i++));
                sb1.append(" , ");
            }

        }
        sb1 = new StringBuffer(sb1.substring(0, sb1.toString().length() - 2));
        sb1.append(sql.substring(fromIndex, sql.length()));

        i--;
        sql = sb1.toString();

        //make all the fields as param
        sb1 = new StringBuffer(" SELECT /*+FIRST_ROWS*/ ");
        for (int j = 0; j <= i; j++) {
            sb1.append(ALIAS + (j) + " , ");
        }

        sb1.append("ROWNUM row$#num  FROM (");
        sb1.append(sql).append(" ) ");

        //make inline the query
        sb1.insert(0, "SELECT /*+FIRST_ROWS*/ * FROM (");
        sb1.append(" ) WHERE row$#num >=").append(startRow);
        // An endRow of -1 means no upper bound. Otherwise the bound is endRow + startRow,
        // inclusive, so startRow 11 and endRow 10 give rows 11 to 21.
        if (endRow != -1)
            sb1.append(" AND  row$#num <= ").append(endRow +
                    startRow);
        return sb1.toString();
	 }

    /**
     * 测试使用
     * @param args
     */
    public static void main(String[] args) {
        String sql = "SELECT A.PORT_ID as  端口ID,A.PORT_NO as  端口编号,A.PORT_MODULE_NO as  " +
                "端口模块号,A.PORT_DEVNO as  端口设备号,A.PORT_OPR_TYPE as  端口业务类型,A.PORT_STATE as " +
                " 端口状态,A.LOGIC_CIRCUIT_NO as  逻辑电路号,A.A_EXCSTAT_NAME as  本端局名,A.A_EXCSTAT_TYPE " +
                "as  本端局类型,A.Z_EXCSTAT_NAME as  对端局名,A.A_EXC_TERM_NO as  本端交换端子编号,A.TRS_CIRCUIT_NO as" +
                "  传输电路编号,A.Z_EXC_TERM_NO as  对端交换端子编号,A.Z_PORT_NO as  对端端口编号,A.Z_PORT_MODULE_NO " +
                "as  对端端口模块号,A.Z_PORT_DEVNO as  对端端口设备号,A.CIRCUIT_ID as  中继电路ID,A.CIRCUIT_NO as  " +
                "中继电路编号,A.CIRCUIT_TYPE as  电路类型,A.CIRCUIT_OPR_TYPE as  电路业务类型,A.CIRCUIT_LEVEL as  " +
                "电路级别,A.OPR_ROUTE as  业务路由,A.OPR_ROUTE_CODE as  业务路由编码,A.CIRCUIT_RATE as  电路速率," +
                "A.TELE_NUM as  话路数,A.IF_SIGNAL as  是否存在信令链路,A.SIGNAL_NUM as  链路数,A.IF_SYNCH as  " +
                "是否存在同步时钟,A.DIS_NO as  调单号,A.USE_TIME as  启用时间,A.MERCHANT_NAME as  运营商,A.A_NODE_ID" +
                " as  本端节点ID FROM   EXC_QUERY_RELAYPORT  A " +
                " WHERE nvl(A.delete_state,'0') = '0' ORDER BY  A.PORT_NO ASC ," +
                " A.A_EXCSTAT_NAME ASC   ";
        String newsql = populateQuery(sql, (1));
        System.out.println("after populate");
        System.out.println(newsql);
    }
}
