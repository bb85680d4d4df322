/*
 * Serves fault-cause requests along two paths. Cause detail and frequency queries are validated
 * and then passed to the injected IFaultCauseService. Label queries and root-cause marking go to
 * the proactive-maintain REST service through HttpUtil, with the JSON replies parsed into
 * LabelResponse. queryLabel rewrites the returned list into a fixed id order. markRootCause always
 * writes an operation log built from the request and the reply's label names, then strips the data
 * before returning.
 */
package com.huawei.cloudsop.wbassuranlywebsite.impl;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.cloudsop.wbassuranlywebsite.delegate.FaultCauseResourceDelegate;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.CauseFrequencyFiter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultCauseFilter;
import com.huawei.cloudsop.wbassuranlywebsite.model.FaultDetailRet;
import com.huawei.cloudsop.wbassuranlywebsite.model.LabelDetail;
import com.huawei.cloudsop.wbassuranlywebsite.model.LabelResponse;
import com.huawei.cloudsop.wbassuranlywebsite.model.PositionToRootCause;
import com.huawei.cloudsop.wbassuranlywebsite.model.RootCauseMark;
import com.huawei.fastresolve.service.inf.IFaultCauseService;
import com.huawei.fastresolve.service.util.FaultFilterCheckUtil;
import com.huawei.fastresolve.util.HttpUtil;
import com.huawei.puer.app.pathviewer.util.ParamCheckUtil;
import com.huawei.utraffic.cbb.alarm.util.StringCheckUtil;
import com.utraffic.cbb.common.log.LogLevel;
import com.utraffic.cbb.common.log.LogResult;
import com.utraffic.cbb.common.log.OperationLogUtils;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Fault cause processing class. RESTful interface invocation class.
 *
 **/
@Component
public class FaultCauseResourceDelegateImpl implements FaultCauseResourceDelegate {
    /**
     * The logger is obtained under FaultFilterCheckUtil's class, so entries from this class appear
     * under that logger name.
     */
    private static final Logger LOGGER = OssLogFactory.getLogger(FaultFilterCheckUtil.class);
    /**
     * Sent as the "status" filter so that only active labels and links are requested.
     */
    private static final String ELEMENT_STATUS_ACTIVE = "true";
    /**
     * Upper bounds enforced by checkCauseFrequencyFiter: at most 2048 uuids, each at most 32
     * characters.
     */
    private static final int MAX_UUID_LIST_SIZE = 2048;
    private static final int MAX_UUID_LENGTH = 32;
    private static final String INVALID_FILTER = "causeFilter is invalid";

    /**
     * Display order for queryLabel, 14 ids. The reordered list has one slot per id here: ids the
     * service did not return become null entries, and returned labels whose ids are absent are
     * dropped.
     */
    private static final List<Long> LABEL_SORT = Arrays.asList(2L, 8L, 12L, 7L, 18L, 6L, 11L,
            10L, 5L, 9L, 4L, 3L, 1L, 19L);

    @Autowired
    private IFaultCauseService faultCauseService;

    /**
     * Throws a 400 for an invalid filter before the service is queried.
     */
    @Override
    public CauseDetailRet getCauseDetails(HttpContext httpContext, FaultCauseFilter causeFilter)
            throws ServiceException {
        // check the parameter.
        checkCauseFilter(causeFilter);

        // Query the cause details.
        return faultCauseService.getCauseDetails(causeFilter);
    }

    @Override
    public List<CauseDetail> getDetailsByFaultUuid(HttpContext context, int causeTypeId, long faultUuid, int faultId)
        throws ServiceException {
        // The service takes its arguments in a different order (faultUuid, faultId, causeTypeId)
        // from this method's signature. No validation is done at this layer.
        return faultCauseService.getDetailsByFaultUuid(faultUuid, faultId, causeTypeId);
    }

