package com.talletia.resmaster.alarm.schedule;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 定时任务调度器,
 * 提供了一些方便的静态方法用于创建各种触发器,JobDetail以及辅助功能.
 */
public class ResScheduler {

    /**
     * constructor
     */
    private ResScheduler() {
    }

    /**Quatz的舵盘*/
    private static org.quartz.Scheduler scheduler = null;

    /**
     * 获取调度器Scheduler
     * 
     * @return Quartz的调度器
     */
    public static org.quartz.Scheduler obtainScheduler() throws SchedulerException  {
        // The default Quartz scheduler is created lazily, on first use and again after a shutdown.
        if (null == scheduler || scheduler.isShutdown()) {
            StdSchedulerFactory stdSchedulerFactory = new StdSchedulerFactory();
            scheduler = stdSchedulerFactory.getDefaultScheduler();
        }
        // Starts the scheduler if it is in standby or shut down, so the caller receives a running
        // scheduler.
        if (scheduler.isPaused() || scheduler.isShutdown()){
            scheduler.start();
        }
        return scheduler;
    }
    
    /**
     * 创建简单触发器
     * 
     * @param triggerName
     *            触发器名称
     * @param triggerGroup
     *            触发器组别
     * @param startTime
     *            触发器开始时间
     * @param endTime
     *            触发器结束时间
     * @param repeatCount
     *            触发器触发次数
     * @param repeatInterval
     *            触发器两次触发之间的时间间隔(毫秒内)
     * @return 简单触发器
     */
    public static Trigger createSimpleTrigger(String triggerName, String triggerGroup,
            Date startTime, Date endTime, int repeatCount, long repeatInterval) {
        // repeatCount counts repeats after the first firing. For example, 2 means three firings
        // spaced repeatInterval ms apart, and REPEAT_INDEFINITELY repeats without limit.
        return new SimpleTrigger(triggerName, triggerGroup, startTime, endTime, repeatCount,
                repeatInterval);
    }
    
