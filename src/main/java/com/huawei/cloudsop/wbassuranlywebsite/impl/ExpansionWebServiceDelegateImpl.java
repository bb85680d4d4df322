/*
 * Validates prediction query arguments, builds a REST path under the prediction base from the
 * resource type and indicator, and sends a GET through RestfulProxy, turning a 200 response body
 * from JSON into the model type. Bad arguments raise a ServiceException before any remote call is
 * made. After the request is sent, a non-200 status or a ServiceException from the proxy is logged
 * and replaced by an empty model object, so callers do not see transport failures. The export path
 * also runs a user role check first and records an operation log entry. The class holds only
 * constants, so calls need no particular order.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.ExpansionWebServiceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.FileInfo;
import com.huawei.cloudsop.wbassuranlywebsite.model.IndicatorData;
import com.huawei.cloudsop.wbassuranlywebsite.model.PredictDataRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.StatisticsData;
import com.huawei.fastresolve.util.CheckUtils;
import com.huawei.fastresolve.util.UserRoleCheck;
import com.huawei.utraffic.cbb.alarm.util.ServiceExceptionUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.resthelper.RestfulProxy;
import com.utraffic.cbb.common.util.JsonUtil;

import java.text.Normalizer;

import org.eclipse.jetty.http.HttpURI;
import org.eclipse.jetty.util.URIUtil;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * wbassurany of the device delegate impl
 *
 **/
@Component
public class ExpansionWebServiceDelegateImpl implements ExpansionWebServiceDelegate {
    private static final Logger LOGGER = OssLogFactory.getLogger(
            ExpansionWebServiceDelegateImpl.class);

    /**
     * Query parameter names sent to the prediction service; only showTableData and exportTableData
     * add query parameters.
     */
    private static final String PAGE_NUM = "page_number";

    private static final String PAGE_SIZE = "page_size";

    private static final String ORDER = "order";

    private static final String TIME = "time";

    private static final String PREDICTION_URL = "/rest/wbassuranlyservice/v1/prediction/restype/";

    private static final String INDICATOR = "/indicator/";

    /**
     * The same key supplies both the operation name and the detail text of the export log entry.
     */
    private static final String TRAFFIC_PREDICT_EXPORT_LOG_I18N = "operator.log.trafficpredict.export";

    /**
     * The whole string must be letters, digits, underscore, comma, semicolon or whitespace. The
     * pipe character also passes, because it sits inside the outer brackets. For example, "name
     * asc,time" matches, while "a-b" fails on the hyphen.
     */
    private static final String ORDERBY_REGEX = "^[[A-Za-z0-9_,;]|\\s]+$";

    /**
     * Shared message for the 400 raised when the resource type and indicator pair is rejected.
     */
    private static final String PARAM_ERROR = "resourceType or indicator is invalid.";

