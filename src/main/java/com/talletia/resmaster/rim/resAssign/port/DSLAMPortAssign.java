/*
 * Builds an AutoDSLAMVO from a resource-assignment order and hands it to the port DAO's DSLAM
 * auto-assignment, returning the port id the DAO produces. The constructor fetches the DAO once
 * from factory type 1 and creates a ProjectConf. That object's PROJECT_CURRENT value decides
 * whether product-order data is copied into the request. Outcome and error text travel back to the
 * caller through the ReturnInfoVO argument it supplies.
 */
package com.talletia.resmaster.rim.resAssign.port;

import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.resAssign.AssignIntf;
import com.talletia.resmaster.rim.resAssign.vo.AutoDSLAMVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

public class DSLAMPortAssign implements AssignIntf
{
    //调用AssignPortDAO操作DB
    public AssignPortDAO portDAO = null;
    public ProjectConf projConf = null;

    public DSLAMPortAssign()
    {
        //得到portDAO
        this.portDAO = RIMDAOFactory.getDAOFactory(
                1).getAssignPortDAO();
        projConf = new ProjectConf();        
    }

    public boolean modStateByLimit(String sStartPortId)
    {
        return false;
    }

    public boolean modResRelaStateByLimit(String sStartNum)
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
         String myportId = "";
         System.out.println("DSLAMxml="+prodRulevo.getPOLICY());
         AutoDSLAMVO ministryInfoVO = new AutoDSLAMVO();
         myportId = "";
         //取得intfID
         String accessId = resassignOrder.getResInfo().getAccess_id();
         ministryInfoVO.setResAssignId(resassignOrder.getResAssign());
         ministryInfoVO.setExchId(resassignOrder.getAccess().getExchId());
         ministryInfoVO.setAccessId(accessId);
         // Only when PROJECT_CURRENT equals "7" are the product instance, independent order and
         // dependent orders copied; other projects send just the assignment, exchange and access
         // ids.
         if (projConf.PROJECT_CURRENT.compareTo("7")==0)
         {
             ministryInfoVO.setProdInstance(resassignOrder.getProductInstance());
             ministryInfoVO.setIndepProdOrder(resassignOrder.getIndepProdOrder());
             ministryInfoVO.setDependProdOrders(resassignOrder.getDependProdOrders());
         }
         if(portDAO != null)
         {
             // The DAO receives returnInfo along with the request, and the flag checked below is
             // read from that same object.
             myportId = this.portDAO.autoAssignDSLAM(ministryInfoVO,
                     returnInfo);
         }
         // A flag of -1 is treated as failure, but the message only goes to standard output;
         // callers must inspect returnInfo themselves.
         if (returnInfo.getIReturnFlag()==-1) System.out.println(returnInfo.getRtnMessage());
         // Empty string unless the DAO was present and returned an id.
         return myportId;
     }

     public String assignManual(String sRegionId, String sNum) {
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

}
