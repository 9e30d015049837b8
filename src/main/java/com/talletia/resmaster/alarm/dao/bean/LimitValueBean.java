/*
 * Holds one limit row for an alarm as plain strings with no parsing or checks; accessor names use
 * ID and Name casing while the fields are all lower case.
 */
package com.talletia.resmaster.alarm.dao.bean;

public class LimitValueBean {

    /**
     * alarmid is read and written through getAlarmID and setAlarmID, and the other fields follow
     * the same pattern.
     */
    private String alarmid;
    private String unitid;
    private String limitid;
    private String unitname;
    private String signid;
    private String signname;
    private String alarmtime;
    private String condition;
    /**
     * alarmcnt must hold a decimal integer, since UpdateNewData parses it with Integer.parseInt
     * and subtracts up to 2 from it to pick the data count.
     */
    private String alarmcnt;
    private String bgcolor;
    

    public String getAlarmID() {
        return alarmid;
    }
    
    public void setAlarmID(String alarmid) {
        this.alarmid = alarmid;
    }

    public String getUnitID() {
        return unitid;
    }
    
    public void setUnitID(String unitid) {
        this.unitid = unitid;
    }

    public String getLimitID() {
        return limitid;
    }
    
    public void setLimitID(String limitid) {
        this.limitid = limitid;
    }

    public String getUnitName() {
        return unitname;
    }
   
    public void setUnitName(String unitname) {
        this.unitname = unitname;
    }

    public String getSignID() {
        return signid;
    }
   
    public void setSignID(String signid) {
        this.signid = signid;
    }

    public String getSignName() {
        return signname;
    }
    
    public void setSignName(String signname) {
        this.signname = signname;
    }

    public String getAlarmTime() {
        return alarmtime;
    }
    
    public void setAlarmTime(String alarmtime) {
        this.alarmtime = alarmtime;
    }

    public String getCondition() {
        return condition;
    }
    
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAlarmCnt() {
        return alarmcnt;
    }
    
    public void setAlarmCnt(String alarmcnt) {
        this.alarmcnt = alarmcnt;
    }

    public String getBgColor() {
        return bgcolor;
    }
    
    public void setBgColor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
}
