/*
 * Stand-in support (outside code, no platform counterpart): builds and runs the parameterised SQL
 * of the inventory stand-ins on the database of StandInDatabase. A resource type's rows are in
 * table inv_<type name in lower case>; attribute names are quoted column names; values are always
 * bound as "?" parameters. Operators: "=" (equal), "in" (one of a list) and "like" (contains the
 * text; % and _ in it are literal). A where-link / criteria such as "a and (b or not c)" is turned
 * into SQL by replacing each condition name with its condition.
 */
package standin.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InventorySql {
    private static final Pattern TYPE_NAME = Pattern.compile("[A-Za-z0-9_]+");

    private static final Pattern TOKEN = Pattern.compile("\\(|\\)|[^\\s()]+");

    private InventorySql() {
    }

    /**
     * The quoted table of a resource type name.
     */
    public static String table(String resType) {
        if (resType == null || !TYPE_NAME.matcher(resType).matches()) {
            throw new IllegalArgumentException("unknown inventory resource type: " + resType);
        }
        return quote("inv_" + resType.toLowerCase(Locale.ROOT));
    }

    /**
     * A quoted identifier.
     */
    public static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    /**
     * The select list of the attributes (each once), or * when none are given.
     */
    public static String selectList(Collection<String> fields) {
        if (fields == null || fields.isEmpty()) {
            return "*";
        }
        StringJoiner joiner = new StringJoiner(", ");
        for (String field : new LinkedHashSet<>(fields)) {
            joiner.add(quote(field));
        }
        return joiner.toString();
    }

    /**
     * The condition "attribute operator value" with its values. A collection value is taken as the
     * list of "in" (and its first element for "=" and "like").
     */
    public static Part condition(String field, String operator, Object value, boolean caseSensitive) {
        String column = caseSensitive ? quote(field) : "LOWER(" + quote(field) + ")";
        String param = caseSensitive ? "?" : "LOWER(?)";
        String op = operator == null ? "" : operator.trim().toLowerCase(Locale.ROOT);
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
        Object first = values.isEmpty() ? null : values.iterator().next();
        switch (op) {
            case "in":
                if (values.isEmpty()) {
                    return new Part("FALSE", Collections.emptyList());
                }
                StringJoiner params = new StringJoiner(", ", column + " IN (", ")");
                for (int i = 0; i < values.size(); i++) {
                    params.add(param);
                }
                return new Part(params.toString(), new ArrayList<Object>(values));
            case "=":
                return new Part(column + " = " + param, Collections.singletonList(first));
            case "like":
                String pattern = "%" + String.valueOf(first).replace("\\", "\\\\").replace("%", "\\%")
                    .replace("_", "\\_") + "%";
                return new Part(column + " LIKE " + param + " ESCAPE '\\'", Collections.singletonList(pattern));
            default:
                throw new IllegalArgumentException("unsupported inventory operator: " + operator);
        }
    }

    /**
     * All conditions joined with AND (TRUE for none); their values are added to binds.
     */
    public static String and(Collection<Part> conditions, List<Object> binds) {
        if (conditions.isEmpty()) {
            return "TRUE";
        }
        StringJoiner sql = new StringJoiner(" AND ");
        for (Part part : conditions) {
            sql.add("(" + part.sql + ")");
            binds.addAll(part.binds);
        }
        return sql.toString();
    }

    /**
     * The SQL of a boolean expression over condition names (and, or, not, parentheses), adding
     * the values of the conditions to binds in the order they appear; a blank expression joins all
     * conditions with AND.
     */
    public static String link(String expression, Map<String, Part> conditions, List<Object> binds) {
        if (expression == null || expression.trim().isEmpty()) {
            return and(conditions.values(), binds);
        }
        StringBuilder sql = new StringBuilder();
        Matcher matcher = TOKEN.matcher(expression);
        while (matcher.find()) {
            String token = matcher.group();
            String keyword = token.toUpperCase(Locale.ROOT);
            if ("(".equals(token) || ")".equals(token)) {
                sql.append(token);
            } else if ("AND".equals(keyword) || "OR".equals(keyword) || "NOT".equals(keyword)) {
                sql.append(' ').append(keyword).append(' ');
            } else if (conditions.containsKey(token)) {
                Part part = conditions.get(token);
                sql.append('(').append(part.sql).append(')');
                binds.addAll(part.binds);
            } else {
                throw new IllegalArgumentException("condition '" + token + "' of '" + expression + "' is not given");
            }
        }
        return sql.toString();
    }

    /**
     * Runs a query; each row as column label -> value (text columns give String, SQL NULL null).
     */
    public static List<Map<String, Object>> query(String sql, List<Object> binds) {
        try (Connection connection = StandInDatabase.dataSource().getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < binds.size(); i++) {
                statement.setObject(i + 1, binds.get(i));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                ResultSetMetaData meta = resultSet.getMetaData();
                while (resultSet.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int column = 1; column <= meta.getColumnCount(); column++) {
                        row.put(meta.getColumnLabel(column), resultSet.getObject(column));
                    }
                    rows.add(row);
                }
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException("inventory query failed: " + e.getMessage() + " [" + sql + "]", e);
        }
    }

    /**
     * A piece of SQL and the values of its "?" parameters.
     */
    public static final class Part {
        private final String sql;

        private final List<Object> binds;

        Part(String sql, List<Object> binds) {
            this.sql = sql;
            this.binds = binds;
        }
    }
}
