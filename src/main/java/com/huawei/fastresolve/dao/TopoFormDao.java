/*
 * Reads one PON port's ODN topology snapshot from an OLAP table and turns its rows into Link
 * objects. getTopoForm first records whether deletion is supported. It then finds the newest
 * snapshot at or before the requested time and fetches that snapshot's rows. responseToLink
 * converts them: it maps raw node types, attaches ONT ranges from the caller's map, skips
 * self-loops and duplicate link IDs, and rounds accuracy. linksSorted then orders the
 * splitter-to-ONT links. A ServiceException is logged, and whatever links were built by then are
 * sorted and returned.
 */
package com.huawei.fastresolve.dao;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.Link;
import com.huawei.cloudsop.wbassuranlyservice.model.LinkNode;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询topo形态dao
 *
 */
@Component
public class TopoFormDao {

    private static final Logger LOGGER = OssLogFactory.getLogger(TopoFormDao.class);
    /**
     * OLAP table holding topology rows, keyed by olt_ip and pon_interface_name, with snapshots
     * told apart by __time and event_time.
     */
    private static final String AITOPORESTORE = "tbl_ponodntopo";


    /**
     * Raw node type codes 2, 3 and 4 map to splitter (5), 12 to ONT (3) and 10 to PON (4). The
     * value 3 therefore means splitter as a raw input but ONT after convert.
     */
    private final static int TWO_POINT = 2;
    private final static int TYPE_PON = 4;
    private final static int TYPE_ONT = 3;
    private final static int TYPE_SPLITER = 5;
    private final static int DEVICE_TYPE_ONT = 12;
    private final static int DEVICE_TYPE_PON = 10;
    /**
     * Marks both an unmapped node type and an ONT with no known range.
     */
    private final static int INVALID = -1;
    private final static String FROM = " FROM ";
    private static final String Z_NODE = "z_node";
    private static final String A_NODE = "a_node";
    private static final String EVENT_TIME = "event_time";
    private static final String TIME = "__time";

    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * Always appends exactly one flag to supportDelete before querying. The last snapshot at or
     * before time is found first, and then its rows are read by that exact __time and event_time,
     * excluding topo_src 5. An empty first result gives an empty list. ontRangMap is consumed:
     * ranges that get matched are removed from
     * it.
     */
    public List<Link> getTopoForm(String ponId, String oltIp, Map<String, Integer> ontRangMap, long time,
            List<Boolean> supportDelete) {
        List<Link> links = new ArrayList<>();
        LOGGER.warn("[getTopoForm] The parameters detail is: ponPort:{},oltIp:{},time:{}", ponId, oltIp, time);
           // first to query the topo about which is ODNTOPO then analyze the handle logic
            supportDelete.add(isSupportDelete(ponId, oltIp, time));
            try{
                LOGGER.warn("start to query the odntopo about __time and envent_time");
                // The row with the largest __time not after the requested time pins the snapshot;
                // both its __time and event_time are needed to select that snapshot's rows.
                String sqlTime = "SELECT " + "__time" + ", " + "event_time"  + "  FROM " + AITOPORESTORE + " WHERE " + "olt_ip" + " = ? AND " + "pon_interface_name" + " = ? AND " + TIME + " <= ? order by __time desc limit 1";
                List<Object> args = new ArrayList<Object>();
                args.add(oltIp);
                args.add(ponId);
                args.add(time);
                SqlResponse resTime = olapRestfulService.querySQL(sqlTime, args);
                // These early returns skip linksSorted, which is harmless because the list is
                // still empty.
                if (!olapRestfulService.isSqlResponseSuccess(resTime)) {
                    LOGGER.error("can not get the topo form");
                    return links;
                }
                if (CollectionUtils.isEmpty(resTime.getData())) {
                    LOGGER.warn("no topo snapshot at or before the time");
                    return links;
                }
                LOGGER.warn("second to query the sturcture about ODNTOPO");
                // query the odn structure by __time and event_time
                String sql = "SELECT " + A_NODE + ", " + "a_node_type" + ", " + Z_NODE + ", " + "z_node_type" + ", " + "topo_src" + ", " + "accuracy" + ", " + EVENT_TIME +
                                "  FROM " + AITOPORESTORE + " WHERE " + "olt_ip" + " = ? AND " + "pon_interface_name" + " = ? AND " + EVENT_TIME + " = ? AND " + TIME + " = ? AND topo_src !='5' ";
                // The argument list is reused, so it is cleared first to keep the four new
                // bindings aligned with the second query's placeholders.
                args.clear();
                args.add(oltIp);
                args.add(ponId);
                // The times arrive as strings; a non-numeric value throws NumberFormatException,
                // which the ServiceException catch does not handle.
                args.add(Long.parseLong(resTime.getData().get(0).get(EVENT_TIME)));
                args.add(Long.parseLong(resTime.getData().get(0).get(TIME)));
                SqlResponse sqlResponse = olapRestfulService.querySQL(sql, args);
                if (!olapRestfulService.isSqlResponseSuccess(sqlResponse)) {
                    LOGGER.error("can not get the topo form");
                    return links;
                }
                LOGGER.warn("query the ODN topo :event_time:{},__time:{}", Long.parseLong(resTime.getData().get(0).get(EVENT_TIME)), Long.parseLong(resTime.getData().get(0).get(TIME)));
                responseToLink(ontRangMap, links, sqlResponse);
            }catch (ServiceException e){
                LOGGER.error("get topo is wrong.");
                LOGGER.error(e.getMessage());
            }
        // Runs even after a caught ServiceException, so the caller always gets a fresh, sorted
        // list.
        return linksSorted(links);
    }