    /**
     * query label by type.
     *
     * @param httpContext http context
     * @param labelType labelType
     * @return labels
     * @throws ServiceException /
     */
    @Override
    public LabelResponse queryLabel(HttpContext httpContext, int labelType) throws ServiceException {
        // The label type and active status go to the GET as parameters.
        Map<String, String> param = new HashMap<>();
        param.put("labelType", String.valueOf(labelType));
        param.put("status", ELEMENT_STATUS_ACTIVE);
        LOGGER.info("query labl by type:{}", labelType);
        String response = HttpUtil.getInstance().excuteGet(httpContext,
            "/rest/proactivemaintainservice/v1/cause/label", param);
        LabelResponse labelResponse = JsonUtil.fromJson(response, LabelResponse.class);

        // Reorder the labels by the fixed display order.
        List<LabelDetail> data = labelResponse.getData();
        if (!CollectionUtils.isEmpty(data)) {
            // Labels are indexed by id; if an id repeats, the later label replaces the earlier
            // one.
            Map<Long, LabelDetail> labelMap = new HashMap<>(data.size());
            data.forEach(label -> {
                LabelDetail detail = labelMap.put(label.getLabelId(), label);
            });

            // The response list is emptied and refilled in LABEL_SORT order. For example, returned
            // ids {2, 5, 99} give 14 entries: label 2 first, label 5 in the eighth slot, nulls
            // elsewhere, and 99 omitted.
            data.clear();
            LABEL_SORT.forEach(labelId -> data.add(labelMap.get(labelId)));
            labelResponse.setData(data);
        }
        return labelResponse;
    }

    /**
     * query label by link.
     *
     * @param httpContext http context
     * @param linkType linkType
     * @param upperId labelId
     * @return labels
     * @throws ServiceException /
     */
    @Override
    public LabelResponse queryLabelLink(HttpContext httpContext, int linkType, long upperId)
        throws ServiceException {
        // Link type, upper label id and active status are the query parameters; the reply is
        // returned without reordering.
        Map<String, String> param = new HashMap<>();
        param.put("linkType", String.valueOf(linkType));
        param.put("upperId", String.valueOf(upperId));
        param.put("status", ELEMENT_STATUS_ACTIVE);
        LOGGER.info("query label by link, upperId: {} , link type:{}", upperId, linkType);
        String response = HttpUtil.getInstance().excuteGet(httpContext,
            "/rest/proactivemaintainservice/v1/cause/label-link", param);
        return JsonUtil.fromJson(response, LabelResponse.class);
    }

    /**
     * Marks the root cause for the data anomaly category and flow fault.
     *
     * @param httpContext http context
     * @param rootCauseMark mark root cause parameters
     */
    @Override
    public LabelResponse markRootCause(HttpContext httpContext, RootCauseMark rootCauseMark) throws ServiceException {
        LOGGER.info("mark root cause");
        LabelResponse labelResponse = new LabelResponse();
        // The result code starts at -1 so that, if the POST throws, the operation log records a
        // failure; writeOperationLog treats only 0 as success.
        labelResponse.setResultCode(-1);
        try {
            String result = HttpUtil.getInstance()
                .excutePost(httpContext, "/rest/proactivemaintainservice/v1/cause/root-cause-mark",
                    JsonUtil.toJson(rootCauseMark));
            // On success the parsed reply replaces the default object, including its result code
            // and label data.
            labelResponse = JsonUtil.fromJson(result, LabelResponse.class);
        } catch (ServiceException e) {
            // The exception is not rethrown; the caller gets the -1 result code instead.
            LOGGER.error("mark root cause fail, post to proactivemaintainservice throw exception:", e);
        } finally {
            // The log runs before the data is nulled because it needs the reply's labels to turn
            // ids into names.
            writeOperationLog(labelResponse, rootCauseMark, httpContext);
            // Set the data field to null and only return the result code.
            labelResponse.setData(null);
        }
        return labelResponse;
    }

    /**
     * query data abnormal faults by cause
     *
     * @param httpContext http context
     * @param causeFrequencyFiter filter affected cause id, available cause id
     * @return data abnormal fault
     */
    @Override
    public FaultDetailRet getFaultDetailsByCauseFrequency(HttpContext httpContext,
        CauseFrequencyFiter causeFrequencyFiter) throws ServiceException {
        // check the parameter.
        checkCauseFrequencyFiter(causeFrequencyFiter);

        // Query the faults.
        return faultCauseService.getFaultDetailsByCauseFrequency(causeFrequencyFiter);
    }

    /**
     * Rejects a null filter and a bad time range, and rejects an objId that fails
     * StringCheckUtil.checkFaultObjName with a 400.
     */
    private void checkCauseFilter(FaultCauseFilter causeFilter) throws ServiceException {
        if (causeFilter == null) {
            LOGGER.error("[checkCauseFilter] causeFilter is invalid.");
            throw new ServiceException(INVALID_FILTER, 400);
        }

        // Check the start time and end time.
        ParamCheckUtil.checkTimeRange(causeFilter.getStartTime(), causeFilter.getEndTime());

        // check the object id
        if (!StringCheckUtil.checkFaultObjName(causeFilter.getObjId())) {
            LOGGER.error("[checkCauseFilter] objId is invalid.{}", causeFilter.getObjId());
            throw new ServiceException("OntName is invalid", 400);
        }
    }

