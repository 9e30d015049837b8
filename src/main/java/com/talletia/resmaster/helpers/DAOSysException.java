/*
 * Unchecked exception that wraps data access failures, so callers need not declare it; it carries
 * only a message.
 */
package com.talletia.resmaster.helpers;

/**
 * DAO应用的系统异常，用于包装数据访问的异常，如JDBC调用的SQLException.
 */
 public class DAOSysException extends RuntimeException {
 	/**
	 * 构造器.
	 * @param message 异常描述.
	 */
 	public DAOSysException(String message) {
        super(message);
    }
    
    /**
     * 构造器.空的异常
     */
     public DAOSysException() {
        super();
    }

 }
