package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** D5 pipe occupancy: what occupies each hole (or its sub-holes) of a pipe section, seen from a face */
class PipeOccupancyTest extends PipelineTestSupport {

    /** D5: a hole in no group occupied by an optical section itself; a grouped hole whose sub-hole carries a cable section */
    @Test
    void holeOccupancyOfPipeSection() throws Exception {
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, DELETE_STATE) VALUES ('000105010000000000000051', 'PS-51', '0')",
            "INSERT INTO PIP_PIPE_GROUP (PIPE_GP_ID, SEQUENCE, DELETE_STATE) VALUES ('GP-51', '1', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, A_SEQUENCE, DELETE_STATE) VALUES ('PH-511', '000105010000000000000051', '1', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, PIPE_GP_ID, A_SEQUENCE, DELETE_STATE) VALUES ('PH-512', '000105010000000000000051', 'GP-51', '2', '0')",
            "INSERT INTO PIP_SUB_HOLE (SUB_HOLE_ID, PIPEHOLE_ID, DELETE_STATE) VALUES ('SH-512', 'PH-512', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('OS-51', 'GL-51', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('CS-51', 'DL-51', '0')",
            "INSERT INTO PIP_OCCUPY (EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('PH-511', 701, 'OS-51', '0')",
            "INSERT INTO PIP_OCCUPY (EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('SH-512', 801, 'CS-51', '0')");
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><PipeSect No=\"PS-51\"><PipeHole Sequence=\"1\">"
                + "<OptCblSect No=\"GL-51\"/></PipeHole><PipeHole Sequence=\"2\"><OptCblSect No=\"DL-51\"/></PipeHole></PipeSect></Data></Output>",
                processBuiz("QueryPipeHoleOccupancy", "<Input><Data Face=\"A\"><PipeSect Id=\"000105010000000000000051\"/></Data></Input>"));
    }
}
