/*
 * Looks up account data for PON devices through a remote REST service, and reads one scene switch
 * from configuration. getAccountFromApplication splits the device list into batches, runs
 * queryAccount for each batch on a shared pool, and merges the maps as the batches finish. A
 * failed batch adds nothing, but the other batches still count. isSwissScenes does not depend on
 * the rest and only reads configuration.
 */
package com.huawei.fastresolve.service.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.fastresolve.util.HttpUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class AppCollectorUtil {
    private static final int MSG_MAX_SIZE = 10000;

    private static final String SCENE = "scene";

    private static final String SCENE_SWISS = "4";

    private static final String POST_ACCOUNT_INFOS = "/rest/applicationcollectorservice/v1/fastresolve/accountinfos";

    private static final Logger LOGGER = OssLogFactory.getLogger(AppCollectorUtil.class);

    /**
     * Static and shared by every call, so concurrent callers queue their batches on the same three
     * threads.
     */
    private static final ExecutorService EXECUTOR_SERVICE_APP = Executors.newFixedThreadPool(3);

    // 接口调用获取账号
    public static Map<String, String> getAccountFromApplication(final List<String> ponDeviceList) {
        if (CollectionUtils.isEmpty(ponDeviceList)) {
            LOGGER.warn("queryAccount end! parameter is empty.");
            return Collections.emptyMap();
        }
        Map<String, String> accountMap = new HashMap<>(ponDeviceList.size());
        CompletionService<Map<String, String>> completionService =
                new ExecutorCompletionService<>(EXECUTOR_SERVICE_APP);
        int threadCount = 0;
        int pageSize = ponDeviceList.size();
        LOGGER.warn("queryAccount task start.");
        // The step is clamped at the list size, so the loop ends exactly there. For example, 25000
        // devices give starts 0, 10000 and 20000: three tasks, the last covering 20000 to 25000.
        for (int i = 0; i < pageSize; i = Math.min(i + MSG_MAX_SIZE, pageSize)) {
            threadCount++;
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            completionService.submit(() -> {
                // 获取每一个批次的数据
                int toIndex = Math.min(finalI + MSG_MAX_SIZE, pageSize);
                return queryAccount(ponDeviceList.subList(finalI, toIndex));
            });
        }

        // Takes exactly as many results as tasks were submitted, in completion order. If two
        // batches return the same key, the one that finishes later wins in putAll.
        for (int j = 0; j < threadCount; j++) {
            try {
                final Future<Map<String, String>> res = completionService.take();
                accountMap.putAll(res.get());
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("queryAccount from AppCollector failed, error msg is {}.", e);
            }
        }
        LOGGER.warn("queryAccount from AppCollector end! all count is {}.", accountMap.size());
        return accountMap;
    }

    private static Map<String, String> queryAccount(final List<String> ponDeviceList) {
        String response;
        try {
            // Sends the batch as a JSON array in the POST body. A service error yields an empty
            // map rather than an exception.
            response = HttpUtil.getInstance().excutePost(null, POST_ACCOUNT_INFOS, JsonUtil.toJson(ponDeviceList));
        } catch (ServiceException e) {
            LOGGER.warn("query account with pon device failed. {}", e);
            return Collections.emptyMap();
        }
        if (StringUtils.isEmpty(response)) {
            return Collections.emptyMap();
        }
        // Parses the response body as a JSON object into an untyped Map.
        return JsonUtil.fromJson(response, Map.class);
    }
    /**
     * 判断是否瑞士场景
     * @return 是否瑞士场景
     */
    public static boolean isSwissScenes() {
        List<KeyValueEntry> valueEntries = ConfigService.getSingleConfig(SCENE, null);
        for (KeyValueEntry entry : valueEntries) {
            // True only when an entry named "scene" carries the SCENE_SWISS value. Any other
            // value, or an empty list, gives false.
            if (SCENE.equals(entry.getAttrName()) && SCENE_SWISS.equals(entry.getAttrValue())) {
                return true;
            }
        }
        return false;
    }
}
