/*
 * Supplies two database functions as static methods that use the connection they are given: a
 * warning-threshold lookup, and a room-to-room route search over free channels of one rate. The
 * route search loads every matching channel into memory once. It resolves each end to a set of
 * rooms through rooms(), runs a breadth-first search over the resulting room graph, and walks the
 * predecessor map back into a path. It then formats the first and last hops with section().
 * Results come back as a single-row SimpleResultSet rather than through OUT parameters.
 */
package com.talletia.resmaster.dispatchDesign.resService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.h2.tools.SimpleResultSet;

/**
 * The database functions the route-capability calculation calls (SrvCapabilityImpl, ResCapability), registered as
 * H2 aliases by db/schema.sql: SF_GET_WARNING_VALUE and SP_TRS_FIND_ROOM_ROUTE. By the Oracle stand-in's rule a
 * procedure takes only its IN arguments and returns its OUT values as one row.
 */
public class TrsCapabilityProcedures {

    /**
     * The OPR_STATE_ID value bound in the channel query; only channels in this state enter the
     * route graph.
     */
    private static final int FREE = 170001;

    /**
     * SF_GET_WARNING_VALUE(告警编号): the alarm threshold of a warning number (PUB_WARNING_VALUE), i.e. how many
     * free resources are kept back before a resource counts as usable; 0 when the number has none.
     */
    public static int sfGetWarningValue(Connection conn, int warningNo) throws SQLException {
        // A row whose delete_state is set to anything other than '0' is skipped, so a logically
        // deleted threshold reads the same as a missing one.
        try (PreparedStatement ps = conn.prepareStatement(
                "select warning_value from pub_warning_value where warning_no = ? and nvl(delete_state, '0') = '0'")) {
            ps.setInt(1, warningNo);
            try (ResultSet rs = ps.executeQuery()) {
                // If several rows match, only the first row returned is used.
                return rs.next() ? rs.getInt(1) : 0;
            }
        }
    }

