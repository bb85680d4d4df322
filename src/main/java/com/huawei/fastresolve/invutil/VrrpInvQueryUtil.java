/*
 * Looks up VRRP inventory records for a list of device UUIDs and returns each record's interface
 * index, device id, operational state and UUIDs as a map. The list is turned into a set and
 * matched against the records' DEV_UUID field through QueryInventoryUtil.queryInvDataByIds, with
 * 200 as the batch size. The class holds no state besides constants.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.VrrpNameIdEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 查询资源工具类
 *
 */
public final class VrrpInvQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(NeInvQueryUtil.class);

    // 清单查询，单次查询最多200个UUID
    private static final int INV_QUERY_PACKAGE = 200;

    /**
     * Only static members, so the class is never instantiated.
     */
    private VrrpInvQueryUtil() {
    }

    /**
     * getVrrpDataByDevMcUuidList 根据BRAS mcuuid数量查询vrrp信息
     *
     * @param brasMcUuidList BRAS mcuuid数量查询vrrp信息
     * @return vrrp信息
     */
    public static List<Map<String, Object>> getVrrpDataByDevMcUuidList(List<String> brasMcUuidList) {
        // A null or empty list logs an error and returns an immutable empty list without querying.
        if (CollectionUtils.isEmpty(brasMcUuidList)) {
            LOGGER.error("query inventory failed!brasMcUuidList is null.");
            return Collections.emptyList();
        }
        // 查询vrrp信息
        List<String> fields = Arrays.asList(VrrpNameIdEnum.IF_INDEX.getName(), VrrpNameIdEnum.DEV_ID.getName(),
            VrrpNameIdEnum.OPER_STATE.getName(), VrrpNameIdEnum.COMMON_UUID.getName(),
            VrrpNameIdEnum.DEV_UUID.getName());
        // 必须转换为Set集合
        Set<String> filterList = new HashSet<>(brasMcUuidList.size());
        // Duplicate device UUIDs collapse here, so each one is sent once.
        filterList.addAll(brasMcUuidList);

        // The match is on the record's DEV_UUID, not its own COMMON_UUID, so the results are VRRP
        // entries that belong to the given devices.
        return QueryInventoryUtil.queryInvDataByIds(ResTypeIdEnum.VRRP.getName(), filterList,
                VrrpNameIdEnum.DEV_UUID.getName(), fields, INV_QUERY_PACKAGE);
    }
}
