/*
 * Builds the parts of a transmission circuit name for one network: a cities segment from the A and
 * Z rooms, a rate code and a suffix. Each lookup runs its own query on a fresh connection from
 * DatabaseConnection. When both rooms pass the isInNanNing check, one joined query picks the
 * coarsest level at which the two ends differ. Otherwise each end is resolved to its station
 * separately. Results are also kept in the inherited _CitiesNo, _CitiesName, _RateCode and _suffix
 * fields. The database methods print the stack trace and return null on failure, or false in
 * isInNanNing.
 */
package com.talletia.resmaster.logic.service.naming.TransCircuitNaming;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TransCircuitNamingForGuangXiTC extends TransCircuitAbstractNaming
{
  private String users;
  private String isbak;

  public TransCircuitNamingForGuangXiTC()
  {
    this.users = "";

    this.isbak = "";
  }

  public TransCircuitNamingForGuangXiTC(TransCircuitVO aTransCircuitVO) {
    super(aTransCircuitVO);
    this.users = aTransCircuitVO.getUsers();
    this.isbak = aTransCircuitVO.getIsbak();
  }

  /**
   * The superclass receives users and isbak, but this class's own copies of them are reset to
   * empty strings.
   */
  public TransCircuitNamingForGuangXiTC(String transLevel, String bType, String dataRate, String users, String isbak, String aRegionID, String zRegionID, String aEquipID, String zEquipID, String restNO)
  {
    super(transLevel, bType, dataRate, users, isbak, aRegionID, zRegionID, aEquipID, zEquipID, restNO);

    this.users = "";

    this.isbak = "";
  }

  /**
   * Returns the numeric cities segment. It is empty when either room id is empty. When both rooms
   * pass isInNanNing it comes from getCitiesInfoForNanNing. Otherwise it is the two station
   * numbers joined by a hyphen.
   */
  public String getCitiesNo()
  {
    String aCode = "";
    String zCode = "";

    if ((this.ARegionID == null) || (this.ARegionID.length() <= 0)) {
      return "";
    }

    if ((this.ZRegionID == null) || (this.ZRegionID.length() <= 0))
    {
      return "";
    }
    // Because of the short-circuit &&, the Z room is only checked when the A room passes, and each
    // check opens its own connection.
    if (isInNanNing(this.ARegionID) && isInNanNing(this.ZRegionID))
    {
      this._CitiesNo = getCitiesInfoForNanNing(1);
    }
    else
    {
      if ((this.ARegionID != null) && (this.ARegionID.length() != 0))
        aCode = getRegionByRoom(this.ARegionID, 1);

      if ((this.ZRegionID != null) && (this.ZRegionID.length() != 0)) {
        zCode = getRegionByRoom(this.ZRegionID, 1);
      }
      // This starts from an empty value, so the result is "<a>-<z>". A
      // null code, which comes from a failed lookup, drops that end; for Z it also drops the
      // hyphen.
      this._CitiesNo = (aCode == null ? "" : aCode);
      this._CitiesNo = (zCode == null ? this._CitiesNo : new StringBuffer().append(this._CitiesNo).append("-").append(zCode).toString());
    }

    return this._CitiesNo;
  }

  /**
   * Mirrors getCitiesNo but uses result type 2, so station names replace station numbers. For
   * example, stations named "X" and "Y" give "X-Y".
   */
  public String getCitiesName()
  {
    String aName = "";
    String zName = "";

    if ((this.ARegionID == null) || (this.ARegionID.length() <= 0)) {
      return "";
    }

    if ((this.ZRegionID == null) || (this.ZRegionID.length() <= 0))
    {
      return "";
    }
    if (isInNanNing(this.ARegionID) && isInNanNing(this.ZRegionID))
    {
      this._CitiesName = getCitiesInfoForNanNing(2);
    }
    else
    {
      if ((this.ARegionID != null) && (this.ARegionID.length() != 0))
        aName = getRegionByRoom(this.ARegionID, 2);

      if ((this.ZRegionID != null) && (this.ZRegionID.length() != 0)) {
        zName = getRegionByRoom(this.ZRegionID, 2);
      }
      // A null name comes from a failed lookup and drops that end, the same way as in getCitiesNo.
      this._CitiesName = (aName == null ? "" : aName);
      this._CitiesName = (zName == null ? this._CitiesName : new StringBuffer().append(this._CitiesName).append("-").append(zName).toString());
    }

    return this._CitiesName;
  }

  /**
   * Looks up the pub_restriction code for RateID and appends it to whatever _RateCode already
   * holds. Each repeated call keeps appending to it.
   */
  public String getRateCode()
  {
    if ((this.RateID == null) || (this.RateID.length() <= 0)) {
      return "";
    }

    Connection con = DatabaseConnection.getConnection();
    PreparedStatement stmt = null;
    ResultSet rst = null;
    String query = "select code from pub_restriction where delete_state='0' and serial_no=?";

    try
    {
      stmt = con.prepareStatement(query);
      stmt.setString(1, this.RateID);
      rst = stmt.executeQuery();
      // Every matching row adds a "/code" segment. With an empty starting value, rows "A" and "B"
      // give "/A/B".
      while (rst.next()) {
        this._RateCode = new StringBuffer().append(this._RateCode).append("/").append(TextUtil.nvlString(rst.getString("code"), "")).toString();
      }
      rst.close();
      stmt.close();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(query.toString());
      return null;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      return null;
    }
    finally
    {
      // cleanUp runs on both success and failure, while the explicit close calls above only run on
      // success.
      DatabaseConnection.cleanUp(con, null, null, stmt, rst);
    }
    return this._RateCode;
  }

  /**
   * Resolves bTypeName as a pub_restriction serial number and returns its code. If several rows
   * match, the last one wins. If none match, _suffix keeps its earlier value.
   */
  public String getSuffix()
  {
    if ((this.bTypeName == null) || (this.bTypeName.length() <= 0)) {
      return "";
    }

    Connection con = DatabaseConnection.getConnection();
    PreparedStatement stmt = null;
    ResultSet rst = null;
    String query = "select code from pub_restriction where delete_state='0' and serial_no=?";
    try
    {
      stmt = con.prepareStatement(query);
      stmt.setString(1, this.bTypeName);
      rst = stmt.executeQuery();
      while (rst.next()) {
        this._suffix = TextUtil.nvlString(rst.getString("code"), "");
      }
      rst.close();
      stmt.close();

      System.out.println(new StringBuffer().append("_suffix class ").append(this._suffix.getClass().getName()).toString());

      return this._suffix;
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(query.toString());
      return null;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      return null;
    }
    finally
    {
      DatabaseConnection.cleanUp(con, null, null, stmt, rst);
    }
  }

  /**
   * Returns true only when the count query reports exactly one row. That row links the room to a
   * station whose region has grade 2000021 and whose parent region has grade 2000004.
   */
  private boolean isInNanNing(String aRoomID)
  {
    boolean flag = false;

    Connection con = DatabaseConnection.getConnection();
    PreparedStatement stmt = null;
    ResultSet rst = null;

    StringBuffer sqlBuffer = new StringBuffer();

    sqlBuffer.append("select count(1) count from spc_room rm,spc_station s,spc_region rg,spc_region rgg ");
    sqlBuffer.append("where rm.delete_state='0' and s.delete_state='0' and rg.delete_state='0'");
    sqlBuffer.append(" and rgg.delete_state='0' and rm.station_id=s.station_id");
    sqlBuffer.append(" and s.region_id=rg.region_id and rg.super_region_id=rgg.region_id and rgg.grade_id=2000004");

    sqlBuffer.append(" and rg.grade_id=2000021 and rm.room_id=?");
    try
    {
      stmt = con.prepareStatement(sqlBuffer.toString());
      stmt.setString(1, aRoomID);
      rst = stmt.executeQuery();
      while (rst.next()) {
        // The count is read as text and compared with "1", so counts of 0 or 2 both give false.
        flag = rst.getString("count").equals("1");
      }
      rst.close();
      stmt.close();
      return flag;
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(sqlBuffer.toString());
      return false;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      return false;
    }
    finally
    {
      DatabaseConnection.cleanUp(con, null, null, stmt, rst);
    }
  }

  /**
   * Loads room, station and region data for both ends in one query. Differing regions give the
   * region values, a shared region with different stations gives the station values, and otherwise
   * the room values are used. Both forms are stored in fields, and result type 1 returns the
   * number form while any other value returns the name form. For example, a shared region with
   * station numbers "01" and "02" gives _CitiesNo "01-02".
   */
  private String getCitiesInfoForNanNing(int resultType)
  {
    String stationIDA = "";
    String stationIDZ = "";
    String regionIDA = "";
    String regionIDZ = "";
    String stationNameA = "";
    String stationNameZ = "";
    String regionNameA = "";
    String regionNameZ = "";
    String roomNameA = "";
    String roomNameZ = "";
    String stationNoA = "";
    String stationNoZ = "";
    String regionNoA = "";
    String regionNoZ = "";
    String roomNoA = "";
    String roomNoZ = "";

    Connection con = DatabaseConnection.getConnection();
    PreparedStatement stmt = null;
    ResultSet rst = null;

    StringBuffer sqlBuffer = new StringBuffer();
    try
    {
      sqlBuffer.append("select ra.china_name room_name_a,ra.room_no room_no_a,rz.china_name room_name_z,rz.room_no room_no_z,sa.station_id station_id_a,sz.station_id station_id_z,");
      sqlBuffer.append("sa.china_name station_name_a,sa.station_no station_no_a,sz.station_no station_no_z,sz.china_name station_name_z,ga.region_id region_id_a,");
      sqlBuffer.append("gz.region_id region_id_z,ga.region_name region_name_a,ga.region_no region_no_a,gz.region_name region_name_z,gz.region_no region_no_z ");
      sqlBuffer.append("from spc_room ra,spc_room rz,spc_station sa,spc_station sz,spc_region ga,spc_region gz ");
      sqlBuffer.append("where ra.delete_state='0' and rz.delete_state='0' and sa.delete_state='0' and sz.delete_state='0' ");
      sqlBuffer.append("and ga.delete_state='0' and gz.delete_state='0' and ra.station_id=sa.station_id and rz.station_id=sz.station_id ");
      sqlBuffer.append("and sa.region_id=ga.region_id and sz.region_id=gz.region_id and ra.room_id=? and rz.room_id=?");

      stmt = con.prepareStatement(sqlBuffer.toString());
      // The A and Z region id fields are bound as room ids, as in isInNanNing and getRegionByRoom.
      stmt.setString(1, this.ARegionID);
      stmt.setString(2, this.ZRegionID);

      rst = stmt.executeQuery();
      // If several rows come back, the last one wins. If none come back, every value stays empty.
      while (rst.next()) {
        roomNameA = TextUtil.nvlString(rst.getString("room_name_a"), "");
        roomNameZ = TextUtil.nvlString(rst.getString("room_name_z"), "");

        stationIDA = TextUtil.nvlString(rst.getString("station_id_a"), "");
        stationIDZ = TextUtil.nvlString(rst.getString("station_id_z"), "");

        stationNameA = TextUtil.nvlString(rst.getString("station_name_a"), "");
        stationNameZ = TextUtil.nvlString(rst.getString("station_name_z"), "");

        regionIDA = TextUtil.nvlString(rst.getString("region_id_a"), "");
        regionIDZ = TextUtil.nvlString(rst.getString("region_id_z"), "");

        regionNameA = TextUtil.nvlString(rst.getString("region_name_a"), "");
        regionNameZ = TextUtil.nvlString(rst.getString("region_name_z"), "");

        regionNoA = TextUtil.nvlString(rst.getString("region_no_a"), "");
        regionNoZ = TextUtil.nvlString(rst.getString("region_no_z"), "");

        stationNoA = TextUtil.nvlString(rst.getString("station_no_a"), "");
        stationNoZ = TextUtil.nvlString(rst.getString("station_no_z"), "");

        roomNoA = TextUtil.nvlString(rst.getString("room_no_a"), "");
        roomNoZ = TextUtil.nvlString(rst.getString("room_no_z"), "");
      }
      rst.close();
      stmt.close();

      // Empty values compare equal, so when no row was found the room branch runs and yields just
      // "-".
      if (!regionIDA.equals(regionIDZ))
      {
        this._CitiesName = new StringBuffer().append(regionNameA).append("-").append(regionNameZ).toString();
        this._CitiesNo = new StringBuffer().append(regionNoA).append("-").append(regionNoZ).toString();
      } else if (!stationIDA.equals(stationIDZ))
      {
        this._CitiesName = new StringBuffer().append(stationNameA).append("-").append(stationNameZ).toString();
        this._CitiesNo = new StringBuffer().append(stationNoA).append("-").append(stationNoZ).toString();
      }
      else
      {
        this._CitiesName = new StringBuffer().append(roomNameA).append("-").append(roomNameZ).toString();
        this._CitiesNo = new StringBuffer().append(roomNoA).append("-").append(roomNoZ).toString();
      }

      if (resultType == 1) {
        return this._CitiesNo;
      }
      return this._CitiesName;
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(sqlBuffer.toString());
      return null;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      return null;
    }
    finally
    {
      DatabaseConnection.cleanUp(con, null, null, stmt, rst);
    }
  }

  /**
   * Binds regionid as a room id and finds the station holding that room through the subquery. It
   * returns that station's china_name for result type 2 and its station_no otherwise. It returns
   * an empty string when no station matches and null when the query fails.
   */
  protected String getRegionByRoom(String regionid, int resultType)
  {
    String sqlStr = "";
    String str = "";
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    if ((regionid == null) || (regionid.length() <= 0)) return "";
    try
    {
      sqlStr = "select station_id,china_name,station_no from spc_station where delete_state='0' ";
      sqlStr = new StringBuffer().append(sqlStr).append("and station_id=(select station_id from spc_room where delete_state='0' and room_id=?)").toString();
      conn = DatabaseConnection.getConnection();
      pstmt = conn.prepareStatement(sqlStr);
      pstmt.setString(1, regionid);
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        if (resultType == 2)
          str = TextUtil.nvlString(rs.getString("china_name"), "");
        else
          str = TextUtil.nvlString(rs.getString("station_no"), "");
      }
      rs.close();
      pstmt.close();

      return str;
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(sqlStr);
      return null;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return null;
    }
    finally
    {
      DatabaseConnection.cleanUp(conn, null, null, pstmt, rs);
    }
  }

  public static void main(String[] args)
  {
  }
}
