/*
 * Cancels scheduled alarm jobs in the "ResAlarm" group from an XML request. Afterwards it has the
 * alarm DAO render a one-row status result as the reply element. The alarmID parameter picks
 * either one job, named from a sequence that Utilitys derives from that ID, or the whole group. A
 * failure at any step comes back as an error node headed by alarm_error1.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.alarm.dao.helper.Utilitys;
import com.talletia.resmaster.alarm.schedule.ResScheduler;
import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.util.TransParseInput;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.system.exceptions.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CancelResAlarmPlan implements TransService, AlarmConstants {

	private String desc = alarm_error1;
	
	public Element performService(Element in, Document xmlOut) {
		if(in == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
		String alarmID = null;
		// The list always ends up holding this single map. Its "name" entry is a status code: "0"
		// after a deletion, "2" when the named job is not in the group.
		List list = new ArrayList();
		Map param = new HashMap();
		ResAlarmDao dao = null;
		Element out = null;
		try {
			TransParseInput input = new TransParseInput(in);
			alarmID = input.getValueByID("alarmID");
			// a 24-character ID cancels one job, anything else cancels the whole group
			if (alarmID.trim().length() == 24 )
			{
				String seq = Utilitys.getSeq(alarmID);
				alarmID = "job" + seq;
				
				// The job is checked before deleteJob is called, so a job that is not there gets
				// status "2" instead of being deleted.
				boolean flag = ResScheduler.isJobGroupExist(alarmID, "ResAlarm");
				if(flag){
					ResScheduler.deleteJob("ResAlarm", alarmID);
					param.put("name", Integer.toString(0));
					list.add(param);
					
				}else{
					param.put("name", Integer.toString(2));
					list.add(param);
				}
			}else{
				ResScheduler.deleteJobGroup("ResAlarm");
				param.put("name", Integer.toString(0));
				list.add(param);
				
			}
			try{
				dao = ResAlarmDaoFactory.getDao();
			} catch(AppException e) {				
				e.printStackTrace();
			}			
			out = dao.getElement(list, xmlOut);
		}
		catch(Exception e) {
			// Any exception from parsing, the scheduler or the DAO is reported with its message
			// appended to the error text.
			return TransXMLUtils.getErrorNode(xmlOut, this.desc + e.getMessage(), "", "");
		}
		if(out == null) {
			return TransXMLUtils.getErrorNode(xmlOut, this.desc, "", "");
		}
			
		return out;
	}
}
