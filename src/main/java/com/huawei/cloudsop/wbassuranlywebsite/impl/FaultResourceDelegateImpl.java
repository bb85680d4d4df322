/*
 * Validates fault-resource requests and passes them on to the injected fault service or topology
 * service. Most methods check their parameters with shared check utilities and throw a
 * ServiceException with status 400 on bad input before delegating. A few methods call REST
 * endpoints directly through RestfulProxy or HttpUtil and parse the JSON reply themselves. Manual
 * recovery validates the submitted fault list, posts it, and writes one operation-log entry
 * whatever the outcome, through writeOperateLog. That entry's detail text is built from the
 * response when recovery succeeds and from the request otherwise.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.FaultResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.AnalysisCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.CustomizeSettingObject;
import com.huawei.cloudsop.wbassuranlywebsite.model.ExportModel;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultThreshold;
import com.huawei.cloudsop.wbassuranlywebsite.model.ManualClearFaultList;
import com.huawei.cloudsop.wbassuranlywebsite.model.ONU;
import com.huawei.cloudsop.wbassuranlywebsite.model.OdnFaultDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.OfflineInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.PPPoE;
import com.huawei.cloudsop.wbassuranlywebsite.model.SummaryInfo;
import com.huawei.fastresolve.service.inf.IFaultService;
import com.huawei.fastresolve.service.inf.ITopoService;
import com.huawei.fastresolve.service.util.FaultFilterCheckUtil;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.service.util.ParamCheckUtil;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.RestfulOptionsUtil;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FaultResourceDelegateImpl implements FaultResourceDelegate {
  private static final Logger LOGGER = OssLogFactory.getLogger(FaultResourceDelegateImpl.class);
  /**
   * Separators used only by writeOperateLog to join a label to its value and one field to the next
   * within a detail line.
   */
  private static final char COLON = ':';
  private static final String COMMA_SPACE = ", ";

  @Autowired
  private IFaultService faultService;

  @Autowired
  private ITopoService topoService;

  /**
   * exportFaultReport.
   *
   * @param context HttpContext
   * @param locale String
   * @param condition 导出故障条件
   * @return export result
   * @throws ServiceException 异常
   */
  @Override
  public String exportFaultReport(HttpContext context, String locale, ExportModel condition)
      throws ServiceException {
    // The role check comes first, then the export type, filter, file name and locale are checked,
    // so the service is reached only with input that passed every check.
    UserRoleCheck.checkUserRole(context);
    CheckUtils.checkFaultType(condition.getExportFileType());
    FaultFilterCheckUtil.checkFaultFilter(condition.getFilter());
    if (!CheckUtils.checkFileName(condition.getFileName())) {
      LOGGER.error("[exportFaultReport] param is invalid.");
      throw new ServiceException("FileName is invalid", 400);
    }
    CheckUtils.checkLocaleParas(locale);
    // The export path and the trailing false flag are the only arguments that set this call apart
    // from exportFaultDetailReport, which passes the exportdetail path and true.
    return faultService.exportFaultReport(context, "/rest/wbassuranlyservice/v1/fault/export",
        locale, condition, false);
  }

  /**
   * get export progress.
   *
   * @param context HttpContext
   * @param fileName String
   * @return Integer
   * @throws ServiceException 异常
   */
  @Override
  public Integer getExportStatus(HttpContext context, String fileName) throws ServiceException {
    UserRoleCheck.checkUserRole(context);
    // The file name is checked by FileUtil before the service is asked for progress; a rejected
    // name gives status 400 through ServiceExceptionUtil.
    if (!FileUtil.checkFile(fileName)) {
      LOGGER.error("[getExportStatus]invalid query param");
      throw ServiceExceptionUtil.generateSvcException("bad param", 400);
    }
    return faultService.getExportStatus(context, fileName);
  }

  @Override
  public FaultDetailRet getDetails(HttpContext context, String locale, FaultFilter condition)
      throws ServiceException {
    FaultFilterCheckUtil.checkFaultFilter(condition);
    CheckUtils.checkLocaleParas(locale);
    // Only the details query checks page size and locale; summary and trend check the filter
    // alone.
    CheckUtils.checkPageSize(condition.getPageSize());
    return faultService.getDetails(context, locale, condition);
  }

  @Override
  public List<SummaryInfo> getSummary(HttpContext context, FaultFilter condition) throws ServiceException {
    FaultFilterCheckUtil.checkFaultFilter(condition);
    return faultService.getSummary(context, condition);
  }

  @Override
  public List<List<Long>> getTrend(HttpContext context, FaultFilter condition) throws ServiceException {
    FaultFilterCheckUtil.checkFaultFilter(condition);
    return faultService.getTrend(context, condition);
  }

  @Override
  public FaultDetailRet getFrequencyDetails(HttpContext context, FaultFilter condition)
      throws ServiceException {
    FaultFilterCheckUtil.checkFaultFilter(condition);
    ParamCheckUtil.checkFrequencyDetailsParam(condition);
    // This runs after the generic filter and frequency checks; a fault frequency of 0 or below is
    // rejected with error code 3000030 and status 400, so a frequency of 0 throws while 1 reaches
    // the service.
    if (condition.getFaultFrequency() <= 0) {
      LOGGER.warn("getFrequencyDetails result is empty");
      throw ServiceExceptionUtil
          .generateSvcException("Query condition invalid: objName, faultId and faultPoint should not be empty...",
              "3000030", 400);
    }
    return faultService.getFrequencyDetails(context, condition);
  }

  @Override
  public List<FaultDetail> getAnalysis(HttpContext context, AnalysisCondition analysisCondition)
      throws ServiceException {
    // No parameter checks are made here; the analysis condition goes to the service unchanged.
    return faultService.getAnalysis(context, analysisCondition);
  }

  /**
   * 获取可定制列.
   *
   * @param context HttpContext
   * @param tableName String
   * @return CustomizeSettingObject
   */
  @Override
  public CustomizeSettingObject getCustomizeColumns(HttpContext context, String tableName)
      throws ServiceException {
    // setOrGetCustomizeColumns is shared with setCustomizeColumns: here it gets the table name and
    // a null settings object, while the setter passes an empty name and the object itself.
    return faultService.setOrGetCustomizeColumns(context, tableName, null);
  }

  /**
   * 保存可定制列.
   *
   * @param context HttpContext
   * @param customizeSettingObject 显示数据表具体项.
   * @return CustomizeSettingObject
   */
  @Override
  public CustomizeSettingObject setCustomizeColumns(HttpContext context,
      CustomizeSettingObject customizeSettingObject) throws ServiceException {
    // Both the table name carried inside the object and the setting string must be non-empty; a
    // null or "" value gives status 400 before the service is called.
    if (StringUtils.isEmpty(customizeSettingObject.getTableName())) {
      LOGGER.error("[setCustomizeColumns] setCustomizeColumns tableName is invalid.");
      throw new ServiceException("tableName is invalid", 400);
    }
    if (StringUtils.isEmpty(customizeSettingObject.getCustomersSetting())) {
      LOGGER.error("[setCustomizeColumns] setCustomizeColumns customersSetting is invalid.");
      throw new ServiceException("customersSetting is invalid", 400);
    }

    return faultService.setOrGetCustomizeColumns(context, "", customizeSettingObject);
  }

  /**
   * getThresholdValue.
   *
   * @param context HttpContext
   * @return 故障阈值
   * @throws ServiceException 异常
   */
  @Override
  public List<FaultThreshold> getThresholdValue(HttpContext context) throws ServiceException {
    // The context is not used; the threshold list comes from the service call with no arguments.
    return faultService.getThresholdValue();
  }

  @Override
  public Integer getPppoeStatus(HttpContext context, String userUuid) throws ServiceException {
    // The same guard opens all three PPPoE methods: userUuid must be non-empty and must pass
    // checkResInsID, or status 400 is thrown.
    if (StringUtils.isEmpty(userUuid) || !StringCheckUtil.checkResInsID(userUuid)) {
      LOGGER.error("[getPppoeStatus]userUuid is invalid.");
      throw new ServiceException("userUuid is invalid", 400);
    }
    return faultService.getPppoeStatus(context, userUuid);
  }

  @Override
  public PPPoE getPppoeFailReason(HttpContext context, String userUuid) throws ServiceException {
    if (StringUtils.isEmpty(userUuid) || !StringCheckUtil.checkResInsID(userUuid)) {
      LOGGER.error("[getPppoeFailReason]userUuid is invalid.");
      throw new ServiceException("userUuid is invalid", 400);
    }
    return faultService.getPppoeFailReason(context, userUuid);
  }

  @Override
  public OfflineInfo getPppoeOfflineReason(HttpContext context, String userUuid) throws ServiceException {
    if (StringUtils.isEmpty(userUuid) || !StringCheckUtil.checkResInsID(userUuid)) {
      LOGGER.error("[getPppoeOfflineReason]userUuid is invalid.");
      throw new ServiceException("userUuid is invalid", 400);
    }
    return faultService.getPppoeOfflineReason(context, userUuid);
  }



  /**
   * exportFaultDetailReport.
   *
   * @param context HttpContext
   * @param locale String
   * @param condition 导出故障条件
   * @return 状态
   */
  @Override
  public String exportFaultDetailReport(HttpContext context, String locale, ExportModel condition)
      throws ServiceException {
    UserRoleCheck.checkUserRole(context);
    // Unlike exportFaultReport, this checks the file name before the filter and does not check the
    // export file type.
    if (!CheckUtils.checkFileName(condition.getFileName())) {
      LOGGER.error("[exportFaultDetailReport] param is invalid.");
      throw new ServiceException("FileName is invalid", 400);
    }
    FaultFilterCheckUtil.checkFaultFilter(condition.getFilter());
    CheckUtils.checkLocaleParas(locale);
    return faultService.exportFaultReport(context, "/rest/wbassuranlyservice/v1/fault/exportdetail",
        locale, condition, true);
  }

  /**
   * get ODN fault details.
   *
   * @param context HttpContext
   * @param condition 查询条件
   * @return List
   */
  @Override
  public List<OdnFaultDetail> getOdnFaults(HttpContext context, FaultFilter condition)
      throws ServiceException {
    // The fault object id must be an IP, the fault point id a PON number, and the start time no
    // later than the end time. Equal times pass, so start 100 and end 100 is accepted, while start
    // 200 and end 100 is rejected with status 400.
    if (!StringCheckUtil.checkIP(condition.getFaultObjectId())
        || !StringCheckUtil.checkPonNumber(condition.getFaultPointId())
        || condition.getStartTime() > condition.getEndTime()) {
      LOGGER.error("[checkTopoCondition] param is invalid,startTime{},IP is{}",
          condition.getStartTime(), condition.getFaultObjectId());
      throw new ServiceException("param is invalid", 400);
    }
    // Only the filter is handed to the topology service; the context is not passed on.
    return topoService.getOdnFaults(condition);
  }

  /**
   * get ONU status info.
   *
   * @param context HttpContext
   * @param ontUuid 设备uuid
   * @param ontName 物理名字
   * @param oltNeIP 设备IP
   * @return ONU信息
   */
  @Override
  public ONU getOnuStatus(HttpContext context, String ontUuid, String ontName, String oltNeIP)
      throws ServiceException {
    if (!StringCheckUtil.checkResInsID(ontUuid)) {
      LOGGER.error("[getOnuStatus] ontUuid param is invalid.");
      throw new ServiceException("ontUuid is invalid", 400);
    }
    if (!StringCheckUtil.checkFaultObjName(ontName)) {
      LOGGER.error("[getOnuStatus] ontName param is invalid.");
      throw new ServiceException("ontName is invalid", 400);
    }
    if (!StringCheckUtil.checkIP(oltNeIP)) {
      LOGGER.error("[getOnuStatus] oltNeIP param is invalid.");
      throw new ServiceException("oltNeIP is invalid", 400);
    }
    return faultService.getOnuStatus(context, ontUuid, ontName, oltNeIP);
  }

  /**
   * query ONT offline reason.
   *
   * @param context HttpContext
   * @param oltUuid oltUuid
   * @param index index
   * @return ONTofflineReason
   */
  @Override
  public OfflineInfo getOntOfflineInfo(HttpContext context, String oltUuid, String index)
      throws ServiceException {
    // No checks are made here; both identifiers go to the service unchanged.
    return faultService.getOntOfflineInfo(context, oltUuid, index);
  }

  /**
   * getPonDetailCause.
   *
   * @param context HttpContext
   * @param condition FaultFilter
   * @return DetailCause
   */
  @Override
  public List<OdnFaultDetail> getPonDetailCause(HttpContext context, FaultFilter condition)
      throws ServiceException {
    // The whole filter is serialized to JSON as the request body and sent with a UTF-8 JSON
    // content type.
    RestfulParametes restParametes = new RestfulParametes();
    restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
    restParametes.setRawData(JsonUtil.toJson(condition));
    try {
      RestfulOptions options = new RestfulOptions();
      RestfulResponse res = RestfulProxy.post(
          "/rest/proactivemaintainservice/v1/fault/pondetailcause",
          restParametes, options);
      // A non-200 status is turned into a ServiceException carrying the body and status, but the
      // catch below handles it, so the caller never sees that status.
      if (res.getStatus() != 200) {
        LOGGER.error("[getPonDetailCause]  response status: {}", res.getStatus());
        throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
      }
      return JsonUtil.jsonToList(res.getResponseContent(), OdnFaultDetail.class);

    } catch (ServiceException e) {
      LOGGER.error("[getPonDetailCause]query  failed.", e.getMessage());
      // A failed post and a non-200 reply end the same way: the message is logged and an empty,
      // unmodifiable list is returned instead of an exception.
      return Collections.emptyList();
    }

  }

  /**
   * getDetailByAlarmSn.
   *
   * @param context HttpContext
   * @param faultAlarmSn 告警序列号
   * @return FaultDetail
   * @throws ServiceException 异常
   */
  @Override
  public FaultDetail getDetailByAlarmSn(HttpContext context, long faultAlarmSn)
      throws ServiceException {
    Map<String, String> condition = new HashMap<>();
    // The serial number is sent as a string query parameter, for example 12345 becomes "12345".
    condition.put("faultAlarmSn", String.valueOf(faultAlarmSn));
    String responseContent = HttpUtil.getInstance().excuteGet(null,
        "/rest/proactivemaintainservice/v1/fault/detailbyalarmsn", condition);
    // The operation log is written as successful as soon as the GET returns, before its content is
    // inspected; if the GET throws, no log entry is written.
    RestfulOptionsUtil.writeOperateLog(context, "operator.log.person.info.tasks.source",
        "operator.log.person.info.tasks.object", "operator.log.person.info.tasks.name",
        "operator.log.tasks.successful.status", true, null);
    // An empty body or the literal text "null" gives a blank FaultDetail rather than null.
    if (StringUtils.isEmpty(responseContent) || "null".equals(responseContent)) {
      return new FaultDetail();
    }
    return JsonUtil.fromJson(responseContent, FaultDetail.class);
  }

  /**
   * recoveryFault.
   *
   * @param context HttpContext
   * @param faultList 当前页的故障信息
   * @return FaultDetail
   * @throws ServiceException 异常
   */
  public FaultDetailRet recoveryFault(HttpContext context, ManualClearFaultList faultList)
      throws ServiceException {
    // The role check sits outside the try blocks, so a failure there writes no operation-log
    // entry, unlike the validation and post failures below.
    UserRoleCheck.checkUserRole(context);
    try {
      // A validation failure is logged as a failed recovery, listing the faults from the request,
      // and is then rethrown.
      cheakFaultInfo(faultList);
    } catch (ServiceException ex) {
      writeOperateLog(context, false, faultList.getFaultList(), null);
      throw ex;
    }
    RestfulParametes restfulParametes = new RestfulParametes();
    restfulParametes
        .putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
    restfulParametes.setRawData(JsonUtil.toJson(faultList));
    RestfulOptions options = new RestfulOptions();
    // res is assigned inside the try and the catch always rethrows, so res is non-null from this
    // point on.
    RestfulResponse res = null;
    try {
      res = RestfulProxy.post("/rest/proactivemaintainservice/v1/fault/manualrecovery",
          restfulParametes, options);
    } catch (ServiceException ex) {
      LOGGER.error("post proactivemaintainservice for manualrecovery fail :{}",ex);
      writeOperateLog(context, false, faultList.getFaultList(), null);
      throw ex;
    }
    // A non-200 reply writes a failed log entry and returns an empty FaultDetailRet instead of
    // throwing.
    if (res.getStatus() != 200) {
      LOGGER.error("[recoveryFault] response status: {},content: {}", res.getStatus(),
          res.getResponseContent());
      writeOperateLog(context, false, faultList.getFaultList(), null);
      return new FaultDetailRet();
    }
    boolean isSuccess = true;
    FaultDetailRet faultDetailRet = JsonUtil.fromJson(res.getResponseContent(), FaultDetailRet.class);
    // A reply that parses but reports zero or fewer recovered records is treated as a failure, so
    // the log lists the requested faults rather than the response.
    if (faultDetailRet.getRecordSum() <= 0) {
      LOGGER.error("[recoveryFault] recovery failed,response status: {},content: {}",
          res.getStatus(), res.getResponseContent());
      isSuccess = false;
    }
    // Exactly one log entry is written on this path, with the success flag chosen above.
    writeOperateLog(context, isSuccess, faultList.getFaultList(), faultDetailRet);
    return faultDetailRet;
  }

  /**
   * write log to OperationLog.
   *
   * @param context HttpContext
   * @param isSuccess recovery status
   * @param faultList requested faults
   * @param faultDetailRet FaultDetailRet
   */
  private void writeOperateLog(HttpContext context, boolean isSuccess, List<FaultInfo> faultList,
      FaultDetailRet faultDetailRet) {
    // A new formatter is made on each call, so no instance is shared across threads; times are
    // shown in the JVM default zone.
    SimpleDateFormat sdStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    String eventTime = ResourceUtil.getMessage("fastresolve.app.head.fault.last.time");
    StringBuilder resultLog = new StringBuilder();
    // On success the text begins with the recovered count and then has one line per returned
    // detail. On failure the request list is used, because on the failure paths the response is
    // null or reports no recovered records.
    if (isSuccess) {
      // For a response with 3 records this part reads "; " plus the localized repaired label, then
      // " : 3" and a line separator.
      String recoveryNum =  "; "
          + ResourceUtil.getMessage("fastresolve.app.fault.status.Repaired") + " : "
          + faultDetailRet.getRecordSum() + System.lineSeparator();
      resultLog.append(recoveryNum);

      for (FaultDetail faultDetail : faultDetailRet.getFaultDetailList()) {
        // Each line holds object, point, reason and event time as label:value pairs separated by
        // ", ", with the epoch-millisecond event time formatted as yyyy-MM-dd HH:mm:ss.
        resultLog.append(ResourceUtil.getMessage("fastresolve.app.head.fault.object")).append(FaultResourceDelegateImpl.COLON)
            .append(faultDetail.getFaultObject()  + FaultResourceDelegateImpl.COMMA_SPACE)
            .append(ResourceUtil.getMessage("fastresolve.app.head.fault.point")).append(FaultResourceDelegateImpl.COLON)
            .append(faultDetail.getFaultPoint()  + FaultResourceDelegateImpl.COMMA_SPACE)
            .append(ResourceUtil.getMessage("fastresolve.app.head.fault.reason")).append(FaultResourceDelegateImpl.COLON)
            .append(faultDetail.getFaultReason()  + FaultResourceDelegateImpl.COMMA_SPACE)
            .append(eventTime).append(FaultResourceDelegateImpl.COLON).append(sdStart.format(new Date(faultDetail.getEventTime())))
            .append(System.lineSeparator());
      }
    } else {
      // Failure text starts with a bare line separator and uses id labels, because only the ids
      // from the request are available.
      resultLog.append(System.lineSeparator());
      //get fault info from request not response when fail.
      for (FaultInfo faultDetail : faultList) {
        resultLog.append(ResourceUtil.getMessage("fastresolve.app.head.fault.objectId")).append(FaultResourceDelegateImpl.COLON)
            .append(faultDetail.getFaultObjectId()  + FaultResourceDelegateImpl.COMMA_SPACE)
            .append(ResourceUtil.getMessage("fastresolve.app.head.fault.pointId")).append(FaultResourceDelegateImpl.COLON)
            .append(faultDetail.getFaultPointId()  + FaultResourceDelegateImpl.COMMA_SPACE)
            .append(ResourceUtil.getMessage("fastresolve.app.head.fault.faultId")).append(FaultResourceDelegateImpl.COLON)
            .append(faultDetail.getFaultId()  + FaultResourceDelegateImpl.COMMA_SPACE)
            .append(eventTime).append(FaultResourceDelegateImpl.COLON).append(sdStart.format(new Date(faultDetail.getEventTime())))
            .append(System.lineSeparator());
      }
    }
    // The success flag chooses between the successful and fail status keys and is also passed
    // through as the result.
    RestfulOptionsUtil.writeOperateLog(context, "operator.log.recovery.tasks.source",
        "operator.log.recovery.tasks.object", "operator.log.recovery.tasks.name",
        isSuccess ? "operator.log.recovery.tasks.successful.status"
            : "operator.log.recovery.tasks.fail.status", isSuccess,
        resultLog.toString());
  }

  /**
   * check fault point and fault object of each fault.
   *
   * @param faultList 故障列表
   * @throws ServiceException 异常
   */
  private void cheakFaultInfo(ManualClearFaultList faultList) throws ServiceException {
    // Entries are checked in list order and the first invalid one throws, checking the point id
    // before the object id; an empty list passes.
    for (FaultInfo faultInfo : faultList.getFaultList()) {
      if (!StringCheckUtil.checkFaultPoint(faultInfo.getFaultPointId())) {
        LOGGER.error("[checkFaultInfo] FaultPointId is invalid.");
        throw new ServiceException("FaultPointId is invalid", 400);
      }
      if (!StringCheckUtil.checkFaultObjName(faultInfo.getFaultObjectId())) {
        LOGGER.error("[checkFaultInfo] FaultObjectId is invalid.");
        throw new ServiceException("FaultObjectId is invalid", 400);
      }
    }
  }

}
