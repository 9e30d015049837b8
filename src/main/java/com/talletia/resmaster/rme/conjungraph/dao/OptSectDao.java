/*
 * Reads and updates rows of the OPT_OPTICAL_SECT table through JDBC connections obtained from
 * AbstractDAOImpl. getOptSectInfoByEqpID builds a query for sections whose begin or end id matches
 * a device, then passes it with bound parameters to the private getOptSectInfo, which turns each
 * row into a CableOptSectModel. The public one-argument getOptSectInfo runs SQL built by the
 * caller with no parameters. getSectNobyID looks up one section number, and releaseBeginEndEqp
 * nulls the begin and end links to a device with two updates on one connection. Every method gets
 * its own connection and hands it to cleanUp in a finally block.
 */
package com.talletia.resmaster.rme.conjungraph.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.conjungraph.model.CableOptSectModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * <p/>
 * Description: 光缆段表的数据库交互类 </p>
 */

public class OptSectDao extends AbstractDAOImpl {

  /**
   * 根据sql取得结果集,封装到CableOptSectModel中
   * @param sql sql语句
   * @return 所有的光缆段信息
   */

  public List getOptSectInfo(StringBuffer sql)
      throws DAOSysException {
    // Delegates with an empty parameter array, so the SQL must contain no ? placeholders; any
    // value it filters on is already part of the text.
    return getOptSectInfo(sql, new String[0]);
  }

  /**
   * 根据带参数的sql取得结果集,封装到CableOptSectModel中
   * @param sql sql语句
   * @param params 按顺序绑定到sql中的参数
   * @return 所有的光缆段信息
   */
  private List getOptSectInfo(StringBuffer sql, String[] params)
      throws DAOSysException {
    List optsectlist = new LinkedList();
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    CableOptSectModel cblOptSectModel = null;
    try {
      con = getConnection();
      pstmt = con.prepareStatement(sql.toString());
      // JDBC placeholders are 1-based, so params[0] binds to the first ?; params.length must match
      // the number of placeholders or the statement fails when executed.
      for (int i = 0; i < params.length; i++) {
        pstmt.setString(i + 1, params[i]);
      }
      rset = pstmt.executeQuery();
      while (rset.next()) {
        // Columns map onto the factory by position: both cable-number slots get empty strings,
        // CDQX and CDZX fill the begin and end terminal-number slots, and ALIAS fills the alias.
        // getInt returns 0 for SQL NULL, so a null CAPACITY or type id becomes 0 rather than the
        // -1 the model uses for unset.
        cblOptSectModel = CableOptSectModel.getInstance(rset.getString("OPT_SECT_ID"),
                                                        rset.
                                                        getString("OPT_SECT_NO"),
                                                        rset.
                                                        getString("OPT_SECT_NAME"),
                                                        rset.
                                                        getInt("BEGIN_TYPE_ID"),
                                                        rset.
                                                        getString("BEGIN_ID"),
                                                        rset.
                                                        getInt("END_TYPE_ID"),
                                                        rset.getString("END_ID"),
                                                        rset.getString(
            "BEGIN_OPT_GP"),
                                                        rset.
                                                        getString("END_OPT_GP"),
                                                        "",
                                                        "",
                                                        rset.
                                                        getString("CDQX"),
                                                        rset.getString("CDZX"),
                                                        rset.getString("ALIAS"),
                                                        rset.
                                                        getInt("CAPACITY"));
        optsectlist.add(cblOptSectModel);
      } // end while
    }
    catch (java.sql.SQLException ex) {
      // The SQLException is wrapped with the SQL text appended to its message; the original
      // exception is not kept as a cause.
      throw new DAOSysException(ex.getMessage() + " ,sql:" + sql.toString());
    }
    finally {
      // Because it sits in finally, cleanUp is reached on both the success path and the exception
      // path.
      cleanUp(con, null, pstmt, rset);
    }
    return optsectlist;
  }

