package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AssignDetail;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssignResponse {

	/**
	 * One instance is shared by all calls, including the static resAssignOpr.
	 */
	public static ProjectConf projConf = new ProjectConf();

	//查询产品资源关系和资源指派关系
	public VOqryResAssignRela[][] qryResInfo(ResAssignOrder resAssignOrder, ReturnInfoVO returnInfoVO) {
		// Slot 0 stays null unless action is exactly "M". On any failure both slots may stay null,
		// and the error is reported only through returnInfoVO.
		VOqryResAssignRela [][] resInfo = new VOqryResAssignRela[2][];
	    try
	    {
	    	String resAssign = resAssignOrder.getResAssign();
	    	String productInstance = resAssignOrder.getProductInstance();
	    	String action = resAssignOrder.getAction();

	        VOqryResAssignRela[] retValue1 = null;

	        AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();


	        // A null action raises NullPointerException, which the generic catch reports with the
	        // RIM_0100 prefix.
	        if(action.compareTo("M") == 0){
		        //产品资源关系查询
		        retValue1 = assignPubDAO.qryResProdRela(productInstance,"-1",returnInfoVO);
	        }

	        //资源指派关系查询
	        VOqryResAssignRela[] retValue2 = assignPubDAO.qryResAssignRela(resAssign,"-1",returnInfoVO);
	        // The DAO reports failure through the -1 flag instead of throwing, so it is turned
	        // into an exception here to reach the shared handler.
	        if(returnInfoVO.getIReturnFlag() == -1){
	            throw new DAOException(returnInfoVO.getRtnMessage());
	        }

	        resInfo[0] = retValue1;
	        resInfo[1] = retValue2;

	    } catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            String retMsg = AssignResponse.getRimResource("RIM_0100");
    		returnInfoVO.setRtnMessage(retMsg + e.getMessage());
            e.printStackTrace();
    	}catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            String retMsg = AssignResponse.getRimResource("RIM_0100");
    		returnInfoVO.setRtnMessage(retMsg + e.getMessage());
            e.printStackTrace();
    	}
	    return resInfo;
	}

	//资源归档、释放、回退
	public static void resAssignOpr(String sReveive, ReturnInfoVO returnInfoVO){

		ResAssignOrder resAssignOrder = new ResAssignOrder();
		Document ChangeDoc = null;
		boolean  isFromIOM = true;
		try {
			//解析报文
			DOMDataBusImpl dom_data_bus = new DOMDataBusImpl(sReveive);
			ChangeDoc = dom_data_bus.getDOM();

			NodeList nls = null;

			nls = ChangeDoc.getDocumentElement().getElementsByTagName("ResAssignOrder");
			// The message must contain a ResAssignOrder element. Without one, ele is null and the
			// NullPointerException leaves this method, because neither catch handles it, so
			// nothing is reported through returnInfoVO.
			Element ele = (Element)(nls.item(0));


			// getElementsByTagName searches all descendants, and only the first match of each tag
			// is used. A missing tag leaves the order field at its default.
			String svalue = "";
			nls = ele.getElementsByTagName("WorkOrderCode");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setWorkOrderCode(svalue);
				}
			}


			nls = ele.getElementsByTagName("RequestTime");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setRequestTime(svalue);
				}
			}

			nls = ele.getElementsByTagName("StaffId");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setStaffId(svalue);
				}
			}

			nls = ele.getElementsByTagName("IsHaveLine");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setIsHaveLine(svalue);
				}
			}



			nls = ele.getElementsByTagName("RequestType");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setRequestType(svalue);
				}
			}

			nls = ele.getElementsByTagName("ResAssign");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setResAssign(svalue);
				}
			}

			nls = ele.getElementsByTagName("ProductInstance");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setProductInstance(svalue);
				}
			}

			nls = ele.getElementsByTagName("IndepProdOrder");
			if (nls != null && nls.getLength() > 0) {
				IndepProdOrder indpProdOrder = new IndepProdOrder();

				NodeList nls1 = ((Element)nls.item(0)).getElementsByTagName("IndepProdId");
				if (nls1 != null && nls1.getLength() > 0) {
					svalue = XMLDocUtils.getContentAsString((Element)(nls1.item(0)), isFromIOM);
					if(svalue != null){
						String indepProdId = "";
						//项目7、8直接使用传入的ID，其它项目需映射产品ID
						if(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ||
								ProjectConf.PROJECT_CURRENT.compareTo("8") == 0 ){
							indepProdId = svalue;
						}else{
							indepProdId = AssignResponse.projConf.mapInputProdId(svalue, returnInfoVO);
							if(returnInfoVO.getIReturnFlag() == -1){
					           	throw new DAOException(returnInfoVO.getRtnMessage());
					        }
						}
						indpProdOrder.setIndepProdId(indepProdId);
			        }
				}
				if(indpProdOrder != null){
					resAssignOrder.setIndepProdOrder(indpProdOrder);
				}
			}

			nls = ele.getElementsByTagName("Action");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setAction(svalue);
				}
			}

			nls = ele.getElementsByTagName("ServOptType");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setServOptType(svalue);
				}
			}

			nls = ele.getElementsByTagName("NumberPortability");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setNumberPortability(svalue);
				}
			}

			nls = ele.getElementsByTagName("SynIVPN");
			if (nls != null && nls.getLength() > 0) {
				svalue = XMLDocUtils.getContentAsString((Element)(nls.item(0)), isFromIOM);
				if(svalue != null){
					resAssignOrder.setSynIVPN(svalue);
				}
			}

			nls = ele.getElementsByTagName("Obj_info");
			if (nls != null && nls.getLength() > 0) {
				// When Obj_info is present but has no Object children, objInfo becomes an empty
				// array rather than null.
				ArrayList vNumber = new ArrayList();
				NodeList nlsObj = ((Element)nls.item(0)).getElementsByTagName("Object");
				if (nlsObj != null && nlsObj.getLength() > 0) {
					for(int i=0; i<nlsObj.getLength(); i++){
						svalue = XMLDocUtils.getContentAsString((Element)(nlsObj.item(i)), isFromIOM);
						if(svalue != null){
							vNumber.add(svalue);
						}
		 			}
				}
				if(vNumber != null){
					String[] objectInfo = (String[]) vNumber.toArray(new String[0]);
					resAssignOrder.setObjInfo(objectInfo);
				}
			}

			nls = ele.getElementsByTagName("AssignDetail");
			if (nls != null && nls.getLength() > 0) {
				AssignDetail assignDetail = new AssignDetail();

				NodeList nls1 = ((Element)nls.item(0)).getElementsByTagName("ResTypeId");
				if (nls1 != null && nls1.getLength() > 0) {
					svalue = XMLDocUtils.getContentAsString((Element)(nls1.item(0)), isFromIOM);
					if(svalue != null){
						assignDetail.setResTypeId(svalue);
			        }
				}

				if(assignDetail != null){
					resAssignOrder.setAssignDetail(assignDetail);
				}
			}

			// An undo ("U") whose RequestType is not "1" may not carry a non-empty ResTypeId in
			// AssignDetail. This runs before the Action-empty check, so a null Action is guarded
			// by the first test here.
			if(resAssignOrder.getAction() != null && resAssignOrder.getAction().compareTo("U") == 0 && resAssignOrder.getRequestType().compareTo("1") != 0 &&
					resAssignOrder.getAssignDetail()!= null && resAssignOrder.getAssignDetail().getResTypeId().compareTo("") != 0) {
	        	throw new DAOException("传入的请求不正确，只有在回滚号码时，AssignDetail才可以有值");
	        }

			if (resAssignOrder.getAction() == null || resAssignOrder.getAction().compareTo("")==0) {
	            throw new DAOException(AssignResponse.getRimResource("RIM_0081"));
	        }

			if (resAssignOrder.getServOptType() == null || resAssignOrder.getServOptType().compareTo("")==0) {
	            throw new DAOException("操作类型为空");
	        }

			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();

   			// The check's own failure is reported through returnInfoVO and is tested before the
   			// result. A false result means the order cannot be undone, released or archived at its
   			// current stage.
   			boolean isCanAssignOFF = assignPubDAO.canAssignOpr(resAssignOrder, returnInfoVO);
   			if(returnInfoVO.getIReturnFlag() == -1){
   				throw new DAOException(returnInfoVO.getRtnMessage());
			}
	   		if(isCanAssignOFF){
		   		// Only the first character selects the operation, so "Rxx" is treated as a
		   		// release. An empty Action never reaches this switch because it was rejected
		   		// above.
		   		switch(resAssignOrder.getAction().charAt(0)){
		   			case 'R':
		   				//资源释放
		   				assignPubDAO.resReleaseForIOM(resAssignOrder, returnInfoVO);
			            break;
		   			case 'F':
		   				//资源归档
		   				assignPubDAO.resArchive(resAssignOrder, returnInfoVO);
			            break;
		   			case 'U':
		   				//资源回退
		   				assignPubDAO.resUndo(resAssignOrder, returnInfoVO);
			            break;
		            default:
		            	throw new DAOException(AssignResponse.getRimResource("RIM_0082"));
		   		}

	   		}else{
            	throw new DAOException("操作异常，改定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
	   		}
		} catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
    	}catch (XMLDocException e) {
            returnInfoVO.setIReturnFlag(-1);
	    	returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
    	}
	}

}
