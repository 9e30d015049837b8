/*
 * Returns every alarm sign as the DAO's XML element. If the DAO cannot be obtained or returns
 * null, the result is an error node with alarm_error5.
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

public class GetAllSign implements TransService, AlarmConstants {

	private String desc = alarm_error5;
	
	public Element performService(Element in, Document xmlOut) {
		// A null request gives back null, not an error node.
		if(in == null) return null;
		
		ResAlarmDao dao = null;
		try{
			dao = ResAlarmDaoFactory.getDao();
		} catch(AppException e) {	//组件无法获得
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
		// The reply document xmlOut goes to the DAO to build the returned element.
		Element out = dao.getAllSign(xmlOut);
		if(out == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
			
		return out;
	}
}
