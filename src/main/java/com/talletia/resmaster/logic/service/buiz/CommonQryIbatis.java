/*
 * Answers a circuit search request passed in as a DOM element and returns the matching page of
 * circuits as result XML. performService reads the request's id/value child elements into paging
 * settings, an operation type and a TransCircuitVO of criteria, then hands that VO to
 * TrsCircuitCommQuery for a first, next or previous page. parseXMLElement turns the returned VOs
 * into record elements and reads the three instance fields, so performService must set them first,
 * from the request and then from the query object. Because those fields live on the instance, a
 * page index from one call carries into the next call on the same object when a request omits it.
 * main runs the service once against an XML file read from disk.
 */
package com.talletia.resmaster.logic.service.buiz;

import com.talletia.resmaster.logic.common.TransService;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.service.core.commQuery.TrsCircuitCommQuery;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Currently, support the following type query: Trs_Circuit
 *
 */
public class CommonQryIbatis implements TransService {

	/**
	 * Total row count reported by the query object after each call; parseXMLElement copies it into
	 * every record it writes.
	 */
	private int totalRecordCount = 0;

	/**
	 * Total page count, read from the request for paging and then overwritten from the query
	 * object; parseXMLElement uses it for the total_page_count and next_page_enabled columns.
	 */
	private int totalPageCount = 0;

	/**
	 * Zero-based page index: with pageSize 50, index 0 covers seq 1..50 and index 2 covers seq
	 * 101..150. Only the request sets it, so it keeps its last value across calls on one instance.
	 */
	private int currentPageIndex = 0;

	/*
	 * (non-Javadoc)
	 * @see com.talletia.resmaster.logic.common.TransService#performService(org.w3c.dom.Element,
	 *      org.w3c.dom.Document)
	 */

