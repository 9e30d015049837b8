/*
 * Creates DAO objects by reflection through their no-arg constructors: getDao always uses the
 * fixed Oracle class name, and getBaseDealClass uses a class named by the caller. Each call
 * returns a new instance.
 */
package com.talletia.resmaster.alarm.dao.common;

import com.talletia.resmaster.helpers.AlarmConstants;
import com.talletia.resmaster.system.exceptions.AppException;

/**
 * <p>Title: ResMaster</p>
 * 
 * <p>Description: 专题告警工厂类</p> 
 */

public class ResAlarmDaoFactory implements AlarmConstants {

	static String desc = alarm_info2;

	public static final String Alarm_Dao_Class = "com.talletia.resmaster.alarm.dao.common.ResAlarmDaoOracle";

	public static ResAlarmDao getDao() throws AppException {

		ResAlarmDao dao = null;

		try {
			// Any failure, including a class that does not implement ResAlarmDao, becomes an
			// AppException naming the class.
			dao = (ResAlarmDao) Class.forName(Alarm_Dao_Class).newInstance();

		} catch (Exception e) {
			throw new AppException(desc + alarm_error15 + ":" + Alarm_Dao_Class);
		}
		return dao;
	}

	public static ResAlarmBase getBaseDealClass(String className)
			throws AppException {

		ResAlarmBase dao = null;

		try {
			dao = (ResAlarmBase) Class.forName(className).newInstance();

		} catch (Exception e) {
			throw new AppException(desc + alarm_error15 + className);
		}
		return dao;
	}
}
