package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** 
 * Description: 线路资源分配相关操作实现类<br> 
 * Implements ORACLE数据库
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {
    
    /** 工程配置表*/
    public ProjectConf projConf = null;

    /**
     * Looks up display numbers and type names for a parent/child resource pair and writes them
     * into voCreateRouteByEndLine. The parent type id picks the SQL. Failures inside the try are
     * reported through returnInfoVO as flag -1 plus a message, not thrown to the caller.
     */
    @Override
    public void qryResInfo(VOcreateRouteByEndLine voCreateRouteByEndLine, ReturnInfoVO returnInfoVO) {

        Connection con = null;
        PreparedStatement pstmt = null; // 用一个statement就可以查询出全部的东西	
        ResultSet rs = null;

        // Each case reassigns sql, and the default case throws, so the empty value never reaches
        // prepareStatement.
        String sql = "";

        // If any of the four ids is null, this returns without filling the VO and without setting
        // an error flag on returnInfoVO.
        if (voCreateRouteByEndLine.getPARENT_RES_ID() == null || 
                voCreateRouteByEndLine.getPARENT_RES_TYPE_ID() == null ||
                voCreateRouteByEndLine.getRES_ID() == null || 
                voCreateRouteByEndLine.getRES_TYPE_ID() == null) {

            return;
        }

        try {

            String parent_RES_ID = voCreateRouteByEndLine.getPARENT_RES_ID();
            String parent_RES_TYPE_ID = voCreateRouteByEndLine.getPARENT_RES_TYPE_ID();
            String res_ID = voCreateRouteByEndLine.getRES_ID();
            String res_TYPE_ID = voCreateRouteByEndLine.getRES_TYPE_ID();

            // A non-numeric parent type id throws NumberFormatException here. It lands in the
            // generic catch, which sets the error flag.
            switch (Integer.parseInt(parent_RES_TYPE_ID)) {
                case 6000:
                case 6001:
                case 6002:
                case 6003:
                case 6005:
                case 6038:
                case 6042:
                case 6043:   
                case 6059:  
                    // In the single-table branches, placeholders 1 and 3 both bind to the same id
                    // column, and 2 and 4 to the same type column. A row comes back only when the
                    // parent and child ids are equal and the two type ids are equal.
                    sql = new StringBuffer()
                                .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from code_res a, pub_res_type b ")
                                .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 2101:
                    sql = new StringBuffer()
                                .append("select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from ipaddr_ipsubnet a, pub_res_type b ")
                                .append("where a.ip_segm_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' ")
                                .append("and a.ip_segm_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 6004:
                case 6030: 
                    sql = new StringBuffer()
                                .append("select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from code_spec_line a, pub_res_type b ")
                                .append("where a.spec_line_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.spec_line_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 302:
                    // Project "4" leaves out the direction tables. In every other project they are
                    // inner-joined, so a rack without a live spc_exc_eqp_rela and
                    // exc_station_direction row returns no row at all.
                    if (ProjectConf.PROJECT_CURRENT.compareTo("4") == 0) {

                        sql = new StringBuffer()
                                    .append("select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type ")
                                    .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias as res_97_no " : "")
                                    .append("from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType ")
                                    .append("where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                    .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                    .toString();
                    } else {

                        sql = new StringBuffer()
                                    .append("select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type, d.dire_id, d.dire_no, d.dire_name ")
                                    .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias as res_97_no " : "")
                                    .append("from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d ")
                                    .append("where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                    .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                    .append("and c.eqp_id = a.rack_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' ")
                                    .toString();
                    }

                    break; 
                case 803:

                    // In project "7" the box must also have a live direction relation row, because
                    // the added tables are inner-joined.
                    sql = new StringBuffer()
                                .append("select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type ")
                                .append(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ? ",d.dire_id, d.dire_no, d.dire_name " : "")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                                .append("from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType ")
                                .append(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ? ", spc_exc_eqp_rela c, exc_station_direction d " : "")
                                .append("where a.cnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                .append(ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 ? "and c.eqp_id = a.cnt_box_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' " : "")
                                .toString();

                    break; 
                case 804:

                    sql = new StringBuffer()
                                .append("select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no,b.label term_seq, sType.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                                .append("from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType ")
                                .append("where a.jnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                .append("and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                .toString();

                    break; 
                case 801:

                    sql = new StringBuffer()
                                .append("select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, ''  res_97_no " : "")
                                .append("from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType ")
                                .append("where a.cbl_sect_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.Delete_State = '0' ")
                                .append("and b.pair_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.Delete_State = '0' ")
                                .toString();
                    break; 
                // 6034 to 6036 build the same query as the 6000 group.
                case 6034:
                case 6035:
                case 6036:
                    sql = new StringBuffer()
                                .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                                .append("from code_res a, pub_res_type b ")
                                .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                                .toString();
                    break;
                case 6024:
                case 6025:
                case 6026:
                case 6027:
                case 6028: 
                case 6044:
                case 6045: 
                case 6046:
                    sql = new StringBuffer()
                            .append("select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_account a, pub_res_type b ")
                            .append("where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;
                // 软交换角色GK
                case 6031:
                      sql = new StringBuffer()
                              .append("select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ")
                              .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                              .append("from code_xst_gk a, pub_res_type b ")
                              .append("where a.gk_code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.gk_code_id = ? and b.res_type_id = ? ")
                              .toString();
                      break;
                // 软交换角色邮箱
                case 6032:
                    sql = new StringBuffer()
                            .append("select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_mail a, pub_res_type b ")
                            .append("where a.mail_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.mail_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;
                // 软交换角色SHLR逻辑
                case 6039:
                    sql = new StringBuffer()
                            .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_shlr_logic a, pub_res_type b ")
                            .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;
                // 软交换角色虚组短号
                case 6037:
                    sql = new StringBuffer()
                            .append("select a.group_short_code parent_res_no, b.res_type parent_res_type, a.group_short_code res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_virtual_group_short a, pub_res_type b ")
                            .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                            .toString();	
                    break;
                case 6066:
                    // CATV【广电账号设备】
                    sql = new StringBuffer()
                            .append("select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",'' parent_res_97_no, '' res_97_no " : "")
                            .append("from code_catv a, pub_res_type b ")
                            .append("where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ")
                            .toString();
                    break;

                // Parent types 2401 and 2422 select the equipment number and port number from
                // rme_eqp and rme_port.
                case 2401://2422类端口也走这个sql
                case 2422:
                    sql = new StringBuffer()
                            .append("select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ")
                            .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                            .append("from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ")
                            .append("where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                            .append("and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                            .toString();

                    break;
                case 2800:

                    // In project "7" the (+) joins keep the port row even when it has no model or
                    // user-port entry.
                    sql = new StringBuffer()
                                .append("select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) ? ",b.alias,b.exchange_module_no " : "")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, " : "")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? "d.telephonist_state, d.isdn_state, d.compatible_state, b.eid, b.tid " : "")
                                .append(projConf.CUTTING_97_DATA.compareTo("1") == 0 ? ",a.alias parent_res_97_no, b.alias res_97_no " : "")
                                .append("from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? ", rme_eqp_model c, pub_log_userport d " : "")
                                .append("where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' ")
                                .append("and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ")
                                .append((ProjectConf.PROJECT_CURRENT != null && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) ? "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) " : "")
                                .toString();
                    break;
                default:
                    // An unlisted parent type fails before any connection is opened, so con, pstmt
                    // and rs are still null in the finally block.
                    throw new DAOException(getRimErrorDesc("RIM_0021"));

            }

            con = createConnection();
            pstmt = con.prepareStatement(sql);

            // Every branch's SQL has exactly four placeholders in this order: parent id, parent
            // type id, child id, child type id. A new branch must keep that count and that order.
            pstmt.setString(1, parent_RES_ID);
            pstmt.setString(2, parent_RES_TYPE_ID);
            pstmt.setString(3, res_ID);
            pstmt.setString(4, res_TYPE_ID);

            rs = pstmt.executeQuery();

            // Only the first row is used. With no row, the VO keeps its input values and
            // returnInfoVO is not changed, so the caller sees no error flag.
            if (rs.next()) {
                voCreateRouteByEndLine.setPARENT_RES_NO(rs.getString("parent_res_no"));
                voCreateRouteByEndLine.setPARENT_RES_TYPE(rs.getString("parent_res_type"));
                voCreateRouteByEndLine.setRES_NO(rs.getString("res_no"));
                voCreateRouteByEndLine.setRES_TYPE(rs.getString("res_type"));
                // Every branch appends parent_res_97_no and res_97_no under this same flag, so
                // both reads are backed by the select list.
                if (ProjectConf.CUTTING_97_DATA.compareTo("1") == 0) {
                    voCreateRouteByEndLine.setPARENT_RES_97_NO(rs.getString("parent_res_97_no"));
                    voCreateRouteByEndLine.setRES_97_NO(rs.getString("res_97_no"));
                }
                
                // These reads must stay in step with the select lists above. The 302 query has the
                // dire_* columns in every project except "4", and the 803 query has them only in
                // project "7". Reading a column that was not selected throws SQLException, which
                // ends in the error path.
                if (ProjectConf.PROJECT_CURRENT != null
                        && ProjectConf.PROJECT_CURRENT.compareTo("4") != 0) {
                    if (parent_RES_TYPE_ID.compareTo("302") == 0) {
                        voCreateRouteByEndLine.setDireId(rs.getString("dire_id"));            		
                        voCreateRouteByEndLine.setDireNo(rs.getString("dire_no"));
                        voCreateRouteByEndLine.setDireName(rs.getString("dire_name"));     
                    }
                    if (ProjectConf.PROJECT_CURRENT.compareTo("7") == 0 
                            && parent_RES_TYPE_ID.compareTo("803") == 0) {
                        voCreateRouteByEndLine.setDireId(rs.getString("dire_id"));            		
                        voCreateRouteByEndLine.setDireNo(rs.getString("dire_no"));
                        voCreateRouteByEndLine.setDireName(rs.getString("dire_name"));    
                    }
                }

                // term_seq is selected only by the 302, 803 and 804 queries, so child type 315
                // needs one of those parent types.
                if (Integer.parseInt(res_TYPE_ID) == 315) {
                    voCreateRouteByEndLine.setTermSeqDesc("整体序号");
                    voCreateRouteByEndLine.setTermSeq(rs.getString("term_seq"));
                }
                // For child type 802, the pair number already returned as res_no is reused as the
                // cable sequence.
                if (Integer.parseInt(res_TYPE_ID) == 802) {
                    voCreateRouteByEndLine.setCblSeqDesc("电缆缆序");
                    voCreateRouteByEndLine.setCblSeq(rs.getString("res_no"));
                }
                // alias and exchange_module_no are selected together only by the 2800 query under
                // project "8".
                if (Integer.parseInt(res_TYPE_ID) == 2813) {
                    if (ProjectConf.PROJECT_CURRENT != null 
                            && ProjectConf.PROJECT_CURRENT.compareTo("8") == 0) {
                        voCreateRouteByEndLine.setAliasDesc("V5标识");
                        voCreateRouteByEndLine.setAlias(rs.getString("alias"));
                        voCreateRouteByEndLine.setExchModuleNoDesc("L3地址");
                        voCreateRouteByEndLine.setExchModuleNo(rs.getString("exchange_module_no"));
                    }
                }
                // These columns come from the project "7" additions to the 2800 query. Because of
                // the (+) outer joins there, eqp_model and the *_state columns are null when no
                // model or user-port row matches.
                if (Integer.parseInt(parent_RES_TYPE_ID) == 2800) {
                    if (ProjectConf.PROJECT_CURRENT != null 
                            && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                        voCreateRouteByEndLine.setEqpModelDesc("型号");
                        voCreateRouteByEndLine.setEqpModelNo(rs.getString("eqp_model"));
                        voCreateRouteByEndLine.setModuleDesc("交换模块号");
                        voCreateRouteByEndLine.setModuleNo(rs.getString("exchange_module_no"));
                        voCreateRouteByEndLine.setEid(rs.getString("eid"));   
                        voCreateRouteByEndLine.setTid(rs.getString("tid")); 
                        String portNwkFunc = "";
                        // Each state equal to "1" appends its label and a comma, and null counts
                        // as off. Example: host_state "1" and isdn_state "1" give "来电显示,ISDN,"
                        // with the trailing comma kept. No flags set gives "".
                        if (rs.getString("host_state") != null 
                                && rs.getString("host_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("来电显示,")
                                            .toString();
                        }
                        if (rs.getString("reverse_state") != null 
                                && rs.getString("reverse_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("反极,")
                                            .toString();
                        }
                        if (rs.getString("telephonist_state") != null 
                                && rs.getString("telephonist_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("话务台,")
                                            .toString();
                        }
                        if (rs.getString("isdn_state") != null 
                                && rs.getString("isdn_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("ISDN,")
                                            .toString();
                        }
                        if (rs.getString("compatible_state") != null 
                                && rs.getString("compatible_state").compareTo("1") == 0) {
                            portNwkFunc = new StringBuffer()
                                            .append(portNwkFunc)
                                            .append("兼容,")
                                            .toString();
                        }
                        voCreateRouteByEndLine.setPortNwkFunc(portNwkFunc);
                        voCreateRouteByEndLine.setPortNwkFuncDesc("程控功能");
                    }
                }
                
                //端口类型为2415时需要填写adsl模块对象
                if (res_TYPE_ID.compareTo("2415") == 0
                        && ProjectConf.PROJECT_CURRENT != null
                        && ProjectConf.PROJECT_CURRENT.compareTo("7") == 0) {
                    //根据端口找到对应的mdf单元、端子        
                    VOcreateRouteByEndLine adslMdfTerm = getADSLMdfTerm(res_ID,returnInfoVO);
                    // A null result leaves every ADSL field on the VO unchanged.
                    if (adslMdfTerm != null) {                    	
                        voCreateRouteByEndLine.setAdslMdfId(adslMdfTerm.getPARENT_RES_ID());
                        voCreateRouteByEndLine.setAdslMdfNo(adslMdfTerm.getPARENT_RES_NO());
                        voCreateRouteByEndLine.setAdslMdfTermId(adslMdfTerm.getRES_ID());
                        voCreateRouteByEndLine.setAdslMdfTermNo(adslMdfTerm.getRES_NO());
                        voCreateRouteByEndLine.setAdslMdfTermType(adslMdfTerm.getRES_TYPE());
                        voCreateRouteByEndLine.setAdslMdfTermTypeId(adslMdfTerm.getRES_TYPE_ID());
                        voCreateRouteByEndLine.setAdslMdfType(adslMdfTerm.getPARENT_RES_TYPE());
                        voCreateRouteByEndLine.setAdslMdfTypeId(adslMdfTerm.getPARENT_RES_TYPE_ID());
                        voCreateRouteByEndLine.setAdslMdfDireId(adslMdfTerm.getDireId());
                        voCreateRouteByEndLine.setAdslMdfDireNo(adslMdfTerm.getDireNo());
                        voCreateRouteByEndLine.setAdslMdfDireName(adslMdfTerm.getDireName());          
                    }
                }
            }

        } catch (DAOException de) {

            // All three handlers report the same way. Setters already applied to the VO before the
            // failure stay applied.
            returnInfoVO.setIReturnFlag(-1);

            returnInfoVO.setRtnMessage("qryResInfo error:" + de.getMessage());

            de.printStackTrace();
        } catch (SQLException se) {
            returnInfoVO.setIReturnFlag(-1);

            returnInfoVO.setRtnMessage("qryResInfo error:" + se.getMessage());

            se.printStackTrace();
        } catch (Exception ex) {

            returnInfoVO.setIReturnFlag(-1);

            returnInfoVO.setRtnMessage("qryResInfo error:" + ex.getMessage());

            ex.printStackTrace();
        } finally {
            // Runs whenever the try block was entered. Any resource not yet opened is passed as
            // null.
            cleanUp(con, null, pstmt, rs);
        }
    }
    
   
}
