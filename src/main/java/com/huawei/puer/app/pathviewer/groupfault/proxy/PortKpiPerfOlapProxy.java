/*
 * Builds OLAP history queries for port KPI performance, sends them through the OLAPProxy
 * singleton, and copies returned indicator values into a PerfData. The port type string (resType)
 * drives every choice. It sets the sampling period, the type id from getResTypeId, the indicator
 * list from getIndicators, and later which switch method parseHistoryPerfData uses. Each switch
 * method reads only indicator ids that appear in the list requested for the same type, so one
 * query result and one parse stay consistent when keyed by those ids.
 */
package com.huawei.puer.app.pathviewer.groupfault.proxy;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.app.pathviewer.groupfault.model.PerfData;
import com.utraffic.cbb.data.history.OrderType;
import com.utraffic.cbb.dataquery.history.req.Column;
import com.utraffic.cbb.dataquery.history.req.Condition;
import com.utraffic.cbb.dataquery.history.req.Expression;
import com.utraffic.cbb.dataquery.history.req.Filter;
import com.utraffic.cbb.dataquery.history.req.Order;
import com.utraffic.cbb.dataquery.history.req.Range;
import com.utraffic.cbb.dataquery.history.req.RequestWithOlap;
import com.utraffic.cbb.dataquery.history.resp.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PortKpiPerfOlapProxy {
    private static final Logger LOGGER = OssLogFactory.getLogger(PortKpiPerfOlapProxy.class);

    private static final String UUID = "1004";

    private static final String GPON_RES_TYPE = "GPONPort";

    private static final String EPON_RES_TYPE = "EPONPort";

    private static final String ETHERNET_RES_TYPE = "Access_Ethernetport";

    /**
     * Quote placed before each uuid when building the in-list value.
     */
    private static final String UUID_LIST_APPEND = "'";

    /**
     * Periods are in seconds: 300 is five minutes and 900 is fifteen.
     */
    private static final int PERIOD_5_MIN = 300;

    private static final int PERIOD_15_MIN = 900;

    private static final String TIME_ID = "__time";

    private static final String ORDER_TYPE = "inventory";

    private static final String OLAP_OPERATOR_IN = "in";

    /**
     * Named copies of indicator ids that the switch methods read as map keys; several of the same
     * ids also appear as plain literals in the lists and switch methods below.
     */
    private static final String S_11001 = "11001";

    private static final String S_10009 = "10009";

    private static final String S_10029 = "10029";

    private static final String S_10071 = "10071";

    private static final String S_10088 = "10088";

    private static final String S_11004 = "11004";

    private static final String S_11005 = "11005";

    private static final String S_11006 = "11006";

    private static final String S_11007 = "11007";

    private static final String S_11008 = "11008";

    private static final String S_11009 = "11009";

    private static final String S_11010 = "11010";

    private static final String S_10020 = "10020";

    private static final String S_10021 = "10021";

    private static final String S_11011 = "11011";

    private static final String S_11012 = "11012";

    private static final String S_10003 = "10003";

    /**
     * Upper bound of the row range asked of OLAP.
     */
    private static final int ONE_THOUSAND = 1000;

    /**
     * Indicator lists, one per type, picked by getIndicators. Editing a list without the matching
     * switch method, or the reverse, leaves values unset or unrequested.
     */
    private static final List<String> GPON8004_INDICATORS = Arrays
            .asList("10089", "10004", "10009", "10090", "10091", "10092", "10093",
                    "10094", "10095", "10096", "10097", S_10088, "10005");

    private static final List<String> GPON8019_INDICATORS = Arrays
            .asList("11001", "10002", "10007", "11004", "11005", "11006", "11007",
                    "11008", "11009", "11010", "11011", "11012", "10003");

    private static final List<String> ACCESS8003_INDICATORS = Arrays
            .asList("11002", "10010", "10011", "10052", "10071", "10008", "10009",
                    "10020", "10021");

    private static final List<String> DEFAULT_INDICATORS = Arrays
            .asList("10001", "10003", "10012", "10013", "10014", "10015", "10016",
                    "10017", "10018", "10019", "10020", "10021", "10028", "10029");

    /**
     * Sent with every query whatever the type. It includes the time column the order uses and the
     * uuid id that the filter matches on.
     */
    private static final List<String> DEFAULT_PEROPERTIES = Arrays.asList("__time", "1002",
            "1004");

    /**
     * Used only by switchGpon, when its status indicator is absent.
     */
    private static final int STATUS_UNKNOWN = 6;

    /**
     * A null resType returns an empty Response without any remote call. Otherwise the request is
     * built and sent, and a ServiceException from OLAPProxy propagates.
     */
    public Response query4kPortKpiPerf(long beginTime, long endTime, String period,
            String resType, List<String> uuids) throws ServiceException {
        Response response = new Response();
        if (resType == null) {
            LOGGER.warn("[query4KPortKpiPerf] resType is null");
            return response;
        }
        response = OLAPProxy.getInstance()
                .queryOLAP(get4kPortKpiPerfReq(beginTime, endTime, period, resType, uuids));
        return response;
    }

    /**
     * The period argument only reaches the log; the period actually sent depends solely on
     * resType. The filter keeps rows whose uuid property is in the given inventory list. Rows are
     * limited to 0 to 1000 and sorted newest first.
     */
    private RequestWithOlap get4kPortKpiPerfReq(long beginTime, long endTime, String period,
            String resType, List<String> inventory) {
        LOGGER.info("[get4KPortKpiPerfReq] period is never used, context is {}", period);
        RequestWithOlap requestWithOlap = new RequestWithOlap();
        // GPON端口使用15分钟周期，其他使用5分钟周期
        if (GPON_RES_TYPE.equals(resType)) {
            requestWithOlap.setPeriod(PERIOD_15_MIN);
        } else {
            requestWithOlap.setPeriod(PERIOD_5_MIN);
        }
        requestWithOlap.setStartTime(beginTime);
        requestWithOlap.setEndTime(endTime);
        requestWithOlap.setType(getResTypeId(resType));
        requestWithOlap.setIndicators(getIndicators(resType));
        requestWithOlap.setProperties(DEFAULT_PEROPERTIES);
        //filter
        Expression uuidExpression = new Expression();
        uuidExpression.setId(UUID);
        uuidExpression.setName(UUID);
        uuidExpression.setOperator(OLAP_OPERATOR_IN);
        //uuid列表拼成 ('a','b') 形式的in条件
        StringBuilder uuidListTemp = new StringBuilder("(");
        for (String neUuid : inventory) {
            uuidListTemp.append(UUID_LIST_APPEND).append(neUuid).append("',");
        }
        // Swaps the trailing comma for the closing bracket, turning "('a','b'," into "('a','b')".
        uuidListTemp.replace(uuidListTemp.length() - 1, uuidListTemp.length(), ")");
        uuidExpression.setValue(uuidListTemp.toString());
        List<Expression> expressions = new ArrayList<>();
        expressions.add(uuidExpression);
        Condition condition = new Condition();
        condition.setCriteria(UUID);
        condition.setCondList(expressions);
        Filter filter = new Filter();
        filter.setInvFilter(condition);
        requestWithOlap.setFilter(filter);
        //range
        Range range = new Range();
        range.setStart(0);
        range.setEnd(ONE_THOUSAND);
        requestWithOlap.setRange(range);
        //order
        requestWithOlap.setOrder(getTimeOrder());

        return requestWithOlap;
    }

    /**
     * resType must be non-null, since switching on a null String throws NullPointerException.
     * Values absent from historyPerfData are passed to the setters as null.
     */
    public void parseHistoryPerfData(PerfData perfData, Map<String, Double> historyPerfData,
            String resType) {
        switch (resType) {
            case ETHERNET_RES_TYPE:
                switchEthernet(perfData, historyPerfData);
                break;
            case EPON_RES_TYPE:
                switchEpon(perfData, historyPerfData);
                break;
            case GPON_RES_TYPE:
                switchGpon(perfData, historyPerfData);
                break;
            default:
                switchDefault(perfData, historyPerfData);
                break;
        }
    }

    /**
     * Ethernet is the only non-default type that also sets inPower. It sets no per-class loss
     * values. Port status is set only when present, and intValue truncates, so 2.9 gives 2.
     */
    private void switchEthernet(PerfData perfData, Map<String, Double> historyPerfData) {
        perfData.setCrcLoss(historyPerfData.get("11002"));
        perfData.setInUsage(historyPerfData.get("10010"));
        perfData.setOutUsage(historyPerfData.get("10011"));
        perfData.setOutPower(historyPerfData.get("10008"));
        perfData.setInPower(historyPerfData.get(S_10009));
        perfData.setRxPeak(historyPerfData.get("10020"));
        perfData.setTxPeak(historyPerfData.get("10021"));
        if (historyPerfData.get("10071") != null) {
            perfData.setPortStatus(historyPerfData.get("10071").intValue());
        }
    }

    /**
     * EPON reads ids from the list named for type 8019 and sets no inPower. Port status is left
     * untouched when the key is absent.
     */
    private void switchEpon(PerfData perfData, Map<String, Double> historyPerfData) {
        perfData.setCrcLoss(historyPerfData.get(S_11001));
        perfData.setInUsage(historyPerfData.get("10007"));
        perfData.setOutUsage(historyPerfData.get("10002"));
        perfData.setOutPower(historyPerfData.get(S_10003));

        perfData.setBeLoss(historyPerfData.get(S_11004));
        perfData.setAf1Loss(historyPerfData.get(S_11005));
        perfData.setAf2Loss(historyPerfData.get(S_11006));
        perfData.setAf3Loss(historyPerfData.get(S_11007));
        perfData.setAf4Loss(historyPerfData.get(S_11008));
        perfData.setEfLoss(historyPerfData.get(S_11009));
        perfData.setCs6Loss(historyPerfData.get(S_11010));
        perfData.setCs7Loss(historyPerfData.get(S_11011));
        if (historyPerfData.get(S_11012) != null) {
            perfData.setPortStatus(historyPerfData.get(S_11012).intValue());
        }
    }

    /**
     * Unlike the other types, a missing status value still sets the port status, to STATUS_UNKNOWN
     * (6).
     */
    private void switchGpon(PerfData perfData, Map<String, Double> historyPerfData) {
        perfData.setCrcLoss(historyPerfData.get("10089"));
        perfData.setInUsage(historyPerfData.get(S_10009));
        perfData.setOutUsage(historyPerfData.get("10004"));
        perfData.setOutPower(historyPerfData.get("10005"));

        perfData.setBeLoss(historyPerfData.get("10090"));
        perfData.setAf1Loss(historyPerfData.get("10091"));
        perfData.setAf2Loss(historyPerfData.get("10092"));
        perfData.setAf3Loss(historyPerfData.get("10093"));
        perfData.setAf4Loss(historyPerfData.get("10094"));
        perfData.setEfLoss(historyPerfData.get("10095"));
        perfData.setCs6Loss(historyPerfData.get("10096"));
        perfData.setCs7Loss(historyPerfData.get("10097"));
        if (historyPerfData.get(S_10088) != null) {
            perfData.setPortStatus(historyPerfData.get(S_10088).intValue());
        } else {
            perfData.setPortStatus(STATUS_UNKNOWN);
        }
    }

    /**
     * Covers every resType that is not one of the three named port types, matching the default
     * branches of getResTypeId and getIndicators.
     */
    private void switchDefault(PerfData perfData, Map<String, Double> historyPerfData) {
        perfData.setCrcLoss(historyPerfData.get("10001"));
        perfData.setInUsage(historyPerfData.get(S_10003));
        perfData.setOutUsage(historyPerfData.get("10028"));
        perfData.setOutPower(historyPerfData.get("10020"));
        perfData.setInPower(historyPerfData.get(S_10021));

        perfData.setBeLoss(historyPerfData.get("10012"));
        perfData.setAf1Loss(historyPerfData.get("10013"));
        perfData.setAf2Loss(historyPerfData.get("10014"));
        perfData.setAf3Loss(historyPerfData.get("10015"));
        perfData.setAf4Loss(historyPerfData.get("10016"));
        perfData.setEfLoss(historyPerfData.get("10017"));
        perfData.setCs6Loss(historyPerfData.get("10018"));
        perfData.setCs7Loss(historyPerfData.get("10019"));
        if (historyPerfData.get(S_10029) != null) {
            perfData.setPortStatus(historyPerfData.get(S_10029).intValue());
        }
    }

    /**
     * Sorts descending on the __time column tagged with the "inventory" column type, so the first
     * of at most 1000 rows is the latest sample.
     */
    private Order getTimeOrder() {
        Order order = new Order();
        order.setType(OrderType.DESCEND.toString());
        Column column = new Column();
        column.setType(ORDER_TYPE);
        column.setName(TIME_ID);
        order.setColumn(column);
        return order;
    }

    /**
     * Uses the same three type names as getIndicators and parseHistoryPerfData, with any other
     * string falling to the default id. A null resType throws NullPointerException here, which
     * query4kPortKpiPerf avoids by checking first.
     */
    public String getResTypeId(String resType) {
        switch (resType) {
            case ETHERNET_RES_TYPE:
                return "8003";
            case EPON_RES_TYPE:
                return "8019";
            case GPON_RES_TYPE:
                return "8004";
            default:
                return "11013";
        }
    }

    /**
     * The shared static lists are returned directly, not copied; they come from Arrays.asList, so
     * elements can be replaced but the size is fixed.
     */
    private List<String> getIndicators(String resType) {
        switch (resType) {
            case ETHERNET_RES_TYPE:
                return ACCESS8003_INDICATORS;
            case GPON_RES_TYPE:
                return GPON8004_INDICATORS;
            case EPON_RES_TYPE:
                return GPON8019_INDICATORS;
            default:
                return DEFAULT_INDICATORS;
        }
    }
}