    private void checkCauseFrequencyFiter(CauseFrequencyFiter causeFilter) throws ServiceException {
        if (causeFilter == null) {
            LOGGER.error("[checkCauseFrequencyFiter] causeFilter is invalid.");
            throw new ServiceException(INVALID_FILTER, 400);
        }

        // A null or empty uuid list is rejected, as is a list longer than 2048; exactly 2048
        // entries is allowed.
        if (CollectionUtils.isEmpty(causeFilter.getUuidList())) {
            LOGGER.error("[checkCauseFrequencyFiter] uuid list   is empty.");
            throw new ServiceException(INVALID_FILTER, 400);
        }
        List<String> uuidList = causeFilter.getUuidList();

        if (uuidList.size() > MAX_UUID_LIST_SIZE) {
            LOGGER.error("[checkCauseFrequencyFiter] uuid list size is larger {}.", MAX_UUID_LIST_SIZE);
            throw new ServiceException(INVALID_FILTER, 400);
        }

        // Null or empty entries are skipped rather than rejected. A non-empty entry fails if it
        // exceeds 32 characters or fails checkResInsID, so a 33-character id is refused.
        for (String item: uuidList) {
            if (StringUtils.isNotEmpty(item)) {
                if (item.length() > MAX_UUID_LENGTH || !StringCheckUtil.checkResInsID(item)) {
                    LOGGER.error("[checkCauseFilter] uuid is invalid.{}", item);
                    throw new ServiceException("OntName is invalid", 400);
                }
            }
        }
    }

    /**
     * Builds text such as "fault detail id:1,2" followed by one line per mark, "position:<name>,
     * rootCause:<name>,<name>". deleteCharAt trims the trailing comma; when a list is empty it
     * removes the preceding colon instead.
     */
    private void writeOperationLog(LabelResponse response, RootCauseMark rootCauseMark, HttpContext httpContext) {
        StringBuilder detailInfo = new StringBuilder();
        List<Long> faultDetailIdList = rootCauseMark.getFaultDetailIdList();
        detailInfo.append("fault detail id:");
        faultDetailIdList.forEach(id -> detailInfo.append(id).append(','));
        detailInfo.deleteCharAt(detailInfo.length() - 1).append(System.lineSeparator());
        // Check whether the interface is invoked successfully.
        boolean isSucceed = false;
        // key: labelId, value: labelName
        Map<Long, String> labelMap = new HashMap<>();
        if (response != null) {
            // Success means result code 0; the default of -1 set in markRootCause counts as
            // failure.
            isSucceed = response.getResultCode() == 0;
            List<LabelDetail> data = response.getData();
            if (CollectionUtils.isNotEmpty(data)) {
                // Maps label id to its i18n name; on duplicate ids the later name wins.
                labelMap = data.stream().collect(Collectors.toMap(LabelDetail::getLabelId, LabelDetail::getLabelI18n,
                    (oldVal, newVal) -> newVal, HashMap::new));
            }
        }

        for (PositionToRootCause item : rootCauseMark.getMarkList()) {
            // Position and root-cause ids are shown by label name when the reply supplied one, and
            // as the raw id otherwise.
            detailInfo.append("position:").append(getLabelName(labelMap, item.getPositionId())).append(", ");
            detailInfo.append("rootCause:");
            for (Long rootCauseId : item.getRootCauseIdList()) {
                detailInfo.append(getLabelName(labelMap, rootCauseId)).append(',');
            }
            detailInfo.deleteCharAt(detailInfo.length() - 1).append(System.lineSeparator());
        }

        // The entry is written whether or not the mark call succeeded; only the result flag
        // differs.
        OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(), LogLevel.MINOR,
                ResourceUtil.getMessage("operator.log.recovery.tasks.object"),
                ResourceUtil.getMessage("operator.log.recovery.tasks.source"),
                ResourceUtil.getMessage("operator.log.label.name"),
                detailInfo.toString(), isSucceed ? LogResult.SUCCESSFUL : LogResult.FAILURE);
    }

    /**
     * Falls back to the numeric id as text, so label 7 with no known name prints as "7".
     */
    private String getLabelName(Map<Long, String> labelNameMap, long labelId) {
        String name = labelNameMap.get(labelId);
        return name == null ? String.valueOf(labelId) : name;
    }
}
