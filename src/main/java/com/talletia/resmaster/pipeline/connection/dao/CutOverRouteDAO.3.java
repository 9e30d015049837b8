package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverRouteDAO {

    /**
     * 新业务跳接修改路由
     */
    public boolean changeRoute(String ReconPrjNo, String ReconType, ProdChangeVO prodChangeVO, String oprStaffId) throws AppException {
        CutOverChangeRouteDAO changeRouteDAO = new CutOverChangeRouteDAO();
        String accessId = null;
        String oldOprPeriodId = null;

        SimpleDAO dao = new SimpleDAO();
        StringBuffer sql;
        try {
            sql = new StringBuffer();
            sql.append("SELECT B.ACCESS_ID  ")
                    .append("FROM ASN_RES_REQUEST B  ")
                    .append("WHERE B.OPR_STATE_ID=").append(170020)
                    .append("  AND B.PROD_ID='").append(prodChangeVO.getProdID()).append("' ")
                    .append(" AND B.DELETE_STATE='0'");
            ResultSet rs = dao.executeQuery(sql.toString());
            if (rs.next()) {
                oldOprPeriodId = rs.getString("ACCESS_ID");
            }
            rs.close();
            // 回滚已对帐的旧路由
            if (oldOprPeriodId != null) {
                rollbackRoute(oldOprPeriodId, oprStaffId);
            }

            // 找到资源库对应的接入编码
            sql = new StringBuffer();
            sql.append("SELECT B.ACCESS_ID  ")
                    .append("FROM ASN_RES_REQUEST B  ")
                    .append("WHERE B.PROD_ID='").append(prodChangeVO.getProdID()).append("' ")
                    .append(" AND B.OPR_STATE_ID=").append(170018)
                    .append(" AND B.DELETE_STATE='0'");
            rs = dao.executeQuery(sql.toString());
            if (rs.next()) {
                accessId = rs.getString("ACCESS_ID");
            } else {
                rs.close();
                throw new AppException("没有找到产品对应的接入编码！");
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

        // 克隆接入记录
        String[] rs = changeRouteDAO.cloneAccessRecord(accessId, oprStaffId, "-1");
        String flag = rs[0];
        String newAccessId = rs[1];

        // 获取最新路由
        AsnResRequestVO reqVO = getRequestVOByAccessId(newAccessId);

        // 有旧端口时，路由必须完整
        if (!prodChangeVO.getOldPortID().equals("") || !prodChangeVO.getOldPortID().equals("")) {
            if (reqVO.getAsnAccessVOs() == null || reqVO.getAsnAccessVOs().length < 3) {
                throw new AppException("产品路由不完整！");
            }
            if (reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs() == null || reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs().length == 0) {
                throw new AppException("线路路由缺失！");
            }
        }

        try {
            if (flag.equals("-1") || flag.equals("1")) {
                if (reqVO.getAsnAccessVOs() != null && reqVO.getAsnAccessVOs().length == 3
                        && reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs() != null && reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs().length > 0) {
                    AsnResLinkVO bala_port_linkVO = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs()[0];
                    ArrayList<AsnResLinkVO> newLinkVOList = null;
                    if (FunctionVO.getAction(4401).equals("3")) {
                        newLinkVOList = generateNewLineRouteForTJ(reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs(), newAccessId);
                    } else {
                        newLinkVOList = generateNewLineRoute(bala_port_linkVO, newAccessId);
                    }

                    AsnResLinkVO endResource = newLinkVOList.get(newLinkVOList.size() - 1);
                    if (endResource.getParentResTypeID() != 302) {
                        throw new AppException("未找到连接至机架的路由！");
                    }
                    AsnResLinkVO currentLinkVO = newLinkVOList.get(0);
                    currentLinkVO.setLinkTypeID(30);
                    for (int i = 1; i < newLinkVOList.size(); i++) {
                        AsnResLinkVO lastLinkVO = newLinkVOList.get(i - 1);
                        currentLinkVO = newLinkVOList.get(i);
                        currentLinkVO.setLinkTypeID(30);
                        if (lastLinkVO.getResTypeID() == 315 && currentLinkVO.getResTypeID() == 315) {
                            lastLinkVO.setIsConjunction("1");
                            currentLinkVO.setIsConjunction("1");
                        }
                    }

                    // 新机架与原机架的比较，结果未使用
                    if (!prodChangeVO.getNewRackID().equals(endResource.getParentResID())) {
                    }

                    // 删除原有算路路由
                    sql = new StringBuffer();
                    sql.append("DELETE FROM ASN_RES_LINK WHERE LINK_ID='").append(bala_port_linkVO.getLinkID()).append("' AND DELETE_STATE='0'");
                    dao.executeUpdate(sql.toString());
                    // 插入新路由
                    for (int j = 0; j < newLinkVOList.size(); j++) {
                        AsnResLinkVO linkVO = newLinkVOList.get(j);
                        sql = new StringBuffer();
                        sql.append("INSERT INTO ASN_RES_LINK(LINK_ID,SEQ,LAYER,RES_TYPE_ID,RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID,LINK_TYPE_ID,DELETE_STATE,IS_CONJUNCTION)")
                                .append(" VALUES('").append(bala_port_linkVO.getLinkID()).append("',")
                                .append(j + 1).append(",")
                                .append(j + 1).append(",")
                                .append(linkVO.getResTypeID()).append(",'")
                                .append(linkVO.getResID()).append("',")
                                .append(linkVO.getParentResTypeID()).append(",'")
                                .append(linkVO.getParentResID()).append("',")
                                .append(linkVO.getLinkTypeID()).append(",'0','")
                                .append(linkVO.getIsConjunction()).append("')");
                        dao.executeUpdate(sql.toString());
                    }
                    reqVO.getAsnAccessVOs()[2].setAsnResLinkVOs((AsnResLinkVO[]) newLinkVOList.toArray(new AsnResLinkVO[0]));

                    // 补充端口路由
                    AsnResLinkVO[] currentLinkVOs = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs();
                    AsnResLinkVO[] newLinkVOs = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs();
                    if (currentLinkVOs.length > 0 && newLinkVOs.length > 0) {
                        AsnResLinkVO oldPortVO = currentLinkVOs[currentLinkVOs.length - 1];
                        AsnResLinkVO newPortVO = newLinkVOs[newLinkVOs.length - 1];
                        sql = new StringBuffer();
                        sql.append("UPDATE ASN_RES_LINK")
                                .append(" SET RES_TYPE_ID=").append(newPortVO.getResTypeID())
                                .append(",RES_ID='").append(newPortVO.getResID())
                                .append("',PARENT_RES_TYPE_ID=").append(newPortVO.getParentResTypeID())
                                .append(",PARENT_RES_ID='").append(newPortVO.getParentResID())
                                .append("'")
                                .append(" WHERE LINK_ID='").append(oldPortVO.getLinkID())
                                .append("' AND LAYER=").append(oldPortVO.getLayer())
                                .append(" AND DELETE_STATE='0'");
                        dao.executeUpdate(sql.toString());

                        currentLinkVOs[currentLinkVOs.length - 1].setResTypeID(newPortVO.getResTypeID());
                        currentLinkVOs[currentLinkVOs.length - 1].setResID(newPortVO.getResID());
                        currentLinkVOs[currentLinkVOs.length - 1].setParentResTypeID(newPortVO.getParentResTypeID());
                        currentLinkVOs[currentLinkVOs.length - 1].setParentResID(newPortVO.getParentResID());
                    }
                }
            }
            // 更新端口及端子路由
            AsnResLinkVO[] currentLinkVOs = reqVO.getAsnAccessVOs()[1].getAsnResLinkVOs();
            AsnResLinkVO[] newLinkVOs = reqVO.getAsnAccessVOs()[2].getAsnResLinkVOs();
            if (currentLinkVOs.length == 3 && prodChangeVO.getNewPortID() != null && !prodChangeVO.getNewPortID().equals("") && !prodChangeVO.getNewPortID().equals(prodChangeVO.getOldPortID())) {
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(prodChangeVO.getNewPortTypeID())
                        .append(", RES_ID = '").append(prodChangeVO.getNewPortID())
                        .append("', PARENT_RES_TYPE_ID =").append(prodChangeVO.getEqpTypeID()).append(", PARENT_RES_ID = '")
                        .append(prodChangeVO.getEqpID())
                        .append("'").append(" WHERE RES_ID = '").append(prodChangeVO.getOldPortID())
                        .append("'").append("   AND DELETE_STATE = '0'")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 2)");

                dao.executeUpdate(sql.toString());
                sql = new StringBuffer();
                int newParentResTypeID = 302;
                String newParentResID = prodChangeVO.getNewRackID();

                sql.append("SELECT C.RACK_ID,C.EQP_TYPE_ID,C.EQP_ID  FROM RME_ELEC_TERM A, RME_MODULE B, RME_CNCT_SHELF C WHERE A.TERM_ID = '" + prodChangeVO.getNewTermID() + "'");
                sql.append("   AND A.MODULE_ID = B.MODULE_ID")
                        .append("   AND B.SHELF_ID = C.SHELF_ID")
                        .append("   AND A.DELETE_STATE = '0'")
                        .append("   AND B.DELETE_STATE = '0'")
                        .append("   AND C.DELETE_STATE = '0'");

                ResultSet queryRS = dao.executeQuery(sql.toString());
                if (queryRS.next()) {
                    String rackID = queryRS.getString("RACK_ID");
                    int eqpTypeID = queryRS.getInt("EQP_TYPE_ID");
                    String eqpID = queryRS.getString("EQP_ID");

                    if (rackID != null && !rackID.equals("")) {
                        newParentResTypeID = 302;
                        newParentResID = rackID;
                    } else {
                        newParentResTypeID = eqpTypeID;
                        newParentResID = eqpID;
                    }
                }
                queryRS.close();

                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK")
                        .append("   SET RES_TYPE_ID =").append(315)
                        .append(", RES_ID = '").append(prodChangeVO.getNewTermID()).append("'")
                        .append(", PARENT_RES_TYPE_ID =").append(newParentResTypeID)
                        .append(", PARENT_RES_ID = '").append(newParentResID).append("'")
                        .append(" WHERE DELETE_STATE = '0' AND LAYER = 2")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 2)");
                dao.executeUpdate(sql.toString());

                // 上级资源类型为803时，同时修改第三层路由
                if (newParentResTypeID == 803) {
                    boolean flagTmp = false;
                    for (int i = 0; i < newLinkVOs.length; i++) {
                        if (newLinkVOs[i].getParentResID().equals(newParentResID)) {
                            sql = new StringBuffer();
                            sql.append("UPDATE ASN_RES_LINK")
                                    .append("   SET RES_TYPE_ID =").append(315)
                                    .append(", RES_ID = '").append(newLinkVOs[i].getResID()).append("'")
                                    .append(", PARENT_RES_TYPE_ID =").append(newParentResTypeID)
                                    .append(", PARENT_RES_ID = '").append(newParentResID).append("'")
                                    .append(" WHERE DELETE_STATE = '0' AND LAYER = 3")
                                    .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                                    .append("                     FROM ASN_ACCESS A")
                                    .append("                    WHERE A.ACCESS_ID = '")
                                    .append(newAccessId).append("'")
                                    .append("                      AND A.DELETE_STATE = '0'")
                                    .append("                      AND A.ACCESS_TYPE = 2)");
                            dao.executeUpdate(sql.toString());
                            flagTmp = true;
                            break;
                        }
                    }
                    if (flagTmp == false) {
                        throw new AppException("选择的adsl下延端口不在该产品的线路路由中，无法配置端口！");
                    }
                }
            } else if ((prodChangeVO.getOldPortID() == null || prodChangeVO.getOldPortID().trim().equals(""))
                    && (prodChangeVO.getNewPortID() == null || prodChangeVO.getNewPortID().trim().equals(""))
                    && (prodChangeVO.getNewTermID() != null && !prodChangeVO.getNewTermID().trim().equals(""))) {
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(315)
                        .append(", RES_ID = '").append(prodChangeVO.getNewTermID())
                        .append("', PARENT_RES_TYPE_ID =").append(302).append(", PARENT_RES_ID = '")
                        .append(prodChangeVO.getNewRackID()).append("'")
                        .append(" WHERE DELETE_STATE = '0' AND LAYER = 1")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 2)");
                dao.executeUpdate(sql.toString());

            } else if (!prodChangeVO.getNewPortID().equals(prodChangeVO.getOldPortID())) {
                throw new AppException("数据不完整，请检查割接新旧路由数据！");
            }

            // 编码更新
            if (!prodChangeVO.getOldCodeID().equals(prodChangeVO.getNewCodeID())) {
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(prodChangeVO.getNewCodeTypeID())
                        .append(", RES_ID = '").append(prodChangeVO.getNewCodeID())
                        .append("', PARENT_RES_TYPE_ID =").append(prodChangeVO.getNewCodeTypeID())
                        .append(", PARENT_RES_ID = '").append(prodChangeVO.getNewCodeID())
                        .append("'").append(" WHERE RES_ID = '").append(prodChangeVO.getOldCodeID())
                        .append("'").append("   AND DELETE_STATE = '0'")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 1)");
                dao.executeUpdate(sql.toString());
                if (!FunctionVO.getAction(4401).equals("1")) {
                    sql = new StringBuffer();
                    sql.append("UPDATE ASN_RES_REQUEST").append(" SET CODE_NAME = (SELECT CODE_NAME ")
                            .append("                 FROM CODE_RES")
                            .append("                 WHERE CODE_ID = '").append(prodChangeVO.getNewCodeID()).append("'")
                            .append("                 AND DELETE_STATE = '0')").append(" WHERE ACCESS_ID = '")
                            .append(newAccessId).append("'")
                            .append(" AND DELETE_STATE = '0'");
                    dao.executeUpdate(sql.toString());
                }
            }

            // 逻辑编码更新
            if (!prodChangeVO.getOldLogicCodeID().equals(prodChangeVO.getNewLogicCodeID())) {
                sql = new StringBuffer();
                sql.append("UPDATE ASN_RES_LINK").append("   SET RES_TYPE_ID =").append(prodChangeVO.getNewLogicCodeTypeID())
                        .append(", RES_ID = '").append(prodChangeVO.getNewLogicCodeID())
                        .append("', PARENT_RES_TYPE_ID =").append(prodChangeVO.getNewLogicCodeTypeID())
                        .append(", PARENT_RES_ID = '").append(prodChangeVO.getNewLogicCodeID())
                        .append("'").append(" WHERE RES_ID = '").append(prodChangeVO.getOldLogicCodeID())
                        .append("'").append("   AND DELETE_STATE = '0'")
                        .append("   AND LINK_ID IN (SELECT A.LINK_ID")
                        .append("                     FROM ASN_ACCESS A")
                        .append("                    WHERE A.ACCESS_ID = '")
                        .append(newAccessId).append("'")
                        .append("                      AND A.DELETE_STATE = '0'")
                        .append("                      AND A.ACCESS_TYPE = 1)");
                dao.executeUpdate(sql.toString());

                // 开关4401为1时，同时更新编码名称
                if (FunctionVO.getAction(4401).equals("1")) {
                    sql = new StringBuffer();
                    sql.append("UPDATE ASN_RES_REQUEST").append(" SET CODE_NAME = (SELECT CODE_NAME ")
                            .append("                 FROM CODE_SHLR_LOGIC")
                            .append("                 WHERE CODE_ID = '").append(prodChangeVO.getNewCodeID()).append("'")
                            .append("                 AND DELETE_STATE = '0')").append(" WHERE ACCESS_ID = '")
                            .append(newAccessId).append("'")
                            .append(" AND DELETE_STATE = '0'");
                    dao.executeUpdate(sql.toString());
                }
            }

            // 更新路由中各资源的占用状态
            sql = new StringBuffer();
            sql.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND TERM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(315).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170029).append("' AND TERM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(315).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='").append(170003).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170005).append("' AND TERM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(315).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND PAIR_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(802).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CBL_PAIR SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170029).append("' AND PAIR_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(802).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE RME_PORT SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND PORT_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CODE_RES SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND CODE_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(6000).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170001).append("' AND CODE_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(6039).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            sql = new StringBuffer();
            sql.append("UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='").append(170002).append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='").append(170007).append("' AND IP_SEGM_ID IN ")
                    .append("(SELECT B.RES_ID  ")
                    .append("FROM ASN_ACCESS A, ASN_RES_LINK B ")
                    .append("WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='").append(2101).append("' AND A.LINK_ID = B.LINK_ID ")
                    .append("  AND A.ACCESS_ID = '")
                    .append(newAccessId).append("')");
            dao.executeUpdate(sql.toString());

            // 更新对帐
            sql = new StringBuffer();
            sql.append("UPDATE RECON_PROD SET IS_SUCCEED='1' WHERE RECON_PRJ_NO='")
                    .append(ReconPrjNo).append("' AND RECON_TYPE='")
                    .append(ReconType).append("' AND RES_ID='")
                    .append(prodChangeVO.getProdID()).append("' AND DELETE_STATE='0'");
            dao.executeUpdate(sql.toString());

        } catch (Exception e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        } finally {
            dao.cleanUp();
        }

        return true;
    }

}
