/*
 * Gives manual port work a thin facade over AssignPortDAO: querying switches, distribution frames,
 * ADSL splitters and LAN ports, and creating, modifying or adjusting wiring relations. Most
 * methods create a fresh ReturnInfoVO, pass it into the matching DAO call and then attach it to
 * the returned object. Array-returning methods append one extra element that carries only that
 * status before converting the DAO's collection, so the status sits in the last array element.
 * Paging objects and condition arrays pass through unchanged. The only state kept is the DAO
 * reference set in the constructor.
 */
package com.talletia.resmaster.rim.resAssign.port;

import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.RmeCardIdleness;
import com.talletia.resmaster.rim.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOgetNoLinkNum;
import com.talletia.resmaster.rim.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOportLanCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOportMessages;
import com.talletia.resmaster.rim.resAssign.vo.VOportModCreateRela;
import com.talletia.resmaster.rim.resAssign.vo.VOportSwtCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLanByAddr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLanPort;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMdfByADSLSwt;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryModuleType;
import com.talletia.resmaster.rim.resAssign.vo.VOqrySwtByExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqrySwtByExchForPage;
import com.talletia.resmaster.rim.resAssign.vo.VOqrySwtPortFunction;

import java.util.ArrayList;
import java.util.Collection;

public class PortAssignManual
{
    /**
     * Obtained once from factory type 1. If it is null, array methods return null and most
     * single-object methods return a freshly constructed VO that carries an untouched status.
     */
    private AssignPortDAO portDAO = null;
    public PortAssignManual()
    {
        this.portDAO = RIMDAOFactory.getDAOFactory(
                1).getAssignPortDAO();
    }

