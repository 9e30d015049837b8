/*
 * Checks services that report what runs through pipe sections. QueryPipeHoleOccupancy lists each
 * hole of a section, labelled with its sequence on the requested face, together with the optical
 * or cable sections occupying it or its sub-holes. Rows are seeded with sql, or in one test
 * created through ResobjectBusiness inserts so that the generic insert path feeds the same
 * queries. PortRate then summarises the holes of that section. The last test seeds one pipeline
 * and reads it through PipeBusinessShow, PipeSectUseStatus and SubHoleThreadInfo, the latter two
 * sharing one query request.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** pipe occupancy: what occupies each hole (or its sub-holes) of a pipe section, seen from a face */
class PipeOccupancyTest extends PipelineTestSupport {

    /** a hole in no group occupied by an optical section itself; a grouped hole whose sub-hole carries a cable section */
    @Test
    void holeOccupancyOfPipeSection() throws Exception {
        // PH-511 has no PIPE_GP_ID and is occupied directly by OS-51 (type 701). PH-512 belongs to
        // GP-51, and only its sub-hole SH-512 is occupied, by CS-51 (type 801). Both occupiers are
        // expected under their hole.
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, DELETE_STATE) VALUES ('000105010000000000000051', 'PS-51', '0')",
            "INSERT INTO PIP_PIPE_GROUP (PIPE_GP_ID, SEQUENCE, DELETE_STATE) VALUES ('GP-51', '1', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, A_SEQUENCE, DELETE_STATE) VALUES ('PH-511', '000105010000000000000051', '1', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, PIPE_GP_ID, A_SEQUENCE, DELETE_STATE) VALUES ('PH-512', '000105010000000000000051', 'GP-51', '2', '0')",
            "INSERT INTO PIP_SUB_HOLE (SUB_HOLE_ID, PIPEHOLE_ID, DELETE_STATE) VALUES ('SH-512', 'PH-512', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('OS-51', 'GL-51', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('CS-51', 'DL-51', '0')",
            "INSERT INTO PIP_OCCUPY (EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('PH-511', 701, 'OS-51', '0')",
            "INSERT INTO PIP_OCCUPY (EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('SH-512', 801, 'CS-51', '0')");
        // Face A labels the holes with their A_SEQUENCE values 1 and 2. Each occupier is shown by
        // its number, GL-51 or DL-51, not by its id.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><PipeSect No=\"PS-51\"><PipeHole Sequence=\"1\">"
                + "<OptCblSect No=\"GL-51\"/></PipeHole><PipeHole Sequence=\"2\"><OptCblSect No=\"DL-51\"/></PipeHole></PipeSect></Data></Output>",
                processBuiz("QueryPipeHoleOccupancy", "<Input><Data Face=\"A\"><PipeSect Id=\"000105010000000000000051\"/></Data></Input>"));
    }

    /** holes made by the generic insert keep their A/Z sequences; an occupancy made by it names its line, so the hole counts as used */
    @Test
    void holesAndOccupancyMadeByGenericInsert() throws Exception {
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, DELETE_STATE) VALUES ('000105010000000000000052', 'PS-52', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('CS-52', 'DL-52', '0')");
        // Creates two holes through the generic insert. Hole i gets number K52-i, the section id,
        // A sequence i and Z sequence 9 - i, so K52-1 is A 1 / Z 8 and K52-2 is A 2 / Z 7.
        for (int i = 1; i <= 2; i++) {
            processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"503\"><param id=\"50302\" type=\"4\" value=\"K52-" + i + "\"/>"
                    + "<param id=\"50303\" type=\"4\" value=\"000105010000000000000052\"/><param id=\"50307\" type=\"4\" value=\"" + i + "\"/>"
                    + "<param id=\"50308\" type=\"4\" value=\"" + (9 - i) + "\"/></action></objectaction>");
        }
        // The hole key is generated, so it is read back by number to place the occupancy in it.
        String hole = value("SELECT PIPEHOLE_ID FROM PIP_PIPEHOLE WHERE PIPEHOLE_NO='K52-1'");
        // Places CS-52 (type 801) in hole K52-1, with equipment type 503 naming the occupied
        // object's type.
        processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"509\"><param id=\"50903\" type=\"4\" value=\"801\"/>"
                + "<param id=\"50904\" type=\"4\" value=\"CS-52\"/><param id=\"50905\" type=\"4\" value=\"" + hole + "\"/><param id=\"50906\" type=\"4\" value=\"503\"/>"
                + "<param id=\"50907\" type=\"4\" value=\"CS-52\"/></action></objectaction>");
        // Face Z labels each hole with its Z sequence: K52-1 shows as 8 carrying DL-52, and K52-2
        // shows as 7 with nothing in it.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><PipeSect No=\"PS-52\"><PipeHole Sequence=\"8\"><OptCblSect No=\"DL-52\"/></PipeHole>"
                + "<PipeHole Sequence=\"7\"/></PipeSect></Data></Output>",
                processBuiz("QueryPipeHoleOccupancy", "<Input><Data Face=\"Z\"><PipeSect Id=\"000105010000000000000052\"/></Data></Input>"));
        // For the section, PortRate returns its number followed by figures as doubles. With 1 of 2
        // holes used they read 2.0, 1.0, 1.0 and 50.0, the last being 1 / 2 × 100.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"OBJECTID\" Value=\"PS-52\"/>"
                + "<Field Name=\"OBJECTID\" Value=\"2.0\"/><Field Name=\"OBJECTID\" Value=\"1.0\"/><Field Name=\"OBJECTID\" Value=\"1.0\"/>"
                + "<Field Name=\"OBJECTID\" Value=\"50.0\"/></Row></Data></Output>",
                processBuiz("PortRate", "<Fields><Field Name=\"OBJECTID\" Value=\"000105010000000000000052\"/><Field Name=\"TYPEID\" Value=\"501\"/></Fields>"));
    }

    /** a pipeline's sections with their holes and what occupies them; the use of a section; the cables in the sub-holes of a section */
    @Test
    void pipelineBusinessAndUse() throws Exception {
        // One pipeline, one section of it between H-D51 and H-D52, one hole and one sub-hole. The
        // hole is occupied by OS-D5 (701) and by its own sub-hole (505), and the sub-hole is
        // occupied by CS-D5 (801).
        sql("INSERT INTO PIP_PIPELINE (PIPELINE_ID, PIPELINE_NO, PIPELINE_NAME, DELETE_STATE) VALUES ('PL-D5', 'PLNO-D5', 'pipeline d5', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, PIPE_SECT_NAME, PIPELINE_ID, NOTES, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, HOLE_TOTAL, DELETE_STATE)"
                + " VALUES ('PS-D5', 'PSNO-D5', 'sect d5', 'PL-D5', 'note d5', 508, 'H-D51', 508, 'H-D52', 40, 2, '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPEHOLE_NO, PIPE_SECT_ID, DELETE_STATE) VALUES ('K-D5', 'KD5', 'PS-D5', '0')",
            "INSERT INTO PIP_SUB_HOLE (SUB_HOLE_ID, SUB_HOLE_NO, PIPEHOLE_ID, SEQUENCE, DELETE_STATE) VALUES ('SK-D5', 'SKD5', 'K-D5', 3, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_TYPE_ID, EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('OC-D51', 503, 'K-D5', 701, 'OS-D5', '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_TYPE_ID, EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('OC-D52', 503, 'K-D5', 505, 'SK-D5', '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_TYPE_ID, EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('OC-D53', 505, 'SK-D5', 801, 'CS-D5', '0')");
        // ResTypeId 500 with the pipeline id asks for the whole pipeline. Only fragments are
        // checked: the section's id, name and number, and OS-D5 as a CableId.
        String out = processBuiz("PipeBusinessShow", "<Input><Condition ResTypeId=\"500\" ResId=\"PL-D5\"/></Input>");
        assertEquals(true, out.contains("PipeSectId=\"PS-D5\" PipeSectName=\"sect d5\" PipeSectNo=\"PSNO-D5\"") && out.contains("CableId=\"OS-D5\""), out);
        // One query request serves both services below: sections of type 501 whose PIPE_SECT_NO
        // equals PSNO-D5, starting at index 0 with StepSize 0.
        String query = "<Objectaction><Action Name=\"query\" Restypeid=\"501\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"50102\" Name=\"PIPE_SECT_NO\" Value=\"PSNO-D5\" Type=\"4\" Condition=\"=\"/></Params></Action></Objectaction>";
        out = processBuiz("PipeSectUseStatus", query);
        // The use row begins with the section id and ends with its notes.
        assertEquals(true, out.contains("<row><Field Value=\"PS-D5\"/>") && out.contains("<Field Value=\"note d5\"/></row>"), out);
        out = processBuiz("SubHoleThreadInfo", query);
        // The sub-hole row starts with the section number, then 0, the sub-hole number SKD5 and
        // its sequence 3.
        assertEquals(true, out.contains("<row><Field Value=\"PSNO-D5\"/><Field Value=\"0\"/><Field Value=\"SKD5\"/><Field Value=\"3\"/>"), out);
    }
}
