/*
 * Handles commands for a resource after stop. Archive and rollback each execute their command,
 * then archive returns the FlowDrive to the free state and rollback to the used state. Open,
 * adapt, stop and halt only log a message.
 */
package com.talletia.resmaster.logic.service.flow.state;

import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.State;
import com.talletia.resmaster.logic.service.util.TextUtil;

/**
 * 
 * 预撤销状态
 * 这个状态可以进行归档和回滚
 */
public class PreDismissedState implements State {
	
	FlowDrive flowDrive;
	public PreDismissedState(FlowDrive flowDrive) {
		this.flowDrive = flowDrive;
	}
	public void open(Command command) {
		TextUtil.info("不能开通...");
	}
	public void adapt(Command command) {
		TextUtil.info("不能调整...");
	}
	
	public void stop(Command command) {
		TextUtil.info("已经停闭...");
	}

	public void archive(Command command) {
		// An ApplicationException is printed and the method returns before setState, so a failed
		// archive leaves the state as it is; rollback behaves the same way.
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		flowDrive.setState(flowDrive.getFreeState());
	}
	
	public void rollback(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		flowDrive.setState(flowDrive.getUsedState());
	}

	public void halt(Command command) {
		TextUtil.info("空闲的资源尚未开通,不能暂停...");
	}
}
