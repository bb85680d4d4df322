/*
 * Validates and routes configuration changes submitted as a JSON list of attrName/attrValue pairs,
 * and passes config reads and audit starts straight to IConfigService. modifyConfig checks the
 * caller's role and the raw payload, parses the list, and dispatches each entry by attribute name
 * to a handler. Each handler range-checks the value, appends the entry to the application list or
 * the video list, and adds a localized line to a shared operate-log set. After the loop, low/high
 * threshold pairs are cross-checked, log lines matching plain name:value pairs are dropped, and
 * both lists plus the log set go to configServcie.modifyConfig. Any ServiceException during the
 * loop writes a failed operate log and aborts the whole batch before anything is persisted.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.ConfigResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.ConfigEntry;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.model.AccessPoint;
import com.huawei.fastresolve.service.RestConnectorService;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.fastresolve.service.inf.IConfigService;
import com.huawei.fastresolve.service.util.FaultFilterCheckUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.utraffic.cbb.alarm.util.AESTool;
import com.utraffic.cbb.common.util.JsonUtil;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Name：ConfigResourceDelegateImpl <br>
 * Note：配置接口 <br>
 */
@Component
public class ConfigResourceDelegateImpl implements ConfigResourceDelegate {
  public static final String CHECKIP_RTGEX =
      "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";

  /**
   * The lookahead limits the whole string to 3–255 characters; each label starts with a letter or
   * digit followed by up to 62 letters, digits or hyphens, and at least two labels are required,
   * so "a.b" is the shortest match.
   */
  public static final String CHECKDOMAIN_RTGEX =
      "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$";

  public static final String CHECKPORT_RTGEX = "[0-65535]";

  /**
   * Allows one to five ASCII digits only; the 65535 ceiling is enforced separately by checkPort,
   * since this pattern alone admits "99999".
   */
  private static final String PORT_REGEX = "^\\d{1,5}$";

  private static final int MAX_PORT = 65535;

  private static final Logger LOGGER = OssLogFactory.getLogger(ConfigResourceDelegateImpl.class);

  /**
   * checkParameter accepts a raw payload length from MINLENGTH up to one less than MAXLENGTH, so
   * 549 characters pass and 550 are rejected.
   */
  private static final int MAXLENGTH = 550;

  private static final int MINLENGTH = 10;

  /**
   * checkPassword needs at least this many of its four character classes: upper case, lower case,
   * digit and special.
   */
  private static final int PASSWORD_MEETS_MIN_CONDITIONS = 3;

  /**
   * checkAPIPassword always requires a special character, plus at least this many of upper case,
   * lower case and digit.
   */
  private static final int API_PASSWORD_MEETS_MIN_CONDITIONS = 2;

  /**
   * Home account names: 10–32 characters drawn from letters, digits, underscore, dot, at sign and
   * hyphen.
   */
  private static final String USERNAME_REGEX = "^[A-Za-z0-9_.@-]{10,32}$";

  /**
   * Name of the access point that saveHomeNativeId looks up to obtain the native id stored under
   * homeNativeId.
   */
  private static final String PRODUCT_NAME = "Access";

  private static final String HOME_NATIVE_ID = "homeNativeId";

  private static final String HOME_IP = "homeIP";

  private static final String HOME_PORT = "homePort";

  private static final String HOME_DOMAIN = "homeDomain";

  private static final String HOME_ACCOUNT = "homeAccount";

  private static final String HOME_API_ACCOUNT = "homeApiAccount";

  /**
   * Attribute whose value checkHomeConfigData validates with checkPassword and then replaces with
   * AESTool ciphertext before the entry is queued.
   */
  private static final String HOME_TENANT = "homePassword";

  /**
   * Attribute validated with the looser checkAPIPassword rules, then encrypted the same way as
   * homePassword.
   */
  private static final String HOME_API_TENANT = "homeApiPassword";

  private static final String PARAMETER_INVALID = "parameter value is invalid";

  private static final int UP_EVENNESS_THRESHOLD = 100;

  private static final int PON_OPTICAL_RANGE = 30;

  /**
   * ONT_MIN, ONT_MEDIUM and ONT_MAX bound the ONT values: "OntMin" must lie in [-99, -15],
   * "OntMax" strictly between -15 and 99, and the graph thresholds in [-99, 99], or [0, 99] for
   * the two down-rate keys.
   */
  private static final int ONT_MIN = -99;

  private static final int ONT_MEDIUM = -15;

  private static final int ONT_MAX = 99;

  /**
   * Integer bounds, inclusive, for both attenuation-difference thresholds.
   */
  private static final int ONT_ATTENU_DIFF_MIN = -10;

  private static final int ONT_ATTENU_DIFF_MAX = 10;

  private static final int BIP_DOWN_ERROR_FRAME_THRESHOLD = 720000;

  private static final int FEC_ERROR_FRAME_THRESHOLD = 1008000000;

  /**
   * Log template whose two placeholders receive the attribute name and the rejected value.
   */
  private static final String PARAME_INVALID =
      "[modifyConfig] parameter value is invalid.name:{},value:{}";

  /**
   * pollingStatus must be an integer from 0 to this value inclusive.
   */
  private static final int POLLINGSTATUS_MAX_VALUE = 4;

  /**
   * exportDistrict must be an integer from 0 to this value inclusive.
   */
  private static final int EXPORT_DISTRICT_MAX_VALUE = 3;

  private static final String PARAMETER_VALUE_INVALID = "[modifyConfig]parameter is invalid";

  /**
   * Names routed to handleOntGrapthThreshold; each has a label key in initI18nMap, and a name
   * added here without one there gives a null lookup key when the log line is built.
   */
  private static final List<String> ONT_GRAPH_THRESHOLD_LIST =
      Collections.unmodifiableList(Arrays.asList("ontRxDownRate", "ontRxInit", "ontRxStrong",
          "ontRxWeak", "ontPonRxDownRate", "ontPonRxWeak", "ontPonRxInit", "ontPonRxStrong",
          "ontAttenuDiffLowThres", "ontAttenuDiffHighThres"));

