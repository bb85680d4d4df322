/*
 * Stand-in for the platform's MyBatis MapperManager (outside code): hands out MyBatis mappers of a
 * named data source. Every name is served by the one embedded H2 database of
 * standin.db.StandInDatabase (system property wbassur.db.url). When the first MapperManager is made
 * (at the start) for that database, the
 * program's table scripts classpath*:sql/*.sql are run (their statements create the tables when
 * absent) and a MyBatis Configuration is built from its mapper XML classpath*:mapper/*.xml (each
 * file's namespace is its mapper interface). A mapper runs each call in a session of its own that
 * is committed and closed after the call (MyBatis SqlSessionManager), i.e. auto-commit.
 */
package com.huawei.bsp.mybatis.session;

import java.io.IOException;
import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.session.SqlSessionManager;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import standin.db.StandInDatabase;

public class MapperManager {
    private static final String TABLE_SCRIPTS = "classpath*:sql/*.sql";

    private static final String MAPPER_FILES = "classpath*:mapper/*.xml";

    private static final Map<DataSource, SqlSessionManager> SESSIONS = new IdentityHashMap<>();

    /**
     * Opens the database, creating the tables when absent.
     */
    public MapperManager() {
        sessions();
    }

    /**
     * The mapper of the given interface on the named data source.
     */
    public <T> T getMapper(Class<T> type, String dataSourceName) {
        if (dataSourceName == null || dataSourceName.isEmpty()) {
            throw new IllegalArgumentException("no data source name given for mapper " + type.getName());
        }
        return sessions().getMapper(type);
    }

    private static synchronized SqlSessionManager sessions() {
        DataSource dataSource = StandInDatabase.dataSource();
        SqlSessionManager sessions = SESSIONS.get(dataSource);
        if (sessions == null) {
            PathMatchingResourcePatternResolver resolver =
                new PathMatchingResourcePatternResolver(MapperManager.class.getClassLoader());
            Configuration configuration =
                new Configuration(new Environment("standin", new JdbcTransactionFactory(), dataSource));
            try {
                for (Resource script : resolver.getResources(TABLE_SCRIPTS)) {
                    StandInDatabase.runScript(dataSource, script.getURL());
                }
                for (Resource mapperFile : resolver.getResources(MAPPER_FILES)) {
                    try (InputStream in = mapperFile.getInputStream()) {
                        new XMLMapperBuilder(in, configuration, mapperFile.getURL().toString(),
                            configuration.getSqlFragments()).parse();
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot load the MyBatis mapper files: " + e.getMessage(), e);
            }
            sessions = SqlSessionManager.newInstance(new SqlSessionFactoryBuilder().build(configuration));
            SESSIONS.put(dataSource, sessions);
        }
        return sessions;
    }
}
