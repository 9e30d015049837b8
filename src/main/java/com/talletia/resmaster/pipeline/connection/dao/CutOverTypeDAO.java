/*
 * Keeps cut-over types, the atoms related to each type, and each relation's sequence position in
 * three tables, using a new SimpleDAO per method that is always released with cleanUp in finally.
 * Deletes are soft: rows get delete_state '1', and reads and updates here mostly match only rows
 * still at '0'. Relating an atom appends it at the type's highest SEQ plus one via getMaxSeq, and
 * releasing one renumbers the remaining relations 1..n via refreshSeq. Most failures are printed
 * and reported as false or null rather than thrown.
 */
package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.CutOverAtomVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverTypeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverTypeDAO
{

  /**
   * Reads the highest SEQ among the type's active relations as a string; an aggregate max over no
   * rows still yields one row holding NULL, so a type with no relations gives null rather than the
   * initial empty string.
   */
  public String getMaxSeq(String typeId) throws AppException
  {
    String maxSeq = new String();
    String querySql = "";
    ResultSet rs;

    SimpleDAO dao = new SimpleDAO();
    try
    {
      querySql = "select max(SEQ) from RIM_MIGRATE_TYPE_GROUP where MIGRATE_TYPE_ID=? and delete_state='0'";
      PreparedStatement psmt = dao.setPreSQL(querySql);
      psmt.setString(1, typeId);
      rs = psmt.executeQuery();
      if (rs.next())
        maxSeq = rs.getString("max(SEQ)");
      rs.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure, including SQL errors, reaches the caller as an AppException carrying only the
      // message.
      throw new AppException(e.getMessage());
    }
    finally
    {
      dao.cleanUp();
    }
    return maxSeq;
  }

  public boolean typeRelateAtom(String typeId, String atomId, String modifyOp)
    throws AppException
  {
    String querySql = "";
    // The next position is computed before the duplicate check, on its own connection; an
    // AppException from here propagates, unlike failures in the try below, which return false.
    String maxSeq = getMaxSeq(typeId);
    ResultSet rs;
    String insertSql;
    // For example, a max of "3" gives "4", and a null max (no active relations) gives "1".
    if (maxSeq == null)
      maxSeq = "1";
    else
      maxSeq = Integer.toString(Integer.parseInt(maxSeq) + 1);
    SimpleDAO dao = new SimpleDAO();
    try
    {
      // If any active relation already exists for this pair, the method returns true without
      // inserting, so relating the same atom twice leaves one row.
      querySql = "select * from RIM_MIGRATE_TYPE_GROUP where MIGRATE_TYPE_ID=? and ATOM_ID=? and delete_state='0'";
      PreparedStatement psmt = dao.setPreSQL(querySql);
      psmt.setString(1, typeId);
      psmt.setString(2, atomId);
      rs = psmt.executeQuery();
      // the atom is already related to this type
      while (rs.next())
      {
        rs.close();
        return true;
      }
      rs.close();
      // The relation ID is a fixed prefix followed by the next sequence value zero-padded to 16
      // digits; state and delete_state start at '0' and modify_date comes from the database clock.
      insertSql = "insert into RIM_MIGRATE_TYPE_GROUP(MIGRATE_GROUP_ID,MIGRATE_TYPE_ID,SEQ,ATOM_ID,STATE,delete_state,modify_op,modify_date) values('00010835'||TO_CHAR(SEQ_RIM_MIGRATE_GROUP_ID.NEXTVAL,'FM0000000000000000'),?,?,?,'0','0',?,sysdate)";
      PreparedStatement insertStmt = dao.setPreSQL(insertSql);
      insertStmt.setString(1, typeId);
      // maxSeq always parses here because it was produced by Integer.toString above.
      insertStmt.setInt(2, Integer.parseInt(maxSeq));
      insertStmt.setString(3, atomId);
      insertStmt.setString(4, modifyOp);
            insertStmt.executeUpdate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      dao.cleanUp();
    }
    return true;
  }

  /**
   * Soft-deletes the relation and then renumbers the type's remaining relations; the update has no
   * delete_state filter, so rows already deleted for the pair get new delete and modify times too.
   */
  public boolean typeReleaseAtom(String typeId, String atomId, String modifyOp)
  {
    SimpleDAO dao = new SimpleDAO();
    try
    {
      PreparedStatement psmt = dao.setPreSQL("update RIM_MIGRATE_TYPE_GROUP set delete_state='1',delete_time=sysdate,modify_op=?,modify_date=sysdate where MIGRATE_TYPE_ID=? and ATOM_ID=?");
      psmt.setString(1, modifyOp);
      psmt.setString(2, typeId);
      psmt.setString(3, atomId);
      psmt.executeUpdate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      dao.cleanUp();
    }
    // Renumbering runs after cleanUp on a separate connection; if it fails, the release stays
    // applied and false is returned.
    if (!refreshSeq(typeId))
      return false;
    return true;
  }

  /**
   * Collects active relation IDs in SEQ order, then rewrites SEQ as 1, 2, 3 in that order; for
   * example, remaining positions 1, 3, 4 become 1, 2, 3. With no active relations nothing is
   * updated and true is returned.
   */
  public boolean refreshSeq(String typeId)
  {
    String querySql = "select MIGRATE_GROUP_ID from RIM_MIGRATE_TYPE_GROUP where MIGRATE_TYPE_ID=? and delete_state='0' order by SEQ";
    SimpleDAO dao = new SimpleDAO();
    ResultSet rs;
    String sql, groupId;
    int seq;
    try
    {
      seq = 1;
      PreparedStatement psmt = dao.setPreSQL(querySql);
      psmt.setString(1, typeId);
      rs = psmt.executeQuery();
      // IDs are gathered into a list and the result set is closed before any update runs on the
      // same dao.
      ArrayList groupIds = new ArrayList();
      while (rs.next())
      {
        groupIds.add(rs.getString("MIGRATE_GROUP_ID"));
      }
      rs.close();
      sql = "update RIM_MIGRATE_TYPE_GROUP set SEQ=? where MIGRATE_GROUP_ID=? and delete_state='0'";
      PreparedStatement updateStmt = dao.setPreSQL(sql);
      for (int i = 0; i < groupIds.size(); i++)
      {
        groupId = (String)groupIds.get(i);
        updateStmt.setInt(1, seq);
        updateStmt.setString(2, groupId);
        updateStmt.executeUpdate();
        seq++;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      dao.cleanUp();
    }
    return true;
  }

  /**
   * Soft-deletes the type row and then every active relation of that type; rows in the atom table
   * are left untouched.
   */
  public boolean deleteCutOverType(String typeId, String modifyOp)
  {
    SimpleDAO dao = new SimpleDAO();
    try
    {
      PreparedStatement typeStmt = dao.setPreSQL("update RIM_MIGRATE_TYPE set delete_state='1',delete_time=sysdate,modify_op=?,modify_date=sysdate where MIGRATE_TYPE_ID=? and delete_state='0'");
      typeStmt.setString(1, modifyOp);
      typeStmt.setString(2, typeId);
      typeStmt.executeUpdate();

      PreparedStatement groupStmt = dao.setPreSQL("update RIM_MIGRATE_TYPE_GROUP set delete_state='1',delete_time=sysdate,modify_op=?,modify_date=sysdate where MIGRATE_TYPE_ID=? and delete_state='0'");
      groupStmt.setString(1, modifyOp);
      groupStmt.setString(2, typeId);
      groupStmt.executeUpdate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      dao.cleanUp();
    }
    return true;
  }

  /**
   * Loads every active type, then fills each with its active atoms through one statement rebound
   * per type; if anything fails midway, the types collected so far are still returned, possibly
   * without atom arrays.
   */
  public CutOverTypeVO[] queryCutOverType()
  {
    ArrayList cutOverTypeVOs = new ArrayList();
    String querySql = "";
    querySql = "SELECT MIGRATE_TYPE_ID,MIGRATE_TYPE_NAME,STATE,REMARK FROM RIM_MIGRATE_TYPE WHERE DELETE_STATE='0'";
    SimpleDAO dao = new SimpleDAO();
    try
    {
      ResultSet rs = dao.executeQuery(querySql);
      while (rs.next())
      {
        CutOverTypeVO cutOverTypeVO = new CutOverTypeVO();
        cutOverTypeVO.setCutOverTypeID(rs.getString("MIGRATE_TYPE_ID"));
        cutOverTypeVO.setCutOverTypeName(rs.getString("MIGRATE_TYPE_NAME"));
        cutOverTypeVO.setCutOverTypeState(rs.getString("STATE"));
        cutOverTypeVO.setRemark(rs.getString("REMARK"));
        cutOverTypeVOs.add(cutOverTypeVO);
      }
      rs.close();
      // This join has no ORDER BY, so atom order here is not tied to SEQ, unlike queryCutOverAtom.
      PreparedStatement atomStmt = dao.setPreSQL("SELECT B.ATOM_ID,B.ATOM_NAME,B.STATE FROM RIM_MIGRATE_TYPE_GROUP A, RIM_MIGRATE_ATOM B WHERE A.MIGRATE_TYPE_ID=? AND A.ATOM_ID=B.ATOM_ID AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
      for (int i = 0; i < cutOverTypeVOs.size(); i++)
      {
        CutOverTypeVO cutOverTypeVO = (CutOverTypeVO)cutOverTypeVOs.get(i);
        ArrayList cutOverAtomVOs = new ArrayList();
        atomStmt.setString(1, cutOverTypeVO.getCutOverTypeID());
        ResultSet rs1 = atomStmt.executeQuery();
        while (rs1.next())
        {
          CutOverAtomVO cutOverAtomVO = new CutOverAtomVO();
          cutOverAtomVO.setCutOverAtomID(rs1.getString("ATOM_ID"));
          cutOverAtomVO.setCutOverAtomName(rs1.getString("ATOM_NAME"));
          cutOverAtomVO.setCutOverAtomState(rs1.getString("STATE"));
          cutOverAtomVOs.add(cutOverAtomVO);
        }
        rs1.close();
        cutOverTypeVO.setCutOverAtomVOs((CutOverAtomVO[])cutOverAtomVOs
          .toArray(new CutOverAtomVO[0]));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      dao.cleanUp();
    }
    return (CutOverTypeVO[])cutOverTypeVOs.toArray(new CutOverTypeVO[0]);
  }

  /**
   * An empty typeID lists every active atom; any other value lists only the atoms actively related
   * to that type, in SEQ order. A null typeID throws NullPointerException before the try block.
   */
  public CutOverAtomVO[] queryCutOverAtom(String typeID)
  {
    ArrayList cutOverAtomVOs = new ArrayList();
    String querySql = new String();
    if (typeID.equals(""))
      querySql = "select ATOM_ID,ATOM_NAME,ATOM_TYPE,STATE from RIM_MIGRATE_ATOM where delete_state='0'";
    else
      querySql = "select a.ATOM_ID,a.ATOM_NAME,a.ATOM_TYPE,a.STATE from RIM_MIGRATE_ATOM a, RIM_MIGRATE_TYPE_GROUP b where b.MIGRATE_TYPE_ID=? and b.ATOM_ID=a.ATOM_ID and b.delete_state='0' and a.delete_state='0' order by b.SEQ";

    SimpleDAO dao = new SimpleDAO();
    try
    {
      PreparedStatement psmt = dao.setPreSQL(querySql);
      // Only the filtered query has a placeholder, so the parameter is bound just in that case.
      if (!typeID.equals(""))
        psmt.setString(1, typeID);
      ResultSet rs = psmt.executeQuery();
      while (rs.next())
      {
        CutOverAtomVO cutOverAtomVO = new CutOverAtomVO();
        cutOverAtomVO.setCutOverAtomID(rs.getString("ATOM_ID"));
        cutOverAtomVO.setCutOverAtomName(rs.getString("ATOM_NAME"));
        cutOverAtomVO.setCutOverAtomState(rs.getString("STATE"));
        cutOverAtomVO.setCutOverAtomType(rs.getInt("ATOM_TYPE"));
        cutOverAtomVOs.add(cutOverAtomVO);
      }
      rs.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A database failure gives null, whereas no matching rows gives an empty array.
      return null;
    }
    finally
    {
      dao.cleanUp();
    }
    return (CutOverAtomVO[])cutOverAtomVOs.toArray(new CutOverAtomVO[0]);
  }

  /**
   * Inserts a new active type whose ID is generated in SQL, then stores that ID on the given VO
   * and returns it; a modifyOp that is not an integer fails in parseInt and yields null.
   */
  public CutOverTypeVO addCutOverType(CutOverTypeVO cutOverTypeVO, String modifyOp)
  {
    // This ID uses lpad, while relation IDs use TO_CHAR with a zero-padded format mask.
    String sqlstr = "INSERT INTO RIM_MIGRATE_TYPE(MIGRATE_TYPE_ID, MIGRATE_TYPE_NAME, STATE, MODIFY_OP, MODIFY_DATE, DELETE_STATE, REMARK) VALUES('00010833'||lpad(SEQ_RIM_MIGRATE_TYPE_ID.NEXTVAL, 16, '0'),?,?,?,SYSDATE,'0',?)";
    SimpleDAO dao = new SimpleDAO();
    try
    {
      PreparedStatement psmt = dao.setPreSQL(sqlstr);
      psmt.setString(1, cutOverTypeVO.getCutOverTypeName());
      psmt.setString(2, cutOverTypeVO.getCutOverTypeState());
      psmt.setInt(3, Integer.parseInt(modifyOp));
      psmt.setString(4, cutOverTypeVO.getRemark());
      psmt.execute();
      // The generated ID is read back from the sequence value this session just used for the insert.
      PreparedStatement idStmt = dao.setPreSQL("SELECT '00010833'||lpad(SEQ_RIM_MIGRATE_TYPE_ID.CURRVAL, 16, '0') AS MIGRATE_TYPE_ID FROM DUAL");
      ResultSet rs = idStmt.executeQuery();
      while (rs.next())
        cutOverTypeVO.setCutOverTypeID(rs.getString("MIGRATE_TYPE_ID"));
      rs.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      dao.cleanUp();
    }
    return cutOverTypeVO;
  }

  /**
   * Updates only the name, remark and modifier of an active type, not its state; the update count
   * is ignored, so the VO is returned even when no row matched.
   */
  public CutOverTypeVO editCutOverType(CutOverTypeVO cutOverTypeVO, String modifyOp)
  {
    SimpleDAO dao = new SimpleDAO();
    try
    {
      PreparedStatement psmt = dao.setPreSQL("UPDATE RIM_MIGRATE_TYPE SET MIGRATE_TYPE_NAME=?,REMARK=?,MODIFY_OP=?,MODIFY_DATE=SYSDATE WHERE MIGRATE_TYPE_ID=? AND DELETE_STATE='0'");
      psmt.setString(1, cutOverTypeVO.getCutOverTypeName());
      psmt.setString(2, cutOverTypeVO.getRemark());
      psmt.setInt(3, Integer.parseInt(modifyOp));
      psmt.setString(4, cutOverTypeVO.getCutOverTypeID());
      psmt.executeUpdate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      dao.cleanUp();
    }
    return cutOverTypeVO;
  }

  /**
   * Inserts one type through addCutOverType against whatever database SimpleDAO connects to, using
   * operator "11".
   */
  public static void main(String[] args)
  {
    CutOverTypeDAO dao = new CutOverTypeDAO();
    CutOverTypeVO typeVO = new CutOverTypeVO();
    typeVO.setCutOverTypeName("adfasd");
    typeVO.setRemark("remark");
    dao.addCutOverType(typeVO, "11");
  }
}
