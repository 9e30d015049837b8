/*
 * Handles commands for a halted resource. Rollback executes its command and, if no
 * ApplicationException occurs, moves the FlowDrive to its used state. Every other operation only
 * logs a refusal and keeps the halted state.
 */
package com.talletia.resmaster.logic.service.flow.state;

import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.State;
import com.talletia.resmaster.logic.service.util.TextUtil;

/**
 * 
 * 暂停
 * 暂停状态只能进行回滚，不能进行其他操作
 */
public class HaltState implements State{

	FlowDrive flowDrive;
	public HaltState(FlowDrive flowDrive) {
		this.flowDrive = flowDrive;
	}
	public void adapt(Command command) {
		TextUtil.info("不能调整...");
	}

	public void archive(Command command) {
		TextUtil.info("不能归档...");
	}

	public void open(Command command) {
		TextUtil.info("不能开通...");
	}

	public void rollback(Command command) {
		TextUtil.info("start rollbacking...");
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		// Reached only when execute succeeded; a failed rollback returns above, so the resource
		// stays halted.
		flowDrive.setState(flowDrive.getUsedState());
	}

	public void stop(Command command) {
		TextUtil.info("不能停闭...");
	}
	
	public void halt(Command command) {
		TextUtil.info("不能暂停...");
	}
}
