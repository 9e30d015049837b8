/*
 * Reads the fibre pairs of one optical section from the database and reports each pair's number,
 * road name, both end resources with their displayed numbers, operating state and, where asked
 * for, its logical pair. The result comes back either as a String[][] or as an XML data element.
 * Each public entry point gets the section's begin and end ids from getSectSide and builds one row
 * per pair with a getCoreSide overload. For each row it then calls isA, which leaves the first
 * end's number in the shared field m_NoA, and getNo for the second end, swapping the two ends when
 * the first one is not on the section's begin side. Each query in this class opens its own
 * connection through the base class and releases it in finally; on failure it prints the stack
 * trace and falls back to an empty or default result.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptSectCoreSideDao extends AbstractDAOImpl {
  /**
   * Number of the end last examined by isA; set on every isA call and read straight after it, so
   * isA must run before the row's column 5 is copied from it.
   */
  private String m_NoA;

  public OptSectCoreSideDao() throws DAOSysException {
  }

  /**
   * Builds the XML form of the section's pairs, with logical-pair columns filled, by running the
   * same end-orientation loop as the array variant and passing the 13-column rows to getData.
   */
  public Element getOptSectCoreSide(String query_sectid, Document optSectCoreFiberDoc) {
    //得到段的两侧A、Z端类型、id
    ArrayList<String> sectaz = getSectSide(query_sectid);
    String sectatype = sectaz.get(0);
    String sectaid = sectaz.get(1);
    String sectztype = sectaz.get(2);
    String sectzid = sectaz.get(3);
    //根据段id得到所有纤芯（包括逻辑纤芯）数组
    String[][] cores = getCoreSide(query_sectid, true);

    String[] ainfo = new String[2];
      // Before this loop column 5 holds the tie-in id from the query; isA reads it as the route
      // unit for type 702, and only then is column 5 overwritten with the end number.
      for (int i = 0; i < cores.length; i++) {
          String atype = cores[i][4];
          String aid = cores[i][3];
          boolean isA = isA(sectaid, aid, atype, cores[i][5]);
          cores[i][5] = m_NoA;
          // Column 8 is likewise replaced by the display number of the second end, resolved from
          // its id in column 6 and its type in column 7.
          cores[i][8] = getNo(cores[i][6], cores[i][7]);
          // When the first end's equipment is not the section's begin_id, the id, type and number
          // triples are exchanged so that columns 3 to 5 always describe the begin side. Example:
          // the first end is a terminal of type 317 whose rack is the section's end_id, so isA
          // returns false and the terminal moves to columns 6 to 8.
          if (!isA) {
              cores[i][3] = cores[i][6];
              cores[i][4] = cores[i][7];
              cores[i][5] = cores[i][8];
              cores[i][6] = aid;
              cores[i][7] = atype;
              cores[i][8] = m_NoA;
          }
      }

    Element root = getData(cores, optSectCoreFiberDoc);

    return root;
  }

  /**
   * Chooses the lookup by end type: 317 gives the terminal number, 310 the port number, and any
   * other non-null type the section/fibre number from getCoreNo. A null type yields "".
   */
  private String getNo(String lportcard, String endtypeid) {
    if (endtypeid == null)
      return "";

    String[] unNo_eqpid = new String[2];
    String No = "";

    if (endtypeid.equals("317")) {
      getTermNo_EqpID(lportcard, unNo_eqpid);
      No = unNo_eqpid[0];
    } else if (endtypeid.equals("310")) {
      No = getPortNo(lportcard);
    } else {
      No = getCoreNo(lportcard);
    }


    return No;
  }

  /**
   * Same orientation as the XML variant, but the rows come from getCoreSide without logical pairs,
   * so columns 11 and 12 stay null, and the array is returned as it is.
   */
  public String[][] getOptSectCoreSide(String query_sectid) {
    //得到段的两侧A、Z端类型、id
    ArrayList<String> sectaz = getSectSide(query_sectid);
    String sectatype = sectaz.get(0);
    String sectaid = sectaz.get(1);
    String sectztype = sectaz.get(2);
    String sectzid = sectaz.get(3);
    //根据段id得到所有纤芯（包括逻辑纤芯）数组
    String[][] cores = getCoreSide(query_sectid);

    String[] ainfo = new String[2];
      for (int i = 0; i < cores.length; i++) {
          String atype = cores[i][4];
          String aid = cores[i][3];
          boolean isA = isA(sectaid, aid, atype, cores[i][5]);
          cores[i][5] = m_NoA;
          cores[i][8] = getNo(cores[i][6], cores[i][7]);
          if (!isA) {
              cores[i][3] = cores[i][6];
              cores[i][4] = cores[i][7];
              cores[i][5] = cores[i][8];
              cores[i][6] = aid;
              cores[i][7] = atype;
              cores[i][8] = m_NoA;
          }
      }


    return cores;
  }

  /**
   * Runs the array variant for one fixed section id and discards the result.
   */
  public static void main(String[] args) {
    OptSectCoreSideDao oscd = new OptSectCoreSideDao();
    String[][] cores = oscd.getOptSectCoreSide("000107010000000010001297");

  }

  /**
   * Works from a list of pair ids rather than a section id: the section is taken from the first
   * pair, and its begin and end ids orient every row. The rows come from the list-based
   * getCoreSide and have 9 columns, so they carry no state or logical-pair data.
   */
  public String[][] getOptSectCoreSide2(ArrayList<String> alPair) {
    //取sectid
    String sectid = getSectID(alPair.get(0));
    //得到段的两侧A、Z端类型、id
    ArrayList<String> sectaz = getSectSide(sectid);
    String sectatype = sectaz.get(0);
    String sectaid = sectaz.get(1);
    String sectztype = sectaz.get(2);
    String sectzid = sectaz.get(3);
    //根据段id得到所有纤芯（包括逻辑纤芯）数组
    String[][] cores = getCoreSide(alPair);

    String[] ainfo = new String[2];
      for (int i = 0; i < cores.length; i++) {
          String atype = cores[i][4];
          String aid = cores[i][3];
          boolean isA = isA(sectaid, aid, atype, cores[i][5]);
          cores[i][5] = m_NoA;
          cores[i][8] = getNo(cores[i][6], cores[i][7]);
          if (!isA) {
              cores[i][3] = cores[i][6];
              cores[i][4] = cores[i][7];
              cores[i][5] = cores[i][8];
              cores[i][6] = aid;
              cores[i][7] = atype;
              cores[i][8] = m_NoA;
          }
      }


    return cores;
  }

  /**
   * Decides whether an end lies on the section's begin side and, as a side effect, stores that
   * end's number in m_NoA. For a terminal (317) the number and rack or equipment id come from
   * getTermNo_EqpID. For a fibre (702) the number comes from getCoreNo and the owning id is the
   * row's tie-in id. For any other type the route unit found by port supplies both. A null type
   * clears m_NoA and counts as not A.
   */
  private boolean isA(String sectaid, String resA_Id, String residtype, String routeunitid) {
    if (residtype == null) {
      m_NoA = "";
      return false;
    }

    String[] unNo_eqpid = new String[2];
    String No = "";
    String eqpID;

    if (residtype.equals("317")) {
      getTermNo_EqpID(resA_Id, unNo_eqpid);
      m_NoA = unNo_eqpid[0];
      eqpID = unNo_eqpid[1];
    } else if (residtype.equals("702")) {
      m_NoA = getCoreNo(resA_Id);
      eqpID = routeunitid;
    } else {
      OptRoadRouteDao optroadrouteDao = new OptRoadRouteDao();
      RouteVO route = optroadrouteDao.getRouteUnitByPort(resA_Id);
      m_NoA = route.getResno();
      eqpID = route.getRelatedres().getResid();
    }

    // The match is on the equipment or rack id alone, compared with the section's begin_id; the
    // end type is not compared.
    if (eqpID != null && eqpID.equals(sectaid)) {
      return true;
    } else {
      return false;
    }
  }

  /*
   * Puts the terminal number into [0] and the rack id, or the equipment id
   * when there is no rack, into [1].
   */
  private void getTermNo_EqpID(String termid, String[] notermno_eqpid) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;

    String rackid = "";
    String eqpid = "";

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select a.term_no, c.rack_id, c.eqp_type_id, c.eqp_id ");
      sqlBuf.append(" from rme_optic_term a, rme_module b, rme_cnct_shelf c ");
      sqlBuf.append(" where a.term_id = ? and a.module_id = b.module_id and b.shelf_id = c.shelf_id  ");
      sqlBuf.append(" and a.delete_state = '0' and b.delete_state = '0' and c.delete_state = '0'");
      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      pstmt.setString(1, termid);
      resultSet = pstmt.executeQuery();
      // When several rows match, the last row's values win.
      while (resultSet.next()) {
        notermno_eqpid[0] = resultSet.getString("term_no");
        rackid = resultSet.getString("rack_id");
        eqpid = resultSet.getString("eqp_id");
      }
      // rackid starts as "", so when no row is found column 1 becomes "" rather than the equipment
      // id; a row with a null rack_id falls back to eqp_id.
      if (rackid != null) {
        notermno_eqpid[1] = rackid;
      } else {
        notermno_eqpid[1] = eqpid;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cleanUp(conn, null, pstmt, resultSet);
    }
  }

  private String getPortNo(String portId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    String ret = "";

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select a.PORT_NO,a.Port_name ");
      sqlBuf.append(" from rme_port a");
      String strsql = sqlBuf.toString();
      sqlBuf = new StringBuffer();
      sqlBuf.append(strsql + " where a.port_id = ? and a.delete_state = '0'");
      pstmt = conn.prepareStatement(sqlBuf.toString());
      pstmt.setString(1, portId);
      resultSet = pstmt.executeQuery();
      // Only the first row is read; a null or empty PORT_NO falls back to PORT_NAME, and no row
      // leaves "".
      if (resultSet.next()) {
        ret = resultSet.getString("PORT_NO");
        if(ret==null||ret.equals("")){
          ret=resultSet.getString("PORT_NAME");
        }

      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cleanUp(conn, null, pstmt, resultSet);

    }
    return ret;
  }

  private String getCoreNo(String corresid) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    String ret = "";

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      // The SQL concatenates the section number, "/F" and the pair number, so section number S1
      // with pair 3 gives "S1/F3".
      sqlBuf.append("select b.opt_sect_no||'/F'||a.pair_no core_no from opt_pair a, opt_optical_sect b ");
      sqlBuf.append(" where a.pair_id = ? and a.opt_sect_id = b.opt_sect_id ");

      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      pstmt.setString(1, corresid);
      resultSet = pstmt.executeQuery();
      // The last matching row wins; no match, or a failure, leaves "".
      while (resultSet.next()) {
        ret = resultSet.getString("core_no");
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cleanUp(conn, null, pstmt, resultSet);
    }

    return ret;
  }

  /**
   * Looks up the section of a live pair; returns "" when the pair is missing or deleted.
   */
  private String getSectID(String pairid) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    String ret = "";

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select a.opt_sect_id from opt_pair a ");
      sqlBuf.append(" where a.pair_id = ? and a.delete_state = '0' ");

      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      pstmt.setString(1, pairid);
      resultSet = pstmt.executeQuery();
      while (resultSet.next()) {
        ret = resultSet.getString("opt_sect_id");
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      cleanUp(conn, null, pstmt, resultSet);

    }


    return ret;
  }

  /**
   * Returns begin_type_id, begin_id, end_type_id and end_id in that order for a live section.
   * Callers read indexes 0 to 3 directly, so a section with no live row makes them throw
   * IndexOutOfBoundsException.
   */
  private ArrayList<String> getSectSide(String sectId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    ArrayList<String> ret = new ArrayList<String>(4);

    try {
      conn = getConnection();
      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id ");

      sqlBuf.append(" from opt_optical_sect a ");

      String sWhereClause = new StringBuffer()
        .append(" where a.opt_sect_id = ?")
        .append(" and a.delete_state = 0")
        .toString();

      String strsql = sqlBuf.toString();
      sqlBuf = new StringBuffer();
      sqlBuf.append(strsql + sWhereClause);
      pstmt = conn.prepareStatement(sqlBuf.toString());
      pstmt.setString(1, sectId);
      resultSet = pstmt.executeQuery();
      // Each matching row appends four entries, so a second row would land at indexes 4 to 7 and
      // be ignored by callers.
      while (resultSet.next()) {
        ret.add(resultSet.getString("begin_type_id"));
        ret.add(resultSet.getString("begin_id"));
        ret.add(resultSet.getString("end_type_id"));
        ret.add(resultSet.getString("end_id"));
      }
    } catch (Exception e) {
         e.printStackTrace();
    } finally {

      cleanUp(conn, null, pstmt, resultSet);
    }

    return ret;
  }

  /**
   * Array form without logical pairs.
   */
  private String[][] getCoreSide(String sectID) {
    return getCoreSide(sectID, false);
  }

  /**
   * Builds one row per live pair of the section, sized up front by getCoreCount with 13 columns.
   * The query's two halves join the pair's conjunctions from both sides: the first reports resA
   * where the pair is resB, the second reports resB where the pair is resA. The results are then
   * merged per pair number.
   */
  private String[][] getCoreSide(String sectID, boolean flag) {
    String[][] coreSide = new String[getCoreCount(sectID)][13];
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    String funid = "100801";

    // Feature switch 100801; when its action is "1", pairs with property 7020004 are excluded both
    // here and in getCoreCount, which keeps the row count and the array size in step.
    String isNewVersion = getVerFunction(funid);

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select distinct a.pair_no, a.pair_id,a.opr_state_id pairOprState,sf_get_desc_china(a.opr_state_id)pairOprStateDesc,e.opt_road_name, b.resa_id id, b.res_typea_id id_type, b.tie_in_id, nvl(e.opt_road_type, 0) opt_road_type, f.opt_road_name p_road_name, e.opt_road_id ");
      sqlBuf.append(" from opt_pair a, OPT_CONJUNCTION b , ");
      sqlBuf.append(" opt_pair_link c , ");
      sqlBuf.append(" opt_pair_router d, ");
      sqlBuf.append(" opt_road e, opt_road f ");
      sqlBuf.append(" where nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and nvl(d.delete_state,'0')='0'  and nvl(e.delete_state,'0')='0' and a.opt_sect_id = ? and a.delete_state = 0  and e.opt_road_id(+) = c.opt_road_id ");
      sqlBuf.append(" and c.link_id(+) = d.link_id and d.ept_id(+) = a.pair_id and b.resB_id(+) = a.pair_id  and e.super_road_id = f.opt_road_id(+) ");


      // with function 100801 switched on, pairs of property 7020004 are left out
      if (isNewVersion.equals("1")) {
        sqlBuf.append(" and (a.prop_char_id <> '7020004' or a.prop_char_id is null)");
      }


      sqlBuf.append(" union ");
      sqlBuf.append(" select distinct a.pair_no, a.pair_id, a.opr_state_id pairOprState,sf_get_desc_china(a.opr_state_id)pairOprStateDesc, e.opt_road_name, b.resb_id id, b.res_typeb_id id_type, b.tie_in_id, nvl(e.opt_road_type, 0) opt_road_type, f.opt_road_name p_road_name, e.opt_road_id ");
      sqlBuf.append(" from opt_pair a, OPT_CONJUNCTION b , ");
      sqlBuf.append(" opt_pair_link c , ");
      sqlBuf.append(" opt_pair_router d, ");
      sqlBuf.append(" opt_road e, opt_road f ");
      sqlBuf.append(" where nvl(b.delete_state,'0')='0' and nvl(c.delete_state,'0')='0' and nvl(d.delete_state,'0')='0'  and nvl(e.delete_state,'0')='0' and a.opt_sect_id = ? and a.delete_state = 0  and e.opt_road_id(+) = c.opt_road_id ");
      sqlBuf.append(" and c.link_id(+) = d.link_id ");
      sqlBuf.append(" and d.ept_id(+) = a.pair_id and b.resa_id(+) = a.pair_id  and e.super_road_id = f.opt_road_id(+)");

      if (isNewVersion.equals("1")) {
        sqlBuf.append(" and (a.prop_char_id <> '7020004' or a.prop_char_id is null)");
      }
      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      // The section id is bound once for each half of the union.
      pstmt.setString(1, sectID);
      pstmt.setString(2, sectID);
      resultSet = pstmt.executeQuery();
      String strPriPairNo = "";
      String pair_id = "";
      String a_type = "";
      int corenum = -1;

      while (resultSet.next()) {
        String pair_no = resultSet.getString("pair_no");
        // The merge relies on rows of the same pair_no arriving next to each other; corenum starts
        // at -1 and the first row opens row 0 because strPriPairNo starts as "".
        if (pair_no.equals(strPriPairNo)) { //同编号的纤芯只显示一行
          String tieinid = resultSet.getString("id");
          // A later row for the same pair fills the second end (columns 6 to 8) only when its id
          // is non-null and differs from the first end's id, so a repeat of the same end is
          // skipped. With three distinct ends, the last one overwrites the second.
          if ((tieinid != null && (coreSide[corenum][3] != null && !tieinid.equals(coreSide[corenum][3]))) ||
        		  (tieinid != null && (coreSide[corenum][3] == null)))
          {
            coreSide[corenum][6] = tieinid;
            coreSide[corenum][7] = resultSet.getString("id_type");
            coreSide[corenum][8] = resultSet.getString("tie_in_id");

          }
          // A road name still empty after the first row is filled for road types 2 and 4 from the
          // transmission segment or circuit on that road.
          if ((coreSide[corenum][2] == null || coreSide[corenum][2].equals(""))&&(resultSet.getString("opt_road_type").equals("2")||resultSet.getString("opt_road_type").equals("4"))) {
            coreSide[corenum][2] = this.getTrsSegName(resultSet.getString("opt_road_id"));
          }
        } else {
          corenum++;
          coreSide[corenum][0] = pair_no;
          coreSide[corenum][1] = resultSet.getString("pair_id");
          // Road type 0 shows the road's own name; types 2 and 4 show the parent road's name, or
          // failing that the transmission name. Other types leave column 2 null, which getData
          // writes as "".
          if (resultSet.getString("opt_road_type").equals("0")) {
            coreSide[corenum][2] = resultSet.getString("opt_road_name");
          } else if(resultSet.getString("opt_road_type").equals("2")||resultSet.getString("opt_road_type").equals("4")) {
            coreSide[corenum][2] = resultSet.getString("p_road_name");
            String roadid = resultSet.getString("opt_road_id");
            if (coreSide[corenum][2] == null || coreSide[corenum][2].equals("")) {
              coreSide[corenum][2] = this.getTrsSegName(roadid);
            }
          }
          coreSide[corenum][3] = resultSet.getString("id");
          coreSide[corenum][4] = resultSet.getString("id_type");
          coreSide[corenum][5] = resultSet.getString("tie_in_id");

          // Each new pair costs one more query when logical pairs are requested.
          if (flag) {
            String[] logicpair = this.getLogicPairByOptPair(coreSide[corenum][1]);
            coreSide[corenum][11] = logicpair[0];
            coreSide[corenum][12] = logicpair[1];
          }

        }
        strPriPairNo = pair_no;
        // State columns are rewritten on every row, so the last row of the pair sets them.
        coreSide[corenum][9] = resultSet.getString("pairOprState");
        coreSide[corenum][10] = resultSet.getString("pairOprStateDesc");
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      cleanUp(conn, null, pstmt, resultSet);

    }
    return coreSide;
  }



    /**
     * Reads the action configured for a function id. It returns "0" when no row exists, the last
     * row's action when several match, and null when the query fails.
     */
    public String getVerFunction(String funid) {

      String ret = "0";
      StringBuffer sqlBuf = new StringBuffer();

      sqlBuf.append("select action from pub_function_conf where function_id=?");

      String strsql = sqlBuf.toString();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet resultSet = null;

      try {
        if (null == conn) {
          conn = this.getConnection();
        }
        pstmt = conn.prepareStatement(strsql);
        pstmt.setString(1, funid);
        resultSet = pstmt.executeQuery();
        while (resultSet.next()) {
          ret = resultSet.getString("action");
        }
      } catch (Exception ex) {
        ex.printStackTrace();
    	  return null;
      } finally {

        cleanUp(conn, null, pstmt, resultSet);
      }
      return ret;

    }



  /**
   * List-based counterpart of getCoreSide, restricted to the given pair ids and sized to the list
   * length with 9 columns. Only road type 2 is mapped to the parent road name here; type 4 leaves
   * column 2 null.
   */
  private String[][] getCoreSide(ArrayList<String> alPair) {
    String[][] coreSide = new String[alPair.size()][9];
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;


    String sqlTmp = "";
    // One placeholder per id, with the leading comma dropped: three ids give ", ?, ?, ?", then "
    // ?, ?, ?". An empty list makes substring(1) throw StringIndexOutOfBoundsException before any
    // query runs.
    for(int i=0; i<alPair.size(); i++){
           sqlTmp += ", ?";
    }
    sqlTmp = sqlTmp.substring(1);

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select distinct a.pair_no, a.pair_id,  e.opt_road_name, b.resa_id id, b.res_typea_id id_type, b.tie_in_id, nvl(e.opt_road_type, 0) opt_road_type, f.opt_road_name p_road_name, e.opt_road_id ");
      sqlBuf.append(" from opt_pair a,  ");
      sqlBuf.append(" (select * from OPT_CONJUNCTION where delete_state = 0 ) b , ");
      sqlBuf.append(" (select * from opt_pair_link where delete_state = 0 ) c , ");
      sqlBuf.append(" (select * from opt_pair_router where delete_state = 0) d, ");
      sqlBuf.append(" (select * from  opt_road where delete_state = 0) e, opt_road f ");
      sqlBuf.append(" where a.pair_id in (" + sqlTmp + ") and a.delete_state = 0  and e.opt_road_id(+) = c.opt_road_id ");
      sqlBuf.append(" and c.link_id(+) = d.link_id and d.ept_id(+) = a.pair_id and b.resB_id(+) = a.pair_id  and e.super_road_id = f.opt_road_id(+) ");


      sqlBuf.append(" union ");
      sqlBuf.append(" select distinct a.pair_no, a.pair_id,  e.opt_road_name, b.resb_id id, b.res_typeb_id id_type, b.tie_in_id, nvl(e.opt_road_type, 0) opt_road_type, f.opt_road_name p_road_name, e.opt_road_id ");
      sqlBuf.append(" from opt_pair a, (select * from OPT_CONJUNCTION where delete_state = 0 ) b , ");
      sqlBuf.append(" (select * from opt_pair_link where delete_state = 0 ) c , ");
      sqlBuf.append(" (select * from opt_pair_router where delete_state = 0) d, ");
      sqlBuf.append(" (select * from  opt_road where delete_state = 0) e, opt_road f ");
      sqlBuf.append(" where a.pair_id in (" + sqlTmp + ") and a.delete_state = 0  and e.opt_road_id(+) = c.opt_road_id ");
      sqlBuf.append(" and c.link_id(+) = d.link_id ");
      sqlBuf.append(" and d.ept_id(+) = a.pair_id and b.resa_id(+) = a.pair_id  and e.super_road_id = f.opt_road_id(+)");


      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      // the id list is bound once for each half of the union
      for (int i = 0; i < alPair.size(); i++) {
        pstmt.setString(i + 1, alPair.get(i));
        pstmt.setString(alPair.size() + i + 1, alPair.get(i));
      }
      resultSet = pstmt.executeQuery();
      String strPriPairNo = "";
      String pair_id = "";
      String a_type = "";
      int corenum = -1;

      while (resultSet.next()) {
        String pair_no = resultSet.getString("pair_no");
        if (pair_no.equals(strPriPairNo)) { //同编号的纤芯只显示一行
          String tieinid = resultSet.getString("id");
          // The same rule as the section-based merge: a different, non-null id on a later row of
          // the same pair becomes the second end.
          if ((tieinid != null && (coreSide[corenum][3] != null && !tieinid.equals(coreSide[corenum][3]))) ||
              (tieinid != null && (coreSide[corenum][3] == null))) {
            coreSide[corenum][6] = tieinid;
            coreSide[corenum][7] = resultSet.getString("id_type");
            coreSide[corenum][8] = resultSet.getString("tie_in_id");
          }
        } else {
          corenum++;
          coreSide[corenum][0] = pair_no;
          coreSide[corenum][1] = resultSet.getString("pair_id");
          if (resultSet.getString("opt_road_type").equals("0")) {
            coreSide[corenum][2] = resultSet.getString("opt_road_name");
          } else if(resultSet.getString("opt_road_type").equals("2")) {
            coreSide[corenum][2] = resultSet.getString("p_road_name");
            String roadid = resultSet.getString("opt_road_id");
            if (coreSide[corenum][2] == null || coreSide[corenum][2].equals("")) {
              coreSide[corenum][2] = this.getTrsSegName(roadid);
            }
          }
          coreSide[corenum][3] = resultSet.getString("id");
          coreSide[corenum][4] = resultSet.getString("id_type");
          coreSide[corenum][5] = resultSet.getString("tie_in_id");
        }
        strPriPairNo = pair_no;
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      cleanUp(conn, null, pstmt, resultSet);

    }
    return coreSide;
  }

  /**
   * Resolves a road id to a name through its transmission segment route or, failing that, its
   * circuit route, both queried in one union. Only the first row returned is used, and a blank id,
   * no row or a failure yields "".
   */
  private String getTrsSegName(String routeId) {
    if (routeId == null || routeId.equals("")) {
      return "";
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    String ret = "";

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select b.seg_name name ");
      sqlBuf.append("                   from trs_seg_route a, trs_seg b ");
      sqlBuf.append("         where a.seg_id = b.seg_id ");
      sqlBuf.append("                  and a.route_id = ?        ");
      sqlBuf.append("   and nvl(a.delete_state, '0') = '0'     ");
      sqlBuf.append("   and nvl(b.delete_state, '0') = '0'     ");
      sqlBuf.append("union                                     ");
      sqlBuf.append("select b.circuit_name name                ");
      sqlBuf.append("  from trs_circuit_route a, trs_circuit b ");
      sqlBuf.append(" where a.circuit_id = b.circuit_id        ");
      sqlBuf.append("   and a.route_id = ?        ");
      sqlBuf.append("   and nvl(a.delete_state, '0') = '0'     ");
      sqlBuf.append("   and nvl(b.delete_state, '0') = '0'     ");

      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      pstmt.setString(1, routeId);
      pstmt.setString(2, routeId);
      resultSet = pstmt.executeQuery();

      while (resultSet.next()) {
        ret = resultSet.getString("name");
        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
      ret = "";
    } finally {

      cleanUp(conn, null, pstmt, resultSet);

    }

    return ret;
  }


  /**
   * Counts live pairs with the same section, delete_state and property filters used by the pair
   * query.
   * Returns 0 when the query fails.
   */
  private int getCoreCount(String sectID) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;
    int corenum = 0;

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();

      sqlBuf.append("select count(*) corecount from opt_pair a where a.opt_sect_id");
      sqlBuf.append(" = ? and a.delete_state = 0 ");
      if ("1".equals(getVerFunction("100801"))) {
        sqlBuf.append(" and (a.prop_char_id <> '7020004' or a.prop_char_id is null)");
      }

      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      pstmt.setString(1, sectID);
      resultSet = pstmt.executeQuery();
      resultSet.next();
      corenum = resultSet.getInt("corecount");

    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      cleanUp(conn, null, pstmt, resultSet);

    }

    return corenum;
  }

  /**
   * Finds the logical pair whose route has this fibre as a node and returns its id and number
   * description, each "" when nothing matches.
   */
  private String[] getLogicPairByOptPair(String pairId) {
    String[] ret = new String[2];
    ret[0] = "";
    ret[1] = "";

    if (pairId == null || pairId.equals("")) {
      return ret;
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Statement stmt = null;

    try {
      conn = getConnection();

      StringBuffer sqlBuf = new StringBuffer();
      sqlBuf.append("select a.pair_id,a.pair_name,a.pair_no_desc from opt_logic_opt_pair a ,opt_logic_pair_route b ");
      sqlBuf.append("where b.node_id=?");
      sqlBuf.append(" and  a.pair_id=b.pair_id and a.delete_state='0' and b.delete_state='0'");

      String strsql = sqlBuf.toString();
      pstmt = conn.prepareStatement(strsql);
      pstmt.setString(1, pairId);
      resultSet = pstmt.executeQuery();

      // Only the first match is used; a null description, or the literal text "null", falls back
      // to the logical pair id.
      while (resultSet.next()) {
        ret[0] = resultSet.getString("pair_id");
        ret[1] = resultSet.getString("pair_no_desc");
        if (ret[1] == null || ret[1].equals("null")) {
          ret[1] = ret[0];
        }

        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      cleanUp(conn, null, pstmt, resultSet);

    }

    return ret;
  }

  /**
   * Converts the rows into a data element with one record per row and one named column per cell,
   * writing nulls as "". It returns null for a null or empty array. The 13 column names limit rows
   * to 13 cells, which the section-based rows match.
   */
  private Element getData(String[][] coreSideArray, Document optSectCoreFiberDoc) {


    if (coreSideArray == null || coreSideArray.length == 0) {
      return null;
    }

    String[] attributeName = new String[13];

    attributeName[0] = "pair_no";
    attributeName[1] = "pair_id";
    attributeName[2] = "opt_road_name";
    attributeName[3] = "a_id";
    attributeName[4] = "a_id_type";
    attributeName[5] = "a_no";
    attributeName[6] = "z_id";
    attributeName[7] = "z_id_type";
    attributeName[8] = "z_no";
    attributeName[9] = "oprstateid";
    attributeName[10] = "oprstate";
    attributeName[11] = "logpair_id";
    attributeName[12] = "logpair_no_desc";

    String[] record = null;
    String[] cell = null;
    String attributeValue = null;
    Element variableNode = null;
    Element rs = null;

    Element data = optSectCoreFiberDoc.createElement(TransXMLUtils.NODE_DATA);

    for (int j = 0; j < coreSideArray.length; j++) {
      record = coreSideArray[j];

      int cellNum = record.length;
      Element variable = optSectCoreFiberDoc.createElement(TransXMLUtils.NODE_RECORD);
      for (int k = 0; k < cellNum; k++) {
        Element attribute = optSectCoreFiberDoc.createElement(TransXMLUtils.NODE_COLUMN);
        attribute.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, attributeName[k]);
        attributeValue = record[k];
        if (attributeValue == null) {
          attributeValue = "";
        }
        attribute.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, attributeValue);
        variable.appendChild(attribute);
      }
      // Each record carries its cell count, and the data element carries the record count and a
      // sequence number fixed at "1".
      variable.setAttribute(TransXMLUtils.NODE_RECORD_COLUMNNUM, String.valueOf(cellNum));
      data.appendChild(variable);

    }
    data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer.toString(coreSideArray.length));
    data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
    return data;
  }

}
