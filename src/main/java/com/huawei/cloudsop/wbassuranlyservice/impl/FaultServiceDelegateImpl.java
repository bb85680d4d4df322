/*
 * Serves fault-analysis requests for access-network users: report exports, ONU state, PPPoE dial
 * status and reasons, fault lists, user column settings and threshold values. The two export
 * methods share one busy flag in the ExportDownloadServiceUtil singleton. They check and set it,
 * work out how many chunks to read, mark the zip file's status 0 and hand the work to a background
 * thread; callers then poll getExportStatus with the returned name. ONU status is built in two
 * steps: an inventory lookup supplies the device index, then a MIB query by OID fills a map that
 * the private setters copy into an ONU field by field. PPPoE queries call the collector service
 * over HTTP GET and map its status strings to numeric codes. Detail, frequency, summary, trend and
 * analysis queries forward to UtrafficFaultService, and column settings are stored in the
 * key-value store under the table name.
 */
package com.huawei.cloudsop.wbassuranlyservice.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.delegate.FaultServiceDelegate;
import com.huawei.cloudsop.wbassuranlyservice.model.CustomizeSettingObject;
import com.huawei.cloudsop.wbassuranlyservice.model.ExportModel;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetail;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.FaultTrend;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyValueEntry;
import com.huawei.cloudsop.wbassuranlyservice.model.ONU;
import com.huawei.cloudsop.wbassuranlyservice.model.OfflineInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.PPPoE;
import com.huawei.cloudsop.wbassuranlyservice.model.PPPoeStatus;
import com.huawei.cloudsop.wbassuranlyservice.model.SummaryInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.ThresholdValue;
import com.huawei.fastresolve.constant.Constant;
import com.huawei.fastresolve.dao.FaultSingleInfoDao;
import com.huawei.fastresolve.dao.common.KeyValueDBMgr;
import com.huawei.fastresolve.invutil.OnuHisInvQueryUtil;
import com.huawei.fastresolve.service.ExportDetailsService;
import com.huawei.fastresolve.service.UtrafficFaultService;
import com.huawei.fastresolve.service.util.FileUtil;
import com.huawei.fastresolve.util.ExportDownloadServiceUtil;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.fastresolve.util.ServiceConfigProperties;
import com.huawei.utraffic.cbb.alarm.util.FileUtils;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only instance fields are injected collaborators, so it keeps no mutable
 * state of its own; the export busy flag and per-file statuses are held by the
 * ExportDownloadServiceUtil singleton.
 */
@Component
public class FaultServiceDelegateImpl implements FaultServiceDelegate
{
    /**
     * 日志对象
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultServiceDelegateImpl.class);

    /**
     * 每次从数据库中读取的最大记录数
     */
    private static final int PACKAGE_SIZE = 2000;

    /**
     * 包大小
     */
    private static final int PACKAGE_SIZE_DETAIL = 2500;

    /**
     * 正在查询
     */
    private static final int QUERYING = 4;

    /**
     * 拨号未分析原因
     */
    private static final int QUERY_SUCCESS = 11;

    /**
     * 拨号正常
     */
    private static final int QUERY_FAIL = 12;

    /**
     * 拨号未知原因
     */
    private static final int QUERY_UNKNOWN = 13;

    /**
     * Status strings returned by the pppoefailreason and pppoeofflinereason services;
     * setPppoeStatus and getPppoeReasonStatus map these three to QUERY_SUCCESS, QUERY_FAIL and
     * QUERY_UNKNOWN, and any other value to QUERYING.
     */
    private static final String PPPOE_FAIL_ONLINE_REASON = "online_reason";

    private static final String PPPOE_NON_FAIL_ONLINE_REASON = "non_online_reason";

    private static final String PPPOE_UNKNOW_FAIL_ONLINE_REASON = "unknown_online_reason";

    /**
     * Query parameter name under which the user resource code is sent to the collector service.
     */
    private static final String USER_UUID = "userUuid";

    /**
     * OLT PON接收光功率(dBm)
     */
    private static final String ONU_RXPOWER_MIB_OID = "1.3.6.1.4.1.2011.6.128.1.1.2.51.1.4";

    /**
     * ONT运行状态
     */
    public static final String ONT_STATUS_MIB_OID = "1.3.6.1.4.1.2011.6.128.1.1.2.46.1.15";

