/*
 * Validates a path-link canvas request and passes it to the injected IPathLinkService. getAllLinks
 * first runs parseReq, which decodes the JSON, checks role, time id and OLT IP, and checks
 * userData through handleUserData and getUserDataProperties. It then queries either by user key,
 * when one is given, or by event id, passing null for whichever is unused. Every validation
 * failure is logged and thrown as a ServiceException with status 400.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.PathLinkResourceDelegate;
import com.huawei.puer.app.pathviewer.groupfault.model.CanvasReq;
import com.huawei.puer.app.pathviewer.groupfault.service.inf.IPathLinkService;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.io.StringReader;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PathLinkResourceDelegateImpl implements PathLinkResourceDelegate
{
    static final Logger LOGGER = OssLogFactory.getLogger(PathLinkResourceDelegateImpl.class);

    private static final String PARAM_IS_INVALID = "param is invalid";

    @Autowired
    private IPathLinkService pathLinkService;

    @Override
    public String getAllLinks(HttpContext context, String strReq, int queryType, String userKey, String eventId)
        throws ServiceException
    {
        //校验请求参数合法性
        CanvasReq req = parseReq(strReq);
        //如果userKey不为空，按用户查询链路
        if (StringUtils.isNotEmpty(userKey))
        {
            // A non-empty userKey takes priority, so eventId is then neither parsed nor validated.
            if (!StringCheckUtil.checkResInsID(userKey))
            {
                LOGGER.error("[getAllLinks] userKey is invalid");
                throw new ServiceException("userKey is invalid", 400);
            }
            return pathLinkService.getPath(req, queryType, userKey, null);
        }
        // An empty or null eventId becomes null, so the service can be called with both user key
        // and event id null.
        String eventIdParam = parseEventId(eventId);
        //根据故障id查询链路
        return pathLinkService.getPath(req, queryType, null, eventIdParam);
    }

    private String parseEventId(String input) throws ServiceException
    {
        String inputParam = input;
        if (StringUtils.isEmpty(inputParam))
        {
            return null;
        }
        // NFKC folds full-width digits, minus and comma to ASCII before matching, and the folded
        // form is what the caller receives.
        inputParam = Normalizer.normalize(inputParam, Normalizer.Form.NFKC);
        // Accepts two comma-separated integers, the first optionally negative: "-3,12" passes,
        // while "3, 12" or "3" fail; both anchors make find() cover the whole string.
        Pattern pattern = Pattern.compile("^-?\\d+,\\d+$");
        Matcher matcher = pattern.matcher(inputParam);
        if (!matcher.find())
        {
            LOGGER.error("[parseReq] eventId is invalid.");
            throw new ServiceException(PARAM_IS_INVALID, 400);
        }
        return inputParam;
    }

    private CanvasReq parseReq(String strReq)
        throws ServiceException
    {
        try
        {
            // The catch below turns any IllegalArgumentException raised here or by the checks into
            // a 400.
            CanvasReq req = JsonUtil.fromJson(strReq, CanvasReq.class);
            // The role must be exactly "olt" or "zone", compared case-sensitively.
            if (!"olt".equals(req.getRole()) && !"zone".equals(req.getRole()))
            {
                LOGGER.error("[parseReq] role is invalid.");
                throw new ServiceException(PARAM_IS_INVALID, 400);
            }
            // A time id of zero or below is rejected.
            if (req.getTimeID() < 1)
            {
                LOGGER.error("[parseReq] timeId is invalid.");
                throw new ServiceException(PARAM_IS_INVALID, 400);
            }
            // oltIp is optional; it is checked only when present.
            if (StringUtils.isNotEmpty(req.getOltIp()) && !StringCheckUtil.checkIP(req.getOltIp()))
            {
                LOGGER.error("[parseReq] oltIp is invalid.");
                throw new ServiceException(PARAM_IS_INVALID, 400);
            }
            // handleUserData returns null for empty input and otherwise the unchanged string, so
            // accepted userData is stored as given.
            req.setUserData(handleUserData(req.getUserData()));
            return req;
        }
        catch (IllegalArgumentException e)
        {
            LOGGER.error("[parseReq] parse query param strReq to json failed.");
            throw new ServiceException(PARAM_IS_INVALID, 400);
        }
    }

    private String handleUserData(String input)
        throws ServiceException
    {
        if (StringUtils.isEmpty(input))
        {
            return null;
        }
        else
        {
            Map<String, Object> paraMap = getUserDataProperties(input);
            // Accepted when an ip key exists, or typeid together with uuid or res_ins_id:
            // "typeid=1,uuid=a" passes, "typeid=1" alone is rejected.
            if (paraMap.get("ip") != null)
            {
                return input;
            }
            else if (paraMap.get("typeid") != null && (paraMap.get("uuid") != null || paraMap.get("res_ins_id") != null))
            {
                return input;
            }
            else
            {
                LOGGER.error("[parseReq] userData is invalid.");
                throw new ServiceException(PARAM_IS_INVALID, 400);
            }
        }
    }

    private Map<String, Object> getUserDataProperties(String userData)
    {
        String userDataParam = userData;
        Map<String, Object> paraMap = new HashMap<String, Object>();
        userDataParam = userDataParam.replace("\"", "");
        String[] parms = userDataParam.split(",");
        Properties properties = new Properties();
        try
        {
            properties.load(new StringReader(StringUtils.join(parms, System.lineSeparator())));
            for (String key : properties.stringPropertyNames())
            {
                String dataValue = properties.getProperty(key);
                // Keys with empty values are dropped, so "ip=" does not count as having an ip.
                if (dataValue != null && dataValue.length() != 0)
                {
                    paraMap.put(key.trim(), dataValue.trim());
                }
            }
        }
        catch (IOException e)
        {
            // The map is still returned, and an empty map makes handleUserData reject the input.
            LOGGER.error("pase userdata fail.");
        }
        return paraMap;
    }
}
