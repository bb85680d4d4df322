/*
 * Stand-in for the inventory library's InventoryQuery (outside code): counts and reads the rows of
 * a resource type kept in the embedded database (table inv_<type>, see standin.db.InventorySql).
 * The filter map's entries are ANDed: a collection value means "attribute in values", any other
 * value "attribute = value". queryData keys each row by its resInsId attribute (the resource
 * instance id, as a Long) and returns the wanted attributes.
 */
package com.huawei.utraffic.cbb.alarm.invmanage;

import com.huawei.utraffic.cbb.alarm.invmanage.model.InvCountReq;
import com.huawei.utraffic.cbb.alarm.invmanage.model.InvDataRestReq;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.db.InventorySql;

public final class InventoryQuery {
    private static final String RES_INS_ID = "resInsId";

    private static final String KEY = "__key";

    private InventoryQuery() {
    }

    /**
     * Number of rows of the type that match the filter map.
     */
    public static Integer queryCount(InvCountReq req) {
        List<Object> binds = new ArrayList<>();
        String where = where(req.getFilterMap(), binds);
        String sql = "SELECT COUNT(*) AS " + InventorySql.quote(KEY) + " FROM "
            + InventorySql.table(req.getResSpecName().getName()) + " WHERE " + where;
        return ((Number) InventorySql.query(sql, binds).get(0).get(KEY)).intValue();
    }

    /**
     * The wanted attributes of the rows that match the filter map, by resource instance id.
     */
    public static Map<Long, Map<String, Object>> queryData(InvDataRestReq req) {
        List<Object> binds = new ArrayList<>();
        String where = where(req.getFilterMap(), binds);
        String sql = "SELECT " + InventorySql.selectList(req.getPropertyList()) + ", "
            + InventorySql.quote(RES_INS_ID) + " AS " + InventorySql.quote(KEY) + " FROM "
            + InventorySql.table(req.getResSpecName().getName()) + " WHERE " + where;
        Map<Long, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map<String, Object> row : InventorySql.query(sql, binds)) {
            Object key = row.remove(KEY);
            if (key != null) {
                result.put(Long.valueOf(String.valueOf(key)), row);
            }
        }
        return result;
    }

    private static String where(Map<String, Object> filterMap, List<Object> binds) {
        List<InventorySql.Part> conditions = new ArrayList<>();
        if (filterMap != null) {
            for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
                String operator = entry.getValue() instanceof java.util.Collection ? "in" : "=";
                conditions.add(InventorySql.condition(entry.getKey(), operator, entry.getValue(), true));
            }
        }
        return InventorySql.and(conditions, binds);
    }
}
