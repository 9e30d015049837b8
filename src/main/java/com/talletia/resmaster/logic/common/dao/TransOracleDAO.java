/*
 * Runs SQL over JDBC connections obtained from AbstractDAOImpl and turns result sets into DOM
 * elements with TransXMLUtils. Every public operation opens its own connection and releases
 * connection, statement and result set through cleanUp in a finally block. Batches arrive as a
 * Hashtable: queries run in the table's enumeration order with each key used as the result tag,
 * while updates run only under numeric keys, sorted ascending. executeSQL routes a SQL template
 * and a parameter element either to the query path or to the update path, where each record
 * element yields one generated statement.
 */
package com.talletia.resmaster.logic.common.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.TransConstants;
import com.talletia.resmaster.logic.common.exceptions.TransAppException;
import com.talletia.resmaster.logic.common.exceptions.TransDBException;
import com.talletia.resmaster.logic.common.util.TransPubTools;
import com.talletia.resmaster.logic.common.util.TransXMLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TransOracleDAO extends AbstractDAOImpl implements TransDAO {
	//用于提示信息的描述
	String desc = TransConstants.transInfo_0018;

	//debug
	String debugTitle = "TransOracleDAO:";

	public TransOracleDAO() throws TransAppException {
	}
	/**
	 * 执行查询类SQL，返回所有查询结果
	 * sql  需要执行的SQL批
	 * tagname 返回的XML文档标签，通常为"1"，表示返回的第一个结果
	 * doc     已有的作为返回容器的document
	 * @return  Element 返回查询结果
	 */
	public Element executeQuery(String sql, String tagname, Document doc) throws TransDBException, TransAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			ps = con.prepareStatement(sql);
			rs = ps.executeQuery();

			// The element is built while the result set is still open; the finally block runs only
			// after this expression is evaluated, so getElement must finish reading rows before it
			// returns.
			return TransXMLUtils.getElement(doc, rs, tagname);
		} catch (SQLException sqle) {
			// Only the SQL message is kept; the SQLException itself is not chained.
			throw new TransDBException(sqle.getMessage());
		} finally {
			cleanUp(con, null, ps, rs);
		}
	}

	/**
	 *根据主键值得到您所需要得到的那一个字段值
	 *table_name   表名
     *
	 *pk_name   主键名称name
     *
	 *field_name    字段名称name
	 *pk
	 *
     *值  value
	 *字段值  为.String
	 */
	public String getValue( String table_name , String field_name , String pk_name , String pk_value
 ) {
		//参数校验
		if (( table_name==null || table_name.equals("") || field_name==null || field_name.equals("")|| pk_name==null || pk_name.equals("") ||pk_value==null || pk_value.equals("")))
			return null;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			con = getConnection();
			java.lang.StringBuffer sql=new java.lang.StringBuffer("");


			// Only pk_value is bound as a parameter; table, field and key names go into the SQL
			// text as given. Rows whose delete_state is neither 0 nor null are excluded, so
			// logically deleted records read as missing.
			sql.append("select ").append(field_name).append(" from ").
			         append(table_name).append(" where ").append(pk_name).append(" = ?").
					         append(" and (delete_state = 0 or delete_state is null)");

			TransPubTools.println(debugTitle,"sql:\n"+sql.toString());
			ps = con.prepareStatement(sql.toString());
			// Surrounding spaces in pk_value are dropped before binding.
			ps.setString(1, pk_value.trim());
			rs = ps.executeQuery();


			String value = null;
			// If several rows match, the last one read wins; with no rows value stays null, the
			// same result as bad arguments or an exception.
			while (rs.next()) {
				value = rs.getString(field_name);
			}

			return value;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally{
			cleanUp(con,null, ps, rs);
		}
	}

	/**
	 *根据条件得到您所需要得到的那一个字段值
	 *table_name   表名
     *
	 *field_name    字段名称name
	 *
	 *condition   where后的查询条件
	 *
	 *字段值  为String
	 */
	public String getValue( String table_name , String field_name , String condition
 ) {
		//参数校验
		if (( table_name==null || table_name.equals("") || field_name==null || field_name.equals("")|| condition==null || condition.equals("") ))
			return null;

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			con = getConnection();
			java.lang.StringBuffer sql=new java.lang.StringBuffer("");


			// The condition is appended verbatim after where, with no delete_state filter and no
			// bound parameters; for example, table t, field name and condition "id = 5" give
			// select name from t where id = 5.
			sql.append("select ").append(field_name).append(" from ").
			         append(table_name).append(" where ").append(condition);

			TransPubTools.println(debugTitle,"sql:\n"+sql.toString());
			ps = con.prepareStatement(sql.toString());
			rs = ps.executeQuery();


			String value = null;
			// As in the key-based overload, the last matching row determines the result.
			while (rs.next()) {
				value = rs.getString(field_name);
			}

			return value;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}finally{
			cleanUp(con,null, ps, rs);
		}
	}

	/**
	 * 执行查询类SQL，返回所有查询结果
	 * sqls 需要执行的SQL  并列
     *     key:sql
	 * doc 已有的作为返回容器的document
     *
	 * @return Collection   返回查询结果
	 */
	public Collection executeQuery(Hashtable sqls, Document doc) throws TransDBException, TransAppException {
		// Returns null rather than an empty list for a null or empty table; otherwise the list
		// holds one element per entry.
		if ( ( sqls == null ) || ( sqls.isEmpty() ) ) {
			return null;
		} else {
			Enumeration tempEnum = sqls.keys();
			ArrayList elements = new ArrayList();
			Element tmpElement = null;

			// Order follows Hashtable enumeration, not key value, and each query opens its own
			// connection through the three-argument executeQuery.
			while (tempEnum.hasMoreElements() ) {
				String key=(String)tempEnum.nextElement();

				// The key becomes the tag name of this query's result element.
				tmpElement = executeQuery( (String) sqls.get(key), key,doc);

				elements.add( tmpElement );
			}

			if ( elements.isEmpty() ) {
				return null;
			} else {
				return elements;
			}
		}
	}

    /**
     *取出sqls中的数字key，按数值从小到大排序，非数字key被忽略
     */
    private ArrayList getKeysByOrder(Hashtable sqls){
        //保存sqls中主键集合
		Enumeration tmpEnum = sqls.keys();
        // Keys keep their original strings but are placed in ascending numeric order by insertion.
        ArrayList tmpKeys = new ArrayList();
        //在插入时的当前数值，可能是一个字符串，需要转换
		int tmpInt = -1;
		int tmpInt2 = -1;
		String tmpStr = "";



		while (tmpEnum.hasMoreElements()){
			String key = (String) tmpEnum.nextElement();
			try{
				// Keys that do not parse as an int are skipped, so their SQL is never executed.
				tmpInt = Integer.parseInt(key);
			}catch(Exception e){
				continue;
			}

			if (tmpKeys.size() > 0){
				for(int i=0;i<tmpKeys.size();i++){
					try{
						tmpInt2 = Integer.parseInt((String) tmpKeys.get(i));
					}catch(Exception exception){
					}
					// Insert before the first element with a larger value; a key of equal value,
					// such as "01" arriving after "1", goes after it because the test is strict.
					if (tmpInt < tmpInt2 ){
						tmpKeys.add(i,key);
						break;
					}
					// Reached the last element without finding a larger one, so the key is
					// appended. Example: arrival order 3, 1, 2 gives [3], then [1, 3], then 2
					// passes 1 and is inserted before 3, giving [1, 2, 3].
					if (i == tmpKeys.size() - 1){
						tmpKeys.add(key);
						break;
					}
				}
			}else{
				tmpKeys.add(key);
			}
		}
        return tmpKeys;
    }
	/**
	 * 执行修改类SQL
	 * sqls 需要执行的SQL批
     *      key以数字代表执行的顺序,非数字的key不执行
     * @return void
	 */
	public void executeIDU(Hashtable sqls)  throws TransDBException, TransAppException{
		// A null or empty table is a silent no-op.
		if ( ( sqls == null ) || ( sqls.isEmpty() ) ) {

		} else {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;

            ArrayList tmpKeys = getKeysByOrder(sqls);
            String tmpKey = "";
            String tmpFieldOld = "";
			try {
                con = getConnection();
                // All statements run on one connection in sorted key order, each closed before the
                // next is prepared. A SQL error stops the loop, so later keys are not run.
                for(int i=0;i<tmpKeys.size();i++){
                    tmpKey = (String)tmpKeys.get(i);
                    ps = con.prepareStatement((String) sqls.get(tmpKey));
                    ps.executeUpdate();
                    cleanUp(null,null,ps,null);
                }
			} catch (SQLException tmpSQLException) {
				throw new TransDBException(tmpSQLException.getMessage());
			} finally {
				cleanUp(con, null, ps, rs);
			}
		}

	}

	/**
	 * 执行查询类SQL，只返回一个结果
	 * sql  需要执行的SQL批
     *
	 * doc     已有的作为返回容器的document
     *
	 * @return  Element 返回查询结果
	 */
	public Element executeQuery(String sql, Document doc) throws TransDBException, TransAppException {
        // The single-query form always tags its result "1", the first-result convention described
        // above.
        return executeQuery(sql,"1",doc);
    }

	/**
	 * 执行修改类SQL
	 * sql  需要执行的SQL批
     *
	 */
	public void executeIDU(String sql) throws TransDBException, TransAppException {
		// Null or empty SQL is ignored without error.
		if (( sql == null ) || ( sql.equals("") ) ) {
		}else {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = getConnection();
				ps = con.prepareStatement(sql);
				ps.executeUpdate();
			} catch (SQLException tmpSQLException) {
				throw(new TransDBException(tmpSQLException.getMessage()));
			} finally {
				cleanUp(con, null, ps, rs);
			}
		}
	}
	/**
	 * 执行修改类SQL
	 * sql  需要执行的SQL批
     *
	 * elm     已有的作为参数容器的element
     *
	 */
	private void executeIDU(String sql, Element elm)throws TransDBException,TransAppException{
		// Unlike the public update methods, missing SQL or parameters here is an error rather than
		// a no-op.
		if (( sql == null ) || ( sql.equals("") ) || ( elm == null ) )
			throw(new TransAppException(desc + TransConstants.transInfo_0019));

		Element rtnElm = null;
		String sqlStr = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Collection SQLs = null;
		// A NODE_RECORD element anywhere below elm, not only a direct child, switches to the
		// per-record path.
		NodeList nl = elm.getElementsByTagName( TransXMLUtils.NODE_RECORD );
		if ((nl==null)||(nl.getLength() == 0)){

			// Without records, elm itself supplies the template's values, and the statement runs
			// on its own connection through executeIDU(String).
			sqlStr = TransXMLUtils.getSQL( sql, elm );

			if (( sqlStr == null ) || ( sqlStr.equals("") ) )
				throw(new TransAppException(desc + TransConstants.transInfo_0020));

			//executeIUD
			executeIDU(sqlStr.trim());
			//parameter为多条时
		}else {
			try {
				con = getConnection();
				// One statement per record, built from the template and that record's values, all
				// on a shared connection; each is closed before the next.
				for (int recCnt=0;recCnt<nl.getLength();recCnt++){
					ps = con.prepareStatement(TransXMLUtils.getSQL(sql,(Element)nl.item(recCnt)));
					ps.executeUpdate();
					cleanUp(null,null,ps,null);
				}
			}catch(SQLException sqle){
				throw(new TransDBException(sqle.getMessage()));
			}catch(Exception exc){
				exc.printStackTrace();
				throw(new TransAppException(desc+TransConstants.transInfo_0021));
			}finally{
				cleanUp(con,null,ps,rs);
			}
		}
	}
	/**
	 * 执行查询类SQL
	 * sql  需要执行的SQL批
     *
	 * elm     已有的作为参数容器的element
     *
	 * doc     已有的作为返回容器的document
     *
	 * @return Element 返回查询类的写入XML document容器
	 */
	private Element executeQuery(String sql, Element elm,Document doc) throws TransDBException,TransAppException {
		// doc is required because the per-record path creates its wrapper element from it.
		if (( sql == null ) || ( sql.equals("") ) || ( elm == null )  || ( doc == null ) )
			throw(new TransAppException(desc + TransConstants.transInfo_0022));

		Element rtnElm = null;
		String sqlStr = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		NodeList nl = elm.getElementsByTagName( TransXMLUtils.NODE_RECORD );
		if ((nl==null)||(nl.getLength() == 0)){


		// Without records the result equals executeQuery(String, Document): a single element
		// tagged "1".
		sqlStr = TransXMLUtils.getSQL( sql, elm );

		if (( sqlStr == null ) || ( sqlStr.equals("") ) )
			throw(new TransAppException(desc + TransConstants.transInfo_0023));

			return executeQuery(sqlStr.trim(),doc);
		}else{
			int recCnt = -1;
			// With records, all results are collected under one NODE_OUTPUT wrapper.
			rtnElm = doc.createElement(TransXMLUtils.NODE_OUTPUT);

			try {
				con = getConnection();
				for (recCnt=0;recCnt<nl.getLength();recCnt++){
					ps = con.prepareStatement(TransXMLUtils.getSQL(sql,(Element)nl.item(recCnt)));
					rs = ps.executeQuery();

					// Each record's result is tagged with its 1-based position, so three records
					// yield children "1", "2" and "3".
					rtnElm.appendChild(TransXMLUtils.getElement(doc,rs,Integer.toString(recCnt+1)));
					cleanUp(null,null,ps,rs);
				}
				// After the loop recCnt equals the record count, which is at least one on this
				// branch, so a completed loop always sets the result attribute to "true".
				if (recCnt > 0 ) rtnElm.setAttribute(TransXMLUtils.NODE_OUTPUT_RESULT,"true");
			}catch (SQLException sqle){
			    throw(new TransDBException(sqle.getMessage()));
			}catch (Exception exc) {
				exc.printStackTrace();
				throw(new TransAppException(desc + TransConstants.transInfo_0024));
			}finally{
				cleanUp(con,null, ps, rs);
			}


		}

		return rtnElm;

	}
	/**
	 * 执行查询类/修改类SQL
	 * sql  需要执行的SQL批
     *
	 * elm  已有的作为参数容器的element
     *
	 * doc  已有的作为返回容器的document
     *
	 *
	 */
	public Element executeSQL(String sql, Element elm,Document doc) throws TransDBException, TransAppException {
        // sql must not be null. Only text beginning exactly with select, in any case, counts as a
        // query; " select ..." with a leading space gives index 1 and takes the update path.
        int tmpIndex = sql.toLowerCase().indexOf("select");
        if (tmpIndex == 0){
            return executeQuery(sql,elm,doc);
        }else{
            executeIDU(sql,elm);
            // Update statements produce no element, so callers get null.
            return null;
        }
	}
}
