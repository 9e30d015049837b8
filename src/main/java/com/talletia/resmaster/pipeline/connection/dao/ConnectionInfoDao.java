/*
 * Reads connection records for network resources from the database and returns them as lists of
 * ConnectionInfoVO. GetConnectionInfo picks a method by container type, and that method lists the
 * container's children: optical pairs, cable pairs, card ports or module terminals. Each child is
 * passed to QueryConnectionInfo or QueryConnectionInfoPort, which find the lines and conjunctions
 * touching it and add one VO per link, or one bare VO when there is none. SetResNoAndParentResNo
 * then fills each linked VO with the linked object's label, its parent, and the parent's top-level
 * holder. Every query runs on the inherited conn, which must be set through ConnectToDB or
 * SetConnectToDB first, and all methods share the inherited sqlStr field and a per-instance cache
 * of display flags.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.module.ConnectionInfoVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Uses the inherited conn and sqlStr fields, plus getConnection and cleanUp. The instance is
 * stateful: the connection and the display-flag cache live as long as the object, so one instance
 * serves one connection.
 */
public class ConnectionInfoDao extends BasicDAO implements PipeLineConstants
{
  /**
   * Cached display flag for type 310, the type whose rows come from rme_port. -1 means not yet
   * loaded; once loaded the value is 1 or 2.
   */
  private int iportDisp = -1;
  /**
   * Cached display flag for type 315 (rows from rme_elec_term), with the same -1 "not loaded" rule
   * as iportDisp.
   */
  private int ielecTermDisp = -1;
  /**
   * Cached display flag for type 317 (rows from rme_optic_term), with the same -1 "not loaded"
   * rule as iportDisp.
   */
  private int ioptTermDisp = -1;


  /**
   * Reads which field is displayed for the resource type.
   * @param iType int
   * @return 2 when the number field is displayed, otherwise 1
   */
  private int initPortDisp(int iType)
  {
    // Defaults to 1, so a missing row or a null field name both give 1. The method can therefore
    // never return the -1 sentinel, and the cache in getDispFlag is filled on the first call.
    int iReturn = 1;
    // Types other than 315, 317 and 310 keep an empty name. For them, only an empty
    // Field_update_name would compare equal and yield 2.
    String strFieldName= "";
    if (iType==315 || iType==317)
    {
      strFieldName = "TERM_NO";
    }
    else if(iType==310)
    {
      strFieldName = "PORT_NO";
    }


    // The type is an int, so concatenating it into the SQL text puts only digits there. Only the
    // first row with IS_DISPLAY='2' is examined.
    String strSql = new StringBuffer().append("select Field_update_name from PUB_OBJECT_PROPERTY where res_type_id=")
        .append(String.valueOf(iType)).append(" and IS_DISPLAY='2'").toString();

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      pstmt = conn.prepareStatement(strSql);
      rs = pstmt.executeQuery();
      // The comparison ignores case: a stored value of "port_no" for type 310 still gives 2.
      if (rs.next())
      {
        String strValue = rs.getString("Field_update_name");
        if (strValue == null)
        {
          iReturn = 1;
        }
        else if (strValue.compareToIgnoreCase(strFieldName) == 0)
        {
          iReturn = 2;
        }
        else
        {
          iReturn = 1;
        }
      }
      else
      {
        iReturn = 1;
      }
    }
    catch (SQLException e)
    {
      // Wraps the SQL failure in DAOSysException with the statement text. The finally block still
      // releases the statement and result set.
      throw new DAOSysException("sql: " + strSql + ".\n" + e.getMessage());
    }
    finally
    {
      cleanUp(null, null, pstmt, rs);
    }

