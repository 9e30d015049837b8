/*
 * Builds a three-level tree for one pipe line: its sections, each section's holes, and the cables
 * occupying each hole. getPipeSectInfoByPipeLine calls getPipeHoleByPipeSectId for every section
 * row, and that method calls getThreadCableInfo for every hole row. Each level opens its own
 * connection while the caller's result set is still open. So one call can hold three connections
 * at once and issues one query per section and one per hole. A SQLException at any level becomes a
 * DAOSysException carrying that level's ID.
 */
package com.talletia.resmaster.pipeline.sysrequest.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeBusiShowCableInfoModel;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeBusiShowPipeHoleModel;
import com.talletia.resmaster.pipeline.sysrequest.model.PipeBusiShowPipeSectModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 管道业务展示DAO: 查询管道段、管孔及占用管孔的线缆
 */
public class PipeBusiShowDAO extends AbstractDAOImpl {
	
    /**
     * 构造函数
     * <br>
     * 
     * @throws DAOSysException
     *             DAOSysException
     */
    public PipeBusiShowDAO() throws DAOSysException{
        super();
    }
    
    /**
     * 根据管道ID获得管道段及其信息
     * @param String PipeLineID
     * @return Collection
     * @throws DBFinderException
     * @throws DAOSysException
     */
    public Collection getPipeSectInfoByPipeLine(String PipeLineID)
    	throws DBFinderException{
    	Collection PipeSects = new ArrayList();
    	Connection con = null;
 		PreparedStatement pstmt = null;
 		ResultSet rs = null;
 		
 		try{
 			con = getConnection();
 			// The unit and property tables are outer-joined, so a section without them still
 			// appears. NVL treats a null delete state as not deleted. A section linked to several
 			// units or properties comes back once per combination. The unit name is aliased
 			// UINT_NO and read under that name.
 			String sqlStr = "SELECT A.PIPE_SECT_ID, A.PIPE_SECT_NO, A.PIPE_SECT_NAME," +
 					" A.BEGIN_TYPE_ID, SF_GET_RES_TYPE(A.BEGIN_TYPE_ID) AS BEGIN_TYPE," +
 					" A.BEGIN_ID, SF_GET_RES_NO(A.BEGIN_ID) AS BEGIN_NO, A.END_TYPE_ID," +
 					" SF_GET_RES_TYPE(A.END_TYPE_ID) AS END_TYPE, A.END_ID," +
 					" SF_GET_RES_NO(A.END_ID) AS END_NO, A.LENGTH, B.UNIT_ID," +
 					" B.UNIT_NAME AS UINT_NO, D.PROPERTY_ID, D.PROP_CARD_NO AS PROPERTY_NO" +
 					" FROM PIP_PIPE_SECT A, PUB_UNIT      B, PUB_UNIT_RES  C, PUB_PROPERTY  D," +
 					" PUB_PROP_RES  E" +
 					" WHERE A.PIPELINE_ID = ?" +
 					" AND NVL(A.DELETE_STATE, '0') = '0'" +
 					" AND A.PIPE_SECT_ID = C.RES_ID(+)" +
 					" AND C.UNIT_ID = B.UNIT_ID(+)" +
 					" AND NVL(B.DELETE_STATE, '0') = '0'" +
 					" AND NVL(C.DELETE_STATE, '0') = '0'" +
 					" AND A.PIPE_SECT_ID = E.RES_ID(+)" +
 					" AND E.PROPERTY_ID = D.PROPERTY_ID(+)" +
 					" AND NVL(D.DELETE_STATE, '0') = '0'" +
 					" AND NVL(D.DELETE_STATE, '0') = '0'" +
 					" ORDER BY A.PIPE_SECT_ID";
 			
 			pstmt = con.prepareStatement(sqlStr);
 			pstmt.setString(1,PipeLineID);
 			rs = pstmt.executeQuery();
 			
 			while(rs.next()){
 				String PipeSectID = rs.getString("PIPE_SECT_ID");
 				String PipeSectNO = rs.getString("PIPE_SECT_NO");
 				String PipeSectName = rs.getString("PIPE_SECT_NAME");
 				String BeginPointTypeID = rs.getString("BEGIN_TYPE_ID");
 				String BeginPointType = rs.getString("BEGIN_TYPE");
 				String BeginPointResID = rs.getString("BEGIN_ID");
 				String BeginPointResNO = rs.getString("BEGIN_NO");
 				String EndPointTypeID = rs.getString("END_TYPE_ID");
 				String EndPointType = rs.getString("END_TYPE");
 				String EndPointResID = rs.getString("END_ID");
 				String EndPointResNO = rs.getString("END_NO");
 				String UnitID = rs.getString("UNIT_ID");
 				String UnitNO = rs.getString("UINT_NO");
 				String PropertyID = rs.getString("PROPERTY_ID");
 				String PropertyNO = rs.getString("PROPERTY_NO");
 				// Length is read as a float, so a null length reads as 0.
 				float Length = rs.getFloat("LENGTH");
 				
 				// Loads the holes, and through them the cables, before the section model is built.
 				// A large pipe line therefore means many nested queries.
 				Collection PipeHoles = getPipeHoleByPipeSectId(PipeSectID);
 				
 				PipeSects.add(new PipeBusiShowPipeSectModel(PipeSectID,
															PipeSectNO,
															PipeSectName,
															BeginPointTypeID,
															BeginPointType,
															BeginPointResID,
															BeginPointResNO,
															EndPointTypeID,
															EndPointType,
															EndPointResID,
															EndPointResNO,
															Length,
															UnitID,
															UnitNO,
															PropertyID,
															PropertyNO,
															PipeHoles));
 				
 			}
 			
 		}catch(SQLException e){
 			// The pipe line ID is appended so the failing request can be identified.
 			throw new DAOSysException(e.getMessage()+"PipeLine_Id = " + PipeLineID);
 			
 		}finally{
 			cleanUp(con,null,pstmt,rs);
 		}
    	
    
   	
    	return PipeSects;    	
    }
    
    
    