    /**
     * 获取ONT软件版本(SoftwareVersion);
     */
    private static final String SOFTWAREVERSION_MIB_OID = "1.3.6.1.4.1.2011.6.128.1.1.2.45.1.5";

    /**
     * MIB OID whose value setManufacturer looks up in the MIB result map and translates through
     * FaultSingleInfoDao.
     */
    private static final String MANUFACTURER_MIB_OID = "1.3.6.1.4.1.2011.6.128.1.1.2.45.1.2";

    /**
     * MIB OID whose value setOnuType reads from the MIB result map, adding a prefix to some codes.
     */
    private static final String ONU_TYPE_MIB_OID = "1.3.6.1.4.1.2011.6.128.1.1.2.45.1.4";

    /**
     * ONU测距
     */
    private static final String ONU_RANGING_MIB_OID = "1.3.6.1.4.1.2011.6.128.1.1.2.46.1.20";

    /**
     * power 是一个float类型，mib获取到的power值是power值的100倍，固需要除以100.f
     */
    private static final float SCALE = 100.0f;

    /**
     * Written as the PPPoE status of every ONU built by setOnuAtrribute, because the MIB query
     * does not cover PPPoE.
     */
    private static final String PPPOE_UNKNOW = "unknown";

    /**
     * MIB placeholder text for a missing instance; power and status values equal to it are skipped
     * rather than parsed.
     */
    private static final String INVALID_VALUE = "noSuchInstance";

    private static final int TWO = 2;

    /**
     * 拨号正常
     */
    private static final int PPOE_STATUS_ONLINE = 1;

    /**
     * pppoe拨号状态：拨号异常
     */
    private static final int PPOE_STATUS_OFFLINE = 2;

    /**
     * pppoe拨号状态：无法分析
     */
    private static final int PPOE_STATUS_UNKNOWN = 3;

    /**
     * pppoe拨号状态：正在查询
     */
    private static final int PPOE_STATUS_QUERYING = 4;

    /**
     * Type codes that get PRE_TYPE prepended, matched exactly and case-sensitively; for example
     * "310M" becomes "HG8310M", while "310MX" is kept as is.
     */
    private static final List<String> NEED_CONVERT_ONU_TYPE = Collections.unmodifiableList(
        Arrays.asList("310M", "546M", "010H", "010", "HG8"));

    private static final String PRE_TYPE = "HG8";

    @Autowired
    private KeyValueDBMgr keyValueDBMgr;

    @Autowired
    private UtrafficFaultService utrafficFaultService;

    @Autowired
    private ExportDetailsService exportDetailsService;

    /**
     * Performs the MIB query, rates received optical power and pads summary results for this
     * class.
     */
    @Autowired
    private FaultServiceDelegateSupport faultServiceDelegateSupport;

    @Autowired
    private FaultSingleInfoDao faultSingleInfoDao;

    /**
     * Runs the fault report export on a background thread for exportFaultReport.
     */
    @Autowired
    private FaultServiceDelegateThread faultServiceDelegateThread;

    /**
     * Returns -1 when the name fails the relative-path check; otherwise returns the status kept by
     * ExportDownloadServiceUtil, which the export methods set to 0 when they start a file.
     */
    @Override
    public Integer getExportStatus(HttpContext context, String fileName) throws ServiceException {
        if (!FileUtils.isNotContainsRelativePath(fileName)) {
            return -1;
        }
        ExportDownloadServiceUtil exportDownloadServiceUtil = ExportDownloadServiceUtil.getInstance();
        LOGGER.info("[getExportStatus] file export status:{}", exportDownloadServiceUtil.getFileStatus(fileName));
        return exportDownloadServiceUtil.getFileStatus(fileName);
    }

    /**
     * Returns the zip file name to poll, "-1" when another export is already flagged as running,
     * or null for a file name that fails the path check.
     */
    @Override
    public String exportFaultReport(HttpContext context, String locale, ExportModel condition)
        throws ServiceException {
        LOGGER.info("Begin Export");
        // Export status 1 means an export is in progress, so only one export at a time is accepted
        // across this method and exportDetailReport.
        if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 1) {
            LOGGER.warn("[exportPonDetail] export task exist, please export later");
            return String.valueOf(-1);
        } else {
            LOGGER.warn("[exportFaultReport] Begin Export then set export status with 1");
            ExportDownloadServiceUtil.getInstance().setExportStatus(1);
        }
        // The busy flag was just set to 1, so a rejected file name must reset it to 0; otherwise
        // every later export would be refused.
        if (!FileUtils.isNotContainsRelativePath(condition.getFileName())) {
            LOGGER.warn("[exportFaultReport] file contains relative path, so set export status with 1");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            return null;
        }
        int pageSize = condition.getFilter().getPageSize();

