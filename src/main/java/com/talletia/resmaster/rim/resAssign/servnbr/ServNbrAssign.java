/*
 * Holds the old and new state, id, name and access id of a service-number change, and checks a
 * candidate state against a caller-set list of permitted states. assignAuto copies fields from a
 * resource-assignment order into an AutoServNbrVO. It then picks a DAO call by resource type,
 * order action, the shared project setting and the request type, and records any failure in the
 * caller's ReturnInfoVO. Only the no-argument constructor creates the DAO. An instance made with
 * the state constructor therefore skips every DAO call in assignAuto and returns an empty access
 * id. release, undo and createAccessID return false, and assignManual returns an empty string.
 */
package com.talletia.resmaster.rim.resAssign.servnbr;

import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.AssignIntf;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

/**
 * 描述:服务号码配置基类,负责处理服务号码配置相关业务.
 *
 */
public class ServNbrAssign implements AssignIntf
{
    private String oldAccessId; //旧接入串号
    
    private String newAccessId; //新接入串号
    
    private String newState; //新状态
    
    private String oldState; //旧状态
    
    /**
     * Read only by the two state-check methods; it must be filled through setPermitStateList,
     * since getPermitStateList does nothing.
     */
    private String[] permitStateList; //允许执行的状态列表
    
    private String newNbrId; //新服务号码id
    
    private String oldNbrId; //旧服务号码id
    
    private String newNbrName; //新服务号码名称
    
    private String oldNbrName; //旧服务号码名称
    
    /**
     * Left null by the state constructor, which makes assignAuto skip its DAO branch.
     */
    public  AssignServNbrDAO ServNbrDAO;
    
    /**
     * Static, so every instance reads the same PROJECT_CURRENT; assignAuto compares it with "4" to
     * allow each DAO call.
     */
    public static ProjectConf projConf = new ProjectConf();
    
    public ServNbrAssign(String oldState)
    {
        this.oldState = oldState;
    }
    
    public ServNbrAssign()
    {
    ServNbrDAO = RIMDAOFactory.getDAOFactory(
            1).getAssignServNbrDAO();
    }
    
