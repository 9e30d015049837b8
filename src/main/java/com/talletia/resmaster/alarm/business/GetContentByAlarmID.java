/*
 * Transaction service that reads alarmID from the request element and returns the DAO's content
 * element for that alarm, built in inputDoc. A factory failure, a TransAppException or a null DAO
 * result each come back as an error node built from alarm_error8, not as an exception. Progress is
 * printed to standard output.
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

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetContentByAlarmID implements TransService, AlarmConstants {
	private String desc = alarm_error8;

	public Element performService(Element objectNode, Document inputDoc) {
		Element output = null;
		Document outputDoc = null;

		System.out.println("jdoe  " + objectNode);
		// A null request yields null rather than an error node.
		if (objectNode == null) {
			return null;
		}
		String alarmID = null;
		ResAlarmDao dao = null;
		try {
			System.out.println("begin");
			TransParseInput tpinput = new TransParseInput(objectNode);
			alarmID = tpinput.getValueByID("alarmID");
			System.out.println("alarmID  jdoe:" + alarmID);
			try {
				dao = ResAlarmDaoFactory.getDao();
			} catch (AppException e1) {
				return TransXMLUtils.getErrorNode(inputDoc, this.desc, "", "");
			}
			System.out.println(dao);
			output = dao.getContentByAlarmID(alarmID, inputDoc);
		} catch (TransAppException e) {
			System.err.print("jdoe:exception" + e);
			// The exception message is appended to the description so the caller sees the cause.
			return TransXMLUtils.getErrorNode(inputDoc, this.desc
					+ e.getMessage(), "", "");
		}

		if (output == null) {
			return TransXMLUtils.getErrorNode(inputDoc, this.desc, "", "");
		}

		return output;
	}

	/**
	 * Manual test. It reads an XML request from a fixed local file and runs performService against
	 * the parsed element's own document. It prints the result, or the stack trace of any
	 * exception.
	 */
	public static void main(String[] args) {
		System.out.println("im in!");
		String message = "";
		GetContentByAlarmID getContentByAlarmID = new GetContentByAlarmID();
		try {
			InputStream in = new FileInputStream("d:/XXinput.xml");

			// The buffer is sized from available() and decoded with the platform default charset.
			byte[] b = new byte[in.available()];

			in.read(b);
			in.close();

			Element el = TransXMLUtils.getInput(new String(b));
			System.out.println("input:" + el);
			System.out.println();
			Element out = getContentByAlarmID.performService(el, el
					.getOwnerDocument());
			System.out.println("output:" + out.toString());
		} catch (Exception ef) {
			ef.printStackTrace();
		}
	}
}
