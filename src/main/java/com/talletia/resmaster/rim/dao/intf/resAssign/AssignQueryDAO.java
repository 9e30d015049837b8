/*
 * Declares read queries over assignment data: assignment and code resources, routes, interface
 * execution records, integrity statistics, areas and service regions, access history and IP
 * address records, plus one update of a deposit time. All paged queries share one shape: a
 * QueryVO, a DataPaging and a ReturnInfoVO, returning a raw Collection. Only
 * modifyCodeResDepositTime and qryAreaCode take no ReturnInfoVO, and modifyCodeResDepositTime
 * returns one instead.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOResRequest;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;

import java.util.Collection;

public interface AssignQueryDAO {

    Collection queryAssignInfo(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * Looks up by a single order_id and returns a VOResRequest rather than a Collection.
     */
    VOResRequest queryAssignInfoById(String order_id, ReturnInfoVO returnInfoVO);

    Collection queryCodeRes(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    Collection qryCodeRoute(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * staticIntegrity and statisticIntegrityByDev take the same access_code and
     * access_code_type_id, but the first returns one ResVO and the second a Collection.
     */
    ResVO staticIntegrity(String access_code, String access_code_type_id, ReturnInfoVO returnInfo);

    Collection qryAssignRes(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    Collection qryIntfKind(ReturnInfoVO returnInfoVO);

    Collection qryIntf(String intfCodeKind, ReturnInfoVO returnInfoVO);

    /**
     * begin and end are passed as Strings, not as a date type.
     */
    Collection qryIntfExecInfo(String intfCodeCode, String directionTypeCd, String begin, String end, ReturnInfoVO returnInfoVO);

    Collection qryAreaList(String typeDes, ReturnInfoVO returnInfoVO);

    Collection statisticIntegrityByDev(String access_code, String access_code_type_id, ReturnInfoVO returnInfoVO);

    Collection statisticIntegerityByRegionCode(String region_code, String access_code_type_id, ReturnInfoVO returnInfoVO);

    Collection qryCodeHead(String access_code_type_id, int flag, ReturnInfoVO returnInfoVO);

    Collection qryCodeRouteByStation(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * Returns a VOqryCodeByDev array from an access_code_type_id alone, with no paging.
     */
    VOqryCodeByDev[] statisticCodeByStation(String access_code_type_id, ReturnInfoVO returnInfoVO);

    Collection qryPubResType(ReturnInfoVO returnInfoVO);

    Collection queryEquipInfo(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    Collection queryResInfo(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    Collection queryAccessHisInfo(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    // 历史资源释放结果查询
    VOqryResAssignRela queryHisAssignRela(QueryVO vo, ReturnInfoVO returnInfo);

    // 查询号码池共享区
    Collection queryCodeResDeposit(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    // 修改号码池有效时间
    ReturnInfoVO modifyCodeResDepositTime(String[] codeIds,String deviceTime);

    // 计数频繁修改ip地址查询
    Collection queryIpAddrInfo(QueryVO vo, DataPaging page, ReturnInfoVO returnInfoVO);

    // 方案从影像系统获取号段起始与数目（该方法只返回起止号码，数目，不支持一次查询多个）
    String cdsPHSQuery(String accessCode, ReturnInfoVO returnInfo);

    // 查询地市服务域对应的区县
    Collection qryServiceRegionId(String bureauCode, String regionCode, ReturnInfoVO returnInfo);

    // 查询服务域名称
    String qryServiceRegionByRegionId(String regionId, ReturnInfoVO returnInfo);

    // 查询所有三级地市
    Collection qryAreaCode();
    
}