    /**
     * SP_TRS_FIND_ROOM_ROUTE(起点, 终点, 速率标识, 电路数, A端段 OUT, Z端段 OUT, 错误标志 OUT): the shortest route of
     * free transmission channels (TRS_CHANNEL, OPR_STATE_ID 170001, RATE = the rate's PUB_RESTRICTION serial) from
     * the begin room to the end room, rooms linked by a channel's BEGIN_ROOM_ID/END_ROOM_ID. A begin or end given as
     * a transmission NE stands for the rooms of its channels. The A-end section lists, for the first hop, each NE on
     * the begin side with the free channels it holds there ("ne,count,ne,count"); the Z-end section the same for the
     * last hop on the end side. The error flag is -1 when there is no route (or begin and end are one room), else 0.
     * The circuit count does not narrow the route: the caller weighs the counts against its needs.
     */
    public static ResultSet spTrsFindRoomRoute(Connection conn, String begin, String end, int rate, int circuits)
            throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("ROUTE_SEC_A", Types.VARCHAR, 4000, 0);
        out.addColumn("ROUTE_SEC_Z", Types.VARCHAR, 4000, 0);
        out.addColumn("ERROR_FLAG", Types.VARCHAR, 10, 0);
        // For a URL with the jdbc:columnlist: prefix, the empty result holding only its three
        // columns is returned, so the column layout can be read without any query running.
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        // free channels of the rate: {a room, z room, a ne, z ne}
        List<String[]> channels = new ArrayList<>();
        // Rows with a null room at either end are filtered out because the graph needs both
        // endpoints; the NE columns may still be null.
        try (PreparedStatement ps = conn.prepareStatement("select begin_room_id, end_room_id, a_trs_ne_id, z_trs_ne_id"
                + " from trs_channel where rate = ? and opr_state_id = ? and nvl(delete_state, '0') = '0'"
                + " and begin_room_id is not null and end_room_id is not null")) {
            ps.setInt(1, rate);
            ps.setInt(2, FREE);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    channels.add(new String[] {rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)});
                }
            }
        }
        // Both ends are resolved against the same channel list, so an ID that is the NE of no free
        // channel at this rate is treated as a room ID.
        Set<String> from = rooms(begin, channels);
        Set<String> to = rooms(end, channels);
        // breadth-first over rooms: the fewest hops
        Map<String, String> previous = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        // Every begin room is seeded with a null predecessor, and that null is what stops the path
        // walk below. Seeded rooms are never tested against to, so a begin room that is also an
        // end room does not count as reached.
        for (String r : from) {
            previous.put(r, null);
            queue.add(r);
        }
        String reached = null;
        // Each dequeued room scans the whole channel list, so the cost is rooms visited times
        // channel count; a channel counts as an edge whichever of its ends the room is.
        while (!queue.isEmpty() && reached == null) {
            String room = queue.poll();
            for (String[] c : channels) {
                String next = room.equals(c[0]) ? c[1] : room.equals(c[1]) ? c[0] : null;
                // containsKey is used instead of get because seeded rooms are stored with a null
                // value.
                if (next != null && !previous.containsKey(next)) {
                    previous.put(next, room);
                    // The end test runs when a room is first discovered, which still gives the
                    // fewest hops; break plus the reached check leave both loops. Example:
                    // channels A-B and B-C, begin A, end C. Polling A discovers B (previous A);
                    // polling B discovers C (previous B), which is in to, so reached is C.
                    if (to.contains(next)) {
                        reached = next;
                        break;
                    }
                    queue.add(next);
                }
            }
        }
        if (reached == null) {
            out.addRow(null, null, "-1");
            return out;
        }
        List<String> path = new ArrayList<>();
        // Follows predecessors back to the seeded room and prepends each one, so the path runs
        // from begin to end; for the example it is A, B, C. It always has at least two rooms,
        // because reached was discovered from another room.
        for (String r = reached; r != null; r = previous.get(r)) {
            path.add(0, r);
        }
        // For path A, B, C, secA counts the NEs on A's side of the A-B channels and secZ counts
        // the NEs on C's side of the B-C channels. With a one-hop path, both sections describe the
        // same channels from opposite ends.
        String secA = section(channels, path.get(0), path.get(1));
        String secZ = section(channels, path.get(path.size() - 1), path.get(path.size() - 2));
        out.addRow(secA, secZ, "0");
        return out;
    }

    /** the rooms an end stands for: the rooms of the channels whose NE it is, else itself as a room */
    private static Set<String> rooms(String id, List<String[]> channels) {
        Set<String> rooms = new LinkedHashSet<>();
        for (String[] c : channels) {
            if (id.equals(c[2])) {
                rooms.add(c[0]);
            }
            if (id.equals(c[3])) {
                rooms.add(c[1]);
            }
        }
        if (rooms.isEmpty()) {
            rooms.add(id);
        }
        return rooms;
    }

    /** the NEs in room {@code side} of the channels between it and {@code other}, each with its channel count */
    private static String section(List<String[]> channels, String side, String other) {
        // Orientation matters: when side is the channel's a room its a NE is counted, and when
        // side is its z room its z NE is counted. Example: two A→B channels with a NE n1 and one
        // B→A channel with z NE n2 give section(A, B) = "n1,2,n2,1". Insertion order follows the
        // channel query order.
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String[] c : channels) {
            String ne = side.equals(c[0]) && other.equals(c[1]) ? c[2] : side.equals(c[1]) && other.equals(c[0]) ? c[3] : null;
            if (ne != null) {
                count.merge(ne, 1, Integer::sum);
            }
        }
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            // Produces an empty string when no channel joins the two rooms.
            b.append(b.length() > 0 ? "," : "").append(e.getKey()).append(",").append(e.getValue());
        }
        return b.toString();
    }
}
