/*
 * Shares three fixed strings as public static final constants, one of them an XML declaration that
 * names ISO-8859-1 encoding.
 */
package com.talletia.resmaster.connector.model;

public class DefineGenerateFlag
{

    static public final String strTerm = "!!!!!!";

    static public final String strDivide = " ++ ";

    static public final String xmlBegin = "<?xml version=\"1.0\" encoding =\"ISO-8859-1\"?>";
}
