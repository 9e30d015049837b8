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
 * Oracle DAO that reads resource type names and the display numbers of a parent/child resource
 * pair.
 */
public class OraAssignLineImpl extends OracleDAOFactory implements AssignLineDAO
{
	/**
	 * Must be assigned before qryResInfo is called; every branch there reads it.
	 */
	public ProjectConf projConf=null;
	

	/**
	 * Returns the res_type name for resTypeId, or "" when no row matches or the query fails. On
	 * SQLException the error goes into vo as flag -1 with a message, and nothing is thrown.
	 */
	public String qryResTypeById(String resTypeId, ReturnInfoVO vo)
	{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String ret = "";
		
		String sql = "select a.res_type from pub_res_type a " 
			   						+ "where a.res_type_id = ? and a.delete_state = '0'";
		
		try 
		{
			conn = createConnection();
                        
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resTypeId);
			rs = pstmt.executeQuery();
			// If several rows match, only the first is used.
			if(rs.next())
			{
				ret = rs.getString("res_type");
			}
		} 
		catch (SQLException e) 
		{
			vo.setIReturnFlag(-1);
			vo.setRtnMessage("qryResTypeById error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			this.cleanUp(conn, null, pstmt, rs);
		}
		
		return ret;
	}

	
	/**
	 * Fills vo in place from the parent and child ids and type ids it already holds. Errors never
	 * propagate; they are reported through vIReturnFlag as flag -1 and a message.
	 */
	public void qryResInfo(VOcreateRouteByEndLine vo, ReturnInfoVO vIReturnFlag)
	{
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		String ret = "";

		// If any of the four ids is null the method returns without touching vo or vIReturnFlag,
		// so the caller sees no error and no data.
		if(vo.getPARENT_RES_ID()==null || vo.getPARENT_RES_TYPE_ID()==null || vo.getRES_ID()==null || vo.getRES_TYPE_ID()==null)
		{
			return ;
		}
		
		
		
		String sql = "";
		try 
		{
			String queryPrentType = vo.getPARENT_RES_TYPE_ID();
			String queryType = vo.getPARENT_RES_TYPE_ID();
			String queryId = vo.getRES_ID();
			String queryChildType = vo.getRES_TYPE_ID();
			
			// A non-numeric parent type throws NumberFormatException here. The generic catch below
			// turns it into flag -1.
			switch(Integer.parseInt(queryPrentType))
			{
				//机架
				case 302:
					sql = "select a.rack_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type, d.dire_id, d.dire_no, d.dire_name ";
					// projConf and its CUTTING_97_DATA must be set before this call. A null
					// reaches the generic catch and sets flag -1.
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias as res_97_no ";
					}
					sql += "from rme_rack a, pub_res_type pType, rme_elec_term b, pub_res_type sType, spc_exc_eqp_rela c, exc_station_direction d "
							+ "where a.rack_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' "
							+ "and c.eqp_id = a.rack_id and c.delete_state = '0' and c.dire_id = d.dire_id and d.delete_state = '0' ";
						
					break;
							
				//配线箱
				case 803:
					sql = "select a.cnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from cbl_connect_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType "
							+ "where a.cnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					break;
				
				//接头箱
				case 804:
					sql = "select a.jnt_box_no parent_res_no, pType.res_type parent_res_type, b.term_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from cbl_jnt_box a, pub_res_type pType, rme_elec_term b, pub_res_type sType "
							+ "where a.jnt_box_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.term_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					break;
				
				//IP网段
				case 2101:
					// In this single-table form, parameters 3 and 4 repeat the conditions of 1 and
					// 2 on the same row. A row comes back only when RES_ID equals PARENT_RES_ID
					// and RES_TYPE_ID equals PARENT_RES_TYPE_ID. The account, code, special line,
					// mail, gatekeeper and SHL cases below follow the same form.
					sql = "select a.ip_segment parent_res_no, b.res_type parent_res_type, a.ip_segment res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from ipaddr_ipsubnet a, pub_res_type b "
							+ "where a.ip_segm_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.ip_segm_id = ? and b.res_type_id = ? ";
					break;
				
				//DDF
				case 2800:
					sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
					if(this.projConf.PROJECT_CURRENT != null &&this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						sql += ",b.exchange_module_no, c.eqp_model, d.host_state, d.reverse_state, "
								+ "d.telephonist_state, d.isdn_state, d.compatible_state ";
					}
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType ";
					if(this.projConf.PROJECT_CURRENT != null &&this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						sql += ", rme_eqp_model c, pub_log_userport d ";
					}
						sql += "where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					if(this.projConf.PROJECT_CURRENT != null	&& this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						// Outer joins keep the port row even when it has no model or user port
						// record. The missing values then come back as null.
						sql += "and a.eqp_model_id = c.eqp_model_id(+) and b.port_id = d.port_id(+) ";
					}
					break;
				
					//SPS、SPT、SPG、SPV、SPX、SPU
				case 6024: 
				case 6025: 
				case 6026: 
				case 6027: 
				case 6028: 
				case 6044: 
				case 6045: 
				case 6046: 
					sql = "select a.account parent_res_no, b.res_type parent_res_type, a.account res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_account a, pub_res_type b "
							+ "where a.account_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.account_id = ? and b.res_type_id = ? ";
					break;
				
				//SPE、SPL、SPB
				case 6002: 
				case 6003: 
				case 6042: 
				case 6043: 
				case 6005: 
					//BRE,BIE,BLE,BPE
				case 6000: 
				case 6001: 
				case 6034: 
				case 6038: 
				case 6035: 
				case 6036: 
				case 6037: 
					sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_res a, pub_res_type b "
							+ "where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.code_id = ? and b.res_type_id = ? ";
					break;
				
				//IBG,CBG
				case 6004: 
				case 6030: 
					sql = "select a.spec_line_code parent_res_no, b.res_type parent_res_type, a.spec_line_code res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_spec_line a, pub_res_type b "
							+ "where a.spec_line_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.spec_line_id = ? and b.res_type_id = ? ";
					break;
				
				//传真邮件
			 	case 6032: 
		 			sql = "select a.mail parent_res_no, b.res_type parent_res_type, a.mail res_no, b.res_type res_type ";
		 			if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
		 			{
		 				sql += ",'' parent_res_97_no, '' res_97_no ";
		 			}
		 			sql += "from code_mail a, pub_res_type b "
		 						+ "where a.mail_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
		 						+ "and a.mail_id = ? and b.res_type_id = ? ";
		 			break;
		 		
					//IMG
			 	case 6031: 
	 				sql = "select a.gk_code parent_res_no, b.res_type parent_res_type, a.gk_code res_no, b.res_type res_type ";
	 				if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
	 				{
	 					sql += ",'' parent_res_97_no, '' res_97_no ";
	 				}
	 				sql += "from code_xst_gk a, pub_res_type b "
	 						 	+ "where a.gk_code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
	 						 	+ "and a.gk_code_id = ? and b.res_type_id = ? ";
	 				break;
	 				
					//SHL
				case 6039: 
					sql = "select a.code_name parent_res_no, b.res_type parent_res_type, a.code_name res_no, b.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",'' parent_res_97_no, '' res_97_no ";
					}
					sql += "from code_shlr_logic a, pub_res_type b "
							+ "where a.code_id = ? and a.delete_state = '0' and b.res_type_id = ? and b.delete_state = '0' "
							+ "and a.code_id = ? and b.res_type_id = ? ";
					break;	
				
