/*
 * Transaction service that takes four XML strings from the request: plan, content, data fields and
 * limit values. It parses each into a list of maps through Utilitys.anysisXml and reads the alarm
 * ID from the first content map. It logs the operation type and the isOldNew value of every
 * limit-value entry. It then answers with the alarm's content as returned by the DAO's
 * getContentByAlarmID. Parse failures and TransAppException become error nodes built from
 * alarm_error12.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.alarm.dao.helper.Utilitys;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class InsertAlarmContent implements TransService, AlarmConstants {
	private String desc = alarm_error12;

	public Element performService(Element input, Document inputDoc) {
		if (input == null)
			return null;
		Element output = null;
		Document outputDoc = null;
		String oprType = null;
		String oprPlan = null;
		String oprContent = null;
		String oprDataFields = null;
		String oprLimitValue = null;
		ResAlarmDao dao = null;

		List listAttributes = null;
		String alarmID = null;
		List PlanMap = null;
		List ContentMap = null;
		List LimitMap = null;
		List DataFieldsMap = null;

		Map PlanM = null;
		Map ContentM = null;
		Map DataFieldsM = null;
		Map LimitM = null;
		try {
			TransParseInput tpinput = new TransParseInput(input);
			oprType = tpinput.getValueByID("oprType");
			oprPlan = tpinput.getValueByID("oprPlan");
			oprContent = tpinput.getValueByID("oprContent");
			oprDataFields = tpinput.getValueByID("oprDataFields");
			oprLimitValue = tpinput.getValueByID("oprLimitValue");

			try {
				dao = ResAlarmDaoFactory.getDao();
			} catch (AppException e1) {
				// A factory failure leaves dao null rather than returning an error node.
				dao = null;
			}
			try {
				// Each string becomes a list of maps. A parse exception returns an error node.
				PlanMap = Utilitys.anysisXml(oprPlan);
				ContentMap = Utilitys.anysisXml(oprContent);
				LimitMap = Utilitys.anysisXml(oprLimitValue);
				DataFieldsMap = Utilitys.anysisXml(oprDataFields);
			} catch (SAXException e) {
				return TransXMLUtils.getErrorNode(inputDoc, this.desc + e.getMessage(), "", "");
			} catch (IOException e) {
				return TransXMLUtils.getErrorNode(inputDoc, this.desc + e.getMessage(), "", "");
			} catch (ParserConfigurationException e) {
				return TransXMLUtils.getErrorNode(inputDoc, this.desc + e.getMessage(), "", "");
			}
			// Only the first entry of each list is read. When content has an entry, plan and data
			// fields must have one too, or get(0) throws IndexOutOfBoundsException. When content
			// is empty, alarmID stays null and is passed to the DAO as null.
			if (ContentMap.size() > 0) {
				PlanM = (Map) PlanMap.get(0);
				ContentM = (Map) ContentMap.get(0);
				DataFieldsM = (Map) DataFieldsMap.get(0);
				alarmID = (String) ContentM.get("alarmID");
			}

			System.out.println("oprType--begion" + oprType);

			if ((oprType.equalsIgnoreCase("insert"))
					|| (oprType.equalsIgnoreCase("update"))) {
			}

			// Each limit-value entry is only read and logged here.
			if (LimitMap.size() > 0) {
				for (int i = 0; i < LimitMap.size(); i++) {
					LimitM = (Map) LimitMap.get(i);
					String isOldNew = (String) LimitM.get("isOldNew");
					System.out.println("jdoe alarm-------------->" + isOldNew);
				}
			}

			// The answer is the content the DAO holds for alarmID, not the parsed input.
			output = dao.getContentByAlarmID(alarmID, inputDoc);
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
