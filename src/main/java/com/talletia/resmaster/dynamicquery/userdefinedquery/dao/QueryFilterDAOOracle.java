/*
 * Oracle JDBC implementation of QueryFilterDAO that stores, per resource type, query links in
 * PUB_QUERY_LINK and a tree of filter rows in PUB_RES_FILTER. Each data method takes a connection
 * from AbstractDAOImpl, prepares one statement, binds its arguments in placeholder order and
 * releases everything through cleanUp in finally; an SQLException is printed and rethrown as
 * DAOSysException carrying only its message. Filter rows are told apart by Ifrunning_val, which
 * the filter inserts other than insertFilterRelation set to a fixed or caller-given value and the
 * finders select on, while Parent_id links rows into a tree.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.dao;

import com.talletia.resmaster.dynamicquery.model.PropertyVO;
import com.talletia.resmaster.dynamicquery.userdefinedquery.model.FilterVO;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class QueryFilterDAOOracle extends AbstractDAOImpl implements  QueryFilterDAO{

    /**
     * Ifrunning_val marker written by insertPriSubFilter and matched by findPrisubFilter; changing
     * it changes which rows findPrisubFilter returns, and rows already stored keep the old value.
     */
    private static final String PRINCIPALSUB = "3";

    public QueryFilterDAOOracle( )throws DAOSysException {
     }

    /**
     * Inserts one link row whose RelationID is supplied by the caller, so keeping that id unique
     * is up to the caller or the table's constraints. No ResultSet is opened here, so rs is still
     * null when passed to cleanUp.
     */
    public void insertQueryLink(int id, int restypeID, int LeftproID,
            int RightproID, String relation,String relationshipType,String linkName) {
        String sql = "insert into PUB_QUERY_LINK  "
                + "(RelationID , "
                + " RES_type_ID, "
                + " Left_Property_ID, "
                + " Right_Property_ID, "
                + " Relation, Relationship_Type, Link_Name) "
                + " values(?,?,?,?,?,?,?) ";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,id );
            stat.setInt(2, restypeID);
            stat.setInt(3, LeftproID);
            stat.setInt(4, RightproID);
            stat.setString(5, relation);
            stat.setString(6, relationshipType);
            stat.setString(7, linkName);
            stat.execute();
          
        } catch (SQLException e) {
            // The trace is printed here because the DAOSysException below is built from the
            // message alone and does not carry the SQLException as its cause.
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }

    /**
     * Turns a query property id into "ALIAS.FIELD_UPDATE_NAME" by joining PUB_QUERY_PROPERTY to
     * PUB_OBJECT_PROPERTY on PROPERTY_ID. The id arrives as a String and is bound as one, matching
     * how findFilterById passes the raw face_field text. Example: "12" matching ALIAS "T1" and
     * FIELD_UPDATE_NAME "NAME" yields "T1.NAME".
     */
    public String getFaceFieldName(String displayName) {
        String sql = " "
            + " SELECT A.ALIAS, "
            + " B.FIELD_UPDATE_NAME "
            + " FROM PUB_QUERY_PROPERTY A, "
            + " PUB_OBJECT_PROPERTY B "
            + " WHERE A.PROPERTY_ID = B.PROPERTY_ID AND "
            + " A.QUERY_PROPERTY_ID = ? ";            

        PreparedStatement  stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setString(1, displayName);
            rs = stat.executeQuery();
            List list =new ArrayList();
            // Returned as is when no row matches, so an unknown id gives the empty string rather
            // than null.
            String varClassName="";
            // If several rows match, each overwrites varClassName and the last one read wins; a
            // null alias or field name is appended as the text "null".
            while (rs.next()) {
              
                String Alias=rs.getString("Alias");
                String FieldUpdateName=rs.getString("FIELD_UPDATE_NAME");
                varClassName=new StringBuffer().append(Alias).append(".").append(FieldUpdateName).toString();
            }
            return varClassName;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    
    /**
     * Same query and row mapping as findFilterById, but face_field is returned exactly as stored,
     * with no lookup through getFaceFieldName. Only rows whose Parent_id equals parentId are
     * returned, ordered by Filter_ID ascending; no match gives an empty list.
     */
    public Collection findFilterByIdEx(int resTypeID, int parentId) {
        String sql = "select Filter_ID,"
            + "      "
            + " Property_ID,"
            + "      "
            + " Relation,"
            + "      "
            + " Default_value,"
            + "      "
            + " Ifrunning_val,"
            + "      "
            + " AND_OR ,"
            + "      "
            + " face_field from PUB_RES_FILTER where RES_type_ID=? and  "
            + ""
            + "    Parent_id=?   order  by Filter_ID asc";

        PreparedStatement stat=null;
        ResultSet rs= null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,resTypeID);
            stat.setInt(2, parentId);
            rs = stat.executeQuery();
            ArrayList array = new ArrayList();
            while (rs.next()) {
                // getInt returns 0 for SQL NULL, so a row stored without a Property_ID, such as
                // one from insertFilterRelation, comes back with proId 0 when the column is NULL.
                int filterID=rs.getInt("Filter_ID");
                int proId =rs.getInt("Property_ID");
                String relation=rs.getString("Relation");
                String Default_value=rs.getString("Default_value");
                String Ifrunning_val=rs.getString("Ifrunning_val");
                String AND_OR=rs.getString("AND_OR");
                String face_field=rs.getString("face_field");
                array.add(new FilterVO(filterID, proId, relation,  Default_value, Ifrunning_val, AND_OR, face_field));
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }

    /**
     * Lists the filters of one resource type whose Parent_id equals parentId, ordered by
     * Filter_ID, resolving face_field to its alias-qualified name. Passing a filter's own id as
     * parentId yields that filter's children, so a caller can walk the tree one level per call.
     */
    public Collection findFilterById(int resTypeID, int parentId) {
        String sql = "select Filter_ID,"
            + "      "
            + " Property_ID,"
            + "      "
            + " Relation,"
            + "      "
            + " Default_value,"
            + "      "
            + " Ifrunning_val,"
            + "      "
            + " AND_OR ,"
            + "      "
            + " face_field from PUB_RES_FILTER where RES_type_ID=? and  "
            + ""
            + "    Parent_id=?   order  by Filter_ID asc";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,resTypeID);
            stat.setInt(2, parentId);
             rs = stat.executeQuery();
            ArrayList array = new ArrayList();
            while (rs.next()) {
                int filterID=rs.getInt("Filter_ID");
                int proId =rs.getInt("Property_ID");
                String relation=rs.getString("Relation");
                String Default_value=rs.getString("Default_value");
                String Ifrunning_val=rs.getString("Ifrunning_val");
                String AND_OR=rs.getString("AND_OR");
                String face_field=rs.getString("face_field");
                // Only values other than null, "" and "0" are looked up; those three are kept as
                // read. Each lookup calls getFaceFieldName, which opens its own connection and
                // statement while this method's connection and ResultSet are still open, so each
                // such row needs a second connection at the same time.
                if (face_field !=null && face_field.compareTo("")!=0 && face_field.compareTo("0")!=0){
                    face_field=getFaceFieldName(face_field);
                }
                array.add(new FilterVO(filterID, proId, relation,  Default_value, Ifrunning_val, AND_OR, face_field));
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }

    /**
     * Adds a filter row bound to a property, with Ifrunning_val fixed to '1' in the SQL so that
     * findRunningProperty and findRunningPropertyEx list it. Relation and Default_value are not
     * written. The value stored in face_field is what findFilterById later passes to
     * getFaceFieldName when it is not empty and not "0".
     */
    public void insertFilterWithUser(int filterID, int resTypeID,int PropertyID, 
            						 int parentID,String Operator,String FieldUpdateName) {
        String sql = "insert into PUB_RES_FILTER  ( "
            		+ "Filter_ID , "
            		+ "  RES_type_ID, "
            		+ "  Property_ID, "
            		+ "  Parent_id, "
            		+ "  AND_OR, "
            		+ "  face_field, "
            		+ "  Ifrunning_val) "
						+ " values(?,?,?,?,?,?,'1')";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,filterID);
            stat.setInt(2, resTypeID);
            stat.setInt(3, PropertyID);
            stat.setInt(4, parentID);
            stat.setString(5,Operator);
            stat.setString(6,FieldUpdateName);
            stat.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    
    /**
     * Adds a filter row carrying a relation and a default value, with Ifrunning_val chosen by the
     * caller: '0' rows are listed by findWithDefaulValueProperty, '1' rows by findRunningProperty,
     * and '1' or '4' rows by findRunningPropertyEx. The nine values bind in the column order
     * written in the SQL, so reordering that column list means reordering the setters too.
     */
    public void insertFilterWithDefaultValue(int filterID, int resTypeID,int propertyID, 
            							 String relationship,String defaultValue,int parentID, 
            							 String Operator,String runningVal,String FieldUpdateName) {
        String sql = "insert into PUB_RES_FILTER  ( "
            		+ "Filter_ID , "
            		+ "  RES_type_ID, "
            		+ "  Property_ID, "
            		+ "  Relation, "
            		+ "  Default_value, "
            		+ "  Parent_id, "
            		+ "  AND_OR, "
            		+ "  Ifrunning_val, "
            		+ "  face_field)"
            		+ " values(?,?,?,?,?,?,?,?,?)";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,filterID);
            stat.setInt(2, resTypeID);
            stat.setInt(3, propertyID);
            stat.setString(4,relationship);
            stat.setString(5,defaultValue);
            stat.setInt(6,parentID);
            stat.setString(7,Operator);
            stat.setString(8,runningVal);
            stat.setString(9,FieldUpdateName);
            stat.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    /**
     * Adds a row holding only an id, a parent and the AND_OR operator, with no property, relation
     * or default. Rows later inserted with this filterID as their Parent_id are returned by
     * findFilterById(resTypeID, filterID).
     */
    public void insertFilterRelation(int filterID, int resTypeID,int parentID,String Operator) {
        String sql = " insert into PUB_RES_FILTER  ( "
					        + "Filter_ID , "
					        + "  RES_type_ID, "
					        + "  Parent_id, "
					        + "  AND_OR ) "
					        + "values(?,?,?,?)";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;        
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql );
            stat.setInt(1, filterID);
            stat.setInt(2, resTypeID);
            stat.setInt(3, parentID);
            stat.setString(4, Operator);
            stat.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    
	/**
	 * Stores one value in Default_value with Ifrunning_val set to PRINCIPALSUB, and with Parent_id
	 * fixed to 0 and AND_OR to '0' in the SQL, so findFilterById(resTypeID, 0) also returns these
	 * rows alongside any others with parent 0.
	 */
	public void insertPriSubFilter(int filterID, int resTypeID,String defaultValue) {
        String sql = "insert into PUB_RES_FILTER  ( "
                + "Filter_ID , "
                + "  RES_type_ID , "
                + "  Default_value, "
                + "  Ifrunning_val, "
                + "  Parent_id, "
                + "   AND_OR) "
                + "values(?,?,?,?,0,'0')";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,filterID );
            stat.setInt(2, resTypeID);
            stat.setString(3, defaultValue);
            stat.setString(4,PRINCIPALSUB);
            stat.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
	/**
	 * Returns the Default_value strings of rows whose Ifrunning_val equals PRINCIPALSUB, in no set
	 * order since the SQL has no ORDER BY; a null Default_value is added as null, and an empty
	 * list means none are stored.
	 */
	public Collection findPrisubFilter(int resTypeID) {
        String sql = "select Default_value from PUB_RES_FILTER where RES_type_ID=? and    Ifrunning_val=?";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;        
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,resTypeID);
            stat.setString(2,PRINCIPALSUB);
             rs = stat.executeQuery();
             Collection collection = new ArrayList();
            while (rs.next()) {
                collection.add(rs.getString(1));
            }
            return collection;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    
    /**
     * Removes every link row of the resource type; zero matching rows is not an error.
     */
    public void delelteQueryLink(int restypeID) {
        String sql = " delete from PUB_QUERY_LINK "
            + "" + "        where RES_type_ID = ?";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1, restypeID);
            stat.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }

    /**
     * Removes every filter row of the resource type, including the PRINCIPALSUB rows and every
     * level of the Parent_id tree, since only RES_type_ID is tested.
     */
    public void deleteQueryFilter(int restypeID) {
        String sql = " delete from PUB_RES_FILTER "
            + "" + "        where RES_type_ID = ?";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1, restypeID);
            stat.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }

    }

    /**
     * Maps each link row of the resource type to a PropertyVO; rows come in the database's order
     * because there is no ORDER BY. fingAllQueryLinkByRestypeId runs the same SQL with the same
     * mapping.
     */
    public Collection findAllQueryLinkByRestypeId(int restypeID) {
        String sql = "" + "select RelationID,"
					        + "" + "       Left_Property_ID,"
					        + "" + "       Right_Property_ID , "
					        + "" + "       Relation,"
					        + "" + "       Relationship_Type, "
					        + "" + "       Link_Name "
					        + "" + "from PUB_QUERY_LINK " + "where RES_type_ID=? ";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,restypeID);
            rs = stat.executeQuery();
            ArrayList array = new ArrayList();
            while (rs.next()) {
                int linkID = rs.getInt("RelationID");
                    int leftproID = rs.getInt("Left_Property_ID");
                    int rightproID = rs.getInt("Right_Property_ID");
                    String relation = rs.getString("Relation");
                    String Relationship_Type = rs.getString("Relationship_Type");
                    String Link_Name = rs.getString("Link_Name");
                    array.add(new PropertyVO(linkID, leftproID, rightproID, relation,Relationship_Type,Link_Name));
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }

    }

    /**
     * Looks up one link by resource type and RelationID, reading only the first row and returning
     * null when none matches. The PropertyVO takes linkId from the argument, since RelationID is
     * not selected.
     */
    public PropertyVO findQueryLinkById(int restypeID, int linkId) {
        String sql = "select Left_Property_ID, " 
            + "      Right_Property_ID ," 
            + "        Relation ,"
            + "       Relationship_Type, " 
            + "        Link_Name "
            + " from PUB_QUERY_LINK   "
            + "where RES_type_ID=? and       RelationID=?";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        PropertyVO RelationShipPropertyVO = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1, restypeID);
            stat.setInt(2, linkId);
            rs = stat.executeQuery();
            if (rs.next()) {
                int leftproID = rs.getInt("Left_Property_ID");
                int rightproID = rs.getInt("Right_Property_ID");
                String relation = rs.getString("Relation");
                String Relationship_Type = rs.getString("Relationship_Type");
                 String Link_Name = rs.getString("Link_Name");
                RelationShipPropertyVO = new PropertyVO(linkId, leftproID,
                        rightproID, relation, Relationship_Type, Link_Name);
            }
            return RelationShipPropertyVO;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    /**
     * Collects every property id used on either side of the resource type's links. The TreeSet
     * drops duplicates and sorts ascending: rows (5, 2) and (2, 9) give [2, 5, 9]. A SQL NULL on
     * either side is read by getInt as 0 and so adds 0 to the set.
     */
    public Collection findQueryPropertyIdInLink(int restypeID) {
        String sql = 
            "select Left_Property_ID, "
            + "      Right_Property_ID "
            + "from PUB_QUERY_LINK "
            + "where RES_type_ID = ?";
        PreparedStatement  stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,restypeID);
            rs = stat.executeQuery();//返回一个ResultSet 对象 
            Set varTreeSet = new TreeSet();
            while (rs.next()) {
                int ProID1=rs.getInt(1);
                varTreeSet.add(new Integer(ProID1));
                int ProID2=rs.getInt(2);
                varTreeSet.add(new Integer(ProID2));
            }
            return varTreeSet;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    /**
     * Same SQL apart from whitespace and the same PropertyVO mapping as
     * findAllQueryLinkByRestypeId.
     */
    public Collection fingAllQueryLinkByRestypeId(int restypeID) {
        String sql = "" 
            + "select RelationID," 
            + "       Left_Property_ID," 
            + "       Right_Property_ID ,"
            + "        Relation," 
            + "       Relationship_Type, " 
            + "       Link_Name "
            + "from PUB_QUERY_LINK " 
            + "where RES_type_ID=? ";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,restypeID);
            rs = stat.executeQuery();
            ArrayList array = new ArrayList();
            while (rs.next()) {
                int linkID = rs.getInt("RelationID");
                int leftproID = rs.getInt("Left_Property_ID");
                int rightproID = rs.getInt("Right_Property_ID");
                String relation = rs.getString("Relation");
                String Relationship_Type = rs.getString("Relationship_Type");
                String Link_Name = rs.getString("Link_Name");
                array.add(new PropertyVO(linkID, leftproID, rightproID,
                        relation, Relationship_Type, Link_Name));
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    /**
     * Returns the Property_ID of each row with Ifrunning_val '1' as Integer values sorted
     * ascending; unlike findQueryPropertyIdInLink the list keeps duplicates, so a property with
     * two such filters appears twice.
     */
    public Collection findRunningProperty(int restypeID) {
       String sql=" select Property_ID "
           + " from PUB_RES_FILTER "
           + " where RES_type_ID=? and "
           + "       Ifrunning_val='1' order by Property_ID " ;
        
        PreparedStatement  stat=null;
	     ResultSet  rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,restypeID);
            rs = stat.executeQuery();//返回一个ResultSet 对象 
            ArrayList varList = new ArrayList();
            while (rs.next()) {
                int proID=rs.getInt(1);
                varList.add(new Integer(proID));
            }
            return varList;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }

    /**
     * Returns the full filter rows with Ifrunning_val '0', ordered by Property_ID, with face_field
     * unresolved; Parent_id is neither tested nor selected, so rows from every level of the tree
     * come back together.
     */
    public Collection findWithDefaulValueProperty(int resTypeID) {
        String sql = "select Filter_ID,"
            + "      "
            + " Property_ID,"
            + "      "
            + " Relation,"
            + "      "
            + " Default_value,"
            + "      "
            + " Ifrunning_val,"
            + "      "
            + " AND_OR ,"
            + "      "
            + " face_field from PUB_RES_FILTER where RES_type_ID=? and"
            + "       Ifrunning_val='0' order  by Property_ID";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,resTypeID);
            rs = stat.executeQuery();
            ArrayList array = new ArrayList();
            while (rs.next()) {
                int filterID=rs.getInt("Filter_ID");
                int proId =rs.getInt("Property_ID");
                String relation=rs.getString("Relation");
                String Default_value=rs.getString("Default_value");
                String Ifrunning_val=rs.getString("Ifrunning_val");
                String AND_OR=rs.getString("AND_OR");
                String face_field=rs.getString("face_field");
                    array.add(new FilterVO(filterID, proId, relation,  Default_value, Ifrunning_val, AND_OR, face_field));
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }
    /**
     * Like findWithDefaulValueProperty but selects rows whose Ifrunning_val is '1' or '4', so it
     * returns the rows written by insertFilterWithUser plus any inserted with either value through
     * insertFilterWithDefaultValue.
     */
    public Collection findRunningPropertyEx(int resTypeID) {
        String sql = "select Filter_ID,"
            + "      "
            + " Property_ID,"
            + "      "
            + " Relation,"
            + "      "
            + " Default_value,"
            + "      "
            + " Ifrunning_val,"
            + "      "
            + " AND_OR ,"
            + "      "
            + " face_field from PUB_RES_FILTER where RES_type_ID=? and "
            + "( Ifrunning_val='1' or Ifrunning_val='4')" 
            + " order  by Property_ID";
        PreparedStatement stat=null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = getConnection();
            stat = conn.prepareStatement(sql);
            stat.setInt(1,resTypeID);
             rs = stat.executeQuery();
            ArrayList array = new ArrayList();
            while (rs.next()) {
                int filterID=rs.getInt("Filter_ID");
                int proId =rs.getInt("Property_ID");
                String relation=rs.getString("Relation");
                String Default_value=rs.getString("Default_value");
                String Ifrunning_val=rs.getString("Ifrunning_val");
                String AND_OR=rs.getString("AND_OR");
                String face_field=rs.getString("face_field");
                array.add(new FilterVO(filterID, proId, relation,  Default_value, Ifrunning_val, AND_OR, face_field));
            }
            return array;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DAOSysException(e.getMessage());
        } finally {
            cleanUp(conn, null, stat, rs);
        }
    }

}
