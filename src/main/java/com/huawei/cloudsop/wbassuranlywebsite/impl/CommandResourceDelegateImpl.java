/*
 * Spring component that forwards command-line requests for network elements to the application
 * collector REST service: running a command on a device, fetching inventory and user data, and
 * reading the command whitelist. executeCommand validates the NE uuid and IP and serializes config
 * commands per device through the shared DEVICE_LOCK cache. It then checks the command with
 * isRunCmd, which itself calls queryCommandWhiteList, posts the command, and writes a success or
 * failure operation log. Any non-200 reply becomes a ServiceException, while refused commands come
 * back as a JSON map from the command to a localized failure message.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.CommandResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.CommandFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.ConditionFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.UserAndNeInfo;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.fastresolve.util.RestfulOptionsUtil;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class CommandResourceDelegateImpl implements CommandResourceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(CommandResourceDelegateImpl.class);

    private static final String NE_UUID = "neUuid";

    private static final String CONDITION = "condition";

    private static final String TYPE = "type";

    private static final String CONFIG = "config";

    /**
     * Size bound and idle expiry, in minutes, for DEVICE_LOCK.
     */
    private static final long MAX_SIZE = 500;

    private static final long EXPIRE_MIN = 5;

    /**
     * Device type value for which isRunCmd refuses commands that exactly equal a whitelist entry.
     */
    private static final String OLT_TYPE = "2";

    /**
     * Message key whose localized text, followed by the command and a line separator, forms the
     * refusal value returned to the caller.
     */
    private static final String COMMAND_ERROR_INFO = "com.fastreslove.command.tasks.fail";

    /**
     * Per-device marker for a running "config" command, keyed by NE uuid, holding at most 500
     * entries. An entry is removed when the config command that set it finishes, and otherwise
     * expires 5 minutes after its last access.
     */
    private static final Cache<String, String> DEVICE_LOCK = CacheBuilder.newBuilder()
            .maximumSize(MAX_SIZE).expireAfterAccess(EXPIRE_MIN, TimeUnit.MINUTES).build();

    /**
     * Initial capacity for the four-entry request body built in getData.
     */
    private static final int PARAMMAP_INIT_SIZE = 4;

    @Override
    public String executeCommand(HttpContext context, CommandFilter condition) throws ServiceException {
        // Both identifiers are validated before any marker is set, so a rejected request leaves
        // DEVICE_LOCK untouched.
        if (!StringCheckUtil.checkResInsID(condition.getNeUuid())) {
            LOGGER.error("[executeCommand] neUuid param is invalid.");
            throw new ServiceException("neUuid is invalid", 400);
        }
        if (!StringCheckUtil.checkIP(condition.getNeIP())) {
            LOGGER.error("[executeCommand] neIP param is invalid.");
            throw new ServiceException("neUuid is invalid", 400);
        }
        boolean locked = false;
        // Only the command config takes the per-device marker; every other command runs without
        // consulting DEVICE_LOCK.
        if (CONFIG.equals(condition.getCmd())) {
            String config = DEVICE_LOCK.getIfPresent(condition.getNeUuid());
            if (StringUtils.isNotEmpty(config)) {
                // A marker already present means another config run on the same NE uuid is in
                // progress. The caller gets {"config": message + "config" + line separator} as
                // JSON instead of an exception.
                if (config.equals(condition.getCmd())) {
                    // 有配置命令在执行中、不能执行
                    Map<String,String> valueMap = new HashMap<>(1);
                    valueMap.put(condition.getCmd(), ResourceUtil.getMessage(COMMAND_ERROR_INFO) + condition.getCmd()
                            + System.lineSeparator());
                    return JsonUtil.toJson(valueMap);
                }
            } else {
                // 执行config命令必须加锁
                DEVICE_LOCK.put(condition.getNeUuid(), CONFIG);
                // Records that this call owns the marker, so the finally block removes it only
                // when this call set it.
                locked = true;
            }
        }
        // Filled only after the whitelist check passes; if isRunCmd throws, the failure log
        // written in the catch block carries an empty detail string.
        StringBuilder resultLog = new StringBuilder();
        try {
            // Runs inside the try so that the finally block still releases the marker when the
            // command is refused.
            if (!isRunCmd(context, condition.getType(), condition.getCmd())) {
                // 命令不允许执行
                LOGGER.error("[executeCommand] cmd is invalid.");
                Map<String,String> valueMap = new HashMap<>(1);
                valueMap.put(condition.getCmd(), ResourceUtil.getMessage(COMMAND_ERROR_INFO) + condition.getCmd()
                        + System.lineSeparator());
                return JsonUtil.toJson(valueMap);
            }
            resultLog.append(ResourceUtil.getMessage("operator.log.command.tasks.operation.object")).append(':')
                    .append(condition.getNeIP()).append(", ");
            resultLog.append(ResourceUtil.getMessage("operator.log.command.tasks.operation.command")).append(':')
                    .append(condition.getCmd());
            RestfulParametes resParams = new RestfulParametes();
            resParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            // The whole CommandFilter is sent as the JSON body, not only the fields validated
            // above.
            resParams.setRawData(JsonUtil.toJson(condition));
            RestfulOptions opts = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opts);
            String url = "/rest/applicationcollectorservice/v1/commands/actions/execute";
            // 发送请求
            RestfulResponse response = RestfulProxy.post(url, resParams, opts);
            if (response.getStatus() != 200) {
                LOGGER.error("[displayCommand] device display command error");
                RestfulOptionsUtil.writeOperateLog(context, "operator.log.command.tasks.source",
                        "operator.log.command.tasks.object", "operator.log.command.tasks.name",
                        "operator.log.command.tasks.fail.status", false, resultLog.toString());
                throw new ServiceException("device display command error, status is {}", response.getStatus());
            }
            // 写成功日志
            RestfulOptionsUtil.writeOperateLog(context, "operator.log.command.tasks.source",
                    "operator.log.command.tasks.object", "operator.log.command.tasks.name",
                    "operator.log.command.tasks.successful.status", true, resultLog.toString());
            // On status 200 the collector's reply body is returned unchanged.
            return response.getResponseContent();
        } catch (ServiceException e) {
            // 写入失败日志
            RestfulOptionsUtil.writeOperateLog(context, "operator.log.command.tasks.source",
                    "operator.log.command.tasks.object", "operator.log.command.tasks.name",
                    "operator.log.command.tasks.fail.status", false, resultLog.toString());
            LOGGER.error("[CommandResourceDelegateImpl] display command failed.");
            throw e;
        } finally {
            if (locked) {
                // Removing the marker here covers every exit (success, refusal, non-200 status and
                // exception), so a later config run on the same device need not wait for the
                // 5-minute expiry.
                DEVICE_LOCK.invalidate(condition.getNeUuid());
            }
        }
    }

    @Override
    public List<UserAndNeInfo> getData(HttpContext context, ConditionFilter condition)
            throws ServiceException {
        // Both uuids must pass the resource-id check before any request is built.
        if (!StringCheckUtil.checkResInsID(condition.getNeUuid())) {
            LOGGER.error("[getData] neUuid param is invalid.");
            throw new ServiceException("neUuid is invalid", 400);
        }
        if (!StringCheckUtil.checkResInsID(condition.getUserUuid())) {
            LOGGER.error("[getData]userUuid is invalid.");
            throw new ServiceException("userUuid is invalid", 400);
        }
        try {
            RestfulParametes resParams = new RestfulParametes();
            resParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            // Body fields are neUuid, condition, type and userUuid, serialized with fastjson;
            // condition and type are passed without local checks.
            Map<String, String> paramMap = new HashMap<>(PARAMMAP_INIT_SIZE);
            paramMap.put(NE_UUID, condition.getNeUuid());
            paramMap.put(CONDITION, condition.getCondition());
            paramMap.put(TYPE, condition.getType());
            paramMap.put("userUuid", condition.getUserUuid());
            RestfulOptions opts = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opts);
            resParams.setRawData(JSON.toJSONString(paramMap));
            String url = "/rest/applicationcollectorservice/v1/commands/inventory-infos";
            // 发送请求
            RestfulResponse response = RestfulProxy.post(url, resParams, opts);
            if (response.getStatus() != 200) {
                LOGGER.error("[getData] query InventoryData and UserData error");
                throw new ServiceException("query InventoryData and UserData error, status is {}", response.getStatus());
            }
            List<UserAndNeInfo> userAndNeInfos = JsonUtil.jsonToList(response.getResponseContent(),
                    UserAndNeInfo.class);
            // A null or empty parsed list yields an immutable empty list.
            if (CollectionUtils.isEmpty(userAndNeInfos)) {
                return Collections.emptyList();
            }
            // Only entries whose USID is exactly sn or bandAccount have showName replaced by the
            // anonymized form from AnonymousUtil, using the current user-anonymity flag; other
            // entries are returned as received.
            userAndNeInfos.forEach(userAndNeInfo -> {
                if ("sn".equals(userAndNeInfo.getUSID()) || "bandAccount"
                    .equals(userAndNeInfo.getUSID())) {
                    userAndNeInfo.setShowName(AnonymousUtil.getObjectAnonymousInfo(userAndNeInfo.getShowName(),
                        AnonymousUtil.isUserAnonymousFlag()));
                }
            });
            return userAndNeInfos;
        } catch (IllegalArgumentException e) {
            LOGGER.error("[getData] Parser json to object error");
            throw e;
        } catch (ServiceException e) {
            LOGGER.error("[getData] load Data Query failed.");
            throw e;
        }

    }

    @Override
    public String queryCommandWhiteList(HttpContext context, String type, String hide) throws ServiceException {
        // The device type must pass checkFaultObjName; hide is sent as received, and isRunCmd
        // passes null for it.
        if (!StringCheckUtil.checkFaultObjName(type)) {
            LOGGER.error("[queryCommandWhiteList] type param is invalid.");
            throw new ServiceException("type is invalid", 400);
        }
        try {
            RestfulParametes resParams = new RestfulParametes();
            resParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            resParams.put(TYPE, type);
            resParams.put("hide", hide);
            RestfulOptions opts = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(opts);
            String url = "/rest/applicationcollectorservice/v1/commands/whitelist";
            // 发送请求
            RestfulResponse response = RestfulProxy.get(url, resParams, opts);
            if (response.getStatus() != 200) {
                LOGGER.error("[queryCommandWhiteList] query history command error");
                throw new ServiceException("query history command error, status is {}", response.getStatus());
            }
            // Returns the raw body; isRunCmd parses it as a JSON array of command strings.
            return response.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("[queryCommandWhiteList] historyCommand Query failed.");
            throw e;
        }

    }

    private boolean isRunCmd(HttpContext context, String type, String command) throws ServiceException {
        // Looks for the two characters backslash and n written as text, not a real newline; such a
        // command is refused without querying the whitelist.
        if (command.indexOf("\\n") != -1) {
            LOGGER.error("[isRunCmd]The command contains a conversion character.");
            return false;
        }
        // enable随时可以执行
        if ("enable".equals(command)) {
            return true;
        }
        // The whitelist is fetched on every call; a ServiceException from it propagates to
        // executeCommand, whose catch writes the failure log.
        String runCommand = queryCommandWhiteList(context, type, null);
        List<String> runCommands = JsonUtil.jsonToList(runCommand, String.class);
        if (CollectionUtils.isEmpty(runCommands)) {
            LOGGER.error("[isRunCmd]runCommands is null");
            return false;
        }
        // Commands containing anything other than letters, digits, spaces, hyphens, slashes and
        // dots are refused.
        if (StringCheckUtil.checkString(command, "^[\\da-zA-Z \\-\\/.]+$")) {
            // OLT设备需要判断关键命令
            if (OLT_TYPE.equals(type) && !CONFIG.equals(command)) {
                for (String cmd : runCommands) {
                    if (command.equals(cmd)) {
                        return false;
                    }
                }
            }
            // Accepted when the command starts with any whitelist entry; the comparison is
            // case-sensitive and needs no word boundary, so the entry display also admits
            // displayx.
            for (String cmd : runCommands) {
                if (command.startsWith(cmd)) {
                    return true;
                }
            }
        }
        return false;
    }

}
