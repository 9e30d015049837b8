package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.rim.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 对资源指派实现的公用方法进行物理实现
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {
    public ProjectConf projConf = null;

    /**
     * 通过资源指派关系标识/产品实例标识查询单据的详细信息及相关自动生成资源
     * 
     * @param strProdInstID
     *            资源指派关系标识/产品实例标识
     * 
     * @param intPermitMod
     *            0：资源指派关系标识 1：产品实例标识
     * 
     * @param returnInfo
     *            返回信息，返回成功或者失败，以及描述信息
     * 
     * @return VOAssignInfo 资源指派信息，单据的详细信息及相关自动生成资源
     */
    public VOAssignInfo qryAssignInfo(String strProdInstID, int intPermitMod, ReturnInfoVO returnInfo) {
        PreparedStatement pStatement = null;
        Connection pConnection = null;
        ResultSet pResultSet = null;
        VOAssignInfo info = new VOAssignInfo();
        int intIsPermitAutoAssign = 0;
        String strAccessIdZK = "";

        try {
            pConnection = createConnection();
            VOqryResAssignRela pVOqryResAssignRese = null;
            String isLinkAd = "";

            // A null or empty id is rejected before any query runs. The connection is already
            // open, and finally still closes it.
            if (strProdInstID == null || strProdInstID.compareTo("") == 0) {
                throw new DAOException("the relaId is invalid");
            }

            // The mode decides which of the two ids is stored. Any mode other than 0 or 1 is
            // rejected before any query.
            if (intPermitMod == 0) {
                info.setAssignId(strProdInstID);
            } else if (intPermitMod == 1) {
                info.setProdInstanceId(strProdInstID);
            } else {
                throw new DAOException("the orderState is invalid");
            }

            int count = 0;

            if (intPermitMod == 1) {

                // 查询产品实例是否已有指派关系
                pStatement = pConnection.prepareStatement("select a.access_id from asn_res_assign_rela a, "
                        + "asn_prod_res_rela b where b.prod_id = ? " + "and b.delete_state = '0' "
                        + "and b.access_id = a.access_id "
                        + "and a.delete_state = '0' ");

                pStatement.setString(1, strProdInstID);

                pResultSet = pStatement.executeQuery();

                // An existing relation for the product instance marks the order as not modifiable
                // ("N"). The access id is taken from that relation.
                if (pResultSet.next()) {
                    // 据产品实例找到已有指派关系的单据，不允许改资源
                    strAccessIdZK = pResultSet.getString("access_id");
                    info.setPermitMod("N");
                    pResultSet.close();
                    pResultSet = null;
                    pStatement.close();
                    pStatement = null;
                } else {
                    pResultSet.close();
                    pResultSet = null;
                    pStatement.close();
                    pStatement = null;

                    // 据产品实例找到的单据没有指派关系
                    info.setPermitMod("Y");
                    // When there is no relation, the access id must come from the request table.
                    // Without a matching request there is nothing to query, so the method fails.
                    pStatement = pConnection.prepareStatement("SELECT a.access_id "
                                                              + "  FROM asn_res_request a, asn_prod_res_rela b "
                                                              + " WHERE a.prod_id = ? "
                                                              + "   AND a.delete_state = '0' "
                                                              + "   AND a.access_id = b.access_id "
                                                              + "   AND b.delete_state = '0' ");

                    pStatement.setString(1, strProdInstID);

                    pResultSet = pStatement.executeQuery();

                    // 获取资源接入标识
                    if (pResultSet.next()) {
                        strAccessIdZK = pResultSet.getString("access_id");
                    } else {
                        throw new DAOException("根据产品实例查询不到资源接入标识，请确认请求记录存在。");
                    }
                }
            }

            // 流转到受理状态的单据不允许回退
            if (ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                if (intPermitMod == 1) {
                    // count is reset so that only the state query below decides between "NN" and
                    // "Y".
                    count = 0;
                    pStatement = pConnection.prepareStatement(
                            "select count(*) count from asn_res_request a, asn_prod_res_rela b "
                            + "where b.prod_id = ? " + "and b.delete_state = '0' "
                            + "and b.access_id = a.access_id " + "and a.opr_state_id = ? "
                            + "and a.delete_state = '0' ");
                    pStatement.setString(1, strProdInstID);
                    pStatement.setString(2, "170020");

                    pResultSet = pStatement.executeQuery();
                    if (pResultSet.next()) {
                        count = pResultSet.getInt("count");
                    }
                    
                }

                if (count > 0) {
                    info.setPermitMod("NN");
                } else {
                    info.setPermitMod("Y");
                }
            }

            VOqryResAssignRela[] pVOqryResAssignReseArr = null;
            if (intPermitMod == 0) {
                pVOqryResAssignReseArr = qryResAssignRela(strProdInstID, "-1", returnInfo); // 流程需要子指派信息，故获取数组信息
            } else if (intPermitMod == 1) {
                pVOqryResAssignReseArr = qryResProdRela(strProdInstID, "-1", returnInfo);// 流程需要子指派信息，故获取数组信息
            }
            // The relation lookups report failure through returnInfo instead of throwing. The flag
            // is turned into an exception here so that processing stops before any partial data is
            // built.
            if (returnInfo.getIReturnFlag() == -1){
                throw new DAOException(returnInfo.getRtnMessage());
            }
            
            // In mode 0 the access id can only come from element 0 of this array, so an empty
            // result must stop here. Mode 1 already has its access id from the queries above and
            // continues without a relation.
            if (intPermitMod == 0 && (pVOqryResAssignReseArr == null || pVOqryResAssignReseArr.length == 0)){
                throw new DAOException("没有找到路由信息，无法更资源。"); 
            }
            
            // 处理指派信息
            if (pVOqryResAssignReseArr != null && pVOqryResAssignReseArr.length > 0) {
                // Only the first relation feeds the main info. Elements 1 and above become
                // sub-assignments further down.
                pVOqryResAssignRese = pVOqryResAssignReseArr[0];
            }

            // 设置资源接入关系标识(访问标识)
            if (intPermitMod == 1) {
                info.setAccessId(strAccessIdZK);
            } else {
                // In mode 0 this relies on the empty-array check above, so pVOqryResAssignRese is
                // set at this point.
                info.setAccessId(pVOqryResAssignRese.getAccess_id());
            }
            // Captured now because the sub-assignment loop reassigns strAccessId for each
            // sub-relation. The main request query below must use the main access id.
            String strAccessId = info.getAccessId();
            // 如果是七期，判断是否为过路单据
            if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                // All three fields are copied only when the relation carries a link flag.
                // Otherwise info keeps its defaults.
                if (pVOqryResAssignRese != null && pVOqryResAssignRese.getIsLinkAd() != null) {
                    isLinkAd = pVOqryResAssignRese.getIsLinkAd();
                    info.setIsLinkAd(isLinkAd);
                }
                if (pVOqryResAssignRese != null && pVOqryResAssignRese.getIsLinkAd() != null) {
                    info.setLinkAdMdfArrayId(pVOqryResAssignRese.getMdfArrayId());
                }
                if (pVOqryResAssignRese != null && pVOqryResAssignRese.getIsLinkAd() != null) {
                    info.setLinkAdMdfArrayTermId(pVOqryResAssignRese.getMdfArrayTermId());
                }
            }

            // 取指派关系的路由链路信息
            VOcreateRouteByEndLine[] pVOcreateRouteByEndLine = null;
            if (pVOqryResAssignRese == null) {
                pVOcreateRouteByEndLine = null;
            } else {
                pVOcreateRouteByEndLine = pVOqryResAssignRese.getLinkInfo();
            }
            if (pVOcreateRouteByEndLine != null) {

                // 点型 号码资源信息
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                    // Only the first number link (type 10) is used.
                    if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("10") == 0) {
                        info.setCodeId(pVOcreateRouteByEndLine[i].getRES_ID());
                        info.setCodeNo(pVOcreateRouteByEndLine[i].getRES_NO());
                        info.setLinkIdForCode(pVOcreateRouteByEndLine[i].getLINK_ID());
                        break;
                    }
                }

                // 点型 资源信息
                int intIsFlag = 0;
                // End-termination links (type 20) with resource type 315 are read in pairs. The
                // first one fills the row-side fields and sets intIsFlag to 1. The next one fills
                // the array-side fields and resets the flag to 0. A run of 315, 315, 315 therefore
                // fills row, then array, then overwrites the row fields.
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                	if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("20") == 0) { // 端接关系
                        // 机框/端口 资源信息
                        if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") != 0
                                && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("28130") != 0
                                && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("28131") != 0) {
                            info.setEqpId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                            info.setEqpNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                            info.setEqpTypeId(pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID());
                            info.setEqpType(pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE());
                            info.setEqpPortId(pVOcreateRouteByEndLine[i].getRES_ID());
                            info.setEqpPortNo(pVOcreateRouteByEndLine[i].getRES_NO());
                            info.setEqpPortTypeId(pVOcreateRouteByEndLine[i].getRES_TYPE_ID());
                            info.setLinkIdForPort(pVOcreateRouteByEndLine[i].getLINK_ID());
                        }

                        // DDF端点
                        if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0 && intIsFlag == 0) {
                            info.setMdfRowId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                            info.setMdfRowNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                            info.setMdfRowTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                            info.setMdfRowTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                            if (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0) {  // 配线连接器
                                // This flag is set when either end of a 315 pair hangs under
                                // parent type 803. Outside phase 7, the MDF loop below uses it to
                                // accept 803-parent terminals as well as 302-parent ones.
                                intIsPermitAutoAssign = 1;
                                info.setIsLinkAd("1");
                            }
                            intIsFlag = 1;
                        } else if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0 && intIsFlag == 1) {
                            info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                            info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                            info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                            info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                            info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                           if (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0) {  // 配线连接器
                                intIsPermitAutoAssign = 1;
                                info.setIsLinkAd("1");
                            }
                            intIsFlag = 0;
                        }
                    }
                }

                // 点型 MDF总配信息
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                    if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("30") == 0
                            || pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("31") == 0) {
                        // 0:主端子；1直通端子
                        if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) { 
                            // In phase 7 the choice depends on the local isLinkAd, which is set
                            // only from the assignment relation above. It is not affected by
                            // setIsLinkAd("1") in the end-termination loop. If the relation has no
                            // flag, isLinkAd stays "" and only 302-parent terminals match.
                            if (isLinkAd.equals("1")
                                    && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0) { // 直通端子
                                // The first matching type 30/31 link wins because of the break. It
                                // overwrites any array-side values written by the end-termination
                                // loop.
                                info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                                info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                                info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                                info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                                info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                                info.setMdfArrayDireId(pVOcreateRouteByEndLine[i].getDireId());
                                info.setMdfArrayDireName(pVOcreateRouteByEndLine[i].getDireName());                                
                                break;
                            } else if (!isLinkAd.equals("1")
                                    && pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("302") == 0) { // 主端子
                                info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                                info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                                info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                                info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                                info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                                info.setMdfArrayDireId(pVOcreateRouteByEndLine[i].getDireId());
                                info.setMdfArrayDireName(pVOcreateRouteByEndLine[i].getDireName());
                                break;
                            }
                        } else {
                            // 主端子，或端接到配线连接器时的直通端子
                            if (pVOcreateRouteByEndLine[i].getRES_TYPE_ID().compareTo("315") == 0
                                    && (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("302") == 0 || (pVOcreateRouteByEndLine[i].getPARENT_RES_TYPE_ID().compareTo("803") == 0 && 
                                            intIsPermitAutoAssign != 0))) {
                                info.setMdfArrayId(pVOcreateRouteByEndLine[i].getPARENT_RES_ID());
                                info.setMdfArrayNo(pVOcreateRouteByEndLine[i].getPARENT_RES_NO());
                                info.setMdfArrayTermId(pVOcreateRouteByEndLine[i].getRES_ID());
                                info.setMdfArrayTermNo(pVOcreateRouteByEndLine[i].getRES_NO());
                                info.setMdfIsConjunction(pVOcreateRouteByEndLine[i].getIS_CONJUNCTION());
                                // This branch takes the direction from the assignment relation,
                                // while the phase 7 branches take it from the matching link
                                // itself.
                                info.setMdfArrayDireId(pVOqryResAssignRese.getMdfArrayDireId());
                                info.setMdfArrayDireName(pVOqryResAssignRese.getMdfArrayDireName());
                                break;
                            }
                        }
                    }
                }

                ArrayList pArrayList = new ArrayList();

                // 点型 线信息
                for (int i = 0; i < pVOcreateRouteByEndLine.length; i++) {
                    if (pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("30") == 0
                            || pVOcreateRouteByEndLine[i].getLINK_TYPE_ID().compareTo("31") == 0) {
                          
                        pArrayList.add(pVOcreateRouteByEndLine[i]);
                        // This is overwritten on each match, so it ends as the id of the last type
                        // 30/31 link. lineInfo keeps all of them in route order.
                        info.setLinkIdForLine(pVOcreateRouteByEndLine[i].getLINK_ID());
                    }
                }

                // lineInfo is left unset when the route has no line links.
                if (!pArrayList.isEmpty()) {
                    info.setLineInfo((VOcreateRouteByEndLine[]) pArrayList
                            .toArray(new VOcreateRouteByEndLine[0]));
                }
            }

            String strSQL = "select a.dire_id, a.dire_name, a.cust_name, a.stand_name, "
                            + "to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, prod_id, a.segm_id, "
                            + "a.regioncode, a.prod_type,a.prod_type_name, a.region_no, a.nwk_func_code, a.segm_id, "
                            + "a.order_code, a.ref_tel_nbr from asn_res_request a "
                            + "where a.access_id = ? " + "and a.delete_state = '0' ";
            String strNwkFuncCode = "";

            pStatement = pConnection.prepareStatement(strSQL);
            pStatement.setString(1, strAccessId);
            pResultSet = pStatement.executeQuery();

            // Only the first matching request row is read. With no row, the request fields stay
            // unset and strNwkFuncCode stays "".
            if (pResultSet.next()) {

                info.setDireId(pResultSet.getString("dire_id"));
                info.setDireName(pResultSet.getString("dire_name"));
                info.setCustName(pResultSet.getString("cust_name"));
                info.setStandName(pResultSet.getString("stand_name"));
                info.setSegmId(pResultSet.getString("segm_id"));
                info.setRegionCode(pResultSet.getString("regioncode"));
                info.setProdType(pResultSet.getString("prod_type"));
                info.setProdTypeName(pResultSet.getString("prod_type_name"));
                info.setApplyDate(pResultSet.getString("apply_date"));
                info.setRegionNo(pResultSet.getString("region_no"));
                info.setOldProdInstanceId(pResultSet.getString("prod_id")); 
                info.setOrderCode(pResultSet.getString("order_code"));
                info.setRefTelNbr(pResultSet.getString("ref_tel_nbr"));
                strNwkFuncCode = pResultSet.getString("nwk_func_code");
            }

            // 订单涉及的网络功能可以有多个，根据分号分隔
            String[] strZZ = (String[]) strSplit(strNwkFuncCode += ";", ";").toArray(new String[0]);
            VONwkFunc pVONwkFunc = null;
            pVONwkFunc = getNwkFuncContion(strZZ, returnInfo);

            ArrayList pArrayList = new ArrayList();
            DependProdOrder pDependProdOrder = null;

            // Codes and values are read by the same index, so the value array must be at least as
            // long as the code array.
            if (pVONwkFunc.getNwkFuncCode() != null) {
                for (int i = 0; i < pVONwkFunc.getNwkFuncCode().length; i++) {
                    pDependProdOrder = new DependProdOrder();
                    pDependProdOrder.setDependProdId(pVONwkFunc.getNwkFuncCode()[i]);
                    pDependProdOrder.setDependProdName(pVONwkFunc.getValue()[i]);
                    pDependProdOrder.setDependProdType("NWK");
                    pArrayList.add(pDependProdOrder);
                }
                pDependProdOrder = null;
            }
            // This is always set, even to an empty array when no network function is found.
            info.setDependProdOrders((DependProdOrder[]) pArrayList.toArray(new DependProdOrder[0]));

            // 获取业务对应原资源接入标识
            if (intPermitMod == 0) {

                // The old access id is looked up only in mode 0. It uses the prod_id read from the
                // request row, and only the first matching relation is used.
                if (info.getOldProdInstanceId() != null
                        && info.getOldProdInstanceId().compareTo("") != 0) {
                    pStatement = pConnection.prepareStatement(
                        "select a.access_id from asn_prod_res_rela a where a.prod_id = ? "
                        + "and a.delete_state = '0' ");
                    pStatement.setString(1, info.getOldProdInstanceId());

                    pResultSet = pStatement.executeQuery();

                    if (pResultSet.next()) {
                        info.setOldAccessId(pResultSet.getString("access_id"));
                    }
                }
            }

            // 添加子指派信息,每个标识为一个子指派信息
            if (ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                if (pVOqryResAssignReseArr != null) {
                    // The count excludes the main relation. Three relations give 2 and one
                    // relation gives 0. In mode 1 an empty array is allowed, which gives -1.
                    info.setAssignInfoSubflag(pVOqryResAssignReseArr.length - 1);
                }

                if (pVOqryResAssignReseArr != null && pVOqryResAssignReseArr.length > 1) {
                    // 子指派信息
                    ArrayList arrList = new ArrayList();
                    VOqryResAssignRela pVOqryResAssignRese2 = null;
                    VOAssignInfo info2 = null;
                    VOcreateRouteByEndLine[] voArr = null;
                    for (int i = 1; i < pVOqryResAssignReseArr.length; i++) {
                        pVOqryResAssignRese2 = pVOqryResAssignReseArr[i];
                        // Unlike the main relation, every sub-relation must carry link
                        // information. A single one without it fails the whole query.
                        if (pVOqryResAssignRese2 == null || pVOqryResAssignRese2.getLinkInfo() == null){
                        	throw new DAOException("没查询到资源信息");
                        }
                        info2 = new VOAssignInfo();
                        voArr = pVOqryResAssignRese2.getLinkInfo();
                        // From here strAccessId refers to the current sub-relation. This is why
                        // the main id was read earlier.
                        strAccessId = pVOqryResAssignRese2.getAccess_id();
                        info2.setAccessId(strAccessId);
                        // 如果是七期，判断是否为过路单据
                        if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                            if (pVOqryResAssignRese2 != null && pVOqryResAssignRese2.getIsLinkAd() != null) {
                                // isLinkAd carries over between iterations. A sub-relation whose
                                // flag is null keeps the value from the main relation or from an
                                // earlier sub-relation, and that value decides its MDF choice
                                // below.
                                isLinkAd = pVOqryResAssignRese2.getIsLinkAd();
                                info2.setIsLinkAd(isLinkAd);
                            }
                            if (pVOqryResAssignRese2 != null && pVOqryResAssignRese2.getIsLinkAd() != null) {
                                info2.setLinkAdMdfArrayId(pVOqryResAssignRese2.getMdfArrayId());
                            }
                            if (pVOqryResAssignRese2 != null && pVOqryResAssignRese2.getIsLinkAd() != null) {
                                info2.setLinkAdMdfArrayTermId(pVOqryResAssignRese2.getMdfArrayTermId());
                            }
                        }
                        if (voArr != null && voArr.length > 0) {

                            // 点型 号码资源信息
                            for (int j = 0; j < voArr.length; j++) {
                                // As in the main info, only the first number link is taken for
                                // each sub-assignment.
                                if (voArr[j].getLINK_TYPE_ID().compareTo("10") == 0) {
                                    info2.setCodeId(voArr[j].getRES_ID());
                                    info2.setCodeNo(voArr[j].getRES_NO());
                                    info2.setLinkIdForCode(voArr[j].getLINK_ID());
                                    break;
                                }
                            }

                            // 点型 资源信息
                            int intIsFlag2 = 0;
                            for (int j = 0; j < voArr.length; j++) {
                                if (voArr[j].getLINK_TYPE_ID().compareTo("20") == 0) { // 端接关系
                                    // 机框/端口 资源信息
                                    if (voArr[j].getRES_TYPE_ID().compareTo("315") != 0
                                            && voArr[j].getRES_TYPE_ID().compareTo("28130") != 0
                                            && voArr[j].getRES_TYPE_ID().compareTo("28131") != 0) {
                                        info2.setEqpId(voArr[j].getPARENT_RES_ID());
                                        info2.setEqpNo(voArr[j].getPARENT_RES_NO());
                                        info2.setEqpTypeId(voArr[j].getPARENT_RES_TYPE_ID());
                                        info2.setEqpType(voArr[j].getPARENT_RES_TYPE());
                                        info2.setEqpPortId(voArr[j].getRES_ID());
                                     
                                        info2.setEqpPortNo(voArr[j].getRES_NO());
                                        info2.setEqpPortTypeId(voArr[j].getRES_TYPE_ID());
                                        info2.setLinkIdForPort(voArr[j].getLINK_ID());
                                    }

                                    // DDF端点
                                    if (voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                            && intIsFlag2 == 0) {
                                        info2.setMdfRowId(voArr[j].getPARENT_RES_ID());
                                        info2.setMdfRowNo(voArr[j].getPARENT_RES_NO());
                                        info2.setMdfRowTermId(voArr[j].getRES_ID());
                                        info2.setMdfRowTermNo(voArr[j].getRES_NO());
                                        intIsFlag2 = 1;
                                    } else if (voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                            && intIsFlag2 == 1) {
                                        info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                        info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                        info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                        info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                        info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                        intIsFlag2 = 0;
                                    }
                                }
                            }

                            // 点型 MDF总配信息
                            for (int j = 0; j < voArr.length; j++) {
                                if (voArr[j].getLINK_TYPE_ID().compareTo("30") == 0
                                        || voArr[j].getLINK_TYPE_ID().compareTo("31") == 0) {
                                    
                                    // 0:主端子；1直通端子
                                    if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) { 
                                        if (isLinkAd.equals("1")
                                                && voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                                && voArr[j].getPARENT_RES_TYPE_ID().compareTo("803") == 0) { // 直通端子
                                            info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                            info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                            info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                            info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                            info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                            info2.setMdfArrayDireId(voArr[j].getDireId());
                                            info2.setMdfArrayDireName(voArr[j].getDireName());   
                                            break;
                                        } else if (!isLinkAd.equals("1")
                                                && voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                                && voArr[j].getPARENT_RES_TYPE_ID().compareTo("302") == 0) { // 主端子
                                            info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                            info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                            info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                            info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                            info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                            info2.setMdfArrayDireId(voArr[j].getDireId());
                                            info2.setMdfArrayDireName(voArr[j].getDireName());
                                            break;
                                        }
                                    } else {
                                        // 主端子
                                        if (voArr[j].getRES_TYPE_ID().compareTo("315") == 0
                                                && voArr[j].getPARENT_RES_TYPE_ID().compareTo("302") == 0) {
                                            info2.setMdfArrayId(voArr[j].getPARENT_RES_ID());
                                            info2.setMdfArrayNo(voArr[j].getPARENT_RES_NO());
                                            info2.setMdfArrayTermId(voArr[j].getRES_ID());
                                            info2.setMdfArrayTermNo(voArr[j].getRES_NO());
                                            info2.setMdfIsConjunction(voArr[j].getIS_CONJUNCTION());
                                            info2.setMdfArrayDireId(voArr[j].getDireId());
                                            info2.setMdfArrayDireName(voArr[j].getDireName());
                                            break;
                                        }    
                                    }
                                }
                            }

                            ArrayList pArrayList2 = new ArrayList();

                            // 点型 线信息
                            for (int j = 0; j < voArr.length; j++) {
                                if (voArr[j].getLINK_TYPE_ID().compareTo("30") == 0
                                        || voArr[j].getLINK_TYPE_ID().compareTo("31") == 0) {
                                    pArrayList2.add(voArr[j]);
                                    info2.setLinkIdForLine(voArr[j].getLINK_ID());
                                }
                            }

                            if (!pArrayList2.isEmpty()) {
                                info2.setLineInfo((VOcreateRouteByEndLine[]) pArrayList2
                                        .toArray(new VOcreateRouteByEndLine[0]));
                            }
                        }

                        // This is the same request query as for the main info, run once per
                        // sub-relation with its own access id.
                        strSQL = "select a.dire_id, a.dire_name, a.cust_name, a.stand_name, "
                                        + "to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, prod_id, a.segm_id, "
                                        + "a.regioncode, a.prod_type,a.prod_type_name, a.region_no, a.nwk_func_code, a.segm_id, "
                                        + "a.order_code, a.ref_tel_nbr from asn_res_request a "
                                        + "where a.access_id = ? " + "and a.delete_state = '0' ";
                        strNwkFuncCode = "";

                        pStatement = pConnection.prepareStatement(strSQL);
                        pStatement.setString(1, strAccessId);
                        pResultSet = pStatement.executeQuery();

                        if (pResultSet.next()) {

                            info2.setDireId(pResultSet.getString("dire_id"));
                            info2.setDireName(pResultSet.getString("dire_name"));
                            info2.setCustName(pResultSet.getString("cust_name"));
                            info2.setStandName(pResultSet.getString("stand_name"));
                            info2.setSegmId(pResultSet.getString("segm_id"));
                            info2.setRegionCode(pResultSet.getString("regioncode"));
                            info2.setProdType(pResultSet.getString("prod_type"));
                            info2.setProdTypeName(pResultSet.getString("prod_type_name"));
                            info2.setApplyDate(pResultSet.getString("apply_date"));
                            info2.setRegionNo(pResultSet.getString("region_no"));
                            info2.setOldProdInstanceId(pResultSet.getString("prod_id"));
                            info2.setOrderCode(pResultSet.getString("order_code"));
                            info2.setRefTelNbr(pResultSet.getString("ref_tel_nbr"));
                            strNwkFuncCode = pResultSet.getString("nwk_func_code");
                        }

                        // 订单涉及的网络功能，根据分号分隔
                        strZZ = (String[]) strSplit(strNwkFuncCode += ";", ";").toArray(
                            new String[0]);
                        pVONwkFunc = null;
                        pVONwkFunc = getNwkFuncContion(strZZ, returnInfo);

                        ArrayList pArrayList3 = new ArrayList();
                        DependProdOrder pDependProdOrder2 = null;

                        // This builds the sub-assignment's network-function list the same way as
                        // the main one, with the same parallel-array rule.
                        if (pVONwkFunc.getNwkFuncCode() != null) {
                            for (int k = 0; k < pVONwkFunc.getNwkFuncCode().length; k++) {
                                pDependProdOrder2 = new DependProdOrder();
                                pDependProdOrder2.setDependProdId(pVONwkFunc.getNwkFuncCode()[k]);
                                pDependProdOrder2.setDependProdName(pVONwkFunc.getValue()[k]);
                                pDependProdOrder2.setDependProdType("NWK");
                                pArrayList3.add(pDependProdOrder2);
                            }
                            pDependProdOrder2 = null;
                        }
                        info2
                                .setDependProdOrders((DependProdOrder[]) pArrayList3
                                        .toArray(new DependProdOrder[0]));

                        arrList.add(info2);
                    }
                    info.setAssignInfoSub((VOAssignInfo[]) arrList.toArray(new VOAssignInfo[0]));
                }
            }
        } catch (DAOException e) {
            // No exception leaves this method. Callers must check returnInfo's flag, because info
            // is returned even when it is only partly filled.
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            returnInfo.setIReturnFlag(-1);
            // SQL and other errors get a method-name prefix, while DAOException messages are
            // passed through as they are.
            returnInfo.setRtnMessage("qryAssignInfo error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            returnInfo.setIReturnFlag(-1);
            returnInfo.setRtnMessage("qryAssignInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // This runs on every exit path, including the early validation failures.
            cleanUp(pConnection, null, pStatement, pResultSet);
        }

        return info;
    }
    
}
