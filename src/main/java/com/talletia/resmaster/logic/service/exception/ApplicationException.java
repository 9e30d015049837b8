/*
 * Checked exception for the service layer whose constructors print a notice through TextUtil.print
 * every time one is created, including the message when given, even before it is thrown.
 */
package com.talletia.resmaster.logic.service.exception;

import com.talletia.resmaster.logic.service.util.TextUtil;

public class ApplicationException extends Exception {
    public static final long serialVersionUID = 0xbL;



    public ApplicationException() {
        super();
        TextUtil.print("ApplicationException occurs");
    }

    public ApplicationException(String message) {
        super(message);
        TextUtil.print(new StringBuffer()
                .append("ApplicationException occurs: ")
                .append(message)
                .toString());
    }
}
