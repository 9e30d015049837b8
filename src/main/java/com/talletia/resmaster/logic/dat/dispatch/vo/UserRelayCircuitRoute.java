package com.talletia.resmaster.logic.dat.dispatch.vo;

/**
 * circuit_route holds the whole route in one string. This class neither splits nor checks it, so
 * its format is set by whatever fills it.
 */
public class UserRelayCircuitRoute {
	
	//电路编码
	private String circuit_id;
	
	//电路编号
	private String circuit_no;
	
	//电路路由编码
	private String circuit_route;
	
	//资源类型编码
	private String res_type_id;

	/**
	 * @return the circuit_id
	 */
	public String getCircuit_id() {
		return circuit_id;
	}

	/**
	 * @param circuit_id the circuit_id to set
	 */
	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}

	/**
	 * @return the circuit_no
	 */
	public String getCircuit_no() {
		return circuit_no;
	}

	/**
	 * @param circuit_no the circuit_no to set
	 */
	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}

	/**
	 * @return the circuit_route
	 */
	public String getCircuit_route() {
		return circuit_route;
	}

	/**
	 * @param circuit_route the circuit_route to set
	 */
	public void setCircuit_route(String circuit_route) {
		this.circuit_route = circuit_route;
	}

	/**
	 * @return the res_type_id
	 */
	public String getRes_type_id() {
		return res_type_id;
	}

	/**
	 * @param res_type_id the res_type_id to set
	 */
	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}
	
	
}
