/*
 * Lists the shelves or cards under a device that are not yet linked in rme_res_union, as an items
 * XML string. The resource type id picks the query, two string parameters are bound, and each row
 * becomes an item carrying type name, number, type id and object id.
 */
package com.talletia.resmaster.rme.web.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.util.ResObjectValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SubObjDao extends RMEBaseDao {

	public SubObjDao() {
		super();
	}
	
	public String getDevSubObj(String resTypeName, String strObjId, int resTypeId){
		StringBuffer sql = new StringBuffer();
		StringBuffer sbxml = new StringBuffer();
		
		// 参数顺序：1 = strObjId，2 = resTypeName
		switch(resTypeId){
			// For 305 it lists the shelves of the rack given by parameter 1, skipping deleted
			// shelves and any shelf already the z side of a non-deleted union whose a side is
			// parameter 2.
			case 305:
				sql.append("select a.shelf_id,a.shelf_no ");
				sql.append("from rme_shelf a ");
				sql.append("where a.rack_id=?");
				sql.append(" and a.delete_state<>'1' and a.shelf_id not in(");
				sql.append("select d.z_res_id from rme_res_union d where d.a_res_id=?");
				sql.append(" and d.delete_state<>'1')");
				break;
			// For 308 it lists the cards reached through rme_slot_card and rme_slot on the shelf
			// given by parameter 1, minus cards already the z side of a non-deleted union from
			// parameter 2.
			case 308:
				sql.append("select a.card_id,a.card_no ");
				sql.append("from rme_card a,rme_slot_card b,rme_slot c ");
				sql.append("where a.card_id=b.card_id and b.slot_id=c.slot_id and c.shelf_id=?");
				sql.append(" and a.card_id not in(");
				sql.append("select d.z_res_id from rme_res_union d where d.a_res_id=?");
				sql.append(" and d.delete_state<>'1')");
				break;
		}
		
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try{
			System.out.println(sql.toString());
			pstmt = getConn().prepareStatement(sql.toString());
			pstmt.setString(1, strObjId);
			pstmt.setString(2, resTypeName);
			rset = pstmt.executeQuery();
			String RESTYPEID="",RESTYPE="",RES_ID="",RES_NO="";
			// The type name is looked up once from the id's decimal text, so 305 becomes "305",
			// and the same pair is written on every item.
			RESTYPEID = String.valueOf(resTypeId);
			RESTYPE = ResObjectValue.getRestypeName(RESTYPEID);
			sbxml.append("<items>");
			// No matching rows give just <items></items>.
			while(rset.next()){
				RES_ID	= rset.getString(1);
				RES_NO	= rset.getString(2);
				
				sbxml.append("<item ");
				sbxml.append("resType='").append(escapeXml(RESTYPE)).append("' ");
				sbxml.append("resNo='").append(escapeXml(RES_NO)).append("' ");
				sbxml.append("resTypeID='").append(escapeXml(RESTYPEID)).append("' ");
				sbxml.append("resObjID='").append(escapeXml(RES_ID)).append("'");
				sbxml.append("/>");
			}
			sbxml.append("</items>");
					
		}catch(SQLException sqlExp){
			throw new DAOSysException("--" + sqlExp.toString() + "," + sql.toString() + "\n");
		}finally{
			cleanUp(conn, null, pstmt, rset);
		}
		return sbxml.toString();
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

	/**
	 * Runs the rack query for type 305 with two fixed ids and prints the XML.
	 */
	public static void main(String[] args){
		SubObjDao temDao = new SubObjDao();
		String xml = "";
		xml = temDao.getDevSubObj("000128000000000000001368","000103020000000000015642",305);
		
		System.out.println(xml);
	}
	
}
