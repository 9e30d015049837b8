/*
 * Runs the admin client's main method in this JVM against the running server, captures what it
 * prints, and checks the printed lines. Each option pair is tested separately: running a business,
 * building a type tree, and refreshing a top path tree, which is then read back from
 * PUB_RES_ROUTE.
 */
package com.talletia.resmaster.system.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** SystemTool, the admin client: main run in this JVM against the running program, its printout checked */
class SystemToolTest extends ServerTestSupport {

    /**
     * Left open after the 302 attribute, so the rack element may carry further attributes or
     * children, and only this prefix is compared.
     */
    private static final String ROOM_TREE = "<resrelationpath pathid=\"0\"><path isdisplay=\"1\" isresource=\"1\" name=\"机房\" restypeid=\"205\">"
            + "<path isdisplay=\"1\" isresource=\"1\" name=\"机位\" relationtype=\"1\" restypeid=\"301\">"
            + "<path isdisplay=\"1\" isresource=\"1\" name=\"机架\" relationtype=\"1\" restypeid=\"302\"";

    /** SystemTool.main -url iiop://127.0.0.1:port options...; the lines it printed */
    private static List<String> run(String... options) throws Exception {
        // Prepends "-url" and the server's IIOP address on the test port to the caller's options.
        String[] args = new String[options.length + 2];
        args[0] = "-url";
        args[1] = "iiop://127.0.0.1:" + port;
        System.arraycopy(options, 0, args, 2, options.length);
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Redirects System.out to a UTF-8 buffer; the finally block restores the old stream even
        // if main throws.
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            SystemTool.main(args);
        } finally {
            System.setOut(old);
        }
        // \R splits on any line break, whatever separator the printout uses.
        return Arrays.asList(buf.toString(StandardCharsets.UTF_8).split("\\R"));
    }

    /** the line printed after the given heading */
    private static String after(List<String> out, String heading) {
        // The heading must equal a whole printed line; the answer is the line after it, and a
        // heading on the last line would make get fail.
        int i = out.indexOf(heading);
        assertTrue(i >= 0, String.join("\n", out));
        return out.get(i + 1);
    }

    /** -processname/-processparam: RobotEJB.processBuiz runs the business, its output is printed in full */
    @Test
    void processBuiz() throws Exception {
        List<String> out = run("-processname", "GetTotalResTree", "-processparam", "<resrelationpath pathid=\"0\"/>");
        String tree = after(out, "processBuiz return : ");
        assertTrue(tree.contains("<path isdisplay=\"1\" isresource=\"1\" name=\"机架\" relationtype=\"1\" restypeid=\"302\""), tree);
        // The printed tree must match a direct processBuiz call exactly.
        assertEquals(processBuiz("GetTotalResTree", "<resrelationpath pathid=\"0\"/>"), tree);
    }

    /** -resTypeId/-viewpathid with no stored view path: the tree is built from PUB_RES_RELATION (205 -> 302) */
    @Test
    void resTypeTree() throws Exception {
        // the types the parts seed under the rack follow it
        String tree = after(run("-resTypeId", "205", "-viewpathid", "9"), "得到的资源树为 ");
        // View path 9 has no stored tree, so the tree comes from the relations and must close
        // properly at its end.
        assertTrue(tree.startsWith(ROOM_TREE) && tree.endsWith("</path></resrelationpath>"), tree);
    }

    /** -refreshTopPathTree 8841: the tree of type 8841 is stored as view path 108841; any other id is refused */
    @Test
    void refreshTopPathTree() throws Exception {
        List<String> refused = run("-refreshTopPathTree", "205");
        assertTrue(refused.contains("id is not correct"));
        // A refused id must stop before any setResTypePathTree call is printed.
        assertFalse(refused.stream().anyMatch(line -> line.startsWith("-- Calling setResTypePathTree")));
        assertTrue(run("-refreshTopPathTree", "8841").contains("refreshId is 8841"));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT VIEW_PATH_ID, VIEW_PATH_NAME, RES_TYPE_ID, VIEW_PATH_STRING FROM PUB_RES_ROUTE WHERE VIEW_PATH_ID=108841")) {
            assertTrue(rs.next());
            // The view id is 100000 plus the type, e.g. 8841 gives 108841.
            assertEquals("108841|资源总图的路径8841|8841", rs.getInt(1) + "|" + rs.getString(2) + "|" + rs.getInt(3));
            assertEquals("<resrelationpath pathid=\"0\"><path isdisplay=\"1\" isresource=\"4\" name=\"资源总图\" restypeid=\"8841\"/></resrelationpath>",
                    new String(rs.getBytes(4), "GB2312"));
            // Exactly one row is stored for the id.
            assertFalse(rs.next());
        }
    }
}
