/*
 * A checked exception extending Exception; the factory and every CutOverDao method declare it for
 * data-access failures.
 */
package com.talletia.resmaster.pub.cutover.exception;


public class DaoException extends Exception {

    private static final long serialVersionUID = 8067734648747771897L;

    public DaoException() {
    }

    
    public DaoException(String msg) {
        super(msg);
    }

    public static void main(String[] args) {
    }

}
