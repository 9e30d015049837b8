package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportADSLCondition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class OraAssignPortImpl extends OracleDAOFactory  implements AssignPortDAO {

	public ProjectConf projConf = null;

	public VOPortConnInfo qryLinkADSLPort(VOportADSLCondition cond,
			String rackID, String[] exClientCode, DataPaging dataPaging,ReturnInfoVO ret)
	{
		VOPortConnInfo voPortConnInfo = new VOPortConnInfo();
		java.util.List portConnList = new ArrayList();
		
		Connection conn2 = null;
		PreparedStatement stmtqry = null;
		ResultSet rs = null;
		ResultSet rsCode = null;
		
		Connection conn2Code = null;
		PreparedStatement stmtCode = null;
		int cnt = 0;

		String exClientCon = "";
		try {
			String switchID = "";
			// 局向ID
			if (cond.getSwitchID() != null)
				switchID = cond.getSwitchID();

			String vlan = "";
			String vpi = "";
			String vci = "";
			String portOptTypeID = "";
			String Rack = "";
			String elecNo = "";
			String vertNo = "";
			String l3No = "";
			String portOprTypeID = "";

			// 局端虚拟局域网VLAN
			if (cond.getVLAN() != null)
				vlan = cond.getVLAN().trim();

			// 虚拟路径标识VPI
			if (cond.getVPI() != null)
				vpi = cond.getVPI().trim();

			// 虚拟通道标识VCI
			if (cond.getVCI() != null)
				vci = cond.getVCI().trim();

			// 97号
			if (cond.getPort97No() != null)
				l3No = cond.getPort97No().trim();

			// 端子端口维护状态ID
			if (cond.getPortOprTypeID() != null)
				portOprTypeID = cond.getPortOprTypeID();

			// 机架ID
			if (rackID != null)
				Rack = rackID;

			// 电缆号
			if (cond.getElecNo() != null)
				elecNo = "";

			// 配线端子的端口号
			if (cond.getPortNo() != null)
				vertNo = cond.getPortNo().trim();
			
			//垂直端子ID
			if (cond.getMdfVerticTermId() != null)
				cond.getMdfVerticTermId();
			
			String[] sql = new String[9];

			String qrySql = "";

			sql[0] = "and a.eqp_id = '";    //局向承载设备ID
			sql[1] = "and d.vlan ='";  //局端虚拟局域网VLAN
			sql[2] = "and d.vpi = '";  //虚拟路径标识VPI
			sql[3] = "and d.vci = '";  //虚拟通道标识VCI
			sql[4] = "and e.port_opr_type_id = '";  //端子端口状态类型标识ID
			sql[5] = "i.cnt_box_id = '";  //机架id
			sql[6] = "and c.port_no like '%";  //端口号码
			sql[7] = "and g.term_no like '%";  //电缆号
			sql[8] = "and c.alias like '%"; //97号

			String[] valuesql = new String[9];

			valuesql[0] = switchID; //局向承载设备ID
			valuesql[1] = vlan;     //局端虚拟局域网VLAN
			valuesql[2] = vpi;      //虚拟路径标识VPI
			valuesql[3] = vci;      //虚拟通道标识VCI
			valuesql[4] = portOprTypeID;//端子端口状态类型标识ID
			valuesql[5] = Rack;     //机架id
			valuesql[6] = vertNo;   //端口号码
			valuesql[7] = elecNo;   //电缆号
			valuesql[8] = l3No;     //97号

			for (int i = 0; i < 9; i++) {
				// A null or empty value drops its clause entirely, so that field does not filter
				// the query.
				if (valuesql[i] == null || valuesql[i].compareTo("") == 0) {
					sql[i] = "";
				} else {
					// quotes are doubled so the value stays inside the SQL literal
					String value = valuesql[i].replace("'", "''");
					// Indexes 0 to 5 become exact matches and 6 to 8 become contains matches. For
					// example, port number "12" gives "and c.port_no like '%12%' ".
					if (i < 6)
						sql[i] += value + "' ";
					else
						sql[i] += value + "%' ";
				}
			}
			String sqlStr = "";
			String switchTable = "";
			// Quotes are doubled here as well, because this value is placed in the SQL text
			// directly.
			String direID = String.valueOf(cond.getMdfVerticDireId()).replace("'", "''");
			// without a switch ID the equipment is taken from the rack's direction
			if (sql[0].compareTo("") == 0) {
				sql[0] = "and a.eqp_id = swt_exc.eqp_id and swt_exc.delete_state = '0' and swt_exc.dire_id = '"
						+ direID + "' ";
				switchTable = ", spc_exc_eqp_rela swt_exc ";
			}
			if (sql[5].compareTo("") == 0)
				throw (new DAOException("配线架信息不存在"));
			// Drops terminals that sit at either end of an undeleted line of link type '0' whose
			// two ends are both type '315'.
			String strRelaPort = "and  0 =  "
					+ "(select count(*) count from rme_elec_line aa where aa.a_id = g.term_id and aa.a_type_id = '315' and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0')"
					+ " and 0 =  "
					+ "(select count(*) count from rme_elec_line bb where bb.z_id = g.term_id and bb.z_type_id = '315' and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') "
					;

			// Under project "7" this interconnection check is skipped.
			if (projConf.PROJECT_CURRENT != null
					&& projConf.PROJECT_CURRENT.compareTo("7") == 0) {
				strRelaPort = "";
			}
			StringBuffer strsql = new StringBuffer();
			// The first half matches lines running from port (a end) to terminal (z end), and the
			// second half matches the reverse. port_horiz_type_id is read from the terminal's end
			// in each half.
			strsql.append("select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.res_type_id as port_type_id, d.vlan, d.vpi, d.vci, ");
			strsql.append("e.port_opr_type_id, c.alias, g.alias as term_97_no, ");
			strsql.append(" e.port_opr_type, f.z_type_id as port_horiz_type_id, ");
			strsql.append("g.term_id, g.term_no, i.cnt_box_id rack_id, i.cnt_box_no rack_no, k.eqp_model, m.account_id ");
			strsql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
			strsql.append("rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, ");
			strsql.append("rme_elec_term g, rme_module h, cbl_connect_box i, ");
			strsql.append("spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m ");
			strsql.append(switchTable);
			strsql.append("where ");
			// The rack clause comes straight after "where", which is why sql[5] has no leading
			// "and". It must stay the first condition.
			strsql.append(sql[5]);
			strsql.append(exClientCon);
			// 关联局向
			strsql.append("and i.cnt_box_id = mdf_exc.eqp_id ");
			strsql.append("and mdf_exc.delete_state = '0' ");
			// The rack must belong to the requested direction even when a switch ID is given.
			strsql.append("and mdf_exc.dire_id = '" + direID
					+ "' ");
			strsql.append("and i.delete_state = '0' ");
			strsql.append("and h.eqp_id = i.cnt_box_id and h.delete_state = '0' ");
			strsql.append("and g.module_id = h.module_id ");
			strsql.append("and g.opr_state_id = '170001' and g.delete_state = '0' ");
			// A null maintenance state is treated the same as '160004'.
			strsql.append("and nvl(g.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[7]);
			strsql.append(sql[8]);
			strsql.append("and f.z_id = g.term_id and f.delete_state = '0' ");
			//增加ADSL端口互联判断
			strsql.append(strRelaPort);
			strsql.append("and c.port_id = f.a_id ");
			strsql.append("and c.opr_state_id = '170001' and c.delete_state = '0' ");
			strsql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[6]);
			strsql.append(sql[1]);
			strsql.append(sql[2]);
			strsql.append(sql[3]);
			strsql.append("and c.port_id = d.port_id and d.delete_state = '0' ");
			strsql.append(sql[4]);
			strsql.append("and c.port_opr_type_id = e.port_opr_type_id ");
			strsql.append("and c.port_id = m.port_id(+) ");
			strsql.append("and e.delete_state = '0' ");
			strsql.append("and b.z_res_id = c.card_id and b.delete_state = '0' ");
			strsql.append("and b.a_res_id = a.eqp_id ");
			strsql.append(sql[0]);
			// Only equipment with res type '2422' is returned.
			strsql.append("and a.res_type_id = '2422' and a.delete_state = '0' ");
			strsql.append("and a.eqp_model_id = k.eqp_model_id(+) ");
			strsql.append("and k.delete_state(+) = '0' ");
			// Each half of the union is capped by rownum below 10001. That gives at most 10000
			// rows per half and up to 20000 in total.
			strsql.append("and rownum < ? ");
			strsql.append("union all ");
			strsql.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");
			strsql.append("c.port_id, c.port_no, c.res_type_id as port_type_id, ");
			strsql.append("d.vlan, d.vpi, d.vci, e.port_opr_type_id, c.alias, g.alias as term_97_no, ");
			strsql.append("e.port_opr_type, f.a_type_id as port_horiz_type_id,  ");
			strsql.append("g.term_id, g.term_no, i.cnt_box_id rack_id, i.cnt_box_no rack_no, k.eqp_model, m.account_id ");
			strsql.append("from rme_eqp a, rme_res_union b, rme_port c, ");
			strsql.append("rme_dslam_port d, rme_opr_port_type e, rme_elec_line f, ");
			strsql.append("rme_elec_term g, rme_module h, cbl_connect_box i, ");
			strsql.append("spc_exc_eqp_rela mdf_exc, rme_eqp_model k, rme_ex_cust_port_code m ");
			strsql.append(switchTable);
			strsql.append("where ");
			strsql.append(sql[5]);
			strsql.append(exClientCon);
			strsql.append("and i.cnt_box_id = mdf_exc.eqp_id ");
			strsql.append("and mdf_exc.delete_state = '0' ");
			strsql.append("and mdf_exc.dire_id = '" + direID
					+ "' ");
			strsql.append("and i.delete_state = '0' ");
			strsql.append("and h.eqp_id = i.cnt_box_id and h.delete_state = '0' ");
			strsql.append("and g.module_id = h.module_id ");
			strsql.append("and g.opr_state_id = '170001' and g.delete_state = '0' ");
			strsql.append("and nvl(g.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[7]);
			strsql.append(sql[8]);
			strsql.append("and f.a_id = g.term_id and f.delete_state = '0' ");
			//增加ADSL端口互联判断
			strsql.append(strRelaPort);
			strsql.append("and c.port_id = f.z_id ");
			strsql.append("and c.opr_state_id = '170001' and c.delete_state = '0' ");
			strsql.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			strsql.append(sql[6]);
			strsql.append(sql[1]);
			strsql.append(sql[2]);
			strsql.append(sql[3]);
			strsql.append("and c.port_id = d.port_id and d.delete_state = '0' ");
			strsql.append(sql[4]);
			strsql.append("and c.port_opr_type_id = e.port_opr_type_id ");
			strsql.append("and c.port_id = m.port_id(+) ");
			strsql.append("and e.delete_state = '0' ");
			strsql.append("and b.z_res_id = c.card_id and b.delete_state = '0' ");
			strsql.append("and  b.a_res_id = a.eqp_id ");
			strsql.append(sql[0]);
			strsql.append("and a.res_type_id = '2422' and a.delete_state = '0' ");
			strsql.append("and a.eqp_model_id = k.eqp_model_id(+) ");
			strsql.append("and k.delete_state(+) = '0' ");
			strsql.append("and rownum < ? ");
			qrySql = strsql.toString();
			System.out.println("qrySql=" + qrySql);
			conn2 = createConnection();
			// Account lookups run on this second connection while the main result set stays open
			// on conn2.
			conn2Code = createConnection();
			// The paged SQL must keep the two row-limit placeholders first. When paging applies,
			// the begin and end rows go in positions 3 and 4.
			stmtqry = conn2.prepareStatement(dataPaging.getQrySql(qrySql));
			// row limit of each half of the union
			stmtqry.setInt(1, 10001);
			stmtqry.setInt(2, 10001);
			if (dataPaging.isPagingSuccess()) {
				stmtqry.setInt(3, dataPaging.getBeginRow());
				stmtqry.setInt(4, dataPaging.getEndRow());
			}
			rs = stmtqry.executeQuery();
			VOPortMess voPortMess;
			while (rs.next()) {
				voPortMess = new VOPortMess();
				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setL3No(rs.getString("alias"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));
				voPortMess.setPortOprTypeID(rs.getString("port_opr_type_id"));
				voPortMess.setPortOprType(rs.getString("port_opr_type"));
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				// Every row reports rack type "803" no matter what the database holds.
				voPortMess.setMdfTypeID("803");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHoriz97No(rs.getString("term_97_no"));
				voPortMess.setPortHorizTypeID(rs
						.getString("port_horiz_type_id"));
				voPortMess.setVLAN(rs.getString("vlan"));
				voPortMess.setVPI(rs.getString("vpi"));
				voPortMess.setVCI(rs.getString("vci"));
				voPortMess.setEqpModelType(rs.getString("eqp_model"));
				String accountID = rs.getString("account_id");

				// A row with an account ID is kept only when that account exists undeleted and has
				// a non-empty res_type_id. Rows with no account ID are always kept, with empty
				// bind code fields.
				if (accountID != null && accountID.compareTo("") != 0) {
					stmtCode = conn2Code.prepareStatement("select a.account, a.res_type_id from code_account a where a.account_id = ? and a.delete_state = '0' ");
					stmtCode.setString(1, accountID);
					rsCode = stmtCode.executeQuery();

					if (rsCode.next()) {
						voPortMess.setBindCodeId(accountID);
						voPortMess.setBindCodeNo(rsCode.getString("account"));
						voPortMess.setBindResTypeId(rsCode.getString("res_type_id"));

						if (voPortMess.getBindResTypeId() != null && voPortMess.getBindResTypeId().compareTo("") != 0) {
							portConnList.add(voPortMess);
						}
						cleanUp(null, null, stmtCode, rsCode);
						stmtCode = null;
						rsCode = null;
					}
				} else {
					voPortMess.setBindCodeId("");
					voPortMess.setBindCodeNo("");
					portConnList.add(voPortMess);
				}
			}

			// An empty result counts as an error. The thrown DAOException is caught below, so the
			// caller sees flag -1 and an info object without port data.
			if (portConnList == null || portConnList.isEmpty()) {
				ret.setIReturnFlag(-1);
				ret.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}
			// The count query binds only the two row limits and reads a column named "count". If
			// no count is requested, the total stays 0.
			if (dataPaging.isIsGetRecordCount()) {
				stmtqry = conn2.prepareStatement(dataPaging.getCountSql(qrySql));
				stmtqry.setInt(1, 10001);
				stmtqry.setInt(2, 10001);

				rs = stmtqry.executeQuery();

				if (rs.next()) {
					cnt = rs.getInt("count");
				}
			}
			// The total is the count query's figure, not the number of rows kept after the account
			// check.
			voPortConnInfo.setTotalRecord(cnt);
			voPortConnInfo.setVoPortMess((VOPortMess[]) portConnList
					.toArray(new VOPortMess[0]));

			ret.setRtnMessage(getRimErrorDesc("RIM_0084"));

		} catch (DAOException ex) {

			ret.setIReturnFlag(-1);
			ret.setRtnMessage("qryADSLPort error:" + ex.getMessage());
			ex.printStackTrace();

		} catch (SQLException se) {

			ret.setIReturnFlag(-1);
			ret.setRtnMessage("qryADSLPort error:" + se.getMessage());
			se.printStackTrace();

		} catch (Exception ee) {

			ret.setIReturnFlag(-1);
			ret.setRtnMessage("qryADSLPort error:" + ee.getMessage());
			ee.printStackTrace();

		} finally {

			// Both connections are released here, on success as well as failure.
			cleanUp(conn2, null, stmtqry, rs);
			cleanUp(conn2Code, null, stmtCode, rsCode);

		}
		return voPortConnInfo;
	}

}
