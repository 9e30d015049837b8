// Stands in for the Oracle database (Oracle-dialect SQL on H2): turns the Oracle SQL that H2 does not
// accept into SQL it does. (+) outer joins become LEFT JOINs, START WITH ... CONNECT BY becomes WITH
// RECURSIVE, INSERT INTO t alias (alias.col ...) loses its alias, dbms_random.value becomes RAND(),
// NVL(sf_f(...), col) takes the function's text type as in Oracle, IN ? or IN 'text' (one value without parentheses) becomes IN (?),
// a number glued to a keyword (5923and) gets its space, a column named LEFT (unquoted, as Oracle takes it) becomes "LEFT".
// A statement that cannot be parsed is passed on unchanged.
package oraclecompat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jsqlparser.expression.*;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.OldOracleJoinBinaryExpression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.*;

import com.talletia.resmaster.util.tracer.Debug;

public final class SqlRewriter {

    private static final Pattern NEEDS = Pattern.compile(
            "\\(\\s*\\+\\s*\\)|connect\\s+by|dbms_random\\.value|\\bnvl\\s*\\(\\s*sf_|\\bin\\s+[?']|\\bleft\\b(?!\\s*(?:outer\\b|join\\b|\\())|^\\s*insert\\s+into\\s+[\\w.$#]+\\s+(?!values\\b|select\\b)\\w+\\s*\\(",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern JOIN_OR_TREE = Pattern.compile("\\(\\s*\\+\\s*\\)|connect\\s+by", Pattern.CASE_INSENSITIVE);
    private static final Pattern INSERT_ALIAS = Pattern.compile(
            "^(\\s*insert\\s+into\\s+[\\w.$#]+)\\s+(?!values\\b|select\\b)(\\w+)\\s*\\(([^)]*)\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern RANDOM_RANGE = Pattern.compile(
            "dbms_random\\.value\\s*\\(\\s*([^,()]+?)\\s*,\\s*([^,()]+?)\\s*\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern RANDOM = Pattern.compile("dbms_random\\.value", Pattern.CASE_INSENSITIVE);
    /** NVL(sf_f(...), col): Oracle gives NVL the first argument's type (the function's text); H2 the higher one (col's NUMBER) */
    private static final Pattern NVL_TEXT = Pattern.compile("(?i)\\bnvl\\s*\\(\\s*(sf_\\w+\\s*\\([^()]*\\))\\s*,\\s*([\\w.]+)\\s*\\)");
    /** Oracle takes a single value after IN without parentheses (a.link_id in ?, a.a_port_id in '(id)'); H2 wants the list in parentheses (quoted text is skipped) */
    private static final Pattern IN_BIND = Pattern.compile("(?i)'(?:[^']|'')*'|\\bin\\s+(\\?|'(?:[^']|'')*')");
    /** a quoted text or comment (kept as it is), or a number glued to the keyword after it */
    private static final Pattern GLUED = Pattern.compile("(?is)('[^']*'|\"[^\"]*\"|--[^\\n]*|/\\*.*?\\*/)"
            + "|(?<![\\w$#.])(\\d+(?:\\.\\d+)?)(?=(?:and|or|order|group|union|minus|intersect|having|then|else|end|when|from|where|connect|start)\\b)");
    /** Oracle takes LEFT unquoted as a column name (PUB_ARRANGE_PATTERN_MAIN.LEFT); H2 only quoted (quoted text is skipped) */
    private static final Pattern LEFT_COLUMN = Pattern.compile("(?i)'(?:[^']|'')*'|\"[^\"]*\"|\\bleft\\b(?!\\s*(?:outer\\b|join\\b|\\())");
    private static final Pattern BLOCK = Pattern.compile("(?is)^\\s*begin\\s(.*?)\\bend\\s*;?\\s*$");
    private static final Set<String> PSEUDO = new HashSet<>(Arrays.asList("ROWNUM", "LEVEL", "SYSDATE", "USER"));
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    private SqlRewriter() {
    }

    /** Returns sql in a form H2 (MODE=Oracle) accepts; sql itself when there is nothing to rewrite. */
    public static String rewrite(String sql) {
        // Only the Oracle forms listed in NEEDS are rewritten; any other Oracle syntax that H2
        // rejects reaches H2 as it is, where Oracle would run it.
        if (sql == null || !NEEDS.matcher(sql).find())
            return sql;
        String r = cache.get(sql);
        if (r == null) {
            r = doRewrite(sql);
            if (cache.size() > 5000)
                cache.clear();
            cache.put(sql, r);
        }
        return r;
    }

    private static String doRewrite(String sql) {
        Matcher m = INSERT_ALIAS.matcher(sql);
        if (m.find()) {
            String cols = m.group(3).replaceAll("(?i)\\b" + m.group(2) + "\\.", "");
            sql = m.group(1) + " (" + cols + ")" + sql.substring(m.end());
        }
        sql = RANDOM.matcher(RANDOM_RANGE.matcher(sql).replaceAll("(($1)+(($2)-($1))*RAND())")).replaceAll("RAND()");
        sql = NVL_TEXT.matcher(sql).replaceAll("NVL($1, CAST($2 AS VARCHAR2(4000)))");
        sql = IN_BIND.matcher(sql).replaceAll(r -> r.group(1) != null ? "in (" + Matcher.quoteReplacement(r.group(1)) + ")" : Matcher.quoteReplacement(r.group()));
        sql = LEFT_COLUMN.matcher(sql).replaceAll(r -> r.group().matches("(?i)left") ? "\"LEFT\"" : Matcher.quoteReplacement(r.group()));
        if (!JOIN_OR_TREE.matcher(sql).find())
            return sql;
        try {
            // binds are numbered (?1, ?2 ...) because the rewrite moves conditions around
            Statement st = CCJSqlParserUtil.parse(numberBinds(unglue(sql.replaceAll("\\(\\s*\\+\\s*\\)", "(+)").replaceAll("<\\s+>", "<>"))));
            List<PlainSelect> selects = new ArrayList<>();
            for (Object o : nodes(st, true))
                if (o instanceof PlainSelect)
                    selects.add((PlainSelect) o);
            int n = 0;
            for (PlainSelect ps : selects) {
                if (ps.getOracleHierarchical() != null)
                    connectBy(ps, ++n);
                outerJoins(ps);
                repeatsInViews(ps);
            }
            return st.toString();
        } catch (Exception e) {
            Debug.println("oraclecompat: SQL passed on unchanged (" + e + "): " + sql);
            // H2 then gets the original Oracle syntax (for example CONNECT BY or (+)), which
            // Oracle accepts but H2 may reject.
            return sql;
        }
    }

    /** Oracle lets an inline view select the same column twice (the outer query cannot name it); H2 does not: the repeat goes. */
    private static void repeatsInViews(PlainSelect ps) {
        List<FromItem> items = new ArrayList<>();
        items.add(ps.getFromItem());
        if (ps.getJoins() != null)
            for (Join j : ps.getJoins())
                items.add(j.getRightItem());
        for (FromItem f : items) {
            if (!(f instanceof ParenthesedSelect) || !(((ParenthesedSelect) f).getSelect() instanceof PlainSelect))
                continue;
            Set<String> seen = new HashSet<>();
            ((PlainSelect) ((ParenthesedSelect) f).getSelect()).getSelectItems().removeIf(i -> !seen.add(i.toString().toUpperCase()));
        }
    }

    /** Oracle reads a number glued to a keyword (res_type_id=5923and ...) as two tokens; the parser wants a space. */
    static String unglue(String sql) {
        Matcher m = GLUED.matcher(sql);
        StringBuffer b = new StringBuffer();
        while (m.find())
            m.appendReplacement(b, Matcher.quoteReplacement(m.group(1) != null ? m.group(1) : m.group(2) + " "));
        return m.appendTail(b).toString();
    }

    /** Replaces each ? outside quotes and comments by ?1, ?2 ... in order. */
    static String numberBinds(String sql) {
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            int end = c == '\'' || c == '"' ? sql.indexOf(c, i + 1)
                    : sql.startsWith("--", i) ? sql.indexOf('\n', i)
                    : sql.startsWith("/*", i) ? sql.indexOf("*/", i) + 1 : i;
            if (end < i)
                end = sql.length() - 1;
            if (c == '?') // a space keeps "?and" (Oracle reads it as "? and") from becoming the token "1and"
                b.append('?').append(++n).append(' ');
            else
                b.append(sql, i, end + 1);
            i = end;
        }
        return b.toString();
    }

    /** Counts the ? binds outside quotes and comments. */
    static int countBinds(String sql) {
        return numberBinds(sql).split("\\?\\d", -1).length - 1;
    }

    /** Every parser node under root (root first); with subSelects false it does not enter nested SELECTs. */
    static List<Object> nodes(Object root, boolean subSelects) {
        List<Object> out = new ArrayList<>();
        walk(root, root, subSelects, out, Collections.newSetFromMap(new IdentityHashMap<>()));
        return out;
    }

    private static void walk(Object o, Object root, boolean sub, List<Object> out, Set<Object> seen) {
        if (o == null || !seen.add(o))
            return;
        if (o instanceof Collection) {
            for (Object e : new ArrayList<Object>((Collection<?>) o))
                walk(e, root, sub, out, seen);
            return;
        }
        if (!o.getClass().getName().startsWith("net.sf.jsqlparser.") || o.getClass().isEnum()
                || (!sub && o != root && o instanceof Select))
            return;
        out.add(o);
        for (Class<?> k = o.getClass(); k != Object.class; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()
                        || f.getType().getName().startsWith("net.sf.jsqlparser.parser."))
                    continue;
                try {
                    f.setAccessible(true);
                    walk(f.get(o), root, sub, out, seen);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
    }

    private static void conjuncts(Expression e, List<Expression> out) {
        if (e instanceof AndExpression) {
            conjuncts(((AndExpression) e).getLeftExpression(), out);
            conjuncts(((AndExpression) e).getRightExpression(), out);
        } else if (e instanceof Parenthesis && ((Parenthesis) e).getExpression() instanceof AndExpression) {
            conjuncts(((Parenthesis) e).getExpression(), out);
        } else if (e instanceof ParenthesedExpressionList && ((ParenthesedExpressionList<?>) e).size() == 1
                && ((ParenthesedExpressionList<?>) e).get(0) instanceof AndExpression) {
            conjuncts((Expression) ((ParenthesedExpressionList<?>) e).get(0), out);
        } else {
            out.add(e);
        }
    }

    private static Expression and(List<Expression> list) {
        Expression r = null;
        for (Expression e : list)
            r = r == null ? e : new AndExpression(r, e);
        return r;
    }

    private static String nameOf(FromItem f) {
        if (f.getAlias() != null)
            return f.getAlias().getName().toLowerCase();
        return f instanceof Table ? ((Table) f).getName().toLowerCase() : null;
    }

    private static String qualifier(Column c) {
        return c.getTable() == null || c.getTable().getName() == null ? null : c.getTable().getName().toLowerCase();
    }

    /** FROM a, b, c WHERE a.x = b.x(+) AND b.y(+) = '0' ... -> FROM a CROSS JOIN c LEFT JOIN b ON ... */
    private static void outerJoins(PlainSelect ps) {
        if (ps.getWhere() == null || !JOIN_OR_TREE.matcher(ps.getWhere().toString()).find())
            return;
        Map<String, FromItem> items = new LinkedHashMap<>();
        items.put(nameOf(ps.getFromItem()), ps.getFromItem());
        if (ps.getJoins() != null)
            for (Join j : ps.getJoins()) {
                if (!j.isSimple())
                    throw new IllegalStateException("(+) beside an ANSI join");
                items.put(nameOf(j.getRightItem()), j.getRightItem());
            }
        List<Expression> where = new ArrayList<>();
        conjuncts(ps.getWhere(), where);
        List<Expression> rest = new ArrayList<>();
        Map<String, List<Expression>> on = new LinkedHashMap<>();
        for (Expression e : where) {
            String opt = null;
            for (Object o : nodes(e, false)) {
                if (!(o instanceof OldOracleJoinBinaryExpression) || ((OldOracleJoinBinaryExpression) o).getOldOracleJoinSyntax() == 0)
                    continue;
                OldOracleJoinBinaryExpression b = (OldOracleJoinBinaryExpression) o;
                // ORACLE_JOIN_RIGHT: "left(+) = right", the left side is the optional one
                Expression side = b.getOldOracleJoinSyntax() == OldOracleJoinBinaryExpression.ORACLE_JOIN_RIGHT
                        ? b.getLeftExpression() : b.getRightExpression();
                for (Object c : nodes(side, false))
                    if (c instanceof Column) {
                        String t = qualifier((Column) c);
                        if (t == null && items.size() == 1)
                            t = items.keySet().iterator().next();
                        if (t == null || !items.containsKey(t) || (opt != null && !opt.equals(t)))
                            throw new IllegalStateException("(+) table not found: " + c);
                        opt = t;
                    }
                b.setOldOracleJoinSyntax(0);
            }
            if (opt == null)
                rest.add(e);
            else
                on.computeIfAbsent(opt, k -> new ArrayList<>()).add(e);
        }
        // a table made optional only against the outer query or constants (a scalar subquery's
        // "where a.x = b.x(+)" with b its only table) is joined to nothing here: Oracle reads those as plain conditions
        for (Iterator<Map.Entry<String, List<Expression>>> i = on.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, List<Expression>> t = i.next();
            boolean joined = false;
            for (Object c : nodes(t.getValue(), false))
                if (c instanceof Column) {
                    String q = qualifier((Column) c);
                    joined |= q == null ? items.size() > 1 : !q.equals(t.getKey()) && items.containsKey(q);
                }
            if (!joined) {
                rest.addAll(t.getValue());
                i.remove();
            }
        }
        if (on.isEmpty())
            return;
        List<String> order = new ArrayList<>();
        for (String t : items.keySet())
            if (!on.containsKey(t))
                order.add(t);
        List<String> pending = new ArrayList<>(on.keySet());
        while (!pending.isEmpty()) {
            String next = null;
            for (String t : pending) {
                boolean ready = true;
                for (Object c : nodes(on.get(t), false))
                    if (c instanceof Column) {
                        String q = qualifier((Column) c);
                        if (q != null && !q.equals(t) && items.containsKey(q) && !order.contains(q))
                            ready = false;
                    }
                if (ready) {
                    next = t;
                    break;
                }
            }
            if (next == null)
                throw new IllegalStateException("(+) joins depend on each other");
            order.add(next);
            pending.remove(next);
        }
        if (order.get(0) == null || on.containsKey(order.get(0)))
            throw new IllegalStateException("no inner table before the outer joins");
        ps.setFromItem(items.get(order.get(0)));
        List<Join> joins = new ArrayList<>();
        for (String t : order.subList(1, order.size())) {
            Join j = new Join();
            j.setRightItem(items.get(t));
            if (on.containsKey(t)) {
                j.setLeft(true);
                j.setOnExpressions(Collections.singletonList(and(on.get(t))));
            } else {
                j.setCross(true);
            }
            joins.add(j);
        }
        ps.setJoins(joins);
        ps.setWhere(and(rest));
    }

    /**
     * SELECT .. FROM t a WHERE w START WITH s CONNECT BY PRIOR a.x = a.y ->
     * WITH RECURSIVE CB_n(cols) AS (SELECT cols FROM t a WHERE s UNION SELECT cols FROM t a, CB_n CB_P WHERE CB_P.x = a.y)
     * SELECT .. FROM CB_n a WHERE w. When s refers to an outer query the walk starts from every row, carries
     * the start row's columns (CB_R1 ..) and s is tested on them in the outer WHERE.
     */
    private static void connectBy(PlainSelect ps, int n) throws Exception {
        OracleHierarchicalExpression h = ps.getOracleHierarchical();
        if (!(ps.getFromItem() instanceof Table) || (ps.getJoins() != null && !ps.getJoins().isEmpty()))
            throw new IllegalStateException("CONNECT BY over more than one table");
        Table t = (Table) ps.getFromItem();
        String a = t.getAlias() != null ? t.getAlias().getName() : t.getName();
        String cb = "CB_" + n, from = t.toString();
        ps.setOracleHierarchical(null);
        Set<String> cols = new LinkedHashSet<>();
        List<Object> all = nodes(ps, false);
        all.addAll(nodes(h, false));
        for (Object o : all)
            if (o instanceof Column && own((Column) o, a))
                cols.add(((Column) o).getColumnName().toUpperCase());
        // PRIOR side refers to the parent row (CB_P), the rest to the child row (a)
        Set<Object> prior = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : nodes(h.getConnectExpression(), false))
            if (o instanceof OldOracleJoinBinaryExpression && ((OldOracleJoinBinaryExpression) o).getOraclePriorPosition() != 0) {
                OldOracleJoinBinaryExpression b = (OldOracleJoinBinaryExpression) o;
                prior.addAll(nodes(b.getOraclePriorPosition() == OldOracleJoinBinaryExpression.ORACLE_PRIOR_START
                        ? b.getLeftExpression() : b.getRightExpression(), false));
                b.setOraclePriorPosition(0);
            }
        for (Object o : nodes(h.getConnectExpression(), false))
            if (o instanceof Column && own((Column) o, a))
                ((Column) o).setTable(new Table(prior.contains(o) ? "CB_P" : a));
        boolean outer = false;
        List<String> roots = new ArrayList<>();
        for (Object o : nodes(h.getStartExpression(), false))
            if (o instanceof Column) {
                Column c = (Column) o;
                if (!own(c, a)) {
                    outer |= !PSEUDO.contains(c.getColumnName().toUpperCase());
                } else {
                    if (!roots.contains(c.getColumnName().toUpperCase()))
                        roots.add(c.getColumnName().toUpperCase());
                    c.setTable(new Table(a));
                }
            }
        StringBuilder names = new StringBuilder(), sel = new StringBuilder(), rootSel = new StringBuilder(), rootRec = new StringBuilder();
        for (String c : cols) {
            names.append(names.length() == 0 ? "" : ", ").append(c);
            sel.append(sel.length() == 0 ? "" : ", ").append(a).append('.').append(c);
        }
        if (outer)
            for (int i = 0; i < roots.size(); i++) {
                names.append(", CB_R").append(i + 1);
                rootSel.append(", ").append(a).append('.').append(roots.get(i));
                rootRec.append(", CB_P.CB_R").append(i + 1);
            }
        String start = h.getStartExpression().toString();
        // UNION drops repeated rows, so a cycle ends the walk quietly and identical rows reached
        // by different paths appear once; Oracle instead returns one row per path, raises an error
        // on a cycle unless NOCYCLE is given, and returns rows in depth-first order, which is not
        // kept here.
        String with = "WITH RECURSIVE " + cb + " (" + names + ") AS (SELECT " + sel + rootSel + " FROM " + from
                + (outer ? "" : " WHERE " + start) + " UNION SELECT " + sel + rootRec + " FROM " + from + ", " + cb
                + " CB_P WHERE " + h.getConnectExpression() + ") SELECT 1 FROM DUAL";
        ps.setWithItemsList(((Select) CCJSqlParserUtil.parse(with)).getWithItemsList());
        ps.setFromItem(new Table(cb).withAlias(new Alias(a, false)));
        if (outer) {
            for (Object o : nodes(h.getStartExpression(), false))
                if (o instanceof Column && roots.contains(((Column) o).getColumnName().toUpperCase()) && own((Column) o, a))
                    ((Column) o).setColumnName("CB_R" + (roots.indexOf(((Column) o).getColumnName().toUpperCase()) + 1));
            Expression s = new Parenthesis(h.getStartExpression());
            ps.setWhere(ps.getWhere() == null ? s : new AndExpression(s, new Parenthesis(ps.getWhere())));
        }
    }

    private static boolean own(Column c, String alias) {
        String q = qualifier(c);
        return q == null ? !PSEUDO.contains(c.getColumnName().toUpperCase()) : q.equalsIgnoreCase(alias);
    }

    /** Splits an anonymous block "begin s1; s2; end;" into its statements; null when sql is no such block. */
    static List<String> blockStatements(String sql) {
        Matcher m = BLOCK.matcher(sql);
        if (!m.find())
            return null;
        List<String> out = new ArrayList<>();
        String body = m.group(1);
        int from = 0;
        boolean quoted = false;
        // Only a flat list of statements is handled: semicolons inside nested blocks or IF and
        // LOOP bodies split them, and a block that opens with DECLARE gives null, whereas Oracle's
        // PL/SQL runs all of these.
        for (int i = 0; i <= body.length(); i++) {
            if (i < body.length() && body.charAt(i) == '\'')
                quoted = !quoted;
            if (i == body.length() || (!quoted && body.charAt(i) == ';')) {
                String s = body.substring(from, i).trim();
                if (s.length() > 0)
                    out.add(s);
                from = i + 1;
            }
        }
        return out;
    }
}
