/*
 * Operations every lifecycle state handles; FlowDrive forwards each of its calls to the current
 * State.
 */
package com.talletia.resmaster.logic.service.flow;

public interface State {
	public void open(Command cmd);
	public void adapt(Command cmd);
	public void stop(Command cmd);
	public void archive(Command cmd);
	public void rollback(Command cmd);
	public void halt(Command cmd);
}
