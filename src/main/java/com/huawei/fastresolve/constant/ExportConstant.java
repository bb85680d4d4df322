/*
 * Holds the fixed lookup tables the export feature uses to turn an integer code into an
 * export-type key and an object-type key, plus the ordered header keys for the unstable-fault
 * export. The four maps are filled once by the static block when the class is first loaded, and
 * the getters hand them out as they are, so every caller shares the same instances. The two map
 * pairs use different key spaces: the create-task maps are keyed by point status codes (1, 3, 6,
 * 11, 12), while the export maps are keyed by sequential indices starting at 0.
 */
package com.huawei.fastresolve.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导出相关的常量
 */
public final class ExportConstant {

    /**导出按钮置灰条件*/
    public static final String OPERATION_ENABLED = "com.fastreslove.download.enabled";

    /**导出按钮置灰类型 不显示按钮*/
    public static final String OPERATION_ENABLED_TYPE = "-2";

    /**不稳定故障导出*/
    public static final String EXPORT_FAULT = "com.fastreslove.download.export.fault";

    /**不稳定故障详情导出*/
    public static final String EXPORT_FAULT_DETAIL = "com.fastreslove.download.export.faultDetail";

    /**点的不稳定状态对应export-*/
    public static final int EXPORT_PON_TYPE_UNSATABLE = 3;

    /**点的不稳定状态对应export-*/
    public static final String OPERATION_FAULT = "com.fastreslove.download.obj.faultList";

    /**点的弱光状态对应export-*/
    private static final int EXPORT_PON_TYPE_WEAK = 1;

    /**点的pppoe状态对应export-*/
    private static final int EXPORT_TYPE_PPPOE = 6;

    /**点的业务瞬断问题*/
    private static final int EXPORT_OLT_TYPE_UPSTREAM = 11;

    /**点的双归*/
    private static final int EXPORT_OLT_TYPE_DUAL_HOMING = 12;

    /**未知类型的导出*/
    private static final String EXPORT_ERROR = "com.fastreslove.download.export.err";

    /**不稳定状态对应export-*/
    private static final String EXPORT_UNSTABLE = "com.fastreslove.download.export.unstable";

    /**olt弱光状态 对应export-*/
    private static final String EXPORT_WEAK = "com.fastreslove.download.export.weakOptical";

    /**olt pppoe异常状态对应export-*/
    private static final String EXPORT_PPPOE = "com.fastreslove.download.export.pppoe";

    /**olt上联状态 不稳定对应export-*/
    private static final String EXPORT_UPSTREAM = "com.fastreslove.download.export.otlUpstream";

    /**olt双归异常状态 不稳定对应export-*/
    private static final String EXPORT_DUAL_HOMING = "com.fastreslove.download.export.dual-Homing";

    /**olt 业务中断风险 弹窗*/
    private static final String EXPORT_OLT_PREDICTTION = "com.fastreslove.download.export.prediction.olt";

    /**olt 以太口 业务中断风险 详情*/
    private static final String EXPORT_OLT_ETHPORT_PREDICTTION = "com.fastreslove.download.export.prediction.olt.ethport";

    /**olt PON 业务中断风险 详情*/
    private static final String EXPORT_OLT_PONPORT_PREDICTTION = "com.fastreslove.download.export.prediction.olt.ponport";

    /**未知表头*/
    private static final String OPERATION_UNKNOWN = "com.fastreslove.download.obj.unknown";

    /**弱光的圈选表头*/
    private static final String OPERATION_WEAK = "com.fastreslove.download.obj.ponWeak";

    /**pppoe的圈选表头*/
    private static final String OPERATION_PPPOE = "com.fastreslove.download.obj.pppoe";

    /**上联异常的圈选表头*/
    private static final String OPERATION_UPSTREAM = "com.fastreslove.download.obj.otlUpstream";

    /**双归异常的圈选表头*/
    private static final String OPERATION_DUAL_HOMING = "com.fastreslove.download.obj.dual-Homing";

    /**olt 业务中断风险 弹窗*/
    private static final String OPERATION_OLT_PREDICTTION = "com.fastreslove.download.obj.prediction.olt";

    /**olt 以太口 业务中断风险 详情*/
    private static final String OPERATION_OLT_ETHPORT_PREDICTTION = "com.fastreslove.download.obj.prediction.olt.ethport";

    /**olt PON 业务中断风险 详情*/
    private static final String OPERATION_OLT_PONPORT_PREDICTTION = "com.fastreslove.download.obj.prediction.olt.ponport";

