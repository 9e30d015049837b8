/*
 * Stops a logic circuit through a CircuitOperationCore built for its id, then backs up its VLAN
 * records; a null or empty id is rejected first.
 */
package com.talletia.resmaster.logic.service.flow.command.LogicCircuit;

import com.talletia.resmaster.logic.service.core.CircuitOperationCore;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.util.TextUtil;

import org.apache.log4j.Logger;

public class LogicCircuitStopCommand implements Command {
	private String resID;
	private CircuitOperationCore cirOprCore = null;
	private Logger log;

	public LogicCircuitStopCommand(String circuit_id)
		throws ApplicationException {
		resID = circuit_id;
		cirOprCore = new CircuitOperationCore(circuit_id);
		log = Logger.getLogger(com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitStopCommand.class);
	}

	public void execute() throws ApplicationException {
		try{
			log.info("com.talletia.resmaster.logic.service.flow.command.LogicCircuit.LogicCircuitStopCommand.execute()");
			
			if (resID == null || resID.equals("")) {
				TextUtil.print("error: circuit id is null at LogicCircuitStopCommand.execute");
				throw new ApplicationException("error: circuit id is null at LogicCircuitStopCommand.execute");
			}else if(cirOprCore != null){
				// stop runs before backupVlan, so if stop throws, no VLAN backup is taken.
				cirOprCore.stop();
				cirOprCore.backupVlan(); //备份VLAN信息
			}
		}catch(Exception ex){
			// Failures other than ApplicationException are wrapped using their toString, while an
			// ApplicationException is rethrown unchanged after printing.
			ex.printStackTrace();
			if (ex instanceof ApplicationException) {
				throw (ApplicationException) ex;
			}
			throw new ApplicationException(ex.toString());
		}
		finally{
			TextUtil.info("end process");
		}
		}

	public String getResID() {
		return this.resID;
	}

}
