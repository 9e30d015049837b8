/*
 * Registers the Quartz job that runs CodeJob under fixed job, group and trigger names, with the
 * run period read from DepositDAO, and can remove the job again.
 */
package com.talletia.resmaster.number.service;

import com.talletia.resmaster.alarm.schedule.ResScheduler;
import com.talletia.resmaster.number.dao.DepositDAO;

import org.quartz.SchedulerException;

/**
 * 保留码管理类
 * 启动定时任务
 */
public class DepositManage {

	private String strJobName = "CodeDepositManage" ;
	private String strGroupName = "Number.dll" ;
	private String strTrigerName = "DespositCodeScanTrige" ;	
	
	public DepositManage() {
		super();
	}
	
	public void startJob()
	{
		try
		{
			String strPeriod = "" ;
			DepositDAO dao = new DepositDAO () ;
			//读取定时任务循环执行周期，此处写死
			strPeriod = dao.getPlanPeriod("000161020000000000000000") ;
			System.out.println("The plan period is :" + strPeriod) ;			
			// An existing job is deleted first so that the newly read period takes effect; both
			// branches then schedule the same job.
			if (ResScheduler.isJobGroupExist(strJobName, strGroupName))
			{
				//删除原定时任务
				ResScheduler.deleteJob(strGroupName, strJobName) ;
				//启动新定时任务
				ResScheduler.scheduleJob(strJobName,strGroupName, strTrigerName, "com.talletia.resmaster.number.service.CodeJob",
											strPeriod, null) ; 				
			}
			else
			{
				//启动定时任务
				ResScheduler.scheduleJob(strJobName,strGroupName, strTrigerName, "com.talletia.resmaster.number.service.CodeJob",
												strPeriod, null) ;
			}
		}
		catch (Exception e)
		{
			// Failures are only printed, so startJob returns normally even when nothing was
			// scheduled.
			System.out.println(e.getMessage()) ;
		}
	}

	public void stopJob()
	{
		try
		{
			// stopJob does nothing when no such job exists.
			if (ResScheduler.isJobGroupExist(strJobName, strGroupName))
			{
				//删除定时任务
				ResScheduler.deleteJob(strGroupName, strJobName) ;
			}
		}
		catch(SchedulerException e)
		{
			System.out.println(e.getMessage()) ;
		}
	}
}
