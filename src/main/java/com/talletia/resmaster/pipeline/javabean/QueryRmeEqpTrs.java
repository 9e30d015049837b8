/*
 * Looks up the transmission circuits that start or end in a given room, and reports where each
 * circuit's A and Z ports sit. For each input Field it builds one SQL query on its RES_ID and runs
 * it through BasicDAO. Every result row becomes a Row of Name/Value Field elements under a single
 * Outputs/Output/Data tree. That tree is built in the handler's own document and handed back with
 * setOutputContent. The main method shows the call order: wrap the input XML in a DOMDataBusImpl,
 * call init, call processBuiz, then read the output back from the same bus.
 */
package com.talletia.resmaster.pipeline.javabean;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Business handler whose only work is in processBuiz; it relies on the base class for the
 * document, the input content and the output slot.
 */
public class QueryRmeEqpTrs extends BuizLogicHandler {

	// 查询与指定机房相关的传输电路及其两端的端口、端子位置
	public void processBuiz() throws AppException, XMLDocException {
		// Declared before the loop so the same variables are reused for every input Field.
		Element backDataNode = null;
		Element actOutEl = null;
		Element modelEl = null;
		Element fieldEl = null;

		// Every element below is created from this document, because DOM does not allow appending
		// nodes owned by a different document.
		Document backDoc = this.getDOM();

		// The Outputs > Output > Data skeleton is built once, before the loop, so rows from every
		// input Field collect under the same Data node with no grouping per Field.
		actOutEl = backDoc.createElement("Outputs");
		modelEl = backDoc.createElement("Output");
		actOutEl.appendChild(modelEl);
		backDataNode = backDoc.createElement("Data");
		modelEl.appendChild(backDataNode);

		ResultSet rs = null;
		// getElementsByTagName searches all descendants, so nested Field elements are also
		// processed. With no Field at all, the loop never runs and the empty skeleton is still
		// returned.
		Element inElement = (Element) this.getInputContent();
		NodeList fieldList = inElement.getElementsByTagName("Field");
		Element tempInfo = null;
		int n = 0;
		String result_id = null;
		String result_type = null;

		for (int index = 0; index < fieldList.getLength(); index++) {
			tempInfo = (Element) fieldList.item(index);

			result_type = tempInfo.getAttribute("RES_TYPE");
			// getAttribute returns an empty string, not null, when the attribute is absent.
			result_id = tempInfo.getAttribute("RES_ID");

			// 转义单引号，防止拼接进 SQL 时被注入
			String safe_id = result_id.replace("'", "''");

			BasicDAO bd = null;
			String select_str = null;
			// A fresh buffer and query are built for each input Field; only the room id changes
			// between iterations.
			StringBuffer select_sb = new StringBuffer();

			// distinct is needed because the joins below repeat a circuit once per route, channel
			// and timeslot. A circuit carried on three timeslots still yields three rows, one per
			// ts_no.
			select_sb.append("select distinct ");
			select_sb
					.append("c.circuit_id,c.circuit_no,ts.ts_no,c.a_port_id, ");
			// Each name lookup is a scalar subquery filtered on delete_state='0', so a deleted or
			// missing room gives null, which is written out as an empty Value.
			select_sb
					.append("(select china_name from spc_room where delete_state='0' and room_id=c.begin_room_id) begin_room, ");
			select_sb
					.append("(select china_name from spc_room where delete_state='0' and room_id=c.end_room_id) end_room, ");
			select_sb
					.append("(select port_no from rme_port where delete_state='0' and port_id=c.a_port_id) begin_port, ");
			select_sb
					.append("(select port_no from rme_port where delete_state='0' and port_id=c.z_port_id) end_port, ");
			// Equipment location is found by climbing a chain of lookups: port to card through
			// rme_port.card_id, card to slot through rme_slot_card, slot to shelf, then shelf to
			// rack. The A and Z columns repeat the same chain, so a change to one end needs the
			// same change on the other.
			select_sb
					.append("(select card_no from rme_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.a_port_id)) begin_card, ");
			select_sb
					.append("(select card_no from rme_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.z_port_id)) end_card, ");
			select_sb
					.append("(select slot_no from rme_slot where delete_state='0' and slot_id=(select slot_id from rme_slot_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.a_port_id))) begin_slot, ");
			select_sb
					.append("(select slot_no from rme_slot where delete_state='0' and slot_id=(select slot_id from rme_slot_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.z_port_id))) end_slot, ");
			select_sb
					.append("(select shelf_no from rme_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_slot where delete_state='0' and slot_id=(select slot_id from rme_slot_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.a_port_id)))) begin_shelf, ");
			select_sb
					.append("(select shelf_no from rme_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_slot where delete_state='0' and slot_id=(select slot_id from rme_slot_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.z_port_id)))) end_shelf, ");
			select_sb
					.append("(select rack_no from rme_rack where delete_state='0' and rack_id=(select rack_id from rme_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_slot where delete_state='0' and slot_id=(select slot_id from rme_slot_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.a_port_id))))) begin_rack, ");
			select_sb
					.append("(select rack_no from rme_rack where delete_state='0' and rack_id=(select rack_id from rme_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_slot where delete_state='0' and slot_id=(select slot_id from rme_slot_card where delete_state='0' and card_id=(select card_id from rme_port where delete_state='0' and port_id=c.z_port_id))))) end_rack, ");
			// 定位到端子、模块
			select_sb
					.append("(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1 union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1) begin_term, ");
			// A port reaches its terminal through a cable line in either direction: if the port is
			// the line's a_id, the terminal is z_id; if it is z_id, the terminal is a_id.
			// Electrical and optical lines and terminals are both tried through union, and
			// rownum=1 keeps at most one row from each branch.
			select_sb
					.append("(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1 union select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1) end_term, ");
			// The module is found from the matched terminal's module_id, using the same
			// electrical-or-optical terminal search as the term columns.
			select_sb
					.append("(select module_no from rme_module where delete_state='0' and module_id=(select t.module_id from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1 union select t.module_id from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1)) begin_module, ");
			select_sb
					.append("(select module_no from rme_module where delete_state='0' and module_id=(select t.module_id from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1 union select t.module_id from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1)) end_module, ");
			// The distribution-frame shelf comes from the module's shelf_id in rme_cnct_shelf, not
			// from rme_shelf, which the equipment chain uses.
			select_sb
					.append("(select shelf_no from rme_cnct_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_module where delete_state='0' and module_id=(select t.module_id from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1 union select t.module_id from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1))) begin_cnc_shelf, ");
			select_sb
					.append("(select shelf_no from rme_cnct_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_module where delete_state='0' and module_id=(select t.module_id from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1 union select t.module_id from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1))) end_cnct_shelf, ");
			// The frame rack is the rack that holds the connection shelf; it reuses rme_rack, as
			// the equipment rack does.
			select_sb
					.append("(select rack_no from rme_rack where delete_state='0' and rack_id=(select rack_id from rme_cnct_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_module where delete_state='0' and module_id=(select t.module_id from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1 union select t.module_id from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.a_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.a_port_id and rownum=1) and rownum=1)))) begin_ddf_rack, ");
			// This is the last column, so it has no trailing comma before from. Every earlier
			// column fragment must end with ", " or the SQL breaks.
			select_sb
					.append("(select rack_no from rme_rack where delete_state='0' and rack_id=(select rack_id from rme_cnct_shelf where delete_state='0' and shelf_id=(select shelf_id from rme_module where delete_state='0' and module_id=(select t.module_id from rme_elec_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_elec_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_elec_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1 union select t.module_id from rme_optic_term t where t.delete_state='0' and t.term_id=(select l.z_id id from rme_optic_line l where l.delete_state='0' and c.z_port_id=l.a_id and rownum=1 union select l.a_id id from rme_optic_line l where l.delete_state='0' and l.z_id=c.z_port_id and rownum=1) and rownum=1)))) end_cnct_rack ");
			select_sb
					.append("from  trs_circuit c,trs_circuit_route cir,trs_channel_route cha,trs_ts ts ");
			// The joins go circuit to circuit route on circuit_id, then route_id to channel_id,
			// then channel route_id to ts_id. The room id is placed in a quoted literal after its
			// single quotes are doubled, so O'B becomes 'O''B'. A circuit matches when either of
			// its end rooms equals the id.
			select_sb
					.append("where c.delete_state='0' and cir.delete_state='0' and cha.delete_state='0' and ts.delete_state='0' and c.circuit_id=cir.circuit_id and cir.route_id=cha.channel_id and cha.route_id=ts.ts_id and (c.begin_room_id='"
							+ safe_id
							+ "' or c.end_room_id='"
							+ safe_id
							+ "')");

			select_str = select_sb.toString();

			// A new DAO is made for each Field, and cleanUp runs in finally whether the query
			// succeeds or throws.
			bd = new BasicDAO();
			try {
				rs = bd.excuteQuery(select_str);
				n = 0;
				ResultSetMetaData rsMetaData = rs.getMetaData();

				// The column count drives the inner loop. This query has 24 columns, so each Row
				// gets 24 Field children in select order.
				int colnum = rsMetaData.getColumnCount();

				while (rs.next()) {
					int k = 1;
					n++;

					// The Row is attached before its fields are filled, so a row that fails midway
					// still appears with the fields written so far.
					Element rowEl = backDoc.createElement("Row");
					backDataNode.appendChild(rowEl);

					for (int i = 1; i <= colnum; i++) {

						fieldEl = backDoc
								.createElement("Field");
						rowEl.appendChild(fieldEl);

						// getColumnName supplies the select alias, such as begin_rack, for the
						// subquery columns, and the column name for the plain ones.
						fieldEl.setAttribute("Name", rsMetaData
								.getColumnName(i));
						// A null column becomes an empty string, so every Field carries a Value
						// attribute. k always equals i, so name and value come from the same
						// column.
						fieldEl.setAttribute(
								"Value",
								rs.getObject(k) == null ? "" : rs.getObject(k)
										.toString());
						k++;
					}
				}
				rs.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// If an exception occurs, it is printed and the loop moves on to the next Field,
				// so the output can hold rows from the Fields that succeeded.
				bd.cleanUp();
			}

		}

		// Output is set only once, after all Fields are processed.
		this.setOutputContent(actOutEl);
	}

	/**
	 * Runs the handler once from the command line: the input goes in through DOMDataBusImpl, init
	 * attaches that bus with null for the other two arguments, and the result is printed from the
	 * same bus.
	 */
	public static void main(String[] args) {

		String strFactParam = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields>" + "<Field Value=\"803\" Type=\"java.lang.String\"/>"
				+ "<Field Value=\"000108030000000000007444\" Type=\"java.lang.String\"/>"
				+ "</Fields>";
		// The input holds one Field; its RES_ID becomes the room id matched in the query.
		String strInputXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields>"
				+ "<Field RES_TYPE=\"302\" RES_ID=\"000102050000000000002447\"/>"
				+ "</Fields>";
		try {
			QueryRmeEqpTrs qc = new QueryRmeEqpTrs();
			DOMDataBusImpl dbi = new DOMDataBusImpl(strInputXml);
			qc.init(dbi, null, null);
			qc.processBuiz();
			System.out.println(dbi.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
