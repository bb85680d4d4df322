/*
 * Stand-in for the OLAP client library's OLAPRestfulService (outside code; declared as Spring bean
 * "olapRestfulService"): runs the code's own SQL, with its positional "?" values bound in order
 * (Long, Integer, String; a null list binds nothing), on the embedded H2 database of
 * standin.db.StandInDatabase (system property wbassur.db.url), whose OLAP tables are created from
 * standin/olap-schema.sql. Each row comes back as column label -> ResultSet.getString text, so a
 * BIGINT __time reads "1700000000000" and a DOUBLE "-1.879048191E9".
 * SQL dialect: no rewriting and no functions are added; the statements run on H2 as written
 * (H2 accepts their MySQL-style "LIMIT off, n", "!=", CAST, CASE and aliases), and the
 * DATABASE_TO_UPPER=FALSE setting of the URL keeps the labels in the case the SQL spells them.
 * A failing statement throws ServiceException.
 */
package com.huawei.utraffic.cbb.alarm.odae;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.db.StandInDatabase;

public class OLAPRestfulService {
    /**
     * Runs the SQL with its "?" arguments (may be null) and returns the rows.
     */
    public SqlResponse querySQL(String sql, List<Object> args) throws ServiceException {
        try (Connection connection = StandInDatabase.dataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            if (args != null) {
                for (int i = 0; i < args.size(); i++) {
                    statement.setObject(i + 1, args.get(i));
                }
            }
            List<Map<String, String>> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                ResultSetMetaData meta = resultSet.getMetaData();
                while (resultSet.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int column = 1; column <= meta.getColumnCount(); column++) {
                        row.put(meta.getColumnLabel(column), resultSet.getString(column));
                    }
                    rows.add(row);
                }
            }
            return new SqlResponse(rows);
        } catch (SQLException e) {
            ServiceException failure = new ServiceException("OLAP query failed: " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
    }

    /**
     * True for an answer of a query that ran (not null).
     */
    public boolean isSqlResponseSuccess(SqlResponse response) {
        return response != null && response.getData() != null;
    }

    /**
     * The rows of the answer; an empty list for null.
     */
    public List<Map<String, String>> getDataFromSqlResponse(SqlResponse response) {
        if (!isSqlResponseSuccess(response)) {
            return new ArrayList<>();
        }
        return response.getData();
    }
}
