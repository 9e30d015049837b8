/*
 * Builds the number and name strings for an optical road from its two end points. It looks up
 * room, station, region, rack or resource records for each end, joins the matching parts, adds a
 * type suffix, and then adds a zero-padded running sequence. That sequence comes from the highest
 * suffix already stored in opt_road under the same prefix. The public methods return either a
 * two-element String[] or the same pair wrapped by getData into a data/record/column DOM element.
 * Each query helper opens its own connection and closes it itself, so the helpers share no state
 * and can be called in any order. Settings read through getVerFunction choose between the naming
 * schemes.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * DAO whose connections come from the inherited getConnection and are released through the
 * inherited cleanUp or by closing them directly.
 */
public class OptRoadNamingDao extends AbstractDAOImpl {
	public OptRoadNamingDao() throws DAOSysException {
		super();
	}

	/**
	 * Delegates to the String[] variant and wraps its pair in a DOM element through getData.
	 */
	public org.w3c.dom.Element getOptRoadNo_Name(String paramString1,
			String paramString2, String paramString3,
			org.w3c.dom.Document paramDocument, String Restriction_SerialNo) {// 获得光路的编号和名称
		String[] arrayList_tmp = getOptRoadNo_Name(paramString1, paramString2,
				paramString3, Restriction_SerialNo);
		ArrayList localArrayList = new ArrayList(2);
		// Only a result with exactly two entries is copied; for any other length the list stays
		// empty, and getData then returns null instead of an element.
		int n = (arrayList_tmp.length == 2) ? 1 : 0;
		if (n != 0) {
			localArrayList.add(arrayList_tmp[0]);
			localArrayList.add(arrayList_tmp[1]);
		}
		return getData(localArrayList, paramDocument);
	}

