/*
 * Defines the fixed string keys used to label operator-log entries and parameter-configuration
 * messages. Every member is a public static final String constant, so the string value, not the
 * field name, is the key. Values fall into two dotted families, one starting with "operator.log."
 * and one with "com.fastreslove.". Within each family, related keys share a stem and differ only
 * in the last segments. Some fields hold the same string as other fields, and a few values end
 * with a dot so that callers can append a suffix.
 */
package com.huawei.fastresolve.constant;

public final class OperatorConstant {

    /**
     * The private constructor and the final class together mean no instance or subclass can exist,
     * so members are only reached statically as OperatorConstant.NAME.
     */
    private OperatorConstant() {

    }


    /**
     * The detail, person-info, event and wifi task groups each follow the same name, source and
     * object triple under "operator.log.<group>.tasks.". The two status keys that follow are not
     * split by group, so any of them can share the same success or failure key.
     */
    public static final String OPERATOR_TASK_NAME_DETAIL = "operator.log.detail.tasks.name";

    public static final String OPREATOR_TASK_SOURCE_DETAIL = "operator.log.detail.tasks.source";

    public static final String OPREATOR_TASK_OBJECT_DETAIL = "operator.log.detail.tasks.object";

    public static final String OPERATOR_TASK_SUCCESSFUL_STATUS = "operator.log.tasks.successful.status";

    public static final String OPERATOR_TASK_FAILURE_STATUS = "operator.log.tasks.failer.status";

    /**
     * This value ends with a dot and is a prefix, not a complete key. Appending a suffix such as
     * "x" gives "operator.log.nbi.tasks.successful.x". The failure prefix below works the same
     * way.
     */
    public static final String NBI_OPERATOR_TASK_SUCCESSFUL_STATUS = "operator.log.nbi.tasks.successful.";

    public static final String NBI_OPERATOR_TASK_FAILURE_STATUS = "operator.log.nbi.tasks.failer.";

    public static final String OPERATOR_TASK_NAME_QUERYPERSONINFO = "operator.log.person.info.tasks.name";

    public static final String OPREATOR_TASK_SOURCE_QUERYPERSONINFO = "operator.log.person.info.tasks.source";

    public static final String OPREATOR_TASK_OBJECT_QUERYPERSONINFO = "operator.log.person.info.tasks.object";

    public static final String OPERATOR_TASK_NAME_EVENT = "operator.log.event.tasks.name";

    public static final String OPREATOR_TASK_SOURCE_EVENT = "operator.log.event.tasks.source";

    public static final String OPREATOR_TASK_OBJECT_EVENT = "operator.log.event.tasks.object";

    public static final String OPERATOR_TASK_NAME_WIFI = "operator.log.wifi.tasks.name";

    public static final String OPREATOR_TASK_SOURCE_WIFI = "operator.log.wifi.tasks.source";

    public static final String OPREATOR_TASK_OBJECT_WIFI = "operator.log.wifi.tasks.object";

    /**
     * The three target-object keys differ only in the segment after "download" (none, "olt",
     * "olt.upstream"). They line up one to one with the three create-operation keys that follow.
     */
    public static final String EXPORT_FILE_CREATE_TARGETOBJ = "com.fastreslove.download.resource";

    public static final String EXPORT_FILE_CREATE_OLT_TARGETOBJ = "com.fastreslove.download.olt.resource";

    public static final String EXPORT_FILE_CREATE_OLT_UPSTREAM_TARGETOBJ = "com.fastreslove.download.olt.upstream.resource";

    public static final String EXPORT_FILE_CREATE_SOURCETOBJ = "com.fastreslove.target";

    public static final String EXPORT_FILE_CREATE_OPERATION = "com.fastreslove.export.file.create.operation";

    public static final String EXPORT_FILE_CREATE_OLT = "com.fastreslove.export.file.create.olt";

    public static final String EXPORT_FILE_CREATE_OLT_UPSTREAM = "com.fastreslove.export.file.create.olt.upstream";

    public static final String EXPORT_FILE_CREATE_DETAIL = "com.fastreslove.export.file.create.detail";

    /**
     * This value is the same string as EXPORT_FILE_CREATE_TARGETOBJ, and the status source key
     * below matches EXPORT_FILE_CREATE_SOURCETOBJ. The two fields in each pair resolve to one key,
     * but editing one field's value does not change the other.
     */
    public static final String EXPORT_FILE_STATUS_TARGETOBJ = "com.fastreslove.download.resource";

