/*
 * Declares a public class with no fields or methods of its own.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryNbrClass {  
}
