/*
 * Drives a resource through a lifecycle. It holds one instance of each of five states, each built
 * with a reference to this driver, and forwards every operation to whichever state is current. The
 * states can fetch one another through the getters and switch the driver with setState.
 */
package com.talletia.resmaster.logic.service.flow;

import com.talletia.resmaster.logic.service.flow.state.FreeState;
import com.talletia.resmaster.logic.service.flow.state.HaltState;
import com.talletia.resmaster.logic.service.flow.state.PreDismissedState;
import com.talletia.resmaster.logic.service.flow.state.PreOccupiedState;
import com.talletia.resmaster.logic.service.flow.state.UsedState;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;

public class FlowDrive {
	
	private int oprType;
	
	public int getOprType() {
		return oprType;
	}

	State FreeState = new FreeState(this);
	State PreOccupiedState = new PreOccupiedState(this);
	State UsedState = new UsedState(this);
	State PreDismissedState = new PreDismissedState(this);
	State HaltState = new HaltState(this);
	
	/**
	 * Starts null, so setState must be called before open, adapt, stop, rollback, archive or halt;
	 * otherwise those calls throw NullPointerException.
	 */
	State currentState = null;

	public State getFreeState() {
		return FreeState;
	}

	public State getPreOccupiedState() {
		return PreOccupiedState;
	}

	public State getUsedState() {
		return UsedState;
	}

	public State getPreDismissedState() {
		return PreDismissedState;
	}

	public State getHaltState() {
		return HaltState;
	}
	
	public void setState(State state) {		
		currentState = state;
	}
	
	/**
	 * Each operation only delegates; the current state decides what it does and which state
	 * follows.
	 */
	public void open(Command cmd) {		
		currentState.open(cmd);
	}
	
	public void adapt(Command cmd) {
		currentState.adapt(cmd);
	}
	
	public void stop(Command cmd) {
		currentState.stop(cmd);
	}
	
	public void rollback(Command cmd) {
		currentState.rollback(cmd);
	}
	
	public void archive(Command cmd) {
		currentState.archive(cmd);
	}
	
	public void halt(Command cmd) {
		currentState.halt(cmd);
	}

	public static void main(String[] args) {
		CommRouteVO[] commVo = new CommRouteVO[1];

		commVo[0] =  new CommRouteVO();
		commVo[0].setRes_id("000100190000000000033993");
		commVo[0].setRes_type_id("19");
		commVo[0].setOpr_state_id("170001");
		commVo[0].setRes_name("21Z091683IP");
		commVo[0].setParent_id("000125590000000000071641");
		commVo[0].setSerial_no("0");
		commVo[0].setRes_no("0");
	}
}
