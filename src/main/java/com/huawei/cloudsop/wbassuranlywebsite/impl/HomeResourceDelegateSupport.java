/*
 * Static helpers for home-page event handling. They pick the latest event per event type, with
 * restore events and all other events kept apart. They convert between epoch milliseconds and
 * ISO-style time text, deserialize JSON into event and nested-map types, wrap AES encryption as
 * character arrays, and write operation-log entries from i18n keys.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.fastresolve.model.HomeEventModel;
import com.huawei.utraffic.cbb.alarm.util.AESTool;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HomeResourceDelegateSupport.
 */
public final class HomeResourceDelegateSupport {
  /**
   * Event types ending in this suffix count as restore events; every other type counts as
   * non-restore.
   */
  private static final String RESTORE_STATUS = "_RESTORE";

  private HomeResourceDelegateSupport() {

  }

  /**
   * writeOperateLog.
   *
   * @param httpRequest HttpContext
   * @param targetObjI18n String
   * @param operationI18n String
   * @param detailI18n String
   * @param isSucceed Boolean
   */
  public static void writeOperateLog(HttpContext httpRequest,
      String targetObjI18n, String operationI18n, String detailI18n, boolean isSucceed) {
    String targetObj = ResourceUtil.getMessage(targetObjI18n);
    String source = ResourceUtil.getMessage("operator.log.detail.tasks.source");
    String operation = ResourceUtil.getMessage(operationI18n);
    String detail = ResourceUtil.getMessage(detailI18n);
    // All four text fields are resolved from i18n keys, the source key is fixed, and every entry
    // is written at MINOR level.
    OperationLogUtils.writeLogString(httpRequest.getHttpServletRequest(), LogLevel.MINOR, targetObj,
        source, operation, detail, (isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE));
  }

  /**
   * 获取所有非恢复事件中最新时间
   *
   * @param homeEventModelListAll all events
   * @return latest non-restore event per event type
   */
  public static Map<String, HomeEventModel> getAllUnRestoreMax(List<HomeEventModel> homeEventModelListAll) {
    // Keeps, for each non-restore event type, the event whose parsed time is strictly greatest. A
    // tie keeps the first one seen, so types A at 10:00 then A at 09:00 leave the 10:00 event. The
    // current maximum is parsed again on each comparison.
    Map<String, HomeEventModel> allUnRestoreMax = new HashMap<>(homeEventModelListAll.size());
    for (HomeEventModel homeEventModel : homeEventModelListAll) {
      if (homeEventModel.getEventType().endsWith(RESTORE_STATUS)) {
        continue;
      }
      String eventType = homeEventModel.getEventType();
      if (!allUnRestoreMax.containsKey(eventType)) {
        allUnRestoreMax.put(eventType, homeEventModel);
      } else {
        long currentMaxTime = convertTimeToLong(allUnRestoreMax.get(eventType).getTime());
        long homeEventModelTime = convertTimeToLong(homeEventModel.getTime());
        if (homeEventModelTime > currentMaxTime) {
          allUnRestoreMax.put(eventType, homeEventModel);
        }
      }
    }
    return allUnRestoreMax;
  }

  /**
   * 转换时间类型
   *
   * @param time time text
   * @return epoch milliseconds
   */
  public static Long convertTimeToLong(String time) {
    //ISO 8601 DATE
    DateTimeFormatter ftf = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    // The trailing Z is matched as literal text and the result is placed in the JVM default zone;
    // text that does not match the pattern throws DateTimeParseException.
    LocalDateTime parse = LocalDateTime.parse(time, ftf);
    return LocalDateTime.from(parse).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  /**
   * 获取所有恢复事件中最新时间
   *
   * @param homeEventModelListAll all events
   * @return latest restore event per event type
   */
  public static Map<String, HomeEventModel> getAllRestoreMax(List<HomeEventModel> homeEventModelListAll) {
    // This mirrors getAllUnRestoreMax but keeps only types with the restore suffix, using the same
    // strictly-later rule per type.
    Map<String, HomeEventModel> eventTypeRestoreMax = new HashMap<>();
    for (HomeEventModel homeEventModel : homeEventModelListAll) {
      if (!homeEventModel.getEventType().endsWith(RESTORE_STATUS)) {
        continue;
      }
      String eventType = homeEventModel.getEventType();
      if (!eventTypeRestoreMax.containsKey(eventType)) {
        eventTypeRestoreMax.put(eventType, homeEventModel);
      } else {
        long currentMaxTime = convertTimeToLong(eventTypeRestoreMax.get(eventType).getTime());
        long homeEventModelTime = convertTimeToLong(homeEventModel.getTime());
        if (homeEventModelTime > currentMaxTime) {
          eventTypeRestoreMax.put(eventType, homeEventModel);
        }
      }
    }
    return eventTypeRestoreMax;
  }

  public static char[] encrypt(String unencrypted) {
    // encrypt returns the AESTool output as a character array, and decrypt turns such an array
    // back into a string before decrypting it.
    return AESTool.encrypt(unencrypted).toCharArray();
  }

  public static String decrypt(char[] encrypted) {
    return AESTool.decrypt(String.valueOf(encrypted));
  }

  /**
   * These TypeReference subclasses keep the full generic type so that JsonUtil can build nested
   * maps and lists of HomeEventModel.
   */
  public static class ResultReference
      extends TypeReference<Map<String, Map<String, List<Object>>>> {
    ResultReference() {
    }
  }

  public static class ResultReferenceList
      extends TypeReference<List<HomeEventModel>> {
    ResultReferenceList() {
    }
  }

  public static Map<String, Map<String, List<Object>>> stringToNestedMap(String restResponseData) {
    return JsonUtil.fromJson(restResponseData, new ResultReference());
  }

  /**
   * 对象列表转化为HomeEventModel列表
   *
   * @param objectInfoList objects to convert
   * @return HomeEventModel list
   */
  public static List<HomeEventModel> objectListToHomeEventModelList(List<Object> objectInfoList) {
    // The list is written to JSON text and read back as HomeEventModel objects, so each entry must
    // serialize to fields that HomeEventModel accepts.
    return JsonUtil.
        fromJson(JSON.toJSONString(objectInfoList), new HomeResourceDelegateSupport.ResultReferenceList());
  }

  public static String stampToDate(long stamp) {
    // Uses the same pattern and default zone as convertTimeToLong, so text produced here parses
    // back to the same time at second precision.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    return sdf.format(new Date(stamp));
  }
}
