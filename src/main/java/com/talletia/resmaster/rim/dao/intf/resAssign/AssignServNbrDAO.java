/*
 * Declares data access for service numbers and related records: querying, creating and deleting
 * numbers, IP relations and subnets, accounts, number relations, number deposit, and automatic
 * configuration or modification from an AutoServNbrVO. Every method except getGateWayIp takes a
 * ReturnInfoVO. backUpCodePhs, nbrDeposit, phsCodeDelRela, modPhsCodeRelaState, qryPhsLogicFlag,
 * phsLogicDel and delSpecLine take the caller's Connection and PreparedStatement, and all of them
 * except backUpCodePhs take a ResultSet too, so they can run on a connection the caller holds.
 */
package com.talletia.resmaster.rim.dao.intf.resAssign;

import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccount;
import com.talletia.resmaster.rim.resAssign.vo.VOqryAccountByNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOqryGroupShort;
import com.talletia.resmaster.rim.resAssign.vo.VOqryServNbr;
import com.talletia.resmaster.rim.resAssign.vo.VOservNbrConditon;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

public interface AssignServNbrDAO {

    Collection qryNbrClass(ReturnInfoVO returnInfoVO);

    /**
     * qryServNbr and qryPhyNbr take the same DataPaging and VOservNbrConditon and both return a
     * VOqryServNbr, as do qryPhyNbrByAssign and qryPhyNbrFromPortByAssign, which take an assign id
     * instead of a condition.
     */
    VOqryServNbr qryServNbr(DataPaging page, VOservNbrConditon servNbrConditionVO, ReturnInfoVO returnInfoVO);

    /**
     * createServNbr and createServNbrShort share one signature: an array of VONbrAssign in, a
     * Collection out.
     */
    Collection createServNbr(VONbrAssign[] nbrAssignVO, ReturnInfoVO returnInfoVO);

    Collection createServNbrShort(VONbrAssign[] nbrAssignVO, ReturnInfoVO returnInfoVO); // only ip create

    /**
     * para1 and para2 are Strings and para3 is a boolean; delServNbrShort takes the same two
     * Strings without the boolean.
     */
    ReturnInfoVO delServNbr(String para1, String para2, boolean para3, ReturnInfoVO returnInfoVO);

    ReturnInfoVO delServNbrShort(String para1, String para2, ReturnInfoVO returnInfoVO); // del ip for red

    /**
     * Takes four String arrays, two Strings and an int, named para1 to para7, so argument position
     * is the only guide to which value goes where.
     */
    Collection createIPRela(String[] para1, String[] para2, String[] para3, String[] para4, String para5, String para6, int para7, ReturnInfoVO returnInfoVO);

    ReturnInfoVO delIPRela(QueryVO para1, ReturnInfoVO returnInfoVO);

    Collection qryDomainName(String para1, String para2, int para3, ReturnInfoVO returnInfoVO);

    /**
     * The only boolean-returning method here, and it takes a Connection and PreparedStatement
     * without a ResultSet.
     */
    boolean backUpCodePhs(Connection conn, PreparedStatement pstmt, String accesscode, String oper_id, ReturnInfoVO returnInfoVO);

    VOqryAccount qryAccount(String prodId, int prodTypeId, ReturnInfoVO returnInfoVO);

    /**
     * Takes six Strings and the int accountType as plain arguments and returns a
     * VOqryAccountByNbr.
     */
    VOqryAccountByNbr createAccount(String accessNbr, String accessType, String address, String zip, String contactMan, String phones, int accountType, ReturnInfoVO returnInfoVO);

    ReturnInfoVO delAccountMail(String serv_id, int accounttypeid, ReturnInfoVO returnInfoVO);

    Collection qryAccountByNbr(String access_nbr, String access_code, int access_code_type_id, ReturnInfoVO returnInfo);

    /**
     * autoConfigServNbr, autoModifyServNbr and autoReplProdInstance all take an AutoServNbrVO and
     * return a String.
     */
    String autoConfigServNbr(AutoServNbrVO nbrVO, ReturnInfoVO returnInfoVO);

    void createNbrRela(String order_id, String axs_serv_code, String order_type, String order_dest_type_cd, ReturnInfoVO returnInfoVO);

    Collection qryNbrType(ReturnInfoVO returnInfoVO);

    VOAssignInfo qryAssignInfoByCodeId(String access_nbr, String assign_id, int flag, ReturnInfoVO returnInfo);

    void nbrDeposit(Connection conn, PreparedStatement pstmt, ResultSet rs, String accessNbr, String order_id, ReturnInfoVO returnInfoVO);

    VOqryServNbr qryPhyNbr(DataPaging page, VOservNbrConditon servNbrConditionVO, ReturnInfoVO returnInfoVO);

    Collection queryIpAddrSubnet(QueryVO vo, ReturnInfoVO retu);

    void codeResInit(String accessNbr, ReturnInfoVO returnInfoVO);

    void codeResObjInit(ResAssignOrder order, ReturnInfoVO returnInfoVO);

    /**
     * phsCodeDelRela and phsLogicDel take identical arguments; modPhsCodeRelaState adds relaState,
     * and qryPhsLogicFlag returns a String for the same accessnbr and prodId pair.
     */
    void phsCodeDelRela(Connection conn, PreparedStatement pstmt, ResultSet rs, String accessNbr, String prodId, ReturnInfoVO returnInfoVO);

    void modPhsCodeRelaState(Connection conn, PreparedStatement pstmt, ResultSet rs, String accessnbr, String prodId, String relaState, ReturnInfoVO returnInfoVO);

    VOcreateRouteByEndLine[] qryCodePHSRela(VOcreateRouteByEndLine bean, ReturnInfoVO returnInfoVO); // cancel business

    Collection getVOEquipInfoByAssignId(String assignId,String orderId,ReturnInfoVO returnInfoVO); // TD 查询资源信息,返回 EquipInfo集合对象(私有)
    
    /**
     * The only method here without a ReturnInfoVO; it takes a serv_id and returns a String.
     */
    String getGateWayIp(String serv_id); // IP 地址段生成网关

    Collection queryIpAddrSubnetInfoByResId(String resId, ReturnInfoVO returnInfoVO); // 查询IP 子网的归属网络

    String qryPhsLogicFlag(Connection conn, PreparedStatement pstmt, ResultSet rs, String accessnbr, String prodId, ReturnInfoVO returnInfoVO);

    void phsLogicDel(Connection conn, PreparedStatement pstmt, ResultSet rs, String accessnbr, String prodId, ReturnInfoVO returnInfoVO);

    VOqryServNbr qryPhyNbrByAssign(DataPaging page, String assign_id, ReturnInfoVO returnInfoVO);

    void delSpecLine(Connection conn, PreparedStatement pstmt, ResultSet rs, String res_id, String order_type, ReturnInfoVO returnInfoVO);

    String autoModifyServNbr(AutoServNbrVO nbrVO, ReturnInfoVO returnInfoVO);// 新IOM，修改端口

    String autoReplProdInstance(AutoServNbrVO nbrVO, ReturnInfoVO returnInfoVO);// 新IOM， 替代印象

    AccNbr getGroupByPhyCode(String phyId, ReturnInfoVO vo);

    VOqryServNbr qryPhyNbrFromPortByAssign(DataPaging page, String assignId, ReturnInfoVO returnInfoVO);

    Collection qryRegionCode(String region_id, ReturnInfoVO returnInfoVO);// qryregion

    Collection qryGroupShort(VOqryGroupShort vo, ReturnInfoVO returnInfoVO);

}
