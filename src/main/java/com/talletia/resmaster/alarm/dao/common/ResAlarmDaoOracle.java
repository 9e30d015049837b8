/*
 * Reads and updates the alarm configuration and alarm data tables of an Oracle database by
 * building SQL text and handing it to the shared ResAlarmDaoHelp singleton. Lookups come in
 * families: one form turns the selected row maps into a DOM Element through Utilitys.createXml,
 * another returns the raw maps or copies each map into a bean. Each string argument spliced into
 * SQL first passes through escapeQuotes, and a null filter argument drops its condition, except
 * that getDiffMidDataByAlarmID and getDistinctEmail return null for a null alarm id.
 * RES_ALARM_DATA rows carry DELETE_STATE '0' or '1': updateAlarmMidData sets '1', several queries
 * subtract the '1' rows from the '0' rows with MINUS, and delAlarmMidData deletes the '1' rows.
 * Database errors are printed and become a null result or a silent return instead of being thrown.
 */
package com.talletia.resmaster.alarm.dao.common;

import com.talletia.resmaster.alarm.dao.bean.LimitValueBean;
import com.talletia.resmaster.alarm.dao.bean.PlanBean;
import com.talletia.resmaster.alarm.dao.bean.ProcedureParamBean;
import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.bean.StatTwoBean;
import com.talletia.resmaster.alarm.dao.helper.Utilitys;
import com.talletia.resmaster.alarm.schedule.ResScheduler;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.SchedulerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements ResAlarmDao with Oracle-specific SQL such as NVL, ROWNUM paging, MINUS and the (+)
 * outer join; it has no instance fields, so any two instances behave the same.
 */
public class ResAlarmDaoOracle implements ResAlarmDao {


	/**
	 * Shared by all instances and reassigned to ResAlarmDaoHelp.singleton() at the start of each
	 * method that uses it, so no method depends on an earlier call having set it.
	 */
	private  static ResAlarmDaoHelp dao = null;
	
