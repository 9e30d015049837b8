package com.talletia.resmaster.logic.service.naming.TransCircuitNaming;

/**
 * 
 * 传输电路工厂命名接口，所有的命名规则继承这个接口
 */
public interface TransCircuitNaming {

	/**
	 * getRegionByRoom returns the region name for POSITION_NAME. POSITION_NO, or any other value,
	 * gives the region number.
	 */
	public static final int POSITION_NO = 1;
	public static final int POSITION_NAME = 2;
	
	/**
	 * 获取传输电路编码
	 * @return
	 */
	public String getCircuitNo();
	
	/**
	 * 获取传输电路名称
	 * @return
	 */
	public String getCircuitName();
	
	/**
	 * 获取地市编码
	 * @return
	 */
	public String getCitiesNo();
	
	/**
	 * 获取地市名称
	 * @return
	 */
	public String getCitiesName();
	
	/**
	 * 获取速率代码
	 * @return
	 */
	public String getRateCode();
	
	/**
	 * 获取序列号
	 * @return
	 */
	public String getSerialNo();
	
	/**
	 * 获取后缀码
	 * @return
	 */
	public String getSuffix();

}