        // Ceiling division into chunks of PACKAGE_SIZE rows; for example pageSize 4500 gives 4500
        // / 2000 = 2 with a remainder, so 3 chunks, while 4000 gives exactly 2.
        int count = pageSize % PACKAGE_SIZE == 0 ? (pageSize / PACKAGE_SIZE) : (pageSize / PACKAGE_SIZE + 1);

        // 如果分页大小为0则查询预设的页数
        if (pageSize == 0) {
            count = 1;
        }
        ExportDownloadServiceUtil exportDownloadServiceUtil = ExportDownloadServiceUtil.getInstance();
        String fileName = FileUtil.getZipFileName(condition.getFileName());
        // The file status is set to 0 before the thread starts, so a poll through getExportStatus
        // finds an entry straight away.
        exportDownloadServiceUtil.setFileStatus(fileName, 0);
        // The export itself runs asynchronously, so this method returns before the file exists.
        faultServiceDelegateThread.excuteExportTaskInNewThread(context, locale, condition, count, fileName);
        return fileName;
    }

    /**
     * 查询ONU mib各项配置项方法
     *
     * @param context - httpContext对象
     * @param ontUuid - ont_uuid
     * @param queryTime - 查询时间
     * @return ONU - 装载查询结果的ONU
     */
    @Override
    public ONU getOnuStatus(HttpContext context, String ontUuid, long queryTime) throws ServiceException {
        LOGGER.info("[FaultServiceDelegateImpl]start to query Ont Status at {}", queryTime);
        // 从库存中查询ONU的索引信息，用于后续mib查询
        List<Map<String, String>> onuList = OnuHisInvQueryUtil.queryIfindexAndOntId(ontUuid);
        if (onuList.isEmpty()) {
            LOGGER.warn("[FaultServiceDelegateImpl]query nothing from inventory ,ontuuid is {}", ontUuid);
            return null;
        } else {
            // Only the first inventory row is used when several match the UUID.
            Map<String, String> onuMap = onuList.get(0);
            if (onuMap != null && !onuMap.isEmpty()) {

                // 通过mib查询接口，查询ONU的光功率、状态、版本、厂商、类型和测距
                List<String> mibOids = new ArrayList<String>();
                mibOids.add(ONU_RXPOWER_MIB_OID);
                mibOids.add(ONT_STATUS_MIB_OID);
                mibOids.add(SOFTWAREVERSION_MIB_OID);
                mibOids.add(MANUFACTURER_MIB_OID);
                mibOids.add(ONU_TYPE_MIB_OID);
                mibOids.add(ONU_RANGING_MIB_OID);
                // The returned map is keyed by OID, which is how setOnuAtrribute and its setters
                // pick out each value.
                Map<String, String> onuInfos = faultServiceDelegateSupport.queryOntInfoByMib(context, onuMap, mibOids);
                LOGGER.warn("[FaultServiceDelegateImpl]query  from Mib content is {} !", JsonUtil.toJson(onuInfos));
                ONU getOnuMib = new ONU();
                // When inventory matched but the MIB returned nothing, an ONU with no fields set
                // is returned instead of null.
                if (onuInfos.isEmpty()) {
                    LOGGER.warn("[FaultServiceDelegateImpl]query nothing from Mib !");
                    return getOnuMib;
                }
                return setOnuAtrribute(context, ontUuid, getOnuMib, onuInfos);
            } else {
                LOGGER.warn("[FaultServiceDelegateImpl]query nothing from inventory ,ontuuid is {}", ontUuid);
                return null;
            }
        }
    }

    /**
     * 查询ONU离线信息
     *
     * @param context - httpcontext对象
     * @param oltUuid - OLT设备
     * @param index - index标识
     * @return OfflineInfo - 在线离线信息的封装对象
     * @throws ServiceException
     */
    @Override
    public OfflineInfo getOntOfflineInfo(HttpContext context, String oltUuid, String index) throws ServiceException {
        // Sends the OLT UUID as devID and the index as condition, then parses the response body
        // directly; a ServiceException from the GET is passed on to the caller.
        String url = "/rest/applicationcollectorservice/v1/fastresolve/ontofflineinfo";
        Map<String, String> parameterMap = new HashMap<String, String>(2);
        parameterMap.put("devID", oltUuid);
        parameterMap.put("condition", index);
        String response = HttpUtil.getInstance().excuteGet(context, url, parameterMap);
        return JsonUtil.fromJson(response, OfflineInfo.class);
    }

    /**
     * pppoe拨号故召回原因分析
     *
     * @param context - httpcontext对象
     * @param userUuid - 用户资源编码
     * @param queryTime - 查询时间
     * @return PPPoE - pppoe拨号故召回原因分析结果封装
     * @throws ServiceException
     */
    @Override
    public PPPoE getPppoefailreason(HttpContext context, String userUuid, long queryTime, String scene)
        throws ServiceException {
        // The query time is sent as the endTime of the fail-reason request.
        return processConfigPppoE(context, queryTime, userUuid, scene);
    }

    /**
     * 查询详细故障列表
     *
     * @param context uts theader配置中的内容
     * @param condition 查询条件
     * @throws ServiceException 服务异常对象
     */
    @Override
    public FaultDetailRet getDetails(HttpContext context, String locale, FaultFilter condition)
        throws ServiceException {
        LOGGER.info("reach get details");
        return utrafficFaultService.getDetails(context, locale, condition);
    }

    /**
     * 频繁检测统计表
     *
     * @param context uts theader配置中的内容
     * @param condition 查询条件
     * @throws ServiceException 服务异常对象
     */
    @Override
    public FaultDetailRet getFrequencyDetails(HttpContext context, FaultFilter condition) throws ServiceException {
        LOGGER.info("reach get frequencyDetails");
        return utrafficFaultService.getFrequencyDetails(context, condition);
    }

    /**
     * 查询实时故障汇总
     *
     * @param context uts theader配置中的内容
     * @param condition 查询条件
     * @throws ServiceException 服务异常对象
     */
    @Override
    public List<SummaryInfo> getSummary(HttpContext context, FaultFilter condition) throws ServiceException {
        LOGGER.info("reach get summary");
        // The summary list is passed to the support bean and the same list object is returned, so
        // any default entries must be added to it in place.
        List<SummaryInfo> summarys = utrafficFaultService.getSummary(context, condition);
        faultServiceDelegateSupport.addDefaultResultToSummary(condition, summarys);
        return summarys;
    }

    /**
     * 查询故障趋势
     *
     * @param context uts theader配置中的内容
     * @param condition 查询条件
     * @throws ServiceException 服务异常对象
     */
    @Override
    public List<FaultTrend> getTrend(HttpContext context, FaultFilter condition) throws ServiceException {
        LOGGER.info("reach get trend");
        return utrafficFaultService.getTrend(context, condition);
    }

    /**
     * 查询实时故障分析
     *
     * @param context uts theader配置中的内容
     * @param condition 查询条件
     * @throws ServiceException 服务异常对象
     */
    @Override
    public List<FaultDetail> getAnalysis(HttpContext context, FaultFilter condition) throws ServiceException {
        return utrafficFaultService.getAnalysis(context, condition);
    }

    /**
     * 查询指定前台的自定义配置，到数据库查询
     *
     * @param context - httpcontext封装对象
     * @param tableName - 前台表明
     * @return CustomizeSettingObject - 自定义配置封装对象
     */
    @Override
    public CustomizeSettingObject getCustomizeColumns(HttpContext context, String tableName) throws ServiceException {
        // Returns an object that always carries the table name; the setting is filled only when
        // the key-value store holds an entry for that table.
        LOGGER.warn("[getCustomizeColumns] query customers' setting");
        CustomizeSettingObject customizeSettingObject = new CustomizeSettingObject();
        customizeSettingObject.setTableName(tableName);

        KeyValueEntry keyValueEntry = keyValueDBMgr.getKeyValue(tableName);
        if (keyValueEntry != null) {
            customizeSettingObject.setCustomersSetting(keyValueEntry.getAttrValue());
        }
        return customizeSettingObject;
    }

    /**
     * 更新自定义配置项
     *
     * @param context - httpcontext封装
     * @param customizeSettingObject - 自定义配置项封装对象
     * @return - CustomizeSettingObject - 新更新的自定义配置项封装对象
     */
    @Override
    public CustomizeSettingObject setCustomizeColumns(HttpContext context,
        CustomizeSettingObject customizeSettingObject) throws ServiceException {
        // Stores the setting under the table name with the current time as update time, and
        // returns the input object unchanged.
        LOGGER.warn("[setCustomizeColumns] update customers' setting");
        String tableName = customizeSettingObject.getTableName();
        String customersSetting = customizeSettingObject.getCustomersSetting();
        KeyValueEntry inputData = new KeyValueEntry();
        inputData.setAttrName(tableName);
        inputData.setAttrValue(customersSetting);
        inputData.setUpdateTime(System.currentTimeMillis());
        keyValueDBMgr.updateKeyValue(inputData);
        return customizeSettingObject;
    }

    /**
     * 配置中获取阈值
     *
     * @param context - httpcontext封装
     * @return - 返回阈值封装对象
     */
    @Override
    public List<ThresholdValue> getThresholdValue(HttpContext context) throws ServiceException {
        // Builds one ThresholdValue per entry of Constant.THRESHOLD_VALUE_MAP, using the map value
        // as both the property key and the reported key.
        List<ThresholdValue> thresholdValues = new ArrayList<>(100);

        Properties prop = ServiceConfigProperties.getInstance().getDynamicProperties();

        // Without dynamic properties an empty list is returned rather than an error.
        if (prop == null) {
            LOGGER.error("get prop null");
            return thresholdValues;
        }

        for (Map.Entry<Integer, String> entry : Constant.THRESHOLD_VALUE_MAP.entrySet()) {
            ThresholdValue thresholdValue = new ThresholdValue();
            // String.valueOf turns a missing property into the text "null", so the entry is still
            // added, with that text as its value.
            String value = String.valueOf(prop.getProperty(entry.getValue()));
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("key is {},value is {}", entry.getValue(), value);
            }
            thresholdValue.setKey(entry.getValue());
            thresholdValue.setValue(value);
            thresholdValues.add(thresholdValue);
        }
        return thresholdValues;
    }

    /**
     * 查询pppoe单宽带拨号状态方法
     *
     * @param context - httpcontext对象
     * @param userUuid - 用户资源编码
     * @param queryTime - 查询时间
     * @return PPPoE - pppoe拨号状态封装实体
     * @throws ServiceException
     */
    @Override
    public PPPoE getSinglePppoeStatus(HttpContext context, String userUuid, long queryTime) throws ServiceException {
        LOGGER.info("start to query the pppoe at {}", queryTime);
        String url = "/rest/applicationcollectorservice/v1/fastresolve/getPppoeStatus";
        PPPoE tempPPoe = new PPPoE();
        // Starts at PPOE_STATUS_UNKNOWN (3) so that any path with no status from the collector
        // reports "cannot analyse".
        tempPPoe.setStatus(PPOE_STATUS_UNKNOWN);
        try {
            // A null user UUID throws here; the outer catch logs it and rethrows it to the caller.
            if (userUuid == null) {
                throw new ServiceException("bad params of the request getPppoeStatus");
            }
            PPPoeStatus onu = new PPPoeStatus();
            // Failures of the GET itself are only logged, which leaves onu as a fresh PPPoeStatus
            // with no status, so the method returns the unknown result.
            try {
                Map<String, String> condition = new HashMap<String, String>();
                condition.put("userUuid", userUuid);
                condition.put("queryTime", String.valueOf(queryTime));
                String response = HttpUtil.getInstance().excuteGet(context,
                    "/rest/applicationcollectorservice/v1/fastresolve/getPppoeStatus",
                    condition);
                onu = JsonUtil.fromJson(response, PPPoeStatus.class);
                LOGGER.info("the onu information is PppoeStatus= {}", onu.getPppoeStatus());
            } catch (ServiceException e) {
                LOGGER.error("query getPppoeStatus Failed");
            }

            String status = onu.getPppoeStatus();
            // 查询失败时没有状态，保持无法分析
            if (status == null) {
                return tempPPoe;
            }
            // Maps the collector text to codes: "online" is 1, "offline" is 2, "unknown" is 3, and
            // any other text is 4 (querying); the comparison is exact and case-sensitive.
            if (status.contentEquals("online")) {
                tempPPoe.setStatus(PPOE_STATUS_ONLINE);
            } else if (status.contentEquals("offline")) {
                tempPPoe.setStatus(PPOE_STATUS_OFFLINE);
            } else if (status.contentEquals("unknown")) {
                tempPPoe.setStatus(PPOE_STATUS_UNKNOWN);
            } else {
                tempPPoe.setStatus(PPOE_STATUS_QUERYING);
            }
            return tempPPoe;
        } catch (ServiceException e) {
            LOGGER.error("getPppoeStatus have the error.");
            throw e;
        }
    }

    /**
     * 查询pppoe离线原因方法
     *
     * @param context - httpcontext对象
     * @param userUuid - 用户资源编码
     * @return OfflineInfo - 离线原因封装
     * @throws ServiceException
     */
    @Override
    public OfflineInfo getPppoeOfflineReason(HttpContext context, String userUuid) throws ServiceException {

        String url = "/rest/applicationcollectorservice/v1/fastresolve/pppoeofflinereason";
        OfflineInfo offlineInfo = new OfflineInfo();
        Map<String, String> condition = new HashMap<String, String>();
        condition.put(USER_UUID, userUuid);
        // Stays null for an empty response or a parse failure, and in that case an OfflineInfo
        // with no fields set is returned.
        PPPoeStatus ppPoeStatus = null;
        try {
            String response = HttpUtil.getInstance().excuteGet(context, url, condition);
            if (StringUtils.isNotEmpty(response)) {
                ppPoeStatus = JsonUtil.fromJson(response, PPPoeStatus.class);
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("query pppoeofflinereason Failed");
        }
        if (ppPoeStatus == null) {
            return offlineInfo;
        } else {
            String offlineStatus = ppPoeStatus.getOfflineStatus();
            // The offline status string is turned into the same 11/12/13/4 codes used for the dial
            // failure reason.
            offlineInfo.setOfflineStatus(getPppoeReasonStatus(offlineStatus));
            offlineInfo.setOfflineReason(ppPoeStatus.getOfflineFailReason());
            offlineInfo.setOfflineTime(ppPoeStatus.getOfflineTime());
            return offlineInfo;
        }
    }

    /**
     * 导出详情的列表.
     *
     * @param condition 查询条件
     * @return 导出的文件
     * @throws ServiceException 服务异常
     */
    @Override
    public String exportDetailReport(HttpContext context, String locale, ExportModel condition)
        throws ServiceException {
        // Follows the same flow as exportFaultReport, except that the chunk count comes from the
        // total number of matching detail rows, read in chunks of PACKAGE_SIZE_DETAIL.
        LOGGER.info("Begin export the detail report");
        if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 1) {
            LOGGER.warn("[exportPonDetail] export task exist, please export later");
            return String.valueOf(-1);
        }
        ExportDownloadServiceUtil.getInstance().setExportStatus(1);
        if (!FileUtils.isNotContainsRelativePath(condition.getFileName())) {
            LOGGER.warn("[exportDetailReport] file contains relative path, so set export status with 1");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);
            return null;
        }
        int pageSize = 0;
        try {

            pageSize = exportDetailsService.getAllDetailCount(context, condition.getFilter());
        } catch (ServiceException e) {
            LOGGER.warn("[exportDetailReport] export finished then set export status 0.");
            ExportDownloadServiceUtil.getInstance().setExportStatus(0);

            LOGGER.error("[exportDetailReport] failed to get count.{}", e.getMessage());
        }
        // The flag doubles as the error signal here: it is 0 only if the count failed above, and
        // then null is returned without starting a thread.
        if (ExportDownloadServiceUtil.getInstance().getExportStatus() == 0) {
            return null;
        }
        // Ceiling division by 2500; for example 6000 rows give 2 full chunks plus a remainder, so
        // 3 chunks, and 5000 give exactly 2.
        int count = pageSize % PACKAGE_SIZE_DETAIL == 0
            ? (pageSize / PACKAGE_SIZE_DETAIL)
            : (pageSize / PACKAGE_SIZE_DETAIL + 1);

        // 如果分页大小为0则查询预设的页数
        if (pageSize == 0) {
            count = 1;
        }
        // From here the work matches exportFaultReport, but the export thread is started by
        // exportDetailsService.
        ExportDownloadServiceUtil exportDownloadServiceUtil = ExportDownloadServiceUtil.getInstance();
        String fileName = FileUtil.getZipFileName(condition.getFileName());
        exportDownloadServiceUtil.setFileStatus(fileName, 0);
        exportDetailsService.excuteExportTaskInNewThread(context, locale, condition, count, fileName);
        return fileName;
    }

    /**
     * Asks the collector for the dial failure reason up to endTime and returns a PPPoE with status
     * code, event time and reason; an empty or failed response gives a PPPoE with no fields set.
     */
    public PPPoE processConfigPppoE(HttpContext context, long endTime, String userUuid, String scene)
        throws ServiceException {
        PPPoE ppPoE = new PPPoE();
        String url = "/rest/applicationcollectorservice/v1/fastresolve/pppoefailreason";
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("endTime", String.valueOf(endTime));
        condition.put(USER_UUID, userUuid);

        String response = null;
        try {
            // A failed GET is only logged; response stays null, so the empty-response branch below
            // returns the bare PPPoE.
            response = HttpUtil.getInstance().excuteGet(context, url, condition);
        } catch (ServiceException e) {
            LOGGER.error("query ontconfigpppoe Failed");
        }

        if (StringUtils.isEmpty(response)) {
            return ppPoE;
        }
        PPPoeStatus pppoe = new PPPoeStatus();
        // If parsing throws IllegalArgumentException, pppoe keeps its fresh default, whose null
        // status maps to QUERYING with no time or reason.
        try {
            pppoe = JsonUtil.fromJson(response, PPPoeStatus.class);
        } catch (IllegalArgumentException e) {
            LOGGER.error("PPPoeStatus ClassCastException Failed");
        }
        setPppoeStatus(ppPoE, pppoe);
        ppPoE.setEventTime(pppoe.getTime());
        ppPoE.setFaultReason(pppoe.getFailReason());
        return ppPoE;
    }

    /**
     * pppoe状态设置
     *
     * @param ppPoE - pppoe拨号故障封装后的结果
     * @param pppoe - pppoe各项参数值
     */
    private void setPppoeStatus(PPPoE ppPoE, PPPoeStatus pppoe) {
        // The constant is compared with equals on the left, so a null status falls through to
        // QUERYING (4); for example "online_reason" gives 11 and "non_online_reason" gives 12.
        String status = pppoe.getPppoeStatus();
        if (PPPOE_FAIL_ONLINE_REASON.equals(status)) {
            ppPoE.setStatus(QUERY_SUCCESS);
        } else if (PPPOE_NON_FAIL_ONLINE_REASON.equals(status)) {
            ppPoE.setStatus(QUERY_FAIL);
        } else if (PPPOE_UNKNOW_FAIL_ONLINE_REASON.equals(status)) {
            ppPoE.setStatus(QUERY_UNKNOWN);
        } else {
            ppPoE.setStatus(QUERYING);
        }
    }

    /**
     * pppoe召回原因设置
     *
     * @param status - pppoe原因字段
     */
    private int getPppoeReasonStatus(String status) {
        // Same mapping as setPppoeStatus, returned as a value for the offline-status field:
        // "unknown_online_reason" gives 13, and anything else, null included, gives 4.
        if (PPPOE_FAIL_ONLINE_REASON.equals(status)) {
            return QUERY_SUCCESS;
        } else if (PPPOE_NON_FAIL_ONLINE_REASON.equals(status)) {
            return QUERY_FAIL;
        } else if (PPPOE_UNKNOW_FAIL_ONLINE_REASON.equals(status)) {
            return QUERY_UNKNOWN;
        } else {
            return QUERYING;
        }
    }

    /**
     * 查询ONU mib各项配置项方法
     *
     * @param context - httpcontext对象
     * @param ontUuid - ont资源编码
     * @param onu - onu实体类
     * @param onuInfos - 初步获取到的mib各项信息
     */
    public ONU setOnuAtrribute(HttpContext context, String ontUuid, ONU onu, Map<String, String> onuInfos) {
        // Copies the MIB values into the ONU; each value missing from the map leaves its field
        // unset, and the PPPoE status is always set to unknown.
        String ontRxPower = null;
        String getOntRxPower = null;
        // Received power is handled only when the MIB returned text for it; otherwise neither the
        // decay flag nor the light power is set.
        if (StringUtils.isNotEmpty(onuInfos.get(ONU_RXPOWER_MIB_OID))) {
            ontRxPower = onuInfos.get(ONU_RXPOWER_MIB_OID);

            try {
                // The MIB reports power times 100, so for example "-2150" becomes "-21.5"; the
                // placeholder or unparsable text leaves getOntRxPower null.
                if (!INVALID_VALUE.equals(ontRxPower)) {
                    getOntRxPower = String.valueOf(Float.valueOf(ontRxPower) / SCALE);
                }
            } catch (NumberFormatException e) {
                LOGGER.warn("[getOnuStatus]Converst error.ontRxPower is {}", ontRxPower);
            }
            // The support bean gets the scaled power text, which may be null, and its result is
            // stored as the decay flag.
            int status = faultServiceDelegateSupport.getOnuRxStatus(context, ontUuid, getOntRxPower);
            onu.setIsDecay(status);

            // Light power is set only when the conversion above succeeded.
            if (StringUtils.isNotEmpty(getOntRxPower)) {
                onu.setLightDecay(Float.parseFloat(getOntRxPower));
            }
        }
        setOntStatus(onu, onuInfos);
        setSoftwareVersion(onu, onuInfos);
        setManufacturer(onu, onuInfos);
        setOnuType(onu, onuInfos);
        setRanging(onu, onuInfos);
        onu.setPppoeStatus(PPPOE_UNKNOW);

        LOGGER.warn("[FaultServiceDelegateImpl]get mib info is {}", JsonUtil.toJson(onu));
        LOGGER.warn("[FaultServiceDelegateImpl] Get Onu status success!,onu is {}", JsonUtil.toJson(onu));
        return onu;
    }

    private void setRanging(ONU onu, Map<String, String> onuInfos) {
        LOGGER.info("start setRanging");
        String ranging = null;
        // Ranging is copied as the raw MIB text without conversion.
        if (StringUtils.isNotEmpty(onuInfos.get(ONU_RANGING_MIB_OID))) {
            ranging = onuInfos.get(ONU_RANGING_MIB_OID);
            onu.setRanging(ranging);
        }
    }

    private void setOnuType(ONU onu, Map<String, String> onuInfos) {
        LOGGER.info("start setOnuType");
        String onuType = null;
        if (StringUtils.isNotEmpty(onuInfos.get(ONU_TYPE_MIB_OID))) {
            onuType = onuInfos.get(ONU_TYPE_MIB_OID);
            if (NEED_CONVERT_ONU_TYPE.contains(onuType)) {
                onu.setOnuType(PRE_TYPE + onuType);
            } else {
                onu.setOnuType(onuType);
            }
        }
    }

    private void setManufacturer(ONU onu, Map<String, String> onuInfos) {
        LOGGER.info("start setManufacturer");
        String manufacturer = null;
        if (StringUtils.isNotEmpty(onuInfos.get(MANUFACTURER_MIB_OID))) {
            // The raw MIB value is a lookup key; the manufacturer stored is whatever the DAO
            // returns for it.
            manufacturer = faultSingleInfoDao.getManufacturer(onuInfos.get(MANUFACTURER_MIB_OID));
            onu.setManufacturer(manufacturer);
        }
    }

    private void setSoftwareVersion(ONU onu, Map<String, String> onuInfos) {
        LOGGER.info("start setSoftwareVersion");
        String softwareVersion = null;
        // The software version is copied as the raw MIB text.
        if (StringUtils.isNotEmpty(onuInfos.get(SOFTWAREVERSION_MIB_OID))) {
            softwareVersion = onuInfos.get(SOFTWAREVERSION_MIB_OID);
            onu.setSoftwareVersion(softwareVersion);
        }
    }

    private void setOntStatus(ONU onu, Map<String, String> onuInfos) {
        LOGGER.info("start setOntStatus");
        String ontStatus = null;
        if (StringUtils.isNotEmpty(onuInfos.get(ONT_STATUS_MIB_OID))) {
            ontStatus = onuInfos.get(ONT_STATUS_MIB_OID);
            // Skips the placeholder and the text "Null"; any other value must be an integer,
            // because parseInt throws NumberFormatException otherwise and nothing here catches it.
            if (!INVALID_VALUE.equals(ontStatus) && !"Null".equals(ontStatus)) {
                onu.setStatus(Integer.parseInt(ontStatus));
            }
        }

    }
}