    /**
     * 根据管道段ID获得管孔及其信息
     * @param String pipeSectID
     * @return Collection
     * @throws DBFinderException
     * @throws DAOSysException
     */
    
    public Collection getPipeHoleByPipeSectId(String pipeSectID)
    		throws DBFinderException{
    	Collection PipeHoles = new ArrayList();
    	Connection con = null;
 		PreparedStatement pstmt = null;
 		ResultSet rs = null;
 		
 		try{
 			con = getConnection();
 			// Holes come back in A_SEQUENCE order. All their columns are read as strings.
 			String sqlStr = " SELECT A.PIPEHOLE_ID, A.A_SEQUENCE , A.ROW_NUM,A.COL_NUM,A.PIPEHOLE_NO FROM PIP_PIPEHOLE A" +
 	 							" WHERE A.PIPE_SECT_ID = ? AND NVL(A.DELETE_STATE, '0') = '0'" +
 	 							" ORDER BY A.A_SEQUENCE ";
 			
 			pstmt = con.prepareStatement(sqlStr);
 			pstmt.setString(1,pipeSectID);
 			rs = pstmt.executeQuery();
 			
 			while(rs.next()){
 				String PipeHoleID = rs.getString("PIPEHOLE_ID");
 				String Sequence = rs.getString("A_SEQUENCE");
 				String RowNUM = rs.getString("ROW_NUM");
 				String ColNUM = rs.getString("COL_NUM");
 				String PipeHoleNO = rs.getString("PIPEHOLE_NO");
 				
 				// Every hole model carries its cable list, which may be empty.
 				Collection ThreadCable = getThreadCableInfo(PipeHoleID);
 				
 				PipeHoles.add(new PipeBusiShowPipeHoleModel(pipeSectID,PipeHoleID,Sequence,RowNUM,ColNUM,PipeHoleNO,ThreadCable));
 				
 				
 			}
 			
 		}catch(SQLException e){
 			throw new DAOSysException(e.getMessage()+"PipeSect_Id =" +  pipeSectID);
 		}finally{
 			cleanUp(con,null,pstmt,rs);
 		}
   
   	  	
    	return PipeHoles; 
    }
    