  /**
   * 根据设备id取得OPT_OPTICAL_SECT表中，这个设备相连的所有的段的信息
   * @param eqp_id 设备id
   * @return 一个list,里面装的都是CableOptSectModel对象
   */
  public List getOptSectInfoByEqpID(String eqp_id)
      throws DAOSysException {
    List optsectlist = new LinkedList();
    StringBuffer optsectsql = new StringBuffer();
    //为了过滤一些不符合的业务则不进行查询
    if (eqp_id.equalsIgnoreCase("")) {
      return null;
    }
    // The id is bound twice, once for begin_id and once for end_id, so a section joined to the
    // device at both ends still appears once; rows whose delete_state is not '0' are skipped, and
    // the result is ordered by OPT_SECT_ID.
    optsectsql.append(
        "select OPT_SECT_ID,OPT_SECT_NO,OPT_SECT_NAME,BEGIN_ID,BEGIN_TYPE_ID,END_ID,END_TYPE_ID,BEGIN_OPT_GP,END_OPT_GP,CDQX,CDZX,CAPACITY,ALIAS ").
        append("from OPT_OPTICAL_SECT a ").
        append("where (a.begin_id=? ").
        append("or a.end_id=? ) ").
        append("and a.delete_state='0'").
        append(" order by OPT_SECT_ID");

    Debug.println(optsectsql.toString());
    optsectlist = getOptSectInfo(optsectsql, new String[] {eqp_id, eqp_id});

    return optsectlist;
  }

  /**
   * 根据段的ID返回段的NO
   * @param sectID String
   * @return String
   * @throws DAOSysException
   */
  public String getSectNobyID(String sectID) throws DAOSysException {
    StringBuffer optsectsql = new StringBuffer();
    optsectsql.append("select OPT_SECT_NO from OPT_OPTICAL_SECT where OPT_SECT_ID=?");
    String sectNO = "";
    Connection con = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      con = getConnection();
      pstmt = con.prepareStatement(optsectsql.toString());
      pstmt.setString(1, sectID);
      rset = pstmt.executeQuery();
      // If several rows match, the last one read wins; with no match the method returns the empty
      // string it started with.
      while (rset.next()) {
        sectNO = rset.getString("OPT_SECT_NO");
      } // end while
    }
    catch (java.sql.SQLException ex) {
      throw new DAOSysException(ex.getMessage() + "," + "sql:" +
                                optsectsql.toString());
    }
    finally {
      cleanUp(con, null, pstmt, rset);
    }
    return sectNO;
  }

  /**
   * 删除某个段与设备的连接,以便把段删除
   * 出错时不抛出异常,返回已更新的记录数
   * @param eqp_id String
   * @return int
   * @throws DAOSysException
   */
  public int releaseBeginEndEqp(String eqp_id) throws DAOSysException {
    List optsectlist = new LinkedList();
    StringBuffer updateBeginsql = new StringBuffer();
    StringBuffer updateEndsql = new StringBuffer();
    int count = 0;
    // An empty id skips both updates and reports 0 rows changed.
    if (eqp_id.equalsIgnoreCase("")) {
      return 0;
    }
    updateBeginsql.append("update OPT_OPTICAL_SECT set ").
        append("BEGIN_ID=null ").
        append("where BEGIN_ID=? ").
        append(" and delete_state='0'");

    updateEndsql.append("update OPT_OPTICAL_SECT set ").
        append("END_ID=null ").
        append("where END_ID=? ").
        append(" and delete_state='0'");

    Connection con = null;
    PreparedStatement pstmt = null;
    String tempsql = null;
    try {
      con = getConnection();

      //删除段起始点的设备的相连
      tempsql = updateBeginsql.toString();
      pstmt = con.prepareStatement(tempsql);
      pstmt.setString(1, eqp_id);
      // count sums both updates, so a section whose begin and end both equal eqp_id is counted
      // twice; for example, 2 begin matches plus 1 end match gives 3.
      count = pstmt.executeUpdate();

      Debug.println("--" + String.valueOf(count) + "," + tempsql);

      //删除段结束点的设备的相连
      tempsql = updateEndsql.toString();
      pstmt = con.prepareStatement(tempsql);
      pstmt.setString(1, eqp_id);
      count += pstmt.executeUpdate();

      Debug.println("--" + String.valueOf(count) + "," + tempsql);
    }
    catch (java.sql.SQLException ex) {
      // This exception does not reach the caller, because the return inside finally discards it;
      // on failure the method returns the count reached so far, which is 0 if the first update
      // failed.
      throw new DAOSysException(ex.getMessage() + "," + "sql:" + tempsql);
    }
    finally {
      cleanUp(con, null, pstmt, null);
      return count;
    }
  }

  /**
   * Manual check that prints the section number found for a fixed id, or the stack trace of any
   * exception.
   */
  public static void main(String[] args) {
    OptSectDao osd = new OptSectDao();

    try {
      Debug.println(osd.getSectNobyID("000107010000000000000081"));
      Debug.println("********end**********");

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
