/*
 * Rolls back a logic circuit by calling rollback on a CircuitOperationCore built for its id, after
 * rejecting a null or empty id; the end-of-process message is logged on every path.
 */
package com.talletia.resmaster.logic.service.flow.command.LogicCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import org.apache.log4j.Logger;

public class LogicCircuitRollbackCommand implements Command {
	private String resID;
	
	private CircuitOperationCore cirOprCore = null;
	private Logger log;
	
	public LogicCircuitRollbackCommand(String circuit_id)
		throws ApplicationException {
		resID = circuit_id;
		cirOprCore = new CircuitOperationCore(circuit_id);
		log = Logger.getLogger(com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitRollbackCommand.class);
	}

	public void execute() throws ApplicationException {
		try{
			log.info("com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitRollbackCommand.execute()");
			
			if (resID == null || resID.equals("")) {
				TextUtil.print("error: circuit id is null at LogicCircuitRollbackCommand.execute");
				throw new ApplicationException("error: circuit id is null at LogicCircuitRollbackCommand.execute");
			}
			else if(cirOprCore!= null){
				cirOprCore.rollback();				
			}
		}catch(Exception ex){
			// An ApplicationException, including the empty-id one, passes through after its stack
			// trace is printed. Any other exception is wrapped with the rollback-failed prefix
			// followed by its toString, that is, the exception class and message.
			ex.printStackTrace();
			if (ex instanceof ApplicationException) {
				throw (ApplicationException) ex;
			}
			throw new ApplicationException("error: circuit rollback failed at LogicCircuitRollbackCommand.execute: " + ex);
		}finally{
			TextUtil.info("end process");
		}				
	}

	public String getResID() {
		return this.resID;
	}

}
