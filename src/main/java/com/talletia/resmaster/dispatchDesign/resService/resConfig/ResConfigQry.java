/*
 * Runs order and order-detail queries through a DAO obtained once at construction. Each query
 * creates a fresh ReturnInfoVO, passes it to the DAO, attaches it to a new otherwise empty VO and
 * appends that VO after the DAO rows, so a non-null result ends with the return information.
 */
package com.talletia.resmaster.dispatchDesign.resService.resConfig;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvOrderIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.QryConditionVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.SrvOrderDetailVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.SrvOrderVO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 服务配置查询
 */
public class ResConfigQry {
    //全局的订单服务DAO接口类
    SrvOrderIntf srvOrderDAO = null;

    /**
     * 构造函数
     */
    public ResConfigQry() {
        // The DAO is looked up once here; if the factory yields a null DAO, both query methods
        // skip the call and return null.
        srvOrderDAO = RIMDAOFactory.getDAOFactory(1).getSrvOrderDAO();
    }

    /**
     * 按条件查询订单
     * @param qCond - 查询条件
     * @return - 订单描述VO（末尾附带返回信息），如果没有返回null
     */
    public SrvOrderVO[] qrySrvOrderByCondition(QryConditionVO qCond) {
        Collection tmpRst = null;

        ReturnInfoVO rtnVO = new ReturnInfoVO();
        SrvOrderVO srvOrder = new SrvOrderVO();

        if (srvOrderDAO != null) {
            tmpRst = srvOrderDAO.qrySrvOrderByCondition(qCond, rtnVO);
        }

        srvOrder.setRtnVO(rtnVO);

        if (tmpRst != null) {
            ((ArrayList) tmpRst).add(srvOrder);
            return (SrvOrderVO[])tmpRst.toArray(new SrvOrderVO[0]);
        }else{
            return null;
        }

    }
    
    /**
     * 子订单的详情
     * @param oderID - 子订单主键ID
     * @return 子订单详情（末尾附带返回信息），如果没有返回null
     */
    public SrvOrderDetailVO[] qrySrvOrderDetail(long oderID){
        Collection tmpRst = null;

        ReturnInfoVO rtnVO = new ReturnInfoVO();
        SrvOrderDetailVO srvOrderDetail = new SrvOrderDetailVO();

        if (srvOrderDAO != null) {
            tmpRst = srvOrderDAO.qrySrvOrderDetail(oderID, rtnVO);
        }

        srvOrderDetail.setRtnVO(rtnVO);

        if (tmpRst != null) {
            ((ArrayList) tmpRst).add(srvOrderDetail);
            return (SrvOrderDetailVO[])tmpRst.toArray(new SrvOrderDetailVO[0]);
        }else{
            return null;
        }
    }
}
