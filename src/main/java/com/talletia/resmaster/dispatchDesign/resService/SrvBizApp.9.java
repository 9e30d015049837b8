package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Data;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Both DAO fields start as null. instDAO is always tested before use. bizAppDAO must be set before
 * parseRIMObjToXML or the "829" branch of bindSrv runs, or those calls throw NullPointerException.
 */
public class SrvBizApp {

    private SrvBizAppIntf bizAppDAO = null;
    private SrvInstanceIntf instDAO = null;



 /**
   * 根据资源分配结果，以xml文档的方式返回各实例关联资源对象以及路由信息
   *
 * @param sequence - 资源分配流水
 * @return - xml字符串，出错时返回空串
 */
public String parseRIMObjToXML(VOqryResAssignRela[] resArray, String sequence, ReturnInfoVO rtnVO)
{

	    String strRtn = ""; 
		try {
			// A null or empty array is reported through the catch below. The caller gets "" and
			// rtnVO gets flag -1 with this message.
			if(resArray == null || resArray.length==0){
				throw new DAOException("没有数据");
			}
			
			//create DOM
			org.w3c.dom.Document doc = XMLDocUtils.createDocument();

			//document root Data
			Element elem = doc.createElement("Data");
			Element elemParam = doc.createElement("Param");
			Element elemFields = doc.createElement("Fields");
			Element elemSubFields = doc.createElement("Fields");
			Element elemRows = doc.createElement("Rows");
			elem.appendChild(elemParam);
			elem.appendChild(elemFields);
			elem.appendChild(elemRows);
			doc.appendChild(elem);
			
			
			//param elems            
			/*
		    获取dataType及数据操作等
		    */
			ArrayList paramData = bizAppDAO.getParamDataForResult(sequence, "", rtnVO);
			
			// When the list is non-empty, it is read by position 0 to 4 and must hold at least
			// five String entries. A shorter list throws IndexOutOfBoundsException, which neither
			// catch below handles. A null or empty list just leaves Param without children.
			if(paramData != null && paramData.size() > 0){
			Element elemDataType = doc.createElement("DataType");
			elemDataType.appendChild(doc.createTextNode((String)paramData.get(0)));
			elemParam.appendChild(elemDataType);
			
			Element elemWorkOrderId = doc.createElement("WorkOrderId");
			elemWorkOrderId.appendChild(doc.createTextNode((String)paramData.get(1)));
			elemParam.appendChild(elemWorkOrderId);

			Element elemProcessTime = doc.createElement("ProcessTime");
			elemProcessTime.appendChild(doc.createTextNode((String)paramData.get(2)));
			elemParam.appendChild(elemProcessTime);

			Element elemExchangeId = doc.createElement("ExchangeId");
			elemExchangeId.appendChild(doc.createTextNode((String)paramData.get(3)));
			elemParam.appendChild(elemExchangeId);

			Element elemExchangeName = doc.createElement("ExchangeName");
			elemExchangeName.appendChild(doc.createTextNode((String)paramData.get(4)));
			elemParam.appendChild(elemExchangeName);
			}                    	                        
			
			//Field Desc elems
			Element elemFieldDescSrvId = doc.createElement("FieldDesc");
			elemFieldDescSrvId.setAttribute("Name", "srvId");
			elemFieldDescSrvId.setAttribute("Desc", "");
			elemFieldDescSrvId.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescSrvId);

			Element elemFieldDescSrvDesc = doc.createElement("FieldDesc");
			elemFieldDescSrvDesc.setAttribute("Name", "srvDesc");
			elemFieldDescSrvDesc.setAttribute("Desc", "");
			elemFieldDescSrvDesc.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescSrvDesc);
			
