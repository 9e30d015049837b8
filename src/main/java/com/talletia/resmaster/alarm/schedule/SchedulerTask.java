/*
 * Base class for jobs a scheduler runs. Subclasses supply run, and the lock guards state and the
 * current timerTask for both cancel and the scheduler.
 */
package com.talletia.resmaster.alarm.schedule;

import java.util.TimerTask;

/**
 * Class name:SchedulerTask
 * 由 Scheduler 安排执行的任务；子类实现 run 方法
 */
public abstract class SchedulerTask implements Runnable
{
	//锁对象，保护 state 和 timerTask
	final Object lock = new Object();

	//0: 尚未被安排，1: 已被安排，2: 已被取消
	int state = 0;

	//当前安排在 Timer 中的 TimerTask
	TimerTask timerTask;

	protected SchedulerTask()
	{
	}

	/**
	 * 任务要执行的动作
	 */
	public abstract void run();

	/**
	 * 取消该任务
	 * 
	 * @return 任务原来已被安排、取消后不再执行时为 true
	 */
	public boolean cancel()
	{
		synchronized (lock)
		{
			if (timerTask != null)
			{
				// Stops the timer task now in place, if there is one.
				timerTask.cancel();
			}
			// Returns true only when the task was scheduled, so a task that was never scheduled or
			// was already cancelled gives false. Either way state ends at 2.
			boolean result = (state == 1);
			state = 2;
			return result;
		}
	}
}
