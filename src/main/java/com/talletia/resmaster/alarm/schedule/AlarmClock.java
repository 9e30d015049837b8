/*
 * Runs the alarm refresh once a day at a fixed time. start hands a task to a Timer-backed
 * Scheduler with a DailyIterator for the stored hour, minute and second. Each firing loads every
 * alarm content record and asks UpdateNewData to fetch new data for that record's alarm ID. A
 * shared instance is kept in the static clock field.
 */
package com.talletia.resmaster.alarm.schedule;

import com.talletia.resmaster.alarm.business.UpdateNewData;
import com.talletia.resmaster.alarm.dao.bean.ResAlarmContentBean;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDao;
import com.talletia.resmaster.alarm.dao.common.ResAlarmDaoFactory;
import com.talletia.resmaster.alarm.schedule.iterators.DailyIterator;
import com.talletia.resmaster.system.exceptions.AppException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlarmClock {

    private final Scheduler scheduler = new Scheduler();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss.SSS");
    private int hourOfDay, minute,second;
    
    public static AlarmClock clock = null;
    
    public static AlarmClock getInstance(){
		if(clock == null){
			clock = new AlarmClock();
		}
		return clock;
    }
    
    /**
     * Once an instance exists, both getInstance overloads return it unchanged, so the time passed
     * here is ignored after the first call.
     */
    public static AlarmClock getInstance(int hour, int minute, int second){
		if(clock == null){
			clock = new AlarmClock(hour, minute, second);
		}
		return clock;
    }
    
    public AlarmClock(int hour, int minute, int second){
    	hourOfDay = hour;
    	this.minute=minute;
    	this.second = second;
    }
    
    public AlarmClock(){
    	// Default run time is 01:15:00.
    	hourOfDay = 1;
    	this.minute=15;
    	this.second = 0;
    }
    
    
    
    
    
    private void resAlarm()
    {
    	
    	ResAlarmDao resDao = null;
    	// A DAO failure is printed and that run is skipped. The Scheduler still books the next
    	// run, because the task returns normally.
    	try{
    		resDao = ResAlarmDaoFactory.getDao();
    	}catch(AppException e){
    		e.printStackTrace();
    		return;
    	}    	
		//启动预警
    	List alarmList = resDao.getAllContet(null);
    	if(alarmList.size() > 0){
    		for(int i = 0; i < alarmList.size(); i++){
    			ResAlarmContentBean resBean = new ResAlarmContentBean();
    			resBean =(ResAlarmContentBean) alarmList.get(i);
    			String plan = resBean.getAlarmID();
    			// Alarm IDs are processed one after another on the Timer's thread, each with a new
    			// UpdateNewData.
    			new UpdateNewData().getNewData(plan);
    		} 
    	}else{
    		System.out.println("没有需要处理的预警项目！");
    	}
    }
    
    
    public void start() {
        scheduler.schedule(new SchedulerTask() {
            public void run() {
            	resAlarm();
            }
        }, new DailyIterator(hourOfDay, minute,second));
    }

    public void cancel() {
        scheduler.cancel();
    }
    
    public static void main(String[] args)
    {
    	Date date = new Date();

    	// Schedules a run for the next minute. The Scheduler's Timer thread is not a daemon, so it
    	// keeps the JVM alive after main returns.
    	AlarmClock.getInstance(date.getHours(), date.getMinutes()+1,0).start();
    }

}
