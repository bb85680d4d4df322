/*
 * Holds the read-only lookup data shared by the fault-diagnosis code: separators, status and level
 * codes, alarm and fault IDs, card IDs, table and column names, and maps that turn codes into
 * dotted message keys or column names. The only code that runs is one static block, which fills
 * four private collections that the getters near the end expose. Most maps and lists are built
 * with double-brace initialization and wrapped in Collections.unmodifiableMap or unmodifiableList,
 * so a later put or add throws UnsupportedOperationException. Several values are repeated as
 * literals across members, for example the event codes in Event and in the 2.4G/5G maps, so
 * changing one means changing its twins.
 */
package com.huawei.fastresolve.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Constant {

    /**
     * Separator for path-like strings; because "/" has no special meaning in a regex, split can
     * take it unescaped.
     */
    public static final String STR_SPLIT = "/";

    /**
     * Separator inside the ONT_PERFORM_TYPE values; splitting an entry on it yields that entry's
     * individual codes.
     */
    public static final String COMMA = ",";

    public static final String COLON = ":";

    public static final String BRACKETS_LEFT = "[";

    public static final String BRACKETS_RIGHT = "]";

    /**
     * The three status codes are boxed Integer values and serve as the keys of STATUS_MAP; compare
     * them with equals rather than ==.
     */
    public static final Integer CAUSE_STATUS_UNKNOWN = 0;

    public static final Integer CAUSE_STATUS_REPAIRED = 1;

    public static final Integer CAUSE_STATUS_UNREPAIRED = 2;

    /**
     * Maps an rc identifier to a dotted key that ends in the same identifier, e.g. "rc13" gives
     * "fastresolve.app.pon.fault.rc13". The backing HashMap does not keep the insertion order
     * written here, so code that iterates this map must not expect rc order.
     */
    public static final Map<String, String> FAULT = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("rc1", "fastresolve.app.pon.fault.rc1"); // PON未被注册
            put("rc2", "fastresolve.app.pon.fault.rc2"); // PON光纤中断
            put("rc4", "fastresolve.app.pon.fault.rc4"); // PON端口下ONT数量激增
            put("rc7", "fastresolve.app.pon.fault.rc7"); // 终端上线率低
            put("rc13", "fastresolve.app.pon.fault.rc13"); // Pon端口存在干扰
            put("rc15", "fastresolve.app.pon.fault.rc15"); // 接收光功率衰耗恶化
            put("rc16", "fastresolve.app.pon.fault.rc16"); // PON板卡故障
            put("rc17", "fastresolve.app.pon.fault.rc17"); // OLT PON端口故障
            put("rc18", "fastresolve.app.pon.fault.rc18"); // PON端口失效
            put("rc19", "fastresolve.app.pon.fault.rc19"); // PON端口被关闭
            put("rc3", "fastresolve.app.pon.fault.rc3"); // 终端掉电
            put("rc5", "fastresolve.app.pon.fault.rc5"); // 终端存在环路
            put("rc6", "fastresolve.app.pon.fault.rc6"); // 终端离线
            put("rc8", "fastresolve.app.pon.fault.rc8"); // 终端上线率恢复
            put("rc9", "fastresolve.app.pon.fault.rc9"); // ONT功率异常
            put("rc10", "fastresolve.app.pon.fault.rc10"); // PonBank间串扰
            put("rc11", "fastresolve.app.pon.fault.rc11"); // 终端故障
            put("rc12", "fastresolve.app.pon.fault.rc12"); // 终端离线率高
            put("rc14", "fastresolve.app.pon.fault.rc14"); // ONT存在反向包
            put("rc20", "fastresolve.app.pon.fault.rc20"); // ONT存在盗电
        }
    });

    /**
     * Holds one entry only: the word "or" maps to its own dotted key, spelled as it stands.
     */
    public static final Map<String, String> SEPARATOR = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("or", "fastresolve.app.pon.fault.spllit");
        }
    });

    /**
     * Dotted keys in the same fastresolve.app namespace, one for each time unit from day down to
     * second.
     */
    public static final String DAY = "fastresolve.app.day";

    public static final String HOUR = "fastresolve.app.hour";

    public static final String MIN = "fastresolve.app.min";

    public static final String SEC = "fastresolve.app.sec";

    /**
     * Alarm IDs are held as decimal strings, so matching must use String.equals on the ID text;
     * comparing against a number or a padded string does not match.
     */
    public static final String PON_ROGUE_ONT_ALARMID = "774979617";

    /**
     * PON_TF_ALARMID and PON_TF_CLEAR_ALARMID form a raise-and-clear pair, like the ONT_PPPEI pair
     * below.
     */
    public static final String PON_TF_ALARMID = "772907010";

    public static final String PON_TF_CLEAR_ALARMID = "772972546";

    public static final String ONT_PPPEI_ALARMID = "772907023"; // ont上下线故障告警

    public static final String ONT_PPPEI_CLEAR_ALARMID = "772972559"; // ont上下线故障告警恢复

    /**
     * Each of these constants holds a key name in camelCase, not the account, password, address or
     * token value itself.
     */
    public static final String HOME_API_ACCOUNT = "homeApiAccount";

    public static final String HOME_API_PASSWORD = "homeApiPassword";

    public static final String HOME_IP = "homeIP";

    public static final String HOME_DOMAIN = "homeDomain";

    public static final String TOKEN = "token";

    /**
     * Held as a primitive int, unlike the boxed Integer codes above.
     */
    public static final int NORTH_PORT = 26335;

    /**
     * Export format codes: CSV is 1 and Excel is 0, so an int field left at its default 0 matches
     * the Excel code.
     */
    public static class ExportFileType {

        public static final Integer EXPORT_FILE_TYPE_CSV = 1;

        public static final Integer EXPORT_FILE_TYPE_EXCEL = 0;
    }

    /**
     * The class is abstract so that it cannot be instantiated; it only carries the two int
     * fault-type codes 1 and 2.
     */
    public abstract static class ExportFaultType {

        public static final int FAULT_TYPE_WEAK_OPTICAL = 1;

        public static final int FAULT_TYPE_RX_DIFF = 2;
    }

    /**
     * Main fault side as a string code. Joined to a sub-type code with an underscore, it forms the
     * main_sub card IDs used by NET_OPEN_NAME and the card lists below; e.g. NETWORK "2" plus
     * PON_LIGHT_PATH "8" gives "2_8".
     */
    public static class FaultMainType {
        public static final String HOME = "1";
        public static final String NETWORK = "2";
        public static final String CLOUD = "3";
    }

    /**
     * Three of these names share the code "5", so the value "5" cannot be mapped back to a single
     * name; NET_OPEN_NAME has one "1_5" entry for it.
     */
    public static class HomeFaultSubType {
        public static final String WIFI_FAULT = "5";
        public static final String WIFI_COLLISION = "5";
        public static final String WIFI_COVERAGE = "5";
        public static final String DNS_CONFIG_FAULT = "7";
        public static final String ONT_EQUIPMENT = "9";
    }

    public static class NetworkFaultSubType {

        public static final String PON_LIGHT_PATH = "8";
    }

    /**
     * Each cloud sub-type code here appears as a 3_n key in NET_OPEN_NAME and in the list under
     * key 3 of NET_OPEN_TYPE.
     */
    public static class CloudFaultSubType {

        public static final String DNS_SUCCESS_RATE = "1";

        public static final String SERVER_OFFLINE_RATE = "2";

        public static final String SERVER_DELAY_TIME = "4";

        public static final String SERVER_RSG_RETRANSMISSION_RATE = "5";

        public static final String DNS_SERVER = "7";

        public static final String USER_NET_QUALITY_FAULT = "8";
    }

    /**
     * Int keys 1 to 5 that index ONT_PERFORM_TYPE.
     */
    public static class OntPerfTypeKey {

        public static final int ONE = 1;

        public static final int TWO = 2;

        public final static int THREE = 3;

        public static final int FOUR = 4;

        public static final int FIVE = 5;
    }

    /**
     * Maps a card ID to a snake_case name. Each key is the main type, an underscore, then the sub
     * type. A key without the underscore, or a pair that is not listed such as "2_1", returns
     * null.
     */
    public static final Map<String, String> NET_OPEN_NAME = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("1_5", "home_wificoverage"); // WIFI的覆盖
            put("1_7", "home_dnsconfigfault"); // DNS地址冲突
            put("1_9", "home_ontequipment"); //ONT设备故障
            // 网络和云侧故障
            put("2_8", "network_ponlightpath"); //PON链路故障
            put("3_1", "cloud_dnssuccessrate"); //域名解析成功率
            put("3_2", "cloud_serverofflinerate"); //服务器离线率
            put("3_4", "cloud_serverdelaytime"); //服务器时延
            put("3_5", "cloud_serverrsgretransmissionrate"); //服务器重传率
            put("3_7", "cloud_dnsserver"); //服务器dns
            put("3_8", "cloud_usernetqualityfault"); //用户上网质量故障
        }
    });
    // 1 表示 家庭侧故障  2 表示网络侧故障 3表示 云侧故障
    public static final Map<Integer, List<Integer>> NET_OPEN_TYPE = Collections.unmodifiableMap(new HashMap<Integer, List<Integer>>() {
        {
            // The key is the main type as an int and the value is the sub-type codes listed under
            // it: four for home, one for network and six for cloud. Arrays.asList gives fixed-size
            // lists and singletonList is immutable, so callers cannot add codes at run time.
            put(1, Arrays.asList(5, 6, 7, 9));
            put(2, Collections.singletonList(8)); // PON链路
            put(3, Arrays.asList(1, 2, 4, 5, 7, 8));
        }

    });

    /**
     * Read as a pair with DNS_FAULT_CLOLUME, which has the same keys 1 to 3. Key 1 gives table
     * tbl_dnsserverdelaytime with column delay_time, and key 3 gives the visit-count table with
     * column total_count.
     */
    public static final Map<Integer, String> DNS_FAULT_TYPE = Collections.unmodifiableMap(new HashMap<Integer, String>() {
        {
            put(1, "tbl_dnsserverdelaytime"); // 时延
            put(2, "tbl_dnsserversucessrate"); //成功率
            put(3, "fastresolve_faultdetail_cloud_dnsservervisitcount"); //解析次数
        }
    });

    /**
     * A key outside 1 to 3 returns null from both this map and DNS_FAULT_TYPE, so check the type
     * before using either value.
     */
    public static final Map<Integer, String> DNS_FAULT_CLOLUME = Collections.unmodifiableMap(new HashMap<Integer, String>() {
        {
            put(1, "delay_time"); // 时延
            put(2, "success_rate"); //成功率
            put(3, "total_count"); //解析次数
        }
    });

    /**
     * Each value is a comma-joined list of field codes. Splitting on COMMA gives two codes for
     * keys 1 and 2, three for key 3, six for key 4 and four for key 5. Some codes recur across
     * keys (r8017_i10006 appears under 2, 3 and 5), so merging several types can produce
     * duplicates.
     */
    public static final Map<Integer, String> ONT_PERFORM_TYPE = Collections.unmodifiableMap(new HashMap<Integer, String>() {
        {
            put(1, "r8017_i10011,r8017_i10014");
            put(2, "r8017_i10006,r8017_i10008");
            put(4, "r8017_i10044,r8017_i10045,r8017_i10042,r8017_i10071,r8017_i10072,r8017_i10073");
            put(3, "r8017_i10070,r8017_i10006,r8017_i10068");
            put(5, "r8017_p1039,r8017_i10070,r8017_i10006,r8017_i10068");
        }

    });

    /**
     * Maps camelCase result field names to snake_case column names; status maps to itself.
     */
    public static final Map<String, String> FAULT_DETAIL_RESULT_MAP =
            Collections.unmodifiableMap(new HashMap<String, String>() {
                {
                    put("faultObject", "fault_object"); // 故障对象
                    put("faultPoint", "fault_point"); // 故障点
                    put("faultReason", "fault_reason"); // 故障原因
                    put("currentValue", "current_value"); // 当前值
                    put("eventTime", "event_time"); // 上报时间
                    put("clearedTime", "cleared_time");
                    put("existTime", "exist_time");
                    put("faultLevel", "fault_level");
                    put("status", "status");
                    put("isSelfSupport", "is_self_support");
                    put("faultFrequency", "fault_frequency");
                }
            });

    /**
     * Renames result fields to network-sort field names. Its five values are exactly the five keys
     * of FAULT_CLOUD_NETSORT_MAP, so a lookup here can be chained into a lookup there.
     */
    public static final Map<String, String> FAULT_NETSORT_RESULT_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("objName", "fault_object"); // 故障对象
            put("eventTime", "timePoint"); // 上报时间
            put("currentValue", "faultRate"); // 当前值
            put("tcpDelay", "avgTcpRTTStep1");
            put("tcpRetransmiss", "avgRetryRate");
        }
    });

    /**
     * Identity map: each of the five names maps to itself, so a lookup only tests membership and
     * returns the name unchanged.
     */
    public static final Map<String, String> FAULT_CLOUD_NETSORT_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("fault_object", "fault_object"); // 故障对象
            put("timePoint", "timePoint"); // 上报时间
            put("avgRetryRate", "avgRetryRate");
            put("avgTcpRTTStep1", "avgTcpRTTStep1");
            put("faultRate", "faultRate"); // 当前值
        }
    });

    // 业务卡片Mac反转的业务ID
    public static final List<String> MAC_REVERSE_CARD = Collections.unmodifiableList(new ArrayList<String>() {
        {
            // Card IDs in main_sub form, matching the NET_OPEN_NAME keys "1_5" and "1_7"; contains
            // must be called with that same string form.
            add("1_5"); // WiFI干扰、WiFi的覆盖
            add("1_7"); // DNS地址冲突
        }
    });

    //允许匿名认证的告警id集合
    public static final List<Integer> IS_ANANONYMOUS_FAULT_POINT_TYPE =
            Collections.unmodifiableList(new ArrayList<Integer>() {
                {
                    // Boxed Integer list. contains with an int argument autoboxes it, so
                    // contains(6) is true and contains(3) is false.
                    add(1);
                    add(2);
                    add(6);
                }
            });
    //单位取ms的业务卡片
    public static final List<String> MS_UNION = Collections.unmodifiableList(new ArrayList<String>() {
        {
            // No ID appears both here and in PERCENT_UNION, so a card matches at most one of the
            // two unit lists.
            add("9");
            add("11");
        }
    });
    //单位取%的业务卡片
    public static final List<String> PERCENT_UNION = Collections.unmodifiableList(new ArrayList<String>() {
        {
            // Card IDs whose unit is percent. They are plain numeric strings without the main-type
            // prefix, unlike the main_sub card IDs above.
            add("10");
            add("12");
            add("8");
            add("13");
        }
    });

    //  home业务卡片要转换为告警点的[卡片id + 故障原因]
    public static final List<String> CONVERT_FAULT_POINT = Collections.unmodifiableList(new ArrayList<String>() {
        {
            // The single entry joins card "1_7" and fault reason 6 with underscores, so a caller
            // must build the same three-part string before calling contains.
            add("1_7_6");
        }
    });

    //  平台侧需要设置 自助支持信息的 卡片
    public static final List<String> SELF_SUPPORT_COPY = Collections.unmodifiableList(new ArrayList<String>() {
        {
            // Card IDs in main_sub form; only "3_2", the card named cloud_serverofflinerate in
            // NET_OPEN_NAME, is listed.
            add("3_2");
        }
    });

    /**
     * Table names, column names and unit strings for DNS data. The value of DNS_SERVER_TABLE,
     * "3_5", is written in card-ID form rather than as a table name.
     */
    public static class DNS {

        public static final String DNS_ONT_AP_MAP_TABLE = "fastresolve_faultdetail_cloud_dnsontapmap";

        public static final String DNS_IP_CLOUME = "dns_server";

        public static final String DNS_TIME_POINT_CLOUME = "time_point";

        public static final String DNS_SERVER_TABLE = "3_5";

        /**
         * Inside this nested class, the unqualified names PERCENT_UNION and MS_UNION refer to
         * these unit strings "%" and "ms", not to the outer lists of card IDs with the same names.
         */
        public static final String PERCENT_UNION = "%";

        public static final String MS_UNION = "ms";

        /**
         * Each of these three day tables has a matching column class below, which names the table
         * in its doc comment.
         */
        public static final String DNS_DOMAIN_DETAIL_TABLE = "fastresolve_domain_fault_info_day";

        public static final String DNS_DOMAIN_REQ_DETAIL_TABLE = "fastresolve_domain_ip_fault_info_day";

        public static final String DNS_SERVER_DETAIL_TABLE = "fastresolve_dns_fault_info_day";

        // DNS 服务器配置表名
        public static final String DNS_SERVER_KEY_VALUE_TABLE = "dns_server_key_value";

        // ip运营商信息
        public static final String DNS_IP_LOCATION_TABLE = "ip_location_info";
    }

    /**
     * fastresolve_domain_fault_info_day
     *
     */
    public static class DnsDomainColumn {

        /**
         * The column is actual_time even though the constant is named TIME_POINT; the same column
         * name recurs in the two column classes that follow.
         */
        public static final String TIME_POINT = "actual_time";
        public static final String DOMAIN_NAME = "domain_name";

        /**
         * 访问次数
         */
        public static final String COUNT = "link_count";

        /**
         * 成功率
         */
        public static final String SUCC_RATE = "suc_rate";

        /**
         * 平均时延
         */
        public static final String RTT = "rtt";

        /**
         * 丢包率
         */
        public static final String LOSS_RATE = "loss_rate";

        /**
         * 上一时间段 成功率
         */
        public static final String SUCC_RATE_LAST = "suc_rate_last";

        /**
         * 上一时间段 平均时延
         */
        public static final String RTT_LAST = "rtt_last";

        /**
         * 上一时间段 丢包率
         */
        public static final String LOSS_RATE_LAST = "loss_rate_last";

        /**
         * 流水号
         */
        public static final String SEQ = "seq";
    }

    /**
     * fastresolve_domain_ip_fault_info_day
     *
     */
    public static class DnsDomainReqColumn {

        /**
         * Shares the TIME_POINT, DOMAIN_NAME, COUNT, SUCC_RATE, RTT, LOSS_RATE and SEQ column
         * names with DnsDomainColumn but has no _last columns; it adds DOMAIN_IP and LOCATION
         * instead.
         */
        public static final String TIME_POINT = "actual_time";
        public static final String DOMAIN_NAME = "domain_name";

        public static final String DOMAIN_IP = "domain_ip";

        public static final String LOCATION = "location";

        /**
         * 访问次数
         */
        public static final String COUNT = "link_count";

        /**
         * 成功率
         */
        public static final String SUCC_RATE = "suc_rate";

        /**
         * 平均时延
         */
        public static final String RTT = "rtt";

        /**
         * 丢包率
         */
        public static final String LOSS_RATE = "loss_rate";

        /**
         * 流水号
         */
        public static final String SEQ = "seq";
    }

    /**
     * fastresolve_dns_fault_info_day
     *
     */
    public static class DnsServerColumn {

        /**
         * Unlike the two domain tables, the count column here is req_num rather than link_count,
         * and there is no loss-rate column.
         */
        public static final String TIME_POINT = "actual_time";
        public static final String DNS_SERVER_IP = "dns_ip";

        /**
         * 访问次数
         */
        public static final String COUNT = "req_num";

        /**
         * 平均时延
         */
        public static final String RTT = "rtt";

        /**
         * 成功率
         */
        public static final String SUCC_RATE = "suc_rate";

        /**
         * 上一时间段 平均时延
         */
        public static final String RTT_LAST = "rtt_last";

        /**
         * 上一时间段 成功率
         */
        public static final String SUCC_RATE_LAST = "suc_rate_last";
    }

    // dns 服务器配置表
    public static class DnsServerConfigColumn {

        /**
         * Key and value columns of the configuration table named by
         * DNS.DNS_SERVER_KEY_VALUE_TABLE.
         */
        public static final String DNS_KEY = "attr_key";

        public static final String DNS_VALUE = "attr_value";
    }

    // dns ip运营商
    public static class DnsIpLocationColumn {

        /**
         * dns ip
         */
        public static final String IP = "ip";

        /**
         * 归属地
         */
        public static final String LOCATION = "location";


        /**
         * 运营商 电信 移动 联通
         */
        public static final String OPERATORS = "operators";
    }

    /**
     * Export file states: 0 submitted, 1 completed, -1 unknown. In ExportStatus the same numbers 0
     * and 1 mean waiting and running, so a bare int only has meaning once you know which class it
     * belongs to.
     */
    public static class ExportFileStatus {

        public static final int SUBMITTED = 0;

        public static final int COMPLETED = 1;

        public static final int UNKNOWN = -1;


    }

    public static class ExportStatus {

        public static final int WAITING = 0;

        public static final int RUNNING = 1;


    }

