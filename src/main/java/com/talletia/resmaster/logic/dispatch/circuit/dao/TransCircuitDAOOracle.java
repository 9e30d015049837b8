/*
 * Reads and updates transmission circuits, channels and optical roads in an Oracle schema over
 * JDBC, returning DOM data/record/column elements or hand-built XML strings. Naming methods find
 * the highest number already stored after a text prefix and count up from it; route methods
 * assemble route text and NE paths; serOprStateHZ changes occupancy states and moves rows between
 * live and history tables on archive or rollback. Switches read from pub_function_conf through
 * getVerFunction choose many branches. Instance fields carry state between calls: noLength sets
 * the width of generated numbers, and cirPropertiesList and channelRouteList collect route hops
 * that helpers append and callers re-orient.
 */
package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.querystat.javabean.NeQueryByCha;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.common.util.TransParseOutput;
import com.talletia.resmaster.logic.dispatch.optroad.dao.RelayOptSectDao;
import com.talletia.resmaster.scheduledesign.reconnect.ReConnectDAOFactory;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.service.TransActionIfTrueImpl;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitArchiveCommand;
import com.talletia.resmaster.logic.service.flow.command.TransCircuit.TransCircuitRollbackCommand;
import java.io.FileOutputStream;
import java.util.List;
import com.talletia.resmaster.rme.queryEqpForPort.business.QueryEqpForPortTerm;
import com.talletia.resmaster.rme.queryEqpForPort.model.PortInEQPModel;
import java.sql.CallableStatement;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TransOpticalRoadDAOOracle;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;

/**
 * Each method takes its own connection through getConnection from AbstractDAOImpl and releases it
 * in a finally block, but the noLength, list and message fields make an instance stateful, so
 * concurrent calls on one instance would share them.
 */
public class TransCircuitDAOOracle extends AbstractDAOImpl implements TransCircuitDAO
{
  /**
   * One hop of a circuit route, a multiplex section between two NEs: serial groups the hops that
   * came from one circuit route entry, and the a_ and z_ fields hold station name, room, NE,
   * transmission NE and port for each end. update_one_trs_circuit takes the first hop's A side and
   * the last hop's Z side as the circuit's endpoints.
   */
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

    /**
     * Every field starts as an empty string so the equalsIgnoreCase comparisons on station names
     * and serials in the orientation code can run on hops whose columns were never filled.
     */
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

  /**
   * One hop used by the EM and LD schedule outputs: display names of the A and Z station and room,
   * the serial of the circuit route entry it came from, and sys_ts, the label printed for the time
   * slot the hop runs over.
   */
  private class ChannelRoute { String serial;
    String a_stat;
    String z_stat;
    String a_room;
    String z_room;
    String sys_ts;

    /**
     * Fields stay null here; getChaRouteCommForCirHZEM fills all six through nvl_String, so hops
     * in channelRouteList carry empty strings rather than nulls.
     */
    private ChannelRoute() {  }

  }

  /**
   * A channel's end-point description with each end's station, room, transmission NE, port and two
   * terminals with their types; alterAZ flips it end for end.
   */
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

    /**
     * Swaps each A-side field with its Z-side partner through one temporary string, eight pairs in
     * all; serial and chalId belong to the whole channel and stay put.
     */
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

  /**
   * Node of the port trace built by GetHDSLRoute: id, resource type id and type name, number and
   * name, plus Parent, the equipment that GetResInfo finds holding the resource.
   */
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
      // sID starts as a single space rather than empty; GetHDSLRoute passes pre.sID to GetNext as
      // the id to exclude, and any non-empty value there turns the exclusion clauses on, so the
      // first step of a trace binds a space as the excluded id.
      this.sID = " ";

      this.sType_ID = "";

      this.sType = "";

      this.sNO = "";

      this.sName = "";

