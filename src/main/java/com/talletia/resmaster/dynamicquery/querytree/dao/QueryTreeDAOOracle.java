/*
 * JDBC implementation of QueryTreeDAO over the PUB_SPECIALITY and PUB_RES_TYPE tables. Each method
 * takes a connection from the inherited getConnection, runs one parameterized SELECT and maps the
 * rows into value objects. It releases the connection, statement and result set in finally,
 * whether it returns or throws. SQLException is rethrown as DAOSysException carrying only its
 * message. Speciality lookups skip rows whose delete_state is not '0', and no query sets an order,
 * so collection order is whatever the database returns.
 */
package com.talletia.resmaster.dynamicquery.querytree.dao;

import com.talletia.resmaster.dynamicquery.model.QueryObjectVO;
import com.talletia.resmaster.dynamicquery.querytree.model.SpecialityVO;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.DynConstants;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class QueryTreeDAOOracle extends AbstractDAOImpl implements QueryTreeDAO {


    private static final String FIELD_SYSTEM_DEFIND_QUERY="2";
    private static final String FIELD_USER_DEFIND_QUERY="3";
    private static final String FIELD_USE_SQL_DEFINED_QUERY = "5";



    public QueryTreeDAOOracle () throws DAOSysException {
	}

    /**
     * 取出所有根专业类型
     */
    public Collection findRootSpeciality(){
        // Roots are specialities with a null parent id; they are built from id and name only.
        String sql = "SELECT speciality_ID,speciality  FROM PUB_SPECIALITY "+

                     " WHERE super_speciality_ID is null and delete_state = '0' ";
 		Connection con = null;
  		PreparedStatement ps = null;
  		ResultSet rs = null;
  		try {
            con = this.getConnection();
  			ps = con.prepareStatement(sql);
  			rs = ps.executeQuery();
            Collection col = new ArrayList();
  			while (rs.next()) {
                int id = rs.getInt(1);
                String name=rs.getString(2);
                col.add(new SpecialityVO(id,name));
  			}
  			return col;
  		} catch (SQLException e) {
              throw new DAOSysException(e.getMessage());
  		}finally{
  		    this.cleanUp(con,null,ps,rs);
        }
    }

    public Collection findQueryObjectBySpecialityId(int zyId) {
     // Only types whose ISRESOURCE is '2', '3' or '5' are returned; these are the stored codes
     // QueryTreeBuiz maps to its Type attribute.
     String sql = "SELECT RES_type_ID,RES_type ,ISRESOURCE,geometry_type"+
                   " FROM PUB_RES_TYPE  "+
                   " where (ISRESOURCE='2' or ISRESOURCE='5' or ISRESOURCE='3') "+
					"AND Speciality_ID=?";

		 Connection con = null;
  		PreparedStatement ps = null;
  		ResultSet rs = null;
  		try {
            con = this.getConnection();
  			ps = con.prepareStatement(sql);
  			ps.setInt(1,zyId);
  			rs = ps.executeQuery();
            Collection col = new ArrayList();
  			while (rs.next()) {
                int id = rs.getInt("RES_type_ID");
                String name=rs.getString("RES_type");
           		String type = rs.getString ("ISRESOURCE"); //指明查询的类型
                int geometry=rs.getInt("geometry_type");
                // The speciality id comes from the argument rather than the row, because the WHERE
                // clause already fixes it.
                col.add(new QueryObjectVO(id,name,zyId,geometry,type));
  			}
  			return col;
  		} catch (SQLException e) {
              throw new DAOSysException(e.getMessage());
  		}finally{
  		    this.cleanUp(con,null,ps,rs);
        }
    }

	/**
     * 取出subId的子专业地集合
     */
	public Collection findSpecialityBySuperId(int subId) {
		String sql = "SELECT speciality_ID,speciality FROM PUB_SPECIALITY "+
		 " WHERE super_speciality_ID=? and delete_state = '0'";
	  Connection con = null;
  		PreparedStatement ps = null;
  		ResultSet rs = null;
  		try {
            con = this.getConnection();
  			ps = con.prepareStatement(sql);
  			ps.setInt(1,subId);
  			rs = ps.executeQuery();
            Collection col = new ArrayList();
  			while (rs.next()) {
                int id = rs.getInt(1);
                String name=rs.getString(2);
                // The requested parent id is stored as each child's super id.
                col.add(new SpecialityVO(id,name,subId));
  			}
  			return col;
  		} catch (SQLException e) {
              throw new DAOSysException(e.getMessage());
  		}finally{
  		    this.cleanUp(con,null,ps,rs);
        }
    }

	public SpecialityVO findSpeciality(int specialityId) throws DBFinderException{
		String sql = "SELECT  speciality,super_speciality_ID FROM PUB_SPECIALITY "+
		" WHERE speciality_ID=? and delete_state = '0' ";
		 Connection con = null;
		  PreparedStatement ps = null;
		  ResultSet rs = null;
		  try
		  {
            con = this.getConnection();
			ps = con.prepareStatement(sql);
			ps.setInt(1,specialityId);
			rs = ps.executeQuery();
			 Collection col = new ArrayList();
			// Only the first matching row is used.
			if (rs.next()) {
				String name=rs.getString(1);
				// getInt returns 0 for a SQL NULL, so a root speciality comes back with superId 0.
				int superId = rs.getInt(2);
				return new SpecialityVO(specialityId,name,superId);
			}
			// Reached when no non-deleted row matches. DBFinderException is not caught by the
			// SQLException handler, so it reaches the caller, while finally still releases the
			// resources.
			throw new DBFinderException(DynConstants.Dyn_error4+specialityId);
		}
		catch (SQLException e)
		{
		      throw new DAOSysException(e.getMessage());
		}
		finally
		{
		     this.cleanUp(con,null,ps,rs);
        }
	}
}
