/*
 * Service layer over a work-order DAO. The constructor obtains the DAO once from a factory, and
 * most methods hand their arguments straight to it and return its result. Query methods create a
 * fresh ReturnInfoVO for the DAO to fill; two list queries append it as one extra trailing element
 * of the result array. The cut-over project methods call CutOverAction and turn a false result or
 * any exception into return flag -1. webResConfigService decodes an XML request into an OrderInfo,
 * lets the DAO process it and encodes the reply, and it also answers with an encoded reply when
 * something fails.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.workorder;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.pipeline.connection.CutOverAction;

import java.util.ArrayList;
import java.util.Collection;

public class AssignWorkOrder {

	/**
	 * Set once in the constructor and used by every DAO-backed method; if the factory hands back
	 * null, those methods throw NullPointerException.
	 */
	private WorkOrderDAO workOrderDAO = null;
    
    /**
     * Read only in the constructor to obtain the DAO.
     */
    private RIMDAOFactory daoFactory  = null;
    
    public AssignWorkOrder(){
    	// Each new AssignWorkOrder asks the factory again, passing the selector value 1 as
    	// written.
    	daoFactory = RIMDAOFactory.getDAOFactory(1);
    	workOrderDAO = daoFactory.getWorkOrderDAO();
    }
    
    /**
     * <p>Method:新增工单</p>
     * @param workOrder
     */
    public ReturnInfoVO insertWorkOrder(WorkOrderVO workOrder){
    	// Returns the DAO's result unchanged, with no extra handling here.
    	return workOrderDAO.insertWorkOrder(workOrder);
    }  
    
    
    /**
     * <p>Method:归档工单</p>
     * @param id 工单ID
     */
    public ReturnInfoVO insertHisWorkOrder(String id){
    	return workOrderDAO.insertHisWorkOrder(id);
    }
    
    /**
     * <p>Method:删除资源工单信息</p>
     * @param id 工单ID
     */
    public ReturnInfoVO deleteWorkOrder(String id){
    	return workOrderDAO.deleteWorkOrder(id);
    }
    
    /**
     * <p>Method:查询工单资源的汇总信息</p>
     * @param qval
     * @param pgi
     * @return 查询结果，末尾附带返回信息对象
     */
    public WorkOrderVO[] queryWorkOrderInfo(QueryVO qval,DataPaging pgi){
    	WorkOrderVO[] arr = null;
    	ReturnInfoVO rtnInfo = new ReturnInfoVO();
    	WorkOrderVO woVO = new WorkOrderVO();

    	//调用DAO实现该方法,并在此做相关处理
    	Collection col = workOrderDAO.queryWorkOrderInfo(qval,pgi,rtnInfo);

    	// The DAO fills rtnInfo during the query. It is wrapped in an otherwise empty WorkOrderVO
    	// so that it can travel at the end of the result array.
    	woVO.setRtnVO(rtnInfo);
    	
    	// A null from the DAO makes the method return null, and rtnInfo is dropped. Otherwise the
    	// collection must be an ArrayList or the cast throws, and the DAO's own list gains one
    	// element. For example, three rows give an array of four, whose last entry carries only
    	// rtnInfo.
    	if(col != null){
    	    ((ArrayList) col).add(woVO);
    	    // toArray into WorkOrderVO[] needs every element to be a WorkOrderVO, or it throws
    	    // ArrayStoreException.
    	    arr = (WorkOrderVO[]) col.toArray(new WorkOrderVO[0]);
    	}	
    	    	
    	return arr;
    }
    
    /**
     * <p>Method:查询工单信息</p>
     * @param id  工单ID
     */
    public WorkOrderVO queryWorkOrderInfoById(String id){
		WorkOrderVO workOrder ;
    	ReturnInfoVO rtnInfo = new ReturnInfoVO();
		// The DAO receives a fresh return-info object that is not handed back; callers get only
		// the work order.
		workOrder= workOrderDAO.queryWorkOrderInfoById(id,rtnInfo);		
		return workOrder;
    	
    }
    
    /**
     * <p>Method:查询资源分配工单基本信息</p>
     */
    public ResAssignOrder queryResAssignOrderById(String qStr,String astId){
		
    	ResAssignOrder saOrder = null;
    	ReturnInfoVO rtnInfo = new ReturnInfoVO();       
    	// As in queryWorkOrderInfoById, the filled rtnInfo stays local and only the order comes
    	// back.
    	saOrder = workOrderDAO.queryResAssignOrderById(qStr,astId,rtnInfo);
    	 	
    	return saOrder;
    }
    
    /**
     * <p>Method:更新工单状态</p>
     * @param id 工单ID
     */
    public ReturnInfoVO updateWorkOrderState(String id){
    	return workOrderDAO.updateWorkOrderState(id);
    }
    
    
    /**
     * <p>Method:查询资源占用状态</p>
     * @param id 工单资源ID
     * @return 查询结果，末尾附带返回信息对象
     */
    public VOPubRestriction[] getResState(String id,boolean onlyOnGoingWO){
    	VOPubRestriction[] arr = null;
    	ReturnInfoVO rtnInfo = new ReturnInfoVO();
    	VOPubRestriction pVo = new VOPubRestriction();
    	
    	//调用DAO实现该方法,并在此做相关处理
    	Collection col = workOrderDAO.getResState(id,onlyOnGoingWO,rtnInfo);
    	
    	// Same trailing-element scheme as queryWorkOrderInfo, with the return info wrapped in an
    	// empty VOPubRestriction.
    	pVo.setRtnVO(rtnInfo);
    	
    	// Null from the DAO gives a null result. Otherwise the list must be an ArrayList holding
    	// only VOPubRestriction objects, and n rows give an array of n+1.
    	if(col != null){
    		((ArrayList) col).add(pVo);
    		arr = (VOPubRestriction[])col.toArray(new VOPubRestriction[0]);
    	}
    	
    	return arr;

    }

    
    /**
     * <p>Method:提供查询条件,返回组装的工单信息</p>
     * @param qstr 查询条件
     */
    public WorkOrderVO checkServiceNo(QueryVO qstr){
        
        WorkOrderVO workOrderVO = null;
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
       
        workOrderVO = workOrderDAO.checkServiceNo(qstr,rtnInfo);
        
         // rtnInfo is attached only to a non-null result, so a null reply carries no status.
         if(workOrderVO != null){
        	 workOrderVO.setRtnVO(rtnInfo);
         }
        
        return workOrderVO;
    }     
        
    /**
     * <p>Method:生成资源割接工单</p>
     * @param workOrderCodes 工单编码
     * @param flowType 流程类型
     * @param insertor 调用人
     */
    public ReturnInfoVO insertResCutWorkOrder(String[] workOrderCodes,int flowType,String insertor){
    	return workOrderDAO.insertResCutWorkOrder(workOrderCodes,flowType,insertor);
    }
    
    /**
     * <p>Method: 项目生效的调用接口</p>
     * @param projId 项目ID
     * @param insertor 调用人
     */
    public ReturnInfoVO resCutArchiveByProj(String projId,String insertor){
    	// The object is returned as constructed on success; only a failure changes its flag.
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	CutOverAction act = new CutOverAction();
    	try{
    		boolean r = act.resCutArchiveByProj(projId,insertor);
    		// A false result and any exception both end as flag -1. The exception is printed and
    		// not rethrown, so callers can tell failure only through the flag.
    		if(!r){
    			rtnVO.setIReturnFlag(-1);    			
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		rtnVO.setIReturnFlag(-1);
    		
    	}
    	return rtnVO;
    }
    
    /**
     * <p>Method: 用项目ID集合 项目生效的调用接口</p>
     * @param projIds 项目ID集合
     * @param insertor 调用人
     */
    public ReturnInfoVO resCutArchiveByProjId(String[] projIds,String insertor){
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	CutOverAction act = new CutOverAction();
    	try{
    		if(projIds != null && projIds.length>0){
    			
    		}
    		// A null projIds throws NullPointerException here, which the catch below turns into
    		// flag -1. An empty array passes an empty list on to the action.
    		ArrayList lst = new ArrayList(projIds.length);
    		// Copies the IDs in order into a list, because the action takes a list rather than an
    		// array.
    		for(int i=0;i<projIds.length;i++){
    			lst.add(projIds[i]);	
    		}
    		boolean r = act.resCutArchiveByProjID(lst,insertor);
    		if(!r){
    			rtnVO.setIReturnFlag(-1);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		rtnVO.setIReturnFlag(-1);
    	}
    	return rtnVO;
    }
    
    
    /**
     * <p>Method: 用项目ID集合 项目生效解除的调用接口</p>
     * @param projIds 项目ID集合
     * @param insertor 调用人
     */
    public ReturnInfoVO resCutRollBackByProjId(String[] projIds,int flowTypeId,String insertor){
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	CutOverAction act = new CutOverAction();
    	try{
    		if(projIds != null && projIds.length>0){
    			
    		}
    		// Same null and empty handling as resCutArchiveByProjId; flowTypeId goes to the action
    		// untouched.
    		ArrayList lst = new ArrayList(projIds.length);
    		for(int i=0;i<projIds.length;i++){
    			lst.add(projIds[i]);
    		}
    		boolean r = act.resCutRollBackByProjID(lst,flowTypeId,insertor);
    		if(!r){
    			rtnVO.setIReturnFlag(-1);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		rtnVO.setIReturnFlag(-1);
    	}
    	return rtnVO;
    }
    
    
    /**
     * <p>Method: 项目生效解除的调用接口</p>
     * @param projId 项目ID
     * @param insertor 调用人
     */
    public ReturnInfoVO resCutRollBackByProj(String projId,int flowTypeId,String insertor){
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	CutOverAction act = new CutOverAction();
    	try{
    		// Single-project rollback, with the same false-or-exception mapping to flag -1.
    		boolean r = act.resCutRollBackByProj(projId,flowTypeId,insertor);
    		if(!r){
    			rtnVO.setIReturnFlag(-1);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		rtnVO.setIReturnFlag(-1);
    		
    	}
    	return rtnVO;
    }
    
    /**
	 * 解析请求XML，处理资源配置，返回结果XML；出错时标志为"1"并附带原因
	 */
	public String webResConfigService(String xmlStr){
		// Created before the try block so that the error branches can still encode a reply from
		// it, holding whatever was set before the failure.
		OrderInfo orderInfo = new OrderInfo();
		String returnXML = null;
		try{
			// Order matters: decode fills orderInfo from the request, the DAO works on that same
			// object, and encode builds the reply from it. A failure in any step jumps to a catch
			// block.
			orderInfo.decode(xmlStr);
			workOrderDAO.webResConfigService(orderInfo);
			returnXML = orderInfo.encode();
		}catch (NotBlankException e){
		    	// This catch must come before the general Exception catch, which would otherwise
		    	// make it unreachable and fail compilation. The reason is the raw message, which
		    	// is null when the exception was built without one.
		    	orderInfo.setFlag("1");
				orderInfo.setReason(e.getMessage());
				try{
					// If encoding the error reply also fails, returnXML stays null and the method
					// returns null.
					returnXML = orderInfo.encode();
				}catch (Exception E){
					E.printStackTrace();
				}
		}catch (Exception e) {
			orderInfo.setFlag("1");
			String reason = e.getMessage();
			// Falls back to toString when the message is missing. For example, a
			// NullPointerException without a message gives the reason
			// "java.lang.NullPointerException".
			if(reason == null || "".equals(reason))
				reason = e.toString();
			orderInfo.setReason(reason);
			try{
				// Same as above: a failed encode leaves returnXML null.
				returnXML = orderInfo.encode();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return returnXML;
	}    
    
    /**
     * Builds a service, so the DAO factory must be reachable, then sends the request in xml2
     * through webResConfigService and prints the reply.
     */
    public static void main(String[] args) {
    	AssignWorkOrder awo = new AssignWorkOrder();
    	String xml0 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"String\" value=\"3\" /><product_name type=\"String\" value=\"PSTN\" /><task_id type=\"String\" value=\"d-8450090-5\" /><task_type type=\"String\" value=\"1\" /><form_id type=\"String\" value=\"g-8450090-2\" /><urgency type=\"String\" value=\"1\" /><old_tele_num type=\"String\" value=\"\" /><tele_num type=\"String\" value=\"8450090\" /><area_code type=\"String\" value=\"590\" /><switch_no type=\"String\" value=\"8450090\" /><department type=\"String\" value=\"8401\" /><req_time type=\"String\" value=\"2006-09-14\" /></tele_no> </interfacecode></interface>";
		String xml1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"string\" value=\"1\"/><product_name type=\"string\" value=\"PSTN\" /><task_id type=\"string\" value=\"d_86619988_1\" /><task_type type=\"string\" value=\"9\" /><form_id type=\"string\" value=\"g_86619988_1\" /><urgency type=\"string\" value=\"1\" /><old_tele_num type=\"string\" value=\"11259997\" /><tele_num type=\"string\" value=\"86619988\" /><area_code type=\"string\" value=\"590\" /><switch_no type=\"string\" value=\"5901125\" /><department type=\"string\" value=\"841000\" /><req_time type=\"string\" value=\"2006-09-27\" /></tele_no></interfacecode></interface>";
		String xml2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"string\" value=\"1\"/><product_name type=\"string\" value=\"PSTN\" /><task_id type=\"string\" value=\"d44810431\" /><task_type type=\"string\" value=\"1\" /><form_id type=\"string\" value=\"1\" /><urgency type=\"string\" value=\"1\" /><old_tele_num type=\"string\" value=\"\" /><tele_num type=\"string\" value=\"44810431\" /><area_code type=\"string\" value=\"590\" /><switch_no type=\"string\" value=\"mu\" /><department type=\"string\" value=\"8436\" /><req_time type=\"string\" value=\"2007-02-03\" /></tele_no></interfacecode></interface>";
		String xmlJudge = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"judgebangding\"><tele_no><tele_num type=\"String\" value=\"11250005\" /><area_code type=\"String\" value=\"590\" /></tele_no> </interfacecode></interface>";
		String xmlRevocateflow = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"revocateflow\"><tele_no><task_id type=\"string\" value=\"d-0250327-1\" /><form_id type=\"String\" value=\"0901\" /></tele_no> </interfacecode></interface>";
		String xmlJJ = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"judgeorder\"><tele_no><task_id type=\"string\" value=\"d_44801008\" /><form_id type=\"String\" value=\"g_44801008_1\" /><action type=\"String\" value=\"1\" /></tele_no> </interfacecode></interface>";
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"string\" value=\"2\" /><product_name type=\"string\" value=\"PSTN\" /><task_id type=\"string\" value=\"d_44800206_2\" /><task_type type=\"string\" value=\"9\" /><form_id type=\"string\" value=\"g_44800206_4\" /><urgency type=\"string\" value=\"1\" /><old_tele_num type=\"string\" value=\"\" /><tele_num type=\"string\" value=\"44800206\" /><area_code type=\"string\" value=\"590\" /><switch_no type=\"string\" value=\"59001\" /><department type=\"string\" value=\"8436\" /><req_time type=\"string\" value=\"2006-12-28\" /></tele_no></interfacecode></interface>";
    
			try {
		    	String retXML = awo.webResConfigService(xml2);
		    	System.out.println("returnXML:"+retXML);
		    	
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