			Element elemFieldDescActType = doc.createElement("FieldDesc");
			elemFieldDescActType.setAttribute("Name", "actType");
			elemFieldDescActType.setAttribute("Desc", "");
			elemFieldDescActType.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescActType);

			Element elemFieldDescState = doc.createElement("FieldDesc");
			elemFieldDescState.setAttribute("Name", "state");
			elemFieldDescState.setAttribute("Desc", "");
			elemFieldDescState.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescState);
			
			Element elemFieldDescsequence = doc.createElement("FieldDesc");
			elemFieldDescsequence.setAttribute("Name", "sequence");
			elemFieldDescsequence.setAttribute("Desc", "");
			elemFieldDescsequence.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescsequence);

			Element elemFieldDescresObjectNo = doc.createElement("FieldDesc");
			elemFieldDescresObjectNo.setAttribute("Name", "resObjectNo");
			elemFieldDescresObjectNo.setAttribute("Desc", "");
			elemFieldDescresObjectNo.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescresObjectNo);

			Element elemFieldDescresObjectId = doc.createElement("FieldDesc");
			elemFieldDescresObjectId.setAttribute("Name", "resObjectId");
			elemFieldDescresObjectId.setAttribute("Desc", "");
			elemFieldDescresObjectId.setAttribute("Display", "0");
			elemFields.appendChild(elemFieldDescresObjectId);                 			
	                  			
			
			// The nested Fields block is appended after the seven top-level FieldDescs, so it is
			// always the last child of the outer Fields. Its FieldDescs describe the columns of
			// each nested Rows element built in the loop.
			elemFields.appendChild(elemSubFields);
			
			Element elemFieldDescTypeId = doc.createElement("FieldDesc");
			elemFieldDescTypeId.setAttribute("Name", "typeId");
			elemFieldDescTypeId.setAttribute("Desc", getRimErrorDesc("RIM_0106"));
			elemFieldDescTypeId.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescTypeId);

			Element elemFieldDescTypeDesc = doc.createElement("FieldDesc");
			elemFieldDescTypeDesc.setAttribute("Name", "typeDesc");
			elemFieldDescTypeDesc.setAttribute("Desc", getRimErrorDesc("RIM_0107"));
			elemFieldDescTypeDesc.setAttribute("Display", "1");
			elemSubFields.appendChild(elemFieldDescTypeDesc);

			Element elemFieldDescObjectId = doc.createElement("FieldDesc");
			elemFieldDescObjectId.setAttribute("Name", "objectId");
			elemFieldDescObjectId.setAttribute("Desc", getRimErrorDesc("RIM_0108"));
			elemFieldDescObjectId.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescObjectId);

			Element elemFieldDescObjectNo = doc.createElement("FieldDesc");
			// The Names "objcectNo" and "cObjcectNo" are written the same way in every Field row
			// below. Change the header and the rows together, or readers will not match columns.
			elemFieldDescObjectNo.setAttribute("Name", "objcectNo");
			elemFieldDescObjectNo.setAttribute("Desc", getRimErrorDesc("RIM_0109"));
			elemFieldDescObjectNo.setAttribute("Display", "1");
			elemSubFields.appendChild(elemFieldDescObjectNo);

			Element elemFieldDescOrientation = doc.createElement("FieldDesc");
			elemFieldDescOrientation.setAttribute("Name", "orientation");
			elemFieldDescOrientation.setAttribute("Desc", getRimErrorDesc("RIM_0110"));
			elemFieldDescOrientation.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescOrientation);

			Element elemFieldDescDireId = doc.createElement("FieldDesc");
			elemFieldDescDireId.setAttribute("Name", "direId");
			elemFieldDescDireId.setAttribute("Desc", getRimErrorDesc("RIM_0111"));
			elemFieldDescDireId.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescDireId);

			Element elemFieldDescDireName = doc.createElement("FieldDesc");
			elemFieldDescDireName.setAttribute("Name", "direName");
			elemFieldDescDireName.setAttribute("Desc", getRimErrorDesc("RIM_0112"));
			elemFieldDescDireName.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescDireName);

			Element elemFieldDescOtherAttr = doc.createElement("FieldDesc");
			elemFieldDescOtherAttr.setAttribute("Name", "otherAttr");
			elemFieldDescOtherAttr.setAttribute("Desc", getRimErrorDesc("RIM_0113"));
			elemFieldDescOtherAttr.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescOtherAttr);
			
			Element elemFieldDescCTypeId = doc.createElement("FieldDesc");
			elemFieldDescCTypeId.setAttribute("Name", "cTypeId");
			elemFieldDescCTypeId.setAttribute("Desc", getRimErrorDesc("RIM_0114"));
			elemFieldDescCTypeId.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescCTypeId);

			Element elemFieldDescCTypeDesc = doc.createElement("FieldDesc");
			elemFieldDescCTypeDesc.setAttribute("Name", "cTypeDesc");
			elemFieldDescCTypeDesc.setAttribute("Desc", getRimErrorDesc("RIM_0115"));
			elemFieldDescCTypeDesc.setAttribute("Display", "1");
			elemSubFields.appendChild(elemFieldDescCTypeDesc);
			
			Element elemFieldDescCObjectId = doc.createElement("FieldDesc");
			elemFieldDescCObjectId.setAttribute("Name", "cObjectId");
			elemFieldDescCObjectId.setAttribute("Desc", getRimErrorDesc("RIM_0116"));
			elemFieldDescCObjectId.setAttribute("Display", "0");
			elemSubFields.appendChild(elemFieldDescCObjectId);

			Element elemFieldDescCObjectNo = doc.createElement("FieldDesc");
			elemFieldDescCObjectNo.setAttribute("Name", "cObjcectNo");
			elemFieldDescCObjectNo.setAttribute("Desc", getRimErrorDesc("RIM_0117"));
			elemFieldDescCObjectNo.setAttribute("Display", "1");
			elemSubFields.appendChild(elemFieldDescCObjectNo);
			
			Element elemFieldsrvId = doc.createElement("Field");
			elemFieldsrvId.setAttribute("Name", "srvId");
			elemFieldsrvId.setAttribute("Value", "832");
			elemRows.appendChild(elemFieldsrvId);
	
			Element elemFieldsrvDesc = doc.createElement("Field");
			elemFieldsrvDesc.setAttribute("Name", "srvDesc");
			elemFieldsrvDesc.setAttribute("Value", getRimErrorDesc("RIM_0118"));
			elemRows.appendChild(elemFieldsrvDesc);
	
			Element elemFieldActType = doc.createElement("Field");
			elemFieldActType.setAttribute("Name", "actType");
			elemFieldActType.setAttribute("Value", "");
			elemRows.appendChild(elemFieldActType);
	
			Element elemFieldState = doc.createElement("Field");
			elemFieldState.setAttribute("Name", "state");
			elemFieldState.setAttribute("Value", "");
			elemRows.appendChild(elemFieldState);
	
			Element elemFieldsequence = doc.createElement("Field");
			elemFieldsequence.setAttribute("Name", "sequence");
			elemFieldsequence.setAttribute("Value", sequence);
			elemRows.appendChild(elemFieldsequence);
	
			Element elemFieldresObjectNo = doc.createElement("Field");
			elemFieldresObjectNo.setAttribute("Name", "resObjectNo");
			elemFieldresObjectNo.setAttribute("Value", "");
			elemRows.appendChild(elemFieldresObjectNo);
	
			Element elemFieldresObjectId = doc.createElement("Field");
			elemFieldresObjectId.setAttribute("Name", "resObjectId");
			// resObjectId comes only from the first element, whatever the array length.
			elemFieldresObjectId.setAttribute("Value", resArray[0].getLink_id());
			elemRows.appendChild(elemFieldresObjectId);
			
			
	                           			
			
			// Each input element adds at most one route row, then one row per link entry. All of
			// them are flat siblings under the top-level Rows, after the header Fields. For
			// example, element 1 with a route text and 3 links plus element 2 with no route and 1
			// link gives 5 nested Rows.
			for(int i = 0; i < resArray.length; i++){
				VOcreateRouteByEndLine[] routeInfo = resArray[i].getLinkInfo();
				String route = resArray[i].getRouteTxt();	
				// compareTo("") != 0 holds for any non-empty string, so a route row is written
				// only when there is route text.
				if(route!= null && route.compareTo("")!=0){
				Element elemSubFieldRoute = doc.createElement("Rows");
				elemRows.appendChild(elemSubFieldRoute);
								
				
				Element elemFieldRoudTypeId = doc.createElement("Field");
				elemFieldRoudTypeId.setAttribute("Name", "typeId");
				elemFieldRoudTypeId.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudTypeId);
		
				Element elemFieldRoudTypeDesc = doc.createElement("Field");
				elemFieldRoudTypeDesc.setAttribute("Name", "typeDesc");
				elemFieldRoudTypeDesc.setAttribute("Value", getRimErrorDesc("RIM_0119"));
				elemSubFieldRoute.appendChild(elemFieldRoudTypeDesc);
		
				Element elemFieldRoudObjectId = doc.createElement("Field");
				elemFieldRoudObjectId.setAttribute("Name", "objectId");
				elemFieldRoudObjectId.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudObjectId);
		
				Element elemFieldRoudObjectNo = doc.createElement("Field");
				elemFieldRoudObjectNo.setAttribute("Name", "objcectNo");
				elemFieldRoudObjectNo.setAttribute("Value", route);
				elemSubFieldRoute.appendChild(elemFieldRoudObjectNo);
		
				Element elemFieldRoudOrientation = doc.createElement("Field");
				elemFieldRoudOrientation.setAttribute("Name", "orientation");
				elemFieldRoudOrientation.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudOrientation);
		
				Element elemFieldRoudDireId = doc.createElement("Field");
				elemFieldRoudDireId.setAttribute("Name", "direId");
				elemFieldRoudDireId.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudDireId);
		
				Element elemFieldRoudDireName = doc.createElement("Field");
				elemFieldRoudDireName.setAttribute("Name", "direName");
				elemFieldRoudDireName.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudDireName);
		
				Element elemFieldRoudOtherAttr = doc.createElement("Field");
				elemFieldRoudOtherAttr.setAttribute("Name", "otherAttr");
				elemFieldRoudOtherAttr.setAttribute("Value", getRimErrorDesc("RIM_0113"));
				elemSubFieldRoute.appendChild(elemFieldRoudOtherAttr);
				
				Element elemFieldRoudCTypeId = doc.createElement("Field");
				elemFieldRoudCTypeId.setAttribute("Name", "cTypeId");
				elemFieldRoudCTypeId.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudCTypeId);
		
				Element elemFieldRoudCTypeDesc = doc.createElement("Field");
				elemFieldRoudCTypeDesc.setAttribute("Name", "cTypeDesc");
				elemFieldRoudCTypeDesc.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudCTypeDesc);
		
				Element elemFieldRoudCObjectId = doc.createElement("Field");
				elemFieldRoudCObjectId.setAttribute("Name", "cObjectId");
				elemFieldRoudCObjectId.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudCObjectId);
		
				Element elemFieldRoudCObjectNo = doc.createElement("Field");
				elemFieldRoudCObjectNo.setAttribute("Name", "cObjcectNo");
				elemFieldRoudCObjectNo.setAttribute("Value", "");
				elemSubFieldRoute.appendChild(elemFieldRoudCObjectNo);
				}
				
				if(routeInfo!= null && routeInfo.length > 0){
					for(int k = 0; k < routeInfo.length; k++){
						Element elemRowPort = doc.createElement("Rows");
						elemRows.appendChild(elemRowPort);
											
						VOcreateRouteByEndLine routeinfo = routeInfo[k];
						
						Element elemFieldPortTypeId = doc.createElement("Field");
						elemFieldPortTypeId.setAttribute("Name", "typeId");
						elemFieldPortTypeId.setAttribute("Value", routeinfo.getPARENT_RES_TYPE_ID());
						elemRowPort.appendChild(elemFieldPortTypeId);
				
						Element elemFieldPortTypeDesc = doc.createElement("Field");
						elemFieldPortTypeDesc.setAttribute("Name", "typeDesc");
						elemFieldPortTypeDesc.setAttribute("Value", routeinfo.getPARENT_RES_TYPE());
						elemRowPort.appendChild(elemFieldPortTypeDesc);
				
						Element elemFieldPortObjectId = doc.createElement("Field");
						elemFieldPortObjectId.setAttribute("Name", "objectId");
						elemFieldPortObjectId.setAttribute("Value", routeinfo.getPARENT_RES_ID());
						elemRowPort.appendChild(elemFieldPortObjectId);
				
						Element elemFieldPortObjectNo = doc.createElement("Field");
						elemFieldPortObjectNo.setAttribute("Name", "objcectNo");
						elemFieldPortObjectNo.setAttribute("Value", routeinfo.getPARENT_RES_NO());
						elemRowPort.appendChild(elemFieldPortObjectNo);
				
						Element elemFieldPortOrientation = doc.createElement("Field");
						elemFieldPortOrientation.setAttribute("Name", "orientation");
						elemFieldPortOrientation.setAttribute("Value", "");
						elemRowPort.appendChild(elemFieldPortOrientation);
				
						Element elemFieldPortDireId = doc.createElement("Field");
						elemFieldPortDireId.setAttribute("Name", "direId");
						elemFieldPortDireId.setAttribute("Value", routeinfo.getDireId());
						elemRowPort.appendChild(elemFieldPortDireId);
				
						Element elemFieldPortDireName = doc.createElement("Field");
						elemFieldPortDireName.setAttribute("Name", "direName");
						elemFieldPortDireName.setAttribute("Value", routeinfo.getDireName());
						elemRowPort.appendChild(elemFieldPortDireName);
				
						Element elemFieldPortOtherAttr = doc.createElement("Field");
						elemFieldPortOtherAttr.setAttribute("Name", "otherAttr");
						elemFieldPortOtherAttr.setAttribute("Value", getRimErrorDesc("RIM_0113"));
						elemRowPort.appendChild(elemFieldPortOtherAttr);
						
						Element elemFieldPortCTypeId = doc.createElement("Field");
						elemFieldPortCTypeId.setAttribute("Name", "cTypeId");
						elemFieldPortCTypeId.setAttribute("Value", routeinfo.getRES_TYPE_ID());
						elemRowPort.appendChild(elemFieldPortCTypeId);
				
						Element elemFieldPortCTypeDesc = doc.createElement("Field");
						elemFieldPortCTypeDesc.setAttribute("Name", "cTypeDesc");
						elemFieldPortCTypeDesc.setAttribute("Value", routeinfo.getRES_TYPE());
						elemRowPort.appendChild(elemFieldPortCTypeDesc);
				
						Element elemFieldPortCObjectId = doc.createElement("Field");
						elemFieldPortCObjectId.setAttribute("Name", "cObjectId");
						elemFieldPortCObjectId.setAttribute("Value", routeinfo.getRES_ID());
						elemRowPort.appendChild(elemFieldPortCObjectId);
				
						Element elemFieldPortCObjectNo = doc.createElement("Field");
						elemFieldPortCObjectNo.setAttribute("Name", "cObjcectNo");
						elemFieldPortCObjectNo.setAttribute("Value", routeinfo.getRES_NO());
						elemRowPort.appendChild(elemFieldPortCObjectNo);
					}
				}
			}                		
			
			// The document is serialized only after every row is built. Any exception before this
			// point leaves strRtn as "".
			strRtn = XMLDocUtils.toXML(doc, null, null);			
		
			
		} catch (XMLDocException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}     	      

		return strRtn;
}
        /**
   * 根据流水ID返回所有实例ID和名称，路由名
   *
 * @param disSeq - 资源分配流水ID
 * @return - object[0]-ReturnInfoVO 是否成功，object[1]-字符串的实例和路由信息
 */