    /**
     * 创建CRON触发器
     * 
     * @param triggerName
     *            触发器名称
     * @param triggerGroup
     *            触发器组别
     * @param cronExpression
     *            CRON表达式
     * @return CRON触发器
     */
    public static CronTrigger createCronTrigger(String triggerName, String triggerGroup,
            String cronExpression) {
        try {
            // An invalid expression is printed and null is returned, so callers get no trigger.
            return new CronTrigger(triggerName, triggerGroup, cronExpression);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 创建JobDetail
     * @param jobName
     * 			任务名称
     * @param jobGroup
     * 			任务组别
     * @param clz
     * 			任务类(实现org.quartz.Job接口)
     * @param jobCtxMap
     * 			任务执行上下文数据,通过execute方法的JobExecutionContext获取
     * @return
     * 	Quartz JobDetail
     */
    public static JobDetail createJobDetail(String jobName, String jobGroup, Class clz,
            Map jobCtxMap) {
        JobDetail jobDetail = new JobDetail(jobName, jobGroup, clz);
        // The job data map is only replaced when entries were given; otherwise the job keeps its
        // own empty map.
        if (null != jobCtxMap && !jobCtxMap.isEmpty()) {
            JobDataMap jobDataMap = new JobDataMap(jobCtxMap);
            jobDetail.setJobDataMap(jobDataMap);
        }
        return jobDetail;
    }
    
    /**
     * 用于调度简单触发任务
     * @param jobName
     * 		任务名称
     * @param jobGroup
     * 		任务组别
     * @param triggerName
     * 		触发器名称
     * @param startTime
     * 		触发器开始日期
     * @param endTime
     * 		触发器结束日期
     * @param repeatCount
     * 		触发重复次数
     * @param repeatInterval
     * 		每次触发之间的时间间隔
     * @param clz
     * 		任务类名(实现org.quartz.Job接口)
     * @param jobCtxMap
     * 		任务执行上下文数据,通过Job实现类的execute方法的JobExecutionContext获取
     * @return
     * 		调用调度器的scheduleJob之后的返回值
     * @throws SchedulerException
     * 		Quartz调度器异常
     */
    public static Date scheduleJob(String jobName, String jobGroup, String triggerName,
            Date startTime, Date endTime, int repeatCount, 
            long repeatInterval, String clz,Map jobCtxMap) throws ClassNotFoundException, SchedulerException {
        // clz is a fully qualified class name. The trigger is placed in the job's group.
        JobDetail jobDetail = createJobDetail(jobName, jobGroup, Class.forName(clz),
                jobCtxMap);
        Trigger trigger = createSimpleTrigger(triggerName, jobGroup, startTime, endTime,
                repeatCount, repeatInterval);
        // Quartz returns the trigger's first fire time.
        return obtainScheduler().scheduleJob(jobDetail, trigger);
    }
    
    /**
     * 用于调度Cron触发任务
     * @param jobName
     * 			任务名称
     * @param jobGroup
     * 			任务组别
     * @param triggerName
     * 			触发器名称
     * @param jobClass
     * 			任务类名(实现org.quartz.Job接口)
     * @param cronExtression
     * 			CRON表达式
     * @param jobDataMap
     * 			任务执行上下文数据,通过Job实现类的execute方法的JobExecutionContext获取
     * @return
     * 			调用调度器的scheduleJob之后的返回值
     * @throws SchedulerException
     * 
     */
    public static Date scheduleJob(String jobName, String jobGroup, String triggerName,
            String jobClass, String cronExtression, Map jobDataMap) throws ClassNotFoundException, SchedulerException {
        JobDetail jobDetail = createJobDetail(jobName, jobGroup, Class.forName(jobClass),
                jobDataMap);
        CronTrigger trigger = createCronTrigger(triggerName, jobGroup, cronExtression);
        return obtainScheduler().scheduleJob(jobDetail, trigger);
    }
    /**
     * 关闭调度器
     * 
     * @throws SchedulerException
     *             Quartz调度器异常
     */
    public static void shutdown() throws SchedulerException {
        if (null != scheduler && !scheduler.isShutdown()){
            // shutdown(true) waits for running jobs to complete before returning.
            scheduler.shutdown(true);
        }
    }

    /**
     * 开启调度器
     * 
     * @throws SchedulerException
     *             Quartz调度器异常
     */
    public static void start() throws SchedulerException {
        if (null == scheduler || scheduler.isShutdown()) {
        	// Lazily creates the scheduler, so the lookup and delete methods below work even
        	// before obtainScheduler has been called.
        	scheduler = new StdSchedulerFactory().getScheduler();
		}
        if (scheduler != null && (scheduler.isShutdown() || scheduler.isPaused()))
        {
            scheduler.start();
        }
    }
    
    /**
     * 任务组是否存在
     * @param jobGroupName
     * 			任务组名称
     * @return
     * 			是否存在true/false
     * @throws SchedulerException
     * 
     */
    public static boolean isJobGroupExist(String jobGroupName)
	throws SchedulerException
    {
		start();
		String groupsNames[] = scheduler.getJobGroupNames();
		// Names are compared after trimming both sides, so jobGroupName must not be null.
		for(int i = 0; i < groupsNames.length; i++)
			if(groupsNames[i].trim().equals(jobGroupName.trim()))
			    return true;
		
		return false;
    }
    
    /**
     * 搜索任务组中的任务名称
     * @param jobGroupName
     * 			任务组名称
     * @return
     * 			任务名称列表
     * @throws SchedulerException
     * 
     */
	public static List SearchJobByGroupName(String jobGroupName)
	throws SchedulerException
    {
		start();
		List jobNameSet = new ArrayList();
		// Returns null rather than an empty list when the group does not exist.
		if(true == isJobGroupExist(jobGroupName)){
		    String jobNames[] = scheduler.getJobNames(jobGroupName);
		    for(int i = 0; i < jobNames.length; i++){
		        jobNameSet.add(jobNames[i]);
		    }
		    
		    return jobNameSet;
		} else {
		    return null;
		}
    }
	    
    /**
     * 任务是否存在
     * @param jobName
     * 			任务名称
     * @param jobGroupName
     * 			任务组名称
     * @return
     * 			存在true/false
     * @throws SchedulerException
     * 
     */
    public static boolean isJobGroupExist(String jobName, String jobGroupName)
	throws SchedulerException
    {
		// Despite its name, this overload checks for a single job inside the group, comparing
		// trimmed names.
		start();
		if(isJobGroupExist(jobGroupName)){
		    String jobNames[] = scheduler.getJobNames(jobGroupName);
		    for(int i = 0; i < jobNames.length; i++)
			if(jobNames[i].trim().equals(jobName.trim()))
			    return true;
		}
		
		return false;
    }
    
    /**
     * 取任务的触发器
     * @param name
     * 			触发器的名称
     * @return
     * 			触发器
     * @throws SchedulerException
     */
	public static Trigger retTiggerByName(String name)
	throws SchedulerException
    {
		start();
		// The name is used as both the trigger name and the trigger group, so only triggers whose
		// group equals their name are found.
		return scheduler.getTrigger(name, name);
    }
	/**
     * 删除任务组
     * @param jobGroupName
     * 			任务组名称
     * @throws SchedulerException
     * 
     */
    public static void deleteJobGroup(String jobGroupName)
	throws SchedulerException
    {
		start();
		String jobNames[] = scheduler.getJobNames(jobGroupName);
		for(int i = 0; i < jobNames.length; i++)
		    scheduler.deleteJob(jobNames[i], jobGroupName);
		
    }
    
    /**
     * 删除任务
     * @param jobGroupName
     * 			任务组名称
     * @param jobName
     * 			任务名称
     * @throws SchedulerException
     * 			scheduler
     */
	public static void deleteJob(String jobGroupName, String jobName)
	throws SchedulerException
    {
		start();
		// This method takes (group, name), while Quartz's deleteJob takes (name, group). Quartz
		// also removes the job's triggers.
		scheduler.deleteJob(jobName, jobGroupName);
    }
	
	/**
	 * Pass as repeatCount to repeat a simple trigger without limit.
	 */
	public static final int REPEAT_INDEFINITELY = SimpleTrigger.REPEAT_INDEFINITELY;
}
