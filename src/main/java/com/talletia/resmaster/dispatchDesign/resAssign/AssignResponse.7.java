package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AssignDetail;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AssignResponse {
	/**
	 * Static and shared by every caller. resAssignOpr dereferences it whenever
	 * ProjectConf.PROJECT_CURRENT is not "7", so it must be assigned before any such call.
	 */
	public static ProjectConf projConf =null;

    /**
     * Returns a two-row array. Row 0 holds product relations, queried only when Action is "M" and
     * otherwise null. Row 1 is a one-element array holding the assignment relation.
     */
    public VOqryResAssignRela[][] qryResInfo(ResAssignOrder pResAssignOrder, ReturnInfoVO pReturnInfoVO) 
    {
        // 声明返回值
        VOqryResAssignRela[][] voQueryResAssignRela = new VOqryResAssignRela[2][];

        // 声明变量
        String sResAssignID = null;
        String sProdInstancID= null;
        String sAction = null;

        try
        {
            // 赋值
            sResAssignID = pResAssignOrder.getResAssign();
            sProdInstancID = pResAssignOrder.getProductInstance();
            // A missing Action makes the compareTo below throw. That exception is caught by the
            // generic catch and reported with the -1 flag.
            sAction = pResAssignOrder.getAction();        

            VOqryResAssignRela[] voTempResProdRela = null;  
            VOqryResAssignRela[] voTempResInfo = new VOqryResAssignRela[1];
            
            // 定义处理器
            AssignPubDAO rDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            
            // 增加改机需要查看用户产品关系表
        	if (sAction.compareTo("M") == 0){
                // "-1" is passed unchanged to both DAO queries.
                voTempResProdRela = rDAO.qryResProdRela(sProdInstancID, "-1", pReturnInfoVO);
        	}

        	voTempResInfo[0] = rDAO.qryResAssignRela(sResAssignID, 1, "-1", pReturnInfoVO);  
        	
        	// The flag is tested once, after both queries have run. An error from the first query
        	// is therefore seen only here, and the second query still executes.
        	if (pReturnInfoVO.getIReturnFlag() == -1)
                throw new DAOException(pReturnInfoVO.getRtnMessage());
            
            // Rows are filled only after the flag check passes. On any error the caller gets the
            // array with both rows still null.
            voQueryResAssignRela[0] = voTempResProdRela;
            voQueryResAssignRela[1] = voTempResInfo;
        }
        catch (DAOException e)
        {
            // Failure is signalled by flag -1, with the RIM_0100 resource text prepended to the
            // exception message.
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(getRimResource("RIM_0100") + e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(getRimResource("RIM_0100") + e.getMessage());
            e.printStackTrace();
        }
        // Always non-null, always of length 2. Callers must check pReturnInfoVO before reading the
        // rows.
        return voQueryResAssignRela;

    }
    
    
    /**
     * Parses a resource-assignment XML message, validates it, and runs release ('R'), undo ('U')
     * or archive ('F') through the NoTrans DAO methods. The result is reported only through
     * pReturnInfoVO, so callers must check its flag.
     */
    public static void resAssignOprNoTrans(String sResAssignMessage, ReturnInfoVO pReturnInfoVO) 
    {
        // 声明变量
        ResAssignOrder pResAssignOrder = new ResAssignOrder();
        Document domResAssign = null;

        
        // Only DAOException and XMLDocException become a -1 flag with the exception message.
        // Unchecked exceptions propagate to the caller with the flag untouched.
        try
        {
            // 外部传入的资源分配单
            DOMDataBusImpl resAssignBus = new DOMDataBusImpl(sResAssignMessage);
            // 将报文入参
            domResAssign = resAssignBus.getDOM();

            // 资源分配单
            NodeList resAssignOrderNode = domResAssign.getDocumentElement().getElementsByTagName("ResAssignOrder");
            // Only the first ResAssignOrder is used; any further ones are ignored.
            Element resAssignOrderE = (Element)resAssignOrderNode.item(0);
            // 工单流水号
            NodeList workOrderCodeNode = resAssignOrderE.getElementsByTagName("WorkOrderCode");
            if (workOrderCodeNode != null && workOrderCodeNode.getLength() > 0)
            {
                String workOrderCode = XMLDocUtils.getContentAsString((Element) workOrderCodeNode.item(0), true);

                if (workOrderCode != null)
                {
                    pResAssignOrder.setWorkOrderCode(workOrderCode);
                }
            }
            // 请求时间
            NodeList requestTimeNode = resAssignOrderE.getElementsByTagName("RequestTime");
            if (requestTimeNode != null && requestTimeNode.getLength() > 0)
            {
                String requestTime = XMLDocUtils.getContentAsString((Element) requestTimeNode.item(0), true);

                if (requestTime != null)
                {
                    pResAssignOrder.setRequestTime(requestTime);
                }
            }
            // 员工编码
            NodeList staffIdNode = resAssignOrderE.getElementsByTagName("StaffId");
            if (staffIdNode != null && staffIdNode.getLength() > 0)
            {
                String staffId = XMLDocUtils.getContentAsString((Element) staffIdNode.item(0), true);

                if (staffId != null)
                {
                    pResAssignOrder.setStaffId(staffId);
                }
            }
            // IsHaveLine
            NodeList isHaveLineNode = resAssignOrderE.getElementsByTagName("IsHaveLine");
            if (isHaveLineNode != null && isHaveLineNode.getLength() > 0)
            {
                String isHaveLine = XMLDocUtils.getContentAsString((Element) isHaveLineNode.item(0), true);

                if (isHaveLine != null)
                {
                    pResAssignOrder.setIsHaveLine(isHaveLine);
                }
            }
            // 请求类型
            NodeList requestTypeNode = resAssignOrderE.getElementsByTagName("RequestType");
            if (requestTypeNode != null && requestTypeNode.getLength() > 0)
            {
                String requestType = XMLDocUtils.getContentAsString((Element) requestTypeNode.item(0), true);

                if (requestType != null)
                {
                    pResAssignOrder.setRequestType(requestType);
                }
            }
            // ResAssignId
            NodeList resAssignIdNode = resAssignOrderE.getElementsByTagName("ResAssign");
            if (resAssignIdNode != null && resAssignIdNode.getLength() > 0)
            {
                String resAssignId = XMLDocUtils.getContentAsString((Element) resAssignIdNode.item(0), true);

                if (resAssignId != null)
                {
                    pResAssignOrder.setResAssign(resAssignId);
                }
            }
            // ProductInstId
            NodeList productInstIdNode = resAssignOrderE.getElementsByTagName("ProductInstance");
            if (productInstIdNode != null && productInstIdNode.getLength() > 0)
            {
                String productInstId = XMLDocUtils.getContentAsString((Element) productInstIdNode.item(0), true);

                if (productInstId != null)
                {
                    pResAssignOrder.setProductInstance(productInstId);
                }
            }
            // 独立产品
            NodeList createPOrderIdsNode = resAssignOrderE.getElementsByTagName("IndepProdOrder");
            // Only IndepProdId from the first IndepProdOrder is read. The order object is attached
            // even when that id is absent.
            if (createPOrderIdsNode != null && createPOrderIdsNode.getLength() > 0)
            {
                IndepProdOrder  indepProdOrder = new IndepProdOrder();
                // IndepProdId
                NodeList indepProdIdNode = ((Element) createPOrderIdsNode.item(0)).getElementsByTagName("IndepProdId");
                if (indepProdIdNode != null && indepProdIdNode.getLength() > 0)
                {
                    String indepProdId = XMLDocUtils.getContentAsString((Element) indepProdIdNode.item(0), true);

                    if (indepProdId != null)
                    {
                    	indepProdOrder.setIndepProdId(indepProdId);
                    }
                }
                
                if (indepProdOrder != null)
                {
                    pResAssignOrder.setIndepProdOrder(indepProdOrder);
                }
            }
            
            
            // 流程标识
            NodeList actionNode = resAssignOrderE.getElementsByTagName("Action");
            if (actionNode != null && actionNode.getLength() > 0)
            {
                String action = XMLDocUtils.getContentAsString((Element) actionNode.item(0), true);

                if (action != null)
                {
                    pResAssignOrder.setAction(action);
                }
            }
            // 操作类型
            NodeList servOptTypeNode = resAssignOrderE.getElementsByTagName("ServOptType");
            if (servOptTypeNode != null && servOptTypeNode.getLength() > 0)
            {
                String servOptType = XMLDocUtils.getContentAsString((Element) servOptTypeNode.item(0), true);

                if (servOptType != null)
                {
                    pResAssignOrder.setServOptType(servOptType);
                }
            }
            NodeList numberPortabilityNode = resAssignOrderE.getElementsByTagName("NumberPortability");
            if (numberPortabilityNode != null && numberPortabilityNode.getLength() > 0)
            {
                String numberPortability = XMLDocUtils.getContentAsString((Element) numberPortabilityNode.item(0), true);

                if (numberPortability != null)
                {
                	pResAssignOrder.setNumberPortability(numberPortability);
                }
            }
            
            // 对象信息
            NodeList resObjsNode = resAssignOrderE.getElementsByTagName("Obj_info");
            // Obj_info being present is enough to set ObjInfo, even with no Object children; that
            // case yields an empty array. Object elements whose content is null are dropped, so 3
            // Objects with one null give a 2-element array.
            if (resObjsNode != null && resObjsNode.getLength() > 0)
            {
                ArrayList objInfos = new ArrayList();
                
                // Only the first Obj_info is read, but all of its Object descendants are collected
                // in document order.
                NodeList objsNode = ((Element) resObjsNode.item(0)).getElementsByTagName("Object");
                if (objsNode != null && objsNode.getLength() > 0)
                {
                    // 循环
                    for (int i = 0; i < objsNode.getLength(); i ++)
                    {
                        String objInfo = XMLDocUtils.getContentAsString((Element) objsNode.item(i), true);

                        if (objInfo != null)
                        {
                        	objInfos.add(objInfo);
                        }
                    }
                }
                
                if (objInfos != null)
                {
                	// The copy into String[] relies on only Strings having been added to the raw
                	// list.
                	pResAssignOrder.setObjInfo((String[])objInfos.toArray(new String[0]));
                }
            }
            
            // 分配明细
            NodeList assignDetailsNode = resAssignOrderE.getElementsByTagName("AssignDetail");
            // Only ResTypeId from the first AssignDetail is read. The detail is attached even when
            // ResTypeId is absent.
            if (assignDetailsNode != null && assignDetailsNode.getLength() > 0){
            	AssignDetail assignDetail = new AssignDetail();  
                //ResTypeId
                NodeList  resTypeIdNode = ((Element) assignDetailsNode.item(0)).getElementsByTagName("ResTypeId");
                if (resTypeIdNode != null && resTypeIdNode.getLength() > 0)
                {
                    String resTypeId = XMLDocUtils.getContentAsString((Element) resTypeIdNode.item(0), true);
                    if (resTypeId != null)
                    {
                    	assignDetail.setResTypeId(resTypeId);
                    }
                }
                
                if (assignDetail != null)
                {
                    pResAssignOrder.setAssignDetail(assignDetail);
                }            	
            }

            // Rule: when Action is "U", AssignDetail may carry a non-empty ResTypeId only if
            // RequestType is "1". Any other RequestType is rejected before the DAO is touched.
            if (pResAssignOrder.getAction().compareTo("U") == 0 && pResAssignOrder.getRequestType().compareTo("1") != 0 && pResAssignOrder.getAssignDetail() != null && pResAssignOrder.getAssignDetail().getResTypeId().compareTo("") != 0)
            {
                throw new DAOException("传入的请求不正确，只有在回滚号码时，AssignDetail才可以有值");
            }

            // An empty Action is rejected here, before charAt(0) is reached. Without this check
            // charAt(0) would throw an unchecked StringIndexOutOfBoundsException that neither
            // catch block handles.
            if (pResAssignOrder.getAction() == null || pResAssignOrder.getAction().compareTo("") == 0)
            {
                throw new DAOException(getRimResource("RIM_0081"));
            }

            if (pResAssignOrder.getServOptType() == null || pResAssignOrder.getServOptType().compareTo("") == 0)
            {
                throw new DAOException("操作类型为空");
            }
            
            // 定义处理器
            AssignPubDAO rDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            
            // 是否可操作
            boolean bIsCanOperator = rDAO.canAssignOpr(pResAssignOrder, pReturnInfoVO);
            // 异常出错
            if (pReturnInfoVO.getIReturnFlag() == -1)
            {
                throw new DAOException(pReturnInfoVO.getRtnMessage());
            }
            // 不可以进行操作
            else if (bIsCanOperator == false)
            {
                // Reached only when the check ran cleanly and returned false. No release, undo or
                // archive is attempted.
                throw new DAOException("操作异常，改定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
            }
            // 可以进行操作
            else
            {
                // Dispatch uses only the first character, so "RX" is handled as a release and
                // "Undo" as an undo. Any other first letter fails with RIM_0082.
                switch (pResAssignOrder.getAction().charAt(0))
                {
                case 'R':
                    rDAO.resReleaseForIOMNoTrans(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'U':
                    rDAO.resUndoNoTrans(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'F':
                    rDAO.resArchiveNoTrans(pResAssignOrder, pReturnInfoVO);
                    break;
                default:
                    throw new DAOException(getRimResource("RIM_0082"));
                }
            }
        }
        catch (DAOException e)
        {
            // Unlike qryResInfo, the message is stored without a RIM_0100 prefix.
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (XMLDocException e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }
    
    
    /**资源归档、释放、回退操作入口
     * @param sResAssignMessage 资源分配单报文
     * @param pReturnInfoVO 返回信息
     */
    public static void resAssignOpr(String sResAssignMessage, ReturnInfoVO pReturnInfoVO) 
    {
        // 声明变量
        ResAssignOrder pResAssignOrder = new ResAssignOrder();
        // Parses and validates exactly like resAssignOprNoTrans, with two differences. IndepProdId
        // is mapped through projConf unless the project is "7", and the non-NoTrans DAO methods
        // are called.
        Document domResAssign = null;
        
        // Only DAOException and XMLDocException are converted into a -1 flag. Runtime exceptions
        // propagate to the caller.
        try
        {
            // 外部传入的资源分配单
            DOMDataBusImpl resAssignBus = new DOMDataBusImpl(sResAssignMessage);
            // 将报文入参
            domResAssign = resAssignBus.getDOM();

            // 资源分配单
            NodeList resAssignOrderNode = domResAssign.getDocumentElement().getElementsByTagName("ResAssignOrder");
            Element resAssignOrderE = (Element)resAssignOrderNode.item(0);
            // 工单流水号
            NodeList workOrderCodeNode = resAssignOrderE.getElementsByTagName("WorkOrderCode");
            if (workOrderCodeNode != null && workOrderCodeNode.getLength() > 0)
            {
                String workOrderCode = XMLDocUtils.getContentAsString((Element) workOrderCodeNode.item(0), true);
                if (workOrderCode != null)
                {
                    pResAssignOrder.setWorkOrderCode(workOrderCode);
                }
            }
            
            // 请求时间
            NodeList requestTimeNode = resAssignOrderE.getElementsByTagName("RequestTime");
            if (requestTimeNode != null && requestTimeNode.getLength() > 0)
            {
                String requestTime = XMLDocUtils.getContentAsString((Element) requestTimeNode.item(0), true);

                if (requestTime != null)
                {
                    pResAssignOrder.setRequestTime(requestTime);
                }
            }
            // 员工编码
            NodeList staffIdNode = resAssignOrderE.getElementsByTagName("StaffId");
            if (staffIdNode != null && staffIdNode.getLength() > 0)
            {
                String staffId = XMLDocUtils.getContentAsString((Element) staffIdNode.item(0), true);

                if (staffId != null)
                {
                    pResAssignOrder.setStaffId(staffId);
                }
            }
            // IsHaveLine
            NodeList isHaveLineNode = resAssignOrderE.getElementsByTagName("IsHaveLine");
            if (isHaveLineNode != null && isHaveLineNode.getLength() > 0)
            {
                String isHaveLine = XMLDocUtils.getContentAsString((Element) isHaveLineNode.item(0), true);

                if (isHaveLine != null)
                {
                    pResAssignOrder.setIsHaveLine(isHaveLine);
                }
            }
            // 请求类型
            NodeList requestTypeNode = resAssignOrderE.getElementsByTagName("RequestType");
            if (requestTypeNode != null && requestTypeNode.getLength() > 0)
            {
                String requestType = XMLDocUtils.getContentAsString((Element) requestTypeNode.item(0), true);

                if (requestType != null)
                {
                    pResAssignOrder.setRequestType(requestType);
                }
            }
            // ResAssignId
            NodeList resAssignIdNode = resAssignOrderE.getElementsByTagName("ResAssign");
            if (resAssignIdNode != null && resAssignIdNode.getLength() > 0)
            {
                String resAssignId = XMLDocUtils.getContentAsString((Element) resAssignIdNode.item(0), true);

                if (resAssignId != null)
                {
                    pResAssignOrder.setResAssign(resAssignId);
                }
            }
            // ProductInstId
            NodeList productInstIdNode = resAssignOrderE.getElementsByTagName("ProductInstance");
            if (productInstIdNode != null && productInstIdNode.getLength() > 0)
            {
                String productInstId = XMLDocUtils.getContentAsString((Element) productInstIdNode.item(0), true);

                if (productInstId != null)
                {
                    pResAssignOrder.setProductInstance(productInstId);
                }
            }
            // 独立产品
            NodeList createPOrderIdsNode = resAssignOrderE.getElementsByTagName("IndepProdOrder");
            if (createPOrderIdsNode != null && createPOrderIdsNode.getLength() > 0)
            {
                IndepProdOrder  indepProdOrder = new IndepProdOrder();
                // IndepProdId
                NodeList indepProdIdNode = ((Element) createPOrderIdsNode.item(0)).getElementsByTagName("IndepProdId");
                if (indepProdIdNode != null && indepProdIdNode.getLength() > 0)
                {
                    String indepProdId = XMLDocUtils.getContentAsString((Element) indepProdIdNode.item(0), true);

                    if (indepProdId != null)
                    {
                    		/**调用映射函数*/
                    	if(ProjectConf.PROJECT_CURRENT.compareTo("7")==0){
                    		// Only project "7" keeps IndepProdId as received. Every other project
                    		// passes it through projConf.mapInputProdId, and the mapped value is
                    		// what the DAO later sees.
                    		indepProdOrder.setIndepProdId(indepProdId); 
                    	}else{
                    		String indepProdIdtemp =	projConf.mapInputProdId(indepProdId,pReturnInfoVO);
                    		// A mapping failure is reported only through the return flag. It is
                    		// rethrown here, so parsing stops before Action or any later element
                    		// is read.
                    		if (pReturnInfoVO.getIReturnFlag() == -1)
                    			throw new DAOException(pReturnInfoVO.getRtnMessage());
                    		indepProdOrder.setIndepProdId(indepProdIdtemp);
                    	}

                    }
                }
                
                if (indepProdOrder != null)
                {
                    pResAssignOrder.setIndepProdOrder(indepProdOrder);
                }
            }
            
            
            // 流程标识
            NodeList actionNode = resAssignOrderE.getElementsByTagName("Action");
            if (actionNode != null && actionNode.getLength() > 0)
            {
                String action = XMLDocUtils.getContentAsString((Element) actionNode.item(0), true);

                if (action != null)
                {
                    pResAssignOrder.setAction(action);
                }
            }
            // 操作类型
            NodeList servOptTypeNode = resAssignOrderE.getElementsByTagName("ServOptType");
            if (servOptTypeNode != null && servOptTypeNode.getLength() > 0)
            {
                String servOptType = XMLDocUtils.getContentAsString((Element) servOptTypeNode.item(0), true);

                if (servOptType != null)
                {
                    pResAssignOrder.setServOptType(servOptType);
                }
            }
            NodeList numberPortabilityNode = resAssignOrderE.getElementsByTagName("NumberPortability");
            if (numberPortabilityNode != null && numberPortabilityNode.getLength() > 0)
            {
                String numberPortability = XMLDocUtils.getContentAsString((Element) numberPortabilityNode.item(0), true);

                if (numberPortability != null)
                {
                	pResAssignOrder.setNumberPortability(numberPortability);
                }
            }
            
            // 对象信息
            NodeList resObjsNode = resAssignOrderE.getElementsByTagName("Obj_info");
            if (resObjsNode != null && resObjsNode.getLength() > 0)
            {
                ArrayList objInfos = new ArrayList();
                
                NodeList objsNode = ((Element) resObjsNode.item(0)).getElementsByTagName("Object");
                if (objsNode != null && objsNode.getLength() > 0)
                {
                    // 循环
                    for (int i = 0; i < objsNode.getLength(); i ++)
                    {
                        String objInfo = XMLDocUtils.getContentAsString((Element) objsNode.item(i), true);

                        if (objInfo != null)
                        {
                        	objInfos.add(objInfo);
                        }
                    }
                }
                
                if (objInfos != null)
                {
                	pResAssignOrder.setObjInfo((String[])objInfos.toArray(new String[0]));
                }
            }
            
            // 分配明细
            NodeList assignDetailsNode = resAssignOrderE.getElementsByTagName("AssignDetail");
            if (assignDetailsNode != null && assignDetailsNode.getLength() > 0){
            	AssignDetail assignDetail = new AssignDetail();  
                //ResTypeId
                NodeList  resTypeIdNode = ((Element) assignDetailsNode.item(0)).getElementsByTagName("ResTypeId");
                if (resTypeIdNode != null && resTypeIdNode.getLength() > 0)
                {
                    String resTypeId = XMLDocUtils.getContentAsString((Element) resTypeIdNode.item(0), true);
                    if (resTypeId != null)
                    {
                    	assignDetail.setResTypeId(resTypeId);
                    }
                }
                
                if (assignDetail != null)
                {
                    pResAssignOrder.setAssignDetail(assignDetail);
                }            	
            }

            // Same rule as resAssignOprNoTrans: with Action "U", a non-empty ResTypeId is allowed
            // only for RequestType "1".
            if (pResAssignOrder.getAction().compareTo("U") == 0 && pResAssignOrder.getRequestType().compareTo("1") != 0 && pResAssignOrder.getAssignDetail() != null && pResAssignOrder.getAssignDetail().getResTypeId().compareTo("") != 0)
            {
                throw new DAOException("传入的请求不正确，只有在回滚号码时，AssignDetail才可以有值");
            }

            // Rejects an empty Action before the charAt(0) dispatch below.
            if (pResAssignOrder.getAction() == null || pResAssignOrder.getAction().compareTo("") == 0)
            {
                throw new DAOException(getRimResource("RIM_0081"));
            }

            // ServOptType must be present and non-empty, although nothing here reads it after this
            // check.
            if (pResAssignOrder.getServOptType() == null || pResAssignOrder.getServOptType().compareTo("") == 0)
            {
                throw new DAOException("操作类型为空");
            }
            
            // 定义处理器
            AssignPubDAO rDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            
            
            // 是否可操作
            boolean bIsCanOperator = rDAO.canAssignOpr(pResAssignOrder, pReturnInfoVO);
            // 异常出错
            if (pReturnInfoVO.getIReturnFlag() == -1)
            {
                throw new DAOException(pReturnInfoVO.getRtnMessage());
            }
            // 不可以进行操作
            else if (bIsCanOperator == false)
            {
                throw new DAOException("操作异常，改定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
            }
            // 可以进行操作
            else
            {
                // Same first-character dispatch as in resAssignOprNoTrans. This one calls the DAO
                // methods without the NoTrans suffix.
                switch (pResAssignOrder.getAction().charAt(0))
                {
                case 'R':
                    rDAO.resReleaseForIOM(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'U':
                    rDAO.resUndo(pResAssignOrder, pReturnInfoVO);
                    break;
                case 'F':
                    rDAO.resArchive(pResAssignOrder, pReturnInfoVO);
                    break;
                default:
                    throw new DAOException(getRimResource("RIM_0082"));
                }
            }
        }
        catch (DAOException e)
        {
            // The message is stored as thrown, with no resource prefix.
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (XMLDocException e)
        {
            pReturnInfoVO.setIReturnFlag(-1);
            pReturnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        
    }


}
