/*
 * Calls GetAllName and GetFieldName for a rack (type 302) in a room and checks that name property
 * 30203 is built from the RACK_NO value 07, giving "07号机架". The second test sends the same request
 * indented over several lines, so whitespace between elements must not change how it is read.
 */
package com.talletia.resmaster.system.nameservice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** GetAllName computes a rack's name from naming rule 1 (RACK_NO + '号机架') */
class NamingJobTest extends ServerTestSupport {

    @Test
    void getAllNameBuildsRackNameFromRule() throws Exception {
        String out = processBuiz("GetAllName", "<ResObject parentResTypeID=\"205\" parentResObjectID=\"000102050000000000000001\" resTypeID=\"302\">"
                + "<Fields><property id=\"30202\" value=\"07\"/></Fields></ResObject>");
        // The check uses startsWith because a messages element follows the fields.
        assertTrue(out.startsWith("<output><fields><property id=\"30203\" value=\"07号机架\"/></fields><messages>"), out);
    }

    @Test
    void indentedRequestIsRead() throws Exception {
        // %s is a slot for an optional propertyID attribute on ResObject: empty for GetAllName, "
        // propertyID=\"30203\"" for GetFieldName.
        String req = "<ResObject parentResTypeID=\"205\" parentResObjectID=\"000102050000000000000001\" resTypeID=\"302\"%s>\n"
                + "  <Fields>\n    <property id=\"30202\" value=\"07\"/>\n  </Fields>\n</ResObject>";
        String out = processBuiz("GetAllName", String.format(req, ""));
        assertTrue(out.startsWith("<output><fields><property id=\"30203\" value=\"07号机架\"/></fields>"), out);
        out = processBuiz("GetFieldName", String.format(req, " propertyID=\"30203\""));
        assertTrue(out.startsWith("<output><fields><property id=\"30203\" value=\"07号机架\"/></fields>"), out);
    }
}
