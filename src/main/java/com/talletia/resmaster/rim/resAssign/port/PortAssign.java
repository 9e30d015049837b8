/*
 * Turns a resource-assignment order into an AutoPortCondVO and asks the port DAO to assign,
 * configure or modify a port. The choice depends on the order's action code and the configured
 * project. Dependent product orders of type "NWK" contribute their names as network function
 * codes. The DAO comes from factory type 1 in the constructor, while one ProjectConf is shared
 * statically by every instance. Status reaches the caller through the ReturnInfoVO argument, and
 * the method returns the port id the DAO gives back, or an empty string when no DAO call is made.
 */
package com.talletia.resmaster.rim.resAssign.port;

import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.resAssign.AssignIntf;
import com.talletia.resmaster.rim.resAssign.vo.AutoPortCondVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.util.ArrayList;

public class PortAssign implements AssignIntf 
{
    //调用AssignPortDAO操作DB
    public AssignPortDAO portDAO = null;
    /**
     * Static, so every PortAssign reads the same PROJECT_CURRENT setting that drives the branch
     * choice in assignAuto.
     */
    public static ProjectConf projConf = new ProjectConf();
    
    public PortAssign()
    {
        //得到portDAO
        this.portDAO =RIMDAOFactory.getDAOFactory(
                1).getAssignPortDAO();
        
    }

    /**
     * 本方法属于接口AssignIntf, 功能要求待定
     * 暂时不用返回false
     * @param sStartPortId String
     * @return boolean :false
     */
    public boolean modStateByLimit(String sStartPortId)
    {
        return false;
    }

    /**
     * 本方法属于接口AssignIntf, 功能要求待定
     * 暂时不用返回false
     * @param sStartNum String
     * @return boolean :false
     */
    public boolean modResRelaStateByLimit(String sStartNum)
    {
        return false;
    }

    public String assignManual(String sRegionId)
    {
        return "";
    }

    public boolean release()
    {
        return false;
    }

    public boolean undo()
    {
        return false;
    }

  /**
   * 根据资源分配单，按照业务规则装配端口后，将数据写入数据库
   * @param resassignOrder ResAssignOrder
   * @param prodRulevo ProdResRuleVO
   * @param returnInfo ReturnInfoVO
   * @return String
   */
  public String assignAuto(ResAssignOrder resassignOrder,
                           ProdResRuleVO prodRulevo,
                           ReturnInfoVO returnInfo)
  {
      // Stays empty unless one of the DAO branches below runs and returns an id.
      String myportId = "";
      System.out.println("Portxml="+prodRulevo.getPOLICY());
    //完成分配逻辑处理,将数据更新到库
    AutoPortCondVO ministryInfoVO = new AutoPortCondVO();
    myportId = "";
    //取得独立产品订单Id
    ministryInfoVO.setIndepProdId(resassignOrder.getIndepProdOrder().getIndepProdId());
    //取得资源分配Id
    ministryInfoVO.setResAssignId(resassignOrder.getResAssign());
    //取得局Id
    ministryInfoVO.setExchId(resassignOrder.getAccess().getExchId());
    //取得intfID
    ministryInfoVO.setAccessId(resassignOrder.getResInfo().getAccess_id());
    ministryInfoVO.setProdInstanceId(resassignOrder.getProductInstance());
    //取得服务功能代码
    ArrayList funcCodeList = new ArrayList();
    //取得依赖产品订单
    DependProdOrder[] dependPrdType = resassignOrder.getDependProdOrders();
    // A null dependent-order array leaves the code list empty, and entries with a null type are
    // skipped rather than compared. Example: types {"NWK", "X", null} with names {"a", "b", "c"}
    // give the list ["a"].
    if(dependPrdType != null){
        for (int j = 0; j < dependPrdType.length; j++) 
        {
            if (dependPrdType[j].getDependProdType()!=null && 
                dependPrdType[j].getDependProdType().compareTo("NWK")==0)
            {
                funcCodeList.add(dependPrdType[j].getDependProdName()); 
            }  
        }        
    }
    // The code array is set only when at least one NWK order matched, so otherwise the VO keeps
    // whatever default it was constructed with.
    if (!funcCodeList.isEmpty())
    {
        ministryInfoVO.setNwkFuncCode(
             (String[])(funcCodeList.toArray(new String[0])));
    }

    if(portDAO != null)
    {
        //通过动作判断新装还是修改
        if (resassignOrder.getAction()!=null && 
            resassignOrder.getAction().compareTo("A")==0)
        {
            if (projConf.PROJECT_CURRENT.compareTo("4")==0)
            {
                myportId = this.portDAO.autoConfigPort(ministryInfoVO, 
                   returnInfo);
            } else {
                myportId = this.portDAO.autoAssignPort(ministryInfoVO, 
                   returnInfo);                 
            }
        }
        else if (resassignOrder.getAction()!=null && 
                resassignOrder.getAction().compareTo("M")==0)
        {
             //修改配置端口
             if (projConf.PROJECT_CURRENT.compareTo("4")==0)
             myportId = this.portDAO.autoModifyPort(ministryInfoVO, 
                    returnInfo);            
        }
    }
    // Failure (flag -1) is only printed here; the caller still has to read returnInfo to react to
    // it.
    if (returnInfo.getIReturnFlag()==-1) System.out.println(returnInfo.getRtnMessage());
    return myportId;
  }

    public String assignManual(String sRegionId, String sNum)
    {
        return "";
    }

}
