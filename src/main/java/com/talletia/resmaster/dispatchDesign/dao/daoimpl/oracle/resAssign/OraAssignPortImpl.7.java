package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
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

/**
 * Builds one port-assignment entry per circuit, submits each one and returns the per-entry
 * outcomes. Failures never propagate: they are reported through rtnVO with flag -1, and the
 * returned list holds whatever had been added before the failure.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO {
	/**
	 * accessId, instId and portMess are read at the same index as assignID, so each must be at
	 * least as long as assignID.
	 */
	public Collection portModCreateRela(final VOportMessages[] portMess,
			final String[] accessId,
			final String[] assignID,
			final String[] instId,
			final int assignMode,
			final ReturnInfoVO rtnVO) {
		ArrayList resultArr = new ArrayList();
		ArrayList portMessagesArrCreate = new ArrayList();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			// 一旦某条电路有连线资源，后续电路也按有连线资源处理
			int linkFlag = assignMode;
			//遍历逻辑电路标识
			for(int i=0; i<assignID.length;i++) {
				String strAssigID=assignID[i];
				String strAccessId = accessId[i];
				String strInstId = instId[i];
				StringBuffer sbSql = new StringBuffer();
				//验证电路在新设计时是否有连线资源
				sbSql.append("select count(*) count from srv_instance a, asn_link b ");
				sbSql.append("where a.dis_seq = ? ");
				sbSql.append("and a.delete_state = '0' ");
				sbSql.append("and a.route_type = '829' ");
				sbSql.append("and a.route_id = b.link_id ");
				sbSql.append("and b.delete_state = '0' ");
				sbSql.append("and b.access_type = ? ");
				ps = conn.prepareStatement(sbSql.toString());
				ps.setString(1,strAssigID);
				ps.setString(2,"3");
				rs = ps.executeQuery();
				int count = 0;
				if(rs.next()){
					count = rs.getInt("count");
				}
				// When count is 0, linkFlag keeps its inherited value rather than falling back to
				// assignMode.
				if(count > 0){
					linkFlag = 1; //新电路，有连线资源
				}

				// Handles are nulled after every cleanUp so that the finally block does not close
				// them a second time.
				this.cleanUp(null, null, ps, rs);
				ps = null;
				rs = null;
				//合并新纪录
				if(linkFlag == 1) {
					//判断是否是局端纪录
					if(portMess != null && portMess[0].getMdfTypeID() != null &&
							portMess[0].getMdfTypeID().compareTo("803") == 0) {
						portMessagesArrCreate = getLinkAdPortInfo(portMess[i],strAccessId,strAssigID,resultArr,rtnVO);
					}
					else {
						/***************获得目标端对应的MDF和地址线终端************/
						sbSql.setLength(0);
						sbSql.append("select c.res_id, c.parent_res_id, ");
						sbSql.append("c.res_type_id, c.parent_res_type_id ");
						sbSql.append("from srv_instance a, asn_link b, asn_link_route c ");
						sbSql.append("where a.dis_seq = ? ");
						sbSql.append("and a.delete_state = '0' ");
						sbSql.append("and a.route_type = '829' ");
						sbSql.append("and a.route_id = b.link_id ");
						sbSql.append("and b.access_type = ? ");
						sbSql.append("and b.delete_state = '0' ");
						sbSql.append("and b.link_id = c.link_id ");
						sbSql.append("and c.delete_state = '0' ");
						sbSql.append("and c.res_type_id = '315' ");
						sbSql.append("and c.parent_res_type_id = '302' ");
						sbSql.append("and c.is_conjunction = '0' ");
						sbSql.append("and c.delete_state = '0' ");
						// Only the first row is read, so with this ordering the route hop with the
						// highest layer supplies the access line and MDF.
						sbSql.append("order by c.layer desc ");
						ps = conn.prepareStatement(sbSql.toString());
						ps.setString(1,strAssigID);
						ps.setString(2,"3");
						rs = ps.executeQuery();
						if (!rs.next()) {
							//抛例外
							throw new DAOException("there is not lines resource, can not assign port");
						}
						String accessLineId = rs.getString("res_id");
						String accessLineTypeId = rs.getString("res_type_id");
						String mdfId = rs.getString("parent_res_id");
						String mdfTypeId = rs.getString("parent_res_type_id");
						this.cleanUp(null, null, ps, rs);
						ps = null;
						rs = null;

						//获得与纵列端子相连的横列端子
						sbSql.setLength(0);
						sbSql.append("select a.z_id as portHorizID ");
						sbSql.append("from rme_elec_line a ");
						sbSql.append("where a.a_id = ? ");
						sbSql.append("and a.a_type_id = '315' ");
						sbSql.append("and a.z_type_id = '315' ");
						sbSql.append("and a.delete_state = '0' ");
						sbSql.append("and a.link_type = '0' ");
						// The cross-connect may be stored in either direction, so both
						// orientations are searched and only the first match is used.
						sbSql.append("union all ");
						sbSql.append("select a.a_id as portHorizID ");
						sbSql.append("from rme_elec_line a ");
						sbSql.append("where a.z_id = ? ");
						sbSql.append("and a.z_type_id = '315' ");
						sbSql.append("and a.a_type_id = '315' ");
						sbSql.append("and a.delete_state = '0' ");
						sbSql.append("and a.link_type = '0' ");
						ps = conn.prepareStatement(sbSql.toString());
						ps.setString(1, accessLineId);
						ps.setString(2, accessLineId);
						rs = ps.executeQuery();
						if(rs.next()) {
							String portHorizId = rs.getString("portHorizID");
							this.cleanUp(null, null, ps, rs);
							ps = null;
							rs = null;

							//获得相应的设备端口信息
							int iIsConjunction = Integer.parseInt("2");
							sbSql.setLength(0);
							sbSql.append("select a.eqp_id, a.eqp_no, ");
							sbSql.append("a.res_type_id as eqp_type_id, c.port_id, ");
							sbSql.append("c.port_no, c.res_type_id as port_type_id, ");
							sbSql.append("d.a_type_id as port_horiz_type_id, e.term_id, ");
							sbSql.append("e.term_no, f.rack_id, f.rack_no ");
							sbSql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
							sbSql.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
							sbSql.append("where f.rack_id = ? ");
							sbSql.append("and e.term_id = ? ");
							sbSql.append("and e.opr_state_id = '170001' ");
							sbSql.append("and e.delete_state = '0' ");
							sbSql.append("and nvl(e.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and d.a_id = e.term_id ");
							sbSql.append("and d.delete_state = '0' ");
							sbSql.append("and c.port_id = d.z_id ");
							sbSql.append("and c.opr_state_id = '170001' ");
							sbSql.append("and c.delete_state = '0' ");
							sbSql.append("and nvl(c.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and b.z_res_id = c.card_id ");
							sbSql.append("and b.delete_state = '0' ");
							sbSql.append("and a.eqp_id = b.a_res_id ");
							sbSql.append("and a.delete_state = '0' ");
							// rownum is applied to each half of the union separately, so up to 49
							// candidates come from each direction, 98 in all. Every row becomes
							// its own entry to submit.
							sbSql.append("and rownum < 50 ");
							sbSql.append("union all ");
							sbSql.append("select a.eqp_id, a.eqp_no, ");
							sbSql.append("a.res_type_id as eqp_type_id, c.port_id, ");
							sbSql.append("c.port_no, c.res_type_id as port_type_id, ");
							sbSql.append("d.z_type_id as port_horiz_type_id, e.term_id, ");
							sbSql.append("e.term_no, f.rack_id, f.rack_no ");
							sbSql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
							sbSql.append("rme_elec_line d, rme_elec_term e, rme_rack f ");
							sbSql.append("where f.rack_id = ? ");
							sbSql.append("and e.term_id = ? ");
							sbSql.append("and e.opr_state_id = '170001' ");
							sbSql.append("and e.delete_state = '0' ");
							sbSql.append("and nvl(e.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and d.z_id = e.term_id ");
							sbSql.append("and d.delete_state = '0' ");
							sbSql.append("and c.port_id = d.a_id ");
							sbSql.append("and c.opr_state_id = '170001' ");
							sbSql.append("and c.delete_state = '0' ");
							sbSql.append("and nvl(c.mnt_state_id,'160004') ");
							sbSql.append("= '160004' ");
							sbSql.append("and b.z_res_id = c.card_id ");
							sbSql.append("and b.delete_state = '0' ");
							sbSql.append("and a.eqp_id = b.a_res_id ");
							sbSql.append("and a.delete_state = '0' ");
							sbSql.append("and rownum < 50 ");
							ps = conn.prepareStatement(sbSql.toString());
							// Binding order follows the two halves of the union: rack then term,
							// repeated once per half.
							ps.setString(1, mdfId);
							ps.setString(2, portHorizId);
							ps.setString(3, mdfId);
							ps.setString(4, portHorizId);
							rs = ps.executeQuery();
							int j=0;
							while(rs.next()) {
								VOportModCreateRela modRela = new VOportModCreateRela();
								modRela.setAssignID(strAssigID);
								modRela.setAccessID(strAccessId);
								modRela.setInstId(strInstId);
								VOportMessages tmpPortMess = new VOportMessages();
								//设备信息
								tmpPortMess.setEqpID(rs.getString("eqp_id"));
								tmpPortMess.setEqpNo(rs.getString("eqp_no"));
								tmpPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
								//端口信息
								tmpPortMess.setPortID(rs.getString("port_id"));
								tmpPortMess.setPortNo(rs.getString("port_no"));
								tmpPortMess.setPortTypeID(rs.getString("port_type_id"));
								//MDF设备信息
								tmpPortMess.setMdfID(rs.getString("rack_id"));
								tmpPortMess.setMdfNo(rs.getString("rack_no"));
								// The rack id comes from a route row filtered on
								// parent_res_type_id '302', so the type is set to match.
								tmpPortMess.setMdfTypeID("302");
								//用户ODF信息
								tmpPortMess.setPortHorizID(rs.getString("term_id"));
								tmpPortMess.setPortHorizNo(rs.getString("term_no"));
								tmpPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
								//预连接信息
								tmpPortMess.setIsConjunction(iIsConjunction);
								//MDF纵列信息
								tmpPortMess.setMdfVerticId(mdfId);
								tmpPortMess.setMdfVerticTypeId(mdfTypeId);
								tmpPortMess.setMdfVerticTermId(accessLineId);
								tmpPortMess.setMdfVerticTermTypeId(accessLineTypeId);
								modRela.setPortMessages(tmpPortMess);
								portMessagesArrCreate.add(modRela);
								j++;
							}
							this.cleanUp(null, null, ps, rs);
							ps = null;
							rs = null;

							// The error entry goes straight into resultArr and skips the submit
							// list, so it is never passed to portMod. It also appears ahead of all
							// submitted entries.
							if(j==0) {
								VOportModCreateRela modRela = new VOportModCreateRela();
								ReturnInfoVO rtnPortVO = new ReturnInfoVO();
								rtnPortVO.setIReturnFlag(-1);
								rtnPortVO.setRtnMessage("所连横直列是有预连接，但没有合适的交换机端口");
								modRela.setRtnVO(rtnPortVO);
								resultArr.add(modRela);
							}
						}
						else {
							// No cross-connect was found, so the caller's port for this circuit is
							// kept and only the vertical-side fields come from the route.
							int iIsConjunction = Integer.parseInt("1");
							//拼装VOportModCreateRela，交易、实例信息
							VOportModCreateRela modRela = new VOportModCreateRela();
							modRela.setAssignID(strAssigID);
							modRela.setAccessID(strAccessId);
							modRela.setInstId(strInstId);
							//端口信息
							VOportMessages tmpPortMess = new VOportMessages();
							tmpPortMess.setEqpID(portMess[i].getEqpID());
							tmpPortMess.setEqpNo(portMess[i].getEqpNo());
							tmpPortMess.setEqpTypeID(portMess[i].getEqpTypeID());
							tmpPortMess.setPortID(portMess[i].getPortID());
							tmpPortMess.setPortNo(portMess[i].getPortNo());
							tmpPortMess.setPortTypeID(portMess[i].getPortTypeID());
							tmpPortMess.setPortHorizID(portMess[i].getPortHorizID());
							tmpPortMess.setPortHorizNo(portMess[i].getPortHorizNo());
							tmpPortMess.setPortHorizTypeID(portMess[i].getPortHorizTypeID());
							tmpPortMess.setMdfID(portMess[i].getMdfID());
							tmpPortMess.setMdfNo(portMess[i].getMdfNo());
							tmpPortMess.setMdfTypeID(portMess[i].getMdfTypeID());
							//集团用户
							tmpPortMess.setBindCodeId(portMess[i].getBindCodeId());
							tmpPortMess.setBindFlg(portMess[i].getBindFlg());
							tmpPortMess.setBindResTypeId(portMess[i].getBindResTypeId());
							//预连接
							tmpPortMess.setIsConjunction(iIsConjunction);
							//MDF纵列
							tmpPortMess.setMdfVerticId(mdfId);
							tmpPortMess.setMdfVerticTypeId(mdfTypeId);
							tmpPortMess.setMdfVerticTermId(accessLineId);
							tmpPortMess.setMdfVerticTermTypeId(accessLineTypeId);
							modRela.setPortMessages(tmpPortMess);
							portMessagesArrCreate.add(modRela);
						}
					}
				}
				//合并非新纪录或者新纪录，但无连线资源
				else if(linkFlag == 0) {
					// Without link resources, the vertical-side fields reuse the caller's MDF and
					// horizontal-term values for this circuit.
					int iIsConjunction = Integer.parseInt("0");
					//拼装VOportModCreateRela，交易、实例信息
					VOportModCreateRela modRela = new VOportModCreateRela();
					modRela.setAssignID(strAssigID);
					modRela.setAccessID(strAccessId);
					modRela.setInstId(strInstId);
					//端口信息
					VOportMessages tmpPortMess = new VOportMessages();
					tmpPortMess.setEqpID(portMess[i].getEqpID());
					tmpPortMess.setEqpNo(portMess[i].getEqpNo());
					tmpPortMess.setEqpTypeID(portMess[i].getEqpTypeID());
					tmpPortMess.setPortID(portMess[i].getPortID());
					tmpPortMess.setPortNo(portMess[i].getPortNo());
					tmpPortMess.setPortTypeID(portMess[i].getPortTypeID());
					tmpPortMess.setPortHorizID(portMess[i].getPortHorizID());
					tmpPortMess.setPortHorizNo(portMess[i].getPortHorizNo());
					tmpPortMess.setPortHorizTypeID(portMess[i].getPortHorizTypeID());
					tmpPortMess.setMdfID(portMess[i].getMdfID());
					tmpPortMess.setMdfNo(portMess[i].getMdfNo());
					tmpPortMess.setMdfTypeID(portMess[i].getMdfTypeID());
					//预连接
					tmpPortMess.setIsConjunction(iIsConjunction);
					//MDF纵列
					tmpPortMess.setMdfVerticId(portMess[i].getMdfID());
					tmpPortMess.setMdfVerticTypeId(portMess[i].getMdfTypeID());
					tmpPortMess.setMdfVerticTermId(portMess[i].getPortHorizID());
					tmpPortMess.setMdfVerticTermTypeId(portMess[i].getPortHorizTypeID());
					modRela.setPortMessages(tmpPortMess);
					portMessagesArrCreate.add(modRela);
				}
				//抛例外
				else {
					throw new DAOException("the assignMode paramter is invalid");
				}
			}

			//循环提交
			for(int i=0;i<portMessagesArrCreate.size();i++) {
				VOportModCreateRela obj = (VOportModCreateRela)portMessagesArrCreate.get(i);
				ReturnInfoVO passRtnVO = new ReturnInfoVO();
				// ps and rs are null at this point because every query above nulls them after
				// cleanUp.
				portMod(conn,ps,rs,obj,passRtnVO);
				obj.setRtnVO(passRtnVO);
				resultArr.add(obj);
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("modPortRelaState error:"+e.getMessage());
			e.printStackTrace();
		} finally {
			// This is the only place the connection is closed; statements and result sets are
			// closed as each query finishes.
			this.cleanUp(conn,null,ps,rs);
		}
		return resultArr;
	}
}
