package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.RmeCardIdleness;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Oracle DAO for port assignment. Methods do not throw; they report failure by setting the
 * ReturnInfoVO flag to -1 with a message.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO 
{

	/**
	 * Must be set before qryMdfHorizTerm or useOldPort is called, since both read its flags.
	 */
	public ProjectConf projConf = null;
	
	
	/**
	 * Queries the idle horizontal terminals on an MDF rack, optionally filtered
	 * by module type and module number.
	 * 
	 * @param aMdfID id of the MDF rack
	 * @param aPortTypeID module type id, may be empty
	 * @param aPortNo part of the module number, may be empty
	 * @param page paging settings
	 * @param aRtnVo return flag and message
	 * @return the found terminals and the total record count
	 */
	public VOPortConnInfo qryMdfHorizTerm(
		String aMdfID,
		String aPortTypeID,
		String aPortNo,
		DataPaging page,
		ReturnInfoVO aRtnVo)
	{
		Connection aCon = null;
		PreparedStatement aPs = null;
		ResultSet aRs = null;	

		VOPortConnInfo aVOPortMessages = new VOPortConnInfo();

		List aTempList = new ArrayList();
		List aResList =null;
		
		int totalRecord = 0;

		try 
		{
			String aChange1 = "";
			String aChange2 = "";
			if (aPortTypeID != null && !"".equals(aPortTypeID))
			{
				StringBuffer aTempSQL = new StringBuffer(100);
				aTempSQL.append(" AND C.MODULE_TYPE_ID = '");
				// Doubling single quotes keeps the value inside one SQL literal; aPortNo below is
				// escaped the same way.
				aTempSQL.append(aPortTypeID.replace("'", "''"));
				aTempSQL.append("' ");
				aChange1 = aTempSQL.toString();
			}

			if (aPortNo != null && !"".equals(aPortNo))
			{
				StringBuffer aTempSQL = new StringBuffer(100);
				aTempSQL.append(" AND C.MODULE_NO LIKE '%");
				aTempSQL.append(aPortNo.replace("'", "''"));
				aTempSQL.append("%' ");
				aChange2 = aTempSQL.toString();
			}

			StringBuffer aSQL = new StringBuffer(100);
			aSQL.append("SELECT E.TERM_ID, E.TERM_NO, C.MODULE_NO, D.MODULE_TYPE, A.RACK_ID, A.RACK_NO ");
			if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0){
				aSQL.append(",E.ALIAS TERM_97_NO, A.ALIAS RACK_97_NO ");
			}
			aSQL.append("FROM RME_RACK A, RME_CNCT_SHELF B, RME_MODULE C, RME_MODULE_TYPE D ");
			aSQL.append(", RME_ELEC_TERM E ");
			aSQL.append("WHERE  A.RACK_ID = ? ");
			aSQL.append("AND A.DELETE_STATE = '0' ");
			aSQL.append("AND A.RACK_ID = B.RACK_ID ");
			aSQL.append("AND B.FACE_INVERSE = '3050003' ");
			aSQL.append("AND B.DELETE_STATE = '0' ");
			aSQL.append("AND B.SHELF_ID = C.SHELF_ID ");
			aSQL.append("AND C.DELETE_STATE = '0' ");
			// Each optional filter starts with " AND" and ends with a space, or is empty, so the
			// joins that follow stay valid SQL.
			aSQL.append(aChange1 + aChange2);
			aSQL.append("AND C.MODULE_TYPE_ID = D.MODULE_TYPE_ID ");
			aSQL.append("AND C.MODULE_ID = E.MODULE_ID ");
			aSQL.append("AND E.OPR_STATE_ID = '170001' ");
			aSQL.append("AND E.DELETE_STATE = '0' ");
			// A term counts as idle only when no undeleted RME_ELEC_LINE uses it, as either its A
			// end or its Z end.
			aSQL.append("AND 0 = (SELECT COUNT(*) COUNT ");
			aSQL.append("FROM RME_ELEC_LINE AA ");
			aSQL.append("WHERE AA.A_ID = E.TERM_ID ");
			aSQL.append("AND AA.DELETE_STATE = '0') ");
			aSQL.append("AND 0 = (SELECT COUNT(*) COUNT ");
			aSQL.append("FROM RME_ELEC_LINE AA ");
			aSQL.append("WHERE AA.Z_ID = E.TERM_ID ");
			aSQL.append("AND AA.DELETE_STATE = '0') ");
			aSQL.append("AND ROWNUM < ? ");
			
			aCon = createConnection();
			// getQrySql wraps this text, so the mdf id and the row cap stay parameters 1 and 2;
			// the paging bounds go to 3 and 4, and only when paging succeeded.
			aPs = aCon.prepareStatement(page.getQrySql(aSQL.toString()));
			aPs.setString(1,aMdfID);
			//at most 10000 rows
			aPs.setInt(2,10001);
			if(page.isPagingSuccess()){
				aPs.setInt(3,page.getBeginRow());
				aPs.setInt(4,page.getEndRow());
			}
			aRs = aPs.executeQuery();

			
			while(aRs.next())
			{
				VOPortMess aPortMessage = new VOPortMess();
				aPortMessage.setPortHorizID(aRs.getString("TERM_ID"));
				aPortMessage.setPortHorizNo(aRs.getString("TERM_NO"));
				aPortMessage.setPortHoriz97No(aRs.getString("TERM_97_NO"));
				aPortMessage.setPortHorizTypeID(aRs.getString("MODULE_TYPE"));
				aPortMessage.setPortNo(aRs.getString("MODULE_NO"));
				aPortMessage.setMdfNo(aRs.getString("RACK_NO"));
				aPortMessage.setMdf97No(aRs.getString("RACK_97_NO"));
				aPortMessage.setMdfID(aRs.getString("RACK_ID"));
				aTempList.add(aPortMessage);
			}
			// An empty result is treated as an error: RIM_0001 is thrown, caught below, and the VO
			// is returned with no terms and no count.
			if(aTempList == null || aTempList.isEmpty())
			{
					aRtnVo.setIReturnFlag(-1);
					aRtnVo.setRtnMessage(getRimErrorDesc("RIM_0001"));
					throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			if(page.isIsGetRecordCount()){
				// The count query reuses the same text and binds the same two parameters; the
				// total is read from a column named "count".
				aPs = aCon.prepareStatement(page.getCountSql(aSQL.toString()));
				aPs.setString(1,aMdfID);
				aPs.setInt(2,10001);
				aRs = aPs.executeQuery();
				if(aRs.next())
				{
					totalRecord = aRs.getInt("count");
				}
			}
			
			aVOPortMessages.setTotalRecord(totalRecord);
			aResList = aTempList;
			VOPortMess[] aryPortMessage = (VOPortMess[])aResList.toArray(new VOPortMess[0]);
			aVOPortMessages.setVoPortMess(aryPortMessage);
			
			
			// Only the message is set on success; the flag keeps whatever value the caller passed
			// in.
			aRtnVo.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch(DAOException aE)
		{
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryMdfHorizTerm error:" + aE.getMessage());
			aE.printStackTrace();
		}
		catch(SQLException aE)
		{
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryMdfHorizTerm error:" + aE.getMessage());
			aE.printStackTrace();
		}
		finally
		{
			cleanUp(aCon, null, aPs, aRs);
		}
		return aVOPortMessages;
	}
	
	/**
	 * Reuses an existing port: checks the pre-connection of the horizontal term,
	 * writes the link route and the service instance in one transaction.
	 */
	public VOportModCreateRela useOldPort (
			VOportMessages aPortMessages, String aOperator, String aAccessID,
			ReturnInfoVO aRtnVo) 
	{
		Connection aCon = null;
		PreparedStatement  aPs = null;
		ResultSet aRs = null;
		VOportModCreateRela  aVOModPortRela = new VOportModCreateRela ();
		try {
			aCon = createConnection();			
			boolean automode = aCon.getAutoCommit();
			// Auto-commit is off so every write below commits or rolls back as one unit; the
			// previous mode is restored only after a commit.
			aCon.setAutoCommit(false);

			String aMdfVerticID = "";
			String aMdfVerticTermID = "";
			boolean aFlag = false;
			
			//pre-connection of the horizontal term, in either direction
			aPs = aCon.prepareStatement(
											"select a.z_type_id z_type_id, a.z_id z_id, a.z_eqp_type_id z_eqp_type_id, a.z_eqp_id z_eqp_id " +
											"from rme_elec_line a " +
											"where a.a_type_id = ? and a.a_id = ? and a.z_type_id = ? and a.delete_state = '0' and a.link_type = '0' " +
											"union all " +
											"select a.a_type_id z_type_id, a.a_id z_id, a.a_eqp_type_id z_eqp_type_id, a.a_eqp_id z_eqp_id " +
											"from rme_elec_line a " +
											"where a.z_type_id = ? and a.z_id = ? and a.a_type_id = ? and a.delete_state = '0' and a.link_type = '0' ");
			aPs.setString(1, aPortMessages.getPortHorizTypeID());
			aPs.setString(2, aPortMessages.getPortHorizID());
			aPs.setString(3, aPortMessages.getPortHorizTypeID());

			aPs.setString(4, aPortMessages.getPortHorizTypeID());
			aPs.setString(5, aPortMessages.getPortHorizID());
			aPs.setString(6, aPortMessages.getPortHorizTypeID());
			aRs = aPs.executeQuery();
			
			// Only the first pre-connection row is used, and with no row any vertical term may be
			// chosen.
			if(aRs.next())
			{
				aMdfVerticID = aRs.getString("z_eqp_id");
				aMdfVerticTermID = aRs.getString("z_id");
				aFlag = true;
			}
			
			//a pre-connection to another vertical term blocks the reuse
			if(aFlag == true && 
					((aMdfVerticID.compareTo(aPortMessages.getMdfVerticId()) != 0) || 
						(aMdfVerticTermID.compareTo(aPortMessages.getMdfVerticTermId()) != 0)
					)
				)
			{
				throw new DAOException("\u6a2a\u76f4\u5217\u6709\u9884\u8fde\u63a5\uff0c\u4e0d\u80fd\u91cd\u7528\u7aef\u53e3");
			}
		
			// The link check between the MDF and the chosen vertical is skipped when
			// PROJECT_CURRENT is "8" or PORT_RESTRICT is "1".
			if(this.projConf.PROJECT_CURRENT.compareTo("8") == 0){
				
			}else{
				if(this.projConf.PORT_RESTRICT.compareTo("1")==0){
					
				}else{
					// On false, isHaveLink has already put its message into aRtnVo, which is
					// rethrown as is.
					if( !isHaveLink(aCon,aPs,aRs,aPortMessages.getMdfID(),aPortMessages.getMdfVerticId(),aRtnVo))
					{
						throw new DAOException(aRtnVo.getRtnMessage());	
					}
				}
			}
			
			String aParentPortTypeID = "";
			// The helpers called from here report failure only through aRtnVo, so the flag is
			// checked after each call and turned into a DAOException; the catch blocks then roll
			// back the link route, shift check and service instance together.
			String aLinkId = this.insertPortToLinkRoute(	aCon,aPs,aRs,aPortMessages,true,
														aAccessID,aOperator,"",aRtnVo);
																
			if(aRtnVo.getIReturnFlag()==-1){
				throw new DAOException(aRtnVo.getRtnMessage());
			}

			SrvInstanceIntf aSrvInstanceDAO = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().ckIsShiftService(aCon,aPs,aRs,null,aAccessID,"2",aRtnVo);
			if(aRtnVo.getIReturnFlag()==-1){
				throw new DAOException(aRtnVo.getRtnMessage());
			}

			aSrvInstanceDAO.writeSrvInstance(aCon,aPs,aRs,aOperator,aAccessID,aLinkId,"829",aRtnVo);
			if(aRtnVo.getIReturnFlag()==-1){
				throw new DAOException(aRtnVo.getRtnMessage());
			}

		 	aCon.commit();
			aCon.setAutoCommit(automode);
			
			aVOModPortRela.setPortMessages(aPortMessages);
			aVOModPortRela.setLinkID(aLinkId);

		}
		catch(DAOException aE){
			
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("useOldPort error:"+aE.getMessage());
			if (aCon != null) {
				try {
					aCon.rollback();
				}catch(SQLException aE2){
					aE2.printStackTrace();
				}
			}
				
			aE.printStackTrace();
		}
		catch(SQLException aE)
		{
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("useOldPort error:"+aE.getMessage());
			if (aCon != null) {
				try {
					aCon.rollback();
				} catch(SQLException aE2){
					aE2.printStackTrace();
				}
			}
			aE.printStackTrace();
		}
		finally
		{
			cleanUp(aCon,null,aPs,aRs);
		}
		
		return aVOModPortRela;
	}	
	
	/**
	 * Writes the link records of the port and the access record for it.
	 * @return the new link id
	 */
	public String insertPortToResLink (Connection aCon,PreparedStatement aPs,ResultSet aRs,
						  				VOportMessages aMessage,boolean aIsMdfHorizTerm,
						  				String aAccessID, String aOperator,ReturnInfoVO aRtnVo)
	{
		// This uses the caller's connection and neither commits nor closes it, so the rows belong
		// to the caller's transaction.
		String aLinkID = "",aPortHorizTermID="",aEqpID="";
		String aResStateId = "";
		String aIsConjunction = "1";
		
		// Any value other than 2 gives "1"; this flag goes to layers 2 and 3, while layer 1 always
		// gets "0".
		if(aMessage.getIsConjunction() == 2){
			aIsConjunction = "2";
		}
		
		try{
			// The chosen state is stored as mnt_state_id on the access row.
			if(aIsMdfHorizTerm){
				aResStateId = "160006";	
			}
			else if(!aIsMdfHorizTerm)
			{
				aResStateId = "160004";	
			}
			
			int seq = 1;
			
			// One link id is shared by every layer row, with seq numbered 1, 2, 3 in insert order.
			aLinkID = getSEQ("seq_asn_res_link_link_id");
			String aLinkSQL = "insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, " +
							  "link_type_id, is_conjunction, delete_state, modify_op, modiry_date) " +
							  "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, sysdate) ";
			aPs = aCon.prepareStatement(aLinkSQL);
			
			//layer 1: the port itself
			aPs.setString(1, aLinkID);
			aPs.setString(2, String.valueOf(seq));
			aPs.setString(3, "1");
			aPs.setString(4, aMessage.getPortTypeID());
			aPs.setString(5, aMessage.getPortID());
			aPs.setString(6, aMessage.getEqpTypeID());
			aPs.setString(7, aMessage.getEqpID());
			aPs.setString(8, "20");
			aPs.setString(9, "0");
			aPs.setString(10, "0");
			aPs.setString(11, aOperator);
			aPs.executeUpdate();

			// Layers 2 and 3 are written only when the equipment type is not 2401 and a horizontal
			// term id is given; otherwise the link has just the port row.
			if(aMessage.getEqpTypeID().compareTo(String.valueOf(2401)) != 0)
			{
				if(aMessage.getPortHorizID() != null && aMessage.getPortHorizID().compareTo("") != 0 ){
					seq++;
					
					//layer 2: the horizontal term on the MDF
					aPs.setString(1, aLinkID);
					aPs.setString(2, String.valueOf(seq));
					aPs.setString(3, "2");
					aPs.setString(4, "315");
					aPs.setString(5, aMessage.getPortHorizID());
					aPs.setString(6, "302");
					aPs.setString(7, aMessage.getMdfID());
					aPs.setString(8, "20");
					aPs.setString(9, aIsConjunction);
					aPs.setString(10, "0");	
					aPs.setString(11, aOperator);
					aPs.executeUpdate();

					seq++;
					
					String aMdfVerticTermID = aMessage.getMdfVerticTermId();
					String aMdfVerticID = aMessage.getMdfVerticId();
					
					// For a horizontal term, a conjunction "0" layer on a '302' parent already
					// recorded for this access replaces the vertical term and rack taken from
					// aMessage.
					if(aIsMdfHorizTerm)
					{
						//vertical term already linked to the access
						String sSql = "";
						StringBuffer sBuff = new StringBuffer();
						sBuff.append("select a.res_id,a.parent_res_id ");
						sBuff.append("from asn_res_link a, asn_access b ");
						sBuff.append("where a.link_id=b.link_id and b.access_type='3' ");
						sBuff.append("and a.parent_res_type_id='302' and b.access_id=?  ");
						sBuff.append("and a.res_id=? and a.is_conjunction='0' ");
						sBuff.append("and a.delete_state='0' and b.delete_state='0' ");
						sSql = sBuff.toString();
						PreparedStatement PS3 = aCon.prepareStatement(sSql);
						PS3.setString(1,aAccessID);
						PS3.setInt(2,315);
						ResultSet RS3 = PS3.executeQuery();
						if (RS3.next()) {
							aMdfVerticTermID = RS3.getString(1);
							aMdfVerticID = RS3.getString(2);
						} 
					}
					
					//layer 3: the vertical term on the MDF
					aPs = aCon.prepareStatement(aLinkSQL);
					aPs.setString(1, aLinkID);
					aPs.setString(2, String.valueOf(seq));
					aPs.setString(3, "3");
					aPs.setString(4, "315");
					aPs.setString(5, aMdfVerticTermID);
					aPs.setString(6, "302");
					aPs.setString(7, aMdfVerticID);
					aPs.setString(8, "20");
					aPs.setString(9, aIsConjunction);
					aPs.setString(10, "0");	
					aPs.setString(11, aOperator);
					aPs.executeUpdate();
					
					seq++;
				}
			}

			String aAccessSQL = "insert into asn_access(access_id, link_id, access_type, opr_state_id," +
								" mnt_state_id, delete_state,modify_op, modiry_date) " +
								"values(?, ?, ?, ?, ?, ?, ?, sysdate) ";
			aPs = aCon.prepareStatement(aAccessSQL);
			aPs.setString(1, aAccessID);
			aPs.setString(2, aLinkID);
			aPs.setString(3, "2");
			aPs.setString(4, "170002");
			aPs.setString(5, aResStateId);
			aPs.setString(6, "0");
			aPs.setString(7, aOperator);
			aPs.executeUpdate();
			
		}
		catch(DAOException aE){
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("insertPortToResLink error:"+aE.getMessage());
			aE.printStackTrace();
		}
		catch(SQLException aE){
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("insertPortToResLink error:"+aE.getMessage());
			aE.printStackTrace();
		}
		// The link id comes from the sequence before any insert, so it is returned even when an
		// insert failed; callers must check the aRtnVo flag rather than the id.
		return aLinkID;
	}
	
	/**
	 * Lists the cards of an equipment with their port idleness; for a given user
	 * also counts the users of the same group on each card.
	 */
	public Collection qryRmeCardIdleness(String aTypeID, String aUsrID, ReturnInfoVO aRtnVo){
		List aRtnList = new ArrayList();
		Connection aCon=null;
		PreparedStatement aPrepareStmt=null;
		ResultSet aRs=null;
		
		try{
			aCon = createConnection();
			
			String aSql = "select b.card_id, b.card_no, b.port_idleness " +
						  "from rme_res_union a, rme_card b " +
						  "where a.a_res_id = ? and a.delete_state = '0' and a.z_res_id = b.card_id " +
						  "and a.z_res_type_id = '308' and b.delete_state = '0' ";
			aPrepareStmt = aCon.prepareStatement(aSql);
			aPrepareStmt.setString(1, aTypeID);
			aRs = aPrepareStmt.executeQuery();
			while(aRs.next()){
				RmeCardIdleness aRmeCardIdleness = new RmeCardIdleness();
				aRmeCardIdleness.setCardId(aRs.getString("card_id"));
				aRmeCardIdleness.setCardNo(aRs.getString("card_no"));
				// getFloat returns 0 for SQL NULL, so a card with no idleness value shows "0.0".
				aRmeCardIdleness.setIdleness(String.valueOf(aRs.getFloat("port_idleness")));
				aRmeCardIdleness.setEqpId(aTypeID);
			
				aRtnList.add(aRmeCardIdleness);
			}
		
			// Same-group counts are added only for a non-empty user id, and only the first code_id
			// found is used.
			if(aUsrID != null && aUsrID.compareTo("") != 0){
				String aGroupCodeId = "";
				aSql = "select c.code_id from asn_access a, asn_res_link b, code_res c " +
					   "where a.access_id = ? and a.access_type = '1' and a.delete_state = '0' and a.link_id = b.link_id and b.link_type_id in " +
					   "('10','14') and b.delete_state = '0' and b.res_id = c.code_id and c.delete_state = '0' ";
				aPrepareStmt = aCon.prepareStatement(aSql);
				aPrepareStmt.setString(1, aUsrID);
				aRs = aPrepareStmt.executeQuery();
				if(aRs.next()){
					aGroupCodeId = aRs.getString("code_id");
					
					aSql = "select g.card_id from code_virtual_group_short a, code_virtual_group_short b, asn_res_link c, asn_access d, " +
						   "asn_access e, asn_res_link f, rme_port g " +
						   "where a.pstn_phs_code_id = ? and a.delete_state = '0' and a.group_code_id = b.group_code_id and b.delete_state = '0' " +
						   "and b.pstn_phs_code_id = c.res_id and c.delete_state = '0' " +
						   "and c.link_id = d.link_id and d.delete_state = '0' and d.access_id = e.access_id and e.access_type = '2' " +
						   "and e.delete_state = '0' and e.link_id = f.link_id and f.layer = '1' and f.delete_state = '0' and f.res_id = g.port_id " +
						   "and g.delete_state = '0' ";
					aPrepareStmt = aCon.prepareStatement(aSql);
					aPrepareStmt.setString(1, aGroupCodeId);
					aRs = aPrepareStmt.executeQuery();
					
					String aUseCardId = "";
					// Each returned row adds one to the matching card, so three matching ports on
					// card C give C a count of 3; cards not listed above are ignored.
					while(aRs.next()){
						aUseCardId = aRs.getString("card_id");
						for(int j=0; j<aRtnList.size(); j++){
							RmeCardIdleness aRmeCardIdleness = (RmeCardIdleness)aRtnList.get(j);
							if(aRmeCardIdleness.getCardId().compareTo(aUseCardId) == 0){
								int aSameGroupUsrCnt = aRmeCardIdleness.getSameGroupUsrCnt();
								aRmeCardIdleness.setSameGroupUsrCnt(++aSameGroupUsrCnt);
							
								break;
							}
						}
					}
				}
			}
			
		}catch(DAOException aEx){
	    	aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryRmeCardIdleness error:"+ aEx.getMessage());
			aEx.printStackTrace();
		}
	    catch(SQLException aEx){
	    	aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryRmeCardIdleness error:"+ aEx.getMessage());
			aEx.printStackTrace();
	    }
		catch(Exception aEx){
			aRtnVo.setIReturnFlag(-1);
			aRtnVo.setRtnMessage("qryRmeCardIdleness error:"+ aEx.getMessage());
			aEx.printStackTrace();
		}
		finally{
			cleanUp(aCon, null, aPrepareStmt, aRs);
		}
		
		
		return aRtnList;
	}


	
}
