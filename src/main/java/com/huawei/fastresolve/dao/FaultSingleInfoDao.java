/*
 * Gathers fault-diagnosis data for a single user's ONT and for the ONTs on one PON port, from
 * resource data, inventory, a REST collector, a home-network quality service and SQL queries on
 * one OLAP performance table. queryUserAccessInfo runs the account and ONT-inventory lookups on a
 * short-lived thread pool, then merges them into one UserAccessInfo. getKeyindicator does the same
 * for the home-network CPU query and the table query, and builds a KeyIndicators. getOntInfoList
 * and getOntRangingAndType query the same table per PON port and build OntInfo lists. validChecked
 * is the shared test for sentinel or empty values. Each pool is created per call and shut down
 * before the call returns; the only instance state is the three injected services.
 */
package com.huawei.fastresolve.dao;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlyservice.model.AccountInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.KeyIndicators;
import com.huawei.cloudsop.wbassuranlyservice.model.OntInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.OpticalAndCpu;
import com.huawei.cloudsop.wbassuranlyservice.model.UserAccessInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.cloudsop.wbassuranlywebsite.model.RMDataBeanRsp;
import com.huawei.fastresolve.invutil.OnuHisInvQueryUtil;
import com.huawei.fastresolve.model.CurrentHomeNetWorkInfo;
import com.huawei.fastresolve.model.OntModel;
import com.huawei.fastresolve.service.RestConnectorService;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.service.util.RMdataUtil;
import com.huawei.fastresolve.service.util.TimeUtils;
import com.huawei.fastresolve.util.FormatUtil;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * function: query fault single info
 *
 */
@Component
public class FaultSingleInfoDao
{
    /**
     * Home connection type : isSSO
     */
    public static final String HOME_CONNECTION_FLAG = "isSSO";

    /**
     * is sso connection
     */
    public static final String IS_SSO_CONNECTION = "true";

    /**
     * the value of invalid data
     */
    public static final double DATA_INVALID = -1.879048;

    /**
     * table name
     */
    private static final String TABLE_NAME = "tbl_data_res_8017_15 ";

    /**
     * Log Factory
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultSingleInfoDao.class);

    /**
     * INVALID_VALUE.
     */
    private static final String INVALID_VALUE = "8790481";

    /**
     * FEC_INVALID_VALUE
     */
    private static final Double FEC_INVALID_VALUE = -1.0;

    /**
     * NEGATIVE_ONE
     */
    private static final long NEGATIVE_ONE = -1L;

    /**
     * OFFLINE_VALUE
     */
    private static final long OFFLINE_VALUE = 0L;

    /**
     * ONLINE_TIME_INVALID_VALUE
     */
    private static final long ONLINE_TIME_INVALID_VALUE = 4294967295L;

    /**
     * ONT_STATUS
     */
    private static final long ONT_STATUS = 1L;

    /**
     * Used both as the index of the port part in getOntNameByRmData and as the LIMIT value in
     * getOntRangingAndType.
     */
    private static final int ONE = 1;

    /**
     * Part count expected when a PON port name is split on a space, as in "GPON 0/1/2".
     */
    private static final int TWO = 2;

    private static final int THREE = 3;

    /**
     * Serves as the thread-pool size in both parallel queries, and as spare list capacity beyond
     * the ONT ids in getOntInfoList.
     */
    private static final int FOUR = 4;

    private static final int FIVE = 5;

    /**
     * Initial capacity of queryMap, which gets exactly four keys: mac, period, start-time and
     * end-time.
     */
    private static final int QUEERYMAP_INT = 4;

    /**
     * Initial capacity of the request payload, which holds only the "input" entry.
     */
    private static final int PAYLOADMAP_INT = 1;

    /**
     * 获取新NCE 故障分析家庭网络信息 URL
     */
    private static final String DELAYANDLOSSCPU_HOME_URL = "/restconf/v1/operations/huawei-nce-resource-activation"
            + "-configuration-home-gateway:query-homenetwork-quality-data";

    /**
     * the capacity of SQL string
     */
    private static final int SQL_SBUILDER_CAPACITY = 6;

    /**
     * the initial capacity of a SQL arguments
     */
    private static final int SQL_ARGS_INITIAL_CAPACITY = 3;

    /**
     * ONLINETIME_INVALID_RESPONSE
     */
    private static final String ONLINETIME_INVALID_RESPONSE = "noSuchInstance";

    /**
     * Home connection type : is not isSSO
     */
    private static final String NOT_SSO_CONNECTION = "false";

    /**
     * Sends the home-network quality request, by a different method depending on the isSSO config
     * value.
     */
    @Autowired
    private RestConnectorService restConnectorService;

    /**
     * Runs every parameterised SQL query against the performance table and unpacks the result
     * rows.
     */
    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * Supplies the account-side MAC and serial number that queryUserAccessInfo merges last.
     */
    @Autowired
    private OntMACAndSnDao ontMACAndSnDao;