					//E1端口
				case 2401: 
				case 2422: 
					sql = "select a.eqp_no parent_res_no, pType.res_type parent_res_type, b.port_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						sql += ",a.alias parent_res_97_no, b.alias res_97_no ";
					}
					sql += "from rme_eqp a, pub_res_type pType, rme_port b, pub_res_type sType "
							+ "where a.eqp_id= ? and a.delete_state = '0' and pType.res_type_id = ? and pType.delete_state = '0' "
							+ "and b.port_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.delete_state = '0' ";
					break;
				
				//电缆段
				case 801:
					sql = "select a.cbl_sect_no parent_res_no, pType.res_type parent_res_type, b.little_pair_no res_no, sType.res_type res_type ";
					if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
					{
						// Cable pairs have no alias, so res_97_no is always an empty string for
						// this type.
						sql += ",a.alias parent_res_97_no, ''  res_97_no ";
					}
					sql += "from cbl_cable_sect a, pub_res_type pType, cbl_pair b, pub_res_type sType "
							+ "where a.cbl_sect_id = ? and a.delete_state = '0' and pType.res_type_id = ? and pType.Delete_State = '0' "
							+ "and b.pair_id = ? and b.delete_state = '0' and sType.res_type_id = ? and sType.Delete_State = '0' ";
					break;
					
				// An unlisted parent type fails before any connection is opened. finally then
				// calls cleanUp with nulls.
				default:
					throw new DAOException(this.getRimErrorDesc("RIM_0021"));
			}
				
			
                      
			// The connection is opened only after the SQL is chosen, so unknown types never open
			// one.
			conn = createConnection();
                        
			pstmt = conn.prepareStatement(sql);
			// Every SQL text built above has exactly four placeholders in this order: parent id,
			// parent type id, child id, child type id. New cases must keep that order.
			pstmt.setString(1, vo.getPARENT_RES_ID());
			pstmt.setString(2, vo.getPARENT_RES_TYPE_ID());
			pstmt.setString(3, vo.getRES_ID());
			pstmt.setString(4, vo.getRES_TYPE_ID());
			rs = pstmt.executeQuery();
			
			
			// Only the first row is used. With no row, vo keeps its previous values and no error
			// is flagged.
			if(rs.next())
			{
				vo.setPARENT_RES_NO(rs.getString("parent_res_no"));
				vo.setPARENT_RES_TYPE(rs.getString("parent_res_type"));
				vo.setRES_NO(rs.getString("res_no"));
				vo.setRES_TYPE(rs.getString("res_type"));
				// This must test the same flag used when the SQL was built, because the alias
				// columns exist only then. Reading a missing column throws SQLException, which
				// sets the flag to -1.
				if(this.projConf.CUTTING_97_DATA.compareTo("1") == 0)
				{
					vo.setPARENT_RES_97_NO(rs.getString("parent_res_97_no"));
					vo.setRES_97_NO(rs.getString("res_97_no"));
				}
				// The direction columns exist only in the rack (302) query. Reading them for any
				// other type would fail.
				if(queryPrentType.compareTo("302") == 0)
				{
					vo.setDireId(rs.getString("dire_id"));
					vo.setDireNo(rs.getString("dire_no"));
					vo.setDireName(rs.getString("dire_name"));
				}

				if(Integer.parseInt(queryPrentType) == 2800)
				{
					// This uses the same PROJECT_CURRENT test as the 2800 SQL, so the model,
					// module and state columns are present whenever they are read.
					if(this.projConf.PROJECT_CURRENT != null && this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						vo.setEqpModelDesc("型号");
						vo.setEqpModelNo(rs.getString("eqp_model"));
						vo.setModuleDesc("交换模块号");
						vo.setModuleNo(rs.getString("exchange_module_no"));


						// Each state equal to "1" appends its label followed by a comma. For
						// example, host_state=1 and isdn_state=1 give "来电显示,ISDN,". Null or other
						// values add nothing, and when no state is set the result is "".
						String PortNwkFuncDesc = "";
						if(rs.getString("host_state") != null && rs.getString("host_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "来电显示,";
						}
						if(rs.getString("reverse_state") != null && rs.getString("reverse_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "反极,";
						}
						if(rs.getString("telephonist_state") != null && rs.getString("telephonist_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "话务台,";
						}
						if(rs.getString("isdn_state") != null && rs.getString("isdn_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "ISDN,";
						}
						if(rs.getString("compatible_state") != null && rs.getString("compatible_state").compareTo("1") == 0)
						{
							PortNwkFuncDesc += "兼容,";
						}
						vo.setPortNwkFunc(PortNwkFuncDesc);
						vo.setPortNwkFuncDesc("程控功能");
					}
				}
				
				// The ADSL lookup uses the child id. When it returns null, the Adsl fields of vo
				// stay unset.
				if(queryChildType.compareTo("2415") == 0)
				{
					if(this.projConf.PROJECT_CURRENT != null && this.projConf.PROJECT_CURRENT.compareTo("7") == 0)
					{
						//查询母端子信息
						VOcreateRouteByEndLine mdfObj = getADSLMdfTerm(queryId, vIReturnFlag);
						if(mdfObj != null)
						{
							vo.setAdslMdfId(mdfObj.getPARENT_RES_ID());
							vo.setAdslMdfNo(mdfObj.getPARENT_RES_NO());
							vo.setAdslMdfTermId(mdfObj.getRES_ID());
							vo.setAdslMdfTermNo(mdfObj.getRES_NO());
							vo.setAdslMdfTermType(mdfObj.getRES_TYPE());
							vo.setAdslMdfTermTypeId(mdfObj.getRES_TYPE_ID());
							vo.setAdslMdfType(mdfObj.getPARENT_RES_TYPE());
							vo.setAdslMdfTypeId(mdfObj.getPARENT_RES_TYPE_ID());
							vo.setAdslMdfDireId(mdfObj.getDireId());
							vo.setAdslMdfDireNo(mdfObj.getDireNo());
							vo.setAdslMdfDireName(mdfObj.getDireName());
						}
					}
				}
			}
		} 
		catch (DAOException e) 
		{
			vIReturnFlag.setIReturnFlag(-1);
			vIReturnFlag.setRtnMessage("qryResInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) 
		{
			vIReturnFlag.setIReturnFlag(-1);
			vIReturnFlag.setRtnMessage("qryResInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e)
		{
			vIReturnFlag.setIReturnFlag(-1);
			vIReturnFlag.setRtnMessage("qryResInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			this.cleanUp(conn, null, pstmt, rs);
		}
	}


}
