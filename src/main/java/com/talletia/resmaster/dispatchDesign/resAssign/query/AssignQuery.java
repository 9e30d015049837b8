/*
 * Exposes resource-assignment queries (request orders, number resources, routes, equipment, IP
 * segments, interface definitions and statistics) as thin wrappers over one AssignQueryDAO that
 * the constructor obtains from RIMDAOFactory. Most methods create a fresh ReturnInfoVO, pass it
 * into the DAO call, then read its return flag and message once the call returns. Many list
 * queries then append one extra trailer element built from that status, so callers must treat the
 * last array element as status rather than data. The instance keeps no per-call state, so one
 * AssignQuery can serve repeated calls.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.query;

import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccessHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOResRequest;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeByRegionCode;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryCodeRoute;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * 功能描述:资源布放查询，具体查询委托给AssignQueryDAO<br>
 */
public class AssignQuery
{

    /**
     * Set only by the constructor; most methods check it for null and then skip the DAO call, but
     * several call it directly.
     */
    private AssignQueryDAO assignQueryDAO = null;

    /**
     * Used only in the constructor to obtain the DAO.
     */
    private RIMDAOFactory daoFactory = null;

    public AssignQuery()
    {
        // The factory is selected by the argument 1 and then supplies the DAO every method here
        // delegates to.
        daoFactory = RIMDAOFactory.getDAOFactory(1);
        assignQueryDAO = daoFactory.getAssignQueryDAO();
    }

    /**
     * 1、功能描述:根据条件查询资源请求单<br>
     * 接口描述
     * 
     * @param qryVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOResRequest[]
     */
    public VOResRequest[] queryAssignInfo(QueryVO qryVO, DataPaging pageVO)
    {
        // Stays null when there is no DAO, which makes the method return null instead of an array.
        Collection obj = null;
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOResRequest paraVO = new VOResRequest();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.queryAssignInfo(qryVO, pageVO, rtnVO);
        }
        // The status object is attached to a separate trailer record, not to the data rows.
        paraVO.setRtnVO(rtnVO);
        // The cast below needs the DAO to return an ArrayList, otherwise it throws
        // ClassCastException; the trailer is appended after the rows, so a DAO result of 2 rows
        // yields an array of 3.
        if (obj != null)
        {
            ((ArrayList) obj).add(paraVO);
            return (VOResRequest[]) obj.toArray(new VOResRequest[0]);
        }