    /**
     * Builds "olt/port/ontId" from resource data and keeps only the part after the space when the
     * port name has exactly one space. For example, olt "OLT1", port "GPON 0/1/2" and ont id "5"
     * give "OLT1/0/1/2/5". A port with no space, or with several, is kept whole, and an empty port
     * leaves "OLT1//5".
     */
    private String getOntNameByRmData(RMDataBeanRsp rmdata)
    {
        LOGGER.info("start getOntNameByRmData");
        StringBuilder sb = new StringBuilder();
        final String neName = rmdata.getOlt();
        final String accessPort = rmdata.getPonPort();
        final String ontID = rmdata.getOntID();
        sb.append(neName).append('/');
        if (StringUtils.isNotEmpty(accessPort))
        {
            String[] arr = accessPort.split(" ");
            if (arr.length == TWO)
            {
                sb.append(arr[ONE]);
            }
            else
            {
                sb.append(accessPort);
            }
        }
        sb.append('/').append(ontID);
        return sb.toString();
    }

    /**
     * Resolves resource data by user UUID when one is given and otherwise by ONT name. It then
     * runs the account lookup and the ONT inventory lookup in parallel and merges both results
     * into the returned object. Any ServiceException, interruption or task failure is only logged,
     * so callers get a partly filled UserAccessInfo rather than an exception. The ontUuid
     * parameter is not read.
     */
    public UserAccessInfo queryUserAccessInfo(HttpContext context, String userUuid, String ontUuid, String ontName)
            throws ServiceException
    {
        LOGGER.info("get Single UserAccess Info, userUuid is {}", userUuid);
        UserAccessInfo userAccessInfo = new UserAccessInfo();
        userAccessInfo.setOntName(ontName);
        // Four threads, although only two tasks are submitted; the finally block shuts the pool
        // down on every path.
        ExecutorService executorService = Executors.newFixedThreadPool(FOUR);
        try
        {
            RMDataBeanRsp rmData;

            if (StringUtils.isNotEmpty(userUuid))
            {
                rmData = RMdataUtil.getRMdata(userUuid);
            }
            else
            {
                rmData = RMdataUtil.getRMdataFromOntName(ontName);
            }
            // A missing record is only logged; both tasks and the merge below check for null
            // themselves.
            if (rmData == null)
            {
                LOGGER.error("[queryUserAccessInfo] rmData is null");
            }
            // The account lookup needs a non-empty user UUID in the resource data. Otherwise it
            // returns an empty AccountInfo, so the merge never gets a null from this future.
            Future<AccountInfo> accountInfoFuture = executorService.submit(() -> {
                if (rmData != null && StringUtils.isNotEmpty(rmData.getUserUuid()))
                {
                    return ontMACAndSnDao.getMacByAccountOrSn(context, rmData.getBandAccount(), rmData.getSn());
                }
                return new AccountInfo();
            });
            Future<OntModel> ontUuidFuture = executorService.submit(() -> {
                return queryOntModel(ontName, userAccessInfo, rmData);
            });
            // Blocks on both futures. A task's exception surfaces here as ExecutionException and
            // is caught below.
            setUserAccessInfoAttributes(userAccessInfo,rmData,accountInfoFuture,ontUuidFuture);
        }
        catch (ServiceException e)
        {
            LOGGER.error("[queryUserAccessInfo] getRMdata  failed.");
        }
        catch (InterruptedException e)
        {
            LOGGER.error("[queryUserAccessInfo] getRMdata  failed about InterruptedException.");
        }
        catch (ExecutionException e)
        {
            LOGGER.error("[queryUserAccessInfo] getRMdata  failed about ExecutionException.");
        }
        finally
        {
            executorService.shutdown();
        }
        return userAccessInfo;
    }

    /**
     * Runs on a pool thread. With resource data, it looks up historical ONU inventory by
     * "neIP/ponNumber/ontId". Without it, it parses ontName as "neIP/a/b/c/ontId" via getRmData,
     * copies the parsed NE IP and OLT UUID into the shared userAccessInfo, and looks up by
     * "neIP/a/b/c/ontId". When neither works, it returns an empty OntModel rather than null.
     */
    private OntModel queryOntModel(String ontName, UserAccessInfo userAccessInfo, RMDataBeanRsp rmData) throws ServiceException
    {
        OntModel ontModel = new OntModel();
        LOGGER.error("[queryUserAccessInfo] rmdata:{},ontName:{}",rmData,ontName);
        if (rmData != null)
        {
            String ipNames =
                    rmData.getOltNeIP() + "/" + FormatUtil.getPonNum(rmData.getPonPort()) + "/" + rmData.getOntID();
            ontModel = OnuHisInvQueryUtil.getHisOnuByIpName(ipNames);
            return ontModel;
        }
        if (StringUtils.isNotEmpty(ontName))
        {
            RMDataBeanRsp rmNew = getRmData(ontName);
            if (rmNew != null)
            {
                // Despite the message, this branch has parsed resource data; it is not a null-id
                // case.
                LOGGER.error("[queryUserAccessInfo] onuresid is null.{}",rmNew.getOltUuid());
                userAccessInfo.setOltNeIP(rmNew.getOltNeIP());
                userAccessInfo.setOltUuid(rmNew.getOltUuid());
                String ipNames = rmNew.getOltNeIP() + "/" + rmNew.getPonPort() + "/" + rmNew.getOntID();
                ontModel = OnuHisInvQueryUtil.getHisOnuByIpName(ipNames);
                return ontModel;
            }
        }
        LOGGER.error("[queryUserAccessInfo] onuresid is null.");
        return ontModel;
    }

