/*
 * Business-level facade over WorkOrderDAO and CutOverAction for resource work orders. The
 * constructor fetches the DAO once from RIMDAOFactory, and the data methods delegate to it,
 * sometimes creating a ReturnInfoVO for the DAO to fill and then packing it into the result. The
 * cutover archive and rollback methods instead build a fresh CutOverAction per call, turn a false
 * result or any exception into return flag -1, and do not throw. webResConfigService decodes an
 * XML request into OrderInfo, runs it through the DAO, and answers with encoded XML, setting a
 * flag and reason when a step throws.
 */
package com.talletia.resmaster.rim.resAssign.workorder;

import com.talletia.resmaster.pipeline.connection.CutOverAction;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.rim.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 工单业务控制类
 */

public class AssignWorkOrder {
	
	
	/**
	 * Set once in the constructor; every DAO-backed method below uses this same instance.
	 */
	private WorkOrderDAO workOrderDAO = null;
	
	private RIMDAOFactory daoFactory = null;
	
    /**
     * The factory lookup runs on construction, so creating an AssignWorkOrder, as main does, needs
     * the DAO layer available; nothing here catches a failure from it.
     */
    public AssignWorkOrder() {
    	daoFactory = RIMDAOFactory.getDAOFactory(1);
    	workOrderDAO = daoFactory.getWorkOrderDAO();
    }
    
    	/**
	 * 插入资源工单
	 * @param objWorkOrderVO
	 * @return ReturnInfoVO
	 */
    public ReturnInfoVO insertWorkOrder(WorkOrderVO objWorkOrderVO){
    	return workOrderDAO.insertWorkOrder(objWorkOrderVO);
    }
	/**
	 * 根据工单号插入归档工单
	 * @param orderCode
	 * @return ReturnInfoVO
	 */
    public ReturnInfoVO insertHisWorkOrder(String orderCode){
    	return workOrderDAO.insertHisWorkOrder(orderCode);
    }
    /**
  	 * 删除工单
  	 * @param orderCode
  	 * @return
  	 */
    public ReturnInfoVO deleteWorkOrder(String orderCode){
    	return workOrderDAO.deleteWorkOrder(orderCode);
    }
    /**
     * 根据查询条件查询需要的工单
     * @param qryVO
     * @param paging
     * @return
     */
    public WorkOrderVO[] queryWorkOrderInfo(QueryVO qryVO,DataPaging paging){
    	// rtnVO goes to the DAO to be filled and is then carried back inside an extra WorkOrderVO
    	// rather than returned on its own.
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	WorkOrderVO obj = new WorkOrderVO();
    	Collection collection = null;
    	collection = workOrderDAO.queryWorkOrderInfo(qryVO,paging,rtnVO);
    	obj.setRtnVO(rtnVO);
    	// The status holder is appended after the DAO rows, so the last array element carries only
    	// rtnVO; three matching rows yield an array of four. The cast needs the DAO to return an
    	// ArrayList, and a null collection returns null, dropping rtnVO.
    	if (collection != null){
    		((ArrayList) collection).add(obj) ;
    		return (WorkOrderVO[])collection.toArray(new WorkOrderVO[0]);
    	}
    	else
    		return null;
    }
     
    public WorkOrderVO queryWorkOrderInfoById(String orderId){
    	
    	// rtnVO is handed to the DAO but neither returned nor attached, so the caller sees only
    	// the WorkOrderVO the DAO gives back.
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	
    	return workOrderDAO.queryWorkOrderInfoById(orderId,rtnVO);
    	 
    }
    
    /**
     * 根据工单号查询资源分配工单
     * @param orderId  
     * @return ResAssignOrder资源分配结果信息
     */
    
    public ResAssignOrder queryResAssignOrderById(String orderId,String his){
    	
    	// his is forwarded unchanged, and the rtnVO the DAO fills is not handed back to the
    	// caller.
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	
    	return workOrderDAO.queryResAssignOrderById(orderId,his,rtnVO);
    	
    }
    
    /**
     * 更新工单状态
     * @param orderId  
     * @return ReturnInfoVO
     */
    
    public ReturnInfoVO updateWorkOrderState(String orderId){
    	
    	return workOrderDAO.updateWorkOrderState(orderId);
    	
    }
    
    /**
     * 查询资源状态
     * @param resCode
     * @param his
     * @return VOPubRestriction[]
     */
    
    public VOPubRestriction[] getResState(String resCode,boolean his){
    	
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	VOPubRestriction obj = new VOPubRestriction();
    	Collection collection = null;
    	 
    	collection = workOrderDAO.getResState(resCode,his,rtnVO);
    	obj.setRtnVO(rtnVO);
    	// Same packing as queryWorkOrderInfo: the DAO rows come first, then one extra
    	// VOPubRestriction holding only rtnVO, so two rows produce an array of three. A null
    	// collection gives null and loses the status.
    	if (collection != null){
    		((ArrayList) collection).add(obj) ;
    		return (VOPubRestriction[])collection.toArray(new VOPubRestriction[0]);
    	}
    	else
    		return null;
    }
    
