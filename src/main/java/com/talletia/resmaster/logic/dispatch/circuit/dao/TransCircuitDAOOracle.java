package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.querystat.javabean.NeQueryByCha;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO
{
  private class CirProperties { String serial;
    String a_stat;
    String z_stat;
    String a_room_id;
    String z_room_id;
    String a_ne_id;
    String z_ne_id;
    String a_trs_ne_id;
    String z_trs_ne_id;
    String a_port_id;
    String z_port_id;

    private CirProperties() {   
    	this.serial = "";
      
    	this.a_stat = "";
      
    	this.z_stat = "";
      
    	this.a_room_id = "";
      
    	this.z_room_id = "";
      
    	this.a_ne_id = "";
      
    	this.z_ne_id = "";
      
    	this.a_trs_ne_id = "";
      
    	this.z_trs_ne_id = "";
      
    	this.a_port_id = "";
      
    	this.z_port_id = "";
    	}

  }

  private class ChannelRoute { String serial;
    String a_stat;
    String z_stat;
    String a_room;
    String z_room;
    String sys_ts;

    private ChannelRoute() {  }

  }

  private class ChannelAZInfo {
    String serial;
    String chalId;

    String a_stat;

    String z_stat;

    String a_room_id;

    String z_room_id;

    String a_trs_ne;

    String z_trs_ne;

    String a_port_id;

    String z_port_id;

    String a_term_1;

    String a_term_2;

    String z_term_1;

    String z_term_2;

    String a_term_1_type;

    String a_term_2_type;

    String z_term_1_type;

    String z_term_2_type;

    private void alterAZ() {
      String str = "";
      str = this.a_stat; this.a_stat = this.z_stat; this.z_stat = str;
      str = this.a_room_id; this.a_room_id = this.z_room_id; this.z_room_id = str;
      str = this.a_trs_ne; this.a_trs_ne = this.z_trs_ne; this.z_trs_ne = str;
      str = this.a_port_id; this.a_port_id = this.z_port_id; this.z_port_id = str;
      str = this.a_term_1; this.a_term_1 = this.z_term_1; this.z_term_1 = str;
      str = this.a_term_2; this.a_term_2 = this.z_term_2; this.z_term_2 = str;
      str = this.a_term_1_type; this.a_term_1_type = this.z_term_1_type; this.z_term_1_type = str;
      str = this.a_term_2_type; this.a_term_2_type = this.z_term_2_type; this.z_term_2_type = str;
    }
  }

  private class ResInfo
  {
    String sID;

    String sType_ID;

    String sType;

    String sNO;

    String sName;

    TransCircuitDAOOracle.ResInfo Parent;

    private ResInfo()
    {
      this.sID = " ";

      this.sType_ID = "";

      this.sType = "";

      this.sNO = "";

      this.sName = "";

      this.Parent = null;
    }
  }

  String debugTitle = "TransCircuitDAOOracle:";

  ArrayList cirPropertiesList = null;

  ArrayList channelRouteList = null;

  String achieveWhyFalse = "";

  String v_res_fuse = "";

  public void set_res_fuse(String p_res_fuse)
  {
    this.v_res_fuse = p_res_fuse;
  }

	private String nvl_String(String input1, String input2) {
		if(input1 == null) {
			return input2;
		} else {
			return input1;
		}
  }
  
  NeQueryByCha nequerybycha = null;
  
	public TransCircuitDAOOracle() {
		nequerybycha = new NeQueryByCha();
	}
	String getValue(String tableName, String targetName, String restrictName, String condition)
	{
		if ((tableName == null) || (tableName.equals("")) || 
			(targetName == null) || (targetName.equals("")) || 
			(restrictName == null) || (restrictName.equals("")) || 
			(condition == null) || (condition.equals(""))) {
			return null;
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		ResultSet rst = null;

		String targetValue = null;

		try
		{
			conn = getConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select ").append(targetName).append(" from ").append(tableName).append(" where ").append(restrictName).append(" = ?").append(" and (delete_state = 0 or delete_state is null)");

			String sql = sb.toString();
			TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, condition.trim());
			rst = pstmt.executeQuery();

			while (rst.next())
				targetValue = rst.getString(targetName);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, pstmt1, pstmt, rst);
		}

		return targetValue;
	}

	String getValueCommon(String targetName, String tableName, String conStr) {
		if ((tableName == null) || (tableName.equals("")) || 
			(targetName == null) || (targetName.equals("")) || 
			(conStr == null) || (conStr.equals(""))) {
			return null;
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		ResultSet rst = null;

		String targetValue = null;

		try
		{
			conn = getConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select ").append(targetName).append(" from ").append(tableName).append(" where ").append(conStr);

			String sql = sb.toString();
			TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());

			pstmt = conn.prepareStatement(sql);
			rst = pstmt.executeQuery();

			while (rst.next()) {
				targetValue = rst.getString(targetName);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, pstmt1, pstmt, rst);
		}

		return targetValue;
	}

	public String getVerFunction(String function_id, String speciality_id)
	{

		if ((function_id == null) || (function_id.equals("")) || (speciality_id == null) || (speciality_id.equals("")))
		{
			return null;
		}
		Connection conn = null;
		PreparedStatement pstmt = null;
		PreparedStatement pstmt1 = null;
		ResultSet rst = null;

		String targetValue = null;

		try
		{
			conn = getConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select action from pub_function_conf ").append(" where function_id=?").append(" and speciality_id=?");

			String sql = sb.toString();
			TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, function_id);
			pstmt.setString(2, speciality_id);
			rst = pstmt.executeQuery();

			while (rst.next())
				targetValue = rst.getString("action");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, pstmt1, pstmt, rst);
		}

		return targetValue;
	}

  int noLength = 4;

  int getIntByNO(String no)
  {
    if ((no == null) || (no.equals(""))) {
      return -1;
    }
    while (no.startsWith("0")) {
      no = no.substring(1);
    }
    int no_out = -1;
    try
    {
      no_out = Integer.parseInt(no);
    }
    catch (Exception ex) {
      no_out = -1;
    }

    return no_out;
  }

  String getErrorNO(String NM_IN, String NifName_IN) {
    String NO = "";
    while (NO.length() < this.noLength) {
      NO = new StringBuffer().append("0").append(NO).toString();
    }
    if (NM_IN == null) {
      NM_IN = "";
    }
    if (NifName_IN == null) {
      NifName_IN = "";
    }

    return new StringBuffer().append(NM_IN).append(NO).append(NifName_IN).toString();
  }

  Collection getNO(String NM_IN, String NifName_IN, int iCount)
  {
    if ((NM_IN == null) || (NM_IN.equals(""))) {
      return null;
    }
    if (NifName_IN == null) {
      NifName_IN = "";
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    ResultSet rst = null;

    Collection outList = new ArrayList();

    int iNum = 0;
    try {
      conn = getConnection();

      StringBuffer sb = new StringBuffer();
      String sql = null;
      sb.append("select circuit_no from trs_circuit where circuit_no like ?");
      sql = sb.toString();
      TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, NM_IN + "%");
      rst = pstmt.executeQuery();
      while (rst.next())
      {
        int no_out = getIntByNO(rst.getString("circuit_no").substring(NM_IN.length(), NM_IN.length() + this.noLength));
        if (no_out > iNum) {
          iNum = no_out;
        }
      }
      for (int i = 0; i < iCount; i++) {
        String NO = null;
        String form = Integer.toString(iNum + 1 + i);
        if (form.length() > this.noLength) {
          return null;
        }

        while (form.length() < this.noLength) {
          form = new StringBuffer().append("0").append(form).toString();
        }
        NO = new StringBuffer().append(NM_IN).append(form).append(NifName_IN).toString();
        outList.add(NO);
      }
      if (outList.size() == 0) {
        return null;
      }
      return outList;
    } catch (Exception ex) {
      ex.printStackTrace(); } finally {
      cleanUp(conn, pstmt1, pstmt, rst);
    }
    return null;
  }

  Collection getNOCNC(String NM_IN, String NifName_IN, int iCount)
  {
    if ((NM_IN == null) || (NM_IN.equals(""))) {
      return null;
    }
    if (NifName_IN == null) {
      NifName_IN = "";
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    ResultSet rst = null;

    Collection outList = new ArrayList();
    ArrayList filledList = new ArrayList();

    int iNum = 0;

    int iTmp = 0;
    try {
      conn = getConnection();

      StringBuffer sb = new StringBuffer();
      String sql = null;
      sb.append("select trs_circuit_no from trs_circuit_code where trs_circuit_no like ?");
      sb.append(" order by trs_circuit_no asc ");
      sql = sb.toString();
      TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, NM_IN + "%");
      rst = pstmt.executeQuery();
      while (rst.next())
      {
        int no_out = getIntByNO(rst.getString("trs_circuit_no").substring(NM_IN.length(), NM_IN.length() + this.noLength));

        // collect the unused numbers in the gap before this one
        if (no_out > 0) {
          int iNumD = no_out - iNum - 1;
          for (int iJ = 1; iJ <= iNumD; iJ++) {
            filledList.add(Integer.toString(iNum + iJ));
          }
        }

        if (no_out > iNum) {
          iNum = no_out;
        }
      }
      int filledListSize = filledList.size();

      for (int i = 0; i < filledListSize; i++) {
        String NO = null;
        String filledNO = filledList.get(i).toString();
        while (filledNO.length() < this.noLength) {
          filledNO = new StringBuffer().append("0").append(filledNO).toString();
        }
        NO = new StringBuffer().append(NM_IN).append(filledNO).append(NifName_IN).toString();
        outList.add(NO);
      }

      iTmp = iCount - filledListSize;

      for (int i = 0; i < iTmp; i++) {
        String NO = null;
        String form = Integer.toString(iNum + 1 + i);
        if (form.length() > this.noLength) {
          return null;
        }

        while (form.length() < this.noLength) {
          form = new StringBuffer().append("0").append(form).toString();
        }
        NO = new StringBuffer().append(NM_IN).append(form).append(NifName_IN).toString();
        outList.add(NO);
      }
      if (outList.size() == 0) {
        return null;
      }
      return outList;
    } catch (Exception ex) {
      ex.printStackTrace(); } finally {
      cleanUp(conn, pstmt1, pstmt, rst);
    }
    return null;
  }

  Collection getNM(String NM_IN, String NifName_IN, int iCount)
  {
    if ((NM_IN == null) || (NM_IN.equals(""))) {
      return null;
    }
    if (NifName_IN == null) {
      NifName_IN = "";
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    ResultSet rst = null;

    Collection outList = new ArrayList();

    int iNum = 0;
    try {
      conn = getConnection();

      StringBuffer sb = new StringBuffer();
      String sql = null;
      sb.append("select circuit_name from trs_circuit where circuit_name like ?");
      sql = sb.toString();
      TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, NM_IN + "%");
      rst = pstmt.executeQuery();
      while (rst.next())
      {
        int no_out = getIntByNO(rst.getString("circuit_name").substring(NM_IN.length(), NM_IN.length() + this.noLength));
        if (no_out > iNum) {
          iNum = no_out;
        }
      }
      for (int i = 0; i < iCount; i++) {
        String NO = null;
        String form = Integer.toString(iNum + 1 + i);
        if (form.length() > this.noLength) {
          return null;
        }

        while (form.length() < this.noLength) {
          form = new StringBuffer().append("0").append(form).toString();
        }
        NO = new StringBuffer().append(NM_IN).append(form).append(NifName_IN).toString();
        outList.add(NO);
      }
      if (outList.size() == 0) {
        return null;
      }
      return outList;
    } catch (Exception ex) {
      ex.printStackTrace(); } finally {
      cleanUp(conn, pstmt1, pstmt, rst);
    }
    return null;
  }

  Collection getCircuitNameByNe(String NeA_IN, String NeZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((NeA_IN == null) || (NeA_IN.equals("")) || (NeZ_IN == null) || (NeZ_IN.equals(""))) {
      return null;
    }
    String NeA = getValue("trs_ne", "ne_name", "ne_id", NeA_IN);
    String NeZ = getValue("trs_ne", "ne_name", "ne_id", NeZ_IN);
    if ((NeA == null) || (NeA.equals("")) || (NeZ == null) || (NeZ.equals(""))) {
      return null;
    }
    return getNM(new StringBuffer().append(NeA).append("-").append(NeZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNoByNe(String NeA_IN, String NeZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((NeA_IN == null) || (NeA_IN.equals("")) || (NeZ_IN == null) || (NeZ_IN.equals(""))) {
      return null;
    }
    String NeA = getValue("trs_ne", "ne_name", "ne_id", NeA_IN);
    String NeZ = getValue("trs_ne", "ne_name", "ne_id", NeZ_IN);
    if ((NeA == null) || (NeA.equals("")) || (NeZ == null) || (NeZ.equals(""))) {
      return null;
    }
    return getNO(new StringBuffer().append(NeA).append("-").append(NeZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNameByRoom(String RoomA_IN, String RoomZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((RoomA_IN == null) || (RoomA_IN.equals("")) || (RoomZ_IN == null) || (RoomZ_IN.equals(""))) {
      return null;
    }
    String RoomA = getValue("spc_room", "china_name_ab", "room_id", RoomA_IN);
    String RoomZ = getValue("spc_room", "china_name_ab", "room_id", RoomZ_IN);
    if ((RoomA == null) || (RoomA.equals("")) || (RoomZ == null) || (RoomZ.equals(""))) {
      return null;
    }
    return getNM(new StringBuffer().append(RoomA).append("-").append(RoomZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNoByRoom(String RoomA_IN, String RoomZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((RoomA_IN == null) || (RoomA_IN.equals("")) || (RoomZ_IN == null) || (RoomZ_IN.equals(""))) {
      return null;
    }
    String RoomA = getValue("spc_room", "name_ab", "room_id", RoomA_IN);
    String RoomZ = getValue("spc_room", "name_ab", "room_id", RoomZ_IN);
    if ((RoomA == null) || (RoomA.equals("")) || (RoomZ == null) || (RoomZ.equals(""))) {
      return null;
    }
    return getNO(new StringBuffer().append(RoomA).append("-").append(RoomZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNoByNodeCNC(String NeA_IN, String NeZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((NeA_IN == null) || (NeA_IN.equals("")) || (NeZ_IN == null) || (NeZ_IN.equals(""))) {
      return null;
    }
    String NeA = getDistirctNameFromNeID(NeA_IN);
    String NeZ = getDistirctNameFromNeID(NeZ_IN);
    if ((NeA == null) || (NeA.equals("")) || (NeZ == null) || (NeZ.equals(""))) {
      return null;
    }
    return getNO(new StringBuffer().append(NeA).append("-").append(NeZ).append(TransPubTools.getCircuitRateNOCNC(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNoByRoomCNC(String RoomA_IN, String RoomZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((RoomA_IN == null) || (RoomA_IN.equals("")) || (RoomZ_IN == null) || (RoomZ_IN.equals(""))) {
      return null;
    }
    String RoomA = getDistirctNameFromRoomID(RoomA_IN);
    String RoomZ = getDistirctNameFromRoomID(RoomZ_IN);
    if ((RoomA == null) || (RoomA.equals("")) || (RoomZ == null) || (RoomZ.equals(""))) {
      return null;
    }
    return getNOCNC(new StringBuffer().append(RoomA).append("-").append(RoomZ).append(TransPubTools.getCircuitRateNOCNC(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNameByStation(String StationA_IN, String StationZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((StationA_IN == null) || (StationA_IN.equals("")) || (StationZ_IN == null) || (StationZ_IN.equals(""))) {
      return null;
    }
    String StationA = getValue("spc_station", "china_name_ab", "station_id", StationA_IN);
    if ((StationA == null) || (StationA.equals(""))) {
      StationA = getValue("spc_station", "china_name", "station_id", StationA_IN);
    }
    String StationZ = getValue("spc_station", "china_name_ab", "station_id", StationZ_IN);
    if ((StationZ == null) || (StationZ.equals(""))) {
      StationZ = getValue("spc_station", "china_name", "station_id", StationZ_IN);
    }
    if ((StationA == null) || (StationA.equals("")) || (StationZ == null) || (StationZ.equals(""))) {
      return null;
    }
    return getNM(new StringBuffer().append(StationA).append("-").append(StationZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNoByStation(String StationA_IN, String StationZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((StationA_IN == null) || (StationA_IN.equals("")) || (StationZ_IN == null) || (StationZ_IN.equals(""))) {
      return null;
    }
    String StationA = getValue("spc_station", "name_ab", "station_id", StationA_IN);
    String StationZ = getValue("spc_station", "name_ab", "station_id", StationZ_IN);
    if ((StationA == null) || (StationA.equals(""))) {
      StationA = getValue("spc_station", "station_no", "station_id", StationA_IN);
    }
    if ((StationZ == null) || (StationZ.equals(""))) {
      StationZ = getValue("spc_station", "station_no", "station_id", StationZ_IN);
    }
    if ((StationA == null) || (StationA.equals("")) || (StationZ == null) || (StationZ.equals(""))) {
      return null;
    }
    return getNO(new StringBuffer().append(StationA).append("-").append(StationZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNameByRegion(String RegionA_IN, String RegionZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((RegionA_IN == null) || (RegionA_IN.equals("")) || (RegionZ_IN == null) || (RegionZ_IN.equals(""))) {
      return null;
    }
    String RegionA = getValue("spc_region", "region_name", "region_id", RegionA_IN);
    String RegionZ = getValue("spc_region", "region_name", "region_id", RegionZ_IN);
    if ((RegionA == null) || (RegionA.equals("")) || (RegionZ == null) || (RegionZ.equals(""))) {
      return null;
    }
    return getNM(new StringBuffer().append(RegionA).append("-").append(RegionZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Collection getCircuitNoByRegion(String RegionA_IN, String RegionZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((RegionA_IN == null) || (RegionA_IN.equals("")) || (RegionZ_IN == null) || (RegionZ_IN.equals(""))) {
      return null;
    }
    String RegionA = getValue("spc_region", "name_ab", "region_id", RegionA_IN);
    String RegionZ = getValue("spc_region", "name_ab", "region_id", RegionZ_IN);
    if ((RegionA == null) || (RegionA.equals("")) || (RegionZ == null) || (RegionZ.equals(""))) {
      return null;
    }
    return getNO(new StringBuffer().append(RegionA).append("-").append(RegionZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  Element getData(Collection outList, Document document)
  {
    if ((outList == null) || (outList.size() < 1)) {
      return null;
    }
    Element outDoc = null;
    Element record = null;
    Element column = null;
    int i = 0;
    Iterator iterator = outList.iterator();
    String str = null;

    while (iterator.hasNext()) {
      if (i == 0) {
        outDoc = document.createElement(TransXMLUtils.NODE_DATA);
      }
      i++;
      str = (String)iterator.next();
      column = document.createElement(TransXMLUtils.NODE_COLUMN);
      column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, Integer.toString(i));
      column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, str);
      record = document.createElement(TransXMLUtils.NODE_RECORD);
      record.appendChild(column);
      outDoc.appendChild(record);
    }
    outDoc.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
    outDoc.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, Integer.toString(outList.size()));
    return outDoc;
  }

}
