package com.talletia.resmaster.dispatchDesign.resService;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvGroupIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtomAttr;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvStrategy;
import com.talletia.resmaster.helpers.MessageManagerImpl;

/**
 * Service business class: holds the data access handles and the scheme,
 * deletion and painting operations for resource services.
 */

public class SrvBizApp
{

    private SrvInstanceIntf    instDAO    = null;
    private SrvGroupIntf       groupDAO   = null;
    private SrvAtomIntf        atomDAO    = null;
    private SrvRequestListIntf reqListDAO = null;
    private SrvStrategyIntf    strategyDao = null;
    private SrvBizAppIntf      bizAppDAO  = null;
    private AssignPubDAO       pubDAO     = null;
    private static ProjectConf projConf   = null;

    /**
     * 功能：构造函数
     */
    public SrvBizApp()
    {

        RIMDAOFactory daoFactory = RIMDAOFactory.getDAOFactory(1);

        instDAO = daoFactory.getSrvInstanceDAO();

        groupDAO = daoFactory.getSrvGroupDAO();
        atomDAO = daoFactory.getSrvAtomDAO();
        reqListDAO = daoFactory.getSrvRequestListDAO();
        strategyDao = daoFactory.getSrvStrategyDAO();
        bizAppDAO = daoFactory.getSrvBizAppDAO();

        this.pubDAO = daoFactory.getAssignPubDAO();

        // The field is static, so each new instance replaces the one ProjectConf shared by all
        // instances.
        projConf = new ProjectConf();

    }

    /**
     * 将错误码翻译为错误描述
     * 
     * @param rtnutil
     *          返回值
     * @return
     *          返回错描述
     */
    public static String getRimErrorDesc(String rtnutil)
    {
        return MessageManagerImpl.getRimResource().getMessage(rtnutil);
    }