    /**
     * 检查业务号码
     * @param objQuery
     * @return
     */
  
    public WorkOrderVO checkServiceNo(QueryVO objQuery){
    	
    	ReturnInfoVO rtnVO = new ReturnInfoVO();
    	
    	WorkOrderVO objWorkOrder = workOrderDAO.checkServiceNo(objQuery,rtnVO);
    	
    	// Status is attached only when the DAO finds a record; on null the caller gets null and no
    	// ReturnInfoVO.
    	if(objWorkOrder!=null)
    	{
    		objWorkOrder.setRtnVO(rtnVO);
    	}
    	
    	return objWorkOrder;
    	
    }
    
    
    /**
     * 根据项目信息和资源信息生成调号工单
     * @param conditions String[]
     * @return
     */
  
    public ReturnInfoVO insertResCutWorkOrder(String[] conditions,int cutoverType,String projectID){
    	
    	// Delegates directly: conditions, cutoverType and projectID reach the DAO unchanged, and
    	// its ReturnInfoVO is returned as is.
    	return workOrderDAO.insertResCutWorkOrder(conditions,cutoverType,projectID);
    	
    }
    
    /**
     * 资源归档
     * @param projID 项目标识
     * @return returnInfo 操作状态
     */
    public ReturnInfoVO resCutArchiveByProj(String projID, String strNo) {
        // On success the returned object is left as constructed; only a false result or a thrown
        // exception sets flag -1.
        ReturnInfoVO returnInfo = new ReturnInfoVO();
    
        CutOverAction cutOverAction = new CutOverAction();
        try {
            boolean result = cutOverAction.resCutArchiveByProj(projID, strNo);
            if(!result)
            {
                returnInfo.setIReturnFlag(-1);
            }
            
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers must check the flag instead of
            // catching.
            e.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            
        }
    	
        return returnInfo;
        
    }
    
