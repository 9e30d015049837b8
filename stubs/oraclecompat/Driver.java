// Stands in for the Oracle database (Oracle-dialect SQL on H2): a JDBC driver for jdbc:oraclecompat:<rest>
// that opens jdbc:h2:<rest> (the caller gives MODE=Oracle;NON_KEYWORDS=VALUE ... in <rest>) and rewrites on
// the way what H2 does not accept (SqlRewriter, CallStmt); getString gives NUMBERs and DATEs as Oracle's driver
// does. On the first connection to a database it adds EMPTY_BLOB(), TO_NUMBER(), USERENV('SCHEMAID'),
// USER_TAB_COLUMNS, COLS, ALL_TABLES and the dictionary tables SYS.OBJ$, COL$, CDEF$, CCOL$ (views of H2's catalogue). A BLOB
// read by SELECT .. FOR UPDATE can be written through Blob.setBinaryStream(1) or setBytes(1, b): H2 cannot change
// it in place, so the bytes go back by UPDATE on flush/close.
package oraclecompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Driver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:oraclecompat:";
    private static final Set<String> setUp = ConcurrentHashMap.newKeySet();
    private static final Pattern FOR_UPDATE_WORDS = Pattern.compile("(?i)\\bfor\\s+update\\b");
    private static final Pattern FOR_UPDATE = Pattern.compile("(?is)^(\\s*select\\s[^(]*?)(\\sfrom\\s.*\\bfor\\s+update\\b.*)$");
    private static final Pattern ONE_TABLE = Pattern.compile("(?is)^\\sfrom\\s+[\\w.$#]+(\\s+\\w+)?\\s+(where|for)\\b.*");

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        Connection c = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
        if (!setUp.contains(url)) {
            try (Statement s = c.createStatement()) {
                s.execute("CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR \"oraclecompat.Driver.emptyBlob\"");
                s.execute("CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR \"oraclecompat.Driver.toNumber\"");
                // DATA_LENGTH here is the character length or the numeric precision, whereas
                // Oracle gives a NUMBER's length in bytes (22). Oracle's DATA_PRECISION,
                // DATA_SCALE and its other columns are absent.
                s.execute("CREATE VIEW IF NOT EXISTS USER_TAB_COLUMNS AS SELECT TABLE_NAME, COLUMN_NAME, "
                        + "CASE WHEN DATA_TYPE = 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN DATA_TYPE = 'CHARACTER' THEN 'CHAR' "
                        + "WHEN DATA_TYPE IN ('NUMERIC', 'DECIMAL', 'INTEGER', 'BIGINT', 'SMALLINT', 'TINYINT', 'DOUBLE PRECISION', 'REAL') THEN 'NUMBER' "
                        + "WHEN DATA_TYPE IN ('TIMESTAMP', 'DATE') THEN 'DATE' WHEN DATA_TYPE = 'BINARY LARGE OBJECT' THEN 'BLOB' "
                        + "WHEN DATA_TYPE = 'CHARACTER LARGE OBJECT' THEN 'CLOB' ELSE DATA_TYPE END DATA_TYPE, "
                        + "COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION) DATA_LENGTH, "
                        + "CASE IS_NULLABLE WHEN 'YES' THEN 'Y' ELSE 'N' END NULLABLE, ORDINAL_POSITION COLUMN_ID "
                        + "FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = CURRENT_SCHEMA");
                s.execute("CREATE VIEW IF NOT EXISTS COLS AS SELECT * FROM USER_TAB_COLUMNS");
                s.execute("CREATE VIEW IF NOT EXISTS ALL_TABLES AS SELECT TABLE_SCHEMA OWNER, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES "
                        + "WHERE TABLE_TYPE = 'BASE TABLE'");
                // Oracle's dictionary tables of objects, columns and constraints (a table's key is schema.name)
                s.execute("CREATE ALIAS IF NOT EXISTS USERENV FOR \"oraclecompat.Driver.userenv\"");
                s.execute("CREATE SCHEMA IF NOT EXISTS SYS");
                // OBJ# and OWNER# are text here (schema.table and the schema name), not numbers as
                // in Oracle. OBJ# still matches across OBJ$, COL$, CDEF$ and CCOL$ because each
                // view builds it the same way. These views hold only the columns listed, far fewer
                // than Oracle's tables.
                s.execute("CREATE VIEW IF NOT EXISTS SYS.OBJ$ AS SELECT TABLE_SCHEMA || '.' || TABLE_NAME \"OBJ#\", TABLE_SCHEMA \"OWNER#\", "
                        + "TABLE_NAME NAME FROM INFORMATION_SCHEMA.TABLES");
                s.execute("CREATE VIEW IF NOT EXISTS SYS.COL$ AS SELECT TABLE_SCHEMA || '.' || TABLE_NAME \"OBJ#\", ORDINAL_POSITION \"COL#\", "
                        + "ORDINAL_POSITION \"INTCOL#\", COLUMN_NAME NAME FROM INFORMATION_SCHEMA.COLUMNS");
                s.execute("CREATE VIEW IF NOT EXISTS SYS.CDEF$ AS SELECT T.CONSTRAINT_SCHEMA || '.' || T.CONSTRAINT_NAME \"CON#\", "
                        + "T.TABLE_SCHEMA || '.' || T.TABLE_NAME \"OBJ#\", CASE T.CONSTRAINT_TYPE WHEN 'CHECK' THEN 1 WHEN 'PRIMARY KEY' THEN 2 "
                        + "WHEN 'UNIQUE' THEN 3 WHEN 'FOREIGN KEY' THEN 4 END \"TYPE#\", U.TABLE_SCHEMA || '.' || U.TABLE_NAME \"ROBJ#\", "
                        + "U.CONSTRAINT_SCHEMA || '.' || U.CONSTRAINT_NAME \"RCON#\" FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T "
                        + "LEFT JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS R ON R.CONSTRAINT_SCHEMA = T.CONSTRAINT_SCHEMA AND R.CONSTRAINT_NAME = T.CONSTRAINT_NAME "
                        + "LEFT JOIN INFORMATION_SCHEMA.TABLE_CONSTRAINTS U ON U.CONSTRAINT_SCHEMA = R.UNIQUE_CONSTRAINT_SCHEMA AND U.CONSTRAINT_NAME = R.UNIQUE_CONSTRAINT_NAME");
                s.execute("CREATE VIEW IF NOT EXISTS SYS.CCOL$ AS SELECT K.CONSTRAINT_SCHEMA || '.' || K.CONSTRAINT_NAME \"CON#\", "
                        + "K.TABLE_SCHEMA || '.' || K.TABLE_NAME \"OBJ#\", C.ORDINAL_POSITION \"INTCOL#\", K.ORDINAL_POSITION \"POS#\" "
                        + "FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE K JOIN INFORMATION_SCHEMA.COLUMNS C "
                        + "ON C.TABLE_SCHEMA = K.TABLE_SCHEMA AND C.TABLE_NAME = K.TABLE_NAME AND C.COLUMN_NAME = K.COLUMN_NAME");
            }
            setUp.add(url);
        }
        Wrap h = new Wrap(c, c, false, null, 0);
        h.owner = (Connection) proxy(Connection.class, h);
        return h.owner;
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    /**
     * A fixed version of 1.0, whereas Oracle's driver reports its own release.
     */
    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /** EMPTY_BLOB() */
    public static byte[] emptyBlob() {
        return new byte[0];
    }

    /** USERENV('SCHEMAID'): the current schema (the OWNER# of its objects in SYS.OBJ$) */
    public static String userenv(Connection c, String p) throws SQLException {
        // Only SCHEMAID is answered, and with the schema name rather than Oracle's number. Any
        // other parameter that Oracle's USERENV knows gives null here.
        return "SCHEMAID".equalsIgnoreCase(p) ? c.getSchema() : null;
    }

    /** TO_NUMBER(x), which H2 lacks */
    public static java.math.BigDecimal toNumber(String s) {
        // Takes a single text argument, whereas Oracle's TO_NUMBER also accepts a format model.
        // Blank text gives null.
        return s == null || s.trim().length() == 0 ? null : new java.math.BigDecimal(s.trim());
    }

    private static Object proxy(Class<?> type, InvocationHandler h) {
        return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] { type }, h);
    }

    private static final Pattern QUERY_START = Pattern.compile("\\s*\\(*\\s*(SELECT|WITH|VALUES|CALL|TABLE|SHOW|EXPLAIN)\\b", Pattern.CASE_INSENSITIVE);

    /**
     * SELECT a, b FROM t .. FOR UPDATE -> SELECT a, b, _ROWID_ FROM t .. FOR UPDATE, so a BLOB can be written back.
     * A join (FROM a, b .. FOR UPDATE [NOWAIT], which H2 locks as Oracle does) has no one row id and stays as it is.
     */
    static String withRowid(String sql) {
        Matcher m = FOR_UPDATE.matcher(sql);
        return FOR_UPDATE_WORDS.matcher(sql).find() && m.matches() && ONE_TABLE.matcher(m.group(2)).matches()
                ? m.group(1) + ", _ROWID_" + m.group(2) : sql;
    }

    /** Hands each call on to the H2 Connection, Statement, ResultSet or Blob, rewriting SQL on the way. */
    private static final class Wrap implements InvocationHandler {
        private final Object target;
        private final Connection raw;
        private Connection owner;
        private final boolean rowid;
        private final ResultSet rs;
        private final int column;
        private Statement side;

        Wrap(Object target, Connection raw, boolean rowid, ResultSet rs, int column) {
            this.target = target;
            this.raw = raw;
            this.rowid = rowid;
            this.rs = rs;
            this.column = column;
        }

        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
            String n = m.getName();
            if (n.equals("equals"))
                return proxy == a[0];
            if (n.equals("hashCode"))
                return System.identityHashCode(proxy);
            if (target instanceof Statement && n.equals("getConnection"))
                return owner;
            if (side != null && n.equals("close"))
                side.close();
            // The position argument is ignored: the bytes written replace the whole BLOB from its
            // start, whereas Oracle's driver writes from the given position. setBytes below does
            // the same.
            if (target instanceof Blob && n.equals("setBinaryStream"))
                return writeBack();
            if (target instanceof Blob && n.equals("setBytes") && a.length == 2) {
                try (ByteArrayOutputStream o = writeBack()) {
                    o.write((byte[]) a[1]);
                }
                return ((byte[]) a[1]).length;
            }
            boolean addRowid = rowid;
            if (a != null && a.length > 0 && a[0] instanceof String
                    && (target instanceof Connection ? n.startsWith("prepare") || n.equals("nativeSQL")
                            : target instanceof Statement && (n.startsWith("execute") || n.equals("addBatch")))) {
                String sql = (String) a[0];
                // Oracle's driver runs the SQL handed to executeQuery(sql) of a PreparedStatement (H2 refuses it, 90130);
                // its rows go with the PreparedStatement, closed with it
                if (target instanceof PreparedStatement && n.equals("executeQuery")) {
                    if (side != null)
                        side.close();
                    side = owner.createStatement();
                    return side.executeQuery(sql);
                }
                if (n.equals("nativeSQL"))
                    return SqlRewriter.rewrite(sql);
                CallStmt call = CallStmt.of(raw, owner, sql);
                if (call != null && n.startsWith("prepare"))
                    return call.proxy();
                if (call != null && n.startsWith("execute")) {
                    Object r = call.run(n);
                    if (!n.equals("executeQuery"))
                        call.close();
                    return r;
                }
                String r = SqlRewriter.rewrite(sql);
                // Oracle's driver runs DML given to Statement.executeQuery and returns no rows; H2 refuses it
                if (n.equals("executeQuery") && a.length == 1 && !QUERY_START.matcher(r).lookingAt()) {
                    ((Statement) target).executeUpdate(r);
                    return raw.createStatement().executeQuery("SELECT 1 FROM DUAL WHERE 1 = 0");
                }
                a[0] = withRowid(r);
                addRowid = a[0] != r;
            }
            // a whole number bound where H2 takes the parameter as text (VARCHAR2 id = ?) goes as that text: H2 looks a
            // number up in the column's index in the wrong order and misses the row (Oracle finds it by TO_NUMBER)
            if (target instanceof PreparedStatement && (n.equals("setInt") || n.equals("setLong")) && a.length == 2
                    && ((PreparedStatement) target).getParameterMetaData().getParameterType((Integer) a[0]) == Types.VARCHAR) {
                ((PreparedStatement) target).setString((Integer) a[0], String.valueOf(a[1]));
                return null;
            }
            Object r;
            try {
                r = m.invoke(target, a);
            } catch (InvocationTargetException e) {
                // the same for a PreparedStatement holding DML (H2 error 90002: only allowed for a query)
                if (target instanceof PreparedStatement && n.equals("executeQuery") && (a == null || a.length == 0)
                        && e.getCause() instanceof SQLException && ((SQLException) e.getCause()).getErrorCode() == 90002) {
                    ((PreparedStatement) target).executeUpdate();
                    return raw.createStatement().executeQuery("SELECT 1 FROM DUAL WHERE 1 = 0");
                }
                throw e.getCause();
            }
            // Oracle's getString of a NUMBER is its plain text (310, 3.5); H2 gives a bare NUMBER (DECFLOAT) as 3.1E+2;
            // of a DATE it is 2026-12-15 03:33:00.0 (H2: without the .0)
            if (target instanceof ResultSet && n.equals("getString") && r != null) {
                Object v = ((ResultSet) target).getObject(a[0] instanceof String ? ((ResultSet) target).findColumn((String) a[0]) : (Integer) a[0]);
                return v instanceof java.math.BigDecimal ? ((java.math.BigDecimal) v).stripTrailingZeros().toPlainString()
                        : v instanceof Timestamp ? v.toString() : r;
            }
            // and its getObject of a whole NUMBER a BigDecimal of scale 0 (100, not H2's DECFLOAT 1E+2)
            if (target instanceof ResultSet && n.equals("getObject") && r instanceof java.math.BigDecimal && ((java.math.BigDecimal) r).scale() < 0) {
                return ((java.math.BigDecimal) r).setScale(0);
            }
            // Only Statements, ResultSets and Blobs are wrapped. Other objects, DatabaseMetaData
            // for one, come straight from H2 and so name H2, not Oracle, as the database product.
            if ((r instanceof Statement || r instanceof ResultSet) && m.getReturnType().isInterface() && !Proxy.isProxyClass(r.getClass())) {
                Wrap w = new Wrap(r, raw, addRowid, null, 0);
                w.owner = owner;
                return proxy(m.getReturnType(), w);
            }
            if (r instanceof Blob && target instanceof ResultSet) {
                ResultSet from = (ResultSet) target;
                return proxy(Blob.class, new Wrap(r, raw, false, from, a[0] instanceof String ? from.findColumn((String) a[0]) : (Integer) a[0]));
            }
            return r;
        }

        /** The bytes written replace the BLOB of the selected row (found by its _ROWID_) on flush and close. */
        private ByteArrayOutputStream writeBack() throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            String sql = "UPDATE \"" + md.getSchemaName(column) + "\".\"" + md.getTableName(column) + "\" SET \""
                    + md.getColumnName(column) + "\" = ? WHERE _ROWID_ = ?";
            Object key = rs.getObject("_ROWID_");
            return new ByteArrayOutputStream() {
                public void flush() throws IOException {
                    try (PreparedStatement ps = raw.prepareStatement(sql)) {
                        ps.setBytes(1, toByteArray());
                        ps.setObject(2, key);
                        ps.executeUpdate();
                    } catch (SQLException e) {
                        throw new IOException(e);
                    }
                }

                public void close() throws IOException {
                    flush();
                }
            };
        }
    }
}
