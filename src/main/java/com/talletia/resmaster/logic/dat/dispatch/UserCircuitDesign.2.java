package com.talletia.resmaster.logic.dat.dispatch;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dat.dao.CommonDAO;
import com.talletia.resmaster.logic.dat.dao.CommonDAOOracle;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitPortInfoVO;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitVlanInfoVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Lookup queries for user circuit design: option lists, ports on a card and VLAN lists. Each query
 * method fills the conn field if it is null, and releases and nulls it again in finally, so no
 * connection outlives a call.
 */
public class UserCircuitDesign extends AbstractDAOImpl{
	private Connection conn = null;
	private String isHB = "0";

	/**
	 * Builds the id/name query for the option list picked by queryType. Where a list depends on a
	 * parent, strId carries that parent id and is inlined as a quoted literal.
	 */
	public String[] GetOptionToSelect(String queryType, String strId ) {
		CommonDAO common = new CommonDAOOracle();
		List list = new ArrayList();
		StringBuffer strSQL = new StringBuffer();
		// equalsIgnoreCase means "EQP_TYPE" and "eqp_type" pick the same query.
		if (queryType.equalsIgnoreCase("eqp_type"))
		{
			// 传输设备规范及以下
			strSQL = new StringBuffer();
			strSQL.append("select eqp_type_id id,eqp_type name from rme_Eqp_type");
			strSQL.append(" where speciality_id in (70,74,78) order by eqp_type_id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("eqp_model"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select eqp_model_id id,eqp_model name from rme_Eqp_model a");
			strSQL.append(" where a.eqp_type_id = ").append(quoteLiteral(strId));
			strSQL.append(" order by eqp_model_id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("port_rate"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select desc_id id,DESC_CHINA name from pub_restriction a");
			strSQL.append(" where a.keyword = 'RME_TRS_OPT_PORT_RATE' order by desc_id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("circuit_type"))
		{
			// 客户 /传输辅助电路类型
			strSQL = new StringBuffer();
			strSQL.append("select serial_no id,desc_china name from pub_restriction where KEYWORD='TRS_CIRCUIT_TYPE' and is_display='1' order by name");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("circuit_rate"))
		{
			//客户 / 传输辅助电路电路速率
			strSQL = new StringBuffer();
			strSQL.append("select serial_no id,desc_china name from pub_restriction where KEYWORD='TRS_CIRCUIT_RATE' and is_display='1' order by name");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("opr_state"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select serial_no id,desc_china name from pub_restriction where KEYWORD='OPERATE_STATE' and is_display='1' order by id");
			return common.getIdNameBySql(strSQL.toString());
		}
		else if(queryType.equalsIgnoreCase("equipByNode"))
		{
			strSQL = new StringBuffer();
			strSQL.append(new StringBuffer("select b.eqp_id id,b.eqp_name name").append(" from pub_log_node_eqp_union a, rme_eqp b").append(" where a.node_id = ").append(quoteLiteral(strId)).append(" and a.eqp_id = b.eqp_id").append(" and a.delete_state = 0").append(" and b.delete_state = 0"));

			return common.getIdNameBySql(strSQL.toString());

		}
		else if(queryType.equalsIgnoreCase("equipByAccessNode"))
		{
			strSQL = new StringBuffer();
			strSQL.append(new StringBuffer("select b.eqp_id id,b.eqp_name name").append(" from pub_log_node_eqp_union a, rme_eqp b").append(" where a.node_id = ").append(quoteLiteral(strId)).append(" and a.eqp_id = b.eqp_id").append(" and a.delete_state = 0").append(" and b.delete_state = 0 ")
					.append("UNION ALL ")
					.append("SELECT B.EQP_ID,B.EQP_NAME FROM  PUB_LOG_NODE C,RME_EQP B ")
					.append("WHERE C.POSIT_ID=B.POSIT_ID ")
					.append("AND C.NODE_ID=").append(quoteLiteral(strId)).append(" ")
					.append("AND B.DELETE_STATE='0' ")
					.append("AND C.DELETE_STATE='0' ")
					.append("AND B.RES_TYPE_ID=2800 ")
					.append("AND B.EQP_TYPE_ID=7689"));			

			return common.getIdNameBySql(strSQL.toString());

		}
		else if (queryType.equalsIgnoreCase("cardByEquip"))
		{
			// 本侧板卡列表，机框插槽位+板卡位置 --板卡名称;
			strSQL = new StringBuffer();
			// The name joins shelf number and card number with "--", so shelf 2, card 5 gives
			// "2--5".
			strSQL.append("select d.card_id id,e.shelf_no ||'--'||d.card_no name");
			strSQL.append(" from rme_res_union a, rme_slot b, rme_slot_card c, rme_card d,rme_shelf e");
			strSQL.append(" where a.a_res_id = ").append(quoteLiteral(strId));
			strSQL.append(" and e.shelf_id = b.shelf_id");
			strSQL.append(" and a.z_res_id = b.shelf_id");
			strSQL.append(" and b.slot_id = c.slot_id");
			strSQL.append(" and c.card_id = d.card_id ");
			strSQL.append(" and a.delete_state = '0'");
			strSQL.append(" and b.delete_state = '0'");
			strSQL.append(" and c.delete_state = '0'");
			strSQL.append(" and d.delete_state = '0'");
		
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("cardByAgEquip"))
		{
			// 本侧板卡列表，机框插槽位+板卡位置 --板卡名称
			strSQL = new StringBuffer();
			strSQL.append("select d.card_id id,e.shelf_no ||'--'||d.card_no name");
			strSQL.append(" from rme_res_union a, rme_slot b, rme_slot_card c, rme_card d,rme_shelf e");
			strSQL.append(" where a.a_res_id = ").append(quoteLiteral(strId));
			strSQL.append(" and e.shelf_id = b.shelf_id");
			strSQL.append(" and a.z_res_id = b.shelf_id");
			strSQL.append(" and b.slot_id = c.slot_id");
			strSQL.append(" and c.card_id = d.card_id");		
			// Same as cardByEquip, except that only cards with speciality_id 70 or 90 are listed.
			strSQL.append(" and d.speciality_id in(70,90)");
			strSQL.append(" and a.delete_state = '0'");
			strSQL.append(" and b.delete_state = '0'");
			strSQL.append(" and c.delete_state = '0'");
			strSQL.append(" and d.delete_state = '0'");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		else if (queryType.equalsIgnoreCase("ipAccNode"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select node_id as id,node_name as name from ipaddr_node");
			strSQL.append(" where delete_state = '0'");
		
			return common.getIdNameBySql(strSQL.toString());
		
		}
		else if (queryType.equalsIgnoreCase("ipKind"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select addr_kind_id as id,addr_kind_name as name ");
			strSQL.append(" from ipaddr_kind ");
			strSQL.append(" where delete_state = '0'");
		
			return common.getIdNameBySql(strSQL.toString());
		
		}
		else if (queryType.equalsIgnoreCase("getIPPurposeByKind"))
		{
			strSQL = new StringBuffer();
			strSQL.append("  select a.purpose_id as id,a.purpose_name as name");
			strSQL.append(" from ipaddr_purpose a,IPADDR_PURPOSE_KIND_MAP b");
			strSQL.append("  where a.purpose_id = b.purpose_id");
			strSQL.append(" and a.delete_state = '0'");
			strSQL.append(" and b.addr_kind_id = ").append(quoteLiteral(strId));
			
			return common.getIdNameBySql(strSQL.toString());
			
		}
		else if(queryType.equalsIgnoreCase("HaveRouter"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select purpose_id as id,purpose_name as name ");
			strSQL.append(" from  IPADDR_PURPOSE");
			// Purposes are matched by exact name, so renaming those rows changes the result. This
			// option returns both names, while NoRouter returns only the second.
			strSQL.append(" where purpose_name in('互联CNC端IP地址','用户可自用IP地址')");
			strSQL.append(" and delete_state = '0'");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		else if(queryType.equalsIgnoreCase("NoRouter"))
		{
			strSQL = new StringBuffer();
			strSQL.append("select purpose_id as id,purpose_name as name ");
			strSQL.append(" from  IPADDR_PURPOSE");
			strSQL.append(" where purpose_name in('用户可自用IP地址')");
			strSQL.append(" and delete_state = '0'");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		else if(queryType.equalsIgnoreCase("equipByRoute"))
		{
			// idList is used both as port ids and as route owner ids (opr_id). The query combines
			// equipment of ports listed directly with equipment of ports found in route records of
			// those ids.
			String idList = quoteList(strId);
			strSQL = new StringBuffer();
			strSQL.append("select f1.eqp_id as id,");
			strSQL.append(" f1.eqp_no as name ");
			strSQL.append(" from rme_port a1,rme_card b1, rme_slot c1, rme_slot_card d1, rme_eqp f1, rme_res_union g1");
			strSQL.append("  where a1.card_id = b1.card_id");
			strSQL.append("    and b1.card_id = d1.card_id");
			strSQL.append("    and d1.slot_id = c1.slot_id");
			strSQL.append("    and c1.shelf_id = g1.z_res_id");
			strSQL.append("    and f1.eqp_id = g1.a_res_id");
			strSQL.append("    and f1.delete_state = '0'");
			strSQL.append("    and g1.delete_state = '0'");
			strSQL.append("    and c1.delete_state = '0'");
			strSQL.append("    and d1.delete_state = '0'");
			strSQL.append("    and b1.delete_state = '0'");
			strSQL.append("    and a1.delete_state = '0'");
			strSQL.append("    and a1.port_id in (").append(idList).append(")");				
			// The plain union removes equipment found by both halves, so each id/name pair appears
			// once.
			strSQL.append(" union");
			strSQL.append(" select f1.eqp_id as id, f1.eqp_no as name");
			strSQL.append("   from rme_port      a1,");
			strSQL.append("        rme_card      b1,");
			strSQL.append("        rme_slot      c1,");
			strSQL.append("        rme_slot_card d1,");
			strSQL.append("        rme_eqp       f1,");
			strSQL.append("        rme_res_union g1");
			strSQL.append("  where a1.card_id = b1.card_id");
			strSQL.append("    and b1.card_id = d1.card_id");
			strSQL.append("    and d1.slot_id = c1.slot_id");
			strSQL.append("    and c1.shelf_id = g1.z_res_id");
			strSQL.append("    and f1.eqp_id = g1.a_res_id");
			strSQL.append("    and f1.delete_state = '0'");
			strSQL.append("    and g1.delete_state = '0'");
			strSQL.append("    and c1.delete_state = '0'");
			strSQL.append("    and d1.delete_state = '0'");
			strSQL.append("    and b1.delete_state = '0'");
			strSQL.append("    and a1.delete_state = '0'");
			// These are ports reached through route rows, read from both pub_opr_route_history and
			// pub_opr_route. A port matches if it has res_type_id 310 directly under the given
			// ids, or if it sits under a res_type_id 156 row that is itself under those ids. Only
			// one intermediate level is followed.
			strSQL.append("    and a1.port_id in");
			strSQL.append("        (select res_id");
			strSQL.append("           from pub_opr_route_history");
			strSQL.append("          where opr_id in (").append(idList).append(")");
			strSQL.append("            and res_type_id = 310 and delete_state='0'");
			strSQL.append("         union");
			strSQL.append("         select res_id");
			strSQL.append("           from pub_opr_route_history");
			strSQL.append("          where opr_id in (select res_id");
			strSQL.append("                             from pub_opr_route_history");
			strSQL.append("                            where opr_id in (").append(idList).append(")");
			strSQL.append("                              and res_type_id = 156 and delete_state='0') and delete_state='0'");
			strSQL.append("         union");
			strSQL.append("         select res_id");
			strSQL.append("           from pub_opr_route");
			strSQL.append("          where opr_id in (").append(idList).append(")");
			strSQL.append("            and res_type_id = 310 and delete_state='0'");
			strSQL.append("         union");
			strSQL.append("         select res_id");
			strSQL.append("           from pub_opr_route");
			strSQL.append("          where opr_id in (select res_id");
			strSQL.append("                             from pub_opr_route");
			strSQL.append("                            where opr_id in (").append(idList).append(")");
			strSQL.append("                              and res_type_id = 156 and delete_state='0') and delete_state='0')");
			
			return common.getIdNameBySql(strSQL.toString());
		}
		
		// Any queryType not matched above falls through to an empty array. A null queryType throws
		// NullPointerException at the first comparison.
		return (String[])list.toArray(new String[0]);
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so O'Neil becomes 'O''Neil'.
	 * A null value becomes the literal 'null', not SQL NULL.
	 */
	private static String quoteLiteral(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Turns a comma list into quoted literals for an IN clause, so "12, 34" gives '12','34'. Items
	 * are trimmed. Empty items between commas stay as '', trailing empty items are dropped by
	 * split, and an empty input yields a single ''.
	 */
	private static String quoteList(String values) {
		String[] items = String.valueOf(values).split(",");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(quoteLiteral(items[i].trim()));
		}
		return sb.toString();
	}

	public UserCircuitPortInfoVO[] GetFreePortByCard(String strCardId, int nPortCapacity) {
		// 去板卡上的端口；
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rst = null;

		String strSql;
		UserCircuitPortInfoVO[] userCircuit;
		String blank = " ";
		strSql = "";

		UserCircuitPortInfoVO temp=null;
		try {
			strSql = new StringBuffer().append("select a.port_id,")
					.append("a.port_no as port_name,")
					.append("a.port_opr_type_id,")
					.append("b.port_opr_type as port_type,")
					.append("a.port_rate as port_rate_id,")
					.append(" c.desc_china as port_rate,")  
					.append(" a.opr_state_id,")
					.append("d.desc_china as port_opr,")
					.append("a.res_type_id ")
					.append(" from rme_port a,rme_opr_port_type b,pub_restriction c,pub_restriction d")
					.append(" where a.card_id = ?")
					.append(" and a.port_opr_type_id = b.port_opr_type_id(+) ")
					.toString();
			// When isHB is not "1", only ports with res_type_id 310 or 2803 are kept. The previous
			// fragment ends with a space, which this clause needs to join cleanly.
			if (!isHB.equals("1")) {
				strSql = new StringBuffer().append(strSql).append("and (a.res_type_id = 310 or a.res_type_id = 2803) ").toString();
			}
			strSql =
				new StringBuffer()
					.append(strSql)
					.append(" and a.port_rate = c.serial_no(+) and a.opr_state_id = d.serial_no(+) " + " and nvl(a.delete_state,'0')='0' ")
					.append(blank)
					.append(" order by a.port_id")
					.toString();

			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null, null, stmt, rst);

			stmt = conn.prepareStatement(strSql);
			stmt.setString(1, strCardId);
			rst = stmt.executeQuery();

			

			while (rst.next()) {
				// Each row adds a new VO, and the following lines fill the last list element,
				// which is that VO.
				list.add(new UserCircuitPortInfoVO());
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Name(rst.getString("port_name"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Type(rst.getString("port_type"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Rate(rst.getString("port_rate"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_Opr(rst.getString("port_opr"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setPort_ID(rst.getString("port_id"));
				((UserCircuitPortInfoVO) list.get(list.size() - 1)).setRes_type_id(rst.getString("res_type_id"));
				// With isHB "1", each port also looks up its term over the same open connection,
				// before finally releases it. The returned list must hold the id at index 0 and
				// the number at index 1.
				if(isHB.equals("1"))
				{
					ArrayList termArray=new ArrayList();
					termArray=UniversalServiceDAOOracle.getTermFromPort(rst.getString("port_id"),conn);
					((UserCircuitPortInfoVO) list.get(list.size() - 1)).setTerm_id((String)termArray.get(0));
					((UserCircuitPortInfoVO) list.get(list.size() - 1)).setTerm_no((String)termArray.get(1));
				}
			}
			
			userCircuit = (UserCircuitPortInfoVO[]) list.toArray(new UserCircuitPortInfoVO[0]);
			return userCircuit;
		}
		catch (Exception ex)
		{
			// A failure returns null, while a card with no matching ports returns an empty array,
			// so callers must handle both.
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(conn, null, stmt, rst);
			conn=null;
		}
	}

	/**
	 *<p>根据 网元查关联VLAN</p>
	 * */
	public UserCircuitVlanInfoVO[] GetVlanListByEQP(String strEqpID, boolean IsFree, boolean vlanRange, int nBeginVLANNumber, int nEndVLANNumber, int RowBegin, int nRowEnd, boolean isByNodeId, String nodeId) {

		String freeString = "";
		String vlanRangeString = "";
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		UserCircuitVlanInfoVO userCircuit=null;
		String strSql = "";
		// true 代表空闲的vlan端口
		// false 非特定vlan端口
		if (IsFree) {
			// The trailing "and" needs this fragment to sit right after " where " and before
			// another predicate. It keeps only VLANs with opr_state_id 170001.
			freeString = " a.opr_state_id = 170001 and ";
		}
		// true 时按VLAN起始号范围过滤
		if (vlanRange) {
			// BETWEEN includes both ends, so 100 and 200 keeps begin numbers from 100 through 200.
			// A begin above the end yields no rows.
			vlanRangeString = new StringBuffer().append(" and a.begin_vlan_number between ").append(Integer.toString(nBeginVLANNumber)).append(" and ").append(Integer.toString(nEndVLANNumber)).toString();

		}
		try {
			// rownum is assigned after the inner order by, so RowBegin and nRowEnd are 1-based
			// inclusive positions in the sorted result: 1 and 20 return the first 20 rows, and 21
			// and 40 the next page. This branch fills the group columns with '' so both union
			// branches have the same six columns.
			strSql = " select *  from (select tt1.*, rownum rowno from (select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no,'' vlan_group_id,'' vlan_group_no " +
					" from dat_vlan a,pub_restriction b,pub_log_circuit c " ;
					// Adding an_node_vlan here must stay paired with the d.node_id predicate
					// below. Without it the join becomes a cross product. Each branch has its own
					// pair.
					if(isByNodeId)
					{
						strSql=new StringBuffer().append(strSql).append(",an_node_vlan d ").toString();
					}
		
			strSql =
				new StringBuffer().append(strSql).append(" where ").append(freeString).append(" a.opr_state_id = b.serial_no(+) ").append(vlanRangeString).append(" and a.buz_id=c.circuit_id(+) and a.delete_state = '0'").append(" and a.eqp_id = ? ").toString();

			if(isByNodeId)
			{
				strSql=new StringBuffer().append(strSql).append(" and a.vlan_id = d.vlan_id  and d.delete_state='0'  and d.node_id=? ").toString();
			
			}
				
			// The previous fragment ends with a space, which is needed because the pieces are
			// joined with no separator before "union ".
			strSql =new StringBuffer().append(strSql).append("union ")
				.append("select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no,vg.vlan_group_id,vg.vlan_group_no from dat_vlan a,pub_restriction b, ")
				.append(" pub_log_circuit c,dat_vlan_group vg ").toString();
			if(isByNodeId)
			{
				strSql=new StringBuffer().append(strSql).append(",an_node_vlan d ").toString();
			}
			// This branch links the circuit by its vlan_id and adds the VLAN group, where the
			// first branch links it by buz_id.
			strSql =
				new StringBuffer().append(strSql).append(" where ").append(freeString).append(" a.opr_state_id = b.serial_no(+) ").append(vlanRangeString).append(" and a.vlan_id = c.vlan_id(+) and a.delete_state = '0'").append(" and a.eqp_id = ? and vg.delete_state='0' and a.vlan_group_id=vg.vlan_group_id(+) "+" ").toString();
			if(isByNodeId)
			{
				strSql=new StringBuffer().append(strSql).append(" and a.vlan_id = d.vlan_id  and d.delete_state='0'  and d.node_id=? ").toString();
			}
			// The order by covers the whole union, so paging runs over the combined rows.
			strSql =	new StringBuffer().append(strSql).append("order by vlan_id ) tt1 ) where rowno between ").append(Integer.toString(RowBegin)).append(" and ").append(Integer.toString(nRowEnd)).toString();
			System.out.println(new StringBuffer().append("搜索VLAN的sql语句为： ").append(strSql).toString());
			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null, null, stmt, rs);
			stmt = conn.prepareStatement(strSql);
			// 参数顺序与两段子查询中的占位符一致
			int paramIndex = 1;
			stmt.setString(paramIndex++, strEqpID);
			if (isByNodeId) {
				stmt.setString(paramIndex++, nodeId);
			}
			stmt.setString(paramIndex++, strEqpID);
			if (isByNodeId) {
				stmt.setString(paramIndex++, nodeId);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(new UserCircuitVlanInfoVO());
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_No(rs.getString("vlan_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_ID(rs.getString("vlan_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setOpr_state_id(rs.getString("opr_state_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setCircuit_no(rs.getString("circuit_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_group_no(rs.getString("vlan_group_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_group_id(rs.getString("vlan_group_id"));
			}
		
			userCircuit = (UserCircuitVlanInfoVO[]) list.toArray(new UserCircuitVlanInfoVO[0]);
			return userCircuit;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}

	}
	/**
	 * <p>根据电路与VLAN的关联关系查询VLAN</p>
	 * */
	public UserCircuitVlanInfoVO[] getVlanFromCircuit(String strCircuitID)
	{
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String strSql = "";
		
		// Combines VLANs whose buz_id is the circuit with the VLAN that the circuit row points to.
		// The union drops a VLAN found both ways. The subquery must return at most one row; more
		// make the query fail, and the method then returns null.
		strSql=new StringBuffer().append("select v.vlan_id,v.vlan_no from dat_vlan v where v.buz_id=?").append(" and v.delete_state='0'")
		.append("union select v.vlan_id,v.vlan_no from dat_vlan v where v.vlan_id=(select c.vlan_id from pub_log_circuit c")
		.append(" where c.delete_state='0' and c.circuit_id=?").append(") and v.delete_state='0'").toString();
		
		try{
			if(conn==null)
			{
				conn=this.getConnection();
				
			}
			stmt=conn.prepareStatement(strSql);
			// Both placeholders take the same circuit id.
			stmt.setString(1, strCircuitID);
			stmt.setString(2, strCircuitID);
			rs=stmt.executeQuery();
			while(rs.next())
			{
				UserCircuitVlanInfoVO userCircuit1=new UserCircuitVlanInfoVO();
				userCircuit1.setVlan_ID(rs.getString("vlan_id"));
				userCircuit1.setVlan_No(rs.getString("vlan_no"));
				list.add(userCircuit1);
			}
			UserCircuitVlanInfoVO userCircuit[] = (UserCircuitVlanInfoVO[]) list.toArray(new UserCircuitVlanInfoVO[0]);
			
			return userCircuit;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}finally{
			cleanUp(conn, null, stmt, rs);
			conn=null;
		}
		
		// Reached only after an exception, since success returns inside try.
		return null;
	}
	

	public UserCircuitVlanInfoVO[] GetVlanListByNODE(String strNODEID) {
		ArrayList list = new ArrayList();
		list.clear();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		UserCircuitVlanInfoVO userCircuit;
		String strSql = "";
		try {
			strSql = "";
			// The first branch links circuits by the VLAN's id and the second by buz_id. The union
			// drops only rows identical in all four columns, so a VLAN tied to different circuits
			// the two ways appears twice.
			strSql =
				new StringBuffer()
					.append("select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no from dat_vlan a,pub_restriction b, ")
					.append(" pub_log_circuit c where a.opr_state_id = b.serial_no(+) and a.vlan_id = c.vlan_id(+) and a.delete_state = '0' ")
					.append(" and a.node_id = ?")
					.append(" union ")
					.append("select a.vlan_id,a.vlan_no,b.desc_china as opr_state_id,c.circuit_no from dat_vlan a,pub_restriction b,")
					.append(" pub_log_circuit c where a.opr_state_id = b.serial_no(+) and a.buz_id = c.circuit_id(+) and a.delete_state = '0' ")
					.append("and a.node_id = ?")
					.append(" order by vlan_id,vlan_no")
					.toString();
				
			if (conn == null) {
				conn = this.getConnection();
			}
			cleanUp(null, null, stmt, rs);
			stmt = conn.prepareStatement(strSql);
			// The same node id fills both placeholders, one per union branch.
			stmt.setString(1, strNODEID);
			stmt.setString(2, strNODEID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				list.add(new UserCircuitVlanInfoVO());
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_No(rs.getString("vlan_no"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setVlan_ID(rs.getString("vlan_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setOpr_state_id(rs.getString("opr_state_id"));
				((UserCircuitVlanInfoVO) list.get(list.size() - 1)).setCircuit_no(rs.getString("circuit_no"));
			}
			

			userCircuit = (UserCircuitVlanInfoVO[]) list.toArray(new UserCircuitVlanInfoVO[0]);
			return userCircuit;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(conn, null, stmt, rs);
			conn = null;
		}
	}

}
