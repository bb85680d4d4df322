/*
 * Reads ONT (ONU) inventory data through several clients and reshapes it for callers: an
 * InventoryQuery count or map-filtered query, QueryInventoryUtil v2 queries built from
 * PerfInvFilterBody lists joined by a where-link string, a PerfInventoryService request built from
 * InvCondition lists, and a KeyValueDBMgr bean for lookups by port location. getOntRanges is the
 * longest path: it reads the ONTs under one port, takes each distance from the inventory RANGING
 * field, and gathers MIB filters for ONTs whose distance is 0 or -1. When asked, it then queries
 * the MIB and overwrites those distances. The optical-module lookups fall back across fields and
 * return 0 when no value is usable. The only shared state is the lazily cached KeyValueDBMgr bean.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.wbassuranlyservice.model.InvOntInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.QueryMibFilter;
import com.huawei.cloudsop.wbassuranlyservice.model.TopoCondition;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRange;
import com.huawei.cloudsop.wbassuranlywebsite.model.OntRanges;
import com.huawei.fastresolve.dao.OntFaultDao;
import com.huawei.fastresolve.dao.common.KeyValueDBMgr;
import com.huawei.fastresolve.mibutil.QueryMibUtils;
import com.huawei.fastresolve.util.FormatUtil;
import com.huawei.fastresolve.util.SpringContextUtils;
import com.huawei.nce.anly.inv.cbb.anlyinv.perfinvquery.PerfInvFilterBody;
import com.huawei.utraffic.cbb.alarm.invmanage.InventoryQuery;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.OnuNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.PonNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.model.InvCountReq;
import com.huawei.utraffic.cbb.alarm.invmanage.model.InvDataRestReq;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.data.inventory.InvCondition;
import com.utraffic.cbb.data.inventory.InvFilter;
import com.utraffic.cbb.data.inventory.InvQueryData;
import com.utraffic.cbb.data.inventory.InvQueryRequest;
import com.utraffic.cbb.sdk.perfinv.PerfInventoryService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 调用库存服务获取ONT库存信息，当前类只负责接口调用方配置与数据返回解析
 */
