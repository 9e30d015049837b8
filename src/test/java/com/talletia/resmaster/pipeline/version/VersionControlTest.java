/*
 * Drives the VersionControl handler through the life of one version. Generate creates a row in
 * CATV_VERSION_MANAGER and answers its new id, Commit changes that row's state, and ResVersionInfo
 * finds the version through a resource row in CATV_VERSION_OBJ. The id from Generate is needed by
 * the later calls, so the steps must run in this order within the one test. Here an ErrorFlag
 * Value of 0 means success and -1 a refusal.
 */
package com.talletia.resmaster.pipeline.version;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** CATV design-version control */
class VersionControlTest extends PipelineTestSupport {

    @Test
    void generateCommitAndResVersionInfo() throws Exception {
        String out = processBuiz("VersionControl", "<Input><Action name=\"Generate\"><Param operatorid=\"7\" operator=\"admin\" supervisor=\"boss\""
                + " projectid=\"68\" versionstate=\"1\" parentversion=\"\" versiontype=\"1\" lockstate=\"0\" notes=\"v68\"/></Action></Input>");
        // The reply must match exactly, with the new id captured as digits, so any extra attribute
        // or text fails the match.
        Matcher m = Pattern.compile("<OutPut><ErrorFlag Description=\"Success!\" Value=\"0\"/><Data Version_ID=\"(\\d+)\"/></OutPut>").matcher(out);
        assertTrue(m.matches(), out);
        String version = m.group(1);
        assertEquals("admin|boss|68|1|v68", value("SELECT OPERATOR, SUPERVISOR, PROJECT_ID, VERSION_STATE, NOTES FROM CATV_VERSION_MANAGER WHERE VERSION_ID='" + version + "'"));

        out = processBuiz("VersionControl", "<Input><Action name=\"Commit\"><Param versionid=\"" + version + "\" versionstate=\"2\"/></Action></Input>");
        assertTrue(out.contains("Value=\"0\""), out);
        assertEquals("2", value("SELECT VERSION_STATE FROM CATV_VERSION_MANAGER WHERE VERSION_ID='" + version + "'"));

        // The resource row is tied to the generated version by VERSION_ID so that ResVersionInfo
        // can find it.
        sql("INSERT INTO CATV_VERSION_OBJ (OBJID, RES_TYPE_ID, VERSION_ID) VALUES ('OBJ-68', 2901, '" + version + "')");
        out = processBuiz("VersionControl", "<Input><Action name=\"ResVersionInfo\"/><Data><ResData ResId=\"OBJ-68\" ResTypeId=\"2901\"/></Data></Input>");
        // The answer must name both the version and its supervisor, which means it is joined back
        // to the manager row.
        assertTrue(out.contains(version) && out.contains("boss"), out);
    }

    /** Generate without operator is refused */
    @Test
    void generateWithoutOperator() throws Exception {
        String out = processBuiz("VersionControl", "<Input><Action name=\"Generate\"><Param versionstate=\"1\"/></Action></Input>");
        assertTrue(out.contains("Value=\"-1\""), out);
    }
}
