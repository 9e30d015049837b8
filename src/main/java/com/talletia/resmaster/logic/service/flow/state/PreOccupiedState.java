/*
 * Handles commands for a pre-occupied resource. Archive executes its command and moves the
 * FlowDrive to the used state. Rollback executes its command and then picks the next state from
 * the resource's history. Open, adapt, stop and halt only log a message.
 */
package com.talletia.resmaster.logic.service.flow.state;

import com.talletia.resmaster.logic.service.dao.impl.TransCircuitDAOImpl;
import com.talletia.resmaster.logic.service.exception.ApplicationException;
import com.talletia.resmaster.logic.service.flow.Command;
import com.talletia.resmaster.logic.service.flow.FlowDrive;
import com.talletia.resmaster.logic.service.flow.State;
import com.talletia.resmaster.logic.service.util.TextUtil;

/**
 * 
 * 预占用状态
 * 这个状态不能进行资源调整和删除操作
 * 可以进行归档和回滚操作
 * -------------------------------------
 * 预占用状态的下一个状态如果是占用状态，则
 * 不能进行开通与归档操作
 */
public class PreOccupiedState implements State {

	FlowDrive flowDrive;
	public PreOccupiedState(FlowDrive flowDrive) {
		this.flowDrive = flowDrive;
	}
	public void open(Command command) {
		TextUtil.info("资源已经开通...");
	}
	
	public void adapt(Command command) {
		TextUtil.info("不能直接调整...");
	}

	public void stop(Command command) {
		TextUtil.info("不能直接停闭 ...");
	}
	
	public void archive(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		flowDrive.setState(flowDrive.getUsedState());
	}

	public void rollback(Command command) {
		try {
			command.execute();
		} catch (ApplicationException e) {
			e.printStackTrace();
			return;
		}
		// After a successful rollback, hasHistoryInfo is checked for command.getResID(): false
		// sends the resource back to free, true to used. A failed execute returns earlier, and no
		// history lookup happens.
		if(!TransCircuitDAOImpl.hasHistoryInfo(command.getResID())){
			flowDrive.setState(flowDrive.getFreeState());
		}else if(TransCircuitDAOImpl.hasHistoryInfo(command.getResID())){
			flowDrive.setState(flowDrive.getUsedState());
		}
	}
	
	public void halt(Command command) {
		TextUtil.info("空闲的资源尚未开通,不能暂停...");
	}
}
