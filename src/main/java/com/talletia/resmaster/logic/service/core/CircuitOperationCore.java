/*
 * Carries one circuit through its life-cycle steps: backup, stop, rollback, archive, halt, and
 * saving routes and VLANs. Each step calls circuit, route and VLAN DAOs in a fixed order and moves
 * the circuit through numeric operation-state codes. The constructor picks the transmission or the
 * logic DAO pair from the four characters at index 4 of the circuit id, and every method then
 * works on that id and pair. Deployment flags from ProjectConfig add steps for particular
 * deployments, several of them SQL fragments built by joining the escaped id into the text. Most
 * steps throw ApplicationException when a DAO returns false, leaving the steps already done in
 * place.
 */
package com.talletia.resmaster.logic.service.core;

import com.talletia.resmaster.logic.service.config.ProjectConfig;
import com.talletia.resmaster.logic.service.dao.CommCircuitDAO;
import com.talletia.resmaster.logic.service.dao.DataVlanDAO;
import com.talletia.resmaster.logic.service.dao.LogicCircuitDAO;
import com.talletia.resmaster.logic.service.dao.TransChannelDAO;
import com.talletia.resmaster.logic.service.dao.TransCircuitDAO;
import com.talletia.resmaster.logic.service.dao.impl.CommDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.CommRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.LogicCirRouteDAOImpl;
import com.talletia.resmaster.logic.service.dao.impl.TransCirRouteDAOImpl;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.util.DatabaseUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.DataVlanVO;
import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

import java.util.List;

import org.apache.log4j.Logger;

public class CircuitOperationCore {

	/**
	 * Chosen together with circuitDAO in the constructor, so both serve the same kind of circuit.
	 */
	private CommRouteDAOImpl cirRouteDAO;
	private CommCircuitDAO circuitDAO;
	private String circuitID;
	private ProjectConfig prjCfg ; 
	private Logger log;

	public CircuitOperationCore(String circuitID) throws ApplicationException{
		this.circuitID = circuitID;
		prjCfg = ProjectConfig.getProjectConfigInstance();
		log=Logger.getLogger(CircuitOperationCore.class);
		// substring(4,8) needs an id of at least 8 characters and throws
		// StringIndexOutOfBoundsException otherwise. An id with 1007 at indexes 4 to 7 gets the
		// transmission DAOs; any other id gets the logic ones.
		if(circuitID.substring(4,8).equals("1007")){
			this.circuitDAO = (TransCircuitDAO) DatabaseUtil.getDAOInstance("Trans_circuit");
			this.cirRouteDAO = new TransCirRouteDAOImpl();
		}else{
			this.circuitDAO = (LogicCircuitDAO) DatabaseUtil.getDAOInstance("Logic_circuit");
			this.cirRouteDAO = new LogicCirRouteDAOImpl();
		}

	}

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. a'b becomes
	 * a''b. A null input returns null, which string concatenation then writes as the text null.
	 */
	private static String sqlLiteral(String value){
		return value == null ? null : value.replaceAll("'", "''");
	}
	/**
	 * 备份指定的电路信息、路由信息及电路状态信息
	 * 
	 */
	public boolean backupCircuit() throws ApplicationException{
		
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.backupCircuit()");
		
		boolean result = true;
		
		// Backs up the circuit data, sets state 170005, then backs up the route. A false from any
		// step throws at once, so a normal return is always true.
		result = circuitDAO.backupCircuitInfo(circuitID);
		if(!result){
			throw new ApplicationException("Error: Fail to backup circuit info");
		}
		
		result = circuitDAO.updateOprState(circuitID, "170005", true);
		if(!result){
			throw new ApplicationException("Error: Fail to update circuit state");
		}
		
		result = cirRouteDAO.backupCircuitRoute(circuitID);
		if(!result){
			throw new ApplicationException("Error: Fail to backup circuit route");
		}
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		return result;
	}
	
