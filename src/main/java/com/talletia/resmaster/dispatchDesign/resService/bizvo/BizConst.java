/*
 * Integer ActType codes; 101 is the value SrvTest's documents send.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class BizConst {
	
	public final static int SRV_ACT_TYPE_KT = 101;
	public final static int SRV_ACT_TYPE_TB = 102;
    public final static int SRV_ACT_TYPE_TZ = 103;
	
}