        // Reached when there is no DAO or the DAO returned null; the status in rtnVO is then lost
        // to the caller.
        return null;
    }

    /**
     * (功能描述)：查询资源布放情况及占用情况<br>
     * 
     * @param qryVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VONbrAssign[]
     */
    public VONbrAssign[] queryCodeRes(QueryVO qryVO, DataPaging pageVO)
    {
        Collection obj = null;
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VONbrAssign paraVO = new VONbrAssign();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.queryCodeRes(qryVO, pageVO, rtnVO);
        }
        // Same trailer pattern as queryAssignInfo: the last VONbrAssign carries the status, the
        // others are result rows.
        paraVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(paraVO);
            return (VONbrAssign[]) obj.toArray(new VONbrAssign[0]);
        }

        return null;
    }

    /**
     * 查询号码的实际电路路由信息
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @param rtnVO
     *            ReturnInfoVO
     * @return VOqryCodeRoute[]
     */
    public VOqryCodeRoute[] qryCodeRoute(QueryVO qVO, DataPaging pageVO, ReturnInfoVO rtnVO)
    {
        // Callers may pass null; a caller that passes its own ReturnInfoVO gets it filled by the
        // DAO call and can read the status from it, since no trailer is appended here.
        if (rtnVO == null)
        {
            rtnVO = new ReturnInfoVO();
        }
        // Starts as an empty list so that, without a DAO, the method returns an empty array rather
        // than null.
        Collection obj = new ArrayList();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.qryCodeRoute(qVO, pageVO, rtnVO);
        }
        return (VOqryCodeRoute[]) obj.toArray(new VOqryCodeRoute[0]);
    }

    /**
     * 静态完整性查询
     * 
     * @param strRegionCode
     *            String
     * @param iClass
     *            String
     * @return ResVO
     */
    public ResVO staticIntegrity(String strRegionCode, String iClass)
    {
        // Returned unchanged and empty if there is no DAO.
        ResVO RtnResVO = new ResVO();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            RtnResVO = assignQueryDAO.staticIntegrity(strRegionCode, iClass, rtnVO);
            // A flag of -1 marks failure: the id becomes "-1" and the name carries the message, so
            // callers detect errors from the ResVO alone.
            if (rtnVO.getIReturnFlag() == -1)
            {
                RtnResVO.setResId("-1");
                RtnResVO.setResName(rtnVO.getRtnMessage());
            }
        }
        return RtnResVO;
    }

    /**
     * 查询所有省和地市区号
     * 
     * @return ResVO[]
     */

    public ResVO[] qryAreaCode()
    {
        // Empty default gives an empty array when there is no DAO; no status object is involved in
        // this query.
        Collection obj = new ArrayList();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.qryAreaCode();
        }
        return (ResVO[]) obj.toArray(new ResVO[0]);
    }

    /**
     * 号码分配查询
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOqryCodeRoute[]
     */
    public VOqryCodeRoute[] qryAssignRes(QueryVO qVO, DataPaging pageVO)
    {
        // The status filled by the DAO is never read or returned, so errors are not visible to the
        // caller of this method.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        Collection obj = new ArrayList();

        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.qryAssignRes(qVO, pageVO, rtnVO);
        }
        return (VOqryCodeRoute[]) obj.toArray(new VOqryCodeRoute[0]);
    }

    /**
     * 根据开始日期、结束日期、资源接入标识查询预占时间内的资源预占信息
     * 
     * @param qryVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VONbrAssign[]<br>
     */
    public VONbrAssign[] queryCodeResDeposit(QueryVO qryVO, DataPaging pageVO)
    {
        // Follows the queryCodeRes pattern: data rows, then a trailer VONbrAssign holding the
        // status, or null when no list comes back.
        Collection obj = null;
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VONbrAssign paraVO = new VONbrAssign();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.queryCodeResDeposit(qryVO, pageVO, rtnVO);
        }
        paraVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(paraVO);
            return (VONbrAssign[]) obj.toArray(new VONbrAssign[0]);
        }
        return null;
    }

    /**
     * 修改号码资源的预占时间
     * 
     * @param codeIds
     *            String[]
     * @param accessId
     *            String
     * @return ReturnInfoVO
     */
    public ReturnInfoVO modifyCodeResDepositTime(String[] codeIds, String accessId)
    {

        // Returns the DAO's own status object directly; null means no DAO was available.
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            return assignQueryDAO.modifyCodeResDepositTime(codeIds, accessId);
        }

        return null;
    }

    /**
     * 根据请求ID查询资源请求单
     * 
     * @param reqId
     *            String
     * @return VOResRequest<br>
     */
    public VOResRequest queryAssignInfoById(String reqId)
    {
        // The status is attached to the returned record itself rather than to a trailer, since the
        // result is a single object.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOResRequest paraVO = null;
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            paraVO = assignQueryDAO.queryAssignInfoById(reqId, rtnVO);
        }
        // When the DAO finds nothing, null is returned and the status it filled is dropped.
        if (paraVO != null)
        {
            paraVO.setRtnVO(rtnVO);
        }
        return paraVO;
    }

    /**
     * 获得公共类型资源
     * 
     * @return VOPubResType[]
     */
    public VOPubResType[] qryPubResType()
    {
        // This and the four methods below call the DAO without the null guard, so they need the
        // constructor to have obtained a DAO.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        Collection obj = null;
        VOPubResType returnVO = new VOPubResType();
        //实现业务逻辑
        obj = assignQueryDAO.qryPubResType(rtnVO);
        // Trailer VOPubResType holds the status and is appended after the returned types.
        returnVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(returnVO);
            return (VOPubResType[]) obj.toArray(new VOPubResType[0]);
        }

        return null;
    }

    /**
     * 设备信息查询
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOEquipInfo[]
     */
    public VOEquipInfo[] queryEquipInfo(QueryVO qVO, DataPaging pageVO)
    {
        // Same trailer pattern: result rows followed by one VOEquipInfo whose only content is the
        // status.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        Collection obj = null;
        VOEquipInfo returnVO = new VOEquipInfo();
        obj = assignQueryDAO.queryEquipInfo(qVO, pageVO, rtnVO);
        returnVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(returnVO);
            return (VOEquipInfo[]) obj.toArray(new VOEquipInfo[0]);
        }

        return null;
    }

    /**
     * 地区资源信息查询
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOEquipInfo[]
     */
    public VOEquipInfo[] queryResInfo(QueryVO qVO, DataPaging pageVO)
    {
        // Reuses VOEquipInfo for regional resource rows and for the status trailer.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        Collection obj = null;
        VOEquipInfo returnVO = new VOEquipInfo();
        obj = assignQueryDAO.queryResInfo(qVO, pageVO, rtnVO);
        returnVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(returnVO);
            return (VOEquipInfo[]) obj.toArray(new VOEquipInfo[0]);
        }

        return null;
    }

    /**
     * 接入层历史占用信息查询
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOAccessHis[]
     */
    public VOAccessHis[] queryAccessHisInfo(QueryVO qVO, DataPaging pageVO)
    {
        // Trailer VOAccessHis after the history rows carries the status.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        Collection obj = null;
        VOAccessHis returnVO = new VOAccessHis();
        obj = assignQueryDAO.queryAccessHisInfo(qVO, pageVO, rtnVO);
        returnVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(returnVO);
            return (VOAccessHis[]) obj.toArray(new VOAccessHis[0]);
        }

        return null;
    }

    /**
     * 在特定时间点上区间分配关系查询
     * 
     * @param qVO
     *            QueryVO
     * @return VOqryResAssignRela
     */
    public VOqryResAssignRela queryHisAssignRela(QueryVO qVO)
    {

        // Single-object result, so the status is attached to it directly when present, as in
        // queryAssignInfoById.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        VOqryResAssignRela paraVO = null;
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            paraVO = assignQueryDAO.queryHisAssignRela(qVO, rtnVO);
        }
        if (paraVO != null)
        {
            paraVO.setRtnVO(rtnVO);
        }
        return paraVO;
    }

    /**
     * IP段使用情况查询
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOIpAddrSubnet[]
     */
    public VOIpAddrSubnet[] queryIpAddrInfo(QueryVO qVO, DataPaging pageVO)
    {
        // Trailer VOIpAddrSubnet after the subnet rows carries the status.
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        Collection obj = null;
        VOIpAddrSubnet returnVO = new VOIpAddrSubnet();
        obj = assignQueryDAO.queryIpAddrInfo(qVO, pageVO, rtnVO);
        returnVO.setRtnVO(rtnVO);
        if (obj != null)
        {
            ((ArrayList) obj).add(returnVO);
            return (VOIpAddrSubnet[]) obj.toArray(new VOIpAddrSubnet[0]);
        }

        return null;
    }

    /**
     * 查询接口类型定义，末尾附加一条携带返回标志和信息的记录
     * 
     * @return ResVO[]<br>
     */
    public ResVO[] qryIntfKind()
    {
        // Empty default list means that without a DAO the result is just the one trailer element.
        Collection intfKinds = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfKinds = assignQueryDAO.qryIntfKind(rtnVO);
        }
        // The trailer stores the numeric return flag in resTypeId and the message in resName; e.g.
        // 4 kinds from the DAO give 5 elements, the last being status.
        ResVO result = new ResVO();
        result.setResTypeId(rtnVO.getIReturnFlag());
        result.setResName(rtnVO.getRtnMessage());
        // The add needs the collection returned by the DAO to be modifiable.
        intfKinds.add(result);
        return (ResVO[]) intfKinds.toArray(new ResVO[0]);
    }

    /**
     * 按接口类型查询接口，末尾附加一条携带返回标志和信息的记录
     * 
     * @param strIntfKind
     * @return ResVO[]
     */
    public ResVO[] qryIntf(String strIntfKind)
    {
        Collection intfs = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfs = assignQueryDAO.qryIntf(strIntfKind, rtnVO);
        }
        // Same trailer layout as qryIntfKind: flag in resTypeId, message in resName.
        ResVO result = new ResVO();
        result.setResTypeId(rtnVO.getIReturnFlag());
        result.setResName(rtnVO.getRtnMessage());
        intfs.add(result);
        return (ResVO[]) intfs.toArray(new ResVO[0]);

    }

    /**
     * 接口服务详情
     * 
     * @param strIntfCode
     * @param strType
     * @param strOperType
     * @param strRemark
     * @return VOintfExecInfo[]
     */
    public VOintfExecInfo[] qryIntfExecInfo(String strIntfCode, String strType, String strOperType, String strRemark)
    {

        Collection intfInfos = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfInfos = assignQueryDAO.qryIntfExecInfo(strIntfCode, strType, strOperType, strRemark, rtnVO);
        }
        // Unlike the ResVO trailers, output_info is set to "-1" whether or not the call failed;
        // only exception_info carries the returned message.
        VOintfExecInfo result = new VOintfExecInfo();
        result.setOutput_info("-1");
        result.setException_info(rtnVO.getRtnMessage());
        intfInfos.add(result);
        return (VOintfExecInfo[]) intfInfos.toArray(new VOintfExecInfo[0]);
    }

    /**
     * 区域编码查询
     * 
     * @param strAreaLevel
     * @return ResVO[]
     */
    public ResVO[] qryAreaList(String strAreaLevel)
    {

        Collection intfInfos = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfInfos = assignQueryDAO.qryAreaList(strAreaLevel, rtnVO);
        }
        // Besides flag and message, this trailer also carries the error function name in resNo.
        ResVO result = new ResVO();
        result.setResTypeId(rtnVO.getIReturnFlag());
        result.setResName(rtnVO.getRtnMessage());
        result.setResNo(rtnVO.getErrorFunName());
        intfInfos.add(result);
        return (ResVO[]) intfInfos.toArray(new ResVO[0]);

    }

    /**
     * 统计资源端口
     * 
     * @param strRegionNo
     * @param strStationNo
     * @return VOqryCodeByDev[]
     */
    public VOqryCodeByDev[] statisticIntegrityByDev(String strRegionNo, String strStationNo)
    {

        Collection intfInfos = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfInfos = assignQueryDAO.statisticIntegrityByDev(strRegionNo, strStationNo, rtnVO);
        }
        // Trailer fields are reused for status: region_no holds the message, station_no the error
        // function name, and rate is fixed at "-1" to mark the record as non-data.
        VOqryCodeByDev result = new VOqryCodeByDev();
        result.setRegion_no(rtnVO.getRtnMessage());
        result.setStation_no(rtnVO.getErrorFunName());
        result.setRate("-1");
        intfInfos.add(result);
        return (VOqryCodeByDev[]) intfInfos.toArray(new VOqryCodeByDev[0]);
    }

    /**
     * 统计零散号码
     * 
     * @param strCodeHead
     * @param strRegionCode
     * @return VOqryCodeByRegionCode[]
     */
    public VOqryCodeByRegionCode[] statisticIntegerityByRegionCode(String strCodeHead, String strRegionCode)
    {

        Collection intfInfos = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfInfos = assignQueryDAO.statisticIntegerityByRegionCode(strCodeHead, strRegionCode, rtnVO);
        }
        // Same reuse as statisticIntegrityByDev: code_head holds the message, region_code the
        // error function name, rate "-1".
        VOqryCodeByRegionCode result = new VOqryCodeByRegionCode();
        result.setCode_head(rtnVO.getRtnMessage());
        result.setRegion_code(rtnVO.getErrorFunName());
        result.setRate("-1");

        intfInfos.add(result);
        // Sizing the array to the collection gives the same result as the zero-length form used
        // elsewhere.
        return (VOqryCodeByRegionCode[]) intfInfos.toArray(new VOqryCodeByRegionCode[intfInfos.size()]);
    }

    /**
     * 查询所有号码头
     * 
     * @param strAreaCode
     * @param iCodeType
     * @return ResVO[]
     */
    public ResVO[] qryCodeHead(String strAreaCode, int iCodeType)
    {

        Collection intfInfos = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            intfInfos = assignQueryDAO.qryCodeHead(strAreaCode, iCodeType, rtnVO);
        }
        // resTypeId is -1 on every trailer here, so it marks the status record rather than
        // signalling failure.
        ResVO result = new ResVO();
        result.setResTypeId(-1);
        // The empty check runs before the trailer is added, so it sees only DAO rows; e.g. a
        // successful call with 0 heads gives a one-element array whose resName is the not-found
        // text, while 3 heads give 4 elements with resName left unset.
        if (rtnVO.getIReturnFlag() == -1)
        {
            result.setResName(rtnVO.getRtnMessage());
        }
        else if (intfInfos.size() == 0)
        {
            result.setResName("没有找到符合条件的记录");
        }
        result.setResNo(rtnVO.getErrorFunName());
        intfInfos.add(result);
        return (ResVO[]) intfInfos.toArray(new ResVO[0]);
    }

    /**
     * 按站点查询号码的实际电路路由信息
     * 
     * @param qVO
     *            QueryVO
     * @param pageVO
     *            DataPaging
     * @return VOqryCodeRoute[]
     */
    public VOqryCodeRoute[] qryCodeRouteByStation(QueryVO qVO, DataPaging pageVO)
    {
        Collection obj = new ArrayList();
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            //实现业务逻辑
            obj = assignQueryDAO.qryCodeRouteByStation(qVO, pageVO, rtnVO);
        }
        // The trailer's portNo encodes the outcome: "-1" with the message in codeName on failure,
        // "0" otherwise.
        VOqryCodeRoute route = new VOqryCodeRoute();
        if (rtnVO.getIReturnFlag() == -1)
        {
            route.setPortNo("-1");
            route.setCodeName(rtnVO.getRtnMessage());
        }
        else
        {
            route.setPortNo("0");
        }
        obj.add(route);
        return (VOqryCodeRoute[]) obj.toArray(new VOqryCodeRoute[0]);
    }

    /**
     * 按站点查询号码的占用统计信息
     * 
     * @param strStationNo
     *            String
     * @return VOqryCodeByDev[]<br>
     */
    public VOqryCodeByDev[] statisticCodeByStation(String strStationNo)
    {
        // Returns the DAO's array unchanged, with no trailer; null when there is no DAO, and the
        // status in rtnVO is discarded.
        VOqryCodeByDev[] returnValue = null;
        ReturnInfoVO rtnVO = new ReturnInfoVO();
        if (assignQueryDAO != null)
        {
            returnValue = assignQueryDAO.statisticCodeByStation(strStationNo, rtnVO);
        }

        return returnValue;
    }

    /**
     * Manual run: builds a query for one access id and batch, sets paging to page 1 of 20 rows,
     * and prints how many link entries queryHisAssignRela returns.
     */
    public static void main(String[] args)
    {
        AssignQuery vv = new AssignQuery();
        // Created but never used by the call below.
        ReturnInfoVO TempReturnInfo = new ReturnInfoVO();
        QueryVO qv = new QueryVO();
        qv.setAccessId("N00000000000000000000478");
        qv.setBatchNo("1");
        DataPaging Paging = new DataPaging();
        Paging.setPageSize(20);
        Paging.setPagingSuccess(true);
        Paging.setCurrentPage(1);
        // queryHisAssignRela can return null, in which case the print below throws.
        VOqryResAssignRela zz = vv.queryHisAssignRela(qv);
        System.out.println("设备个数为:" + zz.getLinkInfo().length);
    }

}
