/*
 * Wraps the service-number DAO for manual pre-occupation and related look-ups: number classes,
 * service and physical numbers, IMSI and ICCID records, IP subnets and relations, host names,
 * mailbox accounts and equipment. Most methods create their own ReturnInfoVO and pass it to the
 * DAO to be filled. They then hand it back in one of three ways: returned directly, set on a
 * single result VO through setRtnVO, or wrapped in an extra element appended to the end of the
 * result array. Callers of the array-returning methods must treat that last element as a status
 * carrier, not a data row. The DAO is fetched once per instance and may be null, in which case the
 * DAO calls are skipped.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.servnbr;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateIPRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOiccid;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOpsnm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccount;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryAccountByNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryNbrClass;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOservNbrConditon;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 业务预占器 预占业务号码、名称、原子服务
 * 
 */
public class NbrAssignManual {
	/**
	 * Set in the constructor; each method checks it for null before calling it.
	 */
	private AssignServNbrDAO servNbrDAO = null;

	public NbrAssignManual() {
		RIMDAOFactory dao = RIMDAOFactory
				.getDAOFactory(1);
		servNbrDAO = dao.getAssignServNbrDAO();
	}

	// 公用方法
	/**
	 * 1 查询[号码分类]定义信息
	 * 
	 * @return :VOqryNbrClass[]:[号码分类定义信息]
	 */
	public VOqryNbrClass[] qryNbrClass(ReturnInfoVO vo) {
		// The status goes into the caller-supplied vo, not into the array; null comes back when
		// the DAO is missing or returns no collection.
		Collection collection = null;
		if (servNbrDAO != null)
			collection = servNbrDAO.qryNbrClass(vo);
		if (collection != null)
			return (VOqryNbrClass[]) collection.toArray(new VOqryNbrClass[0]);
		else
			return null;
	}

	/**
	 * 2 查询业务号码
	 * 
	 * @param: dtPaging:数据库分页信息；nbrCondition[]:查询条件
	 * @return VOqryServNbr[]:[查询返回的业务号码信息]
	 */
	public VOqryServNbr qryServNbr(DataPaging dtPaging,
			VOservNbrConditon nbrCondition) {
		// Without a DAO the result is a fresh, empty VOqryServNbr that carries only the untouched
		// ReturnInfoVO.
		ReturnInfoVO vo = new ReturnInfoVO();
		VOqryServNbr voqryServNbr = new VOqryServNbr();
		if (servNbrDAO != null)
			voqryServNbr = servNbrDAO.qryServNbr(dtPaging, nbrCondition, vo);

		voqryServNbr.setRtnVO(vo);
		return voqryServNbr;
	}


	/**
	 * 2 增强版 查询资源明细_其中的一部分资源号码
	 * 
	 * @param: dtPaging:数据库分页信息；nbrCondition[]:查询条件
	 * @return VOqryServNbr[]:[查询返回的业务号码信息]
	 */
	public VOqryServNbr qryPhyNbr(DataPaging dtPaging,
			VOservNbrConditon nbrCondition) {
		// Same flow as qryServNbr, routed to the DAO's physical-number query.
		ReturnInfoVO vo = new ReturnInfoVO();
		VOqryServNbr voqryServNbr = new VOqryServNbr();
		if (servNbrDAO != null)
			voqryServNbr = servNbrDAO.qryPhyNbr(dtPaging, nbrCondition, vo);

		voqryServNbr.setRtnVO(vo);
		return voqryServNbr;
	}
	/**
	 * 3 生成业务号码预占单
	 * 
	 * @param: nbrAssign:[VONbrAssign[]:手工分配的业务号码参数信息]
	 * @return VOcreateServNbr[]:[业务号码分配生成信息]
	 */
	public VOcreateServNbr[] createServNbr(VONbrAssign[] nbrAssign) {
		Collection collection = null;
		ReturnInfoVO vo = new ReturnInfoVO();
		VOcreateServNbr voCreateServNbr = new VOcreateServNbr();
		if (servNbrDAO != null)
			collection = servNbrDAO.createServNbr(nbrAssign, vo);

		voCreateServNbr.setRtnVO(vo);
		if (collection != null) {
			((ArrayList) collection).add(voCreateServNbr);
			return (VOcreateServNbr[]) collection.toArray(new VOcreateServNbr[0]);
		} else
			return null;
	}

