/*
 * Checks the role of the user behind an HTTP request in two ways. The white-list checks read the
 * x-user-name header and ask the user service at ROLE_URL for that user's roles. Only the name of
 * the first role returned is compared against WHITE_ROLE. The admin check does not call the
 * service: it parses the x-user-roles header as a list of role IDs separated by "&" and looks for
 * ADMIN_ROLE. Each failed check throws a 403 ServiceException. One overload also writes an empty
 * 403 response itself.
 */
package com.huawei.fastresolve.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulFactory;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * check valid role.
 */
public final class UserRoleCheck {
    private static final Logger LOGGER = OssLogFactory.getLogger(UserRoleCheck.class);

    /**
     * Pattern the x-user-roles header must match before isAdminRole splits it.
     */
    private static final String HEAD = "^[[0-9]|\\&]+$";

    private static final String ROLE_LIST_SPLITTER = "&";

    private static final String ADMIN_ROLE = "1";

    private static final String ROLE_URL = "/rest/plat/uam/v2/users/user/";

    /**
     * Holds the localized display names from the resource messages, not role IDs, so they are
     * compared against the role name the user service returns.
     */
    private static final Set<String> WHITE_ROLE = new HashSet<>();

    static {
        WHITE_ROLE.add(ResourceUtil.getMessage("com.fastreslove.user.maintain"));
        WHITE_ROLE.add(ResourceUtil.getMessage("com.fastreslove.user.operator"));
        WHITE_ROLE.add(ResourceUtil.getMessage("com.fastreslove.user.admin"));
    }

    private UserRoleCheck() {
    }

    /**
     * check if user's role is in the white list.
     *
     * @param context the context
     * @throws ServiceException service exception
     */
    public static void checkUserRole(HttpContext context) throws ServiceException {
        HttpServletRequest httpServletRequest = context.getHttpServletRequest();
        String name = getRoleName(httpServletRequest);
        // The name is compared by exact string match against the three localized names loaded at
        // class initialization.
        if (!WHITE_ROLE.contains(name)) {
            LOGGER.error("[checkUserRole] CheckUtilsparameter authentication error.");
            throw ServiceExceptionUtil.generateSvcException("invalid param...", "", 403);
        }
    }

    /**
     * check if user's role is in the white list and write an error response if not.
     *
     * @param req HttpServletRequest
     * @param rsp HttpServletResponse
     * @throws ServiceException service exception
     */
    public static void checkUserRole(HttpServletRequest req, HttpServletResponse rsp) throws ServiceException {
        String name = getRoleName(req);
        if (!WHITE_ROLE.contains(name)) {
            LOGGER.error("[modifyConfig] parameter authentication error.");
            int httpcode = 403;
            // Writes the 403 status and an empty body to the response before throwing, so the
            // client gets the status even if the caller does not handle the exception.
            setWrongResponse(rsp, 403);
            throw ServiceExceptionUtil
                .generateSvcException("checkUserRole authentication error.", "", 403);
        }
    }

    /**
     * query the name of the first role of the requesting user.
     *
     * @param context httpServletRequest
     * @return role name
     * @throws ServiceException service exception
     */
    public static String getRoleName(HttpServletRequest context) throws ServiceException {
        // The header value is passed unchanged as the user-name query parameter to the user
        // service.
        String userName = context.getHeader("x-user-name");
        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.put("user-name", userName);
        RestfulResponse rsp = new RestAdapter(RestfulFactory.getRestInstance()).get(ROLE_URL, restfulParametes);
        JSONObject jsonObject = JSONObject.parseObject(rsp.getResponseContent());
        // Each malformed shape is rejected with a 403 rather than a server error: "roles" missing
        // or not an array, an empty array, or a first element that is not an object.
        Object jsonArray = jsonObject.get("roles");
        if (!(jsonArray instanceof JSONArray)) {
            throw ServiceExceptionUtil.generateSvcException("[getRoleName]convert role", "", 403);
        }
        JSONArray roles = (JSONArray) jsonArray;
        if (roles.size() == 0) {
            throw ServiceExceptionUtil
                .generateSvcException("[getRoleName]invalid roles...", "", 403);
        }
        Object object = roles.get(0);
        if (!(object instanceof JSONObject)) {
            throw ServiceExceptionUtil.generateSvcException("[getRoleName]invalid obj", "", 403);
        }
        JSONObject role = (JSONObject) object;
        // Only the first role in the array counts, so a user whose later roles are white-listed
        // but whose first is not still fails checkUserRole.
        return role.get("name").toString();
    }

    /**
     * set wrong response.
     *
     * @param rsp      HttpServletResponse
     * @param httpCode int
     */
    public static void setWrongResponse(HttpServletResponse rsp, int httpCode) {
        // The status is set before the body is written, because the status can no longer change
        // once the response is committed.
        rsp.setStatus(httpCode);
        // try-with-resources closes the output stream after the empty body is flushed, which ends
        // the response.
        try (ServletOutputStream out = rsp.getOutputStream()) {
            rsp.setContentType("text/html; charset=UTF-8");
            out.write(new byte[0]);
            out.flush();
        } catch (IOException e) {
            LOGGER.error("[Fail]: write Response error. IOException.");
        }
    }

    /**
     * check if the user's role header contains the admin role.
     *
     * @param context the context
     * @throws ServiceException service exception
     */
    public static void checkAdminUserRole(HttpContext context) throws ServiceException {
        String role = context.getHttpServletRequest().getHeader("x-user-roles");
        // Both conditions must hold: the header must match HEAD and must contain ADMIN_ROLE as one
        // whole element of the list.
        if (!StringCheckUtil.checkString(role, HEAD) || !isAdminRole(role)) {
            LOGGER.error("[checkAdminUserRole] checkAdminUserRole authentication error.");
            throw ServiceExceptionUtil.generateSvcException("invalid param...", "", 403);
        }
    }

    private static boolean isAdminRole(String roleList) {
        if (StringUtils.isEmpty(roleList)) {
            return false;
        }
        // For example, "3&1" splits into "3" and "1" and matches, while "11" stays one element and
        // does not match.
        String[] roleArray = roleList.split(ROLE_LIST_SPLITTER);
        for (String role : roleArray) {
            if (ADMIN_ROLE.equals(role)) {
                return true;
            }
        }
        return false;
    }
}
