/*
 * Calls RobotEJB remotely: a named business is dispatched to its handler, an unknown name yields
 * an error string, and a pass-through call returns property metadata of rack type 302 as XML,
 * which is parsed and checked field by field.
 */
package com.talletia.resmaster.system.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** RobotEJB.processBuiz, called remotely as SystemTool does */
class RobotDispatchTest extends ServerTestSupport {

    @Test
    void dispatchesBusinessToItsHandler() throws Exception {
        String out = processBuiz("GetTotalResTree", "<resrelationpath pathid=\"0\"/>");
        assertTrue(out.startsWith("<resrelationpath"), out);
    }

    @Test
    void unknownBusinessIsAnError() throws Exception {
        // An unknown business comes back as an "error:" string rather than as an exception.
        assertTrue(processBuiz("NoSuchBusiness", "<a/>").startsWith("error:"));
    }

    /** pass-through to PropertyEJB: the property metadata of rack type 302, in PUB_OBJECT_PROPERTY order */
    @Test
    void passThroughReturnsPropertiesOfType() throws Exception {
        String out = robot().getObjectPropertiesForXML(302);
        NodeList defs = XMLDocUtils.fromXML(out, false).getElementsByTagName("PropertyDefine");
        // Rack type 302 has ten property definitions; the first is its key field, which draws on
        // the SEQ_RME_RACK_ID sequence, and the last is 30210.
        assertEquals(10, defs.getLength(), out);
        Element key = (Element) defs.item(0);
        assertEquals("30201", text(key, "PropertyId"));
        assertEquals("RACK_ID", text(key, "TableFieldName"));
        assertEquals("1", text(key, "isKeyField"));
        assertEquals("SEQ_RME_RACK_ID", text(key, "SeqName"));
        assertEquals("30210", text((Element) defs.item(9), "PropertyId"));
    }

    private static String text(Element e, String tag) {
        // Reads the text of the first descendant with that tag; a missing tag makes item(0) null,
        // and the call then fails with a NullPointerException.
        return e.getElementsByTagName(tag).item(0).getTextContent();
    }
}
