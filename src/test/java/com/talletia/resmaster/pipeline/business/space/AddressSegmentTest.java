/*
 * Tests address-segment maintenance (batch add, update, transfer, validate, delete), links between
 * equipment and address segments, and the queries over those links. Maintenance requests use the
 * objectaction/action form, links are made with an Operation/Table request, and queries use
 * Objectaction/Action/Params. Each test seeds ADDR_SEGM rows through `segment` or `sql`, calls a
 * handler through `processBuiz`, and checks either the returned XML or the table state read back
 * through `value`. Where `value` selects several columns, the expected strings join them with "|".
 * Each test works under ids of its own.
 */
package com.talletia.resmaster.pipeline.business.space;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** address-segment maintenance, equipment-address links, equipment-address queries */
class AddressSegmentTest extends PipelineTestSupport {

    /**
     * This is the exact Output element that maintenance handlers return on success. Several tests
     * compare whole responses against it.
     */
    private static final String OK = "<Output><ErrorFlag Description=\"Operation succeeded\" Value=\"1\"/></Output>";

    /**
     * Inserts a live address segment whose SEGM_NAME, SEGM_NO and STAND_NAME are all the given
     * name. A null parent is written as SQL NULL, which makes the segment a root.
     */
    private static void segment(String id, String name, String parent) throws Exception {
        sql("INSERT INTO ADDR_SEGM (SEGM_ID, SEGM_NAME, SEGM_NO, STAND_NAME, PARENT_SEGM_ID, DELETE_STATE) VALUES ('" + id + "', '"
                + name + "', '" + name + "', '" + name + "', " + (parent == null ? "NULL" : "'" + parent + "'") + ", '0')");
    }

    /** the % of the template runs from..to in steps of value; each new segment's standard name follows its parent's */
    @Test
    void batchAddSegm() throws Exception {
        // The root's STAND_NAME "Elm Road" is the prefix that every generated child name must
        // take.
        segment("000102140000000000071001", "Elm Road", null);
        // The %1 parameter runs from 1 to 5 in steps of 2, so the template "No.%" yields No.1,
        // No.3 and No.5: three new children of the root.
        assertEquals(OK, processBuiz("BatchAddSegm", "<objectaction><action name=\"addsegm\" machineip=\"127.0.0.1\" staffid=\"71\">"
                + "<param name=\"parent_segm_id\" value=\"000102140000000000071001\"/><param name=\"segm_type\" value=\"180007\"/>"
                + "<param name=\"outside\" value=\"0\"/><param name=\"status\" value=\"160004\"/><param name=\"post_code\" value=\"210000\"/>"
                + "<param name=\"outregion\" value=\"0\"/><param name=\"is_city\" value=\"0\"/><param name=\"is_band\" value=\"0\"/>"
                + "<param name=\"is_user\" value=\"0\"/><param name=\"region_id\" value=\"0\"/><param name=\"notes\" value=\"n\"/>"
                + "<param name=\"template\" value=\"No.%\"/><param name=\"%1\" value=\"2\" from=\"1\" to=\"5\"/></action></objectaction>"));
        // Each child's standard name is the parent's standard name followed directly by its own
        // name, with no separator, as in "Elm Road" + "No.1". CREATE_OP is expected to hold the
        // staffid 71 from the request.
        assertEquals("Elm RoadNo.1,Elm RoadNo.3,Elm RoadNo.5|71", value("SELECT LISTAGG(STAND_NAME, ',') WITHIN GROUP (ORDER BY SEGM_NAME),"
                + " MAX(CREATE_OP) FROM ADDR_SEGM WHERE PARENT_SEGM_ID='000102140000000000071001'"));
    }

