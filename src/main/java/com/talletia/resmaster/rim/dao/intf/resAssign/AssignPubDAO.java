/*
 * Declares shared data-access operations for resource assignment orders: looking up exchanges and
 * assignment relations, archiving, undoing and releasing an order's resources, recording change
 * and exception records, copying or deleting request data, occupying and releasing access
 * resources, and recording customer changes. Every method except repairRoute takes a ReturnInfoVO
 * as its last parameter. Many methods also receive the caller's Connection and PreparedStatement,
 * most of them with a ResultSet too, so a caller can run several of them on one connection. The
 * rest take only ids and value objects, and getResAssignRela takes a ResultSet without a
 * connection.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChg;
import com.talletia.resmaster.rim.resAssign.vo.VOAsnResChgDetail;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public interface AssignPubDAO {

    Collection qryExch(String regionId, ReturnInfoVO returnInfoVO);

    /**
     * qryResAssignRela and qryResProdRela both take an order_id, a second String id and a
     * ReturnInfoVO, and both return a VOqryResAssignRela array; they differ only in whether that
     * second argument is named code_id or prodId.
     */
    VOqryResAssignRela[] qryResAssignRela(String order_id, String code_id, ReturnInfoVO returnInfoVO);

    VOqryResAssignRela[] qryResProdRela(String order_id, String prodId, ReturnInfoVO returnInfoVO);

    /**
     * resArchive, resUndo and resReleaseForIOM share one signature: a whole ResAssignOrder and a
     * ReturnInfoVO, with no return value.
     */
    void resArchive(ResAssignOrder order, ReturnInfoVO returnInfoVO);

    void resUndo(ResAssignOrder order, ReturnInfoVO returnInfoVO);

    void resReleaseForIOM(ResAssignOrder order, ReturnInfoVO returnInfoVO);

    /**
     * recordResRequest and qryResRequest take the same arguments and both return a String.
     */
    String recordResRequest(ResAssignOrder order, ReturnInfoVO returnInfoVO);

    Collection qryExceptionReason(String order_id, ReturnInfoVO returnInfoVO);

    /**
     * resType is an array, so one call can carry several resource types with a single reason and
     * start time; the start time is a String, not a date type.
     */
    void writeExceptionReason(String order_id, String exception_start_time, String[] resType, String exception_reason, ReturnInfoVO returnInfoVO);

    String[] chkAssignResIsValid(String lens, ReturnInfoVO returnInfoVO);

    Collection getResStateCanMod(String order_id, ReturnInfoVO returnInfoVO);

    /**
     * empty is an array of ArrayList, the same type cmpNewOldResLink returns, and isChg is a
     * boolean passed alongside the lens and order_id.
     */
    void releaseAssignToHis(Connection conn, PreparedStatement pstmt, ResultSet rs, VOCutAssignToHis his, String lens, String order_id, boolean isChg, ArrayList[] empty, ReturnInfoVO returnInfoVO);
    
    void resReleaseForChgMod(String order_id, String type, String lens, String idType, ReturnInfoVO returnInfoVO);

    /**
     * Takes two order ids, srcOrderId and destOrderId, and works on the caller's connection; its
     * result has the type of releaseAssignToHis's empty parameter.
     */
    ArrayList[] cmpNewOldResLink(Connection conn, PreparedStatement pstmt, ResultSet rs, String srcOrderId, String destOrderId, ReturnInfoVO returnInfoVO);

    String[] qryEqpDireInfo(String code_id, ReturnInfoVO returnInfoVO);

    /**
     * insAsnResChg returns a String while insAsnResChgDetail returns nothing; both run on the
     * caller's connection, and getOrderId also takes a VOAsnResChg.
     */
    String insAsnResChg(Connection conn, PreparedStatement pstmt, ResultSet rs, VOAsnResChg vo, ReturnInfoVO returnInfoVO);

    void insAsnResChgDetail(Connection conn, PreparedStatement pstmt, ResultSet rs, VOAsnResChgDetail vo, ReturnInfoVO returnInfoVO);

    /**
     * Four String ids follow the JDBC objects, so a swap among nbrAssignId, prodId, exchCode and
     * prodCode still compiles.
     */
    String getMntStateByLinkId(Connection conn, PreparedStatement pstmt, ResultSet rs, String nbrAssignId, String prodId, String exchCode, String prodCode, ReturnInfoVO returnInfoVO);

    /**
     * serv_id is an int here, while order_id and each entry of equip_inst_id are Strings.
     */
    void resChgResult(String[] equip_inst_id, int serv_id, String id_type, String order_id, ReturnInfoVO returnInfo);

    VOqryResAssignRela qryResChgDetail(String order_id, ReturnInfoVO returnInfo);

    VOAssignInfo qryAssignInfo(String order_id, int flag, ReturnInfoVO returnInfo);

    String getOrderId(Connection conn, PreparedStatement pstmt, ResultSet rs, VOAsnResChg vo, String equipInstId, ReturnInfoVO returnInfoVO);
    
    void ckIsShiftService(Connection conn, PreparedStatement pstmt, ResultSet rs, VOcreateRouteByEndLine vo, String prodId, String prodCode, ReturnInfoVO returnInfoVO);
    
    void canAssignRes(Connection conn, PreparedStatement pstmt, ResultSet rs, String order_id, String lens, ReturnInfoVO returnInfoVO);

    void updateAccessPort(Connection conn, PreparedStatement pstmt, ResultSet rs, VOcreateRouteByEndLine vo, String order_id, ReturnInfoVO returnInfoVO);

    /**
     * The only boolean-returning method here, and it takes the whole ResAssignOrder.
     */
    boolean canAssignOpr(ResAssignOrder order, ReturnInfoVO returnInfoVO);

    void copyArchiveLink(Connection conn, PreparedStatement pstmt, ResultSet rs, String order_id, String nbrId, ReturnInfoVO returnInfoVO);
    VOqryResAssignRela qryResForeignRela(String order_id, ReturnInfoVO returnInfoVO);
    
    /**
     * product_amt_oper_type_cd is a String passed beside the order_id, and the result is an array,
     * unlike the single VOqryResAssignRela from qryResForeignRela.
     */
    VOqryResAssignRela[] qryResInCut(String order_id,String product_amt_oper_type_cd,ReturnInfoVO returnInfoVO);
    void writeExchInfo(String accessCode ,String exchCode ,  String regionCode,ReturnInfoVO returnInfoVO);
    String qryResRequest(ResAssignOrder order, ReturnInfoVO returnInfoVO);
    
    //从defualt_hijktask表中查询accessCode对应的action_code
    String qryActionByAccessId(Connection conn, PreparedStatement pstmt, ResultSet rs,String accesscode, ReturnInfoVO returnInfoVO);
    /**
     * Takes a ResAssignOrder on the caller's connection and returns a String.
     */
    String initResAssignOrder(Connection conn, PreparedStatement pstmt, ResultSet rs,ResAssignOrder order, ReturnInfoVO returnInfoVO);
    
    
    //将父order_id的数据复制到新生成的order_id
    void copyResRequest(String parent_order_id,String order_id, int serv_or_phsCode,ReturnInfoVO returnInfoVO);
    
    //删除指定order_id的数据
    void delResRequest(String[] order_ids,ReturnInfoVO returnInfoVO);
    
    /**
     * Keyed by an accessCode and accessNbr pair rather than an order_id, and returns a single
     * VOqryResAssignRela.
     */
    VOqryResAssignRela qryAssignByAccessId(String accessCode, String accessNbr, ReturnInfoVO returnInfoVO);
    
    /**
     * Takes both an order_id and a ResAssignOrder, plus prodInstancesId, and returns a raw
     * ArrayList whose element type is not declared.
     */
    ArrayList getMultiOrders(String order_id,ResAssignOrder order, String prodInstancesId, ReturnInfoVO returnInfoVO);
    
    // 从edb中得到电气方向信息
    String[] getDireInfo(String assignId, int flag,ReturnInfoVO returnInfoVO);
    
    //从defualt_hijktask表查询指定code和exchcode对应的verFunction,如果找不到返回空字符串
    String getVerFunction(Connection conn, PreparedStatement pstmt, ResultSet rs,String accesscode, String exchCode, ReturnInfoVO returnInfoVO);
 
    //占用接入设备端口
    void forOccupyTermPort(Connection conn, PreparedStatement pstmt, ResultSet rs,String accessNbr,String termId, String orderId, ReturnInfoVO returnInfoVO);
    
    //预受理或竣工受理时释放占用的资源
    void releaseOccupyRes(Connection conn, PreparedStatement pstmt, String accesscode, String orderId, ReturnInfoVO returnInfoVO);
    
    /* connection 新业务管理约束 */
    void lineConnect(Connection conn, PreparedStatement pstmt, Collection resIds, int opertype,ReturnInfoVO returnInfoVO);
    
    /* disconnection 新业务管理约束 */
    void lineDisconnect(Connection conn, PreparedStatement pstmt, Collection resIds, int opertype,ReturnInfoVO returnInfoVO);

    // 插入占用接入客户的业务线路，成功后返回orderId，失败则返回null
    String insertResLinkForOccupy(Connection conn,PreparedStatement pstmt,ResultSet rs,String orderId,Collection linkIds,String operType,ReturnInfoVO returnInfoVO);

    String qryStationByAssign(String order_id, ReturnInfoVO returnInfoVO);

    String qryCodeHeadByStation(String stationCode, ReturnInfoVO returnInfoVO);

    /* cust record */
    void recordCustInfo(Cust cust, ReturnInfoVO returnInfoVO);
    
    /* cust transferOwnership */
    void transferOwnership(Cust cust, String d_cust_id, ReturnInfoVO returnInfoVO);
    
    /* cust renameCust */
    void renameCust(Cust cust, ReturnInfoVO returnInfoVO);
    
    /*TD iom 拆原因占用资源，该资源状态不能改变 */
    void getResAssignRela(ResultSet rs,VOqryResAssignRela vo,ReturnInfoVO returnInfoVO);
    
    /**
     * 施工单回修调用
     */    
    String repairRoute(String order_id, int orderType, String accessNbr);
}
