/*
 * Runs a SchedulerTask again and again, at times supplied by a ScheduleIterator, on top of one
 * java.util.Timer. schedule takes the first time, marks the task scheduled under its lock and
 * queues a one-shot SchedulerTimerTask. When that fires, it runs the task and calls reschedule,
 * which asks the iterator for the next time. reschedule then queues a fresh wrapper unless the
 * task was cancelled, and a null time cancels the task and ends the chain.
 */
package com.talletia.resmaster.alarm.schedule;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class name:Scheduler
 * 这个类是一个Timer类的封装,主要是用于控制启动和停止一个SchedulerTask
 */
public  class Scheduler
{
	//timer的内部类，重载了TimerTask的run方法
	static class SchedulerTimerTask extends TimerTask
	{	
		//分别为SchedulerTask和迭代器对象
		private SchedulerTask schedulerTask;

		private ScheduleIterator iterator;
		//定义了主类类型的成员
		private final Scheduler scheduler;
        /**
         * 构造器，初始化主类和schedulertask
         * 
         * @param scheduler
         *            Scheduler，用于从中获取schedule的引用
         * @param task
         *            SchedulerTask
         *            要执行的任务
         */
		public SchedulerTimerTask(Scheduler scheduler, SchedulerTask task,
				ScheduleIterator iterator)
		{

			this.scheduler = scheduler;

			this.schedulerTask = task;

			this.iterator = iterator;

		}

		public void run()
		{

			schedulerTask.run();

			// A java.util.TimerTask can be scheduled only once, so every occurrence needs a new
			// wrapper. It is made right after the work finishes, which means the next time is
			// computed after each run.
			scheduler.reschedule(schedulerTask, iterator);

		}

	}

	//定义内部Timer类对象
	private final Timer timer;
	
	/**
	 * 取消所有该Scheduler中被安排的任务
	 */
	public void cancel()
	{
		// Stops the Timer and drops every queued wrapper; the Timer accepts no tasks afterwards.
		timer.cancel();
	}

	/**
	 * 构造函数，新建一个Timer对象
	 * 	 */
	public Scheduler(){
		timer = new Timer();
	}

	/**
	 * 开始给定的任务被激活的一系列时间
	 * 
	 * @param task
	 *            SchedulerTask 要安排的任务
	 * @param iterator
	 *            ScheduleIterator 安排的时间表
	 */
	public void schedule(SchedulerTask task, ScheduleIterator iterator)
	{
		//从迭代器中获得第一次触发的时间
		Date time = iterator.next();
		if (time == null)
		{
			task.cancel();
		}
		else
		{
			
			synchronized (task.lock)
			{

				// 0: 任务尚未被安排
				if (task.state != 0)
				{

					// A SchedulerTask object can enter this method only once; a second schedule
					// call with the same task fails here.
					throw new IllegalStateException(
							"Task already scheduled or cancelled");

				}

				// 1: 任务已被安排
				task.state = 1;

				task.timerTask = new SchedulerTimerTask(this, task, iterator);

				timer.schedule(task.timerTask, time);

			}

		}

	}

	/**
	 * Reschedules the specified task，用于任务再次的延期激活用户定义的迭代器决定了任务什么时候被触发
	 * 
	 * @param task
	 *            要被安排的任务
	 * @param iterator
	 *            计划安排的迭代器
	 */
	private void reschedule(SchedulerTask task, ScheduleIterator iterator)
	{

		Date time = iterator.next();

		if (time == null)
		{

			task.cancel();

		}
		else
		{

			synchronized (task.lock)
			{

				// 2: 任务已被取消
				if (task.state != 2)
				{

					task.timerTask = new SchedulerTimerTask(this, task, iterator);

					this.timer.schedule(task.timerTask, time);

				}

			}

		}

	}

}