    public static final String EXPORT_FILE_STATUS_SOURCETOBJ = "com.fastreslove.target";

    public static final String EXPORT_FILE_STATUS_OPERATION = "com.fastreslove.export.file.status.operation";

    public static final String EXPORT_FILE_STATUS_DETAIL = "com.fastreslove.export.file.status.detail";

    /**
     * Parameter configuration follows a target, source, operation, detail layout like the other
     * groups. The detail key is also the stem from which the many "detail.*" variants further down
     * are built.
     */
    public static final String PARAM_CONFIG_TARGETOBJ = "com.fastreslove.config.target";

    /**
     * This is the same string as TOPO_AUDIT_SOURCE, so parameter configuration and topology audit
     * share one source key.
     */
    public static final String PARAM_CONFIG_SOURCEOBJ = "com.fastreslove.source";

    public static final String PARAM_CONFIG_OPERATION = "com.fastreslove.param.config.operation";

    public static final String PARAM_CONFIG_DETAIL = "com.fastreslove.param.conifg.detail";

    public static final String PARAM_CONFIG_DETAIL_KEY =  "com.fastreslove.param.conifg.detail.key";

    /**
     * From here, each single-setting key is "com.fastreslove.param.conifg." followed by the
     * setting name in camel case. Changing that suffix changes the key itself.
     */
    public static final String PARAM_CONFIG_UNIQUE_USER_CONFIG = "com.fastreslove.param.conifg.uniqueUserConfiguration";

    public static final String PARAM_CONFIG_TEXT_NORTH_USER_LABEL = "com.fastreslove.param.conifg.userLabelTextNorth";

    public static final String PARAM_CONFIG_TEXT_NORTH_BPON = "com.fastreslove.param.conifg.bponTextNorth";

    /**
     * The attenuation-difference keys form a low/high pair. ONT rx and ONT PON rx each get the
     * same four-key set: down rate, init, strong and weak. A fifth metric added to one set would
     * need a matching key in the other to keep them parallel.
     */
    public static final String PARAM_CONFIG_ONT_ATTENU_DIFF_LOW_THRES = "com.fastreslove.param.conifg.ontAttenuDiffLowThres";
    public static final String PARAM_CONFIG_ONT_ATTENU_DIFF_HIGH_THRES = "com.fastreslove.param.conifg.ontAttenuDiffHighThres";
    public static final String PARAM_CONFIG_ONT_RX_DOWN_RATE = "com.fastreslove.param.conifg.ontRxDownRate";
    public static final String PARAM_CONFIG_ONT_RX_INIT = "com.fastreslove.param.conifg.ontRxInit";
    public static final String PARAM_CONFIG_ONT_RX_STRONG = "com.fastreslove.param.conifg.ontRxStrong";
    public static final String PARAM_CONFIG_ONT_RX_WEAK = "com.fastreslove.param.conifg.ontRxWeak";
    public static final String PARAM_CONFIG_ONT_PON_RX_DOWN_RATE = "com.fastreslove.param.conifg.ontPonRxDownRate";
    public static final String PARAM_CONFIG_ONT_PON_RX_INIT = "com.fastreslove.param.conifg.ontPonRxInit";
    public static final String PARAM_CONFIG_ONT_PON_RX_STRONG = "com.fastreslove.param.conifg.ontPonRxStrong";
    public static final String PARAM_CONFIG_ONT_PON_RX_WEAK = "com.fastreslove.param.conifg.ontPonRxWeak";
    /**
     * These two keys sit under "com.fastreslove.config." rather than the "param.conifg." stem, so
     * they cannot be found by searching for the parameter-config prefix.
     */
    public static final String CONFIG_TARGET_WEAK_LIGHT_STATISTICS = "com.fastreslove.config.weakrx.target";
    public static final String CONFIG_OPERATION_THRESHOLD_SETTING = "com.fastreslove.config.threshold.setting.operation";

    public static final String PARAM_CONFIG_HOME_PARAMATER = "com.fastreslove.param.conifg.homeParamater";

    public static final String PARAM_CONFIG_USER_ANONYMOUS = "com.fastreslove.param.conifg.userAnonymous";

    /**
     * EXPORT_DISTRICT_MESSAGE_PREFIX extends this value with ".area.", so an area suffix "x" gives
     * "com.fastreslove.param.conifg.export.district.area.x".
     */
    public static final String PARAM_CONFIG_EXPORT_DISTRICT = "com.fastreslove.param.conifg.export.district";