    /**
     * Merges in a fixed order. Resource-data fields come first, only when a user UUID is present.
     * Inventory fields follow, only when the model has an ONT UUID, and they overwrite the ONT
     * UUID. Account fields come last and can overwrite the serial number taken from resource data.
     * Band account, serial number and LOID pass through AnonymousUtil using one flag read at the
     * start. This method's writes to userAccessInfo happen only when resource data exists, and
     * queryOntModel writes only when it does not, so the two threads do not set the same fields in
     * one call.
     */
    private void setUserAccessInfoAttributes(UserAccessInfo userAccessInfo, RMDataBeanRsp rmData,
                                             Future<AccountInfo> accountInfoFuture,Future<OntModel> ontUuidFuture)
        throws InterruptedException, ExecutionException
    {
        boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
        if (rmData != null && StringUtils.isNotEmpty(rmData.getUserUuid()))
        {
            String bandAccount = AnonymousUtil.getObjectAnonymousInfo(rmData.getBandAccount(), needAnonymous);
            userAccessInfo.setBandAccount(bandAccount);
            userAccessInfo.setUserType(rmData.getUserType());
            userAccessInfo.setUserUuid(rmData.getUserUuid());
            userAccessInfo.setOltUuid(rmData.getOltUuid());
            String sn = AnonymousUtil.getObjectAnonymousInfo(rmData.getSn(), needAnonymous);
            userAccessInfo.setSn(sn);
            userAccessInfo.setOntName(getOntNameByRmData(rmData));
            userAccessInfo.setPonPortName(rmData.getPonPort());
            userAccessInfo.setOltName(rmData.getOlt());
            userAccessInfo.setOntAlias(rmData.getOntAlias());
            userAccessInfo.setOltNeIP(rmData.getOltNeIP());
            userAccessInfo.setOntMac(rmData.getOntMac());
        }
        // Waits for the inventory task; an exception thrown inside it is rethrown here as
        // ExecutionException.
        OntModel ontModel = ontUuidFuture.get();
        if (ontModel != null && StringUtils.isNotEmpty(ontModel.getOntUuid()))
        {
            userAccessInfo.setOntUuid(ontModel.getOntUuid());
            String manufacturer = getManufacturer(ontModel.getManufacturer());
            userAccessInfo.setOnuType(ontModel.getOnuType());
            userAccessInfo.setSoftwareVersion(ontModel.getSoftwareVersion());
            userAccessInfo.setManufacturer(manufacturer);
            userAccessInfo.setOnuOpModuleType(ontModel.getOpticalModuleType());
            userAccessInfo.setIfIndex(ontModel.getIfIndex());
            userAccessInfo.setOpticsModuleSubType(ontModel.getOpticsModuleSubType());
            userAccessInfo.setRanging(ontModel.getRanging());
            userAccessInfo
                    .setLoid(AnonymousUtil.getObjectAnonymousInfo(ontModel.getLoid(), needAnonymous));
            userAccessInfo.setOnuPwd(ontModel.getOnuPwd());
            userAccessInfo.setUpFECSwitch(ontModel.getUpFECSwitch());
            userAccessInfo.setDownFECSwitch(ontModel.getDownFECSwitch());
            userAccessInfo.setCreateTime(ontModel.getCreateTime());
        }
        else
        {
            LOGGER.error("[queryUserAccessInfo] getOntInv failed");
        }
        // The account future always holds a non-null object here, so these checks depend only on
        // its MAC and serial number.
        if (accountInfoFuture.get() != null && StringUtils.isNotEmpty(accountInfoFuture.get().getOntMac()))
        {
            userAccessInfo.setSmartMac(accountInfoFuture.get().getOntMac());
        }
        if (accountInfoFuture.get() != null && StringUtils.isNotEmpty(accountInfoFuture.get().getOntSn()))
        {
            userAccessInfo
                    .setSn(AnonymousUtil.getObjectAnonymousInfo(accountInfoFuture.get().getOntSn(), needAnonymous));
        }
    }

    /**
     * Strips the non-numeric prefix from a port name and keeps the trailing slash-separated
     * digits. For example, "GPON 0/1/2" splits to ["GPON "], and removing that prefix leaves
     * "0/1/2". A name with no trailing digits splits to itself and yields "".
     */
    public String getPonNum(String ponName)
    {
        LOGGER.info("start getPonNum");
        if (StringUtils.isEmpty(ponName))
        {
            return "";
        }
        String regex = "(\\d+/)*\\d+$";
        String[] type = ponName.split(regex);
        if (type[0].equals(ponName))
        {
            return "";
        }
        // replace removes every occurrence of the prefix, not just the leading one.
        return ponName.replace(type[0], "");
    }

    /**
     * 如果入参为OLT/PON口/ONTID，则拆分为RMDataBeanRsp
     *
     * @param ontName ONT名称
     * @return 资管数据
     */
    private RMDataBeanRsp getRmData(String ontName)
    {
        // For example, "A/0/1/2/5" becomes NE IP "A", PON port "0/1/2" and ONT id "5". Only the NE
        // IP, port and id are filled in; the user UUID stays unset.
        LOGGER.info("start getRmData");
        String[] str = ontName.split("/");
        if (str.length != 5)
        {
            return null;
        }
        RMDataBeanRsp rmData = new RMDataBeanRsp();
        String ponName = str[1] + "/" + str[2] + "/" + str[3];
        rmData.setPonPort(ponName);
        rmData.setOntID(str[4]);
        rmData.setOltNeIP(str[0]);
        return rmData;
    }

