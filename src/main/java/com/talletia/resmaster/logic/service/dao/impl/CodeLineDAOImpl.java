/*
 * Finds service requests (asn_res_request rows) that reach resources through asn_access and
 * asn_res_link, either from a resource ID or from a search text, and lists the resources along an
 * access's route, turning each result row into an AsnResRequestVO. Each public method builds its
 * SQL in three string parts (select list, from list, where clause) and picks the extra tables and
 * filters from an integer type code. It collects the values for its ? placeholders in a list, in
 * placeholder order, and hands both to bind before executing. Every method opens its own
 * connection from DatabaseConnection and passes it to cleanUp in a finally block. On any exception
 * the stack trace is printed and the method returns null, while a query with no matches gives an
 * empty array.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.CodeLineDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class CodeLineDAOImpl implements CodeLineDAO {
	/**
	 * 按顺序绑定SQL参数
	 */
	private static void bind(PreparedStatement stmt, List params) throws SQLException {
		// JDBC placeholders are 1-based, so list entry i goes to placeholder i+1. Every entry is
		// cast to String, and the list order must match the order of ? in the finished SQL,
		// because nothing here checks the count.
		for (int i = 0; i < params.size(); i++) {
			stmt.setString(i + 1, (String) params.get(i));
		}
	}
	/**
	 * Sql型方法
	 * 根据对应资源ID查询业务
	 */
	public AsnResRequestVO[] getBuizByResID(int resTypeID,String resID) {
		log.info("Invoke" + " com.talletia.resmaster.logic.service.dao.impl.CodeLineDAOImpl.getBuizByResID(" + resTypeID + "," + resID + ")");
		Connection conn = DatabaseConnection.getConnection();	
		Statement stmt = null;
		String sql_select = "";
		String sql_select2 = "";
		String sql_select3 = "";
		ResultSet rs = null;
		List listReturn = new ArrayList();		
		// Each row carries the request's access_id, cust_name and prod_type_name plus three scalar
		// subqueries. link_man comes from pub_cust matched on cust_name = arr.cust_id. code_name
		// and link_tel come from walking asn_access to asn_res_link to code_res or code_account. A
		// scalar subquery that finds more than one row makes the query fail, which ends in the
		// catch and a null return.
		sql_select =
			"select DISTINCT arr.access_id,arr.cust_name," +
			"(select cust.no from pub_cust cust where cust.delete_state='0' and cust.cust_name=arr.cust_id) link_man," +
			"(select code.code_name from code_res code, asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id" +
			" and a.link_id=b.link_id and code.delete_state='0' and code.code_id=b.res_id) code_name," +
			 "(select code.account from code_account code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id and " +
			 "a.link_id=b.link_id and code.delete_state='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
		sql_select2 = "from asn_res_request arr,asn_access aa,asn_res_link arl ";
		// Base join: keeps only rows with delete_state '0' in all three tables and ties each
		// request to its access and that access's link rows. The switch below appends one resource
		// filter to this clause.
		sql_select3 = "where arr.delete_state='0' and aa.delete_state='0' and arl.delete_state='0' and arr.access_id=aa.access_id " +
				"and aa.link_id=arl.link_id ";
		List params = new ArrayList();
		try {
			// Codes that share a label get the same filter. An unlisted code appends nothing and
			// adds no parameter, so the query returns every linked request. Fragments that begin
			// with "and" and no space rely on the trailing space already at the end of
			// sql_select3.
			switch(resTypeID){
				case 302:
				case 803:
				case 804:
					// Keeps link rows whose parent resource is resID. A null resID is bound as SQL
					// NULL, and "= NULL" matches no row.
					sql_select3 += "and arl.parent_res_id=?";params.add(resID);break;
				case 305:
					// Shelf filter: walks from the link's resource to a port, from the port to its
					// card and from the card to its slot, keeping slots on shelf resID, so any
					// live port on any card in that shelf counts.
					sql_select2 += ",rme_port p,rme_slot_card c,rme_slot s";
					sql_select3 += " and p.delete_state='0' and arl.res_id=p.port_id and p.card_id=c.card_id and c.delete_state='0'" +
							" and s.delete_state='0' and c.slot_id=s.slot_id and s.shelf_id=?";params.add(resID);break;
				case 306:
					// Same walk through electrical terminals and their module, keeping modules
					// that sit on shelf resID.
					sql_select2 += ",rme_elec_term t,rme_module m";
					sql_select3 += " and t.delete_state='0' and arl.res_id=t.term_id and t.module_id=m.module_id and m.delete_state='0'" +
							" and m.shelf_id=?";params.add(resID);break;
				case 308:
					sql_select2 += ",rme_port p";
					// Keeps ports on card resID.
					sql_select3 += " and p.delete_state='0' and arl.res_id=p.port_id and p.card_id=?";params.add(resID);break;
				case 310:
				case 2803:
					sql_select3 += "and arl.res_id=?";params.add(resID);break;
				case 313:
					sql_select2 += ",rme_elec_term t";
					sql_select3 += " and t.delete_state='0' and arl.res_id=t.term_id and t.module_id=?";params.add(resID);break;
				case 315:
					sql_select3 += " and arl.res_id=?";params.add(resID);break;
				case 800:
						// Expands a cable ID into all of its live sections and keeps links whose
						// parent is any one of them.
						sql_select3 +=
							"and arl.parent_res_id in " +
							"(select sc.cbl_sect_id res_id from cbl_cable_sect sc where sc.delete_state='0' and sc.cbl_id=?)"; params.add(resID); break;
				case 801:
					sql_select3 +=
							"and arl.parent_res_id=?"; params.add(resID); break;
				case 802:
					sql_select3 +=
								"and arl.res_id=?"; params.add(resID); break;
				case 901:
				case 2422:
				case 2511:
				case 2800:
					sql_select3 += "and arl.parent_res_id=?";params.add(resID);break;
				default:break;
			}
			// The three parts are joined with single spaces. Parameters must be bound after
			// prepare and before executeQuery.
			PreparedStatement pstmt = conn.prepareStatement(sql_select + " " + sql_select2 + " " + sql_select3);
			stmt = pstmt;
			bind(pstmt, params);
			rs = pstmt.executeQuery();
			// DISTINCT in the select list already collapses the duplicate rows the joins produce
			// when one request has several link rows.
			while( rs.next() ){
				AsnResRequestVO requestVO = new AsnResRequestVO();				
				requestVO.setAccessID(rs.getString("access_id"));
				requestVO.setCustName(rs.getString("cust_name"));
				requestVO.setLinkMan(rs.getString("link_man"));
				requestVO.setCodeName(rs.getString("code_name"));
				requestVO.setLinkTel(rs.getString("link_tel"));
				requestVO.setProdTypeName(rs.getString("prod_type_name"));
				listReturn.add(requestVO);
			}
			// Closed here on the success path. cleanUp in finally receives the same objects again,
			// and closing an already closed JDBC result set or statement has no effect.
			rs.close();
			stmt.close();
			log.info("Invoke over,result is OBJECT");
			return (AsnResRequestVO[])listReturn.toArray(new AsnResRequestVO[0]);
		}catch(SQLException e){
			e.printStackTrace();
			// Passes the SQL text to TextUtil.sqlError, then control falls through to the null
			// return below.
			TextUtil.sqlError(sql_select+sql_select2+sql_select3);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			//用DatabaseConnection类里的cleanUp()方法关闭
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
		// Reached only after a caught exception, so callers must handle null as well as an empty
		// array.
		return (AsnResRequestVO[])null;
	}
	/**
	 * Sql型方法
	 * 根据输入的资源名称(参数2)和对应的资源类型(参数1)查询业务
	 */
	public AsnResRequestVO[] getBuizByResName(int resTypeID,String searchValue) {
		log.info("Invoke" + " com.talletia.resmaster.logic.service.dao.impl.CodeLineDAOImpl.getBuizByResName(" + resTypeID + "," + searchValue + ")");
		Connection conn = DatabaseConnection.getConnection();	
		Statement stmt = null;
		String sql_select = "";
		String sql_select2 = "";
		String sql_select3 = "";
		ResultSet rs = null;
		List listReturn = new ArrayList();		
		// The outer select wraps delete_state in nvl(...,'0'), so a null delete_state counts as
		// not deleted here.
		sql_select =
			"select DISTINCT arr.access_id,arr.cust_name," +
			"(select cust.no from pub_cust cust where nvl(cust.delete_state,'0')='0' and cust.cust_name=arr.cust_id) link_man," +
			"(select code.code_name from code_res code,asn_access a,asn_res_link b where nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and a.access_id=arr.access_id" +
			" and a.link_id=b.link_id and nvl(code.delete_state,'0')='0' and code.code_id=b.res_id) code_name," +
			 "(select code.account from code_account code,asn_access a,asn_res_link b where nvl(a.delete_state,'0')='0' and nvl(b.delete_state,'0')='0' and a.access_id=arr.access_id and " +
			 "a.link_id=b.link_id and nvl(code.delete_state,'0')='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
		sql_select2 = "from asn_res_request arr,asn_access aa,asn_res_link arl ";
		// 1=2 is never true, so the first select yields no rows and serves only as the left side
		// of the UNION each case appends. The appended select must match the outer column list
		// column for column. UNION also removes duplicate rows, so a request found by both
		// customer branches appears once.
		sql_select3 = "where 1=2 ";
		List params = new ArrayList();
		try {
			// Code 9 searches customers, codes 6000, 6001 and 6039 search code_res names, and 6024
			// searches code_account accounts. Any other code searches code_ip_addr addresses.
			switch(resTypeID){
				case 9:
					sql_select3 += " union select DISTINCT arr.access_id,arr.cust_name," +
					"(select cust.no from pub_cust cust where cust.delete_state='0' and cust.cust_name=arr.cust_id) link_man," +
					"(select code.code_name from code_res code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id" +
					" and a.link_id=b.link_id and code.delete_state='0' and code.code_id=b.res_id) code_name," +
					 "(select code.account from code_account code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id and " +
					 "a.link_id=b.link_id and code.delete_state='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
					sql_select3 += "from asn_res_request arr ";
					sql_select3 += "where arr.delete_state = '0' and arr.cust_name like ?";
					// Prefix match: "abc" becomes "abc%", and a null searchValue becomes the
					// literal text "null%". A % or _ inside the search text still acts as a
					// wildcard.
					params.add(searchValue + "%");
					sql_select3 += " union select DISTINCT arr.access_id,arr.cust_name," +
					"(select cust.no from pub_cust cust where cust.delete_state='0' and cust.cust_name=arr.cust_id) link_man," +
					"(select code.code_name from code_res code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id" +
					" and a.link_id=b.link_id and code.delete_state='0' and code.code_id=b.res_id) code_name," +
					 "(select code.account from code_account code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id and " +
					 "a.link_id=b.link_id and code.delete_state='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
					sql_select3 += "from asn_res_request arr,pub_cust cust ";
					// Second branch finds customers whose number starts with the text and joins
					// them to requests by cust_name. It needs its own parameter, so case 9 binds
					// two values.
					sql_select3 += "where arr.delete_state = '0' and cust.delete_state='0' and arr.cust_name=cust.cust_name and cust.no like ?";
					params.add(searchValue + "%");
					break;
				case 6000:
				case 6001:
				case 6039:
					sql_select3 += " union select DISTINCT arr.access_id,arr.cust_name," +
					"(select cust.no from pub_cust cust where cust.delete_state='0' and cust.cust_name=arr.cust_id) link_man," +
					"(select code.code_name from code_res code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id" +
					" and a.link_id=b.link_id and code.delete_state='0' and code.code_id=b.res_id) code_name," +
					 "(select code.account from code_account code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id and " +
					 "a.link_id=b.link_id and code.delete_state='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
					sql_select3 += "from asn_res_request arr, asn_access aa, asn_res_link arl," +
					"code_res code ";
					// Reaches the code through the same access-to-link chain as the base join,
					// matching code_res.code_id to the link's res_id.
					sql_select3 += "where arr.delete_state = '0' and aa.delete_state='0' and arl.delete_state='0' " +
					"and code.delete_state='0' and code.code_id=arl.res_id and arl.link_id=aa.link_id and aa.access_id=arr.access_id and code.code_name like ?";
					params.add(searchValue + "%");
					break;
				case 6024:
					sql_select3 += " union select DISTINCT arr.access_id,arr.cust_name," +
					"(select cust.no from pub_cust cust where cust.delete_state='0' and cust.cust_name=arr.cust_id) link_man," +
					"(select code.code_name from code_res code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id" +
					" and a.link_id=b.link_id and code.delete_state='0' and code.code_id=b.res_id) code_name," +
					 "(select code.account from code_account code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id and " +
					 "a.link_id=b.link_id and code.delete_state='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
					sql_select3 += "from asn_res_request arr, asn_access aa, asn_res_link arl," +
					"code_account code ";
					// Same chain, but matches code_account.account_id to the link's res_id and
					// searches the account text.
					sql_select3 += "where arr.delete_state = '0' and aa.delete_state='0' and arl.delete_state='0' " +
					"and code.delete_state='0' and code.account_id=arl.res_id and arl.link_id=aa.link_id and aa.access_id=arr.access_id and code.account like ?";
					params.add(searchValue + "%");
					break;
				default:
					sql_select3 += " union select DISTINCT arr.access_id,arr.cust_name," +
					"(select cust.no from pub_cust cust where cust.delete_state='0' and cust.cust_name=arr.cust_id) link_man," +
					"(select code.code_name from code_res code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id" +
					" and a.link_id=b.link_id and code.delete_state='0' and code.code_id=b.res_id) code_name," +
					 "(select code.account from code_account code,asn_access a,asn_res_link b where a.delete_state='0' and b.delete_state='0' and a.access_id=arr.access_id and " +
					 "a.link_id=b.link_id and code.delete_state='0' and code.account_id=b.res_id) link_tel,arr.prod_type_name ";
					sql_select3 += "from asn_res_request arr, asn_access aa, asn_res_link arl," +
					"code_ip_addr code ";
					// Same chain, but matches code_ip_addr.ip_addr_id to the link's res_id and
					// searches the ip_addr text.
					sql_select3 += "where arr.delete_state = '0' and aa.delete_state='0' and arl.delete_state='0' " +
									"and code.delete_state='0' and code.ip_addr_id=arl.res_id and arl.link_id=aa.link_id and aa.access_id=arr.access_id and code.ip_addr like ?";
					params.add(searchValue + "%");
					break;	
			}
			// Every branch adds exactly one parameter per appended select, so the placeholder
			// count always equals params.size().
			PreparedStatement pstmt = conn.prepareStatement(sql_select + " " + sql_select2 + " " + sql_select3);
			stmt = pstmt;
			bind(pstmt, params);
			rs = pstmt.executeQuery();
			while( rs.next() ){
				AsnResRequestVO requestVO = new AsnResRequestVO();				
				requestVO.setAccessID(rs.getString("access_id"));
				requestVO.setCustName(rs.getString("cust_name"));
				requestVO.setLinkMan(rs.getString("link_man"));
				requestVO.setCodeName(rs.getString("code_name"));
				requestVO.setLinkTel(rs.getString("link_tel"));
				requestVO.setProdTypeName(rs.getString("prod_type_name"));
				listReturn.add(requestVO);
			}
			rs.close();
			stmt.close();
			log.info("Invoke over,result is OBJECT");
			return (AsnResRequestVO[])listReturn.toArray(new AsnResRequestVO[0]);
		}catch(SQLException e){
			e.printStackTrace();
			TextUtil.sqlError(sql_select+sql_select2+sql_select3);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			//用DatabaseConnection类里的cleanUp()方法关闭
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
		return (AsnResRequestVO[])null;
	}
	/**
	 * Sql型方法
	 * 根据业务寻路
	 */
	public AsnResRequestVO[] getBuizRoute(String accessID,int accessType,String endResId){
		log.info("Invoke" + " com.talletia.resmaster.logic.service.dao.impl.CodeLineDAOImpl.getBuizRoute(" + accessID +
				","+accessType+","+endResId+")");
		Connection conn = DatabaseConnection.getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		String sql_select = "";
		String sql_select2 = "";
		String sql_select3 = "";
		List listReturn = new ArrayList();		
		List params = new ArrayList();
		// A non-empty endResId lists the resources linked beneath it. A null or empty endResId
		// switches to the access's whole route.
		if(endResId!=null&&(!endResId.equals(""))){
			// res_type is found by matching characters 5 to 8 of the ID against
			// pub_res_type.res_type_id. For an ID such as "0000ABCD99", substr(...,5,4) gives
			// "ABCD".
			sql_select ="select p.port_id res_id,p.port_no res_name,a.seq,(select g.res_type from pub_res_type g " +
					"where g.delete_state='0' and g.res_type_id=substr(port_id,5,4)) res_type ";
			// accessType is an int written into the SQL as a quoted literal: 3 becomes
			// access_type='3'. endResId and accessID go in as placeholders.
			sql_select2 = "from rme_port p,(select l.res_id,l.seq from asn_res_link l " +
					"where l.delete_state='0' and l.parent_res_id=?" +
					" and l.link_id in (select w.link_id from asn_access w where w.delete_state='0' and w.access_id=? " +
					"and w.access_type='"+ accessType +"')) a ";
			// Unions ports, electrical terminals and cable pairs linked under the end resource.
			// Pairs get a fixed type label and their number converted to text. The final ORDER BY
			// sorts the whole union by seq, highest first.
			sql_select3 = "where nvl(p.delete_state,'0')='0' and p.port_id=a.res_id union " +
					"select t.term_id res_id,t.term_no res_name,a.seq,(select g.res_type from pub_res_type g " +
					"where g.delete_state='0' and g.res_type_id=substr(term_id,5,4)) res_type " +
					"from rme_elec_term t,(select l.res_id,l.seq from asn_res_link l " +
					"where l.delete_state='0' and l.parent_res_id=?" +
					" and l.link_id in (select w.link_id from asn_access w " +
					"where w.delete_state='0' and w.access_id=? and w.access_type='"+ accessType +"' )) a " +
					"where nvl(t.delete_state,'0')='0' and t.term_id=a.res_id union " +
					"select d.pair_id res_id,to_char(d.BIG_PAIR_NO) res_name,a.seq,'电缆线序' res_type " +
					"from cbl_pair d,(select l.res_id,l.seq from asn_res_link l " +
					"where l.delete_state='0' and l.parent_res_id=?" +
					" and l.link_id in (select w.link_id from asn_access w " +
					"where w.delete_state='0' and w.access_id=? and w.access_type='"+ accessType +"')) a " +
					"where nvl(d.delete_state,'0')='0' and d.pair_id=a.res_id order by seq desc";
			// Each of the three union branches has parent_res_id=? followed by access_id=?. The
			// list therefore alternates endResId and accessID three times, six values in all.
			for (int i = 0; i < 3; i++) {
				params.add(endResId);
				params.add(accessID);
			}
		}else{
			if(accessType != 1){
				// Lists the distinct parent resources of the access's link rows, checked against
				// equipment, racks, connect boxes, joint boxes and cable sections. The last four
				// get fixed type labels. num is the link seq, and the union is sorted by it
				// descending.
				sql_select ="select distinct eqp.eqp_id res_id,eqp.eqp_name res_name,vi.num,(select g.res_type from " +
						"pub_res_type g where g.delete_state='0' and g.res_type_id=substr(eqp_id,5,4))" +
						" res_type ";
				sql_select2 = "from rme_eqp eqp,(select a.res_id,a.parent_res_id," +
						"a.seq num from asn_res_link a where a.delete_state='0' and a.link_id in (select b.link_id from asn_access b " +
						"where b.delete_state='0' and b.access_id=? and b.access_type='"+ accessType +"')) vi ";
				sql_select3 = "where eqp.delete_state='0' and eqp.eqp_id=vi.parent_res_id union " +
						"select distinct r.rack_id res_id,r.rack_no res_name,vi.num,'机架' res_type " +
						"from rme_rack r,(select a.res_id,a.parent_res_id,a.seq num " +
						"from asn_res_link a where a.delete_state='0' and a.link_id in (select b.link_id from asn_access b " +
						"where b.delete_state='0' and b.access_id=? and b.access_type='"+ accessType +"' )) vi " +
						"where r.delete_state='0' and r.rack_id=vi.parent_res_id union " +
						"select distinct ccb.cnt_box_id res_id,ccb.cnt_box_no res_name,vi.num,'交接箱' res_type " +
						"from CBL_CONNECT_BOX ccb,(select a.res_id,a.parent_res_id,a.seq num " +
						"from asn_res_link a where a.delete_state='0' and a.link_id in (select b.link_id from asn_access b " +
						"where b.delete_state='0' and b.access_id=? and b.access_type='"+ accessType +"' )) vi " +
						"where ccb.delete_state='0' and ccb.cnt_box_id=vi.parent_res_id union " +
						"select distinct cb.jnt_box_id res_id,cb.jnt_box_no res_name,vi.num,'分线盒' res_type " +
						"from CBL_JNT_BOX cb,(select a.res_id,a.parent_res_id," +
						"a.seq num from asn_res_link a where a.delete_state='0' and a.link_id in " +
						"(select b.link_id from asn_access b where b.delete_state='0' and b.access_id=? " +
						"and b.access_type='"+ accessType +"' )) vi where cb.delete_state='0' and cb.jnt_box_id=vi.parent_res_id union " +
						"select distinct cbs.cbl_sect_id res_id,cbs.cbl_sect_no res_name,vi.num,'电缆段' res_type " +
						"from CBL_CABLE_SECT cbs,(select a.res_id,a.parent_res_id,a.seq num " +
						"from asn_res_link a where a.delete_state='0' and a.link_id in (select b.link_id from asn_access b " +
						"where b.delete_state='0' and b.access_id=? and b.access_type='"+ accessType +"' )) vi " +
						"where cbs.delete_state='0' and cbs.cbl_sect_id=vi.parent_res_id order by num desc";
				// Each of the five union branches has one access_id placeholder.
				for (int i = 0; i < 5; i++) {
					params.add(accessID);
				}
			}else{
				// For access type 1, the route is the linked code_res, code_account and
				// code_ip_addr rows themselves, with no access_type filter. There is no ORDER BY,
				// so row order is left to the database. The code_res name is followed by a fixed
				// label and the text sf_get_desc_china returns for opr_state_id.
				sql_select ="select c.code_id res_id,c.code_name || '\u3000\u3000业务状态：' || sf_get_desc_china(c.opr_state_id) res_name," +
						"(select g.res_type from pub_res_type g where g.delete_state='0' and g.res_type_id=substr(c.code_id,5,4)) res_type ";
				sql_select2 = "from code_res c,(select e.res_id from asn_res_link e where e.delete_state='0' and e.link_id in " +
						"(select f.link_id from asn_access f where f.delete_state='0' and f.access_id=?)) b ";
				sql_select3 = "where nvl(c.delete_state,'0')='0' and c.code_id=b.res_id union " +
						"select c.account_id res_id,c.account res_name," +
						"(select g.res_type from pub_res_type g where g.delete_state='0' and g.res_type_id=substr(c.account_id,5,4)) res_type " +
						"from code_account c,(select e.res_id from asn_res_link e where e.delete_state='0' " +
						"and e.link_id in (select f.link_id from asn_access f where f.delete_state='0' " +
						"and f.access_id=?)) b where nvl(c.delete_state,'0')='0' " +
						"and c.account_id=b.res_id union select c.ip_addr_id res_id,c.ip_addr res_name," +
						"(select g.res_type from pub_res_type g where g.delete_state='0' and g.res_type_id=substr(c.ip_addr_id,5,4)) res_type " +
						"from code_ip_addr c,(select e.res_id from asn_res_link e where e.delete_state='0' " +
						"and e.link_id in (select f.link_id from asn_access f where f.delete_state='0' " +
						"and f.access_id=?)) b where nvl(c.delete_state,'0')='0' " +
						"and c.ip_addr_id=b.res_id ";
				// One access_id placeholder in each of the three union branches.
				for (int i = 0; i < 3; i++) {
					params.add(accessID);
				}
			}
		}
		try {			
			// The parts are joined with no separator, relying on the trailing spaces written
			// inside each part.
			PreparedStatement pstmt = conn.prepareStatement(sql_select+sql_select2+sql_select3);
			stmt = pstmt;
			bind(pstmt, params);
			rs = pstmt.executeQuery();
			while( rs.next() ){
				AsnResRequestVO requestVO = new AsnResRequestVO();				
				// Only three fields are filled: res_type is stored as custName, and the other
				// fields are not set here.
				requestVO.setCodeId(rs.getString("res_id"));
				requestVO.setCodeName(rs.getString("res_name"));
				requestVO.setCustName(rs.getString("res_type"));
				listReturn.add(requestVO);
			}
			rs.close();
			stmt.close();
			log.info("Invoke over,result is OBJECT");
			return (AsnResRequestVO[])listReturn.toArray(new AsnResRequestVO[0]);
		}catch(SQLException e){
			e.printStackTrace();
			TextUtil.sqlError(sql_select+sql_select2+sql_select3);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			//用DatabaseConnection类里的cleanUp()方法关闭
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
		// Reached only after a caught exception.
		return (AsnResRequestVO[])null;
	}
	
	
	/**
	 * Runs one route lookup and one account search against the database that DatabaseConnection
	 * supplies, discarding both results.
	 */
	public static void main(String arg[]){
		CodeLineDAOImpl test = new CodeLineDAOImpl();
		test.getBuizRoute("000000000000000000010920",3,
				"000108010000000003150253");
		test.getBuizByResName(6024, "5255601");
	}
}
