/*
 * Builds INSERT, UPDATE, DELETE and SELECT statements from a ValueModel's table name, field names
 * and key fields, then runs them over a connection taken from the parent class. String values
 * become ? placeholders bound later in the order they were collected, while other values are
 * written into the SQL text through their string form. Each data method opens its own connection
 * and statement and hands them to cleanUp in a finally block, so calls share no state.
 * getObjPropertyValue chains several getModel lookups against PUB_OBJECT_PROPERTY and
 * PUB_RES_TABLE to assemble one joined query for object property values.
 */
package com.talletia.resmaster.system.nameservice.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.system.nameservice.model.ValueModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Adds model-driven SQL operations on top of AbstractDAOImpl; the constructor, getConnection and
 * cleanUp only pass through to the parent.
 */
public class AbstractRMEDAOImpl 
    extends AbstractDAOImpl 
{
    
    /**
     * Passes straight to the parent constructor, which may raise DAOSysException.
     */
    public AbstractRMEDAOImpl() 
        throws DAOSysException 
    {
        super();
    }
    
    /**
     * Returns whatever connection the parent supplies; every data method below takes a fresh one
     * per call and must release it through cleanUp.
     */
    public Connection getConnection()
        throws SQLException
    {
        Connection conn = null;
        
        conn = super.getConnection();
        
        return conn;
    }

    /**
     * Hands release of all four resources to the parent; callers pass null for the ones they never
     * opened.
     */
    public void cleanUp(Connection conn,
                           CallableStatement cs,
                           PreparedStatement ps,
                           ResultSet rs)
        throws DAOSysException
    {
        super.cleanUp(conn, cs, ps, rs);
    }

    /**
     * Inserts one row into the table named by getModelName, one column per field. Example: fields
     * NAME="a" and CNT=3 give INSERT INTO T(NAME,CNT) VALUES(?,3) with "a" bound to parameter 1.
     * Exactly one affected row is required; any other count raises DAOSysException.
     */
    public  void insertModel(ValueModel vmode)
        throws DAOSysException 
    {
        // sb collects the column list and sv the matching value list; both open with a parenthesis
        // so they can follow the table name directly.
        StringBuffer    sb                = new StringBuffer( "(" );
        StringBuffer    sv                = new StringBuffer( "(");
        // Holds only String values, in the same order as their ? placeholders, because bindValues
        // binds them by position.
        List            values            = new LinkedList();
        String          sql              = "";
        Iterator        it                = null;
        String          tabName          = "";
        
        
        it = vmode.getAllFieldNames();
        while (it.hasNext()) 
        {
            String fieldname    = (String) it.next();
            Object valueobj     = vmode.getFieldValue(fieldname);
           
            sb.append(fieldname);
            if( valueobj instanceof String )
            {
                sv.append("?");
                values.add(valueobj);
            }
            else
            {
                // A null value also takes this branch and appears as the text null in the
                // statement.
                sv.append(valueobj);
            }
            
            // A separator is added only when another field follows, so no trailing comma is left;
            // with no fields both lists end up as ().
            if (it.hasNext())
            {
                sb.append(",");
                sv.append(",");
            }
        }
        
        sb.append(")");
        sv.append(")");
        tabName = vmode.getModelName();
        
        sql = new StringBuffer().append("INSERT INTO ").
                                 append( tabName ).
                                 append(sb.toString()).
                                 append(" VALUES").
                                 append( sv.toString()).toString();
        
        Debug.println(sql);

        Connection connection       = null;
        PreparedStatement pstmt = null;
        int    resultcount      = 0;
        
        try
        {
            connection           = getConnection();
            pstmt                = connection.prepareStatement( sql );
            // Binding must come after preparing and in collection order; the list size must match
            // the number of placeholders.
            bindValues(pstmt, values);
            resultcount          = pstmt.executeUpdate(); // dml
            
            // Zero rows or several rows are both reported as failure, after the statement has
            // already run.
            if ( resultcount != 1 )
            {
                throw new DAOSysException(
                    new StringBuffer().append( "ERROR in " ).
                                       append( vmode.getModelName() ).
                                       append( " INSERT ! resultCount = " ).
                                       append( resultcount ).toString() );
            }
        }
        catch ( SQLException sqle )
        {
            // Only the message is carried into DAOSysException; the SQLException itself and its
            // SQL state are not kept.
            throw new DAOSysException(sqle.getMessage() );
        }
        finally // always release the connection
        {
            // Runs on success and on every failure, including the row-count exception, so the
            // connection is released on all paths.
            this.cleanUp( connection,
                          null,
                          pstmt,
                          null );
        }
        return;
    }

    
    /**
     * Builds UPDATE table SET f1=?,f2=... WHERE k1=? AND k2=... from the model's fields and key
     * fields, and requires exactly one row to change.
     */
    public  void updateModel(ValueModel vmode)
        throws DAOSysException 
    {
        StringBuffer sbv                = new StringBuffer(" SET ");
        List         values             = new LinkedList();
        StringBuffer sbk                = new StringBuffer(" WHERE ");
        String          sql              = "";
        Iterator        it              = null;
        String          tabName         = "";
                
        it = vmode.getAllFieldNames();
        while (it.hasNext()) 
        {
            String fieldname    = (String)it.next();
            Object valueobj     = vmode.getFieldValue(fieldname);
           
            sbv.append(fieldname);
            sbv.append("=");
            if( valueobj instanceof String)
            {
                // A DELETE_TIME field whose value is exactly Sysdate is written unquoted into the
                // SQL instead of bound, so the database evaluates it rather than storing the text;
                // the value match is case-sensitive, the field-name match is not.
                if(fieldname.equalsIgnoreCase("DELETE_TIME")&&valueobj.toString().equals("Sysdate"))
                    sbv.append(valueobj);
                else
                {
                    sbv.append("?");
                    values.add(valueobj);
                }
            }
            else
            {
                sbv.append(valueobj);
            }
            
            if (it.hasNext())
            {
                sbv.append(",");
            }
        }
        
        // Key values go into the same list after all SET values, matching the order their
        // placeholders appear in the statement.
        it = vmode.getAllKeyFieldNames();
        while (it.hasNext()) 
        {
            String fieldname = (String)it.next();
            Object valueobj  = vmode.getkeyFieldValue(fieldname);
           
            sbk.append(fieldname);
            sbk.append("=");
            if( valueobj instanceof String)
            {
                sbk.append("?");
                values.add(valueobj);
            }
            else
            {
                sbk.append(valueobj);
            }
           
            if (it.hasNext())
            {
                sbk.append(" AND ");
            }
        }
        
        tabName = vmode.getModelName();
        // sbk is appended onto sbv, giving for example UPDATE T SET NAME=? WHERE ID=? with the
        // name bound before the id.
        sql = new StringBuffer().append("UPDATE ").
                                 append( tabName ).
                                 append(sbv.append(sbk.toString()).toString()).
                                 toString();
        
        Debug.println(sql);

        Connection connection       = null;
        PreparedStatement pstmt = null;
        int    resultcount      = 0;
        
        try
        {
            connection           = getConnection();
            pstmt                = connection.prepareStatement( sql );
            bindValues(pstmt, values);
            resultcount          = pstmt.executeUpdate(); // dml
            
            // No matching key row, or several matching rows, both raise DAOSysException.
            if ( resultcount != 1 )
            {
                throw new DAOSysException(
                    new StringBuffer().append( "ERROR in" ).
                                       append(vmode.getModelName()).
                                       append(" UPDATE ! resultCount = ").
                                       append( resultcount ).toString() );
            }
            
        }
        catch ( SQLException sqle )
        {
            throw new DAOSysException(sqle.getMessage());
        }
        finally // always release the connection
        {
            this.cleanUp( connection,
                    null,
                    pstmt,
                    null );
        }
        return;
    }

    /**
     * Deletes the row matched by the model's key fields joined with AND; ordinary fields are not
     * read. Any affected count other than one raises DAOSysException.
     */
    public void deleteModel(ValueModel vmode)
        throws DAOSysException
    {
        List         values             = new LinkedList();
        StringBuffer sbk                = new StringBuffer(" WHERE ");
        String          sql              = "";
        Iterator        it              = null;
        String          tabName         = "";
        
        
        it = vmode.getAllKeyFieldNames();
        while (it.hasNext()) 
        {
            String fieldname = (String)it.next();
            Object valueobj  = vmode.getkeyFieldValue(fieldname);
           
            sbk.append(fieldname);
            sbk.append("=");
            if( valueobj instanceof String)
            {
                sbk.append("?");
                values.add(valueobj);
            }
            else
            {
                sbk.append(valueobj);
            }
           
            if (it.hasNext())
            {
                sbk.append(" AND ");
            }
        }
        
        tabName = vmode.getModelName();
        // Example: keys ID="7" and TYPE=2 yield DELETE FROM T WHERE ID=? AND TYPE=2 with "7" bound
        // as parameter 1.
        sql = new StringBuffer().append("DELETE FROM ").
                                 append( tabName ).
                                 append(sbk.toString()).toString();
        
        Debug.println(sql);
        
        Connection connection       = null;
        PreparedStatement pstmt = null;
        int    resultcount      = 0;
        
        try
        {
            connection           = getConnection();
            pstmt                = connection.prepareStatement( sql );
            bindValues(pstmt, values);
            resultcount          = pstmt.executeUpdate(); // dml
            
            if ( resultcount != 1 )
            {
                throw new DAOSysException(
                    new StringBuffer().append( "ERROR in " ).
                                       append(vmode.getModelName()).
                                       append( " DELETE ! resultCount = ").
                                       append( resultcount ).toString() );
            }
        }
        catch ( SQLException sqle )
        {
            throw new DAOSysException(sqle.getMessage() );
        }
        finally // always release the connection
        {
            this.cleanUp( connection,
                    null,
                    pstmt,
                    null );
        }
        return;

    }

    /**
     * Selects the model's fields from its table and returns one new ValueModel per row, each
     * column copied by position into the field at the same iteration index. Key fields build the
     * WHERE clause with their own operators and linking words, and a non-empty getextracondition
     * text, such as an ORDER BY, is appended after it. The returned list is synchronized and empty
     * when no row matches.
     */
    public List getModel(ValueModel vmode)
        throws DAOSysException
    {
        // Column order here fixes the positions used when each result row is read back.
        StringBuffer    sf                = new StringBuffer("");
        StringBuffer    sbk               = new StringBuffer(" WHERE ");
        String          sql               = "";
        Iterator        it                = null;
        
        
        it  = vmode.getAllFieldNames();
        while (it.hasNext()) 
        {
            String fieldname        = (String)it.next();
           
            sf.append(fieldname);
            
            if( it.hasNext())
            {
                sf.append(",");
            }
        }
        
        // Hold the key that has no linked condition so it can be placed last, where no connector
        // follows it.
        String	tmp_kv1  = "";
        Object	tmp_kv2  = null;
        String	tmp_kv3  = "";
        int tmpc		 = 0;
        List values      = new LinkedList();
        
        // With no key fields the query has no WHERE clause at all.
        it  = vmode.getAllKeyFieldNames();
        if( it.hasNext())
        {
            while (it.hasNext()) 
        	{
        		
            	
        		String fieldname = (String)it.next();
	            Object valueobj  = vmode.getkeyFieldValue(fieldname);
	            
	            // the key without a linked condition is appended last
	            if(vmode.getlinkedcondition(fieldname)==null)
	            {
	            	// If several keys lack a linked condition, each overwrites the previous one
	            	// here, so only the last of them reaches the clause.
	            	tmp_kv1 = fieldname;
	            	tmp_kv2 = valueobj;
	            	tmp_kv3 = (String)vmode.getkeyFieldoperValue(fieldname);
	            	continue;
	            }
     
	            sbk.append(fieldname);
	            // The operator comes from the model and sits between field and value with no
	            // spaces, e.g. RES_TYPE_ID=?.
	            sbk.append((String)vmode.getkeyFieldoperValue(fieldname));

	            if( valueobj instanceof String)
	            {
	                sbk.append("?");
	                values.add(valueobj);
	            }
	            else
	            {
	                sbk.append(valueobj);
	            }

	            // Only keys with a linked condition reach this point, so the second test is always
	            // true and the connector is always appended, padded with a space on each side.
	            if (it.hasNext()||vmode.getlinkedcondition(fieldname)!=null)
	            {
	                sbk.append(" "+(String)vmode.getlinkedcondition(fieldname)+" ");
	            }
        	}
            
            // Example from getObjPropertyValue: RES_TYPE_ID carries linked condition and while
            // IS_KEYFIELD carries none, so the clause becomes WHERE RES_TYPE_ID=?  and
            // IS_KEYFIELD=? with IS_KEYFIELD's value bound last whatever the iteration order.
            sbk.append(tmp_kv1);
            sbk.append(tmp_kv3);
            
            if( tmp_kv2 instanceof String)
            {
            	sbk.append("?");
            	values.add(tmp_kv2);

            }
            else
            {
            	sbk.append(tmp_kv2);
            }
            
            // getextracondition must not return null here, since equalsIgnoreCase is called on it;
            // a non-empty value follows the WHERE clause after one space.
            if(!vmode.getextracondition().equalsIgnoreCase(""))
            {
            	sql = new StringBuffer().append("SELECT ").
                                     append(sf.toString()).
                                     append(" FROM ").
                                     append(vmode.getModelName()).
                                     append(sbk.toString()).
                                     append(" ").
                                     append(vmode.getextracondition()).toString();		
            }
            else
            {	
            
	            sql = new StringBuffer().append("SELECT ").
	                                     append(sf.toString()).
	                                     append(" FROM ").
	                                     append(vmode.getModelName()).
	                                     append(sbk.toString()).
	                                     toString();
            }
        }
        else
        {
    		// Without key fields the extra condition goes straight after the table name, so it
    		// must carry its own WHERE if it filters rows.
    		if(!vmode.getextracondition().equalsIgnoreCase(""))
    		{
    			sql = new StringBuffer().append("SELECT ").
                                     append(sf.toString()).
                                     append(" FROM ").
                                     append(vmode.getModelName()).
                                     append(" ").
                                     append(vmode.getextracondition()).toString();
    		}	
    		else
    		{		
        sql = new StringBuffer().append("SELECT ").
                                 append(sf.toString()).
                                 append(" FROM ").
                                 append(vmode.getModelName()).
                                 toString();
    		}
        }
       
        Connection connection      = null; 
        PreparedStatement pstmt    = null;
        ResultSet resultset        = null;
         
        // Synchronized wrapper around the result list; rows are added in result-set order.
        List retlist = Collections.synchronizedList(new LinkedList());
         
        try
        {
            connection      = getConnection();
            pstmt           = connection.prepareStatement( sql );
            bindValues(pstmt, values);
            resultset       = pstmt.executeQuery();
            // Logged only after the query runs without error, whereas the DML methods log before
            // executing.
            Debug.println(sql);

            while( resultset.next() )
            {
                int i           = 1;
                ValueModel vm   = new ValueModel(vmode.getModelName());

                retlist.add(vm);
                // getAllFieldNames must return the same order as when the select list was built,
                // since column i is stored under the i-th name.
                for( Iterator j = vmode.getAllFieldNames(); j.hasNext(); )
                {
                    vm.setFieldValue((String)j.next(),resultset.getObject(i++));
                }
            }
        }
        catch ( SQLException sqle )
        {
            throw new DAOSysException(sqle.getMessage());
        }
        finally // always release the connection
        {
            // The result set is passed too, so it is closed along with the statement and
            // connection.
            this.cleanUp( connection,
                    null,
                    pstmt,
                    resultset );
        }
        return retlist;
    }
    
    /**
     * @param vm[]
     *            所有网管对象的属性集合
     * @param FieldName
     *            手工录入的属性名称
     * @return 以","相隔的网管对象属性
     */
    public String getcombinValue(ValueModel[] vm,String FieldName)
    {
    	// Joins the named field of every model with commas, casting each value to String; a null
    	// value appears as the text null. The loop stops one short so the last value is added
    	// without a trailing comma, e.g. a, b, c become a,b,c. vm must hold at least one model,
    	// since the last element is read after the loop.
    	String FieldValue="";
    	int i;
    	
    	for(i=0;i<vm.length-1;i++)
    	{
    		String value=(String)vm[i].getFieldValue(FieldName);
    		FieldValue+=value;
    		FieldValue+=",";
    	}
    	
    	FieldValue+=(String)vm[i].getFieldValue(FieldName);
    	
    	return FieldValue;
    }
    
	/**
	 * Reads, for each object id, the values of the requested properties of a resource type,
	 * returning one ValueModel per row that holds ObjID plus one field per property id. It first
	 * looks up the type's key field and its table, then each property's column and table, then the
	 * ordered table chain; any missing metadata returns the list empty instead of raising. One
	 * table gives a single-table select, several are joined through their relation fields, all
	 * filtered on DELETE_STATE=0.
	 */
	public List getObjPropertyValue(int iResTypeId, List iListObjId,
			List iListProId) throws DAOSysException {
		List tListRetVal = Collections.synchronizedList(new LinkedList()),
		tListFieldUpdateName = Collections.synchronizedList(new LinkedList()),
		tListFieldUpdateTab = Collections.synchronizedList(new LinkedList()),
		tListPreTable = null, tListRes = null;
		String tStrFieldUpdateName, tStrFieldUpdateTab, tSql;
		ValueModel t_ValueModel, tValueModelRes, tValueTmp_1;

		// Empty inputs return an empty list without touching the database.
		if (iListObjId.size() == 0 || iListProId.size() == 0) {

			return tListRetVal;
		}

		/* 检测资源类型的合法性 */
		t_ValueModel = new ValueModel("PUB_OBJECT_PROPERTY");
		// The type id is passed as a String so getModel binds it as a parameter instead of writing
		// it into the text.
		t_ValueModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(iResTypeId));
		t_ValueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		// IS_KEYFIELD is given no linked condition here, so getModel holds it back and places it
		// after RES_TYPE_ID and its connector.
		t_ValueModel.setlinkedcondition("RES_TYPE_ID", " and ");
		t_ValueModel.setKeyFieldValue("IS_KEYFIELD", "1");
		t_ValueModel.setkeyFieldoperValue("IS_KEYFIELD", "=");
		t_ValueModel.appendResultField("FIELD_UPDATE_NAME");
		t_ValueModel.appendResultField("FIELD_UPDATE_TABLE");
		tListRes = this.getModel(t_ValueModel);

		if (tListRes.iterator().hasNext()) {
			// Only the first matching row is used; any further key-field rows for the type are
			// ignored.
			tValueModelRes = (ValueModel) tListRes.iterator().next();

			// 主键属性中文名称
			if (tValueModelRes.getFieldValue("FIELD_UPDATE_NAME") != null) {
				tStrFieldUpdateName = (String) tValueModelRes
						.getFieldValue("FIELD_UPDATE_NAME");

			} else {

				return tListRetVal;
			}

			// 主键属性数据库的表名
			if (tValueModelRes.getFieldValue("FIELD_UPDATE_TABLE") != null) {
				tStrFieldUpdateTab = (String) tValueModelRes
						.getFieldValue("FIELD_UPDATE_TABLE");

			} else {
				return tListRetVal;
			}

		} else {

			return tListRetVal;
		}

		// One query per property id in list order keeps tListFieldUpdateName and
		// tListFieldUpdateTab index-aligned with iListProId; a single missing property aborts with
		// an empty result.
		for (int i = 0; i < iListProId.size(); i++) {
			/* 取得资源属性的名 */
			t_ValueModel = new ValueModel("PUB_OBJECT_PROPERTY");
			t_ValueModel.setKeyFieldValue("PROPERTY_ID",
					iListProId.get(i).toString());
			t_ValueModel.setkeyFieldoperValue("PROPERTY_ID", "=");
			t_ValueModel.appendResultField("FIELD_UPDATE_NAME");
			t_ValueModel.appendResultField("FIELD_UPDATE_TABLE");
			tListRes = this.getModel(t_ValueModel);

			if (tListRes.iterator().hasNext()) {
				tValueModelRes = (ValueModel) tListRes.iterator().next();

				// 属性字段名称
				if (tValueModelRes.getFieldValue("FIELD_UPDATE_NAME") != null) {
					tListFieldUpdateName.add((String) tValueModelRes
							.getFieldValue("FIELD_UPDATE_NAME"));
				} else {
					return tListRetVal;
				}

				// 属性数据库的表名
				if (tValueModelRes.getFieldValue("FIELD_UPDATE_TABLE") != null) {
					tListFieldUpdateTab.add((String) tValueModelRes
							.getFieldValue("FIELD_UPDATE_TABLE"));

				} else {
					return tListRetVal;
				}

			} else {
				return tListRetVal;
			}

		}

		t_ValueModel = new ValueModel("PUB_RES_TABLE");
		t_ValueModel.setKeyFieldValue("RES_TYPE_ID", String.valueOf(iResTypeId));
		t_ValueModel.setkeyFieldoperValue("RES_TYPE_ID", "=");
		t_ValueModel.appendResultField("TABLE_NAME");
		t_ValueModel.appendResultField("PRE_TAB_REL_FIELD");
		t_ValueModel.appendResultField("THIS_TAB_REL_FIELD");
		t_ValueModel.appendResultField("PRE_TABLE");
		// ORDER_NO fixes the join chain: the first row is the starting table and each later row
		// links back to its PRE_TABLE.
		t_ValueModel.setextracondition(" order by ORDER_NO");
		tListPreTable = this.getModel(t_ValueModel);

		if (tListPreTable.size() == 0) {
			return tListRetVal;
		}

		/* 拼写sql */
		tSql = "select ";

		// Single-table case: columns are selected unqualified from the key field's table, and the
		// property tables are not used. Example with key OBJ_ID on T, properties A and B and two
		// ids: select OBJ_ID,A,B from T where DELETE_STATE=0 and (T.OBJ_ID=? or T.OBJ_ID=?).
		if (tListPreTable.size() == 1) {
			tSql = tSql + tStrFieldUpdateName + ",";

			for (int i = 0; i < iListProId.size(); i++) {
				tSql = tSql + tListFieldUpdateName.get(i) + ",";
			}

			// Drops the trailing comma left by the column loop.
			tSql = tSql.substring(0, tSql.length() - 1);

			tSql += " from ";

			tSql = tSql + tStrFieldUpdateTab + " where ";

			tSql += "DELETE_STATE=0";

			tSql += " and ";

			tSql += "(";
			for (int i = 0; i < iListObjId.size(); i++) {
				tSql = tSql + tStrFieldUpdateTab + "." + tStrFieldUpdateName
						+ "=?" + " or ";
			}

			// Removes the final " or ", four characters, after the last id condition.
			tSql = tSql.substring(0, tSql.length() - 4);

			tSql += ")";
		} else {
			// Multi-table case: every column is qualified by its own table so equal column names
			// in several tables stay distinct.
			tSql = tSql + tStrFieldUpdateTab + "." + tStrFieldUpdateName + ","; // 主属性字段

			for (int i = 0; i < iListProId.size(); i++) {
				tSql = tSql + tListFieldUpdateTab.get(i).toString() + "."
						+ tListFieldUpdateName.get(i) + ",";
			}

			tSql = tSql.substring(0, tSql.length() - 1);

			tSql += " from ";

			// The FROM list names every PUB_RES_TABLE row's table in ORDER_NO order; one null
			// TABLE_NAME returns the empty list.
			for (int i = 0; i < tListPreTable.size(); i++) {
				tValueTmp_1 = (ValueModel) tListPreTable.get(i);

				if (tValueTmp_1.getFieldValue("TABLE_NAME") != null) {
					tSql += tValueTmp_1.getFieldValue("TABLE_NAME").toString()
							+ ",";
				} else {
					return tListRetVal;
				}
			}

			tSql = tSql.substring(0, tSql.length() - 1);

			tSql += " where ";

			// Starts at the second row because the first table has no predecessor; each later row
			// adds PRE_TABLE.PRE_TAB_REL_FIELD=TABLE_NAME.THIS_TAB_REL_FIELD with DELETE_STATE
			// filters.
			for (int i = 1; i < tListPreTable.size(); i++) {
				tValueTmp_1 = (ValueModel) tListPreTable.get(i);

				String tPreTabRefField = "";
				String tThisTabRefField = "";
				String tPreTab = "";
				String tThisTab = "";

				if (tValueTmp_1.getFieldValue("PRE_TAB_REL_FIELD") != null) {
					tPreTabRefField = tValueTmp_1.getFieldValue(
							"PRE_TAB_REL_FIELD").toString();
				} else {
					return tListRetVal;
				}

				if (tValueTmp_1.getFieldValue("THIS_TAB_REL_FIELD") != null) {
					tThisTabRefField = tValueTmp_1.getFieldValue(
							"THIS_TAB_REL_FIELD").toString();
				} else {
					return tListRetVal;
				}

				if (tValueTmp_1.getFieldValue("PRE_TABLE") != null) {
					tPreTab = tValueTmp_1.getFieldValue("PRE_TABLE").toString();
				} else {
					return tListRetVal;
				}

				if (tValueTmp_1.getFieldValue("TABLE_NAME") != null) {
					tThisTab = tValueTmp_1.getFieldValue("TABLE_NAME")
							.toString();
				} else {
					return tListRetVal;
				}

				// Only the first link also filters its predecessor, so the starting table is
				// filtered once and every later table once through its own link. Each condition
				// ends in and, which the following id group completes.
				if (i == 1) {
					tSql += (tPreTab + "." + tPreTabRefField + "="
							+ tThisTab + "." + tThisTabRefField + " and "
							+ tPreTab + "." + "DELETE_STATE=0" + " and "
							+ tThisTab + "." + "DELETE_STATE=0" + " and ");
				} else {
					tSql += (tPreTab + "." + tPreTabRefField + "="
							+ tThisTab + "." + tThisTabRefField + " and "
							+ tThisTab + "." + "DELETE_STATE=0" + " and ");
				}
			}

			tSql += "(";
			for (int i = 0; i < iListObjId.size(); i++) {
				tSql = tSql + tStrFieldUpdateTab + "." + tStrFieldUpdateName
						+ "=?" + " or ";
			}

			tSql = tSql.substring(0, tSql.length() - 4);

			tSql += ")";
		}

		Debug.println(tSql);

		/* 查询数据库 */
		Connection tConn = null;
		PreparedStatement tPStmt = null;
		ResultSet tRstSet = null;

		try {
			tConn = getConnection();
			tPStmt = tConn.prepareStatement(tSql);
			// Object ids are bound as strings in list order, one per ? in the id group, so the
			// placeholder count always equals iListObjId.size().
			for (int k = 0; k < iListObjId.size(); k++) {
				tPStmt.setString(k + 1, iListObjId.get(k).toString());
			}
			tRstSet = tPStmt.executeQuery();
			while (tRstSet.next()) {
				int i = 1;
				ValueModel vTmpValue = new ValueModel();
				// The first column is the key field, stored as ObjID; the rest follow in property
				// order and are stored under each property id's string form.
				vTmpValue.setFieldValue("ObjID", tRstSet.getObject(i++)
						.toString());

				for (int j = 0; j < iListProId.size(); j++) {
					vTmpValue.setFieldValue(iListProId.get(j).toString(),
							tRstSet.getObject(i++));
				}

				tListRetVal.add(vTmpValue);
			}
		} catch (SQLException sqle) {
			// The failing SQL text is appended to the message after a text fetched from
			// MessageManagerImpl under name_message30.
			throw new DAOSysException(sqle.getMessage()
					+ MessageManagerImpl.getSystemResource().getMessage("name_message30")
					+ tSql);
		} finally
		// always release the connection
		{
			this.cleanUp(tConn, null, tPStmt, tRstSet);
		}

		return tListRetVal;

	}

    
    /**
     * Runs the given statement text as an update with no parameters and ignores the affected
     * count; the caller supplies the complete SQL.
     */
    public void excuteSQL(String sql)
        throws DAOSysException
    {
        Debug.println(sql);
        
        Connection connection       = null; 
        PreparedStatement pstmt = null;
        ResultSet resultset          = null;
         
        try
        {
            connection  = getConnection();
            pstmt       = connection.prepareStatement( sql );
            pstmt.executeUpdate(); // dml (callers pass update statements)
        }
        catch ( SQLException sqle )
        {
            throw new DAOSysException(sqle.getMessage() );
        }
        finally // always release the connection
        {
            this.cleanUp( connection,
                    null,
                    pstmt,
                    resultset );
        }
    }
    
    /**
     * Binds every collected value with setString at positions 1, 2, 3 in list order; the builders
     * above add only String values, so the cast holds.
     */
    private static void bindValues(PreparedStatement ps, List values)
        throws SQLException
    {
        int index = 1;
        for (Iterator it = values.iterator(); it.hasNext(); )
        {
            ps.setString(index++, (String) it.next());
        }
    }
    
    /**
     * Writes the model name and each field with its value through Debug, framed by dashed lines.
     */
    private static void Print (ValueModel vm)
    {
        Iterator it = vm.getAllFieldNames();
        
        Debug.println("-------" + vm.getModelName() + "---------");
        while( it.hasNext() )
        {
            String name = (String)it.next();
            Debug.println(name + " = " + vm.getFieldValue(name));
        }
        Debug.println("--------------------------");
    }

}
