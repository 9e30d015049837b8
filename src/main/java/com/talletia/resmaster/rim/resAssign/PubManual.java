/*
 * Service over the AssignPubDAO taken from RIMDAOFactory in the constructor. Each method creates a
 * fresh ReturnInfoVO, lets the DAO call fill it, and returns it either alone or attached to the
 * result through setRtnVO, so callers read the outcome from the returned object. main prints the
 * exception reasons of type "30".
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;
import java.util.Collection;

public class PubManual
{
	private AssignPubDAO pubDAO = null;
  public PubManual()
  {
    pubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
  }
  
  /**
   * 根据产品id,号码或端口查询资源分配关系
   * @param prodId		产品id
   * @param resType	资源类型
   * @return VOqryResAssignRela
   */
  public VOqryResAssignRela qryResAssignRela(String prodId, String resType){
    ReturnInfoVO rtInfo = new ReturnInfoVO();
    VOqryResAssignRela res = new VOqryResAssignRela();
    VOqryResAssignRela r[] = null;
    // Only the first matching relation is kept; on a null or empty result a blank VO carries the
    // return info, so callers always get a non-null object.
    r = pubDAO.qryResAssignRela(prodId,resType,rtInfo);
    if (r!=null && r.length>0) {
    	res = r[0];
    	res.setRtnVO(rtInfo);
    }
    else {
      res.setRtnVO(rtInfo);
    }
    return res;
  }
  /**
  *  根据接入号,资源类型查询产品占用资源分配关系
  * @param accessId   接入号
  * @param resType    资源类型
  * @return VOqryResAssignRela
  */
  public VOqryResAssignRela qryAssignByAccessId(String accessId, String resType){
    ReturnInfoVO rtInfo = new ReturnInfoVO();
    VOqryResAssignRela res = null;
    res = pubDAO.qryAssignByAccessId(accessId,resType, rtInfo);
    // Unlike qryResAssignRela there is no fallback object, so a null from the DAO makes this line
    // throw NullPointerException.
    res.setRtnVO(rtInfo);
    return res;
  }
  /**
   * 如果iType为"",查询所有的例外原因，
   * 如果iType为'00'查询资源分配相关例外原因, 
   * 如果iType为'10'查询回退相关例外原因,
   * 如果iType为'20', 查询号码预约相关例外原因,
   * 如果iType为'30',查询号码释放相关例外原因
   * @param iType 例外原因类型
   * @return 例外原因列表, 末尾附带返回信息; 无结果时为null
   */
  public VOExceptionReason[] qryExceptionReason(String iType){
  	Collection res = null;
  	ReturnInfoVO rtInfo = new ReturnInfoVO();
  	VOExceptionReason reason = new VOExceptionReason();
  	// Without a DAO, res stays null and the method returns null, dropping the return info.
  	if (pubDAO!=null)
  		res = pubDAO.qryExceptionReason(iType, rtInfo);
  	reason.setRtnVO(rtInfo);
  	if (res!=null) {
  		((ArrayList)res).add(reason);
  		return  (VOExceptionReason[])res.toArray(new VOExceptionReason[0]);
  	}
  	else
  		return null;  
  	
  }

  public ReturnInfoVO delResRequest(String[] reqId){
  	ReturnInfoVO rtInfo = new ReturnInfoVO();
  	pubDAO.delResRequest(reqId, rtInfo);
  	return rtInfo;
  }
  
  /**
   * 写例外原因
   * @param aReqId     申请id
   * @param exReasonId 例外原因id
   * @param resId      资源id
   * @param aOperId    操作员id
   * @return 返回信息
   */
  public ReturnInfoVO writeExceptionReason(String aReqId, String exReasonId, String[] resId, String aOperId){
  	ReturnInfoVO rtInfo = new ReturnInfoVO();
  	pubDAO.writeExceptionReason(aReqId,exReasonId,resId,aOperId,rtInfo);
  	return rtInfo;
  }

  public static void main(String[] args) {
    VOExceptionReason r[] = null;
    r = (new PubManual()).qryExceptionReason("30");
    if (r!=null) {
    	for (int i=0; i<r.length; i++) {
    		System.out.println("reasonId = "+ r[i].getReasonId()+"::reasonDesc="+r[i].getReasonDesc());
    	}
    }
  }
  
}