    /**
     * Looks up the ONT's device id, ifIndex and ONU id in inventory, then asks the collector
     * service for its online time. The result is -1 when the value cannot be obtained and 0 when
     * the ONT is treated as offline. For example, ifIndex "12" and ONUID "3" send condition
     * "12.3". Only the first inventory row is used.
     */
    public Long getOnlineTime(HttpContext context, String ontUuid, int ontStatus)
    {
        LOGGER.info("[getOnlineTime] get OnlineTime");
        try
        {
            List<Map<String, String>> onuList = OnuHisInvQueryUtil.queryIfindexAndOntId(ontUuid);
            if (onuList.isEmpty())
            {
                return NEGATIVE_ONE;
            }
            Map<String, String> onuMap = onuList.get(0);
            if ((onuMap == null) || (onuMap.isEmpty()))
            {
                return NEGATIVE_ONE;
            }
            Map<String, String> parameterMap = new HashMap<>(onuMap.size());
            final String url = "/rest/applicationcollectorservice/v1/fastresolve/getontonlinetime";
            parameterMap.put("oltUuid", onuMap.get("devID"));
            parameterMap.put("condition", onuMap.get("ifIndex") + "." + onuMap.get("ONUID"));
            String response = HttpUtil.getInstance().excuteGet(context, url, parameterMap);
            // The collector reports "no value" as an empty body, the text "null" in any case, or
            // noSuchInstance. Each of these maps to -1 rather than being parsed.
            if (StringUtils.isNotEmpty(response)
                    && !"null".equals(response.toLowerCase(Locale.ENGLISH)) && !ONLINETIME_INVALID_RESPONSE
                    .equals(response))
            {
                long onlineTime = Long.parseLong(response);
                // A reported status other than 1 forces 0 even when the collector returned a real
                // online time.
                if ((onlineTime == ONLINE_TIME_INVALID_VALUE) || (ontStatus != ONT_STATUS))
                {
                    return OFFLINE_VALUE; // 0是离线，-1是未获取
                }
                return onlineTime;
            }
            else
            {
                return NEGATIVE_ONE;
            }
        }
        catch (ServiceException e)
        {
            LOGGER.error("[getOnlineTime] getOnlineTime  failed about ServiceException.");
        }
        return NEGATIVE_ONE;
    }

    /**
     * 获取光功率、误码、上行速率、下行速率、光猫CPU利用率
     * @param endTimeID 时间戳
     * @return key indicators
     */
    public KeyIndicators getKeyindicator(HttpContext context, long endTimeID, String ontMac, String ontUuid)
    {
        LOGGER.info("[queryKeyindicator] get Keyindicator");
        KeyIndicators keyIndicators = new KeyIndicators();
        long startTime = endTimeID - 2700000L;
        String selectSql = "SELECT "
                + " r8017_i10014, r8017_i10011, r8017_i10008, r8017_i10006,"
                + " r8017_i10044, r8017_i10045, r8017_i10042,"
                + " r8017_i10071, r8017_i10072, r8017_i10073"
                + " FROM ";

        StringBuilder sql = new StringBuilder();
        sql.append(selectSql).append(TABLE_NAME).append(" WHERE ")
                .append("__time").append(" >= ?  AND ")
                .append("__time").append(" <= ? AND ")
                .append("r8017_p1004").append(" = ? ");
        // Argument order must match the three placeholders: window start, window end, then ONT
        // UUID.
        List<Object> args = new ArrayList<>();
        args.add(startTime);
        args.add(endTimeID);
        args.add(ontUuid);
        ExecutorService executorService = Executors.newFixedThreadPool(FOUR);
        try
        {
            LOGGER.info("getKeyindicator getOpticalAndCpuByHome  COMEIN");
            // The CPU task is waited on before the SQL task is submitted, so the two requests run
            // one after the other despite the pool.
            Future<OpticalAndCpu> cpuUtilzation = executorService.submit(() -> {
                return getOpticalAndCpuByHome(ontMac, endTimeID);
            });
            if (null != cpuUtilzation.get())
            {
                keyIndicators.setCpuOccRate(cpuUtilzation.get().getCpuOccRate());
            }
        }
        catch (InterruptedException | ExecutionException e)
        {
            LOGGER.error("getOpticalAndCpuByHome error");
        }
        try
        {
            Future<SqlResponse> indicatorsSqlResponse = executorService.submit(() -> {
                return olapRestfulService.querySQL(sql.toString(), args);
            });
            SqlResponse keyIndicatorRes = indicatorsSqlResponse.get();
            if (!olapRestfulService.isSqlResponseSuccess(keyIndicatorRes))
            {
                return keyIndicators;
            }
            List<Map<String, String>> data = olapRestfulService.getDataFromSqlResponse(keyIndicatorRes);
            // Every returned row is applied in turn, so a later row that passes the validity check
            // overwrites values set by an earlier one.
            data.forEach(item -> {
                handleOnuData(keyIndicators, item);
            });
        }
        catch (InterruptedException | ExecutionException e)
        {
            LOGGER.error("[getKeyindicator] get Keyindicator failed.");
            return keyIndicators;
        }
        finally
        {
            executorService.shutdown();
        }
        return keyIndicators;
    }

