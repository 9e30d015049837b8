/*
 * Wraps the service-number assignment DAO so that each query or change returns a value object, or
 * an array of them, carrying the outcome status. The no-argument constructor gets one DAO from the
 * factory, and every method uses that shared DAO. Most methods create a fresh ReturnInfoVO, pass
 * it to the DAO to be filled in, and then attach it to the result. Array-returning methods add one
 * extra element at the end that carries only that status. If the DAO is null, the DAO call is
 * skipped: array methods return null and single-object methods return an empty placeholder.
 */
package com.talletia.resmaster.rim.resAssign.servnbr;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateIPRela;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccount;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccountByNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryGroupShort;
import com.talletia.resmaster.rim.resAssign.vo.VOqryNbrClass;
import com.talletia.resmaster.rim.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOservNbrConditon;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 配号手工配号
 *
 */
public class NbrAssignManual {
	/**
	 * Set once in the constructor and read by every method; each method checks it for null before
	 * use.
	 */
	private AssignServNbrDAO servNbrDAO = null;
    public NbrAssignManual()
    {
    	// The factory argument selects which DAO factory is used. Whatever DAO it yields is kept
    	// for the life of this object.
    	servNbrDAO = RIMDAOFactory.getDAOFactory(
                1).getAssignServNbrDAO();
    }
	/**
	 * e.查询号码级别列表
	 * @param rtnVO
	 * @return VOqryNbrClass[]  Collection
	 */
	public VOqryNbrClass[] qryNbrClass(ReturnInfoVO rtnVO)
	{
		// The caller supplies rtnVO here, so the status comes back through the argument and no
		// status element is added. The method returns null when the DAO is missing or returns
		// null; an empty collection gives an empty array.
		Collection c = null;
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.qryNbrClass(rtnVO);
		}
		if(c!=null)
		{
			return (VOqryNbrClass[])c.toArray(new VOqryNbrClass[0]);
		}
		return null;
		
	}
	/**
	 * 查询逻辑号码
	 * @param dataPaging
	 * @param servNbrCondition
	 * @return  VOqryServNbr
	 */
	public VOqryServNbr qryServNbr(DataPaging dataPaging,
			VOservNbrConditon servNbrCondition)
	{
		// The placeholder is returned only when there is no DAO. Otherwise the DAO's object
		// replaces it, and the status is attached afterwards so the caller sees what the DAO
		// wrote.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryServNbr rtnVOqryServNbr = new VOqryServNbr();
		if(servNbrDAO !=null)
		{
			rtnVOqryServNbr = servNbrDAO.qryServNbr(dataPaging,servNbrCondition,rtnVO);
		}
		rtnVOqryServNbr.setRtnVO(rtnVO);
		return rtnVOqryServNbr;
	}
	/**
	 * 查询物理号码
	 * @param dataPaging
	 * @param servNbrCondition
	 * @return VOqryServNbr
	 */
	public VOqryServNbr qryPhyNbr(DataPaging dataPaging,
			VOservNbrConditon servNbrCondition)
	{
		// Same flow as qryServNbr, but the work is routed to the DAO's physical-number query.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryServNbr rtnVOqryServNbr = new VOqryServNbr();
		if(servNbrDAO !=null)
		{
			rtnVOqryServNbr = servNbrDAO.qryPhyNbr(dataPaging,servNbrCondition,rtnVO);
		}
		rtnVOqryServNbr.setRtnVO(rtnVO);
		return rtnVOqryServNbr;
	}
	/**
	 * 配置号码
	 * @param voNbrAssign
	 * @return VOcreateServNbr[]
	 */
	public VOcreateServNbr[] createServNbr(VONbrAssign[] voNbrAssign)
	{
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		// This element holds only the status and is added to the end of the DAO's records.
		VOcreateServNbr rtnVOcreateServNbr = new VOcreateServNbr();
		if(servNbrDAO!=null){
			c = servNbrDAO.createServNbr(voNbrAssign,rtnVO);
		}
		
		rtnVOcreateServNbr.setRtnVO(rtnVO);
		// The cast requires the DAO to return an ArrayList; any other Collection type throws
		// ClassCastException. For example, if the DAO returns 2 created records, the array has
		// length 3, and index 2 is the status element.
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOcreateServNbr);
			return (VOcreateServNbr[])c.toArray(new VOcreateServNbr[0]);
		}
		return null;
		
	}
	/**
	 * Follows the same flow as createServNbr but calls the DAO's short-number variant, so the last
	 * array element again carries the status.
	 */
	public VOcreateServNbr[] createServNbrShort(VONbrAssign[] voNbrAssign)
	{
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOcreateServNbr rtnVOcreateServNbr = new VOcreateServNbr();
		if(servNbrDAO!=null){
			c = servNbrDAO.createServNbrShort(voNbrAssign,rtnVO);
		}
		
		rtnVOcreateServNbr.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOcreateServNbr);
			return (VOcreateServNbr[])c.toArray(new VOcreateServNbr[0]);
		}
		return null;
		
	}
	/**
	 * 删除业务号码
	 * @param strAssignId
	 * @param strNbrId
	 * @param bPhyNbr
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO delServNbr(String strAssignId,String strNbrId,boolean bPhyNbr)
	{
		
		// Only the status is returned. With no DAO, the caller gets a ReturnInfoVO that nothing
		// has written to.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(servNbrDAO!=null)
		{
			servNbrDAO.delServNbr(strAssignId, strNbrId,bPhyNbr, rtnVO);
		}
		return rtnVO;
		
	}
	/**
	 * Short-number counterpart of delServNbr; it has no physical-number flag.
	 */
	public ReturnInfoVO delServNbrShort(String strAssignId,String strNbrId)
	{
		
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(servNbrDAO!=null)
		{
			servNbrDAO.delServNbrShort(strAssignId, strNbrId, rtnVO);
		}
		return rtnVO;
		
	}
	/**
	 * 配置IP
	 * @param strIPAddr
	 * @param VPN
	 * @param gatway 
	 * @param greType 
	 * @param strAssignId 
	 * @param strNbrId
	 * @param c1
	 * @return  VOcreateIPRela[]
	 */
	public VOcreateIPRela[] createIPRela(String[] strIPAddr, String[] VPN,
			String[] gatway ,String[] greType,String strAssignId, String strNbrId,int c1) {
		// The four arrays and c1 are passed to the DAO as given, so any rule on their matching
		// lengths is enforced there. On success the status element is appended last.
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOcreateIPRela rtnVOcreateIPRela = new VOcreateIPRela();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.createIPRela(strIPAddr, VPN,gatway,greType,strAssignId, strNbrId,c1, rtnVO);
		}
		rtnVOcreateIPRela.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOcreateIPRela);
			return (VOcreateIPRela[])c.toArray(new VOcreateIPRela[0]);
		}
		return null;
		
	}
	/**
	 * Unlike the other array queries, no status element is appended. The status the DAO writes
	 * stays in a local object, and the caller gets only the strings.
	 */
	public String[] qryDomainName(String AssignId, String p_logic_code,int ciretype) {
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.qryDomainName(AssignId, p_logic_code,ciretype, rtnVO);
		}
		if(c!=null)
		{
			return (String[])c.toArray(new String[0]);
		}
		return null;
	}
	/**
	 * 查询业务账号
	 * @param strAssignId
	 * @param c1
	 * @return VOqryAccount
	 */
	public VOqryAccount qryAccount(String strAssignId,int c1) {
		
		// If there is no DAO, the empty placeholder is returned with a default status attached.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryAccount rtnVOqryAccount = new VOqryAccount();
		if(servNbrDAO!=null)
		{
			rtnVOqryAccount = servNbrDAO.qryAccount(strAssignId, c1, rtnVO);
		}
		rtnVOqryAccount.setRtnVO(rtnVO);
		return rtnVOqryAccount;
	}
	/**
	 * The DAO builds and returns the account object, and the status from this call is then
	 * attached to it.
	 */
	public VOqryAccountByNbr createAccount(String strAccName, String strNbrId,
			String strAccPass,  String strMailFlag,String strAssignId,String strPassWay,int c1) {
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryAccountByNbr rtnVOqryAccountByNbr = new VOqryAccountByNbr();
		if(servNbrDAO!=null)
		{
			rtnVOqryAccountByNbr = servNbrDAO.createAccount(strAccName, strNbrId, strAccPass, strMailFlag,strAssignId,strPassWay, c1, rtnVO);
		}
		rtnVOqryAccountByNbr.setRtnVO(rtnVO);
		return rtnVOqryAccountByNbr;
	}
	/**
	 * The status is the only result; nothing else from the DAO comes back.
	 */
	public ReturnInfoVO delAccountMail(String callingNbr, int i) {
		
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(servNbrDAO!=null)
		{
			servNbrDAO.delAccountMail(callingNbr, i, rtnVO);
		}
		return rtnVO;
	}
	/**
	 * 根据电话号码查询Account信息
	 * @param strNbrId
	 * @param AssignId
	 * @param c1
	 * @return VOqryAccountByNbr[]
	 */
	public VOqryAccountByNbr[] qryAccountByNbr(String strNbrId, String AssignId,int c1)
	{
		// On success the last element holds only the status; the records the DAO found come before
		// it.
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryAccountByNbr rtnVOqryAccountByNbr = new VOqryAccountByNbr();
		if(servNbrDAO!=null)
		{
				c = servNbrDAO.qryAccountByNbr(strNbrId, AssignId, c1, rtnVO);
		}
		rtnVOqryAccountByNbr.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOqryAccountByNbr);
			return (VOqryAccountByNbr[])c.toArray(new VOqryAccountByNbr[0]);
		}
		return null;
	}
	/**
	 * Same append-status pattern, so a caller reading subnets must stop one element before the
	 * end.
	 */
	public VOIpAddrSubnet[] queryIpAddrSubnet(QueryVO queryVO) {
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOIpAddrSubnet rtnVOipAddrSubnet = new  VOIpAddrSubnet();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.queryIpAddrSubnet(queryVO, rtnVO);
		}
		rtnVOipAddrSubnet.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOipAddrSubnet);
			return (VOIpAddrSubnet[])c.toArray(new VOIpAddrSubnet[0]);
		}
		return null;
	}
	/**
	 * Looks up subnets by the given code id; the last array element carries the status.
	 */
	public VOIpAddrSubnet[] queryIpAddrSubnetInfoByResId(String strLogicCodeId) {
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOIpAddrSubnet rtnVOipAddrSubnet = new VOIpAddrSubnet();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.queryIpAddrSubnetInfoByResId(strLogicCodeId, rtnVO);
		}
		rtnVOipAddrSubnet.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOipAddrSubnet);
			return (VOIpAddrSubnet[])c.toArray(new VOIpAddrSubnet[0]);
		}
		return null;
	}
	//删除iprela关系
	public ReturnInfoVO delIPRela(QueryVO queryVO) {
		// The DAO's result is reported only through the returned status.
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		if(servNbrDAO!=null)
		{
			 servNbrDAO.delIPRela(queryVO, rtnVO);
		}
		return rtnVO;
	}

	/**
	 * The trailing element is a status-only VOEquipInfo, so callers that loop over the whole array
	 * also visit it.
	 */
	public VOEquipInfo[] getVOEquipInfoByAssignId(String assignId,String reTypeId)
	{
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOEquipInfo rtnVOipAddrSubnet = new  VOEquipInfo();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.getVOEquipInfoByAssignId(assignId,reTypeId, rtnVO);
		}
		rtnVOipAddrSubnet.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOipAddrSubnet);
			return (VOEquipInfo[])c.toArray(new VOEquipInfo[0]);
		}
		return null;
	}
	
	/**
	 * Same flow as qryPhyNbr, but the query is keyed by an assignment id instead of a condition
	 * object.
	 */
	public VOqryServNbr qryPhyNbrByAssign(DataPaging dataPaging,String assignId)
	{
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryServNbr rtnVOqryServNbr = new VOqryServNbr();
		if(servNbrDAO !=null)
		{
			rtnVOqryServNbr = servNbrDAO.qryPhyNbrByAssign(dataPaging, assignId, rtnVO);
		}
		rtnVOqryServNbr.setRtnVO(rtnVO);
		return rtnVOqryServNbr;
	}
	/**
	 * Uses the DAO's port-based lookup for the same assignment-keyed query; the status is attached
	 * the same way.
	 */
	public VOqryServNbr qryPhyNbrFromPortByAssign(DataPaging dataPaging,String assignId)
	{
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryServNbr rtnVOqryServNbr = new VOqryServNbr();
		if(servNbrDAO !=null)
		{
			rtnVOqryServNbr = servNbrDAO.qryPhyNbrFromPortByAssign(dataPaging, assignId, rtnVO);
		}
		rtnVOqryServNbr.setRtnVO(rtnVO);
		return rtnVOqryServNbr;
	}
	
	/**
	 * Returns exchange records with a status-only element added at the end.
	 */
	public VOqryExch[] qryRegionCode(String strExchCode)
	{
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryExch rtnVOqryExch = new VOqryExch();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.qryRegionCode(strExchCode, rtnVO);
		}
		rtnVOqryExch.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVOqryExch);
			return (VOqryExch[])c.toArray(new VOqryExch[0]);
		}
		return null;
		
	}
	
	public VOqryGroupShort[] qryGroupShort(VOqryGroupShort voGroup)
	{
		Collection c = null;
		ReturnInfoVO rtnVO = new ReturnInfoVO();
		VOqryGroupShort rtnVO1 = new VOqryGroupShort();
		if(servNbrDAO!=null)
		{
			c = servNbrDAO.qryGroupShort(voGroup, rtnVO);
		}
		// The status is carried on a separate VOqryGroupShort, so the input voGroup is never
		// changed here.
		rtnVO1.setRtnVO(rtnVO);
		if(c!=null)
		{
			((ArrayList) c).add(rtnVO1);
			return (VOqryGroupShort[])c.toArray(new VOqryGroupShort[0]);
		}
		return null;
	}
	/**
	 * Runs one equipment lookup with fixed ids and prints the id and number of each element,
	 * including the trailing status element.
	 */
	public static void main(String[] args){
		NbrAssignManual v =  new NbrAssignManual();
		VOEquipInfo[] voEquipInfo = v.getVOEquipInfoByAssignId("721","2422");
		for (int i=0;i<voEquipInfo.length;i++)
		{
			System.out.println("id="+voEquipInfo[i].getEqpId()+"   no="+voEquipInfo[i].getEqpNo());
		}
	}
}
