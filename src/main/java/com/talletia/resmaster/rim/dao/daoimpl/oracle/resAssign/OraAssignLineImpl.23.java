package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DAO for trunk-line assignment. It finds a trunk route between distribution frames (MDFs), locks
 * the terminals and pairs along it, and writes the route as asn_res_link rows. Failures are never
 * thrown to the caller; each method sets flag -1 and a message on objRtn instead.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

	/**
	 * Builds the ordered list of route points. It starts with the B terminal and B pair, then
	 * walks conjunction records hop by hop along the route from qryTrunkRouter. On any failure it
	 * sets flag -1 and still returns the list built so far, so callers must check objRtn before
	 * using the list.
	 */
	public Collection trunkAutoAssign(VOTrunkAssignCondition objVoCondition, ReturnInfoVO objRtn){
		Connection objConnection = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		Connection objConnectionTmp = null;
		PreparedStatement objPreStatementTmp = null;
		ResultSet objResultSetTmp = null;		
		
		String strSqlTmp = "";
		RimHelper objRimHelp = null;
		
		VOcreateRouteByEndLine obj322VoRoute = null;
		
		VOcreateRouteByEndLine objBegTmpVoRouteTmp = null;
		VOcreateRouteByEndLine objEndTmpVoRouteTmp = null;
		
		VOTrunkDetail objTrunkDetail = null;
		
		String strBPairID = "";
		String strBTermID = "";		
		String strEMdfID = "";
		String strFMdfID = "";
		
		ArrayList arlTrunkRouteTmp = new ArrayList();
		ArrayList arlCreateOrder = new ArrayList();
		
		try {
			
			// objConnection holds the FOR UPDATE locks until cleanUp in finally. objConnectionTmp
			// runs the conjunction lookups.
			objConnection = this.createConnection();
			objConnectionTmp = this.createConnection();
			
			//对B端的端子加更新锁
			strBTermID = objVoCondition.getBTermId();
			this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet,
										strBTermID,"315","170001","170002",objRtn);
			// Helpers report through objRtn rather than throwing, so the flag is checked after
			// every call.
			if(objRtn.getIReturnFlag()==-1){
				throw new DAOException(objRtn.getRtnMessage());
			}
			//对B端的芯对加更新锁
			strBPairID = objVoCondition.getBPairId();
			this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, strBPairID,"802","170001","170002",objRtn);
			if(objRtn.getIReturnFlag()==-1){
				throw new DAOException(objRtn.getRtnMessage());
			}
			
			obj322VoRoute = new VOcreateRouteByEndLine();
			obj322VoRoute.setRES_ID(strBTermID);
			obj322VoRoute.setRES_TYPE_ID("315");
			obj322VoRoute.setPARENT_RES_ID(objVoCondition.getBMdfid());
			obj322VoRoute.setPARENT_RES_TYPE_ID("302");
			
			arlCreateOrder.add(obj322VoRoute);
			
			obj322VoRoute = new VOcreateRouteByEndLine();
			obj322VoRoute.setRES_ID(strBPairID);
			obj322VoRoute.setRES_TYPE_ID("802");
			obj322VoRoute.setPARENT_RES_ID(objVoCondition.getBCblSectId());
			obj322VoRoute.setPARENT_RES_TYPE_ID("801");
			
			arlCreateOrder.add(obj322VoRoute);
			
			// The route alternates MDF and cable-section entries, starting at the far MDF of the B
			// cable section. An empty list also means no route, even if the flag was not set.
			arlTrunkRouteTmp = this.qryTrunkRouter(objVoCondition.getBMdfid(),
																objVoCondition.getBCblSectId(),
																objVoCondition.getEMdfId(),objRtn);
			if(objRtn.getIReturnFlag()==-1 || arlTrunkRouteTmp.isEmpty()){
				throw new DAOException(objRtn.getRtnMessage());
			}
			
			//判断每个点是中继割接还是直连割接
			strSqlTmp = "select a.res_typea_id, a.resa_id, a.res_typeb_id, a.resb_id " +
							 	"from cbl_conjunction a " +
							 	"where ((a.res_typea_id = ?  and a.resa_id = ?) or (a.res_typeb_id = ?  and a.resb_id = ?)) " +
							 	"and a.delete_state = '0' " +
							 	"and a.resa_id <> ? and a.resb_id <> ? ";
			
			// A is the resource whose conjunction is sought next. B is the one just left; the
			// query excludes rows touching B so the walk never steps back.
			String strTmpA_id = strBPairID;
			String strTmpA_type = "802";
			String strTmpB_id = strBTermID;
			String strTmpB_type = "315";
			
			String strTmpReaA_Id = "";
			String strTmpReaA_Type = "";
			String strTmpReaB_Id = "";
			String strTmpReaB_Type = "";
			
			objRimHelp = new RimHelper();
			
			int idx = 0;
			while(true){
				// Reaching a 315 terminal means this chain has ended at an MDF. A new trunk hop is
				// then picked between the previous and current route MDFs. idx is at least 1 here,
				// because A starts as an 802 pair and its type only changes after the walk moves
				// on.
				if(strTmpA_type.compareTo("315")==0){
					if(idx>=arlTrunkRouteTmp.size()){
						break;
					}
					
					// These objects are the entries of arlTrunkRouteTmp themselves, so the setters
					// below also change that list.
					objBegTmpVoRouteTmp = (VOcreateRouteByEndLine)arlTrunkRouteTmp.get(idx-1);
					objEndTmpVoRouteTmp = (VOcreateRouteByEndLine)arlTrunkRouteTmp.get(idx);
					
					strFMdfID = objBegTmpVoRouteTmp.getPARENT_RES_ID();
					strEMdfID = objEndTmpVoRouteTmp.getPARENT_RES_ID();
					
					//获得B端配线架的端子
					objTrunkDetail = this.getOneTrunkDetail(strFMdfID, strEMdfID,objRtn);
					if(objRtn.getIReturnFlag()==-1){
						throw new DAOException(objRtn.getRtnMessage());
					}
					//获取B端子
					objBegTmpVoRouteTmp.setRES_ID(objTrunkDetail.getBTermId());
					objBegTmpVoRouteTmp.setRES_TYPE_ID("315");
					//获取F端芯对
					objEndTmpVoRouteTmp.setRES_ID(objTrunkDetail.getPairId());
					objEndTmpVoRouteTmp.setRES_TYPE_ID("802");
					
					//对获得的F B端的端子管理对象加锁，防止数据同时被修改
					this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, 
													objBegTmpVoRouteTmp.getRES_ID(), objBegTmpVoRouteTmp.getRES_TYPE_ID(),
													"170001","170002", objRtn);
					if(objRtn.getIReturnFlag()==-1){
						throw new DAOException(objRtn.getRtnMessage());
					}
					
					this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, 
							objEndTmpVoRouteTmp.getRES_ID(), objEndTmpVoRouteTmp.getRES_TYPE_ID(),
							"170001","170002", objRtn);
					if(objRtn.getIReturnFlag()==-1){
						throw new DAOException(objRtn.getRtnMessage());
					}
					
					//往集合里面放，等到返回的时候状态更新为占用
					arlCreateOrder.add(objBegTmpVoRouteTmp);
					arlCreateOrder.add(objEndTmpVoRouteTmp);
					
					// The next lookup starts from the new pair, and the new terminal is excluded
					// as the side just left.
					strTmpA_id = objEndTmpVoRouteTmp.getRES_ID();
					strTmpA_type = objEndTmpVoRouteTmp.getRES_TYPE_ID();
					strTmpB_id = objBegTmpVoRouteTmp.getRES_ID();
					strTmpB_type = objBegTmpVoRouteTmp.getRES_TYPE_ID();
					
					idx++;
				}
				
				//判断是否为中继割接
				objPreStatementTmp = objConnectionTmp.prepareStatement(strSqlTmp);
				objPreStatementTmp.setString(1,strTmpA_type );
				objPreStatementTmp.setString(2,strTmpA_id);
				objPreStatementTmp.setString(3,strTmpA_type );
				objPreStatementTmp.setString(4,strTmpA_id );
				objPreStatementTmp.setString(5, strTmpB_id);
				objPreStatementTmp.setString(6, strTmpB_id);
				
				objResultSetTmp = objPreStatementTmp.executeQuery();
				
				// No further conjunction ends the walk. The check after the loop decides whether
				// the route was fully covered.
				if(!objResultSetTmp.next()){
					break;
				}
				
				strTmpReaA_Type = objResultSetTmp.getString("res_typea_id");
				strTmpReaA_Id = objResultSetTmp.getString("resa_id");
				strTmpReaB_Type = objResultSetTmp.getString("res_typeb_id");
				strTmpReaB_Id = objResultSetTmp.getString("resb_id");
				
				// A moves to the other side of the conjunction found. If neither side equals A,
				// the row does not match the walk and assignment aborts.
				strTmpB_id = strTmpA_id;
				
				if(strTmpA_id.compareTo(strTmpReaA_Id)==0){
					strTmpA_id = strTmpReaB_Id;
					strTmpA_type = strTmpReaB_Type;
				}else if(strTmpA_id.compareTo(strTmpReaB_Id)==0){
					strTmpA_id = strTmpReaA_Id;
					strTmpA_type = strTmpReaA_Type;
				}else{
					throw new DAOException("\u67e5\u627e\u4e2d\u7ee7\u7ebf\u5e8f\u5f02\u5e38");
				}		
				
				if(idx>=arlTrunkRouteTmp.size()){
					break;
				}
				
				//在往下走
				obj322VoRoute = (VOcreateRouteByEndLine)arlTrunkRouteTmp.get(idx);
				//对被查找出的一个芯对对象加更新锁
				this.forUpdateTermPairTran(objConnection, objPreStatement, objResultSet, 
						strTmpA_id, strTmpA_type,"170001","170002", objRtn);
				if(objRtn.getIReturnFlag()==-1){
					throw new DAOException(objRtn.getRtnMessage());
				}
				
				objBegTmpVoRouteTmp = new VOcreateRouteByEndLine();
				objBegTmpVoRouteTmp.setRES_ID(strTmpA_id);
				objBegTmpVoRouteTmp.setRES_TYPE_ID(strTmpA_type);
				objBegTmpVoRouteTmp.setPARENT_RES_ID(obj322VoRoute.getPARENT_RES_ID());
				objBegTmpVoRouteTmp.setPARENT_RES_TYPE_ID(obj322VoRoute.getPARENT_RES_TYPE_ID());
				
				arlCreateOrder.add(objBegTmpVoRouteTmp);
				
				//释放上一次查询的结果集，以便下次使用
				this.cleanUp(null, null, objPreStatementTmp, objResultSetTmp);
				objPreStatementTmp = null;
				objResultSetTmp = null;
				
				idx++;
				
				// A RimHelper created before the loop decides when to give up, which bounds the
				// walk if the conjunction data loops.
				if(objRimHelp.timeOut()){
					throw new DAOException(this.getRimErrorDesc("RIM_0013"));
				}
			}
			
			// Stopping before every route entry was consumed means the found chain does not follow
			// the route.
			if(idx<arlTrunkRouteTmp.size()){
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u4e2d\u7ee7\u7ebf\u8def");
			}
			
			for(int i = 0;i<arlCreateOrder.size();i++){
				objBegTmpVoRouteTmp = (VOcreateRouteByEndLine)arlCreateOrder.get(i);
				this.qryResInfo(objBegTmpVoRouteTmp, objRtn);
			}

			return arlCreateOrder;
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("trunkAutoAssign error:"+e.getMessage());
			e.printStackTrace();
			return arlCreateOrder;
		} catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("trunkAutoAssign error:"+e.getMessage());
			e.printStackTrace();
			return arlCreateOrder;
		} catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("trunkAutoAssign error:"+e.getMessage());
			e.printStackTrace();
			return arlCreateOrder;
		}finally{
			this.cleanUp(objConnection, null, objPreStatement, objResultSet);
			this.cleanUp(objConnectionTmp, null, objPreStatementTmp, objResultSetTmp);
		}
	}
	
	/**
	 * Returns the MDF at the far end of strCblSectId (seen from strMdfA_ID), then one (cable
	 * section, MDF) pair per hop until strMdfB_ID. Example: A-S1-M1 and M1-S2-B gives [M1, S2, B].
	 * Each hop follows only the first matching section, with no branching. Errors set flag -1.
	 */
	public ArrayList qryTrunkRouter(String strMdfA_ID,String strCblSectId,String strMdfB_ID,ReturnInfoVO objRtn){
		ArrayList arlRouter = new ArrayList();
		
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;		
		Connection objConnection = null;
		String strSql = "";
		String strSqlTmp = "";
		RimHelper objRimHelp = null;
		
		VOcreateRouteByEndLine objVoRouteTmp = null;
		
		String strCurrBeginRegID = "";
		String strCurrEndRegID = strMdfB_ID;
		String strTmpCableSectID = strCblSectId;
		
		boolean bFlag = false;
		
		try {
			
			objConnection = this.createConnection();
			
			//查找传入光缆段的AB端点是否包含配线架
			strSqlTmp = "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id " +
						"from cbl_cable_sect a " +
						"where a.cbl_sect_id = ? " +
						"and a.delete_state = '0' " +
						"and a.begin_type_id = '302' " +
						"and a.end_type_id = '302' ";
		
			objPreStatement = objConnection.prepareStatement(strSqlTmp);
			objPreStatement.setString(1, strTmpCableSectID);
			
			objResultSet = objPreStatement.executeQuery();
			String strBegID = "";
			String strEndID = "";
			
			if(objResultSet.next()){
				strBegID = objResultSet.getString("begin_id");
				strEndID = objResultSet.getString("end_id");

				// If strMdfA_ID matches neither end, or the section is missing or not MDF-to-MDF,
				// the begin stays empty and the "no route" error follows.
				if(strMdfA_ID.compareTo(strBegID)==0){
					strCurrBeginRegID = strEndID;
				}else if(strMdfA_ID.compareTo(strEndID)==0){
					strCurrBeginRegID = strBegID;
				}
			}
			
			this.cleanUp(null, null, objPreStatement, objResultSet);
			objPreStatement = null;
			objResultSet = null;
			
			//无中继路由
			if(strCurrBeginRegID.compareTo("") == 0){
				throw new DAOException("\u6ca1\u6709\u4e2d\u7ee7\u8def\u7531");
			}
			
			objVoRouteTmp = new VOcreateRouteByEndLine();
			objVoRouteTmp.setPARENT_RES_ID(strCurrBeginRegID);
			objVoRouteTmp.setPARENT_RES_TYPE_ID("302");
			
			arlRouter.add(objVoRouteTmp);
			
			// If the far MDF already is strMdfB_ID, the route is that single entry.
			if(strCurrBeginRegID.compareTo(strCurrEndRegID)==0){
				return arlRouter;
			}
			
			strSql = "select a.begin_type_id, a.begin_id, a.end_type_id, a.end_id, a.cbl_sect_id, a.cbl_sect_no " +
				"from cbl_cable_sect a " +
				"where a.delete_state = '0' " +
				"and a.begin_type_id = '302' " +
				"and a.end_type_id = '302' " +
				"and (a.begin_id = ? or a.end_id = ?) " +
				"and a.cbl_sect_id <> ? ";
			
			objPreStatement = objConnection.prepareStatement(strSql);
			
			objRimHelp = new RimHelper();
			
			while(true) {
				
				// Only the section just crossed is excluded. Longer cycles are caught by the
				// return-to-A check and the timeout.
				objPreStatement.setString(1, strCurrBeginRegID);
				objPreStatement.setString(2, strCurrBeginRegID);
				objPreStatement.setString(3, strTmpCableSectID);
				objResultSet = objPreStatement.executeQuery();
				
				if(!objResultSet.next()){
					break;
				}
				
				strBegID = objResultSet.getString("begin_id");
				strEndID = objResultSet.getString("end_id");
				strTmpCableSectID = objResultSet.getString("cbl_sect_id");
			
				// The query guarantees one end equals the current MDF, so one branch always
				// applies.
				if(strCurrBeginRegID.compareTo(strBegID) == 0 ){
					strCurrBeginRegID = strEndID;
				}else if(strCurrBeginRegID.compareTo(strEndID) == 0){
					strCurrBeginRegID = strBegID;
				}
				
				//回到了起始配线架
				if(strCurrBeginRegID.compareTo(strMdfA_ID)==0){
					break;
				}
				
				if(strCurrBeginRegID != null || strCurrBeginRegID.compareTo("")!=0){
					//把中继对象放到集合里面
					objVoRouteTmp = new VOcreateRouteByEndLine();
					objVoRouteTmp.setPARENT_RES_ID(strTmpCableSectID);
					objVoRouteTmp.setPARENT_RES_TYPE_ID("801");
					arlRouter.add(objVoRouteTmp);
					
					objVoRouteTmp = new VOcreateRouteByEndLine();
					objVoRouteTmp.setPARENT_RES_ID(strCurrBeginRegID);
					objVoRouteTmp.setPARENT_RES_TYPE_ID("302");
					arlRouter.add(objVoRouteTmp);
				}
				
				if(strCurrBeginRegID.compareTo(strCurrEndRegID)==0){
					bFlag = true;
					break;
				}
				
				if(objRimHelp.timeOut()){
					throw new DAOException(this.getRimErrorDesc("RIM_0013"));
				}
			}
			
			// The list is cleared only on this path. Errors thrown earlier return the entries
			// collected so far.
			if(!bFlag){
				arlRouter.clear();
				throw new DAOException("\u6ca1\u6709\u627e\u5230\u6307\u5b9a\u7684\u4e2d\u7ee7\u8def\u7531");
			}
			
			return arlRouter;	
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return arlRouter;
		} catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return arlRouter;
		} catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return arlRouter;
		}finally{
			this.cleanUp(objConnection, null, objPreStatement, objResultSet);
		}
		
	}
	
	
	/**
	 * Appends the route to link strLink_Id as new asn_res_link rows. seq continues from the
	 * highest seq including deleted rows; layer continues from the highest non-deleted layer. Both
	 * grow by one per row. Example: max seq 4, max layer 2 and three entries give seqs 5,6,7 and
	 * layers 3,4,5.
	 */
	public void createTrunkLink(String strLink_Id,VOcreateRouteByEndLine[] objVoCreateRouteByEndLines,ReturnInfoVO objRtn){
		Connection objConnection = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		String strSql = "";
		int i=0;
		int iLinkSeq = 1;
		int iLinkLayer = 1;
		try {

			if(strLink_Id == null || strLink_Id.compareTo("") == 0 ){
				throw new DAOException("\u8fde\u63a5\u7f16\u7801linkId\u4e3a\u7a7a");
			}
			
			if(objVoCreateRouteByEndLines == null || objVoCreateRouteByEndLines.length == 0 ){
				throw new DAOException("\u8def\u7531\u4fe1\u606f\u4e3a\u7a7a");
			}
			
			objConnection = this.createConnection();
			
			strSql = "select nvl(max(a.seq),0)+1 maxseq " +
						"from asn_res_link a " +
					"where a.link_id = ? ";
			
			String strMaxSeq = "1";
			
			objPreStatement = objConnection.prepareStatement(strSql);
			objPreStatement.setString(1, strLink_Id);
			objResultSet = objPreStatement.executeQuery();
			if(objResultSet.next()){
				strMaxSeq = objResultSet.getString("maxseq");
			}
			
			iLinkSeq = Integer.parseInt(strMaxSeq);

			strSql = "select nvl(max(a.layer),0)+1 maxlayer " +
						"from asn_res_link a " +
						"where a.link_id = ? " +
						"and a.delete_state = '0' " ;
			
			String strMaxLayer = "1";
			
			objPreStatement = objConnection.prepareStatement(strSql);
			objPreStatement.setString(1, strLink_Id);
			objResultSet = objPreStatement.executeQuery();
			if(objResultSet.next()){
				strMaxLayer = objResultSet.getString("maxlayer");
			}
			
			iLinkLayer = Integer.parseInt(strMaxLayer);
			
			String strInsertSql = "insert into asn_res_link" +
			"(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, parent_res_id,link_type_id,delete_state,is_conjunction, modify_op, modiry_date) " +
			"values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
			
			//先更新已存在记录的接通状态
			strSql = "update asn_res_link a set a.is_conjunction = ? where a.link_id = ? and a.parent_res_type_id = ? and a.delete_state = '0' ";
			objPreStatement = objConnection.prepareStatement(strSql);
			objPreStatement.setString(1, "1");
			objPreStatement.setString(2, strLink_Id);
			objPreStatement.setString(3, "302");
			objPreStatement.executeUpdate();
			
			for ( i = 0;i<objVoCreateRouteByEndLines.length;i++) {
				VOcreateRouteByEndLine objRouteL = objVoCreateRouteByEndLines[i];
				// The passed VOs are modified in place with the link id and link type.
				objRouteL.setLINK_ID(strLink_Id);
				objRouteL.setLINK_TYPE_ID("31");
			
				objPreStatement = objConnection.prepareStatement(strInsertSql);
				//逐个插入
				
				objPreStatement.setString(1, strLink_Id);
				objPreStatement.setString(2, String.valueOf(iLinkSeq));
				objPreStatement.setString(3, String.valueOf(iLinkLayer));
				objPreStatement.setString(4, objRouteL.getRES_TYPE_ID());
				objPreStatement.setString(5, objRouteL.getRES_ID());
				objPreStatement.setString(6, objRouteL.getPARENT_RES_TYPE_ID());
				objPreStatement.setString(7, objRouteL.getPARENT_RES_ID());
				objPreStatement.setString(8, objRouteL.getLINK_TYPE_ID());
				objPreStatement.setString(9, "0");
				
				//最后一条记录和光缆段记录的接通状态不更新
				if(i == objVoCreateRouteByEndLines.length - 1 || objRouteL.getPARENT_RES_TYPE_ID().compareTo("801") == 0 ){
					objPreStatement.setString(10,"0");
				}else{
					objPreStatement.setString(10,"1");
				}
				objPreStatement.setString(11,"");
				
				objPreStatement.executeUpdate();
				
				iLinkSeq++;
				iLinkLayer++;
			}
			
			//对路由最后一条记录的端子进行更新
			if(objVoCreateRouteByEndLines.length > 0){
				if(objVoCreateRouteByEndLines[objVoCreateRouteByEndLines.length - 1] != null){
					VOcreateRouteByEndLine lastVoCreateRouteByEndLines = objVoCreateRouteByEndLines[objVoCreateRouteByEndLines.length - 1];
					
					RIMDAOFactory objRimDaoFactory = RIMDAOFactory.getDAOFactory(1);
					// The last route entry is passed, on the same connection, to updateAccessPort.
					// Its flag is checked and rethrown as an error.
					objRimDaoFactory.getAssignPubDAO().updateAccessPort(objConnection,objPreStatement,objResultSet, lastVoCreateRouteByEndLines, strLink_Id, objRtn);
					
					if(objRtn.getIReturnFlag() == -1){
						throw new DAOException(objRtn.getRtnMessage());
					}
				}
			}
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("createTrunkLink error:"+e.getMessage());
			e.printStackTrace();
		}catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("createTrunkLink error:"+e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage("createTrunkLink error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			this.cleanUp(objConnection, null, objPreStatement, objResultSet);
		}
	}
	
	/**
	 * For an order, returns the MDF of the order's link on its top layer, with rack number and
	 * direction. Only the first row is used. The returned VO is never null; its fields stay unset
	 * when nothing matches or an error is set on objRtn.
	 */
	public VOcreateRouteByEndLine qryMdfByOrderId(String strOrderId_In,ReturnInfoVO objRtn){
		//利用分配工单查看光缆直达互联工单涉及到的直达路由的连接编码，网元，网元端子信息
		Connection conn = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		VOcreateRouteByEndLine objVoCreateRouteByEndLine = new VOcreateRouteByEndLine();
		try {
			conn = this.createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select b.link_id, b.parent_res_id, e.rack_no, d.dire_id, d.dire_no ");
			sql.append("from asn_res_chg_detail a, asn_res_link b, spc_exc_eqp_rela c, exc_station_direction d, rme_rack e ");
			sql.append("where a.order_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.access_type = '3' ");
			sql.append("and a.link_id = b.link_id ");
			sql.append("and b.delete_state = '0' ");
			// Only the highest non-deleted layer counts, the one createTrunkLink appended last.
			sql.append("and b.layer = (select max(t.layer) from asn_res_link t where t.link_id = b.link_id and t.delete_state = '0') ");
			sql.append("and b.parent_res_type_id = '302' ");
			sql.append("and b.parent_res_id = e.rack_id ");
			sql.append("and e.delete_state = '0' ");
			sql.append("and b.parent_res_id = c.eqp_id ");
			sql.append("and c.delete_state = '0' ");
			sql.append("and c.dire_id = d.dire_id ");
			sql.append("and d.delete_state = '0' ");
			
			objPreStatement = conn.prepareStatement(sql.toString());
			objPreStatement.setString(1, strOrderId_In);
			
			objResultSet = objPreStatement.executeQuery();
			if(objResultSet.next()){
				objVoCreateRouteByEndLine.setDireId(objResultSet.getString("dire_id"));
				objVoCreateRouteByEndLine.setDireNo(objResultSet.getString("dire_no"));
				
				objVoCreateRouteByEndLine.setLINK_ID(objResultSet.getString("link_id"));
				objVoCreateRouteByEndLine.setPARENT_RES_ID(objResultSet.getString("parent_res_id"));
				objVoCreateRouteByEndLine.setPARENT_RES_NO(objResultSet.getString("rack_no"));
			}
		} catch (DAOException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch(Exception e){
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(conn, null,objPreStatement,objResultSet);
		}
		
		return objVoCreateRouteByEndLine;
	}
	
	/**
	 * 
	 * 中继线路由查找，包含利旧网元端点。
	 * @param strBTermID
	 * @param objRtn
	 * @return 查找到的VOTrunkDetail集合
	 */
	public Collection qryTrunkRouteWithTie(String strBTermID,ReturnInfoVO objRtn){
		ArrayList retList = new ArrayList();

		Connection objConnection = null;
		PreparedStatement objPreStatement = null;
		ResultSet objResultSet = null;
		
		Connection objConnectionSub = null;
		PreparedStatement objPreStatementSub = null;
		ResultSet objResultSetSub =null;
		
		try {
			objConnection = this.createConnection();
			// Sub-searches use objConnectionSub while the outer result set is still being read on
			// objConnection.
			objConnectionSub = this.createConnection();
			
			StringBuffer buffSql = new StringBuffer();
			//查找与传入端点相连的光缆段另一头的资源
			buffSql.append("select a.end_type_id as res_type_id, a.end_id as res_id, a.cbl_sect_id ");
			buffSql.append("from cbl_cable_sect a ");
			buffSql.append("where a.begin_id = ? ");
			buffSql.append("and a.delete_state = '0' ");
			buffSql.append("and a.end_type_id in ('808','302') ");
			// UNION also drops duplicate rows, such as a section reported identically from both
			// branches.
			buffSql.append("union ");
			buffSql.append("select a.begin_type_id as res_type_id, a.begin_id as res_id, a.cbl_sect_id ");
			buffSql.append("from cbl_cable_sect a ");
			buffSql.append("where a.end_id = ? ");
			buffSql.append("and a.delete_state = '0' ");
			buffSql.append("and a.begin_type_id in ('808','302') ");
			
			ArrayList arlSectIdList = new ArrayList();
			
			objPreStatement = objConnection.prepareStatement(buffSql.toString());
			objPreStatement.setString(1, strBTermID);
			objPreStatement.setString(2, strBTermID);
			
			String strType = "";
			String strId = "";
			String strCblSectId = "";
			
			objResultSet = objPreStatement.executeQuery();
			
			while(objResultSet.next()){
				strType = objResultSet.getString("res_type_id");
				strId = objResultSet.getString("res_id");
				strCblSectId = objResultSet.getString("cbl_sect_id");
				
				//另一头是配线架，直接查询其路由信息
				if(strType.compareTo("302")==0 && strId.compareTo(strBTermID) !=0 ){
					VOTrunkDetail info = this.qryTrunkMdfDetailTie(strBTermID, strId, strCblSectId, objRtn);
					
					if (objRtn.getIReturnFlag() == -1) {
						throw new DAOException(objRtn.getRtnMessage());
					}
					
					if(info != null){
						retList.add(info);
					}
					continue;
				}
				
				// The far-end id is added to arlSectIdList before the sub-search, which receives
				// the same list.
				arlSectIdList.add(strId);
				this.qryTrunkRouteWithTieSub(objConnectionSub, objPreStatementSub, objResultSetSub, 
											strBTermID, strId, strCblSectId,
											retList, arlSectIdList, objRtn);
				
				if (objRtn.getIReturnFlag() == -1) {
					throw new DAOException(objRtn.getRtnMessage());
				}
			}
		} catch (DAOException daoe) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (SQLException sqle) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		} catch (Exception e) {
			objRtn.setIReturnFlag(-1);
			objRtn.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(objConnection, null, objPreStatement, objResultSet);
			cleanUp(objConnectionSub, null, objPreStatementSub, objResultSetSub);
		}
		
		return retList;
	}
	
}
