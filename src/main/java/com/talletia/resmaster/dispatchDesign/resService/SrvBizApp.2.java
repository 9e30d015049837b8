package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvGroupIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Params;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PubCustVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvGroup;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Parses the service XML into ResServiceVO entries and fills derived fields through the DAO
 * fields. A DAO field is dereferenced only on the paths that use it, so it must be non-null
 * whenever such a path runs.
 */
public class SrvBizApp {
	private SrvInstanceIntf instDAO = null;

	private SrvGroupIntf groupDAO = null;

	private SrvAtomIntf atomDAO = null;

	private SrvStrategyIntf strategyDao = null;

	private SrvBizAppIntf bizAppDAO = null;

	/**
	 * PROJECT_CURRENT is read through this reference as a static field. Java resolves a static
	 * field from the declared type, so a null reference here does not throw.
	 */
	private static ProjectConf projConf  = null;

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
		if (inputXML == null || inputXML.equals(""))
			return null;
		DOMDataBusImpl db = null;
		Document doc = null;
		String content = null;
		ResServiceVO[] retResSrvVO = null;
		ResServiceVO[] errorresSrvVO = null;

		try {
			db = new DOMDataBusImpl(inputXML);
			doc = db.getDOM();
			org.w3c.dom.NodeList nodeListData = doc.getDocumentElement()
					.getElementsByTagName("Data");
			if (nodeListData == null || nodeListData.getLength() <= 0)
				return null;
			org.w3c.dom.Element elemData = (org.w3c.dom.Element) nodeListData
					.item(0);
			org.w3c.dom.NodeList nodeListSrvAttr = elemData
					.getElementsByTagName("ServiceAttr");
			if (nodeListSrvAttr == null || nodeListSrvAttr.getLength() <= 0)
				return null;
			else {
				ArrayList listResSrv = new ArrayList();
				

				//报错业务
				ArrayList listResErrorSrv = new ArrayList();

				// getElementsByTagName matches descendants at any depth, so ServiceAttr elements
				// are visited in document order wherever they sit under Data.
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


					
					// Only the first Functions element is read. For each Function, the first
					// occurrence of each child tag is trimmed and kept, and a missing child leaves
					// that field unset.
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
								// exists. Otherwise the ServiceAttr keeps whatever default it has.
								objServiceAttr.setFunctions((Function[]) objArrayList_Func.toArray(new Function[0]));
							}
						}
					}

					// Params
					Params objParams = new Params();
					// Params is attached even when the XML has no Params element, so every
					// returned entry carries a Params object.
					objServiceAttr.setParams(objParams);
					org.w3c.dom.NodeList nodeListParams = elemServiceAttr
							.getElementsByTagName("Params");
					if (nodeListParams != null && nodeListParams.getLength() > 0) {

						// SysParam is attached whenever a Params element exists, even with no
						// SysParam child. In that case all its fields stay at their defaults.
						SysParam objSysParam = new SysParam();
						// One ReturnInfoVO is shared by every DAO call for this ServiceAttr. Each
						// call's result flag is read right after that call, before the next call
						// reuses it.
						ReturnInfoVO returnInfo = new ReturnInfoVO();
						objParams.setSysParam(objSysParam);
						org.w3c.dom.NodeList nodeListSysParam = ((org.w3c.dom.Element) nodeListParams
								.item(0)).getElementsByTagName("SysParam");
						if (nodeListSysParam != null
								&& nodeListSysParam.getLength() > 0) {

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
							objSysParam.setOrderType("1");
							
							org.w3c.dom.NodeList nodeListOrderType = ((org.w3c.dom.Element) nodeListSysParam
									.item(0)).getElementsByTagName("OrderType");
							if (nodeListOrderType != null
									&& nodeListOrderType.getLength() > 0) {
								content = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils
										.getContentAsString(
												(org.w3c.dom.Element) nodeListOrderType
														.item(0), true);
								// OrderType stays "1" unless the element has non-empty text.
								// Whitespace-only text passes this check and is stored as an empty
								// string after trim.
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
								// A Sequence element that is present but empty gets a generated
								// sequence from bizAppDAO. When the element is absent entirely, no
								// sequence is set.
								if (content != null
										&& content.compareTo("") != 0) {
									objSysParam.setSequence(content.trim());
								} else {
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
								// The lookup is keyed by the sequence, so Sequence must already be
								// read, or generated, before this step.
								VOSrvStrategy objVOSrvStrategy = strategyDao.getStrategyByDisSeq(objSysParam.getSequence(),
										returnInfo);	
								// This check reads the record count rather than the return flag. A
								// count of -1 aborts parsing.
								if (returnInfo.getIRecordCount() == -1) {
									throw new Exception(returnInfo.getRtnMessage());
								}
								// This replaces any SrvStrategyId read from the XML above with the
								// one found by sequence. The re-check further down therefore
								// always uses the looked-up id when SrvMode is "1".
								objSysParam.setSrvStrategyId(objVOSrvStrategy.getStrategyId());
								objSysParam.setSrvStrategyDesc(objVOSrvStrategy.getStrategyDesc());
								
								// The group is resolved only for a non-empty SrvGroupCode. Its id
								// and description replace any values set earlier.
								if (objSysParam.getSrvGroupCode() != null
										&& objSysParam.getSrvGroupCode()
												.compareTo("") != 0) {
									VOSrvGroup objGVO = null;
									objGVO = groupDAO.qrySrvGroupId(objSysParam.getSrvGroupCode(),returnInfo);
									if(returnInfo.getIReturnFlag() == -1) {
										throw new Exception(returnInfo.getRtnMessage());
									}
									objSysParam.setSrvGroupId(objGVO.getGroupId());
									objSysParam.setSrvGroupDesc(objGVO.getGroupDesc());
								}
								
								// The atom is queried at layer "0" for the sequence and the group
								// id set just above. Only the first attribute whose code is
								// DynamicQuery is copied.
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
									VOSrvAtomAttr[] atiomAttr = objVOSrvAtom.getAtiomAttr();
									if(atiomAttr != null && atiomAttr.length > 0) {
										for(int idx = 0; idx < atiomAttr.length; idx++) {
											if(atiomAttr[idx].getCode() != null && atiomAttr[idx].getCode().compareTo("DynamicQuery") == 0) {
												objServiceAttr.setDynamicQuery(atiomAttr[idx].getValue());
												break;
											}
										}
									}
								}
								
							}							
							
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
								if(objSysParam.getActType().compareTo("101") != 0) {
									if(objSysParam.getProdId() == null || objSysParam.getProdId().compareTo("") == 0) {
										String strResKey = "";
										
										// Both ResId and ResTypeId must be non-empty before the
										// ProdId lookup, otherwise parsing stops with a
										// DAOException.
										if(objSysParam.getResId() == null || objSysParam.getResId().compareTo("") == 0) {
											throw new DAOException("ResId值为空");
										}
										if(objSysParam.getResTypeId() == null || objSysParam.getResTypeId().compareTo("") == 0) {
											throw new DAOException("ResId值为空");
										}
										
										strResKey = bizAppDAO.getProdIdByResId(objSysParam.getResId(), objSysParam.getResTypeId(),objSysParam.getSequence(),returnInfo);
										if(returnInfo.getIReturnFlag() == -1) {
											throw new Exception(returnInfo.getRtnMessage());
										}
										objSysParam.setProdId(strResKey);
										
										//进入给原有业务生成实例
										if(strResKey == null || strResKey.compareTo("") == 0) {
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
								
								instDAO.qryInstByServiceAttr(objServiceAttr,returnInfo);
								if(returnInfo.getIReturnFlag() == -1) {
									throw new Exception(returnInfo.getRtnMessage());
								}
							}
							

						}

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
								// Each BizParam goes to decomposeCustInfo together with the shared
								// customer object and the result list. Only what that call adds to
								// objVOBiz ends up in the BizParam array.
								decomposeCustInfo(objBiz,objCustData,objVOBiz);
							}
							// This overwrites the CustName read from SysParam with whatever
							// decomposeCustInfo left in objCustData. BizParam handling must
							// therefore stay after SysParam handling.
							objSysParam.setCustId(objCustData.getCustId());
							objSysParam.setCustName(objCustData.getCustName());
							if (objVOBiz != null) {
								objParams.setBizParam((BizParam[]) objVOBiz.toArray(new BizParam[0]));
							}
						}
						//订单到资源时资源传递数据处理
						if(projConf.PROJECT_CURRENT.compareTo("4") == 0) {
							if(objSysParam.getActType().compareTo("101") != 0 
								&& objSysParam.getActType().compareTo("107") != 0
								&& (!objSysParam.getSrvId().equals("1006") && !objSysParam.getSrvId().equals("1001") && !objSysParam.getSrvId().equals("1050")
									&& !objSysParam.getSrvId().equals("1084") && !objSysParam.getSrvId().equals("1086"))
							//若Biz为空，也不走创建数据
							&& (objParams.getBizParam() != null)
							) {
								// No break here, so when several BizParams have the code
								// circuitNo, the last one's value becomes ResName. getParamCode()
								// must be non-null for every BizParam, or the call throws.
								for(int i1 = 0; i1 < objParams.getBizParam().length; i1++) {
									if(objParams.getBizParam()[i1].getParamCode().equalsIgnoreCase("circuitNo")) {
										objSysParam.setResName(objParams.getBizParam()[i1].getValue());
									}
								}
								//未获取到线路ID
								if(objSysParam.getResName() == null || objSysParam.getResName().compareTo("") == 0) {
									// Service ids "1008" and "8013" without a circuit number get
									// their own error titles. Any other id gets "18013".
									if(objSysParam.getSrvId().equals("1008") 
											|| objSysParam.getSrvId().equals("8013")
											) {
										if(objSysParam.getSrvId().equals("1008")) {
											objResSrvVO.setTitle("01008");
										} else if(objSysParam.getSrvId().equals("8013")) {
											objResSrvVO.setTitle("08013");
										}
										listResErrorSrv.add(objResSrvVO);
										// This continue moves to the next ServiceAttr, so the
										// entry lands only in the error list and never in
										// listResSrv.
										continue;
									}
									// 表明该单没有操作局号数据
									objResSrvVO.setTitle("18013");
									listResErrorSrv.add(objResSrvVO);
									// This break leaves the outer ServiceAttr loop, not the
									// BizParam loop. ServiceAttr elements after this one are never
									// parsed, and only the error list is returned.
									break;
								}
								// Control reaches here only with a non-empty ResName, because the
								// block above always continues or breaks. So
								// createOriginalInstance is always called at this point.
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

					// Successful entries are kept in the same order as their ServiceAttr elements.
					listResSrv.add(objResSrvVO);
				}
				
				// When any ServiceAttr was set aside as an error, only those error entries are
				// returned and every normally parsed entry is dropped. Callers tell the two
				// outcomes apart by the title set on each entry.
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
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		return retResSrvVO;
	}

}