    /** update re-derives the standard names of a segment and its sub-addresses, transfer moves sub-addresses and links */
    @Test
    void updateAndTransfer() throws Exception {
        segment("000102140000000000072001", "Oak Road", null);
        segment("000102140000000000072002", "No.9", "000102140000000000072001");
        segment("000102140000000000072003", "Room 1", "000102140000000000072002");
        segment("000102140000000000072004", "Ash Road", null);
        // Only SEGM_NAME is changed, so STAND_NAME of 72002 and 72003 still holds the old "No.9"
        // text until UpdateSegm rebuilds it.
        sql("UPDATE ADDR_SEGM SET SEGM_NAME='No.10' WHERE SEGM_ID='000102140000000000072002'");
        // The segment to update is named by resobjectid alone; the request carries no params.
        assertEquals(OK, processBuiz("UpdateSegm", "<objectaction><action name=\"updatesegm\" staffid=\"72\" restypeid=\"214\""
                + " resobjectid=\"000102140000000000072002\"/></objectaction>"));
        assertEquals("Oak RoadNo.10", value("SELECT STAND_NAME FROM ADDR_SEGM WHERE SEGM_ID='000102140000000000072002'"));
        // The rebuild reaches descendants too: Room 1 under No.10 becomes "Oak Road" + "No.10" +
        // "Room 1".
        assertEquals("Oak RoadNo.10Room 1", value("SELECT STAND_NAME FROM ADDR_SEGM WHERE SEGM_ID='000102140000000000072003'"));

        // Links one piece of equipment to 72002. The transfer below must carry this link along.
        sql("INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES"
                + " ('000102160000000000072001', '000102140000000000072002', 803, '000108030000000000072001', '0')");
        // The fromid list ends with a comma, so the handler must accept a comma-separated list
        // that has a trailing separator.
        assertEquals(OK, processBuiz("TransferAddress", "<objectaction><action name=\"transaddr\" staffid=\"72\""
                + " fromid=\"000102140000000000072002,\" toid=\"000102140000000000072004\"/></objectaction>"));
        // Room 1 (72003), a sub-address of 72002, now hangs under Ash Road. Its standard name is
        // rebuilt from its new parent as "Ash Road" + "Room 1".
        assertEquals("000102140000000000072004|Ash RoadRoom 1", value("SELECT PARENT_SEGM_ID, STAND_NAME FROM ADDR_SEGM WHERE SEGM_ID='000102140000000000072003'"));
        // The equipment link on 72002 has been moved to the target segment 72004.
        assertEquals("000102140000000000072004", value("SELECT ADDR_SEGM_ID FROM ADDR_SEGM_EQP WHERE SEGM_EQP_ID='000102160000000000072001'"));
    }

