/*
 * Returns, as a string, the functions configured for a given product or version and area, read
 * from the project-configuration DAO supplied by the factory that the constructor sets up.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.other;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

public class ProjectConfs
{
    private ProjectConfDAO    projConfDAO = null;
    private RIMDAOFactory    daoFactory = null;
    
    /**
     * 构造函数，用于实现DAO工厂的初始化
     */
    public ProjectConfs(){
        daoFactory = RIMDAOFactory.getDAOFactory(1);
    }
    
    /**
     * 查询省份级产品/版本提供功能
     * @param productId
     * @param areaId
     * @return
     */
    public String getVerFunction(String productId, String areaId)
    {
        String outResult = "";
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        projConfDAO = daoFactory.getProjectConf();
        // When the DAO is missing, the result is "". The status object is filled by the DAO but
        // never returned, so callers see only the string.
        if(projConfDAO != null)
        {
            outResult = projConfDAO.getVerFunctionOut(productId, areaId, rtnVO);
        }
        return outResult;
    }

}
