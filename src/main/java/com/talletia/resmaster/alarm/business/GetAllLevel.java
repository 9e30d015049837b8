/*
 * Returns every alarm level as the DAO's XML element. If the DAO cannot be obtained or returns
 * null, it returns an error node with alarm_error2 instead.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAllLevel implements TransService, AlarmConstants {

	private String desc = alarm_error2;
	
	public Element performService(Element in, Document xmlOut) {
		// A null request yields null, not an error node, and the DAO is never reached.
		if(in == null) return null;
		
		ResAlarmDao dao = null;
		try{
			dao = ResAlarmDaoFactory.getDao();
		} catch(AppException e) {	//组件无法获得
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
		Element out = dao.getAllLevel(xmlOut);
		if(out == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
			
		return out;
	}
	/**
	 * Because the request is null, performService returns before it uses xmlOut. This prints
	 * alarm_error12 and then null.
	 */
	public static void main(String[] args) {
		GetAllLevel getAllLevel = new GetAllLevel();
		Element in = null;
		Document xmlOut = null;
		System.out.println(alarm_error12);
		System.out.println(getAllLevel.performService(in, xmlOut));
	}
}