    /**不稳定故障详情导出的key*/
    private static final int EXPORT_FAULT_DETAIL_KEY = 2;

    /**不稳定导出的key*/
    private static final int EXPORT_UNSTABLE_KEY = 3;

    /**弱光导出的key*/
    private static final int EXPORT_WEAK_KEY = 4;

    /**pppoe导出的key*/
    private static final int EXPORT_PPPOE_KEY = 5;

    /**上联异常导出的key*/
    private static final int EXPORT_UPSTREAM_KEY = 6;

    /**双归异常导出的key*/
    private static final int EXPORT_DUAL_HOMING_KEY = 7;

    /**olt 业务中断风险 弹窗*/
    private static final int EXPORT_OLT_PREDICTTION_KEY = 8;

    /**olt 以太口 业务中断风险 详情*/
    private static final int EXPORT_OLT_ETHPORT_PREDICTTION_KEY = 9;

    /**olt PON 业务中断风险 详情*/
    private static final int EXPORT_OLT_PONPORT_PREDICTTION_KEY = 10;

    /**创建导出任务的导出类型*/
    private static final Map<Integer, String> CREATE_EXPORT_TYPE = new HashMap<>();

    /**创建导出任务的obj类型*/
    private static final Map<Integer, String> CREATE_EXPORT_OBJ_TYPE = new HashMap<>();

    /**导出类型的Export*/
    private static final Map<Integer, String> EXPORT_TYPE = new HashMap<>();

    /**导出rest接口Export*/
    private static final Map<Integer, String> EXPORT_OBJ_TYPE = new HashMap<>();

    /**
     * Private so the class cannot be instantiated; every member is static and is reached through
     * the class name.
     */
    private ExportConstant() {

    }

    static {
        //创建导出任务 对应导出类型
        CREATE_EXPORT_TYPE.put(EXPORT_PON_TYPE_WEAK, EXPORT_WEAK);
        // Create-task type map keyed by point status. For example, status 3 (unstable) resolves to
        // the unstable export key. Status 0 maps to the error key, but a status that is never put
        // here, such as 2, makes get return null rather than falling back to the 0 entry.
        CREATE_EXPORT_TYPE.put(EXPORT_PON_TYPE_UNSATABLE, EXPORT_UNSTABLE);
        CREATE_EXPORT_TYPE.put(EXPORT_TYPE_PPPOE, EXPORT_PPPOE);
        CREATE_EXPORT_TYPE.put(EXPORT_OLT_TYPE_UPSTREAM, EXPORT_UPSTREAM);
        CREATE_EXPORT_TYPE.put(EXPORT_OLT_TYPE_DUAL_HOMING, EXPORT_DUAL_HOMING);
        //未知类型
        CREATE_EXPORT_TYPE.put(0, EXPORT_ERROR);

        //创建导出任务 对应obj类型
        CREATE_EXPORT_OBJ_TYPE.put(EXPORT_PON_TYPE_WEAK, OPERATION_WEAK);
        // Object-type map over the same status codes as the map above, so one status code picks a
        // matching pair of keys. Status 3 pairs the unstable export key with the public faultList
        // object key. The prediction exports appear in neither create map.
        CREATE_EXPORT_OBJ_TYPE.put(EXPORT_PON_TYPE_UNSATABLE, OPERATION_FAULT);
        CREATE_EXPORT_OBJ_TYPE.put(EXPORT_TYPE_PPPOE, OPERATION_PPPOE);
        CREATE_EXPORT_OBJ_TYPE.put(EXPORT_OLT_TYPE_UPSTREAM, OPERATION_UPSTREAM);
        CREATE_EXPORT_OBJ_TYPE.put(EXPORT_OLT_TYPE_DUAL_HOMING, OPERATION_DUAL_HOMING);
        //未知类型
        CREATE_EXPORT_OBJ_TYPE.put(0, OPERATION_UNKNOWN);

        //对应导出类型
        EXPORT_TYPE.put(0, EXPORT_ERROR);
        // Export-type map keyed by index 0 to 10. Here index 3 means unstable and index 4 means
        // weak optical, unlike the status codes 3 and 1 used for the same exports in the create
        // maps. Indices 8 to 10 add the three service-interruption prediction exports.
        EXPORT_TYPE.put(1, EXPORT_FAULT);
        EXPORT_TYPE.put(EXPORT_FAULT_DETAIL_KEY, EXPORT_FAULT_DETAIL);
        EXPORT_TYPE.put(EXPORT_UNSTABLE_KEY, EXPORT_UNSTABLE);
        EXPORT_TYPE.put(EXPORT_WEAK_KEY, EXPORT_WEAK);
        EXPORT_TYPE.put(EXPORT_PPPOE_KEY, EXPORT_PPPOE);
        EXPORT_TYPE.put(EXPORT_UPSTREAM_KEY, EXPORT_UPSTREAM);
        EXPORT_TYPE.put(EXPORT_DUAL_HOMING_KEY, EXPORT_DUAL_HOMING);
        EXPORT_TYPE.put(EXPORT_OLT_PREDICTTION_KEY, EXPORT_OLT_PREDICTTION);
        EXPORT_TYPE.put(EXPORT_OLT_ETHPORT_PREDICTTION_KEY, EXPORT_OLT_ETHPORT_PREDICTTION);
        EXPORT_TYPE.put(EXPORT_OLT_PONPORT_PREDICTTION_KEY, EXPORT_OLT_PONPORT_PREDICTTION);

        //对应rest接口Export
        EXPORT_OBJ_TYPE.put(0, OPERATION_UNKNOWN);
        // Object-type map keyed by its own index 0 to 8, written with literal keys instead of
        // named constants. Its indices do not line up with the export-type map: index 3 gives the
        // pppoe object key here but the unstable export key there, so each lookup must use the
        // index that belongs to that map.
        EXPORT_OBJ_TYPE.put(1, OPERATION_FAULT);
        EXPORT_OBJ_TYPE.put(2, OPERATION_WEAK);
        EXPORT_OBJ_TYPE.put(3, OPERATION_PPPOE);
        EXPORT_OBJ_TYPE.put(4, OPERATION_UPSTREAM);
        EXPORT_OBJ_TYPE.put(5, OPERATION_DUAL_HOMING);
        EXPORT_OBJ_TYPE.put(6, OPERATION_OLT_PREDICTTION);
        EXPORT_OBJ_TYPE.put(7, OPERATION_OLT_ETHPORT_PREDICTTION);
        EXPORT_OBJ_TYPE.put(8, OPERATION_OLT_PONPORT_PREDICTTION);
    }

