package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

/**
 * Manualassignresources<BR>
 * securityassignresources<BR>
 * Resources, conditionstateUpdate by the state limit more than one resource<BR>
 * Update resource dependencystate<BR>
 * Resources, conditionstateUpdate by the state limit more than one resource<BR>
 * Update dependencystate<BR>
 * 
 */
public interface AssignIntf
{
  /**
   * ProdResRela's implementation names this parameter limitNum; the value is passed through
   * unchanged.
   */
  public abstract boolean modStateByLimit(String tid);

  public abstract boolean modResRelaStateByLimit(String tid);

  public abstract String assignAuto(ResAssignOrder req, ProdResRuleVO param,
      ReturnInfoVO cond);

  /**
   * ProdResRela's implementation names these parameters reqType and reqId, but arguments bind by
   * position.
   */
  public abstract String assignManual(String reqId, String prodId);

  public abstract boolean release();

  public abstract boolean undo();
   
}
