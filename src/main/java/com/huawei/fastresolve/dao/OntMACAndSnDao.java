/*
 * Looks up an ONT's MAC address and serial number from a broadband (PPPoE) account or a device
 * serial, and also finds the PPPoE name for a MAC through an SQL query on the OLAP service. One
 * path sends a GET with a filter string to the device-inventory endpoint (getMacByAccountOrSn,
 * getMacBySn). The other posts a batch gateway-id mapping request (getMacByAccountOrSnFromHome,
 * then updateAccInfo), and the isSSO configuration value decides how that request is sent.
 * getHomeSn turns the first eight hex digits of a serial into text through hexString2String and
 * hexString2Bytes, so both forms of the serial can be queried. Results are copied into a new
 * AccountInfo.
 */
package com.huawei.fastresolve.dao;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.Restful;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.wbassuranlyservice.model.AccountInfo;
import com.huawei.cloudsop.wbassuranlyservice.model.Device;
import com.huawei.cloudsop.wbassuranlyservice.model.DeviceArray;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.model.GatewayInfo;
import com.huawei.fastresolve.service.RestConnectorService;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.utraffic.cbb.alarm.odae.OLAPRestfulService;
import com.huawei.utraffic.cbb.alarm.odae.SqlResponse;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OntMACAndSnDao {

    private static final Logger LOGGER = OssLogFactory.getLogger(OntMACAndSnDao.class);

    private static final String TABLE_DEVICEINFO = "tbl_home_data_DeviceInfo_1DAY";

    /**
     * Inventory path read with GET by both getMacByAccountOrSn and getMacBySn; the lookup key
     * travels in the "filter" parameter.
     */
    private static final String QUERY_MAC_URL = "/rest/home-network/v1/device-inventory/devices";

    /**
     * Whitelist for filter values: CJK ideographs, ASCII letters and digits, and the punctuation _
     * . space , @ -, up to 1024 characters; the filter's own separators : and | are not allowed.
     * An empty string also matches, but checkFilter rejects empty input before this is used.
     */
    private static final String FILTER_REG = "^[\\u4E00-\\u9FA5A-Za-z0-9_. ,\\@\\-]{0,1024}$";

    /**
     * Batch mapping endpoint that updateAccInfo posts to, whichever transport the isSSO setting
     * selects.
     */
    private static final String GATEWAY_HOME_URL = "/restconf/v1/operations/huawei-nce-resource-activation-configuration-home-gateway:batch-query-gateway-id-mapping";

    /**
     * Initial HashMap capacities for the payload maps; they are sizing hints only and do not limit
     * the content.
     */
    private static final int QUEERYMAP_INT = 2;

    private static final int PAYLOADMAP_INT = 1;

    /**
     * Two hex characters make one byte in hexString2Bytes.
     */
    private static final int TWO = 2;

    /**
     * Radix used to parse each hex pair.
     */
    private static final int SIXTEEN = 16;

    /**
     * Number of leading serial characters that getHomeSn decodes from hex.
     */
    private static final int EIGHT = 8;

    /**
     * Header names read from the incoming request in getParametes; a missing token falls back to
     * the session-id header.
     */
    private static final String TOKEN_ID = "token";

    private static final String CLIENT_ID = "clientId";

    private static final String X_UNI_SESSION_ID = "x-uni-session-id";

    /**
     * Used only by getPppoeNameByMac to run the parameterized SQL.
     */
    @Autowired
    private OLAPRestfulService olapRestfulService;

    /**
     * Sends the gateway mapping request in updateAccInfo; isSSO picks one of its two methods.
     */
    @Autowired
    private RestConnectorService restConnectorService;

    /**
     * Captures the generic type List<GatewayInfo> so JsonUtil can turn the "gateway-list" array
     * into GatewayInfo objects.
     */
    public static class ResultReferenceList extends TypeReference<List<GatewayInfo>> {
        ResultReferenceList() {
        }
    }

    /**
     * Generic type for the whole mapping response, read as output -> gateway-list -> list of raw
     * entries.
     */
    public static class ResultReference extends TypeReference<Map<String, Map<String, List<Object>>>> {
        ResultReference() {
        }
    }

    /**
     * getMacAndSnAccount
     *
     * @param pppoe
     * @return AccountInfo
     */
    public AccountInfo getMacAndSnAccount(String pppoe) {
        // Passing a null serial makes getHomeSn return "", so the PPPoE branch of
        // getMacByAccountOrSnFromHome is always taken.
        return getMacByAccountOrSnFromHome(pppoe, null);
    }

    /**
     * get mac by account or sn
     *
     * @param pppoeName
     * @param sn
     * @return infoData
     */
    public AccountInfo getMacByAccountOrSn(HttpContext context, String pppoeName, String sn) {
        // Each early exit below returns this empty AccountInfo, never null, so callers must check
        // its fields rather than the reference.
        AccountInfo ai = new AccountInfo();
        if (StringUtils.isEmpty(pppoeName) && StringUtils.isEmpty(sn)) {
            LOGGER.error("[getMacByAccountOrSn] query param is null.");
            return ai;
        }
        // The key goes into the filter as it is, so it has to be a whitelisted filter value.
        if (!checkFilter(StringUtils.isNotEmpty(sn) ? sn : pppoeName)) {
            LOGGER.error("[getMacByAccountOrSn] query param is invalid.");
            return ai;
        }
        // The filter prefers the serial and uses the account only when no serial is given; the
        // whitelist check above covers the same choice.
        RestfulParametes restPar = getParametes(context, pppoeName, sn);

        RestfulResponse rsp = null;
        try {
            // The inventory call goes over HTTPS; a ServiceException from the call ends the lookup
            // with an empty result.
            Restful restful = RestfulFactory.getRestInstance("https");
            rsp = new RestAdapter(restful).get(QUERY_MAC_URL, restPar);
        } catch (ServiceException e) {
            LOGGER.error("[getMacByAccountOrSn] request rest serviceException: {}", e);
            return ai;
        }

        // Only HTTP 200 counts as success; any other status or a missing response leaves the
        // result empty.
        if (rsp == null || rsp.getStatus() != 200) {
            LOGGER.error("[getMacByAccountOrSn] query rest failed, response status is {}",
                    rsp == null ? "null response" : rsp.getStatus());
            // failed
            return ai;
        }

        // success
        DeviceArray deviceArray = JsonUtil.fromJson(rsp.getResponseContent(), DeviceArray.class);
        LOGGER.info("[getMacAndSnAccount] journeyInfo from json success");
        List<Device> list = deviceArray.getHomeNetworkDevices();
        if (CollectionUtils.isEmpty(list)) {
            LOGGER.warn("[getMacByAccountOrSn] query devices response is empty.");
            return ai;
        }

        LOGGER.warn("[getMacByAccountOrSn] query devices size: {}", list.size());
        // Only the first device is used, even when the logged size shows several matches.
        ai.setOntMac(list.get(0).getMac());
        ai.setOntSn(list.get(0).getSn());
        return ai;
    }

    /**
     * Builds the GET parameters. For serial "41424344ABC", getHomeSn gives "ABCDABC", so the
     * filter becomes "sn::41424344ABC|match::OR|postSn::ABCDABC"; without a serial it is
     * "broadbandAccount::" plus the account.
     */
    private RestfulParametes getParametes(HttpContext context, String pppoeName, String sn) {
        LOGGER.debug("[getParametes] getParametes start.");
        String filter;
        if (StringUtils.isNotEmpty(sn)) {
            filter = "sn::" + sn;
            String homeSn = getHomeSn(sn);
            // The decoded serial may be null, or may hold characters the whitelist rejects; in
            // those cases only the raw sn term is sent.
            if (checkFilter(homeSn)) {
                filter = filter + "|match::OR|postSn::" + homeSn;
            }
        } else {
            filter = "broadbandAccount::" + pppoeName;
        }
        RestfulParametes restPar = new RestfulParametes();
        restPar.putHttpContextHeader("Content-Type", "application/json");
        restPar.put("filter", filter);



        // Forwards the caller's credentials. If a token header is present, clientId and token are
        // copied; otherwise the session id is sent under the token header name.
        if (StringUtils.isNotEmpty(context.getHttpServletRequest().getHeader(TOKEN_ID))) {
            restPar.putHttpContextHeader(CLIENT_ID, context.getHttpServletRequest().getHeader(CLIENT_ID));
            restPar.putHttpContextHeader(TOKEN_ID, context.getHttpServletRequest().getHeader(TOKEN_ID));
        } else {
            restPar.putHttpContextHeader(TOKEN_ID, context.getHttpServletRequest().getHeader(X_UNI_SESSION_ID));
        }

        // The request body is an empty map serialized to JSON.
        Map<String, String> params = new HashMap<String, String>(1);
        restPar.setRawData(JsonUtil.toJson(params));
        return restPar;
    }

    private boolean checkFilter(String filter) {
        LOGGER.debug("[checkFilter] checkFilter start.");
        if (StringUtils.isEmpty(filter)) {
            return false;
        }

        // The whitelist check runs on the NFKC form, so compatibility characters such as fullwidth
        // letters are folded to their plain forms before matching.
        String input = Normalizer.normalize(filter, Normalizer.Form.NFKC);
        // check regex
        Pattern pattern = Pattern.compile(FILTER_REG);
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * get pppoeName depend on mac
     *
     * @param mac
     * @return pppoeName
     */
    public String getPppoeNameByMac(String mac) {
        // query
        final String searchConditionName = "pppoeName";

        // The MAC is bound as a parameter, not concatenated; ordering by actualTime descending
        // with limit 1 asks for the most recent record.
        final String sql = "SELECT pppoeName FROM tbl_home_data_DeviceInfo_1DAY WHERE mac = ? order by actualTime desc limit 1";
        final List<Object> arrayList = new ArrayList<Object>();
        arrayList.add(mac);
        String ret = null;
        try {
            SqlResponse res = olapRestfulService.querySQL(sql, arrayList);
            List<Map<String, String>> maps = olapRestfulService.getDataFromSqlResponse(res);
            // If several rows came back, the last one's value would win; with no rows, or on
            // ServiceException, the method returns null.
            for (Map<String, String> m : maps) {
                ret = m.get(searchConditionName);
            }
        } catch (ServiceException e) {
            LOGGER.error("[getPppoeNameByMac] get pppoeName failed.");
        }
        return ret;
    }

    /**
     * hexString2String
     *
     * @param hexString
     * @return String
     */
    public String hexString2String(String hexString) {
        LOGGER.debug("[hexString2String] hexString2String start.");
        // Null or empty input is returned unchanged.
        if (StringUtils.isEmpty(hexString)) {
            return hexString;
        }
        // Colons are removed first, so "41:42" and "4142" both decode to "AB".
        String src = hexString.replace(":", "");
        byte[] bts = hexString2Bytes(src);
        String result = null;

        try {
            // Bytes are read as UTF-8; if the encoding is unsupported, the result falls back to
            // "".
            result = new String(bts, "UTF-8");
        } catch (NumberFormatException | UnsupportedEncodingException e) {
            result = "";
        }
        return result;
    }

    private byte[] hexString2Bytes(String src) {
        LOGGER.debug("[hexString2Bytes] hexString2Bytes start.");
        // An odd length drops the trailing character: "414" gives one byte. A non-hex pair throws
        // NumberFormatException out to the caller.
        int len = src.length() / TWO;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            // The parsed value 0–255 is narrowed to a byte, so "FF" becomes 255 and then -1, which
            // UTF-8 decoding still receives as 0xFF.
            ret[i] = (byte) Integer.valueOf(src.substring(i * TWO, i * TWO + TWO),
                    SIXTEEN).intValue();
        }
        return ret;
    }

    /**
     * Returns "" for an empty serial, and null when the serial is shorter than eight characters or
     * its head is not valid hex; callers treat both as "no decoded serial".
     */
    private String getHomeSn(String devSn) {
        String homeSn = null;
        if (StringUtils.isEmpty(devSn)) {
            LOGGER.error("[getMacByAccountOrSnFromHome] query devSn is null.");
            return "";
        }
        LOGGER.warn("[getMacByAccountOrSnFromHome] query devSn start");
        try {
            // decode the first eight hex digits to text, keep the rest as it is
            String upStringSn = devSn.toUpperCase(Locale.ENGLISH);
            String head = upStringSn.substring(0, EIGHT);
            String tail = upStringSn.substring(EIGHT, upStringSn.length());
            homeSn = hexString2String(head) + tail;
        } catch (StringIndexOutOfBoundsException e) {
            LOGGER.error("[getMacByAccountOrSnFromHome] format devSn StringIndexOutOfBoundsException");
        } catch (NumberFormatException e) {
            LOGGER.error("[getMacByAccountOrSnFromHome] format devSn NumberFormatException");
        }
        return homeSn;
    }

    /**
     * get mac by account or sn from home
     *
     * @param pppoeName
     * @param sn
     * @return infoData
     */
    public AccountInfo getMacByAccountOrSnFromHome(String pppoeName, String sn) {
        // Builds {"input": {"gateway-id-type": ..., "gateway-id-list": [{"gateway-id": ...}]}}.
        // With a decodable serial, the list holds the decoded form followed by the original
        // serial.
        AccountInfo ai = new AccountInfo();
        Map<String, Map<String, Object>> payload = new HashMap<>(PAYLOADMAP_INT);
        Map<String, String> gatewayId = new HashMap<>(QUEERYMAP_INT);
        List<Map<String, String>> gatewayIdList = new ArrayList<>(PAYLOADMAP_INT);
        Map<String, Object> gatewayList = new HashMap<>(QUEERYMAP_INT);
        // get hex String
        String homeSn = getHomeSn(sn);
        // A serial that cannot be decoded falls back to the PPPoE branch; only a null account
        // stops there, so an empty account is still sent.
        if (StringUtils.isNotEmpty(homeSn)) {
            Map<String, String> gatewayIdHexSn = new HashMap<>(QUEERYMAP_INT);
            gatewayId.put("gateway-id", homeSn);
            gatewayIdHexSn.put("gateway-id", sn);
            gatewayIdList.add(gatewayId);
            gatewayIdList.add(gatewayIdHexSn);
            gatewayList.put("gateway-id-type", "sn");
            gatewayList.put("gateway-id-list", gatewayIdList);
            payload.put("input", gatewayList);
        } else {
            if (pppoeName == null) {
                LOGGER.error("[getMacByAccountOrSnFromHome] query param is null.return new AccountInfo()");
                return ai;
            }
            gatewayId.put("gateway-id", pppoeName);
            gatewayIdList.add(gatewayId);
            gatewayList.put("gateway-id-type", "pppoeName");
            gatewayList.put("gateway-id-list", gatewayIdList);
            payload.put("input", gatewayList);
        }
        return updateAccInfo(ai, payload);
    }

    /**
     * An isSSO value of "true" passes the map to getRestConnection, "false" posts it as fastjson
     * text, and any other or missing value returns null. An empty response or gateway list also
     * returns null, while a ServiceException returns ai as filled so far.
     */
    private AccountInfo updateAccInfo(AccountInfo ai, Map<String, Map<String, Object>> payload) {
        String restResponseData = null;

        // get rest data
        String ssoConfigStr = getSSOStr();
        try {
            if ("true".equals(ssoConfigStr)) {
                restResponseData = restConnectorService.getRestConnection(payload, GATEWAY_HOME_URL);
            } else if ("false".equals(ssoConfigStr)) {
                String paramObject = JSON.toJSONString(payload);
                restResponseData = restConnectorService.doPostResponseFromNce(paramObject, GATEWAY_HOME_URL);
            } else {
                return null;
            }

            if (StringUtils.isEmpty(restResponseData)) {
                LOGGER.warn("getMacByAccountOrSn response data is null.");
                return null;
            }
            // get gatewayInfo list
            Map<String, Map<String, List<Object>>> getData = JsonUtil.fromJson(restResponseData,
                    new ResultReference());

            // Assumes the response has an "output" object with a "gateway-list" array.
            List<Object> macInfoList = getData.get("output").get("gateway-list");
            LOGGER.info("getMacByAccountOrSnFromHome macInfoList size :{}", macInfoList.size());

            // The raw entries are serialized back to JSON with fastjson and parsed again as
            // GatewayInfo objects.
            List<GatewayInfo> gatewayInfoList = JsonUtil.fromJson(JSON.toJSONString(macInfoList),
                    new ResultReferenceList());

            if (CollectionUtils.isEmpty(gatewayInfoList)) {
                LOGGER.warn("getMacByAccountOrSnFromHome query gatewayInfoList  is null");
                return null;
            }
            LOGGER.warn("getMacByAccountOrSnFromHome query gatewayInfoList  size is: {}", gatewayInfoList.size());
            // updata ont info
            for (GatewayInfo gatewayInfo : gatewayInfoList) {
                ai.setOntMac(gatewayInfo.getOntMac());
                ai.setOntSn(gatewayInfo.getOntSn());
            }
        } catch (ServiceException e) {
            LOGGER.error("[getMacByAccountOrSn] request rest serviceException.");
        }
        return ai;
    }

    /**
     * get mac by account or sn
     *
     * @param pppoeName
     * @param sn
     * @return infoData
     */
    public AccountInfo getMacBySn(String pppoeName, String sn) {
        // Same inventory lookup as getMacByAccountOrSn, but with no whitelist check and fixed
        // service headers instead of the caller's credentials. A non-null serial wins even when
        // empty, and the last matching device is used.
        AccountInfo ai = new AccountInfo();
        String filter;
        if (sn != null) {
            filter = "sn::" + sn;
        } else if (pppoeName != null) {
            filter = "broadbandAccount::" + pppoeName;
        } else {
            LOGGER.error("[getMacByAccountOrSn] query param is null.");
            return ai;
        }

        Restful restful = RestfulFactory.getRestInstance("https");
        RestfulParametes restPar = new RestfulParametes();
        restPar.putHttpContextHeader("Content-Type", "application/json");
        String mainIp = "";
        // The inner-address header is sent empty and the service-token header carries a fixed
        // value, independent of any incoming request.
        restPar.putHttpContextHeader("x-inner-pass-addr", "");
        restPar.putHttpContextHeader("x-service-token", "servicetoken");
        restPar.put("filter", filter);
        Map<String, String> params = new HashMap<String, String>(1);
        restPar.setRawData(JsonUtil.toJson(params));
        String url = QUERY_MAC_URL;
        RestfulResponse rsp = null;
        try {
            rsp = new RestAdapter(restful).get(QUERY_MAC_URL, restPar);
            if (rsp != null && rsp.getStatus() == 200) {
                // success
                DeviceArray deviceArray = JsonUtil.fromJson(rsp.getResponseContent(), DeviceArray.class);
                LOGGER.info("[getMacAndSnAccount] journeyInfo from json success");
                List<Device> list = deviceArray.getHomeNetworkDevices();
                // query device is 0 or >1
                if (list.size() != 1) {
                    LOGGER.warn("[getMacByAccountOrSn] query devices response size is: {}", list.size());
                }
                for (Device device : list) {
                    ai.setOntMac(device.getMac());
                    ai.setOntSn(device.getSn());
                }
            } else if (null != rsp) {
                LOGGER.error("[getMacByAccountOrSn] query rest failed and  Status is: {}, filter is: {}",
                        rsp.getStatus(), filter);
            } else {
                LOGGER.error("[getMacByAccountOrSn] query rest failed , response is null, filter is: {}",
                        filter);
            }
        } catch (ServiceException e) {
            LOGGER.error("[getMacByAccountOrSn] request rest serviceException.");
        }
        return ai;
    }

    /**
     * Returns the value of the first entry named isSSO, or null when there is none; updateAccInfo
     * treats null as neither transport.
     */
    private String getSSOStr() {
        String ssoConfigStr = null;
        List<KeyValueEntry> ssoConfigStrList = ConfigService.getSingleConfig("isSSO", null);
        // query SSO value,if true:sso,false:uni login
        for (KeyValueEntry keyValueEntry : ssoConfigStrList) {
            if ("isSSO".equals(keyValueEntry.getAttrName())) {
                ssoConfigStr = keyValueEntry.getAttrValue();
                break;
            }
        }
        return ssoConfigStr;
    }
}
