/*
 * Queries the inventory for virtual-port (INFVLAN) records of a set of devices. The device ids
 * become a set and are passed to QueryInventoryUtil as a filter on the device UUID field. Each
 * record returned carries the device UUID, interface index, member port list and IP address.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.InfVlanNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * inv查询虚端口工具类
 *
 */
public final class InfVlanInvQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(TpInvQueryUtil.class);

    /**
     * Batch size passed to QueryInventoryUtil.queryInvDataByIds for the id query.
     */
    private static final int INV_QUERY_PACKAGE = 200;

    private InfVlanInvQueryUtil() {
    }

    /**
     * 根据设备ID查询虚端口资源
     *
     * @param devUuidList 设备资源ID
     * @return inv 返回的数据
     */
    public static List<Map<String, Object>> queryInfVlanByMcIds(List<String> devUuidList) {
        LOGGER.info("start queryInfVlanByIds");
        // A null or empty id list returns an immutable empty list without calling the inventory
        // service.
        if (CollectionUtils.isEmpty(devUuidList)) {
            return Collections.emptyList();
        }
        // Limits each returned record to these four fields.
        List<String> fields = Arrays.asList(InfVlanNameIdEnum.DEV_UUID.getName(),
            InfVlanNameIdEnum.IF_INDEX.getName(), InfVlanNameIdEnum.MEMBER_PROT_LIST.getName(),
            InfVlanNameIdEnum.IP_ADDRESS.getName());
        // The set drops duplicate device ids, so each device goes into the filter once.
        Set<String> filterList = new HashSet<>(devUuidList.size());
        filterList.addAll(devUuidList);
        // Matches the id set against the DEV_UUID field of INFVLAN resources and returns the
        // records as the utility gives them.
        return QueryInventoryUtil.queryInvDataByIds(ResTypeIdEnum.INFVLAN.getName(), filterList,
            InfVlanNameIdEnum.DEV_UUID.getName(), fields, INV_QUERY_PACKAGE);
    }
}