	 /***
	  * 根据项目归档资源 
	  * @param arryProjID 项目标识列表
	  * @return returnInfo 返回信息
	  */
	 public ReturnInfoVO resCutArchiveByProjId(String[] arryProjID,
			String strNo) {
		
		ReturnInfoVO returnInfo = new ReturnInfoVO();

		CutOverAction cutOverAction = new CutOverAction();
	
		try {
			
			
		    
			if(arryProjID != null && arryProjID.length > 0)
			{
				
			}

            // IDs are copied in array order. A null arryProjID throws NullPointerException here,
            // which the catch turns into flag -1, while an empty array passes an empty list to
            // CutOverAction.
            ArrayList alProjID = new ArrayList(arryProjID.length);
			for(int i=0;i<arryProjID.length;i++)
			{
				alProjID.add(arryProjID[i]);
			}
			boolean result = cutOverAction.resCutArchiveByProjID(alProjID,strNo);
			if(!result)
			{
			    returnInfo.setIReturnFlag(-1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			returnInfo.setIReturnFlag(-1);
			
		}
		
		return returnInfo;
	}
	 
    /**
     * 资源回退
     * @param arryProjID 项目标识列表
     * @return returnInfo 操作状态
     */
    public ReturnInfoVO  resCutRollBackByProjId(String[] arryProjID, int strResNetEleID, String remark){
    	
        ReturnInfoVO returnInfo = new ReturnInfoVO();
        
        CutOverAction cutOverAction = new CutOverAction();
        
        try{
        	
            if(arryProjID != null && arryProjID.length > 0)
            {
            	
            }

            // Same copy as in resCutArchiveByProjId: order is kept, and a null array ends in the
            // catch with flag -1.
            ArrayList alProjID = new ArrayList(arryProjID.length);
			
			for(int i=0;i<arryProjID.length;i++)
			{
				alProjID.add(arryProjID[i]);
			}
			
            // strResNetEleID and remark are forwarded unchanged; only the boolean result decides
            // the flag.
            boolean result = cutOverAction.resCutRollBackByProjID(alProjID, strResNetEleID, remark);
            
            if(!result)
            {
                returnInfo.setIReturnFlag(-1);
            }
            
        }catch(Exception e){
        	
            e.printStackTrace();
            
            returnInfo.setIReturnFlag(-1);
            
        }
        
    	return returnInfo; 
    }
	    
    
    /**
     * Single-project form of resCutRollBackByProjId with the same flag rules: a false result or
     * any exception gives -1.
     */
    public ReturnInfoVO resCutRollBackByProj(String projID, int strResNetEleID, String remark){
    	
        ReturnInfoVO returnInfo = new ReturnInfoVO();

        CutOverAction cutOverAction = new CutOverAction();
        
        try{
        	
        	boolean result = cutOverAction.resCutRollBackByProj(projID, strResNetEleID, remark);
        	
            if(!result)
            {
                returnInfo.setIReturnFlag(-1);
            }
            
        }catch(Exception e){
        	
            e.printStackTrace();
            returnInfo.setIReturnFlag(-1);
            
        }
    	
        return returnInfo; 
        
    }

	/**
	 * <code>webResConfigService</code>
	 * web的资源配置的接口
	 * @param requestXMLString
	 * @return
	 */
	public String webResConfigService(String requestXMLString) {

		// orderInfo is created before the try so both catch blocks can still encode a reply from
		// it.
		OrderInfo orderInfo = new OrderInfo();

		String returnXMLString = null;

		try {

			// 解码客户端请求报文串码
			orderInfo.decode(requestXMLString);

			// encode runs after this call, so any values the DAO sets on orderInfo appear in the
			// reply.
			workOrderDAO.webResConfigService(orderInfo);

			// 编码服务器端回执报文串码
			returnXMLString = orderInfo.encode();

		} catch (NotBlankException e) {

			// NotBlankException must be caught before Exception, since Java rejects a handler for
			// a subclass placed after its superclass. Its message becomes the reason with flag
			// "1"; if encode then fails, the method returns null.
			orderInfo.setFlag("1");

			// 系统异常原因
			orderInfo.setReason(e.getMessage());
			
			try {
				returnXMLString = orderInfo.encode();				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}catch (Exception e) {
			orderInfo.setFlag("1");
			
			// A null or empty message falls back to toString, so a NullPointerException without a
			// message still reports its class name as the reason.
			String message = e.getMessage();
			if (message == null || "".equals(message)) {
				message = e.toString();
			}
			
			// 系统异常原因
			orderInfo.setReason(message);
			
			try {
				returnXMLString = orderInfo.encode();				
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}
		
		// 返回报文串码
		return returnXMLString;
	}
	
	
	public static void main(String[] args) 
	{
		
		// Runs one request through webResConfigService and prints the reply; the constructor needs
		// the DAO factory, so this requires the data layer.
		AssignWorkOrder assignWorkOrder = new AssignWorkOrder();
		String returnXML="";
		
		String createFlowXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"String\" value=\"3\" /><product_name type=\"String\" value=\"PSTN\" /><task_id type=\"String\" value=\"d-5550100-5\" /><task_type type=\"String\" value=\"1\" /><form_id type=\"String\" value=\"g-5550100-2\" /><urgency type=\"String\" value=\"1\" /><old_tele_num type=\"String\" value=\"\" /><tele_num type=\"String\" value=\"5550100\" /><area_code type=\"String\" value=\"590\" /><switch_no type=\"String\" value=\"5550100\" /><department type=\"String\" value=\"8401\" /><req_time type=\"String\" value=\"2006-09-14\" /></tele_no> </interfacecode></interface>";		
		String createFlowXML2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"string\" value=\"1\"/><product_name type=\"string\" value=\"PSTN\" /><task_id type=\"string\" value=\"d_55501234_1\" /><task_type type=\"string\" value=\"9\" /><form_id type=\"string\" value=\"g_55501234_1\" /><urgency type=\"string\" value=\"1\" /><old_tele_num type=\"string\" value=\"55509999\" /><tele_num type=\"string\" value=\"55501234\" /><area_code type=\"string\" value=\"590\" /><switch_no type=\"string\" value=\"5901125\" /><department type=\"string\" value=\"841000\" /><req_time type=\"string\" value=\"2006-09-27\" /></tele_no></interfacecode></interface>";
		String createFlowXML3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"createflow\"><tele_no><action type=\"string\" value=\"1\"/><product_name type=\"string\" value=\"PSTN\" /><task_id type=\"string\" value=\"d_55500023\" /><task_type type=\"string\" value=\"1\" /><form_id type=\"string\" value=\"g_55500023_1\" /><urgency type=\"string\" value=\"1\" /><old_tele_num type=\"string\" value=\"\" /><tele_num type=\"string\" value=\"55500023\" /><area_code type=\"string\" value=\"590\" /><switch_no type=\"string\" value=\"5901125\" /><department type=\"string\" value=\"841000\" /><req_time type=\"string\" value=\"2006-09-29\" /></tele_no></interfacecode></interface>";
		String judgeBindingXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"judgebangding\"><tele_no><tele_num type=\"String\" value=\"55500005\" /><area_code type=\"String\" value=\"590\" /></tele_no> </interfacecode></interface>";
		String revocateFlowXML ="<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"revocateflow\"><tele_no><task_id type=\"string\" value=\"d-0250327-1\" /><form_id type=\"String\" value=\"0901\" /></tele_no> </interfacecode></interface>";
		String judgeOrderXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"judgeorder\"><tele_no><task_id type=\"string\" value=\"d_55501008\" /><form_id type=\"String\" value=\"g_55501008_1\" /><action type=\"String\" value=\"1\" /></tele_no> </interfacecode></interface>";
		
		try 
		{
			// Passes judgeOrderXML; any of the strings above can be passed instead to try a
			// different interface code.
			returnXML = assignWorkOrder.webResConfigService(judgeOrderXML);
			System.out.println("returnXML:"+returnXML);
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}	
}