    return iReturn;
  }

  /**
   * Returns 2 when the number column is the displayed field, so callers show term_no/port_no
   * instead of position. Each of the three known types hits the database once per instance and is
   * then served from its field.
   */
  public int getDispFlag(int iType)
  {
    if (iType==315)
    {
      if (ielecTermDisp == -1)
      {
        ielecTermDisp = initPortDisp(iType);
      }
      return ielecTermDisp;
    }
    else if(iType==317)
    {
      if (ioptTermDisp == -1)
      {
        ioptTermDisp = initPortDisp(iType);
      }
      return ioptTermDisp;

    }else if(iType == 310){
      if (iportDisp == -1)
      {
        iportDisp = initPortDisp(iType);
      }
      return iportDisp;
    }
    else
    {
      // Any other type returns 0 without a query, so callers that test for 2 fall back to the
      // position value.
      return 0;
    }
  }

  /**
   * Opens a connection only when none is set, so repeated calls reuse the same one. Any
   * SQLException from getConnection reaches the caller unchanged.
   */
  public void ConnectToDB() throws SQLException
  {

    if ( conn == null )
    {
      try
      {
        conn = getConnection();
      } catch (SQLException e)
      {
        throw e;
      }
    }
    return ;
  }

  /**
   * Adopts the caller's connection only if this DAO has none yet. A connection set earlier stays
   * in place and the argument is ignored.
   */
  public void SetConnectToDB(Connection connOrg)
  {
    if ( this.conn == null )
    {
      this.conn = connOrg;
    }

    return ;
  }


  /**
   * Closes the current connection if there is one. The field keeps its reference afterwards, so
   * ConnectToDB will not replace it.
   */
  public void DisConnectToDB() throws SQLException
  {
    if ( conn != null )
    {
      try
      {
        conn.close();
      } catch (SQLException e)
      {
        throw e;
      }
    }
    return ;
  }

  /**
   * Query connection information by object
   * @param iType int
   * @param strID String
   * @return ArrayList
   */
  public ArrayList GetConnectionInfo(int iType,String strID)
  {
    // Stays null for any type not matched below, so callers get null rather than an empty list for
    // unsupported types.
    ArrayList alRet = null;

    switch(iType)
    {
      // The two CONST_ labels and the literals 308 and 313 choose which child table is read. Every
      // branch hands the id on unchanged.
      case CONST_OBJECT_CBL_CABLE_SECT:
        alRet = GetConnectionInfoByCableSect(strID);
        break;
      case 308:
        alRet = GetConnectionInfoByCard(strID);
        break;
      case CONST_OBJECT_OPT_OPTICAL_SECT:
        alRet = GetConnectionInfoByOpticSect(strID);
        break;
      case 313:
        alRet = GetConnectionInfoByModule(strID);
        break;
    }
    return alRet;
  }


  /**
   * Query connection information by optic sect
   * @param strOSID String
   * @return ArrayList
   */
  public ArrayList GetConnectionInfoByOpticSect(String strOSID)
  {
    ConnectionInfoVO vo = null;
    ArrayList retList = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Assigned to the shared sqlStr field so the catch block can report it. Pairs are processed in
    // pair_no order, which becomes the order of the result list.
    sqlStr = (new StringBuffer())
      .append("select pair_id,pair_no from opt_pair where delete_state='0' and opt_sect_id=?")
      .append(" order by pair_no").toString();
    try
    {
      stmt = conn.prepareStatement(sqlStr);
      stmt.setString(1, strOSID);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String strObjID = rs.getString("pair_id");
        String strObjNo = rs.getString("pair_no");
        // Every pair is queried as type 702, which QueryConnectionInfo answers from
        // opt_conjunction only. Each pair adds at least one VO, even when unconnected.
        QueryConnectionInfo(retList, 702,strObjID,strObjNo);
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e)
    {
      Debug.println(sqlStr);
      // Any failure, including ones raised by the nested per-pair queries, is rethrown as
      // DAOSysException carrying sqlStr. By then sqlStr holds the most recently built statement,
      // not necessarily this one.
      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
    }
    return retList;
  }

  /**
   * Query connection information by card
   * @param strCID String
   * @return ArrayList
   */
  public ArrayList GetConnectionInfoByCard(String strCID)
  {
    ConnectionInfoVO vo = null;
    ArrayList retList = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int iType  = 0 ;
    // The port filter depends on PubFunction.functionIsAction. When it returns true, only ports
    // whose super_port_id is null are listed. Otherwise the query drops ports flagged is_log_port
    // (null counts as '0') and ports with port_type_id 3.
    if(PubFunction.functionIsAction("31006")){
      sqlStr = (new StringBuffer())
        .append("select port_id,port_no,position,port_type_id from rme_port where card_id=?")
        .append(" and delete_state='0'")
        .append(" and super_port_id is null order by position").toString();
    }else{
      sqlStr = (new StringBuffer())
        .append("select port_id,port_no,position,port_type_id from rme_port where card_id=?")
        .append(" and delete_state='0' and nvl(is_log_port,'0' )= '0' and port_type_id<>3")
        .append(" order by position").toString();
    }
    try
    {
      stmt = conn.prepareStatement(sqlStr);
      stmt.setString(1, strCID);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        // All card children are treated as type 310, so the display flag for 310 decides their
        // label.
        iType = 310;
        String strObjID = rs.getString("port_id");
        String strObjNo = rs.getString("port_no");
        String strObjPosition = rs.getString("position");
        String portTypeId=rs.getString("port_type_id");

        // The label is the position unless the display flag is 2 or the position is null. An empty
        // position is kept as is here, unlike in the module and linked-object lookups.
        if( getDispFlag(iType)==2 || strObjPosition == null)
        {
          strObjPosition = strObjNo;
        }
        // Ports use the OR-style lookup and carry port_type_id into the VO via setStrMOPRTypeID.
        QueryConnectionInfoPort(retList,iType,strObjID,strObjPosition, portTypeId);
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e)
    {
      Debug.println(sqlStr);
      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
    }
    return retList;
  }


  /**
   * Query connection information by cable sect
   * @param strCSID String
   * @return ArrayList
   */
  public ArrayList GetConnectionInfoByCableSect(String strCSID)
  {
    ConnectionInfoVO vo = null;
    ArrayList retList = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Pairs are labelled and ordered by little_pair_no, and each one is queried as type 802, which
    // reads cbl_conjunction only.
    sqlStr = (new StringBuffer())
      .append("select pair_id,little_pair_no from cbl_pair tb where tb.delete_state='0' and tb.cable_sect_id=?")
      .append(" order by tb.little_pair_no").toString();
    try
    {
      stmt = conn.prepareStatement(sqlStr);
      stmt.setString(1, strCSID);
      rs = stmt.executeQuery();

      Debug.println(sqlStr);
      while (rs.next())
      {
        String strObjID = rs.getString("pair_id");
        String strObjNo = rs.getString("little_pair_no");
        QueryConnectionInfo(retList,802,strObjID,strObjNo);
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e)
    {
      Debug.println(sqlStr);
      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
    }
    return retList;
  }


  /**
   * Query connection information by Module
   * @param strMId String
   * @return ArrayList
   */
  public ArrayList GetConnectionInfoByModule(String strMId)
  {
    ConnectionInfoVO vo = null;
    ArrayList retList = new ArrayList();
    PreparedStatement stmt = null;

    ResultSet rs = null;

    // Optical and electric terminals are merged in one union. Each side is tagged with its type as
    // a literal column, 317 or 315, and the whole set is sorted by position, so the two kinds
    // interleave in the result.
    sqlStr = new StringBuffer()
      .append("select * from")
      .append("(select 317 as term_type,term_id,term_no,position from rme_optic_term where module_id=?")
      .append(" and delete_state='0'")
      .append(" union all select 315 as term_type,term_id,term_no,position from rme_elec_term where module_id =?")
      .append(" and delete_state='0') order by position").toString();
    try
    {
      stmt = conn.prepareStatement(sqlStr);
      // The module id is bound once for each half of the union, in marker order.
      stmt.setString(1, strMId);
      stmt.setString(2, strMId);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        int iobjtype = rs.getInt("term_type");
        String strOBJID = rs.getString("term_id");
        String strOBJNO = rs.getString("position");
        String sterm_no = rs.getString("term_no");

        // Rows without a terminal id are dropped and add no VO at all, not even a bare one.
        if(strOBJID == null || strOBJID.equals("")) {
          continue;
        }

        // The label falls back to term_no when the display flag for this terminal's type is 2, or
        // when position is null or empty. For example, with flag 1, position "A3" stays "A3" and
        // position "" becomes term_no.
        if( getDispFlag(iobjtype)==2 || strOBJNO == null)
        {
          strOBJNO = sterm_no;
        }
        else if(strOBJNO != null)
        {
          if(strOBJNO.compareTo("") == 0)
          {
            strOBJNO = sterm_no;
          }
        }

        // The terminal's own type, 317 or 315, selects which line and conjunction tables
        // QueryConnectionInfo reads.
        QueryConnectionInfo(retList,iobjtype,strOBJID,strOBJNO);
      }

      rs.close();
      stmt.close();
    }
    catch (Exception e)
    {
      Debug.println(sqlStr);
      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
    }
    return retList;
  }

  /**
   * Query connection information
   * @param retlist ArrayList
   * @param iType int
   * @param strOBJID String
   * @param strNo String
   */
  private void QueryConnectionInfo(ArrayList retlist,int iType,String strOBJID,String strNo)
  {

    ConnectionInfoVO vo = null;
    PreparedStatement stmt  = null;
    ResultSet rs = null;
    int iLType = 0;
    String strLObjID = "";
    String strLObjNo = "";
    String strLBusiness = "";
    double bLength = 0.0;
    String strLParentNo = "";
    String line_desc = "";

    // Only types 317, 315, 310, 702 and 802 build a statement here. In this class the callers pass
    // 702, 802, 315 or 317.
    if (iType == 317 )
    {
      // Optical lines and optical conjunctions are searched from both ends. The branches that
      // match on z_id or resb_id swap the a and z columns, so every row comes back with the
      // queried object in the a_id position.
      sqlStr = new StringBuffer()
        .append("select a_type_id,a_id,z_type_id,z_id,line_desc,line_length from rme_optic_line where delete_state='0' and a_id=?")
        .append(" union all")
        .append("( select a_type_id as z_type_id,a_id as z_id,z_type_id as a_type_id,z_id as a_id,line_desc,line_length ")
        .append(" from rme_optic_line where delete_state='0' and  z_id=?")
        .append(") union all")
        .append(" (select res_typea_id as a_type_id, ")
        .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from opt_conjunction ")
        .append("where delete_state = '0' and resa_id=?")
        .append(")")
        .append("union all ")
        .append("(select res_typeb_id as a_type_id, ")
        .append("resb_id as a_id,res_typea_id as z_type_id, resa_id as z_id,  ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from opt_conjunction ")
        .append("where delete_state = '0' and resb_id=?")
        .append(")").toString();
    }
    else if ( iType == 315 )
    {
      // Electric terminals are linked through rme_elec_line and cbl_conjunction, using the same
      // swap pattern, so the object always lands in a_id.
      sqlStr = new StringBuffer()
        .append("select a_type_id,a_id,z_type_id,z_id,line_desc,line_length from rme_elec_line where delete_state='0' and a_id=?")
        .append("  union all ")
        .append("(select z_type_id as a_type_id,z_id as a_id,a_type_id as z_type_id,a_id as z_id ,line_desc,line_length ")
        .append("from rme_elec_line where delete_state='0' and z_id=?")
        .append(") union all ")
        .append("(select res_typea_id as a_type_id, ")
        .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from cbl_conjunction ")
        .append("where delete_state = '0' and resa_id=?")
        .append(") union all ")
        .append("(select res_typeb_id as a_type_id, ")
        .append("resb_id as a_id,res_typea_id as z_type_id, resa_id as z_id,  ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from cbl_conjunction ")
        .append("where delete_state = '0' and resb_id=?")
        .append(")").toString();
    }
    else if (iType == 310 )
    {
      // Type 310 searches all four sources: electric lines, cable conjunctions, optical lines and
      // optical conjunctions. That adds up to eight markers, each bound to the same id.
      sqlStr = new StringBuffer()
        .append("select a_type_id,a_id,z_type_id,z_id,line_desc,line_length from rme_elec_line where delete_state='0' and a_id=?")
        .append("  union all ")
        .append("( select z_type_id as a_type_id,z_id as a_id,a_type_id as z_type_id,a_id as z_id,line_desc,line_length ")
        .append("from rme_elec_line where delete_state='0' and z_id=?")
        .append(") union all ")
        .append("(select res_typea_id as a_type_id, ")
        .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from cbl_conjunction ")
        .append("where delete_state = '0' and resa_id=?")
        .append(") union all ")
        .append("(select res_typeb_id as a_type_id, ")
        .append("resb_id as a_id,res_typea_id as z_type_id, resa_id as z_id,  ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from cbl_conjunction ")
        .append("where delete_state = '0' and resb_id=?")
        .append(") union all ")
        .append("(select a_type_id,a_id,z_type_id,z_id,line_desc,line_length ")
        .append("from rme_optic_line where delete_state='0' and a_id=?")
        .append(") union all ")
        .append("(select z_type_id as a_type_id,z_id as a_id,a_type_id as z_type_id,a_id as z_id,line_desc,line_length ")
        .append("from rme_optic_line where delete_state='0' and z_id=?")
        .append(") union all ")
        .append("(select res_typea_id as a_type_id, ")
        .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from opt_conjunction ")
        .append("where delete_state = '0' and resa_id=?")
        .append(") union all ")
        .append("(select res_typeb_id as a_type_id, ")
        .append("resb_id as a_id, res_typea_id as z_type_id, resa_id as z_id, ")
        .append("'' as line_desc, 0 as line_length ")
        .append("from opt_conjunction ")
        .append("where delete_state = '0' and resb_id=?")
        .append(")").toString();
    }
    else if ( iType == 702 )
    {
    	// Optical pairs have no line records, so only opt_conjunction is read. Its line_desc and
    	// line_length come back as the literals '' and 0.
    	sqlStr = new StringBuffer()
	    .append("select res_typea_id as a_type_id, ")
	    .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
	    .append("'' as line_desc, 0 as line_length ")
	    .append("from opt_conjunction ")
	    .append("where delete_state = '0' and resa_id=?")
	    .append(" union all ( ")
	    .append("select res_typeb_id as a_type_id, ")
	    .append("resb_id as a_id, res_typea_id as z_type_id, resa_id as z_id, ")
	    .append("'' as line_desc, 0 as line_length ")
	    .append("from opt_conjunction ")
	    .append("where delete_state = '0' and resb_id=?")
	    .append(")").toString();
    }
    else if( iType == 802 )
    {
    	// Cable pairs read only cbl_conjunction, with the same empty description and zero length.
    	sqlStr = new StringBuffer()
	    .append("select res_typea_id as a_type_id, ")
	    .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
	    .append("'' as line_desc, 0 as line_length ")
	    .append("from cbl_conjunction ")
	    .append("where delete_state = '0' and resa_id=?")
	    .append(" union all ( ")
	    .append("select res_typeb_id as a_type_id, ")
	    .append("resb_id as a_id, res_typea_id as z_type_id, resa_id as z_id, ")
	    .append("'' as line_desc, 0 as line_length ")
	    .append("from cbl_conjunction ")
	    .append("where delete_state = '0' and resb_id=?")
	    .append(")").toString();
    }

    try
    {
      Debug.println(sqlStr);
      stmt = conn.prepareStatement(sqlStr);
      // Binds strOBJID to every marker counted in sqlStr. For example, the 317 statement has four
      // markers, so positions 1 to 4 all get the id.
      setIdParams(stmt, sqlStr, strOBJID);
      rs = stmt.executeQuery();
      while (rs.next() )
      {
        int iATypeID = rs.getInt("a_type_id");
        String strAID = rs.getString("a_id");
        int iZTypeID = rs.getInt("z_type_id");
        String strZID = rs.getString("z_id");
        double dlineLength = rs.getDouble("line_length");
        line_desc  = rs.getString("line_desc");

        // Because each branch puts the object in a_id, the linked object is normally the z side.
        // The test below switches to the a side only when z also equals the object.
        strLObjID = strZID;
        iLType = iZTypeID;
        // the object itself may be stored on the z side
        if (strZID.compareTo(strOBJID) == 0)
        {
          strLObjID = strAID;
          iLType = iATypeID;
        }

        // A null description becomes "" so every VO carries a non-null business string.
        if(line_desc == null)
        {
          line_desc = "";
        }

        vo = new ConnectionInfoVO();
        vo.SetMType(iType);
        vo.SetMObjId(strOBJID);
        vo.SetMObjNo(strNo);
        vo.SetLength(dlineLength);
        vo.SetBusiness(line_desc);
        vo.SetLObjId(strLObjID);
        vo.SetLType(iLType);
        // Runs two more queries on the same connection while this result set is still open. It
        // also overwrites sqlStr.
        SetResNoAndParentResNo(vo);
        retlist.add(vo);
      }
      // vo is only set inside the loop, so it is still null exactly when no link was found. That
      // case adds one VO holding just the object's type, id and number.
      if (vo == null)
      {
        vo = new ConnectionInfoVO();
        vo.SetMType(iType);
        vo.SetMObjId(strOBJID);
        vo.SetMObjNo(strNo);
        retlist.add(vo);
      }
      rs.close();
      stmt.close();
    }
    catch (Exception e)
    {
      Debug.println(sqlStr);
      // Rethrows with the current sqlStr. After a nested lookup has run, that is the last
      // statement built, not this method's own.
      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
    }


  }
  
  /*
   * Query connection information of a port
   */
  private void QueryConnectionInfoPort(ArrayList retlist,int iType,String strOBJID,String strNo, String oprTypeID) {

	    ConnectionInfoVO vo = null;
	    PreparedStatement stmt  = null;
	    ResultSet rs = null;
	    int iLType = 0;
	    String strLObjID = "";
	    String strLObjNo = "";
	    String strLBusiness = "";
	    double bLength = 0.0;
	    String strLParentNo = "";
	    String line_desc = "";

	    // Unlike QueryConnectionInfo, each source uses a single "a_id=? or z_id=?" branch with no
	    // column swap. The linked side is therefore chosen in Java below.
	    if ( iType == 310 )
	    {
	      sqlStr = new StringBuffer()
	        .append("select a_type_id,a_id,z_type_id,z_id,line_desc,line_length from rme_elec_line where delete_state='0' and (a_id=?")
	        .append(" or z_id=?) union all ")
	        .append("select res_typea_id as a_type_id, ")
	        .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
	        .append("'' as line_desc, 0 as line_length ")
	        .append("from cbl_conjunction ")
	        .append("where delete_state = '0' and (resa_id=?")
	        .append(" or resb_id=?)")
	        .append(" union all select a_type_id,a_id,z_type_id,z_id,line_desc,line_length ")
	        .append("from rme_optic_line where delete_state='0' and (a_id=?")
	        .append(" or z_id=?) union all ")
	        .append("select res_typea_id as a_type_id, ")
	        .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
	        .append("'' as line_desc, 0 as line_length ")
	        .append("from opt_conjunction ")
	        .append("where delete_state = '0' and (resa_id=?")
	        .append(" or resb_id=?)").toString();
	    }
	    else if( iType==702 )
	    {
	    	// Types 702 and 802 have branches here with two markers each, but the card method only
	    	// calls this with 310.
	    	sqlStr = new StringBuffer()
		    .append("select res_typea_id as a_type_id, ")
		    .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
		    .append("'' as line_desc, 0 as line_length ")
		    .append("from opt_conjunction ")
		    .append("where delete_state = '0' and (resa_id=?")
		    .append(" or resb_id=?)")
		    .toString();
	    }
	    else if( iType==802 )
	    {
	    	sqlStr = new StringBuffer()
		    .append("select res_typea_id as a_type_id, ")
		    .append("resa_id as a_id, res_typeb_id as z_type_id, resb_id as z_id, ")
		    .append("'' as line_desc, 0 as line_length ")
		    .append("from cbl_conjunction ")
		    .append("where delete_state = '0' and (resa_id=?")
		    .append(" or resb_id=?)")
		    .toString();
	    }
	    try
	    {
	      stmt = conn.prepareStatement(sqlStr);
	      // The 310 statement has eight markers and the 702/802 statements have two. All are bound
	      // to the port id in order.
	      setIdParams(stmt, sqlStr, strOBJID);
	      rs = stmt.executeQuery();

	      while (rs.next())
	      {
	        int iATypeID = rs.getInt("a_type_id");
	        String strAID = rs.getString("a_id");

	        int iZTypeID = rs.getInt("z_type_id");
	        String strZID = rs.getString("z_id");

	        double dlineLength = rs.getDouble("line_length");
	        line_desc  = rs.getString("line_desc");

	        if(line_desc == null)
	        {
	          line_desc = "";
	        }

	        vo = new ConnectionInfoVO();
	        vo.SetMType(iType);
	        vo.SetMObjId(strOBJID);
	        vo.SetMObjNo(strNo);
	        vo.SetLength(dlineLength);
	        vo.SetBusiness(line_desc);
	        // The port type id from rme_port is stored on every VO, including the bare one added
	        // when there are no links.
	        vo.setStrMOPRTypeID(oprTypeID);

	        // If the object is the a end, the linked object is z; otherwise it is a. For example,
	        // a line with a_id=P1 and z_id=P9, queried for P9, gives linked object P1 with the a
	        // type.
	        if(strAID.equals(strOBJID)) {
	          vo.SetLObjId(strZID);
	          vo.SetLType(iZTypeID);
	        } else
	        {
	          vo.SetLObjId(strAID);
	          vo.SetLType(iATypeID);
	        }
	        SetResNoAndParentResNo(vo);
	        retlist.add(vo);
	      }
	      // Same rule as in QueryConnectionInfo: a port with no links still adds one VO, without
	      // length, business or linked fields.
	      if (vo == null)
	      {
	        vo = new ConnectionInfoVO();
	        vo.SetMType(iType);
	        vo.SetMObjId(strOBJID);
	        vo.SetMObjNo(strNo);
	        vo.setStrMOPRTypeID(oprTypeID);
	        retlist.add(vo);
	      }
	      rs.close();
	      stmt.close();
	    }
	    catch (Exception e)
	    {
	      Debug.println(sqlStr);
	      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
	    }
	  }
  
  

  /**
   * Query the linked object's no and its parent's no
   * @param vo ConnectionInfoVO
   */
  private void SetResNoAndParentResNo(ConnectionInfoVO vo)
  {
    ResultSet rs = null;
    PreparedStatement stmt  = null;
    // Uses the linked type and id already set on the VO, so the caller must call SetLType and
    // SetLObjId first.
    int iLType = vo.GetLType();
    String strLObjID = vo.GetLObjId();
    String strLObjNo = null;
    int iPType = 0;
    String strPobjID = null;
    String strPobjNo = "";
    int iTopType = 0;
    String strTopobjID = "";
    String strTopobjNo = "";

    // Each linked type maps to its own table. Terminals report parent type 313 with module_id,
    // ports report 308 with card_id, optical pairs report 701 with opt_sect_id, and cable pairs
    // report 801 with cable_sect_id. Pairs use their pair number as both term_no and position.
    if (iLType == 317 )
    {
      sqlStr = new StringBuffer()
        .append("select ta.term_no, ta.position,ta.module_id as parent_obj_id,")
        .append(313)
        .append( " as parent_type_id from rme_optic_term ta ")
        .append(" where ta.delete_state = '0' and   ta.term_id = ?").toString();
    }
    else if (iLType == 315)
    {
      sqlStr = new StringBuffer()
        .append("select ta.term_no, ta.position,ta.module_id as parent_obj_id,")
        .append(313)
        .append( " as parent_type_id from rme_elec_term ta ")
        .append(" where ta.delete_state = '0' and   ta.term_id = ?").toString();
    }
    else if (iLType == 310)
    {
      sqlStr = new StringBuffer()
        .append("select ta.port_no as term_no,ta.position,ta.card_id as parent_obj_id,")
        .append(308)
        .append( " as parent_type_id from rme_port ta ")
        .append(" where ta.delete_state = '0' and ta.port_id = ?").toString();
    }
    else if( iLType == 702 )
    {
    	sqlStr = new StringBuffer()
    	.append("select ta.pair_no as term_no,ta.pair_no as position,ta.opt_sect_id as parent_obj_id,")
        .append(701)
        .append( " as parent_type_id from opt_pair ta ")
        .append(" where ta.delete_state = '0' and ta.pair_id = ?").toString();
    }
    else if( iLType == 802 )
    {
    	sqlStr = new StringBuffer()
    	.append("select ta.little_pair_no as term_no,ta.little_pair_no as position,ta.cable_sect_id as parent_obj_id,")
        .append(801)
        .append( " as parent_type_id from cbl_pair ta ")
        .append(" where ta.delete_state = '0' and ta.pair_id = ?").toString();
    }

    try
    {
      Debug.println(sqlStr);

      stmt = conn.prepareStatement(sqlStr);
      setIdParams(stmt, sqlStr, strLObjID);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        strLObjNo = rs.getString("position");
        strPobjID = rs.getString("parent_obj_id");
        iPType = rs.getInt("parent_type_id");

        // Same labelling rule as the module terminals: use term_no when the display flag is 2 or
        // position is null or empty. For types 702 and 802 getDispFlag returns 0, so their pair
        // number is used either way.
        if( getDispFlag(iLType)==2 || strLObjNo == null)
        {
          strLObjNo = rs.getString("term_no");
        }
        else if(strLObjNo != null)
        {
          if(strLObjNo.equals("") == true)
          {
            strLObjNo = rs.getString("term_no");
          }
        }
      }
      rs.close();
      stmt.close();
      // With no matching row, or an empty label, the VO gets a message built from the linked id.
      // The method stops there, and no parent fields are set.
      if (strLObjNo == null || strLObjNo.equals(""))
      {
        vo.SetLObjNo("对象" + strLObjID + "不存在");
        return;
      }
      else
      {
        vo.SetLObjNo(strLObjNo);
      }

      // A row without a parent id also stops here. Only the parent-number field is given a message
      // naming the linked id.
      if (iPType == 0 || strPobjID == null || strPobjID.equals(""))
      {
        vo.SetLParentObjNo("对象"+ strLObjID + "父设置不存在");
        return;
      }
      StringBuffer postSql=new StringBuffer();
      // For modules, five parallel joins look for the module's shelf in a rack or in one of four
      // box tables. Each branch tags a different topType literal, and only the first row that
      // comes back is read.
      if (iPType==313)
      {
        postSql.append("select a.module_id as parent_obj_id,a.module_no as parent_obj_no,c.rack_id as topId,c.rack_no as topNo,")
        .append(302)
        .append(" as topType ")
        .append("from rme_module a,rme_cnct_shelf b,rme_rack  c ")
        .append("where a.module_id=? ")
        .append("and b.shelf_id=a.shelf_id ")
        .append("and c.rack_id=b.rack_id ")
        .append("and a.delete_state='0' and b.delete_state='0' and c.delete_state='0' ")

        .append("union all ")
        .append("select a1.module_id as parent_obj_id,a1.module_no as parent_obj_no,c1.cnt_box_id as topId,c1.cnt_box_no as topNo,")
        .append(703)
        .append( " as topType ")
        .append("from rme_module a1,rme_cnct_shelf b1,OPT_CONNECT_BOX  c1 ")
        .append("where a1.module_id=? ")
        .append("and b1.shelf_id=a1.shelf_id ")
        .append("and c1.cnt_box_id=b1.eqp_id ")
        .append("and a1.delete_state='0' and b1.delete_state='0' and c1.delete_state='0' ")

        .append("union all ")
        .append("select a2.module_id as parent_obj_id,a2.module_no as parent_obj_no,c2.cnt_box_id as topId,c2.cnt_box_no as topNo,")
        .append(803)
        .append( " as topType ")
        .append("from rme_module a2,rme_cnct_shelf b2,CBL_CONNECT_BOX  c2 ")
        .append("where a2.module_id=? ")
        .append("and b2.shelf_id=a2.shelf_id ")
        .append("and c2.cnt_box_id=b2.eqp_id ")
        .append("and a2.delete_state='0' and b2.delete_state='0' and c2.delete_state='0' ")

        .append("union all ")
        .append("select a3.module_id as parent_obj_id,a3.module_no as parent_obj_no,c3.jnt_box_id as topId,c3.jnt_box_no as topNo,")
        .append(704)
        .append( " as topType ")
        .append("from rme_module a3,rme_cnct_shelf b3,OPT_JNT_BOX  c3 ")
        .append("where a3.module_id=? ")
        .append("and b3.shelf_id=a3.shelf_id ")
        .append("and c3.jnt_box_id=b3.eqp_id ")
        .append("and a3.delete_state='0' and b3.delete_state='0' and c3.delete_state='0' ")

        .append("union all ")
        .append("select a4.module_id as parent_obj_id,a4.module_no as parent_obj_no,c4.jnt_box_id as topId,c4.jnt_box_no as topNo,")
        .append(804)
        .append( " as topType ")
        .append("from rme_module a4,rme_cnct_shelf b4,CBL_JNT_BOX  c4 ")
        .append("where a4.module_id=? ")
        .append("and b4.shelf_id=a4.shelf_id ")
        .append("and c4.jnt_box_id=b4.eqp_id ")
        .append("and a4.delete_state='0' and b4.delete_state='0' and c4.delete_state='0' ");
      }
      else if (iPType==801)
      {
        // Cable and optical sections have no holder above them, so the section's own id and number
        // are reported as both the parent and the top object.
        postSql.append("select cbl_sect_id as parent_obj_id,cbl_sect_no as parent_obj_no,cbl_sect_id as topId,cbl_sect_no as topNo,")
        .append(801)
        .append(" as topType ")
        .append("from cbl_cable_sect ")
        .append("where delete_state='0' and cbl_sect_id=?");
      }
      else if(iPType==701 )
      {
        postSql.append("select opt_sect_id as parent_obj_id,opt_sect_no as parent_obj_no,opt_sect_id as topId,opt_sect_no as topNo,")
        .append(701)
        .append(" as topType ")
        .append("from opt_optical_sect ")
        .append("where delete_state='0' and opt_sect_id=?");
      }else if(iPType == 308) {
    	  // A card is traced through slot card, slot and shelf up to its rack. Every link in the
    	  // chain must have delete_state '0' or no row comes back.
    	  postSql.append("select a.card_id as parent_obj_id,a.card_no as parent_obj_no,e.rack_id as topId,e.rack_no as topNo,")
    	  	.append(302).append(" as topType ")
    		.append("from rme_card a, rme_slot_card b, rme_slot c, rme_shelf d, rme_rack e ")
    		.append("where a.card_id = ? and b.card_id = a.card_id and ")
    		.append("c.slot_id = b.slot_id and d.shelf_id = c.shelf_id and ")
    		.append("e.rack_id = d.rack_id and a.delete_state = '0' and ")
    		.append("b.delete_state = '0' and c.delete_state = '0' and ")
    		.append("d.delete_state = '0' and e.delete_state = '0' ");
      }
      else
      {
        // Any other parent type returns after the linked number is set, leaving parent and top
        // fields untouched.
        return;
      }

      sqlStr=postSql.toString();

      PreparedStatement stmt_TopNo = conn.prepareStatement(sqlStr);
      // For parent type 313 this binds the parent id to all five markers, one for each union
      // branch.
      setIdParams(stmt_TopNo, sqlStr, strPobjID);
      ResultSet rs_TopNo = stmt_TopNo.executeQuery();
      if (rs_TopNo.next())
      {
        strPobjNo = rs_TopNo.getString("parent_obj_no");
        // The id is replaced by the parent_obj_id column of the second query. For every parent
        // type that column selects the parent's own id. If no row
        // matches, the id from the first query is kept.
        strPobjID = rs_TopNo.getString("parent_obj_id");
        iTopType = rs_TopNo.getInt("topType");
        strTopobjID = rs_TopNo.getString("topId");
        strTopobjNo = rs_TopNo.getString("topNo");
      }
      rs_TopNo.close();
      stmt_TopNo.close();

      // If the second query returned no row, the parent number is still "" and is replaced by a
      // message naming the parent id from the first query. The top id stays "", and the top type
      // stays 0.
      if (strPobjNo == null || strPobjNo.equals(""))
      {
        strPobjNo = "对象" + strPobjID + "编号为空";
      }
      if (strTopobjNo == null || strTopobjNo.equals(""))
      {
        strTopobjNo = "对象" + strTopobjID + "编号为空";
      }
      // All five parent and top fields are written together, even when some hold fallback
      // messages.
      vo.SetLParentObjNo(strPobjNo);
      vo.setStrLParentObjID(strPobjID);
      vo.SetLParentTopObjID(strTopobjID);
      vo.SetLParentTopObjNo(strTopobjNo);
      vo.SetLParentTopType(iTopType);
    }
    catch (Exception e)
    {
      Debug.println(sqlStr);
      // Statement and result set closes in the try are skipped when an exception is thrown. The
      // error carries the current sqlStr.
      throw new DAOSysException(e.getMessage() + "." + outdoors_error16 + ":" + sqlStr);
    }
  }

  /**
   * Binds the given id to every parameter marker of the statement
   * @param ps PreparedStatement
   * @param sql String
   * @param value String
   */
  private static void setIdParams(PreparedStatement ps, String sql, String value) throws SQLException
  {
    // Counts every '?' character in the SQL text and binds value to each in order. This relies on
    // every marker taking the same id, and on the text containing '?' only as parameter markers,
    // since a '?' inside a string literal would also be counted.
    int index = 0;
    for (int i = 0; i < sql.length(); i++)
    {
      if (sql.charAt(i) == '?')
      {
        ps.setString(++index, value);
      }
    }
  }
}
