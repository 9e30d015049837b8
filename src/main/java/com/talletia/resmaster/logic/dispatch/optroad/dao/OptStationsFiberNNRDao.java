/*
 * Builds an XML data element that lists fiber routes found between two racks. getNNR looks up each
 * rack's station name and number, derives a base name and the next free three-digit serial, then
 * asks getBeginSect for sections on any opt_id that touches both racks, with parallel lists of
 * opt_id, number and name. For each pair in each such section, GetRouteConj walks linked resources
 * recursively and collects section IDs, and every successful walk becomes one record through
 * getData. Each query helper opens its own connection, prints and swallows any exception, and
 * releases resources through cleanUp.
 */
package com.talletia.resmaster.logic.dispatch.optroad.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OptStationsFiberNNRDao extends AbstractDAOImpl {

	public OptStationsFiberNNRDao() throws DAOSysException {
		super();
	}

	/**
	 * Builds one record per fiber core route found between the two racks.
	 */
	public Element getNNR(String beginEqp, String endEqp , Document doc) {
		// getRackStation yields name then station number; if the rack has no station row the list
		// is empty and the get(0) below throws IndexOutOfBoundsException.
		ArrayList beginInfo = getRackStation(beginEqp);
		ArrayList endInfo = getRackStation(endEqp);

		// For station names "A" and "B" this gives "A-B/FX", the prefix searched in
		// opt_stations_fiber.
		String optFiberName = (new StringBuffer()).append(beginInfo.get(0))
				.append("-").append(endInfo.get(0)).append("/FX").toString();
		// Starts one past the highest serial already stored for this prefix, so a stored max of
		// "007" gives "008".
		String optFiberSN = getOptRoadSN(optFiberName);
		String optBeginNo = "";
		String optEndNo = "";

		// XML Structure
		Element resultData = doc.createElement(TransXMLUtils.NODE_DATA);

		int recordNumber = 0;

		ArrayList foundID = new ArrayList();
		ArrayList foundNO = new ArrayList();
		ArrayList foundName = new ArrayList();

		// The three lists are filled in step with the returned section list, so index i in any of
		// them describes section i.
		ArrayList optSectList = getBeginSect(beginEqp, endEqp, foundID,
				foundNO, foundName);
		Collection optTypeList = null;
		int optCount = 0;
		for (int optSectList_i = 0; optSectList_i < optSectList.size(); optSectList_i++) {
			ArrayList corePairList = getSectCore((String) optSectList.get(optSectList_i));
			for (int corePairList_i = 0; corePairList_i < corePairList.size(); corePairList_i++) {
				// A fresh vector per pair, so section IDs added by a walk that fails are dropped
				// with it.
				ArrayList routeVector = new ArrayList();
				// Every walk starts as type 701 with a pair ID from getSectCore; the opt_id passed
				// in limits the sections that GetCoreSect may match.
				boolean bRet = GetRouteConj(beginEqp, 701
						, (String)corePairList.get(corePairList_i), endEqp
						, (String) foundID.get(optSectList_i), routeVector);
				if (bRet) {
					// For a cable name "C1" and serial "008", this yields "C1/A-B/FX008".
					String scName = (new StringBuffer())
							.append((String) foundName.get(optSectList_i))
							.append("/").append(optFiberName).append(optFiberSN)
							.toString();
					// For number "N1" and station numbers "S1" and "S2", this yields
					// "N1/S1<FX008>S2".
					String scNo = (new StringBuffer())
							.append((String) foundNO.get(optSectList_i))
							.append("/").append(beginInfo.get(1)).append("<FX")
							.append(optFiberSN).append(">").append(endInfo.get(1))
							.toString();
					ArrayList resultList = new ArrayList(2);
					resultList.add(scNo);
					resultList.add(scName);
					recordNumber ++;
					resultData = getData(resultList, doc, resultData, routeVector);
					// Advanced only after a successful walk, so the records carry consecutive
					// serials.
					optFiberSN = AddOne(optFiberSN);
				}
			}
		}

		// Both attributes get the same count, the number of records appended.
		resultData.setAttribute(TransXMLUtils.NODE_DATA_RECORDNUM, String
				.valueOf(recordNumber));
		resultData.setAttribute(TransXMLUtils.NODE_DATA_SEQNUMBER, String
				.valueOf(recordNumber));

		return resultData;
	}

	/**
	 * Parses, adds one and left-pads with zeros to three digits: "009" becomes "010", while "999"
	 * becomes "1000" with no truncation; non-numeric input throws NumberFormatException.
	 */
	private String AddOne(String sRet) {
		int iRet = Integer.parseInt(sRet);
		iRet = iRet + 1;
		sRet = String.valueOf(iRet);
		while (sRet.length() < 3) {
			sRet = (new StringBuffer()).append("0").append(sRet).toString();
		}
		return sRet;
	}

	/**
	 * Returns true once the walk reaches endEqpID, adding each section crossed to routeVector.
	 * Type 701 treats beginResID as a pair ID and type 317 as a term ID, and any other type fails.
	 */
	boolean GetRouteConj(String beginEqpID, int beginResType, String beginResID, String endEqpID,
			String optSectID, ArrayList routeVector) {
		if (beginResType == 701) {
			ArrayList endVector = new ArrayList(2);
			String sectID = GetCoreSect(beginResID, optSectID, endVector);
			System.out.println((new StringBuffer()).append("SectID::")
					.append(sectID).toString());
			// An empty result means the pair has no section under this opt_id, so the walk fails
			// here.
			if (sectID.equals("")) {
				return false;
			}
			// The section is recorded before the rest of the walk is known to succeed; the caller
			// drops the vector on failure.
			routeVector.add(sectID);
			String nextEqpID = "";
			// endVector holds begin_id then end_id; the end that is not the current equipment is
			// the next hop, and only the first matched row is used.
			if (((String) endVector.get(0)).equals(beginEqpID)) {
				nextEqpID = (String) endVector.get(1);
			} else {
				nextEqpID = (String) endVector.get(0);
			}
			System.out.println((new StringBuffer()).append("NextEqpID::")
					.append(nextEqpID).toString());
			if (nextEqpID.equals(endEqpID)) {
				return true;
			} else {
				ArrayList resList = new ArrayList();
				boolean bFound = false;
				// resList comes back flat as id, type, id, type and so on, so fewer than two
				// elements means no linked resource.
				bFound = getTermByCore(beginResID, resList);
				if ((resList.size() < 2) || (!bFound)) {
					return false;
				}
				// judegWhich picks which of the first two linked entries continues at nextEqpID;
				// the chosen type, parsed below, selects the branch of the next call.
				int case1st = judegWhich(nextEqpID, resList, optSectID);
				switch (case1st) {
				case 0:
					System.out.println("701::0");
					return false;
				case 1:
					boolean bTry = false;
					System.out.println("701::1");
					bTry = GetRouteConj(nextEqpID, Integer.parseInt((String) resList.get(1)),
							(String) resList.get(0), endEqpID, optSectID, routeVector);
					System.out.println(bTry);
					return bTry;
                case 2:
                    bTry = false;
                    System.out.println("701::2");
                    bTry = GetRouteConj(nextEqpID, Integer.parseInt((String) resList.get(3)),
                            (String) resList.get(2), endEqpID, optSectID, routeVector);
                    System.out.println(bTry);
                    return bTry;
				}
				return true;
			}
		} else if (beginResType == 317) {
			// A term hop ends at the rack, or the equipment, that holds the term.
			String nextEqpID = getTermEqp(beginResID);
			if (nextEqpID.equals(endEqpID)) {
				return true;
			} else {
				ArrayList resList = new ArrayList();
				boolean bFound = false;
				// getCoreByTerm yields only 702 and 317 entries, and judegWhich picks only 701 or
				// 317, so only a 317 entry can continue the walk from here.
				bFound = getCoreByTerm(beginResID, resList);
				if ((resList.size() < 2) || (!bFound)) {
					return false;
				}
				int case1st = judegWhich(nextEqpID, resList, optSectID);
				switch (case1st) {
				case 0:
					return false;
				case 1:
					return GetRouteConj(nextEqpID,
                                Integer.parseInt((String) resList.get(1)),
                                (String) resList.get(0), endEqpID, optSectID, routeVector);
                case 2:
                    return GetRouteConj(nextEqpID,
                            Integer.parseInt((String) resList.get(3)),
                            (String) resList.get(2), endEqpID, optSectID, routeVector);
                    }
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns 1 or 2 for whichever of the first two entries reaches nextEqpID, checking the first
	 * before the second, or 0 when neither does. The second entry is considered only when the list
	 * holds exactly two entries, so with three or more only the first is checked.
	 */
	private int judegWhich(String nextEqpID, ArrayList resList, String optSectID) {
		String ID1 = (String) resList.get(0);
		String Res1 = (String) resList.get(1);
		String ID2 = "";
		String Res2 = "";
		if (resList.size() == 4) {
			ID2 = (String) resList.get(2);
			Res2 = (String) resList.get(3);
		}
		if (Res1.equals("701")) {
			ArrayList endVector = new ArrayList(2);

			// A 701 entry matches when its pair has a section under this opt_id and nextEqpID is
			// one of that section's ends.
			if ((GetCoreSect(ID1, optSectID, endVector) != "") 
					&& (endVector.indexOf(nextEqpID) > -1)) {
				return 1;
			}
		} else if (Res1.equals("317")) {
			// A 317 entry matches when its term sits on the equipment reached.
			if (nextEqpID.equals(getTermEqp(ID1))) {
				return 1;
			}
		}
		if (Res2.equals("701")) {
			ArrayList endVector = new ArrayList(2);

			if ((GetCoreSect(ID2, optSectID, endVector) != "") 
					&& (endVector.indexOf(nextEqpID) > -1)) {
				return 2;
			}
		} else if (Res2.equals("317")) {
			if (nextEqpID.equals(getTermEqp(ID2))) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Follows term to module to shelf, all undeleted, and returns the shelf's rack_id, or its
	 * eqp_id when the rack is null. The result is "0" when both are null, and "" when there is no
	 * row or the query fails; with several rows the last one wins.
	 */
	private String getTermEqp(String resID) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";
		
		String sResult = "";
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append("select a.term_no, nvl(c.rack_id, '0') rack_id")
					.append(", c.eqp_type_id, nvl(c.eqp_id, '0') eqp_id from ")
					.append(" rme_optic_term a, rme_module b, rme_cnct_shelf c ")
					.append("where  a.term_id = ?")
					.append(" and a.module_id = b.module_id and b.shelf_id ")
					.append(" = c.shelf_id  and a.delete_state = '0' ")
					.append("and b.delete_state ").append(" = '0' and c.delete_state = '0'")
					.toString();
			PS = con.prepareStatement(sqlString);
			PS.setString(1, resID);
			RS = PS.executeQuery();
			while (RS.next()) {
				sResult = RS.getString("rack_id");
				if(sResult.equals("0"))
					sResult = RS.getString("eqp_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return sResult;
	}

	/**
	 * Collects everything joined to the given ID in OPT_CONJUNCTION, in either direction, as
	 * id/type pairs. It reports true even after a failure, so callers judge success by the list
	 * size.
	 */
	boolean getTermByCore(String optSectID, ArrayList terms) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";
		int itemCount = 0;

		try {
			con = getConnection();
			// The union also drops duplicate id/type rows across both directions.
			sqlString = (new StringBuffer()).append("select distinct a.resa_id id, a.res_typea_id id_type from ")
					.append(" OPT_CONJUNCTION a where a.resB_id = ?").append(" and a.delete_state = '0' ")
					.append(" union select distinct a.resb_id id, a.res_typeb_id id_type ")
					.append(" from OPT_CONJUNCTION a where a.resa_id = ?").append(" and a.delete_state = '0' ")
					.toString();
			PS = con.prepareStatement(sqlString);
			PS.setString(1, optSectID);
			PS.setString(2, optSectID);
			RS = PS.executeQuery();
			while (RS.next()) {
				terms.add(RS.getString("id"));
				terms.add(RS.getString("id_type"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}

		return true;
	}

	/**
	 * Collects, as id/type pairs, conjunction partners whose type is 702 and opposite ends of
	 * optic lines whose far end has type 317, in both directions. Every placeholder takes the same
	 * ID, and it reports true even after a failure.
	 */
	boolean getCoreByTerm(String optSectID, ArrayList coreList) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";
		int itemCount = 0;

		try {
			con = getConnection();
			sqlString = (new StringBuffer()).append("select B.RESB_ID ID, '702' ID_TYPE from OPT_CONJUNCTION B ")
					.append(" WHERE B.RESA_ID = ?")
					.append(" AND B.RES_TYPEB_ID = 702and b.delete_state = '0'")
					.append(" UNION").append(" select B.RESA_ID ID, '702' ID_TYPE from OPT_CONJUNCTION B")
					.append(" WHERE B.RESB_ID = ?")
					.append(" AND B.RES_TYPEA_ID = 702")
					.append("and b.delete_state = '0'").append(" union")
					.append(" select distinct a.z_id ID, '317' ID_TYPE from RME_OPTIC_LINE a")
					.append(" where a.z_TYPE_ID = '317' and a.a_id = ?")
					.append(" and a.delete_state = 0").append(" union")
					.append(" select distinct a.a_id ID, '317' ID_TYPE from RME_OPTIC_LINE a")
					.append(" where a.a_TYPE_ID = '317' and a.z_id = ?")
					.append(" and a.delete_state = 0")
					.toString();

			PS = con.prepareStatement(sqlString);
			PS.setString(1, optSectID);
			PS.setString(2, optSectID);
			PS.setString(3, optSectID);
			PS.setString(4, optSectID);
			RS = PS.executeQuery();
			while (RS.next()) {
				coreList.add(RS.getString("ID"));
				coreList.add(RS.getString("ID_TYPE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}

		return true;
	}
	
	/**
	 * Finds the section holding the pair under the given opt_id and appends its begin and end IDs
	 * to endVector for each row. It returns the last row's section ID, or "" when nothing matches
	 * or the query fails.
	 */
	private String GetCoreSect(String PairID, String OptID,
			ArrayList endVector) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";

		String sResult = "";
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append("SELECT a.opt_sect_id, b.begin_id, b.end_id FROM opt_pair a, opt_optical_sect b ")
					.append(" WHERE a.pair_id = ?").append(" AND a.delete_state = 0 ")
					.append(" AND a.opt_sect_id = b.opt_sect_id ")
					.append(" AND b.opt_id = ?").append(" AND b.delete_state = 0")
					.toString();
			PS = con.prepareStatement(sqlString);
			PS.setString(1, PairID);
			PS.setString(2, OptID);
			RS = PS.executeQuery();
			while (RS.next()) {
				sResult = RS.getString("opt_sect_id");
				endVector.add(RS.getString("begin_id"));
				endVector.add(RS.getString("end_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return sResult;
	}


	/**
	 * Reads the three characters that follow the prefix in each matching sf_name, takes the
	 * highest, adds one and pads to three digits. The max aggregate returns one row even when
	 * nothing matches, and nvl turns that into "0", so the first serial is "001", the same value
	 * kept when the query fails.
	 */
	private String getOptRoadSN(String opticName) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";

		String sResult = "001";
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append("select nvl(max(substr(sf_name, length(?")
					.append(") + 1, 3)), '0') max_sn")
					.append(" from opt_stations_fiber where sf_name like ?")
					.toString();

			PS = con.prepareStatement(sqlString);
			PS.setString(1, opticName);
			PS.setString(2, opticName + "%");
			RS = PS.executeQuery();
			while (RS.next()) {
				sResult = RS.getString("max_sn");
				int iRet = Integer.parseInt(sResult);
				iRet = iRet + 1;
				sResult = String.valueOf(iRet);
				while (sResult.length() < 3) {
					sResult = (new StringBuffer()).append("0").append(sResult).toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return sResult;
	}

	/**
	 * Goes from rack to room by posit_id, then to station, and appends name then number for each
	 * row; callers use only the first two.
	 */
	private ArrayList getRackStation(String rackID) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";

		ArrayList sResult = new ArrayList(1);
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append("select c.china_name, c.station_no ")
					.append("from rme_rack a, spc_room b, spc_station c ")
					.append(" where a.rack_id = ?")
					.append(" and a.posit_id = b.room_id ")
					.append("and b.station_id = c.station_id")
					.toString();

			PS = con.prepareStatement(sqlString);
			PS.setString(1, rackID);
			RS = PS.executeQuery();
			while (RS.next()) {
				sResult.add(RS.getString("china_name"));
				sResult.add(RS.getString("station_no"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return sResult;
	}

	/**
	 * Pairs undeleted sections touching beginEqp with undeleted sections touching endEqp that
	 * share an opt_id, and keeps the begin-side columns. A begin section therefore repeats once
	 * for each matching end-side section, and the three lists repeat with it.
	 */
	private ArrayList getBeginSect(String beginEqp, String endEqp,
			ArrayList foundID, ArrayList foundNO, ArrayList foundName) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";

		ArrayList sectVector = new ArrayList(1);
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append("SELECT a.opt_sect_id, a.opt_id, a.opt_no, a.opt_name ")
					.append("FROM  ")
					.append("(SELECT a.opt_sect_id, a.opt_id, b.opt_no, b.opt_name ")
					.append("FROM opt_optical_sect a, opt_optical b ")
					.append(" WHERE (a.begin_id = ?")
					.append(" OR a.End_Id = ?")
					.append(") AND a.delete_state = '0' ")
					.append(" and a.opt_id = b.opt_id) a, ")
					.append(" (SELECT a.opt_sect_id, a.opt_id, b.opt_no, b.opt_name ")
					.append("FROM opt_optical_sect a, opt_optical b ")
					.append(" WHERE (a.begin_id = ?").append(" OR a.End_Id = ?")
					.append(") AND a.delete_state = '0' ")
					.append(" and a.opt_id = b.opt_id) b ")
					.append(" WHERE a.opt_id = b.opt_id ").toString();

			PS = con.prepareStatement(sqlString);
			PS.setString(1, beginEqp);
			PS.setString(2, beginEqp);
			PS.setString(3, endEqp);
			PS.setString(4, endEqp);
			RS = PS.executeQuery();
			while (RS.next()) {
				sectVector.add(RS.getString("opt_sect_id"));
				foundID.add(RS.getString("opt_id"));
				foundNO.add(RS.getString("opt_no"));
				foundName.add(RS.getString("opt_name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return sectVector;
	}

	/**
	 * Lists the undeleted pair IDs in a section, in whatever order the database returns them.
	 */
	private ArrayList getSectCore(String optSectID) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";

		ArrayList coreVector = new ArrayList(1);
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append("SELECT a.pair_id FROM opt_pair a ")
					.append(" WHERE a.opt_sect_id = ?")
					.append(" ").append(" AND a.delete_state = 0")
					.toString();

			PS = con.prepareStatement(sqlString);
			PS.setString(1, optSectID);
			RS = PS.executeQuery();
			while (RS.next()) {
				coreVector.add(RS.getString("pair_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return coreVector;
	}

	/**
	 * Appends the first two columns of each row by position: region number, then name.
	 */
	private ArrayList getRegionInfo(String regionID) {
		Connection con = null;
		PreparedStatement PS = null;
		ResultSet RS = null;
		String sqlString = "";

		ArrayList sResult = new ArrayList(5);
		int i = 0;
		try {
			con = getConnection();
			sqlString = (new StringBuffer())
					.append(
							"select a.name_ab region_no, a.china_name_ab region_name ")
					.append(" from spc_region a where a.region_id = ?")
					.toString();

			PS = con.prepareStatement(sqlString);
			PS.setString(1, regionID);
			RS = PS.executeQuery();
			while (RS.next()) {
				for (i = 1; i <= 2; i++) {
					sResult.add(RS.getString(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cleanUp(con, null, PS, RS);
		}
		return sResult;
	}

	/**
	 * Appends one record to resultData and returns it, or returns null with nothing added when
	 * result is empty. Columns are numbered from 1 across both loops: with two result values and a
	 * two-section route, the sections become columns 3 and 4.
	 */
	private Element getData(Collection result, Document doc, Element resultData, ArrayList routeList) {
		Element resultRecord = null;

		if ((result == null) || (result.size() < 1)) {
			return null;
		}

		Collection col = null;
		Iterator val1 = null;
		Iterator val2 = result.iterator();
		Iterator val3 = routeList.iterator();
		Element resultColumn = null;

		int columnNo = 0;

		resultRecord = doc.createElement(TransXMLUtils.NODE_RECORD);

		String resultValue = "";
		while (val2.hasNext()) {
			resultValue = (String) val2.next();
			resultColumn = doc.createElement(TransXMLUtils.NODE_COLUMN);

			resultColumn.setAttribute(
							TransXMLUtils.NODE_COLUMN_NAME, Integer.toString(
									++columnNo));
			resultColumn.setAttribute(
							TransXMLUtils.NODE_COLUMN_VALUE, resultValue);

			// add column to Record
			resultRecord.appendChild(resultColumn);
		}
		while (val3.hasNext()) {
			resultValue = (String) val3.next();
			resultColumn = doc.createElement(TransXMLUtils.NODE_COLUMN);

			resultColumn.setAttribute(
							TransXMLUtils.NODE_COLUMN_NAME, Integer.toString(
									++columnNo));
			resultColumn.setAttribute(
							TransXMLUtils.NODE_COLUMN_VALUE, resultValue);

			// add column to Record
			resultRecord.appendChild(resultColumn);
		}
		// add Record into Data
		resultData.appendChild(resultRecord);
		return resultData;
	}

}
