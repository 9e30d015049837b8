/*
 * Application-level entry point for service requests. Most methods forward to a SrvRequestListIntf
 * DAO obtained once from DAO factory 1 in the constructor. They return results as typed arrays, or
 * pair them with a ReturnInfoVO that the DAO fills with status. srvRequest parses request XML
 * through SrvBizApp, records each parsed service and answers with a small XML status string.
 * createInstanceGroupEjb skips the DAO and calls a remote EJB found through JNDI. Failures caught
 * here set the return flag to -1 and carry the exception message.
 */
package com.talletia.resmaster.dispatchDesign.resService;

import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.UrlInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.SrvWorkOrder;
import com.talletia.resmaster.helpers.ClientJNDINames;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.rmi.PortableRemoteObject;

public class SrvRequestApp {
	private SrvRequestListIntf svrRequestDAO=null;
	public SrvRequestApp() {
		svrRequestDAO=RIMDAOFactory.getDAOFactory(1).getSrvRequestListDAO();
	}
	/**工单查询*/
	public SrvWorkOrder[] qrySrvWorkOrderList(SrvWorkOrder workOrder){
		SrvWorkOrder[] resultObj=null;
		List list=new ArrayList();
		list=svrRequestDAO.qrySrvWorkOrderList(workOrder);
		// An empty result yields null rather than an empty array, so callers must check for null.
		if(list.size()>0) resultObj=(SrvWorkOrder[])list.toArray(new SrvWorkOrder[0]);
		return resultObj;
	}
	/**预占资源，资源预占信息*/
	public ReserveResVO[] qryReserveRes(String code, int reservType) {
	    ReserveResVO[] resultObj=null;
		List list=new ArrayList();
		list=svrRequestDAO.qryReserveRes(code, reservType);
		if(list.size()>0) resultObj=(ReserveResVO[])list.toArray(new ReserveResVO[0]);
		return resultObj;
      
	}
	
