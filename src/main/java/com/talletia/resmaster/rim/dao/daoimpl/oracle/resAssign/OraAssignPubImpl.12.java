package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Oracle implementation of AssignPubDAO. No method here commits or closes the connection, so the
 * caller owns the transaction. Errors inside the try blocks are not thrown; they set flag -1 and a
 * message on rtnInfo, so callers must check the flag after every call.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {
    /**
	 * 建立电子预留
	 * @param connLine
	 * @param type 1-电线，2-光线
	 * @throws DAOException
	 */
	public void lineConnect(Connection con, PreparedStatement pstmt,Collection connLine, int type, ReturnInfoVO rtnInfo) {
		Iterator iter = connLine.iterator();
		LineConnectVO lineVO = null;
        String sql_stmSel = "";
        String sql_stmIns = "";
		PreparedStatement myPstmt_sel = null;
		ResultSet rs_sel = null;
		String tableName = "";
		boolean haveBeenConnected = false;


		// An unknown type throws before the try, so it reaches the caller instead of being
		// reported through rtnInfo.
		if(type == 1){
			tableName = "rme_elec_line";
		} else if (type == 2) {
			tableName = "rme_optic_line";
		} else {
			throw new DAOException("参数type的值为未知类型:type="+type);
		}

		sql_stmSel ="select count(*) count "+
						 " from "+tableName +
					" where delete_state='0' " +
					" and((a_id=? and  z_id=?)"+
						" or  (a_id=? and  z_id=?)" +
					" )";

		if (type == 1) {
			sql_stmIns =
				"insert into rme_elec_line (line_desc,line_length,"+
					"a_type_id,a_id,a_no,a_eqp_type_id,"+
					"a_eqp_id,z_type_id,z_id,z_no,"+
					"z_eqp_type_id,z_eqp_id,"+
					" delete_time, delete_state,modify_op,modiry_date,link_type)"+
					" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate,'1') ";
		} else {
			sql_stmIns =
					"insert into rme_optic_line (line_desc,line_length," +
					"a_type_id,a_id,a_no,a_eqp_type_id," +
					"a_eqp_id,z_type_id,z_id,z_no," +
					"z_eqp_type_id,z_eqp_id," +
					" delete_time, delete_state,modify_op,modiry_date,link_type)" +
					" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
		}

		try {
			// The pstmt argument is overwritten and closed in finally; the caller's statement is
			// not used.
			pstmt = con.prepareStatement(sql_stmIns);

			while (iter.hasNext()) {
				lineVO = (LineConnectVO) iter.next();
				//判断是否已经有相同连接关系的线缆存在
				haveBeenConnected = false;
				myPstmt_sel= con.prepareStatement(sql_stmSel);
				myPstmt_sel.setString(1,lineVO.getField_A_ID());
				myPstmt_sel.setString(2,lineVO.getField_Z_ID());
				// The A and Z ids are bound swapped here, so a line stored as Z-A counts as the
				// same connection as A-Z.
				myPstmt_sel.setString(3,lineVO.getField_Z_ID());
				myPstmt_sel.setString(4,lineVO.getField_A_ID());
				rs_sel=myPstmt_sel.executeQuery();
				if (rs_sel.next()){
					// Any live row in either direction counts as connected, and the line is
					// skipped.
					if (rs_sel.getInt("count")>0){
						haveBeenConnected=true;
					}
				}
				cleanUp(null,null,myPstmt_sel,rs_sel);//释放SQL游标
				System.out.println("robin_haveBeenConnected="+haveBeenConnected);
				if (!haveBeenConnected){
					if (lineVO.getField_LINE_DESC() == null) {
						// Optional fields are bound as SQL NULL. The two type ids are primitives
						// and are always bound.
						pstmt.setNull(1, java.sql.Types.CHAR);
					} else {
						pstmt.setString(1, lineVO.getField_LINE_DESC());
					}
					if (lineVO.getField_LINE_LENGTH() == null) {
						pstmt.setNull(2, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(2, lineVO.getField_LINE_LENGTH().intValue());
					}
					pstmt.setInt(3, lineVO.getField_A_TYPE_ID());
					pstmt.setString(4, lineVO.getField_A_ID());
					pstmt.setString(5, lineVO.getField_A_NO());
	
					if (lineVO.getField_A_EQP_TYPE_ID() == null) {
						pstmt.setNull(6, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(6, lineVO.getField_A_EQP_TYPE_ID().intValue());
					}
					if (lineVO.getField_A_EQP_ID() == null) {
						pstmt.setNull(7, java.sql.Types.CHAR);
					} else {
						pstmt.setString(7, lineVO.getField_A_EQP_ID());
					}
	
					pstmt.setInt(8, lineVO.getField_Z_TYPE_ID());
					pstmt.setString(9, lineVO.getField_Z_ID());
					pstmt.setString(10, lineVO.getField_Z_NO());
	
					if (lineVO.getField_Z_EQP_TYPE_ID() == null) {
						pstmt.setNull(11, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(11, lineVO.getField_Z_EQP_TYPE_ID().intValue());
					}
	
					if (lineVO.getField_Z_EQP_ID() == null) {
						pstmt.setNull(12, java.sql.Types.CHAR);
					} else {
						pstmt.setString(12, lineVO.getField_Z_EQP_ID());
					}
	
					// New lines are stored as live: delete_time null and delete_state '0'.
					pstmt.setNull(13, java.sql.Types.DATE);
					pstmt.setString(14, "0");
	
					if (lineVO.getField_MODIFY_OP() == null) {
						pstmt.setNull(15, java.sql.Types.INTEGER);
					} else {
						pstmt.setInt(15, lineVO.getField_MODIFY_OP().intValue());
					}
					pstmt.executeUpdate();
				}
			}
		} catch (SQLException se) {
			se.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(se.getMessage());
			return;
		} catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			de.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			return;
		} finally {
				cleanUp(null, null, pstmt, null);
				cleanUp(null,null,myPstmt_sel,rs_sel);
		}
	}
	/**对出租占用的外线、起始/终止跳及设备端口等进行占用
	 * 处理走此接口端口资源均在电子端进行占用
	 *
	 * @param portId
	 * @param portType
	 * @param oprType 占用操作标示
	 */
	public void forOccupyTermPort(Connection con, PreparedStatement pstmt,ResultSet rs_upPort, String portId, String portType,String oprType,ReturnInfoVO rtnInfo) {
		PreparedStatement myPstmt_sel= null;

		ResultSet rs_sel = null;

		/**
		 * 首先根据端口类型拼出sql语句，
		 * 然后设置占用标识，最后执行update操作
		 */
		String sql1 = "select a.port_id from rme_port a "+
					  "where a.port_id = ? and a.delete_state = '0' for update nowait ";
		String sql0 =  "select a.term_id from rme_elec_term a "+
					   "where a.term_id = ? and a.delete_state = '0' for update nowait ";
		String sqlPair = "select pair_id from cbl_pair "+
						 "where pair_id=? and delete_state='0' for update nowait ";

		String upsql1 = "update rme_port a set a.opr_state_id = ? "+
						" where a.port_id = ? and a.delete_state = '0' ";
		String upsql0 = "update rme_elec_term a set a.opr_state_id = ? "+
						" where a.term_id = ? and a.delete_state = '0' ";
		String upsqlPair = "update cbl_pair set opr_state_id=? "+
						 " where pair_id=? and delete_state='0' ";
		String sql="";
		String upsql="";
		try {
			// "315" selects the electric term table, "2813" and any other value select rme_port,
			// and "802" selects cable pairs. A null portType raises a NullPointerException, which
			// the last catch reports.
			if (portType.compareTo("315") == 0) {
				sql = sql0;
				upsql = upsql0;
			} else if (portType.compareTo("2813") == 0) {
				sql = sql1;
				upsql = upsql1;
			} else if (portType.compareTo("802") == 0) {
				sql = sqlPair;
				upsql = upsqlPair;
			} else{
				sql = sql1;
				upsql = upsql1;
			}
			// 对端口占用
			myPstmt_sel = con.prepareStatement(sql);
			myPstmt_sel.setString(1, portId);

			rs_sel = myPstmt_sel.executeQuery();
			// A missing or deleted row gives no update and no error.
			if (rs_sel.next()) {
				myPstmt_sel = con.prepareStatement(upsql);
				myPstmt_sel.setString(1, oprType);
				myPstmt_sel.setString(2, portId);
				myPstmt_sel.executeUpdate();
			}
			cleanUp(null, null, myPstmt_sel, rs_sel);
		} catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			// The error function name reported is "forUpdateTermPort", not this method's name.
			rtnInfo.setErrorFunName("forUpdateTermPort");
			de.printStackTrace();

		} catch (SQLException se) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(se.getMessage());
			rtnInfo.setErrorFunName("forUpdateTermPort");
			se.printStackTrace();

		} catch (Exception e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			rtnInfo.setErrorFunName("forUpdateTermPort");
			e.printStackTrace();

		}
	}

	/**
	 * 根据订单生成的新路由信息新增资源链路，并重建其中的预连接关系
	 * @param con
	 * @param accessID
	 * @param routeList
	 * @param modify_op
	 * @return 返回执行后的链路标识
	 * @throws DAOException
	 */
	public String insertResLinkForOccupy(Connection con,PreparedStatement pstmt,ResultSet rs, String accessID, Collection routeList, String modify_op,ReturnInfoVO rtnInfo){
		String linkID="";
		// This check runs before the try, so the DAOException reaches the caller instead of
		// rtnInfo.
		if (routeList == null || routeList.isEmpty() )
			throw new DAOException(this.getRimErrorDesc("RIM_0002"));
		String sql0="insert into asn_res_link(link_id,seq,layer,res_type_id,res_id,parent_res_type_id"+
		", parent_res_id,link_type_id,delete_state,is_conjunction, modify_op, modiry_date)"+
		" values(?,?,?,?,?,?,?,?,?,?,?,sysdate) ";
		VOcreateRouteByEndLine lineVO_1 = null;
		VOcreateRouteByEndLine lineVO = null;
		LineConnectVO connVO=null;
		ArrayList connLineList=new ArrayList();
		try{
			//获取路由（链路）标识
			linkID="";
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select link_id ");
			sbSql.append("from asn_access ");
			sbSql.append("where access_id=? and access_type=? and delete_state='0' ");
			PreparedStatement pstmtLink = con.prepareStatement(sbSql.toString());
			pstmtLink.setString(1, accessID);
			pstmtLink.setString(2, "3");
			ResultSet rsLink = pstmtLink.executeQuery();
			// With no matching access row, linkID stays "" and the rows are still inserted with an
			// empty link id.
			if (rsLink.next()){
				linkID=rsLink.getString(1);
			}
			// seq numbers the rows from 1 in list order; three route items give seq 1, 2 and 3.
			int seq = 1;
			int connSeq=1;
			connVO=new LineConnectVO();
			for (int ii=0; ii < routeList.size();ii++) {
				// routeList must be an ArrayList. A ClassCastException here is not caught by the
				// handlers below.
				lineVO = (VOcreateRouteByEndLine) ( (ArrayList) routeList).
							   get(ii);
				// A route item under parent type "803" is forced to is_conjunction "1" so that it
				// is collected for the pre-connection rebuild below.
				if (lineVO.getPARENT_RES_TYPE_ID().compareTo("803") ==0 &&
						lineVO.getIS_CONJUNCTION().compareTo("0")==0){
						lineVO.setIS_CONJUNCTION("1");
				}
				// If several items have parent type "302", the last one wins.
				if (lineVO.getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
					lineVO_1 = lineVO;
				}
				lineVO.setLINK_ID(linkID);
				lineVO.setLINK_TYPE_ID("30");

				PreparedStatement pstmtIns = con.prepareStatement(sql0);
				pstmtIns.setString(1, linkID);
				pstmtIns.setString(2, String.valueOf(seq));
				pstmtIns.setString(3, lineVO.getLAYER());
				pstmtIns.setString(4, lineVO.getRES_TYPE_ID());
				pstmtIns.setString(5, lineVO.getRES_ID());
				pstmtIns.setString(6, lineVO.getPARENT_RES_TYPE_ID());
				pstmtIns.setString(7, lineVO.getPARENT_RES_ID());
				pstmtIns.setString(8, lineVO.getLINK_TYPE_ID());
				pstmtIns.setString(9, "0");
				pstmtIns.setString(10, lineVO.getIS_CONJUNCTION());
				pstmtIns.setString(11, modify_op);
				pstmtIns.executeUpdate();

				cleanUp(null, null, pstmtIns, rsLink);
				pstmtLink = null;
				rsLink = null;

				seq = seq + 1;
				//记录预连接关系，后面先删除再重新联接
				if(lineVO.getIS_CONJUNCTION().compareTo("1")==0){
					inputConnList(connLineList,connVO,connSeq++,lineVO,rtnInfo);
				}
			}
			if ( connLineList.size() > 0){
				//删除预连接关系
				lineDisconnect(con, pstmtLink,connLineList, 1, rtnInfo);
				// The called methods report errors only through rtnInfo, so the flag is turned
				// back into an exception to stop the remaining steps.
				if (rtnInfo.getIReturnFlag() == -1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
				//重新联接预连接关系
				lineConnect(con, pstmtLink,connLineList, 1, rtnInfo);
				if (rtnInfo.getIReturnFlag() == -1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
			}
			//路由中有302类资源时，同步更新第3层的链路资源
			if(lineVO_1!=null){
				sql0 = "select b.link_id, b.res_id, b.is_conjunction "+
				"from asn_access a, asn_res_link b "+
				"where a.access_id = ? and a.access_type = ? and a.delete_state = '0' and a.link_id = b.link_id "+
				"and b.layer = '3' and b.delete_state = '0' ";

				PreparedStatement pstmtSel = con.prepareStatement(sql0);
				pstmtSel.setString(1, accessID);
				pstmtSel.setString(2, "2");
				ResultSet rsSel = pstmtSel.executeQuery();
				if (rsSel.next()){
					// linkID is replaced by the layer-3 link found under access type "2", so this
					// is the id returned, not the one read under access type "3".
					linkID = rsSel.getString("link_id");
					// is_conjunction "2" on the layer-3 row blocks the change entirely.
					if (rsSel.getString("is_conjunction").compareTo("2")==0){
						throw new DAOException("横直列存在预连接，不能先对线路进行修改，请先修改设备号");
					}
					if (rsSel.getString("res_id").compareTo(lineVO_1.getRES_ID())!=0){

						//解除原链路的预连接，改为连接到新的资源
						sql0 = "select res_id, res_type_id, is_conjunction, "+
						"parent_res_id, parent_res_type_id "+
						"from asn_res_link "+
						"where link_id=? and delete_state='0' ";
						PreparedStatement pstmtTerm = con.prepareStatement(sql0);
						pstmtTerm.setString(1, linkID);
						rsSel = pstmtTerm.executeQuery();
						connSeq=1;
						connLineList.clear();
						connVO=new LineConnectVO();
			        	VOcreateRouteByEndLine line=null;
						while (rsSel.next()){
							if (rsSel.getString("is_conjunction").compareTo("1") == 0){
								line = new VOcreateRouteByEndLine();
								line.setRES_ID(rsSel.getString("res_id"));
								line.setRES_TYPE_ID(rsSel.getString("res_type_id"));
								line.setPARENT_RES_ID(rsSel.getString("parent_res_id"));
								line.setPARENT_RES_TYPE_ID(rsSel.getString("parent_res_type_id"));
								inputConnList(connLineList,connVO,connSeq++,line,rtnInfo);
							}
						}
						if ( connLineList.size() > 0){
							lineDisconnect(con, pstmtTerm,connLineList, 1, rtnInfo);
							connLineList.clear();
							// connVO keeps whatever inputConnList left in it; only its Z end is
							// replaced with the new 302 resource before reconnecting.
							connVO.setField_Z_ID(lineVO_1.getRES_ID());
							connVO.setField_Z_TYPE_ID(Integer.valueOf(lineVO_1.getRES_TYPE_ID()));
							connVO.setField_Z_EQP_ID(lineVO_1.getPARENT_RES_ID());
							connVO.setField_Z_EQP_TYPE_ID(Integer.valueOf(lineVO_1.getPARENT_RES_TYPE_ID()));
							connLineList.add(connVO);
							lineConnect(con,pstmtTerm,connLineList,1,rtnInfo);
						}

					}
					sql0 = "update asn_res_link a set a.res_type_id = ?, a.res_id = ? , "+
					"a.parent_res_type_id = ?, a.parent_res_id = ?, a.modify_op = ?, a.modiry_date = sysdate "+
					"where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

					PreparedStatement pstmtUpd = con.prepareStatement(sql0);
					pstmtUpd.setString(1, lineVO_1.getRES_TYPE_ID());
					pstmtUpd.setString(2, lineVO_1.getRES_ID());
					pstmtUpd.setString(3, lineVO_1.getPARENT_RES_TYPE_ID());
					pstmtUpd.setString(4, lineVO_1.getPARENT_RES_ID());
					pstmtUpd.setString(5, modify_op);
					pstmtUpd.setString(6, linkID);
					pstmtUpd.executeUpdate();
					cleanUp(null, null, pstmtUpd, rsSel);
				}
			}


		} catch (DAOException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage("insertResLink error:" + e.getMessage());
			e.printStackTrace();
		}
		return linkID;
	}


	/**
	 * 按订单标识/订单类型，取消对订单关联的资源的占用/匹配

	 * @param con
	 */
	public void releaseOccupyRes(Connection con, PreparedStatement pstmt,String accessId, String accessType,ReturnInfoVO rtnInfo) {
		StringBuffer sbSql = new StringBuffer();
		VOcreateRouteByEndLine oldRes = null;
		ArrayList oldResList=new ArrayList();
        int connSeq=1;
        String linkID="";
        LineConnectVO connectVO=new LineConnectVO();
        ResultSet rs = null;
		try {
			sbSql.append("select b.res_id, b.res_type_id, ");
			sbSql.append("b.is_conjunction, b.link_id, ");
			sbSql.append("b.parent_res_id, b.parent_res_type_id ");
			sbSql.append("from asn_access a, asn_res_link b ");
			sbSql.append("where a.access_id=? and a.access_type=? ");
			sbSql.append("and a.link_id=b.link_id and a.delete_state='0' ");
			sbSql.append("and b.delete_state='0' and b.layer<7 ");
			sbSql.append("order by b.layer ");

			pstmt = con.prepareStatement(sbSql.toString());
			pstmt.setString(1, accessId);
			pstmt.setString(2, accessType);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// linkID ends as the link id of the last row. All rows share one access, so one
				// link is expected.
				linkID=rs.getString(4);
				// forOccupyTermPort prepares its own statements and never uses the pstmt or rs
				// passed in, so this result set stays open for the loop.
				forOccupyTermPort(con,pstmt,rs,rs.getString(1),rs.getString(2),"170001",rtnInfo);
				if(rtnInfo.getIReturnFlag() == -1)throw new DAOException(rtnInfo.getRtnMessage()+"资源类型:"+rs.getString(2)+"资源标识:"+rs.getString(1));
				oldRes=new VOcreateRouteByEndLine();
				oldRes.setRES_ID(rs.getString("res_id"));
				oldRes.setRES_TYPE_ID(rs.getString("res_type_id"));
				oldRes.setPARENT_RES_ID(rs.getString("parent_res_id"));
				oldRes.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
				// connSeq advances only for rows that are added, so sequence numbers stay
				// contiguous.
				if (rs.getString(3).compareTo("1")==0){
					inputConnList(oldResList,
									  connectVO,
									  connSeq,
									  oldRes,
									  rtnInfo);
					if(rtnInfo.getIReturnFlag() ==
					   -1) {
						throw new DAOException(rtnInfo.getRtnMessage());
					}
					connSeq++;
				}

			}
            //根据链路标识，删除路由
            if (linkID.compareTo("")!=0){
                sbSql = new StringBuffer();
				//删除路由层定义的资源链路关系
	            sbSql.append("delete asn_res_link ");
	            sbSql.append("where link_id=? and layer<7 ");
	            pstmt = con.prepareStatement(sbSql.toString());
                pstmt.setString(1, linkID);
                pstmt.executeUpdate();
            }
			//取消预连接
            if (accessType.compareTo("3")==0 || accessType.compareTo("2")==0){
				lineDisconnect(con, pstmt,oldResList, 1, rtnInfo);
				if (rtnInfo.getIReturnFlag() == -1){
					throw new DAOException(rtnInfo.getRtnMessage());
				}
            }
		}catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			// The callee's function name is prefixed, building a call chain in the error report.
			rtnInfo.setErrorFunName("releaseOccupyRes:"+rtnInfo.getErrorFunName());
			de.printStackTrace();
		} catch (Exception e) {
			rtnInfo.setRtnMessage(e.getMessage());
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setErrorFunName("releaseOccupyRes:"+rtnInfo.getErrorFunName());
			e.printStackTrace();
		}
	}


	/**解除电子预留连接
	 *防止误删操作，删除条件中必须带有delete_state='0'
	 *@param con
	 *@param connLine 两端的ID都必须带值
	 *@param type 1-电线，2-光线
	 */
	public void lineDisconnect(Connection con, PreparedStatement pstmt,Collection connLine, int type, ReturnInfoVO rtnInfo) {
		Iterator iter = connLine.iterator();
		LineConnectVO lineVO = null;
		String sql_stm = "";

		String tableName = "";
		// A null end binds "= NULL", which matches no row, so both ids must be set for anything to
		// be deleted.
		if (type == 1) {
			tableName = "rme_elec_line";
			sql_stm = "delete "
					+ tableName
					+ " where a_id= ? and z_id= ? and delete_state = '0' and link_type = '1' ";
		} else if (type == 2) {
			tableName = "rme_optic_line";
			sql_stm = "delete "
					+ tableName
					+ " where a_id= ? and z_id= ? and delete_state = '0' ";
		} else {
			// Thrown before the try, so the caller sees the exception rather than rtnInfo.
			throw new DAOException("参数type的值为未知类型:type="+type);
		}


		try {
			pstmt = con.prepareStatement(sql_stm);
			while (iter.hasNext()) {
				lineVO = (LineConnectVO) iter.next();
				pstmt.setString(1, lineVO.getField_A_ID());
				pstmt.setString(2, lineVO.getField_Z_ID());

				pstmt.executeUpdate();
				if (type == 1) {
					// Electric lines are removed in both directions, matching the two-way
					// duplicate check in lineConnect. Only link_type '1' rows are hit, which is
					// the value lineConnect inserts for type 1.
					pstmt = con.prepareStatement(sql_stm);
					pstmt.setString(1, lineVO.getField_Z_ID());
					pstmt.setString(2, lineVO.getField_A_ID());

					pstmt.executeUpdate();
				}
			}
		} catch (SQLException se) {
			se.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(se.getMessage());
			return;
		} catch (DAOException de) {
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(de.getMessage());
			de.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			rtnInfo.setIReturnFlag(-1);
			rtnInfo.setRtnMessage(e.getMessage());
			return;
		} finally {

				cleanUp(null, null, pstmt, null);


		}
	}
}
