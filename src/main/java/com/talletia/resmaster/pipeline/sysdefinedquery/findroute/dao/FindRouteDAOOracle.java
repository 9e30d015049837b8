/*
 * Oracle implementation of the route DAO, using AbstractDAOImpl for connections and cleanup.
 * findRoute runs a fixed parameterised join, and executeSQL runs a statement built by the caller
 * and returns a single value. Both release their JDBC resources in finally and turn SQLException
 * into DBFinderException.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.findroute.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.sysdefinedquery.findroute.model.RouteEqpModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class FindRouteDAOOracle extends AbstractDAOImpl implements FindRouteDAO {
    public FindRouteDAOOracle()  throws DAOSysException {
        super();
    }

    /**
     * Finds the optical terms of the given equipment, the pair links that begin or end at any of
     * them, and the router rows on those links, and returns each row's type id and id. There is no
     * DISTINCT, so a router reached through several terms or links appears once per path.
     */
    private  static final String SQL_FROUTE="SELECT A.EPT_type_ID ,A.EPT_ID "  +
        "FROM  OPT_PAIR_ROUTER A, OPT_PAIR_LINK B, RME_OPTIC_TERM C " +
        "WHERE ( C.EQP_type_ID = ? AND C.EQP_ID = ?) and " +
        "      ( B.begin_TERM_ID = C.term_ID or B.end_TERM_ID = C.term_ID ) and "  +
        "       B.link_ID = A.link_ID";

 
    /**
     * @description find route info by eqpid/ept
     * @param eqpTypeID
     * @param eqpID
     * @return Collection
     * @throws DBFinderException
     *
     */

    public Collection    findRoute(int eqpTypeID,String eqpID)   throws DBFinderException{
        Connection con=null;
        PreparedStatement ps=null;
        ResultSet      rs=null;
        Collection ctobjs=new ArrayList();
        try{

            con=getConnection();
            ps =con.prepareStatement(SQL_FROUTE);
            ps.setInt(1,eqpTypeID);
            ps.setString(2,eqpID);

            rs=ps.executeQuery();
            // No matching rows gives an empty list, not null.
            while(rs.next()){
                int    ept_type=rs.getInt(1);
                String ept_id  =rs.getString(2);

                RouteEqpModel ro=new RouteEqpModel(ept_type,ept_id);
                ctobjs.add(ro);
            }



        }
        catch(SQLException e){
            e.printStackTrace();
            throw new DBFinderException(e.getMessage());
        }
        finally{
            cleanUp(con,null,ps,rs);
        }
        return ctobjs;
    }
    public  String                  executeSQL(String sql)        throws DBFinderException{
        Connection con=null;
        PreparedStatement ps=null;
        ResultSet         rs=null;
        Collection ctobjs=new ArrayList();
        try{

            con=getConnection();
            ps =con.prepareStatement(sql);
            String no=null;
            rs=ps.executeQuery();
            // Only the first column of the first row is read; further rows are ignored, and with
            // no row the result stays null.
            if(rs.next())
                no=rs.getString(1);

            // The finally block still runs cleanUp before this value reaches the caller.
            return no;
        }
        catch(SQLException e){
            e.printStackTrace();
            throw new DBFinderException(e.getMessage());
        }
        finally{
            cleanUp(con,null,ps,rs);
        }

    }
}
