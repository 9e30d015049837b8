/*
 * Transaction service that reads alarmID from the request element and returns the alarm's limit
 * values as the DAO builds them in inputDoc. A null request gives null. A factory failure or a
 * null DAO result gives an error node from alarm_error9. A TransAppException gives the same node
 * with its message appended.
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

public class GetLimitValueByAlarmID implements TransService, AlarmConstants {
	private String desc = alarm_error9;

	public Element performService(Element objectNode, Document inputDoc) {
		Element output = null;
		Document outputDoc = null;

		if (objectNode == null) {
			return null;
		}
		String alarmID = null;
		ResAlarmDao dao = null;
		try {
			TransParseInput tpinput = new TransParseInput(objectNode);
			alarmID = tpinput.getValueByID("alarmID");

			try {
				dao = ResAlarmDaoFactory.getDao();
			} catch (AppException e1) {
				return TransXMLUtils.getErrorNode(inputDoc, this.desc, "", "");
			}

			// Whatever element the DAO builds is passed straight back as the answer.
			output = dao.getLimitValueByAlarmID(alarmID, inputDoc);
		} catch (TransAppException e) {
			return TransXMLUtils.getErrorNode(inputDoc, this.desc
					+ e.getMessage(), "", "");
		}

		if (output == null) {
			return TransXMLUtils.getErrorNode(inputDoc, this.desc, "", "");
		}

		return output;
	}
}
