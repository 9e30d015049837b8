/*
 * Collects one login's client ip, mac and host name, the operator id, a report text and a process
 * name for a DAO to write as a log row. serviceType and logType have getters but no setters, so
 * they keep their initial values.
 */
package com.talletia.resmaster.system.login.vo;

/**
 * One login record for BILLING_LOG (RoleDAOOracle/RoleDAOOracle_UOS.loginLog).
 * operatorId, serviceType and logType are written into the SQL text as numbers; nobody sets
 * serviceType or logType, so they keep 1/1, the values StaffDAOOracle_LDAP.WriteBillingLog
 * writes for a login.
 */
public class LogVO
{
	private String ip;
	private String mac;
	private String hostName;
	private int operatorId;
	private String report;
	private String processName;
	/**
	 * With no setter for this field, every instance reports 1; a different logged value means
	 * changing this initializer.
	 */
	private int serviceType = 1;
	private int logType = 1;

	public String getIp(){
		return ip;
	}
	public void setIp(String ip){
		this.ip = ip;
	}
	public String getMac(){
		return mac;
	}
	public void setMac(String mac){
		this.mac = mac;
	}
	public String getHostName(){
		return hostName;
	}
	public void setHostName(String hostName){
		this.hostName = hostName;
	}
	public int getOperatorId(){
		return operatorId;
	}
	public void setOperatorId(int operatorId){
		this.operatorId = operatorId;
	}
	public String getReport(){
		return report;
	}
	public void setReport(String report){
		this.report = report;
	}
	public String getProcessName(){
		return processName;
	}
	public void setProcessName(String processName){
		this.processName = processName;
	}
	public int getServiceType(){
		return serviceType;
	}
	public int getLogType(){
		return logType;
	}
}
