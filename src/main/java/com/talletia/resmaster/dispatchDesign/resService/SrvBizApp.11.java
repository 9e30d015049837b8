package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Params;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.rim.ejb.IOMClient;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Links IOM order XML with the resource service DAOs. The three DAO fields start as null, so the
 * methods that call them need them set first.
 */
public class SrvBizApp
{
    private SrvInstanceIntf instDAO = null;
    private SrvRequestListIntf reqListDAO = null;
    private SrvBizAppIntf bizAppDAO = null;

    /**
     * Fetches the order XML from IOM for each non-empty id and copies every ServiceAttr under its
     * first Data element into one new Data root. Returns that XML, or "false" if any step throws,
     * so one bad id fails the whole call.
     */
    public String getRequestXMLEJB(String[] disSeq)
    {
    	System.out.println("====================getRequestXMLEJB() start");
        String iomXML="";
        String returnValue;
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
            	if (!disSeq[i].equals(""))//空的配置标识跳过
            	{
                // Long.valueOf throws NumberFormatException for a non-numeric id, which the catch
                // turns into "false".
                iomXML = iomClient.queryOrderInfoByAssignId(Long.valueOf(disSeq[i]));
                if(iomXML==null ||iomXML=="")
                {
                	System.out.println("配置标志"+disSeq[i]+"从IOM获取配置xml为空！");
            		}
                System.out.println("----------IOM配置请求xml---------\n");
               System.out.println("iomXML");
                Document iomDoc = new DOMDataBusImpl(iomXML).getDOM();
                // getElementsByTagName searches descendants only, so a root element that is itself
                // named Data is not matched.
                NodeList list = iomDoc.getDocumentElement().getElementsByTagName("Data");
                if (list != null && (list.getLength() > 0))
                {
                    Element elTemp = (Element) list.item(0);
                    NodeList listAttr = elTemp.getElementsByTagName("ServiceAttr");
                    if (listAttr != null && (listAttr.getLength() > 0))
                    {
                        // The nodes belong to iomDoc and must be cloned into doc, because
                        // appending a node from another Document raises a DOM WRONG_DOCUMENT_ERR.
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
    	String returnValue = "0";
        int upducrFlag=1;
        if (disSeq==null || disSeq.length==0)
        {
            System.out.println("配置标识为空，无法更新配置请求xml！");
            returnValue = "-1";
        }
        try
        {
        	IOMClient iomClient = new IOMClient();
            HashMap hashMapCircuitNo=new HashMap();
            // circuitNo must be at least as long as disSeq, or the index error ends in "-1". A
            // repeated id keeps only its last circuit number in the map.
            for (int i = 0; i < disSeq.length; i++)
            {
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
    	ArrayList arrayR=new ArrayList();
    	// A null bizType throws here and is not caught. Any type other than
    	// circuitTransferOwnership does nothing.
    	if(bizType.compareTo("circuitTransferOwnership")==0)//电路转移归属
        {
    		bizAppDAO.transferCircuitOwnership(xmlData,returnInfo);
        }
    	
    	// The list is always empty; results reach the caller only through returnInfo.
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
        	// Null or empty input returns without touching returnInfo, so the caller keeps
        	// whatever flag it already held.
        	if(xmlData==null||xmlData.equals(""))
        	   return;
        	
        	String bizCode=null;
        	ResServiceVO[] myResServiceVO = null;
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
                        				// ProdId is stored even when empty or blank once trimmed;
                        				// the check further down rejects that case.
                        				sysParamVO.setProdId(textValue.trim());
                        			}
                    			}
                    		
                    			objName = "Sequence";
                    			list =  ((Element)listSysParm.item(0)).getElementsByTagName(objName);
                    			if(list != null && list.getLength() > 0)
                    			{
                        			textValue = XMLDocUtils.getContentAsString((Element)list.item(0), nullFlag);
                        			// Sequence is stored only when non-empty, so an item without
                        			// it passes a null seq to the DAO.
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
             			myResServiceVO=(ResServiceVO[])arrayResServiceVO.toArray(new ResServiceVO[0]);
         		}
           	}
        
         	// Input with no Data or no ServiceAttr ends here as a parse error.
         	if(myResServiceVO==null||myResServiceVO.length==0)
         	{
           		throw new DAOException("解析XML出错");
         	}
         	for(int i=0;i<myResServiceVO.length;i++)
         	{
         		String seq=myResServiceVO[i].getServiceAttr().getParams().getSysParam().getSequence();//换装实例标识seq
         		String newProdId=myResServiceVO[i].getServiceAttr().getParams().getSysParam().getProdId();//产品实例id
         		if(newProdId == null || newProdId.compareTo("") == 0)
         		{
         			throw new DAOException("产品实例编码为空");
         		}
         		bizAppDAO.prodSynchronization(seq, newProdId, returnInfo);
         		// The DAO reports failure by setting the flag to -1 instead of throwing;
         		// rethrowing makes the catch record the message.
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
           ResServiceVO[] resMsgArray = resServiceParseXML(xmlData);
          if(resMsgArray == null)
          {
            throw new DAOException("解析XML出错");
          }
          for(int i = 0; i < resMsgArray.length; i++)
          {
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
            // Only srvMode "2" continues. A null srvMode throws and is reported through the catch.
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
                reqListDAO.recordOrders(resMsgArray[i], returnInfo);//记录订单信息
                if(returnInfo.getIReturnFlag()==-1)
                {
                   throw new DAOException(returnInfo.getRtnMessage());
                }
                // Read again after recordOrders, so a work order id written into this SysParam
                // there is the one the instance gets.
                srvInstVO.setWorkOrderId(resMsgArray[i].getServiceAttr().getParams().getSysParam().getWkOrderId());
                // Clears any message left by the earlier DAO calls before createInstance reports.
                returnInfo.setRtnMessage("");               
                instDAO.createInstance(srvInstVO, srvMode, actType, returnInfo); 
                if(returnInfo.getIReturnFlag()==-1)
                {
                   throw new DAOException(returnInfo.getRtnMessage());
                }                
                sequence = instDAO.qryInstBySeq(srvInstVO, returnInfo);
                if(returnInfo.getIReturnFlag()==-1)
                {
                   throw new DAOException(returnInfo.getRtnMessage());
                } 
              
                // An already-configured instance returns flag 0 at once, and any remaining items
                // in the array are not processed.
                if(bizAppDAO.checkHasConfig(sequence))
                {
                   returnInfo.setIReturnFlag(0);
                   returnInfo.setRtnMessage("该资源服务已经配置过,直接返回");
                   return returnInfo;
                }
                // A non-numeric srvId throws NumberFormatException here. Only 8012 has an
                // automatic configuration; every other id is an error.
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
          // Customer, order and instance records written before the failure are not undone here.
          returnInfo.setIReturnFlag(-1);
          returnInfo.setRtnMessage(e.getMessage()); 
          e.printStackTrace();
        }
        return returnInfo;
    }
  

}
