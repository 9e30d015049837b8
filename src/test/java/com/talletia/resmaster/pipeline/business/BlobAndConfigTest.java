/*
 * Tests handlers that move XML text in and out of BLOB columns: BlobFieldUpdate and BlobFieldQuery
 * on OPT_PAIR_LAY, and ResourceConfig on PUB_RESOURCE_CONFIG. Stored BLOBs are checked by reading
 * them back through the database function UTF8TOSTRING.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** BLOB columns (fibre-lay maps), resource-config orders */
class BlobAndConfigTest extends PipelineTestSupport {

    /** the map given as XML is stored in the BLOB of a new OPT_PAIR_LAY row and read back */
    @Test
    void blobFieldUpdateAndQuery() throws Exception {
        // An Insert with an empty PairLayID leaves the id to the handler. The Value "Blob" marks
        // the nested Data element as the content to store.
        processBuiz("BlobFieldUpdate", "<Data><OperModal Modal=\"Insert\"/><Fields><Field Name=\"PairLayID\" Value=\"\"/>"
                + "<Field Name=\"PairLayName\" Value=\"Lay-75\"/><Field Name=\"PairLayMap\" Value=\"Blob\"><Data><Field Name=\"\" Value=\"map75\"/></Data></Field></Fields></Data>");
        // The id is assigned by the handler, so it is found by the name Lay-75.
        String id = value("SELECT PAIR_LAY_ID FROM OPT_PAIR_LAY WHERE PAIR_LAY_NAME='Lay-75'");
        assertEquals("<Data><Field Name=\"\" Value=\"map75\"/></Data>", value("SELECT UTF8TOSTRING(PAIR_LAY_MAP) FROM OPT_PAIR_LAY WHERE PAIR_LAY_ID='" + id + "'"));
        // IsBlob selects which fields are read as BLOB text. The BLOB comes back XML-escaped
        // inside a Value attribute.
        assertEquals("<Output><Row><Field FieldName=\"PAIR_LAY_ID\" Value=\"" + id + "\"/><Field FieldName=\"PAIR_LAY_MAP\""
                + " Value=\"&lt;Data&gt;&lt;Field Name=&quot;&quot; Value=&quot;map75&quot;/&gt;&lt;/Data&gt;\"/></Row></Output>",
                processBuiz("BlobFieldQuery", "<Data><Table Name=\"OPT_PAIR_LAY\"/><BlobField><Field FieldName=\"PAIR_LAY_ID\" IsBlob=\"N\"/>"
                        + "<Field FieldName=\"PAIR_LAY_MAP\" IsBlob=\"Y\"/></BlobField><QueryField><Field FieldName=\"PAIR_LAY_NAME\" FieldValue=\"Lay-75\"/></QueryField></Data>"));
    }

    /** orders waiting (PROCESS_MARK 1) are listed; saving writes the mark and the resource info BLOB */
    @Test
    void resourceConfigListAndSave() throws Exception {
        // The BLOB is seeded as a hex literal with PROCESS_MARK 1, so the order counts as waiting.
        sql("INSERT INTO PUB_RESOURCE_CONFIG (ORDER_ID, PRODUCT_TYPE_ID, PRODUCT_DESCRIPTION, PROCESS_MARK, RESOURCE_INFO) VALUES ('ORD-76', 76, 'Phone line', 1, X'3c613e')");
        // Type 1 lists the waiting orders. Each row gives the product type, the description and
        // the order id, in that order.
        String list = processBuiz("ResourceConfig", "<input><operation type=\"1\"/></input>");
        assertTrue(list.startsWith("<Output><data>") && list.contains("<row><field name=\"PRODUCT_TYPE_ID\" value=\"76\"/>"
                + "<field name=\"PRODUCT_DESCRIPTION\" value=\"Phone line\"/><field name=\"ORDER_ID\" value=\"ORD-76\"/></row>"), list);
        // Type 2 writes each named field according to its type. The escaped &lt;b/&gt; is stored
        // as <b/> in the BLOB, and result 0 marks success.
        assertEquals("<Output result=\"0\"/>", processBuiz("ResourceConfig", "<input><operation type=\"2\" ORDER_ID=\"ORD-76\"/><row>"
                + "<field name=\"RESOURCE_INFO\" type=\"blob\" value=\"&lt;b/&gt;\"/><field name=\"PROCESS_MARK\" type=\"Integer\" value=\"2\"/></row></input>"));
        assertEquals("2|<b/>", value("SELECT PROCESS_MARK, UTF8TOSTRING(RESOURCE_INFO) FROM PUB_RESOURCE_CONFIG WHERE ORDER_ID='ORD-76'"));
        // an order that is not there is not saved
        assertEquals("<Output result=\"-1\"/>", processBuiz("ResourceConfig", "<input><operation type=\"2\" ORDER_ID=\"ORD-NONE\"/><row>"
                + "<field name=\"RESOURCE_INFO\" type=\"blob\" value=\"x\"/><field name=\"PROCESS_MARK\" type=\"Integer\" value=\"2\"/></row></input>"));
    }
}
