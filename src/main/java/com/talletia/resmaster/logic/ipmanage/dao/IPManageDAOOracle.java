/*
 * Reads and writes IP subnet rows in ipaddr_ipsubnet and also answers a few circuit, optical road,
 * timeslot and wave lookups. Each call opens its own connection with the inherited getConnection
 * and hands it to cleanUp in a finally block. Subnet reads funnel into subnets, which maps rows to
 * IPManageModel. XML reads funnel into query, which yields null both for no rows and for any
 * failure. Writes go through update, which binds an Object array by position; methods declaring
 * TransAppException rethrow with the desc prefix, while the void setters use quietUpdate and only
 * print failures. The main table of every read keeps only rows whose delete_state is null or '0'.
 */
package com.talletia.resmaster.logic.ipmanage.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.ipmanage.model.IPManageModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * IP地址管理接口的Oracle实现 (IPManageDAOFactory 按类名装入).
 * <p>
 * 地址段表 ipaddr_ipsubnet: FIRST_IPADDR、SECOND_IPADDR 为地址的高、低16位 (同 IPWEBQueryDAO 的查询),
 * IPADDR_LONG 为地址数. 插入地址段按调用者 (拆分服务 mIPSplitBySubMask 等, DataDAOOracle.splitByMask)
 * 的参数顺序: 编号, 地址段, 掩码, 父地址段, 高16位, 低16位, 地址数, 状态, 专业, 节点, 业务制式, 地址类型,
 * 用途, 分配模式, 地址级别, VLAN, 城域网, 描述, 用户标志 [, 私有, 网络类型, 网络名称, 专业类型].
 * 删除为逻辑删除 (delete_state='1'). 返回 Element 的查询给出 data 元素 (TransXMLUtils.getElement),
 * 无记录时返回 null.
 */
public class IPManageDAOOracle extends AbstractDAOImpl implements IPManageDAO {

	/**
	 * Prefix put before the cause's message in every TransAppException thrown here. It is static
	 * and not final, so changing it alters all those messages.
	 */
	static String desc = TransConstants.transInfo_0158;

	/**
	 * Column order for the 23-value insert in insertSubnet. A caller's array must arrive in
	 * exactly this order, and the shorter InsertIPSUBNET overload fills the last four columns with
	 * null.
	 */
	private static final String SUBNET_COLUMNS = "ip_segm_id, ip_segment, ip_mask, parent_segm_id, first_ipaddr, second_ipaddr,"
			+ " ipaddr_long, opr_state_id, area_id, node_id, service_type_id, addr_kind_id, purpose_id, split_mod,"
			+ " ip_kind_id, vlan, citynet_id, description, user_flag, is_private, net_type_id, net_name, speciality_id";

	/**
	 * Ends in "and " so each caller appends one condition with a single placeholder. It must
	 * select every column that subnets reads by name, or the read fails with TransAppException.
	 */
	private static final String SUBNET_QUERY = "select ip_segm_id, ip_segment, ip_mask, parent_segm_id, service_type_id,"
			+ " addr_kind_id, opr_state_id, node_id, purpose_id, area_id, split_mod, first_ipaddr, second_ipaddr,"
			+ " ipaddr_long, operater_code, vlan, citynet_id, user_flag, is_private, net_type_id, net_name, speciality_id"
			+ " from ipaddr_ipsubnet where nvl(delete_state,'0') = '0' and ";

	public IPManageDAOOracle() {
	}

	/** 按地址段文本 (如 10.1.0.0/16) 取地址段 */
	public Collection getIPSUBNET(String nodeId) throws TransAppException {
		// The nodeId argument is compared with ip_segment by plain string equality. A match needs
		// identical text, and no match gives an empty collection rather than null.
		return subnets(SUBNET_QUERY + "ip_segment = ?", nodeId);
	}

	public Collection getIpSubnetById(String subnetId) throws TransAppException {
		// An unknown id gives an empty collection, not null.
		return subnets(SUBNET_QUERY + "ip_segm_id = ?", subnetId);
	}