    public static final String PARAM_CONFIG_SLEFLEARN = "com.fastreslove.param.conifg.selfLearn";

    public static final String PARAM_CONFIG_START_AUDIT_TOPO = "com.fastreslove.param.conifg.startAuditTopo";

    public static final String PARAM_CONFIG_SPLITER = "com.fastreslove.param.conifg.spliter";

    /**
     * The MAC-anonymous close and open values are repeated exactly by
     * PARAM_CONFIG_DETAIL_MAC_ANONYMOUS_CLOSE and PARAM_CONFIG_DETAIL_MAC_ANONYMOUS_OPEN further
     * down.
     */
    public static final String PARAM_CONFIG_DETAIL_MACCLOSE =  "com.fastreslove.param.conifg.detail.MACAnonymous.close";

    public static final String PARAM_CONFIG_DETAIL_MACOPEN =  "com.fastreslove.param.conifg.detail.MACAnonymous.open";

    public static final String CONNECTIVITY_CHECK_OPERATION = "com.fastreslove.connectivity.check.operation";

    public static final String CONNECTIVITY_CHECK_DETAIL = "com.fastreslove.connectivity.check.detail";

    /**
     * The home-insight keys come in object and operation pairs, one pair for fault analysis and
     * one for key events. Both pairs share the "com.fastreslove.homeinsight." stem.
     */
    public static final String HOMEINSIGHT_FAULT_ANALYSIS_OBJECT = "com.fastreslove.homeinsight.faultanalysis.object";

    public static final String HOMEINSIGHT_KEY_EVENTS_OBJECT = "com.fastreslove.homeinsight.keyevents.object";

    public static final String HOMEINSIGHT_FAULT_ANALYSIS_OPERATION = "com.fastreslove.homeinsight.faultanalysis.operation";

    public static final String HOMEINSIGHT_KEY_EVENTS_OPERATION = "com.fastreslove.homeinsight.keyevents.operation";

    /**
     * The recovery group carries its own name, source, object and two status keys. Its status keys
     * end in "fail.status", so they are separate strings from OPERATOR_TASK_FAILURE_STATUS.
     */
    public static final String OPERATOR_LOG_RECOVERY_TASKS_NAME = "operator.log.recovery.tasks.name";

    public static final String OPERATOR_LOG_RECOVERY_TASKS_SOURCE = "operator.log.recovery.tasks.source";

    public static final String OPERATOR_LOG_RECOVERY_TASKS_OBJECT = "operator.log.recovery.tasks.object";

    public static final String OPERATOR_LOG_RECOVERY_TASKS_SUCCESSFUL_STATUS =
                                        "operator.log.recovery.tasks.successful.status";

    public static final String OPERATOR_LOG_RECOVERY_TASKS_FAIL_STATUS = "operator.log.recovery.tasks.fail.status";

    /**
     * The import source and object keys are shared by two import kinds. Only the name key differs:
     * "importIp" for one kind and "importRegion" for the other.
     */
    public static final String OPERATOR_LOG_IMPORT_TASKS_SOURCE = "operator.log.import.tasks.source";

    public static final String OPERATOR_LOG_IMPORT_TASKS_OBJECT = "operator.log.import.tasks.object";

    public static final String OPERATOR_LOG_IMPORTIP_TASKS_NAME = "operator.log.importIp.tasks.name";

    public static final String OPERATOR_LOG_IMPORTREGION_TASKS_NAME = "operator.log.importRegion.tasks.name";

    public static final String OPERATOR_LOG_IMPORT_TASKS_SUCCESSFUL_STATUS =
                                        "operator.log.import.tasks.successful.status";

    public static final String OPERATOR_LOG_IMPORT_TASKS_FAIL_STATUS = "operator.log.import.tasks.fail.status";

    /**
     * These user-anonymous values are repeated exactly by PARAM_CONFIG_DETAIL_USER_ANONYMOUS_CLOSE
     * and PARAM_CONFIG_DETAIL_USER_ANONYMOUS_OPEN near the end.
     */
    public static final String PARAM_CONFIG_DETAIL_USERCLOSE = "com.fastreslove.param.conifg.detail.userAnonymous.close";

    public static final String PARAM_CONFIG_DETAIL_USEROPEN = "com.fastreslove.param.conifg.detail.userAnonymous.open";

