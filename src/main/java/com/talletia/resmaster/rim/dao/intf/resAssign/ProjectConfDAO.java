/*
 * Declares configuration lookups: a version-function string by code and exchange, a mapping of an
 * input product id, dispatch-display and resource arrays selected by id and flag, and two getters
 * that take no arguments.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resService.resultvo.DispatchDisplayVO;

public interface ProjectConfDAO {

    /**
     * Takes the same code and exchange pair as AssignPubDAO.getVerFunction, but no Connection,
     * statement or result set from the caller.
     */
    String getVerFunctionOut(String code, String exchCode, ReturnInfoVO returnInfo);

    String mapInputProdId(String prodId, ReturnInfoVO returnInfo);

    DispatchDisplayVO[] qryDispatchDisplay(String prodId, int flag, ReturnInfoVO returnInfo);

    ResVO[] qryResInfoById(String orderId, int flag, String nbrId, ReturnInfoVO returnInfo);

    /*
     * called by CA or from Config.property 获得当前调用的地市，此处地市代编除了BJDCT为BJ，其和都为实际在数据库中起作用的地市，否则为0
     */
    String getProject_current();

    /*
     * 从配置文件81_config.xml中获得power_35_init_data的BLOB字段内容，返回 一个空记录表示不进行初始化
     * 商用的地市都使用此接口进行初始化
     */
    String getCutting97Data();
}
