package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

/**
 * 资源分配接口。
 */
public interface AssignDAOIntf {

  /************************************************************
    功能: 增加修改业务资源状态
   ************************************************************/
  public boolean modServNbrState(java.lang.String servNbrId,
      java.lang.String servNbrState);

  /************************************************************
  功能: 增加修改业务资源关联状态
 **************************************************************/
  public boolean modServNbrRelaState(String servNbrId,String servNbrRelaState);

}
