package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Builds circuit names and numbers from the room, station and region naming views, then picks the
 * next free sequence from trs_circuit.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO {

    int noLength = 4;

    /**
     * Returns "A-Z/rate" plus a zero-padded sequence built from the NAME columns, or null on any
     * failure.
     */
    public String getOneCirNameHZ(final String aEndRoomId, final String zEndRoomId, final String aspRate, final String circuitTypeNO) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String aUpperId = "";
            String aendName = "";
            String aendRegionNO = "";
            String zendName = "";
            String zendRegionName = "";
            String aSubNodeId = "";
            String zSubNodeId = "";
            String nodeId = "";
            int count = 0;
            // If the rate's description from pub_restriction contains a K, upper or lower case,
            // the sequence suffix widens to 6 digits.
            if (getValue("pub_restriction", "desc_china", "serial_no", String.valueOf(aspRate)).toUpperCase().indexOf("K") != -1) {
                noLength = 6;
            }

            String subnodevia = this.getVerFunction("100751", "50"); // 级间电路经过子节点开关
            if (subnodevia == null) {
                subnodevia = "0"; //默认不经过子节点
            }
            String boolen = "";
            boolen = this.getVerFunction("100753", "50"); // 是否使用专线编码规则
            if (boolen == null) {
                boolen = "0";
            }

            conn = getConnection();

            String str = "SELECT * FROM VW_SPC_ROOM_CIR_NAMING WHERE ROOM_ID = ?";
            pstmt = conn.prepareStatement(str);
            pstmt.setString(1, aEndRoomId);
            rs = pstmt.executeQuery();
            // If several rows match, the last one wins. If none match, the name stays empty and
            // the serial stays "0".
            while (rs.next()) {
                aendName = TrsPubTools.nvl_String(rs.getString("NAME"), "");
                aendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                aUpperId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
            }
            str = "SELECT * FROM VW_SPC_ROOM_CIR_NAMING WHERE ROOM_ID = ?";
            pstmt = conn.prepareStatement(str);
            pstmt.setString(1, zEndRoomId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                zendName = TrsPubTools.nvl_String(rs.getString("NAME"), "");
                zendRegionName = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                aSubNodeId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
            }

            // The walk upward runs only when the two rooms have different parents and the flag is
            // not "1". Otherwise the room-level names are used.
            if (!aUpperId.equals(aSubNodeId) && !subnodevia.equals("1")) {

                str = "SELECT * FROM VW_SPC_STATION_CIR_NAMING WHERE STATION_ID = ?";
                pstmt = conn.prepareStatement(str);
                pstmt.setString(1, aUpperId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    aendName = TrsPubTools.nvl_String(rs.getString("NAME"), "");
                    aendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                    aUpperId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                }
                str = "SELECT * FROM VW_SPC_STATION_CIR_NAMING WHERE STATION_ID = ?";
                pstmt = conn.prepareStatement(str);
                pstmt.setString(1, aSubNodeId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    zendName = TrsPubTools.nvl_String(rs.getString("NAME"), "");
                    zendRegionName = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                    aSubNodeId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                }

                // Both ends climb the region tree together until their UPPER_ID values meet; count
                // caps the climb at six region lookups per end, and the loop stops early once the
                // parents are equal.
                if (!aUpperId.equals(aSubNodeId)) {
                    do {
                        count++;
                        if (aUpperId.equals(aSubNodeId)) {
                            break;
                        }

                        str = "SELECT * FROM VW_SPC_REGION_CIR_NAMING WHERE REGION_ID = ?";
                        pstmt = conn.prepareStatement(str);
                        pstmt.setString(1, aUpperId);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            aendName = TrsPubTools.nvl_String(rs.getString("NAME"), "");
                            aendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                            aUpperId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                        }

                        str = "SELECT * FROM VW_SPC_REGION_CIR_NAMING WHERE REGION_ID = ?";
                        pstmt = conn.prepareStatement(str);
                        pstmt.setString(1, aSubNodeId);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            zendName = TrsPubTools.nvl_String(rs.getString("NAME"), "");
                            zendRegionName = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                            aSubNodeId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                        }
                    } while (count <= 5);
                }
            }

            // The end whose SERIAL_NO is larger is named first. A non-numeric serial throws here,
            // and the method returns null.
            if (Integer.parseInt(zendRegionName) > Integer.parseInt(aendRegionNO)) {
                final String strtmp = zendName;
                zendName = aendName;
                aendName = strtmp;
            }
            String nodeNumber = "";

            // 产生专线编号时，替换其中的速率
            if (TrsPubTools.nvl_String(circuitTypeNO, "").equals("10071284") && boolen.equals("1")) {
                // With the private-line rule on, the rate part is the literal NE, giving for
                // example "X-Y/NE0001".
                nodeNumber = aendName + "-" + zendName + "/" + "NE"; // 固定都写NE
            }
            else {
                nodeNumber = aendName + "-" + zendName + "/" + TransPubTools.getCircuitRateNO(Integer.parseInt(aspRate));
            }

            int getIntMaxCirsNo = 0;
            str = "select circuit_name from trs_circuit where circuit_name like ?";
            pstmt = conn.prepareStatement(str);
            // Prefix match; every stored name starting with nodeNumber counts toward the maximum.
            pstmt.setString(1, nodeNumber + "%");
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // The characters right after the prefix, noLength of them, are taken as the
                // sequence; a matching name shorter than prefix plus noLength throws, and the
                // method then returns null.
                final int cirsNo = this
                    .getIntByNO(rs.getString("circuit_name").substring(nodeNumber.length(), nodeNumber.length() + noLength));
                if (cirsNo > getIntMaxCirsNo) {
                    getIntMaxCirsNo = cirsNo;
                }
            }
            // Next number is the highest existing sequence plus one, zero-padded to noLength: a
            // highest of 12 with width 4 gives "0013", and no match gives "0001". A value wider
            // than noLength is not cut.
            String returnCirsNo = Integer.toString(getIntMaxCirsNo + 1);
            for (int i = returnCirsNo.length(); i < noLength; ) {
                returnCirsNo = "0" + returnCirsNo;
                i++;
            }
            return nodeNumber + returnCirsNo;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return null;
    }

    /**
     * Same walk as getOneCirNameHZ but reads the NO columns and matches on circuit_no.
     */
    public String getOneCirNoHZ(final String aEndRoomId, final String zEndRoomId, final String aspRate, final String circuitTypeNO,
        final String proDiffId) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String circuitNo = "";
        try {
            String aendNo = "";
            String aendRegionNO = "";
            String aUpperId = "";
            String zendName = "";
            String zendRegionNO = "";
            String aendRegionName = "";
            String aSubNodeId = "";
            String zendRegionName = "";
            String rateNo = "";
            int count = 0;

            if (getValue("pub_restriction", "desc_china", "serial_no", String.valueOf(aspRate)).toUpperCase().indexOf("K") != -1) {
                noLength = 6;
            }

            // This uses switch 100752, unlike 100751 in getOneCirNameHZ; a null value is treated
            // as "0".
            String subnodevia = this.getVerFunction("100752", "50"); // 级间电路经过子节点开关
            if (subnodevia == null) {
                subnodevia = "0"; //默认不经过子节点
            }
            String boolen = "";
            boolen = this.getVerFunction("100753", "50"); // 是否使用专线编码规则
            if (boolen == null) {
                boolen = "0";
            }

            conn = getConnection();

            String str = "SELECT * FROM VW_SPC_ROOM_CIR_NAMING WHERE ROOM_ID = ?";
            pstmt = conn.prepareStatement(str);
            pstmt.setString(1, aEndRoomId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                aendNo = TrsPubTools.nvl_String(rs.getString("NO"), "");
                aendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                aUpperId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
            }
            str = "SELECT * FROM VW_SPC_ROOM_CIR_NAMING WHERE ROOM_ID = ?";
            pstmt = conn.prepareStatement(str);
            pstmt.setString(1, zEndRoomId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                zendName = TrsPubTools.nvl_String(rs.getString("NO"), "");
                zendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                aSubNodeId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
            }

            if (!aUpperId.equals(aSubNodeId) && !subnodevia.equals("1")) {

                str = "SELECT * FROM VW_SPC_STATION_CIR_NAMING WHERE STATION_ID = ?";
                pstmt = conn.prepareStatement(str);
                pstmt.setString(1, aUpperId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    aendNo = TrsPubTools.nvl_String(rs.getString("NO"), "");
                    aendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                    aUpperId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                }
                str = "SELECT * FROM VW_SPC_STATION_CIR_NAMING WHERE STATION_ID = ?";
                pstmt = conn.prepareStatement(str);
                pstmt.setString(1, aSubNodeId);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    zendName = TrsPubTools.nvl_String(rs.getString("NO"), "");
                    zendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                    aSubNodeId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                }

                if (!aUpperId.equals(aSubNodeId)) {
                    do {
                        count++;
                        if (aUpperId.equals(aSubNodeId)) {
                            break;
                        }

                        str = "SELECT * FROM VW_SPC_REGION_CIR_NAMING WHERE REGION_ID = ?";
                        pstmt = conn.prepareStatement(str);
                        pstmt.setString(1, aUpperId);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            aendNo = TrsPubTools.nvl_String(rs.getString("NO"), "");
                            aendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                            aUpperId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                        }

                        str = "SELECT * FROM VW_SPC_REGION_CIR_NAMING WHERE REGION_ID = ?";
                        pstmt = conn.prepareStatement(str);
                        pstmt.setString(1, aSubNodeId);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            zendName = TrsPubTools.nvl_String(rs.getString("NO"), "");
                            zendRegionNO = TrsPubTools.nvl_String(rs.getString("SERIAL_NO"), "0");
                            aSubNodeId = TrsPubTools.nvl_String(rs.getString("UPPER_ID"), "");
                        }

                        // aUpperId now holds the parent of the region just read, so the region
                        // number comes from that parent.
                        aendRegionName = this.getValue("spc_region", "region_no", "region_id", aUpperId);
                    } while (count <= 5);

                } else {
                    aendRegionName = this.getValue("spc_region", "region_no", "region_id", aUpperId);
                }
            } else {
                // With no climb, the prefix candidate is the station number of the room's
                // UPPER_ID.
                aendRegionName = this.getValue("spc_station", "station_no", "station_id", aUpperId);
            }
            if (Integer.parseInt(zendRegionNO) > Integer.parseInt(aendRegionNO)) {
                final String strtmp = zendName;
                zendName = aendNo;
                aendNo = strtmp;
            }
            String nodeNumber = "";

            // Flag value "2" with any proDiffId other than "5902" makes the prefix the region or
            // station number alone and fixes the sequence at 5 digits, overriding the 6-digit
            // width. A null proDiffId throws here and the method returns null.
            if (subnodevia.equals("2") && !proDiffId.equals("5902")) {
                // 以局向编号作前缀，序号取5位
                noLength = 5;

                nodeNumber = aendRegionName;

            }
            else if (TrsPubTools.nvl_String(circuitTypeNO, "").equals("10071284") && boolen.equals("1")) {

                nodeNumber = aendNo + "-" + zendName + "/" + "NE"; // 固定都写NE
            }
            else {
                nodeNumber = aendNo + "-" + zendName + "/" + TransPubTools.getCircuitRateNO(Integer.parseInt(aspRate));
            }

            int getIntMaxCirsNo = 0;
            str = "select circuit_no from trs_circuit where circuit_no like ?";
            pstmt = conn.prepareStatement(str);
            pstmt.setString(1, nodeNumber + "%");
            rs = pstmt.executeQuery();
            while (rs.next()) {
                final int cirsNo = this.getIntByNO(rs.getString("circuit_no").substring(nodeNumber.length(),
                    nodeNumber.length() + noLength));
                if (cirsNo > getIntMaxCirsNo) {
                    getIntMaxCirsNo = cirsNo;
                }
            }
            final String returnCirsNo = Integer.toString(getIntMaxCirsNo + 1);
            circuitNo = returnCirsNo;

            for (int i = circuitNo.length(); i < noLength; ) {
                circuitNo = "0" + circuitNo;
                i++;
            }
            return nodeNumber + circuitNo;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return null;
    }

    /**
     * Returns countVow numbers, each being strCirCodeA_Z, then volCode in upper case with six
     * digits, then circuitType. Returns null if anything fails.
     */
    public String[] createUserCircuit(final String strCirCodeA_Z, final String volCode, final String circuitType, final int countVow) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // A negative countVow throws here, outside the try, so the caller sees the exception.
        final String[] msg = new String[countVow];

        try {

            conn = getConnection();

            final String codeCompent = volCode.toUpperCase();
            String strCircuitNo = "";
            String strTmp = "";
            //使用序列
            final String objName = "seq_create_cir_no_" + codeCompent;
            for (int i = 0; i < msg.length; ) {
                String newStr;
                do {
                    // Each try draws a fresh sequence value; the loop keeps drawing until
                    // isCircuitNoExist reports the component unused.
                    String strValueOfSeq = OracleDAOFactory.getSEQOrigin(objName);
                    strValueOfSeq = "000000" + strValueOfSeq;
                    // Pads on the left to 6 digits and keeps only the last 6, so "42" becomes
                    // "000042" and a 7-digit value loses its first digit.
                    strValueOfSeq = strValueOfSeq.substring(strValueOfSeq.length() - 6, strValueOfSeq.length());
                    newStr = codeCompent + strValueOfSeq;
                    strCircuitNo = strCirCodeA_Z + newStr + circuitType;
                } while (isCircuitNoExist(newStr));
                msg[i] = strCircuitNo;
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return msg;
    }

    private boolean isCircuitNoExist(final String codeComponent) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {


            String strsql = "";
            conn = getConnection();

            // trs_circuit、pub_log_circuit、opt_road表
            final StringBuffer sb = new StringBuffer();
            // substrb compares 7 bytes starting at byte 3, so a match needs codeComponent to be 7
            // bytes, such as a one-character volCode plus six digits, placed after a two-byte
            // prefix.
            sb.append("select a.circuit_no from trs_circuit a where substrb(a.circuit_no,3,7)=? ");

            sb.append("union select a.circuit_no from pub_log_circuit a where substrb(a.circuit_no,3,7)=? ");
            sb.append("union select a.opt_road_no circuit_no from opt_road a where substrb(a.opt_road_no,3,7)=? ");
            strsql = sb.toString();
            pstmt = conn.prepareStatement(strsql);
            pstmt.setString(1, codeComponent);
            pstmt.setString(2, codeComponent);
            pstmt.setString(3, codeComponent);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, pstmt, rs);
        }
        return false;
    }

    public static void main(final String[] args) {
        final TransCircuitDAOOracle t = new TransCircuitDAOOracle();
        t.serOprStateHZ(1007, "000110070000000010013192", 1, true, "170010");
    }

}
