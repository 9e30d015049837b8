/*
 * Holds one route as an array of commVO entries, set and read whole through one accessor pair.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class ChaRoomRouteVO {
	private commVO[] route = null;

	public static void main(String[] args) {
		ChaRoomRouteVO object = new ChaRoomRouteVO();
	}

	public void setRoute(commVO[] route) {
		this.route = route;
	}

	public commVO[] getRoute() {
		return route;
	}
}
