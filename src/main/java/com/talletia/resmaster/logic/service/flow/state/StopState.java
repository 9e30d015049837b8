/*
 * Final state for a stopped resource: every operation only logs a message. No command is executed
 * and the FlowDrive state is never changed, so none of these methods leads out of this state.
 */
package com.talletia.resmaster.logic.service.flow.state;

import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.State;
import com.talletia.resmaster.logic.service.util.TextUtil;

/**
 * 
 * 资源停闭，资源生命周期终结
 */
public class StopState implements State {

	FlowDrive flowDrive;
	public StopState(FlowDrive flowDrive) {
		this.flowDrive = flowDrive;
	}
	/**
	 * Refusals never touch the command, so even a null command is accepted here.
	 */
	public void open(Command command) {
		TextUtil.info("已经停闭,不能做任何操作");
	}

	public void adapt(Command command) {
		TextUtil.info("已经停闭,不能做任何操作");
	}

	public void stop(Command command) {
		TextUtil.info("已经停闭,不能做任何操作");
	}

	public void archive(Command command) {
		TextUtil.info("已经停闭,不能做任何操作");
	}
	
	public void rollback(Command command) {
		TextUtil.info("已经停闭,不能做任何操作");
	}
	
	public void halt(Command command) {
		TextUtil.info("空闲的资源尚未开通,不能暂停...");
	}
}
