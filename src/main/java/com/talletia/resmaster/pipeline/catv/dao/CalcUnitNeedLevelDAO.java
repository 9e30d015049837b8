/*
 * Reads building units and signal spec models, keeps a tree of design points in CATV_DESIGN, and
 * turns that tree into resource rows, terminals and cable sections. Design points are linked by
 * KEY_ID and PARANT_KEY_ID, and -1 marks the root. MoveResToDesign rebuilds such a tree from a
 * unit's existing cable sections. CreateUpdateRes walks a tree parent-first to create or update
 * each resource with its cable link, and DeleteOldRes soft-deletes what a design marks as removed
 * or relinked. Each database method opens its own connection through getConnection and releases it
 * with cleanUp, so methods that call other methods here use several connections in turn. Most
 * readers print the stack trace and return null, -1 or an empty string on failure, while
 * CreateRes, UpdateRes, MoveResToDesign and DeleteOldRes rethrow as DAOSysException.
 */
package com.talletia.resmaster.pipeline.catv.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.catv.model.BuildUnitVO;
import com.talletia.resmaster.pipeline.catv.model.CableSectVO;
import com.talletia.resmaster.pipeline.catv.model.DesignPointVO;
import com.talletia.resmaster.pipeline.catv.model.SpecModelVo;
import com.talletia.resmaster.system.sequence.dao.SequenceDAO;
import com.talletia.resmaster.system.sequence.dao.SequenceDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Gets getConnection and cleanUp from AbstractDAOImpl and keeps no fields, so every call works
 * only through its arguments and the database.
 */
public class CalcUnitNeedLevelDAO extends AbstractDAOImpl {
	/**
	 * Joins the unit to its building and returns a BuildUnitVO for the first live match. It
	 * returns null when the id matches nothing, when either row is soft-deleted, or when the query
	 * fails. The unit id in the result is the argument, not the column. NULL numeric columns come
	 * back as 0 through getInt and getFloat, so a unit with no FLOOR_HEIGHT gets a height of 0.
	 */
	public BuildUnitVO getUintInfo(String p_uintId) {
		
		BuildUnitVO buVo = null;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT TA.UNIT_ID, "
							+ " TA.BLDG_ID, "
							+ " TA.UNIT_NO, "
							+ " TB.BLDG_NO, "
							+ " TB.BLDG_NAME, "
							+ " TB.FLOOR_NUM, "
							+ " TA.DOOR_COUNT, "
							+ " TA.FLOOR_HEIGHT, "
							+ " TA.CABLE_PARAM_ID, "
							+ " TA.ACCESS_CABLE_PARAM_ID, "
							+ " TA.IS_INTER_DISTRI "
							+ " FROM SPC_BLDG_UNIT TA, SPC_BLDG TB "
							+ " WHERE TA.BLDG_ID = TB.BLDG_ID "
							+ " AND NVL(TA.DELETE_STATE, '0') = '0' "
							+ " AND NVL(TB.DELETE_STATE, '0') = '0' "
							+ " AND TA.UNIT_ID = ? ";
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, p_uintId);
			
			result = prepStmt.executeQuery();
			
			// The break at the end of the body means only the first returned row is used.
			while (result.next()) {
				String unitId = p_uintId;
				String unitNo = result.getString("UNIT_NO");
				String buildingId = result.getString("BLDG_ID");
				String buildingNo = result.getString("BLDG_NO");
				String buildingName = result.getString("BLDG_NAME");
				int floorNum = result.getInt("FLOOR_NUM");
				int doorCount = result.getInt("DOOR_COUNT");
				int isInterDistri = 2; 
				String isInterDistriStr = result.getString("IS_INTER_DISTRI");
				// Only '1', in any case, gives 1; any other value gives 2. A NULL column gives 2.
				if("1".equalsIgnoreCase(isInterDistriStr)) {
					isInterDistri = 1;
				}
				float floorHeight = result.getFloat("FLOOR_HEIGHT");
				int cableParamId = result.getInt("CABLE_PARAM_ID");				
				int accessCableParamId = result.getInt("ACCESS_CABLE_PARAM_ID");				
				
				
				buVo = new BuildUnitVO(unitId, unitNo, buildingId, buildingNo, floorNum, 
						              doorCount, isInterDistri, floorHeight, cableParamId, accessCableParamId);
				break;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return 	buVo;	
	}	
	
	/**
	 * Returns the live spec row of the given equipment type and branch count with the largest
	 * LOSS_550M, or null when none matches or the query fails. NVL(BRANCH_NUM,0) lets a branchNum
	 * of 0 also match rows whose BRANCH_NUM is NULL. The returned object carries the arguments as
	 * its type and branch count, not the columns.
	 */
	public SpecModelVo getWorstSpecModelInfo(String eqpType, int branchNum) {
		SpecModelVo smVo = null;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT PARAM_ID, "
							+ " MODEL_NO, "
							+ " SPEC, "
							+ " EQP_TYPE, "
							+ " LOSS_85M, "
							+ " LOSS_550M, "
							+ " LOSS_860M, "
							+ " LOSS_1G, "
							+ " BRANCH_LOSS, "
							+ " BRANCH_NUM "
							+ " FROM CATV_SPEC_MODEL_PARAM "
							+ " WHERE NVL(DELETE_STATE, '0') = '0' "
							+ " AND EQP_TYPE = ? "
							+ " AND NVL(BRANCH_NUM,0) = ? ";	
							
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, eqpType);
			prepStmt.setInt(2, branchNum);
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				String paramId = result.getString("PARAM_ID");
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				

				
				SpecModelVo smVoTmp = new SpecModelVo(paramId, modelNo, spec, eqpType, loss85M, 
						                           loss550M, loss860M, loss1G, branchLoss, branchNum);
				
