package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.AssignResponse;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle access for resource assignment requests. Methods here do not throw. A failure sets vo's
 * return flag to -1 with a message and returns the default value, so callers must check vo after
 * every call.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /**
     * 检查同一链路下是否存在其他已关联产品的共享接入 如果存在返回true
     *
     * @param sourceConn
     * @param pStmt
     * @param res
     * @param sAccessID 当前接入标识
     * @param sLinkId   链路标识
     * @param vo
     * @return
     */
    public boolean hasArchive(Connection sourceConn, PreparedStatement pStmt,
                              ResultSet res, String sAccessID, String sLinkId, ReturnInfoVO vo) {
        // false is both the "no other shared access" answer and the result on error. Only vo's
        // flag tells them apart.
        boolean bResult = false;
        try {

            // Counts live shared accesses (is_share = '1') on the same link, other than sAccessID,
            // that still have a live product relation. The incoming pStmt and res values are
            // replaced and never read.
            pStmt = sourceConn
                    .prepareStatement(" select count(*) count from asn_access a, "
                            + " asn_prod_res_rela b where a.link_id = ? and a.delete_state = '0' "
                            + " and a.is_share = '1' and a.access_id <> ? "
                            + " and a.access_id = b.access_id and b.delete_state = '0' ");
            pStmt.setString(1, sLinkId);
            pStmt.setString(2, sAccessID);
            res = pStmt.executeQuery();
            int icount = 0;
            if (res.next()) {
                icount = res.getInt("count");
            }
            if (icount > 0) {
                bResult = true;
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
        return bResult;
    }

    /**
     * 查询配置标识对应的资源请求信息并更新该请求
     *
     * @param para
     * @param vo
     * @return ACCESS_ID 资源请求编码 为“”时资源请求不存在
     */
    public String qryResRequest(ResAssignOrder para, ReturnInfoVO vo) {
        String resAccessId = "";
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        try {
            connection = createConnection();
            String qry = " select b.access_id, b.prod_id, b.request_action, b.route_txt, b.order_code, b.opr_state_id from asn_res_assign_rela a, "
                    + " asn_res_request b where a.assign_id = ? and a.delete_state = '0' "
                    + " and a.access_id = b.access_id and b.delete_state = '0' ";
            String oprState = "";
            String orderCode = "";
            pStmt = connection.prepareStatement(qry);
            pStmt.setString(1, para.getResAssign());
            resultSet = pStmt.executeQuery();
            String routeTxt = "";
            if (resultSet.next()) {
                para.setProductInstance(resultSet.getString("prod_id"));
                para.setAction(resultSet.getString("request_action"));
                resAccessId = resultSet.getString("access_id");
                oprState = resultSet.getString("opr_state_id");
                orderCode = resultSet.getString("order_code");
                routeTxt = resultSet.getString("route_txt");
                routeTxt = routeTxt == null ? "" : routeTxt;

                // 规范化路由信息 平台内部已\n作为路由信息分隔符，以^替换\n 对外
                if (routeTxt.indexOf("\n") > 0) {
                    // Every '\n' becomes '^', e.g. "A\nB\nC" is sent out as "A^B^C".
                    routeTxt = routeTxt.replace('\n', '^');
                }
                para.setRouteTxt(routeTxt);
                // updateRequest reports failure only through vo. Turning it into a DAOException
                // lets the catch below set the same flag and message, and the cutover query is
                // skipped.
                updateRequest(connection, pStmt, resAccessId, para, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
            }
            // Only the first statement is released here. The connection stays open for the product
            // query and is closed in finally.
            cleanUp(null, null, pStmt, resultSet);
            // The product instance is set above only when a request row was found; otherwise the
            // value the caller put in para is used. So the cutover check can run even when this
            // method returns "".
            if (para.getProductInstance() != null
                    && para.getProductInstance().compareTo("") != 0) {
                // 查询当前产品是否有请求处于割接状态
                pStmt = connection
                        .prepareStatement(" select access_id,opr_state_id from asn_res_request where prod_id = ? and delete_state = '0' and opr_state_id = 170020 ");
                pStmt.setString(1, para.getProductInstance());
                resultSet = pStmt.executeQuery();
                if (resultSet.next()) {
                    oprState = resultSet.getString("opr_state_id");
                }
            }
            // 割接中的定单不能做配置活动
            if (oprState != null && oprState.compareTo("170020") == 0) {
                throw new DAOException("定单:" + orderCode + "正在割接中不允许做资源配置 CUTOVER");
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            // resAccessId may already be filled when the update or the cutover check fails.
            // Callers must read vo's flag, not just test the returned id for "".
            return resAccessId;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return resAccessId;
    }

    /**
     * 判断当前操作是否可进行：1.非重做(R)时，定单处于装机更线更端口环节不能操作
     * 2.动作为F且服务操作类型为R或M时，产品处于障碍改线改端口环节不能操作
     *
     * @param para
     * @param vo
     * @return 可操作返回true 否则返回false并在vo中返回错误信息
     */
    public boolean canAssignOpr(ResAssignOrder para, ReturnInfoVO vo) {
        boolean bRet = false;
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        try {
            connection = createConnection();
            int iCount = 0;
            // getServOptType() and, further down, getAction() must be non-null. A null gives a
            // NullPointerException, which the generic catch turns into false with vo's flag set.
            if (para.getServOptType().compareTo("R") != 0) {// 非重做时检查装机更线更端口环节
                if (para.getResAssign() == null
                        || para.getResAssign().compareTo("") == 0) {
                    throw new DAOException("配置标识不存在");
                } else {

                    // Per the message below, act_type '0' is the install line and port change
                    // step. A live row for this assignment whose flow_state is not '2' blocks the
                    // operation.
                    pStmt = connection
                            .prepareStatement(" select count(*) count from asn_res_chg a where a.rela_id = ? "
                                    + " and a.act_type = '0' and a.flow_state <> '2' and a.delete_state = '0' ");
                    pStmt.setString(1, para.getResAssign());
                    resultSet = pStmt.executeQuery();

                    if (resultSet.next()) {
                        iCount = resultSet.getInt("count");
                    }
                    cleanUp(null, null, pStmt, resultSet);
                    // Nulling after cleanUp keeps finally from closing the same objects a second
                    // time.
                    pStmt = null;
                    resultSet = null;
                    if (iCount > 0) {
                        throw new DAOException("操作异常，定单处在装机更线更端口环节，不能进行回退、释放、归档，请处理完重试");
                    }

                }
            }
            // 检查产品是否处于障碍改线改端口环节
            if (para.getAction().compareTo("F") == 0
                    && (para.getServOptType().compareTo("R") == 0 || para
                    .getServOptType().compareTo("M") == 0)) {
                // This second check applies only to action F with service type R or M. It is keyed
                // on the product, not the assignment. Per the message, act_type '1' is the fault
                // line and port change step.
                pStmt = connection
                        .prepareStatement(" select count(*) count from asn_prod_res_rela a, asn_res_chg b where a.prod_id = ? "
                                + " and a.delete_state = '0' and a.access_id = b.access_id and b.delete_state = '0' "
                                + " and b.act_type = '1' and b.flow_state <> '2' ");
                pStmt.setString(1, para.getProductInstance());
                resultSet = pStmt.executeQuery();
                iCount = 0;
                if (resultSet.next()) {
                    iCount = resultSet.getInt("count");
                }
                cleanUp(null, null, pStmt, resultSet);
                pStmt = null;
                resultSet = null;
                if (iCount > 0) {
                    throw new DAOException("操作异常，定单处在障碍改线改端口环节，不能归档，请处理完重试");
                }

            }

            // true is reached only when every check that applies has passed.
            bRet = true;
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return bRet;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return bRet;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return bRet;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return bRet;
    }

    /**
     * 初始化资源请求 1.配置标识未关联请求时创建新的资源请求及关联关系，动作为M时复制原产品的归档链路
     * 2.配置标识已关联请求时校验定单号是否一致及定单是否在割接中
     *
     * @param connection
     * @param pStmt                   可空
     * @param resultSet               可空
     * @param para
     * @param vo
     * @return 返回资源请求标识 为“”表示请求不存或出现异常等 否则表示存在请求标识
     */
    public String initResAssignOrder(Connection connection,
                                     PreparedStatement pStmt, ResultSet resultSet, ResAssignOrder para,
                                     ReturnInfoVO vo) {
        String resAccessId = "";
        try {

            // 0 需要生成新的资源请求 2 已存在资源请求
            int isFlag = -1;
            String qry2 = " select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ";
            String ins2 = " insert into asn_res_assign_rela(assign_id,access_id)values(?,?) ";
            // 查询资源定单是否已存在
            pStmt = connection.prepareStatement(qry2);
            pStmt.setString(1, para.getResAssign());
            resultSet = pStmt.executeQuery();
            if (resultSet.next()) {
                // If several live relations exist for the assignment, only the first row returned
                // is used.
                isFlag = 2;
                resAccessId = resultSet.getString("access_id");
            } else {
                isFlag = 0;
            }
            cleanUp(null, null, pStmt, resultSet);
            resultSet = null;
            pStmt = null;
            // isFlag = 0 :产品请求标识不存则分配新的资源请求标识
            if (isFlag == 0) {
                // a分配新的标识
                resAccessId = getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID");
                // b创建一条新的资源请求记录
                insertRequest(connection, pStmt, resAccessId, para, vo);
                if (vo.getIReturnFlag() == -1) {
                    throw new DAOException(vo.getRtnMessage());
                }
                // c 创建配置标识与资源请求的关联，一个资源配置可能关联多个产品请求
                pStmt = connection.prepareStatement(ins2);
                pStmt.setString(1, para.getResAssign());
                pStmt.setString(2, resAccessId);
                pStmt.executeUpdate();
                cleanUp(null, null, pStmt, resultSet);
                resultSet = null;
                pStmt = null;
                // d 动作为M时复制原产品的归档链路
                if (para.getAction().compareTo("M") == 0) {
                    if (para.getProductInstance() == null
                            || para.getProductInstance().compareTo("") == 0) {
                        throw new DAOException("移机、或改号时发现产品实例标识不存在");
                    }
                    copyArchiveLink(connection, pStmt, resultSet, resAccessId,
                            para.getProductInstance(), vo);
                    if (vo.getIReturnFlag() == -1) {
                        throw new DAOException(vo.getRtnMessage());
                    }
                }

            } else if (isFlag == 2) {// ==2 表示请求标识已存在
                // 查询定单号、订单号是否一致
                pStmt = connection
                        .prepareStatement(" select a.order_code, a.opr_state_id from asn_res_request a where a.access_id = ? "
                                + " and a.delete_state = '0' ");
                pStmt.setString(1, resAccessId);
                resultSet = pStmt.executeQuery();
                if (resultSet.next()) {
                    String code = resultSet.getString("order_code") == null ? ""
                            : resultSet.getString("order_code");
                    String oprStateId = resultSet.getString("opr_state_id") == null ? ""
                            : resultSet.getString("opr_state_id");
                    // 定单代码变化的
                    if (para.getOrderCode() != null
                            && para.getOrderCode().compareTo(code) != 0) {
                        throw new DAOException("定单号:" + code + "和" + para.getOrderCode()
                                + "不能用一个" + "配置标识:" + para.getResAssign());
                    }
                    // 割接中的定单不能做配置活动
                    if (oprStateId != null && oprStateId.compareTo("170020") == 0) {
                        throw new DAOException("定单:" + code + "正在割接中,不允许做资源配置");
                    }

                }

            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("initResRequest error:" + e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("initResRequest error:" + e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("initResRequest error:" + e.getMessage());
            e.printStackTrace();
            return resAccessId;
        } finally {
            cleanUp(null, null, pStmt, resultSet);
        }
        // If the relation exists but its request row is missing or deleted, the existing id is
        // returned without the order code and cutover checks.
        return resAccessId;

    }

    /**
     * 为多线拷贝资源请求信息
     * @param assignId
     * @param sourceAccessId
     * @param recordNbr
     * @param vo
     */
    public void copyResRequest(String assignId, String sourceAccessId,
                               int recordNbr, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        try {
            connection = createConnection();
            String ins = "insert into asn_res_request " +
                    "(access_id,work_order_code,request_action,"
                    + "cust_name, cust_grade,link_man,"
                    + "link_tel,network_grade,network_grade_name, "
                    + "maintenance_grade,maintenance_grade_name,service_grade,"
                    + "service_grade_name, sla_content,"
                    + "prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
                    + "rela_prod_type_name,dire_id,dire_name,"
                    + "code_name,group_code,regioncode,segm_id, stand_name,region_no,"
                    + "nwk_func_code,foreign_prod_id,order_code,"
                    + "ref_tel_nbr,opr_state_id,acc_mode,request_time) "
                    + "(select ?, work_order_code,request_action,cust_name, cust_grade,link_man,"
                    + "link_tel,network_grade,network_grade_name, "
                    + "maintenance_grade,maintenance_grade_name,service_grade,"
                    + "service_grade_name, sla_content,"
                    + "prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, "
                    + "rela_prod_type_name,dire_id,dire_name,"
                    + "code_name,group_code,regioncode,segm_id, stand_name,region_no,"
                    + "nwk_func_code,foreign_prod_id,order_code,"
                    + "ref_tel_nbr,opr_state_id,acc_mode,request_time from asn_res_request a where a.access_id = ? and a.delete_state = '0') ";

            System.out.println("insertSql = " + ins);
            // The new ids are kept so that the second batch links each copy to assignId. With
            // recordNbr 3 and source S, three request rows copied from S and three relation rows
            // are added.
            ArrayList accessIds = new ArrayList();
            pStmt = connection.prepareStatement(ins);
            // 复制recordNbr条资源资源入库
            for (int i = 0; i < recordNbr; i++) {
                accessIds.add(getSEQ("SEQ_ASN_RES_REQUEST_ACCESS_ID"));
                pStmt.setString(1, (String) accessIds.get(i));
                pStmt.setString(2, sourceAccessId);
                pStmt.addBatch();
            }
            // res.length counts batch entries, one per copy requested.
            int[] res = pStmt.executeBatch();
            if (res.length != recordNbr) {
                throw new DAOException("插入asn_res_request记录失败");
            }
            cleanUp(null, null, pStmt, null);
            pStmt = null;
            pStmt = connection
                    .prepareStatement(" insert into asn_res_assign_rela(assign_id,access_id) "
                            + "values(?,?) ");
            for (int i = 0; i < accessIds.size(); i++) {
                pStmt.setString(1, assignId);
                pStmt.setString(2, (String) accessIds.get(i));
                pStmt.addBatch();
            }
            res = pStmt.executeBatch();
            if (res.length != accessIds.size()) {
                throw new DAOException("插入asn_res_assign_rela记录失败");
            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("copyResRequest error:" + e.getMessage());
            e.printStackTrace();
            return ;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("copyResRequest error:" + e.getMessage());
            e.printStackTrace();
            return ;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("copyResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            cleanUp(connection, null, pStmt, null);
        }

    }

    /**
     * 删除资源请求信息
     *
     * @param resAssignIds 资源请求标识
     * @param vo
     */
    public void delResRequest(String[] resAssignIds, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;

        try {
            connection = createConnection();
            String del1 = " update asn_res_request a set a.delete_state = '1' where a.access_id =? and a.delete_state = '0' ";
            String del2 = " update asn_res_assign_rela a set a.delete_state = '1' where a.access_id = ? and a.delete_state = '0' ";
            String qry4 = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state ='0' ";
            // The array holds access ids; each is bound as access_id. A live asn_access row for an
            // id stops the whole loop. Ids earlier in the array have already been updated on this
            // connection by then.
            for (int i = 0; i < resAssignIds.length; i++) {
                // 查询接入码下是否存在资源
                pStmt = connection.prepareStatement(qry4);
                pStmt.setString(1, resAssignIds[i]);
                resultSet = pStmt.executeQuery();
                int iCount = 0;
                if (resultSet.next()) {
                    iCount = resultSet.getInt("count");
                }
                if (iCount > 0) {
                    throw new DAOException("接入编码下存在资源不能删除,请先释放");
                }
                cleanUp(null, null, pStmt, resultSet);
                pStmt = null;
                resultSet = null;
                // 删除定单标识与接入码标识关联关系

                pStmt = connection.prepareStatement(del2);
                pStmt.setString(1, resAssignIds[i]);
                pStmt.executeUpdate();
                cleanUp(null, null, pStmt, resultSet);
                pStmt = null;
                resultSet = null;
                pStmt = connection.prepareStatement(del1);
                pStmt.setString(1, resAssignIds[i]);
                pStmt.executeUpdate();
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("delResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("delResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("delResRequest error:" + e.getMessage());
            e.printStackTrace();
            return;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
    }

    /**
     * 获取多线请求的其它定单请求信息
     * 1.当前定单不是一单多线时只返回当前定单
     * 2.一单多线时为同一配置标识下的其它资源请求各生成一条定单
     *
     * @param resAccessId 当前资源请求标识
     * @param orignOrder  当前定单信息
     * @param orginReq    原始请求报文
     * @param vo
     * @return 返回所有定单信息（第一条总是当前定单）
     */
    public ArrayList getMultiOrders(String resAccessId, ResAssignOrder orignOrder, String orginReq, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        ArrayList resultList = new ArrayList();
        try {
            String resAssignId = orignOrder.getResAssign();
            VOqryResAssignRela resInfo = new VOqryResAssignRela();
            resInfo.setAccess_id(resAccessId);
            orignOrder.setResInfo(resInfo);
            // The caller's order object is changed in place and always comes first, even when vo
            // reports an error.
            resultList.add(orignOrder);// 第一行总是当前操作记录
            // 判断当前是否为一单多线 产品标识为999901表示一单多线
            String isMultiOrder = null;
            if (orignOrder.getIndepProdOrder() != null
                    && orignOrder.getIndepProdOrder().getIndepProdId() != null) {
                isMultiOrder = orignOrder.getIndepProdOrder().getIndepProdId();
                System.out.println("===============================================prodId"+isMultiOrder);
            }
            // A missing independent product order or id counts as a single-line order. No
            // connection is opened in that case.
            if (isMultiOrder == null
                    || isMultiOrder.compareTo("999901") != 0) {// 不是一单多线
                System.out.println("===============================================不是一单多线===============================================");
                return resultList;
            }
            connection = createConnection();
            String qry4 = "select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.access_id <> ? and a.delete_state ='0' ";
            pStmt = connection.prepareStatement(qry4);
            pStmt.setString(1, resAssignId);
            pStmt.setString(2, resAccessId);
            resultSet = pStmt.executeQuery();
            String temp = "";
            // Each other request of the same assignment gets its own order parsed from orginReq,
            // so the orders share no objects. With requests A, B, C and current B the list is
            // [current B, A, C]. The order of A and C is not fixed, since the query has no ORDER
            // BY.
            while (resultSet.next()) {
                temp = resultSet.getString("access_id");
                ResAssignOrder  temporder = AssignResponse.parseRequestXML(orginReq);
                VOqryResAssignRela resInfo2 = new VOqryResAssignRela();
                resInfo2.setAccess_id(temp);
                temporder.setResInfo(resInfo2);
                resultList.add(temporder);
            }

        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
            e.printStackTrace();
            return resultList;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
            e.printStackTrace();
            return resultList;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getMultiOrders error:" + e.getMessage());
            e.printStackTrace();
            return resultList;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return resultList;
    }

    /**
     * 查询局向信息
     *
     * @param code
     * @param isFlag 0 输入值为dire_id 1表示输入值为dire_no   取dire_id dire_no dire_name
     * @param vo
     * @return 依次为dire_id、dire_name、dire_no，未查到时为“”
     */
    public String[] getDireInfo(String code, int isFlag, ReturnInfoVO vo) {
        Connection connection = null;
        PreparedStatement pStmt = null;
        ResultSet resultSet = null;
        // Every slot starts as "" so the caller gets three empty strings when nothing matches or
        // on error. A database NULL can still put null in a slot.
        String[] change = new String[3];
        change[0] = "";
        change[1] = "";
        change[2] = "";
        try {
            connection = createConnection();
            String qry3 = "";
            if (isFlag == 0) {
                qry3 = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_id = ? and a.delete_state = '0' ";
            } else if (isFlag == 1) {
                qry3 = "select a.dire_id, a.dire_no, a.dire_name from exc_station_direction a where a.dire_no = ? and a.delete_state = '0' ";
            } else {
                // Any isFlag other than 0 or 1 is refused before a statement is prepared.
                throw new DAOException("iFlag参数值不符合业务逻辑 iFlag=" + isFlag);
            }
            pStmt = connection.prepareStatement(qry3);
            pStmt.setString(1, code);
            resultSet = pStmt.executeQuery();
            if (resultSet.next()) {
                // The array order differs from the select list: index 1 is dire_name and index 2
                // is dire_no.
                change[0] = resultSet.getString("dire_id");
                change[1] = resultSet.getString("dire_name");
                change[2] = resultSet.getString("dire_no");

            }
        } catch (DAOException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getDireInfo error:" + e.getMessage());
            e.printStackTrace();
            return change;
        } catch (SQLException e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getDireInfo error:" + e.getMessage());
            e.printStackTrace();
            return change;
        } catch (Exception e) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage("getDireInfo error:" + e.getMessage());
            e.printStackTrace();
            return change;
        } finally {
            cleanUp(connection, null, pStmt, resultSet);
        }
        return change;
    }


}
