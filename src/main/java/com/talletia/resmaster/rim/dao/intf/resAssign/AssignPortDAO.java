/*
 * Declares the data-access contract for port assignment: searching Swt, Mdf, ADSL and LAN ports
 * and devices, changing port state, creating relations between ports and devices, changing or
 * adjusting a port for an order, and automatic assignment and configuration. Every method except
 * isLinkAd takes a ReturnInfoVO as its last parameter, and modPortState and isLinkAd also return
 * one. Most paged searches take a DataPaging and return a VOPortConnInfo. Only portChangeNoCommit
 * and portChangeNoMdf receive a Connection, PreparedStatement and ResultSet from the caller, so
 * their work can run on a connection the caller already holds.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.AutoDSLAMVO;
import com.talletia.resmaster.rim.resAssign.vo.AutoPortCondVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOgetNoLinkNum;
import com.talletia.resmaster.rim.resAssign.vo.VOportADSLCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOportLanCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOportMessages;
import com.talletia.resmaster.rim.resAssign.vo.VOportModCreateRela;
import com.talletia.resmaster.rim.resAssign.vo.VOportSwtCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLanByAddr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryLanPort;
import com.talletia.resmaster.rim.resAssign.vo.VOqrySwtByExchForPage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

/**
 * The element types of the raw Collection results are not declared, so callers cast each element
 * to the type they expect.
 */
public interface AssignPortDAO {

    Collection qrySwtByExch(String exch_code, String endline_id, ReturnInfoVO returnInfoVO);

