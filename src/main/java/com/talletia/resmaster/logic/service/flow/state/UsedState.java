/*
 * Handles commands for an occupied resource. Adapt, stop and halt each execute their command and
 * on success move the FlowDrive to the pre-occupied, pre-dismissed or halt state respectively.
 * Open, archive and rollback only log a message, and a command that throws ApplicationException
 * leaves the state unchanged.
 */
package com.talletia.resmaster.logic.service.flow.state;

import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.State;
import com.talletia.resmaster.logic.service.util.TextUtil;

/**
 * 
 * 占用状态
 */
public class UsedState implements State {

	FlowDrive flowDrive;
	public UsedState(FlowDrive flowDrive) {
		this.flowDrive = flowDrive;
	}
	
	public void open(Command command) {
		TextUtil.info("占用资源开通...");
	}

	public void adapt(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		// Adapting goes back through pre-occupied, whose archive or rollback then decides the
		// following state.
		flowDrive.setState(flowDrive.getPreOccupiedState());
	}

	public void stop(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		flowDrive.setState(flowDrive.getPreDismissedState());
	}

	public void archive(Command command) {
		TextUtil.info("不能归档...");
	}

	public void rollback(Command command) {
		TextUtil.info("不能回滚...");
	}
	
	public void halt(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		flowDrive.setState(flowDrive.getHaltState());
	}

}
