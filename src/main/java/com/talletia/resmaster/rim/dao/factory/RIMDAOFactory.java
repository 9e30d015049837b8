/*
 * Abstract base of the DAO factories. It declares one getter per assignment DAO and picks a
 * concrete factory from a numeric code. It also offers two static helpers that every factory
 * inherits: error-text lookup by code and closing of JDBC resources.
 */
package com.talletia.resmaster.rim.dao.factory;

import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignCircuitDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.ResProdConfDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.WorkOrderDAO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *  RIMDAOFactory:<BR>
 *    该类是个数据访问接口工厂类, 根据参数创建不同数据库访问工厂.
 *    能够创建Oracle或SQLSERVER的访问工厂
 */
public abstract class RIMDAOFactory {
    /**
     * Codes accepted by getDAOFactory; 3 has no case there and yields null.
     */
    private static final int _ORACLE_FACTORY = 1;
    private static final int _SQLServer_FACTORY = 2;
    private static final int _SYBASE_FACTORY = 3;

    /**
     * Fixed to the Oracle code 1, so getDAOFactory(CURR_DATABASE_TYPE) returns an
     * OracleDAOFactory.
     */
    public static final int CURR_DATABASE_TYPE = _ORACLE_FACTORY;

    //调试开关
    public final static boolean DebuggingOn = true;
    //建立所有dao接口函数 ,
    public abstract AssignRuleDAO getAssignRuleDAO();
    public abstract AssignLineDAO getAssignLineDAO();
    public abstract AssignPortDAO getAssignPortDAO();
    public abstract AssignPubDAO getAssignPubDAO();
    public abstract AssignServNbrDAO getAssignServNbrDAO();
    public abstract ResProdConfDAO getResProdConfDAO();
    public abstract AssignQueryDAO getAssignQueryDAO();
    public abstract WorkOrderDAO getWorkOrderDAO();
    public abstract ProjectConfDAO getProjectConf();
    public abstract AssignCircuitDAO getAssignCircuitDAO();


    /**
    * 引用MessageManager对error
    * 进行翻译
    */
    public static String getRimErrorDesc(String sErrCode) {
         // Looks up the code in MessageManagerImpl's RIM resource; cleanUp uses it with RIM_0077
         // to prefix close-failure text.
         return MessageManagerImpl.getRimResource().getMessage(sErrCode);
     }

    /**
     * Closes the result set, prepared statement, callable statement and connection, each in the
     * finally of the one before, so every non-null resource gets a close attempt even if an
     * earlier close throws. When several throw, only the last failure leaves the nesting; it is
     * printed with the RIM_0077 text and not rethrown. Setting the parameters to null affects only
     * these locals.
     */
    public static void cleanUp(Connection c, CallableStatement cs,
                              PreparedStatement ps, ResultSet rs) throws
           DAOException{
        try {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } finally {
                try {
                    if (ps != null) {
                        ps.close();
                        ps = null;
                    }
                } finally {
                    try {
                        if (cs != null) {
                            cs.close();
                            cs = null;
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                            c = null;
                        }
                    }
                }

            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.out.println(getRimErrorDesc("RIM_0077") + sqle.getMessage()) ;
        }catch(Exception e){
            e.printStackTrace();
            System.out.println( getRimErrorDesc("RIM_0077") +  e.getMessage()) ;
        }
  }

    /**
     *  辅助方法:<BR>
     *    根据参数的值获得指定的数据库访问工厂.
     */
    public static RIMDAOFactory getDAOFactory( int whichFactory ) {

        // Returns a new factory on each call: 1 gives Oracle and 2 gives SQL Server. Any other
        // code, 3 included, gives null, so callers must check the result.
        switch ( whichFactory ) {

            case _ORACLE_FACTORY:
                return new OracleDAOFactory();

            case _SQLServer_FACTORY:
                return new SQLServerDAOFactory();

            default:
                return null;
        }
    }
}
