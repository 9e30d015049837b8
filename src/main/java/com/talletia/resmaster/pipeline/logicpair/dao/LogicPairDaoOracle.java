/*
 * Builds, stores and looks up logical electric cable pairs and logical optical fibers in an Oracle
 * schema, each as a header row plus an ordered route of resource nodes. A pair is found by walking
 * the CBL_CONJUNCTION or OPT_CONJUNCTION connection tables outward from a starting terminal. Each
 * hop is stamped with its parent resource by getParentRes, and the pair type is chosen from the
 * parent types of the first and last nodes. The find methods return unsaved VOs whose route
 * sequence numbers the recreate and save methods then write. Deletion is always soft, setting
 * DELETE_STATE from '0' to '1'. Every method opens its own SimpleDAO and releases it in cleanUp,
 * so no state is shared between calls.
 */
package com.talletia.resmaster.pipeline.logicpair.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.logicpair.exception.DaoException;
import com.talletia.resmaster.pipeline.logicpair.module.CblLogicCablePairVO;
import com.talletia.resmaster.pipeline.logicpair.module.CblLogicPairRouteVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicPairRouteVO;
import com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model.ResObjectModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * oracle数据库实现类
 */

public class LogicPairDaoOracle extends AbstractDAOImpl implements LogicPairDao {

	/**
	 * Builds an unsaved logical cable pair from an electric terminal. It fills the A end's
	 * position and parent, walks the full route, and takes the cable and pair index from the
	 * second route node. It records the Z end only when the walk stops on an electric terminal,
	 * then classifies the pair from the root types of both ends. Returns null when no connection
	 * leaves the terminal. Nothing is written to the database here.
	 */
	public CblLogicCablePairVO findCblLogicPairByTermId(int ATermType,String ATermId) throws DaoException{
		//按照A端端子找电线逻辑线对
		CblLogicCablePairVO pairVO = new CblLogicCablePairVO();
		pairVO.setResTypeId(836);
		pairVO.setATermId(ATermId);
		
		//得到端子的位置
		int rtnIntVal = 0;
		// getTermPosition yields 0 when the terminal row is missing, deleted, of another type, or
		// the query fails, so 0 means no known position.
		rtnIntVal = this.getTermPosition(ATermType,ATermId);
		pairVO.setATermPosition(rtnIntVal);
		
		//查找A端电信号终端的机框
		String[] eqpidAry = this.getParentRes(ATermType,ATermId);
		// Slot 0 from getParentRes is always a numeric string ("0" when nothing was found), so
		// parseInt does not fail on a missing parent. Slot 1 is then null and is stored as the A
		// equipment id.
		pairVO.setAEQPType(Integer.parseInt(eqpidAry[0]));
		pairVO.setAEQPId(eqpidAry[1]);
		
		// Because the A equipment id was set just above, getCblFullRoute takes its branch that
		// re-resolves the start node's parent rather than copying the VO's values.
		CblLogicPairRouteVO[] routeVOs = this.getCblFullRoute(pairVO);
		
		// getCblFullRoute returns either an empty array or at least the start node plus one hop.
		// This test therefore rejects only the case where the terminal has no resolvable
		// neighbour.
		if(routeVOs.length<2){
			//如果路由少于2条
			//返回空对象
			return null;
		}else{
			pairVO.setRouteVOs(routeVOs);
		}
		// routeVOs[1] is the first hop after the terminal and is treated as a cable pair (type
		// 802). If it is not a pair row, getCableIdByPairId finds nothing and the cable id becomes
		// "".
		String cableId = this.getCableIdByPairId(802,routeVOs[1].getNodeId());
		pairVO.setCableId(cableId);
		//取得电线逻辑线对位序
		int rtnpairIndex = 0;
		// The pair index is that pair's LITTLE_PAIR_NO. It stays 0 when the hop is not a cable
		// pair or has no row.
		rtnpairIndex = this.getPairIndexByPair(802, routeVOs[1].getNodeId());
		pairVO.setPairIndex(rtnpairIndex);
		
		int rootType1 = 0;
		int nodeType2 = 0;
		int rootType2 = 0;
		
		// Pair type comes from the root types of the first and last route nodes. Rack to rack (302
		// both ends) gives 8360003. A rack with an 803 or 804 box at either end gives 8360001. Two
		// boxes of the same kind give 8360004. Any other combination, including a mixed 803/804
		// pair or a root type 0 from an unresolved node, falls to 8360002. Example: first root 302
		// and last root 804 give 8360001.
		rootType1 = routeVOs[0].getRootTypeId();
		nodeType2 = routeVOs[routeVOs.length-1].getNodeTypeId();
		rootType2 = routeVOs[routeVOs.length-1].getRootTypeId();
		//末端是电端子时记录Z端信息
		if(nodeType2==315){
			// Z end fields are filled only when the walk stops on an electric terminal (315).
			// Otherwise the Z terminal and Z equipment keep the VO's defaults.
			pairVO.setZTermId(routeVOs[routeVOs.length-1].getNodeId());
			//查找Z端电信号终端的机框
			eqpidAry = this.getParentRes(ATermType,pairVO.getZTermId());
			pairVO.setZEQPType(Integer.parseInt(eqpidAry[0]));
			pairVO.setZEQPId(eqpidAry[1]);
		}
		
		//根据端子所在设备的类型，确定电路由的类型
		if(rootType1==302&&rootType2==302){
			//机架---机架
			pairVO.setPairType(8360003);
		}else if(rootType1==302&&rootType2==803){
			//机架---电交接箱
			pairVO.setPairType(8360001);
		}else if(rootType1==803&&rootType2==302){
			//电交接箱---机架
			pairVO.setPairType(8360001);
		}else if(rootType1==302&&rootType2==804){
			//机架---电分线箱
			pairVO.setPairType(8360001);
		}else if(rootType1==804&&rootType2==302){
			//电分线箱---机架
			pairVO.setPairType(8360001);
		}else if(rootType1==803&&rootType2==803){
			//电交接箱---电交接箱
			pairVO.setPairType(8360004);
		}else if(rootType1==804&&rootType2==804){
			//电分线箱---电分线箱
			pairVO.setPairType(8360004);
		}else{
			pairVO.setPairType(8360002);
		}
		
		return pairVO;
	}

	/**
	 * Starts from a cable pair rather than a terminal. The pair's starting terminal is found
	 * first, then the search is delegated with type 315.
	 */
	public CblLogicCablePairVO findCblLogicPairByPairId(int pairType,String pairId)throws DaoException{
		//根据线对找起始端子，再按端子找电逻辑线对
		String aTermId = this.getBeginTermByPairId(pairType, pairId);
		// getBeginTermByPairId returns null when no live terminal is connected to the pair or when
		// its lookup fails, and the caller gets null too.
		if(aTermId==null)
			return null;
		
		return this.findCblLogicPairByTermId(315,aTermId);
	}
	
	/**
	 * 建立完整路由
	 * @param pairVO 电逻辑线对VO
	 * @return 路由VO数组
	 * @throws DaoException
	 */
	public CblLogicPairRouteVO[] getCblFullRoute(CblLogicCablePairVO pairVO) throws DaoException{
		ArrayList vct = new ArrayList();
		CblLogicPairRouteVO routeVO = null;
		CblLogicPairRouteVO rtnVO = null;
		String eqpId = "";
		
		//创建A端终端的路由vo
		routeVO = new CblLogicPairRouteVO();
		routeVO.setNodeTypeId(315);
		routeVO.setNodeId(pairVO.getATermId());
		//设置根资源
		eqpId = pairVO.getAEQPId();
		// With an A equipment id already on the VO, the start node's root is looked up again via
		// getParentRes. With a null or empty id, the VO's type is copied and the root id stays
		// that empty value.
		if(eqpId!=null&&!eqpId.equals("")){
			//查找A端所在的设备
			String[] eqpidAry = this.getParentRes(routeVO.getNodeTypeId(),routeVO.getNodeId());
			routeVO.setRootTypeId(Integer.parseInt(eqpidAry[0]));
			routeVO.setRootId(eqpidAry[1]);
		}else{
			//根资源从电线逻辑线对中传入
			routeVO.setRootTypeId(pairVO.getAEQPType());
			routeVO.setRootId(eqpId);
		}
		
		CblLogicPairRouteVO lastRouteVO = null;
		//取得与端子直接连接的路由
		lastRouteVO = this.getCblFirstPairRoute(routeVO);
		
		// The start node is added only after a first hop exists. The result is therefore empty or
		// has at least two entries, never exactly one.
		if (lastRouteVO == null) {
			//未发现与端子连接的连接关系
			return (CblLogicPairRouteVO[])vct.toArray(new CblLogicPairRouteVO[0]);
		}
		
		//路由包括起始对象
		vct.add(routeVO);

		while(lastRouteVO!=null){
			// Invariant: routeVO is the node before lastRouteVO. The callee's first argument is
			// the node to skip and its second is the node whose neighbours are searched, and both
			// then shift one step forward.
			vct.add(lastRouteVO);
			
			//查找下一个路由
			rtnVO = this.getCblNextResRoute(routeVO, lastRouteVO);
			
			routeVO = lastRouteVO;
			lastRouteVO = rtnVO;
		}
		
		//设置序号
		for (int i = 0; i < vct.size(); i++){
			// These 1-based sequence values are what both save paths write to the SEQUENCE column
			// and what getCblLogicPairRouteByPairId later orders by.
			rtnVO = (CblLogicPairRouteVO) vct.get(i);
			rtnVO.setSequence(i + 1);
		}
		// The returned array holds the same VO objects that were built during the walk, so later
		// setters on them, such as setPairId when saving, affect this array.
		return (CblLogicPairRouteVO[])vct.toArray(new CblLogicPairRouteVO[0]);
	}
	
	/**
	 * 取得与起始资源直接连接的第一个路由
	 * @param routeVO 起始连接关系
	 * @return 连接对象
	 * @throws DaoException
	 */
	public CblLogicPairRouteVO getCblFirstPairRoute(CblLogicPairRouteVO routeVO) throws DaoException{
		int nodeType = 0;	//连接对象类型
		String nodeId = "";	//连接对象标识
		CblLogicPairRouteVO rtnVO = null;
		ArrayList vct = new ArrayList(); 
		SimpleDAO simpleDAO = new SimpleDAO();
		// Query errors are rethrown as DaoException carrying only the message, after the stack
		// trace is printed.
		try{
			StringBuffer sql = new StringBuffer();
			nodeId = routeVO.getNodeId();
			
			//取得两个方向的连接关系
			sql.append("SELECT RESB_ID AS ID, RES_TYPEB_ID AS TYPE FROM CBL_CONJUNCTION");
			sql.append(" WHERE RESA_ID = '");
			sql.append(nodeId);	 
			sql.append("'");
			sql.append(" AND DELETE_STATE = '0'");
			sql.append(" UNION ALL ");
			sql.append(" SELECT RESA_ID AS ID, RES_TYPEA_ID AS TYPE FROM CBL_CONJUNCTION");
			sql.append(" WHERE RESB_ID='");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE='0'");
			
			// UNION ALL keeps a neighbour that is linked in both directions twice; the later loop
			// simply returns at its first success.
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				nodeType = rs.getInt("TYPE");
				nodeId = rs.getString("ID");
				
				rtnVO = new CblLogicPairRouteVO();
				rtnVO.setNodeTypeId(nodeType);
				rtnVO.setNodeId(nodeId);
				
				vct.add(rtnVO);
			}
			
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally{
			// The connection is released before the parent lookups below, each of which opens its
			// own SimpleDAO.
			simpleDAO.cleanUp();
		}
		
		//返回第一个能找到上级资源的连接对象
		for (int i = 0; i < vct.size(); i++){
			// The query has no ORDER BY, so when several neighbours qualify, the one returned is
			// whichever row the database yields first.
			rtnVO = (CblLogicPairRouteVO) vct.get(i);
			// getParentRes resolves only electric terminals, cable pairs, optical terminals and
			// fibers (315, 802, 317, 702). Any other neighbour type comes back with a null id and
			// is passed over.
			String[] eqpidAry = this.getParentRes(rtnVO.getNodeTypeId(),rtnVO.getNodeId());
			rtnVO.setRootTypeId(Integer.parseInt(eqpidAry[0]));
			rtnVO.setRootId(eqpidAry[1]);
			// The VO's root fields are set even for neighbours that are rejected; those objects
			// are simply dropped.
			if(rtnVO.getRootId()!=null){
				return rtnVO;
			}
		}
		return null;
	}

	/**
	 * 获得当前路由的下一个路由，跳过来源路由
	 * @param lastRouteVO 上一路由
	 * @param routeVO 当前路由
	 * @return 连接对象
	 * @throws DaoException
	 */
	public CblLogicPairRouteVO getCblNextResRoute(CblLogicPairRouteVO lastRouteVO, CblLogicPairRouteVO routeVO) throws DaoException{
		String lastNodeId = "";	//上一路由的连接对象标识
		int nodeType = 0;	//当前路由的连接对象类型
		String nodeId = "";	//当前路由的连接对象标识
		CblLogicPairRouteVO rtnVO = null;
		ArrayList vct = new ArrayList(); 
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			// Only the id of the previous node is compared; its type is not used.
			lastNodeId = lastRouteVO.getNodeId();
			nodeId = routeVO.getNodeId();
			//取得两个方向的连接关系
			sql.append("SELECT RESB_ID AS ID, RES_TYPEB_ID AS TYPE");
			sql.append(" FROM CBL_CONJUNCTION ");
			sql.append(" WHERE RESA_ID = '");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE = '0'");
			sql.append(" UNION ALL ");
			sql.append(" SELECT RESA_ID AS ID, RES_TYPEA_ID AS TYPE");
			sql.append(" FROM CBL_CONJUNCTION ");
			sql.append(" WHERE RESB_ID = '");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE = '0'");
			
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				nodeType = rs.getInt("TYPE");
				// Rows pointing back at the previous node are skipped below, so a back-link in
				// either direction cannot reverse the walk.
				nodeId = rs.getString("ID");
				//跳过来源路由
				if (nodeId.equals(lastNodeId)) continue;
				
				rtnVO = new CblLogicPairRouteVO();
				rtnVO.setNodeTypeId(nodeType);
				rtnVO.setNodeId(nodeId);
				vct.add(rtnVO);
			}
			
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally{
			simpleDAO.cleanUp();
		}
		
