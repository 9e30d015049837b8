/*
 * Bundles references to a service instance, a service order, a work order, two PubCustVO customers
 * and a ReturnInfoVO in one holder. It stores exactly the references it is given: nothing is
 * copied, checked or loaded. Each getter returns null until its setter has run.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

public class PageInitVO
{
	private VOSrvInstance inst;
	private SrvOrder srvOrder;
	private SrvWkOrder srvWkOrder;
	private PubCustVO cust;
	/**
	 * A second customer of the same PubCustVO type as cust, kept in its own field. setCust and
	 * setZCust accept the same type, so nothing stops a caller passing a customer to the wrong
	 * one.
	 */
	private PubCustVO zCust;
	private ReturnInfoVO rtnVO;
	
	public void setInst(VOSrvInstance inst)
	{
		this.inst = inst;
	}
	public void setSrvOrder(SrvOrder srvOrder)
	{
		this.srvOrder = srvOrder;
	}
	public void setSrvWkOrder(SrvWkOrder srvWkOrder)
	{
		this.srvWkOrder = srvWkOrder;
	}
	public void setCust(PubCustVO cust)
	{
		this.cust = cust;
	}
	public void setZCust(PubCustVO zCust)
	{
		this.zCust = zCust;
	}
	public void setRtnVO(ReturnInfoVO rtnVO)
	{
		this.rtnVO = rtnVO;
	}
	public VOSrvInstance getInst()
	{
		return inst;
	}
	public SrvOrder getSrvOrder()
	{
		return srvOrder;
	}
	public SrvWkOrder getSrvWkOrder()
	{
		return srvWkOrder;
	}
	public PubCustVO getCust()
	{
		return cust;
	}
	public PubCustVO getZCust()
	{
		return zCust;
	}
	public ReturnInfoVO getRtnVO()
	{
		return rtnVO;
	}
}
