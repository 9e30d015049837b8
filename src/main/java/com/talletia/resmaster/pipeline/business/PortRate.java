/*
 * Computes usage figures for a list of resources and returns them as rows of an Output element.
 * processBuiz reads id and type pairs from the input Fields. Pipe types 501 and 508 go to
 * getPipeHoleData, and all other types go to getResData. Each helper runs its SQL through its own
 * BasicDAO and returns five strings: resource number, total, free (noneNum), used and percentage
 * used. processBuiz flattens these lists into one array, cuts it into groups of five, and writes
 * one Row per group after an ErrorFlag element.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortRate extends BuizLogicHandler implements PipeLineConstants {

	public PortRate() {
	}

	public void processBuiz() throws AppException, XMLDocException {
		String res_id = "";
		String res_type_id = "";
		ArrayList xData = new ArrayList();
		Document doc = null;
		// The children are read by position, so the Fields element must hold only Field elements,
		// alternating an id and then its type id, as in main's OBJECTID and TYPEID sample.
		NodeList nl = getInputContent("Fields", false).getChildNodes();
		if (nl != null) {
			// input fields come in pairs: object id, type id
			for (int i = 0; i < nl.getLength() / 2; i++) {
				res_id = ((Element) nl.item(2 * i)).getAttribute("Value");
				res_type_id = ((Element) nl.item(2 * i + 1))
						.getAttribute("Value");
				ArrayList reData = new ArrayList();
				// Only 501 and 508 take the pipehole path; every other type id, listed in
				// getResData or not, goes to getResData.
				if (res_type_id.equals("501") || res_type_id.equals("508")) {
					reData = getPipeHoleData(res_id, res_type_id);
				} else {
					reData = getResData(res_id, res_type_id);
				}
				// Each helper returns exactly five strings, so xData grows by five per pair and
				// stays aligned with the grouping in the row loop below.
				String[] resValues = (String[]) reData.toArray(new String[0]);
				for (int i1 = 0; i1 < resValues.length; i1++)
					xData.add(resValues[i1]);
			}
		}
		doc = getDOM();
		Element outEmt = doc.createElement("Output");
		String[] rateValues = (String[]) xData.toArray(new String[0]);
		// errorflag
		Element flagEmt = doc.createElement("ErrorFlag");
		outEmt.appendChild(flagEmt);
		flagEmt.setAttribute("Value", "1");
		flagEmt
				.setAttribute("Description", outdoors_error20);
		// data rows
		Element relEmt = doc.createElement("Data");
		outEmt.appendChild(relEmt);

		// each row: res_no, sum, free, used, rate
		for (int i = 0; i < rateValues.length / 5; i++) {
			Element rowEmt = doc.createElement("Row");
			relEmt.appendChild(rowEmt);
			Element IdEmt = doc.createElement("Field");
			rowEmt.appendChild(IdEmt);
			IdEmt.setAttribute("Name", "OBJECTID");
			IdEmt.setAttribute("Value", rateValues[i * 5]);

			Element sEmt = doc.createElement("Field");
			rowEmt.appendChild(sEmt);
			sEmt.setAttribute("Name", "OBJECTID");
			sEmt.setAttribute("Value", rateValues[i * 5 + 1]);

			Element usedEmt = doc.createElement("Field");
			rowEmt.appendChild(usedEmt);
			usedEmt.setAttribute("Name", "OBJECTID");
			usedEmt.setAttribute("Value", rateValues[i * 5 + 2]);

			Element noneEmt = doc.createElement("Field");
			rowEmt.appendChild(noneEmt);
			noneEmt.setAttribute("Name", "OBJECTID");
			noneEmt.setAttribute("Value", rateValues[i * 5 + 3]);

			Element rateEmt = doc.createElement("Field");
			rowEmt.appendChild(rateEmt);
			rateEmt.setAttribute("Name", "OBJECTID");
			rateEmt.setAttribute("Value", rateValues[i * 5 + 4]);

		}
		// outputs
		setOutputContent(outEmt);
	}

	/**
	 * 获取管道，管孔的空闲率
	 * 
	 * @param resId
	 * @param resType
	 */
	public ArrayList getPipeHoleData(String resId, String resType)
			throws AppException {
		ArrayList arrayList = new ArrayList();
		String sqlStr = "";
		ResultSet rs = null;
		BasicDAO dao = new BasicDAO();
		String res = "";

		// The first query only looks up the resource number of the section or hole. If several
		// rows come back the last one wins; if none do, res stays empty.
		if (resType.equals("501")) {
			sqlStr = new StringBuffer().append(
					"select pipe_sect_no as res_no from pip_pipe_sect where pipe_sect_id='").append(
					escapeSql(resId)).append("'").toString();

		} else if (resType.equals("508")) {
			sqlStr = new StringBuffer().append(
					"select hole_no as res_no from pip_hole where hole_id='")
					.append(escapeSql(resId)).append("'").toString();

		}

		try {
			rs = null;
			// The same dao serves both queries, and cleanUp is called only in the finally block of
			// the second query.
			rs = dao.excuteQuery(sqlStr);
			while (rs.next()) {
				res = rs.getString("res_no");

			}
			rs.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AppException(sqle.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		// For 501, the pipeholes of that one section are counted; for 508, the pipeholes of every
		// section that begins or ends at that hole. The Oracle outer join (+) keeps pipeholes with
		// no pip_occupy row and gives them occupiednum 0. res is embedded as a literal column so
		// that every row carries it.
		if (resType.equals("501")) {
			sqlStr = new StringBuffer()
					.append(
							"select a.pipehole_id as pipehole_id , count(b.line_id) as occupiednum ,'")
					.append(escapeSql(res)).append("' as res_no").append(
							" from pip_occupy b ,pip_pipehole a ,pip_pipe_sect c")
					.append(
							" where  a.pipehole_id = b.equipment_id(+) and a.pipe_sect_id = c.pipe_sect_id and c.pipe_sect_id = '")
					.append(escapeSql(resId))
					.append("' and")
					.append(" nvl(a.delete_state, '0') = '0' and")
					.append(" nvl(b.delete_state, '0') = '0' ")
					.append(" and nvl(c.delete_state,'0') = '0'")
					.append(" group by  a.pipehole_id").toString();
		} else {
			sqlStr = new StringBuffer()
					.append(
							"select a.pipehole_id as pipehole_id , count(b.line_id) as occupiednum,'")
					.append(escapeSql(res)).append("' as res_no").append(
							"   from pip_occupy b ,pip_pipehole a ,pip_pipe_sect c")
					.append(
							"  where  a.pipehole_id = b.equipment_id(+) and a.pipe_sect_id = c.pipe_sect_id and c.pipe_sect_id in (select s.pipe_sect_id from pip_pipe_sect s,  pip_hole  h where (s.begin_id=h.hole_id or s.end_id=h.hole_id)")
					.append("  and h.hole_id='").append(escapeSql(resId)).append("')")
					.append("   and  nvl(a.delete_state, '0') = '0' and")
					.append("  nvl(b.delete_state, '0') = '0' ")
					.append("     and nvl(c.delete_state,'0') = '0'")

					.append("  group by  a.pipehole_id").toString();
		}
		System.out.println(sqlStr);
		try {
			rs = null;
			rs = dao.excuteQuery(sqlStr);

			float sum = 0;
			float usedNum = 0;
			float noneNum = 0;
			float rate = 0;
			// Each row is one pipehole. An occupiednum of 0 counts it as free and any larger value
			// counts it as used, so sum is a count of pipeholes, not of lines.
			while (rs.next()) {
				int portNum = rs.getInt("occupiednum");
				res = rs.getString("res_no");
				if (portNum == 0) {
					noneNum++;
				} else {
					usedNum++;
				}

			}
			sum = usedNum + noneNum;
			// Example: 3 used and 1 free give sum 4.0 and rate 75.0, since the floats are appended
			// as text. With no rows, sum is 0 and rate is set to 0 instead of dividing.
			if (sum == 0) {
				rate = 0;
			} else {
				rate = (usedNum * 100) / sum;
			}
			// The order of the five values is fixed, because processBuiz reads them back by offset
			// within each group of five.
			arrayList.add(res);
			arrayList.add(new StringBuffer().append(sum).append("").toString());
			arrayList
					.add(new StringBuffer().append(noneNum).append("").toString());
			arrayList.add(new StringBuffer().append(usedNum).append("")
					.toString());
			arrayList.add(new StringBuffer().append(rate).append("")
					.toString());
			rs.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AppException(sqle.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		return arrayList;
	}

	/**
	 * 获取光缆段、电缆段、交接箱、接头盒端口的空闲率
	 * 
	 * @param resId
	 * @param resTypeId
	 */
	public ArrayList getResData(String resId, String resTypeId)
			throws AppException {
		ArrayList arrayList = new ArrayList();
		String sqlStr = "";
		ResultSet rs = null;
		BasicDAO dao = new BasicDAO();
		// Each branch groups the resource's pairs or terminals by opr_state_id and returns one
		// count per state, with the resource number beside it. The box queries (803, 804, 703,
		// 704) keep only states 170001 and 170003, while the pair queries (701, 801) keep every
		// state.
		if (resTypeId.equals("701")) {
			sqlStr = new StringBuffer()
					.append(
							"SELECT o.opr_state_id,COUNT(o.PAIR_ID) as znumber,p.opt_sect_no as res_no FROM OPT_PAIR o,opt_optical_sect p WHERE o.opt_sect_id=p.opt_sect_id and o.opt_sect_id='")
					.append(escapeSql(resId)).append("'").append(
							"  AND o.DELETE_STATE='0' GROUP BY o.OPR_STATE_ID,p.opt_sect_no")
					.toString();
		} else if (resTypeId.equals("801")) {
			sqlStr = new StringBuffer()
					.append(
							" select a.opr_state_id,b.cbl_sect_no as res_no,count(a.pair_id) as znumber from cbl_pair a,cbl_cable_sect b  where a.cable_sect_id=b.cbl_sect_id and a.delete_state='0' and a.cable_sect_id='")
					.append(escapeSql(resId))
					.append(
							"' group  by a.opr_state_id,b.cbl_sect_no")
					.toString();
		} else if (resTypeId.equals("803")) {
			sqlStr = new StringBuffer()
					.append(
							"select a.opr_state_id,count(a.opr_state_id) as znumber,d.cnt_box_no as res_no from rme_elec_term a, rme_module c, rme_cnct_shelf b,cbl_connect_box d where a.module_id=c.module_id and  c.shelf_id = b.shelf_id and b.eqp_id=d.cnt_box_id and b.eqp_id = '")
					.append(escapeSql(resId))
					.append(
							"' and c.delete_state = '0' and b.delete_state = '0' and (a.opr_state_id =170001 or a.opr_state_id =170003) and a.delete_state='0' group by a.opr_state_id,d.cnt_box_no")
					.toString();
		} else if (resTypeId.equals("804")) {
			sqlStr = new StringBuffer()
					.append(
							"select a.opr_state_id,count(a.opr_state_id) as znumber,d.jnt_box_no as res_no from rme_elec_term a, rme_module c, rme_cnct_shelf b,cbl_jnt_box d where a.module_id=c.module_id and  c.shelf_id = b.shelf_id and b.eqp_id=d.jnt_box_id and b.eqp_id = '")
					.append(escapeSql(resId))
					.append(
							"' and c.delete_state = '0' and b.delete_state = '0' and (a.opr_state_id =170001 or a.opr_state_id =170003) and a.delete_state='0' group by a.opr_state_id,d.jnt_box_no")
					.toString();
		} else if (resTypeId.equals("703")) {
			sqlStr = new StringBuffer()
					.append(
							"select a.opr_state_id,count(a.opr_state_id) as znumber,d.cnt_box_no as res_no from rme_optic_term a, rme_module c, rme_cnct_shelf b,opt_connect_box d where a.module_id=c.module_id and  c.shelf_id = b.shelf_id and b.eqp_id=d.cnt_box_id and b.eqp_id = '")
					.append(escapeSql(resId))
					.append(
							"' and c.delete_state = '0' and b.delete_state = '0' and (a.opr_state_id =170001 or a.opr_state_id =170003) and a.delete_state='0' group by a.opr_state_id,d.cnt_box_no")
					.toString();
		} else if (resTypeId.equals("704")) {
			sqlStr = new StringBuffer()
					.append(
							"select a.opr_state_id,count(a.opr_state_id) as znumber,d.jnt_box_no as res_no from rme_optic_term a, rme_module c, rme_cnct_shelf b,opt_jnt_box d where a.module_id=c.module_id and  c.shelf_id = b.shelf_id and b.eqp_id=d.jnt_box_id and b.eqp_id = '")
					.append(escapeSql(resId))
					.append(
							"' and c.delete_state = '0' and b.delete_state = '0' and (a.opr_state_id =170001 or a.opr_state_id =170003) and a.delete_state='0' group by a.opr_state_id,d.jnt_box_no")
					.toString();
		}

		System.out.println(sqlStr);
		try {
			rs = null;
			rs = dao.excuteQuery(sqlStr);

			float sum = 0;
			float usedNum = 0;
			float noneNum = 0;
			float rate = 0;
			String res_no = "";
			while (rs.next()) {
				int portNum = rs.getInt("znumber");
				int OPR_STATE_ID = rs.getInt("opr_state_id");
				res_no = rs.getString("res_no");
				// Only state 170001 (into noneNum) and state 170003 (into usedNum) are counted;
				// rows for other states are read but ignored, so sum can be lower than the total
				// pair count. The GROUP BY returns each state once, so assignment is enough and no
				// adding is needed.
				if (OPR_STATE_ID == 170001) {
					noneNum = portNum;
				}
				if (OPR_STATE_ID == 170003) {
					usedNum = portNum;
				}
			}
			sum = usedNum + noneNum;
			// Example: 30 in state 170003 and 10 in state 170001 give sum 40.0 and rate 75.0; with
			// neither state present, rate stays 0.
			if (sum == 0) {
				rate = 0;
			} else {
				rate = (usedNum * 100) / sum;
			}

			// res_no stays empty when the query returns no rows, yet five values are still
			// returned, so the caller's grouping stays aligned.
			arrayList.add(res_no);
			arrayList.add(new StringBuffer().append(sum).append("").toString());
			arrayList
					.add(new StringBuffer().append(noneNum).append("").toString());
			arrayList.add(new StringBuffer().append(usedNum).append("")
					.toString());
			arrayList.add(new StringBuffer().append(rate).append("")
					.toString());
			rs.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new AppException(sqle.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		return arrayList;
	}

	/**
	 * Doubles single quotes so the value stays inside an SQL string literal.
	 */
	private static String escapeSql(String value) {
		// Example: a'b becomes a''b. A null value is returned as null, which StringBuffer.append
		// writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] argu) {

		String strInput1 = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Fields>" +
				"<Field Name = \"OBJECTID\" Value=\"000105080000000000095797\"/>"
				+ "<Field Name = \"TYPEID\" Value=\"508\"/>"
				+ "</Fields>";

		try {
 
			// Runs a single type 508 pair through the handler. init hands it the bus built from
			// the XML string, and the same bus is printed with outputToXML after processBuiz.
			PortRate PtR = new PortRate();
			DOMDataBusImpl b = new DOMDataBusImpl(strInput1);
			PtR.init(b, null, null);
			PtR.processBuiz();

			System.out.println(b.outputToXML());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
