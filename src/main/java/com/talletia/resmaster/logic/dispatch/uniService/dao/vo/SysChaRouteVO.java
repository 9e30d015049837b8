/*
 * Pairs one commVO system with an array of ChaRoomRouteVO routes, so one result nests two levels
 * of arrays; both fields start null until set.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class SysChaRouteVO {
	private commVO system = null;
	private ChaRoomRouteVO[] route = null;

	public static void main(String[] args) {
		SysChaRouteVO object = new SysChaRouteVO();
	}

	public void setSystem(commVO system) {
		this.system = system;
	}

	public void setRoute(ChaRoomRouteVO[] route) {
		this.route = route;
	}

	public commVO getSystem() {
		return system;
	}

	public ChaRoomRouteVO[] getRoute() {
		return route;
	}
}
