/*
 * Looks up, for each access ID in an XML request, the terminals, cable pair, phone and line
 * numbers, station data and order code along its route, and writes them back as XML pairs of a
 * label and a number. processBuiz reads the ResInfo elements, and queryAllRoute calls
 * queryRouteDetailByMdf once per access. Each call runs a fixed series of SQL queries and places
 * the results into a flat list, in an order chosen by the resource type ID. processBuiz then
 * matches that list, index by index, with a per-type list of Chinese labels. The type ID is passed
 * from queryAllRoute to processBuiz through the strTypeID field, so queryAllRoute must run first.
 * Only the type IDs 302, 800, 803 and 804 produce filled output; any other type gives an empty
 * objectInfo per access.
 */
package com.talletia.resmaster.pipeline.business;

import com.talletia.resmaster.pipeline.connection.dao.CutOverChangeRouteDAO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handler driven through the inherited init and processBuiz calls, as main shows; input comes from
 * getInputContent and the result is handed back with setOutputContent.
 */
public class ProductRoute extends BuizLogicHandler implements PipeLineConstants {

	/**
	 * Fills the DAO fields; queryRouteDetailByMdf does not use the dao field but creates its own
	 * BasicDAO on each call.
	 */
	public ProductRoute() {
		this.dao = new BasicDAO();
		this.cutoverdao = new CutOverChangeRouteDAO();
	}
	
	Element elementOutput = null;
	BasicDAO dao = null;
	Connection conn=null;
	PreparedStatement ps=null;
	Statement sm = null;
	ResultSet rs=null;
	CutOverChangeRouteDAO cutoverdao = null;
	Element elementInput = null;
	ArrayList arrAccessId = new ArrayList();
	/**
	 * Set by queryAllRoute from the first ResInfo and read back by processBuiz, so the two calls
	 * share it; it keeps its last value between calls on the same instance.
	 */
	private String strTypeID = "0";
	