    /**
     * Upstream FEC errors add columns i10042 and i10071; downstream FEC errors add i10072 and
     * i10073. Each sum counts only the valid members. For example, "3" and "null" give 3.0, and
     * two invalid values give -1.0.
     */
    private void handleOnuData(KeyIndicators keyIndicators, Map<String, String> item)
    {
        LOGGER.info("start handleOnuData");
        if (item == null)
        {
            return;
        }
        Boolean isUpFECErrUncreatedNormal = validChecked(item.get("r8017_i10042"));
        Boolean isUpFECErrCreatedNormal = validChecked(item.get("r8017_i10071"));
        Double upFECErrorNum = getFecErrorNum(item, isUpFECErrUncreatedNormal, isUpFECErrCreatedNormal, "r8017_i10042",
                "r8017_i10071");
        Boolean isDownFECErrUncreatedNormal = validChecked(item.get("r8017_i10072"));
        Boolean isDownFECErrCorrectedNormal = validChecked(item.get("r8017_i10073"));
        Double downFECErrorNum = getFecErrorNum(item, isDownFECErrUncreatedNormal, isDownFECErrCorrectedNormal,
                "r8017_i10072", "r8017_i10073");
        setKeyIndicatorsAttributes(keyIndicators,item, upFECErrorNum, downFECErrorNum);
    }

    /**
     * Used for both directions despite the "down" parameter names. The Boolean flags are unboxed,
     * so they must not be null; validChecked never returns null. A valid value that is not numeric
     * makes parseDouble throw NumberFormatException.
     */
    private Double getFecErrorNum(Map<String, String> item, Boolean isDownFECErrUncreatedNormal,
                                  Boolean isDownFECErrCorrectedNormal, String fecErrUncreatedNormal,String fecErrCreatedNormal)
    {
        LOGGER.info("start getFecErrorNum");
        Double downFECErrorNum = 0.0;
        if (isDownFECErrUncreatedNormal)
        {
            downFECErrorNum = downFECErrorNum + Double.parseDouble(item.get(fecErrUncreatedNormal));
        }
        if (isDownFECErrCorrectedNormal)
        {
            downFECErrorNum = downFECErrorNum + Double.parseDouble(item.get(fecErrCreatedNormal));
        }
        if (!isDownFECErrUncreatedNormal && !isDownFECErrCorrectedNormal)
        {
            downFECErrorNum = FEC_INVALID_VALUE;
        }
        return downFECErrorNum;
    }

    private void setKeyIndicatorsAttributes(KeyIndicators keyIndicators, Map<String, String> item, Double upFECErrorNum,
                                            Double downFECErrorNum)
    {
        LOGGER.info("start setKeyIndicatorsAttributes");
        // Empty cells are replaced by INVALID_VALUE, so the contains checks below treat them the
        // same as a stored invalid marker.
        String downBIPError = StringUtils.isEmpty(item.get("r8017_i10045")) ? INVALID_VALUE : item.get("r8017_i10045");
        String rxPower = StringUtils.isEmpty(item.get("r8017_i10006")) ? INVALID_VALUE : item.get("r8017_i10006");
        String txPower = StringUtils.isEmpty(item.get("r8017_i10008")) ? INVALID_VALUE : item.get("r8017_i10008");
        // All fields are written only when at least one of downstream BIP, Rx power or Tx power
        // lacks the invalid marker. The values written can therefore include INVALID_VALUE for the
        // other two.
        if (!downBIPError.contains(INVALID_VALUE) || !rxPower.contains(INVALID_VALUE) || !txPower
                .contains(INVALID_VALUE))
        {
            keyIndicators.setUpStreamSpeed(item.get("r8017_i10014"));
            keyIndicators.setDownStreamSpeed(item.get("r8017_i10011"));
            keyIndicators.setRxPower(rxPower);
            keyIndicators.setTxPower(txPower);
            keyIndicators.setDownBIPErrors(downBIPError);
            keyIndicators.setUpBIPErrors(item.get("r8017_i10044"));
            keyIndicators.setUpFECErrors(String.valueOf(upFECErrorNum));
            keyIndicators.setDownFECErrors(String.valueOf(downFECErrorNum));
        }
    }

    /**
     * 判断数据是否有效
     * @param input 待判断的数据
     * @return true 有效的数据 false 无效的数据
     */
    public Boolean validChecked(String input)
    {
        if (StringUtils.isEmpty(input) || input.startsWith(String.valueOf(DATA_INVALID)) || "null".equals(input))
        {
            return false;
        }
        return true;
    }

