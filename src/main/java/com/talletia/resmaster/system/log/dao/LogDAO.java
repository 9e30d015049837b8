package com.talletia.resmaster.system.log.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.model.LogrecordModel;
import com.talletia.resmaster.system.model.LogswitchModel;

/**
 * 定义LOG的DAO接口
 * 
 */
public interface LogDAO
{

	/**
	 * 读取日志开关表
	 * @return LogswitchModel
	 * @throws DBFinderException
	 */
	public LogswitchModel getLogSwitch() throws DBFinderException;

	/**
	 * 将LogrecordModel对象的内容写到计费日志表中
	 * @param model LogrecordModel
	 * @throws DBUpdateException
 	 */
	public void writeBillingRecord(LogrecordModel model) throws DBUpdateException;

	/**
	 * 将LogrecordModel对象的内容写到历史日志表中
	 * @param serial long
	 * @param model LogrecordModel
	 * @throws DBUpdateException
 	 */
	public void writeHistoryRecord(long serial, LogrecordModel model) throws DBUpdateException;

	/**
	 * 将LogrecordModel对象的内容写到操作员日志表中
	 * @param serial long
	 * @param model LogrecordModel
	 * @throws DBUpdateException
 	 */
	public void writeManRecord(long serial, LogrecordModel model) throws DBUpdateException;
}
