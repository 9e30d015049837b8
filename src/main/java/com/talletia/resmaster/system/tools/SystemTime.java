/*
 * Formats the current local time as text, with or without milliseconds.
 */
package com.talletia.resmaster.system.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 取系统当前时间的字符串.
 */
public class SystemTime {

    /**
     * @return 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String GetSystemTime() {
        // Each call builds a new formatter, because SimpleDateFormat instances are not thread-safe
        // and these methods are static.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * @return 当前时间(含毫秒), 格式 yyyy-MM-dd HH:mm:ss.SSS
     */
    public static String GetSystemTimeEx() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }
}
