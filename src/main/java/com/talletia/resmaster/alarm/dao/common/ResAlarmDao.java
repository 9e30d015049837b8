package com.talletia.resmaster.alarm.dao.common;

import com.talletia.resmaster.alarm.dao.bean.PlanBean;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Description: 专题告警接口</p>
 * 
 */

public interface ResAlarmDao {
	/**
	 * 获取所有的资源类型
	 * 
	 * @return type=all代表全部类型；type=sql表示当前用户所拥有的
	 */
	public Element getAllType(Document child);

	/**
	 * 获取所有的告警级别
	 * 
	 * @return
	 */
	public Element getAllLevel(Document child);

	/**
	 * 获取所有的告警标志
	 * 
	 * @return
	 */
	public Element getAllSign(Document child);

	/**
	 * 获取所有的专业
	 * 
	 * @return
	 */
	public Element getAllSpecial(Document child);

	/**
	 * 获取所有的单位
	 * 
	 * @return
	 */
	public Element getAllUnit(String type, Document child);

	/**
	 * 获取所有的资源类型
	 * 
	 * @return
	 */
	public Element getAllResType(String type, Document child);

	/**
	 * 获取所有的邮件地址
	 * 
	 * @return
	 */
	public Element getAllMailAddress(Document child);

	/**
	 * 根据专业获取邮件内容
	 * 
	 * @return
	 */
	public Element getContentBySpecialID(String specialId, Document child);

	/**
	 * 告警取消,根据告警定义ID
	 * 
	 * @return
	 */
	public Element getContentByAlarmID(String alarmId, Document child);

	/**
	 * 告警定义,根据告警定义ID
	 * 
	 * @return
	 */
	public Element getLimitValueByAlarmID(String alarmId, Document child);

	/**
	 * 根据告警ID获取中间表字段信息
	 * 
	 * @param alarmId
	 * @param child
	 * @return
	 */
	public Element getMidDataFields(String alarmId, Document child);

	/**
	 * 设置各个告警任务的执行周期 ResAlarm 任务组
	 * 
	 * @param child
	 * @return
	 */
	public Element GetAllScheduler(Document child);

	/**
	 * 根据告警ID获取告警内容,list数据，返回dom结构
	 * 
	 * @param doc
	 * @return
	 */
	public Element getElement(List doc, Document child);

	/**
	 * 根据告警ID获取中间表字段信息
	 * 
	 * @param alarmId
	 * @return
	 */
	public List getMidDataFields(String alarmId);

	/**
	 * 根据告警ID获取中间表内容
	 * 
	 * @param alarmId
	 * @param startIndex
	 * @param stepSize
	 * @param child
	 * @return
	 */
	public Element getMidDataByAlarmID(String alarmId, int startIndex,
			int stepSize, Document child);

	/**
	 * 根据告警ID获取中间表内容
	 * 
	 * @param alarmId
	 * @return
	 */
	public List getMidDataByAlarmID(String alarmId);

	/**
	 * 根据告警ID获取有变化的告警中间表内容
	 * 
	 * @param alarmId
	 * @return
	 */
	public List getDiffMidDataByAlarmID(String alarmId);

	/**
	 * 获取一条告警定义
	 * 
	 * @param alarmId
	 * @return
	 */
	public List getAllContet(String alarmId);

	/**
	 * 根据告警定义ID获取存储过程名称和相关参数
	 * 
	 * @param alarmId
	 * @return
	 */
	public List getProParamByAlarmID(String alarmId);

	/**
	 * 入库删除不符合条件的记录【到告警库】
	 * 
	 * @param alarmDir
	 */
	public void updateAlarmCurrentState(Map alarmDir);

	/**
	 * 清空ALARM库中间表数据
	 * 
	 * @param alarmDir
	 */
	public void delAlarmMidData(Map alarmDir);

	/**
	 * 更新告警中间表信息[在告警库]
	 * 
	 * @param alarmDir
	 */
	public void updateAlarmMidData(Map alarmDir);

	/**
	 * 分表处理
	 * 
	 * @param alarmId
	 */
	public void dealAlarmData(String alarmId);

	/**
	 * 获取变化的告警数据 status1 in [1,2],status2 is not in [1,2]
	 * 
	 * @param alarmId
	 * @param status1
	 * @param status2
	 * @return
	 */
	public List getMidDataByAlarmIDAndStatTwo(String alarmId, String status1,
			String status2);

	/**
	 * 获取变化的告警数据 status1 in [?],status2 is not in [?]
	 * 
	 * @param alarmId
	 * @param status1
	 * @param status2
	 * @param flag:
	 *            判断本次查询走的哪个视图
	 * @return
	 */
	public List getMidDataByAlarmIDAndStatTwo(String alarmId, String status1,
			String status2, boolean flag);

	/**
	 * 当告警中间表，有数据的时候，根据告警定义ID和专业ID获取邮件组的用户邮件地址
	 * 
	 * @param alarmId
	 * @param specialId
	 * @return
	 */
	public List getDistinctEmail(String alarmId, String specialId);

	/**
	 * 告警取消,根据告警定义ID
	 * 
	 * @return
	 */
	public List getLimitValueByAlarmID(String alarmId);

	/**
	 * 获取一条调度信息,根据告警定义ID
	 * 
	 * @return
	 */
	public PlanBean getPlanByAlarmID(String alarmId);
}
