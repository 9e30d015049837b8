package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.EqpInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Errors from the queries here are reported through returnInfoVO's flag and message rather than
 * thrown, so callers must check the flag.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
    public ProjectConf projConf = null;

    /**
     * 查询交接箱的上级连接
     *
     * @param beginEqpId       开始设备id
     * @param beginTermTypeId  开始设备的端子种类类型
     * @param isRoute          为true时不限制端子和线对的状态
     * @param paramQueryVO 查询参数实体类
     * @param pageVO           分页查询参数实体类
     * @param returnInfoVO     返回的类
     */
    public Collection qryUpConnByJntBox(String beginEqpId, String beginTermTypeId, boolean isRoute
            , QueryVO paramQueryVO, DataPaging pageVO, ReturnInfoVO returnInfoVO) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        //定义返回集合
        Collection returnCollection = new ArrayList();
        //存放路由起始端信息
        ArrayList beginEqpInfoList = new ArrayList();
        int recordCount = 0;
        int iState = 0;
        String sDownCabelSectNo = "";
        //不查询603暂存的线对
        String notExistsTmpRouteSql = "AND NOT exists (SELECT 1 FROM asn_tmp_route j WHERE j.res_type_id = 315 and j.res_id=b.term_id) ";
        StringBuffer termAndPairStrBuf = new StringBuffer();
        //线对编号与端子条件的绑定参数，在每个查询分支中各绑定一次
        ArrayList termAndPairParams = new ArrayList();
        try {
            // 建立数据库连接
            conn = createConnection();
            //构造待选线对的起始编号、终止编号与端子的起始端子和终止端子的联合查询语句
            if (paramQueryVO != null) {
                // Null and empty values add no condition. The numeric bounds go through to_number,
                // so text that is not numeric fails with an SQLException, which is caught below.
                if (paramQueryVO.getBegin_pair_no() != null && paramQueryVO.getBegin_pair_no().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and f.cableno>=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getBegin_pair_no());
                }
                if (paramQueryVO.getEnd_pair_no() != null && paramQueryVO.getEnd_pair_no().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and f.cableno<=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getEnd_pair_no());
                }
                if (paramQueryVO.getBegin_term_seq() != null && paramQueryVO.getBegin_term_seq().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and b.label>=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getBegin_term_seq());
                }
                if (paramQueryVO.getEnd_term_seq() != null && paramQueryVO.getEnd_term_seq().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and b.label<=to_number(?) ");
                    termAndPairParams.add(paramQueryVO.getEnd_term_seq());
                }
                if (paramQueryVO.getEqpNo() != null && paramQueryVO.getEqpNo().compareTo("") != 0) {
                    termAndPairStrBuf.append(" and b.term_no like ? ");
                    // The value is wrapped in % for a substring match. Any % or _ typed by the
                    // user also acts as a wildcard.
                    termAndPairParams.add("%" + paramQueryVO.getEqpNo() + "%");
                }
            }

            //获取起始设备信息，beginEqpInfoList中存放各设备的上级电缆段id
            Collection eqpSetCollection = qryBeginEqpInfo(conn, stmt, rs, beginEqpId, beginTermTypeId, beginEqpInfoList, returnInfoVO);
            // qryBeginEqpInfo reports failure through the flag, not by throwing. The flag is
            // checked before the size, so a failed lookup keeps its own message.
            if (returnInfoVO.getIReturnFlag() == -1) {
                throw new DAOException(returnInfoVO.getRtnMessage());
            } else if (eqpSetCollection.size() == 0) {
                //该设备不存在由其备分出来的设备
                throw new DAOException(getRimErrorDesc("RIM_0004"));
            }
            EqpInfoVO[] eqpInfoVOs = (EqpInfoVO[]) eqpSetCollection.toArray(new EqpInfoVO[eqpSetCollection.size()]);
            ArrayList pairInfos = new ArrayList();
            for (int j = 0; j < eqpInfoVOs.length; j++) {
                //获取当前交接箱的上级电缆段id
                String sUpCabelSectId = (String) ((ArrayList) beginEqpInfoList.get(j)).get(0);
                //通过设备id和电缆段id找到预选线对
                EqpInfoVO eqpInfo = eqpInfoVOs[j];
                // The check uses the VO's upper section id, while the query binds the id taken
                // from beginEqpInfoList.
                if (eqpInfo.getUp_cbl_sect_id() == null || eqpInfo.getUp_cbl_sect_id().compareTo("") == 0) {
                    throw new DAOException("交接箱没有连接上级电缆段");
                }
                //交接箱下级查询部分和上级查询部分的sql拼装
                String eqpTermSql;
                String pairSql;
                // With isRoute true, the terminal and pair state filters become blank and any
                // state qualifies.
                if (isRoute) {
                    eqpTermSql = " ";
                    pairSql = " ";
                } else {
                    //限制端子和线对的状态
                    eqpTermSql = "and b.opr_state_id = '170001' and nvl(b.mnt_state_id,'160004') = '160004' ";
                    pairSql = "and f.opr_state_id = '170001' and nvl(f.mnt_state_id,'160004') = '160004' ";
                }

                //构造sql
                StringBuffer sSql = new StringBuffer();
                // UNION ALL matches columns by position and takes their names from this first
                // branch. Both branches must list the same number of columns with compatible
                // types.
                sSql.append("select /*+ FIRST_ROWS */ ");
                sSql.append("e.jnt_box_no, e.jnt_box_id, ");
                sSql.append("b.term_id, b.term_no,b.label, ");
                sSql.append("b.position, ");
                sSql.append("a.res_typeb_id as res_type_id, a.resb_id as res_id, ");
                sSql.append("g.cbl_sect_id, g.cbl_sect_no, ");
                sSql.append("f.little_pair_no, f.cableno, ");
                sSql.append("h.serial_no, h.desc_china, ");
                sSql.append("i.desc_china as face_inverse ");
                //如果是97经分系统的数据，需要调整sql
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sSql.append(",b.alias as down_term_97 ");
                }
                sSql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, ");
                sSql.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
                sSql.append("where d.eqp_id= ? ");
                sSql.append(termAndPairStrBuf.toString());
                sSql.append("and d.delete_state = '0' ");
                sSql.append("and d.face_inverse = i.serial_no ");
                sSql.append("and d.eqp_id = e.jnt_box_id ");
                sSql.append("and e.delete_state = '0' ");
                sSql.append("and d.shelf_id = c.shelf_id ");
                sSql.append("and c.delete_state = '0' ");
                sSql.append("and c.module_id = b.module_id ");
                sSql.append(notExistsTmpRouteSql);
                sSql.append("and b.term_id = a.resa_id  ");
                sSql.append("and b.delete_state = '0' ");
                sSql.append("").append(eqpTermSql).append("");
                sSql.append("and b.opr_state_id = h.serial_no ");
                sSql.append("and a.resb_id = f.pair_id ");
                sSql.append("and a.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = ? ");
                sSql.append("").append(pairSql).append("");
                sSql.append("and f.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = g.cbl_sect_id ");
                sSql.append("and g.delete_state = '0' ");
                // The cap is bound as 5000, so each branch returns at most 4999 rows and the union
                // at most 9998.
                sSql.append("and rownum < ? ");//限制返回的数据量
                sSql.append("  union all  ");
                sSql.append("select ");
                sSql.append("e.jnt_box_no, e.jnt_box_id, ");
                sSql.append("b.term_id, b.term_no,b.label, ");
                sSql.append("a.res_typea_id as res_type_id,  ");
                sSql.append("b.position, ");
                sSql.append("a.resa_id as res_id, ");
                sSql.append("g.cbl_sect_id, g.cbl_sect_no, ");
                sSql.append("f.little_pair_no, f.cableno, h.serial_no, ");
                sSql.append("h.desc_china, i.desc_china as face_inverse ");
                //如果是97经分系统的数据，需要调整sql
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sSql.append(",b.alias as down_term_97 ");
                }
                sSql.append("from cbl_conjunction a, rme_elec_term b, rme_module c, rme_cnct_shelf d, cbl_jnt_box e, ");
                sSql.append("cbl_pair f, cbl_cable_sect g, pub_restriction h, pub_restriction i ");
                sSql.append("where d.eqp_id= ? ");
                sSql.append(termAndPairStrBuf.toString());
                sSql.append("and d.delete_state = '0' ");
                sSql.append("and d.face_inverse = i.serial_no ");
                sSql.append("and d.eqp_id = e.jnt_box_id ");
                sSql.append("and e.delete_state = '0' ");
                sSql.append("and d.shelf_id = c.shelf_id ");
                sSql.append("and c.delete_state = '0' ");
                sSql.append("and c.module_id = b.module_id ");
                sSql.append(notExistsTmpRouteSql);
                sSql.append("and b.term_id = a.resb_id  ");
                sSql.append("and b.delete_state = '0' ");
                sSql.append("").append(eqpTermSql).append("");
                sSql.append("and b.opr_state_id = h.serial_no ");
                sSql.append("and a.resa_id = f.pair_id ");
                sSql.append("and a.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = ? ");
                sSql.append("").append(pairSql).append("");
                sSql.append("and f.delete_state = '0' ");
                sSql.append("and f.cable_sect_id = g.cbl_sect_id ");
                sSql.append("and g.delete_state = '0' ");
                sSql.append("and rownum < ? "); //限制返回的数据量
                // This ORDER BY applies to the whole union, not only to the second branch.
                sSql.append("order by position asc ");
                
                System.out.println("sql="+sSql);
           
				System.out.println("eqp_id=" + beginEqpId
						+ "up_cable_sect_id=" + sUpCabelSectId);

                if (pageVO.isIsGetRecordCount()) {
                    stmt = conn.prepareStatement(pageVO.getCountSql(sSql.toString()));
                    //第一次中使用的参数是 开始查询的交接箱id，和上游电缆段id 和控制数据量防溢出的数字
                    int iii = 1;
                    stmt.setString(iii++, beginEqpId);  //起始交接箱id
                    // Bind order must follow the placeholders in the text: box id, then each
                    // filter value in the order it was appended, then the upper cable section id,
                    // then the row cap. The same set repeats for the second branch, so with two
                    // filters eight values are bound here.
                    for (int k = 0; k < termAndPairParams.size(); k++) {
                        stmt.setString(iii++, (String) termAndPairParams.get(k));
                    }
                    stmt.setString(iii++, sUpCabelSectId);   //上级电缆段id
                    stmt.setInt(iii++, 5000);       //查询数据，防溢出控制
                    //第二次使用的参数相同
                    stmt.setString(iii++, beginEqpId);     //本交接箱的id
                    for (int k = 0; k < termAndPairParams.size(); k++) {
                        stmt.setString(iii++, (String) termAndPairParams.get(k));
                    }
                    stmt.setString(iii++, sUpCabelSectId);  //上级电缆段id
                    stmt.setInt(iii++, 5000);       //查询数据，防溢出控制
                    
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        recordCount = rs.getInt("count");
                        // Boxes whose rows all fall before the page start are skipped, but their
                        // count is still added to the running total. For example, with a page
                        // start of 120, 100 earlier rows and 15 here, 120 > 115, so the total
                        // becomes 115 and the next box is tried.
                        if (recordCount == 0 || pageVO.getBeginRow() > (returnInfoVO.getIRecordCount() + recordCount)) {
                            returnInfoVO.setIRecordCount(returnInfoVO.getIRecordCount() + recordCount);
                            continue;
                        }
                    }
                }
                stmt = conn.prepareStatement(pageVO.getQrySql(sSql.toString()));
                int iSsmt = 1;
                stmt.setString(iSsmt++, beginEqpId);  //起始交接箱id
                for (int k = 0; k < termAndPairParams.size(); k++) {
                    stmt.setString(iSsmt++, (String) termAndPairParams.get(k));
                }
                stmt.setString(iSsmt++, sUpCabelSectId);   //上级电缆段id
                stmt.setInt(iSsmt++, 5000);       //查询数据，防溢出控制
                stmt.setString(iSsmt++, beginEqpId);     //本交接箱的id
                for (int k = 0; k < termAndPairParams.size(); k++) {
                    stmt.setString(iSsmt++, (String) termAndPairParams.get(k));
                }
                stmt.setString(iSsmt++, sUpCabelSectId);  //上级电缆段id
                stmt.setInt(iSsmt++, 5000);       //查询数据，防溢出控制
                
                if (pageVO.isPagingSuccess()) {
                    // This branch is taken when the page starts inside this box's rows and runs
                    // past them. iState is not reset between boxes, so it alternates across such
                    // boxes. The first binds from the page start to the end of this box; the next
                    // binds from row 1 up to the page end.
                    if (pageVO.getBeginRow() > returnInfoVO.getIRecordCount()
                            && pageVO.getBeginRow() < (returnInfoVO.getIRecordCount()
                            + recordCount)
                            && pageVO.getEndRow() > (returnInfoVO.getIRecordCount() + recordCount)) {

                        if (iState == 0) {
                            stmt.setInt(iSsmt++, pageVO.getBeginRow() - returnInfoVO.getIRecordCount());
                            stmt.setInt(iSsmt++, recordCount);
                            iState = 1;
                        } else {
                            stmt.setInt(iSsmt++, 1);
                            stmt.setInt(iSsmt++, pageVO.getEndRow() - returnInfoVO.getIRecordCount());
                            iState = 0;
                        }
                    } else {
                        // Offsets are relative to this box, so the running total is subtracted.
                        // For example, a page of 120 to 140 after 100 earlier rows binds 20 and
                        // 40. The two paging values go after the union's own placeholders.
                        stmt.setInt(iSsmt++, pageVO.getBeginRow() - returnInfoVO.getIRecordCount());
                        stmt.setInt(iSsmt++, pageVO.getEndRow() - returnInfoVO.getIRecordCount());
                    }
                    // The running total only grows when paging succeeded. Later boxes measure
                    // their offsets from it, so it must be updated after the offsets above are
                    // bound.
                    returnInfoVO.setIRecordCount(returnInfoVO.getIRecordCount() + recordCount);
                }
                rs = stmt.executeQuery();
                while (rs.next()) {
                    VOqryUpConnectionByDev outVO = new VOqryUpConnectionByDev();
                    //线对信息
                    outVO.setCbl_pair_id(rs.getString("res_id"));
                    outVO.setCbl_pair_no(rs.getString("little_pair_no"));
                    outVO.setCbl_pair_cableno(rs.getString("cableno"));
                    //电缆段信息
                    outVO.setCbl_sect_id(rs.getString("cbl_sect_id"));
                    outVO.setCbl_sect_no(rs.getString("cbl_sect_no"));
                    //端子信息
                    outVO.setDown_eqp_no(rs.getString("jnt_box_no"));
                    outVO.setDown_eqp_term_id(rs.getString("term_id"));
                    outVO.setDown_eqp_term_no(rs.getString("term_no"));
                    outVO.setDown_eqp_term_label(rs.getString("label"));
                    outVO.setDown_eqp_id(rs.getString("jnt_box_id"));
                    outVO.setDown_eqp_res_type(getRimErrorDesc("RIM_0104"));
                    outVO.setDown_eqp_res_type_id("804");
                    outVO.setOpr_state_id(rs.getString("serial_no"));
                    outVO.setOpr_state_desc(rs.getString("desc_china"));
                    outVO.setTerm_type(getRimErrorDesc("RIM_0103"));
                    outVO.setTerm_type_id("315");

                    //当前面向传递
                    outVO.setFace_inverse(rs.getString("face_inverse"));

                    //获取上级连接的对端信息
                    ResVO resVO = qrySuperTermInfo(conn, rs.getString("res_id"), rs.getString("term_id"), returnInfoVO);
                    if (returnInfoVO.getIReturnFlag() == -1) {
                        throw new DAOException(returnInfoVO.getRtnMessage());
                    }
                    outVO.setUp_eqp_term_no(resVO.getResNo());      //上级端子编号
                    outVO.setUp_eqp_term_label(resVO.getResName()); //上级端子标签
                    outVO.setUp_eqp_term_alias(resVO.getResType()); //上级端子97标签属性

                    //如果是97经分系统的数据，需要调整sql
                    if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                        outVO.setDown_eqp_term_alias(rs.getString("down_term_97"));//下级端子97标签属性
                        outVO.setUp_eqp_97_no(eqpInfo.getEqp_97_no());
                    }
                    outVO.setUp_eqp_id(eqpInfo.getEqp_id());
                    outVO.setUp_eqp_no(eqpInfo.getEqp_no());
                    outVO.setUp_eqp_res_type(eqpInfo.getRes_type());
                    outVO.setUp_eqp_res_type_id(eqpInfo.getRes_type_id());
                    // 分别存放查询出来的结果
                    returnCollection.add(outVO);
                }
            }
            //返回查询结果
        } catch (DAOException e) {
            // The returned collection may still hold rows added before the failure, so callers
            // must check the flag, not the size.
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryUpConnByJntBox error" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException sqlEX) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryUpConnByJntBox error" + sqlEX.getMessage());
            sqlEX.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return returnCollection;
    }
    
    /**
     * 根据指定的端子ID，获取上级连接对端的端子的中文名称和端子编号
     *
     * @param connection 数据库连接
     * @param subCblPairId   当前线对的id
     * @param subCblTermId  当前端子Id
     * @return ResVO 返回端子类
     */
    private ResVO qrySuperTermInfo(Connection connection, String subCblPairId, String subCblTermId, ReturnInfoVO returnInfoVO) throws SQLException {
        // Errors are not thrown to the caller. They set flag -1 and the function name, and resvo
        // is returned with whatever was filled.
        Connection conn = null;
        ResVO resvo = new ResVO();
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        String pair_id = "";
        String term_id = "";
        int term_type_id = 0;
        try {
            conn = createConnection();
            String isUpOrder = "0";
            //加入对项目中七是否可以递归的处理
            if (ProjectConf.PROJECT_CURRENT != null) {
                if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    // This is computed once, before the loop, and is stamped on every candidate as
                    // IS_CONJUNCTION.
                    isUpOrder = isUpOrder(subCblPairId, subCblTermId, returnInfoVO);
                }
            }
            StringBuffer sb = new StringBuffer();
            sb.append("select resb_id res_id, res_typeb_id res_type_id ");
            sb.append("from cbl_conjunction ");
            sb.append("where resa_id=? and res_typea_id=? ");
            sb.append("and resb_id<>? and delete_state='0' ");
            sb.append("union all ");
            sb.append("select resa_id res_id, res_typea_id res_type_id ");
            sb.append("from cbl_conjunction ");
            sb.append("where resb_id=? and res_typeb_id=? ");
            sb.append("and resa_id<>? and delete_state='0' ");
            pStatement = conn.prepareStatement(sb.toString());
            RimHelper rimHelper = new RimHelper();
            //根据端子ID不断查找并返回对端连接的可能的为端子ID
            while (true) {
                int i = 1;
                pStatement.setString(i++, subCblPairId);
                pStatement.setInt(i++, 802);
                pStatement.setString(i++, subCblTermId);
                pStatement.setString(i++, subCblPairId);
                pStatement.setInt(i++, 802);
                pStatement.setString(i++, subCblTermId);
                rs = pStatement.executeQuery();
                //加入对项目中七是否可以递归的处理
                if (ProjectConf.PROJECT_CURRENT != null) {
                    if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                        ArrayList pairList = new ArrayList();
                        while (rs.next()) {
                            VOcreateRouteByEndLine pairTermInfo = new VOcreateRouteByEndLine();
                            pairTermInfo.setRES_ID(subCblPairId);
                            pairTermInfo.setRES_TYPE_ID("802");
                            pairTermInfo.setPARENT_RES_ID(rs.getString("res_id"));
                            pairTermInfo.setPARENT_RES_TYPE_ID(rs.getString("res_type_id"));
                            pairList.add(pairTermInfo);
                        }
                        // The result set is closed each hop, before the statement is executed
                        // again with new values.
                        rs.close();
                        rs = null;
                        if (pairList != null && pairList.size() > 0) {
                            boolean isChk = false;
                            // Only the first candidate that isUpConnect accepts is followed. If
                            // none is accepted, the walk ends with no terminal.
                            for (int pairNo = 0; pairNo < pairList.size(); pairNo++) {
                                VOcreateRouteByEndLine pairTermInfo = (VOcreateRouteByEndLine) pairList.get(pairNo);
                                pairTermInfo.setIS_CONJUNCTION(isUpOrder);
                                isChk = isUpConnect(pairTermInfo, returnInfoVO);
                                if (isChk) {
                                    pair_id = pairTermInfo.getPARENT_RES_ID();
                                    // A type id that is not numeric throws NumberFormatException.
                                    // This is caught at the general catch and reported through
                                    // returnInfoVO.
                                    term_type_id = Integer.parseInt(pairTermInfo.getPARENT_RES_TYPE_ID());
                                    break;
                                }
                            }
                            if (isChk) {
                                if (term_type_id == 315) //如果资源ID是端子，则不再继续递归下去
                                {
                                    term_id = pair_id;
                                    break;
                                } else {
                                    // This shifts the walk one hop: the current pair becomes the
                                    // id to exclude, and the found id becomes the next pair.
                                    subCblTermId = subCblPairId;
                                    subCblPairId = pair_id;
                                }
                            } else {
                                term_id = "";
                                break;
                            }
                        } else {
                            term_id = "";
                            break;
                        }
                    }else{
                        if (rs.next()) {
                            pair_id = rs.getString("res_id");
                            term_type_id = rs.getInt("res_type_id");
                            if (term_type_id == 315) {
                                term_id = pair_id;
                                break;
                            } else {
                                subCblTermId = subCblPairId;
                                subCblPairId = pair_id;
                                rs.close();
                                rs = null;
                            }
                        } else {
                            term_id = "";
                            break;
                        }
                    }
                }else{
                    if (rs.next()) {
                        pair_id = rs.getString("res_id");
                        term_type_id = rs.getInt("res_type_id");
                        if (term_type_id == 315) //如果资源ID是端子，则不再继续递归下去
                        {
                            term_id = pair_id;
                            break;
                        }
                        subCblTermId = subCblPairId;
                        subCblPairId = pair_id;
                        rs.close();
                        rs = null;
                    } else {
                        term_id = "";
                        break;
                    }
                }
                //限制资源查找的时间，超时则抛出异常
                if (rimHelper.timeOut()) {
                    System.out.println("当前查询的参数：term_id：" + subCblTermId);
                    System.out.println("当前查询的参数：pair_id：" + subCblPairId);
                    throw new Exception(getRimErrorDesc("RIM_0013"));
                }
            }
            // Nulling after cleanUp stops the finally block from closing the same statement and
            // result set again.
            cleanUp(null, null, pStatement, rs);
            pStatement = null;
            rs = null;
            //获取端子的中文名称和端子编号
            StringBuffer termNaSql = new StringBuffer("select b.term_no,b.label ");
            //如果是97经分系统的数据，需要调整sql
            if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                termNaSql.append(",b.alias ");
            }
            termNaSql.append("from rme_elec_term b ");
            termNaSql.append("where b.term_id=? ");
            pStatement = conn.prepareStatement(termNaSql.toString());
            // If the walk found no terminal, term_id is empty. When no row matches, the else
            // branch fills blanks.
            pStatement.setString(1, term_id);
            rs = pStatement.executeQuery();
            if (rs.next()) {
                // Null columns become empty strings, so callers always get non-null number and
                // label.
                resvo.setResNo(rs.getString(1) == null ? "" : rs.getString(1));
                resvo.setResName(rs.getString(2) == null ? "" : rs.getString(2));
                //如果是97经分系统的数据，需要调整sql
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    resvo.setResType(rs.getString("alias"));
                } else {
                    resvo.setResType("");
                }
            } else {
                resvo.setResNo("");
                resvo.setResName("");
                resvo.setResType("");
            }
            cleanUp(null, null, pStatement, rs);
            pStatement = null;
            rs = null;
        } catch (SQLException ex) {
            returnInfoVO.setErrorFunName("getSuperTermInfo");
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        } catch (Exception ex) {
            returnInfoVO.setErrorFunName("getSuperTermInfo");
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        } finally {
            cleanUp(conn, null, pStatement, rs);
        }
        return resvo;
    }

    /**
     * Failures are reported through returnInfoVO, and the returned collection stays empty.
     */
    public Collection qryRouteAscend(String endTermId, String dataOriginId,ReturnInfoVO returnInfoVO) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        //定义返回集合
        Collection returnCollection = new ArrayList();
        try {
            // 建立数据库连接
            conn = createConnection();
            stmt = conn.prepareStatement("");
            stmt.setString(1, "");
            stmt.setString(2, "");
            rs = stmt.executeQuery();
        }catch (DAOException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryRouteAscend error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException sqlEx) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("qryRouteAscend error:" + sqlEx.getMessage());
            sqlEx.printStackTrace();
        } finally {
            cleanUp(conn, null, stmt, rs);
        }
        return returnCollection;
    }
}
