package com.talletia.resmaster.system.model;

import java.io.Serializable;

/**
 * 模板配置类
 * 配置类型分为三种
 * 1、联盟配置:联盟配置主要用于资源与联盟资源做捆绑配置
 * 2、组合设备配置:通过设备型号为其配置相关的底层属性
 * 3、特定图元配置:在符号库中供操作人员使用的为设备配置相关信息的模板
 */
public class TempletModel implements Serializable
{
	private int serialId;
	private int templetId;
	private String templetDesc;
	
	private int resTypeId;
	private int templetCount;
	private float a_pos_x;
	private float a_pos_y;
	private float z_pos_x;
	private float z_pos_y;
	private float width;
	private float height;
	private long graphId;
	private int rowNum;
	private int colNum;
	private int serialNO;
	private int arrange_pattern_id;//业务分类标识
	private int mfr_id;//厂家的Id
	private String func_desc;//模板的功能描述
	
	private PropertyModel[] templetDatas;
	
	/**
	 * 构造函数，主要用途是指三种配置的区分，目前只对符合配置进行了区分。
	 * @param serialId 实例化id
	 * @param templetId 模板id
	 * @param templetDesc 模板描述
	 * @param resTypeId 资源类型id
	 * @param templetCount 模板数量
	 * @param a_pos_x A端x坐标
	 * @param a_pos_y A端y坐标
	 * @param z_pos_x Z端x坐标
	 * @param z_pos_y Z端y坐标
	 * @param width 图元长度
	 * @param height 图元高度
	 * @param graphId 图元id
	 * @param rowNum 该符合能添加的最高行数
	 * @param colNum 该符合能添加的最高列数
	 * @param serialNO 
	 * @param arrange_pattern_id 业务分类标识
	 * @param mfr_id 厂家的Id
	 */
	public  TempletModel(int serialId, int templetId, String templetDesc,int resTypeId, 
			int templetCount, float a_pos_x, float a_pos_y, float z_pos_x, float z_pos_y, 
			float width, float height, long graphId, int rowNum, int colNum,
			int serialNO, int arrange_pattern_id,int mfr_id, String func_desc, PropertyModel[] templetDatas)
	{
		// Chains through the arrange_pattern_id constructor, then adds mfr_id and func_desc.
		// Neither is read back by TempletPath.fromDOM.
		this(serialId, templetId, templetDesc, resTypeId, templetCount, a_pos_x, a_pos_y, z_pos_x, z_pos_y, 
				width, height, graphId, rowNum, colNum, serialNO, arrange_pattern_id, templetDatas);
		this.mfr_id=mfr_id;
		this.func_desc=func_desc;
	}

	/**
	 * 构造函数，主要用途是指三种配置的区分，目前只对符合配置进行了区分。
	 * @param serialId 实例id
	 * @param templetId 模板id
	 * @param templetDesc 模板描述
	 * @param resTypeId 资源类型id
	 * @param templetCount 模板数量
	 * @param a_pos_x A端x坐标
	 * @param a_pos_y A端y坐标
	 * @param z_pos_x Z端x坐标
	 * @param z_pos_y Z端y坐标
	 * @param width 图元长度
	 * @param height 图元高度
	 * @param graphId 图元id
	 * @param rowNum 当前行数
	 * @param colNum 当前列数
	 * @param serialNO
	 * @param arrange_pattern_id 业务分类标识
	 * @param mfr_id 厂家的id
	 */
	public  TempletModel(int serialId, int templetId, String templetDesc,int resTypeId, 
			int templetCount, float a_pos_x, float a_pos_y, float z_pos_x, float z_pos_y, 
			float width, float height, long graphId, int rowNum, int colNum,
			int serialNO, int arrange_pattern_id, int mfr_id,PropertyModel[] templetDatas)
	{
		// Same chain as above, but func_desc stays null.
		this(serialId, templetId, templetDesc, resTypeId, templetCount, a_pos_x, a_pos_y, z_pos_x, z_pos_y, 
				width, height, graphId, rowNum, colNum, serialNO, arrange_pattern_id, templetDatas);
		this.mfr_id=mfr_id;
	}
	
