/*
 * Checked exception for XML parse, write and content errors.
 */
package com.talletia.resmaster.system.util.xmldocs;

/**
 * XML 文档处理异常.
 * Thrown by XMLDocUtils when a document cannot be parsed or written, or a mandatory
 * attribute, element or content is missing or malformed.
 */
public class XMLDocException extends Exception {

    public XMLDocException(String message) {
        super(message);
    }

    public XMLDocException(Throwable cause) {
        // Takes the cause's message as its own and keeps the cause for stack traces.
        super(cause.getMessage(), cause);
    }
}
