package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DAO for proposing circuit and channel identifiers. Each one is an A-to-Z prefix plus a
 * zero-padded running number that continues after the highest suffix already stored in
 * trs_channel.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO {
    String debugTitle = "TransCircuitDAOOracle:";
    /**
     * Width of the zero-padded numeric suffix. It starts at 4 and becomes 6 when the rate
     * description contains K. This class never sets it back to 4, so later calls on the same
     * instance keep the width of 6.
     */
    int noLength = 4;

    /**
     * Picks the naming level from where the two NEs sit: NE, room, station or super region. It
     * falls to the narrower level as soon as either side's next-level ID is missing or both sides
     * share it.
     */
    public Element getCircuitNames(String aNodeID, String zNodeID,int rateNo,
            String partLastNo, int circuitNum,Document document) {
     
      if (aNodeID == null || aNodeID.equals("") ||
           zNodeID == null || zNodeID.equals(""))
        return null;

      Collection collection = null;
      String aRoomID = null;
      String zRoomID = null;
      String aStationID = null;
      String zStationID = null;
      String aRegionID = null;
      String zRegionID = null;

      //判断CNC接口

      String cncInterface = getVerFunction("4011", "50");
      // When the function value is "0", the CNC lookup is used and none of the rate or hierarchy
      // steps below run, so noLength is left as it was.
      if (cncInterface.equals("0")) {
          collection = getCircuitNoByNodeCNC(aNodeID,zNodeID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }

      /*
      pub_restriction where it's serial_no column  =  rateNo,
      desc_china where it is decsibe  column   =   2M,34M
      */
      String rate = getValue("pub_restriction", "desc_china", "serial_no", String.valueOf(rateNo)).toUpperCase();
      // Rates whose description contains K get a 6-digit suffix instead of 4. This must happen
      // before any generator below runs, because they all read noLength.
      if(rate.indexOf("K")!=-1) {
          noLength = 6;
      }

      // Order matters here: each level's IDs are looked up from the previous level's IDs, so room
      // must come before station and station before region.
      aRoomID = getValue("trs_ne", "room_id", "ne_id", aNodeID);
      zRoomID = getValue("trs_ne", "room_id", "ne_id", zNodeID);

      // If either room is unknown, or both NEs are in the same room, room names would not tell the
      // ends apart, so the NE names are used.
      if (aRoomID == null || aRoomID.equals("") ||
           zRoomID == null || zRoomID.equals("") ||
           aRoomID.equals(zRoomID)) {
          collection = getCircuitNameByNe(aNodeID,zNodeID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }
      aStationID = getValue("spc_room", "station_id", "room_id", aRoomID);
      zStationID = getValue("spc_room", "station_id", "room_id", zRoomID);

      // Same rule one level up: a missing station or a shared station means naming by room.
      if (aStationID == null || aStationID.equals("") ||
           zStationID == null || zStationID.equals("") ||
           aStationID.equals(zStationID)) {
          collection = getCircuitNameByRoom(aRoomID,zRoomID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }
      // Regions are compared by their super region, not by the station's own region_id.
      aRegionID = getSuperRegionIDFromStationID(aStationID);

      zRegionID = getSuperRegionIDFromStationID(zStationID);

      if (aRegionID == null || aRegionID.equals("") ||
           zRegionID == null || zRegionID.equals("") ||
           aRegionID.equals(zRegionID)) {
          collection = getCircuitNameByStation(aStationID,zStationID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }
      // Reached only when both ends have distinct, non-empty super regions.
      collection = getCircuitNameByRegion(aRegionID,zRegionID,rateNo,partLastNo, circuitNum);

      return getData(collection, document);
  }

    /**
     *获取电路编号
     *@param aNodeID String   ne_id trs_ne A 端ne_id
     *@param zNodeID String   ne_id trs_ne Z 端ne_id
     *@param rateNo int 速率
     *@param circuitNum int 电路条数
     *
     *@return 电路编号序列
     */
    public Element getCircuitNos(String aNodeID, String zNodeID,
            int rateNo, String partLastNo, int circuitNum, Document document) {

        // Same level selection as getCircuitNames, but it produces circuit numbers through the
        // *No* helpers. An empty or null node ID returns null without touching the database.
        if (aNodeID == null || aNodeID.equals("") ||
            zNodeID == null || zNodeID.equals(""))
          return null;

        Collection collection = null;
        String aRoomID = null;
        String zRoomID = null;
        String aStationID = null;
        String zStationID = null;
        String aRegionID = null;
        String zRegionID = null;

        //判断CNC接口

        String cncInterface = getVerFunction("4011", "50");
        if (cncInterface.equals("0")) {
            collection = getCircuitNoByRoomCNC(aNodeID,zNodeID,rateNo,partLastNo, circuitNum);
            return getData(collection, document);
        }

          /*
      pub_restriction where it's serial_no column  =  rateNo,
      desc_china where it is decsibe  column   =   2M,34M
      */
      String rate = getValue("pub_restriction", "desc_china", "serial_no", String.valueOf(rateNo)).toUpperCase();
      // Same suffix-width switch as in getCircuitNames. It has to run before the helpers that
      // build the sequence.
      if(rate.indexOf("K")!=-1) {
          noLength = 6;
      }

      aRoomID = getValue("trs_ne", "room_id", "ne_id", aNodeID);
        zRoomID = getValue("trs_ne", "room_id", "ne_id", zNodeID);

        if (aRoomID == null || aRoomID.equals("") ||
            zRoomID == null || zRoomID.equals("") ||
            aRoomID.equals(zRoomID)) {
            collection = getCircuitNoByNe(aNodeID,zNodeID,rateNo,partLastNo, circuitNum);
            return getData(collection, document);
        }

        aStationID = getValue("spc_room", "station_id", "room_id", aRoomID);
        zStationID = getValue("spc_room", "station_id", "room_id", zRoomID);

        if (aStationID == null || aStationID.equals("") ||
            zStationID == null || zStationID.equals("") ||
            aStationID.equals(zStationID)) {
            collection = getCircuitNoByRoom(aRoomID,zRoomID,rateNo,partLastNo, circuitNum);

            return getData(collection, document);
        }

        aRegionID = getSuperRegionIDFromStationID(aStationID);

        zRegionID = getSuperRegionIDFromStationID(zStationID);

        if (aRegionID == null || aRegionID.equals("") ||
            zRegionID == null || zRegionID.equals("") ||
            aRegionID.equals(zRegionID)) {
            collection = getCircuitNoByStation(aStationID,zStationID,rateNo,partLastNo, circuitNum);
            return getData(collection, document);
        }

        collection = getCircuitNoByRegion(aRegionID,zRegionID,rateNo,partLastNo, circuitNum);
        return getData(collection, document);
    }



    /**
     *获取通道名称
     *@param aNodeID String   ne_id trs_ne A端Id
     *@param zNodeID String   ne_id trs_ne Z端Id
     *@param rateNo int 速率
     *@param circuitNum int 通道个数
     *@return 通道名称序列
     */
    public Element getChannelNamesForCNC(String aNodeID, String zNodeID,
                                    int rateNo, int circuitNum, Document document) {

        //A Z端数据有效性检测
        if (aNodeID == null || aNodeID.equals("") ||
            zNodeID == null || zNodeID.equals(""))
          return null;

        //在CNC的接口中，名称需要用到地市，华东的EMS需要根据网元的ne_id找到属于哪个地市，
        //然后根据地市名称来生成通道名称。
        String aDis = null;
        String zDis = null;
        Collection collection = null;
        // CNC channel names are built from district names. If either district is unknown, or both
        // NEs are in the same district, NE-level naming is used instead.
        aDis = getDistirctNameFromNeID(aNodeID);
        zDis = getDistirctNameFromNeID(zNodeID);
        //A Z端数据有效性检测
        if (aDis == null || aDis.equals("") ||
            zDis == null || zDis.equals("")  ||
            aDis.equals(zDis)) {
            collection = getChannelNameByNe(aNodeID,zNodeID,rateNo,circuitNum);
          return getData(collection, document);
        }

        // Builds the prefix as A district, "-", Z district, the CNC rate code, then "/". Unlike
        // the other prefixes, the rate code comes before the slash. For example, districts X and Y
        // at rate 10060001 give "X-YLE1/".
        StringBuffer nameBuffer = new StringBuffer("");
        nameBuffer.append(aDis);
        nameBuffer.append("-");
        nameBuffer.append(zDis);
        nameBuffer.append(getRateNOChannelForCNC(rateNo));
        nameBuffer.append("/");
        String fixChannel = nameBuffer.toString();
        //获得指定名称的通道
        ArrayList channel = new ArrayList();
        // collection is still null on this path, so the name sequence always comes from
        // getChannelName.
        if(collection==null){
          collection = getChannelName(fixChannel,circuitNum);
        }
        return getData(collection, document);
    }


    /**
     * Returns the district name of an NE through its room. It returns null for an empty ID, when
     * no row matches, or on any exception.
     */
    String getDistirctNameFromNeID(String aNeID){
      if( aNeID == null || aNeID.equals(""))
      return null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sqlStr = null;
      String districtName = null;
      try{
          conn = getConnection();
          StringBuffer sql = new StringBuffer("");
          sql.append("select c.district as district from trs_ne a,spc_room b,spc_district c ");
          sql.append("where a.room_id=b.room_id and b.district_id =c.DISTRICT_ID and ");
          // In SQL, "<> '1'" is not true for a NULL delete_state, so rows whose delete_state is
          // NULL are excluded, not only those marked '1'.
          sql.append("a.delete_state<>'1' and b.delete_state<>'1' and c.delete_state<>'1' and ");
          sql.append("a.ne_id=?");
          sqlStr = sql.toString();
          TransPubTools.println(debugTitle, "sql:" + "\n" + sqlStr);
          pstmt = conn.prepareStatement(sqlStr);
          pstmt.setString(1, aNeID);
          rs = pstmt.executeQuery();
          // If several rows match, the last one read wins.
          while(rs.next()){
            int fieldIndex = 1;
            districtName = rs.getString(fieldIndex++);
          }
        } catch (Exception e) {
              e.printStackTrace();
              return null;
        } finally {
              cleanUp(conn, null, pstmt, rs);
        }
            return districtName;
    }

    /**
     * Room-based counterpart of getDistirctNameFromNeID, with the same delete_state filter and the
     * same rule that the last row wins.
     */
    String getDistirctNameFromRoomID(String aRoomID){
      if( aRoomID == null || aRoomID.equals(""))
      return null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sqlStr = null;
      String districtName = null;
      try{
          conn = getConnection();
          StringBuffer sql = new StringBuffer("");
          sql.append("select b.district as district from spc_room a,spc_district b ");
          sql.append("where a.district_id =b.district_id and ");
          sql.append("a.delete_state<>'1' and b.delete_state<>'1' and ");
          sql.append("a.room_id=?");
          sqlStr = sql.toString();
          TransPubTools.println(debugTitle, "sql:" + "\n" + sqlStr);
          pstmt = conn.prepareStatement(sqlStr);
          pstmt.setString(1, aRoomID);
          rs = pstmt.executeQuery();
          while(rs.next()){
            int fieldIndex = 1;
            districtName = rs.getString(fieldIndex++);
          }
        } catch (Exception e) {
              e.printStackTrace();
              return null;
        } finally {
              cleanUp(conn, null, pstmt, rs);
        }
            return districtName;
    }

    /**
     * Returns the super_region_id of the region holding the station. It returns null when there is
     * no row or an error occurs.
     */
    private String getSuperRegionIDFromStationID(String aStationID){
      if( aStationID == null || aStationID.equals(""))
      return null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sqlStr = null;
      String superRegionID = null;
      try{
          conn = getConnection();
          StringBuffer sql = new StringBuffer("");
          sql.append("select super_region_id from spc_region where ");
          sql.append("region_id in (select region_id from spc_station where station_id=?)");
          sqlStr = sql.toString();
          TransPubTools.println(debugTitle, "sql:" + "\n" + sqlStr);
          pstmt = conn.prepareStatement(sqlStr);
          pstmt.setString(1, aStationID);
          rs = pstmt.executeQuery();
          // Only the first row is used. The query has no ORDER BY, so the choice among several
          // matching regions is not fixed.
          if(rs.next()){
            superRegionID = rs.getString(1);
          }
        } catch (Exception e) {
              e.printStackTrace();
              return null;
        } finally {
              cleanUp(conn, null, pstmt, rs);
        }
            return superRegionID;
    }

    /**
     *获取通道名称
     *@param aNodeID String   ne_id trs_ne A端Id
     *@param zNodeID String   ne_id trs_ne Z端Id
     *@param rateNo int 速率
     *@param circuitNum int 通道个数
     *@return 通道编号或通道名称序列
     */
    public Element getChannelNames(String aNodeID, String zNodeID,
                                    int rateNo, int circuitNum, Document document) {

        //A Z端数据有效性检测
        if (aNodeID == null || aNodeID.equals("") ||
            zNodeID == null || zNodeID.equals(""))
          return null;

        String aRoomID = null;
        String zRoomID = null;
        String aStationID = null;
        String zStationID = null;
        String aRegionID = null;
        String zRegionID = null;
        Collection collection = null;

        // Same room, station and super-region cascade as getCircuitNames. noLength is not changed
        // here, so it keeps whatever width earlier calls left.
        aRoomID = getValue("trs_ne", "room_id", "ne_id", aNodeID);
        zRoomID = getValue("trs_ne", "room_id", "ne_id", zNodeID);

         //A Z端数据有效性检测
        if (aRoomID == null || aRoomID.equals("") ||
            zRoomID == null || zRoomID.equals("") ||
            aRoomID.equals(zRoomID)) {
            // At NE level the sequence is built by getChannelNo, which matches channel_no, while
            // the room, station and region levels here use getChannelName.
            collection = getChannelNameByNe(aNodeID,zNodeID,rateNo,circuitNum);
          return getData(collection, document);
        }

        aStationID = getValue("spc_room", "station_id", "room_id", aRoomID);
        zStationID = getValue("spc_room", "station_id", "room_id", zRoomID);

        //A Z端数据有效性检测
        if (aStationID == null || aStationID.equals("") ||
            zStationID == null || zStationID.equals("")  ||
            aStationID.equals(zStationID)) {
            collection = getChannelNameByRoom(aRoomID,zRoomID,rateNo,circuitNum);
          return getData(collection, document);
        }

        aRegionID = getSuperRegionIDFromStationID(aStationID);

        zRegionID = getSuperRegionIDFromStationID(zStationID);

        if (aRegionID == null || aRegionID.equals("") ||
            zRegionID == null || zRegionID.equals("") ||
            aRegionID.equals(zRegionID)) {
            collection = getChannelNameByStation(aStationID,zStationID,rateNo,circuitNum);
          return getData(collection, document);
        }
        collection = getChannelNameByRegion(aRegionID,zRegionID,rateNo,circuitNum);
        return getData(collection, document);
    }
    /**
     *获取通道编号
     *@param aNodeID String   ne_id trs_ne A端ne_id
     *@param zNodeID String   ne_id trs_ne Z端ne_id
     *@param rateNo int 速率
     *@param circuitNum int 通道个数
     *@return 通道编号或通道名称序列
     */
    public Element getChannelNos(String aNodeID, String zNodeID,
                                    int rateNo, int circuitNum, Document document) {

        //A Z端数据有效性检测
        if (aNodeID == null || aNodeID.equals("") ||
            zNodeID == null || zNodeID.equals(""))
          return null;

        String aRoomID = null;
        String zRoomID = null;
        String aStationID = null;
        String zStationID = null;
        String aRegionID = null;
        String zRegionID = null;
        Collection collection = null;

        aRoomID = getValue("trs_ne", "room_id", "ne_id", aNodeID);
        zRoomID = getValue("trs_ne", "room_id", "ne_id", zNodeID);

        //A Z端数据有效性检测
        if (aRoomID == null || aRoomID.equals("") ||
            zRoomID == null || zRoomID.equals("") ||
            aRoomID.equals(zRoomID)) {
            // The NE level shares getChannelNameByNe with getChannelNames, so both methods produce
            // the same result at this level.
            collection = getChannelNameByNe(aNodeID,zNodeID,rateNo,circuitNum);
          return getData(collection, document);
        }

        aStationID = getValue("spc_room", "station_id", "room_id", aRoomID);
        zStationID = getValue("spc_room", "station_id", "room_id", zRoomID);

        //A Z端数据有效性检测
        if (aStationID == null || aStationID.equals("") ||
            zStationID == null || zStationID.equals("") ||
            aStationID.equals(zStationID)) {
            collection = getChannelNoByRoom(aRoomID,zRoomID,rateNo,circuitNum);
          return getData(collection, document);
        }

        aRegionID = getSuperRegionIDFromStationID(aStationID);

        zRegionID = getSuperRegionIDFromStationID(zStationID);

        if (aRegionID == null || aRegionID.equals("") ||
            zRegionID == null || zRegionID.equals("") ||
            aRegionID.equals(zRegionID)) {
            collection = getChannelNoByStation(aStationID,zStationID,rateNo,circuitNum);
          return getData(collection, document);
        }
        collection = getChannelNoByRegion(aRegionID,zRegionID,rateNo,circuitNum);
        return getData(collection, document);
    }

    /**
     * Prefix is "A NE name-Z NE name/rate", for example "N1-N2/2M". It returns null if either NE
     * name cannot be found.
     */
    private Collection getChannelNameByNe(String aNodeID,String zNodeID,int rateNo,int circuitNum) {
      if (aNodeID == null || aNodeID.equals("") ||
          aNodeID == null || zNodeID.equals(""))
        return null;

      String aNeName = null;
      String zNeName = null;
      aNeName = getValue("trs_ne", "ne_name", "ne_id", aNodeID);
      zNeName = getValue("trs_ne", "ne_name", "ne_id", zNodeID);

      if (aNeName == null || aNeName.equals("") ||
          zNeName == null || zNeName.equals(""))
        return null;
      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aNeName);
      nameBuffer.append("-");
      nameBuffer.append(zNeName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));

      return getChannelNo(nameBuffer.toString(),circuitNum);
    }

    private Collection getChannelNameByRoom(String aRoomID,String zRoomID,int rateNo,int circuitNum) {
      if (aRoomID == null || aRoomID.equals("") ||
          zRoomID == null || zRoomID.equals(""))
        return null;

      String aRoomName = null;
      String zRoomName = null;
      aRoomName = getValue("spc_room", "china_name_ab", "room_id", aRoomID);
      zRoomName = getValue("spc_room", "china_name_ab", "room_id", zRoomID);
      if (aRoomName == null || aRoomName.equals("") ||
          zRoomName == null || zRoomName.equals(""))
        return null;
      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aRoomName);
      nameBuffer.append("-");
      nameBuffer.append(zRoomName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));
      return getChannelName(nameBuffer.toString(),circuitNum);
    }

    /**
     * Uses name_ab where getChannelNameByRoom uses china_name_ab, and it matches channel_no
     * instead of channel_name.
     */
    private Collection getChannelNoByRoom(String aRoomID,String zRoomID,int rateNo,int circuitNum) {
      if (aRoomID == null || aRoomID.equals("") ||
          zRoomID == null || zRoomID.equals(""))
        return null;

      String aRoomName = null;
      String zRoomName = null;
      aRoomName = getValue("spc_room", "name_ab", "room_id", aRoomID);
      zRoomName = getValue("spc_room", "name_ab", "room_id", zRoomID);
      if (aRoomName == null || aRoomName.equals("") ||
          zRoomName == null || zRoomName.equals(""))
        return null;
      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aRoomName);
      nameBuffer.append("-");
      nameBuffer.append(zRoomName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));
      return getChannelNo(nameBuffer.toString(),circuitNum);
    }

    private Collection getChannelNameByStation(String aStationID,String zStationID,int rateNo,int circuitNum) {
      if (aStationID == null || aStationID.equals("") ||
          zStationID == null || zStationID.equals(""))
        return null;

      String aStationName = null;
      String zStationName = null;
      aStationName = getValue("spc_station", "china_name_ab", "station_id", aStationID);
      zStationName = getValue("spc_station", "china_name_ab", "station_id", zStationID);

      if (aStationName == null || aStationName.equals("") ||
          zStationName == null || zStationName.equals(""))
        return null;


      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aStationName);
      nameBuffer.append("-");
      nameBuffer.append(zStationName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));
      return getChannelName(nameBuffer.toString(),circuitNum);
    }

    private Collection getChannelNoByStation(String aStationID,String zStationID,int rateNo,int circuitNum) {
      if (aStationID == null || aStationID.equals("") ||
          zStationID == null || zStationID.equals(""))
        return null;

      String aStationName = null;
      String zStationName = null;
      aStationName = getValue("spc_station", "name_ab", "station_id", aStationID);
      zStationName = getValue("spc_station", "name_ab", "station_id", zStationID);

      if (aStationName == null || aStationName.equals("") ||
          zStationName == null || zStationName.equals(""))
        return null;


      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aStationName);
      nameBuffer.append("-");
      nameBuffer.append(zStationName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));
      return getChannelNo(nameBuffer.toString(),circuitNum);
    }

    private Collection getChannelNameByRegion(String aRegionID,String zRegionID,int rateNo,int circuitNum) {
      if (aRegionID == null || aRegionID.equals("") ||
          zRegionID == null || zRegionID.equals(""))
        return null;

      String aRegionName = null;
      String zRegionName = null;
      aRegionName = getValue("spc_region", "region_name", "region_id", aRegionID);
      zRegionName = getValue("spc_region", "region_name", "region_id", zRegionID);

      if (aRegionName == null || aRegionName.equals("") ||
          zRegionName == null || zRegionName.equals(""))
        return null;

      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aRegionName);
      nameBuffer.append("-");
      nameBuffer.append(zRegionName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));
      return getChannelName(nameBuffer.toString(),circuitNum);
    }

    private Collection getChannelNoByRegion(String aRegionID,String zRegionID,int rateNo,int circuitNum) {
      if (aRegionID == null || aRegionID.equals("") ||
          zRegionID == null || zRegionID.equals(""))
        return null;

      String aRegionName = null;
      String zRegionName = null;
      aRegionName = getValue("spc_region", "name_ab", "region_id", aRegionID);
      zRegionName = getValue("spc_region", "name_ab", "region_id", zRegionID);

      if (aRegionName == null || aRegionName.equals("") ||
          zRegionName == null || zRegionName.equals(""))
        return null;

      StringBuffer nameBuffer = new StringBuffer("");
      nameBuffer.append(aRegionName);
      nameBuffer.append("-");
      nameBuffer.append(zRegionName);
      nameBuffer.append("/");
      nameBuffer.append(getRateNOChannel(rateNo));
      return getChannelNo(nameBuffer.toString(),circuitNum);
    }
    /**
     *获取通道编号或通道名称速率名称
     */
    private String getRateNOChannel(int rateNo) {
        String rateNOChannels = null;

        switch (rateNo) {
          case 10060001:
            rateNOChannels = "2M";
            break;
          case 10060002:
            rateNOChannels = "8M";
            break;
          case 10060003:
            rateNOChannels = "34M";
            break;
          case 10060004:
            rateNOChannels = "140M";
            break;
          case 10060005:
            rateNOChannels = "155M";
            break;
          case 10060006:
            rateNOChannels = "622M";
            break;
          case 10060007:
            rateNOChannels = "2.5G";
            break;
          case 10060008:
            rateNOChannels = "10G";
            break;
          case 10060009:
            rateNOChannels = "45M";
            break;
          // An unknown rate code gives an empty string, so the prefix ends at "/", for example
          // "A-B/", and matches every channel under that pair.
          default:
            rateNOChannels = "";
        }
        return rateNOChannels;
    }

    /**
     * CNC variant of the rate text. Some rates use CNC codes (LE1, LE3, LS1, LS4, LT3), while 8M,
     * 140M, 2.5G and 10G are the same as in getRateNOChannel.
     */
    private String getRateNOChannelForCNC(int rateNo) {
      String rateNOChannels = null;
      switch (rateNo) {
        case 10060001:
          rateNOChannels = "LE1";
          break;
        case 10060002:
          rateNOChannels = "8M";
          break;
        case 10060003:
          rateNOChannels = "LE3";
          break;
        case 10060004:
          rateNOChannels = "140M";
          break;
        case 10060005:
          rateNOChannels = "LS1";
          break;
        case 10060006:
          rateNOChannels = "LS4";
          break;
        case 10060007:
          rateNOChannels = "2.5G";
          break;
        case 10060008:
          rateNOChannels = "10G";
          break;
        case 10060009:
          rateNOChannels = "LT3";
          break;
        default:
          rateNOChannels = "";
      }
      return rateNOChannels;
    }


    /**
     * Returns num new channel numbers, each the prefix followed by the next free zero-padded
     * suffix. It returns null for an empty prefix, for num <= 0, on overflow, or on any exception.
     */
    private Collection getChannelNo(String aZpartNo, int num) {
      if (aZpartNo == null || aZpartNo.equals(""))
        return null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sql = null;
      Collection circuitNoCollection = new ArrayList();
      int fromIndex = -1;
      int maxNo = 0;
      try {
        conn = getConnection();
        StringBuffer sqlStr = new StringBuffer();
        sqlStr.append(
            "select channel_no from trs_channel where channel_no like ?");
        // A NULL delete_state counts as not deleted.
        sqlStr.append(" and (delete_state = 0 or delete_state is null)");

        sql = sqlStr.toString();
        TransPubTools.println(debugTitle, "sql:" + "\n" + sql);
        pstmt = conn.prepareStatement(sql);
        // Prefix match: every live channel_no that starts with the prefix takes part in finding
        // the highest suffix.
        pstmt.setString(1, aZpartNo + "%");
        rs = pstmt.executeQuery();

        int curNo = 0;
        String lastStr = null;
        while (rs.next()) {
          lastStr = rs.getString("channel_no");
          // Reads the noLength characters right after the prefix. A stored value shorter than
          // prefix plus noLength throws, and the catch below then returns null for the whole call.
          lastStr = lastStr.substring(aZpartNo.length(), aZpartNo.length() + noLength);
          curNo = getIntByNO(lastStr);
          if (curNo > maxNo) {
            maxNo = curNo;
          }
        }

        String tmp = null;

        // Example: prefix "A-B/2M", noLength 4, highest stored suffix 0007, num 3 gives
        // A-B/2M0008, A-B/2M0009 and A-B/2M0010. With no matches maxNo stays 0, so numbering
        // starts at 0001.
        for (int i = 0; i < num; i++) {
          tmp = Integer.toString(maxNo + 1 + i);
          // If a number needs more digits than noLength (for example 9999 + 1 = 10000 with
          // noLength 4), the whole batch is dropped and null is returned, not a partial list.
          if(tmp.length()>noLength){
            return null;
          }else {
            while (tmp.length() < noLength) {
              tmp = "0" + tmp;
            }
          }
          circuitNoCollection.add(aZpartNo + tmp);
        }
        // Only empty when num <= 0.
        if (circuitNoCollection.size() == 0) {
          return null;
        }
        else{
          return circuitNoCollection;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        return null;
      }
      finally {
        cleanUp(conn, null, pstmt, rs);
      }
    }

    /**
     * Same algorithm as getChannelNo, applied to channel_name.
     */
    private Collection getChannelName(String aZpartName, int num) {
      if (aZpartName == null || aZpartName.equals("")) {
        return null;
      }
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String sql = null;
      Collection circuitNoCollection = new ArrayList();
      int fromIndex = -1;
      int maxNo = 0;
      try {
        conn = getConnection();

        StringBuffer sqlStr = new StringBuffer();
        sqlStr.append(
            "select channel_name from trs_channel where channel_name like ?");
        // nvl maps a NULL delete_state to '0', so undeleted rows with no state are included, the
        // same as the IS NULL test in getChannelNo.
        sqlStr.append(" and nvl(delete_state,'0')='0' ");

        sql = sqlStr.toString();
        TransPubTools.println(debugTitle, "sql:" + "\n" + sql);
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, aZpartName + "%");
        rs = pstmt.executeQuery();

        int curNo = 0;
        String lastStr = null;
        while (rs.next()) {
          lastStr = rs.getString("channel_name");
          lastStr = lastStr.substring(aZpartName.length(), aZpartName.length() + noLength);
          curNo = getIntByNO(lastStr);
          if (curNo > maxNo) {
            maxNo = curNo;
          }
        }
        String tmp = null;
        for (int i = 0; i < num; i++) {
          tmp = Integer.toString(maxNo + 1 + i);
          if(tmp.length()>noLength){
            return null;
          }else {
            while (tmp.length() < noLength) {
              tmp = "0" + tmp;
            }
          }
          circuitNoCollection.add(aZpartName + tmp);
        }

        if (circuitNoCollection.size() == 0) {
          return null;
        }
        else{
          return circuitNoCollection;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        return null;
      }
      finally {
        cleanUp(conn, null, pstmt, rs);
      }
    }

    /**
     * 其中一方的网元要位于当前走便上，只有这样，就可以在电量路由管理添加。处理算法：
     *
     * 在pathIsFirst==true添加A端，
     *@param copyFrom Element ne_path元素
     *@param target Element ne_path元素
     *@param pathIsFirst boolean
     *@return boolean
     */
    boolean addNePath(Element copyFrom, Element target,
                      boolean pathIsFirst) {
      // Returns false when either element is null.
      if (target == null || copyFrom == null) {
        return false;
      }
      //取出节点
      NodeList nodes = copyFrom.getElementsByTagName(TransXMLUtils.NODE_RECORD);
      // At least two NODE_RECORD descendants are needed, because index 1 and length-2 must both be
      // valid positions.
      if (nodes == null || nodes.getLength() < 2) {
        return false;
      }
      Element newNode = null;
      int len = nodes.getLength();
      for (int i = 1; i < len; i++) {
        int index = -1;
        // With pathIsFirst the node at position 1 is taken. Otherwise it is the node at length-2,
        // and length is read again on every pass.
        if (pathIsFirst) {
          index = 1;
        }
        else {
          index = nodes.getLength() - 2;
        }
        newNode = (Element) nodes.item(index);
        target.appendChild(newNode);
      }
      return true;
    }

}
