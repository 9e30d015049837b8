package com.talletia.resmaster.rim.resService.resultvo;

/**
 * 
 * 前端查询返回数据结构类
 *
 */
public class DispatchDisplayVO
{
	
	/**
	 * 调度单ID
	 */
	private int dispatchId;
	
	/**
	 * 资源类型ID
	 */
	private int resTypeId;
	
	/**
	 * 是否显示
	 */
	private String isShow;
	
    /**
     * 英文名
     */
    private String resFieldName;
    
    /**
     * 显示顺序
     */
    private int displayOrder;
    
    /**
     * 中文名
     */
    private String resField;
    
    /**
     * 字段描述
     */
    private String resFieldDesc;

	/**
	 * 获取调度单ID
	 * @return
	 */
	public int getDispatchId() 
	{
		// Plain value holder. Setters store what they are given without checks, and the int fields
		// read 0 until set.
		return dispatchId;
	}

	/**
	 * 设置调度单ID
	 * @param dispatchId
	 */
	public void setDispatchId(int dispatchId)
	{
		this.dispatchId = dispatchId;
	}

	/**
	 * 获取资源类型ID
	 * @return
	 */
	public int getResTypeId() 
	{
		return resTypeId;
	}

	/**
	 * 设置资源类型ID
	 * @param resTypeId
	 */
	public void setResTypeId(int resTypeId) 
	{
		this.resTypeId = resTypeId;
	}

	/**
	 * 获取是否显示
	 * @return
	 */
	public String getIsShow() 
	{
		return isShow;
	}

	/**
	 * 设置是否显示
	 * @param isShow
	 */
	public void setIsShow(String isShow) 
	{
		this.isShow = isShow;
	}

	/**
	 * 获取英文名
	 * @return
	 */
	public String getResFieldName() 
	{
		return resFieldName;
	}

	/**
	 * 设置英文名
	 * @param resFieldName
	 */
	public void setResFieldName(String resFieldName) 
	{
		this.resFieldName = resFieldName;
	}

	/**
	 * 获取显示顺序
	 * @return
	 */
	public int getDisplayOrder() 
	{
		return displayOrder;
	}

	/**
	 * 设置显示顺序
	 * @param displayOrder
	 */
	public void setDisplayOrder(int displayOrder)
	{
		// The order is stored as given; no sorting or uniqueness is enforced here.
		this.displayOrder = displayOrder;
	}

	/**
	 * 获取中文名
	 * @return
	 */
	public String getResField() 
	{
		return resField;
	}

	/**
	 * 设置中文名
	 * @param resField
	 */
	public void setResField(String resField) 
	{
		this.resField = resField;
	}

	/**
	 * 获取字段描述
	 * @return
	 */
	public String getResFieldDesc() 
	{
		return resFieldDesc;
	}

	/**
	 * 设置字段描述
	 * @param resFieldDesc
	 */
	public void setResFieldDesc(String resFieldDesc)
	{
		this.resFieldDesc = resFieldDesc;
	}
	
}