	/**预占IP资源，IP资源预占信息*/
	public VOIpAddrSubnet[] qryReserveIpRes(String instId){
		VOIpAddrSubnet[] resultObj=null;
		List list=svrRequestDAO.qryReserveIpRes(instId);
		if(list.size()>0) resultObj=(VOIpAddrSubnet[])list.toArray(new VOIpAddrSubnet[0]);
		return resultObj;
	}
	/**XML串解析入库*/
	public String srvRequest(String strXML){
		String str="";
		ReturnInfoVO returnObj=new ReturnInfoVO();
		try{
			SrvBizApp svrBizApp=new SrvBizApp();
			ResServiceVO[] arrayVO=svrBizApp.resServiceParseXML(strXML);
			// One ReturnInfoVO is shared by all records, and the first exception ends the loop, so
			// services after the failing one are not recorded.
			for(int i=0;i<arrayVO.length;i++){
				svrRequestDAO.recordOrders(arrayVO[i],returnObj);
			}

		}catch (Exception e) {
			e.printStackTrace();
			returnObj.setIReturnFlag(-1);
			returnObj.setRtnMessage(e.getMessage());
		}
		// The reply has the form
		// <Return><Result>-1</Result><ErrorDesc>message</ErrorDesc></Return>. The message is
		// escaped for XML before it is inserted.
		str="<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		str=str+"<Return>";
		str=str+"<Result>"+returnObj.getIReturnFlag()+"</Result>";
		str=str+"<ErrorDesc>"+SrvBizApp.escapeHtml(returnObj.getRtnMessage())+"</ErrorDesc>";
		str=str+"</Return>";
		return str;
	}
	/**对象入库*/
	public ReturnInfoVO recordOrders(ResServiceVO[] orderVO){
		// Follows the same pattern as srvRequest but returns the status object directly instead of
		// an XML string.
		ReturnInfoVO returnObj=new ReturnInfoVO();
		try{
		  for(int i=0;i<orderVO.length;i++){
			 svrRequestDAO.recordOrders(orderVO[i],returnObj);
		  }
	 }catch (Exception e) {
		 e.printStackTrace();
		 returnObj.setIReturnFlag(-1);
		 returnObj.setRtnMessage(e.getMessage());
	  }
	  return returnObj;
	}
	/**查询业务配置信息*/
	public Object[] qryResSrvVOByWkOrderId(String[] workId){
		// Slot 0 holds the DAO result and slot 1 the status; some later methods use the opposite
		// order.
		Object[] objResult=new Object[2];
		ReturnInfoVO returnObj=new ReturnInfoVO();
		objResult[0]=svrRequestDAO.qryResSrvVOByWkOrderId(workId, returnObj);
		objResult[1]=returnObj;
		return objResult;
	}
	/**添加资源预占*/
	public ReturnInfoVO addReservRes(ReserveResVO[] resObj){
		ReturnInfoVO returnObj=new ReturnInfoVO();
		svrRequestDAO.addReservRes(resObj, returnObj);
		return returnObj;
	}
	/**预占资源*/
	public ReturnInfoVO reserveRes(ReserveResVO[] resObj, boolean ifOldRes,String bizId) {
		ReturnInfoVO returnObj=new ReturnInfoVO();
		// resObj[0] is read only when ifOldRes is set, so the array must then be non-empty. The
		// second update runs only when adding the reservations left the flag at a value other than
		// -1.
		if(ifOldRes){ //如果是预占临时占用的资源
			svrRequestDAO.modReservResByInstId(resObj[0].getInstId(),
					170001,bizId,returnObj);
		  }
		  //添加预占资源
		  svrRequestDAO.addReservRes(resObj,returnObj);
		  if (returnObj.getIReturnFlag()!=-1){
		  	if (ifOldRes)
		  		svrRequestDAO.modReservResByInstId(resObj[0].getInstId(),
		          170006,bizId,returnObj);
		  }
		return returnObj;
	}
	/**更新工单状态*/
	public boolean updateWkOrderState(int workId,int iTypeId,String remark){
		return svrRequestDAO.updateWkOrderState(workId, iTypeId, remark);
	}
	/**
	 * Runs srvRequest on an empty string and discards the reply; any error is caught inside
	 * srvRequest.
	 */
	public static void main(String args[]){
		new SrvRequestApp().srvRequest("");
	}
	/**查询对应资源的选路，时隙接口*/
	public Object[] qrySchemOrder(SrvWorkOrder qryConditionSWO){
		ReturnInfoVO returnObj=new ReturnInfoVO();
		Object[] objResult=new Object[2];
		List list=new ArrayList();
		list=svrRequestDAO.qrySchemOrder(qryConditionSWO,returnObj);
		SrvWorkOrder[] vo=null;
        // The same empty-to-null rule as the other queries applies; the status is still returned
        // beside the array when the array is null.
        if(list.size()>0) vo=(SrvWorkOrder[])list.toArray(new SrvWorkOrder[0]);
        objResult[0]=vo;
        objResult[1]=returnObj;
		return objResult;
	}
	/**
	 * 调用EJB接口，创建实例组
	 */
	public ReturnInfoVO createInstanceGroupEjb(String ServiceId,String groupName) {
		ReturnInfoVO returnObj=new ReturnInfoVO();
		try{
			// Looks up the bean home by its JNDI name and narrows it with PortableRemoteObject, as
			// remote homes require, then creates a bean for this single call.
			Object objRef = ClientJNDINames.singleton().getInitialContext().lookup("ejb/resmaster/connector/DominateEJB20");
			DominateEJB20Home home = (DominateEJB20Home) PortableRemoteObject.narrow(objRef,DominateEJB20Home. class);
			home.create().createInstanceGroup(ServiceId,groupName);
		}catch (RemoteException re){
			returnObj.setIReturnFlag(-1);
			returnObj.setRtnMessage(re.getMessage());
			re.printStackTrace();
		}catch (Exception e){
			returnObj.setIReturnFlag(-1);
			returnObj.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return returnObj;
	}
	/**查询虚电路包含的业务资源*/
	public Object[] qrySrvInstanceInGroup(String[] inst_id_group_name){
		Object[] objResult=new Object[2];
		ReturnInfoVO returnObj=new ReturnInfoVO();
		ResServiceVO[] resInstObj=svrRequestDAO.qrySrvInstanceInGroup(inst_id_group_name,returnObj);
		// Status comes first here and the instances second, the reverse of qryResSrvVOByWkOrderId
		// and qrySchemOrder.
		objResult[0]=returnObj;
		objResult[1]=resInstObj;
		return objResult;
	}
	public Object[] qryUrlInfo(String[] Ipppno,String[] ResInstid){
		Object[] objResult=new Object[2];
		ReturnInfoVO returnObj=new ReturnInfoVO();
		UrlInfoVO[] urlInfoVOResult=svrRequestDAO.qryUrlInfo(Ipppno,ResInstid,returnObj);
		// Uses the same status-first order as qrySrvInstanceInGroup, as does getInstByDisSeqSrvId
		// below.
		objResult[0]=returnObj;
		objResult[1]=urlInfoVOResult;
		return objResult;
	}
	public Object[] getInstByDisSeqSrvId(UrlInfoVO[] urlInfoVO){
		Object[] objResult=new Object[2];
		ReturnInfoVO returnObj=new ReturnInfoVO();
		UrlInfoVO[] urlInfoVOResult=svrRequestDAO.getInstByDisSeqSrvId(urlInfoVO,returnObj);
		objResult[0]=returnObj;
		objResult[1]=urlInfoVOResult;
		return objResult;
	}
}
