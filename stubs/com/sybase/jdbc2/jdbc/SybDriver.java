// Stand-in for the Sybase jConnect driver (com.sybase.jdbc2.jdbc.SybDriver) that the connector's CallProcsDAOSybase
// registers to reach another system's Sybase database. It accepts jdbc:sybase:Tds:host:port/db and hands it on to an
// H2 database (SQL Server mode, the nearest H2 has) named after host, port and database (in memory, alive while the program runs), so that
// system's procedures can be registered there as H2 aliases.
package com.sybase.jdbc2.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

public class SybDriver implements Driver {

    static final String PREFIX = "jdbc:sybase:Tds:";

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = "sybase_" + url.substring(PREFIX.length()).replaceAll("[^A-Za-z0-9_]", "_");
        return new org.h2.Driver().connect("jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", info);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 5;
    }

    public int getMinorVersion() {
        return 5;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
