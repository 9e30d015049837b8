/*
 * Implements AssignIntf as a holder for a product-resource relation VO and for number, port and
 * line assigners, which are set and read only through the accessors. Each assignment, release,
 * undo, archive and state-limit method returns a fixed empty string or false and reads none of
 * those fields.
 */
package com.talletia.resmaster.rim.resAssign;

import com.talletia.resmaster.rim.resAssign.line.LineAssign;
import com.talletia.resmaster.rim.resAssign.port.PortAssign;
import com.talletia.resmaster.rim.resAssign.servnbr.ServNbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

/**
 * @classname ProdResRela.java
 * 
 * @remark  This class is responsible for management product and attendant resouces relations.
 *    The major job of this class is the product associated resouces allocating, freeing and archiving.
 * 
 * 
 */
public class ProdResRela implements AssignIntf
{
	/**
	 * Injected through the setters below; no other method in this class reads these four fields.
	 */
	private ProdResRelaVO prodRelaInfo;
	private ServNbrAssign nbrAssign;
	private PortAssign portAssign;
	private LineAssign lineAssign;


	//Autoapplyresources
	public String assignAuto(ResAssignOrder rscReq, ProdResRuleVO rscCond, ReturnInfoVO rtnInfo){
		return "";
	}
	
	/**
	 * The parameters are named reqType and reqId here, where AssignIntf names them reqId and
	 * prodId; neither is read.
	 */
	public String assignManual(String reqType, String reqId){
		return "";		
	}

	public boolean undo()
	{
		return false;	
	}
	
	//归档处理
	public boolean archive()
	{
		return false;	
	}
	//释放资源
	public boolean release()
	{
	 return false;
	}	
	/* 根据关联关系状态的限制条件来修改数据 */
	public boolean modStateByLimit(String limitNum){
		return false;
	}	
	/*根据资源状态限制修改资源关系数据*/
	public boolean modResRelaStateByLimit(String limitNum){
		return false;
	}
	/* 根据传入的requirement id来显示产品关联的资源信息 */
	public String assignManual(String reqId){
		return "";
	}	
	public void setProdRelaInfo(ProdResRelaVO prodRelaInfo) {
		this.prodRelaInfo = prodRelaInfo;
	}

	public void setNbrAssign(ServNbrAssign nbrAssign) {
		this.nbrAssign = nbrAssign;
	}

	public void setPortAssign(PortAssign portAssign) {
		this.portAssign = portAssign;
	}

	public void setLineAssign(LineAssign lineAssign) {
		this.lineAssign = lineAssign;
	}

	public ProdResRelaVO getProdRelaInfo() {
		return prodRelaInfo;
	}

	public ServNbrAssign getNbrAssign() {
		return nbrAssign;
	}

	public PortAssign getPortAssign() {
		return portAssign;
	}

	public LineAssign getLineAssign() {
		return lineAssign;
	}
}
