/*
 * Reads relay circuits from pub_log_circuit and their ports from rme_port, and writes their states
 * back. Each query adds its optional filters as "and ..." clauses and pushes the bind values onto
 * a list in the same order, so placeholders and values always line up. Rows come back as String[]
 * from the inherited queryRows and are mapped into value objects by column position. Port searches
 * fetch every match and page in memory. State changes write the circuit first, then give its A/Z
 * ports the same state.
 */
package com.talletia.resmaster.logic.dispatch.relaycircuit.dao;

import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortPagingVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.PortVO;
import com.talletia.resmaster.logic.dispatch.relaycircuit.vo.RelayCircuitVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 中继（调度）电路的DAO：中继电路为 pub_log_circuit 中的电路，A/Z端口在 rme_port。
 * 查询中继电路与端口，归档/回退时置中继电路及其端口的业务状态。
 */
public class RelayCircuitDao extends AbstractDAOImpl {

	/**
	 * Adds a contains-match only when the value has non-blank text; the trimmed value is wrapped
	 * in % on both sides, e.g. " 12 " binds "%12%".
	 */
	private static void like(StringBuffer sql, List<Object> params, String column, String value) {
		if (value != null && value.trim().length() > 0) {
			sql.append(" and ").append(column).append(" like ?");
			params.add("%" + value.trim() + "%");
		}
	}

	/**
	 * The column order is the index order queryRelay reads: 0 id, 1 number, 2 dis_no, 3 name, 4
	 * state, 5 rate, 6 A port number, 7 Z port number, 8 customer; the left joins keep circuits
	 * that have no port rows.
	 */
	private static final String RELAY_SQL = "select a.circuit_id, a.circuit_no, a.dis_no, a.circuit_name, a.opr_state_id, a.circuit_rate, "
			+ "nvl(b.port_no,''), nvl(c.port_no,''), a.cust_name from pub_log_circuit a left join rme_port b on b.port_id=a.a_port_id "
			+ "left join rme_port c on c.port_id=a.z_port_id where nvl(a.delete_state,'0')='0'";

	/** 按电路编号、名称、调度号码、用户端口名称查询中继电路。 */
	public List queryRelay(RelayCircuitVO vo) {
		StringBuffer sql = new StringBuffer(RELAY_SQL);
		List<Object> params = new ArrayList<Object>();
		like(sql, params, "a.circuit_no", vo.getRelayNo());
		like(sql, params, "a.circuit_name", vo.getRelayName());
		like(sql, params, "a.dis_no", vo.getDis_no());
		// The port number must match exactly at either end, so the same value is bound once for
		// each placeholder.
		if (vo.getPortNo() != null && vo.getPortNo().length() > 0) {
			sql.append(" and (b.port_no=? or c.port_no=?)");
			params.add(vo.getPortNo());
			params.add(vo.getPortNo());
		}
		sql.append(" order by a.circuit_no");
		List list = new ArrayList();
		for (String[] r : queryRows(sql.toString(), params.toArray())) {
			RelayCircuitVO o = new RelayCircuitVO();
			o.setRelayID(r[0]);
			o.setRelayNo(r[1]);
			o.setDis_no(r[2]);
			o.setRelayName(r[3]);
			o.setRelayState(r[4]);
			o.setRelayRate(r[5]);
			o.setBeginPortName(r[6]);
			o.setEndPortName(r[7]);
			o.setCustName(r[8]);
			list.add(o);
		}
		return list;
	}

	/**
	 * Column 8 is the largest name among circuits ending on the port at A or Z; portVO reads the
	 * nine columns by position, so the select list and portVO must change together.
	 */
	private static final String PORT_SQL = "select p.port_id, p.port_no, p.port_name, p.port_type_id, p.port_rate_id, p.opr_state_id, e.eqp_no, e.eqp_id, "
			+ "nvl((select max(l.circuit_name) from pub_log_circuit l where l.a_port_id=p.port_id or l.z_port_id=p.port_id),'') "
			+ "from rme_port p left join rme_eqp e on e.eqp_id=p.super_res_id where nvl(p.delete_state,'0')='0'";

