/*
 * Carries a route's ID, name, number and type as strings, plus an array of child routes of the
 * same class, so routes can be nested into a tree.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class TrsSegRouteVO {
	/**
	 * The four string fields default to empty strings, so unset values read as "" rather than
	 * null.
	 */
	private String route_id = ""; //路由ID
	private String route_name = "";//路由名称
	private String route_no = ""; //路由编码
	private String route_type = "";//路由类型
	/**
	 * Child routes default to null, not an empty array, so check for null before looping over
	 * them.
	 */
	private TrsSegRouteVO [] sonRouteVO = null;	


	
	public TrsSegRouteVO(){
		
	}
	
	/**
	 * Builds an instance and returns.
	 */
	public static void main(String [] args){
		TrsSegRouteVO vo = new TrsSegRouteVO();
		
	}

	
	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}
	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}
	public void setRoute_no(String route_no) {
		this.route_no = route_no;
	}
	public void setRoute_type(String route_type) {
		this.route_type = route_type;
	}

	public void setSonRouteVO(TrsSegRouteVO[] sonRouteVO) {
		this.sonRouteVO = sonRouteVO;
	}
	public String getRoute_id() {
		return route_id;
	}
	public String getRoute_name() {
		return route_name;
	}
	public String getRoute_no() {
		return route_no;
	}
	public String getRoute_type() {
		return route_type;
	}

	public TrsSegRouteVO[] getSonRouteVO() {
		return sonRouteVO;
	}
}
