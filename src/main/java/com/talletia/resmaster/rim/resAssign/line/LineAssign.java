/*
 * Assigns line resources for a resource-assignment order through an AssignLineDAO taken once from
 * the DAO factory at construction. assignAuto builds a line-search condition from the order. It
 * then either reuses the line of related orders, which happens only for three shareable products
 * that carry related orders, or asks the DAO for automatic assignment. clearTmpRoute hands
 * temporary-route clearing to the same DAO. Outcomes travel back in a ReturnInfoVO that the DAO
 * fills, where a flag of -1 marks failure, and the other interface methods return fixed false or
 * empty values.
 */
package com.talletia.resmaster.rim.resAssign.line;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.AssignIntf;
import com.talletia.resmaster.rim.resAssign.vo.AutoLineCondVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

/**
 * 
 * @描述: <线路的资源分配>
 */
public class LineAssign implements AssignIntf 
{
	
	/**
	 * Set once in the constructor; most DAO calls below are skipped when it is null.
	 */
	public AssignLineDAO       lineDAO       = null;
    
    public LineAssign()
    {
        
        this.lineDAO = RIMDAOFactory.getDAOFactory(1).getAssignLineDAO();
    }
    
    public ReturnInfoVO clearTmpRoute(String sIdCard, boolean isLockRoute)
    {
    	// The DAO reports its outcome by filling rVo; with no DAO, the fresh unfilled rVo is
    	// returned.
    	ReturnInfoVO rVo = new ReturnInfoVO();
    	//清除临时路由
    	if(lineDAO!=null)
    	{
    		lineDAO.clearTmpRoute(sIdCard,isLockRoute,rVo);
    	}
    	return rVo;
    };
      
    /**
     * @描述: 系统受限状态对资源的修改
     * @param strClause
     * @return
     */ 
	public boolean modStateByLimit(String strClause)
	{
		// Fixed result; no resource state is changed by this class.
		return false;
	};
      
	public boolean modResRelaStateByLimit(String strClause)
  	{
		return false;
	};
    
    /**
     * @描述: 手工分配选中的线、路
     * @param resAssignId
     * @return
     */ 
	public String assignManual(String resAssignId)
    {
    	// Manual assignment is not done here; callers always get an empty id.
    	return "";
    };

	public boolean release()
	{
		return false;
	};
	
	public boolean undo()
	{
		return false;
	};

