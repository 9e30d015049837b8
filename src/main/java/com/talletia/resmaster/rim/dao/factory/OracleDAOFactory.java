/*
 * Oracle form of the DAO factory: each getter returns a fresh Oracle DAO object, and static
 * helpers get connections by JNDI name and draw values from database sequences. Connections come
 * from RIMDataSourceHelper. Any lookup or connect failure calls dsTableClear on the helper and is
 * rethrown as an SQLException that carries only the cause's message. Each sequence helper runs one
 * query against dual, closes its statement and result set in finally, and turns an SQLException
 * into the unchecked DAOException. All but the two-argument getSEQ open and close their own
 * connection.
 */
package com.talletia.resmaster.rim.dao.factory;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignCircuitImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignLineImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignPortImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignPubImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignQueryImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignRuleImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignServNbrImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraWorkOrderImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.ResProdConfImpl;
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

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

public class OracleDAOFactory extends RIMDAOFactory {

    // DATA SOURCE
    public static final String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
    /**
     * The JNDI name that the no-argument createConnection looks up.
     */
    public static final String RESMASTER_DATASOURCE_JDNI = "jdbc/oracle/ResTxDataSource";

    // DIRECT CONNECTION TO DATABASE
    public static final String DATABASE_URL = "jdbc:oracle:thin:@203.0.113.10:1521:res30";
    public static final String USER_NAME = "rimbase"; // user name
    public static final String USER_PASSWORD = "<password>"; // user password


