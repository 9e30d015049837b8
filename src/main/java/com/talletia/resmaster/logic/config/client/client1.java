/*
 * Command-line driver that builds a SetConfig and passes a two-entry ';'-separated circuit id list
 * to setFree, then prints a fixed message or the stack trace.
 */
package com.talletia.resmaster.logic.config.client;

import com.talletia.resmaster.logic.config.service.SetConfig;

public class client1 {
	public client1() {
	}

	public static void main(String[] args) {
		client1 client1 = new client1();

		try {
			SetConfig setConfig = new SetConfig();
			String circuitIdList="000110070000000000000171;000110070000000000000170";
			boolean result = setConfig.setFree(circuitIdList);
			System.out.println("成功");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
