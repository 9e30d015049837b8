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
 * DAO that fills a line value object with the display numbers and type names of its parent
 * resource and resource. The parent's resource type id picks the table that is queried.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO {

	/**
	 * Must be set before qryResInfoUseConn runs. Only PROJECT_CURRENT is null-checked here; a null
	 * projConf or a null CUTTING_97_DATA throws a NullPointerException, which the generic catch
	 * reports through returnInfoVO.
	 */
	public ProjectConf projConf=null;

	/**
	 * Looks up the numbers and type names of a line's parent resource and resource
	 * on the given connection and fills them into the line; errors go to returnInfoVO.
	 */
	public void qryResInfoUseConn(Connection con,
									VOcreateRouteByEndLine lineVO,
									ReturnInfoVO returnInfoVO)
    {
		PreparedStatement prestmt = null;
		ResultSet rs = null;
		String sqlStatement = "";

		// If any of the four ids is null, the method returns without touching lineVO or
		// returnInfoVO, so the caller sees no error flag.
		if(lineVO.getPARENT_RES_ID()==null||lineVO.getPARENT_RES_TYPE_ID()==null
				||lineVO.getRES_ID()==null||lineVO.getRES_TYPE_ID()==null)
		{
			return;
		}


		try{
			String parentResTypeId = lineVO.getPARENT_RES_TYPE_ID();
			lineVO.getPARENT_RES_TYPE_ID();
			String resId = lineVO.getRES_ID();
			String resTypeId = lineVO.getRES_TYPE_ID();

			// A type id that is not numeric throws NumberFormatException. The generic catch turns
			// it into flag -1.
			switch (Integer.parseInt(parentResTypeId)) {
			case 2101:
				sqlStatement = "select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					// Every optional select fragment starts with a comma, so fragments can be
					// appended in any combination before the "from" clause.
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				// All queries bind exactly four placeholders in the same order: parent id, parent
				// type id, res id, res type id. In the single-table queries, both id placeholders
				// hit the same column. For example, parent id "15" with res id "16" matches no row
				// and lineVO stays unchanged.
				sqlStatement = sqlStatement + "from ipaddr_ipsubnet a, pub_res_type b where a.ip_segm_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.ip_segm_id = ? and b.res_type_id = ? ";
				break;
			case 6000:
			case 6001:
			case 6002:
			case 6003:
			case 6038:
			case 6042:
			case 6043:
			case 6059:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_res a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6005:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_res a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6004:
			case 6030:
				sqlStatement = "select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_spec_line a, pub_res_type b where a.spec_line_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.spec_line_id = ? and b.res_type_id = ? ";
				break;
			case 6024:
			case 6027:
			case 6045:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 6031:
				sqlStatement = "select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_xst_gk a, pub_res_type b where a.gk_code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.gk_code_id = ? and b.res_type_id = ? ";
				break;
			case 6032:
				sqlStatement = "select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_mail a, pub_res_type b where a.mail_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.mail_id = ? and b.res_type_id = ? ";
				break;
			case 6034:
			case 6035:
			case 6036:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_res a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6037:
				sqlStatement = "select a.group_short_code parent_res_no, b.res_type parent_res_type, a.group_short_code res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_virtual_group_short a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6039:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_shlr_logic a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 6044:
			case 6026:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 6046:
			case 6028:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 6025:
				sqlStatement = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_account a, pub_res_type b where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.account_id = ? and b.res_type_id = ? ";
				break;
			case 2401:
			case 2422:
				// Two-table queries take the parent and the child from different tables. Each of
				// them is joined to its own pub_res_type alias.
				sqlStatement = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				break;
			case 2800:
				sqlStatement = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
				// Columns that are only selected under a PROJECT_CURRENT or CUTTING_97_DATA
				// condition must be read under the same condition below. Reading a column by a
				// name that is not in the select throws SQLException.
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("8")==0){
					sqlStatement = sqlStatement + ",b.alias,b.exchange_module_no ";
				}
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
					sqlStatement = sqlStatement + ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, ";
					sqlStatement = sqlStatement + "b.eid, b.tid,b.port_nmno,b.port_purpose,d.fccu, ";
					sqlStatement = sqlStatement + "d.telephonist_state, d.isdn_state, d.compatible_state ";
				}
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ";
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
					sqlStatement = sqlStatement + ", rme_eqp_model c, pub_log_userport d ";
				}
				sqlStatement = sqlStatement + "where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
					// The outer joins keep the port row when no model or user-port row exists. In
					// that case those columns read as null.
					sqlStatement = sqlStatement + "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) ";
				}
				break;
			case 6066:
				sqlStatement = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",'' parent_res_97_no, '' res_97_no ";
				}
				sqlStatement = sqlStatement + "from code_catv a, pub_res_type b where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' and a.code_id = ? and b.res_type_id = ? ";
				break;
			case 302:
				sqlStatement = "select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, b.label term_seq, sType.res_type res_type ";
				// Only the 302 query selects the direction columns and term_seq. Besides 302, only
				// 804 and 803 select term_seq.
				sqlStatement = sqlStatement + ",d.dire_id, d.dire_no, d.dire_name ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias as res_97_no ";
				}
				// The direction tables are inner-joined, so a rack with no live direction relation
				// returns no row. If the rack has several directions, only the first row is used.
				sqlStatement = sqlStatement + "from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' and c.eqp_id = a.rack_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' ";
				break;
			case 801:
				sqlStatement = "select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, ''  res_97_no ";
				}
				sqlStatement = sqlStatement + "from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType where a.cbl_sect_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.Delete_State = '0' and b.pair_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.Delete_State = '0' ";
				break;
			case 804:
				sqlStatement = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, b.label term_seq, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType where a.jnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				break;
			case 803:
				sqlStatement = "select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, b.label term_seq, sType.res_type res_type ";
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					sqlStatement = sqlStatement + ",a.alias parent_res_97_no, b.alias res_97_no ";
				}
				sqlStatement = sqlStatement + "from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType where a.cnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
				break;
			default:
				// An unlisted parent type ends up in the DAOException catch with the RIM_0021
				// description.
				throw new DAOException(getRimErrorDesc("RIM_0021"));
			}

			prestmt = con.prepareStatement(sqlStatement);
			prestmt.setString(1, lineVO.getPARENT_RES_ID());
			prestmt.setString(2, lineVO.getPARENT_RES_TYPE_ID());
			prestmt.setString(3, lineVO.getRES_ID());
			prestmt.setString(4, lineVO.getRES_TYPE_ID());
			rs = prestmt.executeQuery();
			// Only the first row is read. If there is no row, nothing is set and no error is
			// reported.
			if(rs.next()){
				lineVO.setPARENT_RES_NO(rs.getString("parent_res_no"));
				lineVO.setPARENT_RES_TYPE(rs.getString("parent_res_type"));
				lineVO.setRES_NO(rs.getString("res_no"));
				lineVO.setRES_TYPE(rs.getString("res_type"));

				// This condition mirrors the one that added parent_res_97_no and res_97_no to the
				// select.
				if(projConf.CUTTING_97_DATA.compareTo("1")==0){
					lineVO.setPARENT_RES_97_NO(rs.getString("parent_res_97_no"));
					lineVO.setRES_97_NO(rs.getString("res_97_no"));
				}

				//如果上层节点为机架，取其局向信息
				if(parentResTypeId.compareTo("302")==0){
						lineVO.setDireId(rs.getString("dire_id"));
						lineVO.setDireNo(rs.getString("dire_no"));
						lineVO.setDireName(rs.getString("dire_name"));
				}

				// The 2800 query selects these columns only when PROJECT_CURRENT is "7", and this
				// read uses the same check.
				if(Integer.parseInt(parentResTypeId) == 2800)
				{
					if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
						lineVO.setEqpModelDesc("型号");
						lineVO.setEqpModelNo(rs.getString("eqp_model"));
						lineVO.setModuleDesc("交换模块号");
						lineVO.setModuleNo(rs.getString("exchange_module_no"));
						// Each flag equal to "1" appends its label followed by a comma, and the
						// trailing comma is kept. With host_state and isdn_state both "1", the
						// result is "来电显示,ISDN,". If no flag is set, the result is an empty
						// string.
						String portNwkFunc = "";
						if(rs.getString("host_state")!=null
								&&rs.getString("host_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"来电显示,";
						}
						if(rs.getString("reverse_state")!=null
								&&rs.getString("reverse_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"反极,";
						}
						if(rs.getString("telephonist_state")!=null
								&&rs.getString("telephonist_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"话务台,";
						}
						if(rs.getString("isdn_state")!=null
								&&rs.getString("isdn_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"ISDN,";
						}
						if(rs.getString("compatible_state")!=null
								&&rs.getString("compatible_state").compareTo("1")==0){
							portNwkFunc = portNwkFunc+"兼容,";
						}
						lineVO.setPortNwkFunc(portNwkFunc);
						lineVO.setPortNwkFuncDesc("程控功能");
					}
				}
				//如果当前节点为端子
				if(Integer.parseInt(resTypeId) == 315)
				{
					lineVO.setTermSeqDesc("整体序号");
					lineVO.setTermSeq(rs.getString("term_seq"));
					System.out.println("alan_termSeq="+lineVO.getTermSeq());
				}

				//如果当前节点为电缆线对
				if(Integer.parseInt(resTypeId) == 802)
				{
					lineVO.setCblSeqDesc("电缆缆序");
					// The pair number reuses the res_no column, so it equals RES_NO.
					lineVO.setCblSeq(rs.getString("res_no"));
					System.out.println("alan_cblSeq="+lineVO.getCblSeq());
				}

				if(Integer.parseInt(resTypeId) == 2813)
				{
					// alias and exchange_module_no are selected only by the 2800 query under
					// project "8". With a different parent type, these reads throw.
					if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("8")==0){
						lineVO.setAliasDesc("V5标识");
						lineVO.setAlias(rs.getString("alias"));
						lineVO.setExchModuleNoDesc("L3地址");
						lineVO.setExchModuleNo(rs.getString("exchange_module_no"));
					}
				}
				// Compared as a string, unlike the parseInt checks above. A value such as "02415"
				// parses as 2415 elsewhere but does not match here.
				if(resTypeId.compareTo("2415") == 0)
				{
					if(projConf.PROJECT_CURRENT!=null&&projConf.PROJECT_CURRENT.compareTo("7")==0){
						/*查找该端子对应的MDF侧端子*/
						VOcreateRouteByEndLine theLine =
								this.getADSLMdfTerm(resId,returnInfoVO);
						// A null result leaves all the ADSL MDF fields unchanged.
						if(theLine!=null){
							//MDF侧端子所属配线列架的ID
							lineVO.setAdslMdfId(theLine.getPARENT_RES_ID());
							//MDF侧端子所属配线列架的编号
							lineVO.setAdslMdfNo(theLine.getPARENT_RES_NO());
							//MDF侧端子资源ID
							lineVO.setAdslMdfTermId(theLine.getRES_ID());
							//MDF侧端子资源编号
							lineVO.setAdslMdfTermNo(theLine.getRES_NO());
							//MDF侧端子资源类型
							lineVO.setAdslMdfTermType(theLine.getRES_TYPE());
							//MDF侧端子资源类型id
							lineVO.setAdslMdfTermTypeId(theLine.getRES_TYPE_ID());
							//MDF侧端子所属配线列架的资源类型
							lineVO.setAdslMdfType(theLine.getPARENT_RES_TYPE());
							//MDF侧端子所属配线列架的资源类型ID
							lineVO.setAdslMdfTypeId(theLine.getPARENT_RES_TYPE_ID());
							//局向ID
							lineVO.setAdslMdfDireId(theLine.getDireId());
							//局向编号
							lineVO.setAdslMdfDireNo(theLine.getDireNo());
							//局向名称
							lineVO.setAdslMdfDireName(theLine.getDireName());
						}
					}
				}
			}
		}catch (DAOException e) {
			// Every failure sets flag -1 and a message prefixed with "qryResInfo error:". Fields
			// already set on lineVO before the failure stay set.
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInfo error:"+e.getMessage());
			e.printStackTrace();
			return;
		}catch (SQLException err) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInfo error:"+err.getMessage());
			err.printStackTrace();
			return;
		}catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("qryResInfo error:"+e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			// Only the statement and the result set are handed to cleanUp. The connection belongs
			// to the caller and is passed as null.
			cleanUp(null, null, prestmt, rs);
		}
    }

}
