/*
 * Carries one log record whose type field is meant to hold one of the three constants. Each
 * constructor fills a different group of fields: host, process, operator, report, log class and
 * object details (optionally with a time); staff id, operate type and resource; or resource number
 * with maintenance and operation states and an operator name. Fields outside the chosen group keep
 * their defaults of 0 or null. setTime is the only setter, so the time can be added after
 * building.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class LogrecordModel implements Serializable
{
    /**
     * Values for the type field; nothing in this class checks that type holds one of them.
     */
    public final static int BILLINGLOG = 1;
    public final static int MANLOG = 2;
    public final static int HISTORYLOG = 3;
    private int type;
    private String hostName;
    private String processName;
    private int operatorId;
    private int serviceType;
    private Timestamp time;
    private String report;
    private int logClass;
    private int logType;
    private String objectId;
    private int objectTypeId;
    private String objectName;
    private String objectNo;
    private int staffId;
    private String operateType;
    private int resTypeId;
    private String resId;
    private String resNo;
    private int mntStateId;
    private int oprStateId;
    private String operator;

    /**
     * time stays null with this constructor until setTime is called.
     */
    public LogrecordModel(int type, String hostName, String processName,
        int operatorId, int serviceType, String report, int logClass,
        int logType, String objectId, int objectTypeId, String objectName,
        String objectNo)
    {
        this.type = type;
        this.hostName = hostName;
        this.processName = processName;
        this.operatorId = operatorId;
        this.serviceType = serviceType;
        this.report = report;
        this.logClass = logClass;
        this.logType = logType;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.objectName = objectName;
        this.objectNo = objectNo;
    }

    /**
     * Same as the previous constructor, but also sets the time.
     */
    public LogrecordModel(int type, String hostName, String processName,
        int operatorId, int serviceType, String report, int logClass,
        int logType, String objectId, int objectTypeId, String objectName,
        String objectNo, Timestamp time)
    {
        this.type = type;
        this.hostName = hostName;
        this.processName = processName;
        this.operatorId = operatorId;
        this.serviceType = serviceType;
        this.report = report;
        this.logClass = logClass;
        this.logType = logType;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.objectName = objectName;
        this.objectNo = objectNo;
        this.time = time;
    }
    
    /**
     * Sets only type, staffId, operateType, resTypeId and resId; the host, report, object and
     * state fields stay 0 or null.
     */
    public LogrecordModel(int type, int staffId, String operateType,
        int resTypeId, String resId)
    {
        this.type = type;
        this.staffId = staffId;
        this.operateType = operateType;
        this.resTypeId = resTypeId;
        this.resId = resId;
    }
    
    /**
     * Sets only type, resTypeId, resNo, the two state ids and operator; staffId, operateType and
     * resId stay 0 or null.
     */
    public LogrecordModel(int type, int resTypeId, String resNo,
        int mntStateId, int oprStateId, String operator)
    {
        this.type = type;
        this.resTypeId = resTypeId;
        this.resNo = resNo;
        this.mntStateId = mntStateId;
        this.oprStateId = oprStateId;
        this.operator = operator;
    }

    public int getType()
    {
        return type;
    }
    
    /**
     * Returns staffId, which only the five-argument constructor sets; otherwise it is 0.
     */
    public int getStafffId()
    {
        return staffId;
    }
    
    public String getOperateType()
    {
        return operateType;
    }
    
    public int getResTypeId()
    {
        return resTypeId;
    }
    
    public String getResId()
    {
        return resId;
    }

    public String getResNo()
    {
        return resNo;
    }
    
    public int getMntStateId()
    {
        return mntStateId;
    }
    
    public int getOprStateId()
    {
        return oprStateId;
    }
    
    public String getOperator()
    {
        return operator;
    }

    public void setTime(Timestamp time)
    {
        this.time = time;
    }
    
    public String getHostName()
    {
        return hostName;
    }

    public String getProcessName()
    {
        return processName;
    }

    public int getOperatorId()
    {
        return operatorId;
    }

    public int getServiceType()
    {
        return serviceType;
    }

    public String getReport()
    {
        return report;
    }

    public int getLogClass()
    {
        return logClass;
    }

    public int getLogType()
    {
        return logType;
    }

    public String getObjectId()
    {
        return objectId;
    }

    public int getObjectTypeId()
    {
        return objectTypeId;
    }

    public String getObjectName()
    {
        return objectName;
    }

    public String getObjectNo()
    {
        return objectNo;
    }

    public Timestamp getTime()
    {
        return time;
    }
}