//    告警事件常量

    public static class Event {

        //    wifi 配置信息故障
        public static final String WIFIRADIO_24G_CLOSE_EVENT = "1";
        /**
         * Event codes are decimal strings. The 2.4G/5G maps further down repeat these literals
         * instead of referencing them; e.g. WIFI_RADIO_INFO_OPEN_MAP maps "2.4G" to "2", this
         * value, so a change here must be copied there.
         */
        public static final String WIFIRADIO_24G_OPEN_EVENT = "2";
        public static final String WIFIRADIO_5G_OPEN_EVENT = "9";
        public static final String WIFIRADIO_5G_CLOSE_EVENT = "10";
        public static final String WIFISSID_24G_OPEN_EVENT = "3";
        public static final String WIFISSID_24G_CLOSE_EVENT = "4";
        public static final String WIFISSID_5G_OPEN_EVENT = "11";
        public static final String WIFISSID_5G_CLOSE_EVENT = "12";
        public static final String APMACSSID_24G_OPEN_EVENT = "21";
        public static final String APMACSSID_24G_CLOSE_EVENT = "22";
        public static final String APMACSSID_5G_OPEN_EVENT = "23";
        public static final String APMACSSID_5G_CLOSE_EVENT = "24";
        /**
         * Switch status: 1 is open and 0 is closed. ONLINE and OFFLINE below use the reverse
         * polarity, 0 for online and 1 for offline, so the two pairs must not be used in place of
         * each other.
         */
        public static final int OPEN_STATUS = 1;
        public static final int CLOSED_STATUS = 0;


        //    sta 故障
        public static final String STA_BLACK_EVENT = "5";
        /**
         * The string event codes and the int reason codes just below are separate numberings whose
         * values overlap.
         */
        public static final String STA_MAX_DEVICE_EVENT = "6";
        public static final String STA_ERROR_EVENT = "7";
        // 从误操作拉黑中分类
        public static final int PWD_ERROR = 1;
        public static final int IN_BLOCKLIST = 2;
        public static final int MAX_LIMIT = 3;

        // sta上下线故障
        public static final String STA_ONOFFLINE_EVENT = "8";
        public static final int ONLINE = 0;
        public static final int OFFLINE = 1;
        /**
         * Field keys used as they stand and matched case-sensitively, including the spelling
         * "accesspoint".
         */
        public static final String STAONOFFLINE_EVENT_TYPE = "type";
        public static final String STAONOFFLINE_ACCESS_POIONT = "accesspoint";

        public static final String STACONFIG_EVENT_TYPE = "reason";

//        wifi 配置信息
        public static final String WIFIRADIO_SWITCH = "switch";
        /**
         * COLUM_ACTUALTIME holds "actualTime", the same text as WifiRadioInfoEvent.ACTUALTIME and
         * the private ACTUAL_TIME.
         */
        public static final String WIFISSID_ENABLE = "ssidEnable";
        public static final String COLUM_ACTUALTIME = "actualTime";
        public static final String RADIOTYPE = "radioType";
        public static final String BAND = "band";
        /**
         * SSID here and SSIDEVENT below both hold "ssid".
         */
        public static final String SSID = "ssid";

//        sta 静态配置异常
        public static final String STACONFIG_EVENT_MAC = "mac";
        public static final String STACONFIG_DEVICE_NAME = "deviceName";

        /**
         * GATEWAYMAC here is all lower case, while the nested event classes below use
         * "gatewayMac"; string keys are case-sensitive, so the two do not match.
         */
        public static final String GATEWAYMAC = "gatewaymac";
        public static final String SSIDEVENT = "ssid";
        public static final String BSSIDEVENT = "bssid";
        public static final String ONTPOWEROFF = "ont_power_off";
        /**
         * FAULTOBJECT and FAULTREASON hold event_ names, not fault_ names, and equal
         * PPPOEConfigEvent.OBJECT and SSIDEvent.EVENT_REASON.
         */
        public static final String FAULTOBJECT = "event_object";
        public static final String FAULTREASON = "event_reason";
        public static final String EVENT_POINT = "event_point";
        public static final String EVENT_VALUE = "current_value";
        public static final String ONT_CONFIG_PPPOE = "ontConfigPPPoE";
        /**
         * The string codes 16 and 17 continue the event numbering, while ONT_POWER_OFF (18) and
         * ONT_CONFIG_PPPOE_ID (19) below are ints, so comparing one of those with a string code
         * needs a conversion.
         */
        public static final String SSIDENUM = "16";
        public static final String BSSIDENUM = "17";

        /**
         * Distinct from the string key ONTPOWEROFF despite the similar name.
         */
        public static final int ONT_POWER_OFF = 18;
//        ONT PPPOE 配置异常
        public static final int ONT_CONFIG_PPPOE_ID = 19;
}

    /**
     * Keys 1 to 5 map to dotted threshold property names. Key 3 here is the delay threshold, while
     * key 3 of DNS_FAULT_TYPE is the count table, so the integer key sets of the two maps are
     * unrelated.
     */
    public static final Map<Integer, String> THRESHOLD_VALUE_MAP =
            Collections.unmodifiableMap(new HashMap<Integer, String>() {
                {
                    put(1, "dns.success.rate.threshold");  // DNS成功率
                    put(2, "server.offline.rate.threshold"); // 服务器离线率
                    put(3, "server.delay.time.threshold"); // 服务器延时时间
                    put(4, "server.msgretry.rate.threshold"); // 服务器重传率
                    put(5, "server.usernetquality.rate.threshold"); // 用户上网质量
                }
            });

    /**
     * Maps a band label to the Event code for the radio being switched on: "2.4G" gives
     * WIFIRADIO_24G_OPEN_EVENT "2", and "5G" gives WIFIRADIO_5G_OPEN_EVENT "9". Labels are matched
     * exactly, so "5g" or "2.4g" returns null.
     */
    public static final Map<String, String> WIFI_RADIO_INFO_OPEN_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2.4G","2");
            put("5G","9");
        }
    });

    /**
     * Band to the AP MAC SSID open codes "21" and "23", equal to the APMACSSID_*_OPEN_EVENT
     * constants.
     */
    public static final Map<String, String> APMAC_WIFISSID_INFO_OPEN_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2.4G","21");
            put("5G","23");
        }
    });
    /**
     * Radio-off codes "1" and "10", the WIFIRADIO_*_CLOSE_EVENT values.
     */
    public static final Map<String, String> WIFI_RADIO_INFO_CLOSE_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2.4G","1");
            put("5G","10");
        }
    });

    /**
     * Close counterparts of the AP MAC SSID open map: "22" and "24".
     */
    public static final Map<String, String> APMAC_WIFISSID_INFO_CLOSE_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2.4G","22");
            put("5G","24");
        }
    });
    /**
     * SSID enable codes "3" and "11", from Event.WIFISSID_*_OPEN_EVENT.
     */
    public static final Map<String, String> WIFI_WIFISSID_INFO_OPEN_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2.4G","3");
            put("5G","11");
        }
    });

    /**
     * SSID disable codes "4" and "12". Each open map and its close map have the same two band
     * keys, so switching between them only changes which code is returned.
     */
    public static final Map<String, String> WIFI_WIFISSID_INFO_CLOSE_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2.4G","4");
            put("5G","12");
        }
    });

    /**
     * Holds only the PON light-path card, with the same key and name as its entry in
     * NET_OPEN_NAME.
     */
    public static final Map<String, String> DOUBLE_DATE_SOURCE_CARD_ID = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("2_8", "network_ponlightpath"); // pon链路故障
        }
    });

    /**
     * A narrower form of NET_OPEN_TYPE: home keeps 5, 7 and 9, network keeps 8, and cloud keeps 5,
     * 2 and 8. Arrays.asList keeps the written order, which here is not ascending.
     */
    public static final Map<Integer, List<Integer>> NET_OPEN_TYPE_COPY = Collections.unmodifiableMap(new HashMap<Integer, List<Integer>>() {
        {
            put(1, Arrays.asList(5, 7, 9));
            put(2, Collections.singletonList(8)); // PON链路
            put(3, Arrays.asList(5, 2, 8));
        }
    });


    // 1 表示 家庭侧故障  2 表示网络侧故障 3表示 云侧故障
    public static final Map<Integer, List<Integer>> ALL_CARD_TYPE = Collections.unmodifiableMap(new HashMap<Integer, List<Integer>>() {
        {
            // Card sub-type codes for each main type, kept in the written order. The same code can
            // appear under several main types; 5 and 8 appear under all three.
            put(1, Arrays.asList(1,5, 7, 8, 9, 10));
            put(2, Arrays.asList(2, 3, 5, 8, 9));
            put(3, Arrays.asList(2, 5, 8));
        }
    });

    /**
     * Keys are the CAUSE_STATUS constants. Any Integer equal by value, such as Integer.valueOf(1),
     * finds the repaired entry, and a status outside 0 to 2 returns null.
     */
    public static final Map<Integer, String> STATUS_MAP =
            Collections.unmodifiableMap(new HashMap<Integer, String>() {
                {
                    put(CAUSE_STATUS_UNKNOWN, "fastresolve.app.fault.status.Unknown");
                    put(CAUSE_STATUS_REPAIRED, "fastresolve.app.fault.status.Repaired");
                    put(CAUSE_STATUS_UNREPAIRED, "fastresolve.app.fault.status.Unrepaired");
                }
            });

    /**
     * Levels 0 to 4 map to dotted keys; get with 5 or a negative level returns null.
     */
    public static final Map<Integer, String> LEVEL_MAP =
            Collections.unmodifiableMap(new HashMap<Integer, String>() {
                {
                    put(0, "fastresolve.app.fault.level.zero");
                    put(1, "fastresolve.app.fault.level.one");
                    put(2, "fastresolve.app.fault.level.two");
                    put(3, "fastresolve.app.fault.level.three");
                    put(4, "fastresolve.app.fault.level.four");
                }
            });

    /**
     * Categories start at 1. Unlike LEVEL_MAP there is no entry for 0, so get(0) returns null.
     */
    public static final Map<Integer, String> CATEGORY_MAP =
            Collections.unmodifiableMap(new HashMap<Integer, String>() {
                {
                    put(1, "fastresolve.app.fault.category.one");
                    put(2, "fastresolve.app.fault.category.two");
                    put(3, "fastresolve.app.fault.category.three");
                    put(4, "fastresolve.app.fault.category.four");
                }
            });

    /**
     * Only 0 and 1 are mapped; the key for 0 is spelled as it stands.
     */
    public static final Map<Integer, String> ISSELFSUPPORT_MAP =
            Collections.unmodifiableMap(new HashMap<Integer, String>() {
                {
                    put(0, "fastresolve.app.not.self.suppot");
                    put(1, "fastresolve.app.self.support");
                }
            });

    /**
     * Eight entries, for codes 0 to 7.
     */
    public static final Map<Integer, String> PONFAULT_MAP =
            Collections.unmodifiableMap(new HashMap<Integer, String>() {
                {
                    put(0, "fastresolve.app.pon.fault.zero");
                    put(1, "fastresolve.app.pon.fault.one");
                    put(2, "fastresolve.app.pon.fault.two");
                    put(3, "fastresolve.app.pon.fault.three");
                    put(4, "fastresolve.app.pon.fault.four");
                    put(5, "fastresolve.app.pon.fault.five");
                    put(6, "fastresolve.app.pon.fault.six");
                    put(7, "fastresolve.app.pon.fault.seven");
                }
            });

    /**
     * Maps a name to the code "13", "14" or "15", continuing the string event codes found in
     * Event.
     */
    public static final Map<String, String> STAEVENT_MAP =
            Collections.unmodifiableMap(new HashMap<String, String>() {
                {
                    put("STA_OFFLINE_CLOSEWIFI", "13");
                    put("STA_ONLINE_FAILED_PWDERROR", "14");
                    put("STA_OFFLINE_SHORTTIME", "15");
                }
            });

    /**
     * These fields must be declared before the static block because static initializers run in
     * text order; if they came after it, the block would see null and throw NullPointerException.
     */
    private static final List<String> ONT_ATTENU_DIFF_NUM_LIST = new ArrayList<>();
    private static final List<String> ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST = new ArrayList<>();
    private static final List<String> ONT_ATTENU_DIFF_GRAPH_THRESHOLD_LIST = new ArrayList<>();
    private static final Map<String, String> ONT_ATTENU_DIFF_CHAR_TO_DIGIT = new HashMap<>();

    static {
        // Adds the 21 OntAttenuDiffEnum names in ascending order, from minus ten to ten. The
        // ArrayList keeps this order but the HashMap filled below does not, so ordered output
        // comes from walking this list and looking each name up in the map. The enum names are
        // compile-time constants, so declaring them later in the file is harmless.
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_TEN);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_NINE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_EIGHT);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_SEVEN);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_SIX);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_FIVE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_FOUR);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_THREE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_TWO);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.MINUS_ONE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.ZERO);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.ONE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.TWO);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.THREE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.FOUR);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.FIVE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.SIX);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.SEVEN);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.EIGHT);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.NINE);
        ONT_ATTENU_DIFF_NUM_LIST.add(OntAttenuDiffEnum.TEN);

        // Eight threshold names: the first four, then the same four with Pon added after the ont
        // prefix.
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontRxDownRate");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontRxWeak");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontRxInit");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontRxStrong");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontPonRxDownRate");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontPonRxWeak");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontPonRxInit");
        ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST.add("ontPonRxStrong");

        // Low and high threshold names, in that order.
        ONT_ATTENU_DIFF_GRAPH_THRESHOLD_LIST.add("ontAttenuDiffLowThres");
        ONT_ATTENU_DIFF_GRAPH_THRESHOLD_LIST.add("ontAttenuDiffHighThres");

        // Maps each name to a signed digit string, e.g. "minus_three" gives "-3", "pos_three"
        // gives "3", and "zero" gives "0". OntAttenuDiffEnum.ONE holds "pos_one", so lookups must
        // use the stored names, not "one".
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_TEN, "-10");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_NINE, "-9");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_EIGHT, "-8");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_SEVEN, "-7");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_SIX, "-6");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_FIVE, "-5");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_FOUR, "-4");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_THREE, "-3");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_TWO, "-2");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.MINUS_ONE, "-1");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.ZERO, "0");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.ONE, "1");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.TWO, "2");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.THREE, "3");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.FOUR, "4");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.FIVE, "5");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.SIX, "6");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.SEVEN, "7");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.EIGHT, "8");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.NINE, "9");
        ONT_ATTENU_DIFF_CHAR_TO_DIGIT.put(OntAttenuDiffEnum.TEN, "10");
    }

    //wifi event
    public static class WifiRadioInfoEvent{
        /**
         * Keys are camelCase and case-sensitive: GATEWAYMAC here is "gatewayMac", while
         * Event.GATEWAYMAC is "gatewaymac".
         */
        public static final String ACTUALTIME="actualTime";
        public static final String GATEWAYMAC="gatewayMac";
        public static final String SWITCH="switch";
        public static final String RADIOTYPE="radioType";
    }

    public static class WifiSSIDInfoEvent{
        public static final String ACTUALTIME="actualTime";
        public static final String GATEWAYMAC="gatewayMac";
        public static final String SSIDENABLE="ssidEnable";
        /**
         * BAND here is "Band" with a capital B, whereas Event.BAND is "band", so the two do not
         * match as keys.
         */
        public static final String BAND="Band";
        public static final String SSID="ssid";
        public static final String APMAC="apMac";
    }

    //sta event
    public static class STAConfigEvent{
        /**
         * REASON holds "reason", the same text as Event.STACONFIG_EVENT_TYPE.
         */
        public static final String ACTUALTIME="actualTime";
        public static final String REASON="reason";
        public static final String GATEWAYMAC="gatewayMac";
        public static final String MAC="mac";
    }

    public static class SSIDEvent{
        /**
         * EVENT_POINT and EVENT_REASON hold the same text as Event.EVENT_POINT and
         * Event.FAULTREASON.
         */
        public static final String ACTUALTIME="actualTime";
        public static final String EVENT_POINT="event_point";
        public static final String EVENT_REASON="event_reason";
    }

    public static class PPPOEConfigEvent{
        /**
         * The same text as Event.FAULTOBJECT and Event.EVENT_VALUE.
         */
        public static final String OBJECT="event_object";
        public static final String VALUE="current_value";

    }

    /**
     * Int indicator codes 1 to 3 for OLT PON, OLT Ethernet, and switch or router Ethernet, held in
     * a plain class of constants.
     */
    public static class ThresholdIndicatorEnum {

        public static final int OLT_PON_INDICTOR = 1;

        public static final int OLT_ETH_INDICTOR = 2;

        public static final int LSW_OR_ROUTER_ETH_INDICTOR = 3;
    }

    /**
     * The range is 100 wide, from MINFAULTID 2000 to MAXFAULTID 2100; MAX is declared first.
     */
    public static class PonFaultIDRange {

        public static final int MAXFAULTID = 2100;

        public static final int MINFAULTID = 2000;

    }

    /**
     * Boxed list of 4, 5 and 6; contains(5) is true through autoboxing.
     */
    public static final List<Integer> PON_HOME = Collections.unmodifiableList(new ArrayList<Integer>() {
        {
            add(4);
            add(5);
            add(6);
        }
    });

    /**
     * Maps English three-letter month names, first letter capitalised, to unpadded month numbers;
     * e.g. "Sep" gives "9", not "09", and "SEP" or "sep" returns null.
     */
    public static final Map<String, String> MONTH_MAPPING =
            Collections.unmodifiableMap(new HashMap<String, String>() {
                {
                    put("Jan", "1"); // Jan转化为1月
                    put("Feb", "2"); // Feb转化为2月
                    put("Mar", "3"); // Mar转化为3月
                    put("Apr", "4"); // Apr转化为4月
                    put("May", "5"); // May转化为5月
                    put("Jun", "6"); // Jun转化为6月
                    put("Jul", "7"); // Jul转化为7月
                    put("Aug", "8"); // Aug转化为8月
                    put("Sep", "9"); // Sep转化为9月
                    put("Oct", "10"); // Oct转化为10月
                    put("Nov", "11"); // Nov转化为11月
                    put("Dec", "12"); // Dec转化为12月
                }
            });

    /**
     * Fault IDs are plain ints in a 1000s block and a 5000s block; several are repeated as
     * literals in SINGLE_USER_FAULT below.
     */
    public static final int BIP_ERROR_FAULT = 1001; // BIP错误故障 故障ID

    public static final int SINGLE_BIP_ERROR_FAULT = 5007; // 单户Bip差错故障

    public static final int MULTI_BIP_ERROR_FAULT = 5008; // 多户Bip差错故障

    public static final int STRONG_FAULT = 1005; // 光功率过强

    public static final int OLD_WEEK_FAULT = 1006; // 光功率老化

    public static final int PON_FAULT = 1049; // Pon告警

    public static final int MULT_ONT_OFFLINE_FAULT = 5002; // 多终端批量离线

    public static final int MULT_ONT_STABLE_FAULT = 5004; // 上下线故障

    public static final int SINGLE_ONT_OFFLINE_FAULT = 5001; // 单终端离线

    public static final int SINGLE_ONT_STABLE_FAULT = 5003; // 上下线故障

    public static final int TX_POWER_FAULT = 1042; // PON端口光发送功率过低

    public static final int RX_POWER_FAULT = 1041; // PON端口光接收功率过低

    public static final int PON_MODUE_FAULT = 1020; // PON类型光模块故障

    public static final int ETH_STATUS_FAULT = 1013; // 以太网状态异常（硬件故障）

    public static final int PAKAGE_LOSS = 1047; // OLT低流量丢包

    public static final int TX_USAGE_FAULT = 1045; // PON上行流量带宽利用率过低

    public static final int RX_USAGE_FAULT = 1046; // PON下行流量带宽利用率过低

    public static final int OLT_SECOND_PEAK_TX_BANDWIDTH_USAGE = 1034; // PON端口上行二次调度峰值负荷

    public static final int OLT_SECOND_PEAK_RX_BANDWIDTH_USAGE = 1048;

    public static final int ROGUE_ONT_FAULT = 1050; // Rogue ONT故障

    public static final int OLT_ETH_PORT_INTERRUPTED = 1051;//OLT以太网端口中断

    public static final int EMS_DISCONNECTED_FROM_OLT = 1052;//网管与OLT连接中断

    public static final int OLT_POWER_SUPPLY_MODULE_FAULTY = 1053;//OLT电源供电模块故障

    public static final int OLT_LINE_CARD_FAULTY = 1054;//OLT板故障

    public static final int OLT_FAN_FAULTY = 1055;//OLT风扇故障

    public static final int OLT_CLOCK_FAULTY = 1056;//OLT时钟故障

    public static final int OLT_ENVIROMENT_MONITORING_MODULE_UNIT_FAULTY = 1057;//OLT环境监控模块故障

    public static final int WEAK_RX_OPTICAL_POWER_OF_A_SINGLE_ONT = 1058;//单个ONT弱接收光功率故障

    public static final int WEAK_RX_OPTICAL_POWER_OF_MULTIPLES_ONTS = 1059;//多个ONT弱接收光功率故障

    public static final int OLT_ETH_PREDICT_OVERFLOW = 1060;//接口流量预测告警

    public static final int OLT_PON_PREDICT_OVERFLOW = 1061;//PON口流量预测告警

    public static final int ONT_SUBSCRIBERS_PREDICT_OVERFLOW = 1062;//即将达到最大规格监控项告警

    public static final int SIGNLE_ONT_OPTICAL_ATTENUATION = 5009;//单户光功率衰耗恶化

    public static final int MULT_ONT_OPTICAL_ATTENUATION = 5010;//多户光功率衰耗恶化

    /**
     * A plain int limit of 128, though it sits among the fault IDs.
     */
    public static final int ONT_MAX_COUNT_IN_PON_PORT = 128;//最大规格

    /**
     * The seven IDs equal BIP_ERROR_FAULT, WEAK_RX_OPTICAL_POWER_OF_A_SINGLE_ONT, STRONG_FAULT,
     * SINGLE_ONT_OFFLINE_FAULT, SINGLE_ONT_STABLE_FAULT, SINGLE_BIP_ERROR_FAULT and OLD_WEEK_FAULT
     * but are written as literals, so renumbering one of those constants does not update this
     * list. contains with an int autoboxes it: contains(5003) is true and contains(5004) is false.
     */
    public static final List<Integer> SINGLE_USER_FAULT = Collections.unmodifiableList(Arrays.asList(1001, 1058, 1005,
            5001, 5003, 5007, 1006));

    /**
     * The word "false" as a string, for comparison with text values; it is not a boolean.
     */
    public static final String NOT_SSO_CONNECTION = "false";

    private static final String FAULT_OBJECT = "fault_object";

    /**
     * One millionth, as a float.
     */
    public static final float FLOAT_MIN = 1e-6f;

    /**
     * String names used by the static block: negative steps have a minus_ prefix, positive steps
     * pos_, and zero has none.
     */
    public static class OntAttenuDiffEnum {

        public static final String MINUS_TEN = "minus_ten";

        public static final String MINUS_NINE = "minus_nine";

        public static final String MINUS_EIGHT = "minus_eight";

        public static final String MINUS_SEVEN = "minus_seven";

        public static final String MINUS_SIX = "minus_six";

        public static final String MINUS_FIVE = "minus_five";

        public static final String MINUS_FOUR = "minus_four";

        public static final String MINUS_THREE = "minus_three";

        public static final String MINUS_TWO = "minus_two";

        public static final String MINUS_ONE = "minus_one";

        public static final String ZERO = "zero";

        public static final String ONE = "pos_one";

        public static final String TWO = "pos_two";

        public static final String THREE = "pos_three";

        public static final String FOUR = "pos_four";

        public static final String FIVE = "pos_five";

        public static final String SIX = "pos_six";

        public static final String SEVEN = "pos_seven";

        public static final String EIGHT = "pos_eight";

        public static final String NINE = "pos_nine";

        public static final String TEN = "pos_ten";
    }

    /**
     * Private values: actualTime, the 2.4G label, and the pair 2 and 8 that matches the "2_8" card
     * ID.
     */
    private static final String ACTUAL_TIME = "actualTime";

    private static final String TWO_FOUR_G = "2.4G";

    private static final int NET_OPEN_TYPE_KEY = 2;

    private static final int NET_OPEN_TYPE_VALUE = 8;

    /**
     * The private constructor, together with final on the class, blocks both instantiation and
     * subclassing, so every member is reached statically.
     */
    private Constant() {
    }

    /**
     * Returns the shared list itself, not a copy. It is a plain ArrayList, so every caller sees
     * any change made through it.
     */
    public static List<String> getOntRxDistanceGraphThreshodList() {
        return ONT_RX_DISTANCE_GRAPH_THRESHOLD_LIST;
    }

    /**
     * Returns the ordered names from minus ten to ten filled by the static block; pair it with
     * getOntAttenuDiffCharToDigit to turn each name into its digit string.
     */
    public static List<String> getOntAttenuDiffNumList() {
        return ONT_ATTENU_DIFF_NUM_LIST;
    }

    public static List<String> getOntAttenuDiffGraphThresholdList() {
        return ONT_ATTENU_DIFF_GRAPH_THRESHOLD_LIST;
    }

    /**
     * Returns the shared name-to-digit HashMap. Its iteration order is not numeric, so take the
     * order from getOntAttenuDiffNumList.
     */
    public static Map<String, String> getOntAttenuDiffCharToDigit() {
        return ONT_ATTENU_DIFF_CHAR_TO_DIGIT;
    }

    /**
     * Interface fields are implicitly public static final, so WEAK_FAULT_ID is a constant 1 just
     * like the class fields.
     */
    public interface WiFiFaultIdRange {

        /**
         * 干扰、弱信号故障ID
         */
        int WEAK_FAULT_ID = 1;

    }

}