	/**
	 * Returns the undeleted alarm levels as id/name rows converted by Utilitys.createXml; a null
	 * return means the select threw SQLException, which callers must handle apart from a result
	 * with no rows.
	 */
	public Element getAllLevel(Document doc) {
		dao = ResAlarmDaoHelp.singleton();
		// The id and name aliases are shared with the type, sign, special, unit and resource type
		// lookups, so createXml receives rows with the same keys from each of them.
		String sql = "SELECT LEVEL_ID id,LEVEL_NAME name FROM RES_ALARM_LEVEL WHERE DELETE_STATE='0' ";
		List list = null;
		try {
			list = dao.select(sql);
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}
	
	/**
	 * Lets a caller that already holds row maps, such as the List results of this class, get the
	 * same XML conversion the Element methods use.
	 */
	public Element getElement(List list, Document doc) {
		return Utilitys.createXml(list, doc);
	}

	
	/**
	 * Same shape and error handling as getAllLevel, read from the undeleted RES_ALARM_TYPE rows.
	 */
	public Element getAllType(Document doc) {
		dao = ResAlarmDaoHelp.singleton();
		String sql = "SELECT TYPE_ID id,TYPE_NAME name FROM RES_ALARM_TYPE WHERE DELETE_STATE='0' ";
		List list = null;
		try {
			list = dao.select(sql);
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}
	
	/**
	 * Same shape and error handling as getAllLevel, read from the undeleted RES_ALARM_SIGN rows.
	 */
	public Element getAllSign(Document doc) {
		dao = ResAlarmDaoHelp.singleton();
		String sql = "SELECT SIGN_ID id,SIGN_NAME name FROM RES_ALARM_SIGN WHERE DELETE_STATE='0' ";
		List list = null;
		try {
			list = dao.select(sql);
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}

	/**
	 * Unlike the level, type and sign lists, res_alarm_special is read with no DELETE_STATE
	 * condition, so every row of the table comes back.
	 */
	public Element getAllSpecial(Document doc) {
		dao = ResAlarmDaoHelp.singleton();
		String sql = "SELECT speciality_id id,speciality name FROM res_alarm_special ";
		List list = null;
		try {
			list = dao.select(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}
	
	/**
	 * Lists undeleted units, narrowed to one alarm type when typeID is non-null.
	 */
	public Element getAllUnit(String typeID,Document doc) {
		// escapeQuotes runs before the null test and passes null through unchanged, so the test
		// below still decides whether a filter is added.
		typeID = escapeQuotes(typeID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT UNIT_ID id,UNIT_NAME name FROM RES_ALARM_UNIT WHERE delete_state='0' ");
		if (typeID!=null){
			sql.append(" and TYPE_ID = " );
			sql.append("'");
			sql.append(typeID);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}

	/**
	 * Lists resource types from pub_res_type, all of them when specialID is null, otherwise those
	 * whose speciality_id matches; no DELETE_STATE condition is applied to this table.
	 */
	public Element getAllResType(String specialID, Document doc) {
		specialID = escapeQuotes(specialID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT res_type_id id,res_type name FROM pub_res_type ");
		if (specialID !=null){
			sql.append(" where speciality_id = ");
			sql.append("'");
			sql.append(specialID);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}

	/**
	 * Rows carry userDesc and userEmail instead of id/name, so the XML built from them uses
	 * different keys from the other lookup lists.
	 */
	public Element getAllMailAddress(Document doc) {
		dao = ResAlarmDaoHelp.singleton();
		String sql = "SELECT USER_DESC userDesc,USER_EMAIL userEmail FROM RES_ALARM_USER_MAIL WHERE DELETE_STATE = '0' ";
		List list = null;
		try {
			list = dao.select(sql);
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}

	/**
	 * Joins each undeleted alarm definition to its level, type, plan and data-field rows through
	 * inner equality joins, so an alarm lacking any of those four rows is absent from the result.
	 */
	public Element getContentBySpecialID(String specialID, Document doc) {
		specialID = escapeQuotes(specialID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT A.ALARM_ID  alarmID, ");            //0
		sql.append("A.ALARM_NAME  alarmName, ");                  //1
		sql.append("A.speciality_id  specialID, ");                  //2
		sql.append("A.RES_TYPE_ID  resTypeID,");                  //3
		sql.append("A.USER_ID  userID,");                  //4
		sql.append("A.LEVEL_ID  levelID,");                  //5
		sql.append("B.LEVEL_NAME  levelName,");                  //6
		sql.append("B.BG_COLOR  bgColor,");                  //7
		sql.append("A.TYPE_ID  typeID,");                  //8
		sql.append("C.TYPE_NAME  typeName,");                  //9
		sql.append("A.PLAN_ID  planID,");                  //10
		sql.append("A.ALARM_DESC  alarmDesc,");                  //11
		sql.append("D.OCCUR_FREQ  occurFreq,");                  //12
		sql.append("D.WHICH_DAY  whichDay,");                  //13
		sql.append("D.DAY_FREQ  dayFreq,");                  //14
		sql.append("D.START_DATE startDate,");                  //15
		sql.append("D.END_DATE  endDate,");                  //16
		sql.append("A.RECIPIENTS  tto,");                  //17
		sql.append("NVL(A.CRECIPIENTS,'')  ccTo,");                  //18
		sql.append("NVL(A.BCRECIPIENTS,'')  bccTo,");                  //19
		sql.append("A.SUBJECT  subject,");                  //20
		sql.append("A.MESSAGE  message,");                  //21
		sql.append("A.EXECUTE_METHOD  executeMethod,");                  //22
		sql.append("A.SQL_CONTENT  sqlContent,");                  //23
		sql.append("A.CURRENT_STATE  currentState,");                  //24
		sql.append("A.ISRETURNDATA  isReturnData,");                  //25
		sql.append("NVL(E.PROP_ONE,'')  propOne,");                  //26
		sql.append("E.PROP_ONE_CHECK  propOneCheck,");                  //27
		sql.append("NVL(E.PROP_TWO,'')  propTwo,");                  //28
		sql.append("E.PROP_TWO_CHECK  propTwoCheck,");                  //29
		sql.append("NVL(E.PROP_THREE,'')  propThree,");                  //30
		sql.append("E.PROP_THREE_CHECK  propThreeCheck,");                  //31
		sql.append("E.PROP_FOUR  propFour,");                  //32
		sql.append("E.PROP_FOUR_CHECK  propFourCheck,");                  //33
		sql.append("NVL(E.PROP_FIVE,'')  propFive,");                  //34
		sql.append("E.PROP_FIVE_CHECK  propFiveCheck,");                  //35
		sql.append("NVL(E.PROP_SIX,'')  propSix,");                  //36
		sql.append("E.PROP_SIX_CHECK  propSixCheck,");                  //37
		sql.append("NVL(E.PROP_SEVEN,'')  propSeven,");                  //38
		sql.append("E.PROP_SEVEN_CHECK  propSevenCheck,");                  //39
		sql.append("NVL(E.PROP_EIGHT,'')  propEight,");                  //40
		sql.append("E.PROP_EIGHT_CHECK  propEightCheck,");                  //41
		sql.append("NVL(E.PROP_NINE,'')  propNine,");                  //42
		sql.append("E.PROP_NINE_CHECK  propNineCheck,");                  //43
		sql.append("NVL(E.PROP_TEN,'')  propTen,");                  //44
		sql.append("E.PROP_TEN_CHECK  propTenCheck,");          //45
		sql.append("NVL(E.STAT_VALUE,'')  statValue,");         //46
		sql.append("E.STAT_VALUE_CHECK  statValueCheck,");         //47
		sql.append("NVL(E.STAT_ONE,'')  statOne,");         //48
		sql.append("   E.STAT_ONE_CHECK  statOneCheck,");  //49
		sql.append("NVL(E.STAT_TWO,'')  statTwo,");                  //50
		// The last column has no trailing comma before FROM; a column added after it must add the
		// comma here.
		sql.append("E.STAT_TWO_CHECK  statTwoCheck  ");        //51
				
		sql.append("FROM RES_ALARM_INFORM A , RES_ALARM_LEVEL B,RES_ALARM_TYPE C,RES_ALARM_PLAN D,RES_ALARM_DATA_FIELDS E ");
		sql.append("WHERE A.DELETE_STATE='0'  ");
		sql.append("AND A.LEVEL_ID = B.LEVEL_ID ");
		sql.append("AND A.TYPE_ID = C.TYPE_ID ");
		sql.append("AND A.PLAN_ID = D.PLAN_ID ");
		sql.append("AND A.ALARM_ID = E.ALARM_ID");
		
		// With a null specialID no speciality condition is appended and every undeleted alarm with
		// complete joins is returned.
		if (specialID!=null){
			sql.append(" AND A.SPECIAL_ID  = ");
			sql.append("'");
			sql.append(specialID);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}

	/**
	 * Reads the undeleted limit values with their sign and unit names, and through the (+) outer
	 * join on ALARM_TIME an optional SPC_REGION row; a limit whose ALARM_TIME matches no region
	 * still appears, with regionName replaced by a fixed label.
	 */
	public Element getLimitValueByAlarmID(String alarmID, Document doc) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT  A.ALARM_ID  alarmID, ");          //0 
		sql.append("A.LIMIT_ID  limitID, ");               //1 
		sql.append("A.UNIT_ID  unitID,");               //2
		sql.append("C.UNIT_NAME  unitName,");                   //3
		sql.append("A.SIGN_ID  signID,");                   //4
		sql.append("B.SIGN_NAME  signName,");                   //5
		// NVL changes only the output column; the join below still compares the raw ALARM_TIME, so
		// a null there finds no region and the row survives only because the join is outer.
		sql.append("nvl(A.ALARM_TIME,'100000000000000000000000')  alarmTime,");                  //6
		sql.append("A.CONDITION  condition,");                  //7
		sql.append("A.ALARM_CNT  alarmCnt,");                  //8
		sql.append("A.BG_COLOR  bgColor,");                   //9
		sql.append("nvl(D.REGION_NAME,'无分区') regionName ");  //10
		sql.append("FROM RES_ALARM_LIMIT_VALUE A ,RES_ALARM_SIGN B,RES_ALARM_UNIT C,SPC_REGION D ");
		sql.append(" WHERE A.DELETE_STATE = '0' ");
		sql.append("AND A.UNIT_ID = C.UNIT_ID ");
		sql.append("AND A.SIGN_ID = B.SIGN_ID ");
		sql.append("AND A.ALARM_TIME = D.REGION_ID(+) ");
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}
	
	/**
	 * Runs the limit query without the region join and copies each row map into a LimitValueBean;
	 * an empty result gives an empty list, while a failed select gives null.
	 */
	public List getLimitValueByAlarmID(String alarmID) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT  A.ALARM_ID  alarmID, ");          //0 
		sql.append("A.LIMIT_ID  limitID, ");               //1 
		sql.append("A.UNIT_ID  unitID,");               //2
		sql.append("C.UNIT_NAME  unitName,");                   //3
		sql.append("A.SIGN_ID  signID,");                   //4
		sql.append("B.SIGN_NAME  signName,");                   //5
		sql.append("A.ALARM_TIME  alarmTime,");                  //6
		sql.append("A.CONDITION  condition,");                  //7
		sql.append("A.ALARM_CNT  alarmCnt,");                  //8
		sql.append("A.BG_COLOR  bgColor ");                   //9
		sql.append("FROM RES_ALARM_LIMIT_VALUE A ,RES_ALARM_SIGN B,RES_ALARM_UNIT C ");
		sql.append(" WHERE A.DELETE_STATE = '0' ");
		sql.append("AND A.UNIT_ID = C.UNIT_ID ");
		sql.append("AND A.SIGN_ID = B.SIGN_ID");
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		List listReturn = new ArrayList();
		LimitValueBean clientBean;
		Map mapTemp;
		// The keys are looked up in lower case; a key absent from the row map, or a null column
		// value, is stored in the bean as an empty string rather than raising an error.
		if (list.size()>0){
			for (int i=0;i<list.size();i++){
				// Each element of the list select returns must be a HashMap, or this cast throws
				// ClassCastException.
				mapTemp = (HashMap)list.get(i);
				clientBean  = new LimitValueBean();
				clientBean.setAlarmID(mapTemp.get("alarmid")== null ? "":mapTemp.get("alarmid").toString());
				clientBean.setUnitID(mapTemp.get("unitid")== null ? "":mapTemp.get("unitid").toString());
				clientBean.setLimitID(mapTemp.get("limitid")== null ? "":mapTemp.get("limitid").toString());
				clientBean.setUnitName(mapTemp.get("unitname")== null ? "":mapTemp.get("unitname").toString());
				clientBean.setSignID(mapTemp.get("signid")== null ? "":mapTemp.get("signid").toString());
				clientBean.setSignName(mapTemp.get("signname")== null ? "":mapTemp.get("signname").toString());
				clientBean.setAlarmTime(mapTemp.get("alarmtime")== null ? "":mapTemp.get("alarmtime").toString());
				clientBean.setCondition(mapTemp.get("condition")== null ? "":mapTemp.get("condition").toString());
				clientBean.setAlarmCnt(mapTemp.get("alarmcnt")== null ? "":mapTemp.get("alarmcnt").toString());
				clientBean.setBgColor(mapTemp.get("bgcolor")== null ? "":mapTemp.get("bgcolor").toString());
				listReturn.add(clientBean);
			}
		}
		return listReturn;
	}

	/**
	 * Uses the same select list and joins as getContentBySpecialID but filters on A.ALARM_ID, so
	 * both produce XML with identical keys; a null alarmID returns every undeleted alarm.
	 */
	public Element getContentByAlarmID(String alarmID, Document doc) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT A.ALARM_ID  alarmID, ");            //0
		sql.append("A.ALARM_NAME  alarmName, ");                  //1
		sql.append("A.speciality_id  specialID, ");                  //2
		sql.append("A.RES_TYPE_ID  resTypeID,");                  //3
		sql.append("A.USER_ID  userID,");                  //4
		sql.append("A.LEVEL_ID  levelID,");                  //5
		sql.append("B.LEVEL_NAME  levelName,");                  //6
		sql.append("B.BG_COLOR  bgColor,");                  //7
		sql.append("A.TYPE_ID  typeID,");                  //8
		sql.append("C.TYPE_NAME  typeName,");                  //9
		sql.append("A.PLAN_ID  planID,");                  //10
		sql.append("A.ALARM_DESC  alarmDesc,");                  //11
		sql.append("D.OCCUR_FREQ  occurFreq,");                  //12
		sql.append("D.WHICH_DAY  whichDay,");                  //13
		sql.append("D.DAY_FREQ  dayFreq,");                  //14
		sql.append("D.START_DATE startDate,");                  //15
		sql.append("D.END_DATE  endDate,");                  //16
		sql.append("A.RECIPIENTS  tto,");                  //17
		sql.append("NVL(A.CRECIPIENTS,'')  ccTo,");                  //18
		sql.append("NVL(A.BCRECIPIENTS,'')  bccTo,");                  //19
		sql.append("A.SUBJECT  subject,");                  //20
		sql.append("A.MESSAGE  message,");                  //21
		sql.append("A.EXECUTE_METHOD  executeMethod,");                  //22
		sql.append("A.SQL_CONTENT  sqlContent,");                  //23
		sql.append("A.CURRENT_STATE  currentState,");                  //24
		sql.append("A.ISRETURNDATA  isReturnData,");                  //25
		sql.append("NVL(E.PROP_ONE,'')  propOne,");                  //26
		sql.append("E.PROP_ONE_CHECK  propOneCheck,");                  //27
		sql.append("NVL(E.PROP_TWO,'')  propTwo,");                  //28
		sql.append("E.PROP_TWO_CHECK  propTwoCheck,");                  //29
		sql.append("NVL(E.PROP_THREE,'')  propThree,");                  //30
		sql.append("E.PROP_THREE_CHECK  propThreeCheck,");                  //31
		sql.append("E.PROP_FOUR  propFour,");                  //32
		sql.append("E.PROP_FOUR_CHECK  propFourCheck,");                  //33
		sql.append("NVL(E.PROP_FIVE,'')  propFive,");                  //34
		sql.append("E.PROP_FIVE_CHECK  propFiveCheck,");                  //35
		sql.append("NVL(E.PROP_SIX,'')  propSix,");                  //36
		sql.append("E.PROP_SIX_CHECK  propSixCheck,");                  //37
		sql.append("NVL(E.PROP_SEVEN,'')  propSeven,");                  //38
		sql.append("E.PROP_SEVEN_CHECK  propSevenCheck,");                  //39
		sql.append("NVL(E.PROP_EIGHT,'')  propEight,");                  //40
		sql.append("E.PROP_EIGHT_CHECK  propEightCheck,");                  //41
		sql.append("NVL(E.PROP_NINE,'')  propNine,");                  //42
		sql.append("E.PROP_NINE_CHECK  propNineCheck,");                  //43
		sql.append("NVL(E.PROP_TEN,'')  propTen,");                  //44
		sql.append("E.PROP_TEN_CHECK  propTenCheck,");          //45
		sql.append("NVL(E.STAT_VALUE,'')  statValue,");         //46
		sql.append("E.STAT_VALUE_CHECK  statValueCheck,");         //47
		sql.append("NVL(E.STAT_ONE,'')  statOne,");         //48
		sql.append("   E.STAT_ONE_CHECK  statOneCheck,");  //49
		sql.append("NVL(E.STAT_TWO,'')  statTwo,");                  //50
		sql.append("E.STAT_TWO_CHECK  statTwoCheck  ");        //51
				
		sql.append("FROM RES_ALARM_INFORM A , RES_ALARM_LEVEL B,RES_ALARM_TYPE C,RES_ALARM_PLAN D,RES_ALARM_DATA_FIELDS E ");
		sql.append("WHERE A.DELETE_STATE='0'  ");
		sql.append("AND A.LEVEL_ID = B.LEVEL_ID ");
		sql.append("AND A.TYPE_ID = C.TYPE_ID ");
		sql.append("AND A.PLAN_ID = D.PLAN_ID ");
		sql.append("AND A.ALARM_ID = E.ALARM_ID");
		
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}

	/**
	 * Lists every undeleted alarm with its speciality and resource type names and marks whether a
	 * Quartz job for it already exists in group ResAlarm. Alarms lacking a matching pub_speciality
	 * or pub_res_type row are dropped by the inner joins.
	 */
	public Element GetAllScheduler(Document doc) {
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		//取所有的报警事件，以AlarmID作为JobName，以ResAlarm作为GroupName，判断是否存在此Job
		sql.append("select a.alarm_name alarmname,b.speciality ,c.res_type restype ");
		// These constant columns give every row map groupname, jobname and jobstatus keys with an
		// empty name and status '1', so rows without a job still carry those keys when createXml
		// runs.
		sql.append(",'' groupname,'' jobname,'1' jobstatus,a.alarm_id alarmid ");
		sql.append("from res_alarm_inform a ,pub_speciality b,pub_res_type c ");
		sql.append("where a.delete_state ='0' ");
		sql.append("and a.speciality_id = b.speciality_id ");
		sql.append("and a.res_type_id = c.res_type_id");
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		//将上面的list进行修整，以符合前台显示要求
		List NewList = new ArrayList();
		Map map;
		String jobName;
		
		if (list !=null){
			for (int i=0;i<list.size();i++){
				map = (Map)list.get(i);
				// Example: for alarm id ' 7 ' the id is trimmed to '7', and the job name is 'job'
				// followed by what Utilitys.getSeq returns for '7'; the lookup below finds only a
				// job registered under exactly that name.
				jobName = new StringBuffer().append("job").append(Utilitys.getSeq(map.get("alarmid").toString().trim())).toString();
				boolean jobExist = false;
				// A SchedulerException is printed and leaves jobExist false, so that alarm is
				// reported with jobstatus '1' exactly as if no job existed.
				try {
					jobExist = ResScheduler.isJobGroupExist(jobName, "ResAlarm");
				} catch (SchedulerException e) {
					e.printStackTrace();
				}
				if (jobExist){
					//如果job存在，将其状态改为0（可“注销”了）。
					map.put("groupname", "ResAlarm");
					map.put("jobname", jobName);
					map.put("jobstatus", "0");
				}
				NewList.add(map);
			}
		}
		
		
		return Utilitys.createXml(NewList, doc);
	}

	/**
	 * Returns the data-field row of an alarm, read from RES_ALARM_DATA_FIELDS alone: ten prop
	 * columns, three stat columns and a Check column beside each.
	 */
	public Element getMidDataFields(String alarmID, Document doc) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 
		sql.append("NVL(E.PROP_ONE,'')  propOne,");
		sql.append("E.PROP_ONE_CHECK  propOneCheck,");
		sql.append("NVL(E.PROP_TWO,'')  propTwo,");
		sql.append("E.PROP_TWO_CHECK  propTwoCheck,");
		sql.append("NVL(E.PROP_THREE,'')  propThree,");
		sql.append("E.PROP_THREE_CHECK  propThreeCheck,");
		sql.append("NVL(E.PROP_FOUR,'')  propFour,");
		sql.append("E.PROP_FOUR_CHECK  propFourCheck,");
		sql.append("NVL(E.PROP_FIVE,'')  propFive,");
		sql.append("E.PROP_FIVE_CHECK  propFiveCheck,");
		sql.append("NVL(E.PROP_SIX,'')  propSix,");
		sql.append("E.PROP_SIX_CHECK  propSixCheck,");
		sql.append("NVL(E.PROP_SEVEN,'')  propSeven,");
		sql.append("E.PROP_SEVEN_CHECK  propSevenCheck,");
		sql.append("NVL(E.PROP_EIGHT,'')  propEight,");
		sql.append("E.PROP_EIGHT_CHECK  propEightCheck,");
		sql.append("NVL(E.PROP_NINE,'')  propNine,");
		sql.append("E.PROP_NINE_CHECK  propNineCheck,");
		sql.append("NVL(E.PROP_TEN,'')  propTen,");
		sql.append("E.PROP_TEN_CHECK  propTenCheck,");
		sql.append("NVL(E.STAT_VALUE,'')  statValue,");
		sql.append("E.STAT_VALUE_CHECK  statValueCheck,");
		sql.append("NVL(E.STAT_ONE,'')  statOne,");
		sql.append("E.STAT_ONE_CHECK  statOneCheck,");
		sql.append("NVL(E.STAT_TWO,'')  statTwo,");
		sql.append("E.STAT_TWO_CHECK  statTwoCheck ");
				
		sql.append("FROM RES_ALARM_DATA_FIELDS E  ");
		sql.append("WHERE E.DELETE_STATE = '0'");
		

		if (alarmID!=null){
			sql.append(" AND E.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}
	
	/**
	 * Same query as the Element form, but the raw row maps are returned; on SQLException list is
	 * still null, so the caller gets null rather than an empty list.
	 */
	public List getMidDataFields(String alarmID) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 
		sql.append("NVL(E.PROP_ONE,'')  propOne,");
		sql.append("E.PROP_ONE_CHECK  propOneCheck,");
		sql.append("NVL(E.PROP_TWO,'')  propTwo,");
		sql.append("E.PROP_TWO_CHECK  propTwoCheck,");
		sql.append("NVL(E.PROP_THREE,'')  propThree,");
		sql.append("E.PROP_THREE_CHECK  propThreeCheck,");
		sql.append("NVL(E.PROP_FOUR,'')  propFour,");
		sql.append("E.PROP_FOUR_CHECK  propFourCheck,");
		sql.append("NVL(E.PROP_FIVE,'')  propFive,");
		sql.append("E.PROP_FIVE_CHECK  propFiveCheck,");
		sql.append("NVL(E.PROP_SIX,'')  propSix,");
		sql.append("E.PROP_SIX_CHECK  propSixCheck,");
		sql.append("NVL(E.PROP_SEVEN,'')  propSeven,");
		sql.append("E.PROP_SEVEN_CHECK  propSevenCheck,");
		sql.append("NVL(E.PROP_EIGHT,'')  propEight,");
		sql.append("E.PROP_EIGHT_CHECK  propEightCheck,");
		sql.append("NVL(E.PROP_NINE,'')  propNine,");
		sql.append("E.PROP_NINE_CHECK  propNineCheck,");
		sql.append("NVL(E.PROP_TEN,'')  propTen,");
		sql.append("E.PROP_TEN_CHECK  propTenCheck,");
		sql.append("NVL(E.STAT_VALUE,'')  statValue,");
		sql.append("E.STAT_VALUE_CHECK  statValueCheck,");
		sql.append("NVL(E.STAT_ONE,'')  statOne,");
		sql.append("E.STAT_ONE_CHECK  statOneCheck,");
		sql.append("NVL(E.STAT_TWO,'')  statTwo,");
		sql.append("E.STAT_TWO_CHECK  statTwoCheck ");
				
		sql.append("FROM RES_ALARM_DATA_FIELDS E  ");
		sql.append("WHERE E.DELETE_STATE = '0'");
		

		if (alarmID!=null){
			sql.append(" AND E.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns one page of an alarm's undeleted data rows joined to speciality and resource type
	 * names, with the stored DATETIME and FLAG.
	 */
	public Element getMidDataByAlarmID(String alarmID,int pageSize, int pageNo, Document doc) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		// The window is inclusive at both ends: pageSize 20 and pageNo 2 give inti 40 and intj 59,
		// a span of 20 row numbers. No ORDER BY is applied, so which rows land in a window follows
		// the order Oracle returns them in.
		int inti = pageSize * pageNo;
		int intj = pageSize * pageNo + pageSize -1;
		
		sql.append("SELECT * FROM ( ");
		sql.append("SELECT  rownum ROWCNT, ");            //0
		sql.append("A.PROP_ONE  propOne,");                  //1
		sql.append("A.PROP_TWO  propTwo,");                  //2
		sql.append("A.PROP_THREE  propThree,");                   //3
		sql.append("A.PROP_FOUR  propFour,");                 //4
		sql.append("A.PROP_FIVE  propFive,");                  //5
		sql.append("A.PROP_SIX  propSix,");                  //6
		sql.append("A.PROP_SEVEN  propSeven,");                 //7
		sql.append("A.PROP_EIGHT  propEight,");                  //8
		sql.append("A.PROP_NINE  propNine,");                  //9
		sql.append("A.PROP_TEN  propTen,");                   //10
		sql.append("A.STAT_VALUE  statValue,");               //11
		sql.append("A.STAT_ONE  statOne,");                       //12
		sql.append("A.STAT_TWO  statTwo,");                   //13
		sql.append("A.DATETIME  dateTime,");                   //14
		sql.append("A.FLAG  flag,");                   //15
		sql.append("A.SPECIAL_ID  specialID,");               //16
		sql.append("B.SPECIALITY  speciality,");              //17
		sql.append("A.RES_TYPE_ID  resTypeID,");      //18
		sql.append("C.RES_TYPE  resType ");                //19
		sql.append("FROM RES_ALARM_DATA A,PUB_SPECIALITY B,PUB_RES_TYPE C ");
		sql.append("WHERE A.DELETE_STATE = '0' ");
		sql.append("AND A.SPECIAL_ID = B.SPECIALITY_ID ");
		sql.append("AND A.RES_TYPE_ID = C.RES_TYPE_ID");
		
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		// ROWNUM is captured as ROWCNT inside the subquery and filtered outside it, because a
		// ROWNUM condition with a lower bound above 1 applied directly in one query returns no
		// rows.
		sql.append(" ) WHERE ROWCNT BETWEEN ");
		sql.append(inti);
		sql.append( new StringBuffer().append(" AND ").append(intj).toString());
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		return Utilitys.createXml(list, doc);
	}
	
	/**
	 * Without an alarm id it returns every undeleted data row; with one it returns the alarm's '0'
	 * rows MINUS its '1' rows, so a '0' row whose projected values all equal some '1' row is
	 * dropped, and MINUS also collapses identical rows into one.
	 */
	public List getMidDataByAlarmID(String alarmID) {
		alarmID = escapeQuotes(alarmID);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 
		sql.append("A.PROP_ONE  propOne,");
		sql.append("A.PROP_TWO  propTwo,");
		sql.append("A.PROP_THREE  propThree,");
		sql.append("A.PROP_FOUR  propFour,");
		sql.append("A.PROP_FIVE  propFive,");
		sql.append("A.PROP_SIX  propSix,");
		sql.append("A.PROP_SEVEN  propSeven,");
		sql.append("A.PROP_EIGHT  propEight,");
		sql.append("A.PROP_NINE  propNine,");
		sql.append("A.PROP_TEN  propTen,");
		sql.append("A.STAT_VALUE  statValue,");
		sql.append("A.STAT_ONE  statOne,");
		sql.append("A.STAT_TWO  statTwo,");
		// dateTime is today's date from sysdate rather than the stored DATETIME, so it is equal in
		// both halves of the MINUS and never keeps two rows from matching.
		sql.append("to_char(sysdate,'yyyy-mm-dd')  dateTime,");
		sql.append("A.DAYCNT dayCnt,");
		sql.append("A.SPECIAL_ID  specialID,");
		sql.append("B.SPECIALITY  speciality,");
		sql.append("A.RES_TYPE_ID  resTypeID,");
		sql.append("C.RES_TYPE  resType ");
		sql.append("FROM RES_ALARM_DATA A,PUB_SPECIALITY B,PUB_RES_TYPE C ");
		sql.append("WHERE A.DELETE_STATE = '0' ");
		sql.append("AND A.SPECIAL_ID = B.SPECIALITY_ID ");
		sql.append("AND A.RES_TYPE_ID = C.RES_TYPE_ID");
		
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
			sql.append(" MINUS ");
			
			// MINUS compares rows position by position, so this select must list the same columns
			// in the same order and types as the first; a column added above must be added here
			// too.
			sql.append("SELECT A.PROP_ONE  propOne,");
			sql.append("A.PROP_TWO  propTwo,");
			sql.append("A.PROP_THREE  propThree,");
			sql.append("A.PROP_FOUR  propFour,");
			sql.append("A.PROP_FIVE  propFive,");
			sql.append("A.PROP_SIX  propSix,");
			sql.append("A.PROP_SEVEN  propSeven,");
			sql.append("A.PROP_EIGHT  propEight,");
			sql.append("A.PROP_NINE  propNine,");
			sql.append("A.PROP_TEN  propTen,");
			sql.append("A.STAT_VALUE  statValue,");
			sql.append("A.STAT_ONE  statOne,");
			sql.append("A.STAT_TWO  statTwo,");
			sql.append("to_char(sysdate,'yyyy-mm-dd')  dateTime,");
			sql.append("A.DAYCNT dayCnt,");
			sql.append("A.SPECIAL_ID  specialID,");
			sql.append("B.SPECIALITY  speciality,");
			sql.append("A.RES_TYPE_ID  resTypeID,");
			sql.append("C.RES_TYPE  resType ");
			
			sql.append("FROM RES_ALARM_DATA A,PUB_SPECIALITY B,PUB_RES_TYPE C ");
			// This half differs from the first only in reading DELETE_STATE '1' rows, the state
			// that updateAlarmMidData writes.
			sql.append("WHERE A.DELETE_STATE = '1' ");
			sql.append("AND A.SPECIAL_ID = B.SPECIALITY_ID ");
			sql.append("AND A.RES_TYPE_ID = C.RES_TYPE_ID");
			
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return list;
	}
	
	//取没有落数据库的数据
	public List getDiffMidDataByAlarmID(String alarmID) {
		// A null alarm id returns null before any query is built; otherwise the alarm's '0' data
		// rows MINUS its '1' data rows are returned as raw maps, or null if the select fails.
		alarmID = escapeQuotes(alarmID);
		if (alarmID == null){
			return null;
		}
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		// qBase has no joins and fills dateTime, speciality and resType with constant literals, so
		// only real RES_ALARM_DATA columns can make two rows differ, and rows are never lost for
		// lacking a speciality or resource type entry.
		String qBase = "SELECT "
			+ "A.PROP_ONE  propOne, "
			+ "A.PROP_TWO  propTwo, "
			+ "A.PROP_THREE  propThree, "
			+ "A.PROP_FOUR  propFour,"
			+ "A.PROP_FIVE  propFive,"
			+ "A.PROP_SIX  propSix,"
			+ "A.PROP_SEVEN  propSeven,"
			+ "A.PROP_EIGHT  propEight,"
			+ "A.PROP_NINE  propNine,"
			+ "A.PROP_TEN  propTen,"
			+ "A.STAT_VALUE  statValue,"
			+ "A.STAT_ONE  statOne,"
			+ "A.STAT_TWO  statTwo,"
			+ "'2005-10-10'  dateTime,"
			+ "A.DAYCNT dayCnt,"
			+ "A.SPECIAL_ID  specialID,"
			+ "'speciality'  speciality,"
			+ "A.RES_TYPE_ID  resTypeID,"
			+ "'resType'  resType "
			+ "FROM RES_ALARM_DATA A ";
			
		// Using the same qBase text on both sides keeps the two column lists of the MINUS aligned
		// by construction.
		sql.append(qBase);
		sql.append(" WHERE A.DELETE_STATE = '0' AND A.ALARM_ID=");
		sql.append("'");
		sql.append(alarmID);
		sql.append("'");
		sql.append(" MINUS ");
		sql.append(qBase);
		sql.append(" WHERE A.DELETE_STATE = '1' AND A.ALARM_ID=");
		sql.append("'");
		sql.append(alarmID);
		sql.append("'");
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	
	
	
	//取此类一共发多少次EMail
	public List getDistinctEmail(String alarmID, String dayCnt) {
		// Returns one StatTwoBean per distinct STAT_TWO value among the alarm's undeleted data
		// rows, optionally limited to one DAYCNT; a null STAT_TWO becomes an empty string in its
		// bean. A null alarm id or a failed select returns null.
		alarmID = escapeQuotes(alarmID);
		dayCnt = escapeQuotes(dayCnt);
		if (alarmID == null){
			return null;
		}
		List list2 = new ArrayList();
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		
		sql.append("SELECT distinct ");
		sql.append("  A.STAT_TWO statTwo ");
		sql.append("FROM RES_ALARM_DATA A ");
		sql.append("WHERE A.DELETE_STATE='0' ");
		sql.append("AND A.ALARM_ID = ");
		sql.append("'");
		sql.append(alarmID);
		sql.append("'");
		
		if (dayCnt != null){
			sql.append(" AND  A.DAYCNT = ");
			sql.append("'");
			sql.append(dayCnt);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		
		//从List封装成制式的Bean
		StatTwoBean mailClientBean; 
		if (list.size()>0){
			for (int i=0;i<list.size();i++){
				// The new HashMap is replaced at once by the cast row map, so only the row map
				// from select is read.
				Map mail2 = new HashMap();
				mail2 = (HashMap)list.get(i);
				mailClientBean  = new StatTwoBean();
				mailClientBean.setStatTwo(mail2.get("stattwo")==null?"":mail2.get("stattwo").toString());
				list2.add(mailClientBean);
			}
		}
		return list2;
	}

	/**
	 * Returns raw undeleted data rows with speciality and resource type names, adding a condition
	 * for each of alarmID, statTwo and dayCnt that is non-null; with all three null every
	 * undeleted row comes back. On SQLException the null list is returned.
	 */
	public List getMidDataByAlarmIDAndStatTwo(String alarmID,String statTwo,String dayCnt) {
		alarmID = escapeQuotes(alarmID);
		statTwo = escapeQuotes(statTwo);
		dayCnt = escapeQuotes(dayCnt);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 
		sql.append("A.PROP_ONE  propOne,");
		sql.append("A.PROP_TWO  propTwo,");
		sql.append("A.PROP_THREE  propThree,");
		sql.append("A.PROP_FOUR  propFour,");
		sql.append("A.PROP_FIVE  propFive,");
		sql.append("A.PROP_SIX  propSix,");
		sql.append("A.PROP_SEVEN  propSeven,");
		sql.append("A.PROP_EIGHT  propEight,");
		sql.append("A.PROP_NINE  propNine,");
		sql.append("A.PROP_TEN  propTen,");
		sql.append("A.STAT_VALUE  statValue,");
		sql.append("A.STAT_ONE  statOne,");
		sql.append("A.STAT_TWO  statTwo,");
		sql.append("A.DATETIME  dateTime,");
		sql.append("A.FLAG  flag,");
		sql.append("A.SPECIAL_ID  specialID,"); 
		sql.append("B.SPECIALITY  speciality,");
		sql.append("A.RES_TYPE_ID  resTypeID,");
		sql.append("C.RES_TYPE  resType ");
		sql.append("FROM RES_ALARM_DATA A,PUB_SPECIALITY B,PUB_RES_TYPE C ");
		sql.append("WHERE A.DELETE_STATE = '0' ");
		sql.append("AND A.SPECIAL_ID = B.SPECIALITY_ID ");
		sql.append("AND A.RES_TYPE_ID = C.RES_TYPE_ID");
		
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		
		if (statTwo!=null){
			sql.append(" AND A.STAT_TWO  = ");
			sql.append("'");
			sql.append(statTwo);
			sql.append("'");
		}
		
		if (dayCnt!=null){
			sql.append(" AND A.DAYCNT  = ");
			sql.append("'");
			sql.append(dayCnt);
			sql.append("'");
		}

		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same conditions as the three-argument form, except for blank statTwo, but this overload
	 * always appends the MINUS half, returning the matching '0' rows that have no identical '1'
	 * row.
	 */
	public List getMidDataByAlarmIDAndStatTwo(String alarmID,String statTwo,String dayCnt,boolean minus) {
		alarmID = escapeQuotes(alarmID);
		statTwo = escapeQuotes(statTwo);
		dayCnt = escapeQuotes(dayCnt);
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 

		sql.append("A.PROP_ONE  propOne,");
		sql.append("A.PROP_TWO  propTwo,");
		sql.append("A.PROP_THREE  propThree,");
		sql.append("A.PROP_FOUR  propFour,");
		sql.append("A.PROP_FIVE  propFive,");
		sql.append("A.PROP_SIX  propSix,");
		sql.append("A.PROP_SEVEN  propSeven,");
		sql.append("A.PROP_EIGHT  propEight,");
		sql.append("A.PROP_NINE  propNine,");
		sql.append("A.PROP_TEN  propTen,");
		sql.append("A.STAT_VALUE  statValue,");
		sql.append("A.STAT_ONE  statOne,");
		sql.append("A.STAT_TWO  statTwo,");
		sql.append("to_char(sysdate,'yyyy-mm-dd')  dateTime,");
		sql.append("A.DAYCNT dayCnt,");
		sql.append("A.SPECIAL_ID  specialID,"); 
		sql.append("B.SPECIALITY  speciality,");
		sql.append("A.RES_TYPE_ID  resTypeID,");
		sql.append("C.RES_TYPE  resType ");
		sql.append("FROM RES_ALARM_DATA A,PUB_SPECIALITY B,PUB_RES_TYPE C ");
		sql.append("WHERE A.DELETE_STATE = '0' ");
		sql.append("AND A.SPECIAL_ID = B.SPECIALITY_ID ");
		sql.append("AND A.RES_TYPE_ID = C.RES_TYPE_ID");

		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}

		if (statTwo!=null){
			// A blank or whitespace-only statTwo selects rows whose STAT_TWO is NULL, any other
			// non-null value is matched exactly, and null adds no STAT_TWO condition; for example
			// '  ' trims to length 0 and produces IS NULL.
			if (statTwo.trim().length() == 0){
				sql.append(" AND A.STAT_TWO IS NULL ");
			}else{
				sql.append(" AND A.STAT_TWO  = ");
				sql.append("'");
				sql.append(statTwo);
				sql.append("'");
			}  
		}

		if (dayCnt!=null){
			sql.append(" AND A.DAYCNT  = ");
			sql.append("'");
			sql.append(dayCnt);
			sql.append("'");
		}

		sql.append(" MINUS ");

		sql.append("SELECT A.PROP_ONE  propOne,");
		sql.append("A.PROP_TWO  propTwo,");
		sql.append("A.PROP_THREE  propThree,");
		sql.append("A.PROP_FOUR  propFour,");
		sql.append("A.PROP_FIVE  propFive,");
		sql.append("A.PROP_SIX  propSix,");
		sql.append("A.PROP_SEVEN  propSeven,");
		sql.append("A.PROP_EIGHT  propEight,");
		sql.append("A.PROP_NINE  propNine,");
		sql.append("A.PROP_TEN  propTen,");
		sql.append("A.STAT_VALUE  statValue,");
		sql.append("A.STAT_ONE  statOne,");
		sql.append("A.STAT_TWO  statTwo,");
		sql.append("to_char(sysdate,'yyyy-mm-dd')  dateTime,");
		sql.append("A.DAYCNT dayCnt,");
		sql.append("A.SPECIAL_ID  specialID,");
		sql.append("B.SPECIALITY  speciality,");
		sql.append("A.RES_TYPE_ID  resTypeID,");
		sql.append("C.RES_TYPE  resType ");

		sql.append("FROM RES_ALARM_DATA A,PUB_SPECIALITY B,PUB_RES_TYPE C ");
		// No DAYCNT condition is repeated in this half, but dayCnt is one of the compared columns,
		// so only a '1' row with the same DAYCNT can cancel a '0' row.
		sql.append("WHERE A.DELETE_STATE = '1' ");
		sql.append("AND A.SPECIAL_ID = B.SPECIALITY_ID ");
		sql.append("AND A.RES_TYPE_ID = C.RES_TYPE_ID");

		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}

		if (statTwo!=null){
			if (statTwo.trim().length() == 0){
				sql.append(" AND A.STAT_TWO IS NULL ");
			}else{
				sql.append(" AND A.STAT_TWO  = ");
				sql.append("'");
				sql.append(statTwo);
				sql.append("'");
			}
		}

		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Copies each undeleted alarm definition, or only the one matching alarmID, into a
	 * ResAlarmContentBean holding recipients, subject, message and execution settings, with null
	 * columns stored as empty strings. Returns an empty list when nothing matches and null when
	 * the select fails.
	 */
	public List getAllContet(String alarmID) {
		alarmID = escapeQuotes(alarmID);
		List list2 = new ArrayList();
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 
		sql.append("A.ALARM_ID  alarmID,");                  //0
		sql.append("A.TYPE_ID  typeID ,");                  //1
		sql.append("A.RES_TYPE_ID  resTypeID,");      //2
		sql.append("A.SPECIALITY_ID  specialID,");                  //3
		sql.append("A.RECIPIENTS  tto,");                  //4
		sql.append("A.CRECIPIENTS  ccTo,");                  //5
		sql.append("A.BCRECIPIENTS  bccTo,");
		sql.append("A.SUBJECT  subject,");                  
		sql.append("A.MESSAGE  message,");  
		sql.append("A.EXECUTE_METHOD  executeMethod,"); 
		sql.append("A.SQL_CONTENT  sqlContent,"); 
		sql.append("A.ISRETURNDATA  isReturnData "); 
		
				
		sql.append("FROM RES_ALARM_INFORM A ");
		sql.append("WHERE A.DELETE_STATE='0' ");
		
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		ResAlarmContentBean resBean; 
		if (list != null){
			for (int i=0;i<list.size();i++){
				Map mail3 = new HashMap();
				mail3 = (HashMap)list.get(i);
				resBean = new ResAlarmContentBean();
				resBean.setAlarmID(mail3.get("alarmid")==null?"":mail3.get("alarmid").toString());
				resBean.setBccTo(mail3.get("bccto")==null?"":mail3.get("bccto").toString());
				resBean.setCcTo(mail3.get("ccto")==null?"":mail3.get("ccto").toString());
				resBean.setExecuteMethod(mail3.get("executemethod")==null?"":mail3.get("executemethod").toString());
				resBean.setIsReturnData(mail3.get("isreturndata")==null?"":mail3.get("isreturndata").toString());
				resBean.setMessage(mail3.get("message")==null?"":mail3.get("message").toString());
				resBean.setResTypeID(mail3.get("restypeid")==null?"":mail3.get("restypeid").toString());
				resBean.setSpecialID(mail3.get("specialid")==null?"":mail3.get("specialid").toString());
				resBean.setSqlContent(mail3.get("sqlcontent")==null?"":mail3.get("sqlcontent").toString());
				resBean.setSubject(mail3.get("subject")==null?"":mail3.get("subject").toString());
				resBean.setTo(mail3.get("tto")==null?"":mail3.get("tto").toString());
				resBean.setTypeID(mail3.get("typeid")==null?"":mail3.get("typeid").toString());
				list2.add(resBean);
			}
		}
		return list2;
	}
	
	/**
	 * Reads the alarm's undeleted RES_ALARM_PARAM rows as name, type and value triples and returns
	 * them as ProcedureParamBean objects, the bean type dealAlarmData hands to exeProcedure; a
	 * null alarmID returns the parameters of every alarm.
	 */
	public List getProParamByAlarmID(String alarmID) {
		alarmID = escapeQuotes(alarmID);
		List list2 = new ArrayList();
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT "); 
		sql.append("A.FIELD_NAME  fieldName,");                  //0
		sql.append("A.FIELD_TYPE  fieldType ,");                  //1
		sql.append("A.FIELD_VALUE  fieldValue ");                  //2
		
				
		sql.append("FROM RES_ALARM_PARAM A ");
		sql.append("WHERE A.DELETE_STATE='0' ");
		
		if (alarmID!=null){
			sql.append(" AND A.ALARM_ID  = ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		//从List封装成制式的Bean
		ProcedureParamBean prParamBean; 
		if (list.size()>0){
			for (int i=0;i<list.size();i++){
				Map prdMap = new HashMap();
				prdMap = (HashMap)list.get(i);
				prParamBean  = new ProcedureParamBean();
				prParamBean.setFieldName(prdMap.get("fieldname")==null?"":prdMap.get("fieldname").toString());
				prParamBean.setFieldType(prdMap.get("fieldtype")==null?"":prdMap.get("fieldtype").toString());
				prParamBean.setFieldValue(prdMap.get("fieldvalue")==null?"":prdMap.get("fieldvalue").toString());
				list2.add(prParamBean);
			}
		}
		return list2;
	}

	//更新实时信息Current_State域
	public void updateAlarmCurrentState(Map m)  {
		// The map must hold non-null currentState and alarmID entries, or toString throws
		// NullPointerException before any SQL is built; non-string values are written in their
		// toString form.
		String currentState = escapeQuotes(m.get("currentState").toString());
		String alarmID = escapeQuotes(m.get("alarmID").toString());
		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("UPDATE RES_ALARM_INFORM A SET A.CURRENT_STATE=");
		deleteSql.append("'");
		deleteSql.append(currentState);
		deleteSql.append("'");
		deleteSql.append(" WHERE A.ALARM_ID =");
		deleteSql.append("'");
		deleteSql.append(alarmID);
		deleteSql.append("'");
		dao = ResAlarmDaoHelp.singleton();
		try {
			// A DBFinderException is printed and swallowed, so the caller cannot tell whether the
			// row was updated.
			dao.update(deleteSql.toString());
		} catch (DBFinderException e) {
			
			e.printStackTrace();
		}
	}

	// 取出RES_ALARM_DATA表中DELETE_STATE为1的记录并删除
	public void delAlarmMidData(Map m) {
		// Deletes the alarm's RES_ALARM_DATA rows marked '1', the rows the MINUS queries subtract;
		// '0' rows are untouched. The map must hold a non-null alarmID, and failures from exeSql
		// arrive as AppException, which is printed and swallowed.
		String alarmID = escapeQuotes(m.get("alarmID").toString());
		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("delete from RES_ALARM_DATA where DELETE_STATE ");
		deleteSql.append("='");
		deleteSql.append("1");
		deleteSql.append("'");
		deleteSql.append(" AND ALARM_ID");
		deleteSql.append("='");
		deleteSql.append(alarmID);
		deleteSql.append("'");
		dao = ResAlarmDaoHelp.singleton();
		try {
			dao.exeSql(deleteSql.toString());
		} catch (AppException e) {
			
			e.printStackTrace();
		}
	}
	//更新RES_ALARM_DATA表
	public void updateAlarmMidData(Map m) {
		// Marks every RES_ALARM_DATA row of the alarm as '1' whatever its current state; until new
		// '0' rows arrive, the MINUS queries for this alarm return no rows, since every row then
		// sits on the subtracted side.
		String alarmID = escapeQuotes(m.get("alarmID").toString());
		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("UPDATE RES_ALARM_DATA A SET A.DELETE_STATE = '1'");
		deleteSql.append(" WHERE A.ALARM_ID =");
		deleteSql.append("'");
		deleteSql.append(alarmID);
		deleteSql.append("'");
		dao = ResAlarmDaoHelp.singleton();
		try {
			dao.update(deleteSql.toString());
		} catch (DBFinderException e) {
			
			e.printStackTrace();
		}
	}


	
	//处理数据库落数据的变化
	public void dealAlarmData(String alarmID) {
		
		// Calls the stored procedure res_alarm_data_deal with a one-element parameter list whose
		// ProcedureParamBean is named alarmID and carries the raw id; escapeQuotes is not applied
		// because the value goes into the parameter list, not into SQL text built here. Any
		// exception is printed and swallowed.
		List list = new ArrayList();
		dao = ResAlarmDaoHelp.singleton();
		ProcedureParamBean alarmIDBean = new ProcedureParamBean();
		alarmIDBean.setFieldName("alarmID");
		alarmIDBean.setFieldType("12");
		alarmIDBean.setFieldValue(alarmID);
		list.add(alarmIDBean);
		
		try {
			dao.exeProcedure("res_alarm_data_deal",list);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	
	//取得当前事件的Plan
	public PlanBean getPlanByAlarmID(String alarmID) {
		// Joins undeleted plans to undeleted alarms and returns only the first row as a PlanBean,
		// or null when there is no row or the select fails; with a null alarmID the first plan of
		// any alarm comes back, in whatever order the database yields.
		alarmID = escapeQuotes(alarmID);
		List listReturn = new ArrayList();
		dao = ResAlarmDaoHelp.singleton();
		StringBuffer sql = new StringBuffer();
		// The aliases are already lower case, matching the keys read from the row map below.
		sql.append("select a.plan_id planid,a.occur_freq occurfreq,a.which_day whichday,a.day_freq dayfreq,a.start_date startdate,a.end_date enddate from res_alarm_plan a ,res_alarm_inform b where a.delete_state='0' and b.delete_state='0' and a.plan_id = b.plan_id");
		
		if (alarmID!=null){
			sql.append(" and b.alarm_id= ");
			sql.append("'");
			sql.append(alarmID);
			sql.append("'");
		}
		List list = null;
		try {
			list = dao.select(sql.toString());
		} catch (SQLException e) {
			
			e.printStackTrace();
			return null;
		}
		PlanBean planClientBean;
		Map mapTemp;
		if (list.size()>0){
			mapTemp = (HashMap)list.get(0);
			planClientBean  = new PlanBean();
			planClientBean.setPlanid(mapTemp.get("planid")== null ? "":mapTemp.get("planid").toString());
			planClientBean.setOccurfreq(mapTemp.get("occurfreq")== null ? "":mapTemp.get("occurfreq").toString());
			planClientBean.setWhichday(mapTemp.get("whichday")== null ? "":mapTemp.get("whichday").toString());
			planClientBean.setDayfreq(mapTemp.get("dayfreq")== null ? "":mapTemp.get("dayfreq").toString());
			planClientBean.setStartdate(mapTemp.get("startdate")== null ? "":mapTemp.get("startdate").toString());
			planClientBean.setEnddate(mapTemp.get("enddate")== null ? "":mapTemp.get("enddate").toString());
			return planClientBean;
		}else{
			return null;
		}
	}	
	

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal: it's becomes
	 * it''s. Null comes back as null, which the callers treat as no filter, and the buffer starts
	 * at the input length and grows as quotes are added.
	 */
	private static String escapeQuotes(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				buf.append('\'');
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Obtains a ResAlarmDao from ResAlarmDaoFactory and runs GetAllScheduler with a null Document,
	 * exercising the scheduler lookup query.
	 */
	public static void main(String[] args) throws SQLException, AppException {
		Document doc = null;

		ResAlarmDao dao = null;
		try {
			dao = ResAlarmDaoFactory.getDao();
		} catch (AppException e1) {
		}
		dao.GetAllScheduler(doc);
	}

}
