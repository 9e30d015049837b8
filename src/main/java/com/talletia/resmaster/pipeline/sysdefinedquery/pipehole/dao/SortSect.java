/*
 * Orders the sections of one optical line or cable into a chain by matching shared endpoints.
 * SortSectByOpt and SortSectRoomByOpt read the line's begin id and load its live sections as
 * OPTSectVO objects into the public sectCollection. They fall back to findFirstSect when no begin
 * id is found, then reorder the list in place. The room variant first maps rack endpoints to rooms
 * and chains by room. sectCollection is never cleared, so each call appends to what earlier calls
 * left.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao.OPTSectVO;

import java.sql.ResultSet;
import java.util.ArrayList;


public class SortSect {
	public ArrayList sectCollection = new ArrayList();
	
	public SortSect() {
	}
	
	/**
	 * strSectType "700" reads the opt_optical tables and tags rows 701, while any other value
	 * reads the cable tables and tags rows 801. Single quotes in opt_id are doubled because the id
	 * is pasted into SQL literals.
	 */
	public ArrayList SortSectByOpt(String strSectType, String opt_id) {
		opt_id = opt_id == null ? null : opt_id.replace("'", "''");
		String strSql = "";
		String beginId = "";
		ArrayList pStrs = new ArrayList();
		String endId = "";
		if (strSectType.equals("700")) {
			strSql = "select a.begin_id  from opt_optical a where a.opt_id = '" + opt_id + "'";
		} else {
			strSql = "select a.begin_id  from cbl_cable a where a.cbl_id = '" + opt_id + "'";
		}
		
		ResultSet rs = null;
		BasicDAO dao = new BasicDAO();
		// A failure of the begin-id lookup is ignored and leaves beginId as "", so findFirstSect
		// picks the start. A failure while loading sections is rethrown as a RuntimeException.
		try {
			rs = dao.excuteQuery(strSql);
			String temp = null;
			if (rs.next()) {
				beginId = rs.getString("begin_id");
			}
			rs.close();
		} catch (Exception ex1) {
		} finally {
			dao.cleanUp();
		}
		
		if (strSectType.equals("700")) {
			// nvl counts a section with a null delete_state as live.
			strSql = " select 701 as sect_type,n.opt_sect_id,n.opt_sect_no,n.begin_type_id,"
				+ "n.begin_id,n.end_type_id,n.end_id from opt_optical_sect n  where n.opt_id='" + opt_id + "' and nvl(n.delete_state, '0') = '0'";
		} else {
			strSql = " select 801 as sect_type,n.cbl_sect_id as opt_sect_id,n.cbl_sect_no as opt_sect_no,n.begin_type_id,"
				+ "n.begin_id,n.end_type_id,n.end_id from cbl_cable_sect n  where n.cbl_id='" + opt_id + "' and nvl(n.delete_state, '0') = '0'";
		}
		try {
			rs = dao.excuteQuery(strSql);
			OPTSectVO aParams = null;
			while (rs.next()) {
				aParams = new OPTSectVO();
				aParams.strSectType = rs.getString("sect_type");
				aParams.strSectID = rs.getString("opt_sect_id");
				aParams.strSectNO = rs.getString("opt_sect_no");
				aParams.setStrBeginTypeID(rs.getString("begin_type_id"));
				aParams.setStrBeginID(rs.getString("begin_id"));
				aParams.setStrEndTypeID(rs.getString("end_type_id"));
				aParams.setStrEndID(rs.getString("end_id"));
				sectCollection.add(aParams);
			}
			rs.close();
		} catch (Exception ex2) {
			throw new RuntimeException(ex2);
		} finally {
			dao.cleanUp();
		}
		// beginId is null when the column is null, and "" when the line has no row or the lookup
		// failed.
		if ( (beginId == null) || (beginId.equals(""))) {
			beginId = findFirstSect();
		}
		
		sortSect(beginId);
		return sectCollection;
		
	}
	
	/**
	 * Follows the same flow as SortSectByOpt, but every section gets begin and end rooms from
	 * setRoom before it is stored.
	 */
	public ArrayList SortSectRoomByOpt(String strSectType, String opt_id) {
		opt_id = opt_id == null ? null : opt_id.replace("'", "''");
		String strSql = "";
		String beginId = "";
		String beginTypeId = "";
		ArrayList pStrs = new ArrayList();
		String endId = "";
		if (strSectType.equals("700")) {
			strSql = "select a.begin_type_id ,a.begin_id  from opt_optical a where a.opt_id = '" + opt_id + "'";
		} else {
			strSql = "select a.begin_type_id , a.begin_id  from cbl_cable a where a.cbl_id = '" + opt_id + "'";
		}
		
		ResultSet rs = null;
		BasicDAO dao = new BasicDAO();
		try {
			rs = dao.excuteQuery(strSql);
			String temp = null;
			if (rs.next()) {
				beginId = rs.getString("begin_id");
				beginTypeId = rs.getString("begin_type_id");
			}
			rs.close();
		} catch (Exception ex1) {
		} finally {
			dao.cleanUp();
		}
		
		if (strSectType.equals("700")) {
			strSql = " select 701 as sect_type,n.opt_sect_id,n.opt_sect_no,n.begin_type_id,"
				+ "n.begin_id,n.end_type_id,n.end_id from opt_optical_sect n  where n.opt_id='" + opt_id + "' and nvl(n.delete_state, '0') = '0'";
		} else {
			strSql = " select 801 as sect_type,n.cbl_sect_id as opt_sect_id,n.cbl_sect_no as opt_sect_no,n.begin_type_id,"
				+ "n.begin_id,n.end_type_id,n.end_id from cbl_cable_sect n  where n.cbl_id='" + opt_id + "' and nvl(n.delete_state, '0') = '0'";
		}
		
		try {
			rs = dao.excuteQuery(strSql);
			OPTSectVO aParams = null;
			while (rs.next()) {
				aParams = new OPTSectVO();
				aParams.strSectType = rs.getString("sect_type");
				aParams.strSectID = rs.getString("opt_sect_id");
				aParams.strSectNO = rs.getString("opt_sect_no");
				aParams.setStrBeginTypeID(rs.getString("begin_type_id"));
				aParams.setStrBeginID(rs.getString("begin_id"));
				aParams.setStrEndTypeID(rs.getString("end_type_id"));
				aParams.setStrEndID(rs.getString("end_id"));
				aParams = setRoom(aParams);
				sectCollection.add(aParams);
			}
			rs.close();
		} catch (Exception ex2) {
			throw new RuntimeException(ex2);
		} finally {
			dao.cleanUp();
		}
		if ( (beginId == null) || (beginId.equals(""))) {
			beginId = findFirstSect();
			
		}
		// A rack as start point is replaced by the room it stands in
		if (beginTypeId.equals("302")) {
			// beginTypeId stays "" when the line has no row, so this step is skipped. A rack
			// without a posit_id yields "", and sortSectRoom then leaves the list in query order.
			beginId = getRoomIDByRack(beginId);
			
		}
		
		sortSectRoom(beginId);
		return sectCollection;
		
	}
	/**
	 * A 302 endpoint whose rack has a posit_id takes that id as its room and gets type id 205.
	 * Every other endpoint uses its own id as the room. Null type ids throw here, which the
	 * loading loop rethrows as a RuntimeException.
	 */
	public OPTSectVO setRoom(OPTSectVO vo) {
		if (vo == null) {
			return null;
		}
		String strBeginTypeID = vo.getStrBeginTypeID();
		String strBeginID = vo.getStrBeginID();
		String strSectBeginRoom = "";
		if (strBeginTypeID.equals("302")) {
			String roomID = getRoomIDByRack(strBeginID);
			if ( (roomID != null) && (!roomID.equals(""))) {
				strBeginTypeID = "205";
				strBeginID = roomID;
				vo.setStrBeginTypeID("205");
			}
		}
		vo.setStrSectBeginRoom(strBeginID);
		
		String strEndTypeID = vo.getStrEndTypeID();
		String strEndID = vo.getStrEndID();
		String strSectEndRoom = "";
		if (strEndTypeID.equals("302")) {
			String roomID = getRoomIDByRack(strEndID);
			if ( (roomID != null) && (!roomID.equals(""))) {
				strEndTypeID = "205";
				strEndID = roomID;
				vo.setStrEndTypeID("205");
			}
		}
		vo.setStrSectEndRoom(strEndID);
		
		return vo;
	}
	/**
	 * Returns "" when the rack has no row or the query fails, and null when posit_id itself is
	 * null.
	 */
	public String getRoomIDByRack(String rackId) {
		BasicDAO dao = new BasicDAO();
		String strSql = "select posit_id from rme_rack where rack_id='" + rackId + "'";
		ResultSet rs = null;
		String posId = "";
		try {
			rs = dao.excuteQuery(strSql);
			if (rs.next())
				posId = rs.getString("posit_id");
			rs.close();
		} catch (Exception ex1) {
			return posId;
		} finally {
			dao.cleanUp();
		}
		return posId;
	}
	
	// An endpoint used by only one section is taken as the start of the chain
	public String findFirstSect() {
		// Counts every begin and end id in first-seen order and returns the first id seen exactly
		// once. For sections A-B and B-C the counts are A=1, B=2, C=1, so A is returned. A ring or
		// an empty list gives "".
		OPTSectVO sect = null;
		
		ArrayList pEqps = new ArrayList();
		int len = sectCollection.size();
		String rt = "";
		SectEqpVO eqp = null;
		int ilen = 0;
		for (int i = 0; i < len; i++) {
			sect = (OPTSectVO) sectCollection.get(i);
			String beginId = sect.getStrBeginID();
			ilen = pEqps.size();
			int ii = 0;
			for (ii = 0; ii < ilen; ii++) {
				eqp = (SectEqpVO) pEqps.get(ii);
				if (beginId.equals(eqp.getEqpID())) {
					int tmpCount = eqp.getICount();
					eqp.setICount(tmpCount + 1);
					break;
				}
			}
			
			// ii reaching ilen means no entry matched, so the id is new and starts at a count of
			// 1.
			if (ii == ilen) {
				eqp = new SectEqpVO(beginId);
				pEqps.add(eqp);
			}
			
			String endId = sect.getStrEndID();
			ilen = pEqps.size();
			for (ii = 0; ii < ilen; ii++) {
				eqp = (SectEqpVO) pEqps.get(ii);
				if (endId.equals(eqp.getEqpID())) {
					int tmpCount = eqp.getICount();
					eqp.setICount(tmpCount + 1);
					break;
				}
			}
			
			if (ii == ilen) {
				eqp = new SectEqpVO(endId);
				pEqps.add(eqp);
			}
		}
		
		int i = 0;
		ilen = pEqps.size();
		for (i = 0; i < ilen; i++) {
			eqp = (SectEqpVO) pEqps.get(i);
			if (eqp.getICount() == 1) {
				rt = eqp.getEqpID();
				break;
			}
		}
		
		if (i == ilen) {
			rt = "";
		}
		
		return rt;
		
	}
	
	/**
	 * Moves each section that touches the current endpoint into slot i and makes its other end the
	 * new endpoint; it returns the number of sections placed. Sections matched by their end id are
	 * not flipped. Example: [B-C, A-B] starting from A moves A-B to slot 0, then B-C matches B,
	 * and the method returns 2.
	 */
	public int sortSect(String strBeginID) {
		int i = 0;
		if (!strBeginID.equals("")) {
			int len = sectCollection.size();
			OPTSectVO sect = null;
			String bId = "";
			String eId = "";
			for (int ii = 0; ii < len; ii++) {
				sect = (OPTSectVO) sectCollection.get(ii);
				bId = sect.getStrBeginID();
				eId = sect.getStrEndID();
				if ( (strBeginID.equals(bId)) || (strBeginID.equals(eId))) {
					sectCollection.remove(ii);
					sectCollection.add(i, sect);
					if (strBeginID.equals(bId)) {
						strBeginID = eId;
					} else {
						strBeginID = bId;
					}
					// Together with the loop increment, scanning resumes at the first unplaced
					// slot, so earlier skipped sections are tested again against the new endpoint.
					ii = i;
					i++;
				}
			}
		}
		return i;
	}
	
	/**
	 * Walks the list the same way as sortSect but by begin and end room, treating a null room as
	 * "". A section matched by its end room has its two rooms swapped so that it reads in chain
	 * direction; its type ids and endpoint ids stay as loaded.
	 */
	public int sortSectRoom(String strBeginRoomID) {
		int i = 0;
		if (!strBeginRoomID.equals("")) {
			int len = sectCollection.size();
			OPTSectVO sect = null;
			String bId = "";
			String eId = "";
			for (int ii = 0; ii < len; ii++) {
				sect = (OPTSectVO) sectCollection.get(ii);
				bId = sect.getStrSectBeginRoom();
				eId = sect.getStrSectEndRoom();
				if (bId == null) {
					bId = "";
				}
				if (eId == null) {
					eId = "";
				}
				if ( (strBeginRoomID.equals(bId)) || (strBeginRoomID.equals(eId))) {
					if (strBeginRoomID.equals(bId)) {
						strBeginRoomID = eId;
					} else {
						sect.setStrSectBeginRoom(eId);
						sect.setStrSectEndRoom(bId);
						strBeginRoomID = bId;
					}
					sectCollection.remove(ii);
					sectCollection.add(i, sect);
					ii = i;
					i++;
				}
			}
		}
		return i;
	}
	
	public static void main(String[] argv) {
	}
	
}
