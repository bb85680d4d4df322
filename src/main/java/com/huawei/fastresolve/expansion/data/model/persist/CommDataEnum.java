/*
 * Maps each prediction data column name to its internationalization key and groups the columns
 * into fixed, ordered lists for queries, table heads, export heads and bandwidth fields. The
 * Translate methods walk an export head list, find each column's key with the private
 * getLanguageKey(String) scan, and resolve it with ResourceUtil in the locale from DefaultEnvUtil,
 * so list order decides header order. RES_ID and DEV_ID have empty keys and appear in no export
 * head.
 */
package com.huawei.fastresolve.expansion.data.model.persist;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 扩容预测数据的字段及其国际化key
 */
public enum CommDataEnum {
    /**
     * 资源ID号
     */
    RES_ID("res_ins_id", ""),

    /**
     * 批次时间
     */
    BATCH_TIME("__time", "fastresolve.expansion.olt.time"),

    /**
     * 设备名称
     */
    SHOW_NAME("show_name", "fastresolve.expansion.olt.name"),

    /**
     * 设备IP
     */
    DEV_IP("dev_ip", "fastresolve.expansion.olt.ip"),

    /**
     * 设备ID
     */
    DEV_ID("dev_id", ""),

    /**
     * 设备类型
     */
    DEV_TYPE("dev_type", "fastresolve.expansion.olt.type"),

    /**
     * 设备的带宽
     */
    IF_SPEED("if_speed", "fastresolve.expansion.olt.port.capacity"),

    /**
     * 上行带宽
     */
    UP_IF_SPEED("up_if_speed", "fastresolve.expansion.olt.port.capacity.uplink"),

    /**
     * 下行带宽
     */
    DOWN_IF_SPEED("down_if_speed", "fastresolve.expansion.olt.port.capacity.downlink"),

    /**
     * 端口名称
     */
    POSITION("res_position", "fastresolve.expansion.olt.port.position"),

    /**
     * ONU 数量
     */
    ONU_AMOUNT("onu_amount", "fastresolve.expansion.olt.port.onu.amount"),

    /**
     * PON 口的数量
     */
    PON_AMOUNT("pon_port_amount", "fastresolve.expansion.olt.port.pon.amount"),

    /**
     * 空闲PON 口的数量
     */
    IDEL_PON_AMOUNT("idle_port_amount", "fastresolve.expansion.olt.port.pon.idle.amount"),

    /**
     * 预测建议
     */
    SUGGESTION("predict_suggestion", "fastresolve.expansion.olt.suggestion"),

    /**
     * 最大用户接入数
     */
    MAX_USER_ACCESS("max_access_user_amout", "fastresolve.expansion.olt.user.amount.max"),

    /**
     * 阈值
     */
    THRESHOLD("predict_threshold", "fastresolve.expansion.olt.threshold"),

    /**
     * 端口的阈值
     */
    PORT_THRESHOLD("port_predict_threshold", "fastresolve.expansion.olt.port.threshold"),

    /**
     * 设备的名称
     */
    DEV_SHOW_NAME("dev_show_name", "fastresolve.expansion.olt.name");

    /**
     * The port export translations rewrite this column name to PORT_PREDICT_THRESHOLD before the
     * key lookup, so port headers get the port threshold label.
     */
    private static final String PREDICT_THRESHOLD = "predict_threshold";

    private static final String PORT_PREDICT_THRESHOLD = "port_predict_threshold";

    /**
     * The column name as it appears in the prediction data; the reverse key lookup matches against
     * it.
     */
    private String collum;

    /**
     * Empty for RES_ID and DEV_ID. SHOW_NAME and DEV_SHOW_NAME share the same key, so both show
     * the same header text.
     */
    private String languageKey;

    /**
     * 构造函数
     *
     * @param collum 字段
     * @param languageKey 国际化的key
     */
    CommDataEnum(String collum, String languageKey) {
        this.collum = collum;
        this.languageKey = languageKey;
    }

    /**
     * 取得扩容预测statistics 表中需要查询的内容
     *
     * @return 返回扩容预测statistics 表中需要查询的内容
     */
    public static List<String> getPredictStatisticsPros() {
        return Arrays.asList(RES_ID.collum, BATCH_TIME.collum, THRESHOLD.collum, SUGGESTION.collum);
    }

    /**
     * 取得扩容预测指标表中需要查询的内容
     *
     * @return 返回扩容预测指标表中需要查询的内容
     */
    public static List<String> getPredictNePros() {
        return Arrays.asList(RES_ID.collum, BATCH_TIME.collum, THRESHOLD.collum, SUGGESTION.collum, PON_AMOUNT.collum,
            IDEL_PON_AMOUNT.collum, MAX_USER_ACCESS.collum);
    }

    /**
     * 取得OLT的预测的表格头表示
     *
     * @return 返回OLT的预测的表格头表示
     */
    public static List<String> getPredictTableHeadNeProper() {
        // Table heads start with RES_ID and BATCH_TIME. The matching export heads start at
        // BATCH_TIME and leave out RES_ID.
        return Arrays.asList(RES_ID.collum, BATCH_TIME.collum, SHOW_NAME.collum, DEV_IP.collum, DEV_TYPE.collum,
            SUGGESTION.collum, PON_AMOUNT.collum, THRESHOLD.collum, IDEL_PON_AMOUNT.collum, MAX_USER_ACCESS.collum);
    }

    /**
     * 取得以太网端口扩容预测的表头
     *
     * @return 返回以太网端口扩容预测的表格头表示
     */
    public static List<String> getPredictTableHeadEthPortProper() {
        // Port heads use DEV_SHOW_NAME where the NE head uses SHOW_NAME.
        return Arrays.asList(RES_ID.collum, BATCH_TIME.collum, DEV_SHOW_NAME.collum, DEV_IP.collum, POSITION.collum,
            IF_SPEED.collum, SUGGESTION.collum, THRESHOLD.collum);
    }

