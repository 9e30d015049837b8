package com.talletia.resmaster.rme.rmeGraph.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.rmeGraph.model.ResGraphUnitModel;
import com.talletia.resmaster.rme.rmeGraph.model.ResStreamModel;
import com.talletia.resmaster.rme.util.PubFunction;
import com.talletia.resmaster.util.tracer.Debug;

import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *
 * <p>Description: 资源图元控制类</p>
 *
 *
 */
public class ResGraphUnitDao extends RMEBaseDao
{

  /**
   * 构造函数
   */
  public ResGraphUnitDao()
  {
  }



  /**
   * 根据ResTypeID，查询对应的所有图元信息。
   *
   * @param ResTypeID int
   * @throws DAOSysException
   * @return List
   */
  public List QueryResGraphUnit(int ResTypeID) {
    List result = Collections.
        synchronizedList(new LinkedList());
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    ResGraphUnitModel model;
    StringBuffer sql = new StringBuffer();
    sql.append("select RES_TYPE_ID,GRAPH_LAYER_NO,GRAPH_TYPE_ID,ST_POINT_X,ST_POINT_Y,END_POINT_X,END_POINT_Y, ").
            append("PEN_MODE,PEN_STYLE,PEN_WIDTH,PEN_COLOR,BRUSH_STYLE,BRUSH_COLOR ").
            append("from RME_GRAPH_RES_GRAPHUNIT ").
            append("where RES_TYPE_ID=").
            append(ResTypeID);


    try {
      stmt = getConn().prepareStatement(sql.toString());
      rslt = stmt.executeQuery();
      while (rslt.next()) {
        model = new ResGraphUnitModel();
        model.setResTypeID(rslt.getInt("RES_TYPE_ID"));
        model.setGraphLayerNo(rslt.getInt("GRAPH_LAYER_NO"));
        model.setGraphTypeID(rslt.getInt("GRAPH_TYPE_ID"));
        model.setStartPointX(rslt.getDouble("ST_POINT_X"));
        model.setStartPointY(rslt.getDouble("ST_POINT_Y"));
        model.setEndPointX(rslt.getDouble("END_POINT_X"));
        model.setEndPointY(rslt.getDouble("END_POINT_Y"));
        model.setPenMode(rslt.getInt("PEN_MODE"));
        model.setPenStyle(rslt.getInt("PEN_STYLE"));
        model.setPenWidth(rslt.getInt("PEN_WIDTH"));
        model.setPenColor(rslt.getLong("PEN_COLOR"));
        model.setBrushStyle(rslt.getInt("BRUSH_STYLE"));
        model.setBrushColor(rslt.getLong("BRUSH_COLOR"));
        result.add(model);
      }
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {

      cleanUp(super.conn, null, stmt, rslt);
    }
    return result;
  }

  /**
   * 根据ResTypeID，删除对应的数据库表中的记录。
   *
   * @param ResTypeID int
   * @throws DAOSysException
   * @return boolean
   */
  public boolean delResGraphUnit(int ResTypeID) {
    List result = Collections.
        synchronizedList(new LinkedList());
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    StringBuffer sql = new StringBuffer();
    sql.append("delete from RME_GRAPH_RES_GRAPHUNIT ").
            append("where RES_TYPE_ID=").
            append(ResTypeID);

    try {
      stmt = getConn().prepareStatement(sql.toString());
      stmt.executeQuery();
      return true;
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {

      cleanUp(super.conn, null, stmt, rslt);
    }
  }

  /**
   * 定制图元时候用，得到所有已经定制的资源类型
   *
   * @return Map
   */
  public Map QueryAlLResAboutGraphUnit() {
    Map result = Collections.synchronizedMap(new HashMap());
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    String strSQL;
    StringBuffer sql = new StringBuffer();
    sql.append("select distinct a.RES_TYPE_ID,b.RES_TYPE ").
        append("from RME_GRAPH_RES_GRAPHUNIT a,PUB_RES_TYPE b ").
        append("where a.res_type_id=b.res_type_id(+) ");
    try {
      stmt = getConn().prepareStatement(sql.toString());
      rslt = stmt.executeQuery();
      while (rslt.next()) {
        strSQL = rslt.getString("RES_TYPE");
        if (strSQL == null)
          strSQL = "";
        result.put(rslt.getString("RES_TYPE_ID"), strSQL);
      }
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {

      cleanUp(super.conn, null, stmt, rslt);
    }
    return result;
  }



  /**
   * 判断ResTypeID对应的记录是否存在。
   *
   * @param ResTypeID int
   * @throws DAOSysException
   * @return boolean
   */
  public boolean QueryResExistInGraphUnit(int ResTypeID) {
    boolean result = false;
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    StringBuffer sql = new StringBuffer();
    sql.append("select count(*)  ").
            append("from RME_GRAPH_RES_GRAPHUNIT ").
            append("where  RES_TYPE_ID= ").
            append(ResTypeID);

    try {
      stmt = getConn().prepareStatement(sql.toString());
      rslt = stmt.executeQuery();
      while (rslt.next()) {
        if (rslt.getInt(1) > 0)
          result = true;
      }
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {

      cleanUp(super.conn, null, stmt, rslt);
    }
    return result;
  }

  /**
   * 向资源图元表中插入一组图元记录。
   *
   * @param models List ResGraphUnitModel的列表
   * @throws DAOSysException
   * @return boolean 操作是否成功
   */
  public boolean InsertResGraphUnit(List models) {
    PreparedStatement stmt = null;
    ResultSet rslt = null;
    StringBuffer sql = new StringBuffer();
    sql.append("insert into RME_GRAPH_RES_GRAPHUNIT( ").
            append("RES_TYPE_ID,GRAPH_LAYER_NO,GRAPH_TYPE_ID,ST_POINT_X,ST_POINT_Y,END_POINT_X,END_POINT_Y, ").
            append("PEN_MODE,PEN_STYLE,PEN_WIDTH,PEN_COLOR,BRUSH_STYLE,BRUSH_COLOR) ").
            append("values(?,?,?,?,?,?,?,?,?,?,?,?,?) ");
    try {

      for( java.util.Iterator it = models.iterator() ; it.hasNext() ; )
      {
        ResGraphUnitModel model = (ResGraphUnitModel)it.next();
        stmt = getConn().prepareStatement(sql.toString());
        stmt.setInt(1, model.getResTypeID());
        stmt.setInt(2, model.getGraphLayerNo());
        stmt.setInt(3, model.getGraphTypeID());
        stmt.setDouble(4, model.getStartPointX());
        stmt.setDouble(5, model.getStartPointY());
        stmt.setDouble(6, model.getEndPointX());
        stmt.setDouble(7, model.getEndPointY());
        stmt.setInt(8, model.getPenMode());
        stmt.setInt(9, model.getPenStyle());
        stmt.setInt(10, model.getPenWidth());
        stmt.setLong(11, model.getPenColor());
        stmt.setInt(12, model.getBrushStyle());
        stmt.setLong(13, model.getBrushColor());
        stmt.executeUpdate();
      }
      return true;
    }
    catch (SQLException e) {
      throw new DAOSysException("--" + e.toString() + "," +
                                sql.toString() + "\n");
    }
    catch (Exception e) {
      throw new DAOSysException("--" + e.toString());
    }
    finally {

      cleanUp(super.conn, null, stmt, rslt);
    }
  }

    public boolean updateStreamToDB(long streamID, byte[] stream_content,
                                    Connection conn) throws DAOSysException {
        String strSQL = "select Stream_Content from RME_RES_StreamUNIT  where Stream_ID=" +streamID + " for update" ;
        PreparedStatement stmt = null;
        ResultSet rslt = null;
        try {
            stmt = conn.prepareStatement(strSQL);
            rslt = stmt.executeQuery();
            OutputStream outstream = null;
            if (rslt.next()) {
                String javaHome = System.getProperty("java.home");
                Debug.println("the java home is " + javaHome);
                Blob bt = null;
                // WebSphere与WebLogic下均通过java.sql.Blob写入
                if (javaHome.indexOf("WebSphere") != -1) {
                    bt = rslt.getBlob(1);
                    outstream = bt.setBinaryStream(1);

                } else {
                    bt = rslt.getBlob(1);
                    outstream = bt.setBinaryStream(1);

                }
                outstream.write(stream_content);
                outstream.flush();
                outstream.close();
          }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally {
            cleanUp(null, null, stmt, rslt);
        }
        return true;
    }

    public boolean updateDBSetStreamToEmpty(long streamID,
                                            Connection conn) throws
            DAOSysException {
        String strSQL =
                "update RME_RES_StreamUNIT  set  Stream_Content =empty_blob() where Stream_ID=" +
                streamID;

        PreparedStatement stmt = null;
        ResultSet rslt = null;
        try {
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(strSQL);
            if (stmt.executeUpdate() != 1) {

                return false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally {
            cleanUp(null, null, stmt, rslt);
        }
        return true;
    }



    public boolean updateBMPStreamToDB(int ResTypeID, byte[] stream_content) throws
          DAOSysException {
        Connection conn = null;
        try {
        conn = this.getConnection();
          long streamID = QueryResStreamIDExistInGraphUnit(ResTypeID, "1");
          if (streamID > 0) {

              if (updateDBSetStreamToEmpty(streamID,conn) && updateStreamToDB(streamID,
                        stream_content, conn)) {

                  return true;
              }

                return false;
            }
          else //insert
            {
            streamID = Long.parseLong(PubFunction.getSequenceNum(
                "SEQ_RME_RES_StreamUNIT_ID.Nextval"));
            ResStreamModel streammodel = new ResStreamModel();
            streammodel.streamId = streamID;
            streammodel.streamName = "";
            streammodel.stream_content = stream_content;
            streammodel.resTypeID = ResTypeID;
            streammodel.resObjectId = "";
            streammodel.userFlagId = "1";
            if (!setStreamToDB(streammodel)) {
              return false;
            }
          }
          return true;
        }
        catch (Exception e) {
          e.printStackTrace();
          throw new DAOSysException(e.getMessage());
        }
        finally {
            cleanUp(conn, null, null, null);
        }
    }


  public boolean setStreamToDB(ResStreamModel streammodel) throws
      DAOSysException {
      String strSQL = "insert into RME_RES_StreamUNIT(Stream_ID,Res_type_id,Res_obj_ID,userFlag,Stream_name,Stream_Content)"+
                      " values(?,?,?,?,?,empty_blob())";

      Connection conn = null;
    CallableStatement stmt = null;
    PreparedStatement ps = null;

    ResultSet rslt = null;
    try {
      conn = getConnection();
      conn.setAutoCommit(false);
      ps = conn.prepareStatement(strSQL);
      ps.setLong(1,streammodel.streamId);
      ps.setInt(2,streammodel.resTypeID);
      ps.setString(3,streammodel.resObjectId);
      ps.setString(4,streammodel.userFlagId);
      ps.setString(5,streammodel.streamName);

      if (ps.executeUpdate() != 1) {
        return false;
      }
      return updateStreamToDB(streammodel.streamId,streammodel.stream_content,conn);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new DAOSysException(e.getMessage());
    }
    finally {
      cleanUp(conn, stmt, ps, rslt);
    }
  }




/**
 * 根据ResTypeID和userflag，删除对应的数据库表中的记录。
 *
 * @param ResTypeID int
 * @param userflag String
 * @throws DAOSysException
 * @return boolean
 */
public boolean delResStreamRec(int ResTypeID,String userflag) {
  PreparedStatement stmt = null;
  ResultSet rslt = null;
  StringBuffer sql = new StringBuffer();
  sql.append("delete from RME_RES_StreamUNIT ").
          append("where RES_TYPE_ID=").
          append(ResTypeID).append(" and userFlag=?");

  try {
    stmt = getConn().prepareStatement(sql.toString());
    stmt.setString(1, userflag.trim());
    int reCount = stmt.executeUpdate();
    if(reCount == 1) return true;

    if(reCount == 0) throw new DAOSysException("该资源类型的的图元记录不存在：" + ResTypeID);
    else throw new DAOSysException("错误,该资源类型的的图元记录有多条："+ ResTypeID);

  }
  catch (SQLException e) {
    throw new DAOSysException("--" + e.toString() + "," +
                              sql.toString() + "\n");
  }
  catch (Exception e) {
    throw new DAOSysException("--" + e.toString());
  }
  finally {

    cleanUp(super.conn, null, stmt, rslt);
           }
}


/**
 * 判断ResTypeID对应的记录是否存在。
 *
 * @param ResTypeID , userflag
 * @throws DAOSysException
 * @return boolean
 */
public boolean QueryResStreamExistInGraphUnit(int ResTypeID,String userflag) {
  boolean result = false;
  PreparedStatement stmt = null;
  ResultSet rslt = null;
  StringBuffer sql = new StringBuffer();
  sql.append("select count(*)  ").
          append("from RME_RES_StreamUNIT ").
          append("where RES_TYPE_ID=").
          append(ResTypeID).append(" and userFlag=?");

  try {
    stmt = getConn().prepareStatement(sql.toString());
    stmt.setString(1, userflag.trim());
    rslt = stmt.executeQuery();
    while (rslt.next()) {
      if (rslt.getInt(1) > 0)
        result = true;
    }
  }
  catch (SQLException e) {
    throw new DAOSysException("--" + e.toString() + "," +
                              sql.toString() + "\n");
  }
  catch (Exception e) {
    throw new DAOSysException("--" + e.toString());
  }
  finally {
    cleanUp(super.conn, null, stmt, rslt);
  }
  return result;
}



/**
 * 查询ResTypeID对应记录的Stream_ID，不存在时返回-1。
 *
 * @param ResTypeID , userflag
 * @throws DAOSysException
 * @return long
 */
public long QueryResStreamIDExistInGraphUnit(int ResTypeID,String userflag) {
  long result = -1;
  PreparedStatement stmt = null;
  ResultSet rslt = null;
  StringBuffer sql = new StringBuffer();
  sql.append("select Stream_ID  ").
          append("from RME_RES_StreamUNIT ").
          append("where RES_TYPE_ID=").
          append(ResTypeID).append(" and userFlag=?");

  try {
    stmt = getConn().prepareStatement(sql.toString());
    stmt.setString(1, userflag.trim());
    rslt = stmt.executeQuery();
    if (rslt.next()) {
     result = rslt.getLong(1);

    }
  }
  catch (SQLException e) {
    throw new DAOSysException("--" + e.toString() + "," +
                              sql.toString() + "\n");
  }
  catch (Exception e) {
    throw new DAOSysException("--" + e.toString());
  }
  finally {
    cleanUp(super.conn, null, stmt, rslt);
  }
  return result;
}





/**
 * 查询ResTypeID对应的图片记录信息，不存在时返回null。
 *
 * @param ResTypeID , userflag
 * @throws DAOSysException
 * @return ResStreamModel
 */
public ResStreamModel QueryResStreamRecInfo(int ResTypeID,String userflag) {
  ResStreamModel result = null;
  PreparedStatement stmt = null;
  ResultSet rslt = null;
  StringBuffer sql = new StringBuffer();
  sql.append("select Stream_ID,Res_type_id,Res_obj_ID,Stream_name,Stream_Content,userFlag  ").
          append("from RME_RES_StreamUNIT ").
          append("where RES_TYPE_ID=").
          append(ResTypeID).append(" and userFlag=?");

  try {
    stmt = getConn().prepareStatement(sql.toString());
    stmt.setString(1, userflag.trim());
    rslt = stmt.executeQuery();
    if (rslt.next()) {
      result = new ResStreamModel();
      result.streamId = rslt.getLong("Stream_ID");
      result.resTypeID = rslt.getInt("Res_type_id");
      result.resObjectId = rslt.getString("Res_obj_ID");
      result.streamName = rslt.getString("Stream_name");
      result.userFlagId = rslt.getString("userFlag");
      Blob b = rslt.getBlob("Stream_Content");
      int len =  (int)b.length();
      byte[] aa = null;
      result.stream_content = b.getBytes(1,len);

    }
  }
  catch (SQLException e) {
    throw new DAOSysException("--" + e.toString() + "," +
                              sql.toString() + "\n");
  }
  catch (Exception e) {
    throw new DAOSysException("--" + e.toString());
  }
  finally {
    cleanUp(super.conn, null, stmt, rslt);
  }
  return result;
}



/**
 * 定制图片时候用，得到所有已经定制的资源类型
 *
 * @return Map
 */
public Map QueryAlLResAboutStreamGraphUnit() {
  Map result = Collections.synchronizedMap(new HashMap());
  PreparedStatement stmt = null;
  ResultSet rslt = null;
  StringBuffer sql = new StringBuffer();
  sql.append("select  a.RES_TYPE_ID,b.RES_TYPE ").
      append("from RME_RES_StreamUNIT a,PUB_RES_TYPE b ").
      append("where a.res_type_id=b.res_type_id and a.userflag='1'");
  try {
    stmt = getConn().prepareStatement(sql.toString());
    rslt = stmt.executeQuery();
    while (rslt.next()) {
      result.put(rslt.getString("RES_TYPE_ID"), rslt.getString("RES_TYPE"));
    }
  }
  catch (SQLException e) {
    throw new DAOSysException("--" + e.toString() + "," +
                              sql.toString() + "\n");
  }
  catch (Exception e) {
    throw new DAOSysException("--" + e.toString());
  }
  finally {

    cleanUp(super.conn, null, stmt, rslt);
  }
  return result;
}



  public static void main(String[] args) {
    ResGraphUnitDao m_ArrangePatternDao = new ResGraphUnitDao();
  }


}