	/**
	 * 4 同步删除业务号码信息、号码资源释放
	 * 
	 * @param servNbrID :业务号码ID
	 * @param assignID :业务分配标识
	 * @param changeFlag :[号码是否需要切换]
	 * @return :ReturnInfoVO:[返回的出错信息]
	 */
	public ReturnInfoVO delServNbr(String servNbrID, String assignID,
			boolean changeFlag) {
		ReturnInfoVO vo = new ReturnInfoVO();
		if (servNbrDAO != null)
			servNbrDAO.delServNbr(servNbrID, assignID, changeFlag, vo);
		return vo;
	}

	// --IMSI预占
	/**
	 * 1 查询psnmID,按psnm
	 * 
	 * @param psnm
	 * @param vdtPaging
	 * @return
	 */
	public VOpsnm[] qryPsnm(String psnm, DataPaging vdtPaging) {
		// Starts as an empty list, so without a DAO the result still holds the single status
		// element.
		Collection collection = new ArrayList();
		ReturnInfoVO vo = new ReturnInfoVO();
		if (servNbrDAO != null)
			collection = servNbrDAO.qryPsnm(psnm, vdtPaging, vo);

		VOpsnm readVO = new VOpsnm();
		// 拿返回信息
		readVO.setPsnm(vo.getRtnMessage());
		readVO.setPsnm_id(String.valueOf(vo.getIRecordCount()));
		readVO.setKi(String.valueOf(vo.getIReturnFlag()));

		collection.add(readVO);
		return (VOpsnm[]) collection.toArray(new VOpsnm[0]);

	}

	// --ICCID预占
	/**
	 * 1 查询iccid,按输入
	 * 
	 * @param iccid
	 * @param vdtPaging
	 * @return
	 */
	public VOiccid[] qryIccid(String iccid, DataPaging vdtPaging) {
		Collection collection = new ArrayList();
		ReturnInfoVO vo = new ReturnInfoVO();
		if (servNbrDAO != null)
			collection = servNbrDAO.qryIccid(iccid, vdtPaging, vo);

		VOiccid readVO = new VOiccid();
		// 拿返回信息
		readVO.setPsnm(vo.getRtnMessage());
		readVO.setPsnm_id(String.valueOf(vo.getIRecordCount()));
		readVO.setIccid(String.valueOf(vo.getIReturnFlag()));

		collection.add(readVO);
		return (VOiccid[]) collection.toArray(new VOiccid[0]);
	}

	/**
	 * 标准防火墙升级
	 * 1根据所选的链路端口与线序的对应关系
	 * 2根据所选线序的确认
	 * 3根据子网分类的确认返回配置下拉列表
	 * 4返回ip、主机名
	 * @param vIPAddr
	 * @param vLink_direct
	 * @param vIP_sigment
	 * @param vIP_sub
	 * @param resID
	 * @param assignID
	 * @param resTypeID
	 * @return
	 */
	public VOcreateIPRela[] createIPRela(String[] vIPAddr, String[] vLink_direct,
			                                String[] vIP_sigment, String[] vIP_sub,
			                                String resID,String assignID, int resTypeID) {
		Collection collection = null;
		ReturnInfoVO vo = new ReturnInfoVO();
		VOcreateIPRela voCreateIPRela = new VOcreateIPRela();
		if (servNbrDAO != null)
			collection = servNbrDAO.createIPRela(vIPAddr,vLink_direct,vIP_sigment,vIP_sub,resID,assignID,resTypeID,vo);

		voCreateIPRela.setRtnVO(vo);
		if (collection != null) {
			((ArrayList) collection).add(voCreateIPRela);
			return (VOcreateIPRela[]) collection.toArray(new VOcreateIPRela[0]);
		} else
			return null;

	}

	/**
	 * 根据链路端口ID获取已分配主机名1
	 * 根据assignID获取已分配主机名2
	 * 获取所有已分配主机名3（新增）
	 * @param resId
	 * @param assignID
	 * @param resTypeID
	 * @return
	 */
	public String[] qryDomainName(String resId, String assignID, int resTypeID){
		Collection collection = null;
		// The ReturnInfoVO filled here is never returned, so callers see only null or the names,
		// with no error text.
		ReturnInfoVO vo = new ReturnInfoVO();
		if (servNbrDAO != null)
			collection = servNbrDAO.qryDomainName(resId, assignID, resTypeID, vo);

		if (collection != null) {
			return (String[]) collection.toArray(new String[0]);
		} else
			return null;
	}

