/*
 * Reads and writes resource service strategies in Oracle: strategies per group (srv_strategy),
 * their compositions of atomic services (srv_strategy_group), and the atomic services a group,
 * strategy or product uses. Loaders fill a caller's ServiceAttr with Function arrays that carry
 * each service's URL, dialog size, call mode and dynamic query values from srv_atom_attr, and then
 * an activation type from convertActType. Each method opens its own connection with
 * createConnection, runs SQL built in a StringBuffer with bound parameters, and hands the
 * connection, statement and result set to cleanUp in finally. No exception leaves a method:
 * failures set flag -1 and the exception message on the caller's ReturnInfoVO, and the method
 * returns what it had built, while success leaves the ReturnInfoVO as it was. Deletes are soft,
 * setting delete_state to '1'.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategyGroup;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * createConnection, cleanUp and getSEQOrigin come from OracleDAOFactory, and every method here
 * relies on them; the class declares no fields of its own.
 */
public class SrvStrategyImpl extends OracleDAOFactory implements
		SrvStrategyIntf {

	/**
	 * 获得指定组中的资源服务策略
	 * 
	 * @param groupID
	 */
	public Collection getStrategys(String groupID, ReturnInfoVO returnInfoVO) { 
		// Returns one VOSrvStrategy per live strategy of the group, each with the group's
		// description from the srv_group join. An empty list can mean no live strategy, an unknown
		// or deleted group, or a failure, and only the ReturnInfoVO flag tells these apart.
		Collection clxResult = new ArrayList();
		Connection				conn					  	= null;
		PreparedStatement	 pStmt					    	= null;
		ResultSet					rs									= null; 
		try {
			conn = createConnection(); 
			StringBuffer sqlBuf = new StringBuffer();
			// There is no ORDER BY, so the list comes back in database order; priority is only
			// copied as a string and plays no part in ordering.
			sqlBuf.append("select a.strategy_id, a.strategy_desc, a.is_default, a.priority, b.group_id, b.group_desc ");
			sqlBuf.append("from srv_strategy a, srv_group b ");
			sqlBuf.append("where a.group_id = ? ");
			sqlBuf.append("and a.delete_state = '0' ");
			sqlBuf.append("and a.group_id = b.group_id ");
			sqlBuf.append("and b.delete_state = '0' ");

			pStmt = conn.prepareStatement(sqlBuf.toString());  
			pStmt.setString(1, groupID); 
			rs = pStmt.executeQuery();
			while (rs.next()) {
				VOSrvStrategy vo = new VOSrvStrategy();
				vo.setStrategyId(rs.getString("strategy_id"));
				vo.setStrategyDesc(rs.getString("strategy_desc"));
				vo.setIsDefault(rs.getString("is_default"));
				vo.setPriority(rs.getString("priority"));
				vo.setGroupId(rs.getString("group_id"));
				vo.setGroupDesc(rs.getString("group_desc"));
				clxResult.add(vo);
			} 
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return clxResult;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return clxResult;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return clxResult;
		} finally {
			// Runs on success and after each early return in the catch blocks; the second argument
			// is null here, as in every cleanUp call of the class.
			cleanUp(conn, null, pStmt, rs);
		}
		return clxResult;
	}
	
	/**
	 * 获得指定产品对应的资源服务策略
	 * @param prodInstID
	 * @param returnInfoVO
	 */
	public Collection getStrategysFromProd(String prodInstID, ReturnInfoVO returnInfoVO){
		// Builds the same VOSrvStrategy shape as getStrategys, but the groups come from the
		// product's srv_prod_atom_map rows, so a product mapped to several groups gets the
		// strategies of all of them in one list.
		Collection clxResult = new ArrayList();
		Connection				conn					  	= null;
		PreparedStatement	 pStmt					    	= null;
		ResultSet					rs									= null; 
		try {
			conn = createConnection(); 
			StringBuffer sqlBuf = new StringBuffer();
			sqlBuf.append("select c.strategy_id, c.strategy_desc, c.is_default, c.priority, b.group_id, b.group_desc ");
			sqlBuf.append("from srv_prod_atom_map a,srv_group b, srv_strategy c ");
			// srv_type is compared to the number 1 while delete_state columns are compared to
			// strings; only the group and strategy rows are filtered on delete_state, not the map
			// rows.
			sqlBuf.append("where a.prod_id = ? and a.srv_type = 1 ");
			sqlBuf.append("and a.group_id = b.group_id and b.delete_state = '0' ");
			sqlBuf.append("and b.group_id = c.group_id and c.delete_state = '0' ");

			pStmt = conn.prepareStatement(sqlBuf.toString());  
			pStmt.setString(1, prodInstID); 
			rs = pStmt.executeQuery(); 
			while (rs.next()) {
				VOSrvStrategy vo = new VOSrvStrategy();
				vo.setStrategyId(rs.getString("strategy_id"));
				vo.setStrategyDesc(rs.getString("strategy_desc"));
				vo.setIsDefault(rs.getString("is_default"));
				vo.setPriority(rs.getString("priority"));
				vo.setGroupId(rs.getString("group_id"));
				vo.setGroupDesc(rs.getString("group_desc"));
				clxResult.add(vo);
			} 
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return clxResult;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return clxResult;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return clxResult;
		} finally {
			cleanUp(conn, null, pStmt, rs);
		}
		return clxResult;
	}

	/**
	 * 获得指定策略中的服务组合
	 * @param strategyID
	 */
	public Collection getStrategyGroup(String strategyID,
			ReturnInfoVO returnInfoVO) {

		// Each result is one srv_strategy_group row of the strategy, joined to its atom's
		// description and the strategy's description, ordered by srv_seq and then srv_layer.
		Collection clxResult = new ArrayList();
		Connection				conn					  	= null;
		PreparedStatement	 pStmt					    	= null;
		ResultSet					rs									= null; 

		try {
			conn = createConnection();
			StringBuffer sqlBuf = new StringBuffer();
			// The alias strGroupId is read into StrategyGroupId below. It is
			// srv_strategy_group.group_id, the same key modStrategyCompose and delStrategyCompose
			// match on, and not an srv_group id.
			sqlBuf.append("select a.group_id as strGroupId,  b.srv_id, b.srv_desc, c.strategy_id, c.strategy_desc, ");
			sqlBuf.append("a.srv_seq, a.srv_layer, a.srv_rela, a.remark ");
			sqlBuf.append("from srv_strategy_group a, srv_atom b, srv_strategy c ");
			sqlBuf.append("where a.strategy_id = ? ");
			sqlBuf.append("and a.delete_state = '0' ");
			sqlBuf.append("and a.srv_id = b.srv_id ");
			sqlBuf.append("and b.delete_state = '0' ");
			sqlBuf.append("and a.strategy_id = c.strategy_id ");
			sqlBuf.append("and c.delete_state = '0' order by a.srv_seq, a.srv_layer ");
			
			pStmt = conn.prepareStatement(sqlBuf.toString());
			pStmt.setString(1, strategyID); 
			
			rs = pStmt.executeQuery();

			while (rs.next()) {

				VOSrvStrategyGroup vo = new VOSrvStrategyGroup();
				
				vo.setStrategyGroupId(rs.getString("strGroupId"));
				vo.setSrvId(rs.getString("srv_id"));
				vo.setSrvDesc(rs.getString("srv_desc"));
				vo.setStrategyId(rs.getString("strategy_id"));
				vo.setStrategyDesc(rs.getString("strategy_desc"));
				vo.setSrvSeq(rs.getString("srv_seq"));
				vo.setSrvLayer(rs.getString("srv_layer"));
				vo.setSrvRela(rs.getString("srv_rela"));
				vo.setRemark(rs.getString("remark"));
				clxResult.add(vo);
			} 

		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return clxResult;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return clxResult;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return clxResult;
		} finally {
			cleanUp(conn, null, pStmt, rs);
		}
		return clxResult;
	}

	/**
	 * 获得指定组的默认服务策略
	 */
	public void getSrvDefaultStrategy(ServiceAttr srvAttr, String groupID,
			ReturnInfoVO returnInfoVO) { 
		// Fills srvAttr in place. Functions come from the group's default strategy (is_default
		// 'Y'), or, if that yields none, from each live group relation with srv_layer other than
		// '0'. Then each Function gets its attributes and activation type, and the chosen strategy
		// id and description go into srvAttr's sysParam.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null;
		Function[] functions = null;
		
		try {  
			conn = this.createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select c.srv_id, c.srv_desc, c.res_type_id, a.strategy_desc, a.strategy_id, b.srv_seq, b.srv_layer ");
			strBuf.append("from srv_strategy a, srv_strategy_group b, srv_atom c ");
			strBuf.append("where a.group_id = ? ");
			strBuf.append("and a.is_default = 'Y' "); 
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.strategy_id = b.strategy_id ");
			strBuf.append("and b.delete_state = '0' ");
			strBuf.append("and b.srv_id = c.srv_id ");
			strBuf.append("and c.delete_state = '0' ");
			// Ordering by srv_seq and then srv_layer fixes the order of the Function array the
			// caller receives.
			strBuf.append("order by b.srv_seq, b.srv_layer ");    
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, groupID); 
			
			rs = pstmt.executeQuery(); 
			ArrayList arrList = new ArrayList();
			// Each row overwrites the sysParam strategy id and description. If a group held two
			// live default strategies, the last row read decides those fields, while the Functions
			// of both land in one list.
			while(rs.next()){
				Function func = new Function();
				func.setSrvId(rs.getString("srv_id"));
				func.setSrvDesc(rs.getString("srv_desc"));
				func.setResTypeId(rs.getString("res_type_id"));
				func.setSrvSeq(rs.getString("srv_seq"));
				func.setSrvLayer(rs.getString("srv_layer"));
				arrList.add(func);
				
				// srvAttr must already carry params with a sysParam; otherwise this call throws
				// and the generic catch sets flag -1 after the first row.
				srvAttr.getParams().getSysParam().setSrvStrategyDesc(rs.getString("strategy_desc"));
				srvAttr.getParams().getSysParam().setSrvStrategyId(rs.getString("strategy_id"));
			}
			
			//如果为空，进行默认处理
			if(arrList == null || arrList.isEmpty()){
				// The fallback reuses the same StringBuffer and connection and binds the same
				// groupID.
				strBuf.setLength(0);
				strBuf.append("select b.srv_id, b.srv_desc, b.res_type_id, a.srv_seq, a.srv_layer ");
				strBuf.append("from srv_group_rela a, srv_atom b ");
				strBuf.append("where a.group_id = ? and a.delete_state = '0' and a.srv_layer <> '0' ");
				strBuf.append("and a.srv_id = b.srv_id and b.delete_state = '0' order by a.srv_seq ");
				  
				pstmt = conn.prepareStatement(strBuf.toString()); 
				pstmt.setString(1, groupID); 
				
				rs = pstmt.executeQuery();
				
				while(rs.next()){
					Function func = new Function();
					func.setSrvId(rs.getString("srv_id"));
					func.setSrvDesc(rs.getString("srv_desc"));
					func.setResTypeId(rs.getString("res_type_id"));
					func.setSrvSeq(rs.getString("srv_seq"));
					func.setSrvLayer(rs.getString("srv_layer"));
					arrList.add(func);
					
					// These fixed values are written only when at least one fallback row exists.
					// If the group has no relations either, sysParam keeps whatever strategy
					// values it held before the call.
					srvAttr.getParams().getSysParam().setSrvStrategyDesc("默认最大化策略");
					srvAttr.getParams().getSysParam().setSrvStrategyId("");
				}
			}
			
			//将链表数据拷贝到数组中
			if(!arrList.isEmpty()){
				functions = (Function[])arrList.toArray(new Function[0]);
			}
			//获取每个原子服务的接口等相关信息
			strBuf.setLength(0);
			strBuf.append("select a.code, a.value, a.type ");
			strBuf.append("from srv_atom_attr a ");
			strBuf.append("where a.srv_id = ? and a.delete_state = '0' ");
			// The IN list limits rows to the five codes the loop handles, so code is never null
			// there. The second parameter pins the type column to one fixed code, which the URL
			// branch then copies into callType.
			strBuf.append("and a.code in ('URL','DialogHeight','DialogWidth','CallMode','DynamicQeury') and a.type = ? ");
			 
			if(functions != null){
				for(int i=0; i < functions.length; i++){
					// The call mode is reset to empty before the lookup, so a service with no
					// CallMode row reaches convertActType with an empty call mode.
					functions[i].setCallMode("");
					pstmt = conn.prepareStatement(strBuf.toString());
					pstmt.setString(1, functions[i].getSrvId());
					pstmt.setString(2, "88421001");
					  
					rs = pstmt.executeQuery(); 
					// If several rows share one code, the last row read wins; the query has no
					// ORDER BY, so which row that is depends on the database.
					while(rs.next())
					{ 
						String code = rs.getString("code");
						if(code.compareTo("URL") == 0){
							functions[i].setMethod(rs.getString("value"));
							functions[i].setCallType(rs.getString("type"));
						} else if(code.compareTo("DialogHeight") == 0){
							functions[i].setDialogHeight(rs.getString("value"));
						} else if(code.compareTo("DialogWidth") == 0){
							functions[i].setDialogWidth(rs.getString("value")); 
						} else if(code.compareTo("CallMode") == 0){
							functions[i].setCallMode(rs.getString("value"));
						} else if(code.compareTo("DynamicQeury") == 0){ 
							functions[i].setDynamicQuery(rs.getString("value"));
						}
					}
					// The activation type is derived from sysParam's actType, which must be null
					// or an integer string, as convertActType parses it.
					convertActType(functions[i], srvAttr.getParams().getSysParam().getActType());
				}
				srvAttr.setFunctions(functions);
			} 
		}catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**获得激活方式**/
	private void convertActType(Function func, String actType){
		// Runs at most once per Function: the flag set to "1" afterwards makes later calls return
		// with no change, so a Function whose flag was already set keeps its activation type.
		if(func.getActTypeFlg() == null || func.getActTypeFlg().compareTo("") == 0){
			String callMode = func.getCallMode();
			// A null actType becomes 0; a non-numeric one throws NumberFormatException, which the
			// calling method's generic catch turns into flag -1.
			int flag = 0;
			if(actType != null){
				flag = Integer.parseInt(actType);
			}
			// Example: call mode "A" with actType "3" stores SrvBizApp.actTypeConvert("A", 3) as
			// the activation type.
			func.setActType(SrvBizApp.actTypeConvert(callMode, flag));
			func.setActTypeFlg("1");
		}
	}

	/**
	 * 通过策略ID获得服务信息
	 */
	public void getSrvStrategy(ServiceAttr srvAttr, String strategyID, ReturnInfoVO returnInfoVO) {
		// Works like getSrvDefaultStrategy but for one given strategy id and with no fallback.
		// Only the description is written to sysParam; the strategy id there is left as it was.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null;
		Function[] functions = null;
		
		try {  
			conn = this.createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select c.srv_id, c.srv_desc, c.res_type_id, a.strategy_desc, b.srv_seq, b.srv_layer ");
			strBuf.append("from srv_strategy a, srv_strategy_group b, srv_atom c ");
			strBuf.append("where a.strategy_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.strategy_id = b.strategy_id ");
			strBuf.append("and b.delete_state = '0' ");
			strBuf.append("and b.srv_id = c.srv_id ");
			strBuf.append("and c.delete_state = '0' ");
			strBuf.append("order by b.srv_seq, b.srv_layer ");    
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, strategyID); 
			
			rs = pstmt.executeQuery(); 
			ArrayList arrList = new ArrayList();

			while(rs.next()){
				Function func = new Function();
				func.setSrvId(rs.getString("srv_id"));
				func.setSrvDesc(rs.getString("srv_desc"));
				func.setResTypeId(rs.getString("res_type_id"));
				func.setSrvSeq(rs.getString("srv_seq"));
				func.setSrvLayer(rs.getString("srv_layer"));
				arrList.add(func);
				
				srvAttr.getParams().getSysParam().setSrvStrategyDesc(rs.getString("strategy_desc"));
			}
			//将链表数据拷贝到数组中
			if(arrList != null){
				// toArray always returns an array, so an unknown or empty strategy yields a
				// zero-length array. That array is still set on srvAttr and replaces any earlier
				// Functions.
				functions = (Function[])arrList.toArray(new Function[0]);
			}
			//获取每个原子服务的接口等相关信息
			strBuf.setLength(0);
			strBuf.append("select a.code, a.value, a.type ");
			strBuf.append("from srv_atom_attr a ");
			strBuf.append("where a.srv_id = ? and a.delete_state = '0' ");
			strBuf.append("and a.code in ('URL','DialogHeight','DialogWidth','CallMode','DynamicQeury') and a.type = ? ");
			 
			for(int i=0; i < functions.length; i++){  
				functions[i].setCallMode("");
				// A new statement is prepared for each Function, with the same type code that
				// getSrvDefaultStrategy binds.
				pstmt = conn.prepareStatement(strBuf.toString());
				pstmt.setString(1, functions[i].getSrvId());
				pstmt.setString(2, "88421001");
				  
				rs = pstmt.executeQuery();
				while(rs.next()){ 
					String code = rs.getString("code");
					if(code.compareTo("URL") == 0){
						functions[i].setMethod(rs.getString("value"));
						functions[i].setCallType(rs.getString("type"));
					} else if(code.compareTo("DialogHeight") == 0){
						functions[i].setDialogHeight(rs.getString("value"));
					} else if(code.compareTo("DialogWidth") == 0){
						functions[i].setDialogWidth(rs.getString("value")); 
					} else if(code.compareTo("CallMode") == 0){
						functions[i].setCallMode(rs.getString("value"));
					} else if(code.compareTo("DynamicQeury") == 0){ 
						functions[i].setDynamicQuery(rs.getString("value"));
					}
				}
				convertActType(functions[i], srvAttr.getParams().getSysParam().getActType());
			}
			srvAttr.setFunctions(functions);
		}catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 新增策略
	 * @param strategy
	 */
	public void addStrategy(VOSrvStrategy strategy, ReturnInfoVO returnInfoVO) {
		// Inserts a strategy under a new id in one transaction, after rejecting a description that
		// a live strategy already uses. The new id is not written back into the caller's VO.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null; 
		boolean autoCommitState = false;
		
		try { 
			conn = createConnection();
			// The previous auto-commit mode is saved so it can be set back after the commit.
			autoCommitState = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			// The id is fetched before the duplicate check, so it is obtained even when the insert
			// is then rejected.
			String strategyID = getSEQOrigin("seq_srv_strategy_id");

			int nResult = 0;
			StringBuffer strBuf = new StringBuffer();
			// The check spans every group, so two live strategies in different groups cannot share
			// a description, while a soft-deleted strategy's description can be reused.
			strBuf.append("select count(*) count from srv_strategy a ");
			strBuf.append("where a.strategy_desc = ? and a.delete_state = '0' ");
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, strategy.getStrategyDesc());
			rs = pstmt.executeQuery();
			if(rs.next()){
				nResult = rs.getInt("count");
			}
			if( nResult > 0){
				// Thrown inside the try, so it takes the DAOException path: rollback, flag -1 and
				// this message for the caller.
				throw new DAOException("已经存在相同的资源服务策略名称，不能增加");
			}
			
			strBuf.setLength(0);
			strBuf.append("insert into srv_strategy(strategy_id,strategy_desc,group_id,is_default,priority,delete_time) ");
			// delete_time is set to sysdate on insert; priority and is_default are stored as the
			// strings the VO holds.
			strBuf.append("values(?,?,?,?,?,sysdate) ");  
			
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, strategyID);
			pstmt.setString(2, strategy.getStrategyDesc());
			pstmt.setString(3, strategy.getGroupId());
			pstmt.setString(4, strategy.getIsDefault());
			pstmt.setString(5, strategy.getPriority());
			
			pstmt.executeUpdate(); 
			conn.commit();
			conn.setAutoCommit(autoCommitState); 
		}catch (DAOException ex) {
			// Rollback failures are only printed; the flag and message still describe the original
			// exception.
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 修改资源服务策略信息
	 * @param strategy
	 */
	public void modStrategy(VOSrvStrategy strategy, ReturnInfoVO returnInfoVO) {
		// Rewrites the group, description, default flag and priority of the strategy whose id the
		// VO carries, after checking that no other live strategy already uses the new description.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null; 
		boolean autoCommitState = false;
		
		try { 
			conn = createConnection();
			autoCommitState = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			int nResult = 0;
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select count(*) count from srv_strategy a ");
			// Excluding the strategy's own id lets a strategy be saved with its current
			// description unchanged. Example: strategy 5 named "X" can be saved as "X" again, but
			// not as the name of live strategy 6.
			strBuf.append("where a.strategy_desc = ? and a.strategy_id <> ? and a.delete_state = '0' ");
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, strategy.getStrategyDesc());
			pstmt.setString(2, strategy.getStrategyId());
			rs = pstmt.executeQuery();
			if(rs.next()){
				nResult = rs.getInt("count");
			}
			if( nResult > 0){
				throw new DAOException("已经存在相同的资源服务策略名称，不能修改");
			}

			strBuf.setLength(0);
			strBuf.append("update srv_strategy a ");
			strBuf.append("set a.group_id = ?, a.strategy_desc = ?, a.is_default = ?,");
			strBuf.append("a.priority = ?, a.modiry_date = sysdate ");
			// The update matches on id alone, so it also changes a soft-deleted strategy. An id
			// that matches nothing commits with no row changed and no error reported.
			strBuf.append("where a.strategy_id = ? ");  
			
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, strategy.getGroupId());
			pstmt.setString(2, strategy.getStrategyDesc());
			pstmt.setString(3, strategy.getIsDefault());
			pstmt.setString(4, strategy.getPriority());
			pstmt.setString(5, strategy.getStrategyId());
			
			pstmt.executeUpdate();  
			conn.commit();
			conn.setAutoCommit(autoCommitState); 
		}
		catch (DAOException ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 删除资源服务策略
	 * @param strategyID
	 */
	public void delStrategy(String strategyID, ReturnInfoVO returnInfoVO) {
		// Soft-deletes a strategy and its composition rows together: both updates commit as one
		// transaction, or both roll back if either throws.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null; 
		boolean autoCommitState = false;
		
		try { 
			conn = createConnection();
			autoCommitState = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			//删除组合
			StringBuffer strBuf = new StringBuffer();
			// Only compositions that are still live are marked, so rows deleted earlier keep their
			// own delete_time.
			strBuf.append("update srv_strategy_group a set a.delete_state = '1', a.delete_time = sysdate ");
			strBuf.append("where a.strategy_id = ? and a.delete_state = '0' ");  
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, strategyID);
			
			pstmt.executeUpdate(); 
			
			//删除策略
			strBuf.setLength(0);
			// There is no delete_state filter here, so deleting an already deleted strategy
			// refreshes its delete_time.
			strBuf.append("update srv_strategy a set a.delete_state = '1', a.delete_time = sysdate ");
			strBuf.append("where a.strategy_id = ? ");  
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, strategyID);
			pstmt.executeUpdate(); 
			
			conn.commit();
			conn.setAutoCommit(autoCommitState); 
		} catch (DAOException ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 新增策略组合
	 * @param vo
	 */
	public void addStrategyCompose(VOSrvStrategyGroup vo, ReturnInfoVO returnInfoVO) {
		// Inserts one composition row linking a strategy to an atomic service, with its sequence,
		// layer, relation and remark. The row id comes from getSEQOrigin with the
		// seq_srv_strategy_group_id sequence and is not passed back in vo.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null; 
		boolean autoCommitState = false;
		
		try { 
			conn = createConnection();
			autoCommitState = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer strBuf = new StringBuffer();

			String groupID = getSEQOrigin("seq_srv_strategy_group_id"); //获得序列  
			
			strBuf.setLength(0); 
			strBuf.append("insert into srv_strategy_group ");
			strBuf.append("(group_id,strategy_id,srv_id,srv_seq,srv_layer,srv_rela,remark) ");
			strBuf.append("values(?,?,?,?,?,?,?) ");
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, groupID);
			pstmt.setString(2, vo.getStrategyId());
			pstmt.setString(3, vo.getSrvId());
			pstmt.setString(4, vo.getSrvSeq());
			pstmt.setString(5, vo.getSrvLayer());
			pstmt.setString(6, vo.getSrvRela());
			pstmt.setString(7, vo.getRemark());
			
			pstmt.executeUpdate(); 
			
			conn.commit();
			conn.setAutoCommit(autoCommitState); 
		}catch (DAOException ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 修改策略组合
	 * @param vo
	 */
	public void modStrategyCompose(VOSrvStrategyGroup vo, ReturnInfoVO returnInfoVO) {
		// Updates sequence, layer, relation, remark and modiry_date of one live composition row.
		// The row is matched on its row id from getStrategyGroupId, its strategy id and its
		// service id; if any of them fails to match, nothing changes and no error is reported.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null; 
		boolean autoCommitState = false;
		
		try { 
			conn = createConnection();
			autoCommitState = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer strBuf = new StringBuffer();
			
			strBuf.setLength(0);
			strBuf.append("update srv_strategy_group a  set a.srv_seq = ?, a.srv_layer = ?, ");
			strBuf.append("a.srv_rela = ?, a.remark = ?, a.modiry_date = sysdate ");
			// The strategy and the service cannot be changed here, because both only appear in the
			// WHERE clause.
			strBuf.append("where a.group_id = ?  and a.strategy_id = ? ");
			strBuf.append("and a.srv_id = ?  and a.delete_state = '0' ");  
			
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, vo.getSrvSeq());
			pstmt.setString(2, vo.getSrvLayer());
			pstmt.setString(3, vo.getSrvRela());
			pstmt.setString(4, vo.getRemark());
			pstmt.setString(5, vo.getStrategyGroupId());
			pstmt.setString(6, vo.getStrategyId());
			pstmt.setString(7, vo.getSrvId());
			
			pstmt.executeUpdate(); 
			
			conn.commit();
			conn.setAutoCommit(autoCommitState); 
		}catch (DAOException ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}
	
	/**
	 * 删除策略中的组合
	 * @param groupID
	 */
	public void delStrategyCompose(String groupID, ReturnInfoVO returnInfoVO) {
		// Soft-deletes a single composition row by its srv_strategy_group id, the value
		// getStrategyGroup returns as StrategyGroupId, not an srv_group id despite the parameter
		// name.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null; 
		boolean autoCommitState = false;
		
		try { 
			conn = createConnection();
			autoCommitState = conn.getAutoCommit();
			conn.setAutoCommit(false);
			StringBuffer strBuf = new StringBuffer(); 

			strBuf.setLength(0);
			strBuf.append("update srv_strategy_group a set a.delete_state = '1', a.delete_time = sysdate ");
			// There is no delete_state filter, so repeating the call only refreshes delete_time.
			strBuf.append("where a.group_id = ? ");  
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, groupID);
			
			pstmt.executeUpdate();  
			
			conn.commit();
			conn.setAutoCommit(autoCommitState); 
		}
		catch (DAOException ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			if(conn != null)
				try {
					conn.rollback();
				} catch (SQLException e1) { 
					e1.printStackTrace();
				}
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs); 
		}
	}

	/**
	 * 获得指定组的最大化方案（组内全部原子服务）
	 */
	public void getMaxScheme(ServiceAttr srvAttr, String groupID,
			ReturnInfoVO returnInfoVO) { 
		// Loads every live atomic service related to the group with srv_layer other than '0',
		// regardless of any strategy, and sets them on srvAttr as Functions; the strategy fields
		// in sysParam are not touched.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null;
		
		try {  
			conn = this.createConnection();
			StringBuffer strBuf = new StringBuffer();
			// There is no ORDER BY and no srv_seq or srv_layer column. These Functions get no
			// sequence or layer and come back in database order, unlike the fallback in
			// getSrvDefaultStrategy, which reads the same relations ordered by srv_seq.
			strBuf.append("select b.srv_id, b.srv_desc, b.res_type_id ");
			strBuf.append("from srv_group_rela a, srv_atom b ");
			strBuf.append("where a.group_id = ? and a.delete_state = '0' ");
			strBuf.append("and a.srv_layer <> '0' and a.srv_id = b.srv_id ");
			strBuf.append("and b.delete_state = '0' ");  
			  
			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, groupID); 
			
			rs = pstmt.executeQuery(); 
			ArrayList arrList = new ArrayList();
			while(rs.next()){
				Function func = new Function();
				func.setSrvId(rs.getString("srv_id"));
				func.setSrvDesc(rs.getString("srv_desc"));
				func.setResTypeId(rs.getString("res_type_id"));
				arrList.add(func);
			}
			Function[] functions = null;
			//将链表数据拷贝到数组中
			if(arrList != null){
				// An empty group still produces a zero-length array, which then replaces srvAttr's
				// Functions.
				functions = (Function[])arrList.toArray(new Function[0]);
			}
			//获取每个原子服务的接口等相关信息
			strBuf.setLength(0);
			strBuf.append("select a.code, a.value, a.type ");
			strBuf.append("from srv_atom_attr a ");
			strBuf.append("where a.srv_id = ? and a.delete_state = '0' ");
			strBuf.append("and a.code in ('URL','DialogHeight','DialogWidth','CallMode','DynamicQeury') and a.type = ? "); 
			
			// The statement is prepared once and rebound for each Function. It binds a different
			// fixed type code than the other loaders, so it selects a different set of
			// srv_atom_attr rows for the same service.
			pstmt = conn.prepareStatement(strBuf.toString()); 
			
			for(int i=0; i < functions.length; i++){
				functions[i].setCallMode("");
				pstmt.setString(1, functions[i].getSrvId());
				pstmt.setString(2, "88421007");
				
				rs = pstmt.executeQuery();
				while(rs.next())
				{
					String code = rs.getString("code");
					if(code.compareTo("URL") == 0){
						functions[i].setMethod(rs.getString("value"));
						functions[i].setCallType(rs.getString("type"));
					} else if(code.compareTo("DialogHeight") == 0){
						functions[i].setDialogHeight(rs.getString("value"));
					} else if(code.compareTo("DialogWidth") == 0){
						functions[i].setDialogWidth(rs.getString("value")); 
					} else if(code.compareTo("CallMode") == 0){
						functions[i].setCallMode(rs.getString("value"));
					} else if(code.compareTo("DynamicQeury") == 0){ 
						functions[i].setDynamicQuery(rs.getString("value"));
					}
				}
				convertActType(functions[i], srvAttr.getParams().getSysParam().getActType());
			}
			srvAttr.setFunctions(functions);
		}catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
	}

	/**获得实例对应的策略信息**/
	public VOSrvStrategy getStrategyByDisSeq(String disSeq, ReturnInfoVO returnInfoVO){
		// Looks up the live strategy recorded on the live srv_instance row with this dis_seq; only
		// the first row returned is used.
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet result = null;
		// The VO is created up front, so the method never returns null. With no match, or on
		// failure, its strategy id and description stay unset.
		VOSrvStrategy vo = new VOSrvStrategy();
		try{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b.strategy_id, b.strategy_desc from srv_instance a, srv_strategy b ");
			strBuf.append("where a.dis_seq = ? and a.delete_state = '0' ");
			strBuf.append("and a.strategy_id = b.strategy_id and b.delete_state = '0' ");
			pStmt = conn.prepareStatement(strBuf.toString());
			pStmt.setString(1, disSeq);
			result = pStmt.executeQuery();
			if(result.next()){
				vo.setStrategyId(result.getString("strategy_id"));
				vo.setStrategyDesc(result.getString("strategy_desc"));
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return vo;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return vo;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return vo;
		} finally {
			cleanUp(conn, null, pStmt, result);
		}
		return vo;
	}
	
	/**获取原子服务属性信息**/
	public void getSrvAttr(ServiceAttr serviceAttr, String srvID, ReturnInfoVO returnInfoVO){
		// Builds exactly one Function for the service and sets a one-element array on serviceAttr,
		// whatever the query returns.
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null;
		Function[] functions = null;
		try{
			conn = createConnection();
			ArrayList arrList = new ArrayList();
			//获取原子服务的接口等相关信息
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.code, a.value, a.type, b.srv_id, b.srv_desc, b.res_type_id ");
			strBuf.append("from srv_atom_attr a, srv_atom b ");
			strBuf.append("where a.srv_id = ? and a.delete_state = '0' ");
			strBuf.append("and a.code in ('URL','DialogHeight','DialogWidth','CallMode','DynamicQeury') and a.type = ? ");
			strBuf.append("and a.srv_id = b.srv_id and b.delete_state = '0' "); 

			pstmt = conn.prepareStatement(strBuf.toString()); 
			pstmt.setString(1, srvID);
			// The type code is the same one getSrvDefaultStrategy and getSrvStrategy bind, so this
			// gives the same attribute set for a single service.
			pstmt.setString(2, "88421001");
			rs = pstmt.executeQuery();
			Function func = new Function();
			func.setCallMode("");
			// Every attribute row carries the same srv_atom join columns, so id, description and
			// resource type are rewritten with the same values; each row fills one attribute of
			// the single Function.
			while(rs.next())
			{
				func.setSrvId(rs.getString("srv_id"));
				func.setSrvDesc(rs.getString("srv_desc"));
				func.setResTypeId(rs.getString("res_type_id"));
				
				String code = rs.getString("code");
				if(code.compareTo("URL") == 0){
					func.setMethod(rs.getString("value"));
					func.setCallType(rs.getString("type"));
				} else if(code.compareTo("DialogHeight") == 0){
					func.setDialogHeight(rs.getString("value"));
				} else if(code.compareTo("DialogWidth") == 0){
					func.setDialogWidth(rs.getString("value")); 
				} else if(code.compareTo("CallMode") == 0){
					func.setCallMode(rs.getString("value"));
				} else if(code.compareTo("DynamicQeury") == 0){ 
					func.setDynamicQuery(rs.getString("value"));
				} 
			}
			//获得激活方式
			convertActType(func, serviceAttr.getParams().getSysParam().getActType());
			// With no matching rows the Function is still added, holding only the empty call mode
			// and its activation type, with a null srvId.
			arrList.add(func);
			
			//将链表数据拷贝到数组中
			if(arrList != null){
				functions = (Function[])arrList.toArray(new Function[0]);
			}
			serviceAttr.setFunctions(functions);
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		} 
	}
	
	/**
	 * 生成资源服务策略目录的XML
	 * @return 策略目录XML
	 */
	public String releaseStrategyCatalog(ReturnInfoVO returnInfoVO) {  
		// Builds a Data document with one SrvGroup per live group that has live strategies, one
		// Strategy element per strategy and one AtomAttr element per live composition entry, and
		// returns it as a string.
		String strXML = "";
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet result = null;
		Connection conn2 = null;
		PreparedStatement pStmt2 = null;
		ResultSet result2 = null;
		
		try {    
			conn = createConnection();
			// A second connection carries the per-strategy queries while the outer result set on
			// conn is still being read.
			conn2 = createConnection();
			
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b.group_id, b.group_desc, b.group_code, a.strategy_id,  ");
			strBuf.append("a.strategy_desc, a.is_default, a.priority ");
			strBuf.append("from srv_strategy a, srv_group b ");
			strBuf.append("where a.delete_state = '0' and a.group_id = b.group_id ");
			// Ordering by group_id keeps each group's strategies next to each other, and the
			// oldGroupId comparison below relies on that to emit each group once.
			strBuf.append("and b.delete_state = '0' order by b.group_id ");

			StringBuffer strBuf2 = new StringBuffer();
			strBuf2.append("select b.srv_id, b.srv_desc, a.srv_seq, a.srv_layer, a.srv_rela, a.remark ");
			strBuf2.append("from srv_strategy_group a, srv_atom b ");
			strBuf2.append("where a.strategy_id = ? and a.delete_state ='0' ");
			strBuf2.append("and a.srv_id = b.srv_id and b.delete_state = '0' "); 
			
			// Starts empty, so the first row opens a group; a null group_id would make compareTo
			// throw into the generic catch.
			String oldGroupId = "";
			Document doc = XMLDocUtils.createDocument();
			Element elemRoot = doc.createElement("Data");
			doc.appendChild(elemRoot);
			
			Element elemGroup = null;
			Element elemStrategy = null;
			Element elemAtomAttr = null;
			
			pStmt = conn.prepareStatement(strBuf.toString()); 
			result = pStmt.executeQuery();
			while(result.next()){
				String groupId = result.getString("group_id");
				elemStrategy = doc.createElement("Strategy");
				// Example: group ids A, A, B in that order give SrvGroup A with two Strategy
				// elements and SrvGroup B with one. Both branches fill the strategy and its
				// AtomAttr children the same way; only the first also creates the group.
				if(oldGroupId.compareTo(groupId) != 0){
					oldGroupId = groupId;
					elemGroup = doc.createElement("SrvGroup");
					elemRoot.appendChild(elemGroup);
					elemGroup.setAttribute("groupId", result.getString("group_id"));
					elemGroup.setAttribute("groupDesc", result.getString("group_desc"));
					elemGroup.setAttribute("groupCode", result.getString("group_code"));
					
					elemGroup.appendChild(elemStrategy);
					elemStrategy.setAttribute("strategyId", result.getString("strategy_id"));
					elemStrategy.setAttribute("strategyDesc", result.getString("strategy_desc"));
					elemStrategy.setAttribute("isDefault", result.getString("is_default"));
					elemStrategy.setAttribute("priority", result.getString("priority"));
					
					//根据strategyID，去得原子服务属性数据
					String strategyID = result.getString("strategy_id");
					// This query has no ORDER BY, so AtomAttr children follow database order
					// rather than srv_seq.
					pStmt2 = conn2.prepareStatement(strBuf2.toString()); 
					pStmt2.setString(1, strategyID);
					result2 = pStmt2.executeQuery();
					
					while(result2.next()){
						elemAtomAttr = doc.createElement("AtomAttr");
						elemStrategy.appendChild(elemAtomAttr);
						elemAtomAttr.setAttribute("srvId", result2.getString("srv_id"));
						elemAtomAttr.setAttribute("srvDesc", result2.getString("srv_desc"));
						elemAtomAttr.setAttribute("srvSeq", result2.getString("srv_seq"));
						elemAtomAttr.setAttribute("srvLayer", result2.getString("srv_layer"));
						elemAtomAttr.setAttribute("srvRela", result2.getString("srv_rela"));
						elemAtomAttr.setAttribute("remark", result2.getString("remark"));
					}
					// The inner statement and result set are released after each strategy and set
					// to null, so the finally block does not pass them to cleanUp again.
					cleanUp(null, null, pStmt2, result2);
					pStmt2 = null;
					result2 = null;
				}else{
					elemGroup.appendChild(elemStrategy);
					elemStrategy.setAttribute("strategyId", result.getString("strategy_id"));
					elemStrategy.setAttribute("strategyDesc", result.getString("strategy_desc"));
					elemStrategy.setAttribute("isDefault", result.getString("is_default"));
					elemStrategy.setAttribute("priority", result.getString("priority"));
					
					//根据strategyID，去得原子服务属性数据
					String strategyID = result.getString("strategy_id");
					pStmt2 = conn2.prepareStatement(strBuf2.toString()); 
					pStmt2.setString(1, strategyID);
					result2 = pStmt2.executeQuery();
					
					while(result2.next()){
						elemAtomAttr = doc.createElement("AtomAttr");
						elemStrategy.appendChild(elemAtomAttr);
						elemAtomAttr.setAttribute("srvId", result2.getString("srv_id"));
						elemAtomAttr.setAttribute("srvDesc", result2.getString("srv_desc"));
						elemAtomAttr.setAttribute("srvSeq", result2.getString("srv_seq"));
						elemAtomAttr.setAttribute("srvLayer", result2.getString("srv_layer"));
						elemAtomAttr.setAttribute("srvRela", result2.getString("srv_rela"));
						elemAtomAttr.setAttribute("remark", result2.getString("remark"));
					}
					cleanUp(null, null, pStmt2, result2);
					pStmt2 = null;
					result2 = null;
				}
			}
			
			strXML = XMLDocUtils.toXML(doc, null, null);
			// A null or empty serialisation is turned into a DAOException, so the caller sees flag
			// -1 while strXML is returned as it came back.
			if(strXML == null || strXML.compareTo("") == 0){
				throw new DAOException("组装XML异常");
			} 
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return strXML;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return strXML;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return strXML;
		} finally {
			cleanUp(conn, null, pStmt, result);
			// Both connections go to cleanUp; the second goes with whatever inner statement was
			// open when an exception was thrown.
			cleanUp(conn2, null, pStmt2, result2);
		}
		return strXML; 
	}
	
	/**查询策略或组中的原子服务**/
	public ArrayList qryAtomSrvInGroup(String groupID, String strategyId, ReturnInfoVO returnInfoVO){
		// When strategyId is non-empty, returns that strategy's services in order and ignores
		// groupID. Otherwise it follows the same path as getSrvDefaultStrategy: the group's
		// default strategy, then the group relations with srv_layer other than '0'.
		ArrayList list = new ArrayList();
		Connection    conn    = null;
		PreparedStatement   pstmt   = null;
		ResultSet     rs      = null;
		try{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			if(strategyId != null && strategyId.compareTo("") != 0){ 
				strBuf.append("select c.srv_id, c.srv_desc, c.res_type_id, a.strategy_desc, b.srv_seq, b.srv_layer ");
				strBuf.append("from srv_strategy a, srv_strategy_group b, srv_atom c ");
				strBuf.append("where a.strategy_id = ? ");
				strBuf.append("and a.delete_state = '0' ");
				strBuf.append("and a.strategy_id = b.strategy_id ");
				strBuf.append("and b.delete_state = '0' ");
				strBuf.append("and b.srv_id = c.srv_id ");
				strBuf.append("and c.delete_state = '0' ");
				strBuf.append("order by b.srv_seq, b.srv_layer ");             
				pstmt = conn.prepareStatement(strBuf.toString()); 
				pstmt.setString(1, strategyId); 
				rs = pstmt.executeQuery();
				while(rs.next()){
					// Only service id, description, sequence and layer are copied into each VO; no
					// attributes or activation type are loaded here.
					VOSrvStrategyGroup vo = new VOSrvStrategyGroup();
					vo.setSrvId(rs.getString("srv_id"));
					vo.setSrvDesc(rs.getString("srv_desc"));
					vo.setSrvSeq(rs.getString("srv_seq"));
					vo.setSrvLayer(rs.getString("srv_layer"));
					list.add(vo); 
				}
			}else{
				strBuf.append("select c.srv_id, c.srv_desc, c.res_type_id, a.strategy_desc, a.strategy_id, b.srv_seq, b.srv_layer ");
				strBuf.append("from srv_strategy a, srv_strategy_group b, srv_atom c ");
				strBuf.append("where a.group_id = ? ");
				strBuf.append("and a.is_default = 'Y' "); 
				strBuf.append("and a.delete_state = '0' ");
				strBuf.append("and a.strategy_id = b.strategy_id ");
				strBuf.append("and b.delete_state = '0' ");
				strBuf.append("and b.srv_id = c.srv_id ");
				strBuf.append("and c.delete_state = '0' ");
				strBuf.append("order by b.srv_seq, b.srv_layer ");    
				  
				pstmt = conn.prepareStatement(strBuf.toString()); 
				pstmt.setString(1, groupID); 
				
				rs = pstmt.executeQuery();  
				while(rs.next()){
					VOSrvStrategyGroup vo = new VOSrvStrategyGroup();
					vo.setSrvId(rs.getString("srv_id"));
					vo.setSrvDesc(rs.getString("srv_desc"));
					vo.setSrvSeq(rs.getString("srv_seq"));
					vo.setSrvLayer(rs.getString("srv_layer"));
					list.add(vo); 
				}
			
				//如果为空，进行默认处理
				if(list == null || list.isEmpty()){
					// The fallback exists only in the group branch, so a strategy id with no live
					// services returns an empty list.
					strBuf.setLength(0);
					strBuf.append("select b.srv_id, b.srv_desc, b.res_type_id, a.srv_seq, a.srv_layer ");
					strBuf.append("from srv_group_rela a, srv_atom b ");
					strBuf.append("where a.group_id = ? and a.delete_state = '0' and a.srv_layer <> '0' ");
					strBuf.append("and a.srv_id = b.srv_id and b.delete_state = '0' order by a.srv_seq ");
					  
					pstmt = conn.prepareStatement(strBuf.toString()); 
					pstmt.setString(1, groupID); 
					
					rs = pstmt.executeQuery();
					
					while(rs.next()){
						VOSrvStrategyGroup vo = new VOSrvStrategyGroup();
						vo.setSrvId(rs.getString("srv_id"));
						vo.setSrvDesc(rs.getString("srv_desc"));
						vo.setSrvSeq(rs.getString("srv_seq"));
						vo.setSrvLayer(rs.getString("srv_layer"));
						list.add(vo); 
					}
				}
			}
		} catch (DAOException ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return list;
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return list;
		} catch (Exception ex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
			return list;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		} 
		return list;
	}
}
