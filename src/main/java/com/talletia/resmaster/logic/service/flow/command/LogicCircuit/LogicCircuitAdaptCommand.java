/*
 * Changes an existing logic circuit through a CircuitOperationCore built for the circuit id. After
 * checking the id, it backs up the circuit and its VLANs, then saves the new circuit info with its
 * route list and the new VLAN list. The end-of-process message is logged on every path.
 */
package com.talletia.resmaster.logic.service.flow.command.LogicCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.LogicCircuitVO;

import java.util.List;

import org.apache.log4j.Logger;

public class LogicCircuitAdaptCommand implements Command {
	private String resID;
	private CircuitOperationCore cirOprCore;
	private LogicCircuitVO circuitInfo;
	private List routeList;
	private List vlanList;
	private Logger log;

	/**
	 * The constructor does not check circuit_id; a null or empty id is only rejected when execute
	 * runs.
	 */
	public LogicCircuitAdaptCommand(String circuit_id, LogicCircuitVO circuitVo, List routeList,List vlanList) throws ApplicationException {
		resID = circuit_id;
		this.routeList = routeList;
		circuitInfo = circuitVo;
		this.vlanList = vlanList;
		cirOprCore = new CircuitOperationCore(circuit_id);
		log = Logger.getLogger(com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitAdaptCommand.class);
	}

	public void execute() throws ApplicationException {
		try{
		log.info("com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitAdaptCommand.execute()");
	
			if (resID == null || resID.equals("")) {
				TextUtil.print("error: circuit id is null at LogicCircuitAdaptCommand.execute");
				throw new ApplicationException("error: circuit id is null at LogicCircuitAdaptCommand.execute");
			} else if (cirOprCore != null) {
				// Both backups run ahead of the saves, and any failure among the four calls is
				// wrapped in an ApplicationException carrying the original message.
				try{
					cirOprCore.backupCircuit();
					cirOprCore.backupVlan();
					cirOprCore.saveCircuit(circuitInfo, routeList);
					cirOprCore.saveCirVlan(vlanList);
				}catch(Exception ex){
					ex.printStackTrace();
					throw new ApplicationException("error: adapting circuit failed at LogicCircuitAdaptCommand.execute: " + ex.getMessage());
				}
			}
		}catch(ApplicationException ex){throw ex;}
		catch(Exception ex){ex.printStackTrace();}
		finally{
			TextUtil.info("end process");
		}
	}

	public String getResID() {
		return this.resID;
	}
}