				// Keeps the first row and replaces it only on a strictly larger 550M loss, so
				// among equal losses the earliest row returned wins; for losses 2.0, 3.5, 3.5 the
				// second row is kept.
				if(smVo == null) {
					smVo = smVoTmp;
				} else {
					if(smVo.getLoss550M() < smVoTmp.getLoss550M()) {
						smVo = smVoTmp;
					}
				}
				
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return 	smVo;	
	}	
	
	/**
	 * Returns the first live spec row of the fixed equipment type 66000601 after ordering by
	 * IS_DEFAULT descending, or null when none exists or the query fails.
	 */
	public SpecModelVo getLoaderSpecModelInfo() {
		SpecModelVo smVo = null;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT PARAM_ID, "
							+ " MODEL_NO, "
							+ " SPEC, "
							+ " EQP_TYPE, "
							+ " LOSS_85M, "
							+ " LOSS_550M, "
							+ " LOSS_860M, "
							+ " LOSS_1G, "
							+ " BRANCH_LOSS, "
							+ " BRANCH_NUM "
							+ " FROM CATV_SPEC_MODEL_PARAM "
							+ " WHERE NVL(DELETE_STATE, '0') = '0' "
							+ " AND EQP_TYPE = '66000601' "
							+ " ORDER BY IS_DEFAULT DESC";	
							
			
			prepStmt = connection.prepareStatement(strSQL);
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				String paramId = result.getString("PARAM_ID");
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				String eqpType = result.getString("EQP_TYPE");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				int branchNum = result.getInt("BRANCH_NUM");
				

				
				smVo = new SpecModelVo(paramId, modelNo, spec, eqpType, loss85M, 
						                           loss550M, loss860M, loss1G, branchLoss, branchNum);
				// Only the top row of that ordering is used.
				break;
				
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return 	smVo;	
	}	
	
	/**
	 * Looks up one spec row by PARAM_ID with no DELETE_STATE filter, so soft-deleted specs are
	 * still returned. It gives null when no row matches or the query fails. MoveResToDesign uses
	 * it for the unit's access-cable spec.
	 */
	public SpecModelVo QuerySpecModl(int pId) {
		SpecModelVo smVo = null;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT PARAM_ID, "
							+ " MODEL_NO, "
							+ " SPEC, "
							+ " EQP_TYPE, "
							+ " LOSS_85M, "
							+ " LOSS_550M, "
							+ " LOSS_860M, "
							+ " LOSS_1G, "
							+ " BRANCH_LOSS, "
							+ " BRANCH_NUM "
							+ " FROM CATV_SPEC_MODEL_PARAM "
							+ " WHERE PARAM_ID = ?";	
							
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setInt(1, pId);

			result = prepStmt.executeQuery();
			while (result.next()) {
				String paramId = result.getString("PARAM_ID");
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				String eqpType = result.getString("EQP_TYPE");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				int branchNum = result.getInt("BRANCH_NUM");	
				smVo = new SpecModelVo(paramId, modelNo, spec, eqpType, loss85M, 
                       loss550M, loss860M, loss1G, branchLoss, branchNum);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return 	smVo;	
	}	
	
	/**
	 * Returns up to three live spec rows of equipment type 66000202 with exactly the given
	 * BRANCH_NUM, highest LOSS_550M first. It gives an empty list when none match and null on
	 * failure. There is no NVL here, unlike getWorstSpecModelInfo, so rows with a NULL BRANCH_NUM
	 * never match.
	 */
	public ArrayList get3UserNode(int branchNum) {
		SpecModelVo smVo = null;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		ArrayList smVoList = new ArrayList();
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT PARAM_ID, "
							+ " MODEL_NO, "
							+ " SPEC, "
							+ " EQP_TYPE, "
							+ " LOSS_85M, "
							+ " LOSS_550M, "
							+ " LOSS_860M, "
							+ " LOSS_1G, "
							+ " BRANCH_LOSS, "
							+ " BRANCH_NUM "
							+ " FROM CATV_SPEC_MODEL_PARAM "
							+ " WHERE NVL(DELETE_STATE, '0') = '0' "
							+ " AND EQP_TYPE = 66000202 "
							+ " AND BRANCH_NUM = ? "
							+ " ORDER BY LOSS_550M DESC ";	
							
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setInt(1, branchNum);
			int index = 0;
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				String paramId = result.getString("PARAM_ID");
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				String eqpType = result.getString("EQP_TYPE");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				

				
				smVo = new SpecModelVo(paramId, modelNo, spec, eqpType, loss85M, 
						                           loss550M, loss860M, loss1G, branchLoss, branchNum);
				// The check runs before add, so the rows at index 0, 1 and 2 are kept; the fourth
				// row is built, then dropped as the loop stops.
				if(index==3) {
					break;
				}
				smVoList.add(smVo);
				index++;
				
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return 	smVoList;	
	}	
	
	/**
	 * Runs the same lookup as QuerySpecModl: the first row with the given PARAM_ID, soft-deleted
	 * or not, or null.
	 */
	public SpecModelVo getSpecModelInfoById(int pId) {
		SpecModelVo smVo = null;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT PARAM_ID, "
							+ " MODEL_NO, "
							+ " SPEC, "
							+ " EQP_TYPE, "
							+ " LOSS_85M, "
							+ " LOSS_550M, "
							+ " LOSS_860M, "
							+ " LOSS_1G, "
							+ " BRANCH_LOSS, "
							+ " BRANCH_NUM "
							+ " FROM CATV_SPEC_MODEL_PARAM "
							+ " WHERE PARAM_ID = ? ";	
							
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setInt(1, pId);
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				String paramId = result.getString("PARAM_ID");
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				String eqpType = result.getString("EQP_TYPE");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				int branchNum = result.getInt("BRANCH_NUM");
				

				
				smVo = new SpecModelVo(paramId, modelNo, spec, eqpType, loss85M, 
						                           loss550M, loss860M, loss1G, branchLoss, branchNum);
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return 	smVo;	
	}		
	
	/**
	 * Hard-deletes every CATV_DESIGN row for the parent id and version, whatever their
	 * DELETE_STATE. Failures are only printed, so the caller cannot tell whether rows were
	 * removed.
	 */
	public void DeleteExistData(String pUnitId, String pVerId) {

		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " DELETE FROM CATV_DESIGN WHERE PARENT_ID = ? AND VERSION = ?";		
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, pUnitId);
			prepStmt.setString(2, pVerId);
			
			prepStmt.execute();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}	

	}		
	
	/**
	 * Draws the next value of the Oracle sequence SEQ_CATV_DESIGN_KEY_ID, so each call uses up one
	 * value even if the caller then fails. It returns -1 when the query throws.
	 */
	public int getDesignPointKeyId() {
		int keyId = -1;
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT SEQ_CATV_DESIGN_KEY_ID.NEXTVAL AS KEYID FROM DUAL ";				
			
			prepStmt = connection.prepareStatement(strSQL);
			
			result = prepStmt.executeQuery();
			
			// A sequence SELECT from DUAL yields a single row, so this body runs once.
			while (result.next()) {
				keyId = result.getInt("KEYID");
				break;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}		
		
		return 	keyId;	
	}		
	
	/**
	 * Allocates a key, builds the DesignPointVO and inserts its CATV_DESIGN row. The key comes
	 * from a separate call and connection before the insert. The returned object therefore carries
	 * that key, or -1, even when the insert fails, and that failure is only printed. PARAM_ID and
	 * CABLE_PARAM_ID are parsed with Integer.parseInt, so a non-numeric spec id makes the insert
	 * fail.
	 */
	public DesignPointVO CreatePoint(String pVerId, int pParentKeyId, String pParentType, int resTypeId, int floorPos, float length, SpecModelVo smVo, SpecModelVo cbSmVo, 
			                         SpecModelVo accessCbSmVo, int branchNum, int branchCount, int seq) { 
		
		int keyId = getDesignPointKeyId();
		
		DesignPointVO pointVo = new DesignPointVO(pVerId, keyId, pParentKeyId, pParentType, resTypeId, floorPos, length, smVo, 
				cbSmVo, accessCbSmVo, branchNum, branchCount, seq);
		
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		try {
			connection = this.getConnection();	
			String saveDataSQL = " INSERT INTO CATV_DESIGN(KEY_ID,PARENT_ID,RES_TYPE_ID,FLOOR_POS,LENGTH,PARANT_KEY_ID,PARAM_ID,COLUMN_NO,BRANCH_NUM,ON_BRANCH_NO,CABLE_PARAM_ID,ACCESS_CABLE_PARAM_ID,VERSION) "
		             + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
		    prepStmt = connection.prepareStatement(saveDataSQL);
	
		    prepStmt.setInt(1, pointVo.getKeyId());
		    prepStmt.setString(2, pointVo.getParentResId());
		    prepStmt.setInt(3, pointVo.getResTypeId());
		    prepStmt.setInt(4, pointVo.getFloorPos());
		    prepStmt.setFloat(5, pointVo.getLength());
		    prepStmt.setInt(6, pointVo.getParentKeyId());
		    prepStmt.setInt(7, Integer.parseInt(pointVo.getSpecModel().getParamId()));
		    prepStmt.setInt(8, pointVo.getColumnNo());
		    prepStmt.setInt(9, pointVo.getBranchNum());
		    prepStmt.setInt(10, pointVo.getOnBranchNo());
		    // The cable spec id is read from the argument, not from the built object.
		    prepStmt.setInt(11, Integer.parseInt(cbSmVo.getParamId()));
		    // Only type 6611 stores an access-cable spec id, and every other type writes NULL;
		    // accessCbSmVo is read here only in the 6611 case.
		    if(resTypeId!=6611) {
		    	prepStmt.setNull(12, java.sql.Types.INTEGER);
		    } else {
		    	prepStmt.setInt(12, Integer.parseInt(accessCbSmVo.getParamId()));
		    }

		    prepStmt.setString(13, pVerId);
		    
		    prepStmt.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}		
		
		
		
		return pointVo;
	}
	
	/**
	 * Creates the point as the base overload does, then hangs userNodeCount type-6611 nodes below
	 * it in branchCount columns. Each node is a separate CreatePoint call with its own key and
	 * insert, using the user-node spec, floor position 0, length 0 and the column index i as the
	 * last argument. The full node list is stored on the returned point through setUserNodeList.
	 */
	public DesignPointVO CreatePoint(String pVerId, int pParentKeyId, String pParentType, int resTypeId, int floorPos, float length, SpecModelVo smVo, SpecModelVo cbSmVo, 
            SpecModelVo accessCbSmVo, int branchNum, int branchCount, int seq, int userNodeCount, SpecModelVo userNodeSmVo ) { 
		DesignPointVO pointVo = CreatePoint(pVerId, pParentKeyId, pParentType, resTypeId, floorPos, length, smVo, cbSmVo, accessCbSmVo, branchNum, branchCount, seq);
		
		//连续生成用户节点
		ArrayList unList = new ArrayList();
		// m counts full rounds, and unList keeps nodes in creation order. So round m, column i
		// sits at index m*branchCount+i, and its parent is the node at (m-1)*branchCount+i.
		int m = 0;
		int usrNodeSeq = -1;
		// Each full round adds one node per column, extending every column by one level. With
		// branchCount 2 and userNodeCount 5: round 0 puts n0 and n1 under the point, and round 1
		// puts n2 under n0 and n3 under n1. One node then remains, so the loop stops with m at 2.
		while (userNodeCount - branchCount >=0) {
			for(int i=0;i<branchCount;i++) {
			int pId = -1;
			if(m==0) {
				pId = pointVo.getKeyId();
			} else {
				DesignPointVO tmpPoint = null;
				tmpPoint = (DesignPointVO)unList.get((m-1)*branchCount+i);
				pId = tmpPoint.getKeyId();
			}
			
			DesignPointVO subPoint = CreatePoint(pVerId, pId, pParentType, 6611, 0, 0, userNodeSmVo, cbSmVo, accessCbSmVo, 0, userNodeSmVo.getBranchNum(), i);
			unList.add(subPoint);
			}
			userNodeCount-=branchCount;
			m++;
		}
		
		//单独生成剩余的用户节点
		if(unList.size()>0) {
			// Leftover nodes extend the first columns of the last round. In the example above, i 0
			// reads index (2-1)*2+0 = 2, so n4 goes under n2. Column 0 becomes point, n0, n2, n4
			// and column 1 becomes point, n1, n3.
			for(int i=0;i<userNodeCount;i++) {
				int pId = -1;
				DesignPointVO tmpPoint = null;
				tmpPoint = (DesignPointVO)unList.get((m-1)*branchCount+i);
				pId = tmpPoint.getKeyId();
				DesignPointVO subPoint = CreatePoint(pVerId, pId, pParentType, 6611, 0, 0, userNodeSmVo, cbSmVo, accessCbSmVo, 0, userNodeSmVo.getBranchNum(), i);
				unList.add(subPoint);
			}
		} else {
			// No full round fitted. These nodes hang off the new point.
			for(int i=0;i<userNodeCount;i++) {
				DesignPointVO subPoint = CreatePoint(pVerId, pointVo.getKeyId(), pParentType, 6611, 0, 0, userNodeSmVo, cbSmVo, accessCbSmVo, 0, userNodeSmVo.getBranchNum(), i);
				unList.add(subPoint);
			}
		}
		
		
		pointVo.setUserNodeList(unList);
		
		return pointVo;
	}	
	/**
	 * Writes floor position, length, the three spec ids and the four output levels back to each
	 * point's CATV_DESIGN row by KEY_ID, in list order. The first failing row, including one with
	 * a non-numeric spec id, stops the loop and returns false; no rollback is issued here. An
	 * empty list returns true without any update.
	 */
	public boolean SavePointLenPos(ArrayList pointList) {
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " UPDATE CATV_DESIGN TA "
							+ " SET TA.FLOOR_POS = ?, "
							+ " TA.LENGTH = ?, "
							+ " TA.PARAM_ID = ?, "
							+ " TA.CABLE_PARAM_ID = ?, "
							+ " TA.ACCESS_CABLE_PARAM_ID = ?, "
							+ " TA.OUT_LEVEL_85M = ?, "
							+ " TA.OUT_LEVEL_550M = ?, "
							+ " TA.OUT_LEVEL_860M = ?, "
							+ " TA.OUT_LEVEL_1G = ? "							
							+ " WHERE TA.KEY_ID = ? ";				
		
			for(int i=0; i<pointList.size(); i++) {
				DesignPointVO pVo = (DesignPointVO)pointList.get(i);
				prepStmt = connection.prepareStatement(strSQL);
				prepStmt.setInt(1, pVo.getFloorPos());
				prepStmt.setFloat(2, pVo.getLength());
				prepStmt.setInt(3, Integer.parseInt(pVo.getSpecModel().getParamId()));			
				prepStmt.setInt(4, Integer.parseInt(pVo.getCableSpecModel().getParamId()));
			    // As in CreatePoint, only type 6611 writes an access-cable spec id.
			    if(pVo.getResTypeId() != 6611) {
			    	prepStmt.setNull(5, java.sql.Types.INTEGER);
			    } else {
			    	prepStmt.setInt(5, Integer.parseInt(pVo.getAccessCableSpecModel().getParamId()));
			    }				
				prepStmt.setFloat(6, pVo.getOutLevel85M());
				prepStmt.setFloat(7, pVo.getOutLevel550M());
				prepStmt.setFloat(8, pVo.getOutLevel860M());
				prepStmt.setFloat(9, pVo.getOutLevel1G());
				prepStmt.setInt(10, pVo.getKeyId()); 
				prepStmt.executeUpdate();						
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}		
		
		return true;
	}	
	/**
	 * Loads all live design points for a parent id and version, ordered by KEY_ID, each with its
	 * point, cable and access-cable spec. The point and cable specs are inner-joined, so a row
	 * whose PARAM_ID or CABLE_PARAM_ID has no spec row is left out. The access-cable spec is
	 * outer-joined, so it may be missing, and its numbers then read as 0 and its strings as null.
	 * Returns an empty list when nothing matches and null on failure.
	 */
	public ArrayList getAllPointByParentId(String pParentId, String pVerId) {
		ArrayList pointList = new ArrayList();
		PreparedStatement prepStmt = null;		
		ResultSet result = null;
		Connection connection = null;
		try {
			connection = this.getConnection();	
			String strSQL = "SELECT TA.KEY_ID, "
					+ " TA.PARENT_ID, "
					+ " TA.RES_TYPE_ID, "
					+ " TA.FLOOR_POS, "
					+ " TA.PARANT_KEY_ID, "
					+ " TA.PARAM_ID, "
					+ " TA.CABLE_PARAM_ID, "
					+ " TA.ACCESS_CABLE_PARAM_ID, "
					+ " TA.LENGTH, "
					+ " TA.COLUMN_NO, "
					+ " TA.BRANCH_NUM, "
					+ " TA.ON_BRANCH_NO, "
					+ " TA.OUT_LEVEL_85M, "
					+ " TA.OUT_LEVEL_550M, "
					+ " TA.OUT_LEVEL_860M, "
					+ " TA.OUT_LEVEL_1G, "
					+ " TA.VERSION, "
					+ " TA.OBJECT_ID, "
					+ " TA.CABLE_SECT_ID, "
					+ " NVL(TA.IS_DELETE_OLD_SECT,'0') AS IS_DELETE_OLD_SECT , "	
					
	    			+ " TB.MODEL_NO AS POINT_MODEL_NO, "
	    			+ " TB.SPEC AS POINT_SPEC, "	    		
	    			+ " TB.EQP_TYPE AS POINT_EQP_TYPE, "
	
	    			+ " TB.LOSS_85M AS POINT_LOSS_85M, "
	    			+ " TB.LOSS_550M AS POINT_LOSS_550M, "
	    			+ " TB.LOSS_860M AS POINT_LOSS_860M, "
	    			+ " TB.LOSS_1G AS POINT_LOSS_1G, "
	    			+ " TB.BRANCH_LOSS AS POINT_BRANCH_LOSS, "
	    			+ " TB.BRANCH_NUM AS POINT_BRANCH_NUM, "
	    			
	    			+ " TC.MODEL_NO    AS CABLE_MODEL_NO, "
	    			+ " TC.SPEC        AS CABLE_SPEC, "	    			
	    			+ " TC.EQP_TYPE    AS CABLE_EQP_TYPE, "
	    			
	    			+ " TC.LOSS_85M    AS CABLE_LOSS_85M, "
	    			+ " TC.LOSS_550M   AS CABLE_LOSS_550M, "
	    			+ " TC.LOSS_860M   AS CABLE_LOSS_860M, "
	    			+ " TC.LOSS_1G     AS CABLE_LOSS_1G, "
	    			+ " TC.BRANCH_LOSS AS CABLE_BRANCH_LOSS, "
	    			+ " TC.BRANCH_NUM AS CABLE_BRANCH_NUM, "
	    			
	    			+ " TD.MODEL_NO    AS ACCESS_CABLE_MODEL_NO, "
	    			+ " TD.SPEC        AS ACCESS_CABLE_SPEC, "	    			
	    			+ " TD.EQP_TYPE    AS ACCESS_CABLE_EQP_TYPE, "
	    			
	    			+ " TD.LOSS_85M    AS ACCESS_CABLE_LOSS_85M, "
	    			+ " TD.LOSS_550M   AS ACCESS_CABLE_LOSS_550M, "
	    			+ " TD.LOSS_860M   AS ACCESS_CABLE_LOSS_860M, "
	    			+ " TD.LOSS_1G     AS ACCESS_CABLE_LOSS_1G, "
	    			+ " TD.BRANCH_LOSS AS ACCESS_CABLE_BRANCH_LOSS, "
	    			+ " TD.BRANCH_NUM AS ACCESS_CABLE_BRANCH_NUM "
	    			+ " FROM CATV_DESIGN           TA, "
					+ " CATV_SPEC_MODEL_PARAM TB, "
					+ " CATV_SPEC_MODEL_PARAM TC, "
					+ " CATV_SPEC_MODEL_PARAM TD "
					+ " WHERE NVL(TA.DELETE_STATE,'0') = '0' "
	    			+ " AND TA.PARAM_ID = TB.PARAM_ID "					
					+ " AND TA.CABLE_PARAM_ID = TC.PARAM_ID "
	    			+ " AND  TA.ACCESS_CABLE_PARAM_ID = TD.PARAM_ID(+) "
				    + " AND TA.PARENT_ID = ? "				
					+ " AND TA.VERSION = ? "
					+ " ORDER BY TA.KEY_ID ";
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, pParentId);	
			prepStmt.setString(2, pVerId);						
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				
				int keyId = result.getInt("KEY_ID");
				int resTypeId = result.getInt("RES_TYPE_ID");				
				int floorPos = result.getInt("FLOOR_POS");
				int parantKeyId = result.getInt("PARANT_KEY_ID");				
				float length = result.getFloat("LENGTH");
				int columnNo = result.getInt("COLUMN_NO");
				int branchNum = result.getInt("BRANCH_NUM");
				int onBranchNo = result.getInt("ON_BRANCH_NO");
				float outLevel85M = result.getFloat("OUT_LEVEL_85M");
				float outLevel550M = result.getFloat("OUT_LEVEL_550M");
				float outLevel860M = result.getFloat("OUT_LEVEL_860M");
				float outLevel1G = result.getFloat("OUT_LEVEL_1G");	
				
				String objectId = result.getString("OBJECT_ID");	
				String cableSectId = result.getString("CABLE_SECT_ID");	
				// The query wraps IS_DELETE_OLD_SECT in NVL(...,'0'), so this flag is '0' rather
				// than null when the column is empty.
				String deleteOldSect = result.getString("IS_DELETE_OLD_SECT");	

				
				String paramId = result.getString("PARAM_ID");					
				String pointModelNo = result.getString("POINT_MODEL_NO");
				String pointSpec = result.getString("POINT_SPEC");
				String pointEqpType = result.getString("POINT_EQP_TYPE");
				
				float pointLoss85M = result.getFloat("POINT_LOSS_85M");
				float pointLoss550M = result.getFloat("POINT_LOSS_550M");
				float pointLoss860M = result.getFloat("POINT_LOSS_860M");
				float pointLoss1G = result.getFloat("POINT_LOSS_1G");
				float pointBranchLoss = result.getFloat("POINT_BRANCH_LOSS");
				int pointBranchNum = result.getInt("POINT_BRANCH_NUM");
				
				SpecModelVo smVo = new SpecModelVo(paramId, pointModelNo, 
						                           pointSpec, pointEqpType, 
						                           pointLoss85M, pointLoss550M, 
						                           pointLoss860M, pointLoss1G, 
						                           pointBranchLoss, pointBranchNum);				
				
				String cableParamId = result.getString("CABLE_PARAM_ID");	
				String cableMidelNo = result.getString("CABLE_MODEL_NO");
				String cableSpec = result.getString("CABLE_SPEC");
				String cableEqpType = result.getString("CABLE_EQP_TYPE");

                float cableLoss85M = result.getFloat("CABLE_LOSS_85M");
                float cableLoss550M = result.getFloat("CABLE_LOSS_550M");
                float cableLoss860M = result.getFloat("CABLE_LOSS_860M");
                float cableLoss1G = result.getFloat("CABLE_LOSS_1G");
                float cableBranchLoss = result.getFloat("CABLE_BRANCH_LOSS");
                int cableBranchNum = result.getInt("CABLE_BRANCH_NUM");
                
                SpecModelVo cbSmVo = new SpecModelVo(cableParamId, cableMidelNo, cableSpec, cableEqpType,
                		                             cableLoss85M, cableLoss550M, cableLoss860M, cableLoss1G,
                		                             cableBranchLoss, cableBranchNum);
                
				String accessCableParamId = result.getString("ACCESS_CABLE_PARAM_ID");	
				String accessCableMidelNo = result.getString("ACCESS_CABLE_MODEL_NO");
				String accessCableSpec = result.getString("ACCESS_CABLE_SPEC");
				String accessCableEqpType = result.getString("ACCESS_CABLE_EQP_TYPE");

                float accessCableLoss85M = result.getFloat("ACCESS_CABLE_LOSS_85M");
                float accessCableLoss550M = result.getFloat("ACCESS_CABLE_LOSS_550M");
                float accessCableLoss860M = result.getFloat("ACCESS_CABLE_LOSS_860M");
                float accessCableLoss1G = result.getFloat("ACCESS_CABLE_LOSS_1G");
                float accessCableBranchLoss = result.getFloat("ACCESS_CABLE_BRANCH_LOSS");
                int accessCableBranchNum = result.getInt("ACCESS_CABLE_BRANCH_NUM");
                
                SpecModelVo accessCbSmVo = new SpecModelVo(accessCableParamId, accessCableMidelNo, accessCableSpec, accessCableEqpType,
                		                                   accessCableLoss85M, accessCableLoss550M, accessCableLoss860M, accessCableLoss1G,
                		                                   accessCableBranchLoss, accessCableBranchNum);
				
				
				// The parent id goes in the fourth constructor slot, the one CreatePoint fills
				// with its pParentType argument.
				DesignPointVO pVo = new DesignPointVO(pVerId, keyId, parantKeyId, pParentId, resTypeId, 
						                            floorPos, length, smVo, cbSmVo, accessCbSmVo, 
						                            columnNo, branchNum, onBranchNo);
				
				pVo.setOutLevel85M(outLevel85M);
				pVo.setOutLevel550M(outLevel550M);
				pVo.setOutLevel860M(outLevel860M);
				pVo.setOutLevel1G(outLevel1G);
				pVo.setObjectId(objectId);
				pVo.setCableSectId(cableSectId);
				pVo.setIsDeleteOldCableSect(deleteOldSect);
				pointList.add(pVo);
			}

			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return  pointList;		
	}	
	/**
	 * Returns DESC_CHINA of the first PUB_RESTRICTION row with the given serial number. It returns
	 * an empty string when none matches or the query fails. Only PUB_RESTRICTION is read.
	 */
	public String getSpecModeEqpType(String modelId) {
		String eqpType = "";
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = "SELECT A.DESC_CHINA FROM PUB_RESTRICTION A WHERE A.SERIAL_NO = ?";		
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, modelId);
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				eqpType = result.getString("DESC_CHINA");
				break;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return eqpType;
	}		
	
	/**
	 * Builds a display name from REGION_NO, BLDG_NO and UNIT_NO joined by single spaces, such as
	 * R1 12 3. The building and com joins are outer, but C.REGION_ID = D.REGION_ID has no (+). A
	 * unit without a com and region therefore returns no row, and the result is an empty string,
	 * as it is on failure.
	 */
	public String getUintNameById(String pUnitId) {
		String unitName = "";
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = "SELECT A.UNIT_NO, "
							+ " B.BLDG_NO, "
							+ " B.BLDG_NAME, "
							+ " D.REGION_NO AS COM_NO, "
							+ " D.REGION_NAME AS COM_NAME "
							+ " FROM SPC_BLDG_UNIT A, SPC_BLDG B, SPC_COM C, SPC_REGION D "
							+ " WHERE A.BLDG_ID = B.BLDG_ID(+) "
							+ " AND B.COM_ID = C.COM_ID(+) "
							+ " AND NVL(A.DELETE_STATE, '0') = '0' "
							+ " AND C.REGION_ID = D.REGION_ID "
							+ " AND A.UNIT_ID = ?";		
			
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, pUnitId);
			
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				String comNo = result.getString("COM_NO");
				String bldgNo = result.getString("BLDG_NO");
				String UnitNo = result.getString("UNIT_NO");	
				unitName = comNo+" "+bldgNo+" "+UnitNo;
				break;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}
		return unitName;
	}		
	
	/**
	 * Walks the CATV_DESIGN tree down from keyId through PARANT_KEY_ID with CONNECT BY and
	 * returns, as Integers in key order, the KEY_IDs of type-6611 rows. In Oracle the WHERE clause
	 * filters after the hierarchy is built, so nodes of other types are still traversed and their
	 * 6611 descendants are included. The start row appears only if it is type 6611 itself. The
	 * query filters neither by version nor by DELETE_STATE, and it returns null on failure.
	 */
	public ArrayList getUserNodeForFirstDistr(int keyId) {
		ArrayList userNodeList = new ArrayList();
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		
		try {
			connection = this.getConnection();	
			String strSQL = " SELECT A.KEY_ID  FROM CATV_DESIGN A  WHERE A.RES_TYPE_ID = 6611  CONNECT BY PRIOR A.KEY_ID = A.PARANT_KEY_ID  START WITH A.KEY_ID = ? "
					        + " ORDER BY A.KEY_ID ";				
		
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setInt(1, keyId);
		    
			result = prepStmt.executeQuery();
			
			while (result.next()) {
				int subKeyId = result.getInt("KEY_ID");
				Integer kId = new Integer(subKeyId);
				userNodeList.add(kId);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}		
		
		return 	userNodeList;
	}	
	
	/**
	 * Derives the unit's input levels at 85M, 550M and 860M from its parent point, stores them on
	 * unitVo and writes them to SPC_BLDG_UNIT.IN_LEVEL. It returns the updated row count, or -1 on
	 * failure. The 1G level is neither computed nor stored.
	 */
	public int CalcUnitInLevelAndSave(BuildUnitVO unitVo, DesignPointVO parentVo) {
		int cnt = -1;	
		Connection connection = null;	
		PreparedStatement prepStmt = null;
		ResultSet result = null;
		// Each level is floor height times the parent's floor position times the cable loss
		// divided by 100, plus the parent's device loss and output level. With height 3, position
		// 4 and cable loss 5 that term is 3*4*5/100 = 0.6, and with device loss 2 and output 70
		// the level is 72.6.
		float lvl85M = unitVo.getFloorHeight()*parentVo.getFloorPos()*parentVo.getCableSpecModel().getLoss85M()/100+parentVo.getSpecModel().getLoss85M()+parentVo.getOutLevel85M();
		float lvl550M = unitVo.getFloorHeight()*parentVo.getFloorPos()*parentVo.getCableSpecModel().getLoss550M()/100+parentVo.getSpecModel().getLoss550M()+parentVo.getOutLevel550M();
		float lvl860M = unitVo.getFloorHeight()*parentVo.getFloorPos()*parentVo.getCableSpecModel().getLoss860M()/100+parentVo.getSpecModel().getLoss860M()+parentVo.getOutLevel860M();
		
		// Each value is rounded to two decimals by Math.round(x*100)/100f and printed by
		// String.valueOf, so 72.604 becomes 72.6 and trailing zeros are not kept. The three values
		// are joined with '/' in 85M/550M/860M order, the layout MoveResToDesign parses.
		String inLevelStr = String.valueOf(Math.round(lvl85M*100)/100f)+"/"+String.valueOf(Math.round(lvl550M*100)/100f)+"/"+String.valueOf(Math.round(lvl860M*100)/100f);
		
		unitVo.setInLevel(inLevelStr);
		
		try {
			connection = this.getConnection();	
			String strSQL = " UPDATE  SPC_BLDG_UNIT T "
			                + " SET T.IN_LEVEL = ? "
							+ " WHERE T.UNIT_ID = ? "
					        + " AND NVL(T.DELETE_STATE,'0') = '0' ";				
		
			prepStmt = connection.prepareStatement(strSQL);
			prepStmt.setString(1, inLevelStr);
			prepStmt.setString(2, unitVo.getUnitId());
		    
			// A unit id matching no live row updates nothing and returns 0, while unitVo still
			// holds the new level.
			cnt = prepStmt.executeUpdate();
			
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally {
 			this.cleanUp(connection, null, prepStmt, result);		
		}		
		
		return 	cnt;		
	}
	
	/**
	 * Walks the design tree breadth-first from parentPointVo, creating each point's resource when
	 * it has no object id yet and updating it otherwise. waitList grows while it is iterated. Each
	 * visited point appends every element of pointList whose parent key equals its own key, so a
	 * parent is handled before its children and each child links its cable section to a parent
	 * already created or updated.
	 */
	public int CreateUpdateRes(String verId, DesignPointVO parentPointVo, ArrayList pointList, BuildUnitVO unitVo) {
		int cnt = 0;
		
		ArrayList waitList = new ArrayList();
		
		waitList.add(parentPointVo);
		
		DesignPointVO thisPointVo = null;

		for(int i=0; i<waitList.size(); i++) {
			thisPointVo = (DesignPointVO)waitList.get(i);
			
			// A null or empty object id means the resource has not been created yet, and CreateRes
			// assigns one.
			if(thisPointVo.getObjectId() == null || thisPointVo.getObjectId().equalsIgnoreCase("")) {
				//新增资源
				CreateRes(pointList,verId,thisPointVo, unitVo);
			} else {
				//修改资源
				UpdateRes(pointList,verId,thisPointVo, unitVo);
			}
			
			for(int j=0; j<pointList.size(); j++) {
				DesignPointVO curPointVo = (DesignPointVO)pointList.get(j);
				if(curPointVo.getParentKeyId() == thisPointVo.getKeyId()) {
					waitList.add(curPointVo);
				}
			}
		
		}
		
		return cnt;
	}
	
	/**
	 * Updates one point's resource row in the table chosen by its type code, moving it to the unit
	 * and version. It then either inserts a new cable section from the parent or updates the
	 * existing one. Types other than 6605, 6611, 6602 and 6600 skip the resource update but still
	 * reach the cable step. Any failure is rethrown as DAOSysException, and the return value is
	 * the point's object id.
	 */
	public String UpdateRes(ArrayList pointList, String verId, DesignPointVO thisPointVo,  BuildUnitVO unitVo) {
		Connection connection = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
        try {
			SequenceDAO sequenceDAO = SequenceDAOFactory.getDAO();
			connection = this.getConnection();
			if(thisPointVo.getResTypeId() == 6605) {
					//更新负载
				String strSQL = " UPDATE CATV_TERMINAL_LOAD T "
		                 + " SET T.PARAM_ID = ?, " 
		                 + " T.FLOOR_POS = ?, " 
		                 + " T.COLUMN_NO = ?, " 
		                 + " T.ON_BRANCH_NO = ?, " 
                         + " T.PARENT_TYPE_ID = ?, " 
                         + " T.PARENT_ID = ?, " 
                         + " T.VERSION = ? " 
		                 + " WHERE T.LOAD_ID = ? "
		                 + " AND NVL(T.DELETE_STATE, '0') = '0' ";
		
				stmt = connection.prepareStatement(strSQL);				
				stmt.setInt(1, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
				stmt.setInt(2, thisPointVo.getFloorPos());
				stmt.setInt(3, thisPointVo.getColumnNo());
				stmt.setInt(4, thisPointVo.getOnBranchNo());
				stmt.setInt(5, 204);
				stmt.setString(6, unitVo.getUnitId());
				stmt.setString(7, verId);
				stmt.setString(8, thisPointVo.getObjectId());
				stmt.executeUpdate();
				
				if(stmt!=null) {
					stmt.close();
				}
				
				
			} else if(thisPointVo.getResTypeId() == 6611) {
					//更新用户节点
					String strSQL = " UPDATE CATV_USER_NODE T "
							+ " SET T.PARAM_ID = ?, " 
							+ " T.FLOOR_POS = ?, " 
							+ " T.COLUMN_NO = ?, " 
							+ " T.ON_BRANCH_NO = ?, " 
							+ " T.PARENT_TYPE_ID = ?, " 
							+ " T.PARENT_ID = ?, " 
							+ " T.VERSION = ?, " 
							+ " T.OUTPUT_LEVEL = ?, "
							+ " T.FLOOR = ? "
							+ " WHERE T.USER_NODE_ID = ? "
							+ " AND NVL(T.DELETE_STATE, '0') = '0' ";
			
					stmt = connection.prepareStatement(strSQL);				
					stmt.setInt(1, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
					stmt.setInt(2, thisPointVo.getFloorPos());
					stmt.setInt(3, thisPointVo.getColumnNo());
					stmt.setInt(4, thisPointVo.getOnBranchNo());
					stmt.setInt(5, 204);
					stmt.setString(6, unitVo.getUnitId());
					stmt.setString(7, verId);
					// OUTPUT_LEVEL gets the same 'a/b/c' text that CalcUnitInLevelAndSave builds:
					// 85M, 550M and 860M rounded to two decimals, with the 1G level left out.
					String outStr = String.valueOf(Math.round(thisPointVo.getOutLevel85M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel550M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel860M()*100)/100f);
					stmt.setString(8, outStr);
					// FLOOR receives the floor position, the same value as FLOOR_POS.
					stmt.setInt(9, thisPointVo.getFloorPos());
					stmt.setString(10, thisPointVo.getObjectId());

					stmt.executeUpdate();
					
			
				
					if(stmt!=null) {
						stmt.close();
					}
			
				} else if(thisPointVo.getResTypeId() == 6602) {
					//更新分配器
					String strSQL = " UPDATE CATV_DISTRIBUTOR T "
							+ " SET T.PARAM_ID = ?, " 
							+ " T.FLOOR_POS = ?, " 
							+ " T.COLUMN_NO = ?, " 
							+ " T.ON_BRANCH_NO = ?, " 
							+ " T.PARENT_TYPE_ID = ?, " 
							+ " T.PARENT_ID = ?, " 
							+ " T.VERSION = ?, " 
							+ " T.OUTPUT_LEVEL = ? "
							+ " WHERE T.DISTRIBUTOR_ID = ? "
							+ " AND NVL(T.DELETE_STATE, '0') = '0' ";
				
					stmt = connection.prepareStatement(strSQL);				
					stmt.setInt(1, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
					stmt.setInt(2, thisPointVo.getFloorPos());
					stmt.setInt(3, thisPointVo.getColumnNo());
					stmt.setInt(4, thisPointVo.getOnBranchNo());
					stmt.setInt(5, 204);
					stmt.setString(6, unitVo.getUnitId());
					stmt.setString(7, verId);
					String outStr = String.valueOf(Math.round(thisPointVo.getOutLevel85M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel550M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel860M()*100)/100f);
					stmt.setString(8, outStr);
					stmt.setString(9, thisPointVo.getObjectId());
				
				
					stmt.executeUpdate();
				
				
					if(stmt!=null) {
						stmt.close();
					}
								
				
				} else if(thisPointVo.getResTypeId() == 6600) {
					//更新放大器
					String strSQL = " UPDATE CATV_AMPLIFIER T "
								 + " SET T.PARAM_ID = ?, " 
								 + " T.FLOOR_POS = ?, " 
								 + " T.COLUMN_NO = ?, " 
								 + " T.ON_BRANCH_NO = ?, " 
								 + " T.PARENT_TYPE_ID = ?, " 
								 + " T.PARENT_ID = ?, " 
								 + " T.VERSION = ?, " 
								 + " T.OUTPUT_LEVEL = ? "
								 + " WHERE T.AMPLIFIER_ID = ? "
								 + " AND NVL(T.DELETE_STATE, '0') = '0' ";			
						
					stmt = connection.prepareStatement(strSQL);				
					
					stmt.setInt(1, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
					stmt.setInt(2, thisPointVo.getFloorPos());
					stmt.setInt(3, thisPointVo.getColumnNo());
					stmt.setInt(4, thisPointVo.getOnBranchNo());
					stmt.setInt(5, 204);
					stmt.setString(6, unitVo.getUnitId());
					stmt.setString(7, verId);
					String outStr = String.valueOf(Math.round(thisPointVo.getOutLevel85M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel550M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel860M()*100)/100f);
					stmt.setString(8, outStr);
					stmt.setString(9, thisPointVo.getObjectId());

					stmt.executeUpdate();
					
					if(stmt!=null) {
						stmt.close();
					}
						
					
				
			}	
							
			// Finds the parent point in pointList by key, and the first match wins.
			DesignPointVO designVo = null;
			DesignPointVO pointVo = null;
			for(int i=0; i< pointList.size(); i++) {
				designVo = (DesignPointVO)pointList.get(i);
				if(designVo.getKeyId() == thisPointVo.getParentKeyId()) {
					pointVo = designVo;					
					break;
				}
			}
			
			if(pointVo == null || thisPointVo.getParentKeyId() == -1) {
				//没有上级设施，不需要新加或者更新连缆
				return thisPointVo.getObjectId();
			}
			
			// A flag of '1' means the link to the parent changed. DeleteOldRes soft-deletes the
			// old section for such rows, and here a new section is inserted between the parent's
			// out terminal and this point's in terminal.
			if(thisPointVo.getIsDeleteOldSect().equalsIgnoreCase("1")) {
				//下级设施的连接方式发生变化
				long outPortTermType = 66120002L;
				
				// The parent's 66120002 terminal is taken or created first, then this point's
				// 66120001 terminal. Each call marks the terminal it returns with state 170003.
				String outPort = getTerminateAndUpdateOpr(pointVo, outPortTermType, verId);
				
				outPortTermType = 66120001L;
				String inPort = getTerminateAndUpdateOpr(thisPointVo, outPortTermType, verId);

			
				//新增连接线段
				String cableSectId = sequenceDAO.getObjectIdBySeqService(801);
				
				
				// The section id comes from the sequence service keyed by 801, the same code the
				// insert writes to RES_TYPE_ID.
				stmt = connection.prepareStatement("INSERT INTO CBL_CABLE_SECT(PARENT_TYPE_ID,PARENT_ID,CBL_SECT_ID,CBL_SECT_NO, "
						+ " BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID, "
						+ " BEGIN_TERM_ID,END_TERM_ID, "
						+ " PARAM_ID,LENGTH,RES_TYPE_ID,DELETE_STATE,VERSION) "
						+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,801,'0',?) ");
				stmt.setInt(1, 226);
				stmt.setString(2, unitVo.getUnitId());
				stmt.setString(3, cableSectId);
				// Missing object numbers are fetched through getResNo before the section number
				// 'parentNo－childNo' is built; getResNo may give 'UnknowNo' or null.
				if(pointVo.getObjectNo() == null || pointVo.getObjectNo().equalsIgnoreCase("")) {
					pointVo.setObjectNo(getResNo(pointVo.getResTypeId(), pointVo.getObjectId()));
				}
				if(thisPointVo.getObjectNo() == null || thisPointVo.getObjectNo().equalsIgnoreCase("")) {
					thisPointVo.setObjectNo(getResNo(thisPointVo.getResTypeId(), thisPointVo.getObjectId()));
				}				
				String areaName = pointVo.getObjectNo()+"－"+thisPointVo.getObjectNo();
				stmt.setString(4, areaName);
				stmt.setInt(5, pointVo.getResTypeId());
				stmt.setString(6, pointVo.getObjectId());
				stmt.setInt(7, thisPointVo.getResTypeId());
				stmt.setString(8, thisPointVo.getObjectId());
				stmt.setString(9, outPort);
				stmt.setString(10, inPort);
				// The section takes this point's cable spec and length because it is the section
				// that ends at this point.
				stmt.setInt(11, Integer.parseInt(thisPointVo.getCableSpecModel().getParamId())); 
				stmt.setFloat(12, thisPointVo.getLength());
				stmt.setString(13, verId);
				
				stmt.execute();		
			} else {
				//修改连接线段
				
				stmt = connection.prepareStatement( " UPDATE CBL_CABLE_SECT T "
						                         + " SET T.PARAM_ID = ?, "
						                         + " T.PARENT_TYPE_ID = ?, "
						                         + " T.PARENT_ID = ?, "
						                         + " T.VERSION = ?, "
						                         + " T.LENGTH = ? "
						                         +" WHERE T.CBL_SECT_ID = ? "
						                         + " AND NVL(T.DELETE_STATE, '0') = '0' " );
				// Otherwise the existing section, found by the point's CABLE_SECT_ID, gets the new
				// cable spec, length, unit and version. Its end points and terminals stay as they
				// were.
				stmt.setInt(1, Integer.parseInt(thisPointVo.getCableSpecModel().getParamId()));
				stmt.setInt(2, 226);
				stmt.setString(3, unitVo.getUnitId());
				stmt.setString(4, verId);
				stmt.setFloat(5, thisPointVo.getLength());
				stmt.setString(6, thisPointVo.getCableSectId());
				
				stmt.executeUpdate();				
				
				
				
			}
	
			
		} catch(Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		}finally {
 			this.cleanUp(connection, null, stmt, result);		
		}
		return thisPointVo.getObjectId();
	}								
	
	
	/**
	 * Reads a resource's display number using metadata in PUB_OBJECT_PROPERTY. The key-field row
	 * (IS_KEYFIELD '1') gives the table and key column, and the display row (IS_DISPLAY '2') gives
	 * the number column. A third query then selects that column for the live row with the given
	 * id. It returns 'UnknowNo' when metadata is missing or no row matches, and null when a query
	 * fails. Only the first metadata row of each kind is used.
	 */
	private String getResNo(int resTypeId, String obId) {
		Connection connection = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
		String strKeyName = "";
		String tableName = "";
		String objectNOName = "";
		String objectNo = "UnknowNo";
		try {
			connection = this.getConnection();
			String strSQL = " SELECT T.FIELD_UPDATE_TABLE,T.FIELD_UPDATE_NAME FROM PUB_OBJECT_PROPERTY T WHERE T.IS_KEYFIELD = '1' AND T.RES_TYPE_ID = ? ";
			
			stmt = connection.prepareStatement(strSQL);
			stmt.setInt(1, resTypeId);
			result = stmt.executeQuery();
			if(result.next()) {
				strKeyName = result.getString("FIELD_UPDATE_NAME");
				tableName = result.getString("FIELD_UPDATE_TABLE");
			}
			
			strSQL = " SELECT T.FIELD_UPDATE_TABLE,T.FIELD_UPDATE_NAME FROM PUB_OBJECT_PROPERTY T WHERE T.IS_DISPLAY = '2' AND T.RES_TYPE_ID = ? ";
			
			stmt = connection.prepareStatement(strSQL);
			stmt.setInt(1, resTypeId);
			result = stmt.executeQuery();
			if(result.next()) {
				objectNOName = result.getString("FIELD_UPDATE_NAME");
			}
			
			if( (strKeyName == null) || (tableName == null) || (objectNOName == null) 
				 || (strKeyName.equalsIgnoreCase("")) || (tableName.equalsIgnoreCase("")) || (objectNOName.equalsIgnoreCase("")) ) {
				return objectNo;
			}
			
			// Table and column names cannot be bind parameters, so they are concatenated into the
			// SQL and only the id is bound.
			strSQL = " SELECT "+objectNOName+"  FROM "+tableName+" WHERE "+strKeyName+" = ? AND NVL(DELETE_STATE,'0') = '0' ";
			
			stmt = connection.prepareStatement(strSQL);
			stmt.setString(1, obId);
			result = stmt.executeQuery();
			
			while(result.next()) {
				objectNo = result.getString(objectNOName);
				break;
			}
			
		} catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            this.cleanUp(connection, null, stmt, result);
        }
		return objectNo;
	}
	
	/**
	 * Creates the resource for a point that has no object id yet. It assigns an id from the
	 * sequence service keyed by the type code, composes the number, and inserts the row into the
	 * type's table under the unit's building. It then links the resource to its parent with
	 * terminals and a cable section. The id is set on thisPointVo before the insert, so later
	 * lookups of this object see it. Failures are rethrown as DAOSysException.
	 */
	public String CreateRes(ArrayList pointList, String verId, DesignPointVO thisPointVo,  BuildUnitVO unitVo) {
		Connection connection = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
		
		String finalUserNodeNo = "";
		String finalDistributorNo = "";
		String finalTermatNo = "";
		try {
				
			SequenceDAO sequenceDAO = SequenceDAOFactory.getDAO();
			
			connection = this.getConnection();
			String strSQL = " INSERT INTO CATV_TERMINAL_LOAD "
							+ " (LOAD_ID, LOAD_NO, OPR_STATE_ID, MNT_STATE_ID, PARENT_ID, PARAM_ID,"
							+ "DELETE_STATE,VERSION,FLOOR_POS,ON_BRANCH_NO,COLUMN_NO,PARENT_TYPE_ID) "
							+ " VALUES "
							+ " (?, ?, ?, ?, ?, ?,'0',?,?,?,?,?)";
			
			String strSQL2 = " INSERT INTO CATV_USER_TERMINAL "
							+ " (USER_TERM_ID, USER_TERM_NO, OPR_STATE_ID, MNT_STATE_ID, "
							+ " DELETE_STATE, EQP_TYPE, EQP_ID, TERM_TYPE,VERSION) "
							+ " VALUES (?, ?, ?, ?, '0', ?, ?, ?,?)";
			
			String strSQL3 = "INSERT INTO CATV_USER_NODE(USER_NODE_ID,USER_NODE_NO,OPR_STATE_ID, "
							+ " MNT_STATE_ID,PARENT_ID,PARAM_ID,OUTPUT_LEVEL,FLOOR,DELETE_STATE,VERSION,FLOOR_POS,ON_BRANCH_NO,COLUMN_NO,PARENT_TYPE_ID) "
							+ " VALUES (?,?,?,?,?,?,?,?,'0',?,?,?,?,?)";
			
			String strSQL4 = "INSERT INTO CATV_DISTRIBUTOR(DISTRIBUTOR_ID,DISTRIBUTOR_NO,OPR_STATE_ID, "
							+ " MNT_STATE_ID,PARENT_ID,PARAM_ID,OUTPUT_LEVEL,DELETE_STATE,VERSION,FLOOR_POS,ON_BRANCH_NO,COLUMN_NO,PARENT_TYPE_ID) "
							+ " VALUES (?,?,?,?,?,?,?,'0',?,?,?,?,?)";

			String strSQL5 = "INSERT INTO CBL_CABLE_SECT(PARENT_TYPE_ID,PARENT_ID,CBL_SECT_ID,CBL_SECT_NO, "
					+ " BEGIN_TYPE_ID,BEGIN_ID,END_TYPE_ID,END_ID, "
					+ " BEGIN_TERM_ID,END_TERM_ID, "
					+ " PARAM_ID,LENGTH,RES_TYPE_ID,DELETE_STATE,VERSION) "
					+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,801,'0',?) ";	
			
			String strSQL6 = " INSERT INTO CATV_AMPLIFIER(AMPLIFIER_ID,PARENT_TYPE_ID,PARENT_ID,AMPLIFIER_NO, "
							+ " OPR_STATE_ID,MNT_STATE_ID,PARAM_ID,OUTPUT_LEVEL,DELETE_STATE,VERSION,FLOOR_POS,ON_BRANCH_NO,COLUMN_NO) "
							+ " VALUES (?,?,?,?,?,?,?,?,'0',?,?,?,?) ";
			DesignPointVO pointVo = null;
			DesignPointVO subPointVo = null;
			// The parent is found by key before this point's insert, and the first match wins.
			for(int i=0; i< pointList.size(); i++) {
				subPointVo = (DesignPointVO)pointList.get(i);
				if(subPointVo.getKeyId() == thisPointVo.getParentKeyId()) {
					pointVo = subPointVo;					
					break;
				}
			}		
			
			// Types other than 6605, 6611, 6602 and 6600 get an id here but no resource row, and
			// they still fall through to the cable step.
			String curObId = sequenceDAO.getObjectIdBySeqService(thisPointVo.getResTypeId());		
            thisPointVo.setObjectId(curObId);
            
			//插入 负载或用户节点或分配器
			if(thisPointVo.getResTypeId() == 6605) {
				//插入负载
				int loadSeq = getResSequece(thisPointVo.getResTypeId(), verId, unitVo.getBuildingId()); 
				
				// The number reads building no, '.', unit no, '－', a type label, '.', sequence;
				// with four live rows of the type under the building and version, getResSequece
				// returns 5, giving 12.3－label.5.
				thisPointVo.setObjectNo(unitVo.getBuildingNo()+"."+unitVo.getUnitNo()+"－"+"终端负载"+"."+
			                             String.valueOf(loadSeq));	
				
			
				
				stmt = connection.prepareStatement(strSQL);
				stmt.setString(1, thisPointVo.getObjectId());
				stmt.setString(2, thisPointVo.getObjectNo());
				// Load rows start with OPR_STATE_ID 170001, while the other three types insert
				// 170003.
				stmt.setInt(3, 170001);
				stmt.setInt(4, 160004);
				stmt.setString(5, unitVo.getBuildingId());
				// Load rows store the point's spec id.
				stmt.setInt(6, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
				stmt.setString(7, verId);
				stmt.setInt(8, thisPointVo.getFloorPos());
				stmt.setInt(9, thisPointVo.getOnBranchNo());
				stmt.setInt(10, thisPointVo.getColumnNo());
				stmt.setInt(11, 204);				
				stmt.execute();	
				
				if(stmt!=null) {
					stmt.close();
				}
				
				
			} else if(thisPointVo.getResTypeId() == 6611) {
				//插入用户节点
				int userNodeSeq = getResSequece(thisPointVo.getResTypeId(), verId,unitVo.getBuildingId()); 
				
				thisPointVo.setObjectNo(unitVo.getBuildingNo()+"."+unitVo.getUnitNo()+"－"+"分支器"+"."+
			                             String.valueOf(userNodeSeq));
				
				
			
				
				stmt = connection.prepareStatement(strSQL3);
				stmt.setString(1, thisPointVo.getObjectId());
				stmt.setString(2, thisPointVo.getObjectNo());
				stmt.setInt(3, 170003);
				stmt.setInt(4, 160004);
				stmt.setString(5, unitVo.getBuildingId());
                stmt.setInt(6, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
                String outStr = String.valueOf(Math.round(thisPointVo.getOutLevel85M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel550M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel860M()*100)/100f);
                stmt.setString(7, outStr);
				// FLOOR and FLOOR_POS both receive the floor position.
				stmt.setInt(8, thisPointVo.getFloorPos());
				stmt.setString(9, verId);
				stmt.setInt(10, thisPointVo.getFloorPos());
				stmt.setInt(11, thisPointVo.getOnBranchNo());
				stmt.setInt(12, thisPointVo.getColumnNo());
				stmt.setInt(13, 204);
				stmt.execute();	
				
				if(stmt!=null) {
					stmt.close();
				}				                        
				

			} else if(thisPointVo.getResTypeId() == 6602) {
				//插入分配器
				int resSeq = getResSequece(thisPointVo.getResTypeId(), verId,unitVo.getBuildingId()); 
				
				thisPointVo.setObjectNo(unitVo.getBuildingNo()+"."+unitVo.getUnitNo()+"－"+"分配器"+"."+
			                             String.valueOf(resSeq));
				
				stmt = connection.prepareStatement(strSQL4);
				stmt.setString(1, thisPointVo.getObjectId());
				stmt.setString(2, thisPointVo.getObjectNo());
				stmt.setInt(3, 170003);
				stmt.setInt(4, 160004);
				stmt.setString(5, unitVo.getBuildingId());
				
               
                stmt.setInt(6, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
                String outStr = String.valueOf(Math.round(thisPointVo.getOutLevel85M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel550M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel860M()*100)/100f);
				stmt.setString(7, outStr);
				stmt.setString(8, verId);
				stmt.setInt(9, thisPointVo.getFloorPos());
				stmt.setInt(10, thisPointVo.getOnBranchNo());
				stmt.setInt(11, thisPointVo.getColumnNo());
				stmt.setInt(12, 204);                

				stmt.execute();	
				
				if(stmt!=null) {
					stmt.close();
				}
					
				
			} else if(thisPointVo.getResTypeId() == 6600) {
				//插入放大器
				int amplifierSeq = getResSequece(thisPointVo.getResTypeId(), verId,unitVo.getBuildingId()); 
				
				thisPointVo.setObjectNo(unitVo.getBuildingNo()+"."+unitVo.getUnitNo()+"－"+"放大器"+"."+
			                             String.valueOf(amplifierSeq));
				
				stmt = connection.prepareStatement(strSQL6);
				stmt.setString(1, thisPointVo.getObjectId());
				// The amplifier insert has its own column order, with the parent type second and
				// the number fourth.
				stmt.setInt(2, 204);
				stmt.setString(3, unitVo.getBuildingId());
				stmt.setString(4, thisPointVo.getObjectNo());
				stmt.setInt(5, 170003);
				stmt.setInt(6, 160004);			
			    stmt.setInt(7, Integer.parseInt(thisPointVo.getSpecModel().getParamId()));
				
                String outStr = String.valueOf(Math.round(thisPointVo.getOutLevel85M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel550M()*100)/100f)+"/"+String.valueOf(Math.round(thisPointVo.getOutLevel860M()*100)/100f);
				stmt.setString(8, outStr);
				stmt.setString(9, verId);
				
				stmt.setInt(10, thisPointVo.getFloorPos());
				stmt.setInt(11, thisPointVo.getOnBranchNo());
				stmt.setInt(12, thisPointVo.getColumnNo());               

				stmt.execute();	
				
				if(stmt!=null) {
					stmt.close();
				}								
				
			}
			
			if(thisPointVo.getParentKeyId() == -1 || pointVo == null) {
				//没有上级设施，不需要新加连缆
				return thisPointVo.getObjectId();
			}
			// The parent's number may still need a lookup; this point's number was composed above
			// for the four handled types.
			if(pointVo.getObjectNo() == null || pointVo.getObjectNo().equalsIgnoreCase("")) {
				pointVo.setObjectNo(getResNo(pointVo.getResTypeId(), pointVo.getObjectId()));
			}
			
			// As in UpdateRes, the parent's 66120002 terminal becomes the section's begin
			// terminal, and this point's 66120001 terminal its end terminal.
			long outPortTermType = 66120002L;
			
			String outPort = getTerminateAndUpdateOpr(pointVo, outPortTermType, verId);
			
			outPortTermType = 66120001L;
			String inPort = getTerminateAndUpdateOpr(thisPointVo, outPortTermType, verId);

		
			//新增连接线段
			String cableSectId = sequenceDAO.getObjectIdBySeqService(801);
			
			
			// The new section starts at the parent, ends at this point, and has parent type 226
			// with the unit id as parent.
			stmt = connection.prepareStatement(strSQL5);
			stmt.setInt(1, 226);
			stmt.setString(2, unitVo.getUnitId());
			stmt.setString(3, cableSectId);
			// The parent's object number is looked up above when it is not already set.
			String areaName = pointVo.getObjectNo()+"－"+thisPointVo.getObjectNo();
			stmt.setString(4, areaName);
			stmt.setInt(5, pointVo.getResTypeId());
			stmt.setString(6, pointVo.getObjectId());
			stmt.setInt(7, thisPointVo.getResTypeId());
			stmt.setString(8, thisPointVo.getObjectId());
			stmt.setString(9, outPort);
			stmt.setString(10, inPort);
			stmt.setInt(11, Integer.parseInt(thisPointVo.getCableSpecModel().getParamId())); 
			stmt.setFloat(12, thisPointVo.getLength());
			stmt.setString(13, verId);
			
			stmt.execute();				
			
	
			
		} catch(Exception e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		}finally {
 			this.cleanUp(connection, null, stmt, result);		
		}
		return thisPointVo.getObjectId();
	}	
	
	/**
	 * Returns a terminal id of the given type for the point's equipment and marks it with state
	 * 170003. It first takes the lowest-id live terminal still in state 170001. When none exists,
	 * it gets a new id from the sequence service keyed by 6612 and inserts a terminal already in
	 * state 170003. Returns null when anything fails.
	 */
	private String getTerminateAndUpdateOpr(DesignPointVO pointVo, long termType,String verId) {
		String termId = "";
		Connection connection = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
		try {
			connection = this.getConnection();		                             
			stmt = connection.prepareStatement(" SELECT T.USER_TERM_ID "
					                        +" FROM CATV_USER_TERMINAL T "
					                        +" WHERE T.EQP_TYPE = ? "
                                            +" AND T.EQP_ID = ? " 
                                            +" AND T.TERM_TYPE = ? "
                                            +" AND T.OPR_STATE_ID = 170001 "
                                            +" AND NVL(T.DELETE_STATE, '0') = '0' "
                                            +" ORDER BY T.USER_TERM_ID ASC ");
			stmt.setInt(1, pointVo.getResTypeId());
			stmt.setString(2, pointVo.getObjectId());	
			stmt.setLong(3, termType);	
			
			result = stmt.executeQuery();
			
			// Only the first row is used, because the break after the update leaves the rest
			// untouched.
			while(result.next()) {
				
				termId = result.getString("USER_TERM_ID");
				
				stmt = connection.prepareStatement(" UPDATE  CATV_USER_TERMINAL T "
												+" SET  T.OPR_STATE_ID = 170003 "
												+" WHERE T.USER_TERM_ID = ? ");
				stmt.setString(1, termId);	
				
				stmt.execute();
				
				break;
			}
			
			// An empty termId means no terminal in state 170001 was found above.
			if(termId == null || termId.equalsIgnoreCase("")) {
				SequenceDAO sequenceDAO = SequenceDAOFactory.getDAO();				

				termId = sequenceDAO.getObjectIdBySeqService(6612);
				
				// outSeq is the count of every live terminal of this kind on the equipment, free
				// or in use, plus one; with two existing terminals the new one gets 3.
				stmt = connection.prepareStatement(" SELECT COUNT(T.USER_TERM_ID) + 1 AS OUT_SEQ "
						                             + " FROM CATV_USER_TERMINAL T "
						                             + " WHERE T.EQP_TYPE = ? "
						                             + " AND T.EQP_ID = ? "
						                             + " AND T.TERM_TYPE = ? "
						                             + " AND NVL(T.DELETE_STATE, '0') = '0' ");
				stmt.setInt(1, pointVo.getResTypeId());
				stmt.setString(2, pointVo.getObjectId());
				stmt.setLong(3, termType);				
				
				int outSeq = 0;
				
				result = stmt.executeQuery();
				
				while(result.next()) {
					outSeq = result.getInt("OUT_SEQ");
					break;
				}
				
				stmt = connection.prepareStatement("INSERT INTO CATV_USER_TERMINAL "
				                                   + " (USER_TERM_ID, USER_TERM_NO, OPR_STATE_ID, MNT_STATE_ID, "
				                                   + " DELETE_STATE, EQP_TYPE, EQP_ID, TERM_TYPE,VERSION) "
				                                   + " VALUES (?, ?, ?, ?, '0', ?, ?, ?,?)");
				
				stmt.setString(1, termId);
				// The number suffix depends on the terminal type. 66120001 gets －IN. 66120002 gets
				// －OUT on type 6611 and －OUT－n on other types, for example X－OUT－3. 66120003 gets
				// its own label followed by n.
				if(termType == 66120001L) {
					stmt.setString(2, pointVo.getObjectNo()+"－IN");
				} else if( (termType == 66120002L) && (pointVo.getResTypeId() == 6611) ) {
					stmt.setString(2, pointVo.getObjectNo()+"－OUT");
				}  else if( (termType == 66120002L) && (pointVo.getResTypeId() != 6611) ) {
					stmt.setString(2, pointVo.getObjectNo()+"－OUT－"+String.valueOf(outSeq));
				} else if( termType == 66120003L ) {
					stmt.setString(2, pointVo.getObjectNo()+"－分路－"+String.valueOf(outSeq));
				}
				
				stmt.setInt(3, 170003);
				stmt.setInt(4, 160004);
				stmt.setInt(5, pointVo.getResTypeId());
				stmt.setString(6, pointVo.getObjectId());	
				stmt.setLong(7, termType);	
				stmt.setString(8, verId);                                      
				
				stmt.execute();
				
			}		
			
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}finally {
 			this.cleanUp(connection, null, stmt, result);		
		}
		return termId;	
	}
	
    /**
     * Returns one more than the number of live rows of the given type with this parent id and
     * version, used as the next sequence in a new object number. Type codes without a table return
     * 1, and a failed query returns 0. Callers pass the building id, which matches the PARENT_ID
     * that CreateRes inserts.
     */
    private int getResSequece(int ResTypeId, String verId,String parentId) {
    	
		Connection connection = null;
		PreparedStatement stmt = null;		
		ResultSet result = null;
		
		try {    		
	
			connection = this.getConnection();
			
			String strCountSeqSQL = "";
			
			if(ResTypeId == 6600) {
				//放大器
				strCountSeqSQL = " SELECT COUNT(*) + 1 AS SEQ FROM CATV_AMPLIFIER T WHERE NVL(T.DELETE_STATE,'0') = '0' AND T.PARENT_ID = ? AND T.VERSION = ?";
			} else if(ResTypeId == 6602) {
				//分配器
				strCountSeqSQL = " SELECT COUNT(*) + 1 AS SEQ FROM CATV_DISTRIBUTOR T WHERE NVL(T.DELETE_STATE,'0') = '0' AND T.PARENT_ID = ? AND T.VERSION = ?";
			} else if(ResTypeId == 6605) {
				//负载
				strCountSeqSQL = " SELECT COUNT(*) + 1 AS SEQ FROM CATV_TERMINAL_LOAD T WHERE NVL(T.DELETE_STATE,'0') = '0' AND T.PARENT_ID = ? AND T.VERSION = ?";
			} else if(ResTypeId == 6611) {
				//用户节点
				strCountSeqSQL = " SELECT COUNT(*) + 1 AS SEQ FROM CATV_USER_NODE T WHERE NVL(T.DELETE_STATE,'0') = '0' AND T.PARENT_ID = ? AND T.VERSION = ?";
			} else {
				return 1;
			}
			
			stmt = connection.prepareStatement(strCountSeqSQL);
			stmt.setString(1, parentId);	
			stmt.setString(2, verId);
			
			result = stmt.executeQuery();
			
			while(result.next()) {
				// A COUNT query without GROUP BY yields exactly one row, so this returns on the
				// first pass.
				return result.getInt("SEQ");
			}
			
			
			
		} catch (Exception e){
            e.printStackTrace();
            return 0;
        } finally {
            this.cleanUp(connection, null, stmt, result);
        }	
    	return 0;
    }
	
	/**
	 * Rebuilds a design tree for a unit from its live cable sections in version selVer and saves
	 * it to CATV_DESIGN under newVer. It finds the root by walking sections backward and collects
	 * every endpoint forward from it. Each endpoint's spec, position and output levels are read
	 * from its type table. The points are then ordered parent-first, with children sorted by
	 * ON_BRANCH_NO, and inserted with fresh keys. It throws DAOSysException when there are no
	 * sections, no root, an unknown endpoint type or a missing endpoint row, or when any query
	 * fails.
	 */
	public ArrayList MoveResToDesign(BuildUnitVO unitVo, String selVer, String newVer) {
		
		ArrayList desList = new ArrayList();
		
		Connection connection = null;
		PreparedStatement stmt = null;	
		PreparedStatement stmtAmplier = null;	
		PreparedStatement stmtDistrib = null;
		PreparedStatement stmtUserNode = null;
		PreparedStatement stmtLoad = null;	
		
		ResultSet result = null;
		try {
			connection = this.getConnection();			
			String cableSectStr = " SELECT T.CBL_SECT_ID, "
					+ " T.CBL_SECT_NO, "
					+ " T.BEGIN_TYPE_ID, "
					+ " T.BEGIN_ID, "
					+ " T.END_TYPE_ID, "
					+ " T.END_ID, "
					+ " T.PARAM_ID, "
					+ " T.LENGTH, "
					+ " D.MODEL_NO, "
					+ " D.SPEC, "
					+ " D.EQP_TYPE, "
					+ " D.LOSS_85M, "
					+ " D.LOSS_550M, "
					+ " D.LOSS_860M, "
					+ " D.LOSS_1G, "
					+ " D.BRANCH_LOSS, "
					+ " D.BRANCH_NUM  "
					+ " FROM CBL_CABLE_SECT T, CATV_SPEC_MODEL_PARAM D "
					+ " WHERE T.PARAM_ID = D.PARAM_ID(+) "
					+ " AND NVL(T.DELETE_STATE, '0') = '0' "
					+ " AND "
					+ " T.PARENT_ID = ? "
					+ " AND "
					+ " T.VERSION = ? ";
			
			ArrayList cblSectList = new ArrayList();
			
			stmt = connection.prepareStatement(cableSectStr);			
			stmt.setString(1, unitVo.getUnitId());
			stmt.setString(2, selVer);
			
			
			result = stmt.executeQuery();
			
			while(result.next()) {
				
				String csId = result.getString("CBL_SECT_ID");
				String csNo = result.getString("CBL_SECT_NO");
				int sbTypeId = result.getInt("BEGIN_TYPE_ID");
				String sbId = result.getString("BEGIN_ID");
				int seTypeId = result.getInt("END_TYPE_ID");
				String seId = result.getString("END_ID");
				float leg = result.getFloat("LENGTH");
				
				String paramId = result.getString("PARAM_ID");			
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				String eqpType = result.getString("EQP_TYPE");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				int branchNum = result.getInt("BRANCH_NUM");
				
				SpecModelVo cabSpec = new  SpecModelVo(paramId, modelNo, spec, eqpType,
						                                 loss85M, loss550M, loss860M, loss1G,
						                                 branchLoss, branchNum);
				
				CableSectVO cablSectVo = new CableSectVO(csId, csNo, sbTypeId, sbId, seTypeId,
						                                 seId, leg, cabSpec);				
				cblSectList.add(cablSectVo);			
			}
						
			if(cblSectList.size() == 0) {
				throw new DAOSysException("没有找到此单元下的电缆段.");
			}
			
			//查找起始设施
			CableSectVO sectVo = (CableSectVO)cblSectList.get(0);
			CableSectVO tmpVo = null;
			DesignPointVO startPointVo = null;
			// Starting from the first section, each pass steps to a section whose end is the
			// current section's begin; when none exists, that begin is the root. With sections
			// A→B, B→C and C→D, starting at B→C it steps to A→B. Nothing ends at A, so A becomes
			// the root with the cable spec of A→B.
			while(sectVo != null) {
				boolean isFind = false;
				for(int i=0; i<cblSectList.size(); i++) {
					tmpVo = (CableSectVO)cblSectList.get(i);
					if(tmpVo.getEndId().equalsIgnoreCase(sectVo.getBeginId())) {
						sectVo = tmpVo;
						isFind = true;
						break;
					}
				}
				if(!isFind) {
					//起始设施
					startPointVo = new DesignPointVO();
					startPointVo.setObjectId(sectVo.getBeginId());
					startPointVo.setResTypeId(sectVo.getBeginTypeId());
					// A parent key of -1 marks the root, and CreateRes and UpdateRes skip the
					// cable step for it.
					startPointVo.setParentKeyId(-1);
					startPointVo.setLength(0);
					startPointVo.setColumnNo(0);
					startPointVo.setParentResId(unitVo.getUnitId());
					startPointVo.setVersionId(selVer);
					startPointVo.setCableSpecModel(sectVo.getCableSectSpecModel());
					sectVo = null;
					break;
				}
				continue;
			}
			
			if(startPointVo == null) {
				throw new DAOSysException("没有找到起始设施.");
			}
			
			// The root has no incoming section, so its section id and number are set to -1.
			startPointVo.setCableSectId("-1");
			startPointVo.setCableSectNo("-1");
			
			ArrayList pointList = new ArrayList();
			
			pointList.add(startPointVo);
			
			DesignPointVO desPointVo = null;
			DesignPointVO srcPointVo = null;
			
			// pointList grows as it is iterated, so this visits every point reachable from the
			// root. It adds one entry per section leaving a visited point, with that section's
			// end, length, cable spec and id.
			for(int i=0;i<pointList.size();i++) {
				
				srcPointVo = (DesignPointVO)pointList.get(i);
				
				for(int j=0;j<cblSectList.size();j++) {
					
					sectVo = (CableSectVO)cblSectList.get(j);
					if(srcPointVo.getObjectId().equalsIgnoreCase(sectVo.getBeginId()) ) {
						desPointVo = new DesignPointVO();
						desPointVo.setObjectId(sectVo.getEndId());
						desPointVo.setResTypeId(sectVo.getEndTypeId());							
						desPointVo.setLength(sectVo.getLength());
						desPointVo.setParentResId(unitVo.getUnitId());
						desPointVo.setVersionId(selVer);
						desPointVo.setCableSpecModel(sectVo.getCableSectSpecModel());
						desPointVo.setCableSectId(sectVo.getCableSectId());
						desPointVo.setCableSectNo(sectVo.getCableSectNo());						
						pointList.add(desPointVo);
					}
				}
			}
			

			String amplierStr = " SELECT A.FLOOR_POS, "
								+ " A.ON_BRANCH_NO, "
								+ " A.OUTPUT_LEVEL, "
								+ " A.COLUMN_NO, "
								+ " A.PARAM_ID, "
								+ " B.MODEL_NO, "
								+ " B.SPEC, "
								+ " B.EQP_TYPE, "
								+ " B.LOSS_85M, "
								+ " B.LOSS_550M, "
								+ " B.LOSS_860M, "
								+ " B.LOSS_1G, "
								+ " B.BRANCH_LOSS, "
								+ " B.BRANCH_NUM "
								+ " FROM CATV_AMPLIFIER A, CATV_SPEC_MODEL_PARAM B "
								+ " WHERE A.PARAM_ID = B.PARAM_ID(+) AND "
								+ " NVL(A.DELETE_STATE, '0') = '0' "
								+ " AND A.AMPLIFIER_ID = ? ";		
			

			String distribStr = " SELECT A.FLOOR_POS, "
								+ " A.ON_BRANCH_NO, "
								+ " A.OUTPUT_LEVEL, "
								+ " A.COLUMN_NO, "
								+ " A.PARAM_ID, "
								+ " B.MODEL_NO, "
								+ " B.SPEC, "
								+ " B.EQP_TYPE, "
								+ " B.LOSS_85M, "
								+ " B.LOSS_550M, "
								+ " B.LOSS_860M, "
								+ " B.LOSS_1G, "
								+ " B.BRANCH_LOSS, "
								+ " B.BRANCH_NUM "
								+ " FROM CATV_DISTRIBUTOR A, CATV_SPEC_MODEL_PARAM B "
								+ " WHERE A.PARAM_ID = B.PARAM_ID(+) AND "
								+ " NVL(A.DELETE_STATE, '0') = '0' "
								+ " AND A.DISTRIBUTOR_ID = ? ";			
			

			String userNodeStr = "SELECT A.FLOOR_POS, "
								+ " A.ON_BRANCH_NO, "
								+ " A.OUTPUT_LEVEL, "
								+ " A.COLUMN_NO, "
								+ " A.PARAM_ID, "
								+ " B.MODEL_NO, "
								+ " B.SPEC, "
								+ " B.EQP_TYPE, "
								+ " B.LOSS_85M, "
								+ " B.LOSS_550M, "
								+ " B.LOSS_860M, "
								+ " B.LOSS_1G, "
								+ " B.BRANCH_LOSS, "
								+ " B.BRANCH_NUM "
								+ " FROM CATV_USER_NODE A, CATV_SPEC_MODEL_PARAM B "
								+ " WHERE A.PARAM_ID = B.PARAM_ID(+) AND "
								+ " NVL(A.DELETE_STATE, '0') = '0' "
								+ " AND A.USER_NODE_ID = ? ";		
			
			String loadStr = "SELECT A.FLOOR_POS, "
								+ " A.ON_BRANCH_NO, "
								+ " A.OUTPUT_LEVEL, "
								+ " A.COLUMN_NO, "
								+ " A.PARAM_ID, "
								+ " B.MODEL_NO, "
								+ " B.SPEC, "
								+ " B.EQP_TYPE, "
								+ " B.LOSS_85M, "
								+ " B.LOSS_550M, "
								+ " B.LOSS_860M, "
								+ " B.LOSS_1G, "
								+ " B.BRANCH_LOSS, "
								+ " B.BRANCH_NUM "
								+ " FROM CATV_TERMINAL_LOAD A, CATV_SPEC_MODEL_PARAM B "
								+ " WHERE A.PARAM_ID = B.PARAM_ID(+) AND "
								+ " NVL(A.DELETE_STATE, '0') = '0' "
								+ " AND A.LOAD_ID = ? ";	
			
			stmtAmplier = connection.prepareStatement(amplierStr);
			stmtDistrib = connection.prepareStatement(distribStr);			
			stmtUserNode = connection.prepareStatement(userNodeStr);
			stmtLoad = connection.prepareStatement(loadStr);
			
			// Each point gets its spec, floor position, branch number, column and output levels
			// from its type's table, queried through one of the four statements prepared above.
			for(int i=0; i<pointList.size(); i++) {
				srcPointVo = (DesignPointVO)pointList.get(i);
				if(srcPointVo.getResTypeId() == 6600) {
					stmtAmplier.setString(1, srcPointVo.getObjectId());
					result = stmtAmplier.executeQuery();
				} else if(srcPointVo.getResTypeId() == 6602) {
					stmtDistrib.setString(1, srcPointVo.getObjectId());
					result = stmtDistrib.executeQuery();
				} else if(srcPointVo.getResTypeId() == 6611) {
					stmtUserNode.setString(1, srcPointVo.getObjectId());
					result = stmtUserNode.executeQuery();
				} else if(srcPointVo.getResTypeId() == 6605) {
					stmtLoad.setString(1, srcPointVo.getObjectId());
					result = stmtLoad.executeQuery();
				}	else {
					throw new DAOSysException("端点资源类型错误.");
				}
				
				if(!result.next()) {
					throw new DAOSysException("查询不到端点资源信息.");
				}
			
				float lvl85M = 0;
				float lvl550M = 0;
				float lvl860M = 0;
				float lvl1G = 0;
				int floorPos = result.getInt("FLOOR_POS");
				int onBranchNo = result.getInt("ON_BRANCH_NO");
				String outLevelStr = result.getString("OUTPUT_LEVEL");
				// A NULL OUTPUT_LEVEL is treated as empty text, which parses to 0 below.
				if(outLevelStr == null) { outLevelStr = ""; }
				int columNo = result.getInt("COLUMN_NO");	
				String paramId = result.getString("PARAM_ID");			
				String modelNo = result.getString("MODEL_NO");
				String spec = result.getString("SPEC");
				String eqpType = result.getString("EQP_TYPE");
				float loss85M = result.getFloat("LOSS_85M");
				float loss550M = result.getFloat("LOSS_550M");
				float loss860M = result.getFloat("LOSS_860M");
				float loss1G = result.getFloat("LOSS_1G");
				float branchLoss = result.getFloat("BRANCH_LOSS");
				int branchNum = result.getInt("BRANCH_NUM");		
				srcPointVo.setSpecModel(new SpecModelVo(paramId, modelNo, spec, eqpType, loss85M, 
										                 loss550M, loss860M, loss1G, branchLoss, branchNum));
				srcPointVo.setFloorPos(floorPos);
				srcPointVo.setOnBranchNo(onBranchNo);
				srcPointVo.setColumnNo(columNo);
				srcPointVo.setBranchNum(branchNum);
				
				//输出电平按 85M/550M/860M/1G 的顺序以 "/" 分隔
				int cntLvl = 0;
				// Splits on '/' from the left. Each pass parses the text before the next slash,
				// using 0 when it is unparsable, and assigns it to the next level. For
				// '72.6/70.1/68.4' the loop sets 85M to 72.6 and 550M to 70.1, leaving '68.4' for
				// the step below.
				for (int k=outLevelStr.indexOf("/");k!=-1;k=outLevelStr.indexOf("/")) {
					
					String strLvl = outLevelStr.substring(0,k);
					float fLvl = 0;
					
					outLevelStr = outLevelStr.substring(k+1, outLevelStr.length());
					
					try {
						fLvl = Float.parseFloat(strLvl);
					} catch (Exception e) {
						fLvl = 0;
					}
					
					if(cntLvl == 0) {
						lvl85M = fLvl;
						cntLvl++;
					} else if(cntLvl == 1) {
						lvl550M = fLvl;
						cntLvl++;
					} else if(cntLvl == 2) {
						lvl860M = fLvl;
						cntLvl++;
					} else if(cntLvl == 3) {
						lvl1G = fLvl;
						cntLvl++;
					}
						
				}
				
				// The remainder after the last slash fills the next level, so 68.4 above goes to
				// 860M and 1G stays 0. Empty text fails to parse and gives 0. A fifth value would
				// be dropped, since a cntLvl of 4 matches no branch.
				float fLvl = 0;
				try {
					fLvl = Float.parseFloat(outLevelStr);
				} catch (Exception e) {
					fLvl = 0;
				}	
				
				if(cntLvl == 0) {
					lvl85M = fLvl;
					cntLvl++;
				} else if(cntLvl == 1) {
					lvl550M = fLvl;
					cntLvl++;
				} else if(cntLvl == 2) {
					lvl860M = fLvl;
					cntLvl++;
				} else if(cntLvl == 3) {
					lvl1G = fLvl;
					cntLvl++;
				}
				
				srcPointVo.setOutLevel85M(lvl85M);
				srcPointVo.setOutLevel550M(lvl550M);
				srcPointVo.setOutLevel860M(lvl860M);
				srcPointVo.setOutLevel1G(lvl1G);
			}
			
			// desList starts with the root and grows as it is iterated, so points come out
			// breadth-first, each parent before its children.
			desList.add(startPointVo);
			
			DesignPointVO subPointVO = null;
			DesignPointVO curPoint = null;
			ArrayList tmpList = null;
			int keyId = 0;
			for(int i=0; i<desList.size(); i++) {
				curPoint = (DesignPointVO)desList.get(i);
				// Each point gets a new key when it is reached, so a parent's key is always
				// assigned before its children copy it as their parent key.
				keyId = getDesignPointKeyId();
				curPoint.setKeyId(keyId);				
				
				tmpList = new ArrayList();
				for(int j=0;j<cblSectList.size();j++) {
					sectVo = (CableSectVO)cblSectList.get(j);
					if(curPoint.getObjectId().equalsIgnoreCase(sectVo.getBeginId())) {
						subPointVO = null;
						// The child is the first point in pointList with the section's end id, and
						// its parent key becomes the current point's new key.
						for(int m=0; m<pointList.size(); m++) {
							DesignPointVO tmpPoint = (DesignPointVO)pointList.get(m);
							if(tmpPoint.getObjectId().equalsIgnoreCase(sectVo.getEndId())) {
								tmpPoint.setParentKeyId(curPoint.getKeyId());			
								tmpList.add(tmpPoint);
								break;
							}
						}					
					}
					

				}
				
				// Sorts the children by ON_BRANCH_NO ascending with pairwise swaps; branch numbers
				// 3, 1, 2 become 1, 2, 3.
				for(int y=0;y<tmpList.size();y++) {
					for(int n=y+1;n<tmpList.size();n++) {
						if( ((DesignPointVO)tmpList.get(y)).getOnBranchNo()>((DesignPointVO)tmpList.get(n)).getOnBranchNo() ) {
						    DesignPointVO tmpVO = (DesignPointVO)tmpList.get(y);
						    tmpList.set(y, tmpList.get(n));
						    tmpList.set(n, tmpVO);						
						}
					}
				}
				
				for(int y=0;y<tmpList.size();y++) {
					DesignPointVO tmpVO = (DesignPointVO)tmpList.get(y);
					desList.add(tmpVO);
				}
				
			}
			
			// Prints the resulting tree as a table to standard output.
			System.out.println("KeyId  ParentKeyId   ResTypeId   OnBranchNo   FloorPos    ColumnNo");
			
			for(int i=0; i<desList.size(); i++) {
				curPoint = (DesignPointVO)desList.get(i);
				String tmpStr = String.valueOf(curPoint.getKeyId())+"   "+String.valueOf(curPoint.getParentKeyId())+"   "+
				                String.valueOf(curPoint.getResTypeId())+"   "+String.valueOf(curPoint.getOnBranchNo())+"   "+
				                String.valueOf(curPoint.getFloorPos())+"   "+String.valueOf(curPoint.getColumnNo());
				System.out.println(tmpStr);
			}
			
			//获取进户线缆的规格型号
			SpecModelVo accessSpecModelVo = QuerySpecModl(unitVo.getAccessCableParamId());
			
			
			// The access-cable spec fetched just above is attached to every type-6611 point in the
			// insert loop.
			String insertStr = " INSERT INTO CATV_DESIGN(KEY_ID,  "
							+ " PARENT_ID,  "
							+ " RES_TYPE_ID,  "
							+ " FLOOR_POS,  "
							+ " PARANT_KEY_ID,  "
							+ " PARAM_ID,  "
							+ " CABLE_PARAM_ID,  "
							+ " ACCESS_CABLE_PARAM_ID,  "
							+ " LENGTH,  "
							+ " COLUMN_NO,  "
							+ " BRANCH_NUM,  "
							+ " ON_BRANCH_NO,  "
							+ " OUT_LEVEL_85M,  "
							+ " OUT_LEVEL_550M,  "
							+ " OUT_LEVEL_860M,  "
							+ " OUT_LEVEL_1G,  "
							+ " VERSION,  "
							+ " DELETE_STATE,  "
							+ " OBJECT_ID,  "
							+ " CABLE_SECT_ID,  "
							+ " IS_DELETE_OLD_SECT ) "
							+ " VALUES  (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?) ";

					
			stmt = connection.prepareStatement(insertStr);
			for(int i=0;i<desList.size();i++) {
				DesignPointVO savePointVo = (DesignPointVO)desList.get(i);
				stmt.setInt(1, savePointVo.getKeyId());
				stmt.setString(2, unitVo.getUnitId());
				stmt.setInt(3, savePointVo.getResTypeId());
				stmt.setInt(4, savePointVo.getFloorPos());
				stmt.setInt(5, savePointVo.getParentKeyId());
				
				// Spec ids must be numeric text. Integer.parseInt throws otherwise, and the whole
				// move then fails as DAOSysException.
				stmt.setInt(6, Integer.parseInt(savePointVo.getSpecModel().getParamId()));
				stmt.setInt(7, Integer.parseInt(savePointVo.getCableSpecModel().getParamId()));
				
				// Only type-6611 rows store the unit's access-cable spec id and get the spec
				// object; other types write NULL.
				if(savePointVo.getResTypeId() == 6611) {
					//更新用户节点的进户线缆
					stmt.setInt(8, unitVo.getAccessCableParamId());
					savePointVo.setAccessCableSpecModel(accessSpecModelVo);
				} else {
					stmt.setNull(8, java.sql.Types.INTEGER);
				}
				
				stmt.setFloat(9, savePointVo.getLength());
				stmt.setInt(10, savePointVo.getColumnNo());
				// BRANCH_NUM is taken from the point's spec, not from the point.
				stmt.setInt(11, savePointVo.getSpecModel().getBranchNum());
				stmt.setInt(12, savePointVo.getOnBranchNo());
				
				stmt.setFloat(13, savePointVo.getOutLevel85M());
				stmt.setFloat(14, savePointVo.getOutLevel550M());
				stmt.setFloat(15, savePointVo.getOutLevel860M());
				stmt.setFloat(16, savePointVo.getOutLevel1G());
				
				// Rows are saved under newVer as live, with IS_DELETE_OLD_SECT '0', and keep the
				// existing object and section ids. A later CreateUpdateRes therefore updates those
				// resources instead of creating new ones.
				stmt.setString(17, newVer);
				stmt.setString(18, "0");
				stmt.setString(19, savePointVo.getObjectId());
				stmt.setString(20, savePointVo.getCableSectId());
				stmt.setString(21, "0");
				
				stmt.execute();
				
			}
	
		
		} catch (Exception e){
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            this.cleanUp(connection, null, stmtAmplier, result);
            this.cleanUp(connection, null, stmtDistrib, result);
            this.cleanUp(connection, null, stmtUserNode, result);
            this.cleanUp(connection, null, stmtLoad, result);
            this.cleanUp(connection, null, stmt, result);
        }
		return desList;
		
	}
	
	/**
	 * Applies a design's removals to the resource tables by setting DELETE_STATE '1' and
	 * DELETE_TIME. It reads every CATV_DESIGN row of the unit and version, together with the begin
	 * and end terminals of its cable section. Rows marked deleted remove their resource, its
	 * terminals and its section, and reset the section's begin terminal. Live rows flagged
	 * IS_DELETE_OLD_SECT '1' remove only the section and reset both terminals. The count grows by
	 * 2 per deleted row and 1 per flagged row, and any failure is rethrown as DAOSysException.
	 */
	public int DeleteOldRes(String verId, String buildUnitId) {
		int cnt = 0;
		Connection connection = null;
		PreparedStatement stmt = null;	
		PreparedStatement stmtSect = null;			
		PreparedStatement stmtAmplifier = null;		
		PreparedStatement stmtDistributor = null;
		PreparedStatement stmtLoader = null;		
		PreparedStatement stmtUserNode = null;	
		PreparedStatement stmtTerm = null;
		PreparedStatement stmtTermOpr = null;
		
		ResultSet result = null;
		try {
			connection = this.getConnection();	

			String delStr = "";
			// The cable section is outer-joined, so rows without one still come back with NULL
			// terminal ids. There is no DELETE_STATE filter on the design rows, because deleted
			// rows are the ones acted on.
			delStr = "SELECT TA.KEY_ID,  TA.PARENT_ID,  TA.RES_TYPE_ID,  TA.FLOOR_POS,  TA.PARANT_KEY_ID,  TA.PARAM_ID,  TA.CABLE_PARAM_ID,  TA.ACCESS_CABLE_PARAM_ID,  TA.LENGTH,  TA.COLUMN_NO,  TA.BRANCH_NUM,  TA.ON_BRANCH_NO,  TA.OUT_LEVEL_85M,  TA.OUT_LEVEL_550M,  TA.OUT_LEVEL_860M,  TA.OUT_LEVEL_1G,  TA.VERSION,  TA.OBJECT_ID,  TA.CABLE_SECT_ID,  NVL(TA.IS_DELETE_OLD_SECT,'0') AS IS_DELETE_OLD_SECT ,  NVL(TA.DELETE_STATE,'0') AS DELETE_STATE,  TB.BEGIN_TYPE_ID,  TB.BEGIN_ID,  TB.BEGIN_TERM_ID,  TB.END_TYPE_ID,  TB.END_ID,  TB.END_TERM_ID  FROM CATV_DESIGN TA, CBL_CABLE_SECT TB  WHERE TA.PARENT_ID = ?  AND TA.VERSION = ?  AND TA.CABLE_SECT_ID = TB.CBL_SECT_ID(+)  ORDER BY TA.KEY_ID ";
			
			PreparedStatement stmtDel = null;
			
			String cableSectStr = " UPDATE CBL_CABLE_SECT T "
					                            + " SET T.DELETE_STATE = '1',"
					                            + "T.DELETE_TIME = SYSDATE "
					                            + "WHERE NVL(T.DELETE_STATE,'0') = '0' "
					                            + "AND T.CBL_SECT_ID = ?  ";
			stmtSect = connection.prepareStatement(cableSectStr);		
			
			String amplifierStr = " UPDATE CATV_AMPLIFIER T "
								                     + " SET T.DELETE_STATE = '1',"
								                     + "T.DELETE_TIME = SYSDATE "
								                     + "WHERE NVL(T.DELETE_STATE,'0') = '0' "
								                     + "AND T.AMPLIFIER_ID = ? ";			
			stmtAmplifier = connection.prepareStatement(amplifierStr);					
			
			String distributorStr = " UPDATE CATV_DISTRIBUTOR T "
									+ " SET T.DELETE_STATE = '1',"
									+ "T.DELETE_TIME = SYSDATE "
									+ "WHERE NVL(T.DELETE_STATE,'0') = '0' "
									+ "AND T.DISTRIBUTOR_ID = ?";
			stmtDistributor = connection.prepareStatement(distributorStr);				
			
			String loaderStr = " UPDATE CATV_TERMINAL_LOAD T "
								+ " SET T.DELETE_STATE = '1',"
								+ "T.DELETE_TIME = SYSDATE "
								+ "WHERE NVL(T.DELETE_STATE,'0') = '0' "
								+ "AND T.LOAD_ID = ? ";
			stmtLoader = connection.prepareStatement(loaderStr);								
			
			String userNodeStr = " UPDATE CATV_USER_NODE T "
								+ " SET T.DELETE_STATE = '1',"
								+ "T.DELETE_TIME = SYSDATE "
								+ "WHERE NVL(T.DELETE_STATE,'0') = '0' "
								+ "AND T.USER_NODE_ID = ? ";
			stmtUserNode = connection.prepareStatement(userNodeStr);										
			
			String termStr = " UPDATE CATV_USER_TERMINAL T "
							+ " SET T.DELETE_STATE = '1',"
							+ "T.DELETE_TIME = SYSDATE "
							+ "WHERE NVL(T.DELETE_STATE,'0') = '0' "
							+ "AND T.EQP_TYPE = ? AND T.EQP_ID = ? ";			
			
			stmtTerm = connection.prepareStatement(termStr);					

			String termOprStr = " UPDATE CATV_USER_TERMINAL T "
					+ " SET T.Opr_State_Id = '170001' "
					+ " WHERE NVL(T.DELETE_STATE,'0') = '0' "
					+ "AND T.USER_TERM_ID = ? ";
			
			stmtTermOpr = connection.prepareStatement(termOprStr);				
			
			stmt = connection.prepareStatement(delStr);
            stmt.setString(1, buildUnitId);
            stmt.setString(2, verId);
            result = stmt.executeQuery();  
            
            while(result.next()) {
            	String deleteState = result.getString("DELETE_STATE");
            	int resTypeId = result.getInt("RES_TYPE_ID");
            	String objectId = result.getString("OBJECT_ID");
            	// NULL ids are replaced by empty strings before binding.
            	if(objectId == null) {
            		objectId = "";
            	}
            	String cableSectId =result.getString("CABLE_SECT_ID");
            	if(cableSectId == null) {
            		cableSectId = "";
            	}            	
                String isDeleteOldSect = result.getString("IS_DELETE_OLD_SECT"); //是否因为连接方式变化需要删除以前的线缆
                if(isDeleteOldSect == null) {
                	isDeleteOldSect = "0";
                } 
                
                String beginTermId =result.getString("BEGIN_TERM_ID");
            	if(beginTermId == null) {
            		beginTermId = "";
            	}
                
                String endTermId =result.getString("END_TERM_ID");
            	if(endTermId == null) {
            		endTermId = "";
            	}                 
                
            	// DELETE_STATE is wrapped in NVL(...,'0') in the query, so this comparison never
            	// sees null.
            	if(deleteState.equalsIgnoreCase("1")) {
            		//是被删除的资源
            	    if(resTypeId == 6600) {
            	    	//放大器
            	    	stmtAmplifier.setString(1, objectId);
            	    	stmtAmplifier.executeUpdate();
            	    	
            	    } else if(resTypeId == 6602) {
            	    	//删除分配器
            	    	stmtDistributor.setString(1, objectId);
            	    	stmtDistributor.executeUpdate();

            	    } else if(resTypeId == 6605) {
            	    	//删除负载
            	    	stmtLoader.setString(1, objectId);
            	    	stmtLoader.executeUpdate();	
            	    } else 	if(resTypeId == 6611) {
            	    	//删除用户节点
            	    	stmtUserNode.setString(1, objectId);
            	    	stmtUserNode.executeUpdate();	
            	    }
	            	    
            	    //删除终端
            	    stmtTerm.setInt(1, resTypeId);
            	    // Every live terminal of the resource is soft-deleted by equipment type and
            	    // id, whatever its state.
            	    stmtTerm.setString(2, objectId);
            	    stmtTerm.executeUpdate();
            	    
            	    
                    //删除电缆段
            	    stmtSect.setString(1, cableSectId);
            	    stmtSect.executeUpdate();				
                    
            	    // The begin terminal goes back to state 170001, so getTerminateAndUpdateOpr
            	    // can hand it out again.
            	    stmtTermOpr.setString(1, beginTermId);
            	    stmtTermOpr.executeUpdate();
            	    cnt = cnt + 2;		

            	} else {
					// A live row whose link changed loses only its old section; both terminals
					// return to state 170001, and UpdateRes inserts the replacement section.
					if(isDeleteOldSect.equalsIgnoreCase("1")) {
		                  //修改前后资源的连接关系发生变化

            	    	//删除电缆段
            		    stmtSect.setString(1, cableSectId);
            		    stmtSect.executeUpdate();					                   
	                    
	            	    stmtTermOpr.setString(1, beginTermId);
	            	    stmtTermOpr.executeUpdate();
	            	    
	            	    stmtTermOpr.setString(1, endTermId);
	            	    stmtTermOpr.executeUpdate();
	            	    
	            	    cnt++;	
					}            		
            		
            	}
            	
            }
  
	    } catch (Exception e){
	           e.printStackTrace();
	           throw new DAOSysException("删除资源发生错误");
	    } finally {
	          this.cleanUp(null, null, stmtSect, null);
	          this.cleanUp(null, null, stmtAmplifier, null);
	          this.cleanUp(null, null, stmtDistributor, null);
	          this.cleanUp(null, null, stmtLoader, null);
	          this.cleanUp(null, null, stmtUserNode, null);	         
	          this.cleanUp(null, null, stmtTerm, null); 
	          this.cleanUp(connection, null, stmt, result);
	    }		
		return cnt;
		
	}

}
