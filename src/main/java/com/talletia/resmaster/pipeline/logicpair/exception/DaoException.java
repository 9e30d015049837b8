/*
 * Checked exception for data access failures, built either empty or with a message.
 */
package com.talletia.resmaster.pipeline.logicpair.exception;

/**
 * 资源管理自定义异常类
 *
 */
public class DaoException extends Exception {

	/** serialVersionUID. */
	private static final long serialVersionUID = -3990404964867039552L;

	public DaoException() {
		super();
	}

	public DaoException(String string) {
		super(string);
	}
}
