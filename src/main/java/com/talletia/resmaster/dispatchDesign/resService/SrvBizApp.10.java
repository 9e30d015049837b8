package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PageInitVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOQryRouter;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.helpers.ClientJNDINames;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;
import javax.rmi.PortableRemoteObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A facade over the instance, atom, request-list, business and assignment DAOs. Most methods build
 * a fresh ReturnInfoVO and return it together with the DAO result.
 */
public class SrvBizApp {
	private SrvInstanceIntf instDAO = null;
	private SrvAtomIntf atomDAO = null;
	private SrvRequestListIntf reqListDAO = null;
	private SrvBizAppIntf bizAppDAO = null;
	private AssignPubDAO pubDAO = null;
	static Class class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home;

	/**
	 * When dataType is "1", codes 101, 102 and 103 map to "A", "R" and "M". For any other
	 * dataType, including null, they map to Chinese labels. Any other code gives an empty string.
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
			ResServiceVO[] resSvrVo = resServiceParseXML(requestWKST);
			// Only null is rejected. An empty array fails at resSvrVo[0] below and leaves through
			// the catch as a DAOException.
			if(resSvrVo == null){
				throw new DAOException("解析XML出错");
			}
			
			
			//反馈类型的返单无需调度设计
			if(resSvrVo[0].getTitle() == null || resSvrVo[0].getTitle().equals("")){
				
			}else{
				// The first character of the title is the function type and the rest is the flow
				// type. For example, title "11008" gives funcType "1" and flowType "1008". The
				// substring is only reached when the title is non-empty, so substring(0,1) cannot
				// fail.
				String funcType = resSvrVo[0].getTitle().substring(0,1);
				String flowType = resSvrVo[0].getTitle().substring(1);
				// Function types "0" and "1" return right here. They record no customer info or
				// orders, create no instance and run no auto dispatch.
				if(funcType.equals("0") || funcType.equals("1")){
					// The first entry is the title itself, in both slot 0 and slot 2. One entry
					// per service follows it, so callers must skip index 0 on this path.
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
			
				// rtnVO is shared by every DAO call, so its flag is checked right after each call.
				// Without the check, a later call could overwrite the error. Customer info is
				// recorded before orders for each service.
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
					
					// Only service mode "2" creates a service instance. Other modes go straight on
					// to auto dispatch.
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
			ex.printStackTrace();
			throw new DAOException(ex.getMessage());
		}	
	}

	/**
	 * Looks up the remote home and forwards the request. Any failure is printed and returns an
	 * empty string, so an empty result cannot be told apart from an empty reply.
	 */
	public String srvRequetEjb(String requestWKST) 
	{
		String strRet = "";
		try {		
			javax.naming.Context ctx = ClientJNDINames.singleton().getInitialContext();
			Object ref = ctx.lookup("ejb/resmaster/connector/DominateEJB20");
			Object target = null;
			DominateEJB20Home home = null;		
			// The home class is resolved once and kept in the static field. Later calls reuse it.
			home = (DominateEJB20Home) PortableRemoteObject.narrow(
				ref, (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home == null)
				? (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home = class$("com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home"))
				: class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home);
			strRet = home.create().srvRequest30(requestWKST);

		}catch(Exception ex){
			ex.printStackTrace();
		}		
		return strRet;
	}

	/**
	 * Same lookup as srvRequetEjb. Any failure likewise returns an empty string.
	 */
	public String srvArchiveEjb(String requestWKST) 
	{
		String strRet = "";
		try {		
			javax.naming.Context ctx = ClientJNDINames.singleton().getInitialContext();
			Object ref = ctx.lookup("ejb/resmaster/connector/DominateEJB20");
			Object target = null;
			DominateEJB20Home home = null;		
			home = (DominateEJB20Home) PortableRemoteObject.narrow(
				ref, (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home == null)
				? (class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home = class$("com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home"))
				: class$com$zte$resmaster$connector$dominate$ejb20$DominateEJB20Home);
			strRet = home.create().srvArchive30(requestWKST);

		}catch(Exception ex){
			ex.printStackTrace();
		}		
		return strRet;
	}
	
    //返回调度设计中配置的参数信息
    public Object[] getCfgBizParam(ResServiceVO[] serviceVO) {
        Object[] rtnObj = new Object[2];
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        bizAppDAO.getCfgBizParam(serviceVO, rtnInfo);
        // Here slot 0 is the array and slot 1 is the status. getAtomFuncList uses the opposite
        // order. The array returned is the same reference that was passed to the DAO.
        rtnObj[0] = serviceVO;
        rtnObj[1] = rtnInfo;
        return rtnObj;
    }

