package com.talletia.resmaster.system.sequence.dao;

/**
 * 序列服务的DAO接口: 由数据库序列生成对象ID、属性值及键值.
 * 数据库错误以 DAOSysException 抛出.
 */
public interface SequenceDAO
{

	/**
	 * 生成资源类型的对象ID: 地区号(4位) + 资源类型ID(4位) + 流水号(16位), 共24位.
	 * 流水号取自该资源类型主键属性配置的序列.
	 * @param resTypeId 资源类型ID
	 * @return 对象ID
	 */
	public String getObjectIdBySeqService(int resTypeId);

	/**
	 * 按属性配置的序列生成属性值; 主键属性生成对象ID, 其他属性为序列值.
	 * @param propertyId 属性ID
	 * @return 属性值
	 */
	public String getPropertyValueBySeqService(int propertyId);

	/**
	 * 同上, 按字段类型返回: 4(字符型)为 String, 其他为数值.
	 * @param propertyId 属性ID
	 * @param fieldType 字段类型
	 * @return 属性值
	 */
	public Object getPropertyValueBySeqService(int propertyId, int fieldType);

	/**
	 * 取指定序列的下一个值
	 * @param sequenceName 序列名
	 * @return 序列值
	 */
	public String getKeyValueBySequenceName(String sequenceName);

	/**
	 * 取指定序列的下一个值, 左补0至24位
	 * @param sequenceName 序列名
	 * @return 24位序列值
	 */
	public String getFixedLengthKeyValueBySequenceName(String sequenceName);
}
