/*
 * Fetches a fault-path canvas from a remote REST service and, when a user value is given, rewrites
 * every name equal to that value through AnonymousUtil before returning the canvas as JSON.
 * getPath builds the query parameters, issues the GET, turns any non-200 reply into a
 * ServiceException, and parses the body into a CanvasModel. It then hands the model to
 * userNameAnonymous, which edits it in place across the link list, the user-device relation and
 * the nested node lists. Matching is exact string equality with the supplied user.
 */
package com.huawei.puer.app.pathviewer.groupfault.service.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.fastresolve.service.util.AnonymousUtil;
import com.huawei.puer.app.pathviewer.groupfault.model.CanvasModel;
import com.huawei.puer.app.pathviewer.groupfault.model.CanvasReq;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.IPathLinkService;
import com.huawei.puer.app.pathviewer.util.RestfulOptionUtil;
import com.huawei.utraffic.cbb.alarm.provincencity.UserAccessDeviceRelation;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.pathview.groupfault.PathLink;
import com.huawei.utraffic.cbb.pathview.groupfault.PathNode;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PathLinkServiceImpl implements IPathLinkService {
    private static final Logger LOGGER = OssLogFactory.getLogger(PathLinkServiceImpl.class);

    /**
     * 查询路径，并对指定的网元或用户脱敏
     *
     * @param request   请求参数列表
     * @param queryType query type.
     * @return 返回结果
     */
    @Override
    public String getPath(CanvasReq request, int queryType, String user, String eventId) throws ServiceException {
        RestfulParametes restParametes = new RestfulParametes();

        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        // The whole request object travels as one JSON-encoded query parameter named req, and the
        // int query type is sent as its decimal string.
        restParametes.put("req", JsonUtil.toJson(request));
        restParametes.put("queryType", String.valueOf(queryType));
        // Both optional parameters are added only when non-empty, so null and "" both leave them
        // out of the call.
        if (StringUtils.isNotEmpty(user)) {
            restParametes.put("userUuid", user);
        }
        if (StringUtils.isNotEmpty(eventId)) {
            restParametes.put("eventId", eventId);
        }

        try {
            RestfulOptions options = new RestfulOptions();
            RestfulOptionUtil.setRestfulOption(options);

            RestfulResponse res = RestfulProxy.get("/rest/videoexpanalyseservice/v1/groupfault/path", restParametes, options);
            // Only 200 counts as success; any other status, including other 2xx codes, becomes an
            // exception built from the response body and status.
            if (res.getStatus() != 200) {
                LOGGER.error("[getWatchStatus]query watch status with response status: {}", res.getStatus());
                throw ServiceExceptionUtil.generateSvcException(res.getResponseContent(), res.getStatus());
            }

            CanvasModel canvasModel = JsonUtil.fromJson(res.getResponseContent(), CanvasModel.class);
            // This is the same non-empty test used for userUuid, so masking runs exactly when the
            // user was sent to the service.
            if (StringUtils.isNotEmpty(user)) {
                //对网元或用户脱敏后返回
                userNameAnonymous(user, canvasModel);
            }
            // The parsed model is serialized again instead of returning the raw body, so the
            // rewritten names reach the caller.
            return JsonUtil.toJson(canvasModel);
        } catch (ServiceException e) {
            // Only ServiceException is caught here; it is logged and rethrown unchanged, so the
            // caller still sees the original status.
            LOGGER.error("[getTopoPath]query topo failed.");
            throw e;
        }
    }

    /**
     * 网元或用户名称脱敏
     *
     * @param user       网元或用户
     * @param canvasModel 返回结果
     */
    private void userNameAnonymous(String user, CanvasModel canvasModel) throws ServiceException {
        // A null canvas is left untouched, and getPath then serializes that null.
        if (null != canvasModel) {
            List<PathLink> linkList = canvasModel.getLinkList();
            // The flag is read once and reused for every replacement in this call, so all
            // rewritten names use the same setting.
            boolean needAnonymous = AnonymousUtil.isUserAnonymousFlag();
            // 设备脱敏
            for (PathLink pathLink : linkList) {
                PathNode fromNode = pathLink.getFromNode();
                if (null != fromNode) {
                    // Calling equals on user rather than on the node name keeps null node names
                    // from failing; they simply never match.
                    if (user.equals(fromNode.getNodeName())) {
                        String newFromNodeName = AnonymousUtil.getObjectAnonymousInfo(fromNode.getNodeName(), needAnonymous);
                        fromNode.setNodeName(newFromNodeName);
                    }
                }
                PathNode toNode = pathLink.getToNode();
                if (null != toNode) {
                    if (user.equals(toNode.getNodeName())) {
                        String newToNodeName = AnonymousUtil.getObjectAnonymousInfo(toNode.getNodeName(), needAnonymous);
                        toNode.setNodeName(newToNodeName);
                    }
                }
            }
            // 用户脱敏
            UserAccessDeviceRelation userDeviceRelation = canvasModel.getUserDeviceRelation();
            if (null != userDeviceRelation) {
                // The user ID is rewritten only when it equals the supplied user exactly, the same
                // rule as for node names.
                if (user.equals(userDeviceRelation.getUserID())) {
                    String newUserId = AnonymousUtil.getObjectAnonymousInfo(userDeviceRelation.getUserID(), needAnonymous);
                    userDeviceRelation.setUserID(newUserId);
                }
            }
            // EVPN业务 脱敏
            List<LinkedList<PathNode>> linkedList = canvasModel.getLinkedList();
            // Each inner list is walked in full, and null entries are skipped, so one gap does not
            // stop the rest of that list being checked.
            for (LinkedList<PathNode> linkNodelist : linkedList) {
                for (PathNode pathNode : linkNodelist) {
                    if (null != pathNode) {
                        if (user.equals(pathNode.getNodeName())) {
                            String newNodeName = AnonymousUtil.getObjectAnonymousInfo(pathNode.getNodeName(), needAnonymous);
                            pathNode.setNodeName(newNodeName);
                        }
                    }
                }
            }
        }

    }
}