  /**
   * handleTextNorthSwitch relies on this order: index 0 selects the user-label log text and index
   * 1 the BPON log text.
   */
  private static final List<String> TEXT_NORTH_SWITCH =
      Collections.unmodifiableList(Arrays.asList("northUserLabel", "northBPON"));

  /**
   * Names routed to handleRogueONTDetectConfigs; each one needs a matching case in its switch, or
   * the entry is queued without a value check.
   */
  private static final List<String> ROGUE_ONT_DETECT_SWITCH =
      Collections.unmodifiableList(Arrays.asList("rogueOntDetectSwitch", "rssiThreshold",
          "offlineUsersPercentage"));

  private static final String RSSI_THRESHOLD = "rssiThreshold";

  private static final String OFFLINE_USERS_PERCENTAGE = "offlineUsersPercentage";

  private static final String ROGUE_ONT_DETECT = "rogueOntDetectSwitch";

  /**
   * Lowest accepted RSSI threshold; checkDoubleValue accepts values from here to 0 inclusive.
   */
  private static final int RSSI_MINIMUM = -28;

  private static final int OFFLINE_USER_PERCENTAGE_MAXIMUM = 100;

  /**
   * Optional minus sign followed by digits, for example "-5"; "5.0" fails.
   */
  private static Pattern intPattern = Pattern.compile("^-?[0-9]+$");

  /**
   * Optional minus sign, digits, then an optional dot and optional digits, so "3." and "-20.5"
   * match but ".5" and "1e3" do not.
   */
  private static Pattern doublePattern = Pattern.compile("^-?[0-9]+\\.?[0-9]*$");

  private static final String ONT_ATTENU_LOW = "ontAttenuDiffLowThres";

  private static final String ONT_ATTENU_HIGH = "ontAttenuDiffHighThres";

  private static final String ONT_RX_STRONG = "ontRxStrong";

  private static final String ONT_RX_WEAK = "ontRxWeak";

  private static final String ONT_PON_RX_STRONG = "ontPonRxStrong";

  private static final String ONT_PON_RX_WEAK = "ontPonRxWeak";

  /**
   * A request entry with this name and the value "false" makes modifyConfig queue blank values for
   * every home field.
   */
  private static final String IS_AUTHENTICATE = "isAuthenticate";

  /**
   * Service that reads, persists and audits the configuration; Spring injects it into this
   * package-private field.
   */
  @Autowired
  IConfigService configServcie;

  /**
   * Used only by saveHomeNativeId, to resolve the access point whose native id is stored when
   * isSSO is switched on.
   */
  @Autowired
  private RestConnectorService restConnectorService;

  /**
   * Rejects the read with 400 only when key and keyList are both empty; either one alone is
   * enough, and both are passed through unchanged.
   */
  @Override
  public List<KeyValueEntry> getConfigByKey(HttpContext context, String key, String keyList)
      throws ServiceException {
    if (StringUtils.isEmpty(key) && StringUtils.isEmpty(keyList)) {
      LOGGER.error("[ConfigResourceDelegateImpl][getConfigByKey] key and keyList is null.");
      throw new ServiceException("parameter is invalid", 400);
    }
    return configServcie.getConfigByKey(key, keyList);
  }

  /**
   * Entries are handled in request order, and a failure on any entry rejects the whole request, so
   * earlier valid entries are not saved either.
   */
  @Override
  public String modifyConfig(HttpContext context, ConfigEntry condition) throws ServiceException {
    //校验用户权限
    UserRoleCheck.checkUserRole(context);
    // The condition must be non-null. Its raw JSON string is checked for required field names and
    // length before parsing, so oversized payloads are never parsed.
    String keyValueEntry = condition.getKeyValueEntry();
    if (!checkParameter(keyValueEntry)) {
      // Only the payload length is logged, not its content, which may carry home password values.
      LOGGER.error("[modifyConfig] parameter is invalid.keyValueEntry length:{}", StringUtils.length(keyValueEntry));
      throw new ServiceException("parameter is invalid", 400);
    }
    List<KeyValueEntry> keyValueList =
        JsonUtil.jsonToList(keyValueEntry, KeyValueEntry.class);
    // The two lists are kept apart because configServcie.modifyConfig receives application
    // settings and the checkVideoData-approved settings as separate arguments.
    List<KeyValueEntry> applicationList = new ArrayList<>();
    List<KeyValueEntry> videoList = new ArrayList<>();
    // A set, so identical log lines produced by repeated entries are recorded once.
    Set<String> operateLog4ConfigKeySet = new HashSet<>(keyValueList.size());
    // Stays null unless a graph-threshold entry sets it to "weakRx"; no later branch resets it, so
    // one such entry marks the whole batch.
    String operateType = null;
    // Built once per request and shared by every graph-threshold entry in the loop.
    Map<String, String> i18nMap = initI18nMap();
    for (KeyValueEntry entry : keyValueList) {
      try {
        // This test comes first. An isAuthenticate entry with any value other than "false" matches
        // no branch, reaches checkVideoData through checkOtherConfig, and is rejected there.
        if (IS_AUTHENTICATE.equals(entry.getAttrName()) && "false".equals(entry.getAttrValue())) {
          // The isAuthenticate entry itself is not queued; only the nine blank home entries added
          // by clearHomeConfig are.
          clearHomeConfig(applicationList);
          // The homeParamater key falls to the default case in transLogI18n, so the raw value is
          // logged, giving the localized label followed by ":false".
          operateLog4ConfigKeySet
              .add(transLogI18n("com.fastreslove.param.conifg.homeParamater", entry.getAttrValue()));
        } else if ("pollingStatus".equals(entry.getAttrName())) {
          //轮询状态
          handlePollingStatus(applicationList, operateLog4ConfigKeySet, entry);
        } else if ("userAnonymous".equals(entry.getAttrName())) {
          //用户匿名化配置
          handleUserAnonymous(context, applicationList, operateLog4ConfigKeySet, entry);
        } else if (ONT_GRAPH_THRESHOLD_LIST.contains(entry.getAttrName())) {
          // Stores the "weakRx" marker that later triggers checkParameterRelation and is passed on
          // to the service.
          operateType = handleOntGrapthThreshold(applicationList, operateLog4ConfigKeySet, entry, i18nMap);
        } else if (checkHomeConfigData(context, entry)) {
          applicationList.add(entry);
        } else {
          checkOtherConfig(context, applicationList, videoList, operateLog4ConfigKeySet, entry);
        }
      } catch (ServiceException e) {
        // The failed operate log carries the lines gathered so far, including any added before the
        // failing check. Exceptions other than ServiceException are not caught here and propagate
        // unchanged.
        ConfigService.writeOperateLogDetail(context, operateLog4ConfigKeySet, false, operateType);
        throw new ServiceException(PARAMETER_INVALID, 400);
      }
    }
    // The cross-field check runs only after every entry has passed its own range check, and only
    // compares bounds that arrive together in this same request.
    if ("weakRx".equals(operateType)) {
      checkParameterRelation(keyValueList);
    }
    // Must run after the loop, once applicationList is final, and before the set is handed to the
    // service.
    addApplicationListToLogSet(applicationList, operateLog4ConfigKeySet);
    return configServcie.modifyConfig(context, applicationList, videoList, operateLog4ConfigKeySet, operateType);
  }

