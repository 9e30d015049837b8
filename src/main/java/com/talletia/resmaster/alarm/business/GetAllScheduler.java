/*
 * Returns all alarm scheduler entries as built by the DAO's GetAllScheduler. If the DAO is
 * unavailable or yields null, it returns an error node with alarm_error6.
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

public class GetAllScheduler implements TransService, AlarmConstants {

	private String desc = alarm_error6;
	
	public Element performService(Element in, Document xmlOut) {
		// Null input returns null without an error node.
		if(in == null) return null;
		
		ResAlarmDao dao = null;
		try{
			dao = ResAlarmDaoFactory.getDao();
		} catch(AppException e) {	//组件无法获得
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
		// The reply document is handed to the DAO, which builds its element from it.
		Element out = dao.GetAllScheduler(xmlOut);
		if(out == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
			
		return out;
	}
}