	/**
	 * @param SiteA_Id
	 * @param SiteZ_Id
	 * @param OptRoadType
	 *            : 1:纤芯 空：光缆
	 * @return : 0 : 编号; 1:名称;
	 */
	public String[] getOptRoadNo_Name(String SiteA_Id, String SiteZ_Id,
			String OptRoadType, String Restriction_SerialNo) {
		String siteA_No = "";
		String siteZ_No = "";
		String siteA_Name = "";
		String siteZ_Name = "";
		// The type code is the four characters at indexes 4 to 7 of each id, and it selects which
		// lookup resolves that end; ids shorter than eight characters make substring throw.
		String siteType1 = SiteA_Id.substring(4, 8);
		String siteType2 = SiteZ_Id.substring(4, 8);
		String OptResSiteA_No;
		String OptResSiteZ_No;

		String sdesc_china = "";
		// The restriction text is only fetched when a serial number is given, and the last
		// matching row wins; any failure here makes the whole method return null, so no pair is
		// produced.
		if (Restriction_SerialNo != null) {
			PreparedStatement ps = null;
			Connection conn = null;
			ResultSet rs = null;
			String sql = "select desc_china from pub_restriction res where res.delete_state='0' and serial_no=?";
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);
				ps.setString(1, Restriction_SerialNo);
				rs = ps.executeQuery();
				while (rs.next()) {
					sdesc_china = rs.getString("desc_china");
				}
				rs.close();
				ps.close();
				conn.close();
			} catch (Exception sql_e) {
				sql_e.printStackTrace();
				return null;
			}
		}
		// When both ends carry type code 0205 and setting 10080205 is "1", both sides become the
		// two rooms' full china_name values joined by "-", so the A and Z strings are identical.
		if (siteType1.equals("0205") && siteType2.equals("0205")) {
			// 判断是否是单编号
			if (getVerFunction("10080205") != null
					&& getVerFunction("10080205").equals("1")) {
				PreparedStatement ps = null;
				Connection conn = null;
				ResultSet rs = null;
				siteA_Name = "";
				siteZ_Name = "";
				String sql = "select china_name from spc_room where delete_state='0' and room_id=?";
				try {
					conn = getConnection();
					ps = conn.prepareStatement(sql);
					ps.setString(1, SiteA_Id);
					rs = ps.executeQuery();
					while (rs.next()) {
						siteA_Name = rs.getString("china_name");
					}
					rs.close();
					// The same prepared statement is reused for the Z room by rebinding parameter
					// 1 before the second query.
					ps.setString(1, SiteZ_Id);
					rs = ps.executeQuery();
					while (rs.next()) {
						siteZ_Name = rs.getString("china_name");
					}
					rs.close();
					ps.close();
					conn.close();
				} catch (Exception sql_e) {
					sql_e.printStackTrace();
				}
				siteA_No = siteA_Name + "-" + siteZ_Name;
				siteZ_No = siteA_Name + "-" + siteZ_Name;
			} else {
				// getRoomInfo yields [room no, room name, station id, station no, station name].
				// If the station ids at index 2 match, the rooms' own values are joined; otherwise
				// the stations' values are joined. For example, rooms R1 and R2 in one station
				// give "R1-R2", while rooms in stations S1 and S2 give "S1-S2".
				ArrayList listA = getRoomInfo(SiteA_Id);
				ArrayList listZ = getRoomInfo(SiteZ_Id);
				if (((String) listA.get(2)).equals((String) listZ.get(2))) {
					siteA_No = ((String) listA.get(0)) + "-"
							+ ((String) listZ.get(0));
					siteZ_No = ((String) listA.get(1)) + "-"
							+ ((String) listZ.get(1));
				} else {
					siteA_No = ((String) listA.get(3)) + "-"
							+ ((String) listZ.get(3));
					siteZ_No = ((String) listA.get(4)) + "-"
							+ ((String) listZ.get(4));
				}
			}
		} else {
			// For mixed or non-room ends, each end is resolved separately from its own type code,
			// and every lookup returns [number, name].
			ArrayList siteA_Info = null;
			ArrayList siteZ_Info = null;
			if (siteType1.equals("0209") || siteType1.equals("0200")) {// 是区域
				siteA_Info = getRegionInfo(SiteA_Id);
			} else if (siteType1.equals("0205")) {// 是机房
				siteA_Info = getRoomInfo(SiteA_Id);
			} else if (siteType1.equals("0302")) {// 是机架
				siteA_Info = getRackInfo(SiteA_Id);
			} else {// 是资源
				siteA_Info = getResInfo(SiteA_Id);
			}
			if (siteType2.equals("0209") || siteType2.equals("0200")) {// 是区域
				siteZ_Info = getRegionInfo(SiteZ_Id);
			} else if (siteType2.equals("0205")) {// 是机房
				siteZ_Info = getRoomInfo(SiteZ_Id);
			} else if (siteType2.equals("0302")) {// 是机架
				siteZ_Info = getRackInfo(SiteZ_Id);
			} else {// 是资源
				siteZ_Info = getResInfo(SiteZ_Id);
			}
			// getResInfo returns null for an empty id; in that case both sides fall back to the
			// two type codes joined by "-".
			if (siteA_Info != null && siteZ_Info != null) {
				siteA_No = ((String) siteA_Info.get(0)) + "-"
						+ ((String) siteZ_Info.get(0));
				siteZ_No = ((String) siteA_Info.get(1)) + "-"
						+ ((String) siteZ_Info.get(1));
			} else {
				siteA_No = siteType1 + "-" + siteType2;
				siteZ_No = siteType1 + "-" + siteType2;
			}
		}

		// 判断是否是根据单编号设定
		int send = 0;
		// With setting 10080205 equal to "1", the restriction text is added after "/" and the
		// sequence is computed right away on that prefix. Setting send to 1 then stops a second
		// sequence from being added further down. For example, base "R1-R2" with text "D", where
		// the highest stored suffix is 0002, gives "R1-R2/D0003".
		if (getVerFunction("10080205") != null
				&& getVerFunction("10080205").equals("1")) {
			siteA_No = siteA_No + "/" + sdesc_china;
			siteZ_No = siteZ_No + "/" + sdesc_china;
			String sSN = getOptRoadSN2(siteA_No);
			siteA_No = siteA_No + sSN;
			siteZ_No = siteZ_No + sSN;
			send = 1;
		}

		// The suffix depends on OptRoadType. A null type always appends "/F". Type "1" always ends
		// up with a bare "W". Any other type appends "/F" only when no "/" is present yet, and "F"
		// otherwise, so a second slash is never added.
		if (OptRoadType == null) {
			OptResSiteA_No = siteA_No + "/F";
			OptResSiteZ_No = siteZ_No + "/F";
		} else if (OptRoadType.equals("1")) // 1:纤芯 空：光缆
		{
			if (siteA_No.indexOf("/") == -1) {
				OptResSiteA_No = siteA_No + "W";
				OptResSiteZ_No = siteZ_No + "W";
			} else if (siteA_No.indexOf("/") == -1) {
				OptResSiteA_No = siteA_No + "/W";
				OptResSiteZ_No = siteZ_No + "/W";
			} else {
				OptResSiteA_No = siteA_No + "W";
				OptResSiteZ_No = siteZ_No + "W";
			}
		} else {
			if (siteA_No.indexOf("/") == -1) {
				OptResSiteA_No = siteA_No + "/F";
				OptResSiteZ_No = siteZ_No + "/F";
			} else {
				OptResSiteA_No = siteA_No + "F";
				OptResSiteZ_No = siteZ_No + "F";
			}
		}
		// The sequence is computed from the A-side prefix only and appended to both strings, so
		// the number and the name share the same suffix.
		if (send == 0) {
			String opstr = getOptRoadSN2(OptResSiteA_No);
			OptResSiteA_No = OptResSiteA_No + opstr;
			OptResSiteZ_No = OptResSiteZ_No + opstr;
		}
		ArrayList detail = new ArrayList(2);
		detail.add(OptResSiteA_No);
		detail.add(OptResSiteZ_No);
		// Index 0 is built from the number fields and index 1 from the name fields of the two
		// ends.
		return (String[]) detail.toArray(new String[0]);
	}

	/**
	 * @param SiteA_Id
	 * @param SiteZ_Id
	 * @param OptRoadType
	 *            : 1:纤芯 空：光缆
	 * @return : 含编号(第1列)和名称(第2列)的数据节点
	 */
	public org.w3c.dom.Element getOptRoadNo_Name2(String SiteA_Id,
			String SiteZ_Id, String OptRoadType, Document doc,
			String Restriction_SerialNo) {
		// Follows the same steps as getOptRoadNo_Name with these differences: parts are joined
		// without "-", rooms are resolved by getRoomInfo2, the restriction text is added without
		// "/", and the pair is returned through getData.
		String siteA_No = "";
		String siteZ_No = "";
		String siteA_Name = "";
		String siteZ_Name = "";
		String siteType1 = SiteA_Id.substring(4, 8);
		String siteType2 = SiteZ_Id.substring(4, 8);
		String OptResSiteA_No;
		String OptResSiteZ_No;

		String sdesc_china = "";
		if (Restriction_SerialNo != null) {
			PreparedStatement ps = null;
			Connection conn = null;
			ResultSet rs = null;
			String sql = "select desc_china from pub_restriction res where res.delete_state='0' and serial_no=?";
			try {
				conn = getConnection();
				ps = conn.prepareStatement(sql);
				ps.setString(1, Restriction_SerialNo);
				rs = ps.executeQuery();
				while (rs.next()) {
					sdesc_china = rs.getString("desc_china");
				}
				rs.close();
				ps.close();
				conn.close();
			} catch (Exception sql_e) {
				sql_e.printStackTrace();
				// A failed restriction lookup returns null here instead of an element.
				return null;
			}
		}
		if (siteType1.equals("0205") && siteType2.equals("0205")) {
			// 判断是否是单编号
			if (getVerFunction("10080205") != null
					&& getVerFunction("10080205").equals("1")) {
				PreparedStatement ps = null;
				Connection conn = null;
				ResultSet rs = null;
				siteA_Name = "";
				siteZ_Name = "";
				String sql = "select china_name from spc_room where delete_state='0' and room_id=?";
				try {
					conn = getConnection();
					ps = conn.prepareStatement(sql);
					ps.setString(1, SiteA_Id);
					rs = ps.executeQuery();
					while (rs.next()) {
						siteA_Name = rs.getString("china_name");
					}
					rs.close();
					ps.setString(1, SiteZ_Id);
					rs = ps.executeQuery();
					while (rs.next()) {
						siteZ_Name = rs.getString("china_name");
					}
					rs.close();
					ps.close();
					conn.close();
				} catch (Exception sql_e) {
					sql_e.printStackTrace();
				}
				siteA_No = siteA_Name + "-" + siteZ_Name;
				siteZ_No = siteA_Name + "-" + siteZ_Name;
			} else {
				// getRoomInfo2 yields [station no, station no, region id, region no, region name].
				// Rooms in the same region join their station numbers on both sides; rooms in
				// different regions join the region number for index 0 and the region name for
				// index 1. For example, stations S1 and S2 in one region give "S1S2".
				ArrayList listA = getRoomInfo2(SiteA_Id);
				ArrayList listZ = getRoomInfo2(SiteZ_Id);
				if (((String) listA.get(2)).equals((String) listZ.get(2))) {
					siteA_No = ((String) listA.get(0)) + ""
							+ ((String) listZ.get(0));
					siteZ_No = ((String) listA.get(1)) + ""
							+ ((String) listZ.get(1));

				} else {
					siteA_No = ((String) listA.get(3)) + ""
							+ ((String) listZ.get(3));
					siteZ_No = ((String) listA.get(4)) + ""
							+ ((String) listZ.get(4));
				}
			}
		} else {
			ArrayList siteA_Info = null;
			ArrayList siteZ_Info = null;
			if (siteType1.equals("0209") || siteType1.equals("0200")) {// 是区域
				siteA_Info = getRegionInfo(SiteA_Id);
			} else if (siteType1.equals("0205")) {// 是机房
				siteA_Info = getRoomInfo2(SiteA_Id);
			} else if (siteType1.equals("0302")) {// 是机架
				siteA_Info = getRackInfo(SiteA_Id);
			} else {// 是资源
				siteA_Info = getResInfo(SiteA_Id);
			}
			if (siteType2.equals("0209") || siteType2.equals("0200")) {// 是区域
				siteZ_Info = getRegionInfo(SiteZ_Id);
			} else if (siteType2.equals("0205")) {// 是机房
				siteZ_Info = getRoomInfo2(SiteZ_Id);
			} else if (siteType2.equals("0302")) {// 是机架
				siteZ_Info = getRackInfo(SiteZ_Id);
			} else {// 是资源
				siteZ_Info = getResInfo(SiteZ_Id);
			}
			if (siteA_Info != null && siteZ_Info != null) {
				siteA_No = ((String) siteA_Info.get(0)) + ""
						+ ((String) siteZ_Info.get(0));
				siteZ_No = ((String) siteA_Info.get(1)) + ""
						+ ((String) siteZ_Info.get(1));
			} else {
				siteA_No = siteType1 + "" + siteType2;
				siteZ_No = siteType1 + "" + siteType2;
			}
		}

		// 判断是否是根据单编号设定
		boolean send = false;
		if (getVerFunction("10080205") != null
				&& getVerFunction("10080205").equals("1")) {
			// The sequence is looked up on the base plus the restriction text, so numbering runs
			// separately for each restriction.
			String sSN = getOptRoadSN2(siteA_No + sdesc_china);
			siteA_No = siteA_No + sdesc_china + sSN;
			siteZ_No = siteZ_No + sdesc_china + sSN;
			send = true;
		}

		// getVerFunction("4000") is only called when OptRoadType is null, because the && stops
		// evaluation early; the value "3" selects a bare "F" suffix.
		if (OptRoadType == null && getVerFunction("4000").equals("3")) {
			OptResSiteA_No = siteA_No + "F";
			OptResSiteZ_No = siteZ_No + "F";
		} else if (OptRoadType == null) {
			OptResSiteA_No = siteA_No + "/F";
			OptResSiteZ_No = siteZ_No + "/F";
		} else if (OptRoadType.equals("1")) {
			OptResSiteA_No = siteA_No + "/W";
			OptResSiteZ_No = siteZ_No + "/W";
		} else {
			OptResSiteA_No = siteA_No + "/F";
			OptResSiteZ_No = siteZ_No + "/F";
		}
		if (send == false) {
			String opstr = getOptRoadSN2(OptResSiteA_No);
			OptResSiteA_No = OptResSiteA_No + opstr;
			OptResSiteZ_No = OptResSiteZ_No + opstr;
		}
		ArrayList detail = new ArrayList(2);
		detail.add(OptResSiteA_No);
		detail.add(OptResSiteZ_No);
		return getData(detail, doc);
	}

	/**
	 * Returns the database's current date formatted as yymmdd by Oracle's to_char on sysdate. If
	 * the query throws or returns no row, the preset "0001" is returned.
	 */
	private String getDataString() {
		String sdate = "0001";
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection();
			stmt = conn
					.prepareStatement("select to_char(sysDate,'yymmdd') currentdate from dual");
			rs = stmt.executeQuery();
			while (rs.next()) {
				sdate = rs.getString("currentdate");
				Debug.println("广西光路getDataString：" + sdate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return sdate;
	}

	/**
	 * 获得光路的编号和名称
	 * 
	 * @param doc
	 * @param SiteA_Id
	 *            起点纤芯id
	 * @param SiteZ_Id
	 *            终点纤芯id
	 * @param Opt_type
	 *            为7时是光路
	 * @param Supper_Rid
	 *            上级光路id
	 */
	public org.w3c.dom.Element getStandOptRoadNo_Name(Document doc,
			String SiteA_Id, String SiteZ_Id, String Opt_type,
			String Supper_Rid, String OptRoadType) {
		// Column 1 receives the getOptStandNoGX result and column 2 the getOptStandNameGX result.
		ArrayList detail = new ArrayList(2);
		String sName = getOptStandNoGX(Opt_type, Supper_Rid);
		String sNo = getOptStandNameGX(SiteA_Id, SiteZ_Id);
		detail.add(sName);
		detail.add(sNo);
		return getData(detail, doc);
	}

	/**
	 * 获得光路名称 ((广西))
	 * 
	 * @param SiteA_Id
	 * @param SiteZ_Id
	 */
	public String getOptStandNameGX(String SiteA_Id, String SiteZ_Id) {
		// Both ends are resolved with getResInfo, their names (index 1) are joined with "-", and
		// "/F" is appended; then a three-digit name sequence from getOptRoadSName is added. If
		// either id is empty, the base stays "" and only the sequence is returned.
		ArrayList siteA_Info = getResInfo(SiteA_Id);
		ArrayList siteZ_Info = getResInfo(SiteZ_Id);
		String siteA_Name = "";
		if (siteA_Info != null && siteZ_Info != null) {
			siteA_Name = ((String) siteA_Info.get(1)) + "-"
					+ ((String) siteZ_Info.get(1)) + "/F";
		}
		String sSName = getOptRoadSName(siteA_Name);
		return siteA_Name + sSName;
	}

	/**
	 * 获得光路编号 (广西)
	 * 
	 * @param Opt_type
	 *            为7时是光路
	 * @param Supper_Rid
	 *            上级光路id
	 */
	public String getOptStandNoGX(String Opt_type, String Supper_Rid) {
		String Use_Flag = "";
		String sNo = "";
		// An Opt_type of "7" with a non-empty parent id gives a child number: the parent's
		// opt_road_no, "-", then the count of live children plus one. For example, parent "ABC"
		// with two existing children gives "ABC-3".
		if ((Opt_type != null) && Opt_type.equals("7") && (Supper_Rid != null)
				&& !Supper_Rid.equals("")) {
			// 父节点
			String OptNo = "";
			OptNo = getOptRoadNoByRoad(Supper_Rid);
			// A null opt_road_no column is turned into "", so the result still has the "-N" form.
			if (OptNo == null) {
				OptNo = "";
			}
			String maxSn = getNextSNBySupRoad(Supper_Rid);
			sNo = OptNo + "-" + maxSn;

		} else {
			// Every other case uses "F" plus the six-character date as the prefix, whatever
			// Opt_type is. A four-digit sequence is then added; for example, if the highest stored
			// suffix under that prefix is 0007, the result ends in 0008.
			String SName = getDataString();
			String sSName = "";
			if ((Opt_type != null) && Opt_type.equals("7")) {
				sSName = (new StringBuilder()).append('F').append(SName)
						.toString();
			} else {
				sSName = (new StringBuilder()).append('F').append(SName)
						.toString();
			}
			String sSN = getOptRoadSN2(sSName);
			sNo = sSName + sSN;

		}
		return sNo;
	}

	/**
	 * Returns the first row's opt_road_no, or "" when there is no row or the query fails. It can
	 * return null when the column itself is null, which the caller handles.
	 */
	private String getOptRoadNoByRoad(String OptRoadId) {
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String maxSn = "";
		try {
			conn = getConnection();
			stmt = conn
					.prepareStatement("select opt_road_no from opt_road where opt_road_id=?");
			stmt.setString(1, OptRoadId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				maxSn = rs.getString("opt_road_no");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return maxSn;
	}

	// 得到最大的序号
	private String getOptRoadSN(String title) {
		// Among opt_road_no values that start with title, reads the three characters right after
		// the prefix as a number, takes the maximum, and adds one. nvl turns "no match" into 0, so
		// the first number is "001". For example, title "AB" with "AB007" and "AB012" stored gives
		// "013". Padding only adds zeros, so 999 becomes "1000".
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String maxSn = "001";
		try {
			conn = getConnection();
			stmt = conn.prepareStatement((new StringBuffer())
					.append("select nvl(max(to_number(substr(opt_road_no, length(")
					.append("?) + 1, 3))), '0') max_sn")
					.append(" from opt_road where opt_road_no like ? || '%'")
					.toString());
			stmt.setString(1, title);
			stmt.setString(2, title);
			rs = stmt.executeQuery();
			while (rs.next()) {
				maxSn = rs.getString("max_sn");
				int temp = Integer.parseInt(maxSn) + 1;
				maxSn = String.valueOf(temp);
				while (maxSn.length() < 3) {
					maxSn = (new StringBuffer()).append("0").append(maxSn)
							.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return maxSn;
	}

	// 得到最大的序号
	private String getOptRoadSN2(String title) {
		// Same scheme with a four-digit field. For example, title "X/F" with "X/F0009" stored
		// gives "0010"; with no match the result is "0001". Callers append this value directly to
		// the prefix they passed in.
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String maxSn = "0001";
		try {
			conn = getConnection();
			stmt = conn.prepareStatement((new StringBuffer())
					.append("select nvl(max(to_number(substr(opt_road_no, length(")
					.append("?) + 1, 4))), '0') max_sn")
					.append(" from opt_road where opt_road_no like ? || '%'")
					.toString());
			stmt.setString(1, title);
			stmt.setString(2, title);
			rs = stmt.executeQuery();
			while (rs.next()) {
				maxSn = rs.getString("max_sn");
				int temp = Integer.parseInt(maxSn) + 1;
				maxSn = String.valueOf(temp);
				while (maxSn.length() < 4) {
					maxSn = (new StringBuffer()).append("0").append(maxSn)
							.toString();
				}
				Debug.println("光路新的序号：" + maxSn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return maxSn;
	}

	// 得到最大的光路名称序号
	private String getOptRoadSName(String title) {
		// Same scheme as the three-digit number sequence, but it scans opt_road_name instead of
		// opt_road_no, so names and numbers are counted separately.
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String maxSn = "001";
		try {
			conn = getConnection();
			stmt = conn
					.prepareStatement((new StringBuffer())
							.append("select nvl(max(to_number(substr(opt_road_name, length(")
							.append("?) + 1, 3))), '0') max_sn")
							.append(" from opt_road where opt_road_name like ? || '%'")
							.toString());
			stmt.setString(1, title);
			stmt.setString(2, title);
			rs = stmt.executeQuery();
			while (rs.next()) {
				maxSn = rs.getString("max_sn");
				int temp = Integer.parseInt(maxSn) + 1;
				maxSn = String.valueOf(temp);
				while (maxSn.length() < 3) {
					maxSn = (new StringBuffer()).append("0").append(maxSn)
							.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return maxSn;
	}

	// 得到下级光路的后缀序号
	private String getNextSNBySupRoad(String title) {
		// Counts non-deleted roads whose super_road_id equals the given id and returns that count
		// plus one. count always produces a row, so "0" only comes back when the query throws.
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String maxSn = "0";
		try {
			conn = getConnection();
			stmt = conn
					.prepareStatement("select count(1) subcount from opt_road where delete_State='0' and super_road_id = ?");
			stmt.setString(1, title);
			rs = stmt.executeQuery();
			if (rs.next()) {
				maxSn = rs.getString("subcount");
				if (maxSn != null && !maxSn.equals("")) {
					int temp = Integer.parseInt(maxSn) + 1;
					maxSn = String.valueOf(temp);
				} else {
					maxSn = "1";
				}
				Debug.println("光路的后缀序号：" + maxSn);
			} else {
				maxSn = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			maxSn = "0";
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return maxSn;
	}

	/**
	 * Produces five values in this order: room no, room name, station id, station no, station
	 * name. An empty or null abbreviated column is replaced by the matching full column (8, 9, 6
	 * and 7). For example, a null name_ab with room_no "R01" puts "R01" at index 0. Each further
	 * row would add five more values, but callers read only the first five.
	 */
	private ArrayList getRoomInfo(String roomId) {
		ArrayList site_info = new ArrayList(5);
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection();
			sql = (new StringBuffer())
					.append("select a.name_ab room_no, a.china_name_ab room_name, ")
					.append(" b.station_id, b.name_ab station_no, b.china_name_ab station_name, ")
					.append(" b.station_no station_no2,b.china_name station_name2,a.room_no room_no2,a.china_name room_name2")
					.append(" from spc_room a, spc_station b")
					.append(" where a.room_id = ?")
					.append(" and a.station_id = b.station_id").toString();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, roomId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				for (int i = 1; i <= 5; i++) {
					String value = rs.getString(i);
					if (i == 1
							&& (rs.getString(1) == null || rs.getString(1)
									.equals(""))) {
						value = rs.getString(8);
					}
					if (i == 2
							&& (rs.getString(2) == null || rs.getString(2)
									.equals(""))) {
						value = rs.getString(9);
					}
					if (i == 4
							&& (rs.getString(4) == null || rs.getString(4)
									.equals(""))) {
						value = rs.getString(6);
					}
					if (i == 5
							&& (rs.getString(5) == null || rs.getString(5)
									.equals(""))) {
						value = rs.getString(7);
					}
					site_info.add(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return site_info;
	}

	/**
	 * station_no is selected twice, so both the number slot and the name slot hold the station
	 * number; index 2 is the region id that callers compare.
	 */
	private ArrayList getRoomInfo2(String roomId) {
		ArrayList site_info = new ArrayList(5);
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection();
			sql = (new StringBuffer())
					.append("select b.station_no, b.station_no, ")
					.append(" c.region_id, c.region_no, c.region_name ")
					.append(" from spc_room a, spc_station b, spc_region c ")
					.append(" where a.room_id = ?")
					.append(" and a.station_id = b.station_id ")
					.append("and b.region_id = c.region_id ").toString();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, roomId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				for (int i = 1; i <= 5; i++) {
					site_info.add(rs.getString(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return site_info;
	}

	/**
	 * Returns [name_ab, china_name_ab] with no fallback for null values, and an empty list when
	 * the region id has no row.
	 */
	private ArrayList getRegionInfo(String regionId) {
		ArrayList site_info = new ArrayList(5);
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection();
			sql = (new StringBuffer())
					.append("select a.name_ab region_no, a.china_name_ab region_name ")
					.append(" from spc_region a where a.region_id = ?")
					.toString();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, regionId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				for (int i = 1; i <= 2; i++) {
					site_info.add(rs.getString(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return site_info;
	}

	/**
	 * Returns [rack_no, rack_name] from the first row only; a null rack_name is replaced by
	 * rack_no.
	 */
	private ArrayList getRackInfo(String rackId) {
		ArrayList site_info = new ArrayList(5);
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection();
			sql = (new StringBuffer())
					.append("select a.rack_no, a.rack_name")
					.append(" from rme_rack a ").append(" where a.rack_id = ?")
					.toString();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, rackId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				site_info.add(rs.getString("rack_no"));
				String value = rs.getString("rack_name");
				if (value != null) {
					site_info.add(value);
				} else {
					site_info.add(rs.getString("rack_no"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return site_info;
	}

	/**
	 * An empty id returns null, which sends callers to their type-code fallback. Otherwise the
	 * database functions sf_get_res_no and sf_get_res_name are evaluated against dual, and a null
	 * name is replaced by the number.
	 */
	private ArrayList getResInfo(String Resid) {
		if (Resid.equals(""))
			return null;
		ArrayList site_info = new ArrayList(2);
		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			conn = getConnection();
			sql = (new StringBuffer()).append("select sf_get_res_no(?) res_no, ")
					.append("sf_get_res_name(?) res_name from dual  ")
					.toString();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, Resid);
			stmt.setString(2, Resid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				site_info.add(rs.getString("res_no"));
				String value = rs.getString("res_name");
				if (value != null) {
					site_info.add(value);
				} else {
					site_info.add(rs.getString("res_no"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(conn, null, stmt, rs);
			conn = null;
			stmt = null;
			rs = null;
		}
		return site_info;
	}

	/**
	 * Builds one data element holding a single record with one column per value. Each column's
	 * name attribute is its 1-based position and its value attribute is the string, and the record
	 * count and sequence number are both "1". A null or empty collection gives null. The element
	 * is created by doc but not appended to it, so the caller must attach it.
	 */
	private Element getData(Collection valueList, Document doc) {
		Element data = null;
		String value = null;
		Element column = null;
		if ((valueList != null) && (valueList.size() >= 1)) {
			Iterator iter = valueList.iterator();
			Element record = null;
			int index = 0;

			data = doc.createElement(TransXMLUtils.NODE_DATA);
			record = doc.createElement(TransXMLUtils.NODE_RECORD);
			while (iter.hasNext()) {
				value = ((String) iter.next());
				column = doc.createElement(TransXMLUtils.NODE_COLUMN);
				column.setAttribute(TransXMLUtils.NODE_COLUMN_NAME, Integer
						.toString(++index));
				column.setAttribute(TransXMLUtils.NODE_COLUMN_VALUE, value);
				record.appendChild(column);
			}
			data.appendChild(record);
			data.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, "1");
			data.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, "1");
		}
		return data;
	}

	/**
	 * @param FunctionId
	 * @return: 功能配置的 action 值, 查询出错时为 null
	 */
	public String getVerFunction(String FunctionId) {
		// Returns the action of the last matching row. It returns "0" when no configuration row
		// exists, and null when the query throws, which is why callers test for null before
		// calling equals.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = null;
		String sAction = "0";
		try {
			sql = "select action from pub_function_conf where function_id=?";
			if (conn == null) {
				conn = getConnection();
			}
			ps = conn.prepareStatement(sql);
			ps.setString(1, FunctionId);
			rs = ps.executeQuery();
			while (rs.next()) {
				sAction = rs.getString("action");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			cleanUp(conn, null, ps, rs);
			conn = null;
			ps = null;
			rs = null;
		}
		return sAction;
	}
}