public final class OnuInvQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(OntFaultDao.class);

    /**
     * Marks a RANGING value that could not be parsed; like DEFAULT_RANGE, it makes an ONT a
     * candidate for a MIB distance lookup.
     */
    private static final int UNKNOWN_RANGE = -1;

    private static final int LIST_CAPACITY_TWO = 2;

    private static final int LIST_CAPACITY_THREE = 3;

    /**
     * Page size set on the single request issued by queryOntUuidInfoFromInv.
     */
    private static final int ONT_UUID_INFO_PAGE_SIZE = 200;

    /**
     * Appended to a port name, so that 0/1/0 becomes 0/1/0/, the value matched against the ONT
     * format source in getOntInfoFromInv, queryOntInfoFromInv and getOnuInv.
     */
    private static final String DIAGONAL = "/";

    /**
     * Property code used twice in queryOntUuidInfoFromInv: as a returned field and as the property
     * of the ONUID "in" condition.
     */
    private static final String ONU_ID_PROPERTY = "1039";

    /**
     * Resource spec type of the PerfInventoryService request, and the resSpecID stamped on every
     * condition built by the two addInvCondition helpers.
     */
    private static final String ONU_TABLE = "8017";

    private static final String EQUALS = "=";

    private static final String IN = " in ";

    private static final String AND = " and ";

    /**
     * Property codes of the devID and parentPortName equality conditions in
     * queryOntUuidInfoFromInv.
     */
    private static final String DEV_ID_PROPERTY = "1011";

    private static final String PARENT_PORT_NAME = "parentPortName";

    /**
     * Serves as both the condition id and the property name of the status condition;
     * INV_STATUS_ADD is its only value used, and it also filters the PON query by device id.
     */
    private static final String INV_STATUS = "status";

    private static final String INV_STATUS_ADD = "0";

    private static final String PARENT_PORT_NAME_PROPERTY = "1030";

    private static final String DEV_IP = "devIP";

    /**
     * Resource type name passed to the v2 query by both PON optical-module lookups.
     */
    private static final String TABLE_8004 = "PONUNI";

    /**
     * String value that checkOpticalModuleTypeValue rejects, so it is never returned as a module
     * type.
     */
    private static final String OPTICAL_MODULE_TYPE_INVALID_VALUE = "-1";

    /**
     * Prefix, with its trailing space, placed before the trimmed PON name to form the PON show
     * name.
     */
    private static final String GPON = "GPON ";

    /**
     * Returned by every optical-module query when no row or no usable value is found.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * A distance of 0 is treated like UNKNOWN_RANGE: the ONT gets a MIB lookup, and 0 is also the
     * final value when the MIB gives nothing.
     */
    private static final int DEFAULT_RANGE = 0;

    private static final int QUERY_FILTER_TWO = 2;

    /**
     * Batch size passed to queryInvDataByIds when looking ONTs up by UUID.
     */
    private static final int INV_QUERY_PACKAGE = 1000;

    /**
     * Cached bean that only getKeyValueDBMgr fills; it stays null until a Spring lookup succeeds,
     * so each call retries the lookup until then.
     */
    private static KeyValueDBMgr keyValueDBMgr;

    /**
     * HiddenUtilityClassConstructorCheck
     */
    private OnuInvQueryUtil() {
        LOGGER.warn("no need to create a instance");
    }

    /**
     * 查询Ont规格
     *
     * @return Integer ont规格
     */
    public static Integer getOntSize() {
        // Counts all inventory resources of the ONU type, with no filter; the value comes straight
        // from InventoryQuery.queryCount.
        LOGGER.info("start getOntSize");
        final InvCountReq param = new InvCountReq();
        param.setResSpecName(ResTypeIdEnum.ONU);
        return InventoryQuery.queryCount(param);
    }

    /**
     * 查询指定ont信息
     *
     * @param fields ps:PARENTPORTNAME,uuid,FORMATSOURCE...
     * @param filter ont查询过滤条件
     * @return 查询ont指定信息
     */
    private static Map<Long, Map<String, Object>> queryOnuData(final List<String> fields,
                                                               final Map<String, Object> filter) {
        // Builds one ONU-type request carrying the selected properties and the filter map, and
        // returns whatever InventoryQuery.queryData gives back; getOntInfoFromInv is the caller
        // that turns an empty result into an empty map.
        LOGGER.info("start queryOnuData");
        final InvDataRestReq req = new InvDataRestReq();
        req.setResSpecName(ResTypeIdEnum.ONU);
        req.setPropertyList(fields);
        req.setFilterMap(filter);
        return InventoryQuery.queryData(req);
    }

    /**
     * 根据端口位置信息,端口名获取端口下的ont列表
     *
     * @param ontLocationWithIp 带ip的端口位置信息
     * @param ponName           端口名
     * @return ont列表
     */
    public static Set<String> getOntListByPon(String ontLocationWithIp, String ponName) {
        // Only the location is checked here: a null ponName goes through the query, never equals a
        // port name, and so yields an empty set.
        if (StringUtils.isEmpty(ontLocationWithIp)) {
            LOGGER.error("query inventory failed! oltUuid is null or ponName is null.");
            return Collections.emptySet();
        }

        // With no KeyValueDBMgr bean available, the result is empty instead of an error.
        KeyValueDBMgr keyValueDBMgrLoc = getKeyValueDBMgr();
        if (null == keyValueDBMgrLoc) {
            return Collections.emptySet();
        }
        List<Map<String, Object>> rspData = keyValueDBMgrLoc.getOntInfoWithLocation(ontLocationWithIp);
        LOGGER.warn("[getOntListByPon] get rspDat.size:{}", CollectionUtils.size(rspData));

        // 解析获取关联ONT ID
        Set<String> result = new HashSet<>(rspData.size());
        // Keeps only the rows whose PARENTPORTNAME equals ponName exactly, and collects their
        // ONUID as strings; the Set merges duplicate IDs. Example: rows on 0/1/0 with ONUID 3 and
        // on 0/1/1 with ONUID 4, with ponName 0/1/0, give {"3"}. A missing value becomes the
        // string "null".
        for (Map<String, Object> invValue : rspData) {
            String portName = String.valueOf(invValue.get("PARENTPORTNAME"));
            if (portName.equals(ponName)) {
                result.add(String.valueOf(invValue.get(OnuNameIdEnum.ONUID.getName())));
            }
        }
        return result;
    }

    /**
     * 获取ONT距离数据
     *
     * @param oltUuid     oltuuid
     * @param ponName     端口名
     * @param ifIndex     端口索引
     * @param oltIp       olt ip
     * @param isNeedQueryMib 是否需要查询光猫距离
     * @return ont距离数据
     */
    public static OntRanges getOntRanges(long oltUuid, String ponName, String ifIndex, String oltIp,
                                         Boolean isNeedQueryMib) {
        // 拼接olt的端口位置信息
        String ontLocationWithIp = FormatUtil.getOntLocationWithIp(oltIp, ponName);
        // FormatUtil joins the OLT IP and port name into the location key read by KeyValueDBMgr;
        // an empty key, a missing bean or no rows each return an empty OntRanges.
        if (StringUtils.isEmpty(ontLocationWithIp)) {
            LOGGER.error("query inventory failed! ontLocationWithIp is null.");
            return new OntRanges();
        }

        OntRanges ontRanges = new OntRanges();
        KeyValueDBMgr keyValueDBMgrLoc = getKeyValueDBMgr();
        if (null == keyValueDBMgrLoc) {
            return ontRanges;
        }
        // 查询端口下的ont库存数据
        List<Map<String, Object>> rspData = keyValueDBMgrLoc.getOntInfoWithLocation(ontLocationWithIp);
        if (CollectionUtils.isEmpty(rspData)) {
            LOGGER.error("get rspData is empty, oltUuid={}, formatSource={}", oltUuid, ponName);
            return ontRanges;
        }

        // 解析Ont库存数据
        Map<Long, QueryMibFilter> mibMap = new HashMap<>(rspData.size());
        // Fills ontRanges with one entry per row, and fills mibMap only for ONTs whose inventory
        // distance is 0 or -1 and for which a MIB filter could be built.
        parseOntRange(oltUuid, ifIndex, rspData, mibMap, ontRanges);

        // Without a MIB query, ONTs keep the 0 or -1 taken from inventory.
        if (!isNeedQueryMib) {
            LOGGER.warn("dont need to query range");
            return ontRanges;
        }

        // 查询mib节点
        Map<Long, Integer> mibRangeMap = QueryMibUtils.querRangeForMib(mibMap);
        // An empty MIB result is only logged; the loop below still runs and sets the affected ONTs
        // to 0.
        if (MapUtils.isEmpty(mibRangeMap)) {
            LOGGER.warn("mibRangeMap is null.");
        }

        // 将查询到的mib设置到距离map中
        ontRanges.forEach(ontRange -> {
            // Only ONTs at 0 or -1 are touched, so valid inventory distances win over the MIB.
            // Example: RANGING "abc" parses to -1; a MIB value of 1523 gives 1523, while a MIB
            // value of -1 or no entry gives 0. After this step, no ONT keeps -1.
            if (ontRange.getRange() == UNKNOWN_RANGE || ontRange.getRange() == DEFAULT_RANGE) {
                Integer range = mibRangeMap.get(ontRange.getResInsId());
                if (range == null || range == -1) {
                    ontRange.setRange(DEFAULT_RANGE);
                } else {
                    ontRange.setRange(range);
                }
            }
        });

        return ontRanges;
    }

    /**
     * 解析库存ONT距离信息
     *
     * @param oltUuid     oltuuid
     * @param ifIndex     端口索引
     * @param rspData     库存查询ont列表
     * @param mibMap      获取mib使用
     * @param ontRanges   ont距离map
     */
    private static void parseOntRange(long oltUuid, String ifIndex, List<Map<String, Object>> rspData,
                                      Map<Long, QueryMibFilter> mibMap, OntRanges ontRanges) {
        // Turns each inventory row into an OntRange and records which ONTs need a MIB lookup;
        // getOntRanges reads both outputs afterwards.
        LOGGER.info("start parseOntRange");
        for (Map<String, Object> invValue : rspData) {
            // 初始化数据模型
            OntRange ontRange = new OntRange();
            // UUID is parsed outside the try block, so a missing or non-numeric UUID throws
            // NumberFormatException out of this method and out of getOntRanges.
            ontRange.setResInsId(Long.parseLong(String.valueOf(invValue.get("UUID"))));
            ontRange.setLocation(String.valueOf(invValue.get("FORMATSOURCE")));

            // 解析range字段
            String ranging = String.valueOf(invValue.get("RANGING"));
            // A missing RANGING becomes the string "null", which fails parsing and yields -1.
            // Decimals are truncated, so "1234.7" becomes 1234. An empty string leaves the range
            // as OntRange initializes it.
            try {
                if (StringUtils.isNotEmpty(ranging)) {
                    ontRange.setRange((int) Double.parseDouble(ranging));
                }
            } catch (NumberFormatException e) {
                LOGGER.error("get ont range ,number format error,{}", e.getMessage());
                ontRange.setRange(UNKNOWN_RANGE);
            }

            // 如果库存中ont距离没取到，需要查mib
            if (ontRange.getRange() == UNKNOWN_RANGE || ontRange.getRange() == DEFAULT_RANGE) {
                // When QueryMibUtils cannot build a filter and returns null, the ONT has no mibMap
                // entry; getOntRanges later sets its distance to 0.
                QueryMibFilter queryFilter = QueryMibUtils.getRangeQueryFilter(oltUuid, ifIndex, invValue);
                if (null != queryFilter) {
                    mibMap.put(ontRange.getResInsId(), queryFilter);
                }
            }

            // Every row is added, whether or not it needs a MIB lookup.
            ontRanges.add(ontRange);
        }
    }


    /**
     * 查询库存中的ont信息
     *
     * @param oltUuid olt uuid
     * @param ponName ps:0/1/0
     * @param idList  ontId列表
     * @return 库存查询返回信息集合
     */
    public static List<Map<String, Object>> queryOntInfoFromInv(String oltUuid, String ponName, List<String> idList) {
        // Any empty argument short-circuits to an empty list, and no inventory call is made.
        if (StringUtils.isEmpty(oltUuid) || StringUtils.isEmpty(ponName) || CollectionUtils.isEmpty(idList)) {
            LOGGER.error("query inventory failed! oltUuid is null or ponName is null or idList is null.");
            return Collections.emptyList();
        }
        final List<String> fields = Arrays.asList(OnuNameIdEnum.ONUID.getName(), OnuNameIdEnum.SN.getName(),
                OnuNameIdEnum.LOID.getName(), OnuNameIdEnum.RANGING.getName(), OnuNameIdEnum.ONU_TYPE.getName(),
                OnuNameIdEnum.FORMAT_SOURCE.getName());
        // The three filter ids (devId, formatSource, onuId) are the names joined in whereLink
        // below; renaming one means changing both. The format source uses "like" with the port
        // name plus a slash.
        List<PerfInvFilterBody> wheres = new ArrayList<>(3);
        wheres.add(new PerfInvFilterBody("devId", OnuNameIdEnum.DEV_ID.getName(), "=", oltUuid));
        wheres.add(new PerfInvFilterBody("formatSource", OnuNameIdEnum.FORMAT_SOURCE.getName(), "like",
                ponName + DIAGONAL));
        wheres.add(new PerfInvFilterBody("onuId", OnuNameIdEnum.ONUID.getName(), "in", idList));
        String whereLink = "devId and formatSource and onuId";
        // 调用v2接口批量查询
        List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.ONU.getName(), whereLink,
                wheres, fields);
        // A null or empty response is returned as an empty list, so callers never get null.
        if (CollectionUtils.isEmpty(rspData)) {
            LOGGER.warn("queryOntInfoFromInv get onu inv data is empty, devId={}, formatSource={}", oltUuid, ponName);
            return Collections.emptyList();
        }
        LOGGER.info("queryOntInfoFromInv get rspData size={}", rspData.size());
        return rspData;
    }

    /**
     * 获取库存ONT数据
     *
     * @param oltUuid oltuuid
     * @param ponName ps:0/1/0
     * @return 库存查询返回信息集合
     */
    public static Map<Long, Map<String, Object>> getOntInfoFromInv(String oltUuid, String ponName) {
        // 获取ont 告警列表属性名：ONUID，ALIAS_NAME_LIST ,FORMATSOURCE,RANGING,uuid
        final List<String> fields = Arrays.asList(OnuNameIdEnum.ALIAS_NAME_LIST.getName(), OnuNameIdEnum.ONUID.getName(),
                OnuNameIdEnum.FORMAT_SOURCE.getName(), OnuNameIdEnum.RANGING.getName(), OnuNameIdEnum.UUID.getName());

        // 过滤条件 oltUuid，ponName
        final Map<String, Object> filter = new HashMap<>(QUERY_FILTER_TWO);
        // The arguments are not checked: a null ponName becomes the filter value "null/".
        filter.put(OnuNameIdEnum.DEV_ID.getName(), oltUuid);
        filter.put(OnuNameIdEnum.FORMAT_SOURCE.getName(), ponName + DIAGONAL);
        Map<Long,Map<String,Object>> rspData =  queryOnuData(fields, filter);
        // An empty result is normalized to an immutable empty map.
        return MapUtils.isEmpty(rspData) ? Collections.emptyMap() : rspData;
    }

    /**
     * 根据ont uuid查询ont信息
     *
     * @param ontUuids ont uuid
     * @return ont详细信息
     */
    public static List<InvOntInfo> queryOntInfoByUuids(Set<String> ontUuids) {
        final List<String> fields = Arrays.asList(OnuNameIdEnum.SN.getName(), OnuNameIdEnum.LOID.getName(),
                OnuNameIdEnum.ALIAS_NAME_LIST.getName(), OnuNameIdEnum.ONU_TYPE.getName(),
                OnuNameIdEnum.SOFTWARE_VERSION.getName(), OnuNameIdEnum.MANU_FACTURER.getName(),
                OnuNameIdEnum.SHOW_NAME.getName(), OnuNameIdEnum.DEV_ID.getName());
        // Looks up ONTs by the UUID property in batches of INV_QUERY_PACKAGE, returning the eight
        // fields listed above.
        List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataByIds(ResTypeIdEnum.ONU.getName(), ontUuids,
                OnuNameIdEnum.UUID.getName(), fields, INV_QUERY_PACKAGE);
        if (CollectionUtils.isEmpty(rspData)) {
            return Collections.emptyList();
        }
        List<InvOntInfo> ontInfos = new ArrayList<>(rspData.size());
        // Copies each row into an InvOntInfo; String.valueOf turns any absent field into the
        // string "null" instead of leaving it null.
        for (Map<String, Object> invValue : rspData) {
            InvOntInfo invOntInfo = new InvOntInfo();
            invOntInfo.setSn(String.valueOf(invValue.get(OnuNameIdEnum.SN.getName())));
            invOntInfo.setLoId(String.valueOf(invValue.get(OnuNameIdEnum.LOID.getName())));
            invOntInfo.setAliasNameList(String.valueOf(invValue.get(OnuNameIdEnum.ALIAS_NAME_LIST.getName())));
            invOntInfo.setOnuType(String.valueOf(invValue.get(OnuNameIdEnum.ONU_TYPE.getName())));
            invOntInfo.setSoftwareVersion(String.valueOf(invValue.get(OnuNameIdEnum.SOFTWARE_VERSION.getName())));
            invOntInfo.setManufacturer(String.valueOf(invValue.get(OnuNameIdEnum.MANU_FACTURER.getName())));
            invOntInfo.setShowName(String.valueOf(invValue.get(OnuNameIdEnum.SHOW_NAME.getName())));
            invOntInfo.setDevUuid(String.valueOf(invValue.get(OnuNameIdEnum.DEV_ID.getName())));
            ontInfos.add(invOntInfo);
        }
        return ontInfos;
    }

    /**
     * queryOntUuidInfoFromInv.新库存适配.
     *
     * @param oltUuid olt uuid
     * @param ponName 端口
     * @param idList  ONT列表(onuid)
     * @return 搜索库存获取到信息
     */
    public static List<Map<String, List<String>>> queryOntUuidInfoFromInv(String oltUuid, String ponName,
                                                                          List<String> idList)
            throws ServiceException {
        // ONT信息的属性集合
        List<String> propertyList = new ArrayList<>(LIST_CAPACITY_TWO);
        // ONUID
        propertyList.add(ONU_ID_PROPERTY);
        // UUID
        propertyList.add("1004");
        // 查询条件
        List<InvCondition> propCondList = new ArrayList<>(LIST_CAPACITY_THREE);
        // 组装查询条件 devID
        addInvCondition("devID", DEV_ID_PROPERTY, oltUuid, propCondList);
        // 组装查询条件 parentPortName
        addInvCondition(PARENT_PORT_NAME, PARENT_PORT_NAME_PROPERTY, ponName, propCondList);
        // 组装查询条件 ONUID
        addInInvCondition("ONUID", ONU_ID_PROPERTY, idList, propCondList);
        // STATUS:0-正常,1-无效
        addInvCondition(INV_STATUS, INV_STATUS, INV_STATUS_ADD, propCondList);

        // 组装查询条件
        InvFilter filter = new InvFilter();
        // Each name in the criteria is the id given to one condition above; the four conditions
        // are all required to match.
        filter.setCriteria("devID and parentPortName and ONUID and status");
        filter.setPropCondList(propCondList);

        // 组装查询条件
        InvQueryRequest request = new InvQueryRequest();
        request.setResSpecType(ONU_TABLE);
        request.setInventoryFields(propertyList);
        request.setFilter(filter);
        // A single page of at most ONT_UUID_INFO_PAGE_SIZE rows is requested, and no further pages
        // are fetched here.
        request.setPageSize(ONT_UUID_INFO_PAGE_SIZE);

        // 查询库存
        InvQueryData data = PerfInventoryService.qryInventory(request);

        // 获取库存控制器查询结果
        Map<String, Map<String, List<String>>> invData = data.getInvAddedData();
        // Only the added-data section of the response is read.
        LOGGER.warn("[queryOntUuidInfoFromInv]getOntListByPon get exception.invData:{}", invData.size());
        // Keys of the added-data map are dropped; each returned element is one ONT's map from
        // property code to value list.
        if (MapUtils.isEmpty(invData)) {
            LOGGER.error("[queryOntUuidInfoFromInv]getOntListByPon get exception.");
            return new ArrayList<>();
        }
        // 返回结果
        return new ArrayList<>(invData.values());
    }

    /**
     * 搜索库存的条件
     *
     * @param id           条件id
     * @param invProperty  搜索字段
     * @param value        搜索值
     * @param propCondList 搜索集合
     */
    private static void addInvCondition(String id, String invProperty, String value,
                                        List<InvCondition> propCondList) {
        // Builds a case-sensitive equality condition with one value and appends it, so the order
        // of calls sets the order of propCondList.
        InvCondition invCondition = new InvCondition();
        // 搜索id
        invCondition.setId(id);
        invCondition.setResSpecID(ONU_TABLE);
        // 搜索字段
        invCondition.setInvProperty(invProperty);
        invCondition.setOperator(EQUALS);
        invCondition.setCaseSensitive(true);
        // 搜索值
        invCondition.setValues(Collections.singletonList(value));

        // 将条件添加至集合里
        propCondList.add(invCondition);
    }

    /**
     * 搜索库存的条件(集合查询输入)
     *
     * @param id           条件id
     * @param invProperty  搜索字段
     * @param inList       搜索值
     * @param propCondList 搜索集合
     */
    private static void addInInvCondition(String id, String invProperty, List<String> inList,
                                          List<InvCondition> propCondList) {
        // Same as addInvCondition, but with the " in " operator, and the whole list becomes the
        // condition's values.
        InvCondition invCondition = new InvCondition();
        // 搜索id
        invCondition.setId(id);
        invCondition.setResSpecID(ONU_TABLE);
        // 搜索字段
        invCondition.setInvProperty(invProperty);
        invCondition.setOperator(IN);
        invCondition.setCaseSensitive(true);
        // 搜索值
        invCondition.setValues(inList);
        // 将条件添加至集合里
        propCondList.add(invCondition);
    }

    /**
     * 查询ONT的光模块类型
     *
     * @param ontUuid ont的uuid
     * @return 光模块类型
     */
    public static int queryOntOpticalModuleType(String ontUuid) {
        // 获取返回字段
        final List<String> fields = Arrays.asList(OnuNameIdEnum.OPTICAL_MODULE_TYPE.getName(),
                OnuNameIdEnum.ONT_NNI_TYPE.getName(), OnuNameIdEnum.ONT_LAST_NNI_TYPE.getName());

        // 查询条件
        List<PerfInvFilterBody> wheres = new ArrayList<>();

        // A single condition, so the where-link is just that condition's id, RES_INS_ID.
        wheres.add(new PerfInvFilterBody(OnuNameIdEnum.RES_INS_ID.getName(), OnuNameIdEnum.RES_INS_ID.getName(), "=",
                ontUuid));

        // 调用v2接口查询
        List<Map<String, Object>> resultList = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.ONU.getName(),
                OnuNameIdEnum.RES_INS_ID.getName(), wheres, fields);

        // No inventory row means DEFAULT_VALUE (0).
        if (CollectionUtils.isEmpty(resultList)) {
            LOGGER.error("[queryOntOpticalModuleType] resultList is empty,return DEFAULT_VALUE,ontUuid={}", ontUuid);
            return DEFAULT_VALUE;
        }

        // 取库存信息中的第一个
        Map<String, Object> map = resultList.get(0);

        // Only the first returned row is read, even if several match.
        Object opticalModuleType = map.get(OnuNameIdEnum.OPTICAL_MODULE_TYPE.getName());
        Object actualNniType = map.get(OnuNameIdEnum.ONT_NNI_TYPE.getName());
        Object lastActualNniType = map.get(OnuNameIdEnum.ONT_LAST_NNI_TYPE.getName());
        LOGGER.warn("[queryOntOpticalModuleType] opticalModuleType={},actualNniType={},lastActualNniType={}",
                opticalModuleType, actualNniType, lastActualNniType);
        // Fallback order is: optical module type, then current NNI type, then last NNI type; the
        // first usable value is parsed. Example: "-1", "2", "1" gives 2. A value that passes the
        // check but is not an integer, such as "2.0", makes Integer.parseInt throw.
        if (checkOpticalModuleTypeValue(opticalModuleType)) {
            LOGGER.warn("[queryOntOpticalModuleType] opticalModuleType={}", opticalModuleType);
            return Integer.parseInt(String.valueOf(opticalModuleType));
        }

        if (checkOpticalModuleTypeValue(actualNniType)) {
            LOGGER.warn("[queryOntOpticalModuleType] actualNniType={}", actualNniType);
            return Integer.parseInt(String.valueOf(actualNniType));
        }

        if (checkOpticalModuleTypeValue(lastActualNniType)) {
            LOGGER.warn("[queryOntOpticalModuleType] lastActualNniType={}", lastActualNniType);
            return Integer.parseInt(String.valueOf(lastActualNniType));
        }

        // All three fields missing, empty or "-1" give 0.
        return DEFAULT_VALUE;
    }

    /**
     * 查询具体的端口的光模块类型
     *
     * @param oltUuid olt的uuid
     * @param ponName pon口名称
     * @return 光模块类型
     */
    public static int queryPonOpticalModuleTypeByOltUuid(String oltUuid, String ponName) {

        // Selects the PON row by show name, OLT device id and status "0", then reads its optical
        // module type through getOpticalModuleTypeRes.
        List<PerfInvFilterBody> wheres = new ArrayList<>(LIST_CAPACITY_TWO);
        wheres.add(new PerfInvFilterBody("showName", PonNameIdEnum.SHOW_NAME.getName(), "=", ponName));
        wheres.add(new PerfInvFilterBody("devID", PonNameIdEnum.DEV_ID.getName(), "=", oltUuid));
        wheres.add(new PerfInvFilterBody("status", PonNameIdEnum.STATUS.getName(), "=", INV_STATUS_ADD));

        String whereLink = "showName and devID and status";

        return getOpticalModuleTypeRes(TABLE_8004, wheres, whereLink, PonNameIdEnum.OPTICAL_MODULE_TYPE.getName());
    }

    /**
     * 查询pon口的光模块类型
     *
     * @param oltIp   olt的IP
     * @param ponName pon口名称
     * @return 光模块类型
     */
    public static int queryPonOpticalModuleType(String oltIp, String ponName) {
        // Finds a PON by OLT IP and a show name built from ponName.
        LOGGER.info("start queryPonOpticalModuleType");
        String pon = null;
        // Drops the last slash segment, so that "0/1/0" becomes "0/1" and the show name searched
        // is "GPON 0/1".
        int ponEndIndex = ponName.lastIndexOf('/');
        if (ponEndIndex != -1) {
            pon = ponName.substring(0, ponEndIndex);
        }

        List<PerfInvFilterBody> wheres = new ArrayList<>(LIST_CAPACITY_TWO);
        // These filters use the literal property names showName and devIP instead of the
        // PonNameIdEnum names used by queryPonOpticalModuleTypeByOltUuid.
        wheres.add(new PerfInvFilterBody("showName", "showName", "=", GPON + pon));
        wheres.add(new PerfInvFilterBody("devIP", "devIP", "=", oltIp));

        String whereLink = "showName and devIP";

        return getOpticalModuleTypeRes(TABLE_8004, wheres, whereLink, PonNameIdEnum.OPTICAL_MODULE_TYPE.getName());
    }

    /**
     * Queries one field from resType, reads it from the first row only, and returns it parsed when
     * checkOpticalModuleTypeValue accepts it; otherwise it returns 0.
     */
    private static int getOpticalModuleTypeRes(String resType, List<PerfInvFilterBody> wheres, String whereLink,
                                               String opticalModuleName) {
        final List<String> fields = Arrays.asList(opticalModuleName);

        // 调用v2接口批量查询
        List<Map<String, Object>> resultList = QueryInventoryUtil.queryInvDataV2(resType, whereLink, wheres, fields);

        if (CollectionUtils.isEmpty(resultList)) {
            return DEFAULT_VALUE;
        }

        // Logs the full result list as JSON.
        LOGGER.warn("[queryPonOpticalModuleType] query PON port resultList is {}", JsonUtil.toJson(resultList));

        Map<String, Object> map = resultList.get(0);

        Object opticalModuleType = map.get(opticalModuleName);
        if (checkOpticalModuleTypeValue(opticalModuleType)) {
            return Integer.parseInt(String.valueOf(opticalModuleType));
        }

        return DEFAULT_VALUE;
    }

    /**
     * 根据olt的uuid和pon获取库存
     *
     * @param topoCondition topoCondition(oltuuid,ponportname)
     * @return 库存查询返回信息集合
     */
    public static List<Map<String, Object>> getOnuInv(TopoCondition topoCondition) {
        // Filters ONTs by OLT device id and by a "like" match on format source with the port name
        // plus a slash. Unlike queryOntInfoFromInv, the v2 result is returned as-is, without
        // turning an empty result into an empty list.
        LOGGER.info("start getOnuInv");
        List<PerfInvFilterBody> wheres = new ArrayList<>(LIST_CAPACITY_TWO);
        wheres.add(new PerfInvFilterBody("oltUuid", OnuNameIdEnum.DEV_ID.getName(), "=", topoCondition.getNeResId()));
        wheres.add(new PerfInvFilterBody("ponName", OnuNameIdEnum.FORMAT_SOURCE.getName(), "like",
                topoCondition.getPonPortName() + DIAGONAL));
        String whereLink = "oltUuid and ponName";
        final List<String> fields = Arrays.asList(OnuNameIdEnum.ALIAS_NAME_LIST.getName(),
                OnuNameIdEnum.ONUID.getName(), OnuNameIdEnum.FORMAT_SOURCE.getName(),
                OnuNameIdEnum.RANGING.getName(), OnuNameIdEnum.UUID.getName());

        // 调用v2接口批量查询
        List<Map<String, Object>> resData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.ONU.getName(), whereLink,
                wheres, fields);
        return resData;
    }

    /**
     * Accepts a value only when it is non-null, not "-1", and not empty once turned into a string.
     * Example: "3" passes, while "" and "-1" fail.
     */
    private static boolean checkOpticalModuleTypeValue(Object opticalModuleType) {
        return null != opticalModuleType && !OPTICAL_MODULE_TYPE_INVALID_VALUE.equals(opticalModuleType)
                && StringUtils.isNotEmpty(String.valueOf(opticalModuleType));
    }

    /**
     * Returns the cached bean, or else looks up the Spring bean named keyValueDBMgr and caches it
     * only when it has the right type. Otherwise it returns null, which callers treat as no data.
     */
    private static KeyValueDBMgr getKeyValueDBMgr() {
        LOGGER.info("start getKeyValueDBMgr");
        if (null != keyValueDBMgr) {
            return keyValueDBMgr;
        }
        final Optional<Object> keyValueDBMgrOpt = SpringContextUtils.getBean("keyValueDBMgr");
        if (keyValueDBMgrOpt.isPresent() && keyValueDBMgrOpt.get() instanceof KeyValueDBMgr) {
            keyValueDBMgr = (KeyValueDBMgr) keyValueDBMgrOpt.get();
        }
        return keyValueDBMgr;
    }
}
