package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Oracle DAO that ties code resources to service instances. No method here throws: every failure
 * sets the ReturnInfoVO flag to -1 and a message prefixed with the method name. All work runs on
 * the caller's connection, and nothing here commits or rolls back, so rows written before a
 * failure stay pending for the caller to handle.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {
	
	
	/**
	 * Creates a new asn_link for the instance, adds the resource as its first route row, and logs
	 * the service instance against the new link. The returned link id is not empty even when a
	 * later step fails, so callers must test the flag, not the return value.
	 */
	public String insertCodeRes30(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String instanceId, String disseq,String Actype,String assignid,String assignidtype,ReturnInfoVO aInfoVO){
		 	String nlinkId = "";
		   
		try{
			
			 nlinkId = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
			
			
			//增加串联路由表

			StringBuffer sql_alink = new StringBuffer();
			// access_type "1" is the value the lookups in modifyCodeRes30 and ordinaryCodeRela30
			// filter on, so a link created here is found by them later.
			sql_alink.append("insert into asn_link(link_id," +
					"access_type," +
					"inst_id," +			
					"opr_state_id, " +
					"mnt_state_id, " +
					"delete_state) " +
					"values(?,?,?,?,?,?) ");

			PreparedStatement stmt_alink = aConn.prepareStatement(sql_alink.toString());
			stmt_alink.setString(1, nlinkId);
			stmt_alink.setString(2, "1");
			stmt_alink.setString(3, instanceId);
			stmt_alink.setString(4, "170002");
			stmt_alink.setString(5, "160004");
			stmt_alink.setString(6, "0");
			stmt_alink.executeUpdate();
			super.cleanUp(null, null, stmt_alink, Pset);

			// These only rebind the local parameters. The caller's references are untouched, and
			// the helpers below receive null.
			Pstmt = null;
			Pset = null;

			// 增加一条关联表记录
			insertLinkRoute(aConn, Pstmt,Pset, nlinkId, assignid,
					assignidtype,assignid,assignidtype , Actype, aInfoVO);
			// Helpers report failure through the flag instead of throwing. Turning it back into an
			// exception skips the remaining steps.
			if (aInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(aInfoVO.getRtnMessage());
			}
			// 记录业务实例日志
	
			RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
					.writeSrvInstance(aConn, Pstmt,Pset, disseq,instanceId,
					nlinkId, // 业务链ID
					"829",
					aInfoVO);
			
			// The flag is checked again because writeSrvInstance reports through the same object.
			if (aInfoVO.getIReturnFlag() == -1) {
				throw new DAOException(aInfoVO.getRtnMessage());
			}

		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		
		
		return nlinkId;
	}
	
	
	
	//更新子资源链
	public void modifyCodeRes(Connection aConn, PreparedStatement Pstmt,ResultSet Pset, String instanceId, String Actype,String assignid,
			String assignidtype,ReturnInfoVO aInfoVO) {
		String link_id = "";//串联子资源链id
		String mnt_state_id = "";	
		
		String sql_sel1 = "select a.link_id, a.mnt_state_id"
			+ " from asn_access a"
			+ " where a.access_id = ?"
			+ " and a.access_type = ?"
			+ " and a.delete_state = '0' ";
		
		try{
			PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
			stmt_sel1.setString(1, instanceId);
			stmt_sel1.setString(2, "1");
			ResultSet set_sel1 = stmt_sel1.executeQuery();
			if (set_sel1.next()) {
				link_id = set_sel1.getString("link_id");
				mnt_state_id = set_sel1.getString("mnt_state_id");
			}
			super.cleanUp(null, null, stmt_sel1, set_sel1);
			set_sel1 = null;
			stmt_sel1 = null;
			Pstmt = null;
			Pset = null;
			
			// A null link and an empty link are treated alike.
			if(link_id == null || link_id.compareTo("")==0) { // 空闲资源
				link_id = insertCodeRes(aConn, Pstmt, Pset,
						instanceId, Actype, assignid,assignidtype, aInfoVO);
				if(aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
				// 修改下层资源的资源状态
				PreparedStatement stmt_upd2 = aConn.prepareStatement("update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
				stmt_upd2.setString(1, "160006");
				stmt_upd2.setString(2, instanceId);
				stmt_upd2.setString(3, link_id);
				stmt_upd2.executeUpdate();
				super.cleanUp(null, null,stmt_upd2,null);
				stmt_upd2 = null;
			} else { // 预占资源
				// A null state throws NullPointerException here, and the last catch reports it as
				// a failure.
				if ("160006".compareTo(mnt_state_id) != 0) { // 未使用状态
					String atgw_id = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
					StringBuffer sql_insLink = new StringBuffer();
					// Copies every active row of the current chain under the new id, except rows
					// of the assigned resource type. The new chain therefore carries the newly
					// assigned resource of that type in place of the old one.
					sql_insLink.append("insert into asn_res_link"
						+ "(link_id,"
						+ "seq,"
						+ "layer,"
						+ "res_type_id,"
						+ "res_id,"
						+ "parent_res_type_id,"
						+ " parent_res_id,"
						+ "link_type_id,"
						+ "delete_state,"
						+ "is_conjunction) (select ").append("'").append(atgw_id).append("' ").append("\"link_id\", ")
						.append("seq,layer,res_type_id,res_id,parent_res_type_id, ")
						.append("parent_res_id,link_type_id,delete_state,is_conjunction ")
						.append("from asn_res_link a  ")
						.append("where a.link_id = ? ")
						.append("and a.res_type_id <> ? ")
						.append("and a.delete_state = '0') ");
					
					PreparedStatement stmt_insLink = aConn
						.prepareStatement(sql_insLink.toString());
					stmt_insLink.setString(1, link_id);
					stmt_insLink.setString(2, assignidtype);
					stmt_insLink.executeUpdate();
					super.cleanUp(null, null, stmt_insLink,null);
					stmt_insLink = null;
					Pstmt = null;
					Pset = null;
					
					insertResLink(aConn, Pstmt, Pset,
							atgw_id, assignid, assignidtype,assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}

					// 修改下层资源的资源状态
					PreparedStatement stmt_upd2 = aConn.prepareStatement("update asn_access a set a.mnt_state_id = ?, a.link_id = ? where a.access_id = ? and a.link_id = ? and a.delete_state = '0' ");
					stmt_upd2.setString(1, "160006");
					stmt_upd2.setString(2, atgw_id);
					stmt_upd2.setString(3, instanceId);
					stmt_upd2.setString(4, link_id);
					stmt_upd2.executeUpdate();
					super.cleanUp(null, null,stmt_upd2,null);
					stmt_upd2 = null;
				} else {
					insertResLink(aConn, Pstmt,Pset,
							link_id, assignid,assignidtype, assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}
				}
			}
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		
	}
	
	
	
	
	/**
	 * Same flow as modifyCodeRes but on asn_link / asn_link_route, with the chain located through
	 * srv_inst.dis_seq.
	 */
	public void modifyCodeRes30(Connection aConn, PreparedStatement Pstmt,ResultSet Pset, String instanceId,String disseq, String Actype,String assignid,
			String assignidtype,ReturnInfoVO aInfoVO) {
		String link_id = "";//串联子资源链id
		String mnt_state_id = "";	
		
		String sql_sel1 = "select b.link_id, b.mnt_state_id"
			+ " from srv_inst a,asn_link b"
			+ " where a.dis_seq = ?"
			+ " and a.delete_state='0'"
			+ " and a.route_id=b.link_id"
			+ " and b.access_type = ?"
			+ " and b.delete_state = '0' ";
		
		try{
			PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
			stmt_sel1.setString(1, disseq);
			stmt_sel1.setString(2, "1");
			ResultSet set_sel1 = stmt_sel1.executeQuery();
			if (set_sel1.next()) {
				link_id = set_sel1.getString("link_id");
				mnt_state_id = set_sel1.getString("mnt_state_id");//这个地方如果取到是无状态的呢？暂时按有状态处理
			}
			super.cleanUp(null, null, stmt_sel1, set_sel1);
			set_sel1 = null;
			stmt_sel1 = null;
			Pstmt = null;
			Pset = null;
			
			// In this branch the new asn_link is created with state 160004 and then moved to
			// 160006, so both branches leave the link in 160006.
			if(link_id == null || link_id.compareTo("")==0) { // 空闲资源
				link_id = insertCodeRes30(aConn, Pstmt, Pset,
						instanceId,disseq,Actype, assignid,assignidtype, aInfoVO);
				if(aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
				// 修改下层资源的资源状态
				PreparedStatement stmt_upd2 = aConn.prepareStatement("update asn_link a set a.mnt_state_id = ? where a.link_id = ? and a.delete_state = '0' ");
				stmt_upd2.setString(1, "160006");
				stmt_upd2.setString(2, link_id);
				
				stmt_upd2.executeUpdate();
				super.cleanUp(null, null,stmt_upd2,null);
				stmt_upd2 = null;
			} else { // 预占资源
				if ("160006".compareTo(mnt_state_id) != 0) { // 未使用状态
					String atgw_id = getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
					// 修改下层资源的资源状态
					PreparedStatement stmt_user = aConn.prepareStatement("update asn_link a set a.mnt_state_id = ?, a.link_id = ? where a.link_id = ? and a.delete_state = '0' ");
					stmt_user.setString(1, "160006");
					stmt_user.setString(2, atgw_id);
					stmt_user.setString(3, link_id);
					stmt_user.executeUpdate();
					super.cleanUp(null, null,stmt_user,null);
					stmt_user = null;
					
					
					
					ResultSet set_preRel = null;
					
					StringBuffer sql_insLink = new StringBuffer();
					sql_insLink.append("insert into asn_link_route"
						+ "(link_id,"
						+ "seq,"
						+ "layer,"
						+ "res_type_id,"
						+ "res_id,"
						+ "parent_res_type_id,"
						+ " parent_res_id,"
						+ "link_type_id,"
						+ "delete_state,"
						+ "is_conjunction) (select ").append("'").append(atgw_id).append("' ").append("\"link_id\", ")
						.append("seq,layer,res_type_id,res_id,parent_res_type_id, ")
						.append("parent_res_id,link_type_id,delete_state,is_conjunction ")
						.append("from asn_link_route a  ")
						.append("where a.link_id = ? ")
						.append("and a.res_type_id <> ? ")
						.append("and a.delete_state = '0') ");
					
					PreparedStatement stmt_insLink = aConn
						.prepareStatement(sql_insLink.toString());
					stmt_insLink.setString(1, link_id);
					stmt_insLink.setString(2, assignidtype);
					stmt_insLink.executeUpdate();
					super.cleanUp(null, null, stmt_insLink,set_preRel);
					set_preRel=null;
					stmt_insLink = null;
					// From here on link_id is the new chain, for both the route insert and the
					// instance log.
					link_id = atgw_id;					
					Pstmt = null;
					Pset = null;
					
					insertLinkRoute(aConn, Pstmt, Pset,
							link_id, assignid, assignidtype,assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}
					// 记录业务实例日志

					RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
							.writeSrvInstance(aConn, Pstmt,Pset, disseq,instanceId,
							link_id, // 业务链ID
							"829",
							aInfoVO);
					
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}

					

				} else {
					insertLinkRoute(aConn, Pstmt,Pset,
							link_id, assignid,assignidtype, assignid,assignidtype, Actype, aInfoVO);
					if (aInfoVO.getIReturnFlag() == -1) {
						throw new DAOException(aInfoVO.getRtnMessage());
					}
				}
			}
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("modifyCodeRes30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		
	}

	/**
	 * <li>描述：将资源添加到同名资源链下</li></br>
	 */
	

	public void insertResLink(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String link_id, String res_id, String res_type,
			String parent_res_id, String parent_res_type, String link_type,
			ReturnInfoVO aInfoVO) {
		String max_seq = "1";
		// The aggregate always returns one row, and deleted rows count toward the maximum. Worked
		// example: existing seqs 1, 2 and 5 give 6; a link with no rows gives nvl(null,0)+1 = 1.
		String sql_maxSeq = "select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ";

		try{
			PreparedStatement stmt_maxSeq = aConn.prepareStatement(sql_maxSeq);
			stmt_maxSeq.setString(1, link_id);
			ResultSet set_maxSeq = stmt_maxSeq.executeQuery();
			if (set_maxSeq.next()) {
				max_seq = set_maxSeq.getString("maxseq");
			}
			super.cleanUp(null, null, stmt_maxSeq, set_maxSeq);
			set_maxSeq = null;
			stmt_maxSeq = null;
			ResultSet set_insResLink = null;

			int seqId = Integer.parseInt(max_seq);
			String sql_insLink = "insert into asn_res_link" + "(link_id,"
					+ "seq," + "layer," + "res_type_id," + "res_id,"
					+ "parent_res_type_id," + " parent_res_id,"
					+ "link_type_id," + "delete_state," + "is_conjunction) values" + "(?,?,?,?,?,?,?,?,?,?) ";

			PreparedStatement stmt_insLink = aConn
					.prepareStatement(sql_insLink);
			stmt_insLink.setString(1, link_id);
			stmt_insLink.setString(2, String.valueOf(seqId));
			stmt_insLink.setString(3, "1");// 不管
			stmt_insLink.setString(4, res_type);
			stmt_insLink.setString(5, res_id);
			stmt_insLink.setString(6, parent_res_type);
			stmt_insLink.setString(7, parent_res_id);
			stmt_insLink.setString(8, link_type);
			stmt_insLink.setString(9, "0");// 普通普通资源没有掉占次数
			stmt_insLink.setString(10, "0");// 暂时不用
			stmt_insLink.executeUpdate();
			super.cleanUp(null, null, stmt_insLink, set_insResLink);
			set_insResLink = null;
			stmt_insLink = null;

		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertResLink error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertResLink error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertResLink error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Same as insertResLink, but for asn_link_route.
	 */
	public void insertLinkRoute(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String link_id, String res_id, String res_type,
			String parent_res_id, String parent_res_type, String link_type,
			ReturnInfoVO aInfoVO) {
		String max_seq = "1";
		// Worked example: existing seqs 1 and 3 give 4. Rows with any delete_state are counted.
		String sql_maxSeq = "select nvl(max(a.seq),0)+1 maxseq from asn_link_route a where a.link_id = ? ";

		try{
			PreparedStatement stmt_maxSeq = aConn.prepareStatement(sql_maxSeq);
			stmt_maxSeq.setString(1, link_id);
			ResultSet set_maxSeq = stmt_maxSeq.executeQuery();
			if (set_maxSeq.next()) {
				max_seq = set_maxSeq.getString("maxseq");
			}
			super.cleanUp(null, null, stmt_maxSeq, set_maxSeq);
			set_maxSeq = null;
			stmt_maxSeq = null;
			ResultSet set_insResLink = null;

			int seqId = Integer.parseInt(max_seq);
			String sql_insLink = "insert into asn_link_route" + "(link_id,"
					+ "seq," + "layer," + "res_type_id," + "res_id,"
					+ "parent_res_type_id," + " parent_res_id,"
					+ "link_type_id," + "delete_state," + "is_conjunction) values" + "(?,?,?,?,?,?,?,?,?,?) ";

			PreparedStatement stmt_insLink = aConn
					.prepareStatement(sql_insLink);
			stmt_insLink.setString(1, link_id);
			stmt_insLink.setString(2, String.valueOf(seqId));
			stmt_insLink.setString(3, "1");// 不管
			stmt_insLink.setString(4, res_type);
			stmt_insLink.setString(5, res_id);
			stmt_insLink.setString(6, parent_res_type);
			stmt_insLink.setString(7, parent_res_id);
			stmt_insLink.setString(8, link_type);
			stmt_insLink.setString(9, "0");// 普通普通资源没有掉占次数
			stmt_insLink.setString(10, "0");// 暂时不用
			stmt_insLink.executeUpdate();
			super.cleanUp(null, null, stmt_insLink, set_insResLink);
			set_insResLink = null;
			stmt_insLink = null;

		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertLinkRoute error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertLinkRoute error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("insertLinkRoute error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Releases a code held in state 170014 (moving it to 170002) and links it to the instance. The
	 * operation type "M" re-chains it; any other value adds it.
	 */
	public void ordinaryCodeRela(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String instanceId, String operatype, String assignid,
			String assignidtype,boolean digitalNumberFlag ,ReturnInfoVO aInfoVO){
		String res_table = "";
		String sql_sel1 = "";
		String sql_sel2 = "";
		String link_type = "";
		String link_id = "";
		try{
			
			// res_table is always one of these two literals, so concatenating it into the SQL
			// never carries caller input.
			if(assignidtype.compareTo(String.valueOf(6039)) == 0) {
				res_table = " code_shlr_logic ";
			} else {
				res_table = " code_res ";
			}
			// Type 6000 gets link type 14; every other type, including 6039, gets 10.
			if(assignidtype.compareTo(String.valueOf(6000)) == 0) {
				link_type = "14";
			} else {
				link_type = "10";
			}
			link_id = "";
			// When the lookup finds no chain, the flag is dropped and the code falls back to
			// creating a new chain below.
			if(digitalNumberFlag) {
				sql_sel1 = "select a.inst,b.link_id from srv_instance a,asn_link b "
				 	+ "where a.dis_seq = ? and a.delete_state='0' "
					+ "and a.route_id=b.link_id "
					+ "and b.access_type = ? "
					+ "and b.delete_state = '0' ";
				 PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
				 stmt_sel1.setString(1, instanceId);
				 stmt_sel1.setString(2, "1");
				 ResultSet set_sel1 = stmt_sel1.executeQuery();
				 if (set_sel1.next()) {
					 set_sel1.getString("inst_id");
					 link_id = set_sel1.getString("link_id");
				 } else {
					 digitalNumberFlag = false;
				 }
				 super.cleanUp(null, null, stmt_sel1,set_sel1);
				 stmt_sel1 = null;
				 set_sel1 = null;
			}
			sql_sel2 =  "select count(*) count from " + res_table + " a "
				+ "where a.code_id = ? "
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";
			
			PreparedStatement stmt_sel2 = aConn.prepareStatement(sql_sel2);
			stmt_sel2.setString(1,assignid);
			stmt_sel2.setString(2, "170014");
			ResultSet set_sel2 = stmt_sel2.executeQuery();
			int count = 0;
			if(set_sel2.next()) {
				count = set_sel2.getInt("count");
			}
			super.cleanUp(null, null, stmt_sel2,set_sel2);
			stmt_sel2 = null;
			set_sel2 = null;
			// The code must have at least one active row in the expected state, otherwise the
			// method fails with RIM_0076 before writing anything.
			if(count == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0076"));
			}
			
			StringBuffer sql_del2 = new StringBuffer();
			sql_del2.append("update ").append(res_table).append(" a set a.opr_state_id = ? ")
				.append("where a.code_id = ? ")
				.append("and a.opr_state_id = ? ")
				.append("and a.delete_state = '0' ");
			
			// Every matching row moves to the new state, not only the first one.
			PreparedStatement stmt_del2 = aConn.prepareStatement(sql_del2.toString());
			stmt_del2.setString(1,"170002" );
			stmt_del2.setString(2, assignid);
			stmt_del2.setString(3, "170014");
			stmt_del2.executeUpdate();
			super.cleanUp(null, null, stmt_del2,null);
			stmt_del2 = null;
			Pstmt = null;
			Pset = null;
			
			// A null operatype throws and is reported as a failure. The modify path ignores
			// digitalNumberFlag.
			if(operatype.compareTo("M") == 0) {
				modifyCodeRes(aConn, Pstmt, Pset,
						instanceId, link_type, assignid, assignidtype, aInfoVO);
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			} 
			else {
			    if(!digitalNumberFlag) {
			    	insertCodeRes(aConn, Pstmt, Pset,
						instanceId, 	link_type, assignid, assignidtype, aInfoVO);
			    } 
			    else if(digitalNumberFlag) {
			    	insertResLink(aConn, Pstmt, Pset,
			    			link_id, assignid, assignidtype, assignid, assignidtype, link_type, aInfoVO);
			    }
				
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			}
			
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}
	

	/**
	 * Variant of ordinaryCodeRela for the asn_link tables. The code must be in state 170001, not
	 * 170014, and the chain is found by disseq.
	 */
	public void ordinaryCodeRela30(Connection aConn, PreparedStatement Pstmt,
			ResultSet Pset, String instanceId,String disseq, String operatype, String assignid,
			String assignidtype,boolean digitalNumberFlag ,ReturnInfoVO aInfoVO){
		String res_table = "";
		String sql_sel1 = "";
		String sql_sel2 = "";
		String link_type = "";
		String link_id = "";
		try{
			
			if(assignidtype.compareTo(String.valueOf(6039)) == 0) {
				res_table = " code_shlr_logic ";
			} else {
				res_table = " code_res ";
			}
			if(assignidtype.compareTo(String.valueOf(6000)) == 0) {
				link_type = "14";
			} else {
				link_type = "10";
			}
			link_id = "";
			// When no chain matches disseq, the flag turns false and insertCodeRes30 builds a new
			// link.
			if(digitalNumberFlag) {
				sql_sel1 = "select a.inst,b.link_id from srv_instance a,asn_link b "
				 	+ "where a.dis_seq = ? and a.delete_state='0' "
					+ "and a.route_id=b.link_id "
					+ "and b.access_type = ? "
					+ "and b.delete_state = '0' ";
				 PreparedStatement stmt_sel1 = aConn.prepareStatement(sql_sel1);
				 stmt_sel1.setString(1, disseq);
				 stmt_sel1.setString(2, "1");
				 ResultSet set_sel1 = stmt_sel1.executeQuery();
				 if (set_sel1.next()) {
					 set_sel1.getString("inst_id");
					 link_id = set_sel1.getString("link_id");
				 } else {
					 digitalNumberFlag = false;
				 }
				 super.cleanUp(null, null, stmt_sel1,set_sel1);
				 stmt_sel1 = null;
				 set_sel1 = null;
			}
			sql_sel2 =  "select count(*) count from " + res_table + " a "
				+ "where a.code_id = ? "
				+ "and a.opr_state_id = ? "
				+ "and a.delete_state = '0' ";
			
			PreparedStatement stmt_sel2 = aConn.prepareStatement(sql_sel2);
			stmt_sel2.setString(1,assignid);
			stmt_sel2.setString(2, "170001");
			ResultSet set_sel2 = stmt_sel2.executeQuery();
			int count = 0;
			if(set_sel2.next()) {
				count = set_sel2.getInt("count");
			}
			super.cleanUp(null, null, stmt_sel2,set_sel2);
			stmt_sel2 = null;
			set_sel2 = null;
			// Count zero means the code is not in state 170001, so no row changes.
			if(count == 0) {
				throw new DAOException(getRimErrorDesc("RIM_0076"));
			}
			
			StringBuffer sql_del2 = new StringBuffer();
			sql_del2.append("update ").append(res_table).append(" a set a.opr_state_id = ? ")
				.append("where a.code_id = ? ")
				.append("and a.opr_state_id = ? ")
				.append("and a.delete_state = '0' ");
			
			PreparedStatement stmt_del2 = aConn.prepareStatement(sql_del2.toString());
			stmt_del2.setString(1,"170002" );
			stmt_del2.setString(2, assignid);
			stmt_del2.setString(3, "170001");
			stmt_del2.executeUpdate();
			super.cleanUp(null, null, stmt_del2,null);
			stmt_del2 = null;
			Pstmt = null;
			Pset = null;
			
			if(operatype.compareTo("M") == 0) {
				modifyCodeRes30(aConn, Pstmt, Pset,
						instanceId,disseq, link_type, assignid, assignidtype, aInfoVO);
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			} 
			else {
			    // Appending to the found chain writes no service instance log. Only
			    // insertCodeRes30 writes one.
			    if(!digitalNumberFlag) {
			    	insertCodeRes30(aConn, Pstmt, Pset,
						instanceId,disseq, 	link_type, assignid, assignidtype, aInfoVO);
			    } 
			    else if(digitalNumberFlag) {
			    	insertLinkRoute(aConn, Pstmt, Pset,
			    			link_id, assignid, assignidtype, assignid, assignidtype, link_type, aInfoVO);
			    }
				
				if (aInfoVO.getIReturnFlag() == -1) {
					throw new DAOException(aInfoVO.getRtnMessage());
				}
			}
			
		} catch(DAOException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		} catch (SQLException e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
        catch (Exception e) {
			aInfoVO.setIReturnFlag(-1);
			aInfoVO.setRtnMessage(new StringBuffer().append("ordinaryCodeRela30 error:").append(e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	
}
