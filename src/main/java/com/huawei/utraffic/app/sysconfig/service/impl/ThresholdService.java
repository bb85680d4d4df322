/*
 * Builds the thresholds for a threshold type by fetching them from the alarm service, filling zero
 * time periods through IndicatorTimePeriodHandler and, when a resource instance id is given,
 * adjusting them with that instance's inventory properties. getPropertiesByResInsID posts to the
 * inventory service and maps property ids to string values. getThreshold then either overwrites
 * the level values of fetched thresholds for type 2010 through replaceIndicatorThreshold, or
 * appends range thresholds built by addInstanceThrIndis for types 9006 and 9007. For other types,
 * or a null instance id, the fetched list comes back with only its periods filled.
 */
package com.huawei.utraffic.app.sysconfig.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.app.sysconfig.IndicatorTimePeriodHandler;
import com.huawei.utraffic.app.sysconfig.service.inf.IThresoldService;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.perfinventory.model.inv.PerfInventoryFilterResp;
import com.utraffic.cbb.perfinventory.model.inv.PerformanceInventory;
import com.utraffic.cbb.pubbean.threshold.IndicatorThreshold;
import com.utraffic.cbb.pubbean.threshold.IndicatorTimePeriod;
import com.utraffic.cbb.pubbean.threshold.ThresholdRangeValue;
import com.utraffic.cbb.pubbean.threshold.ThresholdValue;
import com.utraffic.cbb.sdk.json.JSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class ThresholdService implements IThresoldService {
    private static final Logger LOGGER = OssLogFactory.getLogger(ThresholdService.class);

    /**
     * Inventory property ids requested for type 2010; the replace calls pass the same values as
     * literals 1018 and 1019.
     */
    private static final int TRAFFICUTILIZATIONINTHRESHOLD_1019 = 1019;
    private static final int TRAFFICUTILIZATIONOUTTHRESHOLD_1018 = 1018;

    /**
     * Inventory property ids read for type 9006; each appended indicator pairs one high property
     * with one low property.
     */
    private static final Integer MSTP_TRAN_LASER_TXHIGH_ID = 1014;
    private static final Integer MSTP_TRAN_LASER_TXLOW_ID = 1015;
    private static final Integer MSTP_TRAN_LASER_RXHIGH_ID = 1011;
    private static final Integer MSTP_TRAN_LASER_RXLOW_ID = 1012;

    /**
     * Indicator ids of the thresholds appended for type 9006: the first three use the TX property
     * pair, the last three the RX pair.
     */
    private static final Integer MSTP_TRAN_LASER_TPLMIN_INDICATOR_ID = 10001;
    private static final Integer MSTP_TRAN_LASER_TPLMAX_INDICATOR_ID = 10002;
    private static final Integer MSTP_TRAN_LASER_TPLCUR_INDICATOR_ID = 10003;
    private static final Integer MSTP_TRAN_LASER_TLBMIN_INDICATOR_ID = 10007;
    private static final Integer MSTP_TRAN_LASER_TLBMAX_INDICATOR_ID = 10008;
    private static final Integer MSTP_TRAN_LASER_TLBCUR_INDICATOR_ID = 10009;

    private static final Integer MSTP_TRAN_SDH_PORT_TXHIGH_ID = 1020;
    private static final Integer MSTP_TRAN_SDH_PORT_TXLOW_ID = 1021;
    /**
     * These share the values 10007 to 10009 with the 9006 TLB ids; only the resource type set
     * later tells them apart.
     */
    private static final Integer MSTP_TRAN_SDH_PORT_TX_POWER_MIN_INDICATOR_ID = 10007;
    private static final Integer MSTP_TRAN_SDH_PORT_TX_POWER_MAX_INDICATOR_ID = 10008;
    private static final Integer MSTP_TRAN_SDH_PORT_TX_POWER_CUR_INDICATOR_ID = 10009;

    private static final Integer MSTP_TRAN_SDH_PORT_RXHIGH_ID = 1017;
    private static final Integer MSTP_TRAN_SDH_PORT_RXLOW_ID = 1018;
    private static final Integer MSTP_TRAN_SDH_PORT_RX_POWER_MIN_INDICATOR_ID = 10010;
    private static final Integer MSTP_TRAN_SDH_PORT_RX_POWER_MAX_INDICATOR_ID = 10011;
    private static final Integer MSTP_TRAN_SDH_PORT_RX_POWER_CUR_INDICATOR_ID = 10012;

    /**
     * Indicator ids whose fetched thresholds are overwritten for type 2010: 10010 takes property
     * 1018 and 10009 takes property 1019.
     */
    private static final int OUT_INDICATOR = 10010;

    private static final int IN_INDICATOR = 10009;

    /**
     * Period stored when the handler returns null because no period config was loaded.
     */
    private static final int NO_PEIRIODS_DATA_FOUND = -1;

    /**
     * Asks the inventory service for the listed properties of one instance and maps each property
     * id to its value. Ids without a value are left out, and if several inventory records come
     * back a later record overwrites an earlier one. A ServiceException is only logged and leaves
     * the map empty, so callers then see every property as missing.
     */
    public Map<Integer, String> getPropertiesByResInsID(Integer resTypeID, Long resInsID, List<Integer> propIDList) {
        PerfInventoryFilterResp rsp = null;
        RestfulParametes restfulParametes = new RestfulParametes();
        Map<Integer, String> retmap = new HashMap<Integer, String>();
        try {
            // List.toString gives the bracket form, e.g. "[1018, 1019]"; the instance id is
            // wrapped by hand the same way, e.g. "[42]".
            restfulParametes.put("attrlist", propIDList.toString());
            restfulParametes.put("invIDList", "[" + resInsID + "]");
            RestfulOptions options = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(options);
            RestfulResponse response = RestfulProxy
                    .post("/rest/utraffic/svc-inventory/v1/inventory/res_spec/" + Integer.toString(resTypeID) + "/0",
                            restfulParametes, options);
            rsp = (PerfInventoryFilterResp) JSONParser.parseObject(response.getResponseContent(),
                    PerfInventoryFilterResp.class);

            // A null parse result leaves the map empty.
            if (null != rsp) {
                int nowsize = rsp.getAddedInventoryData().size();
                for (int i = 0; i < nowsize; i++) {
                    PerformanceInventory ins = rsp.getAddedInventoryData().get(i);
                    propIDList.forEach(item -> {
                        String pv = ins.propertyValueByID(item);
                        if (null != pv) {
                            retmap.put(item, pv);
                        }
                    });
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("get PerfInventoryFilterResp from srv failed ");
        }
        return retmap;
    }

    @Override
    public List<IndicatorThreshold> getThreshold(int type, Long resInsId) throws ServiceException {
        LOGGER.info("--------getThreshold------");
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.put("type", String.valueOf(type));
        List<IndicatorThreshold> thresholdList = null;

        RestfulOptions options = new RestfulOptions();
        RestfulOptionUtil.setRestfulOption(options);
        // The threshold type travels as the "type" query parameter.
        RestfulResponse response = RestfulProxy.get("/rest/utraffic/svc-alarm/v1/threshold", restfulParametes, options);

        // A parametric type lets Jackson build IndicatorThreshold elements in the ArrayList
        // instead of plain maps.
        final JavaType javaType = JSONParser.create().getMapper().getTypeFactory()
                .constructParametricType(ArrayList.class, IndicatorThreshold.class);
        try {
            thresholdList = JSONParser.create().getMapper().readValue(response.getResponseContent(), javaType);
        } catch (final JsonParseException | JsonMappingException e) {
            LOGGER.error("getThreshold JsonParse failed");
            throw new ServiceException();
        } catch (final IOException e) {
            LOGGER.error("getThreshold  failed");
            throw new ServiceException();
        }
        // 设置默认粒度 15min
        IndicatorTimePeriodHandler timePeriodHandler = new IndicatorTimePeriodHandler();
        for (IndicatorThreshold threshold : thresholdList) {
            // Only thresholds whose period is 0 are filled; any nonzero period from the service is
            // kept.
            if (threshold.getTimePeriod() != 0) {
                continue;
            }
            List<IndicatorTimePeriod> periods = timePeriodHandler.get(threshold.getResourceTypeId(),
                    threshold.getIndicatorId());
            if (periods == null) {
                threshold.setTimePeriod(NO_PEIRIODS_DATA_FOUND);
            } else {
                // Takes the first period of the first matching entry: entries [[60, 15]] give 60,
                // and the handler's default entry gives 15.
                threshold.setTimePeriod(periods.get(0).getTimePeriod().get(0));
            }
        }

        // The three type checks compare against distinct values, so at most one branch runs for a
        // call.
        if (resInsId != null) {
            if (type == 2010) {

                List<Integer> reqInventoryIdList = Arrays
                        .asList(new Integer[] { TRAFFICUTILIZATIONOUTTHRESHOLD_1018,
                                TRAFFICUTILIZATIONINTHRESHOLD_1019 });

                // The threshold type is also used as the resource type in the inventory request
                // path.
                Map<Integer, String> propertiesByResInsID = getPropertiesByResInsID(type, resInsId,
                        reqInventoryIdList);

                // Every fetched threshold is tested against both indicator ids;
                // replaceIndicatorThreshold leaves any other indicator untouched.
                thresholdList.forEach(item -> {
                    replaceIndicatorThreshold(propertiesByResInsID, item, OUT_INDICATOR, 1018);
                    replaceIndicatorThreshold(propertiesByResInsID, item, IN_INDICATOR, 1019);
                });
            }
            if (type == 9006) {
                LOGGER.info("-----------9006-----------");

                List<Integer> reqInventoryIdList = Arrays.asList(new Integer[] { MSTP_TRAN_LASER_TXHIGH_ID,
                        MSTP_TRAN_LASER_TXLOW_ID, MSTP_TRAN_LASER_RXHIGH_ID, MSTP_TRAN_LASER_RXLOW_ID });
                Map<Integer, String> propertiesByResInsID = getPropertiesByResInsID(type, resInsId,
                        reqInventoryIdList);
                // Each appended threshold is new and carries resource type 9006 from
                // addInstanceThrIndis; none of the fetched thresholds are changed in this branch.
                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_LASER_TPLMIN_INDICATOR_ID, // 10001
                                MSTP_TRAN_LASER_TXHIGH_ID, MSTP_TRAN_LASER_TXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_LASER_TPLMAX_INDICATOR_ID, // 10002
                                MSTP_TRAN_LASER_TXHIGH_ID, MSTP_TRAN_LASER_TXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_LASER_TPLCUR_INDICATOR_ID, // 10003
                                MSTP_TRAN_LASER_TXHIGH_ID, MSTP_TRAN_LASER_TXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_LASER_TLBMIN_INDICATOR_ID, // 10007
                                MSTP_TRAN_LASER_RXHIGH_ID, MSTP_TRAN_LASER_RXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_LASER_TLBMAX_INDICATOR_ID, // 10008
                                MSTP_TRAN_LASER_RXHIGH_ID, MSTP_TRAN_LASER_RXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_LASER_TLBCUR_INDICATOR_ID, // 10009
                                MSTP_TRAN_LASER_RXHIGH_ID, MSTP_TRAN_LASER_RXLOW_ID));
            }
            if (type == 9007) {
                LOGGER.info("-----------9007-----------");

                List<Integer> reqInventoryIdList = Arrays.asList(new Integer[] { MSTP_TRAN_SDH_PORT_TXHIGH_ID,
                        MSTP_TRAN_SDH_PORT_TXLOW_ID, MSTP_TRAN_SDH_PORT_RXHIGH_ID, MSTP_TRAN_SDH_PORT_RXLOW_ID });
                Map<Integer, String> propertiesByResInsID = getPropertiesByResInsID(type, resInsId,
                        reqInventoryIdList);

                // Marks where the appended SDH port thresholds start, so that only they are
                // retagged. Example: with 4 fetched thresholds, subList(4, 10) covers exactly the
                // six added below.
                int firstSdhPortThreshold = thresholdList.size();
                /*************************** 发射光功率 ******************************/
                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_SDH_PORT_TX_POWER_MIN_INDICATOR_ID, // 10007
                                MSTP_TRAN_SDH_PORT_TXHIGH_ID, MSTP_TRAN_SDH_PORT_TXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_SDH_PORT_TX_POWER_MAX_INDICATOR_ID, // 10008
                                MSTP_TRAN_SDH_PORT_TXHIGH_ID, MSTP_TRAN_SDH_PORT_TXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_SDH_PORT_TX_POWER_CUR_INDICATOR_ID, // 10009
                                MSTP_TRAN_SDH_PORT_TXHIGH_ID, MSTP_TRAN_SDH_PORT_TXLOW_ID));

                /*************************** 接收光功率 *******************************/
                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_SDH_PORT_RX_POWER_MIN_INDICATOR_ID, // 10010
                                MSTP_TRAN_SDH_PORT_RXHIGH_ID, MSTP_TRAN_SDH_PORT_RXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_SDH_PORT_RX_POWER_MAX_INDICATOR_ID, // 10011
                                MSTP_TRAN_SDH_PORT_RXHIGH_ID, MSTP_TRAN_SDH_PORT_RXLOW_ID));

                thresholdList.add(
                        addInstanceThrIndis(propertiesByResInsID, MSTP_TRAN_SDH_PORT_RX_POWER_CUR_INDICATOR_ID, // 10012
                                MSTP_TRAN_SDH_PORT_RXHIGH_ID, MSTP_TRAN_SDH_PORT_RXLOW_ID));
                // subList is a view of thresholdList, so setting the type on its items changes the
                // entries in the returned list.
                thresholdList.subList(firstSdhPortThreshold, thresholdList.size())
                        .forEach(item -> item.setResourceTypeId(9007));
            }
        }
        return thresholdList;
    }

    /**
     * When the threshold's indicator matches and the property has a value, its values map is
     * replaced with four levels. Only level 3 carries the property value, as both raise and clear
     * value; levels 1, 2 and 4 get fresh ThresholdValue objects. Example: property "80" makes
     * level 3 raise 80.0 and clear 80.0. A missing property leaves the threshold unchanged, and a
     * non-numeric value throws NumberFormatException out through getThreshold.
     */
    private void replaceIndicatorThreshold(Map<Integer, String> propertiesByResInsID, IndicatorThreshold nowHold,
            int indicatorID, int propId) {
        if (nowHold.getIndicatorId() == indicatorID) {
            if (null != propertiesByResInsID.get(propId)) {
                double outHold = Double.parseDouble(propertiesByResInsID.get(propId));
                Map<Integer, ThresholdValue> levelThreshold = new HashMap<Integer, ThresholdValue>();
                ThresholdValue tv = new ThresholdValue();
                tv.setRaiseValue(outHold);
                tv.setClearValue(outHold);
                levelThreshold.put(1, new ThresholdValue());
                levelThreshold.put(2, new ThresholdValue());
                levelThreshold.put(3, tv);
                levelThreshold.put(4, new ThresholdValue());
                nowHold.setValues(levelThreshold);
            }
        }
    }

    /**
     * Builds a new range threshold from a high and low property pair, stored under key 1. The high
     * property becomes HighValue and the low property becomes HighClearValue, and a missing
     * property counts as 0. Example: high "-2.5" and low "-8" give highValue -2.5 and
     * highClearValue -8.0. As in replaceIndicatorThreshold, a non-numeric value throws
     * NumberFormatException.
     */
    private IndicatorThreshold addInstanceThrIndis(Map<Integer, String> propertiesByResInsID, int indicatorID, int propHigh,
            int propLow) {
        IndicatorThreshold newThrd = new IndicatorThreshold();

        String propHighString = propertiesByResInsID.get(propHigh);
        String propLowString = propertiesByResInsID.get(propLow);

        double lowValue = 0;
        double highValue = 0;
        if (null != propHighString) {
            highValue = Double.parseDouble(propHighString);
        }
        if (null != propLowString) {
            lowValue = Double.parseDouble(propLowString);
        }

        LOGGER.info("Set compare logic for instance threshold level");
        // Compare logic 5 and trigger type 1 are fixed for every appended threshold, whatever the
        // instance properties hold.
        newThrd.setCompareLogic(5);

        Map<Integer, ThresholdRangeValue> mapThresholdRanage = new HashMap<Integer, ThresholdRangeValue>();
        ThresholdRangeValue rangeValue = new ThresholdRangeValue();

        rangeValue.setHighClearValue(lowValue);
        rangeValue.setHighValue(highValue);

        mapThresholdRanage.put(1, rangeValue);

        newThrd.setIndicatorId(indicatorID);
        // Resource type defaults to 9006 and the 9007 path sets its own type afterwards; the period
        // is always 15 whatever the period config says.
        newThrd.setResourceTypeId(9006);
        newThrd.setTimePeriod(15);
        newThrd.setTriggerType(1);
        newThrd.setRangeValues(mapThresholdRanage);
        return newThrd;
    }

}