    /**
     * Parses the quality-service JSON in two passes. The first pass reads output ->
     * quality-data-list as raw objects. The second pass serialises that list with fastjson and
     * parses it again into typed CurrentHomeNetWorkInfo entries. An empty response or an empty
     * list gives null.
     */
    private OpticalAndCpu getOpticalAndCpu(String restResponseData)
    {
        if (StringUtils.isEmpty(restResponseData))
        {
            LOGGER.info("getOpticalAndCpuByHome query restData is null.");
            return null;
        }
        LOGGER.info("getOpticalAndCpuByHome response restData:{}", restResponseData);
        Map<String, Map<String, List<Object>>> homeNetWorkInfo = JsonUtil
                .fromJson(restResponseData, new ResultReference());
        List<Object> objectInfoList = homeNetWorkInfo.get("output").get("quality-data-list");
        LOGGER.info("getOpticalAndCpuByHome  objectInfoList:{}", JSON.toJSONString(objectInfoList));
        List<CurrentHomeNetWorkInfo> homeInfoList = JsonUtil
                .fromJson(JSON.toJSONString(objectInfoList), new ResultReferenceList());
        LOGGER.info("getOpticalAndCpuByHome  homeInfoList:{}", JSON.toJSONString(homeInfoList));
        if (homeInfoList == null || homeInfoList.isEmpty())
        {
            LOGGER.warn("getOpticalAndCpuByHome homeInfoList is null");
            return null;
        }
        LOGGER.warn("getOpticalAndCpuByHome query OpticalAndCpu  size is: {}", homeInfoList.size());
        OpticalAndCpu opticalAndCpu = new OpticalAndCpu();
        // Each entry overwrites the CPU rate, so the last entry's cpuMax is the one returned.
        for (CurrentHomeNetWorkInfo homeInfo : homeInfoList)
        {
            opticalAndCpu.setCpuOccRate(homeInfo.getCpuMax());
        }
        return opticalAndCpu;
    }

    /**
     * 获取光猫CPU
     */
    public OpticalAndCpu getOpticalAndCpuByHome(String ontMac, long endTimeID)
    {
        LOGGER.info("getOpticalAndCpuByHome endTime is {}", endTimeID);
        long startTime = endTimeID - 1800000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        String start = sdf.format(new Date(startTime));
        String end = sdf.format(new Date(endTimeID));
        Map<String, Object> queryMap = new HashMap<>(QUEERYMAP_INT);
        queryMap.put("mac", ontMac);
        queryMap.put("period", "5");
        queryMap.put("start-time", start);
        queryMap.put("end-time", end);
        Map<String, Map<String, Object>> payload = new HashMap<>(PAYLOADMAP_INT);
        payload.put("input", queryMap);
        LOGGER.info("getOpticalAndCpuByHome query payload:{}", JSON.toJSONString(payload));
        String restResponseData = null;
        String strIsSSO = null;
        List<KeyValueEntry> listOfIsSSO = ConfigService.getSingleConfig(HOME_CONNECTION_FLAG, null);
        // Takes the value of the first entry named isSSO; the other entries are only logged.
        for (KeyValueEntry keyValueEntry : listOfIsSSO)
        {
            LOGGER.warn("getDelayAndLossPerformFromHome,{}:{}", keyValueEntry.getAttrName(),
                    keyValueEntry.getAttrValue());
            if (HOME_CONNECTION_FLAG.equals(keyValueEntry.getAttrName()))
            {
                strIsSSO = keyValueEntry.getAttrValue();
                break ;
            }
        }
        try
        {
            if (IS_SSO_CONNECTION.equals(strIsSSO))
            {
                // The SSO path passes the payload map itself, while the non-SSO path below sends
                // it as a JSON string.
                restResponseData = restConnectorService.getRestConnection(payload, DELAYANDLOSSCPU_HOME_URL);
            }
            else if (NOT_SSO_CONNECTION.equals(strIsSSO))
            {
                String paramObject = JSON.toJSONString(payload);
                restResponseData = restConnectorService.doPostResponseFromNce(paramObject, DELAYANDLOSSCPU_HOME_URL);
            }
            else
            {
                return null;
            }
        }
        catch (ServiceException e)
        {
            LOGGER.warn("getOpticalAndCpuByHome query quality-data error.{}", e.getMessage());
        }
        return getOpticalAndCpu(restResponseData);
    }

    /**
     * The anonymous-subclass TypeReference pattern keeps the full generic type, a map of maps of
     * lists, for JsonUtil.fromJson.
     */
    public static class ResultReference extends TypeReference<Map<String, Map<String, List<Object>>>>
    {
        ResultReference()
        {
        }
    }

    /**
     * Carries the element type so that quality-data entries are parsed as CurrentHomeNetWorkInfo.
     */
    public static class ResultReferenceList extends TypeReference<List<CurrentHomeNetWorkInfo>>
    {
        ResultReferenceList()
        {
        }
    }

    /**
     * Maps a manufacturer id to a name, using productDescription.properties loaded fresh on each
     * call. An empty id is returned unchanged and "-1" becomes "". An id not in the file is passed
     * to FormatUtil.hex2Str, and "others" is returned when that yields nothing.
     */
    public String getManufacturer(String manufacturerId)
    {
        if (StringUtils.isEmpty(manufacturerId))
        {
            return manufacturerId;
        }
        Properties properties = getProperties();
        if (properties == null)
        {
            LOGGER.error("get prop null");
            return manufacturerId;
        }
        // The empty case has already returned above, so only the "-1" test can match here.
        if (StringUtils.isEmpty(manufacturerId) || "-1".equals(manufacturerId))
        {
            return "";
        }
        String manufacturer = properties.getProperty(manufacturerId);
        if (StringUtils.isEmpty(manufacturer))
        {
            LOGGER.warn("[getProductDescription] it is Third-party manufacturerId={}", manufacturerId);
            manufacturer = FormatUtil.hex2Str(manufacturerId);
            if (StringUtils.isEmpty(manufacturer))
            {
                LOGGER.error("[getProductDescription] Third-party hex2Str fail."
                        + "return others parsmanufacturerId={}", manufacturerId);
                return "others";
            }
        }
        return manufacturer;
    }

