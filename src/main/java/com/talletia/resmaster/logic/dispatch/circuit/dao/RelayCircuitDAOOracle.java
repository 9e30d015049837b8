/*
 * Generates circuit and channel names and numbers, renders circuit and channel routes as text,
 * assembles circuit NE paths and matches channels against a requested NE path, returning DOM
 * elements built with TransXMLUtils node names. The public naming methods walk the NE, room,
 * station and region tables to pick a prefix. They pass it to a generator that scans existing
 * values sharing that prefix for the highest four-digit sequence, and hand the resulting strings
 * to getData. Each database helper opens its own connection through getConnection and releases it
 * with cleanUp in a finally block, so calls share no JDBC state. Failures are printed and become
 * null or false.
 */
package com.talletia.resmaster.logic.dispatch.circuit.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.logic.common.util.TransParseOutput;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.querystat.javabean.NeQueryByCha;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Inherits getConnection and cleanUp from AbstractDAOImpl. The only instance state is the log
 * prefix, the sequence width and the NeQueryByCha delegate.
 */
public class RelayCircuitDAOOracle extends AbstractDAOImpl implements
		TransCircuitDAO {
	/**
	 * Prefix handed to TransPubTools.println ahead of every logged SQL statement and intermediate
	 * XML dump.
	 */
	String debugTitle = "RelayCircuitDAOOracle:";
	
	/**
	 * Delegate that supplies a channel's NE path and compares it with a requested NE list. It is
	 * built once in the constructor, so getChannelNePath and getChannelRecord never see it null.
	 */
	NeQueryByCha nequerybycha;

	public RelayCircuitDAOOracle() {
		this.nequerybycha=new NeQueryByCha();
	}
	public void set_res_fuse(String res_fuse) {
		
	}
	/**
	 * Looks up colName in tabName for the row whose prmColName equals prmValue, skipping rows
	 * whose delete_state is neither 0 nor null. Only prmValue is bound; the table and column names
	 * go straight into the SQL text, and every caller here passes literals. Returns null for any
	 * blank argument, no match or a query error. Example: getValue("trs_ne", "ne_name", "ne_id",
	 * "17") runs select ne_name from trs_ne where ne_id = ? with the delete_state filter and ?
	 * bound to "17".
	 */
	String getValue(String tabName, String colName, String prmColName,
			String prmValue) {
		if (tabName == null || tabName.equals("") || colName == null
				|| colName.equals("") || prmColName == null
				|| prmColName.equals("") || prmValue == null
				|| prmValue.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		String value = null;

		try {
			conn = this.getConnection();
			String sql = new StringBuffer().append("select ").append(colName)
					.append(" from ").append(tabName).append(" where ").append(
							prmColName).append(" = ?").append(
							" and (delete_state = 0 or delete_state is null)")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			// The key is trimmed before binding, so a value with surrounding blanks still matches
			// the stored key.
			stmt.setString(1, prmValue.trim());
			rs = stmt.executeQuery();
			// Every row overwrites value, so when several rows match, the last one returned by the
			// database wins.
			while (rs.next()) {
				value = rs.getString(colName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			// The finally block also runs after the early return in the catch, so the connection
			// is released on every path.
			cleanUp(conn, null, stmt, rs);
		}
		return value;
	}

	/**
	 * Works like getValue, but the whole where clause arrives as text, nothing is bound and no
	 * delete_state filter is added. The result is read by the label given in fields, so fields
	 * must name exactly one column; the last row wins. The naming chains pass super_region_id with
	 * a subquery that embeds a station ID, which yields the parent region of that station's
	 * region.
	 */
	String getValueCommon(String fields, String tabName, String sqlCondition) {
		if (tabName == null || tabName.equals("") || fields == null
				|| fields.equals("") || sqlCondition == null
				|| sqlCondition.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		String value = null;

		try {
			conn = this.getConnection();
			String sql = new StringBuffer().append("select ").append(fields)
					.append(" from ").append(tabName).append(" where ").append(
							sqlCondition).toString();

			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				value = rs.getString(fields);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return value;
	}

	/**
	 * Returns the action column of pub_function_conf for the given function and speciality IDs,
	 * which are concatenated unquoted into the SQL. getCircuitNames and getCircuitNos compare the
	 * result with "0" to switch to the district-based numbering. Any other value, no row or an
	 * error keeps the NE/room/station/region chain.
	 */
	String getVerFunction(String function_id, String speciality_id) {

		if (function_id == null || function_id.equals("")
				|| speciality_id == null || speciality_id.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		String value = null;

		try {
			conn = this.getConnection();
			String sql = new StringBuffer().append(
					"select action from pub_function_conf ").append(
					" where function_id=").append(function_id).append(
					" and speciality_id=").append(speciality_id).toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				value = rs.getString("action");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return value;
	}

	/**
	 * Width of the numeric sequence in every generated name or number. It sets how many characters
	 * after the prefix are parsed, the zero padding, and the ceiling of 9999 beyond which
	 * generation gives up.
	 */
	int noLength = 4;

	/**
	 * Strips leading zeros and parses the rest, so "0042" gives 42. Returns -1 for null, empty or
	 * non-numeric text. "0000" is stripped to an empty string, fails to parse and also yields -1,
	 * which the generators treat like any value below their starting maximum of 0.
	 */
	int getIntByNO(String no) {
		if (no == null || no.equals("")) {
			return -1;
		}
		while (no.startsWith("0")) {
			no = no.substring(1);
		}
		try {
			return Integer.parseInt(no);
		} catch (Exception ex) {
			return -1;
		}
	}

	/**
	 * Produces prefix, then noLength zeros, then suffix, with a null prefix or suffix treated as
	 * empty; for example ("AB", "x") gives "AB0000x". The loop pads an empty string up to
	 * noLength, so changing noLength changes the length of the zero run.
	 */
	String getErrorNO(String prefix, String suffix) {
		String errorno = "";
		while (errorno.length() < noLength) {
			errorno = new StringBuffer().append("0").append(errorno).toString();
		}
		if (prefix == null) {
			prefix = "";
		}
		if (suffix == null) {
			suffix = "";
		}
		return new StringBuffer().append(prefix).append(errorno).append(suffix)
				.toString();
	}

	/**
	 * Generates num consecutive circuit numbers after the highest sequence already used by any
	 * trs_circuit.circuit_no starting with prefix, whatever its delete_state. Returns null for a
	 * blank prefix, num of zero or less, overflow past noLength digits, or any error; a partial
	 * batch is never returned. Example: existing "P0007" and "P0012x" with prefix "P", num 2 and
	 * an empty suffix give maxno 12 and then "P0013", "P0014".
	 */
	Collection getNO(String prefix, String suffix, int num) {

		if (prefix == null || prefix.equals("")) {
			return null;
		}

		if (suffix == null) {
			suffix = "";
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		int maxno = 0;
		int temp = -1;

		try {

			conn = this.getConnection();

			String sql = new StringBuffer().append(
					"select circuit_no from trs_circuit where circuit_no like ?").toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prefix + "%");
			rs = stmt.executeQuery();

			while (rs.next()) {
				// The sequence is the noLength characters right after the prefix. A stored number
				// shorter than the prefix plus four characters makes substring throw, and the
				// catch turns that into a null result for the whole call.
				temp = getIntByNO(rs.getString("circuit_no").substring(
						prefix.length(), prefix.length() + noLength));
				if (temp > maxno) {
					maxno = temp;
				}
			}

			// Each candidate is prefix, then zero-padded maxno+1+i, then suffix. If any candidate
			// needs more than noLength digits the method returns null; for example maxno 9998 with
			// num 3 fails at 10000.
			for (int i = 0; i < num; i++) {
				String no = Integer.toString(maxno + 1 + i);
				// judge whether over
				if (no.length() > noLength) {
					return null;
				}
				// pad with leading zeros
				while (no.length() < noLength) {
					no = new StringBuffer().append("0").append(no).toString();
				}
				names.add(new StringBuffer().append(prefix).append(no).append(
						suffix).toString());
			}
			// Reached with an empty list only when num is zero or negative.
			if (names.size() == 0) {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return names;
	}

	
	/**
	 * Works like getNO, but reads trs_circuit_code.trs_circuit_no and fills gaps in the existing
	 * numbering before extending past the highest. Example with prefix "P": rows P0001, P0004 and
	 * P0006 give vacancies 2, 3 and 5 and maxno 6. Then num 2 yields P0002 and P0003, while num 5
	 * yields P0002, P0003, P0005, P0007 and P0008.
	 */
	Collection getNOCNC(String prefix, String suffix, int num) {
		if (prefix == null || prefix.equals("")) {
			return null;
		}
		if (suffix == null) {
			suffix = "";
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		ArrayList vacancyNO = new ArrayList(); // gaps in the existing numbering
		int maxno = 0;
		int temp = -1;
		int temp_num = 0;
		int index_vacancy = 0;

		try {

			conn = this.getConnection();

			// Ascending order is required, because each gap is computed against the largest
			// sequence seen so far; rows out of order would miss gaps.
			String sql = new StringBuffer().append(
					"select trs_circuit_no from trs_circuit_code where trs_circuit_no like ?")
					.append(" order by trs_circuit_no asc ").toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prefix + "%");
			rs = stmt.executeQuery();

			while (rs.next()) {
				temp = getIntByNO(rs.getString("trs_circuit_no").substring(
						prefix.length(), prefix.length() + noLength));

				// Only positive sequences open gaps; unparsable entries come back as -1 and are
				// ignored here. A repeat of the current maximum gives temp_num -1, so the inner
				// loop adds nothing.
				if (temp > 0) {
					// temp_num counts the numbers strictly between maxno and temp; with maxno 1
					// and temp 4 it is 2, which adds "2" and "3".
					temp_num = temp - maxno - 1;
					for (int j = 1; j <= temp_num; j++) {
						vacancyNO.add(Integer.toString(maxno + j));
					}
				}

				if (temp > maxno) {
					maxno = temp;
				}
			}

			int size = vacancyNO.size();
			int num_need = 0;
			// At most num vacancies are used, lowest first, each zero-padded to noLength.
			for (int j = 0; j < size && j < num; j++) {
				String no = vacancyNO.get(j).toString();
				while (no.length() < noLength) {
					no = new StringBuffer().append("0").append(no).toString();
				}
				names.add(new StringBuffer().append(prefix).append(no).append(suffix).toString());
			}

			// When the vacancies outnumber the request, num_need is negative and the extension
			// loop below does not run.
			num_need = num - size;

			for (int i = 0; i < num_need; i++) {
				String no = Integer.toString(maxno + 1 + i);
				if (no.length() > noLength) {
					return null;
				}
				while (no.length() < noLength) {
					no = new StringBuffer().append("0").append(no).toString();
				}
				names.add(new StringBuffer().append(prefix).append(no).append(
						suffix).toString());
			}
			if (names.size() == 0) {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return names;
	}

	
	/**
	 * Same algorithm as getNO but over trs_circuit.circuit_name, so names and numbers keep
	 * independent sequences even for an identical prefix.
	 */
	Collection getNM(String prefix, String suffix, int num) {
		if (prefix == null || prefix.equals("")) {
			return null;
		}
		if (suffix == null) {
			suffix = "";
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		int maxno = 0;
		int temp = -1;

		try {

			conn = this.getConnection();

			String sql = new StringBuffer().append(
					"select circuit_name from trs_circuit where circuit_name like ?").toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prefix + "%");
			rs = stmt.executeQuery();

			while (rs.next()) {
				temp = getIntByNO(rs.getString("circuit_name").substring(
						prefix.length(), prefix.length() + noLength));
				if (temp > maxno) {
					maxno = temp;
				}
			}

			for (int i = 0; i < num; i++) {
				String no = Integer.toString(maxno + 1 + i);
				// judge whether over
				if (no.length() > noLength) {
					return null;
				}
				// pad with leading zeros
				while (no.length() < noLength) {
					no = new StringBuffer().append("0").append(no).toString();
				}
				names.add(new StringBuffer().append(prefix).append(no).append(
						suffix).toString());
			}
			if (names.size() == 0) {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return names;
	}

	/**
	 * Builds the prefix "<A ne_name>-<Z ne_name>/<rate text>" from trs_ne and
	 * TransPubTools.getCircuitRateNO, then draws num names from getNM. Returns null when either ID
	 * is blank or either NE name is missing or blank.
	 */
	Collection getCircuitNameByNe(String neA_ID, String neZ_ID, int rate,
			String suffix, int num) {
		if (neA_ID == null || neA_ID.equals("") || neZ_ID == null
				|| neZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String neA_Name = getValue("trs_ne", "ne_name", "ne_id", neA_ID);
		String neZ_Name = getValue("trs_ne", "ne_name", "ne_id", neZ_ID);
		if (neA_Name == null || neA_Name.equals("") || neZ_Name == null
				|| neZ_Name.equals("")) {
			return null;
		}

		return getNM(new StringBuffer().append(neA_Name).append("-").append(
				neZ_Name).append("/").append(
				TransPubTools.getCircuitRateNO(rate)).toString(), suffix, num);
	}

	/**
	 * Uses the same prefix as getCircuitNameByNe, but draws from the circuit numbers through getNO
	 * instead of the names.
	 */
	Collection getCircuitNoByNe(String neA_ID, String neZ_ID, int rate,
			String suffix, int num) {
		if (neA_ID == null || neA_ID.equals("") || neZ_ID == null
				|| neZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String neA_Name = getValue("trs_ne", "ne_name", "ne_id", neA_ID);
		String neZ_Name = getValue("trs_ne", "ne_name", "ne_id", neZ_ID);
		if (neA_Name == null || neA_Name.equals("") || neZ_Name == null
				|| neZ_Name.equals("")) {
			return null;
		}

		return getNO(new StringBuffer().append(neA_Name).append("-").append(
				neZ_Name).append("/").append(
				TransPubTools.getCircuitRateNO(rate)).toString(), suffix, num);
	}
	
	/**
	 * Room-level name prefix built from the spc_room.china_name_ab of both rooms and fed to getNM;
	 * the number variant below uses name_ab instead.
	 */
	Collection getCircuitNameByRoom(String roomA_ID, String roomZ_ID, int rate,
			String suffix, int num) {
		if (roomA_ID == null || roomA_ID.equals("") || roomZ_ID == null
				|| roomZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String roomA_Name = getValue("spc_room", "china_name_ab", "room_id",
				roomA_ID);
		String roomZ_Name = getValue("spc_room", "china_name_ab", "room_id",
				roomZ_ID);
		if (roomA_Name == null || roomA_Name.equals("") || roomZ_Name == null
				|| roomZ_Name.equals("")) {
			return null;
		}
		return getNM(new StringBuffer().append(roomA_Name).append("-").append(
				roomZ_Name).append("/").append(
				TransPubTools.getCircuitRateNO(rate)).toString(), suffix, num);
	}

	/**
	 * Room-level number prefix built from spc_room.name_ab and fed to getNO.
	 */
	Collection getCircuitNoByRoom(String roomA_ID, String roomZ_ID, int rate,
			String suffix, int num) {
		if (roomA_ID == null || roomA_ID.equals("") || roomZ_ID == null
				|| roomZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String roomA_Name = getValue("spc_room", "name_ab", "room_id",
				roomA_ID);
		String roomZ_Name = getValue("spc_room", "name_ab", "room_id",
				roomZ_ID);
		if (roomA_Name == null || roomA_Name.equals("") || roomZ_Name == null
				|| roomZ_Name.equals("")) {
			return null;
		}
		return getNO(new StringBuffer().append(roomA_Name).append("-").append(
				roomZ_Name).append("/").append(
				TransPubTools.getCircuitRateNO(rate)).toString(), suffix, num);
	}
	
	/**
	 * District-based numbering. Both NEs are resolved to district names and joined as "<A
	 * district>-<Z district><rate text>" with no slash, the rate text coming from
	 * TransPubTools.getCircuitRateNOCNC. The sequence comes from getNO, so it extends the
	 * trs_circuit numbers without reusing gaps.
	 */
	Collection getCircuitNoByNodeCNC(String neA_ID, String neZ_ID, int rate,String suffix, int num) {
		if (neA_ID == null || neA_ID.equals("") || neZ_ID == null
				|| neZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String neA_DistrictName = getDistirctNameFromNeID(neA_ID);
		String neZ_DistrictName = getDistirctNameFromNeID(neZ_ID);

		if (neA_DistrictName == null || neA_DistrictName.equals("") || neZ_DistrictName == null
				|| neZ_DistrictName.equals("")) {
			return null;
		}
		return getNO(new StringBuffer().append(neA_DistrictName).append("-").append(
				neZ_DistrictName)
				.append(TransPubTools.getCircuitRateNOCNC(rate)).toString(),
				suffix, num);
	}

	
	/**
	 * Room counterpart of the district scheme. Unlike getCircuitNoByNodeCNC it uses getNOCNC, so
	 * gaps in the trs_circuit_code numbers are filled first.
	 */
	Collection getCircuitNoByRoomCNC(String roomA_ID, String roomZ_ID, int rate,
			String suffix, int num) {
		if (roomA_ID == null || roomA_ID.equals("") || roomZ_ID == null
				|| roomZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String roomA_DistrictName = getDistirctNameFromRoomID(roomA_ID);
		String roomZ_DistrictName = getDistirctNameFromRoomID(roomZ_ID);

		if (roomA_DistrictName == null || roomA_DistrictName.equals("") || roomZ_DistrictName == null
				|| roomZ_DistrictName.equals("")) {
			return null;
		}
		return getNOCNC(new StringBuffer().append(roomA_DistrictName).append("-").append(
				roomZ_DistrictName)
				.append(TransPubTools.getCircuitRateNOCNC(rate)).toString(),
				suffix, num);
	}


	/**
	 * Station-level name prefix built from spc_station.china_name_ab for both stations and fed to
	 * getNM.
	 */
	Collection getCircuitNameByStation(String stationA_ID, String stationZ_ID,
			int rate, String suffix, int num) {
		if (stationA_ID == null || stationA_ID.equals("") || stationZ_ID == null || stationZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String stationA_Name = getValue("spc_station", "china_name_ab",
				"station_id", stationA_ID);
		String stationZ_Name = getValue("spc_station", "china_name_ab",
				"station_id", stationZ_ID);
		if (stationA_Name == null || stationA_Name.equals("")
				|| stationZ_Name == null || stationZ_Name.equals("")) {
			return null;
		}
		return getNM(new StringBuffer().append(stationA_Name).append("-")
				.append(stationZ_Name).append("/").append(
						TransPubTools.getCircuitRateNO(rate)).toString(),
				suffix, num);
	}

	/**
	 * Station-level number prefix built from spc_station.name_ab and fed to getNO.
	 */
	Collection getCircuitNoByStation(String stationA_ID, String stationZ_ID,
			int rate, String suffix, int num) {
		if (stationA_ID == null || stationA_ID.equals("") || stationZ_ID == null || stationZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String stationA_Name = getValue("spc_station", "name_ab", "station_id",
				stationA_ID);
		String stationZ_Name = getValue("spc_station", "name_ab", "station_id",
				stationZ_ID);
		if (stationA_Name == null || stationA_Name.equals("")
				|| stationZ_Name == null || stationZ_Name.equals("")) {
			return null;
		}
		return getNO(new StringBuffer().append(stationA_Name).append("-")
				.append(stationZ_Name).append("/").append(
						TransPubTools.getCircuitRateNO(rate)).toString(),
				suffix, num);
	}

	/**
	 * Region-level name prefix built from spc_region.region_name of the two region IDs and fed to
	 * getNM.
	 */
	Collection getCircuitNameByRegion(String regionA_ID, String regionZ_ID,
			int rate, String suffix, int num) {

		if (regionA_ID == null || regionA_ID.equals("") || regionZ_ID == null
				|| regionZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String regionA_Name = getValue("spc_region", "region_name", "region_id",
				regionA_ID);
		String regionZ_Name = getValue("spc_region", "region_name", "region_id",
				regionZ_ID);
		if (regionA_Name == null || regionA_Name.equals("")
				|| regionZ_Name == null || regionZ_Name.equals("")) {
			return null;
		}
		return getNM(new StringBuffer().append(regionA_Name).append("-")
				.append(regionZ_Name).append("/").append(
						TransPubTools.getCircuitRateNO(rate)).toString(),
				suffix, num);
	}

	/**
	 * Region-level number prefix built from spc_region.name_ab and fed to getNO.
	 */
	Collection getCircuitNoByRegion(String regionA_ID, String regionZ_ID,
			int rate, String suffix, int num) {

		if (regionA_ID == null || regionA_ID.equals("") || regionZ_ID == null
				|| regionZ_ID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String regionA_Name = getValue("spc_region", "name_ab", "region_id",
				regionA_ID);
		String regionZ_Name = getValue("spc_region", "name_ab", "region_id",
				regionZ_ID);
		if (regionA_Name == null || regionA_Name.equals("")
				|| regionZ_Name == null || regionZ_Name.equals("")) {
			return null;
		}
		return getNO(new StringBuffer().append(regionA_Name).append("-")
				.append(regionZ_Name).append("/").append(
						TransPubTools.getCircuitRateNO(rate)).toString(),
				suffix, num);
	}

	/**
	 * Wraps each string in its own record holding one column, named by its 1-based position and
	 * valued with the string. Example: ["P0013", "P0014"] gives two records with columns named "1"
	 * and "2". A null or empty collection returns null, which is how every generator failure
	 * reaches the caller.
	 */
	Element getData(Collection names, Document doc) {
		if (names == null || names.size() < 1) {
			return null;
		}
		Element data = null;
		Element column = null;
		Element record = null;

		Iterator iterator = names.iterator();
		String value = null;
		int n = 0;
		while (iterator.hasNext()) {
			// The size check above guarantees at least one pass, so data exists before the first
			// appendChild.
			if (n == 0) {
				data = doc.createElement(TransXMLUtils.NODE_DATA);
			}
			n++;
			value = (String) iterator.next();
			// add record
			column = doc.createElement(TransXMLUtils.NODE_COLUMN);
			column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, Integer
					.toString(n));
			column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, value);
			record = doc.createElement(TransXMLUtils.NODE_RECORD);
			record.appendChild(column);
			// add it to data
			data.appendChild(record);
		}
		data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
		data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, Integer
				.toString(names.size()));
		return data;
	}

	/**
	 * Chooses a name prefix by how far apart the two NEs are and returns num generated circuit
	 * names. Missing or equal rooms use NE names; otherwise, missing or equal stations use room
	 * names; otherwise, missing or equal parent regions use station names; otherwise, region names
	 * are used. Example: NEs in different rooms of one station get the room-level prefix.
	 */
	public Element getCircuitNames(String neID_A, String neID_Z, int rate,
			String serial_no, int num, Document doc) {
		if (neID_A == null || neID_A.equals("") || neID_Z == null
				|| neID_Z.equals("")) {
			return null;
		}
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		String roomID_A = null;
		String roomID_Z = null;
		String stationID_A = null;
		String stationID_Z = null;
		String regionID_A = null;
		String regionID_Z = null;

		// When pub_function_conf reports "0", the district scheme replaces the whole chain and
		// getCircuitNoByNodeCNC supplies the result.
		if("0".equals(getVerFunction("4011","50"))) 
		{
			names = getCircuitNoByNodeCNC(neID_A, neID_Z,rate,serial_no,num);
			return getData(names, doc);
		}
		
		roomID_A = getValue("trs_ne", "room_id", "ne_id", neID_A);
		roomID_Z = getValue("trs_ne", "room_id", "ne_id", neID_Z);
		if (roomID_A == null || roomID_A.equals("") || roomID_Z == null
				|| roomID_Z.equals("") || roomID_A.equals(roomID_Z)) {
			// ne
			names = getCircuitNameByNe(neID_A, neID_Z, rate, serial_no, num);
		} else {
			stationID_A = getValue("spc_room", "station_id", "room_id",
					roomID_A);
			stationID_Z = getValue("spc_room", "station_id", "room_id",
					roomID_Z);
			if (stationID_A == null || stationID_A.equals("")
					|| stationID_Z == null || stationID_Z.equals("")
					|| stationID_A.equals(stationID_Z)) {
				// room
				names = getCircuitNameByRoom(roomID_A, roomID_Z, rate,
						serial_no, num);
			} else {
				// Each station's region is found through a subquery and its super_region_id is
				// read. Two stations in different regions under one parent therefore count as the
				// same region and get the station-level prefix.
				regionID_A = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_A + ")");
				regionID_Z = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_Z + ")");

				if (regionID_A == null || regionID_A.equals("")
						|| regionID_Z == null || regionID_Z.equals("")
						|| regionID_A.equals(regionID_Z)) {
					// station
					names = getCircuitNameByStation(stationID_A, stationID_Z,
							rate, serial_no, num);

				} else {
					// region
					names = getCircuitNameByRegion(regionID_A, regionID_Z,
							rate, serial_no, num);
				}
			}
		}
		return getData(names, doc);
	}

	/**
	 * Number counterpart of getCircuitNames: the same NE, room, station and parent-region chain,
	 * but every branch draws from the circuit numbers through getNO.
	 */
	public Element getCircuitNos(String neID_A, String neID_Z, int rate,
			String serial_no, int num, Document doc) {
		if (neID_A == null || neID_A.equals("") || neID_Z == null
				|| neID_Z.equals("")) {
			return null;
		}
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		String roomID_A = null;
		String roomID_Z = null;
		String stationID_A = null;
		String stationID_Z = null;
		String regionID_A = null;
		String regionID_Z = null;
		
		if("0".equals(getVerFunction("4011","50"))) 
		{
			// In the district scheme the NEs' rooms are resolved here and passed to
			// getCircuitNoByRoomCNC, which fills gaps. A missing room gives null from getValue and
			// hence a null result.
			names = getCircuitNoByRoomCNC(getValue("trs_ne", "room_id", "ne_id", neID_A),
					getValue("trs_ne", "room_id", "ne_id", neID_Z),rate,serial_no,num);
			return getData(names, doc);
		}

		roomID_A = getValue("trs_ne", "room_id", "ne_id", neID_A);
		roomID_Z = getValue("trs_ne", "room_id", "ne_id", neID_Z);

		if (roomID_A == null || roomID_A.equals("") || roomID_Z == null
				|| roomID_Z.equals("") || roomID_A.equals(roomID_Z)) {
			// ne
			names = getCircuitNoByNe(neID_A, neID_Z, rate, serial_no, num);
		} else {
			stationID_A = getValue("spc_room", "station_id", "room_id",
					roomID_A);
			stationID_Z = getValue("spc_room", "station_id", "room_id",
					roomID_Z);
			if (stationID_A == null || stationID_A.equals("")
					|| stationID_Z == null || stationID_Z.equals("")
					|| stationID_A.equals(stationID_Z)) {
				// room
				names = getCircuitNoByRoom(roomID_A, roomID_Z, rate, serial_no,
						num);
			} else {
				regionID_A = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_A + ")");
				regionID_Z = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_Z + ")");

				if (regionID_A == null || regionID_A.equals("")
						|| regionID_Z == null || regionID_Z.equals("")
						|| regionID_A.equals(regionID_Z)) {
					// station
					names = getCircuitNoByStation(stationID_A, stationID_Z,
							rate, serial_no, num);

				} else {
					// region
					names = getCircuitNoByRegion(regionID_A, regionID_Z, rate,
							serial_no, num);
				}
			}
		}

		
		return getData(names, doc);
	}

	
	/**
	 * Uses district names when both NEs resolve to different districts, building "<A district>-<Z
	 * district><CNC rate text>/" and drawing channel names through getChannelName. If either
	 * district is missing or both are the same, it falls back to getChannelNameByNe. Returns null
	 * for a blank NE ID.
	 */
	public Element getChannelNamesForCNC(String neID_A, String neID_Z, int rate,
			int num, Document doc) {
		if (neID_A == null || neID_A.equals("") || neID_Z == null
				|| neID_Z.equals("")) {
			return null;
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		Collection names_N = new ArrayList();
		String a_DistrictName = null;
		String z_DistrictName = null;
		String serial_no = ""; 
		
		a_DistrictName = getDistirctNameFromNeID(neID_A);
		z_DistrictName = getDistirctNameFromNeID(neID_Z);
		if (a_DistrictName == null || a_DistrictName.equals("") || z_DistrictName == null
				|| z_DistrictName.equals("") || a_DistrictName.equals(z_DistrictName)) {
			names = getChannelNameByNe(neID_A,neID_Z, rate,num);
			return getData(names, doc);	
		} else {

			serial_no = new StringBuffer().append(a_DistrictName).append("-")
					.append(z_DistrictName).append(getRateNOChannelForCNC(rate))
					.append("/").toString();
			names_N = new ArrayList();

			names = this.getChannelName(serial_no, num);

			return getData(names, doc);
		}

	}

	/**
	 * Resolves an NE to its district name through trs_ne, spc_room and spc_district, excluding
	 * rows whose delete_state is '1' in any of the three tables. The last row wins; the result is
	 * null when nothing matches or the query fails.
	 */
	String getDistirctNameFromNeID(String neID) {
		if (neID == null || neID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		String value = null;

		try {
			conn = this.getConnection();
			String sql = new StringBuffer()
					.append(
							"select c.district as district from trs_ne a,spc_room b,spc_district c where a.room_id=b.room_id and b.district_id =c.DISTRICT_ID and a.delete_state<>'1' and b.delete_state<>'1' and c.delete_state<>'1' and a.ne_id=?")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, neID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// index is reset on every row, so this always reads the first column.
				int index = 1;
				value = rs.getString(index++);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return value;

	}
	
	/**
	 * Resolves a room to its district name through spc_room and spc_district, with the same
	 * delete_state exclusion and last-row-wins rule as getDistirctNameFromNeID.
	 */
	String getDistirctNameFromRoomID(String roomID) {
		if (roomID == null || roomID.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		String value = null;

		try {
			conn = this.getConnection();
			String sql = new StringBuffer()
					.append(
							"select b.district as district from spc_room a,spc_district b where a.district_id =b.district_id and a.delete_state<>'1' and b.delete_state<>'1' and a.room_id=?")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, roomID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				int index = 1;
				value = rs.getString(index++);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return value;

	}


	/**
	 * Channel counterpart of getCircuitNames, using the same NE, room, station and parent-region
	 * chain. The room, station and region branches draw from channel names, while the NE branch
	 * goes through getChannelNameByNe, which sequences trs_channel.channel_no.
	 */
	public Element getChannelNames(String neID_A, String neID_Z, int rate,
			int num, Document doc) {
		if (neID_A == null || neID_A.equals("") || neID_Z == null
				|| neID_Z.equals("")) {
			return null;
		}
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		String roomID_A = null;
		String roomID_Z = null;
		String stationID_A = null;
		String stationID_Z = null;
		String regionID_A = null;
		String regionID_Z = null;

		roomID_A = getValue("trs_ne", "room_id", "ne_id", neID_A);
		roomID_Z = getValue("trs_ne", "room_id", "ne_id", neID_Z);
		if (roomID_A == null || roomID_A.equals("") || roomID_Z == null
				|| roomID_Z.equals("") || roomID_A.equals(roomID_Z)) {
			// ne
			names = this.getChannelNameByNe(neID_A,neID_Z, rate, num);
			return getData(names,doc);
		} else {
			stationID_A = getValue("spc_room", "station_id", "room_id",
					roomID_A);
			stationID_Z = getValue("spc_room", "station_id", "room_id",
					roomID_Z);
			if (stationID_A == null || stationID_A.equals("")
					|| stationID_Z == null || stationID_Z.equals("")
					|| stationID_A.equals(stationID_Z)) {
				// room
				names = getChannelNameByRoom(roomID_A, roomID_Z, rate, num);
			} else {
				regionID_A = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_A + ")");
				regionID_Z = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_Z + ")");

				if (regionID_A == null || regionID_A.equals("")
						|| regionID_Z == null || regionID_Z.equals("")
						|| regionID_A.equals(regionID_Z)) {
					// station
					names = getChannelNameByStation(stationID_A, stationID_Z,
							rate, num);
				} else {
					// region
					names = getChannelNameByRegion(regionID_A, regionID_Z,
							rate, num);
				}
			}
		}
		return getData(names,doc);
	}

	/**
	 * Channel-number chain in which the room, station and region branches use the name_ab columns
	 * and getChannelNo. The NE branch is shared with getChannelNames, so both methods give the
	 * same kind of result for NEs in one room.
	 */
	public Element getChannelNos(String neID_A, String neID_Z, int rate,
			int num, Document doc) {
		if (neID_A == null || neID_A.equals("") || neID_Z == null
				|| neID_Z.equals("")) {
			return null;
		}
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		String roomID_A = null;
		String roomID_Z = null;
		String stationID_A = null;
		String stationID_Z = null;
		String regionID_A = null;
		String regionID_Z = null;

		roomID_A = getValue("trs_ne", "room_id", "ne_id", neID_A);
		roomID_Z = getValue("trs_ne", "room_id", "ne_id", neID_Z);
		if (roomID_A == null || roomID_A.equals("") || roomID_Z == null
				|| roomID_Z.equals("") || roomID_A.equals(roomID_Z)) {
			// ne
			names = getChannelNameByNe(neID_A,neID_Z, rate, num);
			return getData(names,doc);
		} else {
			stationID_A = getValue("spc_room", "station_id", "room_id",
					roomID_A);
			stationID_Z = getValue("spc_room", "station_id", "room_id",
					roomID_Z);
			if (stationID_A == null || stationID_A.equals("")
					|| stationID_Z == null || stationID_Z.equals("")
					|| stationID_A.equals(stationID_Z)) {
				// room
				names = getChannelNoByRoom(roomID_A, roomID_Z, rate, num);
			} else {
				regionID_A = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_A + ")");
				regionID_Z = getValueCommon("super_region_id", "spc_region",
						"region_id in (select region_id from spc_station where station_id="
								+ stationID_Z + ")");

				if (regionID_A == null || regionID_A.equals("")
						|| regionID_Z == null || regionID_Z.equals("")
						|| regionID_A.equals(regionID_Z)) {
					// station
					names = getChannelNoByStation(stationID_A, stationID_Z,
							rate, num);
				} else {
					// region
					names = getChannelNoByRegion(regionID_A, regionID_Z, rate,
							num);
				}
			}
		}
		return getData(names,doc);
	}

	/**
	 * Builds "<A ne_name>-<Z ne_name>/<rate text>" with getRateNOChannel and sequences it against
	 * trs_channel.channel_no through getChannelNo.
	 */
	private Collection getChannelNameByNe(String neID_A,String neID_Z, int rate, int num) {

		if (neID_A == null || neID_A.equals("") || neID_A == null
				|| neID_Z.equals("")) {
			return null;
		}
		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("trs_ne", "ne_name", "ne_id", neID_A);
		String room_Z_Name = getValue("trs_ne", "ne_name", "ne_id", neID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelNo(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}


	/**
	 * Room names (china_name_ab) plus the channel rate text, sequenced against
	 * trs_channel.channel_name.
	 */
	private Collection getChannelNameByRoom(String roomID_A, String roomID_Z,
			int rate, int num) {

		if (roomID_A == null || roomID_A.equals("") || roomID_Z == null
				|| roomID_Z.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("spc_room", "china_name_ab", "room_id",
				roomID_A);
		String room_Z_Name = getValue("spc_room", "china_name_ab", "room_id",
				roomID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelName(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}

	/**
	 * Room abbreviations (name_ab) plus the channel rate text, sequenced against
	 * trs_channel.channel_no.
	 */
	private Collection getChannelNoByRoom(String roomID_A, String roomID_Z,
			int rate, int num) {

		if (roomID_A == null || roomID_A.equals("") || roomID_Z == null
				|| roomID_Z.equals("")) {
			return null;
		}
		
		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("spc_room", "name_ab", "room_id",
				roomID_A);
		String room_Z_Name = getValue("spc_room", "name_ab", "room_id",
				roomID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelNo(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}

	/**
	 * Station names (china_name_ab) plus the channel rate text, sequenced against
	 * trs_channel.channel_name.
	 */
	private Collection getChannelNameByStation(String stationID_A,
			String stationID_Z, int rate, int num) {

		if (stationID_A == null || stationID_A.equals("") || stationID_Z == null
				|| stationID_Z.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("spc_station", "china_name_ab", "station_id",
				stationID_A);
		String room_Z_Name = getValue("spc_station", "china_name_ab", "station_id",
				stationID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelName(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}

	/**
	 * Station abbreviations (name_ab) plus the channel rate text, sequenced against
	 * trs_channel.channel_no.
	 */
	private Collection getChannelNoByStation(String stationID_A,
			String stationID_Z, int rate, int num) {

		if (stationID_A == null || stationID_A.equals("") || stationID_Z == null
				|| stationID_Z.equals("")) {
			return null;
		}
		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("spc_station", "name_ab", "station_id",
				stationID_A);
		String room_Z_Name = getValue("spc_station", "name_ab", "station_id",
				stationID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelNo(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}

	/**
	 * Region names (region_name) plus the channel rate text, sequenced against
	 * trs_channel.channel_name.
	 */
	private Collection getChannelNameByRegion(String regionID_A,
			String regionID_Z, int rate, int num) {
		if (regionID_A == null || regionID_A.equals("") || regionID_Z == null
				|| regionID_Z.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("spc_region", "region_name", "region_id",
				regionID_A);
		String room_Z_Name = getValue("spc_region", "region_name", "region_id",
				regionID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelName(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}

	/**
	 * Region abbreviations (name_ab) plus the channel rate text, sequenced against
	 * trs_channel.channel_no.
	 */
	private Collection getChannelNoByRegion(String regionID_A,
			String regionID_Z, int rate, int num) {
		if (regionID_A == null || regionID_A.equals("") || regionID_Z == null
				|| regionID_Z.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		String room_A_Name = getValue("spc_region", "name_ab", "region_id",
				regionID_A);
		String room_Z_Name = getValue("spc_region", "name_ab", "region_id",
				regionID_Z);
		if (room_A_Name == null || room_A_Name.equals("") || room_Z_Name == null
				|| room_Z_Name.equals("")) {
			return null;
		}
		return getChannelNo(new StringBuffer().append(room_A_Name).append("-")
				.append(room_Z_Name).append("/").append(
						getRateNOChannel(rate)).toString(), num);
	}

	/**
	 * Maps a rate code to the label used inside channel prefixes; for example 10060005 becomes
	 * "155M". Any code outside the nine listed cases gives an empty string, so the prefix then
	 * ends right after the "/".
	 */
	private String getRateNOChannel(int rate) {
		String serial_no = null;
		switch (rate) {
		case 10060001:
			serial_no = "2M";
			break;
		case 10060002:
			serial_no = "8M";
			break;
		case 10060003:
			serial_no = "34M";
			break;
		case 10060004:
			serial_no = "140M";
			break;
		case 10060005:
			serial_no = "155M";
			break;
		case 10060006:
			serial_no = "622M";
			break;
		case 10060007:
			serial_no = "2.5G";
			break;
		case 10060008:
			serial_no = "10G";
			break;
		case 10060009:
			serial_no = "45M";
			break;
		default:
			serial_no = "";
			break;
		}
		return serial_no;
	}
	
	/**
	 * District-scheme variant of getRateNOChannel. The codes that map to "2M", "34M", "155M",
	 * "622M" and "45M" there give "LE1", "LE3", "LS1", "LS4" and "LT3" here. The other codes keep
	 * the same label, and unknown codes still give an empty string.
	 */
	private String getRateNOChannelForCNC(int rate) {
		String serial_no = null;
		switch (rate) {
		case 10060001:
			serial_no = "LE1";
			break;
		case 10060002:
			serial_no = "8M";
			break;
		case 10060003:
			serial_no = "LE3";
			break;
		case 10060004:
			serial_no = "140M";
			break;
		case 10060005:
			serial_no = "LS1";
			break;
		case 10060006:
			serial_no = "LS4";
			break;
		case 10060007:
			serial_no = "2.5G";
			break;
		case 10060008:
			serial_no = "10G";
			break;
		case 10060009:
			serial_no = "LT3";
			break;
		default:
			serial_no = "";
			break;
		}
		return serial_no;
	}

	/**
	 * Same scan-and-extend algorithm as getNO, run over trs_channel.channel_no. It counts only
	 * rows whose delete_state is 0 or null and appends no suffix. Example: live numbers "X0003"
	 * and "X0009" with prefix "X" and num 1 give "X0010". Returns null for a blank prefix, num of
	 * zero or less, overflow past 9999, or any error.
	 */
	private Collection getChannelNo(String serial_no, int num) {

		if (serial_no == null || serial_no.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		int maxno = 0;
		int temp = -1;

		try {

			conn = this.getConnection();

			String sql = new StringBuffer().append(
					"select channel_no from trs_channel where channel_no like ?").append(
					" and (delete_state = 0 or delete_state is null)")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, serial_no + "%");
			rs = stmt.executeQuery();

			while (rs.next()) {
				// As in getNO, a stored value shorter than the prefix plus noLength characters
				// makes substring throw, which ends in a null result.
				temp = getIntByNO(rs.getString("channel_no").substring(
						serial_no.length(), serial_no.length() + noLength));
				if (temp > maxno) {
					maxno = temp;
				}
			}

			for (int i = 0; i < num; i++) {
				String no = Integer.toString(maxno + 1 + i);
				// judge whether over
				if (no.length() > noLength) {
					return null;
				}
				// pad with leading zeros
				while (no.length() < noLength) {
					no = new StringBuffer().append("0").append(no).toString();
				}
				names.add(new StringBuffer().append(serial_no).append(no)
						.toString());
			}
			if (names.size() == 0) {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return names;
	}

	/**
	 * Same as getChannelNo but over trs_channel.channel_name, with nvl treating a null
	 * delete_state as '0'.
	 */
	private Collection getChannelName(String serial_no, int num) {

		if (serial_no == null || serial_no.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Collection tabNames = null;
		Collection names = new ArrayList();
		int maxno = 0;
		int temp = -1;

		try {

			conn = this.getConnection();

			String sql = new StringBuffer().append(
					"select channel_name from trs_channel where channel_name like ?").append(
					" and nvl(delete_state,'0')='0' ").toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, serial_no + "%");
			rs = stmt.executeQuery();

			while (rs.next()) {
				temp = getIntByNO(rs.getString("channel_name").substring(
						serial_no.length(), serial_no.length() + noLength));
				if (temp > maxno) {
					maxno = temp;
				}
			}

			for (int i = 0; i < num; i++) {
				String no = Integer.toString(maxno + 1 + i);
				// judge whether over
				if (no.length() > noLength) {
					return null;
				}
				// pad with leading zeros
				while (no.length() < noLength) {
					no = new StringBuffer().append("0").append(no).toString();
				}
				names.add(new StringBuffer().append(serial_no).append(no)
						.toString());
			}
			if (names.size() == 0) {
				return null;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return names;
	}

	/**
	 * Appends records taken from neData_old into neData_new, picking them from the start or the
	 * end of the list according to forward. Returns false when either element is null or
	 * neData_old holds fewer than two records; getNePath treats false as a reason to abandon the
	 * whole path.
	 */
	boolean addNePath(Element neData_old, Element neData_new, boolean forward) {
		if (neData_old == null || neData_new == null) {
			return false;
		}
		NodeList records = neData_old
				.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		if (records == null || records.getLength() < 2) {
			return false;
		}
		Element record = null;
		int start = -1;
		int end = records.getLength();
		for (int i = 1; i < end; i++) {
			start = forward ? 1 : records.getLength() - 2;
			record = (Element) records.item(start);
			neData_new.appendChild(record);
		}
		return true;
	}

	/**
	 * Builds the ordered NE path of a circuit from its route channels. The query unions the
	 * channels belonging to trs_circuit and to opt_road parents, sorted by route serial_no. Each
	 * channel's own NE path comes from nequerybycha and is spliced on in the direction that
	 * continues from the last NE. Returns null for a blank ID, no routes, a channel without a
	 * path, a first channel not touching the circuit's A end, or any error.
	 */
	public Element getNePath(String circuit_id, Document doc) {
		if (circuit_id == null || circuit_id.equals("") || doc == null) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		Element data = null;

		Element neData_tmp = null;

		// NE at which the path built so far ends
		String neID_lastXC = null;
		String neID_A = null;
		String neID_Z = null;
		String neID_Name_A = null;
		String neID_Name_Z = null;

		String circuitID_A = null;
		String circuitID_Z = null;

		int index = 0;

		try {
			sql = new StringBuffer()
			.append(" select channel_id, a_id, z_id, a_no, z_no, aid, zid,serial_no from (")
			.append(
					"  select channel.channel_id, channel.a_id, channel.z_id, ne_a.ne_name as a_no, ne_z.ne_name as z_no, circuit.a_id as aid, ")
			.append(
					" circuit.z_id as zid,circuit_route.serial_no ")
					.append(" from trs_channel channel, trs_ne ne_a, trs_ne ne_z, trs_circuit_route circuit_route, trs_circuit circuit ")
					.append(" where circuit_route.circuit_id = ? ")
					.append(" and channel.circuit_id= circuit.circuit_id ")
					.append(
							" and (circuit_route.delete_state = 0 or circuit_route.delete_state is null) ")
					.append(" and circuit_route.route_id = channel.channel_id ")
					.append(
							" and channel.a_id = ne_a.ne_id and channel.z_id = ne_z.ne_id ")
					.append(" union all ")
					.append(
							" select channel.channel_id, channel.a_id, channel.z_id, ne_a.ne_name as a_no, ne_z.ne_name as z_no, circuit.a_id as aid, ")
					.append(" circuit.z_id as zid,circuit_route.serial_no ")
					.append(" from trs_channel channel, trs_ne ne_a, trs_ne ne_z, trs_circuit_route circuit_route, opt_road circuit  ")
					.append(" where circuit_route.circuit_id = ? ")
					.append(" and channel.circuit_id= circuit.OPT_ROAD_ID\u3000")
					.append(
							" and (circuit_route.delete_state = 0 or circuit_route.delete_state is null) ")
					.append(" and circuit_route.route_id = channel.channel_id ")
					.append(
							" and channel.a_id = ne_a.ne_id and channel.z_id = ne_z.ne_id )")

					.append(" order by serial_no ").toString();

			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			// The same circuit ID fills both placeholders, one per branch of the union.
			stmt.setString(1, circuit_id);
			stmt.setString(2, circuit_id);
			rs = stmt.executeQuery();

			while (rs.next()) {
				String channel_id = rs.getString("channel_id");

				// trim() on a null column throws, and the catch then turns the whole path into
				// null.
				neID_A = rs.getString("a_id").trim();
				neID_Z = rs.getString("z_id").trim();
				neID_Name_A = rs.getString("a_no").trim();
				neID_Name_Z = rs.getString("z_no").trim();

				neData_tmp = getChannelNePath(channel_id, doc);

				TransPubTools.println(debugTitle, new StringBuffer().append(
						"chData:\n").append(neData_tmp).toString());
				if (neData_tmp == null) {

					return null;
				}

				// The first channel fixes the orientation. Its end that matches the circuit's A
				// end is emitted as the first NE, and its other end becomes the one to continue
				// from. Example: circuit A end N1 and channel N2–N1 emit N1, read the path
				// backwards and continue from N2.
				if (index == 0) {

					data = doc.createElement(TransXMLUtils.NODE_DATA);
					// aid and zid are read only from the first row; they are the A and Z ends of
					// the joined trs_circuit or opt_road row.
					circuitID_A = rs.getString("aid").trim();
					circuitID_Z = rs.getString("zid").trim();

					if (circuitID_A.equals(neID_A)) {

						neID_lastXC = neID_Z;
						data.appendChild(getNePathRecord(neID_A, neID_Name_A,
								doc));
						if (!addNePath(neData_tmp, data, true)) {
							return null;
						}
					} else if (circuitID_A.equals(neID_Z)) {

						neID_lastXC = neID_A;
						data.appendChild(getNePathRecord(neID_Z, neID_Name_Z,
								doc));
						if (!addNePath(neData_tmp, data, false)) {
							return null;
						}
					} else {
						return null;
					}
				}

				else {

					// Later channels are read forward when their A end is the current last NE,
					// otherwise backwards, and the far end becomes the new last NE. For example,
					// last NE N2 and channel N3–N2 are read reversed and continue from N3.
					if (neID_lastXC.equals(neID_A)) {
						if (!addNePath(neData_tmp, data, true)) {
							return null;
						}
						neID_lastXC = neID_Z;
					} else {
						if (!addNePath(neData_tmp, data, false)) {
							return null;
						}
						neID_lastXC = neID_A;
					}
				}

				TransPubTools.println(debugTitle, new StringBuffer().append(
						"data:\n").append(data).toString());
				index++;
			}

			// data is null only when the query returned no rows, and null is then returned.
			if (data != null) {
				data
						.setAttribute(
								TransXMLUtils.NODE_DATA_SEQNUMBER,
								"1");
			}

			return data;
		} catch (Exception ex) {

			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Builds an NE path directly from route rows carrying a_id, z_id, a_no, z_no, aid and zid,
	 * without consulting channel paths. The first row adds both ends, ordered so that the
	 * circuit's A end (aid) comes first; each later row adds whichever end differs from the last
	 * NE added. Example: aid N1 and rows N1–N2, N3–N2, N3–N4 give N1, N2, N3, N4. No rows returns
	 * null, and any exception returns null without logging.
	 */
	Element getNePath(ResultSet rs, Document doc) {
		int index = -1;
		String a_id = null;
		String z_id = null;
		String a_no = null;
		String z_no = null;

		String aid = null;
		String zid = null;

		String serial_no = null;
		Element data = null;
		String last_a_id = null;

		try {
			while (rs.next()) {
				index++;
				a_id = rs.getString("a_id").trim();
				z_id = rs.getString("z_id").trim();
				a_no = rs.getString("a_no").trim();
				z_no = rs.getString("z_no").trim();

				if (index == 0) {
					data = doc.createElement(TransXMLUtils.NODE_DATA);
					aid = rs.getString("aid").trim();
					zid = rs.getString("zid").trim();
					if (aid.equals(a_id)) {
						data.appendChild(getNePathRecord(a_id, a_no, doc));
						data.appendChild(getNePathRecord(z_id, z_no, doc));
						last_a_id = z_id;
					} else {
						data.appendChild(getNePathRecord(z_id, z_no, doc));
						data.appendChild(getNePathRecord(a_id, a_no, doc));
						last_a_id = a_id;
					}

				} else {
					if (last_a_id.equals(a_id)) {
						data.appendChild(getNePathRecord(z_id, z_no, doc));
						last_a_id = z_id;
					} else {
						data.appendChild(getNePathRecord(a_id, a_no, doc));
						last_a_id = a_id;
					}
				}
			}
			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
				// The record count is the row count plus one, because the first row contributes
				// two NEs: three rows leave index at 2 and give "4".
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(index + 2));
			}
			return data;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * One path record with Node_ID and Node_No columns; getNePath places these records in the same
	 * data element as the records taken from channel paths.
	 */
	Element getNePathRecord(String neID, String neNo, Document doc) {
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element column = null;

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Node_ID");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, neID);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Node_No");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, neNo);
		record.appendChild(column);

		return record;
	}

	/**
	 * Renders a circuit's route as one text line. Type "0" walks sub-channels up to their parent
	 * timeslots and labels each hop with the parent and child timeslot numbers and bandwidth
	 * names. Type "1" asks getUpperChannelByCirID first and then picks a physical or a logical
	 * query. The rows are formatted by getCircuitRoute(ResultSet, …) before cleanUp closes them.
	 * Returns null for a blank ID or a null document; a null type throws inside the try and also
	 * yields null.
	 */
	public Element getCircuitRoute(String circuit_id, String type,
			Document doc) {
		if (circuit_id == null || circuit_id.equals("") || doc == null) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		Element data = null;
		try {
			if (type.equals("0")) {
				sql = new StringBuffer()
						.append(
								"SELECT serial_no, channel_id,channel_no ,aroom.china_name as aroom_name,zroom.china_name as zroom_name ,asys.sys_name as asys_name,zsys.sys_name as zsys_name,circuit.begin_room_id, circuit.end_room_id  FROM spc_room aroom,spc_room zroom,trs_sys asys,trs_sys zsys,")
						// 子通道到顶级通道
						.append(
								"(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ,(tsParent.phy_serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.phy_serial_no||'#'||DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no ,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,pub_restriction pubrParent ")
						.append("WHERE cir.circuit_id=?")
						.append(" and  nvl(cir.delete_state,'0')='0' and cir.circuit_id= cirRT.circuit_id ")
						.append("and  nvl(cirRT.delete_state,'0')='0' and cirRT.Route_id=ch.channel_id and nvl(ch.delete_state,'0')='0' ")
						.append("and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id  ")
						.append("and nvl(ts.delete_state,'0')='0' and ts.band_width=pubr.serial_no and ts.upper_ts_id=tsParent.ts_id ")
						.append("and tsParent.band_width=pubrParent.serial_no )  circuit ")
						.append("WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id  ")
						.append("and circuit.begin_sys_id=asys.sys_id(+) and  circuit.end_sys_id=zsys.sys_id(+) ")

				.append("ORDER BY 1").toString();
			} else if (type.equals("1")) {

				// The returned string is the parent channel's is_high_channel value, not a channel
				// ID. Null (no parent found) or "0" selects the physical-route query over
				// trs_ts.ts_no; anything else selects the logical query, which names each hop
				// after the parent circuit.
				String upper_channel_id = getUpperChannelByCirID(circuit_id);

				if (upper_channel_id == null || upper_channel_id.equals("0")) {
					// 物理路由

					// 电路与通道无子父级关系，其通道为手工录的

					sql = new StringBuffer()
							.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name ,astation.china_name as astation_name,zstation.china_name as zstation_name ,asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id,circuit.begin_sys_id  FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys  ,")
							.append("(SELECT distinct (cirRT.serial_no||ch.channel_id||chRT.serial_no) as serial_no,ch.channel_id ,(ts.ts_no) as channel_no ,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id   FROM  trs_circuit cir,trs_circuit_route cirRT,trs_channel ch,trs_channel_route chRT,trs_ts ts    ")
							.append("WHERE cir.circuit_id=?")
							.append(" and  nvl(cir.delete_state,'0')='0' and cir.circuit_id= cirRT.circuit_id  ")
							.append("and  nvl(cirRT.delete_state,'0')='0' and cirRT.Route_id=ch.channel_id and nvl(ch.delete_state,'0')='0' and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id  ")
							.append("and nvl(ts.delete_state,'0')='0'  )  circuit ")
							.append(" WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id and aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id and circuit.begin_sys_id=asys.sys_id(+)  ORDER BY 1")
							.toString();

				} else {
					// 逻辑路由
					sql = new StringBuffer()
							.append("SELECT Serial_no,circuit_name as channel_no,channel_id,channel_name,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name,astation.china_name as astation_name,zstation.china_name as zstation_name,asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type  FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys,trs_sys zsys ,")
							.append("(SELECT DISTINCT cirRT.Serial_no,(cirQC.circuit_name||'／'||pubr.desc_china||LPAD(TO_CHAR(ts.phy_serial_no),2,'0')) as circuit_name ,ch.channel_id,ch.channel_name,cirQc.begin_room_iD,cirQc.end_room_id,cirQcRT.begin_sys_id,cirQcRT.end_sys_id    FROM  trs_circuit cirQC,trs_circuit_route cirQcRT, trs_channel ch ,trs_channel_route chQCRT,trs_ts ts, trs_channel_route chRT,trs_circuit cir ,trs_circuit_route cirRT,pub_restriction pubr    WHERE  cirRT.circuit_id=?")
							.append(" and cir.circuit_id=cirRT.circuit_id and  cirQC.circuit_id=cirQcRT.circuit_id and cirQcRT.route_id=ch.channel_id and ch.channel_id=chQCRT.channel_id and ts.parent_id=ch.channel_id and ts.ts_id=chRT.route_id  and nvl(ts.Delete_state,'0')='0'  and chRT.channel_id=cirRT.route_id and ts.band_width=pubr.serial_no(+) and nvl(cirQcRT.Delete_state,'0')='0' and nvl(cirRT.Delete_state,'0')='0' and nvl(chQCRT.Delete_state,'0')='0') circuit ")
							.append(" WHERE circuit.begin_room_id = aroom.room_id  and circuit.end_room_id = zroom.room_id AND aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id and circuit.begin_sys_id = asys.sys_id and circuit.end_sys_id = zsys.sys_id order by 1")
							.toString();
				}

			}

			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			// Each of the three queries has exactly one placeholder, the circuit ID.
			stmt.setString(1, circuit_id);
			rs = stmt.executeQuery();
			data = getCircuitRoute(rs, type, doc);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}

		return data;
	}

	// 根据电路获取它所在的顶级通道
	public String getUpperChannelByCirID(String circuit_id) {
		// Finds the parent channel of the circuit's route channel through trs_ts.parent_id and
		// returns that parent's is_high_channel value, trimmed. The last row wins. The result is
		// null when nothing matches, or when a read value is null, since trim() then throws inside
		// the try.
		String channel_id = null;
		String isHighchannel = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			String sql = new StringBuffer()
					//顶级通道
					.append("SELECT distinct pch.channel_id,pch.is_high_channel  FROM trs_channel pch, trs_circuit_route cirrt,trs_channel subch ,trs_channel_route subchrt,trs_ts ts  ")
					.append(" WHERE cirrt.circuit_id=?")
					.append("  and  cirrt.route_id=subch.channel_id  and  subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and  nvl(cirrt.delete_state,'0')='0'  and  nvl(subch.delete_state,'0')='0'  and  nvl(subchrt.delete_state,'0')='0'  and nvl(subchrt.delete_state,'0')='0'  and  nvl(ts.delete_state,'0')='0' ")
					.toString();

			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, circuit_id);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// 只存在一个通道
				isHighchannel = rs.getString("is_high_channel").trim();
				channel_id = rs.getString("channel_id").trim();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return isHighchannel;
	}

	// 根据通道获取它所在的顶级通道
	public String getUpperChannelByChID(String chID) {
		// Same lookup as getUpperChannelByCirID, but starting from a channel ID instead of a
		// circuit route; getChannelRoute uses the returned is_high_channel value.
		String channel_id = null;
		String isHighchannel = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			String sql = new StringBuffer()
					//顶级通道
					.append("SELECT distinct pch.channel_id,pch.is_high_channel FROM trs_channel pch, trs_channel subch ,trs_channel_route subchrt,trs_ts ts WHERE subch.channel_id=?")
					.append("   and subch.channel_id=subchrt.channel_id and subchrt.route_id=ts.ts_id and ts.parent_id=pch.channel_id ")
					.append(" and nvl(subch.delete_state,'0')='0' and nvl(subchrt.delete_state,'0')='0'  and nvl(subchrt.delete_state,'0')='0'  and nvl(ts.delete_state,'0')='0' ")
					.toString();
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, chID);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// 只存在一个通道
				isHighchannel = rs.getString("is_high_channel").trim();
				channel_id = rs.getString("channel_id").trim();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return isHighchannel;
	}

	
	/**
	 * Folds route rows into one text line of end names joined by channel numbers in 《》. Type "1"
	 * labels each end as a station plus "[room]"; any other type uses the room names alone. The
	 * record-count attribute is the number of rows read.
	 */
	Element getCircuitRoute(ResultSet rs, String type, Document doc) {
		int index = -1;
		String serial_no = null;
		String channel_no = null;
		String aroom_name = null;
		String zroom_name = null;
		String aStation_name_old = null;
		String zStation_name_old = null;
		String channel_no_old = null;
		String asys_name = null;

		String astation_name = null;
		String zstation_name = null;

		Element data = null;
		String channelRoute = "";
		String temp = "";

		try {
			if (type.equals("1")) {
				while (rs.next()) {
					index++;
					// 取得子通道的serial_no
					serial_no = rs.getString("serial_no").trim();

					channel_no = rs.getString("channel_no").trim();

					aroom_name = new StringBuffer().append("[").append(
							rs.getString("aroom_name").trim()).append("]")
							.toString();
					zroom_name = new StringBuffer().append("[").append(
							rs.getString("zroom_name").trim()).append("]")
							.toString();
					astation_name = rs.getString("astation_name").trim();
					zstation_name = rs.getString("zstation_name").trim();

					asys_name = rs.getString("asys_name") == null ? null : rs.getString("asys_name").trim();

					// Each row is compared with the pending previous hop. A shared A end writes
					// the pending Z end and channel; a pending Z end equal to this A end writes
					// the pending A end and channel; otherwise the pending hop is written in full.
					if (aStation_name_old != null
							&& aStation_name_old.equals(new StringBuffer()
									.append(astation_name).append(aroom_name)
									.toString())) {
						temp = new StringBuffer().append(temp).append(
								zStation_name_old).append("《").append(
								channel_no_old).append("》").toString();

					} else if (zStation_name_old != null
							&& zStation_name_old.equals(new StringBuffer()
									.append(astation_name).append(aroom_name)
									.toString())) {
						temp = new StringBuffer().append(temp).append(
								aStation_name_old).append("《").append(
								channel_no_old).append("》").toString();
					} else {

						if (aStation_name_old != null) {
							temp = new StringBuffer().append(temp).append(
									aStation_name_old).append("《").append(
									channel_no_old).append("》").append(
									zStation_name_old).toString();
						}
					}
					// If this row ends where the pending hop ended, it is stored with an empty A
					// side and its own A end as Z; otherwise it is stored as it is. The last
					// pending hop is written after the loop.
					if (zStation_name_old != null
							&& zStation_name_old.equals(new StringBuffer()
									.append(zstation_name).append(zroom_name)
									.toString())) {
						aStation_name_old = "";
						zStation_name_old = new StringBuffer().append(
								astation_name).append(aroom_name).toString();
						channel_no_old = channel_no;

					} else {

						aStation_name_old = new StringBuffer().append(
								astation_name).append(aroom_name).toString();
						zStation_name_old = new StringBuffer().append(
								zstation_name).append(zroom_name).toString();
						channel_no_old = channel_no;
					}

				}

				temp = new StringBuffer().append(temp).append(aStation_name_old)
						.append("《").append(channel_no_old).append("》").append(
								zStation_name_old).toString();
				channelRoute = temp;

			} else {
				while (rs.next()) {
					index++;
					// 取得子通道的serial_no
					serial_no = rs.getString("serial_no").trim();

					channel_no = rs.getString("channel_no").trim();

					aroom_name = rs.getString("aroom_name").trim();
					zroom_name = rs.getString("zroom_name").trim();

					asys_name = rs.getString("asys_name") == null ? null : rs.getString("asys_name").trim();

					if (aStation_name_old != null
							&& aStation_name_old.equals(aroom_name)) {

						temp = new StringBuffer().append(temp).append(
								zStation_name_old).append("《").append(
								channel_no_old).append("》").toString();

					} else if (zStation_name_old != null
							&& zStation_name_old.equals(aroom_name)) {
						temp = new StringBuffer().append(temp).append(
								aStation_name_old).append("《").append(
								channel_no_old).append("》").toString();
					} else {

						if (aStation_name_old != null) {
							temp = new StringBuffer().append(temp).append(
									aStation_name_old).append("《").append(
									channel_no_old).append("》").append(
									zStation_name_old).toString();
						}
					}
					if (zStation_name_old != null
							&& zStation_name_old.equals(zroom_name)) {
						aStation_name_old = "";
						zStation_name_old = aroom_name;
						channel_no_old = channel_no;
					} else {
						aStation_name_old = aroom_name;
						zStation_name_old = zroom_name;
						channel_no_old = channel_no;
					}

				}

				// Example for room names: R1→R2 via c1 and then R2→R3 via c2 leave "R1《c1》" in
				// temp and R2→R3 pending, so the result is "R1《c1》R2《c2》R3".
				temp = new StringBuffer().append(temp).append(aStation_name_old)
						.append("《").append(channel_no_old).append("》").append(
								zStation_name_old).toString();
				channelRoute = temp;

			}

			data = doc.createElement(TransXMLUtils.NODE_DATA);
			data.appendChild(getCircuitRecord(channelRoute, doc));

			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER,
						"1");
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(index + 1));
			}
			return data;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Renders a channel route, then looks up the channel's end ports, and returns one record
	 * holding both room names, both port names and the route text. The record-count attribute is
	 * the number of route rows read. Errors in either query give null.
	 */
	Element getChannelRoute(ResultSet rs, String type, Document doc) {
		int index = -1;
		String serial_no = null;
		String channel_id = null;
		String channel_no = null;
		String aroom_name = null;
		String zroom_name = null;
		String aStation_name_old = null;
		String zStation_name_old = null;
		String channel_no_old = null;
		String asys_name = null;

		String astation_name = null;
		String zstation_name = null;

		Element data = null;
		String channelRoute = "";
		String temp = "";

		String a_start_port_name = null;
		String z_start_port_name = null;
		String aport_dir = null;
		Connection conn = null;
		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;

		try {
			if (type.equals("0")) {
				while (rs.next()) {
					index++;
					// 取得子通道的serial_no
					serial_no = rs.getString("serial_no").trim();
					channel_id = rs.getString("channel_id").trim();
					channel_no = rs.getString("channel_no").trim();

					aroom_name = rs.getString("aroom_name").trim();
					zroom_name = rs.getString("zroom_name").trim();

					asys_name = rs.getString("asys_name") == null ? null : rs.getString("asys_name").trim();
					aport_dir = rs.getString("aport_dir").trim();

					// Type "0" labels each hop as 《system／【port direction】channel number》, using
					// the full-width ／ and 【】 characters.
					String channel_no_new = new StringBuffer().append("《").append(
							asys_name).append("／").append("【").append(aport_dir)
							.append("】").append(channel_no).append("》")
							.toString();

					// The pending hop's ends, compared with this hop's rooms, decide which pending
					// end and label are written now. The block below then stores this hop as the
					// pending one, with its ends swapped unless it shares a room with the pending
					// hop.
					if (zStation_name_old != null
							&& zStation_name_old.equals(aroom_name)) {
						temp = new StringBuffer().append(temp).append(
								aStation_name_old).append(channel_no_old)
								.toString();
					} else if (zStation_name_old != null
							&& zStation_name_old.equals(zroom_name)) {
						temp = new StringBuffer().append(temp).append(
								aStation_name_old).append(channel_no_new)
								.toString();
					} else if (aStation_name_old != null
							&& aStation_name_old.equals(aroom_name)) {
						temp = new StringBuffer().append(temp).append(
								zStation_name_old).append(channel_no_old)
								.toString();
					} else {

						if (zStation_name_old != null) {
							temp = new StringBuffer().append(temp).append(
									zStation_name_old).append(channel_no_old)
									.append(aStation_name_old).toString();
						}
					}

					if (aStation_name_old != null
							&& aStation_name_old.equals(zroom_name)) {
						zStation_name_old = "";
						aStation_name_old = aroom_name;
						channel_no_old = channel_no_new;
					} else if (zStation_name_old != null
							&& zStation_name_old.equals(zroom_name)) {
						zStation_name_old = zroom_name;
						aStation_name_old = aroom_name;
						channel_no_old = channel_no_new;
					} else {
						zStation_name_old = aroom_name;
						aStation_name_old = zroom_name;
						channel_no_old = channel_no_new;
					}

				}

				temp = new StringBuffer().append(temp).append(zStation_name_old)
						.append(channel_no_old).append(aStation_name_old)
						.toString();
				channelRoute = temp;
				int pos_start = -1;
				int pos_end = -1;
				// The route's end rooms are cut from the finished text, before the first 《 and
				// after the last 》. With no rows the text holds no 《, so substring(0, -1) throws
				// and the method returns null.
				pos_start = channelRoute.indexOf("《");
				pos_end = channelRoute.lastIndexOf("》");
				aroom_name = channelRoute.substring(0, pos_start);
				zroom_name = channelRoute.substring(pos_end + 1);
			} else if (type.equals("1")) {
				while (rs.next()) {
					index++;
					// 取得子通道的serial_no
					serial_no = rs.getString("serial_no").trim();

					channel_no = rs.getString("channel_no").trim();

					aroom_name = new StringBuffer().append("[").append(
							rs.getString("aroom_name").trim()).append("]")
							.toString();
					zroom_name = new StringBuffer().append("[").append(
							rs.getString("zroom_name").trim()).append("]")
							.toString();
					astation_name = rs.getString("astation_name").trim();
					zstation_name = rs.getString("zstation_name").trim();

					asys_name = rs.getString("asys_name") == null ? null : rs.getString("asys_name").trim();
					channel_id = rs.getString("channel_id").trim();

					// Type "1" writes the start station and room only for the first row; later
					// rows contribute just 《channel》 followed by their Z station and room. So
					// S1[R1]→S2[R2] via t1 followed by S2[R2]→S3[R3] via t2 gives
					// "S1[R1]《t1》S2[R2]《t2》S3[R3]".
					if (aStation_name_old == null) {
						aStation_name_old = zroom_name;
					} else {
						aroom_name = "";
						astation_name = "";
					}
					channelRoute = new StringBuffer().append(channelRoute)
							.append(astation_name).append(aroom_name).append(
									"《").append(channel_no).append("》").append(
									zstation_name).append(zroom_name)
							.toString();
				}
			}

			// A second connection reads the port route entries of the last row's channel_id,
			// limited to two route_type codes. A failure here returns null after this block's own
			// cleanUp.
			try {
				conn = this.getConnection();
				String sql2 = new StringBuffer()
						.append(
								"select  serial_no,route_name as port_name from trs_channel_route  where channel_id=?")
						.append(
								" and route_type in (10060103,10060104) and nvl(delete_state,'0')='0' ")
						.toString();
				stmt2 = conn.prepareStatement(sql2);
				stmt2.setString(1, channel_id);
				rs2 = stmt2.executeQuery();
				int port_serial_no = 0;
				while (rs2.next()) {
					port_serial_no = rs2.getInt("serial_no");
					if (type.equals("0")) {

						// A serial_no below 1 marks the A port and any other value the Z port; for
						// type "0" the system name and ": " are put in front.
						if (port_serial_no < 1) {
							a_start_port_name = new StringBuffer().append(
									asys_name).append(": ").append(
									rs2.getString("port_name").trim()).toString();
						} else {
							z_start_port_name = new StringBuffer().append(
									asys_name).append(": ").append(
									rs2.getString("port_name").trim()).toString();
						}
					} else if (type.equals("1")) {
						if (port_serial_no < 1) {
							a_start_port_name = rs2.getString("port_name")
									.trim();
						} else {
							z_start_port_name = rs2.getString("port_name")
									.trim();
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				cleanUp(conn, null, stmt2, rs2);
			}

			data = doc.createElement(TransXMLUtils.NODE_DATA);
			// The port names go into the parameters named astation_name and zstation_name, which
			// getChannelRecord writes as aport_name and zport_name.
			data.appendChild(getChannelRecord(aroom_name, zroom_name,
					a_start_port_name, z_start_port_name, channelRoute, doc));
			if (data != null) {
				data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
				data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, Integer
						.toString(index + 1));
			}
			return data;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	

	public Element getCirNameNo(TransCircuitVO circuitVO, Document doc) {

		return null;
	}

	Element getCircuitRecord(String circuit_route, String channel_id,
			String serial_no, Document doc) {

		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element column = null;

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Channel_ID");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, circuit_route);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Channel_No");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_id);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "Ne_ID");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, serial_no);
		record.appendChild(column);

		return record;
	}
	// 返回记录集

	Element getCirRouteRecord(String asys_name, String astation_name,
			String aroom_name, String channel_no, String zstation_name,
			String zroom_name, Document doc) {
		// Six columns in fixed order, asys_name through zroom_name, each carrying the parameter of
		// the same name.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element column = null;

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "asys_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, asys_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "astation_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, astation_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, aroom_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_no");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_no);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zstation_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zstation_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zroom_name);
		record.appendChild(column);

		return record;
	}

	Element getCircuitRecord(String circuit_route, Document doc) {

		// A single circuit_route column; getCircuitRoute(ResultSet, …) puts the whole route text
		// here.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element column = null;

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "circuit_route");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, circuit_route);
		record.appendChild(column);

		return record;
	}

	/** 生成通道路由 */
	Element getChannelRecord(String aroom_name, String zroom_name,
			String astation_name, String zstation_name, String channel_route,
			Document doc) {

		// The column order is aport_name, zport_name, channel_route, aroom_name, zroom_name; the
		// two port columns take the parameters named astation_name and zstation_name.
		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element column = null;

		String aroom_name1 = null;
		String zroom_name1 = null;
		String asys_name1 = null;
		String zsys_name1 = null;
		String circuit_route1 = null;

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aport_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, astation_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zport_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zstation_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_route");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_route);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "aroom_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, aroom_name);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "zroom_name");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, zroom_name);
		record.appendChild(column);

		return record;

	}

	

	/**
	 * Channel counterpart of getCircuitRoute. Type "0" adds the channel's A port direction label
	 * through an outer join on pub_restriction. Type "1" asks getUpperChannelByChID: a null or "0"
	 * value reads timeslot numbers, and any other value names each hop after the parent channel
	 * route and timeslot rate. The rows go to getChannelRoute(ResultSet, …) before cleanUp closes
	 * them.
	 */
	public Element getChannelRoute(String channel_id, String type,
			Document doc) {
		if (channel_id == null || channel_id.equals("") || doc == null) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		Element data = null;
		try {
			if (type.equals("0")) {
				sql = new StringBuffer()
						.append(
								"SELECT serial_no, channel_id,channel_no ,aport_dir,aroom.china_name as aroom_name,zroom.china_name as zroom_name ,asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id  FROM spc_room aroom,spc_room zroom,trs_sys asys,")
						// 子通道到顶级通道
						.append(
								"(SELECT distinct chRT.serial_no,ch.channel_id,pubrDir.desc_china as  aport_dir,(tsParent.phy_serial_no||'#'||DECODE(pubrParent.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')||'/'||ts.phy_serial_no||'#'||DECODE(pubr.desc_china,'2M','VC12','155M','VC4','622M','STM-4','2.5G','STM-16','10G','STM-64','VC3')) as channel_no ,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id FROM  trs_channel ch,trs_channel_route chRT,trs_ts ts,pub_restriction pubr,trs_ts tsParent,pub_restriction pubrParent,pub_restriction pubrDir  ")
						.append("WHERE ch.channel_id=?")
						.append("  ").append(
								"and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id  ").append(
								"and nvl(ts.delete_state,'0')='0' and ts.band_width=pubr.serial_no and ts.upper_ts_id=tsParent.ts_id ").append(
								"and tsParent.band_width=pubrParent.serial_no and ch.a_port_dir=pubrDir.serial_no(+))  circuit ").append(
								"WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id  ").append(
								"and circuit.begin_sys_id=asys.sys_id(+)  ")

						.append("ORDER BY 1").toString();
			} else if (type.equals("1")) {

				String upper_channel_id = getUpperChannelByChID(channel_id);

				if (upper_channel_id == null || upper_channel_id.equals("0")) {

					sql = new StringBuffer()
							.append("SELECT serial_no, channel_id,channel_no ,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name ,astation.china_name as astation_name,zstation.china_name as zstation_name ,asys.sys_name as asys_name,circuit.begin_room_id, circuit.end_room_id,circuit.begin_sys_id  FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys  ,")
							.append("(SELECT distinct chRT.serial_no ,ch.channel_id ,(ts.ts_no) as channel_no ,chRT.begin_room_id,chRT.end_room_id,chRT.begin_sys_id   FROM  trs_channel ch,trs_channel_route chRT,trs_ts ts    ")
							.append("WHERE ch.channel_id=?")
							.append("  and ch.channel_id=chRT.channel_id and nvl(chRT.delete_state,'0')='0' and  chRT.route_id=ts.ts_id  and nvl(ts.delete_state,'0')='0'  )  circuit ")
							.append(" WHERE circuit.Begin_room_id=aroom.room_id and  circuit.end_room_id=zroom.room_id and aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id and circuit.begin_sys_id=asys.sys_id(+)  ORDER BY 1")
							.toString();

				} else {
					// 逻辑路由
					sql = new StringBuffer()
							.append("SELECT Serial_no, channel_no,channel_id,channel_name,aroom.china_name_ab as aroom_name,zroom.china_name_ab as zroom_name,astation.china_name as astation_name,zstation.china_name as zstation_name,asys.sys_name as asys_name,zsys.sys_name as zsys_name,asys.sys_type  FROM spc_room aroom,spc_room zroom,spc_station astation,spc_station zstation,trs_sys asys,trs_sys zsys ,")
							.append("(SELECT DISTINCT chRT.Serial_no,(pchRT.route_name||'/'||prate.desc_china||LPAD(TO_CHAR(phy_serial_no),2,'0') ) as channel_no ,ch.channel_id,ch.channel_name,chRT.begin_room_iD,chRT.end_room_id,chRT.begin_sys_id,chRT.end_sys_id    FROM  trs_channel ch ,trs_channel_route chRT,trs_ts ts, trs_channel_route pchRT,pub_restriction prate    WHERE  ch.channel_id=?")
							.append(" and ch.channel_id=chRT.channel_id  and nvl(chRT.delete_state,'0')='0'  and chRT.route_id=ts.ts_id  and nvl(ts.Delete_state,'0')='0'   and ts.band_width=prate.serial_no(+)  and ts.parent_id=pchRT.channel_id and nvl(pchRT.Delete_state,'0')='0') circuit ")
							.append(" WHERE circuit.begin_room_id = aroom.room_id  and circuit.end_room_id = zroom.room_id AND aroom.station_id=astation.station_id and zroom.station_id=zstation.station_id and circuit.begin_sys_id = asys.sys_id and circuit.end_sys_id = zsys.sys_id order by 1")
							.toString();
				}
			}

			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			conn = this.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, channel_id);
			rs = stmt.executeQuery();
			data = getChannelRoute(rs, type, doc);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}

		return data;
	}

	/**
	 * Lists the IDs of channels joining the two NEs in either direction that have operating state
	 * 170001 or null, delete_state null or 0, and no trs_ts rows with delete_state '0' naming them
	 * as parent. A rate of 0 drops the rate filter; any other value is concatenated into the SQL.
	 * Returns an empty collection when nothing matches and null on error.
	 */
	Collection getChannels(String neID_A, String neID_Z, int rate) {
		if (neID_A == null || neID_A.equals("") || neID_Z == null
				|| neID_Z.equals("")) {
			return null;
		}

		Collection ids = new ArrayList();
		Connection conn = null;
		String sql = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			if (rate != 0) {
				sql = new StringBuffer().append(
						"select channel_id from trs_channel where ((a_id = ?")
						.append(" and z_id = ?)").append(" or (z_id = ?")
						.append(" and a_id = ?))")
						.append(" and rate = ").append(rate).append(
								" and (opr_state_id = ").append(
								170001).append(
								" or opr_state_id is null)").append(
								" and (delete_state is null or delete_state = 0)").append(
								" and not exists (select 'f' from trs_ts where trs_channel.channel_id = trs_ts.parent_id ").append(" and trs_ts.delete_state = '0' ) ")
						.toString();
			} else {
				sql = new StringBuffer().append(
						"select channel_id from trs_channel where ((a_id = ?")
						.append(" and z_id = ?)").append(" or (z_id = ?")
						.append(" and a_id = ?))").append(
						" and (opr_state_id = ").append(
						170001).append(
						" or opr_state_id is null)").append(
						" and (delete_state is null or delete_state = 0)").append(
								" and not exists (select 'f' from trs_ts where trs_channel.channel_id = trs_ts.parent_id ").append(" and trs_ts.delete_state = '0' ) ").toString();
			}
			stmt = conn.prepareStatement(sql);
			// Placeholders 1 and 2 match A→Z and placeholders 3 and 4 match Z→A, so each NE is
			// bound twice.
			stmt.setString(1, neID_A);
			stmt.setString(2, neID_Z);
			stmt.setString(3, neID_A);
			stmt.setString(4, neID_Z);
			rs = stmt.executeQuery();
			while (rs.next()) {
				ids.add(rs.getString("channel_id"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
		return ids;
	}

	/**
	 * Returns null for a blank ID or a null document without consulting the delegate.
	 */
	Element getChannelNePath(String channel_id, Document doc) {
		if (channel_id == null || channel_id.equals("") || doc == null) {
			return null;
		}
		return nequerybycha.getChannelNePath(channel_id, doc);
	}

	/**
	 * Returns channel_no from the first matching row, or null when there is none or the query
	 * fails; cleanUp still runs after the return value has been read.
	 */
	String getChannelNO(String channel_id) {
		if (channel_id == null || channel_id.equals("")) {
			return null;
		}

		Connection conn = null;
		PreparedStatement stmt = null;

		ResultSet rs = null;
		Element data = null;

		try {
			conn = this.getConnection();
			String sql = new StringBuffer().append(
					"select channel_no from trs_channel where channel_id = ?")
					.toString();
			TransPubTools.println(debugTitle, new StringBuffer().append(
					"sql:\n").append(sql).toString());

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, channel_id);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}

			return rs.getString("channel_no");
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Picks the element at index counting from the front, or from the back when order_ascend is
	 * false. Example: with three IDs, index 0 in descending order gives the third element. The
	 * collection is turned into a fresh array on every call.
	 */
	String getNeID(Collection neIDs, int index, boolean order_ascend) {
		String neID = null;
		if (order_ascend) {
			neID = (String) neIDs.toArray()[index];
		} else {
			int order_index = neIDs.size() - index - 1;
			neID = (String) neIDs.toArray()[order_index];
		}
		return neID;
	}

	Element getChannelRecord(String channel_id, String channel_no,
			Document doc) {
		// Returns null when either value is blank, so a channel without a channel_no never reaches
		// the result of getChannels.
		if (channel_id == null || channel_id.equals("") || channel_no == null
				|| channel_no.equals("")) {
			return null;
		}

		Element record = doc.createElement(TransXMLUtils.NODE_RECORD);
		Element column = null;

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_id");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_id);
		record.appendChild(column);

		column = doc.createElement(TransXMLUtils.NODE_COLUMN);
		column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, "channel_no");
		column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, channel_no);
		record.appendChild(column);

		return record;
	}

	/**
	 * Accepts a channel only if its NE path equals neIDs read in either direction, and
	 * nequerybycha.comparenepath must accept the path first. The first path node decides the
	 * direction: matching the first ID reads neIDs forwards, matching the last reads them
	 * backwards, and anything else rejects. Each node i must then equal getNeID(neIDs, i, …).
	 * Example: neIDs N1, N2, N3 and path N3, N2, N1 are read backwards and match.
	 */
	Element getChannelRecord(Collection neIDs, String channel_id, Document doc) {
		if (neIDs == null || neIDs.size() < 2 || channel_id == null
				|| channel_id.equals("") || doc == null) {
			return null;
		}

		String neID_a = (String) neIDs.toArray()[0];
		String neID_z = (String) neIDs.toArray()[neIDs.size() - 1];

		if (neID_a == null || neID_a.equals("") || neID_z == null
				|| neID_z.equals("")) {
			return null;
		}
		Element neData = getChannelNePath(channel_id, doc);
		if (neData == null) {
			return null;
		}
		TransPubTools.println(debugTitle, new StringBuffer().append(
				"data:\n").append(neData.toString()).toString());
		NodeList records = neData
				.getElementsByTagName(TransXMLUtils.NODE_RECORD);
		if (records == null || records.getLength() == 0) {
			return null;
		}
		if (!nequerybycha.comparenepath(neIDs, neData)) {
			return null;
		}

		String neID_A = null;
		String neID_Z = null;
		String neID = null;

		Element record = null;
		boolean order_ascend = false;

		for (int i = 0; i < records.getLength(); i++) {
			record = (Element) records.item(i);
			if (record == null) {
				return null;
			}
			neID = TransParseOutput.getRecordValue(record, "Node_ID");
			if (neID == null || neID.equals("")) {
				return null;
			}
			if (i == 0) {
				if (neID_a.equals(neID)) {
					order_ascend = true;
				} else if (neID_z.equals(neID)) {
					order_ascend = false;
				} else
					return null;
			}
			if (!neID.equals(getNeID(neIDs, i, order_ascend))) {
				return null;
			}
		}

		String channel_no = getChannelNO(channel_id);
		return getChannelRecord(channel_id, channel_no, doc);
	}

	/**
	 * Finds candidate channels from the first to the last of neIDs via getChannels and keeps those
	 * whose NE path matches neIDs exactly, producing one record with channel_id and channel_no per
	 * match. A rate of 0 means any rate, and negative rates are rejected. Returns null when no
	 * candidate matches.
	 */
	public Element getChannels(Collection neIDs, int rate, Document doc) {
		if (neIDs == null || neIDs.size() < 2 || rate < 0 || doc == null) {
			return null;
		}
		String neID_A = (String) neIDs.toArray()[0];
		String neID_Z = (String) neIDs.toArray()[neIDs.size() - 1];
		Collection channel_ids = getChannels(neID_A, neID_Z, rate);

		if (channel_ids == null || channel_ids.size() == 0) {
			return null;
		}
		Iterator iterator = channel_ids.iterator();

		String channel_id = null;
		int i = 0;
		Element record = null;
		Element data = null;

		String channel_no = null;

		while (iterator.hasNext()) {
			channel_id = (String) iterator.next();
			record = getChannelRecord(neIDs, channel_id, doc);
			if (record != null) {
				// data is created with the first accepted record, so a null return means no match
				// rather than an empty element.
				if (i == 0) {
					data = doc.createElement(TransXMLUtils.NODE_DATA);
				}
				data.appendChild(record);
				i++;
			}
		}
		if (i > 0) {
			return data;
		}
		return null;
	}

	// sets the operation state of the circuit through the RelaySaveDoc procedure
	public boolean setOprState(String cir_id, int oprStateId) {
		// Passes the circuit ID and the state to the RelaySaveDoc stored procedure. Returns true
		// when the call completes without an exception, and false for a blank ID or any failure.
		if (cir_id == null || cir_id.equals("")) {
			return false;
		}
		Connection conn = null;
		try {
			conn = this.getConnection();
			CallableStatement stmt = null;
			String sql = "{call RelaySaveDoc(?, ?)}";
			stmt = conn.prepareCall(sql);
			stmt.setString(1, cir_id);
			stmt.setInt(2, oprStateId);
			stmt.execute();

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			cleanUp(conn, null, null, null);
		}
		return true;
	}

	public static void main(String[] args) {
		// Runs getChannels for a three-NE path with one rate code on a fresh document and discards
		// the result; exceptions are printed.
		RelayCircuitDAOOracle dao = new RelayCircuitDAOOracle();
		Collection channels = new ArrayList();
		channels.add("000110020000000000000307");
		channels.add("000110020000000000000314");
		channels.add("000110020000000000000308");
		try {
			Element data = dao.getChannels(channels, 10060005, XMLDocUtils
					.createDocument());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public boolean serOprStateHZ(String circ_id, int oprstate_id,boolean bplus, String circuit_name) {
		return true;
	}
	
	public boolean serOprStateHZ(int circuit_label,String circuit_id, int oprstate_id, boolean bplus, String circuit_name) {
		return true;
	}
	public String update_trs_circuit(String p_circuit_id, int platform_id) {

		return "";
	}
	public Element GetHDSLRoute(String[] record,Document doc){
		return null;
	}
	// 通道级割接
	public Element cutOverDeviceByPort(String root, String a_id, String z_id,
			String patchorderNo, String patchorderDate, Document doc) {
		return null;
	}
	
	public Element InsertTrsBIRoute(){
		return null;
	}
	public Element InsertTrsBIChannel(String a_sys_id,String z_sys_id,String channel_id,Document doc){
		return null;
	}
	public Element getTrsSysNameNo(String roomID, String typeid,
			String stationId, String rate, Document doc) {
		return null;
	}

	public Element getTrsTrsNeNameNo(String roomID, String typeid,
			String stationId, Document doc) {
		return null;
	}

	public Element getTrsNeNameNo(String roomID, String typeid,
			Document doc) {
		return null;
	}

	public Element getSegNameNo(String roomID, String typeid, Document doc) {
		return null;
	}

	public Element GetCircuitRouteUniversal(String circuit_id,
			int oprstate_id, boolean qiuyong_flag, boolean check_flag,boolean xml_flag,Document doc) {
		return null;
	}
	public Element getCirNameNo(String connectType,String circuitType,
			String roomA, String roomB, String aRoomId, String sysA,
			String transSys, String segA, String transSegA, String neA,
			String platformA, String prot, String zRoomId, String zRoomName,
			String sysZ, String segZ, String transSegZ, String neZ,
			String platformZ, String rate, String capa, String attch,
			Document doc) {
		return null;

	}
	public Element getOptRoadNameNo(String bandwidth_id, String capa,
			String roomA, String staA, String maxspeed, String roomZoom,
			String roomZname, String staZ, String prot, String circuitName,
			String neWorkNo, String attch, Document doc) {
		return null;
	}
	public Element getChaNameNo(String circuitId, String cha_id, String rate,
			String neA, String neZ, String channelName, Document doc) {
		return null;
	}
	public Element getCircuitSuffixHZ(NodeList columns, Document doc)
	{
		return null;
	}
}