	/**
	 * 按资源类型查询一条接入的路由资源编号，按输出结点的顺序添加到ArrayList返回
	 */
	public ArrayList queryRouteDetailByMdf(String resTypeId,String accessId) throws AppException {
		// The result is a flat list whose length and order depend on resTypeId: 16 entries for 302
		// and 803, 18 for 800, 17 for 804, and empty for any other value, including the empty
		// string. resTypeId must not be null, because equals is called on it before the null check
		// further down. A null type, an SQL error or any other exception ends in an AppException.
		ArrayList arrAllResNo = new ArrayList();
		
		// This DAO is local to the call, so the cleanUp in the finally block acts only on this
		// instance.
		BasicDAO dao = new BasicDAO();
		Object obj = null;
		String LocationID = "";
		String LayerNo = "";
		String parentResID="";//自己所属的BOX或Module的ID=---------------1！！！
		String parentResID4="";//自己所属的BOX或Module的ID=---------------4！！！
		String parentResID2="";//自己所属的BOX或Module的ID=---------------2！！！
		String parentResID2_1="";//自己所属的BOX或Module的ID=---------------第一根缆的paid！！！
		
		StringBuffer sb = new StringBuffer();
		try {
			int i = 0;
			
			ArrayList arr1resSave = new ArrayList();//当成链表用
			ArrayList arr4resSave = new ArrayList();//当成链表用
			ArrayList arrResource = new ArrayList();//逻辑号码、物理号码、专线号码、ADSL账号
			
			// Parent IDs taken from the first row of each route query; the type switch further
			// down uses one of them as the key for its station lookup. When a query finds no row,
			// the key keeps this initial value.
			String firstParentResId = "";
			String firstBoxParentResId = "";
			String jntBoxParentResId="";
			String cableSectResId = "";
			
			try {
				//搜索 到单阶段第一阶段
				 sb.append("SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.TERM_NO,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID")
				 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,RME_ELEC_TERM C ")
				 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
				 .append(" and B.LINK_ID=A.LINK_ID ")
				 .append(" and B.RES_ID=C.TERM_ID ")
				 .append(" and A.DELETE_STATE='0' ")
				 .append(" and B.DELETE_STATE='0' ")
				 .append(" and C.DELETE_STATE='0' ")
				 .append(" and access_type = 2 ")
				 .append(" and res_type_id = 315 ")
				 .append(" and (LAYER = 2 or LAYER = 3) ")
				 .append(" order by LAYER ");
								
				// First stage: terminal rows of layers 2 and 3, in layer order. The first row's
				// parent is the key for the 302 rack lookup. No row limit is applied, so more than
				// two rows are all kept, but the assembly below reads only indices 0 and 1.
				rs = dao.excuteQuery(sb.toString());
				int rowno1 = 0;
				while (rs.next()) {
					rowno1++;
					parentResID=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					String rid = rs.getString("RES_ID");
					if(rowno1==1){
						//父资源层次结构编号
						firstParentResId=parentResID;
						parentResID2_1=rid;
					}
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResNo(rs.getString("TERM_NO"));
					resLinkVO.setResID(rid);
					resLinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(parentResID);
					resLinkVO.setParentResTypeID(pid);
					resLinkVO.setLinkTypeID(lid);
					arr1resSave.add(resLinkVO);
				}
				
				// Empty entries are added when fewer than two rows came back, so that indices 0
				// and 1 are always readable.
				for(int m = 0;m<2-rowno1;m++){
					arr1resSave.add(new AsnResLinkVO());
				}
				// One buffer is reused for every statement, so it is emptied before each new query
				// is built.
				sb.delete(0, sb.length());
				 //搜索LCP--VP所属的分纤箱
				 sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.TERM_NO,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID")
					 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,RME_ELEC_TERM C ")
					 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
					 .append(" and B.LINK_ID=A.LINK_ID ")
					 .append(" and B.RES_ID=C.TERM_ID ")
					 .append(" and A.DELETE_STATE='0' ")
					 .append(" and B.DELETE_STATE='0' ")
					 .append(" and C.DELETE_STATE='0' ")
					 .append(" and access_type = 3 ")
					 .append(" and res_type_id = 315 ")
					 .append(" and parent_res_type_id = 803 ")
					 .append(" order by B.LAYER desc ");
				// Up to four terminal rows with parent type 803, highest layer first; they fill
				// arr4resSave indices 0 to 3.
				rs = dao.excuteQuery(sb.toString());	
				int rowno2 = 0;
				while (rs.next() && rowno2<4) {
					rowno2++;
					parentResID4=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					if(rowno2==1){
						firstBoxParentResId=parentResID4;
					}//分纤箱的id
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResNo(rs.getString("TERM_NO"));
					resLinkVO.setResID(rs.getString("RES_ID"));
					resLinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(parentResID4);
					resLinkVO.setParentResTypeID(pid);
					resLinkVO.setLinkTypeID(lid);
					arr4resSave.add(resLinkVO);
				}
				// Padding to exactly four entries keeps the next block's rows at indices 4 and 5.
				// For example, if one row is found, three empty entries are added and indices 1 to
				// 3 hold empty objects.
				for(int m = 0;m<4-rowno2;m++){
					arr4resSave.add(new AsnResLinkVO());
				}
				sb.delete(0, sb.length());
				 //搜索JNTBOX--LCP所属的分纤箱
				 sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.TERM_NO,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID")
					 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,RME_ELEC_TERM C ")
					 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
					 .append(" and B.LINK_ID=A.LINK_ID ")
					 .append(" and B.RES_ID=C.TERM_ID ")
					 .append(" and A.DELETE_STATE='0' ")
					 .append(" and B.DELETE_STATE='0' ")
					 .append(" and C.DELETE_STATE='0' ")
					 .append(" and access_type = 3 ")
					 .append(" and res_type_id = 315 ")
					 .append(" and parent_res_type_id = 804 ")
					 .append(" order by B.LAYER desc ");
				// Up to two rows with parent type 804, appended after the four slots above. The
				// first row's parent is the key for the 804 lookup.
				rs = dao.excuteQuery(sb.toString());	
				int rowno3 = 0;
				while (rs.next() && rowno3<2) {
					rowno3++;
					parentResID2=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					String rid = rs.getString("RES_ID");
					if(rowno3==1){
						jntBoxParentResId=parentResID2;
					}
					AsnResLinkVO resLinkVO = new AsnResLinkVO();
					resLinkVO.setResNo(rs.getString("TERM_NO"));
					resLinkVO.setResID(rid);
					resLinkVO.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO.setParentResID(parentResID2);
					resLinkVO.setParentResTypeID(pid);
					resLinkVO.setLinkTypeID(lid);
					arr4resSave.add(resLinkVO);
				}
				// After this padding arr4resSave always has six entries, indices 0 to 5, whatever
				// the two queries returned.
				for(int n = 0;n<2-rowno3;n++){
					arr4resSave.add(new AsnResLinkVO());
				}
				
				// Only type 800 adds the cable pair data, which makes arr4resSave eight entries
				// long. The other layouts read no further than index 5.
				if(resTypeId.equals("800")){//电缆信息
					sb.delete(0, sb.length());
					 //搜索电缆从电缆到出端
					 sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID,c.cableno,c.terminalno")
					 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,cbl_pair c")
					 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
					 .append(" and B.LINK_ID=A.LINK_ID ")
					 .append(" and A.DELETE_STATE='0' ")
					 .append(" and B.DELETE_STATE='0' ")
					 .append(" and C.DELETE_STATE='0' ")
					 .append(" and access_type = 3 ")
					 .append(" and res_type_id = 802 ")
					 .append(" and parent_res_type_id = 801 ")
					 .append(" and res_id=c.pair_id")
					 .append(" order by B.LAYER desc ");
				    	// The break keeps only the first row; its parent ID keys the 800 cable
				    	// lookup, and its cable and terminal numbers fill the next two entries.
				    	rs = dao.excuteQuery(sb.toString());	
					String cableNo = null;
					String terminalNo = null;
					while (rs.next()) {				    		
				    		cableSectResId = rs.getString("PARENT_RES_ID");
				    		cableNo = rs.getString("cableno");
				    		terminalNo = rs.getString("terminalno");
				    		break;
					}
					// Both entries are added even when no row matched, with null numbers in that
					// case, so indices 6 and 7 always exist for the 800 layout.
					AsnResLinkVO arv=new AsnResLinkVO();
					arv.setResNo(cableNo);
					arr4resSave.add(arv);
					AsnResLinkVO arvt=new AsnResLinkVO();
					arvt.setResNo(terminalNo);
					arr4resSave.add(arvt);
				}
				
				sb.delete(0, sb.length());
				 //逻辑号码
				sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.CODE_NAME as res_no,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID ")
				 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,code_shlr_logic C ")
				 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
				 .append(" and B.LINK_ID=A.LINK_ID ")
				 .append(" and B.RES_ID=C.CODE_ID ")
				 .append(" and A.DELETE_STATE='0' ")
				 .append(" and B.DELETE_STATE='0' ")
				 .append(" and C.DELETE_STATE='0' ")
				 .append(" and A.access_type = 1 ")
				 .append("and B.res_type_id=6039 ");
				 
				// Each of the four number queries adds exactly one entry, found or empty, so
				// arrResource always holds four items in this order: logical number, physical
				// number, special line number, ADSL account. Only the first row of each result is
				// read.
				rs = dao.excuteQuery(sb.toString());	
				if(rs.next()) {
					String parentResID1=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					AsnResLinkVO resLinkVO1 = new AsnResLinkVO();
					resLinkVO1.setResNo(rs.getString("res_no"));
					resLinkVO1.setResID(rs.getString("RES_ID"));
					resLinkVO1.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO1.setParentResID(parentResID1);
					resLinkVO1.setParentResTypeID(pid);
					resLinkVO1.setLinkTypeID(lid);
					arrResource.add(resLinkVO1);
				}else{
					arrResource.add(new AsnResLinkVO());
				}
				
				sb.delete(0, sb.length());
				 
				 //物理号码
				sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.CODE_NAME as res_no,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID ")
				 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,code_res C ")
				 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
				 .append(" and B.LINK_ID=A.LINK_ID ")
				 .append(" and B.RES_ID=C.CODE_ID ")
				 .append(" and A.DELETE_STATE='0' ")
				 .append(" and B.DELETE_STATE='0' ")
				 .append(" and C.DELETE_STATE='0' ")
				 .append(" and A.access_type = 1 ")
				 .append(" and B.res_type_id=6000 ");
				 
				// Second arrResource entry, index 1, read from code_res.
				rs = dao.excuteQuery(sb.toString());	
				if(rs.next()) {
					String parentResID1=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					AsnResLinkVO resLinkVO1 = new AsnResLinkVO();
					resLinkVO1.setResNo(rs.getString("res_no"));
					resLinkVO1.setResID(rs.getString("RES_ID"));
					resLinkVO1.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO1.setParentResID(parentResID1);
					resLinkVO1.setParentResTypeID(pid);
					resLinkVO1.setLinkTypeID(lid);
					arrResource.add(resLinkVO1);
				}else{
					arrResource.add(new AsnResLinkVO());
				}
				
				sb.delete(0, sb.length());
				 //专线号码
				sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.spec_line_code as res_no,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID ")
				 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,code_spec_line C ")
				 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
				 .append(" and B.LINK_ID=A.LINK_ID ")
				 .append(" and B.RES_ID=C.spec_line_id ")
				 .append(" and A.DELETE_STATE='0' ")
				 .append(" and B.DELETE_STATE='0' ")
				 .append(" and C.DELETE_STATE='0' ")
				 .append(" and A.access_type = 1 ")
				 .append(" and (B.res_type_id=6030)");
				// Third arrResource entry, index 2, taken from the special line table.
				rs = dao.excuteQuery(sb.toString());	
				if(rs.next()) {
					String parentResID1=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					AsnResLinkVO resLinkVO1 = new AsnResLinkVO();
					resLinkVO1.setResNo(rs.getString("res_no"));
					resLinkVO1.setResID(rs.getString("RES_ID"));
					resLinkVO1.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO1.setParentResID(parentResID1);
					resLinkVO1.setParentResTypeID(pid);
					resLinkVO1.setLinkTypeID(lid);
					arrResource.add(resLinkVO1);
				}else{
					arrResource.add(new AsnResLinkVO());
				}
				sb.delete(0, sb.length());
				 //ADSL账号
				sb.append(" SELECT A.LINK_ID,A.ACCESS_TYPE,B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.account as res_no,B.PARENT_RES_TYPE_ID,B.PARENT_RES_ID,B.LINK_TYPE_ID ")
				 .append(" FROM ASN_ACCESS A, ASN_RES_LINK B,code_account C ")
				 .append(" WHERE A.ACCESS_ID= '"+escapeSql(accessId)+"'")
				 .append(" and B.LINK_ID=A.LINK_ID ")
				 .append(" and B.RES_ID=C.account_id ")
				 .append(" and A.DELETE_STATE='0' ")
				 .append(" and B.DELETE_STATE='0' ")
				 .append(" and C.DELETE_STATE='0' ")
				 .append(" and A.access_type = 1 ")
				 .append(" and B.res_type_id=6024 ");
				// Fourth arrResource entry, index 3; every layout places it just before the order
				// code.
				rs = dao.excuteQuery(sb.toString());	
				if(rs.next()) {
					String parentResID1=rs.getString("PARENT_RES_ID");
					int pid = rs.getInt("PARENT_RES_TYPE_ID");
					int lid = rs.getInt("LINK_TYPE_ID");
					AsnResLinkVO resLinkVO1 = new AsnResLinkVO();
					resLinkVO1.setResNo(rs.getString("res_no"));
					resLinkVO1.setResID(rs.getString("RES_ID"));
					resLinkVO1.setResTypeID(rs.getInt("RES_TYPE_ID"));
					resLinkVO1.setParentResID(parentResID1);
					resLinkVO1.setParentResTypeID(pid);
					resLinkVO1.setLinkTypeID(lid);
					arrResource.add(resLinkVO1);
				}else{
					arrResource.add(new AsnResLinkVO());
				}
				
				//查询局站设备等信息
				ArrayList arrGlobal = new ArrayList();//一定有的信息，放前面
				// A null or empty type becomes 0, which matches no case, so arrGlobal stays empty.
				// A non-numeric type throws NumberFormatException, which the catch below turns
				// into AppException.
				int int_type_id = 0;
				String str_type_id = "";
				if (resTypeId == null) {
					str_type_id = "";
				} else {
					str_type_id = resTypeId;
				}
				if (str_type_id.equals("")) {
					int_type_id = 0;
				} else {
					int_type_id = Integer.parseInt(str_type_id);
				}

				// Each case looks up station data keyed by a parent ID from the matching route
				// query and adds a fixed count of values: two for 302, 800 and 803, and three for
				// 804. Empty strings stand in when no row matches, so later indices do not shift.
				switch (int_type_id) {
				case 302:
					sb.delete(0,sb.length());
					sb.append("select ss.station_id,ss.station_no,ss.china_name,sr.room_no,sr.china_name,rr.rack_no,rr.rack_name ")
					.append(" from spc_station ss ,spc_room sr,rme_bay rb,rme_rack rr ")
					.append(" WHERE ss.station_id = sr.station_id ")
					.append(" and sr.room_id = rb.posit_id ")
					.append(" and rb.bay_id = rr.bay_id ")
					.append(" and ss.delete_state = '0' ")
					.append(" and sr.delete_state = '0' ")
					.append(" and rb.delete_state = '0' ")
					.append(" and rr.delete_state = '0' ")
					.append(" and rr.rack_id ='").append(escapeSql(firstParentResId)).append("'");
					
					rs = dao.excuteQuery(sb.toString());
					// Only the first matching row is used; station_no and rack_no become result
					// indices 0 and 1.
					if (rs.next()) {
						arrGlobal.add(rs.getString("station_no"));
						arrGlobal.add(rs.getString("rack_no"));
					} else {
						arrGlobal.add("");
						arrGlobal.add("");					
					}
					
					break;
				case 800:
					sb.delete(0,sb.length());
					sb.append("select ss.station_no,pair_id,a.cbl_no,c.cableno,c.terminalno ")
					.append(" from spc_station ss,cbl_cable a,cbl_cable_sect b,cbl_pair c ")
					.append(" WHERE ss.station_id = a.station_id ")
					.append(" and a.cbl_id = b.cbl_id ")
					.append(" and b.cbl_sect_id = c.cable_sect_id ")					
					.append(" and ss.delete_state = '0' ")
					.append(" and a.delete_state = '0' ")
					.append(" and b.delete_state = '0' ")
					.append(" and c.delete_state = '0' ")
					.append(" and b.cbl_sect_id ='").append(escapeSql(cableSectResId)).append("'");
					
					rs = dao.excuteQuery(sb.toString());
					// For 800 the station number and the cable number take indices 0 and 1.
					if (rs.next()) {
						arrGlobal.add(rs.getString("station_no"));
						arrGlobal.add(rs.getString("cbl_no"));
					} else {
						arrGlobal.add("");
						arrGlobal.add("");
					}
					break;
					
				case 803:
					sb.delete(0, sb.length());
					sb.append("select ss.station_id,ss.station_no,ss.china_name,ccb.cnt_box_id,ccb.cnt_box_no")
					.append(" from spc_station ss ,cbl_connect_box ccb ")
					.append(" WHERE ss.station_id = ccb.station_id ")
					.append(" and ss.delete_state = '0' ")
					.append(" and ccb.delete_state = '0' ")
					.append(" and ccb.cnt_box_id ='").append(escapeSql(firstBoxParentResId)).append("'");
					rs = dao.excuteQuery(sb.toString());
					// For 803 the station number and the connect box number take indices 0 and 1.
					if (rs.next()) {
						arrGlobal.add(rs.getString("station_no"));
						arrGlobal.add(rs.getString("cnt_box_no"));
					} else {
						arrGlobal.add("");
						arrGlobal.add("");
					}
					break;
				case 804:
					sb.delete(0, sb.length());
					// The outer join keeps the box and module row even when no station matches;
					// station_no is then null. Only the first row is read, so a box with several
					// modules reports one module number.
					sb.append("select ss.station_no,ss.china_name,mm.cnt_box_id,mm.jnt_box_id,mm.jnt_box_no,mm.module_no ")
						.append(" from spc_station ss ,")
						.append(" (select cjb.cnt_box_id,cjb.jnt_box_id,cjb.jnt_box_no,rm.module_no ")
						.append(" from cbl_jnt_box cjb,RME_CNCT_SHELF rcs,RME_MODULE rm ")
						.append(" WHERE  cjb.Jnt_box_id = rcs.eqp_id ")
						.append(" and rcs.SHELF_ID = rm.SHELF_ID ")
						.append(" and cjb.delete_state = '0' ")
						.append(" and rcs.delete_state = '0' ")
						.append(" and rm.delete_state = '0' ")
						.append(" and cjb.jnt_box_id ='").append(escapeSql(jntBoxParentResId)).append("' ) mm ")
						.append(" where ss.station_id(+) = mm.cnt_box_id ");
					rs = dao.excuteQuery(sb.toString());
					if (rs.next()) {
						arrGlobal.add(rs.getString("station_no"));
						arrGlobal.add(rs.getString("jnt_box_no"));
						arrGlobal.add(rs.getString("module_no"));
					} else {
						arrGlobal.add("");
						arrGlobal.add("");
						arrGlobal.add("");
					}					
					break;
				}
				// Holds the order code at index 0 and the status text at index 1, and only when a
				// request row exists. Every layout below reads both indices, so an access without
				// a matching request ends in the catch block instead of returning a list.
				ArrayList order_code = new ArrayList();
				sb.delete(0,sb.length());
				sb.append("select distinct arr.ORDER_CODE,pr.desc_china from ASN_RES_REQUEST arr,ASN_ACCESS aa,PUB_restriction pr")
				.append(" WHERE arr.access_id = aa.access_id" +
						" and aa.access_id = '"+escapeSql(accessId)+"'")
						.append(" and arr.OPR_STATE_ID = pr.serial_no ")
				.append(" and arr.delete_state = '0' ")
				.append(" and aa.delete_state = '0' ");
				// DISTINCT can still return several rows; only the first is read.
				rs = dao.excuteQuery(sb.toString());
				if(rs.next()){
					order_code.add(rs.getString("ORDER_CODE"));//0
					order_code.add(rs.getString("desc_china"));//1
				}
				rs.close();
				// The station values come first, then the route numbers in an order per type that
				// must match the label list for that type in processBuiz index by index.
				ArrayList arrresult = new ArrayList();
				arrresult.addAll(arrGlobal);
				// 302 layout: station and rack at 0 and 1, first-stage terminals at 2 and 3,
				// arr4resSave 0 to 5 at 4 to 9, status at 10, the four numbers at 11 to 14, order
				// code at 15, which gives 16 entries.
				if(str_type_id.equals("302")){
					arrresult.add(((AsnResLinkVO)arr1resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr1resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(3)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(4)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(5)).getResNo());
					
					arrresult.add(order_code.get(1));
					arrresult.add(((AsnResLinkVO)arrResource.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(3)).getResNo());
					arrresult.add(order_code.get(0));
				}else if(str_type_id.equals("803")){
					arrresult.add(((AsnResLinkVO)arr4resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(3)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(4)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(5)).getResNo());
					
					arrresult.add(order_code.get(1));
					arrresult.add(((AsnResLinkVO)arrResource.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arr1resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr1resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(3)).getResNo());
					arrresult.add(order_code.get(0));
				}else if(str_type_id.equals("804")){
					arrresult.add(((AsnResLinkVO)arr4resSave.get(4)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(5)).getResNo());
					
					arrresult.add(order_code.get(1));
					arrresult.add(((AsnResLinkVO)arrResource.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arr1resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr1resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(3)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(3)).getResNo());
					arrresult.add(order_code.get(0));
				}else if(str_type_id.equals("800")){
					arrresult.add(((AsnResLinkVO)arr4resSave.get(6)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(7)).getResNo());
					
					arrresult.add(order_code.get(1));
					arrresult.add(((AsnResLinkVO)arrResource.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(2)).getResNo());
						
					arrresult.add(((AsnResLinkVO)arr1resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr1resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(0)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(1)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(2)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(3)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(4)).getResNo());
					arrresult.add(((AsnResLinkVO)arr4resSave.get(5)).getResNo());
					arrresult.add(((AsnResLinkVO)arrResource.get(3)).getResNo());
					
					arrresult.add(order_code.get(0));
				}
				
				return arrresult;
			} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
			}
			
		} finally {
			// Runs on every exit, normal or exceptional, after the inner catch has rethrown.
			dao.cleanUp();
		}
	}

