package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

/**
 *功能：端口分派,网络分配的的处理
 */
public interface AssignIntf 
{
    /**
     * @功能：根据格式化的条件，修改端口资源，网络资源等级别状态
     * @param sWherePart_FORMAT 标准SQL的Where后半部分字符串
     * 限定字段为：like结构,=结构
     * res_id like '123_____________'
     * res_type='40' and state = '4' and other_msg = ?
     * @return 成功,失败
     */
    public boolean modStateByLimit(String sWherePart_FORMAT);
    /**
     * @功能：根据格式化的条件，修改资源,资源逻辑关系表的状态
     * @param sWherePart_FORMAT 标准SQL的Where后半部分字符串
     * 限定字段为：like结构,=结构
     * res_id like '123_____________'
     * res_type='40' and state = '4' and other_msg = ?
     * @return 成功,失败
     */
    public boolean modResRelaStateByLimit(String sWherePart_FORMAT);
    /**
     * @功能：根据格式化的条件，手工分配端口，网络资源
     * 模式：将号码,端口,线路按串行的方式一次来
     * @param orderId 订单标识
     * @param isClubApp 是否为集团业务应用 1:是
     * @return "1" 表示成功,"-1"表示失败
     */
    public String assignManual(String orderId,String isClubApp); 
    /**
     * @功能：自动分配端口，网络资源
     * 模式：将号码,端口,线路按串行的方式一次来
     * @param ord 订单实体
     * @param rule 分配资源的业务规则
     * @param rtnVO 函数返回值 
     * @return "1" 表示成功,"-1"表示失败
     */
    public String assignAuto(ResAssignOrder ord,ProdResRuleVO rule, ReturnInfoVO rtnVO);

    /**
     *功能：状态修改为实装处理<br>
     */
    public boolean release() ;

    /**
     *功能：返回装处理<br>
     * 数据按订单号来，按订单取消申资源，包含数据:统一资源信号[网络]，号码资源[号码],端口资源,释放规范是按订单号来取消
     */
    public boolean undo() ;


}
