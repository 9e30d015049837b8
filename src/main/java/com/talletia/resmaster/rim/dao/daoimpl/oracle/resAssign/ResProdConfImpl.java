/*
 * Maps the product-assignment configuration tables onto JDBC calls against an Oracle database. It
 * covers product types, product groups and the relations between them, external product mappings,
 * resource assignment types and rules, and automatic assignment rules whose policy text is kept in
 * a BLOB. Each method that touches the database opens its own connection with the inherited
 * createConnection, runs one or more prepared statements, and passes what it opened to the
 * inherited cleanUp in a finally block, so no state is carried between calls. Lookups either fill
 * value objects or build a dom4j "items" element with one "item" child per row and return its XML
 * text. Writes report their outcome as a boolean, an int code, or a ReturnInfoVO whose flag is set
 * to -1 and whose message is taken from the exception. Deletes mostly set delete_state to '1', and
 * most queries keep only rows with delete_state '0'.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.ResProdConfDAO;
import com.talletia.resmaster.rim.resAssign.vo.AssignAutoRule;
import com.talletia.resmaster.rim.resAssign.vo.AssignResTypeVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdGroupVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.rim.resAssign.vo.ProdTypeVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOprodMap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import java.sql.Blob;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;


/**
 * <p>DAO</p>
 *
 */
