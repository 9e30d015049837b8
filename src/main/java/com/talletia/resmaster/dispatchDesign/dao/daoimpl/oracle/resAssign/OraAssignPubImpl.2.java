package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle DAO for resource assignment; methods report failure by setting the ReturnInfoVO flag to
 * -1 with a message instead of throwing.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

	/**
	  * 查产品实例对应的资源分配关系
	  *
	  * @param prodInstId 产品实例
	  * @param assignId 分配单id
	  * @param vo ReturnInfoVO 错误信息
	  * @return VOqryResAssignRela[]
	  */
	public VOqryResAssignRela [] qryResProdRela(String prodInstId, String assignId,
										  ReturnInfoVO vo) {
		Connection cn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = null;
		ArrayList resultArr = new ArrayList();
		try {
			cn = createConnection();
			sql = new StringBuffer();
			sql.append("select a.access_id ");
			sql.append("from asn_prod_res_rela a, asn_res_request b ");
			sql.append("where a.prod_id = ? ");
			sql.append("and a.delete_state = '0' ");
			sql.append("and a.access_id = b.access_id ");
			// nvl turns a null opr_state_id into '-1', so requests with no state are kept; a plain
			// null <> ? would drop them.
			sql.append("and nvl(b.opr_state_id, '-1') <> ? ");
			sql.append("and b.delete_state = '0' ");
			pstmt = cn.prepareStatement(sql.toString());
			pstmt.setString(1, prodInstId);
			pstmt.setString(2, "170020");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// Each access id gets its own nested lookup; a -1 flag from it is turned into an
				// exception so the loop stops at the first failure.
				VOqryResAssignRela varr = qryAssignByAccessId(rs.getString("access_id"), assignId, vo);
				if (vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				resultArr.add(varr);
			}
		}catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}catch (SQLException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResProdRela error:" + e.getMessage());
			e.printStackTrace();
		}finally {
			cleanUp(cn, null, pstmt, rs);
		}
		// Runs after the catch blocks too, so on failure the caller gets the entries collected so
		// far with the flag set; no rows gives an empty array, never null.
		return (VOqryResAssignRela[])resultArr.toArray(new VOqryResAssignRela[0]);
	}

	/**
	  * 归档
	  *
	  * @param resOrder ResAssignOrder
	  * @param vo ReturnInfoVO
	  */
	public void resArchive(ResAssignOrder resOrder, ReturnInfoVO vo) {
		// Only the first character of the service type chooses the path; an empty type throws
		// here, outside any catch.
		char servOptBaseType = resOrder.getServOptType().charAt(0);
		switch (servOptBaseType) {
			case 'A' :
				resArchiveA(resOrder, vo);
				break;
			case 'M' :

				// For 'M', this product id takes the Phs path before number portability is looked
				// at, so portability is ignored for it.
				if (resOrder.getIndepProdOrder().getIndepProdId().
					compareTo("130001") == 0) {
					resArchiveMPhs(resOrder, vo);
				}
				else {
					// Only the exact value "1" selects the number portability path; null falls
					// through to the ordinary one.
					if (resOrder.getNumberPortability()!= null &&
						resOrder.getNumberPortability().compareTo("1") == 0) {
						resArchiveMNP(resOrder, vo);
					}
					else {
						resArchiveM(resOrder, vo);
					}
				}
				break;
			case 'R' :
				if (resOrder.getNumberPortability()!= null &&
					resOrder.getNumberPortability().compareTo("1") == 0) {
					resArchiveRNP(resOrder, vo);
				}
				else {
					resArchiveR(resOrder, vo);
				}
				break;
			// Other types archive nothing and leave vo untouched.
			default :
				break;
		}
	}

	/**
	  * 归档(no transaction)
	  *
	  * @param resOrderVO ResAssignOrder
	  * @param vo ReturnInfoVO 错误信息
	  */
	public void resArchiveNoTrans(ResAssignOrder resOrderVO,
									   ReturnInfoVO vo) {
		// Unlike resArchive, 'M' has no Phs branch here, and unknown types are silently skipped.
		char servOptBasedType = resOrderVO.getServOptType().charAt(0);
		switch (servOptBasedType) {
			case 'A': //增资源
				resArchiveANoTrans(resOrderVO, vo);
				break;
			case 'R':
				if(resOrderVO.getNumberPortability()!= null &&
									resOrderVO.getNumberPortability().compareTo("1") == 0){
					resArchiveRNPNoTrans(resOrderVO, vo);
				}else{
				    resArchiveRNoTrans(resOrderVO, vo);
				}
				break;
			case 'M':
				if( resOrderVO.getNumberPortability()!= null  &&
								resOrderVO.getNumberPortability().compareTo("1") == 0){
					resArchiveMNPNoTrans(resOrderVO, vo);
				}else{
					resArchiveMNoTrans(resOrderVO, vo);
				}
				break;
		}
	}

	/**
	  * 修改请求单操作状态
	  *
	  * @param cn Connection
	  * @param pstmt PreparedStatement
	  * @param resultSet ResultSet
	  * @param accessId 接入id
	  * @param operStateId 请求单操作状态
	  * @param vo ReturnInfoVO 错误信息
	  */
	public void modRequestState(Connection cn,
								PreparedStatement pstmt,
								ResultSet resultSet,
								String accessId,
								String operStateId, ReturnInfoVO vo) {
		// Reuses the caller's connection and only closes the statement and result set, so the
		// update stays in the caller's transaction; a missing or deleted access id updates zero
		// rows without error.
		try{
			String sql = "update asn_res_request a " +
						 "set a.opr_state_id = ? " +
						 "where a.access_id = ? " +
						 "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, operStateId);
			pstmt.setString(2, accessId);

			pstmt.executeUpdate();
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		finally {
			cleanUp(null, null, pstmt, resultSet);
		}
	}


	/**
	  * 修改接入维护状态
	  *
	  * @param cn Connection
	  * @param pstmt PreparedStatement
	  * @param resultSet ResultSet
	  * @param accessId 接入id
	  * @param mntStateId 维护状态
	  * @param vo ReturnInfoVO 错误信息
	  */
	public void modAccessMntState(Connection cn,
								PreparedStatement pstmt,
								ResultSet resultSet,
								String accessId,
								String mntStateId, ReturnInfoVO vo) {
		// Same pattern as modRequestState: the caller's connection, and any transaction on it,
		// stays open.
		try{
			String sql = "update asn_access a " +
						 "set a.mnt_state_id = ? " +
						 "where a.access_id = ? " +
						 "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, mntStateId);
			pstmt.setString(2, accessId);

			pstmt.executeUpdate();
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		finally {
			cleanUp(null, null, pstmt, resultSet);
		}
	}


	/**
	  * resArchiveA(no trans)
	  *
	  * @param resOrder ResAssignOrder
	  * @param vo ReturnInfoVO
	  */
	public void resArchiveANoTrans(ResAssignOrder resOrder,
									   ReturnInfoVO vo) {
		// Archives every access id of the assignment order without opening a transaction. cnTemp
		// holds the link cursor open while cn runs the per-row updates.
		Connection cn = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        Connection cnTemp = null;
        PreparedStatement pstmtTemp = null;
        ResultSet resultSetTemp = null;
		String sql = "";
		String sqlCondition = null;
		try {
			cn = createConnection();
            cnTemp = createConnection();

			// 取得分配单对应的所有接入ID
			String[] accessIdSet = qryAccessIdByProdResAssign(resOrder.getResAssign(), 0, vo);
			if (vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}

			for(int j=0; j<accessIdSet.length; j++){
				//依次对每个接入ID进行归档
				String accessId = accessIdSet[j];
				// Links whose resources are still unprocessed are left out of the archive for this
				// access id.
				ArrayList nonProcessedLinkIdList = getResOprNoProcess(cnTemp, pstmtTemp, resultSetTemp, accessId, vo);
				if (vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				// 排除未处理的链路
				sqlCondition = "";
				// Builds a quoted exclusion list, e.g. [L1, L2] gives " and a.link_id not
				// in('L1','L2') "; an empty list leaves the condition empty.
				if(!nonProcessedLinkIdList.isEmpty()){
					sqlCondition = " and a.link_id not in";
					String sql2="(";
					for(int i=0; i<nonProcessedLinkIdList.size();i++){
						String str = (String)nonProcessedLinkIdList.get(i);
						// Still "(" means no id has been added yet, so no leading comma.
						if(sql2.compareTo("(") == 0){
							sql2 = sql2 + "'" + str + "'";
						}
						else{
							sql2 = sql2 + ","+"'" + str + "'";
						}
					}
					sql2 = sql2 + ") ";
					sqlCondition = sqlCondition + sql2;
				}
				System.out.println("sqlCondition="+sqlCondition);

				//更新接入的操作状态
				sql = "update asn_access a " +
					  "set a.opr_state_id = ? " +
					  "where a.access_id = ? " +
					  "and a.delete_state = '0' ";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, "170003");
				pstmt.setString(2, accessId);

				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				int drop = 0;
				// Counts live relation rows for the product; zero means insert, otherwise every
				// live row is repointed. With access ids [X, Y] and no prior row, X is inserted
				// and then replaced by Y, so the product ends on the last access id.
				sql = "select count(*) count from asn_prod_res_rela a where a.prod_id = ? " + "and a.delete_state = '0'";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, resOrder.getProductInstance());
				resultSet = pstmt.executeQuery();
				if(resultSet.next()){
					drop = resultSet.getInt("count");
				}
				else{
					throw new DAOException(getRimErrorDesc("RIM_0054"));
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				//如果该产品实例不曾归档，插入一条新记录，
				//否则更新产品实例资源关系表
				if (drop == 0){	// 为0表示没有归档过。
					sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state) values(?,?,?,?,'0')";
					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, resOrder.getProductInstance());
					pstmt.setString(2, accessId);
					pstmt.setString(3, resOrder.getIndepProdOrder().getIndepProdId());
					pstmt.setString(4, resOrder.getForeignProdInstance());
					pstmt.executeUpdate();
				}else{
					sql = "update asn_prod_res_rela a " +
							"set a.access_id = ? " +
							"where a.prod_id = ? " +
							"and a.delete_state = '0' ";

					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, accessId);
					pstmt.setString(2, resOrder.getProductInstance());

					pstmt.executeUpdate();
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				// Ordered by access type and layer, so resource states and connection indexes
				// follow that order.
				sql = "select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id " +
				  "from asn_access a, asn_res_link b "+
				  "where a.access_id = ? " +
				  "and a.delete_state = '0' "+
				  sqlCondition +
				  "and a.link_id = b.link_id " +
				  "and b.delete_state = '0' "+
				  "order by a.access_type, b.layer ";
				pstmtTemp = cnTemp.prepareStatement(sql);
				pstmtTemp.setString(1, accessId);
				resultSetTemp = pstmtTemp.executeQuery();
				String resType, resId, isConj, parentResType, parentResId;

				LineConnectVO lineConnectVO = new LineConnectVO();
				ArrayList collList = new ArrayList();
				// index counts only conjunction rows: rows flagged 0,1,1 get indexes -,1,2.
				int index = 1;
				while(resultSetTemp.next()){
					resType = resultSetTemp.getString("res_type_id");
					resId = resultSetTemp.getString("res_id");
					isConj = resultSetTemp.getString("is_conjunction");
					parentResType = resultSetTemp.getString("parent_res_type_id");
					parentResId = resultSetTemp.getString("parent_res_id");
					VOcreateRouteByEndLine vocre = new VOcreateRouteByEndLine();
					vocre.setRES_TYPE_ID(resType);
					vocre.setRES_ID(resId);
					vocre.setIS_CONJUNCTION(isConj);
					vocre.setPARENT_RES_TYPE_ID(parentResType);
					vocre.setPARENT_RES_ID(parentResId);

					// 更新资源实例的操作状态
					modResState(cn, pstmt, resultSet, resType, resId, "170003", vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}

					//如果为虚连接，将其加入到虚连接详细列表
					if(isConj.compareTo("1") == 0){
						inputConnList(collList, lineConnectVO, index, vocre, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
						index++;
					}
				}
				// Closes only this access id's cursor; cnTemp stays open for the next one.
				cleanUp(null, null, pstmtTemp, resultSetTemp);
				pstmt = null;
				resultSet = null;

				//虚连接列表，调用lineConnect
				if(!collList.isEmpty()){
					// Conjunctions are connected once per access id, after all of its rows are
					// read.
					lineConnect(cn, pstmt, collList, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				//更新请求单的操作状态
				modRequestState(cn, pstmt, resultSet, accessId, "170018", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}

				//更新接入的维护状态
				modAccessMntState(cn, pstmt, resultSet, accessId, "160004", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			}

			// Runs once after all access ids, even when there are none, soft-deleting the
			// assignment's live relation rows.
			sql = "update asn_res_assign_rela a " +
				  "set " +
				  "a.delete_state = '1', " +
				  "a.delete_time = sysdate " +
				  "where a.assign_id = ? " +
				  "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, resOrder.getResAssign());

			pstmt.executeUpdate();
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			e.printStackTrace();
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			e.printStackTrace();
		}
		finally {
			cleanUp(cn, null, pstmt, resultSet);
			cleanUp(cnTemp, null, pstmtTemp, resultSetTemp);
		}
	}

	/**
	  * resArchiveA(transaction)
	  *
	  * @param resOrder ResAssignOrder
	  * @param vo ReturnInfoVO
	  */
	public void resArchiveA(ResAssignOrder resOrder,
								   ReturnInfoVO vo) {
		// Same steps as resArchiveANoTrans, but all writes on cn are committed together or rolled
		// back.
		Connection cn = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        Connection cnTemp = null;
        PreparedStatement pstmtTemp = null;
        ResultSet resultSetTemp = null;

		String sql = "";
		String sqlCondition = null;
		boolean oldAutoCommit = false;
		try {
			cn = createConnection();
            cnTemp = createConnection();
			// Saved so the connection's autocommit mode can be restored after the commit.
			oldAutoCommit = cn.getAutoCommit();
			// Keeps every access id's updates, including those made by the helper methods on cn,
			// in one transaction; cnTemp only reads.
			cn.setAutoCommit(false);

			// 取得分配单对应的所有接入ID
			String[] accessIdSet = qryAccessIdByProdResAssign(resOrder.getResAssign(), 0, vo);
			if (vo.getIReturnFlag() == -1){
				throw new DAOException(vo.getRtnMessage());
			}

			for(int j=0; j<accessIdSet.length; j++){
				//依次对每个接入ID进行归档
				String accessId = accessIdSet[j];
				ArrayList nonProcessedLinkIdList = getResOprNoProcess(cnTemp, pstmtTemp, resultSetTemp, accessId, vo);
				if (vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
				// 排除未处理的链路
				sqlCondition = "";
				if(!nonProcessedLinkIdList.isEmpty()){
					sqlCondition = " and a.link_id not in";
					String sql2="(";
					for(int i=0; i<nonProcessedLinkIdList.size();i++){
						String str = (String)nonProcessedLinkIdList.get(i);
						if(sql2.compareTo("(") == 0){
							sql2 = sql2 + "'" + str + "'";
						}
						else{
							sql2 = sql2 + ","+"'" + str + "'";
						}
					}
					sql2 = sql2 + ") ";
					sqlCondition = sqlCondition + sql2;
				}
				System.out.println("sqlCondition="+sqlCondition);

				//更新接入的操作状态
				sql = "update asn_access a " +
					  "set a.opr_state_id = ? " +
					  "where a.access_id = ? " +
					  "and a.delete_state = '0' ";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, "170003");
				pstmt.setString(2, accessId);

				pstmt.executeUpdate();
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				int drop = 0;
				sql = "select count(*) count from asn_prod_res_rela a where a.prod_id = ? " + "and a.delete_state = '0'";
				pstmt = cn.prepareStatement(sql);
				pstmt.setString(1, resOrder.getProductInstance());
				resultSet = pstmt.executeQuery();
				if(resultSet.next()){
					drop = resultSet.getInt("count");
				}
				else{
					throw new DAOException(getRimErrorDesc("RIM_0054"));
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				//如果该产品实例不曾归档，插入一条新记录，
				//否则更新产品实例资源关系表
				if (drop == 0){	// 为0表示没有归档过。
					// foreign_prod_id comes from the live request row of this access id. The
					// scalar subquery gives null when there is no such row, and Oracle raises an
					// error when there is more than one.
					sql = "insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state, modiry_date) values(?,?,?,(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, resOrder.getProductInstance());
					pstmt.setString(2, accessId);
					pstmt.setString(3, resOrder.getIndepProdOrder().getIndepProdId());
					pstmt.setString(4, accessId);

					pstmt.executeUpdate();
				}else{
					// Also restamps the date and refreshes foreign_prod_id from the request, using
					// the same subquery rule as the insert.
					sql = "update asn_prod_res_rela a " +
							"set a.access_id = ?, a.modiry_date = sysdate, a.foreign_prod_id = (select b.foreign_prod_id from asn_res_request b where b.access_id = ? and b.delete_state = '0' ) " +
							"where a.prod_id = ? " +
							"and a.delete_state = '0' ";

					pstmt = cn.prepareStatement(sql);
					pstmt.setString(1, accessId);
					pstmt.setString(2, accessId);
					pstmt.setString(3, resOrder.getProductInstance());

					pstmt.executeUpdate();
				}
				cleanUp(null, null, pstmt, resultSet);
				pstmt = null;
				resultSet = null;

				sql = "select b.res_type_id, b.res_id, b.is_conjunction, b.parent_res_type_id, b.parent_res_id " +
				  "from asn_access a, asn_res_link b "+
				  "where a.access_id = ? " +
				  "and a.delete_state = '0' "+
				  sqlCondition +
				  "and a.link_id = b.link_id " +
				  "and b.delete_state = '0' "+
				  "order by a.access_type, b.layer ";
				pstmtTemp = cnTemp.prepareStatement(sql);
				pstmtTemp.setString(1, accessId);
				resultSetTemp = pstmtTemp.executeQuery();
				String resType, resId, isConj, parentResType, parentResId;

				LineConnectVO lineConnectVO = new LineConnectVO();
				ArrayList collList = new ArrayList();
				int index = 1;
				while(resultSetTemp.next()){
					resType = resultSetTemp.getString("res_type_id");
					resId = resultSetTemp.getString("res_id");
					isConj = resultSetTemp.getString("is_conjunction");
					parentResType = resultSetTemp.getString("parent_res_type_id");
					parentResId = resultSetTemp.getString("parent_res_id");
					VOcreateRouteByEndLine vocre = new VOcreateRouteByEndLine();
					vocre.setRES_TYPE_ID(resType);
					vocre.setRES_ID(resId);
					vocre.setIS_CONJUNCTION(isConj);
					vocre.setPARENT_RES_TYPE_ID(parentResType);
					vocre.setPARENT_RES_ID(parentResId);

					// 更新资源实例的操作状态
					modResState(cn, pstmt, resultSet, resType, resId, "170003", vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}

					//如果为虚连接，将其加入到虚连接详细列表
					if(isConj.compareTo("1") == 0){
						inputConnList(collList, lineConnectVO, index, vocre, vo);
						if(vo.getIReturnFlag() == -1){
							throw new DAOException(vo.getRtnMessage());
						}
						index++;
					}
				}
				cleanUp(null, null, pstmtTemp, resultSetTemp);
				pstmt = null;
				resultSet = null;

				//虚连接列表，调用lineConnect
				if(!collList.isEmpty()){
					lineConnect(cn, pstmt, collList, 1, vo);
					if(vo.getIReturnFlag() == -1){
						throw new DAOException(vo.getRtnMessage());
					}
				}

				//更新请求单的操作状态
				modRequestState(cn, pstmt, resultSet, accessId, "170018", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}

				//更新接入的维护状态
				modAccessMntState(cn, pstmt, resultSet, accessId, "160004", vo);
				if(vo.getIReturnFlag() == -1){
					throw new DAOException(vo.getRtnMessage());
				}
			}

			sql = "update asn_res_assign_rela a " +
				  "set " +
				  "a.delete_state = '1', " +
				  "a.delete_time = sysdate " +
				  "where a.assign_id = ? " +
				  "and a.delete_state = '0' ";
			pstmt = cn.prepareStatement(sql);
			pstmt.setString(1, resOrder.getResAssign());

			pstmt.executeUpdate();
			// One commit covers all access ids and the final soft delete.
			cn.commit();

			cn.setAutoCommit(oldAutoCommit);
		}
		catch (DAOException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			if(cn != null){
				try {
					// Undoes the work for every access id in this call, not only the one that
					// failed.
					cn.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		catch (SQLException e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			if(cn != null){
				try {
					cn.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		catch (Exception e) {
			vo.setIReturnFlag( -1);
			vo.setRtnMessage("resArchiveA error:"+e.getMessage());
			if(cn != null){
				try {
					cn.rollback();
				}
				catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		finally {
			cleanUp(cn, null, pstmt, resultSet);
			cleanUp(cnTemp, null, pstmtTemp, resultSetTemp);
		}
	}


}
