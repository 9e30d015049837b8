/*
 * Drives the equipment handlers through processBuiz and checks either the reply XML or the rows a
 * call leaves behind. data() runs once and seeds a device of type 5527 in room ROOM, with one card
 * holding two ports. Each test inserts any extra rows it needs through sql() and then sends a
 * request. devbind() and ports() build the request XML so that calls differ only in their
 * attributes. Each test uses its own numbered ids (5526, 5532, 5533 and so on), so the rows the
 * tests insert do not collide with each other or with the seeded rows.
 */
package com.talletia.resmaster.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** device binding and restrictions, connection graph, rack queries, templates and icons */
class EquipmentTest extends ServerTestSupport {

    /**
     * ROOM and RACK are never inserted by this class. The tests read them as an existing room and
     * a rack inside it, and the graph test expects that rack to be named 01号机架.
     */
    static final String ROOM = "000102050000000000000001", RACK = "000103020000000000000001";
    /**
     * data() inserts both ids. CARD is tied to EQP only by the RME_RES_UNION row (types 303 to
     * 308), so the port query can reach the card's ports only through that row.
     */
    static final String EQP = "000103030000000000005528", CARD = "000103080000000000005529";

    /**
     * Runs the statements in order on one connection and one statement, and try-with-resources
     * closes both. If a statement throws, the statements after it are skipped and the exception
     * reaches the caller.
     */
    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** equipment type 5527 of speciality 2 with one device SB-1 in the room, a card with two ports in it */
    @BeforeAll
    static void data() throws Exception {
        // The PUB_TYPE_SPECIALITY row links type 5527 to speciality 2, and the getEQPTypes and
        // getEQPs checks filter by that link. Both ports have res type 310, so asking for type 310
        // returns two ports and asking for 311 returns none.
        sql("INSERT INTO RME_EQP_TYPE (EQP_TYPE_ID, RES_TYPE_ID, EQP_TYPE) VALUES (5527, 5527, '测试设备类型')",
            "INSERT INTO PUB_TYPE_SPECIALITY (RES_TYPE_ID, EQP_TYPE_ID, SPECIALITY_ID) VALUES (303, 5527, 2)",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NO, EQP_NAME, EQP_TYPE_ID, POSIT_ID, STATION_ID) VALUES ('" + EQP + "', 'SB-5528', '测试设备', 5527, '" + ROOM + "', 'ST1')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID) VALUES ('" + EQP + "', 303, '" + CARD + "', 308)",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME) VALUES ('" + CARD + "', 'P-1', '光盘')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, RES_TYPE_ID, PORT_TYPE_ID, OPR_STATE_ID) VALUES ('000103100000000000005530', '01', '" + CARD + "', 310, 1, 0)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, RES_TYPE_ID, PORT_TYPE_ID, OPR_STATE_ID) VALUES ('000103100000000000005531', '02', '" + CARD + "', 310, 1, 0)");
    }

    /**
     * Builds a request with a single bind element: the action name, the A side type and id, and
     * one Z side type and id.
     */
    static String devbind(String action, int aType, String aId, int zType, String zId) throws Exception {
        return processBuiz("DevBindBusiness", "<objectaction><action name=\"" + action + "\" A_Restype=\"" + aType + "\" A_ResID=\"" + aId
                + "\"><bind Z_Restype=\"" + zType + "\" Z_ResID=\"" + zId + "\"/></action></objectaction>");
    }

    /** an industrial PC (901, seeded lower type card 308) bound to a rack is bound to the rack's cards; a bound card or a rack without cards is refused */
    @Test
    void deviceBinding() throws Exception {
        // Id a is never inserted. Rack 5526 gets one shelf, one slot and one card. empty is never
        // inserted at all, so nothing can sit below it.
        String a = "000109010000000000000001", rack = "000103020000000000005526", card = "000103080000000000005526", empty = "000103020000000000005527";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID) VALUES ('" + rack + "', 'J-5526', '" + ROOM + "')",
            "INSERT INTO RME_SHELF (SHELF_ID, RACK_ID) VALUES ('S5526', '" + rack + "')", "INSERT INTO RME_SLOT (SLOT_ID, SHELF_ID) VALUES ('SL5526', 'S5526')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL5526', '" + card + "')", "INSERT INTO RME_CARD (CARD_ID, CARD_NO) VALUES ('" + card + "', 'P-5526')");
        // A failed bind reply is the fault prefix followed by the reason, the refused resid and
        // its restype. That is why each assertion appends those three values.
        String ok = "<devbind><bind description=\"All resources bound\" result=\"ok\"/></devbind>", fault = "<devbind><bind description=\"Some resources were not bound\" result=\"part fault\"><failedres reason=\"";
        // Binding to rack 5526 binds a to that rack's card 5526. Because of this, the direct bind
        // of the same card that follows is refused as already bound.
        assertEquals(ok, devbind("devbind", 901, a, 302, rack));
        // This call uses the handler name RME_DevBind rather than DevBindBusiness and expects the
        // same devbind reply format.
        assertEquals(fault + "Already bound to this resource\" resid=\"" + card + "\" restype=\"308\"/></bind></devbind>",
                processBuiz("RME_DevBind", "<objectaction><action name=\"devbind\" A_Restype=\"901\" A_ResID=\"" + a + "\"><bind Z_Restype=\"308\" Z_ResID=\"" + card + "\"/></action></objectaction>"));
        // The refusal here reports the rack id and type 302, not a card, because the rack has no
        // shelf, slot or card rows.
        assertEquals(fault + "No lower resource level to bind\" resid=\"" + empty + "\" restype=\"302\"/></bind></devbind>", devbind("devbind", 901, a, 302, empty));
        // A side type 5525 has no lower type that can bind to room type 205, so the refusal names
        // the room itself.
        assertEquals(fault + "No lower resource type can be bound\" resid=\"" + ROOM + "\" restype=\"205\"/></bind></devbind>", devbind("devbind", 5525, a, 205, ROOM));
        // The card that the rack bind attached is unbound here. The direct bind that follows then
        // succeeds, which shows the unbind removed that binding.
        assertEquals("<devbind><unbind description=\"Resources unbound\" result=\"ok\"/></devbind>", devbind("unbind", 901, a, 308, card));
        assertEquals(ok, devbind("devbind", 901, a, 308, card));
        // getEQPPath uses the attribute A_ResId, not A_ResID, and an empty where. The reply must
        // contain a path element for the child type 308.
        String path = processBuiz("DevBindBusiness", "<objectaction><action name=\"getEQPPath\" A_Restype=\"901\" A_ResId=\"" + a + "\"><child Z_Restype=\"308\" where=\"\"/></action></objectaction>");
        assertTrue(path.contains("restypeid=\"308\""), path);
    }

    /** a type found under the second of two sibling types nests under that sibling, not under the first */
    @Test
    void pathUnderSecondSibling() throws Exception {
        // These rows add three parent-child relations: 95500 to 95501, 95500 to 95502, and 95502
        // to 95503. Type 95503 can therefore be reached only through 95502.
        sql("INSERT INTO PUB_RES_RELATION (RELATION_ID, A_RES_TYPE_ID, Z_RES_TYPE_ID, IS_P_C_RELATION) VALUES (95501, 95500, 95501, '1')",
            "INSERT INTO PUB_RES_RELATION (RELATION_ID, A_RES_TYPE_ID, Z_RES_TYPE_ID, IS_P_C_RELATION) VALUES (95502, 95500, 95502, '1')",
            "INSERT INTO PUB_RES_RELATION (RELATION_ID, A_RES_TYPE_ID, Z_RES_TYPE_ID, IS_P_C_RELATION) VALUES (95503, 95502, 95503, '1')");
        String path = processBuiz("DevBindBusiness", "<objectaction><action name=\"getEQPPath\" A_Restype=\"95500\" A_ResId=\"P5500\">"
                + "<child Z_Restype=\"95501\" where=\"\"/><child Z_Restype=\"95503\" where=\"\"/></action></objectaction>");
        // The regex requires the tag that carries restypeid 95502 to be followed directly by a
        // nested path element for 95503. This confirms the child landed under the second sibling.
        assertTrue(path.matches(".*restypeid=\"95502\"[^>]*><path[^>]*restypeid=\"95503\".*"), path);
    }

    /** device types of a speciality, devices of a type in a room, a device by id */
    @Test
    void devicesAndTypes() throws Exception {
        // Type 5527 is listed only because of the speciality row seeded in data().
        String types = processBuiz("DevBindBusiness", "<objectaction><action name=\"getEQPTypes\" specialityid=\"2\"/></objectaction>");
        assertTrue(types.contains("5527") && types.contains("测试设备类型"), types);
        // parent holds the device's STATION_ID 'ST1' and position holds its POSIT_ID. posit_type
        // comes back empty.
        String column = "<devbind><data><column eqptype=\"5527\" id=\"" + EQP + "\" name=\"测试设备\" no=\"SB-5528\" parent=\"ST1\" posit_type=\"\" position=\"" + ROOM + "\"/></data></devbind>";
        // Filtering by room and type with an empty eqpid returns the same single row as filtering
        // by eqpid alone with room and type left empty, as the next assertion shows.
        assertEquals(column, processBuiz("DevBindBusiness", "<objectaction><action name=\"getEQPs\" roomid=\"" + ROOM + "\" eqptype=\"5527\" specialityid=\"2\" eqpid=\"\"/></objectaction>"));
        assertEquals(column, processBuiz("DevBindBusiness", "<objectaction><action name=\"getEQPs\" roomid=\"\" eqptype=\"\" specialityid=\"2\" eqpid=\"" + EQP + "\"/></objectaction>"));
    }

    /** bind restriction check of two property sets (no restriction configured: result 2) */
    @Test
    void bindRestriction() throws Exception {
        assertEquals("<bindresult><restrict result=\"2\"/></bindresult>", processBuiz("BindRestrictBusiness",
                "<objectaction><action name=\"check\"><fields1 restypeid=\"302\"><field name=\"30201\" value=\"1\" displaystyle=\"1\"/></fields1>"
                + "<fields2 restypeid=\"205\"><field name=\"20501\" value=\"1\" displaystyle=\"1\"/></fields2></action></objectaction>"));
    }

    /** the graph of a room's racks along a view path */
    @Test
    void connectionGraph() throws Exception {
        // The view path nests rack type 302 under room type 205. The root of the reply takes the
        // inner level's type 302 and lists RACK by its id and name.
        String graph = processBuiz("ConnGraphBusiness", "<objectaction><action restypeid=\"205\" resobjectid=\"" + ROOM + "\" viewtype=\"1\"/>"
                + "<resrelationpath pathid=\"0\"><path isdisplay=\"1\" isresource=\"1\" name=\"机房\" restypeid=\"205\"><path isdisplay=\"1\" isresource=\"1\" name=\"机架\" relationtype=\"1\" restypeid=\"302\"/></path></resrelationpath></objectaction>");
        assertTrue(graph.startsWith("<eqpgraph restypeid=\"302\"") && graph.contains("id=\"" + RACK + "\"") && graph.contains("name=\"01号机架\""), graph);
    }

    /** idle slots under a position (bay - rack - shelf - slot, slots holding a card are not idle) */
    @Test
    void idleSlots() throws Exception {
        // The chain runs position to bay B5532, then rack, shelf S5532, and slots SL55321 and
        // SL55322. Only SL55321 has a RME_SLOT_CARD row, even though card C5532 itself is never
        // inserted.
        sql("INSERT INTO RME_BAY (BAY_ID, POSIT_ID) VALUES ('B5532', '000102050000000000005532')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, BAY_ID, DELETE_STATE) VALUES ('000103020000000000005532', 'J-5532', '000102050000000000005532', 'B5532', '0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID) VALUES ('S5532', '3', '000103020000000000005532')",
            "INSERT INTO RME_SLOT (SLOT_ID, POSITION, SHELF_ID) VALUES ('SL55321', '1', 'S5532')",
            "INSERT INTO RME_SLOT (SLOT_ID, POSITION, SHELF_ID) VALUES ('SL55322', '2', 'S5532')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('SL55321', 'C5532')");
        // Only the position is given. The reply must list SL55322 and omit the occupied SL55321.
        String idle = processBuiz("RMEQueryBusiness", "<Objectaction><Action Name=\"query\"><Params><Param Name=\"POSIT_ID\" Value=\"000102050000000000005532\"/></Params></Action></Objectaction>");
        assertTrue(idle.contains("SL55322") && !idle.contains("SL55321"), idle);
        // A position with no bay returns an ErrorFlag of -1 instead of an empty list.
        assertEquals("<Output><ErrorFlag Description=\"Nothing found\" Value=\"-1\"/></Output>", processBuiz("RMEQueryBusiness",
                "<Objectaction><Action Name=\"query\"><Params><Param Name=\"POSIT_ID\" Value=\"000102050000000000009999\"/></Params></Action></Objectaction>"));
    }

    /**
     * The query carries four conditions: EQP_NO and EQP_TYPE_ID and PORT_RES_TYPE_ID compared with
     * =, and EQP_NAME as like with an empty value. StartIndex and StepSize are both sent as 0.
     */
    static String ports(String eqpNo, String eqpType, String portType) throws Exception {
        return processBuiz("RMEFindPortFromEQP", "<Objectaction><Action Name=\"query\" Restypeid=\"9866\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"13212\" Name=\"EQP_NO\" Value=\"" + eqpNo + "\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"13213\" Name=\"EQP_NAME\" Value=\"\" Type=\"4\" Condition=\"like\"/>"
                + "<Param PropertyId=\"13214\" Name=\"EQP_TYPE_ID\" Value=\"" + eqpType + "\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"13215\" Name=\"PORT_RES_TYPE_ID\" Value=\"" + portType + "\" Type=\"4\" Condition=\"=\"/></Params></Action></Objectaction>");
    }

    /** ports of a type on the cards of a device; missing conditions are error replies */
    @Test
    void portsOfDevice() throws Exception {
        // Device SB-5528 of type 5527 reaches card P-1 through the seeded union row. Both of its
        // type 310 ports appear, along with the card number.
        String p = ports("SB-5528", "5527", "310");
        assertTrue(p.contains("000103100000000000005530") && p.contains("000103100000000000005531") && p.contains("P-1"), p);
        // An empty type is answered with an error reply rather than a search across all types.
        assertEquals("<Output><ErrorFlag Description=\"Enter an equipment type\" Value=\"-1\"/></Output>", ports("SB-5528", "", "310"));
        assertEquals("<Output><ErrorFlag Description=\"The equipment has no port of this type\" Value=\"-1\"/></Output>", ports("SB-5528", "5527", "311"));
    }

    /** unit templates of a type; an icon stored from its hex parts, read back, listed by type */
    @Test
    void templatesAndIcons() throws Exception {
        // Both rack names come from rows this class never inserts.
        String t = processBuiz("TemplateBusiness", "<objectaction><action name=\"gettemplate\" restypeid=\"302\" temptype=\"0\"/></objectaction>");
        assertTrue(t.contains("01号机架") && t.contains("02号机架"), t);
        // The icon is sent in two pieces: 3 bytes as 0A0B0C and 2 bytes as FF01, with totalsize 5.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("TemplateBusiness",
                "<objectaction><action name=\"setimageinfo\"><icon imageid=\"5533\" imagetype=\"55\" imagedesc=\"图一\" totalsize=\"5\"><image size=\"3\" value=\"0A0B0C\"/><image size=\"2\" value=\"FF01\"/></icon></action></objectaction>"));
        // Reading the icon back gives a single image. Its size is 3 + 2 = 5 and its value is the
        // two hex pieces joined in the order they were sent: 0A0B0C + FF01.
        assertEquals("<template><data><icon desc=\"图一\" id=\"5533\" totalsize=\"5\" type=\"55\"><image size=\"5\" value=\"0A0B0CFF01\"/></icon></data></template>",
                processBuiz("TemplateBusiness", "<objectaction><action name=\"getimageinfo\" imageid=\"5533\"/></objectaction>"));
        // The list reply for type 55 carries only desc, id and type. It has no totalsize and no
        // image children.
        assertEquals("<template><data><icon desc=\"图一\" id=\"5533\" type=\"55\"/></data></template>",
                processBuiz("TemplateBusiness", "<objectaction><action name=\"geticonlist\" imagetype=\"55\"/></objectaction>"));
        // An unknown image id returns a plain error string, not XML.
        assertEquals("error:processBuiz,Image not found", processBuiz("TemplateBusiness", "<objectaction><action name=\"getimageinfo\" imageid=\"5599\"/></objectaction>"));
    }
}
