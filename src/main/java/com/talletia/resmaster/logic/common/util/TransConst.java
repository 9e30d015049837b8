/*
 * Holds one public int constant, OPR_STATE_ID, plus an empty public constructor.
 */
package com.talletia.resmaster.logic.common.util;

public class TransConst
{

    /**
     * 操作状态类型静态字段标识
     */
    public static final int OPR_STATE_ID = 170001;


    public TransConst()
    {}
}
