/*
 * A package-private holder for one equipment type's port-search settings: port configs, the
 * related sequence number, the filter mode and condition, and the resource type searched.
 */
package com.talletia.resmaster.scheduledesign.util;

//资源对象配置类
class EquipmentConfig
{
  //端口信息配置
  PortConfig[] arrPortConfig = null;

  //设备类型
  int iEqpResType = 0;

  //根据该设备类型向下关联的资源关联序号
  int iSequence = 0;

  //过滤方式
  String strFilterType;

  //资源过滤条件，设备查出子设备的时候的关联条件
  String strFilter;

  //查找资源类型，即实际进行端口寻找的时候对应的资源
  String strFindType;

  public EquipmentConfig()
  {
  }

  public EquipmentConfig(int type, int sequence)
  {}
}