    /**
     * Query table data.
     *
     * @param httpContext http context
     * @param pageNumber page number
     * @param pageSize page size
     * @param resourceType resource Type
     * @param indicator indicator
     * @param order order
     * @return table data
     */
    @Override
    public PredictDataRet showTableData(
        HttpContext httpContext, int pageNumber, int pageSize, String resourceType, String indicator,
        String order)
        throws ServiceException {
        // The pair is checked first, so an unknown combination fails with 400 and never reaches
        // the remote service.
        if (!CheckUtils.checkPredictionType(resourceType, indicator)) {
            LOGGER.error("[showTableData ] resourceType or indicator is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }
        // Page size and sort string are checked before anything is sent; checkOrderBy lets a null
        // or empty order through.
        CheckUtils.checkPageSize(pageSize);
        checkOrderBy(order);

        RestfulParametes restParams = new RestfulParametes();
        restParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParams.put(PAGE_NUM, String.valueOf(pageNumber));
        restParams.put(PAGE_SIZE, String.valueOf(pageSize));
        // A null order passes checkOrderBy, and String.valueOf then sends it as the literal text
        // "null".
        restParams.put(ORDER, String.valueOf(order));

        RestfulOptions options = new RestfulOptions();
        String url = PREDICTION_URL + resourceType + INDICATOR + indicator + "/data";
        // The path is percent-decoded and then canonicalized, so "." and ".." segments are
        // resolved; for example "/a/b/../c" becomes "/a/c".
        String urlString = URIUtil.canonicalPath((new HttpURI(url)).getDecodedPath());

        try {
            RestfulResponse res = RestfulProxy.get(urlString, restParams, options);
            // Any status other than 200 gives an empty PredictDataRet rather than an error, so
            // callers cannot tell a failure from an empty result.
            if (res.getStatus() != 200) {
                LOGGER.error("show table data error, type {}, indicator {}, order {}", resourceType, indicator, order);
                return new PredictDataRet();
            }
            return JsonUtil.fromJson(res.getResponseContent(), PredictDataRet.class);
        } catch (ServiceException e) {
            LOGGER.error("show table data exception, type {}, indicator {}, order {}", resourceType, indicator, order);
            return new PredictDataRet();
        }
    }

    /**
     * Query predict statistics.
     *
     * @param httpContext http context
     * @param resourceType resource Type
     * @param indicator indicator
     * @return statistics data
     */
    @Override
    public StatisticsData showPredictStatistics(HttpContext httpContext, String resourceType, String indicator)
        throws ServiceException {
        // This uses a separate statistics validator, so the accepted type and indicator pairs may
        // differ from the table and line queries.
        if (!CheckUtils.checkStaicPredictionType(resourceType, indicator)) {
            LOGGER.error("[showPredictStatistics ] resourceType or indicator is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        RestfulParametes restParams = new RestfulParametes();
        restParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        RestfulOptions options = new RestfulOptions();
        try {
            // The statistics request sends no paging or sort parameters, only the Content-Type
            // header.
            String url = PREDICTION_URL + resourceType + INDICATOR + indicator + "/statistics";
            String urlString = URIUtil.canonicalPath((new HttpURI(url)).getDecodedPath());
            RestfulResponse res = RestfulProxy.get(urlString, restParams, options);
            if (res.getStatus() != 200) {
                LOGGER.error("show predict statistics data error, type {}, indicator {}", resourceType, indicator);
                return new StatisticsData();
            }
            return JsonUtil.fromJson(res.getResponseContent(), StatisticsData.class);
        } catch (ServiceException e) {
            // Same fallback as the non-200 branch: an empty StatisticsData.
            LOGGER.error("query line data exception, type {}, indicator {}", resourceType, indicator);
            return new StatisticsData();
        }
    }

    /**
     * Query predict data.
     *
     * @param httpContext http context
     * @param resourceType resource Type
     * @param resId resource id
     * @param indicator indicator
     * @return predict data
     */
    @Override
    public IndicatorData showPredictData(HttpContext httpContext, String resourceType, long resId, String indicator)
        throws ServiceException {
        // Same pair validation as showTableData, not the statistics variant.
        if (!CheckUtils.checkPredictionType(resourceType, indicator)) {
            LOGGER.error("[showPredictData] resourceType or indicator is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        RestfulParametes restParams = new RestfulParametes();
        restParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");

        RestfulOptions options = new RestfulOptions();
        try {
            // The resource id is inserted as a decimal segment between the type and the indicator,
            // for example ".../restype/T/resid/42/indicator/I/data".
            String url = PREDICTION_URL + resourceType + "/resid/" + resId + INDICATOR + indicator + "/data";
            String urlString = URIUtil.canonicalPath((new HttpURI(url)).getDecodedPath());
            RestfulResponse res = RestfulProxy.get(urlString, restParams, options);
            if (res.getStatus() != 200) {
                LOGGER.error("show line data error, type {}, id {}, indicator {}", resourceType, resId, indicator);
                return new IndicatorData();
            }
            // On success the JSON body is parsed into IndicatorData; on a non-200 status or an
            // exception an empty one is returned.
            return JsonUtil.fromJson(res.getResponseContent(), IndicatorData.class);
        } catch (ServiceException e) {
            LOGGER.error("show line data exception, type {}, id {}, indicator {}", resourceType, resId, indicator);
            return new IndicatorData();
        }
    }

    /**
     * Export table data.
     *
     * @param httpContext http context
     * @param resourceType resource Type
     * @param indicator indicator
     * @param time time
     * @return file info
     */
    @Override
    public FileInfo exportTableData(HttpContext httpContext, String resourceType, String indicator, long time)
        throws ServiceException {
        // The role check runs before parameter validation, so a caller without the role fails even
        // when the arguments are valid.
        UserRoleCheck.checkUserRole(httpContext);
        if (!CheckUtils.checkPredictionType(resourceType, indicator)) {
            LOGGER.error("[exportTableData ] resourceType or indicator is invalid.");
            throw new ServiceException(PARAM_ERROR, 400);
        }

        RestfulParametes restParams = new RestfulParametes();
        restParams.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        // The export time is sent as a query parameter in its decimal string form.
        restParams.put(TIME, String.valueOf(time));

        RestfulOptions options = new RestfulOptions();
        try {
            String url = PREDICTION_URL + resourceType + INDICATOR + indicator + "/file";
            String urlString = URIUtil.canonicalPath((new HttpURI(url)).getDecodedPath());
            RestfulResponse res = RestfulProxy.get(urlString, restParams, options);
            // A non-200 status returns an empty FileInfo without writing any operation log entry.
            if (res.getStatus() != 200) {
                LOGGER.error("export table data error, type {}, indicator {}, time {}", resourceType, indicator,
                    time);
                return new FileInfo();
            }

            // The successful operation log entry is written only after a 200 status and before the
            // body is parsed.
            OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(), LogLevel.MINOR,
                ResourceUtil.getMessage("operator.log.trafficpredict.object"),
                ResourceUtil.getMessage("operator.log.trafficpredict.source"),
                ResourceUtil.getMessage(TRAFFIC_PREDICT_EXPORT_LOG_I18N),
                ResourceUtil.getMessage(TRAFFIC_PREDICT_EXPORT_LOG_I18N), LogResult.SUCCESSFUL);
            return JsonUtil.fromJson(res.getResponseContent(), FileInfo.class);
        } catch (ServiceException e) {
            LOGGER.error("export table data exception, type {}, indicator {}, time {}", resourceType, indicator, time);
            // A ServiceException from the proxy is logged as a FAILURE operation entry, and an
            // empty FileInfo is returned.
            OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(), LogLevel.MINOR,
                ResourceUtil.getMessage("operator.log.trafficpredict.object"),
                ResourceUtil.getMessage("operator.log.trafficpredict.source"),
                ResourceUtil.getMessage(TRAFFIC_PREDICT_EXPORT_LOG_I18N),
                ResourceUtil.getMessage(TRAFFIC_PREDICT_EXPORT_LOG_I18N), LogResult.FAILURE);
            return new FileInfo();
        }
    }

    /**
     * Check the order by.
     *
     * @param orderby order by string
     */
    private static void checkOrderBy(String orderby) throws ServiceException {
        // A null or empty order means no sorting constraint, so there is nothing to validate.
        if (StringUtils.isEmpty(orderby)) {
            return;
        }

        // Only the NFKC-normalized copy is tested, which folds compatibility forms such as
        // fullwidth letters to ASCII first; the unnormalized string is what showTableData sends.
        if (!Normalizer.normalize(orderby, Normalizer.Form.NFKC).matches(ORDERBY_REGEX)) {
            LOGGER.error("The orderby:{} is illegal", orderby);
            // The 400 error is built through ServiceExceptionUtil, not the direct constructor used
            // for the type checks.
            throw ServiceExceptionUtil.generateSvcException("invalid param about the orderby",
                "", 400);
        }
    }
}