    /**
     * Takes the same exch_code and endline_id filters as qrySwtByExch plus a DataPaging, and
     * returns a typed VOqrySwtByExchForPage instead of a raw Collection.
     */
    VOqrySwtByExchForPage qrySwtByExchForPage(String exch_code, String endline_id, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * Shares its parameter list with qrySwtByExch, so the compiler cannot catch one being called
     * in place of the other.
     */
    Collection qrySwtByRegion(String exch_code, String endline_id, ReturnInfoVO returnInfoVO);

    Collection qryMdfByExch(String exch_code, ReturnInfoVO returnInfoVO);

    Collection qrySwtPortFunction(String swt_code, ReturnInfoVO returnInfoVO);

    Collection qryModuleType(ReturnInfoVO returnInfoVO);

    /**
     * MDF_code, exch_code and MDF_inst_terminal_id are three Strings in a row, so a swapped
     * argument still compiles and argument order must follow this declaration.
     */
    VOPortConnInfo qryMdfHorizTerm(String MDF_code, String exch_code, String MDF_inst_terminal_id, DataPaging page, ReturnInfoVO returnInfoVO);

    VOportModCreateRela useOldPort(VOportMessages portMessage, String order_id, ReturnInfoVO returnInfoVO);

    VOgetNoLinkNum getNoLinkNum(String[] states, String prodTypeId, ReturnInfoVO returnInfoVO);

    /**
     * Differs from qrySwtPort by taking an order_id and portStates in place of prodId and
     * mntStates.
     */
    VOPortConnInfo qrySwtPortForAdjust(VOportSwtCondition condition, String order_id, String[] portStates, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * qrySwtPort and qrySwtPortNearByPos take identical parameters, as do qryADSLPort and
     * qryADSLPortNearByPos, and qryLinkADSLPort and qryLinkADSLPortNearByPos.
     */
    VOPortConnInfo qrySwtPort(VOportSwtCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qrySwtPortNearByPos(VOportSwtCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * Takes endDeviceId before midDevId, the reverse of portModCreateRela, so the same two arrays
     * must be passed in swapped positions between the two calls.
     */
    Collection termModCreateRelaNoPort(VOportMessages[] message, String[] endDeviceId, String[] midDevId, ReturnInfoVO returnInfo);

    /**
     * count is passed separately from the message array, and here midDevId comes before
     * endDeviceId.
     */
    Collection portModCreateRela(VOportMessages[] message, String[] midDevId, String[] endDeviceId, int count, ReturnInfoVO returnInfoVO);

    /**
     * Takes one port id and one mnt_state, so changing several ports takes one call per port.
     */
    ReturnInfoVO modPortState(String res_interface_id, String mnt_state, ReturnInfoVO returnInfoVO);

    /**
     * Takes a single VOcreateRouteByEndLine and returns an array of the same type.
     */
    VOcreateRouteByEndLine[] qryUserPortRela(VOcreateRouteByEndLine createPortByEndLineVO, ReturnInfoVO returnInfoVO);

    Collection qryMdfByADSLSwt(String swt_code, ReturnInfoVO returnInfo); // ADSL

    VOPortConnInfo qryADSLPort(VOportADSLCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qryADSLPortNearByPos(VOportADSLCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    VOqryLanByAddr qryLanByAddr(String region_id, ReturnInfoVO returnInfo);// qry lan

    /**
     * Takes lan_id beside the VOportLanCondition, whereas qryLanPortWithOutLine takes the
     * condition without a lan_id and returns a VOqryLanPort instead.
     */
    VOPortConnInfo qryLanPort(VOportLanCondition condition, String lan_id, DataPaging page, ReturnInfoVO returnInfo);// qry lan port

    /**
     * autoAssignPort, autoConfigPort and autoModifyPort all take an AutoPortCondVO and return a
     * String.
     */
    String autoAssignPort(AutoPortCondVO vo, ReturnInfoVO returnInfoVO); // auto assign

    String autoAssignDSLAM(AutoDSLAMVO vo, ReturnInfoVO returnInfoVO); // auto assign dslam

    /**
     * Takes no JDBC objects; portChangeNoCommit takes the same arguments, in the same order, after
     * a caller-supplied Connection, PreparedStatement and ResultSet.
     */
    void portChange(VOportMessages message, String midDevId, String endDeviceId, String portLinkTypeId, String portTypeId, String order_id, ReturnInfoVO returnInfoVO);

    // portChange 不含commit
    void portChangeNoCommit(Connection conn, PreparedStatement pstmt, ResultSet rs, VOportMessages message, String midDevId, String endDeviceId, String portLinkTypeId, String portTypeId, String order_id,
            ReturnInfoVO returnInfoVO);

    /**
     * Takes the same leading arguments as portChange plus exchCode and systemId, and returns a
     * String where portChange returns nothing.
     */
    String portChangeForFlow(VOportMessages message, String midDevId, String endDeviceId, String portLinkTypeId, String portTypeId, String order_id, String exchCode, String systemId,ReturnInfoVO returnInfoVO);
    /**
     * Filters by a portTypeId array rather than the prodId and mntStates taken by qrySwtPort.
     */
    VOPortConnInfo qrySwtPortWithoutLine(VOportSwtCondition condition, String[] portTypeId, DataPaging page, ReturnInfoVO returnInfoVO);// qry no line when task

    VOPortConnInfo qryADSLPortWithoutLine(VOportADSLCondition condition, String[] mntStatess, DataPaging page, ReturnInfoVO returnInfoVO);

    VOqryLanPort qryLanPortWithOutLine(VOportLanCondition condition, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * qryOldPort narrows by a deviceIds array, while qryOldPortNoSwt takes a prodTypeId and an int
     * count instead.
     */
    VOportMessages qryOldPort(String codeId, String[] deviceIds, ReturnInfoVO returnInfoVO);

    VOportMessages qryOldPortNoSwt(String codeId, String prodTypeId, int count, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qryCodePortConn(VOportSwtCondition condition, String exchCode, String[] portTypeIds, ReturnInfoVO returnInfoVO);

    Collection portModCreateRelaLan(VOportMessages[] portMessage, String[] lanIds, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qrySwtPortBeforeLine(VOportSwtCondition condition, String exchCode, String[] portTypeId, DataPaging page, ReturnInfoVO returnInfo);

    String qryIsONU(String userCode, int isUser, ReturnInfoVO returnInfo);

    String[] qryPortFunc(String codeId, ReturnInfoVO returnInfo);

    /**
     * Like portChangeNoCommit, it works on the caller's Connection, PreparedStatement and
     * ResultSet, but it takes locationId, equipId and exchCode in place of portLinkTypeId and
     * portTypeId.
     */
    void portChangeNoMdf(Connection conn, PreparedStatement pstmt, ResultSet rs, VOportMessages message, String locationId, String equipId, String midDevId, String endDeviceId, String order_id, String exchCode,
            ReturnInfoVO returnInfoVO);// change using old port,if this port has Used other phone code relation,release it

    /**
     * qryRmeCardIdleness,描述： 远端资源查询空闲资源
     * 
     * @param rmeModuleId
     *            ，如果该参数不为空，则查询这个编码下的，且不含这个编码的上级，否则，查询所有
     */
    Collection qryRmeCardIdleness(String rmeModuleId, String linkId, ReturnInfoVO returnInfo);

    void autoAssignForeLinkPort(String exchCode, String srcId, ReturnInfoVO returnInfoVO);

    void portAdjust(VOportMessages message, String midDevId, String endDeviceId, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qryAllADSLPort(VOportADSLCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qryLinkADSLPort(VOportADSLCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    VOPortConnInfo qryLinkADSLPortNearByPos(VOportADSLCondition condition, String prodId, String[] mntStates, DataPaging page, ReturnInfoVO returnInfoVO);

    /**
     * The only method here without a ReturnInfoVO parameter; it returns one from the orderId
     * alone.
     */
    ReturnInfoVO isLinkAd(String orderId);
    
    String autoConfigPort(AutoPortCondVO vo, ReturnInfoVO returnInfoVO);

    String autoModifyPort(AutoPortCondVO vo, ReturnInfoVO returnInfoVO);
}
