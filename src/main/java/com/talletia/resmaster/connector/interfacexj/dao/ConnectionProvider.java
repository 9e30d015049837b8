/*
 * Hands out JDBC connections by looking up a DataSource through JNDI, and provides null-tolerant
 * helpers that close a ResultSet, a statement and a connection. The constructor that is used sets
 * the mode. In debug mode getConnection does no lookup and returns null. Otherwise it builds or
 * reuses an InitialContext for the configured context URL, either the container's default one or a
 * WebLogic remote one, and asks the DataSource named by dataSourceJNDIName for a connection.
 * Contexts are cached in a static map that all instances share, keyed by URL.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Description: 调试或正式运行是否使用连接池常量</p>
 */

public abstract class ConnectionProvider {
    //调试：为true，则在此处配置数据库信息，实际：false，由下方配置datasource信息
    private boolean isDebug = false;
    //视是否在weblogic容器中
    private boolean isLocal = true;
    private String dataSourceJNDIName = "jdbc/oracle/ResTxDataSource";
    private String contextUrl = "t3://localhost:7001";
    private String databaseName = "Oracle9i";
    private String databaseUrl = "203.0.113.9";
    private String userName = "dbuser";
    private String userPaswd = "<password>";
    /**
     * Shared by every instance and keyed by context URL only; synchronizedMap serializes each
     * single get and put across threads.
     */
    private static Map conTextMap = Collections.synchronizedMap(new HashMap());

    public ConnectionProvider() {
    }

    public ConnectionProvider(boolean isDeb) {
        this.isDebug=isDeb;
    }

    /**
     * A null name keeps the default JNDI name; isDebug and isLocal keep their defaults, so
     * getConnection looks up in the local container.
     */
    public ConnectionProvider(String dataSourceJNDIName) {
        this.dataSourceJNDIName = (dataSourceJNDIName == null ?
                                   this.dataSourceJNDIName :
                                   dataSourceJNDIName);
    }

    /**
     * The two string arguments mean different things per mode: in debug mode they replace
     * databaseName and databaseUrl, otherwise they replace the JNDI name and the context URL, and
     * isLocal turns false so the WebLogic factory is used. Null arguments keep the current
     * defaults.
     */
    public ConnectionProvider(boolean isDebug, String dataSourceName,
                              String contextURL) {
        this.isDebug = isDebug;
        if (isDebug) {
            this.databaseName = (dataSourceName == null
                                 ? this.databaseName
                                 : dataSourceName);
            this.databaseUrl = (contextURL == null ? this.databaseUrl :
                                contextURL);
        } else {
            this.dataSourceJNDIName = (dataSourceName == null
                                       ? this.dataSourceJNDIName : dataSourceName);
            this.contextUrl = (contextURL == null ? this.contextUrl :
                               contextURL);
            this.isLocal = false;
        }
    }

    public Connection getConnection() throws SQLException {
        Connection conn = null;
        if (!isDebug) {
            try {
                Context ctx = getInitialContext(this.isLocal,this.contextUrl);
                DataSource ds = (DataSource) ctx.lookup(this.dataSourceJNDIName);
                conn = ds.getConnection();
            } catch (Exception e) {
                e.printStackTrace();
                throw new SQLException("获取数据库连接失败");
            }
        }
        return conn;
    }

    private Context getInitialContext(boolean isLocal,String url) throws
        NamingException {
        // The cached context is returned before isLocal is checked, so the first mode used for a
        // URL decides the context for that URL from then on.
        Context c1 = (Context) conTextMap.get(url);
        if(c1!=null) return c1;
    	if (!isLocal) {//跨容器
    		Properties properties = new Properties();
    		properties.put("java.naming.provider.url", url);
    		properties.put(Context.INITIAL_CONTEXT_FACTORY,
    				"weblogic.jndi.WLInitialContextFactory");
    		InitialContext iniCtx = new InitialContext(properties);
            conTextMap.put(url,iniCtx);
    		return iniCtx;
    	} else { //同容器
            InitialContext iniCtx = new InitialContext();
            conTextMap.put(url,iniCtx);
            return iniCtx;
    	}
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setIslocal(boolean islocal) {
        this.isLocal = islocal;
    }

    public void setUserName(String username) {
        this.userName = username;
    }

    public void setUserPaswd(String userpaswd) {
        this.userPaswd = userpaswd;
    }

    /**
     * Closes in the order result set, statement, connection; the finally blocks close the rest
     * even if an earlier close fails, and each failure is only printed. Any argument may be null.
     */
    public void clear(ResultSet rs
                      ,PreparedStatement ps
                      ,Connection conn){
        if(rs==null){
          clear(ps,conn);
          return;
        }
        try{
          rs.close();
        }catch(SQLException ex){ex.printStackTrace(); }
        finally{ clear(ps,conn); }
     }

    public void clear(PreparedStatement ps, Connection conn) {
        if (ps == null) {
            if (conn == null) {
                return;
            } else {
                clear(conn);
                return;
            }
        }
        try {
            ps.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            clear(conn);
        }
    }

    public void clear(Connection conn) {
        if (conn == null) {
            return;
        }
        try {
            conn.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void clear(ResultSet rs) {
        if (rs == null) {
            return;
        }
        try {
            rs.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void clear(PreparedStatement ps) {
        if (ps == null) {
            return;
        }
        try {
            ps.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {

    }
}
