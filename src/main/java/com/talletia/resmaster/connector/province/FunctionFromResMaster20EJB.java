/*
 * Thin pass-through from string requests to NumberInterface: each call logs its input, creates a
 * fresh NumberInterface and returns its string answer unchanged. NumberPreoccupied and
 * AccountUnique log any exception's message and rethrow it as a DAOSysException with that message.
 */
package com.talletia.resmaster.connector.province;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.number.service.NumberInterface;
import com.talletia.resmaster.util.tracer.Debug;

public class FunctionFromResMaster20EJB {

    public String NumberPreoccupied(String str) throws DAOSysException {
        Debug.println(str);
        try {
            return (new NumberInterface()).NumberPreoccupied(str);
        } catch (Exception e) {
            Debug.println("NumberPreoccupied,error:<<" + e.getMessage() + ">>");
            throw new DAOSysException(e.getMessage());
        }

    }

    public String AccountUnique(String str) throws DAOSysException {
        Debug.println(str);
        try {
            return (new NumberInterface()).AccountUnique(str);
        } catch (Exception e) {
            Debug.println("AccountUnique,error:<<" + e.getMessage() + ">>");
            throw new DAOSysException(e.getMessage());
        }

    }

    public String PinQuery(String str) throws DAOSysException {
        Debug.println(str);
        // Unlike the other two methods this one has no try/catch, so whatever PinQuery throws
        // reaches the caller as is.
        return (new NumberInterface()).PinQuery(str);
    }

}
