/*
 * Handles commands for a resource in the free state. Only open runs its command, and on success it
 * switches the shared FlowDrive to its pre-occupied state. Adapt, stop, archive, rollback and halt
 * only log a message and leave the state unchanged.
 */
package com.talletia.resmaster.logic.service.flow.state;

import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.State;
import com.talletia.resmaster.logic.service.util.TextUtil;

/**
 * 
 * 资源的初始状态，资源在这个状态是可以进行开通，不能进行资源的调整、归档和回滚
 */
public class FreeState implements State {

	/**
	 * Shared driver that holds the current state and hands out the other state instances.
	 */
	FlowDrive flowDrive;
	public FreeState(FlowDrive flowDrive) {
		this.flowDrive = flowDrive;
	}
	
	/**
	 * 只能进行开通，其他不能进行！
	 * @param command
	 */
	public void open(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		// The state moves only after execute returns normally; an ApplicationException is printed
		// and the resource stays free.
		flowDrive.setState(flowDrive.getPreOccupiedState());
	}
	
	

	/**
	 * 空闲的资源，不能进行资源的调整!
	 * @param command
	 */
	public void adapt(Command command) {
		TextUtil.info("空闲的资源需要先开通,不能直接调整...");
	}

	/**
	 * 空闲的资源，不能进行资源的删除!
	 * @param command
	 */
	public void stop(Command command) {
		TextUtil.info("空闲的资源尚未占用,不能删除...");
	}

	/**
	 * 空闲的资源，不能进行资源的归档!
	 * @param command
	 */
	public void archive(Command command) {
		TextUtil.info("空闲的资源尚未开通,不能归档...");
	}
	
	/**
	 * 空闲的资源，不能进行资源的回滚
	 * @param command
	 */
	public void rollback(Command command) {
		TextUtil.info("空闲的资源尚未开通,不能回滚...");
	}
	
	/**
	 * 空闲的资源，不能进行资源的暂停操作！
	 * @param command
	 */
	public void halt(Command command) {
		TextUtil.info("空闲的资源尚未开通,不能暂停...");
	}
	
}