	/**
	 * @描述: 自动分配线路
	 * @param orderBo
	 * @param prodResRule
	 * @param rVo
	 * @return
	 */ 
	public String assignAuto(ResAssignOrder orderBo,ProdResRuleVO prodResRule,ReturnInfoVO rVo)
	{
		// 返回资源分配编号
		String resAssginId = "";
		
		// Any exception raised below is caught and turned into flag -1 with its message on rVo,
		// and the method then returns whatever resAssginId held, "" if no DAO call had returned.
		try
		{
            // Each optional field is copied only when both the access part and the field are
            // non-null, so absent values stay unset in the search condition.
            AutoLineCondVO lineCondVO = new AutoLineCondVO();
            lineCondVO.setResAssignId(orderBo.getResAssign());
            if( orderBo.getAccess()!=null
            	&&orderBo.getAccess().getAddrId()!=null)
            {
                lineCondVO.setAddrId(orderBo.getAccess().getAddrId());
            }
            
            if( orderBo.getAccess()!=null
            	&&orderBo.getAccess().getExchId()!=null)
            {
                lineCondVO.setExchId(orderBo.getAccess().getExchId());
            }
            if( orderBo.getResInfo()!=null
    			&&orderBo.getResInfo().getAccess_id()!=null)
    		{
            	lineCondVO.setAccessId(orderBo.getResInfo().getAccess_id());
    		}
            
            if( orderBo.getAccess()!=null
            	&&orderBo.getAccess().getRefTelNbr()!=null)
            {
                lineCondVO.setRefTelNbr(orderBo.getAccess().getRefTelNbr());
            }
            
			// Reuse is considered only for the three listed product ids and only when the rule's
			// IS_SHARE is "Y"; every other case goes straight to automatic assignment. A null
			// product order or id raises an exception that the generic catch turns into flag -1.
			String indepProdId = orderBo.getIndepProdOrder().getIndepProdId();
			// 指定独立产品且资源可共享
			if((indepProdId.compareTo("150002") == 0
				&& prodResRule.getIS_SHARE().compareTo("Y") == 0)
				|| (indepProdId.compareTo("150003") == 0
					&& prodResRule.getIS_SHARE().compareTo("Y") == 0)
				|| (indepProdId.equals("150035") &&
						prodResRule.getIS_SHARE().equals("Y")))
			{
				// 判断是否为拆机资源重用
				if(orderBo.getRelaOrders()!= null
						&& orderBo.getRelaOrders().length > 0)
				{
				    String resAssignId = null;
				    String productInstance = null;
				    
				    String action;
					// A missing or empty action aborts with a DAOException before any DAO call.
					if(orderBo.getAction() == null || 
							orderBo.getAction().compareTo("" ) == 0)
					{
						throw new DAOException("action is invalid");
					}
					else
					{
						action = orderBo.getAction();
					}
					
					// 得到资源分配的编号和实例id号
					for(int i=0; i<orderBo.getRelaOrders().length ;i++){
		    			// Each pass overwrites both values, so only the last related order's
		    			// product instance and assignment id are used.
		    			productInstance = orderBo.getRelaOrders()[i].getProductInstance();
		    			resAssignId = orderBo.getRelaOrders()[i].getResAssign();
		    		}
					
					if(resAssignId ==null && productInstance==null)
					{
						throw new DAOException("resAssignId or productInstance is invalid");
					}
					
					// Nulls become "" so the following empty check also catches a null paired with
					// an empty string.
					if(resAssignId == null)
						resAssignId = "";
					
					if(productInstance == null)
						productInstance = "";
					
					if((resAssignId.compareTo("") == 0 && productInstance.compareTo("") == 0))
					{
						throw new DAOException("resAssignId or productInstance is invalid");
					}

                    // The assignment id takes priority with keyType 0, and the product instance is
                    // used with keyType 1 only when that id is empty; for example, id "" and
                    // instance "P1" give con "P1" and keyType 1.
                    String con="";
                    int keyType=0;
                    if((resAssignId==null)||(resAssignId.compareTo("")==0))
                    {
                    	con=productInstance;
                    	keyType=1;
                    }
                    else
                    {
                    	con=resAssignId;
                    	keyType=0;
                    }      
                    String prodInstanceId;
                    prodInstanceId=orderBo.getProductInstance();	
                    // The old line found through con is assigned under this order's action, access
                    // id and product instance.
                    resAssginId=lineDAO.assignOldLine(action,
                                     orderBo.getResInfo().getAccess_id(),
                                     con,
                                     keyType,
                                     prodInstanceId,
                                     rVo);
                    
                    // The DAO signals failure through the flag rather than by throwing, so
                    // rethrowing here sends its message through the catch below.
                    if(rVo.getIReturnFlag() == -1)
					{
						throw new DAOException(rVo.getRtnMessage());
					}
				}
				else
				{
					if(lineDAO!=null)
					{
                       resAssginId = 
                           lineDAO.autoAssignLine(lineCondVO,rVo);
                        
						//查看资源分配是否成功
						if(rVo.getIReturnFlag() == -1)
						{
							throw new DAOException(rVo.getRtnMessage());  
						}
					}
				}
			}
			else
			{
				if(lineDAO!=null)
				{
					// Same automatic assignment as the shareable branch without related orders.
					resAssginId = lineDAO.autoAssignLine(lineCondVO,rVo);
					if(rVo.getIReturnFlag() == -1)
					{
						throw new DAOException(rVo.getRtnMessage()); 
					}
				}
			}
		}
		catch(DAOException e)
		{
			rVo.setIReturnFlag(-1);
			rVo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			rVo.setIReturnFlag(-1);
			rVo.setRtnMessage(ex.getMessage());  
			ex.printStackTrace();
		}
		
		return resAssginId;
	};


	public String assignManual(String resAssignId, String assignResId)
	{
		return "";
	};
}
