package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * DAO that loads cut-over route requests with their access and link records,
 * and looks up product request information by resource type and resource id.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CutOverRouteDAO
{

    /**
     * Method  : getRequestVOByAccessId   
     * <p>
     * Description : 根据AccessId获取请求信息
     * 1.取RequestVO 2.取Access列表 3.取link信息 
     *
     * @param   accessId
     * @return  当前RequestVO,包括Access列表及link信息
     * @throws AppException 
     */
    public AsnResRequestVO getRequestVOByAccessId(String accessId) throws AppException
    {

        StringBuffer sql = new StringBuffer();
        AsnResRequestVO reqVO = new AsnResRequestVO();
        ResultSet rs = null;
        SimpleDAO dao1 = new SimpleDAO();

        try
        {
            /**
             * 1.先获取RequestVO
             */
            sql.append("SELECT *").append("  FROM ASN_RES_REQUEST")
                    .append(" WHERE ACCESS_ID = '")
                    .append(String.valueOf(accessId).replace("'", "''")).append("'")

                    .append("   AND DELETE_STATE = '0'");

            rs = dao1.executeQuery(sql.toString());
            // Only the first matching request row is read. With no match, reqVO is returned with
            // none of these fields set.
            if (rs.next())
            {
                reqVO.setAccessID(rs.getString("ACCESS_ID"));
                reqVO.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
                reqVO.setRequestAction(rs.getString("REQUEST_ACTION"));
                reqVO.setCustName(rs.getString("CUST_NAME"));
                reqVO.setCustGrade(rs.getString("CUST_GRADE"));
                reqVO.setLinkMan(rs.getString("LINK_MAN"));
                reqVO.setLinkTel(rs.getString("LINK_TEL"));
                reqVO.setNetworkGrade(rs.getString("NETWORK_GRADE"));
                reqVO.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
                reqVO.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
                reqVO.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
                reqVO.setServiceGrade(rs.getString("SERVICE_GRADE"));
                reqVO.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
                reqVO.setSlaContent(rs.getString("SLA_CONTENT"));
                reqVO.setProdID(rs.getString("PROD_ID"));
                reqVO.setProdType(rs.getString("PROD_TYPE"));
                reqVO.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
                reqVO.setRelaProdID(rs.getString("RELA_PROD_ID"));
                reqVO.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
                reqVO.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
                reqVO.setRequestTime(rs.getString("REQUEST_TIME"));
                reqVO.setReasonID(rs.getString("REASON_ID"));
                reqVO.setReasonRemark(rs.getString("REASON_REMARK"));
                reqVO.setRegionNo(rs.getString("REGION_NO"));
                reqVO.setDireID(rs.getString("DIRE_ID"));
                reqVO.setDireName(rs.getString("DIRE_NAME"));
                reqVO.setCodeName(rs.getString("CODE_NAME"));
                reqVO.setGroupCode(rs.getString("GROUP_CODE"));
                reqVO.setRegionCode(rs.getString("REGIONCODE"));
                reqVO.setSegmID(rs.getString("SEGM_ID"));
                reqVO.setStandName(rs.getString("STAND_NAME"));
                // getInt gives 0 for SQL NULL, so a missing state cannot be told from state 0.
                reqVO.setOprStateID(rs.getInt("OPR_STATE_ID"));

                reqVO.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
                reqVO.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));

                reqVO.setOrderCode(rs.getString("ORDER_CODE"));
                reqVO.setRefTelNbr(rs.getString("REF_TEL_NBR"));

                // As with OPR_STATE_ID, a NULL ACC_MODE becomes 0.
                reqVO.setAccMode(rs.getInt("ACC_MODE"));
                reqVO.setRouteTxt(rs.getString("ROUTE_TXT"));
            }
            // The ResultSet is closed before dao1 runs its next query, because one SimpleDAO
            // serves all three steps.
            rs.close();
            /**
             * 2.再获取Access列表
             */
            ArrayList arrayList = new ArrayList();

            // Clears the buffer so the access query does not trail the request SQL.
            sql.delete(0, sql.length());
            // Accesses are read for the access id stored from step 1 and are ordered by
            // ACCESS_TYPE, which fixes their order in the array.
            sql.append("SELECT *").append(" FROM ASN_ACCESS")
                    .append(" WHERE ACCESS_ID='")
                    .append(reqVO.getAccessID()).append("'")

                    .append(" AND DELETE_STATE='0'")
                    .append(" ORDER BY ACCESS_TYPE");

            rs = dao1.executeQuery(sql.toString());
            while (rs.next())
            {
                AsnAccessVO accessVO = new AsnAccessVO();

                accessVO.setAccessID(rs.getString("ACCESS_ID"));
                accessVO.setLinkID(rs.getString("LINK_ID"));
                accessVO.setAccessType(rs.getInt("ACCESS_TYPE"));
                accessVO.setOprStateID(rs.getInt("OPR_STATE_ID"));
                accessVO.setMntStateID(rs.getInt("MNT_STATE_ID"));
                accessVO.setIsShare(rs.getString("IS_SHARE"));

                arrayList.add(accessVO);
            }
            rs.close();

            // Passing a typed array makes toArray return AsnAccessVO[] for the cast. An empty list
            // gives a zero-length array, so step 3 runs no queries.
            AsnAccessVO accessVOs[] = (AsnAccessVO[]) arrayList.toArray(new AsnAccessVO[0]);
            reqVO.setAsnAccessVOs(accessVOs);

            /**
             *  3.最后获取link信息
             */
            for (int i = 0; i < accessVOs.length; i++)
            {
                sql.delete(0, sql.length());
                sql.append("SELECT *").append("  FROM ASN_RES_LINK")
                        .append(" WHERE LINK_ID = '")
                        .append(accessVOs[i].getLinkID()).append("'")

                        .append("   AND DELETE_STATE = '0'")
                        .append(" ORDER BY LINK_TYPE_ID, LAYER");

                rs = dao1.executeQuery(sql.toString());

                // A fresh list per access keeps one access's links out of the next access's array.
                arrayList = new ArrayList();
                while (rs.next())
                {
                    AsnResLinkVO resLinkVO = new AsnResLinkVO();

                    resLinkVO.setLinkID(rs.getString("LINK_ID"));
                    resLinkVO.setSeq(rs.getInt("SEQ"));
                    resLinkVO.setLayer(rs.getInt("LAYER"));
                    resLinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
                    resLinkVO.setResID(rs.getString("RES_ID"));
                    resLinkVO.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
                    resLinkVO.setParentResID(rs.getString("PARENT_RES_ID"));
                    resLinkVO.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
                    resLinkVO.setIsConjunction(rs.getString("IS_CONJUNCTION"));

                    arrayList.add(resLinkVO);
                }
                rs.close();

                AsnResLinkVO linkVOs[] = (AsnResLinkVO[]) arrayList.toArray(new AsnResLinkVO[0]);
                accessVOs[i].setAsnResLinkVOs(linkVOs);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every failure, including SQL errors, reaches callers as AppException carrying only
            // the message.
            throw new AppException(e.getMessage());
        }
        finally
        {
            // cleanUp runs even when a query throws, because the close calls inside try are
            // skipped on error.
            dao1.cleanUp(); // 释放资源
        }

        return reqVO;
    }








    /**
     * 说明 -- 通过当前资源及资源类型查关联产品，不考虑无效状态
     * @param resType
     * @param resId
     * @return
     */
    @SuppressWarnings("null")
    public AsnResRequestVO[] getProdInfoByRes(String[] resType, String[] resId)
    {
        // Any switch value other than "1" sends the request to getProdInfoByCurrentResForTJWT, and
        // none of the code below runs.
        if (!(FunctionVO.getAction(4401).equals("1")))
            //若4401不是开关不是1，走以前逻辑
            return getProdInfoByCurrentResForTJWT(resType, resId);
        /**
         * 若4401开关是1，走现在逻辑
         * 根据传来的 资源类型 和 资源ID 来找关联的 产品ID列表
         * 再找出详细的 产品信息
         */
        ArrayList mResult = new ArrayList();// 最后的结果集

        AsnResRequestVO mVO = null;// 临时vo

        // An empty type array returns an empty array, not null, without touching the database.
        if (resType.length == 0)// 入参为空，返回空数组
        {
            return (AsnResRequestVO[]) mResult.toArray(new AsnResRequestVO[0]);
        }


        ArrayList M6000ResIds = new ArrayList();// 存放要关联物理光缆查询的二级级联条件
        ArrayList<String> nz6000ResIds = new ArrayList<>();// 存放不是物理光缆的查询二级级联条件
        ArrayList<String> nz6000ResTypes = new ArrayList<>();// 存放不是物理光缆的资源类型

        // resId is read at the same index as resType, so it must be at least as long, or this
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < resType.length; i++)
        {
            // Types 6000, 6039 and 6024 are matched directly against ASN_RES_LINK.RES_ID. Every
            // other type is first expanded by a sub-select into the ids that link rows actually
            // hold.
            if (resType[i].equals("6000") || resType[i].equals("6039") || resType[i].equals("6024"))
            {
                M6000ResIds.add(resId[i]);
            }
            else
            {
                nz6000ResTypes.add(resType[i]);// 记录
                nz6000ResIds.add(resId[i]);// 记录
            }
        }


        StringBuffer mSql = new StringBuffer();

        // Opens the derived table B. Both branches below append into it and line 401 closes it.
        mSql.append("SELECT /*+FIRST_ROWS*/ DISTINCT A.* FROM ASN_RES_REQUEST A,(");

            // IN 列表按每 1000 个一组拆分
            for (int i = 0; i < (M6000ResIds.size() - 1) / 1000 + 1; i++)
            {
                StringBuffer M_IdList = new StringBuffer();

                if (M6000ResIds.size() != 0)
                {
                    for (int j = i * 1000; (j < M6000ResIds.size() && j < (i + 1) * 1000); j++)
                    {
                        if (M_IdList.length() > 0)
                        {
                            M_IdList.append(",");
                        }
                        // Doubling single quotes keeps the id inside its SQL string literal.
                        M_IdList.append("'").append(String.valueOf(M6000ResIds.get(j)).replace("'", "''")).append("'");
                    }
                }
                else
                {
                    break;
                }

                // Chunks after the first are joined with UNION ALL so B yields one PROD_ID column.
                if (i > 0)
                {
                    mSql.append(" UNION ALL");
                }

                //物理光缆
                mSql.append("   SELECT /*+FIRST_ROWS*/ A.PROD_ID")
                        .append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
                        .append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
                        .append("   AND B.LINK_ID = C.LINK_ID")
                        .append("   AND C.RES_ID IN (").append(M_IdList.toString()).append(")")

                        .append("   AND A.DELETE_STATE = '0'")
                        .append("   AND B.DELETE_STATE = '0'")
                        .append("   AND C.DELETE_STATE = '0'");
            }

            if (nz6000ResTypes.size() > 0)
            {
                // The UNION ALL is needed only when the physical-cable branch above produced a
                // SELECT.
                if (M6000ResIds.size() > 0)
                {
                    mSql.append(" UNION ALL");
                }

                mSql.append(" SELECT /*+FIRST_ROWS*/ TA.PROD_ID")
                        .append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
                        .append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
                        .append("   AND TB.LINK_ID = TC.LINK_ID")

                        .append("   AND TC.RES_ID IN(");

                // Each remaining resource adds one sub-select to the TC.RES_ID IN list, joined
                // with UNION ALL. The sub-select depends on its type.
                for (int i = 0; i < nz6000ResTypes.size(); i++)
                {
                    String typeid = (String) nz6000ResTypes.get(i);
                    // Quotes are doubled here once, so every sub-select below can embed resid as a
                    // literal.
                    String resid = String.valueOf(nz6000ResIds.get(i)).replace("'", "''");
                    if (i > 0)
                    {
                        mSql.append(" UNION ALL");
                    }
                    // Type 302 yields the electrical terminals on the modules of every shelf in
                    // rack resid.
                    if (typeid.equals("302"))// 板卡、ONT
                    {
                        mSql.append(" SELECT MC.TERM_ID").append("  FROM RME_CNCT_SHELF MA,")
                                .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                                .append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
                                .append("   AND MB.MODULE_ID = MC.MODULE_ID")

                                .append("   AND MA.DELETE_STATE = '0'")
                                .append("   AND MB.DELETE_STATE = '0'")
                                .append("   AND MC.DELETE_STATE = '0'")

                                .append("   AND MA.RACK_ID = '").append(resid).append("'");

                    }
                    else if (typeid.equals("801"))// 互联位置(传入光缆段ID)
                    {
                        // Finds pairs with the same CABLENO as the pairs on section resid, across
                        // every section of that section's cable, and returns the far end of their
                        // conjunctions. The second half repeats this with A and B swapped, because
                        // the pair may sit on either side of CBL_CONJUNCTION and the far end must
                        // be of type 315.
                        mSql.append("  SELECT F.RESB_ID")
                                .append("    FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                                .append("         CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                                .append("   WHERE A.BEGIN_ID = B.BEGIN_ID")
                                .append("     AND A.CBL_ID = C.CBL_ID")
                                .append("     AND C.CBL_ID = B.CBL_ID")
                                .append("     AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                                .append("     AND E.CABLE_SECT_ID = '").append(resid).append("'")
                                .append("     AND D.CABLENO = E.CABLENO")
                                .append("     AND D.PAIR_ID = F.RESA_ID")
                                .append("     AND C.CBL_SECT_ID = '").append(resid).append("'")

                                .append("     AND F.RES_TYPEB_ID = 315")

                                .append("     AND A.DELETE_STATE = '0'")
                                .append("     AND B.DELETE_STATE = '0'")
                                .append("     AND C.DELETE_STATE = '0'")
                                .append("     AND D.DELETE_STATE = '0'")
                                .append("     AND E.DELETE_STATE = '0'")
                                .append("     AND F.DELETE_STATE = '0'")

                                .append(" UNION ALL")

                                .append("  SELECT F.RESA_ID")
                                .append("    FROM CBL_CABLE_SECT A, CBL_CABLE B, CBL_CABLE_SECT C,")
                                .append("         CBL_PAIR D, CBL_PAIR E, CBL_CONJUNCTION F")
                                .append("   WHERE A.BEGIN_ID = B.BEGIN_ID")
                                .append("     AND A.CBL_ID = C.CBL_ID")
                                .append("     AND C.CBL_ID = B.CBL_ID")
                                .append("     AND D.CABLE_SECT_ID = A.CBL_SECT_ID")
                                .append("     AND E.CABLE_SECT_ID = '").append(resid).append("'")
                                .append("     AND D.CABLENO = E.CABLENO")
                                .append("     AND D.PAIR_ID = F.RESB_ID")
                                .append("     AND C.CBL_SECT_ID = '").append(resid).append("'")

                                .append("     AND F.RES_TYPEA_ID = 315")

                                .append("     AND A.DELETE_STATE = '0'")
                                .append("     AND B.DELETE_STATE = '0'")
                                .append("     AND C.DELETE_STATE = '0'")
                                .append("     AND D.DELETE_STATE = '0'")
                                .append("     AND E.DELETE_STATE = '0'")
                                .append("     AND F.DELETE_STATE = '0'");


                    }
                    else if (typeid.equals("803") || typeid.equals("804"))
                    // 主设备、电子终端
                    {
                        // Types 803 and 804 yield the terminals on the modules of the shelves of
                        // equipment resid.
                        mSql.append(" SELECT MC.TERM_ID")
                                .append("  FROM RME_CNCT_SHELF MA,")
                                .append("       RME_MODULE MB, RME_ELEC_TERM MC")
                                .append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
                                .append("   AND MB.MODULE_ID = MC.MODULE_ID")

                                .append("   AND MA.DELETE_STATE = '0'")
                                .append("   AND MB.DELETE_STATE = '0'")
                                .append("   AND MC.DELETE_STATE = '0'")

                                .append("   AND MA.EQP_ID = '").append(resid).append("'");

                    }
                    else
                        if (typeid.equals("313"))// 电子模块
                        {
                            // Type 313 yields the terminals of module resid itself.
                            mSql.append(" SELECT MC.TERM_ID")
                                    .append("  FROM RME_ELEC_TERM MC")
                                    .append(" WHERE MC.DELETE_STATE = '0'")
                                    .append("   AND MC.MODULE_ID = '").append(resid).append("'");
                        }
                        else
                            if (typeid.equals("2813"))// 一级用户端口
                            {
                                // Type 2813 yields the port id itself, but only while that port is
                                // not deleted.
                                mSql.append(" SELECT PORT_ID")
                                        .append("  FROM RME_PORT")
                                        .append(" WHERE DELETE_STATE = '0'")
                                        .append("   AND PORT_ID = '").append(resid).append("'");
                            }
                }

                // Closes the IN list, then drops deleted request, access and link rows of this
                // branch.
                mSql.append(")")

                        .append(" AND TA.DELETE_STATE = '0'")
                        .append(" AND TB.DELETE_STATE = '0'")
                        .append(" AND TC.DELETE_STATE = '0'");
            }


            // The outer query joins the collected PROD_ID values back to ASN_RES_REQUEST. DISTINCT
            // removes duplicates that UNION ALL and the chunks can produce, and the ORDER BY keeps
            // rows of one product next to each other.
            mSql.append(") B WHERE A.DELETE_STATE='0'")
                    .append(" AND A.PROD_ID=B.PROD_ID")
                    .append(" ORDER BY A.PROD_TYPE,A.PROD_ID,A.OPR_STATE_ID");

            ResultSet rs = null;
        SimpleDAO dao = new SimpleDAO();
        String oldProdID = null;

        try
        {
            // This single query returns whole ASN_RES_REQUEST rows, so every field below comes
            // from the same row.
            rs = dao.executeQuery(mSql.toString());

            while (rs.next())
            {
                String prodID = rs.getString("PROD_ID");// 先取这个是产品ID
                if (!prodID.equals(oldProdID))
                {
                    mVO = new AsnResRequestVO();
                    mResult.add(mVO);
                }
                else
                {
                    mVO = (AsnResRequestVO) mResult.get(mResult.size() - 1);
                }


                mVO.setAccessID(rs.getString("ACCESS_ID"));
                mVO.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
                mVO.setRequestAction(rs.getString("REQUEST_ACTION"));
                mVO.setCustName(rs.getString("CUST_NAME"));
                mVO.setCustGrade(rs.getString("CUST_GRADE"));
                mVO.setLinkMan(rs.getString("LINK_MAN"));
                mVO.setLinkTel(rs.getString("LINK_TEL"));
                mVO.setNetworkGrade(rs.getString("NETWORK_GRADE"));
                mVO.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
                mVO.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
                mVO.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
                mVO.setServiceGrade(rs.getString("SERVICE_GRADE"));
                mVO.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
                mVO.setSlaContent(rs.getString("SLA_CONTENT"));
                mVO.setProdID(rs.getString("PROD_ID"));
                mVO.setProdType(rs.getString("PROD_TYPE"));
                mVO.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
                mVO.setRelaProdID(rs.getString("RELA_PROD_ID"));
                mVO.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
                mVO.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
                mVO.setRequestTime(rs.getString("REQUEST_TIME"));
                mVO.setReasonID(rs.getString("REASON_ID"));
                mVO.setReasonRemark(rs.getString("REASON_REMARK"));
                mVO.setRegionNo(rs.getString("REGION_NO"));
                mVO.setDireID(rs.getString("DIRE_ID"));
                mVO.setDireName(rs.getString("DIRE_NAME"));
                mVO.setCodeName(rs.getString("CODE_NAME"));
                mVO.setGroupCode(rs.getString("GROUP_CODE"));
                mVO.setRegionCode(rs.getString("REGIONCODE"));

                mVO.setSegmID(rs.getString("SEGM_ID"));
                mVO.setStandName(rs.getString("STAND_NAME"));
                // As above, NULL in OPR_STATE_ID or ACC_MODE is read as 0.
                mVO.setOprStateID(rs.getInt("OPR_STATE_ID"));

                mVO.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
                mVO.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));

                mVO.setOrderCode(rs.getString("ORDER_CODE"));
                mVO.setRefTelNbr(rs.getString("REF_TEL_NBR"));

                mVO.setAccMode(rs.getInt("ACC_MODE"));
                mVO.setRouteTxt(rs.getString("ROUTE_TXT"));
            }
            rs.close();
            rs = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure returns null, not an empty array, so callers must handle both.
            return null;
        }
        finally
        {
            // Runs on success and on failure, so the connection is released even when the loop
            // throws before rs.close.
            dao.cleanUp();
            dao = null;
        }

        return (AsnResRequestVO[]) mResult.toArray(new AsnResRequestVO[0]);
    }
}