public class ResProdConfImpl extends OracleDAOFactory implements ResProdConfDAO {
	/**
	 * <p>根据产品类型ID查询产品</p>
	 * @param prod_id 产品类型ID
	 * @return String
	 */
	public String qryProdByProdId(String prod_id) {
		//构造返回的XML字符串
		String out_xml = "";
		//查询SQL
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// An empty prod_id skips the query entirely and the method returns the empty string.
		if (prod_id != "" && !prod_id.equals("")) {
			try {
				//初始化根节点
				Element items_node = (new DocumentFactory()).createElement("items");
				//构造查询语句
				sql = "select prod_type_id,prod_type_desc from asn_prod_type where delete_state='0' and prod_type_id=?";
				// The dom4j root is built before the connection is opened, so a query that matches
				// nothing still serializes an empty items element rather than "".
				conn = this.createConnection();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, prod_id);

				rs = stmt.executeQuery();
				//节点列表变量
				while (rs.next()) {
					//节点变量
					Element item_node = items_node.addElement(new QName("item",
							items_node.getNamespace()));
					item_node.addAttribute("name",
							rs.getString("prod_type_desc"));
					item_node.addAttribute("id", rs.getString("prod_type_id"));
				}
				// Serialization happens only after every row has been read, so out_xml is either a
				// complete document or still "".
				out_xml = items_node.asXML();
			} catch (Exception e) {
				// Any failure is only printed. Because out_xml was never assigned, the caller gets
				// "" and cannot tell a failure apart from an empty prod_id.
				System.out.println("Error Message：" + e.getMessage());
			} finally {
				// cleanUp takes the connection, an unused slot passed as null, the statement and
				// the result set, in that order, as every method below does.
				this.cleanUp(conn, null, stmt, rs);
			}
		}
		return out_xml;
	}

	/**
	 * <p>查询出产品映射关系</p>
	 * @param prod_id 产品id
	 * @param ret_info 错误信息
	 * @return java.util.ArrayList[VOprodMap]
	 */
	public ArrayList qryProdMapList(String prod_id,ReturnInfoVO ret_info) {
		//查询SQL
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList prodMap_list = new ArrayList();
		try {
			conn = createConnection();
			sql = "select a.map_id, a.out_prod_code, a.out_prod_name, b.prod_type_id, b.prod_code, b.prod_type_desc " +
					"FROM asn_prod_map a, asn_prod_type b " +
					"WHERE a.delete_state = '0' AND a.prod_type_id = b.prod_type_id AND b.delete_state = '0' ";
			// The filter on b.prod_id is added only for a non-null, non-empty id. The same test is
			// repeated before binding, so the placeholder and the bound value always appear
			// together. Without an id, every live mapping is returned.
			if (prod_id != null && prod_id.compareTo("") != 0) {
				sql += " and b.prod_id=? ";
			}
			stmt = conn.prepareStatement(sql);
			if (prod_id != null && prod_id.compareTo("") != 0) {
				stmt.setString(1, prod_id);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				VOprodMap voProdMap = new VOprodMap();
				voProdMap.setMap_id(rs.getString("map_id"));
				// The VO's prod_id is filled from prod_type_id, not from the b.prod_id column used
				// in the filter.
				voProdMap.setProd_id(rs.getString("prod_type_id"));
				voProdMap.setProd_code(rs.getString("prod_code"));
				voProdMap.setProd_name(rs.getString("prod_type_desc"));
				voProdMap.setOut_prod_code(rs.getString("out_prod_code"));
				voProdMap.setOut_prod_name(rs.getString("out_prod_name"));

				prodMap_list.add(voProdMap);
			}
			// An empty result is turned into an exception so that it reaches the catch block and
			// marks ret_info as failed, while an empty list is still returned.
			if (prodMap_list.isEmpty()) {
				throw new Exception("没有找到产品映射");
			}
		} catch (Exception e) {
			// Unlike the other mapping methods, the failing method name is recorded as "".
			ret_info.setErrorFunName("");
			ret_info.setIReturnFlag( -1);
			ret_info.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		// The list alone does not show success; callers must check the flag in ret_info, because
		// the list may be empty or hold only the rows read before an error.
		return prodMap_list;
	}

	/**
	 * <p>增加产品关联关系</p>
	 * @param voProdMap voProdMap
	 * @param ret_info ret_info
	 * @return map_id
	 */
	public String addProdMap(VOprodMap voProdMap, ReturnInfoVO ret_info) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String map_id = "";
		try {
			// A null VO is reported through ret_info with flag -1, and map_id stays "".
			if (voProdMap == null) {
				throw new Exception("增加产品关联关系,传入参数不可以为空");
			}
			conn = this.createConnection();
			//获取map_id
			map_id = this.getSEQ("seq_asn_prod_map");
			stmt = conn.prepareStatement("insert into asn_prod_map" +
					"(map_id,prod_type_id,out_prod_code,out_prod_name,delete_state)" +
					"values(?,?,?,?,'0')");
			stmt.setString(1, map_id);
			stmt.setString(2, voProdMap.getProd_id());
			stmt.setString(3, voProdMap.getOut_prod_code());
			stmt.setString(4, voProdMap.getOut_prod_name());
			int exe_count = stmt.executeUpdate();
			// If no row was inserted, that is raised as an exception so it is reported like a SQL
			// error.
			if (exe_count <= 0) {
				throw new Exception("增加产品关联关系失败");
			}
		} catch (Exception e) {
			ret_info.setErrorFunName("addProdMap");
			ret_info.setIReturnFlag( -1);
			ret_info.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return map_id;
	}

	/**
	 * <p>删除产品</p>
	 * @param map_id map_id
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO delProdMap(String map_id) {
		Connection conn = null;
		PreparedStatement stmt = null;
		// The ReturnInfoVO is created here and, on success, returned exactly as constructed; only
		// a failure sets the -1 flag and the message.
		ReturnInfoVO ret_info = new ReturnInfoVO();
		try {
			conn = this.createConnection();
			// This removes the row outright, unlike the delete_state updates used for groups,
			// types and rules.
			stmt = conn.prepareStatement("delete asn_prod_map where map_id=? ");
			stmt.setString(1, map_id);
			int exe_count = stmt.executeUpdate();
			// Deleting a map_id that does not exist affects zero rows and is reported as a
			// failure.
			if (exe_count <= 0) {
				throw new Exception("删除产品关联关系失败");
			}
		} catch (Exception e) {
			ret_info.setErrorFunName("delProdMap");
			ret_info.setIReturnFlag( -1);
			ret_info.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return ret_info;
	}

	/**
	 * <p>修改产品</p>
	 * @param voProdMap voProdMap
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO modiProdMap(VOprodMap voProdMap) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ReturnInfoVO ret_info = new ReturnInfoVO();
		try {
			conn = this.createConnection();
			// map_id is bound as the fourth parameter for the WHERE clause. An unknown map_id
			// updates zero rows, which the count check below turns into a failure.
			stmt = conn.prepareStatement("update asn_prod_map set prod_type_id=?, out_prod_code=?, out_prod_name=? where map_id=? ");
			stmt.setString(1, voProdMap.getProd_id());
			stmt.setString(2, voProdMap.getOut_prod_code());
			stmt.setString(3, voProdMap.getOut_prod_name());
			stmt.setString(4, voProdMap.getMap_id());
			int exe_count = stmt.executeUpdate();
			if (exe_count <= 0) {
				throw new Exception("更新产品映射关系失败");
			}
		} catch (Exception e) {
			ret_info.setErrorFunName("modiProdMap");
			ret_info.setIReturnFlag( -1);
			ret_info.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return ret_info;
	}

	/**
	 * <p>根据messagess国际化文件根据key获得值</p>
	 * @param Key key
	 * @return 值
	 */
	public String getRimWebMsg(String Key){
		// The localized text returned here is spliced into decode expressions as SQL string
		// literals by the query builders below, so the labels come back already translated.
		return MessageManagerImpl.getRimResource().getMessage(Key);
	}

	/**
	 * 根据relaId及其type的值查询资源分配规则
	 * @param relaId String
	 * @param type String
	 * @return String
	 */
	public String qryRuleInfo(String relaId,String type){
		//构造返回的XML字符串
		String out_xml = "";
		//查询SQL
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			//初始化根节点
			Element items_node = (new DocumentFactory()).createElement("items");
			// Each decode turns a stored code into its localized label. A code that is not listed
			// decodes to null, and that null is then written as an attribute value.
			sql = "select a.prod_group_name,b.prod_type_desc,c.prod_group_no," +
					"e.res_assign_type_desc,decode(d.is_share,'Y','"+ getRimWebMsg("20014") +"','N','"+ getRimWebMsg("20015") +"') as is_share," +
					"d.prod_group_no as prod_group_share_no,e.class_name,decode(e.res_speciality,'1','"+ getRimWebMsg("20006") +"','2','"+ getRimWebMsg("20007") +"','3','"+ getRimWebMsg("20008") +"') as res_speciality," +
					"decode(d.assign_mode,'A','"+ getRimWebMsg("20011") +"','M','"+ getRimWebMsg("20012") +"') as assign_mode,d.rule_id" +
					" from asn_prod_group a,asn_prod_type b,asn_prod_rela c,asn_prod_res_rule d,asn_assign_res_type e" +
					" where c.prod_type_id=b.prod_type_id and c.prod_group_id=a.prod_group_id and " +
					" c.prod_rela_id=d.prod_rela_id and d.res_assign_type=e.res_assign_type and " +
					" c.delete_state='0' and d.delete_state='0' and e.delete_state='0' and a.delete_state='0' " +
					" and b.delete_state='0'";

			System.out.println("type:" + type + " rela_id:" + relaId);
			// type picks the filter. "group" matches prod_group_id and "prod" matches
			// prod_rela_id; these are the type and id values that GetInitTree puts on its nodes.
			// Any other value adds no filter and returns every live rule. A null type throws
			// inside the try and is caught by the generic handler below, which returns "".
			if (type.equals("group")) {
				sql += " and a.prod_group_id=?";
			} else if (type.equals("prod")) {
				sql += " and c.prod_rela_id=?";
			}
			sql += " order by a.prod_group_name";

			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			// This condition must match the branch above exactly; otherwise the number of
			// placeholders and bound parameters would differ.
			if (type.equals("group") || type.equals("prod")) {
				stmt.setString(1, relaId);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				Element item_node = items_node.addElement(new QName("item",
						items_node.getNamespace()));
				//产品组名称
				item_node.addAttribute("prod_group_name",
						rs.getString("prod_group_name"));
				//产品类型
				item_node.addAttribute("prod_type_desc",
						rs.getString("prod_type_desc"));
				//产品组序号
				item_node.addAttribute("prod_group_no",
						rs.getString("prod_group_no"));
				//资源分配类型描述
				item_node.addAttribute("res_assign_type_desc",
									   rs.getString("res_assign_type_desc")!=null ? rs.getString("res_assign_type_desc") :"");
				//是否共享
				item_node.addAttribute("is_share",
						rs.getString("is_share"));
				//共享产品组号
				item_node.addAttribute("prod_group_share_no",
						rs.getString("prod_group_share_no")!=null ? rs.getString("prod_group_share_no") :"");
				//实现类名称
				item_node.addAttribute("class_name",
						rs.getString("class_name"));
				//所属专业
				item_node.addAttribute("res_speciality",
						rs.getString("res_speciality"));
				//分配模式
				item_node.addAttribute("assign_mode",
						rs.getString("assign_mode"));
				//规则编号
				item_node.addAttribute("rule_id",
						rs.getString("rule_id"));
			}
			//得到输出的xml
			out_xml = items_node.asXML();
		} catch (SQLException e) {
			// Both handlers reset out_xml to "", so the caller only ever gets a complete document
			// or nothing.
			out_xml = "";
			System.out.println("sql错误：" + e.getMessage());
			// The printed SQL includes the inlined localized labels but not the bound relaId.
			System.out.println("执行的SQL：" + sql);
		} catch (Exception e) {
			out_xml = "";
			System.out.println("错误信息：" + e.getMessage());
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return out_xml;
	}

	/**
	 * 查询出初始化的树
	 *
	 * @return String
	 */
	public String GetInitTree() {
		//构造返回的XML字符串
		String out_xml = "";
		//查询SQL
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			// The tree has two levels: one item per product group, each holding one child item per
			// live product in that group.
			Element items_node = (new DocumentFactory()).createElement("items");
			conn = this.createConnection();
			//查询产品组
			sql =
					"select distinct a.prod_group_name,a.prod_group_id from asn_prod_group a,asn_prod_rela b " +
					" where a.delete_state='0' and a.prod_group_id=b.prod_group_id (+) order by a.prod_group_name";
			stmt = conn.prepareStatement(sql);
			ResultSet rs1 = stmt.executeQuery();
			while (rs1.next()) {
				//构造产品组节点
				Element item_node = items_node.addElement(new QName("item",
						items_node.getNamespace()));
				item_node.addAttribute("name", rs1.getString("prod_group_name"));
				item_node.addAttribute("id", rs1.getString("prod_group_id"));
				// Group nodes get an empty rela_id and type "group"; product nodes carry their
				// relation id and type "prod". These match the type and id values that qryRuleInfo
				// filters on.
				item_node.addAttribute("rela_id", "");
				item_node.addAttribute("type", "group");
				sql =
						"select a.prod_type_id,a.prod_type_desc,b.prod_rela_id" +
						" from asn_prod_type a,asn_prod_rela b " +
						" where a.delete_state='0' and b.delete_state='0' and a.prod_type_id=b.prod_type_id " +
						" and b.prod_group_id=? order by a.prod_type_desc";
				// prepareCall returns a CallableStatement, which is also a PreparedStatement, so
				// it runs this plain select the same way. One child query runs per group.
				PreparedStatement stmt2 = conn.prepareCall(sql);
				stmt2.setString(1, rs1.getString("prod_group_id"));
				ResultSet rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					//构造产品节点
					Element schema_node = item_node.addElement(new QName("item",
							item_node.getNamespace()));
					schema_node.addAttribute("name", rs2.getString("prod_type_desc"));
					schema_node.addAttribute("id", rs2.getString("prod_type_id"));
					schema_node.addAttribute("rela_id", rs2.getString("prod_rela_id"));
					schema_node.addAttribute("type", "prod");
				}
				// The inner result set and statement are closed on each pass, because cleanUp only
				// receives the outer statement.
				rs2.close();
				stmt2.close();
			}
			rs1.close();
			out_xml = items_node.asXML();
		} catch (SQLException e) {
			out_xml = "";
			System.out.println("SQL错误信息(GetInitTree)" + e.getMessage());
			System.out.println("执行的SQL语句(GetInitTree)：" + sql);
		} catch (Exception e) {
			out_xml = "";
			System.out.println("错误信息(GetInitTree)：" + e.getMessage());
		} finally {
			// The result set argument is null because rs1 is closed explicitly once the loop
			// finishes.
			this.cleanUp(conn, null, stmt, null);
		}
		return out_xml;
	}



	/***
	 * 根据关联关系ID查询自动分配规则
	 *
	 * @param prod_rela_id
	 *            关联关系
	 * @return String XML
	 */
	public String qryAutoRuleByRelaID(String prod_rela_id) {
		String out_xml = "";
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			//初始化根节点
			Element items_node = (new DocumentFactory()).createElement("items");
			//构造查询语句
			sql = "select a.rule_id,a.prod_rela_id,a.action as action_id,a.res_assign_type as res_assign_type_id,c.prod_group_name,d.prod_type_desc,e.res_assign_type_desc," +
					"decode(a.action,'A','"+ getRimWebMsg("20026") +"','R','"+ getRimWebMsg("20027") +"','F','"+ getRimWebMsg("20028") +"','U','"+ getRimWebMsg("20029") +"') as action,'"+ getRimWebMsg("20059") +"' as policy" +
					" from asn_assign_auto_rule a,asn_prod_rela b,asn_prod_group c,asn_prod_type d,asn_assign_res_type e" +
					" where a.prod_rela_id=b.prod_rela_id and b.prod_group_id=c.prod_group_id " +
					"and b.prod_type_id=d.prod_type_id and a.res_assign_type=e.res_assign_type and a.delete_state='0'";
			//构造关联关系条件
			if (!prod_rela_id.equals("")) {
				sql += " and b.prod_rela_id=?";
			}
			sql += " order by c.prod_group_name ";
			//执行查询语句
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			if (!prod_rela_id.equals("")) {
				stmt.setString(1, prod_rela_id);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				Element item_node = items_node.addElement(new QName("item",
						items_node.getNamespace()));
				//规则id
				item_node.addAttribute("rule_id", rs.getString("rule_id"));
				//产品组
				item_node.addAttribute("prod_group_name",
						rs.getString("prod_group_name"));
				//产品类型
				item_node.addAttribute("prod_type_desc",
						rs.getString("prod_type_desc"));
				//资源分配类型
				item_node.addAttribute("res_assign_type",
						rs.getString("res_assign_type_desc"));
				//调用方法
				item_node.addAttribute("action",
						rs.getString("action"));
				//规则内容
				item_node.addAttribute("policy",
						rs.getString("policy"));
				//产品关联关系id
				item_node.addAttribute("prod_rela_id",
						rs.getString("prod_rela_id"));
				//资源分配类型id
				item_node.addAttribute("res_assign_type_id",
						rs.getString("res_assign_type_id"));
				//调用方法的编号
				item_node.addAttribute("action_id",
						rs.getString("action_id"));
			}
			//得到输出的xml
			out_xml = items_node.asXML();
		} catch (SQLException e) {
			// On a SQL error out_xml is still "", so "" means failure and an empty items element
			// means no match.
			System.out.println("SQL错误：" + e.getMessage());
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return out_xml;
	}

	/**
	 * 获取序号
	 *
	 * @param seqName
	 *            String
	 * @return String
	 */
	public String qryMaxSeq(String seqName) {
		//返回参数
		String returnVal = "";
		//XML串,SQL串
		String out_xml = "", sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Sequence names cannot be bound as parameters, so the name is checked against an
		// identifier pattern before it is concatenated into the SQL. The name must start with a
		// letter, continue with letters, digits, _, $ or #, and may be qualified once with a dot.
		// For example, "seq_asn_prod_map" passes and "a;b" returns "".
		if (seqName == null || !seqName.matches(
				"[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?")) {
			System.out.println("系统错误(qryMaxSeq)：" + seqName);
			return "";
		}
		sql =
				"select lpad(";
		sql += seqName;
		sql += ".nextval";
		// lpad pads nextval with zeros to 22 characters. For example, a nextval of 57 comes back
		// as twenty zeros followed by 57. A value longer than 22 digits would be cut to 22 by
		// lpad.
		sql += ",22,'0') as maxNo from dual";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			// A select from dual yields one row, so the loop assigns returnVal once. Each call
			// uses up a sequence value.
			while (rs.next()) {
				returnVal = rs.getString("maxNo");
			}
		} catch (SQLException e) {
			System.out.println("SQL错误(qryMaxSeq) :" + e.getMessage());
			System.out.println("执行的SQL(qryMaxSeq):" + sql);
			return "";
		} catch (Exception e) {
			System.out.println("系统错误(qryMaxSeq)：" + e.getMessage());
			return "";
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return returnVal;
	}

	/**
	 * 增加产品组信息
	 *
	 * @param prodGroup
	 *            ProdGroupVO
	 * @return boolean
	 */
	public boolean addProdGroup(ProdGroupVO prodGroup) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"insert into asn_prod_group(prod_group_id,prod_group_name,modify_op,modiry_date) values(?,?,?,sysdate)";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodGroup.getProdGroupID());
			stmt.setString(2, prodGroup.getProdGroupName());
			stmt.setString(3, prodGroup.getModifyOP());

			int exe_count = stmt.executeUpdate();

			// The update count is ignored; true means only that no exception occurred.
			return true;
		} catch (SQLException e) {
			System.out.print("SQL错误(addProdGroup):" + e.getMessage());
			return false;
		} catch (Exception e) {
			System.out.println("系统错误(addProdGroup)：" + e.getMessage());
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 更新产品组的信息
	 *
	 * @param prodGroup
	 *            ProdGroupVO
	 * @return boolean
	 */
	public boolean updateProdGroup(ProdGroupVO prodGroup) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_prod_group set prod_group_name=?,modify_op=?,modiry_date=sysdate where prod_group_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodGroup.getProdGroupName());
			stmt.setString(2, prodGroup.getModifyOP());
			stmt.setString(3, prodGroup.getProdGroupID());

			// true is returned even when no group has that id. Only SQLException is caught, so a
			// null prodGroup throws out of the method.
			int exe_count = stmt.executeUpdate();

			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 根据id查询产品组信息
	 *
	 * @param groupID
	 *            String
	 * @return String
	 */
	public String qryProdGroupByID(String groupID) {
		// An empty id returns "" without a query; a null id throws NullPointerException.
		if (groupID.equals("")) {
			return "";
		}
		String returnVal = "";
		String prodGroupName = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// This query has no delete_state filter, so a soft-deleted group's name is still returned.
		String sql =
				"select prod_group_name from asn_prod_group where prod_group_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, groupID);

			rs = stmt.executeQuery();
			// If several rows match, the last one read wins. No match leaves the name "" and
			// returns it.
			while (rs.next()) {
				prodGroupName = rs.getString("prod_group_name");
			}
			returnVal = prodGroupName;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			return "";
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return returnVal;
	}

	/**
	 * 根据id删除产品组
	 *
	 * @param groupID
	 *            String
	 * @return boolean
	 */
	public boolean deleteProdGroupByID(String groupID) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		// Both sides are trimmed so that ids stored or passed with padding still match; for
		// example, " 12 " matches a stored "12".
		String sql =
				"update asn_prod_group set delete_state='1' where trim(prod_group_id)=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, groupID.trim());
			int exe_count = stmt.executeUpdate();

			// Soft-deleting a group also soft-deletes every relation row of that group and stamps
			// delete_time, which the group update itself does not set.
			sql =
					"update asn_prod_rela set delete_state='1',delete_time=sysdate where  trim(prod_group_id)=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, groupID.trim());
			exe_count = stmt.executeUpdate();
			// true is returned whatever the two update counts were.
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 增加产品类型信息
	 *
	 * @param prodType
	 *            ProdTypeVO
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO addProdType(ProdTypeVO prodType) {
		ReturnInfoVO returnVal = new ReturnInfoVO();
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"insert into asn_prod_type(prod_type_id,prod_type_desc,prod_code, modify_op,modiry_date) values(?,?,?,?,sysdate)";

		try {
			// The duplicate check is made by prod_code through qryProdTypeByName, which opens its
			// own connection and ignores delete_state. A code held by a soft-deleted type
			// therefore still blocks the insert.
			if (qryProdTypeByName(prodType.getProdCode()) != null) {
				throw new Exception("存在相同的产品类型");
			}
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodType.getProdTypeID());
			stmt.setString(2, prodType.getProdTypeDesc());
			stmt.setString(3, prodType.getProdCode());
			stmt.setString(4, prodType.getModifyOP());

			int exe_count = stmt.executeUpdate();
		} catch (SQLException e) {
			// Both catch blocks fill the result the same way: failing method name "", flag -1, and
			// the exception message.
			returnVal.setErrorFunName("");
			returnVal.setIReturnFlag( -1);
			returnVal.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnVal.setErrorFunName("");
			returnVal.setIReturnFlag( -1);
			returnVal.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return returnVal;
	}

	/**
	 * 增加产品关联关系
	 *
	 * @param prodRela
	 *            ProdRelaVO
	 * @return boolean
	 */
	public boolean addProdRela(ProdRelaVO prodRela) {
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			//根据产品组id获取序号
			sql =
					"select max(prod_group_no)+1 as maxNo from asn_prod_rela " +
					" where prod_group_id=?";
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prodRela.getPROD_GROUP_ID());

			rs = stmt.executeQuery();
			if (rs.next()) {
				if (rs.getString("maxNo") == null) {
					prodRela.setPROD_GROUP_NO("1");
				} else {
					prodRela.setPROD_GROUP_NO(rs.getString("maxNo"));
				}
			} else {
				prodRela.setPROD_GROUP_NO("1");
			}
			//更新产品总数
			sql =
					"select count(*)+1 as iCount from asn_prod_rela where prod_group_id=? and delete_state = '0' ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prodRela.getPROD_GROUP_ID());
			rs = stmt.executeQuery();
			while (rs.next()) {
				if (rs.getString("iCount") == null ||
					rs.getString("iCount").compareTo("") == 0) {

					prodRela.setPROD_COUNT("0");
				} else {
					prodRela.setPROD_COUNT(rs.getString("iCount"));
				}
			}
			//插入产品关联关系表
			sql =
					"insert into asn_prod_rela(prod_rela_id,prod_type_id,prod_group_id,prod_group_no,prod_count,modify_op,modiry_date) "
					+ "values(?,?,?,?,?,?,sysdate)";
			stmt = conn.prepareStatement(sql);
			// The relation id is taken from the caller and not generated here.
			stmt.setString(1, prodRela.getPROD_RELA_ID());
			stmt.setString(2, prodRela.getPROD_TYPE_ID());
			stmt.setString(3, prodRela.getPROD_GROUP_ID());
			// prodRela is changed in place: PROD_GROUP_NO and PROD_COUNT are set on the caller's
			// object before being written.
			stmt.setString(4, prodRela.getPROD_GROUP_NO());
			stmt.setString(5, prodRela.getPROD_COUNT());
			stmt.setString(6, prodRela.getMODIFY_OP());

			stmt.executeUpdate();
			//更新该产品组下所有产品的产品数量
			stmt = conn.prepareStatement(
					"update asn_prod_rela a set a.prod_count = ? where a.prod_group_id = ? and a.delete_state = '0' ");
			stmt.setString(1, prodRela.getPROD_COUNT());
			stmt.setString(2, prodRela.getPROD_GROUP_ID());
			stmt.executeUpdate();

		} catch (SQLException e) {
			System.out.println("SQL错误(addProdRela)：" + e.getMessage());
			System.out.println("执行的SQL:" + sql);
			// Each step writes the current statement into sql, so the printed SQL is the step that
			// failed.
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return true;
	}

	/**
	 * 根据名称查询产品类型
	 *
	 * @param prodCode
	 *            String
	 * @return ProdTypeVO
	 */
	public ProdTypeVO qryProdTypeByName(String prodCode) {
		ProdTypeVO returnVal = new ProdTypeVO();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		sql =
				"select * from asn_prod_type where prod_code=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prodCode);

			rs = stmt.executeQuery();
			// Only the first matching row is used, and prod_code is not copied into the returned
			// VO.
			if (rs.next()) {
				returnVal.setProdTypeID(rs.getString("prod_type_id"));
				returnVal.setProdTypeDesc(rs.getString("prod_type_desc"));
				returnVal.setModifyOP(rs.getString("modify_op"));
			} else {
				// null means no row matched; the finally block still releases resources before the
				// return completes.
				return null;
			}
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL:" + sql);
			return null;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return returnVal;
	}

	/**
	 * 根据名称修改产品类型信息
	 *
	 * @param prodType
	 *            ProdTypeVO
	 * @return boolean
	 */
	public boolean updateProdTypeByName(ProdTypeVO prodType) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_prod_type set prod_type_desc=?,prod_code=? where prod_type_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodType.getProdTypeDesc());
			stmt.setString(2, prodType.getProdCode());
			stmt.setString(3, prodType.getProdTypeID());

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL:" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 根据产品名删除产品
	 *
	 * @param prodDesc
	 *            String
	 * @return boolean
	 */
	public boolean deleteProdTypeByName(String prodDesc) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_prod_type set delete_state='1',delete_time=sysdate where prod_type_desc=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prodDesc);

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL :" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 增加资源分配规则
	 *
	 * @param prodResRuleVO
	 *            ProdResRuleVO
	 * @return boolean
	 */
	public boolean addProdResRule(ProdResRuleVO prodResRuleVO) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"insert into asn_prod_res_rule(rule_id,prod_rela_id,res_assign_type,is_share,prod_group_no,assign_mode,modify_op,modiry_date,region_code) values(?,?,?,?,?,?,?,sysdate,?)";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodResRuleVO.getRULE_ID());
			stmt.setString(2, prodResRuleVO.getPROD_RELA_ID());
			stmt.setString(3, prodResRuleVO.getRES_ASSIGN_TYPE());
			stmt.setString(4, prodResRuleVO.getIS_SHARE());
			stmt.setString(5, prodResRuleVO.getPROD_GROUP_NO());
			stmt.setString(6, prodResRuleVO.getASSIGN_MODE());
			stmt.setString(7, prodResRuleVO.getMODIFY_OP());
			stmt.setString(8, prodResRuleVO.getREGION_CODE());

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL :" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 更新资源分配规则
	 *
	 * @param prodResRuleVO
	 *            ProdResRuleVO
	 * @return boolean
	 */
	public boolean updateProdResRule(ProdResRuleVO prodResRuleVO) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_prod_res_rule set res_assign_type=?,is_share=?,prod_group_no=?,assign_mode=?,modify_op=?,modiry_date=sysdate,region_code=? where rule_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodResRuleVO.getRES_ASSIGN_TYPE());
			stmt.setString(2, prodResRuleVO.getIS_SHARE());
			stmt.setString(3, prodResRuleVO.getPROD_GROUP_NO());
			stmt.setString(4, prodResRuleVO.getASSIGN_MODE());
			stmt.setString(5, prodResRuleVO.getMODIFY_OP());
			stmt.setString(6, prodResRuleVO.getREGION_CODE());
			stmt.setString(7, prodResRuleVO.getRULE_ID());

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL:" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 根据规则id删除产品资源分配规则
	 *
	 * @param ruleID
	 *            String
	 * @return boolean
	 */
	public boolean deleteProdResRule(String ruleID) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_prod_res_rule set delete_state='1',delete_time=sysdate where rule_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, ruleID);

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL :" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}


	/**
	 * 根据sql查询出ID及NAME
	 *
	 * @param sql
	 *            String
	 * @return String[]
	 */
	public String[] getIdNameBySql(String sql) {
		// The caller supplies the whole statement, which must return columns labelled id and name.
		List list = new ArrayList();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			//执行SQL语句
			rs = stmt.executeQuery();
			//循环存入list
			while (rs.next()) {
				// The pairs are flattened into one array: id at even index 2i, name at odd index
				// 2i+1. For example, two rows give a length-4 array.
				list.add(rs.getString("id"));
				list.add(rs.getString("name"));
			}
		} catch (SQLException e) {
			// On a SQL error the pairs already collected, possibly none, are still returned.
			System.out.println("SQL错误信息：" + e.getMessage() + " 。所执行的sql语句为：" + sql);
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return (String[]) list.toArray( new String[0]);
	}

	/**
	 * 根据规则ID查询出规则信息
	 *
	 * @param ruleID
	 *            String
	 * @return ProdResRuleVO
	 */
	public ProdResRuleVO qryRuleInfoByRuleID(String ruleID) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ProdResRuleVO prodResRuleVO = new ProdResRuleVO();
		// This query has no delete_state filter. If no row is found, the returned VO is non-null
		// with nothing set; null is returned only on a SQL error.
		String sql = "select * from asn_prod_res_rule where rule_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, ruleID);

			rs = stmt.executeQuery();
			if (rs.next()) {
				// RULE_ID and PROD_RELA_ID are not copied back into the VO.
				prodResRuleVO.setRES_ASSIGN_TYPE(rs.getString("res_assign_type"));
				prodResRuleVO.setIS_SHARE(rs.getString("is_share"));
				prodResRuleVO.setPROD_GROUP_NO(rs.getString("prod_group_no"));
				prodResRuleVO.setASSIGN_MODE(rs.getString("assign_mode"));
				prodResRuleVO.setREGION_CODE(rs.getString("region_code"));
			}
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return null;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return prodResRuleVO;
	}

	/**
	 * 增加自动分配规则
	 * @param bullite AssignAutoRule
	 * @return boolean
	 */
	public boolean addAssignAutoRule(AssignAutoRule bullite) {
		String returnVal = "";
		Connection conn = null;
		Connection conNew = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		int count = 0;
		// The row is inserted with an empty BLOB, because the policy bytes can only be streamed
		// into a locator that already exists in a row.
		String sql = "insert into asn_assign_auto_rule(rule_id,res_assign_type,prod_rela_id,action,policy,modiry_date,modify_op)"
					 +
					 " values(?,?,?,?,EMPTY_BLOB(),sysdate,?)";
		try {
			conn = this.createConnection();
			// The BLOB write below goes through java.sql.Blob. Outside WebSphere, the pooled
			// connection is unwrapped to the JDBC Connection it stands for; under WebSphere it is
			// used as it is.
			if (System.getProperty("java.home").indexOf("WebSphere") == -1) {
				conNew = conn.unwrap(Connection.class);
			} else {
				conNew = conn;
			}
			//先插入数据
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, bullite.getRuleId());
			stmt.setString(2, bullite.getResAssignType());
			stmt.setString(3, bullite.getProdRelaID());
			stmt.setString(4, bullite.getAction());
			stmt.setString(5, bullite.getModifyOP());

			stmt.executeUpdate();
			// This runs on conNew, the unwrapped connection. The for update locks the row while the stream writes. The
			// insert above must come first or no row is found.
			sql =
					"select policy from asn_assign_auto_rule where rule_id=? for update";
			stmt = conNew.prepareStatement(sql);
			stmt.setString(1, bullite.getRuleId());
			rs = stmt.executeQuery();
			//将规则内容写入blob
			byte[] buffer = bullite.getPolicy().getBytes();
			Blob myBlob = null;
			// If the select finds no row, nothing is written but true is still returned, unlike
			// updateAssignAutoRuleByID, which treats this as an error.
			if (rs.next()) {
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						buffer);
				// JDBC BLOB positions are 1-based, so writing starts at the first byte.
				OutputStream blobOutputStream = rs.getBlob("policy").setBinaryStream(1);
				// The stream wraps the same array it reads into, so the first read copies all
				// bytes onto themselves and the next read returns -1. For example, a 300-byte
				// policy is written in one 300-byte chunk. An empty policy skips the loop and
				// leaves the BLOB empty.
				count = inputStream.read(buffer);
				while (count > 0) {
					blobOutputStream.write(buffer, 0, count);
					count = inputStream.read(buffer);
				}
				blobOutputStream.flush();
				blobOutputStream.close();
			}
			return true;

		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return false;
		} catch (Exception e) {
			// Non-SQL failures also return false, including stream errors and a null policy; by
			// then the row has already been inserted.
			System.out.println("转换失败：" + e.getMessage());
			return false;
		} finally {
			// conNew is released separately. Under WebSphere it is the same object as conn, so the
			// second call receives a connection the first has already handled.
			this.cleanUp(conn, null, stmt, rs);
			this.cleanUp(conNew, null, null, null);
		}
	}

	/**
	 * 修改自动分配规则内容
	 * @param inputVO AssignAutoRule
	 * @return boolean
	 */
	public boolean updateAssignAutoRuleByID(AssignAutoRule inputVO) {
		String returnVal = "";
		Connection conn = null;
		Connection conNew = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int count = 0;
		// policy is reset to EMPTY_BLOB so the new bytes, written from position 1, leave no tail
		// of a longer earlier policy.
		String sql = "update asn_assign_auto_rule set res_assign_type=?,policy=EMPTY_BLOB(),"
					 +
					 " action=?,modify_op=?,modiry_date=sysdate where rule_id=?";
		try {
			conn = this.createConnection();
			if (System.getProperty("java.home").indexOf("WebSphere") == -1) {
				conNew = conn.unwrap(Connection.class);
			} else {
				conNew = conn;
			}
			//先更新数据
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, inputVO.getResAssignType());
			stmt.setString(2, inputVO.getAction());
			stmt.setString(3, inputVO.getModifyOP());
			stmt.setString(4, inputVO.getRuleId());

			stmt.executeUpdate();
			sql =
					"select policy from asn_assign_auto_rule where  rule_id=? " +
					"for update";
			stmt = conNew.prepareStatement(sql);
			stmt.setString(1, inputVO.getRuleId());

			rs = stmt.executeQuery();
			//将规则内容写入blob
			byte[] buffer = inputVO.getPolicy().getBytes();
			Blob myBlob = null;
			// A missing row is raised as SQLException so it goes through the SQL handler and
			// returns false.
			if (!rs.next()) {
				throw new SQLException("NOT FOUND BULLITE RECORD");
			}
			ByteArrayInputStream inputStream = new ByteArrayInputStream(
					buffer);
			OutputStream blobOutputStream = rs.getBlob("policy").setBinaryStream(1);
			count = inputStream.read(buffer);
			while (count > 0) {
				blobOutputStream.write(buffer, 0, count);
				count = inputStream.read(buffer);
			}
			blobOutputStream.flush();
			blobOutputStream.close();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL:" + sql);
			return false;
		} catch (Exception e) {
			System.out.println("Translate Error:" + e.getMessage());
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
			this.cleanUp(conNew, null, null, null);
		}
	}

	/**
	 * 根据规则ID删除自动分配规则
	 *
	 * @param ruleID
	 *            String
	 * @return boolean
	 */
	public boolean deleteAssignAutoRule(String ruleID) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_assign_auto_rule set delete_state='1',delete_time=sysdate where rule_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, ruleID);

			// This is a soft delete, but distinctAutoRule does not check delete_state, so the
			// deleted rule still counts as a duplicate.
			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 根据产品名查询产品类型
	 *
	 * @param prodDesc
	 *            String
	 * @return String
	 */
	public String qryProdType(String prodDesc) {
		String out_xml = "";
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		sql =
				"select prod_type_id,prod_type_desc,prod_code,modify_op,modiry_date" +
				" from asn_prod_type where prod_type_desc like '%' || ? || '%'"
				+ " and delete_state='0'";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prodDesc);

			rs = stmt.executeQuery();
			// The root is built only after the query has run, so on a SQL error out_xml stays "".
			Element items_node = (new DocumentFactory()).createElement("items");
			while (rs.next()) {
				Element item_node = items_node.addElement(new QName("item",
						items_node.getNamespace()));
				//记录唯一id
				item_node.addAttribute("prod_type_id",
						rs.getString("prod_type_id"));
				//记录名称
				item_node.addAttribute("prod_type_desc",
						rs.getString("prod_type_desc"));
				//记录代码
				item_node.addAttribute("prod_code",
						rs.getString("prod_code") == null ? "" :
									 rs.getString("prod_code"));
				//维护人员
				item_node.addAttribute("modify_op",
						rs.getString("modify_op") == null ? "" :
									 rs.getString("modify_op"));
				//维护日期
				item_node.addAttribute("modiry_date",
						rs.getString("modiry_date") == null ? "" :
									 rs.getString("modiry_date"));
			}
			out_xml = items_node.asXML();
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return out_xml;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return out_xml;
	}

	/**
	 * 根据关联关系ID修改关联关系
	 *
	 * @param prodRelaVO
	 *            ProdRelaVO
	 * @return boolean
	 */
	public boolean updateProdRela(ProdRelaVO prodRelaVO) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		// Only the product type of the relation changes; group, position and prod_count are left
		// unchanged.
		sql = "update asn_prod_rela set prod_type_id=? where prod_rela_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, prodRelaVO.getPROD_TYPE_ID());
			stmt.setString(2, prodRelaVO.getPROD_RELA_ID());

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 查看产品关联关系是否存在，true-不存在，false-存在
	 *
	 * @param prod_type_id
	 *            String
	 * @param prod_group_id
	 *            String
	 * @return boolean
	 */
	public boolean distinctProdRela(String prod_type_id, String prod_group_id) {
		String sql = "select prod_rela_id from asn_prod_rela"
					 + " where delete_state='0' and prod_type_id=?"
					 + " and prod_group_id=?";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prod_type_id);
			stmt.setString(2, prod_group_id);

			rs = stmt.executeQuery();

			// true means no live relation pairs this type with this group.
			if (rs.next()) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql + prod_type_id + prod_group_id);
			// A SQL error also returns false, so callers treat a failed check as "already exists".
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * 根据产品关联关系ID删除产品关联关系
	 *
	 * @param relaID
	 *            String
	 * @return boolean
	 */
	public boolean deleteProdRela(String relaID) {
		String returnVal = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_prod_rela set delete_state='1',delete_time=sysdate" +
				" where prod_rela_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, relaID);

			int exe_count = stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 查询资源分配类型
	 *
	 * @param typeDesc
	 *            String
	 * @return String
	 */
	public String qryResAssignType(String typeDesc) {
		String out_xml = "";
		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		//按描述查询资源分配类型的信息
		sql =
				"select res_assign_type,res_assign_type_desc,class_name,decode(res_speciality,'1','"+ getRimWebMsg("20006") +"','2','"+ getRimWebMsg("20007") +"','3','"+ getRimWebMsg("20008") +"') as res_speciality,"
				+ " modify_op,modiry_date"
				+
				" from asn_assign_res_type where delete_state='0' and res_assign_type_desc like '%' || ? || '%'";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, typeDesc);

			rs = stmt.executeQuery();
			//获取存放信息XML节点
			Element items_node = (new DocumentFactory()).createElement("items");
			while (rs.next()) {
				//构造节点变量
				Element item_node = items_node.addElement(new QName("item",
						items_node.getNamespace()));
				//资源分配类型
				item_node.addAttribute("res_assign_type",
						rs.getString("res_assign_type"));
				//资源分配类型描述
				item_node.addAttribute("res_assign_type_desc",
						rs.getString("res_assign_type_desc"));
				//实现类
				item_node.addAttribute("class_name",
						rs.getString("class_name"));
				//专业
				item_node.addAttribute("res_speciality",
						rs.getString("res_speciality"));
				//维护人员
				item_node.addAttribute("modify_op",
						rs.getString("modify_op") == null ? "" :
									 rs.getString("modify_op"));
				//维护日期
				item_node.addAttribute("modiry_date",
						rs.getString("modiry_date") == null ? "" :
									 rs.getString("modiry_date"));
			}
			//得到输出的xml
			out_xml = items_node.asXML();
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return "";
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return out_xml;
	}

	/**
	 * 增加资源分配类型
	 *
	 * @param resAssignTypeVO
	 *            resAssignTypeVO
	 * @return int
	 */
	public int addResAssignType(AssignResTypeVO resAssignTypeVO) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		ResultSet rs = null;
		//查询资源分配类型是否已存在
		sql =
				"select res_assign_type from asn_assign_res_type where res_assign_type=? and delete_state='0' ";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resAssignTypeVO.getResAssignType());
			rs = stmt.executeQuery();
			if (rs.next()) {
				return -1;
			}

			sql =
					"insert into asn_assign_res_type(res_assign_type,res_assign_type_desc,class_name,res_speciality, modify_op,modiry_date) values(?,?,?,?,?,sysdate)";
			// The statement is replaced for the insert; only the second statement, and no result
			// set, is passed to cleanUp.
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resAssignTypeVO.getResAssignType());
			stmt.setString(2, resAssignTypeVO.getResAssignTypeDesc());
			stmt.setString(3, resAssignTypeVO.getClassName());
			stmt.setString(4, resAssignTypeVO.getResSpeciality());
			stmt.setString(5, resAssignTypeVO.getModifyOP());

			stmt.executeUpdate();
			return 1;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return 0;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 更新资源分配类型
	 *
	 * @param resAssignTypeVO
	 *            resAssignTypeVO
	 * @return boolean
	 */
	public boolean updateResAssignType(AssignResTypeVO resAssignTypeVO) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		sql =
				"update asn_assign_res_type set  class_name=?,res_speciality=?,modify_op=?,modiry_date=sysdate where res_assign_type=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, resAssignTypeVO.getClassName());
			stmt.setString(2, resAssignTypeVO.getResSpeciality());
			stmt.setString(3, resAssignTypeVO.getModifyOP());
			stmt.setString(4, resAssignTypeVO.getResAssignType());

			stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 根据资源分配类型信息删除
	 *
	 * @param assignType
	 *            String
	 * @return boolean
	 */
	public boolean deleteResAssignType(String assignType) {

		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		// This removes the row outright, unlike the delete_state updates used for the other
		// tables.
		sql = "delete asn_assign_res_type  where res_assign_type=? ";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, assignType);
			stmt.executeUpdate();
			return true;
		} catch (SQLException e) {
			System.out.println("执行的SQL：" + sql);
			e.printStackTrace();
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
	}

	/**
	 * 增加自动分配规则来判断是否有重复（true-不存在，false-存在）
	 *
	 * @param resAssignType
	 *            String
	 * @param prodRelaId
	 *            String
	 * @param action
	 *            String
	 * @return boolean
	 */
	public boolean distinctAutoRule(String resAssignType, String prodRelaId, String action) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "";
		// No delete_state filter is applied, so any matching rule, deleted or not, makes the
		// result false. true means no rule has this type, relation and action.
		sql =
				"select rule_id from asn_assign_auto_rule" +
				" where "
				+ " res_assign_type=?"
				+ " and prod_rela_id=?"
				+ " and action=?";

		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, resAssignType);
			stmt.setString(2, prodRelaId);
			stmt.setString(3, action);

			rs = stmt.executeQuery();
			if (rs.next()) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Reads the whole stream as text in the platform default charset, concatenating lines without
	 * their terminators, so "a\nb" becomes "ab". Any exception, including one from a null stream,
	 * is printed and yields "".
	 */
	public static String getStr(InputStream inStr) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inStr));
			String newLine = "";
			String content = "";
			// 按行读取内容并拼接
			while ( (newLine = reader.readLine()) != null) {
				content += newLine;
			}
			// 关闭输入流
			reader.close();
			return content;
		} catch (Exception e) {
			System.out.println("Exception:" + e.getMessage());
			return "";
		}

	}

	/***
	 * 增加关联关系来判断是否有重复（true-不存在，false-存在）
	 *
	 * @param prodRelaId
	 *            String
	 * @param assignType
	 *            String
	 * @return boolean
	 */
	public boolean distinctProdResRule(String prodRelaId, String assignType) {
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = "";
		ResultSet rs = null;
		//查询是否已有相同的资源分配规则
		sql =
				"select rule_id from asn_prod_res_rule " +
				" where prod_rela_id=?"
				+ " and res_assign_type=?"
				+ " and delete_state='0'";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, prodRelaId);
			stmt.setString(2, assignType);

			rs = stmt.executeQuery();
			if (rs.next()) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			System.out.println("执行的SQL：" + sql);
			// A SQL error returns false, which callers read as "duplicate exists".
			return false;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * 获取规则blob中存储的内容
	 *
	 * @param ruleID
	 *            String
	 * @return String
	 */
	public String qryPolicyContent(String ruleID) {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String returnVal = "";
		String sql = "";
		// This query has no delete_state filter, so a soft-deleted rule's policy is still
		// readable.
		sql = "select policy from asn_assign_auto_rule where rule_id=?";
		try {
			conn = this.createConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, ruleID);

			rs = stmt.executeQuery();

			// An unknown ruleID returns "".
			if (!rs.next()) {
				return returnVal;
			}
			// The BLOB bytes are decoded through getStr, so any line breaks stored in the policy
			// are removed from the returned text.
			returnVal = getStr(rs.getBinaryStream("policy"));
		} catch (SQLException e) {
			System.out.println("SQL错误：" + e.getMessage());
			return returnVal;
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		return returnVal;

	}
}