  /**
   * Second-stage dispatch. Names not handled here or earlier fall through to checkVideoData, which
   * throws for any name it does not list, so an unknown attribute rejects the whole request.
   */
  private void checkOtherConfig(HttpContext context, List<KeyValueEntry> applicationList, List<KeyValueEntry> videoList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry) throws ServiceException {
    if ("isSSO".equals(entry.getAttrName())) {
      setHomeConnectThresInfo(applicationList, operateLog4ConfigKeySet, entry);
    } else if ("uSID".equals(entry.getAttrName())) {
      // 唯一用户配置，指定哪个字段作为唯一用户的判断标准
      handleUSid(applicationList, operateLog4ConfigKeySet, entry);
    } else if (TEXT_NORTH_SWITCH.contains(entry.getAttrName())) {
      // 文本北向开关
      handleTextNorthSwitch(context, applicationList, operateLog4ConfigKeySet, entry);
    } else if (ROGUE_ONT_DETECT_SWITCH.contains(entry.getAttrName())) {
      // handleRogueONTDetectConfigs returns the same entry it checked, so the value queued is the
      // one validated.
      applicationList.add(handleRogueONTDetectConfigs(operateLog4ConfigKeySet, entry));
    } else if ("exportDistrict".equals(entry.getAttrName())) {
      handleExportDistrictLevel(context, applicationList, operateLog4ConfigKeySet, entry);
    } else {
      // Validation comes before queuing, so a rejected value never reaches videoList.
      checkVideoData(entry);
      videoList.add(entry);
    }
  }

  /**
   * Removes from the log set any line equal to "attrName:attrValue" for queued entries with
   * non-empty values; blank entries from the clear helpers are skipped.
   */
  private void addApplicationListToLogSet(List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet) {
      for (KeyValueEntry keyValueEntry : applicationList) {
          String attrValue = keyValueEntry.getAttrValue();
          if (StringUtils.isNotEmpty(attrValue)) {
            //根据value删除日志中相应的项
            operateLog4ConfigKeySet.remove(keyValueEntry.getAttrName() + ":" + attrValue);
          }
      }
  }

  /**
   * Returns "<localized keyI18n>:<valueName>", where valueName is a readable form of the value
   * chosen by key; any key without a case logs the raw value.
   */
  private String transLogI18n(String key, String value) {
      LOGGER.info("trans log i18n,key:{},value:{}", key, value);
      String valueName = null;
      String keyI18n = key;
      switch (key) {
          case "isSSO":
          case IS_AUTHENTICATE:
              valueName = getHomeParamaterI18n(key, value);
              // Only the "isSSO" and isAuthenticate keys are relabeled; callers passing the
              // homeParamater key itself reach the default case instead.
              keyI18n = "com.fastreslove.param.conifg.homeParamater";
              break;
          case "com.fastreslove.param.conifg.selfLearn":
              valueName = getPollingStatusI18n(value);
              break;
          case "com.fastreslove.param.conifg.userAnonymous":
              //是否开启用户匿名化 （0不开 1开）
              valueName = "1".equals(value) ? "ON" : "OFF";
              break;
          case "com.fastreslove.param.config.rogueOntDetect":
              //垂直网络开关状态 0关闭 1打开
              valueName = getRogueOntDetectSwitchI18n(value);
              break;
          case "com.fastreslove.param.config.rogueOntDetect.rssiThreshold":
              // Appends the unit, so "-20" is logged as "-20dBm".
              valueName = value + "dBm";
              break;
          case "com.fastreslove.param.config.rogueOntDetect.offlineThreshold":
              // Appends a percent sign, so "30" is logged as "30%".
              valueName = value + "%";
              break;
          case "com.fastreslove.param.conifg.export.district":
              //导出区域级别
              valueName = ResourceUtil.getMessage("com.fastreslove.param.conifg.export.district.area." + value);
              break;
          case "com.fastreslove.param.conifg.uniqueUserConfiguration":
              valueName = getUniqueUserConfigI18n(value);
              break;
          case "com.fastreslove.param.conifg.userLabelTextNorth":
          case "com.fastreslove.param.conifg.bponTextNorth":
              //文本北向开关
              valueName = Integer.parseInt(value) == 0 ? "OFF" : "ON";
              break;
          default:
              valueName = value;
              break;
      }
      return ResourceUtil.getMessage(keyI18n) + ":" + valueName;
  }

