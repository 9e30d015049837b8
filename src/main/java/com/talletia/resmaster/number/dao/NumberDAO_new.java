package com.talletia.resmaster.number.dao;

/**
 * 号码DAO接口（外部号码接口用）
 */
public interface NumberDAO_new {

	/** 账号唯一性检查 */
	public String AccountUnique(String stype, String sname, String stxnid, String sregioncode);

	/** PIN 码查询 */
	public String PinQuery(String sparam1);

	/** 上一次调用的错误信息 */
	public String GetError();
}