    /**
     * Combined detail keys always put the user segment ("uclose" or "uopen") before the MAC
     * segment ("mclose" or "mopen"). Turning user off and MAC on therefore gives
     * "detail.uclose.mopen", never "detail.mopen.uclose".
     */
    public static final String PARAM_CONFIG_DETAIL_USERCLOSE_MACCLOSE =
                           "com.fastreslove.param.conifg.detail.uclose.mclose";

    public static final String PARAM_CONFIG_DETAIL_USERCLOSE_MACOPEN =
                            "com.fastreslove.param.conifg.detail.uclose.mopen";

    public static final String PARAM_CONFIG_DETAIL_USEROPEN_MACCLOSE =
                           "com.fastreslove.param.conifg.detail.uopen.mclose";

     public static final String PARAM_CONFIG_DETAIL_USEROPEN_MACOPEN =
                           "com.fastreslove.param.conifg.detail.uopen.mopen";

     /**
      * Without a mode segment, the detail family is this "null" key, the four user/MAC
      * combinations above and the separate anonymous open/close keys.
      */
     public static final String PARAM_CONFIG_DETAIL_NULL =  "com.fastreslove.param.conifg.detail.null";

    /**
     * Each mode ("shut", "increment", "full") gets nine keys: the bare mode, the two MAC-only
     * keys, the two user-only keys and four user-then-MAC combinations. For example, mode full
     * with user open and MAC closed is "detail.full.uopen.mclose".
     */
    public static final String PARAM_CONFIG_DETAIL_SHUT =  "com.fastreslove.param.conifg.detail.shut";

    public static final String PARAM_CONFIG_DETAIL_SHUT_MACCLOSE =  "com.fastreslove.param.conifg.detail.shut.mclose";

    public static final String PARAM_CONFIG_DETAIL_SHUT_MACOPEN =  "com.fastreslove.param.conifg.detail.shut.mopen";

    public static final String PARAM_CONFIG_DETAIL_SHUT_USERCLOSE =  "com.fastreslove.param.conifg.detail.shut.uclose";

    public static final String PARAM_CONFIG_DETAIL_SHUT_USEROPEN =  "com.fastreslove.param.conifg.detail.shut.uopen";

    public static final String PARAM_CONFIG_DETAIL_SHUT_USEROPEN_MACOPEN =
                            "com.fastreslove.param.conifg.detail.shut.uopen.mopen";

    public static final String PARAM_CONFIG_DETAIL_SHUT_USEROPEN_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.shut.uopen.mclose";

    public static final String PARAM_CONFIG_DETAIL_SHUT_USERCLOSE_MACOPEN =
                            "com.fastreslove.param.conifg.detail.shut.uclose.mopen";

    public static final String PARAM_CONFIG_DETAIL_SHUT_USERCLOSE_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.shut.uclose.mclose";

    /**
     * The increment mode repeats the shut layout exactly, with "increment" in place of "shut".
     * Adding a state to one mode means adding matching fields to the other modes to keep all three
     * complete.
     */
    public static final String PARAM_CONFIG_DETAIL_INCREMENT =  "com.fastreslove.param.conifg.detail.increment";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.increment.mclose";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_MACOPEN =
                            "com.fastreslove.param.conifg.detail.increment.mopen";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_USERCLOSE =
                            "com.fastreslove.param.conifg.detail.increment.uclose";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_USEROPEN =
                            "com.fastreslove.param.conifg.detail.increment.uopen";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_USEROPEN_MACOPEN =
                            "com.fastreslove.param.conifg.detail.increment.uopen.mopen";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_USEROPEN_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.increment.uopen.mclose";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_USERCLOSE_MACOPEN =
                            "com.fastreslove.param.conifg.detail.increment.uclose.mopen";

    public static final String PARAM_CONFIG_DETAIL_INCREMENT_USERCLOSE_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.increment.uclose.mclose";

    /**
     * The full mode closes the set, giving 27 mode-qualified detail keys in total, that is 3 modes
     * times 9 keys.
     */
    public static final String PARAM_CONFIG_DETAIL_FULL =  "com.fastreslove.param.conifg.detail.full";

    public static final String PARAM_CONFIG_DETAIL_FULL_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.full.mclose";

    public static final String PARAM_CONFIG_DETAIL_FULL_MACOPEN =
                            "com.fastreslove.param.conifg.detail.full.mopen";

    public static final String PARAM_CONFIG_DETAIL_FULL_USERCLOSE =
                            "com.fastreslove.param.conifg.detail.full.uclose";

    public static final String PARAM_CONFIG_DETAIL_FULL_USEROPEN =
                            "com.fastreslove.param.conifg.detail.full.uopen";