    /**
     * 取得Pon 端口的预测的表格头表示
     *
     * @return 返回Pon 端口的预测的表格头表示
     */
    public static List<String> getPredictTableHeadPonPortProper() {
        return Arrays.asList(RES_ID.collum, BATCH_TIME.collum, DEV_SHOW_NAME.collum, DEV_IP.collum, POSITION.collum,
            ONU_AMOUNT.collum, UP_IF_SPEED.collum, DOWN_IF_SPEED.collum, SUGGESTION.collum, THRESHOLD.collum);
    }

    /**
     * 取得OLT的预测的导出的表格头表示
     *
     * @return 返回OLT的预测的表格头表示
     */
    public static List<String> getPredictExportHeadNeProper() {
        // Compared with the NE table head, this drops RES_ID, THRESHOLD and MAX_USER_ACCESS, and
        // moves IDEL_PON_AMOUNT to directly after PON_AMOUNT.
        return Arrays.asList(BATCH_TIME.collum, SHOW_NAME.collum, DEV_IP.collum, DEV_TYPE.collum, SUGGESTION.collum,
            PON_AMOUNT.collum, IDEL_PON_AMOUNT.collum);
    }

    /**
     * 取得以太端口的预测的导出的表格头表示
     *
     * @return 返回以太端口的预测的表格头表示
     */
    public static List<String> getPredictExportHeadEthPortProper() {
        return Arrays.asList(BATCH_TIME.collum, DEV_SHOW_NAME.collum, DEV_IP.collum, POSITION.collum, IF_SPEED.collum,
            SUGGESTION.collum, THRESHOLD.collum);
    }

    /**
     * 取得PON端口的预测的导出的表格头表示
     *
     * @return 返回PON端口的预测的表格头表示
     */
    public static List<String> getPredictExportHeadPonPortProper() {
        return Arrays.asList(BATCH_TIME.collum, DEV_SHOW_NAME.collum, DEV_IP.collum, POSITION.collum, ONU_AMOUNT.collum,
            UP_IF_SPEED.collum, DOWN_IF_SPEED.collum, SUGGESTION.collum, THRESHOLD.collum);
    }

    /**
     * 取得OLT 设备的预测的导出的表格头表示的国际化
     *
     * @return 返回OLT 设备的预测的导出的表格头表示的国际化的列表
     */
    public static List<String> getPredictExportHeadNeProperTranslate() {
        // The locale is read once per call, so every header in one list is in the same language.
        Locale locale = DefaultEnvUtil.getOssLocale();
        List<String> list = new ArrayList<>();
        getPredictExportHeadNeProper().forEach(one -> {
            // No threshold rewrite happens here, because the NE export head holds no threshold
            // column.
            list.add(ResourceUtil.getMessage(getLanguageKey(one), locale));
        });
        return list;
    }

    /**
     * 取得以太端口扩容预测的导出的表格头表示的国际化
     *
     * @return 返回以太端口扩容预测的导出的表格头表示的国际化的列表
     */
    public static List<String> getPredictExportHeadEthPortProperTranslate() {
        Locale locale = DefaultEnvUtil.getOssLocale();
        List<String> list = new ArrayList<>();
        getPredictExportHeadEthPortProper().forEach(one -> {
            list.add(ResourceUtil
                .getMessage(getLanguageKey(one.replace(PREDICT_THRESHOLD, PORT_PREDICT_THRESHOLD)), locale));
        });
        return list;
    }

    /**
     * 取得PON端口的预测的导出的表格头表示的国际化
     *
     * @return 返回PON端口的预测的导出的表格头表示的国际化的列表
     */
    public static List<String> getPredictExportHeadPonPortProperTranslate() {
        Locale locale = DefaultEnvUtil.getOssLocale();
        List<String> list = new ArrayList<>();
        getPredictExportHeadPonPortProper().forEach(one -> {
            list.add(ResourceUtil
                .getMessage(getLanguageKey(one.replace(PREDICT_THRESHOLD, PORT_PREDICT_THRESHOLD)), locale));
        });
        return list;
    }

    /**
     * 取得带宽的属性名
     *
     * @return 返回带宽的属性名
     */
    public static List<String> getCapacityProper() {
        // Holds the three speed columns: the single Ethernet port capacity and the PON uplink and
        // downlink capacities.
        return Arrays.asList(IF_SPEED.collum, UP_IF_SPEED.collum, DOWN_IF_SPEED.collum);
    }

    /**
     * 取得国际化的key
     * 
     * @return 国际化的key
     */
    public String getLanguageKey() {
        return languageKey;
    }

    /**
     * 取得collum 对应的languageKey
     * 
     * @param collum 字段
     * @return collum 对应的languageKey
     */
    private static String getLanguageKey(String collum) {
        // Linear scan over all constants by exact column name; no two constants share a column
        // name, so at most one can match.
        for (CommDataEnum collumData : CommDataEnum.values()) {
            if (collumData.getCollum().equals(collum)) {
                return collumData.getLanguageKey();
            }
        }
        // An unmatched column, or null, returns "", and that empty string is then passed to
        // ResourceUtil as the key.
        return "";
    }

    /**
     * 取得collum
     * 
     * @return collum
     */
    public String getCollum() {
        return collum;
    }

    /**
     * 取得总览界面预测信息的显示字段
     * 
     * @return 字段列表
     */
    public static List<String> getOverViewPredictProps() {
        // Holds the fields the overview needs: the resource and device IDs plus the threshold.
        return Arrays.asList(RES_ID.collum, DEV_ID.collum, THRESHOLD.collum);
    }
}
