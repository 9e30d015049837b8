/*
 * Passes device-binding requests straight to the sub-object and card DAOs, making a fresh DAO for
 * each call and returning its XML string or row count unchanged.
 */
package com.talletia.resmaster.rme.web.busibean;

import com.talletia.resmaster.rme.web.dao.MachineCardDao;
import com.talletia.resmaster.rme.web.dao.SubObjDao;

public class DevbindBean{

	public String getSubResourceForSel(String resTypeName, int pageIndex,String strObjId, int resTypeId) {	    	
		return new SubObjDao().getDevSubObj(resTypeName,strObjId,resTypeId);
	}
	
   	public String getCardContent(String cardID){
		return new MachineCardDao().getCardContent(cardID);
	}
   	
   	public int delCardContent(String contentID){
   		return new MachineCardDao().delCardContent(contentID);
   	}
   	/**
   	 * Prints the card-content XML for one fixed card id.
   	 */
   	public static void main(String[] args){
		DevbindBean bean = new DevbindBean();
		String xml = "";
		xml = bean.getCardContent("000100070000000000029344");
		System.out.println(xml);
	}
}
