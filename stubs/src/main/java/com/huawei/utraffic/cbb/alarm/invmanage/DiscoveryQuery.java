/*
 * Stand-in for the inventory library's DiscoveryQuery (outside code): topology links kept in the
 * embedded database (table inv_topolink, see standin.db.InventorySql). A request selects the links
 * of its link type (column linkType = LinkTypeEnum name) whose filter attributes are each in the
 * given values, sorted by its sort columns, one page of pageSize rows (page numbers start at 0;
 * pageSize 0 returns all), and returns the wanted attributes as text.
 */
package com.huawei.utraffic.cbb.alarm.invmanage;

import com.huawei.utraffic.cbb.alarm.invmanage.model.Order;
import com.huawei.utraffic.cbb.alarm.invmanage.model.TopoLinkReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import standin.db.InventorySql;

public final class DiscoveryQuery {
    private static final String LINK_TYPE = "linkType";

    private static final String TABLE = "TOPOLINK";

    private DiscoveryQuery() {
    }

    /**
     * The links matching the request.
     */
    public static List<Map<String, String>> queryTopoLinkDisc(TopoLinkReq req) {
        return query(req);
    }

    /**
     * The requested page of the links matching the request.
     */
    public static List<Map<String, String>> queryTlDiscBatch(TopoLinkReq req) {
        return query(req);
    }

    private static List<Map<String, String>> query(TopoLinkReq req) {
        List<InventorySql.Part> conditions = new ArrayList<>();
        if (req.getLinkType() != null) {
            conditions.add(InventorySql.condition(LINK_TYPE, "=", req.getLinkType().name(), true));
        }
        if (req.getFilter() != null) {
            for (Map.Entry<String, List<String>> entry : req.getFilter().entrySet()) {
                conditions.add(InventorySql.condition(entry.getKey(), "in", entry.getValue(), true));
            }
        }
        List<Object> binds = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(InventorySql.selectList(req.getFields()))
            .append(" FROM ").append(InventorySql.table(TABLE)).append(" WHERE ")
            .append(InventorySql.and(conditions, binds));
        if (req.getSort() != null && !req.getSort().isEmpty()) {
            StringJoiner orderBy = new StringJoiner(", ", " ORDER BY ", "");
            for (Order order : req.getSort()) {
                orderBy.add(InventorySql.quote(order.getColumn())
                    + (order.getDirect() == null ? "" : " " + order.getDirect().name()));
            }
            sql.append(orderBy);
        }
        if (req.getPageSize() > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            binds.add(req.getPageSize());
            binds.add((long) req.getPagenum() * req.getPageSize());
        }
        List<Map<String, String>> links = new ArrayList<>();
        for (Map<String, Object> row : InventorySql.query(sql.toString(), binds)) {
            Map<String, String> link = new HashMap<>();
            for (Map.Entry<String, Object> entry : row.entrySet()) {
                link.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            links.add(link);
        }
        return links;
    }
}
