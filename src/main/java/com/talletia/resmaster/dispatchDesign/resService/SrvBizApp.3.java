package com.talletia.resmaster.dispatchDesign.resService;

import com.talletia.resmaster.connector.dominate.dao.DominateDAO;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOOracle;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.PubCustVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.returnvo.Data;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VODispatch;
import com.talletia.resmaster.helpers.ClientJNDINames;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TrsPubTools;
import com.talletia.resmaster.pipeline.connection.dao.CutOverDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.rmi.PortableRemoteObject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Service-side entry point for archiving, rollback, result recording and returned XML. Apart from
 * cutOverArchive, failures are reported through ReturnInfoVO with flag -1 rather than thrown.
 */
public class SrvBizApp
{
	/**
	 * The DAO fields start null. instDAO is null-checked before use; reqListDAO and bizAppDAO are
	 * used without a check.
	 */
	private SrvInstanceIntf instDAO = null;
	private SrvRequestListIntf reqListDAO = null;
	private SrvBizAppIntf bizAppDAO =null;

	// Maps a customer parameter onto the customer VO; unknown codes go to restList
	private void decomposeCustInfo(BizParam param,PubCustVO custVO,ArrayList restList)
	{
		String cd = param.getParamCode();
		String val = param.getValue();
		// A null or empty code is dropped and is not added to restList.
		if(cd == null || cd.compareTo("") == 0)
			return;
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
			// Email fills both the customer mail and the link-man mail.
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
			// ZipCode fills both the link-man zip and the customer zip.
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
	
	
	
	
	public ReturnInfoVO initInfoForResSrv(ServiceAttr srvAttr, String sequence)
	{
		AssignResponse response = new AssignResponse();
		ReturnInfoVO retInf = new ReturnInfoVO();
		response.initInfoForResSrv(srvAttr,sequence,retInf);
		return retInf;
	}
	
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
			// Every failure, including this one, is returned as flag -1 with the exception
			// message, so this method never throws.
			if(sXML == null || sXML.compareTo("") == 0)
			{
				throw new DAOException("组装XML异常");
			}
			System.out.println("*************************************sXML="+sXML);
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
	
	public ReturnInfoVO groupSrvAttrRollback(String groupCode,String sequence,String updateFlag)
	{
		ReturnInfoVO retInf = new ReturnInfoVO();
		try
		{
			// When instDAO is null, the instance deletion is skipped and only the circuit group is
			// rolled back.
			if(instDAO != null)
			{
				instDAO.delInst(updateFlag,sequence,retInf);
				// instDAO reports failure through retInf. Throwing here keeps the circuit rollback
				// from running after a failed instance delete.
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
	
	public ReturnInfoVO srvArchive(String sXML)
	{
		ReturnInfoVO retInf = new ReturnInfoVO();
		
		// Runs on a fresh instance, so the DAO fields of this instance are not used.
		new SrvBizApp().srvArchive(sXML,retInf);
		
		return retInf;
	}
    
	public ReturnInfoVO getReturnXMLPage(String sequence, String returnType)
	{
		ReturnInfoVO retInfo = new ReturnInfoVO();
		ArrayList  xmlList = null;
        String[] sequences = new String[1];
        String[] returnTypes = new String[1];
        sequences[0] = sequence;
        returnTypes[0] = returnType;
        // returnType must not be null. On success the XML is passed back in the message field of
        // retInfo.
        if(returnType.equals("0")){//返回类型 0：组装预占资源信息
        	xmlList = (ArrayList)getReserveResXML(sequence, retInfo);
        }else{
        	xmlList = (ArrayList)instDAO.getReturnXML(sequences, returnTypes, retInfo);
        }
        if(retInfo.getIReturnFlag() == -1)
        {
        	return retInfo;
        }
        if(xmlList != null)
        {
        	VODispatch xmlVO = null;
            // Each entry overwrites the message, so only the last dispatch XML is returned;
            // getReserveResXML yields at most one.
            for(int i = 0; i < xmlList.size(); i++)
            {
            	xmlVO = (VODispatch)xmlList.get(i);
            	retInfo.setRtnMessage(xmlVO.getDispatchXML());
            }
        }
        return retInfo;
	}
	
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
            setAttribute(doc, "FieldDesc", fields, "sequence", "", "0");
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
            setAttribute(doc, "Field", rows, "sequence", seq);
            resList = this.reqListDAO.qryReserveResBySeq(seq);
            // With no reserved resources, only the header and the sequence row are written. A null
            // list throws and is caught below.
            if(resList.size() > 0)
            {
                resReserve = (ReserveResVO[])resList.toArray(new ReserveResVO[resList.size()]);
            }
            if(resReserve != null)
            {
                for(int i = 0; i < resReserve.length; i++)
                {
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
        // Serialization runs even if building failed above, so the caller gets the partly built
        // document together with the -1 flag. The returned list holds at most one entry.
        try
        {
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
	
	
	public void srvArchive(String sXML,ReturnInfoVO retInf)
	{
		try{
			ResServiceVO[] srvVO = this.resServiceParseXML(sXML);
			// A parse that yields null or no elements is treated as an error.
			if(srvVO == null || srvVO.length == 0)
				throw new DAOException("解析XML出错");
			// Elements are processed in order and the loop stops at the first failure. Elements
			// archived before it are not undone by this method.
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
						// Only the first "rate" parameter is used; once rate is non-empty, later
						// ones are ignored. A parameter with a null code here throws, and that
						// fails the whole call.
						if(rate.equals("") && bizParam[j].getParamCode().compareTo("rate") == 0)
						{
							rate = bizParam[j].getValue() == null?"":bizParam[j].getValue();
						}
					}
				}
				
				DominateDAO dominateDAO = new DominateDAOOracle();
				TrsPubTools pubTls = new TrsPubTools();
				// Read once per element. Version "B" sends both archive and undo to DominateDAO;
				// any other value, including null, sends them to bizAppDAO.
				String verFunction = pubTls.getVerFunction("3004","10001");
				

				// Archive types other than "F" and "U" are skipped without error. A null
				// archiveType fails the call.
				if(archiveType.compareTo("F") == 0)
				{
					// Only the "F" branch requires a product instance code. The "U" branch passes
					// prodId on unchecked.
					if(prodId == null || prodId.compareTo("") == 0)
						throw new DAOException("产品实例编码为空");
					// A non-numeric actType throws NumberFormatException, which the generic catch
					// turns into return flag -1.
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
						
						// Action 107 changes the circuit rate and needs a non-empty rate
						// parameter.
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
					
					// The DAO calls report errors through retInf rather than throwing, so the flag
					// is checked here and turned into an exception that ends the loop.
					if(retInf.getIReturnFlag() == -1)
						throw new DAOException(retInf.getRtnMessage());
				}
				else if(archiveType.compareTo("U") == 0)
				{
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
	
	public void cutOverArchive(ResServiceVO srvVO) throws AppException
	{
		CutOverDAO dao = new CutOverDAO();
		String flowId = "";
		String staffId = "0";
		String archiveType = srvVO.getServiceAttr().getParams().getSysParam().getArchiveType();
		BizParam[] bizParam = srvVO.getServiceAttr().getParams().getBizParam();
		// bizParam and every parameter code must be non-null, or this throws.
		for(int i=0; i < bizParam.length; i++)
		{
			// Unlike the rate lookup in srvArchive, a repeated code here lets the last value win.
			// staffId stays "0" when absent.
			if(bizParam[i].getParamCode().compareTo("staffId") == 0)
			{
				staffId = bizParam[i].getValue();
			}
			else if(bizParam[i].getParamCode().compareTo("BatchId") == 0)
			{
				flowId = bizParam[i].getValue();
			}
		}
		
		// A null or empty BatchId is the only input rejected here. Other archive types then do
		// nothing.
		if(flowId == null || flowId.compareTo("") == 0)
		{
			throw new DAOException("割接工程编码为空，割接归档失败");
		}
		if(archiveType.compareTo("F") == 0)
		{
			dao.archieve(flowId,staffId);
		}
		else if(archiveType.compareTo("U") == 0)
		{
			dao.rollback(flowId,1,staffId);
		}
	}

	public ReturnInfoVO recordSrvResult(String sequence,String srvId,String srvVer,String srvMsg,String trsSatus)
	{
		ReturnInfoVO retInfo = new ReturnInfoVO();
		// Without instDAO the returned info is the untouched default.
		if(instDAO != null)
		{
			instDAO.recordSrvResult(sequence, srvId,srvVer,srvMsg,trsSatus, retInfo);
		}
		return retInfo;
	}
    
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
		// Each step runs only if the previous one did not set flag -1. On any failure object[1]
		// stays null. When instDAO is null, a null XML is passed to parseReturnXML.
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
	
}
