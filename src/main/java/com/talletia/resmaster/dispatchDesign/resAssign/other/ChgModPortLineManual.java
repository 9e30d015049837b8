/*
 * Provides entry points for manually changing line routes and ports. These cover number-type,
 * attribute and restriction queries, work-order and route creation, port changes, resource release
 * and the post-change callback. Each method creates a fresh ReturnInfoVO, fetches the needed DAO
 * from the factory built in the constructor, and lets the DAO record its status in that VO. The VO
 * is then attached to the result object or returned directly. When the factory yields a null DAO,
 * the call is skipped and the caller gets default values with an untouched status.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.other;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOChgLinePortFlow;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOChgLineRoute;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportMessages;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;
import java.util.Collection;

public class ChgModPortLineManual 
{
    /**
     * These DAO fields are reassigned on every call before use, so no method depends on another
     * having run first. Each field simply holds the DAO fetched last.
     */
    private AssignServNbrDAO servNbrDAO = null;
    private AssignPubDAO     pubDAO     = null;
    private AssignPortDAO    portDAO    = null;
    private AssignLineDAO    lineDAO    = null;
    private RIMDAOFactory    daoFactory = null;
    
    /**
     * 构造函数，用于实现DAO工厂的初始化
     * 
     */
    public ChgModPortLineManual()
    {
        // The factory is the only state set here; individual DAOs are fetched when each method
        // runs.
        daoFactory = RIMDAOFactory.getDAOFactory(1);
    }
    
    /**
     * 查询电话号码类型
     * @return VOCodeResType[]
     */
    public VOCodeResType[] qryNbrType()
    {
        // The status record travels as an extra element appended to the end of the returned array.
        // If the DAO yields two number types, the array holds three entries, the last carrying
        // only rtnVO.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOCodeResType voCodeResType = new VOCodeResType();
        Collection voArr = null;
        servNbrDAO = daoFactory.getAssignServNbrDAO();
        if(servNbrDAO != null)
        {
            // The appended element requires the DAO to return an ArrayList. Any other Collection
            // type fails the cast below with a ClassCastException.
            voArr = servNbrDAO.qryNbrType(rtnVO);
        }
        voCodeResType.setRtnVO(rtnVO);
        if(voArr != null)
        {
            ((ArrayList)voArr).add(voCodeResType);
            return (VOCodeResType[])voArr.toArray(new VOCodeResType[0]);
        }else
            return null;
    }
    
    /**
     * 查询属性信息列表
     * @param ownerId
     * @param modFlag
     * @return VOAssignInfo
     */
    public VOAssignInfo qryAssignInfo(String ownerId, int modFlag)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOAssignInfo voAssignInfo = new VOAssignInfo();
        pubDAO = daoFactory.getAssignPubDAO();
        if(pubDAO != null)
        {
            // The DAO's object replaces the placeholder, so the setRtnVO call below needs a
            // non-null result. The placeholder survives only when pubDAO is null.
            voAssignInfo = pubDAO.qryAssignInfo(ownerId, modFlag, rtnVO);
        }
        voAssignInfo.setRtnVO(rtnVO);
        return voAssignInfo;
    }
    
    /**
     * 修改路由查询跟随资源详细数据
     * @param orderId
     * @return VOcreateRouteByEndLine
     */
    public VOcreateRouteByEndLine qryMdfByOrderId(String orderId)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOcreateRouteByEndLine voLine = new VOcreateRouteByEndLine();
        lineDAO = daoFactory.getAssignLineDAO();
        if(lineDAO != null)
        {
            // As in qryAssignInfo, the empty placeholder survives only when the DAO is missing;
            // otherwise the DAO must return a non-null object.
            voLine = lineDAO.qryMdfByOrderId(orderId, rtnVO);
        }
        voLine.setRtnVO(rtnVO);
        return voLine;
    }
    
    /**
     * 修改路由查询已选列表
     * @param code_type_id
     * @param code_id
     * @param modFlag
     * @return VOAssignInfo
     */
    public VOAssignInfo qryAssignInfoByCodeId(String code_type_id, String code_id,  int modFlag)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOAssignInfo voAssignInfo = new VOAssignInfo();
        servNbrDAO = daoFactory.getAssignServNbrDAO();
        if(servNbrDAO != null)
        {
            // This uses the number DAO rather than the public DAO that qryAssignInfo uses, but the
            // result and status are handled the same way.
            voAssignInfo = servNbrDAO.qryAssignInfoByCodeId(code_type_id, code_id, modFlag, rtnVO);
        }
        voAssignInfo.setRtnVO(rtnVO);
        return voAssignInfo;
    }
    
    /**
     * 查询资源是否可修改
     * @param ownerId
     * @return VOPubRestriction[]
     */
    public VOPubRestriction[] getResStateCanMod(String ownerId)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOPubRestriction vOPubRestriction = new VOPubRestriction();
        Collection voArr = null;
        pubDAO = daoFactory.getAssignPubDAO();
        if(pubDAO != null)
        {
            // Same packaging as qryNbrType: the status record is appended to the DAO's list as the
            // final array element.
            voArr = pubDAO.getResStateCanMod(ownerId, rtnVO);
        }
        vOPubRestriction.setRtnVO(rtnVO);
        if(voArr != null)
        {
            ((ArrayList)voArr).add(vOPubRestriction);
            return (VOPubRestriction[])voArr.toArray(new VOPubRestriction[0]);
        }else
            return null;
    }
    
    /**
     * 修改路由生成工单
     * @param linems
     * @param belongTeam
     * @param belongPerson
     * @param isMoveBuss
     * @param devType
     * @param transmitType
     * @param roomId
     * @param commRoom
     * @return VOChgLinePortFlow
     */
    public VOChgLinePortFlow chgLineRouteForFLow(VOcreateRouteByEndLine[] linems,
                                                String belongTeam, String belongPerson,
                                                String isMoveBuss, String devType,
                                                String transmitType, String roomId,
                                                String commRoom)
    {
        VOChgLinePortFlow voChgLinePortFlow = new VOChgLinePortFlow();
        String orderId = "";
        ArrayList voLine = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOChgLineRoute voChgLineRoute = new VOChgLineRoute();
        
        if(linems != null)
        {
            // Layers are numbered from 1 in array order, so three segments get "1", "2" and "3".
            // This overwrites LAYER on the caller's own objects.
            int layer = 1;
            for(int i = 0; i < linems.length; i++)
            {
                linems[i].setLAYER(String.valueOf(layer));
                voLine.add(linems[i]);
                layer++;
            }
            
            lineDAO = daoFactory.getAssignLineDAO();
            if(lineDAO != null)
            {
                // orderId stays "" when linems is null or the DAO is missing; in both cases rtnVO
                // keeps its defaults.
                orderId = lineDAO.chgLineRouteForFLow(voLine, belongTeam, belongPerson, isMoveBuss, devType, transmitType, roomId, commRoom, rtnVO);
            }
        }
        voChgLinePortFlow.setOrderId(orderId);
        voChgLinePortFlow.setRtnVO(rtnVO);
        return voChgLinePortFlow;
    }
    
    /**
     * 修改路由生成路由资源
     * @param linems
     * @param belongTeam
     * @param belongPerson
     * @param isMoveBuss
     * @param devType
     * @param transmitType
     * @return VOChgLineRoute
     */
    public VOChgLineRoute chgLineRoute(VOcreateRouteByEndLine[] linems,
                                                String belongTeam, String belongPerson,
                                                String isMoveBuss, String devType,
                                                String transmitType)
    {
        ArrayList voLine = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOChgLineRoute voChgLineRoute = new VOChgLineRoute();
        String strLinkId = "";
        if(linems != null)
        {
            int layer = 1;
            for(int i = 0; i < linems.length; i++)
            {
                // Uses the same 1-based layer numbering as chgLineRouteForFLow, but asks the DAO
                // to build the route itself and return its link id.
                linems[i].setLAYER(String.valueOf(layer));
                voLine.add(linems[i]);
                layer++;
            }
            lineDAO = daoFactory.getAssignLineDAO();
            if(lineDAO != null)
            {
            	// The team, person and type arguments go to the DAO unchanged; there is no room
            	// arguments here, unlike the work-order variant.
            	strLinkId = lineDAO.chgLineRoute(voLine, belongTeam, belongPerson, isMoveBuss, devType, transmitType, rtnVO);
            }
        }

        voChgLineRoute.setLinkId(strLinkId);
        voChgLineRoute.setRtnVO(rtnVO);
        return voChgLineRoute;
    }
    
    /**
     * 更换端口生成工单
     * @param vodevObjs
     * @param isMoveBuss
     * @param isChange
     * @param desDesc
     * @param devType
     * @param ccType
     * @param descOrderId
     * @param is_change_phase
     * @return VOChgLinePortFlow
     */
    public VOChgLinePortFlow portChangeForFlow(VOportMessages vodevObjs, String isMoveBuss, String isChange,
                                                String desDesc, String devType, String ccType, String descOrderId, String is_change_phase)
    {
        VOChgLinePortFlow voChgLinePortFlow = new VOChgLinePortFlow();
        String orderId = "";
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        portDAO = daoFactory.getAssignPortDAO();
        if(portDAO != null)
        {
            // The port work order's id comes back from the DAO; it is "" if the DAO is missing.
            orderId = portDAO.portChangeForFlow(vodevObjs, isMoveBuss, isChange, desDesc, devType, ccType, descOrderId, is_change_phase, rtnVO);
        }
        voChgLinePortFlow.setOrderId(orderId);
        voChgLinePortFlow.setRtnVO(rtnVO);
        return voChgLinePortFlow;
    }
    
    /**
     * 更换端口执行路由
     * @param voportmessages
     * @param newAreaDepartId
     * @param newMaintainPerson
     * @param isBuss
     * @param devTypes
     * @param ccTypes
     * @return ReturnInfoVO
     */
    public ReturnInfoVO portChange(VOportMessages voportmessages, String newAreaDepartId, String newMaintainPerson, 
    				String isBuss, String devTypes, String ccTypes)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        portDAO = daoFactory.getAssignPortDAO();
        if(portDAO != null)
        {
            // The change result reaches the caller only through rtnVO.
            portDAO.portChange(voportmessages, newAreaDepartId, newMaintainPerson, isBuss, devTypes, ccTypes, rtnVO);
        }
        return rtnVO;
    }
    
    /**
     * 资源释放
     * @param accessId
     * @param cableId
     * @param devIndex
     * @param modNextFlag
     * @return ReturnInfoVO
     */
    public ReturnInfoVO resReleaseForChgMod(String accessId, String cableId, String devIndex, String modNextFlag)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        pubDAO = daoFactory.getAssignPubDAO();
        if(pubDAO != null)
        {
            // The release outcome is reported only through rtnVO.
            pubDAO.resReleaseForChgMod(accessId, cableId, devIndex, modNextFlag, rtnVO);
        }
        return rtnVO;
    }
    
    /**
     * 资源修改成功后回调接口
     * @param oldResId
     * @param modFlag
     * @param newResId
     * @param modUser
     * @return ReturnInfoVO
     */
    public ReturnInfoVO resChgResult(String[] oldResId, int modFlag, String newResId, String modUser)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        pubDAO = daoFactory.getAssignPubDAO();
        if(pubDAO != null)
        {
            // The callback receives every old resource id in one call, together with the single
            // new id.
            pubDAO.resChgResult(oldResId, modFlag, newResId, modUser, rtnVO);
        }
        return rtnVO;
    }
    
    /**
     * 查询资源关联详情
     * @param orderId
     * @return VOqryResAssignRela
     */
    public VOqryResAssignRela qryResChgDetail(String orderId)
    {
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        // Gets a fresh factory here instead of using daoFactory, and calls the DAO without a null
        // check.
        pubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
        VOqryResAssignRela voQryResAssignRela = pubDAO.qryResChgDetail(orderId, rtnVO);
        // Status is attached only when a detail object comes back. A null result is returned as
        // is, without the status.
        if(voQryResAssignRela != null)
        {
            voQryResAssignRela.setRtnVO(rtnVO);
        }
        return voQryResAssignRela;
    }
    
    public static void main(String args[])
    {
        ChgModPortLineManual cmpl = new ChgModPortLineManual();
        VOCodeResType[] vOCodeResTypes = cmpl.qryNbrType();
        // Prints each element the query returned, including the appended status-only entry at the
        // end.
        for(int i = 0; i < vOCodeResTypes.length; i++){
        	System.out.println("Id="+vOCodeResTypes[i].getCodeTypeId()+" Type="+vOCodeResTypes[i].getCodeType());
        }
        cmpl.qryAssignInfoByCodeId("ADSL001","1004",0);
        System.out.println("1");
        System.out.println("1");
        System.out.println("1");
        System.out.println("1");
        System.out.println("1");
    }
}