	/**
	 * 构造函数，主要用途是指三种配置的区分，目前只对符合配置进行了区分。
	 * @param serialId 实例id
	 * @param templetId 模板id
	 * @param templetDesc 模板描述
	 * @param resTypeId 资源类型id
	 * @param templetCount 模板数量
	 * @param a_pos_x A端x坐标
	 * @param a_pos_y A端y坐标
	 * @param z_pos_x Z端x坐标
	 * @param z_pos_y Z端y坐标
	 * @param width 图元长度
	 * @param height 图元高度
	 * @param graphId 图元id
	 * @param rowNum 当前行数
	 * @param colNum 当前列数
	 * @param serialNO
	 * @param arrange_pattern_id 业务分类标识
	 */
	public  TempletModel(int serialId, int templetId, String templetDesc,int resTypeId, 
			int templetCount, float a_pos_x, float a_pos_y, float z_pos_x, float z_pos_y, 
			float width, float height, long graphId, int rowNum, int colNum,
			int serialNO, int arrange_pattern_id, PropertyModel[] templetDatas)
	{
		this(serialId, templetId, templetDesc, resTypeId, templetCount, a_pos_x, a_pos_y, z_pos_x, z_pos_y, 
				width, height, graphId, rowNum, colNum, serialNO,templetDatas);
		this.arrange_pattern_id=arrange_pattern_id;
	}
	
	/**
	 * 构造函数，主要用途是指三种配置的区分，目前只对符合配置进行了区分。
	 * @param serialId
	 * @param templetId
	 * @param templetDesc
	 * @param resTypeId
	 * @param templetCount
	 * @param a_pos_x
	 * @param a_pos_y
	 * @param z_pos_x
	 * @param z_pos_y
	 * @param width
	 * @param height
	 * @param graphId
	 * @param rowNum
	 * @param colNum
	 * @param serialNO
	 * @param templetDatas
	 */
	public  TempletModel(int serialId, int templetId, String templetDesc,int resTypeId, 
			int templetCount, float a_pos_x, float a_pos_y, float z_pos_x, float z_pos_y, 
			float width, float height, long graphId, int rowNum, int colNum,
			int serialNO, PropertyModel[] templetDatas)
	{
		// Base constructor that every longer constructor chains to. arrange_pattern_id, mfr_id and
		// func_desc stay 0 or null unless the calling constructor sets them afterwards. The array
		// reference is stored as given.
		this.serialId = serialId;
		this.templetId = templetId;
		this.templetDesc = templetDesc;
		this.resTypeId = resTypeId;
		this.templetCount = templetCount;
		this.a_pos_x = a_pos_x;
		this.a_pos_y = a_pos_y;
		this.z_pos_x = z_pos_x;
		this.z_pos_y = z_pos_y;
		this.width = width;
		this.height = height;
		this.graphId = graphId;
		this.rowNum = rowNum;
		this.colNum = colNum;
		this.serialNO = serialNO;
		this.templetDatas = templetDatas;
	}
	
	public  TempletModel(int serialId, int templetId, String templetDesc,int resTypeId, 
			int templetCount, float a_pos_x, float a_pos_y, float z_pos_x, float z_pos_y, 
			float width, float height, long graphId, int rowNum, int colNum,
			int serialNO)
	{
		this(serialId, templetId, templetDesc, resTypeId, templetCount, a_pos_x, a_pos_y, z_pos_x, z_pos_y, 
				width, height, graphId, rowNum, colNum, serialNO, null);
	}
	
	/**
	 * 有参构造函数，
	 * @param templetId 模板Id
	 * @param templetDesc 模板描述
	 * @param resTypeId 模块类型Id
	 */
	public  TempletModel(int templetId, String templetDesc, int resTypeId)
	{
		// Only these three fields are set; coordinates, sizes and counts stay 0 and templetDatas
		// stays null.
		this.templetId = templetId;
		this.templetDesc = templetDesc;
		this.resTypeId = resTypeId;
	}
	
public TempletModel(int serialId, int templetId, String templetDesc,int resTypeId, 
			int templetCount, float a_pos_x, float a_pos_y, float z_pos_x, float z_pos_y, 
			float width, float height, long graphId, int rowNum, int colNum,
			PropertyModel[] templetDatas)
	{
		this(serialId, templetId, templetDesc, resTypeId, templetCount, a_pos_x, a_pos_y, z_pos_x, z_pos_y, 
				width, height, graphId, rowNum, colNum,0, templetDatas);
	}
	
											
	/**
	 * 返回实例Id
	 * @return 实例Id 类型int
	 */
	public int getSerialId() 
	{
		return serialId;
	}
	
