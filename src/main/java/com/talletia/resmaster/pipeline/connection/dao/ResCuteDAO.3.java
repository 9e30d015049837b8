package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.connection.FieldObject;
import com.talletia.resmaster.pipeline.connection.ResObject;
import com.talletia.resmaster.pipeline.connection.module.CBL_RECON_RES_HISVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverRouteVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class ResCuteDAO extends BasicDAO implements PipeLineConstants {

	
	  
     // 查询某个资源的站点
     public String getStationByRes(String cblID, String typeID) throws Exception {
         String str = null;
         sqlStr = "SELECT STATION_ID FROM CBL_CABLE WHERE CBL_ID=? AND DELETE_STATE='0'";
         Utility.log("sqlStr is:" + sqlStr);
         if (conn == null) {
             conn = getConnection();
         }
         pstmt = conn.prepareStatement(sqlStr);
         pstmt.setString(1, cblID);
         ResultSet rs = pstmt.executeQuery();
         if (rs.next()) {
             str = rs.getString("STATION_ID");
         }
         rs.close();
         return str;
     }


     // 查询光缆某一段
     public Vector queryCBLSectID(String secID, String typeID, String stationID, Vector v) throws Exception {
         if (v == null) {
             v = new Vector();
         }
         ResultSet rs = null;
         PreparedStatement ps = null;
         String beginTypeID = "";
         String beginID = "";
         String endTypeID = "";
         String endID = "";
         ResObject robj = null;
         String secName = "";
 
         if (stationID.equals("")) {
             sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE CBL_SECT_ID=? AND DELETE_STATE='0'";
         } else {
             sqlStr = "SELECT * FROM CBL_CABLE_SECT WHERE (BEGIN_ID=?) AND DELETE_STATE='0' AND " +
                     "CBL_SECT_ID<>?";
         }
         if (conn == null) {
             conn = getConnection();
         }
         ps = conn.prepareStatement(sqlStr);
         if (stationID.equals("")) {
             ps.setString(1, secID);
         } else {
             ps.setString(1, stationID);
             ps.setString(2, secID);
         }
         rs = ps.executeQuery();
         while (rs.next()) {
             beginTypeID = rs.getString("BEGIN_TYPE_ID");
             beginID = rs.getString("BEGIN_ID");
             endTypeID = rs.getString("END_TYPE_ID");
             endID = rs.getString("END_ID");
             secID = rs.getString("CBL_SECT_ID");
             secName = rs.getString("CBL_SECT_NO");
             System.out.println("res is:" + secID + ":" + secName);
 
             robj = new ResObject();
             robj.addField("Begin_Type", beginTypeID, PipeLineConstants.outdoors_error54, "");
             robj.addField("Begin_ID", beginID, PipeLineConstants.outdoors_error55, "");
             robj.addField("Begin_NO", getNameByTypeAndID(beginTypeID, beginID), PipeLineConstants.outdoors_error57, "");
             robj.addField("BeginTermNO", rs.getString("BEGINTERMINALNO"), PipeLineConstants.outdoors_error56, "");
             robj.addField("ENDTermNO", rs.getString("ENDTERMINALNO"), PipeLineConstants.outdoors_error58, "");
             robj.addField("LINE_NO", secName, PipeLineConstants.outdoors_error59, "");
             robj.addField("CAPACITY", rs.getString("CAPACITY"), PipeLineConstants.outdoors_error60, "");
             robj.addField("BeginPairNO", rs.getString("BEGINCABLENO"), PipeLineConstants.outdoors_error61, "");
             robj.addField("ENDTermNO", rs.getString("ENDCABLENO"), PipeLineConstants.outdoors_error62, "");
             robj.addField("END_TYPE", endTypeID, PipeLineConstants.outdoors_error63, "");
             robj.addField("END_ID", endID, PipeLineConstants.outdoors_error64, "");
             robj.addField("END_NO", getNameByTypeAndID(endTypeID, endID), PipeLineConstants.outdoors_error65, "");
             robj.addField("Sect_ID", secID, PipeLineConstants.outdoors_error66, "");
             v.add(robj);
             if (endTypeID.equals(typeID) && !endID.equals(stationID)) {
                 v = queryCBLSectID(secID, typeID, endID, v);
             }
         }
         rs.close();
         ps.close();
         return v;
     }


 

     //追查单站
     public String getBeginIDBySect(String secID, String endID, String typeID) throws Exception {
         String s = null;
         if (secID.equals("808")) {
             sqlStr = "SELECT BEGIN_ID,BEGIN_TYPE_ID FROM CBL_CABLE_SECT WHERE END_ID=?";
             if (conn == null) {
                 conn = getConnection();
             }
             pstmt = conn.prepareStatement(sqlStr);
             pstmt.setString(1, endID);
             Debug.println("sqlStr is:" + sqlStr);
             ResultSet rs = pstmt.executeQuery();
             String begID = null;
             String begID_TypeID = null;
             if (rs.next()) {
                 begID = rs.getString("BEGIN_ID");
                 begID_TypeID = rs.getString("BEGIN_TYPE_ID");
             }
 
             rs.close();
             pstmt.close();
 
             if (begID_TypeID != null && begID_TypeID.equals(typeID)) { //如果是单站
                 s = begID;
             } else {
                 if (begID != null) {
                     s = getBeginIDBySect(secID, begID, typeID);
                 }
             }
 
         }
         return s;
     }

     //更新光缆某一段
     public void updateOPTSect(String optSectID, String optSectNO,
                               String beginID, String endID, String operatorID) throws Exception {
         ArrayList params = new ArrayList();
         sqlStr = "UPDATE OPT_OPTICAL_SECT SET ";
         if (optSectNO != null && !optSectNO.trim().equals("")) {
             sqlStr = sqlStr + " OPT_SECT_NO=?,";
             params.add(optSectNO);
         }
         if (beginID != null && !beginID.trim().equals("")) {
             sqlStr = sqlStr + " BEGIN_ID=?,";
             params.add(beginID);
         }
         if (endID != null && !endID.trim().equals("")) {
             sqlStr = sqlStr + " END_ID=?,";
             params.add(endID);
         }
         sqlStr = sqlStr + " MODIFY_OP=? WHERE OPT_SECT_ID=?";
         params.add(operatorID);
         params.add(optSectID);
         Debug.println(sqlStr);
         executeBoundUpdate(sqlStr, params);
     }
 
     //更新光缆段的开始端口并且改变开始设备类型
     public void updateOptSect(String optSectID, String optSectNO,
                               String beginID, String beginTypeID,
                               String endID, String endTypeID, String operatorID) throws Exception {
         ArrayList params = new ArrayList();
         sqlStr = "UPDATE OPT_OPTICAL_SECT SET ";
         if (optSectNO != null && !optSectNO.trim().equals("")) {
             sqlStr = sqlStr + " OPT_SECT_NO=?,";
             params.add(optSectNO);
         }
         if (beginID != null && !beginID.trim().equals("")) {
             sqlStr = sqlStr + " BEGIN_ID=?,";
             params.add(beginID);
         }
         if (beginTypeID != null && !beginTypeID.trim().equals("")) {
             sqlStr = sqlStr + " BEGIN_TYPE_ID=?,";
             params.add(beginTypeID);
         }
         if (endID != null && !endID.trim().equals("")) {
             sqlStr = sqlStr + " END_ID=?,";
             params.add(endID);
         }
         if (endTypeID != null && !endTypeID.trim().equals("")) {
             sqlStr = sqlStr + " END_TYPE_ID=?,";
             params.add(endTypeID);
         }
         sqlStr = sqlStr + " MODIFY_OP=? WHERE OPT_SECT_ID=?";
         params.add(operatorID);
         params.add(optSectID);
         Debug.println(sqlStr);
         Utility.log(sqlStr);
         executeBoundUpdate(sqlStr, params);
     }
 
 
     //更新cbl某一段资源的单站
     public void updateCBLSect(String secID, String typeID, String endID, String operatorID) throws Exception {
         sqlStr = "UPDATE CBL_CABLE_SECT SET END_TYPE_ID=?,END_ID=?"
                 + ",MODIFY_OP=?,MODIRY_DATE=SYSDATE"
                 + " WHERE CBL_SECT_ID=?";
         Debug.println(sqlStr);
         ArrayList params = new ArrayList();
         params.add(typeID);
         params.add(endID);
         params.add(operatorID);
         params.add(secID);
         executeBoundUpdate(sqlStr, params);
     }

     //更新RES某一表中某些字段
     public void updateRes(String resName, String pkName, String pkValue, ArrayList al) throws Exception {
         ArrayList params = new ArrayList();
         sqlStr = "UPDATE " + resName + " SET ";
         for (int i = 0; i < al.size(); i++) {
             FieldObject obj = (FieldObject) al.get(i);
             sqlStr += obj.getName() + "=";
             if (obj.getType().equals("4")) {
                 sqlStr += "?";
                 params.add(obj.getValue() == null ? null : String.valueOf(obj.getValue()));
             } else {
                 sqlStr += obj.getValue();
             }
             sqlStr += ",";
         }
         sqlStr = sqlStr.substring(0, sqlStr.length() - 1);
         sqlStr += " WHERE " + pkName + "=?";
         params.add(pkValue);
         executeBoundUpdate(sqlStr, params);
     }
 
     //更新CBL某一段中电缆、端子的编号
     public void updateCBLSectNO(String secID, String cblNO, String endCblNO, String beginNO, String endNO, String operatorID, String trueNO) throws Exception {
         String sectNO = genSectNO(cblNO, endCblNO, trueNO);
         sqlStr = "UPDATE CBL_CABLE_SECT SET BEGINCABLENO=?,ENDCABLENO=?,BEGINTERMINALNO=?"
                 + ",ENDTERMINALNO=?"
                 + ",CBL_SECT_NO=?,MODIFY_OP=?,MODIRY_DATE=SYSDATE"
                 + " WHERE CBL_SECT_ID=?";
         Debug.println(sqlStr);
         ArrayList params = new ArrayList();
         params.add(cblNO);
         params.add(endCblNO);
         params.add(beginNO);
         params.add(endNO);
         params.add(sectNO);
         params.add(operatorID);
         params.add(secID);
         executeBoundUpdate(sqlStr, params);
     }

     private void executeBoundUpdate(String sql, ArrayList params) throws SQLException {
         if (conn == null) {
             conn = getConnection();
         }
         pstmt = conn.prepareStatement(sql);
         try {
             for (int i = 0; i < params.size(); i++) {
                 pstmt.setString(i + 1, (String) params.get(i));
             }
             pstmt.executeUpdate();
         } finally {
             pstmt.close();
         }
     }
 
 
     /**
      * 插入重连资源历史信息
      */
     public void InsertCuteHistory(Collection list) throws Exception {
         Iterator it = list.iterator();
         CBL_RECON_RES_HISVO vo = null;
         if (conn == null || conn.isClosed()) {
             conn = getConnection();
         }
         sqlStr = "INSERT INTO CBL_RECON_RES_HIS VALUES(";
         for (int i = 1; i < 24; i++) {
             sqlStr += "?,";
         }
         sqlStr += "?)";
         Utility.log("sqlStr is:" + sqlStr);
         pstmt = conn.prepareStatement(sqlStr);
         while (it.hasNext()) {
             vo = (CBL_RECON_RES_HISVO) it.next();
             pstmt.setString(1, vo.getField_RECON_PRJ_NO());
             if (vo.getField_RECON_TYPE() != null) {
                 pstmt.setString(2, vo.getField_RECON_TYPE());
             } else {
                 pstmt.setNull(2, Types.CHAR);
             }
             if (vo.getField_OLD_SECT_ID() != null) {
                 pstmt.setString(3, vo.getField_OLD_SECT_ID());
             } else {
                 pstmt.setNull(3, Types.CHAR);
             }
             if (vo.getField_OLD_SECT_NO() != null) {
                 pstmt.setString(4, vo.getField_OLD_SECT_NO());
             } else {
                 pstmt.setNull(4, Types.CHAR);
             }
             if (vo.getField_OLD_RES_TYPE_ID() != null) {
                 pstmt.setInt(5, vo.getField_OLD_RES_TYPE_ID().intValue());
             } else {
                 pstmt.setNull(5, Types.INTEGER);
             }
             if (vo.getField_OLD_CONBOX_ID() != null) {
                 pstmt.setString(6, vo.getField_OLD_CONBOX_ID());
             } else {
                 pstmt.setNull(6, Types.CHAR);
             }
             if (vo.getField_OLD_CONBOX_NO() != null) {
                 pstmt.setString(7, vo.getField_OLD_CONBOX_NO());
             } else {
                 pstmt.setNull(7, Types.CHAR);
             }
             if (vo.getField_NEW_SECT_ID() != null) {
                 pstmt.setString(8, vo.getField_NEW_SECT_ID());
             } else {
                 pstmt.setNull(8, Types.CHAR);
             }
             if (vo.getField_NEW_SECT_NO() != null) {
                 pstmt.setString(9, vo.getField_NEW_SECT_NO());
             } else {
                 pstmt.setNull(9, Types.CHAR);
             }
             if (vo.getField_NEW_RES_TYPE_ID() != null) {
                 pstmt.setInt(10, vo.getField_NEW_RES_TYPE_ID().intValue());
             } else {
                 pstmt.setNull(10, Types.INTEGER);
             }
             if (vo.getField_NEW_CONBOX_ID() != null) {
                 pstmt.setString(11, vo.getField_NEW_CONBOX_ID());
             } else {
                 pstmt.setNull(11, Types.CHAR);
             }
             if (vo.getField_NEW_CONBOX_NO() != null) {
                 pstmt.setString(12, vo.getField_NEW_CONBOX_NO());
             } else {
                 pstmt.setNull(12, Types.CHAR);
             }
             if (vo.getField_OLD_BEGIN_CABLENO() != null) {
                 pstmt.setString(13, vo.getField_OLD_BEGIN_CABLENO());
             } else {
                 pstmt.setNull(13, Types.CHAR);
             }
             if (vo.getField_OLD_END_CABLENO() != null) {
                 pstmt.setString(14, vo.getField_OLD_END_CABLENO());
             } else {
                 pstmt.setNull(14, Types.CHAR);
             }
 
             if (vo.getField_NEW_BEGIN_CABLENO() != null) {
                 pstmt.setString(15, vo.getField_NEW_BEGIN_CABLENO());
             } else {
                 pstmt.setNull(15, Types.CHAR);
             }
             if (vo.getField_NEW_END_CABLENO() != null) {
                 pstmt.setString(16, vo.getField_NEW_END_CABLENO());
             } else {
                 pstmt.setNull(16, Types.CHAR);
             }
             if (vo.getField_OLD_BEGIN_TERMNO() != null) {
                 pstmt.setString(17, vo.getField_OLD_BEGIN_TERMNO());
             } else {
                 pstmt.setNull(17, Types.CHAR);
             }
             if (vo.getField_OLD_END_TERMNO() != null) {
                 pstmt.setString(18, vo.getField_OLD_END_TERMNO());
             } else {
                 pstmt.setNull(18, Types.CHAR);
             }
             if (vo.getField_NEW_BEGIN_TERMNO() != null) {
                 pstmt.setString(19, vo.getField_NEW_BEGIN_TERMNO());
             } else {
                 pstmt.setNull(19, Types.CHAR);
             }
             if (vo.getField_NEW_END_TERMNO() != null) {
                 pstmt.setString(20, vo.getField_NEW_END_TERMNO());
             } else {
                 pstmt.setNull(20, Types.CHAR);
             }
             if (vo.getField_OPERATOR() != null) {
                 pstmt.setString(21, vo.getField_OPERATOR());
             } else {
                 pstmt.setNull(21, Types.CHAR);
             }
             pstmt.setTimestamp(22, new Timestamp(System.currentTimeMillis()));
             pstmt.setString(23, "0");
             pstmt.setNull(24, Types.DATE);
             pstmt.executeUpdate();
         }
         pstmt.close();
     }
     
   //插入重连表明细表
     public void InsertCutOverDetail(CutOverDetailVO cutOverDetailVo) {
         
         String             newSectID            = "";
         String             sql                  = "INSERT INTO RECON_RES_DETAIL(RECON_PRJ_NO, " +
             "RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, RECON_TIME) " +
             "VALUES(?,?,?,?,?,?,sysdate)";
         Debug.println("sql is:" + sql);
         
         try {
             if (conn == null) {
                 conn = getConnection();
             }
             pstmt = conn.prepareStatement(sql);
             
             if (cutOverDetailVo.getProjectNO() == null) {
                 pstmt.setString(1, "");
             } else {
                 pstmt.setString(1, cutOverDetailVo.getProjectNO());
             }
             if (cutOverDetailVo.getCutOverType() == null) {
                 pstmt.setLong(2, 0);
             } else {
                 pstmt.setLong(2, Long.parseLong(cutOverDetailVo.getCutOverType()));
             }
             if (cutOverDetailVo.getIsNewRes() == null) {
                 pstmt.setString(3, "");
             } else {
                 pstmt.setString(3, cutOverDetailVo.getIsNewRes());
             }
             if (cutOverDetailVo.getIsMainRes() == null) {
                 pstmt.setString(4, "");
             } else {
                 pstmt.setString(4, cutOverDetailVo.getIsMainRes());
             }
             if (cutOverDetailVo.getResTypeID() == null) {
                 pstmt.setString(5, "");
             } else {
                 pstmt.setString(5, cutOverDetailVo.getResTypeID());
             }
             if (cutOverDetailVo.getResID() == null) {
                 pstmt.setString(6, "");
             } else {
                 pstmt.setString(6, cutOverDetailVo.getResID());
             }
             
             pstmt.executeUpdate();
             pstmt.close();
         } catch (SQLException sqlerr) {
             sqlerr.printStackTrace();
             throw new DAOSysException(sqlerr.getMessage()+" ."+outdoors_error16+":"+sqlStr);
         }
     }
     
     //插入重连表明细表
     public void InsertCutOverDetail(CutOverDetailVO[] cutOverDetailVo) {
         for(int i = 0; i < cutOverDetailVo.length; i++){
             InsertCutOverDetail(cutOverDetailVo[i]);
         }
     }

     //更新CABLE表中资源
    public void UpdateCblRes(String cSectID, int nResType, String sResID, int nType) {

        String sql = "";

    	if(nType == 0){
    	    sql = "UPDATE CBL_CABLE_SECT SET BEGIN_TYPE_ID=?,BEGIN_ID=?"
            + " WHERE CBL_SECT_ID=?";
    		}
    	else{
    	    sql = "UPDATE CBL_CABLE_SECT SET END_TYPE_ID=?,END_ID=?"
            + " WHERE CBL_SECT_ID=?";
    		}
        Debug.println("sql is:" + sql);
        
        try {
            if (conn == null) {
                conn = getConnection();
            }
            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, nResType);
            pstmt.setString(2, sResID);
            pstmt.setString(3, cSectID);
            pstmt.executeUpdate();
            pstmt.close();
        } catch (SQLException sqlerr) {
            sqlerr.printStackTrace();
            throw new DAOSysException(sqlerr.getMessage()+" ."+outdoors_error16+":"+sqlStr);
        }
    }
    
    //查询设计新资源在老网中的资源ID
    public ArrayList getHisRes(String PrjNO,String SectID, String IsNew, String IsMainRes) throws AppException{
        
        ArrayList allNewRes = new ArrayList();
        
        try{
            if (conn == null) {
                conn = getConnection();
            }
            
            String sql = "select * from recon_res_detail where is_main_res=? and is_new_res=? and recon_prj_no=?"
			                       + " and delete_state='0'";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, IsMainRes);
            pstmt.setString(2, IsNew);
            pstmt.setString(3, PrjNO);
            ResultSet rs = pstmt.executeQuery();
            while(rs.next()){
                allNewRes.add(rs.getString("res_type_id"));
                allNewRes.add(rs.getString("res_id"));
                allNewRes.add(rs.getString("recon_type"));
            }
            rs.close();
            pstmt.close();
        } catch(SQLException sqlEx){
            sqlEx.printStackTrace();
            throw new AppException(sqlEx.getSQLState());
        } catch (Exception e){
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }

        return allNewRes;
    }
    


 //   插入重连表路由表
    public void InsertCutOverRoute(CutOverRouteVO cutOverRouteVo) {
        
        String             newSectID            = "";
        String             sql                  = "INSERT INTO RECON_ROUTE(RECON_PRJ_NO, " +
            "RECON_TYPE, IS_OLD_ROUTE, LINK_ID, RECON_TIME) " +
            "VALUES(?,?,?,?,sysdate)";
        Debug.println("sql is:" + sql);
        
        try {
            if (conn == null) {
                conn = getConnection();
            }
            pstmt = conn.prepareStatement(sql);
            
            if (cutOverRouteVo.getProjectNO() == null) {
                pstmt.setString(1, "");
            } else {
                pstmt.setString(1, cutOverRouteVo.getProjectNO());
            }
            if (cutOverRouteVo.getCutOverType() == null) {
                pstmt.setLong(2, 0);
            } else {
                pstmt.setLong(2, Long.parseLong(cutOverRouteVo.getCutOverType()));
            }
            if (cutOverRouteVo.getIsOldRoute() == null) {
                pstmt.setString(3, "");
            } else {
                pstmt.setString(3, cutOverRouteVo.getIsOldRoute());
            }
            if (cutOverRouteVo.getLinkID() == null) {
                pstmt.setString(4, "");
            } else {
                pstmt.setString(4, cutOverRouteVo.getLinkID());
            }
            
            pstmt.executeUpdate();
            pstmt.close();
        } catch (SQLException sqlerr) {
            sqlerr.printStackTrace();
            throw new DAOSysException(sqlerr.getMessage()+" ."+outdoors_error16+":"+sqlStr);
        }
    }
    
    // 插入重连表路由表

    public void InsertCutOverRoute(CutOverRouteVO[] cutOverRouteVo) {
        for(int i = 0; i < cutOverRouteVo.length; i++){
             InsertCutOverRoute(cutOverRouteVo[i]);
        }
    }
}
