/*
 * A time-slot route that adds a parent slot number and a slot number to the shared route fields
 * and sorts by them. The parent slot number is parsed from the route number text by
 * getParentTSSNByNO, both in the validating constructor and in valueOf, which also reads ts_sn
 * from the XML record. getData fills the parent ID, number and type through a DAO from the
 * factory.
 */
package com.talletia.resmaster.logic.dispatch.channel.model;

import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.model.TransObject;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAO;
import com.talletia.resmaster.logic.dispatch.channel.dao.TransChannelRouteDAOFactory;

import org.w3c.dom.Element;

public class TransChannelTSRoute extends TransChannelRoute implements Comparable{
	private int parentTSSN;
	private int tsSN;
	public int getParentTSSN() {
		return parentTSSN;
	}
	public boolean setParentTSSN(int parentTSSN) {
		this.parentTSSN = parentTSSN;
		return true;
	}
	public int getTSSN() {
		return tsSN;
	}
	public boolean setTSSN(int tsSN) {
		this.tsSN = tsSN;
		return true;
	}
	/**
	 * Builds a sort or grouping key: rule 0 combines both numbers (parent 2 and slot 7 give 2007),
	 * rule 1 uses only the parent number, and any other rule gives 0.
	 */
	public int getRuleCode(int ruleType){
		switch(ruleType){
			case 0:
				return parentTSSN * 1000 + tsSN;
			case 1:
				return parentTSSN;
		}
		return 0;
	}
	public TransChannelTSRoute() {
	}
	/**
	 * 从时隙编号中解析父时隙序号，解析失败返回-1
	 */
	private static int getParentTSSNByNO(String no){
		int result = -1;
		if(no.indexOf("#") == -1){//非hub形式的时隙，形如10130000001_L1A002/155M02/2M01
			if(no.lastIndexOf("/") > 0){
				int index = no.lastIndexOf("/");
				// Takes the two characters before the last slash: for
				// 10130000001_L1A002/155M02/2M01 that is "02" from "155M02", which parses to 2.
				String tmp = no.substring(index - 2, index);
				if(tmp.startsWith("00")){
					result = 0;
				}else if(tmp.startsWith("0")){
					try {
						result = Integer.parseInt(tmp.substring(1));
					}catch (Exception e) {
						e.printStackTrace();
						result = -1;
					}
				}else{
					result = Integer.parseInt(tmp);
				}
			}
		}else{//hub形式的时隙，
			// Hub numbers use their first two characters, e.g. a leading "12" gives 12; the public
			// constructor's length check keeps this substring in range.
			String tmp = no.substring(0, 2);
			if(tmp.startsWith("00")){
				result = 0;
			}else if(tmp.startsWith("0")){
				try {
					result = Integer.parseInt(tmp.substring(1));
				}catch (Exception e) {
					e.printStackTrace();
					result = -1;
				}
			}else{
				try {
					result = Integer.parseInt(tmp);
				}catch (Exception e) {
					e.printStackTrace();
					result = -1;
				}
			}
		}
		return result; 
	}
	public TransChannelTSRoute(String id, String no, int tsSN, String asysID, String asysName, String zsysID, String zsysName, String aroomID, String aroomName, String zroomID, String zroomName) throws IllegalArgumentException {
		// Rejects an empty ID or number, a number shorter than two characters, and a negative slot
		// number before any field is set.
		if(id == null || id.equals("") || no == null || no.equals("") || no.length() < 2 || tsSN < 0){
			throw new IllegalArgumentException(TransConstants.transInfo_0010);
		}
		this.id = id;
		this.no = no;
		this.tsSN = tsSN;
		this.typeID = TransChannelRouteConst.ID_TRS_TS;
		this.type = TransChannelRouteConst.DESC_TRS_TS;
		this.asysID = asysID;
		this.asysName = asysName;
		this.zsysID = zsysID;
		this.zsysName = zsysName;
		this.aroomID = aroomID;
		this.aroomName = aroomName;
		this.zroomID = zroomID;
		this.zroomName = zroomName;
		this.parentTSSN = getParentTSSNByNO(this.no);
		if(this.parentTSSN == -1){
			throw new IllegalArgumentException(TransConstants.transInfo_0011 + no);
		}
	}
	/**
	 * Only the ID is checked here; no is stored as given, parentTSSN stays 0, and the type code
	 * and label are set directly instead of from TransChannelRouteConst.
	 */
	public TransChannelTSRoute(String id, String no, int tsSN,String parentID,String parentNO,String asysID,String asysName,String zsysID,String zsysName, String aroomID, String aroomName, String zroomID, String zroomName) throws IllegalArgumentException {
		if(id == null || id.equals("")){
			throw new IllegalArgumentException(TransConstants.transInfo_0012);
		}
		this.id = id;
		this.no = no;
		this.tsSN = tsSN;
		this.typeID = 10060106;
		this.type = "波";
		this.parentID = parentID;
		this.parentNO = parentNO;
		this.setSelected(false);
		this.asysID = asysID;
		this.asysName = asysName;
		this.zsysID = zsysID;
		this.zsysName = zsysName;
		this.aroomID = aroomID;
		this.aroomName = aroomName;
		this.zroomID = zroomID;
		this.zroomName = zroomName;
	}
	/**
	 * Orders by parent slot, then by slot: parent 2 slot 3 against parent 1 slot 5 gives
	 * (2-1)*1000+3-5 = 998. An object of any other class compares as -1.
	 */
	public int compareTo(Object o) {
		if(o instanceof TransChannelTSRoute == false){
			return -1;
		}
		TransChannelTSRoute route = (TransChannelTSRoute)o;
		return (this.parentTSSN - route.getParentTSSN()) * 1000 + this.tsSN - route.getTSSN();
	}
	
	/**
	 * Replaces the parent fields with the DAO's answer for this slot's ID; any failure in the
	 * lookup or the copy is printed and rethrown as a TransAppException.
	 */
	public void getData() throws TransAppException{
		TransChannelRouteDAO tdao = null;
		TransObject parent = null;
		try{
			tdao = TransChannelRouteDAOFactory.getDAO();
			parent = tdao.getTSParent(this.id);
			this.parentID = parent.getID();
			this.parentNO = parent.getNO();
			this.parentType = parent.getType();
		}catch(Exception e){
			e.printStackTrace();
			throw new TransAppException(TransConstants.transInfo_0013);
		}
	}
	
	
	public String toString() {
		String ret = super.toString();
		ret = ret.substring(0, ret.length()-1);
		return ret + ",parentTSSN = " + parentTSSN + ", tsSN = " + tsSN + "]";
	}
	
	public static TransChannelTSRoute valueOf(Element e){
		TransChannelTSRoute tcr = new TransChannelTSRoute();
		tcr.fromXML(e);
		// The parent slot number comes from the route number read by fromXML, and the slot number
		// from the ts_sn column, which must hold integer text.
		tcr.setParentTSSN(TransChannelTSRoute.getParentTSSNByNO(tcr.getNO()));
		tcr.setTSSN(Integer.parseInt(TransXMLUtils.getChildAttribute(TransXMLUtils.NODE_COLUMN_NAME, "ts_sn", e, "value")));
		return tcr;
	}
	public static void main(String args[]){
		TransPubTools.debugFlag = true;
		try{
			// For this sample the two characters before the last slash are "01", so it prints 1.
			int tmp = TransChannelTSRoute.getParentTSSNByNO("SSSSSSSSSSS_1N0003/155M01/2M01");
			System.out.println(tmp);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