    public static final String PARAM_CONFIG_DETAIL_FULL_USEROPEN_MACOPEN =
                            "com.fastreslove.param.conifg.detail.full.uopen.mopen";

    public static final String PARAM_CONFIG_DETAIL_FULL_USEROPEN_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.full.uopen.mclose";

    public static final String PARAM_CONFIG_DETAIL_FULL_USERCLOSE_MACOPEN =
                            "com.fastreslove.param.conifg.detail.full.uclose.mopen";

    public static final String PARAM_CONFIG_DETAIL_FULL_USERCLOSE_MACCLOSE =
                            "com.fastreslove.param.conifg.detail.full.uclose.mclose";

    /**
     * Each of these four fields has the same value as an earlier field: USEROPEN, USERCLOSE,
     * MACOPEN and MACCLOSE. Either name yields the same key.
     */
    public static final String PARAM_CONFIG_DETAIL_USER_ANONYMOUS_OPEN =
                            "com.fastreslove.param.conifg.detail.userAnonymous.open";

    public static final String PARAM_CONFIG_DETAIL_USER_ANONYMOUS_CLOSE =
                            "com.fastreslove.param.conifg.detail.userAnonymous.close";

    public static final String PARAM_CONFIG_DETAIL_MAC_ANONYMOUS_OPEN =
                            "com.fastreslove.param.conifg.detail.MACAnonymous.open";

    public static final String PARAM_CONFIG_DETAIL_MAC_ANONYMOUS_CLOSE =
                            "com.fastreslove.param.conifg.detail.MACAnonymous.close";


    /**
     * Topology audit uses the "com.fastreslove.topoaudit." target but puts its operation and
     * detail keys under "com.fastreslove.param.topoaudit.".
     */
    public static final String TOPO_AUDIT = "com.fastreslove.topoaudit.target";

    public static final String TOPO_AUDIT_OPERATION = "com.fastreslove.param.topoaudit.operation";

    public static final String TOPO_AUDIT_DETAIL = "com.fastreslove.param.topoaudit.detail";

    public static final String TOPO_AUDIT_SOURCE = "com.fastreslove.source";

    /**
     * Saving the user-insight table head has a target, an operation and separate success and fail
     * keys. The operation key sits under "param.config", not "param.conifg".
     */
    public static final String USER_INSIGHT_SAVE_TABLEHEAD_TARTGET = "com.fastreslove.param.user.insight";
    public static final String USER_INSIGHT_SAVE_TABLEHEAD_OPERATION = "com.fastreslove.param.config.tablehead";
    public static final String USER_INSIGHT_SAVE_TABLEHEAD_SUCCESS =
                "com.fastreslove.param.modify.tablehead.success";
    public static final String USER_INSIGHT_SAVE_TABLEHEAD_FAIL = "com.fastreslove.param.modify.tablehead.fail";


    /**
     * ODN topology keys all share the "com.fastreslove.odntopo." stem. The target, operation and
     * source keys follow the same triple used by the other groups.
     */
    public static final String ODN_TOPO = "com.fastreslove.odntopo.target";

    public static final String ODN_TOPO_OPERATION = "com.fastreslove.odntopo.operation";

    public static final String ODN_TOPO_SOURCE = "com.fastreslove.odntopo.source";

    /**
     * The delete outcome keys end in "failed" and "succeeded" directly, with no "delete" segment
     * in the string.
     */
    public static final String ODN_TOPO_DELETE_FAILED = "com.fastreslove.odntopo.failed";

     public static final String ODN_TOPO_DELETE_SUCCESSDED = "com.fastreslove.odntopo.succeeded";

     /**
      * The two detail keys split ODN topology details into a PON variant and an ONUs variant.
      */
     public static final String ODN_TOPO_DETAIL_PON = "com.fastreslove.odntopo.detail.pon";

     public static final String ODN_TOPO_DETAIL_ONUS = "com.fastreslove.odntopo.detail.onus";

     /**
      * CONFIG_ALARM_THESHOLD is the common stem of the query, update and reset keys here and of
      * CONFIG_OPERATION_THRESHOLD_SETTING. For example, appending ".reset" to it gives
      * OPERATOR_ALARM_SOURCE_RESET.
      */
     public static final String OPREATOR_ALRAM_SOURCE_QUERY = "com.fastreslove.config.threshold.query";

    public static final String OPREATOR_ALRAM_SOURCE_UPDATE = "com.fastreslove.config.threshold.update";

