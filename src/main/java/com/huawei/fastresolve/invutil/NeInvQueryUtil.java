/*
 * Static helpers that build network-element and ONU inventory queries and pass them to the
 * inventory query library. Most public methods first reject an empty role, id set or address with
 * an empty or zero result. They then list the fields to return, build PerfInvFilterBody conditions
 * or an id set, and call QueryInventoryUtil or InventoryQuery. getNeDetailByMcUuids reuses
 * getNeDetailByMcUuidList and maps its rows into OltDetail objects; the other methods return the
 * raw field maps. The class keeps no state beyond constants.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.wbassuranlyservice.model.OltDetail;
import com.huawei.nce.anly.inv.cbb.anlyinv.perfinvquery.PerfInvFilterBody;
import com.huawei.utraffic.cbb.alarm.invmanage.InventoryQuery;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.NeNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.InvCountReq;
import com.huawei.utraffic.cbb.alarm.util.CommUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 网元库存数据查询
 * 
 */
public final class NeInvQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(NeInvQueryUtil.class);

    /**
     * Batch size for getNeInfoByRoleAndMcIds: the id set is cut by CommUtil.splitList with this
     * size, and each resulting list becomes its own "in" query.
     */
    private static final int QUERY_PACKAGE_SIZE = 150;
    
    /**
     * 分页查询库存的包大小
     */
    private static final int INV_QUERY_PACKAGE = 1000;
    /**
     * 查询过滤条件数目
     */
    private static final int QUERY_FILTER_TWO = 2;
    
    
    
    /**
     * Private so the class is used only through its static methods.
     */
    private NeInvQueryUtil() {
        
    }

    /**
     * 根据设备角色获取网元接入数
     * 
     * @param role String
     * @return Integer
     */
    public static Integer getNeSizeByRole(String role) {
        // 根据角色获取网元接入数
        if (StringUtils.isEmpty(role)) {
            // An empty role returns 0 without issuing any query.
            LOGGER.error("query inventory failed!role is null.");
            return 0;
        }
        // Counts ONU resources, not NE, whose device role is in the one-element list stored under
        // the device-role field name.
        InvCountReq param = new InvCountReq();
        param.setResSpecName(ResTypeIdEnum.ONU);

        Map<String, Object> filter = new HashMap<>(1);
        List<String> roles = new ArrayList<>(1);
        roles.add(role);
        filter.put(NeNameIdEnum.DEVICE_ROLE.getName(), roles);
        param.setFilterMap(filter);

        return InventoryQuery.queryCount(param);
    }
    
    /**
     * 根据设备角色获取网元MC的UUIDS
     * 
     * @param role String
     * @return List<String>
     */
    public static List<String> getNeMcUuidsByRole(String role) {
        if (StringUtils.isEmpty(role)) {
            LOGGER.error("query inventory failed!role is null.");
            return Collections.emptyList();
        }
        // Only the common UUID field is requested, since that is all this method returns.
        List<String> fields = Arrays.asList(NeNameIdEnum.COMMON_UUID.getName());

        List<PerfInvFilterBody> wheres = new ArrayList<>(1);
        // The first argument "deviceRole" is the identifier that the whereLink text on the next
        // line refers to, so the two strings must be changed together.
        wheres.add(new PerfInvFilterBody("deviceRole", NeNameIdEnum.DEVICE_ROLE.getName(), "=", role));
        String whereLink = "deviceRole" ;
        List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.NE.getName(), whereLink, wheres, fields);
        if (CollectionUtils.isEmpty(rspData)) {
            LOGGER.error("getNeMcUuidsByRole is empty, role ={}", role);
            return Collections.emptyList();
        }
        List<String> uuids = new ArrayList<>(rspData.size());
        for (Map<String, Object> invData : rspData) {
            // String.valueOf turns a row without the field into the text "null" rather than
            // skipping it, so the list has exactly one entry per returned row.
            uuids.add(String.valueOf(invData.get(NeNameIdEnum.COMMON_UUID.getName())));
        }
        return uuids;
    }

    /**
     * 根据设备角色和commonuuid获取网元库存信息
     * 
     * @param role String
     * @param devMcIds Set<String>
     * @return List<Map<String, Object>>
     */
    public static List<Map<String, Object>> getNeInfoByRoleAndMcIds(String role, Set<String> devMcIds) {
        // Either an empty role or an empty id set skips the query entirely and returns an empty
        // list.
        if (StringUtils.isEmpty(role) || CollectionUtils.isEmpty(devMcIds)) {
            LOGGER.error("query inventory failed!role is null or devMcIds is null.");
            return Collections.emptyList();
        }

        List<String> fields = Arrays.asList(NeNameIdEnum.COMMON_UUID.getName(), NeNameIdEnum.SHOW_NAME.getName(),
            NeNameIdEnum.IP_ADDRESS.getName(), NeNameIdEnum.AREA1.getName(), NeNameIdEnum.AREA2.getName(),
            NeNameIdEnum.AREA3.getName());
        List<Map<String, Object>> result = new ArrayList<>();
        // Each id list from CommUtil.splitList becomes a separate query that combines the role
        // equality with an "in" over that list. Rows from all the queries are appended in the
        // order the lists are produced.
        for (List<String> subIdList : CommUtil.splitList(devMcIds, QUERY_PACKAGE_SIZE)) {
            List<PerfInvFilterBody> wheres = new ArrayList<>(QUERY_FILTER_TWO);
            wheres.add(new PerfInvFilterBody("deviceRole", NeNameIdEnum.DEVICE_ROLE.getName(), "=", role));
            wheres.add(new PerfInvFilterBody("commonuuid", NeNameIdEnum.COMMON_UUID.getName(), "in", subIdList));
            // The link text joins both filter identifiers with "and", so a row must match the role
            // and one of the listed ids.
            String whereLink = "deviceRole and commonuuid" ;
            result.addAll(QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.NE.getName(), whereLink, wheres, fields));
        }
        return result;
    }

    /**
     * 根据commonuuid批量查询网元信息，包含角色信息
     * 
     * @param devMcIds Set<String>
     * @return List<Map<String, Object>>
     */
    public static List<Map<String, Object>> getNeInfoByDevUuid(Set<String> devMcIds) {
        if (CollectionUtils.isEmpty(devMcIds)) {
            LOGGER.error("query inventory failed! devMcIds is null.");
            return Collections.emptyList();
        }
        List<String> fields = Arrays.asList(NeNameIdEnum.COMMON_UUID.getName(), NeNameIdEnum.DEVICE_ROLE.getName(),
            NeNameIdEnum.SHOW_NAME.getName());

        // Here, paging by id is left to QueryInventoryUtil.queryInvDataByIds, with the common UUID
        // as the match field and INV_QUERY_PACKAGE as the package size. The role is returned as a
        // field rather than used as a filter.
        return QueryInventoryUtil.queryInvDataByIds(ResTypeIdEnum.NE.getName(), devMcIds,
            NeNameIdEnum.COMMON_UUID.getName(), fields, INV_QUERY_PACKAGE);
    }

    /**
     * 获取网元uuid
     * 
     * @param oltIp String
     * @return String
     */
    public static String getMeByIp(String oltIp) {
        // Empty input returns "", while an address that matches no row returns null at the end, so
        // callers see two different empty results.
        if (StringUtils.isEmpty(oltIp)) {
            LOGGER.error("query inventory failed! oltIp is null.");
            return "";
        }

        // The UUID field, not the common UUID used by the other lookups, is what this method
        // returns.
        List<String> fields = Arrays.asList(NeNameIdEnum.UUID.getName(), NeNameIdEnum.IP_ADDRESS.getName());

        List<PerfInvFilterBody> wheres = new ArrayList<>();
        wheres.add(new PerfInvFilterBody(NeNameIdEnum.IP_ADDRESS.getName(), NeNameIdEnum.IP_ADDRESS.getName(), "=",
            oltIp));
            List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.NE.getName(), NeNameIdEnum.IP_ADDRESS.getName(), wheres, fields);
        // Rows are checked again for an exact string match on the address, and the UUID of the
        // first matching row is returned.
        for (Map<String, Object> invValue : rspData) {
            String ipAddress = String.valueOf(invValue.get(NeNameIdEnum.IP_ADDRESS.getName()));
            if (oltIp.equals(ipAddress)) {
                return String.valueOf(invValue.get(NeNameIdEnum.UUID.getName()));
            }
        }
        return null;
    }

    /**
     * 获取OLT网元信息
     * 
     * @param mcUuids List<String>
     * @return List<OltDetail>
     */
    public static List<OltDetail> getNeDetailByMcUuids(List<String> mcUuids) {
        List<OltDetail> oltDetailList;
        if (CollectionUtils.isEmpty(mcUuids)) {
            LOGGER.error("query inventory failed! mcUuids is null.");

            return Collections.emptyList();
        }

        // Rows come from getNeDetailByMcUuidList, so duplicate ids in mcUuids are collapsed before
        // querying.
        List<Map<String, Object>> rspData = getNeDetailByMcUuidList(mcUuids);

        oltDetailList = new ArrayList<>(rspData.size());
        for (Map<String, Object> invValue : rspData) {
            String productVersion = String.valueOf(invValue.get(NeNameIdEnum.PRODUCT_VERSION.getName()));
            String type = String.valueOf(invValue.get(NeNameIdEnum.TYPE_ID.getName()));
            OltDetail oltDetail = new OltDetail();
            oltDetail.setUuid(String.valueOf(invValue.get(NeNameIdEnum.COMMON_UUID.getName())));
            oltDetail.setIpAddr(String.valueOf(invValue.get(NeNameIdEnum.IP_ADDRESS.getName())));
            // Product version is the type id and the version joined by a hyphen: type "T1" and
            // version "V2" give "T1-V2". A missing field appears as "null" in that text.
            oltDetail.setProductVersion(type + "-" + productVersion);
            oltDetail.setShowName(String.valueOf(invValue.get(NeNameIdEnum.SHOW_NAME.getName())));
            // Area fields are copied only when present, so a missing area keeps the value a new
            // OltDetail starts with instead of becoming "null".
            if (invValue.get(NeNameIdEnum.AREA1.getName()) != null) {
                oltDetail.setOltArea1(String.valueOf(invValue.get(NeNameIdEnum.AREA1.getName())));
            }
            if (invValue.get(NeNameIdEnum.AREA2.getName()) != null) {
                oltDetail.setOltArea2(String.valueOf(invValue.get(NeNameIdEnum.AREA2.getName())));
            }
            if (invValue.get(NeNameIdEnum.AREA3.getName()) != null) {
                oltDetail.setOltArea3(String.valueOf(invValue.get(NeNameIdEnum.AREA3.getName())));
            }
            oltDetailList.add(oltDetail);
        }
        return oltDetailList;
    }

    /**
     * 根据网元id获取网元明细
     * 
     * @param mcUuids List<String>
     * @return List<Map<String, Object>>
     */
    public static List<Map<String, Object>> getNeDetailByMcUuidList(List<String> mcUuids) {
        if (CollectionUtils.isEmpty(mcUuids)) {
            return Collections.emptyList();
        }

        List<String> fields = Arrays.asList(NeNameIdEnum.SHOW_NAME.getName(), NeNameIdEnum.UUID.getName(),
            NeNameIdEnum.PRODUCT_VERSION.getName(), NeNameIdEnum.IP_ADDRESS.getName(),
            NeNameIdEnum.TYPE_ID.getName(), NeNameIdEnum.PRODUCT_NAME.getName(), NeNameIdEnum.AREA1.getName(),
            NeNameIdEnum.AREA2.getName(), NeNameIdEnum.AREA3.getName(), NeNameIdEnum.COMMON_UUID.getName());
        // Copying into a HashSet drops duplicate ids, so [a, a, b] is queried as two ids, and the
        // input order is not kept.
        Set<String> filterList = new HashSet<>(mcUuids.size());
        filterList.addAll(mcUuids);

        // Rows are matched on the common UUID, even though the plain UUID is also among the
        // requested fields.
        return QueryInventoryUtil.queryInvDataByIds(ResTypeIdEnum.NE.getName(), filterList,
            NeNameIdEnum.COMMON_UUID.getName(), fields, INV_QUERY_PACKAGE);
    }

    /**
     * 获取网元信息 uuid
     * 
     * @param uuid String
     * @return List<Map<String, Object>>
     */
    public static List<Map<String, Object>> getNeInfoByUuid(String uuid) {
        // Returns an empty list for empty input, and unlike the other lookups it writes no log.
        if (StringUtils.isEmpty(uuid)) {
            return Collections.emptyList();
        }

        List<String> fields = Arrays.asList(NeNameIdEnum.UUID.getName(), NeNameIdEnum.DEVICE_ROLE.getName(),
            NeNameIdEnum.IP_ADDRESS.getName(), NeNameIdEnum.SHOW_NAME.getName(), NeNameIdEnum.TYPE_ID.getName());

        List<PerfInvFilterBody> wheres = new ArrayList<>();
        // A single equality condition on the UUID field, with the UUID field name also serving as
        // the link expression.
        wheres.add(new PerfInvFilterBody(NeNameIdEnum.UUID.getName(), NeNameIdEnum.UUID.getName(), "=", uuid));

        return QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.NE.getName(), NeNameIdEnum.UUID.getName(), wheres, fields);
    }

}
