/*
 * Starts timed data extraction for one alarm, or for all alarms when the given ID is shorter than
 * 24 characters. For each content record it loads the alarm's plan and builds a Quartz cron
 * expression from the plan's occurfreq, dayfreq and whichday. It then schedules ResJob under the
 * group "ResAlarm", replacing any job already registered under the same name. The reply is made by
 * dao.getElement from a one-map list. main repeats the scheduling loop for a fixed ID and returns
 * nothing.
 */
package com.talletia.resmaster.alarm.business;

import com.talletia.resmaster.alarm.dao.bean.PlanBean;
import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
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

import org.apache.commons.lang.StringUtils;
import org.quartz.SchedulerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * 类名 : 开始资源预警计划业务类<br>
 */
public class StartResAlarmPlan implements TransService, AlarmConstants {

  // 默认错误信息
  private String desc = alarm_error14;

  public StartResAlarmPlan() {}

  /**
   * <p>
   * 方法名 : performService<br>
   * 功能描述: 开始定时抽取数据的service <br>
   * 输入参数: @param input.<br>
   * 输入参数: @param document.<br>
   * 输出参数: @return <br>
   */
  public Element performService(Element input, Document document) {

    // A null input gives the default error node.
    if (input == null) {
      return TransXMLUtils.getErrorNode(document, desc, "", "");
    }

    Element resultElement = null;
    String alarmID = "";
    List alarmIDList = new ArrayList();
    List outList = new ArrayList();
    Map tmpMap = new HashMap();
    ResAlarmContentBean contentbean = null;
    PlanBean planbean = null;

    try {
      // 创建解析对象
      TransParseInput transAccess = new TransParseInput(input);

      alarmID = transAccess.getValueByID("alarmID");// 通过ID获得值
      List resList = null;
      ResAlarmDao dao = null;
      try {
        dao = ResAlarmDaoFactory.getDao();
      } catch (AppException e) {

      }

      try {
        // 不足24位的ID按查询全部预警过程处理
        if (alarmID.length() < 24) {
          alarmID = null;
        }
        resList = dao.getAllContet(alarmID);
        if (resList != null && resList.size() > 0) {
          // 将数据遍历到内容表中
          for (int i = 0; i < resList.size(); i++) {
            contentbean = new ResAlarmContentBean();
            contentbean = (ResAlarmContentBean) resList.get(i);

            planbean = new PlanBean();
            // 将预警过程告诉计划表查询出计划在内存中启动
            planbean = dao.getPlanByAlarmID(contentbean.getAlarmID());
            // 设置定时任务
            String cronTab = null;
            // dayfreq is split on ":" as hour then minute, for example "08:30" gives days[0]="08"
            // (hour field) and days[1]="30" (minute field).
            String days[] = StringUtils.split(planbean.getDayfreq(), ":");
            // Names derive only from Utilitys.getSeq of the alarm ID, so rescheduling the same
            // alarm yields the same job name, which the existence check below relies on.
            String jobName = "job" + Utilitys.getSeq(contentbean.getAlarmID());
            String triggerName = "trigger" + Utilitys.getSeq(contentbean.getAlarmID());
            // Only the first non-blank character of occurfreq picks the schedule: '2' monthly, '0'
            // daily, '1' weekly, and anything else daily.
            switch (planbean.getOccurfreq().trim().charAt(0)) {
              case '2':
                // 每个月某天的几点几分执行
                cronTab = "0 " + days[1] + " " + days[0] + " " + planbean.getWhichday() + " * ?";
                break;
              case '0':// 每天的某个时间几点几分执行：
                /* 格式："0 mm hh * * ?" */
                cronTab = "0 " + days[1] + " " + days[0] + " * * ?";
                break;
              case '1':// 每周的星期几的几点几分执行：cron 表达式为：
                /**
                 * 基本格式：0 mm hh ? * w mm:cron中将秒固定设置为0，当前表示分钟。 hh:当前表示小时。 w:星期几
                 * ：MON TUE WED THU FRI SAT SUN
                 */
                cronTab = "0 " + days[1] + " " + days[0] + " ? * ";
                // Values 0 to 6 map Monday to Sunday, and any other number falls back to MON; for
                // example whichday "2" with "08:30" gives "0 30 08 ? * WED". A non-numeric
                // whichday throws NumberFormatException, which the catch below turns into an error
                // node.
                switch (Integer.parseInt(planbean.getWhichday().trim())) {
                  case 0:
                    cronTab += "MON";
                    break;
                  case 1:
                    cronTab += "TUE";
                    break;
                  case 2:
                    cronTab += "WED";
                    break;
                  case 3:
                    cronTab += "THU";
                    break;
                  case 4:
                    cronTab += "FRI";
                    break;
                  case 5:
                    cronTab += "SAT";
                    break;
                  case 6:
                    cronTab += "SUN";
                    break;
                  default:
                    cronTab += "MON";
                    break;
                }
                break;
              default:
                // An unrecognised occurfreq is scheduled the same way as daily.
                cronTab = "0 " + days[1] + " " + days[0] + " * * ?";
                break;
            }

            // 组名resAlarm
            tmpMap.put("alarmId", contentbean.getAlarmID());
            System.out.println("cronTab---------------->begin" + cronTab);
            // An existing job is deleted before scheduling, so a second start of the same alarm
            // re-registers it instead of adding a duplicate; both branches make the same
            // scheduleJob call.
            if (ResScheduler.isJobGroupExist(jobName, "ResAlarm")) {
              ResScheduler.deleteJob("ResAlarm", jobName);
              ResScheduler.scheduleJob(jobName, "ResAlarm", triggerName, "com.talletia.resmaster.alarm.business.ResJob", cronTab, tmpMap);
            } else {
              ResScheduler.scheduleJob(jobName, "ResAlarm", triggerName, "com.talletia.resmaster.alarm.business.ResJob", cronTab, tmpMap);
            }

          }

        }

        // The reply map is the same object used for scheduling, so besides "name"="0" it still
        // holds the last alarm's ID when any alarm was scheduled.
        tmpMap.put("name", Integer.toString(0));
        outList.add(tmpMap);

        resultElement = dao.getElement(outList, document);

      } catch (Exception ex) {
        // Any failure in lookup, cron building or scheduling stops the loop; jobs scheduled before
        // the failure are not rolled back.
        return TransXMLUtils.getErrorNode(document, this.desc + ex.getMessage(), "", "");
      }
    } catch (Exception e) {
      return TransXMLUtils.getErrorNode(document, desc + e.getMessage(), "", "");
    }

    // A null element from getElement becomes the default error node.
    if (resultElement == null)
      return TransXMLUtils.getErrorNode(document, desc, "", "");
    return resultElement;
  }

