/*
 * Stand-in for the performance-inventory SDK's PerfInventoryService (outside code): queries the
 * resources of a resource spec type kept in the embedded database (see standin.db.InventorySql).
 * Known spec types: 8017 (ONT) -> table inv_onu. A property is a numeric property id mapped to a
 * column (1004 uuid, 1011 devID, 1030 parentPortName, 1039 ONUID) or else a column name
 * itself (e.g. status). The filter's criteria combines its conditions by id; at most pageSize
 * rows (0: all). The answer maps each resource's uuid to property -> [value] (empty list for no
 * value), keyed by the properties as requested.
 */
package com.utraffic.cbb.sdk.perfinv;

import com.utraffic.cbb.data.inventory.InvCondition;
import com.utraffic.cbb.data.inventory.InvQueryData;
import com.utraffic.cbb.data.inventory.InvQueryRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import standin.db.InventorySql;

public final class PerfInventoryService {
    private static final Map<String, String> RES_TYPES = Map.of("8017", "ONU");

    private static final Map<String, String> PROPERTIES = Map.of("1004", "uuid", "1011", "devID", "1030",
        "parentPortName", "1039", "ONUID");

    private static final String ID = "__id";

    private PerfInventoryService() {
    }

    /**
     * The requested properties of the resources that match the filter.
     */
    public static InvQueryData qryInventory(InvQueryRequest request) {
        String resType = RES_TYPES.get(request.getResSpecType());
        if (resType == null) {
            throw new IllegalArgumentException("unknown resource spec type: " + request.getResSpecType());
        }
        List<String> properties = request.getInventoryFields() == null
            ? Collections.emptyList() : request.getInventoryFields();
        StringJoiner select = new StringJoiner(", ", "SELECT ", "");
        select.add(InventorySql.quote(column("1004")) + " AS " + InventorySql.quote(ID));
        for (String property : properties) {
            select.add(InventorySql.quote(column(property)) + " AS " + InventorySql.quote(property));
        }
        Map<String, InventorySql.Part> conditions = new LinkedHashMap<>();
        String criteria = null;
        if (request.getFilter() != null) {
            criteria = request.getFilter().getCriteria();
            if (request.getFilter().getPropCondList() != null) {
                for (InvCondition condition : request.getFilter().getPropCondList()) {
                    conditions.put(condition.getId(), InventorySql.condition(column(condition.getInvProperty()),
                        condition.getOperator(), condition.getValues(), condition.isCaseSensitive()));
                }
            }
        }
        List<Object> binds = new ArrayList<>();
        String sql = select + " FROM " + InventorySql.table(resType) + " WHERE "
            + InventorySql.link(criteria, conditions, binds);
        if (request.getPageSize() > 0) {
            sql += " LIMIT ?";
            binds.add(request.getPageSize());
        }
        Map<String, Map<String, List<String>>> resources = new LinkedHashMap<>();
        for (Map<String, Object> row : InventorySql.query(sql, binds)) {
            Map<String, List<String>> values = new LinkedHashMap<>();
            for (String property : properties) {
                Object value = row.get(property);
                values.put(property, value == null
                    ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(String.valueOf(value))));
            }
            resources.put(String.valueOf(row.get(ID)), values);
        }
        InvQueryData data = new InvQueryData();
        data.setInvAddedData(resources);
        return data;
    }

    private static String column(String property) {
        return PROPERTIES.getOrDefault(property, property);
    }
}