public Object[] getInstXMLByDisSeq(String disSeq) {

    ReturnInfoVO vo = new ReturnInfoVO();
    ArrayList vReturn = null;
    String sHTML = "";
    String sTitleFront = "<table width=\"100%\"><tr><td colspan=\"4\" align=\"center\" class=\"td\">";
    String sTitleLast = "</td></tr></table>";

    // With no instDAO, vReturn stays null. The method then returns an unchanged vo and an empty
    // string.
    if (instDAO != null) {
        vReturn = (ArrayList) instDAO.getInstByDisSeq(disSeq, vo);
    }

    // A -1 flag set by getInstByDisSeq skips all HTML generation. The vo with its message is still
    // returned in slot 0.
    if (vo.getIReturnFlag() != -1) {
        if (vReturn != null && !vReturn.isEmpty()) {
            for (int i = 0; i < vReturn.size(); i++) {
                String sBasicHTML = "";
                VOSrvInstance instance = (VOSrvInstance) vReturn.get(i);
                String content = instance.getRouteContent();
                String title = sTitleFront + instance.getSrvDesc()
                        + getRimErrorDesc("RIM_0150")
                        + sTitleLast;
                // Instances with null or empty route content add neither a title nor a body.
                if (content != null && content.compareTo("") != 0) {
                    Data data = parseReturnXML(content, vo);
                    // vo is shared by every instance and this loop never resets it. After one
                    // parse fails, the later instances add nothing to sHTML either.
                    if (vo.getIReturnFlag() != -1) {
                        sBasicHTML = convertObjectToHTML(data, vo);
                        // A title is added only when both parsing and conversion ran, so titles
                        // and bodies always come in pairs.
                        sHTML += title +sBasicHTML;
                    }
                }
            }
        }
    }
    System.out.println("sHTML = " + sHTML);
    // Slot 0 always holds the ReturnInfoVO and slot 1 the HTML String, possibly "". Callers cast
    // by position.
    Object[] arReturn = new Object[2];
    arReturn[0] = vo;
    arReturn[1] = sHTML;

    return arReturn;
}

	public ReturnInfoVO recordGroupAttr(VOSrvInstance instance) {
		ReturnInfoVO vo = new ReturnInfoVO();
		// Without instDAO, the returned vo is left exactly as constructed.
		if(instDAO!=null){
			instDAO.recordGroupAttr(instance,vo);
		}
		return vo;
	}

     /**
    *
    *  将资源管理系统传过来的业务实例ID、原子实例ID与给定的路由绑定保存
    *
  * @return - ReturnInfoVO 是否成功
  */
  public ReturnInfoVO bindSrvAtomInst(String srvInstId, String srvAtomInstId, UserCircuitRouteVO[] link) {

        // Every Exception from the bind is turned into flag -1 plus its message. The caller must
        // check the returned vo, because nothing is rethrown.
        ReturnInfoVO vo = new ReturnInfoVO();
        try {        	
         	UserCircuitDesign bizapp = new UserCircuitDesign();
         	bizapp.bindSrvAtomInst(srvInstId, srvAtomInstId, link);         	
        }
        catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
        	vo.setIReturnFlag(-1);
        	vo.setRtnMessage(e.getMessage());
        	System.out.println("ex = " + e.getMessage());
            e.printStackTrace();
        }
        return vo;
    }
    
    
    /**
   *
   *  资源管理系统传过来的流水ID，需要先根据路由类型找到需要的PVC或电路，然后保存PVC和电路
   *  如果没有找到再直接保存路由
   *
    * @return - ReturnInfoVO 是否成功
  */
 public ReturnInfoVO bindSrv(String srvInstId, String srvAtomInstId, String disSeq) {

     ReturnInfoVO vo = new ReturnInfoVO();
     try {        
     	ArrayList instList = null;
		ArrayList routeList = new ArrayList();
		if(instDAO!=null){
			// The DAO reports failure through vo rather than by throwing. The flag is turned into
			// an exception here, so the catch records the message in one place.
			instList = (ArrayList)instDAO.getInstByDisSeq(disSeq,vo);
			if(vo.getIReturnFlag()==-1){
				throw new DAOException(vo.getRtnMessage());
			}
		}
				
		String routeId = "";
		String desc = "";
		UserCircuitDesign bizapp = new UserCircuitDesign();
		if(instList != null && !instList.isEmpty()){
			for(int i=0;i<instList.size();i++){
				VOSrvInstance inst = (VOSrvInstance)instList.get(i);
				
				// link is created before the skip checks. It only gets fields when the instance
				// has both a route id and a route type.
				UserCircuitRouteVO link = new UserCircuitRouteVO();
				// Instances with a null route id, or whose route id equals srvInstId, are skipped.
				// The null route id is tested again below together with a null route type.
				if(inst.getRouteId() == null || inst.getRouteId().compareTo(srvInstId)==0){
					continue;
				}
				if(inst.getRouteId() == null || inst.getRouteType()==null){
					continue;
				}else{
					link.setRes_id(inst.getRouteId());
					link.setRes_type_id(inst.getRouteType());
					link.setRoute_name(inst.getRouteName());					
				}
				
				// An empty route type is skipped like a null one, so neither the "829" branch nor
				// the plain add sees it.
				if(link.getRes_type_id()==null || link.getRes_type_id().compareTo("")==0){
					continue;
				}
				
				// Route type "829" is expanded by getAsnLinkList, which appends its own entries to
				// routeList. Any other type is added as a single link. A failure reported through
				// vo aborts the whole bind.
				if(link.getRes_type_id().compareTo("829") == 0){		
					bizAppDAO.getAsnLinkList(link.getRes_id(), routeList, vo);
					if(vo.getIReturnFlag()==-1){
						throw new DAOException(vo.getRtnMessage());
					}
				}else{
					routeList.add(link);
				}			
			}						
		}
		
		// An empty list after filtering is an error, and bindSrvAtomInst is not called. This also
		// covers a null instDAO, because instList then stays null.
		if(routeList.isEmpty()){
			throw new DAOException("没有查到需要保存的路由");
		}			
     	// toArray with a UserCircuitRouteVO[0] needs every element in routeList to be a
     	// UserCircuitRouteVO, including those added by getAsnLinkList. Anything else raises
     	// ArrayStoreException, which ends in the generic catch.
     	bizapp.bindSrvAtomInst(srvInstId, srvAtomInstId, (UserCircuitRouteVO[])routeList.toArray(new UserCircuitRouteVO[0]));         	
     }
     catch (DAOException e) {
         vo.setIReturnFlag(-1);
         vo.setRtnMessage(e.getMessage());
         e.printStackTrace();
     }catch(Exception e){
     	vo.setIReturnFlag(-1);
     	vo.setRtnMessage(e.getMessage());
     	System.out.println("ex = " + e.getMessage());
         e.printStackTrace();
     }
     return vo;
 }

    private int parseObjectIdToResType(String objectId) {
    int nResult = 0;
    try {
        // The length check trims the id, but substring works on the untrimmed string. A
        // 24-character id gives characters 4 to 7 as the number, so "ABCD0123" followed by 16 more
        // characters gives 123. A null, non-numeric or wrongly sized id gives 0.
        if (objectId.trim().length() != 24) {
            nResult = 0;
        } else {
            nResult = Integer.parseInt(objectId.substring(4, 8));
        }
    } catch (Exception ex) {
        Debug.println("parseObjectIdToResType error: " + ex.getMessage());
    }
    return nResult;
    }

    /**
     * The method is static and reads no instance DAO. Errors are reported only through vo, and the
     * return value is then "".
     */
    public static String getArchiveXML(VOSrvAtom atomInst,ResServiceVO resServiceVO,ReturnInfoVO vo) {
    String sReturn = "";
    try {
        // A null anywhere in this getter chain throws NullPointerException. The generic catch then
        // sets the flag to -1 and returns "".
        SysParam sysParm = resServiceVO.getServiceAttr().getParams().getSysParam();
        Document doc = XMLDocUtils.createDocument();

        //document root <ResAssignOrder />
        Element elem = doc.createElement("ResAssignOrder");
        doc.appendChild(elem);

        // WorkOrderCode, StaffId, RequestType, ForeignProdInstance and IndepProdOrder are always
        // written. The elements guarded by null checks are omitted when their value is null, so
        // the child order stays fixed but some entries may be missing.
        elem.appendChild(XMLDocUtils.createElement(doc, "WorkOrderCode", ""));

        elem.appendChild(XMLDocUtils.createElement(doc, "StaffId", ""));

        atomInst.getSrvId();
        elem.appendChild(XMLDocUtils.createElement(doc, "RequestType", "-1"));

        if (sysParm.getSequence() != null) {
            elem.appendChild(XMLDocUtils.createElement(doc, "ResAssign",
                    sysParm.getSequence()));
        }

        if (sysParm.getProdId() != null) {
            elem.appendChild(XMLDocUtils.createElement(doc, "ProductInstance",
                    sysParm.getProdId()));
        }

        elem.appendChild(XMLDocUtils.createElement(doc,
                "ForeignProdInstance", ""));

        if (sysParm.getArchiveType() != null) {
            elem.appendChild(XMLDocUtils.createElement(doc, "Action", sysParm.
                    getArchiveType()));
        }

        if (sysParm.getActType() != null) {
            elem.appendChild(XMLDocUtils.createElement(doc, "ServOptType",
                    sysParm.getActType()));
        }

        Element elemIndep = doc.createElement("IndepProdOrder");
        elem.appendChild(elemIndep);

        elemIndep.appendChild(XMLDocUtils.createElement(doc, "IndepProdId",
                "0"));

        sReturn = XMLDocUtils.toXML(doc, null, null);
    } catch (XMLDocException e) {
        vo.setIReturnFlag(-1);
        vo.setRtnMessage(e.getMessage());
        e.printStackTrace();
    } catch (DAOException e) {
        vo.setIReturnFlag(-1);
        vo.setRtnMessage(e.getMessage());
        e.printStackTrace();
    }catch(Exception e){
    	vo.setIReturnFlag(-1);
    	vo.setRtnMessage(e.getMessage());
    	System.out.println("ex = " + e.getMessage());
        e.printStackTrace();
    }
      return sReturn;
    }
}
