/*
 * Reads and deletes the content records attached to a machine card. getCardContent joins content
 * rows to their card and change-type description and renders each row as an item element, while
 * delCardContent removes one content row by id. Both bind ids as statement parameters and wrap any
 * SQLException in a DAOSysException carrying the query text.
 */
package com.talletia.resmaster.rme.web.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MachineCardDao extends RMEBaseDao{

	public MachineCardDao() {
		super();
	}
	
	public String getCardContent(String cardId){
		StringBuffer sql = new StringBuffer();
		StringBuffer sbxml = new StringBuffer();
		sql.append("select a.content_id,c.card_no, a.serial_no ,a.input_time,a.change_time,a.change_type_id,");
		sql.append("b.desc_china as change_type,a.detail,a.recorder ");
		sql.append("from pub_mach_content a,PUB_RESTRICTION b,pub_mach_card c ");
		sql.append("where a.card_id=?");
		sql.append(" and a.delete_state<>'1' ");
		// The (+) marks an Oracle outer join on the change-type table, so a content row whose
		// change_type_id has no match still appears with change_type null. Rows flagged
		// delete_state '1' are left out.
		sql.append("and a.change_type_id=b.serial_no(+) and a.card_id=c.card_id");
		
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try{
			pstmt = getConn().prepareStatement(sql.toString());
			pstmt.setString(1, cardId);
			rset = pstmt.executeQuery();
			String CONTENT_ID,CARD_NO,SERIAL_NO,CHANGE_TIME,CHANGE_TYPE,DETAIL,RECORDER,INPUT_TIME,CHANGE_TYPE_ID;
			sbxml.append("<items>");
			// Each row becomes one item, and with no rows the result is just <items></items>. A
			// null column reaches escapeXml as null and appears as the text null in its attribute.
			while(rset.next()){
				CONTENT_ID	= rset.getString(1);
				CARD_NO		= rset.getString(2);
				SERIAL_NO	= rset.getString(3);
				INPUT_TIME	= rset.getString(4);
				CHANGE_TIME	= rset.getString(5);
				CHANGE_TYPE_ID = rset.getString(6);
				CHANGE_TYPE	= rset.getString(7);
				DETAIL		= rset.getString(8);
				RECORDER	= rset.getString(9);
				
				sbxml.append("<item ");
				sbxml.append("card_no='").append(escapeXml(CARD_NO)).append("' ");
				sbxml.append("serial_no='").append(escapeXml(SERIAL_NO)).append("' ");
				sbxml.append("change_time='").append(escapeXml(CHANGE_TIME)).append("' ");
				sbxml.append("change_type='").append(escapeXml(CHANGE_TYPE)).append("' ");
				sbxml.append("detail='").append(escapeXml(DETAIL)).append("' ");
				sbxml.append("recorder='").append(escapeXml(RECORDER)).append("' ");
				sbxml.append("input_time='").append(escapeXml(INPUT_TIME)).append("' ");
				// card_id echoes the caller's argument rather than a column, so it is the same on
				// every item.
				sbxml.append("card_id='").append(escapeXml(cardId)).append("' ");
				sbxml.append("card_content_id='").append(escapeXml(CONTENT_ID)).append("' ");			
				sbxml.append("change_type_id='").append(escapeXml(CHANGE_TYPE_ID)).append("'");			
				sbxml.append("/>");
			}
			sbxml.append("</items>");
					
		}catch(SQLException sqlExp){
			throw new DAOSysException("--" + sqlExp.toString() + "," + sql.toString() + "\n");
		}finally{
			// This runs in finally, so the statement and result set reach cleanUp whether the
			// query finishes or throws.
			cleanUp(conn, null, pstmt, rset);
		}
		return sbxml.toString();
	}
	
	public int delCardContent(String contentId){
		StringBuffer sql = new StringBuffer();
		sql.append("delete from pub_mach_content where content_id=?");
		
		int resultCnt = 0;		
		PreparedStatement pstmt = null;
		try {
			pstmt = getConn().prepareStatement(sql.toString());
			pstmt.setString(1, contentId);
			resultCnt = pstmt.executeUpdate();

			// Zero deleted rows counts as failure. The DAOSysException thrown here is unchecked,
			// so it passes the SQLException catch untouched and reaches the caller.
			if (resultCnt < 1) {
				throw new DAOSysException("failed! resultCount = " + resultCnt);
			}
		} catch (SQLException sqlExp) {
			throw new DAOSysException("--" + sqlExp.toString() + "," + sql.toString() + "\n");
		} finally {
			cleanUp(conn, null, pstmt, null);
		}
		// Reaching this line means at least one row was deleted, but the actual count is not
		// returned.
		return 1;
	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void main(String[] args){
		MachineCardDao temDao = new MachineCardDao();
		temDao.delCardContent("000100080000000000028293");
	}
	
}
