/*
 * Lists, adds, renames and deletes atom service classes. Every method takes a ReturnInfoVO last,
 * and the list comes back as a raw Collection, so callers must cast its elements.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomClass;

import java.util.Collection;

public abstract interface SrvAtomClassIntf {
  // 原子服务目录
  public Collection getAtomClassList(ReturnInfoVO returnInfo);

  public void addAtomClass(VOSrvAtomClass vo, ReturnInfoVO callback);

  public void modAtomClassName(VOSrvAtomClass vo, ReturnInfoVO callback);

  public void delAtomClass(String id, ReturnInfoVO callback);

}
