/*
 * Static tracing front end that sends every message to one shared log4j logger.
 */
package com.talletia.resmaster.util.tracer;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * 调试信息输出, 经 log4j (logger "resmaster") 输出.
 * Tracing used throughout the program; the level and the appenders come from log4j.properties.
 */
public final class Debug {

    private static final Logger log = Logger.getLogger("resmaster");

    private Debug() {
    }

    public static void println(String msg) {
        // println and print both log at DEBUG level, so they are hidden unless log4j enables DEBUG
        // for this logger.
        log.debug(msg);
    }

    public static void print(String msg) {
        log.debug(msg);
    }

    public static void print(Exception e, String msg) {
        // The exception overloads log at ERROR level with the stack trace.
        log.error(msg, e);
    }

    public static void print(IOException e) {
        // Uses the exception's own message as the log text.
        log.error(e.getMessage(), e);
    }
}
