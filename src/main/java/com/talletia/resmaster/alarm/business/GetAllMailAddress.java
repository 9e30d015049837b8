/*
 * Returns every alarm mail address as the DAO builds it into XML. A DAO that cannot be obtained,
 * or a null result, becomes an error node with alarm_error3.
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

public class GetAllMailAddress implements TransService, AlarmConstants {

	private String desc = alarm_error3;
	
	public Element performService(Element in, Document xmlOut) {
		// A null request yields null rather than an error node, so callers must check for both
		// outcomes.
		if(in == null) {
			return null;
		}

		ResAlarmDao dao = null;
		try{
			dao = ResAlarmDaoFactory.getDao();
		} catch(AppException e) {	//组件无法获得
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
		Element out = dao.getAllMailAddress(xmlOut);
		if(out == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
			
		return out;
	}

	/**
	 * With a null request the method returns before touching the null xmlOut, so this prints only
	 * null.
	 */
	public static void main(String[] args) {
		GetAllMailAddress getAllMailAddress = new GetAllMailAddress();
		Element in = null;
		Document xmlOut = null;
		System.out.println(getAllMailAddress.performService(in, xmlOut));

	}
}