	/**
	 * 停闭指定的电路信息、路由信息及电路状态信息
	 * 
	 */
	public boolean stop() throws ApplicationException{
		
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.stop()");
		
		boolean result = true;
		
		// Runs the same three steps with the same state code as backupCircuit; only the last error
		// message differs.
		result = circuitDAO.backupCircuitInfo(circuitID);
		if(!result){
			throw new ApplicationException("Error: Fail to backup circuit info");
		}
		
		result = circuitDAO.updateOprState(circuitID, "170005", true);
		if(!result){
			throw new ApplicationException("Error: Fail to update circuit state");
		}
		
		result = cirRouteDAO.backupCircuitRoute(circuitID);
		if(!result){
			throw new ApplicationException("Error: Fail to stop circuit route");
		}
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		return result;
	}
	
	
	
	/**
	 * 回滚指定的电路信息、路由信息及电路状态信息
	 * 
	 */
	public boolean rollback() throws ApplicationException{
		
		log.info("Invoke com.talletia.resmaster.logic.service.core.rollback.stop()");	
		
		boolean result = true;
		
		// Transmission circuits get atom_id and dispatch_no cleared before the operation type is
		// read.
		if(circuitID.substring(4,8).equals("1007")){
			TransCircuitVO transCircuitVO = new TransCircuitVO();
			transCircuitVO.setAtom_id("");
			transCircuitVO.setDispatch_no("");
			result = this.circuitDAO.modifyTrsCircuit(circuitID, transCircuitVO);	
			if(!result){
				throw new ApplicationException("Error: Fail to modify atom_id");
			}		
		}
		
		// Op type 0, types 1 and 2, and type 3 each take their own branch below. Any other value
		// changes nothing more and returns the result of the step above, which is true for logic
		// circuits.
		int opType = circuitDAO.getOperationType(circuitID);
		
		//operation type = 0:新增电路
		if(opType == 0){
			result = circuitDAO.updateOprState(circuitID, "170001", true);
			if(!result){
				throw new ApplicationException("Error: Fail to update circuit state");
			}
			
			// Marks with delete_state 1 and the current database time the channel routes and
			// channels whose ids are route ids of this circuit's live route rows. Each SQL text
			// starts at the table name.
			if(this.prjCfg.isShangHaiCNC()){
			    //删除远端多余通道vlan路由记录
				CommDAOImpl.simpleUpdateSQL("trs_channel_route chr set chr.delete_state='1',chr.delete_time=sysdate where chr.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id='"+sqlLiteral(circuitID)+"' and nvl(cir.delete_state,'0')='0') and nvl(chr.delete_state,'0')='0'");
			    //删除远端多余通道vlan信息记录
				CommDAOImpl.simpleUpdateSQL("trs_channel ch set ch.delete_state='1',ch.delete_time=sysdate where ch.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id='"+sqlLiteral(circuitID)+"' and nvl(cir.delete_state,'0')='0') and nvl(ch.delete_state,'0')='0'");
			}
			// Only these three deployments remove the circuit record; the others keep it at state
			// 170001.
			if(this.prjCfg.isCNCGrp() || this.prjCfg.isBJTT() || this.prjCfg.isShangHaiCNC()){
				this.circuitDAO.deleteCircuit(circuitID);
			}
		}

		if(opType == 1 || opType == 2){

			// Without history routes the method returns false before changing any state.
			if(!circuitDAO.hasHistoryRouteInfo(circuitID))
				return false;
			
			// This result is overwritten by the next call without being checked.
			result = circuitDAO.updateOprState(circuitID, "170001", true);
			
			result = circuitDAO.rollback(circuitID);
			if(!result){
				throw new ApplicationException("error: fail to rollback circuit");
			}
			// For Shanghai, only op type 1 runs the two channel soft-deletes, placed between
			// restoring the circuit and restoring its route.
			if(this.prjCfg.isShangHaiCNC()){
			    //删除远端多余通道vlan路由记录
				if(opType==1){
					CommDAOImpl.simpleUpdateSQL("trs_channel_route chr set chr.delete_state='1',chr.delete_time=sysdate where chr.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id='"+sqlLiteral(circuitID)+"' and nvl(cir.delete_state,'0')='0') and nvl(chr.delete_state,'0')='0'");
				//删除远端多余通道vlan信息记录
					CommDAOImpl.simpleUpdateSQL("trs_channel ch set ch.delete_state='1',ch.delete_time=sysdate where ch.channel_id in (select cir.route_id from trs_circuit_route cir where cir.circuit_id='"+sqlLiteral(circuitID)+"' and nvl(cir.delete_state,'0')='0') and nvl(ch.delete_state,'0')='0'");
				}
			}
			if(!cirRouteDAO.rollbackCircuitRoute(circuitID)){
				throw new ApplicationException("error: fail to rollback circuit route");
			}	
			
			// For op types 1 and 2 the return value is the result of this unchecked state update.
			result = circuitDAO.updateOprState(circuitID, "170003", true);
			
			// In CNC group deployments, a transmission circuit of op type 1 whose circuit_type is
			// 10070303 has its path cut over again, using the route list read after the rollback.
			if(opType == 1 && circuitID.substring(4,8).equals("1007") && prjCfg.isCNCGrp()){
				List routeList = cirRouteDAO.generateRouteList(50,circuitID,false,false);
				String circuit_type = CommDAOImpl.simpleSelectSQL("circuit_type" ,"trs_circuit" ,"delete_state='0' and circuit_id='"+sqlLiteral(circuitID) +"'","circuit_type");
				
				if(circuit_type.equals("10070303")){
				   TransCircuitDAO  transcircuitDao = (TransCircuitDAO)DatabaseUtil.getDAOInstance("Trans_circuit");
				   transcircuitDao.cutOverPathForCNCGrp(circuitID,routeList);
				}				
			}				
		}
		
		// Op type 3 only sets state 170003 with the flag false; its result does not change the
		// return value.
		if(opType == 3){
			circuitDAO.updateOprState(circuitID, "170003", false);	
		}
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		return result;
	}
	