	/**
	 * 获取模板Id
	 * @return 模板Id 类型 int
	 */
	public int getTempletId() 
	{
		return templetId;
	}

	/**
	 * 返回模板描述
	 * @return 模板描述 类型 String
	 */
	public String getTempletDesc()
	{
		return templetDesc;
	}
	
	/**
	 * 返回模块类型Id
	 * @return 模块类型Id 类型int
	 */
	public int getResTypeId()
	{
		return resTypeId;
	}
	
	/**
	 * 返回模板引用数量
	 * @return 模板引用数量 类型 int
	 */
	public int getTempletCount()
	{
		return templetCount;
	}
	
	/**
	 * 返回A端x坐标
	 * @return A端x坐标 类型float
	 */
	public float getA_Pos_X()
	{
		return a_pos_x;
	}
	
	/**
	 * 返回A端y坐标
	 * @return A端y坐标 类型float
	 */
	public float getA_Pos_Y()
	{
		return a_pos_y;
	}
	
	/**
	 * 返回Z端x坐标
	 * @return Z端x坐标 类型float
	 */
	public float getZ_Pos_X()
	{
		return z_pos_x;
	}
	
	/**
	 * 返回Z端y坐标
	 * @return Z端y坐标 类型float
	 */
	public float getZ_Pos_Y()
	{
		return z_pos_y;
	}
	
	/**
	 * 返回图元的显示宽度
	 * @return 图元显示宽度 类型 float
	 */
	public float getWidth()
	{
		return width;
	}
	
	/**
	 * 返回图元的高度
	 * @return 图元高度 类型 float
	 */
	public float getHeight()
	{
		return height;
	}
	
	/**
	 * 返回图元Id
	 * @return 图元Id 类型 long
	 */
	public long getGraphId()
	{
		return graphId;
	}
	
	/**
	 * 返回所有行数
	 * @return 所有行数 类型 int
	 */
	public int getRowNum()
	{
		return rowNum;
	}
	
	/**
	 * 返回所有列数
	 * @return 所有列数 类型 int
	 */
	public int getColNum()
	{
		return colNum;
	}
	
	/**
	 * Written and read back as the position attribute by TempletPath.
	 */
	public int getSerialNO()
	{
		return serialNO;
	}
	public int getArrange_pattern_id() {
		return arrange_pattern_id;
	}
	public int getMfr_id() {
		return mfr_id;
	}
	/**
	 * 
	 * 返回模板中属性集合
	 * @return
	 */
	public PropertyModel[] getTempletDatas()
	{
		// Returns the stored array itself, so changes made by the caller show in this model.
		return templetDatas;
	}
	
	/**
	 * 
	 * 设置模板属性集合
	 * @param templetDatas
	 */
	public void setTempletDatas(PropertyModel[] templetDatas)
	{
		// Replaces the array reference; null means no properties.
		this.templetDatas = templetDatas;
	}
	
	/**
	 * 
	 * 复写基类的hashCode方法，由实例Id和模板Id计算
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Hashes serialId and templetId joined as text, the same two fields equals compares.
		// Example: serialId 12 with templetId 3, and serialId 1 with templetId 23, both hash
		// "123"; equals still tells them apart.
		return new StringBuffer().append(serialId).append("").append(templetId).toString().hashCode();
	}
	
	/**
	 * 
	 * 复写基类的equals方法，用途是用来判断两个TempletModel的实例是否相等
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// Two templets are equal when serialId and templetId match; every other field, including
		// the property array, is ignored. Any other object falls back to identity.
		if (obj instanceof TempletModel)
		{
			return ((TempletModel) obj).getSerialId() == serialId && ((TempletModel) obj).getTempletId() == templetId;
		}
		return super.equals(obj);
	}
	
	/**
	 * 
	 * 复写基类的toString
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// DefaultMutableTreeNode.toString delegates here, so tree nodes holding this model display
		// the description. This is null when the model was built without one.
		return templetDesc;
	}

	public String getFunc_desc() {
		return func_desc;
	}
}
