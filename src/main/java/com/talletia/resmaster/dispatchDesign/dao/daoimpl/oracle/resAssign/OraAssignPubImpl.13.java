package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.ejb.IOMClient;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubRestriction;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import javax.naming.NamingException;

/**
 * Oracle-backed methods that write resource assignment requests, read and
 * write exception reasons, check assigned resources and list resource states.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO {

    /**
     * Writes one asn_res_request row for the given order under accessId, with request_time set by
     * the database clock. Failures are not thrown: vo gets flag -1 and the message. The passed
     * statement is replaced by a new one and closed here, but the connection belongs to the
     * caller, so any commit or close stays with the caller.
     */
    public void insertRequest(Connection connection, PreparedStatement statement, String accessId, ResAssignOrder order,
            ReturnInfoVO vo) {
        try {
            if (order == null) {
                // A null order stops before any SQL runs and is reported through vo like any other
                // failure.
                throw new DAOException(getRimErrorDesc("RIM_0057"));
            }
            
            // The column list and the bind indexes below must stay in step. There are 35 columns:
            // 34 placeholders plus sysdate for request_time.
            statement = connection.prepareStatement("insert into asn_res_request "
                    + "(access_id,work_order_code,request_action,cust_name, cust_grade,link_man,link_tel,"
                    + "network_grade,network_grade_name, maintenance_grade,maintenance_grade_name,service_grade,service_grade_name, sla_content,"
                    + "prod_id,prod_type,prod_type_name,rela_prod_id,rela_prod_type, rela_prod_type_name,"
                    + "dire_id,dire_name,code_name,group_code,"
                    + "regioncode,segm_id, stand_name,region_no,nwk_func_code,foreign_prod_id,order_code,ref_tel_nbr, opr_state_id, acc_mode, request_time) "
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate)");
            statement.setString(1, accessId);
            
            // work_order_code:工单编号
            if (order.getWorkOrderCode() != null)
                statement.setString(2, order.getWorkOrderCode());
            else statement.setNull(2, Types.CHAR);
            
            // request_action:资源申请操作
            String requestAction = order.getAction();
            // Unlike most fields, an empty action is stored as NULL rather than as an empty
            // string.
            if ((requestAction != null) && (requestAction.compareTo("") != 0)) {
                statement.setString(3, requestAction);
            } else {
                statement.setNull(3, Types.CHAR);
            }
            
            if (order.getCust() != null) {
                if (order.getCust().getCustName() != null) {
                    statement.setString(4, order.getCust().getCustName());
                } else {
                    statement.setNull(4, Types.CHAR);
                }
            } else {
                statement.setNull(4, Types.CHAR);
            }
            
            //cust_grade
            statement.setNull(5, Types.CHAR);
            
            // Surname and name fall back to empty strings so that one missing part does not blank
            // the other.
            String surname = "";
            String name = "";
            if (order.getCust() != null) {
                if (order.getCust().getLinkman() != null) {
                    if (order.getCust().getLinkman().getSurname() != null) {
                        surname = order.getCust().getLinkman().getSurname();
                    }
                }
            }
            if (order.getCust() != null) {
                if (order.getCust().getLinkman() != null) {
                    if (order.getCust().getLinkman().getName() != null) {
                        name = order.getCust().getLinkman().getName();
                    }
                }
            }
            // Parts are joined with no separator: surname "Li" and name "Ming" give "LiMing". The
            // column is NULL only when both parts are missing or empty.
            if ((surname.compareTo("") == 0) && (name.compareTo("") == 0)) {
                statement.setNull(6, Types.CHAR);
            } else {
                statement.setString(6, (new StringBuffer(surname)).append(name).toString());
            }
            
            if (order.getCust() != null) {
                if (order.getCust().getLinkman() != null) {
                    if (order.getCust().getLinkman().getOfficePhone() != null) {
                        statement.setString(7, order.getCust().getLinkman().getOfficePhone());
                    } else {
                        statement.setNull(7, Types.CHAR);
                    }
                } else {
                    statement.setNull(7, Types.CHAR);
                }
            } else {
                statement.setNull(7, Types.CHAR);
            }
            
            if (order.getSoSla() != null) {
                if (order.getSoSla().getNetWorkGrade() != null) {
                    statement.setString(8, order.getSoSla().getNetWorkGrade());
                } else {
                    statement.setNull(8, Types.CHAR);
                }
            } else {
                statement.setNull(8, Types.CHAR);
            }
            
            //network_grade_name
            statement.setNull(9, Types.CHAR);
            //maintenance_grade
            statement.setNull(10, Types.CHAR);
            //maintenance_grade_name
            statement.setNull(11, Types.CHAR);
            //service_grade
            statement.setNull(12, Types.CHAR);
            //service_grade_name
            statement.setNull(13, Types.CHAR);
            
            if (order.getSoSla() != null) {
                if (order.getSoSla().getSlaContent() != null) {
                    statement.setString(14, order.getSoSla().getSlaContent());
                } else {
                    statement.setNull(14, Types.CHAR);
                }
            } else {
                statement.setNull(14, Types.CHAR);
            }
            
            if (order.getProductInstance() != null) {
                statement.setString(15, order.getProductInstance());
            } else {
                statement.setNull(15, Types.CHAR);
            }
            
            if (order.getIndepProdOrder() != null) {
                if (order.getIndepProdOrder().getIndepProdId() != null) {
                    statement.setString(16, order.getIndepProdOrder().getIndepProdId());
                } else {
                    statement.setNull(16, Types.CHAR);
                }
            } else {
                statement.setNull(16, Types.CHAR);
            }
            
            if (order.getIndepProdOrder() != null) {
                if (order.getIndepProdOrder().getIndepProdName() != null) {
                    statement.setString(17, order.getIndepProdOrder().getIndepProdName());
                } else {
                    statement.setNull(17, Types.CHAR);
                }
            } else {
                statement.setNull(17, Types.CHAR);
            }
            
            // rela product order
            RelaOrder[] relaOrder = order.getRelaOrders();
            // A null array gives NULL in all three columns. An empty array gives three empty
            // strings instead.
            if (relaOrder != null) {
                String prodInstanceList = "";
                String prodIdList = "";
                String prodNameList = "";
                // Each list is joined with commas in array order, so instances "A" and "B" give
                // "A,B". An empty value does not start the list, so "", "B" gives "B".
                for (int i = 0; i < relaOrder.length; i++) {
                    if (prodInstanceList.compareTo("") == 0) {
                        prodInstanceList = ((RelaOrder) relaOrder[i]).getProductInstance();
                    } else {
                        prodInstanceList = (new StringBuffer(String.valueOf(prodInstanceList))).append(",")
                                .append(((RelaOrder) relaOrder[i]).getProductInstance()).toString();
                    }
                    
                    if (prodIdList.compareTo("") == 0) {
                        prodIdList = ((RelaOrder) relaOrder[i]).getProdId();
                    } else {
                        prodIdList = (new StringBuffer(String.valueOf(prodIdList))).append(",")
                                .append(((RelaOrder) relaOrder[i]).getProdId()).toString();
                    }
                    
                    if (prodNameList.compareTo("") == 0) {
                        prodNameList = ((RelaOrder) relaOrder[i]).getProdName();
                    } else {
                        prodNameList = (new StringBuffer(String.valueOf(prodNameList))).append(",")
                                .append(((RelaOrder) relaOrder[i]).getProdName()).toString();
                    }
                }
                statement.setString(18, prodInstanceList);
                statement.setString(19, prodIdList);
                statement.setString(20, prodNameList);
            } else {
                statement.setNull(18, Types.CHAR);
                statement.setNull(19, Types.CHAR);
                statement.setNull(20, Types.CHAR);
            }
            
            // These start as empty strings, not null, so positions 21 to 27 are always bound with
            // setString. code_name and group_code are never filled.
            String dire_id = "";
            String dire_name = "";
            String code_name = "";
            String group_code = "";
            
            String regioncode = order.getAreaCode();
            String segm_id = "";
            // segm_id comes from the access number only when both the holder and its inner value
            // are present.
            if ((order.getAccNbr() != null) && (order.getAccNbr().getAccNbr() != null))
                segm_id = order.getAccNbr().getAccNbr();
            String stand_name = "";
            String region_no = "";
            
            if (order.getAccess() != null) {
                if (order.getAccess().getExchId() != null) {
                    dire_id = order.getAccess().getExchId();
                }
                if (order.getAccess().getExchName() != null) {
                    dire_name = order.getAccess().getExchName();
                }
                if (order.getAccess().getAddrId() != null) {
                    stand_name = order.getAccess().getAddrId();
                }
                if (order.getAccess().getAddrName() != null) {
                    region_no = order.getAccess().getAddrName();
                }
            }
            
            // Positions 21 to 28 are bound by index. The order of these calls, not the variable
            // names, decides which column each value goes to.
            statement.setString(21, dire_id);
            statement.setString(22, dire_name);
            statement.setString(23, segm_id);
            statement.setString(24, code_name);
            statement.setString(25, group_code);
            statement.setString(26, stand_name);
            statement.setString(27, region_no);
            statement.setString(28, regioncode);
            
            // Only dependent orders of type "NWK" are collected, joined with ";" rather than ",".
            // For example, NWK "P1", another type "P2" and NWK "P3" give "P1;P3". If there are
            // none, an empty string is stored, not NULL.
            String dependProdId = "";
            DependProdOrder[] dependOrder = order.getDependProdOrders();
            if (dependOrder != null) {
                for (int j = 0; j < dependOrder.length; j++) {
                    if ((dependOrder[j].getDependProdType() != null)
                            && (dependOrder[j].getDependProdType().compareTo("NWK") == 0)) {
                        if (dependProdId.compareTo("") == 0) {
                            dependProdId = dependOrder[j].getDependProdId();
                        } else {
                            dependProdId = (new StringBuffer(String.valueOf(dependProdId))).append(";")
                                    .append(dependOrder[j].getDependProdId()).toString();
                        }
                    }
                }
            }
            statement.setString(29, dependProdId);
            
            if (order.getForeignProdInstance() != null) {
                statement.setString(30, order.getForeignProdInstance());
            } else {
                statement.setNull(30, Types.CHAR);
            }
            
            if (order.getOrderCode() != null) {
                statement.setString(31, order.getOrderCode());
            } else {
                statement.setNull(31, Types.CHAR);
            }
            
            if (order.getAccess() != null) {
                if (order.getAccess().getRefTelNbr() != null) {
                    statement.setString(32, order.getAccess().getRefTelNbr());
                } else {
                    statement.setNull(32, Types.CHAR);
                }
            } else {
                statement.setNull(32, Types.CHAR);
            }
            
            // Fixed codes are always written to opr_state_id and acc_mode, whatever the order
            // contains.
            statement.setString(33, "170021");
            
            statement.setString(34, "170003");
            statement.executeUpdate();
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(daoException.getMessage());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(sqlException.getMessage());
            sqlException.printStackTrace();
        } catch (Exception ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Only the statement is closed. The connection is passed as null, so it stays open for
            // the caller.
            cleanUp(null, null, statement, null);
        }
    }

    /**
     * Lists the exception reasons that are not deleted. A linkType of "-1" means all link types;
     * any other value filters on link_type_id. On a DAO or SQL failure, vo gets flag -1, and the
     * returned collection holds whatever rows were read, possibly none.
     */
    public Collection qryExceptionReason(String linkType, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        Collection<VOExceptionReason> rtnColl = new ArrayList<VOExceptionReason>();
        try {
            conn = createConnection();
            
            String sql = "select a.reason_id, a.reason_desc from asn_reason_cfg a "
                    + "where a.delete_state = '0' ";
            String sqlExt = "select a.reason_id, a.reason_desc from asn_reason_cfg a "
                    + "where a.link_type_id = ? and a.delete_state = '0' ";
            if (linkType.compareTo("-1") == 0) {
                statement = conn.prepareStatement(sql);
            } else {
                statement = conn.prepareStatement(sqlExt);
                statement.setString(1, linkType);
            }
            
            rs = statement.executeQuery();
            while (rs.next()) {
                VOExceptionReason voRsn = new VOExceptionReason();
                voRsn.setReasonId(rs.getString("reason_id"));
                voRsn.setReasonDesc(rs.getString("reason_desc"));
                rtnColl.add(voRsn);
            }
            
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("qryReasonCfgByLinkType error:")).append(daoException.getMessage())
                    .toString());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("qryReasonCfgByLinkType error:")).append(sqlException.getMessage())
                    .toString());
            sqlException.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
        return rtnColl;
    }

    /**
     * Stores reasonId[0] and the remark on the request that the assignment points to. In one
     * request mode it also passes reasonId[1] to the IOM client, so callers must supply at least
     * two entries. Errors are reported through vo, not thrown.
     */
    public void writeExceptionReason(String assignId, String resOrderCode, String[] reasonId, String reasonRemark,
            ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        try {
            conn = createConnection();
            
            String accessId = "";
            
            statement = conn.prepareStatement("select a.access_id from asn_res_assign_rela a " + "where a.assign_id = ? "
                    + "and a.delete_state = '0'");
            statement.setString(1, assignId);
            rs = statement.executeQuery();
            // Only the first matching relation row is used. With no row, accessId stays empty and
            // the method stops with RIM_0058 before anything is updated.
            if (rs.next())
                accessId = rs.getString("access_id");
            
            if (accessId.compareTo("") == 0) {
                throw new DAOException(getRimErrorDesc("RIM_0058"));
            }
            
            // This updates every request row with that access_id that is not deleted. Rows with
            // other delete states are left alone.
            statement = conn.prepareStatement("update asn_res_request a set a.reason_id = ?, a.reason_remark = ? "
                    + "where a.access_id = ? and a.delete_state = '0' ");
            statement.setString(1, reasonId[0]);
            statement.setString(2, reasonRemark);
            statement.setString(3, accessId);
            statement.executeUpdate();
            
            // The request mode is read through the error-description lookup under a config key.
            // The remote call below is made only when that value equals the literal it is compared
            // with.
            String authType = getRimErrorDesc("rim.get.request.mode");
            if (authType.compareTo("ZTESoft_IOM") == 0) {
                IOMClient iomClient = new IOMClient();
                // This call runs after the local update has been sent, so a failure here is
                // reported through vo after the update statement has executed.
                iomClient.writeResAssignError(assignId, resOrderCode, reasonId[1]);
            }
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(daoException.getMessage())
                    .toString());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(sqlException.getMessage())
                    .toString());
            sqlException.printStackTrace();
        } catch (RESException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(ex.getMessage())
                    .toString());
            ex.printStackTrace();
        } catch (NamingException ex) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("writeExceptionReason error:")).append(ex.getMessage())
                    .toString());
            ex.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
    }

    /**
     * Compares the resource types the product rule requires with those configured on the access.
     * It returns two strings. Entry 0 holds the required details followed by the configured
     * details. Entry 1 holds the missing types followed by the surplus types. On failure, vo gets
     * flag -1, and the entries may be null or partly built.
     */
    public String[] chkAssignResIsValid(String assignId, ReturnInfoVO vo) {
        
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        ArrayList<String> arrayResIn = new ArrayList<String>();
        ArrayList<String> arrayResOut = new ArrayList<String>();
        String[] rtnMsg = new String[2];
        try {
            conn = createConnection();
            
            String prodType = "";
            String prodRelaType = "";
            String accessId = "";
            
            ArrayList<String> relaList = new ArrayList<String>();
            statement = conn.prepareStatement(" select a.prod_type, a.rela_prod_type, a.access_id "
                    + "from asn_res_request a, asn_res_assign_rela b " + "where b.assign_id = ? "
                    + "and b.delete_state = '0' " + "and b.access_id = a.access_id "
                    + "and a.delete_state ='0' ");
            statement.setString(1, assignId);
            rs = statement.executeQuery();
            
            // Only the first joined row is used. If there is no row, the method stops before any
            // rule lookup.
            if (rs.next()) {
                prodType = rs.getString("prod_type");
                prodRelaType = rs.getString("rela_prod_type");
                accessId = rs.getString("access_id");
                
                // A blank related product type is left out, so the rule lookup then sees an empty
                // relation list.
                if ((prodRelaType != null) && (prodRelaType.trim().compareTo("") != 0)) {
                    relaList.add(rs.getString("rela_prod_type"));
                }
            } else {
                throw new DAOException("根据资源配置标识没有找到对应的产品");
            }
            
            ProdRelaVO prodRelaVO = RIMDAOFactory.getDAOFactory(1).getAssignRuleDAO()
                    .qryProdRelaByProd(prodType, relaList);
            // Without a product relation id there is no rule to compare against, so the check
            // stops here.
            if ((prodRelaVO.getPROD_RELA_ID() == null) || (prodRelaVO.getPROD_RELA_ID().compareTo("") == 0)) {
                throw new DAOException("查询产品关联编码失败");
            }
            
            statement = conn.prepareStatement("select a.res_assign_type "
                    + "from asn_prod_res_rule a where a.prod_rela_id = ? " + "and a.delete_state = '0'");
            statement.setString(1, prodRelaVO.getPROD_RELA_ID());
            rs = statement.executeQuery();
            while (rs.next()) {
                arrayResIn.add(rs.getString("res_assign_type"));
            }
            
            statement = conn.prepareStatement("select a.access_type, b.link_type_id, b.res_type_id "
                    + "from asn_access a, asn_res_link b " + "where a.access_id= ? " + "and a.delete_state ='0' "
                    + "and a.link_id = b.link_id " + "and b.delete_state = '0' ");
            statement.setString(1, accessId);
            rs = statement.executeQuery();
            // Access type "3" adds "832" once, however many links it has. Type "2" adds each
            // link's resource type except 315. Type "1" adds every link's resource type. Any other
            // access type adds nothing.
            boolean flag832 = false;
            while (rs.next()) {
                if (rs.getString("access_type").compareTo("3") == 0) {
                    if (!flag832) {
                        arrayResOut.add("832");
                        flag832 = true;
                    }
                } else if (rs.getString("access_type").compareTo("2") == 0) {
                    if (rs.getString("res_type_id").compareTo("315") != 0)
                        // 资源类型315不加入资源类型列表
                        arrayResOut.add(rs.getString("res_type_id"));
                } else if (rs.getString("access_type").compareTo("1") == 0) {
                    arrayResOut.add(rs.getString("res_type_id"));
                }
            }
            
            // 查询需求资源类型明细
            String sql = "select a.res_type_id||'--'||a.res_type as type_desc from pub_res_type a "
                    + "where a.delete_state = '0' " + "and a.res_type_id in  ";
            // The list is built as a quoted IN clause: "101" and "205" give "('101','205')". An
            // empty list leaves "(" alone, so the query is skipped and only the heading text
            // remains.
            String strIn = "(";
            
            rtnMsg[0] = "需要资源明细";
            if (!arrayResIn.isEmpty()) {
                for (int i = 0; i < arrayResIn.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'").append((String) arrayResIn.get(i))
                                .append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append((String) arrayResIn.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                // Each matching type description is appended after a comma, in the order the query
                // returns rows.
                while (rs.next()) {
                    rtnMsg[0] = (new StringBuffer(String.valueOf(rtnMsg[0]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
            // The configured list is reported in full here, before the comparison below removes
            // matched entries from it.
            strIn = "(";
            rtnMsg[0] = (new StringBuffer(String.valueOf(rtnMsg[0]))).append("\n已配资源明细").toString();
            if (!arrayResOut.isEmpty()) {
                for (int i = 0; i < arrayResOut.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'")
                                .append((String) arrayResOut.get(i)).append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append((String) arrayResOut.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                while (rs.next()) {
                    rtnMsg[0] = (new StringBuffer(String.valueOf(rtnMsg[0]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
            // 资源对比，产生多余资源，缺少资源
            for (int i = 0; i < arrayResIn.size(); i++) {
                for (int j = 0; j < arrayResOut.size(); j++) {
                    if (((String) arrayResIn.get(i)).compareTo((String) arrayResOut.get(j)) == 0) {
                        arrayResIn.remove(i);
                        arrayResOut.remove(j);
                        // After the removal, the next element shifts into index i. Stepping back
                        // makes sure it is still checked.
                        i--;
                        break;
                    }
                }
            }
            
            // Whatever remains in arrayResIn after matching is reported as missing.
            rtnMsg[1] = "缺少资源";
            strIn = "(";
            if (!arrayResIn.isEmpty()) {
                for (int i = 0; i < arrayResIn.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'").append((String) arrayResIn.get(i))
                                .append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append((String) arrayResIn.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                while (rs.next()) {
                    rtnMsg[1] = (new StringBuffer(String.valueOf(rtnMsg[1]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
            // Whatever remains in arrayResOut after matching is reported as surplus.
            rtnMsg[1] = (new StringBuffer(String.valueOf(rtnMsg[1]))).append("\n多余资源").toString();
            strIn = "(";
            if (!arrayResOut.isEmpty()) {
                for (int i = 0; i < arrayResOut.size(); i++) {
                    if (strIn.compareTo("(") == 0) {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append("'")
                                .append((String) arrayResOut.get(i)).append("'").toString();
                    } else {
                        strIn = (new StringBuffer(String.valueOf(strIn))).append(",'")
                                .append((String) arrayResOut.get(i)).append("'").toString();
                    }
                }
            }
            if (strIn.compareTo("(") != 0) {
                statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(strIn).append(")")
                        .toString());
                rs = statement.executeQuery();
                while (rs.next()) {
                    rtnMsg[1] = (new StringBuffer(String.valueOf(rtnMsg[1]))).append(",")
                            .append(rs.getString("type_desc"))
                            .toString();
                }
            }
            
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("chkAssignResIsValid error:")).append(daoException.getMessage())
                    .toString());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage((new StringBuffer("chkAssignResIsValid error:")).append(sqlException.getMessage())
                    .toString());
            sqlException.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
        return rtnMsg;
    }

    /**
     * Lists operating and maintenance states with their descriptions. Assign states "2" and "3"
     * allow the same set, which is one code wider than the set for "1". Any other value adds no
     * serial filter, so every row of both keywords is returned. On failure, vo gets flag -1, and
     * the rows read so far are returned.
     */
    public Collection getResStateCanMod(String assignState, ReturnInfoVO vo) {
        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        
        Collection<VOPubRestriction> rtnColl = new ArrayList<VOPubRestriction>();
        
        try {
            conn = createConnection();
            
            String sql = "select a.serial_no, a.desc_china from pub_restriction a "
                    + "where (a.keyword = 'OPERATE_STATE' or a.keyword = 'MAINTENANCE_STATE') ";
            String sqlext = "";
            if (assignState.compareTo("1") == 0) {
                sqlext = " and a.serial_no in ('170001','170005','170012','170015', '170006')";
            } else if (assignState.compareTo("2") == 0) {
                sqlext = " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
            } else if (assignState.compareTo("3") == 0) {
                sqlext = " and a.serial_no in ('170001','170005','170012','170015', '170006', '160005')";
            }
            
            statement = conn.prepareStatement((new StringBuffer(String.valueOf(sql))).append(sqlext).toString());
            rs = statement.executeQuery();
            while (rs.next()) {
                VOPubRestriction voRst = new VOPubRestriction();
                voRst.setSerialNo(rs.getString("serial_no"));
                voRst.setDescChina(rs.getString("desc_china"));
                rtnColl.add(voRst);
            }
        } catch (DAOException daoException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(daoException.getMessage());
            daoException.printStackTrace();
        } catch (SQLException sqlException) {
            vo.setIReturnFlag(-1);
            vo.setRtnMessage(sqlException.getMessage());
            sqlException.printStackTrace();
        } finally {
            cleanUp(conn, null, statement, rs);
        }
        return rtnColl;
    }
}
