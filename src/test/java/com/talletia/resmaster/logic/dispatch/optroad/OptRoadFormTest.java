/*
 * Seeds one optical road with one link and three route units, then calls the optRoad business
 * entry with a new request and an old request for that road. It checks the XML replies by string
 * matching. Each reply echoes the request's sequence and puts the road under current for new or
 * origin for old. The route units are grouped by their related resource.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** optical-road information for the dispatch forms (optRoad through RobotEJB) */
class OptRoadFormTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into opt_road (opt_road_id, opt_road_no, opt_road_name, opt_road_type, opr_state_id, delete_state) values ('P11FR','fr-no','form-road',0,170003,'0')");
            s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('P11FL','P11FR','170003','0')");
            // two units on section S1, one on S2: two route groups
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, relate_res_type_id, relate_res_id, delete_state) values ('P11FL',1,'303','P11FP1','701','P11FS1','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, relate_res_type_id, relate_res_id, delete_state) values ('P11FL',2,'702','P11FC1','701','P11FS1','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, relate_res_type_id, relate_res_id, delete_state) values ('P11FL',3,'702','P11FC2','701','P11FS2','0')");
        }
    }

    @Test
    void newAndOldSequencesOfARoad() throws Exception {
        String out = processBuiz("optRoad", "<Data><new><objectdata sequence=\"7\" resobjectid=\"P11FR\"/></new></Data>");
        assertTrue(out.contains("<new ") && out.contains("sequence=\"7\"") && out.contains("<current>"), out);
        // The road's header takes its id and number from opt_road and carries restypeid 1008.
        assertTrue(out.contains("resobjectid=\"P11FR\" resobjectno=\"form-road\"") && out.contains("restypeid=\"1008\""), out);
        // two groups; units whose objects are not stored still name their type and id
        assertTrue(out.replaceAll(" \\w+=\"[^\"]*\"", "").contains("<objectdata><objectdata/><objectdata/></objectdata><objectdata><objectdata/></objectdata>"), out);
        // P11FS1 has no stored row, so its group header keeps the id and type but has an empty
        // number.
        assertTrue(out.contains("<objectdata isshow=\"true\" resobjectid=\"P11FS1\" resobjectno=\"\" restype=\"光缆段\" restypeid=\"701\" type=\"\">"), out);
        out = processBuiz("optRoad", "<Data><old><objectdata sequence=\"8\" resobjectid=\"P11FR\"/></old></Data>");
        assertTrue(out.contains("<old ") && out.contains("<origin>") && out.contains("resobjectno=\"form-road\""), out);
    }
}