    /**
     * A failed read is only logged, so callers get an empty Properties object, every lookup
     * misses, and the hex2Str fallback is used.
     */
    private Properties getProperties()
    {
        ClassLoader classLoader = getClass().getClassLoader();
        if (classLoader == null)
        {
            LOGGER.error("get classLoader null.");
            return null;
        }
        Properties prop = new Properties();
        try (InputStream is = classLoader.getResourceAsStream("productDescription.properties"))
        {
            prop.load(is);
        }
        catch (IOException e)
        {
            LOGGER.error("Load system properties failed...");
        }
        return prop;
    }

    /**
     * 查询指定PON口下ONT的在线状态、离线原因、上行功率、下行功率、上行BIP误码、下行BIP误码、上行FEC误码、下行FEC误码
     *
     * @param oltUuid
     *            olt的UUID
     * @param pon
     *            pon口的UUID
     * @param ontIds
     *            ont的列表id
     * @return List<OntInfo>
     */
    public List<OntInfo> getOntInfoList(String oltUuid, String pon, String ontIds)
    {
        List<OntInfo> ontInfos = new ArrayList<>(ontIds.length());
        try
        {
            LOGGER.warn("[getOntInfoList]start to get time from 8017");
            long endTime = System.currentTimeMillis();
            long startTime = TimeUtils.getLastAggEndTime(endTime) - 1800000L;
            LOGGER.warn("[getOntInfoList]starttime: {} , endTime: {}", startTime, endTime);
            // Sorting descending with limit 1 keeps only the newest __time in the window.
            final String timeSql =
                    "SELECT " + "__time" + " from " + TABLE_NAME + " WHERE "
                            + "__time" + " < ? and " + "__time" + " >= ? and r8017_p1011 = ?"
                            + " and r8017_p1030 = ? " + " order by " + "__time"
                            + " desc" + " limit " + 1;

            List<Object> argTime = new ArrayList<>();
            argTime.add(endTime);
            argTime.add(startTime);
            argTime.add(oltUuid);
            argTime.add(pon);
            SqlResponse rTime = olapRestfulService.querySQL(timeSql, argTime);
            if (!olapRestfulService.isSqlResponseSuccess(rTime))
            {
                LOGGER.error("can not get the topo form");
                return ontInfos;
            }
            if (rTime.getData() == null || rTime.getData().isEmpty())
            {
                LOGGER.warn("[getOntInfoList]no sample time found in 8017");
                return ontInfos;
            }

            LOGGER.warn("[getOntInfoList]end to get time from 8017");
            String[] ontList = ontIds.split("_");
            List<Object> args = new ArrayList<>(ontList.length + FOUR);
            // The bound parameters must follow placeholder order: sample time, OLT UUID, PON, then
            // one id per placeholder.
            args.add(Long.parseLong(((Map<String, String>) (rTime.getData().get(0))).get("__time")));
            args.add(oltUuid);
            args.add(pon);
            StringBuilder sb = new StringBuilder();
            for (String s : ontList)
            {
                sb.append("?, ");
                args.add(s);
            }

            String selectList = "r8017_p1039,r8017_i10070,r8017_i10068,r8017_i10008,r8017_i10006,"
                + "r8017_i10042,r8017_i10043,r8017_i10044,r8017_i10045";
            // The substring removes the trailing ", " from the placeholder list, so "?, ?, ?, "
            // becomes "?, ?, ?". An empty ontIds still splits to one element, so at least one
            // placeholder is present.
            String queryCondition = " " + "__time"
                    + " = ? " + " and r8017_p1011 = ?" + " and r8017_p1030 = ? "
                    + "and r8017_p1039 in (" + sb.substring(0, sb.length() - 2) + " ) ";
            String sql =
                new StringBuilder().append("select ").append(selectList).append(" from ").append(TABLE_NAME)
                        .append(" where ").append(queryCondition).toString();

            SqlResponse rsp = olapRestfulService.querySQL(sql,args);
            LOGGER.warn("[getOntInfoList]end to get info data from 8017");

            List<Map<String, String>> results = olapRestfulService.getDataFromSqlResponse(rsp);
            Map<Integer, OntInfo> r8017Map = new HashMap<>();
            fillOntInfoList(ontInfos,results,r8017Map);
        }
        catch (ServiceException e)
        {
            LOGGER.error("[getOntInfoList]query ont list infos failed...");
        }
        return ontInfos;
    }

    /**
     * Merges rows into one OntInfo per ONT id. The online status is set only while it is still 0.
     * The offline reason, power, BIP and FEC fields are each set only while the current value
     * fails validChecked. The first valid value for a field is kept, and later rows only fill
     * gaps. A non-numeric ONT id makes parseInt throw.
     */
    private void fillOntInfoList(List<OntInfo> ontInfos, List<Map<String, String>> results,
                                 Map<Integer, OntInfo> r8017Map)
    {
        LOGGER.info("start fillOntInfoList");
        for (Map<String, String> rs : results)
        {
            int id = Integer.parseInt(rs.get("r8017_p1039"));
            OntInfo ontInfo;
            // Rows that share one ONT id update the same OntInfo object. That object is appended
            // to ontInfos only once, when its id is first seen.
            if (r8017Map.get(id) == null)
            {
                ontInfo = new OntInfo();
                ontInfos.add(ontInfo);
            }
            else
            {
                ontInfo = r8017Map.get(id);
            }

            ontInfo.setOnuId(id);
            if (ontInfo.getOnlineStatus() == 0 && validChecked(rs.get("r8017_i10070")))
            {
                // The status arrives as decimal text such as "1.0", so it is parsed as a float and
                // truncated to int.
                ontInfo.setOnlineStatus((int) Float.parseFloat(rs.get("r8017_i10070")));
            }
            if (!validChecked(ontInfo.getOfflineReason()))
            {
                ontInfo.setOfflineReason(rs.get("r8017_i10068"));
            }
            setOntPower(rs, ontInfo);
            setBipErrors(rs, ontInfo);
            setFecErrors(rs, ontInfo);

            r8017Map.put(id, ontInfo);
        }
    }

