/*
 * Unchecked exception for data-access failures; OracleDAOFactory throws it carrying only the
 * message of a caught SQLException.
 */
package com.talletia.resmaster.rim.dao.exception;

/**
 *  转换数据库异常为资源管理系统的运行期异常
 */
public class DAOException extends RuntimeException {
    public DAOException() {
    }

    public DAOException(String msg) {
        super(msg);
    }
}
