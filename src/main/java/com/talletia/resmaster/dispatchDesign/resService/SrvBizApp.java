/*
 * Implements the resource-service business layer. It turns inbound service request XML into
 * ResServiceVO arrays and resolves strategies, groups and atom services through the DAOs. It
 * records customers, orders and instances, archives or undoes them, and builds or reads the
 * Data/Fields/Rows and dispatch result XML, including HTML renderings. The DAO handles are fetched
 * once per instance in the constructor, while the static ProjectConf is replaced on every
 * construction and steers project-specific parsing. resServiceParseXML feeds srvRequest,
 * srvArchive, respAutoProcess and getReturnXMLSPS. Many methods report failure through a
 * ReturnInfoVO whose flag is set to -1 with a message.
 */
package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvGroupIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Params;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PubCustVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroup;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import java.util.ArrayList;
import org.w3c.dom.Document;
import com.talletia.resmaster.connector.dominate.dao.DominateDAO;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOOracle;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Data;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VODispatch;
import com.talletia.resmaster.helpers.ClientJNDINames;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import javax.ejb.CreateException;
import javax.rmi.PortableRemoteObject;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNode;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeEdit;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeNew;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.BizNodeOld;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Dispatch;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Objectdata;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.Output;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.RouteNode;
import org.w3c.dom.NodeList;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Field;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.FieldDesc;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Fields;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Rows;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import com.talletia.resmaster.util.tracer.Debug;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PageInitVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOQryRouter;
import com.talletia.resmaster.rim.ejb.IOMClient;
import java.util.HashMap;
/**
 * Service business class: holds the data access handles and the scheme,
 * deletion and painting operations for resource services.
 */

public class SrvBizApp
{

    /**
     * Service-instance DAO: it creates, deletes and queries service instances and records their
     * results, and it backs many of the instance XML lookups below. Several public methods skip
     * their call when it is null and return a ReturnInfoVO that nothing has touched.
     */
    private SrvInstanceIntf    instDAO    = null;
    /**
     * Service-group DAO, used only to turn a SrvGroupCode into a group id and description while
     * request XML is parsed.
     */
    private SrvGroupIntf       groupDAO   = null;
    /**
     * Atom-service DAO: supplies the atom returned for a sequence, group and layer argument "0"
     * (with its attributes, including DynamicQuery) and the list of atoms of a group.
     */
    private SrvAtomIntf        atomDAO    = null;
    /**
     * Request-list DAO: scheme-design check, customer and order recording, and the
     * reserved-resource queries by sequence or instance id.
     */
    private SrvRequestListIntf reqListDAO = null;
    /**
     * Strategy DAO: loads the strategy stored for a dispatch sequence, writes a group's default or
     * a named strategy into a ServiceAttr, and supplies the maximum scheme.
     */
    private SrvStrategyIntf    strategyDao = null;
    /**
     * Business-application DAO with the broadest use in this class: sequence generation,
     * product-id lookup, archiving and undo, rate changes, auto assignment, result parameter rows
     * and many pass-through calls.
     */
    private SrvBizAppIntf      bizAppDAO  = null;
    /**
     * Assignment DAO reached only through asnLinkInitForMod; qryResAssignRela and getReturnXML
     * fetch their own AssignPubDAO from the factory instead of using this field.
     */
    private AssignPubDAO       pubDAO     = null;
    /**
     * Shared by all instances but reassigned by every constructor. Only its PROJECT_CURRENT value
     * is read, in resServiceParseXML, where the value "4" selects between two project-specific
     * branches of request handling.
     */
    private static ProjectConf projConf   = null;

    /**
     * 功能：构造函数
     */
    public SrvBizApp()
    {

        // Every DAO below comes from the factory returned for argument 1; qryResAssignRela and
        // getReturnXML request the same factory again.
        RIMDAOFactory daoFactory = RIMDAOFactory.getDAOFactory(1);

        instDAO = daoFactory.getSrvInstanceDAO();

        groupDAO = daoFactory.getSrvGroupDAO();
        atomDAO = daoFactory.getSrvAtomDAO();
        reqListDAO = daoFactory.getSrvRequestListDAO();
        strategyDao = daoFactory.getSrvStrategyDAO();
        bizAppDAO = daoFactory.getSrvBizAppDAO();

        this.pubDAO = daoFactory.getAssignPubDAO();

        // Runs on each construction, so creating a SrvBizApp anywhere replaces the static
        // configuration seen by every instance. srvArchive(String) and getReturnXMLSPS create one
        // internally.
        projConf = new ProjectConf();

    }

    /**
     * 将错误码翻译为错误描述
     * 
     * @param rtnutil
     *          返回值
     * @return
     *          返回错描述
     */
    public static String getRimErrorDesc(String rtnutil)
    {
        // Looks up display text for a message key in the application message resource. Every RIM_
        // and res_message key in this class goes through here to fill Desc attributes, titles,
        // labels and fixed field values.
        return MessageManagerImpl.getRimResource().getMessage(rtnutil);
    }

    /**
     * For each service in scheme design mode (SrvMode "1") with a non-empty group id, asks the
     * strategy DAO for the maximum scheme. It then marks the service with isSchemeDesign "1" when
     * its sequence is already under scheme design. The array is changed in place and returned, and
     * one rtnVO collects DAO status for every iteration.
     */
    public ResServiceVO[] getSchemeDesignInfo(ResServiceVO[] serviceVOs)
            throws Exception
    {
        try
        {
            // Holds the result of chkIsSchemeDesign for the current service; the initial true is
            // overwritten on every iteration before it is read.
            boolean bReturnFlag = true;
            ReturnInfoVO rtnVO = new ReturnInfoVO();
            for (int i = 0; i < serviceVOs.length; i++)
            {
                ServiceAttr serviceAttrVO = serviceVOs[i].getServiceAttr();

                SysParam sysParam = serviceAttrVO.getParams().getSysParam();

                // 取最大方案设计号
                if (sysParam.getSrvMode() != null && sysParam.getSrvMode().compareTo("1") == 0 // 为方案设计态
                        && sysParam.getSrvGroupId() != null && sysParam.getSrvGroupId().compareTo("") != 0)
                {
                    // Writes the highest scheme for the group into serviceAttrVO. The shared rtnVO
                    // is inspected only after the following check call.
                    strategyDao.getMaxScheme(serviceAttrVO, sysParam.getSrvGroupId(), rtnVO);
                }

                // The sequence is read again through the full getter chain. A -1 flag in the
                // shared rtnVO after this call aborts the whole batch with the DAO's message.
                bReturnFlag = reqListDAO.chkIsSchemeDesign(serviceAttrVO.getParams().getSysParam().getSequence(),
                        rtnVO);
                if (rtnVO.getIReturnFlag() == -1)
                {
                    throw new Exception(rtnVO.getRtnMessage());
                }

                // Services not under scheme design keep whatever isSchemeDesign value they arrived
                // with; nothing resets it to another value.
                if (bReturnFlag == true)
                {
                    serviceVOs[i].setIsSchemeDesign("1");
                }
            }
            return serviceVOs;
        }
        catch (DAOException e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 功能：删除服务实例
     * @param sequence
     * @param srvGroupId
     * @return boolean
     */

    public boolean delSrvInst(String sequence,
                              String srvGroupId)
    {

        // Returns false only when the DAO sets the flag to -1. The DAO's message stays in the
        // local rtn and is not passed back to the caller.
        boolean bSuccess = true;
        ReturnInfoVO rtn = new ReturnInfoVO();

        instDAO.delSrvInst(sequence, srvGroupId, rtn);
        if (rtn.getIReturnFlag() == -1)
        {
            bSuccess = false;
        }
        return bSuccess;
    }

	/**
	 * 功能：查询服务能够取回的资源
	 * @param serviceVOs
	 * @param strategySeq
	 * @param strategyId
	 * @param strategyDesc
	 * @return ResServiceVO[]
	 * @throws Exception
	 */
	public ResServiceVO[] paintService(ResServiceVO[] serviceVOs, String strategySeq,
			String strategyId, String strategyDesc) throws Exception
	{
		// Prepares each service for painting. It applies a caller-chosen strategy to the matching
		// sequence and lets any strategy stored for that sequence take precedence. It copies the
		// group's atom data and its DynamicQuery value into the ServiceAttr. In scheme design mode
		// it then loads the chosen or default strategy and the matching instance. The array is
		// updated in place and returned, and any DAO failure aborts the remaining services.
		try
		{
			// One status object is reused for every DAO call in every iteration of the loop.
			ReturnInfoVO rtnVO = new ReturnInfoVO();
			VOSrvStrategy strategyVO = null;
			for (int i = 0; i < serviceVOs.length; i++)
			{
				ServiceAttr serviceAttrVO = serviceVOs[i].getServiceAttr();

				SysParam sysParam = serviceAttrVO.getParams().getSysParam();
                // Caller override. For example, strategySeq "100" with strategyId "S1" sets S1
                // only on the service whose sequence is "100". If the DAO holds "S2" for that
                // sequence, the next step replaces S1 with S2. A null or empty strategySeq changes
                // nothing.
                if(strategySeq != null && strategySeq.compareTo("") != 0 && sysParam.getSequence().compareTo(strategySeq) == 0)
                {
                	sysParam.setSrvStrategyId(strategyId);
                	sysParam.setSrvStrategyDesc(strategyDesc);
                }
                
				strategyVO = strategyDao.getStrategyByDisSeq(sysParam.getSequence(), rtnVO);
				// This lookup reports failure through the record count rather than the return
				// flag, so a different getter is tested here than after the other DAO calls.
				if(rtnVO.getIRecordCount() == -1)
				{
					throw new Exception(rtnVO.getRtnMessage());
				}
				// Only a non-empty stored strategy replaces the current one. An unset stored value
				// keeps the strategy that came from the caller or the request.
				if (strategyVO.getStrategyId() != null && strategyVO.getStrategyId().compareTo("") != 0)
				{
					sysParam.setSrvStrategyId(strategyVO.getStrategyId());
					sysParam.setSrvStrategyDesc(strategyVO.getStrategyDesc());
				}

				// The guard requires a non-null group id and a non-empty group code; the atom
				// lookup itself is keyed on the id.
				if (sysParam.getSrvGroupId() != null && sysParam.getSrvGroupCode().compareTo("") != 0)
				{
				    VOSrvAtom srvAtrm; //原子服务属性
					// The atom returned for layer argument "0" supplies resource type, route id
					// and service id for the ServiceAttr; a -1 flag aborts the batch.
					srvAtrm = atomDAO.qryAtomSrvIdBySrvLayer(sysParam.getSequence(), sysParam.getSrvGroupId(), "0",
							rtnVO);
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new Exception(rtnVO.getRtnMessage());
					}
					serviceAttrVO.setResTypeId(srvAtrm.getResTypeId());
					// The atom's route id is stored as the service's resource id.
					serviceAttrVO.setResId(srvAtrm.getRouteId());
					serviceAttrVO.setSrvId(srvAtrm.getSrvId());
				
	            	VOSrvAtomAttr[] atomAttr = srvAtrm.getAtiomAttr();
	            	// Scans the atom attributes for the first code equal to "DynamicQuery"
	            	// (case-sensitive) and copies its value. Later duplicates are ignored because
	            	// of the break.
	            	if(atomAttr != null && atomAttr.length > 0)
	            	{
	            		for ( int i1 = 0; i1 < atomAttr.length; i1++ )
	    				{
	    					if(atomAttr[i1].getCode()  != null && atomAttr[i1].getCode().compareTo("DynamicQuery") == 0)
	    					{
	    						serviceAttrVO.setDynamicQuery(atomAttr[i1].getValue());
	    						break;
	    					}
	    				}
	    			}
				}

				//若服务模式=1方案设计态，取策略信息
				if (sysParam.getSrvMode() != null && sysParam.getSrvMode().compareTo("1") == 0 // 为方案设计态
						&& sysParam.getSrvGroupId() != null && sysParam.getSrvGroupId().compareTo("") != 0)
				{
					
					// An empty strategy id loads the group's default strategy into the
					// ServiceAttr; otherwise the named strategy is loaded. Both write into
					// serviceAttrVO, which the instance query below then reads.
					if ((sysParam.getSrvStrategyId() == null)
							|| (sysParam.getSrvStrategyId().compareTo("") == 0))
					{
						strategyDao.getSrvDefaultStrategy(serviceAttrVO, sysParam.getSrvGroupId(), rtnVO);
					}
					else
					{
						strategyDao.getSrvStrategy(serviceAttrVO, sysParam.getSrvStrategyId(), rtnVO);
					}
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new Exception(rtnVO.getRtnMessage());
					}

					// Runs after the strategy is in place so the instance lookup sees the complete
					// service attributes, including those the strategy just set.
					instDAO.qryInstByServiceAttr(serviceAttrVO, rtnVO);
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new Exception(rtnVO.getRtnMessage());
					}
				}
			}
			return serviceVOs;
		}
		catch (DAOException e)
		{
			// As in getSchemeDesignInfo, only the message survives the rethrow; DAO and other
			// failures look the same to the caller.
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 把xml文档格式的输入串转换为中间对象ResServiceVO.
	 *
	 * @param inputXML
	 *            輸入的XML配置
	 * @return ResServiceVO[]
	 * @throws DAOException
	 */
	public ResServiceVO[] resServiceParseXML(String inputXML)
			throws DAOException {
		// Builds one ResServiceVO per ServiceAttr under the first Data element. It fills
		// Functions, SysParam and BizParam values and, where the mode asks for it, resolves
		// sequence, strategy, group, atom and product data through the DAOs. If any ServiceAttr is
		// flagged with an error title, only the flagged VOs are returned. A null or empty string,
		// or XML without Data or ServiceAttr, yields null rather than an empty array.
		if (inputXML == null || inputXML.equals(""))
			return null;
		DOMDataBusImpl db = null;
		Document doc = null;
		String content = null;
		ResServiceVO[] retResSrvVO = null;
		ResServiceVO[] errorresSrvVO = null;

		try {
			// DOMDataBusImpl parses the string. Any exception it raises ends in the catches at the
			// end of the method, which rethrow a DAOException carrying the same message.
			db = new DOMDataBusImpl(inputXML);
			doc = db.getDOM();
			// getElementsByTagName searches all descendants, so Data need not be a direct child of
			// the root; only the first match is used.
			org.w3c.dom.NodeList nodeListData = doc.getDocumentElement()
					.getElementsByTagName("Data");
			if (nodeListData == null || nodeListData.getLength() <= 0)
				return null;
			org.w3c.dom.Element elemData = (org.w3c.dom.Element) nodeListData
					.item(0);
			// ServiceAttr elements are likewise collected at any depth below Data, in document
			// order, and each one is parsed independently.
			org.w3c.dom.NodeList nodeListSrvAttr = elemData
					.getElementsByTagName("ServiceAttr");
			if (nodeListSrvAttr == null || nodeListSrvAttr.getLength() <= 0)
				return null;
			else {
				ArrayList listResSrv = new ArrayList();
				

				//报错业务
				ArrayList listResErrorSrv = new ArrayList();

				// Each iteration builds a fresh VO. VOs flagged by the project-specific check
				// below go to listResErrorSrv instead of listResSrv, and a non-empty error list
				// replaces the whole result.
				for (int i = 0; i < nodeListSrvAttr.getLength(); i++) {
					ResServiceVO objResSrvVO = new ResServiceVO();
					ServiceAttr objServiceAttr = new ServiceAttr();
					objResSrvVO.setServiceAttr(objServiceAttr);

					String strSrvId = "";

					// 中间处理
					org.w3c.dom.Element elemServiceAttr = (org.w3c.dom.Element) nodeListSrvAttr
							.item(i);
					// Functions
					org.w3c.dom.NodeList nodeListFuncs = elemServiceAttr
					.getElementsByTagName("Functions");


					
					// Only the first Functions element is read. Each Function contributes SrvId,
					// SrvDesc, CallType, Method and CallMode, taken from the first child of that
					// name and trimmed; a missing child leaves the field unset.
					if (nodeListFuncs != null && nodeListFuncs.getLength() > 0) {
						org.w3c.dom.Element elemFuncs = (org.w3c.dom.Element) nodeListFuncs
								.item(0);
						org.w3c.dom.NodeList nodelistFunc = elemFuncs
								.getElementsByTagName("Function");
						if (nodelistFunc != null && nodelistFunc.getLength() > 0) {
							ArrayList objArrayList_Func = new ArrayList();
							Function objFunc = null;
							for (int objFVOIdx = 0; objFVOIdx < nodelistFunc
									.getLength(); objFVOIdx++) {
								objFunc = new Function();

								org.w3c.dom.NodeList nodelistSrvId = ((org.w3c.dom.Element) nodelistFunc
										.item(objFVOIdx))
										.getElementsByTagName("SrvId");
								if (nodelistSrvId != null
										&& nodelistSrvId.getLength() > 0) {
									// The content helper returns the element's text. A null result
									// leaves the field untouched, while any non-null text,
									// including an empty one, is trimmed and stored.
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodelistSrvId
															.item(0), true);
									if (content != null) {
										objFunc.setSrvId(content.trim());
									}
								}
								org.w3c.dom.NodeList nodelistSrvdesc = ((org.w3c.dom.Element) nodelistFunc
										.item(objFVOIdx))
										.getElementsByTagName("SrvDesc");
								if (nodelistSrvdesc != null
										&& nodelistSrvdesc.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodelistSrvdesc
															.item(0), true);
									if (content != null) {
										objFunc.setSrvDesc(content.trim());
									}
								}
								org.w3c.dom.NodeList nodelistCallType = ((org.w3c.dom.Element) nodelistFunc
										.item(objFVOIdx))
										.getElementsByTagName("CallType");
								if (nodelistCallType != null
										&& nodelistCallType.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodelistCallType
															.item(0), true);
									if (content != null) {
										objFunc.setCallType(content.trim());
									}
								}
								org.w3c.dom.NodeList nodelistMethod = ((org.w3c.dom.Element) nodelistFunc
										.item(objFVOIdx))
										.getElementsByTagName("Method");
								if (nodelistMethod != null
										&& nodelistMethod.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodelistMethod
															.item(0), true);
									if (content != null) {
										objFunc.setMethod(content.trim());
									}
								}

								org.w3c.dom.NodeList nodelistCallMode = ((org.w3c.dom.Element) nodelistFunc
										.item(objFVOIdx))
										.getElementsByTagName("CallMode");
								if (nodelistCallMode != null
										&& nodelistCallMode.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodelistCallMode
															.item(0), true);
									if (content != null) {
										objFunc.setCallMode(content.trim());
									}
								}
								 objArrayList_Func.add(objFunc);
							}
							if (objArrayList_Func != null) {
								// The Functions array is set only when at least one Function
								// element exists; otherwise the ServiceAttr keeps no Functions
								// array.
								objServiceAttr.setFunctions((Function[]) objArrayList_Func.toArray(new Function[0]));
							}
						}
					}

