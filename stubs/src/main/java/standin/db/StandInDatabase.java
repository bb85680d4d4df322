/*
 * Stand-in support (outside code, no platform counterpart): the one embedded H2 database behind
 * the stand-ins of the OLAP store (OLAPRestfulService), the inventory service (QueryInventoryUtil,
 * InventoryQuery, DiscoveryQuery, PerfInventoryService) and the platform's MyBatis MapperManager.
 * Its JDBC URL is the system property "wbassur.db.url" (default
 * "jdbc:h2:./run/db/wbassur;DATABASE_TO_UPPER=FALSE;AUTO_SERVER=TRUE"; user "sa", no password).
 * DATABASE_TO_UPPER=FALSE keeps identifiers and column labels in the case the SQL spells them.
 * On the first use of a URL an H2 connection pool is opened and the stand-ins' tables are created
 * when absent by running standin/olap-schema.sql and standin/inventory-schema.sql from the class
 * path (CREATE ... IF NOT EXISTS).
 */
package standin.db;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.tools.RunScript;

public final class StandInDatabase {
    /** System property holding the JDBC URL. */
    public static final String URL_PROPERTY = "wbassur.db.url";

    /** URL used when the property is not set. */
    public static final String DEFAULT_URL = "jdbc:h2:./run/db/wbassur;DATABASE_TO_UPPER=FALSE;AUTO_SERVER=TRUE";

    private static final String[] SCHEMAS = {"standin/olap-schema.sql", "standin/inventory-schema.sql"};

    private static final Map<String, JdbcConnectionPool> POOLS = new HashMap<>();

    private StandInDatabase() {
    }

    /**
     * The pooled data source of the URL currently set, opened (and its schemas run) on first use.
     */
    public static synchronized DataSource dataSource() {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        JdbcConnectionPool pool = POOLS.get(url);
        if (pool == null) {
            pool = JdbcConnectionPool.create(url, "sa", "");
            for (String schema : SCHEMAS) {
                runScript(pool, StandInDatabase.class.getClassLoader().getResource(schema));
            }
            POOLS.put(url, pool);
        }
        return pool;
    }

    /**
     * Runs one SQL script (statements separated by ';') on the data source.
     */
    public static void runScript(DataSource dataSource, URL script) {
        if (script == null) {
            throw new IllegalStateException("schema script not found on the class path");
        }
        try (Connection connection = dataSource.getConnection();
             InputStream in = script.openStream();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            RunScript.execute(connection, reader);
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("cannot run " + script + ": " + e.getMessage(), e);
        }
    }
}
