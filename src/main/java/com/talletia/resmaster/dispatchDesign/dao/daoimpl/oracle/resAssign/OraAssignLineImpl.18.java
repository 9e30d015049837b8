package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @describe  分配线序调用的接口
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO{
	public ProjectConf projConf = null;
    /**
     * Looks up the display numbers and type names for a parent resource and one of its child
     * resources, and copies them into vo. Errors are reported only through rtnVO, with flag -1 and
     * a message starting "qryResInfo error:". The method does not throw, and it does not close the
     * caller's connection.
     */
    public void qryResInfoUseConn(Connection connection, VOcreateRouteByEndLine vo, ReturnInfoVO rtnVO) {
        String sql = "";
        PreparedStatement ps = null;
        ResultSet result = null;
        // If any of the four ids is null, the method returns before any query runs and leaves
        // rtnVO untouched, so the caller sees no error.
        if ((vo.getPARENT_RES_ID() == null) || (vo.getPARENT_RES_TYPE_ID() == null) ||
            (vo.getRES_ID() == null) || (vo.getRES_TYPE_ID() == null)) {
            return;
        }
        try
        {
            String parentResTypeId = vo.getPARENT_RES_TYPE_ID();
            vo.getPARENT_RES_TYPE_ID();
            String termId = vo.getRES_ID();
            String termType = vo.getRES_TYPE_ID();

            // A parent type id that is not numeric makes parseInt throw NumberFormatException. The
            // generic catch below turns that into flag -1.
            switch (Integer.parseInt(parentResTypeId)) {
            case 803:
                sql = "select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
                // The optional 97 columns are added under the same flag that is checked when the
                // row is read. If the two checks disagree, getString fails with a missing column.
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                }
                // Every branch must leave exactly four placeholders in this order: parent id,
                // parent type id, child id, child type id. The bindings after the switch depend on
                // that order.
                sql = sql + "from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType " + "where a.cnt_box_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.term_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                break;
            case 302:
                sql = "select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type, d.dire_id, d.dire_no, d.dire_name ";

                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sql = sql + ",a.alias parent_res_97_no, b.alias as res_97_no ";
                }
                // This branch is an inner join to the direction tables. A rack with no undeleted
                // direction row returns no match at all.
                sql = sql + "from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d " + "where a.rack_id = ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.term_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' " + "and c.eqp_id = a.rack_id " + "and c.delete_state = '0' " + "and c.dire_id = d.dire_id " + "and d.delete_state = '0' ";
                break;
            case 801:
                sql = "select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",a.alias parent_res_97_no, ''  res_97_no ";
                sql = sql + "from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType " + "where a.cbl_sect_id = ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.Delete_State = '0' " + "and b.pair_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.Delete_State = '0' ";
                break;
            case 804:
                sql = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                sql = sql + "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType " + "where a.jnt_box_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.term_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                break;
            case 316:
                sql = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type,  '无' b.term_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = ", a.alias parent_res_97_no, b.alias res_97_no ";
                sql = sql + "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType " + "where a.jnt_box_id=? " + "and a.delete_state='0', " + "and pType.res_type_id=? " + "and pType.delete_state='0', " + "and 1<>? " + "and b.delete_state='0', " + "and sType.res_type_id=315 " + "and sType.delete_state='0', " + "and 1<>? ";
                break;
            case 2101:
                sql = "select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",'' parent_res_97_no, '' res_97_no ";
                // The child is the same row as the parent here, so the same id and type id are
                // bound twice. A row comes back only when RES_ID equals PARENT_RES_ID and
                // RES_TYPE_ID equals PARENT_RES_TYPE_ID. For example, 10/2101 and 10/2101 matches,
                // but 10/2101 and 11/2101 returns nothing.
                sql = sql + "from ipaddr_ipsubnet a, pub_res_type b " + "where a.ip_segm_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.ip_segm_id = ? " + "and b.res_type_id = ? ";
                break;
            case 2401:
            case 2422:
                sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                sql = sql + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType " + "where a.eqp_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.port_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                break;
            case 2800:
                sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
                // The PROJECT_CURRENT "7" test appears three times, for the columns, the extra
                // tables and the join. All three must stay in step, or the SQL refers to aliases
                // that are not there.
                if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {
                    sql = sql + ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, " + "d.telephonist_state, d.isdn_state, d.compatible_state ";
                }
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    sql = sql + ",a.alias parent_res_97_no, b.alias res_97_no ";
                }
                sql = sql + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ";
                if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {
                    sql = sql + ", rme_eqp_model c, pub_log_userport d ";
                }

                sql = sql + "where a.eqp_id= ? " + "and a.delete_state = '0' " + "and pType.res_type_id = ? " + "and pType.delete_state = '0' " + "and b.port_id = ? " + "and b.delete_state = '0' " + "and sType.res_type_id = ? " + "and sType.delete_state = '0' ";
                if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0)) {
                    // These are outer joins, so a port with no model or user-port row is still
                    // returned. Its state columns then come back null.
                    sql = sql + "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) ";
                }

                break;
            case 6000:
            case 6001:
            case 6002:
            case 6003:
            case 6005:
            case 6034:
            case 6035:
            case 6036:
            case 6037:
            case 6038:
            case 6042:
            case 6043:
                sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                // The same placeholder doubling applies as in the single-table branch above, so
                // parent and child ids must be equal.
                sql = sql+ "from code_res a, pub_res_type b " + "where a.code_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.code_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6004:
            case 6030:
                sql = "select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql + ",'' parent_res_97_no, '' res_97_no ";
                sql = sql + "from code_spec_line a, pub_res_type b " + "where a.spec_line_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.spec_line_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6024:
            case 6025:
            case 6026:
            case 6027:
            case 6028:
            case 6044:
            case 6045:
            case 6046:
                sql = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                  sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_account a, pub_res_type b " + "where a.account_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.account_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6031:
                sql = "select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_xst_gk a, pub_res_type b " + "where a.gk_code_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.gk_code_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6032:
                sql = "select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_mail a, pub_res_type b " + "where a.mail_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.mail_id = ? " + "and b.res_type_id = ? ";
                break;
            case 6039:
                sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                    sql = sql+ ",'' parent_res_97_no, '' res_97_no ";
                sql = sql+ "from code_shlr_logic a, pub_res_type b " + "where a.code_id = ? " + "and a.delete_state = '0' " + "and b.res_type_id = ? " + "and b.delete_state = '0' " + "and a.code_id = ? " + "and b.res_type_id = ? ";
                break;
            // An unlisted parent type raises DAOException, which is caught below and reported as
            // flag -1.
            default:
                throw new DAOException(getRimErrorDesc("RIM_0021"));
            }

            // The bindings follow the placeholder order that every branch keeps.
            ps = connection.prepareStatement(sql);
            ps.setString(1, vo.getPARENT_RES_ID());
            ps.setString(2, vo.getPARENT_RES_TYPE_ID());
            ps.setString(3, vo.getRES_ID());
            ps.setString(4, vo.getRES_TYPE_ID());

            result = ps.executeQuery();
            // Only the first row is used. If there is none, vo is left unchanged and no error is
            // set.
            if (result.next())
            {
            	vo.setPARENT_RES_NO(result.getString("parent_res_no"));
                vo.setPARENT_RES_TYPE(result.getString("parent_res_type"));
                vo.setRES_NO(result.getString("res_no"));
                vo.setRES_TYPE(result.getString("res_type"));
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0)
                {
                    vo.setPARENT_RES_97_NO(result.getString("parent_res_97_no"));
                    vo.setRES_97_NO(result.getString("res_97_no"));
                }
                
                // Only the 302 branch selects the direction columns, so they are read only for
                // that type.
                if (parentResTypeId.compareTo("302") == 0)
                {
                	vo.setDireId(result.getString("dire_id"));
                	vo.setDireNo(result.getString("dire_no"));
                	vo.setDireName(result.getString("dire_name"));
                }
        
                // The extra columns are read under the same PROJECT_CURRENT "7" condition that
                // added them to the query.
                if (Integer.parseInt(parentResTypeId) == 2800) {
                    if ((ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0))
                    {
                        vo.setEqpModelDesc("型号");
                        vo.setEqpModelNo(result.getString("eqp_model"));
                        
                        vo.setModuleDesc("交换模块号");
                        vo.setModuleNo(result.getString("exchange_module_no"));
                        
                        // Each enabled feature adds its name followed by a comma. For example,
                        // host_state and isdn_state at "1" give "来电显示,ISDN,". The result is an
                        // empty string when no feature is set or the outer join found no row.
                        String funcDesc = "";

                        // The null checks are needed because the outer join can return nulls for
                        // these columns.
                        if ((result.getString("host_state") != null) && (result.getString("host_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "来电显示,";
                        }
                        if ((result.getString("reverse_state") != null) && (result.getString("reverse_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "反极,";
                        }
                        if ((result.getString("telephonist_state") != null) && (result.getString("telephonist_state").compareTo("1") == 0)){
                            funcDesc = funcDesc + "话务台,";
                        }
                        if ((result.getString("isdn_state") != null) && (result.getString("isdn_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "ISDN,";
                        }
                        if ((result.getString("compatible_state") != null) && (result.getString("compatible_state").compareTo("1") == 0)) {
                            funcDesc = funcDesc + "兼容,";
                        }
                        
                        vo.setPortNwkFunc(funcDesc);
                        vo.setPortNwkFuncDesc("程控功能");
                    }
                }

                // The extra lookup runs only for child type 2415 under project "7". A null result
                // leaves the Adsl fields on vo unset.
                if ((termType.compareTo("2415") == 0) && (ProjectConf.PROJECT_CURRENT != null) && (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0))
                {
                	VOcreateRouteByEndLine atmMdfVo = getADSLMdfTerm(termId, rtnVO);
                	if (atmMdfVo != null) {
                		vo.setAdslMdfId(atmMdfVo.getPARENT_RES_ID());
                		vo.setAdslMdfNo(atmMdfVo.getPARENT_RES_NO());
                		vo.setAdslMdfTermId(atmMdfVo.getRES_ID());
                		vo.setAdslMdfTermNo(atmMdfVo.getRES_NO());
                		vo.setAdslMdfTermType(atmMdfVo.getRES_TYPE());
                		vo.setAdslMdfTermTypeId(atmMdfVo.getRES_TYPE_ID());
                		vo.setAdslMdfType(atmMdfVo.getPARENT_RES_TYPE());
                		vo.setAdslMdfTypeId(atmMdfVo.getPARENT_RES_TYPE_ID());
                		vo.setAdslMdfDireId(atmMdfVo.getDireId());
                		vo.setAdslMdfDireNo(atmMdfVo.getDireNo());
                		vo.setAdslMdfDireName(atmMdfVo.getDireName());
                	}
                }
            }
        }
        catch (DAOException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryResInfo error:" + e.getMessage());
            e.printStackTrace();
        } catch (SQLException e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryResInfo error:" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            rtnVO.setIReturnFlag(-1);
            rtnVO.setRtnMessage("qryResInfo error:" + e.getMessage());
            e.printStackTrace();

        }
        finally
        {
            // Only the statement and result set are released here. The connection is passed as
            // null because it belongs to the caller.
            cleanUp(null, null, ps, result);
        }
    }

}