	private static PortVO portVO(String[] r) {
		PortVO vo = new PortVO();
		vo.setPortID(r[0]);
		vo.setPortNo(r[1]);
		vo.setPortName(r[2]);
		vo.setPortType(r[3]);
		vo.setPortRate(r[4]);
		vo.setPortState(r[5]);
		vo.setTermNo(r[6]);
		vo.setTermID(r[7]);
		vo.setRelayName(r[8]);
		return vo;
	}

	/** 中继电路（电路编号或调度号码）的A、Z端口。 */
	public List queryPort(String relayNo, String orderNo) {
		List<Object> params = new ArrayList<Object>();
		params.add(relayNo);
		params.add(orderNo);
		List list = new ArrayList();
		// The subquery has four placeholders, and dup turns [relayNo, orderNo] into [relayNo,
		// orderNo, relayNo, orderNo] so each union branch gets both values; the union also lists a
		// port that is both A and Z only once.
		for (String[] r : queryRows(PORT_SQL + " and p.port_id in (select a_port_id from pub_log_circuit where circuit_no=? or dis_no=? "
				+ "union select z_port_id from pub_log_circuit where circuit_no=? or dis_no=?) order by p.port_no", dup(params).toArray())) {
			list.add(portVO(r));
		}
		return list;
	}

	private static List<Object> dup(List<Object> p) {
		List<Object> out = new ArrayList<Object>(p);
		out.addAll(p);
		return out;
	}

	/** 按端口条件分页查询端口（page 从1开始）。 */
	public PortPagingVO queryPortAdv(String portNo, String portName, String portType, String portState, String termNo, String termID, int page,
			int pageSize) {
		return pagedPorts(portNo, portName, portType, portState, termNo, termID, page, pageSize, false);
	}

	/** 同 queryPortAdv，设备条件为网元：端口所在板卡与网元的关联（rme_res_union，a 网元 z 板卡）。 */
	public PortPagingVO queryPortByNeAdv(String portNo, String portName, String portType, String portState, String termNo, String termID,
			int page, int pageSize) {
		return pagedPorts(portNo, portName, portType, portState, termNo, termID, page, pageSize, true);
	}

	/**
	 * Shared by both port searches; byNe only changes how termID filters, either as the equipment
	 * id or as a network element whose cards (via rme_res_union) hold the port.
	 */
	private PortPagingVO pagedPorts(String portNo, String portName, String portType, String portState, String termNo, String termID, int page,
			int pageSize, boolean byNe) {
		StringBuffer sql = new StringBuffer(PORT_SQL);
		List<Object> params = new ArrayList<Object>();
		like(sql, params, "p.port_no", portNo);
		like(sql, params, "p.port_name", portName);
		like(sql, params, "e.eqp_no", termNo);
		if (portType != null && portType.length() > 0) {
			sql.append(" and p.port_type_id=?");
			params.add(portType);
		}
		if (portState != null && portState.length() > 0) {
			sql.append(" and p.opr_state_id=?");
			params.add(portState);
		}
		if (termID != null && termID.length() > 0) {
			sql.append(byNe ? " and p.card_id in (select z_res_id from rme_res_union where a_res_id=? and delete_state='0')" : " and e.eqp_id=?");
			params.add(termID);
		}
		// All matching rows are fetched and then sliced, so totalCount is the full match count
		// rather than the page length.
		List<String[]> rows = queryRows(sql.append(" order by p.port_no").toString(), params.toArray());
		// Pages start at 1: page 3 with pageSize 20 takes rows 40..59, cut at the row count; page
		// 0 or below clamps the start to 0, pageSize 0 returns every row, and a start past the end
		// gives an empty page.
		int from = Math.max(0, (page - 1) * pageSize);
		int to = pageSize > 0 ? Math.min(rows.size(), from + pageSize) : rows.size();
		List<PortVO> ports = new ArrayList<PortVO>();
		for (int i = from; i < to; i++) {
			ports.add(portVO(rows.get(i)));
		}
		PortPagingVO vo = new PortPagingVO();
		vo.setPorts(ports.toArray(new PortVO[0]));
		vo.setTotalCount(rows.size());
		return vo;
	}