    private void responseToLink(Map<String, Integer> ontRangMap, List<Link> links, SqlResponse sqlResponse) {
        for (int initValue = 0; initValue < sqlResponse.getData().size(); initValue++) {
            Map<String, String> rs = sqlResponse.getData().get(initValue);
            LinkNode fromNode = new LinkNode();
            LinkNode toNode = new LinkNode();

            fromNode.setDeviceName(rs.get(A_NODE));
                LOGGER.warn("this is ODN fNode:{}", rs.get(A_NODE));
            // The raw type is parsed and then mapped by convert, so only the mapped codes (5, 3, 4
            // or -1) are ever stored on nodes.
            fromNode.setDeviceType(convert(Integer.parseInt(rs.get("a_node_type"))));


            toNode.setDeviceName(rs.get(Z_NODE));
                LOGGER.warn("this is ODN tNode:{}", rs.get(Z_NODE));
            toNode.setDeviceType(convert(Integer.parseInt(rs.get("z_node_type"))));

            // A row whose two ends have the same name is a self-loop and produces no link.
            if (!rs.get(Z_NODE).equals(rs.get(A_NODE))) {
                Link link = new Link();
                if (toNode.getDeviceType() == TYPE_ONT) {
                    //为to topo节点增加range信息
                    link.setRange(Optional.ofNullable(ontRangMap.get(rs.get(Z_NODE))).orElse(INVALID));
                    ontRangMap.remove(rs.get(Z_NODE));
                    LOGGER.warn("the name about ont in topo is :{}", rs.get(Z_NODE));
                }
                link.setID(fromNode.getDeviceName() + "-" + toNode.getDeviceName());
                link.setFrom(fromNode);
                link.setTo(toNode);

                // linkid 唯一
                boolean isFlag = true;
                for (Link newLink : links) {
                    if (newLink.getID().equals(link.getID())) {
                        isFlag = false;
                        break;
                    }
                }
                link.setTopoSrc(rs.get("topo_src"));
                // A missing accuracy counts as 0.0, and the value is rounded to two decimals.
                Double accuracy = Double.parseDouble(Optional.ofNullable(rs.get("accuracy")).orElse("0.0"));

                link.setAccuracy(keepValueAccrance(accuracy));
                link.setTime(Long.parseLong(rs.get(EVENT_TIME)));

                if (isFlag) {
                    links.add(link);
                }
            } else {
                LOGGER.warn("exit the same fNode:{}", rs.get(Z_NODE));
            }

        }
    }

