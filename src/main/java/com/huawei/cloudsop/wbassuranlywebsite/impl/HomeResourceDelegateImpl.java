package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.HomeResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeAnalysis;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeEvents;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeParameterConfig;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeParameters;
import com.huawei.cloudsop.wbassuranlywebsite.model.HomeRedirectInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.model.HomeEventModel;
import com.huawei.fastresolve.model.HomeFaultConfig;
import com.huawei.fastresolve.model.HttpRet;
import com.huawei.fastresolve.model.NbSession;
import com.huawei.fastresolve.service.RestConnectorService;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.fastresolve.service.util.HttpUtil;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.app.sysconfig.util.ConfigLoader;
import com.huawei.utraffic.cbb.alarm.util.AESTool;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 家宽资源delegate
 */
@Component
public class HomeResourceDelegateImpl implements HomeResourceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(HomeResourceDelegateImpl.class);

    /**
     * 参数错误
     */
    private static final String PARAM_ERROR = "param is invalid";

    /**
     * 连接错误
     */

    private static final String CONNECTION_ERROR = "error in connecting";

    /**
     * 请求参数大小
     */
    private static final int QUEERYMAP_INT = 4;

    /**
     * 分段查询时间间隔
     */
    private static final long FOUR_HOUR_MILLIS = 14400000;

    /**
     * 家宽事件类型值
     */
    private static final int HOME_EVENT_TYPE = 3;

    /**
     * 未恢复状态
     */
    private static final int UN_RESTORE_STATUS = 2;

    /**
     * 分段查询次数
     */
    private static final int QUERY_HOME_ANALYSIS_TIME = 6;

    /**
     * 查询家宽资源接口
     */
    private static final String ANALYSISANDEVENT_HOME_URL = "/restconf/v1/data/huawei-nce-streams-home-gateway:home-gateway/event-data";

    /**
     * 家宽RESTORE状态
     */
    private static final String RESTORE_STATUS = "_RESTORE";

    /**
     * 家宽线程请求数
     */
    private static final int HOME_QUEST_THREADS = 5;

    /**
     * 配置map初始容量
     */
    private static final int HOME_CONFIG_MAP_INIT = 3;

    /**
     * 家宽NativeId配置键
     */
    private static final String HOME_NATIVEID = "homeNativeId";

    /**
     * 语言
     */
    private static final String LOCALE = "locale";

    /**
     * 中文
     */
    private static final String ZH_CN = "zh_CN";

    /**
     * 家宽查询遍历返回key
     */
    private static final String HOME_GATEWAY_EVENT_DATA = "huawei-nce-streams-home-gateway:event-data";

    /**
     * 固定线程池
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newFixedThreadPool(HOME_QUEST_THREADS);

    /**
     * 家宽连接标识
     */
    private static final String HOME_CONNECTION_FLAG = "isSSO";

    /**
     * 家宽连接标识
     */
    private static final String IS_SSO_CONNECTION = "true";

    // 校验IP地址正则表达式
    private static final String CHECKIP_RTGEX =
            "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";

    // 校验域名的正则表达式
    private static final String CHECKDOMAIN_RTGEX =
            "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$";

    /**
     * 家宽查询利器工具类
     */
    private final HttpUtil httpUtil = new HttpUtil();

    @Autowired
    private RestConnectorService restConnectorService;

    @Autowired
    private ConfigResourceDelegateImpl configResourceDelegate;

    /**
     * getHomeAnalysis
     *
     * @param context context
     * @param ontMac ontMac
     * @param endTime endTime
     * @param startTime startTime
     * @return List<HomeAnalysis>
     * @throws ServiceException ServiceException
     */
    public List<HomeAnalysis> getHomeAnalysis(HttpContext context, String ontMac, long endTime, long startTime)
            throws ServiceException {
        // 校驗時間參數的正確性
        ParamCheckUtil.checkTimeRange(startTime, endTime);

        // 校验ontMac是否合法
        if (!StringCheckUtil.checkMac(ontMac)) {
            LOGGER.error("[getHomeAnalysis] ontMac is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        List<HomeFaultConfig> homeFaultConfigList = ConfigLoader.getInstance().getHomeFaultConfigs();
        if (CollectionUtils.isEmpty(homeFaultConfigList)) {
            List<HomeFaultConfig> homeFaultConfigs = ConfigLoader.getInstance().getHomeFaultConfigs();
            homeFaultConfigList.addAll(homeFaultConfigs);
        }

        Map<String, Object> configMap = getConfigMap();
        configMap.put(LOCALE, context.getHttpServletRequest().getLocale());
        LOGGER.info("[getHomeAnalysis] locale: {}, all cost startTime:{}",
            context.getHttpServletRequest().getLocale(),
            System.currentTimeMillis());

        // 查询事件
        CompletionService<List<HomeEventModel>> completionService = new ExecutorCompletionService<>(EXECUTOR_SERVICE);
        completionService.submit(() -> getHomeEventModels(context, ontMac, startTime, configMap));
        List<HomeEventModel> homeEventModelListAll = new ArrayList<>(QUERY_HOME_ANALYSIS_TIME);
        try {
            Future<List<HomeEventModel>> homeEventsModelListThread = completionService.take();
            homeEventModelListAll.addAll(homeEventsModelListThread.get());
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("[getHomeAnalysis] InterruptedException or ExecutionException,fail,{}", e.getMessage());
            HomeResourceDelegateSupport.writeOperateLog(context,
                "com.fastreslove.homeinsight.faultanalysis.object",
                "com.fastreslove.homeinsight.faultanalysis.operation",
                "operator.log.tasks.failer.status",
                false);
            return Collections.emptyList();
        }
        LOGGER.warn("[getHomeAnalysis] homeEventModelListAll size:{}, all cost endTime:{}",
            homeEventModelListAll.size(),
            System.currentTimeMillis());

        if (CollectionUtils.isEmpty(homeEventModelListAll)) {
            return Collections.emptyList();
        }

        List<String> eventTypeUnRestoreList = new ArrayList<>(homeEventModelListAll.size());

        for (HomeEventModel homeEventModel : homeEventModelListAll) {
            if (!homeEventModel.getEventType().endsWith(RESTORE_STATUS)) {
                eventTypeUnRestoreList.add(homeEventModel.getEventType());
            }
        }

        if (!eventTypeUnRestoreList.isEmpty()) {
            return getHomeAnalyses(context,
                homeFaultConfigList,
                configMap,
                homeEventModelListAll,
                eventTypeUnRestoreList);
        }
        return Collections.emptyList();
    }

    private List<HomeEventModel> getHomeEventModels(HttpContext context, String ontMac, long startTime,
            Map<String, Object> configMap) {
        List<HomeEventModel> homeEventsModelListThread = new ArrayList<>(QUERY_HOME_ANALYSIS_TIME);
        try {
            for (int i = 0; i < QUERY_HOME_ANALYSIS_TIME; i++) {
                List<HomeEventModel> homeEventModelList = getHomeAnalysis2(ontMac,
                    startTime + FOUR_HOUR_MILLIS * (i + 1) - 1,
                    startTime + FOUR_HOUR_MILLIS * i,
                    configMap);
                if (CollectionUtils.isNotEmpty(homeEventModelList)) {
                    homeEventsModelListThread.addAll(homeEventModelList);
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("[getHomeAnalysis] query event-data error,ServiceException");
            HomeResourceDelegateSupport.writeOperateLog(context,
                "com.fastreslove.homeinsight.faultanalysis.object",
                "com.fastreslove.homeinsight.faultanalysis.operation",
                "operator.log.tasks.failer.status",
                false);
            return Collections.emptyList();
        }
        LOGGER.warn("[getHomeAnalysis-Thread] homeEventsModelListThread size:{}", homeEventsModelListThread.size());
        return homeEventsModelListThread;
    }

    private List<HomeAnalysis> getHomeAnalyses(HttpContext context, List<HomeFaultConfig> homeFaultConfigList,
            Map<String, Object> configMap, List<HomeEventModel> homeEventModelListAll,
            List<String> eventTypeUnRestoreList) {
        List<HomeAnalysis> homeAnalysisList = new ArrayList<>(homeEventModelListAll.size());
        Map<String, Integer> eventTypeCount = getEventTypeCount(eventTypeUnRestoreList);
        if (eventTypeCount == null) {
            return homeAnalysisList;
        }
        Map<String, HomeEventModel> allRestoreMax = HomeResourceDelegateSupport.getAllRestoreMax(homeEventModelListAll);
        Map<String, HomeEventModel> allUnRestoreMax =
                HomeResourceDelegateSupport.getAllUnRestoreMax(homeEventModelListAll);

        for (HomeFaultConfig homeFaultConfig : homeFaultConfigList) {
            HomeEventModel homeEventModel = allUnRestoreMax.get(homeFaultConfig.getIssueID());
            if (homeEventModel == null) {
                continue;
            }
            HomeAnalysis allHomeAnalysis =
                    getAllHomeAnalysis(homeFaultConfig, homeEventModel, configMap, allRestoreMax, eventTypeCount);
            homeAnalysisList.add(allHomeAnalysis);
        }
        LOGGER.warn("[getHomeAnalysis] allHomeAnalysis size: {}", homeAnalysisList.size());
        HomeResourceDelegateSupport.writeOperateLog(context,
            "com.fastreslove.homeinsight.faultanalysis.object",
            "com.fastreslove.homeinsight.faultanalysis.operation",
            "operator.log.tasks.successful.status",
            true);

        return homeAnalysisList;
    }

    /**
     * getHomeEvents
     *
     * @param context context
     * @param ontMac ontMac
     * @param endTime endTime
     * @param startTime startTime
     * @return List<HomeEvents>
     * @throws ServiceException ServiceException
     */
    @Override
    public List<HomeEvents> getHomeEvents(HttpContext context, String ontMac, long endTime, long startTime)
            throws ServiceException {
        // 校驗時間參數的正確性
        ParamCheckUtil.checkTimeRange(startTime, endTime);

        // 校验ontMac是否合法
        if (!StringCheckUtil.checkMac(ontMac)) {
            LOGGER.error("[getHomeEvents] ontMac is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        List<HomeFaultConfig> homeFaultConfigList = ConfigLoader.getInstance().getHomeFaultConfigs();
        if (CollectionUtils.isEmpty(homeFaultConfigList)) {
            List<HomeFaultConfig> homeFaultConfigs = ConfigLoader.getInstance().getHomeFaultConfigs();
            homeFaultConfigList.addAll(homeFaultConfigs);
        }

        Map<String, Object> configMap = getConfigMap();
        configMap.put(LOCALE, context.getHttpServletRequest().getLocale());
        LOGGER.info("[getHomeEvents] locale: {},  all cost startTime:{}",
            context.getHttpServletRequest().getLocale(),
            System.currentTimeMillis());

        CompletionService<List<HomeEvents>> completionService = new ExecutorCompletionService<>(EXECUTOR_SERVICE);
        completionService.submit(() -> getHomeEvents(context, ontMac, startTime, configMap));
        List<HomeEvents> homeEventsListAll = new ArrayList<>(QUERY_HOME_ANALYSIS_TIME);
        try {
            Future<List<HomeEvents>> homeEventsListThread1 = completionService.take();
            homeEventsListAll.addAll(homeEventsListThread1.get());
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("[getHomeEvents] InterruptedException or ExecutionException,fail,{}", e.getMessage());
            HomeResourceDelegateSupport.writeOperateLog(context,
                "com.fastreslove.homeinsight.keyevents.object",
                "com.fastreslove.homeinsight.keyevents.operation",
                "operator.log.tasks.failer.status",
                false);
            return Collections.emptyList();
        }
        LOGGER.warn("[getHomeEvents] homeEventsListAll size:{}, all cost endTime:{}",
            homeEventsListAll.size(),
            System.currentTimeMillis());

        if (CollectionUtils.isEmpty(homeEventsListAll)) {
            LOGGER.warn("[getHomeEvents] homeEventsListAll size is 0");
            return Collections.emptyList();
        }

        homeEventsListAll.sort((o1, o2) -> Long.compare(o2.getEventTime(), o1.getEventTime()));
        HomeResourceDelegateSupport.writeOperateLog(context,
            "com.fastreslove.homeinsight.keyevents.object",
            "com.fastreslove.homeinsight.keyevents.operation",
            "operator.log.tasks.successful.status",
            true);

        return homeEventsListAll;
    }

    private List<HomeEvents> getHomeEvents(HttpContext context, String ontMac, long startTime,
            Map<String, Object> configMap) {
        List<HomeEvents> homeEventsListThread = new ArrayList<>(QUERY_HOME_ANALYSIS_TIME);
        try {
            for (int i = 0; i < QUERY_HOME_ANALYSIS_TIME; i++) {
                List<HomeEvents> homeEventsList = getHomeEvents2(ontMac,
                    startTime + FOUR_HOUR_MILLIS * (i + 1) - 1,
                    startTime + FOUR_HOUR_MILLIS * i,
                    configMap);
                if (CollectionUtils.isNotEmpty(homeEventsList)) {
                    homeEventsListThread.addAll(homeEventsList);
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("[getHomeEvents] query event-data error,ServiceException");
            HomeResourceDelegateSupport.writeOperateLog(context,
                "com.fastreslove.homeinsight.keyevents.object",
                "com.fastreslove.homeinsight.keyevents.operation",
                "operator.log.tasks.failer.status",
                false);
            return Collections.emptyList();
        }
        LOGGER.warn("[getHomeEvents-Thread] homeEventsListThread size:{}", homeEventsListThread.size());
        return homeEventsListThread;
    }

    private List<HomeEventModel> getHomeAnalysis2(String ontMac, long endTime, long startTime,
            Map<String, Object> configMap) throws ServiceException {
        // 查询家宽资源
        // 拼参数
        String start = HomeResourceDelegateSupport.stampToDate(startTime);
        String end = HomeResourceDelegateSupport.stampToDate(endTime);
        Map<String, String> queryMap = new HashMap<>(QUEERYMAP_INT);
        queryMap.put("mac", ontMac);
        queryMap.put("start-time", start);
        queryMap.put("end-time", end);

        StringBuilder sb = new StringBuilder();
        // 遍历配置文件
        // 调用配置文件
        List<HomeFaultConfig> homefaultConfigsList = ConfigLoader.getInstance().getHomeFaultConfigs();
        // 查询非基础事件
        for (HomeFaultConfig faultConfig : homefaultConfigsList) {
            if (faultConfig.getCategory() != HOME_EVENT_TYPE) {
                sb.append(faultConfig.getIssueID()).append(',');
            }
        }
        String params = sb.substring(0, sb.length() - 1);
        queryMap.put("event-types", params);

        String targetUrl = ANALYSISANDEVENT_HOME_URL + "?mac=" + ontMac + "&start-time=" + start + "&end-time=" + end
                + "&event-types=" + params;
        String restResponseData;
        if (IS_SSO_CONNECTION.equals(configMap.get(HOME_CONNECTION_FLAG))) {
            restResponseData = restConnectorService.getRestConnection2(targetUrl,
                String.valueOf(configMap.get(HOME_NATIVEID)));
        } else if ("false".equals(configMap.get(HOME_CONNECTION_FLAG))) {
            restResponseData = restConnectorService.doGetResponseFromNce(queryMap,
                ANALYSISANDEVENT_HOME_URL,
                configMap);
        } else {
            return Collections.emptyList();
        }

        if (StringUtils.isEmpty(restResponseData)) {
            LOGGER.warn("[getHomeAnalysis2] query HomeAnalysis data restResponseData is null.");
            return Collections.emptyList();
        }
        // JSONobject 转map。
        Map<String, Map<String, List<Object>>> homeNetWorkInfo =
                HomeResourceDelegateSupport.stringToNestedMap(restResponseData);

        if (!homeNetWorkInfo.containsKey(HOME_GATEWAY_EVENT_DATA)) {
            LOGGER.error("[getHomeAnalysis2] query HomeAnalysis homeNetWorkInfo is {}", homeNetWorkInfo);
            return Collections.emptyList();
        }

        List<Object> objectInfoList = homeNetWorkInfo.get(HOME_GATEWAY_EVENT_DATA).get("event-data-list");
        if (CollectionUtils.isEmpty(objectInfoList)) {
            LOGGER.warn("[getHomeAnalysis2] query HomeAnalysis event-data-list is null");
            return Collections.emptyList();
        }

        List<HomeEventModel> homeAnalysisData = HomeResourceDelegateSupport.objectListToHomeEventModelList(objectInfoList);
        LOGGER.warn("[getHomeAnalysis2] homeAnalysisData size {}", homeAnalysisData.size());
        return homeAnalysisData;
    }

    /**
     * getHomeEvents
     *
     * @param ontMac ontMac
     * @param endTime endTime
     * @param startTime startTime
     * @return List<HomeEvents>
     * @throws ServiceException ServiceException
     */
    private List<HomeEvents> getHomeEvents2(String ontMac, long endTime, long startTime,
            Map<String, Object> configMap) throws ServiceException {
        // 查询家宽资源
        // 拼参数
        String start = HomeResourceDelegateSupport.stampToDate(startTime);
        String end = HomeResourceDelegateSupport.stampToDate(endTime);
        Map<String, String> queryMap = new HashMap<>(QUEERYMAP_INT);
        queryMap.put("mac", ontMac);
        queryMap.put("start-time", start);
        queryMap.put("end-time", end);

        StringBuilder sb = new StringBuilder();
        // 遍历配置文件
        List<HomeFaultConfig> homeFaultConfigList = ConfigLoader.getInstance().getHomeFaultConfigs();
        // 查询基础事件
        for (HomeFaultConfig faultConfig : homeFaultConfigList) {
            if (faultConfig.getCategory() == HOME_EVENT_TYPE) {
                sb.append(faultConfig.getIssueID()).append(',');
            }
        }

        String params = sb.substring(0, sb.length() - 1);
        queryMap.put("event-types", params);

        String targetUrl = ANALYSISANDEVENT_HOME_URL + "?mac=" + ontMac + "&start-time=" + start + "&end-time=" + end
                + "&event-types=" + params;
        String restResponseData;
        if (IS_SSO_CONNECTION.equals(configMap.get(HOME_CONNECTION_FLAG))) {
            restResponseData = restConnectorService.getRestConnection2(targetUrl,
                String.valueOf(configMap.get(HOME_NATIVEID)));
        } else if ("false".equals(configMap.get(HOME_CONNECTION_FLAG))) {
            restResponseData = restConnectorService.doGetResponseFromNce(queryMap,
                ANALYSISANDEVENT_HOME_URL,
                configMap);
        } else {
            return Collections.emptyList();
        }

        if (StringUtils.isEmpty(restResponseData)) {
            LOGGER.warn("[getHomeEvents2] query event-data restResponseData is null.");
            return Collections.emptyList();
        }
        // JSONobject 转map。
        Map<String, Map<String, List<Object>>> homeNetWorkInfo =
                HomeResourceDelegateSupport.stringToNestedMap(restResponseData);
        if (!homeNetWorkInfo.containsKey(HOME_GATEWAY_EVENT_DATA)) {
            LOGGER.error("[getHomeEvents2] query HomeEvents homeNetWorkInfo is {}", homeNetWorkInfo);
            return Collections.emptyList();
        }
        List<Object> objectInfoList = homeNetWorkInfo.get(HOME_GATEWAY_EVENT_DATA).get("event-data-list");
        if (CollectionUtils.isEmpty(objectInfoList)) {
            LOGGER.warn("[getHomeEvents2] query HomeEvents event-data-list is null");
            return Collections.emptyList();
        }
        List<HomeEventModel> homeEventsData = HomeResourceDelegateSupport.objectListToHomeEventModelList(objectInfoList);

        List<HomeEvents> homeEventsList = getHomeEvents2(configMap, homeFaultConfigList, homeEventsData);
        LOGGER.warn("[getHomeEvents2] homeEventsList size:{}", homeEventsList.size());
        return homeEventsList;
    }

    private List<HomeEvents> getHomeEvents2(Map<String, Object> configMap, List<HomeFaultConfig> homeFaultConfigList,
            List<HomeEventModel> homeEventsData) {
        List<HomeEvents> homeEventsList = new ArrayList<>(homeEventsData.size());
        for (HomeEventModel homeEventModel : homeEventsData) {
            for (HomeFaultConfig faultConfig : homeFaultConfigList) {
                if (faultConfig.getIssueID().equals(homeEventModel.getEventType())) {
                    HomeEvents homeEvents = new HomeEvents();
                    homeEvents.setFaultId(faultConfig.getFaultId());
                    homeEvents.setFaultReason(ResourceUtil.getMessage(Integer.toString(faultConfig.getFaultId())));
                    homeEvents.setEventTime(HomeResourceDelegateSupport.convertTimeToLong(homeEventModel.getTime()));
                    homeEvents.setCurrentValue(homeEventModel.getEventDescription());
                    homeEvents.setFaultReason(
                        ZH_CN.equals(String.valueOf(configMap.get(LOCALE))) ? faultConfig.getFaultNameCN()
                                : faultConfig.getFaultNameUS());
                    homeEventsList.add(homeEvents);
                }
            }
        }
        return homeEventsList;
    }

    private HomeAnalysis getAllHomeAnalysis(HomeFaultConfig homeFaultConfig, HomeEventModel homeEventModel,
            Map<String, Object> configMap, Map<String, HomeEventModel> allRestoreMax,
            Map<String, Integer> eventTypeCount) {
        HomeAnalysis homeAnalysis = new HomeAnalysis();
        homeAnalysis.setFaultObject(homeFaultConfig.getFaultObject());
        homeAnalysis.setFaultPoint(homeFaultConfig.getFaultPoint());
        homeAnalysis.setFaultId(homeFaultConfig.getFaultId());
        homeAnalysis.setCategory(homeFaultConfig.getCategory());
        homeAnalysis.setFaultLevel(homeFaultConfig.getFaultLevel());
        homeAnalysis.setFaultFrequency(eventTypeCount.get(homeEventModel.getEventType()));
        homeAnalysis.setStatus(UN_RESTORE_STATUS);
        homeAnalysis.setEventTime(HomeResourceDelegateSupport.convertTimeToLong(homeEventModel.getTime()));
        homeAnalysis.setFaultReason(ZH_CN.equals(String.valueOf(configMap.get(LOCALE))) ? homeFaultConfig.getFaultNameCN()
                : homeFaultConfig.getFaultNameUS());
        homeAnalysis.setCurrentValue(homeEventModel.getEventDescription());

        if (allRestoreMax.get(homeEventModel.getEventType() + RESTORE_STATUS) != null) {
            Long restoreMaxTime = HomeResourceDelegateSupport
                    .convertTimeToLong(allRestoreMax.get(homeEventModel.getEventType() + RESTORE_STATUS).getTime());
            Long unRestoreMaxTime = HomeResourceDelegateSupport.convertTimeToLong(homeEventModel.getTime());
            if (restoreMaxTime >= unRestoreMaxTime) {
                homeAnalysis.setStatus(1);
                homeAnalysis.setExistTime(restoreMaxTime - unRestoreMaxTime);
            }
        }
        return homeAnalysis;
    }

    // 通过事件名称统计同一家宽事件的频率容器
    private Map<String, Integer> getEventTypeCount(List<String> eventTypeUnRestoreList) {
        if ((eventTypeUnRestoreList == null) || eventTypeUnRestoreList.isEmpty()) {
            return null;
        }

        Map<String, Integer> countMap = new HashMap<>(eventTypeUnRestoreList.size());
        // 进行非指定值的计数
        for (String eventType : eventTypeUnRestoreList) {
            Integer count = countMap.get(eventType);
            countMap.put(eventType, count == null ? 1 : count + 1);
        }

        return countMap;
    }

    private Map<String, Object> getConfigMap() {
        // 查询家宽连接配置
        String keyList = "isSSO,homeNativeId,homeApiAccount,homeApiPassword,homeIP,homeDomain";
        List<KeyValueEntry> homeConfigs = ConfigService.getSingleConfig(null, keyList);
        Map<String, Object> configMap = new HashMap<>(HOME_CONFIG_MAP_INIT);
        for (KeyValueEntry homeConfig : homeConfigs) {
            if ("isSSO".equals(homeConfig.getAttrName())) {
                configMap.put("isSSO", homeConfig.getAttrValue());
            }
            if ("homeNativeId".equals(homeConfig.getAttrName())) {
                configMap.put("homeNativeId", homeConfig.getAttrValue());
            }
            if ("homeApiAccount".equals(homeConfig.getAttrName())) {
                configMap.put("homeApiAccount", homeConfig.getAttrValue());
            }
            if ("homeApiPassword".equals(homeConfig.getAttrName())) {
                configMap.put("homeApiPassword", homeConfig.getAttrValue().toCharArray());
            }
            if ("homeIP".equals(homeConfig.getAttrName())) {
                configMap.put("homeIP", homeConfig.getAttrValue());
            }
            if ("homeDomain".equals(homeConfig.getAttrName())) {
                configMap.put("homeDomain", homeConfig.getAttrValue());
            }
        }
        return configMap;
    }

    /**
     * 查询代理URl
     *
     * @param context context
     * @param condition condition
     * @return HomeRedirectInfo
     * @throws ServiceException ServiceException
     */
    public HomeRedirectInfo getHomeRedirectURL(HttpContext context, HomeParameterConfig condition)
            throws ServiceException {
        UserRoleCheck.checkUserRole(context);
        // 如果为空那么查询数据库
        if (condition.getHomeParameters() == null) {
            return getHomeLocation(condition);
        }
        return testHomeConnectivity(context, condition);
    }

    /**
     * 家宽连接测试接口
     *
     * @param context HttpContext
     * @param condition HomeParametersConfig
     * @return HomeRedirectInfo
     * @throws ServiceException ServiceException
     */
    private HomeRedirectInfo testHomeConnectivity(HttpContext context, HomeParameterConfig condition)
            throws ServiceException {
        if (condition.getService() == null) {
            LOGGER.error("[testHomeConnectivity] the homeParameters is null");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        HomeParameters homeParameters = condition.getHomeParameters();

        // 校验所有的参数
        checkHomeApiPasswordTest(context, homeParameters.getHomeApiPassword().toCharArray());
        checkHomePasswordTest(context, homeParameters.getHomePassword().toCharArray());
        configResourceDelegate.checkIPAndDomain(context, homeParameters.getHomeIP(), CHECKIP_RTGEX);
        String homeIP = homeParameters.getHomeIP();
        configResourceDelegate.checkIPAndDomain(context, homeParameters.getHomeDomain(), CHECKDOMAIN_RTGEX);
        String homeDomain = homeParameters.getHomeDomain();
        char[] encryptHomeApiPassword = HomeResourceDelegateSupport.encrypt(homeParameters.getHomeApiPassword());
        configResourceDelegate.checkUsername(context, homeParameters.getHomeApiAccount());
        String homeApiAccount = homeParameters.getHomeApiAccount();

        addTokenCheck(context, homeApiAccount, encryptHomeApiPassword, homeIP, homeDomain);

        String encodeURL = getEncodeUrl(condition);
        if (StringUtils.isEmpty(encodeURL)) {
            LOGGER.error("[testHomeConnectivity] get encode url is null.");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        char[] encryptHomePassword = HomeResourceDelegateSupport.encrypt(homeParameters.getHomePassword());
        configResourceDelegate.checkPort(context, homeParameters.getHomePort());
        String homePort = homeParameters.getHomePort();

        String url = buildUrl(homeIP, homePort, homeDomain, encodeURL);

        // 进行连通性检测
        HttpRet responseRedirectInfo = null;
        configResourceDelegate.checkUsername(context, homeParameters.getHomeAccount());
        String homeAccount = homeParameters.getHomeAccount();
        char[] params =
                ("userpasswordcredentials.username=" + formEncode(homeAccount) + "&userpasswordcredentials.password="
                        + formEncode(String.valueOf(HomeResourceDelegateSupport.decrypt(encryptHomePassword)))
                        + "&Submit=Login").toCharArray();
        // 使用后清除密码
        for (int i = 0; i < encryptHomePassword.length; i++) {
            encryptHomePassword[i] = '\u0000';
        }
        // 运行访问登录页面获取数据
        responseRedirectInfo = getHttpRet(context, url, params);

        // 处理返回值
        HomeRedirectInfo homeRedirectInfo = new HomeRedirectInfo();
        homeRedirectInfo.setErrorCode(responseRedirectInfo.getHttpCode().toString());
        homeRedirectInfo.setRedirectURL(responseRedirectInfo.getHttpLocation());

        return homeRedirectInfo;
    }

    private String getEncodeUrl(HomeParameterConfig condition) {
        String encodeURL;
        try {
            encodeURL = URLEncoder.encode("/unisess/v1/auth?service=" + URLEncoder.encode(condition.getService(),
                    StandardCharsets.UTF_8.displayName()), StandardCharsets.UTF_8.displayName());
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("Add parameter failed!", e);
            return Optional.empty().toString();
        }
        return encodeURL;
    }

    private HttpRet getHttpRet(HttpContext context, String url, char[] params) throws ServiceException {
        HttpRet responseRedirectInfo;
        try {
            responseRedirectInfo = httpUtil.doPost2(url, String.valueOf(params), null);
            for (int i = 0; i < params.length; i++) {
                params[i] = '\u0000';
            }
        } catch (IOException e) {
            writeOperateLogTest(context, false);
            LOGGER.error("[testHomeConnectivity] doPost2 FAIL ");
            throw new ServiceException(CONNECTION_ERROR, 400);
        }
        if ((200 == responseRedirectInfo.getHttpCode()) && responseRedirectInfo.getHttpLocation().contains("ticket")) {
            writeOperateLogTest(context, true);
        } else {
            LOGGER.error("[testHomeConnectivity] login  fail ! {},{} ,{}",
                url,
                responseRedirectInfo.getHttpCode(),
                responseRedirectInfo.getHttpStr());
            writeOperateLogTest(context, false);
        }
        return responseRedirectInfo;
    }

    private String buildUrl(String homeIP, String homePort, String homeDomain, String encodeURL) {
        String url;
        if (!StringUtils.isEmpty(homeIP) && !" ".equals(homeIP)) {
            url = "https://" + homeIP + ":" + homePort + "/unisso/validateUser.action?service=" + encodeURL;
        } else {
            url = "https://" + homeDomain + ":" + homePort + "/unisso/validateUser.action?service=" + encodeURL;
        }
        return url;
    }

    private void writeOperateLogTest(HttpContext context, boolean result) {
        HomeResourceDelegateSupport.writeOperateLog(context,
            "com.fastreslove.config.target",
            "com.fastreslove.connectivity.check.operation",
            "com.fastreslove.connectivity.check.detail",
            result);
    }

    private void addTokenCheck(HttpContext context, String homeApiAccount, char[] encryptHomeApiPassword, String homeIp,
            String homeDomain) throws ServiceException {
        NbSession loginToken = null;
        if (!StringUtils.isEmpty(homeIp) && !" ".equals(homeIp)) {
            loginToken = restConnectorService.login(homeApiAccount, encryptHomeApiPassword, homeIp);
        } else {
            loginToken = restConnectorService.login(homeApiAccount, encryptHomeApiPassword, homeDomain);
        }

        if (StringUtils.isEmpty(loginToken.getData())) {
            LOGGER.error("[testHomeConnectivity] token id null,login fail,");
            writeOperateLogTest(context, false);
            throw new ServiceException("login test fail", 400);
        }
    }

    private void checkHomePasswordTest(HttpContext context, char[] password) throws ServiceException {
        boolean checkPassword = configResourceDelegate.checkPassword(password);
        if (!checkPassword) {
            LOGGER.error("[testHomeConnectivity]parameter homePassword is invalid");
            writeOperateLogTest(context, false);
            throw new ServiceException("parameter value is invalid", 400);
        }
    }

    private void checkHomeApiPasswordTest(HttpContext context, char[] password) throws ServiceException {
        boolean checkPassword = configResourceDelegate.checkPassword(password);
        if (!checkPassword) {
            LOGGER.error("[testHomeConnectivity]parameter homePassword is invalid");
            writeOperateLogTest(context, false);
            throw new ServiceException("parameter value is invalid", 400);
        }
    }

    private HomeRedirectInfo getHomeLocation(HomeParameterConfig condition) throws ServiceException {
        if (condition.getService() == null) {
            LOGGER.error("[getHomeLocation] the homeParameters is null");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        // 查询
        String keyList = "homeAccount,homePassword,homeIP,homeDomain,homePort,isSSO";
        List<KeyValueEntry> homeConfigs = ConfigService.getSingleConfig(null, keyList);
        if (CollectionUtils.isEmpty(homeConfigs)) {
            LOGGER.error("[getHomeLocation] getSingleConfig homeParameters is null");
            throw new ServiceException(CONNECTION_ERROR, 400);
        }

        return getHomeRedirectInfo(condition, homeConfigs);
    }

    private HomeRedirectInfo getHomeRedirectInfo(HomeParameterConfig condition, List<KeyValueEntry> homeConfigs)
            throws ServiceException {
        String homeAccount = null;
        char[] encryptHomePassword = null;
        String homeIP = null;
        String homeDomain = null;
        String strIsSso = null;
        String homePort = null;
        for (KeyValueEntry homeConfig : homeConfigs) {
            homeAccount = getAttribute(homeConfig, "homeAccount", homeAccount);
            if ("homePassword".equals(homeConfig.getAttrName())) {
                encryptHomePassword = homeConfig.getAttrValue().toCharArray();
            }
            homeIP = getAttribute(homeConfig, "homeIP", homeIP);
            homeDomain = getAttribute(homeConfig, "homeDomain", homeDomain);
            homePort = getAttribute(homeConfig, "homePort", homePort);
            strIsSso = getAttribute(homeConfig, "isSSO", strIsSso);
        }
        char[] params;
        // 获取的家宽连接方式为false
        if ("false".equals(strIsSso)) {
            LOGGER.info("[getHomeLocation] IsSSO false come in");
            if (encryptHomePassword == null) {
                LOGGER.error("[getHomeLocation] encryptHomePassword is null");
                throw new ServiceException(CONNECTION_ERROR, 400);
            }
            String encodeURL = getEncodeUrl(condition);
            if (StringUtils.isEmpty(encodeURL)) {
                LOGGER.error("[testHomeConnectivity] get encode url is null.");
                throw new ServiceException(PARAM_ERROR, 400);
            }
            params = ("userpasswordcredentials.username=" + formEncode(homeAccount) + "&userpasswordcredentials.password="
                    + formEncode(String.valueOf(AESTool.decrypt(String.valueOf(encryptHomePassword))))
                    + "&Submit=Login").toCharArray();
            // 使用后清除密码
            for (int i = 0; i < encryptHomePassword.length; i++) {
                encryptHomePassword[i] = '\u0000';
            }
            String url = buildUrl(homeIP, homePort, homeDomain, encodeURL);
            return getRedirectInfo(params, url);
        } else {
            return new HomeRedirectInfo();
        }
    }

    // 表单参数编码
    private String formEncode(String value) throws ServiceException {
        try {
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.displayName());
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("Encode parameter failed!");
            throw new ServiceException(PARAM_ERROR, 400);
        }
    }

    // 属性名匹配时返回配置值，否则保留当前值
    private String getAttribute(KeyValueEntry homeConfig, String attribute, String currentValue) {
        if (attribute.equals(homeConfig.getAttrName())) {
            return homeConfig.getAttrValue();
        }
        return currentValue;
    }

    private HomeRedirectInfo getRedirectInfo(char[] params, String url) throws ServiceException {
        HttpRet responseRedirectInfo;
        try {
            responseRedirectInfo = httpUtil.doPost2(url, String.valueOf(params), null);
            for (int i = 0; i < params.length; i++) {
                params[i] = '\u0000';
            }
        } catch (IOException e) {
            LOGGER.error("[getHomeLocation] doPost2 FAIL ");
            throw new ServiceException(CONNECTION_ERROR, 400);
        }
        if (200 != responseRedirectInfo.getHttpCode()) {
            LOGGER.error("[getHomeLocation] login  fail ! {},{} ,{}",
                url,
                responseRedirectInfo.getHttpCode(),
                responseRedirectInfo.getHttpStr());
        }

        // 处理返回值
        HomeRedirectInfo homeRedirectInfo = new HomeRedirectInfo();
        homeRedirectInfo.setErrorCode(responseRedirectInfo.getHttpCode().toString());
        homeRedirectInfo.setRedirectURL(responseRedirectInfo.getHttpLocation());

        return homeRedirectInfo;
    }
}
