package com.talletia.resmaster.dispatchDesign.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.AssignWorkOrder;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AssignResponse {

	private String responseInfo;

	/**
	 * Builds the response XML from the link rows. param holds the order header and the number
	 * objects, and result holds one obj_info per emitted link row.
	 */
	public static String ResAssignOrderToXML(VOqryResAssignRela rela,ReturnInfoVO vo){
		String sRet="";
		// A null rela returns an empty string and leaves vo untouched.
		if(rela==null) return "";
		Document doc;
		try {
			VOcreateRouteByEndLine linkInfo[]=rela.getLinkInfo();
			// This exception is not caught below, so a missing link list reaches the caller
			// instead of being written to vo.
			if(linkInfo==null){
				throw new DAOException(getRimResource("RIM_0032"));
			}
			
			doc = XMLDocUtils.createDocument();
			Element root = doc.createElement("response");
			root.setAttribute("proc_result", "SUCCESS");
			root.setAttribute("error_info", "");
			
			Element paramNode = doc.createElement("param");
			XMLDocUtils.appendChild(doc, paramNode, "workflow_num", rela.getWorkOrderCode());
			XMLDocUtils.appendChild(doc, paramNode, "process_time", rela.getRequestTime());
			XMLDocUtils.appendChild(doc, paramNode, "operator", "工号");
			XMLDocUtils.appendChild(doc, paramNode, "exchange", rela.getDireId());
			XMLDocUtils.appendChild(doc, paramNode, "exchange_name", rela.getDireName());
			XMLDocUtils.appendChild(doc, paramNode, "exchange_code", rela.getDireNo());
			
			Element nbrInfoNode = doc.createElement("nbr_info");
			for(int i=0;i<linkInfo.length;i++){
				// Any link type that starts with "1" counts as a number route, not only "1"
				// itself.
				if(linkInfo[i].getLINK_TYPE_ID().startsWith("1")){//号码路由
					Element nbrObject = doc.createElement("nbrObject");
					nbrObject.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
					nbrObject.setAttribute("type_desc", linkInfo[i].getRES_TYPE());
					nbrObject.setAttribute("object_id", linkInfo[i].getRES_ID());
					nbrObject.setAttribute("object_desc", linkInfo[i].getRES_NO());
					nbrObject.setAttribute("nbr_class", "");
					if(linkInfo[i].getRES_TYPE_ID().compareTo(String.valueOf(6012))==0){//号码
						nbrObject.setAttribute("other_attr", linkInfo[i].getSEQ());
					}
					else if(linkInfo[i].getRES_TYPE_ID().compareTo(String.valueOf(2101))==0){//bas口
						nbrObject.setAttribute("other_attr", RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().getGateWayIp(linkInfo[i].getRES_ID()));
					}
					else{
						nbrObject.setAttribute("other_attr", "");
					}
					nbrInfoNode.appendChild(nbrObject);
				}
			}
			paramNode.appendChild(nbrInfoNode);
			
			XMLDocUtils.appendChild(doc, paramNode, "res_type", "配置类型");
			XMLDocUtils.appendChild(doc, paramNode, "action", "配置动作");
			root.appendChild(paramNode);
			
			
			Element resultNode = doc.createElement("result");
			
			ArrayList dires=new ArrayList();//局向
			String rackId="";
			String is_trunk="";
			int val302=0;
			for(int i=0;i<linkInfo.length;i++){
				if(linkInfo[i].getLINK_TYPE_ID().compareTo("20")==0){
					String orientation="0";
					if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//302换接
						// val302 alternates over rows whose parent is 302, and it keeps its value
						// across rows with other parents. Example: three 302 rows get orientations
						// 1, 2, 1, and the second is then dropped.
						switch(val302){
							case 0:
								orientation="1";
								val302=1;
								break;
							case 1:
								orientation="2";
								val302=0;
								break;
						}
					}
					
					// Orientation 2 rows produce no obj_info here. This happens for every second
					// 302 row.
					if(orientation.compareTo("2")==0) continue;//忽略到的配线资源
					
					Element objInfoNode = doc.createElement("obj_info");
					Element objectNode = doc.createElement("object");
					objectNode.setAttribute("type_id", linkInfo[i].getPARENT_RES_TYPE_ID());
					objectNode.setAttribute("type_desc", linkInfo[i].getPARENT_RES_TYPE());
					objectNode.setAttribute("object_id", linkInfo[i].getPARENT_RES_ID());
					objectNode.setAttribute("object_desc", linkInfo[i].getPARENT_RES_NO());
					objectNode.setAttribute("orientation", orientation);
					objectNode.setAttribute("dire_id", linkInfo[i].getDireId());
					objectNode.setAttribute("dire_no", linkInfo[i].getDireNo());
					objectNode.setAttribute("dire_name", linkInfo[i].getDireName());
					objectNode.setAttribute("other_attr", "");
					
					Element sub = doc.createElement("object");
					sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
					sub.setAttribute("type_desc", linkInfo[i].getRES_TYPE());
					sub.setAttribute("object_id", linkInfo[i].getRES_ID());
					sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
					sub.setAttribute("orientation", orientation);
					sub.setAttribute("other_attr", "");
					objectNode.appendChild(sub);
					
					String typeId=linkInfo[i].getRES_TYPE_ID();
					// The module object (type 28132) is added for every parent except 302.
					if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")!=0){//非302换接
						sub = doc.createElement("object");
						sub.setAttribute("type_id", "28132");
						sub.setAttribute("type_desc", "3");
						sub.setAttribute("object_id", "");
						sub.setAttribute("object_desc", linkInfo[i].getModuleNo());
						sub.setAttribute("orientation", "0");
						sub.setAttribute("other_attr", "");
						objectNode.appendChild(sub);
					}
					if(typeId.compareTo("2813")==0){
						sub = doc.createElement("object");
						sub.setAttribute("type_id", "28133");
						sub.setAttribute("type_desc", "4");
						sub.setAttribute("object_id", "");
						sub.setAttribute("object_desc", linkInfo[i].getEqpModelNo());
						sub.setAttribute("orientation", "0");
						sub.setAttribute("other_attr", "");
						objectNode.appendChild(sub);
					}
					
					// The last row has no following row to look ahead at, so it gets no slot or
					// pair and no ADSL entry.
					if(i==linkInfo.length-1){//最后一条
						objInfoNode.appendChild(objectNode);
						resultNode.appendChild(objInfoNode);
					}else{//addslot or addpair
						// Only reached when i is not the last index, so reading i+1 stays in
						// bounds. A slot row is taken into this entry and skipped by the outer
						// loop.
						if(linkInfo[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28130))==0){//添加slot
							i++;
							sub = doc.createElement("object");
							sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
							sub.setAttribute("type_desc", "1");
							sub.setAttribute("object_id", linkInfo[i].getRES_ID());
							sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
							sub.setAttribute("orientation", orientation);
							sub.setAttribute("other_attr", "");
							objectNode.appendChild(sub);
						}
						// The bound is checked again because consuming a slot row may have moved i
						// to the last index. A pair row after the slot (or directly after the
						// entry) is consumed the same way.
						if(i+1<linkInfo.length
								&&linkInfo[i+1].getPARENT_RES_TYPE_ID().compareTo(String.valueOf(28131))==0){//添加pair
							i++;
							sub = doc.createElement("object");
							sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
							sub.setAttribute("type_desc", "2");
							sub.setAttribute("object_id", linkInfo[i].getRES_ID());
							sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
							sub.setAttribute("orientation", orientation);
							sub.setAttribute("other_attr", "");
							objectNode.appendChild(sub);
						}
							
						objInfoNode.appendChild(objectNode);
						resultNode.appendChild(objInfoNode);
						// By this point i may have moved on to the slot or pair row, so the Adsl
						// MDF fields come from the last row consumed. typeId still comes from the
						// row that opened this entry.
						if(typeId.compareTo("2415")==0
								&&linkInfo[i].getAdslMdfTypeId()!=null&&linkInfo[i].getAdslMdfTypeId().compareTo("")!=0){//adsl到交接机框
							objInfoNode = doc.createElement("obj_info");
							objectNode = doc.createElement("object");
							objectNode.setAttribute("type_id", linkInfo[i].getAdslMdfTypeId());
							objectNode.setAttribute("type_desc", linkInfo[i].getAdslMdfType());
							objectNode.setAttribute("object_id", linkInfo[i].getAdslMdfId());
							objectNode.setAttribute("object_desc", linkInfo[i].getAdslMdfNo());
							objectNode.setAttribute("orientation", "3");
							objectNode.setAttribute("dire_id", linkInfo[i].getAdslMdfDireId());
							objectNode.setAttribute("dire_no", linkInfo[i].getAdslMdfDireNo());
							objectNode.setAttribute("dire_name", linkInfo[i].getAdslMdfDireName());
							objectNode.setAttribute("other_attr", "");
							
							sub = doc.createElement("object");
							sub.setAttribute("type_id", linkInfo[i].getAdslMdfTermTypeId());
							sub.setAttribute("type_desc", linkInfo[i].getAdslMdfTermType());
							sub.setAttribute("object_id", linkInfo[i].getAdslMdfTermId());
							sub.setAttribute("object_desc", linkInfo[i].getAdslMdfTermNo());
							sub.setAttribute("orientation", "0");
							sub.setAttribute("other_attr", "");
							objectNode.appendChild(sub);
							
							objInfoNode.appendChild(objectNode);
							resultNode.appendChild(objInfoNode);
						}
					}
					
				}
			}		
			
			//is_trunk
			val302=0;
			is_trunk="0";
			for(int i=0;i<linkInfo.length;i++){
				if(linkInfo[i].getLINK_TYPE_ID().compareTo("30")==0
						||linkInfo[i].getLINK_TYPE_ID().compareTo("31")==0){
					String orientation="0";
					if(linkInfo[i].getLINK_TYPE_ID().compareTo("30")==0){
						// A 302 parent under link type 30 is always orientation 2. Its row is
						// added to dires only if no earlier row has the same direId, so each dire
						// appears once.
						if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//302换接
							orientation="2";
							
							int flag=0;
							for(int j=0;j<dires.size();j++){
								if(((VOcreateRouteByEndLine)dires.get(j)).getDireId().compareTo(linkInfo[i].getDireId())==0){
									flag=1;break;
								}
							}
							if(flag==0) dires.add(linkInfo[i]);//添加到局向列表
						}
						else if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("803")==0){
							// Rows whose parent is 803 alternate 1, 2, 1, … like the first loop.
							// Unlike the first loop, the orientation 2 rows are still emitted.
							switch(val302){
							case 0:
								orientation="1";
								val302=1;
								break;
							case 1:
								orientation="2";
								val302=0;
								break;
							}
						}
					}
					// A single type 31 row is enough to mark the whole response as trunk.
					if(linkInfo[i].getLINK_TYPE_ID().compareTo("31")==0){
						is_trunk="1";
						if(linkInfo[i].getPARENT_RES_TYPE_ID().compareTo("302")==0){//302换接
							orientation="2";
						}
					}
					
					Element objInfoNode = doc.createElement("obj_info");
					Element objectNode = doc.createElement("object");
					objectNode.setAttribute("type_id", linkInfo[i].getPARENT_RES_TYPE_ID());
					objectNode.setAttribute("type_desc", linkInfo[i].getPARENT_RES_TYPE());
					objectNode.setAttribute("object_id", linkInfo[i].getPARENT_RES_ID());
					objectNode.setAttribute("object_desc", linkInfo[i].getPARENT_RES_NO());
					objectNode.setAttribute("orientation", orientation);
					objectNode.setAttribute("dire_id", linkInfo[i].getDireId());
					objectNode.setAttribute("dire_no", linkInfo[i].getDireNo());
					objectNode.setAttribute("dire_name", linkInfo[i].getDireName());
					objectNode.setAttribute("other_attr", "");
					
					Element sub = doc.createElement("object");
					sub.setAttribute("type_id", linkInfo[i].getRES_TYPE_ID());
					sub.setAttribute("type_desc", linkInfo[i].getRES_TYPE());
					sub.setAttribute("object_id", linkInfo[i].getRES_ID());
					sub.setAttribute("object_desc", linkInfo[i].getRES_NO());
					sub.setAttribute("orientation", orientation);
					sub.setAttribute("other_attr", "");
					objectNode.appendChild(sub);
					
					objInfoNode.appendChild(objectNode);
					resultNode.appendChild(objInfoNode);
				}
			}
			// paramNode is already attached to root, so is_trunk lands after res_type and action.
			XMLDocUtils.appendChild(doc, paramNode, "is_trunk", is_trunk);
			
			Element diresNode = doc.createElement("dires");
			// dires is written only for trunk responses, although it is filled in whenever a type
			// 30 row has a 302 parent.
			if(is_trunk.compareTo("1")==0){
				for(int i=0;i<dires.size();i++){
					Element dire = doc.createElement("dire");
					VOcreateRouteByEndLine v=(VOcreateRouteByEndLine)dires.get(i);
					dire.setAttribute("dire_id", v.getDireId());
					dire.setAttribute("dire_no", v.getDireNo());
					dire.setAttribute("dire_name", v.getDireName());
					diresNode.appendChild(dire);
				}
				
				paramNode.appendChild(diresNode);
			}
			root.appendChild(resultNode);
			
			doc.appendChild(root);
			sRet = XMLDocUtils.toXML(doc, null, null);
			System.out.println(sRet);
		} catch (XMLDocException e) {			
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return sRet;
		
	}
	
	public AssignResponse(String responseInfo){
		this.responseInfo=responseInfo;
	}
	
	public void setResponseInfo(String responseInfo){
	   this.responseInfo=responseInfo;
	}
	
	public String getResponseInfo(){
		return this.responseInfo;
	}
	
	/**
	 * Serialises the order header and its IndepProdOrder id as a ResAssignOrder document. A null
	 * order gives "" and leaves vo unchanged.
	 */
	private  String getResAssignOrderToXML(ResAssignOrder resAssignOrder,ReturnInfoVO vo) {
		String sRet="";
		if(resAssignOrder == null){
			return "";	
		}
		try{
			Document doc;
				
			doc = XMLDocUtils.createDocument();	
			Element root = doc.createElement("ResAssignOrder");
			
			XMLDocUtils.appendChild(doc, root,"WorkOrderCode", resAssignOrder.getWorkOrderCode());
			XMLDocUtils.appendChild(doc, root, "StaffId", resAssignOrder.getStaffId());
			XMLDocUtils.appendChild(doc, root, "RequestType", resAssignOrder.getRequestType());
			
			XMLDocUtils.appendChild(doc, root, "ResAssign", resAssignOrder.getResAssign());
			XMLDocUtils.appendChild(doc, root, "ProductInstance", resAssignOrder.getProductInstance());
			XMLDocUtils.appendChild(doc, root, "ForeignProdInstance", resAssignOrder.getForeignProdInstance());
			
			XMLDocUtils.appendChild(doc, root, "Action", resAssignOrder.getAction());
			XMLDocUtils.appendChild(doc, root, "ServOptType", resAssignOrder.getServOptType());
			
			
			// Attaching root before IndepProdOrder is added is harmless, because DOM nodes stay
			// live after they are appended.
			doc.appendChild(root);
			
			Element indepProdOrderNode = doc.createElement("IndepProdOrder");
			
			XMLDocUtils.appendChild(doc, indepProdOrderNode,"IndepProdId", resAssignOrder.getIndepProdOrder().getIndepProdId());
			
			root.appendChild(indepProdOrderNode);
			sRet = XMLDocUtils.toXML(doc, null, null);
			System.out.println(sRet);
		}
		catch(XMLDocException e){			
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return sRet;
		
	}
	
	/**
	 * 查询工单，生成配置请求xml并交给resAssignOpr处理；
	 * @return 处理结果信息
	 */
	public ReturnInfoVO resAssign(
					String workOrderId,
					String action,
					String servOptType){
		ReturnInfoVO vo=new ReturnInfoVO();
		String sRet="";//返回xml结构信息
		AssignWorkOrder workOrder=new AssignWorkOrder();
		
		String woType="70241943";
		
		System.out.println("woType="+woType);
		
		ResAssignOrder resAssignOrder=workOrder.queryResAssignOrderById(workOrderId,woType);
		// The request type is always sent as "-1", whatever the stored order holds.
		resAssignOrder.setRequestType("-1");
		resAssignOrder.setAction(action);//配置动作
		resAssignOrder.setServOptType(servOptType);//配置类型
		
		// If XML building fails, vo already carries flag -1, and the empty sRet is still handed to
		// resAssignOpr.
		sRet=getResAssignOrderToXML(resAssignOrder,vo);//生成xml

		System.out.println("============================================"+resAssignOrder.getProductInstance());
		System.out.println("============================================");
		System.out.println(sRet);
		System.out.println("============================================");
		
		resAssignOpr(sRet,vo);
		return vo;
	}	

}
