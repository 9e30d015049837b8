/*
 * Defines the operation-state codes OPR_DESIGN through OPR_FINISH and the resource codes RES_PROJ,
 * RES_BATCH and RES_DETAIL, all as static ints.
 */
package com.talletia.resmaster.pub.cutover.module;


public final class BuizConst {
	
	public static int OPR_DESIGN = 160001;
	public static int OPR_CONTRUCT = 160002;
    public static int OPR_ABANDON = 160003;
    public static int OPR_FINISH = 160004;
    public static int RES_PROJ = 68;
    public static int RES_BATCH = 69;
    public static int RES_DETAIL = 70;
	

	public BuizConst() { 
	}
}