	/**  
	 * 根据Mail查询邮箱信息
	 * @param mail : email
	 * @param mneFlag :1 输入邮箱 2 输入邮箱ID
	 * @return
	 */
	public VOqryAccount qryAccount(String mail, int mneFlag) {
		ReturnInfoVO vo = new ReturnInfoVO();
		VOqryAccount res = new VOqryAccount();
		if (servNbrDAO != null)
			res = servNbrDAO.qryAccount(mail, mneFlag, vo);
		// setRtnVO is applied to whatever object the DAO returned, so the status travels inside
		// the account VO itself.
		res.setRtnVO(vo);
		return res;
	}

	/**
	 * 创建邮箱信息(预占)
	 * @param userID
	 * @param cryUser
	 * @param nbrAssignID
	 * @param mailAssignID
	 * @param accountName
	 * @param postAddress
	 * @param mneFlag
	 * @return
	 */
	public VOqryAccountByNbr createAccount(String userID, String cryUser,
			                                   String nbrAssignID,String mailAssignID, String accountName,
			                                   String postAddress, int mneFlag) {
		ReturnInfoVO vo = new ReturnInfoVO();
		VOqryAccountByNbr nbrMail = new VOqryAccountByNbr();
		if (servNbrDAO != null)
			nbrMail = servNbrDAO.createAccount(userID, cryUser, nbrAssignID,mailAssignID, accountName, postAddress, mneFlag,vo);
		nbrMail.setRtnVO(vo);
		return nbrMail;
	}

	/**
	 * 当删除邮箱业务号码时同步删除邮箱信息
	 * @param porIpID
	 * @param nbrID
	 * @return
	 */
	public ReturnInfoVO delAccountMail(String porIpID, int nbrID) {
		ReturnInfoVO vo = new ReturnInfoVO();
		if (servNbrDAO != null)
			servNbrDAO.delAccountMail(porIpID, nbrID, vo);

		return vo;
	}

	/**
	 * 根据所管理业务号码查询邮箱信息
	 * @param objID
	 * @param porIpID
	 * @param nbrFlag
	 * @return
	 */
	public VOqryAccountByNbr[] qryAccountByNbr(String objID, String porIpID,
			                                         int nbrFlag) {
		Collection collection = null;
		ReturnInfoVO vo = new ReturnInfoVO();
		VOqryAccountByNbr res = new VOqryAccountByNbr();
		if (servNbrDAO != null)
			collection = servNbrDAO.qryAccountByNbr(objID, porIpID, nbrFlag, vo);
		// The status rides in a separate, otherwise empty VOqryAccountByNbr that is appended after
		// the account rows.
		res.setRtnVO(vo);
		if (collection != null) {
			((ArrayList) collection).add(res);
			return (VOqryAccountByNbr[]) collection.toArray(new VOqryAccountByNbr[0]);
		} else
			return null;
	}

	/**
	 * IP动态加载
	 * @param condition
	 * @return
	 */
	public VOIpAddrSubnet[] queryIpAddrSubnet(QueryVO condition){
		  Collection collection = null;
		  ReturnInfoVO vo = new ReturnInfoVO();
		  VOIpAddrSubnet voIpAddrSubnet = new VOIpAddrSubnet();
		if (servNbrDAO != null)
		   collection = servNbrDAO.queryIpAddrSubnet(condition, vo);
		voIpAddrSubnet.setRtnVO(vo);
		if (collection != null) {
			  ((ArrayList) collection).add(voIpAddrSubnet);
			  return (VOIpAddrSubnet[]) collection.toArray(new VOIpAddrSubnet[0]);
		  }
		else
			return null;
	  }

