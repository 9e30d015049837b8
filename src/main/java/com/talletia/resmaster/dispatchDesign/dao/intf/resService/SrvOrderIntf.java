/*
 * Queries service orders: a list filtered by a QryConditionVO, and the detail of one order by a
 * numeric long id rather than a string key, both as raw Collections.
 */
package com.talletia.resmaster.dispatchDesign.dao.intf.resService;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.QryConditionVO;

import java.util.Collection;

public abstract interface SrvOrderIntf {
    public Collection qrySrvOrderByCondition(QryConditionVO vo, ReturnInfoVO callback);

    // 查询服务单明细
    public Collection qrySrvOrderDetail(long id, ReturnInfoVO callback);

}
