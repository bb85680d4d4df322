/*
 * Builds topology-link requests and sends them to DiscoveryQuery, which returns each link as a map
 * of field name to value. getLinkPathInfo filters links by the NE UUIDs at either the A end or the
 * Z end. getLinkInfo splits a UUID list into batches of at most 150 and runs that filter for both
 * ends, joining the results. getAbnormalLinkUuids and getLinkPathByPage set no filter, so they
 * cover every link of the given type: the first keeps only UUIDs, and the second returns one page
 * sorted by UUID.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.utraffic.cbb.alarm.invmanage.DiscoveryQuery;
import com.huawei.utraffic.cbb.alarm.invmanage.model.LinkTypeEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.Order;
import com.huawei.utraffic.cbb.alarm.invmanage.model.OrderDirectEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.TopoLinkFiledEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.TopoLinkReq;
import com.huawei.utraffic.cbb.alarm.util.CommUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 查询资源工具类
 *
 */
public final class TopoLinkQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(TopoLinkQueryUtil.class);

    // 清单查询，单次查询最多150个UUID
    private static final int QUERY_PER_SIZE = 150;
    /**
     * Sizes the one-entry filter map, and doubles the result capacity in getLinkInfo, which runs
     * one query per end.
     */
    private static final int TWO = 2;

    /**
     * Only static members, so the class is never instantiated.
     */
    private TopoLinkQueryUtil() {
    }

    /**
     * 查询拓扑信息，根据subnde查询srcND或dstND
     *
     * @param mcUuidList mcUuid清单
     * @param isSrcNode querySrcNode true,queryDstNode false
     * @param linkType 链路类型
     * @return 清单
     */
    public static List<Map<String, String>> getLinkPathInfo(List<String> mcUuidList, boolean isSrcNode,
        LinkTypeEnum linkType) {
        // A null or empty list logs an error and returns an immutable empty list without calling
        // the discovery service.
        if (CollectionUtils.isEmpty(mcUuidList)) {
            LOGGER.error("query inventory failed!mcUuidList is null.");
            return Collections.emptyList();
        }

        TopoLinkReq req = new TopoLinkReq();
        req.setLinkType(linkType);
        // The fields are both end points and their NEs, the display name, the end type and the two
        // timestamps; getLinkPathByPage requests the same list.
        List<String> fields =
            Arrays.asList(TopoLinkFiledEnum.AEND.getName(), TopoLinkFiledEnum.AENDME.getName(),
                TopoLinkFiledEnum.ZEND.getName(), TopoLinkFiledEnum.ZENDME.getName(),
                TopoLinkFiledEnum.SHOW_NAME.getName(),
                // wireType 线路类型
                TopoLinkFiledEnum.END_TYPE.getName(), TopoLinkFiledEnum.UPDATE_TIME.getName(),
                TopoLinkFiledEnum.CREATE_TIME.getName());
        req.setFields(fields);

        // The filter holds exactly one key, AENDME for source lookups and ZENDME otherwise, and
        // the whole list is its value, so the caller bounds the list size (getLinkInfo keeps it to
        // 150).
        Map<String, List<String>> filter = new HashMap<>(TWO);
        if (isSrcNode) {
            filter.put(TopoLinkFiledEnum.AENDME.getName(), mcUuidList);
        } else {
            filter.put(TopoLinkFiledEnum.ZENDME.getName(), mcUuidList);
        }
        req.setFilter(filter);

        return DiscoveryQuery.queryTopoLinkDisc(req);
    }

    /**
     * 查询拓扑信息，既根据subnde查询srcND，又根据subnde查询dstND另起一个方法【list包】
     *
     * @param mcUuidList mcUuid清单
     * @param linkType 链路类型
     * @return 链路
     */
    public static List<Map<String, String>> getLinkInfo(List<String> mcUuidList, LinkTypeEnum linkType) {
        // All source-end batches run first, then all destination-end batches. For example, 320
        // UUIDs split into 150, 150 and 20, giving six queries. A link whose both ends are in the
        // list is returned by both passes and appears twice, because no deduplication is done.
        List<Map<String, String>> objList = new ArrayList<>(mcUuidList.size() * TWO);
        // 单次查询的ID数量有限，需分批查询
        for (List<String> subIdList : CommUtil.splitList(mcUuidList, QUERY_PER_SIZE)) {
            objList.addAll(getLinkPathInfo(subIdList, true, linkType));
        }
        for (List<String> subIdList : CommUtil.splitList(mcUuidList, QUERY_PER_SIZE)) {
            objList.addAll(getLinkPathInfo(subIdList, false, linkType));
        }
        return objList;
    }

    /**
     * 获取异常链路uuid
     *
     * @param linkType 链路类型
     * @return 异常链路的uuid
     */
    public static List<String> getAbnormalLinkUuids(LinkTypeEnum linkType) {
        // No filter is set, so every link of this type is queried, and only its UUID field is
        // requested.
        TopoLinkReq req = new TopoLinkReq();
        req.setLinkType(linkType);
        List<String> fields = Arrays.asList(TopoLinkFiledEnum.UUID.getName());
        req.setFields(fields);
        List<Map<String, String>> linkList = DiscoveryQuery.queryTopoLinkDisc(req);
        // A null or empty result becomes an immutable empty list.
        if (CollectionUtils.isEmpty(linkList)) {
            return Collections.emptyList();
        }
        List<String> uuids = new ArrayList<>(linkList.size());
        for (Map<String, String> link : linkList) {
            // String.valueOf turns a missing UUID into the text "null" instead of skipping the
            // row.
            uuids.add(String.valueOf(link.get(TopoLinkFiledEnum.UUID.getName())));
        }
        return uuids;
    }

    /**
     * 获取拓扑信息，根据分页
     *
     * @param index 分页指数
     * @param pageNumber 分页大小
     * @param linkType 链路类型
     * @return linkList
     */
    public static List<Map<String, String>> getLinkPathByPage(int index, int pageNumber, LinkTypeEnum linkType) {
        // index and pageNumber pass straight through as page number and page size.
        TopoLinkReq req = new TopoLinkReq();
        req.setLinkType(linkType);
        List<String> fields =
            Arrays.asList(TopoLinkFiledEnum.AEND.getName(), TopoLinkFiledEnum.AENDME.getName(),
                TopoLinkFiledEnum.ZEND.getName(), TopoLinkFiledEnum.ZENDME.getName(),
                TopoLinkFiledEnum.SHOW_NAME.getName(),
                // wireType 线路类型
                TopoLinkFiledEnum.END_TYPE.getName(), TopoLinkFiledEnum.UPDATE_TIME.getName(),
                TopoLinkFiledEnum.CREATE_TIME.getName());
        req.setFields(fields);
        req.setPagenum(index);
        req.setPageSize(pageNumber);

        // Sorting by UUID ascending gives a fixed order, so successive page indexes step through
        // the same sequence of links.
        List<Order> orders = new ArrayList<>();
        Order order = new Order();
        order.setColumn(TopoLinkFiledEnum.UUID.getName());
        order.setDirect(OrderDirectEnum.ASC);
        orders.add(order);
        req.setSort(orders);

        return DiscoveryQuery.queryTlDiscBatch(req);
    }
}
