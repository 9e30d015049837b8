/*
 * Reads specialID from the request and returns, as an XML element, the alarm resource types the
 * DAO lists for it. If the DAO cannot be obtained, the result is an error node with alarm_error4.
 * A TransAppException in the try block gives the same error node with the exception message
 * appended.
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

public class GetAllResType implements TransService, AlarmConstants {

	private String desc = alarm_error4;
	
	public Element performService(Element in, Document xmlOut) {
		if(in == null) {
			return null;
		}
		String specialID = null;
		try {
			TransParseInput input = new TransParseInput(in);
			specialID = input.getValueByID("specialID");
			ResAlarmDao dao = null;
			try{
				dao = ResAlarmDaoFactory.getDao();
			} catch(AppException e) {	//组件无法获得
				return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
			}	
			// The DAO's result is returned as is, so a null from it reaches the caller unchanged.
			return dao.getAllResType(specialID, xmlOut);
		}
		catch(TransAppException e) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc + e.getMessage(), "","");
		}
	}
}
