package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.workorder.OrderInfo;

import java.util.Collection;

/**
 * Work order persistence. Several query methods take a ReturnInfoVO next to their arguments, while
 * state-changing methods return one. insertResCutWorkOrder depends on an earlier step having set
 * the work order flag, so call order matters. webResConfigService is the only method declared to
 * throw a checked exception.
 */
public interface WorkOrderDAO {

	/**
	 * 插入工单
	 * @param vo
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO insertWorkOrder(WorkOrderVO vo);

	/**
	 * 查询工单信息
	 * @param qvo 查询条件
	 * @param dpvo 翻页对象
	 * @return
	 */
	public Collection queryWorkOrderInfo(QueryVO qvo, DataPaging dpvo,ReturnInfoVO rtnVO);
	
	/**
	 * 根据工单流水号查询工单
	 * @param workOrderCode
	 * @return WorkOrderVO
	 */
	public WorkOrderVO queryWorkOrderInfoById(String workOrderCode,ReturnInfoVO rtnVO);

	/**
	 * 根据流水号分配流水号查询工单
	 * @param workCode
	 * @param refId
	 * @return
	 */
	public ResAssignOrder queryResAssignOrderById(String workCode,String refId,ReturnInfoVO rtnVO);

	/**
	 * 修改工单状态
	 * @param workCode
	 * @return result
	 */
	public ReturnInfoVO updateWorkOrderState(String workCode);

	/**
	 * 根据端口主键查询该端口及其子端口的状态
	 * @param portId
	 * @param include
	 * @return
	 */
	public Collection getResState(String portId,boolean include,ReturnInfoVO resChkValidVO);

	/**
	 * 查询业务工单在工单表中是否存在
	 * @param qvo 查询条件
	 * @return
	 */
	public WorkOrderVO  checkServiceNo(QueryVO qvo,ReturnInfoVO rtnVO);
	
	/**
	 * 根据工单编码删除一个工单
	 * @param workCode 工单流水号
	 * @return
	 */
	public ReturnInfoVO deleteWorkOrder(String workCode);

	/**
	 * 转移工单信息+当前时间到工单历史表中
	 * @param workCode 工单编码
	 */
	public ReturnInfoVO insertHisWorkOrder(String workCode);

	/**
	 * 需要前一个操作设好工单标识
	 * 锁定端口的一条记录。
	 * @param portIdList 端口编码的list
	 */
	public ReturnInfoVO insertResCutWorkOrder(String[] portIdList,int flag,String workCode);
	
	/**
	 * 调用RES Config WebService, 分配成功后, 需要调用此Service向RES配置端口
	 * @param order
	 * @throws Exception
	 */
	public void webResConfigService(OrderInfo order) throws Exception;
	
}