	/**
	 * 中继电路归档或回退：jobItems 20101 新建、20102 拆除、20103 调整（调用方：动作 101/102/103 即 20101/20102/20103）。
	 * 归档（isArchive）时新建/调整置占用、拆除置空闲；回退时反之。电路的A/Z端口随电路状态。
	 */
	public boolean bizRollBack(String[] circuitIds, String[] jobItems, boolean isArchive) {
		boolean ok = true;
		for (int i = 0; i < circuitIds.length; i++) {
			// The job per circuit is the matching jobItems entry, else the first entry when the
			// array is shorter, else 20101 when jobItems is null or empty.
			String job = jobItems != null && i < jobItems.length ? jobItems[i] : jobItems != null && jobItems.length > 0 ? jobItems[0] : "20101";
			// Only 20102 inverts the state. Archiving 20101/20103 occupies and archiving 20102
			// frees; rollback does the opposite. For example, rolling back 20102 gives occupy true
			// and state 170003.
			boolean occupy = job.equals("20102") ? !isArchive : isArchive;
			String state = occupy ? "170003" : "170001";
			// ok turns false once any circuit update returns a negative count; the next statement
			// gives the circuit's A and Z ports the same state.
			ok &= updateRows("update pub_log_circuit set opr_state_id=? where circuit_id=?", state, circuitIds[i]) >= 0;
			updateRows("update rme_port set opr_state_id=? where port_id in (select a_port_id from pub_log_circuit where circuit_id=? "
					+ "union select z_port_id from pub_log_circuit where circuit_id=?)", state, circuitIds[i], circuitIds[i]);
		}
		return ok;
	}

	/** 调度设计的业务参数写入电路的其他属性（pub_log_circuit 中与参数编码同名的列）。 */
	public boolean updateCircuitOthers(String routeType, String circuitId, BizParam[] params) {
		if (params == null) {
			return true;
		}
		boolean ok = true;
		for (int i = 0; i < params.length; i++) {
			String code = params[i].getParamCode();
			// The code is spliced into the SQL as a column name, so only identifier-shaped codes
			// (a letter or underscore first, then letters, digits or underscores) are written;
			// other codes are skipped without changing ok.
			if (code == null || !code.matches("[A-Za-z_][A-Za-z0-9_]*")) {
				continue;
			}
			ok &= updateRows("update pub_log_circuit set " + code + "=? where circuit_id=?", params[i].getValue(), circuitId) >= 0;
		}
		return ok;
	}

	/** 交换端口信息：调度原子ID（atom_id，调用方传入的）所指电路的A/Z端口编号写回电路（a_port_no/z_port_no），返回“A端口-Z端口”。 */
	public String updateRelayCirPortInfo(String circuitId) {
		String ret = "";
		// Rows are matched on trimmed atom_id, not circuit_id, and each row's current A/Z port
		// numbers are copied onto its circuit; with several matches the returned "A-Z" text comes
		// from the last row.
		for (String[] r : queryRows("select nvl(b.port_no,''), nvl(c.port_no,''), a.circuit_id from pub_log_circuit a left join rme_port b on b.port_id=a.a_port_id "
				+ "left join rme_port c on c.port_id=a.z_port_id where trim(a.atom_id)=?", circuitId)) {
			updateRows("update pub_log_circuit set a_port_no=?, z_port_no=? where circuit_id=?", r[0], r[1], r[2]);
			ret = r[0] + "-" + r[1];
		}
		return ret;
	}
}