		//返回第一个能找到上级资源的连接对象
		for (int i = 0; i < vct.size(); i++){
			// Same selection rule as the first hop: database row order decides among several
			// candidates whose parent resolves.
			rtnVO = (CblLogicPairRouteVO) vct.get(i);
			String[] eqpidAry = this.getParentRes(rtnVO.getNodeTypeId(),rtnVO.getNodeId());
			rtnVO.setRootTypeId(Integer.parseInt(eqpidAry[0]));
			rtnVO.setRootId(eqpidAry[1]);
			if(rtnVO.getRootId()!=null){
				return rtnVO;
			}
		}
		return null;
	}

	/**
	 * Returns {parentTypeAsString, parentId} for a terminal, cable pair or fiber. Slot 0 starts as
	 * "0" and slot 1 as null, and both are kept when no row matches or the type is not one of the
	 * four handled. Exceptions are printed and swallowed, returning whatever was filled so far, so
	 * callers never see a failure.
	 */
	public String[] getParentRes(int eqpType,String eqpId) {
    	SimpleDAO simpleDAO = new SimpleDAO();
    	// Callers rely on slot 0 always parsing as an int and treat a null slot 1 as parent not
    	// found.
    	String[] rtnIntVal = new String[2];
    	rtnIntVal[0] = "0";
    	try{
    		ResultSet rs = null;
    		// Electric terminal: joins shelf, module and terminal to find the shelf that holds it.
    		// Only the first matching row is used.
    		if(eqpType==315){
    			StringBuffer sql = new StringBuffer();
    			sql.append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C ");
    			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
    			sql.append(" AND B.MODULE_ID=C.MODULE_ID ");
    			sql.append(" AND C.TERM_ID='");
    			sql.append(eqpId);
    			sql.append("' ");
    			sql.append(" AND A.DELETE_STATE='0' ");
    			sql.append(" AND B.DELETE_STATE='0' ");
    			sql.append(" AND C.DELETE_STATE='0'");
    			rs = simpleDAO.executeQuery(sql.toString());
    			// A rack on the shelf takes precedence over the shelf's own equipment id.
    			if(rs.next()){
    				int eqpTypeId = rs.getInt("EQP_TYPE_ID");
    				String eqpIdrs = rs.getString("EQP_ID");
    				String rackid = rs.getString("RACK_ID");
    				if(rackid==null){
    					//设备不在机架下
    					rtnIntVal[0] = Integer.toString(eqpTypeId);
    					rtnIntVal[1] = eqpIdrs;
    	    			// When the shelf has no rack, the equipment id's characters at index 4 to
    	    			// 7 are parsed as a type and override EQP_TYPE_ID when they differ.
    	    			// Example: EQP_TYPE_ID 803 with those characters reading "0804" yields
    	    			// "804".
    	    			if(!eqpIdrs.equals("")){
    	    				//以设备标识中的类型段为准
    	    				int eqpId1 = Integer.valueOf(eqpIdrs.substring(4, 8));
    	    				// The override applies only on mismatch; the id itself is returned
    	    				// unchanged in slot 1.
    	    				if(eqpTypeId!=eqpId1){
    	    					rtnIntVal[0] = Integer.toString(eqpId1);
    	    				}
    	    			}
    				}else{
    					//设备放在机架下面
    					rtnIntVal[0] = Integer.toString(302);
    					// A shelf mounted in a rack reports the rack id with type 302 and ignores
    					// EQP_TYPE_ID.
    					rtnIntVal[1] = rackid;
    				}
    			}
    			rs.close();
    		}else if(eqpType==802){
    			StringBuffer sql = new StringBuffer();
    			// Cable pair: the parent is its cable section. The type is the fixed literal
    			// '801', read back through getInt.
    			sql.append("SELECT '801' AS EQP_TYPE_ID,CABLE_SECT_ID AS EQP_ID ");
    			sql.append(" FROM CBL_PAIR A ");
    			sql.append(" WHERE A.PAIR_ID='");
    			sql.append(eqpId);
    			sql.append("' ");
    			sql.append(" AND A.DELETE_STATE='0'");
    			rs = simpleDAO.executeQuery(sql.toString());
    			if(rs.next()){
    				int eqpTypeId = rs.getInt("EQP_TYPE_ID");
    				String eqpIdrs = rs.getString("EQP_ID");
    				rtnIntVal[0] = Integer.toString(eqpTypeId);
    				rtnIntVal[1] = eqpIdrs;
    			}
    			rs.close();
    		}else if(eqpType==317){
    			StringBuffer sql = new StringBuffer();
    			// Optical terminal: the same shelf, module and rack logic as the electric case,
    			// but joined through the optical terminal table.
    			sql.append("SELECT A.EQP_TYPE_ID,A.EQP_ID,A.RACK_ID FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C ");
    			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
    			sql.append(" AND B.MODULE_ID=C.MODULE_ID ");
    			sql.append(" AND C.TERM_ID='");
    			sql.append(eqpId);
    			sql.append("' ");
    			sql.append(" AND A.DELETE_STATE='0' ");
    			sql.append(" AND B.DELETE_STATE='0' ");
    			sql.append(" AND C.DELETE_STATE='0'");
    			rs = simpleDAO.executeQuery(sql.toString());
    			if(rs.next()){
    				int eqpTypeId = rs.getInt("EQP_TYPE_ID");
    				String eqpIdrs = rs.getString("EQP_ID");
    				String rackid = rs.getString("RACK_ID");
    				if(rackid==null){
    					//设备不在机架下
    					rtnIntVal[0] = Integer.toString(eqpTypeId);
    					rtnIntVal[1] = eqpIdrs;
    	    			if(!eqpIdrs.equals("")){
    	    				//以设备标识中的类型段为准
    	    				int eqpId1 = Integer.valueOf(eqpIdrs.substring(4, 8));
    	    				if(eqpTypeId!=eqpId1){
    	    					rtnIntVal[0] = Integer.toString(eqpId1);
    	    				}
    	    			}
    				}else{
    					//设备放在机架下面
    					rtnIntVal[0] = Integer.toString(302);
    					rtnIntVal[1] = rackid;
    				}
    			}
    			rs.close();
    		}else if(eqpType==702){
    			StringBuffer sql = new StringBuffer();
    			// Fiber: the parent is its optical section, with the fixed type '701'.
    			sql.append("SELECT '701' AS EQP_TYPE_ID,OPT_SECT_ID AS EQP_ID ");
    			sql.append(" FROM OPT_PAIR A ");
    			sql.append(" WHERE A.PAIR_ID='");
    			sql.append(eqpId);
    			sql.append("' ");
    			sql.append(" AND A.DELETE_STATE='0'");
    			rs = simpleDAO.executeQuery(sql.toString());
    			if(rs.next()){
    				int eqpTypeId = rs.getInt("EQP_TYPE_ID");
    				String eqpIdrs = rs.getString("EQP_ID");
    				rtnIntVal[0] = Integer.toString(eqpTypeId);
    				rtnIntVal[1] = eqpIdrs;
    			}
    			rs.close();
    		}
    	} catch (Exception e){
    		// Errors are only printed; the partly filled array is returned as if the lookup had
    		// found nothing further.
    		e.printStackTrace();
    		// Returning here skips nothing, because the finally block still releases the
    		// SimpleDAO.
    		return rtnIntVal;
    	} finally{
    		simpleDAO.cleanUp();
    	}
    	return rtnIntVal;
	}

	/**
	 * Lists child resource ids of a parent as an array, empty when none are found. A rack gives
	 * the electric terminals on shelves with that RACK_ID. A cable section (801) gives its live
	 * pairs. Any other type is matched against the shelves' EQP_ID.
	 */
	public String[] getCblSubResIdByEqpId(int eqpType,String eqpId) throws DaoException{
		//查找下一级资源id
		ArrayList vct = new ArrayList();
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			
			// The switch only picks the SQL text; all three queries alias their column as ID so
			// one reading loop serves them.
			switch(eqpType){
			case 302:
				//取得机架下的端子
				sql.append("SELECT C.TERM_ID AS ID ");
				sql.append("FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C ");
				sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
				sql.append(" AND B.MODULE_ID=C.MODULE_ID ");
				sql.append(" AND A.RACK_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND B.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
				break;
			case 801:
				//取得电缆段下的线对
				sql.append("SELECT PAIR_ID AS ID ");
				sql.append("FROM CBL_PAIR ");
				sql.append("WHERE CABLE_SECT_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append("AND DELETE_STATE='0'");
				break;
			// The default branch treats eqpId as a shelf's EQP_ID, covering equipment placed
			// outside a rack.
			default:
				//其他类型设备下端子，非机架下设备
				sql.append("SELECT C.TERM_ID AS ID ");
				sql.append("FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C ");
				sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
				sql.append(" AND B.MODULE_ID=C.MODULE_ID ");
				sql.append(" AND A.EQP_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND B.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
			}
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			
			while (rs.next()){
				vct.add(rs.getString("ID"));
			}
			
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		return (String[])vct.toArray(new String[0]);
	}

	/**
	 * Inserts or updates a logical cable pair from a VO built by findCblLogicPairByTermId. It
	 * first fills a missing pair number, A equipment and A position, then searches for live pairs
	 * that share either terminal or the same A position on the same A equipment. With no match, a
	 * new id is drawn and the header and routes are inserted. With matches, the first one is
	 * updated and its routes replaced, and every other match is soft-deleted. All statements share
	 * one SimpleDAO, and any failure becomes a DaoException.
	 */
	public CblLogicCablePairVO recreateCblLogicPair(CblLogicCablePairVO pairVO,
			int operate_id) throws DaoException {
		SimpleDAO simpleDAO = new SimpleDAO();
		
		try{
			
			StringBuffer sql = new StringBuffer();
			ResultSet rs;
			PreparedStatement preSql;

			// A pair number of 0 means unassigned, and the lowest free number on the cable is
			// chosen.
			if(pairVO.getPairNo()==0){
				//取第一个未被占用的线对序号
				sql.append("SELECT PAIR_NO ");
				sql.append(" FROM CBL_LOGIC_CABLE_PAIR A ");
				sql.append(" WHERE A.CABLE_ID='");
				sql.append(pairVO.getCableId());
				sql.append("' ");
				sql.append(" AND DELETE_STATE='0' ORDER BY PAIR_NO");
				rs = simpleDAO.executeQuery(sql.toString());
				// The scan over ascending numbers finds the first gap. Existing 1,2,4 gives 3.
				// Existing 2,3 gives 1. A duplicate such as 1,1,2 is skipped by both tests and
				// gives 3. No rows give 1.
				int currentPairNo = 1;
				while(rs.next()){
					int pairNo = rs.getInt("PAIR_NO");
					if (currentPairNo<pairNo) break;
					if (currentPairNo==pairNo) currentPairNo++;
				}
				rs.close();
				// The number chosen here is replaced again in the update branch, where the matched
				// pair's own number is kept.
				pairVO.setPairNo(currentPairNo);
			}
			
			//查找根资源
			String aEqpId = pairVO.getAEQPId();
			// A missing A equipment is resolved from the A terminal as type 315. A null parent id
			// from getParentRes then flows into A_EQP and into the matching query below.
			if(aEqpId==null||aEqpId.equals("")){
				String[] eqpidAry = this.getParentRes(315,pairVO.getATermId());
				pairVO.setAEQPType(Integer.parseInt(eqpidAry[0]));
				aEqpId=eqpidAry[1];
				pairVO.setAEQPId(aEqpId);
			}
			//提供A端位置参数
			int aTermPosition = pairVO.getATermPosition();
			// Position 0 counts as unknown, so it is looked up from the A terminal, which may
			// again return 0.
			if(aTermPosition==0){
				aTermPosition = this.getTermPosition(315, pairVO.getATermId());
				pairVO.setATermPosition(aTermPosition);
			}
			
			//查找已存在的相同端子或相同位置的电逻辑线对
			ArrayList theVct = new ArrayList();
			ArrayList pairInfo = new ArrayList();
			sql = new StringBuffer();
			// The first half matches live pairs whose A or Z terminal equals this pair's A or Z
			// terminal. The second half matches pairs with the same A position on the same A
			// equipment. UNION removes duplicate rows, but there is no ORDER BY, so which match
			// comes first, and is kept, depends on the database.
			sql.append("SELECT DISTINCT PAIR_ID,PAIR_NO  ");
			sql.append(" FROM CBL_LOGIC_CABLE_PAIR A ");
			sql.append(" WHERE (");
			sql.append("A.A_TERM='");
			sql.append(pairVO.getATermId());
			sql.append("' OR A.Z_TERM='");
			sql.append(pairVO.getATermId());
			sql.append("' OR A.A_TERM='");
			sql.append(pairVO.getZTermId());
			sql.append("' OR A.Z_TERM='");
			sql.append(pairVO.getZTermId());
			sql.append("') ");
			sql.append(" AND A.DELETE_STATE='0'");
			sql.append(" UNION ");
			sql.append(" SELECT DISTINCT PAIR_ID ,PAIR_NO FROM CBL_LOGIC_CABLE_PAIR A ");
			sql.append(" WHERE A.A_TERM_POSITION=");
			sql.append(aTermPosition);
			sql.append(" AND A.A_EQP='");
			sql.append(aEqpId);
			sql.append("' AND A.DELETE_STATE='0' ");

			rs = simpleDAO.executeQuery(sql.toString());
			// PAIR_ID and PAIR_NO are collected into parallel lists, so index i in one corresponds
			// to index i in the other.
			while (rs.next()){
				theVct.add(rs.getString("PAIR_ID"));
				pairInfo.add(rs.getString("PAIR_NO"));				
			}
			rs.close();
			

			// No overlapping live pair exists, so a new header and its full route are inserted.
			if (theVct.size()==0 ){
				//不存在，直接加入
				rs = simpleDAO.executeQuery("SELECT '00010836'||LPAD(SEQ_CBL_LOGIC_CABLE_PAIR_ID.NEXTVAL, 16, '0') SEQ FROM DUAL");
				// The id is produced by the database: a fixed prefix concatenated with the
				// sequence value left-padded to 16 digits. An empty result aborts with a
				// DaoException.
				if (!rs.next()){
					throw new DaoException("获取电逻辑线对序号失败！");
				}
				// The new id is written back into the VO so the caller and the route rows below
				// see it.
				pairVO.setPairId(rs.getString("SEQ"));
				rs.close();
				// Placeholder order must follow the column list. MODIFY_DATE and DELETE_STATE are
				// set in the SQL, leaving 15 bound values.
				preSql = simpleDAO.setPreSQL("INSERT INTO CBL_LOGIC_CABLE_PAIR(PAIR_ID, PAIR_NO, CABLE_ID, MNT_STATE_ID, OPR_STATE_ID, A_TERM, Z_TERM, MODIFY_DATE, MODIFY_OP, DELETE_STATE, PAIR_TYPE,A_EQP,A_EQP_TYPE,A_TERM_POSITION,Z_EQP,Z_EQP_TYPE,PAIR_INDEX ) " +
						"VALUES(?,?,?,?,?,?,?,SYSDATE,?,'0',?,?,?,?,?,?,?)");
				//电线逻辑线对序号
				preSql.setString(1, pairVO.getPairId());
				//线对序号
				preSql.setInt(2, pairVO.getPairNo());
				//电线逻辑线缆序号
				preSql.setString(3, pairVO.getCableId());
				//管理状态
				preSql.setInt(4, pairVO.getMntStateId());
				//操作状态
				preSql.setInt(5, pairVO.getOprStateId());
				//记录A端子
				preSql.setString(6, pairVO.getATermId());
				//记录Z端子
				preSql.setString(7, pairVO.getZTermId());
				//修改操作号
				preSql.setInt(8, operate_id);
				//设置线对类型
				preSql.setInt(9, pairVO.getPairType());
				//设置A端资源ID
				preSql.setString(10, pairVO.getAEQPId());
				//设置A端资源类型
				preSql.setInt(11, pairVO.getAEQPType());
				//设置A端子位置号
				preSql.setInt(12, pairVO.getATermPosition());
				//设置Z端资源ID
				preSql.setString(13, pairVO.getZEQPId());
				//设置Z端资源类型
				preSql.setInt(14, pairVO.getZEQPType());
				//电逻辑线对位序号
				preSql.setInt(15, pairVO.getPairIndex());
				// The header is written before the routes, whose rows carry the new PAIR_ID.
				simpleDAO.executePreSQL();
				
				sql = new StringBuffer();
				// A single insert text is reused and re-prepared for each route node.
				sql.append("INSERT INTO CBL_LOGIC_PAIR_ROUTE(PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES(?,?,?,?,?,?,'0')");
				
				String pairId = "";
				int sequence = 0;
				int nodeType = 0;
				String nodeId = "";
				int rootType = 0;
				String rootid = "";

				// Routes come from the VO as built by getCblFullRoute; a null route array would
				// fail here and roll into the DaoException.
				CblLogicPairRouteVO[] routeVO = pairVO.getRouteVOs();
				
				//对路由循环插入
				for (int i = 0; i < routeVO.length; i++){
					// Each route VO is stamped with the pair id, so the caller's route objects
					// reflect the saved pair.
					CblLogicPairRouteVO routeVO1 = routeVO[i];
					
					pairId = pairVO.getPairId();
					routeVO1.setPairId(pairId);
					sequence = routeVO1.getSequence();
					nodeType = routeVO1.getNodeTypeId();
					nodeId = routeVO1.getNodeId();
					rootType = routeVO1.getRootTypeId();
					rootid = routeVO1.getRootId();

					// SEQUENCE is copied from the VO, so the order written is the walk order
					// assigned earlier.
					preSql = simpleDAO.setPreSQL(sql.toString());
					preSql.setString(1, pairId);
					preSql.setInt(2, sequence);
					preSql.setInt(3, nodeType);
					preSql.setString(4, nodeId);
					preSql.setInt(5, rootType);
					preSql.setString(6, rootid);
					simpleDAO.executePreSQL();
				}
			}else {
				//已存在本电线逻辑线对
				String pairId0 = (String)theVct.get(0);
				// The first matched pair is kept and reused; its id replaces any id the VO
				// carried.
				pairVO.setPairId(pairId0);
				
				// PAIR_NO is read as a string; null or empty becomes 0 instead of failing in
				// Integer.valueOf.
				String pairNo = (String)pairInfo.get(0);
				int newPairNo = 0;
				if(pairNo!=null&&!pairNo.equals("")){
					newPairNo = Integer.valueOf(pairNo);
				}
				// The kept pair's existing number overrides the free number computed above.
				pairVO.setPairNo(newPairNo);
				
				// Every stored attribute except the id is overwritten. The WHERE clause only
				// touches the live row.
				preSql = simpleDAO.setPreSQL("UPDATE CBL_LOGIC_CABLE_PAIR SET PAIR_NO=?,CABLE_ID=?,MNT_STATE_ID=?,OPR_STATE_ID=?,A_TERM=?,Z_TERM=?,MODIFY_DATE=SYSDATE,MODIFY_OP=?,PAIR_TYPE=?,A_EQP=?,A_EQP_TYPE=?,A_TERM_POSITION=?,Z_EQP=?,Z_EQP_TYPE=?,PAIR_INDEX=? WHERE PAIR_ID=? AND DELETE_STATE='0'");
				//线对序号
				preSql.setInt(1, pairVO.getPairNo());
				//电线逻辑线缆序号
				preSql.setString(2, pairVO.getCableId());
				//管理状态
				preSql.setInt(3, pairVO.getMntStateId());
				//操作状态
				preSql.setInt(4, pairVO.getOprStateId());
				//记录A端子
				preSql.setString(5, pairVO.getATermId());
				//记录Z端子
				preSql.setString(6, pairVO.getZTermId());
				//修改操作号
				preSql.setInt(7, operate_id);
				//设置线对类型
				preSql.setInt(8, pairVO.getPairType());
				//设置A端资源ID
				preSql.setString(9, pairVO.getAEQPId());
				//设置A端资源类型
				preSql.setInt(10, pairVO.getAEQPType());
				//设置A端子位置号
				preSql.setInt(11, pairVO.getATermPosition());
				//设置Z端资源ID
				preSql.setString(12, pairVO.getZEQPId());
				//设置Z端资源类型
				preSql.setInt(13, pairVO.getZEQPType());
				//电逻辑线对位序号
				preSql.setInt(14, pairVO.getPairIndex());
				
				// Parameter 15 binds the WHERE PAIR_ID, after the 14 SET values.
				preSql.setString( 15, pairVO.getPairId());
				
				simpleDAO.executePreSQL();

				//删除原有路由关系
				sql = new StringBuffer();
				// Old route rows are retired before new ones are inserted, so afterwards only the
				// new rows for this id have DELETE_STATE '0'. Reversing the order would retire the
				// new route as well.
				sql.append("UPDATE CBL_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
				sql.append(pairId0);
				sql.append("' AND DELETE_STATE='0'");
				// DELETE_TIME records when the old route was retired; the route rows carry no
				// operator column.
				simpleDAO.executeUpdate(sql.toString());

				
				sql = new StringBuffer();
				// The same insert loop as the new-pair branch writes the fresh route under the
				// kept id.
				sql.append("INSERT INTO CBL_LOGIC_PAIR_ROUTE(PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES(?,?,?,?,?,?,'0')");
				
				String pairId = "";
				int sequence = 0;
				int nodeType = 0;
				String nodeId = "";
				int rootType = 0;
				String rootid = "";

				// The VO's route array replaces the stored route completely; no earlier nodes are
				// merged in.
				CblLogicPairRouteVO[] routeVO = pairVO.getRouteVOs();
				
				//对路由循环插入
				for (int i = 0; i < routeVO.length; i++){
					CblLogicPairRouteVO routeVO1 = routeVO[i];
					pairId = pairVO.getPairId();
					routeVO1.setPairId(pairId);
					sequence = routeVO1.getSequence();
					nodeType = routeVO1.getNodeTypeId();
					nodeId = routeVO1.getNodeId();
					rootType = routeVO1.getRootTypeId();
					rootid = routeVO1.getRootId();

					preSql = simpleDAO.setPreSQL(sql.toString());
					preSql.setString(1, pairId);
					preSql.setInt(2, sequence);
					preSql.setInt(3, nodeType);
					preSql.setString(4, nodeId);
					preSql.setInt(5, rootType);
					preSql.setString(6, rootid);
					simpleDAO.executePreSQL();
				}				
				//删除多余的电逻辑线对
				for (int i = 1; i < theVct.size(); i++){
					// Index 0 is the pair kept above, so the loop starting at 1 retires only the
					// other overlapping pairs.
					String oldPName = "";
					oldPName =(String)theVct.get(i);
					
					sql = new StringBuffer();
					// Retired headers get DELETE_TIME, MODIFY_DATE and the operator id; only live
					// rows are touched, so repeat calls are harmless.
					sql.append("UPDATE CBL_LOGIC_CABLE_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIFY_DATE=SYSDATE,MODIFY_OP=");
					sql.append(operate_id);
					sql.append(" WHERE PAIR_ID='");
					sql.append(oldPName);
					sql.append("' AND DELETE_STATE='0'");
					simpleDAO.executeUpdate(sql.toString());
					//删除路由关系
					sql = new StringBuffer();
					// Each retired header's route rows are retired with it, leaving no live route
					// pointing to a deleted pair.
					sql.append("UPDATE CBL_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
					sql.append(oldPName);
					sql.append("' AND DELETE_STATE='0'");
					simpleDAO.executeUpdate(sql.toString());

				}
			}
		} catch (Exception e){
			// Any SQL or parse failure is printed and rethrown with its message. Earlier
			// statements are not undone by this method.
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally{
			simpleDAO.cleanUp();
		}
		// The VO is returned with its final pair id and number and with route VOs stamped with
		// that id.
		return pairVO;
	}

	/**
	 * 保存电线逻辑线对
	 * @param pairVO
	 * @param operate_id
	 * @throws DaoException 
	 */
	public CblLogicCablePairVO saveCblLogicPair(CblLogicCablePairVO pairVO,
			int operate_id) throws DaoException {
		// Updates an existing logical cable pair in place and rebuilds its physical links. It
		// retires the CBL_CONJUNCTION links along the stored routes of this pair and of every live
		// pair sharing its terminals. It then updates the header, replaces the route, inserts a
		// link for each pair of consecutive route nodes, and soft-deletes the other overlapping
		// pairs. The VO must carry the id of a live pair; otherwise the header update matches
		// nothing while routes and links are still written.
		SimpleDAO simpleDAO = new SimpleDAO();
		
		try{
			StringBuffer sql = new StringBuffer();
			ResultSet rs;
			PreparedStatement preSql;
			// The same lowest-free-number scan as in recreateCblLogicPair, applied only when the
			// pair number is 0.
			if(pairVO.getPairNo()==0){
				//取第一个未被占用的线对序号
				sql.append("SELECT PAIR_NO ");
				sql.append(" FROM CBL_LOGIC_CABLE_PAIR A ");
				sql.append(" WHERE A.CABLE_ID='");
				sql.append(pairVO.getCableId());
				sql.append("' ");
				sql.append(" AND DELETE_STATE='0' ORDER BY PAIR_NO");
				rs = simpleDAO.executeQuery(sql.toString());
				int currentPairNo = 1;
				while(rs.next()){
					int pairNo = rs.getInt("PAIR_NO");
					if (currentPairNo<pairNo) break;
					if (currentPairNo==pairNo) currentPairNo++;
				}
				rs.close();
				pairVO.setPairNo(currentPairNo);
			}
		
			// Index 0 is always this pair itself; overlapping pairs are appended after it, so
			// later loops can treat index 0 specially.
			ArrayList accessPairArray = new ArrayList();
			accessPairArray.add(pairVO.getPairId());
			
			//查找使用相同端子的电逻辑线对
			sql = new StringBuffer();
			// Matches any live pair whose A or Z terminal equals this pair's A or Z terminal,
			// which includes this pair itself.
			sql.append("SELECT DISTINCT PAIR_ID ");
			sql.append(" FROM CBL_LOGIC_CABLE_PAIR A ");
			sql.append(" WHERE (");
			sql.append("A.A_TERM='");
			sql.append(pairVO.getATermId());
			sql.append("' OR A.Z_TERM='");
			sql.append(pairVO.getATermId());
			sql.append("' OR A.A_TERM='");
			sql.append(pairVO.getZTermId());
			sql.append("' OR A.Z_TERM='");
			sql.append(pairVO.getZTermId());
			sql.append("') ");
			sql.append(" AND A.DELETE_STATE='0'");
			rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				// Duplicates are filtered with indexOf, so this pair's own id, already at index 0,
				// is not added twice.
				String thePairId = rs.getString("PAIR_ID");
				if (accessPairArray.indexOf(thePairId)==-1){
					accessPairArray.add(thePairId);
				}
			}
			rs.close();
			
			// Links are removed for every collected pair, this one included, using each pair's
			// stored live route read without names.
			for(int m=0;m<accessPairArray.size();m++){
			CblLogicPairRouteVO[] routeVOs = this.getCblLogicPairRouteByPairId((String)accessPairArray.get(m), false);
			//删除连接关系
			for (int i = 1; i < routeVOs.length; i++){
				// Consecutive stored nodes i-1 and i form one link. A route of n nodes yields n-1
				// links, and a one-node route yields none.
				String node1 = routeVOs[i-1].getNodeId();
				String node2 = routeVOs[i].getNodeId();
				
				sql = new StringBuffer();
				// A link may be stored in either orientation, so both directions are retired.
				sql.append("UPDATE CBL_CONJUNCTION SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE RESA_ID='");
				sql.append(node1);
				sql.append("' AND RESB_ID='");
				sql.append(node2);
				sql.append("' AND DELETE_STATE='0'");
				simpleDAO.executeUpdate(sql.toString());
				
				sql = new StringBuffer();
				sql.append("UPDATE CBL_CONJUNCTION SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE RESA_ID='");
				sql.append(node2);
				sql.append("' AND RESB_ID='");
				sql.append(node1);
				sql.append("' AND DELETE_STATE='0'");
				simpleDAO.executeUpdate(sql.toString());

			}
			}
			
			//更新线对信息
			String pairId = pairVO.getPairId();
			pairVO.setPairId(pairId);
			// Unlike recreateCblLogicPair, this update leaves A/Z equipment, A position and pair
			// index unchanged.
			preSql = simpleDAO.setPreSQL("UPDATE CBL_LOGIC_CABLE_PAIR SET PAIR_NO=?,CABLE_ID=?,MNT_STATE_ID=?,OPR_STATE_ID=?,A_TERM=?,Z_TERM=?,MODIFY_DATE=SYSDATE,MODIFY_OP=?,PAIR_TYPE=? WHERE PAIR_ID=? AND DELETE_STATE='0'");
			//线对序号
			preSql.setInt(1, pairVO.getPairNo());
			//电线逻辑线缆序号
			preSql.setString(2, pairVO.getCableId());
			//管理状态
			preSql.setInt(3, pairVO.getMntStateId());
			//操作状态
			preSql.setInt(4, pairVO.getOprStateId());
			//记录A端子
			preSql.setString(5, pairVO.getATermId());
			//记录Z端子
			preSql.setString(6, pairVO.getZTermId());
			//修改操作号
			preSql.setInt(7, operate_id);
			//设置线对类型
			preSql.setInt(8, pairVO.getPairType());
			preSql.setString( 9, pairVO.getPairId());
			
			simpleDAO.executePreSQL();

			//删除原有路由关系
			sql = new StringBuffer();
			// The old route is retired before the new one is inserted; otherwise both would stay
			// live under the same PAIR_ID.
			sql.append("UPDATE CBL_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
			sql.append(pairId);
			sql.append("' AND DELETE_STATE='0'");
			simpleDAO.executeUpdate(sql.toString());

			
			sql = new StringBuffer();
			sql.append("INSERT INTO CBL_LOGIC_PAIR_ROUTE(PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES(?,?,?,?,?,?,'0')");
			
			int sequence = 0;
			int nodeType = 0;
			String nodeId = "";
			int rootType = 0;
			String rootid = "";

			// The new route comes from the VO and is inserted with the VO's sequence numbers.
			CblLogicPairRouteVO[] routeVO = pairVO.getRouteVOs();
			
			//对路由循环插入
			for (int i = 0; i < routeVO.length; i++){
				CblLogicPairRouteVO routeVO1 = routeVO[i];
				
				pairId = pairVO.getPairId();
				routeVO1.setPairId(pairId);
				sequence = routeVO1.getSequence();
				nodeType = routeVO1.getNodeTypeId();
				nodeId = routeVO1.getNodeId();
				rootType = routeVO1.getRootTypeId();
				rootid = routeVO1.getRootId();

				preSql = simpleDAO.setPreSQL(sql.toString());
				preSql.setString(1, pairId);
				preSql.setInt(2, sequence);
				preSql.setInt(3, nodeType);
				preSql.setString(4, nodeId);
				preSql.setInt(5, rootType);
				preSql.setString(6, rootid);
				simpleDAO.executePreSQL();
			}
			
			//生成连接关系
			String node1 = null;
			int nodetype1 = 0;
			String node2 = null;
			int nodetype2 = 0;
			// A link is written for each consecutive pair of new route nodes, with the earlier
			// node as A and the later as B. The walkers read both directions, so the orientation
			// only matters to the deletes above.
			for (int j = 1; j < routeVO.length; j++){
				nodetype1 = routeVO[j-1].getNodeTypeId();
				node1 = routeVO[j-1].getNodeId();
				nodetype2 = routeVO[j].getNodeTypeId();
				node2 = routeVO[j].getNodeId();
				
				sql = new StringBuffer();
				// Links are created live with CREATE_TIME; existing identical live links are not
				// checked, so a link kept by another route can appear twice.
				sql.append("INSERT INTO CBL_CONJUNCTION(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,DELETE_STATE,CREATE_TIME) VALUES(");
				sql.append(nodetype1);
				sql.append(",'");
				sql.append(node1);
				sql.append("',");
				sql.append(nodetype2);
				sql.append(",'");
				sql.append(node2);
				sql.append("','0',SYSDATE)");
				simpleDAO.executeUpdate(sql.toString());
			}
			
			// Starting at 1 skips this pair, retiring only the overlapping pairs and their routes.
			for (int i = 1; i < accessPairArray.size(); i++){
				String oldPName = "";
				oldPName =(String)accessPairArray.get(i);
				
				sql = new StringBuffer();
				sql.append("UPDATE CBL_LOGIC_CABLE_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIFY_DATE=SYSDATE,MODIFY_OP=");
				sql.append(operate_id);
				sql.append(" WHERE PAIR_ID='");
				sql.append(oldPName);
				sql.append("' AND DELETE_STATE='0'");
				simpleDAO.executeUpdate(sql.toString());
				//删除路由关系
				sql = new StringBuffer();
				sql.append("UPDATE CBL_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
				sql.append(oldPName);
				sql.append("' AND DELETE_STATE='0'");
				simpleDAO.executeUpdate(sql.toString());
			}
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		// Returns the same VO, with its route entries now carrying the pair id.
		return pairVO;
	}

	/**
	 * Loads one live logical cable pair header by id. If no live row exists, the VO holds only the
	 * id and default values. The while loop means the last returned row wins if several exist.
	 * Numbers and type descriptions are added on request, and the full route is loaded when
	 * isFullInfomation is set, with names only if isGetName is set.
	 */
	public CblLogicCablePairVO getCblLogicPairByPairId(String pairId,
			boolean isFullInfomation, boolean isGetName) throws DaoException {
		CblLogicCablePairVO pairVO = new CblLogicCablePairVO();
		pairVO.setPairId(pairId);
		
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT PAIR_NO,CABLE_ID,MNT_STATE_ID,OPR_STATE_ID,A_TERM,Z_TERM,PAIR_TYPE,A_EQP,A_EQP_TYPE,A_TERM_POSITION,PAIR_NAME,Z_EQP,Z_EQP_TYPE,PAIR_INDEX ");
			sql.append(" FROM CBL_LOGIC_CABLE_PAIR ");
			sql.append(" WHERE PAIR_ID='");
			sql.append(pairId);
			sql.append("' ");
			sql.append(" AND DELETE_STATE='0'");
			// Columns absent or null in the row come back as 0 from getInt and null from
			// getString.
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				pairVO.setPairNo(rs.getInt("PAIR_NO"));
				pairVO.setCableId(rs.getString("CABLE_ID"));
				pairVO.setMntStateId(rs.getInt("MNT_STATE_ID"));
				pairVO.setOprStateId(rs.getInt("OPR_STATE_ID"));
				pairVO.setATermId(rs.getString("A_TERM"));
				pairVO.setZTermId(rs.getString("Z_TERM"));
				pairVO.setPairType(rs.getInt("PAIR_TYPE"));
				pairVO.setAEQPId(rs.getString("A_EQP"));
				pairVO.setAEQPType(rs.getInt("A_EQP_TYPE"));
				pairVO.setPairName(rs.getString("PAIR_NAME"));
				pairVO.setATermPosition(rs.getInt("A_TERM_POSITION"));
				//设置z端资源id
				pairVO.setZEQPId(rs.getString("Z_EQP"));
				//设置Z端资源类型
				pairVO.setZEQPType(rs.getInt("Z_EQP_TYPE"));
				//电逻辑线对位序
				pairVO.setPairIndex(rs.getInt("PAIR_INDEX"));
			}
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally{
			simpleDAO.cleanUp();
		}
		
		//得到资源名称
		if (isGetName){
			// Each name is a separate query. Type 800 is used for the cable number, 315 for both
			// terminals, and the stored types for the A/Z equipment. getResNo yields "" for
			// missing ids.
			pairVO.setCableNo(this.getResNo(800, pairVO.getCableId()));
			pairVO.setATermNo(this.getResNo(315, pairVO.getATermId()));
			pairVO.setZTermNo(this.getResNo(315, pairVO.getZTermId()));
			pairVO.setAEQPNO(this.getResNo(pairVO.getAEQPType(), pairVO.getAEQPId()));
			pairVO.setAEQPTypeDesc(this.getResTypeDesc(pairVO.getAEQPType()));
			pairVO.setZEQPNO(this.getResNo(pairVO.getZEQPType(), pairVO.getZEQPId()));
			pairVO.setZEQPTypeDesc(this.getResTypeDesc(pairVO.getZEQPType()));
		}
		
		//是否需要全部信息
		if (isFullInfomation){
			//获取路由对象数组
			pairVO.setRouteVOs(this.getCblLogicPairRouteByPairId(pairId, isGetName));
		}
		// The VO is built fresh for each call, so callers may change it freely.
		return pairVO;
	}

	/**
	 * Collects the matching pair ids for an equipment, then loads each pair separately with names
	 * on. This costs several queries per pair, and the result follows the order of the id list.
	 */
	public CblLogicCablePairVO[] getCblLogicPairByEqpId(int eqpType,
			String eqpId, boolean isFullInfomation) throws DaoException {
		ArrayList vct = new ArrayList();
		
		//查询电逻辑线对id
		ArrayList idArray = this.getCblLogicPairIDsByEqpId(eqpType, eqpId);
		for (int i = 0; i < idArray.size(); i ++){
			//获取电线逻辑线对信息
			CblLogicCablePairVO pairVO = null;
			// Route loading follows isFullInfomation, while names are always requested for these
			// results.
			pairVO = this.getCblLogicPairByPairId((String)idArray.get(i),isFullInfomation, true);
			vct.add(pairVO);
		}
		return (CblLogicCablePairVO[])vct.toArray(new CblLogicCablePairVO[0]);
	}

	/**
	 * Reads the live route rows of a pair in SEQUENCE order. On request, type descriptions and
	 * numbers are added for each node and its root, costing two getResNo queries per row.
	 */
	public CblLogicPairRouteVO[] getCblLogicPairRouteByPairId(String pairId,
			boolean isGetName) throws DaoException {
		ArrayList vct = new ArrayList();
		SimpleDAO simpleDAO = new SimpleDAO();
		
		try{
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT NODE_ID,NODE_TYPE_ID,ROOT_ID,ROOT_TYPE_ID,SEQUENCE ");
			sql.append(" FROM CBL_LOGIC_PAIR_ROUTE ");
			sql.append(" WHERE DELETE_STATE='0' ");
			sql.append(" AND PAIR_ID='");
			sql.append(pairId);
			sql.append("' ");
			// Ordering by SEQUENCE rebuilds the walk order written by the save methods.
			sql.append(" ORDER BY SEQUENCE");
			
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				CblLogicPairRouteVO pairRouteVO = new CblLogicPairRouteVO();
				pairRouteVO.setPairId(pairId);
				pairRouteVO.setNodeTypeId(rs.getInt("NODE_TYPE_ID"));
				pairRouteVO.setNodeId(rs.getString("NODE_ID"));
				pairRouteVO.setRootTypeId(rs.getInt("ROOT_TYPE_ID"));
				pairRouteVO.setRootId(rs.getString("ROOT_ID"));
				pairRouteVO.setSequence(rs.getInt("SEQUENCE"));
				vct.add(pairRouteVO);
			}
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		//需要名称信息
		if (isGetName){
			// Name lookups run after the connection is released, each with its own SimpleDAO.
			for (int i = 0; i < vct.size(); i ++){
				CblLogicPairRouteVO pairRouteVO = (CblLogicPairRouteVO)vct.get(i);
				pairRouteVO.setNodeTypeDesc(this.getResTypeDesc(pairRouteVO.getNodeTypeId()));
				// getResNo returns "" for types without a table, which includes 0 for an
				// unresolved root.
				pairRouteVO.setNodeNo(this.getResNo(pairRouteVO.getNodeTypeId(), pairRouteVO.getNodeId()));
				pairRouteVO.setRootTypeDesc(this.getResTypeDesc(pairRouteVO.getRootTypeId()));
				pairRouteVO.setRootNo(this.getResNo(pairRouteVO.getRootTypeId(), pairRouteVO.getRootId()));
				
			}
		}
		return (CblLogicPairRouteVO[])vct.toArray(new CblLogicPairRouteVO[0]);
	}

	/**
	 * Builds an unsaved logical optical fiber from an optical terminal. The walk must end on
	 * another optical terminal, or null is returned. The optical cable comes from the second node,
	 * A/Z equipment ids, types and numbers come from the end nodes' roots, and the pair type is
	 * chosen from the two root types as in the electric case.
	 */
	public OptLogicOptPairVO findOptLogicPairByTermId(int ATermType,String ATermId) throws DaoException{
		//按照A端端子找局向光纤
		OptLogicOptPairVO pairVO = new OptLogicOptPairVO();
		pairVO.setResTypeId(731);
		pairVO.setATermId(ATermId);
		
		// getOptFullRoute stops at the first optical terminal after the start, so the last node is
		// either that terminal or a dead end.
		OptLogicPairRouteVO[] routeVOs = this.getOptFullRoute(pairVO);
		// An empty route means the terminal has no resolvable neighbour.
		if(routeVOs.length<2){
			return null;
		}
		// The end node's type decides acceptance: a walk that dead-ends on a non-terminal resource
		// is rejected.
		int nodeType2 = routeVOs[routeVOs.length-1].getNodeTypeId();
		//末端必须是光端子
		if(nodeType2!=317){
			// Routes that fail to reach an optical terminal produce no fiber, even when they have
			// several hops.
			return null;
		}
		pairVO.setRouteVOs(routeVOs);
		// routeVOs[1] is treated as a fiber (702) and its optical cable id stored. The value is ""
		// when that hop is not a fiber row.
		pairVO.setOpticId(this.getCableIdByPairId(702, routeVOs[1].getNodeId()));
		
		int rootType1 = routeVOs[0].getRootTypeId();
		String rootId1 = routeVOs[0].getRootId();
		// getResNo returns "" when the root id is null or its type has no table, leaving the A
		// equipment number empty.
		String rootNo1 = this.getResNo(rootType1, rootId1);
		pairVO.setAEQPId(rootId1);
		pairVO.setAEQPType(rootType1);
		pairVO.setAEQPNO(rootNo1);
		// The Z end is read from the last node, which the check above guarantees is an optical
		// terminal.
		int rootType2 = routeVOs[routeVOs.length-1].getRootTypeId();
		String rootId2 = routeVOs[routeVOs.length-1].getRootId();
		// Always true here after the earlier return, so the Z fields are always filled.
		if(nodeType2==317){
			String rootNo2 = this.getResNo(rootType2, rootId2);
			pairVO.setZTermId(routeVOs[routeVOs.length-1].getNodeId());
			pairVO.setZEQPId(rootId2);
			pairVO.setZEQPType(rootType2);
			pairVO.setZEQPNO(rootNo2);
		}
		
		//根据端子所在设备的类型，确定光路由的类型
		if(rootType1==302&&rootType2==302){
			pairVO.setPairType(7310003);
		}else if(rootType1==302&&rootType2==703){
			pairVO.setPairType(7310001);
		}else if(rootType1==703&&rootType2==302){
			pairVO.setPairType(7310001);
		}else if(rootType1==302&&rootType2==704){
			pairVO.setPairType(7310001);
		}else if(rootType1==704&&rootType2==302){
			pairVO.setPairType(7310001);
		}else if(rootType1==703&&rootType2==703){
			pairVO.setPairType(7310004);
		}else if(rootType1==704&&rootType2==704){
			pairVO.setPairType(7310004);
		}else{
			// The fallback also covers the 703/704 mix and a 0 root type from an unresolved end.
			pairVO.setPairType(7310002);
		}
		return pairVO;
	}

	/**
	 * Finds the starting optical terminal for a fiber, then delegates with terminal type 317.
	 * Returns null when no live optical terminal is attached.
	 */
	public OptLogicOptPairVO findOptLogicPairByPairId(int pairType,String pairId)throws DaoException{
		//根据纤芯找起始端子，再按端子找局向光纤
		String aTermId = this.getBeginTermByPairId(pairType, pairId);
		if(aTermId==null)
			return null;
		
		// The pairType given to getBeginTermByPairId selects the tables: anything other than 802
		// uses the optical ones.
		return this.findOptLogicPairByTermId(317,aTermId);
	}

	/**
	 * 建立局向光纤完整路由，遇到光端子结束
	 * @param pairVO 局向光纤VO
	 * @return 路由VO数组
	 * @throws DaoException
	 */
	public OptLogicPairRouteVO[] getOptFullRoute(OptLogicOptPairVO pairVO) throws DaoException{
		ArrayList vct = new ArrayList();
		OptLogicPairRouteVO routeVO = null;
		OptLogicPairRouteVO rtnVO = null;
		
		//创建A端终端的路由vo
		routeVO = new OptLogicPairRouteVO();
		routeVO.setNodeTypeId(317);
		routeVO.setNodeId(pairVO.getATermId());
		// Unlike the electric walk, the VO's stored A equipment is never consulted.
		String[] eqpidAry = this.getParentRes(routeVO.getNodeTypeId(),routeVO.getNodeId());
		routeVO.setRootTypeId(Integer.parseInt(eqpidAry[0]));
		routeVO.setRootId(eqpidAry[1]);
		
		OptLogicPairRouteVO lastRouteVO = this.getOptFirstPairRoute(routeVO);
		// No resolvable neighbour gives an empty array, never a lone start node.
		if (lastRouteVO == null) {
			return (OptLogicPairRouteVO[])vct.toArray(new OptLogicPairRouteVO[0]);
		}
		
		// The start node is added before the loop, so the terminal check inside the loop applies
		// only to hops.
		vct.add(routeVO);
		
		// routeVO always trails lastRouteVO by one node, which getOptNextResRoute uses as the node
		// to skip.
		while(lastRouteVO!=null){
			vct.add(lastRouteVO);
			//到达光端子结束
			if(lastRouteVO.getNodeTypeId()==317){
				// Stopping at the first terminal keeps the route from passing through a terminal
				// into whatever it is patched to.
				break;
			}
			// The first argument is the node to skip and the second is the node whose neighbours
			// are searched.
			rtnVO = this.getOptNextResRoute(routeVO, lastRouteVO);
			routeVO = lastRouteVO;
			lastRouteVO = rtnVO;
		}
		
		//设置序号
		for (int i = 0; i < vct.size(); i++){
			rtnVO = (OptLogicPairRouteVO) vct.get(i);
			rtnVO.setSequence(i + 1);
		}
		// Sequence values here become the SEQUENCE column when the fiber is saved.
		return (OptLogicPairRouteVO[])vct.toArray(new OptLogicPairRouteVO[0]);
	}

	/**
	 * 取得与起始资源直接连接的第一个光路由
	 * @param routeVO 起始连接关系
	 * @return 连接对象
	 * @throws DaoException
	 */
	public OptLogicPairRouteVO getOptFirstPairRoute(OptLogicPairRouteVO routeVO) throws DaoException{
		int nodeType = 0;
		String nodeId = "";
		OptLogicPairRouteVO rtnVO = null;
		ArrayList vct = new ArrayList();
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			nodeId = routeVO.getNodeId();
			
			sql.append("SELECT RESB_ID AS ID, RES_TYPEB_ID AS TYPE ");
			sql.append(" FROM OPT_CONJUNCTION");
			sql.append(" WHERE RESA_ID = '");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE = '0'");
			sql.append(" UNION ALL ");
			sql.append(" SELECT RESA_ID AS ID, RES_TYPEA_ID AS TYPE ");
			sql.append(" FROM OPT_CONJUNCTION");
			sql.append(" WHERE RESB_ID='");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE='0'");
			
			// UNION ALL without ORDER BY: duplicates are kept and row order decides among
			// candidates.
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				nodeType = rs.getInt("TYPE");
				nodeId = rs.getString("ID");
				
				rtnVO = new OptLogicPairRouteVO();
				rtnVO.setNodeTypeId(nodeType);
				rtnVO.setNodeId(nodeId);
				vct.add(rtnVO);
			}
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally{
			simpleDAO.cleanUp();
		}
		
		//返回第一个能找到上级资源的连接对象
		for (int i = 0; i < vct.size(); i++){
			// Only terminals and fibers (317, 702 and the electric 315, 802) resolve in
			// getParentRes; other neighbour types are skipped.
			rtnVO = (OptLogicPairRouteVO) vct.get(i);
			String[] eqpidAry = this.getParentRes(rtnVO.getNodeTypeId(),rtnVO.getNodeId());
			rtnVO.setRootTypeId(Integer.parseInt(eqpidAry[0]));
			rtnVO.setRootId(eqpidAry[1]);
			// A null root id means no parent was found and the next candidate is tried.
			if(rtnVO.getRootId()!=null){
				return rtnVO;
			}
		}
		return null;
	}

	/**
	 * 获得当前光路由的下一个路由，跳过来源路由
	 * @param lastRouteVO 上一路由
	 * @param routeVO 当前路由
	 * @return 连接对象
	 * @throws DaoException
	 */
	public OptLogicPairRouteVO getOptNextResRoute(OptLogicPairRouteVO lastRouteVO, OptLogicPairRouteVO routeVO) throws DaoException{
		String lastNodeId = "";
		int nodeType = 0;
		String nodeId = "";
		OptLogicPairRouteVO rtnVO = null;
		ArrayList vct = new ArrayList();
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			lastNodeId = lastRouteVO.getNodeId();
			nodeId = routeVO.getNodeId();
			
			sql.append("SELECT RESB_ID AS ID, RES_TYPEB_ID AS TYPE ");
			sql.append(" FROM OPT_CONJUNCTION ");
			sql.append(" WHERE RESA_ID = '");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE = '0'");
			sql.append(" UNION ALL ");
			sql.append(" SELECT RESA_ID AS ID, RES_TYPEA_ID AS TYPE ");
			sql.append(" FROM OPT_CONJUNCTION ");
			sql.append(" WHERE RESB_ID = '");
			sql.append(nodeId);
			sql.append("'");
			sql.append(" AND DELETE_STATE = '0'");
			
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				nodeType = rs.getInt("TYPE");
				// Only a neighbour whose id equals the previous node's id is skipped; earlier
				// nodes can still be reached again.
				nodeId = rs.getString("ID");
				//跳过来源路由
				if (nodeId.equals(lastNodeId)) continue;
				
				rtnVO = new OptLogicPairRouteVO();
				rtnVO.setNodeTypeId(nodeType);
				rtnVO.setNodeId(nodeId);
				vct.add(rtnVO);
			}
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally{
			simpleDAO.cleanUp();
		}
		
		//返回第一个能找到上级资源的连接对象
		for (int i = 0; i < vct.size(); i++){
			// Candidates are tested in database row order, and the first with a parent id wins.
			rtnVO = (OptLogicPairRouteVO) vct.get(i);
			String[] eqpidAry = this.getParentRes(rtnVO.getNodeTypeId(),rtnVO.getNodeId());
			rtnVO.setRootTypeId(Integer.parseInt(eqpidAry[0]));
			rtnVO.setRootId(eqpidAry[1]);
			if(rtnVO.getRootId()!=null){
				return rtnVO;
			}
		}
		return null;
	}

	/**
	 * Optical child lookup: optical terminals on a rack's shelves, fibers of an optical section
	 * (701), or optical terminals on shelves whose EQP_ID matches. Returns an empty array when
	 * none are found.
	 */
	public String[] getOptSubResIdByEqpId(int eqpType,String eqpId) throws DaoException{
		//查找下一级资源id
		ArrayList vct = new ArrayList();
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			
			// All branches alias the column as ID so one reading loop handles every case.
			switch(eqpType){
			case 302:
				//取得机架下的光端子
				sql.append("SELECT C.TERM_ID AS ID ");
				sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C ");
				sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
				sql.append(" AND B.MODULE_ID=C.MODULE_ID ");
				sql.append(" AND A.RACK_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND B.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
				break;
			// Type 701 lists the live fibers of that optical section.
			case 701:
				//取得光缆段下的纤芯
				sql.append("SELECT PAIR_ID AS ID ");
				sql.append("FROM OPT_PAIR ");
				sql.append("WHERE OPT_SECT_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append("AND DELETE_STATE='0'");
				break;
			// The default treats eqpId as a shelf EQP_ID, for equipment placed outside a rack.
			default:
				//其他类型设备下端子，非机架下设备
				sql.append("SELECT C.TERM_ID AS ID ");
				sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C ");
				sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
				sql.append(" AND B.MODULE_ID=C.MODULE_ID ");
				sql.append(" AND A.EQP_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND B.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
			}
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				vct.add(rs.getString("ID"));
			}
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		return (String[])vct.toArray(new String[0]);
	}

	/**
	 * 通过起始线对查找起始端子
	 * @param pairType
	 * @param pairId
	 * @return
	 */
	public String getBeginTermByPairId(int pairType,String pairId) {
		// Finds the terminal at the starting end of a cable pair (802) or fiber (any other type).
		// It collects the live terminals linked to the pair in either direction and defaults to
		// the first one found. It then returns instead a terminal whose parent equals the
		// section's BEGIN_ID when one exists. Returns null when nothing is linked; exceptions are
		// printed and the value found so far is returned.
		String rtnstr = null;
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			ArrayList vct = new ArrayList();
			ResultSet rs = null;
			// Only 802 selects the electric tables; every other value, not just 702, selects the
			// optical ones.
			if(pairType==802){
				sql.append("SELECT A.RESB_ID AS ID,A.RES_TYPEB_ID AS TYPE ");
				sql.append("FROM CBL_CONJUNCTION A,RME_ELEC_TERM C  ");
				sql.append("WHERE A.RESA_ID='");
				sql.append(pairId);
				sql.append("' ");
				sql.append(" AND A.RESB_ID=C.TERM_ID ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
				sql.append(" UNION ALL");
				sql.append(" SELECT A.RESA_ID AS ID,A.RES_TYPEA_ID AS TYPE");
				sql.append(" FROM CBL_CONJUNCTION A,RME_ELEC_TERM C ");
				sql.append(" WHERE A.RESB_ID='");
				sql.append(pairId);
				sql.append("' ");
				sql.append(" AND A.RESA_ID=C.TERM_ID ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
			}else{
				// Joining with the terminal table keeps only links whose far end is a live
				// terminal of the matching kind.
				sql.append("SELECT A.RESB_ID AS ID,A.RES_TYPEB_ID AS TYPE ");
				sql.append("FROM OPT_CONJUNCTION A,RME_OPTIC_TERM C  ");
				sql.append("WHERE A.RESA_ID='");
				sql.append(pairId);
				sql.append("' ");
				sql.append(" AND A.RESB_ID=C.TERM_ID ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
				sql.append(" UNION ALL");
				sql.append(" SELECT A.RESA_ID AS ID,A.RES_TYPEA_ID AS TYPE");
				sql.append(" FROM OPT_CONJUNCTION A,RME_OPTIC_TERM C ");
				sql.append(" WHERE A.RESB_ID='");
				sql.append(pairId);
				sql.append("' ");
				sql.append(" AND A.RESA_ID=C.TERM_ID ");
				sql.append(" AND A.DELETE_STATE='0' ");
				sql.append(" AND C.DELETE_STATE='0'");
			}
			// Both halves of the union return the far end's id and type, regardless of the link's
			// stored orientation.
			rs = simpleDAO.executeQuery(sql.toString());
			while (rs.next()){
				//依次记录类型和标识
				String typeId= rs.getString("TYPE");
				String theId= rs.getString("ID");
				// The list holds type and id alternately: two terminals give [type1, id1, type2,
				// id2], with types at even indexes and ids at odd ones.
				vct.add(typeId);
				vct.add(theId);
			}
			rs.close();
			// The default is the first terminal's id at index 1, used when no terminal sits on the
			// section's begin resource.
			if(vct.size()>1){
				rtnstr = (String)vct.get(1);
			}
			//查找缆段的起始端
			StringBuffer sectSql = new StringBuffer();
			// BEGIN_ID of the pair's section identifies the resource the section starts at.
			if (pairType == 802) {
				sectSql.append("SELECT B.BEGIN_ID FROM CBL_PAIR A, CBL_CABLE_SECT B WHERE A.PAIR_ID='");
				sectSql.append(pairId);
				sectSql.append("'");
				sectSql.append(" AND A.CABLE_SECT_ID=B.CBL_SECT_ID");
				sectSql.append(" AND A.DELETE_STATE='0'");
				sectSql.append(" AND B.DELETE_STATE='0'");
			} else {
				sectSql.append("SELECT B.BEGIN_ID FROM OPT_PAIR A, OPT_OPTICAL_SECT B WHERE A.PAIR_ID='");
				sectSql.append(pairId);
				sectSql.append("'");
				sectSql.append(" AND A.OPT_SECT_ID=B.OPT_SECT_ID");
				sectSql.append(" AND A.DELETE_STATE='0'");
				sectSql.append(" AND B.DELETE_STATE='0'");
			}
			// beginId stays null when the section row is missing, and then no terminal can match
			// it.
			String beginId = null;
			rs = simpleDAO.executeQuery(sectSql.toString());
			// If several rows come back, the last one's BEGIN_ID is used.
			while (rs.next()) {
				beginId = rs.getString("BEGIN_ID");
			}
			rs.close();
			// Example: list size 4 gives i = 0 and 1, checking indexes (0,1) and (2,3).
			for (int i=0; i<vct.size()/2; i++) {
				// Each terminal's parent is resolved with its stored type, so a rack or shelf
				// equipment id is compared with BEGIN_ID.
				String[] nodeAry = this.getParentRes(Integer.parseInt((String)vct.get(2*i)), (String)vct.get(2*i+1));
				// The first terminal whose parent is the section's begin resource wins over the
				// default.
				if (nodeAry[1].equals(beginId)){
					//端子所在设备是缆段起始端
					return (String)vct.get(2*i+1);
				}
			}
			// No terminal on the begin resource: the first-found terminal, or null if none were
			// linked.
			return rtnstr;
		} catch (Exception e){
    		e.printStackTrace();
    		// On any failure, the default found so far, possibly null, is returned instead of an
    		// error.
    		return rtnstr;
    	} finally {
    		simpleDAO.cleanUp();
    	}
	}

	/**
	 * 通过段或线对标识查询所属缆线
	 * @param pairType
	 * @param pairId
	 * @return
	 */
	public String getCableIdByPairId(int pairType,String pairId){
		// Resolves the parent cable or optical cable id from a section (801, 701) or a pair or
		// fiber (802, 702) by joining up through the section. Returns "" for other types, for no
		// live row, or on error.
		String rtnstr = "";
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			ResultSet rs;
			// Only these four types have a query; anything else returns "" before the database is
			// touched.
			switch(pairType){
			case 801:
				sql.append("SELECT A.CBL_ID AS ID ");
				sql.append(" FROM CBL_CABLE A, CBL_CABLE_SECT B ");
				sql.append(" WHERE A.CBL_ID=B.CBL_ID");
				sql.append(" AND B.CBL_SECT_ID='");
				sql.append(pairId);
				sql.append("'");
				sql.append(" AND A.DELETE_STATE='0'");
				sql.append(" AND B.DELETE_STATE='0'");
				break;
			case 802:
				sql.append("SELECT A.CBL_ID AS ID ");
				sql.append(" FROM CBL_CABLE A, CBL_CABLE_SECT B, CBL_PAIR C ");
				sql.append(" WHERE A.CBL_ID=B.CBL_ID");
				sql.append(" AND B.CBL_SECT_ID=C.CABLE_SECT_ID"); 
				sql.append(" AND C.PAIR_ID='");
				sql.append(pairId);
				sql.append("'");
				sql.append(" AND A.DELETE_STATE='0'");
				sql.append(" AND B.DELETE_STATE='0'");
				sql.append(" AND C.DELETE_STATE='0'");
				break;
			case 701:
				sql.append("SELECT A.OPT_ID AS ID ");
				sql.append(" FROM OPT_OPTICAL A, OPT_OPTICAL_SECT B ");
				sql.append(" WHERE A.OPT_ID=B.OPT_ID");
				sql.append(" AND B.OPT_SECT_ID='");
				sql.append(pairId);
				sql.append("'");
				sql.append(" AND A.DELETE_STATE='0'");
				sql.append(" AND B.DELETE_STATE='0'");
				break;
			case 702:
				sql.append("SELECT A.OPT_ID AS ID ");
				sql.append(" FROM OPT_OPTICAL A, OPT_OPTICAL_SECT B, OPT_PAIR C ");
				sql.append(" WHERE A.OPT_ID=B.OPT_ID");
				sql.append(" AND B.OPT_SECT_ID=C.OPT_SECT_ID"); 
				sql.append(" AND C.PAIR_ID='");
				sql.append(pairId);
				sql.append("'");
				sql.append(" AND A.DELETE_STATE='0'");
				sql.append(" AND B.DELETE_STATE='0'");
				sql.append(" AND C.DELETE_STATE='0'");
				break;
			// Unknown types still pass through finally, which releases the unused SimpleDAO.
			default:
				return "";
			}
			
			rs = simpleDAO.executeQuery(sql.toString());
			// Only the first row is used; live joins normally give one parent.
			if(rs.next()){
				rtnstr = rs.getString("ID");
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		return rtnstr;
    	} finally {
    		simpleDAO.cleanUp();
    	}
		return rtnstr;
	}

	/**
	 * 通过缆线查找起始缆段
	 * @param beginType 缆线类型
	 * @param beginId 缆线ID
	 * @return 起始缆段ID
	 * @throws DaoException
	 */
	public String[] getBeginCableByCableId(int beginType,String beginId) throws DaoException
	{
		 // Returns the sections of a cable (800) or optical cable (700) that start where the cable
		 // starts, matched on equal BEGIN_ID. The array is empty for other types or no match, and
		 // query errors become DaoException.
		 ArrayList theVct = new ArrayList();
		 ResultSet rs = null;
		 StringBuffer sql;
        SimpleDAO simpleDAO = new SimpleDAO();
        try {
        	// Any other type returns an empty array at once, without a query.
        	switch(beginType){
        	case 800:
                sql = new StringBuffer();
                sql.append("SELECT B.CBL_SECT_ID AS ID");
                sql.append(" FROM CBL_CABLE A, CBL_CABLE_SECT B");
                sql.append(" WHERE A.CBL_ID=B.CBL_ID");
                // The starting section is chosen by sharing the cable's BEGIN_ID; several can
                // match and all are returned.
                sql.append(" AND A.BEGIN_ID=B.BEGIN_ID");
                sql.append(" AND A.CBL_ID='");
                sql.append(beginId);
                sql.append("'");
                sql.append(" AND A.DELETE_STATE='0'");
                sql.append(" AND B.DELETE_STATE='0'");
                break;
        	case 700:
                sql = new StringBuffer();
                sql.append("SELECT B.OPT_SECT_ID AS ID");
                sql.append(" FROM OPT_OPTICAL A, OPT_OPTICAL_SECT B");
                sql.append(" WHERE A.OPT_ID=B.OPT_ID");
                sql.append(" AND A.BEGIN_ID=B.BEGIN_ID");
                sql.append(" AND A.OPT_ID='");
                sql.append(beginId);
                sql.append("'");
                sql.append(" AND A.DELETE_STATE='0'");
                sql.append(" AND B.DELETE_STATE='0'");
                break;
        	// The early return still triggers finally, which calls cleanUp on the unused
        	// SimpleDAO.
        	default:
        		return (String[])theVct.toArray(new String[0]);
        	}
        	
        	rs = simpleDAO.executeQuery(sql.toString());

            while (rs.next()) {
                String TermId = rs.getString("ID");
                theVct.add(TermId);
            }
            rs.close();
        }catch (Exception e){
        	e.printStackTrace();
            throw new DaoException(e.getMessage());
        } finally {
        	simpleDAO.cleanUp();
        }

		return (String[])theVct.toArray(new String[0]);
	}


	/**
	 * 通过资源类型查询类型名称
	 * @param eqpType
	 * @return
	 */
	public String getResTypeDesc(int eqpType){
		// Pure lookup with no database access: maps a resource type code to its display label.
		// Unknown codes, including 0 and 310, give "".
		String rtnstr = "";
		switch(eqpType){
		case 302:
			rtnstr = "机架";
			break;
		case 315:
			rtnstr = "电端子";
			break;
		case 317:
			rtnstr = "光端子";
			break;
		case 701:
			rtnstr = "光缆段";
			break;
		case 702:
			rtnstr = "光缆纤芯";
			break;
		case 703:
			rtnstr = "光交接箱";
			break;
		case 704:
			rtnstr = "光分线箱";
			break;
		case 801:
			rtnstr = "电缆段";
			break;
		case 802:
			rtnstr = "电缆线对";
			break;
		case 803:
			rtnstr = "电交接箱";
			break;
		case 804:
			rtnstr = "电分线箱";
			break;
		// Codes not listed here still show up in route VOs, just with an empty description.
		default:
			rtnstr = "";
			break;
		}

		return rtnstr;
	}
	
	/**
	 * 通过资源id查询资源编号
	 * @param eqpType
	 * @param eqpId
	 * @return
	 */
	public String getResNo(int eqpType,String eqpId){
		//无效的设备标识
		if (eqpId==null||eqpId.equals(""))return "";
		// Looks up the display number of a resource by type and id. An empty or null id returns ""
		// before any query. Unknown types, missing rows and errors also give "". No DELETE_STATE
		// filter is applied, so retired resources still return their number.
		String rtnstr = "";
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			ResultSet rs;
			// Each case reads one number column aliased RESNO, so one reading step serves all
			// types.
			switch(eqpType){
			case 302:
				sql.append("SELECT RACK_NO AS RESNO FROM RME_RACK ");
				sql.append("WHERE RACK_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// Type 310 reads from the port table; RouteAnalyse treats that type as the end of an
			// optical route.
			case 310:
				sql.append("SELECT PORT_NO AS RESNO FROM RME_PORT ");
				sql.append("WHERE PORT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 315:
				sql.append("SELECT TERM_NO AS RESNO FROM RME_ELEC_TERM ");
				sql.append("WHERE TERM_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 317:
				sql.append("SELECT TERM_NO AS RESNO FROM RME_OPTIC_TERM ");
				sql.append("WHERE TERM_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 700:
				sql.append("SELECT OPT_NO AS RESNO FROM OPT_OPTICAL ");
				sql.append("WHERE OPT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 701:
				sql.append("SELECT OPT_SECT_NO AS RESNO FROM OPT_OPTICAL_SECT ");
				sql.append("WHERE OPT_SECT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 702:
				sql.append("SELECT PAIR_NO AS RESNO FROM OPT_PAIR ");
				sql.append("WHERE PAIR_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 703:
				sql.append("SELECT CNT_BOX_NO AS RESNO FROM OPT_CONNECT_BOX ");
				sql.append("WHERE CNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 704:
				sql.append("SELECT JNT_BOX_NO AS RESNO FROM OPT_JNT_BOX ");
				sql.append("WHERE JNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// Type 731 reads the logical optical fiber table's own number.
			case 731:
				sql.append("SELECT pair_NO AS RESNO FROM opt_logic_opt_pair ");
				sql.append("WHERE Pair_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 800:
				sql.append("SELECT CBL_NO AS RESNO FROM CBL_CABLE ");
				sql.append("WHERE CBL_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 801:
				sql.append("SELECT CBL_SECT_NO AS RESNO FROM CBL_CABLE_SECT ");
				sql.append("WHERE CBL_SECT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// For a cable pair (802) the number shown is LITTLE_PAIR_NO, the same field
			// getPairIndexByPair uses.
			case 802:
				sql.append("SELECT LITTLE_PAIR_NO AS RESNO FROM CBL_PAIR ");
				sql.append("WHERE PAIR_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 803:
				sql.append("SELECT CNT_BOX_NO AS RESNO FROM CBL_CONNECT_BOX ");
				sql.append("WHERE CNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 804:
				sql.append("SELECT JNT_BOX_NO AS RESNO FROM CBL_JNT_BOX ");
				sql.append("WHERE JNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// An unknown type returns "" directly, and finally still releases the SimpleDAO.
			default:
				return "";
			}
			
			rs = simpleDAO.executeQuery(sql.toString());
			// Only the first row is read; a null column value is returned as null, not "".
			if(rs.next()){
				rtnstr = rs.getString("RESNO");
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		return "";
    	} finally {
    		simpleDAO.cleanUp();
    	}
		return rtnstr;
	}

	/**
	 * 通过资源id查询资源编号和资源名称
	 * @param eqpType
	 * @param eqpId
	 * @return
	 */
	public String[] getResNOName(int eqpType,String eqpId){
		// Two-slot form of getResNo: slot 0 is the number and slot 1 the name. Both start as ""
		// and stay so for an empty id, unknown type, missing row or error.
		String[] rtnstr = new String[2];
		rtnstr[0]="";
		rtnstr[1]="";
		//无效的设备标识
		if (eqpId==null||eqpId.equals("")) {
			// The early return skips creating a SimpleDAO.
			return rtnstr;
		}
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			StringBuffer sql = new StringBuffer();
			ResultSet rs;
			switch(eqpType){
			case 302:
				sql.append("SELECT RACK_NO AS RESNO,RACK_NAME AS RESNAME FROM RME_RACK ");
				sql.append("WHERE RACK_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 310:
				sql.append("SELECT PORT_NO AS RESNO,PORT_NAME AS RESNAME FROM RME_PORT ");
				sql.append("WHERE PORT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 315:
				sql.append("SELECT TERM_NO AS RESNO,TERM_NAME AS RESNAME FROM RME_ELEC_TERM ");
				sql.append("WHERE TERM_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 317:
				sql.append("SELECT TERM_NO AS RESNO,TERM_NAME AS RESNAME FROM RME_OPTIC_TERM ");
				sql.append("WHERE TERM_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// Optical cables (700) have no name column here, so the number fills both slots.
			case 700:
				sql.append("SELECT OPT_NO AS RESNO,OPT_NO AS RESNAME FROM OPT_OPTICAL ");
				sql.append("WHERE OPT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 701:
				sql.append("SELECT OPT_SECT_NO AS RESNO,OPT_SECT_NAME AS RESNAME FROM OPT_OPTICAL_SECT ");
				sql.append("WHERE OPT_SECT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// Fibers (702) also repeat the number as the name.
			case 702:
				sql.append("SELECT PAIR_NO AS RESNO,PAIR_NO AS RESNAME FROM OPT_PAIR ");
				sql.append("WHERE PAIR_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 703:
				sql.append("SELECT CNT_BOX_NO AS RESNO,CNT_BOX_NAME AS RESNAME FROM OPT_CONNECT_BOX ");
				sql.append("WHERE CNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 704:
				sql.append("SELECT JNT_BOX_NO AS RESNO,JNT_BOX_NAME AS RESNAME FROM OPT_JNT_BOX ");
				sql.append("WHERE JNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
            //局向光纤
            case 731:            	
            	// Type 731 reads PAIR_NAME from the logical optical fiber table.
            	sql.append("SELECT PAIR_NO AS RESNO,PAIR_NAME AS RESNAME ");
            	sql.append("FROM opt_logic_opt_pair ");
            	sql.append("WHERE Pair_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 800:
				sql.append("SELECT CBL_NO AS RESNO, CBL_NAME AS RESNAME FROM CBL_CABLE ");
				sql.append("WHERE CBL_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 801:
				sql.append("SELECT CBL_SECT_NO AS RESNO ,CBL_SECT_NAME AS RESNAME ");
				sql.append("FROM CBL_CABLE_SECT WHERE CBL_SECT_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// For cable pairs the name slot holds BIG_PAIR_NO rather than a textual name.
			case 802:
				sql.append("SELECT LITTLE_PAIR_NO AS RESNO,BIG_PAIR_NO AS RESNAME FROM CBL_PAIR ");
				sql.append("WHERE PAIR_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 803:
				sql.append("SELECT CNT_BOX_NO AS RESNO, CNT_BOX_NAME AS RESNAME FROM CBL_CONNECT_BOX ");
				sql.append("WHERE CNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			case 804:
				sql.append("SELECT JNT_BOX_NO AS RESNO, JNT_BOX_NAME AS RESNAME FROM CBL_JNT_BOX ");
				sql.append("WHERE JNT_BOX_ID='");
				sql.append(eqpId);
				sql.append("'");
				break;
			// Types without a table return both slots as "".
			default:
				return rtnstr;
			}
			
			rs = simpleDAO.executeQuery(sql.toString());
			if(rs.next()){
				rtnstr[0] = rs.getString("RESNO");
				rtnstr[1] = rs.getString("RESNAME");
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		return rtnstr;
    	} finally {
    		simpleDAO.cleanUp();
    	}
		return rtnstr;
	}
	
	/**
	 * 通过端子id查询端子位置
	 * @param eqpType
	 * @param eqpId
	 * @return
	 */
	public int getTermPosition(int eqpType,String eqpId){
		// Reads a terminal's POSITION for electric (315) or optical (317) terminals. Returns 0 for
		// other types, missing rows or errors.
		SimpleDAO simpleDAO = new SimpleDAO();
		int rtnIntVal = 0;
		try{
			ResultSet rs = null;
			// The electric branch reads RME_ELEC_TERM; only a live row counts.
			if(eqpType==315){
				StringBuffer sql = new StringBuffer();
				sql.append("SELECT T.POSITION FROM RME_ELEC_TERM T WHERE T.TERM_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append(" AND T.DELETE_STATE='0'");
				
				rs = simpleDAO.executeQuery(sql.toString());
				if (rs.next()){
					rtnIntVal = rs.getInt("POSITION");
				}
				rs.close();
			}else if(eqpType==317){
				// The optical branch reads a differently named table from the one getParentRes and
				// getResNo use for optical terminals.
				StringBuffer sql = new StringBuffer();
				sql.append("SELECT T.POSITION FROM RME_OPT_TERM T WHERE T.TERM_ID='");
				sql.append(eqpId);
				sql.append("' ");
				sql.append(" AND T.DELETE_STATE='0'");
				
				rs = simpleDAO.executeQuery(sql.toString());
				if (rs.next()){
					rtnIntVal = rs.getInt("POSITION");
				}
				rs.close();
			}
		} catch (Exception e){
    		e.printStackTrace();
    		return rtnIntVal;
    	} finally {
    		simpleDAO.cleanUp();
    	}
		return rtnIntVal;
	}
	
	/**
	 * 通过电交接箱查询电缆段对侧的机架标识
	 * @param eqpType
	 * @param eqpId
	 * @return
	 */
	public String getSectSupRes(int eqpType,String eqpId){
		// For an electric cross-connect box (803), finds the rack at the far end of a cable
		// section touching the box. Sections are checked in either orientation, with the far end
		// required to be type 302. Returns "" for other types, no match or errors.
		SimpleDAO simpleDAO = new SimpleDAO();
		String rtnStrValue = "";
		try{
			ResultSet rs = null;
			// Only 803 is handled; every other type skips the query and returns "".
			if(eqpType==803){
				StringBuffer sql = new StringBuffer();
				// Box at the begin end: the end id is returned when the end type is a rack.
				sql.append("SELECT T.END_ID FROM CBL_CABLE_SECT T WHERE T.BEGIN_ID='");
				sql.append(eqpId);
				sql.append("' AND T.END_TYPE_ID=302 AND T.END_ID IS NOT NULL AND T.DELETE_STATE='0'");
				// Box at the far end: BEGIN_ID is aliased END_ID so both halves share one column
				// name.
				sql.append(" UNION SELECT T.BEGIN_ID AS END_ID FROM CBL_CABLE_SECT T WHERE T.END_ID='");
				sql.append(eqpId);
				sql.append("' AND T.BEGIN_TYPE_ID=302 AND T.BEGIN_ID IS NOT NULL AND T.DELETE_STATE='0'");
				
				rs = simpleDAO.executeQuery(sql.toString());
				// Only the first row is taken when the box links to several racks.
				if (rs.next()){
					rtnStrValue = rs.getString("END_ID");
				}
				rs.close();
			}
		} catch (Exception e){
    		e.printStackTrace();
    		return rtnStrValue;
    	} finally {
    		simpleDAO.cleanUp();
    	}
		return rtnStrValue;
	}

	/**
	 * Returns ordered logical cable pair ids tied to an equipment. A rack (302) matches pairs with
	 * either terminal on its shelves or with A_EQP equal to the rack. Boxes (803/804) do the same
	 * via shelf EQP_ID. A cable (800) matches by CABLE_ID, and a section (801) or pair (802)
	 * matches pairs whose live route passes through it. Other types throw before the database is
	 * reached.
	 */
	public ArrayList getCblLogicPairIDsByEqpId(int eqpType,String eqpId) throws DaoException{
		ArrayList rtnVct = new ArrayList();
		
		StringBuffer sql = null;
		//判断查询方式
		switch(eqpType){
		//机架方式
		case 302:
			// The union is wrapped in an outer SELECT so the combined rows can be sorted by cable
			// and pair number.
			sql = new StringBuffer();
			sql.append("SELECT * FROM (");
			sql.append("SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.CABLE_ID,D.PAIR_NO ");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C, CBL_LOGIC_CABLE_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.RACK_ID='");
			sql.append(eqpId); 
			sql.append("'");
			//上级资源没有被删除
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			//资源没有被删除
			sql.append(" AND C.DELETE_STATE='0' ");
			//逻辑线缆没有被删除
			sql.append(" AND D.DELETE_STATE='0' ");
			// First half: pairs whose A terminal sits on a live shelf module in this rack.
			sql.append(" AND D.A_TERM=C.TERM_ID ");
			sql.append(" UNION");
			sql.append(" SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.CABLE_ID,D.PAIR_NO ");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C, CBL_LOGIC_CABLE_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.RACK_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			// Second half: the same for Z terminals, so a pair touching the rack at either end is
			// found.
			sql.append(" AND D.Z_TERM=C.TERM_ID ");
			//A端设备直接为该机架
			sql.append(" UNION ");
			// Third branch: pairs recorded with this rack as A equipment even if their terminals
			// are not on its shelves. UNION drops rows repeated across the three branches.
			sql.append(" SELECT D.PAIR_ID AS LOGICPAIR_ID,D.CABLE_ID,D.PAIR_NO FROM CBL_LOGIC_CABLE_PAIR D");
			sql.append(" WHERE D.A_EQP='");
			sql.append(eqpId);
			sql.append("' AND D.DELETE_STATE='0'");
			// Sorting by CABLE_ID then PAIR_NO groups the pairs of each cable in number order.
			sql.append(") ORDER BY CABLE_ID,PAIR_NO");
			break;
		//电缆线缆方式
		case 800:
			// By cable: every live logical pair on that cable.
			sql = new StringBuffer();
			sql.append("SELECT DISTINCT PAIR_ID AS LOGICPAIR_ID,CABLE_ID,PAIR_NO ");
			sql.append(" FROM CBL_LOGIC_CABLE_PAIR ");
			sql.append(" WHERE CABLE_ID='");
			sql.append(eqpId);
			sql.append("' ");
			sql.append(" AND DELETE_STATE='0' ORDER BY CABLE_ID,PAIR_NO");
			break;
		//电缆段方式
		case 801:
			// By section: pair ids whose live route contains any live pair of the section, sorted
			// by cable and number.
			sql = new StringBuffer();
			sql.append("SELECT PAIR_ID AS LOGICPAIR_ID FROM CBL_LOGIC_CABLE_PAIR ");
			sql.append("WHERE PAIR_ID IN(");
			sql.append("SELECT DISTINCT A.PAIR_ID ");
			sql.append("FROM CBL_LOGIC_PAIR_ROUTE A, CBL_PAIR B ");
			sql.append("WHERE A.NODE_ID = B.PAIR_ID ");
			sql.append("AND A.DELETE_STATE = '0' ");
			sql.append("AND B.DELETE_STATE = '0' ");
			sql.append("  AND B.CABLE_SECT_ID = '");
			sql.append(eqpId);
			sql.append("')");
			sql.append(" ORDER BY CABLE_ID, PAIR_NO");			
			break;
		//电缆线对方式
		case 802:
			// By pair: logical pairs whose live route includes this pair as a node.
			sql = new StringBuffer();
			sql.append("SELECT DISTINCT PAIR_ID AS LOGICPAIR_ID,CABLE_ID,PAIR_NO ");
			sql.append(" FROM CBL_LOGIC_PAIR_ROUTE ");
			sql.append(" WHERE NODE_ID='"); 
			sql.append(eqpId); 
			sql.append("' ");
			sql.append(" AND DELETE_STATE='0' ");
			sql.append("ORDER BY CABLE_ID,PAIR_NO");
			break;
		// Both box types share one query that matches on the shelf's EQP_ID instead of RACK_ID.
		case 803:
		case 804:
			//与机架查找类似
			sql = new StringBuffer();
			sql.append("SELECT * FROM (");
			sql.append("SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.CABLE_ID,D.PAIR_NO ");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C, CBL_LOGIC_CABLE_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.EQP_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			sql.append(" AND D.A_TERM=C.TERM_ID ");
			sql.append(" UNION");
			sql.append(" SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.CABLE_ID,D.PAIR_NO ");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_ELEC_TERM C, CBL_LOGIC_CABLE_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.EQP_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			sql.append(" AND D.Z_TERM=C.TERM_ID");
			//A端设备直接为该设备
			sql.append(" UNION ");
			sql.append(" SELECT D.PAIR_ID AS LOGICPAIR_ID,D.CABLE_ID,D.PAIR_NO FROM CBL_LOGIC_CABLE_PAIR D");
			sql.append(" WHERE D.A_EQP='");
			sql.append(eqpId);
			sql.append("' AND D.DELETE_STATE='0'");
			sql.append(") ORDER BY CABLE_ID,PAIR_NO");
			break;
		default:
			// Unsupported types are rejected before a SimpleDAO is created.
			throw new DaoException("不支持该设备查找逻辑线对！");
		}
		
		// Only the id column is read; the sort columns just fix the order.
		SimpleDAO simpleDAO = new SimpleDAO();
		
		try{
			ResultSet rs =simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				rtnVct.add(rs.getString("LOGICPAIR_ID"));	
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		throw new DaoException(e.getMessage());
    	} finally{
    		simpleDAO.cleanUp();
    	}
		
		return rtnVct;
	}
	
	/**
	 * Returns ACCESS_ID values linked through ASN_RES_LINK to any of the given resource ids.
	 * Returns null for an empty input list or on error; otherwise the list may be empty.
	 */
	public ArrayList getAccesByLogicPair(ArrayList pairArray){
		String strWhere = "";
		ArrayList supIdArray = new ArrayList();
		int vectorSize = pairArray.size();
		// Returning before the list is built keeps an empty IN () from reaching the SQL.
		if (vectorSize==0) return null;
		// Each id is quoted and comma-separated. Example: ids a, b, c give 'a','b','c', with the
		// last one appended without a trailing comma.
		for(int i=0;i<vectorSize-1;i++){
			strWhere +="'"+pairArray.get(i)+"',";
		}
		strWhere +="'"+pairArray.get(vectorSize-1)+"'";
		
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT B.ACCESS_ID FROM ASN_RES_LINK A ,ASN_ACCESS B WHERE A.LINK_ID=B.LINK_ID AND ");
		sql.append("A.RES_ID IN(").append(strWhere).append(")");
		sql.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
	
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				String theId = rs.getString("ACCESS_ID");
				supIdArray.add(theId);
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		// Errors give null rather than an empty list, so callers must tell the two apart.
    		return null;
    	} finally{
    		simpleDAO.cleanUp();
    	}
		return supIdArray;
	}
	
	/**
	 * Reverse lookup: live logical cable pair ids linked to any of the given access ids. An extra
	 * condition can be added and must not be null, since equals is called on it. Returns null for
	 * an empty list or on error.
	 */
	public ArrayList getPairByAccess(ArrayList pairArray,String filterCondition){
		String strWhere = "";
		ArrayList supIdArray = new ArrayList();
		int vectorSize = pairArray.size();
		// An empty input returns null before any SQL is built.
		if (vectorSize==0) return null;
		for(int i=0;i<vectorSize-1;i++){
			strWhere +="'"+pairArray.get(i)+"',";
		}
		strWhere +="'"+pairArray.get(vectorSize-1)+"'";
		
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT C.PAIR_ID FROM ASN_RES_LINK A, ASN_ACCESS B, CBL_LOGIC_CABLE_PAIR C WHERE A.LINK_ID = B.LINK_ID ");
		sql.append(" AND B.ACCESS_ID IN(").append(strWhere).append(") AND A.RES_ID = C.PAIR_ID ");
		sql.append(" AND A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND C.DELETE_STATE = '0'");
		// A non-empty filterCondition is appended verbatim after AND, so it must be valid SQL over
		// aliases A, B and C.
		if(!filterCondition.equals("")){
			sql.append(" AND ").append(filterCondition);
		}
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				String theId = rs.getString("PAIR_ID");
				supIdArray.add(theId);
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		return null;
    	} finally{
    		simpleDAO.cleanUp();
    	}
		return supIdArray;
	}
	
	/**
	 * 更新电逻辑线对的A端设备
	 * @param pairId
	 * @param ALiasBARind
	 */
	public void updateCBLLogicPairEQP(String pairId,String ALiasBARind){
		// Overwrites the A equipment id of a pair. No DELETE_STATE filter is applied, so retired
		// rows are updated too, and errors are only printed.
		StringBuffer sql = new StringBuffer();
		sql.append(" UPDATE CBL_LOGIC_CABLE_PAIR SET A_EQP='");
		sql.append(ALiasBARind);
		sql.append("' WHERE PAIR_ID='");
		sql.append(pairId);
		sql.append("'");
	
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			// No result is reported; a missing pair id simply updates no rows.
			simpleDAO.executeUpdate(sql.toString());
		} catch (Exception e){
    		e.printStackTrace();
    		return;
    	} finally{
    		simpleDAO.cleanUp();
    	}
	}
	
	/**
	 * 查找线对或纤芯的位序
	 * @param pairType
	 * @param pairId
	 * @return
	 */
	public int getPairIndexByPair(int pairType,String pairId){
		// Reads the position number of a cable pair (802, little_pair_no) or fiber (702, pair_no).
		// Returns 0 for other types, missing rows or errors.
		int intValRtn = 0;
		String sql = "";
		String strFiledName = "";
		// The chosen column name is reused when reading the result, so the query and the read stay
		// consistent.
		if (pairType==802){
			strFiledName = "little_pair_no";
			sql = "select "+strFiledName+" from cbl_pair where pair_id='" + pairId +"'";
		}else if (pairType==702){
			strFiledName = "pair_no";
			sql = "select "+strFiledName+" from  opt_pair where pair_id='" + pairId +"'";
		}else{
			// Other types skip the database entirely.
			return 0;
		}
		
		SimpleDAO simpleDAO = new SimpleDAO();
		try{
			ResultSet rs = simpleDAO.executeQuery(sql);
			if(rs.next()){
				// No DELETE_STATE filter is applied, so a retired pair still yields its number.
				intValRtn = rs.getInt(strFiledName);
			}
			rs.close();
		}catch (Exception e){
			e.printStackTrace();
			return intValRtn;
		}finally{
			simpleDAO.cleanUp();
		}
		return intValRtn;
	}
	
	/**
	 * 通过设备查找局向光纤标识
	 * @param eqpType
	 * @param eqpId
	 * @return
	 */
	public ArrayList getOptLogicPairIDByEqpId(int eqpType,String eqpId) throws DaoException{
		// Optical counterpart of getCblLogicPairIDsByEqpId over OPT_LOGIC_OPT_PAIR. There is no
		// A-equipment branch for racks or boxes, so only terminal placement links a fiber to them.
		// Other types throw.
		ArrayList rtnVct = new ArrayList();
		
		StringBuffer sql = null;
		//判断查询方式
		switch(eqpType){
		//机架方式
		case 302:
			// Fibers with either terminal on a shelf of this rack, deduplicated by UNION and
			// sorted by optical cable and number.
			sql = new StringBuffer();
			sql.append("SELECT * FROM (");
			sql.append("SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.OPTIC_ID,D.PAIR_NO");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.RACK_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			sql.append(" AND D.A_TERM=C.TERM_ID ");
			sql.append(" UNION");
			sql.append(" SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.OPTIC_ID,D.PAIR_NO");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.RACK_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			sql.append(" AND D.Z_TERM=C.TERM_ID");
			// The outer SELECT exists so the union result can be ordered.
			sql.append(") ORDER BY OPTIC_ID,PAIR_NO");
			break;
		//光缆方式
		case 700:
			// By optical cable: all live fibers on it.
			sql = new StringBuffer();
			sql.append("SELECT DISTINCT PAIR_ID AS LOGICPAIR_ID,OPTIC_ID,PAIR_NO");
			sql.append(" FROM OPT_LOGIC_OPT_PAIR");
			sql.append(" WHERE OPTIC_ID='");
			sql.append(eqpId);
			sql.append("'");
			sql.append(" AND DELETE_STATE='0' ORDER BY OPTIC_ID,PAIR_NO");
			break;
		//光缆段方式
		case 701:
			// By optical section: fibers whose live route contains a fiber of that section.
			sql = new StringBuffer();
			sql.append("SELECT PAIR_ID AS LOGICPAIR_ID FROM OPT_LOGIC_OPT_PAIR ");
			sql.append("WHERE PAIR_ID IN(");
			sql.append("SELECT DISTINCT A.PAIR_ID ");
			sql.append("FROM OPT_LOGIC_PAIR_ROUTE A, OPT_PAIR B ");
			sql.append("WHERE A.NODE_ID = B.PAIR_ID ");
			sql.append("AND A.DELETE_STATE = '0' ");
			sql.append("AND B.DELETE_STATE = '0' ");
			sql.append("  AND B.OPT_SECT_ID = '");
			sql.append(eqpId);
			sql.append("')");
			sql.append(" ORDER BY OPTIC_ID, PAIR_NO");			
			break;
		//纤芯方式
		case 702:
			// By fiber: logical fibers whose live route includes this fiber node.
			sql = new StringBuffer();
			sql.append("SELECT DISTINCT PAIR_ID AS LOGICPAIR_ID,OPTIC_ID,PAIR_NO");
			sql.append(" FROM OPT_LOGIC_PAIR_ROUTE");
			sql.append(" WHERE NODE_ID='"); 
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND DELETE_STATE='0' ORDER BY CABLE_ID,PAIR_NO");
			break;
		case 703:
		case 704:
			//与机架查找类似
			sql = new StringBuffer();
			sql.append("SELECT * FROM (");
			sql.append("SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.OPTIC_ID,D.PAIR_NO");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.EQP_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			sql.append(" AND D.A_TERM=C.TERM_ID ");
			sql.append(" UNION");
			sql.append(" SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.OPTIC_ID,D.PAIR_NO");
			sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
			sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
			sql.append(" AND B.MODULE_ID=C.MODULE_ID");
			sql.append(" AND A.EQP_ID='");
			sql.append(eqpId); 
			sql.append("'");
			sql.append(" AND A.DELETE_STATE='0' ");
			sql.append(" AND B.DELETE_STATE='0' ");
			sql.append(" AND C.DELETE_STATE='0' ");
			sql.append(" AND D.DELETE_STATE='0' ");
			sql.append(" AND D.Z_TERM=C.TERM_ID");
			sql.append(") ORDER BY OPTIC_ID,PAIR_NO");
			break;
		// Unsupported types raise a DaoException without touching the database.
		default:
			throw new DaoException("不支持该设备查找局向光纤！");
		}
		
		SimpleDAO simpleDAO = new SimpleDAO();
		
		try{
			ResultSet rs =simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				rtnVct.add(rs.getString("LOGICPAIR_ID"));	
			}
			rs.close();
		} catch (Exception e){
    		e.printStackTrace();
    		throw new DaoException(e.getMessage());
    	} finally{
    		simpleDAO.cleanUp();
    	}
		
		return rtnVct;
	}

	/**
	 * Same selection rules as getOptLogicPairIDByEqpId, but each row is returned as a partly
	 * filled OptLogicOptPairVO. The VO carries id, number, optical cable, states, terminals, type
	 * and number description. Equipment and route fields are not loaded.
	 */
	public ArrayList getOptLogicPairResByEqpId(int eqpType,String eqpId) throws DaoException{
	    ArrayList rtnVct = new ArrayList();
	    
	    StringBuffer sql = null;
	    //判断查询方式
	    switch(eqpType){
	    //机架方式
	    case 302:
	        // The rack query also returns PAIR_NO_DESC, which updateOptLogPairNODescByEqpId
	        // rewrites.
	        sql = new StringBuffer();
	        sql.append("SELECT * FROM (");
	        sql.append("SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.PAIR_NO,D.OPTIC_ID,D.MNT_STATE_ID,D.OPR_STATE_ID,D.A_TERM,D.Z_TERM,D.PAIR_TYPE,D.PAIR_NO_DESC");
	        sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
	        sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
	        sql.append(" AND B.MODULE_ID=C.MODULE_ID");
	        sql.append(" AND A.RACK_ID='");
	        sql.append(eqpId); 
	        sql.append("'");
	        sql.append(" AND A.DELETE_STATE='0' ");
	        sql.append(" AND B.DELETE_STATE='0' ");
	        sql.append(" AND C.DELETE_STATE='0' ");
	        sql.append(" AND D.DELETE_STATE='0' ");
	        sql.append(" AND D.A_TERM=C.TERM_ID ");
	        sql.append(" UNION");
	        sql.append(" SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.PAIR_NO,D.OPTIC_ID,D.MNT_STATE_ID,D.OPR_STATE_ID,D.A_TERM,D.Z_TERM,D.PAIR_TYPE,D.PAIR_NO_DESC ");
	        sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
	        sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
	        sql.append(" AND B.MODULE_ID=C.MODULE_ID");
	        sql.append(" AND A.RACK_ID='");
	        sql.append(eqpId); 
	        sql.append("'");
	        sql.append(" AND A.DELETE_STATE='0' ");
	        sql.append(" AND B.DELETE_STATE='0' ");
	        sql.append(" AND C.DELETE_STATE='0' ");
	        sql.append(" AND D.DELETE_STATE='0' ");
	        sql.append(" AND D.Z_TERM=C.TERM_ID");
	        sql.append(") ORDER BY OPTIC_ID,PAIR_NO");
	        break;
	    //光缆方式
	    case 700:
	        sql = new StringBuffer();
	        sql.append("SELECT DISTINCT PAIR_ID AS LOGICPAIR_ID,PAIR_NO,OPTIC_ID,MNT_STATE_ID,OPR_STATE_ID,A_TERM,Z_TERM,PAIR_TYPE,PAIR_NO_DESC FROM OPT_LOGIC_OPT_PAIR");
	        sql.append(" WHERE OPTIC_ID='");
	        sql.append(eqpId);
	        sql.append("'");
	        sql.append(" AND DELETE_STATE='0' ORDER BY OPTIC_ID,PAIR_NO");
	        break;
	    //光缆段方式
	    case 701:
	        sql = new StringBuffer();
	        sql.append("SELECT PAIR_ID AS LOGICPAIR_ID,PAIR_NO,OPTIC_ID,MNT_STATE_ID,OPR_STATE_ID,A_TERM,Z_TERM,PAIR_TYPE,PAIR_NO_DESC FROM OPT_LOGIC_OPT_PAIR ");
	        sql.append("WHERE PAIR_ID IN(");
	        sql.append("SELECT DISTINCT A.PAIR_ID ");
	        sql.append("FROM OPT_LOGIC_PAIR_ROUTE A, OPT_PAIR B ");
	        sql.append("WHERE A.NODE_ID = B.PAIR_ID ");
	        sql.append("AND A.DELETE_STATE = '0' ");
	        sql.append("AND B.DELETE_STATE = '0' ");
	        sql.append("  AND B.OPT_SECT_ID = '");
	        sql.append(eqpId);
	        sql.append("')");
	        sql.append(" ORDER BY OPTIC_ID, PAIR_NO");			
	        break;
	    //纤芯方式
	    case 702:
	        sql = new StringBuffer();
	        sql.append("SELECT DISTINCT PAIR_ID AS LOGICPAIR_ID,PAIR_NO,OPTIC_ID,MNT_STATE_ID,OPR_STATE_ID,A_TERM,Z_TERM,PAIR_TYPE,PAIR_NO_DESC FROM OPT_LOGIC_PAIR_ROUTE");
	        sql.append(" WHERE NODE_ID='"); 
	        sql.append(eqpId); 
	        sql.append("'");
	        sql.append(" AND DELETE_STATE='0' ORDER BY CABLE_ID,PAIR_NO");
	        break;
	    case 703:
	    case 704:
	        //与机架查找类似
	        sql = new StringBuffer();
	        sql.append("SELECT * FROM (");
	        sql.append("SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.PAIR_NO,D.OPTIC_ID,D.MNT_STATE_ID,D.OPR_STATE_ID,D.A_TERM,D.Z_TERM,D.PAIR_TYPE,D.PAIR_NO_DESC ");
	        sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
	        sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
	        sql.append(" AND B.MODULE_ID=C.MODULE_ID");
	        sql.append(" AND A.EQP_ID='");
	        sql.append(eqpId); 
	        sql.append("'");
	        sql.append(" AND A.DELETE_STATE='0' ");
	        sql.append(" AND B.DELETE_STATE='0' ");
	        sql.append(" AND C.DELETE_STATE='0' ");
	        sql.append(" AND D.DELETE_STATE='0' ");
	        sql.append(" AND D.A_TERM=C.TERM_ID ");
	        sql.append(" UNION");
	        sql.append(" SELECT DISTINCT D.PAIR_ID AS LOGICPAIR_ID,D.PAIR_NO,D.OPTIC_ID,D.MNT_STATE_ID,D.OPR_STATE_ID,D.A_TERM,D.Z_TERM,D.PAIR_TYPE,D.PAIR_NO_DESC ");
	        sql.append(" FROM RME_CNCT_SHELF A, RME_MODULE B, RME_OPTIC_TERM C, OPT_LOGIC_OPT_PAIR D ");
	        sql.append(" WHERE B.SHELF_ID=A.SHELF_ID ");
	        sql.append(" AND B.MODULE_ID=C.MODULE_ID");
	        sql.append(" AND A.EQP_ID='");
	        sql.append(eqpId); 
	        sql.append("'");
	        sql.append(" AND A.DELETE_STATE='0' ");
	        sql.append(" AND B.DELETE_STATE='0' ");
	        sql.append(" AND C.DELETE_STATE='0' ");
	        sql.append(" AND D.DELETE_STATE='0' ");
	        sql.append(" AND D.Z_TERM=C.TERM_ID");
	        sql.append(") ORDER BY OPTIC_ID,PAIR_NO");
	        break;
	    default:
	        throw new DaoException("不支持该设备查找局向光纤！");
	    }
	    
	    SimpleDAO simpleDAO = new SimpleDAO();
	    
	    try{
	        ResultSet rs =simpleDAO.executeQuery(sql.toString());
	        while(rs.next()){
	            // One VO per row; UNION makes a fiber that matches at both ends appear only once
	            // when its columns are identical.
	            OptLogicOptPairVO vo = new OptLogicOptPairVO();
	            vo.setPairId(rs.getString("LOGICPAIR_ID"));
	            vo.setPairNo(rs.getInt("PAIR_NO"));
	            vo.setOpticId(rs.getString("OPTIC_ID"));
	            vo.setMntStateId(rs.getInt("MNT_STATE_ID"));
	            vo.setOprStateId(rs.getInt("OPR_STATE_ID"));
	            vo.setATermId(rs.getString("A_TERM"));
	            vo.setZTermId(rs.getString("Z_TERM"));
	            vo.setPairType(rs.getInt("PAIR_TYPE"));
	            vo.setPairNoDesc(rs.getString("PAIR_NO_DESC"));
	            rtnVct.add(vo);	
	        }
	        rs.close();
	    } catch (Exception e){
	        e.printStackTrace();
	        throw new DaoException(e.getMessage());
	    } finally{
	        simpleDAO.cleanUp();
	    }
	    
	    return rtnVct;
	}
	
    //更新局向光纤编码
    public int updatePairNo(String PairID,String Pairno)throws DaoException{
    	// Writes a new number description for a live fiber. The return value is always 0, and
    	// failures raise DaoException.
    	int i = 0;
    	// The description and id are concatenated into the SQL text as given.
    	String strSql = " update opt_logic_opt_pair a " +
                 " set a.pair_no_desc='"+Pairno+"'" +
                 " where a.pair_id = '"+PairID+"' and a.delete_state = '0'";
    	SimpleDAO simpleDAO = new SimpleDAO();
    	try {
    		simpleDAO.executeUpdate(strSql);
    	} catch (Exception e) {
    		e.printStackTrace();
			throw new DaoException(e.getMessage());
    	} finally {
    		simpleDAO.cleanUp();
    	}
    	// The row count from executeUpdate is not captured, hence the constant return.
    	return i;
    }
   
    
    //根据设备更新局向光纤编码
    public String updateOptLogPairNODescByEqpId(int eqpType,String eqpId)throws DaoException{
            // Rebuilds the number description of every fiber at an equipment as "ANo-ZNo" followed
            // by the existing "/FX..." suffix. ANo and ZNo are the numbers of the parents of the A
            // and Z terminals. Fibers whose description lacks the suffix are left alone and
            // reported in the returned text. Each rewrite is a separate updatePairNo call.
            String remark = "";
            // The list holds OptLogicOptPairVO objects, despite the variable name.
            ArrayList rs = this.getOptLogicPairResByEqpId(eqpType,eqpId);
            OptLogicOptPairVO opslv = null;
            String[] allResIdSAry = null;         		
            String  ATermId  = "";
            String  ZTermId  = "";
            //A/Z端设备编号
            String BANO = "";
            String BZNO = "";
            String PairNODesc = "";
            String PairNodescSuff = "";
            // Each fiber is handled independently; a failure in updatePairNo stops the loop with a
            // DaoException.
            for(int h=0;h<rs.size();h++){
            	opslv = (OptLogicOptPairVO) rs.get(h);
            	// The end numbers are reset per fiber so a missing parent does not inherit the
            	// previous fiber's number.
            	BANO = "";
            	BZNO = "";
            	ATermId = opslv.getATermId();
            	ZTermId = opslv.getZTermId();
            	if(ATermId!=null&&!ATermId.equals("")){
            		// The terminal id's characters at index 4 to 7 are parsed as its type before
            		// the parent lookup. Example: characters reading "0317" give type 317, so the
            		// optical terminal branch runs.
            		allResIdSAry = this.getParentRes(Integer.parseInt(ATermId.substring(4, 8)), ATermId);
            		// Slot 0 still holding the initial "0" means no parent was found, and the
            		// number then stays "".
            		if(allResIdSAry[0]!="0"){
            			BANO=this.getResNo(Integer.parseInt(allResIdSAry[0]), allResIdSAry[1]);
            		}
            	}
            	if(ZTermId!=null&&!ZTermId.equals("")){
            		allResIdSAry = this.getParentRes(Integer.parseInt(ZTermId.substring(4, 8)), ZTermId);
            		if(allResIdSAry[0]!="0"){
            			BZNO=this.getResNo(Integer.parseInt(allResIdSAry[0]), allResIdSAry[1]);
            		}
            	}
            	PairNODesc = opslv.getPairNoDesc();
            	String theStr = "/FX";
            	// -1 marks a missing or empty description.
            	int indexs = -1;
            	if(PairNODesc!=null&&!PairNODesc.equals("")){
            		// lastIndexOf takes the last "/FX", so text before it is replaced wholesale.
            		indexs = PairNODesc.lastIndexOf(theStr);	
            	}
            	// Positions -1 (absent) and 0 (the description starts with the suffix) are both
            	// treated as non-conforming and skipped.
            	if(indexs<=0){
            		remark = remark + " 原局向光纤编码不符合规范，暂不进行处理：pair_id:" + opslv.getPairId();
            	}else{
            		// Example: "X-Y/FX001A" has "/FX" at index 3, so the suffix is "/FX001A". With
            		// ANo "R1" and ZNo "B2" the result is "R1-B2/FX001A".
            		PairNodescSuff = PairNODesc.substring(indexs);
            		// Empty end numbers still produce a description, such as "-B2/FX001A".
            		PairNODesc = BANO+"-"+BZNO+PairNodescSuff;
            		this.updatePairNo(opslv.getPairId(),PairNODesc);
            	}
            }
            // The returned text concatenates one note per skipped fiber; it is empty when every
            // fiber was updated.
            return remark;
    }
    //获取局向光纤编码后缀("/FX001A")
    String getPairNoSuff(int PairID){
    	// Zero-pads the number to three digits: 7 becomes "0007" and then "007", giving "/FX007A".
    	// A number over 999 keeps only its last three digits: 1234 gives "234".
    	String strPairNo = "000"+String.valueOf(PairID);
    	// Taking the last three characters performs the padding or truncation.
    	String str3RPairNO = strPairNo.substring(strPairNo.length()-3, strPairNo.length());
    	String theStr = "/FX";
        return theStr + str3RPairNO + "A";
    }
    //获取局向光纤编码后缀("/FX001")，机架与光交接箱之间按方向加A或B
    String getPairNoSuffEx(OptLogicOptPairVO opsv){
    	// Three-digit suffix from the VO's pair number. A is added for rack (302) to box 703, and
    	// B for 703 to rack. Other combinations get no letter. Example: number 12 from 302 to 703
    	// gives "/FX012A".
    	int PairID = opsv.getPairNo();
    	String strPairNo = "000"+String.valueOf(PairID);
    	String str3RPairNO = strPairNo.substring(strPairNo.length()-3, strPairNo.length());
    	String theStr = "/FX";
        String remark = theStr + str3RPairNO;
        // Direction decides the letter, so the same pair of devices gives A one way and B the
        // other.
        if(opsv.getAEQPType()==302&&opsv.getZEQPType()==703){
        	remark = remark + "A";
        }else if(opsv.getAEQPType()==703&&opsv.getZEQPType()==302){
        	remark = remark + "B";
        }
        return remark;
    }

    
    /**
     * 取光缆下第一个未被占用的局向光纤对号
     * @param OpticID
     * @return
     */
    int getNoExitOptLogPairNo(String OpticID) throws DaoException {
            // Lowest free fiber number on an optical cable, using the same gap scan as the
            // electric save methods. Example: existing 1,2,4 gives 3. Returns 1 when there are no
            // rows or on error.
            SimpleDAO simpleDAO = new SimpleDAO();
            int rtnIntVal = 1;
            ResultSet  rs = null;
            String strSql = "SELECT PAIR_NO  FROM OPT_LOGIC_OPT_PAIR A " +
                                    " WHERE A.OPTIC_ID='" + OpticID + "' "
                                                    + " AND DELETE_STATE='0' ORDER BY PAIR_NO";
            try {
                    rs = simpleDAO.executeQuery(strSql);
                    // Rows are ascending, so the first number greater than the running candidate
                    // proves a gap.
                    while (rs.next()) {
                            int pairNo = rs.getInt("PAIR_NO");
                            // Breaking here keeps the gap found; later numbers cannot fill it.
                            if (rtnIntVal < pairNo)
                                    break;
                            if (rtnIntVal == pairNo)
                                    rtnIntVal++;
                    }
                    rs.close();
                    return rtnIntVal;
            } catch (Exception e) {
                    e.printStackTrace();
                    // On error the candidate reached so far is returned, not an exception.
                    return rtnIntVal;
            } finally {
                    simpleDAO.cleanUp();
            }
    }
    /**
     * 取光缆下最大局向光纤对号加一
     * @param OpticID
     * @return
     */
    int getNextOptLogPairNo(String OpticID) throws DaoException {
            // Next fiber number as MAX(PAIR_NO) + 1 over live fibers of the optical cable.
            // Example: maximum 7 gives 8. No live fibers give 1, and errors raise DaoException.
            SimpleDAO simpleDAO = new SimpleDAO();
            int rtnIntVal = 1;
            ResultSet  rs = null;
            // MAX over zero rows returns one row with a null value, which the null check turns
            // into 1.
            String strSql = "SELECT MAX(PAIR_NO) MAXPairNO FROM OPT_LOGIC_OPT_PAIR A " +
                                " WHERE A.OPTIC_ID='" + OpticID + "' "
                                 + " AND DELETE_STATE='0'";
            try {
                    rs = simpleDAO.executeQuery(strSql);
                    if (rs.next()) {
                    	String MaxPairNo =  rs.getString("MAXPairNO");
                    	// The maximum is read as a string so null can be told apart from 0.
                    	if(MaxPairNo!=null&&!MaxPairNo.equals("")){
                    		rtnIntVal = Integer.parseInt(MaxPairNo) + 1;
                    	}
                    }
                    rs.close();
            } catch (Exception e) {
                    e.printStackTrace();
                    throw new DaoException(e.toString());
            } finally {
                    simpleDAO.cleanUp();
            }
            return rtnIntVal;
    }
    /**
     * 得到序列号OPT_LOGIC_OPT_PAIR_ID
     * @return
     * @throws DaoException
     */
    String getOPTLogPairID() throws DaoException {
            // Draws a new logical optical fiber id from a database sequence: a fixed prefix plus
            // the sequence value left-padded to 16 digits. Fails with DaoException when nothing is
            // returned.
            SimpleDAO simpleDAO = new SimpleDAO();
            String rtnStr = "";
            // Each call consumes one sequence value, even if the later insert fails.
            String strSql = "SELECT '00010731'||LPAD(SEQ_OPT_LOGIC_OPT_PAIR_ID.NEXTVAL, 16, '0') SEQ FROM DUAL";
            try {
                    ResultSet rs = simpleDAO.executeQuery(strSql);
                    if (rs.next()) {
                            rtnStr = rs.getString("SEQ");
                    }
                    rs.close();
                    // An empty result is turned into an error instead of an empty id being used.
                    if (rtnStr.equals(""))
                            throw new DaoException("获取局向光纤序号失败！");
            } catch (Exception e) {
                    // The catch also catches the DaoException thrown just above and rethrows its
                    // message in a new one.
                    throw new DaoException(e.getMessage());
            } finally {
                    simpleDAO.cleanUp();
            }
            return rtnStr;
    }

	/**
	 * Inserts or updates a logical optical fiber from a VO built by findOptLogicPairByTermId.
	 * Matching uses live fibers whose A terminal equals this fiber's A or Z terminal. With no
	 * match, idle fibers on both terminals are retired and a new fiber is inserted with its route
	 * and total length. With matches, the first is updated, its route and length replaced, its
	 * state pushed to route resources, and the rest retired. The VO's IsNew flag reports which
	 * path ran.
	 */
	public OptLogicOptPairVO recreateOptLogicPair(OptLogicOptPairVO optVO,
			int operate_id) throws DaoException {
		SimpleDAO simpleDAO = new SimpleDAO();
		// The length is summed from optical section lengths while the route rows are inserted,
		// then written in one update.
		double opticsectLength=0.0;
		try{
			//端子匹配的局向光纤标识
			ArrayList theVct = new ArrayList();
			//端子匹配的局向光纤对号
			ArrayList pairInfo = new ArrayList();
			//端子匹配的局向光纤状态
			ArrayList oprstateInfo = new ArrayList();
			// Only A_TERM is compared; a fiber holding either terminal as its Z end is not matched
			// here.
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT DISTINCT PAIR_ID,PAIR_NO,OPR_STATE_ID  ");
			sql.append(" FROM OPT_LOGIC_OPT_PAIR A ");
			sql.append(" WHERE A.DELETE_STATE='0' AND (");
			sql.append("A.A_TERM='");
			sql.append(optVO.getATermId());
			sql.append("'");
			// The Z terminal is also compared against A_TERM, so a fiber stored in the reverse
			// orientation is matched.
			sql.append(" OR A.A_TERM='");
			sql.append(optVO.getZTermId());
			sql.append("')");
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			// Three parallel lists: index i of each describes the same matched fiber.
			while (rs.next()){
				theVct.add(rs.getString("PAIR_ID"));
				pairInfo.add(rs.getString("PAIR_NO"));
				oprstateInfo.add(rs.getString("OPR_STATE_ID"));
			}
			rs.close();
			// No match: idle fibers on the terminals are cleared before the new fiber is inserted.
			PreparedStatement preSql;
			//如果是新加入
			if (theVct.size()==0 ){
			    //删除端子上已有的局向光纤
			    DeleteOldOptLogicPair(optVO.getATermId(),optVO.getZTermId());
				//标识为新的局向光纤
				optVO.setIsNew(1);
				// The id comes from the sequence; any failure aborts before the insert.
				String pid = this.getOPTLogPairID();
				optVO.setPairId(pid);
				// New fibers always get MAX + 1, not the lowest free number.
				optVO.setPairNo(getNextOptLogPairNo(optVO.getOpticId()));
				// The VO's operation state is used unless the two terminals disagree.
				int iNewOprStateId = optVO.getOprStateId();
				String aid = optVO.getATermId();
				String zid = optVO.getZTermId();
				
				// Console output of both terminals and their states, queried again inside the
				// condition below.
				System.out.println("局向光纤起始端子："+aid);
				System.out.println("局向光纤起始端子状态："+GetResOprState(aid));
				System.out.println("局向光纤终止端子："+zid);
				System.out.println("局向光纤终止端子状态："+GetResOprState(zid));
				//A、Z端子状态不一致
				if (!aid.equals("") && !zid.equals("") && GetResOprState(aid) != GetResOprState(zid))
				{
				    // When both terminals are set and their states differ, the fixed state 170093
				    // is stored instead of the VO's.
				    iNewOprStateId = 170093;
				}
				// 15 bound values follow the column order. MODIFY_DATE and DELETE_STATE are
				// literal, and PROPERTY_ID is last.
				preSql = simpleDAO.setPreSQL("INSERT INTO OPT_LOGIC_OPT_PAIR(PAIR_ID, PAIR_NO, OPTIC_ID, MNT_STATE_ID, "
						+"OPR_STATE_ID, A_TERM, Z_TERM, MODIFY_DATE, MODIFY_OP, DELETE_STATE, PAIR_TYPE,A_DEVICE_ID,A_RES_TYPE_ID,Z_DEVICE_ID,"
						+"Z_RES_TYPE_ID,PAIR_NO_DESC,PROPERTY_ID) VALUES(?,?,?,?,?,?,?,SYSDATE,?,'0', ?,?,?,?,?,?,?)");
				//线对标示
				preSql.setString(1, optVO.getPairId());
				//对号标示
				preSql.setInt(2, optVO.getPairNo());
				//光缆标识
				preSql.setString(3, optVO.getOpticId());
				//管理状态
				preSql.setInt(4, optVO.getMntStateId());
				//操作状态
				preSql.setInt(5, iNewOprStateId);
				//A端子
				preSql.setString(6, optVO.getATermId());
				//Z端子
				preSql.setString(7, optVO.getZTermId());
				//操作标识号
				preSql.setInt(8, operate_id);
				//线对类型
				preSql.setInt(9, optVO.getPairType());
				//A端设备ID
				preSql.setString(10, optVO.getAEQPId());
				//A端设备资源类型
				preSql.setInt(11, optVO.getAEQPType());
				//Z端设备ID
				preSql.setString(12, optVO.getZEQPId());
				//Z端设备资源类型
				preSql.setInt(13, optVO.getZEQPType());
				// The number description is built only when the VO has none and both end numbers
				// are known.
				String aeqpno = optVO.getAEQPNO();
				String zeqpno = optVO.getZEQPNO();
				// Example: A number "R1", Z number "J3", pair number 5, rack to 703 box gives
				// "R1-J3/FX005A".
				if((optVO.getPairNoDesc()==null||optVO.getPairNoDesc().equals(""))&&(aeqpno!=null&&!aeqpno.equals("")&&zeqpno!=null&&!zeqpno.equals(""))){
					// The suffix uses the pair number just assigned above, so the description
					// matches the stored number.
					String strpairnodesc = this.getPairNoSuffEx(optVO);
					optVO.setPairNoDesc(aeqpno+"-"+zeqpno+strpairnodesc);
				}
				//路由名称
				preSql.setString(14, optVO.getPairNoDesc());
				
				//取光缆的厂家标识
				String propertySql = "select o.property_id from opt_optical o where o.delete_state='0' and o.opt_id='" + optVO.getOpticId() + "'";
				// The property id is copied from the live optical cable; it stays null when the
				// cable is missing.
				ResultSet propertyRs = simpleDAO.executeQuery(propertySql);
				String strProertyID = null;
				if(propertyRs.next())
					strProertyID=propertyRs.getString("property_id");
				propertyRs.close();
				// A null value is bound as the PROPERTY_ID parameter.
				preSql.setString(15, strProertyID);
				simpleDAO.executePreSQL();
				
				sql = new StringBuffer();
				// Route rows share one insert text, re-prepared for each node.
				sql.append("INSERT INTO OPT_LOGIC_PAIR_ROUTE(PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES(?,?,?,?,?,?,'0')");
				int sequence = 0;
				int nodeType = 0;
				String nodeId = "";
				int rootType = 0;
				String rootid = "";
				
				OptLogicPairRouteVO[] routeVO = optVO.getRouteVOs();
				// Route VOs are stamped with the new id and written in their stored sequence
				// order.
				for (int i = 0; i < routeVO.length; i++){
					OptLogicPairRouteVO routeVO1 = routeVO[i];
					
					routeVO1.setPairId(optVO.getPairId());
					sequence = routeVO1.getSequence();
					nodeType = routeVO1.getNodeTypeId();
					nodeId = routeVO1.getNodeId();
					rootType = routeVO1.getRootTypeId();
					rootid = routeVO1.getRootId();
					
					preSql = simpleDAO.setPreSQL(sql.toString());
					preSql.setString( 1, routeVO1.getPairId());
					preSql.setInt(2, sequence);
					preSql.setInt(3, nodeType);
					preSql.setString(4, nodeId);
					preSql.setInt(5, rootType);
					preSql.setString(6, rootid);
					// 累计局向光纤的长度
					opticsectLength += this.getOptSectLength(routeVO1.getRootTypeId(), routeVO1.getRootId());
					// Length is added once per route node whose root is an optical section (701).
					// A section that is the root of two nodes is counted twice, and all other
					// roots add 0.
					simpleDAO.executePreSQL();
				}
                // 更新局向光纤的长度 
				String sqlstr = "update opt_logic_opt_pair p set p.length = " + opticsectLength +
                " where p.delete_state = '0' and p.pair_id = '" + optVO.getPairId() + "'";
			    // The summed length is written in a separate update after all route rows.
			    simpleDAO.executeUpdate(sqlstr);
			} else {
				
				// Existing-fiber branch: the first match is kept and refreshed, the others are
				// retired.
				Debug.println("存在相同的局向光纤，更新局向光纤，重新生成局向光纤路由");
				//标识为旧的局向光纤
				optVO.setIsNew(0);
				// The kept id replaces any id on the VO.
				String pid = (String) theVct.get(0);
				optVO.setPairId(pid);
				
				String pairNo = (String) pairInfo.get(0);
				int newPairNo = 0;
				
				if(pairNo!=null&&!pairNo.equals("")){
					newPairNo = Integer.valueOf(pairNo);
				}
				// A null or empty stored number becomes 0.
				optVO.setPairNo(newPairNo);
				//沿用原局向光纤状态
				int iNewOprStateId = Integer.parseInt(((String) oprstateInfo.get(0)));
				// MNT_STATE_ID and PROPERTY_ID are left untouched. OPR_STATE_ID takes the kept
				// fiber's own state, not the VO's.
				preSql = simpleDAO.setPreSQL("UPDATE OPT_LOGIC_OPT_PAIR SET PAIR_NO=?,OPTIC_ID=?,"
						+ "OPR_STATE_ID=?,A_TERM=?,Z_TERM=?,MODIFY_DATE=SYSDATE,MODIFY_OP=?,PAIR_TYPE=?,"
						+ "A_DEVICE_ID=?,A_RES_TYPE_ID=?,Z_DEVICE_ID=?,Z_RES_TYPE_ID=?,PAIR_NO_DESC=?"
   						+" WHERE PAIR_ID=? AND DELETE_STATE='0'");
				//对号
				preSql.setInt(1, optVO.getPairNo());
				//光缆标识
				preSql.setString(2, optVO.getOpticId());
				//操作状态
				preSql.setInt(3, iNewOprStateId);
				//A端子
				preSql.setString(4, optVO.getATermId());
				//Z端子
				preSql.setString(5, optVO.getZTermId());
				//操作标示号
				preSql.setInt(6, operate_id);
				//局向线对类型
				preSql.setInt(7, optVO.getPairType());
				//A端设备ID
				preSql.setString(8, optVO.getAEQPId());
				//A端设备资源类型
				preSql.setInt(9, optVO.getAEQPType());
				//z端设备ID
				preSql.setString(10, optVO.getZEQPId());
				//z端设备资源类型
				preSql.setInt(11, optVO.getZEQPType());
				String aeqpno = optVO.getAEQPNO();
				String zeqpno = optVO.getZEQPNO();
				// Same description rule as the insert branch, using the kept fiber's number.
				if((optVO.getPairNoDesc()==null||optVO.getPairNoDesc().equals(""))&&(aeqpno!=null&&!aeqpno.equals("")&&zeqpno!=null&&!zeqpno.equals(""))){
					String strpairnodesc = this.getPairNoSuffEx(optVO);
					optVO.setPairNoDesc(aeqpno+"-"+zeqpno+strpairnodesc);
				}
				//路由名称
				preSql.setString(12, optVO.getPairNoDesc());
				
				//线对ID
				preSql.setString(13, optVO.getPairId());
				
				simpleDAO.executePreSQL();
				
				// 删除局向光纤路由
				sql = new StringBuffer();
				sql.append("UPDATE OPT_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
				sql.append(pid);
				sql.append("' AND DELETE_STATE='0'");
				// The old route is retired before the new rows are inserted, so the new rows are
				// not retired along with it.
				simpleDAO.executeUpdate(sql.toString());
				
				// 添加新的局向光纤路由
				sql = new StringBuffer();
				sql.append("INSERT INTO OPT_LOGIC_PAIR_ROUTE(PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES(?,?,?,?,?,?,'0')");
				
				int sequence = 0;
				int nodeType = 0;
				String nodeId = "";
				int rootType = 0;
				String rootid = "";

				OptLogicPairRouteVO[] routeVO = optVO.getRouteVOs();
				
				//循环插入路由元素
				for (int i = 0; i < routeVO.length; i++){
					
					OptLogicPairRouteVO routeVO1 = routeVO[i];
					
					routeVO1.setPairId(optVO.getPairId());
					sequence = routeVO1.getSequence();
					nodeType = routeVO1.getNodeTypeId();
					nodeId = routeVO1.getNodeId();
					rootType = routeVO1.getRootTypeId();
					rootid = routeVO1.getRootId();
					
					preSql = simpleDAO.setPreSQL(sql.toString());
					preSql.setString( 1, routeVO1.getPairId());
					preSql.setInt(2, sequence);
					preSql.setInt(3, nodeType);
					preSql.setString(4, nodeId);
					preSql.setInt(5, rootType);
					preSql.setString(6, rootid);
                    //累计局向光纤的长度
                    opticsectLength += this.getOptSectLength(routeVO1.getRootTypeId(), routeVO1.getRootId());
					// The length is summed again from scratch for the replacement route.
					simpleDAO.executePreSQL();
				}
				
                // 更新局向光纤的长度
				String sqlstr = "update opt_logic_opt_pair p set p.length = " + opticsectLength +
			                " where p.delete_state = '0' and p.pair_id = '" + optVO.getPairId() + "'";
			    // Overwrites LENGTH with the new total.
			    simpleDAO.executeUpdate(sqlstr);
				// 将路由上资源的操作状态更新为局向光纤状态
				if(iNewOprStateId!=170093){
					// Unless the kept state is 170093, that state is copied to every route node.
					// UpdateResOprState only handles fibers (702) and optical terminals (317).
					for (int i = 0; i < routeVO.length; i++){
						OptLogicPairRouteVO routeVO1 = routeVO[i];
						nodeId = routeVO1.getNodeId();
						nodeType = routeVO1.getNodeTypeId();
						// Each update uses its own SimpleDAO and swallows its own errors, so one
						// failure does not stop the rest.
						this.UpdateResOprState(nodeId, nodeType, iNewOprStateId);
					}
				}
				//删除多余的局向光纤
				for (int i = 1; i < theVct.size(); i++){
					
					// Index 0 is the kept fiber; later matches have their headers and routes
					// retired.
					String oldPName =(String)theVct.get(i);
					
					sql = new StringBuffer();
					sql.append("UPDATE OPT_LOGIC_OPT_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIFY_DATE=SYSDATE,MODIFY_OP=");
					sql.append(operate_id);
					sql.append(" WHERE PAIR_ID='");
					sql.append(oldPName);
					sql.append("' AND DELETE_STATE='0'");
					simpleDAO.executeUpdate(sql.toString());
					
					sql = new StringBuffer();
					sql.append("UPDATE OPT_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
					sql.append(oldPName);
					sql.append("' AND DELETE_STATE='0'");
					simpleDAO.executeUpdate(sql.toString());

				}
			}
		} catch (Exception e){
			e.printStackTrace();
			// Failures are printed and rethrown. Statements already run are not undone here.
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		
		return optVO;
	}
    
    /**
     * 保存局向光纤
     * @param optVO
     * @param operate_id
     * @throws DaoException 
     */
    public OptLogicOptPairVO saveOptLogicPair(OptLogicOptPairVO optVO,int operate_id) throws DaoException {
            // Updates an existing fiber in place and rebuilds its physical links. It retires the
            // OPT_CONJUNCTION links along its stored route, updates the header, replaces the
            // route, and inserts a link for each pair of consecutive new nodes. The VO must name a
            // live fiber; otherwise the header update affects nothing while routes and links are
            // still written.
            SimpleDAO simpleDAO = new SimpleDAO();
            
            try{
                    StringBuffer sql = new StringBuffer();
                    PreparedStatement preSql;
                    // An unset number (0) becomes MAX + 1 on the optical cable.
                    if(optVO.getPairNo()==0){
                            //提供线对序号
                            optVO.setPairNo(getNextOptLogPairNo(optVO.getOpticId()));
                    }

                    // Only this fiber's id is collected; no overlapping fibers are looked up here.
                    ArrayList accessPairArray = new ArrayList();
                    accessPairArray.add(optVO.getPairId());
                    
                    String node1 = "";
                    int nodetype1 = 0;
                    String node2 = "";
                    int nodetype2 = 0;
                    // Links between consecutive nodes of the stored route are retired in both
                    // orientations.
                    for(int m=0;m<accessPairArray.size();m++){
                            OptLogicPairRouteVO[] routeVOs = this.getOptLogicPairRouteByPairId((String)accessPairArray.get(m), false);
                            //删除连接关系
                            for (int i = 1; i < routeVOs.length; i++){
                                    node1 = routeVOs[i-1].getNodeId();
                                    node2 = routeVOs[i].getNodeId();
                                    
                                    sql = new StringBuffer();
                                    // Both directions are retired because a link may be stored
                                    // either way round.
                                    sql.append("UPDATE OPT_CONJUNCTION SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE RESA_ID='");
                                    sql.append(node1);
                                    sql.append("' AND RESB_ID='");
                                    sql.append(node2);
                                    sql.append("' AND DELETE_STATE='0'");
                                    simpleDAO.executeUpdate(sql.toString());
                                    
                                    sql = new StringBuffer();
                                    sql.append("UPDATE OPT_CONJUNCTION SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE RESA_ID='");
                                    sql.append(node2);
                                    sql.append("' AND RESB_ID='");
                                    sql.append(node1);
                                    sql.append("' AND DELETE_STATE='0'");
                                    simpleDAO.executeUpdate(sql.toString());

                            }
                    }
                    
                    //更新局向光纤信息
                    String pairId = optVO.getPairId();
                    optVO.setPairId(pairId);
                    // Only header columns covered by saveCblLogicPair's electric counterpart are
                    // updated; equipment, description and length stay as stored.
                    preSql = simpleDAO.setPreSQL("UPDATE OPT_LOGIC_OPT_PAIR SET PAIR_NO=?,OPTIC_ID=?,MNT_STATE_ID=?,OPR_STATE_ID=?,A_TERM=?,Z_TERM=?,MODIFY_DATE=SYSDATE,MODIFY_OP=?,PAIR_TYPE=? WHERE PAIR_ID=? AND DELETE_STATE='0'");
                    //线对序号
                    preSql.setInt(1, optVO.getPairNo());
                    //光缆标识
                    preSql.setString(2, optVO.getOpticId());
                    //管理状态
                    preSql.setInt(3, optVO.getMntStateId());
                    //操作状态
                    preSql.setInt(4, optVO.getOprStateId());
                    //记录A端子
                    preSql.setString(5, optVO.getATermId());
                    //记录Z端子
                    preSql.setString(6, optVO.getZTermId());
                    //修改操作号
                    preSql.setInt(7, operate_id);
                    //设置线对类型
                    preSql.setInt(8, optVO.getPairType());
                    preSql.setString( 9, optVO.getPairId());
                    
                    simpleDAO.executePreSQL();

                    //删除原有路由关系
                    sql = new StringBuffer();
                    // The old route is retired before the insert so only the new rows stay live.
                    sql.append("UPDATE OPT_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
                    sql.append(pairId);
                    sql.append("' AND DELETE_STATE='0'");
                    simpleDAO.executeUpdate(sql.toString());

                    
                    sql = new StringBuffer();
                    sql.append("INSERT INTO OPT_LOGIC_PAIR_ROUTE(PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES(?,?,?,?,?,?,'0')");
                    
                    int sequence = 0;
                    int nodeType = 0;
                    String nodeId = "";
                    int rootType = 0;
                    String rootid = "";

                    // The replacement route comes from the VO with its own sequence numbers.
                    OptLogicPairRouteVO[] routeVO = optVO.getRouteVOs();
                    
                    //对路由循环插入
                    for (int i = 0; i < routeVO.length; i++){
                            OptLogicPairRouteVO routeVO1 = routeVO[i];
                            
                            pairId = optVO.getPairId();
                            routeVO1.setPairId(pairId);
                            sequence = routeVO1.getSequence();
                            nodeType = routeVO1.getNodeTypeId();
                            nodeId = routeVO1.getNodeId();
                            rootType = routeVO1.getRootTypeId();
                            rootid = routeVO1.getRootId();

                            preSql = simpleDAO.setPreSQL(sql.toString());
                            preSql.setString(1, pairId);
                            preSql.setInt(2, sequence);
                            preSql.setInt(3, nodeType);
                            preSql.setString(4, nodeId);
                            preSql.setInt(5, rootType);
                            preSql.setString(6, rootid);
                            simpleDAO.executePreSQL();
                    }
                    
                    //生成连接关系
                    for (int j = 1; j < routeVO.length; j++){
                            // Each consecutive node pair becomes a link, with the earlier node as
                            // A and the later node as B.
                            nodetype1 = routeVO[j-1].getNodeTypeId();
                            node1 = routeVO[j-1].getNodeId();
                            nodetype2 = routeVO[j].getNodeTypeId();
                            node2 = routeVO[j].getNodeId();
                            
                            sql = new StringBuffer();
                            // New links are inserted live with CREATE_TIME, without checking for
                            // existing live duplicates.
                            sql.append("INSERT INTO OPT_CONJUNCTION(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID,DELETE_STATE,CREATE_TIME) VALUES(");
                            sql.append(nodetype1);
                            sql.append(",'");
                            sql.append(node1);
                            sql.append("',");
                            sql.append(nodetype2);
                            sql.append(",'");
                            sql.append(node2);
                            sql.append("','0',SYSDATE)");
                            simpleDAO.executeUpdate(sql.toString());
                    }
                    
                    for (int i = 1; i < accessPairArray.size(); i++){
                            String oldPName = "";
                            oldPName =(String)accessPairArray.get(i);
                            
                            sql = new StringBuffer();
                            sql.append("UPDATE OPT_LOGIC_OPT_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIFY_DATE=SYSDATE,MODIFY_OP=");
                            sql.append(operate_id);
                            sql.append(" WHERE PAIR_ID='");
                            sql.append(oldPName);
                            sql.append("' AND DELETE_STATE='0'");
                            simpleDAO.executeUpdate(sql.toString());
                            //删除路由关系
                            sql = new StringBuffer();
                            sql.append("UPDATE OPT_LOGIC_PAIR_ROUTE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE PAIR_ID='");
                            sql.append(oldPName);
                            sql.append("' AND DELETE_STATE='0'");
                            simpleDAO.executeUpdate(sql.toString());
                    }

                    
            } catch (Exception e){
                    e.printStackTrace();
                    throw new DaoException(e.getMessage());
            } finally {
                    simpleDAO.cleanUp();
            }
            
            // Returns the VO with its route entries stamped with the fiber id.
            return optVO;
    }
	

	/**
	 * Convenience overload that reads only live rows.
	 */
	public OptLogicOptPairVO getOptLogicPairByPairId(String pairId,boolean isFullInfomation, boolean isGetName) throws DaoException {
		// Passing true adds the DELETE_STATE='0' filter in the overload below.
		return getOptLogicPairByPairId(pairId, isFullInfomation, isGetName, true);
	}
    /**
     * Loads a fiber header by id, optionally including retired rows when bl is false. DELETE_STATE
     * is copied into the VO so callers can tell them apart. With names requested, it adds numbers,
     * the state description and the optical road. With full info requested, it loads the route,
     * which only reads live route rows.
     */
    public OptLogicOptPairVO getOptLogicPairByPairId(String pairId,boolean isFullInfomation, boolean isGetName,boolean bl) throws DaoException {
	    OptLogicOptPairVO pairVO = new OptLogicOptPairVO();
	    pairVO.setPairId(pairId);
	    
	    SimpleDAO simpleDAO = new SimpleDAO();
	    try{
	        StringBuffer sql = new StringBuffer();
	        sql.append("SELECT PAIR_NO,OPTIC_ID,MNT_STATE_ID,OPR_STATE_ID,A_TERM,Z_TERM,PAIR_TYPE,A_DEVICE_ID,A_RES_TYPE_ID,Z_DEVICE_ID,Z_RES_TYPE_ID,PAIR_NO_DESC, DELETE_STATE ");
	        sql.append(" FROM OPT_LOGIC_OPT_PAIR ");
	        sql.append(" WHERE PAIR_ID='");
	        sql.append(pairId);
	        sql.append("' ");
	        //只查询未删除的记录
	        if(bl){
	        	// Without this filter, several historical rows for one id can match, and the last
	        	// one returned fills the VO.
	        	sql.append(" AND DELETE_STATE='0'");
	        }
	        
	        ResultSet rs = simpleDAO.executeQuery(sql.toString());
	        // With no matching row, the VO keeps only the id and default values.
	        while(rs.next()){
	            pairVO.setPairNo(rs.getInt("PAIR_NO"));
	            pairVO.setOpticId(rs.getString("OPTIC_ID"));
	            pairVO.setMntStateId(rs.getInt("MNT_STATE_ID"));
	            pairVO.setOprStateId(rs.getInt("OPR_STATE_ID"));
	            pairVO.setATermId(rs.getString("A_TERM"));
	            pairVO.setZTermId(rs.getString("Z_TERM"));
	            pairVO.setPairType(rs.getInt("PAIR_TYPE"));
	            pairVO.setAEQPId(rs.getString("A_DEVICE_ID"));
	            pairVO.setZEQPId(rs.getString("Z_DEVICE_ID"));
	            pairVO.setAEQPType(rs.getInt("A_RES_TYPE_ID"));
	            pairVO.setZEQPType(rs.getInt("Z_RES_TYPE_ID"));
	            //设置路由名称
	            pairVO.setPairNoDesc(rs.getString("PAIR_NO_DESC"));
	            //设置删除状态
	            pairVO.setDelete_state(rs.getString("DELETE_STATE"));
	        }
	        rs.close();
	    } catch (Exception e){
	        e.printStackTrace();
	        throw new DaoException(e.getMessage());
	    } finally{
	        simpleDAO.cleanUp();
	    }
	    
	    //得到资源名称
	    if (isGetName){
	        // Numbers use 700 for the optical cable and 317 for both terminals; getResNo yields ""
	        // when an id is empty.
	        pairVO.setOpticNo(this.getResNo(700, pairVO.getOpticId()));
	        pairVO.setATermNo(this.getResNo(317, pairVO.getATermId()));
	        pairVO.setZTermNo(this.getResNo(317, pairVO.getZTermId()));
	        
	        //设置操作状态描述
	        pairVO.setOprStateDesc(this.getChinaDesc(pairVO.getOprStateId()));
	        
	        // getOptRoadByOptLogic always returns three slots, filled with "" when no road is
	        // linked, so the indexing is safe.
	        String[] optRoad = this.getOptRoadByOptLogic(pairId);
	        pairVO.setOptRoadID(optRoad[0]);
	        pairVO.setOptRoadNO(optRoad[1]);
	        pairVO.setOptRoadName(optRoad[2]);
	    }
	    
	    //是否需要全部信息
	    if (isFullInfomation){
	        // Routes are loaded by id through getOptLogicPairRouteByPairId, which reads only live
	        // route rows.
	        pairVO.setRouteVOs(this.getOptLogicPairRouteByPairId(pairId, isGetName));
	    }
	    return pairVO;
	}
    
    /**
     * 根据端子查询局向光纤
     */
    public OptLogicOptPairVO getOptLogicPairByTermId(String termId,boolean isFullInfomation, boolean isGetName)throws DaoException{
	    // Loads the live fiber that uses a terminal at either end. Rows are ordered by pair_no and
	    // each overwrites the VO, so the highest-numbered fiber wins. With no match, the VO's pair
	    // id stays unset.
	    OptLogicOptPairVO pairVO = new OptLogicOptPairVO();
	    
	    SimpleDAO simpleDAO = new SimpleDAO();
	    try{
	        StringBuffer sql = new StringBuffer();
	        sql.append("SELECT PAIR_ID,PAIR_NO,OPTIC_ID,MNT_STATE_ID,OPR_STATE_ID,A_TERM,Z_TERM,PAIR_TYPE,A_DEVICE_ID,A_RES_TYPE_ID,Z_DEVICE_ID,Z_RES_TYPE_ID,PAIR_NO_DESC ");
	        sql.append(" FROM OPT_LOGIC_OPT_PAIR ");
	        sql.append(" WHERE (A_TERM = '");
	        sql.append(termId);
	        sql.append("'");
	        sql.append(" OR Z_TERM = '");
	        sql.append(termId);
	        sql.append("')");
	        sql.append(" AND DELETE_STATE='0'");
	        // The ORDER BY fixes which match survives the overwrite loop.
	        sql.append(" order by pair_no");
	        
	        ResultSet rs = simpleDAO.executeQuery(sql.toString());
	        // Every row's values overwrite the previous row's; nothing is accumulated.
	        while(rs.next()){
	        	pairVO.setPairId(rs.getString("PAIR_ID"));
	            pairVO.setPairNo(rs.getInt("PAIR_NO"));
	            pairVO.setOpticId(rs.getString("OPTIC_ID"));
	            pairVO.setMntStateId(rs.getInt("MNT_STATE_ID"));
	            pairVO.setOprStateId(rs.getInt("OPR_STATE_ID"));
	            pairVO.setATermId(rs.getString("A_TERM"));
	            pairVO.setZTermId(rs.getString("Z_TERM"));
	            pairVO.setPairType(rs.getInt("PAIR_TYPE"));
	            pairVO.setAEQPId(rs.getString("A_DEVICE_ID"));
	            pairVO.setZEQPId(rs.getString("Z_DEVICE_ID"));
	            pairVO.setAEQPType(rs.getInt("A_RES_TYPE_ID"));
	            pairVO.setZEQPType(rs.getInt("Z_RES_TYPE_ID"));
	            pairVO.setPairNoDesc(rs.getString("PAIR_NO_DESC"));
	        }
	        rs.close();
	    } catch (Exception e){
	        e.printStackTrace();
	        throw new DaoException(e.getMessage());
	    } finally{
	        simpleDAO.cleanUp();
	    }
	    
	    //得到资源名称
	    if (isGetName){
	        pairVO.setOpticNo(this.getResNo(700, pairVO.getOpticId()));
	        pairVO.setATermNo(this.getResNo(317, pairVO.getATermId()));
	        pairVO.setZTermNo(this.getResNo(317, pairVO.getZTermId()));
	        //设置操作状态描述
	        pairVO.setOprStateDesc(this.getChinaDesc(pairVO.getOprStateId()));
	        // Road and route lookups use the id read above, which stays unset when no fiber
	        // matched.
	        String[] optRoad = this.getOptRoadByOptLogic(pairVO.getPairId());
	        pairVO.setOptRoadID(optRoad[0]);
	        pairVO.setOptRoadNO(optRoad[1]);
	        pairVO.setOptRoadName(optRoad[2]);
	    }
	    
	    //是否需要全部信息
	    if (isFullInfomation){
	        pairVO.setRouteVOs(this.getOptLogicPairRouteByPairId(pairVO.getPairId(), isGetName));
	    }
	    return pairVO;
    }
	
	/**
	 * 通过局向光纤id查询光路信息
	 * @param OptLogID 局向光纤ID
	 * @return 光路id、编号、名称
	 */
	public String[] getOptRoadByOptLogic(String OptLogID)throws DaoException{
		// Finds the optical road whose link routers reference this fiber, as {id, number, name}.
		// All three slots are "" when there is none. Errors raise DaoException.
		String[] strTemp = new String[3];
		// The fiber id is matched against OPT_PAIR_ROUTER.EPT_ID through live road, link and
		// router rows.
		String strSql = "" +
				"SELECT DISTINCT A.OPT_ROAD_ID,A.OPT_ROAD_NO,A.OPT_ROAD_NAME " +
				"FROM OPT_ROAD A, OPT_PAIR_LINK B, OPT_PAIR_ROUTER C " +
				" WHERE B.OPT_ROAD_ID = A.OPT_ROAD_ID AND B.LINK_ID = C.LINK_ID AND C.EPT_ID = '" + OptLogID + "' AND" +
				" A.DELETE_STATE = '0' AND B.DELETE_STATE = '0' AND C.DELETE_STATE = '0'";
		SimpleDAO simpleDAO = new SimpleDAO();
		ResultSet rs = null;
		try {
			rs = simpleDAO.executeQuery(strSql);
			// Only the first road is taken if the fiber belongs to several.
			if (rs.next()) {
               strTemp[0] = rs.getString("OPT_ROAD_ID");
               strTemp[1] = rs.getString("OPT_ROAD_NO");
               strTemp[2] = rs.getString("OPT_ROAD_NAME");
			}else{
				// Explicit blanks keep callers from reading null slots.
				strTemp[0] = "";
				strTemp[1] = "";
				strTemp[2] = "";
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		return strTemp;
	}
    
	/**
	 * 通过状态id查询状态中文描述
	 * @param stateId
	 * @return 状态描述
	 */
	public String getChinaDesc(int stateId)throws DaoException {
		// Turns a state id into its description by calling the database function
		// sf_get_desc_china. Returns "" when no row is returned, and raises DaoException on error.
		String strTemp = "";
		// The description comes entirely from the database function; no mapping exists in Java.
		String strSql = "SELECT sf_get_desc_china(" + stateId + ")DESC_CHINA FROM dual";
		SimpleDAO simpleDAO = new SimpleDAO();
		ResultSet rs = null;
		try {
			rs = simpleDAO.executeQuery(strSql);
			if (rs.next()) {
               strTemp = rs.getString("DESC_CHINA");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		return strTemp;
	}
	/**
	 * 通过设备查询局向光纤
	 * @param eqpType 资源类型
	 * @param eqpId 资源id
	 * @return 局向光纤数组
	 */
	public OptLogicOptPairVO[] getOptLogicPairByEqpId(int eqpType,String eqpId, boolean isFullInfomation)
			throws DaoException {
		// Collects fiber ids for an equipment, then loads each with names on, in the id list's
		// order.
		ArrayList theVct = new ArrayList();
		//得到局向光纤id
		ArrayList idArray = this.getOptLogicPairIDByEqpId(eqpType, eqpId);
		for (int i = 0; i < idArray.size(); i ++){
			OptLogicOptPairVO pairVO = null;
			// Calls the three-argument overload, so only live headers are returned.
			pairVO = this.getOptLogicPairByPairId((String)idArray.get(i),isFullInfomation, true);
			theVct.add(pairVO);
		}
		return (OptLogicOptPairVO[])theVct.toArray(new OptLogicOptPairVO[0]);
	
	}
	
	/**
	 * 通过局向光纤标识查询路由信息
	 * @param pairId 局向光纤标识
	 * @param isGetName 是否获取名称
	 * @return 局向光纤路由
	 */
	public OptLogicPairRouteVO[] getOptLogicPairRouteByPairId(String pairId, boolean isGetName)throws DaoException {
		// Reads a fiber's live route rows ordered by SEQUENCE. On request, type descriptions and
		// numbers are added for each node and root.
		ArrayList theVct = new ArrayList();
		SimpleDAO simpleDAO = new SimpleDAO();
		
		try{
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT NODE_ID,NODE_TYPE_ID,ROOT_ID,ROOT_TYPE_ID,SEQUENCE ");
			sql.append("FROM OPT_LOGIC_PAIR_ROUTE");
			sql.append(" WHERE DELETE_STATE='0'");
			sql.append(" AND PAIR_ID='");
			sql.append(pairId);
			sql.append("'");
			// Sorting restores the walk order written at save time.
			sql.append(" ORDER BY SEQUENCE");
			ResultSet rs = simpleDAO.executeQuery(sql.toString());
			while(rs.next()){
				OptLogicPairRouteVO pairRouteVO = new OptLogicPairRouteVO();
				pairRouteVO.setPairId(pairId);
				pairRouteVO.setNodeTypeId(rs.getInt("NODE_TYPE_ID"));
				pairRouteVO.setNodeId(rs.getString("NODE_ID"));
				pairRouteVO.setRootTypeId(rs.getInt("ROOT_TYPE_ID"));
				pairRouteVO.setRootId(rs.getString("ROOT_ID"));
				pairRouteVO.setSequence(rs.getInt("SEQUENCE"));
				theVct.add(pairRouteVO);
			}
			rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new DaoException(e.getMessage());
		} finally {
			simpleDAO.cleanUp();
		}
		//需要名称信息
		if (isGetName){
			// Each name costs one getResNo query; type descriptions need no database access.
			for (int i = 0; i < theVct.size(); i ++){
				OptLogicPairRouteVO pairRouteVO = (OptLogicPairRouteVO)theVct.get(i);
				pairRouteVO.setNodeTypeDesc(this.getResTypeDesc(pairRouteVO.getNodeTypeId()));
				pairRouteVO.setNodeNo(this.getResNo(pairRouteVO.getNodeTypeId(), pairRouteVO.getNodeId()));
				pairRouteVO.setRootTypeDesc(this.getResTypeDesc(pairRouteVO.getRootTypeId()));
				pairRouteVO.setRootNo(this.getResNo(pairRouteVO.getRootTypeId(), pairRouteVO.getRootId()));
				
			}
		}
		return (OptLogicPairRouteVO[])theVct.toArray(new OptLogicPairRouteVO[0]);
	
	}

	/**
	 * 判断端子标识是否已是路由中资源的起始端
	 * @param objectId
	 * @param collection
	 * @return
	 */
	private boolean ValueInArray(String objectId, Collection collection) {
		// Reports whether objectId equals the start object id of any element, which must be
		// ResObjectModel. Any exception, such as a cast failure or a null start id, is swallowed
		// and the value reached so far is returned.
		boolean found = false;
		try {
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				// compareTo returning 0 means equal strings; the loop stops at the first hit.
				if (objectId.compareTo(((ResObjectModel) iterator.next()).GetStartObjectId()) == 0) {
					found = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		// An empty collection gives false.
		return found;
	}

	/**
	 * 查询与端子相连的光路资源（光跳线、局向光纤）
	 * @param model 当前资源
	 * @param routeList 已经过的路由
	 * @param queryType 查询方式，"1"为光端子
	 * @return 相连资源集合
	 */
	private Collection QueryBorderResForSHTerm(ResObjectModel model, ArrayList routeList, String queryType) {
		// Lists the optical links leaving a terminal for route analysis: optical lines in either
		// orientation, and logical fibers (731) from either end. Each row is normalized so BEGIN
		// is this terminal and END is the far side. Rows leading back to the last step's start, or
		// to any start already on the route, are dropped. Any failure logs the SQL and returns
		// what was gathered.
		String beginTypeField = "BEGIN_TYPE_ID";
		String beginIdField = "BEGIN_ID";
		String endTypeField = "END_TYPE_ID";
		String endIdField = "END_ID";
		String lengthField = "LENGTH";
		Collection collection = new ArrayList();
		String objectId = model.GetObjectId();
		String sqlText = "";
		if (objectId.equals("000103170000000000087441")) {
			objectId = "000103170000000000087441";
		}
		if (queryType.equals("1")) {
			// For line rows, the object fields repeat the near endpoint's type and id. For fiber
			// rows, the object is the fiber itself with type 731, and both ends are typed 317.
			sqlText = " select A.A_TYPE_ID BEGIN_TYPE_ID,A.A_ID BEGIN_ID,A.A_TYPE_ID OBJECT_TYPE_ID,A.A_ID OBJECT_ID, A.Z_TYPE_ID   END_TYPE_ID, A.Z_ID END_ID,A.LINE_LENGTH LENGTH from rme_optic_line a where a.a_id = '"
					+ objectId + "' and a.delete_state = '0' "
					+ " union select A.Z_TYPE_ID BEGIN_TYPE_ID,A.Z_ID BEGIN_ID, A.Z_TYPE_ID OBJECT_TYPE_ID,A.Z_ID OBJECT_ID, A.A_TYPE_ID END_TYPE_ID, A.A_ID END_ID,A.LINE_LENGTH LENGTH from rme_optic_line a where a.z_id = '"
					+ objectId + "' and a.delete_state = '0' " + " union "
					+ " select 317 BEGIN_TYPE_ID,m.a_term BEGIN_ID,731 OBJECT_TYPE_ID, m.pair_id OBJECT_ID,317 END_TYPE_ID, m.z_term END_ID,m.length from opt_logic_opt_pair m where m.a_term = '"
					+ objectId + "' and m.delete_state = '0' " + " union "
					+ " select 317 BEGIN_TYPE_ID,m.z_term BEGIN_ID,731 OBJECT_TYPE_ID, m.pair_id OBJECT_ID,317 END_TYPE_ID, m.a_term END_ID,m.length from opt_logic_opt_pair m where  m.z_term = '"
					+ objectId + "'  and m.delete_state = '0' ";
		}
		// Only queryType "1" builds SQL. Any other value leaves it empty, and the resulting
		// failure is caught below, giving an empty collection.
		SimpleDAO simpleDAO = new SimpleDAO();
		try {
			ResultSet rs = simpleDAO.executeQuery(sqlText);
			while (rs.next()) {
				int beginType = rs.getInt(beginTypeField);
				String beginId = rs.getString(beginIdField);
				int objectType = rs.getInt("OBJECT_TYPE_ID");
				String theObjectId = rs.getString("OBJECT_ID");
				double length = rs.getDouble(lengthField);
				int endType = rs.getInt(endTypeField);
				String endId = rs.getString(endIdField);
				//不回到上一个资源的起始端
				if (endId != null && !endId.equals("") && (routeList.size() <= 0
						|| endId.compareTo(((ResObjectModel) routeList.get(routeList.size() - 1)).GetStartObjectId()) != 0)) {
					//已经过的资源不再加入，避免环路
					if (ValueInArray(endId, routeList)) {
						// Skipping ends already used as a start on the route prevents the
						// depth-first search from cycling.
						continue;
					}
					// The new model records the link with its begin and end; its length comes from
					// LINE_LENGTH or the fiber's LENGTH.
					ResObjectModel borderModel = new ResObjectModel(objectType, theObjectId, beginType, beginId, endType, endId);
					borderModel.SetLength(length);
					collection.add(borderModel);
				}
			}
			rs.close();
		} catch (Exception e) {
			// On error only the SQL is logged, and partial results are returned rather than an
			// exception.
			Debug.println(sqlText);
			return collection;
		} finally {
			simpleDAO.cleanUp();
		}
		return collection;
	}

	/**
	 * 递归分析光路由，到达端口(310)时记录一条完整路由
	 * @param model 当前资源
	 * @param routeList 已经过的路由
	 * @param queryType 查询方式
	 * @param resultList 完整路由结果
	 */
	public void RouteAnalyse(ResObjectModel model, ArrayList routeList, String queryType, ArrayList resultList) {
		// Depth-first search over optical links from model. A path is recorded in resultList when
		// it reaches type 310, which getResNo reads from RME_PORT, or when a node has no onward
		// link. Branches that come back to the route's starting object stop. Each recursive call
		// gets a shallow copy of the path, so sibling branches never share a list.
		if (routeList == null) {
			routeList = new ArrayList();
		}
		// Neighbours are filtered against the current path, so nodes already started from are not
		// revisited.
		ArrayList borderList = (ArrayList) QueryBorderResForSHTerm(model, routeList, queryType);
		int size = borderList.size();
		// A dead end with at least one step is saved as a finished route; an isolated start adds
		// nothing.
		if (size == 0 && routeList.size() != 0) {
			// The clone is shallow: the ResObjectModel elements are shared with later routes.
			resultList.add(routeList.clone());
		}
		for (int i = 0; i < size; i++) {
			ResObjectModel borderModel = (ResObjectModel) borderList.get(i);
			String endObjectId = borderModel.GetEndObjectId();
			// The link is pushed before testing and popped after, so routeList returns to its
			// entry state for the next neighbour.
			routeList.add(borderModel);
			// Reaching a port ends this branch and saves a copy of the path including that link.
			if (borderModel.GetEndTypeId() == 310) {
				resultList.add((ArrayList) routeList.clone());
			} else {
				String startObjectId = "";
				if (routeList.size() > 0) {
					// The route's origin is the first link's start, compared against each new end
					// to detect a return to the start.
					startObjectId = ((ResObjectModel) routeList.get(0)).GetStartObjectId();
				}
				//未回到起点时继续查找
				if (startObjectId.compareTo(endObjectId) != 0) {
					// Recursion starts from the link's far end with empty begin and end fields, on
					// a copy of the path so deeper pushes do not leak back.
					RouteAnalyse(new ResObjectModel(borderModel.GetEndTypeId(), borderModel.GetEndObjectId(), 0, "", 0, ""),
							(ArrayList) routeList.clone(), queryType, resultList);
				}
			}
			// Pops the link pushed above; the guard only matters if the list were somehow emptied.
			if (routeList.size() > 0) {
				routeList.remove(routeList.size() - 1);
			}
		}
	}

	/**
	 * 更新资源的操作状态
	 * @param ResId 资源ID
	 * @param ResTypeID 资源类型
	 * @param OprStateID 操作状态
	 */
	public void UpdateResOprState(String ResId,int ResTypeID,int OprStateID) {

		// Sets the operation state of a live fiber (702) or optical terminal (317). Other types
		// produce no SQL, and errors are printed and swallowed.
		String sqlText = "";
		SimpleDAO simpleDAO = new SimpleDAO();
		// The type decides the table; both statements bind the state first and the id second.
		if(ResTypeID == 702){
			sqlText = "update opt_pair set opr_state_id = ?" +
					" where pair_id = ? and delete_state = '0'";
		}else if(ResTypeID == 317){
			sqlText = "update rme_optic_term set opr_state_id = ?" +
					" where term_id = ? and delete_state = '0'";
		}
		try {
			// For unsupported types the empty SQL text goes to setPreSQL, and any resulting error
			// is swallowed like other failures.
			PreparedStatement preSql = simpleDAO.setPreSQL(sqlText);
			//操作状态ID
			preSql.setInt(1, OprStateID);
			//资源ID
		    preSql.setString(2,ResId);
			simpleDAO.executePreSQL();
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		} finally {
			simpleDAO.cleanUp();
		}
	}

	/**
	 * 将A、Z端子上空闲的局向光纤设置为删除状态
	 * @param ATermId  起始端子
	 * @param ZTermId  终止端子
	 */
	public void DeleteOldOptLogicPair(String ATermId, String ZTermId) {
		// Retires live fibers in state 170001 that touch either given terminal at either end,
		// together with their route rows. One SimpleDAO serves the lookup and all updates. Each
		// update sits in its own try, so one failure does not stop the others, and DELETE_TIME is
		// not set here.
		SimpleDAO simpleDAO = new SimpleDAO();
		ArrayList arrALL = new ArrayList();
		try
		{
			// UNION merges the two terminals' matches and removes duplicates, so a fiber touching
			// both is retired once.
			String sql = " select p.pair_id from opt_logic_opt_pair p" +
					" where p.delete_state = '0' and p.opr_state_id = 170001" +
					" and (p.a_term = '" + ATermId + "' or p.z_term = '" + ATermId + "') union " +
					" select p.pair_id from opt_logic_opt_pair p" +
					" where p.delete_state = '0' and p.opr_state_id = 170001" +
					" and (p.a_term = '" + ZTermId + "' or p.z_term = '" + ZTermId + "')";
			
			ResultSet rs = simpleDAO.executeQuery(sql);
			while(rs.next()){
				arrALL.add(rs.getString("pair_id"));
			}
			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		for(int i = 0; i < arrALL.size(); i++)
		{
			// The header is retired first, then its route, each independently of the other's
			// outcome.
			try
			{
			    String sql = "update opt_logic_opt_pair p set p.delete_state = '1'" +
			    " where p.delete_state = '0' and p.pair_id = '" + (String) arrALL.get(i) + "'";
				simpleDAO.executeUpdate(sql);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			// The route update runs even if the header update failed.
			try
			{
			    String sql = "update opt_logic_pair_route r set r.delete_state = '1'" +
			    " where r.delete_state = '0' and r.pair_id = '" + (String) arrALL.get(i) + "'";
			    simpleDAO.executeUpdate(sql);
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }		
		}
		// Released after the loop rather than in a finally block.
		simpleDAO.cleanUp();
	}

	/**
	 * 删除路由中包含该资源的局向光纤
	 * @param ResId
	 */
	public int DelOptLogicPairByPairID(String ResId) {
		// Retires the fiber whose live route contains the given resource, with its route rows.
		// Returns 1 when nothing matched or after retiring, and 0 on error.
		String PairID = "";
	    SimpleDAO simpleDAO = new SimpleDAO();
		try{
			String sql = "select r.pair_id from opt_logic_pair_route r" +
					" where r.delete_state = '0' and r.node_id = '" + ResId + "'";
			ResultSet rs = simpleDAO.executeQuery(sql);
			// Each row overwrites PairID, so only the last matching fiber is retired per call.
			while(rs.next()){
				PairID = rs.getString("pair_id");
			}
			rs.close();
			// No live route references the resource: 1 is returned without any update.
			if(PairID.equals(""))
				return 1;
			// Route rows are retired before the header; both updates filter on the live state.
			sql = "update opt_logic_pair_route r set r.delete_state = '1'" +
			    " where r.delete_state = '0' and r.pair_id = '" + PairID + "'";
			simpleDAO.executeUpdate(sql);
				
			sql = "update opt_logic_opt_pair p set p.delete_state = '1'" +
					" where p.delete_state = '0' and p.pair_id = '" + PairID + "'";
			simpleDAO.executeUpdate(sql);	    
			return 1;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// 0 signals a failure; statements that had already run are not undone.
			return 0;
		}
		finally {
			simpleDAO.cleanUp();
		}
	}

	//取资源的操作状态，资源类型由标识中的类型段区分
	public int GetResOprState(String ResId) {
		// Returns the operation state of an optical terminal, chosen by characters 4 to 7 of the
		// id reading 317. An empty id gives 0. Other types have no query text, and errors give 0
		// or the state read so far.
		if(ResId.equals(""))
			return 0;
		String sqlText = "";
		int StateID = 0;
		SimpleDAO simpleDAO = new SimpleDAO();
		try {
			// A non-numeric type segment throws in parseInt and ends in the catch with 0.
			if(Integer.parseInt(ResId.substring(4, 8)) == 317)
				sqlText = "select t.opr_state_id from rme_optic_term t" +
					" where t.delete_state = '0' and t.term_id = '" + ResId + "'";
			ResultSet rs = simpleDAO.executeQuery(sqlText);
			// The last row's state wins if several live rows match.
			while (rs.next()) {
				// 取得资源操作状态
				StateID = rs.getInt("opr_state_id");
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			return StateID;
		} finally {
			simpleDAO.cleanUp();
		}
		return StateID;
	}

	/**
	 * 获取光缆段的长度，其他资源类型返回0
	 * @param ResType
	 * @param ResId
	 */
	public double getOptSectLength(int ResType, String ResId) 
	{
		// Only optical sections (701) have a length; every other type adds 0.0 to the sums in
		// recreateOptLogicPair.
		if (ResType != 701)
			return 0.0;
	    Connection dbConn = null;
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    double len = 0.0;
	    
		try {
	        // Uses the inherited connection helpers instead of SimpleDAO, with the id bound as a
	        // parameter.
	        dbConn = getConnection();
	        pstmt = dbConn.prepareStatement("select oos.length from opt_optical_sect oos where oos.delete_state = '0' and oos.opt_sect_id = ?");
	        pstmt.setString(1, ResId);
	        rs = pstmt.executeQuery();

	        if (rs.next()) {
	        	len = rs.getDouble("length");
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
			return len;
		}
		finally {
	        // The inherited cleanUp receives the connection, statement and result set so all three
	        // are released.
	        cleanUp(dbConn, null, pstmt, rs);
		}
		return len;
	}

	/**
	 * Command-line entry point that rewrites the fiber number descriptions for one optical box
	 * (type 703) and prints any exception.
	 */
	public static void main(String[] args) {
            LogicPairDao dao = new LogicPairDaoOracle();
            try {
                    // The remark returned for skipped fibers is discarded here.
                    dao.updateOptLogPairNODescByEqpId(703,
                                    "000107030000000000009598");
            } catch (Exception e) {
                    e.printStackTrace();
            }
	}
}
