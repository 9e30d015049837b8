package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortConnInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPortMess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOportSwtCondition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Oracle implementation of the port assignment DAO.
 */
public class OraAssignPortImpl extends OracleDAOFactory implements AssignPortDAO
{
	public ProjectConf projConf = null;

	/**
	 * Looks up the switch port bound to a customer code and the free
	 * horizontal term of the distribution frame it is wired to.
	 *
	 * @param objPortCondition query condition holding the code id
	 * @param sMDFID distribution frame id, empty for any frame
	 * @param objAuth network function conditions
	 * @param objReturn receives the return flag and message
	 * @return the port found, or null when the code id is empty or no port matches
	 */
	public VOPortConnInfo qryCodePortConn(VOportSwtCondition objPortCondition,
						String sMDFID, String[] objAuth,  ReturnInfoVO objReturn)
	{
		VOPortConnInfo voPortInfo = new VOPortConnInfo();

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List lsPortMess = new ArrayList ();

		try
		{
			// An empty code id returns null before any connection is made and leaves objReturn
			// untouched.
			if(objPortCondition.getCodeId() == null || objPortCondition.getCodeId().compareTo("") == 0)
			{
				voPortInfo = null;
				return voPortInfo;
			}

			// A null frame id is rejected, unlike an empty one, which means any frame.
			if(sMDFID == null)
			{
				throw new DAOException("\u914d\u7ebf\u67b6\u4fe1\u606f\u4e0d\u5b58\u5728");
			}

			conn = createConnection();
			VONwkFunc voNwkAdjustCondition = getNwkFuncContion(objAuth, objReturn);
			// getNwkFuncContion reports failure through objReturn. Rethrowing it as DAOException
			// sends it to the catch, which keeps the flag at -1 and the message.
			if (objReturn.getIReturnFlag() == -1)
			{
				throw new DAOException(objReturn.getRtnMessage());
			}
			String sFuncSql = voNwkAdjustCondition.getFuncSql();
			String[] cond =voNwkAdjustCondition.getValue();
			String adjustConditionField = "";
			// Joins the network function columns with commas and adds a trailing comma so the list
			// can sit before the next selected column. For {"x","y"} the result is "x,y,"; with no
			// columns nothing is added to the select.
			if(cond.length > 0)
			{
				for(int i = 0; i < cond.length; i++)
				{
					if(adjustConditionField.compareTo("") == 0)
						adjustConditionField = cond[i];
					else
						adjustConditionField = adjustConditionField + "," + cond[i];
				}
			}
			if(adjustConditionField.compareTo("") != 0)
			{
				adjustConditionField += ",";
			}

			StringBuffer bufSql = new StringBuffer();

			bufSql.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, ");
			bufSql.append(adjustConditionField);

			bufSql.append("c.res_type_id as port_type_id ");

			bufSql.append("from rme_eqp a, rme_res_union b, rme_port c, rme_ex_cust_port_code d, ");
			bufSql.append("pub_log_userport e ");

			bufSql.append("where d.code_id = ? ");
			bufSql.append("and d.port_id = c.port_id ");
			bufSql.append("and c.delete_state = '0' ");
			bufSql.append("and c.port_id = e.port_id ");
			bufSql.append("and e.delete_state = '0' ");
			bufSql.append("and c.card_id = b.z_res_id ");
			bufSql.append("and b.delete_state = '0' ");
			bufSql.append("and b.a_res_id = a.eqp_id ");
			bufSql.append("and a.delete_state = '0' ");
			String sqlSwt = bufSql.toString();

			String[] objValueName =voNwkAdjustCondition.getValue();
			String[] objDescription =voNwkAdjustCondition.getDesc();
			pStmt = conn.prepareStatement(sqlSwt);
			pStmt.setString(1, objPortCondition.getCodeId());
			rs = pStmt.executeQuery();

			// Only the first port bound to the code is used. With no port the method returns null.
			if (rs.next())
			{
				VOPortMess voPortMess = new VOPortMess();

				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));

				String sPortOprType = "";
				// join the descriptions of all network functions flagged "1" on this port
				if(objValueName.length > 0)
				{
					for(int i = 0; i < objValueName.length; i++)
					{
						// The names read here come from the same getValue() array spliced into the
						// select list, so each one is a column of the row. With descriptions A, B,
						// C and only A and C flagged "1", the result is "A+C".
						String sValue = rs.getString(objValueName[i]);
						if(sValue != null && sValue.compareTo("1") == 0)
						{
							if(sPortOprType.compareTo("") == 0)
								sPortOprType = objDescription[i];
							else
								sPortOprType = sPortOprType + "+" + objDescription[i];
						}
					}
				}
				voPortMess.setPortOprType(sPortOprType);

				// find the free horizontal term the port is wired to, in either line direction
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("select e.a_type_id as port_horiz_type_id, f.term_id, f.term_no,i.rack_id, i.rack_no ");
				strbuf.append("from rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, pub_log_userport j ");
				strbuf.append("where c.port_id = ? ");
				strbuf.append("and c.opr_state_id = '170001' ");
				strbuf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and c.port_id = j.port_id ");
				strbuf.append("and j.delete_state = '0' ");
				strbuf.append(sFuncSql).append(" ");
				strbuf.append("and c.port_id = e.z_id ");
				strbuf.append("and e.delete_state = '0' ");
				strbuf.append("and e.a_id = f.term_id ");
				strbuf.append("and f.opr_state_id = '170001' ");
				strbuf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and f.delete_state = '0' ");
				// the term must not be jumpered to another term yet
				strbuf.append("and 0 = (select count(*) count from rme_elec_line aa ");
				strbuf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
				strbuf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
				strbuf.append("and 0 = (select count(*) count from rme_elec_line bb ");
				strbuf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
				strbuf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
				strbuf.append("and f.module_id = g.module_id ");
				strbuf.append("and g.delete_state = '0' ");
				strbuf.append("and g.shelf_id = h.shelf_id ");
				strbuf.append("and h.delete_state = '0' ");
				strbuf.append("and h.rack_id = i.rack_id ");
				// nvl turns a null bind into a match on every rack, so an empty frame id means any
				// frame.
				strbuf.append("and i.rack_id = nvl(?, i.rack_id) ");
				strbuf.append("and i.delete_state = '0' ");

				// The port may sit at either end of the line: the first branch matches ports on
				// the z end, this one ports on the a end. union all keeps rows from both, and only
				// the first row read is used.
				strbuf.append("union all ");

				strbuf.append("select e.a_type_id as port_horiz_type_id, f.term_id, f.term_no,i.rack_id, i.rack_no ");
				strbuf.append("from rme_port c, rme_elec_line e, rme_elec_term f, rme_module g, rme_cnct_shelf h, rme_rack i, pub_log_userport j ");
				strbuf.append("where c.port_id = ? ");
				strbuf.append("and c.opr_state_id = '170001' ");
				strbuf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and c.port_id = e.a_id ");
				strbuf.append("and e.delete_state = '0' ");
				strbuf.append("and e.z_id = f.term_id ");
				strbuf.append("and f.opr_state_id = '170001' ");
				strbuf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
				strbuf.append("and c.port_id = j.port_id ");
				strbuf.append("and j.delete_state = '0' ");
				strbuf.append(sFuncSql).append(" ");
				strbuf.append("and f.delete_state = '0' ");
				// the term must not be jumpered to another term yet
				strbuf.append("and 0 = (select count(*) count from rme_elec_line aa ");
				strbuf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
				strbuf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
				strbuf.append("and 0 = (select count(*) count from rme_elec_line bb ");
				strbuf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
				strbuf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
				strbuf.append("and f.module_id = g.module_id ");
				strbuf.append("and g.delete_state = '0' ");
				strbuf.append("and g.shelf_id = h.shelf_id ");
				strbuf.append("and h.delete_state = '0' ");
				strbuf.append("and h.rack_id = i.rack_id ");
				strbuf.append("and i.rack_id = nvl(?, i.rack_id) ");
				strbuf.append("and i.delete_state = '0' ");
				String qrySQL = strbuf.toString();

				pStmt = conn.prepareStatement(qrySQL);
				pStmt.setString(1, voPortMess.getPortID());
				// An empty frame id is bound as SQL null so the nvl clause drops the rack filter.
				// The same value goes to both branches, at positions 2 and 4.
				if (sMDFID.compareTo("") ==0) {
					pStmt.setNull(2, java.sql.Types.CHAR) ;
				}else{
					pStmt.setString(2, sMDFID);
				}
				pStmt.setString(3, voPortMess.getPortID());
				if (sMDFID.compareTo("") ==0) {
					pStmt.setNull(4, java.sql.Types.CHAR) ;
				}else{
					pStmt.setString(4, sMDFID);
				}
				rs = pStmt.executeQuery();

				// A port with no free term counts as a failure. The flag is set to -1 and the
				// result object, still non-null but without ports, is returned, so callers must
				// check the flag.
				if (!rs.next())
				{
					throw new DAOException("\u6ca1\u6709\u67e5\u5230\u7b26\u5408\u6761\u4ef6\u7684\u7aef\u53e3\uff0c\u8bf7\u68c0\u67e5\u7aef\u53e3\u72b6\u6001\u53ca\u6240\u8fde\u914d\u7ebf\u67b6\u6a2a\u5217\u7684\u6570\u636e");
				}
				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				lsPortMess.add(voPortMess);
			}
			else{
					voPortInfo = null;
				}
			// voPortInfo is null here only when no port matched the code.
			if(voPortInfo != null)
			{
				voPortInfo.setTotalRecord(lsPortMess.size());
				voPortInfo.setVoPortMess((VOPortMess[])lsPortMess.toArray(new VOPortMess[0]));
				objReturn.setRtnMessage(getRimErrorDesc("RIM_0084"));
			}
		}
		catch (DAOException daoEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( daoEx.getMessage());
			daoEx.printStackTrace();
		}
		catch (SQLException sqlEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( sqlEx.getMessage());
			sqlEx.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null,  pStmt, rs);
		}

		return voPortInfo;
	}


	/**
	 * Pages through the ports of a switch that are wired to a free
	 * horizontal term of a distribution frame.
	 *
	 * @param objPortCondition query condition
	 * @param objAuth   network function conditions
	 * @param objPage   paging settings
	 * @param objReturn receives the return flag and message
 	 * @return the ports found
	 */
	public VOPortConnInfo qrySwtPortWithoutLine(VOportSwtCondition objPortCondition,
			String[] objAuth, DataPaging objPage, ReturnInfoVO objReturn)
	{
		VOPortConnInfo voPortInfo = new VOPortConnInfo();
		List lsPortMess = new ArrayList ();
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			int totalRecord=0;
			String switchID        = "";
			String port_opr_type   = "";
			String codeID          = "";
			String eqpNo           = "";
			String portNO          = "";
			String cardNo          = "";
			String cardName        = "";
			String v5ID            = "";
			String l3No            = "";
			String portOprType     = "";

			if(objPortCondition.getSwitchID() != null)
			switchID = objPortCondition.getSwitchID();
			if(objPortCondition.getPortOprTypeID() != null)
			port_opr_type = objPortCondition.getPortOprTypeID().trim();
			if(objPortCondition.getElecNo() != null)
			eqpNo = objPortCondition.getElecNo().trim();
			if(objPortCondition.getPortNo() != null)
			portNO = objPortCondition.getPortNo().trim();
			if(objPortCondition.getCardName() != null)
			cardName = objPortCondition.getCardName().trim();
			if(objPortCondition.getV5Id() != null)
			v5ID = objPortCondition.getV5Id().trim();
			if(objPortCondition.getL3No() != null)
			l3No = objPortCondition.getL3No().trim();
			if(objPortCondition.getPort_opr_type() != null)
			portOprType = objPortCondition.getPort_opr_type();
                       String mdfRowId=objPortCondition.getMdfRowId();
			// A switch id is required. Without one no SQL is built and the flag is set to -1.
			if(switchID == null || switchID.compareTo("") == 0)
			{
				throw new DAOException("eqp is not exist");
			}

			// optional filters: the first two match exactly, the rest by substring
			String[] condition = new String[]{port_opr_type, mdfRowId, eqpNo, portNO, cardName, v5ID,l3No,portOprType};

			String[] k_s = new String[]{"and c.port_opr_type_id = ? ", "and i.rack_id = ? ", "and f.term_no like ? ", "and c.port_no like ? " ,
							" and m.card_name like ? "," and c.alias like ? "," and c.exchange_module_no like ? "," and c.port_opr_type_id like ? "};
			String[] k_v = new String[k_s.length];

			// k_s and k_v must stay paired: a blank fragment always goes with a null value, which
			// bindSwtPortParams skips.
			for (int i=0; i < k_s.length; i++) {
					if (condition[i] != null && condition[i].compareTo("") != 0)
					{
					    if(i<2)
					    {
						    k_v[i] = condition[i];
					    }
					    else
					    {
					    	k_v[i] = "%" + condition[i] + "%";
					    }
					}
					else
					{
						k_s[i] = "";
						k_v[i] = null;
					}
			}

			VONwkFunc voNwkAdjustCondition = getNwkFuncContion(objAuth, objReturn);
			// getNwkFuncContion reports failure through objReturn; rethrowing sends it to the
			// catch, which prefixes the message.
			if (objReturn.getIReturnFlag() == -1)
			{
				throw new DAOException(objReturn.getRtnMessage());
			}
			String sFuncSql = voNwkAdjustCondition.getFuncSql();
			String[] cond =voNwkAdjustCondition.getValue();
			String adjustConditionField = "";
			// Same column list as in qryCodePortConn; it is spliced into both branches so the
			// union's column lists match.
			if(cond.length > 0)
			{
				for(int i = 0; i < cond.length; i++)
				{
					if(adjustConditionField.compareTo("") == 0)
						adjustConditionField = cond[i];
					else
						adjustConditionField = adjustConditionField + "," + cond[i];
				}
			}
			if(adjustConditionField.compareTo("") != 0)
			{
				adjustConditionField += ",";
			}
			StringBuffer buf = new StringBuffer();

			buf.append("select /*+ FIRST_ROWS */ a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, c.port_id, c.port_no, c.port_name, c.alias, ");
			buf.append("c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, ");
			buf.append(adjustConditionField);
			buf.append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ");
			buf.append("i.rack_id, i.rack_no ");
			if(ProjectConf.CUTTING_97_DATA.compareTo ("1") == 0 ){
				buf.append(",a.alias eqp_97_no, i.alias rack_97_no ");
			}
			buf.append("from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, rme_elec_line e, rme_elec_term f, ");
			buf.append("rme_module g, rme_cnct_shelf h, rme_rack i ");
			buf.append("where a.eqp_id = ? ");
			buf.append("and a.delete_state = '0' ");
			buf.append("and a.eqp_id = b.a_res_id ");
			buf.append("and b.z_res_id = c.card_id ");
			buf.append("and c.card_id = m.card_id ");
			buf.append(k_s[4]);
			buf.append(k_s[5]);
			buf.append(k_s[6]);
			buf.append(k_s[7]);
			buf.append(k_s[0]);
			buf.append("and c.delete_state = '0' ");
			buf.append("and c.port_id = d.port_id ");
			buf.append("and c.opr_state_id = '170001' ");
			buf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			buf.append(k_s[3]);
			buf.append(sFuncSql).append(" ");
			buf.append("and c.port_id = e.z_id ");
			buf.append("and e.delete_state = '0' ");
			buf.append("and e.a_id = f.term_id ");
			buf.append(k_s[2]);
			buf.append("and f.opr_state_id = '170001' ");
			buf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
			buf.append("and f.delete_state = '0' ");
			// the term must not be jumpered to another term yet
			buf.append("and 0 = (select count(*) count from rme_elec_line aa ");
			buf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
			buf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
			buf.append("and 0 = (select count(*) count from rme_elec_line bb ");
			buf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
			buf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
			buf.append("and f.module_id = g.module_id ");
			buf.append("and g.delete_state = '0' ");
			buf.append("and g.shelf_id = h.shelf_id ");
			buf.append("and h.delete_state = '0' ");
			buf.append("and h.rack_id = i.rack_id ");
			buf.append(k_s[1]);
			buf.append("and i.delete_state = '0' ");
			buf.append("and rownum < ? ");

			buf.append("union all ");

			buf.append("select a.eqp_id, a.eqp_no, a.res_type_id as eqp_type_id, ");
			buf.append("c.port_id, c.port_no, c.port_name, c.alias, ");
			buf.append("c.exchange_module_no, m.card_no, m.card_name, c.res_type_id as port_type_id, ");
			buf.append(adjustConditionField);
			buf.append("e.a_type_id as port_horiz_type_id, f.term_id, f.term_no, ");
			buf.append("i.rack_id, i.rack_no ");
			// Must add the same columns as the first branch, since union all needs both branches
			// to have the same column list.
			if(ProjectConf.CUTTING_97_DATA.compareTo ("1") == 0 ){
				buf.append(",a.alias eqp_97_no, i.alias rack_97_no ");
			}
			buf.append("from rme_eqp a, rme_res_union b, rme_port c, rme_card m, pub_log_userport d, rme_elec_line e, rme_elec_term f, ");
			buf.append("rme_module g, rme_cnct_shelf h, rme_rack i ");
			buf.append("where a.eqp_id = ? ");
			buf.append("and a.delete_state = '0' ");
			buf.append("and a.eqp_id = b.a_res_id ");
			buf.append("and b.z_res_id = c.card_id ");
			buf.append("and c.card_id = m.card_id ");
			buf.append(k_s[4]);
			buf.append(k_s[5]);
			buf.append(k_s[6]);
			buf.append(k_s[7]);
			buf.append(k_s[0]);
			buf.append("and c.delete_state = '0' ");
			buf.append("and c.port_id = d.port_id ");
			buf.append("and c.opr_state_id = '170001' ");
			buf.append("and nvl(c.mnt_state_id,'160004') = '160004' ");
			buf.append(k_s[3]);
			buf.append(sFuncSql).append(" ");
			buf.append("and c.port_id = e.a_id ");
			buf.append("and e.delete_state = '0' ");
			buf.append("and e.z_id = f.term_id ");
			buf.append(k_s[2]);
			buf.append("and f.opr_state_id = '170001' ");
			buf.append("and nvl(f.mnt_state_id,'160004') = '160004' ");
			buf.append("and f.delete_state = '0' ");
			// the term must not be jumpered to another term yet
			buf.append("and 0 = (select count(*) count from rme_elec_line aa ");
			buf.append("where aa.a_id = f.term_id and aa.a_type_id = '315' ");
			buf.append("and aa.z_type_id = '315' and aa.delete_state = '0' and aa.link_type = '0') ");
			buf.append("and 0 = (select count(*) count from rme_elec_line bb ");
			buf.append("where bb.z_id = f.term_id and bb.z_type_id = '315' ");
			buf.append("and bb.a_type_id = '315' and bb.delete_state = '0' and bb.link_type = '0') ");
			buf.append("and f.module_id = g.module_id ");
			buf.append("and g.delete_state = '0' ");
			buf.append("and g.shelf_id = h.shelf_id ");
			buf.append("and h.delete_state = '0' ");
			buf.append("and h.rack_id = i.rack_id ");
			buf.append(k_s[1]);
			buf.append("and i.delete_state = '0' ");
			buf.append("and rownum < ? ");
			String sqlSWT  = buf.toString();

			conn = createConnection();
			pStmt = conn.prepareStatement(objPage.getQrySql(sqlSWT));

			// Both union branches have the same placeholders, so the same values are bound twice,
			// the second round starting where the first stopped.
			int paramIndex = bindSwtPortParams(pStmt, 1, switchID, k_v);
			paramIndex = bindSwtPortParams(pStmt, paramIndex, switchID, k_v);
			// The paging placeholders come after both branches. They are bound only when the
			// paging wrapper was applied, since otherwise the SQL has none.
			if(objPage.isPagingSuccess())
			{
				pStmt.setInt(paramIndex, objPage.getBeginRow());
				pStmt.setInt(paramIndex + 1, objPage.getEndRow());
			}

			String[] objValueName =voNwkAdjustCondition.getValue();
			String[] objDescription =voNwkAdjustCondition.getDesc();
			rs = pStmt.executeQuery();
			while(rs.next())
			{
				VOPortMess voPortMess = new VOPortMess();

				voPortMess.setEqpID(rs.getString("eqp_id"));
				voPortMess.setEqpNo(rs.getString("eqp_no"));
				voPortMess.setEqpTypeID(rs.getString("eqp_type_id"));
				voPortMess.setPortID(rs.getString("port_id"));
				voPortMess.setPortNo(rs.getString("port_no"));
				voPortMess.setPortName(rs.getString("port_name"));
				voPortMess.setV5Id(rs.getString("alias"));
				// These columns exist only when the same flag added them to the select.
				if(ProjectConf.CUTTING_97_DATA.compareTo ("1") == 0 ){
				    voPortMess.setEqp97No(rs.getString("eqp_97_no"));
				    voPortMess.setMdf97No(rs.getString("rack_97_no"));
				}
				voPortMess.setL3No(rs.getString("exchange_module_no"));
				voPortMess.setCardNo(rs.getString("card_no"));
				voPortMess.setCardName(rs.getString("card_name"));
				voPortMess.setPortTypeID(rs.getString("port_type_id"));

				String sPortOprType = "";
				// join the descriptions of all network functions flagged "1" on this port
				if(objValueName.length > 0)
				{
					for(int i = 0; i < objValueName.length; i++)
					{
						// The names read here come from the same getValue() array spliced into
						// both branches, so each one is a column of the row.
						String sValue = rs.getString(objValueName[i]);
						if(sValue != null && sValue.compareTo("1") == 0)
						{
							if(sPortOprType.compareTo("") == 0)
								sPortOprType = objDescription[i];
							else
								sPortOprType = sPortOprType + "+" + objDescription[i];
						}
					}
				}
				voPortMess.setPortOprType(sPortOprType);

				voPortMess.setMdfID(rs.getString("rack_id"));
				voPortMess.setMdfNo(rs.getString("rack_no"));
				voPortMess.setMdfTypeID("302");
				voPortMess.setPortHorizID(rs.getString("term_id"));
				voPortMess.setPortHorizNo(rs.getString("term_no"));
				voPortMess.setPortHorizTypeID(rs.getString("port_horiz_type_id"));
				lsPortMess.add(voPortMess);
			}

			// An empty result is a failure. The catch below overwrites the message with one
			// prefixed by the method name, and the flag stays -1.
			if (lsPortMess == null || lsPortMess.isEmpty())
			{
				objReturn.setIReturnFlag(-1);
				objReturn.setRtnMessage(getRimErrorDesc("RIM_0001"));
				throw new DAOException(getRimErrorDesc("RIM_0001"));
			}

			if(objPage.isIsGetRecordCount())
			{
				// The count query wraps the same SQL, so it gets the same two rounds of bindings
				// but no paging values. The total is read from the column named count.
				pStmt = conn.prepareStatement(objPage.getCountSql(sqlSWT));
				int countIndex = bindSwtPortParams(pStmt, 1, switchID, k_v);
				bindSwtPortParams(pStmt, countIndex, switchID, k_v);

				rs = pStmt.executeQuery();
				if(rs.next())
				{
					totalRecord = rs.getInt("count");
				}
			}
			// Stays 0 when the record count was not requested.
			voPortInfo.setTotalRecord(totalRecord);
			voPortInfo.setVoPortMess((VOPortMess[])lsPortMess.toArray(new VOPortMess[0]));
			objReturn.setRtnMessage(getRimErrorDesc("RIM_0084"));
		}
		catch (DAOException daoEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( "qrySwtPortWithoutLine error:" + daoEx.getMessage());
			daoEx.printStackTrace();
		}
		catch (SQLException sqlEx)
		{
			objReturn.setIReturnFlag(-1);
			objReturn.setRtnMessage( "qrySwtPortWithoutLine error:" + sqlEx.getMessage());
			sqlEx.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null,  pStmt, rs);
		}

		return voPortInfo;
	}

	/**
	 * Binds the parameters of one branch of the switch port query, in the
	 * order the filters appear in the SQL, and returns the next free index.
	 */
	private int bindSwtPortParams(PreparedStatement pStmt, int index, String switchID,
			String[] filterValues) throws SQLException
	{
		// Positions follow the order the filter fragments are appended in each branch: k_s[4],
		// [5], [6], [7], [0], then [3], [2] and [1]. If an append moves in the SQL, its index must
		// move here too, or values land on the wrong placeholders.
		int[] order = new int[]{4, 5, 6, 7, 0, 3, 2, 1};
		pStmt.setString(index++, switchID);
		for (int i = 0; i < order.length; i++)
		{
			// A skipped filter has both its fragment blanked and its value set to null, so it adds
			// no placeholder and uses no index. For example, with only port number "12" and a rack
			// given, a branch binds the switch id, "%12%", the rack id, then the row cap.
			if (filterValues[order[i]] != null)
			{
				pStmt.setString(index++, filterValues[order[i]]);
			}
		}
		// Fills the branch's "rownum < ?" placeholder, so each branch returns at most 10000 rows.
		pStmt.setInt(index++, 10001);
		return index;
	}
}
