package com.talletia.resmaster.rim.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.rim.resAssign.workorder.AssignWorkOrder;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssignResponse  {
	
	private String responseInfo;	

	public AssignResponse(String responseInfo){
		this.responseInfo = responseInfo;
	} 
	public void setResponseInfo(String responseInfo) {
		this.responseInfo = responseInfo;
	}

	public String getResponseInfo() {
		return responseInfo;
	}
	
	/**
	 * Serializes the order with its fields in the order they are appended. A null order gives an
	 * empty string, and an XMLDocException also gives an empty string with rtnVo set to -1.
	 */
	private String getResAssignOrderToXML(ResAssignOrder resAssignOrder, ReturnInfoVO rtnVo){
		
		String retXMLStr = "";
		if ( resAssignOrder == null ) return "";
		try{
			Document doc = XMLDocUtils.createDocument();			

			Element elRoot = doc.createElement("ResAssignOrder");
			XMLDocUtils.appendChild(doc, elRoot, "WorkOrderCode",resAssignOrder.getWorkOrderCode());
			XMLDocUtils.appendChild(doc, elRoot, "StaffId",resAssignOrder.getStaffId());
			XMLDocUtils.appendChild(doc, elRoot, "RequestType",resAssignOrder.getRequestType());
			XMLDocUtils.appendChild(doc, elRoot, "ResAssign",resAssignOrder.getResAssign());
			XMLDocUtils.appendChild(doc, elRoot, "ProductInstance",resAssignOrder.getProductInstance());
			XMLDocUtils.appendChild(doc, elRoot, "ForeignProdInstance",resAssignOrder.getForeignProdInstance());
			XMLDocUtils.appendChild(doc, elRoot, "Action",resAssignOrder.getAction());
			XMLDocUtils.appendChild(doc, elRoot, "ServOptType",resAssignOrder.getServOptType());
			
			doc.appendChild(elRoot);
			
			Element elIndepProdOrder = doc.createElement("IndepProdOrder");
			// getIndepProdOrder() must not be null. The root is already attached, so this child
			// ends up under ResAssignOrder.
			XMLDocUtils.appendChild(doc, elIndepProdOrder, "IndepProdId", resAssignOrder.getIndepProdOrder().getIndepProdId());
			elRoot.appendChild(elIndepProdOrder);

			retXMLStr = XMLDocUtils.toXML( doc, null, null );
	        System.out.println(retXMLStr); 
		}catch (XMLDocException e)
        {
			rtnVo.setIReturnFlag( -1);
			rtnVo.setRtnMessage( e.getMessage() );
			e.printStackTrace();
        } 		
        return retXMLStr;	
	}
	/**
	 * Loads the order for workOrderNo, sets the request fields, serializes it and passes the XML
	 * on. The outcome is read from the returned rtnVo.
	 */
	public ReturnInfoVO resAssign(String workOrderNo, String action, String servOptType){
		ReturnInfoVO rtnVo = new ReturnInfoVO();		
		
		AssignWorkOrder assignWorkOrder = new AssignWorkOrder();
		ResAssignOrder resAssignOrder;
		String woType = "70241943";
		System.out.println("woType=" + woType);
		// The result is used without a null check, so an order must exist for this number.
		resAssignOrder = assignWorkOrder.queryResAssignOrderById( workOrderNo, woType);
		
		// These values are set before serialization so the XML carries them instead of the queried
		// ones.
		resAssignOrder.setRequestType("-1");
		resAssignOrder.setAction(action);
		resAssignOrder.setServOptType(servOptType);
		
		// If serialization fails, orderXML is empty and rtnVo already holds -1, but both are still
		// passed to resAssignOpr.
		String orderXML = this.getResAssignOrderToXML(resAssignOrder,rtnVo);
		System.out.println("============================================" + resAssignOrder.getProductInstance());
		System.out.println("============================================");
		System.out.println(orderXML);
		System.out.println("============================================");	
		//工单受理
	    resAssignOpr(orderXML,rtnVo);
	    return rtnVo;
	}
	
	//从CRM接收客户数据
	public static void synchronizeCustInfo(String recXML, ReturnInfoVO rtnVo){
		// Parses a customer message and applies it through the DAO. Results and DAO or XML errors
		// are reported only through rtnVo.
		DOMDataBusImpl ddb = null;
		Document doc = null;
		String actionTypeStr = "";
		// Stays 0 when ACTION is absent, and 0 matches no case below, so nothing is written and
		// rtnVo is left as passed in.
		int actionType = 0;	
		String actionNameStr = "";
		// Stays empty when OTHERINFO has no INDEP_PROD_INST_ID, and the empty value is still
		// passed to transferOwnership.
		String indepProdInstId = "";
		String accNbr = "";
		try
		{
			ddb = new DOMDataBusImpl(recXML);
			doc = ddb.getDOM();
			Element elRoot;

			NodeList indepProdInstList = null;
			NodeList userAttrList = null;
			
			NodeList list_SERVICE_ORDER_PACKAGE;
			elRoot = doc.getDocumentElement();
			list_SERVICE_ORDER_PACKAGE = elRoot.getElementsByTagName("SERVICE_ORDER_PACKAGE");			
			// Only the first SERVICE_ORDER_PACKAGE is read, and the message must contain one.
			// Every later lookup searches its descendants at any depth.
			Element elParent = (Element)list_SERVICE_ORDER_PACKAGE.item(0);	
			boolean flag = true;	

			Cust cust = new Cust();
			//解析客户信息
			NodeList listCust = elParent.getElementsByTagName("CUSTOMER");
			// Each customer field takes the text of the first matching element. A missing element
			// leaves that Cust property unset.
			if ( listCust != null && listCust.getLength() > 0 ){
				//action
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("ACTION");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						// ACTION must be numeric. parseInt throws NumberFormatException, which
						// neither catch below handles, so it reaches the caller.
						actionType = Integer.parseInt(actionTypeStr);
					}
				}							
				//ADDRESS客户地址
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("ADDRESS");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setAddress(actionTypeStr);
					}
				}	
				//ZIPCODE邮政编码
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("ZIPCODE");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setZipcode(actionTypeStr);
					}
				}	
				//EMAIL电子邮件
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("EMAIL");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setEmail(actionTypeStr);
					}
				}	
				//AREA_ID地区标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("AREA_ID");	
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setAreaId(actionTypeStr);
					}
				}
				//CUST_TYPE客户类型标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_TYPE");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustType(actionTypeStr);
					}
				}	
				//CUST_GRADE_ID客户等级标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_GRADE_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustGradeId(actionTypeStr);
					}
				}	
				//CUST_NAME客户名称
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_NAME");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustName(actionTypeStr);
					}
				}	
				//CUST_CODE客户代码
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_CODE");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustCode(actionTypeStr);
						
					}
				}	
				//CRM_CUST_ID客户标识
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CRM_CUST_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustId(actionTypeStr);
					}
				}	
				//CUST_SERVICE_GRADE_ID
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_SERVICE_GRADE_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustServiceGradeId(actionTypeStr);
					}
				}	
				//CUST_SERVICE_GRADE_NAME客户服务等级名称
				indepProdInstList = ((Element)listCust.item(0)).getElementsByTagName("CUST_SERVICE_GRADE_NAME");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						cust.setCustServiceGradeName(actionTypeStr);
					}
				}	
			}
			//解析其他信息
			NodeList listOtherInfo = elParent.getElementsByTagName("OTHERINFO");
			if ( listOtherInfo != null && listOtherInfo.getLength() > 0 ){
				indepProdInstList = ((Element)listOtherInfo.item(0)).getElementsByTagName("INDEP_PROD_INST_ID");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){
						indepProdInstId = actionTypeStr;
					}
				}	
				indepProdInstList = ((Element)listOtherInfo.item(0)).getElementsByTagName("ACC_NBR");
				if ( indepProdInstList != null && indepProdInstList.getLength() > 0 ){
					actionTypeStr = XMLDocUtils.getContentAsString((Element)indepProdInstList.item(0),flag);
					if ( actionTypeStr != null ){		
						accNbr = actionTypeStr;
					}
				}
			}
			
			//调用DAO，插入数据
			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			// 1：客户信息同步；2：客户所有权转移；3：客户重命名
			switch(actionType){
				case 1:
					assignPubDAO.recordCustInfo(cust, rtnVo);
					break;
				case 2:{
					// The record step runs before the ownership transfer, and the transfer runs
					// even if recording set the failure flag. Both share rtnVo, so a -1 from
					// either one is seen by the check below.
					assignPubDAO.recordCustInfo(cust, rtnVo);
					assignPubDAO.transferOwnership(cust, indepProdInstId, rtnVo);
					break;
				}
				case 3:
					assignPubDAO.renameCust(cust, rtnVo);
					break;
			}
			
			// The DAO calls report failure through the flag rather than by throwing. Rethrowing
			// sends that case through the same catch as a thrown DAOException.
			if ( rtnVo.getIReturnFlag() == -1){
				throw new DAOException(rtnVo.getRtnMessage() );
			}
		}catch (DAOException e)
        {
			rtnVo.setIReturnFlag( -1);
			rtnVo.setRtnMessage( e.getMessage() );
			e.printStackTrace();
        }catch (XMLDocException e)
        {
        	rtnVo.setIReturnFlag( -1);
			rtnVo.setRtnMessage( e.getMessage() );
			e.printStackTrace();
        }
	}
	

}