    /**
     * 不稳定导出 导出的表头
     */
    public static class UnstableConstant{
        /**
         * Each constant is a key string for one column title of the unstable-fault export; their
         * declaration order has no effect, since only the order in HEADER_UNSTABLE counts.
         */
        private static final String FAULT_ID = "fastresolve.pon.head.fault.id";
        private static final String FAULT_OLT_NAME = "fastresolve.pon.head.fault.object";
        private static final String FAULT_OLT_IP = "fastresolve.pon.head.fault.oltip";
        private static final String FAULT_PON_NAME = "fastresolve.pon.head.fault.pon.name";
        private static final String FAULT_PHENOMENON = "fastresolve.pon.head.fault.symptom";
        private static final String FAULT_POINT = "fastresolve.pon.head.fault.location";
        private static final String FAULT_EVENT_TIME = "fastresolve.pon.head.fault.event.time";
        private static final String FAULT_CLEARED_TIME = "fastresolve.pon.head.fault.cleared.time";
        private static final String FAULT_EXIST_TIME = "fastresolve.pon.head.fault.exsit.time";
        private static final String FAULT_STATUS = "fastresolve.pon.head.fault.status";
        private static final String FAULT_OFFLINE_FREQUENCY = "fastresolve.pon.head.fault.disconnectionTimes";
        private static final String FAULT_OFFLINE_COUNT_TIME = "fastresolve.pon.head.fault.accumulated";
        private static final String FAULT_BROKEN_ONU_NUM = "fastresolve.pon.head.fault.affectedUsers.num";
        private static final String FAULT_BROKEN_ONU_LIST = "fastresolve.pon.head.fault.brokenonu.list";
        private static final String FAULT_PPPOE_ACCOUNTS = "fastresolve.pon.head.fault.bandAccount";
        private static final String FAULT_SN = "fastresolve.pon.head.fault.sn";
        private static final String FAULT_LOID = "fastresolve.pon.head.fault.loid";
        private static final String FAULT_ONU_ALIAS = "fastresolve.pon.head.fault.ontAlias";
        private static final String FAULT_ONU_MODEL = "fastresolve.pon.head.fault.ontModel";
        private static final String FAULT_ONU_VERSION = "fastresolve.pon.head.fault.ontVersion";
        private static final String FAULT_ONU_COMPANY = "fastresolve.pon.head.fault.ontVendor";
        private static final String FAULT_SUSPECT_ROOT_TYPE = "fastresolve.pon.head.fault.possible.rootCauseType";
        private static final String FAULT_SUSPECT_ROOT_POINT = "fastresolve.pon.head.fault.possible.rootCauseLocation";
        private static final String FAULT_SUSPECT_ROOT_DETAIL = "fastresolve.pon.head.fault.possible.rootCauseDetails";
        private static final String FAULT_OLT_MODEL_TYPE = "fastresolve.pon.head.optical.model.type";
        private static final String FAULT_FULL_ONU_NUM = "fastresolve.pon.head.fault.onu.count";
        private static final String FAULT_RECTIFICATION_PROPOSAL = "fastresolve.pon.head.fault.possible.suggestions";