	/**
	 * IP网络地址生成
	 * @param condition
	 * @return
	 */
	public VOIpAddrSubnet[] queryIpAddrSubnetPlus(QueryVO condition){
		  // Differs from queryIpAddrSubnet only in the DAO method it calls; the array ends with
		  // the status element in the same way.
		  Collection collection = null;
		  ReturnInfoVO vo = new ReturnInfoVO();
		  VOIpAddrSubnet voIpAddrSubnet = new VOIpAddrSubnet();
		if (servNbrDAO != null)
			collection = servNbrDAO.queryIpAddrSubnetPlus(condition, vo);
		voIpAddrSubnet.setRtnVO(vo);
		if (collection != null) {
			  ((ArrayList) collection).add(voIpAddrSubnet);
			  return (VOIpAddrSubnet[]) collection.toArray(new VOIpAddrSubnet[0]);
		  }
		else
			return null;
	  }
	/**
	 * 审批输入IP资源所属子网、网关相关的四项信息
	 * @param resId
	 * @return
	 */
	public VOIpAddrSubnet[] queryIpAddrSubnetInfoByResId(String resId){
		  Collection collection = null;
		  ReturnInfoVO vo = new ReturnInfoVO();
		  VOIpAddrSubnet voIpAddrSubnet = new VOIpAddrSubnet();
		if (servNbrDAO != null)
			collection = servNbrDAO.queryIpAddrSubnetInfoByResId(resId, vo);
		voIpAddrSubnet.setRtnVO(vo);
			if (collection != null) {
				  ((ArrayList) collection).add(voIpAddrSubnet);
				  return (VOIpAddrSubnet[]) collection.toArray(new VOIpAddrSubnet[0]);
			  }
			else
				return null;
		}

	/**
	 * Returns the filled status directly; without a DAO a default ReturnInfoVO comes back.
	 */
	public ReturnInfoVO delIPRela(QueryVO condition){
		  ReturnInfoVO vo = new ReturnInfoVO();

		  if (servNbrDAO != null)
			servNbrDAO.delIPRela(condition, vo);

			return vo;
		}

	/**
	 * 根据业务分配ID获取ResInfo中的EquipInfo
	 * @param assignID
	 * @param orderType
	 * @return
	 */
	public VOEquipInfo[] getVOEquipInfoByAssignId(String assignID,String orderType){
		 Collection collection = null;
		 ReturnInfoVO vo = new ReturnInfoVO();
		 VOEquipInfo infoEquip = new VOEquipInfo();
	      if (servNbrDAO != null)
	    	  collection = servNbrDAO.getVOEquipInfoByAssignId(assignID,orderType,vo);

	      // The equipment rows come first and the status-only VOEquipInfo last, the convention
	      // main relies on when printing.
	      infoEquip.setRtnVO(vo);
		if (collection != null) {
			((ArrayList) collection).add(infoEquip);
			return (VOEquipInfo[]) collection.toArray(new VOEquipInfo[0]);
		} else
			return null;
	}
	

	/**
	 * 查询业务分配申请时分配到的物理资源信息
	 * @param dtPaging:分页信息
	 * @param assignID:业务资源分配ID
	 * @return
	 */
	public VOqryServNbr qryPhyNbrByAssign(DataPaging dtPaging,
			String assignID) {
		// Same flow as qryServNbr, but filtered by assignment ID instead of a condition object.
		ReturnInfoVO vo = new ReturnInfoVO();
		VOqryServNbr voqryServNbr = new VOqryServNbr();
		if (servNbrDAO != null)
			voqryServNbr = servNbrDAO.qryPhyNbrByAssign(dtPaging, assignID, vo);
		voqryServNbr.setRtnVO(vo);
		return voqryServNbr;
	}
	