    /**
     * 根据局取得该局的ATM交换机的信息
     * @param sExchId String
     * @param sSwtType String
     * @return VOqrySwtByExch[]
     */
    public VOqrySwtByExch[] qrySwtByExch(String sExchId, String sSwtType)
    {
        // The DAO's collection is cast to ArrayList so the status element can be appended, so the
        // DAO must return an ArrayList for this to work. Example: 3 switches found give an array
        // of 4, with index 3 holding only the status.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqrySwtByExch vo = new VOqrySwtByExch();
        if(this.portDAO != null)
        {
            ccd = portDAO.qrySwtByExch(sExchId, sSwtType, rt);
        }
        // The status is attached before the null check, so when the DAO returns null it is
        // discarded and the caller receives null.
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            // Passing a zero-length typed array lets toArray allocate one of the right size. Every
            // element, including the appended status carrier, must be a VOqrySwtByExch.
            return (VOqrySwtByExch[]) ccd.toArray(new VOqrySwtByExch[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 分页查询该局的交换机信息
     * @param sExchId String
     * @param sSwtType String
     * @param page DataPaging
     * @return VOqrySwtByExchForPage
     */
    public VOqrySwtByExchForPage qrySwtByExchForPage(String sExchId,
                                                     String sSwtType,
                                                     DataPaging page)
    {
        // The default VO is replaced by the page object the DAO returns; setRtnVO runs afterwards
        // so the result always carries this call's status.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqrySwtByExchForPage vo = new VOqrySwtByExchForPage();
        if(this.portDAO != null)
        {
            vo = portDAO.qrySwtByExchForPage(sExchId, sSwtType, page, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 根据地区代码取得该地区ATM交换机的信息
     * @param sRegionId String
     * @param sSwtType String
     * @return VOqrySwtByExch[]
     */
    public VOqrySwtByExch[] qrySwtByRegion(String sRegionId, String sSwtType)
    {
        // Uses the same append-status-last pattern as qrySwtByExch, but filters by region code
        // instead of exchange.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqrySwtByExch vo = new VOqrySwtByExch();
        if(this.portDAO != null)
        {
            ccd = portDAO.qrySwtByRegion(sRegionId, sSwtType, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOqrySwtByExch[]) ccd.toArray(new VOqrySwtByExch[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 根据局取得该局的总配线架的信息
     * @param sExchId String
     * @return VOqryMdfbyExch[]
     */
    public VOqryMdfbyExch[] qryMdfByExch(String sExchId)
    {
        // Returns the frame rows followed by one status-only element, or null if the DAO returned
        // no collection.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqryMdfbyExch vo = new VOqryMdfbyExch();
        if(this.portDAO != null)
        {
            ccd = portDAO.qryMdfByExch(sExchId, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOqryMdfbyExch[]) ccd.toArray(new VOqryMdfbyExch[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 根据交换机取得该交换机端口功能的信息
     * @param sSwtId String
     * @return VOqrySwtPortFunction[]
     */
    public VOqrySwtPortFunction[] qrySwtPortFunction(String sSwtId)
    {
        // The result array ends with a status-only element, so callers iterating the port
        // functions must stop one element early.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqrySwtPortFunction vo = new VOqrySwtPortFunction();
        if(this.portDAO != null)
        {
            ccd = portDAO.qrySwtPortFunction(sSwtId, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOqrySwtPortFunction[]) ccd.toArray(new VOqrySwtPortFunction[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 取得模块/单元类型信息
     * @return VOqryModuleType[]
     */
    public VOqryModuleType[] qryModuleType()
    {
        // Takes no filter, so the DAO call receives only the status object, and the array ends
        // with the status carrier.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqryModuleType vo = new VOqryModuleType();
        if(this.portDAO != null)
        {
            ccd = portDAO.qryModuleType(rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOqryModuleType[]) ccd.toArray(new VOqryModuleType[0]);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * 取得总配线模块端子的连接信息
     * @param sMdfHorizId String
     * @param sMdfId String
     * @param sTermId String
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryMdfHorizTerm(String sMdfHorizId,
                                           String sMdfId,
                                           String sTermId, DataPaging rp)
 {
      ReturnInfoVO rt = new ReturnInfoVO();
      // Unlike most queries here, no default object is created, so the result is exactly what
      // portDAO.qryMdfHorizTerm returns, with this call's status attached.
      VOPortConnInfo vo = null;
      if(this.portDAO != null)
      {
          vo = portDAO.qryMdfHorizTerm(sMdfHorizId, sMdfId, sTermId, rp, rt);
      }
      vo.setRtnVO(rt);
      return vo;

 }

   /**
    * 通过新旧端口将原先一条配线关系上的旧端口，通过把端口的相关信息，
    * 如端口号，端口地址，端口使用状态修改成新端口
    * @param portinfo VOportMessages
    * @param sType String
    * @return VOportModCreateRela
    */
   public VOportModCreateRela useOldPort(VOportMessages portinfo, String sType)
   {
       ReturnInfoVO rt = new ReturnInfoVO();
       // No default object is created; the returned VO comes straight from portDAO.useOldPort and
       // gets this call's status attached.
       VOportModCreateRela vo = null;
       if(this.portDAO != null)
       {
           vo = portDAO.useOldPort(portinfo, sType, rt);
       }
       vo.setRtnVO(rt);
       return vo;
   }

    /**
     * 取得未连接的无效端子数
     * @param sTermId String[]
     * @param sType String
     * @return VOgetNoLinkNum
     */
    public VOgetNoLinkNum getNoLinkNum(String[] sTermId, String sType)
    {
        // The whole terminal id array and type are passed through as they are; the count itself is
        // computed by the DAO.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOgetNoLinkNum vo = new VOgetNoLinkNum();
        if(this.portDAO != null)
        {
            vo = portDAO.getNoLinkNum(sTermId, sType, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 通过传入的条件，进行端口配线调整，查询出符合配线条件的相应端口数据
     * 用户从查询出来的数据中选取数据，执行端口调整操作
     * @param portinfo VOportSwtCondition
     * @param sTermID String
     * @param layInfo String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qrySwtPortForAdjust(VOportSwtCondition portinfo,
                                               String sTermID,
                                               String[] layInfo, DataPaging rp)
    {
        // qrySwtPortForAdjust, qrySwtPort, qrySwtPortNearByPos and qrySwtPortBeforeLine share one
        // signature and flow, and differ only in the DAO method they call.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qrySwtPortForAdjust(portinfo, sTermID, layInfo, rp,
                                             rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 按照输入的条件在数据库中查询满足条件的交换机端口
     * @param portinfo VOportSwtCondition
     * @param sTermID String
     * @param layInfo String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qrySwtPort(VOportSwtCondition portinfo, String sTermID,
                                     String[] layInfo, DataPaging rp)
    {
        // Same flow as the adjust query; the layInfo array and paging object go to the DAO
        // unchanged.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qrySwtPort(portinfo, sTermID, layInfo, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 按照输入的条件在数据库中查询满足条件的交换机端口（排序时按指定端子靠近排序）
     * @param portinfo VOportSwtCondition
     * @param sTermID String
     * @param layInfo String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qrySwtPortNearByPos(VOportSwtCondition portinfo,
                                               String sTermID,
                                               String[] layInfo, DataPaging rp)
    {
        // Ordering near the given terminal, if any, is left entirely to the DAO; this layer only
        // forwards sTermID.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qrySwtPortNearByPos(portinfo, sTermID, layInfo, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 按照输入的条件在数据库中查询满足条件的交换机前段线对
     * @param portinfo VOportSwtCondition
     * @param sTermID String
     * @param layInfo String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qrySwtPortBeforeLine(VOportSwtCondition portinfo,
                                               String sTermID, String[] layInfo,
                                               DataPaging rp)
    {
        // Follows the shared switch-port query flow and returns the DAO's object with the status
        // set after the call.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qrySwtPortBeforeLine(portinfo, sTermID, layInfo, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }
    /**
     * 根据复合对象属性按代号查询本局配线架中的端子连接信息
     * @param portinfo VOportSwtCondition
     * @param sTermID String
     * @param layInfo String[]
     * @return VOPortConnInfo，无结果时为null
     */
    public VOPortConnInfo qryCodePortConn(VOportSwtCondition portinfo, String sTermID, String[] layInfo)
    {
        ReturnInfoVO rt = new ReturnInfoVO();
        // Starts null and attaches the status only when the DAO returns an object, so a null
        // result carries no status at all.
        VOPortConnInfo vo = null;
        if(this.portDAO != null)
        {
            vo = portDAO.qryCodePortConn(portinfo, sTermID, layInfo, rt);
        }
        if(vo != null)
        {
            vo.setRtnVO(rt);
        }
        return vo;
	}

    

    /**
     * 根据输入的条件，在交换机端口中没有使用过的端口
     * @param portinfo VOportSwtCondition
     * @param termID String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qrySwtPortWithoutLine(VOportSwtCondition portinfo,
                                                 String[] termID, DataPaging rp)
    {
        // Takes an array of terminal ids rather than the single sTermID the other switch-port
        // queries use.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qrySwtPortWithoutLine(portinfo, termID, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 根据输入的端子串，在交换机端口中创建配线关系，与端口无关
     * @param portinfo VOportMessages[]
     * @param sTermID String[]
     * @param sType String[]
     * @return VOportModCreateRela[]
     */
    public VOportModCreateRela[] termModCreateRelaNoPort(VOportMessages[] 
    portinfo, String[] sTermID,
                                                          String[] sType)
    {
        // The three parallel arrays are forwarded without any length or alignment check at this
        // layer.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOportModCreateRela vo = new VOportModCreateRela();
        if(this.portDAO != null)
        {
            ccd = portDAO.termModCreateRelaNoPort(portinfo, sTermID, sType, rt);
        }
        // As in the queries, the status-only element is appended last, so a successful call on n
        // items yields n + 1 elements.
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOportModCreateRela[]) ccd.toArray(new VOportModCreateRela[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 根据输入的端口信息和条件字符串，在配线关系中插入或更新配线关系
     * @param portinfo VOportMessages[]
     * @param sPortInfo String[]
     * @param layInfo String[]
     * @param nOperateType int
     * @return VOportModCreateRela[]
     */
    public VOportModCreateRela[] portModCreateRela(VOportMessages[] portinfo,
                                                         String[] sPortInfo,
                                                         String[] layInfo,
                                                         int nOperateType)
    {
        // nOperateType is not interpreted here; it goes straight to the DAO together with the port
        // and layout arrays.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOportModCreateRela vo = new VOportModCreateRela();
        if(this.portDAO != null)
        {
            ccd = portDAO.portModCreateRela(portinfo, sPortInfo, layInfo,
                                            nOperateType, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOportModCreateRela[]) ccd.toArray(new VOportModCreateRela[0]);
        }
        else
        {
            return null;
        }
    }
    /**
	 * 根据输入的端口信息，创建或更新LAN端口的配线关系
	 * 
	 * @param portinfo
	 *            VOportMessages[]
	 * @param sPortInfo
	 *            String[]
	 * @return VOportModCreateRela[]
	 */
    public VOportModCreateRela[] portModCreateRelaLan(VOportMessages[] portinfo,
                                                        String[] sPortInfo)
    {
        // This LAN variant takes no layout array or operation type, and otherwise matches
        // portModCreateRela, including the appended status element.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOportModCreateRela vo = new VOportModCreateRela();
        if(this.portDAO != null)
        {
            ccd = portDAO.portModCreateRelaLan(portinfo, sPortInfo, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOportModCreateRela[]) ccd.toArray(new VOportModCreateRela[0]);
        }
        else
        {
            return null;
        }
    }
    /**
     * 根据端口号修改端口的使用状态
     * @param sPortId String
     * @param sType String
     * @return ReturnInfoVO
     */
    public ReturnInfoVO modPortState(String sPortId, String sType)
    {
        // There is no result object, so the ReturnInfoVO itself is returned. With a null DAO it
        // comes back exactly as constructed.
        ReturnInfoVO rt = new ReturnInfoVO();
        if(this.portDAO != null)
        {
            portDAO.modPortState(sPortId, sType, rt);
        }
        return rt;
    }

    /**
     * 根据交换机/DSLAM取得该交换机的ADSL分离器的信息
     * @param sSwtId String
     * @return VOqryMdfByADSLSwt[]
     */
    public VOqryMdfByADSLSwt[] qryMdfByADSLSwt(String sSwtId)
    {
        // Keyed by switch or DSLAM id, and returns null when the DAO yields no collection.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqryMdfByADSLSwt vo = new VOqryMdfByADSLSwt();
        if(this.portDAO != null)
        {
            ccd = portDAO.qryMdfByADSLSwt(sSwtId, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (VOqryMdfByADSLSwt[]) ccd.toArray(new VOqryMdfByADSLSwt[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 按输入的条件，查询本局ADSL分离器上没有连接的端口
     * @param portinfo VOportADSLCondition
     * @param sTermID String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryADSLPortWithoutLine(VOportADSLCondition portinfo,
                                                  String[] sTermID,
                                                  DataPaging rp)
    {
        // Returns splitter ports without wiring; the terminal id array and paging pass through to
        // the DAO.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryADSLPortWithoutLine(portinfo, sTermID, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     *  按输入的条件，查询本局ADSL分离器上的端口
     * @param portinfo VOportADSLCondition
     * @param sTermID String
     * @param sType String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryADSLPort(VOportADSLCondition portinfo,
                                      String sTermID, String[] sType,
                                      DataPaging rp)
    {
        // qryADSLPort, qryADSLPortNearByPos, qryAllADSLPort and the two qryLinkADSLPort queries
        // share one signature and flow, differing only in the DAO call.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryADSLPort(portinfo, sTermID, sType, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     *  按输入的条件，查询本局ADSL分离器上的端口（排序时按指定端子靠近排序）
     * @param portinfo VOportADSLCondition
     * @param sTermID String
     * @param sType String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryADSLPortNearByPos(VOportADSLCondition portinfo,
                                                String sTermID, String[] sType,
                                                DataPaging rp)
    {
        // The near-position ordering is delegated to the DAO, and the result gets the status set
        // after the call.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryADSLPortNearByPos(portinfo, sTermID, sType, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     *  按输入的条件，查询全网ADSL分离器上的端口
     * @param portinfo VOportADSLCondition
     * @param sTermID String
     * @param sType String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryAllADSLPort(VOportADSLCondition portinfo,
                                         String sTermID, String[] sType,
                                         DataPaging rp)
    {
        // Same parameters as the local-exchange ADSL query, but routed to the DAO's network-wide
        // variant.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryAllADSLPort(portinfo, sTermID, sType, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 通过业务地址查询相应地址对应的LAN端口信息
     * @param sSystemNo String
     * @return VOqryLanByAddr
     */
    public VOqryLanByAddr qryLanByAddr(String sSystemNo)
    {
        // A single system number is the only filter, and the default VO is replaced by the DAO's
        // result.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqryLanByAddr vo = new VOqryLanByAddr();
        if(this.portDAO != null)
        {
            vo = portDAO.qryLanByAddr(sSystemNo, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 根据过滤条件，查询没有配线关系的LAN端口
     * @param portinfo VOportLanCondition
     * @param rp DataPaging
     * @return VOqryLanPort
     */
    public VOqryLanPort qryLanPortWithOutLine(VOportLanCondition portinfo,
                                               DataPaging rp)
    {
        // Paging is forwarded unchanged; the returned VOqryLanPort carries this call's status.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOqryLanPort vo = new VOqryLanPort();
        if(this.portDAO != null)
        {
            vo = portDAO.qryLanPortWithOutLine(portinfo, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 根据输入条件查询全网LAN端口
     * @param portinfo VOportLanCondition
     * @param sTermID String
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryLanPort(VOportLanCondition portinfo,
                                      String sTermID, DataPaging rp)
    {
        // Unlike qryLanPortWithOutLine, this returns a VOPortConnInfo and also forwards a terminal
        // id.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryLanPort(portinfo, sTermID, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 在数据库中根据输入条件，查询旧端口的数据
     * @param sPortId String
     * @param sExchId String[]
     * @return VOportMessages
     */
    public VOportMessages qryOldPort(String sPortId, String[] sExchId)
    {
        // Takes an array of exchange ids, whereas qryOldPortNoSwt takes a single one plus an int
        // flag.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOportMessages vo = new VOportMessages();
        if(this.portDAO != null)
        {
            vo = portDAO.qryOldPort(sPortId, sExchId, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 查询端口数据根据端子可以连线的端口
     * @param sPortId String
     * @param sExchId String
     * @param flag int
     * @return VOportMessages
     */
    public VOportMessages qryOldPortNoSwt(String sPortId, String sExchId,
                                          int flag)
    {
        // The int flag is forwarded unchanged, and its meaning lives in the DAO.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOportMessages vo = new VOportMessages();
        if(this.portDAO != null)
        {
            vo = portDAO.qryOldPortNoSwt(sPortId, sExchId, flag, rt);
        }
        vo.setRtnVO(rt);
        return vo;

    }

    /**
     * 按输入的条件，查询本局ADSL分离器上已连接的端口
     * @param portinfo VOportADSLCondition
     * @param sTermID String
     * @param sType String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryLinkADSLPort(VOportADSLCondition portinfo,
                                           String sTermID, String[] sType,
                                           DataPaging rp)
    {
        // Queries the connected splitter ports and returns the DAO's object with the status set
        // after the call.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryLinkADSLPort(portinfo, sTermID, sType, rp, rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 按输入的条件，查询本局ADSL分离器上已连接的端口
     * 按被查询端子靠近排序
     * @param portinfo VOportADSLCondition
     * @param sTermID String
     * @param sType String[]
     * @param rp DataPaging
     * @return VOPortConnInfo
     */
    public VOPortConnInfo qryLinkADSLPortNearByPos(VOportADSLCondition portinfo,
                                                    String sTermID, String[] sType,
                                                    DataPaging rp)
    {
        // This is the connected-port query, with ordering near the given terminal delegated to the
        // DAO.
        ReturnInfoVO rt = new ReturnInfoVO();
        VOPortConnInfo vo = new VOPortConnInfo();
        if(this.portDAO != null)
        {
            vo = portDAO.qryLinkADSLPortNearByPos(portinfo, sTermID, sType, rp,
                    rt);
        }
        vo.setRtnVO(rt);
        return vo;
    }

    /**
     * 在数据库中根据输入条件，查询ATM交换机模块内容以及空闲情况
     * @param sExchId String
     * @param sCommuType String
     * @return RmeCardIdleness[]
     */
    public RmeCardIdleness[] qryRmeCardIdleness(String sExchId,String sCommuType)
    {
        // Same append-status-last pattern, keyed by exchange and communication type.
        Collection ccd = null;
        ReturnInfoVO rt = new ReturnInfoVO();
        RmeCardIdleness vo = new RmeCardIdleness();
        if(this.portDAO != null)
        {
            ccd = portDAO.qryRmeCardIdleness(sExchId,sCommuType, rt);
        }
        vo.setRtnVO(rt);
        if(ccd != null)
        {
            ((ArrayList) ccd).add(vo);
            return (RmeCardIdleness[]) ccd.toArray(new RmeCardIdleness[0]);
        }
        else
        {
            return null;
        }
    }

    /**
     * 通过传入的端口对象，将总配出线对占用的旧端口关系除去，然后插入到新端口上，
     * 包括配线关系更改，端口状态修改等的变化
     * @param portinfo VOportMessages
     * @param sExchId String
     * @param sType String
     * @return ReturnInfoVO
     */
    public ReturnInfoVO portAdjust(VOportMessages portinfo, String sExchId,
                                   String sType)
    {
        // Like modPortState, this returns only the status object, which the DAO receives and may
        // fill.
        ReturnInfoVO rt = new ReturnInfoVO();
        if(this.portDAO != null)
        {
            portDAO.portAdjust(portinfo, sExchId, sType, rt);
        }
        return rt;

    }

    /**
     * 判断当前的端口是否与ADSL设备连通
     * @param sPortId String
     * @return ReturnInfoVO
     */
    public ReturnInfoVO isLinkAd(String sPortId)
    {
        ReturnInfoVO rt = new ReturnInfoVO();
        // Preset to -1 so that a missing DAO reports failure. When the DAO exists, its own
        // returned ReturnInfoVO replaces this one, so the preset never reaches the caller in that
        // case.
        rt.setIReturnFlag(-1);
        if(this.portDAO != null)
        {
            rt = portDAO.isLinkAd(sPortId);
        }
        return rt;
    }

}