//	根据多条resInfo查询所有的Route
	public ArrayList queryAllRoute(NodeList resInfoList) {
		// Returns one list per ResInfo, in NodeList order, so index i of the result always belongs
		// to element i.
		ArrayList arrAllRoute = new ArrayList();
		for (int i = 0; i < resInfoList.getLength(); i++) {
			Element oneResInfo = (Element) resInfoList.item(i);
			// Only the first element's type is kept, and it is used for every access in the
			// request; later resTypeId values are ignored.
			if (i == 0) {
				strTypeID = oneResInfo.getAttribute("resTypeId");
			}
			// A missing attribute gives the empty string under the DOM rules, and that is passed
			// on as the access ID.
			String accessID = oneResInfo.getAttribute("AccessId");

			ArrayList arrCurAccessInfo;
			try {
				arrCurAccessInfo = queryRouteDetailByMdf(strTypeID, accessID);
				arrAllRoute.add(arrCurAccessInfo);
			} catch (Exception e) {
				e.printStackTrace();
				arrAllRoute.add(new ArrayList());
			}
		}
		return arrAllRoute;
	}

	public void processBuiz() throws XMLDocException, AppException {
		// Expects Input as a child of the handler input and data inside it; the ResInfo elements
		// are searched at any depth below data.
		Element elementI = (Element) this.getInputContent();
		Element elementData = XMLDocUtils.getChild(elementI, "Input", false);
		Element data = XMLDocUtils.getChild(elementData, "data", false);

		NodeList resInfoList = data.getElementsByTagName("ResInfo");

		ArrayList arrAllRoute = queryAllRoute(resInfoList);

		//获取dom
		Document doc = getDOM();
		//建立返回信息xml结点
		Element theOutputXML = doc.createElement("Output");

		//需要返回的每组资源信息
		ArrayList arrOneRoute;

		//给返回的xml加结点
		Element theObjectInfos = doc.createElement("objectInfos");
		// One objectInfo per route is appended here, in ResInfo order.
		theOutputXML.appendChild(theObjectInfos);

		//在这个arr中添加所有资源的resdesc，此数组和对应的resno顺序相同
		ArrayList arrAllResDesc;

		// Maps an empty type to 0, which reaches the default branch, before parseInt runs. A
		// non-numeric type throws NumberFormatException out of processBuiz.
		strTypeID = strTypeID.equals("") ? "0" : strTypeID;
		int int_type_id = Integer.parseInt(strTypeID);
		for (int i = 0; i < arrAllRoute.size(); i++) {
			//一条接入的资源编号
			arrOneRoute = (ArrayList) arrAllRoute.get(i);

			//每次都新建一个
			arrAllResDesc = null;
			// The label list is rebuilt for each route, and each case writes exactly as many res
			// elements as its list has labels.
			switch (int_type_id) {
			case 302:
				arrAllResDesc = new ArrayList();
				// The label order is what the 302 assembly in queryRouteDetailByMdf fills;
				// changing one requires the same change in the other.
				arrAllResDesc.add("局站编码");//0
				arrAllResDesc.add("MDF编码");//1
				arrAllResDesc.add("横列端子");//2
				arrAllResDesc.add("直列端子");//3
				arrAllResDesc.add("交接箱入端子1");//4
				arrAllResDesc.add("交接箱出端子1");//5
				arrAllResDesc.add("交接箱入端子2");//6
				arrAllResDesc.add("交接箱出端子2");//7
				arrAllResDesc.add("分线盒端子1");//8
				arrAllResDesc.add("分线盒端子2");//9
				arrAllResDesc.add("业务状态");//10
				arrAllResDesc.add("逻辑号码");//11
				arrAllResDesc.add("物理号码");//12
				arrAllResDesc.add("专线号码");//13
				arrAllResDesc.add("ADSL账号");//14
				arrAllResDesc.add("业务定单号");//15
				//建立一个新的对象结点
				Element objectInfo1 = doc.createElement("objectInfo");
				theObjectInfos.appendChild(objectInfo1);
				// Sixteen rows, the length of the 302 label list.
				for (int k = 0; k < 16; k++) {
					//新建立一个表示一条信息的结点,一行
					Element res = doc.createElement("res");
					objectInfo1.appendChild(res);
					//该资源的对应的resDesc,这个在一个xml的树中时对于所有查询的相同的
					res.setAttribute("resDesc", (String) arrAllResDesc.get(k));

					// A route shorter than the label list, such as the empty list left by a failed
					// query, gives empty numbers for every row instead of an index error. For
					// example, a route with 0 entries and 16 labels gives 16 empty resNo values;
					// null entries also become empty strings.
					if (arrOneRoute.size() >= arrAllResDesc.size()) {
						//arrOneRoute.get(k)的顺序和allresdesc相同
						res.setAttribute("resNo", arrOneRoute.get(k) == null
								|| arrOneRoute.get(k) == "" ? "" : arrOneRoute
								.get(k).toString());
					} else {
						res.setAttribute("resNo", "");
					}
				}//for
				break;
				//电缆排布
			case 800:
				arrAllResDesc = new ArrayList();
				// These 18 labels match the 800 assembly, which begins with the station and cable
				// numbers.
				arrAllResDesc.add("局站编码");//0
				arrAllResDesc.add("电缆编码");//1
				arrAllResDesc.add("电缆缆序");//2
				arrAllResDesc.add("电缆端序");//3
				arrAllResDesc.add("业务状态");//4
				arrAllResDesc.add("逻辑号码");//5
				arrAllResDesc.add("物理号码");//6
				arrAllResDesc.add("专线号码");//7
				arrAllResDesc.add("横列端子");//8
				arrAllResDesc.add("直列端子");//9
				arrAllResDesc.add("交接箱入端子1");//10
				arrAllResDesc.add("交接箱出端子1");//11
				arrAllResDesc.add("交接箱入端子2");//12
				arrAllResDesc.add("交接箱出端子2");//13
				arrAllResDesc.add("分线盒端子1");//14
				arrAllResDesc.add("分线盒端子2");//15
				arrAllResDesc.add("ADSL账号");//16
				arrAllResDesc.add("业务定单号");//17
				//建立一个新的对象结点
				Element objectInfo2 = doc.createElement("objectInfo");
				theObjectInfos.appendChild(objectInfo2);
				// Eighteen rows, the length of the 800 label list.
				for (int k = 0; k < 18; k++) {
					//新建立一个表示一条信息的结点,一行
					Element res = doc.createElement("res");
					objectInfo2.appendChild(res);
					//该资源的对应的resDesc,这个在一个xml的树中时对于所有查询的相同的
					res.setAttribute("resDesc", (String) arrAllResDesc.get(k));

					if (arrOneRoute.size() >= arrAllResDesc.size()) {
						//arrOneRoute.get(k)的顺序和allresdesc相同
						res.setAttribute("resNo", arrOneRoute.get(k) == null
								|| arrOneRoute.get(k) == "" ? "" : arrOneRoute
								.get(k).toString());
					} else {
						res.setAttribute("resNo", "");
					}
				}//for
				break;
			case 803:
				// These 16 labels match the 803 assembly, with the first-stage terminals near the
				// end.
				arrAllResDesc = new ArrayList();
				arrAllResDesc.add("局站编码");//0
				arrAllResDesc.add("交接箱编码");//1
				arrAllResDesc.add("交接箱入端子1");//2
				arrAllResDesc.add("交接箱出端子1");//3
				arrAllResDesc.add("交接箱入端子2");//4
				arrAllResDesc.add("交接箱出端子2");//5
				arrAllResDesc.add("分线盒端子1");//6
				arrAllResDesc.add("分线盒端子2");//7
				arrAllResDesc.add("业务状态");//8
				arrAllResDesc.add("逻辑号码");//9
				arrAllResDesc.add("物理号码");//10
				arrAllResDesc.add("专线号码");//11
				arrAllResDesc.add("横列端子");//12
				arrAllResDesc.add("直列端子");//13
				arrAllResDesc.add("ADSL账号");//14
				arrAllResDesc.add("业务定单号");//15
				//建立一个新的对象结点
				Element objectInfo3 = doc.createElement("objectInfo");
				theObjectInfos.appendChild(objectInfo3);
				// Sixteen rows for the 803 list.
				for (int k = 0; k < 16; k++) {
					//新建立一个表示一条信息的结点,一行
					Element res = doc.createElement("res");
					objectInfo3.appendChild(res);
					//该资源的对应的resDesc,这个在一个xml的树中时对于所有查询的相同的
					res.setAttribute("resDesc", (String) arrAllResDesc.get(k));

					if (arrOneRoute.size() >= arrAllResDesc.size()) {
						//arrOneRoute.get(k)的顺序和allresdesc相同
						res.setAttribute("resNo", arrOneRoute.get(k) == null
								|| arrOneRoute.get(k) == "" ? "" : arrOneRoute
								.get(k).toString());
					} else {
						res.setAttribute("resNo", "");
					}
				}//for
				break;
			case 804:
				// These 17 labels match the 804 assembly, which begins with three station values.
				arrAllResDesc = new ArrayList();
				arrAllResDesc.add("局站编码");//0
				arrAllResDesc.add("分线盒编码");//1
				arrAllResDesc.add("分线盒模块编码");//2
				arrAllResDesc.add("分线盒端子1");//3
				arrAllResDesc.add("分线盒端子2");//4
				arrAllResDesc.add("业务状态");//5
				arrAllResDesc.add("逻辑号码");//6
				arrAllResDesc.add("物理号码");//7
				arrAllResDesc.add("专线号码");//8
				arrAllResDesc.add("横列端子");//9
				arrAllResDesc.add("直列端子");//10
				arrAllResDesc.add("交接箱入端子1");//11
				arrAllResDesc.add("交接箱出端子1");//12
				arrAllResDesc.add("交接箱入端子2");//13
				arrAllResDesc.add("交接箱出端子2");//14
				arrAllResDesc.add("ADSL账号");//15
				arrAllResDesc.add("业务定单号");//16
				//建立一个新的对象结点
				Element objectInfo4 = doc.createElement("objectInfo");
				theObjectInfos.appendChild(objectInfo4);
				// Seventeen rows for the 804 list.
				for (int k = 0; k < 17; k++) {
					//新建立一个表示一条信息的结点,一行
					Element res = doc.createElement("res");
					objectInfo4.appendChild(res);
					//该资源的对应的resDesc,这个在一个xml的树中时对于所有查询的相同的
					res.setAttribute("resDesc", (String) arrAllResDesc.get(k));

					if (arrOneRoute.size() >= arrAllResDesc.size()) {
						//arrOneRoute.get(k)的顺序和allresdesc相同
						res.setAttribute("resNo", arrOneRoute.get(k) == null
								|| arrOneRoute.get(k) == "" ? "" : arrOneRoute
								.get(k).toString());
					} else {
						res.setAttribute("resNo", "");
					}
				}//for
				break;
			// Any other type still gets one objectInfo per route, with no res children, so the
			// element count equals the ResInfo count.
			default:
				//未知类型也输出一个空的对象结点
				Element objectInfo = doc.createElement("objectInfo");
				theObjectInfos.appendChild(objectInfo);
				break;

			}//switch the type
		}//for

		// The whole Output element becomes the handler result, with objectInfos as its only child.
		setOutputContent(theOutputXML);

		// Logs the serialized output after it has been set.
		Utility.log("elementOutput is:" + Utility.NodeToStr(theOutputXML));
	}

	// SQL字符串字面量中的单引号转义
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside the quoted SQL literal it is
		// concatenated into; a null value stays null and is appended as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String args[]) {
		// Builds a sample request with three accesses of type 800 and runs the handler on it.
		ProductRoute productright = new ProductRoute();
		String orderCode = "";
		String inputXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<Objectaction>"
				+ "<Input Operation=\"31\">"
				+ "<data TypeID=\"\">"
				+ "<ResInfo resTypeId=\"800\" AccessId=\"N09910000000000000366776\"/>"
				+ "<ResInfo resTypeId=\"800\" AccessId=\"N09910000000000000654524\"/>"
				+ "<ResInfo resTypeId=\"800\" AccessId=\"N09910000000000008112232\"/>"
				+ "</data>" + "</Input>" + "</Objectaction>";

		try {
			// init must run before processBuiz, because processBuiz reads its input through
			// getInputContent.
			productright.init(new DOMDataBusImpl(inputXML), null, null);
			productright.processBuiz();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
