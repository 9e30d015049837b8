package com.talletia.resmaster.system.robot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** A1: RobotEJB.processBuiz, called remotely as SystemTool does */
class RobotDispatchTest extends ServerTestSupport {

    @Test
    void dispatchesBusinessToItsHandler() throws Exception {
        String out = processBuiz("GetTotalResTree", "<resrelationpath pathid=\"0\"/>");
        assertTrue(out.startsWith("<resrelationpath"), out);
    }

    @Test
    void unknownBusinessIsAnError() throws Exception {
        assertTrue(processBuiz("NoSuchBusiness", "<a/>").startsWith("error:"));
    }
}
