// Stands in for the Oracle database (Oracle-dialect SQL on H2): the CallableStatement for "{call p(?,..)}",
// "{? = call f(?)}" and anonymous blocks "begin s1; s2; [commit;] end;". The statements of a block run in
// turn and take the binds in order. H2 has no OUT parameters, so a procedure pkg.proc is the H2 alias
// PKG_PROC (PROC without a package) that takes only the IN arguments and returns the OUT values as one row,
// one column each in order, or the value itself when there is one OUT (a ResultSet for OracleTypes.CURSOR;
// beside other OUTs a cursor's column holds a javax.sql.rowset.CachedRowSet, which getObject hands back).
package oraclecompat;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CallStmt implements InvocationHandler {

    private static final Pattern CALL = Pattern.compile("(?is)^\\s*\\{\\s*(\\?\\s*=\\s*)?call\\s+([\\w.$#]+)\\s*(?:\\((.*)\\))?\\s*\\}\\s*$");
    private static final Pattern PROC = Pattern.compile("(?is)^()([\\w.$#]+)\\s*(?:\\((.*)\\))?$");
    private static final int CURSOR = -10; // oracle.jdbc.OracleTypes.CURSOR

    private final Connection raw;
    private final Connection owner;
    private final List<String> parts;
    private final Map<Integer, Object[]> binds = new HashMap<>();
    private final Map<Integer, Integer> outTypes = new HashMap<>();
    private final Map<Integer, Object[]> outs = new HashMap<>();
    private final List<PreparedStatement> open = new ArrayList<>();
    private ResultSet last;
    private ResultSet lastOut;
    private int count;
    private boolean closed;

    private CallStmt(Connection raw, Connection owner, List<String> parts) {
        this.raw = raw;
        this.owner = owner;
        this.parts = parts;
    }

    /** The handler for a call or an anonymous block; null when sql is neither. */
    static CallStmt of(Connection raw, Connection owner, String sql) {
        if (CALL.matcher(sql).matches())
            return new CallStmt(raw, owner, Collections.singletonList(sql));
        List<String> parts = SqlRewriter.blockStatements(sql);
        return parts == null ? null : new CallStmt(raw, owner, parts);
    }

    CallableStatement proxy() {
        return (CallableStatement) Proxy.newProxyInstance(CallStmt.class.getClassLoader(),
                new Class<?>[] { CallableStatement.class }, this);
    }

    /** Runs the statements and answers as Statement.execute/executeQuery/executeUpdate would. */
    Object run(String method) throws Exception {
        close();
        closed = false;
        outs.clear();
        last = null;
        count = 0;
        int pos = 1;
        for (String part : parts) {
            Matcher m = CALL.matcher(part);
            if (part.equalsIgnoreCase("commit")) {
                if (!raw.getAutoCommit())
                    raw.commit();
                continue;
            }
            if (!m.matches())
                m = PROC.matcher(part);
            if (!m.matches()) {
                int n = SqlRewriter.countBinds(part);
                PreparedStatement ps = prepare(SqlRewriter.rewrite(part), pos, n);
                pos += n;
                if (ps.execute())
                    last = ps.getResultSet();
                else
                    count += ps.getUpdateCount();
                continue;
            }
            // a procedure or function call: the OUT binds are left out of the alias call
            List<Integer> outPos = new ArrayList<>();
            if (m.group(1) != null && m.group(1).length() > 0)
                outPos.add(pos++);
            StringBuilder args = new StringBuilder();
            List<Integer> ins = new ArrayList<>();
            for (String arg : splitArgs(m.group(3))) {
                if (arg.equals("?") && outTypes.containsKey(pos)) {
                    if (binds.containsKey(pos)) { // IN OUT: the value set goes in as well
                        ins.add(pos);
                        args.append(args.length() == 0 ? "" : ", ").append(arg);
                    }
                    outPos.add(pos++);
                    continue;
                }
                for (int i = SqlRewriter.countBinds(arg); i > 0; i--)
                    ins.add(pos++);
                args.append(args.length() == 0 ? "" : ", ").append(arg);
            }
            PreparedStatement ps = prepare("CALL " + m.group(2).replace('.', '_') + "(" + args + ")", 0, 0);
            for (int i = 0; i < ins.size(); i++)
                bind(ps, i + 1, ins.get(i));
            if (outPos.isEmpty()) {
                ps.execute();
                continue;
            }
            last = ps.executeQuery();
            if (outPos.size() == 1 && Integer.valueOf(CURSOR).equals(outTypes.get(outPos.get(0)))) {
                outs.put(outPos.get(0), new Object[] { last, null });
            } else {
                last.next();
                for (int i = 0; i < outPos.size(); i++)
                    outs.put(outPos.get(i), new Object[] { last, i + 1 });
            }
        }
        if (method.equals("executeQuery"))
            return last;
        if (method.equals("executeUpdate"))
            return count;
        if (method.equals("executeLargeUpdate"))
            return (long) count;
        return last != null;
    }

    void close() throws Exception {
        for (PreparedStatement p : open)
            p.close();
        open.clear();
        closed = true;
    }

    private PreparedStatement prepare(String sql, int from, int n) throws Exception {
        PreparedStatement ps = raw.prepareStatement(sql);
        open.add(ps);
        for (int i = 0; i < n; i++)
            bind(ps, i + 1, from + i);
        return ps;
    }

    private void bind(PreparedStatement ps, int index, int pos) throws Exception {
        Object[] b = binds.get(pos);
        if (b == null)
            return;
        Method m = (Method) b[0];
        Object[] args = ((Object[]) b[1]).clone();
        args[0] = index;
        PreparedStatement.class.getMethod(m.getName(), m.getParameterTypes()).invoke(ps, args);
    }

    /** Arguments of a call, split at the commas outside parentheses and quotes. */
    private static List<String> splitArgs(String s) {
        List<String> out = new ArrayList<>();
        if (s == null || s.trim().length() == 0)
            return out;
        int depth = 0, from = 0;
        boolean quoted = false;
        for (int i = 0; i <= s.length(); i++) {
            char c = i < s.length() ? s.charAt(i) : ',';
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')')
                depth--;
            else if (!quoted && depth == 0 && c == ',') {
                out.add(s.substring(from, i).trim());
                from = i + 1;
            }
        }
        return out;
    }

    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
        String n = m.getName();
        try {
            if (n.equals("equals"))
                return proxy == a[0];
            if (n.equals("hashCode"))
                return System.identityHashCode(proxy);
            // Only setters keyed by index are kept, and they are bound at execute. A setter keyed
            // by parameter name, or a one-argument one such as setQueryTimeout or setFetchSize,
            // falls to the defaults at the end and does nothing, whereas Oracle's driver applies
            // it.
            if (n.startsWith("set") && a != null && a.length >= 2 && a[0] instanceof Integer) {
                binds.put((Integer) a[0], new Object[] { m, a });
                return null;
            }
            if (n.equals("registerOutParameter") && a[0] instanceof Integer) {
                outTypes.put((Integer) a[0], (Integer) a[1]);
                return null;
            }
            if (n.startsWith("get") && a != null && a.length == 1 && a[0] instanceof Integer && outs.containsKey(a[0])) {
                Object[] o = outs.get(a[0]);
                lastOut = (ResultSet) o[0];
                return o[1] == null ? lastOut : ResultSet.class.getMethod(n, m.getParameterTypes()).invoke(lastOut, o[1]);
            }
            if (n.equals("wasNull"))
                return lastOut != null && lastOut.wasNull();
            if (n.startsWith("execute") && a == null)
                return run(n);
            if (n.equals("clearParameters"))
                binds.clear();
            if (n.equals("close"))
                close();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (n.equals("isClosed"))
            return closed;
        if (n.equals("getConnection"))
            return owner;
        if (n.equals("getResultSet"))
            return last;
        // The summed update count comes back even when the last statement gave rows, whereas JDBC
        // drivers, Oracle's among them, give -1 when the current result is a result set.
        if (n.equals("getUpdateCount"))
            return count;
        Class<?> r = m.getReturnType();
        // Any other call, such as addBatch or cancel, does nothing and gives false, 0 or null,
        // whereas Oracle's CallableStatement would carry it out.
        return r == boolean.class ? (Object) Boolean.FALSE : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
    }
}
