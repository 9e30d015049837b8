/*
 * Quartz job that each trigger runs. It reads "alarmId" from the job's data map and passes it to a
 * new UpdateNewData instance's getNewData.
 */
package com.talletia.resmaster.alarm.business;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ResJob implements Job {

  private UpdateNewData update = null;

  private static Log _log = LogFactory.getLog(ResJob.class);

  public ResJob() {
  }

  public void execute(JobExecutionContext context) throws JobExecutionException {
    JobDataMap dataMap = null;

    String jobName = context.getJobDetail().getFullName();

    String alarmId = "";

    dataMap = context.getJobDetail().getJobDataMap();

    System.out.println("************************" + dataMap.get("alarmId") + "-----");
    // The map value is printed before this check; with no "alarmId" entry the job does nothing
    // else, otherwise the stored object's toString() becomes the ID.
    if (dataMap.get("alarmId") != null) {
      alarmId = dataMap.get("alarmId").toString();

      System.out.println("SimpleJob says: " + jobName + " executing at " + new Date());
      update = new UpdateNewData();

      update.getNewData(alarmId);
    }

  }

}
