/*
 * A WebLogic startup class: when the server calls startup, it schedules the deposit-code scan
 * through DepositManage.startJob and returns a fixed message.
 */
package com.talletia.resmaster.number.service;

import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

public class CodeDepositStartUp implements T3StartupDef {

	public CodeDepositStartUp() {
		super();
	}

	public void setServices(T3ServicesDef services) {
	}

	public String startup(String s, Hashtable h) throws Exception {
		DepositManage dm = new DepositManage();
		dm.startJob();
		return "Code Deposit Management Start Up Successfully!";
	}
}