  /**
   * For the isAuthenticate key this returns the notAuthenticate message whatever the value is; for
   * any other key the value is returned unchanged.
   */
  private String getHomeParamaterI18n(String key, String value) {
      LOGGER.info("trans Home Paramater log I18n");
      if (IS_AUTHENTICATE.equals(key)) {
          return ResourceUtil.getMessage("com.fastreslove.param.conifg.notAuthenticate");
      }
      if (IS_AUTHENTICATE.equals(key)) {
          if ("true".equals(value)) {
              //启用
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.isSSO.true");
          } else {
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.isSSO.false");
          }

      }
      return value;
  }

  /**
   * Only "0", "1" and "3" get localized text; "2" and "4" pass validation in handlePollingStatus
   * and are logged as the raw digits.
   */
  private String getPollingStatusI18n(String value) {
      LOGGER.info("trans Polling Status log I18n");
      switch (value) {
          case "0":
              //全量轮询
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.polling.status.full");
          case "1":
              // 关闭自动轮询
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.polling.status.disable");
          case "3":
              //增量轮询
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.polling.status.increment");
          default:
              return value;
      }
  }

  /**
   * Maps the unique-user field choice to log text: the three ONT identifiers get fixed labels,
   * alias and faultObject get localized labels, and anything else is returned raw.
   */
  private String getUniqueUserConfigI18n(String value) {
      LOGGER.info("trans Unique User Config log I18n");
      switch (value) {
          case "sn":
              return "ONT SN";
          case "loid":
              return "ONT LOID";
          case "password":
              return "ONT PASSWORD";
          case "alias":
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.unique.user.config.alias");
          case "faultObject":
              return ResourceUtil.getMessage("com.fastreslove.param.conifg.unique.user.config.name");
          default:
              return value;
      }
  }

  private void handleUSid(List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry) throws ServiceException {
      // Value must be a member of the set from FaultFilterCheckUtil, checked before the entry is
      // queued or logged.
      checkUsId(entry.getAttrValue());
      applicationList.add(entry);
      operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.conifg.uniqueUserConfiguration", entry.getAttrValue()));
  }

  private void handlePollingStatus(List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry) throws ServiceException {
    //轮询状态取值范围 0-4
    checkIntValue(entry, 0, POLLINGSTATUS_MAX_VALUE);
    applicationList.add(entry);
    operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.conifg.selfLearn", entry.getAttrValue()));
  }

  private void handleUserAnonymous(HttpContext context, List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry) throws ServiceException {
    // The admin check runs before the value check, so a non-admin caller is refused even when the
    // value is valid.
    UserRoleCheck.checkAdminUserRole(context);
    //是否开启用户匿名化 0不开 1开
    checkIntValue(entry, 0, 1);
    applicationList.add(entry);
    operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.conifg.userAnonymous", entry.getAttrValue()));
  }

