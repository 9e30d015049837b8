package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportModCreateRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle implementation of the port assignment DAO.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO
{

	/**
	 * Finds the vertical MDF terminal on the live link route of accessAssignID, then looks for a
	 * terminal cross-connected to it. If one is found, the result holds the free device ports
	 * wired to that opposite terminal, with isConjunction 2. If none is found, the result holds
	 * one entry copied from portMessages, with isConjunction 1. Errors are not thrown; they set
	 * rtnInfo to flag -1, and the list built so far is returned, so the caller must check rtnInfo.
	 * The result is never null.
	 */
	public ArrayList getLinkAdPortInfo(VOportMessages portMessages,
			String accessID, String accessAssignID, ArrayList arrPM,
			ReturnInfoVO rtnInfo)
	{
		Connection dcConn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		ArrayList arrRelaVO = new ArrayList();
		String vertMDFTermID = "";// 垂直配线终端ID
		String vertMDFTermTypeId = "";
		String vertMDFID = ""; //垂直配线架id
		String vertMDFTypeId = ""; //垂直配线架类型id
		StringBuffer sBuffer = null;
		try{
			dcConn = this.createConnection();
			
			//获取垂直配线架和垂直配线终端ID
			sBuffer = new StringBuffer();
			sBuffer.append("select b.access_id, c.res_id, c.parent_res_id, ");
			sBuffer.append("c.parent_res_type_id, c.res_type_id, c.res_id ");
			sBuffer.append("from srv_instance a, asn_link b, asn_link_route c ");
			sBuffer.append("where a.dis_seq = ? ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.route_type = '829' ");
			sBuffer.append("and a.route_id = b.link_id ");
			sBuffer.append("and b.access_type = ? ");
			sBuffer.append("and b.delete_state = '0' ");
			sBuffer.append("and b.link_id = c.link_id ");
			sBuffer.append("and c.res_type_id = '315' ");
			sBuffer.append("and c.parent_res_type_id = '803' ");
			sBuffer.append("and c.delete_state = '0' ");
			sBuffer.append("order by c.layer asc ");
			
			pst = dcConn.prepareStatement(sBuffer.toString());
			pst.setString(1, accessAssignID);
			pst.setString(2, "3");
			
			rs = pst.executeQuery();		
			
			// Only the first row is used. Ordering by layer means the lowest-layer terminal on the
			// route wins. With no row, the catch below sets rtnInfo and an empty list is returned.
			if(rs.next()){
				vertMDFTermID = rs.getString("res_id");
				vertMDFTermTypeId = rs.getString("res_type_id");
				vertMDFID = rs.getString("parent_res_id");
				vertMDFTypeId = rs.getString("parent_res_type_id");
			} else {
				throw new DAOException("there is not lines resource, can not assign port");
			}
			
			// Closed and nulled before reuse, so the finally block only acts on what is still
			// open.
			this.cleanUp(null, null, pst, rs);
			pst = null;
			rs = null;
			
			
			//根据垂直配线终端ID，取得与其跳接的对方终端
			sBuffer = new StringBuffer();
			sBuffer.append("select a.z_id as portHorizID ");
			sBuffer.append("from rme_elec_line a");
			sBuffer.append(" where a.a_id = ? ");
			sBuffer.append("and a.a_type_id = '315' ");
			sBuffer.append("and a.z_type_id = '315' ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.link_type = '0' ");
			// A jumper may be stored with this terminal on either the A or the Z end, so both
			// directions are queried, and the same ID is bound twice. Only the first row is used
			// below.
			sBuffer.append("union all ");
			sBuffer.append("select a.a_id as portHorizID ");
			sBuffer.append("from rme_elec_line a ");
			sBuffer.append("where a.z_id = ? ");
			sBuffer.append("and a.z_type_id = '315' ");
			sBuffer.append("and a.a_type_id = '315' ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.link_type = '0' ");
			pst = dcConn.prepareStatement(sBuffer.toString());
			pst.setString(1, vertMDFTermID);
			pst.setString(2, vertMDFTermID);
			
			rs = pst.executeQuery();
			//如果找到对方局侧的端口，返回此端口作为PMDA
			if(rs.next()){
				String portHorizID = rs.getString("portHorizID");
				
				this.cleanUp(null, null, pst, rs);
				pst = null;
				rs = null;
				// 2 marks ports reached through a cross connection; the pass-through branch below
				// uses 1. Parsing a literal cannot throw.
				int isConjunction = Integer.parseInt("2");
				
				//取得该终端上空闲的设备端口
				sBuffer = new StringBuffer();
				sBuffer.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");
				sBuffer.append("c.port_id, c.port_no, c.res_type_id as port_type_id, ");
				sBuffer.append("d.a_type_id as port_horiz_type_id, e.term_id, e.term_no, ");
				sBuffer.append("f.rack_id, f.rack_no ");
				sBuffer.append("from rme_eqp a, rme_res_union b, rme_port c, ");
				sBuffer.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
				sBuffer.append("where f.rack_id = ? ");
				sBuffer.append("and e.term_id = ? ");
				sBuffer.append("and e.opr_state_id = '170001' ");
				sBuffer.append("and e.delete_state = '0' ");
				sBuffer.append("and nvl(e.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and d.a_id = e.term_id ");
				sBuffer.append("and d.delete_state = '0' ");
				sBuffer.append("and c.port_id = d.z_id ");
				sBuffer.append("and c.opr_state_id = '170001' ");
				sBuffer.append("and c.delete_state = '0' ");
				sBuffer.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and b.z_res_id = c.card_id ");
				sBuffer.append("and b.delete_state = '0' ");
				sBuffer.append("and a.eqp_id = b.a_res_id ");
				sBuffer.append("and a.delete_state = '0' ");
				// rownum applies to each branch of the union separately, so up to 49 rows come
				// from each direction, 98 in total.
				sBuffer.append("and rownum < 50 ");
				// Mirror of the branch above with A and Z swapped. port_horiz_type_id always comes
				// from the end that joins the terminal.
				sBuffer.append("union all "); 
				sBuffer.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");		
				sBuffer.append("c.port_id, c.port_no, c.res_type_id as port_type_id, ");
				sBuffer.append("d.z_type_id as port_horiz_type_id, e.term_id, e.term_no, ");
				sBuffer.append("f.rack_id, f.rack_no ");
				sBuffer.append("from rme_eqp a, rme_res_union b, rme_port c, ");
				sBuffer.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
				sBuffer.append("where f.rack_id = ? ");
				sBuffer.append("and e.term_id = ? ");
				sBuffer.append("and e.opr_state_id = '170001' ");
				sBuffer.append("and e.delete_state = '0' ");
				sBuffer.append("and nvl(e.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and d.z_id = e.term_id ");
				sBuffer.append("and d.delete_state = '0' ");
				sBuffer.append("and c.port_id = d.a_id ");
				sBuffer.append("and c.opr_state_id = '170001' ");
				sBuffer.append("and c.delete_state = '0' ");
				sBuffer.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				sBuffer.append("and b.z_res_id = c.card_id ");
				sBuffer.append("and b.delete_state = '0' ");
				sBuffer.append("and a.eqp_id = b.a_res_id ");
				sBuffer.append("and a.delete_state = '0' ");
				sBuffer.append("and rownum < 50 ");
				
				// Binds the rack and terminal for each branch in turn. The rack is the vertical
				// MDF from the first query, and the terminal is the cross-connected one.
				pst = dcConn.prepareStatement(sBuffer.toString());
				pst.setString(1, vertMDFID);
                pst.setString(2, portHorizID);
                pst.setString(3, vertMDFID);
                pst.setString(4, portHorizID);
				rs = pst.executeQuery();
				int interPnmCounter = 0;
				while(rs.next()){
					VOportModCreateRela vo = new VOportModCreateRela();
					vo.setAssignID(accessAssignID);
					vo.setAccessID(accessID);
					
					VOportMessages pMessages = new VOportMessages();
					pMessages.setEqpID(rs.getString("eqp_id"));
					pMessages.setEqpNo(rs.getString("eqp_no"));
					pMessages.setEqpTypeID(rs.getString("eqp_type_id"));
					pMessages.setPortID(rs.getString("port_id"));
					pMessages.setPortNo(rs.getString("port_no"));
					pMessages.setPortTypeID(rs.getString("port_type_id"));
					pMessages.setMdfID(rs.getString("rack_id"));
					pMessages.setMdfNo(rs.getString("rack_no"));
					// A fixed type is used here, while the pass-through branch copies the type
					// from the caller.
					pMessages.setMdfTypeID("302");
					pMessages.setPortHorizID(rs.getString("term_id"));
					pMessages.setPortHorizNo(rs.getString("term_no"));
					pMessages.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
					pMessages.setIsConjunction(isConjunction);
					pMessages.setMdfVerticId(vertMDFID);
					pMessages.setMdfVerticTypeId(vertMDFTypeId);
					pMessages.setMdfVerticTermId(vertMDFTermID);
					pMessages.setMdfVerticTermTypeId(vertMDFTermTypeId);
					vo.setPortMessages(pMessages);
					arrRelaVO.add(vo);
					interPnmCounter++;
				}
				this.cleanUp(null, null, pst, rs);
				pst = null;
				rs = null;
				
				// With no qualifying port, the returned list stays empty and the failure is
				// written into arrPM, not rtnInfo, so the flag of rtnInfo is left unchanged.
				if(interPnmCounter == 0){
					//没有合适的DSLAM端口，记录在返回信息中
					VOportModCreateRela vo = new VOportModCreateRela();
					ReturnInfoVO rtnVO = new ReturnInfoVO();
					rtnVO.setIReturnFlag(-1);
					rtnVO.setRtnMessage("所连数据模块和语音模块有预连接，但没有合适的DSLAM端口");
					vo.setRtnVO(rtnVO);
					arrPM.add(vo);
				}
			}			
			else{
				//没有找到对方局侧的端口，沿用传入的端口信息
				int isConjunction = Integer.parseInt("1");				
				//端口信息中的port属性部分
				VOportModCreateRela vo = new VOportModCreateRela();
				vo.setAssignID(accessAssignID);
				vo.setAccessID(accessID);
				
				VOportMessages pMessages = new VOportMessages();
				pMessages.setEqpID(portMessages.getEqpID());
				pMessages.setEqpNo(portMessages.getEqpNo());				
				pMessages.setEqpTypeID(portMessages.getEqpTypeID());
				pMessages.setPortID(portMessages.getPortID());
				pMessages.setPortNo(portMessages.getPortNo());
				pMessages.setPortTypeID(portMessages.getPortTypeID());
				pMessages.setPortHorizID(portMessages.getPortHorizID());
				pMessages.setPortHorizNo(portMessages.getPortHorizNo());
				pMessages.setPortHorizTypeID(portMessages.getPortHorizTypeID());
				pMessages.setMdfID(portMessages.getMdfID());
				pMessages.setMdfNo(portMessages.getMdfNo());	
				pMessages.setMdfTypeID(portMessages.getMdfTypeID());				
				pMessages.setBindCodeId(portMessages.getBindCodeId());
				pMessages.setBindFlg(portMessages.getBindFlg());	
				pMessages.setBindResTypeId(portMessages.getBindResTypeId());				
				pMessages.setIsConjunction(isConjunction);
				// Both branches carry the vertical MDF and terminal found by the first query.
				pMessages.setMdfVerticId(vertMDFID);
				pMessages.setMdfVerticTypeId(vertMDFTypeId);
				pMessages.setMdfVerticTermId(vertMDFTermID);
				pMessages.setMdfVerticTermTypeId(vertMDFTermTypeId);				
				
				vo.setPortMessages(pMessages);				
				arrRelaVO.add(vo);				
			}
		}
		//出现NumberFormatException时
		catch(NumberFormatException ne){
			rtnInfo.setErrorFunName("getLinkAdPortInfo");
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(ne.getMessage());			
			ne.printStackTrace();
		}
		//出现DAOException时
		catch(DAOException de){
			rtnInfo.setErrorFunName("getLinkAdPortInfo");
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());			
			de.printStackTrace();
		}
		//出现SQLException时
		catch(SQLException e){
			rtnInfo.setErrorFunName("getLinkAdPortInfo");
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());			
			e.printStackTrace();
        }finally{
    		this.cleanUp(dcConn, null, pst, rs);
        }
        return arrRelaVO;
	}
	
	/**
	 * 修改端口状态，并释放端口与线路之间的关系。
	 * 端口和终端状态的修改在第二个连接上进行，两个连接在最后一起提交。
	 */
	public ReturnInfoVO modPortState(String accessID, String linkId, ReturnInfoVO rtnInfo){
       int resID = 0;	 
       Connection ds_conn = null;
       PreparedStatement ds_pst = null;
       ResultSet ds_rs = null;
       Connection ds_update_conn = null;
       PreparedStatement ds_update_pst = null;
       ResultSet ds_update_rs = null;
       
       StringBuffer sBuffer = null;
       boolean isAutoCommit = true;
       try {
    	   ds_conn = this.createConnection();
    	   ds_update_conn = this.createConnection();
    	   // The mode read from ds_conn is reapplied to both connections, but only after a
    	   // successful commit.
    	   isAutoCommit =  ds_conn.getAutoCommit();
    	   // Neither connection autocommits, so every port, terminal, route and link change waits
    	   // for the commits at the end. Any failure rolls both back.
    	   ds_conn.setAutoCommit(false);
    	   ds_update_conn.setAutoCommit(false);
    	   
    	   SrvInstanceIntf xmInstanceDAO = RIMDAOFactory.getDAOFactory(1)
		        .getSrvInstanceDAO();//拆正向路由
    	   
			/*
			 * 根据线路路由ID，从线路路由表中取得端口，根据port_id从设备端口表里，修改端口状态为“空闲”
			 */
			sBuffer = new StringBuffer();
			sBuffer.append("select a.mnt_state_id ");
			sBuffer.append("from asn_link a ");
			sBuffer.append("where a.link_id = ? ");
			sBuffer.append("and a.delete_state = '0' ");
			ds_pst = ds_conn.prepareStatement(sBuffer.toString());
			ds_pst.setString(1, linkId);
			ds_rs = ds_pst.executeQuery();
						
			String mntStateID = "";//线路的维护状态
			String cocePortAccountID = "";//端口对应的配码账号ID
			if(ds_rs.next()){				
				mntStateID = ds_rs.getString("mnt_state_id");//获取线路的维护状态
			}else{
				throw new DAOException("释放端口出错,没有找到相应的资源");
			}
			
			this.cleanUp(null, null, ds_pst, ds_rs);
			ds_rs = null;
			ds_pst = null;
			
		    // A null maintenance state throws NullPointerException here. The last catch handles it
		    // and rolls back.
		    if(mntStateID.compareTo("160001") == 0){
		    	//如果是档案资源，则不能释放资源
		    	throw new DAOException("档案资源不允许释放");
		    }
		    
		    // For state 160006, port and terminal release is skipped, but the route and link are
		    // still marked deleted below.
		    if(mntStateID.compareTo("160006") != 0){
		    	//只有不是中间态的，才需要释放端口
			    //获取port_id及其下联的code_id 												
				sBuffer = new StringBuffer();
				sBuffer.append("select a.res_id, a.res_type_id from asn_link_route a ");
				// Only route rows below layer 3 are released.
				sBuffer.append("where a.link_id = ? and a.layer < '3' " +
						"and delete_state = '0' ");
				ds_pst = ds_conn.prepareStatement(sBuffer.toString());
				ds_pst.setString(1, linkId);
					
				ds_rs = ds_pst.executeQuery();			
				while(ds_rs.next()){
					String portID = ds_rs.getString("res_id");
					String resTypeID = ds_rs.getString("res_type_id");
					
					// Rows not of type 315 are treated as device ports, and rows of type 315 as
					// vertical terminals. Each update must touch exactly one row, or the whole
					// release is rolled back.
					if(resTypeID.compareTo("315") != 0){
						//修改设备上的端口状态为“空闲”					
						sBuffer = new StringBuffer(64);
						sBuffer.append("update rme_port a set a.opr_state_id = ? ");
						sBuffer.append("where a.port_id = ? and delete_state = '0' ");
						// Updates run on the second connection while the cursor of ds_conn is
						// still being iterated. Both are committed or rolled back together at the
						// end.
						ds_update_pst = ds_update_conn.prepareStatement(sBuffer.toString());
						ds_update_pst.setString(1, "170001");
						ds_update_pst.setString(2, portID);
						
						if(ds_update_pst.executeUpdate() != 1){
							rtnInfo.setIReturnFlag(-1);
							rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0035"));
							throw new DAOException(getRimErrorDesc("RIM_0035"));
						}
						this.cleanUp(null, null, ds_update_pst, ds_update_rs);
						ds_update_pst = null;
						ds_update_rs = null;
					
						if(resTypeID.compareTo("") != 0){
							//找与此端口相关的配码账号
							sBuffer = new StringBuffer();
							sBuffer.append("select a.account_id ");
							sBuffer.append("from rme_ex_cust_port_code a ");
							sBuffer.append("where a.port_id = ? ");
							ds_update_pst = ds_update_conn.prepareStatement(sBuffer.toString());
							ds_update_pst.setString(1, portID);
							ds_update_rs = ds_update_pst.executeQuery();
							if(ds_update_rs.next()){
								// Only the last account found survives the loop. If two ports each
								// have an account, the first is overwritten, and just one is
								// cleaned up after the loop.
								cocePortAccountID = ds_update_rs.getString("account_id");}
	        				this.cleanUp(null, null, ds_update_pst, ds_update_rs);
	        				ds_update_pst = null;
	        				ds_update_rs = null;
						}
					}
					
					//根据垂直配线终端id，修改垂直配线终端状态为“空闲”
					if(resTypeID.compareTo("315") == 0){
						sBuffer = new StringBuffer(64);
						sBuffer.append("update rme_elec_term a set a.opr_state_id = ? ");
						sBuffer.append("where a.term_id = ? and delete_state = '0' ");
						ds_update_pst = ds_update_conn.prepareStatement(sBuffer.toString());
						ds_update_pst.setString(1, "170001");
						ds_update_pst.setString(2, portID);
						
						resID = ds_update_pst.executeUpdate();
						this.cleanUp(null, null, ds_update_pst, ds_update_rs);
						ds_update_pst = null;
						ds_update_rs = null;
						
						if(resID != 1){
							rtnInfo.setIReturnFlag(-1);
							rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0036"));
							throw new DAOException(getRimErrorDesc("RIM_0036"));
						}
					}
				}
				this.cleanUp(null, null, ds_pst, ds_rs);
				ds_pst = null;
				ds_rs = null;
		    }
			
	       	//删除正向路由		       
	       sBuffer = new StringBuffer(64);
	       sBuffer.append("update asn_link_route a ");
	       sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
	       sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");
	       ds_pst = ds_conn.prepareStatement(sBuffer.toString());		
	       ds_pst.setString(1, linkId);
	       ds_pst.executeUpdate();
	       this.cleanUp(null, null, ds_pst, ds_rs);
	       ds_pst = null;
	       ds_rs = null;
	       
			//修改资源配线关系表线路路由记录的删除状态为“删除”
		   sBuffer = new StringBuffer(64);
	       sBuffer.append("update asn_link a ");
	       sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
	       sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");
	       ds_pst = ds_conn.prepareStatement(sBuffer.toString());		
	       ds_pst.setString(1, linkId);
	       resID = ds_pst.executeUpdate();
	       this.cleanUp(null, null, ds_pst, ds_rs);
	       ds_pst = null;
	       ds_rs = null;
	       
			// Exactly one link row must change. Zero means the link was not live, which aborts and
			// rolls back with RIM_0037.
			if(resID != 1){
				rtnInfo.setIReturnFlag(-1);
				rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0037"));
				throw new DAOException(getRimErrorDesc("RIM_0037"));
			}
			
			
		   //调用资源交叉服务，删除正向路由信息
	       xmInstanceDAO.clearInstance(ds_conn, ds_pst, accessID, rtnInfo);
	       if(rtnInfo.getIReturnFlag() == -1){
				throw new DAOException(rtnInfo.getRtnMessage());
	       }	
	       
	       //判断是否将产品端口的配码资源也一起删除
	       if(cocePortAccountID != null && cocePortAccountID.compareTo("") !=0){
	       	String cocePortLinkId= "";
	       	String cocePortInstanceId = "";
	       	
	        sBuffer = new StringBuffer();
			sBuffer.append("select c.link_id, c.inst_id ");
			sBuffer.append("from srv_instance a, srv_instance b, asn_link c, asn_link_route d ");
			sBuffer.append("where a.inst_id = ? ");
			sBuffer.append("and a.delete_state = '0' ");
			sBuffer.append("and a.dis_seq = b.dis_seq ");
			sBuffer.append("and b.delete_state = '0' ");
			sBuffer.append("and b.route_type = '829' ");
			sBuffer.append("and b.route_id = c.link_id ");
			sBuffer.append("and c.delete_state = '0' ");
			sBuffer.append("and c.access_type = ? ");
			sBuffer.append("and c.link_id = d.link_id ");
			sBuffer.append("and d.delete_state = '0' ");
			sBuffer.append("and d.res_id = ? ");
			sBuffer.append("and d.link_type_id = ? ");	  
			ds_pst = ds_conn.prepareStatement(sBuffer.toString());
			// Binds the instance, access type "1", the account as route resource, and link type
			// "12". Only the first matching link and instance are used.
			ds_pst.setString(1, accessID);
			ds_pst.setString(2, "1");
			ds_pst.setString(3, cocePortAccountID);
			ds_pst.setString(4, "12");
			ds_rs = ds_pst.executeQuery();
		    if(ds_rs.next()){
		    	cocePortLinkId = ds_rs.getString("link_id");	    	
		    	cocePortInstanceId = ds_rs.getString("inst_id");
		    } 
	       	this.cleanUp(null, null, ds_pst, ds_rs);
			
			if(cocePortLinkId.compareTo("") != 0){
				//如果有此端口，根据代码端口LINKID，修改该关系路由的LINK_ROUTE为已删除
				//计算该关系下的线路路由，如果为空，则删除该线路
				
				sBuffer = new StringBuffer(64);
				sBuffer.append("update asn_link_route a ");
				sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
				sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");				
				ds_pst = ds_conn.prepareStatement(sBuffer.toString());
				ds_pst.setString(1, cocePortLinkId);
				
				ds_pst.executeUpdate();
				this.cleanUp(null, null, ds_pst, ds_rs);
				ds_pst = null;
				ds_rs = null;
				
				// The code-port link itself is deleted only when no live route row remains on it.
				int drLinkCount = 0;
				sBuffer = new StringBuffer();
				sBuffer.append("select count(*) count ");
				sBuffer.append("from asn_link_route a ");
				sBuffer.append("where a.link_id = ? ");
				sBuffer.append("and a.delete_state = '0' ");	
				
				ds_pst = ds_conn.prepareStatement(sBuffer.toString());
				ds_pst.setString(1, cocePortLinkId);
					
				ds_rs = ds_pst.executeQuery();			
				if(ds_rs.next()){
					drLinkCount = ds_rs.getInt("count");
				}
				this.cleanUp(null, null, ds_pst, ds_rs);
				ds_pst = null;
				ds_rs = null;
				
				//删除linkID
				if(drLinkCount == 0){
					sBuffer = new StringBuffer(64);
			        sBuffer.append("update asn_link a ");
			        sBuffer.append("set a.delete_state = '1', a.delete_time = sysdate ");
			        sBuffer.append("where a.link_id = ? and a.delete_state = '0' ");
			        ds_pst = ds_conn.prepareStatement(sBuffer.toString());		
			        ds_pst.setString(1,cocePortLinkId);
							   
					ds_pst.executeUpdate();
					this.cleanUp(null, null, ds_pst, ds_rs);
					ds_pst = null;
					ds_rs = null;
				}
				//删除配码端口对应的业务实例
				if(cocePortInstanceId != null && cocePortInstanceId.compareTo("") != 0){
					xmInstanceDAO.clearInstance(ds_conn, ds_pst, cocePortInstanceId, rtnInfo);
				      if(rtnInfo.getIReturnFlag() == -1){
							throw new DAOException(rtnInfo.getRtnMessage());
				      }	
				}
			}			
	       }
		   // ds_conn is committed first, then ds_update_conn.
		   ds_conn.commit();
		   ds_update_conn.commit();
		   // 恢复连接当前的自动提交模式
		   ds_conn.setAutoCommit(isAutoCommit);
		   ds_update_conn.setAutoCommit(isAutoCommit);
	       rtnInfo.setRtnMessage(getRimErrorDesc("RIM_0038"));
       }catch(DAOException de){
    	   if(ds_conn != null){
				try
				{
					ds_conn.rollback();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
    	   }
    	   if(ds_update_conn != null){
				try
				{
					ds_update_conn.rollback();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
    	   }
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("modPortState error:" + de.getMessage());			
			de.printStackTrace();
       }catch(SQLException e){
    	   if(ds_conn != null){
				try
				{
					ds_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
    	   if(ds_update_conn != null){
				try
				{
					ds_update_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("modPortState error:" + e.getMessage());			
			e.printStackTrace();
       }catch(Exception e){
    	   if(ds_conn != null){
				try
				{
					ds_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
    	   if(ds_update_conn != null){
				try
				{
					ds_update_conn.rollback();
				}
				catch (SQLException rollbackE)
				{
					rollbackE.printStackTrace();
				}
    	   }
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("modPortState error:" + e.getMessage());			
			e.printStackTrace();
       }finally{
    		// Both connections are closed whatever the outcome.
    		this.cleanUp(ds_conn, null, ds_pst, ds_rs);
    		this.cleanUp(ds_update_conn, null, ds_update_pst, ds_update_rs);
       }
	   return rtnInfo;
	 }

}
