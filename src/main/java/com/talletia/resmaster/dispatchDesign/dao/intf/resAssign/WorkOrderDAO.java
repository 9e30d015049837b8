package com.talletia.resmaster.dispatchDesign.dao.intf.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.OrderInfo;

import java.util.Collection;

/**
 * 工单插入到数据库
 */
public interface WorkOrderDAO {

	/**
	 * 插入工单
	 * @param p_workOrder
	 */
	public ReturnInfoVO insertWorkOrder(WorkOrderVO p_workOrder);
	
	/**
	 * 根据条件查询出所有到灰色条
	 * @param queryVO
	 * @param dataPaging
	 * @param p_info
	 * @return
	 */
	public Collection queryWorkOrderInfo(QueryVO queryVO,
			DataPaging dataPaging, ReturnInfoVO p_info);
	
	/**
	 * 根据主键查询等灰色条信息
	 * @param p_id
	 * @param p_info
	 * @return
	 */
	public WorkOrderVO queryWorkOrderInfoById(String p_id,ReturnInfoVO p_info);
	
	/**
	 * 根据预占电路Id和资源Id查询预占电路对象
	 * @param p_assignId
	 * @param p_resId
	 * @param p_info
	 * @return
	 */
	public ResAssignOrder queryResAssignOrderById(String p_assignId,
			String p_resId,ReturnInfoVO p_info);
	
	/**
	 * 根据主键更改为电路状态
	 * @param orderId
	 * @return
	 */
	public ReturnInfoVO updateWorkOrderState(String orderId);
	
	/**
	 * 根据电路主键或接入资源主键得到资源状态
	 * @param p_assignId
	 * @param isResource
	 * @param p_info
	 * @return
	 */
	public Collection getResState(String p_assignId,boolean isResource,
			ReturnInfoVO p_info);
	
	/**
	 * 判断工单流水号是否存在
	 * @param p_queryVO
	 * @param p_info
	 * @return
	 */
	public WorkOrderVO checkServiceNo(QueryVO p_queryVO,ReturnInfoVO p_info);
	
	/**
	 * 根据主键删除表数据
	 * @param p_id
	 * @return
	 */
	public ReturnInfoVO deleteWorkOrder(String p_id);
	
	/**
	 * 将工单插入历史表
	 * @param p_formerId
	 * @return
	 */
	public ReturnInfoVO insertHisWorkOrder(String p_formerId);
	
	/**
	 * 根据工单编号更新
	 * @param p_resIds
	 * @param p_assignType
	 * @param p_id
	 * @return
	 */
	public ReturnInfoVO insertResCutWorkOrder(String[] p_resIds,int p_assignType,String p_id);
	
	/**
	 * 网络开放平台发起资源分配需求
	 *
	 * @param workorderInfo 网络开放平台发起资源分配基本信息构成json字符串
	 * @throws Exception
	 */
	public void webResConfigService(OrderInfo workorderInfo) throws Exception;
	
	/**
	 * 根据电路预占编号查询工单编号，资源IDs，工单类型，电路类型，
	 * @param p_assignId
	 * @param p_info
	 * @return
	 */
	public ResAssignOrder qryOrderByAssign(String p_assignId,ReturnInfoVO p_info);

}
