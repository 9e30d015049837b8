/*
 * Reads typeID from the request and returns, as XML, the alarm units the DAO lists for that type.
 * If the DAO cannot be obtained, the result is an error node with alarm_error7. A
 * TransAppException in the try block gives the same error node with its message appended.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAllUnit implements TransService, AlarmConstants {

	private String desc = alarm_error7;
	
	public Element performService(Element in, Document xmlOut) {
		// Null input returns null, not an error node.
		if(in == null) {
			return null;
		}
		String typeID = null;
		ResAlarmDao dao = null;
		try {
			TransParseInput input = new TransParseInput(in);
			typeID = input.getValueByID("typeID");
			try{
				dao = ResAlarmDaoFactory.getDao();
			} catch(AppException e) {	//组件无法获得
				return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
			}
			// The DAO result is returned unchecked, so a null from it passes straight to the
			// caller.
			return dao.getAllUnit(typeID, xmlOut);
		}
		catch(TransAppException e) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc + e.getMessage(), "", "");
		}
	}
}