	/**
	 * 预占IMSI，更新ressource_occupypsnm的预占操作类型
	 * @param psnm_id:
	 * @param assignID:
	 * @param operationFlag:预占类型
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO preOccupyPsnm(String psnm_id,
			String assignID, boolean operationFlag) {
		// operationFlag passes unchanged to the DAO, and the status is the only result.
		ReturnInfoVO returnInfoVO = new ReturnInfoVO();
		if (servNbrDAO != null)
			servNbrDAO.preOccupyPsnm(psnm_id, assignID, operationFlag, returnInfoVO);
		return returnInfoVO;
	}

	/**
	 * 预占ICCID，更新resource_occupyiccid的预占操作类型
	 * @param psnm_id:
	 * @param assignID:
	 * @param operationFlag:预占类型
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO preOccupyIccid(String psnm_id,
			String assignID, boolean operationFlag) {
		ReturnInfoVO returnInfoVO = new ReturnInfoVO();
		if (servNbrDAO != null)
			servNbrDAO.preOccupyIccid(psnm_id, assignID, operationFlag, returnInfoVO);
		return returnInfoVO;
	}
	/**
	 * 根据资源ID,资源类型查询预占资源信息
	 * @param resourceID：资源ID，ResTypeID：资源类型ID
	 * @return ResVO
	 */
	public ResVO qryPreOccupiedRes(String resourceID,int ResTypeID) {
		ResVO resVO = new ResVO();
		ReturnInfoVO vo = new ReturnInfoVO();
		// Without a DAO an empty ResVO is returned, with no error marker set.
		if (servNbrDAO != null){
			switch(ResTypeID){
			// Type 1071 goes to the IMSI query and 1060 to the ICCID query; the type is also
			// passed on to the DAO.
			case 1071: // IMSI
			{
				resVO = servNbrDAO.qryPreOccupiedPsnm(resourceID, ResTypeID,vo);
			    break;
			}
			case 1060: // ICCID
			{
			    resVO = servNbrDAO.qryPreOccupiedIccid(resourceID, ResTypeID,vo);
			    break;
			}
			// Any other type is rejected here with flag -1 and this method's name, without calling
			// the DAO.
			default:
			{
				vo.setErrorFunName("qryPreOccupiedRes");
				vo.setIReturnFlag(-1);
				vo.setRtnMessage("不支持的原子服务标识");
			    break;
			}
			}
			// Errors are reported through the ResVO itself: resTypeId becomes -1, resName the
			// message and resNo the failing function name. Callers must check resTypeId before
			// trusting the other fields; for example, type 2000 yields resTypeId -1.
			if (vo.getIReturnFlag()== -1){
				resVO.setResTypeId(vo.getIReturnFlag());
				resVO.setResName(vo.getRtnMessage());
				resVO.setResNo(vo.getErrorFunName());
			}
		}
		return resVO;
	}

    /**
     * 根据assignID和资源信息（ResInfo）分配预占资源
     * @param assignID：分配流水号
     * @param resInfo_xml：资源信息
     * @return
     */
    public String qryAssignPreOccupyInfo(String assignID,String resInfo_xml){
    	String xml_vo = "";
        ReturnInfoVO returnVO = new ReturnInfoVO();
        AssignPubDAO aDao;
        // Fetches an AssignPubDAO on each call instead of using servNbrDAO. returnVO is filled but
        // thrown away, so errors show only through the returned string, which is "" when no DAO is
        // available.
        RIMDAOFactory dao = RIMDAOFactory.getDAOFactory ( 1 );
        aDao = dao.getAssignPubDAO();

        if(aDao!=null)
        	xml_vo = aDao.qryAssignPreOccupyInfo(assignID,resInfo_xml,returnVO);

        return xml_vo;
    }

    /**根据链路端口ID查询IP子网的链接信息
     * @param linkIPortID：链路端口ID
     * @return
     */
	public VOIpAddrSubnet[] getPortLinkIpInfo(String linkIPortID) {
		// Starts as an empty list, so the returned array always has at least the trailing status
		// element.
		Collection collection = new ArrayList();
		 ReturnInfoVO vo = new ReturnInfoVO();
		 VOIpAddrSubnet voIpAddrSubnet = new VOIpAddrSubnet();
		 
	      if (servNbrDAO != null)
	    	  collection = servNbrDAO.getPortLinkIpInfo(linkIPortID,vo);

	      voIpAddrSubnet.setRtnVO(vo);
		collection.add(voIpAddrSubnet);
		return (VOIpAddrSubnet[]) collection.toArray(new VOIpAddrSubnet[0]);
	}

	/**
	 * Runs one equipment look-up with fixed IDs and prints every element, including the
	 * status-only VO appended at the end.
	 */
	public static void main(String args[]){
		NbrAssignManual ip = new NbrAssignManual();
		VOEquipInfo[] equipInfo = ip.getVOEquipInfoByAssignId("721","2422");
		for(int i=0;i<equipInfo.length;i++){
			System.out.println("id="+equipInfo[i].getEqpId()+"   no="+equipInfo[i].getEqpNo());
			
		}
	}
}