    /** validate marks a subtree valid; delete is refused while equipment is linked, then soft-deletes the subtree */
    @Test
    void validateAndDelete() throws Exception {
        segment("000102140000000000073001", "Pine Road", null);
        segment("000102140000000000073002", "No.1", "000102140000000000073001");
        // AllSubSegm=1 makes validation cover the whole subtree under 73001, not only 73001
        // itself.
        assertEquals(OK, processBuiz("ValidateSegm", "<objectaction><action name=\"validatesegm\" machineip=\"127.0.0.1\" staffid=\"73\""
                + " restypeid=\"214\" resobjectid=\"000102140000000000073001\"><param name=\"AllSubSegm\" value=\"1\"/></action></objectaction>"));
        // The child was seeded with no STATUS. After validation it holds 160004.
        assertEquals("160004", value("SELECT STATUS FROM ADDR_SEGM WHERE SEGM_ID='000102140000000000073002'"));

        // link equipment through the GeneralProcess-style request, then unlink it
        String link = processBuiz("CreateEqpAddressUnion", "<Operation Type=\"1\" Staffid=\"73\" Machineip=\"127.0.0.1\">"
                + "<Table Name=\"ADDR_SEGM_EQP\" Type=\"1\" Objno=\"000108030000000000073001\"><Fields>"
                + "<Field Name=\"RES_ID\" Value=\"000108030000000000073001\" Type=\"java.lang.String\"/>"
                + "<Field Name=\"RES_TYPE_ID\" Value=\"803\" Type=\"java.lang.Integer\"/>"
                + "<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000000073002\" Type=\"java.lang.String\"/>"
                + "<Field Name=\"DELETE_STATE\" Value=\"0\" Type=\"java.lang.String\"/></Fields></Table></Operation>");
        // The link handler generates the SEGM_EQP_ID and returns it in its response. The id is
        // expected to start with the same prefix as the link ids this file inserts by hand.
        assertTrue(link.contains("Name=\"SEGM_EQP_ID\" Value=\"00010216"), link);
        // The same delete request is sent twice: first while the link exists, then after it is
        // removed.
        String delete = "<objectaction><action name=\"deletesegm\" staffid=\"73\" machineip=\"127.0.0.1\" restypeid=\"214\""
                + " resobjectid=\"000102140000000000073001\"/></objectaction>";
        // While the child 73002 still has linked equipment, deleting the root is refused with
        // status 3.
        assertTrue(processBuiz("DeleteSegm", delete).contains("Value=\"3\""));
        // A refused delete leaves the child live (DELETE_STATE 0).
        assertEquals("0", value("SELECT DELETE_STATE FROM ADDR_SEGM WHERE SEGM_ID='000102140000000000073002'"));

        // The link to remove is named by its address id and equipment id, not by SEGM_EQP_ID.
        assertEquals(OK, processBuiz("DeleteEqpAddrUnion", "<objectaction><action name=\"deleteeqpaddrunion\" machineip=\"127.0.0.1\" staffid=\"73\">"
                + "<param addrid=\"000102140000000000073002\" resid=\"000108030000000000073001\"/></action></objectaction>"));
        assertEquals(OK, processBuiz("DeleteSegm", delete));
        // Deletion is soft: both the root and its child stay in the table, with DELETE_STATE 1.
        assertEquals("1|1", value("SELECT MIN(DELETE_STATE), MAX(DELETE_STATE) FROM ADDR_SEGM WHERE SEGM_ID IN"
                + " ('000102140000000000073001', '000102140000000000073002')"));
    }

    /** delete refused because the address itself has equipment leaves its sub-addresses live too */
    @Test
    void refusedDeleteKeepsSubAddresses() throws Exception {
        segment("000102140000000000075001", "Cedar Road", null);
        segment("000102140000000000075002", "No.2", "000102140000000000075001");
        // This time the equipment hangs on the root 75001 itself, not on a child.
        sql("INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES"
                + " ('000102160000000000075001', '000102140000000000075001', 803, '000108030000000000075001', '0')");
        assertTrue(processBuiz("DeleteSegm", "<objectaction><action name=\"deletesegm\" staffid=\"75\" machineip=\"127.0.0.1\" restypeid=\"214\""
                + " resobjectid=\"000102140000000000075001\"/></objectaction>").contains("Value=\"3\""));
        // The refusal also stops the child 75002 from being deleted.
        assertEquals("0", value("SELECT DELETE_STATE FROM ADDR_SEGM WHERE SEGM_ID='000102140000000000075002'"));
    }

    /** a link made as the handler's own sample request (no DELETE_STATE) is live: listed and not made twice */
    @Test
    void linkAsTheSampleIsListed() throws Exception {
        segment("000102140000000009420001", "Maple Road", null);
        // This request has no DELETE_STATE field but does carry ADDR_SEGM_TYPE. The handler must
        // still store the link as live.
        String link = "<Operation Type=\"1\" Staffid=\"94\" Machineip=\"127.0.0.1\"><Table Name=\"ADDR_SEGM_EQP\" Type=\"1\""
                + " Objno=\"000108040000000009420001\"><Fields><Field Name=\"RES_TYPE_ID\" Value=\"804\" Type=\"java.lang.Integer\"/>"
                + "<Field Name=\"RES_ID\" Value=\"000108040000000009420001\" Type=\"java.lang.String\"/>"
                + "<Field Name=\"ADDR_SEGM_TYPE\" Value=\"180002\" Type=\"java.lang.Integer\"/>"
                + "<Field Name=\"ADDR_SEGM_ID\" Value=\"000102140000000009420001\" Type=\"java.lang.String\"/></Fields></Table></Operation>";
        processBuiz("CreateEqpAddressUnion", link);
        // Sending the same link a second time must not add a second row.
        processBuiz("CreateEqpAddressUnion", link);
        String rel = processBuiz("QueEqpRelatAddr", "<Objectaction><Action Name=\"queryRelate\"><Params><Param Name=\"RES_TYPE_ID\" Value=\"804\"/>"
                + "<Param Name=\"RES_ID\" Value=\"000108040000000009420001\"/></Params></Action></Objectaction>");
        // QueEqpRelatAddr lists the address, which shows the stored link counts as live.
        assertTrue(rel.contains("<Field Name=\"SEGM_NAME\" Value=\"Maple Road\"/>"), rel);
        // There is exactly one row for this equipment after two identical requests.
        assertEquals("1", value("SELECT COUNT(*) FROM ADDR_SEGM_EQP WHERE RES_ID='000108040000000009420001'"));
    }

