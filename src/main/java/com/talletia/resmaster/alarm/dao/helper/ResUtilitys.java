/*
 * Loads the resAlarmConfig resource bundle from this package when an instance is built and looks
 * up string values by key. singleton() creates one shared instance on first call and then keeps
 * returning it.
 */
package com.talletia.resmaster.alarm.dao.helper;

import java.util.ResourceBundle;

/**
 * <br>
 * 功能简述: 读取properties配置文件信息工具类 
 * 
 */
public class ResUtilitys {
	private  ResourceBundle resb = null;
	private static  ResUtilitys ut = null;
	public  ResUtilitys(){
		//配置文件放在包路径下
		resb=ResourceBundle.getBundle("com.talletia.resmaster.alarm.dao.helper.resAlarmConfig");
	}
	/**根据配置文件key获取值*/
	public  String getStringByKey(String key){
		if (resb == null)
			return null;
		return resb.getString(key);
	}
	public static ResUtilitys singleton(){
		if(ut==null){
			ut = new ResUtilitys();
		}
		return ut;
	}
	
		
		
}
