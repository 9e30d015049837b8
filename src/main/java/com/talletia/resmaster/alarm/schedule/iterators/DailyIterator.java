/*
 * Returns the same time of day on successive days, one day per call to next, starting at the first
 * such time that is not earlier than construction.
 */
package com.talletia.resmaster.alarm.schedule.iterators;

import com.talletia.resmaster.alarm.schedule.ScheduleIterator;

import java.util.Calendar;
import java.util.Date;

/**
 * Class name:DailyIterator
 * 每天同一时刻（时、分、秒）触发的时间迭代器
 */
public class DailyIterator implements ScheduleIterator
{
	private final Calendar calendar = Calendar.getInstance();

	public DailyIterator(int hourOfDay, int minute, int second)
	{
		Date date = new Date();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		//今天的时刻未过，先退一天，使 next() 返回今天
		if (!calendar.getTime().before(date))
		{
			// Built at 08:00 for 09:00:00, the calendar steps back to yesterday 09:00, so the
			// first next gives today 09:00. Built at 10:00, it stays at today 09:00, so next gives
			// tomorrow.
			calendar.add(Calendar.DATE, -1);
		}
	}

	/**
	 * 返回下一天的该时刻
	 */
	public Date next()
	{
		calendar.add(Calendar.DATE, 1);
		return calendar.getTime();
	}
}