	/**
	 * 按电路映射的VLAN结构保存VLAN信息(VO结构方式)
	 * 
	 */
	public boolean saveCirVlan(List DataVlanList) throws ApplicationException{
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.saveCirVlan(OBJECT)");
		
		// An empty list does nothing and still returns true. False is never returned; errors
		// surface only as exceptions from the DAOs.
		for(int i=0 ; i<DataVlanList.size() ; i++){
			DataVlanDAO vlanDAO = (DataVlanDAO) DatabaseUtil.getDAOInstance("Data_vlan");
			vlanDAO.operateCircuitVlanRelation(circuitID, ((DataVlanVO)DataVlanList.get(i)).getVlan_id());			
			
			// The op type is read again for every VLAN: type 0 gives VLAN state 170002, any other
			// type gives 170012.
			int opType = this.circuitDAO.getOperationType(circuitID);
			if(opType == 0)
				vlanDAO.updateOprState(((DataVlanVO)DataVlanList.get(i)).getVlan_id(), "170002",false);
			else
				vlanDAO.updateOprState(((DataVlanVO)DataVlanList.get(i)).getVlan_id(), "170012",false);			
		}
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(true));
		return true;
	}

	/**
	 * 备份电路结构中的VLAN属性信息
	 * 
	 */	
	 public boolean backupVlan() throws ApplicationException{
		 
		 log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.backupVlan()");	
		 
		 List vlanList;
		 // This local logic-circuit DAO hides the field of the same name and is used for every
		 // circuit id, whichever pair the constructor chose.
		 LogicCircuitDAO circuitDAO = (LogicCircuitDAO) DatabaseUtil.getDAOInstance("Logic_circuit");
		 vlanList = circuitDAO.getCircuitVlan(circuitID);
		 
		 for(int i=0 ; i<vlanList.size() ; i++){
			 DataVlanDAO vlanDAO = (DataVlanDAO) DatabaseUtil.getDAOInstance("Data_vlan");
			 // Each VLAN's state is set to 170005 before its properties are backed up.
			 vlanDAO.updateOprState(((DataVlanVO)vlanList.get(i)).getVlan_id(), "170005",false);				 
			 vlanDAO.backupVlanProp(((DataVlanVO)vlanList.get(i)).getVlan_id());
		}
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(true));
		return true;
	 } 

	 /**
	  * 归档删除指定电路的所有状态
	  * 
	  */		 
	 public boolean archive()throws ApplicationException{
		 
			log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.archive()");	
			
			boolean result = true;
			
			int opType = circuitDAO.getOperationType(circuitID);

			// For op type 0, transmission circuits get open_time and atom_id set first. That
			// call's result is overwritten, so only the state update to 170003 decides whether the
			// method throws.
			if(opType == 0){
				
				if(circuitID.substring(4,8).equals("1007")){
					TransCircuitVO transCircuitVO = new TransCircuitVO();
					transCircuitVO.setCircuit_id(circuitID);
					// open_time receives SQL expression text for the database clock, not a date
					// value.
					transCircuitVO.setOpen_time("to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')");
					transCircuitVO.setAtom_id("");
					result = this.circuitDAO.modifyTrsCircuit(circuitID, transCircuitVO);	
				}
				
				result = circuitDAO.updateOprState(circuitID, "170003", true);
				if(!result){
					throw new ApplicationException("error: fail to archive circuit");
				}
				
				
				// In ShanXi deployments where function 10070013 has action 1, a circuit whose
				// ISBAK is 10071438 has every channel on its route set to state 170024.
				if(this.prjCfg.isShanXiCNC() && CommDAOImpl.getActionFromFunctionID("10070013")==1){
					String isBak = CommDAOImpl.simpleSelectSQL("ISBAK","trs_circuit","delete_state='0' and circuit_id='"+sqlLiteral(circuitID)+"'","ISBAK");
					if(isBak!=null && isBak.equals("10071438")){
						List list = cirRouteDAO.generateRouteList(50,circuitID,false,false);
						for(int i=0;i<list.size();i++){
							((TransChannelDAO)DatabaseUtil.getDAOInstance("Trans_channel")).updateOprState(((CommRouteVO)list.get(i)).getRes_id(),"170024",false);
						}
					}
				}
				
			}

			if(opType == 1 ){
				
				// Op types 1 and 2 return false, changing nothing, when the circuit has no history
				// route.
				if(!circuitDAO.hasHistoryRouteInfo(circuitID))
					return false;
				if(circuitID.substring(4,8).equals("1007")){
					TransCircuitVO transCircuitVO = new TransCircuitVO();
					transCircuitVO.setCircuit_id(circuitID);
					transCircuitVO.setModify_time("to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')");
					transCircuitVO.setAtom_id("");
					result = this.circuitDAO.modifyTrsCircuit(circuitID, transCircuitVO);	
				}
				// Op type 1 updates the circuit record, releases the history routes, then sets
				// state 170003. Op type 2 below sets its state first, then releases, then updates
				// the record.
				circuitDAO.releaseHistoryRoute(circuitID, opType);
				
				result = circuitDAO.updateOprState(circuitID, "170003", true);
				if(!result){
					throw new ApplicationException("error: fail to archive circuit");
				}
				
				if(this.prjCfg.isCNCGrp()){
					// CNC group deployments store the archived route as text in
					// trs_circuit.circuit_route, with both the text and the id escaped.
					String routeContent = CommRouteDAOImpl.getCircuitRouteForAllSpeciality(50, circuitID,cirRouteDAO,false,true);
					String sql = "trs_circuit set circuit_route='"+sqlLiteral(routeContent)+"' where circuit_id='"+sqlLiteral(circuitID)+"'";
					CommDAOImpl.simpleUpdateSQL(sql);
				}						
			}			
			if(opType == 2){

				if(!circuitDAO.hasHistoryRouteInfo(circuitID))
					return false;				
				
				// Op type 2 ends in state 170010 instead of 170003. Transmission circuits then
				// have their A/Z ports and NEs cleared and stop_time set, and the result of that
				// last update is not checked.
				result = circuitDAO.updateOprState(circuitID, "170010", true);
				if(!result){
					throw new ApplicationException("error: fail to archive circuit");
				}				
				
				circuitDAO.releaseHistoryRoute(circuitID, opType);
				
				if(circuitID.substring(4,8).equals("1007")){
					TransCircuitVO transCircuitVO = new TransCircuitVO();
					transCircuitVO.setCircuit_id(circuitID);
					transCircuitVO.setA_port_id("");
					transCircuitVO.setZ_port_id("");
					transCircuitVO.setA_trs_ne_id("");
					transCircuitVO.setZ_trs_ne_id("");
					transCircuitVO.setStop_time("to_date(to_char(sysdate,'yyyy-mm-dd,hh24:mi:ss'),'yyyy-mm-dd,hh24:mi:ss')");
					transCircuitVO.setAtom_id("");
					this.circuitDAO.modifyTrsCircuit(circuitID, transCircuitVO);	
				}
			}
			
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			return result;
		}


	/**
	 * 按电路结构类型保存电路所对应的物理路由信息（List结构方式）
	 * 
	 */	
	public boolean saveCircuit(List routeList) throws ApplicationException{
		
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.saveCircuit(OBJECT)");	
		
		boolean result = true;
		String circuitState = "170002";
		
		// A failed route save throws. The state update to 170002 that follows is not checked, so a
		// normal return is true.
		result = cirRouteDAO.saveCircuitRoute(circuitID,routeList);
		if(!result){
			throw new ApplicationException("error: fail to save circuit route");
		}
		
		circuitDAO.updateOprState(circuitID, circuitState, true);
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		return result;
	}

	
	/**
	 * 按电路结构类型保存电路所对应的物理路由信息（TransCircuitVO结构方式）
	 * 
	 */
	public boolean saveCircuit(TransCircuitVO transCircuitVO , List routeList) throws ApplicationException{
		
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.saveCircuit(OBJECT,OBJECT)");	
		
		boolean result = true;
		String circuitState = "170002";
		
		// Shanghai deployments use state 170021 instead of 170002 after a save.
		if(this.prjCfg.isShangHaiCNC()){
		    circuitState = "170021";
		}
		// A null VO skips the circuit update and keeps result true, so only the route is saved.
		if(transCircuitVO !=null)
		   result = circuitDAO.modifyTrsCircuit(circuitID, transCircuitVO);
		if(!result){
			throw new ApplicationException("error: fail to save circuit information");
		}
		
		result = cirRouteDAO.saveCircuitRoute(circuitID,routeList);
		if(!result){
			throw new ApplicationException("error: fail to save circuit route");
		}
		
		// circuitState is always one of two non-empty codes here, so the update always runs; its
		// result is ignored.
		if(circuitState!= null && !circuitState.equals(""))
		   circuitDAO.updateOprState(circuitID, circuitState, true);
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		
		return result;
	}	
	
	public boolean halt() throws ApplicationException {
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.halt()");	
		boolean result = false;
		String circuitState = "170012";
		// Unlike the other operations, a false from the update is returned, not thrown.
		result = circuitDAO.updateOprState(circuitID, circuitState, false);
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		return result;
	}

	/**
	 * Follows the TransCircuitVO overload step by step, but updates the record through
	 * modifyLogCircuit.
	 */
	public boolean saveCircuit(LogicCircuitVO logCircuitVO, List routeList) throws ApplicationException{
		log.info("Invoke com.talletia.resmaster.logic.service.core.CircuitOperationCore.saveCircuit(OBJECT,OBJECT)");
		boolean result = true;
		String circuitState = "170002";
		
		if(this.prjCfg.isShangHaiCNC()){
		    circuitState = "170021";
		}
		if(logCircuitVO !=null)
			result = circuitDAO.modifyLogCircuit(circuitID, logCircuitVO);
		if(!result){
			throw new ApplicationException("error: fail to save circuit information");
		}
		
		result = cirRouteDAO.saveCircuitRoute(circuitID,routeList);
		if(!result){
			throw new ApplicationException("error: fail to save circuit route");
		}
		
		if(circuitState!= null && !circuitState.equals(""))
		   circuitDAO.updateOprState(circuitID, circuitState, true);
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString(result));
		
		return result;
	}	
}
