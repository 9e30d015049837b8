package com.talletia.resmaster.system.nameservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** A12: bulk rename / refresh of stored names after a property the name rests on changed */
class RenameJobTest extends ServerTestSupport {

    /** a room with one rack whose RACK_NO was changed after it was named (name is stale) */
    static void roomWithStaleRack(String room, String rack, String no, String staleName) throws Exception {
        try (Connection c = db()) {
            PreparedStatement p = c.prepareStatement("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES (?, ?, ?, '0')");
            p.setString(1, room);
            p.setString(2, "R" + room.substring(20));
            p.setString(3, "机房" + room.substring(20));
            p.executeUpdate();
            p = c.prepareStatement("INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, SPECIALITY_ID, DELETE_STATE) VALUES (?, ?, ?, ?, 3, '0')");
            p.setString(1, rack);
            p.setString(2, no);
            p.setString(3, staleName);
            p.setString(4, room);
            p.executeUpdate();
        }
    }

    static String rackName(String rack) throws Exception {
        try (Connection c = db(); PreparedStatement p = c.prepareStatement("SELECT RACK_NAME FROM RME_RACK WHERE RACK_ID=?")) {
            p.setString(1, rack);
            ResultSet rs = p.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    static final String PATH = "<resrelationpath><path restypeid=\"205\" isneed=\"1\" order=\"1\"><path restypeid=\"302\"/></path></resrelationpath>";

    @Test
    void refreshOneResRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000911", "000103020000000000000911", "13", "03号机架");
        String out = processBuiz("RefreshOneRes", "<objectinfo restypeid=\"205\"><object id=\"000102050000000000000911\"/></objectinfo>" + PATH);
        assertEquals("13号机架", rackName("000103020000000000000911"));
        assertEquals("<Output Name=\"UpdateNums\" Value=\"1\"><objectinfo objectid=\"000103020000000000000911\" restypeid=\"302\">"
                + "<property fieldName=\"RACK_NAME\" newValue=\"13号机架\" oldValue=\"03号机架\" successflag=\"0\"/></objectinfo></Output>", out);
    }

    @Test
    void reNameAllResRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000912", "000103020000000000000912", "14", "04号机架");
        String out = processBuiz("ReNameAllRes", "<objectinfo restypeid=\"205\"><object id=\"000102050000000000000912\"/></objectinfo>" + PATH);
        assertEquals("14号机架", rackName("000103020000000000000912"));
        assertTrue(out.contains("<property fieldName=\"RACK_NAME\" newValue=\"14号机架\" oldValue=\"04号机架\" successflag=\"0\"/>"), out);
    }

    @Test
    void refreshAllResRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000913", "000103020000000000000913", "15", "05号机架");
        String out = processBuiz("RefreshAllRes", "<objectinfo restypeid=\"205\"><object id=\"000102050000000000000913\"/></objectinfo>" + PATH);
        assertEquals("15号机架", rackName("000103020000000000000913"));
        assertEquals("<Output Name=\"UpdatNums\" Value=\"1\"/>", out);
    }

    @Test
    void reNameAllObjRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000914", "000103020000000000000914", "16", "06号机架");
        String out = processBuiz("ReNameAllObj", "<Fields><Field Name=\"TopResTypeID\" Value=\"205\"/><Field Name=\"TopObjID\" Value=\"000102050000000000000914\"/><Field Name=\"LowResTypeID\" Value=\"302\"/></Fields>");
        assertEquals("16号机架", rackName("000103020000000000000914"));
        // the walk of the type tree reports no error
        assertTrue(out.startsWith("<Output><Data Name=\"UpdatNums\" Value=\"1\"/><Message Description=\"Got the default naming rule"), out);
    }

    @Test
    void refreshNameReplacesOldPartOfName() throws Exception {
        roomWithStaleRack("000102050000000000000915", "000103020000000000000915", "17", "07号机架");
        String out = processBuiz("RefreshName", "<Fields><Field Name=\"ResTypeID\" Value=\"302\"/><Field Name=\"PropertyID\" Value=\"30202\"/><Field Name=\"ObjID\" Value=\"000103020000000000000915\"/><Field Name=\"NewObjName\" Value=\"17\"/><Field Name=\"OldObjName\" Value=\"07\"/></Fields>");
        assertEquals("17号机架", rackName("000103020000000000000915"));
        assertEquals("<Output><Message Description=\"Updated 1 resource names\"/></Output>", out);
    }
}