    /**
     * 描述:根据限制列表比较状态是否符合限制
     * 
     * @param state
     *            待验证的状态
     * @return 状态在允许列表中时返回true,否则返回false.
     */
    public boolean modStateByLimit(String state)
    {
        // compareTo returning 0 means an exact, case-sensitive match. For example, with the list
        // {"A","B"} and state "B", the loop stops at index 1 and returns true. An empty list
        // returns false.
        boolean result = false;
        
        boolean v = false;
        // permitStateList must be set first; a null list, a null entry or a null state throws
        // NullPointerException. The method returns true only when a match is found.
        for (int i = 0; i < permitStateList.length; ++i)
        {
            // 检查服务号码状态是否符合修改状态条件
            if (permitStateList[i].compareTo(state) == 0)
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * 描述:根据限制列表比较资源状态是否符合限制
     * 
     * @param state
     *            待验证的状态
     * @return 状态在允许列表中时返回true,否则返回false.
     */
    public boolean modResRelaStateByLimit(String state)
    {
        // Uses the same logic and the same list as modStateByLimit, so the two always agree for
        // the same state.
        boolean result = false;
        
        boolean v = false;
        // Same preconditions as modStateByLimit; the result is true only when the list
        // contains the state.
        for (int i = 0; i < permitStateList.length; ++i)
        {
            // 检查服务号码状态是否符合修改状态条件
            if (permitStateList[i].compareTo(state) == 0)
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * 描述:释放配置实体对象释放
     * 
     * @return 如果释放成功返回true.
     */
    public boolean release()
    {
        // Returns false unconditionally; nothing is released.
        boolean result = false;
        
        return result;
    }
    
    /**
     * 描述:配置失败回退
     * 
     * @return 如果回退成功返回true.
     */
    public boolean undo()
    {
        // Returns false unconditionally; nothing is rolled back.
        boolean result = false;
        
        return result;
    }
    
    /**
     * 资源配置第一步,创建accessID.
     * 
     * @return boolean 成功或者失败.
     */
    public boolean createAccessID()
    {
        // Returns false unconditionally and creates no access id.
        boolean result = false;
        
        return result;
    }
    
    /**
     * The argument is ignored; this returns the same field as the no-argument getter.
     */
    public String getOldAccessId(ProdResRelaVO prodResRelaVO)
    {
        return oldAccessId;
    }
    
    /**
     * Has an empty body, so it neither returns nor loads the permit list.
     */
    public void getPermitStateList()
    {}
    
    /**
     * get/set方法
     */
    
    public String getOldAccessId()
    {
        return oldAccessId;
    }
    
    public String getNewAccessId()
    {
        return newAccessId;
    }
    
    public void setNewState(String newState)
    {
        this.newState = newState;
    }
    
    public void setOldState(String oldState)
    {
        this.oldState = oldState;
    }
    
    public void setPermitStateList(String[] permitStateList)
    {
        this.permitStateList = permitStateList;
    }
    
    public void setNewNbrId(String newNbrId)
    {
        this.newNbrId = newNbrId;
    }
    
    public void setOldNbrId(String oldNbrId)
    {
        this.oldNbrId = oldNbrId;
    }
    
    public void setNewNbrName(String newNbrName)
    {
        this.newNbrName = newNbrName;
    }
    
    public void setOldNbrName(String oldNbrName)
    {
        this.oldNbrName = oldNbrName;
    }
    
    public String getNewState()
    {
        return newState;
    }
    
    public String getOldState()
    {
        return oldState;
    }
    
    public String getNewNbrId()
    {
        return newNbrId;
    }
    
    public String getOldNbrId()
    {
        return oldNbrId;
    }
    
    public String getNewNbrName()
    {
        return newNbrName;
    }
    
    public String getOldNbrName()
    {
        return oldNbrName;
    }
    
    //自动配置,返回接入串号
    public String assignAuto(ResAssignOrder resAssignOrder,ProdResRuleVO prodResRuleVO,ReturnInfoVO rtnVO )
    {
        System.out.println("ServNbrxml="+prodResRuleVO.getPOLICY());
        AutoServNbrVO autoServNbrVO = new AutoServNbrVO();//封装请求参数的VO
        String accessId = "";
        
        // These reads run before the try block, so a null part of the order throws to the caller
        // instead of being recorded in rtnVO.
        autoServNbrVO.setIndepProdId(resAssignOrder.getIndepProdOrder().getIndepProdId());
        autoServNbrVO.setResAssignId(resAssignOrder.getResAssign());
        autoServNbrVO.setResAssignId(resAssignOrder.getResAssign());
        autoServNbrVO.setProdInstanceId(resAssignOrder.getProductInstance());
        autoServNbrVO.setExchId(resAssignOrder.getAccess().getExchId());
        autoServNbrVO.setAccessId(resAssignOrder.getResInfo().getAccess_id());
        autoServNbrVO.setOrder_action(resAssignOrder.getAction());
        
        // old_nbr is set only for a non-empty access number; otherwise it keeps whatever default
        // AutoServNbrVO has.
        if(resAssignOrder.getAccNbr() != null && 
               resAssignOrder.getAccNbr().getAccNbr() != null &&
              resAssignOrder.getAccNbr().getAccNbr().compareTo("")!=0)
           autoServNbrVO.setOld_nbr((resAssignOrder.getAccNbr().getAccNbr()));
       
        try
        {
            
            // Without a DAO, no branch runs and the method returns "".
            if (ServNbrDAO != null)
            {
                System.out.println("alan_requestType="+resAssignOrder.getRequestType());
                System.out.println("logicCodeName="+resAssignOrder.getAccNbr());
                if( resAssignOrder.getAssignDetail() != null  && 
                      resAssignOrder.getAssignDetail().getResTypeId()!=null )
                {
                       // Only resource type "6000" leads to a call. Action "A" needs request type
                       // "1", and action "M" does not check the request type. Both need project
                       // "4". In every other case accessId stays "".
                       if(resAssignOrder.getAssignDetail().getResTypeId().compareTo("6000")==0)
                       {
                        // 新增(A)或修改(M)动作,仅在项目类型为"4"时执行
                        if(resAssignOrder.getAction() != null  
                            && resAssignOrder.getAction().compareTo("A")==0
                            && projConf.PROJECT_CURRENT.compareTo("4")==0
                            && resAssignOrder.getRequestType().compareTo("1")==0)
                            accessId = ServNbrDAO.autoConfigServNbr(autoServNbrVO,rtnVO);
                        else if(resAssignOrder.getAction() != null  
                                && resAssignOrder.getAction().compareTo("M")==0
                                && projConf.PROJECT_CURRENT.compareTo("4")==0)
                            accessId = ServNbrDAO.autoModifyServNbr(autoServNbrVO,rtnVO);
                       }
                }
        else
        {
                // This else pairs with the AssignDetail/resTypeId check, despite its indentation.
                // Request type "8" under project "4" runs the replacement call, whose result is
                // not kept, so accessId stays "". Any other combination throws, and the catch
                // below turns that into a -1 status.
                if(projConf.PROJECT_CURRENT.compareTo("4")==0&&
                        resAssignOrder.getRequestType().compareTo("8")==0)
                    ServNbrDAO.autoReplProdInstance(autoServNbrVO,rtnVO);
                else
                    throw new DAOException("自动配号码/IP时,传入参数AssignDetail不正确");
        }
            }
            // A -1 flag set by the DAO is only printed here; the method still returns whatever
            // accessId holds.
            if (rtnVO.getIReturnFlag() == -1)
            {
                System.out.println(rtnVO.getRtnMessage());
            }
            
        }
        catch (DAOException e)
        {
            // Failures are reported through rtnVO rather than rethrown, so callers must check its
            // flag and message.
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        catch (Exception e)
        {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        // The result is non-empty only when autoConfigServNbr or autoModifyServNbr ran and
        // returned a value.
        return accessId;
    }
    
    /**
     * Both arguments are ignored, and an empty access id is always returned.
     */
    public String assignManual(String assignId,String prodLogic)
    {
    	String accessId = "";
    	
        return accessId;
    }
}