    //割接中的业务按资源关系生成XML，否则按业务实例查询XML
    public String[] getReturnXML(String srvId, String disSeq, String prodInstId) throws Exception {
        String[] rtnXML = new String[2];
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        boolean isCutOver = bizAppDAO.isCutOver(disSeq, rtnVO);
        if (rtnVO.getIReturnFlag() == -1) {
            throw new Exception(rtnVO.getRtnMessage());
        }
        // The cut-over path ignores srvId. It queries by prodInstId for both slots and passes
        // disSeq on to the XML builder.
        if (isCutOver) {
            AssignPubDAO assignDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
            VOqryResAssignRela[] cutRelas = assignDAO.qryResInCut(prodInstId, "-1", rtnVO);
            // A null result is also treated as failure, even when the flag is not -1.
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
        String[] rtnXML = new String[2];
        new ReturnInfoVO();
        String srvId = "-1";
        String disSeq = "-1";
        String prodInstId = "-1";
        new SrvBizApp();
        ResServiceVO[] serviceVO = resServiceParseXML(requestXML);
        if (serviceVO != null && serviceVO.length > 0) {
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
        // Failures are only printed. The caller then receives a two-element array with both slots
        // null.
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
        if (rtnInfo.getIReturnFlag() == 0) {
            // Slot 1 is filled only when the flag is 0. Otherwise it stays null.
            rtnObj[1] = (ReserveResVO[]) resList.toArray(new ReserveResVO[0]);
        }
        return rtnObj;
    }

    public Object[] getDisSubSequence() {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        Object[] rtnObj = new Object[2];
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
        // The list is converted whatever the status flag says.
        rtnObj[1] = (String[]) routerList.toArray(new String[0]);
        return rtnObj;
    }

    public Object[] getAtomFuncList(ResServiceVO[] serviceVO) {
        Object[] returnObj = new Object[2];
        ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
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
        Element childEle = (Element)doc.createElement(elementstring1);
        parentEle.appendChild(childEle);
        childEle.setAttribute("Name", valueOne);
        childEle.setAttribute("Desc", valueTwo);
        childEle.setAttribute("Display", valueThree);
    }

    //在父元素下创建子元素并设置Name、Value属性
    private void setAttribute(Document doc, String elementstring1, Element parentEle, 
            String valueOne,
            String valueTwo) {
        Element childEle = (Element)doc.createElement(elementstring1);
        parentEle.appendChild(childEle);
        childEle.setAttribute("Name", valueOne);
        childEle.setAttribute("Value", valueTwo);
    }

    public Object[] getSrvAtomByGroupId(String groupId) {
        Object[] rtnObj = new Object[2];
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        ArrayList atomList = (ArrayList) atomDAO.getSrvAtomByGroupId(groupId, rtnInfo);
        // Slot 1 stays null when the DAO returns null or an empty list.
        if (atomList != null && !atomList.isEmpty()) {
            rtnObj[1] = (VOSrvAtom[]) atomList.toArray(new VOSrvAtom[0]);
        }
        rtnObj[0] = rtnInfo;
        return rtnObj;
    }

    public ReturnInfoVO addSrvInstance(ResServiceVO[] serviceVO, String s, String s1, String s2) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        instDAO.addSrvInstance(serviceVO, s, s1, s2, rtnInfo);
        return rtnInfo;
    }

    public ReturnInfoVO modSrvInstance(ResServiceVO[] serviceVO, String s, String s1, String s2, String s3, String s4,
            String s5) {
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
            // Because the status object is shared, every returned element shows the state after
            // the last call, not after its own.
            initVO.setRtnVO(rtnInfo);
            initList.add(initVO);
        }
        return (PageInitVO[]) initList.toArray(new PageInitVO[0]);
    }

    public ReturnInfoVO writeWkOrderIdToInst(String[] instIds, String[] wkOrderIds) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        instDAO.writeWkOrderIdToInst(instIds, wkOrderIds, rtnInfo);
        return rtnInfo;
    }

    public Object[] asnLinkInitForMod(String s) {
        Object[] rtnObj = new Object[2];
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        String initInfo = pubDAO.asnLinkInitForMod(s, rtnInfo);
        rtnObj[0] = rtnInfo;
        rtnObj[1] = initInfo;
        return rtnObj;
    }

    public ReturnInfoVO writeSrvInstance(VOSrvInstance[] instances) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        instDAO.writeSrvInstance(instances, rtnInfo);
        return rtnInfo;
    }

    public ReturnInfoVO writeSrvInstanceForEJB(VOSrvInstance[] instances) {
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        instDAO.writeSrvInstance(instances, rtnInfo);
        return rtnInfo;
    }
    
    /**
	 * 解析返回XML，结果依次为：结果码、错误描述、调度序列号数组、工单编号数组
	 * */
	
	public Object[] parseRequestRtnXML(String xmlString){
		// "-1" and an empty description stay in place when the root has no Return element. Only
		// the first Return element is read.
		String errorNO = "-1";	
		String errorDesc = "";
		String[] seqNumbers = null;
		String[] promptInfo = null;		
		Object[] objRtn = new Object[4];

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
				NodeList sequenceList = rtnEle.getElementsByTagName("Sequence");
				if (sequenceList != null && sequenceList.getLength() > 0) {
					for (int i = 0; i < sequenceList.getLength(); i ++) {
						// Contents that are null are skipped. Sequence and WkOrderCode are
						// collected separately, so equal indexes in the two arrays need not belong
						// to the same order.
						String tmpStr = XMLDocUtils.getContentAsString((Element) sequenceList.item(i), IgnoredBlank);
						if (tmpStr != null) {
							tmpList.add(tmpStr);
						}
					}
				}
				// Slots 2 and 3 stay null, never an empty array, when no value was found.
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
		ReturnInfoVO rtnInfo = new ReturnInfoVO();
		bizAppDAO.circuitSummary(srvId, instSequence, rtnInfo);
	
		return rtnInfo;
	}
	
	public boolean isAssignRes(
			final String resId){
		return bizAppDAO.isAssignRes(resId);
	}

	public boolean assignPortIpToRoute(
			final String asAlgrsCode,
			final int nPortTypeId,
			final String[] sPortDesc,
			final int nIsAdd){
		return bizAppDAO.assignPortIpToRoute(asAlgrsCode, nPortTypeId, sPortDesc, nIsAdd);
	}	
	
	public ReturnInfoVO modSrvStategy(VOSrvInstance vo){
		ReturnInfoVO rtnInfo = new ReturnInfoVO();
		instDAO.modSrvStategy(vo, rtnInfo);
	
		return rtnInfo;		
	}

}