  /**
   * Runs the same scheduling loop for one fixed 24-character ID with no reply built; scheduler and
   * class errors propagate to the caller.
   */
  public static void main(String[] args) throws ClassNotFoundException, SchedulerException {
    Element resultElement = null;
    String alarmID = "";
    List alarmIDList = new ArrayList();
    List outList = new ArrayList();
    Map tmpMap = new HashMap();
    ResAlarmContentBean contentbean = null;
    PlanBean planbean = null;

    // 设置定时任务
    String cronTab = null;
    String jobName = null;
    String triggerName = null;

    alarmID = "000161010000000000000685";
    List resList = null;
    ResAlarmDao dao = null;
    try {
      dao = ResAlarmDaoFactory.getDao();
    } catch (AppException e) {

    }

    // 不足24位的ID按查询全部预警过程处理
    if (alarmID.length() < 24) {
      alarmID = null;
    }
    resList = dao.getAllContet(alarmID);
    if (resList != null && resList.size() > 0) {
      // 将数据遍历到内容表中
      for (int i = 0; i < resList.size(); i++) {
        contentbean = new ResAlarmContentBean();
        contentbean = (ResAlarmContentBean) resList.get(i);

        planbean = new PlanBean();
        // 将预警过程告诉计划表查询出计划在内存中启动
        planbean = dao.getPlanByAlarmID(contentbean.getAlarmID());
        String days[] = StringUtils.split(planbean.getDayfreq(), ":");
        jobName = "job" + Utilitys.getSeq(contentbean.getAlarmID());
        triggerName = "trigger" + Utilitys.getSeq(contentbean.getAlarmID());
        switch (planbean.getOccurfreq().trim().charAt(0)) {
          case '2':
            // 每个月某天的几点几分执行
            cronTab = "0 " + days[1] + " " + days[0] + " " + planbean.getWhichday() + " * ?";
            break;
          case '0':// 每天的某个时间几点几分执行：
            /* 格式："0 mm hh * * ?" */
            cronTab = "0 " + days[1] + " " + days[0] + " * * ?";
            break;
          case '1':// 每周的星期几的几点几分执行：cron 表达式为：
            /**
             * 基本格式：0 mm hh ? * w mm:cron中将秒固定设置为0，当前表示分钟。 hh:当前表示小时。 w:星期几
             * ：MON TUE WED THU FRI SAT SUN
             */
            cronTab = "0 " + days[1] + " " + days[0] + " ? * ";
            switch (Integer.parseInt(planbean.getWhichday().trim())) {
              case 0:
                cronTab += "MON";
                break;
              case 1:
                cronTab += "TUE";
                break;
              case 2:
                cronTab += "WED";
                break;
              case 3:
                cronTab += "THU";
                break;
              case 4:
                cronTab += "FRI";
                break;
              case 5:
                cronTab += "SAT";
                break;
              case 6:
                cronTab += "SUN";
                break;
              default:
                cronTab += "MON";
                break;
            }
            break;
          default:
            cronTab = "0 " + days[1] + " " + days[0] + " * * ?";
            break;
        }

        System.out.println("cronTab---------------->begin" + cronTab);
        // 组名resAlarm
        tmpMap.put("alarmId", contentbean.getAlarmID());
        if (ResScheduler.isJobGroupExist(jobName, "ResAlarm")) {
          ResScheduler.deleteJob("ResAlarm", jobName);
          ResScheduler.scheduleJob(jobName, "ResAlarm", triggerName, "com.talletia.resmaster.alarm.business.ResJob", cronTab, tmpMap);
        } else {
          ResScheduler.scheduleJob(jobName, "ResAlarm", triggerName, "com.talletia.resmaster.alarm.business.ResJob", cronTab, tmpMap);
        }

      }

    }
  }

}
