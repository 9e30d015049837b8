package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitIPNewInfo {
	private String ip_segm_id;
	private String ip_segment;
	private String ip_mask;
    private String ip_gateway;
	private String ip_vrf;
	private String ip_vlan;
	/**
	 * @return the ip_gateway
	 */
	public String getIp_gateway() {
		return ip_gateway;
	}
	/**
	 * @return the ip_mask
	 */
	public String getIp_mask() {
		return ip_mask;
	}
	/**
	 * @return the ip_segm_id
	 */
	public String getIp_segm_id() {
		return ip_segm_id;
	}
	/**
	 * @return the ip_segment
	 */
	public String getIp_segment() {
		return ip_segment;
	}
	/**
	 * @return the ip_vlan
	 */
	public String getIp_vlan() {
		return ip_vlan;
	}
	/**
	 * @return the ip_vrf
	 */
	public String getIp_vrf() {
		return ip_vrf;
	}
	/**
	 * @param ip_gateway the ip_gateway to set
	 */
	public void setIp_gateway(String ip_gateway) {
		this.ip_gateway = ip_gateway;
	}
	/**
	 * @param ip_mask the ip_mask to set
	 */
	public void setIp_mask(String ip_mask) {
		this.ip_mask = ip_mask;
	}
	/**
	 * @param ip_segm_id the ip_segm_id to set
	 */
	public void setIp_segm_id(String ip_segm_id) {
		this.ip_segm_id = ip_segm_id;
	}
	/**
	 * @param ip_segment the ip_segment to set
	 */
	public void setIp_segment(String ip_segment) {
		this.ip_segment = ip_segment;
	}
	/**
	 * @param ip_vlan the ip_vlan to set
	 */
	public void setIp_vlan(String ip_vlan) {
		this.ip_vlan = ip_vlan;
	}
	/**
	 * @param ip_vrf the ip_vrf to set
	 */
	public void setIp_vrf(String ip_vrf) {
		this.ip_vrf = ip_vrf;
	}
	
}
