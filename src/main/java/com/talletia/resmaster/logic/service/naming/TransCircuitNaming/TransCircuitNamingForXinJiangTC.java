/*
 * Builds circuit name parts for another network, where the cities segment comes from the user
 * names of the A and Z customers rather than from rooms. getSerialNo scans existing trs_circuit
 * numbers that begin with either the head built from _CitiesNo and _RateCode or the head with the
 * A and Z ends swapped. It marks the four-digit numbers after those heads as used and then picks
 * the next one. Because getSerialNo reads _CitiesNo and _RateCode directly, they must already hold
 * values, such as those set by getCitiesNo and getRateCode. Customer ids go into SQL text through
 * quoteLiteral, while the other values are bound as parameters.
 */
package com.talletia.resmaster.logic.service.naming.TransCircuitNaming;

import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.impl.CommDAOImpl;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TransCircuitNamingForXinJiangTC extends TransCircuitAbstractNaming
{
  private String users;
  private String isbak;

  public TransCircuitNamingForXinJiangTC()
  {
    this.users = "";

    this.isbak = "";
  }

  public TransCircuitNamingForXinJiangTC(TransCircuitVO aTransCircuitVO) {
    super(aTransCircuitVO);
    this.users = aTransCircuitVO.getUsers();
    this.isbak = aTransCircuitVO.getIsbak();
  }

  /**
   * Looks up user_name for each non-empty customer id. For circuit levels 10070606 and 10070607
   * the two names are joined directly, and otherwise as "a-z/". For example, names "K" and "M" at
   * another level give "K-M/".
   */
  public String getCitiesNo()
  {
    String aCode = "";
    String zCode = "";

    if ((this.aCustID != null) && (this.aCustID.length() > 0)) {
      aCode = CommDAOImpl.simpleSelectSQL("user_name", "pub_cust_user", new StringBuffer().append("cust_user_id=").append(quoteLiteral(this.aCustID)).toString(), "user_name");
    }

    if ((this.zCustID != null) && (this.zCustID.length() > 0)) {
      zCode = CommDAOImpl.simpleSelectSQL("user_name", "pub_cust_user", new StringBuffer().append("cust_user_id=").append(quoteLiteral(this.zCustID)).toString(), "user_name");
    }

    if ((this.circuitLevel != null) && ((this.circuitLevel.equals("10070606")) || (this.circuitLevel.equals("10070607"))))
    {
      this._CitiesNo = new StringBuffer().append(aCode).append(zCode).toString();
    }
    else
    {
      this._CitiesNo = new StringBuffer().append(aCode).append("-").append(zCode).append("/").toString();
    }
    return this._CitiesNo;
  }

  /**
   * The name form reuses the number form. It returns a non-blank _CitiesName, otherwise copies a
   * non-blank _CitiesNo, and otherwise computes getCitiesNo.
   */
  public String getCitiesName()
  {
    if ((this._CitiesName == null) || (this._CitiesName.trim().length() <= 0)) {
      if ((this._CitiesNo != null) && (this._CitiesNo.trim().length() > 0))
        this._CitiesName = this._CitiesNo;
      else
        this._CitiesName = getCitiesNo();
    }
    return this._CitiesName;
  }

  /**
   * Appends each matching pub_restriction code for RateID to the current _RateCode with no
   * separator. Rows "A" and "B" on an empty value give "AB".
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
      while (rst.next()) {
        this._RateCode = new StringBuffer().append(this._RateCode).append(TextUtil.nvlString(rst.getString("code"), "")).toString();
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
      DatabaseConnection.cleanUp(con, null, null, stmt, rst);
    }
    return this._RateCode;
  }

  /**
   * Returns a four-digit serial number for the current head. It returns an empty string when the
   * head is empty and null when the query fails.
   */
  public String getSerialNo()
  {
    Connection con = null;
    String aCode = "";

    int maxNumber = 9000;

    PreparedStatement pstmt = null;

    boolean[] usedNumber = new boolean[maxNumber];

    int minNum = 0;

    // This local startNum ends as one more than the highest used number found. It is separate from
    // the startNum field read further down.
    int startNum = 1;
    int cirNo = 1;
    // Zero is marked as used ahead of time, so the single-circuit search never picks it, even when
    // the configured start number is 0.
    usedNumber[0] = true;

    ResultSet rs = null;

    String circuitNameHead = new StringBuffer().append(this._CitiesNo).append(this._RateCode).toString();

    String aCode1 = "";
    String zCode1 = "";

    if ((this.aCustID != null) && (this.aCustID.length() > 0)) {
      aCode1 = CommDAOImpl.simpleSelectSQL("user_name", "pub_cust_user", new StringBuffer().append("cust_user_id=").append(quoteLiteral(this.aCustID)).toString(), "user_name");
    }

    if ((this.zCustID != null) && (this.zCustID.length() > 0)) {
      zCode1 = CommDAOImpl.simpleSelectSQL("user_name", "pub_cust_user", new StringBuffer().append("cust_user_id=").append(quoteLiteral(this.zCustID)).toString(), "user_name");
    }

    // circuit name head with the A and Z ends swapped
    String circuitNameHead1 = (this.circuitLevel != null) && ((this.circuitLevel.equals("10070606")) || (this.circuitLevel.equals("10070607"))) ? new StringBuffer().append(zCode1).append(aCode1).append("").append(this._RateCode).toString() : new StringBuffer().append(zCode1).append("-").append(aCode1).append("/").append(this._RateCode).toString();

    // Both parts are appended through a StringBuffer, so the head is empty only when both are
    // empty strings.
    if ((circuitNameHead == null) || (circuitNameHead.length() <= 0)) {
      return "";
    }

    String strSql = "select circuit_no from trs_circuit where circuit_no like ? and delete_state='0' union select circuit_no from trs_circuit where circuit_no like ? and delete_state='0'";
    try
    {
      con = DatabaseConnection.getConnection();
      pstmt = con.prepareStatement(strSql);
      pstmt.setString(1, new StringBuffer().append(circuitNameHead).append("%").toString());
      pstmt.setString(2, new StringBuffer().append(circuitNameHead1).append("%").toString());
      rs = pstmt.executeQuery();

      // mark the serial numbers already used by existing circuits
      while (rs.next()) {
        String str = TrsPubTools.nvl_String(rs.getString("circuit_no"), "");
        int iNum = 0;
        try {
          if (str.indexOf(circuitNameHead) != -1)
          {
            // The four characters right after the head are parsed as the number. For example, head
            // "K-M/2M" and circuit "K-M/2M0012" give 12. A shorter or non-numeric tail throws, and
            // the catch below skips that row.
            iNum = Integer.parseInt(str.substring(circuitNameHead.length(), circuitNameHead.length() + 4));
            if ((iNum >= minNum) && (iNum < maxNumber))
            {
              usedNumber[iNum] = true;

              if (iNum >= startNum) {
                startNum = iNum + 1;
              }
            } 
          } else if (str.indexOf(circuitNameHead1) != -1)
          {
            iNum = Integer.parseInt(str.substring(circuitNameHead1.length(), circuitNameHead1.length() + 4));
            if ((iNum >= minNum) && (iNum < maxNumber))
            {
              usedNumber[iNum] = true;

              if (iNum >= startNum)
                startNum = iNum + 1;
            }
          } 
        } catch (Exception aa) {
          iNum = 0;
        }
      }
      rs.close();
      pstmt.close();
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(strSql);
      return null;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      return null;
    }
    finally
    {
      DatabaseConnection.cleanUp(con, null, null, pstmt, rs);
    }

    int minNum1 = 1;
    // This is the configured start number field, not the local one filled in by the scan.
    if ((this.startNum != null) && (this.startNum.length() > 0))
      minNum1 = Integer.parseInt(this.startNum);
    int cirCount = 1;
    if ((this.cirCount != null) && (this.cirCount.length() > 0))
      cirCount = Integer.parseInt(this.cirCount);
    int iCount = 1;

    // a single circuit takes the first free number from the start number, several take the next after the highest used
    if (cirCount == 1) {
      // Since iCount is 1, the inner loop only checks i itself, so this finds the first unused
      // number at or above minNum1. For example, if 1, 2 and 4 are used, the result is 3.
      for (int i = minNum1; i < maxNumber; i++) {
        if (i + iCount > maxNumber) {
          cirNo = -1;

          break;
        }
        if (!usedNumber[i])
        {
          boolean flag = false;
          for (int j = i; j < i + iCount; j++)
            if (usedNumber[j]) {
              i = j;
              break;
            }
            else {
              if ((j != i + iCount - 1) || (usedNumber[i]))
                continue;
              flag = true;
            }

          if (flag) {
            cirNo = i;
            break;
          }
        }
      }
    }
    else if (cirCount > 1) {
      // Several circuits continue after the highest number found; for example, a highest number of
      // 42 gives 43.
      cirNo = startNum;
    }

    // Adding 10000 and keeping characters 1 to 4 pads the number with zeros to four digits, so 7
    // becomes "10007" and then "0007".
    aCode = Integer.toString(cirNo + 10000).substring(1, 5);

    this._serialNo = aCode;

    return aCode;
  }

  /**
   * Combines the pub_restriction codes for bTypeName and users. Both together give "user/btype",
   * one alone gives its own code, and neither leaves _suffix unchanged. At circuit level 10070607
   * with isbak set, "(A)" is appended when isbak is 10071437 and "(Z)" otherwise. For example,
   * user "U" and type "T" give "U/T(A)".
   */
  public String getSuffix()
  {
    String bTypeStr = "";
    String strSql = "";
    String userStr = "";
    String isbakStr = "";

    Connection con = DatabaseConnection.getConnection();
    PreparedStatement stmt = null;
    ResultSet rst = null;
    try {
      if ((this.bTypeName != null) && (this.bTypeName.length() > 0)) {
        strSql = "select code from pub_restriction where delete_state='0' and serial_no=?";

        stmt = con.prepareStatement(strSql);
        stmt.setString(1, this.bTypeName);
        rst = stmt.executeQuery();
        while (rst.next()) {
          bTypeStr = TextUtil.nvlString(rst.getString("code"), "");
        }
        rst.close();
        stmt.close();
      }

      if ((this.users != null) && (this.users.length() > 0)) {
        strSql = "select code from pub_restriction where delete_state='0' and serial_no=?";

        // The second lookup reuses stmt and rst, so cleanUp only receives the last pair, while the
        // first pair is closed explicitly on success.
        stmt = con.prepareStatement(strSql);
        stmt.setString(1, this.users);
        rst = stmt.executeQuery();
        while (rst.next()) {
          userStr = TextUtil.nvlString(rst.getString("code"), "");
        }
        rst.close();
        stmt.close();
      }
      if ((this.circuitLevel != null) && (this.circuitLevel.equals("10070607")) && 
        (this.isbak != null)) {
        isbakStr = this.isbak.equals("10071437") ? "(A)" : "(Z)";
      }

      if (((this.bTypeName != null) && (this.bTypeName.length() > 0)) && ((this.users != null) && (this.users.length() > 0)))
      {
        this._suffix = new StringBuffer().append(userStr).append("/").append(bTypeStr).toString();
      }

      if (((this.bTypeName != null) && (this.bTypeName.length() > 0)) && ((this.users == null) || (this.users.length() == 0)))
      {
        this._suffix = bTypeStr;
      }

      if (((this.users != null) && (this.users.length() > 0)) && ((this.bTypeName == null) || (this.bTypeName.length() == 0)))
      {
        this._suffix = userStr;
      }

      if ((isbakStr != null) && (isbakStr.length() > 0)) {
        this._suffix = new StringBuffer().append(this._suffix).append(isbakStr).toString();
      }

      return this._suffix;
    }
    catch (SQLException sqle)
    {
      sqle.printStackTrace();
      TextUtil.sqlError(strSql.toString());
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
   * Wraps the value in single quotes and doubles any quotes inside it, so a'b becomes 'a''b'.
   * Callers pass only non-empty ids.
   */
  private static String quoteLiteral(String value)
  {
    return new StringBuffer().append("'").append(value.replace("'", "''")).append("'").toString();
  }

  public static void main(String[] args)
  {
  }
}