    /**
     * The last catch also takes an SQLException from ds.getConnection(), so a failed connect, not
     * only a failed lookup, triggers dsTableClear. A RESException from dsTableClear is printed and
     * ignored, so the SQLException still reaches the caller, though without the original exception
     * as its cause.
     */
    public static Connection createConnection() throws SQLException {
        try {

            DataSource ds =RIMDataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE_JDNI);

            return ds.getConnection();

        }
        catch (NamingException e) {
            e.printStackTrace();
            try {
                RIMDataSourceHelper.singleton().dsTableClear();
            }
            catch (RESException e2) {
                e2.printStackTrace();
            }
            throw new SQLException("NamingException lookup Datasource_JNDI:" +
                                   RESMASTER_DATASOURCE_JDNI + ";error:" +
                                   e.getMessage());
        }
        catch (RESException e1) {
            e1.printStackTrace();
            try {
                RIMDataSourceHelper.singleton().dsTableClear();
            }
            catch (RESException e2) {
                e2.printStackTrace();
            }
            throw new SQLException("RESException lookup Datasource_JNDI:" +
                                   RESMASTER_DATASOURCE_JDNI + ";error:" +
                                   e1.getMessage());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            try {
                RIMDataSourceHelper.singleton().dsTableClear();
            }
            catch (RESException e2) {
                e2.printStackTrace();
            }
            throw new SQLException("Exception lookup Datasource_JNDI:" +
                                   RESMASTER_DATASOURCE_JDNI + ";error:" +
                                   ex.getMessage());
        }

    }
    /**
     * Creates a connection from the data source bound to the given JNDI name.
     */
    public static Connection createConnection(String dsimnidi) throws SQLException, DAOException{
        // Same recovery as the no-argument form, but for a JNDI name the caller chooses; the
        // messages lack the exception-type prefix.
        try{
            DataSource ds = RIMDataSourceHelper.singleton().getDataSource(dsimnidi);
            return ds.getConnection();
        }catch(NamingException e){
            e.printStackTrace();
            try {
                RIMDataSourceHelper.singleton().dsTableClear();
            }
            catch (RESException e1) {
                e1.printStackTrace();
            }
            throw new SQLException("lookup Datasource_JNDI:" +
                                   dsimnidi + ";error:" + e.getMessage());
        }
        catch (RESException e2) {
            e2.printStackTrace();
            try {
                RIMDataSourceHelper.singleton().dsTableClear();
            }
            catch (RESException e3) {
                e3.printStackTrace();
            }
            throw new SQLException("lookup Datasource_JNDI:" +
                                   dsimnidi + ";error:" + e2.getMessage());
        }catch(Exception ex){
            ex.printStackTrace();
            try {
                RIMDataSourceHelper.singleton().dsTableClear();
            }
            catch (RESException e3) {
                e3.printStackTrace();
            }
            throw new SQLException("lookup Datasource_JNDI:" +
                                   dsimnidi + ";error:" + ex.getMessage());
        }
    }
  //OracleSEQUENCE功能，返回出来的是24位补0的字符串
    public static String getSEQ(String sName) {
        // sName is pasted into the SQL unquoted, so it must be a plain sequence name. LPAD pads
        // nextval with zeros to 24 characters, so 42 becomes 22 zeros followed by 42, and it would
        // cut a longer value to 24.
        StringBuffer sSql = new StringBuffer();
        sSql.append("select lpad(")
                .append(sName)
                .append(".nextval")
                .append(", 24, '0') seq from dual");

        Connection conn = null;
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        String sReturn = null;

        try {

            conn = createConnection();

            ps = conn.prepareStatement(sSql.toString());
            rs = ps.executeQuery();
            int i = 1;
            // sReturn stays null only if no row comes back; finally closes everything after the
            // return value is taken.
            if (rs.next()) {
                sReturn = rs.getString("seq");
            }
            return sReturn;
        }
        catch (SQLException e) {
            System.out.println("sql:" + sSql.toString());
            throw new DAOException(e.getMessage());
        }
        finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * <br>取oracle序号原始名字
     * <br>
     * @param sName String 序号名字
     * @return String 得到的序号
     */
    public static String getSEQOrigin(String sName) {
            // Same as getSEQ(String), but returns nextval without padding, so 42 comes back as
            // "42".
            StringBuffer sSql = new StringBuffer();
            sSql.append("select ")
                    .append(sName)
                    .append(".nextval")
                    .append(" seq from dual");

            Connection conn = null;
            java.sql.PreparedStatement ps = null;
            ResultSet rs = null;
            String sReturn = null;

            try {

                conn = createConnection();

                ps = conn.prepareStatement(sSql.toString());
                rs = ps.executeQuery();
                int i = 1;
                if (rs.next()) {
                    sReturn = rs.getString("seq");
                }
                return sReturn;
            }
            catch (SQLException e) {
        System.out.println("sql:" + sSql.toString());
                throw new DAOException(e.getMessage());
            }
            finally {
                cleanUp(conn, null, ps, rs);
            }
        }

    public static String getResSEQ(String sName, String sPreFix) {
        //前面的就是那个规则串的标识
        //然后在取后面的序号
        StringBuffer sSql = new StringBuffer();
        // Builds a 24-character key from the fixed 0001, sPreFix padded to 4, and nextval padded
        // to 16. For example, prefix 12 and nextval 7 give 0001, 0012, then fifteen zeros and 7.
        // sPreFix goes into the SQL as-is and unquoted.
        sSql.append("select '0001'||lpad(")
                .append(sPreFix)
                .append(",4,'0')||lpad(")
                .append(sName)
                .append(".nextval")
                .append(", 16, '0') seq from dual");

        Connection conn = null;
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        String sReturn = null;

        try {

            conn = createConnection();

            ps = conn.prepareStatement(sSql.toString());
            rs = ps.executeQuery();
            if (rs.next()) {
                sReturn = rs.getString("seq");
            }
            return sReturn;
        }
        catch (SQLException e) {
            System.out.println("sql:" + sSql.toString());
            throw new DAOException(e.getMessage());
        }
        finally {
            cleanUp(conn, null, ps, rs);
        }
    }


    /**
     * Uses the caller's connection and passes null for it to cleanUp, so only the statement and
     * result set are closed here and the caller must still close conn.
     */
    public static String getSEQ(String sName, Connection conn) {
        StringBuffer sSql = new StringBuffer();
        sSql.append("select lpad(")
                .append(sName)
                .append(".nextval")
                .append(", 24, '0') seq from dual");

        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        String sReturn = null;

        try {

            ps = conn.prepareStatement(sSql.toString());
            rs = ps.executeQuery();
            int i = 1;
            if (rs.next()) {
                sReturn = rs.getString("seq");
            }
            return sReturn;
        }
        catch (SQLException e) {
            System.out.println("sql:" + sSql.toString());
            throw new DAOException(e.getMessage());
        }
        finally {
            cleanUp(null, null, ps, rs);
        }
    }
    /**
     * Each getter builds a new instance per call; nothing is cached or shared between DAOs.
     */
    public AssignRuleDAO getAssignRuleDAO() {
        return new OraAssignRuleImpl();
    }

    public AssignLineDAO getAssignLineDAO() {
        return new OraAssignLineImpl();
    }

    public AssignPortDAO getAssignPortDAO() {
        return new OraAssignPortImpl();
    }

    public AssignPubDAO getAssignPubDAO() {
        return new OraAssignPubImpl();
    }

    public AssignServNbrDAO getAssignServNbrDAO() {
        return new OraAssignServNbrImpl();
    }

    public ResProdConfDAO getResProdConfDAO() {
        return new ResProdConfImpl();
    }

    public AssignQueryDAO getAssignQueryDAO(){
        return new OraAssignQueryImpl();
    }

    public WorkOrderDAO getWorkOrderDAO(){
        return new OraWorkOrderImpl();
    }

    public ProjectConfDAO getProjectConf(){
        return new ProjectConf();
    }
    public AssignCircuitDAO getAssignCircuitDAO(){
        return new OraAssignCircuitImpl();
    }

}
