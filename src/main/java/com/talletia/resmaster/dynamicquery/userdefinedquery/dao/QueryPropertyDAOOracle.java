/*
 * Reads and writes rows of PUB_QUERY_PROPERTY, which holds per resource type the properties a
 * query uses, with their display, sort, alias, grouping, type, special-character and
 * database-function settings. Every method gets a connection from the inherited getConnection,
 * runs one parameterised statement and hands connection, statement and result set to the inherited
 * cleanUp in a finally block. Finders map rows into PropertyVO objects: list finders return an
 * ArrayList ordered by Query_property_ID, and single-row finders return null when nothing matches.
 * Each SQLException is printed and rethrown as DAOSysException, which needs no throws clause here.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps no fields of its own, so the only state between calls is whatever AbstractDAOImpl holds;
 * connection handling is entirely inherited.
 */
public class QueryPropertyDAOOracle extends AbstractDAOImpl implements QueryPropertyDAO{
    /**
     * Construction goes through AbstractDAOImpl; a DAOSysException raised there reaches the
     * caller, such as the reflective factory, which wraps it again.
     */
    public QueryPropertyDAOOracle() throws DAOSysException {
        super();
    }
   
    /**
     * Writes eight columns only; Groupby, Special_Char and DB_function_name are left out of the
     * column list, so the row gets whatever the table supplies for omitted columns. The caller
     * chooses queryPropertyId, and nothing here generates or checks it.
     */
    public void insertQueryProperty(int queryPropertyId,int restypeId,int Propertyid,String isDisplay,String isSort,String alias,String asName,String propertyType)
    {
        String sql = "insert into PUB_QUERY_PROPERTY "
                     + " (Query_property_ID, "
                     + " RES_type_ID, "
                     + " Property_ID, "
                     + " Is_display, "
                     + " Is_sort, "
                     + " Alias, "
                     + " as_name, "
                     + " Property_Type) "
                     + " values(?,?,?,?,?,?,?,?) ";
        Connection con = null;
        PreparedStatement psmt = null;
        ResultSet frs = null;
        try
        {
           con = this.getConnection();
            psmt = con.prepareStatement(sql);
            // Bind indexes 1 to 8 follow the order of the column list above; reordering either
            // side puts values into the wrong columns.
            psmt.setInt(1, queryPropertyId);
            psmt.setInt(2, restypeId);
            psmt.setInt(3, Propertyid);
            psmt.setString(4, isDisplay);
            psmt.setString(5, isSort);
            psmt.setString(6, alias);
            psmt.setString(7, asName);
            psmt.setString(8, propertyType);

            // Logged before execute, so the attempted statement and property id appear in the log
            // even when the insert then fails.
            Debug.println(sql+",propertyId:"+Propertyid);
            // Only the side effect matters; the boolean result of execute is not read.
            psmt.execute();

        }
        catch(SQLException e)
        {
            e.printStackTrace();
            // The message joins the driver text, the SQL string and the property id, so a failed
            // insert can be traced to the row that caused it.
            throw new DAOSysException(e.getMessage()+sql+",propertyId:"+Propertyid);
        }
        finally
        {
            // frs stays null because an insert yields no result set; cleanUp runs whether execute
            // succeeded or threw.
            this.cleanUp(con, null, psmt,frs);
        }
    }
    /**
     * Same flow as insertQueryProperty, but it fills all eleven columns. Note that the parameter
     * list places groupby before propertyType, the same order as the column list.
     */
    public void insertQueryPropertyWithDisplay(int queryPropertyId,int restypeId,int Propertyid,String isDisplay,String isSort,String alias,String asName,String groupby,String propertyType,String special_char,String db_function_name)
    {
        String sql = "insert into PUB_QUERY_PROPERTY "
                     + " (Query_property_ID, "
                     + " RES_type_ID, "
                     + " Property_ID, "
                     + " Is_display, "
                     + " Is_sort, "
                     + " Alias,  "
                     + " As_name,  "
                     + " Groupby,  "
                     + " Property_Type,  "
                     + " Special_Char,  "
                     + " DB_function_name)"
                     + " values(?,?,?,?,?,?,?,?,?,?,?) ";
        Connection con = null;
        PreparedStatement psmt = null;
        ResultSet frs = null;
        try
        {
            con = this.getConnection();
            psmt = con.prepareStatement(sql);
            // Indexes 8 to 11 take groupby, propertyType, special_char and db_function_name in
            // that order, matching the column list.
            psmt.setInt(1, queryPropertyId);
            psmt.setInt(2, restypeId);
            psmt.setInt(3, Propertyid);
            psmt.setString(4, isDisplay);
            psmt.setString(5, isSort);
            psmt.setString(6, alias);
            psmt.setString(7, asName);
            psmt.setString(8, groupby);
            psmt.setString(9, propertyType);
            psmt.setString(10, special_char);
            psmt.setString(11, db_function_name);
           
            Debug.println(sql+",propertyId:"+Propertyid);
            psmt.execute();

        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage()+sql+",propertyId:"+Propertyid);
        }
        finally
        {
            this.cleanUp(con, null, psmt,frs);
        }
    }
    /**
     * Removes every row for the resource type in one statement; a type with no rows deletes
     * nothing and raises no error.
     */
    public void delelteQueryProperty(int restype_id)
    {
        String sql = " delete from PUB_QUERY_PROPERTY "
                    + "         where RES_type_ID = ?";
        Connection con = null;
        PreparedStatement psmt = null;
        ResultSet frs = null;
        try
        {
            con = this.getConnection();
            psmt = con.prepareStatement(sql);
            psmt.setInt(1, restype_id);
            psmt.execute();

        }
        catch(SQLException e)
        {
            e.printStackTrace();
            // Unlike the inserts, the rethrown message carries only the driver text, not the SQL
            // or the id.
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
            this.cleanUp(con, null, psmt,frs);
        }
    }
    /**
     * Returns the rows of a resource type whose Is_display equals either flag, ordered by
     * Query_property_ID. For example, flags "1" and "0" return rows marked with either value,
     * while passing the same flag twice filters on that one value; no match gives an empty list.
     */
    public Collection findQueryPropertyWithDisplay(int restypeid,String first_isDisplay,String Second_isDisplay)
    {
        
        String sql = "select Query_property_ID, "
                    +"      Property_ID, "
                    +"      Is_sort, "
                    +"      Alias, "
                    +"      As_name, "
                    +"      Groupby, "
                    +"      Is_display, "
                    +"      Property_Type, "
                    +"      Special_Char, "
                    +"      db_function_name"
                    +" from PUB_QUERY_PROPERTY"
                    +" where RES_type_ID=? and "
                    +"      (Is_display= ? "
                    +" or Is_display= ?) "
                    +"   order by Query_property_ID ";

        Connection con = null;
        PreparedStatement psmt = null;
        ResultSet rs = null;
        // props is created only after the query has run; if it fails the method throws, so null is
        // never returned.
        ArrayList props=null;
        try
        {
            con = this.getConnection();
            psmt = con.prepareStatement(sql);
            psmt.setInt(1, restypeid);
            psmt.setString(2, first_isDisplay);
            psmt.setString(3, Second_isDisplay );
            rs = psmt.executeQuery();
        
            int queryPropertyId;
            int Propertyid;
            String isSort;
            String alias;
            String asName;
            String groupby;
            String isDisplay;
            String propertyType;
            String special_char;
            String db_function_name;
       
            props = new ArrayList();     
            while (rs.next())
            {
                 // JDBC matches column labels without regard to case, so "Property_type" below
                 // finds Property_Type; getInt yields 0 for a SQL NULL id.
                 queryPropertyId = rs .getInt("Query_property_ID");
                 Propertyid = rs.getInt("Property_ID");
                 isSort = rs.getString("Is_sort");
                 alias=rs.getString("Alias");
                 asName=rs.getString("As_name");
                 groupby= rs.getString("Groupby");
                 isDisplay = rs.getString("Is_display");
                 propertyType= rs.getString("Property_type");
                 special_char= rs.getString("Special_Char") ;
                 db_function_name= rs.getString("db_function_name") ;
                
                 // The ten-argument PropertyVO constructor takes query property id, property id,
                 // sort, alias, as-name, groupby, display, type, special char and function name;
                 // the order must stay as written.
                 PropertyVO property = new PropertyVO(queryPropertyId,Propertyid,isSort,alias,asName,groupby,isDisplay,propertyType,special_char,db_function_name);
              props.add(property);
            }
           // The return sits inside try, so the finally block still runs cleanUp before the caller
           // gets the list.
           return props;
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
          this.cleanUp(con, null, psmt,rs);
        }
    }
    /**
     * Same column set and mapping as findQueryPropertyWithDisplay, but with no Is_display filter,
     * so every row of the resource type is returned in Query_property_ID order.
     */
    public Collection findQueryPropertyByRestypeid(int restypeid)
    {

        String sql = "select Query_property_ID, "
                    +"      Property_ID, "
                    +"      Is_sort, "
                    +"      Alias, "
                    +"      As_name, "
                    +"      Groupby, "
                    +"      Is_display, "
                    +"      Property_Type, "
                    +"     Special_Char, "
                    +"     db_function_name "
                    +"from PUB_QUERY_PROPERTY "
                    +"where RES_type_ID=?  "
                    +"order by Query_property_ID";

        Connection con = null;
        PreparedStatement psmt = null;
        ResultSet rs = null;
        ArrayList props=null;
        try
        {
            con = this.getConnection();
            psmt = con.prepareStatement(sql);
            psmt.setInt(1, restypeid);
            rs = psmt.executeQuery();


            int queryPropertyId;
            int Propertyid;
            String isSort;
            String alias;
            String asName;
            String groupby;
            String isDisplay;
            String propertyType;
            String special_char;
            String db_function_name;

            props = new ArrayList();
            while (rs.next())
            {
                 queryPropertyId = rs .getInt("Query_property_ID");
                 Propertyid = rs.getInt("Property_ID");
                 isSort = rs.getString("Is_sort");
                 alias=rs.getString("Alias");
                 asName=rs.getString("As_name");
                 groupby= rs.getString("Groupby");
                 isDisplay = rs.getString("Is_display");
                 propertyType= rs.getString("Property_Type");
                 special_char= rs.getString("Special_Char") ;
                 db_function_name= rs.getString("db_function_name") ;

                 PropertyVO property = new PropertyVO(queryPropertyId,Propertyid,isSort,alias,asName,groupby,isDisplay,propertyType,special_char,db_function_name);
              props.add(property);
            }
           return props;
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
          this.cleanUp(con, null, psmt,rs);
        }
    }
    /**
     * Inner-joins each query property to pub_object_property on property_id, so rows without a
     * matching object property are dropped. The queryId argument is bound to a.RES_type_ID, and
     * each result also carries b's res_type_id and field_update_name.
     */
    public Collection findQueryPropertyByQueryId(int queryId)
    {

        String sql = "select a.Query_property_ID, "
                    +"      a.Property_ID, "
                    +"      a.Is_sort, "
                    +"      a.Alias, "
                    +"      a.As_name, "
                    +"      a.Groupby, "
                    +"      a.Is_display, "
                    +"      a.Property_Type, "
                    +"      a.Special_Char, "
                    +"      a.db_function_name, "
                    +"      b.res_type_id, "
                    +"      b.field_update_name "
                    +"from PUB_QUERY_PROPERTY a,pub_object_property b "
                    +"where a.RES_type_ID=? and a.property_id=b.property_id "
                    +"order by a.Query_property_ID";

        Connection con = null;
        PreparedStatement psmt = null;
        ResultSet rs = null;
        ArrayList props=null;
        try
        {
            con = this.getConnection();
            psmt = con.prepareStatement(sql);
            psmt.setInt(1, queryId);
            rs = psmt.executeQuery();


            int queryPropertyId;
            int Propertyid;
            String isSort;
            String alias;
            String asName;
            String groupby;
            String isDisplay;
            String propertyType;
            String special_char;
            String db_function_name;
            String field_name;
            int res_type_id;
            props = new ArrayList();
            while (rs.next())
            {
                 queryPropertyId = rs .getInt("Query_property_ID");
                 Propertyid = rs.getInt("Property_ID");
                 isSort = rs.getString("Is_sort");
                 alias=rs.getString("Alias");
                 asName=rs.getString("As_name");
                 groupby= rs.getString("Groupby");
                 isDisplay = rs.getString("Is_display");
                 propertyType= rs.getString("Property_Type");
                 special_char= rs.getString("Special_Char") ;
                 db_function_name= rs.getString("db_function_name") ;
                 field_name= rs.getString("field_update_name") ;
                // Only b.res_type_id is selected, so the resource type set on the VO is the object
                // property's, not the query property row's.
                res_type_id= rs.getInt("res_type_id");

                 // The base fields go through the constructor, and the two setters add the joined
                 // columns afterwards.
                 PropertyVO property = new PropertyVO(queryPropertyId,Propertyid,isSort,alias,asName,groupby,isDisplay,propertyType,special_char,db_function_name);
                property.setFieldName(field_name);
                property.setResTypeId(res_type_id);
                  props.add(property);
            }
           return props;
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
          this.cleanUp(con, null, psmt,rs);
        }
    }
    /**
     * Returns each distinct alias of the resource type as a String; there is no ORDER BY, so the
     * order is whatever the database returns, and a null alias can appear once. The list is
     * created before the try, so no match gives an empty collection.
     */
    public Collection findAliasByRestypeId(int restypeid)
    {
        String sql = "select distinct Alias from PUB_QUERY_PROPERTY where RES_type_ID=? ";


            Connection con = null;
            PreparedStatement psmt = null;
            ResultSet rs = null;
            Collection aliasList= new ArrayList();

            try
            {
                con = this.getConnection();
                psmt = con.prepareStatement(sql);
                psmt.setInt(1, restypeid);
                rs = psmt.executeQuery();

                String Alias;

                while (rs.next())
                {
                     Alias = rs.getString("Alias");
                 aliasList.add(Alias);
                }
            return aliasList;
        }catch(SQLException e)
        {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        }
        finally
        {
          this.cleanUp(con, null, psmt,rs);

        }
    }


     /**
      * Looks up a single property of a resource type by alias. rownum<=1 makes Oracle return at
      * most one row, so when several rows share the alias only one comes back, with no ORDER BY to
      * pick which. It reads three columns and builds the VO with the four-argument constructor,
      * using the Alias argument rather than a column value; no match returns null.
      */
     public PropertyVO findQueryPrpertyByAlias(int restypeid,String Alias)
     {

         String sql = "select Query_property_ID, "
                     +"      Property_ID, "
                     +"      Is_sort"
                     +" from PUB_QUERY_PROPERTY"
                     +" where RES_type_ID=? and "
                     +"        alias=?  and rownum<=1 ";
        
            Connection con = null;
            PreparedStatement psmt = null;
            ResultSet rs = null;
            PropertyVO queryProperty=null;
          
            try
            {
                con = this.getConnection();
                psmt = con.prepareStatement(sql);
                psmt.setInt(1, restypeid);
                psmt.setString(2,Alias);
                rs = psmt.executeQuery();

                int queryPropertyId;
                int Propertyid;
                String isSort;
                // if rather than while: the query yields at most one row, and it is read here.
                if (rs.next())
                {
                     queryPropertyId = rs .getInt("Query_property_ID");
                     Propertyid = rs.getInt("Property_ID");
                     isSort = rs.getString("Is_sort");

                     queryProperty = new PropertyVO(queryPropertyId,Propertyid,isSort,Alias);
                            
                }
             
               return queryProperty;
            }catch(SQLException e)
            {
                e.printStackTrace();
                throw new DAOSysException(e.getMessage());
            }
            finally
            {
              this.cleanUp(con, null, psmt,rs);

            }

       
     }
     /**
      * Fetches one row by Query_property_ID and reads only the first row returned; no match
      * returns null. The select omits that id column, so the argument itself is passed into the VO
      * as its query property id.
      */
     public PropertyVO findQueryPropertyById(int QueryPropertyId)
     {

         String sql = "select Property_ID, "
                     +"      Is_sort, "
                     +"      Is_display, "
                     +"      Alias, "
                     +"      As_name, "
                     +"      Groupby, "
                     +"      Property_Type, "
                     +"      Special_Char, "
                     +"      db_function_name"
                     +" from PUB_QUERY_PROPERTY"
                     +" where Query_property_ID= ? ";

            Connection con = null;
            PreparedStatement psmt = null;
            ResultSet rs = null;
            PropertyVO queryProperty=null;

            try
            {
                con = this.getConnection();
                psmt = con.prepareStatement(sql);
                psmt.setInt(1, QueryPropertyId);
                rs = psmt.executeQuery();

                int Propertyid;
                String isSort;
                String alias;
                String asName;
                String groupby;
                String isDisplay;
                String propertyType;
                String special_char;
                String db_function_name;
                
                if (rs.next())
                {                
                    Propertyid = rs.getInt("Property_ID");
                    isDisplay = rs.getString("Is_display");
                    isSort = rs.getString("Is_sort");
                    alias=rs.getString("Alias");
                    asName=rs.getString("As_name");
                    groupby= rs.getString("Groupby");
                    propertyType= rs.getString("Property_Type");
                    special_char= rs.getString("Special_Char") ;
                    db_function_name= rs.getString("db_function_name") ;

                    // Same argument order as in the list finders, with the caller's id standing in
                    // for the unselected Query_property_ID column.
                    queryProperty = new PropertyVO(QueryPropertyId,Propertyid,isSort,alias,asName,groupby,isDisplay,propertyType,special_char,db_function_name);

                }

               return queryProperty;
            }catch(SQLException e)
            {
                e.printStackTrace();
                throw new DAOSysException(e.getMessage());
            }
            finally
            {
              this.cleanUp(con, null, psmt,rs);

            }
        }

}