	public Collection getIPSUBNETByParentID(String parentID) throws TransAppException {
		return subnets(SUBNET_QUERY + "parent_segm_id = ? order by first_ipaddr, second_ipaddr", parentID);
	}

	/** 删除 (逻辑) 父地址段下的子地址段, 返回删除个数 */
	public int deleteIPByParent(String ipSubnetID) throws TransAppException {
		try {
			// Only direct children are marked, not their own children. Rows already deleted are
			// excluded, so the count returned is the number newly deleted, and delete_time records
			// when.
			return update("update ipaddr_ipsubnet set delete_state = '1', delete_time = sysdate"
					+ " where parent_segm_id = ? and nvl(delete_state,'0') = '0'", new Object[] {ipSubnetID});
		} catch (Exception e) {
			throw new TransAppException(desc + e.getMessage());
		}
	}

	/**
	 * Counts only live direct children, so it returns 0 both for a leaf segment and for an unknown
	 * id.
	 */
	public int getChildIPNum(String ipSubnetID) throws TransAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement("select count(*) from ipaddr_ipsubnet where parent_segm_id = ? and nvl(delete_state,'0') = '0'");
			ps.setString(1, ipSubnetID);
			rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} catch (Exception e) {
			throw new TransAppException(desc + e.getMessage());
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/** 以地址 ipaddr1.ipaddr2.ipaddr3.ipaddr4/mask 新增一个地址段 */
	public void InsertIPSUBNET(String ipUserID, String nodeID, String purposeID, int ipaddr1, int ipaddr2, int ipaddr3,
			int ipaddr4, String ipRouteID, String areaID, String citynetID, String addrKindID, String oprStateID,
			int hostCounts, int mask, String description) throws TransAppException {
		// The id comes from the sequence through getID before the insert. A failure there is
		// printed and leaves id null instead of throwing.
		String id = getID();
		try {
			update("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, ip_mask, first_ipaddr, second_ipaddr, ipaddr_long,"
					+ " ip_user_id, node_id, purpose_id, ip_route_id, area_id, citynet_id, addr_kind_id, opr_state_id,"
					+ " description, delete_state) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0')",
					new Object[] {id, ipaddr1 + "." + ipaddr2 + "." + ipaddr3 + "." + ipaddr4 + "/" + mask, maskText(mask),
							new Integer(ipaddr1 * 256 + ipaddr2), new Integer(ipaddr3 * 256 + ipaddr4), new Integer(hostCounts),
							ipUserID, nodeID, purposeID, ipRouteID, areaID, citynetID, addrKindID, oprStateID, description});
		} catch (Exception e) {
			throw new TransAppException(desc + e.getMessage());
		}
	}

	/** 同上, 另有地址用途、负责人、单位 */
	public void InsertIPSUBNET(String ipUserID, String nodeID, String purposeID, String ipPurposeID, int ipaddr1, int ipaddr2,
			int ipaddr3, int ipaddr4, String ipRouteID, String areaID, String citynetID, String addrKindID, String oprStateID,
			int hostCounts, int mask, String description, String charger, String unitName) throws TransAppException {
		// The base row is inserted first. A separate update then finds it again by its segment
		// text among live rows, because the first call does not return the new id. Every live row
		// with that text receives ip_purpose_id, charger and unit_name.
		InsertIPSUBNET(ipUserID, nodeID, purposeID, ipaddr1, ipaddr2, ipaddr3, ipaddr4, ipRouteID, areaID, citynetID,
				addrKindID, oprStateID, hostCounts, mask, description);
		try {
			update("update ipaddr_ipsubnet set ip_purpose_id = ?, charger = ?, unit_name = ? where ip_segment = ?"
					+ " and nvl(delete_state,'0') = '0'", new Object[] {ipPurposeID, charger, unitName,
					ipaddr1 + "." + ipaddr2 + "." + ipaddr3 + "." + ipaddr4 + "/" + mask});
		} catch (Exception e) {
			throw new TransAppException(desc + e.getMessage());
		}
	}

	/** 拆分出的子地址段 (参数顺序见类说明) */
	public void InsertIPSUBNET(String ipUserID, String nodeID, String purposeID, String ipPurposeID, int ipaddr1, int ipaddr2,
			int ipaddr3, int ipaddr4, String ipRouteID, String areaID, String citynetID, String addrKindID, String oprStateID,
			int hostCounts, int mask, String description, String charger, String unitName, int rootIpsubnetID)
			throws TransAppException {
		// Values bind to SUBNET_COLUMNS by position alone: the first argument fills ip_segm_id,
		// the fifth fills first_ipaddr, and so on. The four trailing nulls leave is_private,
		// net_type_id, net_name and speciality_id as SQL NULL.
		insertSubnet(new Object[] {ipUserID, nodeID, purposeID, ipPurposeID, new Integer(ipaddr1), new Integer(ipaddr2),
				new Integer(ipaddr3), new Integer(ipaddr4), ipRouteID, areaID, citynetID, addrKindID, oprStateID,
				new Integer(hostCounts), new Integer(mask), description, charger, unitName, new Integer(rootIpsubnetID),
				null, null, null, null});
	}

	/** 拆分出的子地址段, 另有私有标志、网络类型、网络名称、专业类型 (参数顺序见类说明) */
	public boolean InsertIpSubnet(String ipUserID, String nodeID, String purposeID, String ipPurposeID, int ipaddr1, int ipaddr2,
			int ipaddr3, int ipaddr4, String ipRouteID, String areaID, String citynetID, String addrKindID, String oprStateID,
			int hostCounts, int mask, String description, String charger, String unitName, int rootIpsubnetID,
			String ce_access_type, String vpn_access_type, String mpls_access_type, String ovpn_access_type)
			throws TransAppException {
		// Same positional binding, with the four access-type arguments landing in is_private,
		// net_type_id, net_name and speciality_id. It returns true whenever no exception is
		// thrown.
		insertSubnet(new Object[] {ipUserID, nodeID, purposeID, ipPurposeID, new Integer(ipaddr1), new Integer(ipaddr2),
				new Integer(ipaddr3), new Integer(ipaddr4), ipRouteID, areaID, citynetID, addrKindID, oprStateID,
				new Integer(hostCounts), new Integer(mask), description, charger, unitName, new Integer(rootIpsubnetID),
				ce_access_type, vpn_access_type, mpls_access_type, ovpn_access_type});
		return true;
	}

	/** 新地址段编号: 00012101 + 16位序号 */
	public String getID() {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			// lpad pads the sequence value to 16 digits, so 42 becomes 0000000000000042 and the id
			// has 24 characters. Each call uses up one sequence value even if the id is never
			// stored.
			ps = conn.prepareStatement("select '00012101'||lpad(seq_ipaddr_ipsubnet_id.nextval,16,'0') id from dual");
			rs = ps.executeQuery();
			rs.next();
			return rs.getString(1);
		} catch (Exception e) {
			// Failure yields null instead of an exception, so InsertIPSUBNET continues with a null
			// id.
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Like the other setters below, this goes through quietUpdate. A failure is only printed,
	 * nothing is returned, and an unknown id silently changes no row.
	 */
	public void modsplitmod(String subnetid, int splitflag) {
		quietUpdate("update ipaddr_ipsubnet set split_mod = ? where ip_segm_id = ?", new Object[] {new Integer(splitflag), subnetid});
	}

	public void updatestate(String subnetid, int approvalstateid) {
		quietUpdate("update ipaddr_ipsubnet set opr_state_id = ? where ip_segm_id = ?", new Object[] {new Integer(approvalstateid), subnetid});
	}

	/** 地址段交付使用: 记下所在节点与固定地址 */
	public void ifCommission(String subnetid, String dadnodeid, String permanneturi) {
		// Both columns are overwritten together, and a null argument is bound as SQL NULL, which
		// clears that column.
		quietUpdate("update ipaddr_ipsubnet set node_id = ?, permanent_uri = ? where ip_segm_id = ?",
				new Object[] {dadnodeid, permanneturi, subnetid});
	}

	/** 用户的标志 (地址用户角色) */
	public void addrolerec(String ipuserid, int userflag) {
		// Writes ipaddr_user keyed by user id, not the subnet table.
		quietUpdate("update ipaddr_user set user_flag = ? where ip_user_id = ?", new Object[] {new Integer(userflag), ipuserid});
	}

	/** 地址段不再属于用户 */
	public void delrolerec(String subnetid) {
		// Only clears the user link; the segment row itself stays live.
		quietUpdate("update ipaddr_ipsubnet set ip_user_id = null where ip_segm_id = ?", new Object[] {subnetid});
	}

	public void delipsubnetbyid(String subnetid) {
		// Unlike deleteIPByParent, it reports no count and does not skip rows already deleted, so
		// a repeat call overwrites delete_time.
		quietUpdate("update ipaddr_ipsubnet set delete_state = '1', delete_time = sysdate where ip_segm_id = ?", new Object[] {subnetid});
	}

	/** 电路的路由: 按序号的路由单元 (通道、复用段、光路) 及其名称 */
	public Element getCircuitRoute(String circuitid, Document doc) {
		// The outer joins let each route element match any of the three tables. route_name takes
		// the channel name if present, else the segment name, else the optical road name. An id
		// found in none still gives a row, with a null name.
		return query(doc, "select r.serial_no, r.route_id, r.route_type,"
				+ " nvl(nvl(ch.channel_name, sg.seg_name), o.opt_road_name) route_name"
				+ " from trs_circuit_route r, trs_channel ch, trs_seg sg, opt_road o where r.circuit_id = ?"
				+ " and nvl(r.delete_state,'0') = '0' and r.route_id = ch.channel_id(+) and r.route_id = sg.seg_id(+)"
				+ " and r.route_id = o.opt_road_id(+) order by r.serial_no", new Object[] {circuitid});
	}

	/** 按国际电路编号 (11: 电路编号) 或周期性电路编号 (22: 电路名称) 查电路 */
	public Element CircuitQuery(String circuitid, String time, Document doc) {
		// circuitid acts as a selector and time carries the searched value. "11" compares
		// circuit_no, "22" compares circuit_name, and any other selector returns null without
		// querying.
		String field = "11".equals(circuitid) ? "circuit_no" : "22".equals(circuitid) ? "circuit_name" : null;
		if (field == null) {
			return null;
		}
		return query(doc, CIRCUIT + " and c." + field + " = ? order by c.circuit_id", new Object[] {time});
	}

	/** 按电路编号查电路; 状态图管理类型不为空时只取该运行状态的 */
	public Element CircuitQuery_ID(String circuitid, String time, Document doc) {
		// A null or empty time drops the opr_state_id filter; otherwise both the number and the
		// state must match.
		if (time == null || time.equals("")) {
			return query(doc, CIRCUIT + " and c.circuit_no = ?", new Object[] {circuitid});
		}
		return query(doc, CIRCUIT + " and c.circuit_no = ? and c.opr_state_id = ?", new Object[] {circuitid, time});
	}

	/**
	 * Outer joins on the A and Z elements keep circuits whose ends are missing from trs_ne, with
	 * null end names. Only the circuit's own delete_state is checked.
	 */
	private static final String CIRCUIT = "select c.circuit_id, c.circuit_no, c.circuit_name, c.circuit_rate, c.opr_state_id,"
			+ " a.ne_name a_ne_name, z.ne_name z_ne_name from trs_circuit c, trs_ne a, trs_ne z"
			+ " where c.a_id = a.ne_id(+) and c.z_id = z.ne_id(+) and nvl(c.delete_state,'0') = '0'";

	/** 光路及其经过的复用段 */
	public Element getOptRoute(String optpathid, Document doc) {
		// The (+) joins keep an optical road that has no segment routes, giving one row with null
		// segment columns. Otherwise there is one row per route entry, in serial_no order.
		return query(doc, "select o.opt_road_id, o.opt_road_no, o.opt_road_name, r.serial_no, s.seg_id, s.seg_name"
				+ " from opt_road o, trs_seg_route r, trs_seg s where o.opt_road_id = ? and nvl(o.delete_state,'0') = '0'"
				+ " and r.route_id(+) = o.opt_road_id and s.seg_id(+) = r.seg_id order by r.serial_no", new Object[] {optpathid});
	}

	/** 时隙及占用它的通道 */
	public Element getTsInfo(String ts_inst_id, Document doc) {
		// Yields one row per channel route using the timeslot, or one row with null channel fields
		// if none uses it.
		return query(doc, TS + " and t.ts_id = ?", new Object[] {ts_inst_id});
	}

	/** 时隙所在复用段的A、Z网元 */
	public Element getTsTopoInfo(String ts_inst_id, Document doc) {
		// The segment is found through seg_id, or through parent_id when seg_id is null. That join
		// is inner, so a timeslot reaching no segment returns null, while missing A or Z elements
		// only null their columns.
		return query(doc, "select t.ts_id, t.ts_name, s.seg_id, s.seg_name, a.ne_id a_ne_id, a.ne_name a_ne_name,"
				+ " z.ne_id z_ne_id, z.ne_name z_ne_name from trs_ts t, trs_seg s, trs_ne a, trs_ne z"
				+ " where t.ts_id = ? and nvl(t.delete_state,'0') = '0' and s.seg_id = nvl(t.seg_id, t.parent_id)"
				+ " and a.ne_id(+) = s.a_id and z.ne_id(+) = s.z_id", new Object[] {ts_inst_id});
	}

	/** 时隙容量为 tscapid (为空时不限)、类型为 ts_type (为空时不限) 的下级时隙及其通道 */
	public Element getTsTopoInfo_Chann(String ts_inst_id, String tscapid, String ts_type, Document doc) {
		// Each optional filter is bound twice, once for the null test and once for the comparison,
		// so the array must follow the placeholder order. A null tscapid or ts_type turns that
		// filter off.
		return query(doc, TS + " and t.parent_id = ? and (? is null or t.band_width = ?) and (? is null or t.parent_type = ?)"
				+ " order by t.serial_no", new Object[] {ts_inst_id, tscapid, tscapid, ts_type, ts_type});
	}

	/** 复用段的时隙 (或上级时隙 upper_ts_id 下的时隙), 供导出Excel: 一行一时隙, colnum 为每行的时隙数 (放在 data 的 colnum 属性) */
	public Element getTsTopoExcel(String ts_inst_id, int colnum, Document doc) {
		// The same id is bound three times, so the result mixes timeslots that name it as parent,
		// as segment or as upper timeslot.
		Element data = query(doc, TS + " and (t.parent_id = ? or t.seg_id = ? or t.upper_ts_id = ?) order by t.serial_no", new Object[] {ts_inst_id, ts_inst_id, ts_inst_id});
		// colnum is stored only on a non-null result. With no rows, or on failure, the caller gets
		// null and the value is lost.
		if (data != null) {
			data.setAttribute("colnum", String.valueOf(colnum));
		}
		return data;
	}

	/** 复用段的波道, 供导出Excel */
	public Element getWaveExcel(String tsid, int colnum, Document doc) {
		Element data = query(doc, "select w.wave_id, w.wave_no, w.wave_name, w.band_width, w.opr_state_id"
				+ " from trs_dwdmwave w where (w.seg_id = ? or w.parent_id = ?) and nvl(w.delete_state,'0') = '0'"
				+ " order by w.wave_no", new Object[] {tsid, tsid});
		if (data != null) {
			data.setAttribute("colnum", String.valueOf(colnum));
		}
		return data;
	}

	/**
	 * Base timeslot select shared by three lookups, which append conditions starting with "and".
	 * Because the channel tables are outer-joined, a timeslot on several channel routes appears
	 * once per route.
	 */
	private static final String TS = "select t.ts_id, t.ts_no, t.ts_name, t.parent_id, t.band_width, t.serial_no, t.opr_state_id,"
			+ " t.upper_ts_id, ch.channel_no, ch.channel_id from trs_ts t, trs_channel_route r, trs_channel ch"
			+ " where nvl(t.delete_state,'0') = '0' and r.route_id(+) = t.ts_id and ch.channel_id(+) = r.channel_id";

	private void insertSubnet(Object[] values) throws TransAppException {
		try {
			// values[i] fills column i+1 of SUBNET_COLUMNS, and delete_state is always '0', so
			// every new row is live.
			update("insert into ipaddr_ipsubnet (" + SUBNET_COLUMNS + ", delete_state) values"
					+ " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0')", values);
		} catch (Exception e) {
			throw new TransAppException(desc + e.getMessage());
		}
	}

	/**
	 * Binds one string parameter and maps each row, in result order, to an IPManageModel. getInt
	 * returns 0 for SQL NULL, so a missing state, split mode or address part reads as 0. No rows
	 * gives an empty list, and any failure, including a missing column, becomes TransAppException.
	 */
	private Collection subnets(String sql, String value) throws TransAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection list = new ArrayList();
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, value);
			rs = ps.executeQuery();
			while (rs.next()) {
				list.add(new IPManageModel(rs.getString("ip_segm_id"), rs.getString("ip_segment"), rs.getString("ip_mask"),
						rs.getString("parent_segm_id"), rs.getString("service_type_id"), rs.getString("addr_kind_id"),
						rs.getInt("opr_state_id"), rs.getString("node_id"), rs.getString("purpose_id"), rs.getString("area_id"),
						rs.getInt("split_mod"), rs.getInt("first_ipaddr"), rs.getInt("second_ipaddr"), rs.getInt("ipaddr_long"),
						rs.getInt("operater_code"), rs.getString("vlan"), rs.getString("citynet_id"), rs.getInt("user_flag"),
						rs.getString("is_private"), rs.getString("net_type_id"), rs.getString("net_name"), rs.getString("speciality_id")));
			}
			return list;
		} catch (Exception e) {
			throw new TransAppException(desc + e.getMessage());
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Converts the whole result set with TransXMLUtils.getElement, then reads the record-count
	 * attribute: "0" yields null. Errors are printed and also yield null, so callers cannot tell
	 * an empty result from a failed one.
	 */
	private Element query(Document doc, String sql, Object[] values) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			bind(ps, values);
			rs = ps.executeQuery();
			Element data = TransXMLUtils.getElement(doc, rs, "1");
			return "0".equals(data.getAttribute(TransXMLUtils.NODE_DATA_RECORDNUM)) ? null : data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, ps, rs);
		}
	}

	/**
	 * Uses one connection per call and returns the affected row count. Exceptions go to the
	 * caller, and cleanUp runs in finally either way.
	 */
	private int update(String sql, Object[] values) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			bind(ps, values);
			return ps.executeUpdate();
		} finally {
			cleanUp(conn, null, ps, null);
		}
	}

	/**
	 * Swallows every failure after printing it, so the void setters never throw and never report
	 * whether a row changed.
	 */
	private void quietUpdate(String sql, Object[] values) {
		try {
			update(sql, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * JDBC parameters are 1-based, hence i + 1. Nulls are sent as VARCHAR NULL whatever the column
	 * type, and other values go through setObject, so an Integer is bound as a number.
	 */
	private static void bind(PreparedStatement ps, Object[] values) throws Exception {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				ps.setNull(i + 1, Types.VARCHAR);
			} else {
				ps.setObject(i + 1, values[i]);
			}
		}
	}

	/** 掩码位数 -> 点分十进制 */
	private static String maskText(int mask) {
		long bits = mask <= 0 ? 0 : (0xFFFFFFFFL << (32 - Math.min(mask, 32))) & 0xFFFFFFFFL;
		return (bits >> 24) + "." + ((bits >> 16) & 255) + "." + ((bits >> 8) & 255) + "." + (bits & 255);
	}
}
