/*
 * Pulls Wi-Fi and gateway event history for one gateway over a time window and turns each row into
 * a FaultDetail tagged with a fault object code. Each public getter builds a parameterized SQL
 * string and calls getEventInfoFromDruid. That method binds startTime, endTime and the MAC, in
 * that order, to the three placeholders, runs the query through the OLAP REST service, and hands
 * each row to processtqlResponseToResult, which fills fields according to the enableType key.
 * Radio and SSID results are then grouped per band (and per SSID), and processEventList reduces
 * each group to alternating off/on transitions. Power-off events go through getEventInfo, which
 * runs no query and returns an empty list.
 */
package com.huawei.fastresolve.dao;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.util.MacUtil;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton whose only state is the injected query service, so concurrent callers share
 * nothing mutable.
 */
@Component
public class EventDetailDao {
    private static final Logger LOGGER = OssLogFactory.getLogger(EventDetailDao.class);

    /**
     * 查询tbl_home_data_WifiRadioInfo_5MIN表
     */
    private static final String TABLE_WIFI_RADIO_INFO = "tbl_home_data_WifiRadioInfo_5MIN";

    /**
     * 查询tbl_home_data_WifiSSIDInfo_5MIN表
     */
    private static final String TABLE_WIFI_SSID_INFO = "tbl_home_data_WifiSSIDInfo_5MIN";

    /**
     * 查询获取tbl_home_data_WlanDeviceRefusedEvent_0
     */
    private static final String TABLE_WLAN_DEVICE_REFUSE_EVENT = "tbl_home_data_WlanDeviceRefusedEvent_0";

    /**
     * 查询tbl_data_res_20028_5表
     */
    private static final String TABLE_SSID_BSSID = "tbl_data_res_20028_5";

    /**
     * 一小时
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * SELECT and FROM carry their own surrounding spaces so plain concatenation yields valid SQL;
     * the WHERE fragments below rely on the same convention.
     */
    private static final String SELECT = "SELECT ";

    private static final String FROM = " FROM ";

    /**
     * Shared log text for every public getter that turns a ServiceException into an empty or
     * partial result instead of propagating it.
     */
    private static final String QUERY_EVENT_FAILED = "query event failed.";

    /**
     * Executes every Druid query in this class; getEventInfo is the only path that never touches
     * it.
     */
    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * 功能描述 获取RadioInfo的事件时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return RadioInfo事件信息
     */

    public List<FaultDetail> getWifiRadioInfoEvent(long startTime, long endTime, String ontMac) {
        // Every selected column also appears in GROUP BY, which collapses identical rows; LIMIT
        // 16000 caps how many rows one call can return.
        String selectList = "actualTime,gatewayMac,switch,radioType";
        String wifiRadioSQL =
                SELECT + selectList + FROM + TABLE_WIFI_RADIO_INFO + " where " + " " + "actualTime >= ? AND actualTime < ?"
                        + " AND gatewayMac= ? " + "AND (radioType = '2.4G' OR radioType = '5G') "
                        + "GROUP BY actualTime" + ",gatewayMac,switch," + "radioType ORDER BY actualTime DESC LIMIT 16000";
        List<FaultDetail> eventResultList;
        try {
            // The "switch" key makes the row mapper put radioType into faultPoint and set status
            // to 1 only when switch is "true". The trailing 0 is only logged.
            eventResultList = getEventInfoFromDruid(wifiRadioSQL, "switch", startTime, endTime, ontMac, 0);
        } catch (ServiceException e) {
            LOGGER.error(QUERY_EVENT_FAILED);
            return Collections.emptyList();
        }
        // Grouping by band lets processEventList track the 2.4G and 5G on/off histories
        // separately, so a toggle on one band cannot cancel a toggle on the other.
        Map<String, List<FaultDetail>> eventMap = processRadioInfoEventByType(eventResultList);
        List<FaultDetail> wifiRadioResultList = new ArrayList<>();
        // Groups come from a HashMap, so the bands appear in no fixed order in the result; within
        // a band, events are in chronological order after processEventList.
        for (Map.Entry<String, List<FaultDetail>> entry : eventMap.entrySet()) {
            List<FaultDetail> tempEventResults = processEventList(entry.getValue());
            for (FaultDetail faultDetail : tempEventResults) {
                // Status 0 means the radio was switched off and picks the close mapping for the
                // band key; status 1 picks the open mapping.
                if (faultDetail.getStatus() == 0) {
                    faultDetail.setFaultObject(Constant.WIFI_RADIO_INFO_CLOSE_MAP.get(entry.getKey()));
                }
                if (faultDetail.getStatus() == 1) {
                    faultDetail.setFaultObject(Constant.WIFI_RADIO_INFO_OPEN_MAP.get(entry.getKey()));
                }
            }
            wifiRadioResultList.addAll(tempEventResults);
        }
        return wifiRadioResultList;
    }

