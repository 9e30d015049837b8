// Stand-in for the Microsoft SQL Server 2000 JDBC driver (com.microsoft.jdbc.sqlserver.SQLServerDriver) that the
// connector's CallProcsDAOSQLServer registers to reach another system's SQL Server database. It accepts the driver's
// URLs jdbc:microsoft:sqlserver://host[:port];DatabaseName=db and hands them on to an H2 database in SQL Server mode
// named after host, port and database (in memory, alive while the program runs), so that system's procedures can
// be registered there as H2 aliases.
package com.microsoft.jdbc.sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class SQLServerDriver implements Driver {

    static final String PREFIX = "jdbc:microsoft:sqlserver://";

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String rest = url.substring(PREFIX.length());
        int semi = rest.indexOf(';');
        String server = semi < 0 ? rest : rest.substring(0, semi);
        String db = "";
        for (String part : (semi < 0 ? "" : rest.substring(semi + 1)).split(";")) {
            if (part.regionMatches(true, 0, "DatabaseName=", 0, 13)) {
                db = part.substring(13);
            }
        }
        String name = "sqlserver_" + (server + "_" + db).replaceAll("[^A-Za-z0-9_]", "_");
        return new org.h2.Driver().connect("jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", info);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 2;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
