/*
 * Returns every alarm speciality as an XML element from the DAO. An unavailable DAO or a null
 * result becomes an error node carrying alarm_error5.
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

public class GetAllSpecial implements TransService, AlarmConstants {

	private String desc = alarm_error5;
	
	public Element performService(Element in, Document xmlOut) {
		// A null request returns null before any DAO lookup.
		if(in == null) return null;
		
		ResAlarmDao dao = null;
		try{
			dao = ResAlarmDaoFactory.getDao();
		} catch(AppException e) {	//组件无法获得
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
		// The DAO receives xmlOut to build the element that is returned.
		Element out = dao.getAllSpecial(xmlOut);
		if(out == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
			
		return out;
	}
}