    /**
     * Groups rows by faultPoint, which holds the band here, and keeps the query's descending time
     * order inside each group so processEventList can walk it backwards.
     */
    private Map<String, List<FaultDetail>> processRadioInfoEventByType(List<FaultDetail> eventResultList) {
        Map<String, List<FaultDetail>> eventMap = new HashMap<>();
        for (FaultDetail faultDetail : eventResultList) {
            String type = faultDetail.getFaultPoint();
            if (eventMap.get(type) == null) {
                List<FaultDetail> temp = new ArrayList<>();
                temp.add(faultDetail);
                eventMap.put(type, temp);
            } else {
                List<FaultDetail> temp = eventMap.get(type);
                temp.add(faultDetail);
            }
        }
        return eventMap;
    }

    /**
     * 功能描述 获取WifiSSIDInfo的事件时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return SSIDInfo的事件时间列表
     */
    public List<FaultDetail> getWifiSSIDInfoEvent(long startTime, long endTime, String ontMac) {
        // apMac is selected so the mapper can store it, possibly anonymized, in extAttr; that
        // value later chooses between the gateway and AP mappings.
        String selectList = "actualTime,gatewayMac,ssidEnable,Band,ssid,apMac";
        String wifiSSIDSQL = SELECT + selectList
                + FROM + TABLE_WIFI_SSID_INFO + " where " + " actualTime >= ? AND actualTime < ?"
                + " AND " + "gatewayMac" + "= ? "
                + "AND (Band= '2.4G' OR Band = '5G')"
                + "GROUP BY actualTime," + "gatewayMac" + ",ssidEnable,Band,ssid,apMac ORDER BY "
                + "actualTime DESC LIMIT 16000";
        List<FaultDetail> eventResultList;
        try {
            // The "ssidEnable" key maps Band to faultPoint, ssid to currentValue and apMac to
            // extAttr, and sets status 1 only when ssidEnable is "true".
            eventResultList = getEventInfoFromDruid(wifiSSIDSQL, "ssidEnable", startTime, endTime, ontMac, 0);
        } catch (ServiceException e) {
            LOGGER.error(QUERY_EVENT_FAILED);
            return Collections.emptyList();
        }
        List<FaultDetail> wifiSSIDEventResultList = new ArrayList<>();
        // Keys combine band and SSID name, so each SSID on each band gets its own on/off history.
        Map<String, List<FaultDetail>> eventMap = processWifiSSIDInfoEventByType(eventResultList);
        for (Map.Entry<String, List<FaultDetail>> entry : eventMap.entrySet()) {
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("[getWifiSSIDInfoEvent] key is {}", entry.getKey());
            }
            List<FaultDetail> tempEventResults = processEventList(entry.getValue());
            for (FaultDetail faultDetail : tempEventResults) {
                if (faultDetail.getStatus() == 0) {
                    // 无apMac时使用网关的映射，否则使用AP的映射
                    if (StringUtils.isEmpty(faultDetail.getExtAttr())) {
                        faultDetail.setFaultObject(Constant.WIFI_WIFISSID_INFO_CLOSE_MAP.get(
                                faultDetail.getFaultPoint()));
                    } else {
                        faultDetail.setFaultObject(Constant.APMAC_WIFISSID_INFO_CLOSE_MAP.get(
                                faultDetail.getFaultPoint()));
                    }
                }
                if (faultDetail.getStatus() == 1) {
                    if (StringUtils.isEmpty(faultDetail.getExtAttr())) {
                        faultDetail.setFaultObject(Constant.WIFI_WIFISSID_INFO_OPEN_MAP.get(
                                faultDetail.getFaultPoint()));
                    } else {
                        faultDetail.setFaultObject(Constant.APMAC_WIFISSID_INFO_OPEN_MAP.get(
                                faultDetail.getFaultPoint()));
                    }
                }
            }
            wifiSSIDEventResultList.addAll(tempEventResults);
        }
        return wifiSSIDEventResultList;
    }

    /**
     * 功能描述 按频段和SSID对事件分组
     *
     * @param eventResultList 事件结果集
     * @return 分组后的WifiSSIDInfo事件结果集
     */
    private Map<String, List<FaultDetail>> processWifiSSIDInfoEventByType(List<FaultDetail> eventResultList) {
        // Builds keys as band + "_" + ssid. For example, faultPoint "5G" and currentValue "guest"
        // give "5G_guest"; a null SSID gives "5G_null". Input order is preserved inside each list.
        Map<String, List<FaultDetail>> eventMap = new HashMap<>();
        for (FaultDetail faultDetail : eventResultList) {
            String type = faultDetail.getFaultPoint();
            String ssid = faultDetail.getCurrentValue();
            String key = type + "_" + ssid;
            if (eventMap.get(key) == null) {
                List<FaultDetail> temp = new ArrayList<>();
                temp.add(faultDetail);
                eventMap.put(key, temp);
            } else {
                List<FaultDetail> temp = eventMap.get(key);
                temp.add(faultDetail);
            }
        }
        return eventMap;
    }

    /**
     * 功能描述 获取STA配置相关事件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return 事件时间结果集
     */
    public List<FaultDetail> getSTAConfigEvent(long startTime, long endTime, String ontMac) {
        // Reason-2 events come first, followed by reason-3 events. Each sub-query handles its own
        // failure, so one failing still lets the other's rows through.
        List<FaultDetail> eventResultList = new ArrayList<>();
        List<FaultDetail> blkListResultList = getBlkListEvent(startTime, endTime, ontMac);
        eventResultList.addAll(blkListResultList);
        List<FaultDetail> maxValueResultList = getMaxValueEvent(startTime, endTime, ontMac);
        eventResultList.addAll(maxValueResultList);
        return eventResultList;
    }

    /**
     * 功能描述 查询拒绝原因为2的STA事件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return 事件结果集
     */
    private List<FaultDetail> getBlkListEvent(long startTime, long endTime, String ontMac) {
        String selectList = "actualTime,reason,gatewayMac,mac";
        String blkSQL = SELECT + selectList + FROM + TABLE_WLAN_DEVICE_REFUSE_EVENT + " where " + " "
                + "actualTime >= ? AND actualTime < ?"
                + " AND gatewayMac = ? AND reason = 2 " + " GROUP BY actualTime,reason,gatewayMac,mac "
                + "ORDER BY actualTime DESC LIMIT 16000";
        List<FaultDetail> eventResultList;
        try {
            // The "reason" key parses the reason column into status and reverses the gateway and
            // device MACs. The trailing 2 is only logged; the filter lives in the SQL.
            eventResultList = getEventInfoFromDruid(blkSQL, "reason", startTime, endTime, ontMac, 2);
        } catch (ServiceException e) {
            LOGGER.error(QUERY_EVENT_FAILED);
            return Collections.emptyList();
        }
        for (FaultDetail faultDetail : eventResultList) {
            // Only rows whose parsed reason equals 2 receive fault object "5". A row whose reason
            // failed to parse keeps whatever status FaultDetail starts with.
            if (faultDetail.getStatus() == 2) {
                faultDetail.setFaultObject("5");
            }
        }
        return eventResultList;
    }

    /**
     * 功能描述 查询拒绝原因为3的STA事件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return 事件结果集
     */
    private List<FaultDetail> getMaxValueEvent(long startTime, long endTime, String ontMac) {
        String selectList = "actualTime,reason,gatewayMac,mac";
        String maxValueSQL = SELECT + selectList + FROM + TABLE_WLAN_DEVICE_REFUSE_EVENT + " where " + " "
                + "actualTime >= ? AND actualTime < ?"
                + " AND gatewayMac= ? AND reason = 3 GROUP BY actualTime,reason,gatewayMac,mac "
                + "ORDER BY actualTime DESC LIMIT 16000";
        List<FaultDetail> eventResultList;
        try {
            // Same mapping as the reason-2 query; the SQL filter on reason 3 selects rows that are
            // then tagged with fault object "6".
            eventResultList = getEventInfoFromDruid(maxValueSQL, "reason", startTime, endTime, ontMac, 3);
        } catch (ServiceException e) {
            LOGGER.error(QUERY_EVENT_FAILED);
            return Collections.emptyList();
        }
        for (FaultDetail faultDetail : eventResultList) {
            if (faultDetail.getStatus() == 3) {
                faultDetail.setFaultObject("6");
            }
        }
        return eventResultList;
    }

    /**
     * 功能描述 查询网关的上下线事件
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @param ontSn     查询的网关SN
     * @return 网关上下线列表
     */
    public List<FaultDetail> getONTPowerOffEvents(long startTime, long endTime, String ontMac,
            String ontSn) {
        String sql = SELECT + "event_time as actualTime,event_point,event_reason"
                + FROM + TABLE_SSID_BSSID + " WHERE "
                + "event_id = 18 AND event_time < ? AND event_time >= ? AND event_point = ? "
                + "ORDER BY event_time DESC LIMIT 16000";
        // getEventInfo runs no query and returns an empty list, so the loop below never runs and
        // this method always returns an empty list. ontSn is passed in the MAC argument slot.
        List<FaultDetail> eventResultList = getEventInfo(sql, "ont_power_off", startTime, endTime, ontSn, 0);
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("[getONTPowerOffEvents]eventResult size={}", eventResultList.size());
        }
        for (FaultDetail faultDetail : eventResultList) {
            // Each power-off row would be tagged with fault object 18 and have its faultPoint
            // replaced by the gateway MAC, overriding anything the mapper set.
            faultDetail.setFaultObject(String.valueOf(18));
            faultDetail.setFaultPoint(ontMac);
        }
        return eventResultList;
    }

    /**
     * 功能描述 查询ssid事件结果集
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return ssid事件结果集
     */
    public List<FaultDetail> getSSIDEvents(long startTime, long endTime, String ontMac) {
        // MIN over the time column gives the earliest occurrence for each event point and reason
        // pair. Because each hour slice is a separate query, the same pair can appear once per
        // slice.
        String selectList = "min(r20028_i10001) as actualTime,r20028_p1003 as event_point,r20028_p1004 "
                + "as event_reason";
        String sql = SELECT + selectList + FROM + TABLE_SSID_BSSID + " WHERE " + "r20028_p1001 = 3 AND "
                + "r20028_i10001 >= ? AND r20028_i10001 < ? "
                + "AND r20028_p1002 = ? GROUP BY r20028_p1003,r20028_p1004 LIMIT 16000";
        List<FaultDetail> eventResultList = new ArrayList<>(12);
        // The window is split into one hour slices, each queried on its own. Example: start 0 and
        // end 2.5h give the slices [0,1h), [1h,2h), [2h,2.5h). The last slice ends at endTime
        // because queryEnd is clipped.
        for (long start = startTime; start < endTime; start += HOUR) {
            long queryEnd = Math.min(start + HOUR, endTime);
            List<FaultDetail> tmp;
            try {
                tmp = getEventInfoFromDruid(sql, "ssid", start, queryEnd, ontMac, 0);
            } catch (ServiceException e) {
                LOGGER.error(QUERY_EVENT_FAILED);
                continue;
            }
            eventResultList.addAll(tmp);
        }
        for (FaultDetail faultDetail : eventResultList) {
            // Every SSID row, from any slice, is tagged with fault object "16".
            faultDetail.setFaultObject("16");
        }
        return eventResultList;
    }

    /**
     * 功能描述 查询bssid事件结果集
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param ontMac    查询的mac
     * @return bssid事件结果集
     */
    public List<FaultDetail> getBSSIDEvents(long startTime, long endTime, String ontMac) {
        String selectList = "MIN(r20028_i10001) as actualTime,r20028_p1003 as event_point,r20028_p1004 "
                + "as event_reason";
        // Identical to getSSIDEvents apart from the category filter value 4 and the tag "17"; both
        // use the same hourly slicing and the same event_point parsing.
        String sql = SELECT + selectList + FROM + TABLE_SSID_BSSID + " WHERE " + "r20028_p1001 = 4 AND "
                + "r20028_i10001 >= ? AND r20028_i10001 < ?"
                + " AND r20028_p1002 = ? " + "GROUP BY r20028_p1003,r20028_p1004 LIMIT 16000";
        List<FaultDetail> eventResultList = new ArrayList<>(12);
        for (long start = startTime; start < endTime; start += HOUR) {
            long queryEnd = Math.min(start + HOUR, endTime);
            List<FaultDetail> tmp;
            try {
                tmp = getEventInfoFromDruid(sql, "bssid", start, queryEnd, ontMac, 0);
            } catch (ServiceException e) {
                LOGGER.error(QUERY_EVENT_FAILED);
                // As with SSIDs, a failed hour is dropped and the rest are still returned.
                continue;
            }
            eventResultList.addAll(tmp);
        }
        for (FaultDetail faultDetail : eventResultList) {
            faultDetail.setFaultObject("17");
        }
        return eventResultList;
    }

    /**
     * 功能描述 获取事件集合
     *
     * @param sql        需要查询的SQL语句
     * @param enableType 开启与否类型
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param ontMac     查询的mac
     * @param reason     原因
     * @return 查询到的信息
     */
    private List<FaultDetail> getEventInfoFromDruid(String sql, String enableType, long startTime, long endTime,
            String ontMac, int reason) throws ServiceException {
        // Logs every call at info level without an isInfoEnabled guard. The reason parameter is
        // used only here.
        LOGGER.info("[getEventInfo] enableType is {},startTime is {},endTime is {},reason is {}", enableType, startTime,
                endTime, reason);
        List<FaultDetail> eventResultList = new ArrayList<>(100);
        SqlResponse sqlResponse;
        try {
            // Placeholder order is fixed: startTime, endTime, then the MAC. Every SQL string in
            // this class must list its three ? in that order.
            List<Object> args = new ArrayList<>();
            args.add(startTime);
            args.add(endTime);
            args.add(ontMac);
            sqlResponse = olapRestfulService.querySQL(sql, args);
            // A null response or one the service reports as unsuccessful yields an empty list
            // rather than an exception, so callers cannot tell it apart from a window with no
            // events.
            if (sqlResponse == null) {
                return eventResultList;
            }
            if (!olapRestfulService.isSqlResponseSuccess(sqlResponse)) {
                return eventResultList;
            }
        } catch (ServiceException e) {
            LOGGER.error("[getEventInfo] get getEventInfo failed");
            // Rethrows as a fresh ServiceException without the original as cause; every caller
            // catches it and logs the shared failure message.
            throw new ServiceException();
        }
        for (int i = 0; i < sqlResponse.getData().size(); i++) {
            FaultDetail eventResult = new FaultDetail();
            // Each data row is treated as a column-name-to-string map; the aliases in the SQL,
            // such as actualTime and event_point, are the keys read here.
            Map<String, String> result = (Map) sqlResponse.getData().get(i);
            try {
                // An unparseable or missing actualTime is logged and the row is still added with
                // its event time left unset.
                eventResult.setEventTime(Long.parseLong(result.get("actualTime")));
            } catch (NumberFormatException nume) {
                LOGGER.error("[getEventInfo] setEventTime exception");
            }
            processtqlResponseToResult(eventResult, result, enableType);
            eventResultList.add(eventResult);
        }
        return eventResultList;
    }

    /**
     * Logs its arguments and returns a new empty list without querying; getONTPowerOffEvents is
     * the only caller.
     */
    private List<FaultDetail> getEventInfo(String sql, String enableType, long startTime, long endTime, String ontMac,
            int reason) {
        LOGGER.info(
                "[getEventInfo] enableType is {},startTime is {},endTime is {},sql is {}," + "ontMac is {},reason is "
                        + "{} ", enableType, startTime, endTime, sql, ontMac, reason);
        // 当前不执行查询，直接返回空列表
        return new ArrayList<>();
    }

    /**
     * Druid 查询结果处理
     *
     * @param eventResult  FaultDetail结果对象
     * @param sqlResponse  Druid查询结果对象
     * @param enableType   按事件类型查询
     */
    private void processtqlResponseToResult(FaultDetail eventResult, Map<String, String> sqlResponse,
            String enableType) {
        // Dispatches on enableType. An unrecognised key leaves the row with only its event time
        // set.
        if (enableType.equals("reason")) {
            try {
                eventResult.setStatus(Integer.parseInt(sqlResponse.get("reason")));
            } catch (NumberFormatException nume) {
                LOGGER.error("[processtqlResponseToResult] set status error enableType:{}", enableType);
            }
            // Gateway and device MACs both go through MacUtil.reverseMac. Only the device MAC is
            // anonymized, using the terminal flag, and it is stored as currentValue.
            String gatewaymac = MacUtil.reverseMac(sqlResponse.get("gatewayMac"));
            eventResult.setFaultPoint(gatewaymac);
            String mac = MacUtil.reverseMac(sqlResponse.get("mac"));
            boolean needAnonymous = AnonymousUtil.isTerminalAnonymousFlag();
            eventResult.setCurrentValue(AnonymousUtil.getObjectAnonymousInfo(mac, needAnonymous));
        } else if (enableType.equals("switch")) {
            // Status defaults to 0, so any switch value other than the exact string "true",
            // including null, counts as off.
            int status = 0;
            eventResult.setFaultPoint(sqlResponse.get("radioType"));
            String statusStr = sqlResponse.get("switch");
            if ("true".equals(statusStr)) {
                status = 1;
            }
            eventResult.setStatus(status);
        } else if (enableType.equals("ssidEnable")) {
            eventResult.setFaultPoint(sqlResponse.get("Band"));
            eventResult.setCurrentValue(sqlResponse.get("ssid"));
            boolean needAnonymous = AnonymousUtil.isTerminalAnonymousFlag();
            eventResult.setExtAttr(AnonymousUtil.getObjectAnonymousInfo(sqlResponse.get("apMac"), needAnonymous));
            int status = 0;
            String statusStr = sqlResponse.get("ssidEnable");
            if ("true".equals(statusStr)) {
                status = 1;
            }
            eventResult.setStatus(status);
        } else if (enableType.equals("ssid")) {
            // event_point must contain at least three ";"-separated parts: band, Wi-Fi name and
            // MAC. For example, "5G;home;<mac>" gives extAttr "5G" and a currentValue derived from
            // "home". Fewer parts throw ArrayIndexOutOfBoundsException, which is not caught here.
            String evenPoint = sqlResponse.get("event_point");
            String radioType = evenPoint.split(";")[0];
            String wifiName = evenPoint.split(";")[1];
            String tempMAC = evenPoint.split(";")[2];
            String mac = MacUtil.reverseMac(tempMAC);
            boolean needAnonymous = AnonymousUtil.isTerminalAnonymousFlag();
            boolean needUserAnonymous = AnonymousUtil.isUserAnonymousFlag();
            // The second setCurrentValue call replaces the first, so currentValue ends up holding
            // the Wi-Fi name masked under the user flag. The MAC, masked under the terminal flag,
            // lives only in faultPoint.
            eventResult.setCurrentValue(AnonymousUtil.getObjectAnonymousInfo(mac, needAnonymous));
            eventResult.setCurrentValue(AnonymousUtil.getObjectAnonymousInfo(wifiName, needUserAnonymous));
            eventResult.setExtAttr(radioType);
            eventResult.setFaultPoint(AnonymousUtil.getObjectAnonymousInfo(mac, needAnonymous));
        } else if (enableType.equals("bssid")) {
            String evenPoint = sqlResponse.get("event_point");
            String radioType = evenPoint.split(";")[0];
            String wifiName = evenPoint.split(";")[1];
            String tempMAC = evenPoint.split(";")[2];
            String mac = MacUtil.reverseMac(tempMAC);
            boolean needAnonymous = AnonymousUtil.isTerminalAnonymousFlag();
            boolean needUserAnonymous = AnonymousUtil.isUserAnonymousFlag();
            // Same sequence as the ssid branch: currentValue finishes as the masked Wi-Fi name,
            // extAttr holds the band and faultPoint holds the masked MAC.
            eventResult.setCurrentValue(AnonymousUtil.getObjectAnonymousInfo(mac, needAnonymous));
            eventResult.setCurrentValue(AnonymousUtil.getObjectAnonymousInfo(wifiName, needUserAnonymous));
            eventResult.setExtAttr(radioType);
            eventResult.setFaultPoint(AnonymousUtil.getObjectAnonymousInfo(mac, needAnonymous));
        } else if (enableType.equals("ontConfigPPPoE")) {
            // PPPoE rows take faultPoint and currentValue straight from the aliased columns, with
            // no MAC reversal or anonymization.
            eventResult.setFaultPoint(sqlResponse.get("event_object"));
            eventResult.setCurrentValue(sqlResponse.get("current_value"));
        }
    }

    /**
     * 功能描述 从事件结果集中筛选出关键事件结果集
     *
     * @param eventResultList 事件结果集
     * @return 筛选过的关键事件结果集
     */
    private List<FaultDetail> processEventList(List<FaultDetail> eventResultList) {
        // Walks the list from the last element to the first, which turns the query's descending
        // order into oldest-first. It keeps the first off event (status 0) and after that only
        // events whose status differs from the last one kept. Example: descending statuses
        // [1,0,0,1,0] are read as 0,1,0,0,1 and kept as 0,1,0,1. Leading on events and any status
        // other than 0 or 1 are never kept.
        LOGGER.info("[processEventList] eventResultList size is {}", eventResultList.size());
        List<FaultDetail> tempEventResults = new ArrayList<>();
        int length = eventResultList.size() - 1;
        for (int index = length; index >= 0; index--) {
            FaultDetail eventResult = eventResultList.get(index);
            // The history must begin with an off event, so on events older than the first off
            // event are dropped.
            if (tempEventResults.isEmpty()) {
                if (eventResult.getStatus() == 0) {
                    tempEventResults.add(eventResult);
                }
                continue;
            }

            FaultDetail tempEventResult = tempEventResults.get(tempEventResults.size() - 1);
            if ((eventResult.getStatus() == 1
                    && tempEventResult.getStatus() == 0)
                    || (eventResult.getStatus() == 0
                    && tempEventResult.getStatus() == 1)) {
                tempEventResults.add(eventResult);
            }
        }
        LOGGER.info("[processEventList] after process  result size is {}", tempEventResults.size());
        return tempEventResults;
    }

    /**
     * 获取PPPoE配置事件
     *
     * @param startTime  开始时间
     * @param endTime    截至时间
     * @param tempOntMAC 网关mac
     * @return Event object array
     */
    public List<FaultDetail> getONTConfigPPPoEvents(long startTime, long endTime, String tempOntMAC) {
        LOGGER.info("[getONTConfigPPPoEvents] startTime={}", startTime);
        // Unlike the other queries this one has no LIMIT, and the MAC argument is bound to
        // r20028_p1003 rather than to a gatewayMac column.
        String sql =
                SELECT + "r20028_i10001 as actualTime" + "," + "r20028_p1002 as event_object" + ", "
                        + "r20028_p1003 as event_point" + ", " + "r20028_p1005 as current_value" + " FROM "
                        + TABLE_SSID_BSSID + " WHERE " + "r20028_p1001 = 19 AND " + "r20028_i10001 >= ? AND r20028_i10001 < ?"
                        + " AND r20028_p1003 = ? ORDER BY r20028_i10001 DESC";
        List<FaultDetail> eventResultList;
        try {
            eventResultList = getEventInfoFromDruid(sql, "ontConfigPPPoE", startTime, endTime, tempOntMAC, 0);
        } catch (ServiceException e) {
            LOGGER.error(QUERY_EVENT_FAILED);
            return Collections.emptyList();
        }
        LOGGER.info("[getPPPoEvents],eventResult size={}", eventResultList.size());
        for (FaultDetail faultDetail : eventResultList) {
            // Every PPPoE configuration row is tagged with fault object 19.
            faultDetail.setFaultObject(String.valueOf(19));
        }
        return eventResultList;
    }
}
