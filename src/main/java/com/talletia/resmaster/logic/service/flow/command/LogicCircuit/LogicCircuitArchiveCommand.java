/*
 * Archives a logic circuit through a CircuitOperationCore built for its id, after rejecting a null
 * or empty id; only the id drives it, with no route or VLAN data.
 */
package com.talletia.resmaster.logic.service.flow.command.LogicCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import org.apache.log4j.Logger;

public class LogicCircuitArchiveCommand implements Command {
	private String resID;
	private CircuitOperationCore cirOprCore;
	private Logger log;

	public LogicCircuitArchiveCommand(String circuit_id) throws ApplicationException {
		resID = circuit_id;
	
		cirOprCore = new CircuitOperationCore(circuit_id);
		log = Logger.getLogger(com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitArchiveCommand.class);
	}

	public void execute() throws ApplicationException {
		try{
			log.info("com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitArchiveCommand.execute()");

			if (resID == null || resID.equals("")) {
				TextUtil.print("error: circuit id is null at LogicCircuitArchiveCommand.execute");
				throw new ApplicationException("error: circuit id is null at LogicCircuitArchiveCommand.execute");
			} else if (cirOprCore != null) {
	
				cirOprCore.archive();
	
			}
		}catch(ApplicationException ex){
			// Every failure is printed first. An ApplicationException is rethrown as is, while any
			// other exception is wrapped with the archive-failed prefix and its message. Because
			// ApplicationException's constructors also print, a wrapped failure shows both a stack
			// trace and the constructor's notice.
			ex.printStackTrace();
			throw ex;
		}catch(Exception ex){
			ex.printStackTrace();
			throw new ApplicationException("error: archive failed at LogicCircuitArchiveCommand.execute: " + ex.getMessage());
		}
		finally{
			TextUtil.info("end process");
		}
	}

	public String getResID() {
		return this.resID;
	}
}