    private List<Link> linksSorted(List<Link> links) {
        // An empty list is returned as the same instance.
        if (CollectionUtils.isEmpty(links)) {
            LOGGER.warn("[linksSorted] links is empty.");
            return links;
        }

        // Only splitter-to-ONT links are ordered, by ID, within their own positions; all other
        // links keep their positions.
        // 分光器到ONT的链路按ID排序
        Iterator<Link> sortedOnt = links.stream().filter(this::isSpliterToOnt)
                .sorted((o1, o2) -> o1.getID().compareTo(o2.getID())).iterator();
        // Sorted splitter-to-ONT links are dealt back into their original slots in order. For
        // example, [P-S1, S1-O3, S1-O1] becomes [P-S1, S1-O1, S1-O3].
        return links.stream().map(link -> isSpliterToOnt(link) ? sortedOnt.next() : link)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Compares device types after convert, where 5 is splitter and 3 is ONT.
     */
    private boolean isSpliterToOnt(Link link) {
        return link.getFrom().getDeviceType() == TYPE_SPLITER && link.getTo().getDeviceType() == TYPE_ONT;
    }

    private int convert(int type) {
        if (type == TWO_POINT || type == TYPE_ONT || type == TYPE_PON) {
            return TYPE_SPLITER;
        }
        if (type == DEVICE_TYPE_ONT) {
            return TYPE_ONT;
        }
        if (type == DEVICE_TYPE_PON) {
            return TYPE_PON;
        }
        return INVALID;
    }

    /**
     * Rounding mode 4 is HALF_UP, applied to the decimal string form. For example, 0.125 becomes
     * 0.13, and a null value gives 0.0.
     */
    private double keepValueAccrance(Double value) {
        if (value == null) {
            return 0.0;
        }
        BigDecimal bgDec = new BigDecimal(String.valueOf(value));
        return bgDec.setScale(2, 4).doubleValue();
    }

    /**
     * Deletion is supported when the requested time is at or after the newest snapshot's __time
     * for the port. A failed query, an empty result or a ServiceException gives false.
     */
    private boolean isSupportDelete(String ponPort, String oltIp, long time) {
        try {
            // Unlike the first query in getTopoForm, this one has no time bound, so it always sees
            // the port's newest snapshot.
            String sqlIsDeleteTime = "SELECT " + "__time" + ", " + "event_time"  + "  FROM " + AITOPORESTORE + " WHERE " + "olt_ip" + " = ? AND " + "pon_interface_name" + " = ? order by __time desc limit 1";
            LOGGER.warn("[isSupportDelete]parameter time is {}", time);
            List<Object> args = new ArrayList<Object>();
            args.add(oltIp);
            args.add(ponPort);

            SqlResponse deleteTimeRes = olapRestfulService.querySQL(sqlIsDeleteTime, args);
            LOGGER.warn("[isSupportDelete] query result is {}." , deleteTimeRes.toString());

            if(!olapRestfulService.isSqlResponseSuccess(deleteTimeRes)) {
                LOGGER.error("[isSupportDelete] execute sql result is null, parameters is{}.", args.toString());
                return false;
            }

            if (CollectionUtils.isEmpty(deleteTimeRes.getData())) {
                LOGGER.warn("[isSupportDelete] no topo rows, parameters is{}.", args.toString());
                return false;
            }
            // Example: a newest __time of 1000 with a time of 1000 gives true, while a time of 999
            // gives false.
            long topoTime = Long.parseLong(deleteTimeRes.getData().get(0).get(TIME));
            if (time >= topoTime) {
                LOGGER.warn("[isSupportDelete]The topo support deleted, __time:{}, importTime:{}", topoTime, time);
                return true;
            } else {
                LOGGER.warn("[isSupportDelete]The topo unsupported deleted, __time:{}, importTime:{}", topoTime, time);
                return false;
            }
        }catch(ServiceException e){
            LOGGER.warn("we find the time about occurred hsa missed:{}", time);
            return false;
        }
    }
}