					// Params
					Params objParams = new Params();
					// A Params object is attached even when the request has no Params element, so
					// getParams() is never null for parsed VOs, although no SysParam is attached
					// in that case.
					objServiceAttr.setParams(objParams);
					org.w3c.dom.NodeList nodeListParams = elemServiceAttr
							.getElementsByTagName("Params");
					if (nodeListParams != null && nodeListParams.getLength() > 0) {

						// SysParam is attached as soon as Params exists, even if the SysParam
						// element is absent. returnInfo is the single status object for every DAO
						// call made for this ServiceAttr.
						SysParam objSysParam = new SysParam();
						ReturnInfoVO returnInfo = new ReturnInfoVO();
						objParams.setSysParam(objSysParam);
						org.w3c.dom.NodeList nodeListSysParam = ((org.w3c.dom.Element) nodeListParams
								.item(0)).getElementsByTagName("SysParam");
						if (nodeListSysParam != null
								&& nodeListSysParam.getLength() > 0) {

							// Each SysParam value below is read from the first matching descendant
							// of the first SysParam and trimmed. Absent elements leave the field
							// unset.
							org.w3c.dom.NodeList nodeListProdId = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ProdId");
							if (nodeListProdId != null
									&& nodeListProdId.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListProdId
														.item(0), true);
								if (content != null) {
									objSysParam.setProdId(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListProdName = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ProdName");
							if (nodeListProdName != null
									&& nodeListProdName.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListProdName
														.item(0), true);
								if (content != null) {
									objSysParam.setProdName(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListWorkOrderCode = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("WorkOrderCode");
							if (nodeListWorkOrderCode != null
									&& nodeListWorkOrderCode.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListWorkOrderCode
														.item(0), true);
								if (content != null) {
									objSysParam.setWorkOrderCode(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListOrderCode = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("OrderCode");
							if (nodeListOrderCode != null
									&& nodeListOrderCode.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListOrderCode
														.item(0), true);
								if (content != null) {
									objSysParam.setOrderCode(content.trim());
								}
							}
							// OrderType defaults to "1" and is replaced only by non-empty content;
							// for example a missing element or <OrderType></OrderType> both leave
							// "1".
							objSysParam.setOrderType("1");
							
							org.w3c.dom.NodeList nodeListOrderType = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("OrderType");
							if (nodeListOrderType != null
									&& nodeListOrderType.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListOrderType
														.item(0), true);
								if (content != null && content.compareTo("") != 0) {
									objSysParam.setOrderType(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListCustName = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("CustName");
							if (nodeListCustName != null
									&& nodeListCustName.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListCustName
														.item(0), true);
								if (content != null) {
									objSysParam.setCustName(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListSequence = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("Sequence");
							if (nodeListSequence != null
									&& nodeListSequence.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListSequence
														.item(0), true);
								// A present but empty Sequence is replaced by a new sequence from
								// getDisSequence, so <Sequence/> receives a generated value. When
								// the element is missing entirely, nothing is generated and the
								// field stays unset.
								if (content != null
										&& content.compareTo("") != 0) {
									objSysParam.setSequence(content.trim());
								} else {
									// A -1 flag from the sequence generator aborts parsing of the
									// whole request, not just this service.
									content = bizAppDAO.getDisSequence(returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new DAOException(returnInfo.getRtnMessage());
									}
									objSysParam.setSequence(content.trim());
									
								}
							}
							
							org.w3c.dom.NodeList nodeListSrvMode = ((org.w3c.dom.Element) nodeListSysParam
								.item(0)).getElementsByTagName("SrvMode");
							if (nodeListSrvMode != null
									&& nodeListSrvMode.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListSrvMode
														.item(0), true);
								if (content != null) {
									objSysParam.setSrvMode(content.trim());
								}
							}							
							
							org.w3c.dom.NodeList nodeListSrvId = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("SrvId");
							if (nodeListSrvId != null
									&& nodeListSrvId.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListSrvId
														.item(0), true);
								if (content != null) {
									objSysParam.setSrvId(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListStaffId = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("StaffId");
							if (nodeListStaffId != null
									&& nodeListStaffId.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListStaffId
														.item(0), true);
								if (content != null) {
									objSysParam.setStaffId(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListSrvGroupCode = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("SrvGroupCode");
							if (nodeListSrvGroupCode != null
									&& nodeListSrvGroupCode.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListSrvGroupCode
														.item(0), true);
								if (content != null) {
									objSysParam.setSrvGroupCode(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListSrvStrategyId = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("SrvStrategyId");
							if (nodeListSrvStrategyId != null
									&& nodeListSrvStrategyId.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListSrvStrategyId
														.item(0), true);
								if (content != null) {
									objSysParam.setSrvStrategyId(content.trim());
								}
							}

							// 原子及其策略处理，组群处理、直接原子处理、没有业务处理
							if (objSysParam.getSrvMode() != null
									&& objSysParam.getSrvMode().compareTo("1") == 0) {
								// In scheme design mode (SrvMode "1") the strategy stored for the
								// sequence replaces SrvStrategyId and its description
								// unconditionally, so an XML SrvStrategyId survives only outside
								// this mode. As in paintService, failure here is read from the
								// record count.
								VOSrvStrategy objVOSrvStrategy = strategyDao.getStrategyByDisSeq(objSysParam.getSequence(),
										returnInfo);	
								if (returnInfo.getIRecordCount() == -1) {
									throw new Exception(returnInfo.getRtnMessage());
								}
								objSysParam.setSrvStrategyId(objVOSrvStrategy.getStrategyId());
								objSysParam.setSrvStrategyDesc(objVOSrvStrategy.getStrategyDesc());
								
								if (objSysParam.getSrvGroupCode() != null
										&& objSysParam.getSrvGroupCode()
												.compareTo("") != 0) {
									VOSrvGroup objGVO = null;
									// Translates the non-empty group code into group id and
									// description; the later checks key on the id set here.
									objGVO = groupDAO.qrySrvGroupId(objSysParam.getSrvGroupCode(),returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new Exception(returnInfo.getRtnMessage());
									}
									objSysParam.setSrvGroupId(objGVO.getGroupId());
									objSysParam.setSrvGroupDesc(objGVO.getGroupDesc());
								}
								
								// Same guard as in paintService: non-null group id plus non-empty
								// group code. The atom data and the DynamicQuery value are copied
								// exactly as there.
								if (objSysParam.getSrvGroupId() != null 
										&& objSysParam.getSrvGroupCode()
												.compareTo("") != 0) {
									VOSrvAtom objVOSrvAtom = atomDAO.qryAtomSrvIdBySrvLayer(objSysParam.getSequence(),objSysParam.getSrvGroupId(),"0",returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new Exception(returnInfo.getRtnMessage());
									}
									objServiceAttr.setResTypeId(objVOSrvAtom.getResTypeId());
									objServiceAttr.setResId(objVOSrvAtom.getRouteId()); 
									objServiceAttr.setSrvId(objVOSrvAtom.getSrvId());
									VOSrvAtomAttr[] atomAttr = objVOSrvAtom.getAtiomAttr();
									if(atomAttr != null && atomAttr.length > 0) {
										for(int idx = 0; idx < atomAttr.length; idx++) {
											if(atomAttr[idx].getCode() != null && atomAttr[idx].getCode().compareTo("DynamicQuery") == 0) {
												objServiceAttr.setDynamicQuery(atomAttr[idx].getValue());
												break;
											}
										}
									}
								}
								
							}							
							
							// ActType, ArchiveType and the resource fields are read after the
							// strategy block, which does not use them, and before the product-id
							// logic, which does.
							org.w3c.dom.NodeList nodeListActType = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ActType");
							if (nodeListActType != null
									&& nodeListActType.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListActType
														.item(0), true);
								if (content != null) {
									objSysParam.setActType(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListArchiveType = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ArchiveType");
							if (nodeListArchiveType != null
									&& nodeListArchiveType.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListArchiveType
														.item(0), true);
								if (content != null) {
									objSysParam.setArchiveType(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListResId = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ResId");
							if (nodeListResId != null
									&& nodeListResId.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListResId
														.item(0), true);
								if (content != null) {
									objSysParam.setResId(content.trim());
								}
							}
							
							org.w3c.dom.NodeList nodeListResTypeId = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ResTypeId");
							if (nodeListResTypeId != null
									&& nodeListResTypeId.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListResTypeId
														.item(0), true);
								if (content != null) {
									objSysParam.setResTypeId(content.trim());
								}
							}		
							
							org.w3c.dom.NodeList nodeListResName = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("ResName");
							if (nodeListResName != null
									&& nodeListResName.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListResName
														.item(0), true);
								if (content != null) {
									objSysParam.setResName(content.trim());
								}
							}							

							//	判断是已有业务还是新建立业务
							if(projConf.PROJECT_CURRENT.compareTo("4") != 0) {
								// When PROJECT_CURRENT is not "4", any ActType other than "101"
								// with an empty ProdId needs a product id derived from ResId and
								// ResTypeId. ActType must be present here because its value is
								// compared directly.
								if(objSysParam.getActType().compareTo("101") != 0) {
									if(objSysParam.getProdId() == null || objSysParam.getProdId().compareTo("") == 0) {
										String strResKey = "";
										
										// Both resource keys are mandatory for the derivation;
										// either one missing or empty aborts the request with a
										// DAOException.
										if(objSysParam.getResId() == null || objSysParam.getResId().compareTo("") == 0) {
											throw new DAOException("ResId值为空");
										}
										if(objSysParam.getResTypeId() == null || objSysParam.getResTypeId().compareTo("") == 0) {
											throw new DAOException("ResId值为空");
										}
										
										// Looks up an existing product id for the resource within
										// this sequence and stores it, even when the lookup
										// returns an empty value.
										strResKey = bizAppDAO.getProdIdByResId(objSysParam.getResId(), objSysParam.getResTypeId(),objSysParam.getSequence(),returnInfo);
										if(returnInfo.getIReturnFlag() == -1) {
											throw new Exception(returnInfo.getRtnMessage());
										}
										objSysParam.setProdId(strResKey);
										
										//进入给原有业务生成实例
										if(strResKey == null || strResKey.compareTo("") == 0) {
											// When no product id exists, an instance is created
											// for the resource and its returned key becomes the
											// product id. For example, ActType "102" with no
											// ProdId and a ResId that has no stored product leads
											// to createOldInstance, and the new key fills ProdId.
											strResKey = instDAO.createOldInstance(objSysParam.getResId(),objSysParam.getResTypeId(),returnInfo);
											if(returnInfo.getIReturnFlag() == -1) {
												throw new Exception(returnInfo.getRtnMessage());
											}
											objSysParam.setProdId(strResKey);
										}
									}							
								}
							}
							//需要再次检验策略ID是否存在
							if(objSysParam.getSrvMode() != null && objSysParam.getSrvMode().compareTo("1") == 0
									&& objSysParam.getSrvGroupId() != null && objSysParam.getSrvGroupId().compareTo("") != 0) {
								// Repeats the strategy match with the id settled above. A
								// non-empty SrvStrategyId loads that strategy, otherwise the group
								// default is loaded, and then the matching instance is queried.
								// This only runs in mode "1" with a non-empty group id.
								if(objSysParam.getSrvStrategyId() != null && objSysParam.getSrvStrategyId().compareTo("") != 0) {
									//服务策略匹配
									strategyDao.getSrvStrategy(objServiceAttr,objSysParam.getSrvStrategyId(),returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new Exception(returnInfo.getRtnMessage());
									}
									
								} else {
									//默认匹配
									strategyDao.getSrvDefaultStrategy(objServiceAttr,objSysParam.getSrvGroupId(),returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new Exception(returnInfo.getRtnMessage());
									}
									
								}
								
								// The instance lookup reads the strategy just loaded into
								// objServiceAttr, so it must follow the match above.
								instDAO.qryInstByServiceAttr(objServiceAttr,returnInfo);
								if(returnInfo.getIReturnFlag() == -1) {
									throw new Exception(returnInfo.getRtnMessage());
								}
							}
							

						}

						// BizParam elements are collected at any depth under the first Params. A
						// PubCustVO is attached whenever at least one exists, and
						// decomposeCustInfo moves each recognised customer code onto it while
						// keeping the rest.
						org.w3c.dom.NodeList nodeListBiz = ((org.w3c.dom.Element) nodeListParams
								.item(0)).getElementsByTagName("BizParam");
						if (nodeListBiz != null && nodeListBiz.getLength() > 0) {
							BizParam objBiz = null;
							ArrayList objVOBiz = new ArrayList();
							PubCustVO objCustData = new PubCustVO();
							objServiceAttr.setCustInfo(objCustData); 
							for (int i1 = 0; i1 < nodeListBiz.getLength(); i1++) {
								objBiz = new BizParam();

								org.w3c.dom.NodeList nodeListParamDesc = ((org.w3c.dom.Element) nodeListBiz
										.item(i1))
										.getElementsByTagName("ParamDesc");
								if (nodeListParamDesc != null
										&& nodeListParamDesc.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodeListParamDesc
															.item(0), true);
									if (content != null) {
										objBiz.setParamDesc(content.trim());
									}
								}
								
								org.w3c.dom.NodeList nodeListParamCode = ((org.w3c.dom.Element) nodeListBiz
										.item(i1))
										.getElementsByTagName("ParamCode");
								if (nodeListParamCode != null
										&& nodeListParamCode.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodeListParamCode
															.item(0), true);
									if (content != null) {
										objBiz.setParamCode(content.trim());
									}
								}
								
								org.w3c.dom.NodeList nodeListValue = ((org.w3c.dom.Element) nodeListBiz
										.item(i1))
										.getElementsByTagName("Value");
								if (nodeListValue != null
										&& nodeListValue.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodeListValue
															.item(0), true);
									if (content != null) {
										objBiz.setValue(content.trim());
									}
								}
								
								org.w3c.dom.NodeList nodeListSrvId = ((org.w3c.dom.Element) nodeListBiz
										.item(i1))
										.getElementsByTagName("SrvId");
								if (nodeListSrvId != null
										&& nodeListSrvId.getLength() > 0) {
									content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
											.getContentAsString(
													(org.w3c.dom.Element) nodeListSrvId
															.item(0), true);
									if (content != null) {
										objBiz.setSrvId(content.trim());
									}
								}
								// Customer codes such as CustId or Email are consumed here and do
								// not appear in the final BizParam array. Codes like rate,
								// circuitNo, BatchId or srvId stay in it for srvArchive,
								// cutOverArchive, getReturnXMLSPS and the circuitNo check below.
								decomposeCustInfo(objBiz,objCustData,objVOBiz);
							}
							// CustId and CustName come from the customer VO and overwrite any
							// CustName read from SysParam, including with an unset value when no
							// CustName BizParam was sent.
							objSysParam.setCustId(objCustData.getCustId());
							objSysParam.setCustName(objCustData.getCustName());
							if (objVOBiz != null) {
								// The BizParam array holds only the unrecognised parameters, in
								// document order.
								objParams.setBizParam((BizParam[]) objVOBiz.toArray(new BizParam[0]));
							}
						}
						//订单到资源时资源传递数据处理
						if(projConf.PROJECT_CURRENT.compareTo("4") == 0) {
							// When PROJECT_CURRENT is "4", some requests must provide a circuit
							// number, which becomes ResName. This applies when ActType is neither
							// "101" nor "107", SrvId is none of the five listed, and BizParams are
							// present. ActType and SrvId must both be present for these
							// comparisons.
							if(objSysParam.getActType().compareTo("101") != 0 
								&& objSysParam.getActType().compareTo("107") != 0
								&& (!objSysParam.getSrvId().equals("1006") && !objSysParam.getSrvId().equals("1001") && !objSysParam.getSrvId().equals("1050")
									&& !objSysParam.getSrvId().equals("1084") && !objSysParam.getSrvId().equals("1086"))
							//若Biz为空，也不走创建数据
							&& (objParams.getBizParam() != null)
							) {
								for(int i1 = 0; i1 < objParams.getBizParam().length; i1++) {
									// ParamCode is matched case-insensitively and the last
									// circuitNo wins. Every BizParam here needs a non-null
									// ParamCode.
									if(objParams.getBizParam()[i1].getParamCode().equalsIgnoreCase("circuitNo")) {
										objSysParam.setResName(objParams.getBizParam()[i1].getValue());
									}
								}
								//未获取到线路ID
								if(objSysParam.getResName() == null || objSysParam.getResName().compareTo("") == 0) {
									// Without a circuit number, SrvId "1008" or "8013" flags the
									// VO with title "01008" or "08013", and parsing moves on to
									// the next ServiceAttr. Any other SrvId flags it "18013" and
									// stops parsing. srvRequest splits such a title into its first
									// character and the rest.
									if(objSysParam.getSrvId().equals("1008") 
											|| objSysParam.getSrvId().equals("8013")
											) {
										if(objSysParam.getSrvId().equals("1008")) {
											objResSrvVO.setTitle("01008");
										} else if(objSysParam.getSrvId().equals("8013")) {
											objResSrvVO.setTitle("08013");
										}
										listResErrorSrv.add(objResSrvVO);
										// continue skips the append to listResSrv, so the flagged
										// VO appears only in the error list.
										continue;
									}
									// 表明该单没有操作局号数据
									objResSrvVO.setTitle("18013");
									listResErrorSrv.add(objResSrvVO);
									// break ends the ServiceAttr loop, so later services in the
									// same request are not parsed at all.
									break;
								}
								// Reached only with a non-empty ResName. The DAO creates the
								// original instance data from the whole SysParam, and a -1 flag
								// aborts parsing.
								if(objSysParam.getResName() != null || objSysParam.getResName().compareTo("") != 0) {
									//查询归类与生成数据
									instDAO.createOriginalInstance(objSysParam,returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new Exception(returnInfo.getRtnMessage());
									}
								}
							}
						
						}
					}

					// Unflagged VOs are collected in request order; a service that continued or
					// broke out above never reaches this line.
					listResSrv.add(objResSrvVO);
				}
				
				// Any flagged VO makes the result the error list alone. For example, three
				// services where the second is flagged "08013" return a one-element array holding
				// that VO, and the other two are dropped.
				if (listResErrorSrv != null
						&& listResErrorSrv.size() > 0) {
					errorresSrvVO = (ResServiceVO[]) listResErrorSrv
							.toArray(new ResServiceVO[0]);
					return errorresSrvVO;
				}
				if (listResSrv != null) {
					retResSrvVO = (ResServiceVO[]) listResSrv
							.toArray(new ResServiceVO[0]);
				}
			}

		} catch (XMLDocException e) {
			// XML library failures and every other exception, including DAOExceptions thrown
			// inside the loop, leave as a DAOException that carries only the message.
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		return retResSrvVO;
	}

	// Maps a customer parameter onto the customer VO; unknown codes go to restList
	private void decomposeCustInfo(BizParam param,PubCustVO custVO,ArrayList restList)
	{
		String cd = param.getParamCode();
		String val = param.getValue();
		// A missing or empty ParamCode drops the parameter entirely. It reaches neither the
		// customer VO nor restList, so it vanishes from the parsed BizParam array.
		if(cd == null || cd.compareTo("") == 0)
			return;
		// Codes are compared case-sensitively, so "custid" falls through to restList; values may
		// be null and are stored as they are. Several codes map to differently named fields:
		// ImpGradeName to custGrade, ImpGradeId to grade, UpCustCode to parentId.
		if(cd.compareTo("Accounts") == 0)
			custVO.setAccounts(val);
		else if(cd.compareTo("Address") == 0)
			custVO.setAddress(val);
		else if(cd.compareTo("Bank") == 0)
			custVO.setBank(val);
		else if(cd.compareTo("Comments") == 0)
			custVO.setComments(val);
		else if(cd.compareTo("CtNO") == 0)
			custVO.setCtNo(val);
		else if(cd.compareTo("CtType") == 0)
			custVO.setCtType(val);
		else if(cd.compareTo("CustId") == 0)
			custVO.setCustId(val);
		else if(cd.compareTo("CustCode") == 0)
			custVO.setCustCode(val);
		else if(cd.compareTo("ImpGradeName") == 0)
			custVO.setCustGrade(val);
		else if(cd.compareTo("ImpGradeId") == 0)
			custVO.setGrade(val);	
		else if(cd.compareTo("CustName") == 0)
			custVO.setCustName(val);
		else if(cd.compareTo("CustTypeName") == 0)
			custVO.setCustType(val);
		else if(cd.compareTo("CustTypeId") == 0)
			custVO.setCustTypeId(val);	
		else if(cd.compareTo("Email") == 0)
		{
			// Email fills both the e-mail and link-mail fields; ZipCode below likewise fills two
			// fields.
			custVO.setEMail(val);
			custVO.setLinkMail(val);
		}
		else if(cd.compareTo("Fax") == 0)
			custVO.setFax(val);
		else if(cd.compareTo("HomePhone") == 0)
			custVO.setHomePhone(val);	
		else if(cd.compareTo("MailAddr") == 0)
			custVO.setLinkMailAddr(val);
		else if(cd.compareTo("Surname") == 0)
			custVO.setLinkManSurName(val);
		else if(cd.compareTo("Name") == 0)
			custVO.setLinkManName(val);	
		else if(cd.compareTo("LinkSex") == 0)
			custVO.setLinkManSex(val);	
		else if(cd.compareTo("HomePhone") == 0)
		{
			custVO.setLinkTele(val);
			custVO.setHomePhone(val);	
		}
		else if(cd.compareTo("ZipCode") == 0)
		{
			custVO.setLinkZipCode(val);
			custVO.setZip(val);
		}
		else if(cd.compareTo("MainComm") == 0)
			custVO.setMainComm(val);
		else if(cd.compareTo("MobilePhone") == 0)
			custVO.setMobilePhone(val);
		else if(cd.compareTo("Notes") == 0)
			custVO.setNotes(val);		
		else if(cd.compareTo("OfficePhone") == 0)
			custVO.setOfficePhone(val);
		else if(cd.compareTo("UpCustCode") == 0)
			custVO.setParentId(val);	
		else if(cd.compareTo("RegionId") == 0)
			custVO.setRegionId(val);
		else if(cd.compareTo("Spell") == 0)
			custVO.setSpell(val);	
		else if(cd.compareTo("UserName") == 0)
			custVO.setUserName(val);	
		else
			restList.add(param);
	}
	
	
	
	
	/**
	 * Delegates to AssignResponse, which writes its outcome into the fresh ReturnInfoVO returned
	 * here.
	 */
	public ReturnInfoVO initInfoForResSrv(ServiceAttr srvAttr, String sequence)
	{
		AssignResponse response = new AssignResponse();
		ReturnInfoVO retInf = new ReturnInfoVO();
		response.initInfoForResSrv(srvAttr,sequence,retInf);
		return retInf;
	}
	
	/**
	 * Wraps the five SysParam values archiving reads (Sequence, SrvGroupCode, ActType,
	 * ArchiveType, SrvMode) into the Data/ServiceAttr/Params/SysParam layout that
	 * resServiceParseXML expects. It hands the XML to the remote connector bean's srvArchive30.
	 * The bean's return value is not examined; only exceptions turn into flag -1.
	 */
	public ReturnInfoVO srvArchiveForWeb(SysParam param)
	{
		ReturnInfoVO retInf = new ReturnInfoVO();
		try{
			Document dc = XMLDocUtils.createDocument();
			Element el_Data = dc.createElement("Data");
			dc.appendChild(el_Data);
			Element el_ServiceAttr = dc.createElement("ServiceAttr");
			el_Data.appendChild(el_ServiceAttr);
			Element el_Params = dc.createElement("Params");
			Element el_SysParam = dc.createElement("SysParam");
			el_ServiceAttr.appendChild(el_Params);
			el_Params.appendChild(el_SysParam);
			el_SysParam.appendChild(XMLDocUtils.createElement(dc,"Sequence",param.getSequence()));
			el_SysParam.appendChild(XMLDocUtils.createElement(dc,"SrvGroupCode",param.getSrvGroupCode()));
			el_SysParam.appendChild(XMLDocUtils.createElement(dc,"ActType",param.getActType()));
			el_SysParam.appendChild(XMLDocUtils.createElement(dc,"ArchiveType",param.getArchiveType()));
			el_SysParam.appendChild(XMLDocUtils.createElement(dc,"SrvMode",param.getSrvMode()));
			
			String sXML = XMLDocUtils.toXML(dc,null,null);
			// An empty serialization is treated as a build failure and reported through the
			// DAOException handler.
			if(sXML == null || sXML.compareTo("") == 0)
			{
				throw new DAOException("组装XML异常");
			}
			System.out.println("*************************************sXML="+sXML);
			// The home is found under this JNDI name in the client initial context and narrowed,
			// as RMI-IIOP requires, before create() is called.
			Object homeObj = ClientJNDINames.singleton().getInitialContext().lookup("ejb/resmaster/connector/DominateEJB20");
			DominateEJB20Home home = (DominateEJB20Home)PortableRemoteObject.narrow(homeObj,DominateEJB20Home.class);

			home.create().srvArchive30(sXML);
		}
		catch(RemoteException e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(CreateException e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(DAOException e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(XMLDocException e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return retInf;
	}
	
	/**
	 * Deletes the sequence's instances for updateFlag, then rolls back the group design. A DAO
	 * failure stops before the group rollback, and failures of either step set flag -1 with the
	 * message.
	 */
	public ReturnInfoVO groupSrvAttrRollback(String groupCode,String sequence,String updateFlag)
	{
		ReturnInfoVO retInf = new ReturnInfoVO();
		try
		{
			// Without an instance DAO the deletion is skipped but the group rollback still runs.
			if(instDAO != null)
			{
				instDAO.delInst(updateFlag,sequence,retInf);
				if(retInf.getIReturnFlag() == -1)
					throw new DAOException(retInf.getRtnMessage());
			}	
			
			UserCircuitDesign design = new UserCircuitDesign();
			design.rollbackSrvGroup(groupCode,sequence);
		}
		catch(DAOException e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return retInf;
	}
	
	/**
	 * Runs the two-argument srvArchive on a new SrvBizApp, which also re-creates the DAOs and
	 * replaces the static project configuration. The outcome is whatever that call wrote into
	 * retInf.
	 */
	public ReturnInfoVO srvArchive(String sXML)
	{
		ReturnInfoVO retInf = new ReturnInfoVO();
		
		new SrvBizApp().srvArchive(sXML,retInf);
		
		return retInf;
	}
    
	/**
	 * Returns a page's result XML in the message field of the ReturnInfoVO rather than as a
	 * separate value. returnType "0" builds the reserved-resource XML locally; any other type asks
	 * the instance DAO with one-element sequence and type arrays.
	 */
	public ReturnInfoVO getReturnXMLPage(String sequence, String returnType)
	{
		ReturnInfoVO retInfo = new ReturnInfoVO();
		ArrayList  xmlList = null;
        String[] sequences = new String[1];
        String[] returnTypes = new String[1];
        sequences[0] = sequence;
        returnTypes[0] = returnType;
        if(returnType.equals("0")){//返回类型 0：组装预占资源信息
        	xmlList = (ArrayList)getReserveResXML(sequence, retInfo);
        }else{
        	xmlList = (ArrayList)instDAO.getReturnXML(sequences, returnTypes, retInfo);
        }
        // On a -1 flag the message already holds the error text and is returned unchanged.
        if(retInfo.getIReturnFlag() == -1)
        {
        	return retInfo;
        }
        if(xmlList != null)
        {
        	VODispatch xmlVO = null;
            // Every VODispatch overwrites the message, so with several results only the last XML
            // is returned; for example two entries leave the second one's XML.
            for(int i = 0; i < xmlList.size(); i++)
            {
            	xmlVO = (VODispatch)xmlList.get(i);
            	retInfo.setRtnMessage(xmlVO.getDispatchXML());
            }
        }
        return retInfo;
	}
	
    /**
     * Builds an Output/Data document describing the reserved resources of a sequence. It has a
     * Fields header with a sequence description and a nested Fields of eight column descriptions,
     * and a Rows element with the sequence field plus one child Rows per reserved resource. The
     * result is always a one-element list whose VODispatch carries the XML and the sequence, even
     * after a failure flagged in retInfo.
     */
    public Collection getReserveResXML(String seq, ReturnInfoVO retInfo)
    {
        String xml = "";
        Document doc = null;
        Element output = null;
        Element data = null;
        Element fields = null;
        Element field = null;
        Element rows = null;
        List resList = new ArrayList();
        ReserveResVO[] resReserve = null;
        List rtn = new ArrayList();
        VODispatch rtnVO = new VODispatch();
        try
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            output = doc.createElement("Output");
            doc.appendChild(output);
            data = doc.createElement("Data");
            output.appendChild(data);
            fields = doc.createElement("Fields");
            data.appendChild(fields);
            // The six-argument setAttribute adds a FieldDesc with Name, Desc and Display. Display
            // "1" marks the four description and number columns for display, and "0" marks the id
            // columns.
            setAttribute(doc, "FieldDesc", fields, "sequence", "", "0");
            // A Fields element nested inside Fields is the layout parseReturnXML reads as the
            // child-row column set.
            field = doc.createElement("Fields");
            fields.appendChild(field);
            setAttribute(doc, "FieldDesc", field, "resTypeId", "", "0");
            setAttribute(doc, "FieldDesc", field, "resTypeDesc", SrvBizApp.getRimErrorDesc("res_message001"), "1");
            setAttribute(doc, "FieldDesc", field, "resObjectId", "", "0");
            setAttribute(doc, "FieldDesc", field, "resObjcectNo", SrvBizApp.getRimErrorDesc("res_message019"), "1");
            setAttribute(doc, "FieldDesc", field, "parentResTypeId", "", "0");
            setAttribute(doc, "FieldDesc", field, "parentResTypeDesc", SrvBizApp.getRimErrorDesc("res_message017"), "1");
            setAttribute(doc, "FieldDesc", field, "parentResObjectId", "", "0");
            setAttribute(doc, "FieldDesc", field, "parentResObjcectNo", SrvBizApp.getRimErrorDesc("res_message018"), "1");
            rows = doc.createElement("Rows");
            data.appendChild(rows);
            // The five-argument setAttribute adds a Field with Name and Value; this top-level
            // field tags the whole set with its sequence.
            setAttribute(doc, "Field", rows, "sequence", seq);
            resList = this.reqListDAO.qryReserveResBySeq(seq);
            // An empty query leaves resReserve null and the document with no resource rows.
            if(resList.size() > 0)
            {
                resReserve = (ReserveResVO[])resList.toArray(new ReserveResVO[resList.size()]);
            }
            if(resReserve != null)
            {
                for(int i = 0; i < resReserve.length; i++)
                {
                    // field is reused to hold each row element. Each reserved resource becomes a
                    // child Rows under the top Rows, the nesting that parseRows reads as child
                    // rows.
                    field = doc.createElement("Rows");
                    rows.appendChild(field);
                    setAttribute(doc, "Field", field, "resTypeId", resReserve[i].getResTypeId());
                    setAttribute(doc, "Field", field, "resTypeDesc", resReserve[i].getResType());
                    setAttribute(doc, "Field", field, "resObjectId", resReserve[i].getResId());
                    setAttribute(doc, "Field", field, "resObjcectNo", resReserve[i].getResNo());
                    setAttribute(doc, "Field", field, "parentResTypeId", resReserve[i].getParentResTypeId());
                    setAttribute(doc, "Field", field, "parentResTypeDesc", resReserve[i].getParentResType());
                    setAttribute(doc, "Field", field, "parentResObjectId", resReserve[i].getParentResId());
                    setAttribute(doc, "Field", field, "parentResObjcectNo", resReserve[i].getParentResNo());
                }
            }
        }
        catch(DAOException e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch(Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        try
        {
            // Serialization has its own try, so a partly built document is still returned after a
            // query failure recorded in retInfo.
            xml = XMLDocUtils.toXML(doc, null, null);
            rtnVO.setDispatchXML(xml);
            rtnVO.setDisSeq(seq);
            rtn.add(rtnVO);
        }
        catch(Exception e)
        {
            retInfo.setIReturnFlag(-1);
            retInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        return rtn;
    }
	
	
	/**
	 * Parses the archive request and, for each service, archives (ArchiveType "F") or undoes
	 * (ArchiveType "U") its product instance; other archive types are passed over. The DAO used
	 * depends on a version flag from TrsPubTools. Processing stops at the first failure, leaving
	 * earlier services already handled, and every failure ends as flag -1 with its message in
	 * retInf.
	 */
	public void srvArchive(String sXML,ReturnInfoVO retInf)
	{
		try{
			ResServiceVO[] srvVO = this.resServiceParseXML(sXML);
			// A null or empty parse result is reported as a parse error.
			if(srvVO == null || srvVO.length == 0)
				throw new DAOException("解析XML出错");
			for(int i=0;i < srvVO.length; i++)
			{
				String sequence = srvVO[i].getServiceAttr().getParams().getSysParam().getSequence();
				String prodId = srvVO[i].getServiceAttr().getParams().getSysParam().getProdId();
				String archiveType = srvVO[i].getServiceAttr().getParams().getSysParam().getArchiveType();
				String actType = srvVO[i].getServiceAttr().getParams().getSysParam().getActType();
				String srvMode = srvVO[i].getServiceAttr().getParams().getSysParam().getSrvMode();
				String srvId = srvVO[i].getServiceAttr().getParams().getSysParam().getSrvId();
				
				BizParam[] bizParam = null;
				String rate = "";
				if(srvVO[i].getServiceAttr().getParams().getBizParam() != null &&
					srvVO[i].getServiceAttr().getParams().getBizParam().length > 0)
				{
					bizParam = srvVO[i].getServiceAttr().getParams().getBizParam();
					for(int j=0; j < bizParam.length; j++)
					{	
						// The first rate parameter with a non-empty value wins, because the
						// equals("") test stops matching once rate is set; for example rate values
						// "", "2M", "4M" give "2M". A null value becomes "", which later rejects
						// ActType 107. ParamCode must be non-null.
						if(rate.equals("") && bizParam[j].getParamCode().compareTo("rate") == 0)
						{
							rate = bizParam[j].getValue() == null?"":bizParam[j].getValue();
						}
					}
				}
				
				// New DAO and tool objects are created for every service in the loop.
				DominateDAO dominateDAO = new DominateDAOOracle();
				TrsPubTools pubTls = new TrsPubTools();
				// The flag returned for keys "3004" and "10001" selects the DAO. Exactly "B"
				// routes archive and undo through DominateDAO, and anything else, including null,
				// goes through bizAppDAO.
				String verFunction = pubTls.getVerFunction("3004","10001");
				

				if(archiveType.compareTo("F") == 0)
				{
					// Archiving requires a product id; the undo branch below does not check it.
					if(prodId == null || prodId.compareTo("") == 0)
						throw new DAOException("产品实例编码为空");
					// ActType must be numeric; a non-numeric value raises NumberFormatException,
					// caught by the general handler. 101, 102 and 103 archive the instance, 107
					// changes the circuit rate, and any other value is rejected.
					switch(Integer.parseInt(actType))
					{								
					case 101:
					case 102:
					case 103:
					{
						ArchiveVO archiveVO = new ArchiveVO();
						if(verFunction != null && verFunction.equals("B"))
						{
							//版本B时由DominateDAO归档
							dominateDAO.instArchiveForCircuit(sequence,prodId,actType,archiveVO,retInf);
							
						}
						else
						{
							bizAppDAO.instArchive(sequence,prodId,actType,archiveVO,bizParam,retInf);
						}	
					
					}
						break;
						
					case 107:
						
						// ActType 107 needs the rate found above; without one the request fails
						// with a DAOException.
						if(!rate.equals(""))
						{
							bizAppDAO.modifyCircuitRateByActType(prodId,rate,retInf);
						}
						else
						{
							throw new DAOException("IOM接口所传速率为空！");
						}
						break;
					default:
						throw new DAOException("不支持的动作类型:" + actType);
					}
					
					// The DAO calls report through retInf, so the flag is checked once after the
					// switch for every action.
					if(retInf.getIReturnFlag() == -1)
						throw new DAOException(retInf.getRtnMessage());
				}
				else if(archiveType.compareTo("U") == 0)
				{
					// Undo also passes SrvMode and SrvId, through the same version-dependent
					// choice of DAO.
					ArchiveVO archiveVO = new ArchiveVO();
					
					if(verFunction != null && verFunction.equals("B"))
					{
						//版本B时由DominateDAO回退
						dominateDAO.instUndo(sequence,prodId,srvMode,srvId, archiveVO, retInf);
					}
					else
					{
						bizAppDAO.instUndo(sequence,prodId,srvMode,srvId, archiveVO, retInf);
					}	
					
					if(retInf.getIReturnFlag() == -1)
						throw new DAOException(retInf.getRtnMessage());
				}
			}
		
		}
		catch(DAOException e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			retInf.setIReturnFlag(-1);
			retInf.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}	
	}
	
	/**
	 * Archives or rolls back a cut-over batch identified by the BatchId BizParam, attributing it
	 * to the staffId BizParam or to "0" when that is absent. The last matching parameter of each
	 * code wins. The BizParam array and every ParamCode must be non-null, and failures are thrown
	 * rather than recorded.
	 */
	public void cutOverArchive(ResServiceVO srvVO) throws AppException
	{
		CutOverDAO dao = new CutOverDAO();
		String flowId = "";
		String staffId = "0";
		String archiveType = srvVO.getServiceAttr().getParams().getSysParam().getArchiveType();
		BizParam[] bizParam = srvVO.getServiceAttr().getParams().getBizParam();
		for(int i=0; i < bizParam.length; i++)
		{
			if(bizParam[i].getParamCode().compareTo("staffId") == 0)
			{
				staffId = bizParam[i].getValue();
			}
			else if(bizParam[i].getParamCode().compareTo("BatchId") == 0)
			{
				flowId = bizParam[i].getValue();
			}
		}
		
		// A null or empty batch id throws the unchecked DAOException, not the declared
		// AppException.
		if(flowId == null || flowId.compareTo("") == 0)
		{
			throw new DAOException("割接工程编码为空，割接归档失败");
		}
		// ArchiveType "F" archives and "U" rolls back with argument 1; any other type does
		// nothing.
		if(archiveType.compareTo("F") == 0)
		{
			dao.archieve(flowId,staffId);
		}
		else if(archiveType.compareTo("U") == 0)
		{
			dao.rollback(flowId,1,staffId);
		}
	}

	/**
	 * Passes the service result to the instance DAO; with no DAO the returned VO is left
	 * untouched.
	 */
	public ReturnInfoVO recordSrvResult(String sequence,String srvId,String srvVer,String srvMsg,String trsSatus)
	{
		ReturnInfoVO retInfo = new ReturnInfoVO();
		if(instDAO != null)
		{
			instDAO.recordSrvResult(sequence, srvId,srvVer,srvMsg,trsSatus, retInfo);
		}
		return retInfo;
	}
    
	/**
	 * Same as recordSrvResult, with sub-sequence ids, their messages and a flag passed through to
	 * the DAO.
	 */
	public ReturnInfoVO recordSrvResultSubSeq(String sequence,String srvId,String srvVer,String srvMsg,String srvResult,
		String[] subSeq,String[] subSeqMsg,String trsSatus,String flag)
	{
		ReturnInfoVO retInfo = new ReturnInfoVO();
		if(instDAO != null)
		{
			instDAO.recordSrvResultSubSeq(sequence, srvId,srvVer,srvMsg,srvResult,subSeq,subSeqMsg,trsSatus,flag, retInfo);
		}
		return retInfo;
	}
    
	/**
	 * Chains the instance XML lookup, parseReturnXML and the Data-to-HTML conversion, stopping at
	 * the first step that sets flag -1. object[0] is the status and object[1] is the HTML, or null
	 * when any step failed.
	 */
	public Object[] getSrvInstHTML(String sequence)
	{
		Object[] object = new Object[2];
		String instXML = null;
		String htmlStr = null;
		Data rtnData = null;
		ReturnInfoVO retInfo = new ReturnInfoVO();
		if(instDAO != null)
		{
			instXML = instDAO.getSrvInstXML(sequence,retInfo);
		}
		if(retInfo.getIReturnFlag() != -1)
		{
			rtnData = this.parseReturnXML(instXML, retInfo);
			if(retInfo.getIReturnFlag() != -1)
			{
				htmlStr = this.convertObjectToHTML(rtnData, retInfo);
			}
		}
		object[0] = retInfo;
		object[1] = htmlStr;
		return object;
	}

    /**
     * Reads dispatch output XML and builds the matching Dispatch object tree.
     */
    public Dispatch parseXMLToObject(String xml, ReturnInfoVO vo) {
        // The Dispatch is returned even when parsing stops early, with its outputs unset if
        // nothing was read.
        Dispatch lObjDispatch = new Dispatch();
        try {
            DOMDataBusImpl lObjDOMDataBus = new DOMDataBusImpl(xml);
            Document ducment = lObjDOMDataBus.getDOM();
            Element root = ducment.getDocumentElement();
            // Only the first dispatch element is used; its output elements are searched at any
            // depth.
            NodeList lObjNodeList_dispatch = root.getElementsByTagName("dispatch");
            if(lObjNodeList_dispatch != null && lObjNodeList_dispatch.getLength() > 0){
                NodeList lObjNodeList_outputs = ((Element)lObjNodeList_dispatch.item(0)).getElementsByTagName("output");
                if(lObjNodeList_outputs != null && lObjNodeList_outputs.getLength() > 0){
                    List<Output> lLstOutput = new ArrayList<Output>();
                    // Each output yields one Output carrying error, workReq, srvId and srvDesc,
                    // plus at most one new, one old and one edit node.
                    for(int l=0;l<lObjNodeList_outputs.getLength();l++){
                        Output lObjOutput = new Output();
                        // getAttribute is called with true for every attribute read in this
                        // method; whatever it returns for an absent attribute is stored unchanged.
                        lObjOutput.setError(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"error",true) );
                        lObjOutput.setWorkReq(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"workReq",true) );
                        lObjOutput.setSrvId(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"srvId",true) );
                        lObjOutput.setSrvDesc(XMLDocUtils.getAttribute((Element)lObjNodeList_outputs.item(l),"srvDesc",true) );
                        
                        // resolve the new xml node
                        NodeList lObjNodeList_new = ((Element)lObjNodeList_outputs.item(l)).getElementsByTagName("new");
                        // Only the first new element below the output is read, searched at any
                        // depth.
                        if(lObjNodeList_new != null && lObjNodeList_new.getLength() > 0){
                            BizNodeNew lObjBizNodeNew = new BizNodeNew();
                            lObjOutput.setBizNodeNew(lObjBizNodeNew);                         
                            lObjBizNodeNew.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"buizinfo",true) );
                            lObjBizNodeNew.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"exception",true) );
                            lObjBizNodeNew.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"isshow",true) );
                            lObjBizNodeNew.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"output_format",true) );
                            lObjBizNodeNew.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"resobjectid",true) );
                            lObjBizNodeNew.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"resobjectno",true) );
                            lObjBizNodeNew.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"restype",true) );
                            lObjBizNodeNew.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"restypeid",true) );
                            lObjBizNodeNew.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_new.item(0),"sequence",true) );
                            // resolve a child node in the new node  
                            NodeList lObjNodeList_current = ((Element)lObjNodeList_new.item(0)).getElementsByTagName("current");
                            // From the first current element, the first trans and the first
                            // circuit each become a RouteNode, trans first. A current holding one
                            // trans and one circuit therefore gives a two-element route array.
                            if(lObjNodeList_current != null && lObjNodeList_current.getLength() > 0){
                                BizNode lObjBizNode = new BizNode();
                                lObjBizNodeNew.setCurrent(lObjBizNode);
                                List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                // resolve the trans node in the current node 
                                NodeList lObjNodeList_trans = ((Element)lObjNodeList_current.item(0)).getElementsByTagName("trans");
                                if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                    // resolve the objectdata of the transportation node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    // Every objectdata below the trans, at any depth, becomes an
                                    // Objectdata; the array is set only when at least one exists.
                                    NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }
                                    }
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // resolve the circuit node in the current node   
                                NodeList lObjNodeList_circuit = ((Element)lObjNodeList_current.item(0)).getElementsByTagName("circuit");
                                if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                    // resolve the objectdata node of the circuit node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    // For a circuit, objectdata and circuitip entries go into one
                                    // list, objectdata first; for example two objectdata and one
                                    // circuitip give three Objectdata with the circuitip last.
                                    NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    // resolve the circuitip node of the circuit node
                                    NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                    if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                        for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    if(!lLstObjectData.isEmpty()){
                                        lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                    }     
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // The route array is set only when a trans or a circuit was
                                // present, so a current with neither leaves the BizNode without
                                // routes.
                                if(!lLstRouteNode.isEmpty()){
                                    lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                }
                            }
                            // end resolving the current node
                        }                  
                        // resolve the old xml node
                        NodeList lObjNodeList_old = ((Element)lObjNodeList_outputs.item(l)).getElementsByTagName("old");
                        // The old node mirrors new: its attributes come from the first old element
                        // and its routes from the first origin, with the same trans and circuit
                        // handling.
                        if(lObjNodeList_old != null && lObjNodeList_old.getLength() > 0){
                            BizNodeOld lObjBizNodeOld = new BizNodeOld();
                            lObjOutput.setBizNodeOld(lObjBizNodeOld);                         
                            lObjBizNodeOld.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"buizinfo",true) );
                            lObjBizNodeOld.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"exception",true) );
                            lObjBizNodeOld.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"isshow",true) );
                            lObjBizNodeOld.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"output_format",true) );
                            lObjBizNodeOld.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"resobjectid",true) );
                            lObjBizNodeOld.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"resobjectno",true) );
                            lObjBizNodeOld.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"restype",true) );
                            lObjBizNodeOld.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"restypeid",true) );
                            lObjBizNodeOld.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_old.item(0),"sequence",true) );
                            // resolve a child node in the old node  
                            NodeList lObjNodeList_origin = ((Element)lObjNodeList_old.item(0)).getElementsByTagName("origin");
                            if(lObjNodeList_origin != null && lObjNodeList_origin.getLength() > 0){
                                BizNode lObjBizNode = new BizNode();
                                lObjBizNodeOld.setOrigin(lObjBizNode);
                                List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                // resolve the trans node in the origin node 
                                NodeList lObjNodeList_trans = ((Element)lObjNodeList_origin.item(0)).getElementsByTagName("trans");
                                if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                    // resolve the objectdata of the transportation node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }
                                    }
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                // resolve the circuit node in the origin node   
                                NodeList lObjNodeList_circuit = ((Element)lObjNodeList_origin.item(0)).getElementsByTagName("circuit");
                                if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                    RouteNode lObjRouteNode = new RouteNode();
                                    lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                    lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                    lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                    lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                    lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                    lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                    lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                    lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                    lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                    lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                    lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                    // resolve the objectdata node of the circuit node
                                    List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                    NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                    if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                        for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    // resolve the circuitip node of the circuit node
                                    NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                    if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                        for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                            Objectdata lObjObjectData = new Objectdata();
                                            lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                            lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                            lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                            lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                            lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                            lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                            lLstObjectData.add(lObjObjectData);
                                        }
                                    }
                                    if(!lLstObjectData.isEmpty()){
                                        lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                    }     
                                    lLstRouteNode.add(lObjRouteNode);
                                }
                                if(!lLstRouteNode.isEmpty()){
                                    lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                }
                            }
                            // end resolving the origin node
                        }
                        // resolve the edit xml node
                        NodeList lObjNodeList_edit = ((Element)lObjNodeList_outputs.item(l)).getElementsByTagName("edit");
                        // Attributes come from the first edit element, but the loop below visits
                        // every edit element.
                        if(lObjNodeList_edit != null && lObjNodeList_edit.getLength() > 0){
                            BizNodeEdit lObjBizNodeEdit = new BizNodeEdit();
                            lObjOutput.setBizNodeEdit(lObjBizNodeEdit);                         
                            lObjBizNodeEdit.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"buizinfo",true) );
                            lObjBizNodeEdit.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"exception",true) );
                            lObjBizNodeEdit.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"isshow",true) );
                            lObjBizNodeEdit.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"output_format",true) );
                            lObjBizNodeEdit.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"resobjectid",true) );
                            lObjBizNodeEdit.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"resobjectno",true) );
                            lObjBizNodeEdit.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"restype",true) );
                            lObjBizNodeEdit.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"restypeid",true) );
                            lObjBizNodeEdit.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_edit.item(0),"sequence",true) );
                            // resolve  the child node in the edit node  
                            for(int p =0; p<lObjNodeList_edit.getLength();p++){
                                // resole the current child node in the edit node  
                                NodeList lObjNodeList_edit_current = ((Element)lObjNodeList_edit.item(p)).getElementsByTagName("current");
                                // Each edit's current and origin replace those set by earlier edit
                                // elements. With several edit elements, the last one holding a
                                // current, or an origin, supplies that BizNode.
                                if(lObjNodeList_edit_current != null && lObjNodeList_edit_current.getLength() > 0){
                                    BizNode lObjBizNode = new BizNode();
                                    lObjBizNodeEdit.setCurrent(lObjBizNode);
                                    List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                    // resolve the trans node in the current node 
                                    NodeList lObjNodeList_trans = ((Element)lObjNodeList_edit_current.item(0)).getElementsByTagName("trans");
                                    if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                        // resolve the objectdata of the transportation node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                            if(!lLstObjectData.isEmpty()){
                                                lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                            }
                                        }
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    // resolve the circuit node in the current node   
                                    NodeList lObjNodeList_circuit = ((Element)lObjNodeList_edit_current.item(0)).getElementsByTagName("circuit");
                                    if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                        // resolve the objectdata node of the circuit node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        // resolve the circuitip node of the circuit node
                                        NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                        if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                            for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }     
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    if(!lLstRouteNode.isEmpty()){
                                        lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                    }
                                }
                                // end resolving the current node in the edit node 
                                
                                // resole the origin node in the edit node  
                                NodeList lObjNodeList_edit_origin = ((Element)lObjNodeList_edit.item(p)).getElementsByTagName("origin");
                                if(lObjNodeList_edit_origin != null && lObjNodeList_edit_origin.getLength() > 0){
                                    BizNode lObjBizNode = new BizNode();
                                    lObjBizNodeEdit.setOrigin(lObjBizNode);
                                    List<RouteNode> lLstRouteNode = new ArrayList<RouteNode>();
                                    // resolve the trans node in the origin node 
                                    NodeList lObjNodeList_trans = ((Element)lObjNodeList_edit_origin.item(0)).getElementsByTagName("trans");
                                    if(lObjNodeList_trans != null && lObjNodeList_trans.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans.item(0),"route_serial_no",true) );
                                        // resolve the objectdata of the transportation node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        NodeList lObjNodeList_trans_objectdata = ((Element)lObjNodeList_trans.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_trans_objectdata != null && lObjNodeList_trans_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_trans_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_trans_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                            if(!lLstObjectData.isEmpty()){
                                                lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                            }
                                        }
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    // resolve the circuit node in the origin node   
                                    NodeList lObjNodeList_circuit = ((Element)lObjNodeList_edit_origin.item(0)).getElementsByTagName("circuit");
                                    if(lObjNodeList_circuit != null && lObjNodeList_circuit.getLength() > 0){
                                        RouteNode lObjRouteNode = new RouteNode();
                                        lObjRouteNode.setBuizInfo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"buizinfo",true) );
                                        lObjRouteNode.setException(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"exception",true) );
                                        lObjRouteNode.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"isshow",true) );
                                        lObjRouteNode.setOutputFormat(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"output_format",true) );
                                        lObjRouteNode.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectid",true) );
                                        lObjRouteNode.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"resobjectno",true) );
                                        lObjRouteNode.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restype",true) );
                                        lObjRouteNode.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"restypeid",true) );
                                        lObjRouteNode.setSequence(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"sequence",true) );
                                        lObjRouteNode.setIsMainCircuit(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"is_main_circuit",true) );
                                        lObjRouteNode.setRouteSerialNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit.item(0),"route_serial_no",true) );
                                        // resolve the objectdata node of the circuit node
                                        List<Objectdata> lLstObjectData = new ArrayList<Objectdata>();
                                        NodeList lObjNodeList_circuit_objectdata = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("objectdata");
                                        if(lObjNodeList_circuit_objectdata != null && lObjNodeList_circuit_objectdata.getLength() > 0){
                                            for(int i=0;i<lObjNodeList_circuit_objectdata.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuit_objectdata.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        // resolve the circuitip node of the circuit node
                                        NodeList lObjNodeList_circuitip = ((Element)lObjNodeList_circuit.item(0)).getElementsByTagName("circuitip");
                                        if(lObjNodeList_circuitip != null && lObjNodeList_circuitip.getLength() > 0){                                       
                                            for(int i=0;i<lObjNodeList_circuitip.getLength();i++){
                                                Objectdata lObjObjectData = new Objectdata();
                                                lObjObjectData.setIsShow(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"isshow",true) );
                                                lObjObjectData.setResObjectId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectid",true) );
                                                lObjObjectData.setResObjectNo(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"resobjectno",true) );
                                                lObjObjectData.setResType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restype",true) );
                                                lObjObjectData.setResTypeId(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"restypeid",true) );
                                                lObjObjectData.setType(XMLDocUtils.getAttribute((Element)lObjNodeList_circuitip.item(i),"type",true) );
                                                lLstObjectData.add(lObjObjectData);
                                            }
                                        }
                                        if(!lLstObjectData.isEmpty()){
                                            lObjRouteNode.setObjectData(lLstObjectData.toArray(new  Objectdata[0]));
                                        }     
                                        lLstRouteNode.add(lObjRouteNode);
                                    }
                                    if(!lLstRouteNode.isEmpty()){
                                        lObjBizNode.setRouteNode(lLstRouteNode.toArray(new  RouteNode[0]));
                                    }
                                }
                                // end resolving the origin node in the edit node 
                            }                            
                        }
                        // end resolving the edit node  
                        lLstOutput.add(lObjOutput);
                    }
                    // Outputs are set only when at least one output element was read.
                    if(!lLstOutput.isEmpty()){
                        lObjDispatch.setOutputs(lLstOutput.toArray(new Output[0]));
                    }
                }
            }
        }
        catch(DAOException e) {
            // DAOExceptions raised while reading are recorded in vo and the partial Dispatch is
            // returned. An XMLDocException instead propagates as an unchecked DAOException.
            vo.setIReturnFlag(-1);
            String rtvoMsg = e.getMessage();
            vo.setRtnMessage(rtvoMsg);
            e.printStackTrace();
        }
        catch (XMLDocException e) {           
            e.printStackTrace();            
            throw new DAOException(e.getMessage());
        }
        return lObjDispatch;
    }

	/**
	 * 将返回的<data>串转成javabean
	 */
	public Data parseReturnXML(String xml,ReturnInfoVO vo){
		// Reads a Data document into the Data bean. The first Fields under the first Data becomes
		// the column description set and its nested Fields become the child column sets. Each Rows
		// directly under Data becomes one Rows bean. Failures are recorded in vo, except
		// XMLDocException, which propagates as an unchecked DAOException.
		Data data = new Data();
		ArrayList templist = null;
		try{
			//解析XML串
			Document dom = new DOMDataBusImpl(xml).getDOM();
			NodeList dataNodes = null;
			NodeList nodeList = null;
			boolean bSetAttrTrimFlag = true;

			Document document = XMLDocUtils.createDocument();
			document.appendChild(document.createElement("Data"));
			
			//Data节点
			dataNodes = dom.getDocumentElement().getElementsByTagName("Data");
			if((dataNodes != null) && (dataNodes.getLength() > 0)){
				Element dataRoot = (Element)dataNodes.item(0);
				Fields fields = new Fields();
				data.setFields(fields);
				
				// The first Fields found at any depth below Data is taken as the header.
				dataNodes = ((Element)dataNodes.item(0)).getElementsByTagName("Fields");
				//设置字段描述数组
				if((dataNodes != null) && (dataNodes.getLength() > 0)){
					templist = new ArrayList();
					// FieldDesc is searched at any depth, so descriptions inside nested Fields are
					// included too. The reserved-resource XML from getReserveResXML yields nine
					// here: one of its own plus eight nested.
					nodeList = ((Element)dataNodes.item(0)).getElementsByTagName("FieldDesc");
					for(int j = 0; j < nodeList.getLength(); j ++){
						//设置attr字段描述属性
						FieldDesc attr = new FieldDesc();
						// Name, Desc and Display are read with trimming requested and then trimmed
						// again.
						attr.setName(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Name",bSetAttrTrimFlag).trim());
						attr.setDesc(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Desc",bSetAttrTrimFlag).trim());
						attr.setDisplay(XMLDocUtils.getAttribute(((Element)nodeList.item(j)), "Display", bSetAttrTrimFlag).trim());

						//将attr加入temp数组
						templist.add(attr);
					}
					//设置fields字段描述数组
					fields.setFieldDescs((FieldDesc[]) templist.toArray(new FieldDesc[0]));
					
					// All Fields descendants of the header Fields are handed to parseFields as
					// child column sets.
					parseFields(((Element)dataNodes.item(0)).getElementsByTagName("Fields"),fields,vo);
					if(vo.getIReturnFlag() == -1)
						throw new DAOException(vo.getRtnMessage());
				}
				//Rows
				dataNodes = dataRoot.getElementsByTagName("Rows");
				// Rows at any depth are listed here, then filtered below to the direct children of
				// Data.
				if((dataNodes != null) && (dataNodes.getLength() > 0)){
					templist = new ArrayList();
					for(int i = 0; i < dataNodes.getLength(); i ++){
						// Skips nested Rows so each child row is parsed once, as part of its
						// parent; a Data holding one Rows with three child Rows yields a single
						// top-level Rows bean.
						if((Element)dataNodes.item(i).getParentNode() != dataRoot)
							continue;
						Rows rows = new Rows();
						parseRows((Element)dataNodes.item(i),rows,vo);
						if(vo.getIReturnFlag() == -1)
							throw new DAOException(vo.getRtnMessage());
						templist.add(rows);
					}
					//设置rows数组
					data.setRows((Rows[]) templist.toArray(new Rows[0]));
				}
				dataRoot = null;
			}
		} catch(DAOException daoe) {
			// Parse-time failures flag vo and return the partly filled bean.
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch(XMLDocException xmlde) {
			xmlde.printStackTrace();
			throw new DAOException(xmlde.getMessage());
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return data;
	}

	/**
	 * 将fields<fields>串转成javabean
	 */
	private void parseFields(NodeList nodes, Fields templf, ReturnInfoVO vo) {
		// Builds one Fields bean for each node in the list that has at least one FieldDesc
		// descendant, recursing into nested Fields. Nodes without any FieldDesc are skipped, and
		// the collected beans become templf's child array.
		try {
			boolean bSetAttrTrimFlag = true;

			ArrayList temp_fields = new ArrayList();
		//Fields
		for(int i = 0; i < nodes.getLength(); i ++){
			//fields 元素
			Element fieldsNode = (Element)nodes.item(i);

			// FieldDesc is searched at any depth, so a Fields containing nested Fields also lists
			// their descriptions as its own.
			NodeList nodeList = fieldsNode.getElementsByTagName("FieldDesc");
			if((nodeList != null) && (nodeList.getLength() > 0)){
				Fields lf = new Fields();
				ArrayList temp_fielddescs = new ArrayList();
				for(int j = 0; j < nodeList.getLength(); j ++){
					//设置FieldDesc字段描述属性
					FieldDesc attr = new FieldDesc();
					attr.setName(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Name",bSetAttrTrimFlag).trim());
					attr.setDesc(XMLDocUtils.getAttribute(((Element)nodeList.item(j)),"Desc",bSetAttrTrimFlag).trim());
					attr.setDisplay(XMLDocUtils.getAttribute(((Element)nodeList.item(j)), "Display", bSetAttrTrimFlag).trim());
					
					//将attr加入temp数组
					temp_fielddescs.add(attr);
				}
				//设置fieldDesc属性
				lf.setFieldDescs((FieldDesc[]) temp_fielddescs.toArray(new FieldDesc[0]));
				//Fields
				NodeList nodeList2 = fieldsNode.getElementsByTagName("Fields");
				// Recursion repeats the descent for nested Fields. Because the caller's list is
				// also built by a deep search, a Fields nested two levels down appears both at
				// this level and inside its parent.
				if((nodeList2 != null) && (nodeList2.getLength() > 0)){
					parseFields(nodeList2,lf,vo);
					if(vo.getIReturnFlag() == -1)
						throw new DAOException(vo.getRtnMessage());
				}
				temp_fields.add(lf);
				lf = null;
			}
		}
		//设置Fields数组
		templf.setFields((Fields[]) temp_fields.toArray(new Fields[0]));
		
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch(XMLDocException xmlde) {
			xmlde.printStackTrace();
			throw new DAOException(xmlde.getMessage());
		} 
	}
	
	
	//Data对象转成可显示的HTML串
	public String convertObjectToHTML(Data data,ReturnInfoVO vo){
		// Renders a Data bean as an HTML table. Its columns are the displayed child column
		// descriptions and its rows come from the child rows, with text values passed through
		// escapeHtml. Any exception, such as a missing child column set, flags vo and returns "".
		String result 		= "";
		String tbStart      = "<table width=\"100%\">";
		String tbEnd 		= "</table>";
		String trAttrStart  = "<tr><td colspan=\"4\" align=\"center\" class=\"td\">";
		String trAttrEnd    = "</td></tr>";
		String thStart      = "<td width=\"10%\" noWrap=\"true\" class=\"td\">";
		String tdStart      = "<td width=\"15%\" class=\"td_txt\">";
		String thtdEnd		= "</td>";
		String trStart      = "<tr>";
		String trEnd 		= "</tr>";
		String statey       = "(新)";
		String staten       = "(原)";
		String staterb      = ":";
		String str_null     = "";
		
		try {
			//Data-Row对象
			StringBuffer buffer = new StringBuffer();
			ArrayList fieldDescList = new ArrayList();
			ArrayList fieldsList = new ArrayList();
			
			if(data.getFields() != null){
				if(data.getFields().getFields() != null){
					// Columns come only from the first nested Fields; an empty nested array raises
					// an index exception that the general catch turns into flag -1.
					FieldDesc[] fieldDescs = data.getFields().getFields()[0].getFieldDescs();
					if(fieldDescs != null && fieldDescs.length > 0){
						for(int i=0;i<fieldDescs.length;i++){
							// Only descriptions with Display "1" become columns; getResXML's child
							// set isShow(0), propertyName(1), propertyValue(1) gives two columns.
							if(fieldDescs[i].getDisplay() != null && fieldDescs[i].getDisplay().compareTo("1")==0){
								fieldDescList.add(fieldDescs[i]);
							}else {
								continue;
							}
						}
					
					}
					// Rows are gathered only when the nested column set exists; otherwise just the
					// header row is produced.
					Rows[] rows = data.getRows();
					if(rows != null && rows.length > 0){
						for(int i=0;i<rows.length;i++){
							Rows[] childRows = rows[i].getRows();
							Field[] fields = rows[i].getFields();
							if(fields != null){
								ArrayList fieldList = new ArrayList();
								for(int j=0;j<fields.length;j ++){
									// From a top-level row only its "state" fields are kept; the
									// list is added even when empty, which produces a row without
									// cells.
									if(fields[j].getName().compareTo("state")==0){
										fieldList.add(fields[j]);
									}else{
										continue;
									}
								}
							   fieldsList.add(fieldList);
							}
							if(childRows != null && childRows.length > 0){
								for(int j=0;j<childRows.length;j ++){
									ArrayList fieldList = new ArrayList();
									Field[] childFields = childRows[j].getFields();
									if(childFields != null){
										// A child row with an isShow field equal to "0" is left
										// out entirely. Other child rows keep only the fields
										// whose name matches a displayed column.
										boolean isShow = true;
										for(int k=0;k<childFields.length;k ++){
											if(childFields[k].getName()!=null && childFields[k].getValue()!=null){
												if(childFields[k].getName().equals("isShow") && childFields[k].getValue().equals("0")){
													isShow = false;
													break;
												}else{
													continue;
												}
											}else{
												continue;
											}
										}
										if(isShow){
											for(int k=0;k<childFields.length;k ++){
												for(int l=0;l<fieldDescList.size();l ++){
													FieldDesc desc = (FieldDesc)fieldDescList.get(l);
													// Fields keep their own order and are matched
													// against column names case-sensitively; each field
													// is taken at most once per row.
													if(childFields[k].getName()!=null && desc.getName()!=null && childFields[k].getName().compareTo(desc.getName())==0){
														fieldList.add(childFields[k]);
														break;
													}else{
														continue;
													}
												}
											}
											fieldsList.add(fieldList);
										}
									}else{
										continue;
									}
								}
							}else{
								continue;
							}
						}
					
					}
				}
			}	
			
				
			
			// The header row holds one cell per displayed column containing its escaped
			// description.
			buffer.append(tbStart);
			buffer.append(trStart);
			for(int i = 0; i < fieldDescList.size(); i ++){
				FieldDesc desc = (FieldDesc)fieldDescList.get(i);
				String name = str_null;
				if(desc.getDesc() != null)
					name = desc.getDesc();
				buffer.append(thStart).append(escapeHtml(name)).append(thtdEnd);
			}
			buffer.append(trEnd); 
			
			for(int i = 0; i < fieldsList.size(); i ++){
				ArrayList fields = (ArrayList)fieldsList.get(i);
				buffer.append(trStart);	
				// For each column every field of the row is scanned. A name match writes a value
				// cell, and a state field of "new", "old" or "del" writes a header-style cell. A
				// top-level row with state "new" and two displayed columns therefore shows "new"
				// twice.
				for(int j = 0; j < fieldDescList.size(); j ++){
					FieldDesc desc = (FieldDesc)fieldDescList.get(j);
					for(int k=0;k<fields.size();k ++){
						Field field = (Field)fields.get(k);
						if(field.getName().compareTo(desc.getName()) == 0){
							String value = str_null;
							if(field.getValue() != null)
								value = field.getValue();
							buffer.append(tdStart).append(escapeHtml(value)).append(thtdEnd);	
						}else if(field.getName().compareTo("state") == 0){
							String state = str_null;
							if(field.getValue() != null)
								state = field.getValue();
							// The state text is written without escaping; only the three fixed
							// words pass this check.
							if(state.compareTo("new") == 0 || state.compareTo("old") == 0 || state.compareTo("del") == 0)
								buffer.append(thStart).append(state).append(thtdEnd);
						}	
					}
					
				}
				buffer.append(trEnd);
			}
			
			
			buffer.append(tbEnd);

			result = buffer.toString();
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	//Dispatch对象转成可显示的HTML串
	public String convertObjectToHTML(Dispatch dispatch,ReturnInfoVO vo){
		// Renders a Dispatch as a table. Each output gets a title row with the resource number of
		// its new, old and edit nodes. Each route then gets a title row "type:number" with the new
		// or original marker, followed by its objectdata as type/number cell pairs, two pairs per
		// row. The table is produced only when outputs exist; otherwise, and on any exception, the
		// result is "".
		String result 		= "";
		String tbStart      = "<table width=\"100%\">";
		String tbEnd 		= "</table>";
		String trAttrStart  = "<tr><td colspan=\"4\" align=\"center\" class=\"td\">";
		String trAttrEnd    = "</td></tr>";
		String thStart      = "<td width=\"10%\" noWrap=\"true\" class=\"td\">";
		String tdStart      = "<td width=\"15%\" class=\"td_txt\">";
		String thtdEnd		= "</td>";
		String trStart      = "<tr>";
		String trEnd 		= "</tr>";
		String statey       = "(新)";
		String staten       = "(原)";
		String staterb      = ":";
		String str_null     = "";
		
		try {
			
			StringBuffer buffer = new StringBuffer();
			buffer.append(tbStart);
			Output[] outputs= dispatch.getOutputs();
			// With no outputs the opening tag is discarded and "" returned, since result is
			// assigned only inside this block.
			if(outputs != null){
				for(int i=0;i<outputs.length;i++){
					if(outputs[i].getBizNodeNew() != null){
						BizNodeNew newBiz = outputs[i].getBizNodeNew();
						String bizObjNo = str_null;
						if(newBiz.getResObjectNo() != null)
						    bizObjNo = newBiz.getResObjectNo();
						buffer.append(trAttrStart).append(escapeHtml(bizObjNo)).append(trAttrEnd);
						if(newBiz.getCurrent() != null && newBiz.getCurrent().getRouteNode() != null){
							RouteNode[] nodes = newBiz.getCurrent().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									// Title rows are built from escaped text; for example type "X"
									// and number "7" under a new node give X:7 followed by the
									// new-state marker.
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(statey).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										// Pairs are grouped two per row by a count that also
										// advances for hidden entries; [shown, hidden, shown]
										// gives one pair in the first row and one pair in the
										// second.
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											// An entry is shown only when its isShow is exactly
											// "1"; null entries produce no cells but are still
											// counted.
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											// A row is closed after two counted entries or at the
											// last entry, so an odd count ends with a single-entry
											// row.
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
					}
					
					// Old nodes are rendered from their origin routes with the original-state
					// marker.
					if(outputs[i].getBizNodeOld() != null){
						BizNodeOld oldBiz   = outputs[i].getBizNodeOld();
						String bizObjNo = str_null;
						if(oldBiz.getResObjectNo() != null)
						    bizObjNo = oldBiz.getResObjectNo();
						buffer.append(trAttrStart).append(escapeHtml(bizObjNo)).append(trAttrEnd);
						if(oldBiz.getOrigin() != null && oldBiz.getOrigin().getRouteNode() != null){
							RouteNode[] nodes = oldBiz.getOrigin().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(staten).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
					}
					// An edit node renders its current routes with the new marker and then its
					// origin routes with the original marker, all under one title row.
					if(outputs[i].getBizNodeEdit() != null){
						BizNodeEdit editBiz   = outputs[i].getBizNodeEdit();
						String bizObjNo = str_null;
						if(editBiz.getResObjectNo() != null)
						    bizObjNo = editBiz.getResObjectNo();
						buffer.append(trAttrStart).append(escapeHtml(bizObjNo)).append(trAttrEnd);
						if(editBiz.getCurrent() != null && editBiz.getCurrent().getRouteNode() != null){
							RouteNode[] nodes = editBiz.getCurrent().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(statey).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
						if(editBiz.getOrigin() != null && editBiz.getOrigin().getRouteNode() != null){
							RouteNode[] nodes = editBiz.getOrigin().getRouteNode();
							for(int j = 0; j < nodes.length; j ++){
								RouteNode node = nodes[j];
								if(node != null){
									String nodeType = str_null;
									if(node.getResType() != null)
										nodeType = node.getResType();
									buffer.append(trAttrStart).append(escapeHtml(nodeType));
									String nodeObjNo = str_null;
									if(node.getResObjectNo() != null)
										nodeObjNo = node.getResObjectNo();
									buffer.append(staterb).append(escapeHtml(nodeObjNo)).append(staten).append(trAttrEnd);
									if(node.getObjectData() != null){
										int count = 0;
										Objectdata[] datas = node.getObjectData();
										StringBuffer dataBuffer = new StringBuffer();
										for(int k = 0; k < datas.length; k ++){
											if(count == 0){
												dataBuffer.append(trStart);
											}
											Objectdata data = datas[k];
											if(data != null && data.getIsShow()!= null && data.getIsShow().compareTo("1")==0){
												String dataType = str_null;
												if(data.getResType() != null)
													dataType = data.getResType();
												dataBuffer.append(thStart).append(escapeHtml(dataType)).append(thtdEnd);
												String dataNo = str_null;
												if(data.getResObjectNo() != null)
													dataNo = data.getResObjectNo();
												dataBuffer.append(tdStart).append(escapeHtml(dataNo)).append(thtdEnd);
											}
											count ++;
											if(count == 2 || k == (datas.length-1)){
												count = 0;
												dataBuffer.append(trEnd);
												buffer.append(dataBuffer);
												dataBuffer.setLength(0);
											}
										}
									}
								}
							}
						}
					}
				}
				buffer.append(tbEnd);
				result = buffer.toString();
			}
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	//String返回串转成需要的VO对象
	public ArrayList parseReturnObjs(String obj_type,String obj_content,ReturnInfoVO vo){
		// Turns a Data result string into a single VOSrvInstance. The sequence and resObjectId
		// fields of the first row become disSeq and routeId, and the type and raw content are
		// stored as given. The list is empty when parsing fails or no row exists, with the reason
		// in vo.
		ArrayList temp_results = new ArrayList();
		try {
			//Parse返回XML串
			Data data = parseReturnXML(obj_content,vo);
			if(vo.getIReturnFlag() == -1)
				throw new DAOException(vo.getRtnMessage());

			VOSrvInstance ins = new VOSrvInstance();
			// Needs at least one top-level row; a missing one throws and is recorded by the
			// general catch. The fields include those of nested child rows, since parseRows
			// gathers Field elements at any depth, and a later field with the same name overrides
			// an earlier one.
			Field[] fields = data.getRows()[0].getFields();
			for(int j = 0; j < fields.length; j++){
				if(fields[j].getName() == null)
					continue;
				if(fields[j].getName().compareTo("sequence") == 0)
					ins.setDisSeq(fields[j].getValue());
				else if(fields[j].getName().compareTo("resObjectId") == 0)
					ins.setRouteId(fields[j].getValue());
				else
					continue;
			}
			
			ins.setRouteType(obj_type);
			ins.setRouteContent(obj_content);
			temp_results.add(ins);
		} catch(DAOException daoe) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		} catch (Exception e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return temp_results;
	}

	/**
	 * Escapes the five characters that matter in element text and in quoted attribute values. For
	 * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Returns null for null, so callers
	 * substitute "" first.
	 */
	static String escapeHtml(String text) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Fills a Rows bean from a Rows element. Every Field below it becomes a Field bean, and each
	 * Rows element directly under it is parsed recursively as a child. A child failure flags
	 * returnVO and stops the remaining children.
	 */
	private void parseRows(Element pNode,Rows rows,ReturnInfoVO returnVO){
		try{
			Rows childRows = null;
			boolean bNeed = true;
			ArrayList childRowsArrList = new ArrayList();
			ArrayList fieldArrList = new ArrayList();
			Field field = null;
			// Field is searched at any depth, so a row's field list also contains the fields of
			// its child rows; <Rows><Field Name="a"/><Rows><Field Name="b"/></Rows></Rows> gives
			// the outer row a and b and the child row b.
			NodeList rowsList = pNode.getElementsByTagName("Field");
			if(rowsList != null && rowsList.getLength() > 0){
				for(int i = 0; i < rowsList.getLength(); i++){
					field = new Field();
					field.setName(XMLDocUtils.getAttribute(
							(Element)rowsList.item(i),"Name",bNeed).trim());
					field.setValue(XMLDocUtils.getAttribute(
							(Element)rowsList.item(i),"Value",bNeed).trim());
					fieldArrList.add(field);
				}
				// Fields are set only when at least one Field exists below the element.
				rows.setFields((Field[])fieldArrList.toArray(new Field[0]));
			}
			rowsList = pNode.getElementsByTagName("Rows");
			if(rowsList != null && rowsList.getLength() > 0){
				for(int i = 0; i < rowsList.getLength(); i++){
					// only direct children of this node
					if((Element)rowsList.item(i).getParentNode() == pNode){
						// Only direct children are recursed into, so each nested Rows is parsed
						// once, by its own parent.
						childRows = new Rows();
						parseRows((Element)rowsList.item(i),childRows,returnVO);
						if(returnVO.getIReturnFlag() == -1){
							throw new DAOException(returnVO.getRtnMessage());
						}else{
							childRowsArrList.add(childRows);
						}						
					}
				}
				rows.setRows((Rows[])childRowsArrList.toArray(new Rows[0]));
			}
		}catch (DAOException daoe) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(XMLDocException xe){
			xe.printStackTrace();
			throw new DAOException(xe.getMessage());
		}
	}
	
	/**
	 * Uses empty strings for both format parameters, so getFormatXML adds no extra Param lookup
	 * key and looks up each row's srvId by resource type.
	 */
	public ArrayList parseInstObjs(String pXMLDoc,ReturnInfoVO pReturnVO){
		return parseInstObjs(pXMLDoc,"","",pReturnVO);
	}
	 
	/*新物理内容实例解析*/
	public ArrayList parseInstObjs(String pXMLDoc,String pParam1,String pParam2,ReturnInfoVO pReturnVO){
		// Splits the first output of a dispatch document into one VOSrvInstance per new, old and
		// edit element. Each carries its sequence, a route type and id, and its own formatted
		// result XML. pParam1 and pParam2 become getFormatXML's ssdpID and srvId arguments, while
		// the element's sequence becomes its request id.
		ArrayList instObjs = new ArrayList();
		VOSrvInstance instObj = null;
		DOMDataBusImpl dataBus = null;
		Document doc = null;
		Element docElement = null;
		NodeList dispatchNodeList = null;
		NodeList sFileNodeList = null;
		NodeList sEntNodeList = null;
		NodeList eNodeList = null;
		Document instDoc = null;
		Element instElement = null;
		Element instSubElement = null;
		String sequence = null;
		boolean bNeed = true;
		try{
			dataBus = new DOMDataBusImpl(pXMLDoc);
			doc = dataBus.getDOM();
			docElement = doc.getDocumentElement();
			dispatchNodeList = docElement.getElementsByTagName("dispatch");
			if(dispatchNodeList != null && dispatchNodeList.getLength() > 0){
				// Only the first output of the first dispatch is split; further outputs are not
				// read.
				dispatchNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("output");
				if(dispatchNodeList != null && dispatchNodeList.getLength() > 0){
					//new Node
					sFileNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("new");
					// new elements are collected at any depth below the output, in document order.
					if(sFileNodeList != null && sFileNodeList.getLength() > 0){
						for(int i = 0; i < sFileNodeList.getLength(); i++){
							instObj = new VOSrvInstance();
							// Each element must carry a sequence attribute, since its value is
							// trimmed directly.
							sequence = XMLDocUtils.getAttribute(((Element)sFileNodeList.item(i)),"sequence",bNeed);
							instObj.setDisSeq(sequence.trim());
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("current");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									// Route type and id come from trans, then circuit overwrites
									// them, so the circuit wins when both exist; trans type 10 and
									// circuit type 20 leave 20.
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
							}
							//新生成一个String Document对象
							instDoc = XMLDocUtils.createDocument();
							// Each element is copied into a fresh
							// <dispatch><output>…</output></dispatch> document so that
							// getFormatXML can parse it as a complete dispatch on its own.
							instElement = instDoc.createElement("dispatch");
							instDoc.appendChild(instElement);
							instSubElement = instDoc.createElement("output");
							instElement.appendChild(instSubElement);
							instSubElement.appendChild(XMLDocUtils.cloneNode(instDoc, sFileNodeList.item(i)));
							// The untrimmed sequence attribute is passed as the request id for the
							// Param section of the formatted XML.
							instObj.setRouteContent(getFormatXML(XMLDocUtils.toXML(instDoc,null,null),sequence,pParam1,pParam2,pReturnVO));
							instObjs.add(instObj);
						}
					}
					//old Node
					sFileNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("old");
					if(sFileNodeList != null && sFileNodeList.getLength() > 0){
						for(int i = 0; i < sFileNodeList.getLength(); i++){
							instObj = new VOSrvInstance();
							sequence = XMLDocUtils.getAttribute((Element)sFileNodeList.item(i),"sequence",bNeed);
							instObj.setDisSeq(sequence.trim());
							// old elements take their route from origin only.
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("origin");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
							}
							//新生成一个String Document对象
							instDoc = XMLDocUtils.createDocument();
							instElement = instDoc.createElement("dispatch");
							instDoc.appendChild(instElement);
							instSubElement = instDoc.createElement("output");
							instElement.appendChild(instSubElement);
							instSubElement.appendChild(XMLDocUtils.cloneNode(instDoc, sFileNodeList.item(i)));
							instObj.setRouteContent(getFormatXML(XMLDocUtils.toXML(instDoc,null,null),sequence,pParam1,pParam2,pReturnVO));
							instObjs.add(instObj);
						}
					}
					//edit Node
					sFileNodeList = ((Element)dispatchNodeList.item(0)).getElementsByTagName("edit");
					if(sFileNodeList != null && sFileNodeList.getLength() > 0){
						for(int i = 0; i < sFileNodeList.getLength(); i++){
							instObj = new VOSrvInstance();
							sequence = XMLDocUtils.getAttribute(
									(Element)sFileNodeList.item(i),"sequence",bNeed);
							instObj.setDisSeq(sequence.trim());
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("origin");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
									// For edit elements, a trans under origin also replaces disSeq
									// with that trans's own sequence.
									instObj.setDisSeq(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"sequence",bNeed).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
							}
							// Routes under current are read after origin, so for an edit element
							// the current route wins whenever current has a trans or a circuit.
							sEntNodeList = ((Element)sFileNodeList.item(i)).getElementsByTagName("current");
							if(sEntNodeList != null && sEntNodeList.getLength() > 0){
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("trans");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
								eNodeList = ((Element)sEntNodeList.item(0)).getElementsByTagName("circuit");
								if(eNodeList != null && eNodeList.getLength() > 0){
									instObj.setRouteType(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"restypeid",bNeed).trim());
									instObj.setRouteId(XMLDocUtils.getAttribute(
											(Element)eNodeList.item(0),"resobjectid",bNeed).trim());
								}
							}
							//新生成一个String Document对象
							instDoc = XMLDocUtils.createDocument();
							instElement = instDoc.createElement("dispatch");
							instDoc.appendChild(instElement);
							instSubElement = instDoc.createElement("output");
							instElement.appendChild(instSubElement);
							instSubElement.appendChild(XMLDocUtils.cloneNode(instDoc, sFileNodeList.item(i)));
							instObj.setRouteContent(getFormatXML(XMLDocUtils.toXML(instDoc,null,null),sequence,pParam1,pParam2,pReturnVO));
							instObjs.add(instObj);
						}
					}
				}
			}
		}catch (DAOException daoe) {
			pReturnVO.setIReturnFlag(-1);
			pReturnVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}catch(XMLDocException xe){
			xe.printStackTrace();
			// XML document errors propagate as an unchecked DAOException; DAO errors flag
			// pReturnVO and return the instances built so far.
			throw new DAOException(xe.getMessage());
		}
		return instObjs;
	}
	
	/**
	 * Builds a Data document describing one resource object. It has seven column descriptions with
	 * a nested three-column set (isShow, propertyName, propertyValue), and one top row with
	 * service, action, state, sequence, object id and circuit number. Each property from the
	 * resource-object DAO adds one child row. Returns "" when building or serialization fails.
	 */
	public String getResXML(String seq,int srvId,int resObjType,
			String resObjId,int actType){
		Document doc = null;
		Element dataElement = null;
		Element fieldsElement = null;
		Element fieldsElement2 = null;
		Element dataRowsElement = null;
		Element deRowsElement = null;
		PropertyModel[] propertyModels = null;
		DocumentBuilder db = null;
		String result = "";
		try{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			db = dbf.newDocumentBuilder();
			doc = db.newDocument();
			dataElement = doc.createElement("Data");
			doc.appendChild(dataElement);
			fieldsElement = doc.createElement("Fields");
			dataElement.appendChild(fieldsElement);
			//set field descriptions
			setAttribute(doc,"FieldDesc",fieldsElement,"srvId",
					getRimErrorDesc("RIM_0120"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"srvDesc",
					getRimErrorDesc("RIM_0121"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"actType",
					getRimErrorDesc("RIM_0122"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"state",
					getRimErrorDesc("RIM_0123"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"sequence",
					getRimErrorDesc("RIM_0124"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"resObjectNo",
					getRimErrorDesc("RIM_0125"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement,"resObjectId",
					getRimErrorDesc("RIM_0126"),"0");
			// The nested Fields is the child column set; only propertyName and propertyValue are
			// displayed ("1").
			fieldsElement2 = doc.createElement("Fields");
			fieldsElement.appendChild(fieldsElement2);
			setAttribute(doc,"FieldDesc",fieldsElement2,"isShow",
					getRimErrorDesc("RIM_0127"),"0");
			setAttribute(doc,"FieldDesc",fieldsElement2,"propertyName",
					getRimErrorDesc("RIM_0128"),"1");
			setAttribute(doc,"FieldDesc",fieldsElement2,"propertyValue",
					getRimErrorDesc("RIM_0129"),"1");
			
			dataRowsElement = doc.createElement("Rows");
			dataElement.appendChild(dataRowsElement);
			// srvDesc, state and the action labels are message texts, not values taken from the
			// arguments.
			setAttribute(doc,"Field",dataRowsElement,"srvId",
					String.valueOf(srvId));
			setAttribute(doc,"Field",dataRowsElement,"srvDesc",
					getRimErrorDesc("RIM_0130"));
			// Only ActType 101, 102 and 103 get an actType field; any other value leaves the field
			// out of the row.
			if(actType == 101){
				setAttribute(doc,"Field",dataRowsElement,"actType",
						getRimErrorDesc("RIM_0131"));
			}else if(actType == 102){
				setAttribute(doc,"Field",dataRowsElement,"actType",
						getRimErrorDesc("RIM_0132"));
			}else if(actType == 103){
				setAttribute(doc,"Field",dataRowsElement,"actType",
						getRimErrorDesc("RIM_0133"));
			}
			setAttribute(doc,"Field",dataRowsElement,"state",
					getRimErrorDesc("RIM_0114"));
			setAttribute(doc,"Field",dataRowsElement,"sequence",seq);
			// resObjectId is added before resObjectNo, so field order differs from column order;
			// readers in this class match fields by name.
			setAttribute(doc,"Field",dataRowsElement,"resObjectId",resObjId);
			ResobjectDAOOracle resobjectDao = new ResobjectDAOOracle();
			// queryObject is called with the object type, the id and true; the properties it
			// returns drive both the circuit number and the child rows.
			propertyModels = resobjectDao.queryObject(resObjType, resObjId, true);
		    if(propertyModels != null){
		    	for(int i = 0; i < propertyModels.length; i++){
		    		if(propertyModels[i].getTableFieldName() != null){
		    			// The first property stored in column CIRCUIT_NO supplies resObjectNo, or
		    			// an empty value when its value is null. Without such a property the row
		    			// has no resObjectNo field.
		    			if(propertyModels[i].getTableFieldName().equals("CIRCUIT_NO")){
		    				if(propertyModels[i].getPropertyValue() != null){
		    					setAttribute(doc,"Field",dataRowsElement,"resObjectNo",
		    		    				propertyModels[i].getPropertyValue().toString());
		    				}else{
		    					setAttribute(doc,"Field",dataRowsElement,"resObjectNo","");
		    				}
		    				break;
		    			}		    			
		    		}
		    	}
		    	// Every property becomes a child row, including the CIRCUIT_NO one.
		    	for(int i = 0; i < propertyModels.length; i++){
		    		deRowsElement = doc.createElement("Rows");
					dataRowsElement.appendChild(deRowsElement);
					// Display flag "0" maps to isShow "0", which the HTML rendering hides; any
					// other flag maps to "1". The flag must be non-null.
					if(propertyModels[i].getDisplayFlag().equals("0")){
						setAttribute(doc,"Field",deRowsElement,"isShow","0");
					}else{
						setAttribute(doc,"Field",deRowsElement,"isShow","1");
					}
					setAttribute(doc,"Field",deRowsElement,"propertyName",
	  						propertyModels[i].getPropertyDesc());
					if(propertyModels[i].getPropertyCode() != null && 
							!propertyModels[i].getPropertyCode().equals("")){
						setAttribute(doc,"Field",deRowsElement,"propertyValue",
			    				propertyModels[i].getPropertyCode());
					}else if(propertyModels[i].getPropertyValue() != null && 
							!propertyModels[i].getDisplayStyle().equals("d")){
						// propertyValue prefers a non-empty property code, then the value unless
						// the display style is "d", and otherwise ""; an empty code, value 5 and
						// style "d" give "".
						setAttribute(doc,"Field",deRowsElement,"propertyValue",
		    				propertyModels[i].getPropertyValue().toString());
					}else{
						setAttribute(doc,"Field",deRowsElement,"propertyValue","");
					}
		    	}
		    }
		}catch(ParserConfigurationException pe){
			// Any failure while building returns "" before serialization is attempted.
			pe.printStackTrace();
			return result;
		}catch(DAOException daoe){
			daoe.printStackTrace();
			return result;
		}catch(Exception ex){
			ex.printStackTrace();
			return result;
		}
		// Serialization failures also leave "".
		try{
			result = XMLDocUtils.toXML(doc,null,null);	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return result;
	}
	
	/*Format XML，没有设置参数的情况*/
	private String getFormatXML(String pXML,ReturnInfoVO pReturnVO){
		// Passes an empty request id, ssdpID and srvId, so no Param rows are added and each row's
		// srvId is looked up by resource type.
		return getFormatXML(pXML,"","","",pReturnVO);
	}
	
	/*Format XML，只有一个参数的情况*/
	private String getFormatXML(String pXML,String pParam1,ReturnInfoVO pReturnVO){
		// Passes only the request id; ssdpID and srvId stay empty.
		return getFormatXML(pXML,pParam1,"","",pReturnVO);
	}
    /**
     * 将资源报文转换为格式化的结果XML
     * @param xmlDatail，String，资源报文
     * @param reqId，String，请求编码
     * @param ssdpID，String，查询参数数据时使用的标识
     * @param retStatu，String，行数据中srvId列的值，为空时按资源类型查询
     * @param rtnInfoVO，ReturnInfoVO，返回信息
     * @return String，格式化后的XML串，出错时为空串
     */
	private String getFormatXML(String xmlDatail, String reqId, String ssdpID, String retStatu, ReturnInfoVO rtnInfoVO)
    {
    	String sRtn = "";
    	try {
    		// The input is a single-output dispatch document, such as those parseInstObjs builds;
    		// a parse failure flagged in rtnInfoVO aborts with an empty result.
    		Dispatch results = parseXMLToObject(xmlDatail,rtnInfoVO);
        	if (rtnInfoVO.getIReturnFlag() == -1)
        	{
        		throw new DAOException(rtnInfoVO.getRtnMessage());
        	}
        	
    		// The result layout is Data holding Param, then Fields (seven descriptions plus a
    		// nested three-column Fields), then one Rows per route node appended by getRowElement.
    		Document doc = XMLDocUtils.createDocument();
    		Element rootElem = doc.createElement("Data");
    		//参数行
    		Element rowParam = doc.createElement("Param");
    		Element rowField = doc.createElement("Fields");
    		Element rowFields = doc.createElement("Fields");
    		
    		rootElem.appendChild(rowParam);
    		rootElem.appendChild(rowField);
    		doc.appendChild(rootElem);
    		
    		// Param children are added only for a non-empty request id and a non-empty DAO list.
    		// That list must then hold at least five string entries, taken in order as DataType,
    		// WorkOrderId, ProcessTime, ExchangeId and ExchangeName.
    		if(reqId != null && !("").equals(reqId))
    		{
    			ArrayList sParam = bizAppDAO.getParamDataForResult(reqId, ssdpID,rtnInfoVO);
    			if (sParam != null && sParam.size() > 0)
    			{
		    		Element reqType = doc.createElement("DataType");
		    		reqType.appendChild(doc.createTextNode((String) sParam.get(0)));
		    		rowParam.appendChild(reqType);
		    		
		    		Element reqIdE = doc.createElement("WorkOrderId");
		    		reqIdE.appendChild(doc.createTextNode((String) sParam.get(1)));
		    		rowParam.appendChild(reqIdE);
		    		
		    		Element reqTime = doc.createElement("ProcessTime");
		    		reqTime.appendChild(doc.createTextNode((String) sParam.get(2)));
		    		rowParam.appendChild(reqTime);
		    		
		    		Element exchNo = doc.createElement("ExchangeId");
		    		exchNo.appendChild(doc.createTextNode((String) sParam.get(3)));
		    		rowParam.appendChild(exchNo);
		    		
		    		Element exchName = doc.createElement("ExchangeName");
		    		exchName.appendChild(doc.createTextNode((String) sParam.get(4)));
		    		rowParam.appendChild(exchName);
    			}
    		}
    		
    		//构造列描述	isShow=0;propertyName=srvId;propertyValue=123
    		//field列
    		Element field = doc.createElement("FieldDesc");
    		//srvID列
    		field.setAttribute("Name", "srvId");
    		// Each top-level description is hidden (Display "0"), and its text comes from a
    		// message key.
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0120"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//srvDesc列
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "srvDesc");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0121"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//要素名
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "actType");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0122"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//资源状态
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "state");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0123"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//关联因子
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "sequence");
    		field.setAttribute("Desc", getRimErrorDesc("RIM_0124"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//资源实例编码
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "resObjectNo");
    		field.setAttribute("Desc",	getRimErrorDesc("RIM_0125"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		//资源唯一标识
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "resObjectId");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0126"));
    		field.setAttribute("Display", "0");
    		rowField.appendChild(field);
    		
    		// The nested Fields follows the seven descriptions. Its propertyName and propertyValue
    		// columns are the only displayed ones, matching the child rows that getRowElement
    		// writes.
    		rowField.appendChild(rowFields);
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "isShow");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0127"));
    		field.setAttribute("Display", "0");
    		rowFields.appendChild(field);
    		
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "propertyName");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0128"));
    		field.setAttribute("Display", "1");
    		rowFields.appendChild(field);
    		
    		field = doc.createElement("FieldDesc");
    		field.setAttribute("Name", "propertyValue");
    		field.setAttribute("Desc",  getRimErrorDesc("RIM_0129"));
    		field.setAttribute("Display", "1");
    		rowFields.appendChild(field);
    		
    		//资源关联关系对象
        	BizNodeNew bizNodeNew = null;
        	BizNodeEdit bizNodeEdit = null;
        	BizNodeOld bizNodeOld = null;
        	RouteNode[] routeNodeNew = null;
        	RouteNode[] routeNodeOld = null;
        	//资源关联关系业务发布
        	Output[] output = results.getOutputs();
        	// Only the first Output is used.
        	if(output != null && output[0] !=null)
        	{
        		//业务新增
            	bizNodeNew = output[0].getBizNodeNew();
        		//业务修改
        		bizNodeEdit = output[0].getBizNodeEdit();
            	//业务删除
            	bizNodeOld = output[0].getBizNodeOld();
        	}
        	//获取新增资源数据
        	if(bizNodeNew != null && bizNodeNew.getCurrent() != null)
        	{
        		// Exactly one source is chosen, in the order new, old, edit; an output with both a
        		// new current and an old origin yields only new rows.
        		routeNodeNew = bizNodeNew.getCurrent().getRouteNode();
        	}
        	//获取删除资源数据
        	else if(bizNodeOld != null && bizNodeOld.getOrigin() != null){
        		routeNodeOld = bizNodeOld.getOrigin().getRouteNode();
        	}
        	//获取修改资源数据
        	else if(bizNodeEdit != null)
        	{
        		// An edit node can supply both sets: its current as new rows and its origin as old
        		// rows.
        		if(bizNodeEdit.getCurrent() != null)
        			routeNodeNew = bizNodeEdit.getCurrent().getRouteNode();
        	    if(bizNodeEdit.getOrigin() != null)
        	    	routeNodeOld = bizNodeEdit.getOrigin().getRouteNode();
        	}
        	
        	if(routeNodeNew != null && routeNodeNew.length > 0)
        	{
	    		// New rows are appended before old rows, each tagged with its state word.
	    		getRowElement(doc,rootElem,routeNodeNew,"new",retStatu,rtnInfoVO);
	    		if (rtnInfoVO.getIReturnFlag() == -1)
	        	{
	        		throw new DAOException(rtnInfoVO.getRtnMessage());
	        	}
        	}
        	if(routeNodeOld != null && routeNodeOld.length > 0)
        	{
	    		getRowElement(doc,rootElem,routeNodeOld,"old",retStatu,rtnInfoVO);
	    		if (rtnInfoVO.getIReturnFlag() == -1)
	        	{
	        		throw new DAOException(rtnInfoVO.getRtnMessage());
	        	}
        	}
        	// Serialization happens only when no earlier step threw; otherwise sRtn stays "".
        	sRtn = XMLDocUtils.toXML(doc, null, null);
    	} catch (DAOException daoe)
    	{
    		rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoe.getMessage());
    		daoe.printStackTrace();
    	}
    	catch (XMLDocException e)
    	{
    		rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}
		return sRtn;
	}

    /**
     * 获取处理结果
     * 
     * @param iReqID
     * @return 处理结果数组，末尾附带返回信息对象；未取到结果时为null
     */
    public VODispatch[] getReturnXML(String[] iReqID)
    {
    	Collection returnXMLList = null;
    	ReturnInfoVO returnInfoVO = new ReturnInfoVO();
    	VODispatch dispath = new VODispatch();
    	
    	// Every request id is paired with status "-1" for the DAO query.
    	String[] iStatus = new String[iReqID.length];
    	for(int i = 0; i < iReqID.length; i++)
    	{
    		iStatus[i] = "-1";
    	}
    	if(this.instDAO != null)
    	{
    		returnXMLList = this.instDAO.getReturnXML(iReqID, iStatus,returnInfoVO);
    	}
    	// The status VO travels as the last array element; two results give a three-element array
    	// whose last element carries only rtnVO.
    	dispath.setRtnVO(returnInfoVO);
    	// The DAO result must be an ArrayList for the append. A null result, including when the
    	// DAO is absent, returns null.
    	if(returnXMLList != null)
    	{
    		((ArrayList)returnXMLList).add(dispath);
    		VODispatch vo[] = (VODispatch[])returnXMLList.toArray(new VODispatch[0]);
    		return  vo;
    	}
    	return null;
    }
    
    /**
     * 查询资源关联关系
     * @param resObjectId，String，资源实例标识
     * @param orderID，String，未使用
     * @return Object[]，Object[0]-> ReturnInfoVO，返回信息对象
     *                   Object[1]-> String，返回XML串
     */
    public Object[] qryResAssignRela(String resObjectId, String orderID)
	{
		Object resInfo[] = new Object[2];
		ReturnInfoVO returnInfoVO = new ReturnInfoVO();
		VOqryResAssignRela[] rtnVO = null;
		String xmlDatail = "";
		try
		{
			// A fresh AssignPubDAO is obtained from the factory rather than using the pubDAO
			// field.
			AssignPubDAO  assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			rtnVO = new VOqryResAssignRela[1];
			// The single relation for the resource object, queried with argument 1, is wrapped in
			// a one-element array.
			rtnVO[0] = assignPubDAO.qryResInfo30(resObjectId,1,returnInfoVO);
			if(returnInfoVO.getIReturnFlag() == -1 || rtnVO == null)
			{
				throw new DAOException(returnInfoVO.getRtnMessage());
			}
			// The resource object id is passed where the three-argument parseRIMObjToXML expects a
			// sequence, so it fills the sequence field and keys the Param lookup.
			xmlDatail = parseRIMObjToXML(rtnVO,resObjectId,returnInfoVO);
		}catch (DAOException daoe)
		{
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}
		resInfo[0] = returnInfoVO;
		resInfo[1] = xmlDatail;
		return resInfo;
		
	}
    

    /**
     * @方法名：getRowElement
     * @描述：根据实体类对象构造列行数据
     * @param doc：				DOM对象
     * @param rootElement：		根节点
     * @param routeNode：		资源关联关系实例
     * @param state:			数据状态
     * @param srvID:			业务标识，为空时按资源类型查询
     * @param rtnInfoVO：		结果返回类
     */
    private void getRowElement(Document doc,Element rootElement,RouteNode[] routeNode,String state,String srvID,ReturnInfoVO rtnInfoVO){
		Element rowField;
		Element field;
		try{
    		//资源实例处理
    		for( int i=0;i< routeNode.length;i++){
				//获取关联关系信息
				RouteNode tempRouteNode = routeNode[i];
				//逻辑行
				rowField = doc.createElement("Rows");
				
				//srvID列 
				field = doc.createElement("Field");
				field.setAttribute("Name", "srvId");
				// srvID is resolved once. When empty, the service id for the first node's resource
				// type is looked up and, because the parameter variable is reassigned, reused for
				// every later node; nodes of types A and B with an empty srvID both get A's
				// service id.
				if(srvID == null)
					srvID="";
				if(srvID.equals("")){
					srvID = instDAO.getSrvIdByResTypeId(tempRouteNode.getResTypeId(), rtnInfoVO);
					if(rtnInfoVO.getIReturnFlag()==-1){
						throw new DAOException(rtnInfoVO.getRtnMessage());
					}
				}
				field.setAttribute("Value", srvID);
				rowField.appendChild(field);
				
				//srvDesc列
				field = doc.createElement("Field");
				field.setAttribute("Name", "srvDesc");
				field.setAttribute("Value", tempRouteNode.getResType());
				rowField.appendChild(field);
				
				//要素名
				field = doc.createElement("Field");
				field.setAttribute("Name", "actType");
				// actType is always written empty in these rows.
				field.setAttribute("Value", "");
				rowField.appendChild(field);
				
				//资源状态
				field = doc.createElement("Field");
				field.setAttribute("Name", "state");
				// state is the caller's "new" or "old", the word convertObjectToHTML(Data) renders
				// for top-level rows.
				field.setAttribute("Value", state);
				rowField.appendChild(field);
				
				//关联因子
				field = doc.createElement("Field");
				field.setAttribute("Name", "sequence");
				field.setAttribute("Value", tempRouteNode.getSequence());
				rowField.appendChild(field);
				
				//资源实例编码
				field = doc.createElement("Field");
				field.setAttribute("Name", "resObjectNo");
				field.setAttribute("Value", tempRouteNode.getResObjectNo());
				rowField.appendChild(field);
				
				//资源唯一标识
				field = doc.createElement("Field");
				field.setAttribute("Name", "resObjectId");
				field.setAttribute("Value", tempRouteNode.getResObjectId());
				rowField.appendChild(field);
				Objectdata[] tempObjData = tempRouteNode.getObjectData();
				// Each Objectdata becomes a child row of isShow, propertyName (resource type) and
				// propertyValue (object number), matching the nested column set built in
				// getFormatXML.
				for(int j = 0; tempObjData != null && j < tempObjData.length; j++){
					Objectdata tempObj = tempObjData[j];
					Element rowFields = doc.createElement("Rows");
					//是否显示
					field = doc.createElement("Field");
					field.setAttribute("Name", "isShow");
					field.setAttribute("Value", tempObj.getIsShow());
					rowFields.appendChild(field);
					//属性名称
					field = doc.createElement("Field");
					field.setAttribute("Name", "propertyName");
					field.setAttribute("Value", tempObj.getResType());
					rowFields.appendChild(field);
					//属性值
					field = doc.createElement("Field");
					field.setAttribute("Name", "propertyValue");
					field.setAttribute("Value", tempObj.getResObjectNo());
					rowFields.appendChild(field);						
					
					rowField.appendChild(rowFields);
				}
				// Rows are appended straight under Data, one per route node, after the Param and
				// Fields elements.
				rootElement.appendChild(rowField); 
    		}
    	}catch(DAOException daoe){
    		// A service-id lookup failure stops the remaining nodes and is recorded in rtnInfoVO.
    		rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoe.getMessage());
    		daoe.printStackTrace();
    	}
    }
	/*******************************************************************************************************************
	 * 形参：	-- VOqryResAssignRela[] qryResRouteRelas : 资源路由关系vo数组
	 * 			--	String sequence : 序列号
	 * 			--	String objId : 对象ID，为空时使用默认服务信息
	 * 			--	ReturnInfoVO     vo : 错误信息
	 *	功能 	：按条件查询查询资源路由信息数据转成xml
	 ********************************************************************************************************************/
	public String parseRIMObjToXML(VOqryResAssignRela[] qryResRouteRelas,String sequence,String objId,ReturnInfoVO vo){
		// Lays out a Data document with Param, Fields and a single Rows element. That Rows holds
		// the top fields directly plus one child Rows per route text and per link of each
		// relation. Failures are recorded in vo and return "".
		String xmlstr = "";//内存数据转xml，xmlstr存在xml字符串
		Document document = null;//XML文档对象
		Element rootEl;
		Element paramEl;
		Element fieldsEl;
		Element fieldsEl2;
		Element rowsEl;
		Element rowEl;//加个子节点
		ArrayList<String> colums = null;
		try{
			// A null or empty array is rejected with a DAOException that the catch turns into flag
			// -1 and an empty result.
			if(qryResRouteRelas==null || qryResRouteRelas.length ==0) {
				throw new DAOException("\u6ca1\u6709\u6570\u636e");
			}
			//创建文档
			document = XMLDocUtils.createDocument();
			//Data项目打开
			rootEl = document.createElement("Data");
			paramEl = document.createElement("Param");
			fieldsEl = document.createElement("Fields");
			fieldsEl2 = document.createElement("Fields");
			rowsEl = document.createElement("Rows");
			// Param, Fields and Rows are appended in that order before any content, so the element
			// order is fixed even when Param stays empty.
			rootEl.appendChild(paramEl);
			rootEl.appendChild(fieldsEl);
			rootEl.appendChild(rowsEl);
			document.appendChild(rootEl);
			// Param children are added only when at least one entry comes back. Five are then
			// expected, in order DataType, WorkOrderId, ProcessTime, ExchangeId and ExchangeName.
			colums = bizAppDAO.getParamDataForResult(sequence,objId,vo);
			if(colums != null && colums.size() > 0){
				Element  element_path_code_name = document.createElement("DataType");
				element_path_code_name.appendChild(document.createTextNode(colums.get(0)));
				paramEl.appendChild(element_path_code_name);

				Element  element_action_code_name = document.createElement("WorkOrderId");
				element_action_code_name.appendChild(document.createTextNode(colums.get(1)));
				paramEl.appendChild(element_action_code_name);

				Element  element_place_code_name = document.createElement("ProcessTime");
				element_place_code_name.appendChild(document.createTextNode(colums.get(2)));
				paramEl.appendChild(element_place_code_name);

				Element  element_path_name = document.createElement("ExchangeId");
				element_path_name.appendChild(document.createTextNode(colums.get(3)));
				paramEl.appendChild(element_path_name);

				Element element_input_user = document.createElement("ExchangeName");
				element_input_user.appendChild(document.createTextNode(colums.get(4)));
				paramEl.appendChild(element_input_user);
			}
			// The seven top-level descriptions carry empty Desc text here, unlike in getFormatXML.
			Element field1 = document.createElement("FieldDesc");
			field1.setAttribute("Name", "srvId");//FieldDesc项目的属性
			field1.setAttribute("Desc", "");
			field1.setAttribute("Display", "0");
			fieldsEl.appendChild(field1);

			Element field2 = document.createElement("FieldDesc");
			field2.setAttribute("Name", "srvDesc");//FieldDesc项目的属性
			field2.setAttribute("Desc", "");
			field2.setAttribute("Display", "0");
			fieldsEl.appendChild(field2);

			Element field3 = document.createElement("FieldDesc");
			field3.setAttribute("Name", "actType");//FieldDesc项目的属性
			field3.setAttribute("Desc", "");
			field3.setAttribute("Display", "0");
			fieldsEl.appendChild(field3);

			Element field4 = document.createElement("FieldDesc");
			field4.setAttribute("Name", "state");//FieldDesc项目的属性
			field4.setAttribute("Desc", "");
			field4.setAttribute("Display", "0");
			fieldsEl.appendChild(field4);

			Element field5 = document.createElement("FieldDesc");
			field5.setAttribute("Name", "sequence");//FieldDesc项目的属性
			field5.setAttribute("Desc", "");
			field5.setAttribute("Display", "0");
			fieldsEl.appendChild(field5);

			Element field6 = document.createElement("FieldDesc");
			field6.setAttribute("Name", "resObjectNo");//FieldDesc项目的属性
			field6.setAttribute("Desc", "");
			field6.setAttribute("Display", "0");
			fieldsEl.appendChild(field6);

			Element field7 = document.createElement("FieldDesc");
			field7.setAttribute("Name", "resObjectId");//FieldDesc项目的属性
			field7.setAttribute("Desc", "");
			field7.setAttribute("Display", "0");
			fieldsEl.appendChild(field7);

			fieldsEl.appendChild(fieldsEl2);
			// The nested column set describes the child rows; typeDesc, objcectNo, cTypeDesc and
			// cObjcectNo are the displayed ("1") columns.
			Element field21 = document.createElement("FieldDesc");
			field21.setAttribute("Name", "typeId");//FieldDesc项目的属性
			field21.setAttribute("Desc", getRimErrorDesc("RIM_0106"));
			field21.setAttribute("Display", "0");
			fieldsEl2.appendChild(field21);

			Element field22 = document.createElement("FieldDesc");
			field22.setAttribute("Name", "typeDesc");//FieldDesc项目的属性
			field22.setAttribute("Desc", getRimErrorDesc("RIM_0107"));
			field22.setAttribute("Display", "1");
			fieldsEl2.appendChild(field22);

			Element field23 = document.createElement("FieldDesc");
			field23.setAttribute("Name", "objectId");//FieldDesc项目的属性
			field23.setAttribute("Desc", getRimErrorDesc("RIM_0108"));
			field23.setAttribute("Display", "0");
			fieldsEl2.appendChild(field23);

			Element field24 = document.createElement("FieldDesc");
			field24.setAttribute("Name", "objcectNo");//FieldDesc项目的属性
			field24.setAttribute("Desc", getRimErrorDesc("RIM_0109"));
			field24.setAttribute("Display", "1");
			fieldsEl2.appendChild(field24);

			Element field25 = document.createElement("FieldDesc");
			field25.setAttribute("Name", "orientation");//FieldDesc项目的属性
			field25.setAttribute("Desc", getRimErrorDesc("RIM_0110"));
			field25.setAttribute("Display", "0");
			fieldsEl2.appendChild(field25);

			Element field26 = document.createElement("FieldDesc");
			field26.setAttribute("Name", "direId");//FieldDesc项目的属性
			field26.setAttribute("Desc", getRimErrorDesc("RIM_0111"));
			field26.setAttribute("Display", "0");
			fieldsEl2.appendChild(field26);

			Element field27 = document.createElement("FieldDesc");
			field27.setAttribute("Name", "direName");//FieldDesc项目的属性
			field27.setAttribute("Desc", getRimErrorDesc("RIM_0112"));
			field27.setAttribute("Display", "0");
			fieldsEl2.appendChild(field27);

			Element field28 = document.createElement("FieldDesc");
			field28.setAttribute("Name", "otherAttr");//FieldDesc项目的属性
			field28.setAttribute("Desc", getRimErrorDesc("RIM_0113"));
			field28.setAttribute("Display", "0");
			fieldsEl2.appendChild(field28);

			Element field30 = document.createElement("FieldDesc");
			field30.setAttribute("Name", "cTypeId");//FieldDesc项目的属性
			field30.setAttribute("Desc", getRimErrorDesc("RIM_0114"));
			field30.setAttribute("Display", "0");
			fieldsEl2.appendChild(field30);

			Element field31 = document.createElement("FieldDesc");
			field31.setAttribute("Name", "cTypeDesc");//FieldDesc项目的属性
			field31.setAttribute("Desc", getRimErrorDesc("RIM_0115"));
			field31.setAttribute("Display", "1");
			fieldsEl2.appendChild(field31);

			Element field32 = document.createElement("FieldDesc");
			field32.setAttribute("Name", "cObjectId");//FieldDesc项目的属性
			field32.setAttribute("Desc", getRimErrorDesc("RIM_0116"));
			field32.setAttribute("Display", "0");
			fieldsEl2.appendChild(field32);

			Element field33 = document.createElement("FieldDesc");
			field33.setAttribute("Name", "cObjcectNo");//FieldDesc项目的属性
			field33.setAttribute("Desc", getRimErrorDesc("RIM_0117"));
			field33.setAttribute("Display", "1");
			fieldsEl2.appendChild(field33);

			Element rows_field1 = document.createElement("Field");
			rows_field1.setAttribute("Name", "srvId");//Field项目的属性

			Element rows_field2 = document.createElement("Field");
			rows_field2.setAttribute("Name", "srvDesc");//Field项目的属性

			Element rows_field3 = document.createElement("Field");
			rows_field3.setAttribute("Name", "actType");//Field项目的属性
			VOSrvAtom resDTO = null;
			// objId must be non-null. An empty objId writes the fixed service id "832" with a
			// message text as description. Otherwise the atom service for the sequence and object
			// supplies the id, the description and, in the actType field, its resource type id.
			if(objId.equals("")){

				
				rows_field1.setAttribute("Value", "832");
				rows_field2.setAttribute("Value", getRimErrorDesc("RIM_0118"));
				rows_field3.setAttribute("Value", "");
				
			}else{
				//获取原子服务信息
				resDTO=bizAppDAO.getAtomSrvResult(sequence,objId,vo);
				rows_field1.setAttribute("Value", resDTO.getSrvId());
				rows_field2.setAttribute("Value", resDTO.getSrvDesc());
				rows_field3.setAttribute("Value", resDTO.getResTypeId());
			}
			rowsEl.appendChild(rows_field1);
			rowsEl.appendChild(rows_field2);
			rowsEl.appendChild(rows_field3);

			Element rows_field4 = document.createElement("Field");
			rows_field4.setAttribute("Name", "state");//Field项目的属性
			rows_field4.setAttribute("Value", "");
			rowsEl.appendChild(rows_field4);

			Element rows_field5 = document.createElement("Field");
			rows_field5.setAttribute("Name", "sequence");//Field项目的属性
			rows_field5.setAttribute("Value", sequence);
			rowsEl.appendChild(rows_field5);

			Element rows_field6 = document.createElement("Field");
			rows_field6.setAttribute("Name", "resObjectNo");//Field项目的属性
			rows_field6.setAttribute("Value", "");
			rowsEl.appendChild(rows_field6);

			Element rows_field7 = document.createElement("Field");
			rows_field7.setAttribute("Name", "resObjectId");//Field项目的属性
			// resObjectId comes from the first relation's link id even when several relations are
			// given.
			rows_field7.setAttribute("Value", qryResRouteRelas[0].getLink_id());
			rowsEl.appendChild(rows_field7);

			/**
			 1|2:实例数据的条数，根据查到的数据决定，不固定
			 */
			for(int i=0;i<qryResRouteRelas.length;i++){

				// For each relation, a non-empty route text yields one row with the text as
				// objcectNo and a message text as typeDesc. Each link then yields a row of parent
				// values (typeId, typeDesc, objectId, objcectNo) and child values (cTypeId,
				// cTypeDesc, cObjectId, cObjcectNo).
				VOcreateRouteByEndLine[] lines=qryResRouteRelas[i].getLinkInfo();//关联资源LINK
				String routeid=qryResRouteRelas[i].getRouteTxt();//路由文本
				//路由记录写进去
				if(routeid!=null && routeid.compareTo("") != 0){
					rowEl = document.createElement("Rows");
					rowsEl.appendChild(rowEl);

					Element field_1 = document.createElement("Field");
					field_1.setAttribute("Name", "typeId");//Field项目的属性
					field_1.setAttribute("Value", "");
					rowEl.appendChild(field_1);

					Element field_2 = document.createElement("Field");
					field_2.setAttribute("Name", "typeDesc");//Field项目的属性
					field_2.setAttribute("Value", getRimErrorDesc("RIM_0119"));
					rowEl.appendChild(field_2);

					Element field_3 = document.createElement("Field");
					field_3.setAttribute("Name", "objectId");//Field项目的属性
					field_3.setAttribute("Value", "");
					rowEl.appendChild(field_3);

					Element field_4 = document.createElement("Field");
					field_4.setAttribute("Name", "objcectNo");//Field项目的属性
					field_4.setAttribute("Value", routeid);
					rowEl.appendChild(field_4);

					Element field_5 = document.createElement("Field");
					field_5.setAttribute("Name", "orientation");//Field项目的属性
					field_5.setAttribute("Value", "");
					rowEl.appendChild(field_5);

					Element field_6 = document.createElement("Field");
					field_6.setAttribute("Name", "direId");//Field项目的属性
					field_6.setAttribute("Value", "");
					rowEl.appendChild(field_6);

					Element field_7 = document.createElement("Field");
					field_7.setAttribute("Name", "direName");//Field项目的属性
					field_7.setAttribute("Value", "");
					rowEl.appendChild(field_7);

					Element field_8 = document.createElement("Field");
					field_8.setAttribute("Name", "otherAttr");//Field项目的属性
					// otherAttr holds the same message text in every row, route and link alike.
					field_8.setAttribute("Value", getRimErrorDesc("RIM_0113"));
					rowEl.appendChild(field_8);

					Element field_9 = document.createElement("Field");
					field_9.setAttribute("Name", "cTypeId");//Field项目的属性
					field_9.setAttribute("Value", "");
					rowEl.appendChild(field_9);

					Element field_10 = document.createElement("Field");
					field_10.setAttribute("Name", "cTypeDesc");//Field项目的属性
					field_10.setAttribute("Value", "");
					rowEl.appendChild(field_10);

					Element field_11 = document.createElement("Field");
					field_11.setAttribute("Name", "cObjectId");//Field项目的属性
					field_11.setAttribute("Value", "");
					rowEl.appendChild(field_11);

					Element field_12 = document.createElement("Field");
					field_12.setAttribute("Name", "cObjcectNo");//Field项目的属性
					field_12.setAttribute("Value", "");
					rowEl.appendChild(field_12);

				}

				//链路数据记录写进来
				if(lines!=null && lines.length>0){
					// A relation with route text and two links produces three child rows, the
					// route row first.
					for(int j=0;j<lines.length;j++){
						rowEl = document.createElement("Rows");
						rowsEl.appendChild(rowEl);

						VOcreateRouteByEndLine line=lines[j];
						Element field1_1 = document.createElement("Field");
						field1_1.setAttribute("Name", "typeId");//Field项目的属性
						field1_1.setAttribute("Value", line.getPARENT_RES_TYPE_ID());
						rowEl.appendChild(field1_1);

						Element field1_2 = document.createElement("Field");
						field1_2.setAttribute("Name", "typeDesc");//Field项目的属性
						field1_2.setAttribute("Value", line.getPARENT_RES_TYPE());
						rowEl.appendChild(field1_2);

						Element field1_3 = document.createElement("Field");
						field1_3.setAttribute("Name", "objectId");//Field项目的属性
						field1_3.setAttribute("Value", line.getPARENT_RES_ID());
						rowEl.appendChild(field1_3);

						Element field1_4 = document.createElement("Field");
						field1_4.setAttribute("Name", "objcectNo");//Field项目的属性
						field1_4.setAttribute("Value", line.getPARENT_RES_NO());
						rowEl.appendChild(field1_4);

						Element field1_5 = document.createElement("Field");
						field1_5.setAttribute("Name", "orientation");//Field项目的属性
						field1_5.setAttribute("Value", "");
						rowEl.appendChild(field1_5);

						Element field1_6 = document.createElement("Field");
						field1_6.setAttribute("Name", "direId");//Field项目的属性
						field1_6.setAttribute("Value", line.getDireId());
						rowEl.appendChild(field1_6);

						Element field1_7 = document.createElement("Field");
						field1_7.setAttribute("Name", "direName");//Field项目的属性
						field1_7.setAttribute("Value", line.getDireName());
						rowEl.appendChild(field1_7);

						Element field1_8 = document.createElement("Field");
						field1_8.setAttribute("Name", "otherAttr");//Field项目的属性
						field1_8.setAttribute("Value", getRimErrorDesc("RIM_0113"));
						rowEl.appendChild(field1_8);

						Element field1_9 = document.createElement("Field");
						field1_9.setAttribute("Name", "cTypeId");//Field项目的属性
						field1_9.setAttribute("Value", line.getRES_TYPE_ID());
						rowEl.appendChild(field1_9);

						Element field1_10 = document.createElement("Field");
						field1_10.setAttribute("Name", "cTypeDesc");//Field项目的属性
						field1_10.setAttribute("Value", line.getRES_TYPE());
						rowEl.appendChild(field1_10);

						Element field1_11 = document.createElement("Field");
						field1_11.setAttribute("Name", "cObjectId");//Field项目的属性
						field1_11.setAttribute("Value", line.getRES_ID());
						rowEl.appendChild(field1_11);

						Element field1_12 = document.createElement("Field");
						field1_12.setAttribute("Name", "cObjcectNo");//Field项目的属性
						field1_12.setAttribute("Value", line.getRES_NO());
						rowEl.appendChild(field1_12);
					}
				}

			}
			//转成xml
			xmlstr = XMLDocUtils.toXML(document, null,null);

		}catch(XMLDocException e){
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (DAOException e) {
			vo.setIReturnFlag(-1);
			vo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		return xmlstr;
	}



 /**
   * 根据资源分配结果，以xml文档的方式返回各实例关联资源对象以及路由信息
   *
 * @param sequence - 资源分配流水
 * @return - xml字符串，出错时返回空串
 */
public String parseRIMObjToXML(VOqryResAssignRela[] resArray, String sequence, ReturnInfoVO rtnVO)
{

	    // Produces the same layout as the four-argument overload, with two differences. The Param
	    // lookup always passes an empty object id, and srvId is always "832" with the message-text
	    // description, without any atom lookup.
	    String strRtn = ""; 
		try {
			// A null or empty array is reported as a DAOException and turned into flag -1 with an
			// empty result.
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
			
			// Param children follow the same five-entry order as in the other overload.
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
			// resObjectId again comes from the first relation's link id.
			elemFieldresObjectId.setAttribute("Value", resArray[0].getLink_id());
			elemRows.appendChild(elemFieldresObjectId);
			
			
	                           			
			
			// Child rows are built per relation as in the other overload: a route-text row when
			// present, then one row per link.
			for(int i = 0; i < resArray.length; i++){
				VOcreateRouteByEndLine[] routeInfo = resArray[i].getLinkInfo();
				String route = resArray[i].getRouteTxt();	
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
    // Each instance gets its own one-cell title table (service description followed by a message
    // text) ahead of its rendered Data table.
    String sTitleFront = "<table width=\"100%\"><tr><td colspan=\"4\" align=\"center\" class=\"td\">";
    String sTitleLast = "</td></tr></table>";

    if (instDAO != null) {
        vReturn = (ArrayList) instDAO.getInstByDisSeq(disSeq, vo);
    }

    // A DAO failure skips rendering and returns the status with an empty string.
    if (vo.getIReturnFlag() != -1) {
        if (vReturn != null && !vReturn.isEmpty()) {
            for (int i = 0; i < vReturn.size(); i++) {
                String sBasicHTML = "";
                VOSrvInstance instance = (VOSrvInstance) vReturn.get(i);
                String content = instance.getRouteContent();
                String title = sTitleFront + instance.getSrvDesc()
                        + getRimErrorDesc("RIM_0150")
                        + sTitleLast;
                // Instances without route content are skipped. Once parsing or rendering flags vo,
                // the flag stays -1 and every later instance is skipped too, so the HTML holds
                // only the instances up to the failure.
                if (content != null && content.compareTo("") != 0) {
                    Data data = parseReturnXML(content, vo);
                    if (vo.getIReturnFlag() != -1) {
                        sBasicHTML = convertObjectToHTML(data, vo);
                        sHTML += title +sBasicHTML;
                    }
                }
            }
        }
    }
    System.out.println("sHTML = " + sHTML);
    Object[] arReturn = new Object[2];
    arReturn[0] = vo;
    arReturn[1] = sHTML;

    return arReturn;
}

	/**
	 * Passes the instance to the DAO; with no DAO the returned VO is left untouched.
	 */
	public ReturnInfoVO recordGroupAttr(VOSrvInstance instance) {
		ReturnInfoVO vo = new ReturnInfoVO();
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

        ReturnInfoVO vo = new ReturnInfoVO();
        try {        	
         	// UserCircuitDesign performs the binding; any exception it throws becomes flag -1 with
         	// its message.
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
		// Without an instance DAO no instances are read, and the method ends with the no-route
		// error below.
		if(instDAO!=null){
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
				
				UserCircuitRouteVO link = new UserCircuitRouteVO();
				// Instances whose route id is null or equal to srvInstId are skipped, as are those
				// without a route type.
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
				
				// An empty route type is skipped as well.
				if(link.getRes_type_id()==null || link.getRes_type_id().compareTo("")==0){
					continue;
				}
				
				// Route type "829" is expanded through getAsnLinkList, which appends its links to
				// routeList; any other type is bound as the instance's own route. Instances (r1,
				// type 829), (srvInstId), (r3, type 100) give r1's links followed by r3.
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
		
		// An empty list fails with a DAOException before anything is bound.
		if(routeList.isEmpty()){
			throw new DAOException("没有查到需要保存的路由");
		}			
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

    /**
     * Reads the resource type embedded in a 24-character object id as the number in characters 4
     * to 7; an id whose characters 4..7 are "1007" gives 1007. Any other trimmed length gives 0,
     * and a null id or non-numeric slice is logged and also gives 0.
     */
    private int parseObjectIdToResType(String objectId) {
    int nResult = 0;
    try {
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
     * Builds a ResAssignOrder document for archiving a service. It has fixed empty WorkOrderCode,
     * StaffId and ForeignProdInstance, RequestType "-1", and the sequence, product id, archive
     * type and action type from SysParam. It ends with an IndepProdOrder holding IndepProdId "0".
     * Returns "" with vo flagged on failure.
     */
    public static String getArchiveXML(VOSrvAtom atomInst,ResServiceVO resServiceVO,ReturnInfoVO vo) {
    String sReturn = "";
    try {
        SysParam sysParm = resServiceVO.getServiceAttr().getParams().getSysParam();
        Document doc = XMLDocUtils.createDocument();

        //document root <ResAssignOrder />
        Element elem = doc.createElement("ResAssignOrder");
        doc.appendChild(elem);

        elem.appendChild(XMLDocUtils.createElement(doc, "WorkOrderCode", ""));

        elem.appendChild(XMLDocUtils.createElement(doc, "StaffId", ""));

        atomInst.getSrvId();
        elem.appendChild(XMLDocUtils.createElement(doc, "RequestType", "-1"));

        // Null SysParam values omit their element instead of writing it empty; a null ProdId means
        // no ProductInstance element.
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
	/**
	 * Caches the Class object of the connector EJB home; srvRequetEjb and srvArchiveEjb fill it on
	 * first use and pass it to PortableRemoteObject.narrow.
	 */
	static Class class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home;

	/**
	 * Maps action type codes to labels. With dataType "1", 101, 102 and 103 become "A", "R" and
	 * "M". For any other dataType, including null, they become Chinese words. Unknown codes give
	 * "" in both cases.
	 */
	public static String actTypeConvert(String dataType, int iValue){
		String rtnValue = "";		
		if (dataType != null && dataType.compareTo("1") == 0){
			switch (iValue) {
			case 101:
				rtnValue = "A";
				break;
			case 102:
				rtnValue = "R";
				break;
			case 103:
				rtnValue = "M";
				break;
			default:
				rtnValue = "";
				break;
			}
		}else{
			switch (iValue) {
			case 101:
				rtnValue = "开通";
				break;
			case 102:
				rtnValue = "停闭";
				break;
			case 103:				
				rtnValue = "调整";
				break;
			default:				
				rtnValue = "";
				break;
			}
		}
		return rtnValue;
	}
	
    /**
     * 业务返单接口：解析请求XML，记录客户信息和订单，按需创建业务实例并进行自动调度。
     * @param requestWKST 请求XML
     * @return ArrayList 元素为String[]，String[0]为调度序列号，String[1]：N为无需自动调度，
     * Y为自动调度，String[2]为工单编号
     */
	
	public ArrayList srvRequest(String requestWKST) 
	throws DAOException
	{
		ArrayList arrRtnInfo = new ArrayList();
		String[] arrTmpInfo;
		
		try{	
			ReturnInfoVO rtnVO = new ReturnInfoVO();
			// A null parse result is a parse error. An error-flagged parse returns only the
			// flagged VOs, which the title check below handles.
			ResServiceVO[] resSvrVo = resServiceParseXML(requestWKST);
			if(resSvrVo == null){
				throw new DAOException("解析XML出错");
			}
			
			
			//反馈类型的返单无需调度设计
			if(resSvrVo[0].getTitle() == null || resSvrVo[0].getTitle().equals("")){
				
			}else{
				// A title from the parser is split into its first character and the rest; "08013"
				// gives funcType "0" and flowType "8013", and "18013" gives "1" and "8013".
				String funcType = resSvrVo[0].getTitle().substring(0,1);
				String flowType = resSvrVo[0].getTitle().substring(1);
				if(funcType.equals("0") || funcType.equals("1")){
					// The first entry repeats the title in both id slots with "N". Each VO then
					// adds an entry with its sequence, a flag of "19" for flow 1008, "156" for
					// 8013 or "N" otherwise, and its work order code. Nothing is recorded or
					// dispatched on this path.
					arrTmpInfo = new String[3];
					arrTmpInfo[0] = resSvrVo[0].getTitle();
			        arrTmpInfo[1] = "N";
			        arrTmpInfo[2] = resSvrVo[0].getTitle();
			        
			        arrRtnInfo.add(arrTmpInfo);
					
			        for(int i=0; i<resSvrVo.length; i++){
						arrTmpInfo = new String[3];
						arrTmpInfo[0] = resSvrVo[i].getServiceAttr().getParams().getSysParam().getSequence();
						//根据流程类型设置返回标志
						if(flowType.equals("1008")){
							arrTmpInfo[1] = "19";
						}else if(flowType.equals("8013")){
							arrTmpInfo[1] = "156";
						}else{
							arrTmpInfo[1] = "N";
						}
				        arrTmpInfo[2] = resSvrVo[i].getServiceAttr().getParams().getSysParam().getWorkOrderCode();
				        arrRtnInfo.add(arrTmpInfo);
			        }

					return arrRtnInfo;
				}
			}	
			
				// On the normal path, customer data and the order are recorded for each VO, and
				// SrvMode "2" also creates a service instance. The first -1 flag aborts the whole
				// request.
				for(int i=0; i<resSvrVo.length; i++){
					reqListDAO.recordCustInfo(resSvrVo[i].getServiceAttr().getCustInfo(),rtnVO);
					if(rtnVO.getIReturnFlag() == -1){
						throw new DAOException(rtnVO.getRtnMessage());
					}
					reqListDAO.recordOrders(resSvrVo[i],rtnVO);
					if(rtnVO.getIReturnFlag() == -1){
						throw new DAOException(rtnVO.getRtnMessage());
					}
					
					SysParam sysParam = resSvrVo[i].getServiceAttr().getParams().getSysParam();
					VOSrvInstance vo = new VOSrvInstance();
					String srvMode = sysParam.getSrvMode();
					String actType = sysParam.getActType();
					
					// SrvMode must be non-null; only mode "2" creates an instance here.
					if (srvMode.compareTo("2")==0)
					{
						vo.setDisSeq(sysParam.getSequence());
						vo.setSrvId(sysParam.getSrvId());
						vo.setWorkOrderId(sysParam.getWkOrderId());
						vo.setProdInstId(sysParam.getProdId());
						vo.setActType(sysParam.getActType());
						instDAO.createInstance(vo, srvMode, actType, rtnVO);
						if(rtnVO.getIReturnFlag() == -1){
							throw new DAOException(rtnVO.getRtnMessage());
						}
					}
				}				
				//自动调度
				boolean autoDis = bizAppDAO.srvAutoAssign(resSvrVo,rtnVO);
				
				// Auto assignment runs once over all VOs, and its single true or false becomes "Y"
				// or "N" for every entry.
				if(rtnVO.getIReturnFlag() == -1){
					throw new DAOException(rtnVO.getRtnMessage());
				}else{
					boolean autoDisAssignt = autoDis;
					String str_autoDisAssignt = "";
					if(autoDisAssignt){
						str_autoDisAssignt = "Y";
					}else{
						str_autoDisAssignt = "N";
					}
					// Each entry holds the sequence, the shared Y/N flag and the work order code;
					// two services assigned automatically give two entries with "Y".
					for(int i=0; i<resSvrVo.length; i++){
						arrTmpInfo = new String[3];
						arrTmpInfo[0] = resSvrVo[i].getServiceAttr().getParams().getSysParam().getSequence();
				        arrTmpInfo[1] = str_autoDisAssignt;
				        arrTmpInfo[2] = resSvrVo[i].getServiceAttr().getParams().getSysParam().getWorkOrderCode();
				        
				        arrRtnInfo.add(arrTmpInfo);
					}						
				}
			return arrRtnInfo;
		}catch (Exception ex){
			// Every failure, including the DAOExceptions raised above, leaves as a new
			// DAOException carrying only the message.
			ex.printStackTrace();
			throw new DAOException(ex.getMessage());
		}	
	}

	public String srvRequetEjb(String requestWKST) 
	{
		// Forwards the request XML to the remote connector bean's srvRequest30 and returns its
		// string. Any lookup, narrowing, creation or remote failure is printed and "" is returned.
		String strRet = "";
		try {		
			javax.naming.Context ctx = ClientJNDINames.singleton().getInitialContext();
			Object ref = ctx.lookup("ejb/resmaster/connector/DominateEJB20");
			Object target = null;
			DominateEJB20Home home = null;		
			// The cached Class object is set on first use and reused afterwards.
			home = (DominateEJB20Home) PortableRemoteObject.narrow(
				ref, (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home == null)
				? (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home = DominateEJB20Home.class)
				: class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home);
			strRet = home.create().srvRequest30(requestWKST);

		}catch(Exception ex){
			ex.printStackTrace();
		}		
		return strRet;
	}

	public String srvArchiveEjb(String requestWKST) 
	{
		// Same remote path as srvRequetEjb, calling srvArchive30 instead and returning "" on any
		// failure.
		String strRet = "";
		try {		
			javax.naming.Context ctx = ClientJNDINames.singleton().getInitialContext();
			Object ref = ctx.lookup("ejb/resmaster/connector/DominateEJB20");
			Object target = null;
			DominateEJB20Home home = null;		
			home = (DominateEJB20Home) PortableRemoteObject.narrow(
				ref, (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home == null)
				? (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home = DominateEJB20Home.class)
				: class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home);
			strRet = home.create().srvArchive30(requestWKST);

		}catch(Exception ex){
			ex.printStackTrace();
		}		
		return strRet;
	}
	
    //返回调度设计中配置的参数信息
    public Object[] getCfgBizParam(ResServiceVO[] serviceVO) {
        // The DAO fills the service VOs in place. Unlike the other two-element results in this
        // class, slot 0 holds the VOs and slot 1 the status.
        Object[] rtnObj = new Object[2];
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        bizAppDAO.getCfgBizParam(serviceVO, rtnInfo);
        rtnObj[0] = serviceVO;
        rtnObj[1] = rtnInfo;
        return rtnObj;
    }

    //割接中的业务按资源关系生成XML，否则按业务实例查询XML
    public String[] getReturnXML(String srvId, String disSeq, String prodInstId) throws Exception {
        // Slot 0 holds the XML for the dispatch sequence and slot 1 the XML for the product
        // instance. "-1" means an id was not supplied and leaves its slot null; srvId "-1", disSeq
        // "77", prodInstId "-1" returns the XML of all instances of 77 and null. Any failure
        // throws.
        String[] rtnXML = new String[2];
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        boolean isCutOver = bizAppDAO.isCutOver(disSeq, rtnVO);
        if (rtnVO.getIReturnFlag() == -1) {
            throw new Exception(rtnVO.getRtnMessage());
        }
        // For a cut-over sequence both slots come from relation queries on the product instance,
        // cut-over relations first and then product relations, each converted by the
        // three-argument parseRIMObjToXML.
        if (isCutOver) {
            AssignPubDAO assignDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            // A null relation array or a -1 flag aborts with the DAO's message.
            VOqryResAssignRela[] cutRelas = assignDAO.qryResInCut(prodInstId, "-1", rtnVO);
            if (rtnVO.getIReturnFlag() == -1 || cutRelas == null) {
                throw new DAOException(rtnVO.getRtnMessage());
            }
            rtnXML[0] = parseRIMObjToXML(cutRelas, disSeq, rtnVO);
            if (rtnVO.getIReturnFlag() == -1) {
                throw new DAOException(rtnVO.getRtnMessage());
            }
            VOqryResAssignRela[] prodRelas = assignDAO.qryResProdRela(prodInstId, "-1", rtnVO);
            if (rtnVO.getIReturnFlag() == -1 || prodRelas == null) {
                throw new DAOException(rtnVO.getRtnMessage());
            }
            rtnXML[1] = parseRIMObjToXML(prodRelas, disSeq, rtnVO);
            if (rtnVO.getIReturnFlag() == -1) {
                throw new DAOException(rtnVO.getRtnMessage());
            }
        } else {
            System.out.println(srvId);
            System.out.println(disSeq);
            System.out.println(prodInstId);
            // Outside cut-over, srvId "-1" queries all instances; any other srvId restricts both
            // queries to that service.
            if (srvId.compareTo("-1") == 0) {
                if (disSeq.compareTo("-1") != 0) {
                    rtnXML[0] = instDAO.qryAllInstByDisSeq(disSeq, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        throw new Exception(rtnVO.getRtnMessage());
                    }
                }
                if (prodInstId.compareTo("-1") != 0) {
                    rtnXML[1] = instDAO.qryAllInstByProdInst(prodInstId, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        throw new Exception(rtnVO.getRtnMessage());
                    }
                }
            } else {
                if (disSeq.compareTo("-1") != 0) {
                    rtnXML[0] = instDAO.qrySrvInstByDisSeq(srvId, disSeq, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        throw new Exception(rtnVO.getRtnMessage());
                    }
                }
                if (prodInstId.compareTo("-1") != 0) {
                    rtnXML[1] = instDAO.qrySrvInstByProdInst(srvId, prodInstId, rtnVO);
                    if (rtnVO.getIReturnFlag() == -1) {
                        throw new Exception(rtnVO.getRtnMessage());
                    }
                }
            }
        }
        return rtnXML;
    }

    //从请求XML的业务参数中取srvId、disSeq、prodInstId后查询返回XML
    public String[] getReturnXMLSPS(String requestXML) {
        // Extracts srvId, disSeq and prodInstId from the first service's BizParams, each
        // defaulting to "-1", and delegates to getReturnXML. Parse failures propagate as unchecked
        // DAOException because the parse call is outside the try. getReturnXML failures are
        // printed instead and yield two null slots.
        String[] rtnXML = new String[2];
        new ReturnInfoVO();
        String srvId = "-1";
        String disSeq = "-1";
        String prodInstId = "-1";
        new SrvBizApp();
        ResServiceVO[] serviceVO = resServiceParseXML(requestXML);
        if (serviceVO != null && serviceVO.length > 0) {
            // The first service must carry BizParams, each with a non-null ParamCode; these three
            // codes are not customer codes, so decomposeCustInfo leaves them in the array, and a
            // repeated code keeps its last value.
            BizParam[] bizParams = serviceVO[0].getServiceAttr().getParams().getBizParam();
            for (int i = 0; i < bizParams.length; i++) {
                BizParam param = bizParams[i];
                if (param != null) {
                    if (param.getParamCode().equals("srvId")) {
                        srvId = param.getValue();
                    } else if (param.getParamCode().equals("disSeq")) {
                        disSeq = param.getValue();
                    } else if (param.getParamCode().equals("prodInstId")) {
                        prodInstId = param.getValue();
                    }
                }
            }
        }
        try {
            rtnXML = getReturnXML(srvId, disSeq, prodInstId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rtnXML;
    }

    public Object[] qryReserveResByInstId(String instId) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        Object[] rtnObj = new Object[2];
        ArrayList resList = reqListDAO.qryReserveResByInstId(instId, rtnInfo);
        rtnObj[0] = rtnInfo;
        // The resource array is filled only when the flag is exactly 0; any other flag leaves slot
        // 1 null.
        if (rtnInfo.getIReturnFlag() == 0) {
            rtnObj[1] = (ReserveResVO[]) resList.toArray(new ReserveResVO[0]);
        }
        return rtnObj;
    }

    public Object[] getDisSubSequence() {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        Object[] rtnObj = new Object[2];
        // Slot 1 holds a sequence from the same generator resServiceParseXML uses for empty
        // request sequences.
        String disSequence = bizAppDAO.getDisSequence(rtnInfo);
        rtnObj[0] = rtnInfo;
        rtnObj[1] = disSequence;
        return rtnObj;
    }

    public Object[] qryRouterId(VOQryRouter router) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        Object[] rtnObj = new Object[2];
        ArrayList routerList = bizAppDAO.qryRouterId(router, rtnInfo);
        rtnObj[0] = rtnInfo;
        // The list is converted unconditionally, so the DAO must return a list even when it
        // reports a failure.
        rtnObj[1] = (String[]) routerList.toArray(new String[0]);
        return rtnObj;
    }

    public Object[] getAtomFuncList(ResServiceVO[] serviceVO) {
        Object[] returnObj = new Object[2];
        ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
        // The DAO fills the given VOs in place; slot 1 returns the same array.
        bizAppDAO.getAtomFuncList(serviceVO, rtnInfoVO);
        returnObj[0] = rtnInfoVO;
        returnObj[1] = serviceVO;
        return returnObj;
    }

    //在父元素下创建子元素并设置Name、Desc、Display属性
    private void setAttribute(Document doc, String elementstring1, Element parentEle, 
            String valueOne,
            String valueTwo,
            String valueThree) {
        // Used for FieldDesc entries; parseReturnXML and parseFields read back exactly these three
        // attribute names.
        Element childEle = doc.createElement(elementstring1);
        parentEle.appendChild(childEle);
        childEle.setAttribute("Name", valueOne);
        childEle.setAttribute("Desc", valueTwo);
        childEle.setAttribute("Display", valueThree);
    }

    //在父元素下创建子元素并设置Name、Value属性
    private void setAttribute(Document doc, String elementstring1, Element parentEle, 
            String valueOne,
            String valueTwo) {
        // Used for Field entries; parseRows reads back Name and Value.
        Element childEle = doc.createElement(elementstring1);
        parentEle.appendChild(childEle);
        childEle.setAttribute("Name", valueOne);
        childEle.setAttribute("Value", valueTwo);
    }

    public Object[] getSrvAtomByGroupId(String groupId) {
        Object[] rtnObj = new Object[2];
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        ArrayList atomList = (ArrayList) atomDAO.getSrvAtomByGroupId(groupId, rtnInfo);
        // Slot 1 stays null when the group has no atoms or the DAO returns null.
        if (atomList != null && !atomList.isEmpty()) {
            rtnObj[1] = (VOSrvAtom[]) atomList.toArray(new VOSrvAtom[0]);
        }
        rtnObj[0] = rtnInfo;
        return rtnObj;
    }

    public ReturnInfoVO addSrvInstance(ResServiceVO[] serviceVO, String s, String s1, String s2) {
        // Passes the VOs and the three string arguments to the instance DAO unchanged; the outcome
        // is only in the returned VO.
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        instDAO.addSrvInstance(serviceVO, s, s1, s2, rtnInfo);
        return rtnInfo;
    }

    public ReturnInfoVO modSrvInstance(ResServiceVO[] serviceVO, String s, String s1, String s2, String s3, String s4,
            String s5) {
        // Passes the VOs and the six string arguments to the instance DAO unchanged; the outcome
        // is only in the returned VO.
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        instDAO.modSrvInstance(serviceVO, s, s1, s2, s3, s4, s5, rtnInfo);
        return rtnInfo;
    }

    //所有实例的初始化信息共用同一个返回信息对象
    public PageInitVO[] getInstanceInitInfo(String[] instIds) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        ArrayList initList = new ArrayList();
        for (int i = 0; i < instIds.length; i++) {
            PageInitVO initVO = instDAO.getInstanceInitInfo(instIds[i], rtnInfo);
            // Because every PageInitVO references the same ReturnInfoVO, each reports the state
            // left after the last DAO call. The DAO must return a non-null VO for every id.
            initVO.setRtnVO(rtnInfo);
            initList.add(initVO);
        }
        return (PageInitVO[]) initList.toArray(new PageInitVO[0]);
    }

    public ReturnInfoVO writeWkOrderIdToInst(String[] instIds, String[] wkOrderIds) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        // Instance ids and work order ids go to the DAO as given.
        instDAO.writeWkOrderIdToInst(instIds, wkOrderIds, rtnInfo);
        return rtnInfo;
    }

    public Object[] asnLinkInitForMod(String s) {
        Object[] rtnObj = new Object[2];
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        // The only use of the pubDAO field; slot 1 is the DAO's string.
        String initInfo = pubDAO.asnLinkInitForMod(s, rtnInfo);
        rtnObj[0] = rtnInfo;
        rtnObj[1] = initInfo;
        return rtnObj;
    }

    public ReturnInfoVO writeSrvInstance(VOSrvInstance[] instances) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        // The DAO writes the instances and reports through the returned VO.
        instDAO.writeSrvInstance(instances, rtnInfo);
        return rtnInfo;
    }

    public ReturnInfoVO writeSrvInstanceForEJB(VOSrvInstance[] instances) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        // Identical to writeSrvInstance; both call the same DAO method.
        instDAO.writeSrvInstance(instances, rtnInfo);
        return rtnInfo;
    }
    
    /**
	 * 解析返回XML，结果依次为：结果码、错误描述、调度序列号数组、工单编号数组
	 * */
	
	public Object[] parseRequestRtnXML(String xmlString){
		String errorNO = "-1";	
		String errorDesc = "";
		String[] seqNumbers = null;
		String[] promptInfo = null;		
		Object[] objRtn = new Object[4];

		// Defaults are result "-1", an empty description and null arrays, so a document without a
		// Return element returns them unchanged.
		objRtn[0] = errorNO;
		objRtn[1] = errorDesc;
		objRtn[2] = seqNumbers;
		objRtn[3] = promptInfo;
		DOMDataBusImpl domImpl = null;
		try {
			domImpl = new DOMDataBusImpl(xmlString);
			Document doc = domImpl.getDOM();
			Element root = null;
			boolean IgnoredBlank = true;
			root = doc.getDocumentElement();
			// Only the first Return element is read. Result and ErrorDesc take the first match,
			// while every Sequence and WkOrderCode is collected in document order.
			NodeList rtnList = root.getElementsByTagName("Return");
			if (rtnList != null && rtnList.getLength() > 0) {
				Element rtnEle = (Element) rtnList.item(0);
				NodeList errorNOList = rtnEle.getElementsByTagName("Result");
				if (errorNOList != null && errorNOList.getLength() > 0) {
					String tmpStr = XMLDocUtils.getContentAsString((Element) errorNOList.item(0), IgnoredBlank);
					if (tmpStr != null) {
						objRtn[0] = tmpStr;
					}
				}
				
				NodeList errorDescList = rtnEle.getElementsByTagName("ErrorDesc");
				if (errorDescList != null && errorDescList.getLength() > 0) {
					String tmpStr = XMLDocUtils.getContentAsString((Element) errorDescList.item(0), IgnoredBlank);
					if (tmpStr != null) {
						objRtn[1] = tmpStr;
					}
				}
				
				ArrayList tmpList = new ArrayList();
				// A Return with Sequence 12345 and 123456 and two WkOrderCode elements yields a
				// two-element sequence array and a two-element code array; IsAssign elements are
				// not read.
				NodeList sequenceList = rtnEle.getElementsByTagName("Sequence");
				if (sequenceList != null && sequenceList.getLength() > 0) {
					for (int i = 0; i < sequenceList.getLength(); i ++) {
						String tmpStr = XMLDocUtils.getContentAsString((Element) sequenceList.item(i), IgnoredBlank);
						if (tmpStr != null) {
							tmpList.add(tmpStr);
						}
					}
				}
				// Arrays stay null rather than empty when nothing was collected.
				if (!tmpList.isEmpty()) {
					objRtn[2] = (String[])tmpList.toArray(new String[0]);
				}
				
				tmpList = new ArrayList();
				NodeList wkOrderCodeList = rtnEle.getElementsByTagName("WkOrderCode");
				if (wkOrderCodeList != null && wkOrderCodeList.getLength() > 0) {
					for (int i = 0; i < wkOrderCodeList.getLength(); i ++) {
						String tmpStr = XMLDocUtils.getContentAsString((Element) wkOrderCodeList.item(i), IgnoredBlank);
						if (tmpStr != null) {
							tmpList.add(tmpStr);
						}
					}
				}
				if (!tmpList.isEmpty()) {
					objRtn[3] = (String[])tmpList.toArray(new String[0]);
				}
			}			
		}catch(DAOException ex){
			objRtn[0] = "-1";
			objRtn[1] = ex.getMessage();
			ex.printStackTrace();
		} catch (XMLDocException ex) {
			// XML document errors fill the error slots but still propagate as an unchecked
			// DAOException, so the caller never receives the array.
			objRtn[0] = "-1";
			objRtn[1] = ex.getMessage();
			ex.printStackTrace();
			throw new DAOException(ex.getMessage());
		} catch (Exception ex) {
			objRtn[0] = "-1";
			objRtn[1] = ex.getMessage();
			ex.printStackTrace();
		}
		return objRtn;
	}
	
	public ReturnInfoVO circuitSummary(String srvId, String instSequence) {
		// The DAO produces the summary and writes its outcome into the returned VO.
		ReturnInfoVO rtnInfo = new ReturnInfoVO();
		bizAppDAO.circuitSummary(srvId, instSequence, rtnInfo);
	
		return rtnInfo;
	}
	
	public boolean isAssignRes(
			final String resId){
		// Delegates directly; the DAO's boolean is returned unchanged.
		return bizAppDAO.isAssignRes(resId);
	}

	public boolean assignPortIpToRoute(
			final String asAlgrsCode,
			final int nPortTypeId,
			final String[] sPortDesc,
			final int nIsAdd){
		// Delegates directly with all four arguments; the DAO's boolean is returned unchanged.
		return bizAppDAO.assignPortIpToRoute(asAlgrsCode, nPortTypeId, sPortDesc, nIsAdd);
	}	
	
	public ReturnInfoVO modSrvStategy(VOSrvInstance vo){
		// The DAO changes the instance's strategy and writes its outcome into the returned VO.
		ReturnInfoVO rtnInfo = new ReturnInfoVO();
		instDAO.modSrvStategy(vo, rtnInfo);
	
		return rtnInfo;		
	}

    public String getRequestXMLEJB(String[] disSeq)
    {
    	System.out.println("====================getRequestXMLEJB() start");
        // Collects the ServiceAttr elements of the order XML that IOMClient fetches for each
        // configuration id into one Data document and returns it serialized; any exception returns
        // "false".
        String iomXML="";
        String returnValue;
        // A null or empty array sets "false" first. A null array then fails in the loop and keeps
        // "false", while an empty one ends as the serialized empty Data document.
        if (disSeq==null || disSeq.length==0)
        {
            System.out.println("配置标识id为空，无法获取配置请求xml！");
            returnValue = "false";
        }
        
        try
        {
            Document doc = XMLDocUtils.createDocument();
            Element elData = doc.createElement("Data");
            doc.appendChild(elData);
            IOMClient iomClient = new IOMClient(); 
            
            for (int i = 0; i < disSeq.length; i++)
            {
            	System.out.println("disSeq: "+disSeq[i]);
            	// Empty ids are skipped; every other id must parse as a long, or the whole call
            	// returns "false".
            	if (!disSeq[i].equals(""))//空的配置标识跳过
            	{
                iomXML = iomClient.queryOrderInfoByAssignId(Long.valueOf(disSeq[i]));
                if(iomXML==null ||iomXML=="")
                {
                	System.out.println("配置标志"+disSeq[i]+"从IOM获取配置xml为空！");
            		}
                System.out.println("----------IOM配置请求xml---------\n");
               System.out.println("iomXML");
                // The fetched XML is parsed even when empty; a parse failure ends the whole call
                // with "false".
                Document iomDoc = new DOMDataBusImpl(iomXML).getDOM();
                // ServiceAttr elements at any depth below the fetched document's first Data are
                // deep-copied into the result, in fetch order.
                NodeList list = iomDoc.getDocumentElement().getElementsByTagName("Data");
                if (list != null && (list.getLength() > 0))
                {
                    Element elTemp = (Element) list.item(0);
                    NodeList listAttr = elTemp.getElementsByTagName("ServiceAttr");
                    if (listAttr != null && (listAttr.getLength() > 0))
                    {
                        for (int ii = 0; ii < listAttr.getLength(); ii++)
                            elData.appendChild(XMLDocUtils.cloneNode(doc,listAttr.item(ii)));
                    }
                	}
                }
            }
            returnValue = XMLDocUtils.toXML(doc, null, null);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            returnValue = "false"; 
        } 
        System.out.println("=====================getRequestXMLEJB() end");
        return returnValue;
    }

    /**
     * 根据IOM传过来的配置id,更新电路编号
     * @param disSeq-配置id号
     * @param circuitNo-电路编号
     * @return String-0：成功，-1:失败
     */ 
    public String updateRequestXMLEJB(String[] disSeq,String[] circuitNo)
    {
    	System.out.println("====================updateRequestXMLEJB() start");
    	// Sends configuration-id to circuit-number pairs to IOMClient in one call and returns "0",
    	// or "-1" when any exception occurs.
    	String returnValue = "0";
        int upducrFlag=1;
        // A null array sets "-1" and then fails in the loop, keeping "-1"; an empty array sends an
        // empty map and still returns the "-1" set here.
        if (disSeq==null || disSeq.length==0)
        {
            System.out.println("配置标识为空，无法更新配置请求xml！");
            returnValue = "-1";
        }
        try
        {
        	IOMClient iomClient = new IOMClient();
            HashMap hashMapCircuitNo=new HashMap();
            for (int i = 0; i < disSeq.length; i++)
            {
               // Ids and numbers are paired by index, so circuitNo must be at least as long as
               // disSeq. A repeated id keeps its last number: ids [a, a] with numbers [1, 2] send
               // a→2.
               hashMapCircuitNo.put(disSeq[i],circuitNo[i]);
            }
            iomClient.updateCircuitNoBySeq(hashMapCircuitNo);//更新电路编号信息(IOM界面)
            if(upducrFlag==0)
          	{
          		returnValue="-1";
          	}
           
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            returnValue = "-1"; 
        } 
        
        System.out.println("=====================updateRequestXMLEJB() end");
        return returnValue;
	}
    
    
    
    
    /**
     * IOM给出不同的业务类型，进行后续处理
     * @return Collection
     */
    public Collection bizRequestDeal(String xmlData,String bizType,ReturnInfoVO returnInfo)
    {
    	// Only bizType "circuitTransferOwnership" does any work; the returned list is always empty
    	// and results arrive only through returnInfo.
    	ArrayList arrayR=new ArrayList();
    	if(bizType.compareTo("circuitTransferOwnership")==0)//电路转移归属
        {
    		bizAppDAO.transferCircuitOwnership(xmlData,returnInfo);
        }
    	
    	return arrayR;
    }
    
    /**
     * 产品同步：按换装实例标识seq和产品实例id逐个进行同步
     * @return void
     */
    public void prodSynchronization(String xmlData,ReturnInfoVO returnInfo)
    {
        try
        {
        	// A null or empty input returns without touching returnInfo.
        	if(xmlData==null||xmlData.equals(""))
        	   return;
        	
        	String bizCode=null;
        	ResServiceVO[] myResServiceVO = null;
        	// Parses only ProdId and Sequence from each ServiceAttr under the first Data. Unlike
        	// resServiceParseXML, an empty Sequence is not replaced by a generated one.
        	Document inputDoc = new DOMDataBusImpl(xmlData).getDOM();
        	String bizAppId=null;
        	String bizMessageId=null;
        	String custId=null;
        	String bpId=null;
        	String userType=null;
        	NodeList inputList;
        	boolean nullFlag=true;
       		inputList=inputDoc.getDocumentElement().getElementsByTagName("Data");
        	if(inputList!=null&&inputList.getLength()>0)
       		{
        		Element inputElement;
          		inputElement = (Element) inputList.item(0);
             	NodeList listResServiceVO=inputElement.getElementsByTagName("ServiceAttr");
         		if(listResServiceVO!=null&&listResServiceVO.getLength()>0)
         		{
         			ResServiceVO vo;
         			SysParam sysParamVO=null;
         			Params paramsVO=null;
         			ServiceAttr serviceAttrVO=null;
         			ArrayList<ResServiceVO> arrayResServiceVO=new ArrayList<ResServiceVO>();
         			String objName="";
         			NodeList listParams=null;
         			NodeList listSysParm =null;
         			// Each ServiceAttr gives a VO with Params; a SysParam is attached only when a
         			// Params element exists.
         			for(int i=0;i<listResServiceVO.getLength();i++)
         			{
         				vo=new ResServiceVO();
         				serviceAttrVO = new ServiceAttr();
         				vo.setServiceAttr(serviceAttrVO);
         				paramsVO = new Params();
         				serviceAttrVO.setParams(paramsVO);
         				objName="Params";
         				listParams=((Element)listResServiceVO.item(i)).getElementsByTagName(objName);
         				if(listParams!=null&&listParams.getLength()>0)
         				{
         					sysParamVO = new SysParam();
                  			paramsVO.setSysParam(sysParamVO);
                  		
                  			objName="SysParam";
                			listSysParm =((Element)listParams.item(0)).getElementsByTagName(objName);
                			if(listSysParm!=null&&listSysParm.getLength()>0)
                			{
                				String textValue = "";
                				objName = "ProdId";
                    			NodeList list =  ((Element)listSysParm.item(0)).getElementsByTagName(objName);
                    			if(list != null && list.getLength() > 0)
                    			{
                        			textValue = XMLDocUtils.getContentAsString((Element)list.item(0), nullFlag);
                        			if(textValue != null)
                        			{
                        				sysParamVO.setProdId(textValue.trim());
                        			}
                    			}
                    		
                    			objName = "Sequence";
                    			list =  ((Element)listSysParm.item(0)).getElementsByTagName(objName);
                    			if(list != null && list.getLength() > 0)
                    			{
                        			textValue = XMLDocUtils.getContentAsString((Element)list.item(0), nullFlag);
                        			if(textValue != null && textValue.compareTo("") != 0)
                        			{        			
                        				sysParamVO.setSequence(textValue.trim());                			
                        			}
                    			}                  		
                			}         				
         				}
         				arrayResServiceVO.add(vo);
         			}
         			if(arrayResServiceVO!=null)
             			myResServiceVO=arrayResServiceVO.toArray(new ResServiceVO[0]);
         		}
           	}
        
         	// A request with no ServiceAttr fails as a parse error.
         	if(myResServiceVO==null||myResServiceVO.length==0)
         	{
           		throw new DAOException("解析XML出错");
         	}
         	// Pairs are synchronized in order. A missing product id or a -1 flag stops the loop,
         	// leaving earlier pairs already synchronized.
         	for(int i=0;i<myResServiceVO.length;i++)
         	{
         		String seq=myResServiceVO[i].getServiceAttr().getParams().getSysParam().getSequence();//换装实例标识seq
         		String newProdId=myResServiceVO[i].getServiceAttr().getParams().getSysParam().getProdId();//产品实例id
         		if(newProdId == null || newProdId.compareTo("") == 0)
         		{
         			throw new DAOException("产品实例编码为空");
         		}
         		bizAppDAO.prodSynchronization(seq, newProdId, returnInfo);
         		if(returnInfo.getIReturnFlag()==-1)
         		{
         			throw new DAOException(returnInfo.getRtnMessage());
         		}
         	}
        }
        catch (DAOException e)
        {
        	returnInfo.setIReturnFlag(-1);
    		returnInfo.setRtnMessage(e.getMessage());
        	e.printStackTrace();
        }
        catch (Exception e)
        {
        	returnInfo.setIReturnFlag(-1);
    		returnInfo.setRtnMessage(e.getMessage());
        	e.printStackTrace();
        }
    }
    
    
    /**
     * <p>
     * <li>一. 持久化客户信息</li>
     * <li>二. 持久化订单信息</li>
     * <li>三. 创建资源服务实例</li>
     * <li>四. 判断是否已经存在该资源服务实例配置信息，如果存在，则直接返回</li>
     * <li>五. 根据服务标识进行对应的自动配置操作</li>
     * </p>
     * @param xmlData
     * @return ReturnInfoVO
     */
    public ReturnInfoVO respAutoProcess(String xmlData)    
    { 
    	ReturnInfoVO returnInfo = new ReturnInfoVO();
    	String sequence="";
    	   
        try
        {
           // A null parse result is reported as a parse error; an error-flagged parse returns the
           // flagged VOs, which are processed like any others.
           ResServiceVO[] resMsgArray = resServiceParseXML(xmlData);
          if(resMsgArray == null)
          {
            throw new DAOException("解析XML出错");
          }
          for(int i = 0; i < resMsgArray.length; i++)
          {
            // Customer data is recorded before the mode check, so a VO rejected below still has
            // its customer written.
            reqListDAO.recordCustInfo(resMsgArray[i].getServiceAttr().getCustInfo(), returnInfo);
            if(returnInfo.getIReturnFlag()==-1)
            {
               throw new DAOException(returnInfo.getRtnMessage());
            }
            SysParam tmpSysParam = resMsgArray[i].getServiceAttr().getParams().getSysParam();
            BizParam[] tmpBizParamArr = resMsgArray[i].getServiceAttr().getParams().getBizParam();
            //下面的代码为创建资源服务实例
            VOSrvInstance srvInstVO = new VOSrvInstance();

            String srvMode = tmpSysParam.getSrvMode();
            String actType = tmpSysParam.getActType();
            tmpSysParam.getOrderType();
            // Only SrvMode "2" may be auto-configured; any other mode aborts, and a null mode ends
            // in the general catch.
            if(srvMode.compareTo("2") != 0)
            {
                throw new DAOException("组合服务不允许进行自动配置");             
            }  
                String srvId = tmpSysParam.getSrvId();
                srvInstVO.setDisSeq(tmpSysParam.getSequence());
                srvInstVO.setSrvId(tmpSysParam.getSrvId());
                srvInstVO.setWorkOrderId(tmpSysParam.getWkOrderId());
                srvInstVO.setProdInstId(tmpSysParam.getProdId());
                srvInstVO.setActType(tmpSysParam.getActType());
                srvInstVO.setModifyOp(tmpSysParam.getStaffId()); //记录修改工号
                // The order is recorded before the instance is created, and the work order id is
                // copied from SysParam again afterwards.
                reqListDAO.recordOrders(resMsgArray[i], returnInfo);//记录订单信息
                if(returnInfo.getIReturnFlag()==-1)
                {
                   throw new DAOException(returnInfo.getRtnMessage());
                }
                srvInstVO.setWorkOrderId(resMsgArray[i].getServiceAttr().getParams().getSysParam().getWkOrderId());
                // The message is cleared before creation so that a success leaves no earlier text
                // behind.
                returnInfo.setRtnMessage("");               
                instDAO.createInstance(srvInstVO, srvMode, actType, returnInfo); 
                if(returnInfo.getIReturnFlag()==-1)
                {
                   throw new DAOException(returnInfo.getRtnMessage());
                }                
                // Reads back the instance's sequence, which keys the configuration check.
                sequence = instDAO.qryInstBySeq(srvInstVO, returnInfo);
                if(returnInfo.getIReturnFlag()==-1)
                {
                   throw new DAOException(returnInfo.getRtnMessage());
                } 
              
                // An already configured instance returns success immediately, leaving any
                // remaining VOs unprocessed; with two VOs where the first is already configured,
                // only the first is handled.
                if(bizAppDAO.checkHasConfig(sequence))
                {
                   returnInfo.setIReturnFlag(0);
                   returnInfo.setRtnMessage("该资源服务已经配置过,直接返回");
                   return returnInfo;
                }
                // SrvId must be numeric; only 8012 triggers automatic IP assignment, and any other
                // id aborts.
                switch(Integer.parseInt(srvId))  
                {
                  case 8012:
                      new UserCircuitDesign().autoAssignIPForEJB(tmpBizParamArr,srvInstVO, returnInfo);                     
                      if(returnInfo.getIReturnFlag() == -1)
                      {
                          throw new DAOException(returnInfo.getRtnMessage());
                      }                    
                      break;
                  default:
                      throw new DAOException("不是可进行自动配置的带宽原子服务类型");
                }                         
          }
        }
        catch(Exception e)
        {
          // Every failure ends as flag -1 with its message, including parse and number-format
          // errors.
          returnInfo.setIReturnFlag(-1);
          returnInfo.setRtnMessage(e.getMessage()); 
          e.printStackTrace();
        }
        return returnInfo;
    }
	
  /**
   * Runs srvRequest on one sample request built below, which records data and triggers auto
   * assignment through the configured DAOs. DAOException is unchecked, so main needs no throws
   * clause.
   */
  public static void main(String[] args) {
    SrvBizApp test  = new SrvBizApp();
    ReturnInfoVO returninfo = new ReturnInfoVO();
    
    // Sample requests in the Data/ServiceAttr/Params layout that resServiceParseXML reads.
    String srvReqInfo9 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Params><SysParam><Sequence>411</Sequence><ProdId>411</ProdId>"+
         "<OrderType>1</OrderType><SrvMode>1</SrvMode><SrvGroupCode>3000</SrvGroupCode><ActType>101</ActType><ArchiveType>U</ArchiveType>"+
         "</SysParam></Params></ServiceAttr></Data>";
     String srvReqInfo11 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Params><SysParam><Sequence>452</Sequence><ProdId>448</ProdId>"+
    "<OrderType>1</OrderType><SrvMode>1</SrvMode><SrvGroupCode>3000</SrvGroupCode><ActType>102</ActType><ArchiveType>F</ArchiveType><ResId>448</ResId><ResTypeId>1007</ResTypeId><ResName>电路Id</ResName></SysParam>"+
    "<BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>deadlineTime</ParamCode><Value>2008-01-27</Value></BizParam></Params></ServiceAttr></Data>";
     String srvReqInfo12 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Params><SysParam><Sequence>123456</Sequence><ProdId>pd_20080605_01</ProdId>"+
         "<OrderType>1</OrderType><SrvMode>2</SrvMode><SrvGroupCode>3000</SrvGroupCode><ActType>101</ActType><ArchiveType>F</ArchiveType><ResId>458</ResId><ResTypeId>2582</ResTypeId><ResName>电路Id</ResName></SysParam>"+
         "<BizParam><ParamDesc>要求完成时间</ParamDesc><ParamCode>deadlineTime</ParamCode><Value>2008-01-27</Value></BizParam></Params></ServiceAttr></Data>";
               
    
    // Sample reply in the Return layout that parseRequestRtnXML reads.
    String res = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>0</Result><ErrorDesc>nothing</ErrorDesc><Sequence>12345</Sequence>"+
    "<IsAssign>N</IsAssign><WkOrderCode>wkOrder123456</WkOrderCode><Sequence>123456</Sequence>"+
    "<IsAssign>N</IsAssign><WkOrderCode>wkOrder1234567</WkOrderCode></Return>";
String testxml1 ="<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Functions><Function/></Functions>"+ 
"<Params>"+
 "<SysParam>"+
 "<OrderType>1</OrderType>"+
 "<ProdId>ressh_2009122901</ProdId>"+
 "<ProdName>业务电路</ProdName>"+
 "<Sequence>123456_1</Sequence>"+
 "<SrvMode>2</SrvMode>"+
 "<SrvId>8012</SrvId>"+
 "<OrderCode>20091229</OrderCode>"+
 "<WorkOrderCode>2009122901</WorkOrderCode>"+
 "<ActType>101</ActType>"+
 "</SysParam>"+
 "<BizParam>"+
 "<ParamDesc>区域编码</ParamDesc>"+
 "<ParamCode>ParentRegionId</ParamCode>"+
 "<Value>991</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>要求完成时间</ParamDesc>"+
 "<ParamCode>deadlineTime</ParamCode>"+
 "<Value>2008-08-08</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>速率</ParamDesc>"+
 "<ParamCode>rate</ParamCode>"+
 "<Value>2M</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>客户ID</ParamDesc>"+
 "<ParamCode>CustId</ParamCode>"+
 "<Value>000100000991100014290748</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>客户名称</ParamDesc>"+
 "<ParamCode>CustName</ParamCode>"+
 "<Value>示例客户</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>客户类型</ParamDesc>"+
 "<ParamCode>CustTypeId</ParamCode>"+
 "<Value>2</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>网络等级</ParamDesc>"+
 "<ParamCode>NetWorkGrade</ParamCode>"+
 "<Value>一般</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>维护等级</ParamDesc>"+
 "<ParamCode>MaintenanceGrade</ParamCode>"+
 "<Value>很好</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>服务等级</ParamDesc>"+
 "<ParamCode>ServiceGrade</ParamCode>"+
 "<Value>非常好</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>小区名称</ParamDesc>"+
 "<ParamCode>accessRegionName</ParamCode>"+
 "<Value>HK003-1</Value>"+
 "</BizParam>"+
 "<BizParam>"+
 "<ParamDesc>电路编码</ParamDesc>"+
 "<ParamCode>circuitNo</ParamCode>"+
 "<Value>test2012_01</Value>"+
 "</BizParam>"+
 "</Params></ServiceAttr></Data>";
String srvReqInfo7 = "<?xml version='1.0' encoding='UTF-8'?><Data><ServiceAttr><Params><SysParam><Sequence>231319</Sequence><ProdId>586244</ProdId>"+
"<ActType>103</ActType><OrderType>1</OrderType><ArchiveType>F</ArchiveType><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode>"+
"<SrvId>0</SrvId><WorkOrderCode>2352110</WorkOrderCode><OrderCode>2454230</OrderCode></SysParam><BizParam/><BizParam/><BizParam>"+
"<ParamDesc>目标速率</ParamDesc><ParamCode>targetRate</ParamCode><Value></Value></BizParam><BizParam><ParamDesc>是否同时处理</ParamDesc>"+
"<ParamCode>SynIVPN</ParamCode><Value></Value></BizParam></Params></ServiceAttr></Data>";
String zhr ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
" <Data>"+
" <ServiceAttr>"+
" <Params> <SysParam> <ProdId>154372</ProdId> <ProdName>接入大楼、小区IP上联</ProdName>"+
" <Sequence>10007566</Sequence> <OrderCode>PMS2199453_0</OrderCode> <ProdId>154372</ProdId>"+
" <ProdName>接入大楼、小区IP上联</ProdName> <OrderType>1</OrderType> <WorkOrderCode>1129546</WorkOrderCode>"+
" <SrvMode>2</SrvMode> <SrvGroupCode/> <SrvId>1010</SrvId> <SrvStrategyId/> <ActType>101</ActType>"+
" <ArchiveType>A</ArchiveType> </SysParam> <BizParam> <ParamDesc>定单主题</ParamDesc> <ParamCode>order_title</ParamCode>"+
" <Value>PMSPMS测试1110_4</Value> </BizParam> <BizParam> <ParamDesc>RIM实例ID</ParamDesc> <ParamCode>AtomSrvInstId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>受理时间</ParamDesc> <ParamCode>RequestTime</ParamCode>"+
" <Value>2009-11-10 12:00:00.0</Value> </BizParam> <BizParam> <ParamDesc>客户信息</ParamDesc> <ParamCode>cust_note</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>装机地址标识</ParamDesc> <ParamCode>AddrId</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>装机地址名称</ParamDesc> <ParamCode>AddrName</ParamCode> <Value>ceshi</Value>"+
" </BizParam> <BizParam> <ParamDesc>局向标识</ParamDesc> <ParamCode>ExchId</ParamCode> <Value/> </BizParam>"+
" <BizParam> <ParamDesc>局向名称</ParamDesc> <ParamCode>ExchName</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>临近电话</ParamDesc> <ParamCode>RefTelNbr</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>临近地址名称</ParamDesc> <ParamCode>RefAddrName</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>临近地址</ParamDesc> <ParamCode>RefAddrId</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>接入地址</ParamDesc> <ParamCode>custLinkMan</ParamCode> <Value>ceshi</Value> </BizParam>"+
" <BizParam> <ParamDesc>小区名称</ParamDesc> <ParamCode>accessRegionName</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>工号</ParamDesc> <ParamCode>StaffId</ParamCode> <Value>559</Value>"+
" </BizParam> <BizParam> <ParamDesc>号码标识</ParamDesc> <ParamCode>TeleId</ParamCode> <Value/> </BizParam>"+
" <BizParam> <ParamDesc>号码类型</ParamDesc> <ParamCode>TeleType</ParamCode> <Value>1000</Value> </BizParam>"+
" <BizParam> <ParamDesc>号码名称</ParamDesc> <ParamCode>TeleNo</ParamCode> <Value>ceshi</Value> </BizParam>"+
" <BizParam> <ParamDesc>虚拟群号</ParamDesc> <ParamCode>GroupNo</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>群内短号</ParamDesc> <ParamCode>InnerGroupNo</ParamCode> <Value>162</Value> </BizParam> <BizParam>"+
" <ParamDesc>配置模式</ParamDesc> <ParamCode>IsHaveLine</ParamCode> <Value>1</Value> </BizParam> <BizParam>"+
" <ParamDesc>合同编号</ParamDesc> <ParamCode>AgreeCode</ParamCode> <Value> </Value> </BizParam> <BizParam>"+
" <ParamDesc>要求完成时间</ParamDesc> <ParamCode>eespDate</ParamCode> <Value>2009-11-10 12:00:00.0</Value>"+
" </BizParam> <BizParam> <ParamDesc>产品实例标识</ParamDesc> <ParamCode>ProductInstance</ParamCode>"+
" <Value>154372</Value> </BizParam> <BizParam> <ParamDesc>当前产品标识</ParamDesc> <ParamCode>IndepProdId</ParamCode>"+
" <Value>PMS1</Value> </BizParam> <BizParam> <ParamDesc>当前产品名称</ParamDesc> <ParamCode>IndepProdName</ParamCode>"+
" <Value>接入大楼、小区IP上联</Value> </BizParam> <BizParam> <ParamDesc>原产品标识</ParamDesc> <ParamCode>OldIndepProdId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>原产品标识名称</ParamDesc> <ParamCode>OldIndepProdName</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>网络级别标识</ParamDesc> <ParamCode>NetWorkGrade</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>SLA文本</ParamDesc> <ParamCode>SlaContent</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>CRM客户标识</ParamDesc> <ParamCode>CustId</ParamCode>"+
" <Value>PMS2199453</Value> </BizParam> <BizParam> <ParamDesc>客户编码</ParamDesc> <ParamCode>CustCode</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>客户名称</ParamDesc> <ParamCode>CustName</ParamCode>"+
" <Value>PMSPMS测试1110_4</Value> </BizParam> <BizParam> <ParamDesc>简拼</ParamDesc> <ParamCode>Spell</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>证件类型</ParamDesc> <ParamCode>CtType</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>证件号码</ParamDesc> <ParamCode>CtNO</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc/> <ParamCode>CustBrand</ParamCode> <Value/> </BizParam>"+
" <BizParam> <ParamDesc>开户银行</ParamDesc> <ParamCode>Bank</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>开户银行户名</ParamDesc> <ParamCode>UserName</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>银行帐号</ParamDesc> <ParamCode>Accounts</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>银行备注</ParamDesc> <ParamCode>Notes</ParamCode> <Value/> </BizParam> <BizParam>"+
" <ParamDesc>重要等级标识</ParamDesc> <ParamCode>ImpGradeId</ParamCode> <Value>3</Value> </BizParam>"+
" <BizParam> <ParamDesc>重要等级名称</ParamDesc> <ParamCode>ImpGradeName</ParamCode> <Value>商务客户</Value>"+
" </BizParam> <BizParam> <ParamDesc>客户类型标识</ParamDesc> <ParamCode>CustTypeId</ParamCode>"+
" <Value>1</Value> </BizParam> <BizParam> <ParamDesc>客户类型名称</ParamDesc> <ParamCode>CustTypeName</ParamCode>"+
" <Value>一般企业</Value> </BizParam> <BizParam> <ParamDesc>上级客户编码</ParamDesc> <ParamCode>UpCustCode</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>区域标识</ParamDesc> <ParamCode>RegionId</ParamCode> <Value>100</Value>"+
" </BizParam> <BizParam> <ParamDesc>上级区域标识</ParamDesc> <ParamCode>ParentRegionId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>地址</ParamDesc> <ParamCode>Address</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>联系人名</ParamDesc> <ParamCode>Name</ParamCode> <Value>示例联系人</Value>"+
" </BizParam> <BizParam> <ParamDesc>联系人性别</ParamDesc> <ParamCode>LinkSex</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>办公电话</ParamDesc> <ParamCode>OfficePhone</ParamCode>"+
" <Value>ceshi</Value> </BizParam> <BizParam> <ParamDesc>住宅电话</ParamDesc> <ParamCode>HomePhone</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>移动电话</ParamDesc> <ParamCode>MobilePhone</ParamCode>"+
" <Value>ceshi</Value> </BizParam> <BizParam> <ParamDesc>通讯地址</ParamDesc> <ParamCode>MailAddr</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>首选联系方式</ParamDesc> <ParamCode>MainComm</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>联系人备注</ParamDesc> <ParamCode>Comments</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>客户经理联系人</ParamDesc> <ParamCode>CustManager</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>客户经理联系电话</ParamDesc> <ParamCode>CustManagerInfo</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联配置标识</ParamDesc> <ParamCode>RelaResAssign</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联产品实例</ParamDesc> <ParamCode>RelaProductInstance</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联产品编码</ParamDesc> <ParamCode>RelaProdId</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>关联产品名称</ParamDesc> <ParamCode>RelaProdName</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>群组关系</ParamDesc> <ParamCode>ProdGroupType</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>电路编码</ParamDesc> <ParamCode>circuitNo</ParamCode>"+
" <Value>ceshi</Value> </BizParam> <BizParam> <ParamDesc>PS码</ParamDesc> <ParamCode>PSCode</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>ICCID卡号</ParamDesc> <ParamCode>ICCID</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>宽窄标志位</ParamDesc> <ParamCode>KZ_FLAG</ParamCode> <Value>0</Value>"+
" </BizParam> <BizParam> <ParamDesc>网络等级</ParamDesc> <ParamCode>NetWorkGrade</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>维护等级</ParamDesc> <ParamCode>MaintenanceGrade</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>服务等级</ParamDesc> <ParamCode>ServiceGrade</ParamCode> <Value/>"+
" </BizParam> <BizParam> <ParamDesc>外部产品实例标识</ParamDesc> <ParamCode>f_prod_inst_id</ParamCode>"+
" <Value>PMS2199453</Value> </BizParam> <BizParam> <ParamDesc>IVPN逻辑群号</ParamDesc> <ParamCode>LogicGroupNo</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>IVPN逻辑短号</ParamDesc> <ParamCode>LogicInnerGroupNo</ParamCode>"+
" <Value>162</Value> </BizParam> <BizParam> <ParamDesc>是否同时处理</ParamDesc> <ParamCode>SynIVPN</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>电路速率</ParamDesc> <ParamCode>rate</ParamCode>"+
" <Value/> </BizParam> <BizParam> <ParamDesc>IP个数</ParamDesc> <ParamCode>IP_COUNT_NAME</ParamCode>"+
" <Value>1</Value> </BizParam> </Params> </ServiceAttr> </Data>";	
	test.srvRequest(zhr);
	// Prints the substring from index 3, which is "2212121212".
	System.out.println("0212212121212".substring(3));
}
}