    /**
     * Flags each service "1" when its sequence is in scheme design, then returns the same array it
     * was given. A DAO result of -1 stops the loop, and entries already handled stay modified.
     */
    public ResServiceVO[] getSchemeDesignInfo(ResServiceVO[] serviceVOs)
            throws Exception
    {
        try
        {
            boolean bReturnFlag = true;
            ReturnInfoVO rtnVO = new ReturnInfoVO();
            for (int i = 0; i < serviceVOs.length; i++)
            {
                ServiceAttr serviceAttrVO = serviceVOs[i].getServiceAttr();

                SysParam sysParam = serviceAttrVO.getParams().getSysParam();

                // 取最大方案设计号
                if (sysParam.getSrvMode() != null && sysParam.getSrvMode().compareTo("1") == 0 // 为方案设计态
                        && sysParam.getSrvGroupId() != null && sysParam.getSrvGroupId().compareTo("") != 0)
                {
                    strategyDao.getMaxScheme(serviceAttrVO, sysParam.getSrvGroupId(), rtnVO);
                }

                bReturnFlag = reqListDAO.chkIsSchemeDesign(serviceAttrVO.getParams().getSysParam().getSequence(),
                        rtnVO);
                if (rtnVO.getIReturnFlag() == -1)
                {
                    throw new Exception(rtnVO.getRtnMessage());
                }

                // Entries are only ever set to "1". An entry found not to be in scheme design
                // keeps whatever flag it already had.
                if (bReturnFlag == true)
                {
                    serviceVOs[i].setIsSchemeDesign("1");
                }
            }
            return serviceVOs;
        }
        catch (DAOException e)
        {
            // Both handlers print the trace and rethrow a plain Exception with only the message,
            // so the original type and cause are lost.
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 功能：删除服务实例
     * @param sequence
     * @param srvGroupId
     * @return boolean
     */

    public boolean delSrvInst(String sequence,
                              String srvGroupId)
    {

        boolean bSuccess = true;
        ReturnInfoVO rtn = new ReturnInfoVO();

        instDAO.delSrvInst(sequence, srvGroupId, rtn);
        if (rtn.getIReturnFlag() == -1)
        {
            // The result is false only when the DAO sets the return flag to -1.
            bSuccess = false;
        }
        return bSuccess;
    }

	/**
	 * 功能：查询服务能够取回的资源
	 * @param serviceVOs
	 * @param strategySeq
	 * @param strategyId
	 * @param strategyDesc
	 * @return ResServiceVO[]
	 * @throws Exception
	 */
	public ResServiceVO[] paintService(ResServiceVO[] serviceVOs, String strategySeq,
			String strategyId, String strategyDesc) throws Exception
	{
		try
		{
			ReturnInfoVO rtnVO = new ReturnInfoVO();
			VOSrvStrategy strategyVO = null;
			// Entries are changed in place, and the same array is returned.
			for (int i = 0; i < serviceVOs.length; i++)
			{
				ServiceAttr serviceAttrVO = serviceVOs[i].getServiceAttr();

				SysParam sysParam = serviceAttrVO.getParams().getSysParam();
                // The caller's strategy goes only to the entry whose sequence equals strategySeq.
                // A null or empty strategySeq leaves every entry unchanged.
                if(strategySeq != null && strategySeq.compareTo("") != 0 && sysParam.getSequence().compareTo(strategySeq) == 0)
                {
                	sysParam.setSrvStrategyId(strategyId);
                	sysParam.setSrvStrategyDesc(strategyDesc);
                }
                
				strategyVO = strategyDao.getStrategyByDisSeq(sysParam.getSequence(), rtnVO);
				if(rtnVO.getIRecordCount() == -1)
				{
					throw new Exception(rtnVO.getRtnMessage());
				}
				// A stored strategy for this sequence overrides the caller's strategy set above.
				// The caller's value stays only when the lookup gives no strategy id.
				if (strategyVO.getStrategyId() != null && strategyVO.getStrategyId().compareTo("") != 0)
				{
					sysParam.setSrvStrategyId(strategyVO.getStrategyId());
					sysParam.setSrvStrategyDesc(strategyVO.getStrategyDesc());
				}

				if (sysParam.getSrvGroupId() != null && sysParam.getSrvGroupCode().compareTo("") != 0)
				{
				    VOSrvAtom srvAtrm; //原子服务属性
					srvAtrm = atomDAO.qryAtomSrvIdBySrvLayer(sysParam.getSequence(), sysParam.getSrvGroupId(), "0",
							rtnVO);
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new Exception(rtnVO.getRtnMessage());
					}
					serviceAttrVO.setResTypeId(srvAtrm.getResTypeId());
					serviceAttrVO.setResId(srvAtrm.getRouteId());
					serviceAttrVO.setSrvId(srvAtrm.getSrvId());
				
	            	VOSrvAtomAttr[] atiomAttr = srvAtrm.getAtiomAttr();
	            	if(atiomAttr != null && atiomAttr.length > 0)
	            	{
	            		// Only the first attribute coded "DynamicQuery" is used, and later ones
	            		// are ignored.
	            		for ( int i1 = 0; i1 < atiomAttr.length; i1++ )
	    				{
	    					if(atiomAttr[i1].getCode()  != null && atiomAttr[i1].getCode().compareTo("DynamicQuery") == 0)
	    					{
	    						serviceAttrVO.setDynamicQuery(atiomAttr[i1].getValue());
	    						break;
	    					}
	    				}
	    			}
				}

				//若服务模式=1方案设计态，取策略信息
				if (sysParam.getSrvMode() != null && sysParam.getSrvMode().compareTo("1") == 0 // 为方案设计态
						&& sysParam.getSrvGroupId() != null && sysParam.getSrvGroupId().compareTo("") != 0)
				{
					
					// If no strategy id is left after the steps above, the group's default
					// strategy is loaded instead.
					if ((sysParam.getSrvStrategyId() == null)
							|| (sysParam.getSrvStrategyId().compareTo("") == 0))
					{
						strategyDao.getSrvDefaultStrategy(serviceAttrVO, sysParam.getSrvGroupId(), rtnVO);
					}
					else
					{
						strategyDao.getSrvStrategy(serviceAttrVO, sysParam.getSrvStrategyId(), rtnVO);
					}
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new Exception(rtnVO.getRtnMessage());
					}

					// Instances are queried only after a strategy has been loaded into
					// serviceAttrVO, and only in scheme-design mode.
					instDAO.qryInstByServiceAttr(serviceAttrVO, rtnVO);
					if (rtnVO.getIReturnFlag() == -1)
					{
						throw new Exception(rtnVO.getRtnMessage());
					}
				}
			}
			return serviceVOs;
		}
		catch (DAOException e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

}
