/*
 * Creates a logic circuit's data through a CircuitOperationCore built for its id. After rejecting
 * a null or empty id, it saves the circuit from the route list and then its VLAN list. Unlike the
 * adapt command, there is no backup step and no circuit VO. The end-of-process message is logged
 * on every path.
 */
package com.talletia.resmaster.logic.service.flow.command.LogicCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import java.util.List;

import org.apache.log4j.Logger;

public class LogicCircuitOpenCommand implements Command {
	private String resID;
	private CircuitOperationCore cirOprCore;
	private List routeList;
	private List vlanList;
	private Logger log;

	public LogicCircuitOpenCommand(String circuit_id,List routeList,List vlanList) throws ApplicationException {
		resID = circuit_id;
		this.routeList = routeList;
		this.vlanList = vlanList;
		cirOprCore = new CircuitOperationCore(circuit_id);
		log = Logger.getLogger(com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitOpenCommand.class);
	}

	public void execute() throws ApplicationException{
		try{
			log.info("com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitOpenCommand.execute()");
			
			if(resID==null || resID.equals("")){
				TextUtil.print("error: circuit id is null at LogicCircuitOpenCommand.execute");
				throw new ApplicationException("error: circuit id is null at LogicCircuitOpenCommand.execute");
			}else if(cirOprCore!=null){
				cirOprCore.saveCircuit(routeList);
				cirOprCore.saveCirVlan(vlanList);
			}
		}catch(Exception ex){
			// Every failure is printed; an ApplicationException passes through unchanged, and
			// anything else is wrapped using its toString, which puts the exception class name
			// ahead of its message.
			ex.printStackTrace();
			if(ex instanceof ApplicationException) throw (ApplicationException)ex;
			throw new ApplicationException(ex.toString());
		}
		finally{
			TextUtil.info("end process");
		}		
	}

	public String getResID() {
		return resID;
	}

}
