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

/**
 * Oracle DAO for assigning ports and MDF terminals to a service instance. Methods that take a
 * Connection run inside the caller's transaction, and report failure through rtnVO (flag -1 plus a
 * message) instead of throwing.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO{
	
	/**
	 * Read only by isHaveLink.
	 */
	public ProjectConf projConf=null;

	/**
	 * 锁定端口、端子状态
	 * <p>1.端口、端子加锁</p>
	 * <p>2.端口、端子修改占用状态</p>
	 */
	public void forUpdateTermPort(Connection conn,PreparedStatement ps,ResultSet rs,String resId,String resTypeId,String nowState,String bindState,ReturnInfoVO rtnVO) {
		// Each lock query matches a row only if it is in the expected state, not deleted, and its
		// maintenance state is null or 160004. With NOWAIT, a row already locked by another
		// session raises SQLException at once instead of blocking.
		String selectSql_forUpdatePort = "select a.port_id from rme_port a where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
		String selectSql_forUpdateTerm = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
		String updateSqlForPort = "update rme_port a set a.opr_state_id = ?  where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
		String updateSqlForTerm = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
		try {
			
			String strSql = "";
			String updateSql = "";
			// Type "315" selects the terminal table; any other value, including an unknown one,
			// goes to the port table. A null resTypeId ends up in the generic Exception branch.
			if( resTypeId.compareTo("315") == 0 ){   //端子
				strSql = selectSql_forUpdateTerm;
				updateSql = updateSqlForTerm;
			}else{//端口 加锁
				strSql = selectSql_forUpdatePort;
				updateSql = updateSqlForPort;
			}
			
			ps = conn.prepareStatement(strSql);
			ps.setString(1,resId);
			ps.setString(2,nowState);
			rs = ps.executeQuery();
			// If no row matched, nothing is updated and rtnVO keeps its flag, so callers cannot
			// tell this apart from success. The row lock lasts until the caller commits or rolls
			// back.
			if( rs.next() ){
				//修改端口占用状态
				ps = conn.prepareStatement(updateSql);
				ps.setString(1,bindState);    //预占用
				ps.setString(2,resId);
				ps.setString(3,nowState);  //空闲
				ps.executeUpdate();
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
		} catch (DAOException ce) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("forUpdateTermPort error:"+ce.getMessage());
			ce.printStackTrace();
		} catch (SQLException ae) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("forUpdateTermPort error:"+ae.getMessage());
			ae.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("forUpdateTermPort error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 取消端口、端子状态
	 * <p>1.端口、端子修改占用状态</p>
	 */
	public void releasPortTerm(String resId,String resTypeId,ReturnInfoVO rtnVO) {
		// Releases only rows currently in 170002, and unlike the lock queries does not filter on
		// maintenance state.
		String updateSqlForPort = "update rme_port a set a.opr_state_id = ?  where a.port_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
		String updateSqlForTerm = "update rme_elec_term a set a.opr_state_id = ?  where a.term_id = ? and a.opr_state_id = ? and a.delete_state = '0' ";
		Connection tempConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
		
			String updateSql = "";
			// Uses its own connection, so this update is not part of any caller transaction. Only
			// DAOException and SQLException are caught; runtime exceptions reach the caller.
			tempConn = createConnection();
			if( resTypeId.compareTo("315") == 0 ){   //端子
				updateSql = updateSqlForTerm;
			}else{//端口
				updateSql = updateSqlForPort;
			}
			
			ps = tempConn.prepareStatement(updateSql);
			ps.setString(1,"170001");    //空闲
			ps.setString(2,resId);
			ps.setString(3,"170002");  //占用
			ps.executeUpdate();
		} catch (DAOException ce) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("releasPortTerm error:"+ce.getMessage());
			ce.printStackTrace();
		} catch (SQLException ae) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("releasPortTerm error:"+ae.getMessage());
			ae.printStackTrace();
		} finally{
			cleanUp(tempConn,null,ps,rs);
		}
	}
	
	
	/**
	 * 检验横列与直列是否在同一个MDF架上
	 * <p>当前项目为"7"时不做检验</p>
	 */
	public boolean isHaveLink(Connection conn,PreparedStatement ps,ResultSet rs,String mdfHoriz,String mdfVertic,ReturnInfoVO rtnVO) {
		try {
			
			// For project "7" the same-MDF rule is skipped entirely.
			if( projConf.PROJECT_CURRENT != null && projConf.PROJECT_CURRENT.compareTo("7") == 0 ){
				return true;
			}
			
			// On mismatch the message goes into rtnVO and false is returned. A null mdfHoriz is
			// not caught here.
			if( mdfHoriz.compareTo(mdfVertic) == 0 ){
				return true;
			}else{
				throw new DAOException("横直列不在一个MDF架上，请分配中继线路");
			}
			
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(null, null, null, rs);
		}
		
		return false;
	}
	
	
	/**
	 * 端口业务创建关系
	 * <p>1.业务逻辑表创建数据</p>
	 * <p>1.1.端口与设备、MDF架</p>
	 * <p>1.2.横、直列与MDF</p>
	 * <p>1.3.绑定资源</p>
	 * <p>2.基础数据表各占用状态判断</p>
	 * <p>2.1.更新端口状态</p>
	 * <p>2.2.更新端子状态</p>
	 */
	public void portMod(Connection conn,PreparedStatement ps,ResultSet rs,VOportModCreateRela vo,ReturnInfoVO rtnVO) {
		try {
			 
			String assignID = vo.getAssignID();
			String accessID = vo.getAccessID();
			String linkID = "";
			int occupyPort = vo.getOccupyPort();
			
			VOportMessages voport = vo.getPortMessages();

			String eqpID = voport.getEqpID();
			String eqpTypeID = voport.getEqpTypeID();
			String portID = voport.getPortID();
			String portTypeID = voport.getPortTypeID();
			String mdfHoriz = voport.getMdfID();
			String mdfHorizTypeID = voport.getMdfTypeID();
			String mdfVertic= voport.getPortHorizID();  //直列
			String mdfVerticTypeID = voport.getPortHorizTypeID(); //直列
			String instID = vo.getInstId();
			int isConjunction = voport.getIsConjunction();
			
			int theIndex = 0;
			
			//关闭conn的自动提交
			boolean isAutoCommit = conn.getAutoCommit();
			// Autocommit is turned off so that the state locks, route rows, service instance and
			// billing binding commit or roll back together.
			conn.setAutoCommit(false);
			//判断是否有正在迁移的业务
			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().ckIsShiftService(conn, ps, rs, null, instID, "2", rtnVO);
			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			// Creates a new asn_link row for this instance; later steps attach all route rows to
			// this linkID.
			linkID = getLinkId(conn, ps, rs, instID, rtnVO);

			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			//update rme_port状态
			String selectSql_forUpdatePort = "select a.port_id from rme_port a where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
			String updateSqlForPort = "update rme_port a set a.opr_state_id = ? where a.port_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
			ps = conn.prepareStatement(selectSql_forUpdatePort);
			ps.setString(1,portID);
			ps.setString(2,"170001");
			rs = ps.executeQuery();
			// Lock first, then update with the same conditions. If the port is not free, nothing
			// is changed here and assignment continues.
			if( rs.next() ){
				//判断端口是否被占用
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				//修改端口占用状态
				ps = conn.prepareStatement(updateSqlForPort);
				ps.setString(1,"170002");    //预占用
				ps.setString(2,portID);
				ps.setString(3,"170001");  //空闲
				int rsCount = ps.executeUpdate();
				cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				
				//判断更新端口记录是否成功
				if( rsCount != 1 ){
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage(getRimErrorDesc("RIM_0048"));
					throw new DAOException(getRimErrorDesc("RIM_0048"));
				}
				
			}
			
			//update rme_elec_term状态
			if( occupyPort != 1 ){
				String selectSql_forUpdateTerm = "select a.term_id from rme_elec_term a where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' for update nowait ";
				String updateSqlForTerm = "update rme_elec_term a set a.opr_state_id = ? where a.term_id = ? and a.opr_state_id = ? and nvl(a.mnt_state_id,'160004') = '160004' and a.delete_state = '0' ";
				ps = conn.prepareStatement(selectSql_forUpdateTerm);
				ps.setString(1,mdfVertic);
				ps.setString(2,"170001");
				rs = ps.executeQuery();
				if( rs.next() ){
					//判断端子是否被占用
					cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
					
					//修改端子占用状态
					ps = conn.prepareStatement(updateSqlForTerm);
					ps.setString(1,"170002");    //预占用
					ps.setString(2,mdfVertic);
					ps.setString(3,"170001");  //空闲
					int rsCount = ps.executeUpdate();
					cleanUp(null, null, ps, rs);
					ps = null;
					rs = null;
					
					//判断更新端子记录是否成功
					if( rsCount != 1 ){
						rtnVO.setIReturnFlag(-1);
						rtnVO.setRtnMessage(getRimErrorDesc("RIM_0049"));
						throw new DAOException(getRimErrorDesc("RIM_0049"));
					}
					
				}
			}
			
			//获取业务逻辑表的link表最大序号
			int iSeq = 1;
			// Next sequence number for this link. For a link with no route rows yet this yields 1;
			// if the highest seq is 3 it yields 4.
			String selectMaxSeqSql = "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ";
			ps = conn.prepareStatement(selectMaxSeqSql);
			ps.setString(1,linkID);
			rs = ps.executeQuery();
			if( rs.next() ){
				iSeq = Integer.parseInt(rs.getString("maxseq"));   //下一个链路关系序号
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;

			
			//插入端口与设备的链路关系
			StringBuffer SrvInstnaceLinkDataStrBuff_port = new StringBuffer();
			SrvInstnaceLinkDataStrBuff_port.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
			SrvInstnaceLinkDataStrBuff_port.append("parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,?) ");

			// Layer 1 links port to equipment. This statement stays open and is reused for layers
			// 2 and 3, so it must not be cleaned up before them.
			ps = conn.prepareStatement(SrvInstnaceLinkDataStrBuff_port.toString());
			ps.setString(1, linkID );
			ps.setString(2, String.valueOf(iSeq++) );
			ps.setString(3, "1" );
			ps.setString(4, portTypeID );
			ps.setString(5, portID );
			ps.setString(6, eqpTypeID );
			ps.setString(7, eqpID );
			ps.setString(8, "20");  //链路类型
			ps.setString(9, "0");
			ps.setString(10, "0");	//删除状态
			if( ps.executeUpdate() != 1 ){
				rtnVO.setIReturnFlag(-1);
				rtnVO.setRtnMessage(getRimErrorDesc("RIM_0050"));
				throw new DAOException(getRimErrorDesc("RIM_0050"));
			}
			
			//2.填写直接点链路关系
			//端口对接
			//进行判断端口是否与端子连接
			if( occupyPort != 1 && mdfVerticTypeID != null && mdfVerticTypeID.compareTo("") != 0 ){
				ReturnInfoVO ckRtnVO = new ReturnInfoVO();
				// isHaveLink closes only rs, which leaves the insert statement in ps usable. The
				// check uses the vertical MDF id, not the terminal id.
				boolean ckVal = isHaveLink(conn, ps, rs, mdfHoriz, voport.getMdfVerticId(), ckRtnVO);
				if( ckVal == false ){
					throw new DAOException(ckRtnVO.getRtnMessage());
				}
				
				//端子引到MDF直列
				
				//端口到端子的链路
				ps.setString(1, linkID );
				ps.setString(2, String.valueOf(iSeq++) );
				ps.setString(3, "2" );
				ps.setString(4, mdfVerticTypeID );
				ps.setString(5, mdfVertic );
				ps.setString(6, mdfHorizTypeID );
				ps.setString(7, mdfHoriz );
				ps.setString(8, "20");  //链路类型
				ps.setString(9, String.valueOf(isConjunction));
				ps.setString(10, "0");
				if( ps.executeUpdate() != 1 ){
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage(getRimErrorDesc("RIM_0051"));
					throw new DAOException(getRimErrorDesc("RIM_0051"));
				}
				
				//横直列到MDF的链路
				ps.setString(1, linkID );
				ps.setString(2, String.valueOf(iSeq++) );
				ps.setString(3, "3" );
				ps.setString(4, voport.getMdfVerticTermTypeId() );
				ps.setString(5, voport.getMdfVerticTermId() );
				ps.setString(6, voport.getMdfVerticTypeId() );
				ps.setString(7, voport.getMdfVerticId() );
				ps.setString(8, "20");  //链路类型
				ps.setString(9, String.valueOf(isConjunction));
				ps.setString(10, "0");
				if( ps.executeUpdate() != 1 ){
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage(getRimErrorDesc("RIM_0052"));
					throw new DAOException(getRimErrorDesc("RIM_0052"));
				}
				iSeq++;
			}
			
			// Closes the shared insert statement once, after the last route row.
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			
			//写入服务实例关系
			RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO().writeSrvInstance(conn,ps,rs,assignID,instID,linkID,"829",rtnVO);
			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			//帐单绑定，生效停复机组合、停开机种类ID、停开机种类资源类型ID
			String suspensionFlag=voport.getBindFlg();
			String suspensionSrvRltID=voport.getBindCodeId();
			String suspensionSrvRltResID=voport.getBindResTypeId();		
			// Billing binding is written only when the flag is exactly "1"; null or any other
			// value skips it.
			if(suspensionFlag!=null && suspensionFlag.compareTo("1")==0){
				insertAccount(conn,ps, rs, instID, suspensionSrvRltID,suspensionSrvRltResID, rtnVO);
				if( rtnVO.getIReturnFlag() == -1 ){
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}
			
			// Autocommit is put back to the caller's setting only after a successful commit.
			conn.commit();
			conn.setAutoCommit(isAutoCommit);
			
			rtnVO.setRtnMessage(getRimErrorDesc("RIM_0053"));
			vo.setAssignID(assignID);
			vo.setAccessID(accessID);
			
			vo.setLinkID(linkID);
			vo.setPortMessages(voport);
			vo.setRtnVO(rtnVO);
		} catch (DAOException e) {
			// Any failure rolls back every change made on conn, including the port and terminal
			// state changes.
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("portMod error:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("portMod error:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("portMod error:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 帐单复、停绑定
	 * 生效停复机组合、停开机种类ID、停开机种类资源类型ID
	 */
	public void insertAccount(Connection conn,PreparedStatement ps,ResultSet rs,String instId,String linkTypeId,String linkResTypeId,ReturnInfoVO rtnVO){
		String linkId="";
		try {
			//插入帐单绑定逻辑
			linkId = getLinkId(conn, ps, rs, instId, rtnVO);
			if( rtnVO.getIReturnFlag() == -1 ){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			//获取业务逻辑表的link表最大序号
			int iSeq2 = 1;
			String selectMaxSeqSql2 = "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ";
			ps = conn.prepareStatement(selectMaxSeqSql2);
			ps.setString(1,linkId);
			rs = ps.executeQuery();
			if( rs.next() ){
				iSeq2 = Integer.parseInt(rs.getString("maxseq"));   //下一个链路关系序号
			}
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
			
			//插入帐单绑定的链路关系
			StringBuffer SrvInstnaceLinkDataStrBuff_account = new StringBuffer();
			SrvInstnaceLinkDataStrBuff_account.append("insert into asn_link_route(link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
			SrvInstnaceLinkDataStrBuff_account.append("parent_res_id,link_type_id,is_conjunction,delete_state) values (?,?,?,?,?,?,?,?,?,?) ");
			
			// The binding row uses the same id and type as both child and parent, with link type
			// 12.
			ps = conn.prepareStatement(SrvInstnaceLinkDataStrBuff_account.toString());
			ps.setString(1, linkId );
			ps.setString(2, String.valueOf(iSeq2++));
			ps.setString(3, "1" );
			ps.setString(4, linkResTypeId );
			ps.setString(5, linkTypeId );
			ps.setString(6, linkResTypeId );
			ps.setString(7, linkTypeId );
			ps.setString(8, "12");  //链路类型
			ps.setString(9, "0");
			ps.setString(10, "0");	//删除状态
			ps.executeUpdate();
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
		} catch (DAOException e) {
			// Rolling back here also undoes the caller's uncommitted work on conn; the -1 flag
			// then makes portMod abort.
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			
			if( conn != null ){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 生成链路ID并插入asn_link记录
	 */
	public String getLinkId(Connection conn,PreparedStatement ps,ResultSet rs,String instId,ReturnInfoVO rtnVO) {
		String linkId = "";
		try {
			// The id comes from the seq_asn_link_id sequence, so every call yields a new link.
			linkId = getSEQ("seq_asn_link_id");   //链路ID.
			
			//用序列号指定的ID插入link数据
			StringBuffer SrvInstnaceLinkDataStrBuff = new StringBuffer();
			SrvInstnaceLinkDataStrBuff.append("insert into asn_link(link_id,access_type,inst_id, ");
			SrvInstnaceLinkDataStrBuff.append("opr_state_id,mnt_state_id,delete_state) ");
			SrvInstnaceLinkDataStrBuff.append("values (?,?,?,?,?,?) ");
			
		
			ps = conn.prepareStatement(SrvInstnaceLinkDataStrBuff.toString());
			ps.setString(1, linkId );
			ps.setString(2, "2" );
			ps.setString(3, instId );
			// The new link starts in state 170002 with maintenance state 160004.
			ps.setString(4, "170002");
			ps.setString(5, "160004");
			ps.setString(6, "0");
			ps.executeUpdate();
		} catch (SQLException e) {
			
			// On failure linkId may still hold the sequence value, so callers must check the rtnVO
			// flag, not the returned id.
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
			cleanUp(null, null, ps, rs);
			ps = null;
			rs = null;
		}
		
		return linkId;
	}


}
