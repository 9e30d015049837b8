package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 电路设计DAO
 */
public class UserCircuitDesign extends AbstractDAOImpl {
	/**
	 * Connection shared by the methods of this instance. Each method reuses it when it is set;
	 * several reset it to null after releasing it.
	 */
	private Connection conn = null;
	
	/**
	 * 归档电路的URM信息编码
	 * @param oprtype 保留参数
	 * @param circuitid 待归档的电路id
	 * @param paramInfo 归档的URM信息
	 * @return 成功,true; 失败,false
	 */
	public boolean circuitArchieveInsertCode(int oprtype, String circuitid,BizParam[] paramInfo){
		System.out.println("circuitArchieveInsertCode()\u5f00\u59cb\u8c03\u7528===========================");
		
		String sqlString = "";
		String sr1 = "update pub_log_circuit ";
		String sr2 = "";
		// 按SQL中?的顺序存放要绑定的值
		ArrayList<String> paramValues = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		boolean ret = true;
		boolean bUpSupplier = true;
		// first records whether the SET clause has begun. The first usable value opens it with
		// "set col = ? " and later ones append ", col = ? ". paramValues grows in the same order,
		// so the placeholders and the bound values stay aligned. Example: UNITE_ADDR="A",
		// PROC_DATE="", UNITE_RTN_DATE="D" gives "set z_port_alias = ? , z_route_code_come = ?
		// where circuit_id = ? and delete_state = '0'", bound to A, D, circuitid.
		boolean first = false;
		int i = 0;
        String strSupplier = "";
		// Parameters are applied in array order, so the column order in the SQL follows the
		// caller's array. Codes not listed here are ignored.
		for (i = 0; i < paramInfo.length; i++) {
            // Column mapping for pub_log_circuit: UNITE_CIRCUIT_TYPE to circuit_sla,
            // UNITE_RENT_AGENT to z_telephone, UNITE_ADDR to z_port_alias, UNITE_TIME_SLIDE to
            // a_telephone, PROC_DATE to a_port_alias, UNITE_RTN_DATE to z_route_code_come,
            // UNITE_RTN_CONTRACT to z_principle.
            if (paramInfo[i].getParamCode().equals("UNITE_CIRCUIT_TYPE")) {
				if(first==true){
                    sr2 = sr2
                            + ", circuit_sla = ? ";
                    paramValues.add(paramInfo[i].getValue());
                }
				else{
                    if (paramInfo[i].getValue() != null
                            && !paramInfo[i].getValue().equals("")) {
                        sr2 = "set circuit_sla = ? ";
                        paramValues.add(paramInfo[i].getValue());
                        first = true;
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_RENT_AGENT")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", z_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set z_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
				
				// The agent value is kept even when it is null or empty. The check before
				// updatePubProvider decides whether it is used.
				strSupplier=paramInfo[i].getValue();
            }
            if (paramInfo[i].getParamCode().equals("UNITE_ADDR")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", z_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set z_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_TIME_SLIDE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", a_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set a_telephone = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("PROC_DATE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", a_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set a_port_alias = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            
            
            if (paramInfo[i].getParamCode().equals("UNITE_RTN_DATE")){
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                + ", z_route_code_come = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set z_route_code_come = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_RTN_CONTRACT")) {
				if(first==true){
                        if (paramInfo[i].getValue() != null) {
                            if (!paramInfo[i].getValue().equals("")) {
                                sr2 = sr2
                                    + ", z_principle = ? ";
                                paramValues.add(paramInfo[i].getValue());
                            }
                        }
                    }
				else{
                        if (paramInfo[i].getValue() != null) {
                            if (!paramInfo[i].getValue().equals("")) {
                                sr2 = "set z_principle = ? ";
                                paramValues.add(paramInfo[i].getValue());
                                first = true;
                            }
                        }
                    }
                }
        }
        // If no parameter carried a non-empty value, no SQL is run and the supplier is not
        // maintained; this still counts as success.
        if (first == false) {
            return true;
        }

        // The circuit id is appended last because it fills the final placeholder in the WHERE
        // clause. Only rows with delete_state '0' are updated.
        sr2 = sr2 + "where circuit_id = ? and delete_state = '0'";
        paramValues.add(circuitid);
        sqlString = sr1 + sr2;

        try {
            if (conn == null) {
                conn = getConnection();
            }
            cleanUp(null, null, ps, rs);

            System.out.println(sqlString);
            ps = conn.prepareStatement(sqlString);
            // JDBC positions are 1-based, so list index k binds placeholder k+1. Every value is
            // bound as a string.
            for (int k = 0; k < paramValues.size(); k++) {
                ps.setString(k + 1, paramValues.get(k));
            }
            ps.executeUpdate();

			// Supplier upkeep reuses the same connection and runs only after the update has
			// executed. An empty or null agent value skips it.
			if(strSupplier!= null && !strSupplier.equals("")){
				  bUpSupplier = updatePubProvider(conn, strSupplier);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			ret = false;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		// False is returned if the update threw, or if supplier upkeep reported failure after the
		// update had already run.
		if (ret != true)
			return false;

		if (bUpSupplier != true)
			return false;

		return true;
	}
	
	/**
	 * 归档电路的URM信息编码(更新TRS_CIRCUIT表)
	 * @param oprtype 保留参数
	 * @param circuitid 待归档的电路id
	 * @param paramInfo 归档的URM信息参数
	 * @return 成功,true; 失败,false
	 */
	public boolean circuitArchieveInsertCodeTrans(int oprtype, String circuitid,BizParam[] paramInfo){
		String sqlString = "";
		// Same construction as circuitArchieveInsertCode, but it targets TRS_CIRCUIT. Each
		// parameter code is also the column name it writes.
		String sr1 = "update TRS_CIRCUIT ";
		String sr2 = "";
		// 按SQL中?的顺序存放要绑定的值
		ArrayList<String> paramValues = new ArrayList<String>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean ret = true;
		boolean bUpSupplier = true;
		boolean first = false;
		int i = 0;
		String strSupplier = "";
		for (i = 0; i < paramInfo.length; i++) {
            if (paramInfo[i].getParamCode().equals("UNITE_CIRCUIT_TYPE")) {
				if(first==true){
                    sr2 = sr2
                            + ", UNITE_CIRCUIT_TYPE = ? ";
                    paramValues.add(paramInfo[i].getValue());
                }
				else{
                    if (paramInfo[i].getValue() != null
                            && !paramInfo[i].getValue().equals("")) {
                        sr2 = "set UNITE_CIRCUIT_TYPE = ? ";
                        paramValues.add(paramInfo[i].getValue());
                        first = true;
                    }
                }
            }
			if (paramInfo[i].getParamCode().equals("UNITE_RENT_AGENT")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_RENT_AGENT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_RENT_AGENT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
				
				strSupplier=paramInfo[i].getValue();
			}
            if (paramInfo[i].getParamCode().equals("UNITE_ADDR")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_ADDR = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_ADDR = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_TIME_SLIDE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_TIME_SLIDE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_TIME_SLIDE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("PROC_DATE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", PROC_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set PROC_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if (paramInfo[i].getParamCode().equals("UNITE_RTN_DATE")) {
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                + ", UNITE_RTN_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_RTN_DATE = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
            }
            if(paramInfo[i].getParamCode().equals("UNITE_RTN_CONTRACT")){
				if(first==true){
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = sr2
                                    + ", UNITE_RTN_CONTRACT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                        }
                    }
				}
				else{
                    if (paramInfo[i].getValue() != null) {
                        if (!paramInfo[i].getValue().equals("")) {
                            sr2 = "set UNITE_RTN_CONTRACT = ? ";
                            paramValues.add(paramInfo[i].getValue());
                            first = true;
                        }
                    }
                }
			}
        }
        // Nothing to update; success is returned without a database call.
        if (first == false) {
            return true;
        }

		sr2 = sr2 + "where circuit_id = ? and delete_state = '0'";
		paramValues.add(circuitid);
		sqlString = sr1 + sr2;

		try {
			if(conn==null){
				conn = getConnection();
			}
			cleanUp(null, null, ps, rs);

			System.out.println(sqlString);
			ps = conn.prepareStatement(sqlString);
			for (int k = 0; k < paramValues.size(); k++) {
				ps.setString(k + 1, paramValues.get(k));
			}
			ps.executeUpdate();

			if(strSupplier!= null && !strSupplier.equals("")){
				bUpSupplier = updatePubProvider(conn, strSupplier);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			ret = false;
		} finally {
			cleanUp(conn, null, ps, rs);
		}

		if (ret != true)
			return false;

		if (bUpSupplier != true)
			return false;

		return true;
	}
	
	/** 
	 * 更新电路URM信息时维护供应商 
	 * @param conn  连接
	 * @param strSupplier 供应商名称
	 * @return 成功,true; 失败,false
	 */  
	public boolean updatePubProvider(Connection conn,String strSupplier)
	{
		boolean ret = true;
		int counts = 0;
		String sqlString = "";
		// Any non-deleted row with this Chinese name counts as existing; the number of matches
		// does not matter.
		sqlString = "select * from PUB_PROVIDER where CHINESE_NAME = ? and delete_state = '0' ";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			if(conn==null){
				conn = getConnection();
			}
			cleanUp(null, null, ps, rs);
			
			System.out.println(sqlString);
			
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, strSupplier);
			rs = ps.executeQuery();
			if(rs.next()){
				counts = 1;
			}
			
			// 供应商不存在时才新增
			if(counts == 0){
				// The new id comes from SEQ_PUB_PROVIDER_ID, and the row is created with
				// delete_state '0', so the lookup above will find it next time.
				sqlString = "insert into PUB_PROVIDER(PROVIDER_ID,CHINESE_NAME,DELETE_STATE) values(SEQ_PUB_PROVIDER_ID.nextval,?,'0')";
				// The query's statement and result set are released before ps is reused for the
				// insert.
				cleanUp(null, null, ps, rs);
				ps = conn.prepareStatement(sqlString);
				ps.setString(1, strSupplier);
				ps.executeUpdate();
			}
			
			
		} catch (SQLException ex) {
			// On failure false is returned; the exception is only printed.
			ex.printStackTrace();
			ret = false;

			return ret;
		} finally {
			// The connection is passed as null here, so the caller's connection is left for the
			// caller to release.
			cleanUp(null, null, ps, rs);
		}
		
		return ret;
	}
	
	/**
	 * 根据操作ID和预览的指定方向构造电路路由字符串
	 * @param modf 保留参数
	 * @param strResId 操作ID
	 * @param isBusinessPreView 为true时查pub_opr_route_history表，否则查pub_opr_route表
	 * @param bReverseDir 是否要显示反向的路由图
	 * @return 电路路由字符串
	 */
	public String getCircuitTextRouteDescEx(int modf, String strResId ,boolean isBusinessPreView, boolean bReverseDir) {
		String sRet = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlString = "";
		if (isBusinessPreView) {
			sqlString = new StringBuffer().append(
					"select aa.* from pub_opr_route_history aa ")
					.append(" where aa.delete_state = '0' ").append(
							" and aa.opr_id = ? ")
					.append("order by aa.route_no,aa.serial_no asc ")
					.toString();
		} else {
			sqlString = new StringBuffer().append(
					"select aa.* from pub_opr_route aa ")
					.append(" where aa.delete_state = '0' ").append(
							" and aa.opr_id = ? ")
					.append("order by aa.route_no,aa.serial_no asc ")
					.toString();

		}

		try {
			if (conn == null) {
				conn = getConnection();
			}

			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, strResId);
			rs = ps.executeQuery();

			// Rows arrive ordered by route_no and then serial_no. Rows whose res_type_id is 0 or
			// negative contribute nothing.
			while (rs.next()) {
				rs.getString("res_id");
				if (rs.getLong("res_type_id") <= 0)
					continue;
				rs.getString("route_id");
				String sName = rs.getString("route_name");
				String strEqpName = rs.getString("eqp_name");
				// A non-empty equipment name is shown in parentheses after the route name.
				if (strEqpName != null && strEqpName.compareToIgnoreCase("") != 0) {
					sName += "(" + strEqpName + ")";
				}

				String strTmp = rs.getString("REVERSE");
				int iReverse = 0;
				if (strTmp != null && strTmp.trim().equalsIgnoreCase("true")) {
					iReverse = 1;
				} else {
					iReverse = 0;
				}

				if (bReverseDir) {
					iReverse = iReverse == 0 ? 1 : 0;
				}

				// Names are joined with "<br> → ". In the reverse direction each new name is
				// prepended, so the whole chain reads backwards. Example: A, B(E1), C gives "A<br>
				// → B(E1)<br> → C" forward and "C<br> → B(E1)<br> → A" reversed.
				if (sName.compareToIgnoreCase("") != 0) {
					if (sRet.compareToIgnoreCase("") == 0) {
						sRet = sName;
					} else {
						if (bReverseDir) {
							sRet = sName + "<br> \u2192 " + sRet;
						} else {
							sRet = sRet + "<br> \u2192 " + sName;
						}
					}
				}
			}

		} catch (SQLException ex) {
			// On an SQL error the text built so far is still returned.
			ex.printStackTrace();
		} finally {
			cleanUp(null, null, ps, rs);
		}

		return deal_trs_channelEx(sRet);
	}
	
	
	/**
	 * 设置/重置电路备份标记
	 * @param  strCurId 对应电路的ID号
	 * @param  bSet true,set(置"是"标志); false,reset(置"否"标志)
	 * @return 成功,true; 失败,false
	 */
	public boolean SetCircuitArchMode(String strCurId, boolean bSet)
	{
		// Only two fixed literals can be inlined here, and the circuit id stays bound. Reset
		// writes SQL null rather than a value.
		String strState = bSet ? "'1'" : "null";
        // Every row with this circuit id is updated, whatever its delete_state.
        String sqlString = " update pub_log_circuit set if_backup = " + strState
                + " where " + " circuit_id = ?";

        PreparedStatement st = null;
		try {
			
			if(conn==null){
				conn = getConnection();
			}

			st = conn.prepareStatement(sqlString);
			st.setString(1, strCurId);
			st.executeUpdate();

            if (st != null) {
                st.close();
            }
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, null, null);
			// The field is cleared so the next call obtains its own connection.
			conn = null;
		}	
		return true;
	}
	
	/**
	 * 查询电路的备份标记
	 * @param circuitid 电路ID
	 * @param bBackup true,查pub_log_circuit_history表; false,查pub_log_circuit表
	 * @return 所有记录都设置了备份标记时为true,否则为false
	 */
	public boolean GetCircuitArchMode(String circuitid, boolean bBackup) 
	{
		String sqlString = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean ret = true;

		if (bBackup) {
			sqlString = new StringBuffer().append(
					"select aa.if_backup from pub_log_circuit_history aa")
					.append(
							" where aa.delete_state = '0' and aa.circuit_id = ? ")
					.toString();

		} else {
			sqlString = new StringBuffer().append(
					"select aa.if_backup from pub_log_circuit aa ").append(
					" where aa.delete_state = '0' ").append(
					" and aa.circuit_id = ? ")
					.toString();

		}

		try {
			if (conn == null) {
				conn = getConnection();
			}

			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, circuitid);
			rs = ps.executeQuery();

			// Any row whose if_backup is null or empty makes the result false. A circuit with no
			// rows yields true.
			while (rs.next()) {
				String strTemp = "";
				strTemp = rs.getString("if_backup");
				if (strTemp != null
						&& strTemp.compareToIgnoreCase("") != 0)
					continue;
				ret = false;

			}

		} catch (SQLException ex) {
			// An SQL error is only printed, and the value found so far is returned.
			ex.printStackTrace();
		} finally {
			cleanUp(conn, null, ps, rs);
			conn = null;
		}

		return ret;
	}
	
	/**
	 * 根据操作ID查询side_tag大于0的路由资源
	 * @param id 操作ID
	 * @param isBizCircuitId 未使用
	 * @return 资源
	 */
	public UserCircuitRouteVO[] qrySrvGroupAttr(String id,String isBizCircuitId) throws Exception{
		ArrayList al = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		UserCircuitRouteVO curRute;
		String sqlString = "";
		// Results are ordered by side_tag first, then route_no and serial_no. Only res_id,
		// res_type_id and side_tag are copied into each VO.
		sqlString = new StringBuffer()
						.append("select res_id,route_id,serial_no,res_type_id,route_name ,REVERSE,side_tag from vw_dat_cir_route_for_ejb aa")
						.append(" where aa.delete_state = '0' ")
						.append(" and aa.opr_id = ?")
						.append(" and aa.side_tag > 0 ")
						.append("order by aa.side_tag,aa.route_no,aa.serial_no asc ")
						.toString();

		try {
			if (conn == null) {
				conn = getConnection();
			}
			
			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, id);
			rs = ps.executeQuery();


			while(rs.next()){
				curRute = new UserCircuitRouteVO();
				curRute.setRes_id(rs.getString("res_id"));
				curRute.setRes_type_id(rs.getString("res_type_id"));
				curRute.setSerial_no(rs.getString("side_tag")); //借用里面的serial_no字段来存放side_tag
				al.add(curRute);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println(sqlString);
			// Only the message survives the rethrow; the stack trace is printed here.
			throw new Exception(ex.getMessage());
		} finally {

			cleanUp(conn, null, ps, rs);
			conn = null;
		}		
		
		return (UserCircuitRouteVO[])al.toArray(new UserCircuitRouteVO[0]);
	}
	
	/**
	 * 删除操作ID下的电路路由资源
	 * @param id 操作ID
	 * @param isBizCircuitId 未使用
	 */
	public void delBindSrvAtomInst(String id,String isBizCircuitId) throws Exception{

		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlString = "";
		// The same operation id is bound to both placeholders. UNION drops duplicate rows, so a
		// resource present in both sources is processed once.
		sqlString = new StringBuffer()
				.append("select res_id,route_id,serial_no,res_type_id,route_name ,REVERSE from vw_dat_cir_route_for_ejb aa")
				.append(" where aa.delete_state = '0' ")
				.append(" and aa.opr_id = ? and aa.side_tag > 0 ")
				.append(" union ")
				.append("select res_id,route_id,serial_no,res_type_id,route_name ,REVERSE from pub_opr_route aa")
				.append(" where aa.delete_state = '0' ").append(" and aa.opr_id = ? ")
				.append("order by serial_no asc ")
				.toString();

		try {
			if (conn == null) {
				conn = getConnection();
			}
			
			cleanUp(null, null, ps, rs);
			ps = conn.prepareStatement(sqlString);
			ps.setString(1, id);
			ps.setString(2, id);
			rs = ps.executeQuery();
			String curResId ;
			int curResTypeId;

			while(rs.next()){
				
				curResId = rs.getString("res_id");
				curResTypeId = rs.getInt("res_type_id");
				// Each row is removed individually, in serial_no order.
				this.DelCircuitRouteByRouteID(rs.getString("route_id"), curResId, curResTypeId,"00000001");

			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println(sqlString);
			throw new Exception(ex.getMessage());
		} finally {

			cleanUp(conn, null, ps, rs);
			conn = null;
		}		

	}
	
	/**
	 * 获取预执行电路的路由
	 * @param circuitid 预执行的电路ID
	 * @param bReverseDir 路由方向。1,反向路由；其他,正向路由
	 * @return 电路路由
	 */
	public String getPreTrsCirRoute(String circuitid, int bReverseDir) throws Exception{
				
		UniversalServiceDAOOracle POAdapter = new UniversalServiceDAOOracle();	
		// Only 1 selects the reverse direction; every other value means forward.
		boolean bReverseDirTemp = bReverseDir ==1 ? true : false;
		return POAdapter.getCircuitRouteForSHSD(circuitid, bReverseDirTemp, true);		
	}
	
	/**
	 * 按电路的操作订单回滚指定电路
	 * @param circuitId 要回滚的操作订单所在的电路ID
	 * @param orderId 订单用户ID
	 */
	public void rollbackSrvGroup (String circuitId, String orderId) throws Exception {
		// orderId must parse as an int. Otherwise NumberFormatException is thrown before any
		// database change is made here.
		this.circuitDesignConfirmOK(Integer.parseInt(orderId), circuitId, 170010, 170001, 170001, true);
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sqlString = null;
		boolean ret = true;
		int iCnt = 0;
		
		try {
			if(conn==null){
				conn = getConnection();
			}
			
			// The circuit is marked deleted (delete_state '1') rather than removed, for every row
			// with this id.
			sqlString = new StringBuffer().append(
					"update pub_log_circuit set delete_state='1'").append(
					" where circuit_id = ?").toString();
			
			PreparedStatement st = null;
			st = conn.prepareStatement(sqlString);
			st.setString(1, circuitId);
			iCnt = st.executeUpdate();
			if (iCnt != 1) {
				ret = false;
			}
			if (st != null) {
				st.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(sqlString);
			throw new Exception(ex.getMessage());
		} finally {
			cleanUp(conn, null, ps, rs);
			conn = null;
		}
		
		// This runs after the finally block has cleared conn, so route removal obtains a fresh
		// connection. The circuit id is used as the operation id. An exception from the update
		// above skips this step.
		delBindSrvAtomInst(circuitId, orderId);
		
	}

}
