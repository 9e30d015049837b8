package com.talletia.resmaster.alarm.schedule;

import java.util.Date;

/**
 * Interface name:ScheduleIterator <br>
 * Description:	触发时间迭代器<br>
 */
public interface ScheduleIterator
{

    /**
     * 返回下次被触发的时间
     * 
     * @return 下次任务激发时间，如果没有则返回null
     */
    Date next();

}
