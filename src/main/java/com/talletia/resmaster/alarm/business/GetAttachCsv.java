/*
 * Builds an HTML table of an alarm's data rows. The first field-definition row from the DAO
 * decides which of thirteen columns appear. A header pass writes a label cell for each enabled
 * column and records the choice in flag. A row pass then reads flag to write the matching value
 * cells, ending each row with its datetime. The two getHeadHtml overloads differ only in how the
 * rows are fetched.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.system.exceptions.AppException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAttachCsv implements AlarmConstants {

	/**
	 * Set once by the constructor; left null if the factory throws AppException.
	 */
	private ResAlarmDao dao;

	/**
	 * Thirteen pairs. Each even index is a switch key looked up in the field-definition map. The
	 * odd index after it keys both the column label in that map and the cell value in each data
	 * row. Flag entry n belongs to key[2n] and key[2n+1].
	 */
	private Object[] key = { "proponecheck", "propone", "proptwocheck",
			"proptwo", "propthreecheck", "propthree", "propfourcheck",
			"propfour", "propfivecheck", "propfive", "propsixcheck", "propsix",
			"propsevencheck", "propseven", "propeightcheck", "propeight",
			"propninecheck", "propnine", "proptencheck", "propten",
			"statvaluecheck", "statvalue", "statonecheck", "statone",
			"stattwocheck", "stattwo" };

	/**
	 * One entry per key pair, where "1" marks a shown column. Each call sets every entry afresh
	 * from the fields of its own alarm.
	 */
	private String[] flag = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0" };

	public GetAttachCsv() {
		try {
			this.dao = ResAlarmDaoFactory.getDao();
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string for a null or empty ID, or when either DAO list is null or empty.
	 */
	public String getHeadHtml(String alarmID) {
		if ((alarmID == null) || (alarmID == "")) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		Map fieldsMap = new HashMap();
		List fieldsData = this.dao.getMidDataFields(alarmID);
		List midData = this.dao.getMidDataByAlarmID(alarmID);
		if ((fieldsData == null) || (fieldsData.size() <= 0)
				|| (midData == null) || (midData.size() <= 0))
			return "";
		fieldsMap = (Map) fieldsData.get(0);

		sb.append("<font size=\"1\">");
		sb
				.append("<table cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" ")
				.append("bgColor=\"#6699ff\" border=\"1\">");
		sb.append("<tr>");

		int j = 0;
		// For example, say proponecheck is "1", proptwocheck is "0" and propthreecheck is " 1 ".
		// Then flag starts 1,0,1 and the header gets the propone and propthree labels. A missing
		// switch hides its column. A switch that is not an integer makes parseInt throw
		// NumberFormatException out of this method.
		for (int i = 0; i < this.key.length;) {
			this.flag[j] = "0";
			if (fieldsMap.get(this.key[i]) != null) {
				if (Integer.parseInt(fieldsMap.get(this.key[i]).toString()
						.trim()) == 1) {
					sb.append("<td>");
					sb.append(fieldsMap.get(this.key[(i + 1)]));
					sb.append("</td>");

					this.flag[j] = "1";
				}

			}

			i += 2;
			j++;
		}

		// This last header cell lines up with the datetime cell that ends each data row.
		sb.append("<td>" + alarm_info1 + "</td>");

		sb.append("</tr>");

		if (midData != null) {
			for (int k = 0; k < midData.size(); k++) {
				Map data = new HashMap();
				data = (Map) midData.get(k);

				sb.append("<tr>");
				// p points at key[2n+1] for flag entry n. It advances on both branches, so it
				// stays aligned past hidden columns. With the example above, each row shows
				// propone, propthree, then datetime.
				int p = 1;

				for (int n = 0; n < this.flag.length; n++) {
					if (this.flag[n] == "1") {
						sb.append("<td>");
						sb.append(data.get(this.key[p]) == null ? ""
								: data.get(this.key[p]));
						sb.append("</td>");
						p += 2;
					} else {
						p += 2;
					}
				}
				// A row without datetime makes toString throw NullPointerException.
				sb.append("<td>" + data.get("datetime").toString() + "</td>");
				sb.append("</tr>");
			}

		}

		sb.append("</table>");
		sb.append("</font>");

		return sb.toString();
	}

	/**
	 * Builds the same table, but its rows come from getMidDataByAlarmIDAndStatTwo, with moi and
	 * moc passed through and the last argument false.
	 */
	public String getHeadHtml(String alarmID, String moi, String moc) {
		if ((alarmID == null) || (alarmID == "")) {
			return "";
		}
		StringBuffer sb = new StringBuffer();

		Map fieldsMap = new HashMap();
		List fieldsData = this.dao.getMidDataFields(alarmID);
		List midData = this.dao.getMidDataByAlarmIDAndStatTwo(alarmID, moi,
				moc, false);
		if ((fieldsData == null) || (fieldsData.size() <= 0)
				|| (midData == null) || (midData.size() <= 0))
			return "";

		fieldsMap = (Map) fieldsData.get(0);

		sb.append("<font size=\"1\">");
		sb
				.append("<table cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" ")
				.append("bgColor=\"#6699ff\" border=\"1\">");
		sb.append("<tr>");

		int j = 0;
		for (int i = 0; i < this.key.length;) {
			this.flag[j] = "0";
			if (fieldsMap.get(this.key[i]) != null) {
				if (Integer.parseInt(fieldsMap.get(this.key[i]).toString()
						.trim()) == 1) {
					sb.append("<td>");
					sb.append(fieldsMap.get(this.key[(i + 1)]));
					sb.append("</td>");

					this.flag[j] = "1";
				}

			}

			i += 2;
			j++;
		}

		sb.append("<td>" + alarm_info1 + "</td>");

		sb.append("</tr>");

		if (midData != null) {
			for (int k = 0; k < midData.size(); k++) {
				Map data = new HashMap();
				data = (Map) midData.get(k);

				sb.append("<tr>");
				int p = 1;

				for (int n = 0; n < this.flag.length; n++) {
					if (this.flag[n] == "1") {
						sb.append("<td>");
						sb.append(data.get(this.key[p]) == null ? ""
								: data.get(this.key[p]));
						sb.append("</td>");
						p += 2;
					} else {
						p += 2;
					}
				}
				sb.append("<td>" + data.get("datetime").toString() + "</td>");
				sb.append("</tr>");
			}

		}

		sb.append("</table>");
		sb.append("</font>");

		return sb.toString();
	}

	public static void main(String[] args) {
		GetAttachCsv gt = new GetAttachCsv();
		String s = gt.getHeadHtml("000161010000000000000682");
		System.out.println(s);
	}
}
