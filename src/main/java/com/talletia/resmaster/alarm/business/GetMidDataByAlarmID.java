/*
 * Transaction service that returns a page of an alarm's data rows as an element of inputDoc. It
 * reads alarmID, action, stepSize and pageSize from the request. When action is "new" in any case,
 * it first runs UpdateNewData.getNewData for the alarm. It then always asks the DAO for rows using
 * the two numbers. Failures that are caught come back as error nodes built from alarm_error10.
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

public class GetMidDataByAlarmID implements TransService, AlarmConstants {
	private String desc = alarm_error10;

	public Element performService(Element objectNode, Document inputDoc) {
		Element output = null;
		Document outputDoc = null;

		if (objectNode == null) {
			return null;
		}
		String alarmID = null;

		// These defaults are always overwritten. A missing or non-numeric stepSize or pageSize
		// makes parseInt throw NumberFormatException, which this method returns as an error node.
		int bnum = 100;
		int enum1 = 0;
		String opr = null;
		ResAlarmDao dao = null;
		try {
			TransParseInput tpinput = new TransParseInput(objectNode);
			alarmID = tpinput.getValueByID("alarmID");
			opr = tpinput.getValueByID("action");
			bnum = Integer.parseInt(tpinput.getValueByID("stepSize"));
			enum1 = Integer.parseInt(tpinput.getValueByID("pageSize"));

			try {
				dao = ResAlarmDaoFactory.getDao();
			} catch (AppException e1) {
				// Unlike the sibling services, a factory failure does not return an error node
				// here; dao is just left null.
				dao = null;
			}

			// getNewData runs to completion before the DAO read below, so anything it changes is
			// in place for that read.
			if (opr.equalsIgnoreCase("new")) {
				System.out.println("从新处理数据-------->begin");
				System.out.println("alarmID" + alarmID);
				UpdateNewData newData = new UpdateNewData();
				newData.getNewData(alarmID);
				System.out.println("从新处理数据-------->end");
			}

			System.out.println("取数据开始-------->end");
			// stepSize and pageSize reach the DAO in that order. For example, stepSize "20" and
			// pageSize "40" arrive as bnum 20 and enum1 40.
			output = dao.getMidDataByAlarmID(alarmID, bnum, enum1, inputDoc);
		} catch (TransAppException e) {
			return TransXMLUtils.getErrorNode(inputDoc, this.desc
					+ e.getMessage(), "", "");
		} catch (NumberFormatException e) {
			return TransXMLUtils.getErrorNode(inputDoc, this.desc
					+ e.getMessage(), "", "");
		}

		if (output == null) {
			return TransXMLUtils.getErrorNode(inputDoc, this.desc, "", "");
		}

		return output;
	}

	/**
	 * Only constructs the service; no request is made.
	 */
	public static void main(String[] args) {
		GetMidDataByAlarmID g = new GetMidDataByAlarmID();
	}
}
