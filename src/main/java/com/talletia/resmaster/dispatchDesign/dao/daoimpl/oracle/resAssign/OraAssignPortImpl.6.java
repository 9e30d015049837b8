package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {

	/**
	 * termIDs and portMsgs must be at least as long as assignIDs. A shorter array fails inside the
	 * try and is reported through ReturnVO.
	 */
	public Collection termModCreateRelaNoPort(VOportMessages[] portMsgs, String[] termIDs, String[] assignIDs, ReturnInfoVO ReturnVO){
		ArrayList termIdModelAllowsResultRelations = new ArrayList();
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		String linkID = "" ;

		try{
			con = createConnection();

			for(int items = 0; items < assignIDs.length; items++){
				String assignID = assignIDs[items];
				String termID = termIDs[items];
				String mdfID = portMsgs[items].getMdfID();

				String portHorizID = portMsgs[items].getPortHorizID();
				String portHorizNo = portMsgs[items].getPortHorizNo();
				int seq = 1;
				int i_isConjunction = 0;		//联接
				// Only the first row is read, so ordering by layer descending picks the deepest
				// matching resource for this access point. No row means the access point has no
				// usable port, and the method aborts with RIM_0040.
				sql = con.prepareStatement("select b.access_id, c.res_id, c.parent_res_id, c.parent_res_type_id, c.res_type_id, c.res_id from asn_access b, asn_res_link c where b.access_id = ? and b.access_type = ? and b.delete_state = '0' and b.link_id = c.link_id  and c.res_type_id = '315' and c.parent_res_type_id = '302' and c.is_conjunction = '0' and c.delete_state = '0' order by c.layer desc ");
				sql.setString(1, termID);
				sql.setString(2, "3");
				rs = sql.executeQuery();
				if(!rs.next()){
					ReturnVO.setIReturnFlag(-1);
					ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0040"));
					throw new DAOException(this.getRimErrorDesc("RIM_0040"));
				}
				String resID = rs.getString("res_id");		//端口ID
				String resTypeID = rs.getString("res_type_id");		//资源类型ID
				String parentResID = rs.getString("parent_res_id");	//父资源ID
				String parentResTypeID = rs.getString("parent_res_type_id");	//父资源类型ID
				this.cleanUp(null, null, sql, rs);
				sql = null;
				rs = null;

				// The line may be stored in either direction, so both ends are searched and the
				// first match gives the far-end port. If there is no match, portHorizID keeps the
				// caller's value and the link is marked with conjunction 1 instead of 2.
				sql = con.prepareStatement("select a.z_id as portHorizID from rme_elec_line a where a.a_id = ? and a.a_type_id = '315' and a.z_type_id = '315' and a.delete_state = '0' and a.link_type = '0' union all " +
						"select a.a_id as portHorizID from rme_elec_line a where a.z_id = ? and a.z_type_id = '315' and a.a_type_id = '315' and a.delete_state = '0' and a.link_type = '0' ");
				sql.setString(1, resID);
				sql.setString(2, resID);
				rs = sql.executeQuery();
				if(rs.next()){
					portHorizID = rs.getString("portHorizID");		//端口ID
					this.cleanUp(null, null, sql, rs);
					sql = null;
					rs = null;

					i_isConjunction = Integer.parseInt("2");	//联接
				}else{
					i_isConjunction = Integer.parseInt("1");		//联接
				}
				// Each item runs in its own transaction and is committed at the end of the loop
				// body. If a later item fails, the rollback only undoes that item, and earlier
				// items stay committed.
				boolean oldAutoCommit = con.getAutoCommit();
				con.setAutoCommit(false);

				//检查是否正在被其它人创建电路（复用、光路、在途电路等）
				RIMDAOFactory.getDAOFactory(1)
					.getAssignPubDAO()
					.ckIsShiftService(con, sql, rs, null, termID, "2", ReturnVO);
				// ckIsShiftService and getLinkId report failure through ReturnVO rather than by
				// throwing, so the flag must be checked after each call.
				if(ReturnVO.getIReturnFlag() == -1){
					throw new DAOException(ReturnVO.getRtnMessage());
				}

				//得到新线路ID
				linkID = this.getLinkId(con, sql, rs, termID, ReturnVO);
				if(ReturnVO.getIReturnFlag() == -1){
					throw new DAOException(ReturnVO.getRtnMessage());
				}

				//3.进行预占
				sql = con.prepareStatement("select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ");
				sql.setString(1,portHorizID);
				sql.setString(2,"170001");
				rs = sql.executeQuery();
				if(rs.next()){
					this.cleanUp(null, null, sql, rs);
					sql = null;
					rs = null;

					// The update repeats the select's conditions, so it changes exactly the locked
					// row. Any count other than 1 aborts with RIM_0049.
					sql = con.prepareStatement("update rme_elec_term a set a.opr_state_id = ? where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ");
					sql.setString(1,"170002");
					sql.setString(2,portHorizID);
					sql.setString(3,"170001");

					int i_tmp = sql.executeUpdate();
					this.cleanUp(null, null, sql, rs);
					sql = null;
					rs = null;

					if(i_tmp != 1){
						ReturnVO.setIReturnFlag(-1);
						ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0049"));
						throw new DAOException(this.getRimErrorDesc("RIM_0049"));
					}
				}

				//空闲端子修改关系
				String tmp = "1";
				// The next sequence number is max+1 for this link, or 1 when the link has no rows
				// yet. For example, a max of 4 gives 5 for the first insert and 6 for the second.
				sql = con.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
				sql.setString(1, linkID);	//线路ID
				rs = sql.executeQuery();
				if(rs.next()){
					tmp = rs.getString("maxseq");
				}
				this.cleanUp(null, null, sql, rs);
				sql = null;
				rs = null;
				seq = Integer.parseInt(tmp);
				//新增
				sql = con.prepareStatement("insert into asn_res_link(link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ");
				sql.setString(1, linkID);	//线路ID
				sql.setString(2, String.valueOf(seq));
				sql.setString(3, "1");	//层次
				sql.setString(4, "315");
				sql.setString(5, portHorizID);
				sql.setString(6, "302");
				sql.setString(7, mdfID);
				sql.setString(8, "20");
				sql.setString(9, String.valueOf(i_isConjunction));
				sql.setString(10, "0");
				if(sql.executeUpdate() != 1){
					ReturnVO.setIReturnFlag(-1);
					ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0051"));
					throw new DAOException(this.getRimErrorDesc("RIM_0051"));
				}
				seq = seq +1;

				sql.setString(1, linkID);	//线路ID
				sql.setString(2, String.valueOf(seq));
				sql.setString(3, "2");	//层次
				sql.setString(4, resTypeID);
				sql.setString(5, resID);
				sql.setString(6, parentResTypeID);
				sql.setString(7, parentResID);
				sql.setString(8, "20");
				sql.setString(9, String.valueOf(i_isConjunction));
				sql.setString(10, "0");
				if(sql.executeUpdate() != 1){
					ReturnVO.setIReturnFlag(-1);
					ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0052"));
					throw new DAOException(this.getRimErrorDesc("RIM_0052"));
				}

				//--------修改全部成功，继续执行后续操作--------------------
				seq = seq +1;
				this.cleanUp(null, null, sql, rs);
				sql = null;
				rs = null;

				con.commit();
				con.setAutoCommit(oldAutoCommit);

				ReturnVO.setRtnMessage(this.getRimErrorDesc("RIM_0053"));
				//返回结果（包括ReturnVO总的结果）
				VOportModCreateRela portModCreateRela = new VOportModCreateRela();
				VOportMessages retPortMsg = new VOportMessages();
				retPortMsg.setPortHorizID(portHorizID);		//端口分配结果
				retPortMsg.setPortHorizNo(portHorizNo);
				retPortMsg.setPortHorizTypeID("315");
				retPortMsg.setMdfID(portMsgs[items].getMdfID());
				retPortMsg.setMdfNo(portMsgs[items].getMdfNo());
				retPortMsg.setMdfTypeID("302");
				retPortMsg.setIsConjunction(i_isConjunction);

				//将原端口信息放进去
				retPortMsg.setMdfVerticId(portMsgs[items].getMdfID());
				retPortMsg.setMdfVerticTypeId("302");
				retPortMsg.setMdfVerticTermId(resID);		//vo中用的是占用端口id
				retPortMsg.setMdfVerticTermTypeId(resTypeID);//vo中用的是占用端口类型id

				portModCreateRela.setPortMessages(retPortMsg);
				portModCreateRela.setAssignID(assignID);


				portModCreateRela.setAccessID(termID);		//接入点ID
				portModCreateRela.setLinkID(linkID);
				// Every result entry references the same ReturnVO, so a later failure also changes
				// the status seen on earlier entries.
				portModCreateRela.setRtnVO(ReturnVO);

				termIdModelAllowsResultRelations.add(portModCreateRela);
			}
		}catch(DAOException de){
			if(con != null){
				try{
					con.rollback();
				}catch(SQLException e){
					e.printStackTrace();
				}
			}
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("termModCreateRelaNoPort error:"+de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			if(con != null){
				try{
					con.rollback();
				}catch(SQLException e2){
					e2.printStackTrace();
				}
			}
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("termModCreateRelaNoPort error:"+e.getMessage());

			e.printStackTrace();
		}catch(Exception e){
			if(con != null){
				try{
					con.rollback();
				}catch(SQLException e2){
					e2.printStackTrace();
				}
			}
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("termModCreateRelaNoPort error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			this.cleanUp(con, null, sql, rs);
		}
		return termIdModelAllowsResultRelations;
	}


	/**
	 * Each entry gets its own ReturnInfoVO from portMod, so per-item status is read from the
	 * entry's RtnVO. The shared ReturnVO only records exceptions that escape the loops.
	 */
	public Collection portModCreateRelaLan(VOportMessages[] portMsgs, String[] assignIDs, String[] instID, ReturnInfoVO ReturnVO){
		Collection termIdModelAllowsResultRelations = new ArrayList();
		ArrayList portmodRelaCollect = new ArrayList();
		Connection con = null;
		PreparedStatement sql = null;
		ResultSet rs = null;
		try{
			con = createConnection();
			for(int n = 0; n< assignIDs.length; n++){
				int i_capNum = -1;
				String assignID = assignIDs[n];
				String accessID = instID[n];
				String mdfID = "";
				VOportModCreateRela vOportModCreateRela = new VOportModCreateRela();
				vOportModCreateRela.setAssignID(assignID);
				// AccessID receives the empty mdfID, and the instance ID goes into InstId.
				vOportModCreateRela.setAccessID(mdfID);
				vOportModCreateRela.setInstId(accessID);
				VOportMessages vPortMessages = new VOportMessages();
				vPortMessages.setEqpID(portMsgs[n].getEqpID());
				vPortMessages.setEqpNo(portMsgs[n].getEqpNo());
				vPortMessages.setEqpTypeID(portMsgs[n].getEqpTypeID());
				vPortMessages.setPortID(portMsgs[n].getPortID());
				vPortMessages.setPortNo(portMsgs[n].getPortNo());
				vPortMessages.setPortTypeID(portMsgs[n].getPortTypeID());
				vOportModCreateRela.setPortMessages(vPortMessages);
				portmodRelaCollect.add(vOportModCreateRela);
			}
			// All entries are built first and then processed in order on one shared connection.
			for(int i=0;i<portmodRelaCollect.size();i++){
				VOportModCreateRela vOportModCreateRela = (VOportModCreateRela)portmodRelaCollect.get(i);
				int usePortNum = 1;
				vOportModCreateRela.setOccupyPort(usePortNum);
				ReturnInfoVO returnVO = new ReturnInfoVO();
				portMod(con,sql,rs,vOportModCreateRela,returnVO);
				vOportModCreateRela.setRtnVO(returnVO);
				termIdModelAllowsResultRelations.add(vOportModCreateRela);
			}
		}catch(DAOException de){
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("modPortRelaState error:"+de.getMessage());
			de.printStackTrace();
		} catch (SQLException e) {
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		}catch(Exception e){
			ReturnVO.setIReturnFlag(-1);
			ReturnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		}finally{
			this.cleanUp(con, null, sql, rs);
		}
		return termIdModelAllowsResultRelations;
	}

}
