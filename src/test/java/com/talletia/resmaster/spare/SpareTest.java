/*
 * Exercises the spare-part handlers through processBuiz: bar-code and model lookup for a card,
 * card swap, object deletion, placing spares into tank slots, the spare query with its filter
 * syntax, the switch-bill printout, and a stored procedure described in XML. The @BeforeAll seed
 * is shared by every test in the class, and swapCard changes its cards C5611 and C5612, so no
 * other test may count on those cards' first state. Results are checked two ways: as the reply
 * string from processBuiz, and as table contents fetched through rows for compact list comparison.
 */
package com.talletia.resmaster.spare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** spare lookup, swap and delete; placing spares in a deposit tank; spare queries, switch bill, shop bill */
class SpareTest extends ServerTestSupport {

    /**
     * Executes each statement in order on one connection and one statement from db(), both closed
     * afterwards; the first failing statement throws and stops the rest.
     */
    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /**
     * Turns a query result into one string per row, with columns joined by a bar in select order,
     * so a row compares directly with a literal such as C5612|BC-5612|0.
     */
    static List<String> rows(String query) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            List<String> out = new ArrayList<>();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                // The column count is read from the metadata on each pass, so the helper serves
                // any select list.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A SQL NULL arrives as a null String, which StringBuilder appends as the text
                    // null, so an expected row with an absent value must spell null.
                    b.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                out.add(b.toString());
            }
            return out;
        }
    }

    /**
     * spare type 5601 (class 308, cards) with model 5601 "OL-16", which fits card model 5602; the seed configures cards for
     * swaps with their bar code in NOTES and their ports as children
     */
    @BeforeAll
    static void data() throws Exception {
        // Spare SP5601 has bar code BC-5601, the same text as card C5601's NOTES, which is how the
        // lookups tie that spare to that card. C5611, with its two ports, and C5612, without a bar
        // code, are the pair swapCard uses.
        sql("INSERT INTO SPP_SPARE_TYPE (SPARE_TYPE_ID, SPARE_TYPE, CLASS_ID) VALUES ('5601', '光板56', '308')",
            "INSERT INTO SPP_SPARE_MODEL (SPARE_MODEL_ID, SPARE_TYPE_ID, SPARE_MODEL, BAR_CODE, DESCRIPTION, SPARE_UNIT) VALUES ('5601', '5601', 'OL-16', 'M-5601', '光接口板', '块')",
            "INSERT INTO SPP_SPAREMODEL_EQPMODEL (SPARE_MODEL_ID, EQP_MODEL_ID, RES_TYPE_ID) VALUES ('5601', '5602', 308)",
            "INSERT INTO SPP_SPARE (SPARE_ID, SPARE_NAME, SPARE_MODEL_ID, SPARE_TYPE_ID, BAR_CODE, ROOM_ID, BILL_DETAIL_ID) VALUES ('SP5601', 'OL-16备件一', '5601', 5601, 'BC-5601', 'R56', 'BD56')",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME) VALUES ('R56', 'R56', '备件机房56')",
            "INSERT INTO SPP_BILL_DETAIL (BILL_DETAIL_ID, BILL_ID, BILL_DETAIL) VALUES ('BD56', 'B56', '购买单56')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME, CARD_MODEL_ID, NOTES) VALUES ('C5601', '1', '旧光板', 5602, 'BC-5601')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME, CARD_MODEL_ID) VALUES ('C5602', '1', '新光板', 5602)",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME, CARD_MODEL_ID, NOTES) VALUES ('C5611', '1', '旧光板', 5602, 'BC-5611')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME, CARD_MODEL_ID) VALUES ('C5612', '1', '新光板', 5602)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID) VALUES ('PT5611', '1', 'C5611')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID) VALUES ('PT5612', '2', 'C5611')");
    }

    /**
     * Builds the ResGetSpareInfo request for a card of resource type 308 with the given lookup
     * mode.
     */
    static String spareInfo(String card, int mode) throws Exception {
        return processBuiz("ResGetSpareInfo", "<Objectaction><Action ResType=\"308\" ObjectId=\"" + card + "\" Mode=\"" + mode + "\"/></Objectaction>");
    }

    /** a card's bar code and its spare type and model, by the bar code (mode 0) or by the card's model (mode 1) */
    @Test
    void spareInfo() throws Exception {
        // Shared head of every successful reply.
        String ok = "<Output><ErrorFlag Description=\"正确\" Value=\"1\"/>";
        String model = " SpareModelId=\"5601\" SpareModelName=\"OL-16\" SpareTypeId=\"5601\" SpareTypeName=\"光板56\"/></Output>";
        // Mode 0 reads BC-5601 from C5601's NOTES and reaches spare model 5601 through spare
        // SP5601, which carries the same bar code.
        assertEquals(ok + "<Data BarCode=\"BC-5601\" BarCodeFieldName=\"NOTES\"" + model, spareInfo("C5601", 0));
        // Mode 1 does not need a bar code: C5602 has none, yet its card model 5602 maps to spare
        // model 5601 through SPP_SPAREMODEL_EQPMODEL.
        assertEquals(ok + "<Data BarCode=\"\" BarCodeFieldName=\"NOTES\"" + model, spareInfo("C5602", 1));
        // Mode 0 on a card without a bar code finds no model, and the reply still reports success
        // with every model attribute empty.
        assertEquals(ok + "<Data BarCode=\"\" BarCodeFieldName=\"NOTES\" SpareModelId=\"\" SpareModelName=\"\" SpareTypeId=\"\" SpareTypeName=\"\"/></Output>", spareInfo("C5602", 0));
        // Type 309 has no configuration row, so the reply carries Value -1 and an empty Data
        // element.
        assertEquals("<Output><ErrorFlag Description=\"在配置表spp_dispatch_conf中没有找到资源类型是309的配置数据\" Value=\"-1\"/><Data/></Output>",
                processBuiz("ResGetSpareInfo", "<Objectaction><Action ResType=\"309\" ObjectId=\"C5601\" Mode=\"0\"/></Objectaction>"));
    }

    /** a swap gives the new card the bar code, moves the old card's ports to it and deletes the old card */
    @Test
    void swapCard() throws Exception {
        // Before the call, C5611 holds bar code BC-5611 and ports PT5611 and PT5612.
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"1\"/></Output>", processBuiz("SpareGejieBuiz", "<Objectaction><Action ResType=\"308\" OldObjectId=\"C5611\" NewObjectId=\"C5612\" BarCode=\"BC-5612\"/></Objectaction>"));
        // The old card keeps its bar code but gets DELETE_STATE 1, while the new card takes the
        // request's BarCode and stays at 0; the LIKE pattern leaves the seed cards C5601 and C5602
        // out of the check.
        assertEquals(List.of("C5611|BC-5611|1", "C5612|BC-5612|0"), rows("SELECT CARD_ID, NOTES, DELETE_STATE FROM RME_CARD WHERE CARD_ID LIKE 'C561%' ORDER BY 1"));
        // Both ports now point at C5612.
        assertEquals(List.of("PT5611|C5612", "PT5612|C5612"), rows("SELECT PORT_ID, CARD_ID FROM RME_PORT WHERE PORT_ID LIKE 'PT561%' ORDER BY 1"));
    }

    /** deleting racks marks them deleted in the tables of their type; a type without key field is an error reply */
    @Test
    void deleteObjects() throws Exception {
        // Two racks, both removed in one request that lists one Object element per id.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO) VALUES ('K5601', 'J-5601')", "INSERT INTO RME_RACK (RACK_ID, RACK_NO) VALUES ('K5602', 'J-5602')");
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"1\"/></Output>",
                processBuiz("SpareDeleteObject", "<Objectaction><Action ResType=\"302\"><Object Id=\"K5601\"/><Object Id=\"K5602\"/></Action></Objectaction>"));
        // The rows are still there, with DELETE_STATE 1, so deletion here is a mark and not a row
        // removal.
        assertEquals(List.of("K5601|1", "K5602|1"), rows("SELECT RACK_ID, DELETE_STATE FROM RME_RACK WHERE RACK_ID LIKE 'K560%' ORDER BY 1"));
        // The error reply names the type that lacks a key field, and no Data element follows.
        assertEquals("<Output><ErrorFlag Description=\"Resource type 5699 has no key field in pub_object_property\" Value=\"-1\"/></Output>",
                processBuiz("SpareDeleteObject", "<Objectaction><Action ResType=\"5699\"><Object Id=\"K5601\"/></Action></Objectaction>"));
    }

    /**
     * Builds a SetSparePosition request for tank DT57 with the start layer and slot, both
     * directions set to 1, and the number of slots each spare takes.
     */
    static String place(String detail, String layer, String slot, String perSpare) throws Exception {
        return processBuiz("SpareDispatchBuiz", "<Objectaction><Action Name=\"SetSparePosition\"><Params><Param Name=\"DealDetailID\" Value=\"" + detail + "\"/>"
                + "<Param Name=\"DepositTankID\" Value=\"DT57\"/><Param Name=\"TankLayerNo\" Value=\"" + layer + "\"/><Param Name=\"TankSlotNo\" Value=\"" + slot + "\"/>"
                + "<Param Name=\"LayerDirect\" Value=\"1\"/><Param Name=\"SlotDirect\" Value=\"1\"/><Param Name=\"SlotCountPerSpare\" Value=\"" + perSpare + "\"/></Params></Action></Objectaction>");
    }

    /** spares of a deal detail go into the free slots of a tank from the given slot on, skipping a used slot, going up a layer when one is full */
    @Test
    void placeSpares() throws Exception {
        // Tank DT57 has layer L571 with slots 1 to 3, where slot 2 has state 170002 and the others
        // 170001, and layer L572 with slots 1 and 2; three spares share deal detail DD57.
        sql("INSERT INTO SPP_DEPOSIT_TANK (DEPOSIT_TANK_ID, DEPOSIT_TANK_NO, LAYER_COUNT, SPP_SLOTNUM_PERLAYER) VALUES ('DT57', 'G-57', 2, '3')",
            "INSERT INTO SPP_TANK_LAYER (TANK_LAYER_ID, DEPOSIT_TANK_ID, TANK_LAYER_NO) VALUES ('L571', 'DT57', '1')",
            "INSERT INTO SPP_TANK_LAYER (TANK_LAYER_ID, DEPOSIT_TANK_ID, TANK_LAYER_NO) VALUES ('L572', 'DT57', '2')",
            "INSERT INTO SPP_TANK_SLOT (TANK_SLOT_ID, TANK_LAYER_ID, TANK_SLOT_NO, OPR_STATE_ID) VALUES ('S5711', 'L571', '1', 170001)",
            "INSERT INTO SPP_TANK_SLOT (TANK_SLOT_ID, TANK_LAYER_ID, TANK_SLOT_NO, OPR_STATE_ID) VALUES ('S5712', 'L571', '2', 170002)",
            "INSERT INTO SPP_TANK_SLOT (TANK_SLOT_ID, TANK_LAYER_ID, TANK_SLOT_NO, OPR_STATE_ID) VALUES ('S5713', 'L571', '3', 170001)",
            "INSERT INTO SPP_TANK_SLOT (TANK_SLOT_ID, TANK_LAYER_ID, TANK_SLOT_NO, OPR_STATE_ID) VALUES ('S5721', 'L572', '1', 170001)",
            "INSERT INTO SPP_TANK_SLOT (TANK_SLOT_ID, TANK_LAYER_ID, TANK_SLOT_NO, OPR_STATE_ID) VALUES ('S5722', 'L572', '2', 170001)",
            "INSERT INTO SPP_SPARE (SPARE_ID, SPARE_MODEL_ID, DEAL_DETAIL_ID) VALUES ('SP5701', '5601', 'DD57')",
            "INSERT INTO SPP_SPARE (SPARE_ID, SPARE_MODEL_ID, DEAL_DETAIL_ID) VALUES ('SP5702', '5601', 'DD57')",
            "INSERT INTO SPP_SPARE (SPARE_ID, SPARE_MODEL_ID, DEAL_DETAIL_ID) VALUES ('SP5703', '5601', 'DD57')");
        // Trace from layer 1, slot 1, one slot per spare: SP5701 takes S5711, S5712 with the other
        // state is passed over, SP5702 takes S5713, layer 1 then has no slot left, and SP5703
        // takes S5721 on layer 2.
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"1\"/></Output>", place("DD57", "1", "1", "1"));
        // Each spare records its tank, layer and slot ids, and SLOT_PATH_COUNT equals the slots
        // per spare that were asked for.
        assertEquals(List.of("SP5701|DT57|L571|S5711|1", "SP5702|DT57|L571|S5713|1", "SP5703|DT57|L572|S5721|1"),
                rows("SELECT SPARE_ID, DEPOSIT_TANK_ID, TANK_LAYER_ID, TANK_SLOT_ID, SLOT_PATH_COUNT FROM SPP_SPARE WHERE SPARE_ID LIKE 'SP570%' ORDER BY 1"));
        // This request asks for three slots per spare starting in layer 2, which was seeded with
        // two slots, and the failure comes back as a plain string prefixed error:, not as an
        // Output element.
        assertEquals("error:processBuiz,存放柜不能放下该单据明细的备件！", place("DD57", "2", "1", "3"));
        // A deal detail with no spares gives the same plain error form.
        assertEquals("error:processBuiz,没有该明细的备件存在！", place("DD99", "1", "1", "1"));
    }

    /** spares by name with the card that carries their bar code (seeded class 308 -> RME_CARD); a field name that is no plain name is refused */
    @Test
    void spareQuery() throws Exception {
        // A query on resource type 3601 with one like condition on spare_name, and with StartIndex
        // and StepSize both 0.
        String out = processBuiz("SpareLinkResQuery", "<Objectaction><Action Name=\"query\" Restypeid=\"3601\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"spare_name\" Value=\"OL-16%\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>");
        // The row shows the seeded spare's id, type, model, name and bar code, its bill detail
        // text and room name, then card C5601 and its name, whose NOTES equal the spare's bar
        // code.
        assertTrue(out.contains("TotalSize=\"1\"") && out.endsWith("<Row><Field Value=\"SP5601\"/><Field Value=\"光板56\"/><Field Value=\"OL-16\"/><Field Value=\"OL-16备件一\"/><Field Value=\"BC-5601\"/><Field Value=\"\"/>"
                + "<Field Value=\"购买单56\"/><Field Value=\"备件机房56\"/><Field Value=\"C5601\"/><Field Value=\"旧光板\"/><Field Value=\" \"/></Row></Data></Output>"), out);
        // A field name holding a space is refused: the reply quotes the token and carries an empty
        // Data element.
        assertEquals("<Output><ErrorFlag Description=\"Invalid query token: spare_name x\" Value=\"-1\"/><Data/></Output>", processBuiz("SpareLinkResQuery", "<Objectaction><Action Name=\"query\" Restypeid=\"3601\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"spare_name x\" Value=\"OL-16%\" Type=\"4\" Condition=\"like\"/></Params></Action></Objectaction>"));
    }

    /** a field with several values joined by or still leaves deleted spares out */
    @Test
    void spareQueryMultipleValue() throws Exception {
        // A deleted spare whose name would match the like pattern.
        sql("INSERT INTO SPP_SPARE (SPARE_ID, SPARE_NAME, SPARE_MODEL_ID, SPARE_TYPE_ID, DELETE_STATE) VALUES ('SPX578', 'OL-16备件删', '5601', 5601, '1')");
        // MultipleValue packs operators and values into one string split by ^: like OL-16% or = X.
        String out = processBuiz("SpareLinkResQuery", "<Objectaction><Action Name=\"query\" Restypeid=\"3601\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"1\" Name=\"spare_name\" Value=\"like^OL-16%^or^=^X\" Type=\"4\" Condition=\"MultipleValue\"/></Params></Action></Objectaction>");
        // Only SP5601 counts toward TotalSize 1; the deleted SPX578 matches the like part but
        // stays out.
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("<Field Value=\"SP5601\"/>"), out);
    }

    /** a switch bill: each outgoing line with the lines that came in for it, and the totals */
    @Test
    void switchBill() throws Exception {
        // BD5801 sends out 2 at price 100; BD5802 brings in 1 at price 80 and points at BD5801
        // through SUPER_BILL_DETAIL_ID, which places it under the outgoing line.
        sql("INSERT INTO SPP_BILL_DETAIL (BILL_DETAIL_ID, BILL_ID, SPARE_MODEL_ID, OUTPUT_NUM, PRICE, ISSWITCH, NOTES) VALUES ('BD5801', 'B58', '5601', 2, 100, '0', '送修')",
            "INSERT INTO SPP_BILL_DETAIL (BILL_DETAIL_ID, BILL_ID, SPARE_MODEL_ID, INPUT_NUM, PRICE, ISSWITCH, SUPER_BILL_DETAIL_ID) VALUES ('BD5802', 'B58', '5601', 1, 80, '1', 'BD5801')");
        // Model fields repeated on both rows, taken from spare model 5601.
        String line = "<Field Name=\"code\" Value=\"M-5601\"/><Field Name=\"description\" Value=\"光接口板\"/><Field Name=\"spare_model\" Value=\"OL-16\"/><Field Name=\"unit\" Value=\"块\"/>";
        // Totals: out 2 x 100 = 200.0, in 1 x 80 = 80.0, total 280.0. The incoming row is numbered
        // 1.1 under outgoing row 1 and carries incount where the outgoing row carries outcount.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data InAccount=\"80.0\" InCount=\"1\" OutAccount=\"200.0\" OutCount=\"2\" TotalAccount=\"280.0\">"
                + "<Row><Field Name=\"serial\" Value=\"1\"/>" + line + "<Field Name=\"price\" Value=\"100\"/><Field Name=\"account\" Value=\"200.0\"/><Field Name=\"notes\" Value=\"送修\"/><Field Name=\"outcount\" Value=\"2\"/></Row>"
                + "<Row><Field Name=\"serial\" Value=\"1.1\"/>" + line + "<Field Name=\"price\" Value=\"80\"/><Field Name=\"account\" Value=\"80.0\"/><Field Name=\"notes\" Value=\"\"/><Field Name=\"incount\" Value=\"1\"/></Row></Data></Output>",
                processBuiz("SpareSwitchBillPrintBuiz", "<input><action BillId=\"B58\"/></input>"));
    }

    /** the shop-bill procedure run from its XML description makes a spare per item of the bill */
    @Test
    void shopBillProcedure() throws Exception {
        // A shop-bill detail of 2 items at price 120.
        sql("INSERT INTO SPP_BILL_DETAIL (BILL_DETAIL_ID, BILL_ID, SPARE_MODEL_ID, INPUT_NUM, PRICE) VALUES ('BD5901', 'B59', '5601', 2, 120)");
        // The procedure call as XML: one input (Condition I) holding the bill id, and two outputs
        // typed 4 and 12, the java.sql.Types codes for INTEGER and VARCHAR.
        String call = "<Table Name=\"{call SP_SPP_ADD_SHOP_BILL(?,?,?)}\"><Fields><Field Name=\"\" Value=\"%s\" Type=\"java.lang.String\" Condition=\"I\"/>"
                + "<Field Name=\"\" Value=\"\" Type=\"4\" Condition=\"O\"/><Field Name=\"\" Value=\"\" Type=\"12\" Condition=\"O\"/></Fields></Table>";
        // Output fields are named by parameter position, 2 and 3: here the count 2 and a message
        // naming the bill.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"2\" Value=\"2\"/><Field Name=\"3\" Value=\"购买单 B59 入库备件 2 件\"/></Row></Data></Output>",
                processBuiz("SpareProcedureBuiz", String.format(call, "B59")));
        // Two spares, one per item, each with the detail's model, type and price, and the detail
        // recorded as both bill detail and deal detail.
        assertEquals(List.of("5601|5601|120|BD5901", "5601|5601|120|BD5901"), rows("SELECT SPARE_MODEL_ID, SPARE_TYPE_ID, PRICE, DEAL_DETAIL_ID FROM SPP_SPARE WHERE BILL_DETAIL_ID = 'BD5901'"));
        // A bill without details still gives Success overall, with -1 in output parameter 2.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"2\" Value=\"-1\"/><Field Name=\"3\" Value=\"购买单 B5999 没有明细\"/></Row></Data></Output>",
                processBuiz("SpareProcedureBuiz", String.format(call, "B5999")));
    }
}
