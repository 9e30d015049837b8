/*
 * An empty class with no fields and no methods, only the implicit constructor.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryNbrClass
{
}
