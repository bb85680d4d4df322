/*
 * Reads ONU inventory rows and turns them into values callers can use directly. getHisOnuByIpName
 * queries by IP name and copies each attribute through getAttributeValue, so null, "-1" and "-1.0"
 * become empty strings. It also converts the stored password through getOnuShowPwd, parses the
 * creation time, and finally flags whether manufacturer, type or software version remains.
 * queryIfindexAndOntId queries by ONU UUID and returns, per row, only the ifIndex, device id and
 * ONU id entries that are present and non-empty.
 */
package com.huawei.fastresolve.invutil;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.fastresolve.model.OntModel;
import com.huawei.nce.anly.inv.cbb.anlyinv.perfinvquery.PerfInvFilterBody;
import com.huawei.utraffic.cbb.alarm.invmanage.QueryInventoryUtil;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.OnuNameIdEnum;
import com.huawei.utraffic.cbb.alarm.invmanage.ljmap.ResTypeIdEnum;
import com.huawei.utraffic.cbb.alarm.util.OntFormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * onu历史库存汇聚类
 * 
 */
public final class OnuHisInvQueryUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(OnuHisInvQueryUtil.class);
    /**
     * Placeholder text marking an attribute as not set. isValidData treats it, "-1.0" and null
     * alike, but addSetOnuPwd checks only this one.
     */
    private static final String INVALID_VALUE = "-1";
    private static final String INVALID_RANGE_VALUE = "-1.0";
    /**
     * The single character repeated by getRepeatedStr to build an all-zero string.
     */
    private static final String ZERO_STR = "0";

    private OnuHisInvQueryUtil() {
        LOGGER.warn("no need to create a instance");
    }

    /**
     * 根据ipName获取部分已被回收ONU属性
     * 
     * @param ipName String
     * @return OntModel
     */
    public static OntModel getHisOnuByIpName(String ipName) {
        // Returns null, not an empty model, both for an empty name and when the query finds no
        // rows, so callers must null-check.
        if (StringUtils.isEmpty(ipName)) {
            LOGGER.error("query inventory failed! ipName is null.");
            return null;
        }

        List<String> fields = Arrays.asList(OnuNameIdEnum.UUID.getName(), OnuNameIdEnum.MANU_FACTURER.getName(),
            OnuNameIdEnum.ONU_TYPE.getName(), OnuNameIdEnum.SOFTWARE_VERSION.getName(),
            OnuNameIdEnum.OPTICAL_MODULE_TYPE.getName(), OnuNameIdEnum.OPTICS_MODULE_SUBTYPE.getName(),
            OnuNameIdEnum.IF_INDEX.getName(), OnuNameIdEnum.RANGING.getName(), OnuNameIdEnum.PASSWORD.getName(),
            OnuNameIdEnum.LOID.getName(), OnuNameIdEnum.CREATE_TIME.getName(), OnuNameIdEnum.ONT_UP_FEC.getName(),
            OnuNameIdEnum.PON_DOWN_FEC.getName(), OnuNameIdEnum.IP_NAME.getName());
        List<PerfInvFilterBody> wheres = new ArrayList<>();
        wheres.add(new PerfInvFilterBody(OnuNameIdEnum.IP_NAME.getName(), OnuNameIdEnum.IP_NAME.getName(), "=", ipName));

        List<Map<String, Object>> rspData = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.ONU.getName(), OnuNameIdEnum.IP_NAME.getName(), wheres, fields);
        if (CollectionUtils.isEmpty(rspData)) {
            LOGGER.warn("[getHisNeData]get empty.");
            return null;
        }
        // One model is filled by every row in turn, so when several rows match, the last row's
        // values overwrite earlier ones. The password is the exception: addSetOnuPwd leaves it
        // untouched for a row whose password is null or "-1".
        OntModel model = new OntModel();
        for (Map<String, Object> invValue : rspData) {
            model.setOntUuid(String.valueOf(invValue.get(OnuNameIdEnum.UUID.getName())));
            model.setManufacturer(getAttributeValue(invValue,OnuNameIdEnum.MANU_FACTURER));
            model.setOnuType(getAttributeValue(invValue,OnuNameIdEnum.ONU_TYPE));
            model.setSoftwareVersion(getAttributeValue(invValue,OnuNameIdEnum.SOFTWARE_VERSION));
            model.setOpticalModuleType(getAttributeValue(invValue,OnuNameIdEnum.OPTICAL_MODULE_TYPE));
            model.setOpticsModuleSubType(getAttributeValue(invValue,OnuNameIdEnum.OPTICS_MODULE_SUBTYPE));
            model.setIfIndex(getAttributeValue(invValue,OnuNameIdEnum.IF_INDEX));
            model.setRanging(getAttributeValue(invValue,OnuNameIdEnum.RANGING));
            addSetOnuPwd(model, invValue);
            model.setLoid(getAttributeValue(invValue,OnuNameIdEnum.LOID));
            // FEC开关状态，缺失时置空
            model.setUpFECSwitch(
                invValue.get(OnuNameIdEnum.ONT_UP_FEC.getName()) == null ? "" : String.valueOf(invValue.get(OnuNameIdEnum.ONT_UP_FEC.getName())));
            model.setDownFECSwitch(
                invValue.get(OnuNameIdEnum.PON_DOWN_FEC.getName()) == null ? "" : String.valueOf(invValue.get(OnuNameIdEnum.PON_DOWN_FEC.getName())));

            // Creation time becomes 0 when missing or empty. Any other text goes through
            // Long.parseLong, and a NumberFormatException from non-numeric text is not caught in
            // this method.
            model.setCreateTime(
                (invValue.get(OnuNameIdEnum.CREATE_TIME.getName()) != null && !"".equals(invValue.get(OnuNameIdEnum.CREATE_TIME.getName())))
                    ? Long.parseLong(String.valueOf(invValue.get(OnuNameIdEnum.CREATE_TIME.getName()))) : 0L);
            // Must run after the setters above, because it reads the manufacturer, type and
            // software version just stored.
            addSetInventoryData(model);
        }
        return model;
    }

    /**
     * Returns "" when isValidData reports true, which happens for a null value, "-1" or "-1.0";
     * otherwise it returns the value's string form. For example, ranging "-1.0" becomes "" while
     * "1200" stays "1200".
     */
    private static String getAttributeValue(Map<String,Object> invValue, OnuNameIdEnum attributeName){
        return isValidData(invValue, attributeName.getName()) ? "": String.valueOf(invValue.get(attributeName.getName()));
    }


    /**
     * 转换拼装ONU密码
     * 
     * @param model OntModel
     * @param invValue Map<String, Object>
     */
    private static void addSetOnuPwd(OntModel model, Map<String, Object> invValue) {
        // ONU密码
        Object password = invValue.get(OnuNameIdEnum.PASSWORD.getName());
        // A null or "-1" password leaves the model's password unset; "-1.0" is not excluded here.
        if ((password != null) && !INVALID_VALUE.equals(String.valueOf(password))) {
            try {
                // The converted text is trimmed. If conversion throws NumberFormatException, the
                // raw stored text is kept instead.
                model.setOnuPwd(getOnuShowPwd(String.valueOf(password)).trim());
            } catch (NumberFormatException e) {
                LOGGER.warn("[handleAndAddValue]Conversion failed.");
                model.setOnuPwd(String.valueOf(password));
            }
        }
    }

    /**
     * 转换处理密码
     * 
     * @param password String ONU密码
     * @return String
     */
    private static String getOnuShowPwd(String password) {
        if (StringUtils.isEmpty(password)) {
            return "";
        }
        if (password.contains(":")) {
            // 以冒号分隔的全0密码视为未设置密码
            String replaceStr = password.replace(":", "");
            // After the colons are removed, an empty result or one made only of zeros means no
            // password and returns "": "00:00:00" gives "000000", which equals getRepeatedStr(6).
            // A value without colons skips this check.
            if (StringUtils.isEmpty(replaceStr) || replaceStr.equals(getRepeatedStr(replaceStr.length()))) {
                return "";
            }
        }
        // Any other value goes through OntFormatUtil.convertStr, and addSetOnuPwd handles the
        // NumberFormatException it may throw.
        return OntFormatUtil.convertStr(password.trim());
    }

    /**
     * 通过String生成重复的字符（0）串
     * 
     * @param size int
     */
    private static String getRepeatedStr(int size) {
        // For example, size 3 gives "000" and size 0 gives "".
        return String.join("", Collections.nCopies(size, ZERO_STR));
    }

    /**
     * 拼装库存查询返回数据
     * 
     * @param model OntModel
     */
    private static void addSetInventoryData(OntModel model) {
        // The flag is false only when all three fields are empty. Since getAttributeValue maps
        // placeholders to "", a row with "-1" in all three also counts as having no inventory
        // data.
        if (StringUtils.isEmpty(model.getManufacturer()) && StringUtils.isEmpty(model.getOnuType())
            && StringUtils.isEmpty(model.getSoftwareVersion())) {
            model.setInventoryData(false);
        } else {
            model.setInventoryData(true);
        }
    }

    /**
     * 查出特定属性的值为-1，或者value不存在的，则认为是非法数据
     * 
     * @param invData Map<String, Object>
     * @param attrName String
     * @return boolean
     */
    private static boolean isValidData(Map<String, Object> invData, String attrName) {
        // Returns true for invalid values: a missing value, "-1" or "-1.0". Comparing through
        // String.valueOf lets numeric values such as Integer -1 or Double -1.0 match the
        // placeholders too.
        return invData.get(attrName) == null || INVALID_VALUE.equals(String.valueOf(invData.get(attrName)))
            || INVALID_RANGE_VALUE.equals(String.valueOf(invData.get(attrName)));
    }

    /**
     * 根据ontUuid查询ifindex、devId与onuid
     * 
     * @param ontUuid String ont的uuid
     * @return List<Map<String, String>>
     */
    public static List<Map<String, String>> queryIfindexAndOntId(String ontUuid) {
        if (StringUtils.isEmpty(ontUuid)) {
            LOGGER.error("query inventory failed! ontUuid is null.");
            return Collections.emptyList();
        }

        List<String> fields = Arrays.asList(OnuNameIdEnum.UUID.getName(), OnuNameIdEnum.IF_INDEX.getName(),
            OnuNameIdEnum.DEV_ID.getName(), OnuNameIdEnum.ONUID.getName());

        List<PerfInvFilterBody> wheres = new ArrayList<>();

        // A single equality filter on the ONU UUID, with the UUID field name used as the link
        // expression.
        wheres.add(new PerfInvFilterBody(OnuNameIdEnum.UUID.getName(), OnuNameIdEnum.UUID.getName(), "=", ontUuid));

        List<Map<String, Object>> invDatas = QueryInventoryUtil.queryInvDataV2(ResTypeIdEnum.ONU.getName(), OnuNameIdEnum.UUID.getName(), wheres, fields);
        if (CollectionUtils.isEmpty(invDatas)) {
            LOGGER.warn("[getHisNeData]get empty.");
            return Collections.emptyList();
        }

        List<Map<String, String>> values = new ArrayList<>();
        for (Map<String, Object> invValue : invDatas) {
            // Each row gets its own map holding only the keys whose values are present and
            // non-empty. A row with none of them still adds an empty map, and "-1" placeholders
            // are kept as text here.
            Map<String, String> map = new HashMap<>();
            Object infIndex = invValue.get(OnuNameIdEnum.IF_INDEX.getName());
            if (infIndex != null && !"".equals(String.valueOf(infIndex))) {
                map.put(OnuNameIdEnum.IF_INDEX.getName(), String.valueOf(infIndex));
            }
            Object devId = invValue.get(OnuNameIdEnum.DEV_ID.getName());
            if (devId != null && !"".equals(String.valueOf(devId))) {
                map.put(OnuNameIdEnum.DEV_ID.getName(), String.valueOf(devId));
            }
            Object onuId = invValue.get(OnuNameIdEnum.ONUID.getName());
            if (onuId != null && !"".equals(String.valueOf(onuId))) {
                map.put(OnuNameIdEnum.ONUID.getName(), String.valueOf(onuId));
            }
            values.add(map);
        }
        return values;
    }
}
