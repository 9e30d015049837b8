/*
 * Reads and maintains product groups, product types, group-to-product relations, product resource
 * rules, resource assign types and automatic assignment rules in Oracle tables prefixed asn_. Each
 * method opens its own connection through createConnection and hands it to cleanUp in a finally
 * block, so no state is shared between calls and no call order is required. Queries return dom4j
 * XML built as an items root holding one item element per row, with columns as attributes; reads
 * return an empty string on failure, and writes report failure as false, 0, -1 or a flagged
 * ReturnInfoVO. Most deletions are soft, setting delete_state to '1' so that readers filtering on
 * delete_state='0' skip the row. The one BLOB column, an auto rule's policy, is written by locking
 * its row with SELECT FOR UPDATE and streaming bytes into the locator, and qryPolicyContent reads
 * it back through getStr.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.ResProdConfDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignAutoRule;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignResTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdGroupVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.helpers.MessageManagerImpl;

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

import oracle.jdbc.OracleConnection;
import oracle.sql.BLOB;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;


/**
 * Holds no fields of its own; everything a method needs arrives through its parameters or comes
 * from the database during that call.
 */
public class ResProdConfImpl extends OracleDAOFactory implements ResProdConfDAO {
    public ResProdConfImpl() {
	super();
    }

    /**
     * Looks up one live product type by its id and returns items with an item per matching row,
     * carrying prod_type_desc as name and prod_type_id as id. With no match the result is an items
     * element with no children.
     */
    public String qryProdByProdId(String prodTypeID) {
	// An empty id returns an empty string without touching the database. A null id throws
	// NullPointerException from equals, and because this check sits outside the try, the exception
	// reaches the caller.
	if (prodTypeID == "" || prodTypeID.equals("")) {
	    return "";
	}

	String sql = "";
	String strRet = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	try {
	    Element root = new DocumentFactory().createElement("items");

	    // delete_state='0' marks live rows; the delete methods below set it to '1'.
	    sql = "select prod_type_id,prod_type_desc from asn_prod_type where delete_state='0' and prod_type_id=?";
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodTypeID);
	    rs = pst.executeQuery();

	    while (rs.next()) {
		Element item = root.addElement(new QName("item", root
			.getNamespace()));
		item.addAttribute("name", rs.getString("prod_type_desc"));
		item.addAttribute("id", rs.getString("prod_type_id"));
	    }
	    return root.asXML();
	} catch (Exception ex) {
	    System.out.println("Error Message：" + ex.getMessage());
	    return strRet;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * Returns the text stored under the given code in MessageManagerImpl's resource. The query
     * builders use it to place localized labels directly into decode() expressions, so the labels
     * are fixed when the SQL string is built.
     */
    public String getRimWebMsg(String code) {
	return MessageManagerImpl.getRimResource().getMessage(code);
    }

    /**
     * 根据类型和条件ID查询规则信息：type="group"时strID为分组ID(prod_group_id)，
     * 　type="prod"时strID为产品关系ID(prod_rela_id)，其他类型时查询全部
     */
    public String qryRuleInfo(String strID, String strType) {
	String strRet = "";
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	try {
	    Element root = new DocumentFactory().createElement("items");
	    // Joins group, type, relation, rule and assign type, keeping only live rows in all five
	    // tables. decode turns the stored codes into message texts: is_share Y/N, res_speciality
	    // 1/2/3 and assign_mode A/M. Any other code decodes to NULL.
	    sql = "select a.prod_group_name,b.prod_type_desc,c.prod_group_no,e.res_assign_type_desc,"
		    + "decode(d.is_share,'Y','"
		    + getRimWebMsg("20014")
		    + "','N','"
		    + getRimWebMsg("20015")
		    + "') as is_share,"
		    + "d.prod_group_no as prod_group_share_no,e.class_name,"
		    + "decode(e.res_speciality,'1','"
		    + getRimWebMsg("20006")
		    + "','2','"
		    + getRimWebMsg("20007")
		    + "','3','"
		    + getRimWebMsg("20008")
		    + "') as res_speciality,"
		    + "decode(d.assign_mode,'A','"
		    + getRimWebMsg("20011")
		    + "','M','"
		    + getRimWebMsg("20012")
		    + "') as assign_mode,d.rule_id"
		    + " from asn_prod_group a,asn_prod_type b,asn_prod_rela c,asn_prod_res_rule d,asn_assign_res_type e"
		    + " where c.prod_type_id=b.prod_type_id and c.prod_group_id=a.prod_group_id and "
		    + " c.prod_rela_id=d.prod_rela_id and d.res_assign_type=e.res_assign_type and "
		    + " c.delete_state='0' and d.delete_state='0' and e.delete_state='0' and a.delete_state='0' "
		    + " and b.delete_state='0'";
	    // Prints the arguments to standard output on every call.
	    System.out.println("type:" + strType + " rela_id:" + strID);
	    // A null strType throws NullPointerException here, inside the try, so the generic catch
	    // returns an empty string.
	    if (strType.equals("group")) {
		sql += " and a.prod_group_id=?";
	    } else if (strType.equals("prod")) {
		sql += " and c.prod_rela_id=?";
	    }
	    sql = sql + " order by a.prod_group_name";

	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    // This test must match the one that appended the placeholder. If the two differ, the
	    // parameter count no longer matches the SQL and the statement fails with SQLException.
	    if (strType.equals("group") || strType.equals("prod")) {
		pst.setString(1, strID);
	    }
	    rs = pst.executeQuery();

	    while (rs.next()) {
		Element item = root.addElement(new QName("item", root
			.getNamespace()));
		item.addAttribute("prod_group_name", rs
			.getString("prod_group_name"));
		item.addAttribute("prod_type_desc", rs
			.getString("prod_type_desc"));
		item.addAttribute("prod_group_no", rs
			.getString("prod_group_no"));
		// Only res_assign_type_desc and prod_group_share_no are mapped from null to an empty
		// string. Every other column is passed to addAttribute as the driver returns it.
		item.addAttribute("res_assign_type_desc", rs
			.getString("res_assign_type_desc") != null ? rs
			.getString("res_assign_type_desc") : "");
		item.addAttribute("is_share", rs.getString("is_share"));
		item.addAttribute("prod_group_share_no", rs
			.getString("prod_group_share_no") != null ? rs
			.getString("prod_group_share_no") : "");
		item.addAttribute("class_name", rs.getString("class_name"));
		item.addAttribute("res_speciality", rs
			.getString("res_speciality"));
		item.addAttribute("assign_mode", rs.getString("assign_mode"));
		item.addAttribute("rule_id", rs.getString("rule_id"));
	    }
	    return root.asXML();
	} catch (SQLException ex) {
	    System.out.println("sql错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return strRet;
	} catch (Exception ex) {
	    System.out.println("错误信息：" + ex.getMessage());
	    return strRet;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * 生成树
     */
    public String GetInitTree() {
	// Builds a two-level tree: a group item for each live group, with the group's live products
	// nested as child items. One inner query runs per group.
	String strRet = "";

	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	ResultSet rs1 = null;
	try {
	    Element root = new DocumentFactory().createElement("items");

	    conn = createConnection();
	    // 产品分组
	    sql = "select distinct a.prod_group_name,a.prod_group_id from asn_prod_group a,asn_prod_rela b "
		    + " where a.delete_state='0' and a.prod_group_id=b.prod_group_id (+) order by a.prod_group_name";
	    // The outer join (+) keeps groups that have no relations at all. distinct collapses the
	    // repeated rows the join produces for groups with several relations. Relation delete_state
	    // is not checked here, so a live group is listed even when all its relations are deleted.
	    pst = conn.prepareStatement(sql);
	    rs = pst.executeQuery();
	    while (rs.next()) {

		// Group items get type "group" with their group id, and product children get type "prod"
		// with their relation id in rela_id. These are the type and id pairs that qryRuleInfo
		// accepts.
		Element item = root.addElement(new QName("item", root
			.getNamespace()));
		item.addAttribute("name", rs.getString("prod_group_name"));
		item.addAttribute("id", rs.getString("prod_group_id"));
		item.addAttribute("rela_id", "");
		item.addAttribute("type", "group");
		// 通过组ID，取得分组下的产品
		sql = "select a.prod_type_id,a.prod_type_desc,b.prod_rela_id from asn_prod_type a,asn_prod_rela b "
			+ "where a.delete_state='0' and b.delete_state='0'"
			+ " and a.prod_type_id=b.prod_type_id  and b.prod_group_id=? order by a.prod_type_desc";
		// The inner statement runs on the same connection while the outer result set is still
		// open. It keeps a product only when both the type and the relation are live, ordered by
		// description.
		PreparedStatement pst1 = conn.prepareCall(sql);
		pst1.setString(1, rs.getString("prod_group_id"));
		rs1 = pst1.executeQuery();
		while (rs1.next()) {
		    Element nodeItem = item.addElement(new QName("item", item
			    .getNamespace()));
		    nodeItem.addAttribute("name", rs1.getString("prod_type_desc"));
		    nodeItem.addAttribute("id", rs1.getString("prod_type_id"));
		    nodeItem.addAttribute("rela_id", rs1
			    .getString("prod_rela_id"));
		    nodeItem.addAttribute("type", "prod");
		}
		// The inner result set and statement are closed at the end of each group, before the next
		// group creates new ones.
		rs1.close();
		pst1.close();
	    }
	    rs.close();
	    return root.asXML();
	} catch (SQLException ex) {
	    System.out.println("SQL错误信息(GetInitTree)" + ex.getMessage());
	    System.out.println("执行的SQL语句(GetInitTree)：" + sql);
	    return strRet;
	} catch (Exception ex) {
	    System.out.println("错误信息(GetInitTree)：" + ex.getMessage());
	    return strRet;
	} finally {
	    // rs and rs1 are closed inside the try, so only the connection and the outer statement are
	    // passed here.
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * Lists live automatic rules with their group, product and assign type names, optionally
     * limited to one relation id. An empty id lists every rule. A null id throws
     * NullPointerException, which is not caught here, so it reaches the caller after the finally
     * block runs.
     */
    public String qryAutoRuleByRelaID(String prodRelaID) {
	String strRet = "";
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	try {
	    Element root = new DocumentFactory().createElement("items");
	    // 查询自动规则，包含资源调配策略
	    sql = " select a.rule_id,a.prod_rela_id,a.action as action_id,a.res_assign_type as res_assign_type_id,c.prod_group_name,"
		    + "d.prod_type_desc,e.res_assign_type_desc,decode(a.action,'A','"
		    + getRimWebMsg("20026")
		    + "','R','"
		    + getRimWebMsg("20027")
		    + "','F','"
		    + getRimWebMsg("20028")
		    + "','U','"
		    + getRimWebMsg("20029")
		    + "') as action,'"
		    + getRimWebMsg("20059")
		    + "' as policy"
		    + " from asn_assign_auto_rule a,asn_prod_rela b,asn_prod_group c,asn_prod_type d,asn_assign_res_type e"
		    + " where a.prod_rela_id=b.prod_rela_id and b.prod_group_id=c.prod_group_id "
		    + "and b.prod_type_id=d.prod_type_id and a.res_assign_type=e.res_assign_type and a.delete_state='0'";

	    // The same empty-id test decides both whether the placeholder is added and whether it is
	    // bound.
	    if (!prodRelaID.equals(""))
		sql += " and b.prod_rela_id=?";
	    sql = sql + " order by c.prod_group_name ";

	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    if (!prodRelaID.equals(""))
		pst.setString(1, prodRelaID);
	    rs = pst.executeQuery();

	    while (rs.next()) {
		Element item = root.addElement(new QName("item", root
			.getNamespace()));
		item.addAttribute("rule_id", rs.getString("rule_id"));
		item.addAttribute("prod_group_name", rs
			.getString("prod_group_name"));
		item.addAttribute("prod_type_desc", rs
			.getString("prod_type_desc"));
		item.addAttribute("res_assign_type", rs
			.getString("res_assign_type_desc"));
		item.addAttribute("action", rs.getString("action"));
		item.addAttribute("policy", rs.getString("policy"));
		item
			.addAttribute("prod_rela_id", rs
				.getString("prod_rela_id"));
		item.addAttribute("res_assign_type_id", rs
			.getString("res_assign_type_id"));
		item.addAttribute("action_id", rs.getString("action_id"));
	    }
	    // After an SQLException strRet stays an empty string. Other exceptions are not caught
	    // here.
	    strRet = root.asXML();

	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
	return strRet;
    }

    /**
     * 查询最大序列
     * 
     * @return java.lang.String
     * @param seqname
     *            java.lang.String
     */
    public String qryMaxSeq(String seqname) {
	// Takes the next value of the named Oracle sequence and returns it left-padded with zeros to
	// 22 characters; for example, 123 becomes nineteen zeros followed by 123. Each call consumes a
	// sequence value whether or not the caller uses it.
	String strMaxNo = "";
	String str_sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	// The sequence name is concatenated into the SQL because identifiers cannot be bind
	// parameters. A name that fails isSequenceName returns an empty string before any connection
	// is opened.
	if (!isSequenceName(seqname)) {
	    System.out.println("SQL错误(qryMaxSeq) :" + seqname);
	    return "";
	}
	str_sql = "select lpad(" + seqname + ".nextval" + ",22,'0') as maxNo"
		+ " from dual";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(str_sql);
	    rs = pst.executeQuery();

	    while (rs.next()) {
		strMaxNo = rs.getString("maxNo");
	    }

	    return strMaxNo;
	} catch (SQLException ex) {
	    System.out.println("SQL错误(qryMaxSeq) :" + ex.getMessage());
	    System.out.println("执行的SQL(qryMaxSeq):" + str_sql);
	    return "";
	} catch (Exception ex) {
	    System.out.println("系统错误(qryMaxSeq)：" + ex.getMessage());
	    return "";
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * Accepts a letter followed by letters, digits, _, $ or #, optionally preceded by one schema
     * part of the same shape. matches() tests the whole string, so "SEQ_A" and "OWNER.SEQ$1" pass,
     * while "1SEQ", "a.b.c" and null fail.
     */
    private static boolean isSequenceName(String name) {
	return name != null
		&& name.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
    }

    /**
     * 增加分组
     * 
     * @return boolean
     * @param prodGroup
     *            RES_PROD_GROUP
     */
    public boolean addProdGroup(ProdGroupVO prodGroup) {
	// Inserts a group with the caller's id, name and operator, stamping the database time. It
	// returns true whenever the statement runs, without checking the row count.
	Connection conn = null;
	PreparedStatement pst = null;
	String sql = "";
	sql = "insert into asn_prod_group(prod_group_id,prod_group_name,modify_op,modiry_date) values(?,?,?,sysdate)";

	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodGroup.getProdGroupID());
	    pst.setString(2, prodGroup.getProdGroupName());
	    pst.setString(3, prodGroup.getModifyOP());
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.print("SQL错误(addProdGroup):" + ex.getMessage());
	    return false;
	} catch (Exception ex) {
	    System.out.println("系统错误(addProdGroup)：" + ex.getMessage());
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * 修改分组
     * 
     * @return boolean
     * @param prodGroup
     *            ProdGroupVO
     */
    public boolean updateProdGroup(ProdGroupVO prodGroup) {
	// Renames the group keyed by prod_group_id and restamps operator and time. It returns true
	// even when no row matched. A null argument throws NullPointerException, which is not caught
	// here.
	Connection conn = null;
	PreparedStatement pst = null;
	String sql = "";
	sql = "update asn_prod_group set prod_group_name=?,modify_op=?,modiry_date=sysdate where prod_group_id=?";

	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodGroup.getProdGroupName());
	    pst.setString(2, prodGroup.getModifyOP());
	    pst.setString(3, prodGroup.getProdGroupID());
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * 根据分组ID，查询该分组的名称
     * 
     * @return java.lang.String
     * @param strGroupID
     *            java.lang.String
     */
    public String qryProdGroupByID(String strGroupID) {
	// Returns the name of the group with this id, or an empty string for an empty id, no match or
	// an SQL error. delete_state is not checked, so deleted groups still resolve. If several rows
	// match, the last one read wins.
	if (strGroupID.equals(""))
	    return "";
	String sql = "";
	String strRet = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	sql = "select prod_group_name from asn_prod_group where prod_group_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, strGroupID);
	    rs = pst.executeQuery();
	    while (rs.next()) {
		strRet = rs.getString("prod_group_name");
	    }
	    return strRet;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    return "";
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * 根据分组ID删除分组
     * 
     * @return boolean
     * @param strGroupID
     *            java.lang.String
     */
    public boolean deleteProdGroupByID(String strGroupID) {
	// Soft-deletes the group, then every relation in that group, as two separate updates with no
	// commit or rollback issued here. trim() on both sides lets ids stored with surrounding spaces
	// still match. Only the relation update sets delete_time.
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	sql = "update asn_prod_group set delete_state='1' where trim(prod_group_id)=?";

	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, strGroupID.trim());
	    pst.executeUpdate();

	    pst = conn
		    .prepareStatement("update asn_prod_rela set delete_state='1',delete_time=sysdate where  trim(prod_group_id)=?");
	    pst.setString(1, strGroupID.trim());
	    pst.executeUpdate();

	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * 新增产品类型
     * 
     * @return ReturnInfoVO
     * @param prodType
     *            RES_PROD_TYPE
     */
    public ReturnInfoVO addProdType(ProdTypeVO prodType) {
	// Refuses a new type whose prod_code already exists, by calling qryProdTypeByName on its own
	// connection before inserting. A duplicate or any failure sets the return flag to -1, with the
	// exception message as the return message. On success the returned object is as newly
	// constructed.
	ReturnInfoVO returnObj = new ReturnInfoVO();
	Connection conn = null;
	PreparedStatement pst = null;
	String sql = "";
	sql = "insert into asn_prod_type(prod_type_id,prod_type_desc,prod_code, modify_op,modiry_date) values(?,?,?,?,sysdate)";

	try {
		
		// qryProdTypeByName also returns null when its own query fails, and a null result lets the
		// insert go ahead.
		if(null!=qryProdTypeByName(prodType.getProdCode())){
			Exception err = new Exception("存在相同的产品类型");
			throw err; 
		}
		conn = createConnection();
		pst = conn.prepareStatement(sql);
		pst.setString(1, prodType.getProdTypeID());
		pst.setString(2, prodType.getProdTypeDesc());
		pst.setString(3, prodType.getProdCode());
		pst.setString(4, prodType.getModifyOP());
		pst.executeUpdate();
		return returnObj;
    } catch (SQLException ex) {
    	returnObj.setErrorFunName("");
    	returnObj.setIReturnFlag(-1);
    	returnObj.setRtnMessage(ex.getMessage());
    	ex.printStackTrace();
    	return returnObj;
    } catch (Exception ex) {
    	returnObj.setErrorFunName("");
    	returnObj.setIReturnFlag(-1);
    	returnObj.setRtnMessage(ex.getMessage());
    	ex.printStackTrace();
    	return returnObj;
    }finally {
    	cleanUp(conn, null, pst, null);
	}
    }

    /**
     * Fills in the relation's group number and product count on the passed VO, inserts it, then
     * writes that count to every live relation in the group, all on one connection. For example,
     * if a group holds numbers 1, 2 and 3 with 2 deleted, the new relation gets number 4 and a
     * count of 3, and all live rows are set to 3.
     */
    public boolean addProdRela(ProdRelaVO prodRela) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	try {
	    // 取最大序号
	    sql = "select max(prod_group_no)+1 as maxNo from asn_prod_rela  where prod_group_id=?";
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodRela.getPROD_GROUP_ID());
	    rs = pst.executeQuery();
	    // MAX over a group with no relations yields one row holding NULL, which is the path that
	    // assigns number 1 to a new group's first relation. Deleted relations still count toward
	    // the maximum, so numbers are not reused.
	    if (rs.next()) {
			if (rs.getString("maxNo") == null) {
			    prodRela.setPROD_GROUP_NO("1");
			} else {
			    prodRela.setPROD_GROUP_NO(rs.getString("maxNo"));
			}
	    } else {
	    	prodRela.setPROD_GROUP_NO("1");
	    }
	    
	    // 取产品数量（只从生效关系中获取）
	    sql = "select count(*)+1 as iCount from asn_prod_rela where prod_group_id=? and delete_state = '0' ";
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodRela.getPROD_GROUP_ID());
	    rs = pst.executeQuery();
	    while (rs.next()) {
			if (rs.getString("iCount") == null
				|| rs.getString("iCount").compareTo("") == 0) {
			    prodRela.setPROD_COUNT("0");
			} else {
			    prodRela.setPROD_COUNT(rs.getString("iCount"));
			}
	    }

	    sql = "insert into asn_prod_rela(prod_rela_id,prod_type_id,prod_group_id,prod_group_no,prod_count,modify_op,modiry_date) values(?,?,?,?,?,?,sysdate)";

	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodRela.getPROD_RELA_ID());
	    pst.setString(2, prodRela.getPROD_TYPE_ID());
	    pst.setString(3, prodRela.getPROD_GROUP_ID());
	    pst.setString(4, prodRela.getPROD_GROUP_NO());
	    pst.setString(5, prodRela.getPROD_COUNT());
	    pst.setString(6, prodRela.getMODIFY_OP());
	    pst.executeUpdate();
	    
	    // Update产品数量
		pst = conn.prepareStatement("update asn_prod_rela a set a.prod_count = ? where a.prod_group_id = ? and a.delete_state = '0' ");
		pst.setString(1, prodRela.getPROD_COUNT());
		pst.setString(2, prodRela.getPROD_GROUP_ID());
		pst.executeUpdate();

	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误(addProdRela)：" + ex.getMessage());
	    System.out.println("执行的SQL:" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * Looks up by prod_code, whatever the method and parameter names say, and ignores
     * delete_state, so soft-deleted types still count as existing. Only id, description and
     * operator are copied into the VO. No match and SQL errors both return null.
     */
    public ProdTypeVO qryProdTypeByName(String prodTypeID) {
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	ProdTypeVO prodType = new ProdTypeVO();
	String sql = "";
	sql = "select * from asn_prod_type where prod_code=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodTypeID);
	    rs = pst.executeQuery();

	    if (rs.next()) {
		prodType.setProdTypeID(rs.getString("prod_type_id"));
		prodType.setProdTypeDesc(rs.getString("prod_type_desc"));
		prodType.setModifyOP(rs.getString("modify_op"));
		return prodType;
	    } else {
		return null;
	    }
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL:" + sql);
	    return null;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * Updates description and code for the type keyed by prod_type_id. modify_op and modiry_date
     * are left as they are.
     */
    public boolean updateProdTypeByName(ProdTypeVO prodType) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	sql = "update asn_prod_type set prod_type_desc=?,prod_code=? where prod_type_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodType.getProdTypeDesc());
	    pst.setString(2, prodType.getProdCode());
	    pst.setString(3, prodType.getProdTypeID());
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL:" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * Soft-deletes every type with this exact description. Relations pointing at those types are
     * left alone, but GetInitTree and qryRuleInfo stop showing them because both filter on the
     * type's delete_state.
     */
    public boolean deleteProdTypeByName(String prodTypeDesc) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	sql = "update asn_prod_type set delete_state='1',delete_time=sysdate where prod_type_desc=?";
	try {

	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodTypeDesc);
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL :" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * Inserts a resource rule with its region. The is_share and assign_mode values stored here are
     * the codes qryRuleInfo decodes: Y/N and A/M.
     */
    public boolean addProdResRule(ProdResRuleVO prodResRule) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	sql = "insert into asn_prod_res_rule(rule_id,prod_rela_id,res_assign_type,is_share,prod_group_no,assign_mode,modify_op,modiry_date,region_code ) values"
		+ "(?,?,?,?,?,?,?,sysdate,? )";

	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodResRule.getRULE_ID());
	    pst.setString(2, prodResRule.getPROD_RELA_ID());
	    pst.setString(3, prodResRule.getRES_ASSIGN_TYPE());
	    pst.setString(4, prodResRule.getIS_SHARE());
	    pst.setString(5, prodResRule.getPROD_GROUP_NO());
	    pst.setString(6, prodResRule.getASSIGN_MODE());
	    pst.setString(7, prodResRule.getMODIFY_OP());
	    pst.setString(8, prodResRule.getREGION_CODE());
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL :" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    public boolean updateProdResRule(ProdResRuleVO prodResRule) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	// Keyed by rule_id; the rule's prod_rela_id cannot be changed through this update.
	sql = "update asn_prod_res_rule set res_assign_type=?,is_share=?,prod_group_no=?,assign_mode=?,modify_op=?,modiry_date=sysdate,region_code=? where rule_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodResRule.getRES_ASSIGN_TYPE());
	    pst.setString(2, prodResRule.getIS_SHARE());
	    pst.setString(3, prodResRule.getPROD_GROUP_NO());
	    pst.setString(4, prodResRule.getASSIGN_MODE());
	    pst.setString(5, prodResRule.getMODIFY_OP());
	    pst.setString(6, prodResRule.getREGION_CODE());
	    pst.setString(7, prodResRule.getRULE_ID());
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL:" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * Soft-deletes the rule, which removes it from qryRuleInfo and from the duplicate check in
     * distinctProdResRule.
     */
    public boolean deleteProdResRule(String ruleID) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	sql = "update asn_prod_res_rule set delete_state='1',delete_time=sysdate where rule_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, ruleID);
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL :" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * 执行sql，结果集中返回为‘id’和‘name’两个字段的数据，存于数组中
     */
    public String[] getIdNameBySql(String sql) {
	// Runs the caller's SQL exactly as given, which must expose columns named id and name, and
	// flattens the rows into alternating values. For example, rows (1,A) and (2,B) give
	// ["1","A","2","B"]. On an SQL error it returns whatever was collected, possibly an empty
	// array.
	List list = new ArrayList();
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    rs = pst.executeQuery();
	    while (rs.next()) {
		list.add(rs.getString("id"));
		list.add(rs.getString("name"));
	    }
	} catch (SQLException ex) {
	    System.out.println("SQL错误信息：" + ex.getMessage()
		    + " 。所执行的sql语句为：" + sql);
	} finally {
	    cleanUp(conn, null, pst, rs);
	}

	return (String[]) list.toArray(new String[] {});
    }

    /**
     * Returns the rule's assign type, share flag, group number, mode and region. RULE_ID and
     * PROD_RELA_ID are not filled in. No matching row gives an unfilled VO, while an SQL error
     * gives null; delete_state is not checked.
     */
    public ProdResRuleVO qryRuleInfoByRuleID(String strRuleID) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	ProdResRuleVO prodResRule = new ProdResRuleVO();
	sql = "select * from asn_prod_res_rule where rule_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, strRuleID);
	    rs = pst.executeQuery();
	    if (rs.next()) {
		prodResRule.setRES_ASSIGN_TYPE(rs.getString("res_assign_type"));
		prodResRule.setIS_SHARE(rs.getString("is_share"));
		prodResRule.setPROD_GROUP_NO(rs.getString("prod_group_no"));
		prodResRule.setASSIGN_MODE(rs.getString("assign_mode"));
		prodResRule.setREGION_CODE(rs.getString("region_code"));
	    }
	    return prodResRule;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return null;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * 自动策略规则执行规则
     * 
     * @return boolean
     * @param pst
     *            RES_ASSIGN_AUTO_RULE
     */
    public boolean addAssignAutoRule(AssignAutoRule pst) {
	// Inserts the auto rule with an EMPTY_BLOB placeholder for policy and commits. It then locks
	// the row, streams the policy bytes into the BLOB and commits again. The parameter pst is the
	// rule VO, not a statement.
	String sql = "";
	Connection conn = null;
	Connection cnn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	int j = 0;
	sql = "insert into asn_assign_auto_rule(rule_id,res_assign_type,prod_rela_id,action,policy,modiry_date,modify_op) values(?,?,?,?,EMPTY_BLOB(),sysdate,?)";
	try {
	    conn = createConnection(); // Get the connection object

	    // Any java.home without "websphere" (case-insensitive) is taken to be WebLogic.
	    if (System.getProperty("java.home").toLowerCase().indexOf(
		    "websphere") == -1) {
		// The pooled connection is unwrapped to the driver's own connection; the policy is written
		// through java.sql.Blob below.
		cnn = conn.unwrap(Connection.class);
	    } else {
		cnn = conn;
	    }

	    // The original autocommit value is saved so it can be put back after the second commit.
	    // Turning autocommit off is needed for the row lock below to last while the BLOB is
	    // written.
	    boolean flag = conn.getAutoCommit(); // Get the autocommit status
	    conn.setAutoCommit(false);
	    stmt = conn.prepareStatement(sql);
	    // Pre-increment binds indices 1 to 5 in placeholder order; policy takes no parameter
	    // because EMPTY_BLOB() supplies it.
	    stmt.setString(++j, pst.getRuleId());
	    stmt.setString(++j, pst.getResAssignType());
	    stmt.setString(++j, pst.getProdRelaID());
	    stmt.setString(++j, pst.getAction());
	    stmt.setString(++j, pst.getModifyOP());
	    stmt.executeUpdate();

	    // This commit makes the inserted row durable on its own. The rollbacks in the catch blocks
	    // reach only work done after this point.
	    conn.commit();
	    // FOR UPDATE locks the row and returns a writable locator for the empty BLOB, so bytes
	    // written through it land in the stored column. The statement runs on cnn, which is conn
	    // itself or the driver connection unwrapped from it, and so shares conn's transaction.
	    sql = "select policy from asn_assign_auto_rule where rule_id=? for update";
	    stmt = cnn.prepareStatement(sql);
	    stmt.setString(1, pst.getRuleId());
	    rs = stmt.executeQuery();
	    // getBytes uses the platform default charset. getStr decodes with the default charset too,
	    // so stored policies round-trip only while both sides share that default.
	    byte[] mybytes = pst.getPolicy().getBytes(); // the original string
	    // If no row comes back, nothing is written, and the method still commits and returns true.
	    if (rs.next()) {
		ByteArrayInputStream bs = new ByteArrayInputStream(mybytes);
		BLOB blob = null;
		// Position 1 is the first byte of the BLOB, because JDBC positions start at 1.
		OutputStream outstream = rs.getBlob("policy").setBinaryStream(1);
		// The stream reads from mybytes back into the same array, so the bytes written are the
		// policy itself. A 10-byte policy is read as 10 bytes and written once; the next read
		// returns -1 and ends the loop. An empty policy skips the loop and leaves the empty BLOB.
		int size = bs.read(mybytes);
		while (size > 0) {
		    outstream.write(mybytes, 0, size);
		    size = bs.read(mybytes);
		}
		outstream.flush();
		outstream.close();
	    }
	    // The second commit stores the BLOB content and releases the FOR UPDATE lock.
	    conn.commit();
	    conn.setAutoCommit(flag);
	    return true;
	} catch (SQLException ex) {
	    // conn is null when createConnection itself threw, so the rollback is skipped in that
	    // case.
	    try {
		if (conn != null) {
		    conn.rollback();
		}
	    } catch (SQLException e1) {
		e1.printStackTrace();
	    }
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return false;
	} catch (Exception ex) {
	    try {
		if (conn != null) {
		    conn.rollback();
		}
	    } catch (SQLException e1) {
		e1.printStackTrace();
	    }
	    System.out.println("转换失败：" + ex.getMessage());
	    return false;
	} finally {
	    cleanUp(conn, null, stmt, rs);
	    cleanUp(cnn, null, null, null);
	}
    }

    /**
     * 修改自动策略规则执行规则
     * 
     * @return boolean
     * @param pst
     *            RES_ASSIGN_AUTO_RULE
     */
    public boolean updateAssignAutoRuleByID(AssignAutoRule pst) {
	// Updates the rule's type, action and operator, resets policy to EMPTY_BLOB and writes the new
	// policy, all in one transaction with a single commit. A failure at any step rolls back every
	// column.
	String sql = "";
	Connection conn = null;
	Connection cnn = null;
	PreparedStatement stmt = null;
	int j = 0;
	ResultSet rs = null;
	sql = "update asn_assign_auto_rule set res_assign_type=?,policy=EMPTY_BLOB(), action=?,modify_op=?,modiry_date=sysdate where rule_id=?";
	try {
	    conn = createConnection(); // Get the connection object
	    if (System.getProperty("java.home").toLowerCase().indexOf(
		    "websphere") == -1) {
		cnn = conn.unwrap(Connection.class);
	    } else {
		cnn = conn;
	    }
	    boolean flag = conn.getAutoCommit(); // Get the autocommit status
	    conn.setAutoCommit(false);
	    stmt = conn.prepareStatement(sql);
	    // Bind order follows the SQL: assign type, action, operator, then the rule_id used in the
	    // WHERE clause.
	    stmt.setString(++j, pst.getResAssignType());
	    stmt.setString(++j, pst.getAction());
	    stmt.setString(++j, pst.getModifyOP());
	    stmt.setString(++j, pst.getRuleId());
	    stmt.executeUpdate();

	    sql = "select policy from asn_assign_auto_rule where  rule_id=? for update";
	    stmt = cnn.prepareStatement(sql);
	    stmt.setString(1, pst.getRuleId());
	    rs = stmt.executeQuery();
	    byte[] mybytes = pst.getPolicy().getBytes(); // the original string
	    if (rs.next()) {
		ByteArrayInputStream bs = new ByteArrayInputStream(mybytes);
		BLOB blob = null;
		OutputStream outstream = rs.getBlob("policy").setBinaryStream(1);

		int size = bs.read(mybytes);
		while (size > 0) {
		    outstream.write(mybytes, 0, size);
		    size = bs.read(mybytes);
		}
		outstream.flush();
		outstream.close();
	    } else {
		// When rule_id matches nothing, the update touches no row and the lock query finds none.
		// This throw turns that into a rollback and a false return.
		throw new SQLException("NOT FOUND BULLITE RECORD");
	    }
	    conn.commit();
	    conn.setAutoCommit(flag);
	    return true;
	} catch (SQLException ex) {
	    try {
		if (conn != null) {
		    conn.rollback();
		}
	    } catch (SQLException e1) {
		e1.printStackTrace();
	    }
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL:" + sql);
	    return false;
	} catch (Exception ex) {
	    try {
		if (conn != null) {
		    conn.rollback();
		}
	    } catch (SQLException e1) {
		e1.printStackTrace();
	    }
	    System.out.println("Translate Error:" + ex.getMessage());
	    return false;
	} finally {
	    cleanUp(conn, null, stmt, rs);
	    cleanUp(cnn, null, null, null);
	}
    }

    /**
     * Soft-deletes the auto rule. distinctAutoRule does not filter on delete_state, so a deleted
     * rule still blocks adding the same type, relation and action again.
     */
    public boolean deleteAssignAutoRule(String ruleID) {
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	sql = "update asn_assign_auto_rule set delete_state='1',delete_time=sysdate where rule_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, ruleID);
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}
    }

    /**
     * 模糊查询，查询名称中含有关键字的产品类型
     * 
     * @return String
     * @param strTypeName
     *            类型字符串
     */
    public String qryProdType(String strTypeName) {

    String strRet = "";
    String sql = "";
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    
    // Concatenating the wildcards in SQL keeps the keyword a bind parameter. In Oracle an empty
    // string is NULL and '%'||NULL||'%' is '%%', so an empty keyword lists every live type. Any %
    // or _ in the keyword acts as a wildcard.
    sql = "select prod_type_id,prod_type_desc,prod_code,modify_op,modiry_date from asn_prod_type where prod_type_desc like '%' || ? || '%'"
        + " and delete_state='0'";
    
    try {
        conn = createConnection(); // Get the connection object
        
        pst = conn.prepareStatement(sql);
        pst.setString(1, strTypeName);
        rs = pst.executeQuery();
        Element root = new DocumentFactory().createElement("items");
        while (rs.next()) {
            Element item = root.addElement(new QName("item", root
        						.getNamespace()));
            
            item.addAttribute("prod_type_id", rs.getString("prod_type_id"));
			item.addAttribute("prod_type_desc", rs.getString("prod_type_desc"));
            item.addAttribute("prod_code", rs.getString("prod_code") == null ? "" : rs.getString("prod_code"));
            item.addAttribute("modify_op", rs.getString("modify_op")  == null ? "" : rs.getString("modify_op"));
            item.addAttribute("modiry_date", rs.getString("modiry_date")  == null ? "" : rs.getString("modiry_date"));
        }
        // On SQLException strRet stays an empty string.
        strRet = root.asXML();
    } catch (SQLException ex) {
        System.out.println("SQL错误：" + ex.getMessage());
        System.out.println("执行的SQL：" + sql);
    } finally {
        cleanUp(conn, null, pst, rs);
    }
	return strRet;
    }

    /**
     * 修改产品和产品组之间的关系
     * 
     * @return boolean prodRela ProdRelaVO
     */
    public boolean updateProdRela(ProdRelaVO prodRela) {

    // Changes only which product type the relation points to. Group, group number and count are
    // left unchanged.
    String sql = "";
    Connection conn = null;
    PreparedStatement pst = null;
    sql = "update asn_prod_rela set prod_type_id=? where prod_rela_id=?";
    try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodRela.getPROD_TYPE_ID());
	    pst.setString(2, prodRela.getPROD_RELA_ID());
	    pst.executeUpdate();
	return true;
    } catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return false;
    } finally {
        cleanUp(conn, null, pst, null);
    }

    }

    /**
     * 查询是否存在相同的套餐和分组关系
     * 
     * @return boolean
     * @param prodTypeId是页面传来的套餐编号,prodGroupID是页面传来的分组编号
     */
    public boolean distinctProdRela(String prodTypeId, String prodGroupId) {

    // Returns true when no live relation links this type to this group, which means adding one
    // would not duplicate it. An SQL error also returns false, so a failed check reads the same as
    // "already exists".
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String sql = "select prod_rela_id from asn_prod_rela where delete_state='0' and prod_type_id=?"
	    + " and prod_group_id=?";
    try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodTypeId);
	    pst.setString(2, prodGroupId);
	    rs = pst.executeQuery();
	    if (rs.next()) {
	        return false;
	    } else {
	        return true;
	    }
	} catch (SQLException e) {
	    System.out.println("SQL错误：" + e.getMessage());
	    System.out.println("执行的SQL：" + sql + prodTypeId + prodGroupId);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * 删除产品和产品组之间的关系
     * 
     * @return boolean
     * @param prodRelaId
     */
    public boolean deleteProdRela(String prodRelaId) {
	// Soft-deletes one relation and stamps delete_time. Other relations in the group keep the
	// prod_count that addProdRela last wrote.
	String sql = "";
	Connection conn = null;
	PreparedStatement pst = null;
	    sql = "update asn_prod_rela set delete_state='1',delete_time=sysdate where prod_rela_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prodRelaId);
	    pst.executeUpdate();
	    return true;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, null);
	}

    }

    /**
     * 根据类型描述模糊查找资源调配类型
     * 
     * @return String
     * @param strTypeDesc 类型描述关键字
     * 
     */
    public String qryResAssignType(String strTypeDesc) {

    // Matches descriptions with the same keyword pattern as qryProdType and decodes res_speciality
    // the same way qryRuleInfo does. Only modify_op and modiry_date are mapped from null to an
    // empty string.
    String strRet = "";
    String sql = "";
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    sql = "select res_assign_type,res_assign_type_desc,class_name,decode(res_speciality,'1','"
	    + getRimWebMsg("20006")
	    + "','2','"
	    + getRimWebMsg("20007")
	    + "','3','"
	    + getRimWebMsg("20008")
	    + "') as res_speciality,"
	    + " modify_op,modiry_date"
	    + " from asn_assign_res_type where delete_state='0' and res_assign_type_desc like '%' || ? || '%'";
    try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, strTypeDesc);
	    rs = pst.executeQuery();
	    Element root = new DocumentFactory().createElement("items");
	    while (rs.next()) {
	        Element item = root.addElement(new QName("item", root
	    						.getNamespace()));
	        item.addAttribute("res_assign_type", rs.getString("res_assign_type"));
	        item.addAttribute("res_assign_type_desc", rs.getString("res_assign_type_desc"));
	        item.addAttribute("class_name", rs.getString("class_name"));
	        item.addAttribute("res_speciality", rs.getString("res_speciality"));
	        item.addAttribute("modify_op", rs.getString("modify_op")  == null ? "" : rs.getString("modify_op"));
	        item.addAttribute("modiry_date", rs.getString("modiry_date")  == null ? "" : rs.getString("modiry_date"));
	    }
	    strRet = root.asXML();
	    return strRet;
	} catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return "";
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
    }

    /**
     * 新增资源调配类型
     * 
     * @return int -1：类型已存在；1：新增成功；0：执行出错
     */
    public int addResAssignType(AssignResTypeVO vo) {

		// Checks for a live type with the same key and inserts only when none exists, using one
		// connection for both steps.
		Connection conn = null;
		PreparedStatement pst = null;
		String sql = "";
		ResultSet rs = null;
		sql = "select res_assign_type from asn_assign_res_type where res_assign_type=? and delete_state='0' ";

    try {
        conn = createConnection();
        pst = conn.prepareStatement(sql);
    	pst.setString(1, vo.getResAssignType());
    	rs = pst.executeQuery();
    	if (rs.next()) {
    		return -1;
    	}

    	sql = "insert into asn_assign_res_type(res_assign_type,res_assign_type_desc,class_name,res_speciality, modify_op,modiry_date) values (?,?,?,?,?,sysdate)";

    	pst = conn.prepareStatement(sql);
    	pst.setString(1, vo.getResAssignType());
    	pst.setString(2, vo.getResAssignTypeDesc());
    	pst.setString(3, vo.getClassName());
    	pst.setString(4, vo.getResSpeciality());
    	pst.setString(5, vo.getModifyOP());
    	pst.executeUpdate();
    	return 1;
    } catch (SQLException ex) {
    	System.out.println("SQL错误：" + ex.getMessage());
    	System.out.println("执行的SQL：" + sql);
    	return 0;
    } finally {
    	cleanUp(conn, null, pst, null);
    }

    }

    /**
     * 修改资源调配类型
     * 
     * @return boolean
     * @param vo
     *            AssignResTypeVO
     */
    public boolean updateResAssignType(AssignResTypeVO vo) {

    // Keyed by res_assign_type. res_assign_type_desc is not among the updated columns.
    Connection conn = null;
    PreparedStatement pst = null;
    String sql = " update asn_assign_res_type set  class_name=?,res_speciality=?,modify_op=?,modiry_date=sysdate "
	    + " where res_assign_type=?";
	
    try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst
    		.setString(1, vo.getClassName());
	    pst
    		.setString(2, vo.getResSpeciality());
	    pst
    		.setString(3, vo.getModifyOP());
	    pst
    		.setString(4, vo.getResAssignType());
	    pst.executeUpdate();
	    return true;
    } catch (SQLException ex) {
	    System.out.println("SQL错误：" + ex.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return false;
    } finally {
    	cleanUp(conn, null, pst, null);
    }

    }

    /**
     * 删除资源调配类型
     * 
     * @return boolean
     * @param strTypeID
     */
    public boolean deleteResAssignType(String strTypeID) {
    // Removes the row physically; Oracle accepts DELETE without FROM. Rules in asn_prod_res_rule
    // that reference the type then fail the inner join in qryRuleInfo and drop out of its results.
    Connection conn = null;
    PreparedStatement pst = null;
    String sql = " delete asn_assign_res_type "
	    + " where res_assign_type=? ";
    try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, strTypeID);
	    pst.executeUpdate();
	    return true;
    } catch (SQLException ex) {
    	System.out.println("执行的SQL：" + sql);
    	ex.printStackTrace();
    	return false;
    } finally {
    	cleanUp(conn, null, pst, null);
    }

    }

    /**
     * 判断自动策略是否已存在
     * 
     * @return boolean
     */
    public boolean distinctAutoRule(String res_assign_type, String prod_rela_id,
	    String action) {
		// Returns true when no auto rule has this type, relation and action, counting soft-deleted
		// rules too. An SQL error returns false.
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String sql = "";
		sql = "select rule_id from asn_assign_auto_rule where  res_assign_type=?"
			+ " and prod_rela_id=?"
			+ " and action=?";
		try {
		    conn = createConnection();
		    pst = conn.prepareStatement(sql);
		    pst.setString(1, res_assign_type);
		    pst.setString(2, prod_rela_id);
		    pst.setString(3, action);
		    rs = pst.executeQuery();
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
	    	cleanUp(conn, null, pst, rs);
	    }

    }

    // 将自动策略结果集的流读出成字符串。
    public static String getStr(InputStream in) {
	// Reads the stream line by line and joins the lines with no separator, so line breaks are
	// dropped; "a\nb" becomes "ab". A null stream makes the InputStreamReader constructor throw,
	// which is caught here, and like any read error returns an empty string.
	try {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(
		    in));
	    String line = "";
	    String rules = "";
	    while ((line = reader.readLine()) != null) {
		rules += line;
	    }
	    reader.close();
	    return rules;
	} catch (Exception e) {
	    System.out.println("Exception:" + e.getMessage());
	    return "";
	}

    }

    // 判断是否已存在相同的产品资源规则。
    public boolean distinctProdResRule(String prod_rela_Id, String res_assign_type) {
	// Returns true when no live rule pairs this relation with this assign type. Soft-deleted rules
	// do not block a new one, and an SQL error returns false.
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	String sql = "select rule_id from asn_prod_res_rule " + " where"
		+ " prod_rela_id=?"
		+ " and res_assign_type=?"
		+ " and delete_state='0'";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, prod_rela_Id);
	    pst.setString(2, res_assign_type);
	    rs = pst.executeQuery();
	    if (rs.next())
		return false;
	    else
		return true;

	} catch (SQLException e) {
	    System.out.println("SQL错误：" + e.getMessage());
	    System.out.println("执行的SQL：" + sql);
	    return false;
	} finally {
	    cleanUp(conn, null, pst, rs);
	}

    }

    // 查询自动策略的内容。
    public String qryPolicyContent(String strRuleID) {
	// Returns the policy BLOB of the rule as text through getStr, without checking delete_state. A
	// missing row, a NULL policy or an SQL error each give an empty string.
	Connection conn = null;
	PreparedStatement pst = null;
	ResultSet rs = null;
	String sql = "";
	String strRet = "";
	sql = "select policy from asn_assign_auto_rule where rule_id=?";
	try {
	    conn = createConnection();
	    pst = conn.prepareStatement(sql);
	    pst.setString(1, strRuleID);
	    rs = pst.executeQuery();
	    if (rs.next()) {
		// The stream is read before cleanUp runs in the finally block, while the result set is
		// still open.
		InputStream in = rs.getBinaryStream("policy");
		strRet = getStr(in);
	    }

	} catch (SQLException e) {
	    System.out.println("SQL错误：" + e.getMessage());
	} finally {
	    cleanUp(conn, null, pst, rs);
	}
	return strRet;
    }
}
