/*
 * Boots the whole server inside one JVM. start merges the settings and publishes some of them as
 * system properties. It then opens the database, seeding it when no tables exist, and boots an
 * embedded OpenEJB container that has two pools over that database. Finally it copies every
 * deployed bean's comp/env entries into the container's global JNDI. Each data source found there
 * is wrapped, so that a call picks the pool of the bean running on the current thread, and a
 * connection inside a container transaction ignores setAutoCommit(false). main calls start and
 * then blocks for good, and a shutdown hook closes the container.
 */
package com.talletia.resmaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.apache.commons.dbcp2.managed.ManagedConnection;
import org.apache.log4j.Logger;
import org.apache.openejb.BeanContext;
import org.apache.openejb.core.ThreadContext;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.h2.tools.RunScript;

import com.talletia.resmaster.helpers.ClientKeys;

/**
 * 程序入口 (代替 WebSphere/WebLogic 服务器):
 * 读设置 resmaster.properties; 打开数据库 (无表时执行 db/schema.sql, db/seed.sql);
 * 启动内嵌 OpenEJB (META-INF/ejb-jar.xml + openejb-jar.xml) 并打开 ejbd 远程端口;
 * 让 bean 调用之外 (Quartz 线程, helpers) 也能 lookup("java:comp/env/..."); 然后一直服务到停止.
 */
public class Start {

    private static final Logger log = Logger.getLogger("resmaster");

    /** 数据库驱动 (jdbc:oraclecompat: = H2 in Oracle mode) */
    private static final String DB_DRIVER = "oraclecompat.Driver";

    /**
     * These are the merged settings, set once by start. openDatabase and bootContainer read them,
     * so they can only run after loadSettings.
     */
    private static Properties settings;

    /**
     * A non-null value means start already got this far, and the shutdown hook closes the
     * container through it.
     */
    private static InitialContext container;

    /** the data source of each bean's resource-ref (deployment id|comp/env/name) */
    private static final Map<String, DataSource> pools = new ConcurrentHashMap<>();

    /**
     * Starts with no overrides, then waits on a latch that nothing counts down, so the main thread
     * blocks until the JVM is stopped.
     */
    public static void main(String[] args) throws Exception {
        start(null);
        new CountDownLatch(1).await();
    }

