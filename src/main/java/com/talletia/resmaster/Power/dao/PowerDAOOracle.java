/*
 * Reads resource topology rows over JDBC and returns them as ObjectModel or CableModel objects, or
 * as a DOM element. The list queries run SQL from the caller and append one model per row to a
 * caller's collection. The keyed lookups bind one ID and put the list of matching models into a
 * caller's HashMap under that ID, but only when rows exist. QueryOccupy follows PIP_OCCUPY through
 * intermediates and files records of types 801, 701, 900, 700 and 800, which are exactly the types
 * QuerySect looks up in detail. Each method opens its own connection, releases it in finally, and
 * rethrows SQL errors as DAOSysException.
 */
package com.talletia.resmaster.Power.dao;

import com.talletia.resmaster.Power.model.CableModel;
import com.talletia.resmaster.Power.model.ObjectModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.PowerConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PowerDAOOracle extends AbstractDAOImpl implements PowerDAO {
    private static final int NO_PAGE_BY_PAGE = -1;
    // Intermediates that QueryOccupy is searching from at the moment, so rows naming one of them
    // again (a chain that loops) are not followed.
    private HashSet occupyChain = new HashSet();

    /**
    * 获取终端端子信息
    * @param sql
    * @param modelList
    * @throws DAOSysException
    */
    public void QueryHole(String sql, Collection modelList) throws DAOSysException {
        // Runs the caller's SQL exactly as given, with no bound parameters, so it must select
        // columns named hole_ID and Hole_NO. Null values become empty strings and other values are
        // trimmed. Models go straight into modelList, so rows read before a failure stay there.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = ps.executeQuery();
            String holeID = "";
            String holeName = "";
            while (rs.next()) {
                Object o = rs.getObject("hole_ID");
                if (o == null)
                    holeID = "";
                else
                    holeID = o.toString().trim();
                Object o1 = rs.getObject("Hole_NO");
                if (o1 == null)
                    holeName = "";
                else
                    holeName = o1.toString().trim();
                // Every model built here carries the fixed type 508, whatever the query returned.
                ObjectModel model = new ObjectModel(holeID, holeName, 508);
                modelList.add(model);
            }
        } catch (SQLException sqle) {
            // The stack trace is printed and only the message is carried into DAOSysException. The
            // finally block still passes the connection, statement and result set to cleanUp, with
            // null as the second argument.
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }


    /**
    * 获取终端光纤信息
    * @param sql
    * @param modelList
    * @throws DAOSysException
    */
    public void QueryGate(String sql, Collection modelList) {
        // Same row handling as QueryHole, but the caller's SQL must supply Gate_ID and Gate_NO,
        // and each model gets type code 507.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = ps.executeQuery();
            String gateID = "";
            String gateName = "";
            while (rs.next()) {
                Object o = rs.getObject("Gate_ID");
                if (o == null)
                    gateID = "";
                else
                    gateID = o.toString().trim();
                Object o1 = rs.getObject("Gate_NO");
                if (o1 == null)
                    gateName = "";
                else
                    gateName = o1.toString().trim();
                ObjectModel model = new ObjectModel(gateID, gateName, 507);
                modelList.add(model);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }
    
    
    /**
    * 获取设备光纤信息
    * @param sql
    * @param modelList
    * @throws DAOSysException
    */
    public void QueryPoint(String sql, Collection modelList) {
        // Same pattern again, reading StayPoint_ID and StayPoint_NO and building models of type
        // code 601.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = ps.executeQuery();
            String pointID = "";
            String pointName = "";
            while (rs.next()) {
                Object o = rs.getObject("StayPoint_ID");
                if (o == null)
                    pointID = "";
                else
                    pointID = o.toString().trim();
                Object o1 = rs.getObject("StayPoint_NO");
                if (o1 == null)
                    pointName = "";
                else
                    pointName = o1.toString().trim();
                ObjectModel model = new ObjectModel(pointID,pointName,601);
                modelList.add(model);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }
    

    /**
    * 查询端子对应段的HashMap
    * @param holeID
    * @param holeSectModelHashMap
    * @throws DAOSysException
    */
    public void QueryPipeSectByHole(String holeID, HashMap holeSectModelHashMap) {
        // Finds the non-deleted PIP_PIPE_SECT rows that begin or end at the given ID with type
        // 508, and builds one ObjectModel of type 501 per section.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ArrayList arrList = new ArrayList();
        int  obj_ID = 0;
        
        try {
            sql = new StringBuffer("select A.pipe_sect_ID, A.pipe_sect_NO, A.begin_id from PIP_PIPE_SECT A where ").
            append("(").append("(A.begin_type_ID = ").append(Integer.toString(508)).
            append(" and A.begin_ID = ?)").
            append("or (A.end_type_ID = ").append(Integer.toString(508)).
            append(" and A.end_ID = ?)").   
            append(") and A.delete_state = '0' ").   
            toString();
            Debug.println(sql);
            
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // Both placeholders take holeID: the first matches the begin side of the OR and the
            // second matches the end side.
            ps.setString(1, holeID);
            ps.setString(2, holeID);
            rs = ps.executeQuery();
            String sectID = "";
            String sectName = "";
            String beginID = "";
            
            while (rs.next ()) {
                Object o = rs.getObject("pipe_sect_ID");
                if (o == null)
                    sectID = "";
                else
                    sectID = o.toString().trim();
                Object o1 = rs.getObject("pipe_sect_NO");
                if (o1 == null)
                    sectName = "";
                else
                    sectName = o1.toString().trim();
                Object o2 = rs.getObject("begin_id");
                if (o2 == null)
                    beginID = "";
                else
                    beginID = o2.toString().trim();
                
                // Records which end of the section the hole sits on. Example: for holeID H1, a
                // section with begin_id H1 gives true, and a section that only ends at H1 gives
                // false.
                boolean isBeginType = beginID.equals(holeID) ? true : false;
                
                ObjectModel model = new ObjectModel(sectID,sectName,501,isBeginType);
                arrList.add(model);
                obj_ID++;
            }
      
            // obj_ID counts the rows read. With no rows the map is left untouched, so no key for
            // holeID appears and any earlier entry stays. With rows, the new list replaces
            // whatever was stored under holeID.
            if (obj_ID > 0) {
                holeSectModelHashMap.put(holeID,arrList);
            }
            
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }

    /**
    * 查询光纤对应的管道段HashMap
    * @param gateID
    * @param gateSectModelHashMap
    * @throws DAOSysException
    */
    public void QueryPipeSectByGate(String gateID, HashMap gateSectModelHashMap) {
        // Same query as the hole version, with type 507 in place of 508, filling
        // gateSectModelHashMap under gateID.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ArrayList arrList = new ArrayList();
        int  obj_ID = 0;
        try {
            sql = new StringBuffer("select A.pipe_sect_ID, A.pipe_sect_NO, A.begin_id from PIP_PIPE_SECT A where ").
            append("(").append("(A.begin_type_ID = ").append(Integer.toString(507)).
            append(" and A.begin_ID = ?)").
            append("or (A.end_type_ID = ").append(Integer.toString(507)).
            append(" and A.end_ID = ?)").
            append(") and A.delete_state = '0'").
            toString();
            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, gateID);
            ps.setString(2, gateID);
            rs = ps.executeQuery();
            String sectID = "";
            String sectName = "";
            String beginID = "";
            
            while (rs.next ()) {
                Object o = rs.getObject("pipe_sect_ID");
                if (o == null)
                    sectID = "";
                else
                    sectID = o.toString().trim();
                Object o1 = rs.getObject("pipe_sect_NO");
                if (o1 == null)
                    sectName = "";
                else
                    sectName = o1.toString().trim();
                Object o2 = rs.getObject("begin_id");
                if (o2 == null)
                    beginID = "";
                else
                    beginID = o2.toString().trim();
                
                // True when the gate is the begin end of the section, the same test as in the hole
                // version.
                boolean isBeginType = beginID.equals(gateID) ? true : false;
                
                ObjectModel model = new ObjectModel(sectID,sectName,501,isBeginType);
                arrList.add(model);
                obj_ID++;
            }
      
            if (obj_ID > 0) {
                gateSectModelHashMap.put(gateID,arrList);
            }
            
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }

    
    /**
    * 查询StayPoint_ID对应的线位承载HashMap
    * @param gateID
    * @param gateSectModelHashMap
    * @throws DAOSysException
    */
    public void QuerySeatCarryByPoint(String gateID, HashMap gateSectModelHashMap) {
        // The ID bound here is matched against StayPoint_ID in PIP_LINE_SEAT_CARRY. Each
        // non-deleted row yields an ObjectModel of type 606 that holds the line_seat_carry_id and
        // the row's sequence.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ArrayList arrList = new ArrayList();
        int  obj_ID = 0;
        try {
            sql = new StringBuffer("select A.line_seat_carry_id, A.sequence from PIP_LINE_SEAT_CARRY A where ").
            append("A.StayPoint_ID = ?").
            append(" and A.delete_state = '0'").
            toString();
            Debug.println(sql);


            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, gateID);
            rs = ps.executeQuery();
            String carryID = "";
            String sequence = "";
            
            while (rs.next ()) {
                Object o = rs.getObject("line_seat_carry_id");
                if (o == null)
                    carryID = "";
                else
                    carryID = o.toString().trim();
                    
                Object o3 = rs.getObject("sequence");
                if (o3 == null)
                    sequence = "";
                else
                    sequence = o3.toString().trim();
                
                // Unlike the lookups that follow, the sequence is kept as trimmed text, so a null
                // sequence becomes an empty string rather than -1.
                ObjectModel model = new ObjectModel(carryID,sequence,606);
                arrList.add(model);
                obj_ID++;
            }
      
            // As in the section lookups, the list is stored under the bound ID only when at least
            // one row came back.
            if (obj_ID > 0) {
                gateSectModelHashMap.put(gateID,arrList);
            }
            
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }
    
    /**
    * 查询Sect_id对应的端子HashMap
    * @param sectID
    * @param sectHoleClassifyBean
    * @param sectHoleModelHashMap
    * @throws DAOSysException
    */
    public void QueryPipeHole(String sectID, boolean sectHoleClassifyBean, HashMap sectHoleModelHashMap) {
        // Lists the non-deleted PIP_PIPEHOLE rows of one section, each with a sequence number
        // taken from the column the flag selects.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ArrayList arrList = new ArrayList();
        int  obj_ID = 0;
        try {
            // When true, the query reads a_sequence. When false, it reads z_sequence but aliases
            // it to a_sequence, so the loop below reads one column name in both cases. Example:
            // with false and a row whose z_sequence is 3, the model is built with 3.
            if (sectHoleClassifyBean) {
                sql = new StringBuffer("select A.PipeHole_ID, A.a_sequence from PIP_PIPEHOLE A where ").
                append("A.delete_state = '0' and A.pipe_sect_ID = ?").
                toString();
            } else {
                sql = new StringBuffer("select A.PipeHole_ID, A.z_sequence as a_sequence from PIP_PIPEHOLE A where ").
                append("A.delete_state = '0' and A.pipe_sect_ID = ?").
                toString();
            }

            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, sectID);
            rs = ps.executeQuery();
            String holeID = "";
            int sequence = 0;
            
            while (rs.next ()) {
                Object o = rs.getObject("PipeHole_ID");
                if (o == null)
                    holeID = "";
                else
                    holeID = o.toString().trim();
                    
                // A null sequence becomes -1; otherwise getInt reads the number.
                Object o3 = rs.getObject("a_sequence");
                if (o3 == null)
                    sequence = -1;
                else
                    sequence = rs.getInt("a_sequence");
                
                ObjectModel model = new ObjectModel(holeID,sequence);
                arrList.add(model);
                obj_ID++;
            }
      
            if (obj_ID > 0) {
                sectHoleModelHashMap.put(sectID,arrList);
            }
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }


    /**
    * 查询line_seat_carry_id对应的线位HashMap
    * @param lineID
    * @param ofBeanModelHashMap
    * @throws DAOSysException
    */
    public void QueryLineSeat(String lineID, HashMap ofBeanModelHashMap) {
        // Lists the non-deleted PIP_LINE_SEAT rows whose line_seat_carry_id equals lineID. Each
        // row gives one ObjectModel of its id and integer sequence, with -1 for a null sequence.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String sql = "";
        ArrayList arrList = new ArrayList();
        int  obj_ID = 0;
        try {
            sql = new StringBuffer("select A.line_seat_id, A.sequence from PIP_LINE_SEAT A where ").
            append("A.delete_state = '0' and A.line_seat_carry_id = ?").
            toString();
            Debug.println(sql);


            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, lineID);
            rs = ps.executeQuery();
            String gateID = "";
            int sequence = 0;
            
            while (rs.next ()) {
                Object o = rs.getObject("line_seat_id");
                if (o == null)
                    gateID = "";
                else
                    gateID = o.toString().trim();
                    
                Object o3 = rs.getObject("sequence");
                if (o3 == null)
                    sequence = -1;
                else
                    sequence = rs.getInt("sequence");
                
                ObjectModel model = new ObjectModel(gateID,sequence);
                arrList.add(model);
                obj_ID++;
            }
      
            // The list is keyed by lineID, the carry ID that was bound, and stored only when rows
            // exist.
            if (obj_ID > 0) {
                ofBeanModelHashMap.put(lineID,arrList);
            }
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }
    
    
    /**
     * 查询器件对应的管道段
     * @param mappingID 
     * @param occupyID
     * @param occupyType
     * @param mEquipListHashMap
     * @throws DAOSysException
     */
     public void QueryOccupy(String mappingID, String occupyID, int occupyType,HashMap mEquipListHashMap) {
          //jdbc bean
         Connection con = null;
         // Reads the non-deleted PIP_OCCUPY rows for equipment occupyID of type occupyType.
         // Records of types 801, 701, 900, 700 and 800 are appended as ObjectModel entries of ID
         // and type to the list under mappingID, and intermediates are handled by the branches
         // below.
         PreparedStatement ps = null;
         ResultSet rs = null;
         String sql = "";
         int  obj_ID = 0;
         boolean hasKey = false;
         ArrayList mEquipList_Array = null;
         
         
         //temp bean
         String mOccupyID     = ""; //占用资源ID
         int mOccupyType = 0;  // 占用资源类型
         
         //源器件->管道段or器件
         ObjectModel mHashMapModel = null;
         try {
             // hasKey tells whether mappingID already had a list when this level began. If it did,
             // obj_ID stays zero, because rows are then appended to that list in place and need no
             // final put.
             Object hashObj = mEquipListHashMap.get(mappingID);
             if (hashObj == null) {
                 mEquipList_Array = new ArrayList();
             } else {
                 hasKey = true;
                 mEquipList_Array = (ArrayList) hashObj;
             }
             sql = new StringBuffer("select A.pipeline_ID, A.pipeline_type_ID from PIP_OCCUPY A where ").
             append("A.delete_state = '0' and A.equipment_ID = ?").
             append(" and A.equipment_type_ID = ").append(Integer.toString(occupyType)).
             toString();
             Debug.println(sql);

             con = this.getConnection();
             ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
             // Only the equipment ID is bound; occupyType is written into the SQL text as a
             // number.
             ps.setString(1, occupyID);
             rs = ps.executeQuery();
             
             while (rs.next ()) {                 
                 Object o1 = rs.getObject("pipeline_ID");
                 if (o1 == null) 
                     mOccupyID = ""; 
                 else 
                     mOccupyID = o1.toString().trim();
                 
                 // getInt returns 0 for a null pipeline_type_ID, and 0 matches no branch below, so
                 // such a row is ignored.
                 mOccupyType = rs.getInt("pipeline_type_ID");
                 
                 // A row pointing back to the equipment being searched is skipped. Example: when
                 // searching from E1, a row with pipeline_ID E1 adds nothing.
                 if (occupyID.equals(mOccupyID)) {
                     continue;   //源器件id=目的id
                 }

                 if (mOccupyType == 801
                          || mOccupyType == 701
                          || mOccupyType == 900 
                          || mOccupyType == 700 
                          || mOccupyType == 800) {//光缆、电缆及其段
                     
                     mHashMapModel = new ObjectModel(mOccupyID,mOccupyType);
                     //将mHashMapModel放入容器中
                     Object o = mEquipListHashMap.get(mappingID);
                     // The map is read again instead of reusing the list fetched at the start. A
                     // nested call made earlier in this loop may already have stored a new list
                     // under mappingID, and appending to that list keeps every result in one
                     // place.
                     if (o == null) {
                         mEquipList_Array = new ArrayList();
                     } else {
                         mEquipList_Array = (ArrayList) o;
                     }                      
                     mEquipList_Array.add(mHashMapModel);
                     // Putting after each add keeps the map pointing at the list just used,
                     // including for the first record added at any level.
                     mEquipListHashMap.put(mappingID, mEquipList_Array);
                     if (!hasKey)
                         obj_ID++;
                 } else if (mOccupyType == 505){
                     //中间器件,进行递归处理
                     if (occupyChain.add(mOccupyID)) {
                         // Example: QueryOccupy(M, E1, 505, map), where E1 has rows (S1, 701) then
                         // (E2, 505), and E2 has the row (S2, 801). S1 is added first, then the
                         // nested call for E2 adds S2, giving M -> [S1/701, S2/801] in that order.
                         this.QueryOccupy(mappingID,mOccupyID,mOccupyType,mEquipListHashMap);
                         // Removing the ID once the nested call returns guards only the current
                         // path. An intermediate reachable by two separate paths is searched
                         // twice, and its records are added twice.
                         occupyChain.remove(mOccupyID);
                     }
                 } else if (mOccupyType == 603) {
                     // Types 505 and 603 are intermediates. The search continues from that ID with
                     // its own type, still keyed by the original mappingID, so the list gathers
                     // every terminal reachable through chains of intermediates; one already in the
                     // chain being searched is not entered again. Each nested level opens another
                     // connection while this level's result set is still open. All other types are
                     // ignored.
                     if (occupyChain.add(mOccupyID)) {
                         this.QueryOccupy(mappingID,mOccupyID,mOccupyType,mEquipListHashMap);
                         occupyChain.remove(mOccupyID);
                     }
                 }             
             }            
             if (obj_ID > 0) {
                 mEquipListHashMap.put(mappingID,mEquipList_Array);
             }    
         } catch(SQLException sqle) {
             sqle.printStackTrace();
             throw new DAOSysException(sqle.getMessage());
         } finally {
             this.cleanUp(con, null, ps, rs);
         }
     }
     
     /**
      * 查询账面资源的目的Map容器
      * @param mappingID 起点ID
      * @param occupyID 段ID
      * @param occupyType 段类型
      * @param mOccupyEquipListHashMap 容器
      * @throws DAOSysException
      */
      public void QuerySect(String mappingID, String occupyID, int occupyType,HashMap mOccupyEquipListHashMap) {
          //jdbc bean
          Connection con = null;
          // Looks up display details for one record of type occupyType and appends one CableModel
          // per row to the list kept under mappingID. Any type other than the five cases returns
          // at once, before a connection is opened, leaving the map unchanged.
          PreparedStatement ps = null;
          ResultSet rs = null;
          String sql = "";
          int  obj_ID = 0;
          boolean hasKey = false;
          ArrayList mEquipList_Array = null;
          //temp bean       
          String mXML_CableNO ="";
          String mXML_CableName ="";
          String mXML_SectNO = "";
          String mXML_SectName = "";
          //光缆专用变量
          String mXML_InitCableNo ="";
          String mXML_EndCableNo = "";
          String mXML_InitLogicFramID = "";
          String mXML_EndLogicFramID = "";
          //备注
          String mXML_Notes = "";
          //段的类型描述
          String mXML_FromTo = "";
          
          //起点ID->源ID->目的ID/数量
          CableModel mHashMapModel_1 = null;
          
          int m_Type = 0;
          
          try { 
              m_Type = occupyType;
              //在容器中存在mappingID(每个独立的）
              Object hashObj = mOccupyEquipListHashMap.get(mappingID);
              if (hashObj == null) {
                  mEquipList_Array = new ArrayList();
              } else {
                  hasKey = true;
                  mEquipList_Array = (ArrayList) hashObj;
              }
              //计算输入段类别
              switch(m_Type) {
                // Each branch sets the mXML_FromTo label from PowerConstants and builds a query
                // whose columns are aliased to the same nine names, so the read loop below serves
                // all five types. Columns a type has no data for are selected as empty literals.
                case 801: //电缆段
                        mXML_FromTo = PowerConstants.power_error29;
                        sql = new StringBuffer("Select A.CBL_NO as Cable_NO, A.CBL_NAME as Cable_Name, B.CBL_sect_NO as Sect_NO,").
                        append("B.CBL_Sect_Name as Sect_Name, B.beginCableNO, B.EndCableNO, B.BeginTerminalNO, B.EndTerminalNO, B.NOTES").
                        append("  from CBL_CABLE A, CBL_CABLE_SECT B ").
                        append(" where A.CBL_ID = B.CBL_ID").
                        append(" and A.delete_state = '0' and B.delete_state = '0' and B.CBL_sect_ID").
                        append(" = ?").
                        toString(); 
                    break;			
                case 701:  //光缆段
                    mXML_FromTo = PowerConstants.power_error30;                
                    sql = new StringBuffer("Select A.OPT_NO as Cable_NO, A.OPT_NAME as Cable_Name, B.OPT_sect_NO as Sect_NO,").
                    append(" B.OPT_Sect_Name as Sect_Name, B.begin_OPT_GP as beginCableNO,").
                    append(" B.end_OPT_GP as EndCableNO, '' as BeginTerminalNO, '' as EndTerminalNO, B.NOTES").
                    append(" from OPT_OPTICAL A, OPT_OPTICAL_SECT B where A.OPT_ID = B.OPT_ID").
                    append(" and A.delete_state = '0' and B.delete_state = '0' and B.OPT_sect_ID").
                    append(" = ?").
                    toString();
                     break;
                case 900:   //直连，只有段信息
                     // Type 900 reads only CBL_CABLE_SECT, so its cable number and name come out
                     // empty.
                     mXML_FromTo = PowerConstants.power_error31;
                     sql = new StringBuffer("Select '' as Cable_NO, '' as Cable_Name, A.CBL_sect_NO as Sect_NO,").
                     append(" A.CBL_Sect_Name as Sect_Name, '' as beginCableNO, '' as EndCableNO, '' as BeginTerminalNO, '' as EndTerminalNO, A.NOTES").
                     append(" from  CBL_CABLE_SECT A where A.CBL_sect_ID").
                     append(" = ? and A.delete_state='0'").
                     toString();
                     break;
                case 700:  //光缆
                    mXML_FromTo = PowerConstants.power_error32;
                    //只有名字
                    sql = new StringBuffer("Select A.OPT_NO as Cable_NO, A.OPT_NAME as Cable_Name, '' as Sect_NO,").
                    append(" '' as Sect_Name, '' as beginCableNO, '' as EndCableNO, '' as BeginTerminalNO, '' as EndTerminalNO, '' as NOTES").
                    append(" from OPT_OPTICAL A").
                    append(" where A.delete_state = '0' ").
                    append(" and A.OPT_ID = ?").
                    toString();
                   break;
                // Uses the same label constant as type 700, and selects only number and name from
                // CBL_CABLE by CBL_ID.
                case 800:    //电缆
                   mXML_FromTo =  PowerConstants.power_error32; 
                   //只有名字
                   sql = new StringBuffer("Select A.CBL_NO as Cable_NO, A.CBL_NAME as Cable_Name, '' as Sect_NO,").
                   append("'' as Sect_Name, '' as beginCableNO, '' as EndCableNO, '' as BeginTerminalNO, '' as EndTerminalNO, '' as NOTES ").
                   append(" from CBL_CABLE A ").
                   append(" where  A.delete_state = '0' ").
                   append(" and A.CBL_ID = ?").
                   toString();
                    break;                
                default:
                    return;                                   
              }
              
              Debug.println(sql);
              con = this.getConnection();
              ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
              // The single placeholder in every branch is the record ID, occupyID.
              ps.setString(1, occupyID);
              rs = ps.executeQuery();
              while (rs.next ()) {
                Object o1 = rs.getObject("Cable_NO");
                if (o1 == null) 
                 mXML_CableNO  = "";
                else
                 mXML_CableNO = o1.toString().trim();
                
                 Object o2 = rs.getObject("Cable_Name");
                 if (o2 == null)
                     mXML_CableName = "";
                 else 
                     mXML_CableName = o2.toString().trim();
                 
                 Object o3 = rs.getObject("Sect_NO");
                 if (o3 == null) 
                    mXML_SectNO  = "";
                 else 
                    mXML_SectNO = o3.toString().trim(); 
                 
                 Object o4 = rs.getObject("Sect_Name");
                 if (o4 == null)
                     mXML_SectName = "";
                  else 
                     mXML_SectName = o4.toString().trim();
                
                 Object o5 = rs.getObject("beginCableNO");
                  if (o5 == null)
                      mXML_InitCableNo = "";
                  else 
                      mXML_InitCableNo = o5.toString().trim();
                  
                  Object o6 = rs.getObject("EndCableNO");
                  if (o6 == null)
                      mXML_EndCableNo = "";
                  else 
                      mXML_EndCableNo = o6.toString().trim();
                  
                  // For type 701 the terminal columns are empty literals. Whether the driver
                  // returns them as null or as an empty string, the fields end up empty.
                  Object o7 = rs.getObject("BeginTerminalNO");
                  if (o7 == null)
                      mXML_InitLogicFramID = "";
                  else 
                      mXML_InitLogicFramID = o7.toString().trim();
                  
                  Object o8 = rs.getObject("EndTerminalNO");
                  if (o8 == null)
                      mXML_EndLogicFramID = "";
                  else 
                      mXML_EndLogicFramID = o8.toString().trim();
                  
                  Object o9 = rs.getObject("NOTES");
                  if (o9 == null)
                      mXML_Notes     = "";
                  else 
                      mXML_Notes     = o9.toString().trim();
                  
                  // The model takes occupyID, not mappingID, so each entry names the record it
                  // describes, while mappingID only chooses the list.
                  mHashMapModel_1 = new CableModel(mXML_FromTo,mXML_CableNO,mXML_CableName,mXML_SectNO,mXML_SectName,mXML_InitCableNo,mXML_EndCableNo,mXML_InitLogicFramID,mXML_EndLogicFramID,occupyID,mXML_Notes);
                  mEquipList_Array.add(mHashMapModel_1);
                  
                  // hasKey works as in QueryOccupy. Rows for an existing key are appended in
                  // place. For a new key, obj_ID counts the rows so the list is put only when at
                  // least one came back. Example: a second call with the same mappingID grows the
                  // existing list without another put.
                  if (!hasKey)
                      obj_ID++;
                }
              if (obj_ID > 0) { //容器中原无mappingID时放入新列表
                  mOccupyEquipListHashMap.put(mappingID,mEquipList_Array);
              }                          
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }

    //将查询结果转换成xml格式，传到前台解析；出错时在ErrorFlag中返回错误信息
    public Element GeneralQuery(String sql, Document doc) {
        // Turns the result of any caller SQL into an Output element holding ErrorFlag and Data.
        // The flag starts as Value 1 with the power_error8 text and stays that way when the query
        // succeeds, even with no rows.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Element rootElem = null;
        Element flagElem = null;
        Element dataElem = null;
        try {
            rootElem = doc.createElement("Output");
            flagElem = doc.createElement("ErrorFlag");
            flagElem.setAttribute("Value", "1");
            flagElem.setAttribute("Description", PowerConstants.power_error8);
          
            rootElem.appendChild(flagElem);
            dataElem = doc.createElement("Data");
            rootElem.appendChild(dataElem);

            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = ps.executeQuery();

            Element elem = null;
            Element fieldElem = null;
            ResultSetMetaData rsmd = rs.getMetaData(); //动态获取字段名格式为XML
            int columns = rsmd.getColumnCount();
            int i = 0;
            String tagName = "";
            // Each row becomes a Row under Data with one Field per column, named by getColumnName
            // and valued by toString, or empty for null. Example: two columns and three rows give
            // three Row elements of two Field each.
            while (rs.next()) {
                elem = doc.createElement("Row");
                dataElem.appendChild(elem);
                for (i = 1; i <= columns; i++){
                    fieldElem = doc.createElement("Field");
                    elem.appendChild(fieldElem);
                    tagName = rsmd.getColumnName(i);
                    fieldElem.setAttribute("FieldName", tagName);
                    fieldElem.setAttribute("Value", rs.getObject(i) == null
                        ? "" : rs.getObject(i).toString());
                }
            }
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            // On any failure the flag becomes -1 with the exception message as Description.
            flagElem.setAttribute("Value", "-1"); //执行失败
            flagElem.setAttribute("Description", sqle.getMessage());
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
            // Returning from finally discards any exception, including the one rethrown above.
            // Callers therefore always get rootElem and must read ErrorFlag to detect failure.
            return rootElem;
        }
    }


    public void QueryTest(String sql){
        // Runs the caller's SQL with one fixed ID bound to its first placeholder and reads
        // cbl_sect_no from each row without keeping the values. The SQL therefore needs exactly
        // one placeholder and must return that column.
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Debug.println(sql);
            con = this.getConnection();
            ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ps.setString(1, "000105080000000000000011");
            rs = ps.executeQuery();
            
            while (rs.next ()) {
                rs.getObject("cbl_sect_no").toString().trim();
            }
      
           
        } catch(SQLException sqle) {
            sqle.printStackTrace();
            throw new DAOSysException(sqle.getMessage());
        } finally {
            this.cleanUp(con, null, ps, rs);
        }
    }
}