    /**
     * 根据管孔ID获得占用管孔的线缆信息
     * @param String PipeHoleID
     * @throws DBFinderException
     * @throws DAOSysException
     */
    public Collection getThreadCableInfo(String PipeHoleID)
    		throws DBFinderException{
    
    	Collection cableInfos = new ArrayList();
    	Connection con = null;
 		PreparedStatement pstmt = null;
 		ResultSet rs = null;
 		
 		try{
 			con = getConnection();
 			// UNION joins two sources and removes duplicate rows. The first gives direct
 			// occupations of the hole (equipment type 503) whose pipeline type is not 505. The
 			// second follows each type-505 occupation one level to the PIP_OCCUPY rows whose
 			// equipment is that 505 record, and returns their pipelines instead.
 			String sqlStr = "SELECT SF_GET_RES_TYPE(A.PIPELINE_TYPE_ID) AS CABLE_TYPE, SF_GET_RES_NO(A.PIPELINE_ID)   AS CABLE_NO," +
 					" A.PIPELINE_ID   AS CABLE_ID, A.PIPELINE_TYPE_ID AS CABLE_TYPE_ID" +
 					" FROM PIP_OCCUPY A" +
 					" WHERE A.EQUIPMENT_TYPE_ID = 503" +
 					" AND A.EQUIPMENT_ID = ?" +
 					" AND NVL(A.DELETE_STATE, '0') = '0'" +
 					" AND A.PIPELINE_TYPE_ID <> 505" +
 					" UNION" +
 					" SELECT SF_GET_RES_TYPE(B.PIPELINE_TYPE_ID) AS CABLE_TYPE," +
 					" SF_GET_RES_NO(B.PIPELINE_ID)   AS CABLE_NO, B.PIPELINE_ID   AS CABLE_ID," +
 					" B.PIPELINE_TYPE_ID AS CABLE_TYPE_ID" +
 					" FROM PIP_OCCUPY A, PIP_OCCUPY B" +
 					" WHERE A.EQUIPMENT_TYPE_ID = 503" +
 					" AND A.EQUIPMENT_ID = ?" +
 					" AND A.PIPELINE_TYPE_ID = 505" +
 					" AND A.PIPELINE_ID = B.EQUIPMENT_ID" +
 					" AND B.EQUIPMENT_TYPE_ID = 505" +
 					" AND NVL(A.DELETE_STATE, '0') = '0'" +
 					" AND NVL(B.DELETE_STATE, '0') = '0'";
 			
 			pstmt = con.prepareStatement(sqlStr);
 			// The same hole ID is bound to both placeholders, one in each half of the UNION.
 			pstmt.setString(1,PipeHoleID);
 			pstmt.setString(2,PipeHoleID);
 			rs = pstmt.executeQuery();
 			
 			while(rs.next()){
 				String CableTypeID = rs.getString("CABLE_TYPE_ID");
 				String CableType = rs.getString("CABLE_TYPE");
 				String CableID = rs.getString("CABLE_ID");
 				String CableNO = rs.getString("CABLE_NO");
 				
 				// Each cable row also records the hole ID it was found under.
 				cableInfos.add(new PipeBusiShowCableInfoModel(PipeHoleID,
 						CableTypeID,CableType,CableID,CableNO));
 				
 			}
 		
 		}catch(SQLException e){
 			// The hole ID is appended to the message before it goes up through the section and
 			// pipe line levels.
 			throw new DAOSysException(e.getMessage()+"PipeHole_ID =" + PipeHoleID);
 		}finally{
 			cleanUp(con,null,pstmt,rs);
 		}
 		
    	return cableInfos;
    }
    
    
    
	
}
