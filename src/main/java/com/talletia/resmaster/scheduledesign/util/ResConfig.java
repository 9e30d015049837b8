/*
 * Holds one row of a dispatch scheme's per-type configuration as public fields.
 * Res.AutoSetRelatedObject(int) reads iResTypeID and iRelatedResTypeID from these rows to decide
 * which parent type to look up for each resource type.
 */
package com.talletia.resmaster.scheduledesign.util;

public class ResConfig
{
  public ResConfig()
  {
  }
  /**
   * 操作方案配置ID号
   */
  public int iDispatchID;
  /**
   * 资源类型ID
   */
  public int iResTypeID;
  /**
   * 是否需要显示
   */
  public boolean bIsShow;
  /**
   * 资源查询ID号
   */
  public String sQueryID;
  /**
   * 父资源类型ID
   */
  public int iRelatedResTypeID;
  /**
   * 父资源查询ID
   */
  public String sRelatedResQuery;
  public String sRelatedResFilterType;
  public String sRelatedResFilter;
  /**
   * 是否是调度目的地
   */
  public boolean bIsDestination;
  /**
   * 调度后的结果是否要创建资源
   */
  public boolean bIsCreate;
  /**
   * 如果调度结果是创建资源，则调度算法的创建调度MEHTOD
   */
  public String sRelatedResCreateDispatchID;
  public String sRelatedInterfaceMethod;
  public String sFilterType;
  public String sFilter;
  public String sInterfaceMethod;
  public String sResOrder;

}
