package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

/**
 * 公用常量值定义
 *
 */
public class PubConst {
	
	/**
	 * 属性编码: 业务呼叫方式
	 */
	public final static String PC_CALL_MODE = "CallMode";
	/**
	 * 呼叫方式标志: 联测模式
	 */
	public final static String PC_CALL_MODE_V_RIM = "1";
}