        /**区域一*/
        private static final String FAULT_AREA_1 = "fastresolve.head.fault.area1";
        /**区域二*/
        private static final String FAULT_AREA_2 = "fastresolve.head.fault.area2";
        /**区域三*/
        private static final String FAULT_AREA_3 = "fastresolve.head.fault.area3";

        /**
         * Sets the column order of the export, 30 entries in all, with the three area columns
         * placed right after the OLT IP as columns 4 to 6. Inserting or moving a key shifts every
         * later column, so any code that fills row values by position must follow the same order.
         * The list is unmodifiable and is visible only inside this package and through
         * getUnstableHeader.
         */
        static final List<String> HEADER_UNSTABLE = Collections.unmodifiableList(
                Arrays.asList(FAULT_ID, FAULT_OLT_NAME, FAULT_OLT_IP, FAULT_AREA_1, FAULT_AREA_2, FAULT_AREA_3,
                        FAULT_PON_NAME, FAULT_PHENOMENON, FAULT_POINT, FAULT_EVENT_TIME, FAULT_CLEARED_TIME,
                        FAULT_EXIST_TIME, FAULT_STATUS, FAULT_OFFLINE_FREQUENCY, FAULT_OFFLINE_COUNT_TIME,
                        FAULT_BROKEN_ONU_NUM, FAULT_BROKEN_ONU_LIST, FAULT_PPPOE_ACCOUNTS, FAULT_SN,
                        FAULT_LOID, FAULT_ONU_ALIAS, FAULT_ONU_MODEL, FAULT_ONU_VERSION,
                        FAULT_ONU_COMPANY, FAULT_SUSPECT_ROOT_TYPE, FAULT_SUSPECT_ROOT_POINT,
                        FAULT_SUSPECT_ROOT_DETAIL, FAULT_OLT_MODEL_TYPE, FAULT_FULL_ONU_NUM,
                        FAULT_RECTIFICATION_PROPOSAL));
    }

    /**
     * 获取创建导出任务 对应的导出类型
     * @return Map<Integer, String> 创建导出任务的导出类型
     */
    public static Map<Integer, String> getCreateExportType() {
        // Returns the live HashMap, not a copy, so a put or remove by any caller changes the
        // lookup for every later caller.
        return CREATE_EXPORT_TYPE;
    }

    /**
     * 生成导出任务的obj类型
     * @return Map<Integer, String> key是导出类别 value是导出rest接口对应的obj类型
     */
    public static Map<Integer, String> getCreateExportObjType() {
        // Returns the same shared, modifiable instance filled by the static block; its keys are
        // the status codes 0, 1, 3, 6, 11 and 12.
        return CREATE_EXPORT_OBJ_TYPE;
    }

    /**
     * 生成导出任务的导出类型
     * @return Map<Integer, String> key和rest接口对应的obj类型 value是rest接口对应的export类型
     */
    public static Map<Integer, String> getExportType() {
        // Keys run from 0 to 10 without gaps; the returned map is the shared, modifiable instance.
        return EXPORT_TYPE;
    }

    /**
     * 生成导出任务的rest接口export
     * @return Map<Integer, String> 生成导出任务的rest接口export
     */
    public static Map<Integer, String> getExportObjType() {
        // Keys run from 0 to 8 without gaps and cannot be swapped with the keys of getExportType;
        // the map is shared and modifiable.
        return EXPORT_OBJ_TYPE;
    }

    /**
     * 获取不稳定导出 导出的表头
     * @return List<String> 不稳定导出 导出的表头
     */
    public static List<String> getUnstableHeader(){
        // Returns the unmodifiable list itself, so a caller that tries to add or remove a header
        // gets UnsupportedOperationException.
        return UnstableConstant.HEADER_UNSTABLE;
    }
}