    /** addresses of one piece of equipment, and the paged equipment-address search (its type named by the seeded code 180002) */
    @Test
    void equipmentAddressQueries() throws Exception {
        segment("000102140000000000074001", "Birch Road", null);
        // The same id is seeded in RME_CNCT_EQP and in CBL_JNT_BOX, so each query can take the
        // equipment's number and name from its own table.
        sql("INSERT INTO RME_CNCT_EQP (EQUIPMENT_ID, EQP_NO, EQP_NAME) VALUES ('000108040000000000074001', 'J-74', 'Joint 74')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, JNT_BOX_NAME, DELETE_STATE) VALUES ('000108040000000000074001', 'J-74', 'Joint 74', '0')",
            "INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, ADDR_SEGM_TYPE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES"
                + " ('000102160000000000074001', '000102140000000000074001', '180002', 804, '000108040000000000074001', '0')");
        String rel = processBuiz("QueEqpRelatAddr", "<Objectaction><Action Name=\"queryRelate\"><Params><Param Name=\"RES_TYPE_ID\" Value=\"804\"/>"
                + "<Param Name=\"RES_ID\" Value=\"000108040000000000074001\"/></Params></Action></Objectaction>");
        // SEGM_TYPE is the name looked up for code 180002 in the reference data. SEGM_STAND_NAME
        // comes from STAND_NAME, which `segment` set equal to the name.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"SEGM_TYPE_ID\" Value=\"180002\"/>"
                + "<Field Name=\"SEGM_TYPE\" Value=\"区镇(街道办)\"/><Field Name=\"SEGM_ID\" Value=\"000102140000000000074001\"/>"
                + "<Field Name=\"SEGM_NAME\" Value=\"Birch Road\"/><Field Name=\"SEGM_NO\" Value=\"Birch Road\"/>"
                + "<Field Name=\"SEGM_STAND_NAME\" Value=\"Birch Road\"/></Row></Data></Output></Outputs>", rel);
        String byRes = processBuiz("QueryRelateAddressByRes", "<Objectaction><Action Name=\"query\"><Params><Param Name=\"RES_TYPE_ID\" Value=\"804\"/>"
                + "<Param Name=\"RES_ID\" Value=\"000108040000000000074001\"/></Params></Action></Objectaction>");
        // QueryRelateAddressByRes adds the equipment's number (J-74) to each address row.
        assertTrue(byRes.contains("<Field Name=\"EQP_NO\" Value=\"J-74\"/>") && byRes.contains("<Field Name=\"SEGM_NAME\" Value=\"Birch Road\"/>"), byRes);
        // StepSize 0 with StartIndex 0 is expected to return the match without limiting the page.
        // The result is filtered by equipment type 804 and by the address type code 180002.
        String search = processBuiz("QueryEqpAddressUnion", "<Objectaction><Action Name=\"query\" Restypeid=\"9872\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"RES_TYPE_ID\" Value=\"804\" Type=\"1\" Condition=\"=\"/>"
                + "<Param PropertyId=\"2\" Name=\"SEGM_TYPE\" Value=\"180002\" Type=\"1\" Condition=\"=\"/></Params></Action></Objectaction>");
        // TotalSize counts the matches. The type name in the output must come from the same code
        // lookup as in QueEqpRelatAddr.
        assertTrue(search.contains("TotalSize=\"1\"") && search.contains("J-74") && search.contains("区镇(街道办)"), search);
    }

    /** the equipment-address search gives only the page asked for: of two matches (one without a name), StartIndex 1 and StepSize 1 give one row */
    @Test
    void equipmentAddressSearchPaged() throws Exception {
        segment("000102140000000057200001", "Pine Road", null);
        for (int i = 1; i <= 2; i++) {
            // Equipment 1 gets a NULL EQP_NAME and equipment 2 gets a name. Both are linked to the
            // same segment with type 804.
            sql("INSERT INTO RME_CNCT_EQP (EQUIPMENT_ID, EQP_NO, EQP_NAME) VALUES ('00010804000000005720000" + i + "', 'P572-" + i + "', " + (i == 1 ? "NULL" : "'Joint 572'") + ")",
                "INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, ADDR_SEGM_TYPE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES"
                    + " ('00010216000000005720000" + i + "', '000102140000000057200001', '180001', 804, '00010804000000005720000" + i + "', '0')");
        }
        // The "like" pattern P572-% matches both numbers. StartIndex 1 with StepSize 1 asks for
        // one row from the second position.
        String search = processBuiz("QueryEqpAddressUnion", "<Objectaction><Action Name=\"query\" Restypeid=\"9872\" StartIndex=\"1\" StepSize=\"1\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"RES_TYPE_ID\" Value=\"804\" Type=\"1\" Condition=\"=\"/>"
                + "<Param PropertyId=\"2\" Name=\"EQP_NO\" Value=\"P572-%\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>");
        // TotalSize still counts both matches, the one with a NULL name included, while exactly
        // one Row element is returned.
        assertTrue(search.contains("TotalSize=\"2\"") && search.split("<Row>").length - 1 == 1, search);
    }

    /** the equipment-address search of every type by a name with an apostrophe and a number that is one of two (MultipleValue) */
    @Test
    void equipmentAddressSearchByNameWithApostrophe() throws Exception {
        segment("000102140000000063400001", "Elm Road", null);
        // In SQL, the doubled apostrophe stores the name as O'Brien box.
        sql("INSERT INTO RME_CNCT_EQP (EQUIPMENT_ID, EQP_NO, EQP_NAME) VALUES ('000108040000000063400001', 'J-634', 'O''Brien box')",
            "INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, ADDR_SEGM_TYPE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES"
                + " ('000102160000000063400001', '000102140000000063400001', '180002', 804, '000108040000000063400001', '0')");
        // The name value contains a raw apostrophe, and the query must still match it. EQP_NO uses
        // MultipleValue with two alternatives, J-633 and J-634, of which only J-634 exists.
        String search = processBuiz("QueryEqpAddressUnion", "<Objectaction><Action Name=\"query\" Restypeid=\"9872\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"EQP_NAME\" Value=\"O'Brien box\" Type=\"4\" Condition=\"=\"/>"
                + "<Param PropertyId=\"2\" Name=\"EQP_NO\" Value=\"^=^J-633^or^=^J-634^\" Type=\"4\" Condition=\"MultipleValue\"/></Params></Action></Objectaction>");
        // No RES_TYPE_ID parameter is given, so every equipment type is searched. Only the seeded
        // box matches both conditions.
        assertTrue(search.contains("TotalSize=\"1\"") && search.contains("J-634"), search);
    }

    /** the addresses of a cross box (803) with no boxes below it, by its id (not a number) */
    @Test
    void relatedAddressesOfACrossBox() throws Exception {
        segment("000102140000000063500001", "Queen Street", null);
        // RES_TYPE_ID is written as the string '803'. The box has no joint boxes below it, so only
        // its own link applies.
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, CNT_BOX_NAME) VALUES ('CB-E635', 'CBNO-E635', 'cross box e635')",
            "INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, RES_ID, RES_TYPE_ID, ADDR_SEGM_TYPE, DELETE_STATE) VALUES"
                + " ('000102160000000063500001', '000102140000000063500001', 'CB-E635', '803', '180002', '0')");
        String byRes = processBuiz("QueryRelateAddressByRes", "<Objectaction><Action Name=\"query\"><Params><Param Name=\"RES_TYPE_ID\" Value=\"803\"/>"
                + "<Param Name=\"RES_ID\" Value=\"CB-E635\"/></Params></Action></Objectaction>");
        // For a cross box, EQP_NO is filled from CNT_BOX_NO, and the box is found by its id
        // CB-E635.
        assertTrue(byRes.contains("<Field Name=\"EQP_NO\" Value=\"CBNO-E635\"/>") && byRes.contains("<Field Name=\"SEGM_NAME\" Value=\"Queen Street\"/>"), byRes);
    }

    /** Terraceeqpaddress gives the address segments of the joint boxes under a cross box (803), under the boxes an MDF (302)
     *  feeds, and under the MDFs of an exchange (2800): each type walks down to the joint boxes and reads their addresses */
    @Test
    void terraceEquipmentAddresses() throws Exception {
        // The rows form a chain. A cable section runs from MDF-D22 (302) to BOX-D22 (803), joint
        // box JB-D22 sits under that box, and JB-D22 is linked to segment SG-D22 as type 804. Rack
        // MDF-D22 holds shelf SH-D22, and RME_RES_UNION joins exchange EX-D22 (2800) to that shelf
        // (type 305).
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('CS-D22', 'CSNO-D22', 302, 'MDF-D22', 803, 'BOX-D22', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, CNT_BOX_ID, JNT_BOX_NO, JNT_BOX_NAME, PARENT_TYPE, DELETE_STATE) VALUES ('JB-D22', 'BOX-D22', 'JBNO-D22', 'jbox d22', 803, '0')",
            "INSERT INTO ADDR_SEGM (SEGM_ID, SEGM_NAME, SEGM_NO, STAND_NAME, DELETE_STATE) VALUES ('SG-D22', 'King St d22', 'SGNO-D22', 'King Street d22', '0')",
            "INSERT INTO ADDR_SEGM_EQP (SEGM_EQP_ID, ADDR_SEGM_ID, RES_ID, RES_TYPE_ID, ADDR_SEGM_TYPE, DELETE_STATE) VALUES ('SE-D22', 'SG-D22', 'JB-D22', '804', '1', '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('MDF-D22', 'MDFNO-D22', '0')",
            "INSERT INTO RME_SHELF (SHELF_ID, RACK_ID, DELETE_STATE) VALUES ('SH-D22', 'MDF-D22', '0')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID, DELETE_STATE) VALUES ('EX-D22', 2800, 'SH-D22', 305, '0')");
        // The same query is run from each of the three starting levels. Each run must reach the
        // one joint box through its own part of the chain.
        for (String[] q : new String[][] { { "803", "BOX-D22" }, { "302", "MDF-D22" }, { "2800", "EX-D22" } }) {
            String out = processBuiz("Terraceeqpaddress", "<Objectaction><Action Name=\"Query\"><Params><Param Name=\"RES_TYPE_ID\" Value=\"" + q[0] + "\"/>"
                    + "<Param Name=\"RES_ID\" Value=\"" + q[1] + "\"/></Params></Action></Objectaction>");
            // Every starting level is expected to produce exactly one row. That row is the single
            // address of JB-D22.
            assertEquals(1, out.split("<Row>").length - 1, out);
            // The row shows SEGM_NAME ("King St d22"), not the different STAND_NAME seeded for
            // SG-D22.
            assertEquals(true, out.contains("<Field Name=\"EQP_NO\" Value=\"JBNO-D22\"/>") && out.contains("<Field Name=\"SEGM_NAME\" Value=\"King St d22\"/>"), out);
        }
    }
}