    /**
     * 启动一次 (每个 JVM); 再调用时什么也不做.
     * @param overrides 覆盖设置 (可为 null)
     */
    public static synchronized void start(Properties overrides) {
        // container is set inside bootContainer. A start that fails before that point can be
        // called again and retried, while one that fails later returns here on the next call.
        if (container != null) {
            return;
        }
        try {
            long begin = System.currentTimeMillis();
            settings = loadSettings(overrides);
            // Set only when absent, so a value given with -D on the command line wins.
            if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
                System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", "com.sun.corba.ee.impl.javax.rmi.PortableRemoteObject");
            }
            // iiop:/// (no port) in this JVM's clients means this server (naming stand-ins read ejbd.port)
            System.setProperty("ejbd.port", settings.getProperty("ejbd.port"));
            // the naming settings of the in-server clients (helpers/ClientJNDINames): the shipped jndi.config.properties
            if (System.getProperty(ClientKeys.JNDIPROPERTIES_FILE) == null) {
                // Runs only when no path was given on the command line, and turns the resource's
                // URL into a file system path.
                System.setProperty(ClientKeys.JNDIPROPERTIES_FILE, new File(Start.class.getResource("/jndi.config.properties").toURI()).getPath());
            }
            // mail.* settings (alarm mail: SMTP host, account, sender) for the alarm code's resAlarmConfig bundle; connector.* (addresses the connector calls)
            for (String key : settings.stringPropertyNames()) {
                // Only these two prefixes are copied. For example mail.smtp.host becomes a system
                // property of the same name, which resAlarmConfig reads at lookup time.
                if (key.startsWith("mail.") || key.startsWith("connector.")) {
                    System.setProperty(key, settings.getProperty(key));
                }
            }
            // The order matters: the database must exist and be seeded before the container builds
            // its pools, and the walk below needs the beans the container has deployed.
            openDatabase();
            bootContainer();
            ContainerSystem containerSystem = SystemInstance.get().getComponent(ContainerSystem.class);
            // Each bean's entries go under the same relative names in the one global context. When
            // two beans share a name, the last one walked wins globally, while pools keeps a
            // separate entry for each bean.
            for (BeanContext bean : containerSystem.deployments()) {
                exposeEnv(bean.getDeploymentID() + "|", bean.getJndiContext(), containerSystem.getJNDIContext(), "comp/env");
            }
            // WebLogic's global name of the data source, looked up with new InitialContext() (dispatchDesign/rim RIMDataSourceHelper)
            containerSystem.getJNDIContext().rebind("openejb/local/jdbc/oracle/ResTxDataSource",
                containerSystem.getJNDIContext().lookup("comp/env/jdbc/ResTxDataSource"));
            // boot-time work (WebLogic T3 startup classes)
            log.info(new com.talletia.resmaster.number.service.CodeDepositStartUp().startup("CodeDepositStartUp", new java.util.Hashtable()));
            // The elapsed time counts from the top of the try block, so it includes the loading of
            // the settings.
            log.info("resmaster started in " + (System.currentTimeMillis() - begin) + " ms, ejbd://"
                     + settings.getProperty("ejbd.bind") + ":" + settings.getProperty("ejbd.port"));
        } catch (Exception e) {
            // Every failure, checked or not, comes out as this one unchecked type with the cause
            // kept.
            throw new IllegalStateException("resmaster start failed: " + e.getMessage(), e);
        }
    }

    /** resmaster.properties (classpath) < file of system property resmaster.config < system properties < overrides */
    private static Properties loadSettings(Properties overrides) throws Exception {
        // Sources are loaded in order, each overwriting the one before.
        Properties p = new Properties();
        try (InputStream in = Start.class.getResourceAsStream("/resmaster.properties")) {
            if (in != null) {
                p.load(in);
            }
        }
        // A missing classpath file is skipped, but a resmaster.config path that does not exist
        // throws and stops start.
        String file = System.getProperty("resmaster.config");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            }
        }
        // Only keys that a file already defines are taken from system properties. -Ddb.url=X
        // replaces db.url only when a file sets db.url, and a -D key that no file has is ignored.
        for (String key : p.stringPropertyNames()) {
            if (System.getProperty(key) != null) {
                p.setProperty(key, System.getProperty(key));
            }
        }
        if (overrides != null) {
            // putAll also adds keys, so overrides may bring in keys that no file defines.
            p.putAll(overrides);
        }
        return p;
    }

    /** 打开数据库; 没有表时建表并装入种子数据 */
    private static void openDatabase() throws Exception {
        // Loads the driver class so that DriverManager can resolve db.url to it.
        Class.forName(DB_DRIVER);
        try (Connection conn = DriverManager.getConnection(settings.getProperty("db.url"),
                 settings.getProperty("db.user"), settings.getProperty("db.password"))) {
            // Counts base tables in the PUBLIC schema only; views and tables in other schemas do
            // not count.
            ResultSet rs = conn.createStatement().executeQuery(
                "select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'PUBLIC' and TABLE_TYPE = 'BASE TABLE'");
            rs.next();
            // Seeding happens only on a fully empty schema. A single existing table means neither
            // script runs, so a partly created schema is left as it is.
            if (rs.getInt(1) == 0) {
                runScript(conn, "db/schema.sql");
                runScript(conn, "db/seed.sql");
            }
        }
    }

    private static void runScript(Connection conn, String name) throws Exception {
        // A script missing from the classpath is logged and skipped rather than failing start, so
        // with no schema.sql the database stays empty.
        InputStream in = Start.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            log.info(name + " not found, skipped");
            return;
        }
        // The script is read as UTF-8 and runs on the caller's connection. Closing the reader also
        // closes the stream.
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            RunScript.execute(conn, reader);
        }
        log.info(name + " done");
    }

    /** 内嵌 OpenEJB: 部署 classpath 上的 META-INF/ejb-jar.xml, 打开 ejbd 端口 */
    private static void bootContainer() throws Exception {
        // Creating the InitialContext with these settings boots the container and deploys the
        // beans it finds on the classpath.
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        // Opens the ejbd listener at ejbd.bind:ejbd.port for remote clients, while ejbds and the
        // admin service stay off.
        p.put("openejb.embedded.remotable", "true");
        p.put("ejbd.bind", settings.getProperty("ejbd.bind"));
        p.put("ejbd.port", settings.getProperty("ejbd.port"));
        p.put("ejbds.disabled", "true");
        p.put("admin.disabled", "true");
        // With this setting, closing the context destroys the container, and the shutdown hook
        // relies on that.
        p.put("openejb.embedded.initialcontext.close", "destroy");
        // jdbc/ResTxDataSource, jdbc/UOSFlowTxDataSource -> one container DataSource
        p.put("ResTxDataSource", "new://Resource?type=DataSource");
        p.put("ResTxDataSource.JdbcDriver", DB_DRIVER);
        p.put("ResTxDataSource.JdbcUrl", settings.getProperty("db.url"));
        p.put("ResTxDataSource.UserName", settings.getProperty("db.user"));
        p.put("ResTxDataSource.Password", settings.getProperty("db.password"));
        // a pool of the application server's size (the pool's default of 8 runs out: DAOs hold several connections at once)
        p.put("ResTxDataSource.MaxTotal", "100");
        // the same database for the beans whose DAOs commit and roll back their own connections (openejb-jar.xml): the
        // container's transaction does not enlist its connections
        p.put("ResDataSource", "new://Resource?type=DataSource");
        // Turns off enlistment, so commit and rollback on these connections are the callers' own.
        p.put("ResDataSource.JtaManaged", "false");
        // Copies the driver, URL, account and pool size, so both pools reach one database with up
        // to 100 connections each, 200 in all.
        for (String key : new String[] {"JdbcDriver", "JdbcUrl", "UserName", "Password", "MaxTotal"}) {
            p.put("ResDataSource." + key, p.get("ResTxDataSource." + key));
        }
        // From here on container is non-null, so any later call to start returns at once.
        container = new InitialContext(p);
        // Closing at JVM exit tears the container down; errors are only printed.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                container.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * 把 bean 的 comp/env 条目 (env-entry, ejb-ref, resource-ref) 同名同值绑到 OpenEJB 的全局 JNDI,
     * 这样 bean 调用之外 new InitialContext().lookup("java:comp/env/...") 也能找到 (bean 内仍由 bean 自己的 ENC 应答).
     * env-entry 的值若是 classpath 上的 XML 资源名 (如 BuizConfig.xml), 换成该资源的 URL (读取方用 new URL(value)).
     */
    private static void exposeEnv(String bean, Context enc, Context global, String name) throws NamingException {
        // Lists one level of the bean's naming context. The recursion below reaches deeper names,
        // so comp/env/jdbc/X is found through comp/env and then comp/env/jdbc.
        NamingEnumeration<NameClassPair> names = enc.list(name);
        while (names.hasMore()) {
            String child = name + "/" + names.next().getName();
            Object value;
            try {
                value = enc.lookup(child);
            } catch (NamingException e) {
                continue; // bean-only entries such as the SessionContext
            }
            // A sub-context is never bound itself; only its leaf entries are, each under its full
            // path.
            if (value instanceof Context) {
                exposeEnv(bean, enc, global, child);
                continue;
            }
            // Only a string that ends in .xml, contains no colon and is found on the classpath is
            // replaced. A value such as config/a.xml becomes its resource URL, and any other
            // string stays as it is.
            if (value instanceof String && ((String) value).endsWith(".xml") && ((String) value).indexOf(':') < 0
                && Start.class.getClassLoader().getResource((String) value) != null) {
                value = Start.class.getClassLoader().getResource((String) value).toExternalForm();
                // The bean's own context gets the URL as well, so lookups inside and outside the
                // bean return the same string.
                enc.rebind(child, value);
            }
            // A value that is already a proxy is neither recorded in pools nor wrapped a second
            // time.
            if (value instanceof DataSource && !Proxy.isProxyClass(value.getClass())) {
                // The key joins the deployment id and the path. Bean B's entry is stored under
                // B|comp/env/jdbc/ResTxDataSource, which is the form txDataSource builds at call
                // time.
                pools.put(bean + child, (DataSource) value);
                value = txDataSource(child, (DataSource) value);
                // After this rebind, code running inside the bean also receives the wrapper.
                enc.rebind(child, value);
            }
            // Every leaf the walk reaches, whether wrapped, replaced or left unchanged, is bound
            // globally under its relative path.
            global.rebind(child, value);
        }
    }

    /**
     * A data source as the beans' resource-refs name it. The DAO helpers keep the first one they look up for the whole
     * program, so a connection comes from the data source that the running bean's own resource-ref is linked to
     * (openejb-jar.xml: the beans whose DAOs commit their own connections have one the container's transaction does
     * not enlist). WebLogic's TxDataSource: inside a container transaction, setAutoCommit(false) is a no-op on an
     * enlisted connection (it already takes part in the transaction, which the container commits or rolls back);
     * the DAOs call it before SELECT ... FOR UPDATE. OpenEJB's pool refuses it, so it is not passed on then.
     */
    private static DataSource txDataSource(String name, DataSource own) {
        // Fetched once when the wrapper is built, so the container must already be running.
        TransactionManager tm = SystemInstance.get().getComponent(TransactionManager.class);
        return (DataSource) Proxy.newProxyInstance(Start.class.getClassLoader(), new Class[] {DataSource.class},
            (ds, m, args) -> {
                // The thread context is null on threads outside any bean call, such as scheduler
                // threads, and then the source this wrapper was built for is used.
                ThreadContext bean = ThreadContext.getThreadContext();
                // While bean B runs, the name comp/env/jdbc/ResTxDataSource gives the key
                // B|comp/env/jdbc/ResTxDataSource. A bean without that resource-ref falls back to
                // own.
                DataSource pool = bean == null ? own : pools.getOrDefault(bean.getBeanContext().getDeploymentID() + "|" + name, own);
                // Every DataSource method is passed on to the chosen pool, not only getConnection.
                Object result = invoke(m, pool, args);
                // Only ManagedConnection results get the connection wrapper; anything else is
                // returned as the pool gave it.
                if (!(result instanceof ManagedConnection)) {
                    return result;
                }
                Connection conn = (Connection) result;
                return Proxy.newProxyInstance(Start.class.getClassLoader(), new Class[] {Connection.class},
                    (c, cm, cargs) -> {
                        // The call is dropped only when it turns auto-commit off while the current
                        // thread has a transaction. setAutoCommit(true), and any call made with no
                        // transaction, still reach the connection.
                        if (cm.getName().equals("setAutoCommit") && Boolean.FALSE.equals(cargs[0])
                            && tm.getStatus() != Status.STATUS_NO_TRANSACTION) {
                            return null;
                        }
                        // Every other method, close included, goes straight to the pooled
                        // connection.
                        return invoke(cm, conn, cargs);
                    });
            });
    }

    /**
     * Rethrows the cause of an InvocationTargetException, so callers of both proxies see the
     * original SQLException or runtime exception rather than the reflection wrapper.
     */
    private static Object invoke(Method m, Object target, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