    public static final String CONFIG_ALARM_THESHOLD = "com.fastreslove.config.threshold";

    public static final String OPERATOR_ALARM_SOURCE_RESET = "com.fastreslove.config.threshold.reset";

    /**
     * The command group mirrors the recovery group's five-key layout, with "command" in place of
     * "recovery".
     */
    public static final String OPERATOR_LOG_COMMAND_TASKS_NAME = "operator.log.command.tasks.name";

    public static final String OPERATOR_LOG_COMMAND_TASKS_SOURCE = "operator.log.command.tasks.source";

    public static final String OPERATOR_LOG_COMMAND_TASKS_OBJECT = "operator.log.command.tasks.object";

    public static final String OPERATOR_LOG_COMMAND_TASKS_SUCCESSFUL_STATUS =
                                        "operator.log.command.tasks.successful.status";

    public static final String OPERATOR_LOG_COMMAND_TASKS_FAIL_STATUS = "operator.log.command.tasks.fail.status";

    /**
     * The open-API keys cover the log source and a failed parameter check. PARAM_EMPTY_DETAIL
     * below shares the same "operator.log.openapi.param." stem.
     */
    public static final String OPERATOR_LOG_OPEN_API_SOURCE = "operator.log.openapi.source";
    public static final String OPERATOR_LOG_OPEN_API_PARAM_CHECK_FAIL = "operator.log.openapi.param.check.fail";

    public static final String PARAM_EMPTY_DETAIL = "operator.log.openapi.param.empty";

    /**
     * The alias and name keys sit under "unique.user.config". That is a different path from
     * PARAM_CONFIG_UNIQUE_USER_CONFIG, which ends in "uniqueUserConfiguration".
     */
    public static final String ONT_ALIAS = "com.fastreslove.param.conifg.unique.user.config.alias";
    public static final String ONT_NAME = "com.fastreslove.param.conifg.unique.user.config.name";

    /**
     * The three polling states are mutually distinct keys: full, increment and disable.
     */
    public static final String POLLING_STATUS_FULL = "com.fastreslove.param.conifg.polling.status.full";
    public static final String POLLING_STATUS_INCREMENT = "com.fastreslove.param.conifg.polling.status.increment";
    public static final String POLLING_STATUS_DISABLE = "com.fastreslove.param.conifg.polling.status.disable";

    //not authenticate
    public static final String NOT_AUTHENTICATE = "com.fastreslove.param.conifg.notAuthenticate";

    //the message prefix export district
    public static final String EXPORT_DISTRICT_MESSAGE_PREFIX = "com.fastreslove.param.conifg.export.district.area.";

    /**
     * Single sign-on state is expressed as two complete keys ending in "true" and "false", rather
     * than as a prefix plus a value.
     */
    public static final String IS_SSO_TRUE = "com.fastreslove.param.conifg.isSSO.true";
    public static final String IS_SSO_FALSE = "com.fastreslove.param.conifg.isSSO.false";

    // Fault Correlation Rule
    public static final String FAULT_CORRELATION_RULE_TARGET = "com.fastreslove.fault.correlation.rule.target";
    /**
     * The detail, open and close keys each extend the "com.fastreslove.fault.correlation.rule."
     * stem with one segment.
     */
    public static final String FAULT_CORRELATION_RULE_DETAIL = "com.fastreslove.fault.correlation.rule.detail";
    public static final String FAULT_CORRELATION_RULE_OPEN = "com.fastreslove.fault.correlation.rule.open";
    public static final String FAULT_CORRELATION_RULE_CLOSE = "com.fastreslove.fault.correlation.rule.close";

    /**
     * The rogue-ONT keys all extend this base value. Two threshold keys (RSSI and offline) and two
     * state keys ("true" and "false") are formed by adding one segment each.
     */
    public static final String ROGUE_ONT_DETECT = "com.fastreslove.param.config.rogueOntDetect";
    public static final String ROGUE_ONT_DETECT_RSSI = "com.fastreslove.param.config.rogueOntDetect.rssiThreshold";
    public static final String ROGUE_ONT_DETECT_OFFLINE = "com.fastreslove.param.config.rogueOntDetect.offlineThreshold";
    public static final String ENABLED_ROGUE_ONT_DETECT = "com.fastreslove.param.config.rogueOntDetect.true";
    public static final String DISABLED_ROGUE_ONT_DETECT = "com.fastreslove.param.config.rogueOntDetect.false";
}
