/*
 * Seeds a parent and child region, a service region holding one number, an exchange direction, an
 * equipment and a PHS number once for the class. It then calls each lookup of ResAssignEJB and
 * checks the returned XML, arrays or values against those rows. Every lookup goes through bean(),
 * so each call uses a remote obtained from a fresh create() on the home. The tests depend only on
 * the rows written in @BeforeAll.
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignHome;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignRemote;

/**
 * exchange, direction, station and service-region lookups of ResAssignEJB, called through its Home over
 * the remote port. Data: region 7701 (no 77010) with child region 7702 (no 77020), service region 7711, exchange
 * direction 7721 in region 7702.
 */
public class ResAssignLookupTest extends ServerTestSupport {

    /**
     * Looks the home up by its JNDI name through ServerTestSupport.home and calls create() each
     * time. Tests call this once per bean call instead of keeping the remote.
     */
    static ResAssignRemote bean() throws Exception {
        return home("ejb/resmaster/dispatchDesign/ResAssignEJB", ResAssignHome.class).create();
    }

    @BeforeAll
    static void data() throws Exception {
        // One connection and statement serve all inserts and are closed by try-with-resources.
        // Because the method is a static @BeforeAll, the rows are written once for the whole
        // class.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_region (region_id, super_region_id, region_no, region_name, delete_state) values ('7701', null, '77010', 'east', '0')");
            // Region 7702 names 7701 as its super region, which is what puts it under 7701 in the
            // tree that serviceRegionTreeOfARegion checks.
            s.execute("insert into spc_region (region_id, super_region_id, region_no, region_name, delete_state) values ('7702', '7701', '77020', 'east-1', '0')");
            s.execute("insert into spc_service_region (service_region_id, service_region_no, service_region_name, region_id, delete_state) values ('7711', 'SR7711', 'east-sr', '7701', '0')");
            // Ties number 5557701 to service region 7711; serviceRegionOfANumber finds this row by
            // res_id.
            s.execute("insert into spc_service_region_relation (relation_id, service_region_id, res_id, delete_state) values ('7711', '7711', '5557701', '0')");
            // The direction belongs to child region 7702, yet exchangesOfARegion finds it by the
            // parent's number 77010, so the exchange lookup reaches child regions.
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, region_id, delete_state) values (7721, 'D7721', 'east-exch', '7702', '0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, is_double, delete_state) values ('7731', 'ONU-7731', '1', '0')");
            s.execute("insert into psnm (psnm_id, psnm, ki, opr_state, delete_state) values ('7741', '77410001', 'KI7741', '170002', '0')");
        }
    }

    @Test
    void serviceRegionTreeOfARegion() throws Exception {
        // The argument is the region number 77010, not the id 7701. The XML item for 7701 carries
        // flag 0 and its number, and the same XML also holds service region 7711 and child region
        // 7702.
        String xml = bean().qryServiceRegionByRegionId("77010");
        assertTrue(xml.contains("<item flag=\"0\" id=\"7701\" name=\"east\" no=\"77010\">"), xml);
        assertTrue(xml.contains("id=\"7711\""), xml);
        assertTrue(xml.contains("id=\"7702\""), xml);
    }

    @Test
    void serviceRegionOfANumber() throws Exception {
        // Only the first element of the returned array is checked.
        String[] ids = bean().qryServiceRegionId("5557701", "0");
        assertEquals("7711", ids[0]);
    }

    @Test
    void exchangesOfARegion() throws Exception {
        Collection exch = bean().qryExch("77010");
        List<String> names = new ArrayList<>();
        for (Object o : exch) {
            // Each element of the untyped collection is an Object[] whose index 1 holds the
            // direction name.
            names.add(String.valueOf(((Object[]) o)[1]));
        }
        assertEquals(List.of("east-exch"), names);
    }

    @Test
    void directionByIdOrNumber() throws Exception {
        // Mode 0 finds the direction by id and mode 1 by its number. Both return id, name and
        // number in that order, and mode 2 throws.
        assertEquals(List.of("7721", "east-exch", "D7721"), List.of(bean().getDireInfo("7721", 0)));
        assertEquals(List.of("7721", "east-exch", "D7721"), List.of(bean().getDireInfo("D7721", 1)));
        assertThrows(Exception.class, () -> bean().getDireInfo("7721", 2));
    }

    @Test
    void frontModuleOfAnEquipment() throws Exception {
        // only function 0 (front-end module) is known
        assertEquals("1", bean().qryIsONU("7731", 0));
        // Function 1 throws rather than returning an empty value.
        assertThrows(Exception.class, () -> bean().qryIsONU("7731", 1));
    }

    @Test
    void kiOfAPhsNumber() throws Exception {
        // The PHS number is matched to its psnm row, and the ki column is returned.
        assertEquals("KI7741", bean().cdsPHSQuery("77410001"));
    }
}