  /**
   * 处理垂直网络配置下发项
   *
   * @param operateLog4ConfigKeySet 操作日志项
   * @param entry 垂直网络参数configKey信息
   * @return 垂直网络参数configKey信息
   * @throws ServiceException 无法解析门限值或者门限值非法时抛出异常
   */
  private KeyValueEntry handleRogueONTDetectConfigs(Set<String> operateLog4ConfigKeySet, KeyValueEntry entry)
      throws ServiceException {
      // Each case adds its log line before validating, so a rejected value still appears in the
      // failed operate log that modifyConfig writes.
      switch (entry.getAttrName()) {
          //垂直网络开关
          case ROGUE_ONT_DETECT:
              operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.config.rogueOntDetect",
                  entry.getAttrValue()));
              //垂直网络开关状态 0关闭 1打开
              checkIntValue(entry, 0, 1);
              break;
          // 接收RSSI门限
          case RSSI_THRESHOLD:
              operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.config.rogueOntDetect.rssiThreshold", entry.getAttrValue()));
              // Accepts decimals from -28 to 0 inclusive, for example "-27.5"; "-28.1" is
              // rejected.
              checkDoubleValue(entry, RSSI_MINIMUM, 0);
              break;
          case OFFLINE_USERS_PERCENTAGE:
              operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.config.rogueOntDetect.offlineThreshold", entry.getAttrValue()));
              // Accepts decimals from 0 to 100 inclusive.
              checkDoubleValue(entry, 0, OFFLINE_USER_PERCENTAGE_MAXIMUM);
              break;
          default:
              // Reached only if ROGUE_ONT_DETECT_SWITCH gains a name with no case here; the entry
              // is then returned without a value check.
              LOGGER.warn("attrName is invalid.");
              break;
      }
      return entry;
  }

  /**
   * "1" and "0" map to localized on/off text; any other value is logged as given.
   */
  private String getRogueOntDetectSwitchI18n(String value) {
    LOGGER.info("trans rogue ont detect switch I18n");
    switch (value) {
        case "1":
            //开启状态
            return ResourceUtil.getMessage("com.fastreslove.param.config.rogueOntDetect.true");
        case "0":
            //关闭状态
            return ResourceUtil.getMessage("com.fastreslove.param.config.rogueOntDetect.false");
        default:
            return value;
    }
  }

  private void handleExportDistrictLevel(HttpContext context, List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry) throws ServiceException {
      // Same order as handleUserAnonymous: admin role first, then the inclusive 0–3 range.
      UserRoleCheck.checkAdminUserRole(context);
      //导出区域级别 0-3
      checkIntValue(entry, 0, EXPORT_DISTRICT_MAX_VALUE);
      applicationList.add(entry);
      operateLog4ConfigKeySet.add(transLogI18n("com.fastreslove.param.conifg.export.district", entry.getAttrValue()));
  }

  /**
   * Maps each ONT graph-threshold attribute name to the message key used as its log label in
   * handleOntGrapthThreshold.
   */
  private Map<String, String> initI18nMap() {
    LOGGER.info("init i18n map");
    Map<String, String> i18nMap = new HashMap<>();
    i18nMap.put("ontRxDownRate", "com.fastreslove.param.conifg.ontRxDownRate");
    i18nMap.put("ontRxInit", "com.fastreslove.param.conifg.ontRxInit");
    i18nMap.put(ONT_RX_STRONG, "com.fastreslove.param.conifg.ontRxStrong");
    i18nMap.put(ONT_RX_WEAK, "com.fastreslove.param.conifg.ontRxWeak");
    i18nMap.put("ontPonRxDownRate", "com.fastreslove.param.conifg.ontPonRxDownRate");
    i18nMap.put(ONT_PON_RX_WEAK, "com.fastreslove.param.conifg.ontPonRxWeak");
    i18nMap.put("ontPonRxInit", "com.fastreslove.param.conifg.ontPonRxInit");
    i18nMap.put(ONT_PON_RX_STRONG, "com.fastreslove.param.conifg.ontPonRxStrong");
    i18nMap.put(ONT_ATTENU_LOW, "com.fastreslove.param.conifg.ontAttenuDiffLowThres");
    i18nMap.put(ONT_ATTENU_HIGH, "com.fastreslove.param.conifg.ontAttenuDiffHighThres");
    return i18nMap;
  }

  private void handleTextNorthSwitch(HttpContext context, List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry)
      throws ServiceException {
    LOGGER.info("handle Text North Switch");
    // No range check is made on the value here; its form matters only to transLogI18n's integer
    // parse.
    UserRoleCheck.checkAdminUserRole(context);
    // Queued before the log text is built, so a parse failure in transLogI18n happens after the
    // entry is already in applicationList.
    applicationList.add(entry);
    //用户标签文本北向开关状态
    if (TEXT_NORTH_SWITCH.get(0).equals(entry.getAttrName())) {
      operateLog4ConfigKeySet
          .add(transLogI18n("com.fastreslove.param.conifg.userLabelTextNorth", entry.getAttrValue()));
    }
    //BPON文本北向开关状态：
    if (TEXT_NORTH_SWITCH.get(1).equals(entry.getAttrName())) {
      operateLog4ConfigKeySet
          .add(transLogI18n("com.fastreslove.param.conifg.bponTextNorth", entry.getAttrValue()));
    }
  }

  private String handleOntGrapthThreshold(List<KeyValueEntry> applicationList, Set<String> operateLog4ConfigKeySet, KeyValueEntry entry, Map<String, String> i18nMap) throws ServiceException {
      LOGGER.info("handle Ont Grapth Threshold");
      //告警门限
      checkOntGraphThresholdData(entry);
      applicationList.add(entry);
      String operateType = "weakRx";
      // Unlike the other handlers, this builds its log line directly from the localized label and
      // the raw value, without transLogI18n.
      operateLog4ConfigKeySet
              .add(ResourceUtil.getMessage(i18nMap.get(entry.getAttrName())) + ":" + entry.getAttrValue());
      return operateType;
  }

  /**
   * Later duplicates of a name overwrite earlier ones in the map, so only the last value sent for
   * each name is compared.
   */
  private void checkParameterRelation(List<KeyValueEntry> keyValueList) throws ServiceException {
    LOGGER.info("check Parameter Relation");
    Map<String, String> entryMap = new HashMap<>();
    keyValueList.forEach(entry -> entryMap.put(entry.getAttrName(), entry.getAttrValue()));
    checkParamRelation(entryMap, ONT_ATTENU_LOW, ONT_ATTENU_HIGH);
    checkParamRelation(entryMap, ONT_RX_WEAK, ONT_RX_STRONG);
    checkParamRelation(entryMap, ONT_PON_RX_WEAK, ONT_PON_RX_STRONG);
  }

  private void checkParamRelation(Map<String, String> entryMap, String lowKey, String highKey)
      throws ServiceException {
    if (entryMap.containsKey(lowKey) && entryMap.containsKey(highKey)) {
      // BigDecimal gives an exact comparison, and compareTo ignores scale, so "-20.50" and "-20.5"
      // count as equal. The strings already passed the pattern checks, so they parse; for example,
      // weak -5 with strong -8 compares as 1 and is rejected.
      BigDecimal attenuDiffLow = new BigDecimal(entryMap.get(lowKey));
      BigDecimal attenuDiffHigh = new BigDecimal(entryMap.get(highKey));
      //大于零代表lowKey > highKey,不合法
      int result = attenuDiffLow.compareTo(attenuDiffHigh);
      if (result > 0) {
        LOGGER.error("param error: {} is largeer than {}", lowKey, highKey);
        throw new ServiceException(PARAMETER_INVALID, 400);
      }
    }
  }

  private void checkOntGraphThresholdData(KeyValueEntry entry) throws ServiceException {
      String value = entry.getAttrValue();
      String key = entry.getAttrName();
      // The attenuation-difference keys must be integers in [-10, 10]; every other graph key may
      // be a decimal.
      if (ONT_ATTENU_LOW.equals(key) || ONT_ATTENU_HIGH.equals(key)) {
          matchPattern(value, key, intPattern);
          checkIntValue(entry, ONT_ATTENU_DIFF_MIN, ONT_ATTENU_DIFF_MAX);
        } else {
          //数字中只能包含小数点，不能包含字母和其他特殊字符
          matchPattern(value, key, doublePattern);
          // Down-rate keys accept 0 to 99; the remaining receive-power keys accept -99 to 99, all
          // inclusive.
          if ("ontPonRxDownRate".equals(key) || "ontRxDownRate".equals(key)) {
              checkDoubleValue(entry, 0, ONT_MAX);
          } else {
            checkDoubleValue(entry, ONT_MIN, ONT_MAX);
          }
    }
  }

  private void matchPattern(String attrValue, String key, Pattern pattern) throws ServiceException {
      // find() on these anchored patterns still requires the whole string to match.
      boolean result = pattern.matcher(attrValue).find();
      if (!result) {
          LOGGER.error(PARAME_INVALID, key, attrValue);
          throw new ServiceException(PARAMETER_INVALID, 400);
      }
  }

  /**
   * Switching isSSO on queues the entry, the current native id and seven blank home fields,
   * leaving isSSO and the native id set. Any other value queues only a blank native id.
   */
  private void setHomeConnectThresInfo(List<KeyValueEntry> applicationList,
      Set<String> operateLog4ConfigKeySet, KeyValueEntry entry) throws ServiceException {
    applicationList.add(entry);
    if ("true".equals(entry.getAttrValue())) {
      // The access-point lookup happens before the blanks are added, so a missing access point
      // aborts the batch with nothing queued for this entry.
      applicationList.add(saveHomeNativeId());
      clearHomeConfig2(applicationList);
    } else {
      applicationList.add(getKeyValueEntry(HOME_NATIVE_ID));
    }
    operateLog4ConfigKeySet
        .add(transLogI18n("com.fastreslove.param.conifg.homeParamater", entry.getAttrValue()));
  }

  private boolean checkHomeConfigData(HttpContext context, KeyValueEntry entry)
      throws ServiceException {
    boolean isResult = true;
    String attrName = entry.getAttrName();
    if (HOME_IP.equals(attrName)) {
      // An empty homeIP passes because checkIPAndDomain skips empty input, which lets a request
      // blank the address; homePort has no such allowance.
      checkIPAndDomain(context, entry.getAttrValue(), CHECKIP_RTGEX);
    } else if (HOME_PORT.equals(attrName)) {
      checkPort(context, entry.getAttrValue());
    } else if (HOME_DOMAIN.equals(attrName)) {
      checkIPAndDomain(context, entry.getAttrValue(), CHECKDOMAIN_RTGEX);
    } else if (HOME_ACCOUNT.equals(attrName)) {
      checkUsername(context, entry.getAttrValue());
    } else if (HOME_API_ACCOUNT.equals(attrName)) {
      checkUsername(context, entry.getAttrValue());
    } else if (HOME_TENANT.equals(attrName)) {
      // The value is copied into a char array, checked, and encrypted from that array, which is
      // then overwritten with zeros.
      char[] tmpPwd = entry.getAttrValue().toCharArray();
      boolean checkPassword = checkPassword(tmpPwd);
      if (!checkPassword) {
        LOGGER.error("[modifyConfig]parameter homePassword is invalid");
        ConfigService.writeOperateLog(context, "com.fastreslove.config.target",
            "com.fastreslove.param.config.operation", "com.fastreslove.param.conifg.detail", false);
        throw new ServiceException(PARAMETER_INVALID, 400);
      }
      // From here on the entry carries ciphertext, so applicationList and the later log-set
      // cleanup work with the encrypted form.
      entry.setAttrValue(AESTool.encrypt(String.valueOf(tmpPwd)));
      Arrays.fill(tmpPwd, '\0');
    } else if (HOME_API_TENANT.equals(attrName)) {
      char[] tmpPwd = entry.getAttrValue().toCharArray();
      boolean checkApiPassword = checkAPIPassword(tmpPwd);
      if (!checkApiPassword) {
        LOGGER.error("[modifyConfig]parameter homeApiPassword invalid");
        ConfigService.writeOperateLog(context, "com.fastreslove.config.target",
            "com.fastreslove.param.config.operation", "com.fastreslove.param.conifg.detail", false);
        throw new ServiceException(PARAMETER_INVALID, 400);
      }
      entry.setAttrValue(AESTool.encrypt(String.valueOf(tmpPwd)));
      Arrays.fill(tmpPwd, '\0');
    } else {
      isResult = false;
    }
    return isResult;
  }

  /**
   * Blanks all nine home fields, including isSSO and homeNativeId, in contrast to
   * clearHomeConfig2, which leaves those two alone.
   */
  private void clearHomeConfig(List<KeyValueEntry> applicationList) {
      applicationList.add(getKeyValueEntry(HOME_IP));
      applicationList.add(getKeyValueEntry(HOME_DOMAIN));
      applicationList.add(getKeyValueEntry(HOME_ACCOUNT));
      applicationList.add(getKeyValueEntry(HOME_API_ACCOUNT));
      applicationList.add(getKeyValueEntry(HOME_TENANT));
      applicationList.add(getKeyValueEntry(HOME_API_TENANT));
      applicationList.add(getKeyValueEntry("isSSO"));
      applicationList.add(getKeyValueEntry(HOME_PORT));
      applicationList.add(getKeyValueEntry(HOME_NATIVE_ID));
  }

  /**
   * The empty value marks a field to be cleared and also makes addApplicationListToLogSet skip the
   * entry.
   */
  private KeyValueEntry getKeyValueEntry(String param) {
      KeyValueEntry keyValueEntry = new KeyValueEntry();
      keyValueEntry.setAttrName(param);
      keyValueEntry.setAttrValue("");
      return keyValueEntry;
  }

  private void checkVideoData(KeyValueEntry entry) throws ServiceException {
      String attrValue = entry.getAttrValue();
      String name = entry.getAttrName();
      // Every accepted name is listed here; the default case rejects anything else, which is what
      // stops unknown attributes submitted through modifyConfig.
      switch (name) {
          // The attribute name is the literal string "UP_EVENNESS_THRESHOLD", not the constant's
          // value of 100.
          case "UP_EVENNESS_THRESHOLD":
              checkDoubleValue(entry, 0, UP_EVENNESS_THRESHOLD);
              break;
          case "ponOpticalRange":
              checkDoubleValue(entry, 0, PON_OPTICAL_RANGE);
              break;
          case "byClass":
              checkByClassValue(entry, attrValue);
              break;
          case "OntMin":
              checkDoubleValue(entry, ONT_MIN, ONT_MEDIUM);
              break;
          case "OntMax":
              checkOntMax(entry, attrValue);
              break;
          case "bipDownErrorFrameThreshold":
          case "bipUpErrorFrameThreshold":
              // Both BIP names share one inclusive integer range of 0 to 720000.
              checkIntValue(entry, 0, BIP_DOWN_ERROR_FRAME_THRESHOLD);
              break;
          case "fecErrorFrameThreshold":
          case "downFecErrorFrameThreshold":
              // The 1008000000 ceiling is below Integer.MAX_VALUE, so it fits the int check.
              checkIntValue(entry, 0, FEC_ERROR_FRAME_THRESHOLD);
              break;
          default:
              LOGGER.error("[modifyConfig] parameter is invalid.name:{},value:{}", entry.getAttrName(), attrValue);
              throw new ServiceException(PARAMETER_INVALID, 400);
      }
  }

  private void checkOntMax(KeyValueEntry entry, String attrValue) throws ServiceException {
      // Both bounds are exclusive, so "-15" and "99" are rejected while "-14.9" passes. There is
      // no format check first, so a non-numeric value makes parseDouble throw
      // NumberFormatException.
      if (Double.parseDouble(attrValue) > ONT_MEDIUM && Double.parseDouble(attrValue) < ONT_MAX) {
          return;
      }
      LOGGER.error(PARAME_INVALID, entry.getAttrName(), attrValue);
      throw new ServiceException(PARAMETER_INVALID, 400);
  }

  private void checkByClassValue(KeyValueEntry entry, String attrValue) throws ServiceException {
      // Exact, case-sensitive comparison; "True" is rejected.
      if (!"true".equals(attrValue) && !"false".equals(attrValue)) {
          LOGGER.error("[modifyConfig]parameter is invalid.name:{},value:{}", entry.getAttrName(), attrValue);
          throw new ServiceException(PARAMETER_INVALID, 400);
      }
  }

  private void checkDoubleValue(KeyValueEntry entry, int minValue, int maxValue) throws ServiceException {
      String attrValue = entry.getAttrValue();
      // Empty input and strings CheckUtils rejects as decimals fail before parsing, so parseDouble
      // below only sees accepted formats.
      if (StringUtils.isEmpty(attrValue) || !CheckUtils.checkDoubleStr(attrValue)) {
          LOGGER.error(PARAME_INVALID, entry.getAttrName(), attrValue);
          throw new ServiceException(PARAMETER_INVALID, 400);
      }
      // Both bounds are inclusive; for example, with 0 and 30, "30" passes and "30.01" fails.
      if (!(Double.parseDouble(attrValue) >= minValue
              && Double.parseDouble(attrValue) <= maxValue)) {
          LOGGER.error(PARAME_INVALID, entry.getAttrName(), attrValue);
          throw new ServiceException(PARAMETER_INVALID, 400);
      }
  }

  private void checkIntValue(KeyValueEntry entry, int minValue, int maxValue) throws ServiceException {
      String attrValue = entry.getAttrValue();
      // Format is checked first so that parseInt below runs only on strings CheckUtils accepts as
      // integers.
      if (StringUtils.isEmpty(attrValue) || !CheckUtils.checkIntStr(attrValue)) {
          LOGGER.error(PARAME_INVALID, entry.getAttrName(), attrValue);
          throw new ServiceException(PARAMETER_INVALID, 400);
      }
      // Both bounds are inclusive; for example, with 0 and 1, "1" passes and "2" fails.
      if (Integer.parseInt(attrValue) < minValue
              || Integer.parseInt(attrValue) > maxValue) {
          LOGGER.error(PARAME_INVALID, entry.getAttrName(), attrValue);
          throw new ServiceException(PARAMETER_INVALID, 400);
      }
  }

  @Override
  public String startAudit(HttpContext context, String operation) throws ServiceException {
    //校验用户权限
    UserRoleCheck.checkUserRole(context);
    // Only the role check happens here; the operation string is passed through unchecked.
    return configServcie.startAudit(context, operation);
  }

  /**
   * 校验参数是否合法
   *
   * @param parameter 输入参数的值
   * @return boolean true 合法 false 非法
   */
  private static boolean checkParameter(String parameter) {
    if (StringUtils.isEmpty(parameter)) {
      return false;
    }
    // Only the presence of the two field names as substrings is tested, not the JSON structure;
    // parsing happens later in modifyConfig.
    if (!parameter.contains("attrName")) {
      return false;
    }
    if (!parameter.contains("attrValue")) {
      return false;
    }
    return parameter.length() >= MINLENGTH && parameter.length() < MAXLENGTH;
  }

  /**
   * 检测接口密码是否合法
   *
   * @param password 密码
   * @return 是否合法
   */
  public static boolean checkAPIPassword(char[] password) {
    // 长度限制
    // 大写，小写，数字至少满足2个
    // 特殊字符 必须存在
    String patternLength = "^[\\s\\S]{10,128}$";
    // Any characters count toward the 10–128 length, whitespace included.
    boolean bMatches = Pattern.matches(patternLength, String.valueOf(password));
    if (!bMatches) {
      return false;
    }
    // 特殊字符可选字符集合 : ~!&$'`%<=>@#\$\*()\^\-_|[]\s{}:.;,/?+
    String patternSpecial = "^(?=.*[~!&$'`%<=>@#\\$\\*()\\^\\-_|\\[\\]\\s{}:.;,/?+]).+$";
    // A special character is mandatory and cannot be traded for another class; whitespace counts
    // as special here.
    bMatches = Pattern.matches(patternSpecial, String.valueOf(password));
    if (!bMatches) {
      return false;
    }
    int countMatches = 0;
    String patternCaps = "^(?=.*[A-Z]).+$";
    bMatches = Pattern.matches(patternCaps, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    String patternSmall = "^(?=.*[a-z]).+$";
    bMatches = Pattern.matches(patternSmall, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    String patternNumber = "^(?=.*[\\d]).+$";
    bMatches = Pattern.matches(patternNumber, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    // For example, "abcdefgh1!" is 10 long, has a special character, and meets two classes (lower
    // case and digit), so it is accepted.
    if (countMatches >= API_PASSWORD_MEETS_MIN_CONDITIONS) {
      return true;
    } else {
      return false;
    }
  }

  public boolean checkPassword(char[] password) {
    // 长度限制
    // 大写，小写，数字，特殊字符至少满足3个
    // 特殊字符可选字符集合 : !&%@#\$\*()\^_{}:.;?+
    String patternLength = "^[\\s\\S]{10,32}$";
    // Length must be 10–32 characters; longer API passwords would fail here.
    boolean bMatches = Pattern.matches(patternLength, String.valueOf(password));
    if (!bMatches) {
      return false;
    }
    int countMatches = 0;
    String patternCaps = "^(?=.*[A-Z]).+$";
    bMatches = Pattern.matches(patternCaps, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    String patternSmall = "^(?=.*[a-z]).+$";
    bMatches = Pattern.matches(patternSmall, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    String patternNumber = "^(?=.*[\\d]).+$";
    bMatches = Pattern.matches(patternNumber, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    // This special set is narrower than the API one, but it is only one of four classes, so it is
    // optional.
    String patternSpecial = "^(?=.*[!&%@#\\$\\*()\\^_{}:.;?+]).+$";
    bMatches = Pattern.matches(patternSpecial, String.valueOf(password));
    countMatches += bMatches ? 1 : 0;
    // For example, "Abcdefghij1" has upper case, lower case and a digit, three classes, and passes
    // without any special character.
    if (countMatches >= PASSWORD_MEETS_MIN_CONDITIONS) {
      return true;
    } else {
      return false;
    }
  }

  public void checkUsername(HttpContext context, String username) throws ServiceException {
    // An empty name is rejected without an operate log, while a pattern mismatch below writes a
    // failed operate log first.
    if (StringUtils.isEmpty(username)) {
      LOGGER.error("[modifyConfig]parameter is invalid");
      throw new ServiceException(PARAMETER_INVALID, 400);
    }
    if (!Pattern.matches(USERNAME_REGEX, username)) {
      LOGGER.error("[modifyConfig]parameter is invalid");
      ConfigService.writeOperateLog(context, "com.fastreslove.config.target",
          "com.fastreslove.param.config.operation", "com.fastreslove.param.conifg.detail", false);
      throw new ServiceException(PARAMETER_INVALID, 400);
    }
  }

  public void checkPort(HttpContext context, String port) throws ServiceException {
    if (StringUtils.isEmpty(port)) {
      LOGGER.error("[modifyConfig]parameter is invalid");
      ConfigService.writeOperateLog(context, "com.fastreslove.config.target",
          "com.fastreslove.param.config.operation", "com.fastreslove.param.conifg.detail", false);
      throw new ServiceException(PARAMETER_INVALID, 400);
    }
    // NFKC folds full-width digits to ASCII, so "８０８０" becomes "8080" before matching.
    String regexParam = Normalizer.normalize(port, Normalizer.Form.NFKC);
    Pattern pattern = Pattern.compile(PORT_REGEX);
    Matcher matcher = pattern.matcher(regexParam);
    // 端口取值范围 0-65535
    if (!matcher.matches() || Integer.parseInt(regexParam) > MAX_PORT) {
      LOGGER.error("[modifyConfig]parameter is invalid");
      ConfigService.writeOperateLog(context, "com.fastreslove.config.target",
          "com.fastreslove.param.config.operation", "com.fastreslove.param.conifg.detail", false);
      throw new ServiceException(PARAMETER_INVALID, 400);
    }
  }

  public void checkIPAndDomain(HttpContext context, String checkStr, String regexStr)
      throws ServiceException {
    // Empty or null input passes untouched, which lets a request clear the home address or domain.
    if (StringUtils.isNotEmpty(checkStr)) {
      String regexParam = Normalizer.normalize(checkStr, Normalizer.Form.NFKC);
      Pattern pattern = Pattern.compile(regexStr);
      Matcher matcher = pattern.matcher(regexParam);
      // The patterns are anchored, so find() requires the whole normalized string to match; the
      // pattern is compiled again on every call.
      if (!matcher.find()) {
        LOGGER.error("[modifyConfig]parameter is invalid");
        ConfigService.writeOperateLog(context, "com.fastreslove.config.target",
            "com.fastreslove.param.config.operation", "com.fastreslove.param.conifg.detail", false);
        throw new ServiceException(PARAMETER_INVALID, 400);
      }
    }
  }

  private KeyValueEntry saveHomeNativeId() throws ServiceException {
    KeyValueEntry homeNativeIdEntry = new KeyValueEntry();
    homeNativeIdEntry.setAttrName(HOME_NATIVE_ID);
    // Looks up the access point named "Access"; a missing one rejects the batch with 400.
    AccessPoint accesspoint = restConnectorService.getAccesspointByName(PRODUCT_NAME);
    if (accesspoint == null) {
      LOGGER.error("[modifyConfig]parameter is invalid, saveHomeNativeId error,accesspoint is null");
      throw new ServiceException(PARAMETER_INVALID, 400);
    }
    String nativeId = accesspoint.getNativeId();
    homeNativeIdEntry.setAttrValue(nativeId);
    return homeNativeIdEntry;
  }

  /**
   * Blanks the seven connection fields but keeps isSSO and homeNativeId, which
   * setHomeConnectThresInfo has just queued with real values.
   */
  private void clearHomeConfig2(List<KeyValueEntry> applicationList) {
      applicationList.add(getKeyValueEntry(HOME_IP));
      applicationList.add(getKeyValueEntry(HOME_DOMAIN));
      applicationList.add(getKeyValueEntry(HOME_ACCOUNT));
      applicationList.add(getKeyValueEntry(HOME_API_ACCOUNT));
      applicationList.add(getKeyValueEntry(HOME_TENANT));
      applicationList.add(getKeyValueEntry(HOME_API_TENANT));
      applicationList.add(getKeyValueEntry(HOME_PORT));
  }

  private void checkUsId(String usId) throws ServiceException {
    Set<String> usidSet = FaultFilterCheckUtil.getUsidSet();
    // Exact, case-sensitive membership test against the set from FaultFilterCheckUtil.
    if (!usidSet.contains(usId)) {
      LOGGER.error("[modifyConfig]parameter is invalid,uSID error.");
      throw new ServiceException(PARAMETER_INVALID, 400);
    }
  }
}
