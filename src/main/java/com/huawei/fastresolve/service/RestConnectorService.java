/*
 * Registers this service as a driver on a repeating timer, discovers its own node IP, and relays
 * REST calls through a connector obtained from an access-point service. Outbound calls to a remote
 * host on port 26335 use a token from login. The GET path keeps that token in the shared session
 * field and tokenMap and reuses it for up to four minutes. The POST path logs in again on every
 * call. registerDriverOnStart must be called for registration to begin. The other public methods
 * can be called in any order. Most failures are logged and turned into an empty string or null
 * rather than thrown.
 */
package com.huawei.fastresolve.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.KeyValueEntry;
import com.huawei.fastresolve.model.AccessPoint;
import com.huawei.fastresolve.model.HttpRet;
import com.huawei.fastresolve.model.IPAddresses;
import com.huawei.fastresolve.model.IpAndPortList;
import com.huawei.fastresolve.model.NbSession;
import com.huawei.fastresolve.service.impl.ConfigService;
import com.huawei.fastresolve.service.util.HttpUtil;
import com.huawei.utraffic.cbb.alarm.util.AESTool;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;
import com.utraffic.cbb.common.util.RestTransferUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class RestConnectorService {

    /**
     * Queried with a product name appended; the response is parsed as a JSON list of AccessPoint.
     */
    public static final String GETACCESSPOINT_URL =
        "/rest/system-access/v1/accesspoint/instances?isGetPage=true&product=";

    /**
     * Returns a JSON object whose data.url is the connector endpoint that all relayed REST calls
     * are posted to.
     */
    public static final String CONNECTOR_URL =
        "/rest/system-access/v1/router/connector/url?protocol=REST&serviceUrl=/v2/message";

    public static final String CONTEXT_TYPE_JSON = "application/json;q=1";

    public static final String CONTEXT_TYPE = "Content-Type";

    public static final String CONTEXT_TYPE_SIMPLE = "application/json";

    /**
     * Logger.
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(RestConnectorService.class);

    /**
     * Target of the PUT in modifyConfig that stores the home native id.
     */
    private static final String REST_APPLICATION_CONFIG = "/rest/applicationcollectorservice/v1/config";

    private static final String DATA = "data";

    private static final String URL_STR = "url";

    private static final String DRIVER_FILE_NAME = "driver_register_info.json";

    private static final String PRODUCT_NAME = "Access";

    private static final String ACCEPT = "Accept";

    private static final String SPACE = " ";

    private static final String HTTPS = "https://";

    /**
     * Only this HTTP status counts as success, and the relayed response's retCode is compared
     * against it as well.
     */
    private static final int RESPONSE_STATUS = 200;

    /**
     * Initial capacity for the relay parameter maps. Each map holds 12 entries, and with the
     * default 0.75 load factor the map is sized to a 16-slot table whose resize threshold is 12,
     * so filling it never triggers a rehash.
     */
    private static final int RESTPARAMS_MAPINIT = 12;

    /**
     * The first registration attempt runs one minute after startup.
     */
    private static final int DELAY_TIME = 60000;

    /**
     * Failed registration attempts are retried every two minutes.
     */
    private static final int PERIOD_TIME = 120000;

    /**
     * 1000 * 60 * 4 = 240000 ms. A cached token older than this is replaced by a fresh login.
     */
    private static final int FOUT_MIMUTES_MILLIS = 1000 * 60 * 4;

    /**
     * Performs the direct HTTPS calls for login and the remote GET and POST requests, as opposed
     * to the relayed calls made through RestfulProxy.
     */
    private final HttpUtil httpUtil = new HttpUtil();

    /**
     * Holds at most one entry, under the key "token". Its session time is what addSession checks
     * for expiry.
     */
    private Map<String, NbSession> tokenMap = new HashMap<>(1);

    /**
     * Last session obtained by addSession. getPost reads its token_id, and the state is shared by
     * every caller of this bean.
     */
    private NbSession session;

    /**
     * Returns at once; the actual registration happens later on a timer thread.
     */
    public void registerDriverOnStart() {
        registerService();
    }

    /**
     * Runs doOnceRegistered after DELAY_TIME and then every PERIOD_TIME. The task cancels its own
     * timer after the first success, so retries continue indefinitely until a registration returns
     * 200.
     */
    private void registerService() {
        LOGGER.warn("register driver begin...");
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean isOk = doOnceRegistered();
                if (isOk) {
                    timer.cancel();
                }
            }
        }, DELAY_TIME, PERIOD_TIME);
    }

    /**
     * Builds the driver JSON from the classpath file and posts it to the driver router. It returns
     * true only on HTTP 200, and returns false both on any other status and on a ServiceException.
     */
    private boolean doOnceRegistered() {
        LOGGER.info("Register Access Driver");
        String driverInfoContent = readFile(DRIVER_FILE_NAME);
        LOGGER.info("Driver info content:{}", driverInfoContent);
        String urlRegisterDriver = "/rest/ies/driverrouter/v1/drivers/instance";
        LOGGER.info("Driver send content request:{}", urlRegisterDriver);
        Map<String, String> headers = new HashMap<>(1);
        headers.put("Content-Type", "application/json");
        RestfulParametes params = new RestfulParametes();
        params.setHeaderMap(headers);
        // When readFile fails, the body posted here is an empty string.
        params.setRawData(driverInfoContent);
        LOGGER.info("start sending rest request, url:{},params:{}", urlRegisterDriver, params);
        try {
            RestfulResponse resp = RestfulFactory.getRestInstance().post(urlRegisterDriver, params);
            if (resp.getStatus() == RESPONSE_STATUS) {
                LOGGER.warn("Register successfully,Return msg:{}", resp.getResponseContent());
                return true;
            } else {
                LOGGER.error("Register fail!Return status:{},Return msg:{}", resp.getStatus(),
                        resp.getResponseContent());
                return false;
            }
        } catch (ServiceException e) {
            LOGGER.error("Send register request failed!, {}", e.getMessage());
            return false;
        }
    }

    /**
     * Reads a classpath resource by turning its URL path into a file path and joins its lines with
     * no separator between them. The JSON is parsed into a map, and its instanceIp is overwritten
     * with the discovered node IP. Returns an empty string when the class loader or resource is
     * missing, or when reading or parsing fails.
     */
    private String readFile(final String fileName) {
        ClassLoader classLoader = this.getClass().getClassLoader();
        if (classLoader == null) {
            LOGGER.error("DriverTemplateServiceDelegateImpl get classLoader null.");
            return "";
        }
        URL resource = classLoader.getResource(fileName);
        if (resource == null) {
            return "";
        }
        String path = resource.getPath();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = Files.newBufferedReader(Paths.get(path));
            StringBuilder sb = new StringBuilder();
            String row = bufferedReader.readLine();
            while (row != null) {
                sb.append(row);
                row = bufferedReader.readLine();
            }
            String string = sb.toString();
            bufferedReader.close();
            Map<String, Object> instanceMap = RestTransferUtil.transferResponse(string, Map.class);
            LOGGER.info("instanceMap:{}", JSON.toJSONString(instanceMap));
            String instanceIp = getIPAndPort();
            // Map.replace changes instanceIp only if the file already has that key. A blank
            // discovered IP leaves the file's value unchanged.
            if (!StringUtils.isEmpty(instanceIp)) {
                instanceMap.replace("instanceIp", instanceIp);
            }

            LOGGER.info("get instanceMap:{}", JSON.toJSONString(instanceMap));
            return JSON.toJSONString(instanceMap);
        } catch (ServiceException e) {
            LOGGER.error("get instanceMap fail!{}", e.getMessage());
        } catch (IOException e) {
            LOGGER.error("get instanceMap fail!");
        }
        // This close runs only on the failure paths, because the success path returns before
        // reaching it.
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                LOGGER.error("close csv file error.");
            }
        }
        return "";
    }

    /**
     * read the node list file.
     *
     * @return the node list
     */
    private static IpAndPortList getNodeList() {
        // Reads the node list JSON under the application root. If reading or parsing fails, the
        // default IpAndPortList created above is returned.
        String root = getPath();
        File file = new File(root);
        IpAndPortList nodeList = new IpAndPortList();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = Files.newBufferedReader(file.toPath());
            StringBuilder sb = new StringBuilder();
            String row = bufferedReader.readLine();
            while (row != null) {
                sb.append(row);
                row = bufferedReader.readLine();
            }
            String string = sb.toString();
            bufferedReader.close();
            // Lines are concatenated without newlines before parsing, which is harmless for JSON.
            nodeList = RestTransferUtil.transferResponse(string, IpAndPortList.class);
        } catch (FileNotFoundException e) {
            LOGGER.error("file is not find!");
        } catch (IOException | ServiceException e) {
            LOGGER.error("read file is fail!");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LOGGER.error("close csv file error.");
                }
            }
        }
        return nodeList;
    }

    private static String getPath() {
        String root = DefaultEnvUtil.getAppRoot() + "/etc/sysconf/nodelist.json";
        return root;
    }

    /**
     * Scans every node in the node list for one whose serialized hostname contains "Analyzer" and
     * returns the chosen IP of that node. Returns an empty string when no node or address matches.
     */
    public static String getIPAndPort() {
        String instanceIp = "";
        IpAndPortList ipAndPort = getNodeList();
        Map<String, Map<String, Object>> nodelist = ipAndPort.getNodeList();
        for (Map.Entry<String, Map<String, Object>> entry : nodelist.entrySet()) {
            IPAddresses[] ipAddressesList = null;
            Map<String, Object> value = entry.getValue();

            // The address list is serialized back to JSON and every occurrence of "IP" is
            // lower-cased, in keys and values alike, before it is bound to IPAddresses objects. A
            // node whose list fails to parse is skipped.
            String ipAddresses = JSON.toJSONString(value.get("IPAddresses"));
            String replace = ipAddresses.replace("IP", "ip");
            // hostname is the JSON form of the value, so a plain string comes back in quotes; the
            // contains test below is unaffected by that.
            String hostname = JSON.toJSONString(value.get("hostname"));
            try {
                ipAddressesList = RestTransferUtil.transferResponse(replace, IPAddresses[].class);
            } catch (ServiceException e) {
                LOGGER.warn("get ip andresses fail!");
            }
            if (ipAddressesList == null) {
                continue;
            }
            for (IPAddresses ipAddress : ipAddressesList) {
                String iface = ipAddress.getIface();
                List<String> usage = ipAddress.getUsage();
                if (StringUtils.isNotEmpty(hostname) && hostname.contains("Analyzer")) {
                    // This test assigns without checking whether instanceIp is already set. If a
                    // later Analyzer node's first listed address has an "eth0:" interface, that
                    // address replaces an earlier result.
                    if (iface.contains("eth0:")) {
                        instanceIp = ipAddress.getIp();
                    }
                    // Within one node, the first address that matches any of the three tests wins.
                    // For example, with addresses [iface bond0 usage maintenance, iface eth0], the
                    // first address is taken through the maintenance test, and the break stops the
                    // scan before eth0 is examined.
                    if (StringUtils.isEmpty(instanceIp) && iface.contains("eth0")) {
                        instanceIp = ipAddress.getIp();
                    }
                    if (StringUtils.isEmpty(instanceIp) && usage.contains("maintenance")) {
                        instanceIp = ipAddress.getIp();
                    }
                    // Once instanceIp is set, the break stops at the first address of each later
                    // Analyzer node, so only the eth0: test can still change the result there.
                    if (StringUtils.isNotEmpty(instanceIp)) {
                        break;
                    }
                }
            }
        }
        return instanceIp;
    }

    /**
     * Fetches the access points for productName and returns the first one that has a non-empty
     * systemId. Returns null on a send failure, a non-200 status, an empty body, an empty list, or
     * when no entry has a systemId.
     */
    public AccessPoint getAccesspointByName(String productName) {
        LOGGER.info("getAccesspointByName come in, productName:{}", productName);
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader(ACCEPT, CONTEXT_TYPE_JSON);
        restfulParametes.putHttpContextHeader(CONTEXT_TYPE, CONTEXT_TYPE_SIMPLE);
        RestfulResponse restfulResponse = null;
        LOGGER.info("getAccesspointByName START {}{}", GETACCESSPOINT_URL, productName);
        try {
            restfulResponse = RestfulProxy.get(GETACCESSPOINT_URL + productName, restfulParametes);
        } catch (ServiceException e) {
            LOGGER.error("getAccesspointByName send {}{}fail", GETACCESSPOINT_URL, productName);
        }
        if (restfulResponse == null || restfulResponse.getStatus() != RESPONSE_STATUS) {
            return null;
        }
        LOGGER.info("getAccesspointByName send {}{} SUCCESS", GETACCESSPOINT_URL, productName);
        String content = restfulResponse.getResponseContent();
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        LOGGER.info("getAccesspointByName response content :{}", content);
        List<AccessPoint> accesspoints = getAcessList(content);
        if (CollectionUtils.isEmpty(accesspoints)) {
            LOGGER.warn("getAccesspointByName accesspoints is null");
            return null;
        }
        LOGGER.info("GetAccessPoint : {}", accesspoints.size());

        for (AccessPoint accesspoint : accesspoints) {
            if (StringUtils.isEmpty(accesspoint.getSystemId())) {
                continue;
            }
            return accesspoint;
        }
        return null;
    }

    /**
     * Parses the response body into a list of access points. A parse error raised as
     * IllegalArgumentException, an empty body, or an empty list all yield an immutable empty list.
     */
    private List<AccessPoint> getAcessList(String content) {
        if (StringUtils.isEmpty(content)) {
            return Collections.emptyList();
        }
        List<AccessPoint> accessPointList = new ArrayList<>();
        try {
            // The unchecked cast is needed because JsonUtil.fromJson takes the type reference and
            // returns an untyped result.
            accessPointList = (List<AccessPoint>) JsonUtil.fromJson(content, new ResultReference());
        } catch (IllegalArgumentException e) {
            LOGGER.warn("accessPointList is null so Parser to object error");
        }
        if (accessPointList.isEmpty()) {
            return Collections.emptyList();
        }
        return accessPointList;
    }

    /**
     * Type reference for parsing a list of access points.
     *
     */
    public static class ResultReference extends TypeReference<List<AccessPoint>> {
        /**
         * The package-private constructor lets only code in this package create the reference. The
         * subclass keeps List<AccessPoint> as its generic supertype so the parser can recover the
         * element type.
         */
        ResultReference() {}
    }

    /**
     * getConnectorUrl .
     *
     */
    private String getConnectorUrl() throws ServiceException{
        // Returns data.url from the connector lookup. A bad status, an empty body, a missing data
        // key, or a ServiceException all yield an empty string instead of an exception.
        LOGGER.info("getConnectorUrl come in");
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader(ACCEPT, CONTEXT_TYPE_JSON);
        restfulParametes.putHttpContextHeader(CONTEXT_TYPE, CONTEXT_TYPE_SIMPLE);
        try {
            RestfulResponse restfulResponse = RestfulProxy.get(CONNECTOR_URL, restfulParametes);
            if (restfulResponse == null || restfulResponse.getStatus() != RESPONSE_STATUS) {
                return StringUtils.EMPTY;
            }
            String content = restfulResponse.getResponseContent();
            if (StringUtils.isEmpty(content)) {
                return StringUtils.EMPTY;
            }
            JSONObject jasonObject = JsonUtil.fromJson(content, JSONObject.class);
            if (jasonObject == null || !jasonObject.containsKey(DATA)) {
                return StringUtils.EMPTY;
            }
            Object object = jasonObject.get(DATA);
            LOGGER.info("object is {}", JSON.toJSONString(object));
            // data is serialized again and parsed as a flat map. If data has no url key, the
            // result is null rather than empty.
            Map<String, String> dataMap = JsonUtil.fromJson(JSON.toJSONString(object), Map.class);
            String restUrl = dataMap.get(URL_STR);

            LOGGER.info("getConnectorUrl of Home: {}", restUrl);
            return restUrl;
        } catch (ServiceException e) {
            LOGGER.warn("getConnectorUrl fail {}", e.getMessage());
        }
        return StringUtils.EMPTY;
    }

    /**
     * getRestConnection .
     *
     * @param payload payload
     * @param targetUrl targetUrl
     * @return return content
     */
    public String getRestConnection(Map<String, Map<String, Object>> payload, String targetUrl)
            throws ServiceException {
        // Relays a POST to targetUrl through the connector. The call is addressed to the native id
        // of the access point for product "Access". Returns the response's data field as a string,
        // or empty when any step fails or the relay reports an error.
        LOGGER.warn("getRestConnection come in, payload:{},targetUrl:{}", payload, targetUrl);
        if (StringUtils.isEmpty(targetUrl)) {
            LOGGER.info("getRestConnection {} is null", targetUrl);
            return StringUtils.EMPTY;
        }

        // The access point is looked up again on every call. Nothing here caches it.
        AccessPoint accessPoint = getAccesspointByName(PRODUCT_NAME);
        if (accessPoint == null) {
            LOGGER.info(" getAccesspointByName {} is null", PRODUCT_NAME);
            return StringUtils.EMPTY;
        }
        String nativeId = accessPoint.getNativeId();
        LOGGER.info("getNativeId nativeId {}", nativeId);

        String restUrl = getConnectorUrl();
        if (StringUtils.isEmpty(restUrl)) {
            LOGGER.warn("getConnectorUrl {}", restUrl);
            return StringUtils.EMPTY;
        }
        LOGGER.warn("getConnectorUrl {}", restUrl);

        RestfulParametes restfulParametes = new RestfulParametes();
        // The target request is wrapped in an envelope that goes as the raw JSON body of the POST
        // to the connector URL.
        setRestfulParam(payload, targetUrl, nativeId, restfulParametes);
        LOGGER.info("getRestConnection restfulParametes {}", restfulParametes.toString());
        RestfulResponse restfulResponse =  RestfulProxy.post(restUrl, restfulParametes);
        if (restfulResponse == null) {
            LOGGER.warn("RestfulResponse is null");
            return StringUtils.EMPTY;
        }
        LOGGER.warn("RestfulResponse result: {}", restfulResponse.getStatus());
        if (restfulResponse.getStatus() == RESPONSE_STATUS) {

            String content = restfulResponse.getResponseContent();
            if (StringUtils.isEmpty(content)) {
                return StringUtils.EMPTY;
            }
            JSONObject jasonObject = JsonUtil.fromJson(content, JSONObject.class);
            LOGGER.info("getRestConnection response success !!! ");
            if (jasonObject == null || !jasonObject.containsKey(DATA)) {
                LOGGER.error("getRestConnection response error:{}", content);
                return StringUtils.EMPTY;
            }
            // A relayed response can carry status 200 and still report failure through retCode.
            // When retCode is present and its numeric value is not 200, the call counts as failed.
            // When retCode is absent, only the data key is required.
            if (jasonObject.containsKey("retCode")
                    && (Integer.parseInt(String.valueOf(jasonObject.get("retCode")))) != RESPONSE_STATUS) {
                LOGGER.error("getRestConnection response error:{}", content);
                return StringUtils.EMPTY;
            }
            return jasonObject.getString(DATA);
        }
        return StringUtils.EMPTY;
    }

    /**
     * Fills the envelope for a synchronous POST with a timeout of "3". Both headers and payload
     * are serialized to JSON strings and nested as string values, so the connector receives
     * JSON-encoded JSON for those two fields.
     */
    private void setRestfulParam(Map<String, Map<String, Object>> payload, String targetUrl, String nativeId,
        RestfulParametes restfulParametes) {
        // There are exactly 12 puts below, which matches RESTPARAMS_MAPINIT.
        Map<String, String> params = new HashMap<>(RESTPARAMS_MAPINIT);
        Map<String, String> headers = new HashMap<>(1);
        headers.put("Content-Type", "application/json");
        params.put("headers", JSON.toJSONString(headers));
        params.put("nativeId", nativeId);
        params.put("method", "POST");
        params.put("url", targetUrl);
        params.put("invokeMode", "sync");
        params.put("callbackPostUrl", "");
        params.put("protocol", "REST");
        params.put("format", "json");
        params.put("timeout", "3");
        params.put("isPassthrough", "");
        params.put("payload", JSON.toJSONString(payload));
        params.put("isOnlyTokenAuth", "false");
        restfulParametes.putHttpContextHeader(ACCEPT, CONTEXT_TYPE_JSON);
        restfulParametes.putHttpContextHeader(CONTEXT_TYPE, CONTEXT_TYPE_SIMPLE);
        restfulParametes.setRawData(JSON.toJSONString(params));
    }

    /**
     * getRestConnection2 .
     * @param targetUrl targetUrl
     * @param homeNativeId homeNativeId
     * @return return
     */
    public String getRestConnection2(String targetUrl, String homeNativeId)
            throws ServiceException {
        if (StringUtils.isEmpty(homeNativeId)) {
            LOGGER.warn("[getRestConnection2] homeNativeId is null");
            // Optional.empty().toString() yields the text "Optional.empty", not an empty string,
            // so callers must test for that text on this path and in getConnectionPost.
            return Optional.empty().toString();
        }
        String restUrl = getConnectorUrl();
        if (StringUtils.isEmpty(restUrl)) {
            LOGGER.warn("[getRestConnection2] getConnectorUrl restUrl is null");
            return Optional.empty().toString();
        }
        Map<String, String> headers = new HashMap<>(1);
        headers.put("Content-Type", "application/json");

        Map<String, String> params = new HashMap<>(RESTPARAMS_MAPINIT);
        params.put("nativeId", homeNativeId);
        params.put("method", "GET");
        params.put("url", targetUrl);
        params.put("invokeMode", "sync");
        params.put("callbackPostUrl", "");
        params.put("protocol", "REST");
        params.put("format", "json");
        params.put("timeout", "");
        params.put("isPassthrough", "");
        params.put("headers", JSON.toJSONString(headers));
        params.put("payload", "");
        params.put("isOnlyTokenAuth", "false");
        return getConnectionPost(restUrl, params);
    }

    /**
     * Posts the envelope to the connector and returns its data field. When the status is not 200,
     * the body is empty, or data is missing, it returns the empty-Optional text. A
     * ServiceException is only logged, and the null response check that follows handles it.
     */
    private String getConnectionPost(String restUrl, Map<String, String> params) {
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader(ACCEPT, CONTEXT_TYPE_JSON);
        restfulParametes.putHttpContextHeader(CONTEXT_TYPE, CONTEXT_TYPE_SIMPLE);
        restfulParametes.setRawData(JSON.toJSONString(params));
        RestfulResponse restfulResponse = null;
        try {
            restfulResponse = RestfulProxy.post(restUrl, restfulParametes);
            if (restfulResponse.getStatus() != RESPONSE_STATUS) {
                LOGGER.error("[getRestConnection2] RestfulResponse result: {}", restfulResponse.getStatus());
                return Optional.empty().toString();
            }
        } catch (ServiceException e) {
            LOGGER.error("[getRestConnection2] sso get request failed.");
        }

        if (restfulResponse == null) {
            LOGGER.warn("[getRestConnection2] RestfulResponse is null");
            return Optional.empty().toString();
        }
        String content = restfulResponse.getResponseContent();
        if (StringUtils.isEmpty(content)) {
            LOGGER.warn("[getRestConnection2] getResponseContent is null");
            return Optional.empty().toString();
        }
        JSONObject jasonObject = JsonUtil.fromJson(content, JSONObject.class);
        if (jasonObject == null || !jasonObject.containsKey(DATA)) {
            LOGGER.warn("[getRestConnection2] RestfulResponse jasonObject is null or not contain data");
            return Optional.empty().toString();
        }
        return jasonObject.getString(DATA);
    }

    /**
     * modifyConfig.
     *
     * @param nativeId nativeId
     * @return return content
     */
    public Integer modifyConfig(String nativeId) {
        if (StringUtils.isEmpty(nativeId)) {
            return null;
        }
        LOGGER.info("start modifyConfig come in");
        List<KeyValueEntry> applicationList = new ArrayList<>(1);
        KeyValueEntry valueEntry = new KeyValueEntry();
        valueEntry.setAttrName("homeNativeId");
        valueEntry.setAttrValue(nativeId);
        applicationList.add(valueEntry);
        LOGGER.info("configService.modifyConfig come in,applicationList.size{}", applicationList.size());
        if (CollectionUtils.isEmpty(applicationList)) {
            return null;
        }
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader(CONTEXT_TYPE, "application/json;charset=UTF-8");
        RestfulOptions options = new RestfulOptions();
        // The entry list is sent as a JSON string under the request parameter keyValueEntry, not
        // as the request body.
        restParametes.put("keyValueEntry", JsonUtil.toJson(applicationList));
        LOGGER.info("[RestConnectorService]modifyConfig send rest quest url: {}", REST_APPLICATION_CONFIG);
        try {
            RestfulResponse res =
                    RestfulProxy.put(REST_APPLICATION_CONFIG, restParametes, options);
            if (res.getStatus() != RESPONSE_STATUS) {
                LOGGER.warn("[RestConnectorService]sending NativeIp fail, modifyConfig response status: {}",
                        res.getStatus());
                return null;
            }
            return res.getStatus();
        } catch (ServiceException e) {
            LOGGER.warn("sending NativeIp to applicationcollectorservice DB fail!!");
            return null;
        }
    }

    /**
     * doPostResponseFromNce .
     *
     * @param paramObject paramObject
     * @param url url
     * @return return
     */
    public String doPostResponseFromNce(String paramObject, String url)
            throws ServiceException {
        LOGGER.warn("[doPostResponseFromNce] start");
        String homeApiAccount = null;
        char[] encryptHomeApiPassword = null;
        String homeIp = null;
        String homeDomain = null;
        String keyList = "homeApiAccount,homeApiPassword,homeIP,homeDomain";
        // Attribute names that do not match any of the four keys are ignored. If a key repeats,
        // its last value wins.
        List<KeyValueEntry> homeConfigs = ConfigService.getSingleConfig(null, keyList);
        for (KeyValueEntry homeConfig : homeConfigs) {
            if ("homeApiAccount".equals(homeConfig.getAttrName())) {
                homeApiAccount = homeConfig.getAttrValue();
            }
            if ("homeApiPassword".equals(homeConfig.getAttrName())) {
                encryptHomeApiPassword = homeConfig.getAttrValue().toCharArray();
            }
            if ("homeIP".equals(homeConfig.getAttrName())) {
                homeIp = homeConfig.getAttrValue();
            }
            if ("homeDomain".equals(homeConfig.getAttrName())) {
                homeDomain = homeConfig.getAttrValue();
            }
        }
        // A missing password or a blank account fails fast with code 400 before any network call
        // is made.
        if (encryptHomeApiPassword == null || StringUtils.isEmpty(homeApiAccount)) {
            LOGGER.error("[doPostResponseFromNce] homeApiAccount or homeApiPassword is null");
            throw new ServiceException("param is invalid", 400);
        }
        // Login wipes the password array during the call, so it cannot be used again afterwards.
        NbSession token = login (homeApiAccount, encryptHomeApiPassword, homeIp);
        String requestUrl = getRquestUrl(url, homeIp, homeDomain);
        return getPostFromNce(paramObject, token, requestUrl);
    }

    /**
     * Posts with the token_id from the session's data map. Returns the body only on HTTP 200. A
     * non-200 status is raised as a ServiceException and caught in the same method, so it ends up
     * as the same empty-string result as an IOException.
     */
    private String getPostFromNce(String paramObject, NbSession token, String requestUrl) {
        if (token.getData() == null) {
            LOGGER.error("[doPostResponseFromNce] token data is null");
            return "";
        }
        try {
            // A failed login returns an NbSession whose getData() is null; that case returns an
            // empty string above before the token is read.
            HttpRet ret = httpUtil.doPost(requestUrl, paramObject, (String) token.getData().get("token_id"));
            if (ret.getHttpCode() != RESPONSE_STATUS) {
                LOGGER.error(" [doPostResponseFromNce] doPost fail !! {} ,{}", ret.getHttpCode(), ret.getHttpStr());
                throw new ServiceException("post quest error", ret.getHttpCode());
            }
            return ret.getHttpStr();
        } catch (IOException | ServiceException e) {
            LOGGER.error("[doPostResponseFromNce] connection FAIL");
        }
        return "";
    }

    private String getRquestUrl(String url, String homeIp, String homeDomain) {
        String requestUrl;
        if (StringUtils.isEmpty(homeIp) || " ".equals(homeIp)) {
            requestUrl = HTTPS + homeDomain + ":26335" + url;
        } else {
            requestUrl = HTTPS + homeIp + ":26335" + url;
        }
        return requestUrl;
    }

    /**
     * doGetResponseFromNce .
     *
     * @param paramObject paramObject
     * @param url url
     * @param configMap configMap
     * @return return
     */
    public String doGetResponseFromNce(Map<String, String> paramObject, String url, Map<String, Object> configMap)
            throws ServiceException {

        char[] encryptHomeApiPassword = null;
        if (configMap.get("homeApiPassword") != null && !" ".equals(configMap.get("homeApiPassword"))) {
            encryptHomeApiPassword = (char[]) configMap.get("homeApiPassword");
        }
        // A missing homeIP becomes an empty string here, so the domain fallback is used for it.
        String homeIp = configMap.get("homeIP") == null ? "" : String.valueOf(configMap.get("homeIP"));
        String homeDomain = String.valueOf(configMap.get("homeDomain"));
        // The same single-space rule as getRquestUrl picks the IP or the domain, but it is
        // computed here from configMap rather than from ConfigService.
        String requestIpOrDomain = StringUtils.isEmpty(homeIp) || " ".equals(homeIp) ? homeDomain : homeIp;

        if (StringUtils.isEmpty(requestIpOrDomain)) {
            LOGGER.error("[doPostResponseFromNce] requestIpOrDomain is null");
            throw new ServiceException("parameter is invalid", 400);
        }
        String homeApiAccount = String.valueOf(configMap.get("homeApiAccount"));

        if (encryptHomeApiPassword == null || StringUtils.isEmpty(homeApiAccount)) {
            LOGGER.error("[doGetResponseFromNce] homeApiAccount or homeApiPassword is null");
            throw new ServiceException("parameter is invalid", 400);
        }
        // When no cached token exists or the cached one is stale, this logs in and replaces the
        // shared session and tokenMap entry.
        addSession(encryptHomeApiPassword, requestIpOrDomain, homeApiAccount);
        if (session == null) {
            return "";
        }
        return getPost(paramObject, url, requestIpOrDomain);
    }

    /**
     * Logs in once when tokenMap is empty, then logs in again whenever the stored session time is
     * more than FOUT_MIMUTES_MILLIS before now. For example, a session stamped 300000 ms ago
     * exceeds 240000 and is refreshed. Any fresh login stores its session, even a failed one with
     * null data.
     */
    private void addSession(char[] encryptHomeApiPassword, String requestIpOrDomain, String homeApiAccount) {
        Long nowTime = System.currentTimeMillis();
        if (!tokenMap.containsKey("token")) {
            session = login(homeApiAccount, encryptHomeApiPassword, requestIpOrDomain);
            tokenMap.put("token", session);
        }
        // log in again once the cached token is older than four minutes
        if ((nowTime - tokenMap.get("token").getSessionTimeMs() > FOUT_MIMUTES_MILLIS)) {
            session = login(homeApiAccount, encryptHomeApiPassword, requestIpOrDomain);
            tokenMap.put("token", session);
        }
    }

    /**
     * Builds https, host, port 26335 and url, then sends a GET with paramObject and the session's
     * token_id. A null result, a non-200 status, or an IOException is logged and turned into an
     * empty string.
     */
    private String getPost(Map<String, String> paramObject, String url, String requestIpOrDomain) {
        String requestUrl = HTTPS + requestIpOrDomain + ":" + 26335 + url;
        if (session.getData() == null) {
            LOGGER.error("[getPost] session data is null");
            return "";
        }
        try {
            HttpRet ret = httpUtil.doGet(requestUrl, paramObject, (String) session.getData().get("token_id"));
            if (ret == null) {
                LOGGER.error("[getPost] get Post FAIL");
                return "";
            }
            if (ret.getHttpCode() != RESPONSE_STATUS) {
                LOGGER.warn(" [doGetResponseFromNce] doGet fail !! {} ,{}", ret.getHttpCode(), ret.getHttpStr());
                throw new ServiceException("GET quest error", ret.getHttpCode());
            }
            return ret.getHttpStr();
        } catch (IOException | ServiceException e) {
            LOGGER.error("[doGetResponseFromNce] connection FAIL");
        }
        return "";
    }

    /**
     * Posts userName and the decrypted password as JSON to the tokens endpoint without a token. On
     * HTTP 200 it returns the parsed NbSession, whose data may still be null. On any other status
     * or an IOException it returns an empty NbSession, so callers detect failure through getData()
     * being null.
     */
    public NbSession login(String homeApiAccount, char[] encryptHomeApiPassword, String homeIp) {
        JSONObject object = new JSONObject();
        object.put("userName", homeApiAccount);
        object.put("password", AESTool.decrypt(String.valueOf(encryptHomeApiPassword)));
        // Every character of the caller's encrypted password array is overwritten with '\0' once
        // the decrypted text is in the JSON object.
        for (int key = 0; key < encryptHomeApiPassword.length; key += 1) {
            encryptHomeApiPassword[key] = '\0';
        }
        String url = HTTPS + homeIp + ":" + 26335 + "/controller/v2/tokens";
        try {
            HttpRet ret = httpUtil.doPost(url, object.toJSONString(), null);
            if (isRestfulRspOk(ret)) {
                String httpStr = ret.getHttpStr();
                NbSession nbSession = (NbSession) JsonUtil.fromJson(httpStr, NbSession.class);
                if (nbSession.getData() == null) {
                    LOGGER.error("[login] get token fail!! {} ,{}", ret.getHttpCode(), ret);
                }
                return nbSession;
            }
        } catch (IOException e) {
            LOGGER.error("[login] login connection fail IOException");
            return new NbSession();
        }
        return new NbSession();
    }

    /**
     * A null result counts as failure. Otherwise only status 200 counts as success.
     */
    private boolean isRestfulRspOk(HttpRet ret) {
        if (ret == null) {
            LOGGER.warn("[isRestfulRspOK] login fail,ret is null");
            return false;
        }
        return RESPONSE_STATUS == ret.getHttpCode();
    }

}
