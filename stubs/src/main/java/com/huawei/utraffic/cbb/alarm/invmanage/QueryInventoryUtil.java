/*
 * Stand-in for the inventory library's QueryInventoryUtil (outside code): reads the rows of a
 * resource type kept in the embedded database (table inv_<type name in lower case>; see
 * standin.db.InventorySql) with parameterised SQL built from the request, returning each row as
 * wanted attribute -> value. queryInvDataV2 applies the filter clauses ("=", "in", "like" =
 * contains) combined as the where-link expression says over their aliases ("a and b");
 * queryInvDataByIds selects the rows whose id attribute is in the ids, packageSize ids per query;
 * queryRelByResIds reads relations of a type (table inv_relation, column relType) whose id column
 * is in the ids, with all their columns.
 */
package com.huawei.utraffic.cbb.alarm.invmanage;

import com.huawei.nce.anly.inv.cbb.anlyinv.perfinvquery.PerfInvFilterBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.db.InventorySql;

public final class QueryInventoryUtil {
    private static final String RELATION = "RELATION";

    private static final String REL_TYPE = "relType";

    private QueryInventoryUtil() {
    }

    /**
     * The wanted attributes of the rows of resType matching the clauses as whereLink combines them.
     */
    public static List<Map<String, Object>> queryInvDataV2(String resType, String whereLink,
            List<PerfInvFilterBody> wheres, List<String> fields) {
        Map<String, InventorySql.Part> conditions = new LinkedHashMap<>();
        if (wheres != null) {
            for (PerfInvFilterBody where : wheres) {
                conditions.put(where.getAlias(), InventorySql.condition(where.getFieldName(), where.getOperator(),
                    where.getValue(), true));
            }
        }
        List<Object> binds = new ArrayList<>();
        String condition = InventorySql.link(whereLink, conditions, binds);
        return InventorySql.query("SELECT " + InventorySql.selectList(fields) + " FROM "
            + InventorySql.table(resType) + " WHERE " + condition, binds);
    }

    /**
     * The wanted attributes of the rows of resType whose idField is one of ids.
     */
    public static List<Map<String, Object>> queryInvDataByIds(String resType, Set<String> ids, String idField,
            List<String> fields, int packageSize) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return rows;
        }
        List<String> all = new ArrayList<>(ids);
        int size = packageSize > 0 ? packageSize : all.size();
        for (int from = 0; from < all.size(); from += size) {
            List<String> batch = all.subList(from, Math.min(all.size(), from + size));
            List<Object> binds = new ArrayList<>();
            String condition = InventorySql.and(
                Collections.singletonList(InventorySql.condition(idField, "in", batch, true)), binds);
            rows.addAll(InventorySql.query("SELECT " + InventorySql.selectList(fields) + " FROM "
                + InventorySql.table(resType) + " WHERE " + condition, binds));
        }
        return rows;
    }

    /**
     * The relations of relType whose idColumn is one of ids.
     */
    public static List<Map<String, Object>> queryRelByResIds(String relType, List<String> ids,
            String idColumn) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        List<Object> binds = new ArrayList<>();
        String condition = InventorySql.and(Arrays.asList(InventorySql.condition(REL_TYPE, "=", relType, true),
            InventorySql.condition(idColumn, "in", ids, true)), binds);
        return InventorySql.query("SELECT * FROM " + InventorySql.table(RELATION) + " WHERE " + condition, binds);
    }
}