      // Parent stays null for resource types GetResInfo does not handle, and GetHDSLRoute writes
      // the parent_ attributes only when it is set.
      this.Parent = null;
    }
  }

  /**
   * Tag passed to TransPubTools.println ahead of each SQL text logged by the query methods.
   */
  String debugTitle = "TransCircuitDAOOracle:";

  /**
   * Hop buffer for the endpoint rebuild: update_one_trs_circuit replaces it with a new list per
   * circuit, getChaRouteCommForCirHZ appends hops to it, and getChaRouteAllTypeForCirHZ rewrites
   * its tail after collapsing hops and filling ports.
   */
  ArrayList cirPropertiesList = null;

  /**
   * Hop buffer for getCircuitRouteByIDForEM and getCircuitRoutePieceForLDSchedule, which each
   * start it anew; getChaRouteCommForCirHZEM appends to it and the exchange methods re-orient
   * entries in place, so a second call on the same instance discards the first call's hops.
   */
  ArrayList channelRouteList = null;

  /**
   * Outcome text of the last state change: serOprStateHZ sets failure messages,
   * setOprStateUniversal sets "success" or a failure message, and setOprState hands it back when
   * serOprStateHZ fails. Nothing clears it, so a value from an earlier call survives until
   * overwritten.
   */
  String achieveWhyFalse = "";

  /**
   * Fuse code passed to UniversalServiceDAOOracle in version-3 circuit naming and compared in
   * getOptRoadNameNo to pick a "/M" or "/L" suffix; it stays empty until set_res_fuse is called.
   */
  String v_res_fuse = "";

  public void set_res_fuse(String p_res_fuse)
  {
    this.v_res_fuse = p_res_fuse;
  }

	/**
	 * Returns input2 only when input1 is null; an empty input1 is returned as is, so callers that
	 * want a default for empty values must test for that themselves.
	 */
	private String nvl_String(String input1, String input2) {
		if(input1 == null) {
			return input2;
		} else {
			return input1;
		}
  }
  
  /**
   * Helper that supplies channel NE paths and compares them with a given NE list; created once per
   * DAO in the constructor and used by getChannelNePath and getChannelRecord.
   */
  NeQueryByCha nequerybycha = null;
  
	/**
	 * 关闭两个 PreparedStatement 的 cleanUp：先关 pstmt1，其余交给 AbstractDAOImpl.cleanUp。
	 */
	private void cleanUp(Connection conn, PreparedStatement pstmt1, PreparedStatement pstmt, ResultSet rst) {
		try {
			if (pstmt1 != null) {
				pstmt1.close();
			}
		} catch (SQLException e) {
			// A failure closing pstmt1 is only printed, so the handles passed on in the next call
			// are still released.
			e.printStackTrace();
		}
		cleanUp(conn, null, pstmt, rst);
	}

	/**
	 * Creating the NeQueryByCha here lets every method that reads channel NE paths use it without
	 * a null check.
	 */
	public TransCircuitDAOOracle() {
		nequerybycha = new NeQueryByCha();
	}
	/**
	 * Returns the targetName value of the row whose restrictName matches condition in tableName.
	 * The matched value is bound and trimmed, but the table and column names are spliced into the
	 * SQL text, so callers pass fixed identifiers; rows count only when delete_state is 0 or null.
	 */
	String getValue(String tableName, String targetName, String restrictName, String condition)
	{
		// Any null or empty argument returns null before a connection is taken, the same result as
		// a lookup that finds no row.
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
			// The bound value is trimmed, so ids with surrounding spaces still match.
			pstmt.setString(1, condition.trim());
			rst = pstmt.executeQuery();

			// Each row overwrites targetValue, so several matches yield the value of whichever row
			// the database returns last, and no match yields null.
			while (rst.next())
				targetValue = rst.getString(targetName);
		}
		catch (Exception ex)
		{
			// On a database error the trace is printed and null returned, so callers see the same
			// result as for a missing row.
			ex.printStackTrace();
			return null;
		}
		finally
		{
			cleanUp(conn, pstmt1, pstmt, rst);
		}

		return targetValue;
	}

	/**
	 * Like getValue, but conStr is a complete WHERE condition appended as raw text with nothing
	 * bound and no delete_state filter; the last row's value wins.
	 */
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

	/**
	 * Reads pub_function_conf.action for one function_id and speciality_id pair; this table holds
	 * the switches that steer the class, such as ("4000","50") for the naming and state version,
	 * ("4011","50") for the CNC interface and ("11","50") for the new flow. Returns null when the
	 * pair is missing or either argument is empty, so callers that call equals on the result need
	 * the row to exist.
	 */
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
			// Both keys are bound as text, so any string is accepted as a key.
			sb.append("select action from pub_function_conf ").append(" where function_id=?").append(" and speciality_id=?");

			String sql = sb.toString();
			TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());

			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, function_id);
			pstmt.setString(2, speciality_id);
			rst = pstmt.executeQuery();

			// With duplicate rows the last action read wins.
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

  /**
   * Width of the numeric part of generated numbers. It starts at 4; getCircuitNames,
   * getCircuitNos, getOneCirNameHZ and getOneCirNoHZ set it to 6 when the rate description
   * contains K, and getOneCirNoHZ sets it to 5 in one branch. Nothing here sets it back, so a
   * later call on the same instance keeps the last width.
   */
  int noLength = 4;

  /**
   * Turns a zero-padded number into an int: "0012" loses its leading zeros to "12" and parses to
   * 12. Null, empty or non-numeric text gives -1, and so does "0000", because stripping leaves an
   * empty string that fails to parse; -1 never beats a running maximum that starts at 0.
   */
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

  /**
   * Builds NM_IN, then noLength zeros, then NifName_IN, with nulls treated as empty; with width 4,
   * "X" and "Y" give "X0000Y".
   */
  String getErrorNO(String NM_IN, String NifName_IN) {
    String NO = "";
    // The zero block grows one digit per pass until it reaches noLength.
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

  /**
   * Returns iCount numbers following the highest one already used in trs_circuit.circuit_no after
   * prefix NM_IN. Each match is cut to the noLength characters right after the prefix and parsed;
   * with "P0007" and "P0012" stored and iCount 2, the result is P0013 and P0014, each followed by
   * NifName_IN. An empty prefix, a number needing more than noLength digits, iCount of zero or
   * less, or any error returns null.
   */
  Collection getNO(String NM_IN, String NifName_IN, int iCount)
  {
    if ((NM_IN == null) || (NM_IN.equals(""))) {
      return null;
    }
    // A null suffix becomes empty so it concatenates cleanly.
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
      // The prefix goes through LIKE with no delete_state filter, so deleted circuits count too,
      // and any % or _ inside NM_IN also acts as a wildcard.
      sb.append("select circuit_no from trs_circuit where circuit_no like ?");
      sql = sb.toString();
      TransPubTools.println(this.debugTitle, new StringBuffer().append("sql:\n").append(sql).toString());
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, NM_IN + "%");
      rst = pstmt.executeQuery();
      while (rst.next())
      {
        // A matching circuit_no shorter than the prefix plus noLength characters makes substring
        // throw, which sends the whole call to the catch and a null result.
        int no_out = getIntByNO(rst.getString("circuit_no").substring(NM_IN.length(), NM_IN.length() + this.noLength));
        if (no_out > iNum) {
          iNum = no_out;
        }
      }
      // Numbers are handed out consecutively from the maximum, so gaps below it are never reused
      // here.
      for (int i = 0; i < iCount; i++) {
        String NO = null;
        String form = Integer.toString(iNum + 1 + i);
        // With noLength 4 the number 10000 has five digits, so the whole batch is dropped rather
        // than returning the numbers that still fit.
        if (form.length() > this.noLength) {
          return null;
        }

        // Left-pads with zeros to noLength: 13 becomes "0013".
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
      // Errors are printed and control falls to the final return null after the finally block
      // releases the handles.
      ex.printStackTrace(); } finally {
      cleanUp(conn, pstmt1, pstmt, rst);
    }
    return null;
  }

  /**
   * Like getNO but reads trs_circuit_code.trs_circuit_no and reuses gaps. Rows come sorted
   * ascending, so numbers rise, and every number skipped between the running maximum and the next
   * used one is collected. With 0001 and 0004 in use and iCount 3, the result is 0002, 0003, then
   * one new number 0005. All gaps are returned even when there are more than iCount, and then no
   * new numbers are added.
   */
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
    // filledList holds gap numbers as unpadded strings in ascending order.
    ArrayList filledList = new ArrayList();

    int iNum = 0;

    int iTmp = 0;
    try {
      conn = getConnection();

      StringBuffer sb = new StringBuffer();
      String sql = null;
      sb.append("select trs_circuit_no from trs_circuit_code where trs_circuit_no like ?");
      // Ascending order matters: the gap step compares each number with the maximum so far, and an
      // out-of-order row would give a negative gap count that adds nothing.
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
          // Count of unused values before no_out: with iNum 1 and no_out 4 this is 2, adding "2"
          // and "3". A repeat of the current maximum gives -1 and adds nothing; unparsable values
          // (-1) are skipped by the check above.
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

      // Gap numbers are padded but not checked against noLength; each lies below a stored number,
      // so it already fits.
      for (int i = 0; i < filledListSize; i++) {
        String NO = null;
        String filledNO = filledList.get(i).toString();
        while (filledNO.length() < this.noLength) {
          filledNO = new StringBuffer().append("0").append(filledNO).toString();
        }
        NO = new StringBuffer().append(NM_IN).append(filledNO).append(NifName_IN).toString();
        outList.add(NO);
      }

      // Remaining count after the reused gaps; if gaps outnumber iCount this goes negative and the
      // loop below does not run.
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

  /**
   * Same numbering as getNO, but counted over trs_circuit.circuit_name, so names and numbers keep
   * separate sequences for one prefix.
   */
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
      // No delete_state filter here either, so names of deleted circuits still count.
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

  /**
   * Builds the prefix "<A NE name>-<Z NE name>/<rate token>" from trs_ne names and
   * TransPubTools.getCircuitRateNO, then hands it to getNM for names; an NE without a name returns
   * null. A and Z keep the caller's order.
   */
  Collection getCircuitNameByNe(String NeA_IN, String NeZ_IN, int iCapacity, String NifName_IN, int iCount)
  {
    if ((NeA_IN == null) || (NeA_IN.equals("")) || (NeZ_IN == null) || (NeZ_IN.equals(""))) {
      return null;
    }
    // NE names come through getValue, which skips NEs whose delete_state is set.
    String NeA = getValue("trs_ne", "ne_name", "ne_id", NeA_IN);
    String NeZ = getValue("trs_ne", "ne_name", "ne_id", NeZ_IN);
    if ((NeA == null) || (NeA.equals("")) || (NeZ == null) || (NeZ.equals(""))) {
      return null;
    }
    return getNM(new StringBuffer().append(NeA).append("-").append(NeZ).append("/").append(TransPubTools.getCircuitRateNO(iCapacity)).toString(), NifName_IN, iCount);
  }

  /**
   * Same prefix as getCircuitNameByNe, numbered against circuit_no through getNO.
   */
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

  /**
   * Room level: names use spc_room.china_name_ab, while getCircuitNoByRoom uses name_ab for
   * numbers, so the two series may carry different text for the same rooms.
   */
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

  /**
   * CNC form from NE ids: district names of the NEs' rooms, with no "/" before the rate token from
   * getCircuitRateNOCNC, numbered against circuit_no without reusing gaps.
   */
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

  /**
   * CNC form from room ids: district names plus the CNC rate token, numbered through getNOCNC,
   * which reads trs_circuit_code and fills gaps first.
   */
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

  /**
   * Station level for names: the short Chinese name, falling back to the full china_name when the
   * short one is empty or missing.
   */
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

  /**
   * Station level for numbers: name_ab, falling back to station_no for each end separately.
   */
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

  /**
   * Region level: region_name for names, while getCircuitNoByRegion uses name_ab. The ids passed
   * in are the super-region ids found by getSuperRegionIDFromStationID.
   */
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

  /**
   * Wraps each string of outList in its own record holding one column whose name is the 1-based
   * position and whose value is the string; ["P0013","P0014"] gives two records with columns "1"
   * and "2". A null or empty list returns null, and every item must be a String because of the
   * cast.
   */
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
      // The data element is created on the first item; the empty check above guarantees one exists
      // before setAttribute runs below.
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
    // RECORDNUM is the list size and SEQNUMBER is always "1".
    outDoc.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer.toString(outList.size()));
    outDoc.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
    return outDoc;
  }

    /**
     * Picks the naming level from how far apart the two NEs are: NE names when their rooms are
     * unknown or the same, room names when the rooms share a station or a station is unknown,
     * station names when the stations share a super region or it is unknown, otherwise region
     * names. Two NEs in different stations of one super region therefore get
     * "<stationA>-<stationZ>/<rate>" names.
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
      // With the CNC switch at "0" the result comes from district names numbered against
      // circuit_no, although this method otherwise returns names; getVerFunction must find the
      // ("4011","50") row or equals here throws.
      if (cncInterface.equals("0")) {
          collection = getCircuitNoByNodeCNC(aNodeID,zNodeID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }

      /*
      pub_restriction where it's serial_no column  =  rateNo,
      desc_china where it is decsibe  column   =   2M,34M
      */
      String rate = getValue("pub_restriction", "desc_china", "serial_no", String.valueOf(rateNo)).toUpperCase();
      if(rate.indexOf("K")!=-1) {
          noLength = 6;
      }

      aRoomID = getValue("trs_ne", "room_id", "ne_id", aNodeID);
      zRoomID = getValue("trs_ne", "room_id", "ne_id", zNodeID);

      // Same-room or unknown-room pairs stop at NE level; comparing ids first keeps names from
      // turning into "R1-R1/..." for two NEs in one room.
      if (aRoomID == null || aRoomID.equals("") ||
           zRoomID == null || zRoomID.equals("") ||
           aRoomID.equals(zRoomID)) {
          collection = getCircuitNameByNe(aNodeID,zNodeID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }
      // Each room's station id; a room without a station keeps the pair at room level.
      aStationID = getValue("spc_room", "station_id", "room_id", aRoomID);
      zStationID = getValue("spc_room", "station_id", "room_id", zRoomID);

      if (aStationID == null || aStationID.equals("") ||
           zStationID == null || zStationID.equals("") ||
           aStationID.equals(zStationID)) {
          collection = getCircuitNameByRoom(aRoomID,zRoomID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }
      // These are super-region ids of the stations' regions, so two stations in different regions
      // under one super region still count as the same and fall to station level.
      aRegionID = getSuperRegionIDFromStationID(aStationID);

      zRegionID = getSuperRegionIDFromStationID(zStationID);

      if (aRegionID == null || aRegionID.equals("") ||
           zRegionID == null || zRegionID.equals("") ||
           aRegionID.equals(zRegionID)) {
          collection = getCircuitNameByStation(aStationID,zStationID,rateNo,partLastNo, circuitNum);
          return getData(collection, document);
      }
      // Different super regions: region names are looked up for the super-region ids themselves.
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

        // Numbers follow the same ladder as getCircuitNames but use the number columns (name_ab,
        // station_no) and circuit_no. With the CNC switch at "0", the NEs' rooms are looked up
        // first and numbered by district through the gap-filling getCircuitNoByRoomCNC.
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
            aRoomID = getValue("trs_ne", "room_id", "ne_id", aNodeID);
            zRoomID = getValue("trs_ne", "room_id", "ne_id", zNodeID);
            // Room ids may be null here; getCircuitNoByRoomCNC then returns null, which getData
            // passes on as a null result.
            collection = getCircuitNoByRoomCNC(aRoomID,zRoomID,rateNo,partLastNo, circuitNum);
            return getData(collection, document);
        }

          /*
      pub_restriction where it's serial_no column  =  rateNo,
      desc_china where it is decsibe  column   =   2M,34M
      */
      String rate = getValue("pub_restriction", "desc_china", "serial_no", String.valueOf(rateNo)).toUpperCase();
      // Same width rule as getCircuitNames: a rate description containing K switches the instance
      // to 6-digit numbers.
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

        // Super-region comparison, as in getCircuitNames, decides between station-level and
        // region-level numbers.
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
        // getChannelNamesForCNC builds "<districtA>-<districtZ><CNC rate token>/" and counts over
        // channel_name; when a district is missing or both ends share one, it returns NE-level
        // values from getChannelNameByNe instead.
        String zDis = null;
        Collection collection = null;
        // District of each NE through its room and the district table.
        aDis = getDistirctNameFromNeID(aNodeID);
        zDis = getDistirctNameFromNeID(zNodeID);
        //A Z端数据有效性检测
        if (aDis == null || aDis.equals("") ||
            zDis == null || zDis.equals("")  ||
            aDis.equals(zDis)) {
            // This fallback numbers against channel_no, as getChannelNameByNe does for every
            // caller.
            collection = getChannelNameByNe(aNodeID,zNodeID,rateNo,circuitNum);
          return getData(collection, document);
        }

        // With rate code 10060001 and districts D1 and D2 the prefix is "D1-D2LE1/", and
        // getChannelName appends the next 4-digit number.
        StringBuffer nameBuffer = new StringBuffer("");
        nameBuffer.append(aDis);
        nameBuffer.append("-");
        nameBuffer.append(zDis);
        nameBuffer.append(getRateNOChannelForCNC(rateNo));
        nameBuffer.append("/");
        String fixChannel = nameBuffer.toString();
        //获得指定名称的通道
        ArrayList channel = new ArrayList();
        // collection is still null on every path that reaches here, because the fallback branch
        // above returns, so getChannelName always runs.
        if(collection==null){
          collection = getChannelName(fixChannel,circuitNum);
        }
        return getData(collection, document);
    }


    /**
     * Looks up the district name of an NE's room through spc_room and spc_district; the last row
     * wins and no row gives null. The delete_state <> '1' tests leave out rows whose delete_state
     * is null, since a comparison with null is not true in SQL.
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
          sql.append("a.delete_state<>'1' and b.delete_state<>'1' and c.delete_state<>'1' and ");
          sql.append("a.ne_id=?");
          sqlStr = sql.toString();
          TransPubTools.println(debugTitle, "sql:" + "\n" + sqlStr);
          pstmt = conn.prepareStatement(sqlStr);
          pstmt.setString(1, aNeID);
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
     * Same district lookup starting from a room id; used by the CNC numbering of getCircuitNos.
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
     * Returns super_region_id of the region holding the station, taking only the first row and
     * applying no delete_state filter; no row or an error gives null, which the ladder methods
     * treat as unknown and so stay at station level.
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
          // Only the first row is used, unlike getValue's last-row rule.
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

        // getChannelNames uses the same room, station and super-region ladder as getCircuitNames,
        // but counts over trs_channel.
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
            // NE level numbers against channel_no through getChannelNameByNe, while the room,
            // station and region levels below count over channel_name.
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
            // getChannelNos shares the NE-level branch with getChannelNames, so both return the
            // same values for NEs in one room.
            collection = getChannelNameByNe(aNodeID,zNodeID,rateNo,circuitNum);
          return getData(collection, document);
        }

        aStationID = getValue("spc_room", "station_id", "room_id", aRoomID);
        zStationID = getValue("spc_room", "station_id", "room_id", zRoomID);

        //A Z端数据有效性检测
        if (aStationID == null || aStationID.equals("") ||
            zStationID == null || zStationID.equals("") ||
            aStationID.equals(zStationID)) {
            // Room, station and region levels here use the abbreviation columns and count over
            // channel_no.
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
     * Builds "<A NE>-<Z NE>/<rate text>" with getRateNOChannel and numbers it against channel_no;
     * rate code 10060003 gives "NA-NZ/34M" followed by the next 4-digit number. A missing NE name
     * returns null.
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

    /**
     * Room names from china_name_ab with the channel rate text, numbered against channel_name.
     */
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
     * Room numbers from name_ab with the channel rate text, numbered against channel_no.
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

    /**
     * Station names from china_name_ab only, with no fallback, numbered against channel_name.
     */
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

    /**
     * Station numbers from name_ab only, with no fallback, numbered against channel_no.
     */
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

    /**
     * Region names from region_name, numbered against channel_name; the ids are super-region ids.
     */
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

    /**
     * Region numbers from name_ab, numbered against channel_no.
     */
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
        // Maps the rate codes 10060001 to 10060009 to the rate text used in channel prefixes; any
        // other code gives an empty string, leaving the prefix ending in "/".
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
          // Default case for any unlisted code.
          default:
            rateNOChannels = "";
        }
        return rateNOChannels;
    }

    /**
     * CNC rate tokens for the same codes; some match getRateNOChannel, others use CNC labels such
     * as LE1 for 10060001. Unknown codes give an empty string.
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
     * Returns num channel numbers after the highest stored one starting with aZpartNo, counting
     * rows whose delete_state is 0 or null. With "A-Z/2M0003" stored and num 2 it returns
     * "A-Z/2M0004" and "A-Z/2M0005"; nothing follows the number. Overflow past noLength digits,
     * num of zero or less, or any error returns null.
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
        sqlStr.append(" and (delete_state = 0 or delete_state is null)");

        sql = sqlStr.toString();
        TransPubTools.println(debugTitle, "sql:" + "\n" + sql);
        pstmt = conn.prepareStatement(sql);
        // The % is appended here, so callers pass the bare prefix.
        pstmt.setString(1, aZpartNo + "%");
        rs = pstmt.executeQuery();

        int curNo = 0;
        String lastStr = null;
        while (rs.next()) {
          lastStr = rs.getString("channel_no");
          // A matching channel_no too short for the prefix plus noLength characters throws here
          // and ends the call with null.
          lastStr = lastStr.substring(aZpartNo.length(), aZpartNo.length() + noLength);
          curNo = getIntByNO(lastStr);
          if (curNo > maxNo) {
            maxNo = curNo;
          }
        }

        String tmp = null;

        // num of zero or less skips this loop and the empty list becomes null below.
        for (int i = 0; i < num; i++) {
          tmp = Integer.toString(maxNo + 1 + i);
          if(tmp.length()>noLength){
            return null;
          }else {
            while (tmp.length() < noLength) {
              tmp = "0" + tmp;
            }
          }
          // Prefix plus padded number: "R1-R2/2M" and 5 give "R1-R2/2M0005" at width 4.
          circuitNoCollection.add(aZpartNo + tmp);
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
     * Same counting over channel_name, where nvl(delete_state,'0')='0' treats a null state as not
     * deleted.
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
      // Copies path records from copyFrom into target, skipping the end target already has. It
      // relies on two DOM rules: appendChild moves a node out of its old parent, and the list from
      // getElementsByTagName is live. For records N0..N3 with pathIsFirst it keeps taking index 1
      // and appends N1, N2, N3; otherwise it takes the second-to-last each time and appends N2,
      // N1, N0. A null argument or fewer than two records returns false.
      if (target == null || copyFrom == null) {
        return false;
      }
      //取出节点
      NodeList nodes = copyFrom.getElementsByTagName(TransXMLUtils.NODE_RECORD);
      if (nodes == null || nodes.getLength() < 2) {
        return false;
      }
      Element newNode = null;
      int len = nodes.getLength();
      // len is fixed before the loop while the live list shrinks by one per append, so the loop
      // runs once per record except the skipped end.
      for (int i = 1; i < len; i++) {
        int index = -1;
        if (pathIsFirst) {
          index = 1;
        }
        else {
          // Recomputed each pass from the shrinking list, which is what walks the records
          // backwards.
          index = nodes.getLength() - 2;
        }
        newNode = (Element) nodes.item(index);
        target.appendChild(newNode);
      }
      return true;
    }        

	/**
	 * @function 获取通路网元路由信息
	 * @param circuitId
	 */
	public Element getNePath(String circuitId,Document xmlDoc) 
	{
		// Builds the ordered NE path of a circuit from its channels. The first channel's
		// orientation is fixed by matching the circuit's A id with the channel's a_id or z_id;
		// each later channel is appended forward or backward depending on whether its a_id equals
		// the far end reached so far. A channel without a path, an unanchored first channel or a
		// failed append returns null.
		if(circuitId == null || circuitId.equals("") || xmlDoc==null)
		{
			return null;
		}		
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		try 
		{
			con = this.getConnection();
			
			// The union's first half joins channels whose circuit is in trs_circuit, the second
			// those whose circuit is an optical road; both are ordered by the circuit route
			// serial.
			sql = " select channel_id, a_id, z_id, a_no, z_no, aid, zid,serial_no"
				+" from ( "
				+" select channel.channel_id, channel.a_id, channel.z_id, ne_a.ne_name as a_no, ne_z.ne_name as z_no, circuit.a_id as aid, "
				+" circuit.z_id as zid,circuit_route.serial_no "
				+" from trs_channel channel, trs_ne ne_a, trs_ne ne_z, trs_circuit_route circuit_route, trs_circuit circuit " 
				+" where circuit_route.circuit_id = ? "
				+" and channel.circuit_id= circuit.circuit_id "
				+" and (circuit_route.delete_state = 0 or circuit_route.delete_state is null) " 
				+" and circuit_route.route_id = channel.channel_id "
				+" and channel.a_id = ne_a.ne_id and channel.z_id = ne_z.ne_id "
				//通道所属电路为光路的情况
				+" union all "
				+" select channel.channel_id, channel.a_id, channel.z_id, ne_a.ne_name as a_no, ne_z.ne_name as z_no, circuit.a_id as aid, "
				+" circuit.z_id as zid,circuit_route.serial_no "
				+" from trs_channel channel, trs_ne ne_a, trs_ne ne_z, trs_circuit_route circuit_route, opt_road circuit  "
				+" where circuit_route.circuit_id = ? "
				+" and channel.circuit_id= circuit.OPT_ROAD_ID　"
				+" and (circuit_route.delete_state = 0 or circuit_route.delete_state is null) " 
				+" and circuit_route.route_id = channel.channel_id "
				+" and channel.a_id = ne_a.ne_id and channel.z_id = ne_z.ne_id )"
				+" order by serial_no ";
			
			TransPubTools.println(debugTitle,"sql:\n"+sql);
			ps = con.prepareStatement(sql);
			// The same id fills the placeholder in each half of the union.
			ps.setString(1, circuitId);
			ps.setString(2, circuitId);
			rs = ps.executeQuery();
			Element neNode = null;
			Element chNode = null;
			Element data = null;
			String a_id = null;
			String z_id = null;
			String a_no = null;
			String z_no = null;
			String aid = null;
			//上一段通道的末端网元
			String lastId = null;
			String channelId = null;
			boolean r = false;
			int ii = 0;
			
			// A null in any of the trimmed columns throws, which the catch turns into a null
			// result.
			while(rs.next())
			{
				channelId = rs.getString("channel_id");				
				a_id = rs.getString("a_id").trim();				
				z_id = rs.getString("z_id").trim();
				a_no = rs.getString("a_no").trim();
				z_no = rs.getString("z_no").trim();
				// Each channel's NE path comes from NeQueryByCha; a channel without one ends the
				// build with null.
				chNode = getChannelNePath(channelId,xmlDoc);
				TransPubTools.println(debugTitle,"chData:\n"+chNode);
				if(chNode==null){
					return null;
				}
				// The first row creates the data element and seeds it with the circuit's starting
				// NE; lastId records the far end of the channel just added.
				if(ii == 0) {
					data = xmlDoc.createElement(TransXMLUtils.NODE_DATA);
					aid = rs.getString("aid").trim();
					rs.getString("zid").trim();
					if(aid.equals(a_id)) {
						lastId = z_id;
						neNode = getNePathRecord(a_id,a_no,xmlDoc);
						data.appendChild(neNode);
						r = this.addNePath(chNode,data,true);
						if(!r) return null;
					} 
					else if(aid.equals(z_id)) {
						// The circuit starts at the channel's z end, so the z NE is written first
						// and addNePath copies the path backwards.
						lastId = a_id;
						data.appendChild(getNePathRecord(z_id,z_no,xmlDoc));
						r = this.addNePath(chNode,data,false);
						if(!r) return null;
					} 
					else {
						// Neither channel end is the circuit's A end, so the path cannot be
						// anchored.
						return null;
					}
				} 
				else 
				{
					// If this channel starts where the last one ended, its path is appended
					// forward and lastId moves to its z end; otherwise backward, moving to its a
					// end. For channels A-B then C-B, the second is copied backwards to give
					// A..B..C.
					if(lastId.equals(a_id)) {
						r = this.addNePath(chNode,data,true);
						if(!r) return null;
						lastId = z_id;
					}
					else {
						r = this.addNePath(chNode,data,false);
						if(!r) return null;
						lastId = a_id;
					}
				}
				TransPubTools.println(debugTitle,"data:\n"+data);
				ii++;			
			}
			// No rows leaves data null and the method returns null.
			if(data!=null){
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,"1");
			}
			return data;
		}        	
		catch (Exception ex) 
		{
			ex.printStackTrace();
			return null;
		}
		finally 
		{
			this.cleanUp(con, null, ps, rs);
		}
	}

	/**
	* @function 获取通路网元路由信息
	*/
	Element getNePath(ResultSet rs, Document xmlDoc) 
	{
		// Builds an NE path from hop rows already selected by the caller; ii counts from -1 so it
		// is the zero-based row index. The first row writes both ends, A first when the circuit's
		// aid matches the row's a_id, else reversed; each later row adds only the end opposite
		// lastId. Errors return null without printing.
		int ii = -1;
		Element data = null;
		String a_id = null;
		String z_id = null;
		String a_no = null;
		String z_no = null;
		String aid = null;
		//上一段的末端网元
		String lastId = null;
		try 
		{
			while(rs.next())
			{
				ii++;
				a_id = rs.getString("a_id").trim();				
				z_id = rs.getString("z_id").trim();
				a_no = rs.getString("a_no").trim();
				z_no = rs.getString("z_no").trim();
				
				if(ii == 0) 
				{
					data = xmlDoc.createElement(TransXMLUtils.NODE_DATA);
					aid = rs.getString("aid").trim();
					rs.getString("zid").trim();
					// Row stored in the circuit's direction: A then Z; otherwise Z then A.
					if(aid.equals(a_id)) 
					{
						data.appendChild(this.getNePathRecord(a_id,a_no,xmlDoc));
						data.appendChild(this.getNePathRecord(z_id,z_no,xmlDoc));
						lastId = z_id;
					} 
					else 
					{
						data.appendChild(this.getNePathRecord(z_id,z_no,xmlDoc));
						data.appendChild(this.getNePathRecord(a_id,a_no,xmlDoc));
						lastId = a_id;
					}
				} 
				else 
				{
					// Appends the end of this row that is not lastId and moves lastId to it.
					if(lastId.equals(a_id)) 
					{
						data.appendChild(this.getNePathRecord(z_id,z_no,xmlDoc));
						lastId = z_id;
					}
					else 
					{
						data.appendChild(this.getNePathRecord(a_id,a_no,xmlDoc));
						lastId = a_id;
					}
				}
			}
			if(data!=null){
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,"1");

				// Records equal rows plus one: three hops give ii 2 and RECORDNUM 4, one per NE.
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,Integer.toString(ii+2));
			}
			return data;
		}        	
		catch (Exception ex) 
		{
			return null;
		}		
	}
			
	/**
	* @function 构建网元路由节点
	*/
	Element getNePathRecord(String neId,String neNo,Document xmlDoc) 
	{
		// One record with two columns, Node_ID and Node_No; getChannelRecord reads Node_ID back
		// through TransParseOutput.getRecordValue.
		Element tempElement = null;
		Element neNode = xmlDoc.createElement(TransXMLUtils.NODE_RECORD);
		tempElement = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"Node_ID");
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE,neId);
		neNode.appendChild(tempElement);
		tempElement = xmlDoc.createElement(TransXMLUtils.NODE_COLUMN);
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,"Node_No");
		tempElement.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE,neNo);
		neNode.appendChild(tempElement);			
		return neNode;
	}

	/**
	 * @function 获取通路路由信息
	 * @param circuitId
	 */
	public Element getCircuitRoute(String circuitId,String quertType,Document xmlDoc) 
	{
		// Builds one line of route text for a circuit. quertType "0" reads the live tables with
		// parent#VC/child#VC channel labels built by DECODE and full room names; "1" reads the
		// live tables with abbreviated room names and station names, switching to the high-order
		// query when the circuit runs in a higher channel; "100" does the same against history
		// tables.
		if(circuitId == null || circuitId.equals("") || xmlDoc==null)
		{
			return null;
		}		
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		// queryId is what gets bound; only the history branch replaces it with a cut-down id.
		String queryId = circuitId;
		try 
		{
			// One row per channel-route step; the distinct serial joins circuit-route serial,
			// channel id and channel-route serial so ORDER BY 1 keeps steps in route order.
			if(quertType.equals("0")){
				sql = new StringBuffer()
					.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name as aroom_name,zroom.china_name as zroom_name ")
					.append(",asys.sys_name as asys_name,zsys.sys_name as zsys_name,circuit.begin_room_id, circuit.end_room_id ")
					.append(" FROM spc_room aroom,spc_room zroom,trs_sys asys,trs_sys zsys")
					.append(",(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ")
					.append(",(tsParent.phy_serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.phy_serial_no||'#'||DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no ")
					.append(",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id ")
					.append("FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,pub_restriction pubrParent ")
					.append("WHERE cir.circuit_id=? ")
					.append("and  nvl(cir.delete_state,'0')='0' ").append("and cir.circuit_id= cirRT.circuit_id ")  
					.append("and  nvl(cirRT.delete_state,'0')='0' ").append("and cirRT.Route_id=ch.channel_id ")
					.append("and nvl(ch.delete_state,'0')='0' ").append("and ch.channel_id=chRT.channel_id ") 
					.append("and nvl(chRT.delete_state,'0')='0' ").append("and  chRT.route_id=ts.ts_id  ") 
					.append("and nvl(ts.delete_state,'0')='0' ").append("and ts.band_width=pubr.serial_no ")
					.append("and ts.upper_ts_id=tsParent.ts_id ").append("and tsParent.band_width=pubrParent.serial_no ")
					.append(")  circuit ")
					.append("WHERE circuit.Begin_room_id=aroom.room_id ")
					.append("and  circuit.end_room_id=zroom.room_id  ")
					.append("and circuit.begin_sys_id=asys.sys_id(+) ")  
					.append("and  circuit.end_sys_id=zsys.sys_id(+) ")       
					.append("ORDER BY 1")              
					.toString();
			}else if(quertType.equals("1")){
				// Chooses between the plain time-slot query and the high-order one by the
				// is_high_channel flag of the parent channel of the circuit's time slots; null or
				// "0" means plain.
				String CHANNELIDS = this.getUpperChannelByCirID(circuitId);
				if(CHANNELIDS==null || CHANNELIDS.equals("0")) {
					sql = new StringBuffer()
						.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name_ab as aroom_name")
						.append(",zroom.china_name_ab as zroom_name ,astation.china_name as astation_name")
						.append(",zstation.china_name as zstation_name ")
						.append(",asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id")  
						.append(",circuit.begin_sys_id ") 	
						.append(" FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation")
						.append(",trs_sys asys ") 
						.append(" ,(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ") 
						.append(",(ts.ts_no) as channel_no ") 
						.append(",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id  ")  
						.append(" FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts   ") 
						.append(" WHERE cir.circuit_id=?") 
						.append(" and  nvl(cir.delete_state,'0')='0'").append(" and cir.circuit_id= cirRT.circuit_id ")   
						.append(" and  nvl(cirRT.delete_state,'0')='0'").append(" and cirRT.Route_id=ch.channel_id") 
						.append(" and nvl(ch.delete_state,'0')='0'").append(" and ch.channel_id=chRT.channel_id") 
						.append(" and nvl(chRT.delete_state,'0')='0'").append(" and  chRT.route_id=ts.ts_id ") 
						.append(" and nvl(ts.delete_state,'0')='0' ") 
						.append(" )  circuit ") 
						.append(" WHERE circuit.Begin_room_id=aroom.room_id") 
						.append(" and  circuit.end_room_id=zroom.room_id") 
						.append(" and aroom.station_id=astation.station_id")
						.append(" and zroom.station_id=zstation.station_id")
						.append(" and circuit.begin_sys_id=asys.sys_id(+) ") 
						.append(" ORDER BY 1")              
						.toString();
				} 
				else 
				{
					// High-order variant: the channel label is the carrying circuit's name, a
					// full-width slash, the slot rate text and the slot's physical serial padded
					// to two digits, so serial 5 appears as "05".
					sql = new StringBuffer()
						.append("SELECT Serial_no,circuit_name as channel_no,channel_id,channel_name")
						.append(",aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name")
						.append(",astation.china_name as astation_name,zstation.china_name as zstation_name")
						.append(",asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type ")
						.append(" FROM spc_room aroom,spc_room zroom") 
						.append(",spc_station astation,spc_station zstation")
						.append(",trs_sys asys,trs_sys zsys ") 
						.append(",(SELECT DISTINCT cirRT.Serial_no,(cirQC.circuit_name||'／'||pubr.desc_china||LPAD(TO_CHAR(ts.phy_serial_no),2,'0')) as circuit_name ") 
						.append(",ch.channel_id,ch.channel_name")
						.append(",cirQc.begin_room_iD,cirQc.end_room_id,cirQcRT.begin_sys_id,cirQcRT.end_sys_id ")
						.append("   FROM  trs_circuit cirQC,trs_circuit_route cirQcRT") 
						.append(", trs_channel ch ")
						.append(",trs_channel_route chQCRT,trs_ts ts")
						.append(", trs_channel_route chRT,trs_circuit cir ,trs_circuit_route cirRT")
						.append(",pub_restriction pubr ") 
						.append("   WHERE  cirRT.circuit_id=? ")
						.append("and cir.circuit_id=cirRT.circuit_id ")
						.append("and  cirQC.circuit_id=cirQcRT.circuit_id ") 
						.append("and cirQcRT.route_id=ch.channel_id ")
						.append("and ch.channel_id=chQCRT.channel_id ")
						.append("and ts.parent_id=ch.channel_id ")
						.append("and ts.ts_id=chRT.route_id ")
						.append(" and nvl(ts.Delete_state,'0')='0' ")
						.append(" and chRT.channel_id=cirRT.route_id ") 
						.append("and ts.band_width=pubr.serial_no(+) ")
						.append("and nvl(cirQcRT.Delete_state,'0')='0' ") 
						.append("and nvl(cirRT.Delete_state,'0')='0' ").append("and nvl(chQCRT.Delete_state,'0')='0') ")
						.append("circuit ") 
						.append(" WHERE circuit.begin_room_id = aroom.room_id ") 
						.append(" and circuit.end_room_id = zroom.room_id ")
						.append("AND aroom.station_id=astation.station_id ")
						.append("and zroom.station_id=zstation.station_id ")
						.append("and circuit.begin_sys_id = asys.sys_id ")
						.append("and circuit.end_sys_id = zsys.sys_id ")
						.append("order by 1")              
						.toString();
				}
			}else if (quertType.equals("100")) {
			//查通路历史路由
			String circuitIDHIS = circuitId+"$";
			// Appending "$" makes getUpperChannelByCirID read the history tables with the first 24
			// characters.
			String CHANNELIDS = this.getUpperChannelByCirID(circuitIDHIS);

			// The id bound in the history queries is the first 24 characters of circuitId plus
			// "$", so circuitId must be at least 23 characters or substring throws and the method
			// returns null; a 24-character id such as the one in main comes through unchanged.
			String circuitID = circuitIDHIS.substring(0,24);
			queryId = circuitID;

			// History variants: the high-order one keeps the carrying circuit in the live tables
			// and reads this circuit's own routes from history.
			if(CHANNELIDS==null || CHANNELIDS.equals("0")) {
//			非高级通道的历史路由
				sql = new StringBuffer()
				.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name ")
				.append(",astation.china_name as astation_name,zstation.china_name as zstation_name ")
				.append(",asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id")  
				.append(",circuit.begin_sys_id ") 	
				.append(" FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation")
				.append(",trs_sys asys ") 
				.append(" ,(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ") 
				.append(",(ts.ts_no) as channel_no ") 
				.append(",chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id  ")  
				.append(" FROM  trs_circuit_his cir,trs_circuit_route_his cirRT,trs_channel_his ch,trs_channel_route_his chRT,trs_ts ts   ") 
				.append(" WHERE cir.circuit_id=?")
				.append(" and  nvl(cir.delete_state,'0')='0'").append(" and cir.circuit_id= cirRT.circuit_id ")   
				.append(" and  nvl(cirRT.delete_state,'0')='0'").append(" and cirRT.Route_id=ch.channel_id") 
				.append(" and nvl(ch.delete_state,'0')='0'").append(" and ch.channel_id=chRT.channel_id") 
				.append(" and nvl(chRT.delete_state,'0')='0'").append(" and  chRT.route_id=ts.ts_id ") 
				.append(" and nvl(ts.delete_state,'0')='0' ") 
				.append(" )  circuit ") 
				.append(" WHERE circuit.Begin_room_id=aroom.room_id") 
				.append(" and  circuit.end_room_id=zroom.room_id") 
				.append(" and aroom.station_id=astation.station_id")
				.append(" and zroom.station_id=zstation.station_id")
				.append(" and circuit.begin_sys_id=asys.sys_id(+) ") 
				.append(" ORDER BY 1")              
				.toString();	
			}else{
//			如果是高级通道历史表的查询
				sql = new StringBuffer()
				.append("SELECT Serial_no,circuit_name as channel_no,channel_id,channel_name")
				.append(",aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name")
				.append(",astation.china_name as astation_name,zstation.china_name as zstation_name")
				.append(",asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type ")
				.append(" FROM spc_room aroom,spc_room zroom") 
				.append(",spc_station astation,spc_station zstation")
				.append(",trs_sys asys,trs_sys zsys ") 
				.append(",(SELECT DISTINCT cirRT.Serial_no,(cirQC.circuit_name||'／'||pubr.desc_china||LPAD(TO_CHAR(ts.phy_serial_no),2,'0')) as circuit_name ") 
				.append(",ch.channel_id,ch.channel_name")
				.append(",cirQc.begin_room_iD,cirQc.end_room_id,cirQcRT.begin_sys_id,cirQcRT.end_sys_id ")
				.append("   FROM  trs_circuit cirQC,trs_circuit_route cirQcRT") 
				.append(", trs_channel ch ")
				.append(",trs_channel_route chQCRT,trs_ts ts")
				.append(", trs_channel_route_his chRT,trs_circuit_his cir ,trs_circuit_route_his cirRT")
				.append(",pub_restriction pubr ") 
				.append("   WHERE  cirRT.circuit_id=? ")
				.append("and cir.circuit_id=cirRT.circuit_id ")
				.append("and  cirQC.circuit_id=cirQcRT.circuit_id ") 
				.append("and cirQcRT.route_id=ch.channel_id ")
				.append("and ch.channel_id=chQCRT.channel_id ")
				.append("and ts.parent_id=ch.channel_id ")
				.append("and ts.ts_id=chRT.route_id ")
				.append(" and nvl(ts.Delete_state,'0')='0' ")
				.append(" and chRT.channel_id=cirRT.route_id ") 
				.append("and ts.band_width=pubr.serial_no(+) ")
				.append("and nvl(cirQcRT.Delete_state,'0')='0' ") 
				.append("and nvl(cirRT.Delete_state,'0')='0' ").append("and nvl(chQCRT.Delete_state,'0')='0') ")
				.append("circuit ") 
				.append(" WHERE circuit.begin_room_id = aroom.room_id ") 
				.append(" and circuit.end_room_id = zroom.room_id ")
				.append("AND aroom.station_id=astation.station_id ")
				.append("and zroom.station_id=zstation.station_id ")
				.append("and circuit.begin_sys_id = asys.sys_id ")
				.append("and circuit.end_sys_id = zsys.sys_id ")
				.append("order by 1")              
				.toString();
			}
			}
			
			TransPubTools.println(debugTitle,"sql:\n"+sql);
			// The connection is opened only after the SQL is chosen; the result set is consumed by
			// the formatter inside this try, before the finally block closes it.
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, queryId);
			rs = ps.executeQuery();

			// quertType is passed as the formatter's is_high_channel flag, so "1" selects the
			// station-and-bracketed-room layout and every other type the plain room layout.
			return this.getCircuitRoute(rs,quertType,xmlDoc);
		}        	
		catch (Exception ex) 
		{
			ex.printStackTrace();
			return null;
		}
		finally 
		{
			this.cleanUp(con, null, ps, rs);
		}
	}	
	/**
	 * Returns is_high_channel of the parent channels whose time slots carry the circuit's
	 * channels, as a trimmed string; with several parents the last row wins, and no row gives
	 * null. An id containing "$" switches to the history route and channel tables and is cut to
	 * its first 24 characters.
	 */
	public String getUpperChannelByCirID(String circuitId){
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		String RTN=null;
			try {
			StringBuffer buffer;
			String queryId;
			//带"$"的编号查历史表
			if(circuitId.indexOf("$") != -1){
				// The first 24 characters are the id; the "$" itself is dropped.
				queryId = circuitId.substring(0,24);
				buffer=new StringBuffer()
					.append("SELECT distinct pch.channel_id,pch.is_high_channel ");
					
					buffer.append(" FROM trs_channel pch, trs_circuit_route_his cirrt,trs_channel_his subch ,trs_channel_route_his subchrt,trs_ts ts ")
					.append("  WHERE cirrt.circuit_id=? ")
					.append(" and  cirrt.route_id=subch.channel_id ")
					.append(" and  subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and  nvl(cirrt.delete_state,'0')='0' ")
					.append(" and  nvl(subch.delete_state,'0')='0' ")
					.append(" and  nvl(subchrt.delete_state,'0')='0' ").append(" and nvl(subchrt.delete_state,'0')='0' ")
					.append(" and  nvl(ts.delete_state,'0')='0' ");
				
				sql=buffer.toString();
			}else{
				queryId = circuitId;
				buffer=new StringBuffer()
					.append("SELECT distinct pch.channel_id,pch.is_high_channel ");
					
				buffer.append(" FROM trs_channel pch, trs_circuit_route cirrt,trs_channel subch ,trs_channel_route subchrt,trs_ts ts ")
					.append("  WHERE cirrt.circuit_id=? ")
					.append(" and  cirrt.route_id=subch.channel_id ")
					.append(" and  subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and  nvl(cirrt.delete_state,'0')='0' ")
					.append(" and  nvl(subch.delete_state,'0')='0' ")
					.append(" and  nvl(subchrt.delete_state,'0')='0' ").append(" and nvl(subchrt.delete_state,'0')='0' ")
					.append(" and  nvl(ts.delete_state,'0')='0' ");
				
				sql=buffer.toString();
			}
			con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setString(1, queryId);
			rs = ps.executeQuery();
			// A null is_high_channel throws on trim, which ends the call with null, the same as no
			// parent.
			while(rs.next()){
				RTN=rs.getString("is_high_channel").trim();
				rs.getString("channel_id").trim();
			}
			
			}catch(Exception ex){
				ex.printStackTrace();
				return null;
			}finally {
				this.cleanUp(con, null, ps, rs);
			}
		
			
		return RTN;
	}

	/**
	 * Same flag for one channel id, read from the live tables only.
	 */
	public String getUpperChannelByChID(String channel_id) {
		String is_high_channel = null;
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(
							"SELECT distinct pch.channel_id,pch.is_high_channel FROM trs_channel pch, trs_channel subch ")
					.append(",trs_channel_route subchrt,trs_ts ts WHERE subch.channel_id=? " )
					.append("  and subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and nvl(subch.delete_state,'0')='0' and nvl(subchrt.delete_state,'0')='0' ")
					.append(" and nvl(subchrt.delete_state,'0')='0'  and nvl(ts.delete_state,'0')='0' ");
			prepStmt = conn.prepareStatement(strBuf.toString());
			prepStmt.setString(1, channel_id);
			rs = prepStmt.executeQuery();
			while (rs.next()) {
				is_high_channel = rs.getString("is_high_channel").trim();
				rs.getString("channel_id").trim();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			this.cleanUp(conn, null, prepStmt, rs);
		}
		return is_high_channel;
	}

	/**
	 * Turns ordered hop rows into text such as "R1《c1》R2《c2》R3". The previous hop waits in the
	 * temp_ fields until the next row shows how it joins. A backwards row is handled: after A1→Z1
	 * with c1, a row X→Z1 with c2 writes "A1《c1》Z1" and keeps "" 《c2》 X pending, giving
	 * "A1《c1》Z1《c2》X". Flag "1" names ends as station plus bracketed room; any other flag uses
	 * room names alone.
	 */
	Element getCircuitRoute(ResultSet rs, String is_high_channel,
			Document doc) {
		int iRecordNum = -1;
		String channel_no = null;
		String aroom_name = null;
		String zroom_name = null;
		String astation_name = null;
		String zstation_name = null;

		String circuit_route = "";
		String temp_zroom_name = null;
		String temp_aroom_name = null;
		String temp_channel_no = null;

		try {

			// Flag "1" layout; trim on a null column throws and the method returns null.
			if (is_high_channel.equals("1")) {
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_no = rs.getString("channel_no").trim();
					aroom_name = "["
							+ rs.getString("aroom_name").trim() + "]";
					zroom_name = "["
							+ rs.getString("zroom_name").trim() + "]";
					astation_name = rs.getString("astation_name").trim();
					zstation_name = rs.getString("zstation_name").trim();
					rs.getString("asys_name").trim();
					// This row starts where the pending hop started, so only the pending hop's Z
					// side and channel are written; its A side is already in the text.
					if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(astation_name + aroom_name)))) {
						circuit_route += temp_zroom_name + "《"
								+ temp_channel_no + "》";
					} else if (((temp_zroom_name != null) && (temp_zroom_name
							.equals(astation_name + aroom_name)))) {
						circuit_route += temp_aroom_name + "《"
								+ temp_channel_no + "》";
					} else if (temp_aroom_name != null) {
						circuit_route += temp_aroom_name + "《"
								+ temp_channel_no + "》" + temp_zroom_name;
					}
					// This row ends where the pending hop ended, so it runs backwards: its A
					// becomes the pending far end and the pending start is cleared so the shared
					// room is not written twice.
					if ((temp_zroom_name != null)
							&& (temp_zroom_name.equals(zstation_name + zroom_name))) {
						temp_aroom_name = "";
						temp_zroom_name = astation_name + aroom_name;
						temp_channel_no = channel_no;
					} else {
						temp_aroom_name = astation_name + aroom_name;
						temp_zroom_name = zstation_name + zroom_name;
						temp_channel_no = channel_no;
					}
				}
				// The last pending hop is written in full after the loop.
				circuit_route += temp_aroom_name + "《" + temp_channel_no + "》"
						+ temp_zroom_name;
			} else {
				// Plain layout: room names only, with the same join rules.
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_no = rs.getString("channel_no").trim();
					aroom_name = rs.getString("aroom_name").trim();
					zroom_name = rs.getString("zroom_name").trim();
					rs.getString("asys_name").trim();
					if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(aroom_name)))) {
						circuit_route += temp_zroom_name + "《" + temp_channel_no
								+ "》";
					} else if (((temp_zroom_name != null) && (temp_zroom_name
							.equals(aroom_name)))) {
						circuit_route += temp_aroom_name + "《" + temp_channel_no
								+ "》";
					} else if (temp_aroom_name != null) {
						circuit_route += temp_aroom_name + "《" + temp_channel_no
								+ "》" + temp_zroom_name;
					}
					if ((temp_zroom_name != null)
							&& (temp_zroom_name.equals(zroom_name))) {
						temp_aroom_name = "";
						temp_zroom_name = aroom_name;
						temp_channel_no = channel_no;
					} else {
						temp_aroom_name = aroom_name;
						temp_zroom_name = zroom_name;
						temp_channel_no = channel_no;
					}
				}
				circuit_route += temp_aroom_name + "《" + temp_channel_no + "》"
						+ temp_zroom_name;
			}
			// The result always holds one record with a single circuit_route column; RECORDNUM is
			// the number of hop rows read, not the number of records.
			Element data = doc.createElement(TransXMLUtils.NODE_DATA);
			data.appendChild(getCircuitRecord(circuit_route, doc));
			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(iRecordNum + 1));
			}

			return data;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得DOM结构的路由XML字符串
	 *
	 * @param rs
	 *            ResultSet
	 * @return Element
	 */
	Element getChannelRoute(ResultSet rs, String is_high_channel, Document doc) {
		// Builds a channel's route text, end rooms and end ports. Flag "0" chains rows like
		// getCircuitRoute, labelling each hop 《system／【direction】channel_no》; flag "1" writes the
		// first row's A station and room once, then per row 《channel_no》 and its Z station and
		// room. A second query reads the channel's port routes to fill aport_name and zport_name.
		int iRecordNum = -1;
		String channel_no = null;
		String aroom_name = null;
		String astation_name = null;
		String zroom_name = null;
		String zstation_name = null;
		String asys_name = null;
		String aport_dir = null;
		String channel_id = null;

		String channel_route = "";
		String temp_aroom_name = null;
		String temp_zroom_name = null;
		String temp_zstation_name = null;
		String temp_channel_route = "";

		String aChannelRoute = null;

		String aport_name = null;
		String zport_name = null;
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs1 = null;
		try {

			// Flag "0": chained hops with system, direction and channel labels; a flag that is
			// neither "0" nor "1" goes straight to the port lookup with an empty route.
			if (is_high_channel.equals("0")) {
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_id = rs.getString("channel_id").trim();
					channel_no = rs.getString("channel_no").trim();
					aroom_name = rs.getString("aroom_name").trim();
					zroom_name = rs.getString("zroom_name").trim();
					asys_name = rs.getString("asys_name").trim();
					aport_dir = rs.getString("aport_dir").trim();
					// The A-port direction is wrapped in 【】 and placed between the system name and
					// the channel number inside the hop label.
					aport_dir = "【" + aport_dir + "】";
					temp_channel_route = "《" + asys_name + "／" + aport_dir
							+ channel_no + "》";
					// Four join cases, checked in order: same start as the pending hop, this row
					// ending at the pending start, this row starting at the pending end, or no
					// join; each writes the pending hop's missing parts with the label held in
					// aChannelRoute.
					if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(aroom_name)))) {
						channel_route += temp_zroom_name + aChannelRoute;
					} else if (((temp_aroom_name != null) && (temp_aroom_name
							.equals(zroom_name)))) {
						channel_route += temp_zroom_name + temp_channel_route;
					} else if (((temp_zroom_name != null) && (temp_zroom_name
							.equals(aroom_name)))) {
						channel_route += temp_aroom_name + aChannelRoute;
					} else if (temp_aroom_name != null) {
						channel_route += temp_aroom_name + aChannelRoute
								+ temp_zroom_name;
					}
					// Decides how the pending hop is held for the next row: reversed when this row
					// shares its Z end or its A end with the pending hop, as read otherwise.
					if ((temp_zroom_name != null)
							&& (temp_zroom_name.equals(zroom_name))) {
						temp_aroom_name = "";
						temp_zroom_name = aroom_name;
						aChannelRoute = temp_channel_route;
					} else if ((temp_aroom_name != null)
							&& temp_aroom_name.equals(zroom_name)) {
						// This row ends at the pending start, so the pending ends swap to keep the
						// far end on the right.
						temp_aroom_name = zroom_name;
						temp_zroom_name = aroom_name;
						aChannelRoute = temp_channel_route;
					} else {
						temp_aroom_name = aroom_name;
						temp_zroom_name = zroom_name;
						aChannelRoute = temp_channel_route;
					}
				}
				// The end rooms are cut from the finished text: everything before the first 《 is
				// the A room and everything after the last 》 the Z room.
				channel_route = channel_route + temp_aroom_name
						+ aChannelRoute + temp_zroom_name;
				int ins = channel_route.indexOf("《");
				int las = channel_route.lastIndexOf("》");
				aroom_name = channel_route.substring(0, ins);
				zroom_name = channel_route.substring(las + 1);

			} else if ((is_high_channel.equals("1"))) {
				// Flag "1": linear layout, each row adding its channel number and Z end.
				while (rs.next()) {
					iRecordNum++;
					/** 获得各个字段* */
					rs.getString("serial_no").trim();
					channel_no = rs.getString("channel_no").trim();
					String _ts_id=rs.getString("ts_id").trim();
					// Under version "5" each time slot's number is replaced by the first entry
					// conversionTsNo returns, when there is one; the switch is read again for
					// every row.
					if(getVerFunction("4000","50").equals("5")){
						//根据ts_id，进行时隙编号转换
						String[] str_tno=new UniversalServiceDAOOracle().conversionTsNo(_ts_id,true);
						if(str_tno!=null&&str_tno.length > 0){
							channel_no=str_tno[0];
						}
					}

					aroom_name = "["
							+ this.nvl_String(rs.getString("aroom_name"), "")
							.trim() + "]";
					zroom_name = "["
							+ this.nvl_String(rs.getString("zroom_name"), "")
							.trim() + "]";
					astation_name = this.nvl_String(rs
							.getString("astation_name"), "").trim();
					zstation_name = this.nvl_String(rs.getString("zstation_name"),"").trim();
					asys_name = this.nvl_String(rs.getString("asys_name"), "").trim();
					// Only the first row keeps its A station and room; later rows blank them so
					// the text continues from the previous Z end without repeating it.
					if (temp_zstation_name == null) {
						temp_zstation_name = zroom_name;
					} else {
						aroom_name = "";
						astation_name = "";
					}
					channel_route += astation_name
							+ aroom_name + "《"
							+ channel_no + "》" + zstation_name + zroom_name;
				}
			}

			try {

				conn = this.getConnection();
				StringBuffer strBuf = new StringBuffer();
				// Port routes of the channel have route_type 10060103 or 10060104; serial_no below
				// 1 marks the A port and any other value the Z port, so with several rows the last
				// one on each side wins.
				strBuf.append(
								"select  serial_no,route_name as port_name from trs_channel_route ")
						.append(" where channel_id=? ")
						.append("and route_type in (10060103,10060104) and nvl(delete_state,'0')='0' ");
				prepStmt = conn.prepareStatement(strBuf.toString());
				prepStmt.setString(1, channel_id);
				rs1 = prepStmt.executeQuery();
				while (rs1.next()) {
					int serial_no = rs1.getInt("serial_no");
					if (is_high_channel.equals("0")) {
						// For flag "0" the port is prefixed with the A system name and a colon;
						// flag "1" uses the port name alone.
						if (serial_no < 1) {
							aport_name = asys_name + ": "
									+ rs1.getString("port_name").trim();
						} else {
							zport_name = asys_name + ": "
									+ rs1.getString("port_name").trim();
						}
					} else if (is_high_channel.equals("1")) {
						if (serial_no < 1) {
							aport_name = rs1.getString("port_name").trim();
						} else {
							zport_name = rs1.getString("port_name").trim();
						}
					}

				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			} finally {
				this.cleanUp(conn, null, prepStmt, rs1);
			}

			// RECORDNUM counts hop rows, while the data holds one record.
			Element data = doc.createElement(TransXMLUtils.NODE_DATA);
			data.appendChild(getChannelRecord(aroom_name, zroom_name,
					aport_name, zport_name, channel_route, doc));
			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(iRecordNum + 1));
			}

			return data;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得DOM结构的电路XML字符串
	 *
	 * @return Element
	 */
	Element getCircuitRecord(String channel_id, String channel_no,

			String ne_id, Document doc) {
		// Record with Channel_ID, Channel_No and Ne_ID columns, in that order.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;

		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Channel_ID");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_id);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Channel_No");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_no);
		record.appendChild(col);


        col = doc.createElement(TransXMLUtils.NODE_COLUMN);
        col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Ne_ID");
        col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, ne_id);
        record.appendChild(col);
		return record;
	}

	/**
	 * 获得DOM结构的路由XML字符串
	 *
	 * @return Element
	 */
	Element getCirRouteRecord(String asys, String astation,
			String amachineroompoid, String channel_no, String zstation,
			String zmachineroompoid, Document doc) {
		// Record with six route columns: system, station and room at A, channel number, then
		// station and room at Z; amachineroompoid fills aroom_name and zmachineroompoid fills
		// zroom_name.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;

		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "asys_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, asys);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "astation_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, astation);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, amachineroompoid);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_no");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_no);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zstation_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zstation);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zmachineroompoid);
		record.appendChild(col);

		return record;
	}

	/**
	 * 获得电路路由XML字符串
	 *
	 * @return Element
	 */
	Element getCircuitRecord(String circuit_route, Document doc) {
		// Record holding the whole route text in one circuit_route column.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;

		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_route");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, circuit_route);
		record.appendChild(col);

		return record;
	}

	/**
	 * 获得路由XML字符串
	 *
	 * @return Element
	 */
	Element getChannelRecord(String aroom_name, String zroom_name,
			String aport_name, String zport_name, String channel_route,
			Document doc) {

		// Record with aport_name, zport_name, channel_route, aroom_name and zroom_name columns in
		// that order.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element col = null;
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aport_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, aport_name);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zport_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zport_name);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_route");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_route);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, aroom_name);
		record.appendChild(col);
		col = doc.createElement(TransXMLUtils.NODE_COLUMN);
		col.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		col.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zroom_name);
		record.appendChild(col);

		return record;
	}

	public Element getChannelRoute(String channelID, String resourceType,
			Document nodePara) {
		// Reads a channel's route rows and formats them with getChannelRoute. resourceType "0"
		// uses SDH labels built by DECODE and reads the A-port direction; "1" picks the high-order
		// query when the channel's parent has is_high_channel set, else the plain time-slot query.
		// resourceType is also the formatter's flag.
		if (channelID == null || channelID.equals("") || nodePara == null) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			// Type "0": labels from parent and child slot serials with DECODE rate names, ordered
			// by channel-route serial.
			if (resourceType.equals("0")) { // //通道路由对象中的 父子路由方式
				sql = new StringBuffer()
						.append(
								"SELECT serial_no, channel_id,channel_no ,aport_dir,aroom.china_name as aroom_name,zroom.china_name as zroom_name ,asys.sys_name as asys_name,"
										+ "circuit.begin_room_id, circuit.end_room_id  FROM spc_room aroom,spc_room zroom,trs_sys asys,(SELECT distinct chRT.serial_no,ch.channel_id,"
										+ "pubrDir.desc_china as  aport_dir,"
										+ "(tsParent.phy_serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.phy_serial_no||'#'||"
										+ "DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no ,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id "
										+ "FROM  trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,"
										+ "pub_restriction pubrParent,pub_restriction pubrDir  WHERE ch.channel_id=?")
						.append(
								"  "
										+ "and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id  "
										+ "and nvl(ts.delete_state,'0')='0' and ts.band_width=pubr.serial_no and ts.upper_ts_id=tsParent.ts_id "
										+ "and tsParent.band_width=pubrParent.serial_no and ch.a_port_dir=pubrDir.serial_no(+))  circuit "
										+ "WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id  "
										+ "and circuit.begin_sys_id=asys.sys_id(+)  ")
						.append("ORDER BY 1").toString();
			} else if (resourceType.equals("1")) {// //时隙对象中的
																				// 父子路由方式
				String upperChannelID = this
						.getUpperChannelByChID(channelID);
				// High-order: each hop's label is the parent channel route name, a slash, the slot
				// rate text and the slot's physical serial padded to two digits.
				if (upperChannelID != null && !upperChannelID.equals("0")) {
					sql = new StringBuffer()
							.append(
									"SELECT Serial_no, channel_no,channel_id,channel_name,ts_id,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name,"
											+ "astation.china_name as astation_name,zstation.china_name as zstation_name,"
											+ "asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type  "
											+ "FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys,trs_sys zsys "
											+ ",(SELECT DISTINCT chRT.Serial_no,(pchRT.route_name||'/'||prate.desc_china||"
											+ "LPAD(TO_CHAR(phy_serial_no),2,'0') ) as channel_no ,ch.channel_id,ch.channel_name,ts.ts_id,chRT.begin_room_iD,chRT.end_room_id,chRT.begin_sys_id,"
											+ "chRT.end_sys_id    FROM  trs_channel ch ,trs_channel_route chRT,trs_ts ts, "
											+ "trs_channel_route pchRT,pub_restriction prate    WHERE  ch.channel_id=?")
							.append(
									" and ch.channel_id=chRT.channel_id  and nvl(chRT.delete_state,'0')='0'  "
											+ "and chRT.route_id=ts.ts_id  and nvl(ts.Delete_state,'0')='0'   and ts.band_width=prate.serial_no(+)  "
											+ "and ts.parent_id=pchRT.channel_id and nvl(pchRT.Delete_state,'0')='0') circuit ")
							.append(
									" WHERE circuit.begin_room_id = aroom.room_id  and circuit.end_room_id = zroom.room_id "
											+ "AND aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id "
											+ "and circuit.begin_sys_id = asys.sys_id and circuit.end_sys_id = zsys.sys_id order by 1")
							.toString();
				} else {
					// Plain: the slot's ts_no is the channel label, with abbreviated room names
					// and station names.
					sql = new StringBuffer()
							.append(
									"SELECT serial_no, channel_id,channel_no ,ts_id,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name ,"
											+ "astation.china_name as astation_name,zstation.china_name as zstation_name ,asys.sys_name as asys_name,"
											+ "circuit.begin_room_id, circuit.end_room_id,circuit.begin_sys_id  "
											+ "FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys "
											+ " ,(SELECT distinct chRT.serial_no ,ch.channel_id ,(ts.ts_no) as channel_no ,ts.ts_id,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id  "
											+ " FROM  trs_channel ch,trs_channel_route chRT,trs_ts ts   "
											+ " WHERE ch.channel_id=?")
							.append(
									"  and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' "
											+ "and  chRT.route_id=ts.ts_id  and nvl(ts.delete_state,'0')='0'  )  circuit "
											+ " WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id "
											+ "and aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id "
											+ "and circuit.begin_sys_id=asys.sys_id(+)  ORDER BY 1")
							.toString();
				}
			}

			TransPubTools.println(debugTitle, new StringBuffer().append("sql:\n").append(sql)
					.toString());
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			// Every query form binds channelID once.
			stmt.setString(1, channelID);
			rs = stmt.executeQuery();

			// The formatter reads the result set inside this try, before finally closes it; any
			// error returns null.
			return getChannelRoute(rs, resourceType, nodePara);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return null;
	}
	
	/**
	 * 根据 'A'、'Z' 取出 a 站点到 z 站点间的所有满足某端口速率的通道对象
	 * 
	 * @param aId
	 *            String
	 * @param zId
	 *            String
	 * @param portRate
	 *            int
	 * @return Collection
	 */
	Collection getChannels(String aId, String zId, int portRate) {
		// Returns ids of channels between the two NEs in either direction whose opr_state_id is
		// 170001 or null, that are not deleted and that have no live time slot beneath them.
		// portRate 0 accepts any rate, otherwise only that rate. No match gives an empty
		// collection; an error gives null.
		if (aId == null || aId.equals("") || zId == null || zId.equals("")) {
			return null;
		}

		Collection chIDs = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			conn = this.getConnection();

			// The rate is appended to the SQL as a number rather than bound.
			if (portRate != 0) {
				sql = new StringBuffer()
						.append("select channel_id from trs_channel ")
						.append("where ((a_id = ? and z_id = ?)")
						.append(" or (z_id = ? and a_id = ?))")
						.append(" and rate = ").append(portRate)
						.append(" and (opr_state_id = ").append(170001)
						.append(" or opr_state_id is null)")
						.append(" and (delete_state is null or delete_state = 0)")
						.append(" and not exists (select 'f' from trs_ts ")
						.append("where trs_channel.channel_id = trs_ts.parent_id ")
						.append(" and trs_ts.delete_state = '0' ) ")
						.toString();
			} else {
				sql = new StringBuffer()
						.append("select channel_id from trs_channel ")
						.append("where ((a_id = ? and z_id = ?)")
						.append(" or (z_id = ? and a_id = ?))")
						.append(" and (opr_state_id = ").append(170001)
						.append(" or opr_state_id is null)")
						.append(" and (delete_state is null or delete_state = 0)")
						.append(" and not exists (select 'f' from trs_ts ")
						.append("where trs_channel.channel_id = trs_ts.parent_id ")
						.append(" and trs_ts.delete_state = '0' ) ")
						.toString();
			}

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, aId);
			stmt.setString(2, zId);
			// The second pair binds aId to z_id and zId to a_id, which is what matches channels
			// stored the other way round.
			stmt.setString(3, aId);
			stmt.setString(4, zId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String chID = rs.getString("channel_id");
				chIDs.add(chID);
			}
			// An empty collection, not null, when no channel matches.
			return chIDs;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return null;
	}	
	
	/**
	 * 取出通道经过的网元路径
	 * 
	 * @param channelID
	 *            String
	 * @return Element
	 */
	Element getChannelNePath(String channelID, Document nodeInfo) {
		if (channelID == null || channelID.equals("") || nodeInfo == null) {
			return null;
		}
		// Delegates to NeQueryByCha; an empty id or null document returns null without calling it.
		return nequerybycha.getChannelNePath(channelID, nodeInfo);
	}
	
	/**
	 * 根据 channelID 取出通道编号
	 * 
	 * @param channelID
	 *            String
	 * @return String
	 */
	String getChannelNO(String channelID) {
		// Reads channel_no by id, taking the first row and ignoring delete_state; no row or an
		// error gives null.
		if (channelID == null || channelID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;

		try {
			conn = this.getConnection();

			sql = new StringBuffer().append(
					"select channel_no from trs_channel where channel_id = ?")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append("sql:\n").append(sql)
					.toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, channelID);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return rs.getString("channel_no");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return null;
	}
	
	/**
	 * Returns the index-th NE of routes when the path runs the same way, else counts from the end:
	 * with four NEs, index 0 maps to the last one. toArray is rebuilt on each call.
	 */
	String getNeID(Collection routes, int index, boolean sameDir) {
		if (sameDir) {
			return (String) (routes.toArray())[index];
		} else {
			return (String) (routes.toArray())[routes.size() - index - 1];
		}
	}
	
	/**
	 * 根据给定的channelID和通道编号生成合法的XML记录
	 * 
	 * @param channelID
	 *            String
	 * @param channelNO
	 *            String
	 * @param nodeInfo
	 *            Document
	 * @return Element
	 */
	Element getChannelRecord(String channelID, String channelNO,
			Document nodeInfo) {
		// Two-column record of channel_id and channel_no; a missing number returns null, so
		// getChannels drops channels that have no channel_no.
		if (channelID == null || channelID.equals("") || channelNO == null
				|| channelNO.equals("")) {
			return null;
		}

		Element record = nodeInfo.createElement(TransXMLUtils.NODE_RECORD);

		Element column = null;

		column = nodeInfo.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_id");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channelID);
		record.appendChild(column);

		column = nodeInfo.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_no");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channelNO);
		record.appendChild(column);

		return record;
	}
	
	/**
	 * 根据给定的网元数组,从数据库中取出满足条件通道的数据， 生成合法的XML记录集
	 * 此方法只适用于一条通道的情况
	 * 
	 * @param routes
	 *            Collection
	 * @param channelID
	 *            String
	 * @param nodeInfo
	 *            Document
	 * @return Element
	 */
	Element getChannelRecord(Collection routes, String channelID,
			Document nodeInfo) {
		// Accepts the channel only if its stored NE path matches routes end to end, in either
		// direction. After comparenepath agrees, the first path NE must equal the first or last NE
		// of routes, which sets the direction; then each path NE is compared with the matching
		// position. For routes [N1,N2,N3] a path N3,N2,N1 sets sameDir false and compares N3 with
		// routes[2].
		if (routes == null || routes.size() < 2 || channelID == null
				|| channelID.equals("") || nodeInfo == null) {
			return null;
		}

		// 取出A，Z两端点
		String aNeID = (String) (routes.toArray())[0];
		// The ends are the first and last elements in the collection's iteration order.
		String zNeID = (String) (routes.toArray())[routes.size() - 1];
		if (aNeID == null || aNeID.equals("") || zNeID == null
				|| zNeID.equals("")) {
			return null;
		}

		// 从数据库中取出通道的网元路径
		Element channelPathRecords = getChannelNePath(channelID, nodeInfo);
		if (channelPathRecords == null) {
			return null;
		}
		TransPubTools.println(debugTitle, new StringBuffer().append("data:\n").append(
				channelPathRecords.toString()).toString());

		// 取出数据库中的网元记录
		NodeList neRecords = channelPathRecords
				.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		if (neRecords == null || neRecords.getLength() == 0) {
			return null;
		}

		// 在数据库取出的网元集与给定的网元集之间进行比较
		if (!nequerybycha.comparenepath(routes, channelPathRecords)) {
			// comparenepath must agree before the position-by-position check runs.
			return null;
		}

		// sameDir is set only on the first record and then used for the rest.
		boolean sameDir = false;
		for (int i = 0; i < neRecords.getLength(); i++) {
			Element neRecord = (Element) (neRecords.item(i));
			if (neRecord == null) {
				return null;
			}

			// 取出网元属性
			String neID = TransParseOutput.getRecordValue(neRecord,
					"Node_ID");

			if (neID == null || neID.equals("")) {
				return null;
			}

			// 由第一个网元确定路径方向
			if (i == 0) {
				if (aNeID.equals(neID)) {
					sameDir = true;
				} else if (zNeID.equals(neID)) {
					sameDir = false;
				} else {
					return null;
				}
			}

			// 端点比较
			if (!neID.equals(getNeID(routes, i, sameDir))) {
				// Any position that differs rejects the channel.
				return null;
			}
		}

		// A match is reported with the channel's number read from trs_channel.
		return getChannelRecord(channelID,
				getChannelNO(channelID), nodeInfo);
	}
	
	/**
	 * 根据给定的网元数组和端口速率,从数据库中取出满足条件通道的数据， 生成合法的XML记录集
	 * 
	 * @param routes
	 *            Collection
	 * @param portRate
	 *            int
	 * @param nodeInfo
	 *            Document
	 * @return Element
	 */
	public Element getChannels(Collection routes, int portRate,
			Document nodeInfo) {
		// Finds channels between the first and last NE of routes and keeps those whose NE path
		// matches routes exactly. A negative rate or fewer than two NEs returns null, and rate 0
		// means any rate.
		if (routes == null || routes.size() < 2 || portRate < 0 || nodeInfo == null) {
			return null;
		}

		// 获得符合条件的通道数据
		Collection channels = getChannels((String) (routes.toArray())[0],
				(String) (routes.toArray())[routes.size() - 1], portRate);
		// No candidate channel between the end NEs returns null at once.
		if (channels == null || channels.size() == 0) {
			return null;
		}

		Iterator it = channels.iterator();
		String chID = null;
		Element data = null;
		Element record = null;
		int count = 0;

		data = nodeInfo.createElement(TransXMLUtils.NODE_DATA);

		while (it.hasNext()) {
			chID = (String) it.next();
			// 根据channelID生成数据库中的记录
			record = getChannelRecord(routes, chID, nodeInfo);
			// Channels that fail the path check, or have no number, are skipped without stopping
			// the scan.
			if (record != null) {
				data.appendChild(record);
				count++;
			}
		}

		// Returns null rather than an empty data element when none match.
		if (count > 0) {
			return data;
		} else {
			return null;
		}
	}
	
	public boolean serOprStateHZ(String circuit_ID, int operaID,
			boolean fClearOpers, String chr) {
		// Shortcut for circuits: resource type 1007 is fixed.
		return serOprStateHZ(1007,
				circuit_ID, operaID, fClearOpers, chr);
	}

	public String setOprState(int restype, String circuit_ID, int operaID,
			boolean fClearOpers, String chr) {
		// Empty string means success; otherwise the caller gets the message serOprStateHZ left in
		// achieveWhyFalse.
		if (serOprStateHZ(restype, circuit_ID, operaID, fClearOpers, chr)) {
			return "";
		} else {
			return achieveWhyFalse;
		}
	}
	
	public String setOprStateUniversal(int restype, String circuit_ID, int operaID,
			boolean fClearOpers, String chr) {
		
		// ifBakFlag is set only when the 10070013 switch is "1" and the resource is a circuit or
		// optical road whose ISBAK is one of two codes; it changes the default archive state
		// chosen below.
		boolean ifBakFlag = false;
		ResultSet rs = null;
		PreparedStatement statement = null;
		String act = null;
		Connection cnn = null;
		
		try {
			if(cnn == null){
				cnn = this.getConnection();
			}
			// 查看主备开关
			statement = cnn
					.prepareStatement("select action from pub_function_conf where speciality_id=50 and function_id='10070013'");
			rs = statement.executeQuery();
			while (rs.next()) {
				act = rs.getString("action");
				if(act!=null && !act.equals("") && act.equals("1") && (restype == 1007 || restype == 1008)){
					statement.close();
					statement = cnn
					.prepareStatement("select ISBAK from trs_circuit c where c.delete_state='0' and c.circuit_id=? " +
							"union " +
							"select ISBAK from opt_road o where o.delete_state='0' and o.opt_road_id=?");
					statement.setString(1, circuit_ID);
					statement.setString(2, circuit_ID);
					rs = statement.executeQuery();
					while (rs.next()) {
						if(rs.getString("ISBAK")!=null && !rs.getString("ISBAK").equals("")){
							// With rows from both tables, the last non-empty ISBAK read decides
							// the flag.
							ifBakFlag = rs.getString("ISBAK").equals("10071438") || rs.getString("ISBAK").equals("10080901");
						}
					}
				}
			}
			
			statement.close();
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(cnn, null, statement, rs);
		} 
		
		// Read after the backup lookup; the empty-id check below also comes after that lookup.
		String restore_sw = getVerFunction("4000", "50");
		
		// A null or empty id returns a fixed message instead of reaching any update.
		if (circuit_ID == null || circuit_ID.equals("")) {
			return "传入的资源ID为空值！";
		}

		// 未指定状态时按操作类型和版本确定状态
		if (chr == null || chr.equals("")) {
			// With no state given, one is chosen: operaID 0 with fClearOpers gives 170024 for
			// backup resources or 170018, but 170003 under versions "4" and "5"; operaID 0 without
			// it gives 170001; operaID 1 gives 170010; any other operaID gives 170018, or 170003
			// under versions "4" and "5".
			if (operaID == 0) {
				if (fClearOpers) {
					if (!"4".equals(restore_sw) && !"5".equals(restore_sw)) {
						chr = ifBakFlag ? "170024" : "170018";
					} else {
						chr = "170003";
					}
				} else {
					chr = "170001";
				}
			} else if (operaID == 1) {
				chr = "170010";
			} else if (!"4".equals(restore_sw) && !"5".equals(restore_sw)) {
				chr = "170018";
			} else {
				chr = "170003";
			}
		}

		boolean fOK = true;

		// Circuits (1007) go to serOprStateHZ, optical roads (1008) by their road type, and every
		// other type to RelayCircuitDAOOracle.
		switch (restype) {
		case 1007:
			// On failure achieveWhyFalse keeps what serOprStateHZ left, which is what the caller
			// receives.
			if (serOprStateHZ(restype, circuit_ID, operaID, fClearOpers, chr)) {
				achieveWhyFalse = "success";
			}
			break;
		case 1008: {
			// Optical-road type 0 is archived through RelayOptSectDao, whose outcome is not
			// checked, so fOK stays true; type 1 goes through serOprStateHZ; any other type
			// changes nothing and still reports success.
			int opttype = ReConnectDAOFactory.getDAO().GetOpt_Road_Type(circuit_ID);
			RelayOptSectDao relayOptSectDao = new RelayOptSectDao();
			if (opttype == 0) {
				relayOptSectDao.QXOptRoadArchieve(fClearOpers, operaID,
					1008, circuit_ID);
			} else if (opttype == 1) {
				fOK = serOprStateHZ(restype, circuit_ID, operaID, fClearOpers,
					chr);
			}

			if (fOK) {
				achieveWhyFalse = "success";
				break;
			}
			if (opttype == 0) {
				achieveWhyFalse = "光纤光路归档失败！";
			}
			break;
		}
		default: {
			// Relay circuits get a fixed state per operaID and fClearOpers pair: 0 gives 170003 or
			// 0, 1 gives 0 or 170003, 2 gives 170003 or 1, the first value when fClearOpers is
			// true; other operaID values change nothing and report success.
			RelayCircuitDAOOracle relayCircuitDAO = new RelayCircuitDAOOracle();
			switch (operaID) {
			case 0:
				if (fClearOpers) {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 170003);
				} else {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 0);
				}
				break;
			case 1:
				if (fClearOpers) {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 0);
				} else {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 170003);
				}
				break;
			case 2:
				if (fClearOpers) {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 170003);
				} else {
					fOK = relayCircuitDAO.setOprState(circuit_ID, 1);
				}
				break;
			default:
				break;
			}

			if (fOK) {
				achieveWhyFalse = "success";
			} else {
				achieveWhyFalse = "中继电路归档失败！";
			}
			break;
		}
		}

		return achieveWhyFalse;

	}

	public boolean serOprStateHZ(int resType, String resourceIds, int mode,boolean isArchive, String oprState) {
		
		// An empty id sets the transInfo_0415 message and returns false before any work.
		if(resourceIds == null || resourceIds.equals("")){ 
			this.achieveWhyFalse = TransConstants.transInfo_0415;
			return false;
		}
		
		// Version "7" of the ("11","50") switch routes circuits through FlowDrive instead of the
		// SQL below.
		String  isNew=getVerFunction("11", "50");
		
		if (isNew!=null && isNew.equals("7") && resType==1007){//资源池版本号作为是否使用新流程的检验标准，仅用于电路
			
			try {
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!IN NEW INTERFACE!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				FlowDrive flowDrive = null;
				flowDrive = new FlowDrive();
				
				// mode 1 starts FlowDrive from the pre-dismissed state and any other mode from the
				// pre-occupied state; isArchive then chooses an archive or a rollback command for
				// the id.
				if(isArchive)
				{
					if(mode==1)   //释放
					{
						flowDrive.setState(flowDrive.getPreDismissedState());
					}
					else
					{
						flowDrive.setState(flowDrive.getPreOccupiedState());	
					}				
					
					TransCircuitArchiveCommand  actionCommand     =new TransCircuitArchiveCommand(resourceIds);						
					flowDrive.archive(actionCommand);							
				}
				else
				{						
					if(mode==1)   //释放
					{
						flowDrive.setState(flowDrive.getPreDismissedState());			
					}
					else
					{
						flowDrive.setState(flowDrive.getPreOccupiedState());	
					}
					TransCircuitRollbackCommand  actionCommand    =new TransCircuitRollbackCommand(resourceIds);
					flowDrive.rollback(actionCommand);
				}					
				return true;					
			} catch (ApplicationException e) {
				// 新流程业务异常时继续按原有方式处理
			}
			catch (Exception e) {
				// Only non-application errors end here with false, without setting
				// achieveWhyFalse; an ApplicationException is swallowed above so the SQL path
				// below runs instead.
				e.printStackTrace();
				return false ;					
			}				 				
		}
		
		//**********************************************************************电路及光路占用状态修改HZ*************************************************************************************************************//
		
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		// routeIds collects route ids of type 10070706 for a version-3 circuit modify rollback and
		// is handed to serOprStateForCNCGrp at the end; ids are joined with no separator.
		String routeIds = "";
		// affectChRouteList remembers route ids before they change, for the version-4 release
		// clean-up and the version-3 optical-road delete.
		ArrayList affectChRouteList = new ArrayList();
		affectChRouteList.clear();
		try {
			// 先处理 受影响的seq电路
			if(!isArchive && getVerFunction("4000", "50").equals("3")
				&& resType == 1007 && mode == 2 ){
				// Runs only for a version-3 circuit rollback in mode 2.
				String getAffectSeqCirsql = "select route_id from trs_circuit_route cir"
							+" where cir.circuit_id=? and cir.delete_state='0' and cir.route_type='10070706'"
							+" order by cir.serial_no";
				if (conn == null) {
					conn = getConnection();
				}	
				pst = conn.prepareStatement(getAffectSeqCirsql);
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				while(rs.next()){
					routeIds += rs.getString("route_id");
				}
				pst.close();rs.close();
			}
			
			// The statements below are built as strings first and run later depending on mode and
			// isArchive; the resType 1008 variants target opt_road and opt_road_his instead of the
			// circuit tables.
			String  portSql_0= "update rme_port set opr_state_id=170001"+
			" where opr_state_id<>170030 and nvl(delete_state,'0')='0'"+
			" and port_id in (select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'"+
			" union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";

			// History check: with a non-zero mode the resource must have a history row, or the
			// change stops with a message.
			String judgeHisSql="select count(*) count from trs_circuit_his where circuit_id=?";
			String portSql="update rme_port set opr_state_id='170001' where port_id in"+
			" (select a_port_id port_id from trs_circuit c where c.delete_state='0' and c.circuit_id=?"+
			" union select c.z_port_id port_id from trs_circuit c where c.delete_state='0' and c.circuit_id=?)";
			// For optical roads the history check reads opt_road_his.
			if(resType == 1008){
				//光路
				judgeHisSql = new StringBuffer().append("select count(*) count from opt_road_his ")
				.append("where opt_road_id=?").toString();
			}

			// Rollback restore set: deleteRecord_1_x and deleteRecord_2 remove current channels
			// and routes, deleteResourceSql the resource row, deleteRecord_3_1 and 3_2_1 to 3_2_3
			// copy history rows back, and 3_2_4 to 3_2_7 delete the history rows.
			String deleteRecord_1_1= "delete from trs_channel_route where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_1_2= "delete from trs_channel where channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_2= "delete from trs_circuit_route where circuit_id =?";

			String deleteResourceSql = "";

			// For optical roads the delete is a PL/SQL block that first clears opt_road_id on
			// channels and ends with its own commit; it binds the id twice.
			if(resType == 1008){
				//光路
				deleteResourceSql = new StringBuffer()
				.append("begin update trs_channel set opt_road_id='' where opt_road_id=?")
				.append(";delete from opt_road where opt_road_id =?;commit;end;")
				.toString();
			}else{
				//txl
				deleteResourceSql = "delete from trs_circuit where circuit_id =?";
			}

			String deleteRecord_3_1="";
			if(resType == 1008){
				//光路
				if(getVerFunction("4000", "50").equals("5")){
					deleteRecord_3_1 =new StringBuffer()
					.append("insert into opt_road (OPT_ROAD_ID,OPT_ROAD_NO,OPT_ROAD_NAME,ALIAS,BEGIN_ROOM_ID,END_ROOM_ID,OPT_PAIR_NUM,PRODUCT_NO,A_TYPE,A_ID,Z_TYPE,Z_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,DELETE_STATE,DELETE_TIME,OPR_CLASS,TERM_DESC,A_EQP_ID,Z_EQP_ID,A_PORT_ID,Z_PORT_ID,SUFFIX,LOAD_LEVEL,DISPATCH_NO,RATE,OPEN_TIME,STOP_TIME,A_CUST_ID,Z_CUST_ID,Z_TERM_DESC,MODIFY_OP,MODIRY_DATE,ALL_SUFFIX,CUST_CIRCUIT_GRADE,USER_TYPE,FROM_REGION_ID,END_REGION_ID,SYS_ID,CUST_USER_ID,Z_CUST_USER_ID,OPT_ROAD_TYPE,BEGIN_POINT_TYPE_ID,END_POINT_TYPE_ID,SUPER_ROAD_ID,SERVICE_SHORT_NAME,ISEXCLUSIVE,BAK_OPT_ROAD_ID,ATOM_ID) " +
					"select OPT_ROAD_ID,OPT_ROAD_NO,OPT_ROAD_NAME,ALIAS,BEGIN_ROOM_ID,END_ROOM_ID,OPT_PAIR_NUM,PRODUCT_NO,A_TYPE,A_ID,Z_TYPE,Z_ID,MNT_STATE_ID,OPR_STATE_ID,NOTES,DELETE_STATE,DELETE_TIME,OPR_CLASS,TERM_DESC,A_EQP_ID,Z_EQP_ID,A_PORT_ID,Z_PORT_ID,SUFFIX,LOAD_LEVEL,DISPATCH_NO,RATE,OPEN_TIME,STOP_TIME,A_CUST_ID,Z_CUST_ID,Z_TERM_DESC,MODIFY_OP,MODIRY_DATE,ALL_SUFFIX,CUST_CIRCUIT_GRADE,USER_TYPE,FROM_REGION_ID,END_REGION_ID,SYS_ID,CUST_USER_ID,Z_CUST_USER_ID,OPT_ROAD_TYPE,BEGIN_POINT_TYPE_ID,END_POINT_TYPE_ID,SUPER_ROAD_ID,SERVICE_SHORT_NAME,ISEXCLUSIVE,BAK_OPT_ROAD_ID,ATOM_ID ")
					.append("from opt_road_his ")
					.append("where opt_road_id=? and nvl(delete_state,'0')='0'")
					.toString();
				}else{
					// Copies every column with select *, so opt_road and opt_road_his must list
					// the same columns in the same order, as must trs_circuit and trs_circuit_his
					// below; version "5" names the optical-road columns instead.
					deleteRecord_3_1= "insert into opt_road select * from opt_road_his where opt_road_id=?"
					+" and nvl(delete_state,'0')='0'";
				}
			}else{
				//txl
				deleteRecord_3_1= "insert into trs_circuit select * from trs_circuit_his where circuit_id=?"
				+" and nvl(delete_state,'0')='0'";
			}

			// Channel and route copies pick history rows through trs_circuit_route_his for this
			// circuit, skipping deleted ones.
			String deleteRecord_3_2_1="insert into trs_channel select ch.* from trs_channel_his ch,trs_circuit_route_his cr where cr.circuit_id=? and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'";
			String deleteRecord_3_2_2="insert into trs_circuit_route select * from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0'";
			String deleteRecord_3_2_3="insert into trs_channel_route select ch.* from trs_channel_route_his ch,trs_circuit_route_his cr where cr.circuit_id=? and ch.channel_id=cr.route_id and nvl(ch.delete_state,'0')='0' and nvl(cr.delete_state,'0')='0'";
			String deleteRecord_3_2_4="delete from trs_channel_route_his where nvl(delete_state,'0')='0' and channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_3_2_5="delete from trs_channel_his where nvl(delete_state,'0')='0' and channel_id in (select route_id from trs_circuit_route_his where circuit_id=?"
			+" and nvl(delete_state,'0')='0')";
			String deleteRecord_3_2_6="delete from trs_circuit_route_his where nvl(delete_state,'0')='0' and circuit_id =?";
			String deleteRecord_3_2_7="";
			if(resType == 1008){
				//光路
				deleteRecord_3_2_7="delete from opt_road_his where nvl(delete_state,'0')='0' and opt_road_id =?";
			}else{
				//txl
				deleteRecord_3_2_7 = "delete from trs_circuit_his where nvl(delete_state,'0')='0' and circuit_id =?";
			}
			// portSql1 sets the restored resource's end ports to 170003, leaving ports in 170030
			// alone.
			String portSql1="";
			if(resType == 1008){
				//光路
				portSql1 = "update rme_port set opr_state_id=170003"+
				" where opr_state_id<>170030 and nvl(delete_state,'0')='0'"+
				" and port_id in (select a_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'"+
				" union select z_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0')";
			}else{
				//txl
				portSql1= "update rme_port set opr_state_id=170003"+
				" where opr_state_id<>170030 and nvl(delete_state,'0')='0'"+
				" and port_id in (select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'"+
				" union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";
			}

			// Sets ports on the current channel routes to 170003 except those in state 170030.
			String portSql_tsr="update rme_port set opr_state_id=170003 where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in " +
			"(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where cir.circuit_id=? " +
					"and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";
			
			//修改相关时隙状态
			String resetTssql="update trs_ts set opr_state_id=170003" +
					" where ts_id in (select chr.route_id from trs_circuit_route cir,trs_channel_route chr where" +
					" cir.circuit_id=? and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0'" +
					" and nvl(chr.delete_state,'0')='0')" +
					" and ts_id not in (select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr" +
					" where cir.circuit_id=? and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0'" +
					" and nvl(chr.delete_state,'0')='0') and nvl(delete_state,'0')='0'";
			//搜寻不在历史中的路由中的端口。 在将它们恢复为在用。
			String portSql_tsr_2= "update rme_port set opr_state_id=170003 where port_id in " +
			"(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where " +
					"cir.circuit_id=? " +
			"and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') " +
			"and port_id not in (select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr " +
					"where cir.circuit_id=?" +
			" and cir.route_id=chr.channel_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0') and nvl(delete_state,'0')='0'";

			// Archive updates: updatetrs_circuit sets the state alone, and the amendSql_ variants
			// also stamp open_time, the modify time or stop_time; optical roads use modiry_date as
			// their modify column.
			String updatetrs_circuit="";
			String amendSql_open="";
			String amendSql_update="";
			String amendSql_stop="";
			String resetPortSql="";
			
			if(resType == 1008){
				//光路
				updatetrs_circuit= "update opt_road set opr_state_id=?"
				+" where nvl(delete_state,'0')='0' and opt_road_id=?";
				
				//开通、修改或停用时同时记录对应时间
				amendSql_open = "update opt_road set opr_state_id=?"
				+ ",open_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and opt_road_id=?";

				amendSql_update = "update opt_road set opr_state_id=?"
				+ ",modiry_date=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and opt_road_id=?";
				
				amendSql_stop = "update opt_road set opr_state_id=?"
				+ ",stop_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and opt_road_id=?";

				resetPortSql = "update rme_port set opr_state_id=170003 where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in " +
					"(select a_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0'" +
							" union select z_port_id port_id from opt_road where opt_road_id=? and nvl(delete_state,'0')='0')";
			}else{
				//txl
				updatetrs_circuit= "update trs_circuit set opr_state_id=?"
				+" where nvl(delete_state,'0')='0' and circuit_id=?";
				
				//开通、修改或停用时同时记录对应时间
				amendSql_open = "update trs_circuit set opr_state_id=?"
				+ ",open_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and circuit_id=?";

				amendSql_update = "update trs_circuit set opr_state_id=?"
				+ ",modify_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and circuit_id=?";	
				
				amendSql_stop = "update trs_circuit set opr_state_id=?"
				+ ",stop_time=to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')"
				+ " where nvl(delete_state,'0')='0' and circuit_id=?";
				
				resetPortSql = "update rme_port set opr_state_id=170003 where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in " +
				"(select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'" +
						" union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";
			}
				
			// Marks every live channel on the resource's current route 170003.
			String updateChannelState = "update trs_channel set opr_state_id=170003 "
			+ "where nvl(delete_state,'0')='0' and channel_id in ("
			+ "select route_id from trs_circuit_route where circuit_id=?"
			+ " and nvl(delete_state,'0')='0')";

			// setPortState_1 sets ports on the current channel routes to 170003, leaving 170030
			// alone.
			String setPortState_1 = "update rme_port set opr_state_id=170003 "
			+ "where opr_state_id<>170030 and nvl(delete_state,'0')='0' and port_id in (select chr.route_id "
			+ "from trs_circuit_route cir,trs_channel_route chr where cir.circuit_id=?"
			+ " and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0'"
			+ " and nvl(chr.delete_state,'0')='0')";

			// releasePortSql_1, releaseChannelSql_1, releasePortSql_2 and releaseTsSql set items
			// left in history to 170001: ports and channels only when in state 170005 or 170040,
			// time slots only when not already 170001 and not on the current route. They run on
			// modify archives.
			String releasePortSql_1 = "";
			if(resType == 1008){
				//光路
				releasePortSql_1 = "update rme_port set opr_state_id=170001 "
				+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0'"
				+ " and port_id in (select a_port_id port_id from opt_road_his where opt_road_id=?"
				+ " and nvl(delete_state,'0')='0'"
				+ " union select z_port_id port_id from opt_road_his where opt_road_id=?"
				+ " and nvl(delete_state,'0')='0')";
			}else{
				//txl
				releasePortSql_1 = "update rme_port set opr_state_id=170001 "
				+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0'"
				+ " and port_id in (select a_port_id port_id from trs_circuit_his where circuit_id=?"
				+ " and nvl(delete_state,'0')='0'"
				+ " union select z_port_id port_id from trs_circuit_his where circuit_id=?"
				+ " and nvl(delete_state,'0')='0')";
			}

			String releaseChannelSql_1 = "update trs_channel set opr_state_id=170001 "
			+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0' and channel_id in ("
			+ "select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0')";
			
			String releasePortSql_2 = "update rme_port set opr_state_id=170001 "
			+ "where (opr_state_id=170005 or opr_state_id=170040) and nvl(delete_state,'0')='0'"
			+ " and port_id in (select chr.route_id from trs_circuit_route_his cir,trs_channel_route_his chr"
			+ " where cir.circuit_id=? and chr.channel_id=cir.route_id"
			+ " and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";
			
			//时隙状态
			String releaseTsSql = "update trs_ts set opr_state_id=170001"
			+ " where ts_id in (select ts.ts_id"	
			+ " from trs_circuit_route_his cirhis,trs_channel_route_his chrhis,trs_ts ts where"
			+ " cirhis.circuit_id=? and "
			+ "chrhis.channel_id=cirhis.route_id and ts.ts_id=chrhis.route_id "
			+ "and nvl(cirhis.delete_state,'0')='0' and nvl(chrhis.delete_state,'0')='0' and ts.opr_state_id<>170001 "
			+ "and ts.ts_id not in (select chr.route_id from trs_circuit_route cir,trs_channel_route chr "
			+ "where cir.circuit_id=? and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0'"
			+ " and nvl(chr.delete_state,'0')='0'" + "))";

			//把被释放的路由中的端口的状态改成"在用".但是排除在用的电路中的端口状态(170003:在用)。
			String setPortState_future1 = "update rme_port set opr_state_id=170003 "
			+ "where opr_state_id<>170030 and nvl(delete_state,'0')='0'"
			+ " and port_id not in "
			+ "(select chr.route_id from trs_circuit_route cir,trs_channel_route chr where "
			+ "cir.circuit_id=? and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0'"
			+ " and nvl(chr.delete_state,'0')='0') and port_id in (select chr.route_id from trs_circuit_route_his cir,"
			+ "trs_channel_route_his chr where cir.circuit_id=? "
			+ "and chr.channel_id=cir.route_id and nvl(cir.delete_state,'0')='0' and nvl(chr.delete_state,'0')='0')";

			// All work below shares this one connection; no commit or rollback is issued here
			// except inside the optical-road delete block, so what persists after a failure part
			// way through depends on how the connection commits.
			if (conn == null) {
				conn = getConnection();
			}

			// Non-zero modes need history: a count of 0 sets a message and returns false before
			// anything changes.
			if (mode != 0) { 
				//先判断是否存在历史数据
				pst = conn.prepareStatement(judgeHisSql);
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				String cncFlag = "";
				if (rs.next()) {
					cncFlag = rs.getString("count");
				}
				pst.close();
				rs.close();
				if (cncFlag.equals("0")) {
					this.achieveWhyFalse = "该资源无历史信息，无法归档！";
					return false;
				}
			} 
			// Version-4 release archive: remember the history route ids so their channels can be
			// logically deleted after the main steps.
			if(isArchive&&mode==1 && getVerFunction("4000", "50").equals("4")){
				//在备电路被释放,这里需要查找出关联的路由
				pst = conn.prepareStatement("select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0'");
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				while (rs.next()) {
					affectChRouteList.add(rs.getString("route_id"));
				}
				pst.close();
				rs.close();
			}
			
			//记录当前的物理路由
			if(!isArchive&&mode==0&& getVerFunction("4000", "50").equals("3")){
				// Version-3 open rollback: remember the current route ids; the first is used when
				// an optical road is deleted below.
				pst = conn.prepareStatement("select route_id from trs_circuit_route where circuit_id=? and nvl(delete_state,'0')='0'");
				pst.setString(1, resourceIds);
				rs = pst.executeQuery();
				while (rs.next()) {// 如果可以找到物理路由
					affectChRouteList.add(rs.getString("route_id"));
				}
				pst.close();
				rs.close();
			}
			
			// Archive path. Order matters: state and time stamps first, then end ports and
			// channels, then ports and NEs of the old route are freed before those of the new
			// route are occupied, so an item on both routes ends up occupied, and only then is
			// history deleted.
			if (isArchive) {// 归档执行下列命令
				
				// The state passed in, or the one setOprStateUniversal chose, is written first.
				pst = conn.prepareStatement(updatetrs_circuit);
				pst.setString(1, oprState);
				pst.setString(2, resourceIds);
				pst.executeUpdate();
				pst.close();

				String amendSql;
				// mode 0 stamps open_time, mode 2 the modify time, and any other mode stop_time.
				if(mode == 0){
					amendSql = amendSql_open;
				}else if(mode == 2){
					amendSql = amendSql_update;
				}else{
					amendSql = amendSql_stop;
				}
				pst = conn.prepareStatement(amendSql);
				pst.setString(1, oprState);
				pst.setString(2, resourceIds);
				pst.executeUpdate();
				pst.close();
				// End ports are re-occupied unless the resource is being released (mode 1).
				if(mode != 1){
					pst = conn.prepareStatement(resetPortSql);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				pst = conn.prepareStatement(updateChannelState);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
				// Not a release: occupy ports on the current route, free ports and NEs listed in
				// the history route, then occupy those on the current route.
				if(mode != 1){
					pst = conn.prepareStatement(setPortState_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					//释放历史路由中的端口
					pst = conn.prepareStatement("update rme_port set opr_state_id=170001 where delete_state='0' and port_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					//释放历史路由中的网元
					pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170001 where delete_state='0' and trs_ne_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					//修改后重新占用
					pst = conn.prepareStatement("update rme_port set opr_state_id=170003 where delete_state='0' and port_id in" +
							" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170003 where delete_state='0' and trs_ne_id in" +
							" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// Release: free channels, ports and NEs of the history route; the current route's
				// items are not touched here.
				if(mode == 1){
					//释放时把路由中的SDH资源也释放掉
					pst = conn.prepareStatement("update trs_channel set opr_state_id=170001 " +
							"where channel_id in (select route_id from trs_circuit_route_his where circuit_id=? and nvl(delete_state,'0')='0') and nvl(delete_state,'0')='0'");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement("update rme_port set opr_state_id=170001 where delete_state='0' and port_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170001 where delete_state='0' and trs_ne_id in" +
							" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// Version-3 circuit releases also mark the current route deleted. The type is read
				// from characters 4 to 7 of the id: for "000110070000000010013192" substring(4,8)
				// is "1007".
				if(mode == 1 && isArchive && getVerFunction("4000", "50").equals("3") && resourceIds.substring(4, 8).equals("1007")){
					//电路被释放,需要删除对应的路由
					pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=?");
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// Modify archive: free history-only end ports, channels, ports and time slots,
				// then set ports found in history but not on the current route to 170003.
				if(mode == 2){
					pst = conn.prepareStatement(releasePortSql_1);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(releaseChannelSql_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(releasePortSql_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(releaseTsSql);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(setPortState_future1);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();
				}

				// 删除历史内容。
				pst = conn.prepareStatement(deleteRecord_3_2_4);
				// Archiving ends by deleting history rows in dependency order: channel routes,
				// channels, circuit routes, then the resource's own history row.
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement(deleteRecord_3_2_5);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement(deleteRecord_3_2_6);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement(deleteRecord_3_2_7);
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
			} else {// 恢复历史前执行下列SQL
				
				//释放当前路由中的端口
				pst = conn.prepareStatement("update rme_port set opr_state_id=170001 where delete_state='0' and port_id in" +
						" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
				// Rollback path: free ports and NEs on the current route, then occupy those on the
				// history route that will be restored.
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170001 where delete_state='0' and trs_ne_id in" +
						" (select route_id from trs_circuit_route where circuit_id=? and delete_state='0')");
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
				
				//恢复后重新占用
				pst = conn.prepareStatement("update rme_port set opr_state_id=170003 where delete_state='0' and port_id in" +
						" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();

				pst = conn.prepareStatement("update trs_trs_ne set opr_state_id=170003 where delete_state='0' and trs_ne_id in" +
						" (select route_id from trs_circuit_route_his where circuit_id=? and delete_state='0')");
				pst.setString(1, resourceIds);
				pst.executeUpdate();
				pst.close();
				
				// A non-zero mode rollback restores history; a mode 0 rollback cancels a new
				// resource instead.
				if(mode != 0){
					if(mode == 2){
						// A modify rollback first resets time slots and ports used now but absent
						// from history, so they are not left occupied after the restore.
						pst = conn.prepareStatement(resetTssql);
						pst.setString(1, resourceIds);
						pst.setString(2, resourceIds);
						pst.executeUpdate();
						pst.close();
						
						pst = conn.prepareStatement(portSql_tsr_2);
						pst.setString(1, resourceIds);
						pst.setString(2, resourceIds);
						pst.executeUpdate();
						pst.close();
					}

					// 删除当前路由再将历史信息copy进去。
					pst = conn.prepareStatement(deleteRecord_1_1);
					// Delete current channel routes and channels named in history and all current
					// circuit routes, free the end ports, delete the resource row, copy the
					// history rows back and delete them from history; the deletes come first so
					// restored rows replace the current ones rather than sitting beside them.
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_1_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					// End ports are read from the current resource row, so this runs before that
					// row is deleted.
					pst = conn.prepareStatement(portSql);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteResourceSql);
					pst.setString(1, resourceIds);
					// Only the optical-road block has a second placeholder.
					if(resType == 1008){
						pst.setString(2, resourceIds);
					}
					pst.executeUpdate();
					pst.close();

					// The resource row is copied back from history after the current one is gone.
					pst = conn.prepareStatement(deleteRecord_3_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_1);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_2);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_3);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_4);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_5);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_6);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(deleteRecord_3_2_7);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();

					//电路资源恢复
					pst = conn.prepareStatement(portSql1);
					// After the restore, end ports and route ports of the restored resource are
					// set to 170003.
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(portSql_tsr);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
				} else {
					// Open rollback: set the given state, free the end ports, mark route channels
					// 170003, then remove the resource in the way the version requires.
					pst = conn.prepareStatement(updatetrs_circuit); // 执行开通语句，更新状态。
					pst.setString(1, oprState);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					// portSql_0 frees the end ports of the cancelled resource, leaving 170030
					// alone.
					pst = conn.prepareStatement(portSql_0);
					pst.setString(1, resourceIds);
					pst.setString(2, resourceIds);
					pst.executeUpdate();
					pst.close();

					pst = conn.prepareStatement(updateChannelState);
					pst.setString(1, resourceIds);
					pst.executeUpdate();
					pst.close();
					
					// Version 4 logically deletes channel routes, channels and circuit routes,
					// clears the circuit's endpoints, removes any earlier deleted circuit whose
					// number is this one plus "_del", then renames this one with "_del"; the
					// earlier copy goes first so the renamed row does not duplicate it.
					if(getVerFunction("4000", "50").equals("4")){
						//逻辑删除路由信息
						pst = conn.prepareStatement("update trs_channel_route chr set chr.delete_state='1',chr.delete_time=sysdate where chr.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id=? and nvl(cir.delete_state,'0')='0') and nvl(chr.delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						pst = conn.prepareStatement("update trs_channel ch set ch.delete_state='1',ch.delete_time=sysdate where ch.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id=? and nvl(cir.delete_state,'0')='0') and nvl(ch.delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=? and nvl(delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//清空资源信息
						pst = conn.prepareStatement("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='',a_id='',z_id='',begin_room_id='',end_room_id='' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//如果这个名称的已删除电路已经存在，则删除
						pst = conn.prepareStatement("delete from trs_circuit c where c.delete_state = '1'"+
															" and c.circuit_no=(select cc.circuit_no from trs_circuit cc where cc.delete_state = '0' and cc.circuit_id = ?) || '_del'");
						pst.setString(1, resourceIds);
						pst.executeUpdate();
						pst.close();
						
						//修改delete_state，修改电路编号
						pst = conn.prepareStatement("update trs_circuit set delete_state='1',circuit_no=circuit_no||'_del' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
					}
					// Versions "5" and "3" do the same without touching channels and channel
					// routes, and append "_del" to the name as well as the number.
					if(getVerFunction("4000", "50").equals("5") || getVerFunction("4000", "50").equals("3")){
						pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=? and nvl(delete_state,'0')='0'");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//清空资源信息
						pst = conn.prepareStatement("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='',a_id='',z_id='',begin_room_id='',end_room_id='' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						//如果这个名称的已删除电路已经存在，则删除
						pst = conn.prepareStatement("delete from trs_circuit c where c.delete_state = '1'"+
															" and c.circuit_no=(select cc.circuit_no from trs_circuit cc where cc.delete_state = '0' and cc.circuit_id = ?) || '_del'");
						pst.setString(1, resourceIds);
						pst.executeUpdate();
						pst.close();
						//修改delete_state，修改电路编号及名称
						pst = conn.prepareStatement("update trs_circuit set delete_state='1',circuit_no=circuit_no||'_del',circuit_name=circuit_name||'_del' where circuit_id=?");
						pst.setString(1, resourceIds);
						pst.execute();
						pst.close();
						
						// Version-3 optical roads: clear the route, send a logic_delete request
						// for trs_channel built around the first remembered route id through
						// TransActionIfTrueImpl, and mark the opt_road row deleted. With no
						// remembered route the request carries an empty id.
						if(getVerFunction("4000", "50").equals("3") && resourceIds.substring(4, 8).equals("1008")){
							String routeId = "";
							if(affectChRouteList.size() > 0){
								routeId = (String)affectChRouteList.get(0);
							}
							//光路被释放，清除路由
							pst = conn.prepareStatement("update trs_circuit_route set delete_state='1' where circuit_id=?");
							pst.setString(1, resourceIds);
							pst.execute();
							pst.close();
							//删除下面的路由信息
							
							Element inputFirst = TransXMLUtils.getInput("<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
							"<operation><input maintype=\"logic_delete\" subtype=\"trs_channel\">"+
							"<if>"+
							"<param id=\"1\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"2\" value=\""+routeId+"\" type=\"string\"/>"+
							"</if>"+
							"<action>"+
							"<param id=\"1\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"2\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"3\" value=\""+routeId+"\" type=\"string\"/>"+
							"<param id=\"4\" value=\""+routeId+"\" type=\"string\"/>"+
							"</action>"+
							"</input></operation>");

							//提交消息得到响应中间件消息
							Document doc = inputFirst.getOwnerDocument();
							TransActionIfTrueImpl ifTrue = new TransActionIfTrueImpl();
							// The reply's result attribute is read but does not change the
							// outcome.
							NodeList outnodelistFirst = ifTrue.performService(inputFirst,doc).getChildNodes();
							Element op             = (Element)outnodelistFirst.item(0);
							op.getAttribute("result");
							
							pst = conn.prepareStatement("update opt_road set delete_state='1',delete_time=sysdate where opt_road_id=?");
							pst.setString(1, resourceIds);
							pst.execute();
							pst.close();
						}
					}
				}
			}

			// 新司控在备电路被释放时需要更新路由资源
			if (isArchive && mode == 1
					&& getVerFunction("4000", "50").equals("4")) {

				// Version-4 release: for each remembered history route id, logically delete its
				// channel routes and channel and clear the circuit's endpoint fields; the endpoint
				// update repeats on each pass.
				for(int i=0; i<affectChRouteList.size(); i++){
					String updateRouteSql = new StringBuffer()
							.append("update trs_channel_route set delete_state='1',delete_time=sysdate where channel_id=?")
							.append(" and nvl(delete_state,'0')='0'").toString();

					pst = conn.prepareStatement(updateRouteSql);
					pst.setString(1, (String) affectChRouteList.get(i));
					pst.execute();
					pst.close();
					
					String updateChannelSql = new StringBuffer()
						.append("update trs_channel set delete_state='1',delete_time=sysdate where channel_id=?")
						.toString();
					
					pst = conn.prepareStatement(updateChannelSql);
					pst.setString(1, (String) affectChRouteList.get(i));
					pst.execute();
					pst.close();
					
					//修改资源信息
					String updateTCSql = new StringBuffer()
						.append("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='' where circuit_id=?")
						.toString();
					
					pst = conn.prepareStatement(updateTCSql);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
					
				}
				
			}
			
			//释放时，资源需要清空
			if(isArchive && mode == 1){
				// Any release archive frees the end ports and then clears the endpoint port and NE
				// fields; the port lookup needs those fields, which is why it comes first.
				String rmPort = "update rme_port set opr_state_id='170001' where delete_state='0' and port_id " +
					"in (select a_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0' " +
							"union select z_port_id port_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0')";
				pst = conn.prepareStatement(rmPort);
				pst.setString(1, resourceIds);
				pst.setString(2, resourceIds);
				pst.execute();
				pst.close();
				
				//更新电路的端口信息
				String updateTC = new StringBuffer()
				.append("update trs_circuit set a_trs_ne_id='',z_trs_ne_id='',a_port_id='',z_port_id='' where circuit_id=?")
				.toString();
				pst = conn.prepareStatement(updateTC);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
			}
			
			// Circuits: clear atom_id, clear dispatch_no on rollback, re-mark route channels
			// 170003 unless released or the ("3004","10001") switch is "7", and flag version-4
			// circuits given state 170012 as backups.
			if(resType == 1007){
				//电路相关处理
				String updateAtomid = new StringBuffer().append("update trs_circuit set atom_id='' where circuit_id=?")
				.toString();
				pst = conn.prepareStatement(updateAtomid);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
				//如果是取消，清空电路的批次号
				if(!isArchive){
					String updateDispatchNo = new StringBuffer().append("update trs_circuit set dispatch_no='' where circuit_id=?")
					.toString();
					pst = conn.prepareStatement(updateDispatchNo);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
				if(mode != 1 && !getVerFunction("3004", "10001").equals("7")){
					String resetChannelState = "update trs_channel set opr_state_id=170003 "
					+ "where nvl(delete_state,'0')='0' and channel_id in ("
					+ "select route_id from trs_circuit_route where circuit_id=?"
					+ " and nvl(delete_state,'0')='0')";
					pst = conn.prepareStatement(resetChannelState);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
				//如果是新的备保护电路则标识设置为备保护电路
				if(oprState.equals("170012") && getVerFunction("4000", "50").equals("4")){
					pst = conn.prepareStatement("update trs_circuit set if_backup='1' where circuit_id=?");//设置为备电路
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
				
			}else{
				//光路相关处理
				String updateAtomid = new StringBuffer().append("update opt_road set atom_id='' where opt_road_id=?")
				.toString();
				pst = conn.prepareStatement(updateAtomid);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
				String deleteCirCBRecord = new StringBuffer().append("delete from pub_dispatch_design_record where road_id=?")
				.toString();
				pst = conn.prepareStatement(deleteCirCBRecord);
				pst.setString(1, resourceIds);
				pst.execute();
				pst.close();
				
				//如果是取消，清空光路的批次号
				if(!isArchive){
					String updateDispatchNo = new StringBuffer().append("update opt_road set dispatch_no='' where opt_road_id=?")
					.toString();
					pst = conn.prepareStatement(updateDispatchNo);
					pst.setString(1, resourceIds);
					pst.execute();
					pst.close();
				}
				
			}
			
			if(mode == 0){
				try {
					if(conn == null){
						conn = getConnection();
					}
					boolean isBackToOld = false;
					String Sql         = "select action from pub_function_conf where speciality_id=50 and function_id='10070013'";
					pst                = conn.prepareStatement(Sql);
					rs                 = pst.executeQuery();
					
					while (rs.next()) 
					{
						if(rs.getString("action")!=null && !rs.getString("action").equals("") && rs.getString("action").equals("1")){
							isBackToOld = true;
						}
					}
					pst.close();rs.close();
					//如果这条路由是备保护路由，则把路由状态改为170024
					if(isBackToOld){
						Sql = new StringBuffer().append("select ISBAK from trs_circuit c where c.delete_state='0' and c.circuit_id=?")
						.append(" union ").append("select ISBAK from opt_road o where o.delete_state='0' and o.opt_road_id=?")
						.toString();
						
						pst = conn.prepareStatement(Sql);
						pst.setString(1, resourceIds);
						pst.setString(2, resourceIds);
						rs  = pst.executeQuery();
						while (rs.next()) 
						{
							if(rs.getString("ISBAK")==null || rs.getString("ISBAK").equals("") || !rs.getString("ISBAK").equals("10071438")){//这种情况下不处理
								
							}else{
								pst = conn.prepareStatement(new StringBuffer()
									.append("update trs_channel set opr_state_id='170024' where channel_id in (select cir.route_id from trs_circuit_route cir where cir.delete_state='0' and cir.circuit_id=?")
									.append(")"
								).toString());
								pst.setString(1, resourceIds);
								pst.executeUpdate();
							}
						}
						pst.close();rs.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(getVerFunction("4000", "50").equals("3") && resType == 1007 && mode == 2 ){
				if(!isArchive){
					new UniversalServiceDAOOracle().serOprStateForCNCGrp(resourceIds, routeIds, "2");
				}else{
					new UniversalServiceDAOOracle().serOprStateForCNCGrp(resourceIds, routeIds, "1");
				}
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			this.achieveWhyFalse = TransConstants.transInfo_0418;
			return false;
		} finally {
			cleanUp(conn, null, pst, rs);
		}
	}
    
    public boolean setOprState(String circuit_id,int opr_state_id)
    {
        
        if(circuit_id == null||circuit_id.equals(""))
        {
            return false;
        }
        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs   = null;
        int ret        = 0 ;
        int ret1       = 0 ;
        int redRet     = 1 ;
        String sql = "update trs_channel cha set cha.opr_state_id=? where cha.channel_id in (select cr.route_id from trs_circuit_route cr where cr.circuit_id=? and nvl(cr.delete_state,'0')='0') and nvl(cha.delete_state,'0')='0'";
        String sql1 = "update trs_circuit set opr_state_id=? ,modify_time=sysdate where  circuit_id=? ";
        try
        {
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            int i = 1;
            ps.setInt(i++,opr_state_id);
            ps.setString(i++,circuit_id);
            ret = ps.executeUpdate();
            cleanUp(connection, null, ps, rs);
            connection = getConnection();
            ps = connection.prepareStatement(sql1);
            i = 1;
            ps.setInt(i++,opr_state_id);
            ps.setString(i++,circuit_id);            
            ret1 = ps.executeUpdate();
            if(ret1 == 1 && ret == 1)
            {
                redRet = 1;
            }
            else
            {
                redRet = 0;
            }
        }
        catch (Exception e)
        {
            redRet = 0;
            e.printStackTrace();
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return  true;
    }
    
    /**
     * 格式化trs_circuit表中的起止点字段
     */
    public String update_trs_circuit(String circuit_id_pre,int n_count)
    {
        String ret_str  = "";
        int    n_noCount = 0 ;
        Connection connection = null;
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        try
        {
            String route_id_arry[]   = null;
            String serial_id_arry[]  = null;
            String route_id   = "";
            String serial_id  = "";
            String circuit_id_pre_tmp = "";
            String filterPre = "";
            ArrayList route_id_list = new ArrayList();
            ArrayList serial_id_list = new ArrayList();
            FileOutputStream fout = new FileOutputStream("c:\\trs_circuit_update_java.txt");
            if(!circuit_id_pre.equalsIgnoreCase("-1"))
            {
                filterPre = " and cir.circuit_id >= ? ";
            }
            String sql_query_tmp = "select cir.circuit_id,cir.route_id,cir.serial_no from trs_circuit c,trs_circuit_route cir where c.circuit_id=cir.circuit_id  "+filterPre+"and nvl(c.delete_state,'0')='0' and nvl(cir.delete_state,'0')='0' order by cir.circuit_id,cir.serial_no";
            connection = getConnection();
            ps1 = connection.prepareStatement(sql_query_tmp);
            if(!circuit_id_pre.equalsIgnoreCase("-1"))
            {
                ps1.setString(1,circuit_id_pre);
            }
            rs1 = ps1.executeQuery();
                     
            while(rs1.next())
            {
                if(!circuit_id_pre_tmp.equalsIgnoreCase("") && !circuit_id_pre_tmp.equalsIgnoreCase(rs1.getString("circuit_id")) && route_id_list.size() >0 && serial_id_list.size()>0)
                {
                    route_id_arry = (String[])route_id_list.toArray(new String[0]);
                    serial_id_arry = (String[])serial_id_list.toArray(new String[0]);
                    update_one_trs_circuit(circuit_id_pre_tmp,route_id_arry,serial_id_arry);
                    n_noCount++;
                    route_id_list.clear();
                    serial_id_list.clear();
                }
                circuit_id_pre_tmp = nvl_String(rs1.getString("circuit_id"),"");
                if(n_noCount >= n_count)
                {
                    return circuit_id_pre_tmp;
                }
                route_id = nvl_String(rs1.getString("route_id"),"");
                route_id_list.add(route_id);
                serial_id = nvl_String(rs1.getString("serial_no"),"");
                serial_id_list.add(serial_id);
            }
            
            route_id_arry = (String[])route_id_list.toArray(new String[0]);
            serial_id_arry = (String[])serial_id_list.toArray(new String[0]);        
            
            fout.write(new StringBuffer().append(update_one_trs_circuit(circuit_id_pre_tmp,route_id_arry,serial_id_arry)).append("\n").toString().getBytes());
            route_id_list.clear();
            serial_id_list.clear();
            fout.close();
            ret_str = "0";
            
         }
         catch (Exception e)
         {
             e.printStackTrace();
             ret_str = "";
         }
         finally
         {
             cleanUp(connection, null, ps1, rs1);
         }    
         return ret_str;
    }
    
    private String update_one_trs_circuit(String circuitId,String[] begin_room_id,String[] end_room_id)
    {
        String ret_str    = "";
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
    
    
        try
        {
            cirPropertiesList = new ArrayList();
            connection = getConnection();
            for(int i=0;i<begin_room_id.length;i++)
            {
                getChaRouteAllTypeForCirHZ(begin_room_id[i],end_room_id[i]);
            }
            
            CirProperties[] cirArry = (CirProperties[])cirPropertiesList.toArray(new CirProperties[0]);
    
            if(cirArry.length<=0)
            {
                return "";
            }    
            
            //电路内只有一个节点时，按trs_trs_ne所在机房调整起止方向
            if(cirArry.length == 1)
            {
                String trs_ne_id;
                if(cirArry[0].a_trs_ne_id !=null && !cirArry[0].a_trs_ne_id.equalsIgnoreCase(""))
                {
                    trs_ne_id = cirArry[0].a_trs_ne_id;
                }
                else
                {
                    trs_ne_id = cirArry[0].z_trs_ne_id;
                }
                ret_str = "select room_id from trs_trs_ne where trs_ne_id=? and nvl(delete_state,'0')='0'";
                ps = connection.prepareStatement(ret_str);
                ps.setString(1, trs_ne_id);
                rs = ps.executeQuery();
                if(rs.next())
                {
                    if(!nvl_String(rs.getString("room_id"),"").equalsIgnoreCase(cirArry[0].a_room_id))
                    {
                        String tmp_str = "";
                        tmp_str = cirArry[0].a_room_id;
                        cirArry[0].a_room_id = cirArry[0].z_room_id;
                        cirArry[0].z_room_id = tmp_str;
                        tmp_str = cirArry[0].a_stat;
                        cirArry[0].a_stat = cirArry[0].z_stat;
                        cirArry[0].z_stat = tmp_str;
                        tmp_str = cirArry[0].a_ne_id;
                        cirArry[0].a_ne_id = cirArry[0].z_ne_id;
                        cirArry[0].z_ne_id = tmp_str;
                    }
                }
            }
            else        //采用分段调整的方式进行调整
            {
                int start_node = 0;
                int end_node   = 0;
                String circuit_id = cirArry[0].serial;
                for(int i = 0;i<cirArry.length;i++)
                {
                    if(!circuit_id.equalsIgnoreCase(cirArry[i].serial))
                    {
                        start_node = i;
                        break;
                    }
                }
                circuit_id = cirArry[start_node].serial;
                end_node = cirArry.length;
                for(int i = start_node;i<cirArry.length;i++)
                {
                    if(!circuit_id.equalsIgnoreCase(cirArry[i].serial))
                    {
                        end_node = i;
                        break;
                    }            
                }
                end_node--;
                
                //首段交换
                if(cirArry[0].a_stat.equalsIgnoreCase(cirArry[start_node].a_stat) || cirArry[0].a_stat.equalsIgnoreCase(cirArry[end_node].z_stat))
                {
                    exchangeChaRouteForCirHZ(cirArry,0,start_node-1);
                }
                //后续各段交换
                for(int i=start_node;i<cirArry.length;i=end_node+1)
                {
                    circuit_id = cirArry[i].serial;
                    end_node = cirArry.length;
                    for(int j=i;j<cirArry.length;j++)
                    {
                        if(circuit_id!= cirArry[j].serial)
                        {
                            end_node = j-1;
                            break;
                        }            
                    }
                    if(end_node == cirArry.length)
                    {
                        end_node = cirArry.length-1;
                    }
                    if(!cirArry[i-1].z_stat.equalsIgnoreCase(cirArry[i].a_stat))
                    {
                        exchangeChaRouteForCirHZ(cirArry,i,end_node);
                    }
                }             
            }
    
            for(int i=0;i<cirArry.length;i++)
            {
                if(cirArry[i].a_room_id == null)
                {
                    cirArry[i].a_room_id = "";
                }
                if(cirArry[i].z_room_id == null)
                {
                    cirArry[i].z_room_id = "";
                }        
                if(cirArry[i].a_ne_id == null)
                {
                    cirArry[i].z_ne_id = "";
                }
                if(cirArry[i].a_port_id == null)
                {
                    cirArry[i].a_port_id = "";
                }        
                if(cirArry[i].z_port_id == null)
                {
                    cirArry[i].z_port_id = "";
                }                                                                    
                if(cirArry[i].a_trs_ne_id == null)
                {
                    cirArry[i].a_trs_ne_id = "";
                }            
                if(cirArry[i].z_trs_ne_id == null)
                {
                    cirArry[i].z_trs_ne_id = "";
                }            
            }
                            
            ret_str = new StringBuffer().append("update trs_circuit set begin_room_id=?")
                                        .append(",end_room_id=?")
                                        .append(",").append("a_id=?").append(",z_id=?")
                                        .append(",").append("a_trs_ne_id=?").append(",z_trs_ne_id=?")
                                        .append(",").append("a_port_id=?").append(",z_port_id=?")
                                        .append(",").append("modify_time=sysdate ").append("where circuit_id=?").toString();
            ps = connection.prepareStatement(ret_str);
            int idx = 1;
            ps.setString(idx++, cirArry[0].a_room_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_room_id);
            ps.setString(idx++, cirArry[0].a_ne_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_ne_id);
            ps.setString(idx++, cirArry[0].a_trs_ne_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_trs_ne_id);
            ps.setString(idx++, cirArry[0].a_port_id);
            ps.setString(idx++, cirArry[cirArry.length-1].z_port_id);
            ps.setString(idx++, circuitId);
            ps.executeUpdate();
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            String err_str = "异常";
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
        return ret_str;
    }   
    
    //根据波道查询其复用段节点，并按端口所在机房补齐末尾节点的端口及trs网元
    private void getChaRouteAllTypeForCirHZ(String begin_room_id,String end_room_id)
    {
        String sql = "";
        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs = null;
        
        try 
        {
            String parentType = "";
            CirProperties[]  cir = null;
            sql = new StringBuffer().append("select ts.parent_id from trs_channel_route chr,trs_ts ts where chr.channel_id=?")
                                    .append(" and nvl(chr.delete_state,'0')='0' and nvl(ts.delete_state,'0')='0' and chr.route_id=ts.ts_id").toString();
                  
                        
            connection = getConnection();
            ps = connection.prepareStatement(sql);
            ps.setString(1, begin_room_id);
            rs = ps.executeQuery();
            if(rs.next())
            {
                parentType = nvl_String(rs.getString("parent_id"),"");
                //父对象类型为1003时按本波道查询，否则按父对象查询
                if(parentType.substring(4,8).equalsIgnoreCase("1003"))
                {
                    getChaRouteCommForCirHZ(begin_room_id,end_room_id);
                }
                else
                {
                    getChaRouteCommForCirHZ(parentType,end_room_id);
                }
                if(cirPropertiesList.size()<=0)
                {
                    return;
                }
                
                cir = (CirProperties[])cirPropertiesList.toArray(new CirProperties[0]);
                String tmp_circuit_id = cir[cirPropertiesList.size()-1].serial;
                int n = 0;
                CirProperties tmp_cir = cir[(cir.length - 1)];
                ArrayList tmp_list = new ArrayList();
                for(int i= 0;i<cir.length;i++)
                {
                    tmp_list.add(cir[i]);
                    if(cir[i].serial == tmp_circuit_id)
                    {
                        n = i;
                        break;
                    }
                }
                //保证最末尾的trs_node的A,Z端是齐全的，需要记录相关信息，其余的不需要。
                cir = (CirProperties[])tmp_list.toArray(new CirProperties[0]);            
                cir[n].z_stat = tmp_cir.z_stat;
                cir[n].z_room_id = tmp_cir.z_room_id;        
                cir[n].z_ne_id = tmp_cir.z_ne_id;        
    
                //查询该波道所连接的端口及trs网元
                cleanUp(connection, null, ps, rs);
                sql = new StringBuffer().append("select p.port_id,u.a_res_id trs_ne_id,m.room_id,chr.serial_no from trs_channel_route chr,rme_port p,rme_res_union u,trs_trs_ne m where chr.channel_id=?").append(" and nvl(chr.delete_state,'0')='0' ")
                      .append("and nvl(p.delete_state,'0')='0'  and nvl(u.delete_state,'0')='0' ")
                      .append("and nvl(m.delete_state,'0')='0' ").append("and chr.route_id=p.port_id and p.card_id=u.z_res_id(+) and u.a_res_id=m.trs_ne_id(+) order by chr.serial_no ").toString();
                connection = getConnection();
                ps = connection.prepareStatement(sql);
                ps.setString(1, begin_room_id);
                rs = ps.executeQuery();            
                ArrayList portIdArrayList = new ArrayList();
                ArrayList trsNeIdArrayList = new ArrayList();
                ArrayList serialNoArrayList = new ArrayList();
                ArrayList roomIdArrayList = new ArrayList();
                while(rs.next())
                {
                    portIdArrayList.add(nvl_String(rs.getString("port_id"),""));
                    trsNeIdArrayList.add(nvl_String(rs.getString("trs_ne_id"),""));
                    serialNoArrayList.add(nvl_String(rs.getString("serial_no"),""));
                    roomIdArrayList.add(nvl_String(rs.getString("room_id"),""));
                }
                String[] serialNoArray = (String[])serialNoArrayList.toArray(new String[0]);
                String[] portIdArray   = (String[])portIdArrayList.toArray(new String[0]);
                String[] trsNeIdArray  = (String[])trsNeIdArrayList.toArray(new String[0]);
                String[] roomIdArray   = (String[])roomIdArrayList.toArray(new String[0]);            
                if(portIdArrayList.size() == 1)
                {
                    String tmp_room_id = roomIdArray[0];
                    if(tmp_room_id.equalsIgnoreCase(cir[n].a_room_id))
                    {
                        cir[n].a_port_id = portIdArray[0];
                        cir[n].a_trs_ne_id = trsNeIdArray[0];
                    }
                    if(tmp_room_id.equalsIgnoreCase(cir[n].z_room_id))
                    {
                        cir[n].z_port_id = portIdArray[0];
                        cir[n].z_trs_ne_id = trsNeIdArray[0];
                    }
                }
                if(portIdArrayList.size() == 2)
                {
                    String tmp_room_id;
                    String tmp_room_id_1;
                    tmp_room_id = roomIdArray[0];
                    tmp_room_id_1 = roomIdArray[1];
                    if(tmp_room_id.equalsIgnoreCase(cir[n].a_room_id) && tmp_room_id_1.equalsIgnoreCase(cir[n].z_room_id))
                    {
                        cir[n].a_port_id = portIdArray[0];
                        cir[n].a_trs_ne_id = trsNeIdArray[0];
                        cir[n].z_port_id = portIdArray[1];
                        cir[n].z_trs_ne_id = trsNeIdArray[1];
                    }
                    if(tmp_room_id.equalsIgnoreCase(cir[n].z_room_id) && tmp_room_id_1.equalsIgnoreCase(cir[n].a_room_id))
                    {
                        cir[n].a_port_id = portIdArray[1];
                        cir[n].a_trs_ne_id = trsNeIdArray[1];
                        cir[n].z_port_id = portIdArray[0];
                        cir[n].z_trs_ne_id = trsNeIdArray[0];
                    }
                }
                cirPropertiesList.clear();
                for(int i = 0;i<cir.length;i++)
                {
                    cirPropertiesList.add(cir[i]);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }    
    }
    private void getChaRouteCommForCirHZ(String beginTrsneId,String endRoomId)
    {
        Connection connection = null;
        PreparedStatement ps  = null;
        ResultSet rs  = null;
        //查询复用段节点并调整其方向
        String sql = "";
        try
        {
            List nodeList = new ArrayList();        
            CirProperties tmp_node = null;
            sql = new StringBuffer().append("select distinct na.ne_id a_ne_id,nz.ne_id z_ne_id,ra.room_id a_room_id,sa.china_name a_stat,rz.room_id z_room_id,sz.china_name z_stat,chr.serial_no from trs_channel_route chr,trs_seg seg,trs_ts ts,spc_station sa,spc_station sz,spc_room ra,spc_room rz,trs_ne na,trs_ne nz")
                  .append(" where chr.channel_id=?").append(" and nvl(chr.delete_state,'0')='0'")
                  .append(" and nvl(seg.delete_state,'0')='0'")                                                                                                                      
                  .append(" and nvl(ts.delete_state,'0')='0'").append(" and nvl(sa.delete_state,'0')='0'")                                                                                      
                  .append(" and nvl(sz.delete_state,'0')='0'").append(" and nvl(ra.delete_state,'0')='0'")
                  .append(" and nvl(rz.delete_state,'0')='0'").append(" and nvl(na.delete_state,'0')='0'")                                                                   
                  .append(" and nvl(nz.delete_state,'0')='0'")         
                  .append(" and ts.ts_id=chr.route_id and seg.seg_id=ts.parent_id and seg.a_id=na.ne_id and ra.room_id=na.room_id and sa.station_id=ra.station_id and seg.z_id=nz.ne_id and rz.room_id=nz.room_id and sz.station_id=rz.station_id")
                  .append(" order by chr.serial_no").toString();
                  connection = getConnection();
                  ps = connection.prepareStatement(sql);
                  ps.setString(1, beginTrsneId);
                  rs = ps.executeQuery();
                  while(rs.next())
                  {
                      tmp_node = new CirProperties();
                      tmp_node.serial = endRoomId;
                      tmp_node.a_ne_id = nvl_String(rs.getString("a_ne_id"),"");
                      tmp_node.a_room_id = nvl_String(rs.getString("a_room_id"),"");
                      tmp_node.a_stat = nvl_String(rs.getString("a_stat"),"");
                      tmp_node.z_ne_id = nvl_String(rs.getString("z_ne_id"),"");
                      tmp_node.z_room_id = nvl_String(rs.getString("z_room_id"),"");
                      tmp_node.z_stat = nvl_String(rs.getString("z_stat"),"");            
                      nodeList.add(tmp_node);
                  }            
                  CirProperties[] nodeArray= (CirProperties[])nodeList.toArray(new CirProperties[0]);
                  //复用段方向调整
                  //首段
                  if(nodeArray.length>1)
                  {
                      if(nodeArray[0].a_stat.equalsIgnoreCase(nodeArray[1].a_stat) || nodeArray[0].a_stat.equalsIgnoreCase(nodeArray[1].z_stat))
                      {
                          exchangeChaRouteNodeForCirHZ(nodeArray[0],nodeArray[0]);
                      }
                  }
                  //到了2以后的复用段，判断是否站点流向是单向的
                  for(int i =1;i<nodeArray.length;i++)
                  {
                      if(!nodeArray[i].a_stat.equalsIgnoreCase(nodeArray[i-1].z_stat))
                      {
                          exchangeChaRouteNodeForCirHZ(nodeArray[i],nodeArray[i]);
                      }                
                  }
                  for(int i=0;i<nodeArray.length;i++)
                  {
                      cirPropertiesList.add(nodeArray[i]);
                  }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            cleanUp(connection, null, ps, rs);
        }
    }
    private void exchangeChaRouteNodeForCirHZ(CirProperties one_node, CirProperties two_node)
    {
        String tmp_str = "";
        tmp_str = one_node.a_room_id;
        one_node.a_room_id = two_node.z_room_id;
        two_node.z_room_id = tmp_str;
        tmp_str = one_node.a_stat;
        one_node.a_stat = two_node.z_stat;
        two_node.z_stat = tmp_str;
        tmp_str = one_node.a_ne_id;
        one_node.a_ne_id = two_node.z_ne_id;
        two_node.z_ne_id = tmp_str;    
        tmp_str = one_node.a_trs_ne_id;
        one_node.a_trs_ne_id = two_node.z_trs_ne_id;
        two_node.z_trs_ne_id = tmp_str; 
        tmp_str = one_node.a_port_id;
        one_node.a_port_id = two_node.z_port_id;
        two_node.z_port_id = tmp_str;    
    }
    private void exchangeChaRouteForCirHZ(CirProperties[] nodeArry, int n_start,int n_end)
    {
        int i = n_start,j = n_end;
        while((i - 1 != j) && (i!=j))
        {
            exchangeChaRouteNodeForCirHZ(nodeArry[i],nodeArry[j]);
            exchangeChaRouteNodeForCirHZ(nodeArry[j],nodeArry[i]);
            i++;
            j--;
        }
        if(i == j)
        {
            exchangeChaRouteNodeForCirHZ(nodeArry[i],nodeArry[i]);
        }
        return ;
    }

	/**
	 * <br>
	 * 描述:获取数字传送网的阻断路由
	 */
	public Element GetHDSLRoute(String[] port_id, Document doc)
			{
		Element root = null;
		try {
			String error = "";
			root = doc.createElement("HDSLRoute");
			ArrayList al = new ArrayList();

			ResInfo start = new ResInfo();// 保存端口信息
			ResInfo pre = new ResInfo();// 保存上次设备信息
			int ti = 1;
			// 向上追各个端口

			for (int k = 0; k < port_id.length; k++) {

				al.clear();
				// 初始化端口信息
				start.sID = port_id[k];
				start.sType_ID = "310";
				// 获取这个端口到路由LIST
				GetResInfo(start);
				al.add(start);
				ResInfo now = start;// 保存当前设备信息

				while (true) {
					ResInfo[] resinfo_temp = GetNext(now.sID, pre.sID);
					if (resinfo_temp.length > 1) {
						error = TransConstants.transInfo_0419;
						for (int i = 0; i < resinfo_temp.length; i++) {
							error = error + Integer.toString(i + 1) + ":";
							if (pre.sType.equalsIgnoreCase("") == false)
								error = error + pre.sType + "(" + pre.sName
										+ ")";
							error = error + "->" + now.sType + "("
									+ now.sName + ")";
							error = error + "->" + resinfo_temp[i].sType + "("
									+ resinfo_temp[i].sName + ")   ";
						}
						// 存在多条分支,记录错误后结束此端口的追踪
						break;
					} else {
						// 添加当前路由到LIST，并将当前路由作为上个路由
						if (resinfo_temp.length == 1) {
							al.add(resinfo_temp[0]);
							pre = now;
							now = resinfo_temp[0];
						}
						// 如果后续无设备了,退出此循环
						if (resinfo_temp.length <= 0)
							break;
					}
				}
				// 最终到底断点
				Element node0 = doc.createElement("route");
				node0.setAttribute("port_id", port_id[k]);
				// 输出ARRAYLIST
				ResInfo[] resinfo_out = (ResInfo[]) al.toArray(new ResInfo[0]);
				Element node1;
				for (int m = 0; m < resinfo_out.length; m++) {
					node1 = doc.createElement("object");
					node1.setAttribute("id", resinfo_out[m].sID);
					node1.setAttribute("type_id", resinfo_out[m].sType_ID);
					node1.setAttribute("type", resinfo_out[m].sType);
					node1.setAttribute("no", resinfo_out[m].sNO);
					node1.setAttribute("name", resinfo_out[m].sName);
					if (resinfo_out[m].Parent != null) {
						node1.setAttribute("parent_id",
								resinfo_out[m].Parent.sID);
						node1.setAttribute("parent_type_id",
								resinfo_out[m].Parent.sType_ID);
						node1.setAttribute("parent_type",
								resinfo_out[m].Parent.sType);
						node1.setAttribute("parent_no",
								resinfo_out[m].Parent.sNO);
						node1.setAttribute("parent_name",
								resinfo_out[m].Parent.sName);

					}
					node0.appendChild(node1);
				}
				node0.setAttribute("error", error);
				root.appendChild(node0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return root;
	}
	/**
	 * <br>
	 * 描述:相连接的资源
	 */
	private ResInfo[] GetNext(String id, String no_search) {
		// 数据库句柄
		Connection conn = null;
		PreparedStatement sqlStatement = null;
		ResultSet rsGET = null;
		String str_sql;
		Object param[] = null;
		// 创建List
		ArrayList al = new ArrayList();

		try {
			String restraint = "";
			String condition = "";
			String cbl_condition = "";
			String cblRestraint = "";
			if (no_search.equalsIgnoreCase("") == false) {
				restraint = "and a_id <> ?";
				condition = "and z_id <> ?";
				cbl_condition = "and resa_id <> ?";
				cblRestraint = "and resb_id <> ?";

			}
			conn = this.getConnection();
			str_sql = "select a_id id,a_type_id type_id from rme_elec_line  where nvl(delete_state,'0')='0' and z_id = ? "
					+ restraint
					+ " union "
					+ "select z_id id,z_type_id type_id from rme_elec_line  where nvl(delete_state,'0')='0' and a_id = ? "
					+ condition
					+ " union "
					+ "select a_id id,a_type_id type_id from rme_optic_line  where nvl(delete_state,'0')='0' and z_id = ? "
					+ restraint
					+ " union "
					+ "select z_id id,z_type_id type_id from rme_optic_line  where nvl(delete_state,'0')='0' and a_id = ? "
					+ condition
					+ " union "
					+ "select resa_id id,res_typea_id type_id from cbl_conjunction where nvl(delete_state,'0')='0' and resb_id = ? "
					+ cbl_condition
					+ " union "
					+ "select resb_id id,res_typeb_id type_id from cbl_conjunction where nvl(delete_state,'0')='0' and resa_id = ? "
					+ cblRestraint + " union "
					+ "select resa_id id,res_typea_id type_id from opt_conjunction where nvl(delete_state,'0')='0' and resb_id = ? "
					+ cbl_condition
					+ " union "
					+ "select resb_id id,res_typeb_id type_id from opt_conjunction where nvl(delete_state,'0')='0' and resa_id = ? "
					+ cblRestraint + " ";

			sqlStatement = conn.prepareStatement(str_sql);
			// 八个子查询依次绑定id,有排除条件时再绑定排除的id
			int index = 1;
			for (int q = 0; q < 8; q++) {
				sqlStatement.setString(index++, id);
				if (no_search.equalsIgnoreCase("") == false)
					sqlStatement.setString(index++, no_search);
			}
			
			rsGET = sqlStatement.executeQuery();

			while (rsGET.next()) {
				ResInfo res = new ResInfo();
				res.sID = rsGET.getString("id");
				res.sType_ID = rsGET.getString("type_id");

				if (res.sID == null && res.sType_ID == null) {
					continue;
				} else {
					GetResInfo(res);
					al.add(res);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭所有的数据库联接
			cleanUp(conn, null, sqlStatement, rsGET);

		}
		return (ResInfo[]) al.toArray(new ResInfo[0]);
	}

	/**
	 * <br>
	 * 描述:获取RES信息
	 */
	private void GetResInfo(ResInfo res) {
		// 数据库句柄
		Connection conn = null;
		PreparedStatement sqlStatement = null;
		ResultSet rsGET = null;
		String sql = "";

		if (res == null) {
			return;
		}
		try {
			conn = this.getConnection();
			int id_res = Integer.parseInt(res.sType_ID);
			switch (id_res) {
			case 310:
				sql = "select port_no resno,port_name resname from rme_port where port_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			case 315:
				sql = "select term_no resno,term_name resname from rme_elec_term where term_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			case 317:
				sql = "select term_no resno,term_name resname from rme_optic_term where term_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			case 2813:
				sql = "select port_no resno,port_name resname from rme_port where port_id = ?"
						+ " and nvl(delete_state,'0')='0'";
				break;
			default:
				return;
			}

			sqlStatement = conn.prepareStatement(sql);
			sqlStatement.setString(1, res.sID);
			rsGET = sqlStatement.executeQuery();

			if (rsGET.next()) {
				res.sNO = rsGET.getString("resno");
				res.sName = rsGET.getString("resname");
			}
			// 获取资源类型
			res.sType = this.GetResTypeName(Integer.parseInt(res.sType_ID));

			// 填充res的父资源
			// 设置RETURN DEVICE
			ArrayList al = new ArrayList();
			al.add(res.sID);

			PortInEQPModel mo = (PortInEQPModel) (new QueryEqpForPortTerm()).GetEQPofPort(
					res.sType_ID, al).get(res.sID);

			res.Parent = new ResInfo();
			res.Parent.sID = mo.getEQPID();
			res.Parent.sNO = mo.getEqpNo();
			res.Parent.sType_ID = mo.getEqpType();
			res.Parent.sType = mo.getEqpTypeName();
			res.Parent.sName = mo.getEqpName();

			if (res.sID == null)
				res.sID = "";
			if (res.sName == null)
				res.sName = "";
			if (res.sNO == null)
				res.sNO = "";
			if (res.sType == null)
				res.sType = "";
			if (res.sType_ID == null)
				res.sType_ID = "";

			if (res.Parent.sID == null)
				res.Parent.sID = "";
			if (res.Parent.sName == null)
				res.Parent.sName = "";
			if (res.Parent.sNO == null)
				res.Parent.sNO = "";
			if (res.Parent.sType == null)
				res.Parent.sType = "";
			if (res.Parent.sType_ID == null)
				res.Parent.sType_ID = "";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭所有的数据库联接
			cleanUp(conn, null, sqlStatement, rsGET);
		}
	}

	public String GetResTypeName(int resType_id) {
		// 数据库句柄
		Connection conn = null;
		PreparedStatement sqlStatement = null;
		ResultSet rsGET = null;
		try {
			String sType = "";
			String Sql = "select * from pub_res_type where res_type_id ="
					+ Integer.toString(resType_id);

			conn = this.getConnection();
			sqlStatement = conn.prepareStatement(Sql);
			rsGET = sqlStatement.executeQuery();
			if (rsGET.next()) {
				sType = rsGET.getString("res_type");
			}
			return sType;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, sqlStatement, rsGET);
		}

	}

    public String getCircuitRouteByIDForEM(String i_strRequest) {
      Connection conn = null;
      PreparedStatement ps = null;
      ResultSet rs = null;

      String so_XML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";

      int i_begin = i_strRequest.indexOf("objecttypeid");
      String s_tmp_Request = i_strRequest.substring(i_begin);
      i_begin = s_tmp_Request.indexOf("\"");
      s_tmp_Request = s_tmp_Request.substring(i_begin + 1);
      if (s_tmp_Request.substring(0, s_tmp_Request.indexOf("\"")).compareTo(
          "1007") != 0) {
        so_XML +=
            "<route error=\"传入资源类型应为1007！\"></route>";
        return so_XML;
      }

      i_begin = i_strRequest.indexOf("objectid");
      s_tmp_Request = i_strRequest.substring(i_begin);
      i_begin = s_tmp_Request.indexOf("\"");
      s_tmp_Request = s_tmp_Request.substring(i_begin + 1);
      String s_CircuitNo = s_tmp_Request.substring(0,
          s_tmp_Request.indexOf("\""));
      String sql_String = "";
      String s_Room = "";
      channelRouteList = new ArrayList();
      channelRouteList.clear();
      ArrayList RouteNoArr = new ArrayList();
      RouteNoArr.clear();
      ArrayList SerialNoArr = new ArrayList();
      SerialNoArr.clear();
      sql_String =
          new StringBuffer()
          .append("select cir.route_id,r.china_name begin_room,cir.serial_no from ")
          .append("trs_circuit_route cir,trs_circuit c,spc_room r where c.circuit_id=?")
          .append(" and c.circuit_id=cir.circuit_id and r.room_id=c.begin_room_id and ")
          .append("nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0'  and nvl(r.")
          .append("delete_state,'0')='0' order by cir.serial_no").toString();
      try {
        conn = getConnection();
        ps = conn.prepareStatement(sql_String);
        ps.setString(1, s_CircuitNo);
        rs = ps.executeQuery();
        while (rs.next()) {
          RouteNoArr.add(nvl_String(rs.getString("route_id"), ""));
          SerialNoArr.add(nvl_String(rs.getString("serial_no"), ""));
          s_Room = nvl_String(rs.getString("begin_room"), "");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        so_XML += "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      finally {
        cleanUp(conn, null, ps, rs);
      }
      if (RouteNoArr.size() == 0) {
        so_XML +=
            "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      String TempRouteNo = "";
      String TempSerial = "";
      for (int i = 0; i < RouteNoArr.size(); i++) {
        TempRouteNo = RouteNoArr.get(i).toString();
        TempSerial = SerialNoArr.get(i).toString();
        getChaRouteAllTypeForCirHZEM(TempRouteNo, TempSerial);
      }
      if (channelRouteList.size() == 0) {
        so_XML +=
            "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      // orient the channel routes so that consecutive segments join up
      if (RouteNoArr.size() == 1) {
        if (s_Room.compareTo(
            ( (ChannelRoute) channelRouteList.get(0)).a_room) != 0) {
          exchangeChaRouteForCirHZEM(0, channelRouteList.size() - 1);
        }
      }
      else {
        String serial = ( (ChannelRoute) channelRouteList.get(0)).serial;
        int i_tmp = 0;
        for (int i = 0; i < channelRouteList.size(); i++) {
          if (serial.compareTo( ( (ChannelRoute) channelRouteList.get(i)).
                               serial) != 0) {
            i_tmp = i;
            break;
          }
        }
        serial = ( (ChannelRoute) channelRouteList.get(i_tmp)).serial;
        int i_tmp2 = channelRouteList.size();
        for (int i = i_tmp; i < channelRouteList.size(); i++) {
          if (serial.compareTo( ( (ChannelRoute) channelRouteList.get(i)).
                               serial) != 0) {
            i_tmp2 = i;
            break;
          }
        }
        i_tmp2--;
        String a_temps1 = ( (ChannelRoute) channelRouteList.get(0)).a_stat;
        String a_temps2 = ( (ChannelRoute) channelRouteList.get(i_tmp)).a_stat;
        String z_temps3 = ( (ChannelRoute) channelRouteList.get(i_tmp2)).
            z_stat;
        if ( (a_temps1.compareTo(a_temps2) == 0) ||
            (a_temps1.compareTo(z_temps3) == 0)) {
          exchangeChaRouteForCirHZEM(0, i_tmp - 1);
        }
        while (i_tmp < channelRouteList.size()) {
          int i_temp1 = i_tmp;
          String temps = ( (ChannelRoute) channelRouteList.get(i_temp1)).
              serial;
          int i_temp2 = channelRouteList.size();
          for (int i = i_temp1; i < channelRouteList.size(); i++) {
            if (temps.compareTo( ( (ChannelRoute) channelRouteList.get(i)).
                                serial) !=
                0) {
              i_temp2 = i - 1;
              break;
            }
          }
          if (i_temp2 == channelRouteList.size()) {
            i_temp2 = channelRouteList.size() - 1;
          }
          if ( ( (ChannelRoute) channelRouteList.get(i_tmp - 1)).z_stat.compareTo(
              ( (ChannelRoute)
               channelRouteList.get(i_tmp)).
              a_stat) != 0) {
            exchangeChaRouteForCirHZEM(i_tmp, i_temp2);
          }
          i_tmp = i_temp2 + 1;
        }
      }

      ArrayList rooms = new ArrayList();
      rooms.clear();
      ArrayList eqps = new ArrayList();
      eqps.clear();
      ArrayList ports = new ArrayList();
      ports.clear();
      ArrayList terms = new ArrayList();
      terms.clear();
      sql_String =
          new StringBuffer()
          .append("select r.china_name,p.port_id,p.port_name,cir.")
          .append("serial_no cir_serial,chr.serial_no from trs_circuit_route cir,")
          .append("trs_channel_route chr,rme_port p,rme_res_union u,")
          .append("trs_trs_ne tn,spc_room r where cir.circuit_id=?")
          .append(" and nvl(cir.delete_state,'0')='0' ")
          .append(" and nvl(chr.delete_state,'0')='0' and nvl(p.delete_state,'0')='0'")
          .append(" and nvl(u.delete_state,'0')='0' and nvl(tn.delete_state,'0')='0'")
          .append(" and nvl(r.delete_state,'0')='0' ")
          .append("and cir.route_id=chr.channel_id and chr.route_id=p.port_id ")
          .append("and p.card_id=u.z_res_id and u.a_res_id=tn.trs_ne_id ")
          .append("and tn.room_id=r.room_id order by cir.serial_no,chr.serial_no")
          .toString();

      try {
        conn = getConnection();
        ps = conn.prepareStatement(sql_String);
        ps.setString(1, s_CircuitNo);
        rs = ps.executeQuery();
        while (rs.next()) {
          rooms.add(nvl_String(rs.getString("china_name"), ""));
          ports.add(nvl_String(rs.getString("port_id"), ""));
          eqps.add(nvl_String(rs.getString("port_name"), ""));
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        cleanUp(conn, null, ps, rs);
      }

      for (int i = 0; i < ports.size(); i++) {
        String TempTerms = "";
        sql_String =
            new StringBuffer()
            .append("select et.term_name from rme_elec_line el,rme_elec_term et where el.a_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.z_id=et.term_id ")
            .append("union select et.term_name from rme_elec_line el,rme_elec_term et where el.z_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.a_id=et.term_id ")
            .append("union select et.term_name from rme_optic_line el,rme_optic_term et where el.a_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.z_id=et.term_id ")
            .append("union select et.term_name from rme_optic_line el,rme_optic_term et where el.z_id=?")
            .append(" and nvl(el.delete_state,'0')='0' and nvl(et.delete_state,'0')='0' ")
            .append("and el.a_id=et.term_id")
            .toString();
        try {
          conn = getConnection();
          ps = conn.prepareStatement(sql_String);
          String portId = String.valueOf(ports.get(i));
          ps.setString(1, portId);
          ps.setString(2, portId);
          ps.setString(3, portId);
          ps.setString(4, portId);
          rs = ps.executeQuery();
          while (rs.next()) {
            TempTerms = nvl_String(rs.getString("term_name"), "");
          }
          terms.add(TempTerms);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        finally {
          cleanUp(conn, null, ps, rs);
        }
      }
      sql_String =
          new StringBuffer()
          .append("select c.circuit_name,c.circuit_no,c.a_an_eqp,p.port_no,")
          .append("c.longdist_name,sa.china_name a_stat,sz.china_name z_stat,")
          .append("rT.desc_china circuit_type,rR.desc_china circuit_rate from trs_circuit c,")
          .append("spc_room ra,spc_room rz,spc_station sa,spc_station sz,")
          .append("pub_restriction rT,pub_restriction rR,rme_port p where c.circuit_id=?")
          .append(" and  ra.room_id=c.begin_room_id and  rz.room_id=c.end_room_id and ")
          .append("sa.station_id=ra.station_id and sz.station_id=rz.station_id and ")
          .append("c.circuit_type=rT.serial_no and c.circuit_rate=rR.serial_no ")
          .append("and p.port_id(+)=c.a_port_id and nvl(c.delete_state,'0')='0' ")
          .append("and nvl(ra.delete_state,'0')='0'  and nvl(rz.delete_state,'0')='0' ")
          .append("and nvl(sa.delete_state,'0')='0'  and nvl(sz.delete_state,'0')='0' ")
          .append("and nvl(p.delete_state,'0')='0'").toString();

      try {
        conn = getConnection();
        ps = conn.prepareStatement(sql_String);
        ps.setString(1, s_CircuitNo);
        rs = ps.executeQuery();
        while (rs.next()) {
          so_XML +=
              "<route error=\"\" circuit_a=\"" +
              nvl_String(rs.getString("a_stat"), "");
          so_XML += "\" circuit_z=\"" +
              nvl_String(rs.getString("z_stat"), "");
          so_XML += "\" circuit_type=\"" +
              nvl_String(rs.getString("circuit_type"), "");
          so_XML += "\" circuit_len=\"" +
              nvl_String(rs.getString("circuit_rate"), "");
          so_XML += "\" circuit_name=\"" +
              nvl_String(rs.getString("circuit_name"), "");
          so_XML += "\" circuit_no=\"" +
              nvl_String(rs.getString("circuit_no"), "");
          so_XML += "\" circuit_eqp=\"" +
              nvl_String(rs.getString("a_an_eqp"), "");
          so_XML += "\" circuit_logic_a=\"" +
              nvl_String(rs.getString("port_no"), "");
          so_XML += "\" circuit_special=\"";
          so_XML += "\" circuit_province_code=\"";
          so_XML += nvl_String(rs.getString("longdist_name"), "");
          so_XML += "\">";
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        so_XML +=
            "<route error=\"\" circuit_a=\"\" circuit_z=\"\" " +
            " circuit_type=\"\" circuit_len=\"\" " +
            "circuit_name=\"\" " +
            " circuit_no=\"\" " +
            " circuit_eqp=\"\" " +
            " circuit_logic_a=\"\" " +
            "circuit_special=\"\" circuit_province_code=\"\"></route>";
        return so_XML;
      }
      finally {
        cleanUp(conn, null, ps, rs);
      }
      for (int i = 0; i < channelRouteList.size(); i++) {
        so_XML +=
            "<routenode objecttype=\"机房\" objectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).a_room + "\" ";
        so_XML +=
            "parentobjecttype=\"局站\" parentobjectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).a_stat + "\" ";
        so_XML +=
            "childobjecttype=\"端口\" childobjectno=\"";
        for (int j = 0; j < rooms.size(); j++) {
          if (rooms.get(j).toString().compareTo(
              ( (ChannelRoute) channelRouteList.get(i)).a_room) == 0) {
            so_XML += eqps.get(j) + "(" + terms.get(j) + ")";
            rooms.remove(j);
            eqps.remove(j);
            terms.remove(j);
            break;
          }
        }
        so_XML += "\" />";
        so_XML +=
            "<routenode objecttype=\"传输时隙\" objectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).sys_ts + "\" ";
        so_XML += "parentobjecttype=\"\" parentobjectno=\"\" ";
        so_XML += "childobjecttype=\"\" childobjectno=\"\" />";
        so_XML +=
            "<routenode objecttype=\"机房\" objectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).z_room + "\" ";
        so_XML +=
            "parentobjecttype=\"局站\" parentobjectno=\"" +
            ( (ChannelRoute) channelRouteList.get(i)).z_stat + "\" ";
        so_XML += "childobjecttype=\"端口\" childobjectno=\"";
        for (int j = 0; j < rooms.size(); j++) {
          if (rooms.get(j).toString().compareTo(
              ( (ChannelRoute) channelRouteList.get(i)).z_room) == 0) {
            so_XML += eqps.get(j) + "(" + terms.get(j) + ")";
            rooms.remove(j);
            eqps.remove(j);
            terms.remove(j);
            break;
          }
        }
        so_XML += "\" />";
      }
      so_XML += "</route>";
      return so_XML;
    }

        private void getChaRouteAllTypeForCirHZEM(String route_id,
                                              String serial_no) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String temps = "";
        String parent_id = "";
        String sql_String = new StringBuffer().append(
            "select c.circuit_name||'/'||ts.ts_name sys_ts,ts.parent_id from ").append(
            "trs_channel_route chr,trs_circuit_route cir,trs_circuit c,trs_ts ts where ").append(
            "chr.channel_id=?").append(
            " and nvl(chr.delete_state,'0')='0' and nvl(ts.delete_state,'0')='0' ").append(
            "and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' ").append(
            "and chr.route_id=ts.ts_id and cir.route_id=ts.parent_id and c.circuit_id=cir.circuit_id")
            .toString();

        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql_String);
            ps.setString(1, route_id);
            rs = ps.executeQuery();
            while (rs.next()) {
                temps = nvl_String(rs.getString("sys_ts"), "");
                parent_id = nvl_String(rs.getString("parent_id"), "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
        finally {
            cleanUp(conn, null, ps, rs);
        }

        if (temps.length() != 0) {
            // the channel runs over a time slot of another circuit: expand that route,
            // then fold the entries added for this serial into a single entry
            getChaRouteCommForCirHZEM(parent_id, serial_no);
            String serial = ( (ChannelRoute) channelRouteList.get(channelRouteList.size() -
                1)).serial;
            int key = 0;
            ArrayList chaRoute = new ArrayList();
            chaRoute.clear();
            for (int i = 0; i < channelRouteList.size(); i++) {
                chaRoute.add(channelRouteList.get(i));
                if ( ( (ChannelRoute) channelRouteList.get(i)).serial.compareTo(
                    serial) == 0) {
                    key = i;
                    break;
                }
            }
            ( (ChannelRoute) chaRoute.get(key)).sys_ts = temps;
            ( (ChannelRoute) chaRoute.get(key)).z_stat = ( (ChannelRoute)
                channelRouteList.get(channelRouteList.size() - 1)).z_stat;
            ( (ChannelRoute) chaRoute.get(key)).z_room = ( (ChannelRoute)
                channelRouteList.get(channelRouteList.size() - 1)).z_room;

            channelRouteList.clear();
            for (int i = 0; i < chaRoute.size(); i++) {
                channelRouteList.add(chaRoute.get(i));
            }
        }
        else {
          getChaRouteCommForCirHZEM(route_id, serial_no);
        }
    }

  private void getChaRouteCommForCirHZEM(String channelRouteId, String serialNo)
  {
    ArrayList temp = new ArrayList();

    temp.clear();

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "select distinct ra.china_name a_room,sa.china_name a_stat,rz.china_name z_room,sz.china_name z_stat,sys.sys_name||substr(ts.ts_no,instr(ts.ts_no,'/'),length(ts.ts_no)-instr(ts.ts_no,'/')+1)  sys_ts,chr.serial_no from trs_channel_route chr,trs_seg seg,trs_ts ts,trs_sys sys,spc_station sa,spc_station sz,spc_room ra,spc_room rz,trs_ne na,trs_ne nz,trs_sysne sn " + "where chr.channel_id=? and nvl(chr.delete_state,'0')='0' " + "and nvl(seg.delete_state,'0')='0' and nvl(ts.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0' " + "and nvl(sa.delete_state,'0')='0' and nvl(sz.delete_state,'0')='0' and nvl(ra.delete_state,'0')='0' and nvl(rz.delete_state,'0')='0' and nvl(na.delete_state,'0')='0' " + "and nvl(nz.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and ts.ts_id=chr.route_id and seg.seg_id=ts.parent_id and seg.a_id=na.ne_id " + "and ra.room_id=na.room_id and sa.station_id=ra.station_id and seg.z_id=nz.ne_id and rz.room_id=nz.room_id and sz.station_id=rz.station_id " + "and sn.ne_id=seg.a_id and sys.sys_id=sn.sys_id order by chr.serial_no";

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, channelRouteId);
      rs = ps.executeQuery();
      while (rs.next()) {
        temp.add(new ChannelRoute());
        ((ChannelRoute)temp.get(temp.size() - 1)).serial = serialNo;
        ((ChannelRoute)temp.get(temp.size() - 1)).a_stat = nvl_String(rs.getString("a_stat"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).z_stat = nvl_String(rs.getString("z_stat"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).a_room = nvl_String(rs.getString("a_room"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).z_room = nvl_String(rs.getString("z_room"), "");
        ((ChannelRoute)temp.get(temp.size() - 1)).sys_ts = nvl_String(rs.getString("sys_ts"), "");
      }
    } catch (Exception e) {
      e.printStackTrace();
      return;
    } finally {
      cleanUp(conn, null, ps, rs);
    }
    if (temp.size() == 0) {
      return;
    }

    if (temp.size() > 1) {
      String str1 = ((ChannelRoute)temp.get(0)).a_stat;
      String str2 = ((ChannelRoute)temp.get(1)).a_stat;
      String str3 = ((ChannelRoute)temp.get(1)).z_stat;
      if ((str1.compareTo(str2) == 0) || (str1.compareTo(str3) == 0))
      {
        exchangeChaRouteNodeForCirHZEM((ChannelRoute)temp.get(0), (ChannelRoute)temp.get(0));
      }
    }

    for (int i = 1; i < temp.size(); i++) {
      String str1 = ((ChannelRoute)temp.get(i)).a_stat;
      String str2 = ((ChannelRoute)temp.get(i - 1)).z_stat;
      if (str1.compareTo(str2) != 0) {
        exchangeChaRouteNodeForCirHZEM((ChannelRoute)temp.get(i), (ChannelRoute)temp.get(i));
      }

    }

    for (int i = 0; i < temp.size(); i++) {
      channelRouteList.add(temp.get(i));
    }
  }

  private void exchangeChaRouteForCirHZEM(int beginNo, int endNo)
  {
    int begin = beginNo;
    int end = endNo;

    while ((begin - 1 != end) && (begin != end)) {
      exchangeChaRouteNodeForCirHZEM((ChannelRoute)channelRouteList.get(begin), (ChannelRoute)channelRouteList.get(end));
      exchangeChaRouteNodeForCirHZEM((ChannelRoute)channelRouteList.get(end), (ChannelRoute)channelRouteList.get(begin));

      begin++;
      end--;
    }

    if (begin == end)
      exchangeChaRouteNodeForCirHZEM((ChannelRoute)channelRouteList.get(begin), (ChannelRoute)channelRouteList.get(begin));
  }

  private void exchangeChaRouteNodeForCirHZEM(ChannelRoute channelRoute1, ChannelRoute channelRoute2)
  {
    String temp = channelRoute1.a_room;
    channelRoute1.a_room = channelRoute2.z_room;
    channelRoute2.z_room = temp;

    temp = channelRoute1.a_stat;
    channelRoute1.a_stat = channelRoute2.z_stat;
    channelRoute2.z_stat = temp;
  }

  public String getCircuitRoutePieceForLDSchedule(String circuitInfo)
  {
    String head = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
    String circuitId = "";
    String circuitName = "";
    String beginStationName = "";
    String endStationName = "";
    String foundCircuitId = "";

    String temp = circuitInfo.substring(circuitInfo.indexOf("circuitid"));
    temp = temp.substring(temp.indexOf("value"));
    temp = temp.substring(temp.indexOf("\"") + 1);
    circuitId = temp.substring(0, temp.indexOf("\""));

    temp = circuitInfo.substring(circuitInfo.indexOf("circuitname"));
    temp = temp.substring(temp.indexOf("value"));
    temp = temp.substring(temp.indexOf("\"") + 1);
    circuitName = temp.substring(0, temp.indexOf("\""));
    if (circuitInfo.indexOf("startstation") > -1) {
      temp = circuitInfo.substring(circuitInfo.indexOf("startstation"));
      temp = temp.substring(temp.indexOf("value"));
      temp = temp.substring(temp.indexOf("\"") + 1);
      beginStationName = temp.substring(0, temp.indexOf("\""));
    }
    if (circuitInfo.indexOf("endstation") > -1) {
      temp = circuitInfo.substring(circuitInfo.indexOf("endstation"));
      temp = temp.substring(temp.indexOf("value"));
      temp = temp.substring(temp.indexOf("\"") + 1);
      endStationName = temp.substring(0, temp.indexOf("\""));
    }

    temp = head + "<interface><interfacecode code=\"querycircuitofprov\"><circuit circuitid=\"" + circuitId + "\" circuitname=\"" + circuitName + "\">";

    String sql;
    String sqlParam;
    if (circuitId.length() != 0) {
      sql = "select circuit_id from trs_circuit where circuit_id=? and nvl(delete_state,'0')='0'";
      sqlParam = circuitId;
    }
    else {
      if (circuitName.length() == 0) {
        temp = temp + "<segment></segment></circuit></interfacecode></interface>";
        return temp;
      }
      sql = "select circuit_id from trs_circuit where circuit_name=? and nvl(delete_state,'0')='0'";
      sqlParam = circuitName;
    }
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, sqlParam);
      rs = ps.executeQuery();
      while (rs.next()) {
        foundCircuitId = nvl_String(rs.getString("circuit_id"), "");
      }
    } catch (Exception e) {
      e.printStackTrace();

      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    } finally {
      cleanUp(conn, null, ps, rs);
    }

    if (foundCircuitId.length() == 0) {
      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    }
    channelRouteList = new ArrayList();
    channelRouteList.clear();
    ArrayList circuitRouteId = new ArrayList();
    circuitRouteId.clear();
    ArrayList serialNo = new ArrayList();
    serialNo.clear();
    String beginRoom = "";

    sql = "select cir.route_id,r.china_name begin_room,cir.serial_no from trs_circuit_route cir,trs_circuit c,spc_room r " + "where c.circuit_id=? and c.circuit_id=cir.circuit_id and r.room_id=c.begin_room_id " + "and nvl(cir.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' " + " and nvl(r.delete_state,'0')='0' order by cir.serial_no";

    try
    {
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, foundCircuitId);
      rs = ps.executeQuery();
      while (rs.next()) {
        circuitRouteId.add(nvl_String(rs.getString("route_id"), ""));
        serialNo.add(nvl_String(rs.getString("serial_no"), ""));
        beginRoom = nvl_String(rs.getString("begin_room"), "");
      }
    } catch (Exception e) {
      e.printStackTrace();

      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    } finally {
      cleanUp(conn, null, ps, rs);
    }
    if (circuitRouteId.size() == 0) {
      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    }
    for (int i = 0; i < circuitRouteId.size(); i++) {
      getChaRouteAllTypeForCirHZEM((String)circuitRouteId.get(i), (String)serialNo.get(i));
    }
    if (channelRouteList.size() == 0) {
      temp = temp + "<segment></segment></circuit></interfacecode></interface>";
      return temp;
    }

    if (circuitRouteId.size() == 1) {
      if (beginRoom.compareTo(((ChannelRoute)channelRouteList.get(0)).a_room) != 0) {
        exchangeChaRouteForCirHZEM(0, channelRouteList.size() - 1);
      }
    }
    else {
      int start = 0;
      int end = 0;

      String str1 = ((ChannelRoute)channelRouteList.get(0)).serial;
      for (int i = 0; i < channelRouteList.size(); i++) {
        String str2 = ((ChannelRoute)channelRouteList.get(i)).serial;
        if (str1.compareTo(str2) != 0) {
          start = i;
          break;
        }
      }

      str1 = ((ChannelRoute)channelRouteList.get(start)).serial;
      end = channelRouteList.size();
      for (int i = start; i < channelRouteList.size(); i++) {
        String str2 = ((ChannelRoute)channelRouteList.get(i)).serial;
        if (str1.compareTo(str2) != 0) {
          end = i;
          break;
        }
      }

      end--;

      str1 = ((ChannelRoute)channelRouteList.get(0)).a_stat;
      String str2 = ((ChannelRoute)channelRouteList.get(start)).a_stat;
      String str3 = ((ChannelRoute)channelRouteList.get(end)).z_stat;

      if ((str1.compareTo(str2) == 0) || (str1.compareTo(str3) == 0)) {
        exchangeChaRouteForCirHZEM(0, start - 1);
      }
      while (start < channelRouteList.size()) {
        String str4 = ((ChannelRoute)channelRouteList.get(start)).serial;

        end = channelRouteList.size();
        for (int i = start; i < channelRouteList.size(); i++) {
          if (str4.compareTo(((ChannelRoute)channelRouteList.get(i)).serial) != 0) {
            end = i - 1;
            break;
          }
        }

        if (end == channelRouteList.size())
          end = channelRouteList.size() - 1;
        str1 = ((ChannelRoute)channelRouteList.get(start - 1)).z_stat;
        str2 = ((ChannelRoute)channelRouteList.get(start)).a_stat;
        if (str1.compareTo(str2) != 0)
          exchangeChaRouteForCirHZEM(start, end);
        start = end + 1;
      }
    }

    int startcut = -1;
    int endcut = -1;
    for (int i = 0; i < channelRouteList.size(); i++) {
      if (beginStationName.compareTo(((ChannelRoute)channelRouteList.get(i)).a_stat) == 0)
        startcut = i;
      if (endStationName.compareTo(((ChannelRoute)channelRouteList.get(i)).z_stat) == 0)
        endcut = i;
    }
    if (startcut == -1)
      startcut = 0;
    if (endcut == -1) {
      endcut = channelRouteList.size() - 1;
    }

    temp = temp + "<segment><router" + " type=" + "\"string\"" + " value=" + "\"";

    for (int i = startcut; i <= endcut; i++) {
      temp = temp + "＜" + ((ChannelRoute)channelRouteList.get(i)).sys_ts + "＞";
    }

    temp = temp + "\"" + "/>" + "</segment>" + "</circuit>" + "</interfacecode>" + "</interface>";

    return temp;
  }

  public Element cutOverDeviceByPort(String oldSysNo, String oldTsNo, String newSysNo, String newTsNo, String newRoutePort, Document doc)
  {
    if ((oldSysNo.equals("")) || (oldTsNo.equals("")) || (newSysNo.equals("")))
    {
      return null;
    }
    CallableStatement callstmt = null;
    Connection conn = null;
    Element outputElement = null;
    String sql = "{ ? = call sf_cutover_device(?,?,?,?,?)}";
    try
    {
      conn = getConnection();
      callstmt = conn.prepareCall(sql);
      callstmt.registerOutParameter(1, 1);
      callstmt.setString(2, oldSysNo);
      callstmt.setString(3, oldTsNo);
      callstmt.setString(4, newSysNo);
      callstmt.setString(5, newTsNo);
      callstmt.setString(6, newRoutePort);
      callstmt.execute();

      String message = (String)callstmt.getObject(1);

      outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
      Element dataElement = doc.createElement(TransXMLUtils.NODE_DATA);
      Element recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
      Element columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
      columnElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "LOGS");
      columnElement.setAttribute("value", message);
      recordElement.appendChild(columnElement);
      dataElement.appendChild(recordElement);

      outputElement.appendChild(dataElement);
      return outputElement;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cleanUp(conn, null, callstmt, null);
    }
    return null;
  }

  public Element InsertTrsBIRoute()
  {
    CallableStatement callstmt = null;
    Connection conn = null;
    String sql = "{ call insertTrsBIRoute }";
    try {
      conn = getConnection();
      callstmt = conn.prepareCall(sql);
      callstmt.execute();
      return null;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cleanUp(conn, null, callstmt, null);
    }
    return null;
  }

  public Element InsertTrsBIChannel(String channelID, String oldstate, String reason, Document doc)
  {
    CallableStatement callstmt = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String message = "";
    if ((channelID.equals("")) || (oldstate.equals("")) || (reason.equals("")))
    {
      return null;
    }
    String sql = "{ call createTrsBIChannel(?,?,?) }";
    try {
      conn = getConnection();
      callstmt = conn.prepareCall(sql);
      callstmt.setString(1, channelID);
      callstmt.setString(2, oldstate);
      callstmt.setString(3, reason);
      callstmt.execute();
      cleanUp(conn, null, callstmt, null);
      callstmt = null;
      conn = null;

      sql = "select * from trs_bi_log order by to_number(channel_id),opr_state";
      conn = getConnection();
      ps = conn.prepareStatement(sql);
      rs = ps.executeQuery();
      while (rs.next()) {
        message = new StringBuffer().append(message).append(nvl_String(rs.getString("channel_id"), "")).append("$$$").toString();
        message = new StringBuffer().append(message).append(nvl_String(rs.getString("opr_state"), "")).append("$$$").toString();
        message = new StringBuffer().append(message).append(nvl_String(rs.getString("notes"), "")).append("$$$").toString();
      }

      Element outputElement = null;
      Element dataElement = null;

      Element recordElement = null;
      Element columnElement = null;
      outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);
      dataElement = doc.createElement(TransXMLUtils.NODE_DATA);
      recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
      columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
      columnElement.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "LOGS");
      columnElement.setAttribute("value", message);
      recordElement.appendChild(columnElement);
      dataElement.appendChild(recordElement);

      outputElement.appendChild(dataElement);
      return outputElement;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cleanUp(conn, callstmt, ps, rs);
    }
    return null;
  }

  public Element getReturnXMLElementForNameNo(String name, String no, Document doc)
  {
    Element outputElement = null;
    Element resultdataElement = null;
    Element dataElement = null;

    Element recordElement = null;
    Element columnElement = null;

    dataElement = doc.createElement(TransXMLUtils.NODE_DATA);
    recordElement = doc.createElement(TransXMLUtils.NODE_RECORD);
    recordElement.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, "2");

    columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElement.setAttribute("name", "NAME");
    columnElement.setAttribute("value", name);
    recordElement.appendChild(columnElement);

    columnElement = doc.createElement(TransXMLUtils.NODE_COLUMN);
    columnElement.setAttribute("name", "NO");
    columnElement.setAttribute("value", no);
    recordElement.appendChild(columnElement);

    dataElement.appendChild(recordElement);
    dataElement.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
    dataElement.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");

    outputElement = doc.createElement(TransXMLUtils.NODE_OUTPUT);

    resultdataElement = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
    outputElement.appendChild(dataElement);
    outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE, "TRS");
    outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE, "GETNAMENO");
    outputElement.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
    resultdataElement.appendChild(outputElement);

    return resultdataElement;
  }

  public Element getTrsSysNameNo(String prefix, String no, String code, String ip, Document doc) {
    String name = "";
    String xmlNo = "";

    String parameterValue = getVerFunction("4000", "50");
    if (parameterValue.equals("5")) {
      name = new StringBuffer().append(prefix).append(no).toString();
      if ((ip != null) && (!ip.equals(""))) {
        name = new StringBuffer().append(name).append("(").append(ip).append(")").toString();
      }
      
      if (code.equals("10010606")) {
        name = new StringBuffer().append(name).append("L").toString();
      }
      if (code.equals("10010605")) {
        name = new StringBuffer().append(name).append("R").toString();
      }
      if (code.equals("10010604")) {
        name = new StringBuffer().append(name).append("R/L").toString();
      }
      xmlNo = name;
    }

    if (name.equals("")) {
      name = "系统名称获取失败";
    }
    if (xmlNo.equals("")) {
      xmlNo = "系统编号获取失败";
    }
    return getReturnXMLElementForNameNo(name, xmlNo, doc);
  } 

	public Element getTrsTrsNeNameNo(String stationNo,String neId,String sysNo,Document doc){
	    String ne_name ="";
		String sysName="";
	    String ne_sn ="";

	    Connection conn = null;
	    PreparedStatement stmt = null;
	    PreparedStatement stmt2 = null;
		ResultSet rs = null;

	    String res_fuse=getVerFunction("4000", "50");
		
		if(res_fuse.equals("5")){
			try{
			   conn = getConnection();
			   stmt = conn.prepareStatement("select s.sys_name from trs_sysne sn,trs_sys s where sn.ne_id=? and sn.sys_id=s.sys_id and nvl(sn.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'");
			   stmt.setString(1, neId);
			   rs = stmt.executeQuery();
			   while(rs.next()){
			      sysName=nvl_String(rs.getString("sys_name"),"");
			   }
					 
			   ne_name= new StringBuffer().append(stationNo).append("-").append(sysName).append("-").append(sysNo).toString();
					 
			   // 统计名称中已含此名称的网元数
			   String SQL ="select count(*) count from trs_trs_ne where instr(ne_name,?)!=0";
			   stmt2 = conn.prepareStatement(SQL);
			   stmt2.setString(1, ne_name);
			   ResultSet rs2 = stmt2.executeQuery();
			   int v_max_serial=0;
			   while(rs2.next()){
				  v_max_serial=Integer.parseInt(nvl_String(rs2.getString("count"),""));
			   }
			   if(v_max_serial!=0)ne_name=new StringBuffer().append(ne_name).append("-").append(Integer.toString((v_max_serial+1))).toString();
			   ne_sn=ne_name;
			}
			catch(java.lang.Exception e){e.printStackTrace();return null;
				}
			finally{cleanUp(conn, stmt2, stmt, rs);}
				
		}
			if(ne_name.equals(""))ne_name = "网元名称获取失败";
			if(ne_sn.equals(""))ne_sn = "网元编号获取失败";
			
			return getReturnXMLElementForNameNo(ne_name,ne_sn,doc);
	}
	
	public Element getTrsNeNameNo(String roomID, String sysID, Document doc) {
		String neName = "";
		String neName_station = "";
		String neName_sys = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String neSN = "";// 网元编号
		Connection conn = null;

		String res_fuse=getVerFunction("4000", "50");

		if (res_fuse.equals("5")) {
			try {
				/**
				 * 查找局站名称
				 */

				conn = getConnection();
				stmt = conn.prepareStatement(
						"select s.china_name from spc_room r,spc_station s where r.room_id=? and r.station_id=s.station_id and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'");
				stmt.setString(1, roomID);
				rs = stmt.executeQuery();
				while (rs.next()) {
					neName_station = nvl_String(rs.getString("china_name"),
							"");
				}
				rs.close();
				stmt.close();
				stmt = conn.prepareStatement(
						"select sys_name from trs_sys where sys_id=? and nvl(delete_state,'0')='0'");
				stmt.setString(1, sysID);
				rs = stmt.executeQuery();
				while (rs.next()) {
					neName_sys=nvl_String(rs.getString("sys_name"),"");
				}
				neName=new StringBuffer().append(neName).append(neName_sys).append(neName_station).toString();

				neSN = neName;
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				cleanUp(conn, null, stmt, rs);
			}

		}
		if (neName.equals(""))
			neName = "节点名称获取失败";
		if (neSN.equals(""))
			neSN = "节点编号获取失败";
		return getReturnXMLElementForNameNo(neName, neSN, doc);
	}
	
	public Element getSegNameNo(String NodeID, String otherNodeID, Document doc) {
		String segNo = "";
		String segName = "";
		String segSN = "";// 传输段编号
		Connection con = null;
		PreparedStatement stmt2 = null;
		PreparedStatement stmt = null;

		String res_fuse=getVerFunction("4000", "50");
	 
		if (res_fuse.equals("5")) {
			try {
				con = getConnection();
				stmt2 = con.prepareStatement(
						new StringBuffer().append(
								"select s.station_no,sys.sys_name from trs_ne n,spc_room r,spc_station s,trs_sysne sn,trs_sys sys where n.ne_id=?")
						.append(" and n.room_id=r.room_id and s.station_id=r.station_id ")
						.append("and n.ne_id=sn.ne_id and sn.sys_id=sys.sys_id and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' ")
						.append("and nvl(s.delete_state,'0')='0' and nvl(sn.delete_state,'0')='0' and nvl(sys.delete_state,'0')='0'").toString());
				stmt2.setString(1, NodeID);

				ResultSet rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					segName = new StringBuffer().append(nvl_String(rs2.getString("sys_name"),""))
							.append(nvl_String(rs2.getString("station_no"),"")).toString();
				}
				stmt2.close();
				stmt2 = con
						.prepareStatement(
								"select s.station_no from trs_ne n,spc_room r,spc_station s where n.ne_id=? and n.room_id=r.room_id and s.station_id=r.station_id and nvl(n.delete_state,'0')='0' and nvl(r.delete_state,'0')='0' and nvl(s.delete_state,'0')='0'");
				stmt2.setString(1, otherNodeID);
				rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					segNo = nvl_String(rs2.getString("station_no"), "");

				}
				segName = new StringBuffer().append(segName).append("/").append(segNo).toString();
				String SQL = "select count(*) count from trs_seg where instr(seg_name,?)!=0";

				stmt = con.prepareStatement(SQL);
				stmt.setString(1, segName);
				ResultSet rs = stmt.executeQuery();
				int v_max_serial = 0;
				while (rs.next()) {
					v_max_serial = Integer.parseInt(nvl_String(rs.getString("count"), ""));
				}
				segName = new StringBuffer().append(segName).append("-").append(Integer.toString((v_max_serial + 1))).toString();
				segSN = segName;
			} catch (java.lang.Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				cleanUp(con, stmt2, stmt, null);
			}

		}
		if (segName.equals(""))
			segName = "传输段名称获取失败";
		if (segSN.equals(""))
			segSN = "传输段编号获取失败";

		return getReturnXMLElementForNameNo(segName, segSN, doc);
	}
	
	public Element GetCircuitRouteUniversal(String cirId, int flag, boolean is_modify, boolean removeA, boolean removeB, Document doc) {
		return null;
	}
	
	/**
	 * 电路名称编号获得
	 */
	public Element getCirNameNo(TransCircuitVO vo, Document doc) {
		System.out.println("***************************************************************");
		System.out.println("恭喜您，进入电路命名新业务类，即可体验电路命名新服务！");
		ResmasterClientBuiz dbi = new ResmasterClientBuiz();
		String[] nameNo = dbi.getResourceName(1007,vo);
		String cirSN = nameNo[0];	//电路编号
		String cirName = nameNo[1];//电路名称
		if(cirName.equals(""))cirName = "电路名称获取失败";
		if(cirSN.equals(""))cirSN = "电路编号获取失败";
		return getReturnXMLElementForNameNo(cirName, cirSN, doc);
	}
	// 电路命名编号通用方法
	public Element getCirNameNo(String data1, String data2, String data3,
			String data4, String data5,
			String data6, String data7, String data8, String data9,
			String data10, String data11, String data12, String data13,
			String data14, String data15, String data16, String data17,
			String data18, String data19, String data20, String data21,
			String data22, Document doc) {
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String nameCode1 = "";
		String nameCode2 = "";
		String nameCode3 = "";
		String simpleName_suffix = "";
		String simpleSN_prefix = "";
		String name_A = "";
		String name_Z = "";
		String simpleSN_suffix = "";
		String numCodeHZ = "";

		String SQL = null;
		String verFunction=getVerFunction("4000", "50");
		String cirName;
		String cirSN;
		
		if (verFunction.equals("1")) {
			cirName = getOneCirNameHZ(data6, data7, data22, data11);
			cirSN = getOneCirNoHZ(data6, data7, data22, data11, data21);
		} 
		else if (verFunction.equals("4")||verFunction.equals("6")) {
			try {
				con = getConnection();
				// 给定数量时按起始编号批量生成
				if (data5 != null) {
					Element nodeData = doc.createElement(TransXMLUtils.NODE_DATA);
					nodeData.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,
							"1");
					int loopTime = 0;
					int startFrom5 = 0;
					String prefix = "";
					String nameBack = "";

					try {
						// loopTime = 循环次数，prefix = 起始号前3位
						loopTime = Integer.parseInt(data5);
						prefix = data4.substring(0, 3);
						String testtest = data4.substring(3, data4.length());
						startFrom5 = Integer.parseInt(testtest.substring(0, 6));
						nameBack = testtest.substring(6, testtest.length());

					} catch (Exception e) {
						e.printStackTrace();
						loopTime = 0;
						startFrom5 = 0;
					}
					if (loopTime == 0||startFrom5 == 0)
						nodeData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,
								"0");
					else {
						
						nodeData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM,
								Integer.toString(loopTime));
				
					}
						for (int i = 0; i < loopTime; i++) {
							// prefix + 6位序号 + nameBack 的拼接
							String trueName = "";
							if ((startFrom5 + i) >= 100000){
								trueName = Integer.toString((startFrom5 + i));
								}
							else{
								String s = Integer
										.toString(100000 + startFrom5 + i);
								trueName = new StringBuffer().append("0").append(s.substring(1, 6)).toString();
								}

							Element record = doc
									.createElement(TransXMLUtils.NODE_RECORD);
							record
									.setAttribute(
											TransXMLUtils.NODE_RECORD_COLUMNNUM,
											"1");
							Element column = doc
									.createElement(TransXMLUtils.NODE_COLUMN);
							column.setAttribute("name",
									"NAME");
							column.setAttribute("value", new StringBuffer().append(prefix).append(trueName).append(nameBack).toString());							
							column.setAttribute("name",
									"NO");
							column.setAttribute("value", new StringBuffer().append(prefix).append(trueName).append(nameBack).toString());							
							record.appendChild(column);
							nodeData.appendChild(record);
						}

						Element output = doc
								.createElement(TransXMLUtils.NODE_OUTPUT);
						Element result = doc
								.createElement(TransXMLUtils.NODE_RESULTDATA);
						output.appendChild(nodeData);
						output.setAttribute(TransXMLUtils.NODE_OUTPUT_MAINTYPE,
								"TRS");
						output.setAttribute(TransXMLUtils.NODE_OUTPUT_SUBTYPE,
								"GETTSNO");
						output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,
								"true");
						result.appendChild(output);					
						return result;
					}

				// 前半部分
				if (data3 != null && data3.length() > 0) {
					SQL = "select code from pub_restriction where serial_no=?";
					stmt = con.prepareStatement(SQL);
					stmt.setString(1, data3);
					rs = stmt.executeQuery();
					while (rs.next())
						nameCode1 = nvl_String(rs.getString("code"), "");
					rs.close();
					stmt.close();
				} else {
					String blankCode = " ";
				}

				if (data1 != null && data1.length() > 0) {
					SQL = "select desc_china from pub_restriction where serial_no=?";
					stmt = con.prepareStatement(SQL);
					stmt.setString(1, data1);
					rs = stmt.executeQuery();
					while (rs.next())
						nameCode2 = nvl_String(rs.getString("desc_china"),"");
					rs.close();
					stmt.close();
				} else {
					nameCode2 = " ";
				}

				// Z类时取业务编码作后缀
				if (data2 != null && data2.length() > 0&&nameCode2.equals("Z")) {
					SQL = "select desc_china from pub_restriction where serial_no=?";
					stmt = con.prepareStatement(SQL);
					stmt.setString(1, data2);
					rs = stmt.executeQuery();
					while (rs.next())
						nameCode3 = nvl_String(rs.getString("desc_china"),"");
					rs.close();
					stmt.close();
				}
				
				if (nameCode3 == null || nameCode3.length() <= 0) {
					nameCode3 = " ";
				}
				String simpleName_prefix = new StringBuffer().append(nameCode1).append(nameCode2).toString();
				if (simpleName_prefix == null || simpleName_prefix.length() <= 0) {
					simpleName_prefix = " ";
				}
				SQL = "select trim(circuit_no) circuit_no from trs_circuit where instr(circuit_no,?)!=0 and nvl(delete_state,'0')='0' order by trim(circuit_no)";
		
				stmt = con.prepareStatement(SQL);
				stmt.setString(1, simpleName_prefix);
				rs = stmt.executeQuery();
				int v_max_serial = 0;
				while (rs.next()) {
					String service = nvl_String(rs.getString("circuit_no"),"");
					int service2 = 0;
					try {
						service2 = Integer.parseInt(service.substring(3, 9));
					} catch (Exception e) {
						service2 = 0;
					}

					if (service2 >= v_max_serial)
						v_max_serial = service2 + 1;
				}
				rs.close();
				stmt.close();
				String simpleSN_middle3 = "";
				if (v_max_serial >= 100000)
					simpleSN_middle3 = Integer.toString(v_max_serial);
				else {
					String s = Integer.toString(100000 + v_max_serial);
					simpleSN_middle3 = new StringBuffer().append("0").append(s.substring(1, 6)).toString();
				}

				cirSN = new StringBuffer().append(simpleName_prefix).append(simpleSN_middle3).append(nameCode3).toString();
				cirName = cirSN;
			
			} catch (Exception e) {
				System.out.println(SQL);
				e.printStackTrace();
				return null;
			} finally {
				cleanUp(con, null, stmt, rs);
			}

		}else if(verFunction.equals("3")){
				  UniversalServiceDAOOracle dao = new UniversalServiceDAOOracle();
				  dao.set_res_fuse(v_res_fuse);
				  String[] nameNo = dao.getCirNameNoCNCGRP(
						  data6, data7, data8, false, data9,
				    		data10, data11, data12, data13, data19, 1);				  
		          cirName = nameNo[0];
		          cirSN = nameNo[1];
		          
		}else if (verFunction.equals("5")) {
			
				try{
					 int region_serial1 =0,region_serial2 =0,temp_region_serial=0;
					 String region_gong="";
					 con = getConnection();
					 SQL = "select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data14);
					 rs = stmt.executeQuery();
					 while (rs.next()){
						 name_A=nvl_String(rs.getString("china_name_ab"),"");
						 region_serial1=rs.getInt("serial_no");
					 }
					 SQL = "select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data15);
					 rs = stmt.executeQuery();

					 while (rs.next()){
						 name_Z=nvl_String(rs.getString("china_name_ab"),"");
						 region_serial2=rs.getInt("serial_no");
					 }
					
					 if(region_serial1<region_serial2)region_gong= new StringBuffer().append(name_A).append(name_Z).toString();			  
					 else if(region_serial1>region_serial2)region_gong= new StringBuffer().append(name_Z).append(name_A).toString();			  
					 else {
						 if(name_A.compareTo(name_Z)<=0)region_gong= new StringBuffer().append(name_A).append(name_Z).toString();
						 else region_gong= new StringBuffer().append(name_Z).append(name_A).toString();			  
					 }
					 
					 // 按速率追加电路类型
					 if(data8.equals("10G"))region_gong=new StringBuffer().append(region_gong).append("10GDL").toString();
					 if(data8.equals("2.5G"))region_gong=new StringBuffer().append(region_gong).append("2.5GDL").toString();
					 if(data8.equals("622M"))region_gong=new StringBuffer().append(region_gong).append("622DL").toString();
					 if(data8.equals("155M"))region_gong=new StringBuffer().append(region_gong).append("155DL").toString();
					 if(data8.equals("45M"))region_gong=new StringBuffer().append(region_gong).append("45DL").toString();
					 if(data8.equals("34M"))region_gong=new StringBuffer().append(region_gong).append("34DL").toString();
					 if(data8.equals("8M"))region_gong=new StringBuffer().append(region_gong).append("8DL").toString();
					 if(data8.equals("2M"))region_gong=new StringBuffer().append(region_gong).append("2DL").toString();
					 if(data8.equals("1.5M"))region_gong=new StringBuffer().append(region_gong).append("1.5DL").toString();
					 if(data8.equals("N*64K"))region_gong=new StringBuffer().append(region_gong).append("64K").toString();
					
					 //新电路名称拼接
					 String simpleName_prefix = new StringBuffer().append(region_gong).append("(").append(data16).toString();
					 if((data20!=null)&&!(data20.equals("")))
					  cirName = new StringBuffer().append(simpleName_prefix).append(data20).append(")").toString();
					 else{
						 SQL = "select circuit_name from trs_circuit where instr(circuit_name,?)!=0";
						 stmt = con.prepareStatement(SQL);
						 stmt.setString(1, simpleName_prefix);
						 rs = stmt.executeQuery();
						 temp_region_serial=1;
						 while (rs.next()){
							 String service3=nvl_String(rs.getString("circuit_name"),"");
							 int service2 = 0;
							 try {
								 service2 = Integer.parseInt(service3.substring(simpleName_prefix.length(), simpleName_prefix.length()+2));
							 } catch (Exception e) {
								 service2 = 0;
							 }
							 if (service2 >= temp_region_serial) {
								 temp_region_serial = service2 + 1;
							 }
						 }
						 String simpleSN_middle3="";
						 if(temp_region_serial>=10)simpleSN_middle3= Integer.toString(temp_region_serial);
						 else {
							 String s = Integer.toString(10+temp_region_serial);
							 simpleSN_middle3 = new StringBuffer().append("0").append(s.substring(1, 2)).toString();
						 }
						 cirName = new StringBuffer().append(simpleName_prefix).append(simpleSN_middle3).append(")").toString();
					 }
				 
					 //前半部分在数据库中的自编码
					 SQL = "select code from pub_restriction where serial_no=?";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data17);
					 rs = stmt.executeQuery();
					 while (rs.next())
						 simpleSN_prefix=new StringBuffer().append(nvl_String(rs.getString("code"), "")).append("-").toString();

					 SQL = "select code from pub_restriction where serial_no=?";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, data18);
					 rs = stmt.executeQuery();
					 while (rs.next())
						 simpleSN_prefix=new StringBuffer().append(simpleSN_prefix).append(nvl_String(rs.getString("code"), "")).append("-").toString();
				
					 SQL = "select circuit_no from trs_circuit where instr(circuit_no,?)!=0";
					 stmt = con.prepareStatement(SQL);
					 stmt.setString(1, simpleSN_prefix);
					 rs = stmt.executeQuery();
					 temp_region_serial=1;
					 while (rs.next()){
						 String service2=nvl_String(rs.getString("circuit_no"),"");
						 int service4 = 0;
						 try {
							 service4 = Integer.parseInt(service2.substring(simpleSN_prefix.length(), simpleSN_prefix.length()+8));
						 } catch (Exception e) {
							 service4 = 0;
						 }
						 if (service4 >= temp_region_serial) {
							 temp_region_serial = service4 + 1;
						 }
					 }
				
					 String simpleSN_middle3="";
					
					 if(temp_region_serial>=10000000)simpleSN_middle3= Integer.toString(temp_region_serial);
					 else {
						 String s = Integer.toString(10000000+temp_region_serial);
						 simpleSN_middle3 = new StringBuffer().append("0").append(s.substring(1, 8)).toString();
					 }
					 cirSN = new StringBuffer().append(simpleSN_prefix).append(simpleSN_middle3).toString();
				}catch(Exception e){
					System.out.println(SQL);
					e.printStackTrace();			    
					return null;
				}finally{
					cleanUp(con, null, stmt, rs);
				}
		}else {
			cirName = getOneCirNameHZ(data6, data7, data22, data11);
			cirSN = getOneCirNoHZ(data6, data7, data22, data11, data21);
		}
		if (cirName.equals(""))
			cirName = "电路名称获取失败";
		if (cirSN.equals(""))
			cirSN = "电路编号获取失败";
		return getReturnXMLElementForNameNo(cirName, cirSN, doc);
	}

	/**
	 * 函数说明：		生成光路名称和光路编号
	 * 参数说明：
	 * @param roomIdA				A端房间ID
	 * @param roomIdB				B端房间ID
	 * @param rateName				电路速率名称
	 * @param siteCode				版本"3"下传给光路DAO的参数
	 * @param typeCode				版本"3"下传给光路DAO的参数
	 * @param deviceCode			版本"3"下传给光路DAO的参数
	 * @param portCode				版本"3"下传给光路DAO的参数
	 * @param slotCode				版本"3"下传给光路DAO的参数
	 * @param regionIdA				电路A端局ID
	 * @param regionIdB				电路Z端局ID
	 * @param terminationId			光路名称括号内的标识
	 * @param slotId				版本"3"下传给光路DAO的参数
	 * @param doc					XML数据
	 * @return Element
	 * */
	public Element getOptRoadNameNo(String roomIdA,String roomIdB,
									String rateName,String siteCode,
									String typeCode,String deviceCode,
									String portCode,String slotCode,
									String regionIdA,String regionIdB,
									String terminationId,String slotId,
									Document doc) {
		String regionNameA = "";
		String regionNameB = "";
		String regionNameAB = "";
		String regionNameSXA = "";
		String optRoadName = "";
		String optRoadNo = "";
		String versionFunction = getVerFunction("4000", "50");
		if(versionFunction.equals("3")){
			//版本"3"由光路DAO生成名称和编号
			String[] tmp = new TransOpticalRoadDAOOracle().getOptRoadNameNoCNCGRP(roomIdA, roomIdB, rateName, siteCode, typeCode, deviceCode, portCode, slotCode, slotId);
			optRoadName = tmp[0];
			optRoadNo = tmp[1];
			if(v_res_fuse.equals("10073102")){
				optRoadName += "/M";
				optRoadNo += "/M";
			}if(v_res_fuse.equals("10073103")){
				optRoadName += "/L";
				optRoadNo += "/L";
			}
		}
		else if (versionFunction.equals("5")) {
			Connection con = null;
			try {
				int regionADevide = 0;
				int regionZDevide = 0;
				con = getConnection();
				//取得A端局的名称和serial_no值
				PreparedStatement pstmt_regionA = con.prepareStatement(
						"select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'");
				pstmt_regionA.setString(1, regionIdA);
				ResultSet rst_regionA = pstmt_regionA.executeQuery();
				while (rst_regionA.next()) {
					regionNameA = nvl_String(rst_regionA.getString("china_name_ab"), "");
					regionADevide = rst_regionA.getInt("serial_no");
				}
				//取得Z端局的名称和serial_no值
				PreparedStatement pstmt_regionZ = con.prepareStatement(
						"select china_name_ab,serial_no from spc_region where region_id=? and nvl(delete_state,'0')='0'");
				pstmt_regionZ.setString(1, regionIdB);
				ResultSet rst_regionZ = pstmt_regionZ.executeQuery();
				while (rst_regionZ.next()) {
					regionNameB = nvl_String(rst_regionZ.getString("china_name_ab"), "");
					regionZDevide = rst_regionZ.getInt("serial_no");
				}
				//光路名称区分"A+Z"和"Z+A"
				if (regionADevide < regionZDevide) {
					regionNameAB = new StringBuffer().append(regionNameA).append(regionNameB).toString();
				}else if(regionADevide > regionZDevide){
					regionNameAB = new StringBuffer().append(regionNameB).append(regionNameA).toString();
				}else if (regionNameA.compareTo(regionNameB)<=0) {
					regionNameAB = new StringBuffer().append(regionNameA).append(regionNameB).toString();
				}else {
					regionNameAB = new StringBuffer().append(regionNameB).append(regionNameA).toString();
				}
				if (rateName.equals("10G")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("10GDL").toString();
				}
				if (rateName.equals("2.5G")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("2.5GDL").toString();
				}
				if (rateName.equals("622M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("622DL").toString();
				}
				if (rateName.equals("155M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("155DL").toString();
				}
				if (rateName.equals("45M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("45DL").toString();
				}
				if (rateName.equals("34M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("34DL").toString();
				}
				if (rateName.equals("8M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("8DL").toString();
				}
				if (rateName.equals("2M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("2DL").toString();
				}
				if (rateName.equals("1.5M")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("1.5DL").toString();
				}
				if (rateName.equals("N*64K")) {
					regionNameAB = new StringBuffer().append(regionNameAB).append("64K").toString();
				}
				regionNameAB = new StringBuffer().append(regionNameAB).append("(").append(terminationId).toString();
				//光路名称和光路编号加序号
				PreparedStatement pstmt_opt_road = con.prepareStatement(
								"select opt_road_name from opt_road where instr(opt_road_name,?)!=0");
				pstmt_opt_road.setString(1, regionNameAB);
				ResultSet rs_opt_road = pstmt_opt_road.executeQuery();
				//关于编号，为了防止有虚编号的存在，必须谨慎些,必须按特征去判断编号
				int maxNumber_optRoad = 1;//定义初始光路序号值为1开始计数
				while(rs_opt_road.next()){
					String v_opt_name = nvl_String(rs_opt_road.getString("opt_road_name"),"");
					int v_divide = 0;
					try{
						v_divide = Integer.parseInt(
								v_opt_name.substring(regionNameAB.length(),regionNameAB.length()+2));
					}catch(Exception e){
						v_divide = 0;
					}
					if( v_divide >= maxNumber_optRoad){
						maxNumber_optRoad = v_divide+1;
					}
				}
				//处理光路名称和光路编号的生成
				String orderNo = "";
				if (maxNumber_optRoad >= 10) {
					orderNo = Integer.toString(maxNumber_optRoad);
				}
				else {
					orderNo = Integer.toString(10+maxNumber_optRoad);
					orderNo = new StringBuffer().append("0").append(orderNo.substring(1, 2)).toString();
				}
				optRoadName = new StringBuffer().append(regionNameAB).append(orderNo).append(")").toString();
				optRoadNo = optRoadName;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				cleanUp(con, null, null, null);
			}
		}
		//最后添加空值判断
		if(optRoadName.equals(""))optRoadName = "\u5149\u8def\u540d\u79f0\u83b7\u53d6\u5931\u8d25" ;
		if(optRoadNo.equals("")) optRoadNo = "\u5149\u8def\u7f16\u53f7\u83b7\u53d6\u5931\u8d25";
		return getReturnXMLElementForNameNo(optRoadName, optRoadNo, doc);
	}

	/**
	 * 函数说明：		生成通道名称和通道编号
	 * 参数说明：
	 * @param roomIdA				房间ID_A端端局ID
	 * @param roomIdZ				房间ID_Z端局ID
	 * @param neId					NEID(子速率)
	 * @param terminationA			A端终端(子速率)
	 * @param circuitNeType			电路anetype
	 * @param tsNo					虚时隙编号(子速率)
	 * @param doc					XML数据	 
	 * @return Element
	 * */
	public Element getChaNameNo(String roomIdA,String roomIdZ,String neId,
			          		  String terminationA,String circuitNeType,
			          		  String tsNo,Document doc){
		String channelName = "";
		String channelNo = "";
		String regionNameA = "";
		String regionNameZ = "";
		String regionNameAZ = "";
		String v_trs_sys_name = "";      //电路所在系统的名称        
		int    regionADevide = 0;
		int    regionZDevide = 0;
		String versionFunction = getVerFunction("4000", "50");
		if(versionFunction.equals("5")){
			Connection con = null;
			try {
				con = getConnection();
				PreparedStatement pstmt_room = con.prepareStatement(new StringBuffer()
								.append("select reg.region_name,reg.china_name_ab,reg.serial_no")
								.append(" from spc_room r,spc_station stat,spc_region reg ")
								.append("where stat.station_id=r.station_id and r.room_id=? ")
								.append("and reg.region_id=stat.region_id and nvl(r.delete_state,'0')='0' ")
								.append("and nvl(reg.delete_state,'0')='0' and nvl(stat.delete_state,'0')='0'").toString());
				pstmt_room.setString(1, roomIdA);
				ResultSet rs_room = pstmt_room.executeQuery();
				while (rs_room.next()) {
					regionNameA = nvl_String(rs_room.getString("china_name_ab"), "");
					if(regionNameA.equals("")){
						regionNameA = nvl_String(rs_room.getString("china_name"), "");
					}
					regionADevide = rs_room.getInt("serial_no");
				}
				PreparedStatement pstmt_room2 = con.prepareStatement(new StringBuffer()
								.append("select reg.region_name,reg.china_name_ab,reg.serial_no")
								.append(" from spc_room r,spc_station stat,spc_region reg ")
								.append("where stat.station_id=r.station_id and r.room_id=? ")
								.append("and reg.region_id=stat.region_id and nvl(r.delete_state,'0')='0' ")
								.append("and nvl(reg.delete_state,'0')='0' and nvl(stat.delete_state,'0')='0'").toString());
				pstmt_room2.setString(1, roomIdZ);
				ResultSet rs_room2 = pstmt_room2.executeQuery();
				while (rs_room2.next()) {
					regionNameZ = nvl_String(rs_room2.getString("china_name_ab"), "");
					if(regionNameZ.equals("")){
						regionNameZ = nvl_String(rs_room2.getString("china_name"), "");
					}
					regionZDevide = rs_room2.getInt("serial_no");
				}
				//取得电路所在系统的名称                
				PreparedStatement pstmt_trs_sys = con.prepareStatement(new StringBuffer()
								.append("select s.sys_name from trs_sysne sn,trs_sys s where sn.ne_id=?")
                           .append(" and sn.sys_id=s.sys_id and nvl(sn.delete_state,'0')='0'")
                           .append(" and nvl(s.delete_state,'0')='0'").toString());
				pstmt_trs_sys.setString(1, neId);
				ResultSet rs_trs_sys = pstmt_trs_sys.executeQuery();
				while (rs_trs_sys.next()) {
					v_trs_sys_name = nvl_String(rs_trs_sys.getString("sys_name"), "");
				}
				//按局序号组合系统名称和A、Z端局名称
				if(regionADevide<= regionZDevide){
					channelNo = new StringBuffer().append(channelNo).append(
						v_trs_sys_name).append(regionNameA).append(regionNameZ).toString();
				}else{
					channelNo = new StringBuffer().append(channelNo).append(
						v_trs_sys_name).append(regionNameZ).append(regionNameA).toString();
				}
				if(circuitNeType.equals("53")){
					regionNameAZ = new StringBuffer().append(channelNo).append("(").append(terminationA).append("-").toString();
					
					PreparedStatement pstmt_channel_no = con.prepareStatement(
								"select channel_no from trs_channel where instr(channel_no,?)!=0");
					pstmt_channel_no.setString(1, regionNameAZ);

					ResultSet rs_channel_no = pstmt_channel_no.executeQuery();
					//关于编号，为了防止有虚编号的存在，必须谨慎些,必须按特征去判断编号
					int maxChNo = 1; //最大序号
					while(rs_channel_no.next()){
						String chNo = nvl_String(rs_channel_no.getString("channel_no"),"");
						int  chNoD = 0;
						try{
							chNoD = Integer.parseInt(chNo.substring(chNo.length()-5,chNo.length()-1));
						}catch(Exception e){
							chNoD = 0;
						}
						if( chNoD >= maxChNo) maxChNo = chNoD+1;
					}
					
					String orderNo = "";
					if (maxChNo >= 1000) {
						orderNo = Integer.toString(maxChNo);
					}else {
						orderNo = Integer.toString(1000+maxChNo);
						orderNo = new StringBuffer().append("0").append(orderNo.substring(1, 4)).toString();
					}
					channelNo = new StringBuffer().append(regionNameAZ).append(orderNo).append(")").toString();
				}else{		
					String[] arrTsNo = new UniversalServiceDAOOracle().conversionTsNo(tsNo,false);
					//追加转换后的第一个时隙编号
					if(arrTsNo!=null&&arrTsNo.length>0){
						channelNo = new StringBuffer().append(
							channelNo).append(arrTsNo[0]).toString();
					}
				}
				channelName = channelNo;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				cleanUp(con, null, null, null);
			}
		}
		//最后添加空值判断
		if(channelName.equals("")) channelName = "\u901a\u9053\u540d\u79f0\u83b7\u53d6\u5931\u8d25";
		if(channelNo.equals("")) channelNo = "\u901a\u9053\u7f16\u53f7\u83b7\u53d6\u5931\u8d25" ;
		return getReturnXMLElementForNameNo(channelName, channelNo, doc); 
	}
	
	/**
	 * 函数说明：		传输电路后缀生成
	 * 			   	数据依赖PUB_RESTRICTION表"TRS_CIRCUIT_SUF"关键字的数值
	 * 参数说明：
	 * @param nodedAttriIds			多个属性ID集合
	 * @param doc					XML数据
	 * @return Element    
	 * */
	public Element getCircuitSuffixHZ(NodeList nodedAttriIds, Document doc) {
		String circuitSuff = "";     // 返回的命名规则代号字符串结果
		String code = "";            // 命名规则代号字符串
		String desc_china = "";      // 关键字串过程变量
		String keyword_desc = "";    // 属性ID串过程变量 
		String user_type = "";		 // 用户类型编码
		String trans_circuit_useage = "";  //传输电路用途编号
		String rent_circuit_property = ""; //租用电路属性编号
		String trans_match = "";			//传输媒质编号
		String termin_equip = "";			//终端设备编号
		String versionFunction = getVerFunction("4000", "50");
		ArrayList arr_keyword = new ArrayList();  // 关键字串
		ArrayList arr_keyword_desc = new ArrayList();   // 属性ID串
		//初始化变量
		arr_keyword.clear();
		arr_keyword_desc.clear();
		
		// 取得数据库连接
		Connection con=null;
		PreparedStatement pstmt=null;
		ResultSet rst=null;	
		try {
			con = getConnection();
			if(versionFunction.equals("3")){
				String attriID = "";    
				int i = 0;
				for(i=0;i<nodedAttriIds.getLength();i++){
					Element e = (Element)nodedAttriIds.item(i);
					attriID = e.getAttribute("id");    // 属性ID
					if(attriID.equals("USER_TYPE")){
						user_type = e.getAttribute("value");
					}else if(attriID.equals("RENT_CIRCUIT_PROPERTY")){
						rent_circuit_property = e.getAttribute("value");
					}else if(attriID.equals("TRS_MEDIA")){
						trans_match = e.getAttribute("value");
					}else if(attriID.equals("Z_AN_EQP")){
						termin_equip=e.getAttribute("value");
					}
				}
				
				if (user_type != null && !user_type.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='USER_TYPE' and serial_no=?").toString());
					pstmt.setString(1, user_type);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}else if(trans_circuit_useage!=null &&!trans_circuit_useage.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
							.append("code is not null and keyword='TRS_CIRCUIT_USEAGE' and serial_no=?").toString());
						pstmt.setString(1, trans_circuit_useage);
						rst = pstmt.executeQuery();
						while (rst.next()) {
							if(circuitSuff.equals("")){
								circuitSuff = nvl_String(rst.getString("code"), "");
							}else{
								circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
							}	
						}
						pstmt.close();
						rst.close();
				}
				

				if (rent_circuit_property!= null && !rent_circuit_property.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='RENT_CIRCUIT_PROPERTY' and serial_no=?").toString());
					pstmt.setString(1, rent_circuit_property);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}
				
				if (trans_match!= null && !trans_match.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='trans_match' and serial_no=?").toString());
					pstmt.setString(1, trans_match);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}
				if (termin_equip!= null && !termin_equip.equals("")){
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
						.append("code is not null and keyword='termin_euq' and serial_no=?").toString());
					pstmt.setString(1, termin_equip);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						if(circuitSuff.equals("")){
							circuitSuff = nvl_String(rst.getString("code"), "");
						}else{
							circuitSuff = new StringBuffer().append(circuitSuff).append("/").append(nvl_String(rst.getString("code"), "")).toString();
						}	
					}
					pstmt.close();
					rst.close();				
				}
				
			}else{
				//根据需要取得"TRS_CIRCUIT_SUF"关键字 串
				pstmt = con.prepareStatement("select desc_china,keyword_desc from pub_restriction where keyword='TRS_CIRCUIT_SUF' and is_display='1' order by desc_id"); 
				rst = pstmt.executeQuery();
				while(rst.next()){
					desc_china = nvl_String(rst.getString("desc_china"),"");
					keyword_desc = nvl_String(rst.getString("keyword_desc"),"");
					// 将数据保存在两个ArrayList中
					arr_keyword.add(new String(desc_china));           // 关键字串
					arr_keyword_desc.add(new String(keyword_desc));	   // 关键字串对应的属性ID标识
				}
				pstmt.close();
				rst.close();
				
				//分别取得关键字串对应值的code信息并生成最终的命名代号
				int j = 0;
				int k = 0;
				for (j=0; j<arr_keyword.size(); j++ ){
					String attriID = "";   // 属性ID中间变量
					String attriValue = "";// 属性ID对应流水中间变量
					for (k=0; k<nodedAttriIds.getLength(); k++){
						Element e = (Element)nodedAttriIds.item(k);
						attriID = e.getAttribute("id");       // 属性ID
						if(attriID.equals(arr_keyword_desc.get(j))){
							attriValue = e.getAttribute("value");    // 属性ID对应数值流水
							break;
						}
					}
					//赋代号原则：若参数值为空，即该代号为空。
					if (attriValue.equals("")){
						continue;
					}
					code = "";
					pstmt = con.prepareStatement(new StringBuffer().append("select code from pub_restriction where ")
							     .append("keyword=? and is_display='1' ")
							     .append("and serial_no=?").toString());
					pstmt.setString(1, (String)arr_keyword.get(j));
					pstmt.setString(2, attriValue);
					rst = pstmt.executeQuery();
					while (rst.next()) {
						code = nvl_String(rst.getString("code"), "");
					}
					pstmt.close();
					rst.close();
					if (code.equals("")) {
						continue;
					}else if (!circuitSuff.equals("")){
						code = new StringBuffer().append("/").append(code).toString();  
					}
					circuitSuff = new StringBuffer().append(circuitSuff).append(code).toString();
				}
			}

			// 最后添加空值判断
			if(circuitSuff.equals("")) circuitSuff = "\u83b7\u53d6\u7535\u8def\u540e\u7f00\u4e3a\u7a7a\u503c";
			return getReturnXMLElementForNameNo(circuitSuff,circuitSuff,doc);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			cleanUp(con,null,pstmt,rst);
			con=null;
		}
	}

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

            if (Integer.parseInt(zendRegionName) > Integer.parseInt(aendRegionNO)) {
                final String strtmp = zendName;
                zendName = aendName;
                aendName = strtmp;
            }
            String nodeNumber = "";

            // 产生专线编号时，替换其中的速率
            if (TrsPubTools.nvl_String(circuitTypeNO, "").equals("10071284") && boolen.equals("1")) {
                nodeNumber = aendName + "-" + zendName + "/" + "NE"; // 固定都写NE
            }
            else {
                nodeNumber = aendName + "-" + zendName + "/" + TransPubTools.getCircuitRateNO(Integer.parseInt(aspRate));
            }

            int getIntMaxCirsNo = 0;
            str = "select circuit_name from trs_circuit where circuit_name like ?";
            pstmt = conn.prepareStatement(str);
            pstmt.setString(1, nodeNumber + "%");
            rs = pstmt.executeQuery();
            while (rs.next()) {
                final int cirsNo = this
                    .getIntByNO(rs.getString("circuit_name").substring(nodeNumber.length(), nodeNumber.length() + noLength));
                if (cirsNo > getIntMaxCirsNo) {
                    getIntMaxCirsNo = cirsNo;
                }
            }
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

                        aendRegionName = this.getValue("spc_region", "region_no", "region_id", aUpperId);
                    } while (count <= 5);

                } else {
                    aendRegionName = this.getValue("spc_region", "region_no", "region_id", aUpperId);
                }
            } else {
                aendRegionName = this.getValue("spc_station", "station_no", "station_id", aUpperId);
            }
            if (Integer.parseInt(zendRegionNO) > Integer.parseInt(aendRegionNO)) {
                final String strtmp = zendName;
                zendName = aendNo;
                aendNo = strtmp;
            }
            String nodeNumber = "";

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

    public String[] createUserCircuit(final String strCirCodeA_Z, final String volCode, final String circuitType, final int countVow) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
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
                    String strValueOfSeq = OracleDAOFactory.getSEQOrigin(objName);
                    strValueOfSeq = "000000" + strValueOfSeq;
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