	public Element performService(Element element, Document doc)
			throws TransAppException {
		String i_res_type_id = null;
		String i_current_page_index = null;
		String i_every_page_count = null;
		String i_operation_type = null;
		TransCircuitVO tot = new TransCircuitVO();
		List rs = new ArrayList();
		// Defaults that hold when the request has no every_page_count or res_type_id element; 1007
		// is the only value the switch below handles.
		int pageSize = 50;
		int restypeId = 1007;
		// Starts empty, so a request without operation_type matches neither QUERY nor NEXT and
		// takes the previousPage branch.
		String operType = "";
		TrsCircuitCommQuery ccq = null;
		// Both the request element and the document are needed to build any output, so either one
		// missing ends the call with an error node.
		if (element == null || doc == null) {
			return TransXMLUtils.getErrorNode(doc, "dom or input is null", "", "");
		}
		// Collects one " and ..." clause per recognised criterion, plus the closing row range, in
		// the order the child elements appear.
		StringBuffer sconf = new StringBuffer();
		String oldSql = "select b.*,SF_GET_OPTROADNO_BY_CIRCUIT(b.circuit_id) opt_road_no ";
		String sql = "select count(1) count from trs_circuit cir where cir.delete_state='0'";
		// str lists the display columns of trs_circuit with rownum named seq; the range appended
		// to sconf after the loop bounds that seq.
		String str = " from (select cir.circuit_id circuit_id,cir.circuit_no circuit_no,cir.circuit_name circuit_name,"
				+ "cir.circuit_name_old circuit_name_old,sf_get_desc_china(cir.circuit_rate) circuit_rate,"
				+ "cir.long_cust_name long_cust_name,sf_get_desc_china(cir.circuit_type) circuit_type,"
				+ "sf_get_desc_china(cir.mnt_grade_network) mnt_grade_network,sf_get_desc_china(cir.suffix) suffix,"
				+ "sf_get_desc_china(cir.circuit_level) circuit_level,sf_get_desc_china(cir.user_type) user_type,"
				+ "sf_get_desc_china(cir.opr_state_id) opr_state_id,sf_get_desc_china(cir.protect_mode) protect_mode,"
				+ "cir.service_serial service_serial,cir.busi_no busi_no,sf_get_desc_china(cir.servicelevel) servicelevel,"
				+ "cir.open_time open_time,sf_get_desc_china(cir.mnt_grade_province_new) mnt_grade_province_new,"
				+ "sf_get_room_name(cir.begin_room_id) begin_room,sf_get_room_name(cir.end_room_id) end_room,"
				+ "(select ne_no from trs_trs_ne where trs_ne_id = cir.a_trs_ne_id) beg_trs_ne,"
				+ "(select ne_no from trs_trs_ne where trs_ne_id = cir.z_trs_ne_id) end_trs_ne,"
				+ "(select port_no from rme_port where port_id = cir.a_port_id) beg_port,"
				+ "(select port_no from rme_port where port_id = cir.z_port_id) end_port,"
				+ "(select cust_name from pub_cust where cust_id = cir.cust_id) beg_cust,"
				+ "(select cust_name from pub_cust where cust_id = cir.z_cust_id) end_cust,"
				+ "cir.a_link_man a_link_man,cir.z_link_man z_link_man,"
				+ "cir.a_link_man_tel a_link_man_tel,cir.z_link_man_tel z_link_man_tel,"
				+ "cir.a_address a_address,cir.z_address z_address,rownum seq from trs_circuit cir where cir.delete_state='0'";
		try {
			// Every child is tested against every id below, because the checks are separate ifs
			// and not an else-if chain. When an id repeats, the last value wins on tot and in the
			// counters, while sconf receives that clause once for each occurrence.
			for (int i = 0; i < element.getChildNodes().getLength(); i++) {
				Node node = element.getChildNodes().item(i);
				// Text and comment nodes between the elements are skipped; only elements carry an
				// id and a value attribute.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String id = ((Element) node).getAttribute("id");
					// resource type id
					if (id.equals("res_type_id")) {
						i_res_type_id = ((Element) node).getAttribute("value");
						// A non-numeric value makes parseInt throw; the catch at the end then
						// prints the trace and the method returns null.
						restypeId = Integer.parseInt(i_res_type_id);
					}
					if (id.equals("current_page_index")) {
						i_current_page_index = ((Element) node).getAttribute("value");
						// Written straight to the field, so the value persists on this instance
						// after the call ends.
						currentPageIndex = Integer.parseInt(i_current_page_index);
					}
					if (id.equals("every_page_count")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						pageSize = Integer.parseInt(i_every_page_count);

					}
					if (id.equals("total_record_count")) {
						// i_every_page_count is reused as a scratch holder for whichever value is
						// being read, not only the page size.
						i_every_page_count = ((Element) node).getAttribute("value");
						// Both totals from the request are handed to the query object only for
						// NEXT and previous-page calls; after QUERY they are overwritten by what
						// the query object reports.
						totalRecordCount = Integer.parseInt(i_every_page_count);
					}
					if (id.equals("total_page_count")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						totalPageCount = Integer.parseInt(i_every_page_count);
					}
					if (id.equals("operation_type")) {
						i_operation_type = ((Element) node).getAttribute("value");
						operType = i_operation_type;
					}
					if (id.equals("circuit_id")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_id(i_every_page_count);
						// Exact match on the id. The value is copied into the clause as given,
						// inside single quotes.
						sconf.append(" and cir.circuit_id='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("circuit_name")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_name(i_every_page_count);
						// Uses like with the value as given, so any wildcard has to come from the
						// caller; nothing here adds a '%'.
						sconf.append(" and cir.circuit_name like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("circuit_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_no(i_every_page_count);
						sconf.append(" and cir.circuit_no like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("circuit_level")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_level(i_every_page_count);
						sconf.append(" and cir.circuit_level='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("user_type")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setUser_type(i_every_page_count);
						sconf.append(" and cir.user_type='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("circuit_rate")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_rate(i_every_page_count);
						sconf.append(" and cir.circuit_rate='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("begin_room_id")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// begin_room_id and end_room_id append the same clause, matching a circuit
						// whose begin or end room equals the value. Setting either one also stops
						// the station or region fallback for that side after the loop.
						tot.setBegin_room_id(i_every_page_count);
						sconf
								.append(" and (cir.begin_room_id='"
										+ ((Element) node)
												.getAttribute("value")
										+ "' or cir.end_room_id='"
										+ ((Element) node)
												.getAttribute("value") + "')");
					}
					if (id.equals("end_room_id")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setEnd_room_id(i_every_page_count);
						sconf
								.append(" and (cir.begin_room_id='"
										+ ((Element) node)
												.getAttribute("value")
										+ "' or cir.end_room_id='"
										+ ((Element) node)
												.getAttribute("value") + "')");
					}
					if (id.equals("circuit_name_old")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_name_old(i_every_page_count);
						sconf.append(" and cir.circuit_name_old='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("circuit_type")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setCircuit_type(i_every_page_count);
						sconf.append(" and cir.circuit_type='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("mnt_grade_network")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setMnt_grade_network(i_every_page_count);
						sconf.append(" and cir.mnt_grade_network='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("protect_mode")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setProtect_mode(i_every_page_count);
						sconf.append(" and cir.protect_mode='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("servicelevel")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setServicelevel(i_every_page_count);
						sconf.append(" and cir.servicelevel='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("mnt_grade_province_new")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setMnt_grade_province_new(i_every_page_count);
						sconf.append(" and cir.mnt_grade_province_new='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("open_time")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setOpen_time(i_every_page_count);
						// The value is converted with the pattern yyyy-mm-dd, so it must be
						// written in that form.
						sconf.append(" and cir.open_time=to_date('"
								+ ((Element) node).getAttribute("value")
								+ "','yyyy-mm-dd')");
					}
					if (id.equals("a_cust_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// Despite the a_cust_no id, the clause matches customers by name in
						// pub_cust through cust_id; z_cust_no does the same through z_cust_id.
						tot.setA_cust_no(i_every_page_count);
						sconf
								.append(" and cust_id in (select cust_id from pub_cust where cust_name like '"
										+ ((Element) node)
												.getAttribute("value") + "')");
					}
					if (id.equals("z_cust_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setZ_cust_no(i_every_page_count);
						sconf
								.append(" and z_cust_id in (select cust_id from pub_cust where cust_name like '"
										+ ((Element) node)
												.getAttribute("value") + "')");
					}
					if (id.equals("long_cust_name")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setLong_cust_name(i_every_page_count);
						sconf.append(" and cir.long_cust_name like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("suffix")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setSuffix(i_every_page_count);
						sconf.append(" and cir.suffix='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("opr_state_id")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setOpr_state_id(i_every_page_count);
						sconf.append(" and cir.opr_state_id='"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("service_serial")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setService_serial(i_every_page_count);
						sconf.append(" and cir.service_serial like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("busi_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setBusi_no(i_every_page_count);
						sconf.append(" and cir.busi_no like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if (id.equals("channel_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// Matches circuits whose route in trs_circuit_route contains a channel
						// whose number is like the value.
						tot.setChannel_no(i_every_page_count);
						sconf
								.append(" and circuit_id in (select c.circuit_id from trs_circuit_route c where c.delete_state='0' and c.route_id in"
										+ " (select channel_id from trs_channel where delete_state='0' and channel_no like '"
										+ ((Element) node)
												.getAttribute("value") + "'))");
					}
					if (id.equals("high_channel_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// Goes one level deeper than channel_no: the matching channel is the
						// parent of time slots in trs_ts, and circuits are matched whose route
						// includes a channel that runs over those time slots.
						tot.setHigh_channel_no(i_every_page_count);
						sconf
								.append(" and circuit_id in (select c.circuit_id from trs_circuit_route c where c.delete_state='0' and c.route_id in"
										+ " (select channel_id from trs_channel_route where delete_state='0' and route_id in (select ts_id "
										+ "from trs_ts where delete_state='0' and parent_id in (select channel_id from trs_channel where "
										+ "channel_no like '"
										+ ((Element) node)
												.getAttribute("value")
										+ "'))))");
					}
					if (id.equals("seg_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// Looks for the segment number in two places, joined by a union, and
						// matches circuits whose routes reach those segments through time slots
						// and channels.
						tot.setSeg_no(i_every_page_count);
						sconf
								.append(" and circuit_id in (select c.circuit_id from trs_circuit_route c where c.delete_state='0' and c.route_id in"
										+ " (select channel_id from trs_channel_route where delete_state='0' and route_id in (select ts_id "
										+ "from trs_ts where delete_state='0' and parent_id in (select seg_id from trs_seg where "
										+ "delete_state='0' and seg_no like '"
										+ ((Element) node)
												.getAttribute("value")
										+ "' union select channel_id seg_id from"
										+ " trs_channel_route where delete_state='0' and route_id in (select ts_id from trs_ts where "
										+ "delete_state='0' and parent_id in (select seg_id from trs_seg  where delete_state='0' and "
										+ "seg_no like '"
										+ ((Element) node)
												.getAttribute("value")
										+ "'))))))");
					}
					if (id.equals("opt_road_no")) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// Like seg_no, but the segments are found through trs_seg_route from
						// optical roads whose opt_road_no is like the value, again with a union of
						// two paths.
						tot.setOpt_road_no(i_every_page_count);
						sconf
								.append(" and circuit_id in (select c.circuit_id from trs_circuit_route c where c.delete_state='0' and c.route_id in"
										+ " (select channel_id from trs_channel_route where delete_state='0' and route_id in (select ts_id "
										+ "from trs_ts where delete_state='0' and parent_id in (select seg_id from trs_seg_route where "
										+ "delete_state='0' and route_id in (select opt_road_id from opt_road where delete_state='0' and opt_road_no like '"
										+ ((Element) node)
												.getAttribute("value")
										+ "') union select channel_id seg_id from"
										+ " trs_channel_route where delete_state='0' and route_id in (select ts_id from trs_ts where"
										+ " delete_state='0' and parent_id in (select seg_id from trs_seg_route  where delete_state='0'"
										+ " and route_id in (select opt_road_id from opt_road where delete_state='0' and opt_road_no"
										+ " like '"
										+ ((Element) node)
												.getAttribute("value")
										+ "')))))))");
					}
					
					// City, region, station and card ids are only recorded on tot and add no
					// clause here; the station and region values feed the fallback after the loop.
					if ("begin_city_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setBeg_city_id(i_every_page_count);
					}
					if ("end_city_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setEnd_city_id(i_every_page_count);
					}
					if ("begin_region_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setBeg_region_id(i_every_page_count);
					}
					if ("end_region_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setEnd_region_id(i_every_page_count);
					}
					if ("begin_station_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setBeg_station_id(i_every_page_count);
					}
					if ("end_station_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setEnd_station_id(i_every_page_count);
					}
					if ("begin_card_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setBeg_card_id(i_every_page_count);
					}
					if ("end_card_id".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setEnd_card_id(i_every_page_count);
					}
					if ("begin_port_id".equals(id)) {
						// The begin_port_id element fills A_port_id on tot and filters on
						// a_port_id; the end, NE and address ids below follow the same a/z
						// pattern.
						tot.setA_port_id(((Element) node).getAttribute("value"));
						sconf.append(" and cir.a_port_id='"+((Element) node).getAttribute("value")+"'");
					}
					if ("end_port_id".equals(id)) {
						tot.setZ_port_id(((Element) node).getAttribute("value"));
						sconf.append(" and cir.z_port_id='"+((Element) node).getAttribute("value")+"'");
					}
					if ("begin_trs_ne_id".equals(id)) {
						tot.setA_trs_ne_id(((Element) node).getAttribute("value"));
						sconf.append(" and cir.a_trs_ne_id='"+((Element) node).getAttribute("value")+"'");
					}
					if ("end_trs_ne_id".equals(id)) {
						tot.setZ_trs_ne_id(((Element) node).getAttribute("value"));
						sconf.append(" and cir.z_trs_ne_id='"+((Element) node).getAttribute("value")+"'");
					}
					
					if ("a_address".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setA_address(i_every_page_count);
						sconf.append(" and cir.a_address like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if ("z_address".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setZ_address(i_every_page_count);
						sconf.append(" and cir.z_address like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if ("a_link_man_tel".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setA_link_man_tel(i_every_page_count);
						sconf.append(" and cir.a_link_man_tel like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if ("z_link_man_tel".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setZ_link_man_tel(i_every_page_count);
						sconf.append(" and cir.z_link_man_tel like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if ("a_link_man".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setA_link_man(i_every_page_count);
						sconf.append(" and cir.a_link_man like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					if ("z_link_man".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setZ_link_man(i_every_page_count);	
						sconf.append(" and cir.z_link_man like '"
								+ ((Element) node).getAttribute("value") + "'");
					}
					
					if ("begin_sys_no".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						// Matches on a_id through NE membership in trs_sysne of systems whose name
						// is like the value; end_sys_no does the same on z_id.
						tot.setBeg_sys_id(i_every_page_count);
						sconf.append(" and a_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0' and sn.sys_id in "
								+ "(select s.sys_id from trs_sys s where s.sys_name like '"
								+ ((Element) node).getAttribute("value") + "'))");
					}
					if ("end_sys_no".equals(id)) {
						i_every_page_count = ((Element) node).getAttribute("value");
						tot.setEnd_sys_id(i_every_page_count);
						sconf.append(" and z_id in (select sn.ne_id from trs_sysne sn where sn.delete_state='0' and sn.sys_id in "
								+ "(select s.sys_id from trs_sys s where s.sys_name like '"
								+ ((Element) node).getAttribute("value") + "'))");
					}
					if ("rolerooms".equals(id)) {							
						// The value is placed unquoted inside in(...), so it is read as a list of
						// region ids, and both the begin room and the end room must lie in
						// stations of those regions.
						tot.setRoleRooms(((Element) node).getAttribute("value"));
						sconf.append(" and begin_room_id in (select room_id from spc_room where station_id "
								+ "in(select station_id from spc_station where region_id in(" 
								+ ((Element) node).getAttribute("value") + "))) and end_room_id in (select room_id from spc_room "
								+ "where station_id in(select station_id from spc_station where region_id "
								+ "in(" + ((Element) node).getAttribute("value") + "))))");
					}
				}
			}
			
			// without a room, filter by station or else by region
			if (tot.getBegin_room_id() == null) {
				// Station takes precedence over region. Either way the circuit matches when its
				// begin room or its end room qualifies.
				if (tot.getBeg_station_id() != null) {
					sconf.append(" and (begin_room_id in (select room_id from spc_room where delete_state='0' and station_id "
							+"='"+tot.getBeg_station_id()+"') or end_room_id in (select room_id from spc_room where delete_state='0'"
							+" and station_id ='"+tot.getBeg_station_id()+"'))");
				} else if (tot.getBeg_region_id() != null) {
					// Accepts stations in the given region, in regions whose super_region_id is
					// that region, and in regions one level below those, so the region plus two
					// levels of children.
					sconf.append(" and (begin_room_id in (select room_id from spc_room where delete_state='0' and station_id in" 
							+" (select station_id from spc_station where delete_state='0' and region_id='"+tot.getBeg_region_id()
							+"' or region_id in (select region_id from spc_region where super_region_id='"+tot.getBeg_region_id()
							+"' and delete_state='0') or region_id in (select region_id from spc_region where delete_state='0' and"
							+" super_region_id in (select region_id from spc_region where delete_state='0' and super_region_id='"+tot.getBeg_region_id()
							+"' and delete_state='0')))) or end_room_id in (select room_id from spc_room where delete_state='0'"
							+" and station_id in (select station_id from spc_station where"
							+" delete_state='0' and region_id='"+tot.getBeg_region_id()+"' or region_id in (select region_id from spc_region"
							+" where super_region_id='"+tot.getBeg_region_id()+"' and delete_state='0') or"
							+" region_id in (select region_id from spc_region where delete_state='0' and super_region_id in"
							+" (select region_id from spc_region where delete_state='0' and super_region_id='"+tot.getBeg_region_id()
							+"' and delete_state='0')))))");
				}
			}
			
			// Same station-or-region fallback for the end side, keyed on end_room_id and the end
			// station or region. Both sides can add a clause in one request.
			if (tot.getEnd_room_id() == null) {
				if (tot.getEnd_station_id() != null) {
					sconf.append(" and (begin_room_id in (select room_id from spc_room where delete_state='0' and station_id "
							+"='"+tot.getEnd_station_id()+"') or end_room_id in (select room_id from spc_room where delete_state='0'"
							+" and station_id ='"+tot.getEnd_station_id()+"'))");
				} else if (tot.getEnd_region_id() != null) {
					sconf.append(" and (begin_room_id in (select room_id from spc_room where delete_state='0' and station_id in" 
							+" (select station_id from spc_station where delete_state='0' and region_id='"+tot.getEnd_region_id()
							+"' or region_id in (select region_id from spc_region where super_region_id='"+tot.getEnd_region_id()
							+"' and delete_state='0') or region_id in (select region_id from spc_region where delete_state='0' and"
							+" super_region_id in (select region_id from spc_region where delete_state='0' and super_region_id='"+tot.getEnd_region_id()
							+"' and delete_state='0')))) or end_room_id in (select room_id from spc_room where delete_state='0'"
							+" and station_id in (select station_id from spc_station where"
							+" delete_state='0' and region_id='"+tot.getEnd_region_id()+"' or region_id in (select region_id from spc_region"
							+" where super_region_id='"+tot.getEnd_region_id()+"' and delete_state='0') or"
							+" region_id in (select region_id from spc_region where delete_state='0' and super_region_id in"
							+" (select region_id from spc_region where delete_state='0' and super_region_id='"+tot.getEnd_region_id()
							+"' and delete_state='0')))))");
				}
			}
			
			// for NEXT the row range is built for the following page
			if (operType.equals("NEXT")) {
				// Example: index 2 with pageSize 50 and NEXT gives seq > 150 and seq <= 200; for
				// any other operation it gives seq > 100 and seq <= 150.
				currentPageIndex++;
			}
			sconf.append(" ) b where b.seq>" + (currentPageIndex * pageSize)
					+ "  and b.seq<=" + ((currentPageIndex + 1) * pageSize));
			
			// restore the page index afterwards
			if (operType.equals("NEXT")) {
				// Undone straight away, so the value handed to the query object below is the
				// request's index and not the next page's.
				currentPageIndex--;
			}

			// 选择服务类型
			switch (restypeId) {		

				// Any other res_type_id leaves ccq null, so the first call on it below throws and
				// the catch returns null.
				case 1007:
					ccq = new TrsCircuitCommQuery(pageSize, currentPageIndex);
					break;
			}
			if (operType.equals("QUERY")) {
				// A fresh query gets only the criteria VO plus the page size and index given to
				// the constructor; the totals come back from the query object afterwards.
				rs = ccq.query(tot);
			} else if (operType.equals("NEXT")) {
				// Paging calls pass the totals and index the client sent back, so a NEXT request
				// is expected to echo what an earlier response reported.
				ccq.setTotalPageCount(totalPageCount);
				ccq.setCurrentPageIndex(currentPageIndex);
				ccq.setTotalRecordCount(totalRecordCount);
				rs = ccq.nextPage(tot);
			} else {
				// Reached for any operType other than QUERY or NEXT, including an empty one.
				ccq.setTotalPageCount(totalPageCount);
				ccq.setCurrentPageIndex(currentPageIndex);
				ccq.setTotalRecordCount(totalRecordCount);
				rs = ccq.previousPage(tot);
			}	
			// 返回查询算出的总页数、总记录数
			totalPageCount = ccq.getTotalPageCount();
			// Must run before parseXMLElement, which writes these two fields into every record.
			totalRecordCount = ccq.getTotalRecordCount();
			// Returns null when rs is null; in that case the recordnum attribute is skipped and
			// the output holds no data element.
			Element e = parseXMLElement(rs, doc);

			if (rs != null) {
				// Counts the rows on this page only, not the total; an empty list gives recordnum
				// 0 on an empty data element.
				e.setAttribute("recordnum", Integer
						.toString(rs.size()));
			}
	
			// Builds resultdata, then output with result="true", then the data element, matching
			// the nesting the TransXMLUtils node names describe.
			Element o_ResultData = doc.createElement(TransXMLUtils.NODE_RESULTDATA);
			Element o_Output = doc.createElement(TransXMLUtils.NODE_OUTPUT);
			o_Output.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT, "true");
			if (e != null) {
				o_Output.appendChild(e);
			}

			o_ResultData.appendChild(o_Output);
			return o_ResultData;
	
		} catch (Exception e) {
			// Any failure, from a bad number to a null ccq, is printed and turned into a null
			// return rather than an error node.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds a data element with one record per TransCircuitVO in rs, each record holding
	 * name/value column elements. It reads totalPageCount, totalRecordCount and currentPageIndex,
	 * so it reflects whatever performService last stored. Returns null for a null list or on any
	 * exception, including a list entry that is not a TransCircuitVO.
	 */
	public Element parseXMLElement(List rs, Document doc) {

			if (rs == null) {
			return null;
		}
			try {
				Element xData = doc.createElement(TransXMLUtils.NODE_DATA);
				for (int i = 0; i < rs.size(); i++) {
					// The cast assumes the query object returns TransCircuitVO entries; anything
					// else throws ClassCastException, which the catch below turns into a null
					// return.
					TransCircuitVO tot = (TransCircuitVO)rs.get(i);
					Element xRecord = doc.createElement(TransXMLUtils.NODE_RECORD);
					xData.appendChild(xRecord);
	
					// The page totals are repeated in every record, so a client can read them from
					// any row without a separate header element.
					Element xColumn = doc.createElement(TransXMLUtils.NODE_COLUMN);
					xRecord.appendChild(xColumn);
					xColumn.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,
							"total_page_count");
					xColumn.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, Integer
							.toString(totalPageCount));
	
					xColumn = doc.createElement(TransXMLUtils.NODE_COLUMN);
					xRecord.appendChild(xColumn);
					xColumn.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,
							"total_record_count");
					xColumn.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, Integer
							.toString(totalRecordCount));
	
					xColumn = doc.createElement(TransXMLUtils.NODE_COLUMN);
					xRecord.appendChild(xColumn);
					xColumn.setAttribute(TransXMLUtils.NODE_COLUMN_NAME,
							"next_page_enabled");
					// Example: index 0 with 3 pages gives 2 < 3, so true; index 1 with 3 pages
					// gives 3 < 3, so false.
					xColumn
							.setAttribute(
									TransXMLUtils.NODE_COLUMN_VALUE,
									((currentPageIndex + 2) < totalPageCount) ? "true"
											: "false");
	
					// 	如果电路ID有值
					if (tot.getCircuit_id() != null) {
						// Each column is written only when its getter returns non-null, so records
						// can differ in which columns they carry.
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_id");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_id());
					}
					// 	如果电路名称有值
					if (tot.getCircuit_name() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_name");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_name());
					}
					// 	如果电路编号有值
					if (tot.getCircuit_no() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_no");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_no());
					}
					if (tot.getCircuit_name_old() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_name_old");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_name_old());
					}
					if (tot.getA_address() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "a_address");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getA_address());
					}
					if (tot.getZ_address() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "z_address");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getZ_address());
					}
					if (tot.getA_cust_no() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						// Output names differ from the getters here: A_cust_no becomes beg_cust
						// and Z_cust_no becomes end_cust, matching the aliases used in str.
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "beg_cust");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getA_cust_no());
					}
					if (tot.getZ_cust_no() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "end_cust");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getZ_cust_no());
					}
					if (tot.getA_link_man() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "a_link_man");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getA_link_man());
					}
					if (tot.getZ_link_man() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "z_link_man");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getZ_link_man());
					}
					if (tot.getA_link_man_tel() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "a_link_man_tel");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getA_link_man_tel());
					}
					if (tot.getZ_link_man_tel() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "z_link_man_tel");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getZ_link_man_tel());
					}
					if (tot.getA_port() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						// Port and NE columns use the display aliases beg_port/end_port and
						// beg_trs_ne/end_trs_ne rather than the VO property names.
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "beg_port");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getA_port());
					}
					if (tot.getZ_port() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "end_port");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getZ_port());
					}
					if (tot.getA_trs_ne_name() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "beg_trs_ne");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getA_trs_ne_name());
					}
					if (tot.getZ_trs_ne_name() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "end_trs_ne");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getZ_trs_ne_name());
					}
					if (tot.getCircuit_type() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_type");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_type());
					}
					if (tot.getBegin_room() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "begin_room");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getBegin_room());
					}
					if (tot.getMnt_grade_network() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "mnt_grade_network");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getMnt_grade_network());
					}
					if (tot.getEnd_room() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "end_room");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getEnd_room());
					}
					if (tot.getBusi_no() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "busi_no");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getBusi_no());
					}
					if (tot.getCircuit_rate() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_rate");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_rate());
					}
					if (tot.getLong_cust_name() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "long_cust_name");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getLong_cust_name());
					}
					if (tot.getCircuit_name_old() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_name_old");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_name_old());
					}
					if (tot.getMnt_grade_network() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "mnt_grade_network");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getMnt_grade_network());
					}
					if (tot.getSuffix() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "suffix");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getSuffix());
					}
					if (tot.getCircuit_level() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_level");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getCircuit_level());
					}
					if (tot.getUser_type() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "user_type");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getUser_type());
					}
					if (tot.getOpr_state() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						// getOpr_state is written under the name opr_state_id, the same name the
						// request uses for this criterion.
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "opr_state_id");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getOpr_state());
					}
					if (tot.getProtect_mode() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "protect_mode");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getProtect_mode());
					}
					if (tot.getService_serial() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "service_serial");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getService_serial());
					}
					if (tot.getServicelevel() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "servicelevel");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getServicelevel());
					}
					if (tot.getOpen_time() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "open_time");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getOpen_time());
					}
					if (tot.getMnt_grade_province_new() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "mnt_grade_province_new");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getMnt_grade_province_new());
					}
					if (tot.getOpt_road_no() != null) {
						Element column = doc.createElement(TransXMLUtils.NODE_COLUMN);
						xRecord.appendChild(column);
						column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "opt_road_no");
						column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, tot.getOpt_road_no());
					}
				}
				// Holds one record per list entry, in list order; an empty list yields an empty
				// data element rather than null.
				return xData;
	
			} catch (Exception e) {
				// Partial output built before the failure is dropped; the caller only sees null.
				e.printStackTrace();
			}
			return null;

	}

	/**
	 * Runs performService once on a fixed local XML file and prints the input element, the
	 * resulting XML and the elapsed time.
	 */
	public static void main(String[] args) {
		Document dom = null;
		Element e = null;
		String filename = "C:\\XXinput.xml";
		Element output = null;

		try {
			// The input element is looked up by the name "input" directly under the document
			// loaded from the file.
			dom = TransXMLUtils.debugGetDOMFromFile(filename);

			e = TransXMLUtils.getChild(dom, "input");
			System.out.println("***************input********************");
			System.out.println(e);

			CommonQryIbatis pm = new CommonQryIbatis();

			long t1 = System.currentTimeMillis();
			// A null result from a failed query is passed on to toXML as it is.
			output = pm.performService(e, dom);

			String msg = XMLDocUtils.toXML(output, null, null);

			System.out.println(msg);

			// Reused to hold the elapsed milliseconds, which also include converting the result to
			// XML.
			t1 = System.currentTimeMillis() - t1;
			System.out.println("time:" + t1);
			System.out
					.println("***************result********************");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