    /**
     * The FEC columns read here, i10042 and i10043, differ from the upstream/downstream pairs used
     * in handleOnuData.
     */
    private void setFecErrors(Map<String, String> rs, OntInfo ontInfo)
    {
        if (!validChecked(ontInfo.getUpFECErrors()))
        {
            ontInfo.setUpFECErrors(rs.get("r8017_i10042"));
        }
        if (!validChecked(ontInfo.getDownFECErrors()))
        {
            ontInfo.setDownFECErrors(rs.get("r8017_i10043"));
        }
    }

    private void setBipErrors(Map<String, String> rs, OntInfo ontInfo)
    {
        if (!validChecked(ontInfo.getUpBIPErrors()))
        {
            ontInfo.setUpBIPErrors(rs.get("r8017_i10044"));
        }
        if (!validChecked(ontInfo.getDownBIPErrors()))
        {
            ontInfo.setDownBIPErrors(rs.get("r8017_i10045"));
        }
    }

    private void setOntPower(Map<String, String> rs, OntInfo ontInfo)
    {
        if (!validChecked(ontInfo.getOntRxpower()))
        {
            ontInfo.setOntRxpower(rs.get("r8017_i10006"));
        }
        if (!validChecked(ontInfo.getOntTxpower()))
        {
            ontInfo.setOntTxpower(rs.get("r8017_i10008"));
        }
    }

    /**
     * 根据oltUUID，ponName查询ont的覆盖范围和ONT的型号
     *
     * @param oltUuid
     *            oltUUID
     * @param ponName
     *            ont的PON口名称
     * @param ontIds
     *            ont的idlist
     * @return ont的覆盖范围和ONT的型号列表
     */
    public List<OntInfo> getOntRangingAndType(String oltUuid, String ponName, String ontIds)
            throws ServiceException
    {
        List<String> ontIdList = JSON.parseArray(ontIds, String.class);
        if (ontIdList == null || ontIdList.isEmpty())
        {
            LOGGER.error("[getOntRangingAndType] The ont id list is empty.");
            return Collections.emptyList();
        }

        LOGGER.warn("[getOntRangingAndType]Start to query the ranging and type of the ont from the 8017");
        String selectList = "r8017_p1017,r8017_p1064";
        String queryCondition = "r8017_p1011 = ? and r8017_p1030 = ? and r8017_p1039 = ? "
                + "and r8017_p1017 is not null and r8017_p1064 is not null";
        // The builder capacity is only a starting size; the builder grows as the query is
        // appended.
        StringBuilder sqlSb = new StringBuilder(SQL_SBUILDER_CAPACITY);
        sqlSb.append("select ").append(selectList).append(" from ").append(TABLE_NAME)
                .append(" where ").append(queryCondition)
                .append(" order by ").append("__time").append(" desc")
                .append(" limit ").append(ONE);
        List<Object> args = new ArrayList<>(SQL_ARGS_INITIAL_CAPACITY);
        args.add(oltUuid);
        args.add(ponName);
        List<OntInfo> ontInfoList = new ArrayList<>(ontIdList.size());

        for (String ontId : ontIdList)
        {
            // The id is appended as the third argument for this query and removed again after the
            // query, so each query gets the OLT UUID, the port name and its own id.
            args.add(ontId);
            SqlResponse rsp = olapRestfulService.querySQL(sqlSb.toString(),args);
            if (!olapRestfulService.isSqlResponseSuccess(rsp))
            {
                LOGGER.error("[getOntRangingAndType]Failed to query the ranging and type of the ONT.");
                return Collections.emptyList();
            }
            setOntInfoAttributes(rsp, ontInfoList,ontId);
            args.remove(ontId);
        }
        LOGGER.warn("[getOntRangingAndType]End the query of the ranging and type of the ONT from the 8017");
        return ontInfoList;
    }

    /**
     * Uses only the first row. Both the id and the r8017_p1064 value are parsed as integers, so
     * non-numeric text throws NumberFormatException. The query filters out null values but not
     * non-numeric ones.
     */
    private void setOntInfoAttributes(SqlResponse rsp, List<OntInfo> ontInfoList,String ontId)
    {
        List<Map<String, String>> results = null;
        Map<String, String> map = null;
        OntInfo ontInfo = null;
        results = olapRestfulService.getDataFromSqlResponse(rsp);
        if (!results.isEmpty())
        {
            map = results.get(0);
            ontInfo = new OntInfo();
            ontInfo.setOnuId(Integer.parseInt(ontId));
            ontInfo.setOnuModel(map.get("r8017_p1017"));
            ontInfo.setRange(Integer.parseInt(map.get("r8017_p1064")));
            ontInfoList.add(ontInfo);
        }
    }
}
