/*
 * Queries inventory for termination points, PON ports and access NEs through QueryInventoryUtil
 * and returns rows as maps of field name to value. It uses two request shapes. queryInvDataV2
 * takes PerfInvFilterBody conditions plus a where-link expression that joins them by their labels.
 * queryInvDataByIds takes an id set, the field to match it against, and a batch size of 1000.
 * getOltType and queryOltIfIndex reduce a PON query to a type pair or a single ifIndex string; the
 * other methods return the rows. Most methods return an empty result for empty input without
 * querying.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.nce.anly.inv.cbb.anlyinv.perfinvquery.PerfInvFilterBody;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.NeNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.PonNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.TpNameIdEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 查询资源工具类
 *
 */
public final class TpInvQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(TpInvQueryUtil.class);
    private static final int DATA_SIZE = 2;

    /**
     * Initial capacity for the where lists that hold two conditions.
     */
    private static final int QUERY_FILTER_TWO = 2;

    // 按ID分批查询时每批的数量
    private static final int INV_QUERY_PACKAGE = 1000;

    /**
     * Prepended in queryOltIfIndex, so a caller passing a port name such as 0/1/2 is matched
     * against the showName GPON 0/1/2.
     */
    private static final String PON_NAME_PREFIX = "GPON ";

    /**
     * Only static members, so the class is never instantiated.
     */
    private TpInvQueryUtil() {
    }

    /**
     * getOltType 查询OLT下 GPON端口的型号、型号分类
     *
     * @param oltUuid String
     * @param ponName String
     * @return String[]
     */
    public static String[] getOltType(String oltUuid, String ponName) {
        List<String> fields = Arrays.asList(PonNameIdEnum.UUID.getName(),
            PonNameIdEnum.SHOW_NAME.getName(), PonNameIdEnum.OPTICAL_MODULE_TYPE.getName(),
            PonNameIdEnum.OPTICS_MODULE_SUBTYPE.getName());
        // 构造查询过滤条件
        List<PerfInvFilterBody> wheres = new ArrayList<>(QUERY_FILTER_TWO);
        // The first argument of each PerfInvFilterBody is the label that whereLink uses to name
        // the condition.
        wheres.add(new PerfInvFilterBody("devID", PonNameIdEnum.DEV_ID.getName(), "=", oltUuid));
        wheres.add(new PerfInvFilterBody("showName", PonNameIdEnum.SHOW_NAME.getName(), "=", ponName));
        String whereLink = "devID and showName";
        // 调用查询接口
        List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.PON.getName(),
                whereLink, wheres, fields);
        // 查询结果为空
        if (CollectionUtils.isEmpty(rspData)) {
            // No rows gives a zero-length array, so callers tell success apart by an array of
            // length two.
            return new String[0];
        }
        // 遍历查询结果
        for (Map<String, Object> invValue : rspData) {
            // The rows are checked against ponName again, and the first matching row decides the
            // result. A missing name becomes the text "null" and does not match.
            String portName = String.valueOf(invValue.get(PonNameIdEnum.SHOW_NAME.getName()));
            if (portName.equals(ponName)) {
                String types = String.valueOf(invValue.get(PonNameIdEnum.OPTICAL_MODULE_TYPE.getName()));
                String subTypes = String.valueOf(invValue.get(PonNameIdEnum.OPTICS_MODULE_SUBTYPE.getName()));
                // A matching port with an empty module type or subtype yields an empty array, so
                // callers get either both values or neither.
                if (StringUtils.isEmpty(subTypes) || StringUtils.isEmpty(types)) {
                    LOGGER.warn("[OntFaultDao] add inv is empty");
                    return new String[0];
                }
                // Index 0 is the optical module type and index 1 is its subtype.
                return new String[] {types, subTypes};
            }
        }
        // Rows were returned, but none had a showName equal to ponName.
        return new String[0];
    }

    /**
     * 查询TP信息
     *
     * @param portUuidLists List<String>
     * @param resType ResTypeIdEnum
     * @return List
     */
    public static List<Map<String, Object>> queryPortInfoByMcIds(List<String> portUuidLists, ResTypeIdEnum resType) {
        // A null or empty list returns an immutable empty list with no query.
        if (CollectionUtils.isEmpty(portUuidLists)) {
            return Collections.emptyList();
        }
        // 查询port资源信息
        List<String> fields = Arrays.asList(TpNameIdEnum.PROT_IF_INDEX.getName(), TpNameIdEnum.DEV_ID.getName(),
                TpNameIdEnum.DEV_ID.getName(), TpNameIdEnum.UUID.getName(),
                TpNameIdEnum.COMMON_UUID.getName(), TpNameIdEnum.SHOW_NAME.getName(),
            TpNameIdEnum.IF_SPEED.getName(), TpNameIdEnum.IP_ADDRESS.getName(), TpNameIdEnum.DEV_UUID.getName());

        // 必须转换为Set集合
        Set<String> filterList = new HashSet<>(portUuidLists.size());
        // Duplicate UUIDs collapse here. The set is matched against COMMON_UUID, with
        // INV_QUERY_PACKAGE given as the batch size.
        filterList.addAll(portUuidLists);
        return QueryInventoryUtil.queryInvDataByIds(resType.getName(), filterList,
                TpNameIdEnum.COMMON_UUID.getName(), fields, INV_QUERY_PACKAGE);
    }

    /**
     * queryTpByNeId 根据neId查询Tp
     *
     * @param neID String
     * @return List
     */
    public static List<Map<String, Object>> queryTpByNeId(String neID) {
        // A null or empty neID returns an immutable empty list with no query.
        if (StringUtils.isEmpty(neID)) {
            return Collections.emptyList();
        }

        List<String> fields =
                Arrays.asList(TpNameIdEnum.UUID.getName(), TpNameIdEnum.SHOW_NAME.getName(),
                        TpNameIdEnum.SOURCE.getName(), TpNameIdEnum.NATIVE_NAME.getName(),
                        TpNameIdEnum.PROT_IF_INDEX.getName(), TpNameIdEnum.LTP_ROLE.getName());

        // 条件参数
        List<PerfInvFilterBody> wheres = new ArrayList<>();
        // A single condition is used, so whereLink is just that condition's own label.
        wheres.add(new PerfInvFilterBody(TpNameIdEnum.DEV_ID.getName(), TpNameIdEnum.DEV_ID.getName(), "=", neID));

        // The resource type is fixed to CTP whatever the caller's context is.
        return QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.CTP.getName(),
                TpNameIdEnum.DEV_ID.getName(), wheres, fields);
    }

    /**
     * queryTpByNeMcId 根据neMcId查询Tp
     *
     * @param neMcID String
     * @return List
     */
    public static List<Map<String, Object>> queryTpByNeMcId(String neMcID) {
        // A null or empty neMcID returns an immutable empty list with no query.
        if (StringUtils.isEmpty(neMcID)) {
            return Collections.emptyList();
        }
        // 查询port资源信息
        List<String> fields = Arrays.asList(TpNameIdEnum.COMMON_UUID.getName(), TpNameIdEnum.DEV_UUID.getName(),
            TpNameIdEnum.SHOW_NAME.getName(), TpNameIdEnum.IF_SPEED.getName());
        // 条件参数
        List<PerfInvFilterBody> wheres = new ArrayList<>();
        // Matches on DEV_UUID, while queryTpByNeId matches on DEV_ID.
        wheres.add(new PerfInvFilterBody(TpNameIdEnum.DEV_UUID.getName(), TpNameIdEnum.DEV_UUID.getName(), "=",
            neMcID));

        return QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.CTP.getName(), TpNameIdEnum.DEV_UUID.getName(),
                wheres, fields);
    }

    /**
     * 查询TP信息
     *
     * @param brasMcDevUuidList List<String>
     * @param portIdxList List<String>
     * @param resType ResTypeIdEnum
     * @return List
     */
    public static List<Map<String, Object>> queryPortInfoByDevMcIds(List<String> brasMcDevUuidList,
        List<String> portIdxList, ResTypeIdEnum resType) {
        // Both lists are required, and either one being null or empty returns an empty list.
        if (CollectionUtils.isEmpty(brasMcDevUuidList) || CollectionUtils.isEmpty(portIdxList)) {
            return Collections.emptyList();
        }
        // 查询port资源信息
        List<String> fields = Arrays.asList(TpNameIdEnum.PROT_IF_INDEX.getName(), TpNameIdEnum.DEV_ID.getName(),
                TpNameIdEnum.DEV_ID.getName(), TpNameIdEnum.UUID.getName(),
                TpNameIdEnum.COMMON_UUID.getName(), TpNameIdEnum.SHOW_NAME.getName(),
            TpNameIdEnum.IF_SPEED.getName(), TpNameIdEnum.IP_ADDRESS.getName(), TpNameIdEnum.DEV_UUID.getName());

        // 构造查询过滤条件
        List<PerfInvFilterBody> wheres = new ArrayList<>(QUERY_FILTER_TWO);
        // The two in conditions are joined with and, so any listed device is combined with any
        // listed index, not pairwise. For example, devices A and B with indexes 1 and 2 can return
        // rows for A/1, A/2, B/1 and B/2.
        wheres.add(new PerfInvFilterBody("devUUID", TpNameIdEnum.DEV_UUID.getName(), "in", brasMcDevUuidList));
        wheres.add(new PerfInvFilterBody("portIfIndex", TpNameIdEnum.PROT_IF_INDEX.getName(), "in", portIdxList));
        String whereLink = "devUUID and portIfIndex";
        return QueryInventoryUtil.queryInvDataV2(resType.getName(), whereLink, wheres, fields);
    }

    /**
     * 查询结是Tp信息
     *
     * @param ipAddressList ipAddressList
     * @param resType resType
     * @return result
     */
    public static List<Map<String, Object>> queryPortByAddress(Set<String> ipAddressList, ResTypeIdEnum resType) {
        // A null or empty set returns an immutable empty list with no query.
        if (CollectionUtils.isEmpty(ipAddressList)) {
            return Collections.emptyList();
        }
        List<String> fields = Arrays.asList(TpNameIdEnum.PROT_IF_INDEX.getName(), TpNameIdEnum.DEV_ID.getName(),
                TpNameIdEnum.DEV_ID.getName(), TpNameIdEnum.UUID.getName(),
                TpNameIdEnum.COMMON_UUID.getName(), TpNameIdEnum.SHOW_NAME.getName(),
            TpNameIdEnum.IF_SPEED.getName(), TpNameIdEnum.IP_ADDRESS.getName(), TpNameIdEnum.DEV_UUID.getName());
        // The id set is matched against the IP_ADDRESS field rather than a UUID field. The
        // caller's set is passed on without being copied here.
        return QueryInventoryUtil.queryInvDataByIds(resType.getName(), ipAddressList,
            TpNameIdEnum.IP_ADDRESS.getName(),
            fields, INV_QUERY_PACKAGE);
    }

    /**
     * 根据mcuuid查询Tp
     *
     * @param mcUuidSet uuid集合
     * @param resType resType
     * @return 查询结果
     */
    public static List<Map<String, Object>> getInfoByMcUuids(Set<String> mcUuidSet, ResTypeIdEnum resType) {
        // 查询port资源信息
        List<String> fields = Arrays.asList(TpNameIdEnum.COMMON_UUID.getName(),
                TpNameIdEnum.SHOW_NAME.getName(), TpNameIdEnum.IF_SPEED.getName(),
                TpNameIdEnum.IP_ADDRESS.getName(), TpNameIdEnum.DEV_UUID.getName());
        // Unlike the other id-based lookups, mcUuidSet goes on without an emptiness check. It is
        // matched against COMMON_UUID in batches of INV_QUERY_PACKAGE.
        return QueryInventoryUtil.queryInvDataByIds(resType.getName(), mcUuidSet,
                TpNameIdEnum.COMMON_UUID.getName(), fields, INV_QUERY_PACKAGE);
    }

    /**
     * 根据PON口的名称和devID查询PON的ifIndex
     *
     * @param ponName String
     * @param devUuid String
     * @return String
     */
    public static String queryOltIfIndex(String ponName, String devUuid) {
        // The empty string is the result both for bad input and for no data, so callers cannot
        // tell the two apart from the return value.
        if (StringUtils.isEmpty(ponName) || StringUtils.isEmpty(devUuid)) {
            LOGGER.error("query inventory failed!ponName is null or devUuid is null .");
            return "";
        }

        // 查询port资源信息
        List<String> fields = Arrays.asList(PonNameIdEnum.IF_INDEX.getName());

        // 构造查询过滤条件
        List<PerfInvFilterBody> wheres = new ArrayList<>(QUERY_FILTER_TWO);
        // The prefix is added here, so ponName must be given without it.
        wheres.add(new PerfInvFilterBody("showName", PonNameIdEnum.SHOW_NAME.getName(), "=", PON_NAME_PREFIX + ponName));
        wheres.add(new PerfInvFilterBody("devID", PonNameIdEnum.DEV_ID.getName(), "=", devUuid));
        String whereLink = "showName and devID";
        // 调用查询接口
        List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.PON.getName(),
                whereLink, wheres, fields);
        // 查询结果为空
        if (CollectionUtils.isEmpty(rspData)) {
            return "";
        }
        // Only the first row is read when several match.
        Object ifIndex = rspData.get(0).get(PonNameIdEnum.IF_INDEX.getName());
        if (ifIndex == null) {
            LOGGER.warn("[queryOltIfIndex] query result is empty.");
            return "";
        }
        LOGGER.warn("[queryOltIfIndex] query result is {}.", ifIndex);
        // String.valueOf returns the ifIndex as text whatever object type the inventory returned.
        return String.valueOf(ifIndex);
    }

    /**
     * 查询NE信息, 获取productName, productVersion
     *
     * @param neId neId
     * @return List<Map<String, Object>>
     */
    public static List<Map<String, Object>> queryProductInfoByUuid(String neId) {
        // The property names are literal strings rather than enum entries. neId is not checked
        // before the ACCESS_NE query filtered on the NE UUID.
        final String oltPropertyName = "productName";
        final String oltPropertyVersion = "productVersion";
        List<String> fields = Arrays.asList(oltPropertyName, oltPropertyVersion);
        List<PerfInvFilterBody> wheres = new ArrayList<>();
        wheres.add(new PerfInvFilterBody(NeNameIdEnum.UUID.getName(), NeNameIdEnum.UUID.getName(), "=", neId));
        return QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.ACCESS_NE.getName(), NeNameIdEnum.UUID.getName(),
                wheres, fields);
    }
}
