/*
 * Runs one business request from the command line. It loads business mappings from a local
 * configuration file, sends a device bind request XML through TwoTierTestUnit under a named
 * business, and prints the returned XML or error string.
 */
package com.talletia.resmaster.equipment.test;

public class ConnTest {
	
	public static void main(String[] args) {
		String xmlStr ="<objectaction><action name=\"devbind\" A_Restype=\"2400\" A_ResID=\"000124000000000000007937\"><bind Z_Restype=\"305\" Z_ResID=\"000103050000000000010987\"/></action></objectaction>";
		String configPath = "file:///E:/WoTemp/BuizConfig.xml";
		String buizName = "RME_DevBind";
		
		try
        {
            TwoTierTestUnit twoTierTestUnit = new TwoTierTestUnit(configPath);
           
            String returnParam = twoTierTestUnit.processBuiz(buizName, xmlStr);
            System.out.println(returnParam);
           
        }
        catch (Exception exception)
        {
        	exception.printStackTrace();
        }
	}
}
